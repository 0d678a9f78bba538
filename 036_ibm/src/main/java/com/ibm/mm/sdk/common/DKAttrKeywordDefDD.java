package com.ibm.mm.sdk.common;

/*
 * This class defines the keyword in datastore side for
 * a given keyword definition.
 */
public class DKAttrKeywordDefDD extends DKAttrDefDD
	implements DKConstantDD, DKMessageIdDD
{
	private static final String Me = "DKAttrKeywordDefDD";

	private DKAttrFieldDefDD _field;
	private boolean          _isValid;
	private int              _libraryHandle;

	/**
	 * Default constructor
	 */
	public DKAttrKeywordDefDD()
		{
			// Both short constructors leave the keyword invalid and without a field; only the
			// explicit-parameters constructor marks it valid.
			_type         = 0;
			_ddType       = 7;
			_field        = null;
			_value        = "";
			_isValid      = false;
			_libraryHandle = 0;
		}
		
	/**
	 * Constructor
	 */
	public DKAttrKeywordDefDD(dkDatastore ds)
		{
			_type         = 0;
			_ddType       = 7;
			_ds           = ds;
			_field        = null;
			_value        = "";
			_isValid      = false;
			_libraryHandle = 0;
		}
		
	/**
	 * Constructor from explicit parameters.
	 *
	 * @param ds               Datastore.
	 * @param name             Name of the keyword.
	 * @param value            Value of the keyword.
	 * @param field            Corresponding field definition.
	 * @param libraryHandle    Native datastore handle.
	 */
	public DKAttrKeywordDefDD(dkDatastore ds,
		String name, String value, DKAttrFieldDefDD field,
		int libraryHandle)
		{
            // Every constructor sets _type 0 and _ddType 7, whichever path is taken.
            super();
			_type          = 0;
			_ddType        = 7;
			_ds            = ds;
			_field         = field;
			_name          = name; 
			_value         = value;
			_libraryHandle = libraryHandle;
			_isValid       = true;
    	}
		
	/**
	 * Returns the field definition
	 *
	 * @returns      Field definition
	 */
	public DKAttrFieldDefDD getField()
	{
		return _field;
	}

	/**
	 * Sets the field definition
	 */
	public void setField(DKAttrFieldDefDD field)
	{
		_field = field;
	}
	
	/**
	 * Returns whether the keyword is valid
	 *
	 * @returns     true if valid
	 */
	public boolean getIsValid()
	{
		return _isValid;
	}

	/**
	 * Sets whether the keyword is valid
	 *
	 * @param       true if valid
	 */
	public void setIsValid(boolean isValid)
	{
		_isValid = isValid;
	}

	/**
	 * Returns the handle for this datastore
	 *
	 * @return handle for datastore
	 */
	public int getLibraryHandle()
	{
		return _libraryHandle;
	}

	/**
	 * Sets the handle for this datastore
	 *
	 * @param libraryHandle     handle for datastore
	 */
	public void setLibraryHandle(int libraryHandle)
	{
		_libraryHandle = libraryHandle;
	}


	/**
	 * printable form
	 */
	public String toString() 
	{
		String msg;
		try
		{
			msg = super.toString();
			// With no field set, the field name is shown as null.
			msg += "\nField: " + (_field != null ? _field.getName() : null);
			msg += "\nIsValid: " + _isValid;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			msg = "";
		}
		return msg;
	}

}
