package com.ibm.mm.sdk.logtool;

import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

/**
 * Returns a Log4j implementation of the Logging Manager Factory interface.
 *
 */
 
public class DKLogManagerFactory_Log4J implements dkLogManagerFactory, LoggerFactory {
  private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\n"
      +"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
      +"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
      +"US Government Users Restricted Rights - Use, duplication or\n"
      +"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /** 
   * Instanstiates a new dkLog object. 
   * In this instance, the class name 
   * of DKLogManager_Log4J is used as the configured component name.
   */
  public dkLog makeLogManager() {
      // Passing this factory makes log4j build a new name through makeNewLoggerInstance, so the
      // result is a DKLogManager_Log4J. A name already in the log4j repository returns the
      // existing logger instead.
      return (dkLog)DKLogManager_Log4J.getLogger(DKLogManager_Log4J.class.getName(), this);
  }
    
  /** 
   * Instantiates a new dkLog object. In this instance, the class_name 
   * string variable is used as the configured component name in 
   * the Log4j properties file.
   * @param class_name the name of the class for which the dkLog will be returned
   */
  public dkLog makeLogManager(String class_name) {
      // Repeated calls with one class_name return the same logger instance.
      return (dkLog)DKLogManager_Log4J.getLogger(class_name, this);
  }

  // The following methods are required to conform to the LoggerFactory Interface
  /** 
   * Creates a new logger named by the name parameter.
   * @param name the name of the class for which the dkLog will be returned
   * @return a new DKLogManager_Log4J instance.
   */
  public Logger makeNewLoggerInstance( String name ) {
    // Called by log4j only when no logger of that name exists yet.
    return new DKLogManager_Log4J(name);
  }
}
