/*
 * Breaks a string into a sequence of top-level parenthesized groups and the runs of plain text
 * between them, keeping nested parentheses inside their group. The constructor first strips one
 * pair of outer parentheses when they enclose the whole string, recording that for
 * isEnclosedInParen. It then calls _getKeyword repeatedly. _getKeyword reads from the shared
 * cursor _index, returns the next trimmed token and leaves _index on the next non-blank character.
 * Empty input, an empty token, an unclosed group or an unterminated quoted literal raises usage
 * error 303.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKUsageError;

import java.io.Serializable;

/**
 * Internal class required to implement the sdk.  Not intended to be used externally.
 * Purpose:
 * Separates strings containing left and right parens. Nested
 * parentheses are preserved.
 * 
 */
public class PParseSeparatedParen implements DKMessageId, Serializable
{
    private String _sepString;
    private PCollection _strList;
    private boolean _enclosedParen;
    private int _index;

    private static final String copyright = "\n\n" +
      "Licensed Materials - Property of Acme\n" +
      "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

    public PParseSeparatedParen(String sepString) throws DKException
    {
        int ptr = 0;
        int parenCnt = 0;
        _strList = new PCollection();
        _sepString = sepString;

        boolean endFlg = false;
        _enclosedParen = false;

        _index = 0;
        _sepString = _sepString.trim();
        if (_sepString.length() == 0)
           throw new DKUsageError (DKMessage.getMessage(303), 303);

        //_index points to the first char of the token
        if (_sepString.charAt(_index) == '(')
        {
            // Strips the outer pair only when the '(' at index 0 is matched by the last character.
            // "(A (B) C)" becomes "A (B) C" with _enclosedParen true, while "(A) OR (B)" stays
            // whole because the depth returns to zero at index 2. If the depth never returns to
            // zero the string is kept and _getKeyword reports the imbalance.
            while (!endFlg)
            {
                if (ptr == _sepString.length())
                    endFlg = true;
                else
                    if (_sepString.charAt(ptr) == '(')
                    {
                        parenCnt += 1;
                    }
                    else if (_sepString.charAt(ptr) == ')')
                    {
                        parenCnt -= 1;

                        if (parenCnt == 0)
                        {
                            if (ptr == _sepString.length() - 1)
                            {
                               _sepString = _sepString.substring(1 + _index, ptr);
                               _enclosedParen = true;
                            }
                            endFlg = true;
                        }
                    }

                ptr += 1;
            }
        }

        while (_index < _sepString.length())
        {
            String tmpStr = _getKeyword(_sepString);
            // Every token must be non-empty.
            if (tmpStr.length() == 0)
                throw new DKUsageError (DKMessage.getMessage(303), 303);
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
    
    public boolean isEnclosedInParen()
    {
      return _enclosedParen;
    }

/**
 * Internal method required to implement the sdk. Not intended to be used externally.
 * Purpose:
 * Extract the next parenthesized group, or the text up to the next left paren
 * 
 */
    private String _getKeyword(String sepString) throws DKException 
      
    {
        String tmpSrc = "";
        boolean endFlg = false;
        boolean inString = false;
        boolean getNextString = false;
        int p = 0;
        int parenCnt = 0;
        int dblQuote = 0;

        // Skips blanks, tabs, CR and LF before the token.
        while (sepString.length() > _index &&
               (sepString.charAt(_index) == ' '||
                sepString.charAt(_index) == '\t' ||
                sepString.charAt(_index) == 13 ||
                sepString.charAt(_index) == 10))
          _index = _index + 1;

        p = _index;

        //_index points to the start of the desired token
        if (sepString.length() > _index)
        {
           // A token starting with '(' runs to its matching ')': nested '(' raise the depth, each
           // ')' lowers it, and the scan stops on the ')' that brings it to zero.
           if (sepString.charAt(_index) == '(')
           {
             p = _index;
             parenCnt = parenCnt + 1;
             p = p + 1;
             while (parenCnt > 0)
             {
                while ((sepString.length() > p)  &&
                        sepString.charAt(p) != ')' && 
                        sepString.charAt(p) != 13)  
                {
                  if (sepString.charAt(p) == '(')
                  {
                      parenCnt= parenCnt + 1;
                  }
                  p = p + 1;
                }

                if ((sepString.length() > p) &&
                    sepString.charAt(p) == ')')
                {
                   parenCnt = parenCnt - 1;
                   if (parenCnt != 0)
                      p = p + 1;
                }
                else
                {
                   // Reaching the end of the text or a carriage return while the group is still
                   // open is usage error 303.
                   if (sepString.length() > p && 
                       sepString.charAt(p) == 13 ||
                       (parenCnt != 0))
                   {
                     throw new DKUsageError (DKMessage.getMessage(303), 303);
                   }
                }
             }
             // p is on the closing ')', which is stepped over so the token keeps both parentheses,
             // e.g. "(X OR Y)".
             if (sepString.length() > p)
             { 
               if (sepString.charAt(p) != ')')
                 throw new DKUsageError (DKMessage.getMessage(303), 303);
               else
                 p = p + 1;
             }
           }
           else
           {
             // Plain text runs up to the next '(' or CR. Quoted literals are skipped whole, with
             // doubled quotes as escapes, so a '(' inside quotes does not end the token.
             p = _index;

             while ((sepString.length() > p)  &&
                    sepString.charAt(p) != '(' && 
                    sepString.charAt(p) != 13)  
             {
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
                // Only a quote scan can leave p at the end here, meaning the literal was never
                // closed, which is error 303.
                if (sepString.length() <= p)
                   throw new DKUsageError (DKMessage.getMessage(303), 303);
                p = p + 1;
             }

             // Continues the plain-text scan where the first loop stopped; each pass ends at '('
             // or a CR, and quotes get no special treatment in this part.
             getNextString = true;
             while (getNextString == true && (sepString.length() > p))
             {
                p = p + 0;
                getNextString = false;
                while (getNextString == false && (sepString.length() > p) &&
                             sepString.charAt(p) != '(' && 
                             sepString.charAt(p) != 13)
                {
                   p = p + 1;
                }

                // a carriage return does not end the token; step past it
                if ((sepString.length() > p) &&
                    sepString.charAt(p) != '(' &&
                    sepString.charAt(p) == 13)
                {
                  getNextString = true;
                  p = p + 1;
                }
             }
             getNextString = false;
           }
        }

        // For "NAME = 'a(b)' (X OR Y)" the first call stops at the '(' at index 14 and returns
        // "NAME = 'a(b)'", and the second returns "(X OR Y)".
        if (p > _index)
        {
            tmpSrc = sepString.substring(_index, p);
            _index = p;
            tmpSrc = tmpSrc.trim();
            endFlg = true;
        }

        // Trailing blanks are consumed after the token so _index reaches the end and the
        // constructor stops, instead of requesting an empty token that would throw.
        while (sepString.length() > _index &&
               (sepString.charAt(_index) == ' '||
                sepString.charAt(_index) == '\t' ||
                sepString.charAt(_index) == 13 ||
                sepString.charAt(_index) == 10))
          _index = _index + 1;

        // No characters were taken: an empty token is returned and _index advances by one, and the
        // constructor rejects the empty token.
        if (!endFlg)
        {
           tmpSrc = "";
           _index = _index + 1;
        }
        return(tmpSrc);
    }

}
