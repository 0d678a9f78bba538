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
import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Federated datastore that sorts a DDO collection by back end datastore, connecting and
 * registering schema mappings on the way, and then has each back end retrieve its own group.
 * Schema mappings are shared across all instances through a static cache keyed by server name.
 */
public class DKDatastoreFed
  extends dkAbstractDatastore
  implements DKConstantFed, DKConstant, DKMessageIdFed ,DKMessageId, dkFederation, Serializable
{

  // user name
  private String _user_name = "";

  // hashtable of connected datastores
  private Hashtable _dsConnection = new Hashtable();

  // the table of the table of the mapping objects, which are cached
  private static Hashtable _beSMap = new Hashtable();

  /**
   * Default back end password, passed to connect() for any server that has no native user mapping.
   */
  private String _memorizedPw = "";

  // logging stuff
  private static dkLog _logger = DKLogAccessor.getInstance();
  private boolean _loggerDebug = false;
  private boolean _loggerEntryExit = false;

  /**
   * This method retrieves the data from back end datastore.
   * @param c - A DDO collection.
   * @exception DKException
   * @exception Exception
   * @see #retrieveObjects(com.ibm.mm.sdk.common.dkCollection,int)
   */
  public void retrieveObjects(dkCollection c)
    throws DKException, Exception
  {
    if ( _loggerEntryExit )
    {
      _logger.trace_entry_exit( "Entry DKDatastoreFed::retrieveObjects(dkCollection) " + this);
    }
    // check parameters
    if (c == null)
      throw new DKUsageError(DKMessage.getMessage(303),303);

    // set an array to keep the  intermediate collections
    int ndscollCurr = 0;
    int j = 0;
    // At most one group per item, so arrays of the collection's size always hold every group. For
    // example, 5 DDOs spread over 2 back end datastores fill only the first 2 slots and leave j at
    // 2.
    int nItem = c.cardinality();
    dkCollection[] dscoll = new dkCollection[nItem];  // create an array
    dkDatastore[] ds = new dkDatastore[nItem];         // create an array

    DKPid  pidCurr=null;
    dkDatastore dsCurr=null;
    dkDataObject nextObject=null;
    DKDDOBase dcurr=null;
    DKDDO d=null;
    short i=0;
    boolean to_be_appended = false;
    boolean firstTime=true;
    String p_sType="";
    String nextDSType="";
    String desiredObjectType="";
    String desiredServerType="";
    boolean existedMap=true;
    dkIterator iter = c.createIterator();
    dkSchemaMapping map = null;
    dkSchemaMapping smap = null;
    
    //the cached mappings of the current server, keyed by object type.
    Hashtable hartable = null;
    Hashtable maptable = null;
    String desiredObjectKey="";

    // loop though the collection
    while (iter.more() )
    {
      // initialize "to_be_appended"
      to_be_appended = true;
      
      // get the next dataobject
      nextObject = (dkDataObject) iter.next();
      // Every element must be a DKDDOBase; any other object fails this cast before its protocol is
      // checked.
      dcurr = (DKDDOBase) nextObject;

      // get the protocol for this object
      i = nextObject.protocol();
      dsCurr=null;
      if ( (i ==  5) && (nextObject instanceof DKDDO) )
      {
        d = (DKDDO) nextObject;
        dsCurr =d.getDatastore();
        if (dsCurr != null) { nextDSType = (dsCurr).datastoreType(); }
        // A DDO with no datastore, or one bound to a federated datastore, is cleared so that it is
        // resolved from its PID below rather than handed back to a federation.
        if ( (dsCurr== null) || (nextDSType == "Fed") )
        {
          d.setDatastore(null);
        }
      }
      else
        if ( (i == 1) && (nextObject instanceof DKDDOBase) )
        {
          // nothing to prepare for this protocol
        }
        else if ( (i == 13) && (nextObject instanceof dkResource) )
        {
          d = (DKDDO) nextObject;
          dsCurr =d.getDatastore();
          if (dsCurr != null) { nextDSType = (dsCurr).datastoreType(); }

          if ( (dsCurr== null) || (nextDSType == "Fed") )
          {
            d.setDatastore(null);
          }
        }
        else
        {
          // Only protocols 5, 1 and 13 are accepted; any other protocol ends the whole call before
          // any back end retrieval.
          throw new DKUsageError(DKMessage.getMessage(386) + ": " + i, 386);
        }

      // get the PID of the DDO
      pidCurr = dcurr.getPidObject();

      String p_sdsType= pidCurr.getDatastoreType();
      String p_sServerName = pidCurr.getDatastoreName();
      String p_sObjectType = pidCurr.getObjectType();

      // a PID of the federated type is resolved here, not by the
      // datastore set on the object
      if (p_sdsType.equalsIgnoreCase("Fed"))
      {
        dsCurr=null;
      }

      if (dsCurr == null)
      {
        // Server name and object type are both required, because the mapping cache and the
        // datastore pool are looked up by them.
        if ( p_sServerName.equals("") )
            throw new DKUsageError(DKMessage.getMessage(474) ,474);
        if ( p_sObjectType.equals("") )
            throw new DKUsageError(DKMessage.getMessage(389),389);

        if ( p_sdsType.equalsIgnoreCase("Fed") )
        {
         // retrieve folders
         PFolderMgmtFed extFolderMgmtFed = (PFolderMgmtFed) getExtension( "PFolderMgmtFed" );
         // The folder DDO is bound to this federation before the extension retrieves it. Folders
         // are retrieved at once inside the loop, so a later error in the loop still leaves
         // earlier folders retrieved.
         d.setDatastore(this);
         extFolderMgmtFed.retrieveFolder( d );

         to_be_appended = false;	// folders are retrieved here, not bundled into a collection.
        }
        else // for documents.
        {
         // the object type is "mappedEntity;server;entity"
         StringTokenizer mapToken = new StringTokenizer(p_sObjectType,String.valueOf(';'));
         // StringTokenizer skips empty tokens. "A;srv1;B" gives A, srv1 and B, but "A;;B" gives A,
         // B and an empty entity name, which is rejected just below.
         String p_sMappedEntity = (mapToken.hasMoreTokens()) ? mapToken.nextToken() : "";
         String p_sServer = (mapToken.hasMoreTokens()) ? mapToken.nextToken() : "";
         String p_sEntityName = (mapToken.hasMoreTokens()) ? mapToken.nextToken() : "";

         if ( p_sMappedEntity.equals("") || p_sServer.equals("") || p_sEntityName.equals("") )
            throw new DKUsageError(DKMessage.getMessage(400) + p_sObjectType,400);

         // The server inside the object type must match the PID's datastore name; the mapping is
         // cached under the PID's name.
         if ( !p_sServerName.equals(p_sServer) )
         {
            throw new DKUsageError(DKMessage.getMessage(388) + ":" + p_sServerName + "<->" + p_sServer,388);
         }

         //check whether the datastore information is cached.
         hartable = (Hashtable)_beSMap.get(p_sServerName);
         // existedMap records whether this server's table came from the shared cache, so only a
         // newly built table is published.
         existedMap = true; //cached info exits.
         
         if (hartable == null)
         {
           //datastore info has not yet been cached.
           hartable = new Hashtable();
           //set existedMap to false.
           existedMap = false;
         }

         //retrieve the object schema mapping out from the hashtable.
         map = null;
         // Only a table taken from the cache can hold a mapping; a freshly created table is always
         // empty here.
         if (!hartable.isEmpty())
           map = (dkSchemaMapping)hartable.get(p_sObjectType);

         if (map == null)
         {
           //if object type has not been cached yet, retrieve the map.
           map = new DKSchemaMappingFed(this);
           map.setMappedEntityName(p_sMappedEntity);
           map.setServerName(p_sServer);
           map.setEntityName(p_sEntityName);
           // retrieve() loads the mapping's definition. A new mapping is put into this server's
           // table even when caching is off, but that table is then dropped at the end of the
           // call, so the mapping is fetched again on the next call.
           map.retrieve();
           //store the retrieved map in the mapping table of this server.
           hartable.put(p_sObjectType, map);
         }
         // A new server table reaches the static cache only when caching is on. A table that is
         // already cached has new mappings added to it in place, outside this lock.
         if (isCached())
         {
             //store the mapping table of this server in the global Hashtable.
             if (existedMap == false)
             {
                 synchronized(_beSMap)
                 {
                     _beSMap.put(p_sServerName, hartable);
                 }
             }
         }

         if (p_sdsType.equals(""))
         {
            // if the PID has no datastore type, look it up
            // by the server name.
            p_sdsType = _lookUpServerType(p_sServerName);
         }

         // create an appropriate datastore instance
         boolean bNewDS = false;  //set value
         // An existing datastore for this type and server is reused; a new one is allocated only
         // when none is found.
         dsCurr=datastoreByServerName(p_sdsType,p_sServerName);
         if (dsCurr==null)
         {
            bNewDS = true;
            // bNewDS decides whether a failed connect destroys the datastore and whether it joins
            // the pool.
            dsCurr=_allocateDatastore(p_sdsType, p_sServerName);
         }

         // register the corresponding mapping obj with the datastore
         dsCurr.registerMapping(new DKNVPair("SCHEMA", map));

         // Connecting only when not connected lets a pooled datastore that is already logged on be
         // reused without logging on again.
         if (!dsCurr.isConnected())
         {
            String beUserId = _user_name;

            try
            {
               String p_sUid = "";
               String p_sPwd = "";
               String encodedPw = _memorizedPw;
               String dbName = p_sServerName;
               // get the native user id and pw if other than default was specified.
               DKUserMapDataFed userMap = _getNativeUserData(dbName);

               // A native user mapping for the server replaces both the federated user id and the
               // remembered password.
               if (userMap != null)
               {
                  p_sUid = userMap.getMapUserName();
                  p_sPwd = userMap.getMapPassword();
                  beUserId = p_sUid;
                  encodedPw = p_sPwd;
               }

               String dbConnect = _lookUpConnectString(p_sServerName);

               // a missing connect string is passed on as an empty string.
               if (dbConnect == null)
               {
                 dbConnect = "";
               }

               if (_loggerDebug)
               {
                 _logger.debug( "DKDatastoreFed::retrieveObjects - Before BE connect()" +
                     "  dsname: " + p_sServerName + " beUID: " + beUserId + " beConnStr: " + dbConnect +
                     " beds: " + dsCurr + " userMap: " + userMap + " " + this);
               }
               dsCurr.connect(p_sServerName, beUserId, encodedPw, dbConnect);

               if (_loggerDebug)
               {
                  _logger.debug("DKDatastoreFed::retrieveObjects - After BE connect()" +
                             "  dsname: " + p_sServerName +  " beds: " + dsCurr + " " + this   );
               }
            }
            catch (DKLogonFailure f)
            {
               // Only a datastore allocated in this pass is destroyed; one taken from the pool is
               // left as it was.
               if (bNewDS == true)
               {
                  // delete the datastore
                  dsCurr.destroy();
                  dsCurr = null;
               }

               String s = f.getMessage();
               // A server and user tag is added only when none is present, so a message that
               // already names a server gets no second tag.
               if (s.indexOf("[SERVER=") < 0)
               {
                  s += "[SERVER=" + p_sServerName + ":USERID=" + beUserId + "]";
               }
               // The failure is rethrown with the server and user id attached.
               throw new DKLogonFailure(s,f.getErrorId(),p_sServerName, f.errorCode(),p_sServerName,beUserId);
            }
            catch (Exception e)
            {
               // delete the datastore
               if (bNewDS == true)
               {
                  dsCurr.destroy();
                  dsCurr = null;
               }
               DKLogAccessor.getInstance().error ( PDKLogUtil.format_msg_exception(e) );
               // After a new datastore is destroyed, the original exception is logged and
               // rethrown.
               throw e;
            }
         }  // if (!connected)

         //register all the mappings for the datastore
         if (bNewDS == true)
         {
           //register all the mappings related to the same server
           //with the new datastore.
           _registerAllMappingsForServer(dsCurr);

           // put the new datastore in the free pool
           this.putDSToFreePool(_dsConnection, (p_sdsType+p_sServerName), dsCurr);
         }
       } // else (Document)
     }  // end of if (dsCurr == null)

     // now let's put on some collection of datastore
     if (to_be_appended ==true) // not a folder
     {
      if ((dsCurr != null ))
      {
        // The first object routed to a back end starts group 0.
        if ( j == 0)
        {
            j++;
            dscoll[j-1] = new  DKSequentialCollection();
            dscoll[j-1].addElement(dcurr);
            ds[j-1] = dsCurr;
        }
        else 
        {
            int ch_ds = 0;
            int k = 0;
                 while ((ch_ds == 0) && (k <j))
                 {
                    // Groups are matched by datastore identity, so two different instances for the
                    // same server form separate groups.
                    if (dsCurr == ds[k])
                    {
                        dscoll[k].addElement(dcurr);
                        ch_ds = 1;
                    }
                    k++;
                 }

                 // No existing group holds this datastore, so a new group is started at index j.
                 if (ch_ds ==0)      // haven't seen datastore this type yet
                 {
                    j++;
                    dscoll[j-1] = new  DKSequentialCollection();
                    dscoll[j-1].addElement(dcurr);
                    ds[j-1] = dsCurr;
                 }
        }  // end of if (j == 0)
      } // end of if ((dsCurr != null ))
     }  // end of if (to_be_appended)
   } // end of while iter.more()

   hartable = null;
   maptable = null;

   // now retrieve all the objects for each datastore.
   for (int mm = 0; mm < j; mm++)
   {
     // Back end retrieval starts only after the whole collection has been sorted, so every
     // connection and mapping exists first. An error in the loop means no document group is
     // retrieved.
     ds[mm].retrieveObjects(dscoll[mm]);
     dscoll[mm] = null;
     ds[mm] = null;
   }

   dscoll = null;
   ds = null;
   iter = null;
   map = null;
   smap = null;
   pidCurr = null;
   dcurr = null;
   d = null;
    if ( _loggerEntryExit )
    {
      _logger.trace_entry_exit( "Exit DKDatastoreFed::retrieveObjects(dkCollection) " + this);
    }
 }

  /**
   * This method retrieves the data from back end datastore
   * with the specific options.
   * @param c - A DDO collection.
   * @param option - An available retrieval option. 
   * @exception DKException
   * @exception Exception
   * @see #retrieveObjects(com.ibm.mm.sdk.common.dkCollection)
   */
  public void retrieveObjects(dkCollection c, int option)
    throws DKException, Exception
  {
    // Same steps as retrieveObjects(dkCollection). The only difference is that option is passed to
    // each back end's retrieveObjects call.
    if ( _loggerEntryExit )
    {
      _logger.trace_entry_exit( "Entry DKDatastoreFed::retrieveObjects(dkCollection,int) " + this);
    }
    // check parameters
    if (c == null)
     throw new DKUsageError(DKMessage.getMessage(303),303);

     // set an array to keep the  intermediate collections
     int ndscollCurr = 0;
     int j = 0;
     // Sized like the single-argument overload: one group per item at most.
     int nItem = c.cardinality();
     dkCollection[] dscoll = new dkCollection[nItem];  // create an array
     dkDatastore[] ds = new dkDatastore[nItem];         // create an array

     DKPid  pidCurr=null;
     dkDatastore dsCurr=null;
     dkDataObject nextObject=null;
     DKDDOBase dcurr=null;
     DKDDO d=null;
     short i=0;
     boolean to_be_appended = false;
     boolean firstTime = true;
     String p_sType="";
     String nextDSType="";
     String desiredObjectType="";
     String desiredServerType="";
     boolean existedMap=true;


     dkIterator iter = c.createIterator();
     dkSchemaMapping map = null;
     dkSchemaMapping smap = null;
    
     //the cached mappings of the current server, keyed by object type.
     Hashtable hartable = null;
     Hashtable maptable = null;
     String desiredObjectKey="";

     // loop though the collection
     while (iter.more() )
     {
      // initialize "to_be_appended"
      to_be_appended = true;
      
      // get the next dataobject
      nextObject = (dkDataObject) iter.next();
      dcurr = (DKDDOBase) nextObject;

      // get the protocol for this object
      i = nextObject.protocol();
      dsCurr=null;
      if ( (i ==  5) && (nextObject instanceof DKDDO) )
      {
        d = (DKDDO) nextObject;
        dsCurr =d.getDatastore();
        if (dsCurr != null) { nextDSType = (dsCurr).datastoreType(); }
        // A datastore that is missing or federated is cleared so that the object is resolved from
        // its PID.
        if ( (dsCurr== null) || (nextDSType == "Fed") )
        {
          d.setDatastore(null);
        }
      }
      else if ( (i == 1) && (nextObject instanceof DKDDOBase) )
      {
          // nothing to prepare for this protocol
      }
      else if ( (i == 13) && (nextObject instanceof dkResource) )
      {
          d = (DKDDO) nextObject;
          dsCurr =d.getDatastore();
          if (dsCurr != null) { nextDSType = (dsCurr).datastoreType(); }

          if ( (dsCurr== null) || (nextDSType == "Fed") )
          {
            d.setDatastore(null);
          }
      }
      else
      {
          throw new DKUsageError(DKMessage.getMessage(386) + ": " + i, 386);
      }

     // get the PID of the DDO, including its content.
     // and. test to see if we have right type of obj.

        pidCurr = ((DKDDOBase) dcurr).getPidObject();
        String p_sdsType= pidCurr.getDatastoreType();
        String p_sServerName = pidCurr.getDatastoreName();
        String p_sObjectType = pidCurr.getObjectType();

          // a PID of the federated type is resolved here, not by the
          // datastore set on the object
          if (p_sdsType.equalsIgnoreCase("Fed"))
          {
            dsCurr=null;
          }

        if (dsCurr == null)
        {
        if ( p_sServerName.equals(""))
            throw new DKUsageError(DKMessage.getMessage(474),474);
        if ( p_sObjectType.equals(""))
            throw new DKUsageError(DKMessage.getMessage(389),389);

         if (p_sdsType.equalsIgnoreCase("Fed"))
         {
             // retrieve folders
             PFolderMgmtFed extFolderMgmtFed = (PFolderMgmtFed)getExtension( "PFolderMgmtFed" );
             // Folders are bound to this federation and retrieved right away; they are never
             // grouped.
             d.setDatastore(this);
             extFolderMgmtFed.retrieveFolder( d );

             to_be_appended = false;	// folders are retrieved here, not bundled into a collection.
         }
         else   // for documents.
         {
         // the object type is "mappedEntity;server;entity"
         StringTokenizer mapToken = new StringTokenizer(p_sObjectType, String.valueOf(';'));
         // Empty tokens are skipped, so an object type missing a part fails the check below with
         // message 400.
         String p_sMappedEntity = (mapToken.hasMoreTokens()) ? mapToken.nextToken() : "";
         String p_sServer = (mapToken.hasMoreTokens()) ? mapToken.nextToken() : "";
         String p_sEntityName = (mapToken.hasMoreTokens()) ? mapToken.nextToken() : "";

         if ( p_sMappedEntity.equals("") || p_sServer.equals("") || p_sEntityName.equals("") )
            throw new DKUsageError(DKMessage.getMessage(400) + p_sObjectType,400);

         if ( !p_sServerName.equals(p_sServer) )
         {
            throw new DKUsageError(DKMessage.getMessage(388) + ":" + p_sServerName + "<->" + p_sServer,388);
         }

         //check whether the datastore information is cached.
         hartable = (Hashtable)_beSMap.get(p_sServerName);
         existedMap = true; //cached info exits.

         if (hartable == null)
         {
           //datastore info has not yet been cached.
           hartable = new Hashtable();
           //set existedMap to false.
           existedMap = false;
         }

         //retrieve the object schema mapping out from the hashtable.
         map = null;
         if (!hartable.isEmpty())
           map = (dkSchemaMapping)hartable.get(p_sObjectType);

         if (map == null)
         {
           //if object type has not been cached yet, retrieve the map.
           map = new DKSchemaMappingFed(this);
           map.setMappedEntityName(p_sMappedEntity);
           map.setServerName(p_sServer);
           map.setEntityName(p_sEntityName);
           map.retrieve();
           //store the retrieved map in the mapping table of this server.
           hartable.put(p_sObjectType, map);
         }

        // Only a newly built server table is published to the static cache, and only when caching
        // is on.
        if (isCached())
        {
          //store the mapping table of this server in the global Hashtable.
          if (existedMap == false)
            {
               synchronized(_beSMap)
               {
                  _beSMap.put(p_sServerName, hartable);
               }
            }
        }
       if (p_sdsType.equals(""))
       {
        // if the PID has no datastore type, look it up
        // by the server name.
        p_sdsType = _lookUpServerType(p_sServerName);
       }

      // create an appropriate datastore instance
        boolean bNewDS = false;  //set value
       dsCurr=datastoreByServerName(p_sdsType, p_sServerName);
       if (dsCurr==null)
       { 
            bNewDS = true;
            dsCurr=_allocateDatastore(p_sdsType, p_sServerName);
       }

         // register the corresponding mapping obj with the datastore
         dsCurr.registerMapping( new DKNVPair("SCHEMA", map) );

         // A datastore that is already connected is reused without logging on again.
         if (!dsCurr.isConnected())
         {
               String beUserId = _user_name;

               try
               {
                  String p_sUid = "";
                  String p_sPwd = "";
                  String encodedPw = _memorizedPw;
                  String dbName = p_sServerName;
                  // get the native user id and pw if other than default was specified.
                  DKUserMapDataFed userMap = _getNativeUserData(dbName);

                  if (userMap != null)
                  {
                     p_sUid = userMap.getMapUserName();
                     p_sPwd = userMap.getMapPassword();
                     beUserId = p_sUid;
                     encodedPw = p_sPwd;
                  }

                  String dbConnect = _lookUpConnectString(p_sServerName);

                  // a missing connect string is passed on as an empty string.
                  if (dbConnect == null)
                  {
                    dbConnect = "";
                  }


                  if (_loggerDebug)
                  {
                     _logger.debug("DKDatastoreFed::retrieveObjects - Before BE connect()" +
                                "  dsname: " + p_sServerName + " beUID: " + beUserId + " beConnStr: " + dbConnect +
                                " beds: " + dsCurr + " userMap: " + userMap + " " + this);
                  }
                  dsCurr.connect(p_sServerName, beUserId, encodedPw, dbConnect);

                  if (_loggerDebug)
                  {
                     _logger.debug("DKDatastoreFed::retrieveObjects - After BE connect()" +
                            "  dsname: " + p_sServerName +  " beds: " + dsCurr + " " + this   );
                  }
               }
               catch (DKLogonFailure f)
               {
                  // Only a datastore allocated during this call is destroyed when logon fails.
                  if (bNewDS == true)
                  {
                     // delete the datastore
                     dsCurr.destroy();
                     dsCurr = null;
                  }

                  String s = f.getMessage();
                  if (s.indexOf("[SERVER=") < 0)
                  {
                     s += "[SERVER=" + p_sServerName + ":USERID=" + beUserId + "]";
                  }
                  throw new DKLogonFailure(s,f.getErrorId(),p_sServerName, f.errorCode(),p_sServerName,beUserId);
               }
               catch (Exception e)
               {
                  // delete the datastore
                  if (bNewDS == true)
                  {
                     dsCurr.destroy();
                     dsCurr = null;
                  }
                  DKLogAccessor.getInstance().error ( PDKLogUtil.format_msg_exception(e) );
                  throw e;
               }

         }  // if (!connected)

         //register all the mappings for the datastore
         if (bNewDS == true)
         {
              //register all the mappings related to the same server
              //with the new datastore.
              _registerAllMappingsForServer(dsCurr);

              // put the new datastore in the free pool
              this.putDSToFreePool(_dsConnection, (p_sdsType+p_sServerName), dsCurr);
         }
       } // else (Document)
     }  // end of if (dsCurr == null)

     // now let's put on some collection of datastore
    if (to_be_appended ==true) // not a folder
    {
      if ((dsCurr != null ))
      {
        if ( j == 0)
        {
            j++;
            dscoll[j-1] = new  DKSequentialCollection();
            dscoll[j-1].addElement(dcurr);
            ds[j-1] = dsCurr;
        }
        else
        {
            int ch_ds = 0;
            int k = 0;
                 while ((ch_ds == 0) && (k <j))
                 {
                    if (dsCurr == ds[k])
                    {
                        dscoll[k].addElement(dcurr);
                        ch_ds = 1;
                    }
                    k++;
                 }

                 if (ch_ds ==0)      // haven't seen datastore this type yet
        {
                    j++;
                    dscoll[j-1] = new  DKSequentialCollection();
                    dscoll[j-1].addElement(dcurr);
                    ds[j-1] = dsCurr;
                 }
        }  // end of if (j == 0)
       } // end of if ((dsCurr != null ))
    }  // end of if (to_be_appended)
   } // end of while iter.more()

   hartable = null;
   maptable = null;

   // now retrieve all the objects for each datastore.
   for (int mm = 0; mm < j; mm++)
   {
       // The caller's option goes unchanged to every back end group.
       ds[mm].retrieveObjects(dscoll[mm], option);
       dscoll[mm] = null;
       ds[mm] = null;
   }

   dscoll = null;
   ds = null;
   iter = null;
   map = null;
   smap = null;
   pidCurr = null;
   dcurr = null;
   d = null;

    if ( _loggerEntryExit )
    {
      _logger.trace_entry_exit( "Exit DKDatastoreFed::retrieveObjects(dkCollection,int) " + this);
    }
 }

}
