package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.HashMap;

/**
 * ICM specific helpers for loading the system administration hash maps and the do not export list.
 **/
public class PXMLCommonUtilICM extends PXMLCommonUtil {

  /**
   * Static fields initialise in source order, so this is still null when the logger initializer
   * below reads it, and loadClass always runs once during class initialisation.
   */
  static Class cachedClass;

  /**
   * The logger is named after this class's fully qualified name. A failure in loadClass surfaces
   * as an Error, which stops class initialisation.
   */
  private static dkLog logger = DKLogAccessor.getInstance(
      ((cachedClass != null) ? cachedClass : (cachedClass = loadClass("com.ibm.mm.sdk.xml.PXMLCommonUtilICM")))
        .getName());

  /**
   * Constructor
   * @param aDataStore the <code>dkDatastore</code> object
   * @throws DKException
   * @throws DKXMLException
   */
  public PXMLCommonUtilICM(dkDatastore aDataStore) throws DKException, DKXMLException {
    super(aDataStore);
  }

  /**
   * Load and Retrieve all the value and uid from LS-RM configuration tables in to hashmaps used to
   * serve later call.
   * @param option
   * @throws DKXMLException
   */
  public void loadHashMapsForSA(int option) throws DKXMLException {
    // Delegates to loadHashMapsForSAICM, which loads the library server tables plus only the
    // definition and access type tables of the resource manager.
    loadHashMapsForSAICM(option);
  }

  /**
   * Load and Retrieve all the value and uid from LS-RM configuration tables in to hashmaps used to
   * serve later call.
   * @param option
   * @throws DKXMLException
   */
  public void loadHashMapsForRM(int option) throws DKXMLException {
    // check if there a flag presents for mapping step,
    // if yes, load mapping hashmap
    boolean mappingRequested = false;
    // 0x780 covers the bits 0x80, 0x100, 0x200 and 0x400. Any one of them, e.g. option 0x100,
    // turns mapping on, while 0x40 or 0x800 alone leaves it off.
    if ((option & 0x780) != 0) {
      mappingRequested = true;
    }

    // Each table is loaded by the inherited loader with the same mapping flag, in the listed
    // order. A DKXMLException from one table stops the sequence and leaves the later tables
    // unloaded.
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmDefinitionTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmStagingAreaTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmAccessTypeTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmConfigurationTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmMigratorWeekLyScheduleTable,
      mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmReplicatorWeekLyScheduleTable,
      mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmDeviceMgrTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmStorageClassTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmStorageGroupTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmStorageGroupDataTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmStorageGroupDataVolumeTable,
      mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmMigrationPolicyTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmMigrationTransistionTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmSMSCollectionTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmCollectionReplicaTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmCollectionPairTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmSystemVolumeTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmFileSystemVolumeTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmVideoSystemVolumeTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmMediaSystemVolumeTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmBLOBSystemVolumeTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmTSMSystemVolumeTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmServerDefinitionTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmScheduleTable, mappingRequested);
  }

  /**
   * Load and Retrieve all the value and uid from LS in to hashmaps used to serve later call.
   * @param option The DKAdmin option specified by the application.
   * @see #loadHashMapsForSA(int) loadHashMapsForSA
   * @throws DKXMLException
   */
  private void loadHashMapsForSAICM(int option) throws DKXMLException {
    // check if there a flag presents for mapping step,
    // if yes, load mapping hashmap
    boolean mappingRequested = false;
    // This is the same bit test as in loadHashMapsForRM, so both loaders agree on when mapping is
    // requested.
    if ((option & 0x780) != 0) {
      mappingRequested = true;
    }

    loadDynamicTableHashMap(PXMLSysAdminConstantICM.lsConfigurationTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.lsLanguageDefsTable, mappingRequested);
    // Only these two resource manager tables are loaded here. The rest are left to
    // loadHashMapsForRM.
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmDefinitionTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.rmAccessTypeTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.userDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.userGroupDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.groupDataDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.groupDataUserDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.aclListDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.admindomainForACLListTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.acldataDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.privilegesForPrivilegeSetDTable,
      mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.privilegesForPrivilegeGroupDTable,
      mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.admindomainForPrivilegeSetDTable,
      mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.privilegeDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.privilegeSetsDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.privilegeGroupsDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.workNodeResumeListDynamicTable,
      mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.workNodeVariableListDynamicTable,
      mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.workNodeDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.workBasketDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.collectionPointDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.businessAppTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.processFlowDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.processDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.workListDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.workListNodesDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.actionDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.actionListDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.actionListActionsDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.linkTypeDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.languageInfoOfLinkTypeDynamicTable,
      mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.mimeTypeDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.languageInfoOfMimeTypeDynamicTable,
      mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.semanticTypeDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.languageInfoOfSemanticTypeDynamicTable,
      mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.xdoClassDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.mediaObjectForXDOClassDynamicTable,
      mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.adminDomainDynamicTable, mappingRequested);
    loadDynamicTableHashMap(PXMLSysAdminConstantICM.lsSMSCollectionTable, mappingRequested);
  }

  /**
   * Determine whether the object type is in the category 1 list, the category 2 list or the
   * category 0 list.
   * @param lsExpRMObjectType exported object type
   * @return 1, 2, 0, or -1 for not found
   */
  public static short determineCategory(int lsExpRMObjectType) {
    // Codes not listed, such as 509, 523 to 530, 547 to 557, 559 to 589 and 591, keep -1.
    int category = -1;
    // Category 1 is 501 to 508, 510 to 522, 535 to 546, 558 and 590. Category 0 is 531 to 534.
    // Category 2 is the unbroken run 592 to 606.
    switch (lsExpRMObjectType) {
      // category 1 list
      case 501:
      case 502:
      case 503:
      case 504:
      case 505:
      case 506:
      case 507:
      case 508:
      case 510:
      case 511:
      case 512:
      case 513:
      case 514:
      case 515:
      case 516:
      case 517:
      case 518:
      case 519:
      case 520:
      case 521:
      case 522:
      case 535:
      case 536:
      case 537:
      case 538:
      case 539:
      case 540:
      case 541:
      case 542:
      case 543:
      case 544:
      case 545:
      case 546:
      case 558:
      case 590:
        category = 1;
      break;
      // category 0 list
      case 531:
      case 532:
      case 533:
      case 534:
        category = 0;
      break;
      // category 2 list
      case 592:
      case 593:
      case 594:
      case 595:
      case 596:
      case 597:
      case 598:
      case 599:
      case 600:
      case 601:
      case 602:
      case 603:
      case 604:
      case 605:
      case 606:
        category = 2;
      break;
      default:
      break;
    }
    // Only -1, 0, 1 or 2 can reach this narrowing to short, so no value is lost.
    return (short) category;
  }

  /**
   * <B>loadDoNotExportListICM</B> load do not export list. Import Export does not export the
   * listed names of the following object types.
   * <UL>
   * <LI>532</LI>
   * <LI>506</LI>
   * <LI>507</LI>
   * <LI>534</LI>
   * <LI>508</LI>
   * </UL>
   */
  public void loadDoNotExportListICM() {
    // load default Do Not Export list
    hmDoNotExportObject = new HashMap<Integer, String[]>();
    // The map is rebuilt from scratch on each call, so entries from an earlier load are dropped.
    // Keys are object type codes, and values are the names that are not exported for that type.
    hmDoNotExportObject.put(new Integer(532), new String[] {
        "RESOURCEBLOB", "RESOURCETEXT", "RESOURCEMEDIA", "RESOURCEIMAGE" });
    hmDoNotExportObject.put(new Integer(506), new String[] { "ICMADMIN" });
    hmDoNotExportObject.put(new Integer(507), new String[] { "ICMPUBLC" });
    hmDoNotExportObject.put(new Integer(534), new String[] { "ICMBASE",
        "ICMBASETEXT", "ICMANNOTATION", "ICMBASESTREAM", "ICMNOTELOG" });
    // 507 and 508 exclude the same name. Each needs its own entry because lookup is by exact key.
    hmDoNotExportObject.put(new Integer(508), new String[] { "ICMPUBLC" });
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so this can run inside a
   * static initializer, which may not throw checked exceptions.
   */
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
