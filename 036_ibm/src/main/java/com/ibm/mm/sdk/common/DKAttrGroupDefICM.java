/*
 * Holds one attribute group definition for a datastore: its id, sequence numbers, reference
 * settings, multilingual descriptions and an in-memory list of attribute definitions, and passes
 * add, delete and update to the datastore definition object. The datastore definition, its
 * extension and the admin extension are looked up lazily by _init() and looked up again by
 * setDatastore. The persisting, description and listing methods call _init() first when these are
 * unset. The attribute list is filled by addAttr and setAttrs or, in cached mode, loaded once from
 * the server by listAttrs(int) and kept until clearCache resets the retrieved flag. getAttrs and
 * listAttrs filter members by group member id and attribute flags using the same numeric kind
 * codes, while descriptions in the default language live in _descrip and other languages go
 * through two maps handled by PUtilICM.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class DKAttrGroupDefICM extends dkAbstractAttrGroupDef implements
		Serializable {
	/**
	 * Transient, so after deserialization these are null and are fetched again by _init() on the
	 * next add, update, delete, description or listing call.
	 */
	protected transient DKDatastoreDefICM _dsDef = null;
	protected transient PDatastoreDefExtICM _ext = null;

	/**
	 * The logger embedded in this object.
	 */
	private dkLog logger = new PLogAccessorICM(getDatastore(),
			DKAttrGroupDefICM.class.getName()).getLogger();

	protected boolean DEBUG = false;
	/**
	 * -1 means the id is not known yet; getDescription(String) then looks it up by name, and only
	 * an id greater than zero is used for the server description lookup.
	 */
	protected int _id = -1;
	/**
	 * Attribute definitions owned by this group; stays null until the first addAttr, copy or
	 * cached listing, so every reader checks for null first.
	 */
	protected Vector _attrList = null;
	/**
	 * In cached mode, true means _attrList already mirrors the server and listAttrs serves it from
	 * memory; add and update set it, clearCache clears it.
	 */
	protected boolean _isRetrieved = false;
	protected short _seqNo = 0;
	/**
	 * Description in the datastore default language; descriptions in other languages are kept in
	 * the two maps below.
	 */
	protected String _descrip = "";
	protected boolean _isReferenceAttributeGroup = false;
	/**
	 * Read back through getRefDeleteRule only while the group is a reference attribute group;
	 * otherwise that getter returns 0.
	 */
	protected short _refDeleteRule = 0;
	protected int _refSeqNo = 0;
	/**
	 * Separate from _isReferenceAttributeGroup; it is changed only through setRefFlag.
	 */
	protected boolean _refFlag = false;
	/**
	 * Both maps are keyed by language and passed together to PUtilICM; getDescription(String)
	 * stores server results in the retrieve map as DKNVPair values.
	 */
	private HashMap descriptionsMapForAddUpdate_ = new HashMap();
	private HashMap descriptionsMapForRetrieve_ = new HashMap();

	/**
	 * Admin extension
	 */
	private PDSAdminICM _dsAdminImp = null;

	private static final String copyright = "\n\nLicensed Materials - Property of Acme\nAcme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	/**
	 * Set lazily through loadClass by the constructors and setDatastore, and used only to name the
	 * logger.
	 */
	static Class dkAttrGroupDefICMClass;

	/**
	 * Constructor for DKAttrGroupDefICM
	 */
	public DKAttrGroupDefICM() {
		// No datastore is set here, so nothing is looked up; add, update and delete throw
		// DKUsageError until setDatastore is called.
		_dsDef = null;
		_ext = null;
	}

	/**
	 * Constructor for DKAttrGroupDefICM
	 * 
	 * @param ds
	 */
	public DKAttrGroupDefICM(dkDatastore ds) {
		super(ds);
		// Rebuilds the logger for this datastore, loading and caching the class object on first
		// use.
		logger = new PLogAccessorICM(getDatastore(),
				(dkAttrGroupDefICMClass == null ? (dkAttrGroupDefICMClass = loadClass("com.ibm.mm.sdk.common.DKAttrGroupDefICM"))
						: dkAttrGroupDefICMClass).getName()).getLogger();
		// A failed lookup does not abort construction; _dsDef then stays null and the next method
		// that needs it calls _init() again.
		try {
			if (_dsDef == null) {
				_init();
			}
		} catch (com.ibm.mm.sdk.common.DKException e) {
		} catch (Exception e) {
			DKLogAccessor
					.getInstance()
					.error(
							com.ibm.mm.sdk.logtool.PDKLogUtil
									.format_msg_exception(e));
		}

	}

	/**
	 * Constructor for DKAttrGroupDefICM
	 * 
	 * @param ds
	 * @param refFlag
	 */
	public DKAttrGroupDefICM(dkDatastore ds, int refFlag) {
		super(ds);
		logger = new PLogAccessorICM(getDatastore(),
				(dkAttrGroupDefICMClass == null ? (dkAttrGroupDefICMClass = loadClass("com.ibm.mm.sdk.common.DKAttrGroupDefICM"))
						: dkAttrGroupDefICMClass).getName()).getLogger();
		try {
			if (_dsDef == null) {
				_init();
			}
			// reference attribute group: add the built-in reference attributes
			if (refFlag == 98) {
				_isReferenceAttributeGroup = true;

				dkCollection attrColl = null;
				// The six built-in attribute ids are fetched from the datastore definition and
				// added through addAttr, which prefixes each name with the group name and skips
				// duplicates; getAttrs(105) selects exactly these six ids.
				int[] builtinattrarray = { 100, 101, 105, 110, 115, 120, };
				for (int i = 0; i < builtinattrarray.length; i++) {
					int currid = builtinattrarray[i];
					addAttr((DKAttrDefICM) _dsDef.retrieveAttr(currid));
				}
			}
		} catch (com.ibm.mm.sdk.common.DKException e) {
			// Any failure in the loop is logged rather than thrown, so the group can end up
			// holding only the built-in attributes added before the failure.
			DKLogAccessor
					.getInstance()
					.error(
							com.ibm.mm.sdk.logtool.PDKLogUtil
									.format_msg_exception(e));
		} catch (Exception e) {
			DKLogAccessor
					.getInstance()
					.error(
							com.ibm.mm.sdk.logtool.PDKLogUtil
									.format_msg_exception(e));
		}
	}

	/**
	 * Constructor for DKAttrGroupDefICM
	 * 
	 * @param ag
	 */
	public DKAttrGroupDefICM(DKAttrGroupDefICM ag) {
		// Scalar fields and the base-class identity are copied as-is; the attribute list below
		// gets new objects.
		DEBUG = ag.DEBUG;
		_id = ag._id;
		_isRetrieved = ag._isRetrieved;
		_seqNo = ag._seqNo;
		_descrip = ag._descrip;
		_isReferenceAttributeGroup = ag._isReferenceAttributeGroup;
		_refDeleteRule = ag._refDeleteRule;
		_refSeqNo = ag._refSeqNo;

		// base class
		_ds = ag._ds;
		_name = ag._name;
		_dsType = ag._dsType;

		DKDatastoreDefICM dsDefICM = null;
		logger = new PLogAccessorICM(getDatastore(),
				(dkAttrGroupDefICMClass == null ? (dkAttrGroupDefICMClass = loadClass("com.ibm.mm.sdk.common.DKAttrGroupDefICM"))
						: dkAttrGroupDefICMClass).getName()).getLogger();
		try {
			if (_ds != null) {
				dsDefICM = (DKDatastoreDefICM) _ds.datastoreDef();
			}
		} catch (com.ibm.mm.sdk.common.DKException e) {
		} catch (Exception e) {
		}

		DKAttrDefICM myATD_ICM = null;
		DKAttrDefICM dh_ATD = null;
		Vector olddefs = null;
		int attrcount = 0;

		if (ag._attrList != null) {
			olddefs = ag._attrList;
			attrcount = olddefs.size();
		}
		// Each entry is rebuilt with DKAttrDefICM's copy constructor, so the copy holds its own
		// attribute objects rather than the source's instances; a null or empty source list leaves
		// _attrList null.
		for (int count = 0; count < attrcount; count++) {
			myATD_ICM = (DKAttrDefICM) olddefs.elementAt(count);
			dh_ATD = new DKAttrDefICM(myATD_ICM);
			if (_attrList == null) {
				_attrList = new Vector();

			}
			_attrList.addElement(dh_ATD);
		}

		try {

			if (_dsDef == null) {
				_init();
			}

		} catch (com.ibm.mm.sdk.common.DKException e) {
		} catch (Exception e) {
			DKLogAccessor
					.getInstance()
					.error(
							com.ibm.mm.sdk.logtool.PDKLogUtil
									.format_msg_exception(e));
		}

		// Per-language descriptions are carried over by copying the source's two maps into this
		// object's maps through PUtilICM.
		PUtilICM.cloneDescriptions(ag.descriptionsMapForAddUpdate_,
				descriptionsMapForAddUpdate_, ag.descriptionsMapForRetrieve_,
				descriptionsMapForRetrieve_);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#add()
	 */
	public void add() throws com.ibm.mm.sdk.common.DKException, Exception {
		// Preconditions: a datastore must be set and the group must hold at least one attribute;
		// otherwise DKUsageError 458 or DKNotExistException 3797 is thrown before anything reaches
		// the datastore definition.
		if (_ds == null) {
			throw new DKUsageError(DKMessage.getMessage(458)
					+ " in add : Attribute Group Object = " + getName(), 458);
		}
		if (_dsDef == null) {
			_init();
		}

		int count = 0;
		if (_attrList != null)
			count = _attrList.size();
		if (count == 0) {
			throw new DKNotExistException(DKMessageICM.getMessage(3797), 3797);
		}

		_dsDef.add(this);
		// After a successful add the in-memory list is treated as matching the server, so a cached
		// listAttrs will not reload it.
		_isRetrieved = true;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#del()
	 */
	public void del() throws com.ibm.mm.sdk.common.DKException, Exception {
		// Same datastore precondition as add, but no attribute count check, and _isRetrieved is
		// left unchanged.
		if (_ds == null) {
			throw new DKUsageError(DKMessage.getMessage(458)
					+ " in delete : Attribute Group Object = " + getName(), 458);
		}
		if (_dsDef == null) {
			_init();
		}
		_dsDef.del(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#update()
	 */
	public void update() throws com.ibm.mm.sdk.common.DKException,
			java.lang.Exception {
		if (_ds == null) {
			throw new DKUsageError(DKMessage.getMessage(458)
					+ " in update : Attribute Group Object = " + getName(), 458);
		}
		if (_dsDef == null) {
			_init();
		}
		_dsDef.update(this);
		_isRetrieved = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#getAttrCount()
	 */
	public int getAttrCount() throws com.ibm.mm.sdk.common.DKException,
			java.lang.Exception {
		// Kind 90 returns the raw list with every member, so this counts all attributes, not only
		// the kind-93 subset that listAttrNames() reports; a list never filled counts as 0.
		Vector vec = getAttrs(90);
		if (vec == null)
			return 0;
		else
			return vec.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#getSequenceNo()
	 */
	public short getSequenceNo() {
		return _seqNo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#setSequenceNo(short)
	 */
	public void setSequenceNo(short sequenceNo) {
		_seqNo = sequenceNo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#getID()
	 */
	public int getID() {
		return _id;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#setID(int)
	 */
	public void setID(int id) {
		_id = id;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#getDescription()
	 */
	public String getDescription() {
		String retval = "";

		// The admin extension is fetched on first use to find the default language; any exception
		// leaves the result as an empty string, and _descrip is overwritten with the result in
		// either case.
		try {
			// retrieve default language
			if (null == _dsAdminImp)
				_dsAdminImp = (PDSAdminICM) getDatastore().getExtension(
						"PDSAdminICM");
			String lang = _dsAdminImp.getDefaultLanguage();
			retval = getDescription(lang);
		} catch (DKException e) {
			// ignore
		} catch (Exception e) {
		}

		_descrip = retval;
		return retval;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#setDescription(java.lang.String)
	 */
	public void setDescription(String descrip)
			throws com.ibm.mm.sdk.common.DKException, Exception {

		// Lengths of 254 and above are rejected, so 253 characters is the longest description
		// accepted.
		if (descrip.length() >= 254) {
			throw new DKUsageError(DKMessageICM.getMessage(4032), 4032);
		}

		_descrip = descrip;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#getDescription(java.lang.String)
	 */
	public String getDescription(String language)
			throws com.ibm.mm.sdk.common.DKException, Exception {
		String retval = "";
		// PUtilICM first tries to resolve the description from _descrip and the two maps; a
		// non-empty answer returns at once without a server call.
		if (_dsDef == null) {
			_init();
		}

		retval = PUtilICM.getDescription(
				_dsAdminImp, language, _descrip, descriptionsMapForAddUpdate_,
				descriptionsMapForRetrieve_);

		if (null != retval && 0 != retval.length())
			return retval;

		String agName = getName();

		// not cached, get from server
		if (_id == -1 && agName.length() > 0) {
			_id = _ext.retrieveID((short) 6, agName);
		}

		// Only a positive id reaches the server; with id 0 or still -1, retval keeps whatever
		// PUtilICM returned.
		if (_id > 0) {
			retval = _dsDef.getDescription((short) 6, _id,
					language);
		}

		// A null result becomes an empty string and is not cached; any other result, even an empty
		// one, is stored under the language key in the retrieve map.
		if (null != retval) {
			descriptionsMapForRetrieve_.put(language, new DKNVPair(language,
					retval));
		} else {
			retval = "";
		}

		return retval;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#setDescription(java.lang.String,
	 *      java.lang.String)
	 */
	public void setDescription(String description, String language)
			throws com.ibm.mm.sdk.common.DKException, Exception {
		// Same 254-character limit as setDescription(String): a 253-character text passes, a
		// 254-character one throws DKUsageError 4032.
		if (description.length() >= 254) {
			throw new DKUsageError(DKMessageICM.getMessage(4032), 4032);
		}

		if (_dsDef == null) {
			_init();
		}

		// If this is the datastore default language then update _descrip,
		// else update cache only
		if (_dsAdminImp.getDefaultLanguage().equalsIgnoreCase(language)) {
			_descrip = description;
			return;
		}

		dkDatastore ds = getDatastore();
		// Other languages go to PUtilICM with the datastore, group name, object type 6, current id
		// and both maps; _descrip is not touched on this path.
		PUtilICM.setDescription(ds, // in the ddl
				getName(), // in the ddl
				description, // in the ddl
				(short) 6, // for validation, find object id
							// type
				getID(), // object id
				language, // lang of the desc to be update
				descriptionsMapForAddUpdate_, // cache
				descriptionsMapForRetrieve_); // cache
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#isRetrieved()
	 */
	public boolean isRetrieved() {
		return _isRetrieved;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#setRetrieved(boolean)
	 */
	public void setRetrieved(boolean arg) {
		_isRetrieved = arg;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#getAttrs()
	 */
	public Vector getAttrs() {
		// Kind 93 is the default, the same kind listAttrs() uses.
		return getAttrs(93);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#getAttrs(int)
	 */
	public Vector getAttrs(int kind) {
		// Every filtered kind gets a new Vector, but kind 90 returns _attrList itself, possibly
		// null, so a caller changing that Vector changes this group; an unknown kind returns an
		// empty Vector.
		Vector vec_ret = new Vector(); // calling get must get the cache data
		int nelems = 0;
		DKAttrDefICM _offset = null;
		if (_attrList != null)
			nelems = _attrList.size();

		switch (kind) {
		case 90:
			vec_ret = _attrList;
			break;
		// Keeps members with ids of 1000 and above for which isRMAttr() is false.
		case 93:
			for (int count = 0; count < nelems; count++) {
				_offset = (DKAttrDefICM) _attrList.elementAt(count);
				if (_offset.getGroupMemberId() >= 1000
						&& !_offset.isRMAttr())
					vec_ret.addElement(_offset);
			}
			break;
		// Selects the same six built-in ids that the reference-group constructor adds.
		case 105:
			for (int count = 0; count < nelems; count++) {
				_offset = (DKAttrDefICM) _attrList.elementAt(count);
				if ((_offset.getGroupMemberId() == 100)
						|| (_offset.getGroupMemberId() == 101)
						|| (_offset.getGroupMemberId() == 105)
						|| (_offset.getGroupMemberId() == 110)
						|| (_offset.getGroupMemberId() == 115)
						|| (_offset.getGroupMemberId() == 120))
					vec_ret.addElement(_offset);
			}
			break;
		// Keeps ids of 1000 and above, ids 200 to 300 inclusive, id 20 and the six built-in ids;
		// for example 250 is kept and 301 is not.
		case 106:
			for (int count = 0; count < nelems; count++) {
				_offset = (DKAttrDefICM) _attrList.elementAt(count);
				if (_offset.getGroupMemberId() >= 1000
						|| (_offset.getGroupMemberId() >= 200
								&& _offset.getGroupMemberId() <= 300)
						|| (_offset.getGroupMemberId() == 20)
						|| (_offset.getGroupMemberId() == 100)
						|| (_offset.getGroupMemberId() == 101)
						|| (_offset.getGroupMemberId() == 105)
						|| (_offset.getGroupMemberId() == 110)
						|| (_offset.getGroupMemberId() == 115)
						|| (_offset.getGroupMemberId() == 120))
					vec_ret.addElement(_offset);
			}
			break;
		// Keeps every id of 1000 and above, and lower ids only when isSelectable() is true.
		case 109:
			for (int count = 0; count < nelems; count++) {
				_offset = (DKAttrDefICM) _attrList.elementAt(count);
				if (_offset.getGroupMemberId() >= 1000
						|| (_offset.getGroupMemberId() < 1000 && _offset
								.isSelectable()))
					vec_ret.addElement(_offset);
			}
			break;
		// Selects by isRMAttr() alone, whatever the member id.
		case 91:
			for (int count = 0; count < nelems; count++) {
				_offset = (DKAttrDefICM) _attrList.elementAt(count);
				if (_offset.isRMAttr())
					vec_ret.addElement(_offset);
			}
			break;
		// Kinds 92 and 94 split the list exactly at 1000: an id of 999 lands only in kind 94, an
		// id of 1000 only in kind 92.
		case 92:
			for (int count = 0; count < nelems; count++) {
				_offset = (DKAttrDefICM) _attrList.elementAt(count);
				if (_offset.getGroupMemberId() >= 1000)
					vec_ret.addElement(_offset);
			}
			break;
		case 94:
			for (int count = 0; count < nelems; count++) {
				_offset = (DKAttrDefICM) _attrList.elementAt(count);
				if ((_offset.getGroupMemberId() < 1000))
					vec_ret.addElement(_offset);
			}
			break;
		default:
			break;
		}
		return vec_ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#setAttrs(java.util.Vector)
	 */
	public void setAttrs(Vector vec) throws DKAlreadyExistException,
			com.ibm.mm.sdk.common.DKException, Exception {
		// The list is cleared in place rather than replaced, so a Vector obtained from
		// getAttrs(90) sees the change; every new entry then passes through addAttr, which drops
		// duplicates and unnamed attributes and renames the rest.
		if (_attrList != null) {
			_attrList.clear();
		}

		int count = vec.size();
		for (int i = 0; i < count; i++) {
			DKAttrDefICM adm = (DKAttrDefICM) vec.elementAt(i);
			addAttr(adm);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#getAttrViews()
	 */
	public Vector getAttrViews() {
		// Attribute views are not kept by this class, so callers always get null and setAttrViews
		// ignores its argument.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#setAttrViews(java.util.Vector)
	 */
	public void setAttrViews(Vector vec) throws com.ibm.mm.sdk.common.DKException,
			Exception {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#listAttrs()
	 */
	public dkCollection listAttrs() throws com.ibm.mm.sdk.common.DKException,
			Exception {
		dkCollection retval = null;
		return listAttrs(93);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#listAttrs(int)
	 */
	public dkCollection listAttrs(int kind) throws com.ibm.mm.sdk.common.DKException,
			Exception {
		logger.trace(" + DKAttrGroupDefICM: listAttrs()");
		dkCollection target_coll = null;
		dkCollection complete_coll = null;
		dkCollection ret_coll = null;
		// The caching option is read before _init, so a missing or invalid option throws
		// DKUsageError before any extension lookup.
		boolean cached = isCached();
		int nelems = 0;
		// in cached mode the attribute list is loaded from the server once
		// and then served from memory
		if (_ext == null) {
			_init();
		}

		// Uncached mode asks the server on every call and never touches _attrList or _isRetrieved.
		if (!cached) {
			complete_coll = _ext.listAttrInGroup(getID());
		} else {
			if (!_isRetrieved) {
				// First cached call: the list is emptied and refilled from the server, then marked
				// retrieved; a null server collection returns null and leaves _isRetrieved false,
				// so the next call tries again.
				if (_attrList == null)
					_attrList = new Vector();
				else
					_attrList.clear();

				complete_coll = _ext.listAttrInGroup(getID());
				if (complete_coll == null) {
					logger
							.debug(" + DKAttrGroupDefICM: listAttrs(), attr coll is empty ");
					return null;
				}
				dkIterator iter = complete_coll.createIterator();
				while (iter.more()) {
					DKAttrDefICM d = (DKAttrDefICM) iter.next();
					_attrList.addElement(d);
				}
				_isRetrieved = true;
			} else {
				// Later cached calls copy the in-memory list into a fresh collection, so the
				// filtering below never changes _attrList.
				complete_coll = new DKSequentialCollection();
				if (_attrList != null) {
					Enumeration enum_cache = _attrList.elements();
					while (enum_cache.hasMoreElements()) {
						DKAttrDefICM d = (DKAttrDefICM) enum_cache.nextElement();
						complete_coll.addElement(d);
					}
				}
			}
		}

		// Kind 90 returns the whole collection unfiltered: a copy in cached retrieved mode,
		// otherwise the collection the server returned.
		if (kind == 90)
			return complete_coll;

		target_coll = new DKSequentialCollection();
		dkCollection src_coll = complete_coll;
		dkIterator iter = src_coll.createIterator();
		DKAttrDefICM attrDef = null;
		int id = 0;

		// Unlike getAttrs, kinds 105 and 106 have no case here and, like any other unknown kind,
		// yield an empty collection.
		switch (kind) {
		case 93:
			while (iter.more()) {
				attrDef = (DKAttrDefICM) iter.next();
				if (attrDef.getGroupMemberId() >= 1000
						&& !attrDef.isRMAttr())
					target_coll.addElement(attrDef);
			}
			break;

		case 109:
			while (iter.more()) {
				attrDef = (DKAttrDefICM) iter.next();
				id = attrDef.getGroupMemberId();
				if (attrDef.getGroupMemberId() >= 1000
						|| (attrDef.getGroupMemberId() < 1000 && attrDef
								.isSelectable()))
					target_coll.addElement(attrDef);
			}
			break;
		case 91:
			while (iter.more()) {
				attrDef = (DKAttrDefICM) iter.next();
				if (attrDef.isRMAttr())
					target_coll.addElement(attrDef);
			}
			break;

		case 92:
			// Kind 92 skips every id below 1000 and keeps the rest.
			while (iter.more()) {
				attrDef = (DKAttrDefICM) iter.next();
				id = attrDef.getGroupMemberId();
				if (id < 1000)
					continue;
				target_coll.addElement(attrDef);
			}

			break;
		case 94:
			while (iter.more()) {
				attrDef = (DKAttrDefICM) iter.next();
				id = attrDef.getGroupMemberId();
				if (attrDef.getGroupMemberId() < 1000)
					target_coll.addElement(attrDef);
			}

			break;
		}
		logger.trace(" - DKAttrGroupDefICM: listAttrs()");
		return target_coll;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#listAttrNames()
	 */
	public String[] listAttrNames() throws com.ibm.mm.sdk.common.DKException,
			java.lang.Exception {
		// Lists names for the default kind 93 in collection order, returning an empty array when
		// listAttrs returns null after a failed first cached load.
		logger.trace("DKAttrGroupICM::listAttrNames");
		String[] retval = new String[0];
		dkCollection coll = listAttrs();
		if (coll == null)
			return retval;
		retval = new String[coll.cardinality()];
		dkIterator iter = coll.createIterator();
		int count = 0;
		while (iter.more()) {
			DKAttrDefICM attrDef = (DKAttrDefICM) iter.next();
			retval[count++] = attrDef.getName();
		}
		return retval;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#listAttrNames(int)
	 */
	public String[] listAttrNames(int type) throws com.ibm.mm.sdk.common.DKException,
			Exception {
		dkCollection coll = listAttrs(type);
		// The array is sized from the collection's cardinality, so it holds exactly one name per
		// listed attribute.
		int cardinality = coll.cardinality();
		dkIterator iter = coll.createIterator();
		String retval[] = new String[cardinality];
		int count = 0;
		while (iter.more()) {
			DKAttrDefICM attrDef = (DKAttrDefICM) iter.next();
			retval[count++] = attrDef.getName();
		}
		return retval;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#addAttr(com.ibm.mm.sdk.common.dkAttrDef)
	 */
	public void addAttr(dkAttrDef attr) throws DKAlreadyExistException,
			com.ibm.mm.sdk.common.DKException, Exception {
		logger.trace(" + DKAttrGroupDefICM: addAttr(), this attribute group is "
				+ getName());
		DKAttrDefICM offset = (DKAttrDefICM) attr;

		if (_attrList == null)
			_attrList = new Vector();

		int nelems = _attrList.size();
		logger.debug("attrlist in memory size is " + nelems);

		DKAttrDefICM element = null;

		// The new attribute is checked against every existing entry by member id, unless its id is
		// -1, and by member name when that name is non-empty; a match on either leaves the list
		// unchanged and raises no exception.
		int attr_id = offset.getGroupMemberId();
		String mem_name = offset.getAttrGroupMemberName();

		boolean alreadExist = false;
		int i = 0;
		for (i = 0; i < nelems; i++) {
			element = (DKAttrDefICM) _attrList.elementAt(i);
			int memberId = element.getGroupMemberId();
			String memberName = element.getAttrGroupMemberName();

			if (attr_id != -1 && memberId == attr_id) {
				alreadExist = true;
			} else if (mem_name != null && mem_name.length() != 0
					&& mem_name.equals(memberName))
				alreadExist = true;
		}

		if (!alreadExist) {
			// An attribute with an empty name is skipped silently; otherwise the passed object
			// itself is renamed to groupName.memberName and stored, so group DOC with member TITLE
			// becomes DOC.TITLE.
			if (offset.getName().length() != 0) {
				offset.setName(getName() + "."
						+ offset.getAttrGroupMemberName());
				_attrList.addElement(offset);
			}
		}
		logger.trace(" - DKAttrGroupDefICM: addAttr()");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#updateAttr(com.ibm.mm.sdk.common.dkAttrDef)
	 */
	public void updateAttr(dkAttrDef attr) throws
			com.ibm.mm.sdk.common.DKException, Exception {
		DKAttrDefICM array_offset = null;
		DKAttrDefICM offset = (DKAttrDefICM) attr;
		boolean cached = isCached();

		int define_access = 0;
		// In every mode the passed definition is renamed and bound to this group's id; only cached
		// mode also changes _attrList.
		offset.setName(getName() + "." + offset.getAttrGroupMemberName());
		offset.setGroupId(getID());

		String name = offset.getName();
		int index = offset.getIntId();

		// if it is the local cache
		if (cached) {
			if (_attrList == null)
				return;
			boolean flag = false;

			int count = _attrList.size();
			// Entries are matched by getIntId(); a matching entry is removed and the new object
			// appended at the end, so its position changes, and a non-matching one is appended as
			// new; a null list stores nothing.
			for (int i = 0; i < count && !flag; i++) {
				array_offset = (DKAttrDefICM) _attrList.elementAt(i);
				if (index == array_offset.getIntId()) {
					flag = true;
					_attrList.removeElementAt(i);
					_attrList.addElement(offset);
				}
			}

			if (!flag) {
				_attrList.addElement(offset);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#removeAttr(java.lang.String)
	 */
	public void removeAttr(String name) throws DKNotExistException,
			com.ibm.mm.sdk.common.DKException {
		// Removes only the first entry whose member name equals the argument exactly, not its full
		// group.member name, and throws DKNotExistException 3797 when none matches, including for
		// a null list.
		int nelems = 0;
		if (_attrList != null)
			nelems = _attrList.size();
		boolean flag = false;
		DKAttrDefICM array_offset = null;
		for (int i = 0; i < nelems; i++) {
			array_offset = (DKAttrDefICM) _attrList.elementAt(i);
			if ((array_offset.getAttrGroupMemberName()).equals(name)) {
				_attrList.removeElementAt(i);
				flag = true;
				break;
			}
		}
		if (!flag)
			throw new DKNotExistException(DKMessageICM.getMessage(3797), 3797);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#getReferenceSequenceNumber()
	 */
	public int getReferenceSequenceNumber() {
		return _refSeqNo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#setReferenceSequenceNumber(int)
	 */
	public void setReferenceSequenceNumber(int number) {
		_refSeqNo = number;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#isReferenceAttributeGroup()
	 */
	public boolean isReferenceAttributeGroup() {
		return _isReferenceAttributeGroup;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#setReferenceAttributeGroup(boolean)
	 */
	public void setReferenceAttributeGroup(boolean flag) {
		_isReferenceAttributeGroup = flag;
	}

	/**
	 * The flag will be true if the AGDef is chosen for reference attribute
	 * association
	 * 
	 * @return true or false
	 */
	public boolean isRefFlagSet() {
		return _refFlag;
	}

	/**
	 * Sets the flag to true if this AGDef is chosen for reference attribute
	 * association
	 * 
	 * @param ref true or false
	 */
	public void setRefFlag(boolean ref) {
		_refFlag = ref;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#getRefDeleteRule()
	 */
	public short getRefDeleteRule() {
		// Any stored rule is hidden while the group is not a reference attribute group, so this
		// returns 0 even after setRefDeleteRule.
		if (isReferenceAttributeGroup())
			return _refDeleteRule;
		else
			return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#setRefDeleteRule(short)
	 */
	public void setRefDeleteRule(short rule) {
		_refDeleteRule = rule;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#removeAttr(int)
	 */
	public void removeAttr(int id) throws DKNotExistException,
			com.ibm.mm.sdk.common.DKException {
		// Matches on getId(), not on the group member id used by addAttr and the kind filters.
		int nelems = 0;
		if (_attrList != null)
			nelems = _attrList.size();
		boolean flag = false;
		DKAttrDefICM array_offset = null;
		for (int i = 0; i < nelems; i++) {
			array_offset = (DKAttrDefICM) _attrList.elementAt(i);
			if (array_offset.getId() == id) {
				_attrList.removeElementAt(i);
				flag = true;
				break;
			}
		}
		if (!flag)
			throw new DKNotExistException(DKMessageICM.getMessage(3797), 3797);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.mm.sdk.common.dkAttrGroupDef#clearCache()
	 */
	public void clearCache() throws com.ibm.mm.sdk.common.DKException, Exception {

		// Nothing is sent to the server; resetting _isRetrieved makes the next cached listAttrs
		// reload the list.
		if (_attrList != null)
			_attrList.clear();
		_isRetrieved = false;
	}

	/**
	 * Initialize the datastore definition and extension from the datastore
	 * 
	 * @exception DKException
	 * @exception Exception
	 */
	private void _init() throws com.ibm.mm.sdk.common.DKException, Exception {

		// With no datastore everything is reset to null. Otherwise a null _dsDef refreshes both
		// the definition and the extension, and a null _ext alone refreshes only the extension,
		// while the admin extension is fetched again on every call.
		if (_ds == null) {
			_dsDef = null;
			_ext = null;
		} else if (_dsDef == null) {
			_dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
			_ext = (PDatastoreDefExtICM) _ds
					.getExtension("PDatastoreDefImpICM");
		} else if (_ext == null) {
			_ext = (PDatastoreDefExtICM) _ds
					.getExtension("PDatastoreDefImpICM");
		}

		if (null != _ds)
			_dsAdminImp = (PDSAdminICM) _ds.getExtension("PDSAdminICM");
		else
			_dsAdminImp = null;
	}

	/**
	 * The method checks if the current connection is cached mode or uncached
	 * mode. If it is cached mode return true, otherwise return false.
	 * 
	 * @return boolean
	 * @exception DKException
	 * @exception Exception
	 */
	protected boolean isCached() throws com.ibm.mm.sdk.common.DKException,
			java.lang.Exception {
		// get the caching option of the datastore
		Object option = null;
		boolean option_byte = false;
		// Option 71 must be an Integer of 0 or 1, where 1 means cached and 0 uncached; any other
		// value, a non-Integer, or no datastore, which leaves option null, throws DKUsageError
		// 313.
		if (getDatastore() != null) {
			option = getDatastore().getOption(71);
		}

		if (!(option instanceof Integer)) {
			throw new DKUsageError(DKMessage.getMessage(313), 313);
		}
		int value = ((Integer) option).intValue();
		if (value == 1 || value == 0) {
			if (value == 1)
				option_byte = true;
			else
				option_byte = false;
		} else {
			throw new DKUsageError(DKMessage.getMessage(313), 313);
		}
		return option_byte;
	}

	/**
	 * Sets the Datastore object associated with this attribute group
	 * definition.
	 * 
	 * @param ds
	 *            The Datastore
	 */
	public void setDatastore(dkDatastore ds) {
		super.setDatastore(ds);
		logger = new PLogAccessorICM(getDatastore(),
				(dkAttrGroupDefICMClass == null ? (dkAttrGroupDefICMClass = loadClass("com.ibm.mm.sdk.common.DKAttrGroupDefICM"))
						: dkAttrGroupDefICMClass).getName()).getLogger();
		// assume datastore is connected, get extension
		try {
			// Failures are logged, not thrown. The definition and extension are cleared first, so
			// _init() fetches them from the new datastore.
			_dsDef = null;
			_ext = null;
			_init();
		} catch (Exception e) {
			DKLogAccessor
					.getInstance()
					.error(
							com.ibm.mm.sdk.logtool.PDKLogUtil
									.format_msg_exception(e));
		}
		// Each held attribute definition is pointed at the same datastore as the group, so the
		// group and its members are not left on different datastores.
		for (int i = 0; _attrList != null && i < _attrList.size(); i++) {
			((DKAttrDefICM) _attrList.elementAt(i)).setDatastore(ds);
		}
	}

	/**
	 * Gets the NLS keyword definition object corresponding to this
	 * DKAttrGroupDefICM method.
	 * 
	 * @return A ICM NLS keyword definition object.
	 */
	public DKNLSKeywordDefICM getNLSKeywordObject() {
		return null; // only concrete classes have a keyword object associated
						// with them
	}

	/**
	 * Sets an NLS dirty flag so that this AttrDefICM method is updated. This
	 * method should be called only during updating. Concrete Classes should
	 * overwrite this method
	 * 
	 */
	public void setUpdateNLSKwdDescFlag(boolean flag) {
	}

	/**
	 * Returns the NLS dirty flag. Concrete Classes should overwrite this
	 * method
	 * 
	 * @return boolean - the value of the flag
	 */
	public boolean getUpdateNLSKwdDescFlag() {
		return false;
	}

	/**
	 * A function that returns the description map for update and add.
	 * 
	 * @return The description map for update and add
	 */
	public HashMap descriptionsMapForAddUpdate() {
		// Returns the map itself, not a copy, so callers see and change this group's add/update
		// descriptions directly.
		return descriptionsMapForAddUpdate_;
	}

	/**
	 * Use the given class name to load class.
	 * 
	 * @param className
	 *            A String containing the class name to use when loading.
	 * @return The loaded class object.
	 */
	static Class loadClass(String className) {
		try {
			// A ClassNotFoundException is rethrown as NoClassDefFoundError, an unchecked Error, so
			// the constructors and setDatastore need no checked handling for it.
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
}
