package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PMimeMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class provides methods for using and managing mime types to applications
 * in a Federated DB2 Content Manager system.  
 */
public class DKMimetypeMgmtFed implements Serializable, DKMessageIdFed,
		DKConstantFed {

	/**
	 * For internal use only. Creates a DKMimetypeMgmtFed object.
	 */
	public DKMimetypeMgmtFed() {
	}

	/**
	 * Creates a DKMimetypeMgmtFed object for the specified data store.
	 *
	 * @param zds the dkDatastore object to use.
	 * @param cci the access level.
	 * 
	 * @exception DKException                 If the following occurs:
	 *   <ul>
	 *   <li> The mime type management object 
	 *        failed to initialize for using.  An error code and a description     of the problem are provided.
	 *   <li>  Data store retrieval has   failed. An error code and a description of 
	 *          the problem are provided.
	 *   <li>  The administration object for   the dkDatastore has not been set.
	 *   </ul>
	 */
	public DKMimetypeMgmtFed(dkDatastore zds, int cci) throws DKException,
			Exception {
		_init(zds);
		_accessLevel = cci;
	}

	/**
	 * Sets the data store for which the operations are performed.
	 *
	 * @param zds the DB2 Content Manager data store
	 *            on which operations are performed.
	 * 
	 * @exception DKException                 If the following occurs:
	 *   <ul>
	 *   <li> The                    administration object for the dkDatastore
	 *        has not                 been set, or the tools object has not been set.
	 *   <li>             Data store retrieval has failed.
	 *   </ul>
	 */
	public void setDatastore(dkDatastore zds) throws DKException, Exception {
		// The no-argument constructor leaves every server field null, so this must be called
		// before any other operation.
		_init(zds);
	}

	/**
	 * Retrieves the DKDatastoreFed object that is used for this DKMimetypeMgmtFed object.
	 *
	 * @return The dkDatastore object of the DKMimetypeMgmtFed object.
	 */
	public dkDatastore getDatastore() {
		return _ds;
	}

	/**
	 * Get all the mime types that are enabled for the DB2 Content Manager system.
	 *   
	 * @return A dkCollection of DKMime2App objects.
	 * 
	 * @exception DKException                  If a mime type has not been granted to an application.  An error code        and a description of the problem are provided.
	 */
	public dkCollection listMime2Apps() throws DKException {
		dkCollection anyColl = new DKSequentialCollection();
		Vector anyV;
		DKMime2AppFed anyMimeApp = null;
		String anyMime = null;

		if (!_mimeRetrieved) {
			try {
				anyV = _mimeMgmtImp.retrieveMime2Apps();
			} catch (Exception e) {
				DKLogAccessor.getInstance().error(
						PDKLogUtil.format_msg_exception(e));
				throw new DKUsageError(DKMessage.getMessage(506), 506);
			}

			// A null server result returns an empty collection without setting _mimeRetrieved, so
			// the next call asks the server again.
			if (anyV == null)
				return anyColl;

			// The map is keyed by mime type. If the server result holds a mime type twice, the map
			// keeps only the last object while _mimeList lists the type twice, so cached listings
			// return that last object twice.
			for (int i = 0; i < anyV.size(); i++) {
				anyMimeApp = (DKMime2AppFed) anyV.elementAt(i);
				anyMime = anyMimeApp.getMimeType();
				_mime2AppList.put(anyMime, anyMimeApp);
				_mimeList.addElement(anyMime);
				anyColl.addElement(anyMimeApp);
			}
			_mimeRetrieved = true;
		} else {

			// The cached path rebuilds the collection in the order of the first fetch, taken from
			// _mimeList.
			for (int i = 0; i < _mimeList.size(); i++) {
				anyMime = (String) _mimeList.elementAt(i);
				anyMimeApp = (DKMime2AppFed) _mime2AppList.get(anyMime);
				anyColl.addElement(anyMimeApp);
			}
		}

		return anyColl;
	}

	/**
	 * Retrieves a DKMime2AppFed object, given its associated mime type.
	 *
	 * @param zMime the mime type string.
	 *
	 * @return Returns a DKMime2AppFed object.
	 *  
	 * @exception DKNotExistException                  If the mime type has not been granted to an application.  An error code and a description of the problem are provided.
	 * @exception DKException                  If retrieval has failed.
	 */
	public DKMime2AppFed getMime2App(String zMime) throws DKNotExistException,
			DKException {
		DKMime2AppFed anyMime2App = null;

		// This goes to the server only; the cache is not consulted. DKException passes through
		// unchanged, and other failures are wrapped with message 505 plus the cause's message.
		try {
			anyMime2App = _mimeMgmtImp.retrieveMime2App(zMime);
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			// Error fetching the mime type: e.getMessage()
			throw new DKUsageError(DKMessage.getMessage(505) + ": "
					+ e.getMessage(), 505);
		}
		return anyMime2App;
	}

	/**
	 * Removes a mime type associated with the named application.
	 *
	 * @param zMime the mime type string.
	 * 
	 * @exception DKNotExistException                  If the mime type has not been granted to an application.  An error code and a description of the problem are provided.
	 * @exception DKException                  If retrieval has failed.
	 */
	public void removeMime2App(String zMime) throws DKNotExistException,
			DKException {
		try {
			_mimeMgmtImp.removeMime2App(zMime);
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			// Error removing the mime type: e.getMessage()
			throw new DKUsageError(DKMessage.getMessage(503) + ": "
					+ e.getMessage(), 503);
		}

		// The cache changes only after the server removal succeeds. The key is dropped even if it
		// was never cached.
		_mime2AppList.remove(zMime);
		_mimeList.removeElement(zMime);

	}

	/**
	 * Adds to the DB2 Content Manager system a new mime type associated with a named application.
	 *
	 * @param zMimeApp the DKMime2AppFed object that contains
	 *                 the mime type to be added.
	 * 
	 * @exception DKAlreadyExistException                If the mime type has already been granted to the specified  application, and an attempt is made to add it a second time.  An   error code and a description of the problem are provided.
	 * @exception DKException                  If retrieval has failed.
	 */
	public void addMime2App(DKMime2AppFed zMimeApp)
			throws DKAlreadyExistException, DKException {
		String aKey = zMimeApp.getMimeType();
		try {
			// Every failure, including DKException subclasses, is rethrown as DKUsageError 502.
			// The entry is cached only after the first listing, and _mimeList is appended without
			// a presence check.
			_mimeMgmtImp.addMime2App(zMimeApp);
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKUsageError(DKMessage.getMessage(502), 502);
		}
		if (_mimeRetrieved) {
			_mime2AppList.put(aKey, zMimeApp);
			if (_mimeList == null)
				_mimeList = new Vector();
			_mimeList.addElement(aKey);
		}

	}

	/**
	 * Removes all previously enabled mime types for a given application from a DB2 Content Manager system. 
	 *
	 * @param zMimeApp the DKMime2AppFed object that contains the
	 *                 mime type to be removed.
	 * 
	 * @exception DKNotExistException                  If the mime type has not been granted to an application.  An error code and a description of the problem are provided.
	 * @exception DKException                  If retrieval has failed.
	 */
	public void removeMime2App(DKMime2AppFed zMimeApp)
			throws DKNotExistException, DKException {
		// The mime cache is loaded first. A failure there throws DKUsageError 506 before
		// anything is removed.
		if (!_mimeRetrieved)
			listMime2Apps();

		String aMime = zMimeApp.getMimeType();
		DKMime2AppFed anyMime2App = (DKMime2AppFed) _mime2AppList.get(aMime);
		// Existence is judged from the local map only. A mapping never listed or added through
		// this object gets DKNotExistException 501 without a server call.
		if (anyMime2App != null) {
			try {
				_mimeMgmtImp.removeMime2App(zMimeApp.getMimeType());
			} catch (Exception e) {
				DKLogAccessor.getInstance().error(
						PDKLogUtil.format_msg_exception(e));
				// Error removing the mime type
				throw new DKUsageError(DKMessage.getMessage(503), 503);
			}
			_mime2AppList.remove(aMime);
			_mimeList.removeElement(aMime);
			return;
		}

		throw new DKNotExistException(DKMessage.getMessage(501), 501);
	}

	/**
	 * Updates the record content for an existing mime type record.
	 *
	 * @param zMimeApp the DKMime2AppFed object to use to update the
	 *                 record.
	 * 
	 * @exception DKException                  If retrieval has failed.
	 */
	public void updateMime2App(DKMime2AppFed zMimeApp) throws DKException {
		try {
			_mimeMgmtImp.updateMime2App(zMimeApp);
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			// Error updating the mime type: e.getMessage()
			throw new DKUsageError(DKMessage.getMessage(504) + ": "
					+ e.getMessage(), 504);
		}
		// Only the map is updated. A mime type not already in _mimeList stays out of cached
		// listings.
		_mime2AppList.put(zMimeApp.getMimeType(), zMimeApp);
	}

	/**
	 * Removes all mime types for all applications.
	 * 
	 * @exception DKException                  If retrieval has failed.
	 */
	public void removeAllMime2Apps() throws DKException {
		try {
			_mimeMgmtImp.removeAllMime2Apps();
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			// Error removing the mime type
			throw new DKUsageError(DKMessage.getMessage(503), 503);
		}
		// The retrieved flag stays set, so after an earlier listing, later calls return an empty
		// cached list without asking the server.
		_mime2AppList.clear();
		_mimeList.removeAllElements();
	}

	/**
	 * Retrieves all cc-to-mime mappings for a federated database.
	 *
	 * @return A dkCollection of DKCC2MimeFed objects.
	 * 
	 * @exception DKException                If memory is insufficient or the wrong data type is   passed.
	 */
	public dkCollection listAllCC2Mimes() throws DKException {
		dkCollection anyColl = new DKSequentialCollection();
		Vector anyV;
		DKCC2MimeFed anyCC2Mime = null;
		String aKey = null;

		// This follows the same scheme as listMime2Apps, keyed by getKey(), with failures mapped
		// to 515. A null result leaves _ccRetrieved false.
		if (!_ccRetrieved) {
			try {
				anyV = _mimeMgmtImp.retrieveCC2Mimes();
			} catch (Exception e) {
				DKLogAccessor.getInstance().error(
						PDKLogUtil.format_msg_exception(e));
				// Error listing CC-to-Mime mappings
				throw new DKUsageError(DKMessage.getMessage(515), 515);
			}

			if (anyV == null)
				return anyColl;

			for (int i = 0; i < anyV.size(); i++) {
				anyCC2Mime = (DKCC2MimeFed) anyV.elementAt(i);
				aKey = anyCC2Mime.getKey();
				_cc2MimeList.put(aKey, anyCC2Mime);
				_ccList.addElement(aKey);
				anyColl.addElement(anyCC2Mime);

			}
			_ccRetrieved = true;
		} else {
			for (int i = 0; i < _ccList.size(); i++) {
				aKey = (String) _ccList.elementAt(i);
				anyCC2Mime = (DKCC2MimeFed) _cc2MimeList.get(aKey);
				anyColl.addElement(anyCC2Mime);
			}
		}

		return anyColl;

	}

	/**
	 * Retrieves a list of DKCC2MimeFed objects for the specified data store type.
	 * 
	 * @param zDSType 
	 *                  A character string in this format: "<i>capability</i>,<i>class</i>,<i>name</i>"
	 * @return          collection of DKCC2MimeFed objects                   
	 * @exception DKException                    
	 */
	public dkCollection listCC2Mimes(String zDSType) throws DKException {
		dkCollection anyColl = new DKSequentialCollection();
		DKCC2MimeFed anyCC2Mime = null;
		String aKey = null;

		if (!_ccRetrieved) {
			listAllCC2Mimes();
		}

		// The cached mappings are kept only where getDSType equals zDSType exactly.
		for (int i = 0; i < _ccList.size(); i++) {
			aKey = (String) _ccList.elementAt(i);
			anyCC2Mime = (DKCC2MimeFed) _cc2MimeList.get(aKey);
			if (anyCC2Mime.getDSType().equals(zDSType))
				anyColl.addElement(anyCC2Mime);
		}

		return anyColl;
	}

	/**
	 * Retrieves a DKCC2MimeFed object, given key.
	 *
	 * @param zKey                String. Must be a repository name
	 * 
	 * @return DKCC2MimeFed object
	 * @exception DKNotExistException                  The repository that you are        trying to access has not been        defined to the federation, or the user ID or        password is not valid.
	 * @exception DKException                  If an error has occurred in the retrieval.
	 */
	public DKCC2MimeFed getCC2Mime(String zKey) throws DKNotExistException,
			DKException {
		DKCC2MimeFed anyMime2App = null;

		try {
			// This goes to the server only; the cache is not consulted.
			anyMime2App = _mimeMgmtImp.retrieveCC2Mime(zKey);
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			// Error fetching the mime type: e.getMessage()
			throw new DKUsageError(DKMessage.getMessage(505) + ": "
					+ e.getMessage(), 505);
		}
		return anyMime2App;
	}

	/**
	 * Adds a cc-to-mime mapping.
	 *
	 * @param zCC2Mime the DKCC2MimeFed object that contains the mime
	 *                 type to be added. The <i>dict1Name</i>.<i>64EntryName</i>
	 *                 must be the same in both the DKMime2AppFed object and the
	 *                 added object.
	 * 
	 * @exception DKNotExistException                  The repository that you are        trying to access has not been        defined to the federation, or the user ID or        password is not valid.
	 * @exception DKException                  If an error has occurred in the retrieval.
	 */
	public void addCC2Mime(DKCC2MimeFed zCC2Mime)
			throws DKAlreadyExistException, DKException {
		String aKey = zCC2Mime.getKey();

		try {
			_mimeMgmtImp.addCC2Mime(aKey, zCC2Mime);
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			// Unable to add the CC-to-Mime mapping
			throw new DKUsageError(DKMessage.getMessage(512) + ": "
					+ e.getMessage(), 512);
		}
		// The entry is cached only after the first listing, and _ccList is appended without a
		// presence check, so adding a key that is already cached lists it twice.
		if (_ccRetrieved) {
			_cc2MimeList.put(aKey, zCC2Mime);
			_ccList.addElement(aKey);
		}

	}

	/**
	 * Removes the cc-to-mime mapping specified by the given key.
	 *
	 * @param zKey    A character string either in one of these       formats:
	 *                "<i>dataStoreType</i>"
	 *                "<i>dataStoreType</i>.<i>dict1Name</i>"
	 *                "<i>dataStoreType</i>.<i>dict1Name</i>.<i>64EntryName</i>"
	 *                Must be the same in both the DKMime2AppFed        object and the added object.
	 * 
	 * @exception DKNotExistException                  The repository that you are        trying to access has not been        defined to the federation, or the user ID or        password is not valid.
	 * @exception DKException                  If an error has occurred in the retrieval.
	 */
	public void removeCC2Mime(String zKey) throws DKNotExistException,
			DKException {
		try {
			_mimeMgmtImp.removeCC2Mime(zKey);
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			// Error removing the CC-to-Mime mapping
			throw new DKUsageError(DKMessage.getMessage(513), 513);
		}
		// The server removal runs first. The key is removed locally only when it is cached.
		DKCC2MimeFed anyCC2MimeApp = (DKCC2MimeFed) _cc2MimeList.get(zKey);
		if (anyCC2MimeApp != null) {
			_cc2MimeList.remove(zKey);
			_ccList.removeElement(zKey);
		}
	}

	/**
	 * Removes all cc-to-mime mappings for all applications. 
	 *  
	 * @exception DKNotExistException                  The repository that you are        trying to access has not been        defined to the federation, or the user ID or        password is not valid.
	 * @exception DKException                  If an error has occurred in the retrieval.
	 */
	public void removeAllCC2Mimes() throws DKException {
		try {
			_mimeMgmtImp.removeAllCC2Mimes();
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			// Error removing the CC-to-Mime mapping
			throw new DKUsageError(DKMessage.getMessage(513), 513);
		}
		// As in removeAllMime2Apps, _ccRetrieved stays set, so later listings come from the now
		// empty cache.
		_cc2MimeList.clear();
		_ccList.removeAllElements();
	}

	/**
	 * Updates the record content for an existing cc-to-mime mapping record.
	 *
	 * @param zCC2Mime the DKCC2MimeFed object to use to update
	 *                 the record.
	 * 
	 * @exception DKNotExistException                  The repository that you are        trying to access has not been        defined to the federation, or the user ID or        password is not valid.
	 * @exception DKException                Invalid SQL or the key has not been found.
	 */
	public void updateCC2Mime(DKCC2MimeFed zCC2Mime) throws DKException,
			Exception {
		String aKey = zCC2Mime.getKey();

		try {
			_mimeMgmtImp.updateCC2Mime(aKey, zCC2Mime);
		} catch (Exception e) {
			DKLogAccessor.getInstance().error(
					PDKLogUtil.format_msg_exception(e));
			throw new DKUsageError(DKMessage.getMessage(514), 514);
		}

		// Only the map is updated. A key not already in _ccList stays out of cached listings.
		_cc2MimeList.put(aKey, zCC2Mime);
	}

	/**
	 * Returns a list of mime types supported by the DB2 Content Manager servers in this federation.
	 * 
	 * @return Vector containing mime type strings
	 * @exception DKException
	 */

	public Vector getMimeTypes() throws DKException, Exception {
		// This is never cached; each call asks the server.
		return (_mimeMgmtImp.getMimeTypes());
	}

	/**
	 * Clears out the cached lists of information at the client.
	 *
	 */
	public void clearCache() {
		// Both retrieved flags are reset, so the next listing of each kind reloads from the
		// server.
		_mime2AppList.clear();
		_cc2MimeList.clear();
		_mimeList.removeAllElements();
		_ccList.removeAllElements();
		_mimeRetrieved = false;
		_ccRetrieved = false;

	}

	/*
	 *  private methods, not meant for use by users
	 */

	private void _init(dkDatastore zds) throws DKException, Exception {
		// Unlike the ICM variant, lookup and cast failures reach the caller. By then _ds is
		// already replaced, and the old caches remain until a later call succeeds.
		_ds = zds;

		_dsAdmin = (DKDatastoreAdminFed) (_ds.datastoreDef()).datastoreAdmin();
		_mimeMgmtImp = (PMimeMgmtFed) _ds.getExtension("PMimeMgmtFed");
		clearCache();
	}

	// instance variable declaration

	private transient dkDatastore _ds = null;
	private transient DKDatastoreAdminFed _dsAdmin = null;
	/**
	 * These fields are transient, so a deserialized object needs setDatastore before any server
	 * call.
	 */
	private transient PMimeMgmtFed _mimeMgmtImp = null;
	private Hashtable _mime2AppList = new Hashtable();
	private Hashtable _cc2MimeList = new Hashtable();
	private Vector _mimeList = new Vector();
	private Vector _ccList = new Vector();
	private boolean _ccRetrieved = false;
	private boolean _mimeRetrieved = false;

	private int _accessLevel = 0;

}
