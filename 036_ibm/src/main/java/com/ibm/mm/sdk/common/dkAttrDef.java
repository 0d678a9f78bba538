package com.ibm.mm.sdk.common;

/**
 * Attribute definition. Name, entity name and entity are held separately, so setting one does not
 * set the others. The plain getters and setters declare no exceptions; add, del, datastoreType,
 * datastoreName and the qualified-name methods do. Precision and scale are 0 when not defined, and
 * scale applies only to true numeric types. Max and min are signed int values; type and id are
 * shorts and size is an int. A qualified name has the form <table name>.<attribute name>.
 * parsedQualifiedName returns a two-element array, so "DOCS.TITLE" gives { "DOCS", "TITLE" }.
 * setQualifiedName and parsedQualifiedName have no modifier but are implicitly public, as all
 * interface members are.
 */
public interface dkAttrDef {
	//Setters and getters used more often are on top
/**
* Get the name of the attribute definition.
* @return the name of the attribute definition
*/	
	public String getName( );
/**
* Set the name of the attribute definition.
* @param	name Name of the attribute definition
*/	
	public void setName(String name);
/**
* Get the name of the entity of the attribute.
* @return the name of the entity
*/	
	public String getEntityName();
/**
* Set the name of the entity of the attribute.
* @param	name Name of the entity
*/	
	public void setEntityName(String name);
/**
* Get the entity with which this attribute is associated.
* @return the entity with which this attribute is associated
*/	
	public dkEntityDef getEntity ();
/**
* Set the entity with which this attribute is associated.
* @param	entity entity with which this attribute is associated
*/	
	public void setEntity (dkEntityDef entity);
/**
* Get the datastore to which this attribute definition is associated.
* @return the datastore to which this attribute definition is associated
*/	
	public dkDatastore getDatastore();
/**
* Set the datastore to which this attribute definition is associated.
* @param	ds Datastore with which this attribute is associated
*/	
    public void setDatastore(dkDatastore ds);
/**
* Get the datastore type to which this attribute definition is associated.
* @return the datastore type to which this attribute definition is
*		  associated
* @see com.ibm.mm.sdk.common.dkAttrDef#datastoreName
* @exception com.ibm.mm.sdk.common.DKException
*/	
    public String datastoreType( ) throws DKException, Exception;
/**
* Get the datastore name to which this attribute definition is associated.
* @return the datastore name to which this attribute definition is associated
* @see com.ibm.mm.sdk.common.dkAttrDef#datastoreType
* @exception Exception 
*/	
    public String datastoreName( ) throws Exception;
/**
* Get the description of the attribute definition.
* @return the description of the attribute definition
*/	
	public String getDescription( );
/**
* Set the description of the attribute definition.
* @param desc Description of the attribute definition
*/	
	public void setDescription(String desc);
/**
* Get the data type of the attribute definition.
* @return the data type of the attribute definition
*/	
    public short getType();
/**
* Set the data type of the attribute definition.
* @param type_ Data type of the attribute definition
*/	
    public void setType(short type_);
/**
* Get the data size of the attribute definition.
* @return the data size of the attribute definition.
*/	
    public int getSize();
/**
* Set the data size of the attribute definition.
* @param size Size of attribute definition data
*/	
    public void setSize(int size);
/**
* Get the ID value of this attribute that is defined in the datastore.
* @return the ID value of this attribute defined in the datastore
*/	
    public short getId();
/**
* Set the ID value of this attribute that is defined in the datastore.
* @param id_ ID value of this attribute defined in the datastore
*/	
    public void setId(short id_);
/**
* Determines whether this attribute is 'nullable' or not. A column of
* a table is nullable to indicate that the column may contain NULL
* values.
* @return true if this attribute is 'nullable', false otherwise
*/	
    public boolean isNullable();
/**
* Set the 'nullable' setting of this attribute.
* @param nullable_ true if this attribute is 'nullable', false otherwise
*/	
    public void setNullable(boolean nullable_);
/**
* Get the number of precision of this attribute, or 0 if it is not defined
* @return number of precision of this attribute. 0, if it is not defined
*/	
    public int getPrecision();
/**
* Set the number of precision of this attribute, or 0 if it is not defined
* @param prec number of precision of this attribute. 0, if it is not defined
*/	
    public void setPrecision(int prec);
/**
* Get the scale value of this attribute, or 0 if it is not defined
* (for true numeric types only)
* @return scale value of this attribute, or 0 if it is not defined
*/	
    public int getScale();
/**
* Set the scale value of this attribute, or 0 if it is not defined
* (for true numeric types only)
* @param scal scale value of this attribute, or 0 if it is not defined
*/	
    public void setScale(int scal);
/**
* Get the maximum signed value of this attribute
* @return the maximum signed value of this attribute
*/	
    public int getMax();
/**
* Set the maximum signed value of this attribute
* @param max The maximum signed value of this attribute
*/	
    public void setMax(int max);
/**
* Get the minimum signed value of this attribute
* @return the minimum signed value of this attribute
*/	
    public int getMin();
/**
* Set the minimum signed value of this attribute
* @param min The minimum signed value of this attribute
*/	
    public void setMin(int min);
/**
* Get the string data type of character data
* @return the string data type of character data
*/	
    public int getStringType();
/**
* Set the string data type of character data
* @param type_ The string data type of character data
*/	
    public void setStringType(int type_);
/**
* If this attribute is updatable (allow update)
* @return true If this attribute is updatable
*/	
    public boolean isUpdatable();
/**
* Set to true to define this attribute to allow update
* @param updatable The flag indicating if update is allowed
*/	
    public void setUpdatable(boolean updatable);
/**
* If this attribute is queryable (allow query)
* @return true If this attribute is queryable (allow query)
*/	
    public boolean isQueryable();
/**
* Set to true to define this attribute to allow query
* @param queryable The flag indicating if query is allowed
*/	
    public void setQueryable(boolean queryable);
/**
* If this attribute is text searchable (allow free-form text search)
* @return true If this attribute is text searchable
*/	
    public boolean isTextSearchable();
/**
* Set to true to define this attribute to allow free-form text search
* @param TextSearchable The flag indicating if free-form text search is allowed
*/	
	public void setTextSearchable(boolean TextSearchable);
/**
* Add an attribute definition into the persistent datastore
* @exception com.ibm.mm.sdk.common.DKException
* @see com.ibm.mm.sdk.common.dkAttrDef#del
*/	
    public void add() throws DKException, Exception;
/**
* Deletes the attribute definition from the persistent datastore
* @exception com.ibm.mm.sdk.common.DKException
* @see com.ibm.mm.sdk.common.dkAttrDef#add
*/	
    public void del() throws DKException, Exception;
/**
* Returns the Qualified name for this attribute.
* Qualified name is <tablename>.<attribute name>.
* @return The Qualified name for this attribute
*/	
    public String getQualifiedName( ) throws DKException, Exception;
/**
* Set the Qualified name for this attribute.
* Qualified name is <tablename>.<attribute name>
* @param qualifiedName The Qualified name decomposable into table name and attribute name
*/	
    void setQualifiedName(String qualifiedName) throws DKException, Exception;
/**
* Returns two-element String array { table name, attribute name } from the
* attribute qualified name.
* @param qualifiedName A qualified name of an attribute
*		        with the form: <table name>.<attribute name>
* @return A String array of size 2; one is table name and the other is attribute name
*/       
    String [] parsedQualifiedName (String qualifiedName) throws DKException, Exception;
}
