package com.ibm.mm.sdk.logtool;

/**
 * An implementation of the <code>dkLog</code> interface
 * representing an empty class.
 * <p>
 * NOTE : the DKLogAccessor class returns an instance of
 * this class when all attempts to return a valid dkLog
 * fail.
 * <p>
 * In effect, this class acts like a 'null' class.
 */

public class DKLogDummy extends dkLogAbstract {
  private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\n"
      +"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
      +"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
      +"US Government Users Restricted Rights - Use, duplication or\n"
      +"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Every method here is empty, so logging through this instance never writes output and never
   * throws.
   */
  public void fatal (String msg) {}

  public void error (String msg) {}
  
  public void perf (String msg) {} 

  public void info (String msg) {}
  
  public void trace_native_api (String msg) {}

  public void trace_entry_exit (String msg) {}

  public void trace (String msg) {}

  public void debug (String msg) {}
 
  public void fatal (DKLogException dkex) {}
  public void error (DKLogException dkex) {}
  public void info (DKLogException dkex) {}
  public void trace_native_api (DKLogException dkex) {}
  public void trace_entry_exit (DKLogException dkex) {}
  public void trace (DKLogException dkex) {}
  public void debug (DKLogException dkex) {}
  /**
   * Forced entries are discarded too, so nothing at all is written.
   */
  public void forcedLog (String msg) {}
}
