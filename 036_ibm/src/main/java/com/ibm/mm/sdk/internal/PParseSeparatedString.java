/*
 * Splits a string into words at a chosen separator character and stores them in a PCollection,
 * treating separators inside quotes or parentheses as part of a word. The constructor does all the
 * parsing up front. It trims the input, then alternates _getKeyword, which reads one word starting
 * at _index, and _getSeparator, which consumes a separator that follows; both advance the shared
 * _index. An empty word or unbalanced parentheses raises usage error 303. Afterwards words are
 * read by position, either as raw strings or parsed into PParseTokenString name, operator and
 * value parts, and tokenStringNumber finds a word by its parsed name.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKUsageError;

import java.io.Serializable;

public class PParseSeparatedString implements DKMessageId, Serializable
{
    private final static String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    private String _sepString;
    private char _cSepChar;
    private PCollection _strList;
    /**
     * Read position in _sepString, shared by _getKeyword and _getSeparator; each call moves it
     * past what it consumed.
     */
    private int _index;

    /**
     * Parses everything here, so a malformed string fails construction with usage error 303;
     * sepString must not be null because it is trimmed first.
     */
    public PParseSeparatedString(String sepString, char sepChar)
         throws DKException
    {
        // Initialize string
        _strList = new PCollection();

        // Initialize separated string
        _sepString = sepString; 

        // Initialize separator token value
        _cSepChar  = sepChar;

        // Initialize variables
        int i = 0;
        boolean done = false;
        int length = 32;
        String word;
        _index = 0;
        // Trimming keeps outer blanks out of the first and last words. With ',' as separator,
        // "a,,b" fails on the empty second word, while "a," gives just "a" because the loop ends
        // once the trailing separator is consumed.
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

            // See if a separator follows
            if (_index < _sepString.length())
            {
                // Parse string for next separator
                char oper = _getSeparator(_sepString);

                // Check separator returned
                if (oper != ' ' && oper != _cSepChar)
                {
                    throw new DKUsageError(DKMessage.getMessage(303), 
                                           303);
                }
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
     * Parses the stored word at index into its name, operator and value; a parse failure reaches
     * the caller as the DKException.
     */
    public PParseTokenString tokenString(int index)
         throws DKException
    {
        PParseTokenString tokenPtr;
        String tokenString = string(index);

        try
        {
            tokenPtr = new PParseTokenString(tokenString);
        }
        catch (DKException e)
        {
            throw e;
        }

        return tokenPtr;
    }

    /**
     * Returns the index of the first stored word whose parsed name equals strName, or 0 when none
     * does; a word that fails to parse ends the search with a DKException.
     */
    public int tokenStringNumber(String strName)
         throws DKException
    {
        int i = 0;
        boolean found = false;
        String value;

        // One parser is reused for every entry through setString, which clears its parts before
        // each parse.
        PParseTokenString tokenPtr = new PParseTokenString();

        // Indices 1 through numberOfStrings() are probed. After a match the loop increment still
        // runs once before !found stops it, which is why the found case subtracts one: a match at
        // 2 leaves i at 3, and 2 is returned.
        for (i = 1; (i <= numberOfStrings()) && (!found); i += 1)
        {
            value = string(i);
            try
            {
               tokenPtr.setString(value);
            }
            catch (DKException e)
            {
                throw e;
            }

            if (tokenPtr.name().equals(strName))
            {
                found = true;
            }
        }
        if (!found)
        {
            i = 0;  // 0 means does not exists
        }
        else
        {
            i -= 1;
        }

        return i;
    }

    /**
     * Reads one word from _index after skipping blanks, CR and LF. The word ends at a separator
     * with no open parentheses, at CR or LF outside parentheses, or at the end of the string.
     * Quoted text, where a doubled quote stands for one quote, is stepped over whole, so
     * separators and parentheses inside it are ignored. Returns the trimmed word with _index on
     * the character that ended it, or "" with _index moved one on.
     */
    private String _getKeyword(String string)
         throws DKException
    {
        String word;
        int pointI = 0;
        boolean found = false;
        boolean done = false;
        boolean quoteDone = false;
        // Depth of open parentheses; a ')' with none open makes it negative, and any non-zero
        // depth at the end raises usage error 303, as for "(a" or ")a".
        int parCount = 0;

        word = "";

        // Reposition to first non-space character on line
        for (; (string.length() > _index) && (string.charAt(_index) == ' ' || 
                                              string.charAt(_index) ==  '\r' || 
                                              string.charAt(_index) ==  '\n');
               _index += 1)
        {
            // Do nothing
        }
        pointI = _index;

        // Parsing for word until the next separator, the end of the command
        // string, carriage return or end of line outside parentheses
        for (; ((string.length() > pointI) && (parCount != 0 || (string.charAt(pointI) != '\n' &&
                string.charAt(pointI) != '\r')) && !done);
               pointI += 1)
        {
            if (string.charAt(pointI) == '"')
            {
                pointI += 1;

                // go for second quote
                while (!quoteDone)
                {
                    // Stops at the closing quote, at CR or at the end; in the last two cases the
                    // outer loop just carries on from there.
                    for (; ((string.length() > pointI) && (string.charAt(pointI) != '"') &&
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
                // Reset so that a later quoted section of the same word runs its own scan.
                quoteDone = false;
            }
            else if (string.charAt(pointI) == '\'')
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
                quoteDone = false;
            }
           
            // Add or subtract from parenthese count

            else if (string.charAt(pointI) == '(')
            {
                parCount += 1;
            }
            else
            {
                if (string.charAt(pointI) == ')')
                {
                    parCount -= 1;
                }
            }
            // Separators count only at depth zero, so with ',' the text "f(a,b),c" yields "f(a,b)"
            // and then "c".
            if (parCount == 0)
            {
                // Check for separator character
                if ((string.length() > pointI) && (string.charAt(pointI) == _cSepChar))
                {
                    done = true;
                    // Stepping back one lets the loop increment leave pointI on the separator,
                    // which is then excluded from the word and left for _getSeparator.
                    pointI -= 1;
                }
            }
        }

        // Check for unbalanced parentheses
        if (parCount != 0)
        {
            // Throw error for expected delimiter
            throw new DKUsageError(DKMessage.getMessage(303), 
                                   303);
        }
    
        // Add word to list if found a character
        if (pointI > _index)
        {
            String stringIn;

            if (string.length() < pointI)
            {
                pointI = string.length();
            }

            stringIn = string.substring(_index, pointI);
            stringIn = stringIn.trim();  // trim white spaces

            // _index stays on the separator or line break that ended the word, where the
            // constructor's next step expects it.
            _index = pointI;
            word = stringIn;
            found = true;
        }
        if (!(found))
        {
            word = "";  // no words found now
            // Moving on by one keeps the caller's loop advancing, although the constructor throws
            // on an empty word anyway.
            _index += 1;
        }
        return word;
    }

    /**
     * Consumes the separator at _index and returns it, or returns ' ' without moving; the caller
     * checks first that _index is in range. A line break that ended a word is left for the next
     * _getKeyword to skip.
     */
    private char _getSeparator(String string)
    {
        String word;
        char oper;

        word = "";  // no words found now
        oper = ' '; // no separator found

        // Check for the separator character
        if (string.charAt(_index) == _cSepChar)
        {
            oper = string.charAt(_index);
            _index += 1;
        }
        return oper;
    }
}
