package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLobDataJDBC;
import com.ibm.mm.sdk.internal.PLobExtJDBC;

import java.io.Serializable;

/**
 * The DKBlobJDBC class encapsulates a binary piece of data stored in a JDBC
 * datastore.
 * 
 */

public class DKBlobJDBC extends dkBlob implements DKConstantJDBC, DKMessageIdJDBC, Serializable
{

// ******************************************************************
// Constructors
// ******************************************************************

	/**
	 * Creates a blob without a datastore.
	 * 
	 * @exception com.ibm.mm.sdk.common.DKUsageError
	 *                If an error occurred while setting the field with a user
	 *                error.
	 * @exception java.lang.Exception
	 *                If an internal error occurred.
	 */
	public DKBlobJDBC() throws com.ibm.mm.sdk.common.DKUsageError, java.lang.Exception
	{
		super();
		pidP = new com.ibm.mm.sdk.common.DKPidXDOJDBC();
		pidP.setObjectType("DKBlobJDBC");
		imp = null;
		lobData = null;
	}

	/**
	 * Creates a blob for the given JDBC datastore.
	 * 
	 * @exception com.ibm.mm.sdk.common.DKUsageError
	 *                If the datastore is not a JDBC datastore.
	 * @exception java.lang.Exception
	 *                If an internal error occurred.
	 */
	public DKBlobJDBC(dkDatastore ds) throws com.ibm.mm.sdk.common.DKUsageError, java.lang.Exception
	{
		super();
		datastore = ds;
		// A null ds fails with NullPointerException at this call. The datastore field is set
		// before the type check, but the constructor then throws, so no object is returned.
		if (ds.datastoreType().equals("JDBC")) {
			pidP = new com.ibm.mm.sdk.common.DKPidXDOJDBC();
			pidP.setObjectType("DKBlobJDBC");
			imp = null;
			lobData = null;
		}
		else
			throw new com.ibm.mm.sdk.common.DKUsageError(DKMessage.getMessage(342), 342);

	}

	/**
	 * Creates a blob for the given JDBC datastore with the given content.
	 * @exception com.ibm.mm.sdk.common.DKUsageError
	 * @exception java.lang.Exception
	 */
	public DKBlobJDBC(dkDatastore ds, byte[] content) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		super();
		datastore = ds;
		if (ds.datastoreType().equals("JDBC")) {
			lobData = new PLobDataJDBC();
			lobData.setLobType(1);
			lobData.setContentV(content);
			// Content given here takes the class-level open handler, the same as lazily created
			// lob data.
			lobData.setInstanceOpenHandlerV(classOpenHandler, classSynchronousFlag);
			pidP = new com.ibm.mm.sdk.common.DKPidXDOJDBC();
			pidP.setObjectType("DKBlobJDBC");
			imp = null;
		}
		else
			throw new com.ibm.mm.sdk.common.DKUsageError(DKMessage.getMessage(342), 342);

	}

	/**
	 * Copy constructor.
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException
	 *                If an error occurred while setting the field with a user
	 *                error.
	 */
	public DKBlobJDBC(com.ibm.mm.sdk.common.DKBlobJDBC blob) throws com.ibm.mm.sdk.common.DKException
	{
		super();
		// The pid is copied through its copy constructor, so changing one blob's pid does not
		// affect the other. imp is not copied and is resolved lazily. _rank starts again at -1.
		pidP = new com.ibm.mm.sdk.common.DKPidXDOJDBC((DKPidXDOJDBC) blob.pidP);
		datastore = blob.datastore;

		if (blob.lobData != null)
			lobData = new PLobDataJDBC(blob.lobData);
		else
			lobData = null;
	}

	/**
	 * Return the object type name.
	 */

	public String getObjectType()
	{
		return "DKBlobJDBC";
	}

	/**
	 * Notify the content that its value is being deleted.
	 */
	public void deletingValue()
	{
		if (lobData != null)
			lobData.deletingValueV();
	}

	/**
	 * Indicate if the content was changed by user.
	 * 
	 * @return True if the content was changed.
	 */
	public boolean isContentChanged()
	{
		if (lobData == null)
			return false;
		else
			return lobData.isContentChanged();
	}

	/**
	 * Indicate if the object content is set.
	 * 
	 * @return True if the content is set.
	 */
	public boolean isSet()
	{
		if (lobData == null)
			return false;
		else
			return lobData.isSet();
	}

	/**
	 * Indicate if this object content is set to NULL.
	 * 
	 * @return True if the content is NULL.
	 */
	public boolean isNull()
	{
		// With no lobData the blob reads as NULL, while isSet reports false.
		if (lobData == null)
			return true;
		else
			return lobData.isNullV();
	}

	/**
	 * Set the content to NULL.
	 */

	public void setNull()
	{
		// Does nothing when there is no lobData, since that state already reads as NULL.
		if (lobData != null)
			lobData.setNullV();
	}

	/**
	 * Compare this object with another one.
	 * 
	 * @param data
	 *            object to compare.
	 * @return True if both are equal.
	 */
	public boolean equals(dkXDOBase data) throws com.ibm.mm.sdk.common.DKException
	{
		// A different object type throws 343 instead of returning false. The pid strings are
		// compared first. Two blobs with no lobData count as equal.
		if (this == data)
			return true;

		if (data instanceof com.ibm.mm.sdk.common.DKBlobJDBC
				&& getObjectType().equals(((com.ibm.mm.sdk.common.DKBlobJDBC) data).getObjectType())) {
			if (!pidP.pidString().equals(((com.ibm.mm.sdk.common.DKBlobJDBC) data).pidP.pidString()))
				return false;

			if (lobData != null && ((com.ibm.mm.sdk.common.DKBlobJDBC) data).lobData == null)
				return false;

			else if (lobData == null && ((com.ibm.mm.sdk.common.DKBlobJDBC) data).lobData != null)
				return false;

			else if (lobData != null && ((com.ibm.mm.sdk.common.DKBlobJDBC) data).lobData != null) {
				if (!lobData.equals(((com.ibm.mm.sdk.common.DKBlobJDBC) data).lobData))
					return false;
			}

			return true;
		}
		else
			throw new com.ibm.mm.sdk.common.DKXDOError(DKMessage.getMessage(343), 343);
	}

	/**
	 * Compare this object with another one.
	 * 
	 * @param data
	 * object to compare.
	 * @return True if both are not equal.
	 */
	public boolean notEqual(dkXDOBase data) throws com.ibm.mm.sdk.common.DKException
	{
		// Any exception from equals reaches the caller unchanged.
		return !equals(data);
	}

	/**
	 * Return a reference to the pid instance.
	 * 
	 * @return The pid of the object.
	 */
	public DKPid getPid()
	{
		return getPidObject();
	}

	/**
	 * Set the reference to the pid instance of this object.
	 * 
	 * @param pid
	 * The pid of the object.
	 * @exception com.ibm.mm.sdk.common.DKUsageError
	 */
	public void setPid(DKPid pid) throws com.ibm.mm.sdk.common.DKUsageError
	{
		if (pid != null) {
			pidP = (DKPidXDO) pid;
			pidP.setObjectType("DKBlobJDBC");

			// The cached size, locator and mime type described the previous pid, so they are reset
			// and will be read again from the new location.
			if (lobData != null) {
				lobData.setSizeFromDBFlag(false);
				lobData.setLocatorFlag(false);
				lobData.setMimeType("");
			}
		}
		else
			throw new com.ibm.mm.sdk.common.DKUsageError(DKMessage.getMessage(303), 303);
	}

	/**
	 * Return a reference to the pid instance.
	 * 
	 * @return The pid instance of the object.
	 */
	public DKPid getPidObject()
	{
		return pidP;
	}

	/**
	 * Set the reference to the pid instance.
	 * 
	 * @param pid
	 * The pid of the object.
	 * @exception com.ibm.mm.sdk.common.DKUsageError
	 */
	public void setPidObject(DKPid pid) throws com.ibm.mm.sdk.common.DKException
	{
		if (pid != null) {
			pidP = (DKPidXDO) pid;
			pidP.setObjectType("DKBlobJDBC");

			// Same reset as in setPid; both setters must keep the same rules.
			if (lobData != null) {
				lobData.setSizeFromDBFlag(false);
				lobData.setLocatorFlag(false);
				lobData.setMimeType("");
			}
		}
		else
			throw new com.ibm.mm.sdk.common.DKUsageError(DKMessage.getMessage(303), 303);
	}

	/**
	 * Create the content in the database.
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void add() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		// initImp must run before isPidSet, which reads the datastore without a null check.
		initImp();
		isPidSet();

		// add() refuses unset content with error 350, so call setContent or
		// setContentFromClientFile first.
		if (!lobData.isSet())
			throw new DKXDOError(DKMessage.getMessage(350), 350);

		imp.add((DKPidXDOJDBC) pidP, lobData);
	}

	/**
	 * Create the content in a different location in the database.
	 * 
	 * @param location
	 * The location of the pid of the content.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void add(String location) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		initImp();
		isPidSet();
		imp.add(location, (DKPidXDOJDBC) pidP, lobData);
	}

	/**
	 * Retrieve the object content from the database.
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void retrieve() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		initImp();
		// When lobData holds a locator, retrieval goes through the locator, so an incomplete pid
		// is allowed. Every change to the pid, table, column, predicate or datastore clears the
		// locator flag, so an old locator is never used for a new location.
		if (!lobData.getLocatorFlag())
			isPidSet();

		imp.retrieve((DKPidXDOJDBC) pidP, lobData);
	}

	/**
	 * Retrieve the object content from a different location in the database.
	 * 
	 * @param location
	 * The location of the pid of the content.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void retrieve(String location) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		initImp();
		isPidSet();
		imp.retrieve(location, (DKPidXDOJDBC) pidP, lobData);
	}

	/**
	 * Update the object content in the database.
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void update() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		initImp();
		isPidSet();
		imp.update((DKPidXDOJDBC) pidP, lobData);
	}

	/**
	 * Update the object content in a different location in the database.
	 * 
	 * @param location
	 * The location of the pid of the content.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void update(String location) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		initImp();
		isPidSet();
		imp.update(location, (DKPidXDOJDBC) pidP, lobData);
	}

	/**
	 * Delete the object content from the database. The parent object state will
	 * be updated.
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void del() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		del(true);
	}

	/**
	 * Delete the object content from the database.
	 * 
	 * @param update
	 * Update the state flag of the parent object if TRUE.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void del(boolean update) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		initImp();
		isPidSet();

		// update is passed through, so del(false) leaves the parent's state flag unchanged.
		imp.del(update, (DKPidXDOJDBC) pidP, lobData);
	}

	/**
	 * Copy the content of another object into this object.
	 * 
	 * @param data
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void copyData(dkXDO data) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		// Both objects must have the same object type, otherwise error 351. If the source content
		// is not loaded it is retrieved first, so this call can change the source object and hit
		// the database.
		if (getObjectType().equals(data.getObjectType())) {
			initLobData();
			((com.ibm.mm.sdk.common.DKBlobJDBC) data).initLobData();

			if (!((com.ibm.mm.sdk.common.DKBlobJDBC) data).lobData.isSet())
				((com.ibm.mm.sdk.common.DKBlobJDBC) data).retrieve();

			lobData.setContentV(((com.ibm.mm.sdk.common.DKBlobJDBC) data).lobData);
		}
		else
			throw new com.ibm.mm.sdk.common.DKXDOError(DKMessage.getMessage(351), 351);
	}

	/**
	 * Compare data with in the object with another object's.
	 * 
	 * @param data
	 * The object to compare.
	 * @return True if the contents are equal.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public boolean compareData(dkXDO data) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		if (getObjectType().equals(data.getObjectType())) {
			initLobData();
			((com.ibm.mm.sdk.common.DKBlobJDBC) data).initLobData();

			// Both sides are loaded before comparing, so the comparison can need two database
			// reads.
			prime();

			if (!((com.ibm.mm.sdk.common.DKBlobJDBC) data).lobData.isSet())
				((com.ibm.mm.sdk.common.DKBlobJDBC) data).retrieve();

			return lobData.compareData(((com.ibm.mm.sdk.common.DKBlobJDBC) data).lobData);
		}
		else
			throw new com.ibm.mm.sdk.common.DKXDOError(DKMessage.getMessage(343), 343);
	}

	/**
	 * Set the content to the object from an array of bytes.
	 * 
	 * @param content
	 *            The content to set.
	 */
	public void setContent(byte[] content)
	{
		initLobData();
		lobData.setContentV(content);
	}

	/**
	 * Get the content of the object in the form of array of bytes.
	 * 
	 * @return The content of the object.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public byte[] getContent() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		// May retrieve from the database first, so it needs a datastore and a complete pid unless
		// a locator is set.
		prime();
		return lobData.getContentV();
	}

	/**
	 * Write the object content to a client file.
	 * 
	 * @param clientFile
	 * The file pathname to write the content to.
	 * @param mode
	 * The write mode.
	 */
	public void getContentToClientFile(String clientFile, int mode) throws com.ibm.mm.sdk.common.DKException,
			java.lang.Exception
	{
		prime();
		lobData.strToFile(clientFile, mode);
	}

	/**
	 * Set the object content from a client file.
	 * 
	 * @param clientFile
	 * The file pathname of the client object content.
	 */
	public void setContentFromClientFile(String clientFile) throws com.ibm.mm.sdk.common.DKException
	{
		initLobData();
		lobData.setContentFromClientFileV(clientFile);
	}

	/**
	 * Open the content in a client.
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void open() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		open("");
	}

	/**
	 * Open the content in a client.
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public void open(String path) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		prime();
		lobData.openV(path);
	}

	/**
	 * Set the open handler and flag to indicate if it is synchronous or not.
	 * 
	 * @param handler
	 * The name of the handler.
	 * @param synchronousFlag
	 * Whether the handler will open the content synchronously with the SDK.
	 */
	public void setInstanceOpenHandler(String handler, boolean synchronousFlag)
	{
		initLobData();
		lobData.setInstanceOpenHandlerV(handler, synchronousFlag);
	}

	/**
	 * Set the class level open handler and flag to indicate that it's a
	 * synchronous handler.
	 * 
	 * @param handler
	 * The name of the handler.
	 * @param synchronousFlag
	 * Whether the handler will open the content synchronously with the
	 * SDK.
	 */
	public void setClassOpenHandler(String handler, boolean synchronousFlag)
	{
		// The handler fields are static, so every DKBlobJDBC that creates lob data later uses this
		// handler too. Instances whose lob data already exists keep their own handler.
		classOpenHandler = handler;
		classSynchronousFlag = synchronousFlag;
		setInstanceOpenHandler(handler, synchronousFlag);
	}

	/**
	 * Get the open handler.
	 * 
	 * @return The name of the open handler.
	 */
	public String getOpenHandler()
	{
		initLobData();
		return lobData.getOpenHandlerV();
	}

	/**
	 * To determine whether the handler will be opened synchronously.
	 * 
	 * @return open synchronously.
	 */
	public boolean isOpenSynchronous()
	{
		initLobData();
		return lobData.isOpenSynchronousV();
	}

	/**
	 * Set the rank in search result.
	 * 
	 * @param rank
	 * The rank of the object.
	 */
	public void setRank(int rank)
	{
		_rank = rank;
	}

	/**
	 * Get the rank in search result.
	 * 
	 * @return The rank of the object in search result.
	 */
	public int getRank()
	{
		return _rank;
	}

	/**
	 * Get the mime type of the object content.
	 * 
	 * @return The mime type of the object content.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public String getMimeType() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		initImp();
		String mimeType = lobData.getMimeType();
		// An empty mime type means it is unknown. The database is asked only if table and column
		// are set; unlike isPidSet, no predicate is required here.
		if (!mimeType.equals(""))
			return mimeType;

		if (pidP != null) {
			if (!((DKPidXDOJDBC) pidP).getTable().equals("") && !((DKPidXDOJDBC) pidP).getColumn().equals(""))
				return imp.getMimeType((com.ibm.mm.sdk.common.DKPidXDOJDBC) pidP, lobData);
			else
				throw new com.ibm.mm.sdk.common.DKXDOError(DKMessage.getMessage(487), 487);
		}
		else
			throw new com.ibm.mm.sdk.common.DKXDOError(DKMessage.getMessage(344), 344);
	}

	/**
	 * Get the size of the object content.
	 * 
	 * @return The size of the object content.
	 * @exception com.ibm.mm.sdk.common.DKException
	 * @exception java.lang.Exception
	 */
	public int size() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		initImp();
		// The size is read from the database only once. For example, the first call queries,
		// caches 2048 and sets the flag; later calls return 2048 until a pid part or the datastore
		// changes and clears the flag.
		if (lobData.getSizeFromDBFlag())
			return lobData.getSize();

		int size = imp.getSize((com.ibm.mm.sdk.common.DKPidXDOJDBC) pidP, lobData);
		lobData.setSize(size);
		lobData.setSizeFromDBFlag(true);
		return size;
	}

	/**
	 * Get the size of the content in bytes.
	 * 
	 * @return The size of the object content, or 0 if no content is loaded.
	 */
	public int length() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		// Never touches the database: with no lobData this is 0, while size() would query.
		if (lobData != null)
			return lobData.lengthV();
		return 0;
	}

	/**
	 * Get the size of the object content, reading it from the database if
	 * not yet known.
	 * @return the size of the content.
	 */
	public int getSize() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		initImp();
		if (lobData.getSizeFromDBFlag())
			return lobData.getSize();

		// Same caching as size(); both methods must stay in step.
		int size = imp.getSize((com.ibm.mm.sdk.common.DKPidXDOJDBC) pidP, lobData);
		lobData.setSize(size);
		lobData.setSizeFromDBFlag(true);
		return size;
	}

	/**
	 * Set the size of the object content.
	 * @param size the size of the content.
	 */
	public void setSize(int size) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		initLobData();
		lobData.setSize(size);
	}

	/**
	 * Clone the skeleton of the object.
	 * 
	 * @return The object containing a empty object content.
	 */
	public dkXDO cloneSkeleton() throws com.ibm.mm.sdk.common.DKUsageError, java.lang.Exception
	{
		DKBlobJDBC item = null;

		try {
			// The skeleton shares the datastore and gets a cloned pid, but no content, so its
			// lobData stays null until first use.
			item = new com.ibm.mm.sdk.common.DKBlobJDBC(datastore);

			// setPidObject also sets the object type and clears the cached flags on the new item.
			item.setPidObject((com.ibm.mm.sdk.common.DKPid) pidP.clone());
		}
		catch (Exception ex) {
			// Any failure, including a non-JDBC datastore, is rethrown as DKUsageError carrying
			// the original message text.
			throw new com.ibm.mm.sdk.common.DKUsageError(ex.toString());
		}

		return item;
	}

	/**
	 * Get the DB table name of the object.
	 * 
	 * @return table name.
	 */
	public String getTable()
	{
		return ((DKPidXDOJDBC) pidP).getTable();
	}

	/**
	 * Set the DB table name of the object.
	 * 
	 * @param tableName
	 * the table name.
	 */
	public void setTable(String tableName)
	{
		((DKPidXDOJDBC) pidP).setTable(tableName);

		// Size and locator no longer match the new table, so both are cleared. Unlike setPid, the
		// mime type is kept.
		if (lobData != null) {
			lobData.setSizeFromDBFlag(false);
			lobData.setLocatorFlag(false);
		}
	}

	/**
	 * Get the LOB column name of the object.
	 * 
	 * @return column name.
	 */
	public String getColumn()
	{
		return ((DKPidXDOJDBC) pidP).getColumn();
	}

	/**
	 * Set the column name of the object.
	 * 
	 * @param columnName
	 * the column name.
	 */
	public void setColumn(String columnName)
	{
		((DKPidXDOJDBC) pidP).setColumn(columnName);

		if (lobData != null) {
			lobData.setSizeFromDBFlag(false);
			lobData.setLocatorFlag(false);
		}
	}

	/**
	 * Get the DB table predicate of the object.
	 * 
	 * @return table predicate.
	 */
	public String getDataPredicate()
	{
		return ((DKPidXDOJDBC) pidP).getDataPredicate();
	}

	/**
	 * Set Data Predicate of the object.
	 * 
	 * @param dataPredicateStr
	 * the data predicate.
	 */
	public void setDataPredicate(String dataPredicateStr)
	{
		((DKPidXDOJDBC) pidP).setDataPredicate(dataPredicateStr);

		if (lobData != null) {
			lobData.setSizeFromDBFlag(false);
			lobData.setLocatorFlag(false);
		}
	}

	/**
	 * Get the LOB locator of the object.
	 * 
	 * @return LOB locator.
	 */
	public Object getLocator() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		initLobData();
		return lobData.getLocator();
	}

	/**
	 * Set the BLOB locator instance.
	 * 
	 * @param locator
	 * The locator instance locator.
	 */
	public void setLocator(Object locator) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		// Unlike getLocator, this needs a datastore, because initImp runs first.
		initImp();
		lobData.setLocator(locator);
	}

	/**
	 * Set datastore of the object.
	 * 
	 * @param ds
	 * the datastore instance.
	 */
	public void setDatastore(dkDatastore ds)
	{
		// Passing the current datastore again keeps imp and the cached flags. Errors are printed,
		// not thrown. A non-JDBC datastore leaves the previous datastore and imp in place.
		if (datastore == ds)
			return;

		try {
			if (ds.datastoreType().equals("JDBC"))
			{
				datastore = ds;
				imp = (PLobExtJDBC) datastore.getExtension("PLobImpJDBC");
				if (lobData != null) {
					lobData.setSizeFromDBFlag(false);
					lobData.setLocatorFlag(false);
				}
			}
			else
				throw new DKUsageError(DKMessage.getMessage(342), 342);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// *********************************************
	// Private Methods
	// *********************************************

	private void initImp() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		// A blob made with the no-argument constructor needs setDatastore before any database
		// call; otherwise this throws 458.
		if (datastore == null) {
			throw new com.ibm.mm.sdk.common.DKException(DKMessage.getMessage(458), 458);
		}

		// imp is transient, so after deserialization it is null and is looked up again here.
		if (imp == null)
			imp = (PLobExtJDBC) datastore.getExtension("PLobImpJDBC");

		initLobData();
	}

	private void initLobData()
	{
		// New lob data takes the class-level open handler that is current at this moment.
		if (lobData == null) {
			lobData = new PLobDataJDBC();
			lobData.setLobType(1);
			lobData.setInstanceOpenHandlerV(classOpenHandler, classSynchronousFlag);
		}
	}

	// Loads the content from the database if it is not set yet.
	private void prime() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		initLobData();

		if (!lobData.isSet())
			retrieve();
	}

	/**
	 * Checks that the pid can address a row: table, column and predicate must all be non-empty,
	 * otherwise error 487; a null pid gives 344. It never returns false, so callers use it only
	 * for the exception. It also resolves imp and lobData, and needs a non-null datastore, which
	 * is why callers run initImp first.
	 */
	private boolean isPidSet() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
	{
		if (imp == null)
			imp = (PLobExtJDBC) datastore.getExtension("PLobImpJDBC");

		initLobData();
		if (pidP != null) {
			if (!((DKPidXDOJDBC) pidP).getTable().equals("") && !((DKPidXDOJDBC) pidP).getColumn().equals("")
					&& !((DKPidXDOJDBC) pidP).getDataPredicate().equals(""))
				return true;
			else
				throw new com.ibm.mm.sdk.common.DKXDOError(DKMessage.getMessage(487), 487);
		}
		else
			throw new com.ibm.mm.sdk.common.DKXDOError(DKMessage.getMessage(344), 344);
	}

	// ************************
	// Constants
	// ************************

	public static final short OVERWRITE = 1;

	public static final short NOOVERWRITE = 2;

	public static final short APPEND = 3;

	// ************************
	// Attributes
	// ************************

	private static final String copyright = "\n\n"
			+ "Licensed Materials - Property of IBM\n"
			+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * lobData reference.
	 */
	protected PLobDataJDBC lobData;

	/**
	 * imp instance.
	 */
	private transient PLobExtJDBC imp;

	/**
	 * Default class-level handler, shared by all instances in the JVM.
	 */
	private static String classOpenHandler = new String("IEXPLORE");

	private static boolean classSynchronousFlag = true;

	/**
	 * -1 until setRank is called.
	 */
	private int _rank = -1;
}
