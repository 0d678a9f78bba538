/*
 * Extends the retrieve options with name-value parsing and a projection mode.
 * parseOptions(DKNVPair[]) collects the retrieve mask, a projection list and a federation flag
 * from the pairs. It then decodes the mask with this class's parseOptions(int) when a projection
 * list is present, and with the base version otherwise.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKUsageError;

public class PRetrieveProjectionOptionsICM extends PRetrieveOptionsICM
{
    /**
     * Kept as a field, so a projection list set by an earlier call on the same object still
     * selects projection decoding on later calls.
     */
    DKNVPair[]            projList  = null;
    boolean               isFed     = false;


    public void
    parseOptions(
        DKNVPair                      options[] )
        throws Exception
    {
        int parmCount =( options == null) ? 0 : options.length;
        int option    = 0;
        int parmType  = 0;

        // Null entries and unknown names are skipped, a repeated name overwrites the earlier
        // value, and a missing RETRIEVE_OPTION leaves the mask at 0.
        for (int i=0; i < parmCount; i++)
        {
            if (options[i]== null)
                continue;
            if (options[i].getName().equals("RETRIEVE_OPTION")) {
                if     (options[i].getValue() == null)
                    throw new DKUsageError(DKMessageICM.getMessage(7138),7138);
           try {
                // The value must be an Integer: a null value gives usage error 7138 and any other
                // type gives 7135.
                option = ((Integer)options[i].getValue()).intValue();
                parmType = 1;
                }
            catch (ClassCastException c )
                {
                 throw new DKUsageError(DKMessageICM.getMessage(7135),7135);
                }
            }
             else if (options[i].getName().equals("PROJECTION_LIST")) {
            if (options[i].getValue() == null)
                throw new DKUsageError(DKMessageICM.getMessage(7139),7139);
            try {
                projList = (DKNVPair[]) options[i].getValue();
                }
            catch (ClassCastException c )
                {
                 throw new DKUsageError(DKMessageICM.getMessage(7140),7140);
                }
            }
         else if (options[i].getName().equals("isFed")){
                  if(options[i].getValue() == null)
                    throw new DKException(DKMessageICM.getMessage(3854), 3854);
                  try{
                    this.isFed = ((Boolean)(options[i].getValue())).booleanValue();
                  }
                  catch(ClassCastException cce){
                      throw new DKException(DKMessageICM.getMessage(3854), 3854);
                  }

               }
		}

        if (projList != null ) {
             parseOptions(option);
        }
        else {
             // super is needed here, because a plain call would go to the projection override
             // below.
             super.parseOptions(option);
        }
    }

    public  void
    parseOptions(
        int                           option )
    {

        // Bits 0x40, 0x10 and 0x80 are not decoded, so oneLevel and children keep their current
        // values while itemTree is forced on. No validation branch clears itemTree, so the level
        // always ends as 3, and the links are forced on unless 0x20 is set without 0x80.
        this.option         = option;
        outBoundLink        = ((option & 0x800) != 0);
        inBoundLink         = ((option & 0x1000) != 0);
        checkOut            = ((option & 8) != 0);
        latestVersion       = ((option & 0x100) != 0);
        zeroLevel           = ((option & 2) != 0);
        content             = ((option & 0x200) !=0);

        noLinks             = false;
        if ((option & 0x20) > 0) {
            noLinks         = true;
        }
        itemTree            = true;

        validateOptions();
        translateOptionsToLevels();
    }
}
