package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;

/**
 * Implements the DKPid interface for the ICM datastore.
 *
 * <pre>
 * <FONT COLOR="teal"><B>
 * Class hierarchy: 
 * </B></FONT>java.lang.Object
 *     |
 *     +--<B>com.ibm.mm.sdk.common.DKPid</B>
 *        |
 *        +--<B></B>DKPidICM
 * </pre>
 * 
 */
public class DKPidICM extends DKPid
        implements Serializable
{

    /** <FONT COLOR="teal"><B>
     * Constructor for a DKPidICM with default settings for the ICM datastore.
     * </B></FONT>
     */    
    public DKPidICM()
    {
        // The ICM id string has four elements: item id at 0, component id at 1, version number at
        // 2 and component type at 3. The getters and setters below use these fixed indices.
        int components_cnt    = 4;
        String item_id        = "" ;
        String component_id   = "" ;
        String ver_num        = "0";
        String component_type = "0";

        // The count is set before the setters because each setter writes one index and drops any
        // DKException without notice.
        setIdStringCount(components_cnt);        
        setItemId(item_id);
        setComponentId(component_id);
        setVersionNumber(ver_num);
        setComponentTypeId(component_type);
        setDatastoreType("ICM");
    }

    /**
     * <FONT COLOR="teal"><B>
     * Constructor for a DKPidICM using a pid to initialize it.
     *
     * @param pid A pid for the ICM datastore.
     * 
     * @exception DKException If the length of the pid string is zero or an error exists in its format.
     * </B></FONT>
     */
    public DKPidICM (String pid)
        throws DKException
    {
        super ( pid );
    }

    /** <FONT COLOR="teal"><B>
     * A constructor for a DKPidICM to create a deep copy of another DKPidICM.
     * </B></FONT>
     */    
    public DKPidICM (DKPidICM pid)
    {
        super ( pid );
    }

    /** <FONT COLOR="teal"><B>
     * Returns the pid's primary ID
     * </B></FONT>
     */
    public String getPrimaryId()
    {
        // The primary id is the item id in element 0. There is no separate field for it.
        return getItemId();
    }

    /** <FONT COLOR="teal"><B>
     * Sets the pid's primary ID
     * </B></FONT>
     */
    public void setPrimaryId(String it)
    {
        setItemId(it);
    }

    /** <FONT COLOR="teal"><B>
     * Returns this pid's ICM item_id.
     * </B></FONT>
     */
    public String getItemId()
    {
        // A DKException returns "" without logging, and any other exception is logged and also
        // returns "". So "" can mean either unset or unreadable.
        try
        {
            String item_id        = "" ;

            item_id = getIdString(0);
            return item_id;
        }
        catch (DKException aex)
        {
            return "";
        }
        catch (Exception ex)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            return "";
        }
    }

    /** <FONT COLOR="teal"><B>
     * Sets this pid's ICM item_id.
     * </B></FONT>
     */
    public void setItemId(String it)
    {       
        int    index        = 0 ;

        try
        {
            // A DKException is ignored, so a failed write gives the caller no signal. Other
            // exceptions are only logged.
            setIdString(index, it);
        }
        catch (DKException aex)
        {
        }
        catch (Exception ex)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
        }
    }
   
    /** <FONT COLOR="teal"><B>
     * Returns this pid's ICM component_id
     * </B></FONT>
     */    
    public String getComponentId()
    {
        // Same fallback as getItemId: "" on any failure, with logging only for exceptions other
        // than DKException.
        try
        {
            String component_id   = "" ;
            component_id = getIdString(1);
            return component_id;
        }
        catch (DKException aex)
        {
            return "";
        }
        catch (Exception ex)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            return "";
        }
    }

    /**
     * <FONT COLOR="teal"><B>
     * Sets this pid's ICM component_id
     * </B></FONT>
     */
    public void setComponentId(String it)
    {       
        int    index        = 1 ;

        try
        {
            setIdString(index, it);
        }
        catch (DKException aex)
        {
        }
        catch (Exception ex)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
        }
    }  

    /** <FONT COLOR="teal"><B>
     * Returns this pid's ICM version number.
     * </B></FONT>
     */    
    public String getVersionNumber()
    {
        // Same fallback as getItemId: "" on any failure, with logging only for exceptions other
        // than DKException.
        try
        {
            String ver_num        = "" ;

            ver_num = getIdString(2);
            return ver_num;
        }
        catch (DKException aex)
        {
            return "";
        }
        catch (Exception ex)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            return "";
        }
    }

    /**
     * <FONT COLOR="teal"><B>
     * Sets this pid's ICM version number.
     * </B></FONT>
     */
    public void setVersionNumber(String it)
    {       
        int    index        = 2 ;

        try
        {
            setIdString(index, it);
        }
        catch (DKException aex)
        {
        }
        catch (Exception ex)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
        }
    }  
    
    /** <FONT COLOR="teal"><B>
     * Returns this pid's ICM component_type.
     * </B></FONT>
     */    
    public String getComponentTypeId()
    {
        // Same fallback as getItemId: "" on any failure, with logging only for exceptions other
        // than DKException.
        try
        {
            String component_type = "" ;
            component_type = getIdString(3);
            return component_type;
        }
        catch (DKException aex)
        {
            return "";
        }
        catch (Exception ex)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            return "";
        }
    }

    /** <FONT COLOR="teal"><B>
     * Sets this pid's ICM component_type.
     * </B></FONT>
     */    
    public void setComponentTypeId(String it)
    {
        int    index        = 3 ;

        try
        {
            setIdString(index, it);
        }
        catch (DKException aex)
        {
        }
        catch (Exception ex)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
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
        // Any DKPidICM or subclass instance can match. Comparing the elements is left to
        // DKPid.equals.
        if (obj != null && (obj instanceof DKPidICM))
        {
            if (super.equals((DKPidICM) obj))
            {
                // everything is okay
                return true;
            }
        }
        return false;
    }

    /** <FONT COLOR="teal"><B>
     * Clones this instance.
     * </B></FONT>
     */    
    public Object clone()
    {
        // The copy constructor always builds a DKPidICM, so a subclass that does not override
        // clone gets a DKPidICM copy.
        return new DKPidICM(this);
    }

    /** <FONT COLOR="teal"><B>
     * Returns the class name.
     * </B></FONT>
     */    
    public String pidType()
    {
        return "DKPidICM";
    }
}
