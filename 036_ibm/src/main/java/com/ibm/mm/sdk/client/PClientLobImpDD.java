/*
 * Implements PLobExtDD with bodies that return at once or return a constant. None of them reads or
 * writes the DKPidXDO or PLobDataDD it is given. The add, retrieve, update and del calls therefore
 * have no effect on the values later reported by mimeType, the timestamp getters or getSize.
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
   static final private String copyright =
   "\n\n"+
   "Licensed Materials - Property of Example Corp\n"+
   "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
   "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
   "US Government Users Restricted Rights - Use, duplication or\n"+
   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   public String getName() throws Exception {return "";}
   public void setName(String name) throws Exception {}
   public void add(DKPidXDO xdoPid,PLobDataDD lobData) throws DKException,Exception {}
   public void add(String rmName,DKPidXDO xdoPid,PLobDataDD lobData) throws DKException,Exception {}
   /**
    * lobData is left as the caller passed it, and both retrieve overloads behave alike whatever
    * rmName holds.
    */
   public void retrieve(DKPidXDO xdoPid,PLobDataDD lobData) throws DKException,Exception {}
   public void retrieve(String rmName,DKPidXDO xdoPid,PLobDataDD lobData) throws DKException,Exception {}
   public void del(boolean delAllFlag,DKPidXDO xdoPid,PLobDataDD lobData) throws DKException,Exception {}
   public void update(DKPidXDO xdoPid,PLobDataDD lobData) throws DKException,Exception {}
   public void update(String rmName,DKPidXDO xdoPid,PLobDataDD lobData) throws DKException,Exception {}
   public String mimeType(DKPidXDO xdoPid, PLobDataDD lobData)  throws DKException, Exception {return "";}
   /**
    * Both timestamp getters return the empty string, so parsing the result as a date or time will
    * fail.
    */
   public String getCreatedTimestamp(DKPidXDO xdoPid, PLobDataDD lobData)  throws DKException, Exception {return "";}
   public String getUpdatedTimestamp(DKPidXDO xdoPid, PLobDataDD lobData)  throws DKException, Exception {return "";}
   /**
    * Returns 0 for every object, even one just passed to add.
    */
   public int getSize(DKPidXDO xdoPid, PLobDataDD lobData)  throws DKException, Exception {return 0;}
}
