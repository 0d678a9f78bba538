/*
 * Wraps one DKWorkFlowServiceFed instance in an object whose methods all declare
 * java.rmi.RemoteException. Nearly every call is forwarded to that instance with its arguments in
 * the same order, and the instance's result is returned as it came back. The public constructors
 * create the wrapped instance; the package-private constructor adopts one that already exists.
 * Connection state, datastore, names and work-flow data all live in the wrapped instance, so this
 * class keeps no cache and runs no checks of its own. Calls work only between construction and
 * destroy, which releases the wrapped service and clears the reference to it.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.PListWFSFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkService;
import com.ibm.mm.sdk.internal.PConnectRecordWFSFed;
import com.ibm.mm.sdk.server.DKWorkFlowServiceFed;

import java.rmi.RemoteException;

public class DKRemoteWorkFlowServiceImpFed
  extends dkRemoteAbstractService
  implements dkRemoteWorkFlowServiceFed, DKConstantFed
{
	private static final String copyright =
          "\n\n" +
          "Licensed Materials - Property of IBM" +"\n"+
          "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +"\n"+
          "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
          "US Government Users Restricted Rights - Use, duplication or\n" +
          "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
          "\n";

    /**
     * The single delegate behind every forwarding method, set once by a constructor and cleared by
     * destroy. After destroy, or if the package constructor was given null, any forwarding call
     * throws NullPointerException when it reads this field.
     */
    private DKWorkFlowServiceFed  _svWF = null;

    /**
     * Creates its own DKWorkFlowServiceFed with that class's no-argument constructor. The banner
     * prints before the delegate is created, so it still appears when that creation throws and no
     * wrapper object results.
     */
    public DKRemoteWorkFlowServiceImpFed()
            throws DKException, RemoteException, Exception {
       super();

		System.out.println("------- remote Workflow Service Fed is created -----------");
        _svWF = new DKWorkFlowServiceFed();
    }

    /**
     * Same as the no-argument form, except that s is handed to the DKWorkFlowServiceFed
     * constructor; this class does not examine the string.
     */
    public DKRemoteWorkFlowServiceImpFed(String s)
            throws DKException, RemoteException, Exception {
       super();

		System.out.println("------- remote Workflow Service Fed is created -----------");
        _svWF = new DKWorkFlowServiceFed(s);
    }

 	 /**
 	  * Synchronized on this wrapper, so connect and disconnect from different threads run one at a
 	  * time. The other methods are not synchronized and can run while a connect is in progress.
 	  * All four arguments, including the password, are forwarded as given, and only the fixed
 	  * banner is printed.
 	  */
 	 public   synchronized void connect(String dsSourceName, String userName,
                   String passWord, String options)
            throws DKException, RemoteException, Exception {
		System.out.println("------- remote WorkFlow Service Fed connect ---------------");
		_svWF.connect(dsSourceName, userName, passWord, options);
	}

 	 /**
 	  * Takes the same lock as connect, so a disconnect cannot interleave with a connect on this
 	  * wrapper. The delegate reference stays set afterwards, unlike after destroy.
 	  */
 	 public   synchronized void disconnect()
            throws DKException, RemoteException, Exception {
		System.out.println("------- remote Workflow Service Fed disconnect ---------------");
		_svWF.disconnect();
	}
	/**
	 * Asks the delegate each time and caches nothing here. The answer therefore also reflects
	 * connects or disconnects made directly on the delegate, for example through get_Service or by
	 * whoever supplied it to the package constructor.
	 */
	public   boolean isConnected()
	        throws RemoteException, Exception {
		return _svWF.isConnected();
	}
	public String   serviceName()
	        throws RemoteException, Exception {
	   	return _svWF.serviceName();
	}
    public   java.lang.String   serviceType()
            throws java.rmi.RemoteException, java.lang.Exception {
        return _svWF.serviceType();
    }
    public   java.lang.String   serviceCategory()
            throws java.rmi.RemoteException, java.lang.Exception {
        return _svWF.serviceCategory();
    }	public   DKHandle   connection()
	        throws RemoteException, Exception {
	   	return _svWF.connection();
	}
	public   java.lang.String   userName()
            throws java.rmi.RemoteException, java.lang.Exception {
        return _svWF.userName();
    }

	/**
	 * Both setters write through to the delegate, so serviceName and userName return the new
	 * values on their next call because they read the same object.
	 */
	public   void   setServiceName(java.lang.String serviceName)
            throws java.rmi.RemoteException, java.lang.Exception {
	    _svWF.setServiceName(serviceName);
	}


	public   void setUserName(java.lang.String userName)
            throws java.rmi.RemoteException, java.lang.Exception {
        _svWF.setUserName(userName);
    }

	public   dkCollection listWorkFlows()
	        throws RemoteException, DKException, Exception {
		return null;
	}

	public   dkCollection listWorkFlows(String startDate, String endDate, int state)
	        throws RemoteException, DKException, Exception {
		return null;
	}

	public   dkCollection listWorkItems(String startDate, String endDate, int state)
	        throws RemoteException, DKException, Exception {
		return null;
	}

	public   dkCollection listWorkFlowTemplates()
	        throws RemoteException, DKException, Exception {
		return null;
	}

	public   dkCollection listWorkLists()
	        throws RemoteException, DKException, Exception {
		return null;
	}


	/**
	 * The three is* checks pass the name straight through and return the delegate's answer. This
	 * wrapper does no lookup, trimming or case handling.
	 */
	public   boolean   isWorkFlow(String name)
            throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
        return _svWF.isWorkFlow(name);
    }
    public   boolean   isWorkFlowTemplate(String name)
            throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
        return _svWF.isWorkFlowTemplate(name);
    }

    public   boolean   isWorkList(String name)
            throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
        return _svWF.isWorkList(name);
    }
    public   dkExtension getExtension(java.lang.String extType)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {

        return null;
    }

    public   void addExtension(String extType, dkExtension extension)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {

        return;
    }

    public   void removeExtension(java.lang.String extType)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {

        return;
    }

    public   java.lang.String[] listExtensionNames()
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return null;
    }

	/**
	 * Returns whatever datastore the delegate currently holds, which includes one set earlier
	 * through setDatastore on this wrapper.
	 */
	public   dkDatastore getDatastore()
	        throws RemoteException, Exception {
	   	return _svWF.getDatastore();
	}

	/**
	 * Any declared DKUsageError can only come from the delegate, because nothing before the
	 * forward checks ds or throws.
	 */
	public   void setDatastore(dkDatastore ds)
	        throws RemoteException, DKUsageError, Exception {
	    _svWF.setDatastore(ds);
	}


	/**
	 * Returns the delegate's PListWFSFed unchanged. importFDL takes an options string that
	 * exportFDL does not, so the two have different argument counts.
	 */
	public   PListWFSFed importFDL(java.lang.String source, java.lang.String target, java.lang.String options, java.lang.String userId)
            throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
        return _svWF.importFDL(source,target,options,userId);
    }
    public   PListWFSFed exportFDL(java.lang.String source, java.lang.String target, java.lang.String userId)
            throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
        return _svWF.exportFDL(source,target,userId);
    }
    /**
     * The Direct variants insert server and database just before userId. A caller switching from
     * importFDL or exportFDL must add those two arguments in that position.
     */
    public   PListWFSFed importFDLDirect(java.lang.String source, java.lang.String target, java.lang.String options, java.lang.String server, java.lang.String database, java.lang.String userId)
            throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
        return _svWF.importFDLDirect(source,target,options,server,database,userId);

    }
    public   PListWFSFed exportFDLDirect(java.lang.String source, java.lang.String target, java.lang.String server, java.lang.String database, java.lang.String userId)
            throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
        return _svWF.exportFDLDirect(source,target,server,database,userId);
    }
    public   PListWFSFed retrieveWT(java.lang.String templateName)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.retrieveWT(templateName);
    }
    public   PListWFSFed deleteWT(java.lang.String templateName)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.deleteWT(templateName);
    }
    /**
     * Takes only the numeric workflowId, whereas retrieveWF takes a name. Ids and names are never
     * cross-checked in this class.
     */
    public   PListWFSFed inConWF(int workflowId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.inConWF(workflowId);

    }
    /**
     * containerData has the same PListWFSFed type that the other calls return, so by type a result
     * from another call can be passed here. It reaches the delegate unchanged, after option and
     * userId.
     */
    public   PListWFSFed startWF(int workflowId, int option, java.lang.String userId, PListWFSFed containerData)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.startWF(workflowId,option,userId,containerData);
    }
    public   PListWFSFed terminateWF(int workflowId, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.terminateWF(workflowId,userId);
    }
    public   PListWFSFed suspendWF(int workflowId, int option, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.suspendWF(workflowId,option,userId);
    }
    /**
     * Same as suspendWF except for a DKTimestamp inserted right after workflowId. The timestamp is
     * not compared with the current time here.
     */
    public   PListWFSFed suspendUntilWF(int workflowId, DKTimestamp until, int option, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.suspendUntilWF(workflowId,until,option,userId);
    }
    public   PListWFSFed resumeWF(int workflowId, int option, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.resumeWF(workflowId,option,userId);
    }
    public   PListWFSFed addWF(java.lang.String templateName, java.lang.String workflowName)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.addWF(templateName,workflowName);
    }
    public   PListWFSFed updateWF(int workflowId, java.lang.String workflowName, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.updateWF(workflowId,workflowName,userId);

    }
    public   PListWFSFed delWF(int workflowId, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.delWF(workflowId,userId);
    }
    public   PListWFSFed retrieveWF(java.lang.String workflowName)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.retrieveWF(workflowName);
    }
    /**
     * Parameter order differs from updateWL. Here description comes before option and userId
     * before threshold; updateWL has option before description and threshold before userId. Each
     * method forwards in its own declared order, so code moving between them must reorder its
     * arguments.
     */
    public   PListWFSFed addWL(java.lang.String workListName, java.lang.String description, int option, java.lang.String filter, java.lang.String owner, java.lang.String userId, int threshold)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.addWL(workListName,description,option,filter,owner,userId,threshold);
    }
    public   PListWFSFed updateWL(int workListId, java.lang.String workListName, int option, java.lang.String description, java.lang.String filter, java.lang.String owner, int threshold, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.updateWL(workListId,workListName,option,description,filter,owner,threshold,userId);
    }
    public   PListWFSFed delWL(int workListId, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.delWL(workListId,userId);
    }
    public   PListWFSFed retrieveWL(java.lang.String workListName)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.retrieveWL(workListName);

    }
    /**
     * retrieveWLWI, retrieveWLPN and retrieveWLAN have the same (int, String) signature and each
     * forwards to the delegate method of the same name. Calling the wrong one of the three still
     * compiles.
     */
    public   PListWFSFed retrieveWLWI(int workListId, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.retrieveWLWI(workListId,userId);
    }
    public   PListWFSFed retrieveWLPN(int workListId, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.retrieveWLPN(workListId,userId);
    }
    public   PListWFSFed retrieveWLAN(int workListId, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.retrieveWLAN(workListId,userId);
    }



    /**
     * Most work-item calls below pass both workItemId and the workItemName and workflowName pair.
     * retrieveWI has names only, and inConWI and outConWI have the id only. No check here ensures
     * that an id and its names agree.
     */
    public   PListWFSFed retrieveWI(java.lang.String workItemName, java.lang.String workflowName, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.retrieveWI(workItemName,workflowName,userId);
    }
    public   PListWFSFed startWI(int workItemId, int option, java.lang.String workItemName, java.lang.String workflowName, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.startWI(workItemId,option,workItemName,workflowName,userId);
    }
    public   PListWFSFed finishWI(int workItemId, java.lang.String workItemName, java.lang.String workflowName, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.finishWI(workItemId,workItemName,workflowName,userId);
    }

    /**
     * Like startWF, this takes a PListWFSFed container as its last argument and forwards it
     * unchanged, together with the option flag.
     */
    public   PListWFSFed checkInWI(int workItemId, int option, java.lang.String workItemName, java.lang.String workflowName, java.lang.String userId, PListWFSFed containerData)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.checkInWI(workItemId,option,workItemName,workflowName,userId,containerData);
    }

    public   PListWFSFed checkOutWI(int workItemId, java.lang.String workItemName, java.lang.String workflowName, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.checkOutWI(workItemId,workItemName,workflowName,userId);
    }
    public   PListWFSFed cancelCheckOutWI(int workItemId, java.lang.String workItemName, java.lang.String workflowName, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.cancelCheckOutWI(workItemId,workItemName,workflowName,userId);
    }

    public   PListWFSFed transferWI(int workItemId, java.lang.String workItemName, java.lang.String workflowName, java.lang.String newOwner, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.transferWI(workItemId,workItemName,workflowName,newOwner,userId);
    }
    public   PListWFSFed cancelWI(int workItemId, java.lang.String workItemName, java.lang.String workflowName, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.cancelWI(workItemId,workItemName,workflowName,userId);
    }
    public   PListWFSFed inConWI(int workItemId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.inConWI(workItemId);
    }
    public   PListWFSFed outConWI(int workItemId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.outConWI(workItemId);
    }
    /**
     * retrieveWN takes names only, while transferWN and cancelWN add a nodeId before the names.
     * option comes after newOwner in transferWN but directly after workflowName in cancelWN.
     */
    public   PListWFSFed retrieveWN(java.lang.String nodeName, java.lang.String workflowName, int option, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.retrieveWN(nodeName,workflowName,option,userId);
    }
    public   PListWFSFed transferWN(int nodeId, java.lang.String nodeName, java.lang.String workflowName, java.lang.String newOwner, int option, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.transferWN(nodeId,nodeName,workflowName,newOwner,option,userId);
    }
    public   PListWFSFed cancelWN(int nodeId, java.lang.String nodeName, java.lang.String workflowName, int option, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.cancelWN(nodeId,nodeName,workflowName,option,userId);
    }
    /**
     * Unlike the other calls, retrieveWC and updateWC take a DKHandle first. updateWC places
     * containerData right after the handle, before the names.
     */
    public   PListWFSFed retrieveWC(DKHandle handle, java.lang.String nodeName, java.lang.String workflowName, int option, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.retrieveWC(handle,nodeName,workflowName,option,userId);
    }

    public   PListWFSFed updateWC(DKHandle handle, PListWFSFed containerData, java.lang.String nodeName, java.lang.String workflowName, int option, java.lang.String userId)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.updateWC(handle,containerData,nodeName,workflowName,option,userId);
    }
    /**
     * listWF and listWI take their dates as String and state as int and forward them as given. No
     * date parsing or range check happens in this class.
     */
    public   PListWFSFed listWF(java.lang.String startDate, java.lang.String endDate, int state)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.listWF(startDate,endDate,state);
    }
    public   PListWFSFed listWI(java.lang.String startDate, java.lang.String endDate, int state)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.listWI(startDate,endDate,state);
    }
    public   PListWFSFed listWT()
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.listWT();

    }
    public   PListWFSFed listWL()
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        return _svWF.listWL();
    }

    /**
     * Both boolean queries have no local fallback, so an exception from the delegate reaches the
     * caller rather than being turned into false.
     */
    public   boolean   isCMBWFACLOFF()
            throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
        return _svWF.isCMBWFACLOFF();
    }

    public   boolean   isAuthorized(java.lang.String userId, int privilege)
            throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception {
        return _svWF.isAuthorized(userId,privilege);
    }
    /**
     * The free* calls return nothing. freeWN needs both nodeId and workflowId; each of the others
     * takes a single id plus option.
     */
    public   void   freeWF(int workflowId, int option)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        _svWF.freeWF(workflowId,option);
    }
    public   void   freeWL(int workListId, int option)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        _svWF.freeWL(workListId,option);
    }
    public   void   freeWI(int workItemId, int option)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        _svWF.freeWI(workItemId,option);
    }
    public   void   freeWN(int nodeId, int workflowId, int option)
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        _svWF.freeWN(nodeId,workflowId,option);
    }
     /**
      * Returns the delegate's connect record as it came back. Its type comes from the internal
      * package, so callers depend on that package.
      */
     public   PConnectRecordWFSFed getConnectRecord()
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception{
            return _svWF.getConnectRecord();
     }

    /**
     * Package-private constructor that adopts an existing service instead of creating one, and
     * prints no banner. The cast throws ClassCastException if dkServiceP is not a
     * DKWorkFlowServiceFed. A null argument passes the cast and is stored in the field.
     */
    DKRemoteWorkFlowServiceImpFed(dkService dkServiceP)
            throws RemoteException, Exception {
		super();

		_svWF = (DKWorkFlowServiceFed)dkServiceP;
    }
    /**
     * Gives package code the wrapped service, which is the very object given to the package
     * constructor when that constructor was used. Returns null after destroy.
     */
    dkService get_Service(){
    	return _svWF;
    }

    /**
     * Destroys the delegate first and clears the reference only afterwards, so if the delegate's
     * destroy throws, the field still holds the service. After a successful destroy, every
     * forwarding method throws NullPointerException, and so does a second call to destroy.
     */
    public void destroy()
            throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        System.out.println("------- remote Workflow service Fed destroy ---------------");
        _svWF.destroy();
	    _svWF=null;

    }

}
