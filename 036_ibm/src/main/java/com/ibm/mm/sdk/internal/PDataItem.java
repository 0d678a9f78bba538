package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKMessage;

import java.io.Serializable;

/**
 * A value plus three flags: whether it was set, whether it changed since the last resetChanged(),
 * and whether it was set internally. An item from the no-argument constructor holds null and is
 * unset and unchanged.
 */
public class PDataItem implements Serializable
{
    //**************************************************************************
    //constructor
    //**************************************************************************

    /**
     * Constructs a new data item.
     */
    public PDataItem()
	{
	}

    //**************************************************************************

    /**
     * Constructs a new data item having the specified value.
     *
     * @param value The value to use.
     */
    public PDataItem(Object value)
    {
	// Passing null here still counts as set and changed, the same as setNull().
	_value = value;
	_isSet = true;
	_isSetInternally = false;
	_isChanged = true;
    }
    //**************************************************************************

    /**
     * Copy constructor
     *
     * @param copyItem  PDataItem you want to copy.
     */
    public PDataItem(PDataItem copyItem)
    {
	// All flags are copied as they are, so a copy of a changed item also reports changed.
	_value = copyItem._value;
	_isSet = copyItem._isSet;
	_isSetInternally = copyItem._isSetInternally;
	_isChanged = copyItem._isChanged;
    }
    //**************************************************************************
    // copyData: copy of PDataItem

    /**
     * Copies the state of the specified data item.
     *
     * @param copyItem The <code>PDataItem</code> to copy.
     * @exception NullPointerException is thrown if assignment attempted from an
     *  object that is null.
     */
    public void copyData(PDataItem copyItem) throws NullPointerException
    {
	// Test for assignment from a null item.
	if (copyItem == null)
	    throw new NullPointerException(DKMessage.getMessage(303) + ": " +
		DKMessage.getMessage(385));
	if (this != copyItem)
	{
	    // Assigning a dataItem to itself is a NOOP
	    _value = copyItem._value;
	    _isSet = copyItem._isSet;
	    _isSetInternally = copyItem._isSetInternally;
	    _isChanged = copyItem._isChanged;
	}
    }
    //**************************************************************************

    /**
     * Tests for equality with the specified data item.
     *
     * @param obj The object to compare with.
     * @return <code>true</code> if the objects are equal;
     *  <code>false</code> otherwise.
     */
    public boolean equals(Object obj)
    {
	if (obj != null && obj instanceof PDataItem)
	{
	    PDataItem it = (PDataItem)obj;
	    // Values match when both are the same reference, which covers both being null, or when
	    // equals() says so. _isSetInternally is not compared, so items that differ only in that
	    // flag are equal.
	    if (((_value == it._value) ||
		 (_value != null && _value.equals(it._value))) &&
		(_isSet == it._isSet) &&
		(_isChanged == it._isChanged))
			return true;
	    return false;
	}
	return false;
    }
    //**************************************************************************

    /**
     * Sets the value of the data item. This can be an attribute value, or any
     * value ICM requires to perform the task at hand.
     *
     * @param value The value to set.
     */
    public void setValue(Object value)
	{
	    // A value set through here counts as set by the caller. The internal flag is therefore
	    // cleared, even if setInternally() was called before.
	    _value = value;
	    _isSet = true;
	    _isChanged = true;
	    _isSetInternally = false;
	}

    //**************************************************************************

    /**
     * Gets the value of the data item.
     *
     * @return The value of the data item.
     */
    public Object getValue()
    {
	return _value;
    }

    //**************************************************************************

    /**
     * Determines whether the data item has been set.
     *
     * @return true if the data item has been set;
     *  false if the data item has not been set.
     */
    public boolean isSet()
    {
	return _isSet;
    }
    //**************************************************************************

    /**
     * Determines whether the data item has changed.
     *
     * @return true if the data item has changed;
     *  false if the data item has not changed.
     */
    public boolean isChanged()
    {
	return _isChanged;
    }

    //**************************************************************************

    /**
     * resets the data item to an unchanged state.
     */
    public void resetChanged()
    {
	// Only the changed flag is cleared. The value and _isSet stay, so a set item remains set.
	_isChanged = false;
    }

    //**************************************************************************

    /**
     * Sets the data item to the null value.
     */
    public void setNull()
    {
		// Null here is an explicit value: _isSet becomes true. A new item also holds null but
		// stays unset.
		_value = null;
		_isSet = true;
		_isChanged = true;
		_isSetInternally = false;
    }
    //**************************************************************************

    /**
     * Determines whether the value of the data item is null.
     *
     * @return true if the data item is null;
     *  false if the data item is not null.
     */
    public boolean isNull()
    {
		// This is also true for an item that was never set, because _value starts as null. Use
		// isSet() to tell the two apart.
		return (_value == null) ? true : false;
    }
    //**************************************************************************
    // isSetInternally set and get functions

    /**
     * Determines whether the data item has been flagged as set internally.
     *
     * @return the <code>_isSetInternally</code> flag.
     */
    public boolean isSetInternally()
	{
	    return _isSetInternally;
	}

    //**************************************************************************
    // setInternally: sets the internal _isSetInternally flag.

    /**
     * Interface to set the <code>_isSetInternally flag.</code>
     */
    public void setInternally()
	{
	    // Only this flag changes; the value, _isSet and _isChanged are left alone. The next
	    // setValue() or setNull() clears it again.
	    _isSetInternally = true;
	}

    // Internal workings
    private Object _value = null;
    private boolean _isSet = false;
    private boolean _isChanged = false;

	// Flags a value that was set internally rather than through setValue().
    private boolean _isSetInternally = false;

    /** 
     * Copyright string.
     */
    private static final String copyright =
	  "\n" +
	  "\n" +
	  "Licensed Materials - Property of ExampleSoft\n" +
	  "ExampleSoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	  "ExampleSoft DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
	  "ExampleSoft DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
	  "Copyright ExampleSoft 1994, 2007.  All Rights Reserved.\n" +
	  "ExampleSoft DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
	  "Copyright ExampleSoft 1998, 2007.  All Rights Reserved.\n" +
	  "US Government Users Restricted Rights - Use, duplication or\n" +
	  "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft.\n" +
	  "\n";

}
