package com.ibm.mm.sdk.common;

/**
  * This interface contains constants specific to the access module named Domino.Doc. 
	 * 
  *  
  *
  */
public interface DKConstantDD extends DKConstant
{
  String DK_DD_DATASTORE_EXT= "PDatastoreDefImpDD";
  int DK_DD_UNKNOWN = -1;


  /** Access module parameter value that tells the access module to use the Domino.Doc Access */
  String DK_DD_DLL_NAME          = "cmbdsdd81";


  /** Attribute names of Domino.Doc documents */
  String DK_DD_DOC_TYPE    = "DocType";
	String DK_DD_CREATE_DATE = "CreateDate";
	String DK_DD_TITLE 	= "Title";
  String DK_DD_FILENAME    = "Filename";
	

  /**Option that limits the number of Documents returned as a result of search */
  /** Specifying 0 indicates no limits i.e returns all results.**/  
  int DK_DD_OPT_LIMIT 				            = 80;	
  /**
   * Used as the value of DK_DD_OPT_LIMIT: 0 returns all results rather than none.
   */
  int DK_DD_OPT_NO_LIMIT 							= 0;  


/**Option for the order of the search results and its values.
   * 
   */
	int DK_DD_OPT_SORT_ORDER 			= 81;
	/**
	 * Values for DK_DD_OPT_SORT_ORDER. Each is a distinct power of two (8, 32, 64), so no two
	 * share a bit.
	 */
	int DK_DD_OPT_SORT_ORDER_SCORES 			= 8;
	int DK_DD_OPT_SORT_ORDER_DATE_DES 			= 32;
	int DK_DD_OPT_SORT_ORDER_DATE_ASC 			= 64;


/** the search options accepted by do_query.*/
  int DK_DD_OPT_SEARCH_OPTION 		       = 82;
	/**
	 * Values for DK_DD_OPT_SEARCH_OPTION. 512 and 1024 are also single bits, and neither overlaps
	 * a sort value.
	 */
	int DK_DD_OPT_SEARCH_OPTION_STEMS 		  = 512;
  int DK_DD_OPT_SEARCH_OPTION_THESAURUS    = 1024;
	
/**Specifies if the document content or the attributes or both are to be retrieved.
   * 0(DK_DD_OPT_CONTENT_NO) retrieves document which has no content and no attributes.
   * 1(DK_DD_OPT_CONTENT_YES) retrieves document with content and attribute.
   * 2(DK_DD_OPT_CONTENT_ATTRONLY) retrieves document with attribute only.
   */ 
	
    int DK_DD_OPT_CONTENT								= 83;
    int DK_DD_OPT_CONTENT_NO           = 0;
    int DK_DD_OPT_CONTENT_YES           = 1;
    int DK_DD_OPT_CONTENT_ATTRONLY         = 2;


	/**
	 * This Option determines whether or not to finalize unfinalized queries when
	 * the access module is unloaded. 1=finalize unfinalized queries.
	 */

  int DK_DD_OPT_RUN_FINALIZE_ON_EXIT              = 84;	
  int DK_DD_OPT_RUN_FINALIZE_ON_EXIT_NO           =  0;
  int DK_DD_OPT_RUN_FINALIZE_ON_EXIT_YES            =  1;


  
/* The order and level of hierarchical components */

  short       DK_DD_LIBRARY  = 0;    /* Components of DominoDoc                       */
  short       DK_DD_ROOM     = 1;
  short       DK_DD_CABINET  = 2;
  short       DK_DD_BINDER   = 3;
  short       DK_DD_DOCUMENT = 4;
  short	    DK_DD_PROFILE	= 5;
  short     DK_DD_FIELD    = 6;
  short     DK_DD_KEYWORD  = 7;

  /* General constants */

  short       DK_DD_ATTR     = 8;     /* Type for attributes        */
  String      DK_DD_DSTYPE               = "DD";
	String      DK_DD_SERVER_TYPE               = "Domino.Doc";
	String 			DK_DD_DS_API_NAME			= "DominoDoc.Api";

  int   DK_DD_BLOB                         = 1;
  String   DK_DD_DEFAULT_MIMETYPE           = "application/octet-stream";

  /* Options to indicate where to add a blob to a document */

  int DK_DD_OVERWRITE    = 1;
  int DK_DD_CREATE       = 2;
  int DK_DD_APPEND       = 3;


	 /**
	  * Access module type key. It is used be the datastore to identify the type
		* of the access module. DominoDoc access module type is set to "ACDD" by default,
		* indicate a DD access module be installed for data store connection.
		*/
	String DK_ACTYPE_DD = "ACDD";
	
	// Property ID of DD document, used when get/set the
	// property of a DominoDoc document
	int  DK_DD_PID_DOC_ID 				= 0;
	int	DK_DD_PID_DOC_EXT 			= 1;
	/**
	 * DK_DD_PID_DOC_ID_CNT is 2, one past the last property ID above.
	 */
	int  DK_DD_PID_DOC_ID_CNT 		= 2;
	
	  /* Domino.Doc Lifecycle Management Constants */
  int DK_DD_LCSTATE_NEW                = 0x0001;
  /**
   * Lifecycle states are consecutive from 0x0001 to 0x0008. Each value names one state; unlike the
   * sort and search values, they are not all single bits.
   */
  int DK_DD_LCSTATE_DRAFT              = 0x0002;
  int DK_DD_LCSTATE_IN_REVIEW          = 0x0003;
  int DK_DD_LCSTATE_REVIEW_COMPLETE    = 0x0004;
  int DK_DD_LCSTATE_PENDING_APPROVAL   = 0x0005;
  int DK_DD_LCSTATE_APPROVED           = 0x0006;
  int DK_DD_LCSTATE_REJECTED           = 0x0007;
  int DK_DD_LCSTATE_RELEASED           = 0x0008;

  /**
   * As an interface field, this is implicitly public static final and is inherited by every type
   * that implements DKConstantDD.
   */
  String copyright =
	"Example Content Integrator V8.3\n" +
  "(c) Copyright Example Corp. 1998,2004. All Rights Reserved.\n\n" +
  "Licensed Materials - Property of Example Corp.";
}
