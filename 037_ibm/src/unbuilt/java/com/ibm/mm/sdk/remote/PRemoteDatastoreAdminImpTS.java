/*
 * Remote admin object that exposes full-text index and document-model administration over RMI by
 * forwarding each call to a PDatastoreAdminImpTS extension. setDatastore must run before any
 * forwarding method: it casts the given datastore to DKRemoteDatastoreImpTS, takes its underlying
 * DKDatastoreTS, and looks up the extension by the fixed name "PDatastoreAdminImpTS". Until then
 * _ext is null, so every index or model call fails with NullPointerException. Arguments and
 * results pass through unchanged.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDocModelTS;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexingRulesTS;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.server.DKDatastoreTS;
import com.ibm.mm.sdk.server.PDatastoreAdminImpTS;

import java.rmi.server.UnicastRemoteObject;

public class PRemoteDatastoreAdminImpTS extends UnicastRemoteObject
	implements PRemoteDatastoreAdminTS {

	public PRemoteDatastoreAdminImpTS() throws DKException, java.rmi.RemoteException, Exception {
        // Field initializers run before this body, so the message always shows the default name; a
        // later setName does not change what was printed.
        System.out.println("------- remote " + _extName + " is created -----------");
		_ds = null;
	}
	public String getName() throws java.rmi.RemoteException, Exception {
		return _extName;
	}

	/**
	 * Changes only the value returned by getName; the extension lookup in setDatastore uses its
	 * own fixed string and is unaffected.
	 */
	public void setName(String name) throws java.rmi.RemoteException, Exception {
		_extName = name;
	}

	public void setDatastore(dkRemoteDatastore dataStore)
		throws DKException, java.rmi.RemoteException, Exception {
		// The three assignments depend on each other in order, and the cast throws
		// ClassCastException for any dkRemoteDatastore that is not a DKRemoteDatastoreImpTS.
		this._ds         = (DKRemoteDatastoreImpTS) dataStore;
		_dsts            = (DKDatastoreTS) _ds.get_Datastore();
		_ext             = (PDatastoreAdminImpTS) _dsts.getExtension ("PDatastoreAdminImpTS");
	}

	public dkRemoteDatastore getDatastore()
		throws DKException, java.rmi.RemoteException, Exception {
		// Returns whatever setDatastore stored, or null if it has never been called.
		return (_ds);
	}

	public void startUpdateIndex(String index_name)
		throws DKException, java.rmi.RemoteException, Exception {
                _ext.startUpdateIndex(index_name);
	}
	
	public void clearIndex(String index_name)
		throws DKException, java.rmi.RemoteException, Exception {
                _ext.clearIndex(index_name);
	}
	
	public DKIndexFuncStatusTS getIndexFunctionStatus(String index_name, int function_id)
		throws DKException, java.rmi.RemoteException, Exception {
                DKIndexFuncStatusTS status = null;
                // The local variable adds nothing; the extension's result, null included, is
                // returned as is.
                status = _ext.getIndexFunctionStatus(index_name, function_id);
                return status;
	}
	
	public void setIndexFunctionStatus(String index_name, int function_id, int status)
		throws DKException, java.rmi.RemoteException, Exception {
                _ext.setIndexFunctionStatus(index_name, function_id, status); 
	}
	
	public void reorgIndex(String index_name)
		throws DKException, java.rmi.RemoteException, Exception {
                _ext.reorgIndex(index_name); 
	}
	
	public void clearScheduledDocuments(String index_name)
		throws DKException, java.rmi.RemoteException, Exception {
                _ext.clearScheduledDocuments(index_name); 
	}
	
	public DKIndexingRulesTS getIndexingRules(String index_name)
		throws DKException, java.rmi.RemoteException, Exception {
                DKIndexingRulesTS rules = null;
                rules = _ext.getIndexingRules(index_name);
                return rules;
	}

	public void setIndexingRules(DKIndexingRulesTS rules)
		throws DKException, java.rmi.RemoteException, Exception {
                _ext.setIndexingRules(rules); 
	}
	
	public dkCollection getIndexingDocMessages(String index_name)
		throws DKException, java.rmi.RemoteException, Exception {
                dkCollection msgs  = null;
                msgs = _ext.getIndexingDocMessages(index_name);
                return msgs;
	}
		
	public void deleteIndexingDocMessages(String index_name)
		throws DKException, java.rmi.RemoteException, Exception {
                _ext.deleteIndexingDocMessages(index_name); 
	}
	
	public void createDocModel(String param_model, DKDocModelTS model)
		throws DKException, java.rmi.RemoteException, Exception {
                _ext.createDocModel(param_model, model); 
	}
	
	public void deleteDocModel(String param_model, int model_type, String version)
		throws DKException, java.rmi.RemoteException, Exception {
                _ext.deleteDocModel(param_model, model_type, version); 
	}
	
	public DKDocModelTS getDocModel(String param_model, int model_type, String version)
		throws DKException, java.rmi.RemoteException, Exception {
                DKDocModelTS docModel = null;
                docModel = _ext.getDocModel(param_model, model_type, version); 
                return docModel;
	}
	
	public dkCollection listDocModels(String param_mode)
		throws DKException, java.rmi.RemoteException, Exception {
                dkCollection models = null;
                models = _ext.listDocModels(param_mode); 
                return models;
	}

	protected void finalize() throws DKException {
	}

	/**
	 * Set only by setDatastore and returned by getDatastore.
	 */
	private DKRemoteDatastoreImpTS _ds      = null;
	private DKDatastoreTS        _dsts    = null;
	/**
	 * Target of every index and document-model call; it stays null until setDatastore succeeds.
	 */
	private PDatastoreAdminImpTS  _ext = null;
    /**
     * Default name reported by getName; it is also the text printed by the constructor.
     */
    private String           _extName = "PRemoteDatastoreAdminImpTS";
}
