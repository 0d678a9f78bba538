/*
 * Splits an expression into pieces at any of the given separator strings that stand at parenthesis
 * depth zero, outside quoted literals, and between boundary characters. The constructor alternates
 * _getKeyword and _getSeparator over the shared cursor _index. _getKeyword returns the next
 * trimmed piece and moves _index past the separator it stopped at. _getSeparator then reads that
 * separator back from the text ending at _index. Pieces and separators go into two parallel
 * collections, read through string, seperator and the token helpers.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKUsageError;

import java.io.Serializable;

/**
 * Internal class required to implement the sdk.
 * Purpose:
 * Splits an expression into parts at the given separator strings
 * 
 */
public class	PParseSeparatedExpr implements DKMessageId, Serializable
  {
    private String _sepString;
    private String[] _aSepString;
    private PCollection _strList;
    private PCollection _sepList;
    private int _index;

    private static final String copyright = "\n\n" +
      "Licensed Materials - Property of Acme\n" +
      "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

    public PParseSeparatedExpr(String sepString, String[] aSepString, boolean restrict)
      throws DKException
    {
	
      _strList = new PCollection();
      _sepList = new PCollection();

      _sepString = sepString;
      _aSepString = aSepString;

      _index = 0;
      _sepString = _sepString.trim();
      // For "A = 1 AND B = 2" with separators AND and OR, the first piece is "A = 1" with _index
      // left at 9 and AND is recorded. Then "B = 2" is taken and _index passes the end, so no
      // separator follows it.
      while (_index < _sepString.length())
      {
        String tmpStr = _getKeyword(_sepString);
        // With restrict set, an empty piece, as between two adjacent separators, is usage error
        // 303.
        if (restrict && tmpStr.length() == 0)
          throw new DKUsageError (DKMessage.getMessage(303), 303);
        if (_index < _sepString.length())
        {
           String sep = _getSeparator(_sepString);
           _sepList.add(sep);
        }
        _strList.add(tmpStr);
      }

    }

    public int numberOfStrings()
    {
        return(_strList.numberOfElements());
    }
    public String string(int sub)
    {
      return ((String) _strList.elementAt(sub));
    }
    public String seperator(int sub)
    {
      return ((String) _sepList.elementAt(sub));
    }
    public PParseTokenString tokenString(int sub) throws DKException
    {
        String st = string(sub);
        PParseTokenString ts;
        try{
           ts = new  PParseTokenString (st);
        }
        catch (DKException e)
        {
          throw (e);
        }
        return(ts);
    }
    /**
     * Returns the i for which string(i), parsed by one reused PParseTokenString, has a name equal
     * to name, stopping at the first match; 0 means no piece matched. The loop has already
     * incremented i past the match, hence i - 1.
     */
    public int tokenStringNumber(String name) throws DKException
    {

        int iSub = 0;
        boolean foundFlg = false;
        PParseTokenString ts = new PParseTokenString();
        int i = 1;
        while (i <= numberOfStrings() && foundFlg == false)
        {
          String st = string(i);
          try {
              ts.setString(st);
          }
          catch (DKException e)
          {
             throw(e);
          }
          if (ts.name().equals(name))
            foundFlg = true;
          i++;
        }

        if (foundFlg == false)
          iSub = 0;
        else
          iSub = i - 1;
        return(iSub);
    }
    /**
     * Internal method required to implement the sdk.
     * Purpose:
     * Extract string up to a separator
     * 
     */
    private String _getKeyword(String sepString) throws DKException 
    {
        String tmpSrc = "";
        boolean endFlg = false;
        boolean inString = false;
        int p = 0;
        int parenCnt = 0;
        int dblQuote = 0;
        int strLen = 0;
        while (sepString.length() > _index &&
               (sepString.charAt(_index) == ' ' ||
                sepString.charAt(_index) == 13 ||
                sepString.charAt(_index) == 10))
          _index = _index + 1;
        p = _index;

        //_index points to the first char of the token
        while ((sepString.length() > p)  &&
               sepString.charAt(_index) != 10 &&
               sepString.charAt(_index) != 13)
        {
          // strLen ends as the matched separator's length, or the last one tried, and sets how far
          // _index jumps past the piece.
          strLen = 1;
          // A quoted literal is skipped whole, a doubled quote counting as an escaped quote. For a
          // closed literal p is left on the closing quote, so separators inside literals never
          // match. The single-quote branch works the same way.
          if (sepString.charAt(p) == '"')
          {
             p = p + 1;
             while (inString == false)
             {
               dblQuote = 0;
               p = p + dblQuote;
               while ((sepString.length() > p) &&
                       sepString.charAt(p) != '"' && 
                       sepString.charAt(p) != 13)
               {
                  p = p + 1;
               }
               if ((sepString.length() > p + 1) &&
                   sepString.charAt(p) == '"')
               {
                  if (sepString.charAt(p+1) != '"')
                     inString = true;
                  else
                  {
                     dblQuote = 1;
                     p = p + 2;
                  } 
               }
               else
               {
                  inString = true;
               }
             }
             inString = false;
          }
          else if (sepString.charAt(p) == '\'')
          {
             p = p + 1;
             while (inString == false)
             {
               dblQuote = 0;
               p = p + dblQuote;
               while ((sepString.length() > p) &&
                       sepString.charAt(p) != '\'' &&
                       sepString.charAt(p) != 13)
               {
                  p = p + 1;
               }
               if ((sepString.length() > p + 1) &&
                   sepString.charAt(p) == '\'')
               {
                  if (sepString.charAt(p+1) != '\'')
                     inString = true;
                  else
                  {
                     dblQuote = 1;
                     p = p + 2;
                  } 
               }
               else
               {
                  inString = true;
               }
             }
             inString = false;
          }
          else if (sepString.charAt(p) == '(')
          {
             parenCnt = parenCnt + 1;
          }
          else if (sepString.charAt(p) == ')')
          {
             parenCnt = parenCnt - 1;
          }
          
          // Separators are only tested at depth zero, so text inside parentheses is never split.
          if (parenCnt == 0)
          {
             int i = 0;
             for (i=0; i < _aSepString.length; i++)
             {
               strLen = _aSepString[i].length();
               // A separator matches at p only if the character before it is a blank, quote or
               // closing bracket, and a following character exists that is a blank, quote or
               // opening bracket. So AND inside BRAND, or AND ending the text, is not a split
               // point.
               if (p > 0 &&
                   (sepString.charAt(p - 1) == ' ' ||
                    sepString.charAt(p - 1) == '"' ||
                    sepString.charAt(p - 1) == '\'' ||
                    sepString.charAt(p - 1) == ')' ||
                    sepString.charAt(p - 1) == '}' ||
                    sepString.charAt(p - 1) == ']') &&
                    p + _aSepString[i].length() < sepString.length() &&
                    sepString.substring(p , p + strLen).equals(_aSepString[i]) &&
                    ((sepString.charAt(p + strLen) == ' ' ||
                      sepString.charAt(p + strLen) == '"' ||
                      sepString.charAt(p + strLen) == '\'' ||
                      sepString.charAt(p + strLen) == '(' ||
                      sepString.charAt(p + strLen) == '{' ||
                      sepString.charAt(p + strLen) == '[')))
               {
                 break;
               }
             }
             if (i < _aSepString.length)
                break;
          }
          p = p + 1;
        }

        // Unbalanced parentheses or a quote literal left open at the end throw DKUsageError 303.
        if (parenCnt != 0 || p > sepString.length())
          throw new DKUsageError (DKMessage.getMessage(303), 303);
        
        // When no separator was found p equals the text length, so _index lands at or past the end
        // and the constructor's loop stops.
        if (p > _index)
        {
            tmpSrc = sepString.substring(_index, p);
            _index = p + strLen;
            tmpSrc = tmpSrc.trim();
            endFlg = true;
        }
        // An empty piece is returned and _index still moves on by one so the constructor loop
        // advances.
        if (endFlg == false)
        {
           tmpSrc = "";
           _index = _index + 1;
        }
        return(tmpSrc);
    }
    /**
     * Compares the text that ends at _index with each separator in array order and returns the
     * first equal one, or "" if none matches.
     */
    private String _getSeparator(String sepString)
    {
      for (int i=0; i < _aSepString.length; i++)
      {
         int strLen = _aSepString[i].length();
         if (sepString.substring(_index - strLen, _index).equals(_aSepString[i]))
            return(_aSepString[i]);
      }
      return("");
    }
  }
