package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PKeyIntCollection;

import java.io.Serializable;

/**
 * One line of text with zero or more matches. Offsets and lengths are separate lists keyed 1..n,
 * and _matchIndex chooses which match getOffset and getLength read.
 */
public class DKMatchesTextItemTS extends dkAbstractDataObjectBase
		                             implements  DKConstantDL,
						   			 			 DKMessageIdDL,
						   			 			 Serializable
{
   // Attributes
   private dkDataObjectBase		_parentObject;
   private PKeyIntCollection	_offsetList;
   private PKeyIntCollection	_lengthList;
   private String				_text;
   private int					_offset;
   private int					_length;
   private int					_matchIndex;  
   private int					_newLines;
   private boolean				_fMatch;

   private static final String copyright =
      "\n"   +
      "\nLicensed Materials - Property of Acme Software"  +
      "\nAcme Software DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"  +
      "\n(C) Copyright Acme Software Inc. 1998, 2004. All Rights Reserved."  +
      "\nUS Government Users Restricted Rights - Use, duplication or"  +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software Inc."  +
      "\n\n";
   

   //Constructor
   public DKMatchesTextItemTS()
   {
      _parentObject = null;
      _offsetList = new PKeyIntCollection();
      _lengthList = new PKeyIntCollection();
      _text = "";
      _offset = 0;
      _length = 0;
      // Starts at 1 so that getOffset and getLength read the first match by default.
      _matchIndex = 1;
      _newLines = 0;
      _fMatch = false;
   }

   // getObjectType - Override the base class routine.
   // The object type name is specific to this class.
   public String getObjectType()
   {
      return "DKMatchesTextItemTS";
   }

   // Set/Get methods for different attributes of the DKMatchesTextItemTS class

   /*
    * get the text string representing the text item within the text paragraph
    * 
    * @return text 
    * 
    */
   public String getText()
   {
      return _text;
   }
   
   /*
    * set the text representing the line/string
    * 
    * @param text String value specifying the text of the text item
    * 
    */
   public void setText(String text)
   {
      _text = text;
   }

   /*
    * get whether the text item is a search match or not
    * 
    * @return boolean representing whether text item is matched or not
    * 
    */
   public boolean isMatch()
   {
      return _fMatch;
   }
   
   /*
    * count one more new line
    * 
    */
   public void addNewLine()
   {
   	// This counter is independent of the text. Nothing in this class decrements or resets it.
   	_newLines++;
   }

   /*
    * get the character offset for the current match (see getMatchIndex) within the text item
    * 
    * @return offset
    * 
    */
   public int getOffset() throws DKException
   {
      // determine the total number of matched items
      int numItems = _offsetList.numberOfElements();

      // if the match index is within range
      if ( (_matchIndex > 0) && (_matchIndex <= numItems) )
      {
      	// locate the offset of the current match in the list
      	int position = _offsetList.locateElementWithKey(_matchIndex);
      	// A return of 0 means no element has the key. Usage error 303 is thrown only when an
      	// in-range key is missing.
      	if (position == 0) // not found
      	{
      		throw new DKUsageError(DKMessage.getMessage(303),
                                 303);
      	}

      	// set the location offset of the matched text item
      	_offset = ((Integer)_offsetList.elementAt(position)).intValue();
      }
      
      // Out of range returns the last cached value, not an error. With offsets 5 and 20, index 2
      // gives 20, and then index 3 still gives 20.
      return (_offset);
   }
   
   /*
    * set the location offset of the matched text within the specific text item
    * 
    * @param offset Int value specifying the offset of the matched text
    * 
    */
   public void setOffset(int offset)
   {
   		Integer newOffset = new Integer(offset);
   		// Appends rather than replaces, so each call adds a new match. Call setOffset and
   		// setLength once per match in the same order to keep them paired.
   		int numberOfOffsets = _offsetList.numberOfElements() + 1;

      	_offsetList.add(numberOfOffsets, newOffset);
   		
   		// Setting either an offset or a length marks the item as a match. Nothing here clears the
   		// flag.
   		_fMatch = true;
   }

   /*
    * get the match index, i.e. which match getOffset and getLength refer to
    * 
    * @return match index
    * 
    */
   public int getMatchIndex()
   {
	   return _matchIndex;
   }
   
   /*
    * set the match index, i.e. which match getOffset and getLength refer to
    * 
    * @param matchIndex Int value specifying the match (starting with 1)
    * 
    */
   public void setMatchIndex(int matchIndex)
   {
		_matchIndex = matchIndex;
   }
   /*
	    * get the number of matches/offsets within the text item.
	    * 
	    * @return number of matches/offsets
	    * 
	    */
	   public int numberOfMatches()
	   {
	      // Counts offsets only. The length list can hold a different number of entries.
	      return _offsetList.numberOfElements();
	   }

   /*
    * get the string length of the text found/matched for the current match
    * 
    * @return match length
    * 
    */
   public int getLength() throws DKException
   {
       // determine the total number of matched items
       int numItems = _lengthList.numberOfElements();

       // if the match index is within range
       if ( (_matchIndex > 0) && (_matchIndex <= numItems) )
       {
       	// locate the length of the current match in the list
       	int position = _lengthList.locateElementWithKey(_matchIndex);
       	// A return of 0 means no element has the key. Usage error 303 is thrown only when an
       	// in-range key is missing.
       	if (position == 0) // not found
       	{
       		throw new DKUsageError(DKMessage.getMessage(303),
                                  303);
       	}

       	// set the location length of the matched text item
       	_length = ((Integer)_lengthList.elementAt(position)).intValue();
       }
       
       // Out of range returns the last cached length, which is 0 before any in-range call.
       return (_length);
   }
   
   /*
    * set the match length for the text within the specific text item
    * 
    * @param length Int value specifying the length of the matched text
    * 
    */
   public void setLength(int length)
   {
   		Integer newLength = new Integer(length);
   		// Appends a new entry keyed count + 1. An existing length is never replaced.
   		int numberOfLengths = _lengthList.numberOfElements() + 1;

      	_lengthList.add(numberOfLengths, newLength);
   		
   		_fMatch = true;
   }

   /*
    * get the total number of new lines
    * 
    * @return total new lines
    * 
    */
   public int numberOfNewLines()
   {
	   return _newLines;
   }
 
   // The getParent and setParent methods make use of the _parentObject member.
   public dkDataObjectBase getParent()
   {
      return _parentObject;
   }

   public void setParent(dkDataObjectBase parent)
   {
      _parentObject = parent;
   }
}
