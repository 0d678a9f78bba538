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
 * Federated datastore that routes adds to the backend datastores named in each object's pid. It
 * keeps backend connections in a free pool and caches schema mappings per server.
 */
public class DKDatastoreFed extends dkAbstractDatastore
        implements DKConstantFed, DKConstant,
                   DKMessageIdFed, DKMessageId, dkFederation, Serializable
{

    private String _user_name = "";

    /**
     * Free pool of backend connections, keyed by datastore type followed by server name.
     */
    private Hashtable _dsConnection = new Hashtable(); 

    /**
     * Shared by all instances: server name maps to a table from the full object type string to its
     * schema mapping. A server's table is published here only when this datastore is cached.
     */
    private static Hashtable _beSMap = new Hashtable();

    /**
     * Federated password, reused as the backend password when no user mapping exists for the
     * server.
     */
    private String _memorizedPw = "";

    private static dkLog _logger = DKLogAccessor.getInstance();

    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false; 


    /*
     * Adds a data object, either as a federated folder or through the
     * backend datastore that its pid names.
     * <p>
     *
     */
    public void addObject(dkDataObject dataObjIn, DKNVPair options[])
                                 throws DKException, Exception
    {
        if (_loggerEntryExit) {
            _logger.trace_entry_exit(
            "Entry DKDatastoreFed::addObject(dkDataObject,DKNVPair) "+this);
        }

        if (dataObjIn == null) {
            throw new DKUsageError(DKMessage.getMessage(385),
                                   385);
        }

        boolean checkdkprotocol = true;
        dkDataObject dataObj = null;
		DKDDO ddo = null;
        short protocol       = dataObjIn.protocol();
		
        // The accepted pairs are protocol 5 with a DKDDO, 13 with a dkResource and 1 with a
        // DKDDOBase; anything else fails with 386. Only the DKDDO case keeps checkdkprotocol true
        // and gets the datastore binding handling below.
        if (!(protocol == 5 &&
            dataObjIn instanceof DKDDO)) {
            if (!(protocol == 13 &&
				dataObjIn instanceof dkResource)) {
	            if (!(protocol == 1 &&
					dataObjIn instanceof DKDDOBase)) {
                 	   throw new DKUsageError(
		               DKMessage.getMessage(386)+": "
                                + protocol, 386);
				}

                checkdkprotocol = false;
			}
        }

		if (checkdkprotocol == true)
		{
			ddo = (DKDDO)dataObjIn;
			dkDatastore datastore = ddo.getDatastore();
			String dsType = "";
			if (datastore != null)
				dsType = datastore.datastoreType();
			// A DDO already bound to a datastore other than the federation adds itself through
			// ddo.add, and the mapping and connection work below is skipped.
			if (datastore != null)
			{
				if (dsType != "Fed")
				{
					ddo.add(options);
					if(_loggerEntryExit) {
                    	_logger.trace_entry_exit(
                    	"Exit DKDatastoreFed::addObject(dkDataObject,DKNVPair) "+this);
                	}
					return;		// property already set
				}
			}
			// The binding is cleared here and set again after the add: to this datastore for
			// folders, or to the backend that stored the object.
			ddo.setDatastore(null);
		}

        // addObject belongs to DKDDOBase
        DKDDOBase ddoBase = (DKDDOBase) dataObjIn; 

        // get the dkPidObject
        DKPid dkPidObject     = ddoBase.getPidObject();

        // get datastore Type
        String datastoreType = dkPidObject.getDatastoreType();

        // get datastore Name, 
        String datastoreName = dkPidObject.getDatastoreName();

        // get object Type
        String objectType = dkPidObject.getObjectType();

        if (datastoreName.equals(""))
        {
            throw new DKUsageError(
                        DKMessage.getMessage(474),
                        474);
        }

        if (objectType.equals(""))
        {
            throw new DKUsageError(
                        DKMessage.getMessage(389),
                        389);
        }

	    if (datastoreType.equalsIgnoreCase("Fed"))
		{
			PFolderMgmtFed folderMgmt = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
			ddo.setDatastore(this);
			DKPid newPid = folderMgmt.addFolder(ddo);

			ddo.setPidObject(newPid);
			if(_loggerEntryExit) {
            	_logger.trace_entry_exit(
            	"Exit DKDatastoreFed::addObject(dkDataObject,DKNVPair) "+this);
        	}
			return;
		}

        // retrieve schema mapping object:
        // 0) parsing the mapping ID
        // 1) look it up in the backend schema mapping table
        // 2) retrieve it if necessary
        dkSchemaMapping smap = null;
        // The object type must hold three ';'-separated parts, federated entity, server and
        // backend entity, as in "Claims;SRV1;CLAIMTAB". StringTokenizer skips empty tokens, so
        // "Claims;;CLAIMTAB" yields only two parts and fails with 400. Parts after the third are
        // ignored.
        StringTokenizer st = 
        new StringTokenizer(objectType, String.valueOf(';'));
        String fedEntity = st.hasMoreTokens()?st.nextToken():"";
        String serverName= st.hasMoreTokens()?st.nextToken():"";
        String beEntity  = st.hasMoreTokens()?st.nextToken():"";
        if (fedEntity.equals("") || 
             serverName.equals("") || 
             beEntity.equals("")  )
        {
            throw new DKUsageError(DKMessage.getMessage(400)+
                                         objectType, 400);
        }

        // The server named inside the object type must match the pid's datastore name, or the
        // object would be mapped for one server and stored on another.
        if (!datastoreName.equals(serverName))
        {
            throw new DKUsageError(
                   DKMessage.getMessage(388)+
                                          ":"+datastoreName+"<->"+serverName,
                       388);
        }
            
        Hashtable beSchemaMappings = 
                 (Hashtable) DKDatastoreFed._beSMap.get(datastoreName);
        boolean hasBeSM = true;
        if (beSchemaMappings == null)
        {
            beSchemaMappings = new Hashtable();
            hasBeSM = false; 
        }
        if (!beSchemaMappings.isEmpty())
        {
            smap = (dkSchemaMapping) beSchemaMappings.get(objectType);
        }
        if (smap == null)
        {
            // create & retrieve
            smap = new DKSchemaMappingFed(this);
            smap.setMappedEntityName(fedEntity);
            smap.setServerName(serverName);
            smap.setEntityName(beEntity);
            smap.retrieve();

            beSchemaMappings.put(objectType, smap);
        }
        // update the static one
        if (isCached() && !hasBeSM)
        {
            synchronized(DKDatastoreFed._beSMap)
            {
                DKDatastoreFed._beSMap.put(datastoreName, beSchemaMappings);
            }
        }

        // find the dsType
        // allocate a backend server
        boolean doConnect = false;
        // An empty datastore type is resolved from the server name before the connection lookup.
        if (datastoreType.equals(""))
        {
            datastoreType = _lookUpServerType(datastoreName);
        }
        dkDatastore beds = datastoreByServerName(datastoreType, datastoreName);
        if (beds == null)
        {
            beds = _allocateDatastore(datastoreType, datastoreName);
            doConnect = true;
            
        }

        // use the local schema mapping for data mapping
        beds.registerMapping(new DKNVPair("SCHEMA", smap));

        // connect the be server
        if (!beds.isConnected())
        {
            // The federated logon is the default backend credential. A user mapping for the server
            // replaces both name and password.
            String beUID = "";
            String be_beConnectStr = "";
            String be_bePWD = "";
            try
            {
                //construct backend userid or password
                beUID = _user_name; 
                be_bePWD = _memorizedPw; 

                // a user mapping for the server replaces the federated logon
                DKUserMapDataFed be_beUserData  = _getNativeUserData(datastoreName); 
            
                if (be_beUserData!=null)
                {
                    beUID = be_beUserData.getMapUserName();
                    be_bePWD = be_beUserData.getMapPassword();
                }
                    
                // look up the connect string of the server
                be_beConnectStr = _lookUpConnectString(datastoreName);
                if (be_beConnectStr == null)
                {
                    be_beConnectStr = "";
                }

                if (_loggerDebug) {
                	_logger.debug("DKDatastoreFed::addObject - Before BE connect()  dsname: "+datastoreName+" beUID: "+beUID+" beConnStr: "+be_beConnectStr+" beds: "+ beds+" userMap: "+ be_beUserData+" "+this); 	
                }
                beds.connect(datastoreName, beUID, be_bePWD, be_beConnectStr);
                if (_loggerDebug) {
                	_logger.debug("DKDatastoreFed::addObject - After BE connect()  dsname: "+datastoreName+" beds: "+ beds+" "+this);
                }
            }
            catch (DKLogonFailure e)
            {
                // Only a connection allocated by this call is destroyed. A connection found
                // through datastoreByServerName belongs to the pool and is left alone.
                if (doConnect)
                {
                    beds.destroy();
                    beds = null;
                }

                // build message: [datastoreName] [userId] 
                String msg = e.getMessage();

                // Server and user are appended once. A message that already carries "[SERVER="
                // keeps its text, so "Logon failed" becomes "Logon failed[SERVER=SRV1:USERID=u1]"
                // only at the first level.
                if (msg.indexOf("[SERVER=") < 0)
                    msg = msg + "[SERVER="+datastoreName+":USERID="+beUID+"]"; 


                DKLogonFailure dkLF =  new DKLogonFailure(
                                msg,
                                e.getErrorId(),
                                datastoreName,
                                e.errorCode(),
                                datastoreName,
								beUID);
                throw dkLF;
            }
            catch(Exception e)
            {
                // Any other failure is logged and rethrown unchanged after the same cleanup.
                if (doConnect)
                {
                    beds.destroy();
                    beds = null;
                }
    
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw e;
            }
        } // if (!beds.isConnected())
        if (doConnect)
        {   
            _registerAllMappingsForServer(beds);
            // A new connection is pooled under type and name concatenated, so type "T1" with
            // server "SRV1" is keyed "T1SRV1".
            putDSToFreePool(_dsConnection, datastoreType+datastoreName, beds);
        }

        beds.addObject(ddoBase, options);

		if (checkdkprotocol == true)
		{
			// The DDO stays bound to the backend so later operations on it go straight there.
			ddo.setDatastore(beds);
		}

        if(_loggerEntryExit) {
            _logger.trace_entry_exit(
            "Exit DKDatastoreFed::addObject(dkDataObject,DKNVPair) "+this);
        }

        return;
    }



    /* ----------------------------------------------------------------------------
     * Description        : Adds multiple new objects to a federation, grouping
                                                   them by backend datastore and adding
                                                   each group in one call.
    --------------------------------------------------------------------------------*/

    public void addObjects(dkCollection dataObjs) throws DKException, Exception
    {
        if(_loggerEntryExit) {
        	_logger.trace_entry_exit(
          "Entry DKDatastoreFed::addObjects(dkCollection) "+this);
        }

        if (dataObjs == null) {
            throw new DKUsageError(DKMessage.getMessage(303),
                                   303);
        }

		int bedsnum = 0;
		int dskidx = 0;
		int setnumber = dataObjs.cardinality();
        // There is at most one group per object, so both arrays are sized by the cardinality and
        // bedsnum never exceeds it. An empty collection makes no backend calls.
        dkCollection[] swapDataObjs = new dkCollection[setnumber];
		dkDatastore[] swapbedss = new dkDatastore[setnumber];

        boolean checkdkprotocol = true;
        dkDataObject dataObj = null;
		DKDDO ddo = null;
        short protocol = 0;
		dkDatastore datastore = null;
		String dsType = "";
        DKPid dkPidObject;
        String datastoreType;
        String datastoreName; 
        String objectType;
		boolean savepoint = true;
        // for each object
        dkIterator iter = dataObjs.createIterator();
        DKDDOBase dataObj_to_be;
        dkDatastore beds = null;
        String tableName = "";
        String fedSchemaName = "";
		String beSchemaName = "";
		boolean foundtable = true;
        while (iter.more())
        {
			//check protocol
			checkdkprotocol = true;
			protocol = 0;
			datastore = null;
			savepoint = true;

			// for each object
			dataObj_to_be = (DKDDOBase) iter.next();

			// addObject belongs to DKDDOBase
			dataObj  = (dkDataObject) dataObj_to_be; 
			protocol = dataObj.protocol();
			if (!(protocol == 5 &&
				dataObj instanceof DKDDO)) {
				if (!(protocol == 13 &&
					dataObj instanceof dkResource)) {
		            if (!(protocol == 1 &&
						dataObj instanceof DKDDOBase)) {
                 	   	throw new DKUsageError(
			               DKMessage.getMessage(386)+": "
                                    + protocol, 386);
					}
					checkdkprotocol = false;
				}
			}
			if (checkdkprotocol == true)
			{
				ddo = (DKDDO)dataObj;
				datastore = ddo.getDatastore();
				dsType = "";
				if (datastore != null)
					dsType = datastore.datastoreType();
				// an object bound to a backend keeps using that connection
				if (datastore == null || dsType == "Fed")
				{
					ddo.setDatastore(null);
				}
			}

			// get the dkPidObject
			dkPidObject     = dataObj_to_be.getPidObject();

			// get datastore Type
			datastoreType = dkPidObject.getDatastoreType();

			// get datastore Name, 
			datastoreName = dkPidObject.getDatastoreName();

			// get object Type
			objectType = dkPidObject.getObjectType();

			// retrieve schema mapping object:
			// 0) parsing the mapping ID
			// 1) look it up in the backend schema mapping table
			// 2) retrieve it if necessary
			dkSchemaMapping smap = null;
			if (datastoreType.equalsIgnoreCase("Fed"))
			{
				datastore = null;		// folders are always added through the federation
			}

			if (datastore == null)
			{
				if (datastoreName.equals(""))
				{
					throw new DKUsageError(
								DKMessage.getMessage(474),
						474);
				}

				if (objectType.equals(""))
				{
					throw new DKUsageError(
								DKMessage.getMessage(389),
						389);
				}

				if (datastoreType.equalsIgnoreCase("Fed"))
				{
					PFolderMgmtFed folderMgmt = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
					ddo.setDatastore(this);
					folderMgmt.addFolder(ddo);
					// Folders are added one at a time here and are never grouped for a backend
					// call.
					savepoint = false;
				}
				else
				{
					// parsing the mapping ID
					StringTokenizer st = new StringTokenizer(objectType, String.valueOf(';'));

					String fedEntityName = st.hasMoreTokens()?st.nextToken():"";
					String fedServerName  = st.hasMoreTokens()?st.nextToken():"";
					String fedSpace = st.hasMoreTokens()?st.nextToken():"";
					if (fedEntityName.equals("") || 
						 fedServerName.equals("")  ||
						 fedSpace.equals("") )
					{
						throw new DKUsageError(DKMessage.getMessage(400)+
												 objectType, 400);
					}

					if (!datastoreName.equals(fedServerName))
					{
						throw new DKUsageError(
							   DKMessage.getMessage(388)+
												  ":"+datastoreName+"<->"+fedServerName,
									   388);
					}
					// look it up in the backend schema mapping table
					
					Hashtable beSchemaMappings = 
							 (Hashtable) DKDatastoreFed._beSMap.get(datastoreName);
					boolean hasBeSM = true;
					if (beSchemaMappings == null)
					{
						beSchemaMappings = new Hashtable();
						hasBeSM = false; 
					}
					if (!beSchemaMappings.isEmpty())
					{
						smap = (dkSchemaMapping) beSchemaMappings.get(objectType);
					}
					if (smap == null)
					{
						// retrieve it if necessary
						smap = new DKSchemaMappingFed(this);
						smap.setMappedEntityName(fedEntityName);
						smap.setServerName(fedServerName);
						smap.setEntityName(fedSpace);
						smap.retrieve();
							
						// update  table 
						beSchemaMappings.put(objectType, smap);
					}

					// come to update the static one
					if (isCached() && !hasBeSM)
					{
						synchronized(DKDatastoreFed._beSMap)
						{
							DKDatastoreFed._beSMap.put(datastoreName, beSchemaMappings);
						}
					}

					// find the dsType
					// allocate a backend server
				
					// get the physical handler

					boolean doConnect = false;
					if (datastoreType.equals(""))
					{
						datastoreType = _lookUpServerType(datastoreName);
					}

					datastore = datastoreByServerName(datastoreType, datastoreName);
					if (datastore == null)
					{
						datastore = _allocateDatastore(datastoreType, datastoreName);
						doConnect = true;
					}

					   // add the schema mapping DKNVPair for the backend 
					datastore.registerMapping(new DKNVPair("SCHEMA", smap));

					// connect the be server
					if (!datastore.isConnected())
					{
						String beUID = "";
						String be_beConnectStr = "";
						String be_bePWD = "";
						try
						{
							//construct backend userid or password
							beUID = _user_name; 
							be_bePWD = _memorizedPw; 

							// a user mapping for the server replaces the federated logon
							DKUserMapDataFed be_beUserData  = _getNativeUserData(datastoreName); 
	    	                
							if (be_beUserData!=null)
							{
								beUID = be_beUserData.getMapUserName();
		    					be_bePWD = be_beUserData.getMapPassword();
							}
								
							// look up the connect string of the server
							be_beConnectStr = _lookUpConnectString(datastoreName);
							if (be_beConnectStr == null)
							{
								be_beConnectStr = "";
							}

							if (_loggerDebug) {
								_logger.debug("DKDatastoreFed::addObjects - Before BE connect()  dsname: "+datastoreName+" beUID: "+beUID+" beConnStr: "+be_beConnectStr+" beds: "+ datastore+" userMap: "+ be_beUserData+" "+this);	
							}
							datastore.connect(datastoreName, beUID, be_bePWD, be_beConnectStr);
							if (_loggerDebug) {
								_logger.debug("DKDatastoreFed::addObjects - After BE connect()  dsname: "+datastoreName+" beds: "+ datastore+" "+this);
							}
						}
						catch (DKLogonFailure e)
						{
							if (doConnect)
							{
								datastore.destroy();
								datastore = null;
							}

							// build message: [datastoreName] [userId] 
							String msg = e.getMessage();

							if (msg.indexOf("[SERVER=") < 0)
								msg = msg + "[SERVER="+datastoreName+":USERID="+beUID+"]"; 


							DKLogonFailure dkLF =  new DKLogonFailure(
											msg,
											e.getErrorId(),
											datastoreName,
											e.errorCode(),
											datastoreName,
											beUID);
							throw dkLF;
						}
						catch(Exception e)
						{
							if (doConnect)
							{
								datastore.destroy();
								datastore = null;
							}
				
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
							throw e;
						}
					} // if (!datastore.isConnected())
					if (doConnect)
					{   
						_registerAllMappingsForServer(datastore);
						putDSToFreePool(_dsConnection, datastoreType+datastoreName, datastore);
					}
				}
			} // end of if (datastore == null)

			// if the same, then put the object to corresponding collection
			// else create a collection and put
			if (savepoint && datastore != null)
			{
				//if the same then put

				if (bedsnum == 0)  // 1st time
				{
					bedsnum++;
					swapDataObjs[bedsnum-1] = new DKSequentialCollection();
					swapDataObjs[bedsnum-1].addElement(dataObj_to_be);
					swapbedss[bedsnum-1] = datastore;
				}
				else
				{
					boolean found = false; // is found in my dkCollection
					// Groups are matched by object identity, not equality. Objects bound to A, B,
					// A give two groups, A with the first and third and B with the second, each
					// keeping input order.
					for (dskidx=0; !found && dskidx<bedsnum; dskidx++)
					{
						if ((datastore) == swapbedss[dskidx])
						{
							found = true;
							swapDataObjs[dskidx].addElement(dataObj_to_be);
						}
					}
					if (!found)
					{
						bedsnum++;
						swapDataObjs[bedsnum-1] = new DKSequentialCollection();
						swapDataObjs[bedsnum-1].addElement(dataObj_to_be);
						swapbedss[bedsnum-1] = datastore;
					}
				}
		  	} // end of if (savepoint && datastore != null)
		}
		// Each backend receives one addObjects call carrying its whole group. If a later group
		// throws, the groups already sent stay added.
		for (dskidx=0; dskidx < bedsnum; dskidx++)
		{
			swapbedss[dskidx].addObjects(swapDataObjs[dskidx]);
			swapDataObjs[dskidx] = null;
			swapbedss[dskidx] = null;
		}
		swapDataObjs = null;
		swapbedss = null;
		iter = null;

        if(_loggerEntryExit) {
        	_logger.trace_entry_exit(
           	"Exit DKDatastoreFed::addObjects(dkCollection) "+this);
        }
    }
    // end public void addObjects(dkCollection dataObjs)
	    
}
