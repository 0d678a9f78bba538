/*
 * Derives two things from one stored SQL statement by scanning its text. countSelectString
 * rewrites a statement whose first word is SELECT into a count(*) query over the same FROM clause,
 * and caches the outcome of its first call. listTables returns the uppercased comma-separated
 * names after FROM. Both find the keyword through fromIndex on an uppercased copy, so the match
 * ignores case. unDoubleQuoteString is a separate static helper that strips one pair of enclosing
 * double quotes.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;

import java.io.Serializable;

public class PParseSQLString implements DKMessageId, Serializable
{
   private String _sqlString;
   /**
    * Together with _sqlCntString this caches countSelectString: once set, later calls return the
    * stored string, even an empty one from a non-SELECT statement.
    */
   private boolean _cntFncCalled;
   private String _sqlCntString;

   private static final String copyright = "\n\n" +
      "Licensed Materials - Property of Acme\n" +
      "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

   public PParseSQLString(String sqlString)  throws DKException
   {
      _sqlString = sqlString;
      _sqlCntString = "";
      _cntFncCalled = false;
   }

   public String countSelectString()
   {
      String wrdString = "";
      int ptr = 0;
      String nextChar;
      boolean rc;

      if (!_sqlCntString.equals("") || _cntFncCalled)
         return(_sqlCntString);
      else
         _cntFncCalled = true;

      // Skips leading blanks, CR (13) and LF (10); tabs are not skipped.
      int strSize = _sqlString.length();
      while (strSize > ptr)
      {
         if (_sqlString.charAt(ptr) == ' ' ||
             _sqlString.charAt(ptr) == 13 ||
             _sqlString.charAt(ptr) == 10)
            ptr = ptr + 1;
         else
            break;
      }

      rc = true;
      // Collects the first word up to a blank, CR or LF, leaving ptr just after it so the FROM
      // search starts past the first word.
      while (strSize > ptr)
      {
         if (_sqlString.charAt(ptr) == 10 ||
             _sqlString.charAt(ptr) == 13 ||
             rc == false)
            break;
         else
         {
            nextChar = String.valueOf(_sqlString.charAt(ptr));
            if (nextChar.equals(" "))
               rc = false;
            else
            {
               wrdString = wrdString + nextChar;
               ptr = ptr + 1;
            }
         }
      }

      wrdString = wrdString.toUpperCase();
      int fromPtr;

      // For "  select a from t" the word is SELECT, ptr is 8, fromIndex returns 11 and the result
      // is "SELECT count(*) from t"; the tail keeps its original case because it is cut from
      // _sqlString, not from the uppercased copy.
      if (wrdString.equals("SELECT"))
      {
         _sqlCntString = wrdString;
         _sqlCntString = _sqlCntString + " " + "count(*) ";
         fromPtr = fromIndex(_sqlString.toUpperCase(), ptr);
         if (fromPtr == -1)
         {
            // Without a standalone FROM the result is empty, and the flag keeps returning that
            // empty string on every later call.
            _sqlCntString = "";
            return(_sqlCntString);
         }
         wrdString = _sqlString.substring(fromPtr, strSize);
         _sqlCntString = _sqlCntString + wrdString;
      }

      return(_sqlCntString);
   }

   /**
    * Returns the comma-separated names between the first FROM followed by white space and a following WHERE, GROUP or
    * HAVING, uppercased. For example, select * from a, b where x=1 yields A and B. A list starting
    * with '(' yields an empty collection.
    */
   public dkCollection listTables() throws DKException 
   {
      DKSequentialCollection dkColl = new DKSequentialCollection();
      String intoStg = "";

      int strSize = _sqlString.length();

      String tmpSqlStg = _sqlString.toUpperCase();
      int startPos = fromIndex(tmpSqlStg, 0);
      if (startPos == -1)
         return(dkColl);
      // Adds 5 to pass the four letters of FROM and the white-space character that fromIndex
      // required after it.
      startPos = startPos + 5;
      intoStg = tmpSqlStg.substring(startPos, strSize);
      intoStg.trim();
      strSize = intoStg.length();
      // WHERE is tried first, then GROUP, then HAVING, each as a plain substring of the uppercased
      // text; the cut at startPos-1 also drops the character before the keyword.
      startPos = intoStg.indexOf("WHERE", 0);
      if (startPos != -1)
      {
         intoStg = intoStg.substring(0, startPos-1);
      }
      else if ((startPos = intoStg.indexOf("GROUP", 0)) != -1)
      {
         intoStg = intoStg.substring(0, startPos-1);
      }
      else if ((startPos = intoStg.indexOf("HAVING", 0)) != -1)
      {
         intoStg = intoStg.substring(0, startPos-1);
      }
      
      intoStg = intoStg.trim();

      if (!intoStg.equals("") &&
          intoStg.charAt(0) != '(')
      {
        PParseSeparatedString pp = new 
           PParseSeparatedString(intoStg, ',');
        for (int i = 1; i <= pp.numberOfStrings(); i++)
        {
          dkColl.addElement(pp.string(i));
        }
      }
      return(dkColl);
   }

   /**
    * Returns the first FROM at or after start whose next character is white space, or -1; for
    * "SELECT FROMDATE FROM T" the FROM at 7 is passed over and 16 is returned, and a FROM that
    * ends the string never qualifies.
    */
   private static int fromIndex(String upperSql, int start)
   {
      int pos = upperSql.indexOf("FROM", start);
      while (pos != -1 && (pos + 4 >= upperSql.length() ||
             !Character.isWhitespace(upperSql.charAt(pos + 4))))
         pos = upperSql.indexOf("FROM", pos + 1);
      return(pos);
   }

   public static String unDoubleQuoteString(String strVal)
      throws DKException
   {
      String tmpStg = strVal;
      boolean endFlg = false;
      int tmpSize = tmpStg.length();
      if (tmpSize > 1 && 
          tmpStg.charAt(0) == '"' &&
          tmpStg.charAt(tmpSize-1) == '"')
      {

         int tmpPtr = 1;
         // Any double quote between the outer pair leaves the value unchanged; only when none is
         // found are the outer quotes removed, so two quotes alone give an empty string.
         while (tmpSize-1 > tmpPtr && endFlg == false)
         {
            if ((tmpStg.charAt(tmpPtr) == '"'))
            {
               endFlg = true;
            }
            tmpPtr++;
         }

         if (!endFlg)
            tmpStg = tmpStg.substring(1, tmpSize -1);
      }

      return (tmpStg);
   }
}
