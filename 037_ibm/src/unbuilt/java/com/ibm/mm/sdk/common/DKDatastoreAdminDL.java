package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PContentExtDL;

/**
   Provides datastore-level administration support for the DL version
   of the datastore, and inherits common administration support from its parent.
*/
public class DKDatastoreAdminDL extends dkAbstractDatastoreAdmin implements DKConstantDL, DKMessageIdDL {

	private dkAccessControl _dsACL;
	private dkUserManagement _usrMgr;
	private DKSequentialCollection _contentCol;
	private DKSequentialCollection _contentColMtype;
	// MIME type that _contentColMtype was listed for
	private String _contentColMimeType;
	/**
	 * _qColFlag marks _contentCol as current and _qColMtypeFlag marks _contentColMtype as current.
	 * Add, update and delete clear both, so the next read fetches again.
	 */
	private boolean _qColFlag, _qColMtypeFlag;

	/**
	 * Creates administrator for DL datastore.
	 * 
	 */
	public DKDatastoreAdminDL(dkDatastore ds) {
		super(ds);
		// Field initializers such as _contImp = null run after super(ds) returns, so setDatastore
		// is called here to set _contImp after them.
		setDatastore(ds);
		_dsACL = null;
		_usrMgr = null;
		_contentCol = null;
		_contentColMtype = null;
		_qColFlag = false;
		_qColMtypeFlag = false;
	}

	/**
	 * Set a datastore for admin
	 * 
	 */
	public void setDatastore(dkDatastore ds) {
		// If the extension lookup or cast fails, an unchecked exception carrying the cause is thrown
		// and _contImp and _ds keep the values they had before.
		try {
			_contImp = (PContentExtDL) ds.getExtension("PContentImpDL");
			_ds = ds;
			_qColFlag = false;
			_qColMtypeFlag = false;
		} catch (DKException e) {
			throw new IllegalStateException(e.toString(), e);
		} catch (Exception e) {
			throw new IllegalStateException(e.toString(), e);
		}
	}

	/**
	 * Returns a reference to the datastore's access control object.
	 * 
	 */
	public dkAccessControl accessControl()
		throws DKException, Exception {
		// Created on the first call and reused by every later call on this administrator.
		if (_dsACL == null)
			_dsACL = new DKAccessControlDL(_ds);
		return _dsACL;
	}

	/**
	 * Returns a reference to the datastore's user management object.
	 * 
	 */
	public dkUserManagement userManagement()
		throws DKException, Exception {
		if (_usrMgr == null)
			_usrMgr = new DKUserMgmtDL(_ds);
		return _usrMgr;
	}

	/**
	 * Returns a collection of content definitions that are defined for a datastore.
	 * 
	 */
	public dkCollection listContentDef()
		throws DKException,
		Exception {
		// Callers get element copies, so changing the result never alters the cached collection.
		if (_qColFlag)
			return cloneCollection(_contentCol);

		_contentCol = (DKSequentialCollection) _contImp.listContentDef();
		_qColFlag = true;
		return cloneCollection(_contentCol);
	}

	/**
	 * Returns a collection of content definitions that are defined for a given MIME type, and
	 * associated with a datastore.
	 * 
	 */
	public dkCollection listContentDef(String mimeType)
		throws DKException,
		Exception {
		// the cached collection is only valid for the MIME type it was listed for
		if (_qColMtypeFlag
			&& (mimeType == null ? _contentColMimeType == null : mimeType.equals(_contentColMimeType)))
			return cloneCollection(_contentColMtype);

		_contentColMtype = (DKSequentialCollection) _contImp.listContentDef(mimeType);
		_contentColMimeType = mimeType;
		_qColMtypeFlag = true;
		return cloneCollection(_contentColMtype);
	}

	/**
	 * Defines a content definition in the datastore's table.
	 * 
	 */
	public void addContentDef(dkContentDef cdef)
		throws DKException,
		Exception {
		_contImp.addContentDef(cdef);
		// The flags are cleared only after the datastore call returns, so a call that throws
		// leaves both caches in use.
		_qColFlag = false;
		_qColMtypeFlag = false;
	}

	/**
	 * Updates a record in the datastore's content definition table.
	 * 
	 */
	public void updateContentDef(dkContentDef cdef)
		throws DKException,
		Exception {
		_contImp.updateContentDef(cdef);
		_qColFlag = false;
		_qColMtypeFlag = false;
	}

	/**
	 * Deletes a content definition record from the datastore, and any information contained in
	 * the entity.
	 * 
	 */
	public void deleteContentDef(dkContentDef cdef)
		throws DKException,
		Exception {
		DKContentDefDL cd = null;
		int id = cdef.getId();
		String type = cdef.getType();
		// An id of 0 means the definition is found by its type name. An empty type cannot be found
		// and gives message 493.
		if (id == 0) {
			if (type.equals(""))
				throw new DKUsageError(DKMessage.getMessage(493), 493);
			cd = (DKContentDefDL) getContentDef(type);
			id = cd.getId();
			// The resolved id is written back into the caller's object before the delete.
			cdef.setId(id);
		}
		_contImp.deleteContentDef(cdef);
		_qColFlag = false;
		_qColMtypeFlag = false;
	}

	/**
	 * Returns the specified content definition.
	 * 
	 */
	public dkContentDef getContentDef(String cdefType)
		throws DKException,
		Exception {
		dkContentDef retVal = null;
		// Lookups share the cache that listContentDef() fills and return a duplicate of the first
		// match.
		if (!_qColFlag)
			cacheContentCollection();
		DKContentDefDL cdef = null;
		dkIterator it = _contentCol.createIterator();
		while (it.more()) {
			cdef = (DKContentDefDL) it.next();
			if (cdef.getType().equals(cdefType)) {
				retVal = cdef.duplicate();
				break;
			}
		}
		// No match is a usage error naming the requested type and the datastore.
		if (retVal == null) {
			String msg = DKMessage.getMessage(493);
			msg = msg + " " + cdefType + " [" + _ds.datastoreName() + "]";
			throw new DKUsageError(msg, 493);
		}
		return retVal;
	}

	/**
	 * Returns the specified content definition.
	 * 
	 */
	public dkContentDef getContentDef(int cdefId)
		throws DKException,
		Exception {
		dkContentDef retVal = null;
		if (!_qColFlag)
			cacheContentCollection();
		DKContentDefDL cdef = null;
		dkIterator it = _contentCol.createIterator();
		while (it.more()) {
			cdef = (DKContentDefDL) it.next();
			if (cdef.getId() == cdefId) {
				retVal = cdef.duplicate();
				break;
			}
		}
		if (retVal == null) {
			String msg = (DKMessage.getMessage(494));
			msg = msg + " " + cdefId + " [" + _ds.datastoreName() + "]";
			throw new DKUsageError(msg, 494);
		}
		return retVal;
	}

	/**
	 * Returns the content definition that is defined for a given MIME type.
	 * 
	 */
	public dkContentDef getContentDefOfMimeType(String mimeType)
		throws DKException,
		Exception {
		dkContentDef retVal = null;
		if (!_qColFlag)
			cacheContentCollection();
		DKContentDefDL cdef = null;
		dkIterator it = _contentCol.createIterator();
		while (it.more()) {
			cdef = (DKContentDefDL) it.next();
			// A cached definition with a null MIME type makes this comparison throw.
			if (cdef.getMimeType().equals(mimeType)) {
				retVal = cdef.duplicate();
				break;
			}
		}
		if (retVal == null) {
			String msg = DKMessage.getMessage(492);
			msg = msg + " " + mimeType + " [" + _ds.datastoreName() + "]";
			throw new DKUsageError(msg, 492);
		}
		return retVal;
	}

	/*
	 * Clones a collection of content definitions.
	 * 
	 */
	private dkCollection cloneCollection(dkCollection col)
		throws DKException,
		Exception {
		// Every element is duplicated, so the clone shares no definitions with col.
		dkIterator it = ((DKSequentialCollection) col).createIterator();
		DKSequentialCollection clone = new DKSequentialCollection();
		while (it.more())
			clone.addElement((DKContentDefDL) ((DKContentDefDL) it.next()).duplicate());
		return clone;
	}

	/*
	 * Caches a collection of content definitions.
	 * 
	 */
	private void cacheContentCollection()
		throws DKException,
		Exception {
		_contentCol = (DKSequentialCollection) _contImp.listContentDef();
		_qColFlag = true;
	}

	private transient PContentExtDL _contImp = null;

}
