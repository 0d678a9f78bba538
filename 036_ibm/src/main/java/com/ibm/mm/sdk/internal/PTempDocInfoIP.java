/*
 * Mutable record of temporary document information, held as public fields with no methods and no
 * checks. The code that fills an instance gives it meaning, and each field starts at Java's
 * default of null, 0 or false. The fields cover a temporary id and transaction, event details,
 * document and folder identity, storage settings, and separate Dest and szVers groups. Because the
 * class implements DKConstantIP, its constants can be used without qualification.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

/**
 * Holds temporary document information fields.
 */

public class    PTempDocInfoIP
    implements DKConstantIP
{

  public String TempID;
  public String TempTrans;
  public String szCmdName;
  public boolean fRespPending;
  public int usRetryCnt;
  public int usEvent;
  public int usEventSource;
  public boolean fCreateEntry;
  public String szEventDesc;
  public String szEventData;
  public String FolderToken;
  public String DocID;
  public String szCreateSite;
  public int usDocVersion;
  public String RecvDate;
  public int usCodePage;
  public boolean fOrigKept;
  public String UserDate;
  public String FileDate;
  public String szDocDesc;
  public String szUserID;
  public String szGoodTran;
  public String szTranData;
  public String szBadTran;
  public int usUserStatus;
  public int usTabCode;
  public int usFormCode;
  public String szUserData;
  public String szFormNumber;
  public String szSecClass;
  public String szCollName;
  public long ulRetPer;
  public String szMgmtCl;
  public String szStgClass;
  public String szNewStorSite;
  public String szStoreSite;
  /**
   * The Dest fields follow DocID, FolderToken, usDocVersion and RecvDate in type and order,
   * holding a second document's identity.
   */
  public String DestDocID;
  public String DestFolderToken;
  public int usDestDocVersion;
  public String DestRecvDate;
  public String szVersCollName;
  public long ulVersRetPer;
  public String szVersMgmtCl;
  public String szVersStgClass;
  public String szVersStoreSite;
  public String szWorkStation;
  public String szFileServer;
  public String szWksMsg;
  public int Tracker;

  private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n" +
        "Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
