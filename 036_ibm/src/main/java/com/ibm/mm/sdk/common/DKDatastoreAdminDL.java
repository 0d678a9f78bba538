package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PContentExtDL;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * DKDatastoreAdminDL encapsulates methods for datastore administration.
 * It provides methods for registering new content item types and removing
 * existing content item types.
 */

public class DKDatastoreAdminDL extends dkAbstractDatastoreAdmin implements DKConstantDL, DKMessageIdDL
{

	/**
	 * DKDatastoreAdminDL constructor
	 * @param ds
	 */
	public DKDatastoreAdminDL(dkDatastore ds)
	{
		super(ds);
		setDatastore (ds);
		_dsACL = null;
		_usrMgr = null;
		_contentCol = null;
		_contentColMtype = null;
		_qColFlag = false;
		_qColMtypeFlag = false;
	}


	public void setDatastore (dkDatastore ds)
	{
		// A failure to get the extension is thrown as an unchecked exception carrying the cause.
		// _contImp and _ds then keep their previous values, which are null for a new object.
		try
		{
			_contImp = (PContentExtDL) ds.getExtension("PContentImpDL");
			_ds = ds;
			_qColFlag = false;
			_qColMtypeFlag = false;
		}
		catch (DKException dke1)
		{
			throw new IllegalStateException(dke1.toString(), dke1);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e.toString(), e);
		}
	}


        /**
         * Gets the dkAccessControl object that allows you to perform access control operations
         * for this datastore.
         *
         * @return    An object of dkAccessControl which allows you to perform access control operations.
         *
         * @exception DKException
         * @exception Exception
         */
	public dkAccessControl accessControl() throws DKException, Exception
	{
	    // Created on first use and reused afterwards. It stays bound to the datastore current at
	    // that time, even after a later setDatastore.
	    if (_dsACL == null)
                _dsACL = new DKAccessControlDL (_ds); 

            return _dsACL;
	}


	/**
         * Gets the dkUserManagement object that allows you to perform user management operations.
         * @return    An object of dkUserManagement which allows you to perform user management operations.
         * @exception DKException
         * @exception Exception
         */
	public dkUserManagement userManagement() throws DKException, Exception
	{
	    // Same lazy, bound-once rule as accessControl.
	    if (_usrMgr == null)
                _usrMgr = new DKUserMgmtDL (_ds); 

            return _usrMgr;	
	}

	/**
	 * Lists all the content resource definitions defined in this datastore.
	 * <p>
	 * The return value is a copy of the cached collection of content item types
	 * (collection of DKContentDefDL).
	 *
	 * @return A dkCollection in which each member is a
	 * DKContentDefDL representing a content item type.
	 * @exception DKException
	 * @exception Exception
	 */


	public dkCollection listContentDef() throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("+ DKDatastoreAdminDL:: listContentDef() " + this);
		// _qColFlag true means _contentCol holds the full list. Callers always get a deep copy, so
		// editing a returned definition never changes the cache.
		if (_qColFlag)
		{
			if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("- DKDatastoreAdminDL:: listContentDef() " + this);
			return cloneCollection ((dkCollection) _contentCol);
		}
		else
		{
    	    // Reached on the first call, or after add, update or delete cleared the flag.
    	    _contentCol = (DKSequentialCollection) _contImp.listContentDef();
		_qColFlag = true;
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("- DKDatastoreAdminDL:: listContentDef() " + this);
		return cloneCollection ((dkCollection)_contentCol);
		}
	}


	/**
	 * Lists content resource definitions associated with a specific MIME type.
	 * <p>
	 * The return value is a copy of the cached collection (dkCollection) of content
	 * item types for the specified MIME type (collection of DKContentDefDL).
	 *
	 * @param  mimeType The MIME type to query for content item types.
	 * @return A dkCollection in which each member is a
	 * DKContentDefDL representing a content item type associated with the
	 * specified MIME type.
	 * @exception DKException
	 * @exception Exception
	 */


	public dkCollection listContentDef(String mimeType) throws DKException, Exception
	{

		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("+ DKDatastoreAdminDL:: listContentDef(mimeType) mimeType=" + mimeType + " " +  this);
		// the cache is only valid for the MIME type it was filled with
		if (_qColMtypeFlag && (mimeType == null ? _cachedMimeType == null : mimeType.equals(_cachedMimeType)))
		{
			if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("- DKDatastoreAdminDL:: listContentDef(mimeType) " + this);
			return cloneCollection ((dkCollection) _contentColMtype);
		}
		else
		{
		    // The cache holds one MIME type at a time. Asking for "text/plain", then "image/gif",
		    // then "text/plain" again makes three server calls.
		    _contentColMtype = (DKSequentialCollection) _contImp.listContentDef (mimeType);
			_cachedMimeType = mimeType;
			_qColMtypeFlag = true;
			if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("- DKDatastoreAdminDL:: listContentDef(mimeType) " + this);
			return cloneCollection ((dkCollection)_contentColMtype);
		}
	}


	/**
	 * Registers a new content item type in a datastore.
	 *
	 * @param newItem a content definition (DKContentDefDL)
	 * representing the content item type to add.
	 * @exception DKException
	 * @exception Exception
	 */

	public void addContentDef (dkContentDef newItem) throws DKException, Exception
	{

		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("+ DKDatastoreAdminDL:: addContentDef() " + this);
		_contImp.addContentDef(newItem);
		// Any change through this object clears both caches, so the next list or lookup refetches
		// from the server.
		_qColFlag = false;
		_qColMtypeFlag = false;
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("- DKDatastoreAdminDL:: addContentDef() " + this);
	}


	/**
	 * Replace a content item type in a datastore.
	 *
	 * @param contentDef a content definition (DKContentDef)
	 * representing the content item type to replace.
	 * @exception DKException
	 * @exception Exception
	 */

	public void updateContentDef(dkContentDef contentDef) throws DKException, Exception
	{
		_contImp.updateContentDef(contentDef);
		_qColFlag = false;
		_qColMtypeFlag = false;
	}

	/**
	 * Removes a content item type (DKContentDef) from a datastore.
	 * <p>
	 * If the definition has no ID, it is looked up by its type name.
	 *
	 * @param oldItem a content definition (DKContentDef)
	 * representing the content item type to remove.
	 * @exception DKUsageError Neither an ID nor a type name is set.
	 * @exception DKException
	 * @exception Exception
	 */

	public void deleteContentDef (dkContentDef oldItem) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("+ DKDatastoreAdminDL:: deleteContentDef() " + this);

		int id = oldItem.getId();
		String name = oldItem.getType();

		// An ID of 0 is treated as unset, and the definition is looked up by type name instead.
		if (id == 0)
		{
		    // With neither an ID nor a type name there is nothing to identify the definition, so
		    // DKUsageError 493 is raised.
		    if (name.equals(""))
		    {
                String text = DKMessage.getMessage(493);
                Exception except = new DKUsageError(text, 493);
                throw except;
		    }
		    
		    // Throws DKUsageError if the name is unknown, so the server delete is never attempted.
		    dkContentDef content_def = getContentDef(name);
		    int content_id = content_def.getId();
		    // Writes the found ID into the caller's object, which stays visible after this method
		    // returns.
		    oldItem.setId(content_id);
		}
			
		_contImp.deleteContentDef(oldItem);
		_qColFlag = false;
		_qColMtypeFlag = false;
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("- DKDatastoreAdminDL:: deleteContentDef() " + this);
	}

	/**
	 * Gets a content item type (DKContentDefDL) from a datastore by its type name.
	 *
	 * @param contentType Content item type name to query for.
	 * @return A copy of the DKContentDefDL representing the retrieved content item type.
	 * @exception DKUsageError The specified content item type is not found.
	 * @exception DKException
	 * @exception Exception
	 */

	public dkContentDef getContentDef(String contentType) throws DKException, Exception
	{

		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("+ DKDatastoreAdminDL:: getContentDef() contentType=" + contentType + " "  + this);
		// Lookups use the full-list cache and fill it only when the flag is clear.
		if (!_qColFlag) 
			cacheContentCollection();
		DKContentDefDL def = null;
		dkIterator i1 = _contentCol.createIterator();
		while (i1.more())
		{
			def = (DKContentDefDL) i1.next();
			// Exact, case-sensitive match; the first definition with this type wins.
			if ((def.getType()).equals(contentType))
			{
				if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("- DKDatastoreAdminDL:: getContentDef() " + this);
				return def.duplicate();
			}
		}

		String s = DKMessage.getMessage(493);
		// The type and datastore name are appended, giving for example "<message 493> Invoice
		// [MYDS]".
		s += " " + contentType + " [" + _ds.datastoreName() + "]";
		DKUsageError e = new DKUsageError(s, 493);
		throw e;

	}


	/**
	 * Gets a content item type (DKContentDefDL) from a datastore by its ID.
	 *
	 * @param contentId ID of content item type to query for.
	 * @return A copy of the DKContentDefDL representing the retrieved content item type.
	 * @exception DKUsageError The specified content item type is not found.
	 * @exception DKException
	 * @exception Exception
	 */


	public dkContentDef getContentDef (int contentId) throws DKException, Exception
	{
		if (!_qColFlag) 
			cacheContentCollection();

		DKContentDefDL def = null;
		dkIterator i1 = _contentCol.createIterator();
		while (i1.more())
		{
			def = (DKContentDefDL) i1.next();
			if ((def.getId()) == contentId)
			{
				return def.duplicate();
			}
		}

		String s = DKMessage.getMessage(494);
		s += " " + contentId + " [" + _ds.datastoreName() + "]";
		DKUsageError e = new DKUsageError(s, 494);
		throw e;
	}

	/**
	 * Retrieves a content item type (DKContentDefDL) from a datastore by its MIME type.
	 *
	 * @param mimeType MIME type to be queried.
	 * @return A copy of the DKContentDefDL representing the retrieved content item type.
	 * @exception DKUsageError Content item definition not found.
	 * @exception DKException
	 * @exception Exception
	 */

	public dkContentDef getContentDefOfMimeType(String mimeType) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("+ DKDatastoreAdminDL::  getContentDefOfMimeType() mimeType=" + mimeType + " " + this);
		if (!_qColFlag) 
			cacheContentCollection();

		DKContentDefDL def = null;
		dkIterator i1 = _contentCol.createIterator();
		while (i1.more())
		{
			def = (DKContentDefDL) i1.next();
			// When several definitions share a MIME type, the first in list order is returned.
			if ((def.getMimeType()).equals(mimeType))
			{
				if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("- DKDatastoreAdminDL::  getContentDefOfMimeType() " + this);
				return def.duplicate();
			}
		}

		String s = DKMessage.getMessage(492);
		s += " " + mimeType + " [" + _ds.datastoreName() + "]";
		DKUsageError e = new DKUsageError(s, 492);
		throw e;
	}

	// Returns a new collection holding duplicates of all content definitions.
	private dkCollection cloneCollection(dkCollection contentCol) throws DKException, Exception
	{

	     dkIterator iterator = null;
	     DKSequentialCollection n_col = null;
	     iterator = ((DKSequentialCollection) contentCol).createIterator();
    	 n_col  = new DKSequentialCollection();
         while (iterator.more()) {
            DKContentDefDL	_def = (DKContentDefDL)iterator.next();
            // Both the collection and each definition are new objects, independent of the cache.
            DKContentDefDL n_def = (DKContentDefDL) (_def).duplicate();
            n_col.addElement(n_def);
	  }
		return (dkCollection) n_col;
	}
	private void cacheContentCollection() throws DKException, Exception
	{
		_contentCol = (DKSequentialCollection) (_contImp.listContentDef());
		_qColFlag = true;
	}


    /**
     * Transient, so it is not part of any serialized form. Only setDatastore assigns it.
     */
    private transient PContentExtDL _contImp = null;
	private dkAccessControl _dsACL = null;
	private dkUserManagement _usrMgr = null;
    private DKSequentialCollection _contentCol = null;
	private DKSequentialCollection _contentColMtype = null;
	private String _cachedMimeType = null;
	private boolean _qColFlag	 =  false;
	/**
	 * Valid only together with _cachedMimeType, the MIME type the cached list was fetched for.
	 */
	private boolean _qColMtypeFlag = false;
	private static dkLog    logger = DKLogAccessor.getInstance(DKDatastoreAdminDL.class.getName());
    private static final String
        copyright =
            "\n"
            + "\n" + "Licensed Materials - Property of Example Vendor"
            + "\n" + "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"
            + "\n" + "(C) Copyright Example Vendor Inc. 1998, 2004. All Rights Reserved."
            + "\n" + "US Government Users Restricted Rights - Use, duplication or"
            + "\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."
            + "\n"
            + "\n";

}
