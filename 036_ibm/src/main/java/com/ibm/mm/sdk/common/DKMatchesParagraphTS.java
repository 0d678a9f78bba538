package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PKeyIntCollection;

import java.io.Serializable;

/**
 * A matched paragraph holding text items keyed 1..n in the order they were added, plus its CCSID
 * and language id.
 */
public class DKMatchesParagraphTS extends dkAbstractDataObjectBase
		                             implements  DKConstantDL,
						   			 			 DKMessageIdDL,
						   			 			 Serializable
{
   // Attributes
   private dkDataObjectBase		_parentObject;
   private PKeyIntCollection	_textList;
   private int					_CCSID;
   private int					_langId;

   private static final String copyright =
      "\n"   +
      "\nLicensed Materials - Property of Acme Software"  +
      "\nAcme Software DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"  +
      "\n(C) Copyright Acme Software Inc. 1998, 2004. All Rights Reserved."  +
      "\nUS Government Users Restricted Rights - Use, duplication or"  +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software Inc."  +
      "\n\n";

   //Constructor
   public DKMatchesParagraphTS()
   {
      _parentObject = null;
      _textList = new PKeyIntCollection();
      // CCSID and language id stay 0 until a setter is called.
      _CCSID = 0;
      _langId = 0;
   }

   // getObjectType - Override the base class routine.
   // The object type name is specific to this class.
   public String getObjectType()
   {
      return "DKMatchesParagraphTS";
   }

   // Set/Get methods for different attributes of the DKMatchesParagraphTS class

   /*
    * get the CCSID (Coded Character Set Identifier) representing a specific Code Page
    * 
    * @return CCSID
    * 
    */
   public int getCCSID()
   {
      return _CCSID;
   }
   
   /*
    * set the CCSID (Coded Character Set Identifier)
    * 
    * @param CCSID int value specifying the CCSID (Code Page)
    * 
    */
   public void setCCSID(int CCSID)
   {
      _CCSID = CCSID;
   }

   /*
    * get the language Id of the paragraph
    * 
    * @return language Id
    */
   public int getLanguageId()
   {
      return _langId;
   }
   
   /*
    * set the language Id of the paragraph
    * 
    * @param langId Int value specifying the language Id
    * 
    */
   public void setLanguageId(int langId)
   {
   	_langId = langId;
   }

   /*
    * get the number of text items in this paragraph, i.e. the number of elements
    * in the _textList PKeyIntCollection.
    * 
    * @return number of text items (lines)
    * 
    */
   public int numberOfTextItems()
   {
      return _textList.numberOfElements();
   }

   /*
    * get the text item (line/string) found at position index of the text items list
    * 
    * @param index Int value specifying the location of the DKMatchesTextItemTS object within
    * 		the _textList PKeyIntCollection.
    * 
    * @return DKMatchesTextItemTS object found at location index of the _textList
    * 
    */
   public DKMatchesTextItemTS getTextItem(int index) throws DKException
   {
      // Indexes are 1-based. Out of range returns null instead of throwing.
      DKMatchesTextItemTS textItem = null;

      // Check the range
      int numItems = numberOfTextItems();
      if ( (index > 0) && (index <= numItems) )
      {
         int position = _textList.locateElementWithKey(index);
         // A return of 0 means no element has the key. Usage error 303 is thrown only when an
         // in-range key is missing.
         if (position == 0)
         {
            throw new DKUsageError(DKMessage.getMessage(303),
                               303);
         }
         textItem = (DKMatchesTextItemTS)
                         _textList.elementAt(position);
      }
      return (textItem);
   }
   
   /*
    * Add a textItem to the paragraph
    * 
    * @param textItem reference to the text item to add
    * 
    */
   public void addTextItem(DKMatchesTextItemTS textItem)
   {
      // The key is count + 1, so keys stay 1..n. For example, a fourth item gets key 4.
      int currentPos = numberOfTextItems() + 1;
      // Key for the textList is the current position in the list.
      _textList.add(currentPos, textItem);
      return;
   }


   // The getParent and setParent methods make use of the _parentObject member.
   public dkDataObjectBase getParent()
   {
      // addTextItem does not set the item's parent. The caller links it with setParent.
      return _parentObject;
   }

   public void setParent(dkDataObjectBase parent)
   {
      _parentObject = parent;
   }
   
}
