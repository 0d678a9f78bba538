package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PAdminDomainsMgmt;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.internal.PRMCfgMgmtICM;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;

/**
   The DKRMConfigurationMgmtICM class is responsible for accessing <b><i>the IBM
   Content Manager V8 schema</i></b> to provide resource manager definitions, 
   and Storage Management Subsystem (SMS) collection definitions from the library server.
<p> It assumes that the 
   <a href="dkAdminRMFactoryICM.html">dkAdminRMFactoryICM</a> class implements  
   the dkAdminRMFactory interface to  create an instance of this class, and calls
   <a href="dkAdminRMFactoryICM.html#getConfigurationMgmtObjectICM()">dkAdminRMFactoryICM.getConfigurationMgmtObjectICM()</a>.  
   </P>
   <pre>Here is an example.

	RMFactoryICM = dkAdminBase.getFactory(iDatastoreID);
	configMgmtICM = RMFactoryICM.getConfigurationMgmtObjectICM();

     //set cache flag
      configMgmtICM.clearCache();
      configMgmtICM.setOption(DK_CM_OPT_ICM_ADMIN_CACHE,1);
	
	// Add admin domains:
	// Define a new admin domain adminDomainDefICM and add it to the datastore
	adminDomainDefICM = RMFactoryICM.getAdminDomainDefObjectICM();
	adminDomainDefICM.setName("TestAdminDomain");
	adminDomainDefICM.setPrivilege(
	new DKPrivilegeGroupICM(DK_ICM_AUTH_ALL,
	DK_ICM_AUTH_IS,
	DK_ICM_AUTH_IS,
	DK_ICM_AUTH_IS,
	DK_ICM_AUTH_IS,
	DK_ICM_AUTH_ALL));
	configMgmtICM.add(adminDomainDefICM);
	...Additional code... 

      configMgmtICM.clearCache();
      configMgmtICM.setOption(DK_CM_OPT_ICM_ADMIN_CACHE,0)
      
	</pre>
	@see DKADDatastoreDefICM
	@see DKConstantICM
	@see DKDDO
	@see DKRMFactoryICM
*/	
	public class DKRMConfigurationMgmtICM extends dkAbstractConfigurationMgmt 	
	   implements DKMessageIdICM, DKConstantICM, Serializable {



	//////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	//////////////////////////////////////////////////////////////


	/**
	Constructs a RMConfigurationMgmtICM object used to control RM definitions, and 
	SMS collection definitions from the library server.
	An internal constructor to create this object. It initializes and 
	constructs an instance. 

	@param ds   	Datastore Handle 
	*/

	public DKRMConfigurationMgmtICM(dkDatastore ds)
		throws DKException, Exception {

      super(ds);
	_ds = ds;
	// The helpers are looked up by extension name on the datastore, and every server call goes
	// through them. Being transient, they are null again after deserialization, as is _ds.
	_pRMImp = (PRMCfgMgmtICM)ds.getExtension("PRMCfgMgmtICM");
	_pDSImp = (PDSAdminICM)ds.getExtension("PDSAdminICM");
	_pDomainMgmt = 
	  (PAdminDomainsMgmt)ds.getExtension("PAdminDomainsMgmt");
	// Runs last so the cache tables start empty and both full-listing flags start false.
	clearCache();
	
	}


/**
  Lists the ACCESS_TYPE NLS keywords in the datastore for the client language. 
  There is no predefined ACCESS_TYPE NLS keyword (the default of zero (0) will 
  be used to indicate blanks for the other ICM_ACCESS_TYPE fields.)
  * @return     		dkCollection of DKNLSKeywordDefICM objects and keys for
  *			  each NLS keyword.

  @exception DKException - throws a DKException
  @exception Exception - throws an Exception

*/
  public dkCollection listRMAccessTypes() throws DKException, Exception{

      dkCollection li=null;
      // The language comes from the "DSICM" connection handle, so results follow the session's
      // client language.
      String lang = ((PConnectHandleICM)_ds.handle("DSICM").handle()).languageCode();
      li = _pDSImp.listNLSKeywords(lang, ICM_NLS_RMACCESSTYPE_CLASS);
      return li;
      }


/**
  Retrieves the given ACCESS_TYPE NLS keywords in datastore for the client 
  language pick up the ACCESS_TYPE NLS keywords in the datastore for the client
  * @param name 			A string representing the name of the NLS keyword
  * @return                     DKNLSKeywordDefICM object.

  @exception DKException - throws a DKException
  @exception Exception - throws an Exception

*/
  public DKNLSKeywordDefICM retrieveRMAccessType(String name)
    throws DKNotExistException, DKException, Exception{

      DKNLSKeywordDefICM key=null;
      key = null;
      String lang = ((PConnectHandleICM)_ds.handle("DSICM").handle()).languageCode();
      key = _pDSImp.retrieveNLSKeyword(lang, ICM_NLS_RMACCESSTYPE_CLASS, name);
      return key;
      }

/**
  adds the given ACCESS_TYPE NLS keywords in datastore. The keyword definition 
  contains all the required information

  * @param key 			the DKNLSKeywordDefICM representing the keyword to
  *			be added.

  @exception DKException - throws a DKException
  @exception Exception - throws an Exception

*/
  public void addRMAccessType(DKNLSKeywordDefICM key)
    throws DKAlreadyExistException, DKException, Exception{

      // Unlike list, retrieve and delete, the language and keyword class come from the key object,
      // not from the session and ICM_NLS_RMACCESSTYPE_CLASS. The caller must fill both in.
      _pDSImp.addNLSKeyword(key.getLanguageCode(), 
			    key.getKeywordClass(), 
			    key.getName(), 
			    key.getDescription());

      }

/**
  updates the given ACCESS_TYPE NLS keywords in datastore that already exists

  * @param key 			the DKNLSKeywordDefICM representing the keyword to
  *			be updated.

  @exception DKException - throws a DKException
  @exception Exception - throws an Exception

*/
  public void updateRMAccessType(DKNLSKeywordDefICM key)
    throws DKNotExistException, DKException, Exception{

      // As with add, language and class are taken from the key itself.
      _pDSImp.updateNLSKeyword(key.getLanguageCode(), 
			    key.getKeywordClass(), 
			    key.getName(), 
			    key.getDescription());

      }

/**
  deletes the given ACCESS_TYPE NLS keywords in datastore. The keyword to 
  be deleted is identified by the name of the keyword.

  * @param selector 		A string representing the name of the keyword to
  *			be deleted

  @exception DKException - throws a DKException
  @exception Exception - throws an Exception

*/
  public void delRMAccessType(String selector)
    throws DKNotExistException, DKException, Exception {

      // Removal is by class and name only; no language code is passed.
      _pDSImp.removeNLSKeyword(ICM_NLS_RMACCESSTYPE_CLASS, selector);
      }

//returns a dkCollection of DKSMSCollectionDefICMs
//Sets the cache variable _isSMSCached = true
  /**
Lists all the SMS Collections in datastore.
	* @return     		dkCollection of all the SMS Collection
*			  information for each SMS Collection as the type DKSMSCollectionDef.
  		*   @exception DKException - throws a DKException

  		*   @exception Exception - throws an Exception

	*/
  public dkCollection listSMSCollections()       throws DKException, Exception{
 
      dkCollection li;
      li = null;
      // A full listing is answered from the cache only after one server listing has set
      // _isSMSCached. The -1 passed on selects every domain.
      if(isCached() && _isSMSCached)
            return _getCacheSMSColl(-1);
      li = _pRMImp.listSMSCollections();
      //cache the stuff.
      if(isCached() && li != null) {
            _cacheSMSColl(li);
      }
      // The flag is set only with caching on, so the cache is never marked complete while empty.
      if(isCached())
            _isSMSCached = true;

      // Callers never get null here: a null server result becomes an empty collection.
      if (li == null)
	   li = new DKSequentialCollection();
      return li;
      }



  /**
Retrieves a copy of all SMS collections associated with the resource
manager type specified by rmType.
	* @param  rmType			A short representing the resource manager type.
	* @return     		dkCollection of all the SMS Collection
*			  information for each SMS Collection as the type DKSMSCollectionDef.
  		*   @exception DKException - throws a DKException

  		*   @exception Exception - throws an Exception

	*/
  public dkCollection listSMSCollections(short rmType) throws DKException, Exception{
 
      dkCollection li;
      li = null;

      if(isCached() && _isSMSCached)
            li = _getSMSCollCacheByRMCode(rmType);
      
      // An empty cache match is treated like a miss, so an RM type with no cached collections
      // always goes to the server, with -1 as the domain code.
      if(li == null || li.cardinality() <= 0)
            li = _pRMImp.listSMSCollections(-1,rmType);
      //cache the stuff.
      if(isCached() && li != null)
            _cacheSMSColl(li);
      if (li == null)
	   li = new DKSequentialCollection();
      return li;
      }
















  /**
Lists all of the SMS Collections defined within the specified
domain of the datastore server.
	* @param  domainCode			An int representing the administrative domain ID.
	* @return     		dkCollection of DKSMSCollectionDef objects.
  		*   @exception DKException - throws a DKException
  		*   @exception Exception - throws an Exception
	*/
  public dkCollection listSMSCollections(int domainCode)
	 throws DKException, Exception{

      dkCollection li;
      li = null;
      // The per-domain filter runs over the cache only once a full listing has set _isSMSCached.
      // Otherwise the server result is cached without setting the flag.
      if(isCached() && _isSMSCached){
            return _getCacheSMSColl(domainCode);
	  }
      li = _pRMImp.listSMSCollections(domainCode);
      //cache the stuff.
      if(isCached() && li != null)
            _cacheSMSColl(li);
      if (li == null)
	   li = new DKSequentialCollection();
      return li;
      }  
  /**
Lists all of the SMS Collections defined within the specified
domain of the datastore server.
	* @param  domainName			String representing the administrative domain name.
	* @return     		dkCollection of DKSMSCollectionDef objects.
  		*   @exception DKException - throws a DKException
  		*   @exception Exception - throws an Exception
	*/
  public dkCollection listSMSCollections(String domainName)
	 throws DKException, Exception{

	// getDomainID throws DKNotExistException for an unknown name, so no lookup by an invalid
	// domain reaches the server.
	dkCollection result = listSMSCollections(getDomainID(domainName));
	return result;
      }    
  public dkCollection listSMSCollections(int domainCode, short rmType)
	 throws DKException, Exception{
      dkCollection alls = new DKSequentialCollection();
      dkCollection li;
      li = null;
      dkIterator iter;
      // The domain listing is filtered on the client by RM code. The result is an empty
      // collection, not null, when nothing matches.
      li = listSMSCollections(domainCode);
      if (li != null)
	   {
	   iter = li.createIterator();
	   while (iter.more())
            {
            DKSMSCollectionDefICM smsC = (DKSMSCollectionDefICM) iter.next();
	         if (smsC.getRMCode() == rmType)
	            {
		   if (alls == null)
		          alls = new DKSequentialCollection();
		   alls.addElement(smsC);
	            }
	      }
	   }
      else
	   {
         li = _pRMImp.listSMSCollections(domainCode, rmType);
         /*cache the stuff.*/
         if(isCached() && li != null)
               _cacheSMSColl(li);
         alls = li;
         }
      return alls;
  } 
  public dkCollection listSMSCollections(String domainName, short rmType)
	 throws DKException, Exception{
      return (listSMSCollections(getDomainID(domainName), rmType));
  } 

/**
Gets the unique SMS collection names defined in all the LS.
	* @return     		String array of all SMS collection names.
  		*   @exception DKException - throws a DKException
  		*   @exception Exception - throws an Exception
*/
  public String[] listSMSCollectionNames()
    throws DKException, Exception{
 
      return _pRMImp.listSMSCollectionNames();
      }


/**
Lists the names of SMS collection of the resource manager specified 
by rmType.
	* @param  rmType			A short representing the resource manager type.
	* @return     		String array of unique SMS collections.

*/
  public String[] listSMSCollectionNames(short rmType)
    throws DKNotExistException, DKException, Exception{
 
      // -1 is passed as the domain code, the same value _getCacheSMSColl treats as every domain.
      return _pRMImp.listSMSCollectionNames(-1,rmType);
      } 

	/**
	Lists the default names of SMS collection definitions defined within the
	specified domain.

	* @param domainCode			An int representing the administrative domain ID.
	* @return                     	String array of default SMS collection def names.
  	*   @exception DKException - throws a DKException
  	*   @exception Exception - throws an Exception
	*/

    public String[] listSMSCollectionNames(int domainCode)
					throws DKException, Exception {

	return _pRMImp.listSMSCollectionNames(domainCode);
    }

  public String[] listSMSCollectionNames(String domainName)
                        throws DKException, Exception {
	// Unknown domain names fail in getDomainID before the server call.
	int dc = getDomainID(domainName);
	return _pRMImp.listSMSCollectionNames(dc);
  }

/**Lists the names of SMS collection of the resource manager specified 
by rmType with in an administrative domain specified by domainName.
	* @param  domainName                     String representing admin domain name.
	* @param  rmType			A short representing the resource manager type.
	* @return     		String array of unique SMS collection names.
  		*   @exception DKException - throws a DKException
  		*   @exception Exception - throws an Exception
*/

 public String[] listSMSCollectionNames(String domainName, short rmType)
     throws DKNotExistException, DKException, Exception {
      int dc = getDomainID(domainName);
      return _pRMImp.listSMSCollectionNames(dc,rmType);
      
  } 


/**
Lists the names of SMS collection of the resource manager specified 
by rmType with in an administrative domain.
	* @param  domainCode                     An int representing the administrative domain ID.
	* @param  rmType			A short representing the resource manager type.
	* @return     		String array of unique SMS collection names.
*/
  public String[] listSMSCollectionNames(int domainCode, short rmType)
    throws DKNotExistException, DKException, Exception{

      return _pRMImp.listSMSCollectionNames(domainCode,rmType);
      } 
/**
Adds an SMS Collection to the datastore.
	* @param  SMSco                     Object representing the SMS collection.
  		*   @exception DKException - throws a DKException
  		*   @exception Exception - throws an Exception
	*/
  public void addSMSCollection(DKSMSCollectionDefICM SMSco)
    throws DKAlreadyExistException, DKException, Exception{

 	  // The server assigns the collection code. It is stored on the definition before caching
 	  // because the ID cache key is built from it.
 	  SMSco.setSMSCollectionCode(_pRMImp.addSMSCollection(SMSco));
      if(isCached() && SMSco != null)
	    _addSMSCollCache(SMSco.getName(), SMSco);

	}

/**Deletes a SMS collection from the datastore. This only deletes the SMS collection 
for the RM domain for the RM that the session is currently connected. 
	* @param  collName                     String representing the SMS collection name.
** @exception DKNotExistException - throws DKNotExistException
  		 *   @exception DKException - throws a DKException
  		*   @exception Exception - throws an Exception
	* @see delResourceMgr
	*/ 

  public void delSMSCollection(String collName) 
    throws DKNotExistException, DKException, Exception{

      // The cache is touched only after the server delete returns, so a failed delete leaves it
      // intact. All definitions under this name, for every RM, are dropped from both tables.
      _pRMImp.delSMSCollection(collName);
      if(isCached() && collName != null)
	    _removeSMSCollCache(collName);
	
      }


/**Deletes a SMS collection from the datastore. This only deletes the SMS collection 
for the RM domain for the RM.	
	* @param  collName                     String representing the SMS collection name.
	* @param  rmType     short representing the resource manager type
** @exception DKNotExistException - throws DKNotExistException
  		 *   @exception DKException - throws a DKException
  		*   @exception Exception - throws an Exception
	*/ 

  public void delSMSCollection(String collName, short rmType) 
    throws DKNotExistException, DKException, Exception{

      // Only the first cached definition of this name with a matching RM code is dropped, together
      // with its ID key.
      _pRMImp.delSMSCollection(collName,rmType);
      if(isCached() && collName != null)
	    _removeSMSCollCache(collName, rmType);
      
      }

/**
Retrieves an SMS collection from the datastore

	* @param strCollectionName		String representing the name of the SMS collection
	* @param  strRMTypeName				String representing the name of Resource Manager
  		*   @exception DKNotExistException - throws DKNotExistException
  		 *   @exception DKException - throws a DKException
  		*   @exception Exception - throws an Exception
	* @see DKSMSCollectionDefICM
	*/
  
  public DKSMSCollectionDefICM retrieveSMSCollection(String strCollectionName, String strRMTypeName)
    throws DKNotExistException, DKException, Exception {

      // The RM name is resolved to its code through retrieveResourceMgr, which may be served from
      // the RM cache. An unknown name fails there.
      return (retrieveSMSCollection(strCollectionName, (retrieveResourceMgr(strRMTypeName)).getRMCode()));
    }

/**
Retrieves an SMS collection from the datastore

	* @param strCollectionName		String representing the name of the SMS collection
	* @param rmType				short representing the ID of Resource Manager
  		*   @exception DKNotExistException - throws DKNotExistException
  		 *   @exception DKException - throws a DKException
  		*   @exception Exception - throws an Exception
	* @see DKSMSCollectionDefICM
	*/
  
  public DKSMSCollectionDefICM retrieveSMSCollection(String strCollectionName, short rmType)
    throws DKNotExistException, DKException, Exception{

      dkCollection li = null;
      DKSMSCollectionDefICM smscoll;
      smscoll = null;

      // RM codes below 1 are rejected before any cache or server access.
      if (rmType < 1)
	   throw new IllegalArgumentException();

      if (isCached()) {
	   dkCollection cached = _getSMSCollCache(strCollectionName);
	   if (cached != null) {
	   // A cache entry is normally a collection of definitions for the name. The cast tests for a
	   // single definition instead, and ClassCastException routes to the scan of the list.
	   try {
	      smscoll = (DKSMSCollectionDefICM) cached;

	      if (smscoll.getRMCode() == rmType)
	         return smscoll;
	   } catch (ClassCastException c) {
	         // the cache entry is a collection of definitions for this name
	         li = cached;
	         dkIterator iterator = (li.createIterator());
	         while(iterator.more()) {
	            smscoll = (DKSMSCollectionDefICM)iterator.next();
	            if (smscoll.getRMCode() == rmType) {
		         return smscoll;
		      }
	         }
	   } 

	   }
      }

      // Reached on a miss. li is non-null only when the name was cached but held no definition for
      // this RM type.
      smscoll = _pRMImp.retrieveSMSCollection(strCollectionName, rmType);
      if(isCached()){
	      // The fetched definition joins the existing list. The whole list is then re-registered
	      // so the new code:RM key points at the name.
	      if(li != null) {
		      li.addElement(smscoll);
	 	      _addSMSCollCacheByCollection(strCollectionName, li);
	      }
	      else
		      _addSMSCollCache(strCollectionName, smscoll);
	  }
      return smscoll;
      

      } 

	/**
	Retrieves a collection of collection names and storage managers
	that are associated with a collection name.
	* @param collectionName                  String representation of the SMS collection to retrieve.
	* @return     		dkCollection of DKSMSCollectionDefICM objects.
	* @see DKSMSCollectionDefICM
 		 *   @exception DKNotExistException - throws DKNotExistException
		*   @exception DKException - throws a DKException
		*   @exception Exception - throws an Exception
	*/
	public dkCollection retrieveSMSCollection(String collectionName)
		throws DKNotExistException, DKException, Exception {
	dkCollection ret = null, li = null;

	   // A cached list is returned as the same object the cache holds. A single cached definition
	   // is wrapped in a fresh collection.
	   if(isCached()) {
	      li = _getSMSCollCache(collectionName);
	      if(li != null) {
	         try {
	            DKSMSCollectionDefICM smscoll = (DKSMSCollectionDefICM) li;
	            dkCollection tmpLi = new DKSequentialCollection();
	            tmpLi.addElement(smscoll);
	            return tmpLi;
	         } catch (ClassCastException c) {
	            return (dkCollection) li;
	         }
	      }
	   }

	if(ret == null || ret.cardinality()==0)
	ret = _pRMImp.retrieveSMSCollection(collectionName);
	
	// The server result replaces any list cached under this name, and each of its definitions gets
	// an ID key.
	if(isCached() && ret != null)
	_addSMSCollCacheByCollection(collectionName, ret);
	return ret;

	}

/**
Retrieves an SMS collection from a Library Server database, given the ID.
	* @param  codeSMSCollection            short representing the ID applied to the SMS collection by the Library Server.
	* @return     		DKSMSCollectionDefICM object.

** @exception DKNotExistException - throws DKNotExistException
  		 *   @exception DKException - throws a DKException
  		*   @exception Exception - throws an Exception
	*/
	
  public DKSMSCollectionDefICM retrieveSMSCollectionByID(short codeSMSCollection)
     throws DKNotExistException, DKException, Exception{

       DKSMSCollectionDefICM smscoll = null;
	int i = 0;

       // Collection codes below 1 are rejected before any lookup.
       if (codeSMSCollection < 1)
                throw new IllegalArgumentException();
	if ( isCached() ) {
      	dkIterator it = _getCacheSMSColl(-1).createIterator();
      	while (smscoll == null && it.more()) {
      		DKSMSCollectionDefICM d = (DKSMSCollectionDefICM) it.next();
      		if (d.getSMSCollectionCode() == codeSMSCollection) smscoll = d;
      	}
      	}

	if (smscoll == null) {
		smscoll = _pRMImp.retrieveSMSCollectionByID( codeSMSCollection, (short)i );
		if ( isCached() && smscoll != null ) {
			_addSMSCollCache( smscoll.getName(), smscoll );
		}
	}
        return smscoll;
          
      }


/**
Retrieves an SMS collection from a Library Server database, given the ID.
	* @param codeSMSCollection            short representing the ID applied to the SMS collection by the Library Server.
	* @param  rmType     short representing the resource manager type

	* @return     		DKSMSCollectionDefICM object.
  		 *   @exception DKNotExistException - throws DKNotExistException
  		 *   @exception DKException - throws a DKException
  		*   @exception Exception - throws an Exception
	*/

  public DKSMSCollectionDefICM retrieveSMSCollectionByID(short codeSMSCollection, short rmType)
    throws DKNotExistException, DKException, Exception{

      DKSMSCollectionDefICM smscoll = null;

       // Both codes must be at least 1.
       if (codeSMSCollection < 1 || rmType < 1)
                throw new IllegalArgumentException();
	if ( isCached() ) {
      	 smscoll = _getSMSCollCacheByID(codeSMSCollection, rmType);
      	 }

	   if (smscoll == null) {
		   smscoll = _pRMImp.retrieveSMSCollectionByID( codeSMSCollection, rmType );
		   if ( isCached() && smscoll != null ) {
			   _addSMSCollCache( smscoll.getName(), smscoll );
		   }
         }
         return smscoll;
            
      }


/**
Updates the replication rule for a SMS collection in the Library Server database.
	* @param smS                           DKSMSCollectionDefICM object.
  		 *   @exception DKException - throws a DKException
  		*   @exception Exception - throws an Exception
	*/
  public void updateReplicaRulesForSMSCollection(DKSMSCollectionDefICM smS)
    throws DKException, Exception{
      // send to the server.

      _pRMImp.updateReplicaRulesForSMSCollection(smS);
      // Server first, then cache. A cached copy with the same code and RM is dropped by name and
      // RM code, and the passed object is cached in its place. If none was cached, the object is
      // simply added.
      if(isCached()){
            //cached yet?
            if(_getSMSCollCacheByID(smS.getSMSCollectionCode(), smS.getRMCode()) != null)
		    _removeSMSCollCache(smS.getName(), smS.getRMCode());
            _addSMSCollCache(smS.getName(), smS);
       }

      }




  /**Lists the names of all the resource managers defined in the datastore. 

  		 *   @exception DKException - throws a DKException
  		*   @exception Exception - throws an Exception*/
  public String[] listResourceMgrNames()
    throws DKException, Exception{  

      return _pRMImp.listResourceMgrNames();

      }

  /**Lists the rm names defined within the specified administrative domain.  
	* @param domainCode			An int representing the administrative domain ID.
	* @return                     	String array of the resource manager names.
  	*   @exception DKException - throws a DKException
  	*   @exception Exception - throws an Exception
	*/
	public String[] listResourceMgrNames(int domainCode)
					throws DKException, Exception {

	return _pRMImp.listResourceMgrNames(domainCode);
	}


  public String[] listResourceMgrNames(String domainName)
                 throws DKException, Exception {
      int domainCode = getDomainID(domainName);
      return _pRMImp.listResourceMgrNames(domainCode);
      }  



  /**Lists a copy of all resource mgr definitions in the datastore.
	* @return     		dkCollection of DKResourceMgrDefICM objects.
	* @see DKResourceMgrDefICM
  		 *   @exception DKException - throws a DKException
  		*   @exception Exception - throws an Exception*/

        //Sets the cache variable _isRMCached = true
  public dkCollection listResourceMgrs()
    throws DKException, Exception {
     
      Object li = null;
      // The cache answers only after a server listing has set _isRMCached. The flag is set only
      // with caching on, and a null server result is returned as null.
      if(isCached() && _isRMCached)
            return _getCacheRMColl();
      li = _pRMImp.listResourceMgrs();

      if(isCached() && li!= null)
            _cacheRM((dkCollection)li);
      if(isCached())
            _isRMCached = true;
      return (dkCollection) li;

      }


  /**Lists a copy of all resource mgr definitions in the datastore for the identified administrative domain.
	* @param domainCode			An int representing the administrative domain ID.
	* @return                     	dkCollection of DKResourceMgrDefICM objects, or null if none match
  	*   @exception DKException - throws a DKException
  	*   @exception Exception - throws an Exception
	*/
  public dkCollection listResourceMgrs(int domainCode)
    throws DKException, Exception {

      dkCollection cur, rms;
      DKResourceMgrDefICM element;

      // Filtering is done on the client over the full listing, which may come from the cache.
      cur = listResourceMgrs();
      dkIterator iterator = (cur.createIterator());

      rms = null;

      //select the resource managers of the given domain
      while(iterator.more())
	   {
         element = (DKResourceMgrDefICM) iterator.next();

         if (element.getAdminDomain().getID() == domainCode)
            {
            // rms stays null when no RM belongs to the domain, as documented. The collection is
            // created on the first match.
            if (rms == null)
               rms = new DKSequentialCollection();
            rms.addElement(element);
            }
         }

      return rms;
      
      }  

  public dkCollection listResourceMgrs(String domainName)
                 throws DKException, Exception {
      int domainCode = getDomainID(domainName);
      return listResourceMgrs(domainCode);
    }
  /**Adds a resource manager to the datastore.  
	* @param rmObj			Object of the resource manager
  	*   @exception DKException - throws a DKException
  	*   @exception Exception - throws an Exception
	*/
  public void addResourceMgr(DKResourceMgrDefICM rmObj)
    throws DKAlreadyExistException, DKException, Exception {

      // The code assigned by the server is set before caching so _getRMCacheByID can find the new
      // entry.
      rmObj.setRMCode(_pRMImp.addResourceMgr(rmObj));
      if(isCached() && rmObj != null)
            _addRMCache(rmObj.getName(), rmObj);
      } 


  /**Deletes a resource manager definition from the datastore.  
	* @param strRMName			String representing the resource manager name.
  	*   @exception DKException - throws a DKException
  	*   @exception Exception - throws an Exception
	*/
  public void delResourceMgr(String strRMName)
    throws DKNotExistException, DKException, Exception{

      // Cache removal follows a successful server delete only.
      _pRMImp.delResourceMgr(strRMName);
      if(isCached() && strRMName != null)
	    _removeRMCache(strRMName);
      }


  /**Updates a previously defined resource manager definition in the datastore.  
	* @param rmObj			Object of the resource manager
  	*   @exception DKException - throws a DKException
  	*   @exception Exception - throws an Exception
	*/
  public void updateResourceMgr(DKResourceMgrDefICM rmObj)
    throws DKNotExistException, DKException, Exception{

      _pRMImp.updateResourceMgr(rmObj);

      // The cache entry under the object's name is replaced by the object passed in.
      if(isCached() && rmObj != null)
            _updateRMCache(rmObj.getName(), rmObj);
      }


  	/**Retrieves a resource manager from the datastore.  
	* @param strRMIDName			String representing the resource manager name.
	* @return     			Object of resource manager definition.
  	*   @exception DKException - throws a DKException
  	*   @exception Exception - throws an Exception
		
	*/
  public DKResourceMgrDefICM retrieveResourceMgr(String strRMIDName)
    throws DKNotExistException, DKException, Exception{

      DKResourceMgrDefICM rmObj = null;

      //don't go to the server if it is in the cache.
      if(isCached())
             rmObj = _getRMCache(strRMIDName);

      if(rmObj == null)
	        rmObj = _pRMImp.retrieveResourceMgr(strRMIDName);

      // Results are cached under the name that was asked for.
      if(isCached() && rmObj != null)
	    _addRMCache(strRMIDName, rmObj);
      return rmObj;

     }  


    /**Retrieves a RM definition from LS server given the RM ID.
	* @param IDNum			short representing the resource manager code.
	* @return     			Object of DKResourceMgrDefICM.
	* @see DKResourceMgrDefICM
  	*   @exception DKException - throws a DKException
  	*   @exception Exception - throws an Exception
	*/

  public DKResourceMgrDefICM retrieveResourceMgrByID( short IDNum )
                throws IllegalArgumentException, 
                   DKNotExistException, DKException, Exception {
         
      // Codes below 1 are rejected before any lookup.
      if (IDNum < 1)
            throw new IllegalArgumentException();
      DKResourceMgrDefICM rmObj = null;
      if(isCached()){
            // The RM table is keyed by name, so lookup by ID scans every cached RM.
            rmObj = _getRMCacheByID(IDNum);
      }
      if(rmObj == null){
            rmObj = _pRMImp.retrieveResourceMgrByID(IDNum);
      }
      if(isCached() && rmObj != null){
	      // Cached under the definition's own name so later lookups by name hit.
	      _addRMCache(rmObj.getName(),rmObj);
      }
      return rmObj;

  } 

  /**
  Clear all cache for RM and SMS.
  **/
  public void clearCache() throws DKException, Exception{
      // Empties all three tables and resets both flags, so the next full listings go to the
      // server.
      _rmCache.clear();
      _smsCollCache.clear();
      _smsIDCache.clear();
      _isRMCached = false;
      _isSMSCached = false;
  }


  //checks the admin cache datastore option (71) and returns true if it is set to 1
  private boolean isCached() throws DKException, Exception{
      // Every cached path calls this first. The option must be an Integer of exactly 0 or 1. Any
      // other type throws DKUsageError 313 and any other value throws 314, even on read-only
      // calls.
      Object obj = _ds.getOption(71);
      if(obj instanceof Integer == false)
            throw new DKUsageError(DKMessage.getMessage(313), 313);

      int iValue = (((Integer) obj).intValue());
      if(iValue != 1 && iValue != 0)
            throw new DKUsageError(DKMessage.getMessage(314), 314);
      return (iValue == 1);
  }

  //caches a collection of DKResourceMgrDefICM objects.
  private void _cacheRM(dkCollection rml)
     throws DKUsageError{
      //go through the list and place the definitions in the hashtable by name.
      dkIterator rmli = rml.createIterator();
      DKResourceMgrDefICM rmo = null;
      String rmoName;

      while(rmli.more()){
            rmo = (DKResourceMgrDefICM)rmli.next();
            rmoName = (String)rmo.getName();
            // Entries are keyed by name; a later definition with the same name replaces the
            // earlier one.
            _rmCache.put(rmoName, rmo);
      }

      // Marks the RM table as holding a complete listing.
      _isRMCached = true;
  }

  //returns the cached RM values
  private dkCollection _getCacheRMColl()
   throws DKException{
      dkCollection rml = new DKSequentialCollection();
      DKResourceMgrDefICM rm = null;

      // Returns a fresh collection each time, though the definitions in it are the cached objects.
      for(Iterator itr = _rmCache.values().iterator(); itr.hasNext();)
	   {
            rm = (DKResourceMgrDefICM)itr.next();
            rml.addElement(rm);
      }
      return rml;
  }

  //returns a cached DKResourceMgrDefICM by name.
  private DKResourceMgrDefICM _getRMCache(String name){
      if(_rmCache.containsKey(name))
            return (DKResourceMgrDefICM)_rmCache.get(name);
      return null;
  }

  private DKResourceMgrDefICM _getRMCacheByID(short id){
	    Iterator itr = _rmCache.values().iterator();
	    DKResourceMgrDefICM rm = null;
	    while (itr.hasNext()) {
	        rm = (DKResourceMgrDefICM)itr.next();
	        // First match wins; null when no cached RM has this code.
	        if (rm.getRMCode() == id) break;
	        else rm = null;
	    }
	    return rm;
   }

  //adds a DKResourceMgrDefICM to the cache.
  private void _addRMCache(String name, DKResourceMgrDefICM rmObj){
       _rmCache.put(name, rmObj);
  }

  //removes a DKResourceMgrDefICM from the cache.
  private void _removeRMCache(String name){
            if(_rmCache.containsKey(name))
                  _rmCache.remove(name);
  }

  //update a given managed RM
  private void _updateRMCache(String name, DKResourceMgrDefICM rmObj){
      _rmCache.put(name, rmObj);
  }

  //caches a collection of SMS collection definitions, stored per name as a collection
  private void _cacheSMSColl(dkCollection smsl) throws DKUsageError{
    if(smsl == null)
            return;
    dkIterator smsli = smsl.createIterator();
    DKSMSCollectionDefICM smso = null;
    String smsoName;
	dkCollection listEntry = null;

      //go through the list and place the definitions in the hashtables.
      while(smsli.more()){
            smso = (DKSMSCollectionDefICM)smsli.next();
            smsoName = (String)smso.getName();
            if (_getSMSCollCacheByID(smso.getSMSCollectionCode(), smso.getRMCode()) != null)
                  continue;

		// Each name maps to a list because one SMS collection name can exist for several RMs.
		// Definitions are appended, not replaced. Each also gets a code:RM key pointing back to
		// the name, e.g. collection code 3 on RM 1 gives "3:1".
		if (_smsCollCache.containsKey(smsoName))
		  listEntry = (dkCollection) _smsCollCache.get(smsoName);
		else
		   listEntry = new DKSequentialCollection();	
	    	listEntry.addElement(smso);
		_smsCollCache.put(smsoName, listEntry );
		short scI = smso.getSMSCollectionCode();
		short rmI = smso.getRMCode(); 
		String scK =  new String( scI + ":" + rmI);
		_smsIDCache.put(scK, smsoName);
     }
  }

  //get all the cached SMS for a managed domain
  private dkCollection _getCacheSMSColl(int domainCode) throws DKException{
      dkCollection rml = null;
      DKSMSCollectionDefICM sms = null;

	   Iterator itr = _smsCollCache.values().iterator();
	   while(itr.hasNext()) {
	   	dkCollection rnl = (dkCollection)itr.next();
            if (rnl != null) {
	       dkIterator it = rnl.createIterator();
	 	 while(it.more()) {
	            sms = (DKSMSCollectionDefICM)it.next();
	 	      if (rml==null) 
		         rml = new DKSequentialCollection();
	 	      // -1 selects every domain; any other value keeps only definitions whose admin domain
	 	      // ID matches. The result is an empty collection, never null.
	 	      if (domainCode == -1)
		 	   rml.addElement(sms);
		    else
		 	   if (sms.getAdminDomain().getID()==domainCode)
		 	      rml.addElement(sms);
	       }
	     }
	   }

	   if (rml==null)
	     rml = new DKSequentialCollection();
	   return rml;
  }

  //given an SMS name get all the cached SMS instances
  private dkCollection _getSMSCollCache(String name){
      // Returns the stored entry as is, normally a list of definitions for the name.
      if(_smsCollCache.containsKey(name))
            return (dkCollection)_smsCollCache.get(name);
      return null;
  }

  private dkCollection _getSMSCollCacheByRMCode(short rmCode) 
	throws DKUsageError{
      DKSMSCollectionDefICM sms = null;
	dkCollection matches = new DKSequentialCollection();
	   Iterator itr = _smsCollCache.values().iterator();
	   while(itr.hasNext()) {
	   	dkCollection rnl = (dkCollection)itr.next();
            if (matches != null) {
	       dkIterator it = rnl.createIterator();
	 	 while(it.more()) {
	            sms = (DKSMSCollectionDefICM)it.next();
	 	      // Scans every cached list, so matches may span several names.
	 	      if (sms.getRMCode()==rmCode) 
		         matches.addElement(sms);
	       }
	     }
	   }
	return matches;

  }

  //returns the cached SMS collection with the given collection code and RM code
  private DKSMSCollectionDefICM _getSMSCollCacheByID(short ID, short rmCode) throws DKUsageError{
      // element is of type DKSMSCollectionDefICM
      DKSMSCollectionDefICM element = null;
      // The ID table yields only a name. The list under that name is then scanned for a definition
      // matching both codes, giving null if none does.
      String scK =  new String( ID + ":" + rmCode);
      String scName = (String) _smsIDCache.get(scK);
      if (scName == null) return element;

      dkCollection rml = (dkCollection) _getSMSCollCache(scName);
     		if (rml != null) {
 	   	   dkIterator it = rml.createIterator();
	   	   while(it.more()) {
	         element = (DKSMSCollectionDefICM)it.next();
	 	   if ( element.getSMSCollectionCode() == ID && element.getRMCode()==rmCode)
		 	break;
	         else
		       element = null;
     	   }
		}
      return element;
  }



  //removes the collections cached under the given SMS collection name
  private void _removeSMSCollCache(String name) throws DKUsageError{
            // Every definition under the name loses its code:RM key before the name itself is
            // removed. This leaves no ID key pointing at a missing name.
            if(_smsCollCache.containsKey(name)) { // there could be multiple RMs associated with one SMS 
		dkCollection sl = (dkCollection)_smsCollCache.get(name);
		dkIterator it = sl.createIterator();
		while(it.more()){
	            DKSMSCollectionDefICM el = (DKSMSCollectionDefICM)it.next();
		      String scK =  new String( el.getSMSCollectionCode() + ":" + el.getRMCode());	
		      _smsIDCache.remove(scK);
              }
		_smsCollCache.remove(name);
		it = null;
		sl = null;
		}
  }
  // remove single element if there is a match on rmCode
  private void _removeSMSCollCache(String name, short rmCode) throws DKUsageError{
            if(_smsCollCache.containsKey(name)) { // there could be multiple RMs associated with one SMS 
		dkCollection sl = (dkCollection)_smsCollCache.get(name);
		dkIterator it = sl.createIterator();
		if (sl!=null && sl.cardinality()==1) {
	            DKSMSCollectionDefICM el = (DKSMSCollectionDefICM)it.next();
		      String scK =  new String( el.getSMSCollectionCode() + ":" + el.getRMCode());	
		      _smsIDCache.remove(scK);
		      _smsCollCache.remove(name);
		      sl = null;
		      it = null;
		      return;
		      }
		while(it.more()){
	            DKSMSCollectionDefICM el = (DKSMSCollectionDefICM)it.next();
			if (el.getRMCode()==rmCode) {
		      // removeElementAt takes the iterator, so the element just returned is removed. Only
		      // the first match is handled.
		      sl.removeElementAt(it);
		      String scK =  new String( el.getSMSCollectionCode() + ":" + el.getRMCode());	
		      _smsIDCache.remove(scK);
	     	      _smsCollCache.put(name,sl);
		      sl = null;
		      it = null;
		      return;
		      }
              }
		}
  }

  //adds a SMS collection cach entry.
  private void _addSMSCollCache(String name, DKSMSCollectionDefICM smsColl) throws DKUsageError{
  	dkCollection c = null;
	// Appends to an existing list for the name or starts one, and points the code:RM key at the
	// name.
	if (_smsCollCache.containsKey(name))
           c = (dkCollection) _smsCollCache.get(name);
      if (c == null) c = new DKSequentialCollection();
      c.addElement(smsColl);
      short scI = smsColl.getSMSCollectionCode();
      short rmI = smsColl.getRMCode(); 
      String scK =  new String( scI + ":" + rmI);	
      _smsCollCache.put(name,c);
      _smsIDCache.put(scK,name);
	
  }

  //caches a whole collection of SMS collection definitions under the given name
  private void _addSMSCollCacheByCollection(String name, dkCollection smsColCol)throws DKUsageError{
      // Replaces any list under the name outright, then adds an ID key for each definition in the
      // new list.
      _smsCollCache.put(name, smsColCol);	  
      dkIterator smsli = smsColCol.createIterator();
    DKSMSCollectionDefICM smso = null;

      //go through the list and place the ID keys in the hashtable.
      while(smsli.more()){
            smso = (DKSMSCollectionDefICM)smsli.next();
      	short scI = smso.getSMSCollectionCode();
         short rmI = smso.getRMCode(); 
         String scK =  new String( scI + ":" + rmI);	
		_smsIDCache.put(scK, name);
		}
  }
  private int getDomainID(String domainName) 
   throws DKNotExistException, DKException, Exception{
   	int domainID=0;
      // An unknown name throws DKNotExistException with message 4169 and the name appended; no
      // default ID is returned.
      dkAdminDomainDef domain = _pDomainMgmt.retrieve(domainName);
      if (domain != null)
         return(domain.getID());
      else
			 {
			 String eM =  new String(DKMessageICM.getMessage(4169) + ": " 
                       +  domainName);
          throw new DKNotExistException(eM, 4169);
          }
  }
////////////////////////////////////////////////////
	private transient dkDatastore _ds = null;
	private transient PRMCfgMgmtICM _pRMImp = null;
	private transient PDSAdminICM _pDSImp = null;
 	private transient PAdminDomainsMgmt _pDomainMgmt = null;
	private static final short ICM_NLS_RMACCESSTYPE_CLASS = 15;
   private static final int RETRIEVE_ONE = 1;
   private static final int RETRIEVE_ALL = 2;
   private static final int RETRIEVE_NAME = 3;
   private static final int RETRIEVE_ALL_AND_ID = 4;


   //caching variables	
   private Hashtable _rmCache = new Hashtable();
   /**
    * Maps each name to a dkCollection of DKSMSCollectionDefICM. _smsIDCache maps "code:rmCode" to
    * that name, so the two tables must change together.
    */
   private Hashtable _smsCollCache = new Hashtable();	
   private Hashtable _smsIDCache = new Hashtable();
   /**
    * True once a full server listing has been taken. Only clearCache() sets both back to false.
    */
   private boolean _isRMCached = false;
   private boolean _isSMSCached = false;

};
