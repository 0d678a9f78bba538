package com.ibm.mm.sdk.client;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkResource;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Federated datastore that routes deletes to back-end datastores. Each back-end connection is
 * opened on first use and then kept in a pool for later calls.
 */
public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKMessageIdFed, dkFederation, Remote {
    private String _user_name;
    /**
     * Pool of back-end datastores, keyed by datastore type followed by server name. For example,
     * type "T" and name "SRV1" give the key "TSRV1".
     */
    private Hashtable _dsConnection = new Hashtable();
    /**
     * Default back-end password, used when no user mapping exists for a server.
     */
    private String _memorizedPw = "";
    private static dkLog _logger = DKLogAccessor.getInstance();
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;

    /**
     * Deletes a data object through the back end that owns it. Protocol 5 needs a DKDDO, 13 a
     * dkResource and 1 a DKDDOBase; any other protocol is a usage error. An object already bound
     * to a non-federated datastore deletes itself. Otherwise the back end is found from the
     * object's pid, connected if needed, pooled if new, and asked to delete.
     */
    public void deleteObject(dkDataObject _dObj) throws DKException, RemoteException, Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObject(dkDataObject) " + this);

        if (_dObj==null)       throw new DKUsageError(DKMessage.getMessage(385),
                385);

        boolean restoreDatastore = true;
        dkDatastore ds = null;
        DKDDO ddo = null;

        // The protocol and the runtime type must both match a branch; a matching protocol on the
        // wrong class falls through to error 386.
        short _dType = _dObj.protocol();
        if (_dType == 5 && _dObj instanceof DKDDO) {
            ddo = (DKDDO)_dObj;
            ds = ddo.getDatastore();
            String dsType = "";
            if(ds != null)
                dsType = ds.datastoreType();
            // The object already knows its back end, so the delete goes straight to it and no pid
            // lookup or pooling happens.
            if (ds!=null &&  dsType != "Fed") {
                ddo.del();
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
                return;
            }
            // Unbind the object from the federated store before the back end handles it. It is
            // bound to the back end again once the delete succeeds.
            ddo.setDatastore(null);
        }
        else if (_dType == 1 &&
                _dObj instanceof DKDDOBase) {
            restoreDatastore = false;  // no need to restore dummy DKDDOBase back
        } else if (_dType == 13 &&
                _dObj instanceof dkResource) {
            ddo = (DKDDO) _dObj;
            ds = ddo.getDatastore();
            String dsType = "";
            if(ds != null)
                dsType = ds.datastoreType();
            if (ds!=null &&  dsType != "Fed") {
                ddo.del();
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
                return;
            }
            ddo.setDatastore(null);
        } else {
            // The message carries the rejected protocol number.
            throw new DKUsageError(DKMessage.getMessage(386)+": "+
                    _dType, 386);
        }

        DKDDOBase ddoBase = (DKDDOBase)_dObj;
        DKPid pidObj = ddoBase.getPidObject();
        String dsType = pidObj.getDatastoreType();
        String dsName = pidObj.getDatastoreName();
        String objectType = pidObj.getObjectType();

        // Server name is checked before object type, so a pid missing both reports 474.
        if(dsName.equals(""))
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        else if( objectType.equals(""))
            throw new DKUsageError(DKMessage.getMessage(389), 389);

        // Folder object with dsType = "Fed"
        if( dsType.equalsIgnoreCase("Fed") ) {
            // Federated folders are removed by the folder extension. The object must be bound to
            // this store for that call.
            PFolderMgmtFed folderFed = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
            ddo.setDatastore(this);
            folderFed.removeFolder(ddo);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
            return;
        }

        // Now for document object with dsType != "Fed"
        // This could be the first time the back end datastore see by the Fed server
        // The connection may have already established with the back end datastore in previous calling
        StringTokenizer paramSt = new StringTokenizer(objectType,
                String.valueOf(';'));  // the delimiter is ';'
        // The object type must hold three ';'-separated parts: type, server name and document
        // class. StringTokenizer skips empty tokens, so "T;;Class1" yields only two parts, leaves
        // the class empty and is rejected with 400.
        String fedType = paramSt.hasMoreTokens() ? paramSt.nextToken() : "";
        String fedName = paramSt.hasMoreTokens() ? paramSt.nextToken() : "";
        String fedDocclass = paramSt.hasMoreTokens() ? paramSt.nextToken() : "";

        if(fedType.equals("") || fedName.equals("") || fedDocclass.equals("") )
            throw new DKUsageError(DKMessage.getMessage(400)+objectType,
                    400);

        // The server named in the object type must equal the pid's server name exactly, including
        // case.
        if(!dsName.equals(fedName)) {
            throw new DKUsageError(DKMessage.getMessage(388)+":"+
                    dsName +"<->" +fedName,  388);
        }
        boolean new_ds = false;
        // An empty type is resolved from the server name. It must be resolved before the pool
        // lookup and the pool key depend on it.
        if ( dsType.equals(""))
            dsType = _lookUpServerType(dsName);
        // Reuse a pooled datastore for this type and server. Only a freshly allocated one counts
        // as new.
        ds = datastoreByServerName(dsType,dsName);
        if(ds == null) {
            ds = _allocateDatastore(dsType,dsName);
            new_ds = true;
        }

        // Connect only when needed; a pooled datastore may already hold a live connection.
        if(!ds.isConnected()) {
            String beUID = "";
            String bePW = "";
            String beConnect = "";
            DKUserMapDataFed bemapdata = null;
            try
            {
                // The federated user's name and stored password are the default credentials. A
                // user mapping for this server replaces both.
                beUID = _user_name;
                bePW = _memorizedPw;
                bemapdata = _getNativeUserData(dsName);
                if(bemapdata != null) {
                    beUID = bemapdata.getMapUserName();
                    bePW = bemapdata.getMapPassword();
                }
                beConnect = _lookUpConnectString(dsName);
                // A null connect string is passed on as empty.
                if ( beConnect == null )
                    beConnect = "";

                if(_loggerDebug)
                    _logger.debug("DKDatastoreFed::deleteObject - Before BE connect()  dsname: "+dsName+
                            " beUID: "+beUID+" beConnStr: "+beConnect+" beds: "+ds+ " userMap: "+bemapdata+" "+this);
                ds.connect(dsName,beUID,bePW,beConnect);
                if(_loggerDebug)
                    _logger.debug("DKDatastoreFed::deleteObject - After BE connect()  dsname: "+dsName+
                            " beds: "+ds+" "+this);

            } catch( DKLogonFailure ex1) {
                // A datastore allocated in this call is destroyed on failure so it never reaches
                // the pool. A pooled one is left as it was.
                if(new_ds == true) {
                    ds.destroy();
                    ds = null;
                }
                String exMessage = ex1.getMessage();
                // Add the server and user id only when the message has none, so a failure passed
                // up through several layers is tagged once.
                if( exMessage.indexOf("[SERVER=") < 0) {
                    exMessage += "[SERVER=" + dsName +
                            ":USERID=" + beUID + "]";
                }
                throw new DKLogonFailure(exMessage, ex1.getErrorId(),
                        dsName, ex1.errorCode(), dsName, beUID);
            } catch( Exception ex1) {
                if(new_ds == true) {
                    ds.destroy();
                    ds = null;
                }
                throw ex1;
            }
        }
        // A new datastore is registered and pooled only after it has connected.
        if(new_ds == true) {
            _registerAllMappingsForServer(ds);
            putDSToFreePool(_dsConnection,dsType+dsName,ds);
        }

        // If this throws, the object stays unbound from any datastore.
        ds.deleteObject(ddoBase);

        /* restore the DKDDO's ds to the back end ds instead of "Fed" */
        if(restoreDatastore)
            ddo.setDatastore(ds);
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
    }

    /**
     * Same as the single-argument form, but passes _flag to del() or to the back-end deleteObject.
     * Protocols, pid checks, connection, pooling and failure cleanup follow the same rules.
     */
    public void deleteObject(dkDataObject _dObj, int _flag) throws DKException, RemoteException, Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObject(dkDataObject,int) " + this);

        if (_dObj==null)       throw new DKUsageError(DKMessage.getMessage(385),
                385);

        boolean restoreDatastore = true;
        dkDatastore ds = null;
        DKDDO ddo = null;

        short _dType = _dObj.protocol();
        if (_dType == 5 && _dObj instanceof DKDDO) {
            ddo = (DKDDO)_dObj;
            ds = ddo.getDatastore();
            String dsType = "";
            if(ds != null)
                dsType = ds.datastoreType();
            // An object bound to a non-federated back end deletes itself with the given flag.
            if (ds!=null &&  dsType != "Fed") {
                ddo.del(_flag);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
                return;
            }
            // Unbind the object before the back-end delete; it is bound to the back end again
            // afterwards.
            ddo.setDatastore(null);
        }
        else if (_dType == 1 &&
                _dObj instanceof DKDDOBase) {
            restoreDatastore = false;  // no need to restore dummy DKDDOBase back
        } else if (_dType == 13 &&
                _dObj instanceof dkResource) {
            ddo = (DKDDO) _dObj;
            ds = ddo.getDatastore();
            String dsType = "";
            if(ds != null)
                dsType = ds.datastoreType();
            if (ds!=null &&  dsType != "Fed") {
                ddo.del(_flag);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
                return;
            }
            ddo.setDatastore(null);
        } else {
            throw new DKUsageError(DKMessage.getMessage(386)+": "+
                    _dType, 386);
        }

        DKDDOBase ddoBase = (DKDDOBase)_dObj;
        DKPid pidObj = ddoBase.getPidObject();
        String dsType = pidObj.getDatastoreType();
        String dsName = pidObj.getDatastoreName();
        String objectType = pidObj.getObjectType();

        if(dsName.equals(""))
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        else if( objectType.equals(""))
            throw new DKUsageError(DKMessage.getMessage(389), 389);

        // Folder object with dsType = "Fed"
        if( dsType.equalsIgnoreCase("Fed") ) {
            PFolderMgmtFed folderFed = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
            ddo.setDatastore(this);
            folderFed.removeFolder(ddo);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
            return;
        }

        // Now for document object with dsType != "Fed"
        // This could be the first time the back end datastore see by the Fed server
        // The connection may have already established with the back end datastore in previous calling
        StringTokenizer paramSt = new StringTokenizer(objectType,
                String.valueOf(';'));  // the delimiter is ';'
        String fedType = paramSt.hasMoreTokens() ? paramSt.nextToken() : "";
        String fedName = paramSt.hasMoreTokens() ? paramSt.nextToken() : "";
        String fedDocclass = paramSt.hasMoreTokens() ? paramSt.nextToken() : "";

        // Type, server name and document class must all be present after splitting on ';'.
        if(fedType.equals("") || fedName.equals("") || fedDocclass.equals("") )
            throw new DKUsageError(DKMessage.getMessage(400)+objectType,
                    400);

        if(!dsName.equals(fedName)) {
            throw new DKUsageError(DKMessage.getMessage(388)+":"+
                    dsName +"<->" +fedName,  388);
        }
        // The pool key is type plus server name, so an empty type is resolved first.
        boolean new_ds = false;
        if ( dsType.equals(""))
            dsType = _lookUpServerType(dsName);
        ds = datastoreByServerName(dsType,dsName);
        if(ds == null) {
            ds = _allocateDatastore(dsType,dsName);
            new_ds = true;
        }

        if(!ds.isConnected()) {
            String beUID = "";
            String bePW = "";
            String beConnect = "";
            DKUserMapDataFed bemapdata = null;
            try
            {
                beUID = _user_name;
                bePW = _memorizedPw;
                bemapdata = _getNativeUserData(dsName);
                if(bemapdata != null) {
                    beUID = bemapdata.getMapUserName();
                    bePW = bemapdata.getMapPassword();
                }
                beConnect = _lookUpConnectString(dsName);
                if ( beConnect == null )
                    beConnect = "";

                if(_loggerDebug)
                    _logger.debug("DKDatastoreFed::deleteObject - Before BE connect()  dsname: "+dsName+
                            " beUID: "+beUID+" beConnStr: "+beConnect+" beds: "+ds+ " userMap: "+bemapdata+" "+this);

                ds.connect(dsName,beUID,bePW,beConnect);
                if(_loggerDebug)
                    _logger.debug("DKDatastoreFed::deleteObject - After BE connect()  dsname: "+dsName+
                            " beds: "+ds+" "+this);

            } catch( DKLogonFailure ex1) {
                // Only a datastore allocated in this call is destroyed, which keeps failed
                // connections out of the pool.
                if(new_ds == true) {
                    ds.destroy();
                    ds = null;
                }
                String exMessage = ex1.getMessage();
                // The server and user id are added to the message only when missing, so it is
                // tagged once.
                if( exMessage.indexOf("[SERVER=") < 0) {
                    exMessage += "[SERVER=" + dsName +
                            ":USERID=" + beUID + "]";
                }
                throw new DKLogonFailure(exMessage, ex1.getErrorId(),
                        dsName, ex1.errorCode(), dsName, beUID);
            } catch( Exception ex1) {
                if(new_ds == true) {
                    ds.destroy();
                    ds = null;
                }
                throw ex1;
            }
        }
        // Pool a new datastore only after a successful connect.
        if(new_ds == true) {
            _registerAllMappingsForServer(ds);
            putDSToFreePool(_dsConnection,dsType+dsName,ds);
        }

        ds.deleteObject(ddoBase,_flag);

        /* restore the DKDDO's ds to the back end ds instead of "Fed" */
        if(restoreDatastore)
            ddo.setDatastore(ds);
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
    }

    /**
     * Same as the single-argument form, but passes _options to del() or to the back-end
     * deleteObject. Protocols, pid checks, connection, pooling and failure cleanup follow the same
     * rules.
     */
    public void deleteObject(dkDataObject _dObj, DKNVPair[] _options) throws DKException, RemoteException, Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);

        if (_dObj==null)       throw new DKUsageError(DKMessage.getMessage(385),
                385);

        boolean restoreDatastore = true;
        dkDatastore ds = null;
        DKDDO ddo = null;

        short _dType = _dObj.protocol();
        if (_dType == 5 && _dObj instanceof DKDDO) {
            ddo = (DKDDO)_dObj;
            ds = ddo.getDatastore();
            String dsType = "";
            if(ds != null)
                dsType = ds.datastoreType();
            // An object bound to a non-federated back end deletes itself with the given options.
            if (ds!=null &&  dsType != "Fed") {
                ddo.del(_options);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
                return;
            }
            // Unbind the object before the back-end delete; it is bound to the back end again
            // afterwards.
            ddo.setDatastore(null);
        }
        else if (_dType == 1 &&
                _dObj instanceof DKDDOBase) {
            restoreDatastore = false;  // no need to restore dummy DKDDOBase back
        } else if (_dType == 13 &&
                _dObj instanceof dkResource) {
            ddo = (DKDDO) _dObj;
            ds = ddo.getDatastore();
            String dsType = "";
            if(ds != null)
                dsType = ds.datastoreType();
            if (ds!=null &&  dsType != "Fed") {
                ddo.del(_options);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
                return;
            }
            ddo.setDatastore(null);
        } else {
            throw new DKUsageError(DKMessage.getMessage(386)+": "+
                    _dType, 386);
        }

        DKDDOBase ddoBase = (DKDDOBase)_dObj;
        DKPid pidObj = ddoBase.getPidObject();
        String dsType = pidObj.getDatastoreType();
        String dsName = pidObj.getDatastoreName();
        String objectType = pidObj.getObjectType();

        if(dsName.equals(""))
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        else if( objectType.equals(""))
            throw new DKUsageError(DKMessage.getMessage(389), 389);

        // Folder object with dsType = "Fed"
        if( dsType.equalsIgnoreCase("Fed") ) {
            PFolderMgmtFed folderFed = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
            ddo.setDatastore(this);
            folderFed.removeFolder(ddo);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
            return;
        }

        // Now for document object with dsType != "Fed"
        // This could be the first time the back end datastore see by the Fed server
        // The connection may have already established with the back end datastore in previous calling
        StringTokenizer paramSt = new StringTokenizer(objectType,
                String.valueOf(';'));  // the delimiter is ';'
        String fedType = paramSt.hasMoreTokens() ? paramSt.nextToken() : "";
        String fedName = paramSt.hasMoreTokens() ? paramSt.nextToken() : "";
        String fedDocclass = paramSt.hasMoreTokens() ? paramSt.nextToken() : "";

        // Type, server name and document class must all be present after splitting on ';'.
        if(fedType.equals("") || fedName.equals("") || fedDocclass.equals("") )
            throw new DKUsageError(DKMessage.getMessage(400)+objectType,
                    400);

        if(!dsName.equals(fedName)) {
            throw new DKUsageError(DKMessage.getMessage(388)+":"+
                    dsName +"<->" +fedName,  388);
        }
        // The pool key is type plus server name, so an empty type is resolved first.
        boolean new_ds = false;
        if ( dsType.equals(""))
            dsType = _lookUpServerType(dsName);
        ds = datastoreByServerName(dsType,dsName);
        if(ds == null) {
            ds = _allocateDatastore(dsType,dsName);
            new_ds = true;
        }

        if(!ds.isConnected()) {
            String beUID = "";
            String bePW = "";
            String beConnect = "";
            DKUserMapDataFed bemapdata = null;
            try
            {
                beUID = _user_name;
                bePW = _memorizedPw;
                bemapdata = _getNativeUserData(dsName);
                if(bemapdata != null) {
                    beUID = bemapdata.getMapUserName();
                    bePW = bemapdata.getMapPassword();
                }
                beConnect = _lookUpConnectString(dsName);
                if ( beConnect == null )
                    beConnect = "";

                if(_loggerDebug)
                    _logger.debug("DKDatastoreFed::deleteObject - Before BE connect()  dsname: "+dsName+
                            " beUID: "+beUID+" beConnStr: "+beConnect+" beds: "+ds+ " userMap: "+bemapdata+" "+this);

                ds.connect(dsName,beUID,bePW,beConnect);
            } catch( DKLogonFailure ex1) {
                // Only a datastore allocated in this call is destroyed, which keeps failed
                // connections out of the pool.
                if(new_ds == true) {
                    ds.destroy();
                    ds = null;
                }
                String exMessage = ex1.getMessage();
                // The server and user id are added to the message only when missing, so it is
                // tagged once.
                if( exMessage.indexOf("[SERVER=") < 0) {
                    exMessage += "[SERVER=" + dsName +
                            ":USERID=" + beUID + "]";
                }
                throw new DKLogonFailure(exMessage, ex1.getErrorId(),
                        dsName, ex1.errorCode(), dsName, beUID);
            } catch( Exception ex1) {
                if(new_ds == true) {
                    ds.destroy();
                    ds = null;
                }
                throw ex1;
            }
        }
        // Pool a new datastore only after a successful connect.
        if(new_ds == true) {
            _registerAllMappingsForServer(ds);
            putDSToFreePool(_dsConnection,dsType+dsName,ds);
        }

        ds.deleteObject(ddoBase,_options);

        /* restore the DKDDO's ds to the back end ds instead of "Fed" */
        if(restoreDatastore)
            ddo.setDatastore(ds);
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
    }

};
