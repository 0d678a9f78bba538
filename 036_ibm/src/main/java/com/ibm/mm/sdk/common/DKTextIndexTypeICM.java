package com.ibm.mm.sdk.common;

/**
 * This class is used to define the type of text indexing engine.
 */
public class DKTextIndexTypeICM {

  /**
   * Text index type DB2 (DB2 Text Information Extender).
   */
  public static final DKTextIndexTypeICM DB2      = new DKTextIndexTypeICM();

  /**
   * Text index type Oracle (Oracle Intermedia text).
   */
  public static final DKTextIndexTypeICM ORACLE   = new DKTextIndexTypeICM();

  /**
   * Text index type DB2 text search (used on platform 3).
   */
  public static final DKTextIndexTypeICM DB2TS    = new DKTextIndexTypeICM();

/**
  Get unique ID of the text index type.
*/
  public short  id()
  {
    // Only DB2, ORACLE and DB2TS can exist because the constructor is private. Identity selects 1
    // for ORACLE and 2 for the DB2 types.
    if (this == ORACLE)
      return (short) 1;
    else
      return (short) 2;
  }

  private       DKTextIndexTypeICM()
  {
  }
}
