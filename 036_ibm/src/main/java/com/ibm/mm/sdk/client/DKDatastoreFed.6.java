package com.ibm.mm.sdk.client;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFederatedQuery;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResource;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreFed;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Federated datastore that routes each added object to the backend datastore named in its pid.
 * Schema mappings are cached per backend server in a static table shared by all instances, and
 * backend connections are pooled in _dsConnection.
 */
public class DKDatastoreFed extends dkAbstractDatastore
   implements DKConstantFed, DKMessageIdFed, dkFederation, Remote {

   private String _user_name;
   private Hashtable _dsConnection = new Hashtable();
   /**
    * Keyed by backend server name. Each value is a Hashtable from a pid object type to its schema
    * mapping. Entries are added only when isCached() is true.
    */
   private static Hashtable _beSMap = new Hashtable();
   /**
    * Default backend password when no user map exists for the target server.
    */
   private String _memorizedPw = "";
   private dkRemoteDatastoreFed _dsFedRm;
   private static dkLog _logger = DKLogAccessor.getInstance();
   private boolean _loggerDebug = false;
   private boolean _loggerEntryExit = false;

   /**
    * A null query string is rejected before a federated query is built.
    */
   public dkQuery createQuery(String query_p, short qlType_p, DKNVPair[] params_p)
      throws DKException, RemoteException, Exception {
      if (query_p == null)
         throw new DKUsageError(DKMessage.getMessage(303), 303);
      return new DKFederatedQuery(this, query_p);
   }

   /**
    * A null expression is rejected before a federated query is built.
    */
   public dkQuery createQuery(DKCQExpr qe_p)
      throws DKException, RemoteException, Exception {
      if (qe_p == null)
         throw new DKUsageError(DKMessage.getMessage(303), 303);
      return new DKFederatedQuery(this, qe_p);
   }

   public Object listServers() throws DKException, RemoteException, Exception {
      return listDataSources();
   }

   public dkCollection listDataSources()
      throws DKException, RemoteException, Exception {
      dkCollection servers = _dsFedRm.listDataSources();
      dkIterator iter = servers.createIterator();
      // each server definition refers back to this federated datastore
      while (iter.more()) {
         ((dkServerDef) iter.next()).setDatastore(this);
      }
      return servers;
   }

   public String[] listDataSourceNames()
      throws DKException, RemoteException, Exception {
      return _dsFedRm.listDataSourceNames();
   }

   /**
    * An object already bound to a non-federated datastore is added through that datastore. Any
    * other object is routed by its pid: a "Fed" type goes to folder management, and every other
    * type goes to a backend connection that is found in the pool or newly opened.
    */
   public void addObject(dkDataObject obj_p)
      throws DKException, RemoteException, Exception {
      if (_loggerEntryExit)
         _logger.trace_entry_exit(
            "Entry DKDatastoreFed::addObject(dkDataObject) " + this);

      if (obj_p == null)
         throw new DKUsageError(DKMessage.getMessage(385), 385);

      DKDDO ddo = null;
      boolean bFed = true; // set the backend datastore on the ddo afterwards
      short proto = obj_p.protocol();
      // Only these protocol and type pairs are accepted. For 5 and 13, the object's current
      // datastore decides the route. For 1, the object is never rebound afterwards.
      if (proto == 5 && obj_p instanceof DKDDO) {
         ddo = (DKDDO) obj_p;
         dkDatastore oldDs = ddo.getDatastore();
         String oldDsType = "";
         if (oldDs != null)
            oldDsType = oldDs.datastoreType();
         if (oldDs != null && oldDsType != "Fed") {
            ddo.add();
            if (_loggerEntryExit)
               _logger.trace_entry_exit(
                  "Exit DKDatastoreFed::addObject(dkDataObject) " + this);
            return;
         }
         // The binding is cleared before routing. Only a successful backend add rebinds it, so
         // after a failure the object has no datastore.
         ddo.setDatastore(null);
      } else if (proto == 1 && obj_p instanceof DKDDOBase) {
         bFed = false;
      } else if (proto == 13 && obj_p instanceof dkResource) {
         ddo = (DKDDO) obj_p;
         dkDatastore oldDs = ddo.getDatastore();
         String oldDsType = "";
         if (oldDs != null)
            oldDsType = oldDs.datastoreType();
         if (oldDs != null && oldDsType != "Fed") {
            ddo.add();
            if (_loggerEntryExit)
               _logger.trace_entry_exit(
                  "Exit DKDatastoreFed::addObject(dkDataObject) " + this);
            return;
         }
         ddo.setDatastore(null);
      } else {
         throw new DKUsageError(DKMessage.getMessage(386) + ": " + proto, 386);
      }

      DKDDOBase ddoBase = (DKDDOBase) obj_p;
      DKPid pid = ddoBase.getPidObject();
      String itsBeDsType = pid.getDatastoreType();
      String itsBeDsMgr = pid.getDatastoreName();
      String itsBeDsName = pid.getObjectType();
      if (itsBeDsMgr.equals("")) {
         throw new DKUsageError(DKMessage.getMessage(474), 474);
      }
      if (itsBeDsName.equals("")) {
         throw new DKUsageError(DKMessage.getMessage(389), 389);
      }
      // The pid type is compared case-insensitively here. The object is bound to this federated
      // datastore before the folder is added.
      if (itsBeDsType.equalsIgnoreCase("Fed")) {
         PFolderMgmtFed pfed = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
         ddo.setDatastore(this);
         pfed.addFolder(ddo);
         if (_loggerEntryExit)
            _logger.trace_entry_exit(
               "Exit DKDatastoreFed::addObject(dkDataObject) " + this);
         return;
      }

      dkSchemaMapping dsSchMap = null;
      String itsSchemaName = "";
      // The object type must read "schema;server;entity". For example, "S1;SRV;ENT" gives schema
      // S1, server SRV and entity ENT. StringTokenizer skips empty tokens, so "S1;;ENT" gives
      // server ENT and an empty entity, which is rejected. Tokens after the third are ignored.
      StringTokenizer stVal =
         new StringTokenizer(itsBeDsName, String.valueOf(';'));
      itsSchemaName = stVal.hasMoreTokens() ? stVal.nextToken() : "";
      String itsEntityMgrName = stVal.hasMoreTokens() ? stVal.nextToken() : "";
      String itsEntityName = stVal.hasMoreTokens() ? stVal.nextToken() : "";
      if (itsSchemaName.equals("")
         || itsEntityMgrName.equals("")
         || itsEntityName.equals("")) {
         throw new DKUsageError(
            DKMessage.getMessage(400) + itsBeDsName,
            400);
      }

      // The server named inside the object type must equal the pid's datastore name exactly,
      // because that name keys both the mapping cache and the connection.
      if (!itsBeDsMgr.equals(itsEntityMgrName)) {
         throw new DKUsageError(
            DKMessage.getMessage(388) + ":" + itsBeDsMgr + "<->" + itsEntityMgrName,
            388);
      }

      // If no table exists yet for this server, a fresh one is used. It is published below only
      // when caching is on. Otherwise the mapping is retrieved again on every call.
      Hashtable tmpSchemaMaps = (Hashtable) _beSMap.get(itsBeDsMgr);
      boolean inSchemaCache = true;
      if (tmpSchemaMaps == null) {
         tmpSchemaMaps = new Hashtable();
         inSchemaCache = false;
      }
      if (!tmpSchemaMaps.isEmpty()) {
         dsSchMap = (dkSchemaMapping) tmpSchemaMaps.get(itsBeDsName);
      }
      if (dsSchMap == null) {
         dsSchMap = new DKSchemaMappingFed(this);
         dsSchMap.setMappedEntityName(itsSchemaName);
         dsSchMap.setServerName(itsEntityMgrName);
         dsSchMap.setEntityName(itsEntityName);
         // The mapping is retrieved before it is stored, so a failed retrieve leaves nothing in
         // the cache.
         dsSchMap.retrieve();
         tmpSchemaMaps.put(itsBeDsName, dsSchMap);
      }
      // Only a newly created table needs publishing. An existing table was already updated in
      // place by the put above.
      if (isCached() && !inSchemaCache) {
         synchronized (_beSMap) {
            _beSMap.put(itsBeDsMgr, tmpSchemaMaps);
         }
      }

      // try to reuse the be datastore
      boolean isnewds = false;
      // An empty type must be resolved before the pool lookup, because the pool key is type plus
      // server name. For example, type "T" and server "SRV" give the key "TSRV".
      if (itsBeDsType.equals("")) {
         itsBeDsType = _lookUpServerType(itsBeDsMgr);
      }
      dkDatastore beDs = datastoreByServerName(itsBeDsType, itsBeDsMgr);
      if (beDs == null) {
         isnewds = true;
         beDs = _allocateDatastore(itsBeDsType, itsBeDsMgr);
      }

      // The mapping is registered on every call, including calls that reuse a pooled datastore, so
      // the backend always has this object type's mapping before the add.
      beDs.registerMapping(new DKNVPair("SCHEMA", dsSchMap));
      if (!beDs.isConnected()) {
         String itsUserId = "";
         String itsPw = "";
         dkServerDef servdef = null;
         DKUserMapDataFed clmap = null;
         try {
            // The backend logon defaults to the federated user and the memorized password. A user
            // map for the server replaces both.
            itsUserId = _user_name;
            itsPw = _memorizedPw;
            clmap = _getNativeUserData(itsBeDsMgr);
            if (clmap != null) {
               itsUserId = clmap.getMapUserName();
               itsPw = clmap.getMapPassword();
            }
            String itsConnectStr = _lookUpConnectString(itsBeDsMgr);
            if (itsConnectStr == null)
               itsConnectStr = "";
            // The password is not part of this debug line.
            if (_loggerDebug)
               _logger.debug(
                  "DKDatastoreFed::addObject - Before BE connect() "
                     + " dsname: "
                     + itsBeDsMgr
                     + " beUID: "
                     + itsUserId
                     + " beConnStr: "
                     + itsConnectStr
                     + " beds: "
                     + beDs
                     + " userMap: "
                     + clmap
                     + " "
                     + this);
            beDs.connect(itsBeDsMgr, itsUserId, itsPw, itsConnectStr);
            if (_loggerDebug)
               _logger.debug(
                  "DKDatastoreFed::addObject - After BE connect() "
                     + " dsname: "
                     + itsBeDsMgr
                     + " beds: "
                     + beDs
                     + " "
                     + this);
         } catch (DKLogonFailure le) {
            // A datastore allocated by this call is destroyed so that it never reaches the pool. A
            // reused pooled datastore is kept.
            if (isnewds) {
               beDs.destroy();
               beDs = null;
            }
            String errMsg = le.getMessage();
            // The server and user id are appended only once. A message that already carries a
            // "[SERVER=" tag is passed on unchanged.
            if (errMsg.indexOf("[SERVER=") < 0)
               errMsg = errMsg + "[SERVER=" + itsBeDsMgr + ":USERID=" + itsUserId + "]";
            throw new DKLogonFailure(
               errMsg,
               le.getErrorId(),
               itsBeDsMgr,
               le.errorCode(),
               itsBeDsMgr,
               itsUserId);
         } catch (Exception e) {
            // Same cleanup as for a logon failure. The exception is then rethrown unchanged.
            if (isnewds) {
               beDs.destroy();
               beDs = null;
            }
            throw e;
         }
      }

      // Pooling and full mapping registration happen only after the connection succeeded or was
      // already open.
      if (isnewds) {
         _registerAllMappingsForServer(beDs);
         putDSToFreePool(
            _dsConnection,
            itsBeDsType + itsBeDsMgr,
            beDs);
      }

      // The backend add happens before rebinding. If it throws, the object stays unbound.
      beDs.addObject(ddoBase);
      if (bFed == true) {
         // After this, a later add of the same object goes straight to the backend through the
         // early return.
         ddo.setDatastore(beDs);
      }
      if (_loggerEntryExit)
         _logger.trace_entry_exit(
            "Exit DKDatastoreFed::addObject(dkDataObject) " + this);
   }

   /**
    * Same routing as addObject(dkDataObject). option_p is passed unchanged to ddo.add and to the
    * backend addObject. Folder adds through the "Fed" type do not use it.
    */
   public void addObject(dkDataObject obj_p, int option_p)
      throws DKException, RemoteException, Exception {
      if (_loggerEntryExit)
         _logger.trace_entry_exit("Entry DKDatastoreFed::addObject(dkDataObject,int) " + this);

      if (obj_p == null)
         throw new DKUsageError(DKMessage.getMessage(385), 385);

      DKDDO ddo = null;
      boolean bFed = true; // set the backend datastore on the ddo afterwards
      short proto = obj_p.protocol();
      if (proto == 5 && obj_p instanceof DKDDO) {
         ddo = (DKDDO) obj_p;
         dkDatastore oldDs = ddo.getDatastore();
         String oldDsType = "";
         if (oldDs != null)
            oldDsType = oldDs.datastoreType();
         if (oldDs != null && oldDsType != "Fed") {
            ddo.add(option_p);
            if (_loggerEntryExit)
               _logger.trace_entry_exit(
                  "Exit DKDatastoreFed::addObject(dkDataObject,int) " + this);
            return;
         }
         ddo.setDatastore(null);
      } else if (proto == 1 && obj_p instanceof DKDDOBase) {
         bFed = false;
      } else if (proto == 13 && obj_p instanceof dkResource) {
         ddo = (DKDDO) obj_p;
         dkDatastore oldDs = ddo.getDatastore();
         String oldDsType = "";
         if (oldDs != null)
            oldDsType = oldDs.datastoreType();
         if (oldDs != null && oldDsType != "Fed") {
            ddo.add(option_p);
            if (_loggerEntryExit)
               _logger.trace_entry_exit(
                  "Exit DKDatastoreFed::addObject(dkDataObject,int) " + this);
            return;
         }
         ddo.setDatastore(null);
      } else {
         throw new DKUsageError(DKMessage.getMessage(386) + ": " + proto, 386);
      }

      DKDDOBase ddoBase = (DKDDOBase) obj_p;
      DKPid pid = ddoBase.getPidObject();
      String itsBeDsType = pid.getDatastoreType();
      String itsBeDsMgr = pid.getDatastoreName();
      String itsBeDsName = pid.getObjectType();
      if (itsBeDsMgr.equals("")) {
         throw new DKUsageError(DKMessage.getMessage(474), 474);
      }
      if (itsBeDsName.equals("")) {
         throw new DKUsageError(DKMessage.getMessage(389), 389);
      }
      if (itsBeDsType.equalsIgnoreCase("Fed")) {
         PFolderMgmtFed pfed = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
         ddo.setDatastore(this);
         pfed.addFolder(ddo);
         if (_loggerEntryExit)
            _logger.trace_entry_exit(
               "Exit DKDatastoreFed::addObject(dkDataObject,int) " + this);
         return;
      }

      dkSchemaMapping dsSchMap = null;
      String itsSchemaName = "";
      StringTokenizer stVal =
         new StringTokenizer(itsBeDsName, String.valueOf(';'));
      itsSchemaName = stVal.hasMoreTokens() ? stVal.nextToken() : "";
      String itsEntityMgrName = stVal.hasMoreTokens() ? stVal.nextToken() : "";
      String itsEntityName = stVal.hasMoreTokens() ? stVal.nextToken() : "";
      if (itsSchemaName.equals("")
         || itsEntityMgrName.equals("")
         || itsEntityName.equals("")) {
         throw new DKUsageError(
            DKMessage.getMessage(400) + itsBeDsName,
            400);
      }

      if (!itsBeDsMgr.equals(itsEntityMgrName)) {
         throw new DKUsageError(
            DKMessage.getMessage(388) + ":" + itsBeDsMgr + "<->" + itsEntityMgrName,
            388);
      }

      Hashtable tmpSchemaMaps = (Hashtable) _beSMap.get(itsBeDsMgr);
      boolean inSchemaCache = true;
      if (tmpSchemaMaps == null) {
         tmpSchemaMaps = new Hashtable();
         inSchemaCache = false;
      }
      if (!tmpSchemaMaps.isEmpty()) {
         dsSchMap = (dkSchemaMapping) tmpSchemaMaps.get(itsBeDsName);
      }
      if (dsSchMap == null) {
         dsSchMap = new DKSchemaMappingFed(this);
         dsSchMap.setMappedEntityName(itsSchemaName);
         dsSchMap.setServerName(itsEntityMgrName);
         dsSchMap.setEntityName(itsEntityName);
         dsSchMap.retrieve();
         tmpSchemaMaps.put(itsBeDsName, dsSchMap);
      }
      if (isCached() && !inSchemaCache) {
         synchronized (_beSMap) {
            _beSMap.put(itsBeDsMgr, tmpSchemaMaps);
         }
      }

      // try to reuse the be datastore
      boolean isnewds = false;
      if (itsBeDsType.equals("")) {
         itsBeDsType = _lookUpServerType(itsBeDsMgr);
      }
      dkDatastore beDs = datastoreByServerName(itsBeDsType, itsBeDsMgr);
      if (beDs == null) {
         isnewds = true;
         beDs = _allocateDatastore(itsBeDsType, itsBeDsMgr);
      }

      beDs.registerMapping(new DKNVPair("SCHEMA", dsSchMap));
      if (!beDs.isConnected()) {
         String itsUserId = "";
         String itsPw = "";
         dkServerDef servdef = null;
         DKUserMapDataFed clmap = null;
         try {
            itsUserId = _user_name;
            itsPw = _memorizedPw;
            clmap = _getNativeUserData(itsBeDsMgr);
            if (clmap != null) {
               itsUserId = clmap.getMapUserName();
               itsPw = clmap.getMapPassword();
            }
            String itsConnectStr = _lookUpConnectString(itsBeDsMgr);
            if (itsConnectStr == null)
               itsConnectStr = "";
            if (_loggerDebug)
               _logger.debug(
                  "DKDatastoreFed::addObject - Before BE connect() "
                     + " dsname: "
                     + itsBeDsMgr
                     + " beUID: "
                     + itsUserId
                     + " beConnStr: "
                     + itsConnectStr
                     + " beds: "
                     + beDs
                     + " userMap: "
                     + clmap
                     + " "
                     + this);
            beDs.connect(itsBeDsMgr, itsUserId, itsPw, itsConnectStr);
            if (_loggerDebug)
               _logger.debug(
                  "DKDatastoreFed::addObject - After BE connect() "
                     + " dsname: "
                     + itsBeDsMgr
                     + " beds: "
                     + beDs
                     + " "
                     + this);
         } catch (DKLogonFailure le) {
            // A datastore allocated by this call is destroyed so that it never reaches the pool.
            if (isnewds) {
               beDs.destroy();
               beDs = null;
            }
            String errMsg = le.getMessage();
            // The server and user id are appended only once, and an existing "[SERVER=" tag is
            // left as is.
            if (errMsg.indexOf("[SERVER=") < 0)
               errMsg = errMsg + "[SERVER=" + itsBeDsMgr + ":USERID=" + itsUserId + "]";
            throw new DKLogonFailure(
               errMsg,
               le.getErrorId(),
               itsBeDsMgr,
               le.errorCode(),
               itsBeDsMgr,
               itsUserId);
         } catch (Exception e) {
            if (isnewds) {
               beDs.destroy();
               beDs = null;
            }
            throw e;
         }
      }

      // The datastore is pooled only after the connection succeeded.
      if (isnewds) {
         _registerAllMappingsForServer(beDs);
         putDSToFreePool(
            _dsConnection,
            itsBeDsType + itsBeDsMgr,
            beDs);
      }

      beDs.addObject(ddoBase, option_p);
      if (bFed == true) {
         ddo.setDatastore(beDs);
      }
      if (_loggerEntryExit)
         _logger.trace_entry_exit(
            "Exit DKDatastoreFed::addObject(dkDataObject,int) " + this);
   }

}
