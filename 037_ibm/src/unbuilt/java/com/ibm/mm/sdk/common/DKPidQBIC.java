package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Implements the DKPid interface for the QBIC datastore.
 *
 * <pre>
 * <FONT COLOR="teal"><B>
 * Class hierarchy: 
 * </B></FONT>java.lang.Object
 *     |
 *     +--<B>com.ibm.mm.sdk.common.DKPid</B>
 *        |
 *        +--<B></B>DKPidQBIC
 * </pre>
 * 
 */
public class DKPidQBIC extends DKPid
         implements DKConstant, DKMessageId, Serializable
{

    /** <FONT COLOR="teal"><B>
     * Constructor for a DKPidQBIC with default settings for the QBIC datastore.
     * </B></FONT>
     */    
    public DKPidQBIC()
    {
        // Three elements: item id at 0, part id at 1 stored as decimal text, and rep type at 2.
        // This constructor leaves the item id unset.
        int numIds       = 3;
        int partTypeKey  = 0;
        String repType   = "";

        // The count is set first because the setters write indices 1 and 2 and only print any
        // DKException.
        setIdStringCount(numIds);
        setPartId(partTypeKey);
        // An empty rep type is stored as "FRN$NULL", so the default element 2 is not empty.
        setRepType(repType);

    }

    /**
     * <FONT COLOR="teal"><B>
     * Constructor for a DKPidQBIC using a pid to initialize it.
     *
     * @param pid A pid for the QBIC datastore.
     * @exception DKException if pid is not null but if its length is zero
     * </B></FONT>
     */
    public DKPidQBIC (String pid)
        throws DKException
    {
        super ( pid );
    }

    /** <FONT COLOR="teal"><B>
     * A constructor for a DKPidQBIC to create a deep copy of another DKPidQBIC.
     * </B></FONT>
     */    
    public DKPidQBIC (DKPidQBIC pid)
    {
        super ( pid );
    }

    /** <FONT COLOR="teal"><B>
     * Returns the pid's primary ID (getPrimaryId() method)
     * </B></FONT>
     */
    public String getPrimaryId()
    {
        // The primary id is the item id in element 0.
        return getItemId();
    }

    /** <FONT COLOR="teal"><B>
     * Sets the pid's primary ID (setPrimaryId() method)
     * </B></FONT>
     */
    public void setPrimaryId(String it)
    {
        setItemId(it);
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
        // Stored as decimal text; for example, part 0 becomes "0".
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
        if (obj != null && (obj instanceof DKPidQBIC))
        {
            if (super.equals((DKPidQBIC) obj))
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
     * Clones this instance.
     * </B></FONT>
     */    
    public Object clone()
    {
        // The copy constructor always builds a DKPidQBIC, so the clone is a DKPidQBIC.
        return new DKPidQBIC(this);
    }

    /** <FONT COLOR="teal"><B>
     * Returns the class name.
     * </B></FONT>
     */    
    public String pidType()
    {
        return "DKPidQBIC";
    }
}
