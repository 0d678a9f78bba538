package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKUsageError;

import java.io.Serializable;
import java.util.Vector;

/**
 * Named list of PProperty entries in a namespace, "ATTR" by default; the public index methods are
 * 1-based.
 */
public class PDataItemProperty implements DKConstant, DKMessageId, Serializable
{
	private String 	_name = "";		// Name of the data item
	private String  _nameSpace = "ATTR"; // Namespace of the data item
	/**
	 * Only stored, copied and compared; addProperty does not consult it.
	 */
	private boolean _isFrozen = false;// True if the property vector is frozen

	private Vector _propertyVector;	// array of properties

	/**
	*  Creates a PDataItemProperty object.
	*/
	public PDataItemProperty(){
		// The initial capacity of 5 only presizes the vector; it grows as needed.
		_propertyVector = new Vector(5);
	}
	/**
	* Creates a PDataItemProperty object.
	*
	*@param 	itemname				Name of the data item.
	*/
	public PDataItemProperty(String itemname){
		_name = itemname;
		_propertyVector = new Vector(5);
	}
    public PDataItemProperty(String nameSpace, String itemname){
        _nameSpace = nameSpace;
        _name = itemname;
        _propertyVector = new Vector(5);
    }
	/**
	* Creates a PDataItemProperty object.
	*
	*@param 	itemname			Name of the data item.
	*@param 	apropertyVector		Vector  that contains the property list.
	*/
	public PDataItemProperty(String itemname, Vector apropertyVector){
		_name = itemname;
		if (apropertyVector == null) {
			_propertyVector = new Vector(5);
		}
		else {
			// Each entry is copied, so later edits to the caller's vector or its entries do not
			// reach this object.
			_propertyVector = _clonePropertyVector (apropertyVector);
		}
	}
    public PDataItemProperty(String nameSpace, String itemname, Vector apropertyVector){
        _nameSpace = nameSpace;
        _name = itemname;
        if (apropertyVector == null) {
            _propertyVector = new Vector(5);
        }
        else {
          	_propertyVector = _clonePropertyVector (apropertyVector);
        }
    }
	/**
	* Creates a deep copy of the given object.
	*/
	public PDataItemProperty(PDataItemProperty oDataItemProperty){
		_name = oDataItemProperty._name;
		_nameSpace = oDataItemProperty._nameSpace;
		// The copy starts unfrozen, whereas copyData also copies the frozen flag.
		_isFrozen = false;

		_propertyVector = _clonePropertyVector(oDataItemProperty._propertyVector);
	}
	/**
	* Copies the data from the passed PDataItemProperty object.
	*
	*@param 	oDataItemProperty	The object that contains the data which
									will be copied into this object.
	*/
	public void copyData(PDataItemProperty oDataItemProperty){
		if (this != oDataItemProperty) {
			_name = oDataItemProperty._name;
			_nameSpace = oDataItemProperty._nameSpace;
			_isFrozen = oDataItemProperty._isFrozen;
			_propertyVector = _clonePropertyVector(oDataItemProperty._propertyVector);
		}
	}
	/**
	* Checks if two objects are equivalent.
	*
	*@param	odDataItemProperty	The object to be compared.
	*@return 					True if the objects are the same.
	*/
	public boolean equals(PDataItemProperty odDataItemProperty){
		if ((odDataItemProperty == null) || !(odDataItemProperty instanceof PDataItemProperty)) return false;	// object not defined
		PDataItemProperty operProps = odDataItemProperty;

		// Sizes must match, then each entry is looked up by name, so order is ignored: [a,b]
		// equals [b,a].
		boolean topEqual = (_name.equals(operProps._name) &&
							_nameSpace.equals(operProps._nameSpace) &&
							(_isFrozen == operProps._isFrozen) &&
							(_propertyVector.size() == operProps._propertyVector.size()));
		if (topEqual == false)
			return false;
		else {
			//	Now compare the property vectors
			for (short i = 0; i < _propertyVector.size(); i++) {
				PProperty entry1 = (PProperty)_propertyVector.elementAt(i);
				PProperty entry2 = odDataItemProperty.findProperty(entry1.getName());
				if (entry2 == null) {
					return false;	// stop now, entry not found in compared property 
				}
				// compare the property entries
				if (!entry1.equals(entry2)) {
					return false;
				} 
			}
		}
		return true;
	}
	/**
	* Set the data item name.
	*
	*@param DataItemName	The new data item name.
	*/
	public void setDataItemName(String DataItemName){
		_name = DataItemName;
	}
	/**
	* Returns the data item name.
	*@return  				DataItem name.
	*/
	public String getDataItemName(){
		return _name;
	}
	/**
	* Freeze the propertyVector.
	*/
	public void setPropertyFrozen() {
		_isFrozen = true;
	}
	/**
	* Check if the propertyVector is frozen ie, better not to add new data item properties.
	*/
	public boolean isPropertyFrozen() {
		return _isFrozen;
	}
	/**
	* Returns the number of PProperty items in the propertyVector.
	*@return 					the number of PProperty objects.
	*/
	public short propertyCount(){
		return (short) _propertyVector.size();
	}
	/**
	* Add a PProperty object to the propertyVector.
	*
	*@param property			The object to be added to the propertyVector.
	*@return 				The current total number of properties.
	*@exception 				DKUsageError
	*/
	public short addProperty(PProperty property) throws DKUsageError{
		String propertyName = property.getName();	// name of the property being added
		// Duplicate names are rejected, but null or empty names skip the check, so several unnamed
		// entries can coexist.
		if ((propertyName != null) && (propertyName.equals("") == false) && (findProperty(propertyName) != null)) {
			throw new DKUsageError(DKMessage.getMessage(379) + ": " + propertyName, 379);
		}
		_propertyVector.addElement(property);
		// The new count is cast to short.
		return (short)_propertyVector.size();
	}
	/**
	* Retrieve the PProperty object at the specified array indexed location.
	*
	*@param index				Index of the desired PProperty.
	*@return 					The desired PProperty object.
	*@exception 				DKUsageError
	*/
	public PProperty getProperty(short index) throws DKUsageError{
		PProperty property;
		try {
			// Index is 1-based: index 1 reads element 0. For example, with 3 entries, index 4
			// reports "4 > 3" and index 0 reports "0 < 1".
			property = (PProperty)_propertyVector.elementAt(index - 1);
		}
		catch(ArrayIndexOutOfBoundsException ex){
			throw new DKUsageError (DKMessage.getMessage(392) + ": " + String.valueOf(index) +
					(index < 1 ? " < 1 " : " > " + String.valueOf(propertyCount())), 392);
		}
		return property;
	}
	/**
	* Retrieve the PProperty object with the specified name.
	*
	*@param propertyName		Name of the desired PProperty.
	*@return 					The desired PProperty object, null if not found.
	*/
	public PProperty findProperty(String propertyName){
		for (short i = 0; i < _propertyVector.size(); i++) {
			PProperty property = (PProperty)_propertyVector.elementAt(i);
			// The first entry with a matching name wins; entries with a null name never match.
			if ((property.getName() != null) && (property.getName()).equals(propertyName)) 
				return property;	// found it
		}
		return null;
	}
	/**
	* Retrieve the property index for PProperty object with the specified name.
	*
	*@param propertyName		Name of the desired PProperty.
	*@return 					The index of the desired PProperty object, 0 if not found.
	*/
	public short findPropertyIndex(String propertyName){
		for (short i = 0; i < _propertyVector.size(); i++) {
			PProperty property = (PProperty)_propertyVector.elementAt(i);
			if ((property.getName() != null) && (property.getName()).equals(propertyName)) 
				return (short)(i + 1);	// found it
		}
		return 0;
	}
	/**
	* Check if all PProperty obects have been set.
	*
	*@return	 				True if all PProperties have been set.
	*/
	public boolean	allPropertiesSet(){
		// An empty list counts as all set.
		for (short i = 0; i < _propertyVector.size(); i++) {
			PProperty property = (PProperty)_propertyVector.elementAt(i);
			if (!(property.isSet())) {
				return false;
			}
		}
		return true;
	}
	/**
	* Retrieves the data item name space, e.g. ATTR.
	* @return 				namespace
	*/
	public String getNameSpace(){
		return _nameSpace;
	}

    /**
    * Sets the data item name space, e.g. ATTR.
    */
    public void setNameSpace(String namespace){
        _nameSpace = namespace;
    }

	/**
	* Private method used to clone a Property vector
	* @return The vector that is a clone of the passed vector.
	*/
	private Vector _clonePropertyVector(Vector v) {
		// Keeps the source capacity and copies each entry with the PProperty copy constructor.
		Vector clonedVector = new Vector(v.capacity());
		PProperty propertyEntry;
		for (short i = 0; i < v.size(); i++) {
			propertyEntry = (PProperty)v.elementAt(i);
			clonedVector.addElement(new PProperty (propertyEntry));
		}
		return clonedVector;
	}
}
