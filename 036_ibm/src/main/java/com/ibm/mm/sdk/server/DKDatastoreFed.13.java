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
 * Federated datastore that routes each object to a back-end datastore resolved from its pid.
 * Back-end datastores are reused through the pool in _dsConnection, and a newly allocated one is
 * pooled only after its connect has succeeded.
 */
public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKConstant,
		DKMessageIdFed, DKMessageId, dkFederation, Serializable
{
  private String 		_user_name		      ="";      //user name hold in DKDatastoreFed for connect
  /**
   * Pool of back-end datastores keyed by server type followed by server name with no separator,
   * e.g. type "A" and name "B1" give "AB1".
   */
  private Hashtable _dsConnection     = new Hashtable();
  /**
   * Static, so it is shared by every instance. Maps a back-end server name to a Hashtable of
   * dkSchemaMapping keyed by the full object type. A new per-server table is stored here only when
   * isCached() is true.
   */
  private static Hashtable _beSMap = new Hashtable(); //hashtable containing Collections of dkSchemaMapping objects (one Collection per datastore)
  private String _memorizedPw = ""; //password used when connecting to the back-end datastores
  
  private static dkLog _logger = DKLogAccessor.getInstance();
  private boolean _loggerDebug = false;  // Flag for logging debug calls
  private boolean _loggerEntryExit = false;  // Flag for logging entry/exit calls
////////////////////////////////////////////////////////////////////////////////
//  Methods                                                                   //
////////////////////////////////////////////////////////////////////////////////  
  // 
  // Federated datastore allows delete collection of objects which belong to
  // different native datastores
  // first step is to separate out the objects which belong to the same datastore
  // then call each datastore's deleteObjects (dkCollection coll,options)
  // 
  public void deleteObjects(dkCollection coll,DKNVPair options[])
	  throws com.ibm.mm.sdk.common.DKException,
        	 java.lang.Exception
  {
    if (_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObjects(dkCollection,DKNVPair) "+this);

  	if (coll==null)
      throw new DKUsageError(DKMessage.getMessage(303),303);
   
    // Number of groups filled in coll_list and ds_list so far; never exceeds len.
    int lose=0;
   
    int len=coll.cardinality();
    dkCollection [] coll_list=new dkCollection[len];
    dkDatastore [] ds_list=new dkDatastore[len];
      
    dkDataObject obj=null;
    DKDDOBase obj_base=null;
    DKDDO ddo=null;
    dkDatastore ds=null;
    boolean found=false;
    boolean toAdd=true;        //indicator of collecting the object for batch op
    String ds_name="";
    String in_ds_name="";
    String obj_type="";
    String beType = "";
    int ds_already_created;
    dkIterator iter=coll.createIterator();
    String beUIDstr = "";
    String beConnStr = "";
    DKUserMapDataFed beUserMap = null; //user map data for current ds target of the connection 
    while (iter.more())
    {
      // Reset for every object; 0 marks a datastore allocated for this object, which is destroyed
      // if its connect fails and pooled if it succeeds.
      ds_already_created = 1;
      toAdd=true;
      obj=(dkDataObject)iter.next();
      obj_base=(DKDDOBase) obj;
      short protocol=obj.protocol();
	  ds=null;
      if (protocol==5 && obj instanceof DKDDO )
      {
        ddo=(DKDDO) obj;
        ds=(dkDatastore)ddo.getDatastore();
		if ( ds != null )
			beType = ds.datastoreType();
		if (ds==null || beType == "Fed")
		{
  		  //the datastore is resolved from the pid below
         	ddo.setDatastore(null);
		}
      }
      else if (protocol==1  && obj instanceof DKDDOBase )
      {
      }
      else if (protocol==13  && obj instanceof dkResource )
      {     	  
           ddo=(DKDDO) obj;
           ds=(dkDatastore)ddo.getDatastore();
		   if ( ds != null )
			   beType = ds.datastoreType();
           if (ds==null || beType == "Fed")
           {
               //the datastore is resolved from the pid below
	           ddo.setDatastore(null);
           }	  
      }
      else
      {
        // Folder objects met earlier in the loop are already removed when this is thrown.
        throw new DKUsageError(DKMessage.getMessage(386)+": "+protocol,386);
      }
      
      DKPid pid = obj_base.getPidObject();
      ds_name = pid.getDatastoreType();
      in_ds_name = pid.getDatastoreName();
      obj_type=pid.getObjectType();
   	  // A pid of type "Fed" overrides any datastore attached to the object and sends it to folder
   	  // management.
   	  if (ds_name.equalsIgnoreCase("Fed"))
        ds=null;
  
      if (ds==null)
      {
      	 if (in_ds_name.equals(""))
           throw new DKUsageError(DKMessage.getMessage(474), 474);         			

     	 if (obj_type.equals(""))
           throw new DKUsageError(DKMessage.getMessage(389), 389);         			
     	 if ( ds_name.equalsIgnoreCase("Fed") ) 
     	 {		                // federated folder object
	        PFolderMgmtFed fm = (PFolderMgmtFed)getExtension("PFolderMgmtFed");	   
			ddo.setDatastore((dkDatastore)(Object)this);
			fm.removeFolder(ddo);		
     		// Folders are removed here, not batched, so they stay removed even if a later object
     		// or batch fails.
     		toAdd = false;
		 }
		 else
		 { 
			   // obj_type = "<mapped entity>;<server>;<entity>"
			   int nTokens=0;
			   String sm_ds="";
			   String sm_ts="";
			   String sm_obj="";
			   dkSchemaMapping sm = null;
			   // StringTokenizer skips empty tokens, so "E;;O" gives only two tokens, leaves
			   // sm_obj empty and raises error 400. Tokens after the third are ignored. For
			   // "E;S1;O": sm_ts "E", sm_ds "S1", sm_obj "O".
			   StringTokenizer st=new StringTokenizer(obj_type,";");
			   while (st.hasMoreTokens())
			   {
			     nTokens++;
			     if (nTokens==1)
			       sm_ts= st.nextToken();
			     else if (nTokens==2)
			       sm_ds= st.nextToken();
			     else if (nTokens==3)
			       sm_obj= st.nextToken();
			     else
			       break;
			   }
			   if (sm_ts.equals("") || sm_ds.equals("") || sm_obj.equals(""))
			     throw new DKUsageError(DKMessage.getMessage(400)+obj_type,400);
			   // The server part of the object type must equal the server name in the pid.
			   if (!in_ds_name.equals(sm_ds))
			     throw new DKUsageError(DKMessage.getMessage(388)+":"+in_ds_name+"<->"+sm_ds,388);
			   Hashtable smTable = (Hashtable) _beSMap.get(in_ds_name); //mappings of this datastore, keyed by object type
			   boolean smTableCached = true;
			   if (smTable == null)
			   {
			     smTable = new Hashtable();
			     smTableCached = false;
			   }
			   // A mapping is retrieved from the server once per object type. When caching is off,
			   // the table is local and the mapping is fetched again on the next call.
			   if (!smTable.isEmpty())
			     sm = (dkSchemaMapping) smTable.get(obj_type);
			   if (sm == null) {
					sm = new DKSchemaMappingFed(this);
			   		sm.setMappedEntityName(sm_ts);
				   	sm.setServerName(sm_ds);
				   	sm.setEntityName(sm_obj);
				   	sm.retrieve();					
				    smTable.put(obj_type,sm);
			   }
			   // Load the map into the global hash table 
			   if (isCached() && !smTableCached) {
				   synchronized (_beSMap) {
					   _beSMap.put(in_ds_name,smTable);
				   }
			   }
			   // An empty type in the pid is looked up from the server name.
			   if (ds_name.equals(""))
			     ds_name = _lookUpServerType(in_ds_name);
			   ds = datastoreByServerName(ds_name,in_ds_name); //pass the be ds name
			   if (ds==null)   
			   {
				    ds = _allocateDatastore(ds_name, in_ds_name);
				    ds_already_created=0;
			   }			   
			   // The schema mapping is registered on every call, before connecting, including on
			   // reused datastores.
			   ds.registerMapping(new DKNVPair("SCHEMA",sm));
			   if (ds.isConnected() == false) { // Then connect to it         					
					beUIDstr = "";
					beConnStr = "";
					beUserMap = null; //user map data for current ds target of the connection 
					try
					{					
						// The federated user and password are the defaults; a user map for this
						// server replaces both.
						beUIDstr = _user_name;		
						String pwnv = _memorizedPw;	
						//beUserMap is the usermap for current ds target of connection
						beUserMap=_getNativeUserData(in_ds_name);
						if (beUserMap != null)
						{
							beUIDstr = beUserMap.getMapUserName();
							pwnv = beUserMap.getMapPassword();
						}
						beConnStr = _lookUpConnectString(in_ds_name);
						// A missing connect string is passed as an empty string.
						if (beConnStr == null)
							beConnStr="";
						if (_loggerDebug)
							_logger.debug("DKDatastoreFed::deleteObjects - Before BE connect()  dsname: "+in_ds_name+" beUID: "+beUIDstr+" beConnStr: "+beConnStr+" beds: "+ds+" userMap: "+beUserMap+" "+this);
						ds.connect(in_ds_name, beUIDstr, pwnv, beConnStr);
						if (_loggerDebug)
							_logger.debug("DKDatastoreFed::deleteObjects - After BE connect()  dsname: "+in_ds_name+" beds: "+ds+" "+this);
					}
					catch (DKLogonFailure lf)
					{
						if (ds_already_created==0)
							ds.destroy(); //the datastore allocated above is not kept
						String errs=lf.getMessage();
						// The server and user tag is appended only when the message lacks it, so
						// rethrowing the same failure does not repeat it.
						int idx=errs.indexOf("[SERVER=");
						if (idx<0)
							errs += "[SERVER="+in_ds_name+":USERID="+beUIDstr+"]";
						throw new DKLogonFailure(errs,lf.getErrorId(),in_ds_name,lf.errorCode(),in_ds_name,beUIDstr);
					}		
					catch (Exception e)
					{
						if (ds_already_created==0)
							ds.destroy(); //the datastore allocated above is not kept
						//log the exception before rethrowing it
						dkLog logger = DKLogAccessor.getInstance();
						String exception = PDKLogUtil.format_msg_exception(e);
						logger.error(exception);
						throw e;
					}
				}
				//register the new datastore and keep it in the free pool
				if (ds_already_created==0)
				{
					_registerAllMappingsForServer(ds);				
					putDSToFreePool(_dsConnection, ds_name+in_ds_name, ds);
				}
     	}
      }
      
      if (toAdd==true && ds!=null)
      {
	      if (lose==0)
	      {
	         lose++;
    	     coll_list[lose-1]=new DKSequentialCollection();
    	     coll_list[lose-1].addElement(obj_base);
    	     ds_list[lose-1]=ds;
	      }
	      else
	      {
	        found = false;
	        for (int i=0; found == false && i<lose; i++)
	        {
		      // Compared by identity, so only the same instance, as returned from the pool, shares
		      // a group.
		      if (ds==ds_list[i])  //we got the one
		      {
		        found=true;
                coll_list[i].addElement(obj_base);
                
		      }                                    
	        }
	        if (found == false)
	        {
	           lose++;
    	       coll_list[lose-1]=new DKSequentialCollection();
    	       coll_list[lose-1].addElement(obj_base);
    	       ds_list[lose-1]=ds;
			}	
	      }
      }      	
    }
    // Deletes run per back-end in order of first appearance. If one throws, earlier groups are
    // already deleted and later ones are not attempted.
    for (int i=0; i<lose; i++)
    {
       ds_list[i].deleteObjects(coll_list[i],options); 
       coll_list[i]=null;
       ds_list[i]=null;
    }
    ds=null;
    obj=null;
    obj_base=null;
    ddo=null;
    
    if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObjects(dkCollection,DKNVPair) "+this);

  }	
//  
// retrieveObject : get a user object
// 
  public void retrieveObject(dkDataObject object)
	 throws com.ibm.mm.sdk.common.DKException,
            java.lang.Exception
  {
    if (_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKDatastoreFed::retrieveObject(dkDataObject) "+this);

  	if (object==null)
      throw new DKUsageError(DKMessage.getMessage(385),385);         			
 
   	// Stays true unless the object is a protocol 1 DKDDOBase. Only then is the resolved datastore
   	// not attached to the object after retrieval.
   	boolean selfCleanup = true;
    String ds_name = "";
    String in_ds_name = "";
    String obj_type = "";
    dkDatastore ds=null;
    DKDDOBase obj_base=null;
    DKDDO ddo=null;
    
    short protocol=object.protocol();
    if (protocol==5 && object instanceof DKDDO )
    {
        ddo=(DKDDO) object;
        ds=(dkDatastore)ddo.getDatastore();
        String beType = "";
		if ( ds != null )
			beType = ds.datastoreType();
        if (ds==null || beType == "Fed")
        {
			//the datastore is resolved from the pid below
			ddo.setDatastore(null);
        }
        else
        {
        	// This path uses neither the pid nor the pool.
        	ddo.retrieve();
        	if (_loggerEntryExit)
        	  _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) "+this);
        	return;
        }       	
    }
    else  if (protocol==1  && object instanceof DKDDOBase )
    {
        selfCleanup = false;
    }
    else  if (protocol==13  && object instanceof dkResource )
    {
       ddo=(DKDDO) object;
       ds=(dkDatastore)ddo.getDatastore();
	   String beType = "";
	   if ( ds != null )
			beType = ds.datastoreType();
       if (ds==null || beType == "Fed")
       {
         //the datastore is resolved from the pid below
         ddo.setDatastore(null);
       }
       else
       {
	      ddo.retrieve();
	      if (_loggerEntryExit)
	        _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) "+this);
	      return;
       }
    }
    else
    {
      throw new DKUsageError(DKMessage.getMessage(386)+": "+protocol,386);
    }

    obj_base=(DKDDOBase) object;
    
    DKPid pid = obj_base.getPidObject();
    ds_name = pid.getDatastoreType();
    in_ds_name = pid.getDatastoreName();
    obj_type=pid.getObjectType();
    if (in_ds_name.equals(""))
       throw new DKUsageError(DKMessage.getMessage(474), 474);         			

    if (obj_type.equals(""))
       throw new DKUsageError(DKMessage.getMessage(389), 389);         			

    // Folder objects are retrieved by the folder extension with this datastore attached.
    if ( ds_name.equalsIgnoreCase("Fed") ) 
	{		                // federated folder object
   		PFolderMgmtFed fm = (PFolderMgmtFed)getExtension("PFolderMgmtFed");	   
		ddo.setDatastore((dkDatastore)(Object)this);
		fm.retrieveFolder(ddo);
	    if (_loggerEntryExit)
	      _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) "+this);
	      return;		
 	}
 	
    boolean ds_already_created=false;
    // obj_type = "<mapped entity>;<server>;<entity>"
    int nTokens=0;
    String sm_ds="";
    String sm_ts="";
    String sm_obj="";       
    String beType;
    dkSchemaMapping sm = null;
    StringTokenizer st=new StringTokenizer(obj_type,";");
    while (st.hasMoreTokens())
    {
      nTokens++;
      if (nTokens==1)
        sm_ts= st.nextToken();
      else if (nTokens==2)
        sm_ds= st.nextToken();
      else if (nTokens==3)
        sm_obj= st.nextToken();
      else
        break;
    }
    if (sm_ts.equals("") || sm_ds.equals("") || sm_obj.equals(""))
      throw new DKUsageError(DKMessage.getMessage(400)+obj_type,400);
    if (!in_ds_name.equals(sm_ds))
      throw new DKUsageError(DKMessage.getMessage(388)+":"+in_ds_name+"<->"+sm_ds,388);
    Hashtable smTable = (Hashtable) _beSMap.get(in_ds_name); //mappings of this datastore, keyed by object type
    boolean smTableCached = true;
    if (smTable == null)
    {
      smTable = new Hashtable();
      smTableCached = false;
    }
    if (!smTable.isEmpty())
      sm = (dkSchemaMapping) smTable.get(obj_type);
    if (sm == null) {
		sm = new DKSchemaMappingFed(this);
   		sm.setMappedEntityName(sm_ts);
	   	sm.setServerName(sm_ds);
	   	sm.setEntityName(sm_obj);
	   	sm.retrieve();					
	    smTable.put(obj_type,sm);
    }
    // Load the map into the global hash table 
    if (isCached() && !smTableCached) {
	    synchronized (_beSMap) {
		    _beSMap.put(in_ds_name,smTable);
	    }
    }

    if (ds_name.equals(""))
      ds_name = _lookUpServerType(in_ds_name);
    // beType now holds the resolved server type. The pool key beType+in_ds_name has the same form
    // as in deleteObjects, so both methods share pooled datastores.
    beType = ds_name;
    ds = datastoreByServerName(beType,in_ds_name); //pass the be ds name
    if (ds==null)   
    {
	   ds = _allocateDatastore(beType, in_ds_name);
	   ds_already_created=true;
    }

    ds.registerMapping(new DKNVPair("SCHEMA",sm));
    if (ds.isConnected() == false) {						
		String beUIDstr = "";
		String beConnStr = "";
		DKUserMapDataFed beUserMap = null; //user map data for current ds target of the connection 
		try
		{					
			beUIDstr = _user_name;		
			String pwnv = _memorizedPw;
			//beUserMap is the usermap for current ds target of connection
			beUserMap=_getNativeUserData(in_ds_name);
			if (beUserMap != null)
			{
				beUIDstr = beUserMap.getMapUserName();
				pwnv = beUserMap.getMapPassword();
			}
			beConnStr = _lookUpConnectString(in_ds_name);
			if (beConnStr == null)
				beConnStr="";
			if (_loggerDebug)
				_logger.debug("DKDatastoreFed::retrieveObject - Before BE connect()  dsname: "+in_ds_name+" beUID: "+beUIDstr+" beConnStr: "+beConnStr+" beds: "+ds+" userMap: "+beUserMap+" "+this);
			ds.connect(in_ds_name, beUIDstr, pwnv, beConnStr);
			if (_loggerDebug)
				_logger.debug("DKDatastoreFed::retrieveObject - After BE connect()  dsname: "+in_ds_name+" beds: "+ds+" "+this);
		}
		catch (DKLogonFailure lf)
		{			
			if (ds_already_created)
				ds.destroy(); //the datastore allocated above is not kept
			String errs=lf.getMessage();
			int idx=errs.indexOf("[SERVER=");
			if (idx<0)
				errs += "[SERVER="+in_ds_name+":USERID="+beUIDstr+"]";
			throw new DKLogonFailure(errs,lf.getErrorId(),in_ds_name,lf.errorCode(),in_ds_name,beUIDstr);
		}		
		catch (Exception e)
		{
			if (ds_already_created)
				ds.destroy(); //the datastore allocated above is not kept
			//log the exception before rethrowing it
			dkLog logger = DKLogAccessor.getInstance();
			String exception = PDKLogUtil.format_msg_exception(e);
			logger.error(exception);
			throw e;
		}					
	}		
	//register the new datastore and keep it in the free pool
	if (ds_already_created)
	{
		_registerAllMappingsForServer(ds);		
		putDSToFreePool(_dsConnection, beType+in_ds_name, ds);
	}
      
    ds.retrieveObject(obj_base);

    // Attaching the back-end datastore makes the next retrieve of this DDO take the direct path.
    if (selfCleanup)
    	ddo.setDatastore(ds);
    ds=null;
    obj_base=null;
    ddo=null;
    
    if (_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKDatastoreFed::retrieveObject(dkDataObject) "+this);
  }
}
