package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * <p>
 * Represents features common to all data dictionary attribute definitions.
 * </p>
 */
public class DKAttrDefDD extends dkAbstractAttrDef implements dkAttrDef,
        DKConstantDD, DKMessageId, Serializable {

    /**
     * Creates an empty attribute definition.
     */
    public DKAttrDefDD() {
        // _ddType keeps its field default of 8 here, independent of _type.
        super();
        _type = 0;
        _updatable = false;
    }

    /**
     * Creates an empty attribute definition that is associated with <i>ds</i>.
     * 
     * @param ds
     *            Datastore.
     * @see com.ibm.mm.sdk.common.dkAttrDef#setDatastore
     */
    public DKAttrDefDD(dkDatastore ds) {
        super(ds);
        _type = 0;
        _updatable = false;
    }

    /**
     * Creates an attribute definition.
     * 
     * @param ds
     *            Datastore.
     * @param entityDef
     *            Entity definition.
     * @param entityName
     *            Entity name.
     * @param name
     *            Attribute name.
     * @param id
     *            Attribute id
     * @param stringType
     *            Data dictionary type of the attribute.
     * @param minValue
     *            Long attributes: minimum long value.
     * @param maxValue
     *            Long attributes: maximum long value.
     * @param queryable
     *            Queryable.
     * @param nullable
     *            Nullable.
     * @param ordinal
     *            Not used.
     * @param value
     *            Value.
     * 
     */
    public DKAttrDefDD(dkDatastore ds, dkEntityDef entityDef,
            String entityName, String name, short id, short stringType,
            short minValue, short maxValue, boolean queryable, boolean nullable,
            int ordinal, String value) {
        // The implicit no-arg super constructor runs first, then fields are set directly. ordinal
        // is ignored.
        _ds = ds;
        _entityDef = entityDef;
        _entityName = entityName;
        _name = name;
        _id = id;
        _ddType = stringType;
        // DD type 8 maps to _type 1 with _stringType 2; any other value maps both to 0. Unlike
        // setDDType, no range check is made here, so any short is stored.
        if (_ddType == 8) {
            this._type = 1;
            _stringType = 2;
        } else {
            this._type = 0;
            _stringType = 0;
        }
        _minValue = minValue;
        _maxValue = maxValue;
        _queryable = queryable;
        _nullable = nullable;
        _value = value;
        _updatable = false;
    }

    /**
     * Gets the value of <i>_value</i>.
     * 
     * @return The value of <i>_value</i>.
     */
    public String getValue() {
        return this._value;
    }

    /**
     * Sets the value of <i>_value</i>.
     * 
     * @param value
     *            The new value of <i>_value</i>.
     */
    public void setValue(String value) {
        this._value = value;
    }

    /**
     * Gets the DDType.
     * 
     * @return Type of DDT.
     */
    public short getDDType() {
        return _ddType;
    }

    /**
     * Sets the DDType.
     * 
     * @param ddType
     *            Type of DDT; one of 5, 6, 7 or 8.
     * @exception DKException
     *                if the type is not one of the accepted values.
     */
    public void setDDType(short ddType) throws DKException {
        // Only 5, 6, 7 and 8 are accepted; anything else throws usage error 303 and leaves _ddType
        // unchanged.
        if ((ddType == 8) || (ddType == 5) || (ddType == 6) || (ddType == 7))
            _ddType = ddType;
        else
            throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    /**
     * Compares the current DKAttrDefDD object with another DKAttrDefDD object.
     * 
     * @param obj
     *            Another DKAttrDefDD object to be compared.
     * @return A negative integer, zero, or a positive integer as the current
     *         attribute is less than, equal to, or greater than the specified
     *         attribute.
     */
    public int compareTo(DKAttrDefDD obj) {
        // Orders by name only. Both names must be non-null, or NullPointerException is thrown.
        return this._name.compareTo(obj.getName());
    }

    /**
     * Returns contents of this attribute definition.
     * 
     * @return A <code>String</code> containing the contents of this
     *         <code>DKAttrDefDD</code>.
     */
    public String toString() {
        // Uses the runtime class, so subclasses print their own name.
        Class clazz = this.getClass();
        String contents = "  " + clazz.getName();
        contents += ":\n";
        contents += "  _name=" + _name + "\n";
        contents += "  _type=" + _type + "\n";
        contents += "  _ddType=" + _ddType + "\n";
        contents += "  _queryable=" + _queryable + "\n";
        contents += "  _value=" + _value + "\n";
        return contents;
    }


    /**
     * Not supported; always throws a <code>DKUsageError</code>.
     */
    public void add() throws DKException, Exception {
        // Message 341 has the class and operation name appended so the caller can tell which call
        // was refused.
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName()+".add", 341);
    }

    /**
     * Not supported; always throws a <code>DKUsageError</code>.
     */
    public void del() throws DKException, Exception {
        throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName()+".del ", 341);
    }

    /**
     * Package-private; the default is an empty string, not null.
     */
    String _value = "";

    protected short _ddType = 8;
}
