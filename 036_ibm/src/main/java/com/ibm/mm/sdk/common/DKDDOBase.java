package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDataItem;
import com.ibm.mm.sdk.internal.PProperty;
import com.ibm.mm.sdk.internal.PPropertyVector;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class implements the interface ddo and holds data and properties.
 * <p>The data attribute definitions and data properties are kept in a
 * DKDDODef; the data values and the ddo properties are kept in this object.</p>
 *
 * @see com.ibm.mm.sdk.common.DKDDODef
 */
public class DKDDOBase extends dkDataObject implements DKConstant, DKMessageId, Serializable
{
	/**
	 * An empty DDO to hold data and properties with the default size, which is 10.
	 */
	public DKDDOBase()
	{
		this((short)10);
	}

	/**
	 * An empty DDO to hold data and properties.
	 *
	 * @param defSiz specifies the size of the data attributes in the DDO.
	 */
	public DKDDOBase(short defSiz)
	{
		// defSiz is only the starting capacity. No attributes exist until addData is called, so
		// dataCount() is 0 here. A negative defSiz makes the Vector constructor throw
		// IllegalArgumentException.
		_dataItemValueVector = new Vector(defSiz);

		// ddo properties
		_pPropertyVector = new PPropertyVector(5);

		_ddoDef = new DKDDODef(defSiz);
	}

	/**
	 * Copy constructor.
	 * <p>The data values and ddo properties are copied; the copied definition
	 * is made not modifiable.</p>
	 *
	 * @param obj dataObject.
	 */
	public DKDDOBase(DKDDOBase obj)
	{
		super((obj.getPidObject()));

		_pPropertyVector = new PPropertyVector(obj._pPropertyVector);
		// The definition is copied, not shared with the source.
		_ddoDef = new DKDDODef(obj._ddoDef);
		
		// Counts this object's reference to its definition; reset() lowers it again when the
		// definition is replaced.
		_ddoDef._refCount++;
		
		// The copied definition is locked with setNotModifiable.
		if ( _ddoDef.modifiable() )
			_ddoDef.setNotModifiable();

		// Keeps the source's capacity and gives each attribute its own new PDataItem, so setData
		// on either object writes into that object's own item objects.
		_dataItemValueVector = new Vector(obj._dataItemValueVector.capacity());
		for ( short i=0; i<obj._dataItemValueVector.size(); i++ )
		{
			_dataItemValueVector.addElement(new PDataItem((PDataItem)(obj._dataItemValueVector.elementAt(i))));
		}
	}

	/**
	 * Sets whether the data object is updatable.
	 * @param tf Updatability property,
	 */
	protected void setUpdatable(boolean tf)
	{
		_updatable = tf;
	}
	
	/**
	 * Constructs a DDO with a given objectType and default data array size of 10.
	 * @param objectType the object type of the DDO.
	 */
	public DKDDOBase(String objectType)
	{
		this( objectType, (short) 10);		
	}
	
	/**
	 * Constructs a DDO with a given objectType and data array size.
	 *
	 * @param objectType the object type of the DDO.
	 * @param defSiz the size of the data attributes in the DDO.
	 */
	public DKDDOBase(String objectType, short defSiz)
	{
		// defSiz is only a starting capacity; dataCount() is 0 until addData is called.
		_dataItemValueVector = new Vector(defSiz);

		// ddo properties
		_pPropertyVector = new PPropertyVector(5);
		
		_ddoDef = new DKDDODef(defSiz);
		
		// Of the constructors, only this one puts an object type on the PID inherited from the
		// superclass.
		_pid.setObjectType(objectType);
	}

	/**
	 * Constructs a dkDataObjectBase with passed PID and the default size array of 10.
	 * @param pid PID to be associated with the dkDataObjectBase.
	 */
	public DKDDOBase(DKPid pid)
	{
		this( pid, (short) 10);
	}	
	
	/**
	 * Constructs a dkDataObjectBase with a passed PID and array size.
	 * @param pid PID to be associated with the dkDataObjectBase.
	 * @param defSiz specifies the size of the data attributes in this DDO.
	 */
	public DKDDOBase(DKPid pid, short defSiz)
	{
		super(pid);
		// defSiz is only a starting capacity; dataCount() is 0 until addData is called.
		_dataItemValueVector = new Vector(defSiz);

		// ddo properties
		_pPropertyVector = new PPropertyVector(5);

		_ddoDef = new DKDDODef(defSiz);
	}	
	
    /**
     * Builds a DDO from a copy of the given definition, with one unset data
     * item for each data attribute of the definition.
     *
     * @param ddoDef the definition to copy.
     */
    DKDDOBase(DKDDODef ddoDef)
    {
		// One unset PDataItem per attribute of the definition makes IDs 1 to dataCount() usable at
		// once. For a definition with 4 attributes, IDs 1 to 4 are valid.
		_dataItemValueVector = new Vector(ddoDef.dataCount());
		
		for(short i=0; i<ddoDef.dataCount(); i++)
			_dataItemValueVector.addElement(new PDataItem());

		// ddo properties
		_pPropertyVector = new PPropertyVector(ddoDef.dataCount());

		// As in the copy constructor, the definition is copied, its reference count raised, and
		// the copy locked.
		_ddoDef = new DKDDODef(ddoDef);
		_ddoDef._refCount++;
		
		if ( _ddoDef.modifiable() )
			_ddoDef.setNotModifiable();
    }

    // Builds a DDO from its XML form.
    public DKDDOBase(DKNVPair xmlNVPair, int version) throws DKException, Exception {
    	// The import fills an empty DDO built with the default capacity of 10.
    	this((short)10);
    	DKXMLUtil.xmlImport(this, xmlNVPair, version);
    }

    public DKDDOBase(DKNVPair xmlNVPair) throws DKException, Exception {
    	// Version 0 is passed when no version is given.
    	this((short)10);
    	DKXMLUtil.xmlImport(this, xmlNVPair, 0);
    }

    public static dkDataObjectBase fromXML(DKNVPair xmlNVPair, int version) throws DKException, Exception {
    	dkDataObjectBase ddo = null;
    	// The returned object is built by the import, not by any constructor of this class.
    	return DKXMLUtil.xmlImport(xmlNVPair, version);
    }

    public static dkDataObjectBase fromXML(DKNVPair xmlNVPair) throws DKException, Exception {
    	dkDataObjectBase ddo = null;
    	// Version 0 is passed when no version is given.
    	return DKXMLUtil.xmlImport(xmlNVPair, 0);
    }

    public void toXML(DKNVPair options, String filename, int version) throws DKException, Exception {
    	DKXMLUtil.xmlExport(this, options, filename, version);
    }


	/**
	 * Provides a complete copy of the source data object.</p>
	 * <p>Applications should <b>not</b> use it.</p>
	 *
	 * @param source DKDDOBase to copy from.
	 */
	public void copyData(DKDDOBase source)
	{
		// Copying onto itself returns at once, leaving the definition's reference count and the
		// data vector untouched.
		if (this == source)
		{
			return;	// copying to self?
		}

		_updatable = source._updatable;
		_pid.copyData(source.getPidObject());

		_pPropertyVector.copyData(source._pPropertyVector);

		// Unlike the copy constructors, this shares the source's definition instance instead of
		// copying it, and raises its reference count for this holder.
		_ddoDef = source._ddoDef;
		_ddoDef._refCount++;
		
		// The value vector is rebuilt with one new PDataItem per source entry, in the same order,
		// so each ID still points at the same attribute.
		_dataItemValueVector = new Vector(source._dataItemValueVector.capacity());
		for ( short i=0; i<source._dataItemValueVector.size(); i++ )
		{
			_dataItemValueVector.addElement(new PDataItem((PDataItem)(source._dataItemValueVector.elementAt(i))));
		}	
	}
    
    public short protocol()
    {
		return 1;
    }	
	
//******************************************************************************
// Interface method definitions.
//******************************************************************************

	/** 
	 * Returns the object type specified in this dkDataObject.
	 * @return  object type of this DDO
	 */
	public String getObjectType()
	{
		// The PID's object type is stored apart from the definition's object type (see
		// getDefObjectType). Nothing here keeps the two in step.
		return _pid.getObjectType();
	}


	/**
	 * Sets the object type of this dkDataObject to the specified objectType name.
	 * @param objectType Object type of this DDO
	 */
	public void setObjectType(String objectType) 
	{
		_pid.setObjectType(objectType);
	}

    /**
     * Returns the updatable property of this data object.
     *
     * @return  <b>true</b> is DDO is updatable; <b>false</b> otherwise.
     */
	public boolean updatable()
        {
		return _updatable;
        }	

	//****
	// Data Collection methods
	//****
	/*
	 * Creates an unnamed data attribute in the cache.
	 *
	 * @return The system-generated ID of the new data attribute.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	 */
	public short addData() throws DKUsageError
	{
		short dataId;
		// The attribute is registered in the definition first. If that throws, no value slot is
		// appended, so there is still one PDataItem per attribute.
		dataId = _ddoDef.addData();
		_dataItemValueVector.addElement(new PDataItem());  /* initialized the new data item to NULL */
		return dataId;
	}

	/*
	 * Creates a data attribute in the cache using the specified name.
	 *
	 * @return The system-generated ID of the new data attribute.
	 * @param dataName The data attribute name (case sensitive). Cannot be NULL.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	 */
	public short addData(String dataName) throws DKUsageError
	{
		short dataId;
		// Definition first, then the value slot, so a failing name leaves both in step.
		dataId = _ddoDef.addData(dataName);
		_dataItemValueVector.addElement(new PDataItem());  /* initialized the new data item to NULL */
		return dataId;
	}

	/*
	 * Creates a data attribute in the cache using the specified name and value.
	 *
	 * @return The system-generated ID of the new data attribute.
	 * @param dataName The data attribute name (case sensitive). Cannot be NULL.
	 * @param data The value of the new data attribute.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	 */
	public short  addData(String dataName, Object data) throws DKUsageError
	{
		short dataId;
		dataId = _ddoDef.addData(dataName);
		// The value goes straight into the new item, without the type conversions or collection
		// ownership that setData applies.
		_dataItemValueVector.addElement(new PDataItem(data));
		return dataId;
	}

	/**
	 * Adds a data property to the cache using the specified ID 
	 * of an existing data attribute and returns propertyId of added
	 * property.
	 *
	 * @return The system-generated ID of the data property.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	 * @param <var>dataId</var> The ID of an existing data attribute. 
	 */
	public short  addDataProperty(short dataId) throws DKUsageError
	{
		// Data properties are held by the definition, not by this object. A definition shared
		// through copyData gives all its holders the same data properties.
		return _ddoDef.addDataProperty(dataId);
	}

	/**
	 * Adds a data property to the cache using the specified ID
	 * of an existing data attribute and with the specified
	 * property name and returns propertyId of added property.
	 *
	 * @return The system-generated ID of the data property.
	 * @param <var>dataId</var> The ID of an existing data attribute.
	 * @param <var>propertyName</var> The data property name (case sensitive). Cannot be NULL.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public short  addDataProperty(short dataId, String propertyName) throws DKUsageError
	{
		return _ddoDef.addDataProperty(dataId, propertyName);
	}

	/**
	 * Adds a data property to the cache using the specified ID
	 * of an existing data attribute and with the specified property
	 * name and value and returns propertyId of added property.
	 *
	 * @return The system-generated ID of the data property.
	 * @param <var>dataId</var> The ID of an existing data attribute. 
	 * @param <var>propertyName</var> The data property name (case sensitive).Cannot be NULL. 
	 * @param <var>propertyValue</var> The data property value. Cannot be NULL.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public short  addDataProperty(short dataId, String propertyName, Object propertyValue) throws DKUsageError
	{
		return _ddoDef.addDataProperty(dataId, propertyName, propertyValue);
	}

	/**
	 * Gets the total number of data attributes in the cache
	 *
	 * @return The total number of data attributes in the cache.
	*/
	public short dataCount()
	{
		// The vector size is the attribute count; it is narrowed to short to match the short IDs
		// used throughout.
		return (short)_dataItemValueVector.size(); 
	}


	/**
	 * Gets the total number of default data properties in the cache.
	 *
	 * @return The total number of default data properties in the cache for a specified ID of an existing data attribute.
	 * @param <var>dataId</var> The ID of a existing data attribute.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public short  dataPropertyCount(short dataId) throws DKUsageError
	{
		return _ddoDef.dataPropertyCount(dataId);
	}
	
	/*
	 * Sets the cached data property of an existing data attribute with the specified IDs to the specified value.
	 *
	 * @param <var>dataId</var> The ID of an existing data attribute. Cannot be NULL.
	 * @param <var>propertyId</var> The ID of an existing data property. 
	 * @param <var>propertyValue</var> The value of the data property. Cannot be NULL.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public void  setDataProperty(short dataId, short propertyId, Object propertyValue) throws DKUsageError
	{
		// Stored in the definition, so every DDO holding the same definition instance reads this
		// value.
		_ddoDef.setDataProperty(dataId, propertyId, propertyValue);
	}

	/**
	 * Gets the value of a cached data property of an existing data attribute.
	 *
	 * @return The value of the data property.
	 * @param <var>dataId</var> The ID of an existing data attribute.
	 * @param <var>propertyId</var> The ID of an existing data property.
	 */
	public Object  getDataProperty(short dataId, short propertyId) throws DKUsageError
	{
		return _ddoDef.getDataProperty(dataId, propertyId );
	}


	/*
	 * Sets the name of a cached data property of an existing data attribute with the specified IDs to the specified value.  Returns void.
	*
	 * @param <var>dataId</var> The ID of an existing data attribute. Cannot be NULL.
	 * @param <var>propertyId</var> The ID of an existing data property. Cannot be NULL.
	 * @param <var>propertyName</var> The name of the data property.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public void  setDataPropertyName(short dataId, short propertyId, String propertyName) throws DKUsageError
	{
		_ddoDef.setDataPropertyName(dataId, propertyId, propertyName);
	}

	/*
	 * Gets the name of a cached data property of an existing data attribute.
	 *
	 * @return The name of the data property.
	 * @param <var>dataId</var> The ID of an existing data attribute.
	 * @param <var>propertyId</var> The ID of an existing data property.
	*/
	public String getDataPropertyName(short dataId, short propertyId) throws DKUsageError
	{
		return _ddoDef.getDataPropertyName(dataId, propertyId);
	}

	/*
	 * Sets the value of a cached data attribute with the specified ID to the specified value.
	 *
	 * <p>java.sql date, time and timestamp values of attributes of that type are stored
	 * as DKDate, DKTime and DKTimestamp. A dkCollection value gets the attribute name
	 * and this object as its owner.</p>
	 *
	 * @param <var>dataId</var> The ID of a data attribute
	 * @param <var>data</var> The value of the data attribute. Use NULL to unset the data attribute.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public void setData(short dataId, Object data) throws DKUsageError
	{
		//****
		// Check if index is out of bounds.
		//****
		try {
			// Data IDs start at 1: ID n is stored at vector index n-1. An ID of 0, or one above
			// dataCount(), makes elementAt throw ArrayIndexOutOfBoundsException, which is turned
			// into usage error 392. The value is stored exactly as passed before any type-specific
			// handling below.
			_ddoDef.freezeDataProperties(dataId);
			((PDataItem)_dataItemValueVector.elementAt(dataId-1)).setValue( data );
					/* set value of data attribute */
		} catch (ArrayIndexOutOfBoundsException e) {
            // The message tail names the bound that was crossed. For example, ID 0 gives ": 0 < 1
            // ", and ID 5 with three attributes gives ": 5 > 3".
            throw new DKUsageError(DKMessage.getMessage(392)
                          +": "
                          + String.valueOf(dataId)
                          + ((dataId < 1) ? " < 1 " : (" > " + String.valueOf(dataCount())))
                          ,392);
		}
		//****
		// Get the data item's property type.
		//****
		short propIdx = dataPropertyId(dataId, "type");
		// A result of 0 means the attribute has no "type" property, so the value stays as passed.
		// Otherwise the property value must be a Short, or the cast below throws
		// ClassCastException.
		if (propIdx != 0) {
			short propType = ((Short)getDataProperty(dataId, propIdx)).shortValue();

			// For these property types a dkCollection value is tied to this object as owner and to
			// the attribute's name. Other values are kept unchanged.
			if (propType == 1024 || propType == 1072
				|| propType == 1071 || propType == 1073)
			{
		        if( data instanceof dkCollection)
		        {
		            ((dkCollection)data).setAssociatedAttrName(getDataName( dataId ));
				    ((dkCollection)data).setOwner(this);
				}
			}
			else if (propType == 7)
			{
				// A java.sql.Date replaces the raw value stored above with a DKDate wrapper. A
				// value that is already a DKDate, null, or any other type is kept as passed.
				if (data != null && ((data instanceof DKDate) == false) && (data instanceof java.sql.Date))
				{
					java.sql.Date theDate = (java.sql.Date)data;
					DKDate daDate = new DKDate(theDate);
					// The same index was already resolved above; a range failure here is reported
					// with the same error 392.
					try {
						((PDataItem)_dataItemValueVector.elementAt(dataId-1)).setValue(daDate);
					} catch (ArrayIndexOutOfBoundsException e) {
                        throw new DKUsageError(DKMessage.getMessage(392)
                                      +": "
                                      + String.valueOf(dataId)
                                      + ((dataId < 1) ? " < 1 " : (" > " + String.valueOf(dataCount())))
                                      ,392);
					}
				}
			}
			else if (propType == 8)
			{
				// A java.sql.Time replaces the raw value stored above with a DKTime wrapper. A
				// DKTime, null, or any other type is kept as passed.
				if (data != null && ((data instanceof DKTime) == false) && (data instanceof java.sql.Time))
				{
					java.sql.Time theTime = (java.sql.Time)data;
					DKTime daTime = new DKTime(theTime);
					try {
						((PDataItem)_dataItemValueVector.elementAt(dataId-1)).setValue(daTime);
					} catch (ArrayIndexOutOfBoundsException e) {
                        throw new DKUsageError(DKMessage.getMessage(392)
                                      +": "
                                      + String.valueOf(dataId)
                                      + ((dataId < 1) ? " < 1 " : (" > " + String.valueOf(dataCount())))
                                      ,392);
					}
				}
			}
			else if (propType == 9)
			{
				// A java.sql.Timestamp replaces the raw value stored above with a DKTimestamp
				// wrapper. A DKTimestamp, null, or any other type is kept as passed.
				if (data != null && ((data instanceof DKTimestamp) == false) && (data instanceof java.sql.Timestamp))
				{
					java.sql.Timestamp theTS = (java.sql.Timestamp)data;
					DKTimestamp daTS = new DKTimestamp(theTS);
					try {
						((PDataItem)_dataItemValueVector.elementAt(dataId-1)).setValue(daTS);
					} catch (ArrayIndexOutOfBoundsException e) {
                        throw new DKUsageError(DKMessage.getMessage(392)
                                      +": "
                                      + String.valueOf(dataId)
                                      + ((dataId < 1) ? " < 1 " : (" > " + String.valueOf(dataCount())))
                                      ,392);
					}
				}
			}
		}
	}

	/*
	 * Gets the value of a cached data attribute with the specified ID.
 	 *
	 * @return The value of the specified data attribute. This value is set to NULL, if the data attribute is unset.
	 * @param <var>dataId</var> The ID of a data attribute.
	 * @see com.ibm.mm.sdk.common.dkDataObject#setData(short,Object)
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public Object getData(short dataId) throws DKUsageError
	{
		try {
			// ID n maps to index n-1; out-of-range IDs become usage error 392.
			Object o = ((PDataItem)_dataItemValueVector.elementAt(dataId-1)).getValue();	
			return o;
		} catch (ArrayIndexOutOfBoundsException e) {
            throw new DKUsageError(DKMessage.getMessage(392)
                          +": "
                          + String.valueOf(dataId)
                          + ((dataId < 1) ? " < 1 " : (" > " + String.valueOf(dataCount())))
                          ,392);
		}
	}

	/*
	 * Sets the name of a cached data attribute with the specified ID to the specified name.
	 *
	 * @param <var>dataId</var> The ID of a data attribute.
	 * @param <var>dataName</var> The name of the data attribute. Use NULL to unset.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public void  setDataName(short dataId, String dataName) throws DKUsageError
	{
		_ddoDef.setDataName(dataId, dataName);
	}

	/*
	 * Gets the name of a cached data attribute with the specified ID.
	 * This name can be NULL, if not specified.
	 *
	 * @return The name of the data attribute.
	 * @param <var>dataId</var> The ID of a data attribute.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public String getDataName(short dataId) throws DKUsageError
	{
		return _ddoDef.getDataName(dataId);
	}

	/*
	 * Gets the ID of a cached data attribute that has the specified name.
	 *
	 * @return The ID of a cached data attribute that has the specified name or 0, if a data attribute of the specified name does not exist. 0 is not a valid ID.
	 * @param <var>dataName</var> The name of the data attribute (case sensitive).
	*/
	public short dataId(String dataName) throws DKUsageError
	{
		return _ddoDef.dataId(dataName);
	}

	/*
	 * Gets the ID of a cached data property that has the specified name of an existing data attribute.
	 *
	 * @return The ID of the first property of the data attribute that has the specified name or 0, if a property of the specified name does not exist. 0 is not a valid ID.
	 * @param <var>dataId</var> The ID of an existing data attribue.
	 * @param <var>propertyName</var> The name of the data property (case sensitive). Cannot be NULL.
	*/
	public short  dataPropertyId(short dataId, String propertyName) throws DKUsageError  
	{
		return _ddoDef.dataPropertyId(dataId, propertyName);
    }

	/** 
	 * Gets the value of a cached data attribute with the specified data name.
	 *
	 * @return The value of the data attribute that has the specified name.
	 * @param <var>dataName</var> The name of the data attribute (case sensitive).
	 * @exception com.ibm.mm.sdk.common.DKUsageError if a data attribute of the specified name does not exist.
	*/
	public Object getDataByName(String dataName) throws DKUsageError
	{
		short dataId;
		// An ID of 0 means no attribute has that name. That becomes error 376 naming the
		// attribute, before any index lookup.
		dataId = _ddoDef.dataId(dataName);	
			/* get the id of the data attribute designated by dataName */
		if (dataId == 0)
		{
            throw new DKUsageError(DKMessage.getMessage(376)
                          +": "
                          + dataName
                          ,376);
		}
		try {
		      return ((PDataItem)_dataItemValueVector.elementAt(dataId -1)).getValue(); /*return data value */
		} catch (ArrayIndexOutOfBoundsException e) {
            throw new DKUsageError(DKMessage.getMessage(392)
                          +": "
                          + String.valueOf(dataId)
                          + ((dataId < 1) ? " < 1 " : (" > " + String.valueOf(dataCount())))
                          ,392);
		}
	}

	/** 
	 * Gets the value of a cached data property of an existing data attribute, which itself is designated by the given property name.
 	 *
	 * @return The value of the data property.
	 * @param <var>dataId</var> The ID of an existing data attribute.
	 * @param <var>propertyName</var> The name of the data property (case sensitive).
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public Object getDataPropertyByName(short dataId, String propertyName) throws DKUsageError
	{
	    	return _ddoDef.getDataPropertyByName(dataId, propertyName);
    	}

	/** 
	 * Gets the value of a cached data property using a given, case-sensitive data attribute name and a property name.
	 *
	 * @return The value of the data property.
	 * @param <var>dataName</var> The name of the data attribute (case sensitive).
	 * @param <var>propertyName</var> The name of the data property (case sensitive).
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public Object getDataPropertyByName(String dataName, String propertyName) throws DKUsageError
	{
	    	return _ddoDef.getDataPropertyByName(dataName, propertyName);
		    	/* get the value of the property associated with a data item */
    	}

	/*
	 * Sets a cached data attribute with the specified ID to NULL.
	 *
	 * @param <var>dataId</var> The ID of a data attribute.
	 * @see com.ibm.mm.sdk.common.dkDataObject#isNull(short)
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public void  setNull(short dataId) throws DKUsageError
	{
		//****
		// Check if index is out of bounds.
		//****
		try {
		      ((PDataItem)_dataItemValueVector.elementAt(dataId-1)).setNull();
		} catch (ArrayIndexOutOfBoundsException e) {
            throw new DKUsageError(DKMessage.getMessage(392)
                          +": "
                          + String.valueOf(dataId)
                          + ((dataId < 1) ? " < 1 " : (" > " + String.valueOf(dataCount())))
                          ,392);
		}
	}

	/*
	 * Checks whether the data of an existing data attribute with the specified ID is null.
	 * @return <b>true</b> if the data attribute is null; <b>false</b> otherwise.
	 * @param <var>dataId</var> The ID of an existing data attribute.
	 * @see com.ibm.mm.sdk.common.dkDataObject#setNull(short)
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/

	public boolean  isNull(short dataId) throws DKUsageError
	{
		//****
		// Be sure index is valid.
		//****
		try {
		      // ID n maps to index n-1; out-of-range IDs become usage error 392.
		      return ((PDataItem)_dataItemValueVector.elementAt(dataId-1)).isNull();
		} catch (ArrayIndexOutOfBoundsException e) {
            throw new DKUsageError(DKMessage.getMessage(392)
                          +": "
                          + String.valueOf(dataId)
                          + ((dataId < 1) ? " < 1 " : (" > " + String.valueOf(dataCount())))
                          ,392);
		}
	}

	/*
	 * Checks if the value of the data attribute with the specified ID is set.
	 * ID is set, if a value or NULL has been specified.
	 *
	 * @return <b>true</b> if the value has has been set; <b>false</b> if not.
	 * @param <var>dataId</var> The ID of an existing data attribute.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/

	public boolean isDataSet(short dataId) throws DKUsageError
	{
		try {
		      // ID n maps to index n-1; out-of-range IDs become usage error 392.
		      return ((PDataItem)_dataItemValueVector.elementAt(dataId-1)).isSet();
		} catch (ArrayIndexOutOfBoundsException e) {
            throw new DKUsageError(DKMessage.getMessage(392)
                          +": "
                          + String.valueOf(dataId)
                          + ((dataId < 1) ? " < 1 " : (" > " + String.valueOf(dataCount())))
                          ,392);
		}
	}

	/*
	 * Checks if the data property of the data attribute with the specified IDs is set.
	 * Property is set, if a value or NULL has been specified.
	 *
	 * @return <b>true</b> if the property has has been set; <b>false</b> if not.
	 * @param <var>dataId</var> The ID of an existing data attribute.
	 * @param <var>propertyId</var> The ID of an existing data property.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/

	public boolean  isDataPropertySet(short dataId, short propertyId) throws DKUsageError
	{
		return _ddoDef.isDataPropertySet(dataId, propertyId);
	}

	/*
	 * Adds a new, unnamed ddo property to the cache.
	 *
	 * @return The system-generated ID of the ddo property.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public short addProperty() throws DKUsageError
	{
		       // Property IDs also start at 1, as the loop in resetPropertyChanged shows.
		       return _pPropertyVector.addProperty(new PProperty());
	}
    /*
	 * Adds a new, named ddo property to the cache.
	 *
	 * @return The system-generated ID of the ddo property.
	 * @param <var>propertyName</var> The name of the ddo property (case sensitive). Cannot be NULL.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public short addProperty(String propertyName) throws DKUsageError
	{
		       return _pPropertyVector.addProperty(new PProperty(propertyName));
	}
	
    /*
	 * Adds a new, named ddo property with the specified value to the cache.
	 *
	 * @return The system-generated ID of the ddo property.
	 * @param <var>propertyName</var> The name of the ddo property (case sensitive). Cannot be NULL.
	 * @param <var>propertyValue</var> The value of the ddo property. Cannot be NULL.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public short addProperty(String propertyName, Object propertyValue) throws DKUsageError
	{
		       return _pPropertyVector.addProperty(new PProperty(propertyName, propertyValue));
	}
	
    /*
	 * Gets the number of ddo properties stored in the cache.
	 *
	 * @return The number of ddo properties in the cache.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public short propertyCount() throws DKUsageError
	{
		return _pPropertyVector.propertyCount();
	}

    /*
	 * Sets the value of the cached ddo property with the specified ID.
	 *
	 * @param <var>propertyId</var> The ID of the ddo property.
	 * @param propertyValue The value of the ddo property. Use NULL to unset the ddo property.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public void setProperty(short propertyId, Object propertyValue) throws DKUsageError
	{
		// Looking up the ID and handling its range are left to PPropertyVector.getProperty. This
		// method adds no check of its own.
		PProperty prop = _pPropertyVector.getProperty( propertyId);
		prop.setValue( propertyValue );
	}

	/*
	 * Gets the value of the cached ddo property with the specified ID.
     *
	 * @return The value of the ddo property with the specified ID or NULL, if the ddo property is not set.
	 * @param <var>propertyId</var> The ID of the ddo property.
	*/
	public Object  getProperty(short propertyId) throws DKUsageError
	{
		PProperty prop = _pPropertyVector.getProperty( propertyId); 
		return prop.getValue();
	}

	/*
	 * Sets the name of the cached ddo property with the specified ID.
	 *
     * @param <var>propertyId</var> The ID of the ddo property.
     * @param <var>propertyName</var> The new name of that ddo property. Use NULL to unset the ddo property.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public void  setPropertyName(short propertyId, String propertyName) throws DKUsageError
	{
		_pPropertyVector.setPropertyName(propertyId, propertyName);
	}

	/*
	 * Gets the name of the cached ddo property with the specified ID.
	 *
	 * @return The name of the ddo property with the specified ID or NULL, if the ddo property is not set.
	 * @param <var>propertyId</var> The ID of the ddo property.
	*/
	public String getPropertyName(short propertyId) throws DKUsageError
	{
		PProperty prop = _pPropertyVector.getProperty(propertyId); 
		return prop.getName();
	}

	/*
	 * Gets the ID of the first cached ddo property with the specified name.
 
	 * @return The ID of the first ddo property with that name or 0, if a ddo property of the specified name does
	 * not exist. 0 is not a valid ID.
     *
	 * @param <var>propertyName</var> The name of the ddo property (case sensitive).
	*/
	public short propertyId(String propertyName) throws DKUsageError
	{
		return _pPropertyVector.findPropertyIndex(propertyName);
	}

	/*
	 * Gets the first ddo property with the specified name.
	 * @return The value of the ddo property with that name.
	 * @param <var>propertyName</var> The name of the ddo property (case sensitive).
     *
     * @exception com.ibm.mm.sdk.common.DKUsageError if a ddo property of the specified name does not exist.
	*/
	public Object getPropertyByName(String propertyName) throws DKUsageError
	{
        PProperty prop = _pPropertyVector.findProperty(propertyName);
		
		// A null result means no property has that name, which becomes usage error 377.
		if (prop == null)
       		throw new DKUsageError( DKMessage.getMessage( 377) + ": " + propertyName, 377);		

		return prop.getValue();       		
	}

	/* Checks whether the cached ddo property with the specified ID is set or not.
	 * <br>A ddo property is set if a value or NULL has been specified.
	 *
	 * @return <b>true</b> if this ddo property has been set; <b>false</b> otherwise.
	 * @param <var>propertyId</var> The ID of cached a ddo property.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public boolean isPropertySet(short propertyId) throws DKUsageError
	{
		PProperty prop = _pPropertyVector.getProperty( propertyId); 
		return prop.isSet();
	}

	/*
	 * Gets the total number of NameSpaces in the cache.
     *
	 * @return The total number of NameSpaces in the cache.
	 * @see com.ibm.mm.sdk.common.dkDataObject#setDataNameSpace(short, String)
	*/
	public short dataNameSpaceCount()
	{
	        return _ddoDef.dataNameSpaceCount();
	}

	/*
	 * Gets the list of data attribute IDs in the cache that match the specified NameSpace.
     *
	 * @return An array of data attribute IDs.
     *
     * @param <var>nameSpace</var> The NameSpace of the data attributes (case-sensitive).
     * @exception com.ibm.mm.sdk.common.DKUsageError
	*/
	public short[] dataIdsByNameSpace(String nameSpace) throws DKUsageError
	{
	       return _ddoDef.dataIdsByNameSpace(nameSpace);
	}

	/*
	 * Gets the ID of a data attribute in the cache that has the specified NameSpace and name.
	 * @return The ID of the data attribute with the specified NameSpace and name.
     * @param <var>nameSpace</var> The NameSpace of the data attribute (case-sensitive).
     * @param <var>dataName</var> The name of the data attribute.
		 * @exception com.ibm.mm.sdk.common.DKUsageError
	 * @see com.ibm.mm.sdk.common.dkDataObject#setDataNameSpace(short, String)
	*/
	public short  dataId(String nameSpace, String dataName) throws DKUsageError
	{
	       return _ddoDef.dataId(nameSpace, dataName);
	}
	
	/*
	 * Gets the value of a data attribute in the cache that has the specified data name
	 * and NameSpace.
	 * @return The value of the data attribute that has the specified name.
     * @param <var>nameSpace</var> The NameSpace of the data attribute.
     * @param <var>dataName</var> The name of the data attribute (case-sensitive).
     * @exception com.ibm.mm.sdk.common.DKUsageError if a data attribute of that name does not exist.
	 * @see com.ibm.mm.sdk.common.dkDataObject#setDataNameSpace(short, String)
	 * @see com.ibm.mm.sdk.common.dkDataObject#dataId(String,String)
	*/
	public Object  getDataByName(String nameSpace, String dataName) throws DKUsageError
	{
		short dataId;

		// An ID of 0 means no attribute has this namespace and name; that becomes error 376.
		dataId = _ddoDef.dataId(nameSpace, dataName);	
		
		if (dataId == 0)
		{
			throw new DKUsageError(DKMessage.getMessage(376)
					  +": "
					  + dataName
					  ,376);
		}

                try {
			// ID n maps to index n-1.
			return ((PDataItem)_dataItemValueVector.elementAt(dataId -1)).getValue(); 
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new DKUsageError(DKMessage.getMessage(392)
					  +": "
					  + String.valueOf(dataId)
					  + ((dataId < 1) ? " < 1 " : (" > " + String.valueOf(dataCount())))
					  ,392);
		}

	}
	
	/*
	 * Gets the value of a cached data property of an existing data attribute in the cache that itself is
	 * designated by the given property name and NameSpace.
     *
	 * @return The value of the data property.
     * @param <var>nameSpace</var> The NameSpace of the data property (case-sensitive).
     * @param <var>propertyName</var> The name of the data property (case-sensitive).
     * @param <var>dataName</var> The name of the data attribute (case-sensitive).
     * @exception com.ibm.mm.sdk.common.DKUsageError
	 * @see com.ibm.mm.sdk.common.dkDataObject#setDataNameSpace(short, String)
	 * @see com.ibm.mm.sdk.common.dkDataObject#dataId(String,String)
	*/
	public Object  getDataPropertyByName(String nameSpace, String propertyName, String dataName) throws DKUsageError
	{
              	return _ddoDef.getDataPropertyByName(nameSpace, propertyName, dataName);
	}

	/*
	 * Sets the NameSpace and name of the data attribute with the specified ID.
     *
     * @param <var>dataId</var> The ID of a data attribute.
     * @param <var>nameSpace</var> The NameSpace of the data attribute(case-sensitive).
     * @param <var>dataName</var> The name of the data attribute (case-sensitive).
     * @exception com.ibm.mm.sdk.common.DKUsageError
	 * @see com.ibm.mm.sdk.common.dkDataObject#setDataNameSpace(short, String)
	 * @see com.ibm.mm.sdk.common.dkDataObject#dataId(String,String)
	*/
	public void  setDataName(short dataId, String nameSpace, String dataName) throws DKUsageError
	{
		_ddoDef.setDataName(dataId,nameSpace,dataName);
	}

	/*
	 * Sets the NameSpace of a cached data attribute with the specified ID to the specified name.
     *
     * @param <var>dataId</var> The ID of a data attribute. Cannot be NULL.
     * @param <var>nameSpace</var> The NameSpace of the data attribute. Use NULL to unset it.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	 * @see com.ibm.mm.sdk.common.dkDataObject#getDataNameSpace(short)
	*/
	public void setDataNameSpace(short dataId, String nameSpace) throws DKUsageError
	{
	       _ddoDef.setDataNameSpace(dataId, nameSpace);
	}
	
	/*
	 * Gets the NameSpace of a cached data attribute with the specified ID.
	 * This can be NULL, if not specified.
     *
     * @return The NameSpace that has been set for the data attribute.
     * @param <var>dataId</var> The ID of a data attribute. Cannot be NULL.
     * @exception com.ibm.mm.sdk.common.DKUsageError
	 * @see com.ibm.mm.sdk.common.dkDataObject#setDataNameSpace(short, String)
	*/
	public String getDataNameSpace(short dataId) throws DKUsageError
	{
		return _ddoDef.getDataNameSpace(dataId);
	}

	/*
	 * Creates a data attribute in the cache using the specified NameSpace and name.
     *
     * @return The system-generated ID of the new data attribute
     * @param <var>nameSpace</var> The NameSpace of the new data attribute.
     * @param <var>dataName</var> The name of the new data attribute (case sensitive)
     * @exception com.ibm.mm.sdk.common.DKUsageError
     *
	 * @see com.ibm.mm.sdk.common.dkDataObject#setDataNameSpace(short, String)
	 * @see com.ibm.mm.sdk.common.dkDataObject#dataId(String,String)
	*/
	public short  addData(String nameSpace, String dataName) throws DKUsageError
	{
		short dataId;

		// Definition first, then an unset value slot, so a failing add leaves both in step.
		dataId = _ddoDef.addData( nameSpace, dataName);
			
		_dataItemValueVector.addElement(new PDataItem());
		// initialized the new data item to NULL
		
		return dataId;

	}

	/*
	 * Gets the object type of this ddo out of the cache as a string.
	 * @return The object type of this ddo.
	 */
    public String getDefObjectType()
    {
		// Reads the definition's object type, not the PID's one returned by getObjectType.
		return _ddoDef.getObjectType();
    }

	/*
	 * Sets the object type of this ddo to the passed string in the cache.
	 * @param defObjectType The object type of the ddo.
	 */
    public void setDefObjectType(String defObjectType)
    { 
    		_ddoDef.setObjectType(defObjectType);
    }


	// **************************************************************************************************
	// Methods for Reset section
	// **************************************************************************************************


        public void reset()
        {
        	// The old definition's count is lowered before the reference to it is dropped.
        	_ddoDef._refCount--;
              // A new empty definition replaces the old one. The value and property vectors are
              // rebuilt to match it, so all data values and ddo properties are discarded.
              _ddoDef = new DKDDODef();

		_dataItemValueVector = new Vector(_ddoDef.dataCount());
		
		for(short i=0; i<_ddoDef.dataCount(); i++)
			_dataItemValueVector.addElement(new PDataItem());

		// ddo properties
		_pPropertyVector = new PPropertyVector(_ddoDef.dataCount());
        	
		// The new definition is locked, as after the copy constructors.
		if ( _ddoDef.modifiable() )
			_ddoDef.setNotModifiable();
        }

        public void resetDataChanged()
        {

		short dataCount;

		dataCount = (short)_dataItemValueVector.size();

		// Walks vector indexes 0 to size-1 directly, so every attribute's changed flag is cleared
		// without any ID conversion.
		for (short i = 0; i < dataCount; i++)
		  ((PDataItem)_dataItemValueVector.elementAt(i)).resetChanged();

		return;
	}

	public boolean  isDataChanged(short dataId) throws DKUsageError
	{
		try {
			return ((PDataItem)_dataItemValueVector.elementAt(dataId-1)).isChanged(); 
		} catch (ArrayIndexOutOfBoundsException e) {
            throw new DKUsageError(DKMessage.getMessage(392)
                          +": "
                          + String.valueOf(dataId)
                          + ((dataId < 1) ? " < 1 " : (" > " + String.valueOf(dataCount())))
                          ,392);
		}
    	}

	public void resetPropertyChanged() throws DKUsageError
	{


		short propertyCount = propertyCount();   /* get the total property count */

		// Property IDs run from 1 to propertyCount() inclusive.
		for (short i = 1; i <= propertyCount; ++i)
			_pPropertyVector.getProperty(i).resetChanged();

		return;
	}

	/**
	 * Checks whether the ddo property with the specified ID has been changed.
	 */
	public boolean  isPropertyChanged(short propertyId) throws DKUsageError
	{
		
		PProperty prop = _pPropertyVector.getProperty( propertyId);
		return prop.isChanged();
	}

	public void resetDataPropertyChanged() throws DKUsageError
	{
		// Data property change flags are kept in the definition, not in this object.
		_ddoDef.resetDataPropertyChanged();
    	}

	public boolean  isDataPropertyChanged(short dataId, short propertyId) throws DKUsageError
	{
		    	return _ddoDef.isDataPropertyChanged(dataId, propertyId);
	}


    public void reset(DKDDODef def)
    {
    	// The old definition's count drops before the field is overwritten. The new one's count
    	// rises only after the vectors are rebuilt.
    	_ddoDef._refCount--;
    	
        // A null definition yields an empty one. Otherwise a copy is taken, so the caller's
        // definition object is not the one held here.
        _ddoDef = def==null?new DKDDODef():new DKDDODef(def);

		// All earlier values and properties are discarded; each attribute of the new definition
		// gets a new unset item.
		_dataItemValueVector = new Vector(_ddoDef.dataCount());

		for(short i=0; i<_ddoDef.dataCount(); i++)
			_dataItemValueVector.addElement(new PDataItem());

		// ddo properties
		_pPropertyVector = new PPropertyVector(_ddoDef.dataCount());

		_ddoDef._refCount++;
		
		if ( _ddoDef.modifiable() )
			_ddoDef.setNotModifiable();
    }

    protected boolean isXDO(short id)
    {
        // The base class never reports an ID as an XDO.
        return false;
    }


    /*
     * True if the data object is updatable and can be updated on checkin.
     */
	private boolean _updatable = true;

	/*
	 * Vector implementation of data attribute value object class.
	 */
	private Vector _dataItemValueVector;

    /*
	 * The implementation of ddo properties in the cache.
	 */
	private PPropertyVector _pPropertyVector;

	/*
	 * Reference to toolkit implementation of DDO definition. 
	 */
	protected DKDDODef _ddoDef;

	static final private String copyright =
	   "\n" +
           "\n" + "Licensed Materials - Property of Example Corp" + "\n" +
	       "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" + "\n" +
	       "(C) Copyright Example Corp 1998, 2004. All Rights Reserved." + "\n" +
	       "US Government Users Restricted Rights - Use, duplication or" + "\n" +
	       "disclosure restricted by GSA ADP Schedule Contract with Example Corp." + "\n" + "\n";
    
}
