package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class CMBEntity implements Serializable
{

    CMBEntity(CMBSchemaManagement sMgt, dkEntityDef entityDef)
    {
        // The settings below are copied once at construction. Later changes in schema management
        // reach only methods that read them again.
        _schemaMgt = sMgt;
        _entityDef = entityDef;
        // The name is fixed at construction; getName may still return the description instead.
        _name = _entityDef.getName();
        _ds = _entityDef.getDatastore();
        traceEnabled = _schemaMgt.isTraceEnabled();
        cacheEnabled = _schemaMgt.isCacheEnabled();
        _curServerName = _schemaMgt.getCurrentServerName();
        _curServerType = _schemaMgt.getCurrentServerType();
        logSupport = _schemaMgt.getLogSupport();
        errSupport = _schemaMgt.getErrorSupport();
    }	//CMBEntity()

	
    /**
     * Determines whether the CMBEntity has predefined values for a particular attribute.
	 * @param attrName String containing name of attribute to test for predefined values
     * @return boolean value.  true if the Entity has predefined values; false otherwise
     * @exception com.ibm.mm.beans.CMBException
     */
    public boolean hasPredefinedValues( String attrName )
		throws com.ibm.mm.beans.CMBException
	{
		CMBAttribute aDef = null;
		boolean result = false;
		aDef = getAttribute(attrName);
		if (aDef != null && aDef.hasPredefinedValues())
			result=true;
		return result;
	}	//hasPredefinedValues()

	
    /**
     * Determines whether the CMBEntity has subEntities
     * @return boolean value.  true if the Entity has subEntities; false otherwise
     * @exception com.ibm.mm.beans.CMBException
     */
    public boolean hasSubEntities ()
		throws com.ibm.mm.beans.CMBException
	{
		return _schemaMgt.hasSubEntities(_entityDef);
	}	//hasSubEntities()

	
    /**
     * Returns an array of Strings containing the Entity's attribute names
	 * @return	String Array of entity's attribute names
     * @exception com.ibm.mm.beans.CMBNoConnectionException
     * @exception com.ibm.mm.beans.CMBException
     */
	public String[] getAttributeNames( ) 
		throws	com.ibm.mm.beans.CMBNoConnectionException,
				com.ibm.mm.beans.CMBException
	{	
		try {
			// The names come from _attributes when it exists. That keeps _attNames[i] naming
			// _attributes[i], which getAttribute relies on.
			if (_attNames != null){
				return _attNames;
			}	//if
			else if ((_attNames == null) && (_attributes != null)){
				_attNames = new String[_attributes.length];
				for (int i=0; i< _attributes.length;i++){
					_attNames[i] = _attributes[i].getName();
				}
				return _attNames;
			}	//else if
			else {
				// In the ICM case the names are taken from the built attributes for the same index
				// alignment. Other servers use the definition's own name list.
				if( _schemaMgt.getCurrentServerType().equals( "ICM" ) ) {
					getAttributes();
					_attNames = new String[_attributes.length];
					for (int i=0; i< _attributes.length;i++){
						_attNames[i] = _attributes[i].getName();
					}	//for
				} else {
					_attNames = _entityDef.listAttrNames(); 
				}
			}	//else
		}	//try
		catch(Exception e) {
			logSupport.fireCMBTrace(e);
			String methodname = "getAttributeNames";
			logSupport.fireCMBTraceExitAbnormal(methodname,
				e.getClass().getName()+": "+e.getMessage());
			// CMB and runtime exceptions pass through unchanged; only checked exceptions are
			// wrapped.
			if (e instanceof CMBException) {
				throw (CMBException)e;
			} else if (e instanceof RuntimeException) {
				throw (RuntimeException)e;
			} else {
				throw new CMBException(e.getMessage(), 
					12, e);
			}	//if
		}	//catch
		// A null name list is returned as an empty array but not cached, so a later call tries
		// again.
		if (_attNames == null) {
			return (new String[0]);
		}
		return _attNames;
	}	//getAttributeNames()

	
    /**
     * Returns an array of shorts containing the Entity's attribute types
	 * @return	short Array of entity's attribute types
     * @exception com.ibm.mm.beans.CMBNoConnectionException
     * @exception com.ibm.mm.beans.CMBException
     */
	public short[] getAttributeTypes ()
		throws	com.ibm.mm.beans.CMBNoConnectionException,
				com.ibm.mm.beans.CMBException
	{	
		// The types are built from _attributes, so _attTypes[i] belongs to the same attribute as
		// _attNames[i] when the names were built the same way.
		if (_attTypes != null) {
			return _attTypes;
		}	//if
		if (_attributes == null)
			getAttributes();
		if (_attributes == null)
			return new short[0];
		_attTypes = new short[_attributes.length];
		for (int i=0; i< _attributes.length;i++){
			_attTypes[i] = _attributes[i].getType();
		}	//for
		return _attTypes;
	}	//getAttributeTypes()
	

    /**
     * Returns an array of CMBAttributes for the Entity
     * @exception com.ibm.mm.beans.CMBNoConnectionException
     * @exception com.ibm.mm.beans.CMBException
     */
	 public com.ibm.mm.beans.CMBAttribute[] getAttributes()
		throws 	com.ibm.mm.beans.CMBNoConnectionException, 
				com.ibm.mm.beans.CMBException 
	{
		_schemaMgt._validateConnection();
		// The cache check sits inside the lock on the connection, so concurrent callers see one
		// built array instead of each building their own.
		synchronized(_schemaMgt.getConnection()) {
		if (_attributes != null) {
			return _attributes;
		}	//if
		// Two ways to build the cache. In the child-component way, child components appear as
		// attributes inside the sequence order. The other way lists only the entity's own
		// attributes plus reference groups.
		if (_doChildComponentsAsAttributes()) {
			if (_attributes == null)
			{
				PAttrNode rootNode = _extractICMAttrDefs(_entityDef);
				rootNode.orderChildren();
				// Only rootNode.regulars is used. orderChildren has already merged the child
				// component attributes into it in sequence order.
				_attributes = new CMBAttribute[rootNode.regulars.size()];
				for (int i=0; i<rootNode.regulars.size(); i++)
				{
					_attributes[i] = (CMBAttribute)rootNode.regulars.get(i);
				}	//for
			}	//if
		} else {
			if (_schemaMgt.getCurrentServerType().equals( "ICM" )) {
				_extractICMNonChildAttrDefs(_entityDef);
			} else {
				try {
					dkCollection attrs = _entityDef.listAttrs();
					if (attrs != null) {
						dkIterator iter = attrs.createIterator();
						// The array is sized from cardinality(), so the iterator must yield
						// exactly that many definitions.
						_attributes = new CMBAttribute[attrs.cardinality()];
						int i = 0;
						while (iter.more()) {
							dkAttrDef ad = (dkAttrDef)iter.next();
							_attributes[i++] = 
								new CMBAttribute(ad, _schemaMgt );
						}	//while
					}	//if
				}	//try
				catch (Exception e) {
					logSupport.fireCMBTrace( e );
					if ( e instanceof CMBException ) {
						throw ( CMBException )e;
					} else if ( e instanceof RuntimeException ) {
						throw ( RuntimeException )e;
					} else {
						throw new CMBException( 
							CMBResourceCenter.getMessageString( "MID_SERVER_ERROR" ) + ": " + e.getClass().getName() +
							": " + e.getMessage(), 12, e
						);
					}	//else
                }    //catch
			}	//else
		}	//else
		// An empty array is returned while _attributes stays null, so the next call asks the
		// datastore again.
		if (_attributes == null) {
			return (new CMBAttribute[0]);
		}
		return _attributes;
		}
	}	//getAttributes()


    /**
     * Returns the CMBAttribute for the Entity containing the Text Search value
     * @exception com.ibm.mm.beans.CMBNoConnectionException
     * @exception com.ibm.mm.beans.CMBException
     */
	public com.ibm.mm.beans.CMBAttribute getTextSearchAttribute()
		throws 	com.ibm.mm.beans.CMBNoConnectionException, 
				com.ibm.mm.beans.CMBException 
	{
		// Only a found text search attribute is cached. When there is none, each call queries the
		// definition again.
		if (_textSearchAttr != null) {
			return _textSearchAttr;
		}	//if
		if (_entityDef instanceof DKItemTypeDefICM) {
			DKAttrDefICM dAttrDef = 
			  ((DKItemTypeDefICM)_entityDef).getTextSearchAttr();
			if (dAttrDef != null) {
				_textSearchAttr = new CMBAttribute(dAttrDef, _schemaMgt);
			}	//if
		}	//if
		else if (_entityDef instanceof DKItemTypeViewDefICM) {
			DKAttrDefICM dAttrDef = 
			((DKItemTypeViewDefICM)_entityDef).getTextSearchAttr();
			if (dAttrDef != null) {
				_textSearchAttr = new CMBAttribute(dAttrDef, _schemaMgt);
			}	//if
		}	//else if

		return _textSearchAttr;
	}	//getTextSearchAttribute()


    /**
     * Returns the classification (item types and item type views only)
     */
	public short getClassification()
	{
		// -1 is returned for any entity that is neither an item type nor an item type view.
		short result = -1;
		if ((_entityDef != null) 
			&& (_entityDef instanceof DKItemTypeDefICM)) {
			result = ((DKItemTypeDefICM)_entityDef).getClassification();
		}
		if ((_entityDef != null) 
			&& (_entityDef instanceof DKItemTypeViewDefICM)) {
			result = ((DKItemTypeViewDefICM)_entityDef).getClassification();
		}
		return result;
	}	//getClassification()


    /**
     * Returns the CMBAttribute for the Entity
     * @param  attrName	name of the attribute to return
     * @return CMBAttribute having that name or null if the attribute is not found
     * @exception com.ibm.mm.beans.CMBNoConnectionException
     * @exception com.ibm.mm.beans.CMBException
     */
	public com.ibm.mm.beans.CMBAttribute getAttribute( String attrName )
		throws 	com.ibm.mm.beans.CMBNoConnectionException, 
				com.ibm.mm.beans.CMBException 
	{
		// This is a linear search by exact name. The first match wins if names repeat, and null
		// comes back when nothing matches. A null attrName throws NullPointerException.
		if (_attNames == null)
			getAttributeNames();
		if (_attributes == null)
			getAttributes();
		for (int i=0; i < _attNames.length; i++ ) {
			if ( attrName.equals(_attNames[i]) ) {
				return _attributes[i];
			}	//if
		}	//for
		return null;
	}	//getAttribute()


    /**
     * Returns the attribute type (constant) for the specified attribute name
     * @param  attrName	name of the desired attribute
     * @return short indicating the attribute type
     * @exception com.ibm.mm.beans.CMBNoConnectionException
     * @exception com.ibm.mm.beans.CMBException
     */ 
	public short getAttributeType(String attrName)
		throws 	com.ibm.mm.beans.CMBNoConnectionException, 
				com.ibm.mm.beans.CMBException 
	{
		// Returns -1 when no attribute has that name.
		if (_attNames == null)
			getAttributeNames();
		if (_attTypes == null)
			getAttributeTypes();
		for (int i=0; i< _attNames.length;i++){
			if (attrName.equals(_attNames[i])) {
				return _attTypes[i];
			}
		}
		return -1;
	}	//getAttributeType()


    /**
     * Returns a CMBEntity array containing the entity's subentities
     * @return CMBEntity array of subentities
     * @exception com.ibm.mm.beans.CMBException
     */
	public com.ibm.mm.beans.CMBEntity[] getSubEntities()
		throws com.ibm.mm.beans.CMBException
	{
        if (_subEntities == null)
            _subEntities = _schemaMgt.getSubEntities( getName() );
        if (_subEntities == null) {
            return ( new CMBEntity[0] );
        }
		return _subEntities;
	}	//getSubEntities()
	

    /**
     * Returns the Name of the Entity
     * This method returns the nondisplayable name if the connection's
     * method isDisplayNamesEnabled returns false else it returns
     * the displayable name.
     * @return Name of Entity
     */
	public String getName()
	{
        // The result depends on the connection's display-name setting at call time, so the same
        // entity can report different names.
        if ( _schemaMgt.getConnection().isDisplayNamesEnabled() ) 
            return getDisplayName();
        else
            return getNonDisplayName();
	}	//getName()

    /**
     * Returns the Display Name of the Entity
     * This method returns the description if DS is ICM
     * @return Description of Entity, or its name if the description is empty
     */
	public String getDisplayName()
    {
        if ( _entityDef instanceof DKComponentTypeDefICM ) {
            String disp = getDescription();
            if ( disp.equals( "" ) ) {
                return _name;
            } else {
                return disp;
            }
        } else {
            return _name;
        }
    }	//getDisplayName()

    /**
     * Returns the Description of the Entity
     * This method returns the description if DS is ICM
     * @return Description of Entity or an empty string if not existing
     */
	public String getDescription()
    {
        String desc = "";
        if ( _entityDef != null ) {
            try {
                if ( _entityDef instanceof DKComponentTypeDefICM ) {
                    String lang = _schemaMgt.getConnection().getLanguageCode();
                    desc = PBaseUtil.getDKDescription( 
                     (DKComponentTypeDefICM)_entityDef, lang );
                } else if ( _entityDef instanceof DKComponentTypeViewDefICM ) {
                    String lang = _schemaMgt.getConnection().getLanguageCode();
                    desc = PBaseUtil.getDKDescription( 
                     (DKComponentTypeViewDefICM)_entityDef, lang );
                } else {
                    desc = _entityDef.getDescription();
                }
            } catch ( Exception e ) {
                // Any failure reading the description yields an empty string, which makes
                // getDisplayName fall back to the plain name.
                desc = "";
            }
        }
        return desc;
    }	//getDescription()

    /**
     * Returns the Minimum Cardinality of the Entity
     * @return Minimum Cardinality of the Entity, 0 if it is not a component type
     */
	public short getMinCardinality()
    {
        short result = 0;
        if ( (_entityDef != null) 
            && (_entityDef instanceof DKComponentTypeDefICM) ) {
            result = ((DKComponentTypeDefICM)_entityDef).getCardinalityMin();
        }
        return result;
    }	//getMinCardinality()

    /**
     * Returns the Maximum Cardinality of the Entity
     * @return Maximum Cardinality of the Entity, 0 if it is not a component type
     */
	public short getMaxCardinality()
    {
        short result = 0;
        if ( (_entityDef != null) 
            && (_entityDef instanceof DKComponentTypeDefICM) ) {
            result = ((DKComponentTypeDefICM)_entityDef).getCardinalityMax();
        }
        return result;
    }	//getMaxCardinality()

    /**
     * Returns the nondisplayable Name of the Entity
     * @return Entity name
     */
	public String getNonDisplayName()
	{
		return _name;
	}	//getNonDisplayName()


	
    /**
     * Returns the ParentEntityName of the Entity
     * @return Entity parent name or empty string
     */
	public String getParentEntityName()
	{
		// A missing definition gives an empty string, not null.
		if (_entityDef == null) {
			return new String("");
		}
		return _entityDef.getParentEntityName();
	}	//getParentEntityName()


	
    /**
     * Returns the entity type constant
     * @return short entity type
     */
	public short getType()
	{
		if (_entityDef == null) {
			return 0;
		}
		return _entityDef.getType();
	}	//getType()

	
    /**
     * Returns the entity version control constant
     * @return short version control constant
     */
	public short getVersionControl()
	{
		try {
			if ((_entityDef != null) 
				&& (_entityDef instanceof DKItemTypeDefICM)) {
				DKItemTypeDefICM it = (DKItemTypeDefICM)_entityDef;	
				return it.getVersionControl();
			}	//if
			else if ((_entityDef != null) 
				&& (_entityDef instanceof DKItemTypeViewDefICM)) {
				DKItemTypeViewDefICM it = (DKItemTypeViewDefICM)_entityDef;	
				return it.getVersionControl();
			}	//else if
			else 
				return 0;
		}
		catch(Exception e) {
			return 0;
		}
	}	//getVersionControl()

	
    /**
     * Returns the CMBSchemaManagement object
     * @return CMBSchemaManagement object
     */
	public CMBSchemaManagement getSchemaManagement()
    {
        return _schemaMgt;
    }	//getSchemaManagement()

	
    /**
     * Returns true if the entity is enabled for records
     * @return boolean indicating if entity is enabled for Records
     */
    public boolean isRecordsEnabled()
    {
        boolean result = false;
        if (_entityDef instanceof DKItemTypeDefICM) {
            result = ((DKItemTypeDefICM)_entityDef).isRecordsEnabled();
        }	//if
        return result;
    }	//isRecordsEnabled()


    /**
     * Returns true if the entity is a root entity
     * @return boolean indicating if entity is a root entity
     */
    public boolean isRoot()
    {
        // Anything that is not an item type counts as a root.
        boolean result = true;
        if ((_entityDef != null) && (_entityDef instanceof DKItemTypeDefICM)) {
            result = ((DKItemTypeDefICM)_entityDef).isRoot();
        }	//if
        return result;
    }	//isRoot()

	
    /**
     * Returns true if the entity is text enabled
     * @return boolean indicating if entity is text enabled
     */
    public boolean isTextSearchable()
    {
        if (_entityDef == null) {
            return false;
        }
        return _entityDef.isTextSearchable();
    }	//isTextSearchable()

	
    /**
     * Returns true if the entity is a view
     * @return boolean indicating if entity is a view
     */
    public boolean isView()
    {
       if (_entityDef == null) {
           return false;
       }
       if (_entityDef instanceof DKItemTypeViewDefICM) {
          return true;
       }
       else {
          return false;
       }
    }	//isView()

	
    /**
     * Returns an array of part type names for the entity
     * @return String array of part type names
     */
	public String[] getPartTypes() throws com.ibm.mm.beans.CMBException
	{
		_schemaMgt._validateConnection();
		synchronized(_schemaMgt.getConnection()) {

		if ((_entityDef != null) && (_entityDef instanceof DKItemTypeDefICM)) {
			// only document-classified item types have part types
			if (((DKItemTypeDefICM)_entityDef).getClassification() != 2) {
				return new String[0];
			}	//if
			try {
				DKDatastoreDefICM dsDef;
				if (_ds != null) {
					dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
				}	//if
				else {
					dsDef = 
                        (DKDatastoreDefICM) _schemaMgt.getConnection().getDatastore().datastoreDef();
				}	//else

				DKItemTypeDefICM dITEntityDef = null;

				dkCollection dList = ((DKItemTypeDefICM)_entityDef )
						.listItemTypeRelations();
				dkIterator dIter = dList.createIterator();
				DKItemTypeRelationDefICM itrd = null;
				ArrayList<String> aList = new ArrayList<String>();
				int i = 0;
				// Related item types that cannot be retrieved are skipped, so the result can be
				// shorter than the relation list.
				while (dIter.more()) {
					itrd = (DKItemTypeRelationDefICM)dIter.next();
					dITEntityDef = (DKItemTypeDefICM) dsDef.
						retrieveEntity(itrd.getTargetItemTypeID());
					if (dITEntityDef != null) {
						aList.add(dITEntityDef.getName());
					}	//if
                    ++i;
				}	//while
				return aList.toArray(new String[0]);
			}	//try
			catch(Exception e) {
				logSupport.fireCMBTrace( e );
				throw new CMBException(CMBResourceCenter.getMessageString(
					"MID_SERVER_ERROR"), 12, e);
			}	//catch
		}	//if
		else if ((_entityDef != null) 
			&& (_entityDef instanceof DKItemTypeViewDefICM)) {
			try {
				String itemName = 
					((DKItemTypeViewDefICM)_entityDef).getItemTypeName();
				// The view's item type name is turned into display form when display names are
				// enabled, before the entity is looked up. The view then reports the part types of
				// its base item type.
				if (_schemaMgt.getConnection().isDisplayNamesEnabled()) {
					itemName = PBaseUtil._getEntityDisplayName(
					 itemName, _ds, _schemaMgt.getConnection().getLanguageCode());
				}	//if
				return _schemaMgt.getEntity(itemName).
					getPartTypes();
			}	//try
			catch(Exception e) {
				logSupport.fireCMBTrace( e );
				if ( e instanceof CMBException ) {
					throw ( CMBException )e;
				} else if ( e instanceof RuntimeException ) {
					throw ( RuntimeException )e;
				} else {
					throw new CMBException(CMBResourceCenter.getMessageString(
						"MID_SERVER_ERROR"), 12, e);
				}
			}	//catch
		}	//else
		else {
			return new String[0];
		}
		}
	}	//getPartTypes()

	
    /**
     * Returns a versioning constant value for part types
     * @return int value
     */
	public int getPartTypeVersionPolicy()
    {
        if ( (_entityDef != null) 
            && (_entityDef instanceof DKItemTypeDefICM) ) {
            return ((DKItemTypeDefICM)_entityDef).getVersionControl();
        }
        return 0;
    }	//getPartTypeVersionPolicy()

	
    /**
     * Returns the versioning constant of the relation to the named part type
     * @return int value, 0 if this Entity is not an item type or the
     *  part type is not found
     */
	public int getPartTypeVersionPolicy(String entityName)
    {
		short nPolicy = 0;
		DKItemTypeRelationDefICM itrd = null;
		try {
			if ( (_entityDef != null) 
				&& (_entityDef instanceof DKItemTypeDefICM) 
				&& (entityName != null)) {
				// Returns the version control of the first relation whose target name matches. Any
				// failure is traced and yields 0.
				dkCollection dcoll = ((DKItemTypeDefICM)_entityDef).
					listItemTypeRelations();
				dkIterator iter = dcoll.createIterator();	
				while (iter.more()) {
					itrd = ((DKItemTypeRelationDefICM)iter.next());
					if ((itrd != null) 
						&& (entityName.equals(itrd.getTargetItemTypeName()))) {
						nPolicy = itrd.getVersionControl();
						return nPolicy;
					}	//if
				}	//while
			}	//if
			return nPolicy;
		}	//try
		catch(Exception e) {
			logSupport.fireCMBTrace( e );
		}	//catch
        return 0;
    }	//getPartTypeVersionPolicy()

	
    /**
     * Returns a boolean value indicating if the schema supports folders in the
	 * specified federation type
     * @return boolean value indicating current support of folders for
	 *  this entity. true if folders supported, false otherwise
     */
	public boolean getFederatedFoldersEnabled()
    {
        if ( (_entityDef != null) 
            && (_entityDef instanceof DKEntityDefFed) ) {
			short type = ((DKEntityDefFed)_entityDef).getType();
			if (type == 4 ||
				type == 5) {
				return true;
			}	//if
        }	//if
        return false;
    }	//getFederatedFoldersEnabled()
	

	public CMBEntity[] getViews() throws CMBException {
	  _schemaMgt._validateConnection();
	  synchronized(_schemaMgt.getConnection())
    {

	  CMBEntity[] aViews = null;
	  if ( (_entityDef != null) 
		  && (_entityDef instanceof DKItemTypeDefICM) ) {
		  try {
				dkCollection dcoll = ((DKItemTypeDefICM)_entityDef).
					listItemTypeViews();
			  dkIterator iter = dcoll.createIterator();
			  // the item type's own base view is skipped
			  aViews = new CMBEntity[dcoll.cardinality()-1];
        int i = 0;
			  while (iter.more()) {
				  DKItemTypeViewDefICM view = 
					  (DKItemTypeViewDefICM)iter.next();
				  // The base view is recognised by a view ID equal to the item type ID. The array
				  // size above assumes exactly one such view.
				  if (view.getItemTypeViewId() == 
					((DKItemTypeDefICM)_entityDef).getItemTypeId())
								continue;
				  // Each view entity reports this entity's name as its parent.
				  view.setParentEntityName(_name);
				  aViews[i++] = new CMBEntity(_schemaMgt, view);
			  }	//while
		  }  catch (Exception e) {
			  logSupport.fireCMBTrace( e );
			  throw new CMBException(CMBResourceCenter.getMessageString(
			   "MID_SERVER_ERROR"), 12, e );
		  }	//catch
	  }	//if
	  if (aViews == null) {
	  	return new CMBEntity[0];
	  }
	  return aViews;
    }
	}	//getViews()


    /**
     * Returns the short ID of the entity
     * @return a short ID of the entity
     */
    public short getID() throws com.ibm.mm.beans.CMBException
    {
        short result = -1;
        _schemaMgt._validateConnection();
        return _entityDef.getId();
    }	//getID()


    /**
     * Returns the ID of the entity
     * @return a integer ID of the entity
     */
    public int getIntId() throws com.ibm.mm.beans.CMBException
    {
        short result = -1;
        _schemaMgt._validateConnection();
        int id;
        if (_entityDef instanceof DKComponentTypeDefICM) {
            id = ((DKComponentTypeDefICM) _entityDef).getIntId();
        } else {
            id = _entityDef.getId();
        }    //if
        return id;
    }    //getIntId()

	
    /**
     * Returns the Representative Attribute name of the Entity
     * This method returns the attribute name if DS is ICM
     * @return String representative attribute name of Entity
     * @exception com.ibm.mm.beans.CMBException
     */
    String getNameAttrName(  )
    	throws com.ibm.mm.beans.CMBException
    {
		dkAttrDef attr = null;
    	try {
			// Only a non-empty value counts as cached. Null or empty makes the search run again.
			if ((_nameAttrName != null) && (_nameAttrName.length() > 0)) {
				return _nameAttrName;
			}	//if
			// For datastores other than ICM nothing is searched, and the current cached value,
			// possibly null, is returned.
			if (_ds.datastoreType().equals("ICM")) {
				dkCollection coll = _entityDef.listAttrs();
				dkIterator iter = coll.createIterator();
				while(iter.more()) {
					attr = (dkAttrDef) iter.next();
					// Returns the first representative attribute found, by display description or
					// by name depending on the connection setting. If none is representative, null
					// is returned.
					if (((DKAttrDefICM)attr).isRepresentative()) {
						if ( _schemaMgt.getConnection().isDisplayNamesEnabled() ) {
							_nameAttrName = PBaseUtil.getDKDescription( 
							 (DKAttrDefICM)attr, 
							 _schemaMgt.getConnection().getLanguageCode());
						} else {
							_nameAttrName = attr.getName();
						}	//if
						return _nameAttrName;
					}	//if
				}	//while
			}	
    	}
    	catch (Exception e) {
			logSupport.fireCMBTrace( e );
			throw new CMBException(CMBResourceCenter.getMessageString(
				"MID_SERVER_ERROR") + ": " + e.getMessage(), 
				12, e);
    	}    //catch
		return _nameAttrName;
	}	//getNameAttrName()


    /**        
     * Set the Representative Attribute name of the Entity
     * This method sets the attribute name if DS is ICM
     */
    void setNameAttrName( String nameAttrName )    
    {
		_nameAttrName = nameAttrName;
	}	//setNameAttrName()
	

    /**    
     * Returns the Part Type ID associated with a Part Type name
     * @return the part type ID
     * @exception com.ibm.mm.beans.CMBException
     */
    int getPartTypeIDByName(String ptypeName)
    	throws com.ibm.mm.beans.CMBException
    {
        try {
            return ((DKItemTypeDefICM)_entityDef).
				getPartIDByName( ptypeName );
    	}
    	catch (Exception e) {
			logSupport.fireCMBTrace( e );
			throw new CMBException(CMBResourceCenter.getMessageString(
				"MID_SERVER_ERROR"), 12, e);
    	}    //catch
	}	//getPartTypeIDByName()

	
    /**    
	 * Set datastore parameter
     */
    void setDatastore( dkDatastore ds )
    {
		// This replaces the datastore taken from the definition; later surrogate attribute
		// definitions and part type lookups use it.
		_ds = ds;
	}	//setDatastore()
	

    private boolean _doChildComponentsAsAttributes()
    {
		try {
	        _schemaMgt._validateConnection();
				// With no datastore handle yet, one is requested from schema management before the
				// checks below.
				if (_ds == null) {
					_schemaMgt.getDatastoreHandle();
				}	//if
	            return (_schemaMgt.getConnection()
				.getDsType().equals( "ICM" ) && 
	 			_schemaMgt.isChildComponentsAsAttributes() && 
				_entityDef.hasSubEntities() );
		}	//try	
		catch (Exception e) {
			// Any failure here means no child-component handling, so getAttributes takes the plain
			// attribute path.
			return false;	
		}	//catch
	}	//_doChildComponentsAsAttributes()


    boolean isItemLevelACL() throws CMBException
    {
		short aclFlag = 0;
		try {
			if (_entityDef instanceof DKItemTypeDefICM) {
				aclFlag = 
				((DKItemTypeDefICM)_entityDef).getItemLevelACLFlag();
			}	//if
		}	//try
		catch (Exception e) {
			logSupport.fireCMBTrace( e );
            throw new CMBException(e.getMessage(),
                12, e);
		}	//catch
        // Only a flag value of exactly 1 counts as item-level ACL; a non-item type gives false.
        return 1 == aclFlag;
	}	//isItemLevelACL()


    String getAclNameICM() throws CMBException
    {
		try {
			// Entities that are neither item types nor views give an empty name (and 0 for the
			// code below).
			String aclName = "";
			if (_entityDef instanceof DKItemTypeDefICM) {
				aclName = ((DKItemTypeDefICM)_entityDef).getItemTypeACLName();
			}	//if
			else if (_entityDef instanceof DKItemTypeViewDefICM) {
				aclName = ((DKItemTypeViewDefICM)_entityDef).getAclName();
			}	//if
			return aclName;
		}	//try
		catch (Exception e) {
			logSupport.fireCMBTrace( e );
            throw new CMBException(e.getMessage(), 
				12, e);
		}	//catch
	}	//getAclNameICM()


    int getAclCodeICM() throws CMBException
    {
		try {
			int aclCode = 0;
			if (_entityDef instanceof DKItemTypeDefICM) {
				aclCode = ((DKItemTypeDefICM)_entityDef).getItemTypeACLCode();
			}	//if
			else if (_entityDef instanceof DKItemTypeViewDefICM) {
				aclCode = ((DKItemTypeViewDefICM)_entityDef).getAclCode();
			}	//if
			return aclCode;
		}	//try
		catch (Exception e) {
			logSupport.fireCMBTrace( e );
            throw new CMBException(e.getMessage(), 
				12, e);
		}	//catch
	}	//getAclCodeICM()

	
    private void _extractICMNonChildAttrDefs( dkEntityDef entityDef ) 
    	throws CMBException
    {
        dkCollection icmAttrDefCol = null;
		CMBAttribute attr = null;;
		Vector<CMBAttribute> attrs = null;
		try {
			// Works on _entityDef, not the parameter. A definition that is not a component type
			// makes this cast throw ClassCastException, which is rethrown unchanged.
			DKComponentTypeDefICM ct = (DKComponentTypeDefICM) _entityDef;
			icmAttrDefCol = ct.listAllAttributes(); 
			attrs = new Vector<CMBAttribute>();
			if ( icmAttrDefCol != null) {
                attrs.ensureCapacity(icmAttrDefCol.cardinality());
                dkIterator iter = icmAttrDefCol.createIterator();
				DKAttrDefICM adICM;
				while (iter.more()) {
					adICM = (DKAttrDefICM)iter.next();
					attr = new CMBAttribute( adICM, _schemaMgt );
					attr.setSequence( adICM.getSequenceNo() );
					attrs.add(attr);
				}	//while
			}	//if
			dkCollection icmAttrGroupDefCol = null;
            icmAttrGroupDefCol = 
                ct.listAttrGroups(99);
			if (icmAttrGroupDefCol != null) {
            	DKAttrGroupDefICM  group;
				dkIterator iter = icmAttrGroupDefCol.createIterator();
				attrs.ensureCapacity(attrs.size() + 
                    icmAttrGroupDefCol.cardinality());
				short seq = 0;
				while (iter.more()) {
					group = (DKAttrGroupDefICM)iter.next();
  			        // Only reference attribute groups become attributes. Each one is a surrogate
  			        // definition carrying the group's name, its description and its reference
  			        // sequence number.
  			        if (group.isReferenceAttributeGroup()) {
						seq = (short)group.getReferenceSequenceNumber();
						//create a surrogate DKAttrDefICM
						DKAttrDefICM refAttr = new DKAttrDefICM( _ds );
						refAttr.setType((short) 48);
						refAttr.setName( group.getName() );
						refAttr.setDescription(
						  PBaseUtil.getDKDescription(group, 
						    _schemaMgt.getConnection().getLanguageCode()));
						attr = new CMBAttribute( refAttr, _schemaMgt );
						attr.setSequence( seq );
						attr.setReferenceAttr(true);
                    	attrs.add(attr);
					}	//if
				}	//while
			}	//if
		}	//try
		catch(Exception e) {
			logSupport.fireCMBTrace( e );
			if ( e instanceof CMBException ) {
				throw ( CMBException )e;
			} else if ( e instanceof RuntimeException ) {
				throw ( RuntimeException )e;
			} else {
				throw new CMBException( CMBResourceCenter.getMessageString( 
					"MID_SERVER_ERROR" ) + ": " + e.getClass().getName() +
					" " + e.getMessage(), 12, e );
			}	//else
		}	//catch
		// The sort runs only after all listing succeeded, so _attributes is replaced only by a
		// complete array. Collections.sort is stable, so equal sequences keep their listing order.
		PAttrComparator pac = new PAttrComparator();
		Collections.sort(attrs, pac);
		_attributes = new CMBAttribute[attrs.size()];
		attrs.toArray(_attributes);
    }   //_extractICMNonChildAttrDefs()
    
    
    // This method recurses thru an entity declaring 
    // all child components as attributes and ordering them by their sequence
	// within the hierarchy
    private PAttrNode _extractICMAttrDefs( dkEntityDef entityDef ) 
    	throws CMBException
    {
		// Each child component becomes an attribute with its own node, built by recursion, so the
		// depth of the result follows the component hierarchy.
		PAttrNode rootNode = new PAttrNode();
		
		try {
			if (entityDef.hasSubEntities()) {
				dkCollection dCompoll = entityDef.listSubEntities();
				if ( dCompoll != null) {
					DKComponentTypeDefICM dctd;
					dkIterator iter = dCompoll.createIterator();
					PAttrNode attrNode;
					while (iter.more()) {
						dctd = (DKComponentTypeDefICM)iter.next();
						String cName = dctd.getName();
						String lang = _schemaMgt.getConnection().
										getLanguageCode();
						String cDesc = PBaseUtil.getDKDescription(dctd, lang);
					
						DKAttrDefICM dad = new DKAttrDefICM( _ds );
						dad.setType( (short) 48 );
						dad.setName( cName );
						dad.setDescription( cDesc ); 
						// The surrogate records the component's integer ID as its group member ID.
						dad.setGroupMemberId(dctd.getIntId());
						CMBAttribute cad = 
						 new CMBAttribute (dad, _schemaMgt);
						cad.setChildComponent( true );
						cad.setMaxCardinality(
						  dctd.getCardinalityMax());
						cad.setMinCardinality(
						  dctd.getCardinalityMin());
						cad.setEntityDef( dctd );
						cad.setSchema( _schemaMgt );							
						// The child's node is built before the pair is stored, so children and
						// nodes gain one entry each per child and stay index-aligned.
						attrNode = _extractICMAttrDefs( dctd );
						cad.setPAttrNode( attrNode );
						rootNode.children.add(cad);
						rootNode.nodes.add(attrNode);
					}	//while
				}	//if
			}	//if
			dkCollection icmAttrDefCol = null;
			// A definition that is not a component type fails this cast with ClassCastException.
			DKComponentTypeDefICM ct = (DKComponentTypeDefICM) entityDef;
			icmAttrDefCol = ct.listAllAttributes(); 
			CMBAttribute attr = null;
			if ( icmAttrDefCol != null) {
                dkIterator iter = icmAttrDefCol.createIterator();
				DKAttrDefICM adICM;
				while (iter.more()) {
					adICM = (DKAttrDefICM)iter.next();
					attr = new CMBAttribute( adICM, _schemaMgt );
					attr.setSequence( adICM.getSequenceNo() );
					rootNode.regulars.add(attr);
				}	//while
			}	//if
			dkCollection icmAttrGroupDefCol = null;
            icmAttrGroupDefCol = 
                ct.listAttrGroups(99);
			if (icmAttrGroupDefCol != null) {
            	DKAttrGroupDefICM  group;
				dkIterator iter = icmAttrGroupDefCol.createIterator();
				short seq = 0;
				while (iter.more()) {
					group = (DKAttrGroupDefICM)iter.next();
  			        if (group.isReferenceAttributeGroup()) {
						seq = (short)group.getReferenceSequenceNumber();
						//create a surrogate DKAttrDefICM
						DKAttrDefICM refAttr = new DKAttrDefICM( _ds );
						refAttr.setType((short) 48);
						refAttr.setName( group.getName() );
						refAttr.setDescription(
						 PBaseUtil.getDKDescription(group, _schemaMgt.getConnection().getLanguageCode()));
						attr = new CMBAttribute( refAttr, _schemaMgt );
						attr.setReferenceAttr(true);
						attr.setSequence( seq );
						rootNode.regulars.add(attr);
					}	//if
				}	//while
			}	//if
        }
        catch (Exception e) {
            logSupport.fireCMBTrace( e );
            if ( e instanceof CMBException ) {
                throw ( CMBException )e;
            } else if ( e instanceof RuntimeException ) {
                throw ( RuntimeException )e;
            } else {
                throw new CMBException( CMBResourceCenter.getMessageString( 
                    "MID_SERVER_ERROR" ) + ": " + e.getMessage(), 12, e );
            }
		}
    	return rootNode;
    }   //_extractICMAttrDefs()


    //INNER CLASSES
    private class PAttrComparator implements Comparator
    {
        // members
        public short LESS_THAN = -1;
        public short EQUAL = 0;
        public short GREATER_THAN = 1;
    
        /**
         * Compares two CMBAttributes according to the ICM definition sequence
         * @param o1 Object to compare
         * @param o2 Object to compare
         * @returns int of type LESS_THAN, EQUAL, GREATER_THAN
         */
        public int compare(Object o1, Object o2) 
        {
            // Orders by sequence only. Attributes with equal sequences compare as equal, and the
            // stable sort keeps their existing order.
            CMBAttribute aDef1 = (CMBAttribute) o1;
            CMBAttribute aDef2 = (CMBAttribute) o2;
            if (aDef1.getSequence() > aDef2.getSequence()) {
                return GREATER_THAN;
            }
            if (aDef1.getSequence() == aDef2.getSequence()) {
                return EQUAL;
            }

            return LESS_THAN;
        }	//compare()

        /**
         * Returns a boolean indicating whether obj is of type PAttrComparator
         * @param obj Object to compare
         * @returns boolean true if they are both of type PAttrComparator,
         * false otherwise
         */
        public boolean equals(Object obj) 
        {
            // Any two PAttrComparator instances are equal, because only the class names are
            // compared.
            if ((obj != null) 
				&& (obj.getClass().getName().equals(
					this.getClass().getName()))) {
                return true;
            }
            return false;
        }	//equals()

    }	//class PAttrComparator


	//FOR CHILD COMPONENTS ONLY
    //Each child component attribute takes the sequence of the first
    //attribute of its own node (or the end of the list if that is taken),
    //then the node's attributes are sorted by sequence
    class PAttrNode 
    {
        
        Vector regulars;
        Vector children;
        Vector nodes;
        /**
         * -1 marks a node that has no sequence yet; checkDupe treats it as "append at the end".
         */
        short leftMostSequence = -1;
    
        PAttrNode() 
        {
            regulars = new Vector();
            children = new Vector();
            nodes = new Vector();
        }	//PAttrNode()

        /**
         * Picks the sequence for a child component attribute. The value -1 means the child's node
         * has no sequence, so the child goes after every current regular. A sequence already held
         * by a regular also sends the child to the end. For example, with regulars at sequences 1,
         * 2 and 5, a child asking for 2 gets 4 (3 regulars + 1), and a child asking for 3 keeps 3.
         */
        short checkDupe(short seq)
        {
            if (seq == -1) {
                return (short)(regulars.size() + 1);
            }
            else {
                for (int i=0;i<regulars.size();i++){
                    if ((((CMBAttribute)regulars.get(i)).getSequence() 
                        == seq)) {
                        return (short)(regulars.size() + 1);
                    }	//if
                }	//for
                return seq;
            }	//else
        }	//checkDupe()

        /**
         * Recurses depth first, so each lower node's leftMostSequence is final before its parent
         * reads it. A node without children only sorts its own regulars. A node with no regulars
         * and no children keeps -1, which puts its component attribute at the end of the parent.
         */
        void orderChildren()
        {
            if ((children.size() == 0) && (regulars.size() > 0)) {
                // Read from the first regular in listing order, before the sort below reorders the
                // vector.
                leftMostSequence = ((CMBAttribute)regulars.firstElement()).
                    getSequence();
                Collections.sort(regulars,new PAttrComparator());
            }	//if
            if (children.size() == 0) {
                return;
            }
            // children and nodes are parallel vectors, added in pairs, so index i pairs a
            // component attribute with its own node. Each child is checked against regulars that
            // already hold the earlier children.
            for (int i = 0; i < children.size();i++){
                PAttrNode lowerNode = (PAttrNode)nodes.get(i);
                lowerNode.orderChildren();
                short seq = checkDupe(lowerNode.
                    leftMostSequence);
                CMBAttribute addAttr = (CMBAttribute)children.get(i);
                addAttr.setSequence(seq);
                regulars.addElement(addAttr);
            }	//for
            
            //now resort the regulars
            Collections.sort(regulars,new PAttrComparator());
            // Regulars cannot be empty here, because every child was just appended. After the sort
            // the first element carries the smallest sequence, and that value is what this node's
            // parent places it by.
            leftMostSequence = ((CMBAttribute)regulars.firstElement()).
                getSequence();
        }	//orderChildren()
    }	//class PAttrNode
    //END INNER


	private short _retrieveAttrType(String attrName)
        throws com.ibm.mm.beans.CMBNoConnectionException, 
            com.ibm.mm.beans.CMBException
	{
		// The trace, cache, server and support settings are read again from schema management, so
		// changes made since construction apply here.
		traceEnabled = _schemaMgt.isTraceEnabled();
		cacheEnabled = _schemaMgt.isCacheEnabled();
		_curServerName = _schemaMgt.getCurrentServerName();
		_curServerType = _schemaMgt.getCurrentServerType();
		logSupport = _schemaMgt.getLogSupport();
		errSupport = _schemaMgt.getErrorSupport();


		//Initialize variables
		String entityName	= getName();

		//Trace method entry
		if (traceEnabled) {
			logSupport.fireCMBTraceEnter(
			  "CMBEntity.getAttributeType(attrName)" );
		}	//if
		if (traceEnabled) {
			logSupport.fireCMBTraceDebug(
			  "CMBEntity.getAttributeType(attrName)",
			  "entityName=" + entityName + ";" +
			  "attrName=" + attrName );
		}	//if

		// An attribute name that is not found gives type 0, not the -1 that getAttributeType
		// returns.
		short attrType = 0; 

		//Internal validation
		
		_schemaMgt._validateConnection();

		try {
			CMBAttribute attribute = getAttribute(attrName);
			if (attribute != null) {
				attrType = attribute.getType();
			}	//if
			if (traceEnabled) {
				logSupport.fireCMBTraceDebug( 
				  "CMBEntity.getAttributeType(attrName)", 
				  "Entity Attr Type=" + attrType );
				logSupport.fireCMBTraceExit(
				  "CMBEntity.getAttributeType(attrName)");
			}	//if
			return attrType;
		}	//try
		catch (RuntimeException e) {
			throw e;
		}	//catch
		catch (CMBException e) {
			throw e;
		}	//catch
		catch (Exception e) {
			CMBException cmbEx = 
			 new CMBException(
			   CMBResourceCenter.getMessageString("MID_SERVER_ERROR") 
			   + ": " + e.getMessage(), 
			   12, e );
			if (traceEnabled) {
				logSupport.fireCMBTrace( cmbEx );
				logSupport.fireCMBTraceExitAbnormal(
				"CMBEntity.getAttributeType(attrName)", cmbEx.getMessage());
			}	//if
			// Only wrapped checked exceptions reach the exception listeners; runtime and CMB
			// exceptions are rethrown without notification.
			errSupport.fireCMBException( cmbEx );
			throw cmbEx;
		}	//catch
	}	//_retrieveAttrType()


    String _name = null;
    CMBSchemaManagement _schemaMgt = null;
    dkEntityDef _entityDef = null;
    String[] _attNames = null;
    short[] _attTypes = null;
	CMBAttribute[] _attributes = null;
    CMBAttribute _textSearchAttr = null;
    CMBEntity[] _subEntities = null;
    String _nameAttrName = null;
    private dkDatastore _ds = null;

	private boolean traceEnabled		= false;
	private boolean cacheEnabled		= true;
	private String  _curServerName		= null;
	private String	_curServerType		= "Fed";
	CMBTraceSupport logSupport				= null;
	CMBExceptionSupport errSupport		= null;
}	//CMBEntity
