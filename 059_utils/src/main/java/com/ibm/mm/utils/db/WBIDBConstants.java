/*
 * Holds one static map from database type names to the folder names that the DDL templates sit
 * under. The map is filled once, in the static initializer, when the class loads. A type that is
 * not listed gets null from get.
 */
package com.ibm.mm.utils.db;

import java.util.HashMap;
import java.util.Map;

import com.ibm.mm.utils.MashupsConstants;

/**
 * Database constants of the DDL templates.
 */
public class WBIDBConstants {

	/**
	 * The template folder under dbscripts/&lt;product&gt; for each database type.
	 */
	public static final Map<String, String> DB_DIR_MAP = new HashMap<String, String>();

	static {
		// Several types share one folder. Both DB2 entries map to DB2_DIR, each z/OS version
		// shares its folder with its local form, and all SQL Server, Oracle and Derby variants
		// share theirs.
		DB_DIR_MAP.put(MashupsConstants.DBTYPE_DB2, MashupsConstants.DB2_DIR);
		DB_DIR_MAP.put(MashupsConstants.DBTYPE_DB2_DataServer, MashupsConstants.DB2_DIR);
		DB_DIR_MAP.put(MashupsConstants.DBTYPE_DB2_ZOSV8, MashupsConstants.DB2ZOSV8_DIR);
		DB_DIR_MAP.put(MashupsConstants.DBTYPE_LOCAL_DB2_ZOSV8_WAS_ZOS, MashupsConstants.DB2ZOSV8_DIR);
		DB_DIR_MAP.put(MashupsConstants.DBTYPE_DB2_ZOSV9, MashupsConstants.DB2ZOSV9_DIR);
		DB_DIR_MAP.put(MashupsConstants.DBTYPE_LOCAL_DB2_ZOSV9_WAS_ZOS, MashupsConstants.DB2ZOSV9_DIR);
		DB_DIR_MAP.put(MashupsConstants.DBTYPE_DB2_ISERIES, MashupsConstants.DB2iSERIES_DIR);
		DB_DIR_MAP.put(MashupsConstants.DBTYPE_INFORMIX, MashupsConstants.INFORMIX_DIR);
		DB_DIR_MAP.put(MashupsConstants.DBTYPE_SQLSERVER, MashupsConstants.SQLSERVER_DIR);
		DB_DIR_MAP.put(MashupsConstants.DBTYPE_SQLSERVER_DATADIRECT, MashupsConstants.SQLSERVER_DIR);
		DB_DIR_MAP.put(MashupsConstants.DBTYPE_ORACLE, MashupsConstants.ORACLE_DIR);
		// Keyed by a literal rather than a MashupsConstants constant, and mapped to the same
		// folder as the other Oracle types.
		DB_DIR_MAP.put("Oracle10g", MashupsConstants.ORACLE_DIR);
		DB_DIR_MAP.put(MashupsConstants.DBTYPE_ORACLE11G, MashupsConstants.ORACLE_DIR);
		DB_DIR_MAP.put(MashupsConstants.DBTYPE_DERBY_EMBEDDED, MashupsConstants.DERBY_DIR);
		DB_DIR_MAP.put(MashupsConstants.DBTYPE_DERBY_EMBEDDED40, MashupsConstants.DERBY_DIR);
		DB_DIR_MAP.put(MashupsConstants.DBTYPE_DERBY_NETWORK_SERVER, MashupsConstants.DERBY_DIR);
		DB_DIR_MAP.put(MashupsConstants.DBTYPE_DERBY_NETWORK_SERVER40, MashupsConstants.DERBY_DIR);
	}
}
