/*
 * Declares the metadata contract for an entity holding a dkDatastore reference, a name, a short
 * type and id, and a description, plus nested sub-entities and dkAttrDef attribute definitions.
 * Sub-entities and attributes each have create, get, retrieve, list, name-list, add/del and
 * add/remove variants. The no-argument add() and del() sit alongside these overloads. The plain
 * getters and setters declare no checked exceptions, while the sub-entity, attribute and
 * persistence methods declare DKException and Exception.
 */
package com.ibm.mm.sdk.common;

/**
 * Entity is the metadata for folder and document classes.
 */
public interface dkEntityDef
{
    // the following methods must be implemented in the derived class

    public void setDatastore(dkDatastore datastore);
    public dkDatastore getDatastore();
    public String datastoreName() throws Exception;
    public String datastoreType() throws Exception;
    public String getName();
    public void setName(String name);
    /**
     * Type and id are shorts, so they hold only values from -32768 to 32767.
     */
    public short getType();
    public void setType(short type);
    public short getId();
    public void setId(short id);
    public String getDescription();
    public void setDescription(String description);
    public boolean isSearchable() throws DKException,Exception;

	// sub entities
    public boolean hasSubEntities() throws DKException,Exception;
	public dkEntityDef createSubEntity() throws DKException,Exception;
    /**
     * A sub-entity refers to its parent by name as a String, not by a dkEntityDef reference.
     */
    public String getParentEntityName();
    public void setParentEntityName(String parentEntityName);
	public dkEntityDef getSubEntity(String name) throws DKException,Exception;
	public dkEntityDef retrieveSubEntity(String name) throws DKException,Exception;
	public dkCollection listSubEntities() throws DKException,Exception;
    public String[] listSubEntityNames() throws DKException,Exception;
	/**
	 * add and del are overloaded on dkEntityDef here and on dkAttrDef below, and the overload is
	 * chosen by the argument's static type. For example, add(null) does not compile because both
	 * overloads match.
	 */
	public void add(dkEntityDef subEntity) throws DKException,Exception;
	public void del(dkEntityDef subEntity) throws DKException,Exception;
	public void deleteSubEntity(String name) throws DKException,Exception;
    public void addSubEntity(dkEntityDef subEntity) throws DKException,Exception;
	public void removeSubEntity(String name) throws DKException,Exception;

	// attribute definitions
	public dkAttrDef createAttr() throws DKException,Exception;
	public dkAttrDef getAttr(String name) throws DKException,Exception;
    public dkAttrDef retrieveAttr(String name) throws DKException,Exception;
	public dkCollection listAttrs() throws DKException,Exception;
    public String[] listAttrNames() throws DKException,Exception;

    // persistency methods

	public void add() throws DKException,Exception;
	public void del() throws DKException,Exception;
    public void add(dkAttrDef attr) throws DKException,Exception;
	public void del(dkAttrDef attr) throws DKException,Exception;
	public void deleteAttr(String name) throws DKException,Exception;
	public void addAttr(dkAttrDef attr) throws DKException,Exception;
	public void removeAttr(String name) throws DKException,Exception;

	// text search
	public boolean isTextSearchable();
	public void setTextSearchable(boolean ts) throws DKException,Exception;

    // cache
    public void clearCache() throws DKException,Exception;
}
