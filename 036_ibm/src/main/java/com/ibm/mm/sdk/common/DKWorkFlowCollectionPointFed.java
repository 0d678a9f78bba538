package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * A plain holder for the fields of a federated workflow collection point; nothing here reads from
 * or writes to a server.
 */
public class DKWorkFlowCollectionPointFed implements dkWorkFlowCollectionPoint, Serializable
{
	public DKWorkFlowCollectionPointFed() 
	{
		super();	
	}
	public DKWorkFlowCollectionPointFed( dkDatastore ds ) 
	{		
		super();
		setDatastore( ds );
	}
	public DKWorkFlowCollectionPointFed(dkDatastore ds, String procName) 
	{
		super();
		// Assigns _ds directly; setDatastore does the same with no further work, so both datastore
		// constructors end in the same state.
		_ds = ds;
		// The second argument is stored as the process ID.
		_processID = procName;
	}
	
	/**
	* Retrieves the Datastore object associated with this Collection Point.
	* <p>Example if ( ! cp2.getDatastore().equals( ds ) )<br>
	*   &nbsp;System.out.println( "Collection Points do not refer to the same Datastore." );<br>
	* 
	* @return A dkDatastore object.
	*/  
	public com.ibm.mm.sdk.common.dkDatastore getDatastore() 
	{
		return _ds;
	}
	public void setDatastore( dkDatastore dsFed )
	{
		this._ds = dsFed;
	}
	/**
	* Retrieves the name of the activity associated with this Collection Point.
	* <p>Example String activityName = cp.getActivityName();
	*/
	public String getActivityName() 
	{
		return _activityName;
	}	   
	public void setActivityName( String ActName )
	{
		_activityName = ActName;
	}
	/**
	* Gets the string containing the value of the event test condition.<br>
	*/
	public String getEventTest() 
	{
		return _eventTest;
	}
	public void setEventTest( String eventTest )
	{
		_eventTest = eventTest;
	}
	public void setActImplCorrID( String actImplCorrID )
	{
		_actImplCorrID = actImplCorrID;
	}
	/**
	* Gets the string containing the ID of the correlation associated with the collection point.<br>
	* <p>Example String actImplCorrrID = cp.getActImplCorrID();
	*/  
	public String getActImplCorrID() 
	{
		return _actImplCorrID;
	}  
	/**
	* Gets the string containing the ID of the work flow starter associated with the collection point.
	*/   
	public String getWorkFlowStarterID() 
	{
		return _workFlowStarterID;
	}  
	public void setWorkFlowStarterID( String workFlowStarterID )
	{
		_workFlowStarterID = workFlowStarterID;
	}
	public String getProcessID()
	{
		return _processID;
	}
	public void setProcessID( String processID )
	{
		_processID = processID;
	}
	public boolean getEventDeleteFlag()
	{
		return _deleteFlag;
	}
	public void setEventDeleteFlag( boolean eventDeleteFlag )
	{
		_deleteFlag = eventDeleteFlag;
	}
 
  // class attributes
  private transient dkDatastore _ds = null;
  /**
   * All fields start null, and the delete flag false, until set. _ds is transient, so a
   * deserialized collection point has no datastore.
   */
  private String _activityName = null;
  private String _eventTest = null;
  private String _actImplCorrID = null;
  private String _workFlowStarterID = null;
  private String _processID = null;
  private boolean _deleteFlag = false;
  
	private static final String copyright =
		  "\n\nLicensed Materials - Property of IBM\n"
		+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
		+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
