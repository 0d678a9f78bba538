package com.ibm.gcs.db.component;

/**
 * Interface for tracking the persistence state of an Annotation so rows can be loaded efficiently.
 * @see com.ibm.gcs.urlpool.Annotation
 */
public interface DB2Annotation {
/**
 * persitence state: not loaded
 */
  public static final int NOT_LOADED = -1;
/**
 * persitence state: exists
 */
  public static final int EXISTS = 0;
/**
 * persitence state: does not exists
 */
  public static final int NOT_EXISTS = 1;

  /**
   * returns the SQL required to insert the values of this object,
   * Should not include the PARENT_URL, CHILD_URL, ANN_TYPE
   * @see #getSQLKeys
   * @see #getSQLValues
   */
  public String getSQLValues();
  /**
   * returns the column names matching the values of getSQLValues
   * @see #getSQLKeys
   * @see #getSQLValues
   */
  public String getSQLKeys();
  /**
   * returns the SQL value for a particular key
   */
  public String getSQLValueForKey(String key);
  /**
   * get the persistence state of this annotation
   * @see #EXISTS
   * @see #NOT_EXISTS
   * @see #NOT_LOADED
   */
  public int getPersistenceState();
  /**
   * set the current persistence state
   */
  public void setPersistenceState(int persistenceState);

  static final String copyright =
      "Licensed Materials - Property of Acme\n"
      + "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
      + "(c ) Copyright Acme Ltd. 1998,2002.  All Rights Reserved.\n"
      + "US Government Users Restricted Rights -\n"
      + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
      + "Contract with Acme Ltd.";
}
