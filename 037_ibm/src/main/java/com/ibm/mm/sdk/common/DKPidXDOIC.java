package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**

<pre>This class is not intended for normal application use. 
  This class is intended to be used by programs requiring specific 
  functionality for the ICM XD-Links.

  This class provides a Java object representation of a DKPidXDOIC.
  Applications utilize this object when addressing items in the XDO through
  an XD-Links API.

  NOTE: 
  <P>
  PidXDO uses the following format:<BR>
  PidXDO=XDO:&lt;datastoreType&gt;;&lt;Pid&gt;<BR>
  Therefore, the Pid portion of the PID specified here will be preceded by<BR>
  XDO:ICM?1?.
   <P>

<P>
<P><FONT COLOR="teal"><B>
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

</pre>
*/
public class DKPidXDOIC extends DKPidXDO
         implements DKConstant, DKMessageId, Serializable
{

    /**
     *  DKPidXDOIC Constructor
     */
    public DKPidXDOIC(){   
        super();
    }

    /**
     * DKPidXDOIC copy constructor
     * @param icm the DKPidXDOIC object reference to be copied
     */
    public DKPidXDOIC(DKPidXDOIC icm){
        // This class has no fields of its own, so copying is left entirely to DKPidXDO.
        super(icm);
    }

    /**
     * Copies a DKPidXDOIC object
     * @return object reference to the DKpidXDOIC clone
     */
    public Object clone(){
        // Uses the copy constructor so the clone stays a DKPidXDOIC rather than the DKPidXDO that
        // the inherited clone builds.
        return new DKPidXDOIC(this);
    }

    /**
     * Returns the class name.
     * @return PidType string
     */
    public String pidType()
    {
        return "DKPidXDOIC";
    }

}
