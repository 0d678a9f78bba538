package com.ibm.mm.sdk.common;

/**
 * This class defines various operator code values used in creating conditions for queries.
 */
public class DKOpCode
{
  /**
   * UNDEFINED maps to a blank string of two spaces, so toOpCode returns 0 only for exactly that
   * string.
   */
  public static final short UNDEFINED        =  0;

  // comparison operators
  public static final short EQ               =  1; // ==
  public static final short NEQ              =  2; // <>
  public static final short GT               =  3; // >
  public static final short LT               =  4; // <
  public static final short LIKE             =  5; // LIKE
  public static final short NOTLIKE          =  9; // NOTLIKE
  public static final short BETWEEN          = 10;
  public static final short IN               = 11;
  public static final short NOTIN            = 12;
  public static final short GEQ              = 13; // >=
  public static final short LEQ              = 14; // <=
  public static final short NOTBETWEEN       = 15;

  // logical operators
  public static final short AND              =  6;
  /**
   * AND, OR and NOT take codes 6 to 8, between LIKE and NOTLIKE, so _opString lists its rows in
   * code order, not in the grouping shown here.
   */
  public static final short OR               =  7;
  public static final short NOT              =  8;

  // text search operators
  public static final short CONTAINS_TEXT                   = 16;
  /**
   * A new code needs its string placed at the matching index of _opString, because toString and
   * toOpCode treat the array position as the code.
   */
  public static final short CONTAINS_TEXT_IN_CONTENT        = 17;

  // indexed by operator code
  private static final String[] _opString = {
     /*UNDEFINED    */   "  ",
     /*EQ           */   " == ",
     /*NEQ          */   " <> ",
     /*GT           */   " > ",
     /*LT           */   " < ",
     /*LIKE         */   " LIKE ",
     /*AND          */   " AND ",
     /*OR           */   " OR ",
     /*NOT          */   " NOT ",
     /*NOTLIKE      */   " NOTLIKE ",
     /*BETWEEN      */   " BETWEEN ",
     /*IN           */   " IN ",
     /*NOTIN        */   " NOTIN ",
     /*GEQ          */   " >= ",
     /*LEQ          */   " <= ",
     /*NOTBETWEEN   */   " NOTBETWEEN ",
     /*CONTAINS_TEXT*/   " CONTAINS_TEXT ",
     /*CON_TXT_IN_CONTNT*/   " CONTAINS_TEXT_IN_CONTENT "};
  
  /**
   * This returns the table array itself, so a caller that writes into it changes what toString and
   * toOpCode see.
   */
  static public String[] opStrings() { return _opString; }

  /**
   * The code is used as an array index; values outside 0 to 17, including the -1 from toOpCode,
   * throw ArrayIndexOutOfBoundsException.
   */
  static public String toString(short oc) { return _opString[oc]; }
  
  /*
   * Looks up the operator code for an operator string, searching from the
   * end of the table.
   */
  static public short toOpCode(String os) {
    // The match must be exact, spaces included: "==" finds nothing, while " == " gives 1.
    short i = (short) _opString.length; 
    while (--i >= 0) {
      if (_opString[i].equals(os)) return i;
    }
    return (short)(-1);   // -1 means 'not found'
  }
  
    /**
     * determine that operator is multi-value operator
     * 
     * @param  opCode the operator code
     * @return true/false (indicates the op is or is not a multi-value operator)
    */
    static public boolean isMultiValueOp(short opCode)
    {
        // Only these four codes count as multi-value; every other value, including UNDEFINED and
        // out-of-range codes, gives false.
        return (opCode == IN  ||  opCode == BETWEEN  ||
                opCode == NOTIN  ||  opCode == NOTBETWEEN);
    }
    
    private static final String copyright =
      "\n\nLicensed Materials - Property of Example Corp\n" +
      "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "Example Corp DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
      "Example Corp DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"+
      "Copyright Example Corp. 1994, 2007.  All Rights Reserved.\n" +
      "Example Corp DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
      "Copyright Example Corp. 1998, 2007.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
      "\n";
    
} // end class
