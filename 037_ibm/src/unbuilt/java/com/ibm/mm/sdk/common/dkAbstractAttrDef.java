package com.ibm.mm.sdk.common;

/**
 *  The abstract attribute definition class.
 *  This class is the base attribute definition class.
 *  Every attribute has a name, a type, a length and
 *  a description.
 *
 * <p>The following code sample shows how to retrieve
 * attribute definition data:</p>
 * <br><br><b>Sample</b>
 * <br><font size="-2"><tt><pre>
 * <br>    dkAttrDef attrdef = // . . . from a retrieve
 * <br>    String name = attrdef.getName();
 * <br>    String description = attrdef.getDescription();
 * <br>    int type = attrdef.getType();
 * <br>    int size = attrdef.getSize();
 * </pre></tt></font>
 *
 * @see dkAttrDef
 */
public class dkAbstractAttrDef implements dkAttrDef,
                                          DKMessageId,
                                          java.io.Serializable
{
    /**
     * Creates a new instance of dkAbstractAttrDef.
     */
    public dkAbstractAttrDef()
    { }

    /**
     * Creates a new instance of dkAbstractAttrDef.
     *
     * @param ds a datastore.
     */
    public dkAbstractAttrDef( dkDatastore ds )
    {
        // This calls an overridable method from a constructor. A subclass override of setDatastore
        // runs before the subclass's own fields are initialized.
        setDatastore( ds );
    }

    /**
     * Sets the datastore.
     *
     * @param ds a datastore.
     */
    public void setDatastore( dkDatastore ds )
    {
        // Null is accepted. datastoreName and datastoreType then return an empty string instead of
        // failing.
        _ds = ds;
    }

    /**
     * Retrieves the datastore.
     *
     * @return The datastore.
     */
    public dkDatastore getDatastore()
    {
        return _ds;
    }

    /**
     * Retrieves the entity definition for this attribute definition.
     *
     * @return The entity definition for this attribute definition.
     */
    public dkEntityDef getEntity()
    {
        // May be null. getEntityName falls back to an empty string in that case.
        return _entityDef;
    }

    /**
     * Sets the entity definition for this attribute definition.
     *
     * @param entitydef an entity definition.
     */
    public void setEntity( dkEntityDef entitydef )
    {
        // This does not touch _entityName. If a non-empty entity name was set before,
        // getEntityName keeps returning that name and not this definition's name.
        _entityDef = entitydef;
    }

    /**
     * Retrieves the name of the datastore.
     *
     * @return The name of the datastore.
     * @exception java.lang.Exception
     */
    public String datastoreName()
           throws java.lang.Exception
    {
        // With no datastore this returns an empty string, never null. It is a fresh instance each
        // call, so compare with equals, not ==.
        return (_ds != null) ? _ds.datastoreName() : (new String(""));
    }

    /**
     * Retrieves the type of the datastore.
     *
     * @return The type of the datastore.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public String datastoreType()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // Same fallback as datastoreName: an empty string when no datastore is set.
        return (_ds != null) ? _ds.datastoreType() : (new String(""));
    }

    /**
     * Retrieves the name of the entity that this attribute definition was retrieved from.
     *
     * @return The name of the entity.
     */
    public String getEntityName()
    {
        // The order of precedence is: an explicitly set non-empty _entityName, then the entity
        // definition's name, then "". For example, with _entityName "" and an entity definition
        // named X, this returns X. Null and "" count the same.
        if ( (_entityName == null) || (_entityName.equals("")) )
          return (_entityDef != null) ? _entityDef.getName() : (new String(""));
        else
        {
            return _entityName;
        }
    }

    /**
     * Sets the name of the entity that this attribute definition was retrieved from.
     *
     * @param entityname the name of the entity.
     */
    public void setEntityName( String entityname )
    {
        // Null is stored as "" so that getEntityName falls back to the entity definition's name
        // instead of returning null.
        _entityName = ((entityname == null) ? "" : entityname);
        if ( _entityDef != null )
        {
            // This renames the shared entity definition object itself, and every holder of that
            // object sees the change. The argument is passed as given, so a null reaches setName
            // even though _entityName stores "".
            _entityDef.setName(entityname);
        }
    }

    /**
     * Retrieves the name of this abstract attribute definition.
     *
     * @return The name.
     */
    public String getName()
    {
        // Starts as "". setName stores null unchanged, so this can return null.
        return _name;
    }

    /**
     * Sets the name of this attribute definition.
     *
     * @param name the name of the attribute.
     */
    public void setName( String name )
    {
        // setQualifiedName stores through this method, so an override here also changes how
        // qualified names are stored.
        _name = name;
    }

    /**
     * Retrieves the description of this attribute definition.
     *
     * @return The description.
     */
    public String getDescription()
    {
        return _desc;
    }

    /**
     * Sets the description for this attribute definition.
     *
     * @param description the description.
     */
    public void setDescription( String description )
    {
        _desc = description;
    }

    /**
     * Retrieves the type of this attribute definition.
     *
     * @return The type.
     */
    public short getType()
    {
        // The type codes are defined outside this class. No range check is made here.
        return _type;
    }

    /**
     * Sets the type for this attribute definition.
     *
     * @param type the attribute type.
     */
    public void setType( short type )
    {
        _type = type;
    }

    /**
     * Retrieves the size of this attribute definition.
     *
     * @return The size.
     */
    public int getSize()
    {
        return _size;
    }

    /**
     * Sets the size of this attribute definition.
     *
     * @param size the size of the attribute.
     */
    public void setSize( int size )
    {
        // Any int is accepted, including zero and negatives.
        _size = size;
    }

    /**
     * Retrieves the ID of this attribute definition.
     *
     * @return The ID.
     */
    public short getId()
    {
        return _id;
    }

    /**
     * Sets the ID of this attribute definition.
     *
     * @param id the ID of the attribute.
     */
    public void setId( short id )
    {
        _id = id;
    }

    /**
     * Retrieves the nullable attribute for this attribute definition.
     *
     * @return The nullable attribute.
     */
    public boolean isNullable()
    {
        // Defaults to true until set.
        return _nullable;
    }

    /**
     * Sets the nullable attribute for this attribute definition.
     *
     * @param nullable the nullable attribute.
     */
    public void setNullable( boolean nullable )
    {
        _nullable = nullable;
    }

    /**
     * Retrieves the precision of this attribute definition.
     *
     * @return the precision.
     */
    public int getPrecision()
    {
        return _precision;
    }

    /**
     * Sets the precision for this attribute definition.
     *
     * @param precision the precision.
     */
    public void setPrecision( int precision )
    {
        _precision = precision;
    }

    /**
     * Retrieves the scale of this attribute definition.
     *
     * @return the scale.
     */
    public int getScale()
    {
        return _scale;
    }

    /**
     * Sets the scale for this attribute definition.
     *
     * @param scale the scale.
     */
    public void setScale( int scale )
    {
        _scale = scale;
    }

    /**
     * Retrieves the maximum value of this attribute definition.
     *
     * @return the maximum value.
     */
    public int getMax()
    {
        return _maxValue;
    }

    /**
     * Sets the max for this attribute definition.
     *
     * @param max the maximum value.
     */
    public void setMax( int max )
    {
        // There is no check that the maximum is at least the minimum. Both default to 0.
        _maxValue = max;
    }

    /**
     * Retrieves the minimum value of this attribute definition.
     *
     * @return the minimum value.
     */
    public int getMin()
    {
        return _minValue;
    }

    /**
     * Sets the minimum value of this attribute definition.
     *
     * @param min the minimum value.
     */
    public void setMin( int min )
    {
        _minValue = min;
    }

    /**
     * Retrieves the string type of this attribute definition.
     *
     * @return The string type.
     */
    public int getStringType()
    {
        return _stringType;
    }

    /**
     * Sets the string type for this attribute definition.
     *
     * @param stringtype the string type.
     */
    public void setStringType( int stringtype )
    {
        _stringType = stringtype;
    }

    /**
     * Retrieves updatable attribute for this attribute definition.
     *
     * @return The updatable attribute.
     */
    public boolean isUpdatable()
    {
        // Defaults to true until set.
        return _updatable;
    }

    /**
     * Sets updatable attribute for this attribute definition.  A value
     * of true specifies that attribute is updatable.
     * A value of false specifies that attribute is not updatable.
     *
     * @param updatable updatable attribute.
     */
    public void setUpdatable( boolean updatable )
    {
        _updatable = updatable;
    }

    /**
     * Retrieves queryable attribute for this attribute definition.
     *
     * @return The queryable attribute.
     */
    public boolean isQueryable()
    {
        return _queryable;
    }

    /**
     * Sets queryable attribute for this attribute definition.  A value
     * of true specifies that attribute is queryable.
     * A value of false specifies that attribute is not queryable.
     *
     * @param queryable queryable attribute.
     */
    public void setQueryable( boolean queryable )
    {
        _queryable = queryable;
    }

    /**
     * Adds this attribute definition.  Not supported here; always throws a usage error.
     *
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void add()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // The message suffix here includes parentheses, ".add() ", unlike the management classes.
        // Subclasses that support adding must override this.
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".add() ", 341 );
    }

    /**
     * Deletes this attribute definition.  Not supported here; always throws a usage error.
     *
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void del()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // The message suffix is ".del() ". Subclasses that support deleting must override this.
        throw new DKUsageError( DKMessage.getMessage( 341 )
                + getClass().getName()+".del() ", 341 );
    }

    /**
     * Retrieves text searchable attribute for this attribute definition.
     *
     * @return The text searchable attribute.
     */
    public boolean isTextSearchable()
    {
        // Defaults to false, unlike the other flags, which default to true.
        return _textSearchable;
    }

    /**
     * Sets text searchable attribute for this attribute definition.  A value
     * of true specifies that attribute is text searchable.
     * A value of false specifies that attribute is not text searchable.
     *
     * @param textsearchable text searchable attribute.
     */
    public void setTextSearchable( boolean textsearchable )
    {
        _textSearchable = textsearchable;
    }

    /**
     * Retrieves the abstract attribute fully qualified name.
     *
     * @return A String with the fully qualified name.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public String getQualifiedName()
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // At this level the qualified name is just the plain name. An override of getName changes
        // what this returns.
        return getName();
    }

    /**
     * Sets the value of this abstract attribute fully qualified name.
     *
     * @param qualifiedname a String with the fully qualified name.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public void setQualifiedName( String qualifiedname )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // Nothing is split or checked. The whole string becomes the name.
        setName( qualifiedname );
    }

    /**
     * This method is used to parse a fully qualified name into separate values.
     *
     * @param qualifiedname a String with the fully qualified name.
     * @return A one-element array holding the given name unchanged.
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    public String [] parsedQualifiedName( String qualifiedname )
           throws com.ibm.mm.sdk.common.DKException,
                  java.lang.Exception
    {
        // The result always has exactly one element: the input unchanged, with no splitting on any
        // separator.
        String [] parsedname = new String[1];
        // A null input gives a one-element array holding null, not an empty array.
        parsedname[0] = qualifiedname;
        return parsedname;
    }

    /**
     * Transient, so it is dropped on serialization. After deserialization datastoreName and
     * datastoreType return "".
     */
    protected transient dkDatastore _ds = null;
    /**
     * The reference is kept, not copied. setEntityName renames this same object.
     */
    protected dkEntityDef _entityDef = null;        // entity that I was gotten from
    /**
     * An empty string means not set, and getEntityName then uses _entityDef.
     */
    protected String _entityName = "";              // entityName that I was gotten from
    protected String _name = "";                    // fully qualified name of this attribute
    protected String _desc = "";                    // short description
    protected short _id = 0;                        // unique identifier
    protected short _type = 0;                      // value type
    protected int _size = 0;                        // value size
    protected int _precision = 0;
    protected int _scale = 0;
    protected int _minValue = 0;
    protected int _maxValue = 0;
    protected boolean _queryable = true;            // is this attrib queryable
    protected boolean _nullable = true;             // is this attribute nullable
    protected boolean _updatable = true;            // is this attrib updatable
    protected boolean _textSearchable = false;      // is this attribute text searchable
    protected boolean _entityTextSearchable = false;
    protected int _stringType = 0;                  // string type
}
