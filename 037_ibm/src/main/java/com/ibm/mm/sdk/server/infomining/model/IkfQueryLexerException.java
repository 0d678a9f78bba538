package com.ibm.mm.sdk.server.infomining.model;

//*******************************************************************************
// This class is thrown when an error is detected whilst scanning the query
// string.
//*******************************************************************************

public class IkfQueryLexerException extends RuntimeException {

   int       ivLineNumber, ivColumnNumber;
   String    ivText;

   private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfQueryLexerException.java, ikf_query, ikf3, IkfR3Fp1-7  1.4 02/01/15 16:10:26 @(#)";
   private static final String copyright =
      "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n"
    + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

   /**
    * Meaningful constructor for this class.
    * @param aLineNumber Number of the line of the query string in which the error was
    * detected.
    * @param aColumnNumber Column number of the symbol that caused the error.
    * @param aText Text of the token that caused the lexical analyser to identify an
    * unexpected symbol.
    */
   IkfQueryLexerException ( int aLineNumber, int aColumnNumber, String aText ) {
      ivLineNumber   = aLineNumber;
      ivColumnNumber = aColumnNumber;
      ivText         = aText;
   }

   /**
    * Accessor for the data member ivLineNumber.
    * @return The value of ivLineNumber.
    */
   public int getLineNumber () {
      return ivLineNumber;
   }

   /**
    * Accessor for the data member ivColumnNumber.
    * @return The value of ivColumnNumber.
    */
   public int getColumnNumber () {
      return ivColumnNumber;
   }

   /**
    * Accessor for the data member ivText.
    * @return The value of ivText.
    */
   public String getText () {
      return ivText;
   }
}
