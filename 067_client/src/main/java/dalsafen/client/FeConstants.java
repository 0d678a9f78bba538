/*
 * Holds the shared constant values for the federated administration client: integer codes for
 * model update actions, field length limits, entity attribute key strings, wildcard characters,
 * recoverable error ids, numeric range bounds for data types, help ids, and help file and
 * directory names. Every member is a static final field of an interface, so code can use them
 * qualified by the interface name or unqualified by implementing it. Values of primitive or String
 * type set from literals are compile-time constants and get inlined into the classes that read
 * them, so changing one means recompiling those classes.
 */
package dalsafen.client;

/**
 * <p>
 * This interface contains constants used by Federated System Administration
 * GUI.
 * </p>
 *
 */
public interface FeConstants {
    public static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
                                "(c) Copyright IBM Corp. 1998, 1999.\n" +
                                "Licensed Materials - Property of IBM\n" +
                                "All Rights Reserved.\n" +
                                "US Government Users Restricted Rights -\n" +
                                "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                "Contract with IBM Corporation";
    /*
     * Definitions to describe action taken by FederatedModel
     * (Action Enumeration)
     *
     */
    public static final int FE_ENTITY_NAMES_RECEIVED = 0;
    /**
     * Action codes run consecutively from 0 through 31, each value used once, so any two actions
     * can be told apart by their number alone.
     */
    public static final int FE_ATTRIB_NAMES_RECEIVED = 1;
    public static final int FE_ATTRIB_RECEIVED = 2;
    public static final int FE_ENTITY_NAME_CHANGED = 3;
    public static final int FE_ATTRIB_ADDED = 4;
    public static final int FE_ATTRIB_REMOVED = 5;
    public static final int FE_SRV_INVENTORY_RECEIVED = 6;
    public static final int FE_SRV_INVENTORY_ENTITIES_RECEIVED = 7;
    public static final int FE_MAPPING_ADDED = 8;
    public static final int FE_MAPPING_REMOVED = 9;
    public static final int FE_TEMPLATE_STORED = 10;
    public static final int FE_DISPLAY_RESULTS_ADDED = 11;
    public static final int FE_SERVER_LIST_REFRESHED = 12;
    public static final int FE_ENTITY_LIST_REFRESHED = 13;
    public static final int FE_ATTR_LIST_REFRESHED = 14;
    public static final int FE_FULL_INVENTORY_LIST_REFRESHED = 15;
    public static final int FE_ATTRIB_MODIFIED = 16;
    public static final int FE_SLOSH_BUCKET_CHANGED = 17;
    public static final int FE_TEMPLATE_FIELD_LIST_CHANGED = 18;
    public static final int FE_DEFAULT_SETTINGS_ADDED = 19;
    public static final int FE_PREDEFINED_VALUES_ADDED = 20;
    public static final int FE_TEMPLATE_STORE_FAILURE = 21;
    public static final int FE_PASSWORD_CHANGED = 22;
    public static final int FE_SERVER_LOGON_FAILED = 23;
    public static final int FE_SERVER_ACCESS_ERROR = 24;
    public static final int FE_SERVER_CONNECTED = 25;
    public static final int FE_NO_MAPPED_ID = 26;
    public static final int FE_INVALID_CONNECTOR = 27;
    public static final int FE_INVALID_GUICLASS = 28;
    /**
     * The three inventory codes 29, 30 and 31 are separate values, so a caller can tell an
     * inventory that did not run from one that ran with or without changes.
     */
    public static final int FE_INVENTORY_NOT_RUN = 29;
    public static final int FE_INVENTORY_RUN_CHGS = 30;
    public static final int FE_INVENTORY_RUN_NOCHGS = 31;

    /*
     * Size definitions for field lengths
     */
    public static final int FE_MAX_FIELD_LENGTH = 254;
    /**
     * This limit is 3 below FE_MAX_FIELD_LENGTH (254 - 3 = 251).
     */
    public static final int FE_MAX_UNIQUE_FIELD_LENGTH = 251;
    public static final int FE_MAX_LONGNAME_FIELD_LENGTH = 1024;

    /*
     * Entity Attribute Definitions
     */
    public static final String FE_DES_PORT_KEY = "PORT";
    /**
     * Keys differ in letter case between groups ("PORT" and "DESAPPID" against "fafport" and
     * "odport"), and String equality in Java is case sensitive, so each key must be used exactly
     * as written.
     */
    public static final String FE_DES_APP_ID_KEY = "DESAPPID";
    public static final String FE_DES_APP_PW_KEY = "DESAPPPW";
    public static final String FE_FAF_APP_ID_KEY = "appl";
    public static final String FE_FAF_IP_ADDR_KEY = "fafip";
    public static final String FE_FAF_PORT_KEY = "fafport";
    public static final String FE_FAF_PROTOCOL_KEY = "fafprot";
    public static final String FE_OD_PORT_NUM_KEY = "odport";
    public static final String FE_ODM_CICS_KEY = "iodmprot";
    public static final String FE_ODM_IP_ADDR_KEY = "iodmip";
    public static final String FE_ODM_PORT_KEY = "iodmport";
    public static final String FE_ODM_TERM_ID_KEY = "termid";
    public static final String FE_OVERLAYS_KEY = "overlays";
    /**
     * Unlike the keys around it, this constant holds a value string rather than a key name.
     */
    public static final String FE_ODM_CICS = "4000";

    /*
     * Predefined Data Value Definitions
     */

    public static final String WILD_CARD_TXS = "?";
    /**
     * Each wildcard is a one-character String, not a char, so it can be concatenated or compared
     * with equals().
     */
    public static final String WILD_CARD_TXM = "*";
    public static final String WILD_CARD_P = "%";

    /*
     * Database Specific Definitions
     * The following are Id's used by the system for particular
     * error conditions that could be recovered (generally) by
     * the user.
     */
    public static final int DB_NOT_RUNNING = 394;
    public static final int INVALID_PASSWORD = 2405;
    public static final int INVALID_UID = 2407;
    public static final int ENTITY_EXISTS = 2415;
    /*
     * Data Type value ranges
     */
    public static final int MIN_PRECISION = 1;
    /**
     * The largest precision, 31, has two digits, which matches MAX_PRECISION_LEN.
     */
    public static final int MAX_PRECISION = 31;
    public static final int MAX_PRECISION_LEN = 2;
    public static final int MIN_SCALE = 0;
    public static final int MAX_SCALE_LEN = 2;
    /**
     * These bounds equal Integer.MAX_VALUE and Integer.MIN_VALUE, the 32-bit int range.
     */
    public static final int MAX_LONG = 2147483647;
    public static final int MIN_LONG = -2147483648;
    /**
     * Eleven characters fit the longest text form in range, "-2147483648": ten digits plus the
     * sign.
     */
    public static final int MAX_LONG_LEN = 11;
    public static final int MAX_SHORT = 32767;
    public static final int MIN_SHORT = -32768;
    /**
     * Six characters fit "-32768": five digits plus the sign.
     */
    public static final int MAX_SHORT_LEN = 6;
    public static final int MAX_VSTR = 4000;
    public static final int MIN_VSTR = 0;
    /**
     * The largest length, 4000, has four digits, hence 4.
     */
    public static final int MAX_VSTR_LEN = 4;
    /**
     * The fixed string maximum equals FE_MAX_FIELD_LENGTH (254), and its three digits give
     * MAX_FSTR_LEN of 3.
     */
    public static final int MAX_FSTR = 254;
    public static final int MIN_FSTR = 0;
    public static final int MAX_FSTR_LEN = 3;
    public static final int VALID_PORT_BEGIN = 1024;
    /**
     * 65535 is the highest 16-bit TCP/UDP port number.
     */
    public static final int VALID_PORT_END = 65535;
    public static final int MAX_PREDEF_SERVERTYPE = 100;

    /*
     * Help id's
     */
    public static final int FE_NEW_HELP_ID = 0;
    /**
     * Help ids run consecutively from 0 through 5.
     */
    public static final int FE_PROPERTY_HELP_ID = 1;
    public static final int FE_COPY_HELP_ID = 2;
    public static final int FE_MODIFY_HELP_ID = 3;
    public static final int FE_ADD_HELP_ID = 4;
    public static final int FE_MAP_HELP_ID = 5;

    /*
     * User Assistant constants
     */
    public static final String FE_HELP_MENU_FILE_PATH = "cmbadmin";
    public static final String FE_HELP_INDEX_FILENAME = "acc000.htm";
    public static final String FE_HELP_USER_MAPPING_VIEWER = "acc306.htm";
    public static final String FE_HELP_SEARCH_TEMPLATE_VIEWER = "acc110.htm";
    public static final String FE_HELP_SERVER_INVENTORY_VIEWER = "acc107.htm";
    public static final String FE_HELP_LOG_VIEWER = "acc108.htm";
    public static final String FE_HELP_CC_ADMIN = "acc160.htm";

    /**
     * The directory fragments begin and end with "/", so they can be joined to a file name without
     * adding a separator; the package token holds the same text as FE_HELP_MENU_FILE_PATH.
     */
    public static final String FE_HELP_UA_MAP_DIR = "/cc/";
    public static final String FE_HELP_UA_PKG_TOKEN = "cmbadmin";
    public static final String FE_HELP_UA_BASE_DIR = "/doc/html/db2help/";
    /**
     * A single semicolon, kept as a String so it can be passed wherever String separators are
     * taken.
     */
    public static final String SCHEMA_SEPARATOR = ";";
}
