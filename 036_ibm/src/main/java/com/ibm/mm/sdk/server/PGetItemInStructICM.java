/*
 * Builds the parameter set for an item retrieval by storing fixed and connection-derived values
 * into a PSpParmICM, then wraps it in a PGetItemStructICM that getIStruct returns. Retrieve
 * options under parameter 216 are stored only when the connected library server reports a version
 * that qualifies.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;

public class PGetItemInStructICM
{
  private PGetItemStructICM	IStruct 	= null;

  // options for parameter 216: retrieve options
  private static final int DK_ICM_OPTION_CONTENT_FETCH_FROM_LS_DEFAULT                 = 0;
  /**
   * Values 1 and 4 are separate bits, so both options can be carried in one int.
   */
  private static final int DK_ICM_OPTION_CONTENT_DO_NOT_FETCH_FROM_LS_CHECKEDOUT_INFO  = 1;
  private static final int DK_ICM_OPTION_CONTENT_USE_COMMITTED_READ                    = 4;
  
  public PGetItemInStructICM( PSpParmICM spParmICM, boolean get_attrs, boolean get_content,
  			boolean doNotFetchCheckedOutInfo,
      	boolean useCommittedRead,
       	short maxNoOfInstance,
       	PProjectionStructICM psProjectionStructICM,
       	PConnectHandleICM hConn)
		throws DKException, Exception
  {
    spParmICM.store((short)180, "8.3.0.300");
    spParmICM.store((short)88 , (short)hConn.dftUsrRMCode());                // RM code
    spParmICM.store((short)27 , (short)hConn.dftUsrSMSCollCode());           // SMS collection code
             
    if(mustSendRetrieveOptionsToLS(hConn))
    {
    	// With both flags true the stored value is 0|1|4 = 5; with both false it stays 0.
    	int retrieveOptions = DK_ICM_OPTION_CONTENT_FETCH_FROM_LS_DEFAULT;
        if(doNotFetchCheckedOutInfo)
         retrieveOptions |= DK_ICM_OPTION_CONTENT_DO_NOT_FETCH_FROM_LS_CHECKEDOUT_INFO;
        if(useCommittedRead)
          retrieveOptions |= DK_ICM_OPTION_CONTENT_USE_COMMITTED_READ;
        spParmICM.store((short)216, retrieveOptions);
    }
        	
    IStruct  = new PGetItemStructICM(spParmICM, get_attrs, get_content, maxNoOfInstance, psProjectionStructICM);
}

  public PGetItemStructICM getIStruct() { return IStruct; }
  
  // retrieve options are only sent when the library server version is known and recent enough
  private boolean mustSendRetrieveOptionsToLS(PConnectHandleICM hConn) throws DKException, Exception
  {
  	   boolean result = false;
  	   
       // The return value is not used; the call comes before the two checks that read the
       // connection's version state.
       hConn.getLSVersion();      
       
       if(hConn.isLSVersionKnown() && hConn.isLSVersionEqualtoOrAbove82FP302())
    	 result = true; 
       
   	return result;
   }
  
}
