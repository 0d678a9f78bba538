package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKForeignKeyDefICM;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKRMConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;

/**
 * <code>PXMLCompTypeDependencyFinderUtilICM</code> contains a set of functions to find the
 * objects depended on by a component type view or item type view.
 */
public class PXMLCompTypeDependencyFinderUtilICM {

  static Class cachedClass;

  /**
   * This logger is set up the same way as in PXMLCommonUtilICM: cachedClass is still null here, so
   * loadClass runs during class initialisation.
   */
  private static dkLog logger = DKLogAccessor
    .getInstance(((cachedClass != null) ? cachedClass : (cachedClass = loadClass("com.ibm.mm.sdk.xml.PXMLCompTypeDependencyFinderUtilICM")))
    .getName());

  /**
   * This list the name of all the item types/component types which has foreign key relation with
   * the current reference component.
   * @param componentType current DKComponentTypeViewDefICM.
   * @return array of objects name list.
   * @throws DKXMLException
   * @throws DKException
   */
  public static String[] listFKItemNames(DKComponentTypeViewDefICM componentType)
      throws DKException, DKXMLException {
    PXMLLogUtility.traceEntryExitLog(logger, " entering listFKItemNames()");

    try {
      String compTypeName = componentType.getComponentTypeName();
      String tableName = componentType.getName();
      // A view whose name equals its component type name is the root view. A null component type
      // name throws NullPointerException here, and that is wrapped as DKXMLException below.
      boolean isRoot = compTypeName.equals(tableName);

      // This stays null, not an empty array, for non-root views and when no foreign key names a
      // target.
      String[] listOfFKRefs = null;

      // Only the foreign keys in the root component type view is retrieved,
      // all other component type views' foreign keys are ignored.
      if (isRoot) {
        // Get the foreign keys if there have any.
        dkCollection fkCollection = componentType.listForeignKeys();

        ArrayList fkList = new ArrayList();
        if (fkCollection != null) {

          DKDatastoreDefICM datastoreDef = (DKDatastoreDefICM) componentType.getDatastore()
            .datastoreDef();
          for (dkIterator fkIter = fkCollection.createIterator(); fkIter.more();) {
            // Get the target Component Type Name to get the item type name.
            DKForeignKeyDefICM fkDef = (DKForeignKeyDefICM) fkIter.next();
            String fkCompTypeName = fkDef.getTargetCompTypeName();
            // Keys with a null or empty target are skipped. Every other key adds its item type
            // name without deduplication, so two keys into the same item type give two entries.
            if (fkCompTypeName != null && !fkCompTypeName.equals("")) {
              DKComponentTypeDefICM compDef = datastoreDef.retrieveComponentType(fkCompTypeName);
              String fkItemTypeName = compDef.getItemTypeName();
              fkList.add(fkItemTypeName);
            }
          }
        }

        int fkCount = fkList.size();
        if (fkCount > 0) {
          listOfFKRefs = (String[]) fkList.toArray(new String[fkCount]);
        }
      }

      PXMLLogUtility.traceEntryExitLog(logger, " exiting listFKItemNames()");
      return listOfFKRefs;

    } catch (DKException dke) {
      // DKException passes through unchanged. Any other exception becomes a DKXMLException that
      // keeps the original as its cause.
      throw dke;
    } catch (Exception ex) {
      throw (DKXMLException) new DKXMLException(ex.getMessage()).initCause(ex);
    }

  }

  /**
   * This finds the name of all the item types which has foreign key relation with the current
   * reference item type.
   * @param itemType current DKItemTypeViewDefICM.
   * @return array of objects name list.
   * @throws DKXMLException
   * @throws DKException
   */
  public static String[] listFKItemNames(DKItemTypeViewDefICM itemType) throws DKException,
      DKXMLException {
    // The cast only selects the component type overload. Item type views get the same root test
    // and foreign key walk.
    return listFKItemNames((DKComponentTypeViewDefICM) itemType);
  }

  /**
   * This finds the name of all the item type whose instances are used as auto-link targets at the
   * attribute-level.
   * @param itemType current DKItemTypeViewDefICM.
   * @return array of objects name list.
   * @throws DKXMLException
   * @throws DKException
   */
  public static String[] listAutoLinkTargetItemTypes(DKItemTypeViewDefICM itemType)
      throws DKXMLException, DKException {
    PXMLLogUtility.traceEntryExitLog(logger, " entering listAutoLinkTargetItemTypes()");

    try {
      DKDatastoreDefICM datastoreDef = (DKDatastoreDefICM) itemType.getDatastore().datastoreDef();
      String itemTypeName = itemType.getItemTypeName();
      String compTypeName = itemType.getComponentTypeName();
      // Unlike listFKItemNames, the root test here compares against the item type name, not the
      // view name.
      boolean isRoot = compTypeName.equals(itemTypeName);

      // Only the item types in the root component type view are retrieved,
      // with all other component type views' item types are ignored.
      String[] listOfAutoLinkTargets = null;
      if (isRoot) {
        dkEntityDef itemDef = datastoreDef.retrieveEntity(itemTypeName);
        // An entity that is not an item type definition, or has auto-link disabled or no rules,
        // yields null.
        if (itemDef instanceof DKItemTypeDefICM) {

          DKItemTypeDefICM itemTypeDef = (DKItemTypeDefICM) itemDef;
          // Get the auto links if there have any.
          if (itemTypeDef.getAutoLinkEnable()) {

            dkCollection autoLinkCollection = itemTypeDef.getAutoLinkRule();

            if (autoLinkCollection != null) {

              ArrayList autoLinkList = new ArrayList();
              String targetName = null;
              DKComponentTypeDefICM targetCompTypeDef = null;

              for (dkIterator autoLinkIter = autoLinkCollection.createIterator(); autoLinkIter
                .more();) {

                // Get the target Auto Link Target Name
                DKAutoLinkDefICM autoLinkDef = (DKAutoLinkDefICM) autoLinkIter.next();

                // process the target one
                targetName = autoLinkDef.getTargetEntityName();
                PXMLLogUtility.debugLog(logger, "Auto Link, target entity name: " + targetName);

                // process the target entity name, if it exists
                // if it is not a root comp type, then use its item type name
                // otherwise, use the entity name.
                if (targetName != null) {
                  // Names with no component type definition are dropped. A non-root component type
                  // is replaced by the item type that owns it, and a root one keeps its own name.
                  targetCompTypeDef = datastoreDef.retrieveComponentType(targetName);
                  if (targetCompTypeDef != null) {
                    if (!targetCompTypeDef.isRoot()) {
                      targetName = targetCompTypeDef.getItemTypeName();
                    }

                    // do not return the item type itself
                    if (!targetName.equals(itemTypeName)) {
                      autoLinkList.add(targetName);
                    }
                  }
                }

                // now process the source one
                targetName = autoLinkDef.getSourceEntityName();
                PXMLLogUtility.debugLog(logger, "Auto Link, source entity name: " + targetName);

                // process the source entity name, if it exists
                // if it is not a root comp type, then use its item type name
                // otherwise, use the entity name.
                if (targetName != null) {
                  targetCompTypeDef = datastoreDef.retrieveComponentType(targetName);
                  if (targetCompTypeDef != null) {
                    if (!targetCompTypeDef.isRoot()) {
                      targetName = targetCompTypeDef.getItemTypeName();
                    }

                    // do not return the item type itself
                    if (!targetName.equals(itemTypeName)) {
                      autoLinkList.add(targetName);
                    }
                  }
                }
              }

              int listSize = autoLinkList.size();
              if (listSize > 0) {
                listOfAutoLinkTargets = (String[]) autoLinkList.toArray(new String[listSize]);
              }
            }
          }
        }
      }

      PXMLLogUtility.traceEntryExitLog(logger, " exiting listAutoLinkTargetItemTypes()");
      return listOfAutoLinkTargets;

    } catch (DKException dke) {
      throw dke;
    } catch (Exception ex) {
      throw (DKXMLException) new DKXMLException(ex.getMessage()).initCause(ex);
    }
  }

  /**
   * Gets the Resource manager name connected to this item type
   * @param aItemType DKItemTypeViewDefICM object
   * @return Resource ManagerName,null otherwise
   * @throws DKXMLException
   * @throws DKException
   */
  public static String getResourceMgr(DKItemTypeViewDefICM aItemType) throws DKException,
      DKXMLException {
    PXMLLogUtility.traceEntryExitLog(logger, " entering getResourceMgr()");

    try {
      int dynamicRMCode = -1;
      String aRMName = null;

      // Only positive codes are looked up. A code of 0 or below returns null without building a
      // resource manager configuration object.
      if ((dynamicRMCode = aItemType.getDefaultRMCode()) > 0) {
        // look up the name of the default resource manager
        DKRMConfigurationMgmtICM tempRmConfigure = new DKRMConfigurationMgmtICM(
          aItemType.getDatastore());
        aRMName = PXMLElementAnnotationICM.getRMName(tempRmConfigure, (short) dynamicRMCode);
      }
      PXMLLogUtility.traceEntryExitLog(logger, " exiting getResourceMgr()");
      return aRMName;

    } catch (DKXMLException dkee) {
      throw dkee;
    } catch (DKException dke) {
      throw dke;
    } catch (Exception ex) {

      throw (DKXMLException) new DKXMLException(ex.getMessage()).initCause(ex);
    }
  }

  /**
   * Gets the base item name of ItemType
   * @param aItemType DKItemTypeViewDefICM
   * @return String item type name, null if the view is the root item type view
   * @throws DKXMLException
   * @throws DKException
   */
  public static String getBaseItemName(DKItemTypeViewDefICM aItemType) throws DKException,
      DKXMLException {
    PXMLLogUtility.traceEntryExitLog(logger, " entering getBaseItemName()");

    try {
      String aItemTypeName = aItemType.getItemTypeName();
      String aTableName = aItemType.getName();
      // The root view, whose name equals its item type name, yields null. Any other view yields
      // its item type name.
      boolean isRoot = aItemTypeName.equals(aTableName);
      String aItemTypeBaseName = null;

      if (!isRoot) {
        aItemTypeBaseName = aItemType.getItemTypeName();
      }
      PXMLLogUtility.traceEntryExitLog(logger, " exiting getBaseItemName()");
      return aItemTypeBaseName;
    } catch (DKException dke) {
      throw dke;
    } catch (Exception ex) {
      throw (DKXMLException) new DKXMLException(ex.getMessage()).initCause(ex);
    }
  }

  /**
   * This lists the target item type names of the item type relations of a root part item type
   * view.
   * @param aItemType DKItemTypeViewDefICM
   * @return array of target item type names, null if there are none
   * @throws DKXMLException
   * @throws DKException
   */
  public static String[] listPartItemNames(DKItemTypeViewDefICM aItemType) throws DKException,
      DKXMLException {
    PXMLLogUtility.traceEntryExitLog(logger, " entering listPartItemNames()");

    try {
      String[] toReturnString = null;
      String itemTypeName = aItemType.getItemTypeName();
      String tableName = aItemType.getName();
      boolean isRoot = itemTypeName.equals(tableName);

      // Only the component type views in the root item type view are retrieved.
      if ((aItemType.getClassification() == 2) && isRoot) {
        // For a root view the view name equals the item type name. A definition that is not
        // DKItemTypeDefICM fails the cast, and the error is wrapped as DKXMLException.
        DKItemTypeDefICM itemTypeDef = (DKItemTypeDefICM) ((DKDatastoreDefICM) aItemType
          .getDatastore().datastoreDef()).retrieveEntity(aItemType.getName());
        dkCollection tRelationCollection = itemTypeDef.listItemTypeRelations();
        int nCard = 0;
        if ((tRelationCollection != null) && ((nCard = tRelationCollection.cardinality()) > 0)) {

          dkIterator aIterator = tRelationCollection.createIterator();
          DKItemTypeRelationDefICM aItemTypeRelation = null;
          toReturnString = new String[nCard];
          // the array will have no more than nCard item type objects.
          for (int aIndex = 0; aIndex < nCard; aIndex++) {
            aItemTypeRelation = (DKItemTypeRelationDefICM) aIterator.next();
            toReturnString[aIndex] = new String(aItemTypeRelation.getTargetItemTypeName());
          }
        }
      }
      PXMLLogUtility.traceEntryExitLog(logger, " exiting listPartItemNames()");
      return toReturnString;

    } catch (DKException dke) {
      throw dke;
    } catch (Exception ex) {
      throw (DKXMLException) new DKXMLException(ex.getMessage()).initCause(ex);
    }

  }

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
