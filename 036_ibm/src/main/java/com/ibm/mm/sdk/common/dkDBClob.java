/*
 * Abstract extended data object type that adds only constructors, leaving every abstract
 * dkAbstractXDO method for concrete subclasses to implement.
 */
package com.ibm.mm.sdk.common;

/*
 * abstract dkDBClob class.
 */
public abstract class dkDBClob extends dkAbstractXDO implements
    java.io.Serializable {
  protected dkDBClob() {
  }

  protected dkDBClob(dkDBClob x) {
    // The parent copy constructor copies nothing from x.
    super(x);
  }

  private static final String copyright =
      "\n\nLicensed Materials - Property of Example Corp\n"
      +
      "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
      + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
      +
      "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
