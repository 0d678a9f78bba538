package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLSCfgDefICM;
import com.ibm.mm.sdk.common.dkExtension;

/************************************************************************************************************
*  PLSCfgMgmtICM:  This interface defines, retrieves, and flushes Library Server configuration information. *
************************************************************************************************************/

public interface PLSCfgMgmtICM extends dkExtension
{


/**************************************************************************************************************
 *
 *    method:            defineConfigParameters
 *    function:         define Library Server configuration information
 *    input parms:      structure containing configuration parameters
 *    return code:      none
 *
 *************************************************************************************************************/

    void defineConfigParameters( DKLSCfgDefICM szDefinitions )    throws DKException, Exception;

/**************************************************************************************************************
 *
 *    method:                  retrieveConfigParameters
 *    function:                retrieves Library Server configuration information
 *    input parms:             none
 *    return code:             structure containing configuration parameters
 *
 ************************************************************************************************************/

    DKLSCfgDefICM retrieveConfigParameters()           throws DKException, Exception;

/**************************************************************************************************************
 *
 *    method:                 keyFlush
 *    function:               flushes Library Server configuration information
 *    input parms:            none
 *    return code:            none
 *
 ************************************************************************************************************/

    void keyFlush()
      throws DKException, Exception;

}
