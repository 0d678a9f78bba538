package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * <pre>
 * <B>DKPidXDO</B> is the base class of the DKPidXD* hierachy.
 * It does not provide any behavior in addition to the DKPid base class.
 * 
 * <FONT COLOR="teal"><B>
 * Class hierarchy: 
 * </B></FONT>com.ibm.mm.sdk.common.DKLob
 *      |
 *      +--<b>com.ibm.mm.sdk.common.DKPid</b>
 *            |
 *            +--<b>com.ibm.mm.sdk.common.DKPidXDO</b>
 *                 |
 *                 +--<b>com.ibm.mm.sdk.common.DKPidXDODKPidONTL</b>
 *                 +--<b>com.ibm.mm.sdk.common.DKPidXDODB2</b>
 *                 +--<b>com.ibm.mm.sdk.common.DKPidXDOIC</b>
 *                 +--<b>com.ibm.mm.sdk.common.DKPidXDODL</b>
 *                 +--<b>com.ibm.mm.sdk.common.DKPidXDODJ</b>
 *                 +--<b>com.ibm.mm.sdk.common.DKPidXDODES</b>
 * 
 */

public class DKPidXDO extends DKPid
       implements Serializable
{
   
    /** <FONT COLOR="teal"><B>
     * Constructor for a DKPidXDO.
     * </B></FONT>
     */    
    public DKPidXDO()
    {
    }

    /** <FONT COLOR="teal"><B>
     * A constructor for a DKPidXDO to create a deep copy of another DKPidXDO.
     * </B></FONT>
     */    
    public DKPidXDO (DKPidXDO pid)
    {
        super(pid);
    }

    /** <FONT COLOR="teal"><B>
     * Constructor for a DKPidXDO using a pid to initialize it.
     *
     * @param pid A pid string.
     * 
     * @exception DKException If an error exists in the pid string's format.
     * </B></FONT>
     */
    public DKPidXDO (String pid)
        throws DKException
    {
        super ( pid );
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
        // Adds no condition of its own. DKPidXDODB2, DKPidXDODJ, DKPidXDODL and DKPidXDODES
        // override it with their own element checks.
        return super.isSet();
    }
    
    /** <FONT COLOR="teal"><B>
     * Clones this instance.
     * </B></FONT>
     */    
    public Object clone()
    {
        // Always builds a DKPidXDO, so each subclass overrides clone with its own copy constructor
        // to keep its runtime type.
        return new DKPidXDO(this);
    }

    /** <FONT COLOR="teal"><B>
     * Returns the class name.
     * </B></FONT>
     */    
    public String pidType()
    {
        return "DKPidXDO";
    }
}
