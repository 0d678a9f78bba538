/*
 * Implements PDatastoreDefExtQBIC with methods that return constants and change nothing. Listing
 * methods give null, getName gives the empty string, and the add, delete, open and close calls
 * ignore their inputs. Because no state is kept, opening a catalog does not need to come before
 * listFeatures or closeCatalog.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PConnectRecordQBIC;
import com.ibm.mm.sdk.internal.PDatastoreDefExtQBIC;

public class PClientDatastoreDefImpQBIC implements PDatastoreDefExtQBIC, DKConstantDL, DKMessageIdDL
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
   public dkCollection listDatabases() throws DKException,Exception {return null;}
   public dkCollection listCatalogs(String databaseLocator) throws DKException,Exception {return null;}
   public dkCollection listFeatures(PConnectRecordQBIC connRec) throws DKException,Exception {return null;}
   public void addDatabase(String databaseLocator) throws DKException,Exception {}
   public void delDatabase(String databaseLocator) throws DKException,Exception {}
   /**
    * Returns null instead of an updated PConnectRecordQBIC, so a caller that reassigns its
    * connection record from addCatalog, delCatalog, openCatalog or closeCatalog ends up holding
    * null.
    */
   public PConnectRecordQBIC addCatalog(PConnectRecordQBIC connRec,String catalogName,String databaseLocator) throws DKException,Exception {return null;}
   public PConnectRecordQBIC delCatalog(PConnectRecordQBIC connRec,String catalogName,String databaseLocator) throws DKException,Exception {return null;}
   public PConnectRecordQBIC openCatalog(PConnectRecordQBIC connRec,String catalogName,String databaseLocator) throws DKException,Exception {return null;}
   public PConnectRecordQBIC closeCatalog(PConnectRecordQBIC connRec) throws DKException,Exception {return null;}
   /**
    * featName and enabled are ignored, and delFeature likewise does nothing, so listFeatures stays
    * null afterwards.
    */
   public void addFeature(PConnectRecordQBIC connRec,String featName,boolean enabled) throws DKException,Exception {}
   public void delFeature(PConnectRecordQBIC connRec,String featName) throws DKException,Exception {}
}
