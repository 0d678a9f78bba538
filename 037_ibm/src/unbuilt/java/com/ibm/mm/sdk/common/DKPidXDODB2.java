package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 *     <pre>
 *
 *<P>
 *
 *<P>
 *<B>NOTE:</B><P>
 *     XDO uses the following format:<BR>
 *     PidXDO=XDO:&lt;datastoreType&gt;;&lt;Pid&gt;<BR>
 *     Therefore, the Pid portion of the PID specified here will be preceded by<BR>
 *     XDO:DB2?UBMKEY3?File?.

<P>
<FONT COLOR="teal"><B>
Class hierarchy: </B></FONT>com.ibm.mm.sdk.common.DKLob
      |
      +--<b>com.ibm.mm.sdk.common.DKPid</b>
            |
            +--<b>com.ibm.mm.sdk.common.DKPidXDO</b>
                 |
                 +--<b>com.ibm.mm.sdk.common.DKPidXDODKPidONTL</b>
                 +--<b>com.ibm.mm.sdk.common.DKPidXDODB2</b>
                 +--<b>com.ibm.mm.sdk.common.DKPidXDOIC</b>
                 +--<b>com.ibm.mm.sdk.common.DKPidXDODL</b>
                 +--<b>com.ibm.mm.sdk.common.DKPidXDODJ</b>
                 +--<b>com.ibm.mm.sdk.common.DKPidXDODES</b>

 *
 *<P>
 *
 *     </pre>
 */
public class DKPidXDODB2 extends DKPidXDO
    implements DKConstant, DKMessageId, Serializable
{

    /** <FONT COLOR="teal"><B>
     * Constructor for a PidXDODB2. Equivalent to a null PidXDO.
     * </B></FONT>
     */    
    public DKPidXDODB2()
    {

        // Three elements: data predicate at 0, table at 1 and column at 2. The accessors below use
        // these fixed indices.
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
    * Constructs a DKPidXDODB2 from a string representation of a PID.
    *
    * @param pid Specifies the PID in string form to use to create the
    *            DKPidXDODB2 object.
    *
    * @exception com.ibm.mm.sdk.common.DKException If error is encountered in the
    *                                 string representation of the PID.
    * </B></FONT>
    */
    public DKPidXDODB2(String pid) throws DKException
    {
        super(pid);
    }

    /**
     * <FONT COLOR="teal"><B>
     * A constructor for a DKPidXDODB2 to create a deep copy of another DKPidXDODB2.
     * @param     src     The DKPidXDODB2 to be copied.
     * </B></FONT>
     */
    public DKPidXDODB2(DKPidXDODB2 src)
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
        // The primary id is the data predicate in element 0, not the table or the column.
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
     * @return  If the pid is set then <code>true</code> is returned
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
        // Uses the copy constructor so the clone stays a DKPidXDODB2.
        return new DKPidXDODB2(this);
    }

    /**
     * <FONT COLOR="teal"><B>
     * Determines whether an object is equal to this DKPidXDODB2.
     *</B></FONT>
     *
     * @return  If the object being compared is the same Pid as this DKPidXDODB2
     *          then return <code>true</code>, otherwise return <code>false</code>.
     */
    public boolean equals (Object obj)
    {
        if (obj != null && (obj instanceof DKPidXDODB2))
        {
            // Only DKPidXDODB2 instances can match. Comparing the elements is left to the
            // superclass.
            if (super.equals((DKPidXDODB2) obj))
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
        return "DKPidXDODB2";
    }
}
