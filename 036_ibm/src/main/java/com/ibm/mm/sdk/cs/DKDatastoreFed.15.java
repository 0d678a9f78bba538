package com.ibm.mm.sdk.cs;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkResource;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class DKDatastoreFed extends dkAbstractDatastore
        implements DKConstantFed, DKMessageIdFed, dkFederation {

    /**
     * Updates the given object with the given lock type.
     *
     * @param objData the object to be updated
     * @param lockType the lock type
     * @exception DKException for parameters error
     */
    public void updateObject(dkDataObject objData, int lockType)
            throws DKException, RemoteException, Exception {
        // This routes the update either to the DDO's own datastore, to the folder extension, or to
        // a backend datastore resolved from the pid. That backend is connected and pooled on first
        // use.
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::updateObject(dkDataObject,int) " + this);
        DKPid pid = null;
        String mappedEntityName = "";
        String serverName = "";
        String entityName = "";
        dkDatastore beds = null;
        DKDDO ddo = null;
        short l = -1;
        boolean removable = true;

        if (objData == null) {
            throw new DKUsageError(DKMessage.getMessage(385),
                    385);
        }

        // first, try to get the datastore of an object
        l = objData.protocol();
        // A DDO that is already bound to a datastore other than the federated one is updated by
        // that datastore directly. Otherwise its datastore is cleared, and the backend is found
        // from its pid.
        if ((l == 5) && (objData instanceof DKDDO)) {
            ddo = (DKDDO) objData;
            // make sure an datastore exists
            dkDatastore noFedDS = ddo.getDatastore();
            String noFedDSType = "";
            if (noFedDS != null) {
                noFedDSType = noFedDS.datastoreType();
            }
            if ((noFedDS == null) || (noFedDSType == "Fed")) {
                ddo.setDatastore(null);
            } else {
                ddo.update(lockType);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,int) "
                            + this);
                return;
            }
        } else if ((l == 1) && (objData instanceof DKDDOBase)) {
            // A plain DKDDOBase has no DDO to rebind afterwards, so the final rebinding step is
            // skipped.
            removable = false;
        }
        else if ((l == 13) && (objData instanceof dkResource)) {
            ddo = (DKDDO) objData;
            // make sure an datastore exists
            dkDatastore noFedDS = ddo.getDatastore();
            String noFedDSType = "";
            if (noFedDS != null) {
                noFedDSType = noFedDS.datastoreType();
            }
            if ((noFedDS == null) || (noFedDSType == "Fed")) {
                ddo.setDatastore(null);
            } else {
                ddo.update(lockType);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,int) "
                            + this);
                return;
            }
        } else {
            // Any other combination of protocol and type is rejected, and the message carries the
            // protocol value.
            throw new DKUsageError(DKMessage.getMessage(386)
                    + ": " + l, 386);
        }

        // From here on. all DDOs or resources have no datastore.
        // now we assume it is a FedObject or a folder
        DKDDOBase ddo1 = (DKDDOBase) objData;
        pid = ddo1.getPidObject();
        String dstype = pid.getDatastoreType();
        String dsname = pid.getDatastoreName();
        String objtype = pid.getObjectType();
        // The datastore name and object type must be non-empty before any folder or backend work
        // starts.
        if (dsname.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }
        if (objtype.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(389),
                    389);
        }

        // now the folder processing
        if (dstype.equalsIgnoreCase("Fed")) {
            PFolderMgmtFed folderExt = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
            ddo.setDatastore(this);
            folderExt.updateFolder(ddo);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,int) "
                        + this);
            return;
        }
        // From here on. all DDOs or resources or pid objects have no datastore.
        // now we assume it is a FedObject

        // Validity test before connection to the BE
        dkSchemaMapping beSchema = null;
        // The object type must hold three ';'-separated parts: mapped entity, server and entity.
        // "Claims;SRV1;Doc" gives Claims, SRV1 and Doc. StringTokenizer skips empty tokens, so
        // "Claims;;Doc" gives Claims and Doc, leaves the entity empty and is rejected with 400.
        StringTokenizer objType = new StringTokenizer(objtype, String.valueOf(';'));
        mappedEntityName = (objType.hasMoreTokens() ? objType.nextToken()
                : "");
        serverName = (objType.hasMoreTokens() ? objType.nextToken() : "");
        entityName = (objType.hasMoreTokens() ? objType.nextToken() : "");
        Hashtable bySchema; // by obj type
        if (mappedEntityName.equals("") || serverName.equals("") || entityName.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(400)
                    + objtype, 400);
        }
        // The server part of the object type must match the datastore name in the pid, or the
        // update would go to a different backend than the pid names.
        if (!dsname.equals(serverName)) {
            throw new DKUsageError(DKMessage.getMessage(388)
                    + ":" + dsname + "<->" + serverName, 388);
        }
        // The shared schema cache is keyed by datastore name, and each inner table is keyed by the
        // full object type string. A new inner table is stored only when isCached() is true.
        // Otherwise it is dropped after this call, and retrieve() runs again next time.
        boolean cache_hit = true;
        bySchema = (Hashtable) _beSMap.get(dsname);
        if (bySchema == null) {
            bySchema = new Hashtable();
            cache_hit = false;
        }
        if (!bySchema.isEmpty())
            beSchema = (dkSchemaMapping) bySchema.get(objtype);

        // On a miss, the mapping is built from the three parts and retrieved before use. When the
        // inner table came from the shared cache, the put below adds it to the cache at once.
        if (beSchema == null) {
            beSchema = new DKSchemaMappingFed(this);
            beSchema.setMappedEntityName(mappedEntityName);
            beSchema.setServerName(serverName);
            beSchema.setEntityName(entityName);
            beSchema.retrieve();
            bySchema.put(objtype, beSchema);
        }
        if ((isCached()) && (cache_hit == false)) {
            synchronized (_beSMap) {
                _beSMap.put(dsname, bySchema);
            }
        }
        boolean allocated = false;
        // An empty datastore type is resolved from the server name before the datastore lookup.
        if (dstype.equals(""))
            dstype = _lookUpServerType(dsname);
        // A backend datastore already known for this type and name is reused. Only one allocated
        // here is marked as owned, and only that one is destroyed on a failed connect or added to
        // the free pool.
        beds = datastoreByServerName(dstype, dsname);
        if (beds == null) {
            beds = _allocateDatastore(dstype, dsname);
            allocated = true;
        }

        // The schema mapping is registered on every call, before any connect, including when the
        // backend datastore is reused.
        beds.registerMapping(new DKNVPair("SCHEMA", beSchema));
        if (beds.isConnected() != true) {
            String beUserID = "";
            String beConnStr = "";
            DKUserMapDataFed userMapData = null;
            String beUserPW = null;

            // Now get the backend information
            try {
                // The backend logon uses the federated user name and remembered password, unless a
                // per-server user mapping exists. In that case the mapping replaces both.
                beUserID = _user_name;
                beUserPW = _memorizedPw;
                userMapData = _getNativeUserData(dsname);
                if (userMapData != null) {
                    beUserID = userMapData.getMapUserName();
                    beUserPW = userMapData.getMapPassword();
                }
                beConnStr = _lookUpConnectString(dsname);
                if (beConnStr == null) {
                    beConnStr = "";
                }

                if (_loggerDebug)
                    _logger.debug("DKDatastoreFed::updateObject - Before BE connect()  dsname: " + dsname
                            + " beUID: " + beUserID
                            + " beConnStr: " + beConnStr
                            + " beds: " + beds
                            + " userMap: " + userMapData
                            + " " + this);

                //Now connect to the BE
                beds.connect(dsname, beUserID, beUserPW, beConnStr);

                if (_loggerDebug)
                    _logger.debug("DKDatastoreFed::updateObject - After BE connect()  dsname: " + dsname
                            + " beds: " + beds
                            + " " + this);
            } catch (DKLogonFailure e) {
                if (allocated) {
                    beds.destroy();
                    beds = null;
                }
                String msg = e.getMessage();
                // Server and user are appended only when the message does not already carry them,
                // so a failure passing through again is not tagged twice.
                if (msg.indexOf("[SERVER=") < 0)
                    msg = msg + "[SERVER=" + dsname + ":USERID=" + beUserID + "]";
                throw new DKLogonFailure(msg, e.getErrorId(), dsname,
                        e.errorCode(), dsname, beUserID);
            } catch (Exception e) {
                if (allocated) {
                    beds.destroy();
                    beds = null;
                }
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw e;
            }
        }

        // The pool key is the type and the name joined with no separator: "TypeA" and "srv1" give
        // "TypeAsrv1". All mappings for the server are registered before the datastore enters the
        // pool.
        if (allocated == true) {
            _registerAllMappingsForServer(beds);
            putDSToFreePool(_dsConnection, dstype + dsname, beds);
        }

        // now do action
        beds.updateObject(ddo1, lockType);
        // After the backend update, the DDO is bound to the backend datastore, so a later update
        // on it takes the direct path at the top. Objects with protocol 1 are never rebound.
        if (removable) {
            // now remove FedDS
            ddo.setDatastore(beds);
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,int) "
                    + this);
    }

    /**
     * Updates the given object using the given parameters.
     *
     * @param objData the object to be updated
     * @param parmList one or more parameters
     * @exception DKException for parameters error
     */
    public void updateObject(dkDataObject objData, DKNVPair[] parmList)
            throws DKException, RemoteException, Exception {
        // This follows the same steps as the lock-type overload, but passes the parameter list to
        // the DDO or backend update instead of a lock type.
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "
                    + this);
        DKPid pid = null;
        String mappedEntityName = "";
        String serverName = "";
        String entityName = "";
        dkDatastore beds = null;
        DKDDO ddo = null;
        short l = -1;
        boolean removable = true;

        if (objData == null) {
            throw new DKUsageError(DKMessage.getMessage(385),
                    385);
        }

        // first, try to get the datastore of an object
        l = objData.protocol();
        if ((l == 5) && (objData instanceof DKDDO)) {
            ddo = (DKDDO) objData;
            // make sure an datastore exists
            dkDatastore noFedDS = ddo.getDatastore();
            String noFedDSType = "";
            if (noFedDS != null) {
                noFedDSType = noFedDS.datastoreType();
            }
            if ((noFedDS == null) || (noFedDSType == "Fed")) {
                ddo.setDatastore(null);
            } else {
                ddo.update(parmList);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "
                            + this);
                return;
            }
        } else if ((l == 1) && (objData instanceof DKDDOBase)) {
            removable = false;
        }
        else if ((l == 13) && (objData instanceof dkResource)) {
            ddo = (DKDDO) objData;
            // make sure an datastore exists
            dkDatastore noFedDS = ddo.getDatastore();
            String noFedDSType = "";
            if (noFedDS != null) {
                noFedDSType = noFedDS.datastoreType();
            }
            if ((noFedDS == null) || (noFedDSType == "Fed")) {
                ddo.setDatastore(null);
            } else {
                ddo.update(parmList);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "
                            + this);
                return;
            }
        } else {
            throw new DKUsageError(DKMessage.getMessage(386)
                    + ": " + l, 386);
        }

        // From here on. all DDOs or resources have no datastore.
        // now we assume it is a FedObject or a folder
        DKDDOBase ddo1 = (DKDDOBase) objData;
        pid = ddo1.getPidObject();
        String dstype = pid.getDatastoreType();
        String dsname = pid.getDatastoreName();
        String objtype = pid.getObjectType();
        if (dsname.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }
        if (objtype.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(389),
                    389);
        }

        // now the folder processing
        if (dstype.equalsIgnoreCase("Fed")) {
            PFolderMgmtFed folderExt = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
            ddo.setDatastore(this);
            folderExt.updateFolder(ddo);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "
                        + this);
            return;
        }
        // From here on. all DDOs or resources or pid objects have no datastore.
        // now we assume it is a FedObject

        // Validity test before connection to the BE
        dkSchemaMapping beSchema = null;
        // The same three-part object type rule applies: three non-empty ';'-separated parts, with
        // empty tokens skipped by StringTokenizer.
        StringTokenizer objType = new StringTokenizer(objtype, String.valueOf(';'));
        mappedEntityName = (objType.hasMoreTokens() ? objType.nextToken()
                : "");
        serverName = (objType.hasMoreTokens() ? objType.nextToken() : "");
        entityName = (objType.hasMoreTokens() ? objType.nextToken() : "");
        Hashtable bySchema; // by obj type
        if (mappedEntityName.equals("") || serverName.equals("") || entityName.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(400)
                    + objtype, 400);
        }
        if (!dsname.equals(serverName)) {
            throw new DKUsageError(DKMessage.getMessage(388)
                    + ":" + dsname + "<->" + serverName, 388);
        }
        // The same cache rules apply: the shared map is filled only when isCached() is true and no
        // entry existed for this datastore name.
        boolean cache_hit = true;
        bySchema = (Hashtable) _beSMap.get(dsname);
        if (bySchema == null) {
            bySchema = new Hashtable();
            cache_hit = false;
        }
        if (!bySchema.isEmpty())
            beSchema = (dkSchemaMapping) bySchema.get(objtype);

        if (beSchema == null) {
            beSchema = new DKSchemaMappingFed(this);
            beSchema.setMappedEntityName(mappedEntityName);
            beSchema.setServerName(serverName);
            beSchema.setEntityName(entityName);
            beSchema.retrieve();
            bySchema.put(objtype, beSchema);
        }
        if ((isCached()) && (cache_hit == false)) {
            synchronized (_beSMap) {
                _beSMap.put(dsname, bySchema);
            }
        }
        boolean allocated = false;
        if (dstype.equals(""))
            dstype = _lookUpServerType(dsname);
        // A reused backend datastore is not destroyed or pooled here. Only one allocated by this
        // call is.
        beds = datastoreByServerName(dstype, dsname);
        if (beds == null) {
            beds = _allocateDatastore(dstype, dsname);
            allocated = true;
        }

        beds.registerMapping(new DKNVPair("SCHEMA", beSchema));
        if (beds.isConnected() != true) {
            String beUserID = "";
            String beConnStr = "";
            DKUserMapDataFed userMapData = null;
            String beUserPW = null;

            // Now get the backend information
            try {
                beUserID = _user_name;
                beUserPW = _memorizedPw;
                userMapData = _getNativeUserData(dsname);
                if (userMapData != null) {
                    beUserID = userMapData.getMapUserName();
                    beUserPW = userMapData.getMapPassword();
                }
                beConnStr = _lookUpConnectString(dsname);
                if (beConnStr == null) {
                    beConnStr = "";
                }

                if (_loggerDebug)
                    _logger.debug("DKDatastoreFed::updateObject - Before BE connect()  dsname: " + dsname
                            + " beUID: " + beUserID
                            + " beConnStr: " + beConnStr
                            + " beds: " + beds
                            + " userMap: " + userMapData
                            + " " + this);

                //Now connect to the BE
                beds.connect(dsname, beUserID, beUserPW, beConnStr);

                if (_loggerDebug)
                    _logger.debug("DKDatastoreFed::updateObject - After BE connect()  dsname: " + dsname
                            + " beds: " + beds
                            + " " + this);
            } catch (DKLogonFailure e) {
                if (allocated) {
                    beds.destroy();
                    beds = null;
                }
                String msg = e.getMessage();
                // The server and user are appended once, as in the lock-type overload.
                if (msg.indexOf("[SERVER=") < 0)
                    msg = msg + "[SERVER=" + dsname + ":USERID=" + beUserID + "]";
                throw new DKLogonFailure(msg, e.getErrorId(), dsname,
                        e.errorCode(), dsname, beUserID);
            } catch (Exception e) {
                if (allocated) {
                    beds.destroy();
                    beds = null;
                }
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw e;
            }
        }

        if (allocated == true) {
            _registerAllMappingsForServer(beds);
            putDSToFreePool(_dsConnection, dstype + dsname, beds);
        }

        // now do action
        beds.updateObject(ddo1, parmList);
        if (removable) {
            // now remove FedDS
            ddo.setDatastore(beds);
        }

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::updateObject(dkDataObject,DKNVPair) "
                    + this);
    }

    // this is the user name used to connect to the fed DS
    private String _user_name = "";

    // Internal: Hashtable that contains all connection info
    private Hashtable _dsConnection = new Hashtable();

    // the cache is global for all feddatastore instances
    private static Hashtable _beSMap = new Hashtable();

    // memorized password
    private String _memorizedPw = "";

    // logging
    private static dkLog _logger = DKLogAccessor.getInstance();
    /**
     * Both flags start false, so debug and entry and exit tracing are skipped unless they are set
     * elsewhere in the class.
     */
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;
}
