/*
 * Splits a search criteria string into its top-level parts: each balanced parenthesized group is
 * one part, and each run of text up to the next '(' is another. The constructor trims the input
 * and strips one pair of parentheses when they wrap the whole string. It then calls _getKeyword
 * repeatedly; the two share the cursor _index, which _getKeyword moves past each part and the
 * blanks after it. Parts are kept in order and read back by position through numberOfStrings and
 * string. Empty input, an unclosed group or a whitespace-only remainder raises DKUsageError with
 * message 303.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKUsageError;

import java.io.Serializable;

/**
 * This class supports query string in parenthesis format.
 * It splits the query string into its top-level parts, where each part is either
 * a group enclosed in parentheses or the text between such groups.
 */
public class PParseSeparatedParenIP implements DKMessageId, Serializable
{
    private static final String copyright =
       "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
       "(c) Copyright IBM Corp. 1998, 1999.\n" +
       "IBM Content Manager for Multiplatforms V6.1 (program number 5648-D04)\n" +
       "(c) Copyright IBM Corp. 1994, 1999.\n\n" +
       "Licensed Materials - Property of IBM\n" +
       "All Rights Reserved\n" +
       "US Government Users Restricted Rights -\n" +
       "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
       "Contract with IBM Corporation";

   /**
    * Construct a Parse object.
    *
    * @param   str  The search criteria
    */
   public  PParseSeparatedParenIP( String str )
       throws DKException
   {
      _strList = new PCollection();

      _sepString = str;
      _index = 0;
      _enclosedParen = false;

      int pos = 0;
      int parenCount = 0;
      boolean done = false;

      // Trimming first means a string of only blanks is rejected just below, and a leading '(' is
      // tested at position 0.
      _sepString = _sepString.trim();
      if (_sepString.length() == 0)
   	{
   	    throw new DKUsageError(DKMessage.getMessage(303), 303);
   	}

      // strip the outer parentheses if they enclose the whole string
      if ( _sepString.charAt(_index) == '(' )
      {
          // Counts parentheses from position 0 until the group opened there closes. If it closes
          // on the last character, the pair wraps everything: "((a)(b))" becomes "(a)(b)", while
          // "(a)(b)" is left as is because its first group closes at position 2. An unclosed group
          // ends the scan at the string end with nothing stripped.
          while ( done == false )
          {
              if ( pos == _sepString.length() )
              {
                  done = true;
              }
              else if ( _sepString.charAt(pos) == '(' )
              {
                  parenCount = parenCount + 1;
              }
              else if ( _sepString.charAt(pos) == ')' )
              {
                  parenCount = parenCount - 1;
                  if ( parenCount == 0 )
                  {
                      if ( pos == _sepString.length() - 1 )
                      {
                          // The inner text is not trimmed again because _getKeyword skips leading
                          // blanks; for "()" the result is empty, so no part is produced and
                          // numberOfStrings returns 0.
                          _sepString = _sepString.substring( _index + 1, pos );
                          _enclosedParen = true;
                      }
                      done = true;
                  }
              }
              pos = pos + 1;
          }
      }

      // Every return from _getKeyword has moved _index forward. A part that trims to nothing fails
      // with message 303.
      while ( _index < _sepString.length() )
      {
          String value = _getKeyword( _sepString );
          if ( value.length() == 0 )
          {
	      throw new DKUsageError(DKMessage.getMessage(303), 303);
          }
          _strList.add( value );
      }
   } /*PParse Constructor*/

    /**
     * The parts in the order they were found, each trimmed.
     */
    private PCollection _strList;
    /**
     * True only when the constructor stripped a pair of parentheses that wrapped the whole trimmed
     * input.
     */
    private boolean _enclosedParen;
    /**
     * The trimmed input, replaced by its inner text when outer parentheses were stripped; every
     * part is cut from it.
     */
    private String _sepString;
    /**
     * Read position in _sepString, shared by the constructor loop and _getKeyword; it only moves
     * forward.
     */
    private int _index;


   /**
    * Returns the number of strings tokenized in the query string.
    *
    * @return  Number of strings
    */
   public int  numberOfStrings()
   {
      return  _strList.numberOfElements();

   } /*numberOfStrings*/


   /**
    * Returns the string corresponding to the element at the given index.
    *
    * @return string
    */
   public String  string( int indexPos )
   {
      // The cast holds because the constructor adds only Strings returned by _getKeyword.
      return  (String)_strList.elementAt( indexPos );

   } /*string*/

   /**
    * Returns whether the whole query string was enclosed in parentheses.
    *
    */
   public boolean isEnclosedInParen()
   {
       return _enclosedParen;
   }

   /*
    * Get the next keyword string.
    */
   private String
   _getKeyword( String sepString )
       throws DKException
    {
      // Returns the next part trimmed, or an empty string when only blanks remain; in that case
      // _index still moves on by one, so the caller's loop ends.
      String keyword = "";
      int  pos = 0;
      boolean done = false;
      int parenCount = 0;

      // Space, tab, CR and LF are skipped here.
      while ( (sepString.length() > _index) &&
            ((sepString.charAt(_index) == ' ') ||
             (sepString.charAt(_index) == '\t') ||
             (sepString.charAt(_index) == '\r') ||
             (sepString.charAt(_index) == '\n')) )
      {
          _index++;
      }

      if ( sepString.length() > _index )
      {
        // A group part runs from this '(' to its matching ')', both included, e.g. "(a (b)) c"
        // yields "(a (b))" first.
        if ( sepString.charAt(_index) == '(' )
        {
            pos = _index;
            parenCount = parenCount + 1;
            pos = pos + 1;
            // The inner scan stops at ')', at a carriage return or at the end. Nested '(' raise
            // the count and each ')' lowers it, so pos comes to rest on the ')' that brings the
            // count to zero.
            while ( parenCount > 0 )
            {
                while ( (sepString.length() > pos) &&
                        (sepString.charAt(pos) != ')') &&
                        (sepString.charAt(pos) != '\r'))
                {
                    if ( sepString.charAt(pos) == '(' )
                    {
                        parenCount = parenCount + 1;
                    }
                    pos = pos + 1;
                }
                if (sepString.length() > pos &&
                    sepString.charAt(pos) == ')')
                {
                    parenCount = parenCount - 1;
                    if ( parenCount != 0 )
                    {
                        pos = pos + 1;
                    }
                }
                else
                {
                    // Reaching a carriage return or the end while a group is still open is an
                    // error, so "(a" or a group broken by a CR fails with message 303.
                    if ( (sepString.length() <= pos) ||
                         (sepString.charAt(pos) == '\r') )
                    {
                        if ( parenCount != 0 )
                        {
		            throw new DKUsageError(DKMessage.getMessage(303), 303);
                        }
                    }
                }
            }
            // Here pos sits on the closing ')'; stepping past it puts that ')' inside the
            // substring.
            if (sepString.length() > pos)
            {
                if ( sepString.charAt(pos) != ')')
                {
		    throw new DKUsageError(DKMessage.getMessage(303), 303);
                }
                pos = pos + 1;
            }
        }
        else
        {
            // A text part runs up to the next '(' or the end, e.g. "a = 1 (b)" yields "a = 1" and
            // then "(b)".
            pos = _index;
            while ( (sepString.length() > pos) &&
                    (sepString.charAt(pos) != '(') &&
                    (sepString.charAt(pos) != '\r') )
            {
                pos = pos + 1;
            }
            while ((done == false) &&
                       (sepString.length() > pos) )
            {
                while( (done == false) &&
                        (sepString.length() > pos) &&
                        (sepString.charAt(pos) != '(') &&
                        (sepString.charAt(pos) != '\r'))
                {
                    pos = pos + 1;
                }
                // A carriage return is stepped over and scanning goes on, so only '(' or the end
                // stops a text part.
                if ( (sepString.length() > pos) &&
                     (sepString.charAt(pos) != '(') &&
                     (sepString.charAt(pos) == '\r') )
                {
                    pos = pos + 1;
                    continue;
                }
                done = true;
            }
            done = false;
        }
      }
      // pos stays 0 when only blanks remained after _index, so no part is cut.
      if ( pos > _index )
      {
        keyword = sepString.substring(_index,pos);
        _index = pos;
	done = true;
	keyword = keyword.trim();
      }

      // Skipping trailing blanks lets the constructor loop end when only whitespace follows the
      // last part.
      while ( (sepString.length() > _index) &&
            ((sepString.charAt(_index) == ' ') ||
             (sepString.charAt(_index) == '\t') ||
             (sepString.charAt(_index) == '\r') ||
             (sepString.charAt(_index) == '\n')) )
      {
          _index++;
      }
      // Reached only when nothing was cut; the empty result makes the constructor throw message
      // 303, as for "( )".
      if ( done == false )
      {
          keyword = "";
          _index++;
      }

      return  keyword;
   } /*_getKeyword*/

} /*class PParseSeparatedParen*/
