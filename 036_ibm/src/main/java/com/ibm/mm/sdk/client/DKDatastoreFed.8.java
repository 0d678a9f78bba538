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
import java.rmi.Remote;
import java.util.Hashtable;
import java.util.StringTokenizer;

/*
	Federated datastore: routes data objects to the backend datastores
	they belong to and handles federated folders itself.
 */
public class DKDatastoreFed extends dkAbstractDatastore
                implements DKConstantFed, DKMessageIdFed, dkFederation, Remote {

    private String _user_name;
    private Hashtable _dsConnection = new Hashtable();
    private static Hashtable _beSMap = new Hashtable();
    private String _memorizedPw = "";
    private static dkLog _logger = DKLogAccessor.getInstance();
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;

    /**
     * Add a collection of DDOs/document routers, grouped by their backend datastore.
     * Federated folders are added through the folder management extension.
     * @param ddoCollection The collection of DDOs/document routers to add.
     * @param option Specifies the property of DDOs/document routers to add.
     * @exception DKException
     * @exception Exception
     */  
    public void addObjects(dkCollection ddoCollection, int option)
            throws DKException, Exception
    {
      if ( _loggerEntryExit == true ){
         _logger.trace_entry_exit("Entry DKDatastoreFed::addObjects(dkCollection,int)"
                                + " "  + this);
      }
        // A null collection fails at once with error 303, before any logging of items or any
        // backend work.
        if (ddoCollection == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);

        int numAdded = 0;  //number of datastore groups
        int numRejected = 0;
		int numc = ddoCollection.cardinality();
		// At most one group per input item, so arrays sized to the cardinality cannot overflow. An
		// empty collection makes no groups and calls no backend.
		dkCollection[] colArray = new dkCollection[numc];
        dkDatastore[] dsArray = new dkDatastore[numc];
		PFolderMgmtFed fmgr = null;
		dkIterator iterA = null;
		DKDDO ddo   = null;
		dkDatastore ds   = null;
		dkDatastore tds  = null;
		dkSchemaMapping map = null;
		String dsType = "";
		String dsName = "";
		String dsServerType = "";
		String lpServerName = "";
		String objType = "";
		short pro;
		boolean freeConnection = true;
		String ritemType = "";
		int ID;	
		DKNVPair DKNV[] = null;
		boolean got_one = true;  //just a flag use to set flow structure of code
		int retCode = 0;

        //Iterate over the input items and segregate them by datastore
        iterA = ddoCollection.createIterator();

        DKDDOBase tBase = null;
        DKPid pid = null;
		
        String tc1 = "";
        String tc2 = "";
        String tc3 = "";
        String memo = "";
        String xuid = "";
        int icounter = 0;
        while(iterA.more() == true) {
	       got_one = true;
           dkDataObject dCO = (dkDataObject)iterA.next();
           tBase = (DKDDOBase)dCO;
		   pro   = dCO.protocol();
		   ds    = null;
		   if((pro == 5) && (dCO instanceof DKDDO))
		   {
			  ddo = (DKDDO)dCO;
              ds = ddo.getDatastore();
			  if(ds != null)
			    dsType = ds.datastoreType();
			  // With no datastore, or a federated one, the object's datastore is cleared so it is
			  // resolved and connected again below.
			  if((ds == null) || (dsType == "Fed"))
                 //reset to null - MUST connect each item
		         ddo.setDatastore((dkDatastore)null);
           }
		   else if((pro == 1) && (dCO instanceof DKDDOBase))
		   {
              //nothing to reset for protocol 1 data objects
		   }
		   else if((pro == 13) && (dCO instanceof dkResource))
		   {
			  ddo = (DKDDO)dCO;
              ds = ddo.getDatastore();
			  if(ds != null)
			    dsType = ds.datastoreType();
			  if((ds == null) || (dsType == "Fed"))
                 //reset to null - MUST connect each item
		         ddo.setDatastore((dkDatastore)null);
		   }
		   else
		   {
               // Only protocol 5 DDOs, protocol 1 DDOBase objects and protocol 13 resources are
               // accepted. Anything else fails with error 386, and the unknown protocol number is
               // appended.
               throw new DKUsageError(DKMessage.getMessage(386) +
                                       ": " + pro, 386);			
		   }

           // Routing uses the PID's datastore type, name and object type, not the datastore object
           // set on the item.
           pid = (DKPid)tBase.getPidObject();			
		   dsType   = pid.getDatastoreType();
		   dsName   = pid.getDatastoreName();
		   objType  = pid.getObjectType();
           // A PID of type "Fed" (any case) routes the item to folder handling, even when the
           // object already had a datastore set.
           if(dsType.equalsIgnoreCase("Fed") == true)
           {
               //we shouldn't have a DS to process
               ds = null;
           }

           // Items that already carry a non-federated datastore skip the checks and the connect
           // below and are grouped under that datastore as-is.
           if(ds == null) //need to connect to the DS
           {
               //datastore name MUST be present for allocating a resource
               //and obj type
               if(dsName.equals("") == true)
                   throw new DKUsageError(DKMessage.getMessage(474), 474);

               if(objType.equals("") == true)
                   throw new DKUsageError(DKMessage.getMessage(389), 389);
				
	           //find out if DS is a federated or non federated object
			   if( dsType.equalsIgnoreCase("Fed") == true )
			   {
                   //federated folders go through the folder extension
  			       fmgr = (PFolderMgmtFed)this.getExtension("PFolderMgmtFed");
                   // The folder's datastore is set to this federation before the folder manager
                   // adds it.
                   ddo.setDatastore(this);
                   got_one = false;
				   // This folder is added now, while the loop is still running. Because got_one is
				   // false it never joins a backend group.
				   fmgr.addFolder(ddo);
			   }
               else
			   {
                   //get the schema map object for this item
				   DKNVPair pair = null;
				   String mem = null;
			       String dsn = "";
				   String ent = "";
				   map = null;
					 //parse the object type: mapped entity;server name;entity
				   StringTokenizer str = new StringTokenizer(objType, String.valueOf(';'));
				   mem = (str.hasMoreTokens() == true) ? str.nextToken() : "";
				   dsn = (str.hasMoreTokens() == true) ? str.nextToken() : "";
				   ent = (str.hasMoreTokens() == true) ? str.nextToken() : "";
				   if(mem.equals("") == true || dsn.equals("") == true ||
					  ent.equals("") == true)
				   {
                       //problem in objType
					   throw new DKUsageError(DKMessage.getMessage(400) +
                                              objType, 400);

				   }
                   // The server named in the object type must equal the PID's datastore name
                   // exactly, case included. With "A;S1;T", dsName must be "S1" or error 388 is
                   // thrown.
                   if (dsName.equals(dsn) == false )
                       throw new DKUsageError(DKMessage.getMessage(388) + ":" +
                                              dsName + "<->" + dsn,
                                              388);

                   /*
                      Find the BE in the hashtable; if no hashtable then create one
					  and put that hashtable in the BE hashtable - the dataobject
                      name is key.
                    */
				   boolean wasCached = true;
                   // _beSMap is static and shared by every federation instance. It holds one table
                   // per datastore name, and each table maps full object type strings to schema
                   // mappings.
                   Hashtable mapByObjType = (Hashtable)_beSMap.get(dsName); //BE hashtable
				   if(mapByObjType == null) {
                       mapByObjType = new Hashtable();
			           wasCached = false;
				   }
                   if( ( mapByObjType.isEmpty() == false ))                       
				       //find mapping by object type
					   map = (dkSchemaMapping)mapByObjType.get(objType); //find by obj type

                   if(map == null)
    	           {
	                 //if not in cache then create/get and store it - pass in "this" dkFed object
                     map = new DKSchemaMappingFed(this);
 					 map.setMappedEntityName(mem); //mapped entity
                     map.setServerName(dsn);  //server name 
                     map.setEntityName(ent); //server table
                     map.retrieve();
                     // When the inner table is already cached, this put adds to the shared cache
                     // directly, with no re-put into _beSMap.
                     mapByObjType.put(objType, map); //obj type put into inner hashmap
               } 

			   /*
		           Process user option on caching
                 */
			   if ((isCached() == true ) && (wasCached == false)){
				   // Hashtable already synchronizes single get and put calls. The lock here covers
				   // only the publish step.
				   synchronized(_beSMap){
					   _beSMap.put(dsName, mapByObjType); // DS name  into hashtable (cache)
				   }
			   }
				  
			       /*
		             Find the DS if not then allocate one - find by the DS type and the
                     name; compute the type if not passed in
                   */
               dsServerType = dsType; //DS server type
			   // An empty datastore type in the PID is resolved from the datastore name before the
			   // pool lookup.
			   if(dsServerType.equals("") == true)
                   dsServerType = _lookUpServerType(dsName);
			         	   
               ds = datastoreByServerName(dsServerType, dsName);
               if(ds == null) //allocate the resource; if couldn't will throw
               {
                  //DS hasn't been connected yet, so create one and connect to it
                  //if connect fails then don't put the DS into the pool
                  ds = _allocateDatastore(dsServerType, dsName); 
	              // freeConnection false marks a datastore allocated for this item. It is pooled
	              // only after a successful connect, and it is destroyed if the connect throws.
	              freeConnection = false;
               } 

               //register the schema mapping with the backend datastore
               ds.registerMapping( new DKNVPair("SCHEMA", map)); //set the ptr
			         
               //If not connected; connect to the backend
               if(ds.isConnected() == false)
               {
                  String userID  = "";
                  String userPwd = "";
				  DKUserMapDataFed nudat = null;
				  String tmp = null;
				  try
				  {
				      //client userID/pwd
                      userID  = _user_name;
                      userPwd = _memorizedPw;					 
					  nudat = _getNativeUserData(dsName);  //server/qualifier frm DSName
					  if(nudat != null)
					  {
						  //use the mapped backend credentials
						  userID  = nudat.getMapUserName();
		                  userPwd = nudat.getMapPassword();
					  }
					  //look up the connect string on the local side
                      tmp = _lookUpConnectString(dsName);
                      // A missing connect string is passed to connect as an empty string, not
                      // null.
                      if( tmp == null) 
                         tmp = "";
                      if ( _loggerDebug == true ){
                         _logger.debug("DKDatastoreFed::addObjects - Before BE connect()  dsname: "
 				                     + dsName + " beUID: " + userID + " beConnStr: " + tmp + " beds: " + ds 
                                     + " userMap: " + nudat + " " + this);
                      }
					  ds.connect(dsName, userID, userPwd, tmp);
                      if ( _loggerDebug == true ){
                         _logger.debug("DKDatastoreFed::addObjects - After BE connect()  dsname: "
 				                   + dsName + " beds: " + ds + " " + this);
                      }

				  } catch (DKLogonFailure auErr) {
					   // Only a datastore allocated for this item is destroyed. A datastore taken
					   // from the pool is left in place.
					   if(freeConnection == false)
					      ds.destroy();  //release the newly allocated datastore
			           freeConnection = true;
					   nudat = null;
					   tmp   = null;
					   //append the server name to the message string unless
					   //it has been set
					   String msg = auErr.getMessage();
					   // The server and user are appended only once. A message already carrying
					   // "[SERVER=" from a nested federation is passed on as it is. For example,
					   // "Logon failed" becomes "Logon failed[SERVER=S1:USERID=u1]".
					   if(msg.indexOf("[SERVER=") < 0)
					   {
					      StringBuffer sbf = new StringBuffer(msg);
					      sbf.append("[SERVER=");
					      sbf.append(dsName);
			              sbf.append(":USERID=");
			              sbf.append(userID);
			              sbf.append("]");
					      msg = sbf.toString();
					   }
		               // Rethrown as a new DKLogonFailure that keeps the original error id and
		               // error code and adds the server name and user id.
		               throw new DKLogonFailure(msg, auErr.getErrorId(),
                                     dsName, auErr.errorCode(), dsName, userID);
					   
				  } catch (Exception err) {
					   if(freeConnection == false)
					   {
                           ds.destroy();  //release the newly allocated datastore
                           ds = null;
					   }
			           freeConnection = true;
					   nudat = null;
					   tmp = null;
				       // Any other connect failure is logged and rethrown unchanged.
				       DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(err));
					   throw err;

				  }
				}

			    //newly allocated datastore: register all mappings and put it into the free pool
            	if(freeConnection == false)
                {
			        // Runs only for a newly allocated, connected datastore. It gets every mapping
			        // for its server, then goes into the pool under key dsServerType+dsName. For
			        // example, "T1" and "S1" give "T1S1". freeConnection goes back to true so the
			        // next item starts clean.
			        _registerAllMappingsForServer(ds);  //copy pointer to all servers  
			        freeConnection = true;
                    putDSToFreePool(_dsConnection, dsServerType+dsName, ds);
                }

               }
           }//if

           //build the collection per datastore
           if(got_one == true && ds != null)
           {
	           //check dsArray[index] against ds, if same then add to that collection
		       if(numAdded == 0)  // 1st one set 
		       {
				   numAdded++;;
			       colArray[numAdded-1] = new DKSequentialCollection(); //1st one allocate it
			       colArray[numAdded-1].addElement((dkDataObject)tBase); //1 element
		           dsArray[numAdded-1]  = ds; //1 element
			       ds = null;
		       } 
		       else
		       {
                  //see if elements is in one of the containers
			      boolean diff = true;
			      // Groups are matched by datastore instance identity, not by name. Pooled
			      // datastores come back as the same instance, so items for one backend share a
			      // group. Groups keep the order in which each datastore first appears, and items
			      // keep input order inside a group.
			      for(int ig0 = 0; (diff == true) && (ig0 < numAdded); ig0++)
			      {
                     //does ds belong to one of the ds in the datastore array
                     if(ds == dsArray[ig0])
                     {
	                   diff = false;
	                   colArray[ig0].addElement((dkDataObject)tBase);
	                 }
				  }
				  if(diff == true)
				  {
				     numAdded++;;
				     colArray[numAdded-1] = new DKSequentialCollection(); //1st one allocate it
			         colArray[numAdded-1].addElement((dkDataObject)tBase); //1 element
		             dsArray[numAdded-1]  = ds; //1 element
			         ds = null;
				  }
			   } //else
		   }
        } // while
        
        //Add each datastore's collection with the input options.
        for(int n = 0; n < numAdded; n++)
        {
            // Backend adds run only after every item has been routed, so a bad item throws before
            // any backend addObjects call. Federated folders are different: they were already
            // added inside the loop, and a later failure does not undo them.
            dsArray[n].addObjects(colArray[n], option);
	        // Each group is released as soon as its datastore has taken it.
	        colArray[n] = null;
 	        dsArray[n] = null;
 	    }
        colArray = null;
        dsArray  = null;
        iterA = null;
        fmgr = null;
        iterA = null;
        DKNV = null;
        ddo  = null;
        ds  = null;
        tds  = null;
        map  = null;
        tBase = null;
        pid = null;
        ID = 0;
        if ( _loggerEntryExit == true ){
           _logger.trace_entry_exit("Exit DKDatastoreFed::addObjects(dkCollection,int)"
                                  + " "  + this);
        }
    }

	/**
	  * Add a collection of DDOs/document routers, grouped by their backend datastore.
     * Federated folders are added through the folder management extension.
     * @param ddoCollection The collection of DDOs/document routers to add.
     * @param attrList The extra options you can choose.
     * @exception DKException
     * @exception Exception
     */  
    public void addObjects(dkCollection ddoCollection, DKNVPair[] attrList)
            throws DKException, Exception
    {
      if ( _loggerEntryExit == true ){
         _logger.trace_entry_exit("Entry DKDatastoreFed::addObjects(dkCollection,DKNVPair)"
                                + " "  + this);
      }
        if (ddoCollection == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);

        int numAdded = 0;  //number of datastore groups
        int numRejected = 0;
		int numc = ddoCollection.cardinality();
		dkCollection[] colArray = new dkCollection[numc];
        dkDatastore[] dsArray = new dkDatastore[numc];
		PFolderMgmtFed fmgr = null;
		dkIterator iterA = null;
		DKDDO ddo   = null;
		dkDatastore ds   = null;
		dkDatastore tds  = null;
		dkSchemaMapping map = null;
		String dsType = "";
		String dsName = "";
		String dsServerType = "";
		String lpServerName = "";
		String objType = "";
		short pro;
		boolean freeConnection = true;
		String ritemType = "";
		int ID;	
		DKNVPair DKNV[] = null;
		boolean got_one = true;  //just a flag use to set flow structure of code
		int retCode = 0;

        //Iterate over the input items and segregate them by datastore
        iterA = ddoCollection.createIterator();

        DKDDOBase tBase = null;
        DKPid pid = null;
		
        String tc1 = "";
        String tc2 = "";
        String tc3 = "";
        String memo = "";
        String xuid = "";
        int icounter = 0;
        while(iterA.more() == true) {
	       got_one = true;
           dkDataObject dCO = (dkDataObject)iterA.next();
           tBase = (DKDDOBase)dCO;
		   pro   = dCO.protocol();
		   ds    = null;
		   if((pro == 5) && (dCO instanceof DKDDO))
		   {
			  ddo = (DKDDO)dCO;
              ds = ddo.getDatastore();
			  if(ds != null)
			    dsType = ds.datastoreType();
			  if((ds == null) || (dsType == "Fed"))
                 //reset to null - MUST connect each item
		         ddo.setDatastore((dkDatastore)null);
           }
		   else if((pro == 1) && (dCO instanceof DKDDOBase))
		   {
              //nothing to reset for protocol 1 data objects
		   }
		   else if((pro == 13) && (dCO instanceof dkResource))
		   {
			  ddo = (DKDDO)dCO;
              ds = ddo.getDatastore();
			  if(ds != null)
			    dsType = ds.datastoreType();
			  if((ds == null) || (dsType == "Fed"))
                 //reset to null - MUST connect each item
		         ddo.setDatastore((dkDatastore)null);
		   }
		   else
		   {
               throw new DKUsageError(DKMessage.getMessage(386) +
                                       ": " + pro, 386);			
		   }

           pid = (DKPid)tBase.getPidObject();			
		   dsType   = pid.getDatastoreType();
		   dsName   = pid.getDatastoreName();
		   objType  = pid.getObjectType();
           if(dsType.equalsIgnoreCase("Fed") == true)
           {
               //we shouldn't have a DS to process
               ds = null;
           }

           if(ds == null) //need to connect to the DS
           {
               //datastore name MUST be present for allocating a resource
               //and obj type
               if(dsName.equals("") == true)
                   throw new DKUsageError(DKMessage.getMessage(474), 474);

               if(objType.equals("") == true)
                   throw new DKUsageError(DKMessage.getMessage(389), 389);
				
	           //find out if DS is a federated or non federated object
			   if( dsType.equalsIgnoreCase("Fed") == true )
			   {
                   //federated folders go through the folder extension
  			       fmgr = (PFolderMgmtFed)this.getExtension("PFolderMgmtFed");
                   ddo.setDatastore(this);
                   got_one = false;
				   // The folder is added during the loop, so a later item's failure does not undo
				   // it.
				   fmgr.addFolder(ddo);
			   }
               else
			   {
                   //get the schema map object for this item
				   DKNVPair pair = null;
				   String mem = null;
			       String dsn = "";
				   String ent = "";
				   map = null;
					 //parse the object type: mapped entity;server name;entity
				   StringTokenizer str = new StringTokenizer(objType, String.valueOf(';'));
				   mem = (str.hasMoreTokens() == true) ? str.nextToken() : "";
				   dsn = (str.hasMoreTokens() == true) ? str.nextToken() : "";
				   ent = (str.hasMoreTokens() == true) ? str.nextToken() : "";
				   if(mem.equals("") == true || dsn.equals("") == true ||
					  ent.equals("") == true)
				   {
                       //problem in objType
					   throw new DKUsageError(DKMessage.getMessage(400) +
                                              objType, 400);

				   }
                   if (dsName.equals(dsn) == false )
                       throw new DKUsageError(DKMessage.getMessage(388) + ":" +
                                              dsName + "<->" + dsn,
                                              388);

                   /*
                      Find the BE in the hashtable; if no hashtable then create one
					  and put that hashtable in the BE hashtable - the dataobject
                      name is key.
                    */
				   boolean wasCached = true;
                   Hashtable mapByObjType = (Hashtable)_beSMap.get(dsName); //BE hashtable
				   if(mapByObjType == null) {
                       mapByObjType = new Hashtable();
			           wasCached = false;
				   }
                   if( ( mapByObjType.isEmpty() == false ))                       
				       //find mapping by object type
					   map = (dkSchemaMapping)mapByObjType.get(objType); //find by obj type

                   if(map == null)
    	           {
	                 //if not in cache then create/get and store it - pass in "this" dkFed object
                     map = new DKSchemaMappingFed(this);
 					 map.setMappedEntityName(mem); //mapped entity
                     map.setServerName(dsn);  //server name 
                     map.setEntityName(ent); //server table
                     map.retrieve();
                     mapByObjType.put(objType, map); //obj type put into inner hashmap
               } 

			   /*
		           Process user option on caching
                 */
			   if ((isCached() == true ) && (wasCached == false)){
				   synchronized(_beSMap){
					   _beSMap.put(dsName, mapByObjType); // DS name  into hashtable (cache)
				   }
			   }
				  
			       /*
		             Find the DS if not then allocate one - find by the DS type and the
                     name; compute the type if not passed in
                   */
               dsServerType = dsType; //DS server type
			   if(dsServerType.equals("") == true)
                   dsServerType = _lookUpServerType(dsName);
			         	   
               ds = datastoreByServerName(dsServerType, dsName);
               if(ds == null) //allocate the resource; if couldn't will throw
               {
                  //DS hasn't been connected yet, so create one and connect to it
                  //if connect fails then don't put the DS into the pool
                  ds = _allocateDatastore(dsServerType, dsName); 
	              freeConnection = false;
               } 

               //register the schema mapping with the backend datastore
               ds.registerMapping( new DKNVPair("SCHEMA", map)); //set the ptr
			         
               //If not connected; connect to the backend
               if(ds.isConnected() == false)
               {
                  String userID  = "";
                  String userPwd = "";
				  DKUserMapDataFed nudat = null;
				  String tmp = null;
				  try
				  {
				      //client userID/pwd
                      userID  = _user_name;
                      userPwd = _memorizedPw;					 
					  nudat = _getNativeUserData(dsName);  //server/qualifier frm DSName
					  if(nudat != null)
					  {
						  //use the mapped backend credentials
						  userID  = nudat.getMapUserName();
		                  userPwd = nudat.getMapPassword();
					  }
					  //look up the connect string on the local side
                      tmp = _lookUpConnectString(dsName);
                      if( tmp == null) 
                         tmp = "";
                      if ( _loggerDebug == true ){
                         _logger.debug("DKDatastoreFed::addObjects - Before BE connect()  dsname: "
 				                     + dsName + " beUID: " + userID + " beConnStr: " + tmp + " beds: " + ds 
                                     + " userMap: " + nudat + " " + this);
                      }
					  ds.connect(dsName, userID, userPwd, tmp);
                      if ( _loggerDebug == true ){
                         _logger.debug("DKDatastoreFed::addObjects - After BE connect()  dsname: "
 				                   + dsName + " beds: " + ds + " " + this);
                      }

				  } catch (DKLogonFailure auErr) {
					   // Only a datastore allocated for this item is destroyed before the logon
					   // failure is rethrown with the server and user appended.
					   if(freeConnection == false)
					      ds.destroy();  //release the newly allocated datastore
			           freeConnection = true;
					   nudat = null;
					   tmp   = null;
					   //append the server name to the message string unless
					   //it has been set
					   String msg = auErr.getMessage();
					   if(msg.indexOf("[SERVER=") < 0)
					   {
					      StringBuffer sbf = new StringBuffer(msg);
					      sbf.append("[SERVER=");
					      sbf.append(dsName);
			              sbf.append(":USERID=");
			              sbf.append(userID);
			              sbf.append("]");
					      msg = sbf.toString();
					   }
		               throw new DKLogonFailure(msg, auErr.getErrorId(),
                                     dsName, auErr.errorCode(), dsName, userID);
					   
				  } catch (Exception err) {
					   if(freeConnection == false)
					   {
                           ds.destroy();  //release the newly allocated datastore
                           ds = null;
					   }
			           freeConnection = true;
					   nudat = null;
					   tmp = null;
				       DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(err));
					   throw err;

				  }
				}

			    //newly allocated datastore: register all mappings and put it into the free pool
            	if(freeConnection == false)
                {
			        _registerAllMappingsForServer(ds);  //copy pointer to all servers  
			        freeConnection = true;
                    putDSToFreePool(_dsConnection, dsServerType+dsName, ds);
                }

               }
           }//if

           //build the collection per datastore
           if(got_one == true && ds != null)
           {
	           //check dsArray[index] against ds, if same then add to that collection
		       if(numAdded == 0)  // 1st one set 
		       {
				   numAdded++;;
			       colArray[numAdded-1] = new DKSequentialCollection(); //1st one allocate it
			       colArray[numAdded-1].addElement((dkDataObject)tBase); //1 element
		           dsArray[numAdded-1]  = ds; //1 element
			       ds = null;
		       } 
		       else
		       {
                  //see if elements is in one of the containers
			      boolean diff = true;
			      // Matching is by datastore instance, as in addObjects(dkCollection,int).
			      for(int ig0 = 0; (diff == true) && (ig0 < numAdded); ig0++)
			      {
                     //does ds belong to one of the ds in the datastore array
                     if(ds == dsArray[ig0])
                     {
	                   diff = false;
	                   colArray[ig0].addElement((dkDataObject)tBase);
	                 }
				  }
				  if(diff == true)
				  {
				     numAdded++;;
				     colArray[numAdded-1] = new DKSequentialCollection(); //1st one allocate it
			         colArray[numAdded-1].addElement((dkDataObject)tBase); //1 element
		             dsArray[numAdded-1]  = ds; //1 element
			         ds = null;
				  }
			   } //else
		   }
        } // while
        
        //Add each datastore's collection with the input options.
        for(int n = 0; n < numAdded; n++)
        {
            // attrList is passed unchanged to every backend group.
            dsArray[n].addObjects(colArray[n], attrList);
	        colArray[n] = null;
 	        dsArray[n] = null;
 	    }
        colArray = null;
        dsArray  = null;
        iterA = null;
        fmgr = null;
        iterA = null;
        DKNV = null;
        ddo  = null;
        ds  = null;
        tds  = null;
        map  = null;
        tBase = null;
        pid = null;
        ID = 0;
        if ( _loggerEntryExit == true ){
           _logger.trace_entry_exit("Exit DKDatastoreFed::addObjects(dkCollection,DKNVPair)"
                                  + " "  + this);
        }
    }

}
