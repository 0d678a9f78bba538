package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Implements the DKPid interface for the DB2JDBC datastore.
 *
 * <pre>
 *  
 *<P>
 *<FONT COLOR="teal"><B>
 * Class hierarchy: </B></FONT>com.ibm.mm.sdk.common.DKLob
 *       |
 *       +--<B>com.ibm.mm.sdk.common.DKPid</B>
 *             |
 *             +--<B>com.ibm.mm.sdk.common.DKPidXDO</B>
 *                  |
 *                  +--<B>com.ibm.mm.sdk.common.DKPidXDODJ</B>
 * </pre>
 * 
 */
public class DKPidXDODJ extends DKPidXDO
    implements DKConstant, DKMessageId, Serializable
{

    /** <FONT COLOR="teal"><B>
     * Constructor for a PidXDODJ. Equivalent to a null PidXDODJ.
     * </B></FONT>
     */    
    public DKPidXDODJ()
    {

        // Three elements: data predicate at 0, table at 1 and column at 2, the same layout as
        // DKPidXDODB2.
        int     count       = 3;
        String  table_str   = "";
        String  col_str     = "";
        String  predicate_str = "";
        
        // The count is set first because each setter writes one index and only prints a
        // DKException.
        setIdStringCount(count);
        setTable(table_str);
        setColumn(col_str);
        setDataPredicate(predicate_str);

    }

    /** <FONT COLOR="teal"><B>
     * Constructor for a DKPidXDODJ using a pid to initialize it.
     *
     * @param pid A pid for the DB2JDBC datastore.
     * 
     * @exception DKException If an error exists in the pid string's format.
     * </B></FONT>
     */
    public DKPidXDODJ (String pid)
        throws DKException
    {
        super ( pid );
    }

    /**
     * <FONT COLOR="teal"><B>
     * A constructor for a DKPidXDODJ to create a deep copy of another DKPidXDODJ.
     * @param     src     The DKPidXDODJ to be copied.
     * </B></FONT>
     */
    public DKPidXDODJ(DKPidXDODJ src)
    {
        super (src);
    }

    /** <FONT COLOR="teal"><B>
     * Returns the pid's primary ID.
     * </B></FONT>
     *
     * @return This pid's primary id.
     */
    public String getPrimaryId()
    {
        // The primary id is the data predicate in element 0.
        return getDataPredicate();
    }

    /**
     * <FONT COLOR="teal"><B>
     * Sets the pid's primary id.
     *</B></FONT>
     *
     * @param primaryId - new primary id
     */
    public void setPrimaryId(String primaryId)
    {
        setDataPredicate(primaryId);
    }

    /** <FONT COLOR="teal"><B>
     * Returns the table part with the Pid
     * </B></FONT>
     *
     * @return table The table that is part of the primary key.
     */
    public String getTable()
    {
        int   index       = 1;
        String value      = "";
        try {
          // On a DKException the trace is printed and "" is returned, so "" means either unset or
          // unreadable.
          value = getIdString(index);
        }
        catch (DKException e) {
          e.printStackTrace();
        }
        return value;
    }


    /** <FONT COLOR="teal"><B>
     * Sets the table part with the Pid
     * </B></FONT>
     *
     * @param value - new table name
     */
    public void setTable(String value)
    {
        int    index      = 1;
        try {
          // A failed write is printed but not rethrown, so callers get no error.
          setIdString(index, value);
        }
        catch (DKException e) {
          e.printStackTrace();
        }
    }

   /** <FONT COLOR="teal"><B>
     * Returns the data predicate part with the Pid
     * </B></FONT>
     *
     * @return value The data predicate part that is part of the primary key.
     */
    public String getDataPredicate()
    {
        int   index = 0;
        String value = "";

        try{
            value = getIdString(index);
        }
        catch (DKException e) {
          e.printStackTrace();
        }
        return value;
    }


    /** <FONT COLOR="teal"><B>
     * Sets the data predicate part with the Pid
     * </B></FONT>
     *
     * @param predicate - new data predicate value
     */
    public void setDataPredicate(String predicate)
    {
        int    index      = 0;
        try {
          setIdString(index, predicate);
        }
        catch (DKException e) {
          e.printStackTrace();
        }
    }

   /**
     * <FONT COLOR="teal"><B>
     * Indicates whether the pid is set completely.
     *</B></FONT>
     *
     * @return   If the pid is set then <code>true</code> is returned
     *          otherwise <code>false</code>.
     */
    public boolean isSet()
    {

        String p1 = getTable();
        String p2 = getColumn ();
        String p3 = getDataPredicate();

        // Every element must be non-empty in addition to the DKPid check. A default-constructed
        // pid has all three empty and so is never set.
        return ( super.isSet() && !p1.equals("") && !p2.equals("") && !p3.equals("") );
    }

    /** <FONT COLOR="teal"><B>
     * Returns the copy of this object.
     * </B></FONT>
     *
     * @return Copy of this object
     */
    public Object clone()
    {
        // Uses the copy constructor so the clone stays a DKPidXDODJ.
        return new DKPidXDODJ(this);
    }

    /**
     * <FONT COLOR="teal"><B>
     * Determines whether an object is equal to this DKPidXDODJ.
     *</B></FONT>
     *
     * @return    If the object being compared is the same Pid as this DKPidXDODJ
     *          then return <code>true</code>, otherwise return <code>false</code>.
     */
    public boolean equals (Object obj)
    {
        if (obj != null && (obj instanceof DKPidXDODJ))
        {
            // Only DKPidXDODJ instances can match. Comparing the elements is left to the
            // superclass.
            if (super.equals((DKPidXDODJ) obj))
            {
                // everything is okay
                return true;
            }
        }
        return false;
    }

    /** <FONT COLOR="teal"><B>
     * Returns the column name part with the Pid
     * </B></FONT>
     *
     * @return value The column name that is part of the primary key.
     */
    public String getColumn()
    {
        int   index      = 2;
        String value = "";

        try{
          value = getIdString(index);
        }
        catch (DKException e) {
          e.printStackTrace();
        }
        return value;
    }


    /** <FONT COLOR="teal"><B>
     * Sets the column name part with the Pid
     * </B></FONT>
     *
     * @param col - new column name
     */
    public void setColumn(String col)
    {
        int    index      = 2;
        try {
          setIdString(index, col);
        }
        catch (DKException e) {
          e.printStackTrace();
        }
    }

    /** <FONT COLOR="teal"><B>
     * Returns the class name.
     * </B></FONT>
     */
    public String pidType()
    {
        return "DKPidXDODJ";
    }
}
