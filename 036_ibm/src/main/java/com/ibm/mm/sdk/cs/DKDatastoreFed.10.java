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
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResource;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class DKDatastoreFed extends dkAbstractDatastore
    implements DKConstantFed, DKMessageIdFed, dkFederation
{
  private String     _user_name = "";

  private Hashtable  _dsConnection = new Hashtable();
  private static Hashtable _beSMap = new Hashtable();
  private String     _memorizedPw = "";

  private static dkLog _logger = DKLogAccessor.getInstance();
  private boolean _loggerDebug = false;
  private boolean _loggerEntryExit = false;

  public void deleteObjects(dkCollection data)
    throws DKException, Exception
  {
    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObjects(dkCollection) " + this);
    }

    // A null collection is rejected with 303 before anything is allocated.
    if (data == null) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    int dsCount = 0;

    int collectionSize = data.cardinality();

    // Each item lands in at most one group, so sizing both arrays to the item count always
    // suffices. For example, 5 items on 2 servers give dsCount 2 and leave slots 2 to 4 unused. An
    // empty collection allocates zero-length arrays and deletes nothing.
    dkCollection[] dsCollection = new dkCollection[collectionSize];
    dkDatastore[] ds = new dkDatastore[collectionSize];

    dkDatastore dskDatastore = null;
    DKDDO ddoDDO = null;

    String dsDStype = "";

    DKDDOBase simpleFNBase = null;

    dkIterator iter = data.createIterator();
    Object obj;

    String beUID = "";
    String pw = "";

    dkSchemaMapping schema = null;
    Hashtable mapTable;

    boolean found = true;

    boolean isFedServerType = false;

    while (iter.more())
    {
      isFedServerType = true;

      obj = iter.next();
      simpleFNBase = (DKDDOBase)obj;
      dskDatastore = null;

      // A protocol 5 DDO keeps its own datastore unless it has none or is federated. Then the
      // datastore is cleared so the PID decides the backend.
      if ((((dkDataObject)obj).protocol() == 5) && (obj instanceof DKDDO))
      {
        ddoDDO = (DKDDO)obj;

        dskDatastore = ddoDDO.getDatastore();
        if (dskDatastore != null)
        {
          dsDStype = dskDatastore.datastoreType();
        }

        if ((dskDatastore == null) || (dsDStype == "Fed"))
        {
          ddoDDO.setDatastore(null);
        }

      }
      else if ((((dkDataObject)obj).protocol() != 1) || (!(obj instanceof DKDDOBase)))
      {
        if ((((dkDataObject)obj).protocol() != 13) || (!(obj
          instanceof dkResource)))
        {
          throw new DKUsageError(DKMessage.getMessage(386) + 
            ": " + ((dkDataObject)obj).protocol(), 
            386);
        }

        ddoDDO = (DKDDO)obj;

        dskDatastore = ddoDDO.getDatastore();
        if (dskDatastore != null)
        {
          dsDStype = dskDatastore.datastoreType();
        }

        if ((dskDatastore == null) || (dsDStype == "Fed"))
        {
          ddoDDO.setDatastore(null);
        }
      }

      DKPid PidObject = simpleFNBase.getPidObject();
      String Datastoretype = PidObject.getDatastoreType();
      String Datastorename = PidObject.getDatastoreName();
      String ObjectType = PidObject.getObjectType();

      // A PID of type "Fed" (any case) drops any datastore the object carried, so the item always
      // goes through the PID-based path below.
      if (Datastoretype.equalsIgnoreCase("Fed"))
      {
        dskDatastore = null;
      }

      if (dskDatastore == null) {
        if (Datastorename.equals("")) {
          throw new DKUsageError(DKMessage.getMessage(474), 474);
        }
        if (ObjectType.equals("")) {
          throw new DKUsageError(DKMessage.getMessage(389), 389);
        }

       
	{
	  // Federated items are removed as folders through the PFolderMgmtFed extension. Clearing
	  // isFedServerType keeps them out of the per-backend grouping, so no backend deleteObjects is
	  // issued for them.
	  if(Datastoretype.equalsIgnoreCase("Fed"))
	  {
              PFolderMgmtFed fedExt = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
              ddoDDO.setDatastore(this);
              fedExt.removeFolder(ddoDDO);
              isFedServerType = false;
          }
          else{

          schema = null;
          // ObjectType must read "entity;server;type". For example, "A;S1;T" gives entityType "A",
          // serverNameInPid "S1" and typeNameInPid "T". Fewer than three tokens fails with 400.
          StringTokenizer pidst = new StringTokenizer(ObjectType, String.valueOf(';'));
          String entityType = pidst.hasMoreTokens() ? pidst.nextToken() : "";
          String serverNameInPid = pidst.hasMoreTokens() ? pidst.nextToken() : "";
          String typeNameInPid = pidst.hasMoreTokens() ? pidst.nextToken() : "";

          if ((entityType.equals("")) || (serverNameInPid.equals("")) || 
            (typeNameInPid.equals("")))
          {
            throw new DKUsageError(DKMessage.getMessage(400) + ObjectType, 400);
          }

          // The server inside ObjectType must match the PID's datastore name exactly
          // (case-sensitive), or the call fails with 388.
          if (!Datastorename.equals(serverNameInPid)) {
            throw new DKUsageError(DKMessage.getMessage(388) + ":" + Datastorename + "<->" + 
              serverNameInPid, 388);
          }

          // _beSMap is static, so all instances share it. It maps a server name to a table of
          // ObjectType to schema mapping. A table is put back only when isCached() is true and the
          // server was not already present. Otherwise the table built here lives for this item
          // only.
          mapTable = (Hashtable)_beSMap.get(Datastorename);

          boolean foundInCache = true;
          if (mapTable == null)
          {
            mapTable = new Hashtable();
            foundInCache = false;
          }

          if (!(mapTable.isEmpty()))
          {
            schema = (dkSchemaMapping)mapTable.get(ObjectType);
          }
          if (schema == null)
          {
            // On a miss, the mapping is built from the three ObjectType tokens and retrieved, then
            // kept under the full ObjectType string.
            schema = new DKSchemaMappingFed(this);

            schema.setMappedEntityName(entityType);

            schema.setServerName(serverNameInPid);

            schema.setEntityName(typeNameInPid);
            schema.retrieve();

            mapTable.put(ObjectType, schema);
          }

          if ((isCached()) && (!foundInCache))
          {
            synchronized (_beSMap)
            {
              _beSMap.put(Datastorename, mapTable);
            }
          }

          boolean justCreated = false;
          if (Datastoretype.equals(""))
          {
            // An empty PID datastore type is resolved from the server name before the lookup,
            // because the pool key depends on it.
            Datastoretype = _lookUpServerType(Datastorename);
          }

          // An existing backend for this type and server is reused. Only a newly allocated one is
          // marked justCreated, which decides cleanup on failure and pool registration below.
          dskDatastore = datastoreByServerName(Datastoretype, Datastorename);
          if (dskDatastore == null) {
            dskDatastore = _allocateDatastore(Datastoretype, Datastorename);

            justCreated = true;
          }

          // The item's schema mapping is registered on the backend on every pass, connected or
          // not, before any connect attempt.
          dskDatastore.registerMapping(new DKNVPair("SCHEMA", schema));

          if (!(dskDatastore.isConnected())) {
            beUID = "";
            pw = "";
            String beConnStr = "";
            DKUserMapDataFed usermap = null;
            // Credentials default to the federated user's name and the memorized password. A user
            // map for this server replaces both.
            try {
              beUID = this._user_name;
              pw = this._memorizedPw;

              usermap = _getNativeUserData(Datastorename);

              if (usermap != null) {
                beUID = usermap.getMapUserName();
                pw = usermap.getMapPassword();
              }

              beConnStr = _lookUpConnectString(Datastorename);

              if (beConnStr == null) {
                beConnStr = "";
              }

              if (this._loggerDebug) {
                this._logger.debug("DKDatastoreFed::deleteObjects - Before BE connect()  dsname: " + Datastorename + " beUID: " + beUID + " beConnStr: " + beConnStr + " beds: " + dskDatastore + " userMap: " + usermap + " " + this);
              }

              dskDatastore.connect(Datastorename, beUID, pw, beConnStr);

              if (this._loggerDebug)
                this._logger.debug("DKDatastoreFed::deleteObjects - After BE connect()  dsname: " + Datastorename + " beds: " + dskDatastore + " " + this);
            }
            catch (DKLogonFailure logEx)
            {
              // Only a backend allocated in this call is destroyed on failure. A reused backend is
              // left as it was.
              if (justCreated)
              {
                dskDatastore.destroy();
                dskDatastore = null;
              }

              String logonErrMsg = logEx.getMessage();
              // Server and user id are appended only when not already present, so a failure
              // rethrown through several layers carries them once.
              if (logonErrMsg.indexOf("[SERVER=") < 0) {
                logonErrMsg = logonErrMsg + "[SERVER=" + Datastorename + ":USERID=" + beUID + "]";
              }

              throw new DKLogonFailure(logonErrMsg, logEx.getErrorId(), Datastorename, logEx.errorCode(), Datastorename, beUID);
            }
            catch (Exception e) {
              if (justCreated)
              {
                dskDatastore.destroy();
                dskDatastore = null;
              }
              DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
              throw e;
            }

          }

          // A new backend gets every mapping for its server and enters the free pool under type
          // concatenated with name. For example, type "T" and server "S1" give the key "TS1".
          if (justCreated) {
            _registerAllMappingsForServer(dskDatastore);

            putDSToFreePool(this._dsConnection, Datastoretype + Datastorename, dskDatastore);
          }
        }
        }
      }

      // Items are grouped by backend identity (==), in order of first appearance. For example,
      // items on backends A, B, A give groups A with 2 items and B with 1.
      if(isFedServerType == true && dskDatastore != null)
	{
      if (dsCount == 0)
      {
        dsCount++;
        dsCollection[(dsCount - 1)] = new DKSequentialCollection();
        dsCollection[(dsCount - 1)].addElement(simpleFNBase);
        ds[(dsCount - 1)] = dskDatastore;
      }
      else {
        found = false;
        for (int i = 0; (!(found)) && (i < dsCount); ++i) {
          if (dskDatastore == ds[i])
          {
            found = true;
            dsCollection[i].addElement(simpleFNBase);
          }
        }
        if (!(found)) {
          dsCount++;
          dsCollection[(dsCount - 1)] = new DKSequentialCollection();
          dsCollection[(dsCount - 1)].addElement(simpleFNBase);
          ds[(dsCount - 1)] = dskDatastore;
        }
      }
    }

    }

    // One deleteObjects call per backend. An exception from one group propagates at once, so later
    // groups are not deleted. Cleared slots release references to the collections and backends.
    for (int i = 0; i < dsCount; ++i) {
      ds[i].deleteObjects(dsCollection[i]);

      dsCollection[i] = null;

      ds[i] = null;
    }

    if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObjects(dkCollection) " + this);
  }

  /**
   * Same grouping and backend resolution as deleteObjects(dkCollection). verifyOption is passed
   * unchanged to each backend's deleteObjects.
   */
  public void deleteObjects(dkCollection data, int verifyOption)
    throws DKException, Exception
  {
    if (_loggerEntryExit) {
      _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObjects(dkCollection,int) " + this);
    }

    if (data == null) {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    int dsCount = 0;

    int collectionSize = data.cardinality();

    dkCollection[] dsCollection = new dkCollection[collectionSize];
    dkDatastore[] ds = new dkDatastore[collectionSize];

    dkDatastore dskDatastore = null;
    DKDDO ddoDDO = null;

    String dsDStype = "";

    DKDDOBase simpleFNBase = null;

    dkIterator iter = data.createIterator();
    Object obj;

    String beUID = "";
    String pw = "";

    dkSchemaMapping schema = null;
    Hashtable mapTable;

    boolean found = true;

    boolean isFedServerType = false;

    while (iter.more())
    {
      isFedServerType = true;

      obj = iter.next();
      simpleFNBase = (DKDDOBase)obj;
      dskDatastore = null;

      if ((((dkDataObject)obj).protocol() == 5) && (obj instanceof DKDDO))
      {
        ddoDDO = (DKDDO)obj;

        dskDatastore = ddoDDO.getDatastore();
        if (dskDatastore != null)
        {
          dsDStype = dskDatastore.datastoreType();
        }

        if ((dskDatastore == null) || (dsDStype == "Fed"))
        {
          ddoDDO.setDatastore(null);
        }

      }
      else if ((((dkDataObject)obj).protocol() != 1) || (!(obj instanceof DKDDOBase)))
      {
        if ((((dkDataObject)obj).protocol() != 13) || (!(obj
          instanceof dkResource)))
        {
          throw new DKUsageError(DKMessage.getMessage(386) + 
            ": " + ((dkDataObject)obj).protocol(), 
            386);
        }

        ddoDDO = (DKDDO)obj;

        dskDatastore = ddoDDO.getDatastore();
        if (dskDatastore != null)
        {
          dsDStype = dskDatastore.datastoreType();
        }

        if ((dskDatastore == null) || (dsDStype == "Fed"))
        {
          ddoDDO.setDatastore(null);
        }
      }

      DKPid PidObject = simpleFNBase.getPidObject();
      String Datastoretype = PidObject.getDatastoreType();
      String Datastorename = PidObject.getDatastoreName();
      String ObjectType = PidObject.getObjectType();

      if (Datastoretype.equalsIgnoreCase("Fed"))
      {
        dskDatastore = null;
      }

      if (dskDatastore == null) {
        if (Datastorename.equals("")) {
          throw new DKUsageError(DKMessage.getMessage(474), 474);
        }
        if (ObjectType.equals("")) {
          throw new DKUsageError(DKMessage.getMessage(389), 389);
        }

       
	{
	  if(Datastoretype.equalsIgnoreCase("Fed"))
	  {
              PFolderMgmtFed fedExt = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
              ddoDDO.setDatastore(this);
              fedExt.removeFolder(ddoDDO);
              isFedServerType = false;
          }
          else{

          schema = null;
          StringTokenizer pidst = new StringTokenizer(ObjectType, String.valueOf(';'));
          String entityType = pidst.hasMoreTokens() ? pidst.nextToken() : "";
          String serverNameInPid = pidst.hasMoreTokens() ? pidst.nextToken() : "";
          String typeNameInPid = pidst.hasMoreTokens() ? pidst.nextToken() : "";

          if ((entityType.equals("")) || (serverNameInPid.equals("")) || 
            (typeNameInPid.equals("")))
          {
            throw new DKUsageError(DKMessage.getMessage(400) + ObjectType, 400);
          }

          if (!Datastorename.equals(serverNameInPid)) {
            throw new DKUsageError(DKMessage.getMessage(388) + ":" + Datastorename + "<->" + 
              serverNameInPid, 388);
          }

          mapTable = (Hashtable)_beSMap.get(Datastorename);

          boolean foundInCache = true;
          if (mapTable == null)
          {
            mapTable = new Hashtable();
            foundInCache = false;
          }

          if (!(mapTable.isEmpty()))
          {
            schema = (dkSchemaMapping)mapTable.get(ObjectType);
          }
          if (schema == null)
          {
            schema = new DKSchemaMappingFed(this);

            schema.setMappedEntityName(entityType);

            schema.setServerName(serverNameInPid);

            schema.setEntityName(typeNameInPid);
            schema.retrieve();

            mapTable.put(ObjectType, schema);
          }

          if ((isCached()) && (!foundInCache))
          {
            synchronized (_beSMap)
            {
              _beSMap.put(Datastorename, mapTable);
            }
          }

          boolean justCreated = false;
          if (Datastoretype.equals(""))
          {
            Datastoretype = _lookUpServerType(Datastorename);
          }

          dskDatastore = datastoreByServerName(Datastoretype, Datastorename);
          if (dskDatastore == null) {
            dskDatastore = _allocateDatastore(Datastoretype, Datastorename);

            justCreated = true;
          }

          dskDatastore.registerMapping(new DKNVPair("SCHEMA", schema));

          if (!(dskDatastore.isConnected())) {
            beUID = "";
            pw = "";
            String beConnStr = "";
            DKUserMapDataFed usermap = null;
            try {
              beUID = this._user_name;
              pw = this._memorizedPw;

              usermap = _getNativeUserData(Datastorename);

              if (usermap != null) {
                beUID = usermap.getMapUserName();
                pw = usermap.getMapPassword();
              }

              beConnStr = _lookUpConnectString(Datastorename);

              if (beConnStr == null) {
                beConnStr = "";
              }

              if (this._loggerDebug) {
                this._logger.debug("DKDatastoreFed::deleteObjects - Before BE connect()  dsname: " + Datastorename + " beUID: " + beUID + " beConnStr: " + beConnStr + " beds: " + dskDatastore + " userMap: " + usermap + " " + this);
              }

              dskDatastore.connect(Datastorename, beUID, pw, beConnStr);

              if (this._loggerDebug)
                this._logger.debug("DKDatastoreFed::deleteObjects - After BE connect()  dsname: " + Datastorename + " beds: " + dskDatastore + " " + this);
            }
            catch (DKLogonFailure logEx)
            {
              if (justCreated)
              {
                dskDatastore.destroy();
                dskDatastore = null;
              }

              String logonErrMsg = logEx.getMessage();
              if (logonErrMsg.indexOf("[SERVER=") < 0) {
                logonErrMsg = logonErrMsg + "[SERVER=" + Datastorename + ":USERID=" + beUID + "]";
              }

              throw new DKLogonFailure(logonErrMsg, logEx.getErrorId(), Datastorename, logEx.errorCode(), Datastorename, beUID);
            }
            catch (Exception e) {
              if (justCreated)
              {
                dskDatastore.destroy();
                dskDatastore = null;
              }
              DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
              throw e;
            }

          }

          if (justCreated) {
            _registerAllMappingsForServer(dskDatastore);

            putDSToFreePool(this._dsConnection, Datastoretype + Datastorename, dskDatastore);
          }
        }
        }
      }

      if(isFedServerType == true && dskDatastore != null)
	{
      if (dsCount == 0)
      {
        dsCount++;
        dsCollection[(dsCount - 1)] = new DKSequentialCollection();
        dsCollection[(dsCount - 1)].addElement(simpleFNBase);
        ds[(dsCount - 1)] = dskDatastore;
      }
      else {
        found = false;
        for (int i = 0; (!(found)) && (i < dsCount); ++i) {
          if (dskDatastore == ds[i])
          {
            found = true;
            dsCollection[i].addElement(simpleFNBase);
          }
        }
        if (!(found)) {
          dsCount++;
          dsCollection[(dsCount - 1)] = new DKSequentialCollection();
          dsCollection[(dsCount - 1)].addElement(simpleFNBase);
          ds[(dsCount - 1)] = dskDatastore;
        }
      }
    }

    }

    for (int i = 0; i < dsCount; ++i) {
      ds[i].deleteObjects(dsCollection[i], verifyOption);

      dsCollection[i] = null;

      ds[i] = null;
    }

    if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObjects(dkCollection,int) " + this);
  }

}
