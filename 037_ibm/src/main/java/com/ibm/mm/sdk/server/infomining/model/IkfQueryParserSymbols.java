/*
 * Integer codes for each kind of terminal token, shared by the lexer that produces tokens and the
 * parser whose tables are indexed by them. Each value must stay distinct and match the numbering
 * the parser's tables expect, or tokens will be misread.
 */
package com.ibm.mm.sdk.server.infomining.model;

//*******************************************************************************
// This class contains the terminal symbols used by the query parser as
// defined in the QueryParser.cup file for the JAVA Cup tool.
//*******************************************************************************

public class IkfQueryParserSymbols {

   /**
    * Only the values matter, not the order of these declarations, so lines can be reordered but
    * not renumbered.
    */
   public static final int CATEGORY_PATH          = 19;
   public static final int SEARCH_TERM            = 21;
   public static final int AND                    = 5;
   public static final int OR                     = 6;
   public static final int RPAREN                 = 11;
   public static final int EQUAL                  = 12;
   public static final int IN                     = 8;
   public static final int NOT                    = 7;
   public static final int NOT_EQUAL              = 16;
   public static final int GREATER                = 17;
   public static final int EQUAL_OR_LESS          = 15;
   public static final int CATEGORY               = 2;
   public static final int ATTRIBUTE_NAME         = 18;
   public static final int LPAREN                 = 10;
   public static final int CONTAINS               = 3;
   public static final int COMMA                  = 9;
   /**
    * EOF and error must stay 0 and 1 to match what IkfQueryParser returns from EOF_sym() and
    * error_sym().
    */
   public static final int EOF                    = 0;
   public static final int error                  = 1;
   public static final int FLOATING_POINT_LITERAL = 22;
   public static final int LIKE                   = 4;
   public static final int INTEGER_LITERAL        = 20;
   public static final int EQUAL_OR_GREATER       = 13;
   public static final int LESS                   = 14;
}
