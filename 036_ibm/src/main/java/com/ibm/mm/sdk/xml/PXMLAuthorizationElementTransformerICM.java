/*
 * Converts authorization definitions (privileges, privilege groups, privilege sets, access control
 * lists and per-user ACL data) between datastore objects and XML DOM elements, in both directions.
 * The toXML methods create a tag in the parent node's document and append it to that document's
 * root. They fill the tag's attributes through reflective getter keys such as "503privilege" and
 * add one child element per related privilege or admin domain. The toCM methods read an element's
 * attributes, look the definition up by name with retrieveObjectDef, and then either build a new
 * object or, when flag bit 0x80 is set, update the existing one. Every privilege, admin domain,
 * ACL or privilege set named by an element must already exist in the target, or error 804 is
 * thrown. For that reason privileges must be imported before the groups and sets that name them,
 * and ACLs and sets before ACL data. Results come back as a PXMLImportResult holding a status
 * short and the object.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKACLData;
import com.ibm.mm.sdk.common.DKAccessControlListICM;
import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKPrivilegeGroupICM;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkAccessControlList;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilege;
import com.ibm.mm.sdk.common.dkPrivilegeGroup;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static methods and static attribute tables, so all import and export calls share the
 * same name arrays and the same logger.
 */
public class PXMLAuthorizationElementTransformerICM extends PXMLSysAdminTransformer
{
  private static dkLog logger = DKLogAccessor.getInstance(PXMLAuthorizationElementTransformerICM.class.getName());

  /**
   * These four public arrays drive the import loops, which read them on every call. The mapped
   * export arrays below are computed from them once, when the class loads. Changing an array's
   * contents at run time therefore changes what import reads, but not what export writes.
   */
  public static String[] onlyACLListAttributes = { "name", "description" };
  public static String[] onlyPrivilegeAttributes = { "name", "description" };
  public static String[] onlyPrivilegeSetsAttributes = { "name", "description" };
  public static String[] onlyPrivilegeGroupsAttributes = { "name", "description" };
  /**
   * Static initializers run in textual order, so these mapAttributes calls must stay below the
   * only* arrays they read; moved above them they would receive null.
   */
  private static String[] privilegeAttributes = mapAttributes(502, onlyPrivilegeAttributes);

  private static String[] privilegeSetAttributes = mapAttributes(504, onlyPrivilegeSetsAttributes);

  private static String[] privilegeGroupAttributes = mapAttributes(503, onlyPrivilegeGroupsAttributes);

  private static String[] acllistAttributes = mapAttributes(505, onlyACLListAttributes);

  /**
   * Exports one privilege group as a "503privilegeGroup" element. The element gets the group's
   * name and description attributes, plus one "553privilege" child for each privilege, carrying
   * that privilege's name. The parent is used only to find the owning document; the new element is
   * appended to the document's root element and returned.
   */
  public static Node toXMLPrivilegeGroupInstance(Node parent, dkPrivilegeGroup pgDef, String tabName, PXMLCommonUtil util, int dtdVersion)
    throws DKXMLException, DKException
  {
    PXMLLogUtility.traceEntryExitLog(logger, "PXMLAuthorizationElementTransformerICM: entry to toXMLPrivilegeGroupInstance(): ");

    // A null group is rejected with message 368 before any node is created, so a failed call
    // leaves the document unchanged.
    if (pgDef == null) {
      PXMLLogUtility.errorLog(logger, "PXMLAuthorizationElementTransformerICM: toXMLPrivilegeGroupInstance(): PrivilegeGroup is null and export privilege failed");

      throw new DKXMLException(DKMessage.getMessage(368), 368);
    }

    Document doc = getNodeDocument(parent);

    Element PrivilegeGroupTag = (Element)util.getElementInfoAddXMLElement(doc, "503privilegeGroup");

    // Appended to the document root, not to parent, so repeated exports produce sibling entries
    // under the root.
    doc.getDocumentElement().appendChild(PrivilegeGroupTag);

    PXMLLogUtility.debugLog(logger, "PXMLAuthorizationElementTransformerICM: toXMLPrivilegeGroupInstance():calling addAttributesToXMLElement() ");

    addAttributesToXMLElement(PrivilegeGroupTag, pgDef, util, privilegeGroupAttributes);

    PXMLLogUtility.debugLog(logger, "PXMLAuthorizationElementTransformerICM: toXMLPrivilegeGroupInstance():calling addSubElementPrivilegeToPGOrPS() ");

    // Reads the privilege collection through key "503privilege" and writes each entry as a
    // "553privilege" child. That child has the single attribute key "553name", matching the "name"
    // attribute that createPrivilegeGroup reads back on import.
    addSubElementPrivilegeToPGOrPS(PrivilegeGroupTag, pgDef, util, "503privilege", "553privilege", new String[] { "553name" });

    PXMLLogUtility.traceEntryExitLog(logger, "PXMLAuthorizationElementTransformerICM: exit toXMLPrivilegeGroupInstance(): ");

    return PrivilegeGroupTag;
  }

  /**
   * Adds one "551adminDomain" child under parent for each admin domain the privilege-set object
   * returns for key "504adminDomain". Each child carries only the domain's name.
   */
  private static void addSubElementAdminDomainToPS(Node parent, Object object, PXMLCommonUtil util)
    throws DKXMLException, DKException, DKUsageError
  {
    PXMLLogUtility.traceEntryExitLog(logger, "PXMLAuthorizationElementTransformerICM: in addSubElementAdminDomainToPS() ");

    dkCollection adminDomains = (dkCollection)util.dynamicallyInvoke(object, "504adminDomain", null, false);

    // A null or empty collection adds no children, so privilege sets without admin domains export
    // cleanly.
    if ((adminDomains == null) || (adminDomains.cardinality() == 0)) {
      return;
    }

    for (dkIterator iter = adminDomains.createIterator(); iter.more(); )
    {
      // The child is created and appended before the iterator's element is read and cast. A
      // failure in the attribute call therefore leaves an attribute-less "551adminDomain" element
      // already in the tree.
      Element adminDomainTag = (Element)util.getElementInfoAddXMLElement(parent, "551adminDomain");

      parent.appendChild(adminDomainTag);

      DKAdminDomainDefICM adminDomain = (DKAdminDomainDefICM)iter.next();
      try
      {
        util.dynamicallyInvokeAddXMLAttribute(adminDomainTag, adminDomain, "551name", null);
      }
      catch (Exception e) {
        // Rewraps any attribute failure as a DKXMLException that keeps the original message and,
        // through initCause, the original exception as cause.
        throw ((DKXMLException)new DKXMLException(e.getMessage()).initCause(e));
      }
    }
  }

  /**
   * Shared by the group and set exporters. collectionComand is the reflective key used to fetch a
   * java.util.Collection from the object; elementTagName is the child tag; attrs lists the
   * reflective attribute keys written on each child. Every collection element is cast to
   * DKPrivilegeICM, so the collection must hold only those.
   */
  private static void addSubElementPrivilegeToPGOrPS(Node parent, Object object, PXMLCommonUtil util, String collectionComand, String elementTagName, String[] attrs)
    throws DKXMLException, DKException
  {
    Collection privileges = (Collection)util.dynamicallyInvoke(object, collectionComand, null, false);

    // Null or empty collections add nothing; this is the normal path for a group or set without
    // privileges.
    if ((privileges == null) || (privileges.isEmpty())) {
      return;
    }

    for (Iterator iter = privileges.iterator(); iter.hasNext(); )
    {
      Element privilegeTag = (Element)util.getElementInfoAddXMLElement(parent, elementTagName);

      parent.appendChild(privilegeTag);

      DKPrivilegeICM privilege = (DKPrivilegeICM)iter.next();

      PXMLLogUtility.debugLog(logger, "PXMLAuthorizationElementTransformerICM: addSubElementPrivilegeToPGOrPS(): adding privilege " + privilege.getName());
      try
      {
        // A null attrs array counts as length zero: one empty child per privilege is still
        // appended, just with no attributes.
        for (int i = 0; i < (attrs == null ? 0 : attrs.length); i++) {
          util.dynamicallyInvokeAddXMLAttribute(privilegeTag, privilege, attrs[i], null);
        }
      } catch (Exception e) {
        // Unlike the other helpers, this wrapper passes only the message on and does not set the
        // original exception as cause.
        throw new DKXMLException(e.getMessage());
      }
    }
  }

  /**
   * Exports one privilege set as a "504privilegeSets" element appended to the document root. Its
   * name and description attributes come first, then "552privilege" children, then
   * "551adminDomain" children. That fixed order determines the order of the children in the
   * output.
   */
  public static Node toXMLPrivilegeSetInstance(Node parent, dkPrivilegeSet pSetDef, String tabName, PXMLCommonUtil util, int dtdVersion)
    throws DKXMLException, DKException, DKUsageError
  {
    PXMLLogUtility.traceEntryExitLog(logger, "PXMLAuthorizationElementTransformerICM: entry to toXMLPrivilegeSetInstance() ");

    if (pSetDef == null) {
      PXMLLogUtility.errorLog(logger, "PXMLAuthorizationElementTransformerICM: toXMLPrivilegeSetInstance(): Privilege Set object to be exported is null, export privilegeSet failed");

      throw new DKXMLException(DKMessage.getMessage(368), 368);
    }

    Document doc = getNodeDocument(parent);

    Element PrivilegeSetTag = (Element)util.getElementInfoAddXMLElement(doc, "504privilegeSets");

    doc.getDocumentElement().appendChild(PrivilegeSetTag);

    PXMLLogUtility.debugLog(logger, "PXMLAuthorizationElementTransformerICM: toXMLPrivilegeSetInstance(): calling addAttributesToXMLElement()..");

    addAttributesToXMLElement(PrivilegeSetTag, pSetDef, util, privilegeSetAttributes);

    PXMLLogUtility.debugLog(logger, "PXMLAuthorizationElementTransformerICM: toXMLPrivilegeSetInstance(): calling addSubElementPrivilegeToPGOrPS()..");

    // Same helper as for groups but with set-specific keys: the collection is read through
    // "504privilege" and each child is a "552privilege" carrying "552name".
    addSubElementPrivilegeToPGOrPS(PrivilegeSetTag, pSetDef, util, "504privilege", "552privilege", new String[] { "552name" });

    PXMLLogUtility.debugLog(logger, "PXMLAuthorizationElementTransformerICM: toXMLPrivilegeSetInstance(): calling addSubElementAdminDomainToPS()..");

    addSubElementAdminDomainToPS(PrivilegeSetTag, pSetDef, util);

    PXMLLogUtility.traceEntryExitLog(logger, "PXMLAuthorizationElementTransformerICM: exit toXMLPrivilegeSetInstance() ");

    return PrivilegeSetTag;
  }

  /**
   * Exports an ACL as a "505accessList" element appended to the document root, with name and
   * description attributes and one "554adminDomain" child per admin domain. Its per-user entries
   * are not written here; toXMLACLDataInstance writes them separately.
   */
  public static Node toXMLACLListInstance(Node parent, dkAccessControlList acl, String name, PXMLCommonUtil util, int flag)
    throws DKXMLException, DKException, DKUsageError
  {
    PXMLLogUtility.traceEntryExitLog(logger, "PXMLAuthorizationElementTransformerICM: entry to toXMLACLListInstance() ");

    if (acl == null) {
      PXMLLogUtility.errorLog(logger, "PXMLAuthorizationElementTransformerICM: toXMLACLListInstance(): ACL object to be exported is null, export ACL List failed");

      throw new DKXMLException(DKMessage.getMessage(368), 368);
    }

    Document doc = getNodeDocument(parent);

    Element accessListTag = (Element)util.getElementInfoAddXMLElement(doc, "505accessList");

    doc.getDocumentElement().appendChild(accessListTag);

    PXMLLogUtility.debugLog(logger, "PXMLAuthorizationElementTransformerICM -- toXMLACLListInstance(): calling addAttributesToXMLElement().. ");

    addAttributesToXMLElement(accessListTag, acl, util, acllistAttributes);

    PXMLLogUtility.debugLog(logger, "PXMLAuthorizationElementTransformerICM -- toXMLACLListInstance(): calling addSubElementAdminDomainToACL().. ");

    // Admin domains are written with the ACL-specific tag "554adminDomain", which createACLList
    // and updateACLList recognise on import by local name "adminDomain".
    addSubElementAdminDomainToACL(accessListTag, acl, util);

    PXMLLogUtility.traceEntryExitLog(logger, "PXMLAuthorizationElementTransformerICM: exit toXMLACLListInstance() ");

    return accessListTag;
  }

  /**
   * Writes one "510accessListData" element per per-user entry of the ACL, each tagged with name as
   * its "aclName" attribute. Those elements go under the document root, and the method always
   * returns null rather than a node.
   */
  public static Node toXMLACLDataInstance(Node parent, dkAccessControlList acl, String name, PXMLCommonUtil util, int flag)
    throws DKXMLException, DKException, DKUsageError
  {
    PXMLLogUtility.traceEntryExitLog(logger, "PXMLAuthorizationElementTransformerICM: entry to toXMLACLDataInstance() ");

    if (acl == null) {
      PXMLLogUtility.errorLog(logger, "PXMLAuthorizationElementTransformer: toXMLACLDataInstance(): ACL object to be exported is null, export acl failed");

      throw new DKXMLException(DKMessage.getMessage(368), 368);
    }

    PXMLLogUtility.debugLog(logger, "PXMLAuthorizationElementTransformerICM -- toXMLACLDataInstance(): calling addACLDataElementToParent().. ");

    addACLDataElementToParent(parent, acl, name, util);

    PXMLLogUtility.traceEntryExitLog(logger, "PXMLAuthorizationElementTransformerICM: exit toXMLACLDataInstance() ");

    return null;
  }

  /**
   * Imports a single privilege from element parent. If no privilege with the element's "name"
   * exists, one is built and returned with status 0. If it exists and flag has bit 0x80, its
   * attributes are rewritten and it is returned with status 1. Otherwise error 803 is thrown. The
   * object is only built in memory here; nothing in this method stores it.
   */
  public static Object toCMPrivilege(dkDatastore ds, Node parent, String name, PXMLSysAdminCommonUtilICM util, PXMLResultBucket result, int flag)
    throws DKXMLException, DKException
  {
    int resultStatus = 0;

    PXMLLogUtility.traceEntryExitLog(logger, "PXMLAuthorizationElementTransformerICM: entry to toCMPrivilege() ");

    Element p = (Element)parent;

    // getAttribute returns an empty string, not null, when the attribute is absent, so a missing
    // name still goes through the lookup with "".
    String pName = p.getAttribute("name");

    PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- toCMPrivilege(), the privilege name to be imported " + pName);

    DKPrivilegeICM privilege = (DKPrivilegeICM)util.retrieveObjectDef(502, pName);

    if (privilege == null)
    {
      PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- toCMPrivilege(), Privilege " + pName + " does not exist in target system, creating privilege...");

      resultStatus = 0;
      privilege = new DKPrivilegeICM(ds);

      // For each attribute name the key is built by string concatenation; with "name" it is 502 +
      // "name" = "502name". The single attribute value is passed in a one-element array.
      for (int i = 0; i < onlyPrivilegeAttributes.length; i++)
      {
        String Attr = p.getAttribute(onlyPrivilegeAttributes[i]);

        PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- toCMPrivilege(), adding Attribute " + onlyPrivilegeAttributes[i] + " with value " + Attr);

        Object[] attrValues = { Attr };

        util.dynamicallyInvokeAddCMAttribute(p, privilege, 502 + onlyPrivilegeAttributes[i], attrValues);
      }
    }
    else
    {
      // an existing definition is only updated when flag bit 0x80 is set
      if ((flag & 0x80) == 0) {
        PXMLLogUtility.errorLog(logger, "AuthorizationElementTransformerICM -- toCMPrivilege(): Privilege " + pName + "already exists in target system, hence cannot be created");

        throw new DKXMLException(DKMessage.getMessage(803), 803);
      }

      resultStatus = 1;

      PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- toCMPrivilege(), Privilege exists in target system, so updating privilege...");

      for (int i = 0; i < onlyPrivilegeAttributes.length; i++)
      {
        // The value that updateCMAttribute returns for this attribute is what is written back to
        // the existing privilege on the next call.
        String Attr = util.updateCMAttribute(p, privilege, 502 + onlyPrivilegeAttributes[i], onlyPrivilegeAttributes[i], null);

        PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- toCMPrivilege(), updating attribute " + onlyPrivilegeAttributes[i] + " with target value of " + Attr);

        Object[] attrValues = { Attr };

        util.dynamicallyInvokeAddCMAttribute(p, privilege, 502 + onlyPrivilegeAttributes[i], attrValues);
      }
    }

    PXMLLogUtility.traceEntryExitLog(logger, "PXMLAuthorizationElementTransformerICM: exit toCMPrivilege() ");

    // The status is 0 on the create path and 1 on the update path; the returned object is the new
    // or retrieved privilege.
    return new PXMLImportResult((short)resultStatus, privilege);
  }

  /**
   * Imports an ACL named by the element's "name" attribute. A missing ACL is built with
   * createACLList and reported with status 0. An existing one is updated with updateACLList and
   * reported with status 1, but only when flag has bit 0x80.
   */
  public static Object toCMACLList(dkDatastore ds, Node parent, String Name, PXMLSysAdminCommonUtilICM util, PXMLResultBucket result, int flag)
    throws DKXMLException, DKException
  {
    int resultStatus = 0;

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM -- entry to toCMACLList()");

    DKAccessControlListICM acl = null;

    Element p = (Element)parent;

    String aclName = p.getAttribute("name");

    PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICm -- toACLList(), the ACL to be imported is  " + aclName);

    acl = (DKAccessControlListICM)util.retrieveObjectDef(505, aclName);

    if (acl == null)
    {
      PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- toCMACLList(), ACL does not exist in target system, creating now... ");

      resultStatus = 0;

      acl = new DKAccessControlListICM(ds);

      PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- toCMACLList(), calling createACLList()...");

      // The PXMLImportResult returned to the caller is built at the end of this method from
      // resultStatus, not taken from createACLList.
      createACLList(p, acl, util, result, flag);
    }
    else
    {
      // With flag 0x81, 0x81 & 0x80 = 0x80, so the update proceeds. With flag 0x01 the result is 0
      // and an existing ACL causes error 803.
      if ((flag & 0x80) == 0) {
        PXMLLogUtility.errorLog(logger, "AuthorizationElementTransformerICM -- toCMACLList(): ACL List  " + Name + " already exists in target system, so cannot be created");

        throw new DKXMLException(DKMessage.getMessage(803), 803);
      }

      resultStatus = 1;

      PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- toCMACLList(): ACL List " + Name + " already exists in target system, calling updateACLList()..,");

      updateACLList(p, acl, util, result, flag);
    }

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM -- exit toCMACLList()");

    return new PXMLImportResult((short)resultStatus, acl);
  }

  /**
   * Adds one per-user entry to an existing ACL. The element must carry aclName, userKind, userName
   * and privSetName attributes, the same names the export side writes. Both the ACL and the named
   * privilege set must already exist, or error 804 is thrown. On every normal return the status is
   * 1.
   */
  public static Object toCMACLData(dkDatastore ds, Node parent, String Name, PXMLSysAdminCommonUtilICM util, PXMLResultBucket result, int flag)
    throws DKXMLException, DKException
  {
    int resultStatus = 0;

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM -- entry to toCMACLData()");

    Element p = (Element)parent;

    String aclName = p.getAttribute("aclName");

    PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- toCMACLData(), importing ACL = " + aclName);

    DKAccessControlListICM acl = (DKAccessControlListICM)util.retrieveObjectDef(505, aclName);

    // ACL data cannot create its ACL, so the ACL element must have been imported first.
    if (acl == null) {
      PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- toCMACLData(), The ACL " + aclName + "does not exist in target system, cannot be imported");

      throw new DKXMLException(DKMessage.getMessage(804), 804);
    }

    resultStatus = 1;

    PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- toCMACLData, retrieve ACLData information from system");

    DKACLData aclData = null;
    String userName = null;

    dkPrivilegeSet pSet = null;

    String userKind = p.getAttribute("userKind");

    userName = p.getAttribute("userName");

    Object pSetName = p.getAttribute("privSetName");

    pSet = (dkPrivilegeSet)util.retrieveObjectDef(504, (String)pSetName);

    if (pSet == null) {
      PXMLLogUtility.debugLog(logger, "AuthorizationElementTranformerICM: toCMACLData(): privilegeSet in ACLData does not exist in target system");

      throw new DKXMLException(DKMessage.getMessage(804), 804);
    }

    // userKind must be a decimal number within the short range. An absent attribute gives "", and
    // Short.valueOf then throws NumberFormatException, which is not wrapped as a DKXMLException.
    short kind = Short.valueOf(userKind).shortValue();

    new Hashtable();

    // Entries are matched by user name alone. If this user already has an entry, the ACL is
    // returned unchanged with status 1, even when the imported privilege set or user kind differ.
    Object existingPSetData = acl.getACLData().get(userName);
    if (existingPSetData == null)
    {
      aclData = new DKACLData(pSet, userName, kind);

      PXMLLogUtility.debugLog(logger, "AuthorizationElementTranformerICM: toCMACLData(): adding ACLData to ACL definition");

      acl.addACLData(aclData);
    }

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM -- exit toCMACLData()");

    return new PXMLImportResult((short)resultStatus, acl);
  }
  /**
   * Imports a privilege group by its "name" attribute. This method passes on the helper's result
   * directly: createPrivilegeGroup returns status 0 and updatePrivilegeGroup returns status 1.
   */
  public static Object toCMPrivilegeGroup(dkDatastore ds, Node parent, String name, PXMLSysAdminCommonUtilICM util, PXMLResultBucket result, int flag)
    throws DKXMLException, DKException
  {
    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM -- entry to toCMPrivilegeGroup()");

    DKPrivilegeGroupICM privilegeGroup = null;

    Element p = (Element)parent;

    String PrivGroupName = p.getAttribute("name");

    PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- toCMPrivilegeGroup(), importing privilege group " + PrivGroupName);

    privilegeGroup = (DKPrivilegeGroupICM)util.retrieveObjectDef(503, PrivGroupName);

    PXMLImportResult pgRc;

    if (privilegeGroup == null)
    {
      privilegeGroup = new DKPrivilegeGroupICM(ds);

      PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- toCMPrivilegeGroup(), privilegeGroup does not exist in target system, calling createPrivilegeGroup()...");

      pgRc = createPrivilegeGroup(p, privilegeGroup, util, result, flag);
    }
    else
    {
      // Same gate as the other importers: without bit 0x80 in flag, an existing group is an error
      // (803) rather than an update.
      if ((flag & 0x80) == 0) {
        PXMLLogUtility.errorLog(logger, "AuthorizationElementTransformerICM -- toCMPrivilegeGroup(), PrivilegeGroup " + name + "already exists in target system, cannot be created");

        throw new DKXMLException(DKMessage.getMessage(803), 803);
      }

      PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- toCMPrivilegeGroup(), privilegeGroup exists in target system, calling updatePrivilegeGroup()...");

      pgRc = updatePrivilegeGroup(p, privilegeGroup, util, result, flag);
    }

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM -- exit toCMPrivilegeGroup()");

    return pgRc;
  }

  /**
   * Imports a privilege set by its "name" attribute, delegating to createPrivilegeSet (status 0)
   * or, when flag has bit 0x80, to updatePrivilegeSet (status 1). The helper's result is returned
   * as it is.
   */
  public static Object toCMPrivilegeSet(dkDatastore ds, Node parent, String name, PXMLSysAdminCommonUtilICM util, PXMLResultBucket result, int flag)
    throws DKXMLException, DKException
  {
    DKPrivilegeSetICM privilegeSet = null;

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM -- entry to toCMPrivilegeSet()");

    Element p = (Element)parent;

    String PrivilegeSetName = p.getAttribute("name");

    PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- toCMPrivilegeSet(), importing privilege set  " + PrivilegeSetName);

    privilegeSet = (DKPrivilegeSetICM)util.retrieveObjectDef(504, PrivilegeSetName);

    PXMLImportResult psRc;

    if (privilegeSet == null)
    {
      privilegeSet = new DKPrivilegeSetICM(ds);

      PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- toCMPrivilegeSet(), privilege set  " + PrivilegeSetName + " does not exist in target system, calling createPrivilegeSet()...");

      psRc = createPrivilegeSet(p, privilegeSet, util, result, flag);
    }
    else
    {
      if ((flag & 0x80) == 0) {
        PXMLLogUtility.errorLog(logger, "AuthorizationElementTransformerICM -- toCMPrivilegeSet(), :privilegeSet " + name + "already exists in target system, cannot be created");

        throw new DKXMLException(DKMessage.getMessage(803), 803);
      }

      PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- toCMPrivilegeSet(), privilege set  " + PrivilegeSetName + " exists in target system, calling updatePrivilegeSet()...");

      psRc = updatePrivilegeSet(p, privilegeSet, util, result, flag);
    }

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM -- exit toCMPrivilegeSet()");

    return psRc;
  }

  /**
   * Fills a new privilege set from element p. It sets the name and description, then collects the
   * existing privileges and admin domains named by the element's descendants, then installs both
   * lists. Any name that cannot be found aborts the import with 804, wrapped by the catch below.
   */
  private static PXMLImportResult createPrivilegeSet(Element p, DKPrivilegeSetICM PrivilegeSet, PXMLSysAdminCommonUtilICM util, PXMLResultBucket result, int flag)
    throws DKXMLException, DKException
  {
    int resultStatus = 0;

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM -- entry createPrivilegeSet()");

    try
    {
      for (int i = 0; i < onlyPrivilegeSetsAttributes.length; i++)
      {
        String Attr = p.getAttribute(onlyPrivilegeGroupsAttributes[i]);

        Object[] attrValues = { Attr };

        PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- createPrivilegeSet(): adding attribute " + onlyPrivilegeSetsAttributes[i] + " with value " + Attr);

        // Keys are "504name" and "504description", built the same way as in toCMPrivilege.
        util.dynamicallyInvokeAddCMAttribute(p, PrivilegeSet, 504 + onlyPrivilegeSetsAttributes[i], attrValues);
      }

      PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- createPrivilegeSet(), adding Privileges in this privilegeSet");

      // "*" returns every descendant element in document order, not only direct children. Nested
      // elements with a matching local name are therefore also picked up, and elements with other
      // local names are skipped.
      NodeList pNodes = p.getElementsByTagName("*");

      PXMLLogUtility.debugLog(logger, "PXMLAuthorizationElementTransformerICM: createPrivilegeSet():  number of privileges in this privilegeSet " + pNodes.getLength());

      if (pNodes.getLength() > 0)
      {
        Vector privileges = new Vector();

        DKSequentialCollection adminDomains = new DKSequentialCollection();

        for (int k = 0; k < pNodes.getLength(); k++)
        {
          Node pNode = pNodes.item(k);

          String localName = pNode.getLocalName();

          Element pEle = (Element)pNode;

          // The match is on the local name, so a namespace prefix on the tag does not matter. A
          // null local name simply matches neither branch.
          if ("privilege".equals(localName))
          {
            String temp = ((Element)pNode).getAttribute("name");

            PXMLLogUtility.debugLog(logger, "PXMLAuthorizationElementTransformerICM: createPrivilegeSet():  process the privilege sub element " + temp);

            DKPrivilegeICM privilege = (DKPrivilegeICM)util.retrieveObjectDef(502, temp);

            if (privilege == null) {
              PXMLLogUtility.errorLog(logger, "PXMLAuthorizationElementTransformerICM: createPrivilegeSet():  Privilege " + temp + " in PrivilegeSet does not exist in target system");

              throw new DKXMLException(DKMessage.getMessage(804), 804);
            }

            privileges.addElement(privilege);
          }
          else if ("adminDomain".equals(localName))
          {
            String temp = ((Element)pNode).getAttribute("name");

            PXMLLogUtility.debugLog(logger, "PXMLAuthorizationElementTransformerICM: createPrivilegeSet():  process admin domain sub element " + temp);

            DKAdminDomainDefICM adminDomain = (DKAdminDomainDefICM)util.retrieveObjectDef(501, temp);

            if (adminDomain == null) {
              PXMLLogUtility.errorLog(logger, "PXMLAuthorizationElementTransformer: createPrivilegeSet():  Admin Domain " + temp + " in PrivilegeSet does not exist in target system");

              throw new DKXMLException(DKMessage.getMessage(804), 804);
            }

            adminDomains.addElement(adminDomain);
          }
        }

        // setPrivileges and setAdminDomains are called only for non-empty lists, so a set element
        // without children leaves the new object's lists at their initial state.
        if (privileges.size() != 0) {
          PrivilegeSet.setPrivileges(privileges);
        }

        if (adminDomains.cardinality() > 0) {
          PrivilegeSet.setAdminDomains(adminDomains);
        }
      }
    }
    catch (Exception e)
    {
      // Every exception from the try block, including the 804 errors raised above, is rewrapped
      // with its message and with the original as cause. The numeric code is not passed to the new
      // exception's constructor.
      throw ((DKXMLException)new DKXMLException(e.getMessage()).initCause(e));
    }

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM -- exit createPrivilegeSet()");

    return new PXMLImportResult((short)resultStatus, PrivilegeSet);
  }

  /**
   * Updates an existing privilege set from element p and always returns status 1. Attributes are
   * rewritten with the values from updateCMAttribute. Privileges and admin domains named by
   * descendants are looked up and passed as complete new lists to the setters.
   */
  private static PXMLImportResult updatePrivilegeSet(Element p, DKPrivilegeSetICM privilegeSet, PXMLSysAdminCommonUtilICM util, PXMLResultBucket result, int flag)
    throws DKXMLException, DKException
  {
    int resultStatus = 0;

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM -- entry updatePrivilegeSet()");

    resultStatus = 1;
    try
    {
      for (int i = 0; i < onlyPrivilegeSetsAttributes.length; i++)
      {
        // The value from updateCMAttribute is written back through the same "504"-prefixed key, so
        // both calls must use one key per attribute.
        String Attr_old = util.updateCMAttribute(p, privilegeSet, 504 + onlyPrivilegeSetsAttributes[i], onlyPrivilegeSetsAttributes[i], null);

        PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- updatePrivilegeSet(): updating attribute " + onlyPrivilegeSetsAttributes[i] + " with value " + Attr_old);

        Object[] attrValues = { Attr_old };

        util.dynamicallyInvokeAddCMAttribute(p, privilegeSet, 504 + onlyPrivilegeSetsAttributes[i], attrValues);
      }

      PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- updatePrivilegeSet(), updating privileges in this PrivilegeSet");

      NodeList pNodes = p.getElementsByTagName("*");

      PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- updatePrivilegeSet() number of privileges in this set " + pNodes.getLength());

      if (pNodes.getLength() > 0)
      {
        Vector privileges = new Vector();

        DKSequentialCollection adminDomains = new DKSequentialCollection();

        for (int k = 0; k < pNodes.getLength(); k++)
        {
          Node pNode = pNodes.item(k);

          String localName = pNode.getLocalName();

          Element pEle = (Element)pNode;

          if ("privilege".equals(localName))
          {
            String temp = ((Element)pNode).getAttribute("name");

            PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- updatePrivilegeSet()- process the privilege sub element " + temp);

            DKPrivilegeICM privilege = (DKPrivilegeICM)util.retrieveObjectDef(502, temp);

            if (privilege == null) {
              PXMLLogUtility.debugLog(logger, " PXMLAuthorizationElementTransformerICM: updatePrivilegeSet: Privilege " + temp + " in PrivilegeSet does not exist in target system, cannot be added to privilegeSet");

              throw new DKXMLException(DKMessage.getMessage(804), 804);
            }

            privileges.addElement(privilege);
          }
          else if ("adminDomain".equals(localName))
          {
            String temp = ((Element)pNode).getAttribute("name");

            PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- updatePrivilegeSet()- process the admin Domain sub element " + temp);

            DKAdminDomainDefICM adminDomain = (DKAdminDomainDefICM)util.retrieveObjectDef(501, temp);

            if (adminDomain == null) {
              PXMLLogUtility.debugLog(logger, " PXMLAuthorizationElementTransformerICM: updatePrivilegeSet(): Admin Domain " + temp + " in PrivilegeSet does not exist in target system");

              throw new DKXMLException(DKMessage.getMessage(804), 804);
            }

            adminDomains.addElement(adminDomain);
          }
        }

        // When the element has no privilege descendants, setPrivileges is not called, so the set's
        // current privileges stay as they were; the same holds for admin domains below.
        if (privileges.size() != 0) {
          privilegeSet.setPrivileges(privileges);
        }

        if (adminDomains.cardinality() > 0) {
          privilegeSet.setAdminDomains(adminDomains);
        }

      }

    }
    catch (Exception e)
    {
      // Wraps failures exactly as createPrivilegeSet does, so a missing privilege or admin domain
      // reaches the caller as a DKXMLException with the original as cause.
      throw ((DKXMLException)new DKXMLException(e.getMessage()).initCause(e));
    }

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM -- exit updatePrivilegeSet()");

    return new PXMLImportResult((short)resultStatus, privilegeSet);
  }

  /**
   * Fills a new privilege group from element p: name and description under "503"-prefixed keys,
   * then the existing privileges named by "privilege" descendants. Other descendants are ignored,
   * because groups carry no admin domains here.
   */
  private static PXMLImportResult createPrivilegeGroup(Element p, DKPrivilegeGroupICM PrivilegeGroup, PXMLSysAdminCommonUtilICM util, PXMLResultBucket result, int flag)
    throws DKXMLException, DKException
  {
    int resultStatus = 0;

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM -- entry createPrivilegeGroup()");

    try
    {
      for (int i = 0; i < onlyPrivilegeGroupsAttributes.length; i++)
      {
        String Attr = p.getAttribute(onlyPrivilegeGroupsAttributes[i]);

        Object[] attrValues = { Attr };

        PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- createPrivilegeGroup(): adding attribute " + onlyPrivilegeGroupsAttributes[i] + " with value " + Attr);

        util.dynamicallyInvokeAddCMAttribute(p, PrivilegeGroup, 503 + onlyPrivilegeGroupsAttributes[i], attrValues);
      }

      PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- createPrivilegeGroup(): adding privileges to this PrivilegeGroup");

      NodeList pNodes = p.getElementsByTagName("*");

      PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- createPrivilegeGroup(: - number of privileges in this group " + pNodes.getLength());

      if (pNodes.getLength() > 0)
      {
        Vector privileges = new Vector();
        for (int k = 0; k < pNodes.getLength(); k++)
        {
          Node pNode = pNodes.item(k);

          // Only local name "privilege" is handled. For example, an exported "553privilege"
          // element parsed with its namespace resolved has local name "privilege" and its "name"
          // attribute is looked up.
          if ("privilege".equals(pNode.getLocalName()))
          {
            String temp = ((Element)pNode).getAttribute("name");

            PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- createCMPrivilegeGroup(): process the privilege sub element " + temp);

            DKPrivilegeICM privilege = (DKPrivilegeICM)util.retrieveObjectDef(502, temp);

            if (privilege == null) {
              PXMLLogUtility.errorLog(logger, " PXMLAuthorizationElementTransformerICM: createPrivilegeGroup(): Privilege " + temp + " in PrivilegeGroup does not exist in target system, cannot be added to privilegeGroup");

              throw new DKXMLException(DKMessage.getMessage(804), 804);
            }

            privileges.addElement(privilege);
          }
        }

        // A group element without privilege children creates a group with no privileges set,
        // rather than failing.
        if (privileges.size() > 0) {
          PrivilegeGroup.setPrivileges(privileges);
        }
      }
    }
    catch (Exception e) {
      throw ((DKXMLException)new DKXMLException(e.getMessage()).initCause(e));
    }

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM -- exit createPrivilegeGroup()");

    return new PXMLImportResult((short)resultStatus, PrivilegeGroup);
  }

  /**
   * Updates an existing privilege group, always reporting status 1. Attribute values come from
   * updateCMAttribute and are written back. Any privilege descendants replace the group's list
   * through one setPrivileges call with all of them.
   */
  private static PXMLImportResult updatePrivilegeGroup(Element p, DKPrivilegeGroupICM PrivilegeGroup, PXMLSysAdminCommonUtilICM util, PXMLResultBucket result, int flag)
    throws DKXMLException, DKException
  {
    int resultStatus = 0;

    resultStatus = 1;

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM --entry to updatePrivilegeGroup()");
    try
    {
      for (int i = 0; i < onlyPrivilegeGroupsAttributes.length; i++)
      {
        String Attr = util.updateCMAttribute(p, PrivilegeGroup, 503 + onlyPrivilegeGroupsAttributes[i], onlyPrivilegeGroupsAttributes[i], null);

        PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- updatePrivilegeGroup(), updating attribute " + onlyPrivilegeGroupsAttributes[i] + " with value  " + Attr);

        Object[] attrValues = { Attr };

        util.dynamicallyInvokeAddCMAttribute(p, PrivilegeGroup, 503 + onlyPrivilegeGroupsAttributes[i], attrValues);
      }
      PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- updateCMPrivilegeGroup(), add/update privileges in this group");

      NodeList pNodes = p.getElementsByTagName("*");

      PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- updateCMPrivilegeGroup(): number of privileges in this group " + pNodes.getLength());

      if (pNodes.getLength() > 0)
      {
        Vector privileges = new Vector();
        for (int k = 0; k < pNodes.getLength(); k++)
        {
          Node pNode = pNodes.item(k);

          if ("privilege".equals(pNode.getLocalName()))
          {
            String temp = ((Element)pNode).getAttribute("name");

            PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- updateCMPrivilegeGroup(): process the privilege sub element " + temp);

            DKPrivilegeICM privilege = (DKPrivilegeICM)util.retrieveObjectDef(502, temp);

            if (privilege == null) {
              PXMLLogUtility.debugLog(logger, " PXMLAuthorizationElementTransformerICM: updatePrivilegeGroup(): Privilege " + temp + " in PrivilegeGroup does not exist in target system, cannot be added to privilegeGroup");

              // One missing privilege aborts the whole update. setPrivileges has not yet been
              // called at that point, but the attribute changes made above have already been
              // applied to the object.
              throw new DKXMLException(DKMessage.getMessage(804), 804);
            }

            privileges.addElement(privilege);
          }
        }

        if (privileges.size() > 0)
          PrivilegeGroup.setPrivileges(privileges);
      }
    }
    catch (Exception e) {
      throw ((DKXMLException)new DKXMLException(e.getMessage()).initCause(e));
    }

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM --exit updatePrivilegeGroup()");

    return new PXMLImportResult((short)resultStatus, PrivilegeGroup);
  }

  /**
   * Fills a new ACL from element p: name and description under "505"-prefixed keys, then the admin
   * domains named by "adminDomain" descendants. Per-user entries are not read here; toCMACLData
   * imports them separately.
   */
  private static PXMLImportResult createACLList(Element p, DKAccessControlListICM acl, PXMLSysAdminCommonUtilICM util, PXMLResultBucket result, int flag)
    throws DKXMLException, DKException
  {
    int resultStatus = 0;

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM --entry createACLList()");
    try
    {
      for (int i = 0; i < onlyACLListAttributes.length; i++)
      {
        String Attr = p.getAttribute(onlyACLListAttributes[i]);

        Object[] attrValues = { Attr };

        PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- createACLList(), processing Attribute " + onlyACLListAttributes[i] + " with value " + Attr);

        util.dynamicallyInvokeAddCMAttribute(p, acl, 505 + onlyACLListAttributes[i], attrValues);
      }

      NodeList pNodes = p.getElementsByTagName("*");

      PXMLLogUtility.debugLog(logger, " AuthorizationElementTransformerICM -- createACLList(): number of Admin Domains " + pNodes.getLength());

      if (pNodes.getLength() > 0)
      {
        DKSequentialCollection adminDomains = new DKSequentialCollection();

        for (int k = 0; k < pNodes.getLength(); k++)
        {
          Node pNode = pNodes.item(k);

          String localName = pNode.getLocalName();

          Element pEle = (Element)pNode;

          if ("adminDomain".equals(localName))
          {
            String temp = ((Element)pNode).getAttribute("name");

            PXMLLogUtility.debugLog(logger, " AuthorizationElementTransformerICM -- createACLList(): process Admin Domain sub element " + temp);

            // The lookup uses code 501, the same code the privilege-set importers use for admin
            // domains, so both resolve domains the same way.
            DKAdminDomainDefICM adminDomain = (DKAdminDomainDefICM)util.retrieveObjectDef(501, temp);

            if (adminDomain == null) {
              PXMLLogUtility.errorLog(logger, " PXMLAuthorizationElementTransformer: createACLList(): Admin Domain " + temp + " in ACLList does not exist in target system, cannot be added to ACL");

              throw new DKXMLException(DKMessage.getMessage(804), 804);
            }

            adminDomains.addElement(adminDomain);
          }
        }

        // setAdminDomains is skipped when no admin domain descendants exist, leaving the new ACL's
        // domain list at its initial state.
        if (adminDomains.cardinality() > 0)
          acl.setAdminDomains(adminDomains);
      }
    }
    catch (Exception e)
    {
      throw ((DKXMLException)new DKXMLException(e.getMessage()).initCause(e));
    }

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM --exit createACLList()");

    return new PXMLImportResult((short)resultStatus, acl);
  }

  /**
   * Updates an existing ACL's name and description and, when admin domain descendants exist, its
   * admin domain list, always returning status 1. Per-user entries are not touched.
   */
  private static PXMLImportResult updateACLList(Element p, DKAccessControlListICM acl, PXMLSysAdminCommonUtilICM util, PXMLResultBucket result, int flag)
    throws DKXMLException, DKException
  {
    int resultStatus = 0;

    resultStatus = 1;

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM --entry updateACLList()");
    try
    {
      for (int i = 0; i < onlyACLListAttributes.length; i++)
      {
        String Attr = util.updateCMAttribute(p, acl, 505 + onlyACLListAttributes[i], onlyACLListAttributes[i], null);

        PXMLLogUtility.debugLog(logger, " AuthorizationElementTransformerICM -- updateACLList(): updating attribute " + onlyACLListAttributes[i] + " with value " + Attr);

        Object[] attrValues = { Attr };

        util.dynamicallyInvokeAddCMAttribute(p, acl, 505 + onlyACLListAttributes[i], attrValues);
      }

      NodeList pNodes = p.getElementsByTagName("*");

      PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- updateACLList(): number of Admin Domains " + pNodes.getLength());

      if (pNodes.getLength() > 0)
      {
        DKSequentialCollection adminDomains = new DKSequentialCollection();

        for (int k = 0; k < pNodes.getLength(); k++)
        {
          Node pNode = pNodes.item(k);

          String localName = pNode.getLocalName();

          Element pEle = (Element)pNode;

          if ("adminDomain".equals(localName))
          {
            String temp = ((Element)pNode).getAttribute("name");

            PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- updateACLList():  process the admin Domain sub element " + temp);

            DKAdminDomainDefICM adminDomain = (DKAdminDomainDefICM)util.retrieveObjectDef(501, temp);

            if (adminDomain == null) {
              PXMLLogUtility.debugLog(logger, " PXMLAuthorizationElementTransformerICM: UpdateACLList(): Admin Domain " + temp + " in ACLList does not exist in target system, cannot be added to ACL");

              // A missing admin domain stops the update before setAdminDomains, after the
              // attribute values have already been written to the ACL.
              throw new DKXMLException(DKMessage.getMessage(804), 804);
            }

            adminDomains.addElement(adminDomain);
          }
        }

        if (adminDomains.cardinality() > 0) {
          acl.setAdminDomains(adminDomains);
        }
      }
    }
    catch (Exception e) {
      throw ((DKXMLException)new DKXMLException(e.getMessage()).initCause(e));
    }

    PXMLLogUtility.traceEntryExitLog(logger, "AuthorizationElementTransformerICM --exit updateACLList()");

    return new PXMLImportResult((short)resultStatus, acl);
  }

  /**
   * Writes the per-user entries returned for key "505accessListData" as "510accessListData"
   * elements under the document root. Each carries aclName plus the userKind, userName and
   * privSetName values read reflectively. A null or empty collection writes nothing, and the
   * method returns null in every case.
   */
  private static Node addACLDataElementToParent(Node parent, Object object, String name, PXMLCommonUtil util)
    throws DKXMLException, DKException, DKUsageError
  {
    try
    {
      PXMLLogUtility.debugLog(logger, " PXMLAuthorizationElementTransformerICM: addACLDataElementToParent(): retrieving ACLData collection from ACL");

      dkCollection aclData = (dkCollection)util.dynamicallyInvoke(object, "505accessListData", null, false);

      if ((aclData == null) || (aclData.cardinality() == 0)) {
        return null;
      }

      Document doc = getNodeDocument(parent);

      for (dkIterator iter = aclData.createIterator(); iter.more(); )
      {
        Element aclDataTag = (Element)util.getElementInfoAddXMLElement(parent, "510accessListData");

        // Each entry is appended to the root, not to parent, so ACL data elements are siblings of
        // the "505accessList" element rather than its children.
        doc.getDocumentElement().appendChild(aclDataTag);

        DKACLData data = (DKACLData)iter.next();

        PXMLLogUtility.debugLog(logger, " PXMLAuthorizationElementTransformerICM: addACLDataElementToParent(): adding userKind, userName and PrivilegeSet attributes to ACLData");

        // aclName is set explicitly from the caller's name argument, not read from the data
        // object. toCMACLData reads this attribute back to find the owning ACL.
        aclDataTag.setAttributeNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, "aclName", name);

        util.dynamicallyInvokeAddXMLAttribute(aclDataTag, data, "510userKind", null);

        util.dynamicallyInvokeAddXMLAttribute(aclDataTag, data, "510userName", null);

        util.dynamicallyInvokeAddXMLAttribute(aclDataTag, data, "510privSetName", null);
      }

      return null;
    }
    catch (Exception e) {
      throw ((DKXMLException)new DKXMLException(e.getMessage()).initCause(e)); }
  }

  /**
   * Adds one "554adminDomain" child under parent for each admin domain returned by key
   * "505adminDomain", each carrying the domain's name. Any failure is rewrapped as a
   * DKXMLException with its cause.
   */
  private static void addSubElementAdminDomainToACL(Node parent, Object object, PXMLCommonUtil util)
    throws DKXMLException, DKException, DKUsageError
  {
    try
    {
      PXMLLogUtility.debugLog(logger, " PXMLAuthorizationElementTransformerICM: addSubElementAdminDomainToACL(): retrieving Admin Domain collection from ACL");

      dkCollection adminDomains = (dkCollection)util.dynamicallyInvoke(object, "505adminDomain", null, false);

      // An ACL without admin domains produces no child elements and no error.
      if ((adminDomains == null) || (adminDomains.cardinality() == 0)) {
        return;
      }

      for (dkIterator iter = adminDomains.createIterator(); iter.more(); )
      {
        Element domainTag = (Element)util.getElementInfoAddXMLElement(parent, "554adminDomain");

        parent.appendChild(domainTag);

        DKAdminDomainDefICM adminDomain = (DKAdminDomainDefICM)iter.next();

        PXMLLogUtility.debugLog(logger, " PXMLAuthorizationElementTransformerICM: addSubElementAdminDomainToACL(): adding Admin Domain " + adminDomain.getName() + " to ACL");

        util.dynamicallyInvokeAddXMLAttribute(domainTag, adminDomain, "554name", null);
      }
    }
    catch (Exception e)
    {
      throw ((DKXMLException)new DKXMLException(e.getMessage()).initCause(e));
    }
  }
  /**
   * Exports one privilege as a "502privilegeDef" element appended to the document root, carrying
   * only its name and description attributes and no child elements. A null privilege fails with
   * 368.
   */
  public static Node toXMLPrivilegeInstance(Node parent, dkPrivilege pDef, String tabName, PXMLCommonUtil util, int dtdVersion) throws DKXMLException, DKException {
    PXMLLogUtility.traceEntryExitLog(logger, "PXMLAuthorizationElementTransformerICM: entry to toXMLPrivilegeInstance()");

    if (pDef == null) {
      PXMLLogUtility.errorLog(logger, "PXMLAuthorizationElementTransformerICM: toXMLPrivilegeInstance(): Privilege to be exported is null, export privilege failed");

      throw new DKXMLException(DKMessage.getMessage(368), 368);
    }

    Document doc = getNodeDocument(parent);

    Element PrivilegeTag = (Element)util.getElementInfoAddXMLElement(doc, "502privilegeDef");

    doc.getDocumentElement().appendChild(PrivilegeTag);

    PXMLLogUtility.debugLog(logger, "AuthorizationElementTransformerICM -- toXMLPrivilegeInstance(): calling addAttributesToXMLElement()...");

    // privilegeAttributes comes from mapAttributes(502, ...), computed once at class load, so
    // changes to onlyPrivilegeAttributes after that have no effect here.
    addAttributesToXMLElement(PrivilegeTag, pDef, util, privilegeAttributes);

    PXMLLogUtility.traceEntryExitLog(logger, "PXMLAuthorizationElementTransformerICM: exit toXMLPrivilegeInstance()");

    return PrivilegeTag;
  }
}
