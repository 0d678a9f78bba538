/*
 * Holds one process-wide subsystem id in a static field that starts at 0; setSubSystem ignores its
 * argument when the os.name system property equals exactly AIX, so there getSubSystem keeps
 * returning the earlier value.
 */
package com.ibm.mm.sdk.common;

public class DKEnvironment
   implements DKConstant

{
   public static void setSubSystem(int id)
   {
      String os = System.getProperty("os.name");

      if (!os.equals("AIX")) _subSystem = id;
   }

   public static int getSubSystem()
   {
      return _subSystem;
   }

   private static int    _subSystem = 0;

   private static final String  copyright =
      "\n" +
      "\nLicensed Materials - Property of Acme" +
      "\nAcme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
      "\n(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved." +
      "\nUS Government Users Restricted Rights - Use, duplication or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

}
