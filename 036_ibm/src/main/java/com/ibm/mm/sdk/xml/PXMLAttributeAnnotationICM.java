/*
 * Translates the properties of attribute definitions (DKAttrDefICM) and attribute group
 * definitions (DKAttrGroupDefICM and its component-type variant) to and from XML annotation
 * attributes. Most properties come as a group of static methods. A get method appends the object's
 * value to an output attribute list, and a set method reads the value from an XML Element and
 * writes it to the object. A compare method returns whether the Element matches the object, and a
 * reset method restores a default when the inherited needToReset test says so. Simple values go
 * through the inherited addAttribute and getAttributeValue helpers, using a fixed index into the
 * shared _aAttrList table; descriptions are kept per language against the codes the object's
 * datastore reports, and text index settings are handed to PXMLElementAnnotationICM only when the
 * datastore type matches.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKTextIndexDefICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkTextIndexICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Instances add no fields of their own; the public members are static and work only on the
 * definition object passed in, while the two instance methods at the end name the annotation
 * tables for the base class.
 */
public class PXMLAttributeAnnotationICM extends PXMLBaseAnnotation
{

   /**
    * Attribute table that every addAttribute and getAttributeValue call in this class indexes
    * into; it refers to the same array getAnnotationAttrList returns, so the numeric indices used
    * below must stay in step with that table's layout.
    */
   protected static PXMLArrayNode[] _aAttrList = PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST;

   //****************************
   // Constructors
   //****************************

   PXMLAttributeAnnotationICM(int kind, int objectID, int archiveID, boolean keepOID, boolean keepArchiveID, boolean keepAll)
   {
      // No construction logic is added here; all arguments go unchanged to the base constructor.
      super(kind, objectID, archiveID, keepOID, keepArchiveID, keepAll);
   }

   /**
    * Same as above, but also hands a parent type and a child type, both shorts, to the base
    * constructor.
    */
   PXMLAttributeAnnotationICM(int kind, int objectID, int archiveID, boolean keepOID, boolean keepArchiveID, boolean keepAll, short parentType,
         short childType)
   {
      super(kind, objectID, archiveID, keepOID, keepArchiveID, keepAll, parentType, childType);
   }

   //****************************
   // getDescription
   //****************************

   public static void getDescription(DKAttrDefICM object, ArrayList out) throws DKXMLException, DKException
   {
      String langCode, description;
      ArrayList[] descList;

      try {
         // The language codes come from the datastore the definition belongs to, so the output has
         // at most one entry per code that store reports; a description held under a code the
         // store does not report is never written.
         PXMLSAObjectLanguageCodeICM saLangCode = new PXMLSAObjectLanguageCodeICM(object.getDatastore());

         dkCollection col = saLangCode.getLanguageCodes();
         dkIterator iter = col.createIterator();

         while (iter.more()) {
            // Each entry is a fresh two-slot array whose slot 0 collects the attribute pairs for
            // one description and whose slot 1 stays null; making a new array per code keeps the
            // entries added to out from sharing one list.
            descList = new ArrayList[2];
            descList[0] = new ArrayList();
            descList[1] = null;
            langCode = (String) iter.next();
            description = null;
            description = object.getDescription(langCode);
            // Codes with no description are skipped, so out may gain fewer entries than there are
            // codes, or none. Example: with store codes ENU and DEU and only ENU described, one
            // entry is added, holding the description at index 13 and ENU at index 34.
            if (description != null) {
               addAttribute(_aAttrList, descList[0], 13, description);
               addAttribute(_aAttrList, descList[0], 34, langCode);
               out.add(descList);
            }
         }
      } catch (DKXMLException xe) {
         throw xe;
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         // DKXMLException and DKException pass through as they are; anything else, such as a
         // ClassCastException from the String cast on the iterator value, is wrapped in a
         // DKXMLException that keeps the original as its cause.
         throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }

      return;
   }

   //****************************
   // setDescription
   //****************************

   public static void setDescription(DKAttrDefICM object, NodeList childList) throws DKXMLException, DKException
   {
      Element child;
      String desc;
      String langCode;
      // Collects each language code seen in the XML so the second pass can tell which of the
      // store's codes the input left out; only the keys matter, each value just repeats its key.
      HashMap hashMap = new HashMap();

      try {

         // The store's codes are fetched before any description is changed, so a failure here
         // leaves the definition untouched.
         PXMLSAObjectLanguageCodeICM langCodeSA = new PXMLSAObjectLanguageCodeICM(object.getDatastore());

         dkCollection dbLangCodes = langCodeSA.getLanguageCodes();

         for (int i = 0; i < childList.getLength(); i++) {
            child = (Element) childList.item(i);

            desc = (String) getAttributeValue(_aAttrList, 13, child);
            langCode = (String) getAttributeValue(_aAttrList, 34, child);
            // A child without a description changes nothing, but its language code is still
            // recorded below, so that code is not given the default name in the second pass.
            if (desc != null) {
               // A child with no language code sets the description through the code-less setter
               // and is then recorded as ENU, so a store code ENU counts as covered by it.
               if (langCode == null) {
                  object.setDescription(desc);
                  langCode = "ENU";
               } else {
                  object.setDescription(desc, langCode);
               }
            }
            // When a child has neither a description nor a code, the key stored is null.
            hashMap.put(langCode, langCode); // put all the languageCodes from the input xml file to the hashmap
         }

         dkIterator langCodesIter = dbLangCodes.createIterator();
         String key;

         while (langCodesIter.more()) {
            key = (String) langCodesIter.next();
            // Every store code the XML did not mention gets the definition's name as its
            // description. Example: with store codes ENU, DEU and JPN and XML children for ENU
            // (given without a code) and DEU, only JPN is set to the name.
            if (hashMap.get(key) == null) {
               object.setDescription(object.getName(), key);
            }
         }
      } catch (DKXMLException xe) {
         // Only DKXMLException passes through unchanged; any other exception, a DKException that
         // is not a DKXMLException included, is wrapped in a new DKXMLException that keeps the
         // original as its cause.
         throw xe;
      } catch (Exception e) {
         throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }
   }

   //****************************
   // compareDescription
   //****************************

   public static Boolean compareDescription(DKAttrDefICM object, NodeList childList) throws DKXMLException, DKException
   {
      Element child;
      String description;

      String currentDescription;
      String langCode;
      HashMap hashMap = new HashMap();

      try {
         PXMLSAObjectLanguageCodeICM langCodeSA = new PXMLSAObjectLanguageCodeICM(object.getDatastore());

         dkCollection dbLangCodes = langCodeSA.getLanguageCodes();

         // Unlike setDescription, children are checked one at a time and the method returns as
         // soon as one differs, so later children are not examined.
         for (int i = 0; i < childList.getLength(); i++) {
            currentDescription = null;
            child = (Element) childList.item(i);
            description = (String) getAttributeValue(_aAttrList, 13, child);
            langCode = (String) getAttributeValue(_aAttrList, 34, child);
            // With no language code the child is checked against the code-less getter, mirroring
            // how setDescription applies such a child.
            if (langCode == null) {
               currentDescription = object.getDescription();
               langCode = "ENU";
            } else {
               currentDescription = object.getDescription(langCode);
            }

            // A null description read from the XML is passed to isValueEqual as it is, so how a
            // missing description compares with a stored one is decided there.
            if (!isValueEqual(description, currentDescription)) {
               return Boolean.FALSE;
            }

            // A child without a language code is recorded under "ENU", as setDescription does.
            hashMap.put(langCode, langCode); // put all the languageCodes from the input xml file to the hashmap
         }

         // Each code the store reports must also appear among the children; a code with no child
         // makes the result FALSE even when every listed description matched. Example: store codes
         // ENU and DEU with only an ENU child gives FALSE.
         dkIterator langCodesIter = dbLangCodes.createIterator();
         while (langCodesIter.more()) {
            if (hashMap.get(langCodesIter.next()) == null)
               return Boolean.FALSE;
         }
      } catch (DKXMLException xe) {
         throw xe;
      } catch (DKException dke) {
         throw dke;
      } catch (Exception e) {
         throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }

      // TRUE only when every child matched and every store code was covered; with an empty
      // childList this holds only if the store reports no codes.
      return Boolean.TRUE;
   }

   //****************************
   // resetDescription
   //****************************

   public static void resetDescription(DKAttrDefICM object, Boolean isChildUpdated) throws DKXMLException
   {
      // The default is the definition's own name, the same value setDescription gives to codes the
      // XML leaves out.
      String defaultVal = object.getName();

      // Only the code-less description is tested and reset, so per-language descriptions keep
      // their values; the choice comes from the inherited needToReset, given the current value,
      // the default and isChildUpdated.
      if (needToReset(object.getDescription(), defaultVal, isChildUpdated)) {
         object.setDescription(defaultVal);
      }
   }

   //****************************
   // getDescription (attribute group)
   //****************************

   public static void getDescription(DKAttrGroupDefICM object, ArrayList out) throws DKXMLException, DKException
   {
      String langCode;
      String description;
      ArrayList[] descList;

      try {
         // Same steps as the attribute-definition overload: one entry per store code that has a
         // non-null description, with slot 1 of each entry left null.
         PXMLSAObjectLanguageCodeICM saLangCode = new PXMLSAObjectLanguageCodeICM(object.getDatastore());

         dkCollection col = saLangCode.getLanguageCodes();
         dkIterator iter = col.createIterator();

         while (iter.more()) {
            descList = new ArrayList[2];
            descList[0] = new ArrayList();
            descList[1] = null;
            langCode = (String) iter.next();

            description = null;
            if ((description = object.getDescription(langCode)) != null) {
               addAttribute(_aAttrList, descList[0], 13, description);
               addAttribute(_aAttrList, descList[0], 34, langCode);
               out.add(descList);
            }
         }
      } catch (DKXMLException xe) {
         throw xe;
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }
   }

   //****************************
   // setDescription (attribute group)
   //****************************

   public static void setDescription(DKAttrGroupDefICM object, NodeList childList) throws DKXMLException, DKException, Exception
   {
      Element child;
      String desc;
      String langCode;
      HashMap hashMap = new HashMap();

      try {
         // Descriptions are applied the same way as in the attribute-definition overload, a
         // code-less child included, which uses the code-less setter and is recorded under ENU.
         PXMLSAObjectLanguageCodeICM langCodeSA = new PXMLSAObjectLanguageCodeICM(object.getDatastore());

         dkCollection dbLangCodes = langCodeSA.getLanguageCodes();

         for (int i = 0; i < childList.getLength(); i++) {
            child = (Element) childList.item(i);
            desc = (String) getAttributeValue(_aAttrList, 13, child);
            langCode = (String) getAttributeValue(_aAttrList, 34, child);
            if (desc != null) {
               if (langCode == null) {
                  object.setDescription(desc);
                  langCode = "ENU";
               } else {
                  object.setDescription(desc, langCode);
               }
            }
            hashMap.put(langCode, langCode); // put all the languageCodes from the input xml file to the hashmap
         }

         dkIterator langCodesIter = dbLangCodes.createIterator();
         String key;

         while (langCodesIter.more()) {
            key = (String) langCodesIter.next();
            if (hashMap.get(key) == null) {
            }
         }
      } catch (DKXMLException xe) {
         throw xe;
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }
   }

   //****************************
   // compareDescription (attribute group)
   //****************************

   public static Boolean compareDescription(DKAttrGroupDefICM object, NodeList childList) throws DKXMLException, DKException
   {
      Element child;
      String description;
      String currentDescription;
      String langCode;
      HashMap hashMap = new HashMap();

      try {
         // Same rules as the attribute-definition overload: the first differing child returns
         // FALSE, a code-less child is checked with the code-less getter and recorded as ENU, and
         // every store code must appear among the children.
         PXMLSAObjectLanguageCodeICM langCodeSA = new PXMLSAObjectLanguageCodeICM(object.getDatastore());

         dkCollection dbLangCodes = langCodeSA.getLanguageCodes();

         for (int i = 0; i < childList.getLength(); i++) {
            currentDescription = null;
            child = (Element) childList.item(i);
            description = (String) getAttributeValue(_aAttrList, 13, child);
            langCode = (String) getAttributeValue(_aAttrList, 34, child);
            if (langCode == null) {
               currentDescription = object.getDescription();
               langCode = "ENU";
            } else {
               currentDescription = object.getDescription(langCode);
            }

            if (!isValueEqual(description, currentDescription)) {
               return Boolean.FALSE;
            }

            hashMap.put(langCode, langCode); // put all the languageCodes from the input xml file to the hashmap

         }

         dkIterator langCodesIter = dbLangCodes.createIterator();
         while (langCodesIter.more()) {
            if (hashMap.get(langCodesIter.next()) == null) {
               return Boolean.FALSE;
            }
         }

      } catch (DKXMLException xe) {
         throw xe;
      } catch (DKException dke) {
         throw dke;
      } catch (Exception e) {
         throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }

      return Boolean.TRUE;
   }

   //****************************
   // resetDescription (attribute group)
   //****************************

   public static void resetDescription(DKAttrGroupDefICM object, Boolean isChildUpdated) throws DKXMLException, DKException
   {
      // The group's name is the default; here a failure other than a DKException, from the name or
      // description calls, is wrapped in a DKXMLException with the original as its cause.
      try {
         String defaultVal = object.getName();

         if (needToReset(object.getDescription(), defaultVal, isChildUpdated)) {
            object.setDescription(defaultVal);
         }
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }
   }

   //****************************
   // get/set/compare/reset Unique
   //****************************

   public static void getUnique(DKAttrDefICM object, ArrayList out, ArrayList childOut) throws DKXMLException
   {
      // Every boolean flag in this class is written and read at index 23 of the table; which
      // property of the definition is meant is set only by the method the caller invokes, not by
      // the index.
      addAttribute(_aAttrList, out, 23, object.isUnique());
   }

   public static void setUnique(DKAttrDefICM object, Element child) throws DKXMLException, DKException, Exception
   {
      // A missing attribute gives null and leaves the object's flag as it is, so a set call never
      // changes a flag the XML omits.
      Boolean value = (Boolean) getAttributeValue(_aAttrList, 23, child);
      if (value != null) {
         object.setUnique(value);
      }
   }

   public static Boolean compareUnique(DKAttrDefICM object, Element child) throws DKXMLException
   {
      Boolean value = (Boolean) getAttributeValue(_aAttrList, 23, child);
      // The primitive flag is boxed so isValueEqual compares two Boolean objects; a missing XML
      // value arrives as null and is passed on unchanged.
      Boolean objectValue = new Boolean(object.isUnique());
      Boolean returnVal = new Boolean(isValueEqual(value, objectValue));
      return returnVal;
   }

   public static void resetUnique(DKAttrDefICM object, Boolean isChildUpdated) throws DKXMLException
   {
      // The default is false; the current flag is boxed so needToReset can compare it with the
      // default object, and the setter is called only when that test passes.
      Boolean defaultVal = new Boolean(false);
      if (needToReset(new Boolean(object.isUnique()), defaultVal, isChildUpdated)) {
         object.setUnique(defaultVal);
      }
   }

   //****************************
   // get/set/compare/reset isResourceManagerAttr
   //****************************

   public static void getIsResourceManagerAttr(DKAttrDefICM object, ArrayList out, ArrayList childOut) throws DKXMLException
   {
      // Shares index 23 with the unique flag; the two are told apart only by the caller's choice
      // of method.
      addAttribute(_aAttrList, out, 23, object.isRMAttr());
   }

   public static void setIsResourceManagerAttr(DKAttrDefICM object, Element child) throws DKXMLException, DKException, Exception
   {
      // As with the unique flag, a null value read from the XML leaves the resource manager flag
      // untouched.
      Boolean value = (Boolean) getAttributeValue(_aAttrList, 23, child);
      if (value != null) {
         object.setRMAttr(value);
      }
   }

   public static Boolean compareIsResourceManagerAttr(DKAttrDefICM object, Element child) throws DKXMLException
   {
      Boolean value = (Boolean) getAttributeValue(_aAttrList, 23, child);
      Boolean objectValue = new Boolean(object.isRMAttr());
      Boolean returnVal = new Boolean(isValueEqual(value, objectValue));

      return returnVal;
   }

   public static void resetIsResourceManagerAttr(DKAttrDefICM object, Boolean isChildUpdated) throws DKXMLException
   {
      // Resets to false, like the other boolean flags except nullable.
      Boolean defaultVal = new Boolean(false);
      if (needToReset(new Boolean(object.isRMAttr()), defaultVal, isChildUpdated)) {
         object.setRMAttr(defaultVal);
      }
   }

   //****************************
   // get/set/compare/reset Representative
   //****************************

   public static void getRepresentative(DKAttrDefICM object, ArrayList out, ArrayList childOut) throws DKXMLException
   {
      // Same index 23 pattern; the representative flag is always written, whatever its value.
      addAttribute(_aAttrList, out, 23, object.isRepresentative());
   }

   public static void setRepresentative(DKAttrDefICM object, Element child) throws DKXMLException, DKException, Exception
   {
      Boolean value = (Boolean) getAttributeValue(_aAttrList, 23, child);
      if (value != null) {
         object.setRepresentative(value);
      }
   }

   public static Boolean compareRepresentative(DKAttrDefICM object, Element child) throws DKXMLException
   {
      // The boxed flag is compared with the XML value, which is null when the attribute is absent.
      Boolean value = (Boolean) getAttributeValue(_aAttrList, 23, child);
      Boolean objectValue = new Boolean(object.isRepresentative());
      Boolean returnVal = new Boolean(isValueEqual(value, objectValue));

      return returnVal;
   }

   public static void resetRepresentative(DKAttrDefICM object, Boolean isChildUpdated) throws DKXMLException
   {
      Boolean defaultVal = new Boolean(false);
      // The flag is reset to false only when needToReset approves; otherwise it keeps its current
      // value.
      if (needToReset(new Boolean(object.isRepresentative()), defaultVal, isChildUpdated)) {
         object.setRepresentative(defaultVal);
      }
   }

   //****************************
   // get/set/compare/reset nullable
   //****************************

   public static void getNullable(DKAttrDefICM object, ArrayList out, ArrayList childOut) throws DKXMLException
   {
      // Nullable follows the same index 23 pattern for get, set and compare.
      addAttribute(_aAttrList, out, 23, object.isNullable());
   }

   public static void setNullable(DKAttrDefICM object, Element child) throws DKXMLException, DKException, Exception
   {
      Boolean value = (Boolean) getAttributeValue(_aAttrList, 23, child);
      if (value != null) {
         object.setNullable(value);
      }
   }

   public static Boolean compareNullable(DKAttrDefICM object, Element child) throws DKXMLException
   {
      Boolean value = (Boolean) getAttributeValue(_aAttrList, 23, child);
      Boolean objectValue = new Boolean(object.isNullable());
      Boolean returnVal = new Boolean(isValueEqual(value, objectValue));
      return returnVal;
   }

   public static void resetNullable(DKAttrDefICM object, Boolean isChildUpdated) throws DKXMLException
   {
      // Nullable is the one boolean flag here whose default is true; every other flag resets to
      // false.
      Boolean defaultVal = new Boolean(true);
      if (needToReset(new Boolean(object.isNullable()), defaultVal, isChildUpdated)) {
         object.setNullable(defaultVal);
      }
   }

   //****************************
   // get/set/compare/reset Textsearchable
   //****************************

   public static void getTextSearchable(DKAttrDefICM object, ArrayList out, ArrayList childOut) throws DKXMLException
   {
      // Written unconditionally; the text index details themselves are written by getTextIndexInfo
      // or getOracleTextIndexInfo, which both check this flag.
      addAttribute(_aAttrList, out, 23, object.isTextSearchable());
   }

   public static void setTextSearchable(DKAttrDefICM object, Element child) throws DKXMLException, DKException, Exception
   {
      Boolean value = (Boolean) getAttributeValue(_aAttrList, 23, child);
      if (value != null) {
         object.setTextSearchable(value);
      }
   }

   public static Boolean compareTextSearchable(DKAttrDefICM object, Element child) throws DKXMLException
   {
      Boolean value = (Boolean) getAttributeValue(_aAttrList, 23, child);
      Boolean objectValue = new Boolean(object.isTextSearchable());
      Boolean returnVal = new Boolean(isValueEqual(value, objectValue));
      return returnVal;
   }

   public static void resetTextSearchable(DKAttrDefICM object, Boolean isChildUpdated) throws DKXMLException
   {
      // If this reset runs before resetTextIndexInfo or resetOracleTextIndexInfo and turns the
      // flag off, those methods then return without touching the index, since both check
      // isTextSearchable first.
      Boolean defaultVal = new Boolean(false);
      if (needToReset(new Boolean(object.isTextSearchable()), defaultVal, isChildUpdated)) {
         object.setTextSearchable(defaultVal);
      }
   }

   //****************************
   // get/set/compare/reset TextIndexInfo
   //****************************
   public static void getTextIndexInfo(DKAttrDefICM object, ArrayList out, ArrayList childOut) throws DKXMLException, DKException
   {
      try {
         // The cast requires the definition's datastore to be a dkDatastoreIntICM; if it is not,
         // the ClassCastException is wrapped in a DKXMLException below.
         dkDatastoreIntICM ds = (dkDatastoreIntICM) object.getDatastore();
         // Index details are written only for datastore type 0 and only when the attribute is text
         // searchable; otherwise out and childOut are left unchanged. No root element is passed
         // here, unlike getOracleTextIndexInfo.
         if (ds.getDBType() == 0 && object.isTextSearchable()) {
            dkTextIndexICM textIndex = object.getTextIndex();
            PXMLElementAnnotationICM.addTextIndexDefInfo(null, textIndex, out, childOut, _aAttrList);
         }
      } catch (DKXMLException xe) {
         throw xe;
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }

   }

   public static void setTextIndexInfo(DKAttrDefICM object, Element child) throws DKXMLException, DKException, Exception
   {
      dkDatastoreIntICM ds = (dkDatastoreIntICM) object.getDatastore();
      // For datastore type 0 the child, the attribute's current index and the datastore definition
      // go to PXMLElementAnnotationICM.setTextIndexInfo, and the index it returns replaces the
      // attribute's.
      if (ds.getDBType() == 0) {
         DKDatastoreDefICM dsDef = (DKDatastoreDefICM) ds.datastoreDef();
         dkTextIndexICM textIndex = PXMLElementAnnotationICM.setTextIndexInfo(child, object.getTextIndex(), dsDef);
         object.setTextIndex(textIndex);
      } else {
         // Any other datastore type is refused with message 7246, carrying the attribute's name as
         // its insert.
         DKLogMessageInserts inserts = new DKLogMessageInserts();
         inserts.insert(object.getName());
         throw new DKXMLException(DKMessageICM.getMessage(7246), 7246, inserts);
      }
   }

   public static Boolean compareTextIndexInfo(DKAttrDefICM object, Element child) throws DKXMLException, DKException
   {
      // Get index def for attribute.
      dkTextIndexICM textIndex = object.getTextIndex();
      // Unlike get and set, this does not check the datastore type or the text searchable flag
      // before comparing.
      return new Boolean(PXMLElementAnnotationICM.compareTextIndexInfo(child, textIndex));
   }

   public static void resetTextIndexInfo(DKAttrDefICM object, Boolean isChildUpdated) throws DKXMLException, Exception
   {
      dkDatastoreIntICM ds = (dkDatastoreIntICM) object.getDatastore();
      // Nothing to reset unless the attribute is text searchable on a type 0 datastore, the same
      // condition under which getTextIndexInfo writes.
      if (!object.isTextSearchable() || ds.getDBType() != 0) {
         return;
      }

      // The default is a newly constructed index definition; it is checked and set through
      // getTextIndexDef and setTextIndexDef rather than through the index object that get and set
      // use.
      DKTextIndexDefICM defaultDef = new DKTextIndexDefICM();
      if (needToReset(object.getTextIndexDef(), defaultDef, isChildUpdated)) {
         object.setTextIndexDef(defaultDef);
      }
   }

   //****************************
   // get/set/compare/reset OracleTextIndexInfo
   //****************************

   public static void getOracleTextIndexInfo(DKAttrDefICM object, ArrayList out, ArrayList childOut, Element rootElement)
         throws DKXMLException, DKException
   {
      try {
         dkDatastoreIntICM ds = (dkDatastoreIntICM) object.getDatastore();
         // Mirrors getTextIndexInfo but for datastore type 1, and passes rootElement on to
         // PXMLElementAnnotationICM.addTextIndexDefInfo.
         if (ds.getDBType() == 1 && object.isTextSearchable()) {
            dkTextIndexICM textIndex = object.getTextIndex();
            PXMLElementAnnotationICM.addTextIndexDefInfo(rootElement, textIndex, out, childOut, _aAttrList);
         }
      } catch (DKXMLException xe) {
         throw xe;
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }
   }

   public static void setOracleTextIndexInfo(DKAttrDefICM object, Element child) throws DKXMLException, DKException, Exception
   {
      dkDatastoreIntICM ds = (dkDatastoreIntICM) object.getDatastore();
      // Same as setTextIndexInfo but accepted only for datastore type 1; every other type gets
      // error 7246 with the attribute's name.
      if (ds.getDBType() == 1) {
         DKDatastoreDefICM dsDef = (DKDatastoreDefICM) ds.datastoreDef();
         dkTextIndexICM textIndex = PXMLElementAnnotationICM.setTextIndexInfo(child, object.getTextIndex(), dsDef);
         object.setTextIndex(textIndex);
      } else {
         DKLogMessageInserts inserts = new DKLogMessageInserts();
         inserts.insert(object.getName());
         throw new DKXMLException(DKMessageICM.getMessage(7246), 7246, inserts);
      }
   }

   public static Boolean compareOracleTextIndexInfo(DKAttrDefICM object, Element child) throws DKXMLException
   {
      return new Boolean(false);
   }

   public static void resetOracleTextIndexInfo(DKAttrDefICM object, Boolean isChildUpdated) throws DKXMLException, DKException, Exception
   {
      dkDatastoreIntICM ds = (dkDatastoreIntICM) object.getDatastore();
      // Returns early unless the attribute is text searchable on a type 1 datastore.
      if (!object.isTextSearchable() || ds.getDBType() != 1) {
         return;
      }

      DKDatastoreDefICM dsDef = (DKDatastoreDefICM) ds.datastoreDef();         
      // Unlike resetTextIndexInfo, the default is created by the datastore definition's text index
      // manager, and it is compared with, and set as, the index object rather than an index
      // definition.
      dkTextIndexICM defaultDef = dsDef.textIndexManager().createTextIndex();
     
      if (needToReset(object.getTextIndex(), defaultDef, isChildUpdated)) {
         object.setTextIndex(defaultDef);
      }
   }

   //****************************
   // get/set/compare/reset ExcludeRow
   //****************************

   public static void getExcludeRow(DKAttrDefICM object, ArrayList out, ArrayList childOut) throws DKXMLException
   {
      // The exclude-row flag uses the shared index 23 and is written whatever its value.
      addAttribute(_aAttrList, out, 23, object.isExcludeRow());
   }

   public static void setExcludeRow(DKAttrDefICM object, Element child) throws DKXMLException, DKException, Exception
   {
      // A missing attribute leaves the exclude-row flag unchanged.
      Boolean value = (Boolean) getAttributeValue(_aAttrList, 23, child);
      if (value != null) {
         object.setExcludeRow(value);
      }
   }

   public static Boolean compareExcludeRow(DKAttrDefICM object, Element child) throws DKXMLException
   {
      Boolean value = (Boolean) getAttributeValue(_aAttrList, 23, child);
      Boolean objectValue = new Boolean(object.isExcludeRow());
      Boolean returnVal = new Boolean(isValueEqual(value, objectValue));
      return returnVal;
   }

   public static void resetExcludeRow(DKAttrDefICM object, Boolean isChildUpdated) throws DKXMLException
   {
      // Resets to false when needToReset approves.
      Boolean defaultVal = new Boolean(false);
      if (needToReset(new Boolean(object.isExcludeRow()), defaultVal, isChildUpdated)) {
         object.setExcludeRow(defaultVal);
      }
   }

   //****************************
   // get/set/compare/reset Readable
   //****************************

   public static void getReadable(DKAttrDefICM object, ArrayList out, ArrayList childOut) throws DKXMLException
   {
      // The readable flag uses the shared index 23 and is written whatever its value.
      addAttribute(_aAttrList, out, 23, object.isReadable());
   }

   public static void setReadable(DKAttrDefICM object, Element child) throws DKXMLException, DKException, Exception
   {
      Boolean value = (Boolean) getAttributeValue(_aAttrList, 23, child);
      if (value != null) {
         object.setReadable(value);
      }
   }

   public static Boolean compareReadable(DKAttrDefICM object, Element child) throws DKXMLException
   {
      // The XML value, null when absent, is compared with the boxed readable flag.
      Boolean value = (Boolean) getAttributeValue(_aAttrList, 23, child);
      Boolean objectValue = new Boolean(object.isReadable());
      Boolean returnVal = new Boolean(isValueEqual(value, objectValue));
      return returnVal;
   }

   public static void resetReadable(DKAttrDefICM object, Boolean isChildUpdated) throws DKXMLException
   {
      // Resets to false when needToReset approves.
      Boolean defaultVal = new Boolean(false);
      if (needToReset(new Boolean(object.isReadable()), defaultVal, isChildUpdated)) {
         object.setReadable(defaultVal);
      }
   }

   //****************************
   // Queryable
   //****************************

   public static void getQueryable(DKAttrDefICM object, ArrayList out, ArrayList childOut) throws DKXMLException
   {
      // The queryable flag uses the shared index 23 and is written whatever its value.
      addAttribute(_aAttrList, out, 23, object.isQueryable());
   }

   public static void setQueryable(DKAttrDefICM object, Element child) throws DKXMLException, DKException, Exception
   {
      Boolean value = (Boolean) getAttributeValue(_aAttrList, 23, child);
      if (value != null) {
         object.setQueryable(value);
      }
   }

   public static Boolean compareQueryable(DKAttrDefICM object, Element child) throws DKXMLException
   {
      // The XML value, null when absent, is compared with the boxed queryable flag.
      Boolean value = (Boolean) getAttributeValue(_aAttrList, 23, child);
      Boolean objectValue = new Boolean(object.isQueryable());
      Boolean returnVal = new Boolean(isValueEqual(value, objectValue));
      return returnVal;
   }

   public static void resetQueryable(DKAttrDefICM object, Boolean isChildUpdated) throws DKXMLException
   {
      // Resets to false when needToReset approves.
      Boolean defaultVal = new Boolean(false);
      if (needToReset(new Boolean(object.isQueryable()), defaultVal, isChildUpdated)) {
         object.setQueryable(defaultVal);
      }
   }

   //****************************
   // Writeable
   //****************************

   public static void getWritable(DKAttrDefICM object, ArrayList out, ArrayList childOut) throws DKXMLException
   {
      // The getter and setter here are isWriteable and setWriteable; the flag uses the shared
      // index 23.
      addAttribute(_aAttrList, out, 23, object.isWriteable());
   }

   public static void setWritable(DKAttrDefICM object, Element child) throws DKXMLException, DKException, Exception
   {
      Boolean value = (Boolean) getAttributeValue(_aAttrList, 23, child);
      if (value != null) {
         object.setWriteable(value);
      }
   }

   public static Boolean compareWritable(DKAttrDefICM object, Element child) throws DKXMLException
   {
      // The XML value, null when absent, is compared with the boxed writeable flag.
      Boolean value = (Boolean) getAttributeValue(_aAttrList, 23, child);
      Boolean objectValue = new Boolean(object.isWriteable());
      Boolean returnVal = new Boolean(isValueEqual(value, objectValue));
      return returnVal;
   }

   public static void resetWritable(DKAttrDefICM object, Boolean isChildUpdated) throws DKXMLException
   {
      // Resets to false when needToReset approves.
      Boolean defaultVal = new Boolean(false);
      if (needToReset(new Boolean(object.isWriteable()), defaultVal, isChildUpdated)) {
         object.setWriteable(defaultVal);
      }
   }

   //****************************
   // get/set/compare/reset viewCompareValue
   //****************************
   public static void getViewCompareValue(DKAttrDefICM object, ArrayList out, ArrayList childOut) throws DKXMLException, DKException
   {
      try {
         // The compare value, written at index 13 like a description, appears only when a view
         // operator is set (greater than zero); for operator 0 or a negative one no attribute is
         // added.
         if (object.getViewOperator() > 0) {
            addAttribute(_aAttrList, out, 13, object.getViewCompareValue());
         }
      } catch (DKXMLException xe) {
         throw xe;
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }
   }

   public static void setViewCompareValue(DKAttrDefICM object, Element child) throws DKXMLException, DKException, Exception
   {
      String value = (String) getAttributeValue(_aAttrList, 13, child);
      if (value != null) {
         object.setViewCompareValue(value);
      }
   }

   public static Boolean compareViewCompareValue(DKAttrDefICM object, Element child) throws DKXMLException
   {
      // Compare does not check the view operator, so the stored value is compared even in cases
      // where get would not have written it.
      String value = (String) getAttributeValue(_aAttrList, 13, child);
      String objectValue = object.getViewCompareValue();
      Boolean returnVal = new Boolean(isValueEqual(value, objectValue));
      return returnVal;
   }

   public static void resetViewCompareValue(DKAttrDefICM object, Boolean isChildUpdated) throws DKXMLException
   {
      // The default is null, so a reset that passes needToReset sets the compare value to null.
      String defaultVal = null;
      if (needToReset(object.getViewCompareValue(), defaultVal, isChildUpdated)) {
         object.setViewCompareValue(defaultVal);
      }
   }

   //****************************
   // get/set/compare/reset viewOperator
   //****************************

   public static void getViewOperator(DKAttrDefICM object, ArrayList out, ArrayList childOut) throws DKXMLException, DKException
   {
      try {
         // Like the compare value, the operator is written only when positive, so 0, the reset
         // default, never appears in the output.
         if (object.getViewOperator() > 0) {
            addAttribute(_aAttrList, out, 57, object.getViewOperator());
         }
      } catch (DKXMLException xe) {
         throw xe;
      } catch (DKException e) {
         throw e;
      } catch (Exception e) {
         throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }
   }

   public static void setViewOperator(DKAttrDefICM object, Element child) throws DKXMLException, DKException, Exception
   {
      // The XML value is read as an Integer and narrowed to short; values outside the short range
      // wrap, for example 70000 becomes 4464 (70000 - 65536).
      Integer value = (Integer) getAttributeValue(_aAttrList, 57, child);
      if (value != null) {
         object.setViewOperator(value.shortValue());
      }
   }

   public static Boolean compareViewOperator(DKAttrDefICM object, Element child) throws DKXMLException, DKException
   {
      try {
         Integer value = (Integer) getAttributeValue(_aAttrList, 57, child);
         // The stored short is widened to Integer so it compares with the Integer read from XML; a
         // missing attribute gives null.
         Integer objectValue = new Integer(object.getViewOperator());
         Boolean returnVal = new Boolean(isValueEqual(value, objectValue));
         return returnVal;
      } catch (DKXMLException xe) {
         throw xe;
      } catch (DKException dke) {
         throw dke;
      } catch (Exception e) {
         throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }
   }

   public static void resetViewOperator(DKAttrDefICM object, Boolean isChildUpdated) throws DKXMLException, DKException
   {
      try {
         // The default is 0, the value for which getViewOperator and getViewCompareValue write
         // nothing.
         Short defaultVal = new Short((short) 0);
         if (needToReset(new Short(object.getViewOperator()), defaultVal, isChildUpdated)) {
            object.setViewOperator(defaultVal.shortValue());
         }
      } catch (DKXMLException xe) {
         throw xe;
      } catch (DKException dke) {
         throw dke;
      } catch (Exception e) {
         throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }
   }

   //****************************
   // get/set/compare/reset viewSequenceNo
   //****************************

   public static void getViewSequenceNo(DKAttrDefICM object, ArrayList out, ArrayList childOut) throws DKXMLException, DKException
   {
      // Written unconditionally at index 30, unlike the view operator and compare value.
      addAttribute(_aAttrList, out, 30, object.getViewSequenceNo());
   }

   public static void setViewSequenceNo(DKAttrDefICM object, Element child) throws DKXMLException, DKException, Exception
   {
      // Read as a Short, so the table entry at index 30 must yield Short values; a value of
      // another type fails the cast.
      Short value = (Short) getAttributeValue(_aAttrList, 30, child);
      if (value != null) {
         object.setViewSequenceNo(value.shortValue());
      }
   }

   public static Boolean compareViewSequenceNo(DKAttrDefICM object, Element child) throws DKXMLException
   {
      Short value = (Short) getAttributeValue(_aAttrList, 30, child);
      Short objectValue = new Short(object.getViewSequenceNo());
      Boolean returnVal = new Boolean(isValueEqual(value, objectValue));
      return returnVal;
   }

   public static void resetViewSequenceNo(DKAttrDefICM object, Boolean isChildUpdated) throws DKXMLException
   {
      // The view sequence number is never reset.
   }

   //****************************
   // get/set/compare/reset DataType
   //****************************

   public static void getDataType(DKAttrDefICM object, ArrayList out, ArrayList childOut) throws DKXMLException
   {
      int type = object.getType();
      // only these two types carry a data type attribute
      switch (type) {
         case 18:
         case 19:
            // Example: an attribute of type 19 gets 19 written at index 24, while one of type 1
            // gets nothing.
            addAttribute(_aAttrList, out, 24, object.getType());
            break;
      }
   }

   //****************************
   // get/set/compare/reset StringType
   //****************************

   public static void getStringType(DKAttrDefICM object, ArrayList out, ArrayList childOut) throws DKXMLException
   {
      int type = object.getType();
      // only these two types carry a string type attribute
      switch (type) {
         case 1:
         case 2:
            // A string type of 0 is treated as unset and not written, which matches the reset
            // default below.
            if (object.getStringType() != 0) {
               addAttribute(_aAttrList, out, 26, object.getStringType());
            }
            break;
      }
   }

   public static void setStringType(DKAttrDefICM object, Element child) throws DKXMLException
   {
      Integer value = (Integer) getAttributeValue(_aAttrList, 26, child);
      if (value != null) {
         object.setStringType(value.intValue());
      }
   }

   public static Boolean compareStringType(DKAttrDefICM object, Element child) throws DKXMLException
   {
      // Compare does not check the attribute's type, so it also runs for types that getStringType
      // would skip.
      Integer value = (Integer) getAttributeValue(_aAttrList, 26, child);
      Integer objectValue = new Integer(object.getStringType());
      Boolean returnVal = new Boolean(isValueEqual(value, objectValue));
      return returnVal;
   }

   public static void resetStringType(DKAttrDefICM object, Boolean isChildUpdated) throws DKXMLException
   {
      // The default 0 is the value getStringType leaves out.
      Integer defaultVal = new Integer(0);
      if (needToReset(new Integer(object.getStringType()), defaultVal, isChildUpdated)) {
         object.setStringType(defaultVal.intValue());
      }
   }

   //****************************
   // get/set/compare/reset ReferenceAttribute
   //****************************

   public static void getReferenceAttribute(DKAttrGroupDefICM object, ArrayList out, ArrayList childOut) throws DKXMLException
   {
      // Writes the delete rule at index 1 and the reference sequence number at index 10, both
      // unconditionally, without checking isReferenceAttributeGroup.
      addAttribute(_aAttrList, out, 1, object.getRefDeleteRule());
      addAttribute(_aAttrList, out, 10, object.getReferenceSequenceNumber());
   }

   public static void getReferenceAttribute(DKComponentTypeAttrGroupDefICM object, ArrayList out, ArrayList childOut) throws DKXMLException
   {
      // Component-type groups use the attribute-group implementation unchanged; the set, compare
      // and reset overloads below delegate the same way.
      getReferenceAttribute((DKAttrGroupDefICM) object, out, childOut);
   }

   public static void setReferenceAttribute(DKAttrGroupDefICM object, Element child) throws DKXMLException
   {
      // Both values are read as Integer, and each is applied only when present; the delete rule is
      // narrowed to short, so out-of-range values wrap, while the sequence number keeps its full
      // int value.
      Integer value = (Integer) getAttributeValue(_aAttrList, 1, child);
      if (value != null) {
         object.setRefDeleteRule(value.shortValue());
      }

      Integer value2 = (Integer) getAttributeValue(_aAttrList, 10, child);
      if (value2 != null) {
         object.setReferenceSequenceNumber(value2.intValue());
      }
   }

   public static void setReferenceAttribute(DKComponentTypeAttrGroupDefICM object, Element child) throws DKXMLException
   {
      setReferenceAttribute((DKAttrGroupDefICM) object, child);
   }

   public static Boolean compareReferenceAttribute(DKAttrGroupDefICM object, Element child) throws DKXMLException
   {
      // A group that is not a reference attribute group is reported as differing, whatever the XML
      // holds.
      if (!object.isReferenceAttributeGroup()) {
         return new Boolean(false);
      }
      Integer value = (Integer) getAttributeValue(_aAttrList, 1, child);
      Integer value2 = (Integer) getAttributeValue(_aAttrList, 10, child);
      Integer objectValue = new Integer(object.getRefDeleteRule());
      Integer objectValue2 = new Integer(object.getReferenceSequenceNumber());
      // Both the delete rule and the sequence number must match for TRUE; a missing XML value is
      // passed to isValueEqual as null.
      Boolean returnVal = new Boolean(isValueEqual(value, objectValue) && isValueEqual(value2, objectValue2));
      return returnVal;
   }

   public static Boolean compareReferenceAttribute(DKComponentTypeAttrGroupDefICM object, Element child) throws DKXMLException
   {
      return compareReferenceAttribute((DKAttrGroupDefICM) object, child);
   }

   public static void resetReferenceAttribute(DKAttrGroupDefICM object, Boolean isChildUpdated) throws DKXMLException
   {
      // Only the delete rule is reset, to 0; the reference sequence number keeps its value.
      Integer defaultVal = new Integer(0);
      if (needToReset(new Integer(object.getRefDeleteRule()), defaultVal, isChildUpdated)) {
         object.setRefDeleteRule(defaultVal.shortValue());
      }
   }

   public static void resetReferenceAttribute(DKComponentTypeAttrGroupDefICM object, Boolean isChildUpdated) throws DKXMLException
   {
      resetReferenceAttribute((DKAttrGroupDefICM) object, isChildUpdated);
   }

   //---------------------------------------------------------------------------
   // Annotation lists used by this annotation type
   //---------------------------------------------------------------------------
   protected PXMLArrayNode[] getAnnotationElementList()
   {
      // Element table the base class uses for this annotation type.
      return PXMLCMAnnotationICM.DK_XML_ANNOTATION_ELEM_LIST;
   }

   protected PXMLArrayNode[] getAnnotationAttrList()
   {
      // The same array _aAttrList refers to, so the instance and static paths index one table.
      return PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST;
   }

}
