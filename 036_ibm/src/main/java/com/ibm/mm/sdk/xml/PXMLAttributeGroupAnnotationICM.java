/*
 * Static annotation helpers that map attribute group descriptions, and the referencedOnly flag,
 * between XML and DKAttrGroupDefICM or DKComponentTypeAttrGroupDefICM objects. Descriptions are
 * handled per language code. The datastore's list of language codes, fetched through
 * PXMLSAObjectLanguageCodeICM, drives export and the completeness check in compare. Each
 * component-type overload casts its argument and delegates to the DKAttrGroupDefICM version. Any
 * exception that is not already a DKXMLException or DKException is wrapped in a DKXMLException
 * that keeps the original as its cause.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class contains the static methods that are used by PXMLRootTransformer
 * to apply annotation to a DKAttrGroupDefICM or DKComponentTypeAttrGroupDefICM
 * object.
 */

public class PXMLAttributeGroupAnnotationICM extends PXMLBaseAnnotation
{
   //---------------------------------------------------------------------------
   // Attribute list
   //---------------------------------------------------------------------------

   protected static PXMLArrayNode[] _aAttrList = PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST;

   //---------------------------------------------------------------------------
   // Constructor
   //---------------------------------------------------------------------------

   /**
    *  Constructor
    */
   PXMLAttributeGroupAnnotationICM(int nameReferenceIn, int typeIn, boolean primitiveIn,
                                       boolean objectIn, boolean repeatingValueIn) {

      // Passes -1 to the base class, where the federated attribute helper passes 0.
      super(nameReferenceIn, -1,
            typeIn, primitiveIn, objectIn, repeatingValueIn);

   }

   /**
    *  Constructor
    */
   PXMLAttributeGroupAnnotationICM(int nameReferenceIn, int typeIn, boolean primitiveIn,
                                       boolean objectIn, boolean repeatingValueIn, short minOccurs, short maxOccurs) {

      super(nameReferenceIn, -1,
            typeIn, primitiveIn, objectIn, repeatingValueIn, minOccurs, maxOccurs);

   }

   //***************************************************************************
   // Attribute element getter and setter functions used during creation.
   //***************************************************************************

   /**
    * Get attribute group description value for all language codes.
    */
   public static void getDescription(DKAttrGroupDefICM obj,
				     ArrayList membersList)
      throws DKXMLException {
      // Adds one member for each datastore language code that has a description, and skips codes
      // without one. With codes ENU and FRA and only an ENU description, membersList gains exactly
      // one member.
      try {
         PXMLSAObjectLanguageCodeICM languageObj = null;
         dkIterator languageCodeIterator = null;
         String languageCode = null;
         String attrGroupDescription = null;
	 ArrayList descAttrList  = null;
         ArrayList[] member   = null;

         languageObj = new PXMLSAObjectLanguageCodeICM(obj.getDatastore());
         languageCodeIterator = languageObj.getLanguageCodes().createIterator();

         while(languageCodeIterator.more())
         {
            descAttrList = new ArrayList();
            // Each member is a two-slot array: slot 0 holds the attribute list and slot 1 is null
            // because there are no child elements.
            member  = new ArrayList[2];
            member[0] = descAttrList;
            member[1] = null;

            languageCode = (String)languageCodeIterator.next();
            attrGroupDescription = null;

	    if ((attrGroupDescription = obj.getDescription(languageCode)) != null)
	    {  //if there is a description value then add it.
	       // Description goes to entry 13 and its language code to entry 34 of the attribute
	       // table, the same entries setDescription and compareDescription read back.
	       addAttribute(_aAttrList, descAttrList, 13, attrGroupDescription);
	       addAttribute(_aAttrList, descAttrList, 34, languageCode);
	       membersList.add(member);
            }
         }

      } catch (DKXMLException ee) {
         throw ee;
      } catch (Exception ee) {
         // Non-XML exceptions are wrapped, with initCause keeping the original stack trace.
         throw (DKXMLException)new DKXMLException(ee.getMessage()).initCause(ee);
      }
   }

   /**
    * Get attribute group description value for all language codes.
    */
   public static void getDescription(DKComponentTypeAttrGroupDefICM obj,
				     ArrayList membersList)
      throws DKXMLException {
         // The cast selects the DKAttrGroupDefICM overload; without it this call would resolve to
         // this same method and recurse forever.
         getDescription((DKAttrGroupDefICM)obj, membersList);
   }

   /**
    * Set attribute group description.
    */
   public static void setDescription( DKAttrGroupDefICM obj, NodeList nl)
              throws DKXMLException, DKException
   {
      try {
         PXMLSAObjectLanguageCodeICM languageObj = null;
         dkCollection languageCodes = null;
         // Used when an element carries a description but no language code.
         String defaultLanguageCode = "ENU";
         String aValue = null;
         String languageCode = null;
         org.w3c.dom.Element e = null;
         HashMap referenceKeys = new HashMap();
        
         languageObj = new PXMLSAObjectLanguageCodeICM(obj.getDatastore());
         languageCodes = languageObj.getLanguageCodes();

         for (int i=0; i < nl.getLength(); i++)
         {
            e = (org.w3c.dom.Element) nl.item(i);
            aValue = (String)PXMLBaseAnnotation.getAttributeValue(_aAttrList, 13, e);
            languageCode = (String)PXMLBaseAnnotation.getAttributeValue(_aAttrList, 34, e);
            // An element without a description is skipped for setting, but its language code is
            // still recorded below.
            if (aValue != null)
            {
               if (languageCode == null)
               {
                  obj.setDescription(aValue);
                  // A missing language code is recorded as the default code, so it counts as that
                  // code in later checks.
                  languageCode = defaultLanguageCode;
                }
               else
               {
                  obj.setDescription(aValue);
               }
                            
            }   
            // referenceKeys serves as a set of the language codes seen in the source. A HashMap
            // accepts a null key, so an element with neither description nor code adds null.
            referenceKeys.put(languageCode, languageCode);
       }
       // Language codes without a description in the source are currently not reported.
       dkIterator languageCodeIterator = languageCodes.createIterator();
       while (languageCodeIterator.more())
       {
         languageCode = (String)languageCodeIterator.next();
         if (referenceKeys.get(languageCode) == null)
         {
         }
       }
       return;
      } catch (DKXMLException ee) {
         throw ee;
      } catch (DKException ee) {  
         throw ee;
      } catch (Exception ee) {
         throw (DKXMLException)new DKXMLException(ee.getMessage()).initCause(ee);
      }
   }

   /**
    * Set attribute group description.
    */
   public static void setDescription( DKComponentTypeAttrGroupDefICM obj, NodeList nl)
              throws DKXMLException, DKException
   {
         // The cast routes the call to the DKAttrGroupDefICM overload instead of back to this
         // method.
         setDescription((DKAttrGroupDefICM)obj, nl);
   }

   /**
    * See if element and attribute description contents are equal.
    */
   public static Boolean compareDescription(DKAttrGroupDefICM obj,
                                            NodeList nl)
             throws DKXMLException, DKException
   {
      // Returns FALSE at the first element whose description differs from the object's. It also
      // returns FALSE if any datastore language code has no element in the source; only when both
      // checks pass does it return TRUE.
      try {
         PXMLSAObjectLanguageCodeICM languageObj = null;
         dkCollection languageCodes = null;
         dkIterator languageCodeIterator = null;
         String aValueSrc = null;
         String aValueThis = null;
         org.w3c.dom.Element e = null;
         HashMap referenceKeys = new HashMap();
         String languageCode = null;
        
         languageObj = new PXMLSAObjectLanguageCodeICM(obj.getDatastore());
         languageCodes = languageObj.getLanguageCodes();

         //for each element item in list
         for (int i=0; i < nl.getLength(); i++)
         {
            e = (org.w3c.dom.Element) nl.item(i);
            aValueSrc  = (String)getAttributeValue( _aAttrList, 13, e);
            languageCode  = (String)getAttributeValue( _aAttrList, 34, e);
            aValueThis = null;
            // With no language code, the element is compared against the object's default
            // description and counted as "ENU". Source {ENU:"A"} against an object whose ENU
            // description is "A" passes this step.
            if (languageCode == null)
            {
               aValueThis = obj.getDescription();
               languageCode = "ENU";
            }
            else
            {
               aValueThis = obj.getDescription(languageCode);
            }

            if (! isValueEqual(aValueSrc, aValueThis))
            {
               return Boolean.FALSE;              
            }              
            // Here a missing language code is recorded as the default code, as setDescription
            // records it, so it covers that datastore language code in the check below.
            referenceKeys.put(languageCode, languageCode);
         }
         
         // Every language code of the datastore must be present in the source.
         languageCodeIterator = languageCodes.createIterator();
         while (languageCodeIterator.more())
         {
            languageCode = (String)languageCodeIterator.next();
            if (referenceKeys.get(languageCode) == null)
            {
               // Example: source elements cover only ENU while the datastore lists ENU and FRA, so
               // FRA is missing and the result is FALSE.
               return Boolean.FALSE;
            }
         }
         return Boolean.TRUE;
      } catch (DKXMLException ee) {
         throw ee;
      } catch (DKException ee) {  
         throw ee;
      } catch (Exception ee) {
         throw (DKXMLException)new DKXMLException(ee.getMessage()).initCause(ee);
      }
   }

   /**
    * See if element and attribute description contents are equal.
    */
   public static Boolean compareDescription(DKComponentTypeAttrGroupDefICM obj,
                                            NodeList nl)
             throws DKXMLException, DKException
   {
      // The cast selects the DKAttrGroupDefICM overload instead of recursing here.
      return compareDescription((DKAttrGroupDefICM)obj, nl);
   }

   /**
    * Reset DKAttrGroupDefICM attribute description.
    */
   public static void resetDescription( DKAttrGroupDefICM obj, Boolean valueInSource)
             throws DKXMLException
   {
      try {
         // The object's name is the default that the description falls back to.
         String nameThis    = obj.getName();
         String aValueThis  = obj.getDescription();

         if (needToReset(aValueThis, nameThis, valueInSource))
         {
	    obj.setDescription(nameThis);
         }
      } catch (Exception ee) {
         // This catch also wraps a DKXMLException thrown inside the block, unlike the other
         // methods, which rethrow it unchanged.
         throw (DKXMLException)new DKXMLException(ee.getMessage()).initCause(ee);
      }
   }

   /**
    * Reset DKAttrGroupDefICM attribute description.
    */
   public static void resetDescription( DKComponentTypeAttrGroupDefICM obj, Boolean valueInSource)
             throws DKXMLException
   {
      // The cast selects the DKAttrGroupDefICM overload instead of recursing here.
      resetDescription((DKAttrGroupDefICM)obj, valueInSource);
   }

   /**
    * Get referencedOnly attribute value.
    */
   public static void getReferencedOnly( DKAttrGroupDefICM obj,
                                    ArrayList attrList,
                                    ArrayList elemList)
      throws DKXMLException
   {
      // not applicable for DKAttrGroupDefICM
   }

   /**
    * Get referencedOnly attribute value; always true for a component type attribute group.
    */
   public static void getReferencedOnly( DKComponentTypeAttrGroupDefICM obj,
                                    ArrayList attrList,
                                    ArrayList elemList)
      throws DKXMLException
   {
      // The object is not read; entry 23 is written as true for every component type attribute
      // group.
      addAttribute(_aAttrList, attrList, 23, true);
   }

   //---------------------------------------------------------------------------
   // Context-specific annotation element list
   //---------------------------------------------------------------------------
   protected PXMLArrayNode[] getAnnotationElementList()
   {
      // Instance override that supplies the ICM tables to the base class.
      return PXMLCMAnnotationICM.DK_XML_ANNOTATION_ELEM_LIST;
   }

   //---------------------------------------------------------------------------
   // Context-specific annotation attribute list
   //---------------------------------------------------------------------------
   protected PXMLArrayNode[] getAnnotationAttrList()
   {
      return PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST;
   }

}
