package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLobDataJDBC;
import com.ibm.mm.sdk.internal.PLobExtJDBC;

import java.io.Serializable;

/**
 * <code>DKClobJDBC</code> defines the methods 
 * to implement, retrieve, update, reference or delete 
 * CLOB (Character Large Object) or LOB objects stored in the JDBC repository.
 * @see com.ibm.mm.sdk.common.dkXDO
 */
public class DKClobJDBC extends dkClob implements DKConstantJDBC, DKMessageIdJDBC, Serializable {

/**
 * This initializes a file type to be overwritten
 */
  public static final short OVERWRITE = 1;

/**
 * This initializes a file type to not be overwritten
 */
  public static final short NOOVERWRITE = 2;

/**
 * This initializes a file type to be appended
 */
  public static final short APPEND = 3;

   protected PLobDataJDBC lobData;


/**
 * Constructs a new instance of <code>DKClobJDBC</code>. 
 * @exception DKUsageError If a datastore class type is invalid or null.
 */
public DKClobJDBC() throws DKUsageError, Exception {
  // No datastore is assigned here, so initImp raises 458 until setDatastore is called.
  pidP = new DKPidXDOJDBC();
  pidP.setObjectType("DKClobJDBC");
  imp=null; //need for ds inited below when we set
  lobData = null; 
}


/**
 * Constructs a new <code>DKClobJDBC</code> instance with the specified datastore. 
 * @param aDs The datastore.
 * @exception DKUsageError If a datastore class type is invalid or null.
 */
public DKClobJDBC(dkDatastore aDs) throws DKUsageError, Exception {
  datastore = aDs;
  // Only a datastore reporting type "JDBC" is accepted; any other type raises 342.
  if ( aDs.datastoreType().equals("JDBC") ) {
    pidP = new DKPidXDOJDBC();
    pidP.setObjectType("DKClobJDBC");
    imp=null; //need for ds inited below when we set
    lobData = null;
  } else 
  throw new DKUsageError(DKMessage.getMessage(342), 342);
}


/**
 * Constructs a new <code>DKClobJDBC</code> instance from a byte array. 
 * @param aDs The datastore.
 * @param contentV The initial content.
 * @exception DKUsageError If a datastore class type is invalid or null.
 */
public DKClobJDBC(dkDatastore aDs, byte[] contentV) throws DKException, Exception {
  datastore = aDs;
  if ( aDs.datastoreType().equals("JDBC") ) {
    lobData = new PLobDataJDBC();
    // Lob type 2 is also set in initLobData; keep the two in step.
    lobData.setLobType(2);
    lobData.setContentV(contentV); 
	//this is how extended object is initialized
	lobData.setInstanceOpenHandlerV(classOpenHandler,classSynchronousFlag);
    pidP = new DKPidXDOJDBC();
    pidP.setObjectType("DKClobJDBC");
    imp=null; //need for ds inited below when we set
  } else 
  throw new DKUsageError(DKMessage.getMessage(342), 342);
}


/**
 * Constructs a DKClobJDBC object from the previous <code>DKClobJDBC</code> 
 * object.
 * @param pObj The previous <code>DKClobJDBC</code> object. 
 * @exception DKException If a datastore class type is invalid or null.
 */
public DKClobJDBC(DKClobJDBC pObj) throws DKException {
  // The copy gets new PID and LOB data objects built from the source's. imp stays null and is
  // fetched from the shared datastore on first use.
  pidP = new DKPidXDOJDBC( (DKPidXDOJDBC) pObj.pidP);
  datastore = pObj.datastore;
  if ( pObj.lobData != null) {
    lobData = new PLobDataJDBC( pObj.lobData);
  } else {
    lobData = null; // create only on a set
  }
  //can leave imp null, it will be inited below on behalf of new obj
}


public String getObjectType() {
  return "DKClobJDBC";
}


public void deletingValue() { 
	if ( lobData != null )
		lobData.deletingValueV();
}


public boolean isContentChanged() {
	if ( lobData == null)
		return false;
	return lobData.isContentChanged();
}


public boolean isSet() {
	if ( lobData == null )
		return false;
	return lobData.isSet();
}


/**
 * With no LOB data, the object counts as null, not set and unchanged, and setNull and
 * deletingValue do nothing.
 */
public boolean isNull() {
	if ( lobData == null )
		return true;
	return lobData.isNullV(); 
}


public void setNull(){
	if ( lobData != null )
		lobData.setNullV();
}


/**
 * Compares a <code>DKClobJDBC</code> 
 * instance with the specified object.
 * @param pObj This specified object is a <code>DKClobJDBC</code> object. 
 * @return A Boolean indicating true if equal or false if not equal.
 * @exception DKException If a datastore class type is invalid or null.
 */
public boolean equals(dkXDOBase pObj) throws DKException {
	// Comparison order is reference, then object type, then PID string, then LOB data. Two objects
	// with no LOB data are equal when their PIDs match; if only one has LOB data they are unequal.
	if ( this == pObj) return true;
	if ( pObj instanceof DKClobJDBC && getObjectType().equals( ( (DKClobJDBC) pObj).getObjectType() ) ) {
    if (! pidP.pidString().equals(((DKClobJDBC)pObj).pidP.pidString()) ) return false;
if (  (lobData != null) && (((DKClobJDBC)pObj).lobData == null)) return false;
if (  (lobData == null) && (((DKClobJDBC)pObj).lobData != null)) return false;
if (  (lobData != null) && (((DKClobJDBC)pObj).lobData != null)) 
  if (!lobData.equals(((DKClobJDBC)pObj).lobData))  return false;
return true;
	} else {
    // A different object type raises 343 rather than returning false, and notEqual propagates it.
    throw new DKXDOError(DKMessage.getMessage(343), 343);
	}
}


/**
 * Specifies the state of the DKClobJDBC objects.  
 * @param pObj This specified object is a <code>DKClobJDBC</code> object. 
 * @return A Boolean indicating true if not equal or false if equal.
 * @exception DKException If a datastore class type is invalid or null.
 */
public boolean notEqual(dkXDOBase pObj) throws DKException {
  return !equals(pObj);
}


/**
 * Gets the Persistent IDentifier (PID) of this object.
 * @return The Persistent IDentifier (PID) of this object. 
 */
public DKPid getPid(){
  return getPidObject();
}




/**
 * Sets the Persistent IDentifier (PID) of this object. 
 * @param aPid The PID of this object.
 * @exception DKUsageError This is thrown when unable to get/set PID object.
 */
public void setPid(DKPid aPid) throws DKUsageError
{
  // Replacing the PID forces the object type back to DKClobJDBC. It also clears the cached size,
  // the locator flag and the MIME type, since these describe the old location. A null PID raises
  // 303.
  if ( aPid != null) {
    pidP = (DKPidXDO) aPid;
    pidP.setObjectType("DKClobJDBC");
	if ( lobData != null) {
		lobData.setSizeFromDBFlag(false);
		lobData.setLocatorFlag(false);
		lobData.setMimeType("");
	}
  } else {
    throw new DKUsageError(DKMessage.getMessage(303), 303);  
  }
}


/**
 * Gets the Persistent IDentifier (PID) of this DKClobJDBC object. 
 * @return The Persistent IDentifier (PID) object of this DKClobJDBC object.
 */
public DKPid getPidObject() 
{
  return pidP;
}


/**
 * Specifies a Persistent IDentifier (PID) object. 
 * @param aPid Specified PID object.
 * @exception DKException This is thrown when unable to get/set PID object.
 */
public void setPidObject(DKPid aPid) throws DKException
{
  // This follows the same rules as setPid; keep the two in step.
  if ( aPid != null) {
    pidP = (DKPidXDO) aPid;
    pidP.setObjectType("DKClobJDBC");
	if ( lobData != null) {
		lobData.setSizeFromDBFlag(false);
		lobData.setLocatorFlag(false);
		lobData.setMimeType("");
	}
  } else {
    throw new DKUsageError(DKMessage.getMessage(303), 303);
  }
}


/**
 * Adds this DKClobJDBC object to the specified database using the specified
 * Persistent IDentifier (PID) and its own contents. This also throws an error 
 * if the PID data is missing.
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public void add() throws DKException, Exception {
	//note: can set blob directly, or column and dataPredicate
	// if column and dataPredicate set, and content set, add BLOB using values
	initImp(); //inited only in getters/setter
	// The result is not checked, because isPidSet throws 487 or 344 instead of returning false.
	isPidSet();

	// Content must be set. An object without content raises 350 instead of inserting an empty
	// value.
	if ( lobData.isSet() )
		imp.add( (DKPidXDOJDBC)pidP, lobData);
	else
		throw new DKXDOError(DKMessage.getMessage(350), 350);
	//let add fail if not primed
}


/**
 * Adds this DKClobJDBC object to the specified database using the specified
 * Persistent IDentifier (PID). Column plays the role of attribute as 
 * interface take many types of data as attributes.
 * @param attributePredicate The column of the clob.
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public void add(String attributePredicate) throws DKException, Exception {
	initImp();
	isPidSet();
	// Unlike add(), this does not check whether content is set; lobData is passed as it stands.
	imp.add (attributePredicate,(DKPidXDOJDBC)pidP,lobData);
 }


/**
 * Retrieves this DKClobJDBC object from the specified database using the
 * specified Persistent IDentifier (PID). This must be done before any other 
 * object methods can be utilized.
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public void retrieve()  throws DKException, Exception {

	initImp();
	// With the locator flag set, the locator identifies the data, so the PID need not be complete.
	// Changing the PID, table, column, data predicate or datastore clears the flag, and a complete
	// PID is then required again.
	if ( ! lobData.getLocatorFlag() )
		isPidSet();
	imp.retrieve( (DKPidXDOJDBC)pidP,lobData);
}


/**
 * Retrieves a DKClobJDBC object from the database using the specified PID. 
 * Column plays the role of attribute as interface take many types of data 
 * as attributes.
 * <code>retrieve</code> must be done before any other object methods can be
 * utilized.
 * @param attributePredicate The column of the clob.
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public void retrieve( String attributePredicate)  throws DKException, Exception {
	initImp();
	// This always requires a complete PID, even when a locator flag is set.
	isPidSet();
	imp.retrieve(attributePredicate,(DKPidXDOJDBC)pidP,lobData);
}


/**
 * Updates (or stores) this DKClobJDBC object into the specified database. 
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public void update() throws DKException, Exception {
	initImp();
	isPidSet();
	imp.update((DKPidXDOJDBC)pidP,lobData);
}


/**
 * Updates the DKClobJDBC object in the database. Column plays the role of 
 * attribute because interface take many types of data as attributes.
 * @param attributePredicate The column of the clob.
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public void update(String attributePredicate)  throws DKException, Exception{
	initImp();
	isPidSet();
	imp.update(attributePredicate,(DKPidXDOJDBC)pidP,lobData);
}


/**
 * Deletes this DKClobJDBC object from the specified database. The deleteChild 
 * flag gets set to true.
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public void del() throws DKException, Exception {
  del(true);
}


/**
 * Deletes this DKClobJDBC object from the specified database.
 * @param deleteChild Specified TRUE, or otherwise FALSE. 
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public void del(boolean deleteChild) throws DKException, Exception {
	initImp();
	isPidSet();
    imp.del(deleteChild,(DKPidXDOJDBC)pidP,lobData);
}


/**
 * Copies the data of a dkXDO object. This can be used for integrating 
 * objects from different repositories.
 * @param pSourceObj This specified object is a dkXDO object.
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public void copyData(dkXDO pSourceObj)  throws DKException, Exception {
	// Both objects get LOB data created if they have none. A source without content is retrieved
	// first, so copying can read from the source's database and leaves the source primed.
	if ( this.getObjectType().equals( pSourceObj.getObjectType() ) ) {
  	  this.initLobData();
	  ((DKClobJDBC) pSourceObj).initLobData();
	  if ( !((DKClobJDBC) pSourceObj).lobData.isSet() ) {
		((DKClobJDBC) pSourceObj).retrieve();
	  }
	  this.lobData.setContentV(((DKClobJDBC) pSourceObj).lobData);
    } else {
      throw new DKXDOError(DKMessage.getMessage(351), 351);
    }
}



/**
 * Compares the data of a dkXDO object. It queries only for the objectType 
 *
 * @param pSourceObj This specified object is a dkXDO object.
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public boolean compareData(dkXDO pSourceObj)  throws DKException, Exception {
	if ( this.getObjectType().equals( pSourceObj.getObjectType() ) ) {
  	  this.initLobData();
	  ((DKClobJDBC) pSourceObj).initLobData();
      // This object is primed too, so both sides may be read from the database before their
      // contents are compared.
      this.prime();
     if ( !((DKClobJDBC) pSourceObj).lobData.isSet() ) {
		((DKClobJDBC) pSourceObj).retrieve();
	  }
     boolean rc=  lobData.compareData(((DKClobJDBC) pSourceObj).lobData);
     return rc;
	} else {
    throw new DKXDOError(DKMessage.getMessage(343), 343);
	}
}



/**
 * This allows a direct retrieval or utilization of the contents 
 * of the LOB data from contDataP.
 * @param btC Specified content.
 */
public void setContent(byte[] btC) {
  	  this.initLobData();
      lobData.setContentV(btC);
  }



/**
 * Gets the byte array containing the contents of this LOB data.  
 * @return The byte array containing the contents of this LOB data. 
 */
public byte[] getContent()  throws DKException, Exception {
	// The database is read only when content is not yet set. After setContent, the local bytes are
	// returned without a round trip.
	this.prime();
    return lobData.getContentV();
  }





/**
 * Puts the LOB data contents into a specified file name. 
 * @param clientFileName Specified file name.
 * @param mode Mode sets typed files such as OVERWRITE, NOOVERWRITE or APPEND.
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public void getContentToClientFile(String clientFileName, int mode)  throws DKException, Exception {
  this.prime();
  lobData.strToFile(clientFileName,mode);
}


/**
 * Reads a file from the specified file name and puts it into the LOB data. 
 * @param clientFileName Specified file name.
 * @exception DKException If a datastore class type is invalid or null.
 */
public void setContentFromClientFile(String clientFileName)  throws DKException {
  this.initLobData();
  lobData.setContentFromClientFileV(clientFileName);
}


/**
 * Calls the specified open handler method to open the byte array containing 
 * the contents or LOB data.
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public void open()  throws DKException, Exception {
  this.open("");
}


/**
 * Open locator or returned output media of the blob data.  
 * @param cmd Specified handler command.
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public void open(String cmd)  throws DKException, Exception {
	this.prime();
	lobData.openV(cmd);
}


/**
 * Sets the open handler for this instance of LOB data. 
 * @param handler Specified handler, or null if this LOB data uses the default 
 *   open handler.
 * @param isSynchronousFlag Specified true if the open method of DKIOCaptureAPI 
 *   should not return until the content is displayed. Specified false if the 
 *   open method of DKIOCaptureAPI should return immediately.
 */
public void setInstanceOpenHandler(String handler, boolean isSynchronousFlag) {
  this.initLobData();
  lobData.setInstanceOpenHandlerV(handler,isSynchronousFlag);
}


/**
 * Sets the open handler for all instances of LOB data. 
 * @param handler Specified handler, or null if this LOB data uses the default 
 *   open handler.
 * @param isSynchronousFlag Specified true if the open method of DKIOCaptureAPI 
 *   should not return until the content is displayed. Specified false if the 
 *   open method of DKIOCaptureAPI should return immediately.
 */
public void setClassOpenHandler(String handler, boolean isSynchronousFlag) {
  // The handler and flag are static, so this changes the default for every LOB data object created
  // afterwards in this JVM, by any instance. It applies to this instance at once, but other
  // existing instances keep their current handler.
  classOpenHandler = handler;
  classSynchronousFlag = isSynchronousFlag;
  this.setInstanceOpenHandler(classOpenHandler, classSynchronousFlag);
}


/**
 * Gets the open handler for this instance of LOB data.  
 * @return The open handler for this instance of LOB data. 
 */
public String getOpenHandler() {
  this.initLobData();
  return  lobData.getOpenHandlerV();
}


/**
 * Specifies whether this instance of LOB data will open synchronously or 
 * asynchronously.  
 * @return True if the open method of DKIOCaptureAPI should not return until 
 *         the content is displayed. 
 *         False if the open method of DKIOCaptureAPI should return immediately.
 */
public boolean isOpenSynchronous() {
  this.initLobData();
  return lobData.isOpenSynchronousV();
}


/**
 * Sets the rank of this instance of LOB data. 
 * @param rankID Specified rank as an integer.
 */
public void setRank(int rankID) {
  // The rank is kept only on this object, defaults to -1 and is not carried over by the copy
  // constructor.
  _rank = rankID;
}


/**
 * Specifies the rank of this instance of LOB data.  
 * @return An integer specifying the rank of this instance of LOB data. 
 */
public int getRank() {
  return _rank;
}


/**
 * Specifies the MIME type of this instance of LOB data.  
 * @return The MIME type of this instance of LOB data. 
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public String getMimeType() throws DKException, Exception {
	
	// A non-empty cached MIME type is returned without a database call. An empty one triggers a
	// lookup, which needs table and column but not the data predicate; setting a PID resets the
	// cached type to empty.
	initImp();
	String mime = lobData.getMimeType();
	if ( !mime.equals(""))
		return mime;

	if ( pidP != null) {
		if ( ((DKPidXDOJDBC)pidP).getTable().equals("") || 
				((DKPidXDOJDBC)pidP).getColumn().equals("") ) {
			throw new DKXDOError(DKMessage.getMessage(487), 487);
		} else { 
			return	imp.getMimeType( (DKPidXDOJDBC)pidP,lobData);
		}
	}
	throw new DKXDOError(DKMessage.getMessage(344), 344);
}


/**
 * Returns the size of the LOB data.  
 * @return The size of the LOB data.
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public int size() throws DKException, Exception {
	// The first call asks the database and caches the answer; later calls return the cached size.
	// The cache lasts until a PID, table, column, data predicate or datastore change clears the
	// flag.
	initImp();
	if ( lobData.getSizeFromDBFlag() )
		return lobData.getSize();

	int clobsize=imp.getSize( (DKPidXDOJDBC)pidP,lobData);
		lobData.setSize(clobsize);
		lobData.setSizeFromDBFlag(true);
	return clobsize;
}


/**
 * Returns the size of the LOB data. This service performs better than size. 
 * @return The size of the LOB data, or 0 if the object is not set.
 */
public int length() throws DKException, Exception {
	// This uses only local data and needs no datastore. It returns 0 when no LOB data exists yet.
	if ( lobData != null )
		return lobData.lengthV();
	else
		return 0;
}


/**
 * Returns the size of the blob data.  
 * @return The size of the blob data.
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public int getSize() throws DKException, Exception {
	// This repeats size(); keep the two in step.
	initImp();
	if ( lobData.getSizeFromDBFlag() )
		return lobData.getSize();

	int blobSize=imp.getSize( (DKPidXDOJDBC)pidP,lobData);
		lobData.setSize(blobSize);
		lobData.setSizeFromDBFlag(true);
	return blobSize;
}


/**
 * Sets the size of the LOB data.
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public void setSize(int size) throws DKException, Exception {
  // The size-from-database flag is left as it is. If it is false, the next size() or getSize()
  // call queries the database and overwrites this value.
  this.initLobData();
	lobData.setSize(size);
}


/**
 * Gets and saves the Persistent Identifier (PID) attribute.
 * @return A dkXDO Object.
 * @exception DKUsageError If the wrong datastore is attached to record. 
 * @exception Exception Default exception.
 */
public dkXDO cloneSkeleton() throws DKUsageError, Exception {
	// The result shares the datastore and has a cloned PID but no content. Any failure, including
	// a non-JDBC datastore, is rethrown as DKUsageError carrying the original text.
	DKClobJDBC xdo = null;

	try {
		xdo = new DKClobJDBC(datastore);
		xdo.setPidObject((DKPid)(this.pidP.clone()));
	} catch (Exception e) {
		throw new DKUsageError(e.toString()); 
	}
    return xdo;
}


/**
 * Returns the name of the user relational table holding the object.
 * @return The name of the user relational table holding the object.
 */
public String getTable() {
	return ( ((DKPidXDOJDBC)pidP).getTable() );
}
 

/**
 * <p>Sets the table where this object will first be implemented when added.
 * <p>Blob size is not cached when table, column, or data 
 * predicate is set as they can be changed by other apps.
 *
 * @param tableName The name of the table to be used.
 */
public void setTable( String tableName) {
	((DKPidXDOJDBC)pidP).setTable( tableName);
	// The locator flag is cleared as well, so retrieve() again demands a complete PID.
	if ( lobData != null) {
		lobData.setSizeFromDBFlag(false);
		lobData.setLocatorFlag(false);
	}
}
 

/**
 * Returns the name of the column in the user table holding the object.
 * @return The name of the column in the user table holding the object.
 */
public String getColumn() {
	return ( ((DKPidXDOJDBC)pidP).getColumn() );
}
 

/**
 * <p>Sets the column in the table where this object will first be implemented
 * when added.
 * <p>Blob size is not cached when table, column, or data 
 * predicate is set as they can be changed by other apps.
 * @param predicate Column name
 */
public void setColumn( String predicate) {
	((DKPidXDOJDBC)pidP).setColumn( predicate);
	if ( lobData != null) {
		lobData.setSizeFromDBFlag(false);
		lobData.setLocatorFlag(false);
	}
}
 

/**
 * Returns the data predicate of the user relational table holding the
 * object.
 * @return The predicate used to identify the user data in the 
 * table where the object is the current object's extended data
 */
public String getDataPredicate() {
	return( ((DKPidXDOJDBC)pidP).getDataPredicate() );
}
 

/**
 * <p>Sets the value that uniquely identifies the data for this object in its 
 * table.
 * <p>The predicate implies use of the table and column names, so those must
 * be set.
 * <p>Blob size is not cached when table, column, or data predicate
 * is set, as they can be changed externally.
 * @param predicate The name to be used.
 */
public void setDataPredicate( String predicate) {
    ((DKPidXDOJDBC)pidP).setDataPredicate( predicate);
	if ( lobData != null) {
		lobData.setSizeFromDBFlag(false);
		lobData.setLocatorFlag(false);
	}
}
 

/**
 * Returns the PID that has been set, or the contents of the 
 * object via the locator mechanism, if it was previously set.
 * @return The identifier used to access the object.
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public Object getLocator() throws DKException, Exception {
  this.initLobData();
  return lobData.getLocator();
}
 

/**
 * Defines the locator to use to access the object.
 * The type of the parameter nust be compatible with the structure of the pid
 * object, by location, table or data predicate, etc.,
 * to access the data.
 * @param id The object to use as a locator to get/add data.
 * @exception DKException If a datastore class type is invalid or null.
 * @exception Exception Default exception.
 */
public void setLocator( Object id) throws DKException, Exception {
  // This goes through initImp, so a datastore is required (458); getLocator needs none.
  this.initImp();
  lobData.setLocator(id);
}


/**
 * Sets the datastore with which the object will be associated.
 * The impact on the attributes of the current connection will depend 
 * on the pid datastore type object.
 * @param ds The new datastore.
 */
public void setDatastore( dkDatastore ds) {
	// The same datastore instance returns at once and keeps imp and the cached flags. Errors,
	// including the 342 type check, are printed rather than thrown; on a type mismatch the
	// previous datastore and imp stay in place.
	if ( this.datastore == ds) 
		return;	//avoids extra work
	try {
		if ( ! ds.datastoreType().equals("JDBC") ) {
			throw new DKUsageError(DKMessage.getMessage(342),342);
		}
		datastore = ds;
		imp=(PLobExtJDBC)datastore.getExtension("PLobImpJDBC");
		if ( lobData != null) {     
			lobData.setSizeFromDBFlag(false);
			lobData.setLocatorFlag(false);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

private void initImp() throws DKException, Exception {
	// A datastore is required (458). imp is fetched once and reused; being transient, it is
	// fetched again here after deserialization.
	if ( datastore == null ) {
		throw new DKException(DKMessage.getMessage(458),458);
	} else if ( imp == null) {
		imp=(PLobExtJDBC)datastore.getExtension("PLobImpJDBC");
	}
    initLobData();
}

/**
 * initLobData. Creates an empty lobData object with the 
 *   settings of the new object
 */
private void initLobData()
{
	if ( lobData == null) {
	    lobData = new PLobDataJDBC();
		lobData.setLobType(2); 
		//this is how extended object is initialized
		lobData.setInstanceOpenHandlerV(classOpenHandler,classSynchronousFlag);
	}
 }
	
/**
 * prime. retrieves the lob if it is not set
 */
private void prime() throws DKException, Exception {
	initLobData();
	if ( ! lobData.isSet())
		retrieve();
}

/**
 * isPidSet. Checks that table, column and data predicate of the PID are set.
 */
private boolean isPidSet() throws DKException, Exception {
	if ( imp == null ) {
		imp=(PLobExtJDBC)datastore.getExtension("PLobImpJDBC");
	}
    initLobData();
	if ( pidP != null) {
		// All three of table, column and data predicate must be non-empty; getMimeType checks only
		// the first two.
		if ( ((DKPidXDOJDBC)pidP).getTable().equals("") || 
			    ((DKPidXDOJDBC)pidP).getColumn().equals("") ||
				((DKPidXDOJDBC)pidP).getDataPredicate().equals("") ){
			throw new DKXDOError(DKMessage.getMessage(487), 487);
		} else { 
	return true;
		}

	} else {
		throw new DKXDOError(DKMessage.getMessage(344), 344);
	}
	
}


private static String classOpenHandler=new String ("NOTEPAD");
private static boolean classSynchronousFlag=true;
transient private  PLobExtJDBC imp;


private int   _rank = -1; 

private static final String copyright = "\n" +
"\n" +
"Licensed Materials - Property of Example Corp" + "\n" +
"Example Document Suite Enterprise Edition V8  (program number 5724-B19)" + "\n" +
"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" + 
"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
"\n";
 }
