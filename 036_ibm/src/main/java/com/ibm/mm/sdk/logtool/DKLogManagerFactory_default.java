package com.ibm.mm.sdk.logtool;

/**
 * Returns the default implementation of the Logging Manager Factory interface.
 *
 */
 
public class DKLogManagerFactory_default implements dkLogManagerFactory {
  private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\n"
      +"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
      +"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
      +"US Government Users Restricted Rights - Use, duplication or\n"
      +"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /** 
   * Instantiates a new dkLog object. 
   * In this instance, the class name 
   * of this factory is used as the configured component name.
   */
  public dkLog makeLogManager() {
      // Unnamed managers all take this factory's class name. Each call builds a new instance.
      return new DKLogManager_default(this.getClass().getName());
  }
    
  /** 
   * Instantiates a new dkLog object. In this instance, the class_name 
   * string variable is used as the configured component name.
   * @param class_name the name of the class for which the dkLog will be returned
   */
  public dkLog makeLogManager(String class_name) {
      // No caching: each call builds a fresh manager, even for a name already used.
      return new DKLogManager_default(class_name);
  }

}
