/*
 * Declares the storage operations of a large-object extension working on `PLobDataV4` holders,
 * `DKPidXDOV4` identifiers and `PApiParmV4` parameters. Add, retrieve, delete and update are
 * joined by MIME type, timestamp and size queries. Only add has an NLS-string form here.
 * `getItemAffiliatedTOC` and `changeStorage` have no counterpart in `PLobExtIP`.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOV4;
import com.ibm.mm.sdk.common.dkExtension;

 public interface PLobExtV4 extends dkExtension {

  void add( DKPidXDOV4 pidXdo, PApiParmV4 apiParms
          , PLobDataV4 lobData) throws DKException, Exception;

  void add( String szNLSInfo
          , DKPidXDOV4 pidXdo, PApiParmV4 apiParms
          , PLobDataV4 lobData) throws DKException, Exception;

  void retrieve( DKPidXDOV4 pidXdo, PApiParmV4 apiParms
               , PLobDataV4 lobData) throws DKException, Exception;

  /**
   * The boolean given first is an override flag passed on to the implementation.
   */
  void del( boolean bOverride
          , DKPidXDOV4 pidXdo, PApiParmV4 apiParms
          , PLobDataV4 lobData) throws DKException, Exception;

  void update( DKPidXDOV4 pidXdo, PApiParmV4 apiParms
             , PLobDataV4 lobData) throws DKException, Exception;

  String  mimeType(PApiParmV4 apiParms) throws DKException, Exception;

  String getCreatedTimestamp(DKPidXDOV4 pidXdo,
                             PApiParmV4 apiParms,
                             PLobDataV4 lobData)
                                   throws DKException, Exception;

  String getUpdatedTimestamp(DKPidXDOV4 pidXdo,
                             PApiParmV4 apiParms,
                             PLobDataV4 lobData)
                                   throws DKException, Exception;

  int getSize(DKPidXDOV4 pidXdo,
              PApiParmV4 apiParms,
              PLobDataV4 lobData)
                     throws DKException, Exception;

  /**
   * Fills the given `PLobDataV4` holder; the holder carries an affiliated TOC flag of its own.
   */
  void getItemAffiliatedTOC(DKPidXDOV4 pidXdo,
                            PApiParmV4 apiParms,
                            PLobDataV4 lobData)
                            throws DKException, Exception;

  /**
   * Takes no data holder, only the identifier and parameters.
   */
  void changeStorage(DKPidXDOV4 pidXdo,  PApiParmV4 apiParms)
                     throws DKException,Exception;

}
