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

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKMessageIdFed, dkFederation
{
    /**
     * Also used as the back-end user when a server has no user mapping.
     */
    private String                    _user_name = "";   // USERID used to logon frontend FED server
    /**
     * Back-end datastores allocated by this instance, keyed by datastore type followed by server
     * name.
     */
    private Hashtable                 _dsConnection = new Hashtable();

    // Cache of back-end schema mappings, shared by all instances. It speeds up
    // adding objects, since a cached mapping is not retrieved again.
    private static Hashtable          _beSMap=new Hashtable();    // <server name, <object type, schema mapping>>
    /**
     * Used as the back-end password when a server has no user mapping.
     */
    private String                    _memorizedPw = "";        // password used for back-end logon

    private static dkLog              _logger = DKLogAccessor.getInstance();
    private boolean                   _loggerDebug = false;
    private boolean                   _loggerEntryExit = false;

    //*****************************************************************************
    /**
     * Adds the object to its back-end datastore. An object that already belongs
     * to a back-end datastore is added there directly, a folder of the federated
     * server is added through the folder extension. Otherwise the back-end
     * datastore named by the object's PID is taken from the cached connections,
     * or allocated and connected, and the object is added there.
     *
     * @param obj the object to add.
     * @param parms options passed on to the back-end datastore.
     * @exception Exception
     * @exception RemoteException
     * @exception DKException
     */
    //*****************************************************************************
    public void addObject(dkDataObject obj, DKNVPair[] parms)
        throws DKException, RemoteException, Exception
    {
        final String METH_NAME="addObject(dkDataObject,DKNVPair)";
        if (_loggerEntryExit) _logger.trace_entry_exit("Entry DKDatastoreFed::"+METH_NAME+" "+this);

        if (obj == null)
            throw new DKUsageError(DKMessage.getMessage(385), 385);

        boolean isDKDDO_Obj=true;
        DKDDOBase tobj = null;
        short pro = obj.protocol();
        dkDatastore bedatastore = null;
        String typebeds = "";

        // A DKDDO that already has a non-federated datastore is added there directly. Otherwise
        // its datastore is cleared and the object is routed by its PID.
        if (pro == 5 && obj instanceof DKDDO)
        {
            bedatastore = ((DKDDO)obj).getDatastore();
            if (bedatastore != null) typebeds = bedatastore.datastoreType();
            if (bedatastore == null || typebeds == "Fed")
                ((DKDDO)obj).setDatastore(null);
            else
            {
                ((DKDDO)obj).add(parms);
                if (_loggerEntryExit) _logger.trace_entry_exit("Exit DKDatastoreFed::"+METH_NAME+" "+this);
                return;
            }
        } else
        if (pro == 1 && obj instanceof DKDDOBase)
        {
            // not a DKDDO: its datastore is not set afterwards
            isDKDDO_Obj = false;
        } else
        if (pro == 13 && obj instanceof dkResource)
        {
            bedatastore = ((DKDDO)obj).getDatastore();
            if (bedatastore != null) typebeds = bedatastore.datastoreType();
            if (bedatastore == null || typebeds == "Fed")
                ((DKDDO)obj).setDatastore(null);
            else
            {
                ((DKDDO)obj).add(parms);
                if (_loggerEntryExit) _logger.trace_entry_exit("Exit DKDatastoreFed::"+METH_NAME+" "+this);
                return;
            }
        }
        else throw new DKUsageError(DKMessage.getMessage(386) + ": " + pro, 386);

        // Extra check to see what to do
        tobj = (DKDDOBase)obj;
        DKPid tpid = tobj.getPidObject();
        String tpid_dstype = tpid.getDatastoreType();
        String tpid_dsname = tpid.getDatastoreName();
        String pobjtype = tpid.getObjectType();
        String last_server;
        String last_entity;
        Hashtable scm_back = null;
        dkSchemaMapping scm_mapping = null;

        // Routing needs a server name and an object type, so both are checked before anything
        // else.
        if (tpid_dsname.equals("")) throw new DKUsageError(DKMessage.getMessage(474), 474);
        if (pobjtype.equals("")) throw new DKUsageError(DKMessage.getMessage(389), 389);

        // folders of the federated server are added through the folder extension
        if (tpid_dstype.equalsIgnoreCase("Fed"))
        {
            PFolderMgmtFed fedExt = (PFolderMgmtFed)this.getExtension("PFolderMgmtFed");
            // mark the folder as belonging to the federated datastore
            ((DKDDO)obj).setDatastore(this);
            fedExt.addFolder((DKDDO)obj);
            if (_loggerEntryExit) _logger.trace_entry_exit("Exit DKDatastoreFed::"+METH_NAME+" "+this);
            return;
        }

        last_server = "";
        last_entity = "";
        // the object type has the form <mapped entity>;<server name>;<entity>
        StringTokenizer st_pobjtype;
        // StringTokenizer skips empty tokens, so "A;;B" yields only two tokens and fails the check
        // below. Tokens after the third are ignored. For example, "M1;SRV1;E1" gives serverpref
        // "M1", server "SRV1" and entity "E1".
        st_pobjtype = new StringTokenizer(pobjtype, String.valueOf(';'));
        String serverpref = "";
        if (st_pobjtype.hasMoreTokens()) serverpref = st_pobjtype.nextToken();
        if (st_pobjtype.hasMoreTokens()) last_server = st_pobjtype.nextToken();
        if (st_pobjtype.hasMoreTokens()) last_entity = st_pobjtype.nextToken();

        if (serverpref.equals("") || last_server.equals("") || last_entity.equals(""))
            throw new DKUsageError(DKMessage.getMessage(400) + pobjtype, 400);
        // The PID's datastore name must equal the server token, because it also keys the mapping
        // cache and the connection pool.
        if (!tpid_dsname.equals(last_server))
            throw new DKUsageError(DKMessage.getMessage(388)+ ":"+ tpid_dsname+ "<->"+ last_server, 388);

        // Cache lookup is two-level: by server name, then by the full object type string.
        scm_back = (Hashtable)_beSMap.get(tpid_dsname);
        boolean schema_inmemory = true;
        if (scm_back == null)
        {
            scm_back = new Hashtable();
            schema_inmemory = false;
        }
        if (!scm_back.isEmpty()) scm_mapping = (dkSchemaMapping)scm_back.get(pobjtype);

        if (scm_mapping == null)
        {
            // not cached yet: retrieve the mapping from the federated server
            scm_mapping = new DKSchemaMappingFed(((DKDatastoreFed)this));
            scm_mapping.setMappedEntityName(serverpref);
            scm_mapping.setServerName(last_server);
            scm_mapping.setEntityName(last_entity);
            scm_mapping.retrieve();
            // The retrieved mapping is stored even when caching is off, but it is then visible
            // only within this call.
            scm_back.put(pobjtype, scm_mapping);
        }
        // Only a newly created per-server table is published, and only when caching is on. An
        // existing table was already updated in place by the put above. With caching off, the new
        // table is dropped after this call, so the mapping is retrieved again each time.
        if ((isCached()) && !schema_inmemory) synchronized(_beSMap)
        {
            _beSMap.put(tpid_dsname, scm_back);
        }

        dkDatastore beds = null;
        // set when the back-end datastore is allocated here
        boolean justallocated = false;

        // An empty datastore type is resolved from the server name. The resolved type is then used
        // for the pool key too.
        if (tpid_dstype.equals(""))
        {
            tpid_dstype = _lookUpServerType(tpid_dsname);
        }
        beds = datastoreByServerName(tpid_dstype, tpid_dsname);

        if (beds == null)
        {
            // justallocated decides both cleanup on a failed connect and pool registration after a
            // successful one.
            beds = _allocateDatastore(tpid_dstype, tpid_dsname);
            justallocated = true;
        }

        // Register the schema mapping with the back-end datastore
        beds.registerMapping(new DKNVPair("SCHEMA", scm_mapping));

        // Be sure connection is established with this back-end datastore
        if (!beds.isConnected())
        {
            String dsname = tpid_dsname;
            String beUID="";
            String bePassWd="";
            DKUserMapDataFed usermp=null;
            String beConnStr;

            try
            {
                // the user mapping, if any, replaces the federated logon
                beUID = _user_name;
                bePassWd = _memorizedPw;
                // A user mapping replaces both user name and password. Without one, the federated
                // logon is reused.
                usermp = _getNativeUserData(dsname);
                if (usermp != null)
                {
                    beUID = usermp.getMapUserName();
                    bePassWd = usermp.getMapPassword();
                }
                beConnStr = _lookUpConnectString(dsname);
                // A missing connect string is passed as an empty string.
                if (beConnStr == null) beConnStr = "";
                if (_loggerDebug) _logger.debug("DKDatastoreFed::addObject - Before BE connect()  dsname: "+
                   dsname+" beUID: "+beUID+" beConnStr: "+beConnStr+" beds: "+beds+" userMap: "+usermp+" "+this);
                beds.connect(dsname, beUID, bePassWd, beConnStr);
                if (_loggerDebug) _logger.debug("DKDatastoreFed::addObject - After BE connect()  dsname: "+
                   dsname+" beds: "+beds+" "+this);
            } catch (DKLogonFailure LoEx)
            {
                // Only a datastore allocated by this call is destroyed. One taken from the pool
                // stays there, unconnected.
                if (justallocated)
                {
                    beds.destroy();
                    beds = null;
                }
                String logex_msg = LoEx.getMessage();
                // The server and user are appended only when the message has no "[SERVER=" marker
                // yet, so a failure that already carries one is not tagged twice. For example,
                // "Logon failed" becomes "Logon failed[SERVER=SRV1:USERID=u1]".
                if (logex_msg.indexOf("[SERVER=") < 0) logex_msg += ("[SERVER="+dsname+":USERID="+beUID+"]");
                DKLogonFailure myLoEx = new DKLogonFailure(logex_msg, LoEx.getErrorId(), dsname, LoEx.errorCode(), dsname, beUID);
                throw myLoEx;
            } catch (Exception e)
            {
                if (justallocated)
                {
                    beds.destroy();
                    beds = null;
                }
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw e;
            }
        }

        // The datastore goes into the pool and gets all mappings only after connect succeeded, so
        // a datastore that failed to connect never enters the pool.
        if (justallocated)
        {
            // Inform all schema mappings for all servers to this new datastore
            _registerAllMappingsForServer(beds);
            // The pool key is type and name concatenated, for example "DL" + "SRV1" gives
            // "DLSRV1".
            putDSToFreePool(_dsConnection, tpid_dstype + tpid_dsname, beds);
        }

        // perform operation on the BE server
        beds.addObject(tobj, parms);

        // the DKDDO now belongs to the back-end datastore
        if (isDKDDO_Obj == true)
        {
            ((DKDDO)obj).setDatastore(beds);
        }
        if (_loggerEntryExit) _logger.trace_entry_exit("Exit DKDatastoreFed::"+METH_NAME+" "+this);
    }


    //*****************************************************************************
    /**
     * Adds the objects of the collection to their back-end datastores. The
     * objects are grouped by back-end datastore, allocating and connecting
     * datastores as needed, and each group is added to its datastore at once.
     * Folders of the federated server are added through the folder extension.
     *
     * @param collection Collection containing the dkDataObjects to add.
     * @exception Exception
     * @exception DKException
     */
    //*****************************************************************************
    public void addObjects(dkCollection collection)
        throws DKException, Exception
    {
        final String METH_NAME="addObjects(dkCollection)";
        if (_loggerEntryExit) _logger.trace_entry_exit("Entry DKDatastoreFed::"+METH_NAME+" "+this);

        int blkCount;      // Counter for the blocks of vDel and vdsDel (1.. blkCount)
        dkCollection vCol;
        dkDatastore vds;
        dkCollection vDel[];
        dkDatastore vdsDel[];

        if (collection == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);

        int partns;
        blkCount = 0;
        // Each object opens at most one block, so the cardinality bounds blkCount and the arrays
        // cannot overflow.
        partns = collection.cardinality();
        vDel = new dkCollection[partns];
        vdsDel = new dkDatastore[partns];
        vCol = null;
        vds = null;
        dkDatastore bedatastore = null;
        String typebeds = "";
        dkDatastore bedsCollObj = null;
        String dsTypeCollObj = "";
        String dsNameCollObj = "";
        String objTypeCollObj = "";

        boolean isDKDDO_Obj = true;
        DKDDOBase tobj;
        dkDataObject tdata;
        dkDataObject obj;
        short pro;
        dkIterator iterator = collection.createIterator();
        Object qdds = null;
        String tpid_dstype = "";
        String ttmpv = "";
        String tpid_dsname = "";
        String pobjtype = "";
        int do_flg = 0;

        // Apart from folders, nothing is added until every object has been checked and routed. An
        // exception inside this loop leaves earlier folders added and all grouped objects not
        // added, while datastores connected so far stay in the pool.
        while (iterator.more())
        {
            do_flg = 1;
            bedatastore = null;
            obj = (dkDataObject)iterator.next();
            tobj = (DKDDOBase)obj;

            pro = obj.protocol();
            if (pro == 5 && obj instanceof DKDDO)
            {
                // Unlike addObject, an object that already has a non-federated back-end datastore
                // is not added at once. It keeps that datastore, skips the lookup below and is
                // grouped with it.
                bedatastore = ((DKDDO)obj).getDatastore();
                if (bedatastore != null) typebeds = bedatastore.datastoreType();
                if (bedatastore == null || typebeds == "Fed")
                    ((DKDDO)obj).setDatastore(null);
            } else
            if (pro == 1 && obj instanceof DKDDOBase)
            {
                // do nothing
            } else
            if (pro == 13 && obj instanceof dkResource)
            {
                bedatastore = ((DKDDO)obj).getDatastore();
                if (bedatastore != null) typebeds = bedatastore.datastoreType();
                if (bedatastore == null || typebeds == "Fed")
                    ((DKDDO)obj).setDatastore(null);
            }
            else
                throw new DKUsageError(DKMessage.getMessage(386)+ ": "+ pro, 386);

            // Extra check to see what to do
            tobj = (DKDDOBase)obj;
            DKPid tpid = tobj.getPidObject();
            tpid_dstype = tpid.getDatastoreType();
            tpid_dsname = tpid.getDatastoreName();
            pobjtype = tpid.getObjectType();
            String last_server = "";
            String last_entity = "";
            Hashtable scm_back = null;
            dkSchemaMapping scm_mapping = null;

            // A PID of type "Fed" always takes the lookup path, so that it reaches the folder
            // branch even if the object had a datastore.
            if (tpid_dstype.equalsIgnoreCase("Fed")) bedatastore = null;

            // look up the back-end datastore unless the object already has one
            if (bedatastore == null)
            {
                if (tpid_dsname.equals("")) throw new DKUsageError(DKMessage.getMessage(474), 474);
                if (pobjtype.equals("")) throw new DKUsageError(DKMessage.getMessage(389), 389);

                // folders of the federated server are added through the folder extension
                if (tpid_dstype.equalsIgnoreCase("Fed"))
                {
                    PFolderMgmtFed fedExt = (PFolderMgmtFed)this.getExtension("PFolderMgmtFed");
                    // mark the folder as belonging to the federated datastore
                    ((DKDDO)obj).setDatastore(this);
                    fedExt.addFolder((DKDDO)obj);
                    // Folders are added at once and never grouped. The continue skips the grouping
                    // for this object.
                    do_flg =0; continue;
                }

                last_server = "";
                last_entity = "";
                // the object type has the form <mapped entity>;<server name>;<entity>
                StringTokenizer st_pobjtype;
                st_pobjtype = new StringTokenizer(pobjtype, String.valueOf(';'));
                String serverpref = "";
                if (st_pobjtype.hasMoreTokens()) serverpref = st_pobjtype.nextToken();
                if (st_pobjtype.hasMoreTokens()) last_server = st_pobjtype.nextToken();
                if (st_pobjtype.hasMoreTokens()) last_entity = st_pobjtype.nextToken();

                if (serverpref.equals("") || last_server.equals("") || last_entity.equals(""))
                    throw new DKUsageError(DKMessage.getMessage(400) + pobjtype,400);
                if (!tpid_dsname.equals(last_server))
                    throw new DKUsageError(DKMessage.getMessage(388)+ ":"+ tpid_dsname+ "<->"+ last_server,388);

                scm_back = (Hashtable)_beSMap.get(tpid_dsname);
                boolean schema_inmemory = true;
                if (scm_back == null)
                {
                    scm_back = new Hashtable();
                    schema_inmemory = false;
                }
                if (!scm_back.isEmpty()) scm_mapping = (dkSchemaMapping)scm_back.get(pobjtype);

                if (scm_mapping == null)
                {
                    // not cached yet: retrieve the mapping from the federated server
                    scm_mapping = new DKSchemaMappingFed(((DKDatastoreFed)this));
                    scm_mapping.setMappedEntityName(serverpref);
                    scm_mapping.setServerName(last_server);
                    scm_mapping.setEntityName(last_entity);
                    scm_mapping.retrieve();
                    scm_back.put(pobjtype, scm_mapping);
                }
                if ((isCached()) && !schema_inmemory) synchronized(_beSMap)
                {
                    _beSMap.put(tpid_dsname, scm_back);
                }

                dkDatastore beds = null;
                // set when the back-end datastore is allocated here
                boolean justallocated = false;

                if (tpid_dstype.equals("")) tpid_dstype = _lookUpServerType(tpid_dsname);
                beds = datastoreByServerName(tpid_dstype, tpid_dsname);

                if (beds == null)
                {
                    beds = _allocateDatastore(tpid_dstype, tpid_dsname);
                    justallocated = true;
                }

                // Register the schema mapping with the back-end datastore
                beds.registerMapping(new DKNVPair("SCHEMA", scm_mapping));

                // Be sure connection is established with this back-end datastore
                if (!beds.isConnected())
                {
                    String dsname = tpid_dsname;
                    String usr_name_tryme="";
                    String pwd_str = "";
                    DKUserMapDataFed usermp=null;
                    String beConnStr;

                    try
                    {
                        // the user mapping, if any, replaces the federated logon
                        usr_name_tryme = _user_name;
                        pwd_str = _memorizedPw;
                        usermp = _getNativeUserData(dsname);
                        if (usermp != null)
                        {

                            usr_name_tryme=usermp.getMapUserName();
                            pwd_str=usermp.getMapPassword();
                        }
                        beConnStr = _lookUpConnectString(dsname);
                        if (beConnStr == null) beConnStr = "";

                        if (_loggerDebug) _logger.debug("DKDatastoreFed::addObjects - Before BE connect()  dsname: "+
                           dsname+" beUID: "+usr_name_tryme+" beConnStr: "+beConnStr+" beds: "+beds+" userMap: "+usermp+" "+this);
                        beds.connect(dsname, usr_name_tryme, pwd_str, beConnStr);
                        if (_loggerDebug) _logger.debug("DKDatastoreFed::addObjects - After BE connect()  dsname: "+
                           dsname+" beds: "+beds+" "+this);
                    } catch (DKLogonFailure LoEx)
                    {
                        if (justallocated)
                        {
                            beds.destroy();
                            beds = null;
                        }
                        String logex_msg = LoEx.getMessage();
                        if (logex_msg.indexOf("[SERVER=") < 0) logex_msg += ("[SERVER="+dsname+":USERID="+usr_name_tryme+"]");
                        DKLogonFailure myLoEx = new DKLogonFailure(logex_msg, LoEx.getErrorId(), dsname, LoEx.errorCode(), dsname, usr_name_tryme);
                        throw myLoEx;
                    } catch (Exception e)
                    {
                        if (justallocated)
                        {
                            beds.destroy();
                            beds = null;
                        }
                        DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                        throw e;
                    }
                }

                if (justallocated)
                {
                    // Inform all schema mappings for all servers to this new datastore
                    _registerAllMappingsForServer(beds);
                    String key = tpid_dstype + tpid_dsname;
                    putDSToFreePool(_dsConnection, key, beds);
                }

                // The object is grouped under the datastore found or allocated here.
                bedatastore = beds;
            }

            vds = bedatastore;
            // ----------------------------
            // Group the objects by back-end datastore
            // ----------------------------
            if (do_flg == 1 && vds != null)
            {
               // The first routed object always opens block 1.
               if (blkCount == 0)
               {
                  // Beginning of 1st block
                  blkCount++;
                  vCol = new DKSequentialCollection();
                  vCol.addElement(tobj);
                  vDel[blkCount-1] = vCol;
                  vdsDel[blkCount-1] = vds;
                  do_flg = 0;
               }
               else
               {
                  // Check if New Block Start
                  int checkFlg = 0;

                  // Blocks are matched by object identity of the datastore, not by server name, so
                  // two distinct instances for one server form two blocks. The scan is linear, so
                  // grouping costs up to objects times blocks comparisons.
                  for (int n=0; ((checkFlg == 0) && (n<blkCount)); n++)
                  {
                     if (vds == vdsDel[n])
                     {
                        checkFlg = 1;
                        vCol = vDel[n];
                        vCol.addElement(tobj);
                     }
                  }

                  if (checkFlg == 0)
                  {
                     // Beginning of New Block
                     blkCount++;
                     vCol = new DKSequentialCollection();
                     vCol.addElement(tobj);
                     vDel[blkCount-1] = vCol;
                     vdsDel[blkCount-1] = vds;
                     do_flg = 0;
                     checkFlg = 0;
                  }
               }
            }
         }

         // ---------------------------------
         // Add each block to its back-end datastore
         // ---------------------------------
         for (int n=0; n<blkCount; n++)
         {
            // Blocks are added in the order their datastores first appeared, and each block keeps
            // the collection order of its objects. If a block fails, earlier blocks stay added and
            // later ones are not attempted.
            vdsDel[n].addObjects(vDel[n]);

            vDel[n] = null;
            vdsDel[n] = null;
         }

      vDel = null;
      vdsDel = null;
      vCol = null;
      vds = null;

      if (_loggerEntryExit) _logger.trace_entry_exit("Exit DKDatastoreFed::"+METH_NAME+" "+this);
   }
}
