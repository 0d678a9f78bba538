package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.admin.client.CsaProgressModel;
import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKEntityInventoryDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKServerInventoryMgmtFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKTextInventoryDefFed;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.cs.DKDatastoreFed;
import com.ibm.mm.sdk.internal.PDSAdminFed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * All the lists and both admin handles are static, so every instance shares them. The hashtables
 * and paging state belong to each instance. Observers receive Integer codes: 12 after the server
 * list, 13 after an entity list, 14 after an attribute list, and 32 for an empty full inventory.
 */
public class FeServerInventoryModel extends CsaModelBase implements
		FeConstants, DKConstantFed {
    
    /**
     * Each constructor and the paged refreshFullInventory overwrite these. If a lookup fails they
     * keep their previous values, or stay null.
     */
    private static DKDatastoreAdminFed dsAdmin = null;
    private static DKServerInventoryMgmtFed inventory = null;

    // Cached server lists and inventory data
    private static String serverList[] = null;
    private static String txtSrvList[] = null;
    /**
     * Every instance shares this list, and it is cleared before each refresh. getCachedAttrs and
     * _getEntityNamesForServer declare locals with the same name.
     */
    private static Vector entityVector = new Vector(1000, 500);
    private static Vector fullInvVector = new Vector(1000, 500);
    private static Vector attrVector = new Vector();
    private static Vector textEntityVector = new Vector();
  // indicates whether the full inventory operation has already
    // been run for this session
    private boolean fullInvRun = false;
  // this hashtable keeps the server as the key and the server 
    // entities as the data
    public Hashtable serverTable = new Hashtable();
    // This table is used to store results from listInventory call.
    private Hashtable inventoryInfo = new Hashtable();

    /**
     * Counts the pages fetched by the paged refreshFullInventory. Each page collection is stored
     * in inventoryInfo under its count, starting at 1.
     */
    private int colIndex = 0;
    /**
     * Next start position when paging cached entities. It is not keyed by server, so a non-refresh
     * call continues from where the last call stopped, whatever server that was.
     */
    private int saveInd = 0;
    private boolean _more = false;
    /**
     * Only a refresh call sets this. Non-refresh calls keep the mode chosen by the last refresh,
     * so every page of one listing comes from the same source.
     */
    private boolean _cache = false;
    private String saveServer = null;

    // This hashtable keeps the server as the key and the cached flag
    // as the data to determine if the server has been cached
    private Hashtable serverCacheInfo = new Hashtable();

    public void serverAction() {
    };

    /**
     * Default Constructor, creates a model where the data for the
     * list of servers and for the inventory for the server is
     * entirely refreshed
     */
    public FeServerInventoryModel() {
    	try {
    		dsAdmin = (DKDatastoreAdminFed)CsaConnectionManager.getDatastoreAdmin();
    		inventory = dsAdmin.inventoryManagement();
    	} catch (DKException e) {
    		CsaDKExceptionHandler.handleWithoutGUI(e);
    	} catch (Exception ex) {
    		CsaDKExceptionHandler.handleWithoutGUI(ex);
    	}
    }

    /**
     * Refreshes and returns the list of servers
     * @return the current list of servers
     */
    public String[] getServerList() {


        refreshServerList();
        return serverList;
    }
    
    /**
     * Skips servers of type "TS". Returns null, not an empty array, if the listing fails.
     */
    public String[] getServerList( DKDatastoreAdminFed datastoreAdmin) {
    	
    	dkCollection serverDefs;
    	DKServerMapDefFed server;
    	Vector vecServers = new Vector();
    	String[] results = null;
    	
    	try {
    		serverDefs = datastoreAdmin.listServers();
    		dkIterator serverIter = serverDefs.createIterator();
    		while (serverIter.more()) {
    			server = (DKServerMapDefFed) serverIter.next();
    			if ( !server.datastoreType().equals("TS") )
    				vecServers.addElement(server.datastoreName());
    		}
    		results = new String[vecServers.size()];
    		for (int i = 0; i < vecServers.size(); i++)
    			results[i] = (String) vecServers.elementAt(i);
    	} catch (DKException e) {
    		CsaDKExceptionHandler.handleWithoutGUI(e);
    	} catch (Exception ex) {
    		CsaDKExceptionHandler.handleWithoutGUI(ex);
    	}
    	return results;
    }

    /**
     * Filled only as a side effect of refreshServerList, so it stays null while that call keeps
     * failing.
     */
    public String[] getTextServerList() {
    	if ( txtSrvList == null ) 
    		refreshServerList();
    	return txtSrvList;
    }

    /**
     * Remove the cached entity-attribute mappings related to this server.
     *
     * @param  serverName  the server we interested in
     */
     public void removeCachedEntities( String serverName ) {
     	// The serverCacheInfo flag is left in place. getCachedEntities also needs the vector
     	// itself before it will page from the cache.
     	if ( serverName == null ) 
     		return;
     	if ( serverTable.containsKey(serverName) ) {
     		serverTable.remove(serverName);
     	}
     }

    /**
     * Returns one page of at most maxReps entity names, and records in isMoreEntity whether
     * another page exists. Pass isRefresh true for a server's first page and false for the pages
     * after it.
     */
    public Vector getCachedEntities( String serverName, boolean isRefresh, boolean isRecursive ) throws DKException, Exception {
    	
    	Vector cachedEntityVector = null;
    	Vector retEntVec = null;

		PDSAdminFed admin = (PDSAdminFed)CsaConnectionManager.getDatastore()
				.getExtension("PDSAdminFed");

		int maxReps = 50, start, end;
		long startCount = 0, endCount = 0;
		// The recursive form passes -1 as the count, discards the result and returns null. It is
		// checked before the null server test.
		if ( isRecursive ) {	
			admin.listServerEntityNames(serverName, (short) 1, -1, isRefresh);
			return null;
		}
		if (  serverName == null )
			return new Vector();
		cachedEntityVector = (Vector)serverTable.get(serverName);
		String cachedInfo = (String)serverCacheInfo.get(serverName);
		if ( isRefresh ) _cache=false;
		// The cache is used only when the background runner has marked the server "true" and its
		// vector is still stored.
		if ( isRefresh && cachedInfo != null && cachedInfo.equalsIgnoreCase("true") 
				&& cachedEntityVector != null ) {
			_cache = true;
		}					
		boolean fromCache = _cache;
		if ( !fromCache ) {
			startCount = System.currentTimeMillis(); //for testing
			Vector tmpVec = admin.listServerEntityNames(serverName, (short) 1, 
											maxReps, isRefresh);
			setMoreEntity(admin.isMoreData());
			endCount = System.currentTimeMillis(); // for testing
			//now cache the entities for this server
			int len = tmpVec.size();
			EntityAttrMap eam = null;
			//On refresh start a new vector for this server, otherwise append to the cached one
			if ( !isRefresh )
				cachedEntityVector = (Vector)serverTable.get(serverName); 
			else {
				cachedEntityVector = new Vector(len);
			}
			// A non-refresh call appends to the vector stored by the earlier refresh for this
			// server, so the cached order matches the pages already returned.
			for (int i=0; i<len; i++) {
				String name = (String)tmpVec.elementAt(i);
				eam = new EntityAttrMap(name);
				cachedEntityVector.addElement(eam);
			}
			serverTable.put(serverName,cachedEntityVector);
			retEntVec = tmpVec;
		}
		else { // if fromCache == true, page through the cached entities
			int cachedEntLen = cachedEntityVector.size();
			retEntVec = new Vector(cachedEntLen); 
			EntityAttrMap eam = null;
			if ( isRefresh ) 
				start = 0;
			else
				start = saveInd;
			// With 120 cached names, the calls return 0-49 and 50-99 with more set, then 100-119
			// with more cleared, because 120 > 150 is false.
			if ( cachedEntLen > start + maxReps ) {
				setMoreEntity(true);
				end = start + maxReps;
			}
			else {
				setMoreEntity(false);
				end = cachedEntLen;
			}
			int i;
			for (i=start; i<end; i++) {
				eam = (EntityAttrMap)cachedEntityVector.elementAt(i);
				retEntVec.addElement(eam.getName());
			}
			// After the loop i equals end, so the next non-refresh call starts right after this
			// page.
			saveInd = i;
		}
		saveServer = serverName;
        return retEntVec;
    }


    public void setMoreEntity(boolean more) {
    	_more = more;
    }

    public boolean isMoreEntity() {
    	return _more;
    }

    /**
     * Get the names of the entities for the given server, caching them first if needed
     * @param serverName the server name
     * @return the entity names
     */
    public Vector getCachedEntities( String serverName ) {

    	if (  serverName == null )
    		return new Vector();

    	Vector retEntVec = null;
    	// On a cache hit this builds a new vector of names. On a miss it fetches every entity at
    	// once, caches them and returns the fetched vector itself.
    	Vector cachedEntityVector = (Vector)serverTable.get(serverName);
    	int len = -1;

    	// An empty cached vector counts as absent and is fetched again.
    	if ( cachedEntityVector != null && cachedEntityVector.size() > 0 ) {	
    		len = cachedEntityVector.size();
    		retEntVec = new Vector(len);
    		EntityAttrMap eam = null;
    		for (int i=0; i<len; i++) {
    			eam = (EntityAttrMap)cachedEntityVector.elementAt(i);
    			retEntVec.addElement(eam.getName());
    		}
    	}
    	else {
    		Vector entVec = _getEntityNamesForServer(dsAdmin, serverName);
    		len = entVec.size();
    		cachedEntityVector = new Vector(len);
    		EntityAttrMap eam = null;
    		for (int i=0; i<len; i++) {
    			String name = (String)entVec.elementAt(i);
    			eam = new EntityAttrMap(name);
    			cachedEntityVector.addElement(eam);
    		}
    		serverTable.put(serverName,cachedEntityVector);
    		retEntVec=entVec;
    	}
        return retEntVec;
    }

    /**
     * Get attributes, if not already set, for the given entity and set them
     * @param serverName the server name
     * @param entityName the name of the entity to get the cached attributes for
     * @return the cached attributes
     */
    public Vector getCachedAttrs( String serverName, String entityName ) {

    	// Returns an empty vector, never null, when the server, the entity or the whole cache is
    	// missing.
    	if (  serverName == null || entityName == null || serverTable.isEmpty() )
    		return new Vector();
    	int len = -1;
    	Vector retAttrVec = null;
    	Vector entityVector = (Vector)serverTable.get(serverName);
    	if ( entityVector == null || entityVector.size() <= 0 )
    		return new Vector();
    	len = entityVector.size();
    	for (int i=0; i<len; i++) {
    		EntityAttrMap eam = (EntityAttrMap)entityVector.elementAt(i);
    		if ( eam.getName().equals(entityName) ) {
    			retAttrVec = eam.getAttrs();
    			// Attributes are loaded on first request. An empty result also counts as not
    			// loaded, so it is fetched again on every call.
    			if ( retAttrVec == null || retAttrVec.size() == 0 )
    				eam.setAttrs(_getAttrsForEntity(serverName, entityName));
    			retAttrVec = eam.getAttrs();
    			return retAttrVec;
    		}
    	}
        return new Vector();
    }

    // Get all the inventory cached, but in a separate thread
    public void getCachedInventory() {
    	// While the thread refills the table, readers may see it partly filled, one server added
    	// at a time.
    	serverTable.clear(); // Clear this table and get the server entities
    	new Thread(new InventoryCacheRunner()).start();
    }

    // Separate thread used to get all the server entities
    class InventoryCacheRunner implements Runnable {
    	public void run() {
    		long startCount = 0L;
    		long endCount = 0L;
    		try {

    			DKDatastoreAdminFed dkAdmin = (DKDatastoreAdminFed)CsaConnectionManager.getDatastoreAdmin();
    			String serverNames[] = getServerList(dkAdmin);
    			for ( int i =0 ; i< serverNames.length; i++ ) {
    				// The table was cleared just before the thread started, so this only skips
    				// servers that another caller stored in the meantime.
    				if ( !serverTable.containsKey(serverNames[i]) ) {
    					Vector entVec = _getEntityNamesForServer(
    									dkAdmin, serverNames[i]);
    					int len = entVec.size();
    					Vector cachedEntityVector = new Vector(len);
    					startCount = System.currentTimeMillis();
    					for (int j=0; j<len; j++) {
    						String name = (String)entVec.elementAt(j);
    						cachedEntityVector.addElement(new EntityAttrMap(name));
    					}
    					serverTable.put(serverNames[i], cachedEntityVector);
    					String cacheFlag = "true";
    					endCount = System.currentTimeMillis();
    					// Set after the put, so a "true" flag means the vector is already stored.
    					// clear() on serverTable leaves these flags untouched.
    					serverCacheInfo.put(serverNames[i], cacheFlag);
    				}
    			}
        	} catch (Exception e) {
    			CsaDKExceptionHandler.handleWithoutGUI(e);
    		}
    	}
    }

    /**
     * Gets the attributes of an entity
     * @param serverName the server name
     * @param entityName the entity name 
     * @return the attributes of the given entity
     */
    private Vector _getAttrsForEntity(String serverName, String entityName) {

    	dkCollection attrs;
    	dkIterator attrItr;
    	DKAttrInventoryDefFed attrDef;
    	// On failure this returns the attributes read so far, possibly none, but never null.
    	Vector results = new Vector(20, 20);
    	
    	try {
    		PDSAdminFed admin = 
    				(PDSAdminFed)((DKDatastoreFed)CsaConnectionManager.getDatastore())
    				.getExtension("PDSAdminFed");
    		attrs = admin.listInventory(serverName, entityName);
    		attrItr = attrs.createIterator();
    		while (attrItr.more()) {
    			attrDef = (DKAttrInventoryDefFed) attrItr.next();
    			results.addElement(attrDef);
    		}
    	} catch (DKException e) {
    		CsaDKExceptionHandler.handleWithoutGUI(e);
    	} catch (Exception ex) {
    		CsaDKExceptionHandler.handleWithoutGUI(ex);
    	}
    	return results;
    }

    private Vector _getAttrsForEntity(DKDatastoreAdminFed datastoreAdmin, 
                                      String serverName, String entityName) {

    	dkCollection attrs;
    	dkIterator attrItr;
    	DKAttrInventoryDefFed attrDef;
    	Vector results = new Vector(20, 20);
    	
    	try {
    		attrs = datastoreAdmin.inventoryManagement().listServerEntityAttrs(serverName, entityName);
    		attrItr = attrs.createIterator();
    		while (attrItr.more()) {
    			attrDef = (DKAttrInventoryDefFed) attrItr.next();
    			results.addElement(attrDef);
    		}
         } catch (DKException e) {
    		CsaDKExceptionHandler.handleWithoutGUI(e);
    	} catch (Exception ex) {
    		CsaDKExceptionHandler.handleWithoutGUI(ex);
    	}
    	return results;
    }

	/**
	 * Pairs an entity name with its attributes, which stay null until getCachedAttrs loads them.
	 * Two maps are equal when their names are equal.
	 */
	class EntityAttrMap {
		String entityName; 
		Vector attributes = null;

    	public EntityAttrMap(String entityName) {
    		this.entityName = entityName;
    	}

    	public void setAttrs(Vector attributes) {
    		this.attributes = attributes;
    	}

    	public Vector getAttrs() {
    		return attributes;
    	}

    	public String getName() {
    		return entityName;
    	}

    	public boolean equals(Object o) {
    		if ( o instanceof EntityAttrMap ) {
    			EntityAttrMap eam = (EntityAttrMap)o;
    			String name = eam.getName();
    			return name.equals(entityName);
    		}
    		return false;
    	}
    }

	
	/**
	 * Returns null if the listing fails.
	 */
	private Vector _getEntityNamesForServer( DKDatastoreAdminFed datastoreAdmin, String serverName ) {
		
		Vector entityVector = null;
		PDSAdminFed admin = null; 
		try {

			admin = (PDSAdminFed)((DKDatastoreFed)CsaConnectionManager.getDatastore())
			.getExtension("PDSAdminFed");

			entityVector = admin.listServerEntityNames(
			serverName, (short) 1);
            
		} catch (DKException e) {
			CsaDKExceptionHandler.handle(e);
		} catch (Exception ex) {
			CsaDKExceptionHandler.handle(ex);
		}
		return entityVector; 
	}

    /**
     * Refresh full list of servers and notifies view
     */
    public void refreshServerList() {
    	dkCollection serverDefs;
    	dkIterator serverIter;
    	DKServerMapDefFed server;
    	Vector results = new Vector();
    	Vector results2 = new Vector();

    	// Servers of type "TS" go to txtSrvList and all others to serverList. Failures are ignored
    	// without any report: both arrays keep their previous contents and observers are not
    	// notified.
    	try {
    		serverDefs = dsAdmin.listServers();
    		serverIter = serverDefs.createIterator();
    		while (serverIter.more()) {
    			server = (DKServerMapDefFed) serverIter.next();
    			if ( !server.datastoreType().equals("TS") )
    				results.addElement(server.datastoreName());
    			else 
    				results2.addElement(server.datastoreName());
    		}
    		serverList = new String[results.size()];
     		txtSrvList = new String[results2.size()];
    		for (int i = 0; i < results.size(); i++)
    			serverList[i] = (String) results.elementAt(i);
    		for (int i = 0; i < results2.size(); i++)
    			txtSrvList[i] = (String) results2.elementAt(i);
    		setChanged();
    		notifyObservers(new Integer(12));
    	} catch (DKException e) {
    	} catch (Exception ex) {
    	}
    }

    /**
     * Get entity list (current if full list view selected, or otherwise from server specified
     * Does not refresh 
     * @return the list of entities
     */
    public Vector getEntityList() {
        return entityVector;
    }


    /**
     * Refresh entity list for particular server
     * @param serverName the server name
     */
    public void refreshEntityList(String serverName) {

    	String[] results;

    	try {
    		// The list is cleared before the call, so a failure leaves it empty and observers are
    		// not told.
    		entityVector.removeAllElements();
    		results = inventory.listServerEntityNames(serverName);
    		for (int i = 0; i < results.length; i++)
    			entityVector.addElement(results[i]);
    		setChanged();
    		notifyObservers(new Integer(13));
    	} catch (DKException e) {} catch (Exception ex) {}
    }

    /**
     * Get the TS entity list
     * @return the list of TS entities
     */
    public Vector getTextEntityList() {
    	return textEntityVector;
    }

    /**
     * Refresh TS entity list for particular server
     * @param serverName the server name to get entities for
     */
    public void refreshTextEntityList(String serverName) {

    	dkCollection entities;
    	dkIterator iter;
    	DKEntityInventoryDefFed ent;

    	try {
    		// As in refreshEntityList, a failure leaves this list empty and observers are not
    		// told.
    		textEntityVector.removeAllElements();
    		entities = inventory.listServerEntities(serverName);
    		iter = entities.createIterator();
    		while (iter.more()) {
    			ent = (DKEntityInventoryDefFed) iter.next();
    			textEntityVector.addElement(new FeTextEntityInventoryModel(ent));
    		}
    		setChanged();
    		notifyObservers(new Integer(13));
    	} catch (DKException e) {} catch (Exception ex) {}
    }

    /**
     * Get list of attributes for the given entity and server 
     * @return the vector of attributes
     */
    public Vector getAttrList() {
        return attrVector;
    }

    /**
     * Refresh list of attributes for the given entity and server 
     * @param serverName the server name to get attributes for
     * @param entityName the entity name to get attributes for
     */
    public void refreshAttrList(String serverName, String entityName) {
    	dkCollection attrs;
    	dkIterator attrItr;
    	DKAttrInventoryDefFed attrDef;

    	if (serverName == null)
    		return;
    	try {
    		// A null entity clears the list and still notifies observers.
    		if (entityName == null) {
    			attrVector.removeAllElements();
    			setChanged();
    			notifyObservers(new Integer(14));
    			return;
    		}

    		attrs = inventory.listServerEntityAttrs(serverName, entityName);

    		// An empty result returns early, so the previous attributes stay and no notice is
    		// sent.
    		if (attrs.cardinality() == 0)
    			return;

    		attrVector.removeAllElements();

    		attrItr = attrs.createIterator();
    		while (attrItr.more()) {
    			attrDef = (DKAttrInventoryDefFed) attrItr.next();
    			attrVector.addElement(attrDef);
    		}
    		setChanged();
    		notifyObservers(new Integer(14));
    	} catch (DKException e) {}
    	catch (Exception ex) {}
    }

    /**
     * Refresh full server inventory, one page at a time, if explicitly requested
     * or if no previous refresh has been done
     *
     * @param explicit whether it has been requested by the user, or is the initial
     * automatic refresh for the application.
     * @param progressModel the model for the progress view.
     * @param isRefresh whether to start the inventory over
     * @return whether more inventory data is available
     */
    public boolean refreshFullInventory( boolean explicit, CsaProgressModel progressModel, boolean isRefresh ){
		
	    int valueCount = 0;
	    // Starts true, so a skipped or failed fetch reports that more data exists and does not
	    // start the caching thread.
	    boolean cmLib9 = true;
	    int maxShow = 2000;
		dkCollection invCollection;
		dkIterator attrIter = null, textItr = null;
		dkAttrDef attr;

    	// Each call reads up to maxShow (2000) entries and appends them; isRefresh true clears the
    	// list and starts over. The text inventory is read only on the last page, when isMoreData
    	// is false. progressModel must not be null here, because it is used before and after the
    	// guarded calls.
    	if (!fullInvRun || explicit) {
    		try {
    			PDSAdminFed admin = 
    				(PDSAdminFed)CsaConnectionManager.getDatastore()
    				.getExtension("PDSAdminFed");
    			dsAdmin = (DKDatastoreAdminFed)CsaConnectionManager.getDatastoreAdmin();
    			inventory = dsAdmin.inventoryManagement();
    			
    			if ( isRefresh )
    				fullInvVector.removeAllElements();
    			progressModel.setString(
    			FeResourceManager.getMessage("RETRIEVE_INV",
                                                 new String[]{" ..."}));
    			invCollection = inventory.listInventory(maxShow, isRefresh);
    			cmLib9 = admin.isMoreData();
    			colIndex++;
    			inventoryInfo.put(new Integer(colIndex), invCollection);
    			attrIter = invCollection.createIterator();
    			int totalCount = 0;
    			if (!cmLib9) {
    				dkCollection textCollection = inventory.listTextInventory();
    				textItr = textCollection.createIterator();
    				// The progress maximum covers only this page. For example, a last page of 300
    				// entries with 10 text entries gives 310.
    				totalCount = invCollection.cardinality() + textCollection.cardinality();
    			}
    			else {
    				totalCount = invCollection.cardinality();
    			}
    			if (progressModel != null) {
    				progressModel.setMaxValue(totalCount);
    				// reset the progress
    				valueCount = 0;
    				progressModel.setValue(valueCount);
    			}

    			while (attrIter.more()) {
    				attr = (dkAttrDef) attrIter.next();
    				fullInvVector.addElement(attr);
    				if (progressModel != null)
    					progressModel.setString(" ");
    				setChanged();
    				// Observers are notified once for every entry.
    				notifyObservers();
    				if (progressModel != null)
    					progressModel.setValue(valueCount++);
    			}
    			if ( !cmLib9 ) {
    				DKTextInventoryDefFed textEnt;
    				DKEntityInventoryDefFed invEnt;
    				textEntityVector.removeAllElements();

    				while (textItr.more()) {
    					textEnt = (DKTextInventoryDefFed) textItr.next();
    					textEnt.getDatastore();
    					String srvName = textEnt.getServerName();
    					String idxName = textEnt.getIndexName();
    					int srvID = textEnt.getServerID();
    					int invntID = textEnt.getInventoryID();
    					invEnt = new DKEntityInventoryDefFed(dsAdmin.datastore());
    					invEnt.setName(idxName);
    					invEnt.setInventoryID(invntID);
    					invEnt.setType((short) 2); // from DKEntityInventoryDefFed
    					invEnt.setServerName(srvName);
    					invEnt.setServerID(srvID);
    					textEntityVector.addElement(new FeTextEntityInventoryModel(invEnt));
    					fullInvVector.addElement(invEnt);
    				} 
    			}
    			fullInvRun = true;
    			setChanged();
    			if (totalCount == 0) {
    			notifyObservers(new Integer(32));
    			progressModel.setString(FeResourceManager.getMessage("SERVER_INV_EMPTY"));
    			}
    			else {
    				notifyObservers(); // refresh the attributes
    				progressModel.setString(FeResourceManager.getMessage("DONE"));
    			}
    		} catch (DKException e) {
    			CsaDKExceptionHandler.handle(e);
    			notifyObservers();
    		} catch (Exception ex) {
    			CsaDKExceptionHandler.handle(ex);
    			notifyObservers();
    		}
    	}
		// Once all inventory has been retrieved, cache the whole inventory
 		if ( !cmLib9 ) {
 			serverTable.clear(); // Clear all the old cached inventory
 			getCachedInventory();// Now cached the whole inventory
 		}
		return cmLib9;
	}
	
    /**
     * Get list of all objects in server inventory
     * @return the list of objects
     */
    public Vector getFullInventory() {
        return fullInvVector;
    }

    /**
     * Refresh full server inventory if explicitly requested or if no previous
     * refresh has been done 
     *
     * @param explicit whether it has been requested by the user, or is the initial
     * automatic refresh for the application.
     * @param progressModel the model for the progress view, may be null.
     */
    public void refreshFullInventory(boolean explicit,
            CsaProgressModel progressModel) {
        // Reads the whole inventory and the text inventory in one pass. Here progressModel may be
        // null.
        dkCollection allObjects;
        dkIterator allObjectsIter;
        dkAttrDef attr;
        int valueCount = 0;

    	if (!fullInvRun || explicit) {
    		try {
    			fullInvVector.removeAllElements();
    			if (progressModel != null)
    				progressModel.setString(
    					FeResourceManager.getMessage("RETRIEVE_INV",
    											 new String[]{" ..."}));
    			allObjects = inventory.listInventory();
    			allObjectsIter = allObjects.createIterator();
    			/////////// Start TS part
    			DKTextInventoryDefFed textEnt;
    			DKEntityInventoryDefFed invEnt;
    			dkCollection textEntities = inventory.listTextInventory();
    			dkIterator textItr = textEntities.createIterator();

    			int totalCount = allObjects.cardinality() + textEntities.cardinality();
				/////////// End TS part
    			if (progressModel != null) {
    				progressModel.setMaxValue(totalCount);
    				// reset the progress
    				valueCount = 0;
    				progressModel.setValue(valueCount);
    			}
    			while (allObjectsIter.more()) {
    				attr = (dkAttrDef) allObjectsIter.next();
    				
    				fullInvVector.addElement(attr);
    				if (progressModel != null)
    					progressModel.setString(" ");
    				setChanged();
    				notifyObservers();
    				if (progressModel != null)
    					progressModel.setValue(valueCount++);
    			}

    			///////////// TS Part
    			textEntityVector.removeAllElements();
    			while (textItr.more()) {
    				textEnt = (DKTextInventoryDefFed) textItr.next();
    				textEnt.getDatastore();
    				String srvName = textEnt.getServerName();
    				String idxName = textEnt.getIndexName();
    				int srvID = textEnt.getServerID();
    				int invntID = textEnt.getInventoryID();
    				invEnt = new DKEntityInventoryDefFed(dsAdmin.datastore());
    				invEnt.setName(idxName);
    				invEnt.setInventoryID(invntID);
    				invEnt.setType((short) 2); // from DKEntityInventoryDefFed
    				invEnt.setServerName(srvName);
    				invEnt.setServerID(srvID);
    				textEntityVector.addElement(new FeTextEntityInventoryModel(invEnt));
    				fullInvVector.addElement(invEnt);
    			}
  
    			fullInvRun = true;
    			setChanged();
    			if (totalCount == 0) {
    				notifyObservers(new Integer(32));
    				if (progressModel != null)
    					progressModel.setString(FeResourceManager.getMessage("SERVER_INV_EMPTY"));
    			}
    			else {
    				notifyObservers(); // refresh the attributes
    				if (progressModel != null)
    					progressModel.setString(FeResourceManager.getMessage("DONE"));
    			}
    		} catch (DKException e) {
    			CsaDKExceptionHandler.handle(e);
    			notifyObservers();
    		} catch (Exception ex) {
    			CsaDKExceptionHandler.handle(ex);
    			notifyObservers();
    		}
    	}
		// Force to get all inventory cached
		serverTable.clear(); // Clear all the old cached inventory
		// This runs outside the if, so caching restarts even when the refresh itself is skipped.
		getCachedInventory();// Now cached the whole inventory
    }

    /**
     * Calls the above method with progress model set to null
     *
     * @param explicit whether it has been requested by the user, or is the initial
     * automatic refresh for the application.
     */
    public void refreshFullInventory(boolean explicit) {
       refreshFullInventory(explicit, null);
    }
}
