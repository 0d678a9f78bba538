package com.ibm.gcs.util;

/**
   Holds the copyright notice of the utility package.
*/
public class BaseUtil {       
   /**
    * Public and static, so other classes can refer to this notice.
    */
   public final static String copyright = "Licensed Materials - Property of Example Vendor";
}
