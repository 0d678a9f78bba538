package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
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
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class represents a datastore of Federation type that contains various
 * back-end servers.
 */

public class DKDatastoreFed extends dkAbstractDatastore
                      implements DKConstantFed, DKConstant, DKMessageIdFed, DKMessageId, dkFederation, Serializable
{

    private String _user_name  = "";
    /**
     * Pool of back-end datastores, keyed by datastore type followed by server name.
     */
    private Hashtable _dsConnection = new Hashtable();
    private static Hashtable _beSMap = new Hashtable();

    /**
     * Default back-end password, used when no user map entry exists for the server.
     */
    private String _memorizedPw = "";

    private static dkLog _logger = DKLogAccessor.getInstance();
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;

    /**
     * Adds the object through its own back-end datastore, as a folder when its pid
     * is of the federated type, or through the back-end server named in its
     * object type.
     *
     * @param v object (DKDDO)
     */

   public void addObject (dkDataObject v) throws DKException, Exception
   {
      if (_loggerEntryExit)
      {
         _logger.trace_entry_exit( "Entry DKDatastoreFed::addObject(dkDataObject) " + this);
      }
      if (v == null)
      {
         DKUsageError err = new DKUsageError(DKMessage.getMessage(385), 385);
         throw err;
      }

      int setDatastore_flag = 1;
      DKDDO d = null;
      String dsType = "";
      short type = v.protocol();
      // A protocol 5 object already bound to a non-federated datastore is added directly through
      // it. Otherwise it is unbound and routed by its pid. Protocol 13 follows the same rule, and
      // any other protocol is rejected with 386.
      if ((type == 5) && (v instanceof DKDDO))
      {
         d = (DKDDO) v;

         dkDatastore  bedatastore = d.getDatastore();
         if(bedatastore != null){
            dsType = bedatastore.datastoreType();
         }
         // Unbinding makes the routing below decide the target from the pid instead of the
         // object's current datastore.
         if(bedatastore == null || (dsType == "Fed") ){
            d.setDatastore(null); ;
         }else{
            d.add();
            if (_loggerEntryExit)
            {
               _logger.trace_entry_exit( "Exit DKDatastoreFed::addObject(dkDataObject) " + this);
            }
            return;
         }
      }
      else if ((type == 1) && (v instanceof DKDDOBase))
      {
         setDatastore_flag = 0;
      }
      else if ((type == 13) && (v instanceof dkResource))
      {
         d = (DKDDO) v;
         dkDatastore  bedatastore = d.getDatastore();
         if(bedatastore != null){
            dsType = bedatastore.datastoreType();
         }
         if(bedatastore == null || dsType == "Fed"){
            d.setDatastore(null); ;
         }else{
            d.add();
            if (_loggerEntryExit)
            {
               _logger.trace_entry_exit( "Exit DKDatastoreFed::addObject(dkDataObject) " + this);
            }
            return;
         }
      }
      else
      {
         DKUsageError err = new DKUsageError(DKMessage.getMessage(386) + ": " + type, 386);
         throw err;
      }

      DKDDOBase ddo = (DKDDOBase) v;
      DKPid pid = (DKPid) ddo.getPidObject();
      String dsName = pid.getDatastoreName();
      String objType = pid.getObjectType();
      String dsType1 = pid.getDatastoreType();
      // Both the server name and the object type are required before any routing.
      if(dsName.equals(""))
      {
          throw new DKUsageError(DKMessage.getMessage(474),
               474);
      }
      if(objType.equals(""))
      {
          throw new DKUsageError(DKMessage.getMessage(389),
               389);
      }
      // A pid of the federated type is added as a folder through the folder extension
      if(dsType1.equalsIgnoreCase("Fed"))
      {
         // The object is bound to this federation before the folder is added. Its pid is then
         // replaced with the one returned.
         com.ibm.mm.sdk.internal.PFolderMgmtFed pfm = (com.ibm.mm.sdk.internal.PFolderMgmtFed) getExtension("PFolderMgmtFed");
         d.setDatastore(this);
         DKPid dkPid = (DKPid)pfm.addFolder(d);
         d.setPidObject(dkPid);

         if (_loggerEntryExit)
         {
            _logger.trace_entry_exit( "Exit DKDatastoreFed::addObject(dkDataObject) " + this);
         }
         return;
      }

      dkSchemaMapping smap = null;
      String eType = null;
      String eServer = null;
      String nativeEntityType = null;

      // The object type must read "entity;server;nativeEntity". For example, "Doc;SRV1;NativeDoc"
      // gives eType "Doc", eServer "SRV1" and nativeEntityType "NativeDoc". StringTokenizer skips
      // empty tokens, so "Doc;;NativeDoc" leaves the third part empty and is rejected with 400.
      StringTokenizer st = new StringTokenizer(objType, String.valueOf(';')) ;
      eType  = st.hasMoreTokens() ? st.nextToken() : "";
      eServer = st.hasMoreTokens() ? st.nextToken() : "";
      nativeEntityType = st.hasMoreTokens() ? st.nextToken() : "";

      if(eType.equals("") || eServer.equals("") || nativeEntityType.equals("")){
          throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(400)).append(objType).toString(),
               400);
      }
      // The server named inside the object type must match the pid's datastore name exactly, case
      // included.
      if(!dsName.equals(eServer)){
          throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(388)).append(":").append(dsName).append("<->").append(eServer).toString(),
               388);
      }

      // _beSMap is static, so all instances share it. It is keyed by server name and then by the
      // full object type string.
      Hashtable serverMaps = (Hashtable) _beSMap.get(dsName);
      boolean         needPutServerMap = false;
      if (serverMaps == null){
         serverMaps = new Hashtable();
         needPutServerMap = true;
      }
      if(!serverMaps.isEmpty())
         smap = (dkSchemaMapping)serverMaps.get(objType);

      // The mapping is retrieved before it is put in the table, so a failing retrieve leaves
      // nothing stored.
      if(smap == null){
          smap = new DKSchemaMappingFed(this);
          smap.setMappedEntityName(eType);
          smap.setServerName(eServer);
          smap.setEntityName(nativeEntityType);
          smap.retrieve();
          serverMaps.put(objType, smap);
      }
      // A newly built per-server table is kept only when caching is on. Otherwise the mapping is
      // rebuilt on every add for that server.
      if (isCached() && needPutServerMap){
         synchronized(_beSMap){
            _beSMap.put(dsName, serverMaps);
         }
      }

      dkDatastore  bedatastore = null;
      boolean allocated = false;
      // A pid with no datastore type gets it from its server name. The type is needed both for the
      // lookup and for the pool key.
      if (dsType1.equals(""))
         dsType1 = _lookUpServerType(dsName); // look up the back-end server type
      // An existing back-end datastore is reused. "allocated" records whether one was created
      // here, so only that one is destroyed on failure or added to the pool.
      bedatastore = datastoreByServerName(dsType1, dsName);
      if(bedatastore == null){
         bedatastore = _allocateDatastore(dsType1, dsName);
         allocated = true;
      }

      // The schema mapping is registered before connecting and adding, so the back end holds it
      // for this object's entity.
      bedatastore.registerMapping(new DKNVPair("SCHEMA", smap));

      if (bedatastore.isConnected() == false)
      {
         String be_userid = "";
         String beConnStr = "";
         DKUserMapDataFed um = null;
         try {
            // By default the federated user's own name and memorized password are used. A user map
            // entry for the server replaces both.
            be_userid = _user_name;
            String be_password = _memorizedPw;
            um = _getNativeUserData(dsName);
            if (um != null)
            {
               be_userid = um.getMapUserName();
               be_password = um.getMapPassword();
            }

            beConnStr = _lookUpConnectString(dsName);
            // A missing connect string is passed to connect as "".
            if (beConnStr == null)
               beConnStr = "";
            if (_loggerDebug)
            {
               _logger.debug( "DKDatastoreFed::addObject - Before BE connect()  dsname: " + dsName + " beUID: " + be_userid + " beConnStr: " + beConnStr + " beds: " + bedatastore + " userMap: " + um + " " + this);
            }
            bedatastore.connect(dsName, be_userid, be_password, beConnStr);
            if (_loggerDebug)
            {
               _logger.debug( "DKDatastoreFed::addObject - After BE connect()  dsname: " + dsName + " beds: " + bedatastore + " " + this);
            }
         } catch(DKLogonFailure loe) {
            // A datastore found through datastoreByServerName is left alone. Only one created in
            // this call is destroyed.
            if (allocated)
            {
               bedatastore.destroy();
               bedatastore = null;
            }
            String lmsg = loe.getMessage();
            // Server and user id are added only if no inner layer already added them. For example,
            // "Logon failed" becomes "Logon failed[SERVER=SRV1:USERID=USER1]". The password is
            // never included.
            if (lmsg.indexOf("[SERVER=") < 0){
               lmsg = new StringBuffer().append(lmsg).append("[SERVER=").append(dsName).append(":USERID=").append(be_userid).append("]").toString();
            }
            // The failure is rethrown as a new DKLogonFailure carrying the server name and user
            // id.
            DKLogonFailure plf = new DKLogonFailure(lmsg, loe.getErrorId(), dsName, loe.errorCode(), dsName, be_userid);
            throw plf;
         } catch(Exception ex) {
            if (allocated)
            {
               bedatastore.destroy();
               bedatastore = null;
            }
            // Other failures are logged and rethrown unchanged.
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            throw ex;
         }
      }

      // A new datastore enters the pool only after it has connected. The key is type followed by
      // name; for example, type "T1" and server "SRV1" give "T1SRV1".
      if (allocated){
         // All of this server's mappings are registered once, when its datastore is first created.
         _registerAllMappingsForServer(bedatastore);
         String beKey = new StringBuffer().append(dsType1).append(dsName) .toString();
         putDSToFreePool(_dsConnection, beKey, bedatastore);
      }

      bedatastore.addObject(ddo);

    // Type 1 objects keep their datastore. Protocol 5 and 13 objects are pointed at the back end
    // that stored them.
    if (setDatastore_flag == 1)
        d.setDatastore(bedatastore);

      if (_loggerEntryExit)
      {
         _logger.trace_entry_exit( "Exit DKDatastoreFed::addObject(dkDataObject) " + this);
      }
   }


   /**
    * Adds the object with the given option, in the same way as
    * addObject(dkDataObject), passing the option on to the back-end add.
    *
    * @param v dkDataObject (DKDDO)
    * @param option int
    */

   public void addObject (dkDataObject v, int option) throws DKException, Exception{
      if (_loggerEntryExit)
      {
         _logger.trace_entry_exit( "Entry DKDatastoreFed::addObject(dkDataObject,int) " + this);
      }
      if (v == null)
      {
         DKUsageError err = new DKUsageError(DKMessage.getMessage(385), 385);
         throw err;
      }

      int setDatastore_flag = 1;
      DKDDO d = null;
      String dsType = "";
      short type = v.protocol();
      // The rules are the same as addObject(dkDataObject); only the option is passed on.
      if ((type == 5) && (v instanceof DKDDO))
      {
         d = (DKDDO) v;

         dkDatastore  bedatastore = d.getDatastore();
         if(bedatastore != null){
            dsType = bedatastore.datastoreType();
         }
         if(bedatastore == null || (dsType == "Fed") ){
            d.setDatastore(null); ;
         }else{
            // The option reaches the direct add as well as the routed one.
            d.add(option);
            if (_loggerEntryExit)
            {
               _logger.trace_entry_exit( "Exit DKDatastoreFed::addObject(dkDataObject,int) " + this);
            }
            return;
         }
      }
      else if ((type == 1) && (v instanceof DKDDOBase))
      {
         setDatastore_flag = 0;
      }
      else if ((type == 13) && (v instanceof dkResource))
      {
         d = (DKDDO) v;
         dkDatastore  bedatastore = d.getDatastore();
         if(bedatastore != null){
            dsType = bedatastore.datastoreType();
         }
         if(bedatastore == null || dsType == "Fed"){
            d.setDatastore(null); ;
         }else{
            d.add(option);
            if (_loggerEntryExit)
            {
               _logger.trace_entry_exit( "Exit DKDatastoreFed::addObject(dkDataObject,int) " + this);
            }
            return;
         }
      }
      else
      {
         DKUsageError err = new DKUsageError(DKMessage.getMessage(386) + ": " + type, 386);
         throw err;
      }

      DKDDOBase ddo = (DKDDOBase) v;
      DKPid pid = (DKPid) ddo.getPidObject();
      String dsName = pid.getDatastoreName();
      String objType = pid.getObjectType();
      String dsType1 = pid.getDatastoreType();
      if(dsName.equals(""))
      {
          throw new DKUsageError(DKMessage.getMessage(474),
               474);
      }
      if(objType.equals(""))
      {
          throw new DKUsageError(DKMessage.getMessage(389),
               389);
      }
      if(dsType1.equalsIgnoreCase("Fed"))
      {
         com.ibm.mm.sdk.internal.PFolderMgmtFed pfm = (com.ibm.mm.sdk.internal.PFolderMgmtFed) getExtension("PFolderMgmtFed");
         d.setDatastore(this);
         DKPid dkPid = (DKPid)pfm.addFolder(d);
         d.setPidObject(dkPid);

         if (_loggerEntryExit)
         {
            _logger.trace_entry_exit( "Exit DKDatastoreFed::addObject(dkDataObject,int) " + this);
         }
         return;
      }

      dkSchemaMapping smap = null;
      String eType = null;
      String eServer = null;
      String nativeEntityType = null;

      StringTokenizer st = new StringTokenizer(objType, String.valueOf(';')) ;
      eType  = st.hasMoreTokens() ? st.nextToken() : "";
      eServer = st.hasMoreTokens() ? st.nextToken() : "";
      nativeEntityType = st.hasMoreTokens() ? st.nextToken() : "";

      if(eType.equals("") || eServer.equals("") || nativeEntityType.equals("")){
          throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(400)).append(objType).toString(),
               400);
      }
      if(!dsName.equals(eServer)){
          throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(388)).append(":").append(dsName).append("<->").append(eServer).toString(),
               388);
      }

      // The schema mapping cache is shared with the one-argument addObject, so both methods see
      // the same entries.
      Hashtable serverMaps = (Hashtable) _beSMap.get(dsName);
      boolean         needPutServerMap = false;
      if (serverMaps == null){
         serverMaps = new Hashtable();
         needPutServerMap = true;
      }
      if(!serverMaps.isEmpty())
         smap = (dkSchemaMapping)serverMaps.get(objType);

      if(smap == null){
          smap = new DKSchemaMappingFed(this);
          smap.setMappedEntityName(eType);
          smap.setServerName(eServer);
          smap.setEntityName(nativeEntityType);
          smap.retrieve();
          serverMaps.put(objType, smap);
      }
      if (isCached() && needPutServerMap){
         synchronized(_beSMap){
            _beSMap.put(dsName, serverMaps);
         }
      }

      dkDatastore  bedatastore = null;
      boolean allocated = false;
      if (dsType1.equals(""))
         dsType1 = _lookUpServerType(dsName); // look up the back-end server type
      bedatastore = datastoreByServerName(dsType1, dsName);
      if(bedatastore == null){
         bedatastore = _allocateDatastore(dsType1, dsName);
         allocated = true;
      }

      bedatastore.registerMapping(new DKNVPair("SCHEMA", smap));

      if (bedatastore.isConnected() == false)
      {
         String be_userid = "";
         String beConnStr = "";
         DKUserMapDataFed um = null;
         try {
            be_userid = _user_name;
            String be_password = _memorizedPw;
            um = _getNativeUserData(dsName);
            if (um != null)
            {
               be_userid = um.getMapUserName();
               be_password = um.getMapPassword();
            }

            beConnStr = _lookUpConnectString(dsName);
            if (beConnStr == null)
               beConnStr = "";
            if (_loggerDebug)
            {
               _logger.debug( "DKDatastoreFed::addObject - Before BE connect()  dsname: " + dsName + " beUID: " + be_userid + " beConnStr: " + beConnStr + " beds: " + bedatastore + " userMap: " + um + " " + this);
            }
            bedatastore.connect(dsName, be_userid, be_password, beConnStr);
            if (_loggerDebug)
            {
               _logger.debug( "DKDatastoreFed::addObject - After BE connect()  dsname: " + dsName + " beds: " + bedatastore + " " + this);
            }
         } catch(DKLogonFailure loe) {
            if (allocated)
            {
               bedatastore.destroy();
               bedatastore = null;
            }
            String lmsg = loe.getMessage();
            if (lmsg.indexOf("[SERVER=") < 0){
               lmsg = new StringBuffer().append(lmsg).append("[SERVER=").append(dsName).append(":USERID=").append(be_userid).append("]").toString();
            }
            DKLogonFailure plf = new DKLogonFailure(lmsg, loe.getErrorId(), dsName, loe.errorCode(), dsName, be_userid);
            throw plf;
         } catch(Exception ex) {
            if (allocated)
            {
               bedatastore.destroy();
               bedatastore = null;
            }
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            throw ex;
         }
      }

      if (allocated){
         _registerAllMappingsForServer(bedatastore);
         String beKey = new StringBuffer().append(dsType1).append(dsName) .toString();
         putDSToFreePool(_dsConnection, beKey, bedatastore);
      }

      // The option is forwarded unchanged to the back-end datastore.
      bedatastore.addObject(ddo, option);

    if (setDatastore_flag == 1)
        d.setDatastore(bedatastore);

      if (_loggerEntryExit)
      {
         _logger.trace_entry_exit( "Exit DKDatastoreFed::addObject(dkDataObject,int) " + this);
      }
   }


}
