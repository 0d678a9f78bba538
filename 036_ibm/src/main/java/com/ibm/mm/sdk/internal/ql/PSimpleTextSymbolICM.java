/*
 * Holds one token from the simple text tokenizer, an operator code and the term text that follows
 * it, plus the character constants that the tokenizer and generator test against. T_PLUS, T_MINUS
 * and T_QUOTE double as indexes into Tokens, while T_NEUTRAL and T_END are codes outside that
 * range for a bare term and for the end of input.
 */
package com.ibm.mm.sdk.internal.ql;

class PSimpleTextSymbolICM {
   public static final int T_PLUS = 0;
   public static final int T_MINUS = 1;
   public static final int T_QUOTE = 2;
   public static final int TOKEN_LENGTH = 1;
   
   public static final char T_BACKSLASH = '\\';
   public static final char T_PERCENT = '%';
   public static final char T_UNDERSCORE = '_';
   public static final char T_STAR = '*';
   public static final char T_QUESTIONMARK = '?';
   
   /**
    * Indexed by the T_ constants; the quote entry is a single quote, which the tokenizer uses to
    * group a term that contains spaces.
    */
   public static final char[] Tokens = {'+', '-', '\''} ;
   public static final int T_MAX = 2;
   public static final int T_NEUTRAL = 98;
   public static final int T_END = 99;
   
   private String _term;
   public int _operator;
   
   private static final String copyright = 
      "\n\n" +
      "Licensed Materials - Property of Example Vendor\n" +
      "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n"    +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
   
   public PSimpleTextSymbolICM( int op)
   {
      _operator = op;
      _term = "";
   }
   
   public PSimpleTextSymbolICM(int op, String term)
   {
      _operator = op;
      _term = term;
   }
   
   public int getOperator()
   {
      return _operator;
   }
   
   public String getTerm()
   {
      return _term;
   }
   
   public void print(){
   	System.out.println(_operator + ":" +  _term + ":");
   }

}
