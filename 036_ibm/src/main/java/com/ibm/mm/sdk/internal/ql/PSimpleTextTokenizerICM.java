/*
 * Splits a simple text query into operator and term tokens, consuming the front of _Query on each
 * call. nextToken trims the remaining text and strips a leading + or - as the operator, otherwise
 * using T_NEUTRAL. It then reads a term up to the next space, or, when the term starts with a
 * single quote, up to the matching quote. Each term is passed through SqlLiteral.ReplaceSubstring,
 * and a term holding % or _ sets the sticky _addEscapeClause flag, which the caller reads after
 * reaching T_END.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

class PSimpleTextTokenizerICM
{
   private String _Query;
   private boolean _isAdvanced;
   private boolean _addEscapeClause;
   /**
    * The class object is looked up by name once and cached in tokenizerClass before the logger is
    * named from it.
    */
   private static dkLog logger = DKLogAccessor.getInstance((PSimpleTextTokenizerICM.tokenizerClass == null ? (PSimpleTextTokenizerICM.tokenizerClass = classForName("com.ibm.mm.sdk.internal.ql.PSimpleTextTokenizerICM")) : PSimpleTextTokenizerICM.tokenizerClass).getName());
   private static final String copyright =
      "\n\n" +
      "Licensed Materials - Property of Example Vendor\n" +
      "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n"    +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


  /**
   * A blank or all-space query is rejected with message 5253 before any token is read.
   */
  public PSimpleTextTokenizerICM(String Query) throws PQuerySyntaxExceptionICM
  {
    if(Query.trim().length() == 0)
       throw new PQuerySyntaxExceptionICM(DKMessageICM.getMessage(5253) + " [ICM Msg ID = " + 5253 + "]");

    _Query = new String(Query);
    _addEscapeClause = false;
  }

  /**
   * Returns T_END when nothing is left. An operator followed by nothing, or by another operator,
   * comes back with an empty term; the operator is consumed first so getTerm sees only the term.
   */
  public PSimpleTextSymbolICM nextToken() throws PQuerySyntaxExceptionICM
  {
    int op=PSimpleTextSymbolICM.T_END;

    _Query = _Query.trim();

    if (_Query.length()<=0)
    {
      return new PSimpleTextSymbolICM(PSimpleTextSymbolICM.T_END);
    }

    if (isOperator() != -1)
      op = getOperator();
    else
      op = PSimpleTextSymbolICM.T_NEUTRAL;

    if (_Query.length() == 0 || isOperator() != -1)
      return new PSimpleTextSymbolICM(op);
    else
      return new PSimpleTextSymbolICM(op, getTerm());
  }


  /**
   * Finds the closing single quote at or after startPos, skipping each doubled pair as a literal
   * quote. For 'it''s a' x it passes the pair at index 3 and returns 8. It returns -1 when no
   * quote is found and the last index when a quote ends the text.
   */
  int findNextQuote(int startPos)
  {
    int endPos = startPos;
    int currentPos = 0;

    int length = _Query.length();

    // Two quotes in a row stand for a literal quote and are skipped
    while ((endPos = _Query.indexOf(PSimpleTextSymbolICM.Tokens[PSimpleTextSymbolICM.T_QUOTE],startPos)) != -1 && endPos < length-1)
    {
      if (_Query.charAt(endPos+1) != PSimpleTextSymbolICM.Tokens[PSimpleTextSymbolICM.T_QUOTE])
         break;
      else
      {
         startPos = endPos;
         startPos += 2;
      }
    }
    currentPos = endPos;
    return currentPos;
  }


  boolean addEscapeClause()
  {
     return _addEscapeClause;
  }

  /**
   * A quoted term takes the text between the quotes; with no closing quote, or no space for an
   * unquoted term, the rest of the query is used.
   */
  private String getTerm() throws PQuerySyntaxExceptionICM
  {
    int EndIndex = 0;
    int startPos = 0;
    _Query = _Query.trim();

    if (_Query.charAt(0) == PSimpleTextSymbolICM.Tokens[PSimpleTextSymbolICM.T_QUOTE])
    {
       startPos = 1;
       EndIndex = findNextQuote(startPos);
    }
    else
    {
      EndIndex = _Query.indexOf(' ');
    }
    if (EndIndex == -1)
    {
      EndIndex = _Query.length();
    }

    String t = _Query.substring(startPos, EndIndex);
    // Consumes the term plus the one character after it, the space or closing quote; cutOff clamps
    // the index when the term ran to the end.
    cutOff(EndIndex + 1);

    t = SqlLiteral.ReplaceSubstring(t, "\"", "\"\"");

    // Once set, the flag stays true for the rest of the query.
    if (_addEscapeClause == false)
    {
      if (t.indexOf(PSimpleTextSymbolICM.T_PERCENT) != -1 || t.indexOf(PSimpleTextSymbolICM.T_UNDERSCORE) != -1)
         _addEscapeClause = true;
    }

    t.trim();
    return t;
  }

  /**
   * Returns the index of the earliest +, - or single quote past position 0, or the query length
   * when there is none.
   */
  private int nextOperator()
  {
    int Reportorinu = -1;
    int tempIndex = -1;

    int FirstOperatorIndex = _Query.length();


    for (int i = 0; i <= PSimpleTextSymbolICM.T_MAX; i++)
    {
      tempIndex = _Query.indexOf(PSimpleTextSymbolICM.Tokens[i]);
      if ((tempIndex > 0) && (tempIndex < FirstOperatorIndex))
      {
        FirstOperatorIndex = tempIndex;
      }
    }

    Reportorinu = FirstOperatorIndex;
    return Reportorinu;
  }

  /**
   * Checks the first character against the Tokens entries below T_MAX, that is + and -, and
   * returns that index as the operator code, or -1.
   */
  private int isOperator()
  {
    int Reportorornot = -1;
    char firstTerm = _Query.charAt(0);
    for ( int i = 0; i <PSimpleTextSymbolICM.T_MAX; i++)
      if (firstTerm==PSimpleTextSymbolICM.Tokens[i])
      {
        Reportorornot = i;
        break;
      }
    return (Reportorornot);
  }

  private int getOperator()
  {
    int returnValue =isOperator();
    cutOff(PSimpleTextSymbolICM.TOKEN_LENGTH);
    return returnValue;
  }



  /**
   * Drops everything before Endindex, clamped to the length so that an index past the end empties
   * the query, then trims.
   */
  private void cutOff(int Endindex)
  {
    if (Endindex>=_Query.length())
    {
      Endindex = _Query.length();
    }
    _Query = _Query.substring(Endindex).trim();
  }

  static Class tokenizerClass;

  /**
   * A missing class is rethrown as the unchecked NoClassDefFoundError, so the static logger
   * initializer does not have to catch it.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
