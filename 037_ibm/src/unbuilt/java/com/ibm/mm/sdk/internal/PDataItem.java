package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKMessage;

import java.io.Serializable;

/**
 * A value plus two flags. The value constructor, setValue and setNull all raise both flags;
 * resetChanged clears only _isChanged, and nothing here clears _isSet.
 */
public class PDataItem implements Serializable
{
	private Object	_value = null;		// The property value
	private boolean	_isSet = false;		// True if property has been set
	private boolean	_isChanged = false;	// True if property value has been changed

	/**
	*  Creates a PDataItem object.
	*/
	public	PDataItem(){
	}
	/**
	* Creates a PDataItem object.
	*
	*@param value				The property value.
	*/
	public	PDataItem(Object value){
		_value = value;
		_isSet = true;
		_isChanged = true;
	}
	/**
	* Creates a copy of the given object.
	*/
	public	PDataItem(PDataItem oprop){
		// Shallow copy: the value reference is shared, not duplicated.
		_value = oprop._value;
		_isSet = oprop._isSet;
		_isChanged = oprop._isChanged;
	}
	/**
	* Copies the data from the passed PDataItem object.
	*
	*@param oprop				The object that contains the data which
	*							will be copied into this object.
	*/
	public void copyData(PDataItem oprop) throws NullPointerException{
		PDataItem valprop;
		if (oprop == null) {
			// A null source throws rather than leaving this item unchanged.
			throw new NullPointerException(DKMessage.getMessage(303) + ": " + DKMessage.getMessage(385));
		}
		else {
			// Copying an item onto itself is a no-op.
			if (this != oprop) {
				valprop = oprop;
				_value = valprop._value;
				_isSet = valprop._isSet;
				_isChanged = valprop._isChanged;
			}
		}
	}
	/**
	* Checks if two objects are equivalent.
	*
	*@param obj				The object to be compared.
	*@return 					True if the objects are the same.
	*/
	public boolean equals(Object obj){
		// The flags take part in equality, so equal values with different changed states are
		// unequal.
		if ((obj == null) || !(obj instanceof PDataItem)) return false;	// object not defined
		PDataItem operProp = (PDataItem)obj;
		boolean valueEqual = ((_value == operProp._value) || (_value != null && _value.equals(operProp._value)));
		return valueEqual &&
			(_isSet == operProp._isSet) &&
			(_isChanged == operProp._isChanged);
	}
	/**
	* Set the value of the property.
	* @param value				The property value.
	*/
	public	void	setValue(Object value){
		_value = value;
		_isSet = true;
		_isChanged = true;
	}
	/**
	* Get the value of the property.
	* @return 					Object that contains the property value.
	*/
	public	Object	getValue(){
		return _value;
	}
	/**
	* Check if the property has been set.
	* @return 					True if property is set.
	*/
	public	boolean isSet(){
		return _isSet;
	}
	/**
	* Check if property value has been changed.
	* @return 					True if property has been changed.
	*/
	public	boolean isChanged(){
		return _isChanged;
	}
	/**
	* Clear the changed flag of the data item.
	*/
	public void resetChanged() {
		_isChanged = false;
		return;
	}
	/**
	* Set the value of the property to NULL.
	*
	*/
	public void setNull(){
		// Unlike a fresh item, a null set here counts as set and changed.
		_value = null;
		_isSet = true;
		_isChanged = true;
		return;
	}
	/**
	* Check if the property value is NULL ie - database NULL value
	* @return 					True if property is set to NULL.
	*/
	public boolean isNull() {
		// A never-set item is also null, so check isSet to tell a database NULL from an unset
		// value.
		if (_value == null) {
			return true;
		}
		else {
			return false;
		}
	}
}
