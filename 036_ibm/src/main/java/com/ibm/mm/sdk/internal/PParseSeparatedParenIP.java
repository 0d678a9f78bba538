/*
 * Breaks a string into top-level parenthesized groups and plain-text runs, after stripping one
 * pair of outer parentheses that enclose the whole string. The constructor and _getKeyword follow
 * the same steps as PParseSeparatedParen, with two differences in _getKeyword. Tabs are not
 * skipped as white space, and quote characters get no special treatment, so a '(' inside a quoted
 * literal ends a plain-text token. Empty input, an empty token or an unclosed group raises usage
 * error 303.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKUsageError;

import java.io.Serializable;

/*
 * Internal class required to implement the sdk.
 * Purpose:
 * Separates strings containing left and right
 * parens. Nested parentheses are preserved.
 * 
 */
public class	PParseSeparatedParenIP implements DKMessageId, Serializable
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

    public PParseSeparatedParenIP(String sepString) throws DKException
    {
        int ptr = 0;
        _strList = new PCollection();
        int parenCnt = 0;
        boolean endFlg = false;
        _enclosedParen = false;

        _sepString = sepString;
        _index = 0;
        _sepString = _sepString.trim();
        if (_sepString.length() == 0)
           throw new DKUsageError (DKMessage.getMessage(303), 303);

        //_index points to the first char of the token
        if (_sepString.charAt(_index) == '(')
        {
            // Strips the outer pair only when the '(' at index 0 is matched by the last character;
            // "(A)(B)" stays whole because the depth returns to zero at index 2.
            while (!endFlg)
            {
                if (ptr == _sepString.length())
                    endFlg = true;
                else if (_sepString.charAt(ptr) == '(')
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
            // Every token must be non-empty; _getKeyword consumes trailing blanks, so the loop
            // ends at the string's end without asking for one more.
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
    private String _getKeyword(String sepString) throws DKException 
    {
        String tmpSrc = "";
        boolean endFlg = false;
        boolean getNextString = false;
        int p = 0;
        int parenCnt = 0;

        // Only blanks, CR and LF are skipped here, not tabs.
        while (sepString.length() > _index &&
               (sepString.charAt(_index) == ' '||
                sepString.charAt(_index) == 13 ||
                sepString.charAt(_index) == 10))
          _index = _index + 1;

        p = _index;

        if (sepString.length() > _index)
        {
           // A group token: nested '(' deepen the count and the scan stops on the ')' that brings
           // it back to zero, then steps over it so the token includes both parentheses. Reaching
           // the end or a CR first is error 303.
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
                      parenCnt= parenCnt + 1;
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
                   if (sepString.length() > p && 
                       sepString.charAt(p) == 13 ||
                       (parenCnt != 0))
                   {
                     throw new DKUsageError (DKMessage.getMessage(303), 303);
                   }
                }
             }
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
             p = _index;

             // Plain text runs up to the next '(' with no quote handling, so for "A = '(' (B)" the
             // first token is "A = '".
             while ((sepString.length() > p)  &&
                    sepString.charAt(p) != '(' && 
                    sepString.charAt(p) != 13)  
               p = p + 1;

             // Repeats the same scan in passes; each pass ends at '(' or a CR, and only a CR
             // starts another pass.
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
        
        // Takes the text from _index to p, trimmed, and moves _index to p, so a group token ends
        // just after its ')'.
        if (p > _index)
        {
            tmpSrc = sepString.substring(_index, p);
            _index = p;
            tmpSrc = tmpSrc.trim();
            endFlg = true;
        }

        // Skipping trailing blanks here lets the constructor's loop end at the string's end.
        while (sepString.length() > _index &&
               (sepString.charAt(_index) == ' '||
                sepString.charAt(_index) == 13 ||
                sepString.charAt(_index) == 10))
          _index = _index + 1;

        // No characters taken: returns an empty token and advances _index by one, and the
        // constructor rejects the empty token.
        if (!endFlg)
        {
           tmpSrc = "";
           _index = _index + 1;
        }
        return(tmpSrc);
    }

}
