/*
 * Implements PLobExtDL with methods that return a fixed value and keep no state. Void calls return
 * immediately, String results are empty, counts and states are 0, and boolean checks are false.
 * The DKSearchEngineInfoDL, PApiParmDL and PLobDataDL arguments are not touched, so indexing and
 * storage calls leave them unchanged. The asynchronous retrieve methods share no state, so
 * retrieveAsync, retrieveAsyncNext and retrieveAsyncEnd can be called in any order without effect.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKSearchEngineInfoDL;
import com.ibm.mm.sdk.internal.PApiParmDL;
import com.ibm.mm.sdk.internal.PLobDataDL;
import com.ibm.mm.sdk.internal.PLobExtDL;

public class PClientLobImpDL implements PLobExtDL, DKConstantDL, DKMessageIdDL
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
   /**
    * info is ignored here and in update and del, so passing null or a filled DKSearchEngineInfoDL
    * gives the same outcome.
    */
   public void add(DKPidXDODL xdoPid,PApiParmDL apiParm,DKSearchEngineInfoDL info,PLobDataDL lobData) throws DKException,Exception {}
   public void add(String serverName,DKPidXDODL xdoPid,PApiParmDL apiParm,DKSearchEngineInfoDL info,PLobDataDL lobData) throws DKException,Exception {}
   public void retrieve(DKPidXDODL xdoPid,PApiParmDL apiParm,PLobDataDL lobData) throws DKException,Exception {}
   public void retrieve(String serverName,DKPidXDODL xdoPid,PApiParmDL apiParm,PLobDataDL lobData) throws DKException,Exception {}
   /**
    * delAllFlag has no effect: true and false both return without deleting anything.
    */
   public void del(boolean delAllFlag,DKPidXDODL xdoPid,PApiParmDL apiParm,PLobDataDL lobData,DKSearchEngineInfoDL info) throws DKException,Exception {}
   public void update(DKPidXDODL xdoPid,PApiParmDL apiParm,PLobDataDL lobData,DKSearchEngineInfoDL info) throws DKException,Exception {}
   public void update(String serverName,DKPidXDODL xdoPid,PApiParmDL apiParm,PLobDataDL lobData,DKSearchEngineInfoDL info) throws DKException,Exception {}
   public String mimeType(PApiParmDL apiParm) throws DKException,Exception {return "";}
   /**
    * Both mimeType and contentType return the empty string for any apiParm, including null.
    */
   public String contentType(PApiParmDL apiParm) throws DKException,Exception {return "";}
   public void setToBeIndexed(DKPidXDODL xdoPid,PApiParmDL apiParm,DKSearchEngineInfoDL info) throws DKException,Exception {}
   public String getCreatedTimestamp(DKPidXDODL xdoPid, PApiParmDL apiParm, PLobDataDL lobData) throws DKException, Exception {return "";}
   public String getUpdatedTimestamp(DKPidXDODL xdoPid, PApiParmDL apiParm, PLobDataDL lobData) throws DKException, Exception {return "";}
   public int getSize(DKPidXDODL xdoPid,PApiParmDL apiParam,PLobDataDL lobData) throws DKException,Exception {return 0;}
   /**
    * Returns 0 for every object; retrieveIndexedState likewise returns 0, and the two boolean
    * queries below return false.
    */
   public int retrieveMediaState(DKPidXDODL xdoPid,PApiParmDL apiParam,PLobDataDL lobData) throws DKException,Exception {return 0;}
   public boolean queryMediaObject(DKPidXDODL xdoPid,PApiParmDL apiParam,PLobDataDL lobData) throws DKException,Exception {return false;}
   public short retrieveIndexedState(DKPidXDODL xdoPid,PApiParmDL apiParam,PLobDataDL lobData,DKSearchEngineInfoDL info) throws DKException,Exception {return 0;}
   public boolean isIndexedObject(DKPidXDODL xdoPid,PApiParmDL apiParam,PLobDataDL lobData,DKSearchEngineInfoDL info) throws DKException,Exception {return false;}
   public void getItemAffiliatedTOC(DKPidXDODL xdoPid,PApiParmDL apiParam,PLobDataDL lobData) throws DKException,Exception {}
   public void changeStorage(DKPidXDODL xdoPid,PApiParmDL apiParm) throws DKException,Exception {}
   /**
    * Declares only DKException, unlike most methods here, and returns false for any xdoPid string.
    */
   public boolean isNTFSFileSystem(String xdoPid) throws DKException {return false;}
   /**
    * ctrlIndex, errno and item are all ignored, and the result is the empty string.
    */
   public String getMultiStreamInfo(String xdoPid,int ctrlIndex,int errno, String item) throws DKException {return "";}
   /**
    * Returns false with no checks and declares no exceptions.
    */
   public boolean isServer() {return false;}
   /**
    * Returns 0; retrieveAsyncNext also returns 0 for any errorCode, so a sequence of these calls
    * reports the same value each time.
    */
   public int retrieveAsync(DKPidXDODL xdoPid,PApiParmDL apiParam,PLobDataDL lobData) throws DKException,Exception {return 0;}
   public int retrieveAsyncNext(PLobDataDL lobData,int errorCode) throws DKException,Exception {return 0;}
   public void retrieveAsyncEnd(PLobDataDL lobData) throws DKException,Exception {}
}
