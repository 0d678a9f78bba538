/*
 * Holds only compile-time constants and adds them to everything inherited from DKConstant; there
 * are no methods, no shared state and no required call order. The values fall into three kinds:
 * strings laid out as a table-name constant followed by its column-name constants, small numeric
 * codes for enumerated choices, and power-of-two flags meant to be combined with bitwise OR and
 * tested with AND. Every field is a static final primitive or String set from a literal, so the
 * compiler copies each value into the classes that read it. Changing a value here therefore takes
 * effect only after those classes are recompiled.
 */
package com.ibm.mm.sdk.common;

/**
 * Implementing this interface gives a class unqualified access to these names and to those of
 * DKConstant; interface fields are public, static and final whether or not the modifiers are
 * written.
 */
public interface DKConstantFed
   extends DKConstant
{

    // copyright string
   public static final String copyright 
    = "Acme DB2 Information Integrator for Content V8.3 (program number 5724-B43)\n"
    + "(c) Copyright Acme Ltd. 1998,2004. All Rights Reserved.\n"
    + "Licensed Materials - Property of Acme\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with Acme Ltd.";

   public static final String DK_FED_DLL_NAME        = "cmbdsfed81";

   public static final String DK_FED_CMBROOT         = "CMBROOT";
   public static final String DK_FED_DSTYPE          = "Fed";
   public static final String DK_FED_SEARCH_ENGINE_TS = "TS";
   public static final String DK_FED_SEARCH_ENGINE_QBIC = "QBIC";

   /**
    * Codes 1 to 25 run without gaps in declaration order, so a range check of 1..25 covers every
    * NLS type listed here, and a new type added as 26 keeps that property.
    */
   public static final int    DK_FED_NLSTYPE_ENTITY  = 1;
   public static final int    DK_FED_NLSTYPE_ATTRIBUTE  = 2;
   public static final int    DK_FED_NLSTYPE_NATIVEENTITY  = 3;
   public static final int    DK_FED_NLSTYPE_NATIVEATTRIBUTE  = 4;
    public static final int    DK_FED_NLSTYPE_TEMPLATE  = 5;
    public static final int    DK_FED_NLSTYPE_CRITERIA  = 6;
    public static final int    DK_FED_NLSTYPE_DESCRIPTION  = 7;
    public static final int    DK_FED_NLSTYPE_SERVER  = 8;
    public static final int    DK_FED_NLSTYPE_USERID  = 9;
    public static final int    DK_FED_NLSTYPE_USERGROUP  = 10;
    public static final int    DK_FED_NLSTYPE_MISC  = 11;
    public static final int    DK_FED_NLSTYPE_COLUMNTITLE  = 12;
    public static final int    DK_FED_NLSTYPE_SERVERTYPE  = 13;
    public static final int    DK_FED_NLSTYPE_TEXTENTITY  = 14;
    public static final int    DK_FED_NLSTYPE_TEXTNATIVEENTITY  = 15;
    public static final int    DK_FED_NLSTYPE_ACTION_NAME  = 16;
    public static final int    DK_FED_NLSTYPE_ACTION_DESC  = 17;
    public static final int    DK_FED_NLSTYPE_ACTIONLIST_NAME  = 18;
    public static final int    DK_FED_NLSTYPE_ACTIONLIST_DESC  = 19;
    public static final int    DK_FED_NLSTYPE_DIAGRAM_NAME  = 20;
    public static final int    DK_FED_NLSTYPE_DIAGRAM_DESC  = 21;
    public static final int    DK_FED_NLSTYPE_WORKPACKET_NAME  = 22;
    public static final int    DK_FED_NLSTYPE_WORKPACKET_DESC  = 23;
    public static final int    DK_FED_NLSTYPE_WORKLIST_NAME  = 24;
    public static final int    DK_FED_NLSTYPE_WORKLIST_DESC  = 25;

   public static final int    DK_FED_OPT_CALLBYCS  = 1;

   /**
    * Same values 1, 2 and 3 as DK_FED_MAPPED_ENTITY, DK_FED_MAPPED_TEXT_ENTITY and
    * DK_FED_MAPPED_IMAGE_ENTITY below, but declared separately, so editing one set does not change
    * the other.
    */
   public static final short  MAPPED                = 1;
   public static final short  MAPPED_TEXT_INDEX     = 2;
   public static final short  MAPPED_IMAGE_INDEX    = 3;

   /**
    * Powers of two, so one int can carry several attribute properties: nullable and queryable
    * together give 1 | 4 = 5, and (5 & DK_FED_ATTR_UPDATABLE) == 0 shows that value is not
    * updatable.
    */
   public static final int    DK_FED_ATTR_NULLABLE  = 1;
   public static final int    DK_FED_ATTR_UPDATABLE = 2;
   public static final int    DK_FED_ATTR_QUERYABLE = 4;
   public static final int    DK_FED_ATTR_TEXTSEARCHABLE = 8;

    /**
     * Takes 16, the next bit above the four attribute flags, so it can be ORed with them without
     * overlap.
     */
    public static final int    DK_FED_ENTITY_TEXTSEARCHABLE = 16;

    /**
     * DK_FED_CRIT_QUERY_DISPLAY is 3, which equals 1 | 2, the other two values combined, so a test
     * with & against either of them also succeeds on it.
     */
    public static final int    DK_FED_CIRT_QUERYABLE = 1;
    public static final int    DK_FED_CRIT_DISPLAYONLY = 2;
    public static final int    DK_FED_CRIT_QUERY_DISPLAY = 3;

    public static final int    DK_FED_ST_USER = 1;
    public static final int    DK_FED_ST_GROUP = 2;

    public static final int    DK_FED_ST_ACCESS_READONLY = 1;
   public static final int    DK_FED_ST_ACCESS_UPDATE = 2;
   public static final int    DK_FED_ST_ACCESS_ADMIN = 3;

    /**
     * Unlike most codes here these start at 0, so a zero-initialised int field already reads as
     * DK_FED_FA_USER.
     */
    public static final int    DK_FED_FA_USER = 0;
    public static final int    DK_FED_FA_ADMIN = 1;

    /**
     * Plain codes 1 to 5 for how an entity is mapped; 5 happens to equal 1 | 4, but 2 | 4 = 6 has
     * no name, so treat these as distinct values rather than flags.
     */
    public static final short  DK_FED_MAPPED_ENTITY   = 1;
   public static final short  DK_FED_MAPPED_TEXT_ENTITY  = 2;
   public static final short  DK_FED_MAPPED_IMAGE_ENTITY = 3;
   public static final short  DK_FED_NATIVE_ENTITY       = 4;
   public static final short  DK_FED_MAPPED_AND_NATIVE_ENTITY  = 5;

    /**
     * Table name with its column names below; several column strings, such as SERVERID, JAVACLASS
     * and CPPCLASS, repeat under other tables, and each table keeps its own constant for them.
     */
    public static final String DK_FED_SERVERTAB         = "FASERVERS";
   /**
    * Literal 7, the same number as DK_FED_NLSTYPE_DESCRIPTION, not a reference to it, so the two
    * can drift apart if only one is edited.
    */
   public static final int    DK_FED_SERVERNLSTYPE     = 7;
   public static final String DK_FED_SERVERTAB_SERVERID = "SERVERID";
   public static final String DK_FED_SERVERTAB_SERVERNAME = "SERVERNAME";
   public static final String DK_FED_SERVERTAB_TYPE     = "TYPE";
   public static final String DK_FED_SERVERTAB_REMOTEHOST = "REMOTEHOST";
   public static final String DK_FED_SERVERTAB_REMOTEPORT = "REMOTEPORT";
   public static final String DK_FED_SERVERTAB_JAVACLASS = "JAVACLASS";
   public static final String DK_FED_SERVERTAB_CPPCLASS = "CPPCLASS";
   public static final String DK_FED_SERVERTAB_AXCLASS = "AXCLASS";
   public static final String DK_FED_SERVERTAB_PARMSTRING = "PARMSTRING";
   public static final String DK_FED_SERVERTAB_DESCNLSID   = "DESCNLSID";
   public static final String DK_FED_SERVERTAB_REFRESH     = "REFRESH"; 
   public static final String DK_FED_SERVERTAB_INITSTRING   = "INITSTRING";
   public static final String DK_FED_SERVERTAB_CLASSNAME   = "CLASSNAME";

    public static final String DK_FED_ASSOCSERVTAB         = "FAASSOCSERV";
   public static final String DK_FED_ASSOCSERVTAB_SERVERID = "SERVERID";
   /**
    * The constant name says ASSOCSRVRID but the column string is ASSOCSRVID; use the constant, not
    * a string typed from its name.
    */
   public static final String DK_FED_ASSOCSERVTAB_ASSOCSRVRID = "ASSOCSRVID";

    public static final String DK_FED_TYPETAB         = "FASERVERTYPES";
    /**
     * Literal 13, equal to DK_FED_NLSTYPE_SERVERTYPE but declared independently.
     */
    public static final int    DK_FED_TYPENLSTYPE     = 13;
   public static final String DK_FED_TYPETAB_SERVERTYPE     = "SERVERTYPE";
   public static final String DK_FED_TYPETAB_SDESCNLSID     = "SDESCNLSID";
   public static final String DK_FED_TYPETAB_DATASTTYPE     = "DATASTTYPE";
   public static final String DK_FED_TYPETAB_JAVACLASS     = "JAVACLASS";
   public static final String DK_FED_TYPETAB_GUICLASS     = "GUICLASS";
   public static final String DK_FED_TYPETAB_CPPCLASS     = "CPPCLASS";
   public static final String DK_FED_TYPETAB_AXCLASS   = "AXCLASS";

    public static final String DK_FED_NLSWORDTAB      = "FANLSWORD";
    public static final String DK_FED_NLSWORDTAB_TYPE = "TYPE";
   public static final String DK_FED_NLSWORDTAB_NLSID = "NLSID";
   /**
    * Named WORD but holds the column string NAME.
    */
   public static final String DK_FED_NLSWORDTAB_WORD = "NAME";
   public static final String DK_FED_NLSWORDTAB_DESC = "DESCRIPTION";
    /**
     * LANGUAGECODE is also the value of DK_FED_NLSLANGTAB_CODE, while the inventory tables below
     * spell their language column LANGCODE.
     */
    public static final String DK_FED_NLSWORDTAB_LAN  = "LANGUAGECODE";


    public static final String DK_FED_USERTAB          = "FAUSERS";
   public static final String DK_FED_USERTAB_USERID   = "USERID";
    public static final String DK_FED_USERTAB_USERNAME = "USERNAME";
   public static final String DK_FED_USERTAB_USERPW   = "USERPW";
    public static final String DK_FED_USERTAB_AUTHORITY = "AUTHORITY";
   public static final String DK_FED_USERTAB_LONGNAME  = "LONGNAME";

   public static final String DK_FED_USERGROUPTAB    = "FAUSERGROUPS";
   /**
    * Both values are literals that repeat DK_FED_NLSTYPE_USERGROUP (10) and
    * DK_FED_NLSTYPE_DESCRIPTION (7).
    */
   public static final int    DK_FED_USERGROUPNLSTYPE = 10;
   public static final int    DK_FED_USERGROUPDECNLSTYPE = 7;
    public static final String DK_FED_USERGROUPTAB_UGROUPID   = "UGROUPID";
    public static final String DK_FED_USERGROUPTAB_UGROUPNLSID = "UGROUPNLSID";
   public static final String DK_FED_USERGROUPTAB_UGRPTYPENLSID = "UGRPTYPENLSID";
    public static final String DK_FED_USERGROUPTAB_UGRPCOORDINATOR = "UGRPCOORDINATOR";

    public static final String DK_FED_USERGRPMAPTAB    = "FAUSERGRPMAP";
   public static final String DK_FED_USERGRPMAPTAB_MAPGRP   = "MAPGRP";
   public static final String DK_FED_USERGRPMAPTAB_MAPUSER   = "MAPUSER";

   public static final String DK_FED_LOGTAB             = "FALOG";
    public static final String DK_FED_LOGTAB_LOGTIME = "LOGTIME";
    public static final String DK_FED_LOGTAB_LOGENTRY   = "LOGENTRY";

   public static final String DK_FED_INVTAB               = "FAINVENTORY";
   public static final String DK_FED_INVTAB_INVID         = "INVID";
   public static final String DK_FED_INVTAB_SERVERID      = "SERVERID";
   public static final String DK_FED_INVTAB_DATATYPE      = "DATATYPE";
   public static final String DK_FED_INVTAB_STATUS        = "STATUS";
   public static final String DK_FED_INVTAB_SCALE         = "SCALE";
   public static final String DK_FED_INVTAB_PRECISION     = "PRECISION";
   public static final String DK_FED_INVTAB_LOWERLIMIT    = "LOWERLIMIT";
   public static final String DK_FED_INVTAB_UPPERLIMIT    = "UPPERLIMIT";
   public static final String DK_FED_INVTAB_CONTROL       = "CONTROL";
   public static final String DK_FED_INVTAB_LENGTH        = "LENGTH";

    /**
     * Shares the INVID column string with DK_FED_INVTAB_INVID, and adds LANGCODE alongside it.
     */
    public static final String DK_FED_INVNLSTAB       = "FAINVENTORYNLS";
   public static final String DK_FED_INVNLSTAB_INVID = "INVID";
   public static final String DK_FED_INVNLSTAB_LANGCODE = "LANGCODE";
    public static final String DK_FED_INVNLSTAB_ENTITYNAME = "ENTITYNAME";
    public static final String DK_FED_INVNLSTAB_ATTRNAME = "ATTRNAME";

    public static final String DK_FED_USERMAPTAB        = "FAUSERMAP";
   public static final String DK_FED_USERMAPTAB_USERID = "USERID";
   public static final String DK_FED_USERMAPTAB_SERVERID = "SERVERID";
   public static final String DK_FED_USERMAPTAB_SRVUSERNAME = "SRVUSERNAME";
   public static final String DK_FED_USERMAPTAB_SRVUSERPW = "SRVUSERPW";

   public static final String DK_FED_GROUPMAPTAB          = "FAGROUPMAP";
   public static final String DK_FED_GROUPMAPTAB_UGROUPID = "UGROUPID";
   public static final String DK_FED_GROUPMAPTAB_SERVERID = "SERVERID";
   public static final String DK_FED_GROUPMAPTAB_SRVUSERNAME   = "SRVUSERNAME";
   public static final String DK_FED_GROUPMAPTAB_SRVUSERPW  = "SRVUSERPW";

    /**
     * These constants begin with DK_WPS rather than DK_FED, though the table string still begins
     * with FA like the others.
     */
    public static final String DK_WPS_USERMAPTAB          = "FAWPSUMAP";
   public static final String DK_WPS_USERMAPTAB_WPSDNAME = "WPSDNAME";
   public static final String DK_WPS_USERMAPTAB_SERVERNAME = "SERVERNAME";
    public static final String DK_WPS_USERMAPTAB_SERVERTYPE = "SERVERTYPE";
   public static final String DK_WPS_USERMAPTAB_MUSERID   = "MUSERID";
    public static final String DK_WPS_USERMAPTAB_MPASSWORD  = "MPASSWORD";

   public static final String DK_FED_NLSLANGTAB      = "FANLSLANGUAGE";
    public static final String DK_FED_NLSLANGTAB_CODE = "LANGUAGECODE";
    public static final String DK_FED_NLSLANGTAB_NAME = "LANGUAGENAME";

    public static final String DK_FED_TEXTINVTAB       = "FATEXTINVENTORY";
   /**
    * The text inventory columns are TINVID and TSRVID, not the INVID and SERVERID strings of
    * FAINVENTORY, even though the constant names end in INVID and SERVERID.
    */
   public static final String DK_FED_TEXTINVTAB_INVID = "TINVID";
   public static final String DK_FED_TEXTINVTAB_SERVERID = "TSRVID";
   public static final String DK_FED_TEXTINVTAB_STATUS = "STATUS";
    public static final String DK_FED_TEXTINVNLSTAB       = "FATEXTINVENTORYNLS";
    public static final String DK_FED_TEXTINVNLSTAB_INVID = "TINVID";
    public static final String DK_FED_TEXTINVNLSTAB_LANGCODE = "LANGCODE";
    public static final String DK_FED_TEXTINVNLSTAB_INDEXNAME = "INDEXNAME";

   /**
    * Plain key strings rather than table names; DK_FED_INIFILE alone is a file name, given with
    * its extension.
    */
   public static final String DK_FED_DSJDBC_HANDLE    = "DSJDBC";
    public static final String DK_FED_CONNECT_HANDLE   = "DSFED";
   public static final String DK_FED_DATASOURCE       = "DATASOURCE";
   public static final String DK_FED_REPOSITORY       = "REPOSITORY";
    public static final String DK_FED_INIFILE          = "cmbds.ini";

    /**
     * Here the table constant and its string are identical, unlike the shorter TAB-style constant
     * names above.
     */
    public static final String DK_FED_FANATIVEENTITYATTR = "FANATIVEENTITYATTR";
   public static final String DK_FED_FANATIVEENTITYATTR_ENTITYATTRID = "ENTITYATTRID";
   public static final String DK_FED_FANATIVEENTITYATTR_ENTITYNLSID = "ENTITYNLSID";
    public static final String DK_FED_FANATIVEENTITYATTR_ATTRNLSID = "ATTRNLSID";
   public static final String DK_FED_FANATIVEENTITYATTR_SERVERID = "SERVERID";
    public static final String DK_FED_FANATIVEENTITYATTR_DATATYPE = "DATATYPE";
    public static final String DK_FED_FANATIVEENTITYATTR_LENGTH = "LENGTH";
    public static final String DK_FED_FANATIVEENTITYATTR_SCALE = "SCALE";
   public static final String DK_FED_FANATIVEENTITYATTR_PRECISION = "PRECISION";
   public static final String DK_FED_FANATIVEENTITYATTR_LOWERLIMIT = "LOWERLIMIT";
   public static final String DK_FED_FANATIVEENTITYATTR_UPPERLIMIT = "UPPERLIMIT";
   public static final String DK_FED_FANATIVEENTITYATTR_CONTROL = "CONTROL";

    public static final String DK_FED_FATEXTNATIVEENT = "FATEXTNATIVEENT";
   public static final String DK_FED_FATEXTNATIVEENT_TXTNATENTID = "TXTNATENTID";
   public static final String DK_FED_FATEXTNATIVEENT_SERVERID = "SERVERID";
   public static final String DK_FED_FATEXTNATIVEENT_TEXTINDEX = "TEXTINDEX";

    public static final String DK_FED_FAOPTIONS = "FAOPTIONS";
    public static final String DK_FED_FAOPTIONS_CONTROL = "CONTROL";

   /**
    * Powers of two from 1 to 16; enabling user and group mapping together gives 1 | 8 = 9, and (9
    * & DK_FED_CONTROL_SERVICE_WF) == 0 shows that service is off.
    */
   public static final int    DK_FED_CONTROL_USERMAP_ENABLED = 1;
    public static final int    DK_FED_CONTROL_SERVICE_WF = 2;
    public static final int    DK_FED_CONTROL_SERVICE_IKF = 4;
   public static final int    DK_FED_CONTROL_GROUPMAP_ENABLED = 8;
    public static final int    DK_FED_CONTROL_ADMIN_DOMAINS = 16;

   /**
    * Uses 16, one bit above DK_FED_ATTR_TEXTSEARCHABLE, so it can be ORed with the four attribute
    * flags without overlapping them.
    */
   public static final int    DK_FED_ATTR_DELETED   = 16;


    public static final String DK_FED_DESAPPID       = "DESAPPID";
    public static final String DK_FED_DESAPPPW       = "DESAPPPW";

   // Process State
   public static final int    DK_FED_FMC_PS_NOTSET         = 0;
   /**
    * Each state after NOTSET is its own bit, 1 through 128, so a mask such as READY | RUNNING = 3
    * matches either state; NOTSET is 0 and can only be found by comparing for equality, never by a
    * bit test.
    */
   public static final int    DK_FED_FMC_PS_READY          = 1;
   public static final int    DK_FED_FMC_PS_RUNNING        = 2;
   public static final int    DK_FED_FMC_PS_FINISHED       = 4;
   public static final int    DK_FED_FMC_PS_TERMINATED     = 8;
   public static final int    DK_FED_FMC_PS_SUSPENDED      = 16;
   public static final int    DK_FED_FMC_PS_TERMINATING    = 32;
   public static final int    DK_FED_FMC_PS_SUSPENDING     = 64;
   public static final int    DK_FED_FMC_PS_DELETED        = 128;

   // Item State
   public static final int    DK_FED_FMC_IS_NOTSET        = 0;
   /**
    * Also one bit per state, but the values jump from 1024 to 4096, so no item state here uses
    * 2048. These share numbers with the process states above: 16 is SUSPENDED in both, while 32 is
    * DISABLED here and TERMINATING there, so never test one kind of state with the other's
    * constants.
    */
   public static final int    DK_FED_FMC_IS_READY         = 1;
   public static final int    DK_FED_FMC_IS_RUNNING       = 2;
   public static final int    DK_FED_FMC_IS_FINISHED      = 4;
   public static final int    DK_FED_FMC_IS_TERMINATED    = 8;
   public static final int    DK_FED_FMC_IS_SUSPENDED     = 16;
   public static final int    DK_FED_FMC_IS_DISABLED      = 32;
   public static final int    DK_FED_FMC_IS_CHECKEDOUT    = 64;
   public static final int    DK_FED_FMC_IS_INERROR       = 128;
   public static final int    DK_FED_FMC_IS_EXECUTED      = 256;
   public static final int    DK_FED_FMC_IS_PLANNING      = 512;
   public static final int    DK_FED_FMC_IS_FORCEFINISHED = 1024;
   public static final int    DK_FED_FMC_IS_DELETED       = 4096;
   public static final int    DK_FED_FMC_IS_TERMINATING   = 8192;
   public static final int    DK_FED_FMC_IS_SUSPENDING    = 16384;

   public static final String DK_FED_FMC_WORKLIST = "EIPWFL";

   public static final String DK_FED_MQWF_SVTYPE = "MQWF";
   public static final String DK_FED_IKF_SVTYPE = "IKF";

   /**
    * Codes 0, 1 and 3; no constant here takes 2.
    */
   public static final int    DK_FED_FMC_LT_NOTSET   = 0;
   public static final int    DK_FED_FMC_LT_PUBLIC   = 1;
   public static final int    DK_FED_FMC_LT_PRIVATE  = 3;

   /**
    * Codes run from 0 to 5 without gaps, with 0 for not set.
    */
   public static final int    DK_FED_FMC_IR_NOTSET            = 0;
   public static final int    DK_FED_FMC_IR_NORMAL            = 1;
   public static final int    DK_FED_FMC_IR_SUBSTITUTE        = 2;
   public static final int    DK_FED_FMC_IR_PROCESSADMINISTRATOR = 3;
   public static final int    DK_FED_FMC_IR_SYSTEMADMINISTRATOR  = 4;
   public static final int    DK_FED_FMC_IR_BYTRANSFER        = 5;

   /**
    * The same gap as above: 2 has no name between WORKITEM and the notification types.
    */
   public static final int    DK_FED_FMC_IT_NOTSET                             = 0;
   public static final int    DK_FED_FMC_IT_WORKITEM                           = 1;
   public static final int    DK_FED_FMC_IT_PROCESSINSTANCENOTIFICATION        = 3;
   public static final int    DK_FED_FMC_IT_FIRSTACTIVITYINSTANCENOTIFICATION  = 4;
   public static final int    DK_FED_FMC_IT_SECONDACTIVITYINSTANCENOTIFICATION = 5;

   /**
    * Negative, so code that reads it has to handle -1 before using it as a count or array size.
    */
   public static final int    DK_FED_FMC_MAX_RESULTS = -1;
   public static final int    DK_FED_FMC_MAX_PRIORITY = 999;

    /**
     * An eight-character user ID string, used as it stands.
     */
    public static final String DK_FED_USERID_PUBLIC = "ICMPUBLC";

   /**
    * Declared out of order, but USER 0, GROUP 1, PUBLIC 2 and UNKNOWN 3 fill 0 to 3 without gaps.
    */
   public static final short  DK_FED_PATRON_TYPE_UNKNOWN = 3;
   public static final short  DK_FED_PATRON_TYPE_USER = 0;
    public static final short  DK_FED_PATRON_TYPE_GROUP = 1;
    public static final short  DK_FED_PATRON_TYPE_PUBLIC = 2;

   /**
    * DK_FED_ID_COMPILED_ACL and DK_FED_ID_ACL_CODE are both 136, so a switch cannot list both as
    * case labels, and a value of 136 never tells which name was meant.
    */
   public static final short  DK_FED_ID_PRIVDEF_ID = 85;
   public static final short  DK_FED_ID_USER_ID = 105;
   public static final short  DK_FED_ID_COMPILED_ACL = 136;
   public static final short  DK_FED_ID_ACL_CODE = 136;
   public static final short  DK_FED_ID_PRIVSET_CODE = 156;

   /**
    * Lower-case hyphenated keys, unlike the upper-case column strings elsewhere.
    */
   public static final String DK_FED_PROPERTY_FOLDER_NAME = "folder-name";
   public static final String DK_FED_PROPERTY_FOLDER_SECURITY = "folder-security";

   /**
    * Public is 0, so a zero-initialised short reads as DK_FED_SECURITY_PUBLIC.
    */
   public static final short  DK_FED_SECURITY_PUBLIC = 0;
   public static final short  DK_FED_SECURITY_PRIVATE = 1;

   /**
    * Part codes 0 to 2, with the base part at 0, so an unset short field reads as the base part.
    */
   public static final short  DK_FED_PART_BASE = 0;
   public static final short  DK_FED_PART_NOTE = 1;
   public static final short  DK_FED_PART_ANNOTATION = 2;

   /**
    * Declared short so it can be passed where a short parameter is expected; the int literal 150
    * would need a cast in a method call.
    */
   public static final short  DK_FED_ICMLOGON_HOSTNAME_LENGTH = 150;


   /**
    * Match modes 1 to 4 with no 0, so an unset short field of 0 matches none of them.
    */
   public static final short  STARTING_WITH = 1;
    public static final short  CONTAINING = 2;
    public static final short  ENDING_WITH = 3;
    public static final short  SHOW_ALL = 4;

   /**
    * Codes 0 and 1; 0 is also the default value of an unset short field, so such a field reads as
    * the first type.
    */
   public static final short  DK_DATA_BASE_TYPE_DB2 = 0;
   public static final short  DK_DATA_BASE_TYPE_ORACLE = 1;
}
