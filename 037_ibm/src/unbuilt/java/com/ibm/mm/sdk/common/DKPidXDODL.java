package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Implements the DKPid interface for the DLOBJ datastore.
 *
 * <pre>
 * <FONT COLOR="teal"><B>
 * Class hierarchy: </B></FONT>com.ibm.mm.sdk.common.DKLob
 *       |
 *       +--<B>com.ibm.mm.sdk.common.DKPid</B>
 *             |
 *             +--<B>com.ibm.mm.sdk.common.DKPidXDO</B>
 *                  |
 *                  +--<B>com.ibm.mm.sdk.common.DKPidXDODL</B>
 * </pre>
 * 
 */
public class DKPidXDODL extends DKPidXDO
    implements DKConstant, DKMessageId, Serializable
{
    
    /** <FONT COLOR="teal"><B>
     * Constructor for a PidXDODL. Equivalent to a null PidXDODL.
     * </B></FONT>
     */    
    public DKPidXDODL()
    {

        // Three elements: item id at 0, part id at 1 stored as decimal text, and rep type at 2.
        int     count       = 3;
        int     part_int    = 0;
        String  rep_type    = "";
        
        // The count is set first because the setters write indices 1 and 2 and only print any
        // DKException.
        setIdStringCount(count);
        setPartId(part_int);
        // An empty rep type is stored as "FRN$NULL".
        setRepType(rep_type);

    }
    
    /** <FONT COLOR="teal"><B>
     * Constructor for a DKPidXDODL using a pid to initialize it.
     *
     * @param pid A pid for the DLOBJ datastore.
     * 
     * @exception DKException If an error exists in the pid string's format.
     * </B></FONT>
     */
    public DKPidXDODL (String pid)
        throws DKException
    {
        super ( pid );
    }
    
    /** <FONT COLOR="teal"><B>
     * A constructor for a DKPidXDODL to create a deep copy of another DKPidXDODL.
     * @param     src     The DKPidXDODL to be copied.
     * </B></FONT>
     */
    public DKPidXDODL(DKPidXDODL src)
    {
        super (src);
    }
    
    /** <FONT COLOR="teal"><B>
     * Returns the pid's primary ID (itemId part of this pid)
     * </B></FONT>
     */   
    public String getId()
    {
        // getId and getPrimaryId both return the item id in element 0.
        return getItemId();
    }
    
    /** <FONT COLOR="teal"><B>
     * Sets the pid's primary ID
     * </B></FONT>
     */
    public void setId(String  id)
    {
        setItemId(id);
    }

    /** <FONT COLOR="teal"><B>
     * Returns the pid's primary ID (itemId part of this pid)
     * </B></FONT>
     */
    public String getPrimaryId()
    {
        return getItemId();
    }
    
    /** <FONT COLOR="teal"><B>
     * Sets the pid's primary ID
     * </B></FONT>
     */   
    public void setPrimaryId(String id)
    {
        setItemId(id);
    }

    /** <FONT COLOR="teal"><B>
     * Returns the part with the Pid
     * </B></FONT>
     */
    public int getPartId()
    {
        int   index       = 1;
        String value      = "";
        try {
          value = getIdString(index);
        }
        catch (DKException e) {
          e.printStackTrace();
        }
        // A missing or empty element gives 0, which isSet reports as unset.
        if (value == null || value.equals(""))
        {
          return 0;
        }
        // The element is parsed in base 10; for example, "12" gives 12.
        return Integer.parseInt(value, 10);
    }

    /** <FONT COLOR="teal"><B>
     * Sets the Part ID
     * </B></FONT>
     */   
    public void setPartId(int partId)
    {
        int    index      = 1;
        String value      = String.valueOf (partId);
        try {
          setIdString(index, value);
        }
        catch (DKException e) {
          e.printStackTrace();
        }
    }

   /** <FONT COLOR="teal"><B>
     * Returns the item ID
     * </B></FONT>
     */
    public String getItemId()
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
     * Sets the item ID
     * </B></FONT>
     */   
    public void setItemId(String itemId)
    {
        int    index      = 0;
        try {
          setIdString(index, itemId);
        }
        catch (DKException e) {
          e.printStackTrace();
        }
    }

   /** <FONT COLOR="teal"><B>
     * Indicates whether the pid is set completely.
     *</B></FONT>
     *
     * @return   If the pid is set then <code>true</code> is returned
     *          otherwise <code>false</code>.
     */
    public boolean isSet()
    {     

        int p1 = getPartId();
        String p2 = getItemId();
        
        // The part id must be non-zero and the item id non-empty. A default-constructed pid has
        // part 0 and no item id, so it is never set.
        return ( super.isSet() && p1 != 0 && !p2.equals("") );
    }
    
    /** <FONT COLOR="teal"><B>
     * Clones this instance.
     * </B></FONT>
     */    
    public Object clone()
    {
        // Uses the copy constructor so the clone stays a DKPidXDODL.
        return new DKPidXDODL(this);
    }

    /**
     * <FONT COLOR="teal"><B>
     * Determines if an object, obj, is identical to this pid.
     *
     * @param obj An object for comparison.
     * 
     * @return true if the ojects are identical, and false otherwise.
     * </B></FONT>
     */
    public boolean equals (Object obj)
    {
        if (obj != null && (obj instanceof DKPidXDODL))
        {
            if (super.equals((DKPidXDODL) obj))
            {
                // everything is okay
                return true;
            }
        }
        return false;
    }

    /** <FONT COLOR="teal"><B>
     * Returns the rep type.
     * </B></FONT>
     */    
    public String getRepType()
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
     * Sets the rep type
     * </B></FONT>
     */    
    public void setRepType(String repType)
    {
        int    index      = 2;

        // An empty value is replaced by "FRN$NULL", so this setter never stores "". A null value
        // throws NullPointerException here.
        if(repType.equals(""))
        {
           repType = "FRN$NULL";
        }
        try {
          setIdString(index, repType);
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
        return "DKPidXDODL";
    }
}
