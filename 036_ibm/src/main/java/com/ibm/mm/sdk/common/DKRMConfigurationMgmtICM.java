/*
 * Manages resource-manager definitions, their SMS collection definitions and the NLS keywords used
 * for resource-manager access types, by passing each request to one of three datastore extensions
 * fetched in the constructor. When the datastore's cache option is on, reads are served from
 * in-memory Hashtables, and writes update those tables after the backend call returns. Resource
 * managers are cached by name. SMS collections are cached by name as a collection of definitions,
 * with a second table mapping "collectionCode:rmCode" to that name, so lookups by name, by code
 * pair or by resource manager all read the same entries. Creating or deleting an SMS collection
 * runs inside an implicit transaction and, when the resource manager's platform value is not 3,
 * also creates or deletes the collection on that resource manager's own store.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PAdminDomainsMgmt;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PRMCfgMgmtICM;
import com.ibm.mm.sdk.internal.PTxManagerExtICM;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.rm.DKRMCollectionDefSMS;
import com.ibm.mm.sdk.rm.DKRMStagingAreaDefSMS;
import com.ibm.mm.sdk.rm.DKRMStoreDefSMS;
import com.ibm.mm.sdk.rm.DKRMStoreSMS;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.io.Serializable;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Every public method that touches a cache, or that is called from inside another cached method,
 * is synchronized on this instance. The nested calls, such as delSMSCollection(String) calling
 * delSMSCollection(String, short), re-enter the same monitor, which Java allows.
 */
public class DKRMConfigurationMgmtICM extends dkAbstractConfigurationMgmt
  implements DKMessageIdICM,
  			DKConstantICM,
  			Serializable {

  /**
   * Marked transient, like the three extension fields, so a deserialized instance holds null here
   * until it is built again through the constructor.
   */
  private transient dkDatastore       _ds = null;
  /**
   * This initializer runs before the constructor body, while _ds is still null. The constructor
   * then replaces the logger with one built from the real datastore.
   */
  private        dkLog                logger =
	  new PLogAccessorICM(_ds, DKRMConfigurationMgmtICM.class.getName()).getLogger();
  
  /**
   * Backend for resource-manager and SMS collection calls. It is fetched from the datastore by the
   * extension name "PRMCfgMgmtICM".
   */
  private transient PRMCfgMgmtICM     _pRMImp = null;
  /**
   * Backend for the NLS keyword calls behind the access-type methods.
   */
  private transient PDSAdminICM       _pDSImp = null;
  /**
   * Used only by getDomainID to turn an administration domain name into its numeric ID.
   */
  private transient PAdminDomainsMgmt _pDomainMgmt = null;

  /**
   * Keyword class passed to every NLS keyword call in this file, so that access types are kept
   * apart from other keyword classes in the same table.
   */
  private static final short ICM_NLS_RMACCESSTYPE_CLASS = 15;

  private static final int RETRIEVE_ONE = 1;
  private static final int RETRIEVE_ALL = 2;
  private static final int RETRIEVE_NAME = 3;
  private static final int RETRIEVE_ALL_AND_ID = 4;

  /**
   * Maps a resource-manager name to its DKResourceMgrDefICM. Entries are added on every cached
   * retrieve and add, and are removed only by delResourceMgr or clearCache.
   */
  private Hashtable _rmCache = new Hashtable();
  /**
   * Maps an SMS collection name to a dkCollection of DKSMSCollectionDefICM. One name can appear on
   * several resource managers, so each entry can hold more than one definition.
   */
  private Hashtable _smsCollCache = new Hashtable();
  /**
   * Reverse index from "collectionCode:rmCode" to collection name. For example, collection code 5
   * on resource manager 2 has the key "5:2". _getSMSCollCacheByID uses this key to find the right
   * name entry in _smsCollCache.
   */
  private Hashtable _smsIDCache = new Hashtable();
  /**
   * True once the whole resource-manager list has been loaded into _rmCache. While it is true,
   * listResourceMgrs answers from the cache and does not call the backend.
   */
  private boolean _isRMCached = false;
  /**
   * True once the full SMS collection list has been cached. Only the no-argument
   * listSMSCollections sets it, so listing by domain alone never marks the cache complete.
   */
  private boolean _isSMSCached = false;

  /**
   * The datastore must provide the three named extensions. Each one is cast to its expected type,
   * so a provider of the wrong type fails here with a ClassCastException instead of at first use.
   */
  public DKRMConfigurationMgmtICM(dkDatastore ds) throws DKException, Exception {
    super(ds);

    this._ds = ds;
    this.logger = new PLogAccessorICM(_ds, DKRMConfigurationMgmtICM.class.getName()).getLogger();
    
    this._pRMImp = (PRMCfgMgmtICM)ds.getExtension("PRMCfgMgmtICM");
    this._pDSImp = (PDSAdminICM)ds.getExtension("PDSAdminICM");
    this._pDomainMgmt = (PAdminDomainsMgmt)ds.getExtension("PAdminDomainsMgmt");

    // Starts the instance with empty tables and both completeness flags false, so the first list
    // call always goes to the backend.
    clearCache();

    
  }
  
  /* 
   * DKRMAccessType operations
   */
  public dkCollection listRMAccessTypes() throws DKException, Exception {    
    // The language code comes from the connect handle registered under "DSICM". The list therefore
    // holds the access-type keywords for the current connection's language only.
    PConnectHandleICM cHandle = (PConnectHandleICM)_ds.handle("DSICM").handle(); 
    String languageCode = cHandle.languageCode();
      
    return _pDSImp.listNLSKeywords(languageCode, ICM_NLS_RMACCESSTYPE_CLASS );      
  }

  /**
   * Looks the keyword up by the connection's language code, the access-type class and the given
   * name. Whatever the backend returns, including null, is passed straight back. No cache is
   * involved.
   */
  public DKNLSKeywordDefICM retrieveRMAccessType(String accessTypeName) throws DKNotExistException, DKException, Exception {
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::retrieveRMAccessType(), accessTypeName = " + accessTypeName );
    
    PConnectHandleICM cHandle = (PConnectHandleICM)_ds.handle("DSICM").handle(); 
    String languageCode = cHandle.languageCode();
      
    DKNLSKeywordDefICM dkLangCodeDef = _pDSImp.retrieveNLSKeyword(languageCode,  ICM_NLS_RMACCESSTYPE_CLASS, accessTypeName);

    if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::retrieveRMAccessType(), accessTypeName = " );
    return dkLangCodeDef;
  }

  /**
   * The language code and keyword class are taken from the definition itself, not from the
   * connection or from ICM_NLS_RMACCESSTYPE_CLASS. A caller must fill both in on accessTypeDef.
   */
  public void addRMAccessType(DKNLSKeywordDefICM accessTypeDef) throws DKAlreadyExistException, DKException, Exception {
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::addRMAccessType()");

    _pDSImp.addNLSKeyword(accessTypeDef.getLanguageCode(), accessTypeDef.getKeywordClass(), accessTypeDef.getName(),    accessTypeDef.getDescription());  

    if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::addRMAccessType()");
  }

  /**
   * Uses the definition's own language code, class and name to find the keyword, and replaces only
   * its description.
   */
  public void updateRMAccessType(DKNLSKeywordDefICM accessTypeDef) throws DKNotExistException, DKException, Exception {

    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::updateRMAccessType()");

    _pDSImp.updateNLSKeyword(accessTypeDef.getLanguageCode(), accessTypeDef.getKeywordClass(), accessTypeDef.getName(), accessTypeDef.getDescription());

    if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::updateRMAccessType()");
  }

  public void delRMAccessType(String accessTypeName) throws DKNotExistException, DKException, Exception {
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::delRMAccessType()");
    
    // Unlike the other keyword calls, this one passes no language code, only the class and the
    // name.
    _pDSImp.removeNLSKeyword(ICM_NLS_RMACCESSTYPE_CLASS, accessTypeName);

    if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::delRMAccessType()");
  }
    
  /* 
   * DKSMSCollectionDef operations
   */
  public synchronized dkCollection listSMSCollections() throws DKException, Exception {
    // When caching is on and the full list is already cached, the result is rebuilt from
    // _smsCollCache by _getCacheSMSColl(-1), where -1 means every domain. Otherwise the backend
    // list is fetched and cached. Both paths return an empty collection rather than null.
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::listSMSCollections()");
    
    dkCollection smsColColl = null;
    if (isCached() && _isSMSCached) {
      // This early return skips the exit debug line. It returns a new collection built from the
      // cached definitions, so adding to it leaves the cache unchanged.
      return _getCacheSMSColl(-1);
    }
    else {
      smsColColl = _pRMImp.listSMSCollections();      
      if (isCached()) {
        if (smsColColl != null) 
          _cacheSMSColl(smsColColl);
      }
      
      // The flag is set only with caching on, so the cache is never marked complete while empty.
      if (isCached())
        _isSMSCached = true;
    }

    if ( smsColColl == null ) 
    	smsColColl = new DKSequentialCollection();
    
    if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::listSMSCollections()");

    return smsColColl;
  }
  
  public synchronized dkCollection listSMSCollections(short rmCode) throws DKException, Exception  {
    // Serves from the cache only after the full list has been loaded. An empty cached result
    // counts as a miss and falls through to the backend call, with -1 passed as the domain.
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::listSMSCollections(), rmCode = " + rmCode);

    // proceed the backend call(cache miss) 
    dkCollection smsCollColl = null;
    if (isCached() && _isSMSCached) {
      smsCollColl = _getSMSCollCacheByRMCode(rmCode);
    }
    if ( smsCollColl == null || smsCollColl.cardinality() <= 0 ) {
      smsCollColl =_pRMImp.listSMSCollections(-1, rmCode);
    }

    // The result is cached even when it came from the cache. _cacheSMSColl skips a definition
    // whose "code:rmCode" key already maps to the same name, so this pass adds no duplicates.
    if (isCached()) {
      if (smsCollColl != null) 
        _cacheSMSColl(smsCollColl);
    }
    
    if ( smsCollColl  == null ) {
    	smsCollColl = new DKSequentialCollection();
    }
    
    if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::listSMSCollections()");

    return smsCollColl;
  }
  
  public synchronized dkCollection listSMSCollections(int adminDomainID) throws DKException, Exception {
    // Works like the no-argument version, with two differences: the cached path keeps only
    // definitions whose admin domain ID equals adminDomainID, and a backend fetch here does not
    // set _isSMSCached.
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::listSMSCollections(), domainID = " + adminDomainID);

    dkCollection smsColColl = null;
    if (isCached() && _isSMSCached) {
      return _getCacheSMSColl(adminDomainID);
    }
    else {
      smsColColl = _pRMImp.listSMSCollections(adminDomainID);      
      if (isCached()) {
        if (smsColColl != null) 
          _cacheSMSColl(smsColColl);
      }
    }
    
    if ( smsColColl == null ) {
    	smsColColl = new DKSequentialCollection();
    }
    
    if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::listSMSCollections()");

    return smsColColl;
  }
  
  /**
   * The domain name is first turned into its ID, and a name that does not exist throws
   * DKNotExistException. The filtering, caching and empty-result handling then follow
   * listSMSCollections(int).
   */
  public dkCollection listSMSCollections(String domainName) throws DKException, Exception {
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::listSMSCollections(), domainName = " + domainName);

    return listSMSCollections(getDomainID(domainName));
  }
  
  public synchronized dkCollection listSMSCollections(int adminDomainID, short rmCode) throws DKException, Exception {
    // Filters the domain's list (from the cache or the backend) down to the definitions on the
    // given resource manager. For example, a domain holding collections on rmCode 1, 2 and 1
    // returns the two on rmCode 1. If none match, the result is an empty collection.
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::listSMSCollections(), domainID = " + adminDomainID + ", rmCode = " + rmCode );
    
    dkCollection smsCollColl = new DKSequentialCollection(),
                 temp = null;
    DKSMSCollectionDefICM smsColDef = null;
    
    temp = listSMSCollections(adminDomainID); 
    
    if (temp != null) {
      dkIterator iterator = temp.createIterator(); 
      while (iterator.more()) {
        smsColDef = (DKSMSCollectionDefICM)iterator.next();
          
        if (smsColDef.getRMCode() == rmCode) {
          if (smsCollColl == null) 
          	smsCollColl = new DKSequentialCollection();
          	
          smsCollColl.addElement(smsColDef);
        }
      }

      if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::listSMSCollections(), args 2" );                  
      return smsCollColl;
    }
    
    smsCollColl =_pRMImp.listSMSCollections(adminDomainID, rmCode);

    if (isCached()) {
      if (smsCollColl != null) 
        _cacheSMSColl(smsCollColl);
    }
    
    if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::listSMSCollections(), args 2");
    return smsCollColl;
  }
  
  /**
   * Not synchronized itself. The name lookup runs outside the monitor, and only the delegated call
   * takes it.
   */
  public dkCollection listSMSCollections(String domainName, short rmCode) throws DKException, Exception {
    return listSMSCollections(getDomainID(domainName), rmCode);
  }

  /**
   * The name lists are always read from the backend and never from the caches, so they can include
   * collections added through another connection since the last cache load.
   */
  public String[] listSMSCollectionNames() throws DKException, Exception  {
    String smsColNames[] = _pRMImp.listSMSCollectionNames();
    
    return smsColNames;
  }
  
  public String[] listSMSCollectionNames(short rmCode) throws DKNotExistException, DKException, Exception  {
    // Passes -1 as the domain, the same value listSMSCollections(short) sends to the backend.
    String smsColNames[] = _pRMImp.listSMSCollectionNames(-1, rmCode);
    
    return smsColNames;
  }
  
  public String[] listSMSCollectionNames(int adminDomainID) throws DKException, Exception  {
    String smsColNames[] = _pRMImp.listSMSCollectionNames(adminDomainID);

    return smsColNames;
  }

  /**
   * Only the domain lookup can throw DKNotExistException here. Whatever the backend returns,
   * including null, is returned unchanged.
   */
  public String[] listSMSCollectionNames(String domainName) throws DKException, Exception  {
    int adminDomainID = getDomainID(domainName);

    String smsColNames[] = _pRMImp.listSMSCollectionNames(adminDomainID);

    return smsColNames;
  }

  public String[] listSMSCollectionNames(int adminDomainID, short rmCode) throws DKNotExistException, DKException, Exception  {
    String smsColNames[] = null;
  
    smsColNames = _pRMImp.listSMSCollectionNames(adminDomainID, rmCode);
  
    return smsColNames;
  }

  public String[] listSMSCollectionNames(String domainName, short rmCode) throws DKNotExistException, DKException, Exception  {
    int adminDomainID = getDomainID(domainName);
    String smsColNames[] = null;

    smsColNames = _pRMImp.listSMSCollectionNames(adminDomainID, rmCode);
  
    return smsColNames;
  }
  
  /**
   * A definition without an admin domain is assigned domain ID 2 before it is sent. The caller's
   * object is changed in place: it gets that domain and the code the backend returns.
   */
  public synchronized void addSMSCollection(DKSMSCollectionDefICM smsColDef) throws DKAlreadyExistException, DKException, Exception {
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::addSMSCollection(), arg 1");
    
    if ( smsColDef.getAdminDomain() == null ) {
      // fall back to admin domain 2
      dkAdminDomainDef icmAdminDomain = new DKAdminDomainDefICM();
      icmAdminDomain.setID(2);
      smsColDef.setAdminDomain(icmAdminDomain);
    }

    short rmCode = _pRMImp.addSMSCollection(smsColDef); 
    // The short returned by the backend is stored as the SMS collection code. Together with the
    // definition's rmCode it forms the "code:rmCode" key that _addSMSCollCache writes below.
    smsColDef.setSMSCollectionCode(rmCode);
    
    if (isCached()) {
      if (smsColDef != null) 
        _addSMSCollCache(smsColDef.getName(), smsColDef);
    }
    
    if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::addSMSCollection(), arg 1");
  }

  /**
   * Two steps run in one implicit transaction. First the definition is written to the library
   * tables. Then, if the resource manager's platform is not 3, a collection with the given storage
   * group and migration policy is created on that resource manager's store. If either step throws,
   * the transaction is rolled back and the exception is rethrown.
   */
  public void addSMSCollection(DKSMSCollectionDefICM smsColDef, String storageGroupName, String migrationPolicyName) throws DKAlreadyExistException, DKException, Exception {
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::addSMSCollection(), arg 3 storageGroupName = " + storageGroupName + ", migrationPolicy = " + migrationPolicyName);
    
    PTxManagerExtICM   pTx = null;
    boolean smsAdded = false;
    try {
      // The transaction extension is found under the same name on each of the three datastore
      // classes. The checks are needed because getExtension is called through each concrete type.
      if (_ds instanceof DKDatastoreICM) {
        pTx = (PTxManagerExtICM)((DKDatastoreICM)_ds).getExtension("PTxManagerICM");      
      } else if (_ds instanceof com.ibm.mm.sdk.client.DKDatastoreICM) {
        pTx = (PTxManagerExtICM)((com.ibm.mm.sdk.client.DKDatastoreICM)_ds).getExtension("PTxManagerICM");      
      } else if (_ds instanceof com.ibm.mm.sdk.cs.DKDatastoreICM) {
        pTx = (PTxManagerExtICM)((com.ibm.mm.sdk.cs.DKDatastoreICM)_ds).getExtension("PTxManagerICM"); 
      }
      
      pTx.startImplicitTx();

      // Called only after the transaction has started, so the library insert is included in the
      // rollback if the later store call fails.
      this.addSMSCollection(smsColDef);
      smsAdded = true;

      // The resource manager is looked up by the rmCode already set on the definition, possibly
      // from _rmCache. The platform value it holds decides whether a store-side collection is
      // created.
      DKResourceMgrDefICM rmDef = retrieveResourceMgrByID(smsColDef.getRMCode());
      if (rmDef.getPlatform() != 3)
      {
        DKRMStoreSMS dkStoreSMS = new DKRMStoreSMS(rmDef);
        // The store connection is always closed in the finally block, even when the collection add
        // fails. The failure still reaches the outer catch and rolls back the transaction.
        dkStoreSMS.connect(rmDef, "");  
        try {
          DKRMCollectionDefSMS dkCollectionDefSMS = ((DKRMStoreDefSMS)dkStoreSMS.rmStoreDef()).createCollection();
          dkCollectionDefSMS.setName(smsColDef.getName());
          dkCollectionDefSMS.setMigrationPolicyName(migrationPolicyName);
          dkCollectionDefSMS.setStorageGroupName(storageGroupName);
          dkCollectionDefSMS.add();
        } finally {
          dkStoreSMS.disconnect();
        }
      }
      pTx.commitImplicitTx();
    } catch (Exception e) {
      if (null!=pTx){
        pTx.rollbackImplicitTx();
      }
      // Rolling back the backend does not touch the in-memory tables. The cache entry added by
      // addSMSCollection is removed here, so the cache does not keep a collection that no longer
      // exists.
      if (smsAdded && isCached())
        _removeSMSCollCache(smsColDef.getName(), smsColDef.getRMCode());
      throw e;
    } 
    
    if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::addSMSCollection(), arg 3");
  }

  /**
   * Deletes the named collection from every resource manager it is defined on, one resource
   * manager at a time. Each step runs delSMSCollection(name, rmCode) in its own transaction, so a
   * failure partway leaves the earlier deletions committed.
   */
  public void delSMSCollection(String rmCollName) throws DKNotExistException, DKException, Exception  {
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::delSMSCollection(), rmCollName = " + rmCollName);

    dkCollection smsColColl = null;
    dkIterator iterator = null;

    // A copy: with caching on, the cached collection comes back, and each delete below removes
    // its definition from that collection.
    smsColColl = new DKSequentialCollection(retrieveSMSCollection(rmCollName));
    iterator = smsColColl.createIterator();
    while (iterator.more()) {
      DKSMSCollectionDefICM smsColDef = (DKSMSCollectionDefICM)iterator.next();
      delSMSCollection(rmCollName, smsColDef.getRMCode());
    }

    if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::delSMSCollection(), arg 1");    
  }

  /**
   * Removes the library row and the cache entry first, then deletes the store-side collection on
   * resource managers whose platform is not 3, all in one implicit transaction. If the store
   * delete fails, the backend change is rolled back. The cache entry removed here is not put back.
   */
  public synchronized void delSMSCollection(String rmCollName, short rmCode) throws DKNotExistException, DKException, Exception {
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::delSMSCollections(), rmCollName = " + rmCollName + " , rmCode = " + rmCode);
    
    PTxManagerExtICM   pTx = null;
    try {
      if (_ds instanceof DKDatastoreICM) {
        pTx = (PTxManagerExtICM)((DKDatastoreICM)_ds).getExtension("PTxManagerICM");      
      } else if (_ds instanceof com.ibm.mm.sdk.client.DKDatastoreICM) {
        pTx = (PTxManagerExtICM)((com.ibm.mm.sdk.client.DKDatastoreICM)_ds).getExtension("PTxManagerICM");      
      } else if (_ds instanceof com.ibm.mm.sdk.cs.DKDatastoreICM) {
        pTx = (PTxManagerExtICM)((com.ibm.mm.sdk.cs.DKDatastoreICM)_ds).getExtension("PTxManagerICM"); 
      }
      
      pTx.startImplicitTx();

      _pRMImp.delSMSCollection(rmCollName, rmCode);
  
      if (isCached() && rmCollName != null)
        _removeSMSCollCache(rmCollName, rmCode);

      // The resource manager is looked up after the collection row has been deleted. This lookup
      // uses only the rmCode, so it does not depend on that row.
      DKResourceMgrDefICM rmDef = retrieveResourceMgrByID(rmCode);
      if (rmDef.getPlatform() != 3)
      {
        DKRMStoreSMS dkStoreSMS = new DKRMStoreSMS(rmDef);
        dkStoreSMS.connect(rmDef, "");
        try {
          ((DKRMStoreDefSMS)dkStoreSMS.rmStoreDef()).deleteCollection(rmCollName);
        } finally {
          dkStoreSMS.disconnect();
        }
      }
      pTx.commitImplicitTx();
    } catch (Exception e) {
      if (null!=pTx){
        pTx.rollbackImplicitTx();
      }
      throw e;
    } 
    
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::delSMSCollections(), arg2 ");  
  }

  /**
   * Resolves the resource manager by name and then looks the collection up by its rmCode. A null
   * resource-manager result throws DKNotExistException with message 3659 and the given name.
   */
  public DKSMSCollectionDefICM retrieveSMSCollection(String rmCollName, String rmName) throws DKNotExistException, DKException, Exception {
    DKResourceMgrDefICM rmDef = retrieveResourceMgr(rmName);
    if (rmDef == null) {
      String errmsg = DKMessageICM.getMessage(3659) + ": " + rmName;
      throw new DKNotExistException(errmsg, 3659);
    }

    DKSMSCollectionDefICM smsColDef = null;
    smsColDef = retrieveSMSCollection(rmCollName, rmDef.getRMCode());

    return smsColDef;
  }

  /**
   * The cached entry for a name may be a single definition or a collection of them, so a cast is
   * tried first. A ClassCastException sends the search into a scan of the collection. A cache miss
   * goes to the backend, and the result is added to the cache.
   */
  public synchronized DKSMSCollectionDefICM retrieveSMSCollection(String rmCollName, short rmCode) throws DKNotExistException, DKException, Exception {
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::retrieveSMSCollections(), rmCollName = " + rmCollName + " , rmCode = " + rmCode);

    DKSMSCollectionDefICM smsColDef = null;
    dkCollection smsColColl = null;
    // rmCode values below 1 are rejected before any cache or backend access.
    if (rmCode < 1) throw new IllegalArgumentException();
    if (isCached()) {
      dkCollection cachedColl = null;
      cachedColl = _getSMSCollCache(rmCollName);
      if (cachedColl != null)
      {
        try 
        {
          smsColDef = (DKSMSCollectionDefICM)cachedColl;
          if (smsColDef.getRMCode() == rmCode)
            return smsColDef;
        } 
        catch (java.lang.ClassCastException e) 
        {
          smsColColl = cachedColl;
          
          dkIterator iterator = smsColColl.createIterator();
          while (iterator.more()) 
          {
            smsColDef = (DKSMSCollectionDefICM)iterator.next();
            if (smsColDef.getRMCode() == rmCode)
              return smsColDef;
          }
        }
      }
    }
    smsColDef = _pRMImp.retrieveSMSCollection(rmCollName, rmCode);
    if (isCached()) {
      // If the name was cached as a collection but held no definition for this rmCode, the fetched
      // definition is appended to that same collection, which is then registered again so that its
      // "code:rmCode" key points to the name.
      if (smsColColl != null) {
        smsColColl.addElement(smsColDef);
        _addSMSCollCacheByCollection(rmCollName, smsColColl);
      } else
        _addSMSCollCache(rmCollName, smsColDef);
    }

    if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::retrieveSMSCollections()");    
    return smsColDef;
  }

  /**
   * On a cache hit, a single cached definition is wrapped in a new one-element collection, but a
   * cached collection is returned as it is. Changes to that returned collection therefore change
   * the cache, which is why delSMSCollection(String) copies it.
   */
  public synchronized dkCollection retrieveSMSCollection(String rmCollName) throws DKNotExistException, DKException, Exception {
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::retrieveSMSCollections(), rmCollName = " + rmCollName);

    DKSMSCollectionDefICM smsColDef = null;
    dkCollection smsColColl = null;
    
    if (isCached()) {
      dkCollection cachedColl = null;
      cachedColl = _getSMSCollCache(rmCollName);
      if (cachedColl != null) {
        /* the cached entry is either a single DKSMSCollectionDefICM
         * or a collection of them
         */
        dkCollection retCol = null;
        try 
        {
          smsColDef = (DKSMSCollectionDefICM)cachedColl;
          retCol=new DKSequentialCollection();
          retCol.addElement(smsColDef);
        } 
        catch (java.lang.ClassCastException e) 
        {
          retCol = cachedColl;     
        }   
        return retCol;
      }
    }
   
    if (smsColColl == null ||
       smsColColl.cardinality() == 0)
    {
      smsColColl = _pRMImp.retrieveSMSCollection(rmCollName);      
    }

    // The backend result is stored under the name as a whole collection, and each of its
    // definitions is indexed in _smsIDCache.
    if (isCached()) {
      if (smsColColl != null) {
        _addSMSCollCacheByCollection(rmCollName, smsColColl);
      }  
    }
    
    if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::retrieveSMSCollections()");    
    return smsColColl;
  }
  
  /**
   * Without an rmCode, the cached search scans every cached definition and returns the first one
   * whose collection code matches. If the same code is used on more than one resource manager,
   * which one is found depends on the Hashtable's iteration order.
   */
  public synchronized DKSMSCollectionDefICM retrieveSMSCollectionByID(short rmCollID) throws DKNotExistException, DKException, Exception {
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::retrieveSMSCollectionByID(), rmCollID = " + rmCollID );

    DKSMSCollectionDefICM smsColDef = null;
    short rmCode = 0;
      
    if (rmCollID < 1) throw new IllegalArgumentException();
      
    if (isCached()) {
      dkIterator iter = _getCacheSMSColl(-1).createIterator();
      while (smsColDef == null && iter.more()) {
        DKSMSCollectionDefICM cached = (DKSMSCollectionDefICM)iter.next();
        if (cached.getSMSCollectionCode() == rmCollID) smsColDef = cached;
      }
    }

    if (smsColDef == null) {
      // rmCode stays 0 here, so the backend is asked to match by collection ID alone.
      smsColDef = _pRMImp.retrieveSMSCollectionByID(rmCollID, rmCode);

      if (isCached()) {
        if (smsColDef != null) 
          _addSMSCollCache(smsColDef.getName(), smsColDef);
      }
    }
    
    if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::retrieveSMSCollectionByID(), rmCollID = ");                
    return smsColDef;
  }
  
  /**
   * Both codes must be at least 1. The cached lookup goes through the "code:rmCode" index, so it
   * finds the definition for exactly this pair.
   */
  public synchronized DKSMSCollectionDefICM retrieveSMSCollectionByID(short rmCollID, short rmCode) throws DKNotExistException, DKException, Exception {
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::retrieveSMSCollectionByID(), rmCollID = " + rmCollID + " , rmCode = " + rmCode );

    DKSMSCollectionDefICM smsColDef = null;
    if (rmCollID < 1 || rmCode < 1) throw new IllegalArgumentException();
      
    if (isCached()) 
      smsColDef = _getSMSCollCacheByID(rmCollID, rmCode);

    if (smsColDef == null) {
      smsColDef =  _pRMImp.retrieveSMSCollectionByID(rmCollID, rmCode);
      if (isCached()) {
        if (smsColDef != null) 
          _addSMSCollCache(smsColDef.getName(), smsColDef);
      }
    }
  
    if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::retrieveSMSCollectionByID()");
    return smsColDef;
  }

  /**
   * The backend is updated first. Then any cached copy for this code pair is removed, and the
   * caller's definition is cached in its place, so the next lookup returns the updated replica
   * rules.
   */
  public synchronized void updateReplicaRulesForSMSCollection(DKSMSCollectionDefICM smsColDef) throws DKException, Exception {
      if(logger.isEnabled_debug())logger.debug(" + DKRMConfigurationMgmtICM::updateReplicaRulesForSMSCollection()");
      _pRMImp.updateReplicaRulesForSMSCollection(smsColDef);
      if (isCached()) {
            DKSMSCollectionDefICM smsColDefCache = _getSMSCollCacheByID(smsColDef.getSMSCollectionCode(), smsColDef.getRMCode());
            if ( smsColDefCache != null)
                _removeSMSCollCache(smsColDef.getName(), smsColDef.getRMCode());
            // Runs even when no cached copy was found, so the update also adds the definition to
            // the cache.
            _addSMSCollCache(smsColDef.getName(), smsColDef);
      }
      if(logger.isEnabled_debug())logger.debug(" - DKRMConfigurationMgmtICM::updateReplicaRulesForSMSCollection()");
  }
  
  /*
   * DKResourceMgr operations
   */
  public String[] listResourceMgrNames() throws DKException, Exception {

    // Like the SMS name lists, the resource-manager name lists always come from the backend,
    // whatever the cache option says.
    String rmNames[] = _pRMImp.listResourceMgrNames();

    return rmNames;
  }

  public String[] listResourceMgrNames(int adminDomainID) throws DKException, Exception {
    String rmNames[] = _pRMImp.listResourceMgrNames(adminDomainID);
    
    return rmNames; 
  }
  
  public String[] listResourceMgrNames(String domainName) throws DKException, Exception {
    int adminDomainID = getDomainID(domainName);
    String rmNames[] = _pRMImp.listResourceMgrNames(adminDomainID);
    
    return rmNames; 
  }
  
  /**
   * Returns the full list from _rmCache once it has been loaded. The order then follows the
   * Hashtable and can differ from the backend's order. A null from the backend is returned as null
   * and leaves the cache empty, but the flag is still set.
   */
  public synchronized dkCollection listResourceMgrs() throws DKException, Exception {
    dkCollection rmColl = null;
    if (isCached() && _isRMCached) {
      rmColl = _getCacheRMColl();
    }
    else {
      rmColl = _pRMImp.listResourceMgrs();
      if (isCached()) {
        if (rmColl != null) 
          _cacheRM(rmColl);
      }
      
      if (isCached())
        _isRMCached = true;      
    }

    return rmColl;
  }
  
  /**
   * Filters the full resource-manager list by admin domain ID. Unlike the SMS listing methods, it
   * returns null rather than an empty collection when no resource manager matches.
   */
  public dkCollection listResourceMgrs(int adminDomainID) throws DKException, Exception {    
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::listResourceMgrs(), domainID = " + adminDomainID);

    dkCollection allRMs = listResourceMgrs();
    dkCollection domainRMs = null;
    DKResourceMgrDefICM rmDef = null;
    dkIterator iterator = allRMs.createIterator();
    while (iterator.more()) {
      rmDef = (DKResourceMgrDefICM)iterator.next();
      
      if (rmDef.getAdminDomain().getID() == adminDomainID) {
        if (domainRMs == null)
          domainRMs = new DKSequentialCollection();
          
        domainRMs.addElement(rmDef);
      }
    }
  
    if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::listResourceMgrs()");
    return domainRMs;
  }
  
  /**
   * Throws DKNotExistException for an unknown domain name before any resource manager is read.
   */
  public dkCollection listResourceMgrs(String domainName) throws DKException, Exception {  
    return listResourceMgrs(getDomainID(domainName));
  }
  
  /**
   * The code the backend assigns is written back into rmDef, so the cached definition and the
   * caller's object both carry it.
   */
  public synchronized void addResourceMgr(DKResourceMgrDefICM rmDef) throws DKAlreadyExistException, DKException, Exception {

    short rmCode = _pRMImp.addResourceMgr(rmDef);
    rmDef.setRMCode(rmCode);

    if (isCached()) {
      if (rmDef != null) 
        _addRMCache(rmDef.getName(), rmDef);
    }
  }
  
  /**
   * Adds the resource manager, then, when its platform is not 3, connects to its store and sets
   * the staging area's max file size to match rmDef. The staging area is updated only when the two
   * sizes differ. A failure in the store step does not undo the add.
   */
  public void addResourceMgr1(DKResourceMgrDefICM rmDef) throws DKAlreadyExistException, DKException, Exception {
    /*
     * add rm 
     */
    addResourceMgr(rmDef);
    
    DKRMStoreSMS dkStoreSMS = new DKRMStoreSMS(rmDef);
    
    if (rmDef.getPlatform() != 3)
    {
      dkStoreSMS.connect(rmDef, "" );
      try {
        DKRMStagingAreaDefSMS dkStagingAreaDefSMS = ((DKRMStoreDefSMS)dkStoreSMS.rmStoreDef()).retrieveStagingArea();

        // update the staging area when its max file size differs
        if(dkStagingAreaDefSMS.getMaxFileSize() != rmDef.getMaxFileSize())
        {
        	dkStagingAreaDefSMS.setMaxFileSize(rmDef.getMaxFileSize());
        	dkStagingAreaDefSMS.update();
        }
      } finally {
        dkStoreSMS.disconnect();
      }
    }
  }

  /**
   * Only the name entry is removed from _rmCache. SMS collection entries that refer to this
   * resource manager's code stay in their tables.
   */
  public synchronized void delResourceMgr(String rmName) throws DKNotExistException, DKException, Exception {
    _pRMImp.delResourceMgr(rmName);

    if (isCached() && rmName != null)
      _removeRMCache(rmName);
  }

  /**
   * The cache entry is replaced with the caller's object, which now stands for the stored
   * definition.
   */
  public synchronized void updateResourceMgr(DKResourceMgrDefICM rmDef) throws DKNotExistException, DKException, Exception {
    _pRMImp.updateResourceMgr(rmDef);

    if (isCached() && rmDef != null) 
      _updateRMCache(rmDef.getName(), rmDef);
  }

	/**
	 * Reads the stored max file size before the update, and falls back to the new value when the
	 * resource manager is not found. The staging area is updated only when the platform is not 3
	 * and the size has changed.
	 */
	public void updateResourceMgr1(DKResourceMgrDefICM rmDef) throws DKNotExistException, DKException, Exception 
	{
		if (logger.isEnabled_debug())
			logger.debug(" + DKRMConfigurationMgmtICM::updateResourceMgrDefICM()");
			
		DKResourceMgrDefICM existRM = _pRMImp.retrieveResourceMgr(rmDef.getName());
		long existRMMaxFileSize = existRM != null ? existRM.getMaxFileSize() : rmDef.getMaxFileSize();
		updateResourceMgr(rmDef);

		if (rmDef.getPlatform() != 3)
		{
			// For example, if the stored size is 100 and rmDef holds 200, the staging area is
			// connected and updated. If that fails, rmDef is set back to 100 and written again
			// before the exception is rethrown.
			if(existRMMaxFileSize != rmDef.getMaxFileSize())
			{
			  try
			  {
					DKRMStoreSMS dkStoreSMS = new DKRMStoreSMS(rmDef);
					dkStoreSMS.connect(rmDef, "");
					try
					{
						DKRMStagingAreaDefSMS dkStagingAreaDefSMS = ((DKRMStoreDefSMS)dkStoreSMS.rmStoreDef()).retrieveStagingArea();

						// update the staging area when its max file size differs
						if(dkStagingAreaDefSMS.getMaxFileSize() != rmDef.getMaxFileSize())
						{
							dkStagingAreaDefSMS.setMaxFileSize(rmDef.getMaxFileSize());
							dkStagingAreaDefSMS.update();
						}
					}
					finally
					{
						dkStoreSMS.disconnect();
					}
				}
				catch (Exception e)
				{
					// restore the previous max file size when the staging area update fails
					rmDef.setMaxFileSize(existRMMaxFileSize);
					// This second update also replaces the cache entry with the restored
					// definition, so the cache and the backend agree again.
					updateResourceMgr(rmDef);
					logger.trace("Fail to update max file size in the staging area");				
					throw e;
				}
			 }
		}

		if (logger.isEnabled_debug())
			logger.debug(" - DKRMConfigurationMgmtICM::updateResourceMgrDefICM()");
	}

  /**
   * A cache miss is filled from the backend. A hit is also written back under the same name, which
   * changes nothing. A null backend result is returned and not cached.
   */
  public synchronized DKResourceMgrDefICM retrieveResourceMgr(String rmName) throws DKNotExistException, DKException, Exception {
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::retrieveResourceMgr(), rmName = " + rmName );

    DKResourceMgrDefICM rm = null;

    if (isCached()) 
      rm = _getRMCache(rmName);  
    
    if (rm == null)
      rm = _pRMImp.retrieveResourceMgr(rmName);      

    if (isCached()) {
      if (rm != null) 
        _addRMCache(rmName, rm);        
    }
    
    if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::retrieveResourceMgr()");    
    return rm;
  }

  /**
   * rmCode must be at least 1. The cached lookup scans every cached resource manager because
   * _rmCache is keyed by name, not by code.
   */
  public synchronized DKResourceMgrDefICM retrieveResourceMgrByID(short rmCode) throws IllegalArgumentException, DKNotExistException, DKException, Exception {
    if (logger.isEnabled_debug()) logger.debug(" + DKRMConfigurationMgmtICM::retrieveResourceMgrByID(), rmCode = " + rmCode );

    if (rmCode < 1) 
      throw new IllegalArgumentException();  

    DKResourceMgrDefICM rm = null;

    if (isCached()) 
      rm = _getRMCacheByID(rmCode);
      
    if (rm == null)
      rm = _pRMImp.retrieveResourceMgrByID(rmCode);

    if (isCached()) {
      if (rm != null) 
        _addRMCache(rm.getName(), rm);
    }
    
    if (logger.isEnabled_debug()) logger.debug(" - DKRMConfigurationMgmtICM::retrieveResourceMgrByID()");
    return rm;
  }


  /**
   * Empties all three tables and clears both completeness flags, so the next list call reloads
   * from the backend.
   */
  public synchronized void clearCache() throws DKException, Exception {
    _rmCache.clear();
    _smsCollCache.clear();
    _smsIDCache.clear();
    _isRMCached = false;
    _isSMSCached = false;
  }

  /**
   * Every cache-aware method calls this on each use. Turning the option off sends later calls to
   * the backend, while the tables keep whatever they already hold. Any value other than an Integer
   * 0 or 1 throws DKUsageError.
   */
  private synchronized boolean isCached() throws DKException, Exception {
    // option 71 holds the cache setting: 1 on, 0 off
    Object temp = _ds.getOption(71);
    if (!(temp instanceof java.lang.Integer)) {
      throw new DKUsageError(DKMessage.getMessage(313), 313);
    }    
    
    int value = ((Integer)temp).intValue();
    if (value != 1 && value != 0) {
      throw new DKUsageError(DKMessage.getMessage(314), 314); 
    }
    
    return (value == 1 ? true : false);
  }
    
  /**
   * Each definition is stored under its name. A later definition with the same name replaces the
   * earlier one.
   */
  private synchronized void _cacheRM(dkCollection rmColl) throws DKUsageError {
    dkIterator iterator = rmColl.createIterator(); 
    DKResourceMgrDefICM rmDef = null;

    while (iterator.more()) {
      rmDef = (DKResourceMgrDefICM)iterator.next();

      String rmName = rmDef.getName();
      _rmCache.put(rmName, rmDef);
    }
    
    _isRMCached = true;
  }
  
  /**
   * Builds a new collection from the current values, so callers can change the result without
   * affecting _rmCache.
   */
  private synchronized dkCollection _getCacheRMColl() throws DKException {
    dkCollection rmColl = new DKSequentialCollection(); 
    DKResourceMgrDefICM rmDef = null;
    
    Collection valuesCollection = _rmCache.values();

	Iterator iter = valuesCollection.iterator();
	while ( iter.hasNext()) {
	    rmDef = (DKResourceMgrDefICM) iter.next();
	    rmColl.addElement(rmDef);
	}
	
    return rmColl;
  }
  
  private synchronized DKResourceMgrDefICM _getRMCache(String rmName) {
    DKResourceMgrDefICM rmDef = null;

    if (_rmCache.containsKey(rmName)) 
      rmDef = (DKResourceMgrDefICM)_rmCache.get(rmName);
      
    return rmDef;
  }

  /**
   * Returns the first cached definition whose code matches. If none match, it returns null and the
   * caller goes to the backend.
   */
  private synchronized DKResourceMgrDefICM _getRMCacheByID(short rmCode) {
    Collection valuesCollection = null;
    Iterator iter = null;
    DKResourceMgrDefICM rmDef = null;

    valuesCollection = _rmCache.values();
    iter = valuesCollection.iterator();
    while ( iter.hasNext()) {
      rmDef = (DKResourceMgrDefICM) iter.next();
      if (rmDef.getRMCode() == rmCode ) {
        return rmDef;
      }
    }
    
    return null;
  }

  private synchronized void _addRMCache(String rmName, DKResourceMgrDefICM rmDef) {
    _rmCache.put(rmName, rmDef);
  }
  
  /**
   * Removing an absent name is a no-op.
   */
  private synchronized void _removeRMCache(String rmName) {
    if (_rmCache.containsKey(rmName)) 
      _rmCache.remove(rmName);
  }

  private synchronized void _updateRMCache(String rmName, DKResourceMgrDefICM rmDef) {
    _rmCache.put(rmName, rmDef);
  }

  /**
   * Adds each definition to the collection for its name unless its "code:rmCode" key already
   * points to that same name. This keeps repeated loads of the same list from adding duplicates. A
   * key that points to a different name is moved to the new name.
   */
  private synchronized void _cacheSMSColl(dkCollection smsColColl) throws DKUsageError {
    if (smsColColl == null) return ;
    dkIterator iterator = smsColColl.createIterator(); 
    DKSMSCollectionDefICM smsColDef = null;

    while (iterator.more()) {
      smsColDef = (DKSMSCollectionDefICM)iterator.next();
      String smsColName = smsColDef.getName();
      dkCollection collectionOfSmsColl = null;
      
      if (_smsCollCache.containsKey(smsColName)) 
        collectionOfSmsColl = (dkCollection)_smsCollCache.get(smsColName);
      else
        collectionOfSmsColl = new DKSequentialCollection();

      short smsColCode = smsColDef.getSMSCollectionCode();
      short rmCode = smsColDef.getRMCode();
      String key = new String(smsColCode + ":" + rmCode);
      if (_smsIDCache.containsKey(key)) {
        String value = (String)_smsIDCache.get(key);
        if (!smsColName.equals(value)) {
          collectionOfSmsColl.addElement(smsColDef);
          _smsCollCache.put(smsColName, collectionOfSmsColl);
          _smsIDCache.put(key, smsColName );
        }
      }
      else {
        collectionOfSmsColl.addElement(smsColDef);
        _smsCollCache.put(smsColName, collectionOfSmsColl);
        _smsIDCache.put(key, smsColName );
      }
    }
  }
  
  /**
   * Flattens every per-name collection into one new collection. A domainID of -1 keeps all
   * definitions, and any other value keeps only those whose admin domain ID matches. Returns an
   * empty collection, never null.
   */
  private synchronized dkCollection _getCacheSMSColl(int domainID) throws DKException {
    dkCollection allSMSCol = null, 
                 smsColColl = null;
    DKSMSCollectionDefICM smsColDef = null;
    
    Collection valuesCollection = _smsCollCache.values();
    Iterator iter = valuesCollection.iterator();

    while ( iter.hasNext()) {
	  smsColColl = (dkCollection) iter.next();
      if (smsColColl != null) {
        dkIterator collIter = smsColColl.createIterator();
        while (collIter.more()) {
          smsColDef = (DKSMSCollectionDefICM)collIter.next();       
          if (allSMSCol == null) allSMSCol = new DKSequentialCollection();

          if (domainID == -1)
            allSMSCol.addElement(smsColDef);
          else
            if (smsColDef.getAdminDomain().getID() == domainID)
              allSMSCol.addElement(smsColDef);
        }
      }    
    }
    
    if ( allSMSCol == null )
    	allSMSCol = new DKSequentialCollection();
    
    return allSMSCol;
  }
  
  /**
   * Returns the stored object itself, which may be a shared collection. Callers that change it
   * change the cache.
   */
  private synchronized dkCollection _getSMSCollCache(String smsColName) {
    dkCollection retColl = null;
    
    if (_smsCollCache.containsKey(smsColName)) 
      retColl = (dkCollection)_smsCollCache.get(smsColName);
    
    return retColl;
  }
  
  /**
   * Gathers every cached definition on the given resource manager into a new collection. The
   * result is empty, not null, when none match.
   */
  private synchronized dkCollection _getSMSCollCacheByRMCode(short rmCode) throws DKUsageError {
    dkCollection retColl = null;
    DKSMSCollectionDefICM smsColDef = null;

    dkCollection allSMSCol = new DKSequentialCollection();
    Collection valuesCollection = _smsCollCache.values();
    Iterator iter = valuesCollection.iterator();
    while ( iter.hasNext() ) {
      retColl = (dkCollection) iter.next();
      if ( allSMSCol != null) {
        dkIterator collIter = retColl.createIterator();
        while (collIter.more()) {
          smsColDef = (DKSMSCollectionDefICM)collIter.next();          
 
          if (smsColDef.getRMCode() == rmCode)
            allSMSCol.addElement(smsColDef);
        }
      }    
    }
    
    return allSMSCol;
  }

  /**
   * The key finds the name, and the name's collection is then scanned for the definition that
   * matches both codes. When the key is not indexed, the result is null.
   */
  private synchronized DKSMSCollectionDefICM _getSMSCollCacheByID(short smsColCode, short rmCode) throws DKUsageError {
    DKSMSCollectionDefICM smsColDef = null;
    dkCollection retColl = null;

    String key = new String(smsColCode + ":" + rmCode);
    String value = (String)_smsIDCache.get(key);
    if (value != null) {
      retColl = _getSMSCollCache(value);
      if (retColl == null)
        return null;
      else {
        dkIterator iterator = retColl.createIterator();
        while (iterator.more()) {
          smsColDef = (DKSMSCollectionDefICM)iterator.next();       
          if (smsColDef.getSMSCollectionCode() == smsColCode &&
              smsColDef.getRMCode() == rmCode)
            return smsColDef;
        }
      }
    }

    return smsColDef;
  }

  /**
   * Drops the whole name entry and the ID keys of all its definitions, so no key is left pointing
   * to a removed name.
   */
  private synchronized void _removeSMSCollCache(String smsColName ) throws DKUsageError {
    if (_smsCollCache.containsKey(smsColName)) {
      dkIterator iterator = ((dkCollection)_smsCollCache.get(smsColName)).createIterator();
      DKSMSCollectionDefICM smsColDef = null;
      while (iterator.more()) {
        smsColDef = (DKSMSCollectionDefICM)iterator.next();
        String key = new String(smsColDef.getSMSCollectionCode() + ":" + smsColDef.getRMCode());
        _smsIDCache.remove(key);
      }
      _smsCollCache.remove(smsColName);
      smsColDef=null;
    }
  }
  
  /**
   * When the name holds one definition, the entry and its key are removed outright. Otherwise only
   * the first definition on rmCode is removed from the collection, together with its key, and the
   * loop stops there.
   */
  private synchronized void _removeSMSCollCache(String smsColName, short rmCode ) throws DKUsageError {
    if (_smsCollCache.containsKey(smsColName)) {
      dkCollection cacheColl = (dkCollection)_smsCollCache.get(smsColName);
      dkIterator iterator = cacheColl.createIterator();
      DKSMSCollectionDefICM smsColDef=null;
      if(cacheColl != null && cacheColl.cardinality() == 1)
      {
        smsColDef = (DKSMSCollectionDefICM)iterator.next();
        String key = new String(smsColDef.getSMSCollectionCode() + ":" + smsColDef.getRMCode());
        _smsIDCache.remove(key);          
        _smsCollCache.remove(smsColName);
        cacheColl=null;
        smsColDef=null;
      }
      else
      {
        while (iterator.more()) {
          smsColDef = (DKSMSCollectionDefICM)iterator.next();
          if (smsColDef.getRMCode() == rmCode) {
            cacheColl.removeElementAt(iterator);
            String key = new String(smsColDef.getSMSCollectionCode() + ":" + smsColDef.getRMCode());
            _smsIDCache.remove(key);          
            _smsCollCache.put(smsColName, cacheColl);
            smsColDef=null;
            break;
          } 
        }
      }
    }
  }

  /**
   * Appends to any existing collection for the name without checking for duplicates, and indexes
   * the definition's "code:rmCode" key to that name.
   */
  private synchronized void _addSMSCollCache(String smsColName, DKSMSCollectionDefICM smsColDef) throws DKUsageError {
    dkCollection smsColColl = null;
    if (_smsCollCache.containsKey(smsColName)) 
      smsColColl = (dkCollection)_smsCollCache.get(smsColName);

    if (smsColColl == null)
      smsColColl = new DKSequentialCollection();

    smsColColl.addElement(smsColDef);

    short smsColCode = smsColDef.getSMSCollectionCode();
    short rmCode = smsColDef.getRMCode();
    String key = new String(smsColCode + ":" + rmCode);
    _smsCollCache.put(smsColName, smsColColl);
    _smsIDCache.put(key, smsColName);
  }

  /**
   * Replaces whatever was cached for the name with this collection. Keys of definitions that were
   * only in the replaced entry stay in _smsIDCache.
   */
  private synchronized void _addSMSCollCacheByCollection(String smsColName, dkCollection smsColColl) throws DKUsageError {
    _smsCollCache.put(smsColName, smsColColl);

    dkIterator dkIter = null;
    dkIter = smsColColl.createIterator();
    while (dkIter.more()) {
      DKSMSCollectionDefICM smsColDef = (DKSMSCollectionDefICM)dkIter.next();
      String key = new String(smsColDef.getSMSCollectionCode() + ":" + smsColDef.getRMCode());
      _smsIDCache.put(key, smsColName );
    }
  }

  /**
   * Throws DKNotExistException with message 4169 and the name when the domain is not found, so
   * callers never receive a default ID of 0.
   */
  private int getDomainID(String domainName) throws DKNotExistException, DKException, Exception {
    dkAdminDomainDef adminDomainDef = null;
    int adminDomainID = 0;

    adminDomainDef = _pDomainMgmt.retrieve(domainName );
    if (adminDomainDef != null) {
      adminDomainID = adminDomainDef.getID();
      return adminDomainID;
    }

    String errmsg = DKMessageICM.getMessage(4169) + ": " + domainName;
    throw new DKNotExistException(errmsg, 4169);
  }
   private static final String copyright = "\n" + 
	  "\n" + 
	  "Licensed Materials - Property of ExampleCo\n" + 
	  "ExampleCo DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
	  "(C) Copyright ExampleCo Corp. 1998, 2004. All Rights Reserved.\n" + 
	  "US Government Users Restricted Rights - Use, duplication or\n" + 
	  "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n" + 
	  "\n";
}
