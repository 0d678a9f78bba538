package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.io.Serializable;

/**
 *    <pre>
 *
 * This class is not intended for use by normal applications. This class is intended to be used by
 * programs requiring specific functionality for the DES.
 *
 * <P>
 * 
 * 
 * The primary id of a Domino.Doc Storage pid has the form DatabaseName|DocID.
 *
 *  
 *<P>
 * <FONT COLOR="teal"><B>
 * Class hierarchy: </B></FONT>com.ibm.mm.sdk.common.DKLob
 *       |
 *       +--<B>com.ibm.mm.sdk.common.DKPid</B>
 *             |
 *             +--<B>com.ibm.mm.sdk.common.DKPidXDO</B>
 *                  |
 *                  +--<B>com.ibm.mm.sdk.common.DKPidXDODES</B>
 *
 *<P>
 *
 *     </pre>
 */
public class DKPidXDODES extends DKPidXDO
    implements DKConstantDES, DKMessageIdDES, Serializable
{

    /** <FONT COLOR="teal"><B>
     * Constructor for a PidXDODES.
     * </B></FONT>
     */
    public DKPidXDODES()
    {
    }

    /** <FONT COLOR="teal"><B>
     * Constructor for a PidXDODES using a pid to initialize it.
     *
     * @param pid The string representaton of a DKPidXDODES.
     *
     * @exception DKException If an error exists in the pid string's format.
     * </B></FONT>
     */
    public DKPidXDODES (String pid)
        throws DKException
    {
        super ( pid );
    }

    /** <FONT COLOR="teal"><B>
     * A constructor for a DKPidXDODES to create a deep copy of another DKPidXDODES.
     * @param pid The DKPidXDODES whose content goes to another DKPidXDODES.
     * </B></FONT>
     */
    public DKPidXDODES (DKPidXDODES pid)
    {
        super ( pid );
        // The three fields are kept outside the id string, so they are taken from the source after
        // the superclass copy.
        _documentId         = pid.getDocId();
        _databaseName       = pid.getDatabaseName();
        _fieldName          = pid.getFieldName();
    }

    /** <FONT COLOR="teal"><B>
     * Sets the pid's primary id.
     * </B></FONT>
     *
     * @param pid The pid string to be set.
     */
    public void setPrimaryId(String pid)
    {
        // A null primary id is ignored and changes nothing.
        if(pid == null)
            return;

        char[] ca="|".toCharArray();
        PParseSeparatedString ps=null;

        try
        {
          // The id has the form DatabaseName|DocID split on '|'. For example, "Sales|D42" sets
          // database name "Sales" and document id "D42".
          ps = new PParseSeparatedString(pid,ca[0]);
          // Any other field count throws IllegalArgumentException, which the handler below does
          // not catch and which reaches the caller.
          if(ps.numberOfStrings() != 2)
            throw new IllegalArgumentException("PrimaryId is invalid");
          // Both fields are stored before the superclass stores the whole string.
          _databaseName = ps.string(1);
          _documentId = ps.string(2);
          super.setPrimaryId(pid);
        }
        catch(DKException e)
        {
            // A DKException is dropped without notice. Fields already assigned keep their new
            // values.
            return;
        }
    }

    /** <FONT COLOR="teal"><B>
     * Returns the pid's primary id.
     * </B></FONT>
     *
     * @return The primary id of this object.
     */
    public String getPrimaryId()
    {
        // Throws IllegalArgumentException rather than returning an id while isSet is false.
        if(isSet())
            return super.getPrimaryId();
        else
            throw new IllegalArgumentException("Pid is not set correctly");
    }

    /** <FONT COLOR="teal"><B>
     * Sets the document id of this pid.
     * </B></FONT>
     *
     * @param id The document ID to be set.
     */
    public void setDocId(String id)
    {
        // A null is ignored, so _documentId and _databaseName never become null.
        if(id == null)
            return;
        _documentId=id;
    }
    /** <FONT COLOR="teal"><B>
     * Sets the database name of this pid.
     * </B></FONT>
     *
     * @param name The database name of this PID.
     */
    public void setDatabaseName(String name)
    {
        if(name == null)
            return;
        _databaseName=name;
    }
    /** <FONT COLOR="teal"><B>
     * Sets the field name (item name).
     * </B></FONT>
     *
     * @param fn The field name of this PID
     */
     public void setFieldName(String fn)
     {
        if(fn == null)
            return;
        _fieldName=fn;
     }

    /** <FONT COLOR="teal"><B>
     * Gets the document ID.
     * </B></FONT>
     *
     * @return Document ID of this PID
     */
    public String getDocId()
    {
        return _documentId;
    }

    /** <FONT COLOR="teal"><B>
     * Returns the database name which is part of this pid.
     * </B></FONT>
     *
     * @return database name of this PID
     */
    public String getDatabaseName()
    {
        return _databaseName;
    }

    /** <FONT COLOR="teal"><B>
     * Gets the field name.
     * </B></FONT>
     *
     * @return Field name of this PID
     */
    public String getFieldName()
    {
        return _fieldName;
    }
    /**  <FONT COLOR="teal"><B>
     * Indicates whether the pid is set completely.
     *</B></FONT>
     *
     * @return If this PID is set then <code>true</code> is returned
     *         otherwise <code>false</code>.
     */
    public boolean isSet()
    {
        // Document id, database name and field name must all be non-empty. setPrimaryId does not
        // set the field name, so setFieldName must be called as well.
        return (super.isSet()
            && !_documentId.equals("")
            && !_databaseName.equals("")
            && !_fieldName.equals("")
        );
    }

    /** <FONT COLOR="teal"><B>
     * Returns the copy of this object.
     * </B></FONT>
     *
     * @return Copy of this object.
     */
    public Object clone()
    {
        return new DKPidXDODES(this);
    }

    /**
     * <FONT COLOR="teal"><B>
     * Determines whether an object is equal to this DKPidXDODES.
     * </B>@param obj An object for comparison.
     *
     * @return true if the objects are identical, and false otherwise.
     *</FONT>
     */
    public boolean equals (Object obj)
    {
        if (obj != null && (obj instanceof DKPidXDODES))
        {
            if (super.equals((DKPidXDODES)obj))
            {
                // Also compares the three fields of this class, which are kept outside the id
                // string.
                if (_documentId.equals(((DKPidXDODES)obj)._documentId) && _databaseName.equals(((DKPidXDODES)obj)._databaseName) && _fieldName.equals(((DKPidXDODES)obj)._fieldName))
                // everything is okay
                    return true;
            }
        }
        return false;
    }

    /** <FONT COLOR="teal"><B>
     * Returns the class name.
     * </B></FONT>
     */
    public String pidType()
    {
        return "DKPidXDODES";
    }
    /** <FONT COLOR="teal"><B>
     * This is the document ID of the desired item for XDO to retrieve.
     * </B></FONT>
     *
     */
    private String _documentId = "";

    /** <FONT COLOR="teal"><B>
     * This is the DatabaseName just like in the DocID of the desired item
     * for XDO to retrieve.
     * </B></FONT>
     *
     */
    private String _databaseName = "";

    /** <FONT COLOR="teal"><B>
     * This is the field name  of the desired item for XDO to retrieve.
     * </B></FONT>
     *
     */
    private String _fieldName = "";
}
