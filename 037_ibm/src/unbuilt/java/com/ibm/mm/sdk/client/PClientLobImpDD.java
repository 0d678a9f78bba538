/*
 * Implements the PLobExtDD operations on large-object data addressed by a DKPidXDO and a
 * PLobDataDD, with fixed results and no stored state. The add, retrieve, update and del overloads
 * return without reading or changing their arguments, so lobData holds nothing new after a
 * retrieve. The metadata queries give empty strings or zero.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKPidXDO;
import com.ibm.mm.sdk.internal.PLobDataDD;
import com.ibm.mm.sdk.internal.PLobExtDD;

public class PClientLobImpDD implements PLobExtDD, DKConstantDD, DKMessageIdDD
{
   public String getName() throws Exception { return ""; }
   public void setName(String name) throws Exception {  }

   public void add(DKPidXDO pid, PLobDataDD lobData)
                                                  throws DKException, Exception { }

   /**
    * The path argument is not read, so this overload behaves exactly like the one without it.
    */
   public void add(String path, DKPidXDO pid, PLobDataDD lobData)
                                                  throws DKException, Exception { }

   public void retrieve(DKPidXDO pid, PLobDataDD lobData)
                                                  throws DKException, Exception  { }

   public void retrieve(String path, DKPidXDO pid, PLobDataDD lobData)
                                                  throws DKException, Exception  { }

   /**
    * The freeInstanceData flag makes no difference: lobData is left as it was whether the flag is
    * true or false.
    */
   public void del(boolean freeInstanceData, DKPidXDO pid, PLobDataDD lobData)
                                                  throws DKException, Exception { }

   public void update(DKPidXDO pid, PLobDataDD lobData)
                                                  throws DKException, Exception { }

   public void update(String path, DKPidXDO pid, PLobDataDD lobData)
                                                  throws DKException, Exception { }

   public String mimeType(DKPidXDO pid, PLobDataDD lobData)
                                                  throws DKException, Exception { return ""; }

   public String getCreatedTimestamp(DKPidXDO pid, PLobDataDD lobData)
                                                  throws DKException, Exception { return ""; }

   public String getUpdatedTimestamp(DKPidXDO pid, PLobDataDD lobData)
                                                  throws DKException, Exception { return ""; }

   /**
    * Returns 0 for every object, so a size of 0 does not tell an empty object apart from any
    * other.
    */
   public int getSize(DKPidXDO pid, PLobDataDD lobData)
                                                  throws DKException, Exception { return 0; }
}
