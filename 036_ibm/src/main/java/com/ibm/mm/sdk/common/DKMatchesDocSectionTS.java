package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PKeyIntCollection;

import java.io.Serializable;

/**
 * One section of a matched document. It holds paragraphs keyed 1..n in the order they were added.
 */
public class DKMatchesDocSectionTS extends dkAbstractDataObjectBase
		                             implements  DKConstantDL,
						   			 			 DKMessageIdDL,
						   			 			 Serializable
{
   // Attributes
   private String				_sectionName;
   private dkDataObjectBase		_parentObject;
   private PKeyIntCollection	_paraList;

   private static final String copyright =
      "\n"   +
      "\nLicensed Materials - Property of Acme Software"  +
      "\nAcme Software DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"  +
      "\n(C) Copyright Acme Software Inc. 1998, 2004. All Rights Reserved."  +
      "\nUS Government Users Restricted Rights - Use, duplication or"  +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software Inc."  +
      "\n\n";

   //Constructor
   public DKMatchesDocSectionTS()
   {
      _parentObject = null;
      _paraList = new PKeyIntCollection();
      _sectionName = "";
   }

   // getObjectType - Override the base class routine.
   // The object type name is specific to this class.
   public String getObjectType()
   {
      return "DKMatchesDocSectionTS";
   }

   // Set/Get methods for different attributes of the MatchesDocSection class.
   public String getSectionName()
   {
      return _sectionName;
   }
	public void setSectionName(String sectionName)
	{
		_sectionName = sectionName;
	}
	
	/**
	 * Get the number of paragraphs in the section by returning the number of elements in the 
	 * _paraList PKeyIntCollection.
	 * @return	number of matched paragraphs
	 * 
	 * */
   public int numberOfParagraphs()
   {
      return _paraList.numberOfElements();
   }
   
	   /**
	    * Retrieve a specific DKMatchesParagraphTS object from the _paraList PKeyIntCollection.
	    * @param	index	retrieve the DKMatchesParagraphTS object corresponding to this number in the collection
	    * @return	DKMatchesParagraphTS object
	    * */
	   public DKMatchesParagraphTS getParagraph(int index) throws DKException
	   {
		  DKMatchesParagraphTS paragraph = null;
	
	      // Check the range
	      int numParas = numberOfParagraphs();
	      // Indexes are 1-based. An index outside 1..count returns null instead of throwing.
	      if ( (index > 0) && (index <= numParas) )
	      {
	         int position = _paraList.locateElementWithKey(index);
	         // A return of 0 means no element has the key. Usage error 303 is thrown only when an
	         // in-range key is missing.
	         if (position == 0)
	         {
	            throw new DKUsageError(DKMessage.getMessage(303),
	                               303);
	         }
	         paragraph = (DKMatchesParagraphTS)
	                         _paraList.elementAt(position);
	      }
	      return (paragraph);
	   }

   public void addParagraph(DKMatchesParagraphTS paragraph)
   {
      // The key is count + 1, so keys stay contiguous, because nothing here removes entries. For
      // example, with 2 paragraphs the next one gets key 3.
      int currentPos = numberOfParagraphs() + 1;
      // Key for the paragraph is the current position in the list.
      _paraList.add(currentPos, paragraph);
      return;
   }

   // The getParent and setParent methods make use of the _parentObject member.
   public dkDataObjectBase getParent()
   {
      // addParagraph does not set the child's parent. The caller links it with setParent.
      return _parentObject;
   }

   public void setParent(dkDataObjectBase parent)
   {
      _parentObject = parent;
   }

}
