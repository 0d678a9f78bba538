/*
 * Builds a lookup from object-type names to table rows, where each row pairs a type name with an
 * int code, a class loaded by name and a method-name string. The two static tables are built once,
 * when the class is initialized, and differ in which type names they cover. Each instance fills
 * its own HashMap from exactly one table, chosen by the constructor it was built with. Both
 * constructors fetch the datastore definition before filling the map, so a failure there aborts
 * construction before any row is loaded. Lookups go through getImportTableRow, keyed by the row's
 * object type.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;

import java.util.HashMap;

/**
 * An instance works in one of two modes: built with a sysadmin util it serves the first table and
 * leaves _rmUtil null; built with an RM util it serves the RM table and leaves _sysAdminUtil null.
 */
public class PXMLSAImportMethodFinderICM
{
  /**
   * Sysadmin mode: after the datastore definition is obtained, the map holds every row of
   * importMethodTable, so a lookup of "languageDefinition" returns the row naming
   * "toCMLanguageDefs".
   */
  public PXMLSAImportMethodFinderICM(dkDatastore ds, PXMLSysAdminCommonUtilICM sysAdminUtil)
    throws DKXMLException, DKException
  {
    _ds = ds;
    // The map is created before the datastore call, but a throw from that call discards the whole
    // instance, so the map is never seen half-filled.
    _importMethodMap = new HashMap();
    _sysAdminUtil = sysAdminUtil;
    // The catch covers any Exception, including a ClassCastException when datastoreDef() returns
    // something other than a DKDatastoreDefICM.
    try
    {
      _dsDefICM = ((DKDatastoreDefICM)_ds.datastoreDef());
    }
    catch (Exception e)
    {
      // initCause keeps the underlying exception reachable; only its message is copied into the
      // new DKXMLException.
      throw ((DKXMLException)new DKXMLException(e.getMessage()).initCause(e));
    }
    // Loading runs last, so the map is only filled once the datastore definition is known.
    loadImportMethodList();
  }

  /**
   * RM mode: the map holds the rows of importMethodRMTable, so "RMDef" and "RMStorageGroup"
   * resolve but a sysadmin type such as "user" yields null.
   */
  public PXMLSAImportMethodFinderICM(dkDatastore ds, PXMLRMCommonUtilICM rmUtil, String rmName)
    throws DKXMLException, DKException
  {
    _ds = ds;
    _importMethodMap = new HashMap();
    _rmUtil = rmUtil;
    try
    {
      _dsDefICM = ((DKDatastoreDefICM)_ds.datastoreDef());
    }
    catch (Exception e)
    {
      throw ((DKXMLException)new DKXMLException(e.getMessage()).initCause(e));
    }
    // Unlike the sysadmin constructor, this loads the RM table, which is the only difference in
    // the resulting lookup.
    loadImportRMMethodList();
  }

  /**
   * Keyed by each row's object-type string. Per-instance, so two finders on the same datastore
   * hold separate maps that share the same static row objects.
   */
  HashMap _importMethodMap = null;
  dkDatastore _ds = null;
  /**
   * Set only by the sysadmin constructor; stays null for an instance built in RM mode.
   */
  PXMLSysAdminCommonUtilICM _sysAdminUtil = null;
  /**
   * Set only by the RM constructor; stays null for an instance built in sysadmin mode.
   */
  PXMLRMCommonUtilICM _rmUtil = null;
  String _rmName = null;
  /**
   * Obtained by casting the datastore's definition; both constructors require this cast to
   * succeed.
   */
  DKDatastoreDefICM _dsDefICM = null;

  /**
   * Each row's class argument checks a static cache field, loads the class through classForName
   * only if the field is still null, and stores it. The library-server class is therefore loaded
   * at the "libraryServerConfiguration" row and reused for "languageDefinition", and the
   * authorization class is loaded once for its five rows. Type names within the table are
   * distinct, so no row is overwritten when the map is filled.
   */
  public static final PXMLSAImportMethodTableRow[] importMethodTable = { new PXMLSAImportMethodTableRow("adminDomain", 501, (PXMLSAImportMethodFinderICM.adminDomainTransformerClass == null) ? (PXMLSAImportMethodFinderICM.adminDomainTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLAdminDomainElementTransformerICM")) : PXMLSAImportMethodFinderICM.adminDomainTransformerClass, "toCMAdminDomain"), new PXMLSAImportMethodTableRow("libraryServerConfiguration", 512, (PXMLSAImportMethodFinderICM.libraryServerTransformerClass == null) ? (PXMLSAImportMethodFinderICM.libraryServerTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLLibraryServerElementTransformerICM")) : PXMLSAImportMethodFinderICM.libraryServerTransformerClass, "toCMLSConfig"), new PXMLSAImportMethodTableRow("languageDefinition", 511, (PXMLSAImportMethodFinderICM.libraryServerTransformerClass == null) ? (PXMLSAImportMethodFinderICM.libraryServerTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLLibraryServerElementTransformerICM")) : PXMLSAImportMethodFinderICM.libraryServerTransformerClass, "toCMLanguageDefs"), new PXMLSAImportMethodTableRow("user", 506, (PXMLSAImportMethodFinderICM.authenticationTransformerClass == null) ? (PXMLSAImportMethodFinderICM.authenticationTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLAuthenticationElementTransformerICM")) : PXMLSAImportMethodFinderICM.authenticationTransformerClass, "toCMUser"), new PXMLSAImportMethodTableRow("userGroup", 507, (PXMLSAImportMethodFinderICM.authenticationTransformerClass == null) ? (PXMLSAImportMethodFinderICM.authenticationTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLAuthenticationElementTransformerICM")) : PXMLSAImportMethodFinderICM.authenticationTransformerClass, "toCMUserGroup"), new PXMLSAImportMethodTableRow("groupData", 508, (PXMLSAImportMethodFinderICM.authenticationTransformerClass == null) ? (PXMLSAImportMethodFinderICM.authenticationTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLAuthenticationElementTransformerICM")) : PXMLSAImportMethodFinderICM.authenticationTransformerClass, "toCMGroupData"), new PXMLSAImportMethodTableRow("linkType", 519, (PXMLSAImportMethodFinderICM.linkTypeTransformerClass == null) ? (PXMLSAImportMethodFinderICM.linkTypeTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLLinkTypeElementTransformerICM")) : PXMLSAImportMethodFinderICM.linkTypeTransformerClass, "toCMLinkType"), new PXMLSAImportMethodTableRow("mimeType", 520, (PXMLSAImportMethodFinderICM.mimeTypeTransformerClass == null) ? (PXMLSAImportMethodFinderICM.mimeTypeTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLMimeTypeElementTransformerICM")) : PXMLSAImportMethodFinderICM.mimeTypeTransformerClass, "toCMMimeType"), new PXMLSAImportMethodTableRow("semanticType", 521, (PXMLSAImportMethodFinderICM.semanticTypeTransformerClass == null) ? (PXMLSAImportMethodFinderICM.semanticTypeTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLSemanticTypeElementTransformerICM")) : PXMLSAImportMethodFinderICM.semanticTypeTransformerClass, "toCMSemanticType"), new PXMLSAImportMethodTableRow("XDOClass", 522, (PXMLSAImportMethodFinderICM.xdoClassTransformerClass == null) ? (PXMLSAImportMethodFinderICM.xdoClassTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLXDOClassElementTransformerICM")) : PXMLSAImportMethodFinderICM.xdoClassTransformerClass, "toCMXdo"), new PXMLSAImportMethodTableRow("privilegeDef", 502, (PXMLSAImportMethodFinderICM.authorizationTransformerClass == null) ? (PXMLSAImportMethodFinderICM.authorizationTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLAuthorizationElementTransformerICM")) : PXMLSAImportMethodFinderICM.authorizationTransformerClass, "toCMPrivilege"), new PXMLSAImportMethodTableRow("privilegeSets", 504, (PXMLSAImportMethodFinderICM.authorizationTransformerClass == null) ? (PXMLSAImportMethodFinderICM.authorizationTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLAuthorizationElementTransformerICM")) : PXMLSAImportMethodFinderICM.authorizationTransformerClass, "toCMPrivilegeSet"), new PXMLSAImportMethodTableRow("privilegeGroup", 503, (PXMLSAImportMethodFinderICM.authorizationTransformerClass == null) ? (PXMLSAImportMethodFinderICM.authorizationTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLAuthorizationElementTransformerICM")) : PXMLSAImportMethodFinderICM.authorizationTransformerClass, "toCMPrivilegeGroup"), new PXMLSAImportMethodTableRow("accessList", 505, (PXMLSAImportMethodFinderICM.authorizationTransformerClass == null) ? (PXMLSAImportMethodFinderICM.authorizationTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLAuthorizationElementTransformerICM")) : PXMLSAImportMethodFinderICM.authorizationTransformerClass, "toCMACLList"), new PXMLSAImportMethodTableRow("accessListData", 510, (PXMLSAImportMethodFinderICM.authorizationTransformerClass == null) ? (PXMLSAImportMethodFinderICM.authorizationTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLAuthorizationElementTransformerICM")) : PXMLSAImportMethodFinderICM.authorizationTransformerClass, "toCMACLData"), new PXMLSAImportMethodTableRow("workNodeDefs", 537, (PXMLSAImportMethodFinderICM.docRoutingTransformerClass == null) ? (PXMLSAImportMethodFinderICM.docRoutingTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLDocRoutingElementTransformerICM")) : PXMLSAImportMethodFinderICM.docRoutingTransformerClass, "toCMWorkNode"), new PXMLSAImportMethodTableRow("processDefs", 545, (PXMLSAImportMethodFinderICM.docRoutingTransformerClass == null) ? (PXMLSAImportMethodFinderICM.docRoutingTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLDocRoutingElementTransformerICM")) : PXMLSAImportMethodFinderICM.docRoutingTransformerClass, "toCMProcess"), new PXMLSAImportMethodTableRow("workListDefs", 546, (PXMLSAImportMethodFinderICM.docRoutingTransformerClass == null) ? (PXMLSAImportMethodFinderICM.docRoutingTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLDocRoutingElementTransformerICM")) : PXMLSAImportMethodFinderICM.docRoutingTransformerClass, "toCMWorkList"), new PXMLSAImportMethodTableRow("actionDefs", 535, (PXMLSAImportMethodFinderICM.docRoutingTransformerClass == null) ? (PXMLSAImportMethodFinderICM.docRoutingTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLDocRoutingElementTransformerICM")) : PXMLSAImportMethodFinderICM.docRoutingTransformerClass, "toCMWorkFlowAction"), new PXMLSAImportMethodTableRow("actionListDefs", 536, (PXMLSAImportMethodFinderICM.docRoutingTransformerClass == null) ? (PXMLSAImportMethodFinderICM.docRoutingTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLDocRoutingElementTransformerICM")) : PXMLSAImportMethodFinderICM.docRoutingTransformerClass, "toCMWorkFlowActionList"), new PXMLSAImportMethodTableRow("RMDef", 590, (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass == null) ? (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM")) : PXMLSAImportMethodFinderICM.resourceMgrTransformerClass, "toRMDefinition") };

  /**
   * Every row here uses the same class, so it is loaded at most once, reusing the value already
   * cached while the first table was built. "RMDef" appears in both tables with the same code and
   * method name, so it resolves in either mode.
   */
  public static final PXMLSAImportMethodTableRow[] importMethodRMTable = { new PXMLSAImportMethodTableRow("RMDef", 590, (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass == null) ? (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM")) : PXMLSAImportMethodFinderICM.resourceMgrTransformerClass, "toRMDefinition"), new PXMLSAImportMethodTableRow("RMStagingAreaDef", 592, (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass == null) ? (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM")) : PXMLSAImportMethodFinderICM.resourceMgrTransformerClass, "toRMStagingArea"), new PXMLSAImportMethodTableRow("RMConfig", 593, (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass == null) ? (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM")) : PXMLSAImportMethodFinderICM.resourceMgrTransformerClass, "toRMConfiguration"), new PXMLSAImportMethodTableRow("RMDeviceMgr", 595, (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass == null) ? (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM")) : PXMLSAImportMethodFinderICM.resourceMgrTransformerClass, "toRMDeviceMgr"), new PXMLSAImportMethodTableRow("RMStorageClass", 596, (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass == null) ? (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM")) : PXMLSAImportMethodFinderICM.resourceMgrTransformerClass, "toRMStorageClass"), new PXMLSAImportMethodTableRow("fileSystemVolume", 600, (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass == null) ? (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM")) : PXMLSAImportMethodFinderICM.resourceMgrTransformerClass, "toRMFileSystemVolume"), new PXMLSAImportMethodTableRow("videoChargerVolume", 601, (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass == null) ? (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM")) : PXMLSAImportMethodFinderICM.resourceMgrTransformerClass, "toRMVideoSystemVolume"), new PXMLSAImportMethodTableRow("mediaArchiveVolume", 602, (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass == null) ? (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM")) : PXMLSAImportMethodFinderICM.resourceMgrTransformerClass, "toRMMediaSystemVolume"), new PXMLSAImportMethodTableRow("TSMVolume", 603, (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass == null) ? (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM")) : PXMLSAImportMethodFinderICM.resourceMgrTransformerClass, "toRMTSMSystemVolume"), new PXMLSAImportMethodTableRow("RMStorageGroup", 597, (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass == null) ? (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM")) : PXMLSAImportMethodFinderICM.resourceMgrTransformerClass, "toRMStorageGroup"), new PXMLSAImportMethodTableRow("RMStorageGroupData", 605, (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass == null) ? (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM")) : PXMLSAImportMethodFinderICM.resourceMgrTransformerClass, "toRMStorageGroupData"), new PXMLSAImportMethodTableRow("RMMigrationPolicy", 598, (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass == null) ? (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM")) : PXMLSAImportMethodFinderICM.resourceMgrTransformerClass, "toRMMigrationPolicy"), new PXMLSAImportMethodTableRow("RMCollection", 599, (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass == null) ? (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM")) : PXMLSAImportMethodFinderICM.resourceMgrTransformerClass, "toRMSMSCollection"), new PXMLSAImportMethodTableRow("serverDef", 594, (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass == null) ? (PXMLSAImportMethodFinderICM.resourceMgrTransformerClass = classForName("com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM")) : PXMLSAImportMethodFinderICM.resourceMgrTransformerClass, "toRMServerDefinition") };
  /**
   * These cache fields have no initializer of their own, so the values assigned while the tables
   * above are built are not reset afterwards. A failure in classForName while building the tables
   * stops the initialization of this class.
   */
  static Class adminDomainTransformerClass;
  static Class libraryServerTransformerClass;
  static Class authenticationTransformerClass;
  static Class linkTypeTransformerClass;
  static Class mimeTypeTransformerClass;
  static Class semanticTypeTransformerClass;
  static Class xdoClassTransformerClass;
  static Class authorizationTransformerClass;
  static Class docRoutingTransformerClass;
  static Class resourceMgrTransformerClass;

  /**
   * Copies every row of the sysadmin table into the instance map under its object type.
   */
  private void loadImportMethodList()
  {
    // HashMap does not keep the table order, so a change that depends on iterating rows in table
    // order must use the array, not the map.
    for (int i = 0; i < importMethodTable.length; ++i)
      this._importMethodMap.put(importMethodTable[i].getObjectType(), importMethodTable[i]);
  }

  /**
   * Same copy as loadImportMethodList, but from the RM table.
   */
  private void loadImportRMMethodList() {
    for (int i = 0; i < importMethodRMTable.length; ++i)
      this._importMethodMap.put(importMethodRMTable[i].getObjectType(), importMethodRMTable[i]);
  }

  /**
   * Returns null for any type name absent from the table this instance loaded, so callers must
   * handle a missing row.
   */
  private PXMLSAImportMethodTableRow getImportTableRow(String objectType)
  {
    // The cast is needed because the map is a raw HashMap; it cannot fail, since both loaders
    // store only table rows.
    return ((PXMLSAImportMethodTableRow)this._importMethodMap.get(objectType));
  }

  // Loads a transformer class, turning a missing class into NoClassDefFoundError
  static Class classForName(String className)
  {
    // Runs during static initialization, once for each class not yet cached, while the row tables
    // are being built.
    try
    {
      // Class.forName also initializes the loaded class, so its static setup runs at this point.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Only the message is carried over; the ClassNotFoundException itself is not attached as a
      // cause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
