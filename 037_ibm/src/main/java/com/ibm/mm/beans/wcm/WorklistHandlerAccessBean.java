/*
 * Gives one user's session access to a document routing service: starting a process instance,
 * listing work packages and processes as pipe-delimited rows, ending every running process, and
 * writing a work package's ACL attribute. Each constructor sets the shared connection, datastore,
 * routingService and routingMgmt fields, which every later method reads, so a constructor must
 * succeed before any method is used. getActivities reads a small SELECT-like string to pick a work
 * package set and its columns. Most failures are logged and rethrown as RemoteException.
 */
package com.ibm.mm.beans.wcm;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDocRoutingServiceICM;
import com.ibm.mm.sdk.common.DKDocRoutingServiceMgmtICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKProcessICM;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKWorkListICM;
import com.ibm.mm.sdk.common.DKWorkNodeICM;
import com.ibm.mm.sdk.common.DKWorkPackageICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreExtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.FinderException;
import javax.servlet.http.HttpServletRequest;

public class WorklistHandlerAccessBean implements Serializable {

	/**
	 * Shared by all instances; trace and logException write to it only when the matching level is
	 * enabled.
	 */
	static dkLog log = DKLogAccessor.getInstance(WorklistHandlerAccessBean.class.getName());
	private static final boolean debug = false;

	private WCMConnection connection=null;
	private DKDatastoreICM datastore=null;
	private DKDocRoutingServiceICM  routingService = null;
	private DKDocRoutingServiceMgmtICM routingMgmt = null;

	private ExtendedActivityAccessBean activity = null;

	/**
	 * Name of the only worklist that getActivities queries.
	 */
	static String WORKLISTNAME = "WCM_WL";

	/**
	 * WorklistHandlerAccessBean constructor comment.
	 */
	public WorklistHandlerAccessBean(WorklistHandlerKey key,HttpServletRequest req) throws RemoteException, FinderException {
		super();

		try{
			// A connection stored in the HTTP session is reused only while its datastore still
			// reports connected; otherwise a new one is opened from the request.
			connection = (com.ibm.mm.beans.wcm.WCMConnection)req.getSession().getAttribute("WCMConnection");

			if (connection!=null && connection._getDatastoreICM().isConnected()){
				trace("Reusing connection.  connection=" + connection);
			} else {
				connection = new WCMConnection();
				trace("WorklistHandlerAccessBean: connecting...\n");
				connection.connect(req);
				trace("WorklistHandlerAccessBean: connected successfully. connection = " + connection);
			}

			datastore = connection._getDatastoreICM();

			// The key is checked only after connecting and is not used otherwise; the WCMException
			// is caught below and rethrown as RemoteException.
			if (key == null){
				//this is worklist access bean. key should not be null!
				throw new WCMException(DKMessage.getMessage(385));
			}

			routingService = connection._getRoutingService();
			routingMgmt = connection._getRoutingServiceMgmt();

		} catch (Exception e){
			logException(e);
			throw new RemoteException(e.toString());
		} 
	}
	/** 
	 * 
	 * purpose: package-scope constructor that reuses an existing connection.
	 *
	 */
	WorklistHandlerAccessBean(WCMConnection con,WorklistHandlerKey key,HttpServletRequest req) throws RemoteException, FinderException {
		super();

		try{
			// con must not be null, or the next line throws a NullPointerException, which is
			// rethrown as RemoteException; key and req are not read.
			connection = con;


			datastore = connection._getDatastoreICM();
			routingService = connection._getRoutingService();
			routingMgmt = connection._getRoutingServiceMgmt();

		} catch (Exception e){
			logException(e);
			throw new RemoteException(e.toString());
		} 
	}

	/**
	 * Makes a new activity bean with a null key, starts procPid against its binder folder, and
	 * records the returned work package pid on the activity. It then sets procName on the main
	 * document, limits the ACL to the current user, and writes custom attributes. Returns the same
	 * bean that is stored in the activity field.
	 */
	public ExtendedActivityAccessBean createAndStartProcessAndClaimFirstActivity(String procPid,String procName,Hashtable customAttrs) 
	throws CannotStartException,CannotClaimException,RemoteException {

		try {
			if (procPid==null || procName==null)
				throw new CannotStartException(DKMessage.getMessage(303));

			String userid = connection.getUserid();
			activity = new ExtendedActivityAccessBean(connection,new ExecutionObjectKey(null),null);

			dkDataObject ddoFolder = activity.getBinder()._getFolder();

			String tempWorkPkgPid=null;
			try {
				// Any failure from startProcess becomes a CannotStartException, which the outer
				// catch rethrows unchanged instead of wrapping.
				tempWorkPkgPid = routingService.startProcess(procPid,ddoFolder.getPidObject().pidString(),1,userid);
			} catch (Exception e){
				throw new CannotStartException(e.toString());
			}

			activity._setWorkPackage(tempWorkPkgPid);

			trace("Started an Instance of Process "+ procName +" with work package pid: " + tempWorkPkgPid + "\n");
			trace("ddoFolder : " + ddoFolder.getPidObject().pidString() + "\n");

			ExtendedDocumentAccessBean md = activity.getBinder().getMainDocument();
			if (procName !=null ) {
				md = activity.getBinder().getMainDocument();
				md.updateField("procName", procName);
			}

			Vector vAllowed = new Vector();
			vAllowed.addElement(userid);
			// Vector.toString produces the bracketed form that getActivities splits on "[,]", for
			// example "[u1]" for user u1.
			_updateWorkPackageACL(ddoFolder.getPidObject().pidString(),vAllowed.toString());


			if (customAttrs!=null){
				Enumeration keys = customAttrs.keys();
				while(keys.hasMoreElements()){
					Object key = keys.nextElement();
					// Hashtable allows no null keys or values, so each toString has an object to
					// call.
					md.updateField(key.toString(),customAttrs.get(key).toString());

				}
			}

			// now add the custom attributes associated with the parent maps.
			// remember: 'customAttrs' passed into this method supersede anything defined at maps.
			Hashtable parentCustomAttrs = activity._getCustomAttrs(activity.getName());
			if (parentCustomAttrs!=null && !parentCustomAttrs.isEmpty()){
				Enumeration keys = parentCustomAttrs.keys();

				while(keys.hasMoreElements()){
					Object key = keys.nextElement();

					// Only fields still null are filled, so values from customAttrs, written
					// first, take precedence over values inherited from the maps.
					if (md._getField(key.toString())==null){
						md.updateField(key.toString(),parentCustomAttrs.get(key).toString());

						trace("WorklistHandlerAccessBean.createAndStartProcessAndClaimFirstActivity: Added custom attribute:" + key.toString() + "=" + parentCustomAttrs.get(key).toString() + " to the document.\n");
					}
				}
			}
		} catch (CannotStartException e) {
			throw e;
		} catch (Exception e) {
			logException(e);
			throw new RemoteException(e.toString());
		}

		return activity;
	}

	/**
	 * Example: "select activity, name from canclaim" is upper-cased and split on commas and spaces
	 * into SELECT, ACTIVITY, NAME, FROM, CANCLAIM. That gives columns "ACTIVITY,NAME", table
	 * CANCLAIM, and one row per claimable package such as "pid|nodeName".
	 */
	public Vector getActivities(String selectStatement,int maxRows )  
	throws RemoteException {
		Vector vActivities = new Vector();
		String userid = connection.getUserid();

		// Rows are counted from 1, so at most maxRows rows are returned; a negative maxRows means
		// no limit and zero returns none.
		int nActivities = 1;
		String strActivities = null;

		dkCollection workpkgs = null;
		boolean bExecutableOnly = false;
		DKWorkNodeICM userWork = null;

		try {
			if (selectStatement == null)
				throw new RemoteException(DKMessage.getMessage(331));


			String select_String=selectStatement.toUpperCase().trim();

			if (select_String.indexOf("SELECT") != 0 || select_String.indexOf("FROM")==-1)
				throw new RemoteException(DKMessage.getMessage(331));

			StringTokenizer st = new StringTokenizer(select_String,", ");
			String columns = null;

			// Fewer than four tokens cannot hold SELECT, one column, FROM and a table.
			if (st.countTokens() < 4)
				throw new RemoteException(DKMessage.getMessage(331));

			st.nextToken();

			int token_counter=1;
			String token_name=null;

			while (st.hasMoreTokens()){
				token_name=st.nextToken();
				if (token_name.compareTo("FROM") == 0)
					break;
				else {
					if (token_counter == 1)
						columns = token_name;
					else
						columns = columns + "," + token_name;
				}
				token_counter=token_counter+1;
			}

			// If FROM occurs only inside another token, the loop consumes every token and this
			// call throws NoSuchElementException, which the outer catch wraps as RemoteException.
			String table = st.nextToken();
			trace( "   ==> columns: [" + columns + "] table: [" + table + "]");

			// ACTIVITYOWNER lists the user's own packages, CANCLAIM lists all packages and filters
			// them below, and ALLACTIVITIES lists all. A listing failure is only traced, which
			// leaves workpkgs null and the result empty.
			if (table.compareTo("ACTIVITYOWNER") == 0){
				try {
					workpkgs = routingService.listWorkPackages(WORKLISTNAME,userid); 
				} catch (Exception e){
					trace("offending worklist: " + WORKLISTNAME);
				}
			} else if (table.compareTo("CANCLAIM") == 0){
				try {
					trace("WHAB..listWorkPackage.. connection Sync: "+connection);

					workpkgs = routingService.listWorkPackages(WORKLISTNAME,null);
				} catch (Exception e){
					trace("offending worklist: " + WORKLISTNAME);
				}
				bExecutableOnly = true;
			} else if (table.compareTo("ALLACTIVITIES") == 0){
				try {
					workpkgs = routingService.listWorkPackages(WORKLISTNAME,null);
				} catch (Exception e){
					trace("offending worklist: " + WORKLISTNAME);
				}
			} else {
				throw new RemoteException(DKMessage.getMessage(331));
			}

			if (workpkgs != null) {
				dkIterator iter = workpkgs.createIterator();

				while ( iter.more() && (maxRows<0 || nActivities<=maxRows) ) {

					DKWorkPackageICM workpkg = (DKWorkPackageICM)iter.next();

					// For CANCLAIM, a package is skipped if it has an owner, if its work node
					// cannot be found, if the item has no WorkPackageACL attribute (dataId 0), or
					// if the ACL does not name the user.
					if (bExecutableOnly){

						// only work packages without an owner can be claimed
						if (!(workpkg.getOwner().length() == 0))
							continue;

						// The node fetched here is reused by the DESCRIPTION and DUETIME columns
						// and cleared after the row.
						userWork = routingMgmt.retrieveWorkNode(workpkg.getWorkNodeName());
						if (userWork ==null)
							continue;

						DKDDO acl_ddo = datastore.createDDO(workpkg.getItemPidString());
						acl_ddo.retrieve(2);
						short componentId = ((DKDDOBase)acl_ddo).dataId("ATTR","WorkPackageACL");
						if (componentId == 0)
							continue;

						Object acl_obj = ((DKDDOBase)acl_ddo).getData(componentId);

						boolean acl_decision = false;
						boolean bShow = false;
						String tempStr;
						// a missing ACL grants access
						if(acl_obj==null){
							acl_decision = true;
						}
						else {
							// For example, "[u1, u2]" yields "u1" and " u2", and each is compared
							// trimmed and case-insensitively with the user id.
							StringTokenizer tok = new StringTokenizer(acl_obj.toString(), "[,]");
							while (tok.hasMoreTokens()) {
								tempStr = tok.nextToken();
								bShow=connection.getUserid().trim().equalsIgnoreCase(tempStr.trim());
								if ( bShow ){
									acl_decision = true;
								}
							}
						}	
						if ( !acl_decision ){
							continue;
						}
					}			

					// Columns are parsed again for each row. An unknown column name throws message
					// 331 and ends the whole listing.
					st = new StringTokenizer(columns, ",");
					strActivities = "";
					boolean bFirstColumn = true;

					while (st.hasMoreTokens()){
						token_name=st.nextToken();

						// A separator is written before every column after the first, so an empty
						// value such as a missing DUETIME still keeps its place.
						if (!bFirstColumn)
							strActivities = strActivities + "|" ;
						bFirstColumn = false;

						if (token_name.compareTo("ACTIVITY") == 0)
							strActivities = strActivities + workpkg.getPidString();

						else if (token_name.compareTo("NAME") == 0)
							strActivities = strActivities + workpkg.getWorkNodeName();

						else if (token_name.compareTo("DESCRIPTION") == 0){
							if (userWork == null){
								userWork = routingMgmt.retrieveWorkNode(workpkg.getWorkNodeName());
							}
							if (userWork != null)
								strActivities = strActivities + userWork.getDescription();
						}
						else if (token_name.compareTo("STATE") == 0)
							strActivities = strActivities + ExtendedActivityAccessBean._getState(workpkg); 

						else if (token_name.compareTo("OWNER") == 0)
							strActivities = strActivities + workpkg.getOwner();

						else if (token_name.compareTo("LASTSTATETIME") == 0)
							strActivities = strActivities + "[not used by WCP]" ;

						else if (token_name.compareTo("STARTTIME") == 0){
							strActivities = strActivities + workpkg.getTimeLastMoved().toString();
						}
						else if (token_name.compareTo("DUETIME") == 0){
							if (userWork == null){
								userWork = routingMgmt.retrieveWorkNode(workpkg.getWorkNodeName());
							}

							if (userWork != null && userWork.getTimeLimit()>0 ){
								DKTimestamp dktmp = workpkg.getTimeLastMoved();
								// The time limit is converted from minutes to milliseconds: a
								// limit of 30 adds 1,800,000 ms to the last-moved time.
								long due_time = ((Date)dktmp).getTime() + (userWork.getTimeLimit()*60L*1000L);
								DKTimestamp due_timestamp = new DKTimestamp(due_time);
								strActivities = strActivities + due_timestamp.toString();
							}
						}
						else {
							throw new RemoteException(DKMessage.getMessage(331));
						}
					 }
					trace("       Workpkg PID, etc. [" + token_counter + "]: " + strActivities );
					 vActivities.addElement(strActivities);
					 
					nActivities++;
					// Cleared so the next package fetches its own work node.
					userWork = null;
					}
				}
			 return vActivities;
		} catch (RemoteException e) {
			logException(e);
			throw e;
		} catch (Exception e) {
			logException(e);
			throw new RemoteException(e.toString());
		}
	}
	/*
	 *		getProcessManagers
	 *			purpose:	return registered processes
	 */
	public Vector getProcessManagers(String selectStatement,int maxRows ) throws RemoteException {
		// selectStatement is not used as a filter on listProcesses()
		int nRows=1;
		// Each row is "pid|name|<dummy category value>". selectStatement is ignored, and maxRows
		// follows the same rule as in getActivities.
		Vector vProcesses = new Vector();

		try {
			dkCollection process_coll = routingMgmt.listProcesses();
			dkIterator iter = process_coll.createIterator();
			while ( iter.more() && (maxRows<0 || nRows<=maxRows) ){
				DKProcessICM proc = (DKProcessICM) iter.next();
				vProcesses.addElement( proc.getPidString() + "|" + proc.getName() + "|<dummy category value>" );				
				nRows++;
			}
		} catch (Exception e) {
			logException(e);
			throw new RemoteException(e.toString());
		}
		return vProcesses;
	}
	
	/**
	 * Adds the "_WCM_: " prefix and writes only when trace logging is enabled.
	 */
	private void trace(String msg){
		if (log.isEnabled_trace())
		    log.trace("_WCM_: " + msg);
	}
	
	/*
	 * METHOD: 	_terminateAllActivities:
	 * 			terminates the process of every work package on every worklist
	 */
	void _terminateAllActivities() throws RemoteException{
		System.out.println("Terminating all processes!!!");
		String[] wpkgs;

		try{
		    // Lists the package pids of every worklist for all users and ends each package's
		    // process. The first failure stops the loop, and processes already ended stay ended.
		    dkIterator worklists = routingMgmt.listWorkLists().createIterator();
		    while(worklists.more()){
			DKWorkListICM wl = (DKWorkListICM)worklists.next();
			wpkgs = routingService.listWorkPackagePidStrings(wl.getName(),null);
			for(int wpkgsIndx=0;wpkgsIndx<wpkgs.length;wpkgsIndx++){
					routingService.terminateProcess(wpkgs[wpkgsIndx]);
			}
		    }
		} catch (Exception e){
			logException(e);
			throw new RemoteException(e.toString());
		}
	}
	
	/*
	 * _updateWorkPackageACL: stores the given ACL in the item's WorkPackageACL attribute
	 */
	void _updateWorkPackageACL(String pid,String acl) throws Exception {

		DKDDO ddo;
		try{
			// The attribute value is set in memory before checkout; the item is written only by
			// update().
			ddo = datastore.createDDO(pid, true);
			ddo.retrieve(2);
			((DKDDOBase)ddo).setData(((DKDDOBase)ddo).dataId("ATTR","WorkPackageACL"),acl);
			
			DKDatastoreExtICM xd = new DKDatastoreExtICM(datastore);			
			boolean bCheckedOut = false;
			// The item is checked out only if no one holds it; bCheckedOut records whether this
			// call took the checkout.
			if (!xd.isCheckedOut(ddo)) {
				datastore.checkOut(ddo);
				bCheckedOut = true;
			}
			else {
				trace("Already checked out by " + xd.checkedOutUserid(ddo) + ". Do not re-checkout.\n");				
			}			
			// On an update failure, the item is checked in only if this call checked it out, and
			// the failure is rethrown.
			try {
				ddo.update();
			} catch (Exception updateEx) {
				if (bCheckedOut)
					datastore.checkIn(ddo);
				throw updateEx;
			}
			// After a successful update, the item is checked in whether or not this call checked
			// it out.
			datastore.checkIn(ddo);
		
		} catch (Exception e){
			// Exceptions pass through unlogged; createAndStartProcessAndClaimFirstActivity logs
			// them and wraps them as RemoteException.
			throw e;
		}
	}
	/**
	 * Formats the exception with PDKLogUtil and writes it only when error logging is enabled.
	 */
	private void logException(Exception e) {
	    if ((log.isEnabled_error())) {
		log.error(PDKLogUtil.format_msg_exception(e));
	    }
	}
}
