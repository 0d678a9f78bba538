package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBEventBase;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.infomining.event.CMBDeleteRecordReplyEvent;
import com.ibm.mm.beans.infomining.event.CMBDeleteRecordReplyListener;
import com.ibm.mm.beans.infomining.event.CMBDeleteRecordRequestEvent;
import com.ibm.mm.beans.infomining.event.CMBDeleteRecordRequestListener;
import com.ibm.mm.beans.infomining.event.CMBInfoMiningEventBase;
import com.ibm.mm.beans.infomining.event.CMBLookupRecordReplyEvent;
import com.ibm.mm.beans.infomining.event.CMBLookupRecordReplyListener;
import com.ibm.mm.beans.infomining.event.CMBLookupRecordRequestEvent;
import com.ibm.mm.beans.infomining.event.CMBLookupRecordRequestListener;
import com.ibm.mm.beans.infomining.event.CMBStoreRecordReplyEvent;
import com.ibm.mm.beans.infomining.event.CMBStoreRecordReplyListener;
import com.ibm.mm.beans.infomining.event.CMBStoreRecordRequestEvent;
import com.ibm.mm.beans.infomining.event.CMBStoreRecordRequestListener;
import com.ibm.mm.beans.infomining.util.CatalogAccess;
import com.ibm.mm.sdk.common.infomining.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchRecordException;
import com.ibm.mm.sdk.common.infomining.DKIKFRecord;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This InfoMining service bean handles requests for storing, retrieving
 * and deleting records. There is only one catalog to be configured.
 * Flexible storing of records is supported by reading the categories
 * of new records from specific resource properties. The resource property
 * with key categoryKey allows for specifying the categories under which
 * to store the record. If this property is not set for a record the
 * default category, an instance of CMBCategory specified,
 * will be used. If the categoryKey for a record is set to a string
 * value the value will be interpreted as a list of pathnames of
 * categories to be used for storing the record. The CMBSchema object
 * or a CMBTaxonomy object provides methods for exploring the catalog
 * schema or the categories defined for a catalog
 */
  
public class CMBCatalogService extends CMBConnectedMiningBean
implements CMBStoreRecordRequestListener, 
	    CMBLookupRecordRequestListener, 
        CMBDeleteRecordRequestListener 
{
  /** default separator for lists of pathnames of categories */
  final static char DEFAULT_RESULT_LIST_SEPARATOR =
    ',';
  
  /** default separator for levels in a pathname of a category */
  final static char DEFAULT_CATEGORY_SEPARATOR =
    '/';
  
  /** default separator for addressing related catalogs */
  final static char DEFAULT_RELATION_SEPARATOR =
    '/';

  /** the name to be used as resource property key of categories
   * associated with each record. If a record has no value for this
   * key, the default category will be used. 
   */
  private String categoryKey =
    "IKF_CATEGORIES";

  /** separator to be used for retrieving lists of pathnames of
   * categories to be associated with the item
   */
  private char resultListSeparator =
    new Character(DEFAULT_RESULT_LIST_SEPARATOR).charValue();

  /** separator to be used for navigating in the category tree using
   * pathnames of categories
   */
  private char categorySeparator =
    new Character(DEFAULT_CATEGORY_SEPARATOR).charValue();

  /** retrieval of item records is limited to these keys
   */
  private String[] keysToBeFetched =
    new String[] {
        "IKF_SUMMARY", 
        "IKF_CATEGORIES",
        "IKF_LANGUAGE",
        "IKF_FEATURES"};

  /** utility object attribute for catalog access */
  transient CatalogAccess catalogAccess = null;
  
  /** default catagory to be used if not specified by record */
  String defaultCategoryPath = "";
 
  /** store record reply listener vector*/
  transient Vector storeRecordReplyListener = null;

    /** lookup record reply listener vector */
  transient Vector lookupRecordReplyListener = null;

    /** delete record reply listener vector */
  transient Vector deleteRecordReplyListener = null;

  private static final String sccsid =  "com/ibm/mm/beans/infomining/CMBCatalogService.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.20 02/05/27 18:26:48 @(#)";

  private static final String copyright = "Licensed Materials - Property of IBM\n"+
    "IBM Enterprise Information Portal  for Multiplatforms V8.1"+
    "(program number 5724-B43)\n"+
    "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"+
    "US Government Users Restricted Rights -\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with IBM Corporation\n";

  /** utility method to access CatalogAccess object */
  private CatalogAccess getCatalogAccess() {
    // catalogAccess is transient and created lazily, so it is null after construction and after
    // deserialization until first use.
    if (catalogAccess == null) {
      catalogAccess = new CatalogAccess();
    }
    return catalogAccess;
  }
  
  /** setter method for catalog name property of mining service beans.
   */ 
  public void setCatalogName(String catalogName) {
    getCatalogAccess().setCatalogName(catalogName);
  }

  /** accessor method for catalog name property of mining service beans */
  public String getCatalogName() {
    return getCatalogAccess().getCatalogName();
  }

  /** retrieves the CMBSchema object for the current catalog.
   * @return CMBSchema
   * @throws CMBNoConnectionException
   * @mmbeandoc method
   */
  public CMBSchema getSchema() 
  throws CMBNoSuchCatalogException, CMBNoConnectionException {
    return new CMBSchema(getCatalogAccess().getSchema(connection));
  }

  /** setter method for the output list separator property */
  public void setResultListSeparator(char resultListSeparator) {
    this.resultListSeparator = resultListSeparator;
  }

  /** accessor method for the output list separator property.
   */
  public char getResultListSeparator() {
    return resultListSeparator;
  }

  /** setter method for the separator used to navigate category
   * trees using pathnames
   */
  public void setCategorySeparator(char categorySeparator) {
    this.categorySeparator = categorySeparator;
  }

  /** accessor method for the separator used to navigate category
   * structures using pathnames 
   */
  public char getCategorySeparator() {
    return categorySeparator;
  }

  /** setter method for keysToBeFetch property. */
  public void setKeysToBeFetched(String [] keysToBeFetched) {
    // The array is stored as given and not copied, so later changes to it by the caller affect the
    // next lookup.
    this.keysToBeFetched = keysToBeFetched;
  }
  
  /** accessor method for keysToBeFetch property. */
  public String[] getKeysToBeFetched() {
    // Returns the stored array itself, so changes made to it affect later lookups.
    return this.keysToBeFetched;
  }
  
  /** retrieves the CMBTaxonomy object from the current catalog.
   * @throws CMBNoConnectionException
   * @mmbeandoc method
   */
  public CMBTaxonomy getTaxonomy()
  throws CMBNoSuchCatalogException, CMBNoConnectionException {
    return new CMBTaxonomy(getCatalogAccess().getTaxonomy(connection));
  }
  
  /** setter method for default category path property */
  public void setDefaultCategoryPath(String defaultCategoryPath) {
    // Null is rejected, so defaultCategoryPath is never null.
    if (defaultCategoryPath == null)
      throw new NullPointerException();
    this.defaultCategoryPath = defaultCategoryPath;
  }
  
  /** accessor method for default category path property */
  public String getDefaultCategoryPath() {
    return defaultCategoryPath;
  }
  
  /** accessor method for the default category computed from the
   * defaultCategoryPath and the catalog to work on.
   */
  private CMBCategory getDefaultCategory()
  throws CMBDefaultCategoryNotSetException, CMBNoSuchCatalogException,
  CMBNoSuchCategoryException, CMBNoConnectionException {
    if (defaultCategoryPath.trim().equals("")) {
      throw new CMBDefaultCategoryNotSetException();
    }
    try {
      DKIKFTaxonomy taxonomy = getCatalogAccess().getTaxonomy(connection);
      // The separator is set before the lookup so the default path is split on categorySeparator.
      taxonomy.setSeparator(categorySeparator);
      return new CMBCategory(taxonomy.getCategory(defaultCategoryPath));
    }
    catch (DKIKFNoSuchCategoryException ex) {
      throw new CMBNoSuchCategoryException(defaultCategoryPath);
    }
  }
  
  /** @mmbeandoc method */
  public boolean recordExists(CMBItem item)
  throws CMBNoSuchCatalogException, CMBNoConnectionException {
    try {
      return getCatalogAccess().getCatalog(connection).recordExists(
        item.getPidString());
    } 
    catch (DKIKFNoSuchCatalogException ex) {
      throw new CMBNoSuchCatalogException(getCatalogName());
    }
  } 
  
  /** @mmbeandoc method */
  public CMBCategory[] getCategoriesForRecord(CMBItem item)
  throws CMBNoSuchCatalogException, CMBNoSuchRecordException,
  CMBNoConnectionException {
    try {
      DKIKFCatalog  catalog = getCatalogAccess().getCatalog(connection);
      DKIKFTaxonomy  taxonomy = getCatalogAccess().getTaxonomy(connection);
      DKIKFCategory[] category =
	catalog.getCategoriesForRecord(item.getPidString());
      CMBCategory[] cmbCategory = new CMBCategory[category.length];
      for (int i = 0; i < category.length; i++) {
	cmbCategory[i] = new CMBCategory(taxonomy.getCategory(category[i]));
      }
      return cmbCategory;
    } 
    catch (DKIKFNoSuchRecordException ex) {
      throw new CMBNoSuchRecordException(ex);
    } 
    catch (DKIKFNoSuchCatalogException ex) {
      throw new CMBNoSuchCatalogException(getCatalogName());
    } 
    catch (DKIKFNoSuchCategoryException ex) {
      throw new CMBInfoMiningRuntimeException(getCatalogName());
    }
  }
  
  /** request handler for record storing requests */ 
  public void onCMBStoreRecordRequest(CMBStoreRecordRequestEvent evt) {
    final String methodName =
      getClass().getName()+".onCMBStoreRecordRequest(CMBStoreRecordRequestEvent)";
    
    // Trace calls are guarded so their message strings are built only when tracing is on.
    if (traceEnabled) traceEntry(methodName);
      
    if (traceEnabled) traceProperties(methodName);
    
    CMBStoreRecordReplyEvent replyEvt = null;
    // The id selects the action: one id is traced as CMB_UPDATED and does the work, the other is
    // traced as CMB_CLEARED and only replies.
    int id = ((CMBEventBase) evt).getID();
    try {
      validateConnection();
        
      if (id == 8001) {
	if (traceEnabled) traceDebug(methodName, "CMB_UPDATED");
	  
	Vector items = ((CMBInfoMiningEventBase) evt).getItemVector();
	  
	if (traceEnabled) traceItemVector(methodName, 
	  "item vector of request event:", items);
	  
	// The default category is resolved at most once per request, and only when some item carries
	// no categories. Later items reuse it.
	DKIKFCategory category = null;
	DKIKFCatalog catalog = getCatalogAccess().getCatalog(connection);
	DKIKFTaxonomy taxonomy = getCatalogAccess().getTaxonomy(connection);
	// The separator has to be set before any path is resolved, otherwise category paths would be
	// split on the taxonomy's own separator.
	taxonomy.setSeparator(categorySeparator);
	for (int i = 0; i < items.size(); i++) {
	  // Each item has its own try block, so one failing item is reported through exceptionSupport
	  // without stopping the others. The reply still carries the whole item vector.
	  try {
	    CMBRecord record = ((CMBItem) items.elementAt(i)).getInfoMiningRecord();
	    // Items without a mining record are skipped and still returned unchanged in the reply.
	    if (record != null) { 
	      Object obj = record.getValue(categoryKey);
	      // A missing category value is treated like an empty one, which means the default
	      // category is used.
	      if (obj == null) {
		obj = "";
	      }
	      // Any value other than a String fails only this item. The exception is caught below and
	      // the loop moves on.
	      if (!(obj instanceof java.lang.String)) {
		throw new CMBInvalidTypeException(obj.getClass().getName());
	      }
	      String categoryNames = (String) obj;
	      Vector categoryVec = new Vector();
	      if ((categoryNames == null) || (categoryNames.trim().equals(""))) {
		if (category == null) {
		  category = getDefaultCategory().ikfCategory;
		}
		categoryVec.add(category);
	      }
	      else {
		// The value is a list of category paths. For example, "news/sport,weather" with the
		// default separators gives two paths, "news/sport" and "weather", and each is split on '/'
		// by the taxonomy. StringTokenizer skips empty tokens, so "a,,b" gives two paths.
		StringTokenizer tokens = new StringTokenizer(categoryNames,
		  "" + resultListSeparator);
		String[] categoryPaths = new String[tokens.countTokens()];
		while (tokens.hasMoreTokens()) {
		  categoryVec.add(taxonomy.getCategory(tokens.nextToken()));
		}
	      }
	      DKIKFCategory[] dkCategory = (DKIKFCategory[]) categoryVec.toArray(
		new DKIKFCategory[categoryVec.size()]);
	      // The same request both creates new records and overwrites existing ones, depending on
	      // whether the PID is already in the catalog.
	      if (!catalog.recordExists(record.getPID())) {
		catalog.createRecord(record.ikfRecord, dkCategory);
	      }
	      else {
		catalog.updateRecord(record.ikfRecord, dkCategory);
	      }
	    }
	  } 
	  catch (Exception ex) {
	    exceptionSupport.fireCMBException(ex);
	    if (traceEnabled) traceError(methodName, ex);
	  }
	}
	// A reply for the updated id always carries the request's items, whether or not individual
	// items failed.
	replyEvt = new CMBStoreRecordReplyEvent(this, id, items);
      }
      else if (id == 8002) {
	if (traceEnabled) traceDebug(methodName, "CMB_CLEARED");
	// The cleared id produces a reply without items and does no catalog work.
	replyEvt = new CMBStoreRecordReplyEvent(this, id, null);
      }
    }
    catch (Exception ex) {
      // This path is reached when the request as a whole fails, for example in validateConnection
      // or while getting the catalog. The reply carries the original items, status 2 and the
      // exception.
      exceptionSupport.fireCMBException(ex);
      if (traceEnabled) traceError(methodName, ex);
      replyEvt = new CMBStoreRecordReplyEvent(this, id,
      ((CMBInfoMiningEventBase) evt).getItemVector(),
      2, ex);
    }
    
    fireEvent(replyEvt);
      
    if (traceEnabled) traceExit(methodName);
    
  } // onCMBStoreRecordRequest
  
  /** request handler for requests to retrieve records from a catalog*/ 
  public void onCMBLookupRecordRequest(CMBLookupRecordRequestEvent evt) {
    final String methodName =
      getClass().getName()+".onCMBLookupRecordRequest(CMBLookupRecordRequestEvent)";
    
    if (traceEnabled) traceEntry(methodName);
    
    if (traceEnabled) traceProperties(methodName);

    CMBLookupRecordReplyEvent replyEvt = null;
    int id = ((CMBEventBase) evt).getID();
    try {
      validateConnection();
      
      if (id == 8001) {
	if (traceEnabled) traceDebug(methodName, "CMB_UPDATED");
	  
	Vector items = ((CMBInfoMiningEventBase) evt).getItemVector();
	  
	if (traceEnabled) traceItemVector(methodName, 
                                          "item vector of request event", items);
	  
	DKIKFCatalog catalog = getCatalogAccess().getCatalog(connection);
	for (int i = 0; i < items.size(); i++) {
	  try {
	    CMBItem item = (CMBItem) items.elementAt(i);
	    // Only the keys in keysToBeFetched are retrieved for each record.
	    DKIKFRecord ikfRecord = catalog.getRecord(item.getPidString(), 
		    keysToBeFetched);
	    // The fetched record replaces whatever mining record the item held before.
	    item.setInfoMiningRecord(new CMBRecord(ikfRecord));
	  } 
	  catch (Exception ex) {
	    exceptionSupport.fireCMBException(ex);
	    if (traceEnabled) traceError(methodName, ex);
	  }
	}
	replyEvt = new CMBLookupRecordReplyEvent(this, id, items);
      }
      else if (id == 8002) {
	if (traceEnabled) traceDebug(methodName, "CMB_CLEARED");
	replyEvt = new CMBLookupRecordReplyEvent(this, id, null);
      }
    }
    catch (Exception ex) {
      exceptionSupport.fireCMBException(ex);
      if (traceEnabled) traceError(methodName, ex);
      replyEvt = new CMBLookupRecordReplyEvent(this, id,
      ((CMBInfoMiningEventBase) evt).getItemVector(),
      2, ex);
    }
    
    fireEvent(replyEvt);
    
    if (traceEnabled) traceExit(methodName);
    
  } //onCMBLookupRecordRequest
  
  /** request handler for requests to delete items from catalog */
  public void onCMBDeleteRecordRequest(CMBDeleteRecordRequestEvent evt) {
    final String methodName =
      getClass().getName()+".onCMBDeleteRecordRequest(CMBDeleteRecordRequestEvent)";
  
    if (traceEnabled) traceEntry(methodName);
   
    if (traceEnabled) traceProperties(methodName);
  
    CMBDeleteRecordReplyEvent replyEvt = null;
    int id = ((CMBEventBase) evt).getID();
    try {
      validateConnection();
   
      if (id == 8001) {
	if (traceEnabled) traceDebug(methodName, "CMB_UPDATED");
	  
	Vector items = ((CMBInfoMiningEventBase) evt).getItemVector();
	  
	if (traceEnabled) traceItemVector(methodName, 
                                      "item vector of request event", items);
 
	DKIKFCatalog catalog = getCatalogAccess().getCatalog(connection);
	for (int i = 0; i < items.size(); i++) {
	  try {
	    CMBItem item = (CMBItem) items.elementAt(i);
	    String pidStr = item.getPidString();
	    // Records that are not in the catalog are skipped, so deleting an absent PID does nothing
	    // and raises no error.
	    if (catalog.recordExists(pidStr)) {
	      catalog.deleteRecord(pidStr);
	    }
	  } 
	  catch (Exception ex) {
	    exceptionSupport.fireCMBException(ex);
	    if (traceEnabled) traceError(methodName, ex);
	  }
	}
	replyEvt = new CMBDeleteRecordReplyEvent(this, id, items);
      }
      else if (id == 8002) {
	if (traceEnabled) traceDebug(methodName, "CMB_CLEARED");
	replyEvt = new CMBDeleteRecordReplyEvent(this, id, null);
      }
    } 
    catch (Exception ex) {
      exceptionSupport.fireCMBException(ex);
      if (traceEnabled) traceError(methodName, ex);
      replyEvt = new CMBDeleteRecordReplyEvent(this, id,
      ((CMBInfoMiningEventBase) evt).getItemVector(),
      2, ex);
    }
    
    fireEvent(replyEvt);
    
    if (traceEnabled) traceExit(methodName);
   
  } // onCMBDeleteRecordRequest
    
  /** fires a CMBStoreRecordReplyEvent to all listeners */
  private void fireEvent(CMBStoreRecordReplyEvent evt) {
    Vector destinations = null;
    synchronized(this) {
      if (storeRecordReplyListener != null) {
	// The list is cloned under the lock and the listeners are called outside it. A listener may
	// then add or remove listeners during dispatch without disturbing this loop, and no lock is
	// held while listener code runs.
	destinations = (Vector) storeRecordReplyListener.clone();
      }
    }

    if (destinations != null) {
      for (int i = 0; i < destinations.size(); i++) {
	((CMBStoreRecordReplyListener) destinations.elementAt(i))
	  .onCMBStoreRecordReply(evt);
      }
    }
  } // fireEvent
    
  /** fires a CMBLookupRecordReplyEvent to all listeners  */
  private void fireEvent(CMBLookupRecordReplyEvent evt) {
    Vector destinations = null;
    synchronized(this) {
      if (lookupRecordReplyListener != null) {
	destinations = (Vector) lookupRecordReplyListener.clone();
      }
    }

    if (destinations != null) {
      for (int i = 0; i < destinations.size(); i++)
	((CMBLookupRecordReplyListener) destinations.elementAt(i))
	   .onCMBLookupRecordReply(evt);
    } 
  } //fireEvent
    
  /** fires a CMBDeleteRecordReplyEvent to all listeners */
  private void fireEvent(CMBDeleteRecordReplyEvent evt) {
    Vector destinations = null;
    synchronized(this) {
      if (deleteRecordReplyListener != null) {
	destinations = (Vector) deleteRecordReplyListener.clone();
      }
    }

    if (destinations != null) {
      for (int i = 0; i < destinations.size(); i++) {
	((CMBDeleteRecordReplyListener) destinations.elementAt(i))
	  .onCMBDeleteRecordReply(evt);
      }    
    }
  } //fireEvent
  
  /** adds listeners for CMBStoreRecordReplyEvents. Method is synchronized
   * in order to make it appear atomic to the bean user.*/
  public synchronized void addCMBStoreRecordReplyListener(CMBStoreRecordReplyListener l) {
    // A listener that is already registered is not added again, since contains uses equals.
    if (!(storeRecordReplyListener == null)) {
      if (!storeRecordReplyListener.contains(l))
	storeRecordReplyListener.add(l);
      return;
    } 
    else {
      storeRecordReplyListener = new Vector();
      storeRecordReplyListener.add(l);
      return;
    }
  } //addCMBStoreRecordReplyListener
    
  /** removes listeners for CMBStoreRecordReplyEvents. Method is
   * synchronized in order to make it appear atomic to the bean
   * user.  
   */
  public synchronized void removeCMBStoreRecordReplyListener(
      CMBStoreRecordReplyListener l) {
    // The vector is created even when removing, so after any add or remove call the list is
    // non-null.
    if (storeRecordReplyListener == null) {
      storeRecordReplyListener = new Vector();
    }

    if (storeRecordReplyListener.contains(l)) {
      storeRecordReplyListener.remove(l);
    }
  } //removeCMBStoreRecordReplyListener(CMBStoreRecordReplyListener l)

  /** adds listeners for CMBLookupRecordReplyEvents. Method is synchronized
   * in order to make it appear atomic to the bean user.  
   */
  public synchronized void addCMBLookupRecordReplyListener(CMBLookupRecordReplyListener l) {
    if (!(lookupRecordReplyListener == null)) {
      if (!lookupRecordReplyListener.contains(l)) {
	lookupRecordReplyListener.add(l);
      }
      return;
    } 
    else {
      lookupRecordReplyListener = new Vector();
      lookupRecordReplyListener.add(l);
      return;
    }
  }

  /** removes listeners for CMBLookupRecordReplyEvents. Method is
   * synchronized in order to make it appear atomic to the bean
   * user.  
   */
  public synchronized void removeCMBLookupRecordReplyListener(CMBLookupRecordReplyListener l) {
    if (lookupRecordReplyListener == null) {
      lookupRecordReplyListener = new Vector();
    }

    if (lookupRecordReplyListener.contains(l)) {
      lookupRecordReplyListener.remove(l);
    }
  } //removeCMBLookupRecordReplyListener

    /** adds listeners for CMBDeleteRecordReplyEvents. Method is synchronized
     * in order to make it appear atomic to the bean user.
     */
  public synchronized void addCMBDeleteRecordReplyListener(CMBDeleteRecordReplyListener l) {
    if (!(deleteRecordReplyListener == null)) {
      if (!deleteRecordReplyListener.contains(l)) {
	deleteRecordReplyListener.add(l);
      }
      return;
    } 
    else {
      deleteRecordReplyListener = new Vector();
      deleteRecordReplyListener.add(l);
      return;
    }
  }

  /** removes listeners for CMBDeleteRecordReplyEvents. Method is
   * synchronized in order to make it appear atomic to the bean
   * user.  
   */
  public synchronized void removeCMBDeleteRecordReplyListener(
    CMBDeleteRecordReplyListener l
  ) {
    if (deleteRecordReplyListener == null) {
      deleteRecordReplyListener = new Vector();
    }

    if (deleteRecordReplyListener.contains(l)) {
      deleteRecordReplyListener.remove(l);
    }
  } // removeCMBDeleteRecordReplyListener

  /** called in order to save the state of the
   * CMBCatalogServce to a stream (that is, serialize it).
   * This method takes care of the specified event listeners registered
   * with this bean.
   */
  private void writeObject(ObjectOutputStream s)
    throws IOException 
  {
    // The listener vectors are transient, so defaultWriteObject leaves them out and they are
    // written explicitly below, in the same order readObject reads them.
    s.defaultWriteObject();

    // Write out specified listener lists.
    Vector v;
    v = storeRecordReplyListener;
    writeListenerVector(v, s);
    
    v = lookupRecordReplyListener;
    writeListenerVector(v, s);

    v = deleteRecordReplyListener;
    writeListenerVector(v, s);
  } // writeObject  

  /** called in order to restore the state of
   * CMBCatalogService from a stream (that is, deserialize it).
   * This method takes care of the specified event listeners registered
   * with this bean.
   */
  private void readObject(ObjectInputStream s)
              throws ClassNotFoundException, IOException 
  {
    // Read in default fields/handle null literals.
    s.defaultReadObject();

    // Read in listener lists.
    Object listenerOrMarker = s.readObject();

    // STORE RECORD REPLY
    if (listenerOrMarker != null) {
      // Restored listeners go through the add method, so duplicates in the stream collapse into
      // one entry and the vector is created on demand.
      addCMBStoreRecordReplyListener((CMBStoreRecordReplyListener) listenerOrMarker);
      // read in specified lists
      while (null != (listenerOrMarker = s.readObject())) {
        addCMBStoreRecordReplyListener((CMBStoreRecordReplyListener) listenerOrMarker);
      }
    } else {
      // The first null read means an empty list, so a second null still has to be consumed before
      // the next list starts.
      s.readObject(); // skip the terminating null, must be there
    }

    // LOOKUP RECORD REPLY
    listenerOrMarker = s.readObject();
    if (listenerOrMarker != null) {
      addCMBLookupRecordReplyListener((CMBLookupRecordReplyListener) listenerOrMarker);
      // read in specified lists
      while (null != (listenerOrMarker = s.readObject())) {
        addCMBLookupRecordReplyListener((CMBLookupRecordReplyListener) listenerOrMarker);
      }
    } else {
      s.readObject(); // skip the terminating null, must be there
    }

    // DELETE RECORD REPLY
    listenerOrMarker = s.readObject();
    if (listenerOrMarker != null) {
      addCMBDeleteRecordReplyListener((CMBDeleteRecordReplyListener) listenerOrMarker);
      // read in specified lists
      while (null != (listenerOrMarker = s.readObject())) {
        addCMBDeleteRecordReplyListener((CMBDeleteRecordReplyListener) listenerOrMarker);
      }
    } else {
        s.readObject(); // skip the terminating null, must be there
    }

  } // readObject

  /**
   * Calling getCatalogAccess here may create the CatalogAccess object if it does not exist yet.
   */
  private void traceProperties(String methodName) {
    traceDebug(methodName, 
	       "properties: " + 
	       "catalogName = " + getCatalogAccess().getCatalogName() +
	       ",defaultCategoryPath = " + defaultCategoryPath +
	       ",categorySeparator = " + categorySeparator +
	       ",resultListSeparator = " + resultListSeparator +
	       ",categoryKey = " + categoryKey);
  }

} // CMBCatalogService
