package com.ibm.mm.beans.infomining;

import com.ibm.mm.sdk.common.infomining.DKIKFInvalidTypeException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchKeyException;
import com.ibm.mm.sdk.common.infomining.DKIKFSchema;

import java.util.Set;

//
// CMBSchema
//
// Wraps an IKF schema and maps its exceptions to bean exceptions.
//
public class CMBSchema {

  ///////////////////
  // Field Section //
  ///////////////////

  /**
   * Designates Database String Type - VARCHAR
   */
  public static final int DB_STRING_TYPE_VARCHAR = 1;

  /**
   * Designates Database String Type - CLOB
   */
  public static final int DB_STRING_TYPE_CLOB = 2;
	
  /**
   * default content key name
   */
  final static String DEFAULT_CONTENT_KEY = "IKF_CONTENT";

  /**
   * default summary key name
   */
  final static String DEFAULT_SUMMARY_KEY = "IKF_SUMMARY";

  /**
   * default categories key name
   */
  final static String DEFAULT_CATEGORY_KEY = "IKF_CATEGORIES";

  /**
   * default language key name
   */
  final static String DEFAULT_LANGUAGE_KEY = "IKF_LANGUAGE";

  /**
   * default features key name
   */
  final static String DEFAULT_FEATURES_KEY = "IKF_FEATURES";

  /**
   * Reference to an IKF schema object.
   */
  DKIKFSchema ikfSchema;

  /**
   * source code control system id
   */
  private static final String sccsid = "com/ibm/mm/beans/infomining/CMBSchema.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.10 02/03/01 10:02:01 @(#)";

  /**
   * copyright statement
   */
  private static final String copyright =
    "Licensed Materials - Property of Acme\n" +
    "Acme Enterprise Information Portal "+
    " for Multiplatforms V8.1(program number 5724-B43)\n" +
    "(c) Copyright Acme Inc. 1998, 2002." +
    "  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Acme Inc.\n";

  //////////////////////
  // Method Section //
  //////////////////////

  //------------
  // Constructor
  //------------

  /**
   * Creates a schema.
   */
  CMBSchema(DKIKFSchema ikfSchema) {
    // Keeps the IKF schema as given; every method below delegates to it without caching anything.
    this.ikfSchema = ikfSchema;
  }

  //------------------
  // Methods 
  //------------------

  // keySet
  // A set of keys.
  public Set keySet() {
    // Returns the set the IKF schema hands back; no copy is made here, so callers see the schema's
    // own key set.
    return ikfSchema.keySet();
  }

  // get key type
  public Class getType(String key) throws CMBNoSuchKeyException {
    try {
      // Only the missing-key case is translated; the bean exception keeps the IKF message but not
      // its stack trace or cause.
      return ikfSchema.getType(key);
    } catch (DKIKFNoSuchKeyException e) {
      throw new CMBNoSuchKeyException(e.getMessage());
    }
  }

  // get DB string type
  public int getDBStringType(String key)
          throws CMBNoSuchKeyException, CMBInvalidTypeException {
    try {
      // Each IKF failure maps to the bean exception of the same meaning, message only: unknown key
      // and key of the wrong type stay distinguishable to callers.
      return ikfSchema.getDBStringType(key);
    } catch (DKIKFNoSuchKeyException e) {
      throw new CMBNoSuchKeyException(e.getMessage());
    } catch (DKIKFInvalidTypeException e) {
      throw new CMBInvalidTypeException(e.getMessage());
    }
  }

  // get DB string size
  public int getDBStringSize(String key)
          throws CMBNoSuchKeyException, CMBInvalidTypeException {
    try {
      // Same exception mapping as getDBStringType.
      return ikfSchema.getDBStringSize(key);
    } catch (DKIKFNoSuchKeyException e) {
      throw new CMBNoSuchKeyException(e.getMessage());
    } catch (DKIKFInvalidTypeException e) {
      throw new CMBInvalidTypeException(e.getMessage());
    }
  }

  // is string searchable
  public boolean isStringSearchable(String key)
          throws CMBNoSuchKeyException, CMBInvalidTypeException {
    try {
      // Same exception mapping as getDBStringType.
      return ikfSchema.isStringSearchable(key);
    } catch (DKIKFNoSuchKeyException e) {
      throw new CMBNoSuchKeyException(e.getMessage());
    } catch (DKIKFInvalidTypeException e) {
      throw new CMBInvalidTypeException(e.getMessage());
    }
  }
}
