package com.ibm.mm.sdk.common;

/**
 *     DKAttrFieldDefDD class represents a single field in a parametric profile
 *     corresponding to one of the source control model data fields.
 *     A collection of DKAttrFieldDefDD objects is an
 *     aggregated member of the DKAttrProfileDefDD class.
 *     It uses values to store the field values for its instances.
 *
 * @see          com.ibm.mm.sdk.common.dkAbstractAttrDef
 * @see          com.ibm.mm.sdk.common.DKAttrDefDD
 */
public class DKAttrFieldDefDD extends DKAttrDefDD implements DKConstantDD, DKMessageIdDD
{
    private static final String Me = "DKAttrFieldDefDD";
    private DKAttrProfileDefDD _profile;   // Parent profile if any
    private dkCollection _keywords;
    private boolean _isValid;              // True if field is a valid source control profile field
    private int  _libraryHandle;
    private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\n"
    + "Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


    /**
     * DKAttrFieldDefDD default constructor - creates a DKAttrFieldDefDD with empty members
     */
    public DKAttrFieldDefDD()
    {
        // _ddType is 6 for a field, _value starts empty rather than null, and _isValid stays false
        // until set. With no keywords getNbrKeywords returns 0.
        super();
        _type  = 0;
        _ddType = 6;
        _profile = null;
        _value = "";
        _isValid = false;
        _keywords = null;
        _libraryHandle = 0;
    }
    /**
     * DKAttrFieldDefDD standard constructor.
     *
     * @param ds    datastore
     */
    public DKAttrFieldDefDD(dkDatastore ds)
    {
        // This has the same defaults as the no-argument constructor. The datastore is assigned to
        // _ds after super() rather than passed to it.
        super();
        _type  = 0;
        _ddType = 6;
        _ds     = ds;
        _profile = null;
        _value = "";
        _isValid = false;
        _keywords = null;
        _libraryHandle = 0;
    }
    /**
     * DKAttrFieldDefDD constructor.  Creates a DKAttrFieldDefDD instance but only sets
     * certain members to the newly created object.  _isValid is set to true so this
     * constructor should only be used when the data is known to be valid.
     *
     * @param ds        datastore
     * @param name      name for this field
     * @param value     value to set for this field
     * @param profile   - profile that this field belongs to
     * @param libHandle - a handle representing a connection to the source control server
     */
    public DKAttrFieldDefDD(dkDatastore ds, String name, String value, DKAttrProfileDefDD profile, int libHandle) throws DKException, Exception
    {
        // Nothing is checked: name, value, profile and handle are stored as given, and _isValid is
        // set to true. Callers must pass data already known to be valid. Keywords stay null.
        super();
        _type  = 0;
        _ddType = 6;
        _ds     = ds;
        _profile = profile;
        _name = name;
        _value = value;
        _keywords = null;
        _libraryHandle = libHandle;
        _isValid = true;
    }
    /**
     * Returns the number of keywords for this field.
     *
     * @return count of keywords in the dkCollection, or 0 if dkCollection null
     * @see #getKeywords
     */
    public long getNbrKeywords()
    {
        if(_keywords !=null)
        {
            return _keywords.cardinality();
        }
        return 0;
    }
    /**
     * Gets the collection of keywords used by this field.
     *
     * @return  dkCollection containing the keywords, or
     *           null if there is no dkCollection
     * @see #setKeywords
     */
    public dkCollection getKeywords()
    {
        return _keywords;
    }
    /**
     * Sets the collection of keywords used by this field.
     *
     * @param aCollection dkCollection containing the keywords
     * @see #getKeywords
     */
    public void setKeywords(dkCollection aCollection)
    {
        // The collection is kept by reference, so later changes to it show through getKeywords and
        // getNbrKeywords. Passing null clears the keywords.
        _keywords = aCollection;
        return;
    }
    /**
     * Gets the profile this field belongs to.
     *
     * @return  DKAttrProfileDefDD representing the parent profile object, or
     *           null if no parent profile assigned
     */
    public DKAttrProfileDefDD getProfile()
    {
        return _profile;
    }
    /**
     * Sets the profile that this field belongs to.
     *
     * @param aProfile - DKAttrProfileDefDD representing the parent profile object
     */
    public void setProfile(DKAttrProfileDefDD aProfile)
    {
        // Only this field's reference changes; no collection held by the profile is updated here.
        _profile = aProfile;
        return;
    }
    /**
     * Gets the indication of whether or not this field represents a valid
     * source control profile field.
     *
     * @return boolean.   true == isValid
     */
    public boolean getIsValid()
    {
        return _isValid;
    }
    /**
     * Sets the indication of whether or not this field represents a valid
     * source control profile field.
     *
     * @param flag   - boolean.  true == isValid
     */
    public void setIsValid(boolean flag)
    {
        _isValid = flag;
        return;
    }
/**
 * Gets the library handle associated with this field.
 *
 * @return  library handle
 */
    public int getLibraryHandle()
    {
        return _libraryHandle;
    }
/**
 * Sets the library handle to be associated with this field.
 *
 * @param libHandle for the library to be associated with this field
 */
    public void setLibraryHandle(int libHandle)
    {
        // The handle stays 0 unless set here or by the five-argument constructor.
        _libraryHandle = libHandle;
        return;
    }
    public String toString()
    {
        String tmpStr;
        try
        {
            Class c = this.getClass();
            super.toString();
            // Only the class name and keyword count are reported. Any exception while building the
            // text is printed, and an empty string is returned instead of propagating.
            tmpStr = "\n  " + c.getName();
            tmpStr += ":\n";
            if (_keywords != null)
            {
                tmpStr += "  _nbrKeywords=" + _keywords.cardinality();
            }
            else
            {
                tmpStr += "  _nbrKeywords=0";
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            tmpStr = new String("");
        }
        return tmpStr;
    }
}
