package com.ibm.mm.sdk.server.infomining.model;

/**
 * The IkfConstant class declares internal IKF specific constants.
 */

class IkfConstant
{
  /* name of item type for catalog */
  static final String IKF_ITEMTYPE_NAME_CATALOG = "IkfCatalog";

  /* name of item type for cleanup */
  static final String IKF_ITEMTYPE_NAME_CLEANUP = "IkfCleanup";

  /* name of component type for training results */
  static final String IKF_COMTYPE_NAME_TRRES = "IkfTrainResult";

  /* name of component type for evaluation results */
  static final String IKF_COMTYPE_NAME_EVALRES = "IkfEvalResult";

  /* name of component type for schema entry */
  static final String IKF_COMTYPE_NAME_SCHEMAENTRY = "IkfSchemaEntry";

  /* Boolean constants */
  static final Boolean TRUE = new Boolean(true);

  static final Boolean FALSE = new Boolean(false);

  /* retrieve ALL components */
  static final int IKF_R_ALL = 128;

  /* retrieve CONTENT ONLY */
  static final int IKF_R_CONTENT_ONLY = 2;

  /* retrieve CONTENT and OUTBOUND links */
  static final int IKF_R_CONTENT_LINKS_OUTBOUND = 2050;

  /* retrieve CONTENT and ALL links */
  static final int IKF_R_CONTENT_LINKS = 6146;

  static final Integer IKF_INT_R_ALL =
      new Integer(128);

  static final Integer IKF_INT_R_CONTENT_ONLY =
      new Integer(2);

  static final Integer IKF_INT_R_CONTENT_LINKS_OUTBOUND =
      new Integer(2050);

  static final Integer IKF_INT_R_IDONLY =
      new Integer(4);

  /* default projection */
  static final Integer IKF_PROJECTION_DEFAULT =
      new Integer(2);

  /* projection with attributes and type tree, without links */
  static final Integer IKF_PROJECTION_ATTRS_TREE_NOLINKS =
      new Integer(32);

  /* value for identifying semantic attribute */
  static final int IKF_CM_SEMANTIC_TYPE = 2;

  private final static String sccsid =
      "com/ibm/mm/sdk/server/infomining/model/IkfConstant.java, ikf_base, ikf3, IkfR3Fp1-7 1.15 02/05/27 14:53:10 @(#)";

  private final static String copyright =
      "Licensed Materials - Property of Acme\n" +
          "Acme Enterprise Information Portal  for Multiplatforms V8.1" +
          "(program number 5724-B43)\n" +
          "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
          "US Government Users Restricted Rights -\n" +
          "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
          "Contract with Acme Corporation\n";

}
