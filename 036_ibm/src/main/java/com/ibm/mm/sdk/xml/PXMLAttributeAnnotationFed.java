/*
 * Static annotation helpers that map properties of a DKAttrDefFed to and from XML attributes,
 * using entries of the federated annotation attribute table. For each property, a get method
 * appends the current value to an output attribute list and a set method copies an element's value
 * onto the object. A compare method reports whether the element and the object agree, and a reset
 * method puts the object back to a default depending on whether the source carried a value. Each
 * helper picks its table entry by index, passed to the PXMLBaseAnnotation helpers.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKXMLException;

import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * This class contains the static methods that are used by PXMLRootTransformer
 * to apply annotation to a DKAttrDefFed object.
 */

public class PXMLAttributeAnnotationFed extends PXMLBaseAnnotation
{
   //---------------------------------------------------------------------------
   // Attribute list
   //---------------------------------------------------------------------------

   protected static PXMLArrayNode[] _aAttrList = PXMLCMAnnotationFed.DK_XML_ANNOTATION_ATTR_LIST;

   //---------------------------------------------------------------------------
   // Constructor
   //---------------------------------------------------------------------------

   /**
    *  Constructor
    */
   PXMLAttributeAnnotationFed(int nameReferenceIn, int typeIn, boolean primitiveIn,
                                       boolean objectIn, boolean repeatingValueIn) {

      super(nameReferenceIn, 0,
            typeIn, primitiveIn, objectIn, repeatingValueIn);
   }

   //***************************************************************************
   // Attribute element getter and setter functions.
   //***************************************************************************

   /**
    * Get attribute description value.
    */
   public static void getDescription(DKAttrDefFed obj,
				     ArrayList attrList,
				     ArrayList elemList)
      throws DKXMLException {
      
      // A null description adds nothing, so the exported element simply lacks the attribute.
      String aValue = obj.getDescription();
      
      if (aValue != null)
         addAttribute(_aAttrList, attrList, 0, aValue);
   }

   /**
    * Set DKAttrDefFed attribute description.
    */
   public static void setDescription(DKAttrDefFed obj, org.w3c.dom.Element elem)
              throws DKXMLException
   {
      // An attribute missing from the element returns null and leaves the object's description
      // unchanged.
      String aValue = (String)getAttributeValue(_aAttrList, 0, elem);
      if (aValue != null)
      {
	 obj.setDescription(aValue);
      }
   }

   /**
    * See if element and DKAttrDefFed attribute description contents are equal.
    */
   public static Boolean compareDescription(DKAttrDefFed obj, org.w3c.dom.Element elem)
             throws DKXMLException
   {
      String aValueSrc = (String)getAttributeValue(_aAttrList, 0, elem);
      String aValueThis = obj.getDescription();
      // Wrapped as Boolean for callers that expect an object result.
      return new Boolean(isValueEqual(aValueSrc, aValueThis));
   }

   /**
    * Reset attribute description.
    */
   public static void resetDescription(DKAttrDefFed obj, Boolean valueInSource)
             throws DKXMLException
   {
      // For description, the default is the object's own name; needToReset combines the current
      // value, this default and whether the source supplied a value.
      String nameDefault = obj.getName();
      String aValueThis = obj.getDescription();

      if (needToReset(aValueThis, nameDefault, valueInSource))
      {
	 obj.setDescription(nameDefault);
      }
   }

   /**
    * Get text searchable attribute value.
    */
   public static void getTextSearchable( DKAttrDefFed obj,
                                         ArrayList attrList,
                                         ArrayList elemList)
      throws DKXMLException
   {
      // A primitive boolean is never null, so unlike description this attribute is always written,
      // including when it is false.
      boolean aValue = obj.isTextSearchable();

      // Writes the flag to entry 1 of the attribute table.
      addAttribute(_aAttrList,
		   attrList,
		   1,
                   aValue);
   }

   /**
    * Set AttributeDef textSearchable attribute.
    */
   public static void setTextSearchable( DKAttrDefFed obj,
                                         org.w3c.dom.Element elem)
               throws DKXMLException, DKException, Exception
   {
      // A null result (attribute absent) leaves the flag as it was.
      Boolean aValue = (Boolean)PXMLBaseAnnotation.getAttributeValue(_aAttrList,
								     1,
								     elem);
      if (aValue != null)
      {
	 obj.setTextSearchable(aValue);
      }
   }

   /**
    * See if element property and AttributeDef textSearchable
    * contents are equal.
    */
   public static Boolean compareTextSearchable(DKAttrDefFed obj,
                                               org.w3c.dom.Element elem)
             throws DKXMLException
   {
      Boolean aValueSrc = (Boolean)getAttributeValue( _aAttrList,
                                                      1,
						      elem);
      // The primitive flag is boxed so isValueEqual can compare it with the possibly null source
      // value.
      Boolean aValueThis = new Boolean(obj.isTextSearchable());
      return new Boolean(isValueEqual(aValueSrc, aValueThis));
   }

   /**
    * Reset attribute textSearchable property.
    */
   public static void resetTextSearchable(DKAttrDefFed obj,
                                          Boolean valueInSource)
             throws DKXMLException
   {
      // The default for this flag is false.
      Boolean valueDefault = new Boolean(false);
      Boolean aValueThis = new Boolean(obj.isTextSearchable());

      if (needToReset(aValueThis, valueDefault, valueInSource))
      {
	 obj.setTextSearchable(valueDefault);
      }
   }

   /**
    * Get Queryable attribute value.
    */
   public static void getQueryable( DKAttrDefFed obj,
                                    ArrayList attrList,
                                    ArrayList elemList)
      throws DKXMLException
   {
      // Always written to entry 1, including when false.
      boolean aValue = obj.isQueryable();

      addAttribute(_aAttrList,
		   attrList,
		   1,
                   aValue);
   }

   /**
    * Set AttributeDef Queryable attribute.
    */
   public static void setQueryable( DKAttrDefFed obj,
                                    org.w3c.dom.Element elem)
               throws DKXMLException, DKException, Exception
   {
      // Read from entry 1; absent leaves the object unchanged.
      Boolean aValue = (Boolean)PXMLBaseAnnotation.getAttributeValue(_aAttrList,
								     1,
								     elem);
      if (aValue != null)
      {
	 obj.setQueryable(aValue);
      }
   }

   /**
    * See if element property and AttributeDef Queryable
    * contents are equal.
    */
   public static Boolean compareQueryable(DKAttrDefFed obj,
                                          org.w3c.dom.Element elem)
             throws DKXMLException
   {
      Boolean aValueSrc = (Boolean)getAttributeValue( _aAttrList,
                                                      1,
						      elem);
      Boolean aValueThis = new Boolean(obj.isQueryable());
      return new Boolean(isValueEqual(aValueSrc, aValueThis));
   }

   /**
    * Reset attribute Queryable property.
    */
   public static void resetQueryable(DKAttrDefFed obj,
                                     Boolean valueInSource)
             throws DKXMLException
   {
      // The default for this flag is false.
      Boolean valueDefault = new Boolean(false);
      Boolean aValueThis = new Boolean(obj.isQueryable());

      if (needToReset(aValueThis, valueDefault, valueInSource))
      {
	 obj.setQueryable(valueDefault);
      }
   }

   /**
    * Get Updatable attribute value.
    */
   public static void getUpdatable( DKAttrDefFed obj,
                                    ArrayList attrList,
                                    ArrayList elemList)
      throws DKXMLException
   {
      // Always written to entry 1, including when false.
      boolean aValue = obj.isUpdatable();

      addAttribute(_aAttrList,
		   attrList,
		   1,
                   aValue);
   }

   /**
    * Set AttributeDef Updatable attribute.
    */
   public static void setUpdatable( DKAttrDefFed obj,
                                    org.w3c.dom.Element elem)
               throws DKXMLException, DKException, Exception
   {
      // Read from entry 1; absent leaves the object unchanged.
      Boolean aValue = (Boolean)PXMLBaseAnnotation.getAttributeValue(_aAttrList,
								     1,
								     elem);
      if (aValue != null)
      {
	 obj.setUpdatable(aValue);
      }
   }

   /**
    * See if element property and AttributeDef Updatable
    * contents are equal.
    */
   public static Boolean compareUpdatable(DKAttrDefFed obj,
                                          org.w3c.dom.Element elem)
             throws DKXMLException
   {
      Boolean aValueSrc = (Boolean)getAttributeValue( _aAttrList,
                                                      1,
						      elem);
      Boolean aValueThis = new Boolean(obj.isUpdatable());
      return new Boolean(isValueEqual(aValueSrc, aValueThis));
   }

   /**
    * Reset attribute Updatable property.
    */
   public static void resetUpdatable(DKAttrDefFed obj,
                                     Boolean valueInSource)
             throws DKXMLException
   {
      // The default for this flag is false.
      Boolean valueDefault = new Boolean(false);
      Boolean aValueThis = new Boolean(obj.isUpdatable());

      if (needToReset(aValueThis, valueDefault, valueInSource))
      {
	 obj.setUpdatable(valueDefault);
      }
   }

   /**
    * Get DataType attribute value.
    */
   public static void getDataType( DKAttrDefFed obj,
                                   ArrayList attrList,
                                   ArrayList elemList)
      throws DKXMLException
   {
      // Only the type codes listed below are exported, to entry 3. Any other type code adds
      // nothing, so the element then has no data type attribute; a type code of 20, for example,
      // falls to default.
      switch (obj.getType())
      {
         case 11 :
         case 12 :
         case 13 :
         case 14 :
         case 15 :
         case 16 :
         case 17 :
         case 18 :
         case 19 :
         case 23 :
         case 24 :
         case 25 :
         case 118:
         case 119:
         case 125: addAttribute(_aAttrList,
                                attrList,
                                3,
                                obj.getType());
                   break;

         default : break;
      }
   }

   //---------------------------------------------------------------------------
   // Context-specific annotation element list
   //---------------------------------------------------------------------------
   protected PXMLArrayNode[] getAnnotationElementList()
   {
      // Instance override that supplies the federated tables to the base class.
      return PXMLCMAnnotationFed.DK_XML_ANNOTATION_ELEM_LIST;
   }

   //---------------------------------------------------------------------------
   // Context-specific annotation attribute list
   //---------------------------------------------------------------------------
   protected PXMLArrayNode[] getAnnotationAttrList()
   {
      return PXMLCMAnnotationFed.DK_XML_ANNOTATION_ATTR_LIST;
   }
}
