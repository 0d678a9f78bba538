package com.ibm.mm.sdk.common;

/**
 * This interface defines the constants for a <b>DB2</b> datastore.
 */
public interface DKConstantDB2 extends DKConstant
{
	/** Constant for DB2 datastore type */
	public static final String DK_DB2_DSTYPE="DB2"; 
	/** Constant for DB2 DLL name */
	public static final String DK_DB2_DLL_NAME="cmbdsdb281";

    /** AUTOCOMMIT connect option */
    public static final int DK_DB2_OPT_AUTOCOMMIT_MODE                 = 1001;
    /** AUTOCOMMIT on mode */
    public static final int DK_DB2_AUTOCOMMIT_ON                       = 1;
    /** AUTOCOMMIT off mode */
    public static final int DK_DB2_AUTOCOMMIT_OFF                      = 2;

    /** TXN_ISOLATION connect option */
    public static final int DK_DB2_OPT_TXN_ISOLATION                   = 1002;
    /** DB2 type isolation level for UNCOMMITTED READ */
    public static final int DK_DB2_READ_UNCOMMITTED                    = 1;
    /** DB2 type isolation level for COMMITTED READ */
    public static final int DK_DB2_READ_COMMITTED                      = 2;
    /** DB2 type isolation level for REPEATABLE READ */
    public static final int DK_DB2_REPEATABLE_READ                     = 3;
    /** DB2 type isolation level for SERIALIZABLE */
    public static final int DK_DB2_SERIALIZABLE                        = 4;
    /** DB2 type isolation level for database default */
    public static final int DK_DB2_DATABASE_DEFAULT                    = 5;

    /** DRIVERPROMPT_STATE connect option */
    public static final int DK_DB2_OPT_DRIVERPROMPT_STATE              = 1003;
    /** ODBC SQL_DRIVER_PROMPT State */
    public static final int DK_DB2_DRIVER_PROMPT                       = 1;
    /** ODBC SQL_DRIVER_COMPLETE State */
    public static final int DK_DB2_DRIVER_COMPLETE                     = 2;
    /** ODBC SQL_DRIVER_COMPLETE_REQUIRED State */
    public static final int DK_DB2_DRIVER_COMPLETE_REQ                 = 3;
    /** ODBC SQL_DRIVER_NOPROMPT State */
    public static final int DK_DB2_DRIVER_NOPROMPT                     = 4;

	/** LOB_LOCATOR connect option */
	 public static final int DK_DB2_OPT_LOB                                   = 1004;
	/** LOB_LOCATOR access mode */
	 public static final int DK_DB2_LOB_LOCATOR                               = 1;
	/** LOB_CONTENT access mode */
	 public static final int DK_DB2_LOB_CONTENT                               = 2;

	/** DKTable lists of Relational Tables */
	public static final short DK_DB2_TABLE=1;
	/** DKTable lists of Relational Views */
	public static final short DK_DB2_VIEW=2;

    /** DB2 statement handle */
	public static final String DK_DB2_HSTMT="HSTMT";
    /** DB2 default mime type */
	public static final String DK_DB2_DEFAULT_MIMETYPE="text/plain";

	/** DB2 sql type CHAR */
    public static final short DK_DB2_SQL_CHAR         =1;
	/** DB2 sql type VARCHAR */
    public static final short DK_DB2_SQL_VARCHAR      =12;
    /** DB2 sql type LONGVARCHAR */
	public static final short DK_DB2_SQL_LONGVARCHAR  =-1;
    /** DB2 sql type NUMERIC */
	public static final short DK_DB2_SQL_NUMERIC      =2;
    /** DB2 sql type DECIMAL */
	public static final short DK_DB2_SQL_DECIMAL      =3;
    /** DB2 sql type INTEGER */
	public static final short DK_DB2_SQL_INTEGER      =4;
    /** DB2 sql type SMALLINT */
	public static final short DK_DB2_SQL_SMALLINT     =5;
    /** DB2 sql type FLOAT */
	public static final short DK_DB2_SQL_FLOAT        =6;
    /** DB2 sql type REAL */
	public static final short DK_DB2_SQL_REAL         =7;
    /** DB2 sql type DOUBLE */
	public static final short DK_DB2_SQL_DOUBLE       =8;
    /** DB2 sql type BINARY */
	public static final short DK_DB2_SQL_BINARY       =-2;
    /** DB2 sql type VARBINARY */
	public static final short DK_DB2_SQL_VARBINARY    =-3;
    /** DB2 sql type LONGVARBINARY */
	public static final short DK_DB2_SQL_LONGVARBINARY=-4;
    /** DB2 sql type BIT */
	public static final short DK_DB2_SQL_BIT          =-7;
    /** DB2 sql type TINYINT */
	public static final short DK_DB2_SQL_TINYINT      =-6;
    /** DB2 sql type BIGINT */
	public static final short DK_DB2_SQL_BIGINT       =-5;
    /** DB2 sql type BLOB */
	public static final short DK_DB2_SQL_BLOB         =-98;
    /** DB2 sql type CLOB */
	public static final short DK_DB2_SQL_CLOB         =-99;
    /** DB2 sql type DBCLOB */
	public static final short DK_DB2_SQL_DBCLOB       =-350;
    /** DB2 sql type GRAPHIC */
	public static final short DK_DB2_SQL_GRAPHIC      =-95;
    /** DB2 sql type VARGRAPHIC */
	public static final short DK_DB2_SQL_VARGRAPHIC   =-96;
	/** DB2 sql type LONGVARGRAPHIC */
	public static final short DK_DB2_SQL_LONGVARGRAPHIC   =-97;

	/**
	 * NULL_DATA is an indicator value, not a type code. Its value, -1, is the same as
	 * DK_DB2_SQL_LONGVARCHAR, so a -1 can only be read correctly when the caller knows whether it
	 * holds a type or an indicator. Several buffer types also reuse SQL type values: CHAR is 1 and
	 * BINARY is -2 on both sides, and DK_DB2_SQL_C_DBCHAR is -350, the same as DK_DB2_SQL_DBCLOB.
	 * Each XDO buffer type is the matching LOB SQL type minus 5000: BLOB -98 gives -5098, CLOB -99
	 * gives -5099, and DBCLOB -350 gives -5350.
	 */
	public static final short DK_DB2_SQL_NULL_DATA                  = -1   ;
    /**
     * DATE, TIME and TIMESTAMP use the same numbers, 91 to 93, as their buffer types
     * DK_DB2_SQL_C_TYPE_DATE, DK_DB2_SQL_C_TYPE_TIME and DK_DB2_SQL_C_TYPE_TIMESTAMP. The two sets
     * compare equal, so changing one side alone would make them disagree.
     */
    public static final short DK_DB2_SQL_TYPE_DATE                 = 91   ;
	public static final short DK_DB2_SQL_TYPE_TIME                 	= 92   ;
	public static final short DK_DB2_SQL_TYPE_TIMESTAMP            	= 93   ;

	/** DB2 buffer type for sql type CHAR */
    public static final short DK_DB2_SQL_C_CHAR     =1;
	/** DB2 buffer type for sql type LONG */
    public static final short DK_DB2_SQL_C_LONG     =4;
    /** DB2 buffer type for sql type SHORT */
	public static final short DK_DB2_SQL_C_SHORT    =5;
    /** DB2 buffer type for sql type FLOAT */
	public static final short DK_DB2_SQL_C_FLOAT    =7;
    /** DB2 buffer type for sql type DOUBLE */
	public static final short DK_DB2_SQL_C_DOUBLE   =8;
    /** DB2 buffer type for sql type NUMERIC */
	public static final short DK_DB2_SQL_C_NUMERIC  =2;
	/** DB2 buffer type for sql type DATE */
    public static final short DK_DB2_SQL_C_TYPE_DATE                 = 91   ;
	/** DB2 buffer type for sql type TIME */
    public static final short DK_DB2_SQL_C_TYPE_TIME                 = 92   ;
	/** DB2 buffer type for sql type TIMESTAMP */
    public static final short DK_DB2_SQL_C_TYPE_TIMESTAMP            = 93   ;
    /** DB2 buffer type for sql type BINARY */
	public static final short DK_DB2_SQL_C_BINARY   =-2;
    /** DB2 buffer type for sql type BIT */
	public static final short DK_DB2_SQL_C_BIT      =-7;
    /** DB2 buffer type for sql type TINYINT */
	public static final short DK_DB2_SQL_C_TINYINT  =-6;
    /** DB2 buffer type for default conversion */
	public static final short DK_DB2_SQL_C_DEFAULT  =99;
    /** DB2 buffer type for sql type DBCHAR */
	public static final short DK_DB2_SQL_C_DBCHAR   =-350;
	/** DB2 buffer type for sql type XDO BINARY */
    public static final short DK_DB2_SQL_C_BINARY_XDO   =-5098;
	/** DB2 buffer type for sql type XDO CHAR */
    public static final short DK_DB2_SQL_C_CHAR_XDO     =-5099;
    /** DB2 buffer type for sql type XDO DBCHAR */
	public static final short DK_DB2_SQL_C_DBCHAR_XDO   =-5350;
}
