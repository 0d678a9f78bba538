/*
 * Implements the PLobExtIP large-object operations on objects named by a DKPidXDOIP and described
 * by a PApiParmIP block, with PLobDataIP as the data buffer. The class keeps no state. The add,
 * retrieve, update, del, setToBeIndexed, getItemAffiliatedTOC and changeStorage calls return
 * without effect, and every query answers with an empty string, 0 or false.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKPidXDOIP;
import com.ibm.mm.sdk.internal.PApiParmIP;
import com.ibm.mm.sdk.internal.PLobDataIP;
import com.ibm.mm.sdk.internal.PLobExtIP;

public class PClientLobImpIP implements PLobExtIP, DKConstantIP, DKMessageIdIP
{
   private static final String copyright = "Acme Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
       "(C) Copyright Acme Corp. 1998, 2002.\n" +
       "\n" +
       "Licensed Materials - Property of Acme\n" +
       "All Rights Reserved\n" +
       "US Government Users Restricted Rights -\n" +
       "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
       "Contract with Acme Corporation";

   public String getName() throws Exception { return ""; }
   public void setName(String name) throws Exception { }
   public void add(DKPidXDOIP pid , PApiParmIP parmBlock , PLobDataIP lobData) throws DKException, Exception{}
   public void add(String path, DKPidXDOIP pid , PApiParmIP parmBlock, PLobDataIP lobData) throws DKException, Exception{}
   /**
    * myPapi and lobData are left as passed, so after this call lobData holds only what the caller
    * put in it beforehand.
    */
   public void retrieve(DKPidXDOIP pid, PApiParmIP myPapi, PLobDataIP lobData) throws DKException,Exception { }
   public void retrieve(String path, DKPidXDOIP pid,PApiParmIP parmBlock,PLobDataIP lobData)
                                        throws DKException,Exception  { }
   /**
    * Both values of freeInstanceData give the same outcome: nothing is released and lobData is
    * unchanged.
    */
   public void del(boolean freeInstanceData, DKPidXDOIP pid,PApiParmIP parmBlock,PLobDataIP lobData)
                                        throws DKException,Exception{ }
   public void update (DKPidXDOIP myPid, PApiParmIP parmBlock,PLobDataIP lobData ) throws DKException,Exception{ }
   public void update(String path, DKPidXDOIP pid, PApiParmIP parmBlock, PLobDataIP lobData)
                   throws DKException,Exception { }
   public String mimeType(PApiParmIP parmBlock) throws DKException, Exception { return ""; }
   public void setToBeIndexed(DKPidXDOIP pid , PApiParmIP parmBlock) throws DKException,Exception{}
   public String getCreatedTimestamp(DKPidXDOIP pid, PApiParmIP parmBlock, PLobDataIP lobData)
                                                   throws DKException, Exception { return ""; }
   public String getUpdatedTimestamp(DKPidXDOIP pid, PApiParmIP parmBlock, PLobDataIP lobData)
                                                   throws DKException, Exception { return ""; }
   /**
    * Returns 0 for every object, so a caller cannot tell an empty object from any other by its
    * size.
    */
   public int getSize(DKPidXDOIP pid, PApiParmIP parmBlock, PLobDataIP lobData) throws DKException,
                                                Exception { return 0; }
   /**
    * Returns an empty string rather than null, so callers can compare the result without a null
    * check.
    */
   public String getFAFSite() throws DKException,Exception { return ""; }
   public int retrieveMediaState(DKPidXDOIP pid , PApiParmIP parmBlock,PLobDataIP lobData )
                                                              throws DKException ,Exception { return 0; }
   /**
    * Returns false for every pid, while retrieveMediaState returns 0 for the same inputs.
    */
   public boolean queryMediaObject(DKPidXDOIP pid , PApiParmIP parmBlock,PLobDataIP lobData )
                                                               throws DKException,Exception  { return false;}
   /**
    * Returns 0 for any object; isIndexedObject gives false for the same arguments.
    */
   public short retrieveIndexedState(DKPidXDOIP  xdo, PApiParmIP myPapi, PLobDataIP lobData ) throws
                 DKException,Exception { return 0; }
   public boolean isIndexedObject(DKPidXDOIP  xdo, PApiParmIP myPapi, PLobDataIP lobData )
                                                                 throws DKException,Exception  { return false; }
   public void getItemAffiliatedTOC(DKPidXDOIP pid , PApiParmIP papi,  PLobDataIP lobData)
                                                                throws DKException,Exception{}
   /**
    * Returns without changing pid or parmBlock, so later calls see the object exactly as before.
    */
   public void changeStorage(DKPidXDOIP pid, PApiParmIP parmBlock) throws DKException,Exception{ }

}
