package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PStringId;

import java.io.Serializable;

/**
 * Pid subclass for Production datastores.  
 * If the datastore server is a 6-digits level server then a user can use
 * setIdString(0, String) or setPrimaryId() to set a temporary folder token. 
 * This method must be called if a user needs to transfer a pending folder between
 * two Pids.
 */
public class DKPidIP extends DKPid
        implements DKConstantIP, DKMessageIdIP, Serializable 
{

    private static final String copyright =
"Example Vendor Enterprise Information Portal for Multiplatforms " +
"V8.1 (program number 5724-B43)\n" +
"(C) Copyright Example Vendor 1998, 2002.\n\n" +
"Licensed Materials - Property of Example Vendor\n" +
"All Rights Reserved\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with Example Vendor";
    
    /**
     * Creates a Production Pid with an empty id string.
     */
    public DKPidIP() 
    {
        // Starts with zero id elements, so getPrimaryId returns "" until elements are present.
        setIdStringCount(0);         
    }

    /**
     * Constructor.
     * 
     * @param count  Number of elements in id string parameters.
     */
    public DKPidIP(int count) 
    {
        super(count);
    }

    /**
     * Constructor. Constructs pid by parsing parameter string.
     * 
     * @param    pidString String to be parsed.
     * @exception DKException If the pid string is invalid.
     */
    public DKPidIP(String pidString) 
            throws DKException
    {
        super(pidString);
    }

    /**
     * Constructor for a deep copy of another DKPid.
     * 
     * @param    src Source for copy.
     */
    public DKPidIP(DKPidIP src) 
    {
        // The folder token and pending flag are fields of this class, so they are copied
        // explicitly after the superclass copy.
        super(src);
        setFolderToken ( src.getFolderToken() );
        setPending ( src.isPending() );
    }

    /**
     * PidIP constructor.
     * Sets the datastorType, the datastoreName, and the objecType.
     * Sets the idString data by parsing the idString parameter.
     * 
     * @param    datastoreType     Type of this datastore.
     * @param    datastoreName     Name of this datastore.
     * @param    objectType        Type of this object.
     * @param    idString          Id string without prefix and postfix.
     * @exception                  DKException If a parameter is invalid.
     */
    public DKPidIP(String datastoreType, String datastoreName, String objectType, String idString)
        throws DKException
    {
        try {
            
            PStringId pstring = new PStringId(idString);

            pstring.numberOfElements();

            // Datastore type, datastore name and object type must all be non-null and non-empty.
            if (datastoreType == null                || datastoreType.length() == 0 ||
                datastoreName == null                || datastoreName.length() == 0 ||
                objectType == null                   || objectType.length() == 0  ) {
            
                // This error is caught by the handler below and rethrown with code 394, so callers
                // never see code 303 from this constructor.
                throw new DKUsageError( DKMessage.getMessage(303), 303);
            }
            
            setDatastoreType (datastoreType);
            setDatastoreName (datastoreName);
            setObjectType    (objectType   );
            // The id string is set only after type, name and object type have been stored.
            setIdString (idString);
            
        }

        catch (Exception ex) {

            // Every failure, including the check above, becomes a DKUsageError with code 394. Its
            // text is message 394, then the runtime class name with "()", then the original
            // message in brackets.
            String msg = DKMessage.getMessage(394);
            msg += getClass().getName() + "() [";
            msg += ex.getMessage() + "]";
            
            throw new DKUsageError( msg, 394);
        }
        
        return;
    }

    /**
     * Returns a Pid string representing the PidIP.
     */
    public String getId()
    {
        // getId and setId are aliases for the backslash-joined primary id.
        return getPrimaryId();
    }

    /**
     * Set the Pid string representing the PidIP.
     * 
     * @param id  Pid string will be returned by getId()
     */
    public void setId(String id)
    {
        setPrimaryId(id);
    }

    /** 
     * Returns the primary part of the PidIP. Appends all string elements of the id string separated by backslash.
     * 
     * @return The primary Id.
     */
    public String getPrimaryId()
    {
        // constant value
        char DELIMITER = '\\';

        // rc values
        String primaryId = "";

        // index and counter for passing idsString
        int    idsCnt    = getIdStringCount ();
        int    idsIndex  = 0;

        // Elements are joined with a backslash; for example, elements "A", "B" and "C" give
        // "A\B\C". A failed read adds nothing, but its delimiter is still written. The result is
        // trimmed of surrounding whitespace.
        for (; idsIndex < idsCnt ; idsIndex++) {
            try {
                if (idsIndex > 0)
                    primaryId += DELIMITER;
                primaryId += getIdString(idsIndex);
            }
            catch (Exception ex) {
            }
        }

        return (primaryId.trim());
    }

    /** 
     * Sets the primary part of the PidIP. Sets the primary part 
     * of the pid and passes the id string using parameter string.
     * All other parts of the pid are unchanged.
     *
     * @param primaryId User specified primary id of a pid.
     */
    public void setPrimaryId(String primaryId)
    {
        // rc values
        PParseSeparatedString pidIPIds    = null;        

        // counter valie for merging IDSs
        int idsCnt       = 0;
        int idsIndex     = 0;

        // A null or "" value clears the whole id string instead of being parsed.
        if (primaryId == null || primaryId.equals("")) {
            setIdString("");
        }
        else {
            try {

                // initialize
                pidIPIds    = new PParseSeparatedString(primaryId,'\\');

                // nuber of strings
                idsCnt   = pidIPIds.numberOfStrings();

                // Parsed fields are written from index 0 upward after the element count is set
                // to the number of fields. The first failure ends the loop without notice,
                // keeping the elements already written.
                setIdStringCount(idsCnt);
                for (idsIndex=0; idsIndex < idsCnt; idsIndex++) {
                    // Fields of PParseSeparatedString count from 1, hence the offset: "A\B" sets
                    // element 0 to "A" and element 1 to "B".
                    setIdString(idsIndex, pidIPIds.string(1 + idsIndex));
                }
            }
            catch (Exception ex) {
            }
        }

        return;
    }

    /**
     * Sets a String element of the pid's id string array. If the datastore is an
     * 6-digits level server and the parameter <code>index</code> equals zero, then the parameter
     * <code>value</code> is interpreted as a folder token. If the user uses <code>setId</code> or
     * <code>setPrimaryId</code> instead of <code>setIdString</code> to set the token, then a folder token must not 
     * contain "\".
     *
     * @param    index The index of the element to set within the id string structure. Zero-based.
     * @param    value The value of the element, e.g. a folder token.
     * @exception  DKException Is thrown if <code>index</code> is negative or higher than <code>getIdStringCount</code>.
     * @see com.ibm.mm.sdk.common.DKPid#getIdStringCount
     */
    public void setIdString(int index, String value) 
        throws DKException
    {   
        // With exactly 8 elements, element 0 is treated as a folder token. A 6-character value
        // marks the pid pending, and any other length clears the flag. Other counts and indices
        // leave the flag alone. A null value at index 0 with 8 elements throws
        // NullPointerException here.
        if (getIdStringCount() == 8 && index == 0) {
            if (value.length() == 6) {
                // set Transient flag
                setPending(true);
            } else {
                // reset folder transient flag
                setPending(false);
            }
        }

        super.setIdString(index, value);
    }
    
    /**
     * Determines if the specified object is equal to the current object.
     * 
     * @param   obj The Object to compare the current object to.
     * @return true, if the specified object is equal to the current object.
     *         false, otherwise.
     */
    public boolean equals (Object obj)
    {
        // rc values
        boolean eq = true;
        
        // original data
        DKPidIP objPid = null;

        // check that we have the same class
        if ((obj == null) || !(obj instanceof DKPidIP)) {
            eq = false;
        }
        else {

            //use data
            objPid = (DKPidIP) obj;

            // equal
            eq = super.equals(objPid);
        }             

        // The folder token and pending flag are not compared; equality rests on DKPid.equals
        // alone.
        return eq;
    }

    /**
     * Return a deep copy of the DKPid. Implements the Object clone() method.
     * 
     * @return A deep copy of the DKPid.
     */
    public Object clone()
    {
        return new DKPidIP(this);
    }

    /**
     * Returns the string type of this class.
     */
    public String pidType (){
        return "DKPidIP";
    }

    /**
     * Set the folder Token for a pending MMAC folder.
     *
     * @param    token temporary folder token for MMAC folder
     */
    public void setFolderToken(String token)
    {
        // A null token throws NullPointerException from the String constructor, so _folderToken is
        // never null.
        _folderToken = new String ( token );
        return;
    }

    /**
     * Get the folder Token for a pending MMAC folder. 
     *
     * @return The folder Token if it has been set
     */
    public String getFolderToken()
    {
        // Returns a new String, so callers never hold the stored instance.
        return new String ( _folderToken );
    }

    /**
     * Set the flag indicating that this PidIP object is a pending folder.
     *
     * @param   isPending true if the object represents a pending folder
     */
    public void setPending(boolean isPending)
    {
        _isPending = isPending;
        return;
    }

    /**
     * Get the flag indicating that this PidIP object is a pending folder
     *
     * @return The flag if it has been set (true/false)
     */
    public boolean isPending()
    {
        return _isPending;
    }

    /**
     * Copy everything from <code>src</code>. Copy data members (id strings) from <code>src</code>,
     * including the folder token and the pending flag.
     *
     * @param    src Source for copy.
     *
     * @exception    NullPointerException If <code>src</code> is null.
     */
    public void copyData(DKPidIP src) throws NullPointerException
    {
        // Chosen when the argument's static type is DKPidIP: id strings, folder token and pending
        // flag are all copied. A null src throws NullPointerException.
        super.copyData(src);
        setFolderToken ( src.getFolderToken() );
        setPending( src.isPending() );
    }

    /**
     * Copy everything from <code>src</code>. Copy data members (id strings) from <code>src</code>,
     * but we set the transient fields to default values.
     *
     * @param    src Source for copy.
     */
    public void copyData(DKPid src) throws NullPointerException
    {
        // Chosen when the static type is DKPid, even if the object is a DKPidIP. The folder token
        // and pending flag are then reset to "" and false.
        super.copyData(src);
        setFolderToken ( "" );
        setPending ( false );
    }
    
    // member variables
    private String _folderToken = "";
    private boolean _isPending  = false;

}
