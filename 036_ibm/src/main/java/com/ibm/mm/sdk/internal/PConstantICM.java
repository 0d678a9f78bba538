/*
 * Groups shared ICM constants in one interface with no methods: widths of 5, 5 and 10 for the
 * element identifier, data type and length fields, four data type codes, a run of element
 * identifier codes, and the marker, delimiter and trace-flag values named for log messages and
 * user tracing.
 */
package com.ibm.mm.sdk.internal;

/**
 * <b>Description:</b>This interface defines the set of public
 * constants that are necessary for using the DKConstantICM 
 * definitions during concrete implementations of ICM common API 
 * interfaces.
 */
public interface PConstantICM 
{
	/**
	 * ICM Internal Value - Elemennt Identifier Size
	 */
	public final static int ICM_ELEMENTID_SIZE		 	= 5;
	/**
	 * ICM Internal Value - Data Type Size
	 */
	public final static int ICM_DATATYPE_SIZE		 	= 5;
	/**
	 * ICM Internal Value - Length Size
	 */
	public final static int ICM_LENGTH_SIZE			 	= 10;
	/**
	 * ICM Internal Value - Valid data types
	 */
	public final static int DS_TYPE_CHAR		 		= 1;
    /**
     * The data type codes run from 1 to 4 with no gaps, so a range check of 1..4 covers every one
     * of them, and none overlaps the element identifiers that start at 10.
     */
    public final static int DS_TYPE_SHORT		     	= 2;
    public final static int DS_TYPE_LONG		 		= 3;
    public final static int DS_TYPE_BINARY		 		= 4;
    
    /**
     * Element identifiers take each number from 10 through 47 exactly once, one per kind of
     * element; a new identifier must take an unused value such as 48, or two kinds could no longer
     * be told apart.
     */
    public final static int ID_STRUCT                   =  10;
    public final static int ID_ITEM_ID                 =  11;
    public final static int ID_LIBRARY_ID               =  12;
    public final static int ID_SEMANTIC_TYPE            =  13;
    public final static int ID_ITEM_TYPE_ID             =  14;
    public final static int ID_URL_ADDRESS              =  15;
    public final static int ID_SECURITY_TOKEN           =  16;
    public final static int ID_NUM_OF_COMPS             =  17;
    public final static int ID_ACCESS_DLL_NAME          =  18;
    public final static int ID_COMPONENT_ID             =  19;
    public final static int ID_COMPTYPE_ID              =  20;
    public final static int ID_PARENTCOMP_ID            =  21;
    public final static int ID_PARENT_COMPTYPE_ID       =  22;
    public final static int ID_NUM_OF_ATTRS             =  23;
    public final static int ID_ATTRIBUTE_ID             =  24;
    public final static int ID_COMPOSITE_ATTR_ID        =  25;
    public final static int ID_ATTRIBUTE_LENGTH         =  26;
    public final static int ID_ATTRIBUTE_VALUE          =  27;
    public final static int ID_ACTION                   =  28;
    public final static int ID_ACCESS_MOD_NAME          =  29;
    public final static int ID_ITEM_REQ_NUM             =  30;
    public final static int ID_COMP_REQ_NUM             =  31;
    public final static int ID_ATTRIBUTE_TYPE           =  32;
    public final static int ID_ATTR_FLAGS               =  33;
    public final static int ID_TARGET_TABLE_NAME        =  34;
    public final static int ID_COMPONENT_DEFAULT_TYPE   =  35;
    public final static int ID_COMPONENT_DEFAULT_VALUE  =  36;
    public final static int ID_VERSION_ID               =  37;
    public final static int ID_CHECK_IN                 =  38;
    public final static int ID_CHECK_OUT               =  39;
    public final static int ID_COMP_VIEW_ID       =  40;
    /**
     * Each delete flag is followed by its link type: parent delete 41 pairs with 42, and child
     * delete 43 pairs with 44.
     */
    public final static int ID_DELETE_PARENT            =  41;
    public final static int ID_PARENT_LINK_TYPE         =  42;
    public final static int ID_DELETE_CHILD             =  43;
    public final static int ID_CHILD_LINK_TYPE          =  44;
    public final static int ID_FORCE_DELETE             =  45;
    public final static int ID_LINKTYPE_ID              =  46;
    public final static int ID_USER_ID                  =  47;
    
	/**
	 * Single-character strings that the NON-NLS marker keeps out of translation, like the hyphen
	 * delimiter below.
	 */
	public final static String ICM_VARIABLE_UNKNOWN		= "?"; //$NON-NLS-1$
	public final static String ICM_LOG_MSG_HEADER_DELIM	= "-"; //$NON-NLS-1$
	/**
	 * User trace switch as short values, where 0x01 turns tracing on and 0x00 turns it off; the
	 * explicit casts keep both typed as short.
	 */
	public final static short ICM_USER_TRACE_ON			= (short)0x01; 
	public final static short ICM_USER_TRACE_OFF       	= (short)0x00; 
	
	// Delimiter for the log ID in the Log System.
	public static final String DK_ICM_LOG_ID_DELIM_FOR_LS ="\u003B";
	// Tag for the log ID in the Log System.
	public static final String DK_ICM_LOG_ID_TAG_FOR_LS ="LID=";
}
