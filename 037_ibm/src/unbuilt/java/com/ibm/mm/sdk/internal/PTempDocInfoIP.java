/*
 * A plain data holder of public fields with no methods of its own, filled and read directly by the
 * code that uses it; implementing DKConstantIP adds no behaviour here.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantIP;

public class PTempDocInfoIP implements DKConstantIP {
    private static final String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
        "(C) Copyright IBM Corp. 1998, 2002.\n" +
        "\n" +
        "Licensed Materials - Property of IBM\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with IBM Corporation";

    /**
     * There is no constructor, so every field starts at Java's default of null, 0 or false, and
     * readers must allow for fields nobody has set.
     */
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
    public java.lang.String szCreateSite;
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
    public java.lang.String szNewStorSite;
    public java.lang.String szStoreSite;

    /**
     * The four Dest fields match DocID, FolderToken, usDocVersion and RecvDate in type and order:
     * String, String, int, String.
     */
    public String DestDocID;
    public String DestFolderToken;
    public int usDestDocVersion;
    public String DestRecvDate;

    /**
     * These Vers fields line up in type with szCollName, ulRetPer, szMgmtCl, szStgClass and
     * szStoreSite, with the value matching ulRetPer again a long.
     */
    public java.lang.String szVersCollName;
    public long ulVersRetPer;
    public String szVersMgmtCl;
    public String szVersStgClass;
    public String szVersStoreSite;
    public java.lang.String szWorkStation;
    public java.lang.String szFileServer;

    public String szWksMsg;
    public int Tracker;
}
