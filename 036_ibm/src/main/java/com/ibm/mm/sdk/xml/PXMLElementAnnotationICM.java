/*
 * Maps item type, item type view and component type view definitions to and from XML annotation
 * elements, with one group of static handlers per property. Each group follows one pattern: getX
 * reads the definition and adds attribute values or child elements to the caller's lists, setX
 * reads an annotation element and writes the definition, compareX reports whether the annotation
 * matches the definition, and resetX sets the property back to a fixed default when needToReset
 * allows it. Attribute and child-element positions are indexes into the two static tables taken
 * from PXMLCMAnnotationICM, so export and import must use the same position for a property.
 * Indexes and client exits are not changed in place: their set and reset handlers return lists of
 * PXMLPendingObjectDef entries, and the caller applies them later. Most failures other than
 * DKXMLException and DKException are rewrapped as DKXMLException, with the original kept as the
 * cause.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKClientExitDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKForeignKeyDefICM;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKRMConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.DKTextIndexDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDB2TextIndexICM;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkOracleTextIndexICM;
import com.ibm.mm.sdk.common.dkTextIndexICM;
import com.ibm.mm.sdk.common.dkTextIndexOptionICM;
import com.ibm.mm.sdk.common.dkTextIndexOptionsICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Both constructors are package-private, so only package code creates instances. The property
 * handlers are static and hold no state between calls apart from the two shared tables.
 */
public class PXMLElementAnnotationICM extends PXMLBaseAnnotation {
  // attributes of the annotation...
  protected static PXMLArrayNode[] _aAttrList = PXMLCMAnnotationICM.getAnnotationAttrList();

  // nodes of the annotation...
  protected static PXMLArrayNode[] _aElemList = PXMLCMAnnotationICM.getAnnotationElementList();

  // constructors...
  PXMLElementAnnotationICM(int nameId, int elementId, int attrListId,
      boolean isBase, boolean isRequired, boolean isVerifyExist) {
    // Passes the annotation's identifiers and its base, required and verify-existence flags
    // straight to PXMLBaseAnnotation.
    super(nameId, elementId, attrListId, isBase, isRequired, isVerifyExist);
  }

  PXMLElementAnnotationICM(int nameId, int elementId, int attrListId,
      boolean isBase, boolean isRequired, boolean isVerifyExist,
      short group, short resource) {
    // Works like the six-argument constructor, but also forwards the group and resource values
    // unchanged to the base class.
    super(nameId, elementId, attrListId, isBase, isRequired, isVerifyExist,
        group, resource);
  }

  // Description...
  public static void getDescription(DKComponentTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop) throws DKXMLException {
    // Builds one annotation entry for each datastore language code that has a view description.
    // Languages whose description is null are skipped, so the output can list fewer languages than
    // the datastore defines. The itemType argument is not read.
    try {
      PXMLSAObjectLanguageCodeICM sao = new PXMLSAObjectLanguageCodeICM(
          itemTypeView.getDatastore());
      dkCollection langCols = sao.getLanguageCodes();
      dkIterator iter = langCols.createIterator();
      while (iter.more()) {
        // Each entry is a two-slot array. Slot 0 holds the entry's attribute list. Slot 1 holds
        // its child elements and stays null, because a description has no children.
        ArrayList[] annotation = new ArrayList[2];
        ArrayList attList = new ArrayList();
        annotation[0] = attList;
        annotation[1] = null;
        String langCode = (String) iter.next();
        String description = null;
        // getDescription(langCode) is called once per language. A null result leaves prop
        // unchanged for that language.
        if ((description = itemTypeView.getDescription(langCode)) != null) {
          addAttribute(_aAttrList, attList, 13, description);
          addAttribute(_aAttrList, attList, 34, langCode); // Language
          prop.add(annotation);
        }
      }
    } catch (DKXMLException e) {
      throw e;
    } catch (Exception e) {
      // Any other failure, such as one from the language lookup, is rewrapped as DKXMLException
      // with the original as its cause. A DKXMLException is rethrown unchanged by the clause
      // above.
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static void getDescription(DKItemTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop) throws DKXMLException {
    // Widens the item type view to DKComponentTypeViewDefICM so both view kinds share one
    // implementation.
    getDescription((DKComponentTypeViewDefICM) itemTypeView, itemType, prop);
  }

  public static Boolean compareDescription(DKComponentTypeDefICM itemType,
      org.w3c.dom.NodeList eleList) throws DKXMLException, DKException {
    // Returns TRUE only when every annotation element matches the stored description for its
    // language and every datastore language code is covered by some element. The first mismatch
    // returns FALSE at once. Example: with languages ENU and FRA, matching elements with no
    // language and with FRA mark the keys ENU and FRA, so the result is TRUE. Dropping the FRA
    // element leaves FRA unmarked and gives FALSE.
    try {
      dkCollection langCols;
      PXMLSAObjectLanguageCodeICM sao = new PXMLSAObjectLanguageCodeICM(
          itemType.getDatastore());

      langCols = sao.getLanguageCodes();
      HashMap anno = new HashMap();
      for (int i = 0; i < eleList.getLength(); i++) {
        String description;
        String lang;
        org.w3c.dom.Element ele = (org.w3c.dom.Element) eleList.item(i);
        description = (String) getAttributeValue(_aAttrList, 13, ele);
        lang = (String) getAttributeValue(_aAttrList, 34, ele);

        String itemTyDescription = null;
        // An element without a language is compared with the default description. It is recorded
        // under "ENU", as setDescription records it.
        if (lang == null)
          itemTyDescription = itemType.getDescription();
        else
          itemTyDescription = itemType.getDescription(lang);
        // Matching elements are recorded by language so the second loop can find languages the
        // annotation leaves out. Two elements for the same language just write the same key twice.
        if (isValueEqual(description, itemTyDescription))
          anno.put(lang == null ? "ENU" : lang, lang); // mark which have been processed
        else
          return Boolean.FALSE;
      }
      // make sure all languages are in the annotation
      dkIterator iter = langCols.createIterator();
      // An empty element list reaches this loop with nothing marked. It returns FALSE as soon as
      // the datastore has any language code, and TRUE only when there are none.
      while (iter.more()) {
        String str = (String) iter.next();
        if (anno.get(str) == null) {
          return Boolean.FALSE;
        }
      }
      return Boolean.TRUE;

    } catch (DKXMLException e) {
      throw e;
    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static Boolean compareDescription(DKItemTypeDefICM itemType,
      org.w3c.dom.NodeList eleList) throws DKXMLException, DKException {
    // The item type, item type view and component type view variants all cast to
    // DKComponentTypeDefICM and share the implementation above.
    return compareDescription((DKComponentTypeDefICM) itemType, eleList);
  }

  public static Boolean compareDescription(DKItemTypeViewDefICM itemType,
      org.w3c.dom.NodeList eleList) throws DKXMLException, DKException {
    return compareDescription((DKComponentTypeDefICM) itemType, eleList);
  }

  public static Boolean compareDescription(DKComponentTypeViewDefICM itemType,
      org.w3c.dom.NodeList eleList) throws DKXMLException, DKException {
    return compareDescription((DKComponentTypeDefICM) itemType, eleList);
  }

  public static void resetDescription(DKComponentTypeDefICM itemType,
      Boolean reset) throws DKXMLException {
    // The default description is the type's own name. Only the default-language description is
    // read and written, through getDescription() and setDescription(String).
    String defRow = itemType.getName(); // default is the item type name
    String description = itemType.getDescription();

    // needToReset receives the current description, the default and the caller's reset flag. When
    // it agrees, the name is written back as the description.
    if (needToReset(description, defRow, reset))
      itemType.setDescription(defRow);
  }

  public static void resetDescription(DKItemTypeDefICM itemType, Boolean reset)
      throws DKXMLException {
    resetDescription((DKComponentTypeDefICM) itemType, reset);
  }

  public static void resetDescription(DKItemTypeViewDefICM itemType,
      Boolean reset) throws DKXMLException {
    resetDescription((DKComponentTypeDefICM) itemType, reset);
  }

  public static void resetDescription(DKComponentTypeViewDefICM itemType,
      Boolean reset) throws DKXMLException {
    resetDescription((DKComponentTypeDefICM) itemType, reset);
  }

  public static void setDescription(DKComponentTypeDefICM itemType,
      NodeList eleList) throws DKXMLException, DKException {
    // Applies each element's description in document order. With no language it becomes the
    // default description; otherwise it is stored for that language. A later element for the same
    // language overwrites an earlier one. Descriptions for languages the annotation leaves out are
    // not changed here.
    try {
      dkCollection langCols;
      PXMLSAObjectLanguageCodeICM sao = new PXMLSAObjectLanguageCodeICM(
          itemType.getDatastore());

      langCols = sao.getLanguageCodes();
      HashMap anno = new HashMap();
      for (int i = 0; i < eleList.getLength(); i++) {
        Element ele = (Element) eleList.item(i);
        String description = (String) getAttributeValue(_aAttrList, 13, ele);
        String lang = (String) getAttributeValue(_aAttrList, 34, ele);
        // An element without a description attribute changes nothing, but its language is still
        // marked in anno below.
        if (description != null) {
          if (lang == null) {
            itemType.setDescription(description);
            lang = "ENU"; // default
          } else {
            itemType.setDescription(description, lang);
          }
        }
        anno.put(lang, lang);
      }

      dkIterator iter = langCols.createIterator();
      while (iter.more()) {
        String str = (String) iter.next();
        if (anno.get(str) == null) {
        }
      }

    } catch (DKXMLException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  // Description...
  public static void setDescription(DKItemTypeDefICM itemType,
      NodeList eleList) throws DKXMLException, DKException {
    setDescription((DKComponentTypeDefICM) itemType, eleList);
  }

  public static void setDescription(DKItemTypeViewDefICM itemType,
      NodeList eleList) throws DKXMLException, DKException {
    setDescription((DKComponentTypeDefICM) itemType, eleList);
  }

  public static void setDescription(DKComponentTypeViewDefICM itemType,
      NodeList eleList) throws DKXMLException, DKException {
    setDescription((DKComponentTypeDefICM) itemType, eleList);
  }

  /**
   * Exports the view's ACL name as the name attribute; a null ACL name adds nothing. The itemType
   * and annotation arguments are not read.
   */
  public static void getACL(DKItemTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop, ArrayList annotation)
      throws DKXMLException, DKException {
    try {
      String subnode;
      if ((subnode = itemTypeView.getAclName()) != null) {
        addAttribute(_aAttrList, prop, 21, subnode); // Name
      }
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  // ACL...
  public static void setACL(DKItemTypeDefICM itemType, Element ele)
      throws DKXMLException {
    // A missing name attribute leaves the item type's ACL as it is, so this method cannot clear an
    // ACL.
    String name = (String) getAttributeValue(_aAttrList, 21, ele);
    if (name != null) {
      itemType.setItemTypeACLName(name);
    }
  }

  public static void setACL(DKItemTypeViewDefICM itemTypeView, Element ele)
      throws DKXMLException {
    String name = (String) getAttributeValue(_aAttrList, 21, ele);
    if (name != null) {
      itemTypeView.setAclName(name);
    }
  }

  /**
   * Compares the annotation's name with the item type's ACL name. A missing attribute yields null,
   * so whether that matches an unset ACL is decided by isValueEqual.
   */
  public static Boolean compareACL(DKItemTypeDefICM itemType, Element ele)
      throws DKXMLException {
    try {
      String name = (String) getAttributeValue(_aAttrList, 21, ele);
      String itemTyName = itemType.getItemTypeACLName();

      return new Boolean(isValueEqual(name, itemTyName));
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static Boolean compareACL(DKItemTypeViewDefICM itemTypeView,
      Element ele) throws DKXMLException {
    try {
      String name = (String) getAttributeValue(_aAttrList, 21, ele);
      String itemTyViewName = itemTypeView.getAclName();
      return new Boolean(isValueEqual(name, itemTyViewName));
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static void resetACL(DKItemTypeDefICM itemType, Boolean reset)
      throws DKXMLException, DKException {
    try {
      // The default ACL is the library ACL name from
      // lsConfigurationMgmt().retrieveConfigParameters(), reached through the datastore's admin
      // object. It is fetched again on each call.
      DKDatastoreAdminICM adminDS = (DKDatastoreAdminICM) itemType
          .getDatastore().datastoreDef().datastoreAdmin();
      DKConfigurationMgmtICM rmDef = (DKConfigurationMgmtICM) adminDS
          .configurationManagement();
      String defaultAcl = rmDef.lsConfigurationMgmt()
          .retrieveConfigParameters().getLibraryACLName();
      String itemTyACL = itemType.getItemTypeACLName();
      // The item type's ACL is replaced by the default only when needToReset agrees; otherwise it
      // is left unchanged.
      if (needToReset(itemTyACL, defaultAcl, reset))
        itemType.setItemTypeACLName(defaultAcl);
      return;

    } catch (DKXMLException e) {
      throw e;
    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  /**
   * Works like the item type variant, but reads and writes the view's ACL name.
   */
  public static void resetACL(DKItemTypeViewDefICM itemType, Boolean reset)
      throws DKXMLException, DKException {
    try {
      DKDatastoreAdminICM adminDS = (DKDatastoreAdminICM) itemType
          .getDatastore().datastoreDef().datastoreAdmin();
      DKConfigurationMgmtICM rmDef = (DKConfigurationMgmtICM) adminDS
          .configurationManagement();
      String defaultAcl = rmDef.lsConfigurationMgmt()
          .retrieveConfigParameters().getLibraryACLName();
      String itemTyViewACL = itemType.getAclName();
      if (needToReset(itemTyViewACL, defaultAcl, reset))
        itemType.setAclName(defaultAcl);
      return;

    } catch (DKXMLException e) {
      throw e;
    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static void getVersionPolicy(DKItemTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop, ArrayList annotation)
      throws DKXMLException {
    // Exports the view's version-control setting unchanged; the itemType argument is not used.
    addAttribute(_aAttrList, prop, 27, itemTypeView.getVersionControl()); // VERSION
  }

  // Version Policy
  public static void setVersionPolicy(DKItemTypeDefICM itemType, Element ele)
      throws DKXMLException {
    // The annotation value arrives as an Integer and is narrowed to short. A missing attribute
    // leaves the setting unchanged.
    Integer version = (Integer) getAttributeValue(_aAttrList, 27, ele);
    if (version != null) {
      itemType.setVersionControl(version.shortValue());
    }
  }

  public static Boolean compareVersionPolicy(DKItemTypeDefICM itemType,
      Element ele) throws DKXMLException {
    Integer versionAnno = (Integer) getAttributeValue(_aAttrList, 27, ele);
    // The short setting is boxed as an Integer so that isValueEqual compares values of the same
    // type as the annotation value.
    Integer version = new Integer(itemType.getVersionControl());
    return new Boolean(isValueEqual(versionAnno, version));
  }

  public static void resetVersionPolicy(DKItemTypeDefICM itemType, Boolean reset)
      throws DKXMLException {
    // Reset restores the default value 0.
    Integer defaultVal = new Integer(0);
    Integer itemTyVersion = new Integer(itemType.getVersionControl());

    if (needToReset(itemTyVersion, defaultVal, reset))
      itemType.setVersionControl(defaultVal.shortValue());
  }

  public static void getMaximumVersions(DKItemTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop, ArrayList annotation)
      throws DKXMLException {
    addAttribute(_aAttrList, prop, 30, itemTypeView.getVersionMax());
  }

  // Maximum Versions
  public static void setMaximumVersions(DKItemTypeDefICM itemType, Element ele)
      throws DKXMLException {
    // This value is read as a Short, while the version policy is read as an Integer. Each cast
    // must match what the attribute table produces for that position.
    Short version = (Short) getAttributeValue(_aAttrList, 30, ele);
    if (version != null) {
      itemType.setVersionMax(version);
    }
  }

  public static Boolean compareMaximumVersions(DKItemTypeDefICM itemType,
      Element ele) throws DKXMLException {
    Short versionAnno = (Short) getAttributeValue(_aAttrList, 30, ele);
    Short version = new Short(itemType.getVersionMax());
    return new Boolean(isValueEqual(versionAnno, version));
  }

  public static void resetMaximumVersions(DKItemTypeDefICM itemType,
      Boolean reset) throws DKXMLException {
    // Both sides are Short, so the default 0 compares equal to a stored 0.
    Short defaultVal = new Short((short) 0);
    Short itemTyVersionMax = new Short(itemType.getVersionMax());
    if (needToReset(itemTyVersionMax, defaultVal, reset))
      itemType.setVersionMax(defaultVal);
  }

  public static void getEntityType(DKItemTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop, ArrayList annotation)
      throws DKXMLException {
    addAttribute(_aAttrList, prop, 28, itemTypeView.getClassification()); // OBJECTTYPE
  }

  // EntityType..
  public static void setEntityType(DKItemTypeDefICM itemType, Element ele)
      throws DKXMLException {
    // The classification is narrowed from Integer to short before it is stored.
    Integer eType = (Integer) getAttributeValue(_aAttrList, 28, ele);
    if (eType != null) {
      itemType.setClassification(eType.shortValue());
    }
  }

  public static void setEntityType(DKItemTypeViewDefICM itemType, Element ele)
      throws DKXMLException {
    // Nothing to set for a view.
  }

  public static Boolean compareEntityType(DKItemTypeDefICM itemType, Element ele)
      throws DKXMLException {
    Integer entityTypeAnno = (Integer) getAttributeValue(_aAttrList, 28, ele);
    Integer entityType = new Integer(itemType.getClassification());
    return new Boolean(isValueEqual(entityTypeAnno, entityType));
  }

  public static Boolean compareEntityType(DKItemTypeViewDefICM itemType,
      Element ele) throws DKXMLException {
    // always true for a view
    return Boolean.TRUE;
  }

  public static void resetEntityType(DKItemTypeDefICM itemType, Boolean reset)
      throws DKXMLException {
    // The current classification is boxed as a Short here, while compareEntityType boxes it as an
    // Integer. In each case it is paired with a value of the same type.
    Short defaultVal = new Short((short) 0);
    Short entityType = new Short(itemType.getClassification());

    if (needToReset(entityType, defaultVal, reset))
      itemType.setClassification(defaultVal);
  }

  public static void resetEntityType(DKItemTypeViewDefICM itemType,
      Boolean reset) throws DKXMLException {
    // Nothing to reset for a view.
  }

  public static void getEntityView(DKComponentTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop, ArrayList annotation)
      throws DKXMLException {
    // For a component type view, the collection name comes from the component type name.
    String subnode = itemTypeView.getComponentTypeName();
    addAttribute(_aAttrList, prop, 56, subnode); // COLLECTION_NAME
  }

  public static void getEntityView(DKItemTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop, ArrayList annotation)
      throws DKXMLException, DKException {
    try {
      // For an item type view, the same attribute carries the item type name instead.
      String subnode = itemTypeView.getItemTypeName();
      addAttribute(_aAttrList, prop, 56, subnode); // COLLECTION_NAME
    } catch (DKXMLException e) {
      throw e;
    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  // EntityView..
  public static void setEntityView(DKItemTypeViewDefICM itemTypeView,
      Element ele) throws DKXMLException, DKException {
    try {
      // The name must refer to a component type that exists in the datastore definition. Otherwise
      // error 5234 is raised with the name as insert, before the view is changed.
      String name = (String) getAttributeValue(_aAttrList, 56, ele);
      if (name != null) {
        DKDatastoreDefICM datastore = (DKDatastoreDefICM) itemTypeView
            .getDatastore().datastoreDef();
        if (datastore.retrieveComponentType(name) == null) {
          DKLogMessageInserts inserts = new DKLogMessageInserts();
          inserts.insert(name);
          throw new DKXMLException(DKMessageICM.getMessage(5234), 5234,
              inserts);
        }
        // An item type view keeps both names in step. This matters because compareEntityView
        // checks only the item type name.
        itemTypeView.setItemTypeName(name);
        itemTypeView.setComponentTypeName(name);
      }
    } catch (DKXMLException e) {
      throw e;
    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static void setEntityView(DKComponentTypeViewDefICM itemTypeView,
      Element ele) throws DKXMLException, DKException {
    try {
      String name = (String) getAttributeValue(_aAttrList, 56, ele);
      if (name != null) {
        DKDatastoreDefICM datastore = (DKDatastoreDefICM) itemTypeView
            .getDatastore().datastoreDef();
        if (datastore.retrieveComponentType(name) == null) {
          DKLogMessageInserts inserts = new DKLogMessageInserts();
          inserts.insert(name);
          throw new DKXMLException(DKMessageICM.getMessage(5234), 5234,
              inserts);
        }
        // A component type view has only the component type name to set.
        itemTypeView.setComponentTypeName(name);
      }
    } catch (DKXMLException e) {
      throw e;
    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static Boolean compareEntityView(DKItemTypeViewDefICM itemTypeView,
      Element ele) throws DKXMLException, DKException {
    try {
      String name = (String) getAttributeValue(_aAttrList, 56, ele);
      String name2 = itemTypeView.getItemTypeName();
      return new Boolean(isValueEqual(name, name2));
    } catch (DKXMLException e) {
      throw e;
    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static Boolean compareEntityView(
      DKComponentTypeViewDefICM itemTypeView, Element ele)
      throws DKXMLException, DKException {
    String name = (String) getAttributeValue(_aAttrList, 56, ele);
    String name2 = itemTypeView.getComponentTypeName();
    return new Boolean(isValueEqual(name, name2));
  }

  public static void resetEntityView(DKItemTypeViewDefICM itemTypeView,
      Boolean reset) throws DKXMLException {
    // Throws error 656 every time, whatever reset holds, so a reset never changes the collection
    // name of a view.
    throw new DKXMLException(DKMessage.getMessage(656), 656);
  }

  public static void resetEntityView(DKComponentTypeViewDefICM itemTypeView,
      Boolean reset) throws DKXMLException {
    throw new DKXMLException(DKMessage.getMessage(656), 656);
  }

  public static void getItemRetention(DKItemTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop, ArrayList annotation)
      throws DKXMLException {
    // The retention and its unit are read from the item type, not from the view.
    addAttribute(_aAttrList, prop, 29, itemType.getDefaultItemRetention());
    addAttribute(_aAttrList, prop, 18, itemType.getDefaultRetentionUnit());
  }

  // Item Retention and Item Retention Unit...
  public static void setItemRetention(DKItemTypeDefICM itemType, Element ele)
      throws DKXMLException {
    // The unit is applied only together with a retention value; a unit without a retention is
    // ignored.
    Integer days = (Integer) getAttributeValue(_aAttrList, 29, ele);
    if (days != null) {
      itemType.setDefaultItemRetention(days.intValue());
      Integer rUnit = (Integer) getAttributeValue(_aAttrList, 18, ele);
      if (rUnit != null)
        itemType.setDefaultRetentionUnit(rUnit.shortValue());
    }
  }

  public static Boolean compareItemRetention(DKItemTypeDefICM itemType,
      Element ele) throws DKXMLException {
    Integer daysAnno = (Integer) getAttributeValue(_aAttrList, 29, ele);
    Integer days = new Integer(itemType.getDefaultItemRetention());
    Integer rUnitAnno = (Integer) getAttributeValue(_aAttrList, 18, ele);
    Integer rUnit = new Integer(itemType.getDefaultRetentionUnit());
    // Returns TRUE only when both the retention and its unit match.
    return new Boolean(isValueEqual(daysAnno, days)
        && isValueEqual(rUnitAnno, rUnit));
  }

  public static void resetItemRetention(DKItemTypeDefICM itemType, Boolean reset)
      throws DKXMLException {
    int defaultDays = 0;
    short defaultRUnit = 0;

    // The retention and the unit are reset separately, each to 0, each behind its own needToReset
    // check.
    if (needToReset(new Integer(itemType.getDefaultItemRetention()),
        new Integer(defaultDays), reset))
      itemType.setDefaultItemRetention(defaultDays);
    if (needToReset(new Integer(itemType.getDefaultRetentionUnit()),
        new Integer(defaultRUnit), reset))
      itemType.setDefaultRetentionUnit(defaultRUnit);
  }

  public static void getItemACLBinding(DKItemTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop, ArrayList annotation)
      throws DKXMLException {
    addAttribute(_aAttrList, prop, 22, itemType.getItemLevelACLFlag()); // ITEM_LEVEL_ACL
  }

  // Item Level ACL
  public static void setItemACLBinding(DKItemTypeDefICM itemType, Element ele)
      throws DKXMLException {
    Short subnode = (Short) getAttributeValue(_aAttrList, 22, ele);
    if (subnode != null) {
      itemType.setItemLevelACLFlag(subnode);
    }
  }

  public static Boolean compareItemACLBinding(DKItemTypeDefICM itemType,
      Element ele) throws DKXMLException {
    Short subnodeAnno = (Short) getAttributeValue(_aAttrList, 22, ele);
    Short subnode = new Short(itemType.getItemLevelACLFlag());
    return new Boolean(isValueEqual(subnodeAnno, subnode));
  }

  public static void resetItemACLBinding(DKItemTypeDefICM itemType,
      Boolean reset) throws DKXMLException {
    Short defaultVal = new Short((short) 0);
    Short itemLevel = new Short(itemType.getItemLevelACLFlag());

    if (needToReset(itemLevel, defaultVal, reset))
      itemType.setItemLevelACLFlag(defaultVal);
  }

  public static void getStartProcess(DKItemTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop, ArrayList annotation)
      throws DKXMLException {
    String subnode = null;
    // An empty process name counts as none and is not exported, so an unset name and an empty name
    // look the same in XML.
    if ((subnode = itemType.getProcessName()) != null && !subnode.equals("")) {
      addAttribute(_aAttrList, prop, 21, subnode); // Processes Name
    }
  }

  // Start Process Name
  public static void setStartProcess(DKItemTypeDefICM itemType, Element ele)
      throws DKXMLException {
    String subnode = (String) getAttributeValue(_aAttrList, 21, ele);
    // An empty name is ignored here too, so this method cannot clear the start process.
    // resetStartProcess clears it by setting an empty string.
    if (subnode != null && !subnode.equals("")) {
      itemType.setProcessName(subnode);
    }
  }

  public static Boolean compareStartProcess(DKItemTypeDefICM itemType,
      Element ele) throws DKXMLException {
    String subnodeAnno = (String) getAttributeValue(_aAttrList, 21, ele);
    String subnode = itemType.getProcessName();
    return new Boolean(isValueEqual(subnodeAnno, subnode));
  }

  public static void resetStartProcess(DKItemTypeDefICM itemType, Boolean reset)
      throws DKXMLException {
    String defaultVal = "";
    String pName = itemType.getProcessName();

    if (needToReset(pName, defaultVal, reset))
      itemType.setProcessName(defaultVal);
  }

  public static void getDefaultPriority(DKItemTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop, ArrayList annotation)
      throws DKXMLException {
    // The priority is exported only when a start process name is set, using the same check as
    // getStartProcess. It uses attribute position 29, the same position as item retention.
    String processName = itemType.getProcessName();
    if (processName != null && !processName.equals("")) {
      addAttribute(_aAttrList, prop, 29, itemType.getDefaultPriority()); // Priority
    }
  }

  // Default Priority
  public static void setDefaultPriority(DKItemTypeDefICM itemType, Element ele)
      throws DKXMLException {
    Integer subnode = (Integer) getAttributeValue(_aAttrList, 29, ele);
    if (subnode != null) {
      itemType.setDefaultPriority(subnode.intValue());
    }
  }

  public static Boolean compareDefaultPriority(DKItemTypeDefICM itemType,
      Element ele) throws DKXMLException {
    Integer subnodeAnno = (Integer) getAttributeValue(_aAttrList, 29, ele);
    Integer subnode = new Integer(itemType.getDefaultPriority());
    return new Boolean(isValueEqual(subnodeAnno, subnode));
  }

  public static void resetDefaultPriority(DKItemTypeDefICM itemType,
      Boolean reset) throws DKXMLException {
    Integer defaultVal = new Integer(0);
    Integer dPriority = new Integer(itemType.getDefaultPriority());

    if (needToReset(dPriority, defaultVal, reset))
      itemType.setDefaultPriority(defaultVal.intValue());
  }

  public static void getAutoLinkEnable(DKItemTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop, ArrayList annotation,
      Element parent) throws DKXMLException {

    // When auto-linking is disabled nothing is exported, not even the flag attribute.
    if (itemType.getAutoLinkEnable()) {
      try {
        // The datastore definition is needed to turn the numeric attribute and attribute-group ids
        // stored in each rule into names.
        dkDatastoreDef dkDsDef = ((dkDatastoreIntICM) itemType.getDatastore())
            .datastoreDef();

        dkCollection autoLinkCol;

        autoLinkCol = itemType.getAutoLinkRule();
        String sourceEType = null;
        String targetEType = null;
        String linkTy = null;
        int aId = 0;
        String aName = null;
        String agname = null;
        // linkcon is reused for every rule and is cleared after each rule's child element is
        // built.
        ArrayList linkcon = new ArrayList();
        int gId = 0;
        // A null rule collection still exports the enabled flag below, just with no rule elements.
        if (autoLinkCol != null) {
          dkIterator linkIt = autoLinkCol.createIterator();
          while (linkIt.more()) {
            DKAutoLinkDefICM autodef = (DKAutoLinkDefICM) linkIt.next();
            sourceEType = autodef.getSourceEntityName();
            targetEType = autodef.getTargetEntityName();
            linkTy = autodef.getLinkType();
            aId = autodef.getAttributeId();
            aName = null;
            // An id of 0 is not looked up, and the name stays null.
            if (aId != 0)
              // resolved at the datastore definition level
              aName = ((DKDatastoreDefICM) dkDsDef).getAttrNameByID(aId);

            gId = autodef.getAttrGroupId();
            agname = null;
            if (gId != 0)
              // resolved at the datastore definition level
              agname = ((DKDatastoreDefICM) dkDsDef).getAttrGroupNameById(gId);

            // entity type..
            addAttribute(_aAttrList, linkcon, 35, sourceEType);
            addAttribute(_aAttrList, linkcon, 37, targetEType);
            // link type..
            addAttribute(_aAttrList, linkcon, 38, linkTy);
            // Attribute...
            addAttribute(_aAttrList, linkcon, 36, aName);
            // Attribute Group Name...
            addAttribute(_aAttrList, linkcon, 39, agname);
            // Create cml node..
            Element linkingRuleElem = PXMLCMAnnotationICM
                .createCMAnnotationElement(parent, PXMLArrayNode.getNodeName(
                    _aElemList, 35), linkcon);
            // Each rule becomes a child element named by element position 35 and is added to the
            // caller's annotation list.
            annotation.add(linkingRuleElem);
            // The list is cleared only after createCMAnnotationElement has been called with it, so
            // the next rule starts with an empty list.
            linkcon.clear();
          }
        }

        // The enabled flag is added last, after all rules.
        addAttribute(_aAttrList, prop, 23, true);

      } catch (DKUsageError e) {
        throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      } catch (Exception e) {
        throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }
    }
  }

  // Link Code
  public static void setAutoLinkEnable(DKItemTypeDefICM itemType, Element ele)
      throws DKXMLException, DKException {
    try {
      // Existing rules are deleted first whenever auto-linking is currently on, so the
      // annotation's rules replace the old ones instead of adding to them.
      if (itemType.getAutoLinkEnable()) {
        dkCollection linkingRuleCol = itemType.getAutoLinkRule();
        if (linkingRuleCol != null && linkingRuleCol.cardinality() > 0) {
          itemType.deleteAutoLinkRule(linkingRuleCol);
        }
      }

      // A missing flag attribute counts as enabled; only an explicit false disables auto-linking.
      Boolean subnode = (Boolean) getAttributeValue(_aAttrList, 23, ele);
      if (subnode != null && subnode == false) {
        itemType.setAutoLinkEnable(false);
      } else {
        itemType.setAutoLinkEnable(true);
      }
      // Rules are read from the child elements at position 35 and added whatever value the flag
      // attribute has.
      NodeList linkingRuleElems = (NodeList) getElementNode(_aElemList, 35,
          ele);
      for (int i = 0; i < linkingRuleElems.getLength(); i++) {
        String pName;
        Element linkingRuleElem = (Element) linkingRuleElems.item(i);
        String attName = null;
        String aGName = null;
        // Every rule attribute is optional. Attribute and group are set by name here, while the
        // export side wrote names it resolved from ids.
        DKAutoLinkDefICM autodef = new DKAutoLinkDefICM();
        pName = (String) getAttributeValue(_aAttrList, 35, linkingRuleElem);
        if (pName != null)
          autodef.setSourceEntityName(pName);
        pName = (String) getAttributeValue(_aAttrList, 37, linkingRuleElem);
        if (pName != null)
          autodef.setTargetEntityName(pName);
        pName = (String) getAttributeValue(_aAttrList, 38, linkingRuleElem);
        if (pName != null)
          autodef.setLinkType(pName);
        attName = (String) getAttributeValue(_aAttrList, 36, linkingRuleElem);
        if (attName != null)
          autodef.setAttributeName(attName);
        aGName = (String) getAttributeValue(_aAttrList, 39, linkingRuleElem);
        if (aGName != null)
          autodef.setAttrGroupName(aGName);
        itemType.addAutoLinkRule(autodef);
      }
    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static Boolean compareAutoLinkEnable(DKItemTypeDefICM itemType,
      Element ele) throws DKXMLException {
    // Always reports a difference, so auto-link settings are never treated as already matching.
    return Boolean.FALSE;
  }

  public static void resetAutoLinkEnable(DKItemTypeDefICM itemType,
      Boolean reset) throws DKXMLException, DKException {
    try {
      // The default is disabled. Resetting removes the existing rules as part of disabling.
      Boolean defaultVal = Boolean.FALSE;
      Boolean lCode = new Boolean(itemType.getAutoLinkEnable());

      if (needToReset(lCode, defaultVal, reset)) {
        if (itemType.getAutoLinkEnable()) {
          dkCollection linkingRuleCol = itemType.getAutoLinkRule();
          if (linkingRuleCol != null && linkingRuleCol.cardinality() > 0) {
            itemType.deleteAutoLinkRule(linkingRuleCol);
          }
        }
        // disabled only after the rules are deleted
        itemType.setAutoLinkEnable(defaultVal.booleanValue());
      }

    } catch (DKXMLException e) {
      throw e;
    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static void getAutoLinkingSMSRule(DKItemTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop, ArrayList annotation)
      throws DKXMLException {
    // if link code is false, do not add this
    if (itemType.getAutoLinkEnable()) {
      // The SMS rule is exported only while auto-linking is enabled; its setter and compare method
      // have no such condition.
      addAttribute(_aAttrList, prop, 30, itemType.getAutoLinkSMS()); // Sms Rule
    }
  }

  // Autolinking Rule
  public static void setAutoLinkingSMSRule(DKItemTypeDefICM itemType,
      Element ele) throws DKXMLException {
    Short subnode = (Short) getAttributeValue(_aAttrList, 30, ele);
    if (subnode != null) {
      itemType.setAutoLinkSMS(subnode);
    }
  }

  public static Boolean compareAutoLinkingSMSRule(DKItemTypeDefICM itemType,
      Element ele) throws DKXMLException {
    Short subnodeAnno = (Short) getAttributeValue(_aAttrList, 30, ele);
    Short subnode = new Short(itemType.getAutoLinkSMS());
    return new Boolean(isValueEqual(subnodeAnno, subnode));
  }

  public static void resetAutoLinkingSMSRule(DKItemTypeDefICM itemType,
      Boolean reset) throws DKXMLException {
    Short defaultVal = new Short((short) 0);
    Short itemLevel = new Short(itemType.getAutoLinkSMS());

    if (needToReset(itemLevel, defaultVal, reset))
      itemType.setAutoLinkSMS(defaultVal);
  }

  public static void getItemEventFlag(DKItemTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop, ArrayList annotation)
      throws DKXMLException {
    // The event flag uses attribute position 30, the same position as the maximum version count
    // and the auto-link SMS rule.
    addAttribute(_aAttrList, prop, 30, itemType.getItemEventFlag()); // Event Flag
  }

  // ItemEvent Flag
  public static void setItemEventFlag(DKItemTypeDefICM itemType, Element ele)
      throws DKXMLException {
    Short subnode = (Short) getAttributeValue(_aAttrList, 30, ele);
    if (subnode != null) {
      itemType.setItemEventFlag(subnode);
    }
  }

  public static Boolean compareItemEventFlag(DKItemTypeDefICM itemType,
      Element ele) throws DKXMLException {
    Short subnodeAnno = (Short) getAttributeValue(_aAttrList, 30, ele);
    Short subnode = new Short(itemType.getItemEventFlag());
    return new Boolean(isValueEqual(subnodeAnno, subnode));
  }

  public static void resetItemEventFlag(DKItemTypeDefICM itemType,
      Boolean reset) throws DKXMLException {
    Short defaultVal = new Short((short) 0);
    Short itemLevel = new Short(itemType.getItemEventFlag());

    if (needToReset(itemLevel, defaultVal, reset))
      itemType.setItemEventFlag(defaultVal);
  }

  // <ForeignKeys>
  public static void getForeignKey(DKItemTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop, Element parent)
      throws DKXMLException {
    // Delegates after widening the item type view to DKComponentTypeViewDefICM.
    getForeignKey((DKComponentTypeViewDefICM) itemTypeView, itemType, prop,
        parent);
  }

  // <ForeignKeys>
  public static void getForeignKey(DKComponentTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop, Element parent)
      throws DKXMLException {
    // Exports each foreign key of the view as a two-slot entry. Slot 0 holds the constraint's
    // attributes; slot 1 holds one detail child element per source/target attribute pair. A
    // constraint on an ICMSTRI table joined by RRIID is left out entirely.
    ArrayList foreignKeyAttr = null;
    DKForeignKeyDefICM foreignKey = null;
    String aName = null;
    String sourceattrName = null;
    String targetAttrName = null;

    dkCollection fKeys;
    try {
      fKeys = itemTypeView.listForeignKeys();

      if (fKeys != null) {
        dkIterator iter = fKeys.createIterator();
        iter.reset();
        while (iter.more()) {
          boolean isicmtri = false;
          ArrayList[] fKeyConstraint = new ArrayList[2];
          ArrayList fKeyAttr = new ArrayList();
          fKeyConstraint[0] = fKeyAttr;
          // foreignKeyAttr is created anew for each key, so detail elements from one constraint
          // never end up in the next.
          fKeyConstraint[1] = foreignKeyAttr = new ArrayList();

          foreignKey = (DKForeignKeyDefICM) iter.next();
          aName = foreignKey.getConstraintName();
          addAttribute(_aAttrList, fKeyAttr, 19, aName);
          // The update rule and delete rule are exported as short codes at positions 20 and 1.
          short ruleValue = foreignKey.getUpdateRule();
          addAttribute(_aAttrList, fKeyAttr, 20, ruleValue);
          ruleValue = foreignKey.getDeleteRule();
          addAttribute(_aAttrList, fKeyAttr, 1, ruleValue);
          aName = foreignKey.getSourceCompTypeName();
          addAttribute(_aAttrList, fKeyAttr, 42, aName);
          targetAttrName = foreignKey.getTargetCompTypeName();
          // The target type, table and schema are each exported only when non-empty.
          if ((targetAttrName != null) && (targetAttrName.length() > 0))
            addAttribute(_aAttrList, fKeyAttr, 43, targetAttrName);
          // targetTableName is kept for the detail loop, which uses it to decide how target names
          // are written.
          String targetTableName = foreignKey.getTargetTableName();
          if ((targetTableName != null) && (targetTableName.length() > 0))
            addAttribute(_aAttrList, fKeyAttr, 44, targetTableName);
          targetAttrName = foreignKey.getTargetSchemaName();
          if ((targetAttrName != null) && (targetAttrName.length() > 0))
            addAttribute(_aAttrList, fKeyAttr, 45, targetAttrName);

          // index counts detail pairs so the display flag for the same pair can be fetched.
          int index = 0;
          Iterator it = foreignKey.listForeignKeyAttrDetails().iterator();
          while (it.hasNext()) {
            ArrayList annotation = new ArrayList();
            // Each detail is a String array. Slots 1 and 2 hold the source and target attribute
            // names; slot 0 is not read here.
            String[] stringArr = (String[]) it.next();
            String identifier = "N";
            sourceattrName = stringArr[1];
            targetAttrName = stringArr[2];
            String sysTarAttrName = null;
            String sysSourAttrName = null;
            String targetgrm = null;

            // The display flag is written as "Y" or "N", and setForeignKey turns "Y" back into the
            // link flag.
            boolean isdisplay = foreignKey.getDisplayFlag(index);
            if (isdisplay)
              identifier = "Y";

            // A dotted source name is split at its first dot into group and attribute; for
            // example, "G.A" gives group "G" and attribute "A". A name without a dot is kept
            // whole, with no group.
            int position = sourceattrName.indexOf(".");
            int position1 = 0;
            if (position >= 0) {
              sysSourAttrName = sourceattrName.substring(0, position);
              sourceattrName = sourceattrName.substring(position + 1);
            }
            // target is a table
            if ((targetTableName != null) && (targetTableName.length() > 0)) {
              // For a table target, the target name goes to its own attribute at position 51 and
              // is not split, and the attribute-name value is cleared.
              targetgrm = targetAttrName;
              targetAttrName = null;
              // ICMSTRI table linked by RRIID is not exported
              if (targetTableName.startsWith("ICMSTRI")
                  && targetgrm.equals("RRIID")
                  && sourceattrName.equals("RRIID")) {
                // break ends the detail loop for this key, and isicmtri keeps the whole constraint
                // out of prop. Detail elements already built stay in the discarded list.
                isicmtri = true;
                break;
              }
            } else {
              // A type target is split at its first dot in the same way as the source.
              position1 = targetAttrName.indexOf(".");
              if (position1 >= 0) {
                sysTarAttrName = targetAttrName.substring(0, position1);
                targetAttrName = targetAttrName.substring(position1 + 1);
              }
            }

            addAttribute(_aAttrList, annotation, 46, identifier);

            if ((sourceattrName != null) && (sourceattrName.length() > 0))
              addAttribute(_aAttrList, annotation, 47, sourceattrName);

            if ((targetAttrName != null) && (targetAttrName.length() > 0))
              addAttribute(_aAttrList, annotation, 48, targetAttrName);

            if ((sysSourAttrName != null) && (sysSourAttrName.length() > 0))
              addAttribute(_aAttrList, annotation, 49, sysSourAttrName);

            if ((sysTarAttrName != null) && (sysTarAttrName.length() > 0))
              addAttribute(_aAttrList, annotation, 50, sysTarAttrName);

            if ((targetgrm != null) && (targetgrm.length() > 0))
              addAttribute(_aAttrList, annotation, 51, targetgrm);

            // <ForeignKeysAttrDetail ... />
            Element fkAttrDetail = PXMLCMAnnotationICM
                .createCMAnnotationElement(parent, PXMLArrayNode
                    .getNodeName(_aElemList, 41), annotation);
            foreignKeyAttr.add(fkAttrDetail);

            index++;
          }

          if (!isicmtri)
            prop.add(fKeyConstraint);

        }
      }
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static void setForeignKey(DKComponentTypeDefICM itemType,
      NodeList eleList) throws DKXMLException, DKException {
    // Makes the type's foreign keys match the annotation. Each element creates or updates the
    // constraint with its name; then every key that existed before this call and is not named in
    // the annotation is removed. The key list is taken before the loop, so constraints added here
    // are never removed by it.
    boolean isNew = true;
    HashMap anno = new HashMap();
    String foreignKeys[] = null;

    try {

      if (itemType.hasForeignKeys()) { // only when foreign keys exist
        foreignKeys = itemType.listForeignKeyNames();
      }

      for (int i = 0; i < eleList.getLength(); i++) {
        Element ele = (Element) eleList.item(i);
        isNew = true;
        String nName = (String) getAttributeValue(_aAttrList, 19, ele);
        // A missing or empty constraint name is rejected with error 815, which names the attribute
        // and the parent element.
        if (nName == null || nName.equalsIgnoreCase("")) {
          DKLogMessageInserts inserts = new DKLogMessageInserts();
          inserts.insert(PXMLArrayNode.getNodeName(_aAttrList, 19));
          inserts.insert(PXMLArrayNode.getNodeName(_aElemList, 21));
          throw new DKXMLException(DKMessage.getMessage(815), 815, inserts);
        }

        String sourceAttrName;
        DKForeignKeyDefICM newForeignKey = null;
        // An existing constraint with the same name is reused. All its source attribute names are
        // removed so the annotation's pairs replace them.
        if (itemType.hasForeignKeys()) {
          newForeignKey = itemType.retrieveForeignKey(nName);
        }
        if (newForeignKey == null) {
          newForeignKey = new DKForeignKeyDefICM();
          newForeignKey.setConstraintName(nName);
        } else {
          isNew = false;
          String[] attrNames = newForeignKey.listSourceAttrNames();
          // remove all.
          for (int j = 0; j < attrNames.length; j++) {
            newForeignKey.removeSourceAttrName(attrNames[j]);
          }
        }
        // The rules and names below are applied only when present, so an update keeps the existing
        // values for any the annotation leaves out.
        Integer uRule = (Integer) getAttributeValue(_aAttrList, 20, ele);
        if (uRule != null) {
          newForeignKey.setUpdateRule(uRule.shortValue());
        }
        Integer dRule = (Integer) getAttributeValue(_aAttrList, 1, ele);
        if (dRule != null) {
          newForeignKey.setDeleteRule(dRule.shortValue());
        }

        sourceAttrName = (String) getAttributeValue(_aAttrList, 42, ele);
        if (sourceAttrName != null && sourceAttrName.length() > 0) {
          newForeignKey.setSourceCompTypeName(sourceAttrName);
        }

        sourceAttrName = (String) getAttributeValue(_aAttrList, 43, ele);
        if (sourceAttrName != null && sourceAttrName.length() > 0) {
          newForeignKey.setTargetCompTypeName(sourceAttrName);
        }

        String targetTableName = (String) getAttributeValue(_aAttrList, 44, ele);
        if (targetTableName != null && targetTableName.length() > 0) {
          newForeignKey.setTargetTableName(targetTableName);
        }

        sourceAttrName = (String) getAttributeValue(_aAttrList, 45, ele);
        if (sourceAttrName != null && sourceAttrName.length() > 0) {
          newForeignKey.setTargetSchemaName(sourceAttrName);
        }

        // Detail child elements at position 41 rebuild the source/target pairs in document order,
        // and j becomes each pair's position.
        NodeList elems = (NodeList) getElementNode(_aElemList, 41, ele);

        // <ForeignKeysAttrDetail ... />
        for (int j = 0; j < elems.getLength(); j++) {
          String sAttrName, tAttrName;
          String userAtt = null;
          // ele is reassigned to the detail element here; every attribute of the constraint
          // element has already been read.
          ele = (Element) elems.item(j);
          String sourcegoup = (String) getAttributeValue(_aAttrList, 49, ele);
          String targetgoup = (String) getAttributeValue(_aAttrList, 50, ele);
          sAttrName = (String) getAttributeValue(_aAttrList, 47, ele);
          tAttrName = (String) getAttributeValue(_aAttrList, 48, ele);

          // This reverses the split made on export: group "G" and attribute "A" become "G.A". With
          // a table target, the target name is taken from position 51 instead of 48 and gets no
          // group prefix.
          if (sourcegoup != null && sourcegoup.length() != 0)
            sAttrName = (sourcegoup) + "." + sAttrName;
          if (targetTableName != null && targetTableName.length() > 0) {
            tAttrName = (String) getAttributeValue(_aAttrList, 51, ele);
          } else if (targetgoup != null && targetgoup.length() != 0)
            tAttrName = (targetgoup) + "." + tAttrName;

          boolean isLink = false;
          userAtt = (String) getAttributeValue(_aAttrList, 46, ele);
          // Only the exact value "Y" sets the link flag. Any other value, or a missing attribute,
          // leaves it false.
          if (userAtt != null && userAtt.equals("Y")) {
            isLink = true;
          }

          newForeignKey.addSrcAndTgtAttrName(sAttrName, tAttrName, j, isLink);
        }

        // New constraints are added through addForeignKeyInternal with false as the second
        // argument; existing ones go through updateForeignKey.
        if (isNew)
          itemType.addForeignKeyInternal(newForeignKey, false);
        else
          itemType.updateForeignKey(newForeignKey);

        if (nName != null)
          anno.put(nName, nName); // mark which attr have been processed
      }

      // foreignKeys is null when the type had no keys before this call, and then nothing is
      // removed.
      for (int i = 0; foreignKeys != null && i < foreignKeys.length; i++) {
        if (anno.get(foreignKeys[i]) == null) // remove all foreign keys that
        // do not appear in the
        // annotation
        {
          itemType.removeForeignKey(foreignKeys[i]);
        }
      }
    } catch (DKXMLException e) {
      throw e;
    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static Boolean compareForeignKey(DKItemTypeDefICM itemType,
      NodeList eleList) throws DKXMLException {
    // Always reports a difference for foreign keys.
    return Boolean.FALSE;
  }

  public static void resetForeignKey(DKItemTypeDefICM itemType, Boolean reset)
      throws DKXMLException, DKException {
    try {
      // Removes every foreign key without checking the reset flag.
      DKComponentTypeDefICM componentType = itemType;
      String foreignKeys[] = componentType.listForeignKeyNames();
      for (int i = 0; foreignKeys != null && i < foreignKeys.length; i++) {
        componentType.removeForeignKey(foreignKeys[i]);
      }
      return;
    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static void getDatabaseIndexInfo(DKItemTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop, Element parent)
      throws DKXMLException {
    // Delegates after widening the item type view to DKComponentTypeViewDefICM.
    getDatabaseIndexInfo((DKComponentTypeViewDefICM) itemTypeView, itemType,
        prop, parent);
  }

  public static void getDatabaseIndexInfo(
      DKComponentTypeViewDefICM itemTypeView, DKItemTypeDefICM itemType,
      ArrayList prop, Element parent) throws DKXMLException {
    try {
      // Exports each index as a two-slot entry. Slot 0 holds the name, uniqueness and schema; slot
      // 1 holds the attribute child elements.
      dkCollection coll = itemTypeView.listComponentTypeIndexes();
      DKAttrDefICM attr = null;
      if (coll != null) {
        dkIterator iter = coll.createIterator();

        while (iter.more()) {
          ArrayList[] propContent = new ArrayList[2];
          ArrayList property = new ArrayList();
          ArrayList attrContent = new ArrayList();
          propContent[0] = property;
          propContent[1] = attrContent;

          // ComponentTypeIndex
          DKComponentTypeIndexDefICM comTypeIndex = (DKComponentTypeIndexDefICM) iter
              .next();
          String cIndexName = comTypeIndex.getName();
          // Indexes that PXMLUtil.isSystemDefinedIndex reports as system-defined are skipped, the
          // same test setDatabaseIndexInfo uses before queuing removals.
          if (PXMLUtil.isSystemDefinedIndex(cIndexName))
            continue;

          // for attribute here.
          Vector attrs = comTypeIndex.getAttrs();
          int size = attrs.size();
          for (int i = 0; i < size; i++) {
            ArrayList attrNode = new ArrayList();
            attr = (DKAttrDefICM) attrs.get(i);
            String attrName = attr.getName();
            // An attribute child element is built only when the attribute definition has a null or
            // empty name. The name is then looked up by group id and group member id among the
            // view's attributes, and written together with the attribute's index order.
            if (attrName == null || attrName.length() == 0) {
              // index attributes carry no name, look it up by ids
              attrName = getAttrNameFromCompIdx(attr, itemTypeView);

              // attr name first.
              addAttribute(_aAttrList, attrNode, 21, attrName);
              // attr order
              addAttribute(_aAttrList, attrNode, 54, attr.getIndexOrder());

              // AttrName Node, the parent this node is "Property".
              Element itriIndexAttrNode = PXMLCMAnnotationICM
                  .createCMAnnotationElement(parent, PXMLArrayNode
                      .getNodeName(_aElemList, 43), attrNode);
              attrContent.add(itriIndexAttrNode);
            }

          }
          // comp name
          addAttribute(_aAttrList, property, 21, cIndexName);
          // yes /no
          addAttribute(_aAttrList, property, 52, comTypeIndex.isUnique());
          // schemaName
          addAttribute(_aAttrList, property, 53, comTypeIndex.getIndexSchema());

          prop.add(propContent);
        }
      }
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static ArrayList setDatabaseIndexInfo(DKComponentTypeDefICM itemType,
      NodeList eleList) throws DKXMLException, DKException {
    // Works out the index changes needed to match the annotation without applying them. It queues
    // a kind-1 pending entry for each index to create and a kind-0 entry for each existing
    // non-system index that the annotation does not match. Creations are queued in document order,
    // and removals come after them.
    ArrayList pendingObjects = new ArrayList();
    try {
      Integer attrOrder;
      String indexName = null;
      String attName = null;
      DKAttrDefICM attr = null;
      dkDatastoreIntICM ds = (dkDatastoreIntICM) itemType.getDatastore();

      HashMap anno = new HashMap();
      String indexNames[] = null;
      dkCollection indexes = null;
      // A DKNotExistException is ignored, and any list not yet assigned stays null. A null
      // indexNames below means there are no existing indexes to match or remove.
      try {
        indexNames = itemType.listComponentTypeIndexNames();
        indexes = itemType.listComponentTypeIndexes();
      } catch (DKNotExistException ex) {
      } catch (DKException ex) {
        throw ex;
      }

      for (int i = 0; i < eleList.getLength(); i++) {
        Element ele = (Element) eleList.item(i);

        // For ComponentTypeIndex.
        indexName = (String) getAttributeValue(_aAttrList, 21, ele);
        // An index element without a name is rejected with error 815.
        if (indexName == null) {
          DKLogMessageInserts inserts = new DKLogMessageInserts();
          inserts.insert(PXMLArrayNode.getNodeName(_aAttrList, 21)); // name
          inserts.insert(PXMLArrayNode.getNodeName(_aElemList, 42)); // Property
          // Node
          throw new DKXMLException(DKMessage.getMessage(815), 815, inserts);
        }
        // Uniqueness and schema may be missing. A missing schema or missing uniqueness can never
        // match an existing index below, so it always leads to a creation.
        Boolean unique = (Boolean) getAttributeValue(_aAttrList, 52, ele);
        String schema = (String) getAttributeValue(_aAttrList, 53, ele);
        ArrayList attrList = new ArrayList();

        NodeList eleAttrList = (NodeList) getElementNode(_aElemList, 43, ele);
        for (int j = 0; j < eleAttrList.getLength(); j++) {
          Element attrElem = (Element) eleAttrList.item(j);
          // An attribute element without a name is also rejected with error 815.
          attName = (String) getAttributeValue(_aAttrList, 21, attrElem);
          if (attName == null) {
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert(PXMLArrayNode.getNodeName(_aAttrList, 21)); // name
            inserts.insert(PXMLArrayNode.getNodeName(_aElemList, 43)); // AttrNode
            // Node
            throw new DKXMLException(DKMessage.getMessage(815), 815, inserts);
          }

          Vector attrDefs = null;

          // A dotted name "G.A" is looked up among the attributes of group G; a name without a dot
          // is looked up among the type's own attributes. getAttrs is called with 92 in both
          // cases.
          int pos = attName.indexOf(".");
          if (pos >= 0) {
            // attribute of an attribute group
            DKAttrGroupDefICM groupDef = (DKAttrGroupDefICM) itemType.getAttrGroup(attName.substring(0, pos));
            if (groupDef != null) {
              attrDefs = groupDef.getAttrs(92);
            }
          } else {
            attrDefs = itemType.getAttrs(92);
          }

          attr = null;
          // The labelled block lets the search stop as soon as the first attribute with exactly
          // that name is found.
          outerloop: if (attrDefs != null) {
            Iterator it = attrDefs.iterator();
            while (it.hasNext()) {
              DKAttrDefICM element = (DKAttrDefICM) it.next();
              if (element.getName().equals(attName)) {
                attr = element;
                break outerloop;
              }
            }
          }
          // When no attribute has that name, including when the group is unknown, error 816 is
          // raised with the attribute and type names.
          if (attr == null) {
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert(attName);
            inserts.insert(itemType.getName());
            throw new DKXMLException(DKMessage.getMessage(816), 816, inserts);
          }
          // The annotated order, when present, is set on the found attribute before it is
          // collected, so the comparison below uses the annotated order.
          attrOrder = (Integer) getAttributeValue(_aAttrList, 54, attrElem);
          if (attrOrder != null)
            attr.setIndexOrder(attrOrder.shortValue());
          // for detail stuffs.
          attrList.add(attr);
        }

        DKComponentTypeIndexDefICM newTypeIndex;
        boolean updateIndex = false;
        // With no existing index names, every annotated index is queued for creation.
        if (indexNames == null)
          updateIndex = false;
        else {
          dkIterator iter = indexes.createIterator();
          while (iter.more()) {
            boolean needToContinue = true;
            int indexAttrCount = 0;
            DKComponentTypeIndexDefICM newCompTypeIndex = (DKComponentTypeIndexDefICM) iter
                .next();
            // Only the first existing index with the same name is examined. The break at the end
            // of this block stops the search whether or not that index matched.
            if (newCompTypeIndex.getName().equals(indexName)) { // Index name
              // A match needs the same schema and the same uniqueness, and then the same
              // attributes in the same sequence with the same index order.
              if (newCompTypeIndex.getIndexSchema().equals(schema)
                && unique != null
                && newCompTypeIndex.isUnique() == unique.booleanValue()) {
                Vector v1 = newCompTypeIndex.getAttrs();
                for (int j = 0; j < v1.size(); j++) { // check components
                  DKAttrDefICM tempAttr = (DKAttrDefICM) v1.get(j);
                  String tempAttrName = tempAttr.getName();
                  // Only existing attributes with empty names are compared and counted; named ones
                  // are skipped.
                  if (tempAttrName == null || tempAttrName.length() == 0) {
                    tempAttrName = getAttrNameFromCompIdx(tempAttr, itemType);
                    // Having more existing attributes than annotated ones means there is no match.
                    if (indexAttrCount >= attrList.size()) {
                      needToContinue = false;
                      break;
                    }
                    DKAttrDefICM attrDef = (DKAttrDefICM) attrList
                        .get(indexAttrCount);
                    if (tempAttrName == null
                        || !tempAttrName.equals(attrDef.getName())
                        || tempAttr.getIndexOrder() != attrDef.getIndexOrder()) {
                      needToContinue = false;
                      break;
                    }
                    else
                      indexAttrCount++;
                  }
                }
                // Having fewer existing attributes than annotated ones fails this count check.
                // Example: annotated A(1), B(2) against an existing A(1) gives a count of 1 of 2.
                // A new index is then queued, and the old one, left unmarked in anno, is queued
                // for removal.
                if (needToContinue && indexAttrCount == attrList.size()) // found
                // match!!!
                {
                  updateIndex = true;
                  anno.put(indexName, indexName);
                }
              }
              break;// break if find index name
            }
          } // end while

        }
        // Index Name and schema...
        if (!updateIndex) // create index
        {
          // The new index definition is bound to this datastore and component type and receives
          // the collected attributes in annotation order.
          newTypeIndex = new DKComponentTypeIndexDefICM(ds);
          newTypeIndex.setName(indexName);
          newTypeIndex.setComponentType(itemType);
          if (unique != null)
            newTypeIndex.setUnique(unique);
          if (schema != null)
            newTypeIndex.setIndexSchema(schema);

          for (int j = 0; j < attrList.size(); j++) {
            newTypeIndex.addAttr((DKAttrDefICM) attrList.get(j));
          }
          PXMLPendingObjectDef pendObj = new PXMLPendingObjectDef(
              (short) 1, 42, newTypeIndex);
          pendingObjects.add(pendObj);
        }
      }

      // Every existing non-system index that was not marked as matched is queued for removal,
      // including one whose name matched but whose definition differed.
      for (int i = 0; indexNames != null && i < indexNames.length; i++) {
        if (PXMLUtil.isSystemDefinedIndex(indexNames[i]))
          continue; // system indexes should be ignored!!!

        if (anno.get(indexNames[i]) == null) // remove all indexes that do not
        // appear in the annotation AND are
        // not system defined
        {
          DKComponentTypeIndexDefICM index = itemType
              .retrieveComponentTypeIndex(indexNames[i]);
          PXMLPendingObjectDef pendObj = new PXMLPendingObjectDef(
              (short) 0, 42, index);

          pendingObjects.add(pendObj);
        }
      }

      return pendingObjects;
    } catch (DKXMLException e) {
      throw e;
    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static Boolean compareDatabaseIndexInfo(DKItemTypeDefICM itemType,
      NodeList eleList) throws DKXMLException {
    // Always reports a difference for indexes.
    return Boolean.FALSE;
  }

  public static ArrayList resetDatabaseIndexInfo(DKItemTypeDefICM itemType,
      Boolean reset) throws DKXMLException, DKException {
    try {
      DKComponentTypeDefICM componentType = itemType;
      ArrayList pendingObjects = new ArrayList();
      DKComponentTypeIndexDefICM index;
      // Queues removal of every listed index without checking the reset flag and without the
      // system-index filter used in setDatabaseIndexInfo.
      String indexNames[] = componentType.listComponentTypeIndexNames();
      for (int i = 0; indexNames != null && i < indexNames.length; i++) {
        index = componentType.retrieveComponentTypeIndex(indexNames[i]);
        PXMLPendingObjectDef pendObj = new PXMLPendingObjectDef(
            (short) 0, 42, index);
        pendingObjects.add(pendObj);
      }
      return pendingObjects;

    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  // Node's Value.
  public static void getAccessModule(DKItemTypeViewDefICM itemTypeView2,
      DKItemTypeDefICM itemType, ArrayList prop, ArrayList annotation)
      throws DKXMLException {

    // The view parameter is widened to DKComponentTypeViewDefICM to read the access module fields.
    DKComponentTypeViewDefICM itemTypeView = (DKComponentTypeViewDefICM) itemTypeView2;
    String subnode;
    // The status and version are exported only together with a non-null module name.
    if ((subnode = itemTypeView.getAccessModuleName()) != null) {
      addAttribute(_aAttrList, prop, 21, subnode); // MODULE NAME
      addAttribute(_aAttrList, prop, 32, itemTypeView.getAccessModuleStatus()); // MODULE STATUS
      addAttribute(_aAttrList, prop, 33, itemTypeView.getAccessModuleVers()); // MODULE VERSION
    }
  }

  // Node's Value.
  public static void getPreviousAccessModule(
      DKItemTypeViewDefICM itemTypeView2, DKItemTypeDefICM itemType,
      ArrayList prop, ArrayList annotation) throws DKXMLException {

    DKComponentTypeViewDefICM itemTypeView = (DKComponentTypeViewDefICM) itemTypeView2;
    String subnode;
    // The previous access module name, when set, is written at attribute position 13.
    if ((subnode = itemTypeView.getPrevAccessModule()) != null) {
      addAttribute(_aAttrList, prop, 13, subnode);
    }
  }

  // UserExit...
  public static void getUserExit(DKItemTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop) throws DKXMLException,
      DKException {
    try {

      dkDatastore ds = itemType.getDatastore();
      DKDatastoreAdminICM dsAdmin = new DKDatastoreAdminICM(ds);

      dkCollection clientExit;
      // When the view's name differs from the item type's name, the exits registered for the view
      // are listed; otherwise those for the item type itself.
      if (!itemTypeView.getName().equals(itemType.getName())) {
        clientExit = dsAdmin.listClientExitsForItemTypeView(itemTypeView
            .getName());
      } else {
        clientExit = dsAdmin.listClientExitsForItemType(itemType.getName());
      }
      dkIterator exitIt = clientExit.createIterator();
      while (exitIt.more()) {
        // Each exit becomes a two-slot entry with name, function and library attributes and no
        // child elements.
        ArrayList[] exitArr = new ArrayList[2];
        ArrayList attrList = new ArrayList();
        exitArr[0] = attrList;
        exitArr[1] = null;
        DKClientExitDefICM cExit = (DKClientExitDefICM) exitIt.next();
        String eName = cExit.getExitName();
        String fName = cExit.getFunctionName();
        String lName = cExit.getDLLName();
        addAttribute(_aAttrList, attrList, 21, eName);
        addAttribute(_aAttrList, attrList, 40, fName);
        addAttribute(_aAttrList, attrList, 41, lName);
        prop.add(exitArr);
      }

    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static ArrayList setUserExit(DKItemTypeDefICM itemType,
      NodeList eleList) throws DKXMLException, DKException {
    // Builds one kind-1 pending entry with category 40 for each exit element that has a name; kind
    // 1 is also the kind setDatabaseIndexInfo queues for creations. Elements without a name are
    // skipped. Nothing is registered here; the caller applies the list.
    ArrayList pendingItemTypes = new ArrayList();

    try {
      DKClientExitDefICM cExit;
      for (int i = 0; i < eleList.getLength(); i++) {
        Element exitElem = (Element) eleList.item(i);
        String exitName = (String) getAttributeValue(_aAttrList, 21, exitElem);
        String fName = (String) getAttributeValue(_aAttrList, 40, exitElem);
        String lName = (String) getAttributeValue(_aAttrList, 41, exitElem);
        if (exitName != null) {
          cExit = new DKClientExitDefICM();
          cExit.setExitName(exitName);
          cExit.setDLLName(lName);
          cExit.setFunctionName(fName);
          cExit.setItemTypeName(itemType.getName());
          // For an item type, the view name is set to the item type's own name. getUserExit
          // compares these same two names to choose between item type exits and view exits.
          cExit.setItemTypeViewName(itemType.getName());
          PXMLPendingObjectDef p = new PXMLPendingObjectDef((short) 1, 40,
              cExit);
          pendingItemTypes.add(p);
        }
      }
      return pendingItemTypes;

    } catch (DKXMLException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static Boolean compareUserExit(DKItemTypeDefICM itemType,
      NodeList eleList) {
    // Always reports a difference for client exits.
    return Boolean.FALSE;
  }

  public static ArrayList resetUserExit(DKItemTypeDefICM itemType,
      Boolean reset) throws DKXMLException, DKException {
    DKClientExitDefICM cExit = null;

    try {
      dkDatastore ds = itemType.getDatastore();
      DKDatastoreAdminICM dsAdmin = new DKDatastoreAdminICM(ds);
      dkCollection clientExit = dsAdmin.listClientExitsForItemType(itemType
          .getName());
      // Returns null, not an empty list, when the item type has no exits, so callers must handle
      // null.
      if (clientExit.cardinality() == 0)
        return null;

      ArrayList pendingObjects = new ArrayList();
      dkIterator iter = clientExit.createIterator();
      while (iter.more()) {
        cExit = (DKClientExitDefICM) iter.next();
        // Every registered exit is queued as a kind-0 entry without checking the reset flag.
        PXMLPendingObjectDef pendExit = new PXMLPendingObjectDef((short) 0,
            40, cExit);
        pendingObjects.add(pendExit);
      }
      return pendingObjects;
    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static ArrayList setUserExit(DKItemTypeViewDefICM itemTypeView2,
      NodeList eleList) throws DKXMLException, DKException {
    ArrayList pendingItemTypes = new ArrayList();
    DKClientExitDefICM cExit;

    try {
      for (int i = 0; i < eleList.getLength(); i++) {
        Element exitElem = (Element) eleList.item(i);
        String exitName = (String) getAttributeValue(_aAttrList, 21, exitElem);
        String fName = (String) getAttributeValue(_aAttrList, 40, exitElem);
        String lName = (String) getAttributeValue(_aAttrList, 41, exitElem);
        if (exitName != null) {
          cExit = new DKClientExitDefICM();
          cExit.setExitName(exitName);
          cExit.setDLLName(lName);
          cExit.setFunctionName(fName);
          // For a view, the item type name comes from the view's item type and the view name from
          // the view's own name.
          cExit.setItemTypeName(itemTypeView2.getItemTypeName());
          cExit.setItemTypeViewName(itemTypeView2.getName());
          PXMLPendingObjectDef p = new PXMLPendingObjectDef((short) 1, 40,
              cExit);
          pendingItemTypes.add(p);
        }
      }

      return pendingItemTypes;
    } catch (DKXMLException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static Boolean compareUserExit(DKItemTypeViewDefICM itemTypeView2,
      NodeList eleList) {
    return Boolean.FALSE;
  }

  public static ArrayList resetUserExit(DKItemTypeViewDefICM itemTypeView2,
      Boolean reset) throws DKXMLException, DKException {
    DKClientExitDefICM cExit = null;

    try {
      dkDatastore ds = itemTypeView2.getDatastore();
      DKDatastoreAdminICM dsAdmin = new DKDatastoreAdminICM(ds);
      dkCollection clientExit = dsAdmin
          .listClientExitsForItemTypeView(itemTypeView2.getName());
      // As with the item type variant, returns null when the view has no exits.
      if (clientExit.cardinality() == 0)
        return null;

      ArrayList pendingItemTypes = new ArrayList();
      dkIterator iter = clientExit.createIterator();
      while (iter.more()) {
        cExit = (DKClientExitDefICM) iter.next();
        PXMLPendingObjectDef pendExit = new PXMLPendingObjectDef((short) 0,
            40, cExit);
        pendingItemTypes.add(pendExit);
      }
      return pendingItemTypes;
    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  public static void getResourceItemInfo(DKItemTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop, ArrayList annotation,
      Element parent) throws DKXMLException, DKException {

    // elementList is reused for each child element and cleared after each one is built.
    ArrayList elementList = new ArrayList();
    String subnode;
    // A non-empty XDO class name is exported as a child element at position 27. The same value
    // decides below whether text-search data is exported.
    if ((subnode = itemTypeView.getXDOClassName()) != null
      && subnode.length() > 0) {
      addAttribute(_aAttrList, elementList, 21, itemTypeView.getXDOClassName()); // class name
      Element rmIt = PXMLCMAnnotationICM.createCMAnnotationElement(parent,
          PXMLArrayNode.getNodeName(_aElemList, 27), elementList);
      annotation.add(rmIt);
      elementList.clear();
    }

    short rmCode = itemTypeView.getDefaultRMCode();
    short smsCode = itemTypeView.getDefaultCollCode();

    // The resource manager, collection and prefetch elements are exported only when the default RM
    // code is nonzero.
    if (rmCode != 0) {
      try {
        String rmName = null;
        DKRMConfigurationMgmtICM devUtil = new DKRMConfigurationMgmtICM(
            itemTypeView.getDatastore());

        // getRMName returns null for a code of 0 or below and for an RM it cannot retrieve. The
        // element is still created, just without a name attribute.
        rmName = getRMName(devUtil, rmCode);

        if (rmName != null)
          addAttribute(_aAttrList, elementList, 21, rmName); // RM Name
        Element rmIt = PXMLCMAnnotationICM.createCMAnnotationElement(
            parent, PXMLArrayNode.getNodeName(_aElemList, 28), elementList);
        annotation.add(rmIt);
        elementList.clear();
        DKSMSCollectionDefICM smscol = null;
        // The collection is looked up by the default collection code within that RM, and its name
        // is exported at position 29.
        smscol = devUtil.retrieveSMSCollectionByID(
            smsCode, rmCode);
        addAttribute(_aAttrList, elementList, 21, smscol.getName());
        Element colNodeElem = PXMLCMAnnotationICM
            .createCMAnnotationElement(parent, PXMLArrayNode.getNodeName(
                _aElemList, 29), elementList);
        annotation.add(colNodeElem);
        elementList.clear();
        // The prefetch element at position 30 carries the default collection code.
        addAttribute(_aAttrList, elementList, 30, smsCode);
        Element prefchColNodeElem = PXMLCMAnnotationICM
            .createCMAnnotationElement(parent, PXMLArrayNode
                .getNodeName(_aElemList, 30), elementList);
        annotation.add(prefchColNodeElem);
        elementList.clear();
      } catch (Exception e) {
        throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
      }
    }

    // Text-search data is exported when the XDO class is "DKTextICM" in any letter case, or when
    // the view's classification is 2.
    if ((subnode != null && subnode.equalsIgnoreCase("DKTextICM"))
      || itemTypeView.getClassification() == 2) {
      boolean isTextSearchable = itemType.isTextSearchable();
      addAttribute(_aAttrList, elementList, 23, isTextSearchable);
      Element textSeachNode = PXMLCMAnnotationICM.createCMAnnotationElement(
          parent, PXMLArrayNode.getNodeName(_aElemList, 11), elementList);
      annotation.add(textSeachNode);
      elementList.clear();
      // The text index element uses position 10 for a dkDB2TextIndexICM and position 47 for any
      // other text index type. A null text index exports only the searchable flag.
      if (isTextSearchable) {

        dkTextIndexICM tIndexDef = itemType.getTextIndex();
        if (tIndexDef != null) {
          // Process TextIndex Info
          ArrayList textIndexNode = new ArrayList();
          addTextIndexDefInfo(parent, tIndexDef, elementList, textIndexNode,
            _aAttrList);

          Element textIndexElem = null;
          if (tIndexDef instanceof dkDB2TextIndexICM) {
            textIndexElem = PXMLCMAnnotationICM.createCMAnnotationElement(
                parent, PXMLArrayNode.getNodeName(_aElemList, 10),
                elementList, textIndexNode);
          } else {
            textIndexElem = PXMLCMAnnotationICM.createCMAnnotationElement(
                parent, PXMLArrayNode.getNodeName(_aElemList, 47),
                elementList, textIndexNode);
          }
          annotation.add(textIndexElem);
        }
      }
    }
  }

  public static void resetResourceItemInfo(DKItemTypeDefICM itemType,
      Boolean reset) throws DKXMLException, DKException, Exception {

    // Text search is reset to false for every type; class names and RM codes are reset only for
    // certain classifications.
    Boolean isTextSearchable = Boolean.FALSE;
    if (needToReset(new Boolean(itemType.isTextSearchable()), isTextSearchable,
        reset)) {
      itemType.setTextSearchable(isTextSearchable.booleanValue());
    }

    // The XDO class name is reset to null only when the classification is 1 or 3.
    if ((itemType.getClassification() == 3)
      || (itemType.getClassification() == 1)) {
      String subnode = null;

      if (needToReset(new String(itemType.getXDOClassName()), subnode, reset))
        itemType.setXDOClassName(subnode);
    }

    // The RM, collection and prefetch collection codes are reset to 0 only for classification 1.
    if (itemType.getClassification() == 1) {
      Short rmCode = new Short((short) 0);

      if (needToReset(new Short(itemType.getDefaultRMCode()), rmCode, reset))
        itemType.setDefaultRMCode(rmCode);

      Short smsCode = new Short((short) 0);

      if (needToReset(new Short(itemType.getDefaultCollCode()), smsCode, reset))
        itemType.setDefaultCollCode(smsCode);

      Short prefchSmsCode = new Short((short) 0);

      if (needToReset(new Short(itemType.getDefaultPrefchCollCode()), smsCode,
          reset))
        itemType.setDefaultPrefchCollCode(prefchSmsCode);
    }
  }

  public static void setResourceItemInfo(DKItemTypeDefICM itemType,
      Element ele) throws DKXMLException, DKException, Exception {
    boolean isTextSearchable = false;

    // The document class element at position 27 is rejected for classification 2 with error 7237;
    // the RM, collection and prefetch elements are rejected for classifications 2 and 3. Each of
    // these child elements may appear at most once, otherwise error 817 is raised.
    NodeList docNodeList = (NodeList) getElementNode(_aElemList, 27, ele);
    if (docNodeList.getLength() > 0
      && itemType.getClassification() == 2) {
      DKLogMessageInserts inserts = new DKLogMessageInserts();
      inserts.insert(PXMLArrayNode.getNodeName(_aElemList, 27)); // node name
      inserts.insert(itemType.getName());
      throw new DKXMLException(DKMessageICM.getMessage(7237), 7237, inserts);
    }

    if (docNodeList.getLength() > 1 && docNodeList.getLength() != 0) {
      // multiple document nodes are not allowed
      DKLogMessageInserts inserts = new DKLogMessageInserts();
      inserts.insert(PXMLArrayNode.getNodeName(_aElemList, 27)); // node name
      throw new DKXMLException(DKMessage.getMessage(817), 817, inserts);
    }

    Element docNode = null;
    for (int i = 0; i < docNodeList.getLength(); i++) {
      docNode = (Element) docNodeList.item(i);
      if (docNode != null) {
        String docName = (String) getAttributeValue(_aAttrList, 21, docNode);
        if (docName != null) {
          itemType.setXDOClassName(docName);
        }
      }
    }
    // Process RM info
    NodeList rmNodeList = (NodeList) getElementNode(_aElemList, 28, ele);
    if (rmNodeList.getLength() > 0
      && (itemType.getClassification() == 2
        || itemType.getClassification() == 3)) {
      DKLogMessageInserts inserts = new DKLogMessageInserts();
      inserts.insert(PXMLArrayNode.getNodeName(_aElemList, 28)); // RM node
      // name
      inserts.insert(itemType.getName());
      throw new DKXMLException(DKMessageICM.getMessage(7237), 7237, inserts);
    }

    if (rmNodeList.getLength() > 1 && rmNodeList.getLength() != 0) {
      DKLogMessageInserts inserts = new DKLogMessageInserts();
      inserts.insert(PXMLArrayNode.getNodeName(_aElemList, 28));
      throw new DKXMLException(DKMessage.getMessage(817), 817, inserts);
    }

    // rmCode stays 0 unless an RM element names a resource manager that exists and has a nonzero
    // code; only then is the default RM changed.
    short rmCode = 0;
    DKRMConfigurationMgmtICM devUtil = null;
    Element rmNode = null;
    for (int i = 0; i < rmNodeList.getLength(); i++) {
      rmNode = (Element) rmNodeList.item(i);
      // devUtil is created only inside this loop. The collection loop below uses it only when
      // rmCode is nonzero, which can only happen after this loop has run.
      devUtil = new DKRMConfigurationMgmtICM(itemType.getDatastore());
      if (rmNode != null) {
        String rmName = (String) getAttributeValue(_aAttrList, 21, rmNode);
        if (rmName != null) {
          DKResourceMgrDefICM rmDef = new DKResourceMgrDefICM();
          rmDef = devUtil.retrieveResourceMgr(rmName);
          if (rmDef != null) {
            rmCode = rmDef.getRMCode();
            if (rmCode != 0) {
              itemType.setDefaultRMCode(rmCode);
            }
          }

        }
      }
    }
    // Process SMS Info
    NodeList smsNodeList = (NodeList) getElementNode(_aElemList, 29, ele);
    if (smsNodeList.getLength() > 0
      && (itemType.getClassification() == 2
        || itemType.getClassification() == 3)) {
      DKLogMessageInserts inserts = new DKLogMessageInserts();
      inserts.insert(PXMLArrayNode.getNodeName(_aElemList, 29)); // SMS node
      // name
      inserts.insert(itemType.getName());
      throw new DKXMLException(DKMessageICM.getMessage(7237), 7237, inserts);
    }

    if (smsNodeList.getLength() > 1 && smsNodeList.getLength() != 0) {
      DKLogMessageInserts inserts = new DKLogMessageInserts();
      inserts.insert(PXMLArrayNode.getNodeName(_aElemList, 29));
      throw new DKXMLException(DKMessage.getMessage(817), 817, inserts);
    }

    short defaultCollCode = 0;
    Element smsNode = null;
    DKSMSCollectionDefICM smsDef = new DKSMSCollectionDefICM();
    for (int i = 0; i < smsNodeList.getLength(); i++) {
      smsNode = (Element) smsNodeList.item(i);
      if (smsNode != null) {
        // A collection element is applied only when this same annotation set a nonzero RM code,
        // and the collection name is resolved within that RM.
        if (rmCode != 0) {
          String smsName = (String) getAttributeValue(_aAttrList, 21, smsNode);
          if (smsName != null) {
            smsDef = devUtil.retrieveSMSCollection(smsName, rmCode);
            if (smsDef != null) {
              defaultCollCode = smsDef.getSMSCollectionCode();
              if (defaultCollCode != 0) {
                itemType.setDefaultCollCode(defaultCollCode);
              }
            }
          }
        }
      }
    }

    // Process Prefetch Coll Code Info
    NodeList prefchNodeList = (NodeList) getElementNode(_aElemList, 30, ele);
    if (prefchNodeList.getLength() > 0
      && (itemType.getClassification() == 2
        || itemType.getClassification() == 3)) {
      DKLogMessageInserts inserts = new DKLogMessageInserts();
      inserts.insert(PXMLArrayNode.getNodeName(_aElemList, 30)); // prefetch
      // node name
      inserts.insert(itemType.getName());
      throw new DKXMLException(DKMessageICM.getMessage(7237), 7237, inserts);
    }

    if (prefchNodeList.getLength() > 1 && prefchNodeList.getLength() != 0) {
      DKLogMessageInserts inserts = new DKLogMessageInserts();
      inserts.insert(PXMLArrayNode.getNodeName(_aElemList, 30));
      throw new DKXMLException(DKMessage.getMessage(817), 817, inserts);
    }

    Element prefchSMSNode = null;
    for (int i = 0; i < prefchNodeList.getLength(); i++) {
      prefchSMSNode = (Element) prefchNodeList.item(i);
      if (prefchSMSNode != null) {
        Short prefchSMSCollCode = (Short) getAttributeValue(_aAttrList, 30,
            prefchSMSNode);

        // A prefetch code of 0 is ignored. smsDef starts as an empty definition, so the null check
        // fails only when a collection lookup above returned null.
        if (prefchSMSCollCode.shortValue() != 0) {
          if (smsDef != null) {
            itemType.setDefaultPrefchCollCode(prefchSMSCollCode);
          }
        }
      }
    }

    NodeList childNodeList = (NodeList) getElementNode(_aElemList, 11, ele);
    if (childNodeList.getLength() > 1 && childNodeList.getLength() != 0) {
      DKLogMessageInserts inserts = new DKLogMessageInserts();
      inserts.insert(PXMLArrayNode.getNodeName(_aElemList, 11));
      throw new DKXMLException(DKMessage.getMessage(817), 817, inserts);
    }

    // When the text-search element is missing, text search is turned off; when it is present, its
    // value decides.
    if (childNodeList.getLength() > 0) {
      Element textSearchEle = (Element) childNodeList.item(0);
      isTextSearchable = (Boolean) getAttributeValue(_aAttrList, 23,
          textSearchEle);
      itemType.setTextSearchable(isTextSearchable);
    } else {
      itemType.setTextSearchable(false);
    }

    // Text index data is read only when text search is on.
    if (isTextSearchable == true) {
      // Process TextIndex Info
      NodeList childNodeList2 = (NodeList) getElementNode(_aElemList, 10, ele);
      if (childNodeList2.getLength() > 1 && childNodeList2.getLength() != 0) {
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert(PXMLArrayNode.getNodeName(_aElemList, 10));
        throw new DKXMLException(DKMessage.getMessage(817), 817, inserts);
      }

      dkDatastoreIntICM ds = (dkDatastoreIntICM) itemType.getDatastore();
      DKDatastoreDefICM dsDef = (DKDatastoreDefICM) ds.datastoreDef();
      dkTextIndexICM.Manager mgr = dsDef.textIndexManager();
      // A new text index from the datastore's manager is the fallback, and it is stored when
      // neither text index element is present.
      dkTextIndexICM tIndex = mgr.createTextIndex();

      if (childNodeList2.getLength() > 0) {
        // Element 10 is accepted only when getDBType() returns 0, and element 47 only when it
        // returns 1; otherwise error 7246 is raised. So at most one of them is applied, and it
        // fills in the type's existing text index through setTextIndexInfo.
        if (ds.getDBType() != 0) {
          DKLogMessageInserts inserts = new DKLogMessageInserts();
          inserts.insert(itemType.getName());
          throw new DKXMLException(DKMessageICM.getMessage(7246), 7246,
              inserts);
        }
        dkTextIndexICM diDef = itemType.getTextIndex();
        tIndex = setTextIndexInfo((Element) childNodeList2.item(0), // text node
            diDef, dsDef);
      }

      NodeList childNodeDB2 = (NodeList) getElementNode(_aElemList, 47, ele);
      if (childNodeDB2.getLength() > 1 && childNodeDB2.getLength() != 0) {
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert(PXMLArrayNode.getNodeName(_aElemList, 10));
        throw new DKXMLException(DKMessage.getMessage(817), 817, inserts);
      }

      if (childNodeDB2.getLength() > 0) {
        if (ds.getDBType() != 1) {
          DKLogMessageInserts inserts = new DKLogMessageInserts();
          inserts.insert(itemType.getName());
          throw new DKXMLException(DKMessageICM.getMessage(7246), 7246,
              inserts);
        }
        dkTextIndexICM diDef = itemType.getTextIndex();
        tIndex = setTextIndexInfo((Element) childNodeDB2.item(0), // text node
            diDef, dsDef);
      }

      // Stores either the fallback index or the one returned by setTextIndexInfo.
      itemType.setTextIndex(tIndex);
    }
  }

  public static Boolean compareResourceItemInfo(DKItemTypeDefICM itemType,
      Element ele) throws DKXMLException {
    // Always reports a difference for resource item data.
    return Boolean.FALSE;
  }

  public static void getDeleteRule(DKComponentTypeViewDefICM itemTypeView,
      DKItemTypeDefICM itemType, ArrayList prop, ArrayList annotation)
      throws DKXMLException {
    // The delete rule is read from the component type view.
    addAttribute(_aAttrList, prop, 55, itemTypeView.getDeleteRule()); // 55
  }

  // Rule
  public static void setDeleteRule(DKComponentTypeDefICM itemType, Element ele)
      throws DKXMLException, DKException {
    Integer rule = (Integer) getAttributeValue(_aAttrList, 55, ele);
    if (rule != null) {
      itemType.setDeleteRule(rule.shortValue());
    }
  }

  public static Boolean compareDeleteRule(DKComponentTypeDefICM itemType,
      Element ele) throws DKXMLException, DKException {
    Integer ruleAnno = (Integer) getAttributeValue(_aAttrList, 55, ele);
    Integer rule = new Integer(itemType.getDeleteRule());
    return new Boolean(isValueEqual(ruleAnno, rule));
  }

  public static void resetDeleteRule(DKComponentTypeDefICM itemType,
      Boolean reset) throws DKXMLException {

    // Unlike the other handlers, the reset default for the delete rule is 1, not 0.
    int defaultRuleValue = 1;
    Integer currentValue = new Integer(itemType.getDeleteRule());

    if (needToReset(currentValue, new Integer(defaultRuleValue), reset))
      itemType.setDeleteRule((short) defaultRuleValue);
  }

  // static helper routines...
  // functions used by item type property
  // to build/parse the update frequency string
  /**
   * Builds the DB2 string representing the update frequency of a text index.
   *
   * @param frequency interval between updates, 0 for none
   * @param unit 0 when the interval is in hours, 1 when it is in minutes
   * @return the update frequency string
   */
  protected static String buildUpdateFrequencyString(int frequency,
      short unit) {
    // Worked examples: (6, 0) gives "D(*)H(0,6,12,18)M(0)"; (1, 0) gives "D(*)H(*)M(0)"; (15, 1)
    // gives "D(*)H(*)M(0,15,30,45)"; a frequency of 0 gives "NONE"; a negative frequency gives an
    // empty string.
    String frequencyString = "";

    // check for the "NONE" case
    if (frequency == 0) { // NONE
      frequencyString = "NONE";
    } else if (frequency > 0) {
      // build daily portion "D(*)"
      frequencyString = "D(*)";

      // A positive frequency with a unit other than 0 or 1 leaves only "D(*)".
      if (unit == 0) { // hourly portion "H(0,n,2n,...)M(0)"
        frequencyString += "H(";

        // An interval of 1 hour becomes the wildcard instead of listing all 24 hours.
        if (frequency < 2) {
          frequencyString += "*";
        } else {
          // add starting value "0"
          frequencyString += "0";

          // The multiples of the interval below 24 follow the 0, so an interval of 24 or more
          // leaves only "0".
          for (int i = frequency; i < 24; i += frequency)
            frequencyString += "," + i;
        }

        // add the set minute portion "M(0)"
        frequencyString += ")M(0)";
      } else if (unit == 1) { // minute portion "H(*)M(0,n,2n,...)"
        // For minutes, the 0 and every multiple below 60 are listed, so an interval of 1 lists
        // every minute.
        frequencyString += "H(*)M(";

        if (frequency > 0) {
          // add starting value "0"
          frequencyString += "0";

          for (int i = frequency; i < 60; i += frequency)
            frequencyString += "," + i;
        }

        frequencyString += ")";
      }
    }

    return frequencyString;
  }

  /**
   * Parses the DB2 string representing the update frequency of a text index.
   *
   * @param updateFrequency the DB2 update frequency string
   * @return the interval at index 0 (-1 when unknown, 0 for none) and the
   *         unit at index 1 (0 for hours, 1 for minutes)
   */
  protected static int[] parseUpdateFrequencyString(String updateFrequency) {
    // Starting values: -1 stays when the string is null or has no hour data the parser recognises,
    // and the unit starts at 0 (hours).
    int frequency = -1;
    int unit = 0;

    if (updateFrequency != null) {
      // remove the white space
      String strMatch = "";
      // Tokenizing on whitespace and joining the tokens removes all spaces, so "D(*) H(*)" is
      // handled like "D(*)H(*)".
      StringTokenizer strTokenizer = new StringTokenizer(updateFrequency);
      while (strTokenizer.hasMoreTokens())
        strMatch += strTokenizer.nextToken();
      updateFrequency = strMatch;

      // check for the "NONE" case
      if (updateFrequency.equals("NONE")) {
        frequency = 0;
      }

      // process according to the strings that should exist:
      // D(*)H(0,n,2n,...)M(0) -- or --
      // D(*)H(*)M(0,n,2n,...)
      else {
        String date = "";
        String hours = "";
        String minute = "";
        String strDelimiters = "DdHhMm";

        try {
          // Delimiters are returned as tokens. Each identifier letter is read, then the "(" token,
          // then the text up to ")". An empty pair "()" yields ")" directly, and nothing is
          // assigned. Trace for "D(*)H(0,6,12,18)M(0)": date "*", hours "0,6,12,18", minute "0".
          strTokenizer = new StringTokenizer(updateFrequency, strDelimiters,
              true);
          while (strTokenizer.hasMoreElements()) {
            strMatch = strTokenizer.nextToken(strDelimiters);

            // check if we found an identifier character
            if (strDelimiters.indexOf(strMatch.charAt(0)) > -1) {
              // get past the open parentheses "("
              strTokenizer.nextToken("(");

              // get the string before the close parentheses ")"
              String continueString = strTokenizer.nextToken(")");

              // we found a identifier with data
              if (continueString.equals(")") == false) {
                // assign the data to the correct variable
                if (strMatch.equalsIgnoreCase("D"))
                  date = continueString;
                else if (strMatch.equalsIgnoreCase("H"))
                  hours = continueString;
                else if (strMatch.equalsIgnoreCase("M"))
                  minute = continueString;

                // get past the close parentheses ")"
                strTokenizer.nextToken(")");
              }
            }
          }
        } catch (NoSuchElementException nsee) {
        }

        // process the Hour and Minutes string
        if (hours.equals("*")) {
          // Hours "*" means every hour, so the frequency is 1 with unit hours, unless the minute
          // list has a second value, which becomes the interval in minutes. "M(0,15,30,45)" gives
          // [15, 1]; "M(0)" has no second value and leaves [1, 0], matching what
          // buildUpdateFrequencyString(1, 0) produces.
          frequency = 1;
          unit = 0;
          // A minute wildcard keeps the frequency at 1 but switches the unit to minutes.
          if (minute.equals("*")) {
            unit = 1;
          } else {
            StringTokenizer minuteTokenizer = new StringTokenizer(minute, ",");
            try {
              // skip the leading '0', the second value is the interval
              minuteTokenizer.nextToken();
              frequency = Integer.parseInt(minuteTokenizer.nextToken());
              unit = 1;
            } catch (NoSuchElementException | NumberFormatException except) {
            }
          }
        } else if (hours.equals("") == false) {
          // An explicit hour list takes its second value as the interval in hours, so
          // "H(0,6,12,18)" gives [6, 0]. A list without a second value, such as "H(0)", gives 0.
          frequency = 0;

          StringTokenizer hourTokenizer = new StringTokenizer(hours, ",");
          try {
            // skip the leading '0', the second value is the interval
            hourTokenizer.nextToken();
            frequency = Integer.parseInt(hourTokenizer.nextToken());
          } catch (NoSuchElementException | NumberFormatException except) {
          }
        }
      }
    }

    int[] values = new int[2];
    values[0] = frequency;
    values[1] = unit;
    return values;
  }

  protected static void addTextIndexDefInfo(Element parent,
      dkTextIndexICM diDef, ArrayList prop, ArrayList annotation,
      PXMLArrayNode[] nodeList) throws DKXMLException {
    // A null definition adds nothing. A DB2 definition adds only attributes to prop. An Oracle
    // definition adds simple settings to prop and turns update, optimization and option data into
    // child elements in annotation.
    if (diDef != null) {
      if (diDef instanceof dkDB2TextIndexICM) {
        DKTextIndexDefICM textDef = ((dkDB2TextIndexICM) diDef)
            .indexDefinition();
        if (textDef != null) {
          // Numeric settings are always exported; string settings only when they are non-null and
          // not the empty literal.
          addAttribute(nodeList, prop, 0, textDef.getCommitCount());

          if (textDef.getFormat() != null && textDef.getFormat() != "") {
            addAttribute(nodeList, prop, 4, textDef.getFormat());
          }
          addAttribute(nodeList, prop, 15, textDef.getIndexCCSID());

          if (textDef.getIndexDir() != null && textDef.getIndexDir() != "") {
            addAttribute(nodeList, prop, 3, textDef.getIndexDir());
          }

          if (textDef.getIndexLangCode() != null
            && textDef.getIndexLangCode() != "") {
            addAttribute(nodeList, prop, 5, textDef.getIndexLangCode());
          }
          addAttribute(nodeList, prop, 6, textDef.getMinChanges());

          if (textDef.getModelFile() != null && textDef.getModelFile() != "") {
            addAttribute(nodeList, prop, 8, textDef.getModelFile());
          }

          if (textDef.getModelName() != null && textDef.getModelName() != "") {
            addAttribute(nodeList, prop, 9, textDef.getModelName());
          }

          addAttribute(nodeList, prop, 7, textDef.getModelCCSID());

          if (textDef.getUDFName() != null && textDef.getUDFName() != "") {
            addAttribute(nodeList, prop, 16, textDef.getUDFName());
          }

          if (textDef.getUDFSchema() != null && textDef.getUDFSchema() != "") {
            addAttribute(nodeList, prop, 17, textDef.getUDFSchema());
          }

          // The stored frequency string is parsed back into interval and unit and written at
          // positions 11 and 12, from which setTextIndexInfo rebuilds the string.
          if (textDef.getUpdateFrequency() != null
            && textDef.getUpdateFrequency() != "") {
            int[] retFreq = parseUpdateFrequencyString(textDef
                .getUpdateFrequency());
            addAttribute(nodeList, prop, 11, retFreq[0]);
            addAttribute(nodeList, prop, 12, retFreq[1]);
          }
          if (textDef.getWorkingDir() != null
            && textDef.getWorkingDir() != "") {
            addAttribute(nodeList, prop, 14, textDef.getWorkingDir());
          }
        }
      } else if (diDef instanceof dkOracleTextIndexICM) {
        // All seven Oracle preference settings are exported as they are, even when null.
        dkOracleTextIndexICM oracleDef = (dkOracleTextIndexICM) diDef;

        addAttribute(nodeList, prop, 62, oracleDef.datastore());
        addAttribute(nodeList, prop, 63, oracleDef.filter());
        addAttribute(nodeList, prop, 64, oracleDef.lexer());
        addAttribute(nodeList, prop, 65, oracleDef.wordlist());
        addAttribute(nodeList, prop, 66, oracleDef.storage());
        addAttribute(nodeList, prop, 67, oracleDef.stoplist());
        addAttribute(nodeList, prop, 68, oracleDef.sectiongroup());
        // freqList is shared by the update and optimization elements and is cleared after each one
        // is built.
        ArrayList freqList = new ArrayList();
        dkOracleTextIndexICM.UpdateFrequency uf = null;
        // The update-frequency child element carries the interval, plus the parallel degree and
        // memory size when they are set.
        if ((uf = oracleDef.updateFrequency()) != null) {
          addAttribute(_aAttrList, freqList, 58, uf.interval());
          dkOracleTextIndexICM.ParallelDegree pd = uf.parallel();
          if (pd != null) {
            addAttribute(_aAttrList, freqList, 59, pd.degree());
          }
          dkOracleTextIndexICM.Memory memory = uf.memory();
          if (memory != null) {
            addAttribute(_aAttrList, freqList, 60, memory.size());
          }
          Element ufElem = PXMLCMAnnotationICM.createCMAnnotationElement(
              parent, PXMLArrayNode.getNodeName(_aElemList, 48), freqList);
          annotation.add(ufElem);
          freqList.clear();
        }

        dkOracleTextIndexICM.OptimizationFrequency of = null;
        // The optimization-frequency child element carries the interval, plus the parallel degree
        // and the maximum time in minutes when they are set.
        if ((of = oracleDef.optimizationFrequency()) != null) {
          addAttribute(_aAttrList, freqList, 58, of.interval());
          dkOracleTextIndexICM.ParallelDegree pd = of.parallel();
          if (pd != null) {
            addAttribute(_aAttrList, freqList, 59, pd.degree());
          }
          dkOracleTextIndexICM.Minutes m = of.maxtime();
          if (m != null) {
            addAttribute(_aAttrList, freqList, 61, m.minutes());
          }
          Element ofElem = PXMLCMAnnotationICM.createCMAnnotationElement(
              parent, PXMLArrayNode.getNodeName(_aElemList, 49), freqList);
          annotation.add(ofElem);
          freqList.clear();
        }

        // -------------------------------------------
        // customOptions
        // -------------------------------------------
        ArrayList optionsList = new ArrayList();
        dkTextIndexOptionsICM options = null;
        // Each custom option becomes its own child element with a name and a value.
        if ((options = oracleDef.customOptions()) != null) {
          for (int i = 0; i < options.options(); i++) {
            dkTextIndexOptionICM option = options.option(i);
            addAttribute(_aAttrList, optionsList, 21, option.name());
            addAttribute(_aAttrList, optionsList, 13, option.value());
            Element optElem = PXMLCMAnnotationICM.createCMAnnotationElement(
                parent, PXMLArrayNode.getNodeName(_aElemList, 50), optionsList);
            annotation.add(optElem);
            optionsList.clear();
          }
        }
      }
    }
  }

  protected static dkTextIndexICM setTextIndexInfo(Element parent,
      dkTextIndexICM diDef, DKDatastoreDefICM dsDef) throws DKXMLException,
      DKException {
    dkTextIndexICM.Manager mgr = dsDef.textIndexManager();

    // When no definition exists, the datastore's text index manager creates one; it is filled in
    // below and returned.
    if (diDef == null) {
      diDef = mgr.createTextIndex();
    }

    if (diDef instanceof dkDB2TextIndexICM) {

      DKTextIndexDefICM textDef = ((dkDB2TextIndexICM) diDef).indexDefinition();
      // DB2 settings are overwritten only when their attribute is present; missing attributes keep
      // the definition's current values.
      Integer iTmpCode = (Integer) getAttributeValue(_aAttrList, 0, parent);

      if (iTmpCode != null)
        textDef.setCommitCount(iTmpCode.intValue());
      String tmpStr = (String) getAttributeValue(_aAttrList, 4, parent);
      if (tmpStr != null)
        textDef.setFormat(tmpStr);

      iTmpCode = (Integer) getAttributeValue(_aAttrList, 15, parent);

      if (iTmpCode != null)
        textDef.setIndexCCSID(iTmpCode.intValue());

      tmpStr = (String) getAttributeValue(_aAttrList, 3, parent);
      if (tmpStr != null)
        textDef.setIndexDir(tmpStr);
      tmpStr = (String) getAttributeValue(_aAttrList, 5, parent);
      if (tmpStr != null)
        textDef.setIndexLangCode(tmpStr);

      iTmpCode = (Integer) getAttributeValue(_aAttrList, 6, parent);
      if (iTmpCode != null)
        textDef.setMinChanges(iTmpCode.intValue());
      tmpStr = (String) getAttributeValue(_aAttrList, 8, parent);
      if (tmpStr != null)
        textDef.setModelFile(tmpStr);

      tmpStr = (String) getAttributeValue(_aAttrList, 9, parent);
      if (tmpStr != null)
        textDef.setModelName((tmpStr));

      iTmpCode = (Integer) getAttributeValue(_aAttrList, 7, parent);

      if (iTmpCode != null)
        textDef.setModelCCSID(iTmpCode.intValue());

      tmpStr = (String) getAttributeValue(_aAttrList, 16, parent);
      if (tmpStr != null)
        textDef.setUDFName(tmpStr);

      tmpStr = (String) getAttributeValue(_aAttrList, 17, parent);
      if (tmpStr != null)
        textDef.setUDFSchema(tmpStr);

      Integer iHour = (Integer) getAttributeValue(_aAttrList, 11, parent);
      Integer iMinute = (Integer) getAttributeValue(_aAttrList, 12, parent);

      // The update frequency is rebuilt only when the interval is present. A missing unit defaults
      // to 0, hours; for example, interval 6 alone gives "D(*)H(0,6,12,18)M(0)".
      if (iHour != null) {
        if (iMinute != null) {
          textDef.setUpdateFrequency(buildUpdateFrequencyString(
              iHour.intValue(), iMinute.shortValue()));

        } else {
          textDef
              .setUpdateFrequency(buildUpdateFrequencyString(iHour.intValue(),
                  (short) 0));
        }
      }
      tmpStr = (String) getAttributeValue(_aAttrList, 14, parent);

      if (tmpStr != null)
        textDef.setWorkingDir(tmpStr);

      ((dkDB2TextIndexICM) diDef).indexDefinition(textDef);
    } else if (diDef instanceof dkOracleTextIndexICM) {
      // The following code is to initialize oracle text index.
      dkOracleTextIndexICM oracleDef = (dkOracleTextIndexICM) diDef;
      // The Oracle preference settings are always assigned, so a missing attribute sets its
      // setting to null.
      oracleDef.datastore((String) getAttributeValue(_aAttrList, 62, parent));
      oracleDef.filter((String) getAttributeValue(_aAttrList, 63, parent));
      oracleDef.lexer((String) getAttributeValue(_aAttrList, 64, parent));
      oracleDef.wordlist((String) getAttributeValue(_aAttrList, 65, parent));
      oracleDef.storage((String) getAttributeValue(_aAttrList, 66, parent));
      oracleDef.stoplist((String) getAttributeValue(_aAttrList, 67, parent));
      oracleDef.sectiongroup((String) getAttributeValue(_aAttrList, 68, parent));

      NodeList childNodeList4 = (NodeList) getElementNode(_aElemList, 48,
          parent);
      if (childNodeList4.getLength() > 1 && childNodeList4.getLength() != 0) {
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert(PXMLArrayNode.getNodeName(_aElemList, 48));
        throw new DKXMLException(DKMessage.getMessage(817), 817, inserts);
      }

      // The manager is cast to the Oracle manager type to create the frequency, degree, memory and
      // option objects below.
      dkOracleTextIndexICM.Manager oracleMgr = (dkOracleTextIndexICM.Manager) mgr;

      dkOracleTextIndexICM.UpdateFrequency uf = null;
      // If the element or its interval is missing, uf stays null and the update frequency is
      // cleared. A missing parallel degree or memory size is set to null.
      if (childNodeList4.getLength() > 0) {
        Element ele = (Element) childNodeList4.item(0);
        String interval = (String) getAttributeValue(_aAttrList, 58, ele);
        if (interval != null) {
          uf = oracleMgr.createUpdateFrequency(interval);
          Integer degree = (Integer) getAttributeValue(_aAttrList, 59, ele);
          dkOracleTextIndexICM.ParallelDegree pd = null;
          if (degree != null) {
            pd = oracleMgr.createParallelDegree(degree.intValue());
          }
          uf.parallel(pd);
          Integer memory = (Integer) getAttributeValue(_aAttrList, 60, ele);
          dkOracleTextIndexICM.Memory m = null;
          if (memory != null) {
            m = oracleMgr.createMemory(memory.intValue());
          }
          uf.memory(m);
        }
      }
      oracleDef.updateFrequency(uf);

      NodeList childNodeList5 = (NodeList) getElementNode(_aElemList, 49,
          parent);
      if (childNodeList5.getLength() > 1 && childNodeList5.getLength() != 0) {
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert(PXMLArrayNode.getNodeName(_aElemList, 49));
        throw new DKXMLException(DKMessage.getMessage(817), 817, inserts);
      }
      dkOracleTextIndexICM.OptimizationFrequency of = null;
      if (childNodeList5.getLength() > 0) {
        Element ele = (Element) childNodeList5.item(0);
        String interval = (String) getAttributeValue(_aAttrList, 58, ele);
        if (interval != null) {
          of = oracleMgr.createOptimizationFrequency(interval);
          Integer degree = (Integer) getAttributeValue(_aAttrList, 59, ele);
          dkOracleTextIndexICM.ParallelDegree pd = null;
          if (degree != null) {
            pd = oracleMgr.createParallelDegree(degree.intValue());
          }
          of.parallel(pd);
          Integer maxtime = (Integer) getAttributeValue(_aAttrList, 61, ele);
          dkOracleTextIndexICM.Minutes m = null;
          if (maxtime != null) {
            m = oracleMgr.createMinutes(maxtime.intValue());
          }
          of.maxtime(m);
        }
      }
      oracleDef.optimizationFrequency(of);

      // -------------------------------------------
      // customOptions
      // -------------------------------------------
      dkTextIndexOptionsICM options = oracleDef.customOptions();
      // All existing custom options are deleted before the annotation's options are added, so the
      // annotation's options replace them. Option elements without a name are skipped.
      if (options != null) {
        for (int i = 0; i < options.options(); i++) {
          dkTextIndexOptionICM option = options.option(i);
          oracleDef.deleteOption(option.name());
        }
      }

      NodeList childNodeList6 = (NodeList) getElementNode(_aElemList, 50,
          parent);
      dkTextIndexOptionICM newOption;
      for (int j = 0; j < childNodeList6.getLength(); j++) {
        Element ele = (Element) childNodeList6.item(j);
        String name = (String) getAttributeValue(_aAttrList, 21, ele);
        if (name != null) {
          newOption = oracleMgr.createOption();
          newOption.name(name);
          newOption.value((String) getAttributeValue(_aAttrList, 13, ele));
          oracleDef.newOption(newOption);
        }
      }
    }
    return diDef;
  }

  /**
   * Compares the text index annotation with the text index definition.
   * Oracle text indexes always compare as different.
   */
  protected static boolean compareTextIndexInfo(Element parent,
      dkTextIndexICM diDef) throws DKXMLException, DKException {
    // Returns false for a missing definition, for any Oracle definition and for any difference. A
    // definition of neither kind skips all checks and returns true.
    if (diDef == null)
      return false;

    if (diDef instanceof dkDB2TextIndexICM) {
      DKTextIndexDefICM textDef = ((dkDB2TextIndexICM) diDef).indexDefinition();
      // Commit count, format, CCSID, index directory, minimum changes, model CCSID and the
      // update-frequency interval are required, so a missing attribute counts as a difference.
      Integer tmpAnno = (Integer) getAttributeValue(_aAttrList, 0, parent);
      if (tmpAnno == null || tmpAnno.intValue() != textDef.getCommitCount())
        return false;

      String tmpStrAnno = (String) getAttributeValue(_aAttrList, 4, parent);
      if (tmpStrAnno == null || !tmpStrAnno.equals(textDef.getFormat()))
        return false;

      tmpAnno = (Integer) getAttributeValue(_aAttrList, 15, parent);
      if (tmpAnno == null || tmpAnno.intValue() != textDef.getIndexCCSID())
        return false;

      tmpStrAnno = (String) getAttributeValue(_aAttrList, 3, parent);
      if (tmpStrAnno == null || !tmpStrAnno.equals(textDef.getIndexDir()))
        return false;

      tmpStrAnno = (String) getAttributeValue(_aAttrList, 5, parent);
      // For optional strings, a missing attribute matches only an empty stored value, and a
      // present attribute must equal the stored value.
      if (tmpStrAnno == null && !textDef.getIndexLangCode().equals("") ||
          tmpStrAnno != null && !tmpStrAnno.equals(textDef.getIndexLangCode()))
        return false;

      tmpAnno = (Integer) getAttributeValue(_aAttrList, 6, parent);
      if (tmpAnno == null || tmpAnno.intValue() != textDef.getMinChanges())
        return false;

      tmpStrAnno = (String) getAttributeValue(_aAttrList, 8, parent);
      if (tmpStrAnno == null && !textDef.getModelFile().equals("") ||
          tmpStrAnno != null && !tmpStrAnno.equals(textDef.getModelFile()))
        return false;

      tmpStrAnno = (String) getAttributeValue(_aAttrList, 9, parent);
      if (tmpStrAnno == null && !textDef.getModelName().equals("") ||
          tmpStrAnno != null && !tmpStrAnno.equals(textDef.getModelName()))
        return false;

      tmpAnno = (Integer) getAttributeValue(_aAttrList, 7, parent);
      if (tmpAnno == null || tmpAnno.intValue() != textDef.getModelCCSID())
        return false;

      tmpStrAnno = (String) getAttributeValue(_aAttrList, 16, parent);
      if (tmpStrAnno == null && !textDef.getUDFName().equals("") ||
          tmpStrAnno != null && !tmpStrAnno.equals(textDef.getUDFName()))
        return false;

      tmpStrAnno = (String) getAttributeValue(_aAttrList, 17, parent);
      if (tmpStrAnno == null && !textDef.getUDFSchema().equals("") ||
          tmpStrAnno != null && !tmpStrAnno.equals(textDef.getUDFSchema()))
        return false;

      Integer iHour = (Integer) getAttributeValue(_aAttrList, 11, parent);
      Integer iMinute = (Integer) getAttributeValue(_aAttrList, 12, parent);

      // The frequency is compared as the rebuilt string, so a stored string written differently,
      // for example with spaces, counts as different.
      if (iHour != null) {
        String update;
        if (iMinute != null) {
          update = buildUpdateFrequencyString(iHour.intValue(), iMinute
              .shortValue());

        } else {
          update = buildUpdateFrequencyString(iHour.intValue(), (short) 0);
        }
        if (!update.equals(textDef.getUpdateFrequency())) {
          return false;
        }
      } else
        return false;

      tmpStrAnno = (String) getAttributeValue(_aAttrList, 14, parent);
      if (tmpStrAnno == null && !textDef.getWorkingDir().equals("") ||
          tmpStrAnno != null && !tmpStrAnno.equals(textDef.getWorkingDir()))
        return false;
    } else if (diDef instanceof dkOracleTextIndexICM) {
      // oracle text indexes are not compared
      return false;
    }
    return true;
  }

  // protected method to get the element list
  protected PXMLArrayNode[] getAnnotationElementList() {
    // Gives instance access to the element table constant; the static fields above get their
    // tables through PXMLCMAnnotationICM's static methods.
    return PXMLCMAnnotationICM.DK_XML_ANNOTATION_ELEM_LIST;
  }

  // protected method to get the attribute list
  protected PXMLArrayNode[] getAnnotationAttrList() {
    return PXMLCMAnnotationICM.DK_XML_ANNOTATION_ATTR_LIST;
  }

  protected static String getRMName(DKRMConfigurationMgmtICM rmDef,
      short rmCode) throws DKXMLException {
    try {
      String RMName = null;
      // Codes of 0 or below are not looked up and give null, as does an RM that
      // retrieveResourceMgrByID does not return.
      if (rmCode > 0) {
        DKResourceMgrDefICM rmDefInf = null;
        rmDefInf = rmDef.retrieveResourceMgrByID(rmCode);
        if (rmDefInf != null)
          RMName = rmDefInf.getName();
      }
      return RMName;
    } catch (DKException e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

  protected static String getAttrNameFromCompIdx(DKAttrDefICM attrDef,
      DKComponentTypeDefICM itemType) throws DKException {
    try {
      String attrName = null;
      // Index attribute definitions can have no name, so the name is found by matching group id
      // and group member id against all attributes of the type. The first match wins, and the
      // result is null when nothing matches.
      int groupId = attrDef.getGroupId();
      int groupMemId = attrDef.getGroupMemberId();
      dkIterator attrItr = itemType.listAllAttributes().createIterator();
      while (attrItr.more()) {
        DKAttrDefICM tempAttr = (DKAttrDefICM) attrItr.next();
        if (tempAttr.getGroupMemberId() == groupMemId
          && tempAttr.getGroupId() == groupId) {
          attrName = tempAttr.getName();
          break;
        }
      }
      return attrName;
    } catch (DKException e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
  }

}
