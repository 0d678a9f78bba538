/*
 * Turns a simple text search string into a text-search condition string for the database type
 * given at construction. generateContains runs a PSimpleTextTokenizerICM over the input and sorts
 * each quoted term into required (+), excluded (-) and plain lists. When phrases are wanted, it
 * also collects the + and plain terms into a phrase list. It then rewrites wildcards and escapes
 * in each list through ReplaceWildcardsInVec, filling per-term flag arrays, and hands everything
 * to generateBasic, which joins the pieces with the dialect-specific fuzzy, escape and NOT
 * fragments. The tokenizer's escape flag must be copied into _addEscapeClause before any
 * rewriting, because ReplaceWildcardsInString reads it.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.util.Vector;

public class PSimpleTextGenerateICM
{
   /**
    * Copied from the tokenizer once all terms are read; when true, ReplaceWildcardsInString keeps
    * an escaped backslash doubled and flags that term for an escape clause.
    */
   private boolean _addEscapeClause;
   private boolean _generatePhrase;
   /**
    * Selects the dialect: DBType.DB2 gets the fuzzy, escape and & connector fragments, while
    * DBType.ORACLE gets a leading % before a NOT-only query and keeps the backslash before an
    * escaped * or ?.
    */
   private DBType _dbType;
   private static final String copyright =
      "\n\n" +
      "Licensed Materials - Property of Example Vendor\n" +
      "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n"    +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  public PSimpleTextGenerateICM(DBType dbType)
  {
    _dbType = dbType;
  } 

  /**
   * Placed before each plain or phrase term that holds no wildcard; types other than DBType.DB2
   * get a question mark prefix instead.
   */
  private String fuzzyClause(){
    if (DBType.DB2 == _dbType)
      return(" FUZZY FORM OF 70 ");
    else
      return(" ?");
  }


  /**
   * Appended after any term whose rewrite produced an escaped character; types other than
   * DBType.DB2 get only a space.
   */
  private String escapeClause(){
    if (DBType.DB2 == _dbType)
        return(" ESCAPE \"\\\" ");
    else
        return(" ");
  }


  /**
   * Separator placed before each NOT term that follows earlier text.
   */
  private String notConnector(){
    if (DBType.DB2 == _dbType)
      return(" & ");
    else
      return(" ");
  }

  /**
   * With generatePhrase it also adds an alternative matching all + and plain terms as one phrase;
   * it throws when the query is blank or a term has a bad backslash.
   */
  public String generateContains(String NLQuery, boolean generatePhrase) throws PQuerySyntaxExceptionICM
  {
    String RetStr = new String();
    _addEscapeClause = false;
    _generatePhrase = generatePhrase;

    // Per-term flags filled by ReplaceWildcardsInString; they stay null for an empty list, and
    // generateBasic checks for null before reading the escape flags.
    Boolean[] andEscape = null;
    Boolean[] notEscape = null;
    Boolean[] orEscape = null;
    Boolean[] orWildcardBool = null;
    Boolean[] phraseEscape = null;
    Boolean[] phraseWildcardBool = null;

    PSimpleTextTokenizerICM tokenizer = new PSimpleTextTokenizerICM(NLQuery);
    PSimpleTextSymbolICM token = tokenizer.nextToken();
    Vector AndTerms = new Vector();
    Vector NotTerms = new Vector();
    Vector OrTerms  = new Vector();
    Vector phraseTerms  = new Vector();

    while (token.getOperator() != PSimpleTextSymbolICM.T_END)
    {
          // Every term is wrapped in double quotes here; the quotes pass through the wildcard
          // rewrite unchanged and vectorToString later strips them from the phrase text.
          String dItem = new String("\"");
          dItem += token.getTerm();
          dItem += "\"";
          // Tokens with any other operator code are dropped; an operator with no term after it
          // still adds an empty quoted term.
          switch(token.getOperator())
          {
           case PSimpleTextSymbolICM.T_PLUS:
             AndTerms.add(dItem);
             // The phrase list gets the same unrewritten string; since vec.set replaces elements
             // rather than changing the strings, the phrase list is rewritten separately and gets
             // its own flags.
             if (generatePhrase) phraseTerms.add(dItem);
             break;
           case PSimpleTextSymbolICM.T_MINUS:
             NotTerms.add(dItem);
             break;
           case PSimpleTextSymbolICM.T_NEUTRAL:
             OrTerms.add( dItem);
             if (generatePhrase) phraseTerms.add(dItem);
             break;
           }
      token = tokenizer.nextToken();
    }

    // Must run after the loop, because the tokenizer sets its flag while reading terms and the
    // rewrites below depend on it.
    _addEscapeClause=tokenizer.addEscapeClause();

    if (AndTerms.size() > 0){
      // Sized one slot larger than the list, but only indexes 0 to size-1 are written; + and NOT
      // terms get no wildcard array, so they never get the fuzzy prefix.
      andEscape = new Boolean[AndTerms.size() + 1];
      ReplaceWildcardsInVec(AndTerms, (Boolean[]) null, andEscape);
    }

    if (NotTerms.size() > 0){
      notEscape = new Boolean[NotTerms.size() +1];
      ReplaceWildcardsInVec(NotTerms, (Boolean[]) null, notEscape);
    }

    if (OrTerms.size() > 0){
      orEscape = new Boolean[OrTerms.size() + 1];
      orWildcardBool = new Boolean[OrTerms.size() + 1];
      ReplaceWildcardsInVec(OrTerms, orWildcardBool, orEscape);
    }

    if (generatePhrase)
    {
      // Allocated whenever phrases are wanted, even for an empty phrase list, so generateBasic can
      // index them once it has more than one phrase term.
      phraseEscape = new Boolean[phraseTerms.size() + 1];
      phraseWildcardBool = new Boolean[phraseTerms.size() + 1];
      ReplaceWildcardsInVec(phraseTerms, phraseWildcardBool, phraseEscape);
    }

    RetStr = generateBasic(AndTerms, andEscape, NotTerms, notEscape, OrTerms, orEscape, orWildcardBool, phraseTerms, phraseEscape, phraseWildcardBool);

    return RetStr;
  }

  /**
   * Joins the rewritten lists in a fixed order: + terms, plain terms, NOT terms, then the phrase
   * group. For DB2 input +apple pie this yields, spacing aside, "apple" & FUZZY FORM OF 70 "pie" &
   * ("apple" | FUZZY FORM OF 70 "pie" | FUZZY FORM OF 70 "apple pie").
   */
  private String generateBasic(Vector AndTerms, Boolean[] andEscape, Vector NotTerms, Boolean[] notEscape, Vector OrTerms, Boolean[] orEscape, Boolean[] orWildcardBool, Vector phraseTerms, Boolean[] phraseEscape, Boolean[] phraseWildcardBool)
  {
    String retString = new String();
    int i=0;

    // and and or terms have to separated by the & connector
    if (!(AndTerms.isEmpty()))
    {
      retString += AndTerms.elementAt(0).toString();
      if (andEscape != null && andEscape[0])
         retString += escapeClause();
      for(i=1; i < AndTerms.size(); i++)
      {
        retString += " & ";
        retString += AndTerms.elementAt(i).toString();
        if (andEscape != null && andEscape[i])
          retString += escapeClause();
      }
    }

    // Plain terms are joined with & just like + terms; orWildcardBool is allocated together with a
    // non-empty OrTerms, so it is not null here.
    if (!(OrTerms.isEmpty()))
    {
      if (retString.length() != 0)
        retString += " & ";

      //First or term
      if (orWildcardBool[0] == false)
          retString += fuzzyClause();

      retString += OrTerms.elementAt(0).toString();
      if (orEscape != null && orEscape[0])
         retString += escapeClause();
      for(i=1; i < OrTerms.size(); i++)
      {
        retString += " & ";
        if (orWildcardBool[i] == false)
           retString += fuzzyClause();
        retString += OrTerms.elementAt(i).toString();
        if (orEscape != null && orEscape[i])
           retString += escapeClause();
      }
    }

    String connector = notConnector();

    if (!(NotTerms.isEmpty()))
    {
      // A NOT term with nothing before it starts the string, and for DBType.ORACLE that start also
      // carries a leading %.
      if (retString.length() == 0)
      {
        if (DBType.ORACLE == _dbType)
           retString = "% NOT ";
        else retString = "NOT ";
        retString += NotTerms.elementAt(0).toString();
      }
      else
      {
        retString += connector + "NOT " + NotTerms.elementAt(0).toString();
      }
      if (notEscape != null && notEscape[0])
         retString += escapeClause();
      for(i=1; i < NotTerms.size(); i++)
      {
        retString += connector;
        retString += "NOT " + NotTerms.elementAt(i).toString();
        if (notEscape != null && notEscape[i])
          retString += escapeClause();
      }

    }

    // The phrase group needs at least two phrase terms; it offers each + term, each plain term, or
    // the whole phrase as alternatives.
    if (phraseTerms != null && phraseTerms.size() > 1)
    {
        boolean boolAndTermsPresent = false;
        boolean boolOrTermsPresent = false;

        if (AndTerms != null && AndTerms.size() > 0)
        {
           retString += " & (";
           retString += getOrdString(AndTerms, null, andEscape);
           boolAndTermsPresent = true;
        }

        if (OrTerms != null && OrTerms.size() > 0)
        {
           if (boolAndTermsPresent == true)
              retString += " | ";
           else
              retString += " & (";

           retString += getOrdString(OrTerms, orWildcardBool, orEscape);
           boolOrTermsPresent = true;
        }

        if ((boolAndTermsPresent == true) || (boolOrTermsPresent == true))
           retString += " | ";
        else
           retString += " & ";

        boolean containsWildcard = false;
        boolean containsEscape = false;

        // Scans for any phrase term with a wildcard or an escape and stops early once both are
        // seen; a single wildcard anywhere drops the fuzzy prefix for the whole phrase.
        for (i=0; i < phraseTerms.size(); i++)
        {

          if (phraseWildcardBool[i] == true && containsWildcard == false)
             containsWildcard = true;

          if (phraseEscape[i] == true && containsEscape == false)
             containsEscape = true;

          if (containsWildcard == true && containsEscape == true)
             break;
        }

        if (!containsWildcard)
            retString += fuzzyClause();

        // Joins the rewritten phrase terms with spaces, drops their own surrounding quotes, and
        // then quotes the result once as a whole.
        String phraseString = new String();
        phraseString = "\"";
        phraseString += vectorToString(phraseTerms);
        phraseString += "\"";

        if (containsEscape)
           phraseString += escapeClause();

        retString += phraseString;
        retString += ")";
    }

    return retString;
  }

  /**
   * Joins the elements with single spaces, then removes each lone double quote while keeping each
   * doubled pair, so the joined text "a" "b" becomes a b and an embedded pair survives. Returns an
   * empty string for a null or empty vector.
   */
  private String vectorToString(Vector charVector)
  {
    StringBuffer retBuffer = new StringBuffer();
    StringBuffer stripBuffer = new StringBuffer();

    if (charVector == null || charVector.size() == 0)
       return(new String(""));

    for (int i=0; i < charVector.size(); i++)
    {
       if (i == 0)
         retBuffer.append(charVector.elementAt(i));
       else
         retBuffer.append(new StringBuffer().append(" ").append(charVector.elementAt(i)).toString());
    }

    // Drop single quote characters, keep doubled ones
    for(int i=0; i < retBuffer.length(); i++)
    {
       char curChar = retBuffer.charAt(i);
       if (curChar == '"')
       {
          // A quote in the last position is always dropped, which also avoids reading past the end
          // of the buffer.
          if (i != retBuffer.length()-1)
          {
             if (retBuffer.charAt(i+1) == '"')
             {
                 stripBuffer.append("\"\"");
                 // Skips the second quote of the pair so it is not examined again.
                 i++;
                 continue;
             }
             else
                continue;
          }
          else
             continue;
       }

       stripBuffer.append(retBuffer.charAt(i));
     }
     return(new String(stripBuffer));
  }

  /**
   * Joins terms with | for the phrase group; a null wildcard array means no fuzzy prefix at all,
   * which is how + terms are passed in.
   */
  private String getOrdString(Vector orTerms, Boolean[] orWildcardBool, Boolean[] orEscape)
  {
    if (orTerms == null || orTerms.size() == 0)
       return new String("");

    String retString = new String();
    int i =0;

    if (orWildcardBool != null && (orWildcardBool[0] == false))
       retString += fuzzyClause();

    retString += (String) orTerms.elementAt(0);

    if (orEscape != null && orEscape[0])
       retString += escapeClause();

    for (i=1; i < orTerms.size(); i++)
    {
      retString += " | ";
      if (orWildcardBool != null && (orWildcardBool[i] == false))
         retString += fuzzyClause();
      retString += (String) orTerms.elementAt(i);

      if (orEscape != null && orEscape[i])
         retString += escapeClause();
    }
    return retString;
  }

  /**
   * Rewrites each element in place and records its flags at the element's index; a null vector is
   * left alone, and the first term with a backslash error stops the loop by throwing.
   */
  void ReplaceWildcardsInVec( Vector vec,
                              Boolean[] wildcardFound,
                              Boolean[] escapeFound )
  throws PQuerySyntaxExceptionICM
  {

    if (vec == null)
       return;

    int size = vec.size();

    for (int i = 0; i < size; i++)
    {
      String retString = ReplaceWildcardsInString((String)vec.get(i), wildcardFound, escapeFound, i);
      vec.set(i, retString);
    }

  }

  /**
   * Translates user wildcards into SQL LIKE ones: * becomes %, ? becomes _, and a literal % or _
   * gets a backslash. A backslash may escape a backslash, * or ?; anything else after it, or a
   * backslash at the end, raises message 7142 with the two characters. For "a*b_" the result is
   * "a%b\_", with both flags true.
   */
  String ReplaceWildcardsInString( String s,
                                   Boolean[] wildcardFound,
                                   Boolean[] escapeFound,
                                   int index)
  throws PQuerySyntaxExceptionICM
  {
    String sNew = null;
    int length = s.length();
    int count = 0;
    boolean bWildCardFound  = false;
    boolean bEscapeFound  = false;

    // Create a character array large enough to handle the worst case
    char[] a = new char[2 * length];

    // The output array is twice the input length because each input character yields at most two
    // output characters.
    for ( int i = 0; i < length; i++ )
    {
      // Get the current character
      char c = s.charAt(i);

      switch (c)
      {
        // Handle escaping requirements with a backslash
        case '\\':
          {
            boolean syntaxError = false;
            char nextChar = '\0';

            if ( i == (length-1) )
            {
              // Character is a single backslash at the end of the string.  This is a syntax error
              syntaxError = true;
            }
            else
            {
              // Handle escaping based on the next character
              nextChar = s.charAt(++i);

              if ( nextChar == '\\' )
              {
                // A backslash escaped by a backslash - insert a backslash
                a[count] = '\\';
                // The backslash stays doubled, and the term is flagged, only when the escape
                // clause is on, so that under that clause it still reads as one backslash.
                if (_addEscapeClause)
                {
                  count +=1;
                  a[count] = '\\';

                  bEscapeFound = true;
                }
              }
              else if ( nextChar == '*' || nextChar == '?')
              {
                // For DBType.ORACLE the escaping backslash is kept in front of the literal * or ?,
                // while other types get the bare character; neither case sets the escape flag.
                if (DBType.ORACLE == _dbType)
                  a[count++] = '\\'; 
                // An asterisk or question mark escaped by a backslash - insert it literally
                a[count] = nextChar;

              }
              else
                // The backslash is erroneous
                syntaxError = true;
            }

            // For a backslash at the end, nextChar stays the null character, so that is what the
            // message gets after the backslash.
            if ( syntaxError )
            {
              String errorString = new String();
              errorString += c;
              errorString += nextChar;
              DKLogMessageInserts logMsgInserts = new DKLogMessageInserts();
              logMsgInserts.insert(errorString);

              PQuerySyntaxExceptionICM ex = new PQuerySyntaxExceptionICM(DKMessageICM.getMessage(7142), 7142, logMsgInserts);
              throw ex;
            }

            break;
          }

        // A percent is a wildcard; escape it for SQL
        case '%':
          {
            a[count] = '\\';
            count += 1;
            a[count] = '%';
            bEscapeFound = true;
            break;
          }
        // An underscore is a wildcard; escape it for SQL
        case '_':
          {
            a[count] = '\\';
            count += 1;
            a[count] = '_';
            bEscapeFound = true;
            break;
          }
        // An asterisk is a wildcard; convert it to a percent for SQL
        case '*':
          {
            a[count] = '%';
            bWildCardFound = true;
            break;
          }
        // A question mark is a wildcard; convert it to an underscore for SQL
        case '?':
          {
            a[count] = '_';
            bWildCardFound = true;
            break;
          }
        // A non-wildcard
        default :
          {
            a[count] = c;
          }
      }
      // Shared step past the character just written; the two-character cases have already advanced
      // once on their own.
      count += 1;
    }

    // Flags are stored only when an array was supplied.
    if (wildcardFound != null)
    {
      wildcardFound[index] = new Boolean(bWildCardFound);
    }

    if (escapeFound != null)
    {
      escapeFound[index] = new Boolean(bEscapeFound);
    }

    sNew = new String(a, 0, count);
    return sNew;
  }

}
