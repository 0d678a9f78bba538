package com.ibm.mm.sdk.common;

/**
 * Constants for the Domino.Doc data source.
 */
public  interface DKConstantDD extends DKConstant {

// Datastore extension name
  public static final String DK_DD_DATASTORE_EXT= "PDatastoreDefExtDD";

// entity type for Domino.Doc
  public static final int
    DK_DD_UNKNOWN= -1; // unknown
// dll and option that supported by Domino.Doc only
  public static final String DK_DD_DLL_NAME= "cmbdsdd81";

// fields for Domino.Doc
  public static final String
    DK_DD_DOC_TYPE= "DocType",
    DK_DD_CREATE_DATE= "CreateDate",
    DK_DD_TITLE= "Title",
    DK_DD_FILENAME= "Filename";

// search option fields for Domino.Doc
  public static final int
    DK_DD_OPT_LIMIT= 80,
    DK_DD_OPT_NO_LIMIT= 0,

// option fields supported for Domino.Doc only
    DK_DD_OPT_SORT_ORDER= 81,
    DK_DD_OPT_SORT_ORDER_SCORES= 0x8,
    DK_DD_OPT_SORT_ORDER_DATE_DES= 0x20,
    DK_DD_OPT_SORT_ORDER_DATE_ASC= 0x40,

    DK_DD_OPT_SEARCH_OPTION= 82,
    DK_DD_OPT_SEARCH_OPTION_STEMS= 0x200,
    DK_DD_OPT_SEARCH_OPTION_THESAURUS= 0x400,

    DK_DD_OPT_CONTENT= 83,
    DK_DD_OPT_CONTENT_NO= 0,
    DK_DD_OPT_CONTENT_YES= 1,
    DK_DD_OPT_CONTENT_ATTRONLY= 2,

    DK_DD_OPT_RUN_FINALIZE_ON_EXIT= 84,
    DK_DD_OPT_RUN_FINALIZE_ON_EXIT_NO= 0,
    DK_DD_OPT_RUN_FINALIZE_ON_EXIT_YES= 1;


// item type
  public static final short
    DK_DD_LIBRARY= 0,
    DK_DD_ROOM= 1,
    DK_DD_CABINET= 2,
    DK_DD_BINDER= 3,
    DK_DD_DOCUMENT= 4,
    DK_DD_PROFILE= 5,
    DK_DD_FIELD= 6, // really "attribute"
    DK_DD_KEYWORD= 7,
    DK_DD_ATTR= 8;

  /**
   * DK_DD_DSTYPE is the short type code, while the other two strings are separate names. Each one
   * has its own use.
   */
  public static final String
    DK_DD_DSTYPE= "DD", // data source type string for Domino.Doc
    DK_DD_SERVER_TYPE= "Domino.Doc",
    DK_DD_DS_API_NAME= "DominoDoc.Api";

// DD Api Only - part definitions
  public static final int
    DK_DD_BLOB= 1;


// MIME TYPE for Domino.Doc only
// default mimetype is used if it is not specified
  public static final String DK_DD_DEFAULT_MIMETYPE= "application/octet-stream";

// values for the "mode" flags on dd call functions...
  public static final int

    DK_DD_OVERWRITE= 1,
    DK_DD_CREATE= 2,
    DK_DD_APPEND= 3;


// Access type for Domino.Doc
  public static final String
    DK_ACTYPE_DD= "ACDD";


// used to build logical id

  public static final int
    DK_DD_PID_DOC_ID= 0, //DD specific item root entity id
    DK_DD_PID_DOC_EXT= 1, //DD specific item version number
    DK_DD_PID_DOC_ID_CNT= 2; //number of elements to be set for DD specific item root entity key


  /**
   * Being a constant of the interface, this text is inherited by every class that implements it.
   */
  public static final String copyright= "IBM Enterprise Information Portal "
	  + "for Multiplatforms V7.1 (V8.1 (program number 5724-B43)\n"
	  + "(c) Copyright IBM Corp. 1998,2002.\n\n"
	  + "Licensed Materials - Property of IBM\n"
	  + "All Rights Reserved\n"
	  + "US Government Users Restricted Rights -\n"
	  + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
	  + "Contract with IBM Corporation";
}
