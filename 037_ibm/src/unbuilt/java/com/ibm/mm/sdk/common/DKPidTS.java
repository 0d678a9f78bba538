package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.io.Serializable;

/**
 * Implements the DKPid interface for the ADSTAR and OnDemand datastores.
 *
 * <pre>
 * <FONT COLOR="teal"><B>
 * Class hierarchy: 
 * </B></FONT>java.lang.Object
 *     |
 *     +--<B>com.ibm.mm.sdk.common.DKPid</B>
 *        |
 *        +--<B></B>DKPidTS
 * </pre>
 * 
 */
public class DKPidTS extends DKPid
        implements DKConstant, DKMessageId, Serializable
{

    /** <FONT COLOR="teal"><B>
     * Constructor for a DKPidTS with default settings for the ADSTAR and OnDemand datastores.
     * </B></FONT>
     */    
    public DKPidTS()
    {
    }

    /**
     * <FONT COLOR="teal"><B>
     * Constructor for a DKPidTS using a pid to initialize it.
     *
     * @param pid A pid for the ADSTAR or OnDemand datastore.
     * 
     * @exception DKException If an error exists in the pid string's format.
     * </B></FONT>
     */
    public DKPidTS (String pid)
        throws DKException
    {
        super ( pid );
    }

    /** <FONT COLOR="teal"><B>
     * A constructor for a DKPidTS to create a deep copy of another DKPidTS.
     * </B></FONT>
     */    
    public DKPidTS (DKPidTS pid)
    {
        super ( pid );
    }

    /** <FONT COLOR="teal"><B>
     * Returns the first element of the pid's id string, or an empty string if it cannot be read.
     * </B></FONT>
     * 
     */
    public String getId()
    {
        // Reads element 0 only. The accessors below split the whole id string instead.
        int   index      = 0;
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
     * Sets the pid's id string.
     * </B></FONT>
     */
    public void setId(String id)
    {
        int    index      = 0;
        try {
          setIdString(index,id);
        }
        catch (DKException e) {
          e.printStackTrace();
        }
    }

    /** <FONT COLOR="teal"><B>
     * Returns the pid's primary ID.
     * </B></FONT>
     */
    public String getPrimaryId()
    {
        PParseSeparatedString pss =null;
        String value = "";

        // The whole id string is split on backslashes and field 2 is returned, with fields counted
        // from 1. For example, "A\B\C" gives "B". An empty id string gives "".
        String oldValue = getIdString();

        if( !oldValue.equals("") )
            try{
                pss = new PParseSeparatedString(oldValue,'\\');
                if(pss.numberOfStrings() > 0)
                    value = pss.string(2);
            }
            catch(DKException e) {
              e.printStackTrace();
            }
        return value;
    }

    /** <FONT COLOR="teal"><B>
     * Sets the pid's primary ID.
     * </B></FONT>
     */
    public void setPrimaryId(String id)
    {
        PParseSeparatedString pss =null;
        String value = "";
        String oldValue = getIdString();

        // Field 2 is replaced by id and the other fields keep their order; for example, "A\B" with
        // id "X" gives "A\X". An empty id string is written back empty, and id is not stored.
        if( !oldValue.equals("") )
            try{
                pss = new PParseSeparatedString(oldValue,'\\');
                int numStrings = pss.numberOfStrings();
                for(int i=1; i<=numStrings; ++i){
                    if(i==2)
                        value += id;
                    else{
                        String tmp = pss.string(i);
                        value += tmp;
                        if( i != numStrings )
                            value += '\\';
                    }
                }
            }
            catch(DKException e) {
              e.printStackTrace();
            }
        setIdString(value);

    }

    /**
     * <FONT COLOR="teal"><B>
     * Returns true if an object, obj, is identical to this pid.
     *
     * @param obj An object for comparison.
     * 
     * @return true if the ojects are identical, and false otherwise.
     * </B></FONT>
     */
    public boolean equals (Object obj)
    {
        if (obj != null && (obj instanceof DKPidTS))
        {
            if (super.equals((DKPidTS) obj))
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
        // The copy constructor always builds a DKPidTS, so the clone is a DKPidTS.
        return new DKPidTS(this);
    }

    /** <FONT COLOR="teal"><B>
     * Returns the class name.
     * </B></FONT>
     */    
    public String pidType()
    {
        return "DKPidTS";
    }

    /** <FONT COLOR="teal"><B>
     * Returns the Part Type ID.
     * </B></FONT>
     */    
    public int getPartId()
    {
        int partTypePid = 0;
        PParseSeparatedString pss = null;

        String tmp = getIdString();
        if( !tmp.equals("") ) {
            try{
              // Field 3 is parsed as decimal and narrowed to short, so values outside -32768 to
              // 32767 wrap. For example, "70000" gives 4464. An empty id string gives 0.
              pss = new PParseSeparatedString(tmp,'\\');
              if(pss.numberOfStrings() > 0)
                  partTypePid = (short)Integer.parseInt(pss.string(3),10);
            }
            catch(DKException e) {
              e.printStackTrace();
            }
        }
        return partTypePid;
    }

    /** <FONT COLOR="teal"><B>
     * Returns the rep type.
     * </B></FONT>
     */    
    public String getRepType()
    {
        PParseSeparatedString pss = null;
        String value = "";
        String tmp = getIdString();
        if( !tmp.equals("") ) {
            try{
              pss = new PParseSeparatedString(tmp,'\\');
              int numStrings = pss.numberOfStrings();
              if(numStrings > 0) {
                  // The rep type is field 6 and is read only when the id string has exactly six
                  // fields. Otherwise "" is returned.
                  if(numStrings == 6) {
                     value = pss.string(6);
                  }
              }
            }
            catch(DKException e) {
              e.printStackTrace();
            }
        }
        return value;
    }

}
