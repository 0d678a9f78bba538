package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PKeyIntCollection;

import java.io.Serializable;

/**
 * A matched document with a name and sections keyed 1..n in the order they were added.
 */
public class DKMatchesInfoTS extends dkAbstractDataObjectBase
		                             implements  DKConstantDL,
						   			 			 DKMessageIdDL,
						   			 			 Serializable
{

   // Attributes
   private String				_docName;
   private dkDataObjectBase		_parentObject;
   private PKeyIntCollection	_sectionList;

   private static final String copyright =
      "\n"   +
      "\nLicensed Materials - Property of Acme Software"  +
      "\nAcme Software DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"  +
      "\n(C) Copyright Acme Software Inc. 1998, 2004. All Rights Reserved."  +
      "\nUS Government Users Restricted Rights - Use, duplication or"  +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software Inc."  +
      "\n\n";

   //Constructor
   public DKMatchesInfoTS()
   {
      _parentObject = null;
      _sectionList = new PKeyIntCollection();
      _docName = "";
   }

   // getObjectType - Override the base class routine.
   // The object type name is specific to this class.
   public String getObjectType()
   {
      return "DKMatchesInfoTS";
   }

   // Set/Get methods for different attributes of the DKMatchesInfoTS class

   /*
    * get the document name
    * 
    * @return the document name
    * 
    */
   public String getDocumentName()
   {
      return _docName;
   }
   
   /*
    * set the document name
    * 
    * @param documentName String value specifying the document name
    * 
    */
   public void setDocumentName(String documentName)
   {
      _docName = documentName;
   }

   /*
    * get the number of sections within this document
    * 
    * @return number of sections
    * 
    */
   public int numberOfSections()
   {
      return _sectionList.numberOfElements();
   }

   /*
    * get a section for this document
    * 
    * @param index Int value specifying which section to return
    * 
    * @return Reference to the section
    *
    */
   public DKMatchesDocSectionTS getSection(int index) throws DKException
   {
      DKMatchesDocSectionTS section = null;

      // Check the range
      int numSections = numberOfSections();
      // Indexes are 1-based. An index of 0, a negative index or one past the count returns null
      // instead of throwing.
      if ( (index > 0) && (index <= numSections) )
      {
         int position = _sectionList.locateElementWithKey(index);
         // A return of 0 means no element has the key. Usage error 303 is thrown only when an
         // in-range key is missing.
         if (position == 0)
         {
            throw new DKUsageError(DKMessage.getMessage(303),
                               303);
         }
         section = (DKMatchesDocSectionTS)
                         _sectionList.elementAt(position);
      }
      return (section);
   }

   /*
    * add a section to this document
    * 
    * @param section reference to the section to add
    * 
    */
   public void addSection(DKMatchesDocSectionTS section)
   {
      // The key is count + 1, so with 3 sections the next one gets key 4. Keys stay contiguous
      // because no method here removes entries.
      int currentPos = numberOfSections() + 1;
      // Key for the section list is the current position in the list.
      _sectionList.add(currentPos, section);
      return;
   }

   // The getParent and setParent methods make use of the _parentObject member.
   public dkDataObjectBase getParent()
   {
      // addSection does not set the section's parent. The caller links it with setParent.
      return _parentObject;
   }

   public void setParent(dkDataObjectBase parent)
   {
      _parentObject = parent;
   }

}
