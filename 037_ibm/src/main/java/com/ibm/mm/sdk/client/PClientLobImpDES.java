/*
 * Satisfies the PLobExtDES contract with fixed results and no stored state: both retrieve
 * overloads leave the supplied PLobDataDES as it was, getName and mimeType return empty strings,
 * and isServer returns false.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDES;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDES;
import com.ibm.mm.sdk.common.DKPidXDODES;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLobDataDES;
import com.ibm.mm.sdk.internal.PLobExtDES;

public class PClientLobImpDES implements PLobExtDES, DKConstantDES, DKMessageIdDES
{
   /**
    * The proxy is neither stored nor checked, so a null datastore is accepted without an
    * exception.
    */
   public PClientLobImpDES(dkDatastore proxy)
         throws DKException, Exception { }

   public String getName() throws Exception { return ""; }
   public void setName(String name) throws Exception { }

   public synchronized void retrieve(DKPidXDODES pid, PLobDataDES lobData)
                                                  throws DKException, Exception { }

   public synchronized void retrieve(String path, DKPidXDODES pid, PLobDataDES lobData)
                                                  throws DKException, Exception { }

   public String mimeType() { return ""; }

   public synchronized boolean isServer() { return false; }

}
