/*
 * Wraps a native workflow library behind the federated workflow-service interface. The constructor
 * loads the native library, connect opens a session, and most later operations are synchronized
 * Java methods that forward to a private native method. All native calls share one
 * PConnectRecordWFSFed, which carries return codes, message text and the session handle from call
 * to call. Most operations also pass a fresh PListWFSFed that the native side fills and the
 * wrapper returns without checking. The list methods turn native name collections into workflow,
 * work item, template and work list objects, and the is* methods scan those lists; the expected
 * order is construct, setDatastore, connect, operate, then disconnect or destroy.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKSystemError;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKWorkFlowFed;
import com.ibm.mm.sdk.common.DKWorkFlowMgmtFed;
import com.ibm.mm.sdk.common.DKWorkFlowTemplateFed;
import com.ibm.mm.sdk.common.DKWorkItemFed;
import com.ibm.mm.sdk.common.DKWorkListAdminFed;
import com.ibm.mm.sdk.common.DKWorkListFed;
import com.ibm.mm.sdk.common.PListWFSFed;
import com.ibm.mm.sdk.common.PWorkflowUtil;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkWorkFlowServiceFed;
import com.ibm.mm.sdk.internal.PConnectRecordWFSFed;

public class DKWorkFlowServiceFed extends dkAbstractService
	implements dkWorkFlowServiceFed, DKConstantFed, DKMessageIdFed
{
    
	// Constructors
	public DKWorkFlowServiceFed() throws DKException, Exception
	{
		super();
		// The record is created before the load call because loadDLLNative reports its outcome
		// only through it, and getRC is read from it right after.
		_conRec = new PConnectRecordWFSFed();

		// Load MQWF
		loadDLLNative(_conRec);
		int rc = _conRec.getRC();
		// A nonzero code aborts construction with DKSystemError 394, built from message 394 plus
		// the code: rc 5 gives "<text>:LoadLibrary Function [RC=5]". The loaded flag then stays
		// false, so finalize will not try to unload.
		if (rc != 0)
		{
			String msg2 = DKMessage.getMessage(394);
			msg2 = msg2 + ":LoadLibrary Function [RC=" + rc + "]";
			throw new DKSystemError(msg2, 394, "", rc);
		}

		// Set only after a zero return code; finalize reads this flag to decide whether
		// unloadDLLNative must run.
		WFSvcDLLLoaded = true;

	}

	/**
	 * Performs the same load-and-check steps as the no-argument constructor; the string argument
	 * is not read.
	 */
	public DKWorkFlowServiceFed(String sStat) throws DKException, Exception
	{
		super();

		_conRec = new PConnectRecordWFSFed();

		loadDLLNative(_conRec);
		int rc = _conRec.getRC();
		if (rc != 0)
		{
			String msg2 = DKMessage.getMessage(394);
			msg2 = msg2 + ":LoadLibrary Function [RC=" + rc + "]";
			throw new DKSystemError(msg2, 394, "", rc);
		}

		WFSvcDLLLoaded = true;
	}

	// dkService Level Methods
	public synchronized void connect(String serviceName, String userName, String authentication, String connectString) throws DKException, Exception
    {
		String msg = "";
		
		// A null user name is rejected with usage error 303 before the connect string or the
		// datastore is examined.
		if (userName == null)
        {
            msg = DKMessage.getMessage(303);
            throw new DKUsageError(msg, 303);
        }

		// A null connect string is treated as empty, so the startsWith test below cannot throw.
		if (connectString == null)
			connectString = "";	
		
		// 13 is the length of the prefix, so ":R:E:M:O:T:E:srv1" continues as "srv1". This branch
		// skips the datastore checks in the else branch, so a prefixed request can connect without
		// setDatastore.
		if (connectString.startsWith(":R:E:M:O:T:E:"))
		{
			// Remote request: strip the prefix and use the rest as connect string
			connectString = connectString.substring(13);
		}
		else
		{
			// A local request needs a datastore from setDatastore that is itself connected under
			// the same user. Names are compared after upper-casing, so "abc" matches "ABC"; a
			// missing datastore or any mismatch gives usage error 307.
			if (_ds == null) 
			{
		    	msg = DKMessage.getMessage(307);
		    	throw new DKUsageError(msg, 307);
			}
			else if (!_ds.userName().toUpperCase().equals(userName.toUpperCase()) || !_ds.isConnected())
		    {
		    	msg = DKMessage.getMessage(307);
		    	throw new DKUsageError(msg, 307);
		    }
		}

        // If already connected throw Exception
        if (_connected)
        {
            msg = DKMessage.getMessage(309);
            throw new DKDatastoreError(msg, 309);
        }

        // The native side receives workflow credentials that PWorkflowUtil derives from the
        // upper-cased user name, not the authentication argument; the outcome comes back in
        // _conRec.
        connectNative(serviceName, PWorkflowUtil.getWorkflowUserid(userName.toUpperCase()), 
			PWorkflowUtil.getWorkflowEncryptedPW(userName.toUpperCase()), connectString, 
			_conRec);
        
        int rc = _conRec.getRC();

        // Successful connection
        if (rc == 0)
        {
            // State changes only on rc 0. The authentication string is stored here but is not
            // passed to the native call.
            setServiceName(serviceName);
            setUserName(userName);

            _authentication = authentication;
            _connected = true;
        }
        else
        {
            // The failure message joins message 307, the native message text and the code; no
            // fields were changed, so connect can be retried.
            msg = DKMessage.getMessage(307);
            msg = msg + ":" + _conRec.getMessage() + " [RC=" + rc + "]";
            throw new DKDatastoreAccessError(msg, 307, rc);
        }
	}

    public synchronized void disconnect() throws DKException, Exception
    {
		// Does nothing when not connected, so calling disconnect twice or before connect raises no
		// error.
		if (_connected)
		{
			disconnectNative(_conRec);
			int rc = _conRec.getRC();
			// The exception is thrown before the flags are reset, so after a native failure the
			// object still counts as connected and disconnect can be tried again.
			if (rc != 0)
			{
				String msg = DKMessage.getMessage(308);
				msg = msg + ":" + _conRec.getMessage() + " [RC=" + rc + "]";
				throw new DKDatastoreAccessError(msg, 308, rc);
			}
            _connected = false;
            // Resetting to empty strings rather than null keeps the toUpperCase calls in importFDL
            // and exportFDL from meeting null after a disconnect; service info is zeroed with the
            // session.
            setServiceName("");
            setUserName("");
            _conRec.setServiceInfo(0);
		}
	}

    public String serviceName() throws Exception
    {
        return _serviceName;
    }
    
    public String serviceType() throws Exception
    {
        return _serviceType;
    }
    
    public String serviceCategory() throws Exception
    {
		return _serviceCategory;
    }
   
    public String userName() throws Exception
    {
        return _userName;
    }

    public DKHandle connection() throws Exception
    {
        String msg = "";

		// The handle is only handed out while connected; otherwise usage error 307.
		if (!isConnected())
        {
            msg = DKMessage.getMessage(307);
            throw new DKUsageError(msg, 307);
        }
        // The native session handle is the int kept as the record's service info, wrapped as an
        // Integer inside a DKHandle tagged "Integer", the same form retrieveWC casts its status
        // handle to.
        Integer nHandle = new Integer(_conRec.getServiceInfo());
        DKHandle handle = new DKHandle(nHandle, "Integer");
        return handle;
    }

    public boolean isConnected() throws Exception
    {
        return _connected;
    }

    /**
     * The setters assign without any connection check; connect and disconnect use them to keep the
     * names in step with the session.
     */
    public void setServiceName(String servicename) throws Exception
    {
        _serviceName = servicename;
    }

    public void setUserName(String username) throws Exception
    {
        _userName = username;
    }

    
    // dkService level extensions processing; not supported by this service.
    public dkExtension getExtension(String s) throws DKException, Exception
    {
        return null;
    }
    
    public void addExtension(String s, dkExtension obj) throws DKException, Exception
    {
        // nothing to add
        return;
    }
    
    public void removeExtension(String s) throws DKException, Exception
    {
        // nothing to remove
        return;    
    }
    
    public String[] listExtensionNames() throws DKException, Exception
    {
        return null;
    }

    // dkWorkFlowService specific methods
    
    public dkDatastore getDatastore() throws Exception
    {
        return _ds;
    }

    public void setDatastore(dkDatastore aDatastore) throws DKUsageError, Exception
    {
        // Only a datastore whose type is "Fed" or "ICM" is accepted; null or any other type gives
        // usage error 303. listWorkFlowTemplates later accepts only "Fed".
        if (aDatastore == null)
        {
            String msg = DKMessage.getMessage(303);
            throw new DKUsageError(msg, 303);
        }

        if (!(aDatastore.datastoreType().equals("Fed")) && !(aDatastore.datastoreType().equals("ICM")))
        {
            String msg = DKMessage.getMessage(303);
            throw new DKUsageError(msg, 303);
        }

        _ds = aDatastore;
    }  
    
    /**
     * Lists every workflow by passing "" for name and owner and -1 for priority, which is what
     * listWorkFlows(null, null, -1) also sends.
     */
    public synchronized dkCollection listWorkFlows() throws DKException, Exception
    {
        PListWFSFed listFed;
        String msg = "";
        DKSequentialCollection list = null;
        Object wfName = null;
        
        // If not connected throw Exception
        if (!isConnected())
        {
            msg = DKMessage.getMessage(307);
            throw new DKUsageError(msg, 307);
        }
        listFed = listWF("","",-1);
        
        // Check return code and generate exception if necessary
        int rc = listFed.getRC();
        // The return code comes from the result record but the message text from the shared
        // connection record; a failure becomes usage error 2451.
        if (rc != 0)
        {
            msg = DKMessageFed.getMessage(2451);
            msg = msg + " : " + _conRec.getMessage() + " [RC=" + rc + "]";
            throw new DKUsageError(msg,2451);
        }
        DKSequentialCollection wfCollection = listFed.getWFCollection();
        DKSequentialIterator iterator;
        
        // A null native collection makes the method return null, while an empty one returns an
        // empty list. Each element is a name string wrapped in a DKWorkFlowFed bound to this
        // service.
        if (wfCollection != null)
        {
            list = new DKSequentialCollection();
            iterator = (DKSequentialIterator)wfCollection.createIterator();
            while (iterator.more())
            {
                wfName = iterator.next();
				DKWorkFlowFed wf = new DKWorkFlowFed(this, (String)wfName);
                list.addElement(wf);
            }

            wfName = null;
            // The native collection is emptied once copied, so the names survive only inside the
            // new wrapper objects.
            wfCollection.removeAllElements();
            wfCollection = null;

        } // Process Collection returned

        listFed = null;
        
        
        return list;
    
    }

    public synchronized dkCollection listWorkFlows(String wfName, String ownName, int priority) throws DKException, Exception
    {
        PListWFSFed listFed;
        String msg = "";
    	String fWfName;
    	String fOwnName;
        DKSequentialCollection list = null;
        Object wfNameObj = null;

		// Null name and owner filters become "" before the native call; priority is passed
		// unchanged. Error code 2451 and the null or empty result rules match the no-argument
		// version.
		if (wfName == null)
			fWfName = "";
		else
			fWfName = wfName;
		if (ownName == null)
			fOwnName = "";
		else
			fOwnName = ownName;
        
        // If not connected throw Exception
        if (!isConnected())
        {
            msg = DKMessage.getMessage(307);
            throw new DKUsageError(msg, 307);
        }
        listFed = listWF(fWfName, fOwnName, priority);
        
        // Check return code and generate exception if necessary
        int rc = listFed.getRC();
        if (rc != 0)
        {
            msg = DKMessageFed.getMessage(2451);
            msg = msg + " : " + _conRec.getMessage() + " [RC=" + rc + "]";
            throw new DKUsageError(msg,2451);
        }
        DKSequentialCollection wfCollection = listFed.getWFCollection();
        DKSequentialIterator iterator;

        if (wfCollection != null)
        {
            list = new DKSequentialCollection();
            iterator = (DKSequentialIterator)wfCollection.createIterator();
            while (iterator.more())
            {
                wfNameObj = iterator.next();
				DKWorkFlowFed wf = new DKWorkFlowFed(this, (String)wfNameObj);
                list.addElement(wf);
            }

            wfNameObj = null;
            wfCollection.removeAllElements();
            wfCollection = null;

        } // Process Collection returned

        listFed = null;
        
        
        return list;
    }

    public synchronized dkCollection listWorkItems(String wfName, String ownName, int priority) throws DKException, Exception
    {
        PListWFSFed listFed;
        String msg = "";
    	String fWfName;
    	String fOwnName;
        DKSequentialCollection list = null;
        Object wfNameObj = null;
		String itNames[] = new String[3];

		// Null filters become "" as in listWorkFlows; a nonzero code from the native list is
		// reported as usage error 2464.
		if (wfName == null)
			fWfName = "";
		else
			fWfName = wfName;
		if (ownName == null)
			fOwnName = "";
		else
			fOwnName = ownName;
        
        // If not connected throw Exception
        if (!isConnected())
        {
            msg = DKMessage.getMessage(307);
            throw new DKUsageError(msg, 307);
        }
        listFed = listWI(fWfName, fOwnName, priority);
        
        // Check return code and generate exception if necessary
        int rc = listFed.getRC();
        if (rc != 0)
        {
            msg = DKMessageFed.getMessage(2464);
            msg = msg + " : " + _conRec.getMessage() + " [RC=" + rc + "]";
            throw new DKUsageError(msg, 2464);
        }
        // Work item results are read from the record's general collection, not the
        // workflow-specific one the workflow lists use.
        DKSequentialCollection wiCollection = listFed.getCollection();
        DKSequentialIterator iterator;

        if (wiCollection != null)
        {
            list = new DKSequentialCollection();
            iterator = (DKSequentialIterator)wiCollection.createIterator();

            while (iterator.more())
            {
                wfNameObj = iterator.next();
                // Create DKWorkItemFed for CMB owned items and add to collection
				String[] wiElem = (String[])wfNameObj;
				String wiWfName = wiElem[0];
				String wiActName = wiElem[1];
				String wiOwnerName = wiElem[2];
				boolean isCMBItem = false;

				// Only owners that start with "CMB_" and are longer than four characters are kept,
				// with the prefix removed: "CMB_U7" becomes owner "U7", while "CMB_" alone or
				// "USER1" is dropped. The result can therefore be empty even when the native list
				// is not.
				if (wiOwnerName != null && wiOwnerName.length() > 4 && wiOwnerName.substring(0, 4).equals("CMB_"))
				{
					isCMBItem = true;
					wiOwnerName = wiOwnerName.substring(4);
				}

				if (isCMBItem)
				{
					DKWorkItemFed wi = new DKWorkItemFed(this, wiWfName, wiActName);
					wi.setOwner(wiOwnerName);
					list.addElement(wi);
				}
            }

            wfNameObj = null;
            wiCollection.removeAllElements();
            wiCollection = null;

        } // Process Collection returned

        listFed = null;
        
        
        return list;
    }

    public synchronized dkCollection listWorkFlowTemplates() throws DKException, Exception
    {
        PListWFSFed listFed;
        String msg = "";
        DKSequentialCollection list = null;
        Object wtName = null;
        
        // If not connected throw Exception
        if (!isConnected())
        {
            msg = DKMessage.getMessage(307);
            throw new DKUsageError(msg, 307);
        }
        listFed = listWT();
        
        // Check return code and generate exception if necessary
        int rc = listFed.getRC();
        if (rc != 0)
        {
            // A nonzero code from the template list is reported as usage error 2474.
            msg = DKMessageFed.getMessage(2474);
            msg = msg + " : " + _conRec.getMessage() + " [RC=" + rc + "]";
            throw new DKUsageError(msg,2474);
        }
        DKSequentialCollection wtCollection = listFed.getWTCollection();
        DKSequentialIterator iterator;
        
        if (wtCollection != null)
        {
            list = new DKSequentialCollection();
            iterator = (DKSequentialIterator)wtCollection.createIterator();
            
			// The type test below throws 307 when no datastore is set or it is not "Fed", although
			// setDatastore also accepts "ICM". It runs only when the native collection is
			// non-null, so a null result returns null without needing a datastore.
			dkDatastoreDef dsDef = (_ds == null) ? null : _ds.datastoreDef();
			DKDatastoreAdminFed dsAdmin = null;
			DKWorkFlowMgmtFed wfMgmt = null;
			
			if (_ds != null && _ds.datastoreType().equals("Fed"))
			{
				dsAdmin = (DKDatastoreAdminFed)dsDef.datastoreAdmin();
			} else {
				msg = DKMessage.getMessage(307);
				throw new DKUsageError(msg, 307);
			}
			// The workflow management object is fetched once and reused for every template in the
			// loop.
			wfMgmt = (DKWorkFlowMgmtFed)dsAdmin.workFlowManagement();

            while (iterator.more())
            {
                wtName = iterator.next();
				// Only templates with a workflow diagram are listed
				if (wfMgmt.retrieveWorkFlowDiagram((String)wtName) != null)
				{
					// Each template costs one retrieveWorkFlowDiagram call before it is wrapped,
					// so the work grows with the number of template names returned.
					DKWorkFlowTemplateFed wt = new DKWorkFlowTemplateFed(this, (String)wtName);
					list.addElement(wt);
				}
            }

            wfMgmt = null;
            dsAdmin = null;
            dsDef = null;
			wtName = null;
            wtCollection.removeAllElements();
            wtCollection = null;

        } // Process Collection returned

        listFed = null;
        
        
        return list;
    }
    
    public synchronized dkCollection listWorkLists() throws DKException, Exception
    {
        PListWFSFed listFed;
        String msg = "";
        DKSequentialCollection list = null;
        Object wlName = null;
        
        // If not connected throw Exception
        if (!isConnected())
        {
            msg = DKMessage.getMessage(307);
            throw new DKUsageError(msg, 307);
        }
        
        listFed = listWL();
        
        // Check return code and generate exception if necessary
        int rc = listFed.getRC();
        if (rc != 0)
        {
            // A nonzero code from the work list query is reported as usage error 2456.
            msg = DKMessageFed.getMessage(2456);
            msg = msg + " : " + _conRec.getMessage() + " [RC=" + rc + "]";
            throw new DKUsageError(msg,2456);
        }
        DKSequentialCollection wlCollection = listFed.getWLCollection();
        DKSequentialIterator iterator;
        
        if (wlCollection != null)
        {
            list = new DKSequentialCollection();
            iterator = (DKSequentialIterator)wlCollection.createIterator();
            while (iterator.more())
            {
                wlName = iterator.next();
				try
				{
					// A new admin object is built per name against _ds and retrieved only to test
					// that a definition exists; the object is then discarded. DKNotExistException
					// skips the name, while any other exception ends the whole listing.
					DKWorkListAdminFed wlAdm = new DKWorkListAdminFed(_ds, "", "");
					wlAdm.setName((String)wlName);
					wlAdm.retrieve();
				}
				catch (DKNotExistException e)
				{
					// skip work lists without an admin definition
					continue;
				}
				DKWorkListFed wl = new DKWorkListFed(this,(String)wlName);
				list.addElement(wl);
			}

            wlName = null;
            wlCollection.removeAllElements();
            wlCollection = null;

        } // Process Collection returned

        listFed = null;
        
        
        return list;
    }
    
	/**
	 * Re-queries the native side through listWorkFlows on every call, then scans the wrappers; a
	 * null list gives false.
	 */
	public boolean isWorkFlow(String wfName) throws DKException, Exception
	{
		dkCollection list = null;
		dkIterator wfIter = null;
		DKWorkFlowFed elem = null;

		boolean rc = false;


		if (!isConnected())
		{
			String msg = DKMessage.getMessage(307);
			throw new DKUsageError(msg, 307);
		}

		list = listWorkFlows();

		if (list != null)
		{
			wfIter = ((DKSequentialCollection)list).createIterator();
			while (wfIter.more())
			{
				elem = (DKWorkFlowFed)wfIter.next();
				// Exact, case-sensitive match; a null wfName gives false here rather than an
				// exception, since equals(null) is false.
				if (elem.getName().equals(wfName))
				{
					rc = true;
					break;
				}
			}
			// The temporary list is emptied before returning because only the boolean leaves the
			// method.
			elem = null;
			wfIter = null;
			((DKSequentialCollection)list).removeAllElements();
			list = null;
		}

		return rc;
	}

	/**
	 * Scans listWorkFlowTemplates comparing name(), so it inherits the "Fed" datastore requirement
	 * and the diagram filter: a template without a diagram reports false.
	 */
	public boolean isWorkFlowTemplate(String wfName) throws DKException, Exception
	{
		dkCollection list = null;
		dkIterator wfIter = null;
		DKWorkFlowTemplateFed elem = null;

		boolean rc = false;


		if (!isConnected())
		{
			String msg = DKMessage.getMessage(307);
			throw new DKUsageError(msg, 307);
		}

		list = listWorkFlowTemplates();

		if (list != null)
		{
			wfIter = ((DKSequentialCollection)list).createIterator();
			while (wfIter.more())
			{
				elem = (DKWorkFlowTemplateFed)wfIter.next();
				if (elem.name().equals(wfName))
				{
					rc = true;
					break;
				}
			}
			elem = null;
			wfIter = null;
			((DKSequentialCollection)list).removeAllElements();
			list = null;
		}

		return rc;
	}

	/**
	 * Scans listWorkLists, so a work list without an admin definition reports false even if the
	 * native side knows it.
	 */
	public boolean isWorkList(String wfName) throws DKException, Exception
	{
		dkCollection list = null;
		dkIterator wfIter = null;
		DKWorkListFed elem = null;

		boolean rc = false;


		if (!isConnected())
		{
			String msg = DKMessage.getMessage(307);
			throw new DKUsageError(msg, 307);
		}

		list = listWorkLists();

		if (list != null)
		{
			wfIter = ((DKSequentialCollection)list).createIterator();
			while (wfIter.more())
			{
				elem = (DKWorkListFed)wfIter.next();
				if (elem.getName().equals(wfName))
				{
					rc = true;
					break;
				}
			}
			elem = null;
			wfIter = null;
			((DKSequentialCollection)list).removeAllElements();
			list = null;
		}

		return rc;
	}

	/**
	 * The result record carries the FDL text in and the native outcome out. Credentials come from
	 * _userName, which must be non-null (set by connect or setUserName). No return code is checked
	 * here; the caller inspects the returned record.
	 */
	public synchronized PListWFSFed importFDL(String userName, 
		String password, String isAdminStr, String fdlText) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();
		resultFed.setFDL(fdlText);

        importFDLNative(userName,
						password,
						isAdminStr,
						PWorkflowUtil.getWorkflowUserid(_userName.toUpperCase()),
						PWorkflowUtil.getWorkflowEncryptedPW(_userName.toUpperCase()),
						resultFed,
						_conRec);
		return resultFed;
	}

	/**
	 * Uses the same credential source as importFDL; the template name goes straight to the native
	 * call, and output and status come back in the fresh record.
	 */
	public synchronized PListWFSFed exportFDL(String template, String userName,
		String password) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

        exportFDLNative(template,
						userName,
						password,
						PWorkflowUtil.getWorkflowUserid(_userName.toUpperCase()),
						PWorkflowUtil.getWorkflowEncryptedPW(_userName.toUpperCase()),
						resultFed,
						_conRec);
		return resultFed;
	}

	/**
	 * Derives the native credentials from mqUserName instead of the connected user name, so
	 * mqUserName must be non-null.
	 */
	public synchronized PListWFSFed importFDLDirect(String userName,
		String password, String isAdminStr, String fdlText, String mqUserName,
		String mqPassword) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();
		resultFed.setFDL(fdlText);

        importFDLNative(userName,
						password,
						isAdminStr,
						PWorkflowUtil.getWorkflowUserid(mqUserName.toUpperCase()),
						PWorkflowUtil.getWorkflowEncryptedPW(mqUserName.toUpperCase()),
						resultFed,
						_conRec);
		return resultFed;
	}

	/**
	 * Like exportFDL, but the native credentials come from mqUserName, which must be non-null.
	 */
	public synchronized PListWFSFed exportFDLDirect(String template, String userName,
		String password, String mqUserName, String mqPassword) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

        exportFDLNative(template,
						userName,
						password,
						PWorkflowUtil.getWorkflowUserid(mqUserName.toUpperCase()),
						PWorkflowUtil.getWorkflowEncryptedPW(mqUserName.toUpperCase()),
						resultFed,
						_conRec);
		return resultFed;
	}

	/**
	 * This and the wrappers below share one pattern: a new result record, identifying fields set
	 * on it where needed, the native call with the shared connection record, and the record
	 * returned with its return code unexamined.
	 */
	public synchronized PListWFSFed retrieveWT(String wtName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

        retrieveWTNative(wtName,
						 resultFed,
						 _conRec);
		return resultFed;
	}

	public synchronized PListWFSFed deleteWT(String wtName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

        deleteWTNative(wtName,
						 resultFed,
						 _conRec);
		return resultFed;
	}

	public synchronized PListWFSFed inConWF(int context) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

        // The context value is passed through unchanged; this wrapper sets no fields on the
        // record.
        inConWFNative(context,
						 resultFed,
						 _conRec);
		return resultFed;
	}

	public synchronized PListWFSFed startWF(int option, int context, String isMember, PListWFSFed inData) throws DKException, Exception
	{
		// Reuses the caller's inData instead of a new record: its name is overwritten with
		// isMember, the native call writes results into that same object, and it is returned.
		inData.setName(isMember);

        startWFNative(option, context, inData, _conRec);
		return inData;
	}

	public synchronized PListWFSFed terminateWF(int context, String isMember) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		// Terminate, suspend and resume all identify their target through the record's name field,
		// filled from isMember.
		resultFed.setName(isMember);

        terminateWFNative(context, resultFed, _conRec);
		return resultFed;
	}

	public synchronized PListWFSFed suspendWF(int option, int context, String isMember) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		resultFed.setName(isMember);

        suspendWFNative(option, context, resultFed, _conRec);
		return resultFed;
	}

	public synchronized PListWFSFed suspendUntilWF(int context, DKTimestamp date,
		int option, String isMember) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		resultFed.setName(isMember);

        // Year is passed as getYear() plus 1900 and month as getMonth() plus 1, so a month value
        // of 0 reaches the native call as 1; date must be non-null. Option comes after the time
        // fields here, while suspendWF passes it first.
        suspendWFUntilNative(context, (date.getYear() + 1900),
							 date.getMonth() + 1,
							 date.getDate(),
							 date.getHours(),
							 date.getMinutes(),
							 date.getSeconds(),
							 option,
							 resultFed,
							 _conRec);
		return resultFed;
	}

	public synchronized PListWFSFed resumeWF(int option, int context, String isMember) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		resultFed.setName(isMember);

        resumeWFNative(option, context, resultFed, _conRec);
		return resultFed;
	}

	public synchronized PListWFSFed addWF(String wfName, String wtName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

        // Both names go in as arguments and no field is set on the record; updateWF and delWF
        // carry the workflow name in the record's name field instead.
        addWFNative(wfName, wtName, resultFed, _conRec);
		return resultFed;
	}

	public synchronized PListWFSFed updateWF(int option, String wtName, String wfName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		resultFed.setName(wfName);

        updateWFNative(option, wtName, resultFed, _conRec);
		return resultFed;
	}

	public synchronized PListWFSFed delWF(int option, String wfName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		resultFed.setName(wfName);

        delWFNative(option, resultFed, _conRec);
		return resultFed;
	}

	public synchronized PListWFSFed retrieveWF(String wfName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

        retrieveWFNative(wfName, resultFed, _conRec);
		return resultFed;
	}

	public synchronized PListWFSFed addWL(String wlName, String comment, int visibility, String isMember, 
		String entB, String cor, int option) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

        // A new work list receives every attribute as an argument; the update, delete and retrieve
        // variants that follow carry the list name in the record's name field.
        addWLNative(wlName, comment, visibility, isMember, entB, cor, option, resultFed, _conRec);
		return resultFed;
	}

	public synchronized PListWFSFed updateWL(int option, String isMember,
		int visibility, String comment, String entB, String cor, int expedite, String wlName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		resultFed.setName(wlName);

		updateWLNative(option, isMember, visibility, comment, entB, cor, expedite, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed delWL(int option, String wlName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		resultFed.setName(wlName);

		delWLNative(option, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed retrieveWL(String wlName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		retrieveWLNative(wlName, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed retrieveWLWI(int option, String wiName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		// The work item name goes into the name field; retrieveWLPN and retrieveWLAN put the work
		// list name there instead.
		resultFed.setName(wiName);

		retrieveWLWINative(option, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed retrieveWLPN(int option, String wlName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		resultFed.setName(wlName);

		retrieveWLPNNative(option, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed retrieveWLAN(int option, String wlName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		resultFed.setName(wlName);

		retrieveWLANNative(option, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed retrieveWI(String isMember, String wiName, String wfName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();


		// The workflow name is stored in the owner field, while isMember and wiName travel as
		// arguments.
		resultFed.setOwnerName(wfName);

		retrieveWINative(isMember, wiName, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed startWI(int option, int context, String wiName, String isMember,
		String wfName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();


		// Start, finish, check-out, transfer and cancel identify a work item by activity = wiName,
		// name = isMember and owner = wfName, which the native side reads from the record.
		resultFed.setActivityName(wiName);
		resultFed.setName(isMember);
		resultFed.setOwnerName(wfName);

		startWINative(option, context, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed finishWI(int context, String wiName, String isMember,
		String wfName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		resultFed.setActivityName(wiName);
		resultFed.setName(isMember);
		resultFed.setOwnerName(wfName);

		finishWINative(context, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed checkInWI(int option, int context, String wiName, String isMember,
		String wfName, PListWFSFed inData) throws DKException, Exception
	{
		// Like startWF, check-in writes into the caller's inData, overwriting these three fields,
		// and returns that same object.
		inData.setActivityName(wiName);
		inData.setName(isMember);
		inData.setOwnerName(wfName);

		checkInWINative(option, context, inData, _conRec);

		return inData;
	}

	public synchronized PListWFSFed checkOutWI(int option, String wiName, String isMember,
		String wfName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		resultFed.setActivityName(wiName);
		resultFed.setName(isMember);
		resultFed.setOwnerName(wfName);

		checkOutWINative(option, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed transferWI(int option, String wlName, String wiName, String isMember,
		String wfName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		resultFed.setActivityName(wiName);
		resultFed.setName(isMember);
		resultFed.setOwnerName(wfName);

		transferWINative(option, wlName, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed cancelWI(int option, String wiName, String isMember,
		String wfName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		resultFed.setActivityName(wiName);
		resultFed.setName(isMember);
		resultFed.setOwnerName(wfName);

		cancelWINative(option, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed inConWI(int option) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		// Only the single int reaches the native call; the in and out wrappers set no identifying
		// fields.
		inConWINative(option, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed outConWI(int context) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		outConWINative(context, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed retrieveWN(String wlName, String wiName,
		int visibility, String wfName) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		// The workflow name goes into the owner field, while list name, item name and visibility
		// travel as arguments.
		resultFed.setOwnerName(wfName);

		retrieveWNNative(wlName, wiName, visibility, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed transferWN(int option, String wlName,
		String wiName, String wfName, int context, String owner) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		// The WN layout differs from the WI one: name holds wfName and owner holds the owner
		// argument; only context and the list name reach the native call as arguments.
		resultFed.setActivityName(wiName);
		resultFed.setName(wfName);
		resultFed.setOwnerName(owner);

		transferWNNative(context, wlName, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed cancelWN(int option, String wiName,
		String wfName, int context, String owner) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		resultFed.setActivityName(wiName);
		resultFed.setName(wfName);
		resultFed.setOwnerName(owner);

		cancelWNNative(context, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed retrieveWC(DKHandle status, String wiName, String wfName,
		int counterId, String owner) throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		resultFed.setActivityName(wiName);
		resultFed.setName(wfName);
		resultFed.setOwnerName(owner);

		((Integer)status.handle()).intValue();

		retrieveWCNative(counterId, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed updateWC(DKHandle status, PListWFSFed inData, String wiName,
		String wfName, int counterId, String owner) throws DKException, Exception
	{
		// Like checkInWI, the caller's record is filled with activity, workflow and owner names
		// and passed to the native side as both input and output.
		inData.setActivityName(wiName);
		inData.setName(wfName);
		inData.setOwnerName(owner);

		updateWCNative(counterId, inData, _conRec);

		return inData;
	}

	public synchronized PListWFSFed listWF(String wfName, String segShort, int visibility) throws DKException, Exception
	{
		// Low-level query behind listWorkFlows; the second argument fills the native owner
		// parameter, and the caller must check the returned record's code.
		PListWFSFed resultFed = new PListWFSFed();

		listWFNative(wfName, segShort, visibility, resultFed, _conRec);

		return resultFed;

	}

	public synchronized PListWFSFed listWI(String wfName, String wiName, int visibility) throws DKException, Exception
	{
		// Low-level query behind listWorkItems; the native side fills the record's general
		// collection with String[] entries.
		PListWFSFed resultFed = new PListWFSFed();

		listWINative(wfName, wiName, visibility, resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed listWT() throws DKException, Exception
	{
		// Template and work list queries take no filters; listWorkFlowTemplates and listWorkLists
		// check their codes.
		PListWFSFed resultFed = new PListWFSFed();

		listWTNative(resultFed, _conRec);

		return resultFed;
	}

	public synchronized PListWFSFed listWL() throws DKException, Exception
	{
		PListWFSFed resultFed = new PListWFSFed();

		listWLNative(resultFed, _conRec);

		return resultFed;
	}

	public boolean isCMBWFACLOFF() throws DKException, Exception
	{
		// Returns the constant true without any native call.
		return true;
	}

	public boolean isAuthorized(String wfName, int accessLevel) throws DKException, Exception
	{
		// Returns true for any workflow name and access level; the local values are not consulted.
		int privilege = 0;
		int rdwr = 0;

		return true;
	}

	public synchronized void freeWF(int option, int context) throws DKException, Exception
	{
		// The free wrappers return nothing and create no result record; the shared connection
		// record is the only object passed with the integers.
		freeWFNative(option, context, _conRec);
	}

	public synchronized void freeWL(int option, int context) throws DKException, Exception
	{
		freeWLNative(option, context, _conRec);
	}

	public synchronized void freeWI(int option, int context) throws DKException, Exception
	{
		freeWINative(option, context, _conRec);
	}

	public synchronized void freeWN(int option, int context, int counterId) throws DKException, Exception
	{
		freeWNNative(option, context, counterId, _conRec);
	}


    public synchronized void destroy() throws DKException, Exception
    {
        // _destroyed makes repeated calls do nothing. If disconnect throws, the flag stays false,
        // so a later destroy tries again.
        if (! _destroyed )
        {
            if (isConnected())
                disconnect();
            _destroyed = true;
        }
    }
    
    protected void finalize() throws Throwable 
    {
        // Perform other cleanup operations
        try
        {
            // The unload sits in finally so the native library is released even when destroy
            // throws; _conRec is nulled afterwards, so any later call on this object would hand
            // null to native code.
            destroy();
        }
        finally
        {
		if (WFSvcDLLLoaded)
			unloadDLLNative(_conRec);
        _conRec = null;

        super.finalize();
        }
    }
	public PConnectRecordWFSFed getConnectRecord() throws DKException, Exception
	{
		// Returns the shared live record rather than a copy, so callers see whatever status the
		// most recent native call left in it.
		return _conRec;
	}

	/**
	 * Implemented in the library loaded by the static block. Each is synchronized on this
	 * instance, like the public wrappers, so native calls for one service object never overlap.
	 */
	private synchronized native void loadDLLNative(PConnectRecordWFSFed conRec);
	private synchronized native void unloadDLLNative(PConnectRecordWFSFed conRec);
	private synchronized native void connectNative(String ServerName, String uname, String userPW, 
				            String connectString, PConnectRecordWFSFed conRec);
	private synchronized native void disconnectNative(PConnectRecordWFSFed conRec);
	private synchronized native void importFDLNative(String userName, String password, String isAdminStr, String mqUserName, 
						      String mqPassword, PListWFSFed resultFed, PConnectRecordWFSFed conRec);
	private synchronized native void exportFDLNative(String template, String userName, 
						      String password, String mqUserName, String mqPassword, 
						      PListWFSFed resultFed, PConnectRecordWFSFed conRec);
	private synchronized native void retrieveWTNative(String wtName, PListWFSFed resultFed,
						       PConnectRecordWFSFed conRec);
	private synchronized native void deleteWTNative(String wtName, PListWFSFed resultFed,
						     PConnectRecordWFSFed conRec);
	private synchronized native void inConWFNative(int context, PListWFSFed resultFed,
						   PConnectRecordWFSFed conRec);
	private synchronized native void startWFNative(int option, int context, PListWFSFed resultFed,
						   PConnectRecordWFSFed conRec);
	private synchronized native void terminateWFNative(int context, PListWFSFed resultFed,
						        PConnectRecordWFSFed conRec);
	private synchronized native void suspendWFNative(int option, int context, PListWFSFed resultFed,
						      PConnectRecordWFSFed conRec);
	/**
	 * Calendar fields arrive separately, with option after the seconds field.
	 */
	private synchronized native void suspendWFUntilNative(int context, int year, int month,
						      int day, int hour, int minute, int second, int option,
						      PListWFSFed resultFed, PConnectRecordWFSFed conRec);
	private synchronized native void resumeWFNative(int option, int context, PListWFSFed resultFed,
						     PConnectRecordWFSFed conRec);
	private synchronized native void addWFNative(String wfName, String wtName, PListWFSFed resultFed,
						     PConnectRecordWFSFed conRec);
	private synchronized native void updateWFNative(int option, String wtName, PListWFSFed resultFed,
						     PConnectRecordWFSFed conRec);
	private synchronized native void delWFNative(int option, PListWFSFed resultFed,
						     PConnectRecordWFSFed conRec);
	private synchronized native void retrieveWFNative(String wfName, PListWFSFed resultFed,
						     PConnectRecordWFSFed conRec);
	private synchronized native void addWLNative(String wlName, String comment, int visibility,
						     String isMember, String entB, String cor, int option,
						     PListWFSFed resultFed, PConnectRecordWFSFed conRec);
	private synchronized native void updateWLNative(int option, String isMember, int visibility,
						     String comment, String entB, String cor, int expedite,
						     PListWFSFed resultFed, PConnectRecordWFSFed conRec);
	private synchronized native void delWLNative(int option, PListWFSFed resultFed, 
						     PConnectRecordWFSFed conRec);
	private synchronized native void retrieveWLNative(String wlName, PListWFSFed resultFed, 
						     PConnectRecordWFSFed conRec);
	private synchronized native void retrieveWLWINative(int option, PListWFSFed resultFed, 
						     PConnectRecordWFSFed conRec);
	private synchronized native void retrieveWLPNNative(int option, PListWFSFed resultFed, 
						     PConnectRecordWFSFed conRec);
	private synchronized native void retrieveWLANNative(int option, PListWFSFed resultFed, 
						     PConnectRecordWFSFed conRec);
	private synchronized native void retrieveWINative(String isMember, String wiName, PListWFSFed resultFed,
						     PConnectRecordWFSFed conRec);
	private synchronized native void startWINative(int option, int context, PListWFSFed resultFed, 
						     PConnectRecordWFSFed conRec);
	private synchronized native void finishWINative(int context, PListWFSFed resultFed, 
						     PConnectRecordWFSFed conRec);
	private synchronized native void checkInWINative(int option, int context, PListWFSFed resultFed,
						     PConnectRecordWFSFed conRec);
	private synchronized native void checkOutWINative(int option, PListWFSFed resultFed,
						     PConnectRecordWFSFed conRec);
	private synchronized native void transferWINative(int option, String wlName, PListWFSFed resultFed,
						     PConnectRecordWFSFed conRec);
	private synchronized native void cancelWINative(int option, PListWFSFed resultFed,
						     PConnectRecordWFSFed conRec);
	private synchronized native void inConWINative(int context, PListWFSFed resultFed,
						     PConnectRecordWFSFed conRec);
	private synchronized native void outConWINative(int context, PListWFSFed resultFed,
						     PConnectRecordWFSFed conRec);
	private synchronized native void retrieveWNNative(String wlName, String wiName, int visibility, 
						     PListWFSFed resultFed, PConnectRecordWFSFed conRec);
	private synchronized native void transferWNNative(int context, String wlName, PListWFSFed resultFed,
						     PConnectRecordWFSFed conRec);
	private synchronized native void cancelWNNative(int context, PListWFSFed resultFed,
						       PConnectRecordWFSFed conRec);
	private synchronized native void retrieveWCNative(int counterId, PListWFSFed resultFed,
						       PConnectRecordWFSFed conRec);
	private synchronized native void updateWCNative(int counterId, PListWFSFed resultFed,
						       PConnectRecordWFSFed conRec);
	private synchronized native void listWFNative(String wfName, String owner, int visibility,
										   PListWFSFed resultFed, PConnectRecordWFSFed conRec);
	private synchronized native void listWINative(String wfName, String owner, int visibility,
						     				   PListWFSFed resultFed, PConnectRecordWFSFed conRec);
	private synchronized native void listWTNative(PListWFSFed resultFed, 
						     				 PConnectRecordWFSFed conRec);
	private synchronized native void listWLNative(PListWFSFed resultFed, 
						     				 PConnectRecordWFSFed conRec);

	private synchronized native void freeWFNative(int option, int context, PConnectRecordWFSFed conRec);

	private synchronized native void freeWLNative(int option, int context, PConnectRecordWFSFed conRec);

	private synchronized native void freeWINative(int option, int context, PConnectRecordWFSFed conRec);

	private synchronized native void freeWNNative(int option, int context, int counterId, PConnectRecordWFSFed conRec);

	/**
	 * Becomes true only after a successful connect and false only after a successful disconnect;
	 * it gates connection(), the list methods and the is* methods, while the other wrappers do not
	 * check it.
	 */
	private boolean _connected = false;
	/**
	 * Created by the constructor, passed to every native call and nulled only in finalize.
	 */
	private PConnectRecordWFSFed _conRec;

    // dkWorkFlowService specific member variables
    private String _serviceName = "";
    /**
     * Fixed values returned by serviceType and serviceCategory.
     */
    private String _serviceType = "MQWF";
    private String _serviceCategory = "WORKFLOW";
    /**
     * Null until connect or setUserName runs; importFDL and exportFDL upper-case it.
     */
    private String _userName;
    private String _authentication;
    /**
     * Set through setDatastore and read by connect for non-prefixed requests, by
     * listWorkFlowTemplates and by listWorkLists.
     */
    private dkDatastore _ds = null;
    private boolean _auto_connect = false;
    private boolean _destroyed = false;
    private boolean _server = false;
	private String _cmbwfacloff = "";
	/**
	 * True only after a successful native load; finalize checks it before unloading.
	 */
	private boolean WFSvcDLLLoaded = false;

	/**
	 * Runs when the class is initialized, before any constructor, so the native methods can be
	 * bound; if the library cannot be found, System.loadLibrary throws UnsatisfiedLinkError.
	 */
	static
	{
			System.loadLibrary("cmbdsfed81"); // Workflow related code in cmbdsfed
	}
}
