package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PMimeTypeMgmtICM;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The <b>DKMimeTypeMgmtICM</b> class provides methods
 * for managing mime types. Mime types are attributes of
 * an item type that provide information about the type of
 * content and how the virtual folder items viewer
 * renders content.
 * <p>
 * Note: It is recommended that developers of client applications *do not*
 * use this class. Instead, developers should search for and retrieve
 * DKMimeTypeDef objects by using the DKResults class.
 * @see DKResults 
 */
public class DKMimeTypeMgmtICM implements Serializable, DKMessageIdICM,
		DKConstantICM {
	/**
	 * Constructs a DKMimeTypeMgmtICM object for managing mime types.
	 *
	 * @param dataStore the data store to use for mime type management.
	 *
	 * @exception DKException is thrown from the data store specific objects.
	 * @exception Exception is thrown from the data store extension retrieval.
	 */
	public DKMimeTypeMgmtICM(dkDatastore dataStore) throws DKException,
			Exception {
		_init(dataStore);
	}

	/**
	 * Sets the required data store for mime type management.
	 *
	 * @param dataStore the DB2 Content Manager data store on which operations
	 *                  are performed.
	 *
	 * @exception DKException is thrown from the data store specific objects.
	 * @exception Exception is thrown from the data store extension retrieval.
	 */
	public void setDatastore(dkDatastore dataStore) throws DKException,
			Exception {
		_init(dataStore);
	}

	/**
	 * Gets the DB2 Content Manager data store.
	 *
	 * @return dkDatastore the data store object being used.
	 */

	public dkDatastore getDatastore() {
		return _ds;
	}

	/**
	 * Lists all available mime types.
	 *
	 * @return dkCollection Returns a dkCollection of the mime types. Each
	 * element in the collection is a DKMimeTypeDefICM object.
	 *
	 * @exception DKException is thrown from dkAdminDefICM core java class.
	 * @exception Exception is thrown from dkAdminDefICM core java class.
	 *
	 * @see DKMimeTypeDefICM
	 */
	public dkCollection listMimeTypes() throws DKException, Exception {
		dkIterator iter;
		dkCollection anyColl = null;

		if (isCached() == 0) // cache disabled;
			anyColl = _mimeMgmtImp.listMimeTypes();

		else {

			// The first cached call copies the server collection into _mimeTypesList and returns
			// that server collection itself. Later calls build a fresh DKSequentialCollection from
			// the cache and drop null entries.
			if (!_isMimeTypesListRetrieved) {

				anyColl = _mimeMgmtImp.listMimeTypes();
				iter = anyColl.createIterator();
				_mimeTypesList.clear();
				while (iter.more()) {
					DKMimeTypeDefICM aMimeType = (DKMimeTypeDefICM) iter.next();
					_mimeTypesList.addElement(aMimeType);
				}
				_isMimeTypesListRetrieved = true; // only update from the client side
				return (anyColl);
			}

			if (_isMimeTypesListRetrieved) {
				Enumeration e = _mimeTypesList.elements();
				anyColl = new DKSequentialCollection();
				while (e.hasMoreElements()) {
					DKMimeTypeDefICM aMimeType = (DKMimeTypeDefICM) e.nextElement();
					if (aMimeType != null)
						anyColl.addElement(aMimeType);

				}
			}
		}
		return (anyColl);

	}

	/**
	 * Lists all the names of available mime types.
	 *
	 * @return An array of String objects, each String element contains
	 *         the name of mime type.
	 *
	 * @exception DKException is thrown if the data access method has
	 *                        failed from the core java class dkDatastore.
	 * @exception Exception is thrown if the data access method has
	 *                      failed from dkDatastore.
	 */

	public String[] listMimeTypeNames() throws DKException, Exception {

		dkCollection dkC = listMimeTypes();
		dkIterator iter = dkC.createIterator();
		// The cast needs a DKSequentialCollection. The cached path always builds one, but the
		// first call and the uncached path return the server's collection as it is. The array
		// length comes from cardinality(), so it must equal the number of elements the iterator
		// yields.
		String mimeTypeNames[] = new String[((DKSequentialCollection) dkC)
				.cardinality()];
		int i = 0;
		// iterate through the specified collection.
		while (iter.more()) {

			// retrieve the next element in the collection.
			DKMimeTypeDefICM aMimeType = (DKMimeTypeDefICM) iter.next();
			mimeTypeNames[i++] = aMimeType.getName();
		}

		return mimeTypeNames;
	}

	/**
	 * Adds a mime type.
	 *
	 * @param mime the DKMimeTypeDefICM object.
	 *
	 * @exception DKException is thrown from the mime type management facility.
	 * @exception Exception is thrown if the mime type management object
	 *                      failed to add.
	 */
	public void add(DKMimeTypeDefICM mime) throws DKException, Exception {
		// The server call runs first, so the cache changes only after the add succeeds. If the
		// cache was never filled, the full list is loaded instead; it already holds the new type,
		// so the type is not appended a second time.
		try {
			// call the MimeMgmt implementation
			_mimeMgmtImp.add(mime);

			if (isCached() == 0) // cache disabled;
				return;

			if (!_isMimeTypesListRetrieved) {
				dkIterator iter = _mimeMgmtImp.listMimeTypes().createIterator();
				_mimeTypesList.clear();
				while (iter.more()) {
					DKMimeTypeDefICM aMimeType = (DKMimeTypeDefICM) iter.next();
					_mimeTypesList.addElement(aMimeType);
				}
				_isMimeTypesListRetrieved = true; // only update from the client side
				return;
			}
			_mimeTypesList.addElement(mime);
		}

		// catch DKException and throw it on
		catch (DKException e) {
			throw e;
		}

		// catch Exception and throw it on
		catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Deletes a mime type.
	 *
	 * @param mime the DKMimeTypeDefICM object.
	 *
	 * @exception DKException is thrown from the mime type management facility.
	 * @exception Exception is thrown if the mime type management object
	 *                      failed to delete.
	 */
	public void del(DKMimeTypeDefICM mime) throws DKException, Exception {
		try {
			// call the MimeMgmt implementation to remove the specified mime type
			_mimeMgmtImp.del(mime);

			if (isCached() == 0) // cache disabled;
				return;

			// If the cache is not filled there is nothing to remove, and the next load reads the
			// server. removeElement matches by equals and drops only the first match.
			if (!_isMimeTypesListRetrieved)
				return;
			_mimeTypesList.removeElement(mime);
		}

		// catch DKException and throw it on
		catch (DKException e) {
			throw e;
		}

		// catch Exception and throw it on
		catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Updates a mime type.
	 *
	 * @param mime the DKMimeTypeDefICM object.
	 *
	 * @exception DKException is thrown from the mime type management facility.
	 * @exception Exception is thrown if the mime type management object
	 *                      failed to update.
	 */
	public void update(DKMimeTypeDefICM mime) throws DKException, Exception {
		try {
			int i;

			// call the MimeMgmt implementation
			_mimeMgmtImp.update(mime);

			if (isCached() == 0) // cached disabled.
				return;

			// need to go look for it from the database now
			if (!_isMimeTypesListRetrieved) {
				dkIterator iter = _mimeMgmtImp.listMimeTypes().createIterator();
				_mimeTypesList.clear();
				while (iter.more()) {
					DKMimeTypeDefICM aMimeType = (DKMimeTypeDefICM) iter.next();
					_mimeTypesList.addElement(aMimeType);
				}
				_isMimeTypesListRetrieved = true; // only update from the client side
				return;
			}

			// find the old one to update.
			for (i = 0; i < _mimeTypesList.size(); i++) {
				DKMimeTypeDefICM aMimeType = (DKMimeTypeDefICM) _mimeTypesList
						.elementAt(i);
				if (aMimeType.getName().equals(mime.getName())) {
					_mimeTypesList.removeElementAt(i);
					_mimeTypesList.insertElementAt(mime, i);
					return;
				}
			} // update

		}

		// catch DKException and throw it on
		catch (DKException e) {
			throw e;
		}

		// catch Exception and throw it on
		catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Retrieves a DKMimeTypeDefICM object by the given mime ID.
	 *
	 * @param mimeId the mime type ID used to find the mime type.
	 *
	 * @return Returns a retrieved DKMimeTypeDefICM object.
	 *
	 * @exception DKException is thrown from the mime type management facility.
	 * @exception Exception is thrown if the mime type management object
	 *                      failed to retrieve.
	 */

	public DKMimeTypeDefICM retrieveMimeType(int mimeId) throws DKException,
			Exception {
		if (isCached() == 0) // cache disabled.
			return (_mimeMgmtImp.retrieveMimeType(mimeId));

		// get the list of mime types from cache.
		if (!_isMimeTypesListRetrieved) {

			dkIterator iter = _mimeMgmtImp.listMimeTypes().createIterator();
			_mimeTypesList.clear();
			while (iter.more()) {
				DKMimeTypeDefICM aMimeType = (DKMimeTypeDefICM) iter.next();
				_mimeTypesList.addElement(aMimeType);
			}
			_isMimeTypesListRetrieved = true; // only update on the client side
		}

		// go look for it locally first
		DKMimeTypeDefICM mimeType = null;
		// This is a linear search by id. On a miss the lookup falls back to the server and appends
		// the result, so later lookups of that id are answered locally.
		for (int i = 0; i < _mimeTypesList.size(); i++) {
			DKMimeTypeDefICM aMimeType = (DKMimeTypeDefICM) _mimeTypesList
					.elementAt(i);
			if (aMimeType.getId() == mimeId) {
				mimeType = aMimeType;
				break;
			}
		}

		// if it's found then return it, if not, we go remote
		if (mimeType == null) {
			mimeType = _mimeMgmtImp.retrieveMimeType(mimeId);

			// also add it to our local cache
			if (_isMimeTypesListRetrieved && mimeType != null)
				_mimeTypesList.addElement(mimeType);
		}
		return mimeType;
	}

	/**
	 * Retrieves a DKMimeTypeDefICM object by a given mime type
	 *
	 * @param mimeType the mime type string.
	 *
	 * @return Returns a retrieved DKMimeTypeDefICM object.
	 *
	 * @exception DKException is thrown from the mime type management facility.
	 * @exception Exception is thrown if the mime type management facility
	 *                      failed to retrieve.
	 */

	public DKMimeTypeDefICM retrieveMimeType(String mimeType)
			throws DKException, Exception {
		if (isCached() == 0) // cache disabled.
			return (_mimeMgmtImp.retrieveMimeType(mimeType));

		// get the list of mime types from cache.
		if (!_isMimeTypesListRetrieved) {
			dkIterator iter = _mimeMgmtImp.listMimeTypes().createIterator();
			_mimeTypesList.clear();
			while (iter.more()) {
				DKMimeTypeDefICM aMimeType = (DKMimeTypeDefICM) iter.next();
				_mimeTypesList.addElement(aMimeType);
			}
			_isMimeTypesListRetrieved = true; // only update on the client side
		}

		// look for it in the local cache
		DKMimeTypeDefICM anyMimeType = null;
		// The match is on getMimeType, not on the name, and null entries are skipped. Unlike the
		// id and name lookups there is no server fallback, so a miss returns null.
		for (int i = 0; i < _mimeTypesList.size(); i++) {
			DKMimeTypeDefICM aMimeType = (DKMimeTypeDefICM) _mimeTypesList
					.elementAt(i);
			if (aMimeType != null && aMimeType.getMimeType().equals(mimeType)) {
				anyMimeType = aMimeType;
				break;
			}
		}

		return anyMimeType;
	}

	/**
	 * Retrieves a DKMimeTypeDefICM object by a given mime type
	 * name.
	 *
	 * @param mimeType the mime type string.
	 *
	 * @return Returns a retrieved DKMimeTypeDefICM object.
	 *
	 * @exception DKException is thrown from the mime type management facility.
	 * @exception Exception is thrown from the mime type management facility.
	 */

	public DKMimeTypeDefICM retrieveMimeTypeObj(String mimeType)
			throws DKException, Exception {
		if (isCached() == 0) // cache disabled.
			return (_mimeMgmtImp.retrieveMimeType(mimeType));

		// get the list of mime types from cache.
		if (!_isMimeTypesListRetrieved) {
			dkIterator iter = _mimeMgmtImp.listMimeTypes().createIterator();
			_mimeTypesList.clear();
			while (iter.more()) {
				DKMimeTypeDefICM aMimeType = (DKMimeTypeDefICM) iter.next();
				_mimeTypesList.addElement(aMimeType);
			}
			_isMimeTypesListRetrieved = true; // only update on the client side
		}

		// go look for it locally first
		DKMimeTypeDefICM mime = null;
		// The match is on getName. A miss goes to the server's retrieveMimeType(String) and the
		// result is cached.
		for (int i = 0; i < _mimeTypesList.size(); i++) {
			DKMimeTypeDefICM aMimeType = (DKMimeTypeDefICM) _mimeTypesList
					.elementAt(i);
			if (aMimeType.getName().equals(mimeType)) {
				mime = aMimeType;
				break;
			}
		}

		// if it's not found locally, go remote
		if (mime == null) {
			mime = _mimeMgmtImp.retrieveMimeType(mimeType);

			// also add it to our local cache cause it was found remote
			if (_isMimeTypesListRetrieved && mime != null)
				_mimeTypesList.addElement(mime);
		}
		return mime;
	}

	/**
	 * Updates the mime type definition for the DKMimeTypeDefICM object.
	 *
	 * @param mime the mime type to be updated.
	 * @param vendor the new vendor value for the mime type.
	 *
	 *
	 * @exception DKException is thrown from the mime type management facility.
	 * @exception Exception is thrown from the mime type management facility.
	 */
	public void update(DKMimeTypeDefICM mime, String vendor)
			throws DKException, Exception {
		// This always goes to the server. The client cache is neither read nor updated, so a
		// cached copy of this type may differ afterwards.
		_mimeMgmtImp.update(mime, vendor);
	}

	/**
	 * Retrieves a DKMimeTypeDefICM object by a given mime ID and mime type.
	 *
	 * @param mimeId the mime ID of the object.
	 * @param mimeType the mime type string.
	 *
	 * @return Returns a DKMimeTypeDefICM object.
	 *
	 * @exception DKException is thrown from the mime type management facility.
	 * @exception Exception is thrown from the mime type management facility.
	 */

	public DKMimeTypeDefICM retrieveMimeType(int mimeId, String mimeType)
			throws DKException, Exception {
		// This bypasses the client cache.
		return _mimeMgmtImp.retrieveMimeType(mimeId, mimeType);
	}

	/**
	 * Retrieves a DKMimeTypeDefICM object by a given vendor and mime type.
	 *
	 * @param vendor mime vendor string.
	 * @param mimeType mime type string.
	 *
	 * @return Returns a DKMimeTypeDefICM object.
	 *
	 * @exception DKException is thrown from the mime type management facility.
	 * @exception Exception is thrown from the mime type management facility.
	 */

	public DKMimeTypeDefICM retrieveMimeType(String vendor, String mimeType)
			throws DKException, Exception {
		return _mimeMgmtImp.retrieveMimeType(vendor, mimeType);
	}

	/**
	 * Lookup failures are only traced, not rethrown, so construction and setDatastore still return
	 * normally. A failed lookup leaves _dsAdmin or _mimeMgmtImp as it was before, which is null
	 * for a new object.
	 */
	private void _init(dkDatastore dataStore) throws DKException, Exception {
		_ds = dataStore;
		try {
			// get the corresponding datastore admin and MimeTypeMgmtICM for this datastore
			_dsAdmin = (DKDatastoreAdminICM) (_ds.datastoreDef())
					.datastoreAdmin();
			_mimeMgmtImp = (PMimeTypeMgmtICM) _ds.getExtension(
					"PMimeTypeMgmtICM");
		} // try

		catch (DKException e) {
			_traceMsg("_init", e);
		}

		catch (Exception ex) {
			_traceMsg("_init", ex);
		}
		// This runs even after a failed lookup, so entries cached from a previous data store never
		// survive a switch.
		clearCache();
	}


	/**
	 * clearCache method.
	 *
	 * Clears out the cached list of <code>DKMimeTypeDefICM</code> stored at the client.
	 * 
	 * @see #isCached
	 * @see DKConstantICM#DK_CM_OPT_CACHE_ENABLE
	 * @see DKConstantICM#DK_CM_OPT_CACHE_DISABLE
	 *
	 */
	public void clearCache() {	
		if (_mimeTypesList  != null)
			_mimeTypesList.clear();
		_isMimeTypesListRetrieved = false;
	}

	/**
	 * Turns on or off the trace messages.
	 * <p>
	 * @param state true to turn on trace, false to turn off
	 */
	public void setTraceEnabled(boolean state) {
		_traceEnabled = state;
	}

	/**
	 * Finds out whether the trace messages are enabled or not.
	 *
	 * @return true is trace is enabled, false if trace is disabled.
	 */
	public boolean isTraceEnabled() {
		return (_traceEnabled);
	}

	private void _traceMsg(String method_name, Exception ex) {
		// Output appears only while trace is enabled, which is the default.
		if (_traceEnabled) {
			PUtil
					.logErrorMessage(method_name + ": " + ex.getMessage());
			PUtil.logErrorMessageAndStackTrace(ex);
		}
	}

	// reads the cache option of the data store: 1 when enabled, 0 when disabled
	private int isCached() throws DKException, Exception {
		// Read again on every call, so changing the data store option between calls changes which
		// path each method takes. The cached list is kept, not cleared, while the option reads 0.
		// Any value other than an Integer 0 or 1 makes each caching method throw DKUsageError
		// before the server is contacted.
		Object intObj = getDatastore().getOption(71);

		if (!(intObj instanceof Integer))
			throw new DKUsageError(DKMessage.getMessage(313), 313);

		int is = ((Integer) intObj).intValue();
		if (is != 1
				&& is != 0)
			throw new DKUsageError(DKMessage.getMessage(314), 314);

		return (is);
	}

	// instance variable declaration
	private transient dkDatastore _ds = null;
	/**
	 * These fields are transient, so after deserialization they are null until setDatastore is
	 * called. The cached list and the flag are serialized with the object.
	 */
	private transient DKDatastoreAdminICM _dsAdmin = null;
	private transient PMimeTypeMgmtICM _mimeMgmtImp = null;
	private int _accessLevel = 0;
	private boolean _traceEnabled = true;
	private boolean _isMimeTypesListRetrieved = false;
	private Vector _mimeTypesList = new Vector();
}
