/*
 * Defines named int codes, one per token kind of the query language (keywords, operators,
 * punctuation, literal kinds and identifiers), numbered from 0 for end of input up to 45 with no
 * gaps or repeats. Each field is a static final int set to a constant, so Java inlines the value
 * into every class that uses it, and changing a number means recompiling all of those classes.
 */
package com.ibm.mm.sdk.internal.ql;

public class XqpeSymbols {
  public static final int EOF                 = 0;
  /**
   * error is the only lower-case name here; it stays at 1, directly after EOF.
   */
  public static final int error               = 1;
  public static final int OR                  = 2;
  public static final int AND                 = 3;
  public static final int NOT                 = 4;
  public static final int UNION               = 5;
  public static final int INTERSECT           = 6;
  public static final int EXCEPT              = 7;
  public static final int BETWEEN             = 8;
  public static final int LIKE                = 9;
  /**
   * IS_OP and IN_PRED carry suffixes while most other keywords use bare names, so code must refer
   * to them by these exact names.
   */
  public static final int IS_OP               = 10;
  public static final int IN_PRED             = 11;
  public static final int SORTBY              = 12;
  public static final int ASCENDING           = 13;
  public static final int DESCENDING          = 14;
  public static final int L_PAREN             = 15;
  public static final int R_PAREN             = 16;
  public static final int L_BRACKET           = 17;
  public static final int R_BRACKET           = 18;
  public static final int DOT                 = 19;
  public static final int MINUS               = 20;
  public static final int PLUS                = 21;
  public static final int SLASH               = 22;
  public static final int DOUBLE_SLASH        = 23;
  public static final int STAR                = 24;
  public static final int AT                  = 25;
  public static final int DOTDOT              = 26;
  public static final int DIV                 = 27;
  public static final int MOD                 = 28;
  public static final int BAR                 = 29;
  public static final int COMMA               = 30;
  public static final int DEREFERENCE         = 31;
  public static final int LESS_THAN           = 32;
  public static final int GREATER_THAN        = 33;
  public static final int EQUALS              = 34;
  public static final int LESS_THAN_EQUALS    = 35;
  public static final int NOT_EQUALS          = 36;
  public static final int GREATER_THAN_EQUALS = 37;
  public static final int STRING_LITERAL      = 38;
  public static final int INTEGER_LITERAL     = 39;
  public static final int FLOAT_LITERAL       = 40;
  public static final int TRUE                = 41;
  public static final int FALSE               = 42;
  public static final int NULL_KEYWORD        = 43;
  public static final int IDENTIFIER          = 44;
  /**
   * ESCAPE_KEYWORD holds the highest code, so a symbol added after it would take 46 to keep the
   * sequence without gaps.
   */
  public static final int ESCAPE_KEYWORD      = 45;
}
