/*
 * Stores a PDSAdminFed connection per instance and keeps one default language shared by the whole
 * class. Building an instance passes the current shared language through the admin connection's
 * initLanguage and stores the result back as the new default.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminFed;

import java.io.Serializable;

/**
 * Federated system administration helper holding the admin connection
 * and the default language.
 *
 */
class dkSysAdminImpFed implements DKConstant
                                 , DKConstantFed
                                 , DKMessageIdFed
                                 , Serializable
{
  
  dkSysAdminImpFed(PDSAdminFed admFed) throws DKException, Exception
  {
    _admFed  = admFed;
    // Reads the static value before overwriting it, so a language set earlier through
    // setDefLanguage is the input to initLanguage.
    _defLanguage = _admFed.initLanguage(_defLanguage);
  }

  static void setDefLanguage(String language)
  {
    _defLanguage = language;
  }

  transient PDSAdminFed _admFed                 = null;
  /**
   * Static, so changing it through setDefLanguage or the constructor affects every instance, not
   * just one.
   */
  static String      _defLanguage           = null;

  private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n"
    + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
