/*
 * Implements PLobExtIP with methods that return at once or return a constant, using none of their
 * arguments and keeping no fields. Content calls (add, retrieve, update, del) leave the PLobDataIP
 * unchanged, and query calls report empty strings, zero or false. Storage and indexing requests
 * have no effect, so calls may come in any order.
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
   static final private String copyright =
   "\n\n"+
   "Licensed Materials - Property of Example Corp\n"+
   "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
   "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
   "US Government Users Restricted Rights - Use, duplication or\n"+
   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   public String getName() throws Exception {return "";}
   public void setName(String name) throws Exception {}
   public void add(DKPidXDOIP xdoPid,PApiParmIP apiParam,PLobDataIP lobData) throws DKException,Exception {}
   /**
    * serverName is not used, so this overload behaves like the one without it; the retrieve and
    * update overloads pair up the same way.
    */
   public void add(String serverName,DKPidXDOIP xdoPid,PApiParmIP apiParam,PLobDataIP lobData) throws DKException,Exception {}
   public void retrieve(DKPidXDOIP xdoPid,PApiParmIP apiParam,PLobDataIP lobData) throws DKException,Exception {}
   public void retrieve(String serverName,DKPidXDOIP xdoPid,PApiParmIP apiParam,PLobDataIP lobData) throws DKException,Exception {}
   /**
    * Returns normally for both values of delAllFlag, and nothing is removed.
    */
   public void del(boolean delAllFlag,DKPidXDOIP xdoPid,PApiParmIP apiParam,PLobDataIP lobData) throws DKException,Exception {}
   public void update(DKPidXDOIP xdoPid,PApiParmIP apiParam,PLobDataIP lobData) throws DKException,Exception {}
   public void update(String serverName,DKPidXDOIP xdoPid,PApiParmIP apiParam,PLobDataIP lobData) throws DKException,Exception {}
   public String mimeType(PApiParmIP apiParam) throws DKException,Exception {return "";}
   /**
    * Takes no search-engine argument, unlike the PLobExtDL form, and ignores xdoPid and apiParam.
    */
   public void setToBeIndexed(DKPidXDOIP xdoPid,PApiParmIP apiParam) throws DKException,Exception {}
   public String getCreatedTimestamp(DKPidXDOIP xdoPid, PApiParmIP apiParam, PLobDataIP lobData) throws DKException, Exception {return "";}
   public String getUpdatedTimestamp(DKPidXDOIP xdoPid, PApiParmIP apiParam, PLobDataIP lobData) throws DKException, Exception {return "";}
   public int getSize(DKPidXDOIP xdoPid,PApiParmIP apiParam,PLobDataIP lobData) throws DKException,Exception {return 0;}
   /**
    * Returns the empty string and takes no arguments, so every call yields the same value.
    */
   public String getFAFSite() throws DKException,Exception {return "";}
   public int retrieveMediaState(DKPidXDOIP xdoPId,PApiParmIP apiParam,PLobDataIP lobData) throws DKException,Exception {return 0;}
   /**
    * Returns false for every object, as isIndexedObject does, so a caller branching on either
    * takes its false path.
    */
   public boolean queryMediaObject(DKPidXDOIP xdoPId,PApiParmIP apiParam,PLobDataIP lobData) throws DKException,Exception {return false;}
   /**
    * Returns 0 for every object, whatever apiParam holds.
    */
   public short retrieveIndexedState(DKPidXDOIP xdoPId,PApiParmIP apiParam,PLobDataIP lobData) throws DKException,Exception {return 0;}
   public boolean isIndexedObject(DKPidXDOIP xdoPid,PApiParmIP apiParam,PLobDataIP lobData) throws DKException,Exception {return false;}
   public void getItemAffiliatedTOC(DKPidXDOIP xdoPid,PApiParmIP apiParam,PLobDataIP lobData) throws DKException,Exception {}
   /**
    * Returns without reading xdoPid or apiParam, so repeated calls change nothing.
    */
   public void changeStorage(DKPidXDOIP xdoPid,PApiParmIP apiParam) throws DKException,Exception {}
}
