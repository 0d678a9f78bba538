package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKUsageError;

import java.io.Serializable;

/**
 * Splits a string into blank-separated words but keeps grouped text as one word. Groups are nested
 * (...), {...} and [...], "..." and '...' strings with doubled quotes as escapes, and $ tokens
 * whose quoted value may contain blanks. Each word keeps its brackets and quotes as written. For
 * "(a b) "c d" e" the words are "(a b)", "\"c d\"" and "e".
 */
public class PParseSeparatedToken implements DKMessageId, Serializable
{
    private final static String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    private String _sepString;
    private PCollection _strList;
    private int _index;

    /**
     * All words are read here. A malformed group or an empty word aborts construction with usage
     * error 303.
     */
    public PParseSeparatedToken(String sepString)
         throws DKException
    {
        // Initialize string
        _strList = new PCollection();

        // Initialize separated string
        _sepString = sepString; 

        // Initialize variables
        int i = 0;
        String word;
        _index = 0;

        _sepString = _sepString.trim();  // remove white spaces

        // Parse character pointer until end of string
        while (_index < _sepString.length())
        {
            // Parse string for next word
            word = _getKeyword(_sepString);

            // Check word returned
            if (word.length() == 0)
            {
                // Throw error
                throw new DKUsageError(DKMessage.getMessage(303), 
                                       303);
            }

            // Add word to collection
            _strList.add(word);
        }
    }

    public int numberOfStrings()
    {
        return _strList.numberOfElements();
    }

    public String string(int index)
    {
        return (String)_strList.elementAt(index);
    }

    /**
     * Reads the word at _index and leaves _index on the next non-blank character. The first
     * character picks the rule. A group or quoted string ends at its closing character even with
     * no blank after it, so "(a)b" gives "(a)" and then "b". Reaching a carriage return or the end
     * of the string inside an open group or quote is usage error 303. Inside a $ token it is not
     * an error.
     */
    private String _getKeyword(String string)
         throws DKException
    {
        String word;
        int pointI = 0;
        boolean found = false;
        boolean done = false;
        boolean quoteDone = false;

        word = "";  // no word found now

        int parCount = 0;

        // Reposition to first non-space character on line
        for (; (string.length() > _index) && (string.charAt(_index) == ' ' || 
                                              string.charAt(_index) ==  '\r' || 
                                              string.charAt(_index) ==  '\n');
               _index += 1)
        {
            // Do nothing
        }

        // Parsing for word
        // Check for search string
        if (string.length() > _index)
        {
            // Check for a group of words surrounded by parentheses
            if (string.charAt(_index) == '(')
            {
                // Depth starts at 1 for the opening parenthesis. Quotes are not recognised inside
                // the group, so only parenthesis characters change the depth.
                parCount = 1;
                pointI = _index;
                pointI += 1;

                // Walk to end of string or end of parentheses
                while (parCount > 0)
                {
                    // Walk to closing parenthesis or end of string
                    for (; ((string.length() > pointI) && 
                            (string.charAt(pointI) != ')') &&
                            (string.charAt(pointI) != '\r')); 
                            pointI += 1)
                    {
                        // Catch nested parentheses
                        if (string.charAt(pointI) == '(')
                        {
                            parCount += 1;
                        }
                    }
                    if ((string.length() > pointI) && (string.charAt(pointI) == ')'))
                    {
                        // Remove parentheses
                        parCount -= 1;
                        if (parCount != 0)
                        {
                            // While still nested, step past this ')' and keep scanning. At depth
                            // 0, pointI stays on it so the check below takes it into the word. For
                            // "(a(b)c) d" the word is substring(0, 7) = "(a(b)c)".
                            pointI += 1;
                        }
                    }
                    else
                    {
                        if ((string.length() <= pointI) || (string.charAt(pointI) == '\r'))
                        {
                            if (parCount != 0)
                            {
                                // Throw error for expected delimiter
                                throw new DKUsageError(DKMessage.getMessage(303), 
                                                       303);
                            }
                        }
                    }
                }
                // pointI must now be on the last ')', which becomes part of the word.
                if (string.length() > pointI)
                {
                    // Check for expected end of parentheses
                    if (string.charAt(pointI) == ')')
                    {
                        pointI += 1;
                    }
                    else
                    {
                        // Throw error for expected delimiter
                        throw new DKUsageError(DKMessage.getMessage(303), 
                                               303);
                    }
                }
            }

            // Check for a string surrounded by double quotes
            else if (string.charAt(_index) == '"')
            {
                // Scan to the closing quote. A doubled quote is text, so "a""b" stays one word
                // with the pair kept as written.
                pointI = _index + 1;

                // go for second quote
                while (!quoteDone)
                {
                    for (; ((string.length() > pointI) &&
                            (string.charAt(pointI) != '"') &&
                            (string.charAt(pointI) != '\r'));
                           pointI += 1)
                    {
                        // Do nothing
                    }
                    // A quote in the last position cannot begin a doubled pair, so it closes the
                    // string.
                    if ((string.length() > (pointI + 1)) && (string.charAt(pointI) == '"'))
                    {
                       // Skip over escaped quote pair
                        if (string.charAt(pointI + 1) == '"')
                        {
                            pointI += 2;
                        }
                        else
                        {
                            quoteDone = true;
                        }
                    }
                    else
                    {
                        quoteDone = true;
                    }
                }

                parCount = 0;
                // Check for expected end of quote
                if ((string.length() > pointI) && (string.charAt(pointI) == '"'))
                {
                    // The closing quote belongs to the word. Stopping at a carriage return or the
                    // end of the string instead is a usage error.
                    pointI += 1;
                }
                else
                {
                    // Throw error for expected quote
                    throw new DKUsageError(DKMessage.getMessage(303), 
                                           303);
                }
            }
            // Check for a group surrounded by braces
            else if (string.charAt(_index) == '{')
            {
                // Same depth rules as parentheses, using braces.
                parCount = 1;
                pointI = _index;
                pointI += 1;

                // Walk to end of string or end of braces
                while (parCount > 0)
                {
                    // Walk to closing brace or end of string
                    for (; ((string.length() > pointI) &&
                            (string.charAt(pointI) != '}') &&
                            (string.charAt(pointI) != '\r'));
                           pointI += 1)
                    {
                        // Catch nested braces
                        if (string.charAt(pointI) == '{')
                        {
                            parCount += 1;
                        }
                    }
                    if ((string.length() > pointI) && (string.charAt(pointI) == '}'))
                    {
                         // Remove braces
                        parCount -= 1;
                        if (parCount != 0)
                        {
                            pointI += 1;
                        }
                    }
                    else
                    {
                        if ((string.length() <= pointI) || (string.charAt(pointI) == '\r'))
                        {
                            if (parCount != 0)
                            {
                                // Throw error for expected delimiter
                               throw new DKUsageError(DKMessage.getMessage(303), 
                                                      303);
                            }
                        }
                    }
                }

                if (string.length() > pointI)
                {
                     // Check for expected end of braces
                    if (string.charAt(pointI) == '}')
                    {
                        pointI += 1;
                    }
                    else
                    {
                         // Throw error for expected delimiter
                         throw new DKUsageError(DKMessage.getMessage(303), 
                                                303);
                    }
                }
            }

            // Check for a string surrounded by single quotes
            else if (string.charAt(_index) == '\'')
            {
                // Same rules as the double-quoted string, using single quotes.
                pointI = _index + 1;

                // go for second quote
                while (!quoteDone)
                {
                    for (; ((string.length() > pointI) &&
                            (string.charAt(pointI) != '\'') &&
                            (string.charAt(pointI) != '\r'));
                           pointI += 1)
                    {
                        // Do nothing
                    }
                    if ((string.length() > (pointI + 1)) && (string.charAt(pointI) == '\''))
                    {
                        // Skip over escaped quote pair
                        if (string.charAt(pointI + 1) == '\'')
                        {
                            pointI += 2;
                        }
                        else
                        {
                            quoteDone = true;
                        }
                    }
                    else
                    {
                        quoteDone = true;
                    }
                }

                parCount = 0;
                // Check for expected end of quote
                if ((string.length() > pointI) && (string.charAt(pointI) == '\''))
                {
                    pointI += 1;
                }
                else
                {
                    // Throw error for expected quote
                    throw new DKUsageError(DKMessage.getMessage(303), 
                                           303);
                }
            }
            // Check for a group surrounded by brackets
            else if (string.charAt(_index) == '[')
            {
                // Same depth rules as parentheses, using brackets.
                parCount = 1;
                pointI = _index;
                pointI += 1;

                // Walk to end of string or end of brackets
                while (parCount > 0)
                {
                    // Walk to closing bracket or end of string
                    for (; ((string.length() > pointI) &&
                            (string.charAt(pointI) != ']') &&
                            (string.charAt(pointI) != '\r'));
                           pointI += 1)
                    {
                        // Catch nested brackets
                        if (string.charAt(pointI) == '[')
                        {
                            parCount += 1;
                        }
                    }
                    if ((string.length() > pointI) && (string.charAt(pointI) == ']'))
                    {
                         // Remove brackets
                        parCount -= 1;
                        if (parCount != 0)
                        {
                            pointI += 1;
                        }
                    }
                    else
                    {
                        if ((string.length() <= pointI) || (string.charAt(pointI) == '\r'))
                        {
                            if (parCount != 0)
                            {
                                // Throw error for expected delimiter
                               throw new DKUsageError(DKMessage.getMessage(303), 
                                                      303);
                            }
                        }
                    }
                }

                if (string.length() > pointI)
                {
                     // Check for expected end of brackets
                    if (string.charAt(pointI) == ']')
                    {
                        pointI += 1;
                    }
                    else
                    {
                         // Throw error for expected delimiter
                         throw new DKUsageError(DKMessage.getMessage(303), 
                                                303);
                    }
                }
            }

            // Check for a token starting with $
            else if (string.charAt(_index) == '$')
            {
                // Go until $
                pointI = _index + 1;
                // A $ token runs to the next $, blank or carriage return. After an = with
                // something following, a quoted value is skipped whole, so blanks inside it do not
                // end the token. For "$x='a b'$ y" the word is "$x='a b'$". An unclosed quote or a
                // missing closing $ does not raise an error; the token just ends.
                for (; ((string.length() > pointI     ) &&
                        (string.charAt(pointI) != '$' ) && 
                        (string.charAt(pointI) != ' ' ) && 
                        (string.charAt(pointI) != '\r'));
                       pointI += 1)
                {
                  // look for start of a value
                  if ((string.charAt(pointI) == '=') && 
                      (string.length() > (pointI + 1)))
                    {
                      // Move onto the first character of the value so a quote there can be
                      // detected.
                      pointI += 1;

                    // look for opening quote of value
                      if (string.charAt(pointI) == '\'')
                        {
                        pointI += 1;
                        // go for second quote
                        while (!quoteDone)
                        {
                           for (; ((string.length() > pointI) && (string.charAt(pointI) != '\'') &&
                                   (string.charAt(pointI) != '\r'));
                                 pointI += 1)
                           {
                           // Do nothing
                           }
                           if ((string.length() > (pointI + 1)) && (string.charAt(pointI) == '\''))
                           {
                              // Skip over escaped quote pair
                              if (string.charAt(pointI + 1) == '\'')
                              {
                                 pointI += 2;
                              }
                              else
                              {
                                 quoteDone = true;
                              }
                           }
                           else
                           {
                              quoteDone = true;
                           }
                        }

                        // Reset so any later quoted value in the same token is scanned in full.
                        quoteDone = false;
                        }
                      else  if (string.charAt(pointI) == '"')
                        {
                        pointI += 1;
                        // go for second quote
                        while (!quoteDone)
                        {
                           for (; ((string.length() > pointI) &&
                                   (string.charAt(pointI) != '"') &&
                                   (string.charAt(pointI) != '\r'));
                                 pointI += 1)
                           {
                           // Do nothing
                           }
                           if ((string.length() > (pointI + 1)) && (string.charAt(pointI) == '"'))
                           {
                              // Skip over escaped quote pair
                              if (string.charAt(pointI + 1) == '"')
                              {
                                 pointI += 2;
                              }
                              else
                              {
                                 quoteDone = true;
                              }
                           }
                           else
                           {
                              quoteDone = true;
                           }
                        }

                        quoteDone = false;
                        }
                    } // end if
                 } // end for

                // Skip the closing $ if present
                if ((string.length() > pointI) && (string.charAt(pointI) == '$'))
                {
                    // The closing $ belongs to the word. Without one, the word ends at the blank
                    // or at the end of the string.
                    pointI += 1;
                }
            }

            // Otherwise search for a space delimited word
            else
            {
                // A plain word ends only at a blank or carriage return. A line feed or tab stays
                // inside the word.
                for (pointI = _index; ((string.length() > pointI) &&
                                       (string.charAt(pointI) != ' ') &&
                                       (string.charAt(pointI) != '\r')); 
                               pointI += 1)
                {
                    // Do nothing
                }
            }
        }

        // Add word to list if found a character
        if (pointI > _index)
        {
            String stringIn;

            // An unclosed quote in a $ value can put pointI one past the end. For example,
            // "$x='ab" leaves pointI at 7 on a 6-character string, so it is clamped before
            // substring.
            if (string.length() < pointI)
            {
                pointI = string.length();
            }

            stringIn = string.substring(_index, pointI);
            stringIn = stringIn.trim();  // trim white spaces

            _index = pointI;
            word = stringIn;
            found = true;
        } 

        // Reposition to non-space character on line
        for (; (string.length() > _index) && (string.charAt(_index) == ' ' || 
                                              string.charAt(_index) ==  '\r' || 
                                              string.charAt(_index) ==  '\n');
               _index += 1)
        {
            // Do nothing
        }

        // If did not find word
        if (!(found))
        {
            word = "";  // no words found now
            // Advance anyway so the caller's loop moves on. The constructor rejects the empty
            // word.
            _index += 1;
        }
        return word;
    }
}
