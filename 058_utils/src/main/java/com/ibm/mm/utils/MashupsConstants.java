/*
 * Collects fixed string values that the rest of the program reads: cache names, descriptions and
 * JNDI names, the data source name, one group of constants per database type, directory names for
 * scripts and drivers, and placeholder tags for SQL templates. Most database groups follow a
 * pattern of DBTYPE_, JDBC_NAME_, ALIAS_NAME_, JDBC_TEMPLATE_NAME_ with an _XA twin, and
 * J2C_DESCRIPTION_. A few also have DSHELPER_, and not every type has every member. The interface
 * has no methods and no state, so only the exact text of each value matters to callers.
 */
package com.ibm.mm.utils;

/**
 * Lotus Mashups constants.
 *
 */
public interface MashupsConstants
{
    public static final String MASHUPS_APPLICATION_NAME = "mm.was";

    /** ID of the Mashups extended document root element. */
    public static final String EXTENDED_DOCUMENT_ROOT_ID = "JSPAttribute_NEW";

    /** Name of the Mashups extended document root element. */
    public static final String EXTENDED_DOCUMENT_ROOT_NAME = "extendedDocumentRoot";

    /** The XMI name space. */
    public static final String EXTENDED_DOCUMENT_ROOT_XMI_NAMESPACE = "http://www.omg.org/XMI";

    /** The navigation cache name. */
    public static final String NAVIGATION_CACHE_NAME = "Lotus Mashups Navigation Object Cache";

    /** The navigation cache description for the JVM configuration. */
    public static final String NAVIGATION_CACHE_DESC = "Distributed Cached for Lotus Mashups Navigation REST Service (File System only)";

    /** The navigation cache JNDI name. */
    public static final String NAVIGATION_JNDI_NAME = "services/cache/navigation/mashupInstance";

    /** The catalog cache name. */
    public static final String CATALOG_CACHE_NAME = "Lotus Mashups Catalog Object Cache";

    /** The catalog cache description for the JVM configuration. */
    public static final String CATALOG_CACHE_DESC = "Distributed Cached for Lotus Mashups Catalog REST Service (File System only)";

    /** The catalog cache JNDI name. */
    public static final String CATALOG_JNDI_NAME = "services/cache/catalog/mashupInstance";

    /** The user cache name. */
    public static final String USER_CACHE_NAME = "Lotus Mashups User Object Cache";

    /** The user cache description for the JVM configuration. */
    public static final String USER_CACHE_DESC = "Distributed Cached for Lotus Mashups User REST Service";

    /** The user cache JNDI name. */
    public static final String USER_JNDI_NAME = "services/cache/user/mashupInstance";

    /** The Mashup data source JNDI name. */
    public static final String JNDI_NAME = "jdbc/mashupDS";

    /**
     * This value equals JNDI_NAME with its jdbc/ prefix removed (jdbc/mashupDS becomes mashupDS),
     * so changing one without the other makes the data source name and its JNDI name disagree.
     */
    public static final String DATA_SOURCE_NAME = "mashupDS";

    /**
     * This begins the per-database groups. For DBTYPE_DB2 the group is JDBC_NAME_DB2,
     * ALIAS_NAME_DB2, JDBC_TEMPLATE_NAME_DB2 with its _XA twin, J2C_DESCRIPTION_DB2 and
     * DSHELPER_DB2_UNIVERSAL.
     */
    public static final String DBTYPE_DB2 = "DB2";

    /**
     * The two z/OS types have no JDBC name, alias or template constants in this interface, and
     * their values are identical to DB2ZOSV8_DIR and DB2ZOSV9_DIR.
     */
    public static final String DBTYPE_DB2_ZOSV8 = "DB2zOSV8";

    public static final String DBTYPE_DB2_ZOSV9 = "DB2zOSV9";
    
    /**
     * These append _WASzOS to the matching z/OS type value, so DB2zOSV8 becomes DB2zOSV8_WASzOS. A
     * startsWith check on DB2zOSV8 therefore matches both values, while equals matches only one.
     */
    public static final String DBTYPE_LOCAL_DB2_ZOSV8_WAS_ZOS = "DB2zOSV8_WASzOS";
    public static final String DBTYPE_LOCAL_DB2_ZOSV9_WAS_ZOS = "DB2zOSV9_WASzOS";

    public static final String JDBC_NAME_DB2 = "Mashups DB2 Universal JDBC Driver Provider";

    public static final String ALIAS_NAME_DB2 = "DB2Mashup";

    /**
     * Each XA template name is the plain template name with " (XA)" appended, for example DB2
     * Universal JDBC Driver Provider becomes DB2 Universal JDBC Driver Provider (XA). The iSeries
     * pair is the exception.
     */
    public static final String JDBC_TEMPLATE_NAME_DB2 = "DB2 Universal JDBC Driver Provider";
    public static final String JDBC_TEMPLATE_NAME_DB2_XA = "DB2 Universal JDBC Driver Provider (XA)";

    /**
     * Every J2C_DESCRIPTION_ constant in this interface holds the same text, so a description
     * alone cannot tell database types apart.
     */
    public static final String J2C_DESCRIPTION_DB2 = "Mashups authentication";

    /**
     * DSHELPER_DB2_DataServer names this same helper class, so both DB2 groups point at one data
     * store helper.
     */
    public static final String DSHELPER_DB2_UNIVERSAL = "com.ibm.websphere.rsadapter.DB2UniversalDataStoreHelper";

    public static final String DBTYPE_DB2_DataServer = "DB2_DataServer";

    public static final String JDBC_NAME_DB2_DataServer = "Mashups DB2 Data Server Driver Provider";

    /**
     * This has the same value as ALIAS_NAME_DB2, so a lookup by alias name cannot tell the DB2 and
     * DB2_DataServer groups apart.
     */
    public static final String ALIAS_NAME_DB2_DataServer = "DB2Mashup";

    public static final String JDBC_TEMPLATE_NAME_DB2_DataServer = "DB2 Using IBM JCC Driver";
    public static final String JDBC_TEMPLATE_NAME_DB2_DataServer_XA = "DB2 Using IBM JCC Driver (XA)";

    public static final String J2C_DESCRIPTION_DB2_DataServer = "Mashups authentication";

    public static final String DSHELPER_DB2_DataServer = "com.ibm.websphere.rsadapter.DB2UniversalDataStoreHelper";

    public static final String DBTYPE_DB2_ISERIES = "DB2ISeries";

    public static final String JDBC_NAME_DB2_ISERIES = "Mashups DB2 UDB for iSeries (Toolbox) JDBC Driver Provider";

    public static final String ALIAS_NAME_DB2_ISERIES = "DB2iSeriesMashup";

    public static final String JDBC_TEMPLATE_NAME_DB2_ISERIES = "DB2 UDB for iSeries (Toolbox)";
    /**
     * Here the XA marker sits inside the parentheses, so this value cannot be built by appending "
     * (XA)" to the plain name as it can for the other types.
     */
    public static final String JDBC_TEMPLATE_NAME_DB2_ISERIES_XA = "DB2 UDB for iSeries (Toolbox XA)";

    public static final String J2C_DESCRIPTION_DB2_ISERIES = "Mashups authentication";

    /**
     * This differs from the helper shared by the two other DB2 groups. It is one of only three
     * DSHELPER_ constants, so the remaining types have no helper class named here.
     */
    public static final String DSHELPER_DB2_ISERIES = "com.ibm.websphere.rsadapter.DB2AS400DataStoreHelper";

    public static final String DBTYPE_ORACLE = "Oracle";

    public static final String JDBC_NAME_ORACLE = "Mashups Oracle Thin JDBC Driver Provider";

    public static final String ALIAS_NAME_ORACLE = "OracleMashup";

    public static final String JDBC_TEMPLATE_NAME_ORACLE = "Oracle JDBC Driver";
    public static final String JDBC_TEMPLATE_NAME_ORACLE_XA = "Oracle JDBC Driver (XA)";

    public static final String J2C_DESCRIPTION_ORACLE = "Mashups authentication";

    /**
     * This type has only a type value, with no JDBC name, alias, template or description of its
     * own in this interface.
     */
    public static final String DBTYPE_ORACLE11G = "Oracle11g";

    public static final String DBTYPE_SQLSERVER = "SQLServer";

    public static final String JDBC_NAME_SQLSERVER = "Mashups SQL Server JDBC Driver Provider";

    public static final String ALIAS_NAME_SQLSERVER = "SqlServerMashup";

    public static final String JDBC_TEMPLATE_NAME_SQLSERVER = "Microsoft SQL Server JDBC Driver";
    public static final String JDBC_TEMPLATE_NAME_SQLSERVER_XA = "Microsoft SQL Server JDBC Driver (XA)";

    public static final String J2C_DESCRIPTION_SQLSERVER = "Mashups authentication";

    /**
     * Its value starts with the DBTYPE_SQLSERVER value, so a prefix check on SQLServer matches
     * both SQL Server types, and only equals keeps them apart.
     */
    public static final String DBTYPE_SQLSERVER_DATADIRECT = "SQLServerDataDirect";

    public static final String JDBC_NAME_SQLSERVER_DATADIRECT = "Mashups SQL Server DataDirect ConnectJDBC Driver Provider";

    public static final String ALIAS_NAME_SQLSERVER_DATADIRECT = "SqlServerDataDirectMashup";

    public static final String JDBC_TEMPLATE_NAME_SQLSERVER_DATADIRECT = "DataDirect ConnectJDBC type 4 driver for MS SQL Server";
    public static final String JDBC_TEMPLATE_NAME_SQLSERVER_DATADIRECT_XA = "DataDirect ConnectJDBC type 4 driver for MS SQL Server (XA)";

    public static final String J2C_DESCRIPTION_SQLSERVER_DATADIRECT = "Mashups authentication";

    public static final String DBTYPE_INFORMIX = "Informix";

    public static final String JDBC_NAME_INFORMIX = "Mashups Informix JDBC Driver Provider";

    public static final String ALIAS_NAME_INFORMIX = "InformixMashup";

    public static final String JDBC_TEMPLATE_NAME_INFORMIX = "Informix JDBC Driver";
    public static final String JDBC_TEMPLATE_NAME_INFORMIX_XA = "Informix JDBC Driver (XA)";

    public static final String J2C_DESCRIPTION_INFORMIX = "Mashups authentication";

    /**
     * The embedded and network server groups define no ALIAS_NAME_ or J2C_DESCRIPTION_ constants,
     * unlike the other database groups.
     */
    public static final String DBTYPE_DERBY_EMBEDDED = "DerbyEmbedded";

    public static final String JDBC_NAME_DERBY_EMBEDDED = "Mashups Derby Emebdded JDBC Driver Provider";

    public static final String JDBC_TEMPLATE_NAME_DERBY_EMBEDDED = "Derby JDBC Provider";
    public static final String JDBC_TEMPLATE_NAME_DERBY_EMBEDDED_XA = "Derby JDBC Provider (XA)";

    /**
     * Each 40 variant is its base value with 40 appended, so DerbyEmbedded is a prefix of
     * DerbyEmbedded40, and the same holds for the network server pair.
     */
    public static final String DBTYPE_DERBY_EMBEDDED40 = "DerbyEmbedded40";

    public static final String JDBC_NAME_DERBY_EMBEDDED40 = "Mashups Derby Emebdded 40 JDBC Driver Provider";

    public static final String JDBC_TEMPLATE_NAME_DERBY_EMBEDDED40 = "Derby JDBC Provider 40";
    public static final String JDBC_TEMPLATE_NAME_DERBY_EMBEDDED40_XA = "Derby JDBC Provider 40 (XA)";

    public static final String DBTYPE_DERBY_NETWORK_SERVER = "DerbyNetworkServer";

    public static final String JDBC_NAME_DERBY_NETWORK_SERVER = "Mashups Derby Network Server JDBC Driver Provider";

    public static final String JDBC_TEMPLATE_NAME_DERBY_NETWORK_SERVER = "Derby Network Server Using Derby Client";
    public static final String JDBC_TEMPLATE_NAME_DERBY_NETWORK_SERVER_XA = "Derby Network Server Using Derby Client (XA)";

    public static final String DBTYPE_DERBY_NETWORK_SERVER40 = "DerbyNetworkServer40";

    public static final String JDBC_NAME_DERBY_NETWORK_SERVER40 = "Mashups Derby Network Server 40 JDBC Driver Provider";

    public static final String JDBC_TEMPLATE_NAME_DERBY_NETWORK_SERVER40 = "Derby Network Server Using Derby Client 40";
    public static final String JDBC_TEMPLATE_NAME_DERBY_NETWORK_SERVER40_XA = "Derby Network Server Using Derby Client 40 (XA)";

    /**
     * One directory name covers all four embedded and network server types.
     */
    public static final String DERBY_DIR = "Derby";

    /**
     * Directory values do not always match type values: DBTYPE_DB2 is DB2 but this is DB2v9, and
     * DB2V8_DIR has no type constant of its own.
     */
    public static final String DB2_DIR = "DB2v9";

    public static final String DB2V8_DIR = "DB2v8";

    public static final String DB2ZOSV8_DIR = "DB2zOSV8";

    public static final String DB2ZOSV9_DIR = "DB2zOSV9";

    /**
     * This differs from DBTYPE_DB2_ISERIES (DB2ISeries) only in the case of one letter, so a
     * case-sensitive comparison between the two fails.
     */
    public static final String DB2iSERIES_DIR = "DB2iSeries";

    public static final String INFORMIX_DIR = "Informix";

    public static final String SQLSERVER_DIR = "SQLServer";

    public static final String ORACLE_DIR = "Oracle";

    /**
     * The ${WAS_INSTALL_ROOT} reference is stored unexpanded, since nothing in this interface
     * resolves it, and the path climbs one level above that root into Config/lib. No driver
     * directory constant exists for the embedded, network server or DataDirect types.
     */
    public static final String DB2_DRIVER_DIR = "${WAS_INSTALL_ROOT}/../Config/lib/db2";

    public static final String INFORMIX_DRIVER_DIR = "${WAS_INSTALL_ROOT}/../Config/lib/informix";

    public static final String SQLSERVER_DRIVER_DIR = "${WAS_INSTALL_ROOT}/../Config/lib/sqlserver";

    public static final String ORACLE_DRIVER_DIR = "${WAS_INSTALL_ROOT}/../Config/lib/oracle";

    public static final String BSPACE_SQLTAG_SCHEMA_NAME = "\\@SCHEMA\\@";

    public static final String BSPACE_SQLTAG_DB_NAME = "\\@DB_NAME\\@";

    public static final String BSPACE_SQLTAG_TABLESPACE_DIR = "\\@TSDIR\\@";

    public static final String BSPACE_SQLTAG_TABLESPACE_PREFIX = "\\@TSPRE\\@";

    public static final String BSPACE_SQLTAG_STGGRP_NAME = "\\@STOGRP\\@";

    /**
     * If these patterns go to String.replaceAll, the replacement text is not literal: a $ or
     * backslash in a user name or password is read as a group reference or escape unless passed
     * through Matcher.quoteReplacement.
     */
    public static final String BSPACE_SQLTAG_USER_NAME = "\\@DB_USER\\@";

    public static final String BSPACE_SQLTAG_PASSWORD = "\\@DB_PASSWORD\\@";

    /**
     * There are six buffer pool markers: BPINDEX, BPLOB, and BPTABLE for 4K, 8K, 16K and 32K.
     * Because each pattern ends with an escaped @, none of them matches inside another.
     */
    public static final String BSPACE_SQLTAG_BPINDEX = "\\@BPINDEX\\@";

    public static final String BSPACE_SQLTAG_BPLOB = "\\@BPLOB\\@";

    public static final String BSPACE_SQLTAG_BPTABLE4K = "\\@BPTABLE4K\\@";

    public static final String BSPACE_SQLTAG_BPTABLE8K = "\\@BPTABLE8K\\@";

    public static final String BSPACE_SQLTAG_BPTABLE16K = "\\@BPTABLE16K\\@";

    public static final String BSPACE_SQLTAG_BPTABLE32K = "\\@BPTABLE32K\\@";

    /**
     * These are plain directory names rather than tags, so they carry no backslash escapes and are
     * not regular expressions.
     */
    public static final String BSPACE_SQL_DIRNAME = "BusinessSpace";

    public static final String MASHUPS_SQL_DIRNAME = "LotusMashups";

}
