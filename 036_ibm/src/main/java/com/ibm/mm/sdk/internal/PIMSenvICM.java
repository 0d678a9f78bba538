/*
 * Holds class-wide public static state: reflected commit and rollback method handles, a
 * transaction object and an IMS flag, plus the IMS class and method names written as plain
 * strings.
 */
package com.ibm.mm.sdk.internal;

import java.lang.reflect.Method;

public class PIMSenvICM
{
  /**
   * Names held as strings keep this class free of compile-time references to those types.
   */
  private static final String IMS_APPLICATION_FACTORY_CLASS = "com.ibm.ims.dli.tm.ApplicationFactory";
  private static final String IMS_APPLICATION_CLASS = "com.ibm.ims.dli.tm.Application";
  private static final String IMS_TRANSACTION_CLASS = "com.ibm.ims.dli.tm.Transaction";
  private static final String IMS_CREATE_APPLICATION_METHOD = "createApplication";
  private static final String IMS_GETTRANSACTION_METHOD="getTransaction";
  private static final String IMS_COMMIT_METHOD="commit";
  private static final String IMS_ROLLBACK_METHOD="rollback";
 
  /**
   * These fields stay null or false until assigned, and each value is shared by every caller.
   */
  public static Method sIMScommitMethod = null;

  public static Method sIMSrollbackMethod = null;

  public static Object imsTran = null;

  public static boolean _isIMS = false;
  
}
