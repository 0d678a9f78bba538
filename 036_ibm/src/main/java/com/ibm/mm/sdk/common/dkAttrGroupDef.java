package com.ibm.mm.sdk.common;

/**
 * Attribute group definition. addAttr takes a defined dkAttrDef, but removeAttr takes only the
 * attribute name. listAttrs returns the attribute objects and listAttrNames only their names.
 * clearCache has no modifier but is implicitly public. Only the list, add, remove and cache calls
 * and datastoreType declare exceptions.
 */
public interface dkAttrGroupDef {
/**
* Get the name of this attribute group definition.
* @return the name of this attribute group definition
*/
	public String getName();

/**
* Set the name of this attribute group definition.
* @param name The name of this attribute group definition
*/
    public void setName(String name);
    /**
* Set the datastore to which this attribute group definition is associated.
* @param ds The datastore to which this attribute group is associated
*/
    public void setDatastore(dkDatastore ds);
/**
* Get the datastore to which this attribute group is associated.
* @return the datastore to which this attribute group is associated
*/
	public dkDatastore getDatastore();
/**
* Get the datastore type to which this attribute group is associated.
* @return the datastore type to which this attribute group is associated
*/
	public String datastoreType() throws Exception;
/**
* Lists all attributes defined for this attribute group.
* @return a collection of the attributes of this attribute group
*/
    public dkCollection listAttrs( ) throws DKException, Exception;
/**
* Lists the names for all attributes defined for this attribute group
* @return the names of the attributes of this attribute group
*/
    public String [] listAttrNames() throws DKException, Exception;
/**
* Adds a pre-defined attribute to this attribute group.
* @param target The dkAttrDef object to add to this attribute group
* @see #removeAttr
*/
    public void addAttr(dkAttrDef target) throws DKException, Exception;
/**
* Removes an attribute from this attribute group.
* @param name Name of the dkAttr object to remove from this attribute group
* @see #addAttr
*/
  public void removeAttr(String name) throws DKException, Exception;
/**
* Clears the cached data of this attribute group.
*/
    void clearCache( ) throws DKException, Exception;
}
