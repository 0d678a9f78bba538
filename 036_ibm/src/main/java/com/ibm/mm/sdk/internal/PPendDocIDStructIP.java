/*
 * Holds one document's details in public string fields plus an int, Tracker, that callers set and
 * read directly; it has no behaviour of its own, and implementing DKConstantIP makes that
 * interface's constants usable here without qualification.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class PPendDocIDStructIP implements DKConstantIP
{
   private final static String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
   public String TempID;
   public String TempTrans;
   public String FolderToken;      
   public String szCreateSite;
   public String szStoreSite;
   public String DestDocID;        
   public String DestFolderToken;  
   public int    Tracker;                 
}
