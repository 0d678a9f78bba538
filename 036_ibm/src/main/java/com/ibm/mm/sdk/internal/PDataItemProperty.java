package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKUsageError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//*********************************

/**
 * Holds a data item's properties.
 * A data item's property is essentially data item's non-core
 * attributes.
 */
public class PDataItemProperty implements DKConstant, DKMessageId, Serializable
{
    //**************************************************************************
    // constructor
    //**************************************************************************

    /**
     * Constructs a default data item.
     */
    public PDataItemProperty()
    {
	// The name stays "" and the namespace stays "ATTR". Every constructor creates the list, so
	// _propertyArrayList is never null afterwards.
	_propertyArrayList = new ArrayList(5);
    }
    //**************************************************************************

    /**
     * Constructs a data item with a name.
     *
     * @param item_name This is data item's short name.
     */
    public PDataItemProperty(String item_name)
    {
	// The namespace keeps its default of "ATTR".
	_name = item_name;
	_propertyArrayList = new ArrayList(5);
    }
    //**************************************************************************

    /**
     * Constructs a data item with a namespace and a name.
     *
     * @param item_nameSpace This is data item's namespace id.
     * @param item_name This is data item's short name.
     */
    public PDataItemProperty(String item_nameSpace, String item_name)
    {
	_nameSpace = item_nameSpace;
	_name = item_name;
	_propertyArrayList = new ArrayList(5);
    }

    //**************************************************************************

    /**
     * Constructs a data item with a name and a list of properties.
     *
     * @param item_name The name of the data item.
     * @param propertyList A <code>List</code> of properties.
     */
    public PDataItemProperty(String item_name, List propertyList)
    {
	_name = item_name;
	// A null list gives an empty one. Otherwise each PProperty is copied, so later changes to the
	// caller's list or its properties do not reach this object.
	if (propertyList == null)
	    _propertyArrayList = new ArrayList(5);
	else
	    _propertyArrayList = _clonePropertyArrayList(propertyList);
    }

    //**************************************************************************

    /**
     * Constructs a data item with a namespace name, a name and a list of
     * properties.
     *
     * @param item_nameSpace This is data item's namespace id.
     * @param item_name This is data item's short name.
     * @param propertyList A list of properties.
     */
    public PDataItemProperty(String item_nameSpace,
			 String item_name,
			 List propertyList)
    {
	_nameSpace = item_nameSpace;
	_name = item_name;
	if (propertyList == null)
	    _propertyArrayList = new ArrayList(5);
	else
	    _propertyArrayList = _clonePropertyArrayList(propertyList);
    }
    //**************************************************************************

    /**
     * Copy constructor.
     *
     * @param copyItem The object that you want to copy.
     */
    public PDataItemProperty(PDataItemProperty copyItem)
    {
	_name = copyItem._name;
	_nameSpace = copyItem._nameSpace;
	// A copy always starts unfrozen, whereas copyData() carries the frozen flag over.
	_isFrozen = false; // always false
	_propertyArrayList =
	    _clonePropertyArrayList(copyItem._propertyArrayList);
    }
    //**************************************************************************
    // copyData method

    /**
     * Use this method to deep copy a data item property array.
     *
     * @param copyItem The object containing the properties that you want to
     *  copy.
     */
    public void copyData(PDataItemProperty copyItem)
    {
	// Make sure we aren't trying to assign ourselves to ourselves
	if (this != copyItem)
	{
	    // Now assign the copyarrays items to me
	    _name = copyItem._name;
	    _nameSpace = copyItem._nameSpace;
	    // Unlike the copy constructor, this keeps the frozen state of the source.
	    _isFrozen = copyItem._isFrozen;
	    // The list is deep-copied and never shared, so the two objects can then be changed
	    // independently.
	    _propertyArrayList =
		_clonePropertyArrayList(copyItem._propertyArrayList);
	}
    }
    //**************************************************************************
    // equals method

    /**
     * Use this method to determine whether two property lists are identical.
     *
     * @param obj The property list to compare with.
     * @return <code>true</code> if the property lists are equal;
     *  <code>false</code> otherwise.
     */
    public boolean equals(PDataItemProperty obj)
    {
	// Equal means the same name, namespace, frozen flag and property count, and every property
	// here has an equal property of the same name in obj.
	if (obj == null || (obj instanceof PDataItemProperty) == false)
	    return false;
	PDataItemProperty it = obj;
	if ((_name.equals(it._name) && _nameSpace.equals(it._nameSpace)) == false)
	    return false;
	if ((_isFrozen) != it._isFrozen)
	    return false;
	if (_propertyArrayList.size() != it._propertyArrayList.size())
	    return false;
	// Use findProperty() to look up each property in the other list
	int count = _propertyArrayList.size();
	// Properties are matched by name, not by position, so a list holding a then b equals one
	// holding b then a.
	for (int i = 0; i < count; i++)
	{
	    PProperty pat = (PProperty)_propertyArrayList.get(i);
	    //Now find it in the other list
	    PProperty pat2 = obj.findProperty(pat.getName());
	    if (pat2 == null)
		return false;
	    if (pat.equals(pat2) == false)
		return false;
	}
	return true;
    }
    //**************************************************************************

    /**
     * Sets the name of the data item.
     *
     * @param item_name The name to use.
     */
    public void setDataItemName(String item_name)
    {
		_name = item_name;
    }
    //**************************************************************************

    /**
     * Gets the name of the data item.
     *
     * @return The name of the data item.
     */
    public String getDataItemName()
    {
	return _name;
    }
    //**************************************************************************

    /**
     * Sets an internal set only on the _isFrozen boolean variable
     */
    public void setPropertyFrozen()
    {
		// Nothing in this class clears the flag again, except copyData() from an unfrozen item.
		_isFrozen = true;
    }

    //**************************************************************************

    /**
     * Determines whether the properties are frozen.
     *
     * @return true if the properties are frozen;
     *  false if the properties are not frozen.
     */
    public boolean isPropertyFrozen()
    {
	return _isFrozen;
    }
    //**************************************************************************

    /**
     * Returns the number of properties held by this object.
     */
    public short propertyCount()
    {
	return (short)_propertyArrayList.size();
    }
    //**************************************************************************

    /**
     * Adds the specified property to the property list.
     *
     * <p>If the property has a non-empty name that already exists in the
     * list, a DKUsageError is thrown; otherwise the property is appended.
     *
     * @param property The <code>PProperty</code> to add.
     * @return short The index (one-based) of the added object.
     * @exception DKUsageError if the property name already exists.
     */
    public short addProperty(PProperty property) throws DKUsageError
    {
	String pname = property.getName();
	// Null or empty names skip the duplicate check, so any number of unnamed properties can be
	// added.
	if (pname != null &&
	    pname.equals("") == false)
	{
	    //now check for duplicate names
	    PProperty opat = findProperty(pname);
	    if (opat != null)
		throw new DKUsageError(DKMessage.getMessage(379) + ": " + pname, 379);
	}
	_propertyArrayList.add(property);
	// The new size equals the one-based index of the appended property. With two properties
	// already present, the call returns 3.
	return (short)_propertyArrayList.size();
    }
   
	/**
     * Retrieves the property for the specified index value.
     *
     * @param index Index of the <code>PProperty</code> object you want.
     * @return Specified <code>PProperty</code> object.
     * @exception DKUsageError if you specified an index value less than 1
     *  or greater than <code>propertyCount()</code>.
     */
	public PProperty getProperty(short index) throws DKUsageError
	{
		// The index is one-based: index 1 reads element 0. Index 0 reaches get(-1), which lands in
		// the catch like any other out-of-range value.
		try
		{
			return (PProperty)_propertyArrayList.get(index - 1);
		}
		catch (IndexOutOfBoundsException ex)
		{
			// The message says whether the index was below 1 or above the count. For example,
			// index 5 on a list of three gives "5 > 3".
			throw new DKUsageError(DKMessage.getMessage(392) + ": " + String.valueOf(index) +
				(index < 1 ? " < 1 " : " > " + String.valueOf(propertyCount())), 392);
		}
	}
    //**************************************************************************
    // findProperty method

    /**
     * Looks for the property having the specified name.
     *
     * @param propertyName The name of the property you want.
     * @return The object for the specified property name, or null if
     *  not found.
     */
    public PProperty findProperty(String propertyName)
    {
	int count = _propertyArrayList.size();
	for (int i = 0; i < count; i++)
	{
	    PProperty pa = (PProperty)_propertyArrayList.get(i);
	    // This is an exact, case-sensitive match, and the first property with that name is
	    // returned.
	    if (pa.getName() != null && pa.getName().equals(propertyName))
		return pa;
	}
	return null;
    }
    //*********************************

    /**
     * Returns the one-based index of the property with the specified
     * name.
     *
     * @param propertyName The name of the property whose index you want.
     * @return The one-based index of the property, or 0 if not found.
     */
    public short findPropertyIndex(String propertyName)
    {
	int count = _propertyArrayList.size();
	for (int i = 0; i < count; i++)
	{
	    PProperty pa = (PProperty)_propertyArrayList.get(i);
	    if (pa.getName() != null && pa.getName().equals(propertyName))
		return (short)(i + 1);
	}
	// Zero means not found, since valid indexes start at 1, the same convention as getProperty().
	return 0;
    }
    //*********************************

    /**
     * Tests whether all the properties have been set.
     *
     * @return True if all properties are set.
     */
    public boolean allPropertiesSet()
    {
	// An empty list counts as all set and returns true.
	int count = _propertyArrayList.size();
	for (int i = 0; i < count; i++)
	{
	    PProperty pa = (PProperty)_propertyArrayList.get(i);
	    if (pa.isSet() == false)
		return false;
	}
	return true;
    }
    //*********************************

    /**
     * Gets the namespace of the object.
     *
     * @return The namespace of the object.
     */
    public String getNameSpace()
    {
	return _nameSpace;
    }
    //*********************************

    /**
     * Sets the namespace of the object.
     *
     * @param name_space Namespace of the object.
     */
    public void setNameSpace(String name_space)
    {
	_nameSpace = name_space;
    }

	//**************************************************************************
	// clonePropertyArrayList method - private

	/**
	* Returns a deep copy of the specified <code>PProperty</code> list
	*
	* @param propertyList The list to return a deep copy of.
	* @return A deep copy of the specified list as an <code>ArrayList</code>
	*/
	private ArrayList _clonePropertyArrayList(List propertyList)
	{
		// Each element must be a PProperty. It is copied through the PProperty copy constructor,
		// so neither list shares property objects with the other.
		ArrayList newAList = new ArrayList(propertyList.size());
		int count = propertyList.size();
		for (int i = 0; i < count; i++)
		{
			PProperty pat = (PProperty) propertyList.get(i);
			newAList.add(new PProperty(pat));
		}
		return newAList;
	}

    // Internal workings
    private String _name = "";
    /**
     * This default is used whenever a constructor is not given a namespace.
     */
    private String _nameSpace = "ATTR";
    private boolean _isFrozen = false;

    private List _propertyArrayList = null;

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
