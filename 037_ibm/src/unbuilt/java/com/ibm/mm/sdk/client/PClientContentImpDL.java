/*
 * Gives default answers for the DL content definition interface. The name getter returns an empty
 * string, and both listings return null, with or without a view id. Add, update and delete keep no
 * record, so they leave the listings unchanged.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkContentDef;
import com.ibm.mm.sdk.internal.PContentExtDL;

public class PClientContentImpDL implements
   PContentExtDL,  DKConstantDL, DKMessageIdDL {

  public String getName() throws Exception {  return "";  }

  public void setName(String newName) throws Exception {  }


  public dkCollection  listContentDef()
         throws DKException, Exception
   { return null; }

  public dkCollection  listContentDef(String viewId)
         throws DKException, Exception
   { return null; }


 /**
  * The definition is not stored; listContentDef still returns null afterwards.
  */
 public void addContentDef(dkContentDef contentDef)
         throws DKException, Exception {   }


 public void updateContentDef(dkContentDef contentDef)
         throws DKException, Exception {   }


 public void deleteContentDef(dkContentDef contentDef)
         throws DKException, Exception {   }
}
