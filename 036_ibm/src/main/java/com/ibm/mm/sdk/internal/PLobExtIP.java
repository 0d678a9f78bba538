/*
 * Declares the storage operations of a large-object extension. Each operation takes an identifier,
 * call parameters and a data holder of the interface types, and most can throw both `DKException`
 * and any `Exception`. Add and retrieve each have a second form whose first argument is an NLS
 * information string, and update does too. Further methods return the MIME type, timestamps, size
 * and a site string.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOIP;
import com.ibm.mm.sdk.common.dkExtension;

/**************************************************************************/
/* PLobExtIP - Internal IDL JAVA PLobExt interface                        */
/**************************************************************************/


public interface PLobExtIP extends dkExtension {


  void add( DKPidXDOIP pidXdo, PApiParmIP apiParm
          , PLobDataIP blobData)
         throws DKException
              , Exception;

  /**
   * Same as the add above, with an NLS information string given first.
   */
  void add( String a_sNLSInfo
          , DKPidXDOIP pidXdo, PApiParmIP apiParm
          , PLobDataIP blobData)
         throws DKException
              , Exception;

  void retrieve( DKPidXDOIP pidXdo, PApiParmIP apiParm
          , PLobDataIP blobData)
         throws DKException
              , Exception;

  void retrieve( String a_sNLSInfo
          , DKPidXDOIP pidXdo, PApiParmIP apiParm
          , PLobDataIP blobData)
         throws DKException
              , Exception;

  /**
   * The boolean given first is an override flag passed on to the implementation.
   */
  void del( boolean a_bOverride
          , DKPidXDOIP pidXdo, PApiParmIP apiParm
          , PLobDataIP blobData)
         throws DKException
              , Exception;

  void update( DKPidXDOIP pidXdo, PApiParmIP apiParm
          , PLobDataIP blobData)
         throws DKException
              , Exception;

  void update( String a_sNLSInfo
          , DKPidXDOIP pidXdo, PApiParmIP apiParm
          , PLobDataIP blobData)
         throws DKException
              , Exception;

  /**
   * Needs only the call parameters, not an identifier or data holder.
   */
  String  mimeType(PApiParmIP apiParms)
            throws DKException
                 , Exception;

  String getCreatedTimestamp(DKPidXDOIP pidXdo,
                             PApiParmIP apiParms,
                             PLobDataIP lobData)
         throws DKException
              , Exception;
  String getUpdatedTimestamp(DKPidXDOIP pidXdo,
                            PApiParmIP apiParms,
                            PLobDataIP lobData)
         throws DKException
              , Exception;
  /**
   * The size comes back as an int.
   */
  int getSize(DKPidXDOIP pidXdo,
              PApiParmIP apiParms,
              PLobDataIP lobData)
         throws DKException
              , Exception;
  /**
   * Takes no arguments and returns a string.
   */
  String getFAFSite()
            throws DKException
                 , Exception;



}


// eof "PLobExtIP.java"
