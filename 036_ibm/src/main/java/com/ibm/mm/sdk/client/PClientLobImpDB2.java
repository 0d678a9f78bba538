/*
 * Implements PLobExtDB2 with methods that do no work. add, retrieve, update, del and freeLocator
 * return at once, getSize returns 0, and getName and getMimeType return the empty string. The
 * lobData objects passed in are neither read nor filled, so after retrieve a caller sees whatever
 * that object already held.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
import com.ibm.mm.sdk.common.DKPidXDODB2;
import com.ibm.mm.sdk.internal.PLobDataDB2;
import com.ibm.mm.sdk.internal.PLobExtDB2;

public class PClientLobImpDB2 implements PLobExtDB2, DKConstantDB2, DKMessageIdDB2
{
   static final private String copyright =
   "\n\n"+
   "Licensed Materials - Property of Example Corp\n"+
   "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
   "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
   "US Government Users Restricted Rights - Use, duplication or\n"+
   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   public String getName() throws Exception {return "";}
   public void setName(String name) throws Exception {}
   public void add(DKPidXDODB2 xdoPid,PLobDataDB2 lobData) throws DKException,Exception {}
   /**
    * The rmName overloads behave exactly like the ones without it, whatever the name holds.
    */
   public void add(String rmName,DKPidXDODB2 xdoPid,PLobDataDB2 lobData) throws DKException,Exception {}
   public void retrieve(DKPidXDODB2 xdoPid,PLobDataDB2 lobData) throws DKException,Exception {}
   public void retrieve(String rmName,DKPidXDODB2 xdoPid,PLobDataDB2 lobData) throws DKException,Exception {}
   public void del(boolean delAllFlag,DKPidXDODB2 xdoPid,PLobDataDB2 lobData) throws DKException,Exception {}
   public void update(DKPidXDODB2 xdoPid,PLobDataDB2 lobData) throws DKException,Exception {}
   public void update(String rmName,DKPidXDODB2 xdoPid,PLobDataDB2 lobData) throws DKException,Exception {}
   /**
    * Returns 0 for every object, so a buffer sized from this result has length zero.
    */
   public int getSize(DKPidXDODB2 xdoPid, PLobDataDB2 lobData) throws DKException, Exception {return 0;}
   public void freeLocator(PLobDataDB2 lobData) throws DKException, Exception {}
   /**
    * Returns the empty string rather than null, so a caller's null check passes.
    */
   public String getMimeType(DKPidXDODB2 xdoPid, PLobDataDB2 lobData) throws DKException, Exception {return "";}
}
