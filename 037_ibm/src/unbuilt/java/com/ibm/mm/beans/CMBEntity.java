package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKIndexClassDefDL;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;

import java.io.Serializable;

/**
 * CMBEntity is the Mashup Bean representation of a IDL entityDef.
 * It supplies methods to help developers explore an IDL entityDef and get detailed information.
 *
 */
public class CMBEntity implements Serializable{

	/**
	 * Constructor
	 * @param schemaMgt
	 * @param entityDef
	 */
	CMBEntity(CMBSchemaManagement schemaMgt, dkEntityDef entityDef) {
		// The definition must be non-null here because its name is read once and cached; later
		// calls to getName never consult the definition again.
		_schemaMgt = schemaMgt;
		_entityDef = entityDef;
		_name = _entityDef.getName();
	}

	/**
	 * Returns true if this item type entity has subentities or if this component type entity has children
	 * @return boolean
	 */
	public boolean hasSubEntities() throws CMBException {
		return _schemaMgt.hasSubEntities(_entityDef);
	}

	/**
	 * Returns the attribute names of this entity.
	 *
	 * @return java.lang.String[] -the names of the attribute.
	 * @exception CMBNoConnectionException
	 *      If connection is not set.
	 * @exception CMBException
	 *      If any other exception occurs.
	 */
	public String[] getAttributeNames()
		throws CMBNoConnectionException, CMBException {
		// Lazy cache. A null result is not cached, so the lookup is repeated on the next call,
		// while the caller always gets at least an empty array.
		if (_attNames == null)
			_attNames = _schemaMgt.getEntityAttrNames(_name);
		return (_attNames != null) ? _attNames : new String[0];
	}

	/**
	 * Returns the attribute types of this entity.
	 *
	 * @return short[] -the types of the attribute.
	 * @exception CMBNoConnectionException
	 *      If connection is not set.
	 * @exception CMBException
	 *      If any other exception occurs.
	 */
	public short[] getAttributeTypes()
		throws CMBNoConnectionException, CMBException {
		// Names are loaded first so that _attTypes[i] is fetched for, and stays aligned with,
		// _attNames[i].
		if (_attNames == null)
			getAttributeNames();
		if (_attTypes == null) {
			// When the names come back null this length is 0, so an empty types array is cached
			// and the loop never reads _attNames.
			_attTypes = new short[getAttributeNames().length];
			for (int i = 0; i < _attTypes.length; i++) {
				// This makes one schema lookup per attribute, done only on the first call.
				_attTypes[i] = _schemaMgt.getEntityAttrType(_name, _attNames[i]);
			}
		}
		return (_attTypes != null) ? _attTypes : new short[0];
	}
	/**
	 * Returns the attributes of this entity.
	 *
	 * @return CMBAttribute[] -an array of attributes of this entity.
	 * @exception CMBNoConnectionException
	 *      If connection is not set.
	 * @exception CMBException
	 *      If any other exception occurs.
	 */
	public CMBAttribute[] getAttributes()
		throws CMBNoConnectionException, CMBException {
		if (_attNames == null)
			getAttributeNames();
		if (_attributes == null) {
			// _attributes[i] is built for _attNames[i]; getAttribute depends on the two arrays
			// sharing positions.
			_attributes = new CMBAttribute[getAttributeNames().length];

			for (int i = 0; i < _attributes.length; i++) {
				_attributes[i] = _schemaMgt.getEntityAttrs(_name, _attNames[i]);
			}
		}
		return (_attributes != null) ? _attributes : new CMBAttribute[0];
	}

	/**
	 * Returns the text search attribute of this entity.
	 *
	 * @return CMBAttribute - text search Attribute of this entity.
	 * @exception CMBNoConnectionException
	 *      If connection is not set.
	 * @exception CMBException
	 *      If any other exception occurs.
	 */
	public CMBAttribute getTextSearchAttribute()
		throws CMBNoConnectionException, CMBException {
		// Only item type definitions carry a text search attribute; every other kind returns null.
		if (_textSearchAttr == null && 
			_entityDef instanceof DKItemTypeDefICM){
			DKAttrDefICM textAttr = ((DKItemTypeDefICM)_entityDef).getTextSearchAttr();
			// A null result is not cached, so entities without a text search attribute query the
			// definition again on every call.
			if (textAttr != null)
				_textSearchAttr = new CMBAttribute(textAttr);
			else
				_textSearchAttr = null; // no text search attr
		}
		return _textSearchAttr;
	}

	/**
	 * Returns the classification of this entity.
	 *
	 * @return short - classification of this entity
	 */
	public short getClassification() {
		// Stays -1 when the definition is null or of neither kind tested below.
		short classification = -1;
		if (_entityDef != null &&
			_entityDef instanceof DKItemTypeDefICM)
			classification = ((DKItemTypeDefICM)_entityDef).getClassification();
		if (_entityDef != null &&
			_entityDef instanceof DKItemTypeViewDefICM)
			classification = ((DKItemTypeViewDefICM)_entityDef).getClassification();
		return classification;
	}

	/**
	 * Returns an attribute of this entity using the attribute name
	 *
	 * @param attrName -attribute name
	 * @return CMBAttribute -the attribute with this name, or null if not found.
	 * @exception CMBNoConnectionException
	 *      If connection is not set.
	 * @exception CMBException
	 *      If any other exception occurs.
	 */
	public CMBAttribute getAttribute(String attrName)
		throws CMBNoConnectionException, CMBException {
		if (_attNames == null) {
			getAttributeNames();
		}
		if (_attributes == null)
			getAttributes();
		// This is an exact, case-sensitive match via equals, and the first duplicate name wins.
		// attrName must be non-null whenever the entity has attributes.
		for (int i = 0; i < _attributes.length; i++) {
			if (attrName.equals(_attNames[i]))
				return _attributes[i];
		}
		return null;
	}
	/**
	 * Returns an attribute type of this entity using the attribute name.
	 *
	 * @param attrName - attribute name
	 * @return short - metadata attribute type, or -1 if not found
	 * @exception CMBNoConnectionException
	 *      If connection is not set.
	 * @exception CMBException
	 *      If any other exception occurs.
	 */

	public short getAttributeType(String attrName)
		throws CMBNoConnectionException, CMBException {
		if (_attNames == null)
			getAttributeNames();
		if (_attTypes == null)
			getAttributeTypes();
		for (int i = 0; i < _attNames.length; i++) {
			if (attrName.equals(_attNames[i]))
				return _attTypes[i];
		}
		// -1 means the name was not found, or the entity has no attributes.
		return -1;
	}

	/**
	 * Returns the immediate subentities of this entityDef.
	 * Will return 0-length array if no entities are found.
	 *
	 * @return com.ibm.mm.beans.CMBEntity[] - an array of subentities.
	 *
	 * @exception CMBException
	 *      Will be thrown if some exception occurs.
	 */
	public CMBEntity[] getSubEntities() throws CMBException {
		// A null result is not cached, so sub-entities are requested again on the next call.
		if (_subEntities == null)
			_subEntities = _schemaMgt.getSubEntities(_name);
		return _subEntities != null ? _subEntities : new CMBEntity[0];
	}

	/**
	 * Gets the minimum cardinality for this component
	 * @return short  minimum cardinality
	 */
	public short getMinCardinality() {
		// Entities that are not component types report 0 for both cardinality bounds.
		short minCard = 0;
		if (_entityDef != null &&
			_entityDef instanceof DKComponentTypeDefICM)
			minCard = ((DKComponentTypeDefICM)_entityDef).getCardinalityMin();

		return minCard;
	}

	/**
	 * Gets the maximum cardinality for this component
	 * @return short - maximum cardinality
	 */
	public short getMaxCardinality() {
		short maxCard = 0;
		if (_entityDef != null &&
			_entityDef instanceof DKComponentTypeDefICM)
			maxCard = ((DKComponentTypeDefICM)_entityDef).getCardinalityMax();

		return maxCard;
	}

	/**
	 * Gets the name of this entityDef.
	 *
	 * @return java.lang.String - entityName of this entity.
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Return name of the parent type of this entity
	 * @return String
	 */
	public String getParentEntityName()
	{
		// With no definition the parent name is an empty string rather than null.
		if (_entityDef == null) return new String ("");
		return _entityDef.getParentEntityName();
	}

	/**
	 * Gets the type of this entityDef.
	 * @return short - dk entity type
	 */
	public short getType() {
		// Type 0 is reported when there is no definition.
		if (_entityDef == null) return (short) 0;
		return _entityDef.getType();
	}

	/**
	 * Returns version control policy for this entity
	 * @return short - version control policy
	 */
	public short getVersionControl()
	{
		// Any failure reading the policy is swallowed, so 0 means either "no policy", "not an item
		// type" or "lookup failed".
		try
		{
			if (_entityDef != null &&
				_entityDef instanceof DKItemTypeDefICM)
				return ((DKItemTypeDefICM)_entityDef).getVersionControl();		
		}
		catch (Exception e)
		{}
		return 0;
	}

	/**
	 * Return whether this entity type is root
	 * @return boolean
	 */
	public boolean isRoot()
	{
		if (_entityDef != null &&
			_entityDef instanceof DKItemTypeDefICM)
				return ((DKItemTypeDefICM)_entityDef).isRoot();		
		// Every definition that is not an item type counts as root.
		return true;
	}
	/**
	 * Return whether this entity is text searchable
	 * @return boolean
	 */
	public boolean isTextSearchable()
	{
		if (_entityDef == null) return false;
		return _entityDef.isTextSearchable();
	}

	/**
	 * Return whether this entity type is a published view or a virtual item type.
	 * View is not a real item type. An item that is retrieved from views contains
	 * a subset of attributes that are defined on the native item types.
	 * Operations that involve the content of the item are not allowed on the views.
	 * @return boolean
	 */
	public boolean isView()
	{
		if (_entityDef == null) return false;
		if (_entityDef instanceof DKItemTypeViewDefICM)
			return true;
		if (_entityDef instanceof DKIndexClassDefDL)
		{
			DKIndexClassDefDL idx = (DKIndexClassDefDL)_entityDef;
			// Index classes count as views only for this one type code.
			if (idx.getType() == 4098)
				return true;
		}
		return false;
	}

	/**
	 * Return collection of the part types supported by this entity.
	 * If the entity has no part types, returns an empty array.
	 * @return String[]
	 */
	public String[]	getPartTypes()
		throws CMBException
	{
		if (_entityDef != null &&
			_entityDef instanceof DKItemTypeDefICM)
		{
			if (((DKItemTypeDefICM)_entityDef).getClassification() != 2)
				return new String[0]; // not a document
			try
			{
				dkCollection parts = null;
				DKDatastoreDefICM dsDef = null;
				// A datastore set through setDatastore takes precedence over the connection's.
				// Relation target IDs are resolved against whichever definition is chosen here.
				if (_ds != null)
					dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
				else
					dsDef = (DKDatastoreDefICM) 
					_schemaMgt.getConnection().getDatastore().datastoreDef();
				parts = ((DKItemTypeDefICM)_entityDef).listItemTypeRelations();
				// The array is sized from the collection's cardinality and filled in iteration
				// order.
				String [] partNames = new String[parts.cardinality()];
				dkIterator iter = parts.createIterator();
				DKItemTypeRelationDefICM partTypeDef = null;
				int i = 0;
				while (iter.more())
				{
					partTypeDef = (DKItemTypeRelationDefICM)iter.next();
					// A relation holds only the target item type ID, so the part name needs a
					// separate entity retrieval.
					dkEntityDef entityDef =	dsDef.retrieveEntity(partTypeDef.getTargetItemTypeID());
					partNames[i] = ((DKItemTypeDefICM)entityDef).getName();
					i++;
				}
				return partNames;
			} 
			catch (Exception e) 
			{
				// Every failure, including a cast of an unexpected definition type, becomes a
				// server error that keeps the original as error data.
				throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), CMBException.CMB_ERR_SERVER_EXCEPTION, e);
			}
		}
		else if (_entityDef != null &&
			_entityDef instanceof DKItemTypeViewDefICM)
		{
			try
			{
				String baseEntity = ((DKItemTypeViewDefICM)_entityDef).getItemTypeName();
				// A view has no part types of its own and reports those of its base item type.
				return _schemaMgt.getEntity(baseEntity).getPartTypes();
			}
			catch (CMBException cme)
			{
				// CMBExceptions from the base entity pass through unchanged instead of being
				// wrapped a second time.
				throw cme;
			}
			catch (Exception e)
			{
				throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), CMBException.CMB_ERR_SERVER_EXCEPTION, e);
			}
		}
		return new String[0];
	}

	/**
	 * Get version control policy for this component.
	 */
	public int getPartTypeVersionPolicy()
	{
		if (_entityDef != null &&
			_entityDef instanceof DKItemTypeDefICM)
		{
			return ((DKItemTypeDefICM)_entityDef).getVersionControl();
		}
		return 0;
	}

	/**
	 * Gets part type id from part name
	 *
	 * @param partName - part type name
	 * @return int - item type id
	 */
	int getPartTypeIDByName(String partName) throws CMBException {
		try {
			// This is meant for item type entities; on any other kind the cast fails and surfaces
			// as a server-error CMBException.
			return ((DKItemTypeDefICM) _entityDef).getPartIDByName(partName);
		} catch (Exception e) {
			throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), CMBException.CMB_ERR_SERVER_EXCEPTION, e);
		}
	}

	/**
	 * Sets a datatore so that CMBEntity can be scoped by the datastore.
	 * If the datastore is not set, then it will use the one in connection.
	 * When fetching items from a different datastore, dkDatastore must be
	 * set to do part type related processing.
	 *
	 * @param ds - datastore to be used for part type processing
	 */
	void setDatastore(dkDatastore ds)
	{
		_ds = ds;
	}

	/*
	 * class variables
	 */
	String                  _name = null;
	CMBSchemaManagement     _schemaMgt = null;
	dkEntityDef			    _entityDef = null;
	/**
	 * These caches are filled on first use. Nothing in this class resets them, so they keep the
	 * first answer for the life of the object.
	 */
	String[]                _attNames = null;
	short[]                 _attTypes = null;
	CMBAttribute[]          _attributes = null;
	CMBAttribute		    _textSearchAttr = null;
	CMBEntity[]             _subEntities = null;
	/**
	 * This is null unless setDatastore was called, in which case getPartTypes uses the
	 * connection's datastore instead.
	 */
	private dkDatastore     _ds = null;
}
