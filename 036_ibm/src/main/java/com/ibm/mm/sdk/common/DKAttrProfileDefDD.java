package com.ibm.mm.sdk.common;

/**
 * This class implements the attribute profile datastore data
 * definition
 */
public class DKAttrProfileDefDD extends DKAttrDefDD
	implements DKConstantDD, DKMessageIdDD 
	{
	private static final String Me = "DKAttrProfileDefDD";

	private dkCollection _fields;
	private boolean  _isValid;
	private int      _libraryHandle;

	/**
	 * Default constructor
	 */
	public DKAttrProfileDefDD() {
		_type         = 0;
		// All three constructors set _ddType 5 and an empty value; only the explicit-parameters
		// constructor marks the profile valid.
		_ddType       = 5;
		_isValid      = false;
		_fields       = null;
		_libraryHandle = 0;
		_value        = "";
	}
		
	/**
	 * Constructor
	 */
	public DKAttrProfileDefDD(dkDatastore ds) {
		_ds           = ds;
		_type         = 0;
		_ddType       = 5;
		_isValid      = false;
		_fields       = null;
		_libraryHandle = 0;
		_value        = "";
	}
		
	/**
	 * Constructor from explicit parameters.
	 *
	 * @param ds               Datastore
	 * @param entityName       Name of the Item
	 * @param profileName      Name of the profile
	 * @param libraryHandle    datastore handle
	 */
	public DKAttrProfileDefDD(dkDatastore ds, 
		String entityName, 
		String profileName, 
		int    libraryHandle)
	{
		_ds            = ds;
		_type          = 0;
		_ddType        = 5;
		_entityDef     = null;
		_entityName    = entityName;
		_name          = profileName;
		_fields        = null;
		_libraryHandle = libraryHandle;
		_isValid       = true;
		_value         = "";
	}
		

	/**
	 * Returns value of profile as a string; always empty.
	 *
	 * @return   Value of profile.
	 */
	public String getValue()
	{
		// Always a new empty string, whatever _value holds.
		return new String("");
	}

	/**
	 * Returns list of fields for this profile
	 *
	 * @return  Collection of fields for this profile
	 */
	public dkCollection getFields()
	{
		return _fields;
	}

	/**
	 * Sets the list of fields for this profile
	 *
	 * @param fields    list of fields
	 */
	public void setFields(dkCollection fields) 
	throws DKException, Exception {
		// Stores a new DKSequentialCollection built from the argument rather than the argument
		// itself.
		_fields = new DKSequentialCollection(fields);
	}

	/**
	 * Returns whether this profile is valid.
	 *
	 * @return  true if profile is valid
	 */
	public boolean getIsValid()
	{
		return _isValid;
	}

	/**
	 * Sets the validity flag for this profile
	 *
	 * @param  isValid  true if profile is valid
	 */
	public void setIsValid(boolean isValid)
	{
		_isValid = isValid;
	}

	/**
	 * Returns the datastore handle of this profile
	 *
	 * @return  datastore handle
	 */
	public int getLibraryHandle()
	{
		return _libraryHandle;
	}

	/**
	 * Sets the datastore handle of this profile
	 *
	 * @param  libraryHandle  datastore handle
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
        try {
        	Class x;
        	x = getClass();
			super.toString();
			// Output holds only the class name and the field count; no fields print as a count of
			// 0.
			msg = "\n  " +  x.getName() + ":\n";
			if (_fields == null) 
				msg += "  nbrFields=0";
			else 
				msg += "  nbrFields=" + _fields.cardinality();
		}
        catch(Exception e) {
            e.printStackTrace();
            msg = "";
        }
        return msg;
    }

	/**
	 * Profiles cannot be added or deleted here; both methods always throw usage error 341.
	 */
	public void add()
	throws DKException, Exception {
		DKUsageError err =  new DKUsageError( 
			DKMessage.getMessage( 341 ) +
			getClass().getName() + ".add ", 341 );
		throw err;
	}

	public void del()
	throws DKException, Exception {
		DKUsageError err =  new DKUsageError( 
			DKMessage.getMessage( 341 ) +
			getClass().getName() + ".del ", 341 );
		throw err;
	}

}
