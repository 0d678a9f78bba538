/*
 * Implements the PLobExtJDBC large-object calls keyed by a DKPidXDOJDBC with a PLobDataJDBC
 * buffer, and keeps no state. The add, retrieve, update, del and freeLocator calls return without
 * touching their arguments. getSize returns 0 and getMimeType returns an empty string.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.DKPidXDOJDBC;
import com.ibm.mm.sdk.internal.PLobDataJDBC;
import com.ibm.mm.sdk.internal.PLobExtJDBC;

public class PClientLobImpJDBC implements PLobExtJDBC, DKConstantJDBC, DKMessageIdJDBC
{
   public String getName() throws Exception { return ""; }

   public void setName(String name) throws Exception { }

   public void add(DKPidXDOJDBC pid, PLobDataJDBC lobData)
                   throws DKException, Exception { }

   public void add(String path, DKPidXDOJDBC pid, PLobDataJDBC lobData)
                   throws DKException, Exception { }

   public void retrieve(DKPidXDOJDBC pid, PLobDataJDBC lobData)
                   throws DKException, Exception  { }

   public void retrieve(String path, DKPidXDOJDBC pid, PLobDataJDBC lobData)
                   throws DKException, Exception  { }

   /**
    * lobData is left as passed whether freeInstanceData is true or false.
    */
   public void del(boolean freeInstanceData, DKPidXDOJDBC pid, PLobDataJDBC lobData)
                   throws DKException, Exception { }

   public void update(DKPidXDOJDBC pid, PLobDataJDBC lobData)
                   throws DKException, Exception { }

   public void update(String path, DKPidXDOJDBC pid, PLobDataJDBC lobData)
                   throws DKException, Exception { }

   public int getSize(DKPidXDOJDBC pid, PLobDataJDBC lobData)
                   throws DKException, Exception { return 0; }

   /**
    * Returns without changing lobData, so freeLocator may be called any number of times, before or
    * after del.
    */
   public void freeLocator(PLobDataJDBC lobData)
                   throws DKException, Exception { }

   /**
    * Returns an empty string, never null, for any pid.
    */
   public String getMimeType(DKPidXDOJDBC pid, PLobDataJDBC lobData)
                   throws DKException, Exception { return ""; }
   
}
