/*
 * Converts user and user-group definitions between content-manager definition objects and XML
 * elements, in both directions. The export methods (toXML…) take a DOM Document or Element, build
 * a new element under the document root, and fill it through the reflective helpers in
 * PXMLCommonUtilICM. Attribute names are the static name arrays with a numeric prefix. The import
 * methods (toCM…) read an element, look up any existing definition by name, and then either create
 * or update it. They return a PXMLImportResult whose status is 0 for a create and 1 for an update;
 * updates also carry a before-image taken before any change. The only shared state is the logger
 * and the attribute-name arrays, which are never modified.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserGroupDefICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PXMLAuthenticationElementTransformerICM extends PXMLSysAdminTransformer
{
	/**
	 * Shared by every static method here for trace, debug and error output.
	 */
	private static dkLog logger = DKLogAccessor.getInstance(PXMLAuthenticationElementTransformerICM.class.getName());;
	
													 
	/**
	 * These twelve user attribute names are visited in this order on both export and import. Each
	 * name is used bare to read the XML attribute on import, and prefixed with 506 to form the
	 * name handed to the reflective helpers, for example "506password".
	 */
	private static String[] userAttributeArray = {"name",
												 "description",
												 "adminDomainName",
												 "userACL",
												 "LDAPInfo",
												 "password",
												 "passwordExpiration",
												 "userPrivilegeSet",
												 "userGrantPrivilegeSet",
											  "systemPasswordEnabled","defaultRM","defaultSMSColl"
											 };

	/**
	 * The three group attribute names, prefixed with 507 for the reflective helpers on export,
	 * create and update.
	 */
	private static String[] groupAttributeArray = {"name",
												    "description",
											 	   "adminDomainName"
											 	};
	
	/**
	 * The single attribute written on a group-data element, prefixed with 508 to give
	 * "508groupName".
	 */
	private static String[] groupDataAttributeArray = {"groupName"};
	
	/**
	 * This array is not referenced by any method below; addUsersToGroupData writes "509userName"
	 * directly.
	 */
	private static String[] groupDataUserAttributeArray = {"userName"};

	/**
	 * Exports one DKUserDefICM as a "506user" element appended to the document root. Group child
	 * elements are added first and the user's attributes after them. The type argument is not
	 * read, and flag is passed on only to control how the password is written.
	 */
	public static Node toXMLUserInstance(
		Node node,
		Object factObj,
		String type,
		PXMLCommonUtilICM commonUtil,
		int flag)
		throws DKXMLException, DKException {
		Node ele = null;
		PXMLLogUtility.traceEntryExitLog(logger,"AuthenticationElementTransformerICM -- entry to toXMLUserInstance() --");
		Document doc;
		// A Document is used as is and an Element is resolved to its owner document. Any other
		// node type fails with message 611.
		if (node instanceof Document)
			doc = (Document) node;
		else if (node instanceof Element)
			doc = ((Element) node).getOwnerDocument();
		else
			throw new DKXMLException(DKMessage.getMessage(611), 611);

		String elementName = "506user";
		ele = (Element) commonUtil.getElementInfoAddXMLElement(doc, elementName);
		// The new element goes under the document root rather than under the node passed in, so
		// passing a nested Element still places the user at the top level.
		doc.getDocumentElement().appendChild(ele);
	    PXMLLogUtility.debugLog(logger,"AuthenticationElementTransformerICM -- calling addGroupsToUser() --");
		// A factObj that is not a DKUserDefICM fails here with a ClassCastException, before any
		// group or attribute is written.
		addGroupsToUser(ele, (DKUserDefICM) factObj, commonUtil);
		PXMLLogUtility.debugLog(logger,"AuthenticationElementTransformerICM -- calling addUserElementAttrs() --");
		addUserElementAttrs(ele, (DKUserDefICM) factObj, commonUtil, flag);
		PXMLLogUtility.traceEntryExitLog(logger, "AuthenticationElementTransformerICM -- exit toXMLUserInstance() --");			
		return ele;

	}
	
	/**
	 * Reads the user's group vector reflectively through "506userGroup" and adds one
	 * "507userGroup" child to ele per entry, each carrying the group's name. A null or empty
	 * vector adds nothing.
	 */
	private static void addGroupsToUser(Node ele,
									    DKUserDefICM userObj,
									    PXMLCommonUtilICM commonUtil)
	throws DKXMLException, DKException {
		try {
			String attributeName = "506userGroup";
			// invoke get method
			Vector groups = (Vector) commonUtil.dynamicallyInvoke(userObj, attributeName, null, false);
			if (groups != null && groups.size() != 0) {
				PXMLLogUtility.debugLog(logger,"AuthenticationElementTransformerICM-addGroupsToUser(): number of groups "+groups.size());
				for (int i = 0; i < groups.size(); i++) {
					String elementName = "507userGroup";
					// The child element is created, and handed to prependChild, before the null
					// check on the entry. A null entry therefore still yields a group element,
					// just one without a name attribute.
					Element userGroupEl = (Element) commonUtil.getElementInfoAddXMLElement(ele, elementName);
					PXMLUtil.prependChild(ele,  userGroupEl);
					DKUserGroupDefICM group = (DKUserGroupDefICM) groups.elementAt(i);

					if (group != null) {
						PXMLLogUtility.debugLog(logger,"AuthenticationElementTransformerICM-addGroupsToUser(): name of  group added "+group.getName());
						String attrname = "507name";
						commonUtil.dynamicallyInvokeAddXMLAttribute(userGroupEl,group, attrname, null);
					}
				}
			}
		} catch (Exception ex) {
			// Any failure, including a DKException or a ClassCastException from a vector entry
			// that is not a group, is rethrown as a DKXMLException. It keeps the original message
			// and has the original set as its cause.
			throw (DKXMLException) (new DKXMLException(ex.getMessage())).initCause(ex);
		}
	}
	
	
	/**
	 * Writes the twelve user attributes onto ele in array order. Because 506 is an int added to a
	 * String, Java concatenates them, so 506+"name" gives "506name", the same form the import side
	 * builds with "506"+name.
	 */
	private static void addUserElementAttrs(Node ele,
										    DKUserDefICM userObj,
										    PXMLCommonUtilICM commonUtil,
										    int flag) 
	throws DKXMLException {
		try{
			// Take flag 0x800, where bit 0x800 is set: the password is read from the user object
			// like every other attribute. With flag 0, only the password entry is replaced by the
			// value from PXMLSysAdminConstant.getDefaultPassword().
			for (int i=0; i<userAttributeArray.length; i++) {
				PXMLLogUtility.debugLog(logger, "AuthenticationElementTransformerICM-addUserElementAttrs(): adding attribute "+userAttributeArray[i]);
				// the password is written as the default password unless flag bit 0x800 is set
				if (((flag & 0x800) == 0) && "password".equals(userAttributeArray[i]))
					commonUtil.getAttrInfoAddToXML(ele, 506+userAttributeArray[i], PXMLSysAdminConstant.getDefaultPassword());
				else
					commonUtil.dynamicallyInvokeAddXMLAttribute(ele,userObj, 506+userAttributeArray[i], null);
			}	
		} catch (Exception ex) {
			throw (DKXMLException) (new DKXMLException(ex.getMessage())).initCause(ex);
		}
	}
	
	/**
	 * Exports one DKUserGroupDefICM as a "507userGroup" element appended to the document root,
	 * with only the three group attributes. Its member users are written separately by
	 * toXMLGroupDataInstance. The type and flag arguments are not read.
	 */
	public static Node toXMLUserGroupInstance(Node node, Object factObj, String type, PXMLCommonUtilICM commonUtil, int flag)
	throws DKXMLException, DKException {
		Node ele = null;
		PXMLLogUtility.traceEntryExitLog(logger,"AuthenticationElementTransformerICM -- entry to toXMLUserGroupInstance --");
		Document doc;
		if (node instanceof Document)
			doc = (Document) node;
		else if (node instanceof Element)
			doc = ((Element) node).getOwnerDocument();
		else
			throw new DKXMLException(DKMessage.getMessage(611), 611);

		String elementName = "507userGroup";
		ele = (Element) commonUtil.getElementInfoAddXMLElement(doc, elementName);
		// As with users, the element is attached to the root of the owner document, whatever
		// element was passed in.
		doc.getDocumentElement().appendChild(ele);
		PXMLLogUtility.debugLog(logger,"AuthenticationElementTransformerICM -- calling addGroupElementAttrs --");
		addGroupElementAttrs(ele, (DKUserGroupDefICM) factObj, commonUtil);
		PXMLLogUtility.traceEntryExitLog(logger,"AuthenticationElementTransformerICM -- exit toXMLUserGroupInstance --");
		return ele;
	}
	
	/**
	 * Builds a "508groupData" element for a group. It first prepends one "509user" child per
	 * member, then writes the "508groupName" attribute. A null factobj is logged and rejected with
	 * message 368 before anything is added to the document. The method returns null even though
	 * the element has been appended to the document root.
	 */
	public static Node toXMLGroupDataInstance(Node node, Object factobj, String type, PXMLCommonUtilICM commonUtil,
														 int flag)
	throws DKXMLException, DKException, DKUsageError {
		PXMLLogUtility.traceEntryExitLog(logger,"AuthenticationElementTransformerICM -- Entry to toXMLUserGroupDataInstance --");
		Node ele =null;
		Document doc;
		if (node instanceof Document)
			doc = (Document) node;
		else if (node instanceof Element)
			doc = ((Element) node).getOwnerDocument();
		else
			throw new DKXMLException(DKMessage.getMessage(611), 611);
		if(factobj==null){
			PXMLLogUtility.errorLog(logger,"PXMLAuthenticationElementTransformerICM: toXMLGroupDataInstance(): Group data is null, export group failed");
			throw new DKXMLException(DKMessage.getMessage(368),368);
		}	
		
		String elementName = "508groupData";
		ele = (Element) commonUtil.getElementInfoAddXMLElement(doc, elementName);
		// The element is attached before its children and attributes are filled, so a failure in
		// either of the following calls leaves a partly filled element in the document.
		doc.getDocumentElement().appendChild(ele); 
		PXMLLogUtility.debugLog(logger,"PXMLAuthenticationElementTransformerICM: toXMLGroupDataInstance(): calling addUsersToGroupData()");
		addUsersToGroupData(ele,(DKUserGroupDefICM) factobj, commonUtil);
		PXMLLogUtility.debugLog(logger,"PXMLAuthenticationElementTransformerICM: toXMLGroupDataInstance(): calling addGroupDataElementAttrs()");
		addGroupDataElementAttrs(ele,(DKUserGroupDefICM) factobj, commonUtil);
		PXMLLogUtility.traceEntryExitLog(logger,"AuthenticationElementTransformerICM -- Exit toXMLUserGroupDataInstance --");
			return null;
	}
	
	/**
	 * Reads a "507groupData" vector reflectively from factObj and appends one "508groupData"
	 * element per entry to the document root. Each element has a namespaced groupName attribute
	 * set to nodeName in upper case, and a "508groupName" attribute read from the entry, which is
	 * cast to DKUserDefICM. A null or empty vector adds nothing, and childElement is null on every
	 * path.
	 */
	private static Node addGroupDataElementToParent (Node ele,
													Object factObj,
													String nodeName,
													PXMLCommonUtilICM commonUtil)						 
	throws DKXMLException, DKException, DKUsageError {	
		Node childElement =null;
		try {
			// invoke get method
			Vector groupDataVec = (Vector)(commonUtil.dynamicallyInvoke(factObj, "507groupData", null,false));
			
			if ((groupDataVec != null) && (groupDataVec.size() != 0)){
				Document doc = getNodeDocument(ele);
				if (groupDataVec.size() > 0){
					for (int i = 0; i < groupDataVec.size(); i++) {
						String elementName = "508groupData";
						Element groupDataEle = (Element) commonUtil.getElementInfoAddXMLElement(doc,elementName);
						//set group name as attribute.
						String attrname = "groupName";
						// For example, a nodeName of "staff" is stored as "STAFF". A null nodeName
						// throws inside the try block and surfaces as a DKXMLException.
						groupDataEle.setAttributeNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, attrname, nodeName.toUpperCase());	
						doc.getDocumentElement().appendChild(groupDataEle);
						DKUserDefICM user = (DKUserDefICM)groupDataVec.elementAt(i);
						for (int j=0; j<groupDataAttributeArray.length; j++){
							PXMLLogUtility.debugLog(logger,"PXMLAuthenticationElementTransformerICM: addGroupDataElementToParent(): Adding groupData attribute "+groupDataAttributeArray[j]);
							commonUtil.dynamicallyInvokeAddXMLAttribute(groupDataEle, user,"508"+groupDataAttributeArray[j], null);
						}
					}
				}
				childElement = null;
			}
		} catch (Exception ex) {
			throw (DKXMLException) (new DKXMLException(ex.getMessage())).initCause(ex);
		}
		return childElement;
	}

	/**
	 * Writes the three group attributes onto ele. As with users, the int prefix concatenates, so
	 * 507+"description" gives "507description".
	 */
	private static void addGroupElementAttrs(Node ele,
											 DKUserGroupDefICM userGroupObj,
											 PXMLCommonUtilICM commonUtil)
	throws DKXMLException, DKException {
		try {
			for (int i=0; i<groupAttributeArray.length; i++) {
				PXMLLogUtility.debugLog(logger,"PXMLAuthenticationElementTransformerICM: addGroupElementAttrs(): Adding group attribute "+groupAttributeArray[i]);
				commonUtil.dynamicallyInvokeAddXMLAttribute(ele,userGroupObj, 507+groupAttributeArray[i], null);
			}
		} catch (Exception ex) {
				throw (DKXMLException) (new DKXMLException(ex.getMessage())).initCause(ex);
		}
	}

	/**
	 * Reads the group's members reflectively through "508user" and adds a "509user" child per
	 * entry, carrying the user's name as "509userName". A null or empty vector adds nothing. The
	 * exit trace is logged only when no exception is thrown.
	 */
	private static void addUsersToGroupData(Node ele,
										    DKUserGroupDefICM userGroupObj,
										    PXMLCommonUtilICM commonUtil) 
	throws DKXMLException, DKException {
		try {
			String attributeName = "508user";
			// invoke get method
			Vector users = (Vector) commonUtil.dynamicallyInvoke(userGroupObj, attributeName, null, false);
			PXMLLogUtility.debugLog(logger,"AuthenticationElementTransformerICM -- addUsersToGroupData() - adding users to group");
			if (users != null && users.size() != 0) {
				for (int i = 0; i < users.size(); i++) {
					String elementName = "509user";
					// The element is created before the null check, so a null member still
					// produces an empty "509user" child.
					Element userEl = (Element) commonUtil.getElementInfoAddXMLElement(ele, elementName);
					PXMLUtil.prependChild(ele,  userEl);
					DKUserDefICM user = (DKUserDefICM) users.elementAt(i);
					if (user != null) {
						PXMLLogUtility.debugLog(logger,"AuthenticationElementTransformerICM -- addUsersToGroupData() - adding user "+user.getName());
						String attrname ="509userName";
						commonUtil.dynamicallyInvokeAddXMLAttribute(userEl,user, attrname, null);
					}
				}
			}
		} catch (Exception ex) {
			throw (DKXMLException) (new DKXMLException(ex.getMessage())).initCause(ex);
		}
		PXMLLogUtility.traceEntryExitLog(logger,"AuthenticationElementTransformerICM -- exit addUsersToGroupData() --");
	}
	
	/**
	 * Writes the "508groupName" attribute onto the group-data element, taking the value
	 * reflectively from the group object.
	 */
	private static void addGroupDataElementAttrs(Node ele,
												DKUserGroupDefICM userGroupObj,
												PXMLCommonUtilICM commonUtil)
	throws DKXMLException {
		try {
			for (int i=0; i<groupDataAttributeArray.length; i++) {
				PXMLLogUtility.debugLog(logger,"AuthenticationElementTransformerICM -- addGroupDataElementAttrs(): Adding attribute "+groupDataAttributeArray[i]);
				commonUtil.dynamicallyInvokeAddXMLAttribute(ele, userGroupObj, 508+groupDataAttributeArray[i], null);
			}
		}catch (Exception ex){
			throw (DKXMLException) (new DKXMLException(ex.getMessage())).initCause(ex);
		}
	}

	/**
	 * Imports a user element. The element's "name" attribute is looked up with
	 * retrieveObjectDef(506, …). If nothing is found, a fresh DKUserDefICM bound to ds is filled
	 * by createUser; otherwise the stored definition is passed to updateUser. The type and flag
	 * arguments are not read, and the node must be an Element or the cast fails.
	 */
	public static Object toCMUser(dkDatastore ds, Node node, String type, PXMLSysAdminCommonUtilICM Util,PXMLResultBucket rBucket, int flag)	throws DKXMLException, DKException, Exception
	{
		PXMLLogUtility.traceEntryExitLog(logger,"AuthenticationElementTransformerICM -- entry to toCMUsers()");
		int rrc = -1;
		Object factObj = null;
		Element ele = (Element) node;
		String name = ele.getAttribute("name");
		// An absent "name" attribute reads as an empty string under DOM rules, and that string is
		// what gets looked up.
		DKUserDefICM dbUser = (DKUserDefICM) Util.retrieveObjectDef(506, name);
		if (dbUser == null) {
			PXMLLogUtility.debugLog(logger,"AuthenticationElementTransformerICM -- toCMUsers() user "+name+" does not exist in the system, calling createUser()..");
			DKUserDefICM user = new DKUserDefICM(ds);
			factObj = createUser(ele, user, Util, rBucket);
		}
		else {
			PXMLLogUtility.debugLog(logger," AuthenticationElementTransformerICM -- toCMUsers(): user "+name+" exists in system ");
			// mode is 128, which has bit 0x80 set, so (mode & 0x80) is nonzero. An existing user
			// therefore always reaches updateUser, and message 825 is not raised.
			int mode = 128;
			if ((mode & 0x80) == 0) {
				PXMLLogUtility.errorLog(logger,"AuthenticationElementTransformerICM -- toCMUsers(): User "+name+" already in system, cannot create user");
				DKLogMessageInserts dkLMI = new DKLogMessageInserts();
				dkLMI.insert("User");
				dkLMI.insert(name);
				throw new DKXMLException(DKMessage.getMessage(825), 825, dkLMI);
			}
			else{
				PXMLLogUtility.debugLog(logger," AuthenticationElementTransformerICM -- toCMUsers(): calling updateUser()...  ");
				factObj = updateUser(ds, ele, dbUser, Util, rBucket);
			}
		}
		PXMLLogUtility.traceEntryExitLog(logger,"AuthenticationElementTransformerICM -- exit toCMUsers()");
		return factObj;
	}
	
	/**
	 * Fills a new user from the element's attributes and then resolves its groups. Each of the
	 * twelve attribute values is wrapped in a one-element array and handed to the reflective
	 * setter under its 506-prefixed name. The result carries status 0 and no before-image.
	 */
	public static PXMLImportResult createUser(Element ele, DKUserDefICM userObj, PXMLSysAdminCommonUtilICM Util, PXMLResultBucket rBucket)
	throws DKXMLException, DKException, Exception {
		int rc = -1;
		for (int i=0; i < userAttributeArray.length; i++) {
			PXMLLogUtility.debugLog(logger,"AuthenticationElementTransformerICM -- createUser(): adding attribute "+userAttributeArray[i]);
			Object[] values = new Object[1];
			// Every name in the array is passed on, even when the element lacks that attribute, in
			// which case DOM returns an empty string.
			String valStr = ele.getAttribute(userAttributeArray[i]);
			values[0] = valStr;
			String attr_name = "506" + userAttributeArray[i];
			Util.dynamicallyInvokeAddCMAttribute(ele, userObj, attr_name, values);
		}
		// for each group found in the XML document look up its definition on CM;
		// a group that does not exist is reported as an error,
		// the found groups are set on the user
		PXMLLogUtility.debugLog(logger,"AuthenticationElementTransformerICM -- createUser():importing  user groups this user is associated with ");
		// Only direct children are considered here, unlike updateUser, which scans every
		// descendant. Text and other non-element children are skipped by the instanceof test.
		NodeList groups = ele.getChildNodes();
		int gl = (groups == null ? 0: groups.getLength());
		if (gl > 0) {
			Vector gv = new Vector();
			for (int i = 0; i < groups.getLength(); i++) {
				Object group = null;
				Node n = groups.item(i);
				if (n instanceof Element) {
					Element curEle = (Element) groups.item(i);
					String eleTag = curEle.getLocalName();
					// The group name is read from a non-namespaced "name" attribute on each child
					// element, whatever that child's tag is.
					String name = curEle.getAttributeNS(null, "name");
					PXMLLogUtility.debugLog(logger," AuthenticationElementTransformerICM -- createUser(): processing userGroup "+name);
					group = null;
					group = (DKUserGroupDefICM) Util.retrieveObjectDef(507, name);
					if (group != null) {
						gv.addElement(group);
					}
					else {
						PXMLLogUtility.errorLog(logger," AuthenticationElementTransformerICM -- createUser(): userGroup "+name+" does not exist in the system");
						// The first unknown group aborts the import, after the attributes have
						// already been set on userObj but before any groups are assigned.
						throw new DKXMLException(DKMessage.getMessage(821), 821);
					}
				}
			}
			// setGroups runs only when the element has child nodes. A user element with no
			// children leaves the new user's groups untouched, rather than setting an empty
			// vector.
			userObj.setGroups(gv);
		}
		rc = 0;
		PXMLLogUtility.traceEntryExitLog(logger,"AuthenticationElementTransformerICM -- exit createUser()");
		PXMLImportResult importResult = new PXMLImportResult((short) rc, userObj);
		return importResult;
	}
	
	/**
	 * Updates an existing user from the element. ICMADMIN, matched case-insensitively, is skipped
	 * with a null result. Otherwise a before-image is captured first, each attribute is recomputed
	 * and reapplied, and the group list is replaced. The result carries status 1, userObj and that
	 * before-image.
	 */
	public static PXMLImportResult updateUser(dkDatastore ds, Element ele, DKUserDefICM userObj,PXMLSysAdminCommonUtilICM Util, PXMLResultBucket rBucket)
	throws DKXMLException, DKException, Exception {
		int rc = -1;
		PXMLLogUtility.traceEntryExitLog(logger,"AuthenticationElementTransformerICM -- entry to updateUser()");
		String name = userObj.getName();
		if(name.equalsIgnoreCase("ICMADMIN"))
		/** The ICMADMIN user is left unchanged **/
			return null;
		
		// Taken before any setter runs, so the image reflects the stored state rather than the
		// imported values.
		Object beforeImage = getBeforeImageObject(ds, 506, userObj.getName(), userObj, Util);	
		for (int i=0; i<userAttributeArray.length; i++){
			// updateCMAttribute yields the target value for one attribute, given both the prefixed
			// reflective name and the bare XML name. That value is then applied through the same
			// setter path that createUser uses.
			String str = Util.updateCMAttribute(ele, userObj,"506"+userAttributeArray[i], userAttributeArray[i], null);
			// The password's target value is masked as asterisks in the debug log; every other
			// value is logged as is.
			PXMLLogUtility.debugLog(logger, "AuthenticationElementTransformerICM -- updateUser(): updating attribute "+userAttributeArray[i]+" with target value "+("password".equals(userAttributeArray[i]) ? "********" : str));
			Object[] values = new Object[1];
			values[0] = str;
			String attr_name = "506" + userAttributeArray[i];
			Util.dynamicallyInvokeAddCMAttribute(ele, userObj, attr_name, values);
		}
		PXMLLogUtility.debugLog(logger,"AuthenticationElementTransformerICM -- updateUser(): processing userGroups associated with this user");

		// getElementsByTagName("*") returns every descendant element in document order, not just
		// direct children, so nested elements are also treated as groups. Each is cast to Element
		// safely because this list holds only elements.
		NodeList groupNodes = ele.getElementsByTagName("*");
		int groupLen = (groupNodes == null ? 0 : groupNodes.getLength());
		/**Collection is empty**/
		Vector userGroups = new Vector();
		// When there are no descendant elements, the else branch assigns the empty vector, which
		// clears all of the user's groups. This differs from createUser.
		if (groupLen > 0) {
			for (int j = 0; j < groupNodes.getLength(); j++) {		
				Node n = groupNodes.item(j);
				String eleTag = n.getLocalName();
				String gName = ((Element) n).getAttributeNS(null, "name");
				PXMLLogUtility.debugLog(logger," AuthenticationElementTransformerICM -- updateUser(): process the user groups "+gName);
				DKUserGroupDefICM cmUserGroup = null;
				cmUserGroup = (DKUserGroupDefICM) Util.retrieveObjectDef(507, gName);
				if (cmUserGroup != null) {//verify that the user groups exists
					userGroups.addElement(cmUserGroup);
				}
				else {
					/** The user group does not exist, so it is not added to the user and an exception is thrown **/
					PXMLLogUtility.errorLog(logger," AuthenticationElementTransformerICM -- updateUser(): user group "+gName+" does not exist in system, cannot be added to user");
					throw new DKXMLException(DKMessage.getMessage(821), 821);
				}
			}
			PXMLLogUtility.debugLog(logger," AuthenticationElementTransformerICM -- updateUser(): the size of user group = "+userGroups.size());
			userObj.setGroups(userGroups);
		}
		else {//this user is no longer associated with user groups
			userObj.setGroups(userGroups);
		}
		// Status 1 marks an update. createUser and createGroup use 0.
		rc = 1;
		PXMLLogUtility.traceEntryExitLog(logger,"AuthenticationElementTransformerICM -- exit updateUser()");
		PXMLImportResult importResult = new PXMLImportResult((short)rc, userObj, beforeImage);
		return importResult;
	}
	
	/**
	 * Imports a user-group element by its "name" attribute, mirroring toCMUser. A group that is
	 * not found is built through createGroup on a new DKUserGroupDefICM bound to ds; a group that
	 * is found goes to updateGroup. The type and flag arguments are not read.
	 */
	public static Object toCMUserGroup(dkDatastore ds, Node node, String type, PXMLSysAdminCommonUtilICM Util,PXMLResultBucket rBucket, int flag)
	throws DKXMLException, DKException, Exception {
		PXMLLogUtility.traceEntryExitLog(logger," AuthenticationElementTransformerICM -- entry to toCMUserGroup() ");
		Element ele = (Element) node;
		String name = ele.getAttribute("name");
		DKUserGroupDefICM dbUserGroup = (DKUserGroupDefICM) Util.retrieveObjectDef(507, name);
		int rrc = -1;
		Object factObj = null;
		if (dbUserGroup == null) {
			DKUserGroupDefICM userGroup = new DKUserGroupDefICM(ds);
			PXMLLogUtility.debugLog(logger," AuthenticationElementTransformerICM--toCMUserGroup(), the user group "+name+"does not exist in target system, calling createGroup()");
			factObj = createGroup(ele, userGroup, Util, rBucket);
		}
		else {
			PXMLLogUtility.debugLog(logger," AuthenticationElementTransformerICM --toCMUserGroup(), the user group "+name+"exists in target system");
			// As in toCMUser, 128 & 0x80 is nonzero, so an existing group always goes to
			// updateGroup.
			int mode = 128;
			if ((mode & 0x80) == 0) {
				PXMLLogUtility.errorLog(logger," AuthenticationElementTransformerICM --toCMUserGroup(), the user group "+name+"exists in target system");
				DKLogMessageInserts dkLMI = new DKLogMessageInserts();
				dkLMI.insert("User Group");
				dkLMI.insert(name);
				throw new DKXMLException(DKMessage.getMessage(825), 825, dkLMI);
			}
			else
				factObj = updateGroup(ds, ele, dbUserGroup, Util, rBucket);
		}
		PXMLLogUtility.traceEntryExitLog(logger," AuthenticationElementTransformerICM -- exit toCMUserGroup() ");
		return factObj;
	}

	/**
	 * Sets the three group attributes from the element's values on a new group and returns status
	 * 0 with no before-image. Member users are not set here; toCMGroupData handles them.
	 */
	public static PXMLImportResult createGroup(Element ele, DKUserGroupDefICM groupObj, PXMLSysAdminCommonUtilICM Util, PXMLResultBucket rBucket)
	throws DKXMLException, DKException, Exception {
		PXMLLogUtility.traceEntryExitLog(logger," AuthenticationElementTransformerICM -- entry to createGroup() ");
		int rc = -1;
		for (int i = 0; i < groupAttributeArray.length; i++) {
			String valStr = ele.getAttribute(groupAttributeArray[i]);
			Object[] values = new Object[1];
			values[0] = valStr;
			PXMLLogUtility.debugLog(logger," AuthenticationElementTransformerICM --createGroup(), adding attribute "+groupAttributeArray[i]+"to group with value "+valStr);
			String attr_name = "507"+groupAttributeArray[i];
			Util.dynamicallyInvokeAddCMAttribute(ele, groupObj, attr_name, values);
		}
		rc = 0;
		PXMLLogUtility.traceEntryExitLog(logger," AuthenticationElementTransformerICM -- exit createGroup() ");
		PXMLImportResult importResult = new PXMLImportResult((short) rc, groupObj);
		return importResult;
	}

	/**
	 * Updates an existing group's three attributes. ICMPUBLC, matched case-insensitively, is
	 * skipped with a null result. A before-image is captured before the attributes change, and the
	 * result carries status 1.
	 */
	public static PXMLImportResult updateGroup(dkDatastore ds, Element ele, DKUserGroupDefICM groupObj, PXMLSysAdminCommonUtilICM Util, PXMLResultBucket rBucket)
	throws DKXMLException, DKException, Exception {
		PXMLLogUtility.traceEntryExitLog(logger," AuthenticationElementTransformerICM -- entry to updateGroup() ");
		int rc = -1;
		if(groupObj.getName().equalsIgnoreCase("ICMPUBLC"))
			/** The ICMPUBLC group is left unchanged **/
			return null;
		
		Object beforeImage = getBeforeImageObject(ds, 507, groupObj.getName(), groupObj, Util);
					
		for (int i = 0; i < groupAttributeArray.length; i++) {//updating attributes
			String valStr = ele.getAttribute(userAttributeArray[i]);
			// The value applied to the group is the one returned by updateCMAttribute. valStr is
			// used only in the debug message.
			String str = Util.updateCMAttribute(ele, groupObj, "507"+groupAttributeArray[i], groupAttributeArray[i], null);
			PXMLLogUtility.debugLog(logger," AuthenticationElementTransformerICM --updateGroup(), adding attribute "+groupAttributeArray[i]+"to group with value "+valStr);
			Object[] values = new Object[1];
			values[0] = str;
			String attr_name = "507"+ groupAttributeArray[i];
			Util.dynamicallyInvokeAddCMAttribute(ele, groupObj, attr_name, values);
		}
		rc = 1;
		PXMLLogUtility.traceEntryExitLog(logger," AuthenticationElementTransformerICM -- exit updateGroup() ");
		PXMLImportResult importResult = new PXMLImportResult((short)rc, groupObj, beforeImage);
		return importResult;
	}
	
	/**
	 * Replaces a group's member list from a group-data element. The group is named by "groupName",
	 * ICMPUBLC is skipped with a null result, and an unknown group fails with message 821. A
	 * before-image is taken with resource type 508 before any members change. The cmObjName and
	 * flag arguments are not read.
	 */
	public static Object toCMGroupData(dkDatastore ds, Node node, String cmObjName, PXMLSysAdminCommonUtilICM Util,PXMLResultBucket rBucket, int flag)
	throws DKXMLException, DKException, Exception {
			
		PXMLLogUtility.traceEntryExitLog(logger," AuthenticationElementTransformerICM -- entry to toCMGroupData() ");
		
		int rc = -1;
		
		
		Element ele = (Element) node;
		String grpName = ele.getAttribute("groupName");
		/** Special case: Cannot change grp data**/
		
		if(grpName.equalsIgnoreCase("ICMPUBLC"))
		return null;	
	 
		// Looked up with resource type 507, the same type used for groups by the other import
		// methods.
		DKUserGroupDefICM groupObj = (DKUserGroupDefICM) Util.retrieveObjectDef(507, grpName);
		if (groupObj == null) {
			PXMLLogUtility.errorLog(logger," AuthenticationElementTransformerICM --toCMGroupData(): user group "+grpName+" does not exist in system");
			throw new DKXMLException(DKMessage.getMessage(821), 821);
		}
		/**Get Before Image of the group**/
		Object beforeImage = getBeforeImageObject(ds, 508, groupObj.getName(), groupObj, Util);	
	
	 	// As in updateUser, every descendant element counts, and each one's non-namespaced
	 	// "userName" attribute names a user to look up with type 506.
	 	NodeList userNodes = ele.getElementsByTagName("*");
		int nodeLen = (userNodes == null ? 0 : userNodes.getLength());
		PXMLLogUtility.debugLog(logger," AuthenticationElementTransformerICM --toCMGroupData(): The sub element's size of user "+nodeLen);
		/**Collection is empty**/
		Vector users = new Vector();
		if (nodeLen > 0) {
			for (int j = 0; j < userNodes.getLength(); j++) {		
				Node n = userNodes.item(j);
				String eleTag = n.getLocalName();
				String usrName = ((Element) n).getAttributeNS(null, "userName");
				PXMLLogUtility.debugLog(logger," AuthenticationElementTransformerICM --toCMGroupData():process the user's sub element "+ usrName);
				DKUserDefICM cmUserObj = null;
				cmUserObj = (DKUserDefICM) Util.retrieveObjectDef(506, usrName);
				if (cmUserObj != null) {//verify that the user exists
					users.addElement(cmUserObj);
				}
				else {
					/** The user does not exist, so it is not added to the user group and an exception is thrown **/
					PXMLLogUtility.errorLog(logger," AuthenticationElementTransformerICM --toCMGroupData():Usergroup "+""+" does not exist in system, cannot add to user");
					// The first unknown user aborts the import before setUsers runs, so the
					// group's stored members are left as they were.
					throw new DKXMLException(DKMessage.getMessage(821), 821);
				}
			}
			groupObj.setUsers(users);
		}
		else {//this usergroup is no longer associated with users
			// With no descendant elements, the member list is set to the empty vector, which
			// removes every user from the group.
			groupObj.setUsers(users);
		}
		rc = 1;
		PXMLLogUtility.traceEntryExitLog(logger," AuthenticationElementTransformerICM -- exit toCMGroupData() ");
		PXMLImportResult importResult = new PXMLImportResult((short)rc, groupObj, beforeImage);
		return importResult;
	}
			
	/**
	 * Builds a new PXMLExportAdminObjectICM for each call and delegates to it. The resrcMgrName
	 * parameter receives the user or group name from callers in this class, and resourceType is
	 * 506, 507 or 508.
	 */
	private static Object getBeforeImageObject(dkDatastore ds, int resourceType, String resrcMgrName, Object factObj,PXMLSysAdminCommonUtilICM Util)
	throws DKXMLException, DKException, Exception{
		PXMLExportAdminObjectICM aExport = new PXMLExportAdminObjectICM(ds, Util );		
		return aExport.getBeforeImageObject(ds, resourceType, resrcMgrName, factObj, Util);		
	}
			
}
