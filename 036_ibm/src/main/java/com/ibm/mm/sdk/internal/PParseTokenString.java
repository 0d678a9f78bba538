/*
 * Splits one token of the form name, operator, value, such as "abc = 5" or "x<=10", into its three
 * parts. parseString does the work. It reads the name, either a quoted run kept with its quotes or
 * an unquoted run ending at a blank or at '=', '<' or '>'. It then looks for an operator, either a
 * word or symbol set off by blanks or a comparison symbol written right after the name, and takes
 * the trimmed rest as the value. The parsing constructor and setString both clear every part
 * before parsing, so one instance can be reused. Bad quoting raises usage error 303; with no
 * operator the whole trimmed input becomes the name.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKUsageError;

import java.io.Serializable;

public class PParseTokenString implements DKMessageId, Serializable
{
    private final static String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    /**
     * The string last given to the parsing constructor or setString, kept untrimmed; getString
     * returns it as given.
     */
    private String _inStr;
    /**
     * Keeps its quotes when the name was quoted, is emptied for the CONTAINS_TEXT_IN_CONTENT
     * keyword, and becomes the whole trimmed input when no operator is found.
     */
    private String _name;
    /**
     * Trimmed text after the operator; stays empty when no operator is found or nothing follows
     * it.
     */
    private String _value;
    /**
     * Operator as matched, such as "<=", "LIKE" or "AND NOT"; empty means none was found, which
     * triggers the whole-input name at the end of parseString.
     */
    private String _op;

    /**
     * Starts with every part empty; a later setString call fills it, which lets one instance parse
     * many strings in turn.
     */
    public PParseTokenString()
    {
        _inStr = "";
        _name  = "";
        _value = "";
        _op    = "";
    }

    /**
     * Parses inStr at once; a DKException from parseString is thrown on to the caller unchanged.
     */
    public PParseTokenString(String inStr)
         throws DKException
    {
        // Initialize string
        _inStr = inStr;
        _name  = "";
        _value = "";
        _op    = "";

        // Only the exact empty string skips parsing; a string of blanks still goes through
        // parseString, which returns early and leaves every part empty.
        if (!"".equals(inStr))
        {
            try
            {
               parseString(inStr);
            }
            catch (DKException e)
            {
                throw e;
            }
        }
    }

    public String getString()
    {
        return (_inStr);
    }

    /**
     * Replaces the input and clears name, value and operator before parsing, so nothing from an
     * earlier string survives. Both quote errors are thrown before any part is set, so a string
     * that fails to parse leaves every part empty.
     */
    public void setString(String strIn)
         throws DKException
    {
        // Initialize string
        _inStr = strIn;
        _name  = "";
        _value = "";
        _op    = "";

        if (!"".equals(strIn))
        {
            try
            {
               parseString(strIn);
            }
            catch (DKException e)
            {
                throw e;
            }
        }
    }

    public String name()
    {
        return _name;
    }

    public String value()
    {
        return _value;
    }

    public String op()
    {
        return _op;
    }

    /**
     * Works in three stages over one pair of indexes: first the name, then the operator search
     * unless the name was the CONTAINS_TEXT_IN_CONTENT keyword, and last the value, taken from
     * just past the operator to the end of the string. The name and operator scans stop at CR or
     * LF; the value does not.
     */
    private void parseString(String instring)
         throws DKException
    {
        // start marks where the next part begins and end scans ahead of it; both index into
        // instring.
        int start = 0;
        int end = 0;
        boolean done = false;
        boolean quoteDone = false;
        // Set only for the CONTAINS_TEXT_IN_CONTENT keyword, which then skips the operator search.
        boolean nameOnly = false;

        // Reposition to first non-space character on line
        for (; ((instring.length() > start) &&  (instring.charAt(start) == ' ' || 
                                                 instring.charAt(start) ==  '\r' || 
                                                 instring.charAt(start) ==  '\n'));
               start += 1)
        {
            // Do nothing
        }
 
        // Nothing but blanks: every part stays empty
        if (start >= instring.length())
        {
            return;
        }

        // Name surrounded by double quotes
        if (instring.charAt(start) == '"')
        {
            // The scan begins just past the opening quote. It also stops at CR or LF, and a quote
            // missing there makes the check after the loop throw.
            end = start + 1;

            // go for second quote
            while (!quoteDone)
            {
                for (; ((instring.length() > end) && 
                        (instring.charAt(end) != '\n') && 
                        (instring.charAt(end) != '\r') && 
                        (instring.charAt(end) != '"')); 
                        end += 1)
                {
                    // Do nothing
                }
                // A doubled quote inside the name, as in "a""b", is stepped over as a pair. The
                // pair test needs one more character after the quote, so a quote in last place
                // always counts as the closing one.
                if ((instring.length() > (end + 1)) && (instring.charAt(end) == '"'))
                {
                    // Skip over escaped quote pair
                    if (instring.charAt(end + 1) == '"')
                    {
                        end += 2;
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

            // Check for expected end of quote
            if ((instring.length() > end) && (instring.charAt(end) == '"'))
            {
               // end now sits just past the closing quote.
               end += 1;
            }
            else
            {
                // Throw error for expected quote
                throw new DKUsageError(DKMessage.getMessage(303), 
                                       303);
            }
            // Add quoted substring to name
            if (end > start)
            {
                // The name keeps its quote marks: for the input "a b" = 5 the name is "a b" with
                // both quote characters. Setting start to end makes the shared name step below do
                // nothing for a quoted name.
                _name = instring.substring(start, end);
                start = end;

                _name = _name.trim();  // trim white spaces
            }
        }

        // Name surrounded by single quotes
        else if (instring.charAt(start) == '\'')
        {
            // Same scan as for the double-quoted name, with a single quote as delimiter and a
            // doubled single quote as escape.
            end = start + 1;

            // go for second quote
            while (!quoteDone)
            {
                for (; ((instring.length() > end) && 
                        (instring.charAt(end) != '\n') && 
                        (instring.charAt(end) != '\r') && 
                        (instring.charAt(end) != '\'')); 
                        end += 1)
                {
                    // Do nothing
                }
                if ((instring.length() > (end + 1)) && (instring.charAt(end) == '\''))
                {
                    // Skip over escaped quote pair
                    if (instring.charAt(end + 1) == '\'')
                    {
                        end += 2;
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

            // Check for expected end of quote
            if ((instring.length() > end) && (instring.charAt(end) == '\''))
            {
                end += 1;
            }
            else
            {
                // Throw error for expected quote
                throw new DKUsageError(DKMessage.getMessage(303), 
                                       303);
            }
            // Add quoted substring to name
            if (end > start)
            {
                _name = instring.substring(start, end);
                start = end;

                _name = _name.trim();  // trim white spaces
            }
        }

        else
        {
            // Go on until assoc_op
            for (end = start + 1; (instring.length() > end) &&
                                  (instring.charAt(end) != '\n') && 
                                  (instring.charAt(end) != '\r') &&
                                  (instring.charAt(end) != ' ')  &&
                                  !done;
                                  end += 1)
            {
               // Look for end of name, start of operator
               if (instring.charAt(end) == '=')
               {
                  // Stepping back two is undone by the loop increment and the step after the loop,
                  // leaving end on the operator character so the name stops just before it. For
                  // "abc=5" the '=' is at 3, and end goes to 1, then 2, then 3, giving the name
                  // "abc". The check starts one past start, so an operator character in first
                  // place stays in the name.
                  done = true;
                  end -= 2;  // reposition at second to last character
               }
               else if (instring.charAt(end) == '<')
               {
                  done = true;
                  end = end - 2; // reposition at second to last character
               }
               else if (instring.charAt(end) == '>')
               {
                  done = true;
                  end = end - 2; // reposition at second to last character
               }
            }
            // Without an operator character, end stays on the blank, line break or string end that
            // stopped the scan, which already keeps it out of the name.
            if (done == true)
            {
               end += 1;
            }
        }

        // Add substring to name if found a character
        if (end > start)
        {
            // Only the unquoted branch arrives here with end > start, and its name has at least
            // one character because the scan starts one past start.
            _name = instring.substring(start, end);
            start = end;

            _name = _name.trim();  // trim white spaces

            // A name of CONTAINS_TEXT_IN_CONTENT is taken as the operator only

            if (_name.equals("CONTAINS_TEXT_IN_CONTENT"))
            {
                // The keyword becomes the operator and the name is empty. The extra step in end
                // skips the blank that stopped the name scan, so for CONTAINS_TEXT_IN_CONTENT 'x'
                // the value becomes 'x'.
                _op = _name.trim();  // move into operator field
                _name = "";          // name is empty
                nameOnly = true;

                // Skip over the operator
                end += 1;
            }
        }

        // Skip _value and _op if only found _name
        if (!nameOnly)
        {
            // remove white spaces until first character of _op
            for (; ((instring.length() > start) && (instring.charAt(start) == ' ' ||
                                                    instring.charAt(start) ==  '\r' ||
                                                    instring.charAt(start) ==  '\n'));
                   start += 1)
            {
                // Do nothing
            }

            // Now see if an assoc_op is present
            boolean assocFound = false;
            String assocStr;
            // end walks from the first non-blank character after the name until an operator is
            // found or a CR or LF is reached. Characters that start no operator are passed over,
            // so the value is only what follows the first operator found.
            for (end = start; (instring.length() > end) && 
                              (instring.charAt(end) != '\n') && 
                              (instring.charAt(end) != '\r') &&
                              (!assocFound);
                              end += 1)
            {
                // The character before end decides the kind of operator tried. After a blank, it
                // is a word or symbol that must itself be followed by a blank; otherwise it is a
                // comparison symbol with nothing required after it. In "abc = 5" the '=' follows a
                // blank and matches "= ", while in "abc=5" it follows 'c' and matches as a bare
                // symbol.
                if (instring.charAt(end - 1) == ' ') 
                {
                    // Try to find association operator
                    if (instring.length() > (end + 2))
                    {
                        // A word operator of k characters, counting its trailing blank, needs
                        // length > end + k, so at least one character must follow it. Shorter
                        // forms are tried first, and longer ones only when every shorter one
                        // fails, except that AND is passed over where AND NOT stands.
                        assocStr = instring.substring(end, end + 2);   // get next 2 letter string
                        if (assocStr.compareTo("& ") == 0)
                        {
                            _op = "&";  // save operator
                            assocFound = true;
                        }
                        else if (assocStr.compareTo("| ") == 0)
                        {
                           assocFound = true;
                           _op = "|";  // save operator
                        }
                        else if (assocStr.compareTo("^ ") == 0)
                        {
                            assocFound = true;
                            _op = "^";  // save operator
                        }
                        else if (assocStr.compareTo("> ") == 0)
                        {
                            assocFound = true;
                            _op = ">";  // save operator
                        }
                        else if (assocStr.compareTo("< ") == 0)
                        {
                            assocFound = true;
                            _op = "<";  // save operator
                        }
                        else if (assocStr.compareTo("= ") == 0)
                        {
                            assocFound = true;
                            _op = "=";  // save operator
                        }
                        else  // now try 3 letter association operators
                        {
                            // A symbol pair such as <= written after a blank is matched here with
                            // its trailing blank, since the forms above need a blank as their
                            // second character.
                            if (instring.length() > (end + 3))
                            {
                                assocStr = instring.substring(end, end + 3);   // get next 3 letter string
                                if (assocStr.compareTo("OR ") == 0)          // OR
                                {
                                    assocFound = true;
                                    _op = "OR";  // save operator
                                }
                                else if (assocStr.compareTo("<= ") == 0)    // <=
                                {
                                    assocFound = true;
                                    _op = "<=";  // save operator
                                }
                                else if (assocStr.compareTo("EQ ") == 0)     // EQ
                                {
                                    assocFound = true;
                                    _op = "EQ";  // save operator
                                }
                                else if (assocStr.compareTo("LT ") == 0)    //LT
                                {
                                    assocFound = true;
                                    _op = "LT";  // save operator
                                }
                                else if (assocStr.compareTo("GT ") == 0)    //GT
                                {
                                    assocFound = true;
                                    _op = "GT";  // save operator
                                }
                                else if (assocStr.compareTo("IN ") == 0)     // IN
                                {
                                    assocFound = true;
                                    _op = "IN";  // save operator
                                }
                                else if (assocStr.compareTo(">= ") == 0)    // >=
                                {
                                    assocFound = true;
                                    _op = ">=";  // save operator
                                }
                                else if (assocStr.compareTo("== ") == 0)    // ==
                                {
                                    assocFound = true;
                                    _op = "==";  // save operator
                                }
                                else if (assocStr.compareTo("!= ") == 0)     // !=
                                {
                                    assocFound = true;
                                    _op = "!=";  // save operator
                                }
                                else if (assocStr.compareTo("<> ") == 0)    // <>
                                {
                                    assocFound = true;
                                    _op = "<>";  // save operator
                                }
                                else  // now try 4 letter association operators
                                {
                                    if (instring.length() > (end + 4))
                                    {
                                        assocStr = instring.substring(end, end + 4);   // get next 4 letter string
                                        if (assocStr.compareTo("AND ") == 0 && !instring.startsWith("AND NOT ", end))          // AND, unless AND NOT
                                        {
                                            assocFound = true;
                                            _op = "AND";  // save operator
                                        }
                                        else if (assocStr.compareTo("NOR ") == 0)     // NOR
                                        {
                                            assocFound = true;
                                            _op = "NOR";  // save operator
                                        }
                                        else if (assocStr.compareTo("LEQ ") == 0)      // LEQ
                                        {
                                            assocFound = true;
                                            _op = "LEQ";  // save operator
                                        }
                                        else if (assocStr.compareTo("GEQ ") == 0)      // GEQ
                                        {
                                            assocFound = true;
                                            _op = "GEQ";  // save operator
                                        }
                                        else if (assocStr.compareTo("NEQ ") == 0)     // NEQ
                                        {
                                            assocFound = true;
                                            _op = "NEQ";  // save operator
                                        }
                                        else  //  now try 5 letter association operators
                                        {
                                            if (instring.length() > (end + 5))
                                            {
                                                assocStr = instring.substring(end, end + 5);   // get next 5 letter string
                                                if (assocStr.compareTo("NEAR ") == 0)          // NEAR
                                                {
                                                    assocFound = true;
                                                    _op = "NEAR";  // save operator
                                                }
                                                else if (assocStr.compareTo("NAND ") == 0)    // NAND
                                                {
                                                    assocFound = true;
                                                    _op = "NAND";  // save operator
                                                }
                                                else if (assocStr.compareTo("LIKE ") == 0)    // LIKE
                                                {
                                                    assocFound = true;
                                                    _op = "LIKE";  // save operator
                                                }
                                                else // now try 6 letter association operators
                                                {
                                                    if (instring.length() > (end + 6))
                                                    {
                                                        assocStr = instring.substring(end, end + 6);   // get next 6 letter string
                                                        if (assocStr.compareTo("NOTIN ") == 0)     // NOTIN
                                                        {
                                                            assocFound = true;
                                                            _op = "NOTIN";  // save operator
                                                        }
                                                        // now try 8, 11, and 14 letter association operators
                                                        else if (instring.length() > (end + 8))
                                                        {
                                                            // NOTLIKE, BETWEEN and AND NOT are seven characters
                                                            // each plus the blank; this level is tried only when
                                                            // NOTIN fails and at least nine characters remain
                                                            // from end.
                                                            assocStr = instring.substring(end, end + 8);   // get next 8 letter string
                                                            if (assocStr.compareTo("NOTLIKE ") == 0)           // NOTLIKE
                                                            {
                                                                assocFound = true;
                                                                _op = "NOTLIKE";  // save operator
                                                            }
                                                            else if (assocStr.compareTo("BETWEEN ") == 0) // BETWEEN
                                                            {
                                                                assocFound = true;
                                                                _op = "BETWEEN";  // save operator
                                                            }
                                                            else if (assocStr.compareTo("AND NOT ") == 0)           // AND NOT
                                                            {
                                                               assocFound = true;
                                                               _op = "AND NOT";  // save operator
                                                            }
                                                            else if (instring.length() > (end + 11))
                                                            {
                                                                // NOTBETWEEN with its blank is 11 characters;
                                                                // CONTAINS_TEXT with its blank, tried only after it
                                                                // fails, is 14.
                                                                assocStr = instring.substring(end, end + 11);   // get next 11 letter string
                                                                if (assocStr.compareTo("NOTBETWEEN ") == 0)           // NOTBETWEEN
                                                                {
                                                                    assocFound = true;
                                                                    _op = "NOTBETWEEN";  // save operator
                                                                }
                                                                else if (instring.length() > (end + 14))
                                                                {
                                                                    assocStr = instring.substring(end, end + 14);   // get next 14 letter string
                                                                    if (assocStr.compareTo("CONTAINS_TEXT ") == 0)    // CONTAINS_TEXT
                                                                    {
                                                                        assocFound = true;
                                                                        _op = "CONTAINS_TEXT";  // save operator
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
 
                    // If found association operator
                    if (assocFound == true) 
                    {
                        // Together with the loop increment this leaves end on the blank after the
                        // operator, and assocFound stops the loop. For "abc LIKE x", LIKE starts
                        // at 4, end goes to 7 and then 8, the blank, and the value becomes "x".
                        end += _op.length();  // move end beyond operator
                        end -= 1;  // reposition at second to last character
                    }
                }
                else 
                {
                    String comStr;

                    // Try to find comparison operator
                    if (instring.length() > end + 2) 
                    {
                        // get next 2 letter string
                        comStr = instring.substring(end, end + 2);  
                        // Pairs are tried before single symbols so that "<=" is not read as "<".
                        // They need at least one character after the pair; without one, only the
                        // first symbol can match below.
                        if (comStr.compareTo("==") == 0) 
                        {
                            assocFound = true;
                            _op = "==";  // save operator
                        }
                        else if (comStr.compareTo("<>") == 0) 
                        { 
                            assocFound = true;
                            _op = "<>";  // save operator
                        }
                        else if (comStr.compareTo("<=") == 0) 
                        {
                            assocFound = true;
                            _op = "<=";  // save operator
                        }
                        else if (comStr.compareTo(">=") == 0) 
                        {
                            assocFound = true;
                            _op = ">=";  // save operator
                        } 
                    }  
                    // Tried when no pair matched or too few characters remained for one; a single
                    // '=', '<' or '>' then becomes the operator.
                    if (instring.length() > end && assocFound == false) 
                    {
                        comStr = instring.substring(end, end + 1);  // get next string
                        if (comStr.compareTo("=") == 0) 
                        {
                            assocFound = true;
                            _op = "=";  // save operator
                        }
                        else if (comStr.compareTo("<") == 0) 
                        {
                            assocFound = true;
                            _op = "<";  // save operator
                        }
                        else if (comStr.compareTo(">") == 0) 
                        {
                            assocFound = true;
                            _op = ">";  // save operator
                        }    
                    }
                    // For a single symbol end stays on it and for a pair it moves to the second
                    // one; either way the loop increment leaves end just past the operator. For
                    // "x<=10", end goes from 1 to 2, then 3.
                    if (assocFound) 
                    {
                        end += _op.length();  // move end beyond operator
                        end -= 1;  // reposition at second to last character
                    } 
                }
            } 
        }

        // If never found an operator, all string is the name
        if (_op.length() == 0)
        {
            // No operator was found, so the whole trimmed input is the name, replacing the shorter
            // name read above; the value stays empty because the step below requires an operator.
            _name = instring;

            _name = _name.trim();  // trim white spaces
        } 

        // Now add everything that is not white space to the _value
        if (instring.length() > end)
        {
            end += 1;
            if (_op.length() != 0) 
            {
                // start lands on the first character after the operator, where end stood before
                // the increment.
                start = end - 1;
                // The second argument reduces to the string length, so the value runs to the end
                // of the input, including any later lines; for "x<=10" start is 3 and the value is
                // "10".
                _value = instring.substring(start, instring.length() - start + start);

                _value = _value.trim();  // trim white spaces
            }
        }
    }
}
