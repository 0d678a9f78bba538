package com.ibm.mm.beans.wcm;

import com.ibm.mm.sdk.common.DKAuthorizationMgmtICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDocRoutingServiceICM;
import com.ibm.mm.sdk.common.DKDocRoutingServiceMgmtICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKProcessICM;
import com.ibm.mm.sdk.common.DKRouteListEntryICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUserMgmtICM;
import com.ibm.mm.sdk.common.DKWorkNodeExtICM;
import com.ibm.mm.sdk.common.DKWorkNodeICM;
import com.ibm.mm.sdk.common.DKWorkPackageICM;
import com.ibm.mm.sdk.common.dkAccessControlList;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreExtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.FinderException;
import javax.servlet.http.HttpServletRequest;

/**
* This is a bean that represents the CVL Activity object and is a very thin layer
* on top of WorkPackageICM.<p>
*
* This bean supports "custom attributes" that complement the attributes of the
* Activity object as defined by the WCM Object Model.  Custom Attributes can be
* associated with Document Types and Activity Types.  Custom attributes for Document
* Types are considered fields of that document and are stored by It4a as attributes
* of the document (as opposed to attributes of an item).  Custom attributes for
* Activity Types are stored with the work node definition that the activity belongs to.
*/
public class ExtendedActivityAccessBean implements java.io.Serializable
{
	static dkLog log = DKLogAccessor.getInstance(ExtendedActivityAccessBean.class.getName());
	private final static boolean debug = false;
	// Use in the activity state logic
	private static final String OPEN_NOTRUNNING_SUSPENDED_SUSPENDED = "OPEN_NOTRUNNING_SUSPENDED_SUSPENDED";
	private static final String OPEN_NOTRUNNING_NOTCLAIMED = "OPEN.NOTRUNNING.NOTCLAIMED";
	private static final String OPEN_RUNNING= "OPEN.RUNNING";
	private static final String CLOSED_COMPLETED = "CLOSED.COMPLETED";
	private static final String CLOSED_TERMINATED = "CLOSED.TERMINATED";
	private static final String SINGLE_SELECT = "single select";
	static final String WORKNODE_DECISION_LABEL = "DecisionLabel";
	public static final String WORKNODE_CUSTOM_ATTRS = "WCM_CUSTOMATTRS";
	static final String DECISIONCHOICE_FIELD = "DecisionChoice";
	static final String ATTR_NAME_WORKPACKAGEACL = "WorkPackageACL";




	String activityState = null;

	private DKWorkPackageICM workPackage = null;
	private String workPackagePidStr = null;
	private DKDocRoutingServiceICM routingService = null;
	private DKDocRoutingServiceMgmtICM routingMgmt = null;
	private WCMConnection connection = null;
	private DKDatastoreICM dsICM = null;
	private String owner = null;
	private Vector decisionList = null;
	private Vector decisionChoices = null;
	private String decisionLabel = null;
	private static final String decisionKey = "Decision";
	private String decisionMode = null;
	private String decisionChosen = null;
	private DKProcessICM processModel = null;
	private DKWorkNodeICM workNode = null;


	private ExecutionObjectKey exeObjectKey = null;
	private ExtendedDocumentAccessBean mainDoc = null;
	private BinderAccessBean binder = null;
	private Vector potentialOwners = null;


	/**
	* Constructor.
	 * @param exeObjectKey com.ibm.mm.beans.wcm.ExecutionObjectKey - the key for the execution object
	 * @param request javax.servlet.http.HttpServletRequest - the HttpServletRequest object for the current
	 *				  client request
	 */
	public ExtendedActivityAccessBean (ExecutionObjectKey exeObjectKey, HttpServletRequest request) throws RemoteException, FinderException
	{
		super();
		try
		{
			trace("Entering ExtendedActivityAccessBean constructor 1");
			trace("EAAB constructor 1 - SessionID = " + request.getSession().getId());


			if (exeObjectKey == null || exeObjectKey._getWorkPackagePid() == null)
				throw new WCMException(DKMessage.getMessage(385));

			this.exeObjectKey = exeObjectKey;

			// Retrieve the connection from the session
			this.connection = (WCMConnection)request.getSession().getAttribute("WCMConnection");
			if(connection != null && connection._getDatastoreICM().isConnected())
				trace("ExtendedActivityAccessBean: Reusing connection.  connection = " + connection);
			// Not connected so we need to connect to the backend services
			else
			{
				connection = new WCMConnection();
				trace("ExtendedActivityAccessBean: connecting...\n");
				connection.connect(request);
				trace("ExtendedActivityAccessBean: connected successfully.  connection = " + connection);
			}

			initialize();

			trace("Exiting ExtendedActivityAccessBean constructor 1\n");
		}
		catch(Exception exc)
		{
			logException(exc);
			throw new RemoteException(exc.toString());
		}
	}


	/**
	* Constructor.
	 * @param connection com.ibm.mm.beans.wcm.WCMConnection - the WCMConnection object used to call backend
	 * @param exeObjectKey com.ibm.mm.beans.wcm.ExecutionObjectKey - input ExecutionObjectKey
	 * @param request javax.servlet.http.HttpServletRequest - the HttpServletRequest object for the current
	 *				  client request
	 */
	ExtendedActivityAccessBean(WCMConnection connection, ExecutionObjectKey exeObjectKey, HttpServletRequest request)throws RemoteException, FinderException
	{
		super();
		try
		{
			this.connection = connection;

			trace("Entering ExtendedActivityAccessBean constructor 2\n");
			trace("EAAB constructor 2 - connection = " + connection);
			this.exeObjectKey = exeObjectKey;

			initialize();

			trace("Exiting ExtendedActivityAccessBean constructor 2\n");
		}
		catch(Exception exc)
		{
			logException(exc);
			throw new RemoteException(exc.toString());
		}
	}


	/**
	* Claim the activity.  Assign the Activity to this user.
	 * @exception com.ibm.mm.beans.wcm.AlreadyClaimedException if the activity
	 * is already claimed
	 * @exception com.ibm.mm.beans.wcm.CannotClaimException if the user is not allowed
	 * to claim the activity or some other exception prevents the activity from
	 * being claimed
	 * @exception java.rmi.RemoteException - general remoting exception
	*/
	public void claim() throws AlreadyClaimedException,
											CannotClaimException,
											RemoteException
	{
		// This tells the LBS engine to assign this activity to this individual.

		synchronized(getClass())
		{
			// If the state of this activity is already "CLOSED.COMPLETED" then noone can claim it
			// any more because it has been completed.
			String state = getState();
			// This identity comparison holds only because getState returns one of this class's own
			// constant strings, either the cached activityState or a value from _getState; a state
			// string built any other way would never match here.
			if (state == CLOSED_COMPLETED)
			{
				trace("ExtendedActivityAccessBean.claim: state = CLOSED_COMPLETED \n");
				throw new CannotClaimException();
			}

			else if(state != OPEN_NOTRUNNING_NOTCLAIMED)
			{
				trace ("ExtendedActivityAccessBean.claim: AlreadyClaimed by " + this.workPackage.getOwner() + "\n");
				throw new AlreadyClaimedException();
			}

		  	else try
		  	{

				DKDocRoutingServiceICM routingSvc = new DKDocRoutingServiceICM(dsICM);
				String uidClaiming = connection.getUserid();


				// This is the claim code
				if (!_isUserInPotentialOwnerList(uidClaiming))
				{
					trace("ExtendedActivityAccessBean.claim: user " + uidClaiming + " is not in the potential owner list for this activity.\n");
					throw new CannotClaimException();
				}

		       	// Set the ACL to be just the current user doing the claiming.
				Vector vACL = new Vector();
				vACL.addElement(connection.getUserid());
				_updateWorkPackageACL(vACL.toString());

				// Claim the workpackage.
				routingSvc.setWorkPackageOwner(this.workPackagePidStr, uidClaiming);


				trace ("ExtendedActivityAccessBean.claim: successfully claimed the activity -- user claiming = " + uidClaiming + ", pid = " + this.workPackagePidStr);


		  		// Do not need to do this...but do it anyway
		  		workPackage = routingSvc.retrieveWorkPackage(this.workPackage.getPidString(), false);
				// Clears the cached list so the next ownership check rebuilds it from the ACL just
				// written.
				potentialOwners = null;

		  	}
		  	catch (CannotClaimException exc)
		  	{
		  		throw exc;
		  	}
	    	catch(Exception exc)
			{
				workPackage = null;
	    		throw new CannotClaimException(exc.toString());
	    	}
		}
	 }


	/**
	* Completes the activity.  This tells the LBS engine to route to
	* the next work node.
	 * @exception com.ibm.mm.beans.wcm.CannotCompleteException if an exception occurs
	 * preventing the activity from being completed
	 * @exception java.rmi.RemoteException - general remoting exception
	*/
	public void complete() throws CannotCompleteException,
								  RemoteException
	{
		try
		{

			DKDocRoutingServiceICM routingSvc = new DKDocRoutingServiceICM(dsICM);
			String uidCompleting = workPackage.getOwner();

			// Check to see if this activity has even been claimed
			if(uidCompleting == null || uidCompleting.length()==0)
			{
				trace("ExtendedActivityAccessBean.complete() The activity has not been claimed.\n");
				throw new CannotCompleteException();
			}

			// This is to see if the claimer is actually the owner
			if(!uidCompleting.equalsIgnoreCase(connection.getUserid()))
			{
				trace("ExtendedActivityAccessBean.complete() User " + connection.getUserid() + " has not claimed the activity.\n");
				throw new CannotCompleteException();
			}


			// Now get to the custom attributes

			//one choice need not be present in a document, in that case, a default choice will be used.
			getDecisionChoices(decisionKey);

			// Make sure decision choice is set on main doc if we have more than one
			if(mainDoc == null)
				mainDoc = getBinder().getMainDocument();

			decisionChosen = mainDoc._getField(DECISIONCHOICE_FIELD);

			// With exactly one choice, that choice is used even when another value was stored in
			// the DecisionChoice field. With no choices, the stored field value is passed on as
			// is, and it may be null.
			if(decisionChoices.size() > 1 && decisionChosen == null)
			{
				trace("ExtendedActivityAccessBean.complete() A required decision choice has not been set.\n");
				throw new CannotCompleteException();
			}
			else if (decisionChoices.size() == 1)
			{
				decisionChosen = (String)decisionChoices.elementAt(0);
			}


			// Remove the custom attributes for this work node that the document may have
			Vector vFieldsToDelete = new Vector();
			Hashtable htDocAttrs = _getCustomAttrs(getName());

			for(Enumeration e = htDocAttrs.keys(); e.hasMoreElements(); )
			{
				Object key = e.nextElement();
				vFieldsToDelete.addElement(key.toString());
				trace("ExtendedActivityAccessBean.complete(): Deleted custom attributes" + key.toString() + "="+ htDocAttrs.get(key).toString() + " from document at worknode '" + getName() + "'\n");
			}

			// Add the decision Choice as a field to be deleted
			vFieldsToDelete.addElement(DECISIONCHOICE_FIELD);

			// Bulk delete the fields.
			mainDoc._deleteFields(vFieldsToDelete);

			// Because we successfully claimed the Activity, we set the WorkPackageACL attribute
			// to the user who claimed it.  We must now restore this workpackage ACL to null
			// so that process managers don't have privileges beyond task assignments.
			_updateWorkPackageACL(null);

			// This runs only after the document fields and the ACL attribute have been cleared. A
			// failure here comes out as CannotCompleteException after those changes are already
			// made.
			String newPidAtNextWorknode = routingSvc.continueProcess(getKey(), decisionChosen, null);

			// Caching the closed state makes later getState calls return it without reading the
			// work package again.
			activityState = CLOSED_COMPLETED;
			trace("COMPLETED activity " + workPackage.getPidString()+" " + "NEW WORKPACKAGE PID AT NEXT WORKNODE=\n"+newPidAtNextWorknode);


		}
		catch (CannotCompleteException exc)
		{
			throw exc;
		}
		catch(Exception exc)
		{
			throw new CannotCompleteException(exc.toString());
		}
	}


  	/**
  	* @return the BinderAccessBean for the activity's item
  	* @exception java.rmi.RemoteException if an unexpected exception occurs
  	*/
   	public BinderAccessBean getBinder() throws RemoteException
 	{
 		try
 		{
 			if (binder == null)
			{
				String binderPidString = workPackage.getItemPidString();
				trace("getBinder()  workPackage.getItemPidString=\n"+binderPidString);
				binder = new BinderAccessBean(connection, new BinderKey(binderPidString), null);
			}
 		}
 		catch(Exception exc)
 		{
 			logException(exc);
 			throw new RemoteException(exc.toString());
 		}

 		return binder;
 	}


	/**
	 * Get the ActivityContainer for the EngineActivity
	 * @return a ProcessAccessBean for the Activity's Process
	 * @exception java.rmi.RemoteException if anunexpected exception is thrown
	 */
   	public ExtendedProcessAccessBean getContainer() throws RemoteException
 	{

 		ExtendedProcessAccessBean processAB = null;
		try
		{
			processAB =
				new ExtendedProcessAccessBean(connection, new ExecutionObjectKey(workPackagePidStr), workPackage );
			processAB._setBinder(getBinder());
		}
 		catch(Exception exc)
 		{
 			logException(exc);
 			throw new RemoteException(exc.toString());
 		}
 		return processAB;
 	}


	/**
	* @exception com.ibm.mm.beans.wcm.InvalidDecisionKeyException - failed because decision
	* label is invalid
	* @exception java.rmi.RemoteException - if a system exception occurs
	 * @return java.util.Vector of decision choices
	 * @param key java.lang.String - decision key
	 */
	public Vector getDecisionChoices(String key) throws InvalidDecisionKeyException, RemoteException
	{
		// Only the single key "Decision" is accepted; any other key, including null, is rejected
		// before anything is read.
		if(key == null || !key.equals(decisionKey))
			throw new InvalidDecisionKeyException();

		// The list is rebuilt on every call. Each route entry leaving this work node adds its
		// selection, so duplicates are kept, and a process without routes leaves the list empty.
		decisionChoices = new Vector();

		try
		{
			// The process model is fetched once per bean and reused afterwards.
			if(processModel == null)
			{
				processModel = this.routingMgmt.retrieveProcess(workPackage.getProcessName());
			}

			DKSequentialCollection routeList = (DKSequentialCollection) processModel.getRoute();

			if(routeList != null)
  			{
				dkIterator iter = (DKSequentialIterator) routeList.createIterator();

				while(iter.more())
				{
					DKRouteListEntryICM routeNode = (DKRouteListEntryICM) iter.next();
					String fromNode =routeNode.getFrom();

					if(fromNode.equals(getName()))
					{
						trace("XXXActivityXXX ..getDecisionChoices: route fromNode  -> "+fromNode);
						String selection = routeNode.getSelection();
						decisionChoices.add(selection);
						trace("XXXActivityXXX ..getDecisionChoices: route selection -> "+selection);
					}
				}
		    }
		    else
			trace("There is no route list entries for this process, null value returned");
		}
		catch(Exception e)
 		{
 			logException(e);
 			throw new RemoteException(e.toString());
 		}

		return decisionChoices;
	}


	/**
	* @return java.lang.String
	 * @exception java.rmi.RemoteException - if a system exception occurs
	 * @exception com.ibm.mm.beans.wcm.InvalidDecisionKeyException - if decision label is invalid
	 */
	public String getDecisionLabel(String key) throws InvalidDecisionKeyException, RemoteException
	{
		String result = null;

		// verify if the key is valid
		if (key == null || !key.equals(decisionKey))
			throw new InvalidDecisionKeyException();

		try
		{
			// no need to show decision label if there is only one choice
			if((decisionChoices != null)&&(decisionChoices.size()==1))
			{
				result = null;
			}
			else
			{
				// Get the work node ext and read the decision label (If this label exists return on that)
				DKWorkNodeExtICM ext = this.routingMgmt.retrieveWorkNode(getName()).getExtension();
				if( ext != null )
				{
					dkIterator iterAttrs = ext.getUserDefinedAttrValue().createIterator();

					while(iterAttrs.more())
					{
						DKNVPair pair = (DKNVPair)iterAttrs.next();
						if (pair.getName().equals(WORKNODE_DECISION_LABEL))
						{
							result = (String)pair.getValue();
							decisionLabel = result;
							trace("Decision Label = " + decisionLabel);
						}
					}
					// Without a label attribute the previously known label is returned
					result = decisionLabel;
				}
				else
				{
					// default extended decision label value "Select a choice"
					getDecisionChoices(key);

					// Displays select a choice only when there is more than one choice
					if (decisionChoices.size() > 1)
					{
						result = "Select a choice";
						decisionLabel = result;
					}
					else
					{
						result = null;
					}
				}
			}
		}
		catch(Exception exc)
		{
			logException(exc);
			throw new RemoteException(exc.toString());
		}

		return result;
	}


  	/**
  	* @return java.util.Vector of decision labels (String objects)
  	* @exception java.rmi.RemoteException if an unexpected exception is raised
  	*/
  	public Vector getDecisionList() throws RemoteException
  	{
  		try
  		{
  			// The list is computed once and cached, so later changes to the choices or the label
  			// do not change it.
  			if(decisionList == null)
  			{


				decisionList = new Vector();

				// do not display a single choice decisions
  				if(decisionChoices != null)
  				{
					if(decisionChoices.size() > 1)
						decisionList.add(decisionKey);
 				}
  				else
  				{
					// A label already known from getDecisionLabel is enough to list the decision
					// without loading the choices.
					if(decisionLabel != null)
					{
						decisionList.add(decisionKey);
					}
					else
					{
  						getDecisionChoices(decisionKey);
						if(decisionChoices.size() > 1)
							decisionList.add(decisionKey);
					}
				}
			}
  		}
  		catch(Exception exc)
  		{
 			logException(exc);
  			throw new RemoteException(exc.toString());
  		}
  		return decisionList;
  	}


  	/**
  	* @return java.util.Vector of decision labels (String objects)
  	* @exception java.rmi.RemoteException if an unexpected exception is raised
  	*/
	public Vector getDecisions() throws RemoteException
	{
		return getDecisionList();
	}


	/**
	* @exception com.ibm.mm.beans.wcm.InvalidDecisionKeyException - if keyed decision is not valid
	* @exception java.rmi.RemoteException - generic server exception occured
	 * @return java.util.Vector
	 * @param key java.lang.String
	 */
	public Vector getDecision(String key) throws InvalidDecisionKeyException, RemoteException
	{
		try
		{
			if(key == null || !key.equals(decisionKey))
				throw new InvalidDecisionKeyException();

			String dcValue = null;
			Vector retVal = new Vector();

			if(mainDoc == null)
				mainDoc = getBinder().getMainDocument();

			// Returns an empty Vector when no choice has been stored, never null.
			if((dcValue = mainDoc._getField(DECISIONCHOICE_FIELD)) != null)
				retVal.addElement(dcValue);

			return retVal;
		}
		catch(Exception exc)
		{
			logException(exc);
			throw new RemoteException(exc.toString());
		}

	}


	/**
	* @return java.lang.String
	 * @exception com.ibm.mm.beans.wcm.InvalidDecisionKeyException
	 * @exception java.rmi.RemoteException - general remoting exception
	 * @param key java.lang.String - the key for the decision to retrieve
	 */
	public String getDecisionMode(String key) throws InvalidDecisionKeyException, RemoteException
	{

		if(key == null || !key.equals(decisionKey))
			throw new InvalidDecisionKeyException();


		// Every valid key reports single select; setDecision(String, Vector) rejects multiple
		// decisions.
		return SINGLE_SELECT;
	}

	/**
	* @return String value as a description of the workNode
	 * @exception java.rmi.RemoteException - general remote exception
	*/
	public String getDescription() throws RemoteException
	{
		try
		{
			if ( workNode == null )
			{
				workNode = routingMgmt.retrieveWorkNode(getName());
				trace("	xxxActivityxxx ..work node name: " + getName());
			}
		}
		catch(Exception exc)
		{
			logException(exc);
			throw new RemoteException(exc.toString());
		}
		return workNode.getDescription();
	}


  	/**
  	* @return java.util.Date - the date on which the activity is due
  	* @exception java.rmi.RemoteException - general remoting exception
  	*/
   	public Date getDueDate() throws RemoteException
 	{
		Date dueDate = null;
		DKTimestamp lastLeft = null;
		long ldueDate = 0;
 		try
 		{
			if ( workNode == null )
			{
				workNode = routingMgmt.retrieveWorkNode(getName());
				trace("	xxxActivityxxx ..work node name: " + getName());
			}

			// if the time limit is zero, it means no time limit at all
 			if (workNode.getTimeLimit() > 0)
 			{
				lastLeft = workPackage.getTimeLastMoved();
				// The cast requires the value returned by getTimeLastMoved to be a
				// java.util.Date.
				ldueDate = ((Date)lastLeft).getTime() + 
					(workNode.getTimeLimit() * 60L * 1000L);
				dueDate = new Date(ldueDate);
 			}

 		}
 		catch(Exception exc)
 		{
			logException(exc);
			throw new RemoteException(exc.toString());
 		}
 		return dueDate;
 	}


  	/**
  	* @return the key of the Activity Object
  	* @exception java.rmi.RemoteException p - general remoting exception
  	*/
	public String getKey() throws RemoteException
	{
		if (workPackagePidStr == null)
			return workPackage.getPidString();
		return workPackagePidStr;
 	}


	/**
	* @exception java.rmi.RemoteException - if workPackage not filled properly
	 * @return java.lang.String
	 */
	public String getName() throws RemoteException
	{
		return workPackage.getWorkNodeName();
   	}


	/**
	* @return java.util.Vector containing Strings of the names of potential claimants.
	* @exception java.rmi.RemoteException - general remoting exception
	 */
	public Vector getPotentialOwners() throws RemoteException
	{
		// The cached list is replaced on every call, so this always reflects the current attribute
		// or ACL.
		potentialOwners = new Vector();

		// attribute value is stored as a character string with substrings as this format
		// ATTR_NAME_WORKPACKAGEACL "=" "[" ACL_NAME "," ACL_NAME "]"
		// IE:   WorkPackageACL=[USERA,USERB,USERC]"

		try
		{

			//find the value of WorkPackageACL attribute from the DKDDO
			DKDDO wpDDO = dsICM.createDDO(workPackage.getItemPidString());
			// The retrieve depth and the "ATTR" lookup must match those in _updateWorkPackageACL,
			// because both read and write the same attribute.
			wpDDO.retrieve(2);
			short nPosWPACLAttr = ((DKDDOBase) wpDDO).dataId("ATTR", ATTR_NAME_WORKPACKAGEACL);

			// Ensure that this attribute exists
			if(nPosWPACLAttr == 0)
			{
				trace("ExtendedActivityAccessBean reassign: Attribute + " + ATTR_NAME_WORKPACKAGEACL + " does not exist.");
				return null;
			}

			// find the data for the attribute
			Object objTemp = ((DKDDOBase) wpDDO).getData(nPosWPACLAttr);
			String strAttrValue = null;
			if (objTemp != null)
			{
				strAttrValue = objTemp.toString();
			}

			// If we have found the value in the attribute then we extract the names from it
			// we will not need to get the ACL information from the authorization server
			// as we store that as an attribute of the item.
		  	if(strAttrValue != null)
		  	{
		  		// Get the users out of the attribute string.
		 		StringTokenizer strTok = new StringTokenizer(strAttrValue, "[,]");

		 		while(strTok.hasMoreTokens())
		 		{
		 			String strName = strTok.nextToken().toUpperCase();
				 	strName = strName.trim();
				 	potentialOwners.addElement(strName);
		 		}

		  		return potentialOwners;
			}


			// IF THE VALUE IS STILL NULL THEN WE FOUND NOT FIND THE WORKPACKAGE ATTRIBUTE
	  		// NOW WE WILL FIND THE ACL NAME ON THE FLY AND RETURN THE LIST OF USERS IN THAT ACL.
			// GET THE POTENTIAL OWNERS FROM THE WORKNODE (or just get the Object from the class.
	  		if(workNode == null)
	  		{
				//Call the routingMgmt to get the work node
				workNode = routingMgmt.retrieveWorkNode(getName());
	  		}


			// Without a work node the empty list is returned
			if(workNode == null)
				return potentialOwners;

	  		// The work node ACL is used only when the attribute exists but holds no value.
	  		potentialOwners = _getUsersInWorkNodeACL();
		}
		catch(Exception exc)
		{
			logException(exc);
			throw new RemoteException(exc.toString());
		}
		return potentialOwners;

	}


	/**
	* @return java.util.Date
	 * @exception java.rmi.RemoteException - general remoting exception
	 */
	public Date getStartDate() throws RemoteException
	{
		java.util.Date startDate = null;

		try
		{
			startDate = workPackage.getTimeLastMoved();
			// Copies the value into a plain Date so that callers do not receive the Timestamp held
			// by the work package.
			startDate = new Date(startDate.getTime());
		}
		catch(Exception exc)
		{
			logException(exc);
			throw new RemoteException(exc.toString());
		}
		return startDate;
	}


  	/**
  	* Gets the current state of the activity.
	* @exception java.rmi.RemoteException if an unexpected exception occurs
	* @return java.lang.String - a String representation of the Activity's State
  	*/
   	public String getState() throws RemoteException
 	{
 		try
 		{
 			if(activityState != null)
 			{
 				return this.activityState;
 			}
 			else
			{
 				return _getState(this.workPackage);
 			}
 		}
 		catch(java.lang.Exception exc)
 		{
			logException(exc);
 			throw new java.rmi.RemoteException(exc.toString());
 		}

 	}


	/**
	* Reassign this activity to the indicated users and unclaim it.
	 * @exception com.ibm.mm.beans.wcm.CannotReassignException if an exception prevents
	 *		the activity from being reassigned.
	 * @exception com.ibm.mm.beans.wcm.InvalidResourceException if at least one of the
	 *		indicated users is not a qualified repository user or is not a valid
	 *		user for the activity
	 * @exception java.rmi.RemoteException any other unexpected exception
	 * @param users java.lang.String[] - names of the users to reassign task to
	 * @param accumulativeFlag boolean
	 * @param unclaimAfterReassign boolean
	 */
	public void reassign(String[] users, boolean accumulativeFlag, boolean unclaimAfterReassign) throws CannotReassignException, InvalidResourceException, RemoteException
	{
		try
		{
			// validate parameters
			if ((users == null) || (users.length == 0))
			{
				throw new InvalidResourceException();
			}


			// validate user names
			// Optimize this so that the potential owners only get computed once by
			// validating against the work node ACL
			int userLength = users.length;

			// Names are checked against the work node ACL, upper-cased, and not against the
			// claim-time WorkPackageACL, which after a claim holds only the claimer.
			Vector woPoaV = _getUsersInWorkNodeACL();

			//see that all the users that are being reassigned to are over all the user in this workNode
			for (int i = 0; i < userLength; i++)
			{
				// Matching is case-insensitive because both sides are upper-cased. A null entry in
				// users fails here and is reported as CannotReassignException.
				if (!woPoaV.contains(users[i].toUpperCase()))
				{
					trace("ExtendedActivityAccessBean reassign: CannotReassignException: The user is not in the potential owners list of the activity.\n");
					throw new CannotReassignException(DKMessage.getMessage(465)+ " " + users[i]);
				}
			}


			// Make sure the user who is attempting to reassign the activity is the current owner of the activity
			String ownerString = connection.getUserid();
			// The caller must be the current owner, compared ignoring case. An unclaimed package,
			// whose owner is null, always fails this check.
			if(!ownerString.equalsIgnoreCase(workPackage.getOwner()))
			{
				trace("ExtendedActivityAccessBean reassign: CannotReassignException: The user " + ownerString +" has not claimed the activity.\n");
				throw new CannotReassignException();
			}

	   		// Create a vector of the users
	   		Vector vTempNames = new Vector(userLength);
			for (int i = 0; i < userLength; i++)
			{
				vTempNames.addElement(users[i]);
			}

	   		// Now put the new users in the attribute
			_updateWorkPackageACL(vTempNames.toString());


	  		// Now unclaim the Activity (by setting the owner to null since all we need is to remove the owner from the WP attr)
			try
			{
				// Setting the owner to null returns the activity to the not-claimed state, so any
				// of the listed users can claim it.
				this.routingService.setWorkPackageOwner(this.workPackagePidStr, null);
			}
			catch(Exception exc)
			{
				throw new CannotReassignException(exc.toString());
			}

	  		// Do not need to do this...but do it anyway
		 	this.workPackage = this.routingService.retrieveWorkPackage(this.workPackagePidStr, false);
			// The cached owners no longer match the new ACL value, so they are dropped.
			potentialOwners = null;

		}
		catch(CannotReassignException exc)
		{
			throw exc;
		}
		catch(Exception exc)
		{
			throw new CannotReassignException(exc.toString());
		}
	}


  	/**
  	* @exception com.ibm.mm.beans.wcm.InvalidDecisionKeyException - when decision label is empty
  	* @exception java.rmi.RemoteException if an unexpected RemoteException occurs
	 * @param key java.lang.String - decision key
	 * @param decision java.lang.String - decision choice
  	*/
  	public void setDecision(String key, String decision) throws InvalidDecisionKeyException, RemoteException
  	{
  		try
  		{
  			if(key == null || !key.equals(decisionKey))
				throw new InvalidDecisionKeyException();

			// Make sure the decision choices are filled before we set the decision
			this.getDecisionChoices(key);
  			if(mainDoc == null)
  				mainDoc = getBinder().getMainDocument();

  			// If the choice we want to set is not in the list then throw and exc.
  			if(!decisionChoices.contains(decision))
				throw new WCMException(DKMessage.getMessage(419));

  			mainDoc.updateField(DECISIONCHOICE_FIELD, decision);
  		}
  		catch(InvalidDecisionKeyException exc)
  		{
  			throw exc;
  		}
  		catch(Exception exc)
  		{
 			logException(exc);
  			throw new RemoteException(exc.toString());
  		}
  	}

	/**
  	* @exception com.ibm.mm.beans.wcm.InvalidDecisionKeyException if caller provides an invalid key
  	* @exception java.rmi.RemoteException if an unexpected exception is raised
  	 * @param key java.lang.String
  	 * @param decisions java.util.Vector
  	 */
	void setDecision(String key, Vector decisions) throws InvalidDecisionKeyException,
														  RemoteException
	{
  		if(key == null || !key.equals(decisionKey))
			throw new InvalidDecisionKeyException();

		// Setting multiple decisions is not supported
		throw new RemoteException();
	}

	/**
	* This method terminates execution of the AccessBean's ActivityICM object
	* by terminating the DKWorkPackageICM object that is embedded in the
	* ActivityICM.
	*
	* The effect on the WCM store is to close execution of the Activity and
	* make it unavailable for future use.
	 * @exception com.ibm.mm.beans.wcm.CannotStopException when internal exception prevents
	 * the request from completing
	 * @exception java.rmi.RemoteException general remoting exception
	*/
	public void terminate() throws CannotStopException,
								   RemoteException
	{

		try
		{
			trace("Terminating workpackage " + workPackage.getPidString());
			this.routingService.terminateProcess(workPackage.getPidString());
		}
		catch (Exception exc)
		{
			throw new CannotStopException(exc.toString());
		}
	}



	void _setWorkPackage(String pidStr) throws Exception
	{
		try
		{
			trace("EAAB._setWorkPackage: workPackagePidStr = " + pidStr);
			// Retrieval through a shared connection is serialized with other users of the same
			// WCMConnection.
			synchronized(this.connection)
			{
				this.workPackage = this.routingService.retrieveWorkPackage(pidStr, false);
			}
			// The pid is recorded only after the work package was retrieved, so a failed lookup
			// leaves the previous pid in place.
			this.workPackagePidStr = pidStr;
		}
		catch(Exception e)
		{
			trace("EAAB._setWorkPackage: EXCEPTION Retrieving activity " + pidStr);
			throw e;
		}
	}


	/**
	* Determine the state of the Activity from its workPackage
	 * @param wp com.ibm.mm.sdk.common.DKWorkPackageICM - the workPackage object
	 * @return java.lang.string
	 */
	static String _getState(DKWorkPackageICM wp)
	{
		String state = null;
		// Get the work package state
		boolean runningFlag = (wp != null && wp.getNotifyState()==1);
		boolean claimedFlag  = wp != null && !(wp.getOwner() == null || wp.getOwner().length()==0);

		if(wp != null)
		{
			state = OPEN_RUNNING;
			// An unowned package reports NOT CLAIMED even when its notify state is 1, because the
			// ownership check runs last and overrides it.
			if (runningFlag)
				state = OPEN_NOTRUNNING_SUSPENDED_SUSPENDED;
			if (!claimedFlag)
				state= OPEN_NOTRUNNING_NOTCLAIMED;
		}
		else
		{
			state = CLOSED_TERMINATED;
		}

		return state;
	}


	/**
	* @exception java.lang.Exception if an unexpected Exception in the engine is raised
	 * @return boolean
	 * @param user java.lang.String
	 */
	boolean _isUserInPotentialOwnerList(String user) throws Exception
	{
		trace("isUserInPotentialOwnerList ..owner: "+ owner);

		try
		{
	  		// We need to get the list of users at the current workNode
	  		if(potentialOwners == null)
	  			potentialOwners = getPotentialOwners();

			// Comparison is against upper-cased names, so the user id is upper-cased to match.
			if(potentialOwners.contains(user.toUpperCase()))
			{
				return true;
			}

			return false;
	 	}
		catch(Exception exc)
		{
			throw exc;
		}
	}


	/**
	* @exception java.lang.Exception if an unexpected Exception in the engine is raised
	 * @return Vector - a vector of users in the WorkNode ACL record
	 */
	Vector _getUsersInWorkNodeACL() throws Exception
	{
		dkAccessControlList objACL = null;

	   	DKAuthorizationMgmtICM authMgmt = null;
		DKUserMgmtICM userMgmt = null;
	   	String strACLName = null;
	   	Vector vPotentialOwners = new Vector();



	   	try
	   	{
  			// Get the ACL values of the current worknode
  			if(workNode == null)
			{
				//Get the Routing service to retrieve the worknode object
				workNode = routingMgmt.retrieveWorkNode(getName());
			}

			strACLName = workNode.getACLName();
	   		authMgmt = new DKAuthorizationMgmtICM(dsICM);
	   		objACL = authMgmt.retrieveAccessControlList(strACLName);

	   		// Get the list of users in this Access Control List
	  		String[] arrUsers = objACL.listUsers();
	   		userMgmt = new DKUserMgmtICM(dsICM);
	   		String[] arrGroups = objACL.listGroups();

			Vector vGroupUsers = new Vector();

	   		//get all users that belong to the groups
	   		for( int i = 0; i < arrGroups.length; i++)
	   		{
		  		String[] arrGroupUsers = userMgmt.retrieveUserGroupDef(arrGroups[i]).listUserNames();
			    for(int gUserPos = 0; gUserPos < arrGroupUsers.length; gUserPos++)
			    {
				    vGroupUsers.addElement( arrGroupUsers[gUserPos].toUpperCase());
			    }
		 	}

		  	for( int uPos = 0; uPos < arrUsers.length; uPos++)
		     	{
			       vPotentialOwners.addElement( arrUsers[uPos].toUpperCase());
			}

		    // Direct users come first, then group members. A user who is both listed directly and
		    // in a group, or in several groups, appears more than once.
		    vPotentialOwners.addAll(vGroupUsers);
		}
		catch(Exception exc)
		{
			throw exc;
		}
		return vPotentialOwners;
	}


	/**
	* Get the custom attributes for a document at the worknode with name = nodeName
	 * @param nodeName String - String name of node to retrieve attributes for
	 * @return java.util.Hashtable - the custom attributes for this document at this worknode
	 * @throws java.lang.Exception
	 */
	Hashtable _getCustomAttrs(String nodeName) throws Exception
	{
		DKWorkNodeICM node  = null;

		try
		{
			//Get the Routing service to retrieve the worknode object
			node = this.routingMgmt.retrieveWorkNode(nodeName);

			// If the custom attributes have been set by the user:
			// Get the custom attrs on for this document. Get work node ext
			Hashtable htCustomAttrs = new Hashtable();

			// A null return means the work node was not found, and an empty table means it holds
			// no custom attributes; initialize handles both.
			if(node != null)
			{
				//WorkNodeExt is used to store additional informations at the worknode
				DKWorkNodeExtICM ext = node.getExtension();

				if(ext != null)
				{
					// The work node extension stores a hashtable opaquely in the attributes of the
					// WorkPackage and work parts.
					dkIterator iter = ext.getUserDefinedAttrValue().createIterator();

					while (iter.more())
					{
						DKNVPair pair = (DKNVPair) iter.next();

						// The attribute with the name = WORKNODE_CUSTOM_ATTRS stores the customattrs hashtable
						if( pair.getName().equals(WORKNODE_CUSTOM_ATTRS) )
						{
							htCustomAttrs = ExtendedDocumentAccessBean.parseNVPairs(htCustomAttrs, pair.getValue().toString());
							// Only the first WCM_CUSTOMATTRS pair is parsed; any later one is
							// ignored.
							break;
						}
					}
				}

				return htCustomAttrs;
			}

			return null;
		}
		catch(Exception exc)
		{
			throw exc;
		}
	}

	/**
	 * -	updates the ACL policy attribute of the #ItemPid attribute of the current workPackage
	 * @param aclValue java.lang.String
	 * @exception java.lang.Exception
	 */
	 void _updateWorkPackageACL(String aclValue) throws Exception
	{
		try
		{
			//find the #ItemPid from the Workpackage and create a DDO with it
			DKDDO objDocDDO = dsICM.createDDO(workPackage.getItemPidString(), true);
			objDocDDO.retrieve(2);

			// set the value
			short attrId = ((DKDDOBase) objDocDDO).dataId("ATTR", ATTR_NAME_WORKPACKAGEACL);
			((DKDDOBase) objDocDDO).setData(attrId, aclValue);

			DKDatastoreExtICM objDKDatastoreExtICM = new DKDatastoreExtICM(dsICM);
			// An existing checkout is reused rather than taken again, but checkIn below runs in
			// both cases, so a checkout held before this call is also released.
			boolean checkedOutHere = false;
			if ( !objDKDatastoreExtICM.isCheckedOut(objDocDDO) )
			{
				dsICM.checkOut(objDocDDO);
				checkedOutHere = true;
			}
			else
			{
				String whoCheckedOut = objDKDatastoreExtICM.checkedOutUserid(objDocDDO);
				trace("Already checked out by " + whoCheckedOut + ". Do not re-checkout.\n");
			}

			try
			{
				objDocDDO.update();
			}
			catch(Exception updateExc)
			{
				if (checkedOutHere)
				{
					try
					{
						dsICM.checkIn(objDocDDO);
					}
					catch(Exception checkInExc)
					{
						logException(checkInExc);
					}
				}
				throw updateExc;
			}



			dsICM.checkIn(objDocDDO);
		}
		catch(Exception exc)
		{
			throw exc;
		}

	}


	private void initialize() throws Exception
	{
		try
		{
			this.dsICM = this.connection._getDatastoreICM();
			this.routingService = this.connection._getRoutingService();
			this.routingMgmt = this.connection._getRoutingServiceMgmt();

			if(exeObjectKey._getWorkPackagePid() != null)
			{
				// The work package must be loaded first, because getName and getBinder both read
				// it.
				_setWorkPackage(exeObjectKey._getWorkPackagePid());

				Hashtable htCustAttrs = _getCustomAttrs(getName());
				if (htCustAttrs != null && !htCustAttrs.isEmpty() )
				{
					// Create the Document if we have to
					// iterate over the custom attrs and set each value on the main doc

					for(Enumeration e = htCustAttrs.keys(); e.hasMoreElements(); )
					{
						Object key = e.nextElement();

						if(mainDoc == null)
							mainDoc = getBinder().getMainDocument();

						// Only absent fields are filled, so a value already on the document wins
						// over the work node default.
						if(mainDoc._getField(key.toString()) == null)
						{
							mainDoc.updateField(key.toString(), htCustAttrs.get(key).toString());
							trace("ExtendedActivityAccessBean constructor initialize(): Added custom attribute:" + key.toString() + "="+ htCustAttrs.get(key).toString() + " to the document.\n");
						}
					}
				}
			}
			else
			{
				this.binder = new BinderAccessBean(this.connection, new BinderKey(null), null);
				this.mainDoc = new ExtendedDocumentAccessBean(connection, new DocumentKey(null), null);
				this.binder.setMainDocument(mainDoc);
			}
		}
		catch(Exception exc)
		{
			// This path rethrows the original exception; both constructors wrap it in
			// RemoteException.
			trace("EAAB.initialize: caught an exception - user = " + this.connection.getUserid() + ", exeObjectKey._getWorkPackagePid() = " + this.exeObjectKey._getWorkPackagePid());
			throw exc;
		}
	}


	private static void trace(String value)
	{
		if (log.isEnabled_trace())
			log.trace("_WCM_: " + value);
	}

	private void logException(Exception exc)
	{
		if (log.isEnabled_error())
			log.error(PDKLogUtil.format_msg_exception(exc));
	}
}
