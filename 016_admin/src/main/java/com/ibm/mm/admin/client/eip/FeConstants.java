/*
 * Collects the shared constants of the admin GUI: event ids that model objects pass to their
 * listeners, server and inventory status ids, field and numeric limits with the characters each
 * limit needs, connector parameter keys, help ids and help file names, and privilege indexes.
 * Nothing here runs or keeps state. Every constant except FE_HELP_MENU_FILE_PATH is a compile-time
 * constant that Java copies into the classes using it, so changing a value means rebuilding those
 * classes too.
 */
package com.ibm.mm.admin.client.eip;

/**
 * The [F]ederation [E]-business [P]ortal [Constants] interface.
 * This interface provides a set of system constants used throughout GUI.
 */

public interface FeConstants
{
    static final String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
            "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
            "Licensed Materials - Property of IBM\n" +
            "All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with IBM Corporation";

    // MODEL OBJECTS EVENT ID for LISTENERS
    public static final int FE_ENTITY_NAMES_RECEIVED= 0;
    /**
     * Each event id is the one before plus 1, starting at 0, so declaration order sets the
     * numbers; adding or removing a line here renumbers every id after it.
     */
    public static final int FE_ATTRIB_NAMES_RECEIVED= FE_ENTITY_NAMES_RECEIVED+1;
    public static final int FE_ATTRIB_RECEIVED = FE_ATTRIB_NAMES_RECEIVED+1;
    public static final int FE_ENTITY_NAME_CHANGED = FE_ATTRIB_RECEIVED+1;
    public static final int FE_ATTRIB_ADDED = FE_ENTITY_NAME_CHANGED+1;
    public static final int FE_ATTRIB_REMOVED = FE_ATTRIB_ADDED+1;
    public static final int FE_SRV_INVENTORY_RECEIVED = FE_ATTRIB_REMOVED+1;
    public static final int FE_SRV_INVENTORY_ENTITIES_RECEIVED = FE_SRV_INVENTORY_RECEIVED+1;
    public static final int FE_MAPPING_ADDED = FE_SRV_INVENTORY_ENTITIES_RECEIVED+1;
    public static final int FE_MAPPING_REMOVED = FE_MAPPING_ADDED+1;
    public static final int FE_TEMPLATE_STORED = FE_MAPPING_REMOVED+1;
    public static final int FE_DISPLAY_RESULTS_ADDED = FE_TEMPLATE_STORED+1;
    public static final int FE_SERVER_LIST_REFRESHED = FE_DISPLAY_RESULTS_ADDED + 1;
    public static final int FE_ENTITY_LIST_REFRESHED = FE_SERVER_LIST_REFRESHED + 1;
    public static final int FE_ATTR_LIST_REFRESHED   = FE_ENTITY_LIST_REFRESHED + 1;
    public static final int FE_FULL_INVENTORY_LIST_REFRESHED = FE_ATTR_LIST_REFRESHED + 1;
    public static final int FE_ATTRIB_MODIFIED = FE_FULL_INVENTORY_LIST_REFRESHED +1;
    public static final int FE_SLOSH_BUCKET_CHANGED = FE_ATTRIB_MODIFIED+1;
    public static final int FE_TEMPLATE_FIELD_LIST_CHANGED = FE_SLOSH_BUCKET_CHANGED + 1;
    public static final int FE_DEFAULT_SETTINGS_ADDED = FE_TEMPLATE_FIELD_LIST_CHANGED + 1;
    public static final int FE_PREDEFINED_VALUES_ADDED = FE_DEFAULT_SETTINGS_ADDED+1;
    public static final int FE_TEMPLATE_STORE_FAILURE = FE_PREDEFINED_VALUES_ADDED+1;

    // 22 is not used
    public final  static int FE_SERVER_LOGON_FAILED= FE_TEMPLATE_STORE_FAILURE+2;
    /**
     * FE_SERVER_LOGON_FAILED is 21 + 2 = 23, leaving 22 free as the comment above says, so this id
     * is 24 and FE_SERVER_CONNECTED is 25.
     */
    public final  static int FE_SERVER_ACCESS_ERROR = FE_SERVER_LOGON_FAILED+1;
    public final  static int FE_SERVER_CONNECTED = FE_SERVER_ACCESS_ERROR+1;

    public final static int FE_NO_MAPPED_ID = FE_SERVER_CONNECTED+1;
    public final static int FE_INVALID_CONNECTOR = FE_NO_MAPPED_ID+1;

    public final static int FE_INVALID_GUICLASS = FE_INVALID_CONNECTOR+1;
    /**
     * The inventory states take 29 to 32, after FE_INVALID_GUICLASS at 28; every id from 0 to 32
     * except 22 is used by this chain.
     */
    public final static int FE_INVENTORY_NOT_RUN = FE_INVALID_GUICLASS+1;
    public final static int FE_INVENTORY_RUN_CHGS = FE_INVENTORY_NOT_RUN+1;
    public final static int FE_INVENTORY_RUN_NOCHGS = FE_INVENTORY_RUN_CHGS+1;
    public final static int FE_INVENTORY_EMPTY = FE_INVENTORY_RUN_NOCHGS+1;
    /**
     * Stand-alone limit, not part of the id chain: 254 equals MAX_FSTR below, and the unique-field
     * limit on the next line is 3 less, 251.
     */
    public final static int FE_MAX_FIELD_LENGTH = 254;
    public final static int FE_MAX_UNIQUE_FIELD_LENGTH = 251;
    public final static int FE_MAX_LONGNAME_FIELD_LENGTH = 1024;
    // generic connect string
    public final static String FE_CONNECT_STRING = "NATIVECONNECTSTRING";

    // Connector specific parameters for the native communication
    public static final String FE_DES_PORT_KEY               = "PORT";
    public static final String FE_DES_APP_ID_KEY             = "DESAPPID";
    public static final String FE_DES_APP_PW_KEY             = "DESAPPPW";
    public static final String FE_FAF_APP_ID_KEY             = "appl";
    public static final String FE_FAF_IP_ADDR_KEY            = "fafip";
    public static final String FE_FAF_PORT_KEY               = "fafport";
    public static final String FE_FAF_PROTOCOL_KEY           = "fafprot";
    public static final String FE_OD_PORT_NUM_KEY            = "odport";
    public static final String FE_ODM_CICS_KEY               = "iodmprot";
    public static final String FE_ODM_IP_ADDR_KEY            = "iodmip";
    public static final String FE_ODM_PORT_KEY               = "iodmport";
    public static final String FE_ODM_TERM_ID_KEY            = "termid";

    public static final String FE_OVERLAYS_KEY               = "overlays";
    /**
     * Unlike the *_KEY strings around it this is a value, a number held as a String.
     */
    public static final String FE_ODM_CICS                   = "4000";
    // wildcard characters
    public final static String WILD_CARD_TXS = "?";
    public final static String WILD_CARD_TXM = "*";
    public final static String WILD_CARD_P = "%";

    public static final int INVALID_PASSWORD = 2405;
    public static final int ENTITY_EXISTS = 2415;
    public final static int MIN_PRECISION = 1;
    public final static int MAX_PRECISION = 31;
    /**
     * Precision runs 1 to 31, and 2 characters are enough to type the largest value, 31; scale
     * starts at 0 and also takes at most 2 characters.
     */
    public final static int MAX_PRECISION_LEN = 2;
    public final static int MIN_SCALE = 0;
    public final static int MAX_SCALE_LEN = 2;
    /**
     * Equals Integer.MAX_VALUE, and MIN_LONG below equals Integer.MIN_VALUE, -2147483648.
     */
    public final static int MAX_LONG = 2147483647;
    public final static int MIN_LONG = -2147483647 - 1;
    public final static int MAX_LONG_LEN = 10;
    /**
     * 2147483647 has 10 digits; -2147483648 needs 11 characters, the extra one for the minus sign.
     */
    public final static int MIN_LONG_LEN = MAX_LONG_LEN + 1;

    public final static int MAX_SHORT = 32767;
    /**
     * 32767 * -1 - 1 = -32768; MAX_SHORT_LEN 6 is the length of "-32768", one more than the 5
     * digits of 32767.
     */
    public final static int MIN_SHORT = MAX_SHORT * -1 - 1;
    public final static int MAX_SHORT_LEN = 6;

    public final static int MAX_VSTR = 4000;
    public final static int MIN_VSTR = 0;
    /**
     * 4 is the digit count of 4000, the largest variable string length.
     */
    public final static int MAX_VSTR_LEN = 4;

    public final static int MAX_FSTR = 254;
    public final static int MIN_FSTR = 0;
    public final static int MAX_FSTR_LEN = 3;

    /**
     * 2048000000 stays below Integer.MAX_VALUE 2147483647, so it fits in an int, and it has the 10
     * digits given by MAX_LOB_LEN.
     */
    public final static int MAX_LOB = 2048000000;
    public final static int MIN_LOB = 0;
    public final static int MAX_LOB_LEN = 10;

    public final static int VALID_PORT_BEGIN = 1024;
    /**
     * 65535 is the highest TCP/UDP port; 1024 is the first port above the well-known range 0 to
     * 1023.
     */
    public final static int VALID_PORT_END = 65535;

    public final static int MAX_PREDEF_SERVERTYPE = 100;

    // HELP_ID: attribute: Type HelpContext
    // the help context for help within the dialog.
    public final static int FE_NEW_HELP_ID = 0;

    /**
     * Dialog help contexts run 0 to 5, starting with FE_NEW_HELP_ID on the line above.
     */
    public final static int FE_PROPERTY_HELP_ID = 1;
    public final static int FE_COPY_HELP_ID = 2;
    public final static int FE_MODIFY_HELP_ID = 3;
    public final static int FE_ADD_HELP_ID = 4;
    public final static int FE_MAP_HELP_ID = 5;

    // WHELP_ID: attribute: Type HelpContext
    // the global help IDs for Connector type specific help.
    public final static int FE_COMMON_HELP_ID = 1;
    /**
     * Connector help ids run 1 to 17, with FE_ICM_HELP_ID below, and reuse the dialog context
     * values: 1 is both FE_COMMON_HELP_ID and FE_PROPERTY_HELP_ID.
     */
    public final static int FE_DB2_HELP_ID = 2;
    public final static int FE_DD_HELP_ID = 3;
    public final static int FE_DES_HELP_ID = 4;
    public final static int FE_DJ_HELP_ID = 5;
    public final static int FE_DL_HELP_ID = 6;
    public final static int FE_IC_HELP_ID = 7;
    public final static int FE_IP_HELP_ID = 8;
    public final static int FE_JDBC_HELP_ID = 9;
    public final static int FE_ODBC_HELP_ID = 10;
    public final static int FE_OD_HELP_ID = 11;
    public final static int FE_TS_HELP_ID = 12;
    public final static int FE_V4_HELP_ID = 13;
    public final static int FE_Default_HELP_ID = 14;
    public final static int FE_IKF_TRACE_HELP_ID = 15;
    public final static int FE_IKF_LOG_HELP_ID = 16;
    /**
     * New, copy and modify take 0, 100 and 200, a third scale separate from both sets of small
     * ids.
     */
    public final static int FE_HELP_ID_NEW = 0;
        public static final int FE_HELP_ID_COPY     = 100;
    public static final int FE_HELP_ID_MODIFY   = 200;


    public final static int FE_ICM_HELP_ID = 17;


    /**
     * Read from the ADM_CMBENV_INI system property, or a fixed default when unset, once when the
     * interface is initialized; setting the property later does not change it.
     */
    public static final String FE_HELP_MENU_FILE_PATH = System.getProperty("ADM_CMBENV_INI","c:\\Program Files\\IBM\\CMGMT")+"\\doc\\help\\uamap\\eip";
    public static final String FE_HELP_INDEX_FILENAME = "acc000.htm";
    public static final String FE_HELP_USER_MAPPING_VIEWER = "acc306.htm";
    public static final String FE_HELP_SEARCH_TEMPLATE_VIEWER = "acc110.htm";
    public static final String FE_HELP_SERVER_INVENTORY_VIEWER = "acc107.htm";
    public static final String FE_HELP_LOG_VIEWER = "acc108.htm";
    // EIP CC Admin help
    public static final String FE_HELP_CC_ADMIN = "acc100.htm";
    public static final String FE_HELP_CC2MIME = "acc740.htm";
    public static final String FE_HELP_MIME2APP = "acc741.htm";
        /**
         * Uses forward slashes with a leading and trailing one, unlike the backslash paths in this
         * file.
         */
        public static final String FE_HELP_UA_MAP_DIR = "/cc/";
    public static final String FE_HELP_UA_PKG_TOKEN = "cmbadmin";
    public static final String FE_HELP_UA_BASE_DIR = "/doc/html/db2help/";

          public static final String SCHEMA_SEPARATOR = ";";

    // privileges for the UserAdmin
    public static final int FE_PRIV_ADM_USRGRP       = 0;
    /**
     * Privilege indexes start at 0 on the line above and run without gaps to 23: administration 0
     * to 9, workflow 10 to 23.
     */
    public static final int FE_PRIV_ADM_PRIV         = 1;
    public static final int FE_PRIV_ADM_ACL          = 2;
    public static final int FE_PRIV_ADM_PRIVSET      = 3;
    public static final int FE_PRIV_ADM_SERVER       = 4;
    public static final int FE_PRIV_ADM_WORKFLOW     = 5;
    public static final int FE_PRIV_ADM_IKF          = 6;
    public static final int FE_PRIV_ADM_ENTITY       = 7;
    public static final int FE_PRIV_ADM_TEXT_ENT     = 8;
    public static final int FE_PRIV_ADM_TEMPLATE     = 9;
    public static final int FE_PRIV_WF_START        = 10;
    public static final int FE_PRIV_WF_TERMINATE    = 11;
    public static final int FE_PRIV_WF_SUSPEND      = 12;
    public static final int FE_PRIV_WF_RESUME       = 13;
    public static final int FE_PRIV_WF_TRANSFER     = 14;
    public static final int FE_PRIV_WF_WORKLIST     = 15;
    public static final int FE_PRIV_WF_WP_VIEW      = 16;
    public static final int FE_PRIV_WF_WP_CREATE    = 17;
    public static final int FE_PRIV_WF_WP_UPDATE    = 18;
    public static final int FE_PRIV_WF_WP_DELETE    = 19;
    public static final int FE_PRIV_WF_WP_ADD_TO    = 20;
    public static final int FE_PRIV_WF_WP_DEL_FR    = 21;
    public static final int FE_PRIV_WF_WP_CHGPRIOR  = 22;
    public static final int FE_PRIV_WF_COORDINATOR  = 23;
    /**
     * 23 + 1 = 24, one past the last index, so it works as the size of an array indexed by
     * privileges 0 to 23.
     */
    public static final int FE_PRIV_CB_MAX = FE_PRIV_WF_COORDINATOR + 1;

    /**
     * Ends with a backslash so a file name can be appended directly; unlike FE_HELP_MENU_FILE_PATH
     * it holds no base directory.
     */
    public static final String FE_HELP_WIZARD_HTML_DIR = "\\doc\\help\\uamap\\eip\\";

}
