/*
 * Declares a string id contract with get and set accessors, a full-id getter, and shared
 * constants.
 */
package com.ibm.mm.sdk.internal;

public interface PGenId
{


   public static final int LOG_ID_SIZE     = 20;
   public static final int SESSION_ID_SIZE = 20;
   public static final char DASH_REPLACEMENT = 'X';

   public String getId();
   public void setId(String i);
   public String getFullId();
}
