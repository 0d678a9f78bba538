/*
 * Declares a contract for managing workflow definitions tied to a dkDatastore: diagrams, actions,
 * action lists, worklists, work packets, events and collection points. Every kind except work
 * packets gets add, update and del overloads keyed on its own Fed type, plus name-based retrieve,
 * get and delete methods. Listings return either a String array of names or a dkCollection. The
 * datastore is held as shared state through setDatastore and getDatastore, and no call order is
 * declared. Apart from getDatastore and the two trace methods, each method declares DKException
 * and Exception.
 */
package com.ibm.mm.sdk.common;

/**
 *  This interface handles the operations on all the workflow-related objects.
 */

public interface dkWorkFlowMgmt
{
	//Common functions
	public void adminOnly()
		throws DKException, Exception;
		
	/**
	 * Unlike setDatastore, this getter declares no checked exceptions, so callers can read it
	 * without a try block.
	 */
	public dkDatastore getDatastore(); 		
			
	public void setDatastore( dkDatastore ds )
		throws DKException, Exception;  
		
	//WorkFlowDiagram
	public void add( DKWorkFlowDiagramFed diagram )
		throws DKException, Exception;

	/**
	 * add, update and del are overloaded across the workflow types, and the argument's
	 * compile-time type picks the overload, so a bare null argument will not compile as ambiguous.
	 */
	public void update( DKWorkFlowDiagramFed diagram )
		throws DKException, Exception; 

	/**
	 * retrieveWorkFlowDiagram and getWorkFlowDiagram have the same signature, and the contract
	 * alone does not tell them apart.
	 */
	public DKWorkFlowDiagramFed retrieveWorkFlowDiagram( String name )
		throws DKException, Exception;

	public void delWorkFlowDiagram( String name )
		throws DKException, Exception; 

	/**
	 * Object-keyed counterpart of the name-keyed delWorkFlowDiagram.
	 */
	public void del( DKWorkFlowDiagramFed diagram )
		throws DKException, Exception; 

	public DKWorkFlowDiagramFed getWorkFlowDiagram( String name )
		throws DKException, Exception;

	public String[] listWorkFlowDiagramNames()
		throws DKException, Exception;

	/**
	 * Collection form of the listing, beside the String array of names above.
	 */
	public dkCollection listWorkFlowDiagrams()
		throws DKException, Exception;

	//WorkFlowAction
	public void add( DKWorkFlowActionFed action )
		throws DKException, Exception;

	public void update( DKWorkFlowActionFed action )
		throws DKException, Exception;
		
	public DKWorkFlowActionFed retrieveWorkFlowAction( String name )
		throws DKException, Exception;

	public void delWorkFlowAction( String name )
		throws DKException, Exception;
        
	public void del( DKWorkFlowActionFed action )
		throws DKException, Exception;

	public DKWorkFlowActionFed getWorkFlowAction( String name )
		throws DKException, Exception;	
		
	public String[] listWorkFlowActionNames()
		throws DKException, Exception;
	
	public dkCollection listWorkFlowActions()
		throws DKException, Exception;	
					
  //WorkFlowActionList
	public void add( DKWorkFlowActionListFed actionList )
		throws DKException, Exception;
		
	public void update( DKWorkFlowActionListFed actionList )
		throws DKException, Exception;
		
	public DKWorkFlowActionListFed retrieveWorkFlowActionList( String actionListName )
		throws DKException, Exception;
		
	public void delWorkFlowActionList( String actionListName )
		throws DKException, Exception;
		
	public void del( DKWorkFlowActionListFed actionList )
		throws DKException, Exception;
	
	public DKWorkFlowActionListFed getWorkFlowActionList( String actionListName )
		throws DKException, Exception;
		
	public String[] listWorkFlowActionListNames()
		throws DKException, Exception;
		
	public dkCollection listWorkFlowActionLists()
		throws DKException, Exception;	

	/**
	 * Overload that takes an action list name, unlike the no-argument form.
	 */
	public String[] listWorkFlowActionNames( String actionListName )
		throws DKException, Exception;
						
  //WorkList
	public void add( DKWorkListAdminFed worklist )
		throws DKException, Exception;
	
	public void update( DKWorkListAdminFed worklist )
		throws DKException, Exception;
		
  public DKWorkListAdminFed retrieveWorkList( String worklistName )
		throws DKException, Exception;
		
  public DKWorkListAdminFed getWorkList( String worklistName )
		throws DKException, Exception;
		
  public void delWorkList( String worklistName )
		throws DKException, Exception;
		
	public void del( DKWorkListAdminFed worklist )
		throws DKException, Exception;
		
	/**
	 * Worklist names come from getWorkListNames rather than a list...Names method as for the other
	 * kinds.
	 */
	public String[] getWorkListNames()
		throws DKException, Exception;
		
	public dkCollection listWorkLists()
		throws DKException, Exception;
		
	/**
	 * Overload of getWorkListNames that takes a worklist name.
	 */
	public String[] getWorkListNames( String worklistName )
		throws DKException, Exception;	
				
  //WorkPacket
	public DKWorkPacketFed getWorkPacket( String workpacketName )
		throws DKException, Exception;
		
	/**
	 * Work packets have only read methods: get by name and the two listings, and no add, update or
	 * del overload takes a DKWorkPacketFed.
	 */
	public String[] listWorkPacketNames()
		throws DKException, Exception;	
		
	public dkCollection listWorkPackets()
		throws DKException, Exception;
	
	//dkWorkFlowEvent
	public void add( DKWorkFlowEventFed workflowEvent )
		throws DKException, Exception;
				
	public void update( DKWorkFlowEventFed workflowEvent )
		throws DKException, Exception;
		
	public DKWorkFlowEventFed retrieveWorkFlowEvent( String workflowEventName )
		throws DKException, Exception;
		
  public DKWorkFlowEventFed getWorkFlowEvent( String workflowEventName )
		throws DKException, Exception;
		
	public void delWorkFlowEvent( String workflowEventName )
		throws DKException, Exception;
		
	public void del( DKWorkFlowEventFed workflowEvent )
		throws DKException, Exception;		
		
	/**
	 * Events are listed by activity names rather than by event names.
	 */
	public String[] listWorkFlowEventActivityNames() 
		throws DKException, Exception;
	
  public dkCollection listWorkFlowEvents()
		throws DKException, Exception;
	
	//dkWorkFlowCollectionPoint
	public void add( DKWorkFlowCollectionPointFed collectionPoint )
		throws DKException, Exception;
		
	public void update( DKWorkFlowCollectionPointFed collectionPoint )
		throws DKException, Exception;
		
  public DKWorkFlowCollectionPointFed retrieveWorkFlowCollectionPoint( String collectionPointName )
		throws DKException, Exception;
		
  public DKWorkFlowCollectionPointFed getWorkFlowCollectionPoint( String collectionPointName )
		throws DKException, Exception;

  public void delWorkFlowCollectionPoint( String collectionPointName )
		throws DKException, Exception;


  public void del( DKWorkFlowCollectionPointFed collectionPoint )
		throws DKException, Exception;

	/**
	 * Collection points are listed by process IDs rather than by names.
	 */
	public String[] listWorkFlowCollectionPointProcessIDs() 
		throws DKException, Exception;

  public dkCollection listWorkFlowCollectionPoints()
		throws DKException, Exception;	
					
  /**
   * Both trace methods declare no checked exceptions.
   */
  public void setTraceEnabled( boolean enableTrace );
    
  public boolean isTraceEnabled();	
}
