/*
 * Concrete default entity definition that stores an entity's name, parent name, description, id,
 * type and text-search flag, plus a reference to its datastore. Plain getters and setters read and
 * write these fields directly with no checks, so null or any short value is stored as given.
 * Sub-entity and attribute operations (create, get, retrieve, list, add, delete, remove) and
 * clearCache all throw DKUsageError, built from the message for id 341 followed by the runtime
 * class name and method name. isSearchable and hasSubEntities return fixed answers that a subclass
 * may override.
 */
package com.ibm.mm.sdk.common;

public  class dkAbstractEntityDef
    implements dkEntityDef, DKMessageId, java.io.Serializable
{
	public dkAbstractEntityDef()
    { }

	public dkAbstractEntityDef(dkDatastore ds)
    {
		// Goes through setDatastore rather than assigning _ds directly, so a subclass override of
		// setDatastore also runs during construction.
		setDatastore(ds);
    }

	public void setDatastore(dkDatastore ds)
    {	    _ds = ds;    }

	public dkDatastore getDatastore()
    {	    return _ds;    }

	public java.lang.String datastoreName() throws Exception
    {
		// Needs _ds to be set. After the no-argument constructor, or after deserialization since
		// _ds is transient, it is null and this throws NullPointerException.
		return _ds.datastoreName();
    }


	public java.lang.String datastoreType() throws Exception
    {
		return _ds.datastoreType();
	}

	public java.lang.String getName()
    {
		// Returns "" until setName is called, because of the field's initializer, and returns null
		// if setName(null) was called.
		return _entityName;
	}

	public void setName(java.lang.String name)
    {
		_entityName = name;
	}

	public short getType()
    {
		return _entityType;
	}

	public void setType(short type)
    {
		// No range check: any short is stored, and the field starts at 0.
		_entityType = type;
	}

	public short getId()
    {
		return _entityId;
	}

	public void setId(short id)
    {
		_entityId = id;
	}

	public java.lang.String getDescription()
    {
		return _entityDesc;
	}

	public void setDescription(java.lang.String description)
    {
		_entityDesc = description;
	}

	public boolean isSearchable() throws DKException,Exception
    {
		// Gives the same answer for every instance; it does not consult _ds or _textSearchable.
		return true;
	}

	public boolean hasSubEntities() throws DKException,Exception
    {
		// Always false, which matches the sub-entity operations below all throwing in this class.
		return false;
	}

	public dkEntityDef createSubEntity() throws DKException,Exception
    {
	    // The message is the text for id 341, the runtime class name and ".createSubEntity ". For
	    // a subclass MyEntity the suffix is "MyEntity.createSubEntity ". Every throwing method in
	    // this class follows this pattern with its own name.
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".createSubEntity ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public java.lang.String getParentEntityName()
    {
		// Starts as "" and is changed only by setParentEntityName; nothing here links it to a
		// parent definition object.
		return _parentEntityName;
	}

	public void setParentEntityName(java.lang.String parentEntityName)
    {
		_parentEntityName = parentEntityName;
	}

	public dkEntityDef getSubEntity(java.lang.String name)
	    throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".getSubEntity ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public dkEntityDef retrieveSubEntity(java.lang.String name)
        throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".getSubEntity ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public dkCollection listSubEntities()
	   throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".listSubEntities ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public java.lang.String[] listSubEntityNames()
        throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".listSubEntityNames ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public void add(com.ibm.mm.sdk.common.dkEntityDef e)
	    throws DKException,Exception
    {
	    // The add and del overloads, whether for an entity, an attribute or no argument, all
	    // append ".add " or ".del ". The message alone therefore does not show which overload was
	    // called, and no argument is read before the throw.
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".add ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public void del(com.ibm.mm.sdk.common.dkEntityDef e)
        throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".del ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public void deleteSubEntity(java.lang.String entityDefName)
	    throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".deleteSubEntity ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public void addSubEntity(com.ibm.mm.sdk.common.dkEntityDef e)
		throws DKException,Exception
    {
		StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".addSubEntity ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public void removeSubEntity(java.lang.String name)
		throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".removeSubEntity ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public dkAttrDef createAttr() throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".createAttr ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public dkAttrDef getAttr(java.lang.String name)
	    throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".getAttr ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public dkAttrDef retrieveAttr(java.lang.String name)
	    throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".retrieveAttr ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public dkCollection listAttrs() throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".listAttrs ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public java.lang.String[] listAttrNames()
    throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".listAttrNames ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public void add()
	throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".add ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public void del() throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".del ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public void add(com.ibm.mm.sdk.common.dkAttrDef a)
	throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".add ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public void del(com.ibm.mm.sdk.common.dkAttrDef a)
		throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".del ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public void deleteAttr(java.lang.String attrName)
		throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".deleteAttr ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public void addAttr(com.ibm.mm.sdk.common.dkAttrDef a)
		throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".addAttr ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public void removeAttr(java.lang.String name)
		throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".removeAttr ");
		throw new DKUsageError(errStr.toString(), 341);
	}

	public boolean isTextSearchable()
    {
		// Returns the stored flag, which is false until setTextSearchable is called; it is
		// independent of isSearchable.
		return _textSearchable;
	}

	public void setTextSearchable(boolean flag)
		throws DKException,Exception
    {
		// Only assigns here, but the declared checked exceptions still have to be caught or
		// declared by callers.
		_textSearchable = flag;
	}

	public void clearCache() throws DKException,Exception
    {
	    StringBuffer errStr = new StringBuffer().append(DKMessage.getMessage(341));
	    errStr.append(getClass().getName());
	    errStr.append(".clearCache ");
		throw new DKUsageError(errStr.toString(), 341);
	}


	/* protected variables */
	protected transient dkDatastore _ds = null;
	/**
	 * Name, parent name and description start as empty strings rather than null, so the getters
	 * return "" on a fresh instance.
	 */
	protected java.lang.String _entityName = "";
	protected java.lang.String _parentEntityName = "";
	protected java.lang.String _entityDesc = "";
	/**
	 * Id and type both start at 0.
	 */
	protected short _entityId = 0;
	protected short _entityType = (short)0;
	/**
	 * Defaults to false; only setTextSearchable changes it.
	 */
	protected boolean _textSearchable = false;

	private final static String copyright = "\n\n" +
         "Licensed Materials - Property of Example Corp\n" +
         "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
         "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
         "US Government Users Restricted Rights - Use, duplication or\n" +
         "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;
}
