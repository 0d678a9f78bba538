/*
 * Converts document routing definitions (work nodes, processes, work lists, workflow actions and
 * action lists) between library objects and XML elements in both directions. Export methods add a
 * definition element under the document root and fill its attributes and child entries by passing
 * prefixed keys such as "537name" to the PXMLSysAdminCommonUtilICM helper. Import methods find the
 * definition by the element's name attribute, then either create a new object or, when bit 0x80 of
 * subKey is set, update the existing one, and return a PXMLImportResult. Resume list entries whose
 * item types retrieveObjectDef cannot yet find are deferred as pending records, which
 * processPendingObjects later adds and saves.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKCollectionResumeListEntryICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKProcessICM;
import com.ibm.mm.sdk.common.DKResumeListEntryICM;
import com.ibm.mm.sdk.common.DKRouteListEntryICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKWorkFlowActionICM;
import com.ibm.mm.sdk.common.DKWorkFlowActionListICM;
import com.ibm.mm.sdk.common.DKWorkListICM;
import com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM;
import com.ibm.mm.sdk.common.DKWorkNodeICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * @exclude
 */
public class PXMLDocRoutingElementTransformerICM extends PXMLSysAdminTransformer
{
  /**
   * Shared logger used by every PXMLLogUtility.debugLog call in this class.
   */
  private static dkLog logger = DKLogAccessor.getInstance(com.ibm.mm.sdk.xml.PXMLDocRoutingElementTransformerICM.class.getName());

	//Global variable
	private static String _wkListNodeName = null;

	//Attribute of DKWorkNodeICM
	private static String[] workBasketAttributeArray = { "name",
	                                   					                  "description",
	                                   				                  	"longDescription",
	                                   					                  "accessControlList",
	                                   					                  "actionListName",
	                                   					                  "overLoadLimit",
                                            				            	"timeLimit",
                                             				              "enteringDLLName",
                                             				              "enteringFuncName",
                                             				              "overLoadDLLName",
                                             				              "overLoadFuncName",
                                             				              "leavingDLLName",
                           		    							                  "leavingFuncName",
                           		    						                  	"workNodeType" };

  /**
   * Attributes copied for nodes of type 6. Like the work basket and virtual node arrays, it ends
   * with workNodeType. The export and import loops treat that last entry apart from the ones
   * before it, so it must stay last.
   */
  private static String[] businessApplicationAttributeArray = { "name",
                                            			        	    "description",
                                            				            "longDescription",
                                            				            "enteringDLLName",
                                                        		    "enteringFuncName",
 				                                                      "workNodeType" };

	/**
	 * Attributes copied for node types 2 to 5. workNodeType must stay the last entry, because
	 * addWorkNodeElementAttrs passes the node itself as the argument for whatever name comes last.
	 */
	private static String[] virtualWorkNodeAttributeArray = {   "name",
                                                	   							"description",
                                                	  							"accessControlList",
                                                	 							  "workNodeType" };

	/**
	 * Attributes of each variable entry under a work node. The loops copy the first seven as plain
	 * strings and handle the eighth, type, apart: export reads it with the entry as argument, and
	 * import maps the type name to code 0, 1 or 2.
	 */
	private static String[] workNodeVariableListAttributeArray =
	                                               { "name",
                                            			    "length",
                                            				  "value",
                                            				  "prompt",
                                                		"showUser",
                                                		"readOnly",
                                                		"required",
                                                		"type" };

	/**
	 * Attributes of each resume list entry. All three are copied the same way. On import, a
	 * non-empty folderItemType or requiredItemType is also looked up to decide whether the entry
	 * must be deferred.
	 */
	private static String[] workNodeResumeListAttributeArray =
		                                            { "folderItemType",
                                            			  "requiredItemType",
                                           				  "quantityNeeded" };

  //Attribute of DKProcessICM
	private static String[] processAttributeArray =   {   "name",
                                                	 		"description",
                                                			"longDescription",
                                                			"accessControlList",
                                                			"timeLimit",
                                                			"processDiagram" };

	/**
	 * Attributes of each route list entry of a process. Every one is copied with no extra
	 * argument, in both directions.
	 */
	private static String[] processFlowAttributeArray =
	                                               { "fromNode",
	                                                 "toNode",
	                                                 "selection",
	                                                 "decisionRuleExternal",
	                                                 "decisionRuleInternal",
	                                                 "precedence" };

	//Attribute of DKWorkListICM
	private static String[] workListAttributeArray = { "name",
	                                   	  			        "description",
	                                   		              "accessControlList",
	                                   	 		            "quantityToReturn",
	                                   				            "filterOnOwner",
	                                   				            "selectionOrder",
	                                   				            "filterOnNotifyState",
	                                   		                "filterOnSuspendState" };
	/**
	 * The single attribute written on each work node child of a work list. On import, the name
	 * read back with getName comes from the entry this attribute filled.
	 */
	private static String[] workListNodeAttributeArray = { "nodesInWorklist" };

	//Attribute of DKWorkFlowActionICM
	private static String[] actionAttributeArray = {     "name",
                                            			        "description",
 			                                                  "displayName",
                                            				        "shortCut" ,
                                                		    "icon",
                			                                  "applicationName",
                                                		    "linkLSName",
                                                		    "functionName" };

    //Attribute of DKWorkFlowActionListICM
	private static String[] actionListAttributeArray = {
                                                			    "name",
 					                                            "description"};

	/**
	 * Only the name of each action is written under an action list, and only the name is read back
	 * on import.
	 */
	private static String[] actionListActionAttributeArray = {
		                                            			    "name"};

  //workNodeType
	private static String NODE_WORKBASKET = "WORK BASKET";
	/**
	 * XML spellings of the work node type codes. getWorkNodeType maps 0 to 6 to these strings and
	 * setWorkNodeType maps them back, so changing a spelling stops files exported with the old
	 * spelling from importing with the right type.
	 */
	private static String NODE_COLLECTION = "COLLECTION POINT";
	private static String NODE_SPLIT = 	"SPLIT NODE";
	private static String NODE_JOIN = "JOIN NODE";
	private static String NODE_DECISION_POINT = "DECISION POINT";
	private static String NODE_SUB_PROCESS = "SUB PROCESS";
	private static String NODE_BUSAPPLICATION = "BUSINESS APPLICATION";

  //VariableType
	private static String VARIABLE_CHARACTER = "Character";
	/**
	 * Variable type names. getVaraibleListType pairs them with codes 0, 1 and 2 on export, and
	 * both work node import methods use the same pairing.
	 */
	private static String VARIABLE_INTEGER = "Integer";
	private static String VARIABLE_TIMESTAMP = "Timestamp";

  //NotifyState
	private static String INNOTIFY = "INNOTIFY";
	/**
	 * NOT INNOTIFY stands for notify filter code 0 and INNOTIFY for 1, both on export and on
	 * import.
	 */
	private static String NOTINNOTIFY = "NOT INNOTIFY";

  //SelectionOrder
	private static String BYPRIORITY = "BYPRIORITY";
	/**
	 * BYPRIORITY stands for selection order 0 and BYDATE for 1.
	 */
	private static String BYDATE = "BYDATE";

	//SuspendState
	private static String INSUSPEND = "INSUSPEND";
	/**
	 * NOT INSUSPEND stands for suspend filter code 0 and INSUSPEND for 1.
	 */
	private static String NOTINSUSPEND = "NOT INSUSPEND";

	// Data Member for System Action Names
	private static String[] sysAction = {   "CMclient_Start on Process",
	                                        "CMclient_Remove from Process",
                                        	"CMclient_Change Process",
                                        	"CMclient_Change Priority",
                                        	"CMclient_View Process info",
                                        	"CMclient_View Process Variables",
                                        	"CMclient_Change Owner",
                                        	"CMclient_Suspend",
                                        	"CMclient_Resume" };
    /**
     * Shared list of the sysAction names, filled on first use. toCMWorkFlowAction searches it so
     * that the built-in actions are skipped on import.
     */
    private static ArrayList sysActionArray = new ArrayList();

    /**
     * Appends every sysAction name to sysActionArray without clearing it first. toCMWorkFlowAction
     * calls it only while the list is empty. A second direct call would leave each name in the
     * list twice, which the contains check still tolerates.
     */
    public static void loadSysActionsArray() throws DKXMLException , DKException, Exception
    {
    	for(int i = 0; i < sysAction.length; i ++)
    	{
    		String action = sysAction[i];
    		sysActionArray.add(action);
    	}
    }

	//--------------------------------
	// WorkNode export to XML
	//--------------------------------

	public static Node toXMLWorkNodeInstance(Node xmlObj,
	                                         Object cmObj,
                                        	 String optionStrValue,
                                        	 Object optionObjValue,
                                        	 PXMLSysAdminCommonUtilICM commUtil,
                                        	 int subKey )
                                        	 throws DKXMLException, DKException, Exception
  {
		Element wnotifyElement = null;
		PXMLLogUtility.debugLog( logger , "DocRoutingElementTransformer -- toXMLWorkNodeInstance --" );
		int addAfter = 0;
		Document xmlDocument = null;
    // Accepts a Document or any Element. For an Element, only its owner document is used, so the
    // new definition element is always appended to the document root, not to the passed element.
    // Any other node type raises DKXMLException 611.
    if (xmlObj instanceof Document)
    {
			addAfter = 1;
	    xmlDocument = (Document) xmlObj;
    }
    else if (xmlObj instanceof Element)
    {
      Element xmlElement = (Element) xmlObj;
      xmlDocument = xmlElement.getOwnerDocument();
    }
    else
    {
        throw new DKXMLException(
          DKMessage.getMessage(611),
          611);
    }
		// The work node element is created through the helper's key table and attached to the root
		// before any child or attribute is added to it.
		wnotifyElement = (Element) commUtil.getElementInfoAddXMLElement(xmlDocument, "537workNodeDefs");
		Element rootElement = xmlDocument.getDocumentElement();
		Node lastRootChild = rootElement.appendChild(wnotifyElement);
		// for each node type, save attrs defined for that type
		int workNodetype = ((DKWorkNodeICM) cmObj).getType();
		// The node's numeric type decides what is written. Type 0 writes variables and work basket
		// attributes; type 1 adds resume list entries first; types 2 to 5 write only the virtual
		// node attributes; type 6 writes the business application ones; any other value leaves the
		// element empty. cmObj must be a DKWorkNodeICM.
		switch(workNodetype)
		{
			case 0:
				addVariableListToWorkNode(wnotifyElement, (DKWorkNodeICM) cmObj, commUtil);
				addWorkNodeElementAttrs(wnotifyElement, (DKWorkNodeICM) cmObj, commUtil, workBasketAttributeArray);
				break;
			case 1:
				addResumeListToWorkNode(wnotifyElement, (DKWorkNodeICM) cmObj, commUtil);
				addVariableListToWorkNode(wnotifyElement, (DKWorkNodeICM) cmObj, commUtil);
				addWorkNodeElementAttrs(wnotifyElement, (DKWorkNodeICM) cmObj, commUtil, workBasketAttributeArray);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
				addWorkNodeElementAttrs(wnotifyElement, (DKWorkNodeICM) cmObj, commUtil, virtualWorkNodeAttributeArray);
				break;
			case 6:
				addWorkNodeElementAttrs(wnotifyElement, (DKWorkNodeICM) cmObj, commUtil, businessApplicationAttributeArray);
				break;
			default:
				break;
		}
		return wnotifyElement;
	}

  /**
   * Reads the node's resume list through the key 537workNodeResumeList and writes one child
   * element per entry, with folderItemType, requiredItemType and quantityNeeded under 564 keys. A
   * null list adds nothing. Each entry must be a DKResumeListEntryICM, or the cast fails.
   */
  private static void addResumeListToWorkNode(Node xmlObj,
                                               DKWorkNodeICM cmObj,
                                               PXMLSysAdminCommonUtilICM commUtil)
                                               throws DKXMLException, Exception
  {
    PXMLLogUtility.debugLog( logger , "DocRoutingElementTransformer -- addResumeListToWorkNode --" );
    dkIterator collectionIterator;

    dkCollection workNodeResumeList =
      (dkCollection) commUtil.dynamicallyInvoke(cmObj, "537workNodeResumeList", null, false);
    // in case there is no workNodeResumeList, just return
    if (workNodeResumeList == null)
      return;
    collectionIterator = workNodeResumeList.createIterator();
    // for each item in collection workNodeResumeList
    Document xmlDocument = getNodeDocument(xmlObj);
    if (workNodeResumeList != null)
    {
      while (collectionIterator.more())
        {
          DKResumeListEntryICM nextEntry = (DKResumeListEntryICM) collectionIterator.next();
          // Each entry gets its own element, created from the 564 key and placed into the work
          // node element with PXMLUtil.prependChild.
          Element nextElement = (Element) commUtil.getElementInfoAddXMLElement(xmlObj, "564workNodeResumeList");
          PXMLUtil.prependChild(xmlObj, nextElement);
          // for each attribute in nextEntry
          for (int i = 0; i < workNodeResumeListAttributeArray.length; i++)
          {
            commUtil.dynamicallyInvokeAddXMLAttribute( nextElement,
              			nextEntry,
               			("564" + workNodeResumeListAttributeArray[i]),
            			null);
          }
        }
    }
  }

  /**
   * Writes one child element per variable of the node, read through 537workNodeVariableList. A
   * null collection adds nothing, and each entry must be a DKWorkNodeContainerDefICM.
   */
  private static void addVariableListToWorkNode(Node xmlObj,
                                         DKWorkNodeICM cmObj,
                                         PXMLSysAdminCommonUtilICM commUtil)
                                         throws DKXMLException, Exception
  {
    PXMLLogUtility.debugLog( logger , "DocRoutingElementTransformer -- addVariableListToWorkNode --" );
    dkIterator collectionIterator;

    dkCollection workNodeVariableList =
      (dkCollection) commUtil.dynamicallyInvoke(cmObj, "537workNodeVariableList", null, false);
    // in case there are no workNodeVaribableList Attributes, just return
    if (workNodeVariableList == null)
      return;
    collectionIterator = workNodeVariableList.createIterator();
    // for each item in collection workNodeVariableList
    Document xmlDocument = getNodeDocument(xmlObj);
    if (workNodeVariableList != null)
    {
      while (collectionIterator.more())
      {
        DKWorkNodeContainerDefICM nextEntry =
          (DKWorkNodeContainerDefICM) collectionIterator.next();
        Element nextElement =
          (Element) commUtil.getElementInfoAddXMLElement(xmlObj, "537workNodeVariableList");
        PXMLUtil.prependChild(xmlObj, nextElement);
        // for each attribute in nextEntry
        int length = workNodeVariableListAttributeArray.length;
        // With eight names, i runs from 0 to 6 here, from name to required, and index 7, type, is
        // written after the loop with the entry as argument.
        for (int i = 0; i < length - 1; i++)
        {
          commUtil.dynamicallyInvokeAddXMLAttribute(
            nextElement,
            nextEntry,
            ("565" + workNodeVariableListAttributeArray[i]),
            null);
        }
        // the variable type gets the entry itself as parameter
        commUtil.dynamicallyInvokeAddXMLAttribute(
          nextElement,
          nextEntry,
          ("565" + workNodeVariableListAttributeArray[length - 1]),
          new Object[] { nextEntry });
      }
    }
  }

	/**
	 * Writes every name in arrayToUse as an attribute, using 537 keys. All but the last are read
	 * with no argument. The last is read with the node itself as argument, so arrayToUse must hold
	 * at least one entry and end with workNodeType. For the 14-entry work basket array, indexes 0
	 * to 12 go through the loop and index 13 through the final call.
	 */
	private static void addWorkNodeElementAttrs(Node wnotifyElement,
	                                            DKWorkNodeICM wnotifyObj,
	                                            PXMLSysAdminCommonUtilICM commUtil,
	                                            String[] arrayToUse) throws DKXMLException, Exception
	{
		PXMLLogUtility.debugLog( logger , "DocRoutingElementTransformer -- addWorkNodeElementAttrs --" );
		int length = arrayToUse.length;
		for (int i = 0; i < length - 1; i++)
		{
			commUtil.dynamicallyInvokeAddXMLAttribute(wnotifyElement, wnotifyObj, ("537" + arrayToUse[i]), null);
		}
		commUtil.dynamicallyInvokeAddXMLAttribute(wnotifyElement, wnotifyObj, ("537" + arrayToUse[length - 1]), new Object[]{ wnotifyObj });
	}

	/**
	 * Same steps as addWorkNodeElementAttrs with virtualWorkNodeAttributeArray fixed: name,
	 * description and accessControlList are read without argument, then workNodeType with the node
	 * as argument.
	 */
	private static void addVirtualWorkNodeElementAttrs(Node wnotifyElement,
		                                                 DKWorkNodeICM wnotifyObj,
		                                                 PXMLSysAdminCommonUtilICM commUtil) throws DKXMLException, Exception
  {
    PXMLLogUtility.debugLog( logger , "DocRoutingElementTransformer -- addWorkNodeElementAttrs --" );
    int length = virtualWorkNodeAttributeArray.length;
    for (int i = 0; i < length - 1; i++)
    {
      commUtil.dynamicallyInvokeAddXMLAttribute(
           			                        wnotifyElement,
          						                wnotifyObj,
          						                ("537" + virtualWorkNodeAttributeArray[i]),
          						                null);
    }
    commUtil.dynamicallyInvokeAddXMLAttribute(
      wnotifyElement,
      wnotifyObj,
      ("537" + virtualWorkNodeAttributeArray[length - 1]),
      new Object[] { wnotifyObj });
  }
	/**
	 * Same pattern with businessApplicationAttributeArray: five attributes are read without
	 * argument, then workNodeType with the node as argument.
	 */
	private static void addBusinessApplicationElementAttrs(Node wnotifyElement,
		                                                     DKWorkNodeICM wnotifyObj,
		                                                     PXMLSysAdminCommonUtilICM commUtil) throws DKXMLException, Exception
  {
    PXMLLogUtility.debugLog( logger , "DocRoutingElementTransformer -- addBusinessApplicationElementAttrs --" );
    int length = businessApplicationAttributeArray.length;
    for (int i = 0; i < length - 1; i++)
    {
      commUtil.dynamicallyInvokeAddXMLAttribute(
          			                        wnotifyElement,
		          					                wnotifyObj,
		          					                ("537" + businessApplicationAttributeArray[i]),
		          					                null);
    }
    commUtil.dynamicallyInvokeAddXMLAttribute(
      wnotifyElement,
      wnotifyObj,
      ("537" + businessApplicationAttributeArray[length - 1]),
      new Object[] { wnotifyObj });
  }
	//--------------------------------
	// WorkNode import from XML
	//--------------------------------
	public static Object toCMWorkNode(  com.ibm.mm.sdk.common.dkDatastore dsObj,
                                      org.w3c.dom.Node dataElement,
                                      String wnotifyName,
                                      PXMLSysAdminCommonUtilICM commonUtilObj,
                                      PXMLResultBucket resultBucket,
                                      int subKey) throws com.ibm.mm.sdk.common.DKXMLException, com.ibm.mm.sdk.common.DKException, java.lang.Exception
  {
		PXMLLogUtility.debugLog( logger , "DocRoutingElementTransformer -- toCMWorkNode" );
		int selectNumber = -1;
		Object sel = null;
		Element node = (Element) dataElement;
		// The existing definition is looked up by the element's own name attribute.
		String workNodeName = node.getAttribute("name");
		PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformer -- toCMWorkNode, the workNode name= " + workNodeName );
		DKWorkNodeICM cmObj = (DKWorkNodeICM)commonUtilObj.retrieveObjectDef(537,workNodeName);
		PXMLImportResult retObj = null;
		// A null lookup result leads to createWorkNode with a fresh DKWorkNodeICM. Any other
		// result is treated as the existing node of that name.
		if (cmObj == null)
		{
			retObj = createWorkNode(node, new DKWorkNodeICM(), commonUtilObj, resultBucket);
		}
		else
		{
			PXMLLogUtility.debugLog( logger , " target workNode exist ");
			// Bit 0x80 of subKey allows replacing an existing definition. For subKey 0x81 the node
			// is updated; for 0x01 the import stops with DKXMLException 825, with "DocRouting
			// WorkNode" and the node name as message inserts.
			if ((subKey & 0x80) == 0)
			{
				// for with no options, we will throw an exception when an existing object with
				// the same name
				// is encountered.
				DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert("DocRouting WorkNode");
        inserts.insert(workNodeName);
        throw new DKXMLException(
          DKMessage.getMessage(825),
          825, inserts);
			}
			PXMLLogUtility.debugLog( logger , " call update workNode  ");
			retObj = updateWorkNode(dsObj, node, cmObj, commonUtilObj, resultBucket);
		}
		return retObj;
	}
	/**
	 * Fills a new work node from its XML element. It returns status 0, the node, and a list of
	 * pending records, or null when nothing was deferred. Variable and resume list children are
	 * read only for types 0 and 1.
	 */
	private static PXMLImportResult createWorkNode(Element workNodeElement,
			DKWorkNodeICM workNodeObj, PXMLSysAdminCommonUtilICM commonUtilObj,
			PXMLResultBucket resultBucket) throws DKXMLException, DKException, Exception
	{
		int selectNumber = -1;
		Object sel = null;
		// set the attributes for this work node type
		String workNodeTypeString = workNodeElement.getAttribute("workNodeType");
		// The type is set first because it selects the attribute array. The workNodeType attribute
		// must match one of the seven NODE_ strings exactly; otherwise the type becomes -1 and
		// setWorkNodeArray returns null.
		int workNodeType = setWorkNodeType(workNodeObj,workNodeTypeString);
		String[] attributeArray = setWorkNodeArray(workNodeObj, workNodeType);
		int length = attributeArray.length;
		Object pendList = null;
		ArrayList tmpList = null;
		ArrayList resumeEntryArray = new ArrayList();
		// The loop stops before the last entry, workNodeType, because setWorkNodeType already
		// applied it. It also sets the name, which the pending code below reads through
		// workNodeObj.getName, so it must run first.
		for (int i = 0; i < length - 1; i++)
		{
			//get attribute value from XML
			String attrValue = workNodeElement.getAttribute(attributeArray[i]);
			String attr = attributeArray[i];
			Object[] param = { attrValue };
			//set each attribute value to corresponding CM object
			commonUtilObj.dynamicallyInvokeAddCMAttribute(workNodeElement, workNodeObj, ("537" + attr), param);
		}
		PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformer -- toCMWorkNode -- import workNode , process the associate resume list for this workNode ");
		// get the attributes for workNodeVariableList and
		// workNodeResumeList
		NodeList tmpNodeList = workNodeElement.getChildNodes();
		DKCollectionResumeListEntryICM resumeEntry;
		DKSequentialCollection resumeElementList = null;
		Element nextElement;
		// Children are examined only for types 0 and 1, so child elements of other node types are
		// ignored. Text and comment children are skipped by the instanceof test below.
		if ((tmpNodeList.getLength() > 0)
			& ((workNodeType == 0)  | (workNodeType == 1)))
		{
			DKSequentialCollection thisObjContainer = null;
			for (int i = 0; i < tmpNodeList.getLength(); i++)
			{
				if (tmpNodeList.item(i) instanceof Element)
				{
					nextElement = (Element) tmpNodeList.item(i);
					// Matching uses the local name, so a namespace prefix on the child element
					// does not change which branch is taken.
					String nodeName = nextElement.getLocalName();
					// find out the element name
					// if elementName = workNodeVariableList do the
					// following
					if (nodeName.equals("workNodeVariableList"))
					{
						// create a variable entry
						DKWorkNodeContainerDefICM varListEntryObj = new DKWorkNodeContainerDefICM();
						// A variable entry gets its first seven attributes as strings; the type
						// name is turned into a code afterwards.
						int length2 = workNodeVariableListAttributeArray.length;
						for (int j = 0; j < length2 - 1; j++)
						{
							// get a discrete attribute value
							String attrString = nextElement.getAttribute(workNodeVariableListAttributeArray[j]);
							PXMLLogUtility.debugLog( logger , " the attr name= "
                + workNodeVariableListAttributeArray[j]  + " value = " + attrString);
							sel = null;
							Object[] param =
								{ attrString };
								// create the param array object to set the
								// varListEntryObj attribute value
								commonUtilObj
								.dynamicallyInvokeAddCMAttribute(
									nextElement,
									varListEntryObj,
									("565"
										+ workNodeVariableListAttributeArray[j]),
										param);
						}
						// now do the last one, the variable type
						String type =
							nextElement.getAttribute(
							workNodeVariableListAttributeArray[length2 - 1]);
						// Character gives 0, Integer 1 and Timestamp 2. Any other or missing type
						// stays -1 and is still passed on, as the string "-1".
						int vtype = -1;
						if (type.equals(VARIABLE_CHARACTER))
						{
							vtype = 0;
						}
						if (type.equals(VARIABLE_INTEGER))
						{
							vtype = 1;
						}
						if (type.equals(VARIABLE_TIMESTAMP))
						{
							vtype = 2;
						}
						Object[] param =
							{ new Integer(vtype).toString() };
							// set the last one value
							commonUtilObj
							.dynamicallyInvokeAddCMAttribute(
								nextElement,
								varListEntryObj,
								("565"
									+ workNodeVariableListAttributeArray[length2 - 1]),
									param);
									// The container collection is created only for the first
									// variable, so a node without variable elements gets no
									// container def from this method.
									if (thisObjContainer == null)
									{
										// define the workNode instance
										// container def
										thisObjContainer = new DKSequentialCollection();
									}
									thisObjContainer.addElement(varListEntryObj);
					}
					if (nodeName.equals("workNodeResumeList"))
					{
						// either create a temp list or add to resume df
						// list
						// create a resume entry
						resumeEntry = new DKCollectionResumeListEntryICM();
						// earlyRef marks an entry that must wait because one of its item type
						// names cannot be found yet. Once it is set, later attributes skip the
						// lookup.
						boolean earlyRef = false;
						for(int j = 0; j < workNodeResumeListAttributeArray.length; j++)
						{
							// get a discrete attribute value
							String attrString = nextElement.getAttribute(workNodeResumeListAttributeArray[j]);
							PXMLLogUtility.debugLog( logger , " the attr name= "
								+ workNodeResumeListAttributeArray[j]
								+ " value = " + attrString);
								// set the selection value for pending logic
								if (attrString != null)
								{
									// Empty values never trigger a lookup. For example,
									// folderItemType="F1" with no definition found by
									// retrieveObjectDef(534, "F1") sets earlyRef. The entry's
									// attributes are still all set below before it is deferred.
									if (attrString.length() > 0 & !earlyRef)
									{
										// requirement to detect a pending
										if (workNodeResumeListAttributeArray[j].equals("folderItemType"))
										{
											// check for folder item type def
											Object fitdd = commonUtilObj.retrieveObjectDef(534,attrString);
											if (fitdd == null)
												earlyRef	= true;
										}
										if (workNodeResumeListAttributeArray[j].equals("requiredItemType"))
										{
											// check for required item type
											// def
											Object ritdd =	commonUtilObj.retrieveObjectDef(534,attrString);
											if (ritdd == null)
												earlyRef = true;
										}
									}
								}
								sel = null;
								Object[] param = { attrString };
								// create the param array object to set the
								// resumeEntry attribute value
								commonUtilObj.dynamicallyInvokeAddCMAttribute(nextElement, resumeEntry, ("564" + workNodeResumeListAttributeArray[j]), param);
						} // for loop
						// Deferred entries collect in resumeEntryArray. The others go straight
						// into the collection resume list, which is set on the node below.
						if (earlyRef) // if true put this entry in a temp list
										// for later processing
						{
							resumeEntryArray.add(resumeEntry);
						}
						else
						{
							// may need to alloc the collection
							if (resumeElementList == null)
								resumeElementList = new DKSequentialCollection();
							resumeElementList.addElement(resumeEntry);
						}
					}
				} // test for non-comment node
			}
			// All deferred entries of this node become one PXMLPendingObjectDef of kind 539. Its
			// parameter list holds the node name at index 0 and the entry list at index 1, which
			// is the layout processPendingObjects reads back.
			if (resumeEntryArray != null && resumeEntryArray.size() > 0)
			{
				ArrayList paramList = new ArrayList();
				paramList.add(workNodeObj.getName());
				paramList.add(resumeEntryArray);
				PXMLPendingObjectDef tmp =
					new PXMLPendingObjectDef(
						(short) 1,
						539,
						paramList);
					// may need to alloc the collection
					if (tmpList == null)
						tmpList = new ArrayList();
					tmpList.add(tmp);
			}
			// Each collection is set only if at least one entry was added to it.
			if (thisObjContainer != null)
				workNodeObj.setContainerDef(thisObjContainer);

			if (resumeElementList != null)
				workNodeObj.setCollectionResumeList(resumeElementList);
		}
		// Status 0 marks a new object; no before image is attached.
		return new PXMLImportResult((short) 0, workNodeObj, tmpList, null);
	}

  /**
   * Applies an XML element to an existing work node. It returns status 1 with the node, the
   * pending list and a before image. Unlike createWorkNode, each attribute value comes from
   * commonUtilObj.updateCMAttribute, not straight from the element. The variable and resume lists
   * are rebuilt from the element's children.
   */
  public static PXMLImportResult updateWorkNode(  com.ibm.mm.sdk.common.dkDatastore dsObj,
                                                  Element workNodeElement,
                                                  DKWorkNodeICM workNodeObj,
                                                  PXMLSysAdminCommonUtilICM commonUtilObj,
                                                  PXMLResultBucket resultBucket) throws DKXMLException, DKException, Exception
  {
		int selectNumber = -1;

    // get the before image from the utility class
    Object tmp =
      getBeforeImageObject(
        dsObj,
        537,
        workNodeObj.getName(),
        workNodeObj,
        commonUtilObj);

		Object sel = null;
		// set the attributes for this work node type
		String workNodeTypeString = workNodeElement.getAttribute("workNodeType");

		// The type is taken again from the XML, so an update can change the node's type and, with
		// it, the attribute array used.
		int workNodeType = setWorkNodeType(workNodeObj,workNodeTypeString);
		String[] attributeArray = setWorkNodeArray(workNodeObj, workNodeType);
		int length = attributeArray.length;
		String targetValue = null;
		PXMLLogUtility.debugLog( logger , " process update workNode ");
		for (int i = 0; i < length - 1; i++)
		{
			String attrValue = workNodeElement.getAttribute(attributeArray[i]);
			String attr = attributeArray[i];
			// updateCMAttribute receives both the 537 key and the plain XML attribute name. The
			// string it returns is the value then set on the node.
			targetValue = commonUtilObj.updateCMAttribute(workNodeElement,workNodeObj, "537" + attributeArray[i], attr, null);

			PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformer -- updateWorkNode, target value " + targetValue + " " + i);
			Object[] param = { targetValue };
			commonUtilObj.dynamicallyInvokeAddCMAttribute(workNodeElement,workNodeObj, "537" + attributeArray[i], param);
		}
		// get the attributes for workNodeVariableList and
		// workNodeResumeList
		NodeList tmpNodeList = workNodeElement.getChildNodes();
		PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformer -- updateWorkNode, process the associate resume list for this workNode, sub element of this work node= " + tmpNodeList.getLength());
		DKCollectionResumeListEntryICM resumeEntry;
		DKSequentialCollection thisObjected = null;
		DKSequentialCollection thisObjContainer = null;
		ArrayList tmpList = null;
		Element nextElement = null;
		if ((tmpNodeList.getLength() > 0)
			& ((workNodeType == 0)  | (workNodeType == 1)))
		{
			// create a list to hold all resume entries for this work
			// node
			ArrayList resumeEntryArray = new ArrayList();
			for (int i = 0; i < tmpNodeList.getLength(); i++)
			{
				if (tmpNodeList.item(i) instanceof Element)
				{
					nextElement = (Element) tmpNodeList.item(i);
					String nodeName = nextElement.getLocalName();
					// find out the element name
					// if elementName = workNodeVariableList do the
					// following
					if (nodeName.equalsIgnoreCase("workNodeVariableList"))
					{
						// create a variable entry
						DKWorkNodeContainerDefICM varListEntryObj =	new DKWorkNodeContainerDefICM();
						int length2 = workNodeVariableListAttributeArray.length;
						for (int j = 0; j < length2 - 1; j++)
						{
							// get a discrete attribute value
							String attrString = nextElement.getAttribute(workNodeVariableListAttributeArray[j]);
							PXMLLogUtility.debugLog( logger , " the attr name= "
								+ workNodeVariableListAttributeArray[j]
								+ " value = " + attrString);
								sel = null;
								Object[] param =
									{ attrString };
									// create the param array object to set the
									// varListEntryObj attribute value
									commonUtilObj
									.dynamicallyInvokeAddCMAttribute(
										nextElement,
										varListEntryObj,
										("565"
											+ workNodeVariableListAttributeArray[j]),
											param);
						}
						// now do the last one, the variable type
						String type =
							nextElement.getAttribute(
							workNodeVariableListAttributeArray[length2 - 1]);
						// Same name-to-code mapping as in createWorkNode: Character 0, Integer 1,
						// Timestamp 2, otherwise -1.
						int vtype = -1;
						if (type.equals(VARIABLE_CHARACTER))
						{
							vtype = 0;
						}
						if (type.equals(VARIABLE_INTEGER))
						{
							vtype = 1;
						}
						if (type.equals(VARIABLE_TIMESTAMP))
						{
							vtype = 2;
						}
						Object[] param =
							{ new Integer(vtype).toString() };
							// set the last one value
							commonUtilObj
							.dynamicallyInvokeAddCMAttribute(
								nextElement,
								varListEntryObj,
								("565"
									+ workNodeVariableListAttributeArray[length2 - 1]),
									param);
									if (thisObjContainer == null)
									{
										// define the workNode instance
										// container def
										thisObjContainer = new DKSequentialCollection();
									}
									thisObjContainer.addElement(varListEntryObj);
					}
					if (nodeName.equals("workNodeResumeList"))
					{
						// either create a temp list or add to resume df
						// list
						// create a resume entry
						resumeEntry = new DKCollectionResumeListEntryICM();
						boolean earlyRef = false;
						for (int j = 0; j < workNodeResumeListAttributeArray.length; j++)
						{
							// get a discrete attribute value
							String attrString = nextElement.getAttribute(workNodeResumeListAttributeArray[j]);
							PXMLLogUtility.debugLog( logger , " the attr name= " + workNodeResumeListAttributeArray[j] + " value = " + attrString);
							// set the selection value for pending logic
							if (attrString != null)
							{
								if (attrString.length() > 0 & !earlyRef)
								{
									// requirement to detect a pending
									if (workNodeResumeListAttributeArray[j].equals("folderItemType"))
									{
										// check for folder item type def
										Object fitdd = commonUtilObj.retrieveObjectDef(534, attrString);
										if (fitdd == null)
											earlyRef = true;
									}
									if (workNodeResumeListAttributeArray[j].equals("requiredItemType"))
									{
										// check for required item type
										// def
										Object ritdd = commonUtilObj.retrieveObjectDef(534, attrString);
										if (ritdd == null)
											earlyRef = true;
									}
								}
							}
							sel = null;
							Object[] param = { attrString };
							// create the param array object to set the
							// resumeEntry attribute value
							commonUtilObj.dynamicallyInvokeAddCMAttribute(nextElement, resumeEntry, ("564" + workNodeResumeListAttributeArray[j]), param);
						} // for loop
						// Resolved entries go into thisObjected, which becomes the node's
						// collection resume list. Deferred ones go into resumeEntryArray.
						if (earlyRef) // if true put this entry in a temp list
										// for later processing
						{
							resumeEntryArray.add(resumeEntry);
						}
						else
						{
							if (thisObjected == null)
								thisObjected = new DKSequentialCollection();
							thisObjected.addElement(resumeEntry);
						}
					}
				} // test for non-comment node
			}
			// Deferred entries are packaged exactly as in createWorkNode, so processPendingObjects
			// can add them once their item types exist.
			if (resumeEntryArray != null && resumeEntryArray.size() > 0)
			{
				ArrayList paramList = new ArrayList();
				paramList.add(workNodeObj.getName());
				paramList.add(resumeEntryArray);
				PXMLPendingObjectDef tmp2 = new PXMLPendingObjectDef((short) 1, 539, paramList);
				if (tmpList == null)
					tmpList = new ArrayList();
				tmpList.add(tmp2);
			}
			// Inside this branch workNodeType is already 0 or 1. The container def is set even
			// when no variable element was found, in which case null is passed. The resume list is
			// set only for type 1.
			if (workNodeType == 0 | workNodeType == 1)
			{
				workNodeObj.setContainerDef(thisObjContainer);
			}
			if (workNodeType == 1) 			workNodeObj.setCollectionResumeList(thisObjected);
		}
		else
		{
			// Without child nodes, the same setters still run with both collections null. So for
			// types 0 and 1, null is passed instead of leaving the stored lists untouched.
			if (workNodeType == 0
				| workNodeType == 1)
				workNodeObj.setContainerDef(thisObjContainer);
			if (workNodeType == 1)
				workNodeObj.setCollectionResumeList(thisObjected);
		}
		boolean update = true;

		// Status 1 marks an update, and the before image goes in the fourth argument.
		return new PXMLImportResult((short) 1, workNodeObj, tmpList, tmp);
	}
	//--------------------------------
	// Pending work node resume lists
	//--------------------------------

	public static void processPendingObjects(int workNodeType, ArrayList paramList, PXMLSysAdminCommonUtilICM commonUtilObj) throws DKXMLException, DKException, Exception
	{
		// Only kind 539, the kind both work node import methods produce, is handled; any other
		// value does nothing. paramList must hold the work node name at index 0 and an ArrayList
		// of DKCollectionResumeListEntryICM at index 1.
		switch (workNodeType)
    {
  		case 539:
  			// workNodeobj exist, use the iterator model for adding objects
  			DKWorkNodeICM workNodeObj = (DKWorkNodeICM) commonUtilObj.retrieveObjectDef(537,	(String) paramList.get(0));
  			// If the node still cannot be found, its deferred entries are dropped without an
  			// error.
  			if (workNodeObj == null)
  				break;
  			DKCollectionResumeListEntryICM resumeEntryObj;
  			ArrayList tmpList = (ArrayList) paramList.get(1);
  			int length = tmpList.size();
  			dkCollection thisObjected = workNodeObj.getCollectionResumeList();
  			// A node without a resume list gets a new empty one first. The deferred entries are
  			// then appended to the node's list as it stands, not put in place of it.
  			if (thisObjected == null)
  			{
  			  DKSequentialCollection newResumeList = new DKSequentialCollection();
  			  workNodeObj.setCollectionResumeList(newResumeList);
  			  thisObjected = newResumeList;
  			}
  			for (int i = 0; i < length; i++)
  			{
  				resumeEntryObj = (DKCollectionResumeListEntryICM) tmpList.get(i);
  				thisObjected.addElement(resumeEntryObj);
  			}
  			// The update runs with the utility's cache switched on. On return or failure the
  			// cache is switched off again.
  			commonUtilObj.setCache(true);
  			try {
  				// The whole node is written back once, after all deferred entries have been
  				// appended.
  				commonUtilObj.getDocMgmt().update(workNodeObj);
  			} finally {
  				commonUtilObj.setCache(false);
  			}
  			break;
  	}
	}

	//--------------------------------
	// Process export to XML
	//--------------------------------

	public static Node toXMLProcessInstance(Node xmlObj,
                                          Object cmObj,
                                          String optionStrValue,
                                          Object optionObjValue,
                                          PXMLSysAdminCommonUtilICM commUtil,
                                          int subKey) throws DKXMLException, DKException, Exception {
		Element processElement = null;
		PXMLLogUtility.debugLog( logger , "DocRoutingElementTransformer -- toXMLProcessInstance --" );
		int addAfter = 0;
		Document xmlDocument = null;
		// Same Document-or-Element rule as the work node export: other node types raise 611, and
		// the process element always goes under the document root.
		if (xmlObj instanceof Document)
		{
			addAfter = 1;
			xmlDocument = (Document) xmlObj;
		}
    else if (xmlObj instanceof Element)
		{
			Element xmlElement = (Element) xmlObj;
			xmlDocument = xmlElement.getOwnerDocument();
		}
    else
		{
			throw new DKXMLException(
				DKMessage.getMessage(611),
				611);
		}
		processElement = (Element) commUtil.getElementInfoAddXMLElement(xmlDocument, "545processDefs");
		Element rootElement = xmlDocument.getDocumentElement();
		Node lastRootChild = rootElement.appendChild(processElement);
		// Route entries are added before the process attributes. cmObj must be a DKProcessICM.
		addRouteListToProcess(processElement, (DKProcessICM) cmObj, commUtil);
		addProcessElementAttrs(processElement, (DKProcessICM) cmObj, commUtil);
		return processElement;
	}


	/**
	 * Writes one child per route entry read through 545processFlows, each with the six
	 * processFlowAttributeArray values under 566 keys and no argument. A null collection adds
	 * nothing. Each entry must be a DKRouteListEntryICM.
	 */
	private static void addRouteListToProcess(Node xmlObj,
                                            DKProcessICM cmObj,
                                            PXMLSysAdminCommonUtilICM commUtil) throws DKXMLException, Exception
  {
		dkIterator collectionIterator;
		dkCollection processFlowList =
			(dkCollection) commUtil.dynamicallyInvoke(
			cmObj,
			"545processFlows",
			null,
			false);
		// in case there are no process flows, just return
		if (processFlowList == null)
			return;
		collectionIterator = processFlowList.createIterator();
		// for each item in collection of process flows
		while (collectionIterator.more())
		{
			DKRouteListEntryICM nextEntry = (DKRouteListEntryICM) collectionIterator.next();
			Element nextElement = (Element) commUtil.getElementInfoAddXMLElement(xmlObj, "566processFlows");
			PXMLUtil.prependChild(xmlObj, nextElement);
			// for each attribute in nextEntry
			for (int i = 0; i < processFlowAttributeArray.length; i++)
			{
				commUtil.dynamicallyInvokeAddXMLAttribute(nextElement, nextEntry, ("566" + processFlowAttributeArray[i]), null);
			}
		}
	}

	/**
	 * Writes the six process attributes, processDiagram among them. None gets an argument, and
	 * unlike work nodes no entry is treated specially.
	 */
	private static void addProcessElementAttrs(Node processElement,
	                                           DKProcessICM processObj,
	                                           PXMLSysAdminCommonUtilICM commUtil) throws DKXMLException, Exception
  {
		for (int i = 0; i < processAttributeArray.length; i++)
		{
			commUtil.dynamicallyInvokeAddXMLAttribute(processElement, processObj, ("545" + processAttributeArray[i]), null);
		}
	}

	//--------------------------------
	// Process import from XML
	//--------------------------------
	public static Object toCMProcess(dkDatastore dsObj,
                                   Node dataElement,
                                   String processName,
                                   PXMLSysAdminCommonUtilICM commonUtilObj,
                                   PXMLResultBucket resultBucket,
                                   int subKey) throws DKXMLException, DKException, Exception
  {
		PXMLLogUtility.debugLog( logger , " PXMLDocRoutingElementTransformerICM -- toCMProcess");
		int selectNumber = -1;
		Object sel = null;
		Element node = (Element) dataElement;
		String processName2 =
			node.getAttribute("name");
		PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformer -- toCMProcess, the process name= " + processName2);
		// Looked up under 545 by the element's name attribute. A null result creates a process;
		// otherwise bit 0x80 of subKey chooses between an update and error 825, as for work nodes.
		DKProcessICM processObj =
			(DKProcessICM) commonUtilObj.retrieveObjectDef(
				545,
				processName2);
		PXMLImportResult retObj = null;
		if (processObj == null)
		{
			retObj = createProcess(node,new DKProcessICM(),commonUtilObj,resultBucket);
		}
		else
		{
			PXMLLogUtility.debugLog( logger , " target process exist ");
			if ((subKey & 0x80)== 0)
			{
				// for with no options, we will throw an exception when an existing object with
				// the same name
				// is encountered.
			  DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert("DocRouting Process");
        inserts.insert(processName2);
        throw new DKXMLException(
          DKMessage.getMessage(825),
				   825, inserts);
			}
			PXMLLogUtility.debugLog( logger , " call update process  ");
			retObj = updateProcess(dsObj, node, processObj, commonUtilObj, resultBucket);
		}
		return retObj;
	}
	/**
	 * Copies all six process attributes straight from the element, then turns every child element
	 * into a route entry. Child element names are not checked, so any child element becomes a
	 * flow. Returns status 0 with no pending list or before image.
	 */
	public static PXMLImportResult createProcess(Element node,
                                               DKProcessICM processObj,
                                               PXMLSysAdminCommonUtilICM commonUtilObj,
                                               PXMLResultBucket resultBucket) throws DKXMLException,DKException, Exception
  {
		int selectNumber = -1;
		Object sel = null;
		int length = processAttributeArray.length;
		for (int i = 0; i < length; i++)
		{
			String attrValue = node.getAttribute(processAttributeArray[i]);
			sel = null;
			Object[] param = { attrValue };
			commonUtilObj.dynamicallyInvokeAddCMAttribute(node, processObj, ("545" + processAttributeArray[i]), param);
		}
		PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformer -- toCMProcess -- import process , process the associate resume list for this process ");
		// get the process flows of this process
		NodeList tmpNodeList = node.getChildNodes();
		Element nextElement;
		DKRouteListEntryICM routeEntry;
		DKSequentialCollection processFlow = null;
		if (tmpNodeList.getLength() > 0)
		{
			for (int i = 0; i < tmpNodeList.getLength(); i++)
			{
				if (tmpNodeList.item(i) instanceof Element)
				{
					nextElement = (Element) tmpNodeList.item(i);
					String nodeName = nextElement.getLocalName();
					routeEntry = new DKRouteListEntryICM();
					for(int j = 0; j < processFlowAttributeArray.length;j++)
					{
						// get a discrete attribute value
						String attrString = nextElement.getAttribute(processFlowAttributeArray[j]);
						PXMLLogUtility.debugLog( logger , " the attr name= "
							+ processFlowAttributeArray[j]
							+ " value = " + attrString);
							sel = null;
							Object[] param = { attrString };
							// create the param array object to set the
							// routeEntry attribute value
							commonUtilObj.dynamicallyInvokeAddCMAttribute(
								nextElement,
								routeEntry,
								("566"
									+ processFlowAttributeArray[j]),
									param);
					} // for loop
					// The route collection is made for the first child element. If the element has
					// only text or comment children, it stays null and setRoute receives null.
					if (processFlow == null)
					{
						// create the route collection
						processFlow = new DKSequentialCollection();
					}
					processFlow.addElement(routeEntry);
				} // test for non-comment node
			}
			// setRoute is called only when the element has at least one child node of any kind.
			processObj.setRoute(processFlow);
		}
		boolean update = false;
		return new PXMLImportResult((short) 0, processObj);

	}

  /**
   * Like createProcess, except that a before image is taken first and values pass through
   * updateCMAttribute. setRoute runs in both branches, with null when the element has no children,
   * so the route passed is built only from the XML.
   */
  public static PXMLImportResult updateProcess(dkDatastore dsObj,Element node,DKProcessICM processObj,PXMLSysAdminCommonUtilICM commonUtilObj,PXMLResultBucket resultBucket) throws DKXMLException, DKException, Exception {
		int selectNumber = -1;
		String errstr = null;
		int msgCode = -1;
		String targetValue = null;
		PXMLLogUtility.debugLog( logger , " process update process ");
		Object tmp =
			getBeforeImageObject(
				dsObj,
				545,
				processObj.getName(),
				processObj,
				commonUtilObj);
		// All six attributes, the last one included, go through the same two calls, because
		// processes have no special final entry.
		for (int i = 0; i < processAttributeArray.length; i++)
		{
			// get attribute value from XML
			targetValue = commonUtilObj.updateCMAttribute(node,processObj,"545" + processAttributeArray[i], processAttributeArray[i], null);
			PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformer -- updateProcess, target value "
				+ targetValue
				+ " "
				+ i);
				Object[] param = { targetValue };
				// set value to corresponding CM object
				commonUtilObj.dynamicallyInvokeAddCMAttribute(node, processObj,	("545" + processAttributeArray[i]), param);
		}
		// get the process flows of this process
		NodeList tmpNodeList = node.getChildNodes();
		PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformer -- updateProcess, process the associate resume list for this process, sub element of this work node= " + tmpNodeList.getLength());
		Element nextElement;
		DKRouteListEntryICM routeEntry;
		DKSequentialCollection processFlow = null;
		if (tmpNodeList.getLength() > 0)
		{
			for (int i = 0; i < tmpNodeList.getLength(); i++)
			{
				if (tmpNodeList.item(i) instanceof Element)
				{
					nextElement = (Element) tmpNodeList.item(i);
					String nodeName = nextElement.getLocalName();
					routeEntry = new DKRouteListEntryICM();
					for (int j = 0; j < processFlowAttributeArray.length; j++)
					{
						// get a discrete attribute value
						String attrString = nextElement.getAttribute(processFlowAttributeArray[j]);
						PXMLLogUtility.debugLog( logger , " the attr name= "
							+ processFlowAttributeArray[j]
							+ " value = " + attrString);
							Object param = null;
							Object[] param2 = { attrString };
							// create the param array object to set the
							// routeEntry attribute value
							commonUtilObj.dynamicallyInvokeAddCMAttribute(nextElement,routeEntry,("566"+ processFlowAttributeArray[j]),param2);
					} // for loop
					if (processFlow == null)
					{
						// create the route collection
						processFlow = new DKSequentialCollection();
					}
					processFlow.addElement(routeEntry);
				} // test for non-comment node
			}
			processObj.setRoute(processFlow);
		}
		else
		{
			processObj.setRoute(processFlow);
		}
		boolean update = true;
		// Status 1 with the before image and no pending list.
		return new PXMLImportResult(
			(short) 1,
			processObj,
			tmp);
	}
	//--------------------------------
	// WorkList export to XML
	//--------------------------------
	public static Node toXMLWorkListInstance(Node xmlObj,
                                           Object cmObj,
                                           String optionStrValue,
                                           Object optionObjValue,
                                           PXMLSysAdminCommonUtilICM commUtil,
                                           int subKey)
                                           throws DKXMLException, DKException,
	                                              Exception
  {
		Element workListElement = null;
		PXMLLogUtility.debugLog( logger , "DocRoutingElementTransformer --  toXMLWorkListInstance --" );
		int addAfter = 0;
		Document xmlDocument = null;
		if (xmlObj instanceof Document)
		{
			addAfter = 1;
			xmlDocument = (Document) xmlObj;
		}
    else if (xmlObj instanceof Element)
		{
			Element xmlElement = (Element) xmlObj;
			xmlDocument = xmlElement.getOwnerDocument();
		}
    else
		{
			throw new DKXMLException(
				DKMessage.getMessage(611),
				611);
		}
		// The work list element goes under the root; its work node children are added before its
		// attributes.
		workListElement = (Element) commUtil.getElementInfoAddXMLElement(xmlDocument, "546workListDefs");
		Element rootElement = xmlDocument.getDocumentElement();
		Node lastRootChild = rootElement.appendChild(workListElement);
		// set the attibute of this element, one by one
		addWorkNodesToWorkList(workListElement, (DKWorkListICM) cmObj, commUtil);
		addWorkListElementAttrs(workListElement, (DKWorkListICM) cmObj,commUtil);
		return workListElement;
	}
	/**
	 * Reads the list's node names as a String array through 546Nodes and writes one child per
	 * name. Each name is put into a new DKWorkNodeICM so the helper can read nodesInWorklist from
	 * an object under the 567 key. A null array adds nothing.
	 */
	private static void addWorkNodesToWorkList(Node xmlObj,
                                             DKWorkListICM cmObj,
                                             PXMLSysAdminCommonUtilICM commUtil) throws DKXMLException, Exception
  {
		int i = 0;
		String[] workNodes = (String[]) commUtil.dynamicallyInvoke(cmObj,"546Nodes",null,false);
		PXMLLogUtility.debugLog( logger , " PXMLDocRoutingElementTransformer -- start addWorkNodesToWorkList "
			+ (workNodes == null ? 0 : workNodes.length));
		// in case there are no work nodes, just return
		if (workNodes == null )
			return;
		Document xmlDocument = getNodeDocument(xmlObj);
		for (i = 0; i < workNodes.length; i++)
    {
			Element nextElement = (Element) commUtil.getElementInfoAddXMLElement(xmlObj, "567Nodes");
			PXMLUtil.prependChild(xmlObj, nextElement);
			DKWorkNodeICM nextEntry = new DKWorkNodeICM();
			String str = workNodes[i];
			// now set this value in the attribute
			nextEntry.setName(str);
			for (int j = 0; j < workListNodeAttributeArray.length; j++)
			{
				Object[] param = { str };
				commUtil.dynamicallyInvokeAddXMLAttribute(nextElement, nextEntry, ("567"+ workListNodeAttributeArray[j]), null);
			}
		}
	}

  public static String getNodeName()
  {
    return _wkListNodeName;
  }

	private static void addWorkListElementAttrs(Node workListElement,
                                            DKWorkListICM workListObj,
                                            PXMLSysAdminCommonUtilICM commUtil) throws DKXMLException, Exception
  {
		// With eight names, indexes 0 to 4 (name to filterOnOwner) are read with no argument.
		// Indexes 5 to 7, selectionOrder and the two filters, are read with the list itself as
		// argument, so those three must stay last in workListAttributeArray.
		int length = workListAttributeArray.length;
		for (int i = 0; i < length - 3; i++) // the last three get the work list as parameter
		{
			commUtil.dynamicallyInvokeAddXMLAttribute(workListElement, workListObj, ("546" + workListAttributeArray[i]), null);
		}
		for (int i = length - 3; i < length; i++)
		{
			commUtil.dynamicallyInvokeAddXMLAttribute(workListElement, workListObj, ("546" + workListAttributeArray[i]), new Object[]{ workListObj });
		}
	}

  //--------------------------------
  // WorkList import from XML
  //--------------------------------
	public static Object toCMWorkList(dkDatastore dsObj,
                                    Node dataElement,
                                    String workListName,
                                    PXMLSysAdminCommonUtilICM commonUtilObj,
                                    PXMLResultBucket resultBucket,
                                    int subKey) throws DKXMLException,DKException, Exception
  {
		PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformerICM -- toCMWorkList");
		int selectNumber = -1;
		Object sel = null;
		Element node = (Element) dataElement;
		String workListName2 = node.getAttribute("name");
		PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformer -- toCMWorkList, the workList name= "
			+ workListName2);
		// Looked up under 546 by the element's name attribute. Creation or the 0x80 update rule
		// follows, as for the other definitions.
		DKWorkListICM workListObj =
			(DKWorkListICM) commonUtilObj.retrieveObjectDef(
				546,
				workListName2);
		PXMLImportResult retObj = null;
		if (workListObj == null)
		{
			retObj = createWorkList(node,new DKWorkListICM(),commonUtilObj,resultBucket);
		}
		else
		{
			PXMLLogUtility.debugLog( logger , " target workList exist ");
			if ((subKey & 0x80) == 0)
			{
				// for with no options, we will throw an exception when an existing object with
				// the same name
				// is encountered.
			  DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert("DocRouting WorkList");
        inserts.insert(workListName2);
        throw new DKXMLException(
          DKMessage.getMessage(825),
					825, inserts);
			}
			PXMLLogUtility.debugLog( logger , " call update workList  ");
			retObj = updateWorkList(dsObj, node, workListObj, commonUtilObj, resultBucket);
		}
		return retObj;
	}
	/**
	 * Builds a new work list. The first five attributes are copied as text, the last three are
	 * turned from names into codes, and the child elements supply the work node names. Returns
	 * status 0 without pending list or before image.
	 */
	public static PXMLImportResult createWorkList(Element node,
                                                DKWorkListICM workListObj,
                                                PXMLSysAdminCommonUtilICM commonUtilObj,
                                                PXMLResultBucket resultBucket)
                                                throws DKXMLException,
		                                                  DKException, Exception
    {
		int selectNumber = -1;
		Object sel = null;
		int length = workListAttributeArray.length;
		for (int i = 0; i < length - 3; i++) // the last three are mapped below
		{
			String attrValue = node.getAttribute(workListAttributeArray[i]);
			sel = null;
			Object[] param = { attrValue };
			commonUtilObj.dynamicallyInvokeAddCMAttribute(node, workListObj,
				("546"
					+ workListAttributeArray[i]),
					param);
		}
		// now process selectionOrder, filterOnNotifyState and
		// filterOnSuspendState
		String attrValue;
		int selectNumber2 = -1;
		// value is set in String not int
		Object sel2 = null;
		attrValue = node.getAttribute("selectionOrder");
		// A missing or empty selectionOrder leaves the attribute unset. BYDATE, for example, gives
		// vtype 1, so the string "1" is passed; an unknown word passes "-1".
		if (attrValue != null && !attrValue.equals(""))
		{
			int vtype = -1;
			if (attrValue.equals(BYPRIORITY))
			{
				vtype = 0;
			}
			if (attrValue.equals(BYDATE))
			{
				vtype = 1;
			}
			Object[] param =
				{ new Integer(vtype).toString()};
			commonUtilObj.dynamicallyInvokeAddCMAttribute(
			node,
			workListObj,
			"546selectionOrder",
				param);
		}
		attrValue = node.getAttribute("filterOnNotifyState");
		// Same scheme for the notify filter: NOT INNOTIFY gives "0", INNOTIFY "1", and any other
		// non-empty value "-1".
		if (attrValue != null && !attrValue.equals(""))
		{
			int vtype = -1;
			if (attrValue.equals(NOTINNOTIFY))
			{
				vtype = 0;
			}
			if (attrValue.equals(INNOTIFY))
			{
				vtype = 1;
			}
			Object[] param = { new Integer(vtype).toString() };
			commonUtilObj.dynamicallyInvokeAddCMAttribute(node,workListObj,"546filterOnNotifyState",param);
		}
		attrValue = node.getAttribute("filterOnSuspendState");
		// Same scheme for the suspend filter: NOT INSUSPEND gives "0", INSUSPEND "1", and any
		// other non-empty value "-1".
		if (attrValue != null && !attrValue.equals(""))
		{
			int vtype = -1;
			if (attrValue.equals(NOTINSUSPEND))
			{
				vtype = 0;
			}
			if (attrValue.equals(INSUSPEND)) {
				vtype = 1;
			}
			Object[] param = { new Integer(vtype).toString() };
			commonUtilObj.dynamicallyInvokeAddCMAttribute(node,workListObj,"546filterOnSuspendState",param);
		}
		// get the work nodes of this work list
		PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformer -- toCMWorkList -- import workList , workList the associate resume list for this workList ");
		NodeList tmpNodeList = node.getChildNodes();
		Element nextElement;
		DKWorkNodeICM nodeEntry;
		Vector workNodes = new Vector();
		// Every child element, whatever its name, becomes a temporary DKWorkNodeICM filled from
		// nodesInWorklist. Only its name is kept.
		if (tmpNodeList.getLength() > 0)
		{
			for (int i = 0; i < tmpNodeList.getLength(); i++)
			{
				if (tmpNodeList.item(i) instanceof Element)
				{
					nextElement = (Element) tmpNodeList.item(i);
					String nodeName = nextElement.getLocalName();
					nodeEntry = new DKWorkNodeICM();
					for(int j = 0;j < workListNodeAttributeArray.length;j++)
					{
						// get a discrete attribute value
						String attrString = nextElement.getAttribute(workListNodeAttributeArray[j]);
						PXMLLogUtility.debugLog( logger , " the attr name= "+ workListNodeAttributeArray[j]+ " value = " + attrString);
						sel = null;
						Object[] param = { attrString };
						// create the param array object to set the
						// nodeEntry attribute value
						commonUtilObj.dynamicallyInvokeAddCMAttribute(nextElement,nodeEntry,("567"+ workListNodeAttributeArray[j]),param);
					}
					workNodes.addElement(nodeEntry);
				} // test for non-comment node
			}
			// Names are gathered in document order; if the entries' getName returns A and then B,
			// the list gets {"A", "B"}. With no child nodes at all, setWorkNodeNames is not
			// called.
			String[] workNodeNames = new String[workNodes.size()];
			for (int k = 0; k < workNodes.size(); k++)
			{
				workNodeNames[k] =
					((DKWorkNodeICM) workNodes.elementAt(k)).getName();
			}
			workListObj.setWorkNodeNames(workNodeNames);
		}
		boolean update = false;
		return new PXMLImportResult((short) 0,workListObj);
	}
	/**
	 * Updates an existing work list. A before image is taken, and the first five attributes pass
	 * through updateCMAttribute. The three coded attributes pass through updateCMAttribute with
	 * the list as argument and are then mapped from names to codes. The node names are rebuilt
	 * from the children.
	 */
	public static PXMLImportResult updateWorkList(dkDatastore dsObj,
                                                Element node,
                                                DKWorkListICM workListObj,
                                                PXMLSysAdminCommonUtilICM commonUtilObj,
                                                PXMLResultBucket resultBucket)
                                                throws DKXMLException,
		                                                  DKException, Exception
  {
		int selectNumber = -1;
		String errstr = null;
		int msgCode = -1;
		String targetValue = null;
		PXMLLogUtility.debugLog( logger , " PXMLDocRoutingElementTransformer -- update workList ");
		Object tmp = getBeforeImageObject(dsObj, 546, workListObj.getName(), workListObj, commonUtilObj);
		int length = workListAttributeArray.length;
		for (int i = 0; i < length - 3; i++)
		{
			// get attribute value from XML
			targetValue = commonUtilObj.updateCMAttribute(node,workListObj,"546"+ workListAttributeArray[i],workListAttributeArray[i],null);
			PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformer -- updateWorkList, target value "
				+ targetValue
				+ " "
				+ i);
				Object[] param = { targetValue };
				// set value to corresponding CM object
				commonUtilObj.dynamicallyInvokeAddCMAttribute(node,workListObj,("546" + workListAttributeArray[i]),param);
		}
		// now process selectionOrder, filterOnNotifyState and
		// filterOnSuspendState
		String attrValue;
		int selectNumber2 = -1;
		// value is set in String not int
		Object sel2 = null;
		// The value to map comes from updateCMAttribute, given the list itself as argument, not
		// from the element directly. A null or empty result skips the setter.
		targetValue =
			commonUtilObj.updateCMAttribute(
				node,
				workListObj,
				"546selectionOrder",
				"selectionOrder",
				new Object[] { workListObj });
		attrValue = targetValue;
		if (attrValue != null && !attrValue.equals(""))
		{
			int vtype = -1;
			if (attrValue.equals(BYPRIORITY))
			{
				vtype = 0;
			}
			if (attrValue.equals(BYDATE))
			{
				vtype = 1;
			}
			Object[] param = { new Integer(vtype).toString() };
			// set the last one value
			commonUtilObj.dynamicallyInvokeAddCMAttribute(node,workListObj,"546selectionOrder",param);
		}
		// get the next attribute
		targetValue =
			commonUtilObj.updateCMAttribute(
				node,
				workListObj,
				"546filterOnNotifyState",
				"filterOnNotifyState",
				new Object[] { workListObj });
		// Mapped the same way: NOT INNOTIFY 0, INNOTIFY 1, anything else -1.
		attrValue = targetValue;
		if (attrValue != null && !attrValue.equals(""))
		{
			int vtype = -1;
			if (attrValue.equals(NOTINNOTIFY))
			{
				vtype = 0;
			}
			if (attrValue.equals(INNOTIFY))
			{
				vtype = 1;
			}
			Object[] param = { new Integer(vtype).toString() };
			// set the last one value
			commonUtilObj.dynamicallyInvokeAddCMAttribute(node,workListObj,"546filterOnNotifyState",param);
		}
		// get the next attribute
		targetValue =
			commonUtilObj.updateCMAttribute(
				node,
				workListObj,
				"546filterOnSuspendState",
				"filterOnSuspendState",
				new Object[] { workListObj });
		// Mapped the same way: NOT INSUSPEND 0, INSUSPEND 1, anything else -1.
		attrValue = targetValue;
		if (attrValue != null && !attrValue.equals(""))
		{
			int vtype = -1;
			if (attrValue.equals(NOTINSUSPEND))
			{
				vtype = 0;
			}
			if (attrValue.equals(INSUSPEND))
			{
				vtype = 1;
			}
			Object[] param = { new Integer(vtype).toString() };
			// set the last one value
			commonUtilObj.dynamicallyInvokeAddCMAttribute(node,workListObj,"546filterOnSuspendState",param);
		}
		// get the work nodes of this work list
		NodeList tmpNodeList = node.getChildNodes();
		PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformer -- updateWorkList, workList the associate resume list for this workList, sub element of this work node= "
			+ tmpNodeList.getLength());
		Element nextElement;
		DKWorkNodeICM nodeEntry;
		Vector workNodes = new Vector();
		if (tmpNodeList.getLength() > 0)
		{
			for (int i = 0; i < tmpNodeList.getLength(); i++)
			{
				if (tmpNodeList.item(i) instanceof Element)
				{
					nextElement = (Element) tmpNodeList.item(i);
					String nodeName = nextElement.getLocalName();
					nodeEntry = new DKWorkNodeICM();
					for (int j = 0; j < workListNodeAttributeArray.length; j++)
					{
						// get a discrete attribute value
						String attrString = nextElement.getAttribute(workListNodeAttributeArray[j]);
						PXMLLogUtility.debugLog( logger , " the attr name= "
							+ workListNodeAttributeArray[j]
							+ " value = " + attrString);
							Object param = null;
							Object[] param2 = { attrString };
							// create the param array object to set the
							// nodeEntry attribute value
							commonUtilObj.dynamicallyInvokeAddCMAttribute(nextElement,nodeEntry,("567"+ workListNodeAttributeArray[j]),param2);
					}
					workNodes.addElement(nodeEntry);
				} // test for non-comment node
			}
			String[] workNodeNames = new String[workNodes.size()];
			for (int k = 0; k < workNodes.size(); k++)
			{
				workNodeNames[k] = ((DKWorkNodeICM) workNodes.elementAt(k)).getName();
			}
			workListObj.setWorkNodeNames(workNodeNames);
		}
		else
		{
			// With no child nodes, setWorkNodeNames(null) is called, whereas createWorkList skips
			// the call in that case.
			workListObj.setWorkNodeNames(null);
		}
		// Status 1 with the before image and no pending list.
		return new PXMLImportResult((short) 1,workListObj,tmp);
	}


	  //--------------------------------
	  // WorkFlowAction export to XML
	  //--------------------------------
 	public static Node toXMLWFActionInstance(Node xmlObj,
                                           Object cmObj,
                                           String optionStrValue,
                                           Object optionObjValue,
                                           PXMLSysAdminCommonUtilICM commUtil,
                                           int subKey)	throws DKXMLException, DKException, Exception {
		Element actionElement = null;
		PXMLLogUtility.debugLog( logger , "DocRoutingElementTransformer -- toXMLUserInstance --" );
		int addAfter = 0;
		Document xmlDocument = null;
		if (xmlObj instanceof Document)
		{
			addAfter = 1;
			xmlDocument = (Document) xmlObj;
		}
		else if (xmlObj instanceof Element)
		{
			Element xmlElement = (Element) xmlObj;
			xmlDocument = xmlElement.getOwnerDocument();
		}
		else
		{
			throw new DKXMLException(DKMessage.getMessage(611), 611);
		}
		// The action element goes under the root; only its attributes are written, with no
		// children.
		actionElement = (Element) commUtil.getElementInfoAddXMLElement(xmlDocument, "535actionDefs");
		Element rootElement = xmlDocument.getDocumentElement();
		Node lastRootChild = rootElement.appendChild(actionElement);
		addActionElementAttrs(actionElement, (DKWorkFlowActionICM) cmObj, commUtil);
		return actionElement;
	}

	/**
	 * All eight action attributes are read under 535 keys with no argument.
	 */
	private static void addActionElementAttrs(Node actionElement,
                                            DKWorkFlowActionICM actionObj,
                                            PXMLSysAdminCommonUtilICM commUtil) throws DKXMLException, Exception
  {
		for (int i = 0; i < actionAttributeArray.length; i++)
			commUtil.dynamicallyInvokeAddXMLAttribute(actionElement, actionObj, ("535" + actionAttributeArray[i]), null);
	}

    public static Object toCMWorkFlowAction( dkDatastore dsObj,
                                             Node dataElement,
                                             String workListName,
                                             PXMLSysAdminCommonUtilICM commonUtilObj,
                                             PXMLResultBucket resultBucket,
                                             int subKey) throws DKXMLException, DKException, Exception
    {
    	PXMLLogUtility.debugLog( logger , "PXMLdocRoutingElementTransformerICM-- toCMWorkFlowAction");
    	int selectNumber = -1;
    	Object sel = null;
    	Element node = (Element) dataElement;
    	// The system action list is filled on the first import of an action.
    	if (sysActionArray.size() == 0)
    		loadSysActionsArray();

    	// A name equal to one of the nine sysAction entries, for example CMclient_Suspend, makes
    	// the method return null instead of a PXMLImportResult. Callers must accept null.
    	String actionName = node.getAttribute("name");
    	// system actions are not imported
    	if ( (sysActionArray.contains(actionName) ))
    		return null;

    	PXMLLogUtility.debugLog( logger ,"PXMLDocRoutingElementTransformer -- toCMWFAction, the workList name= " 	+ actionName);
    	DKWorkFlowActionICM actionObj = (DKWorkFlowActionICM) commonUtilObj.retrieveObjectDef(535,actionName);
    	PXMLImportResult retObj = null;
    	if (actionObj == null)
    	{
    		retObj = createWorkFlowAction(node,new DKWorkFlowActionICM(),commonUtilObj,resultBucket);
    	}
    	else
    	{
    		PXMLLogUtility.debugLog( logger , " target workflow action exist ");
    		// Existing actions follow the same 0x80 rule and fail with 825 when the bit is clear.
    		if ((subKey & 0x80)== 0)
    		{
    			// for with no options, we will throw an exception when an existing object with
    			// the same name
    			// is encountered.
    		  DKLogMessageInserts inserts = new DKLogMessageInserts();
          inserts.insert("DocRouting Action");
          inserts.insert(actionName);
          throw new DKXMLException(
            DKMessage.getMessage(825),
            825, inserts);
    		}
    		PXMLLogUtility.debugLog( logger , " call update workflow action  ");
    		retObj = updateWorkFlowAction(dsObj,node, actionObj, commonUtilObj,resultBucket);
    	}
    	return retObj;
    }
    /**
     * Copies all eight action attributes from the element as text and returns status 0. Actions
     * have no child elements to read.
     */
    public static PXMLImportResult createWorkFlowAction(Element node,
                                                        DKWorkFlowActionICM actionObj,
                                                        PXMLSysAdminCommonUtilICM commonUtilObj,
                                                        PXMLResultBucket resultBucket)
                                                        throws
                                                         DKXMLException,
                                                        DKException, Exception
    {
    	int selectNumber = -1;
    	Object sel = null;
    	int length = actionAttributeArray.length;
    	for (int i = 0; i < length; i++)
    	{
    		String attrValue = node.getAttribute(actionAttributeArray[i]);
    		sel = null;
    		Object[] param = { attrValue };
    		commonUtilObj.dynamicallyInvokeAddCMAttribute(node, actionObj,("535"+ actionAttributeArray[i]),param);
    	}
    	PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformer -- toCMWorkList -- import workList , workList the associate resume list for this workList ");
    	boolean update = false;
    	return new PXMLImportResult( (short) 0, actionObj);

    }

    /**
     * Takes a before image, passes each of the eight attributes through updateCMAttribute and sets
     * the returned value, then returns status 1 with the image.
     */
    public static PXMLImportResult updateWorkFlowAction( dkDatastore dsObj,
                                                         Element node,
                                                         DKWorkFlowActionICM actionObj,
                                                         PXMLSysAdminCommonUtilICM commonUtilObj,
                                                         PXMLResultBucket resultBucket)
                                                         throws DKXMLException, DKException, Exception
    {
    	int selectNumber = -1;
    	String errstr = null;
    	int msgCode = -1;
    	String targetValue = null;
    	PXMLLogUtility.debugLog( logger , " PXMLDocRoutingElementTransformer -- update workList ");
    	Object tmp = getBeforeImageObject(dsObj, 535, actionObj.getName(), actionObj, commonUtilObj);
    	int length = actionAttributeArray.length;
    	for (int i = 0; i < length; i++)
    	{
    		targetValue = commonUtilObj.updateCMAttribute(node,actionObj,"535" + actionAttributeArray[i],actionAttributeArray[i],null);
    		PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformer -- updateWorkList, target value "
    			+ targetValue
    			+ " "
    			+ i);
    		Object[] param = { targetValue };
    		// set value to corresponding CM object
    		commonUtilObj.dynamicallyInvokeAddCMAttribute(node,actionObj,"535"+ actionAttributeArray[i],param);
    	}
    	boolean update = true;
    	return new PXMLImportResult((short) 1,actionObj,tmp);
    }
						  //--------------------------------
						  // WorkFlowActionList export to XML
						  //--------------------------------

	public static Node toXMLWFActionListInstance(Node xmlObj,
													Object cmObj,
													String optionStrValue,
													Object optionObjValue,
													PXMLSysAdminCommonUtilICM commUtil,
													int subKey)
													throws DKXMLException, DKException,
														Exception {
		Element actionListElement = null;
		PXMLLogUtility.debugLog( logger , "DocRoutingElementTransformer -- toXMLWFActionListInstance --" );
		int addAfter = 0;
		Document xmlDocument = null;
		if (xmlObj instanceof Document)
		{
			addAfter = 1;
			xmlDocument = (Document) xmlObj;
		}
		else if (xmlObj instanceof Element)
		{
			Element xmlElement = (Element) xmlObj;
			xmlDocument = xmlElement.getOwnerDocument();
		}
		else
		{
			throw new DKXMLException(
				DKMessage.getMessage(611),
				611);
		}
		// The action list element goes under the root; the action children are added first, then
		// name and description.
		actionListElement = (Element) commUtil.getElementInfoAddXMLElement(xmlDocument, "536actionListDefs");
		Element rootElement = xmlDocument.getDocumentElement();
		Node lastRootChild = rootElement.appendChild(actionListElement);
		// set the attibute of this element, one by one
		addActionToActionList(actionListElement, (DKWorkFlowActionListICM) cmObj, commUtil);
		addActionListElementAttrs(actionListElement, (DKWorkFlowActionListICM) cmObj,commUtil);
		return actionListElement;
	}

	/**
	 * Reads the actions as a Vector through 536action and writes one child per action, carrying
	 * only its name under 568name. Every element must be a DKWorkFlowActionICM, and a null Vector
	 * adds nothing.
	 */
	private static void addActionToActionList(Node xmlObj,
												DKWorkFlowActionListICM cmObj,
												PXMLSysAdminCommonUtilICM commUtil)
												throws DKXMLException, Exception
	{
		int i = 0;
		Vector actions = null;
		actions = (Vector) commUtil.dynamicallyInvoke(cmObj,"536action",null,false);
		PXMLLogUtility.debugLog( logger , " PXMLDocRoutingElementTransformer -- start addActionToActionList "+  (actions == null ? 0 : actions.size()));
		// in case there are no actions, just return
			if (actions == null )
					return;
		Document xmlDocument = getNodeDocument(xmlObj);
		for (i = 0; i < actions.size(); i++)
		{
			Element nextElement = (Element) commUtil.getElementInfoAddXMLElement(xmlObj, "568action");
			PXMLUtil.prependChild(xmlObj, nextElement);
			DKWorkFlowActionICM nextEntry =  (DKWorkFlowActionICM) actions.elementAt(i);
			// now set this value in the attribute
			for (int j = 0; j < actionListActionAttributeArray.length; j++)
			{
				commUtil.dynamicallyInvokeAddXMLAttribute(nextElement, nextEntry, ("568"+ actionListActionAttributeArray[j]), null);
			}
		}
	}

	/**
	 * Writes name and description under 536 keys with no argument.
	 */
	private static void addActionListElementAttrs(Node actionListElement,DKWorkFlowActionListICM actionListObj,PXMLSysAdminCommonUtilICM commUtil) throws DKXMLException, Exception
	{
		int length = actionListAttributeArray.length;
		for (int i = 0; i < length; i++)
		{
			commUtil.dynamicallyInvokeAddXMLAttribute(actionListElement, actionListObj, ("536" + actionListAttributeArray[i]), null);
		}
	}

	//--------------------------------
	// ActionList import from XML
	//--------------------------------
   public static Object toCMWorkFlowActionList( com.ibm.mm.sdk.common.dkDatastore dsObj,
                                                org.w3c.dom.Node dataElement,
                                                String actionListName,
                                                PXMLSysAdminCommonUtilICM commonUtilObj,
                                                PXMLResultBucket resultBucket,
                                                int subKey) throws com.ibm.mm.sdk.common.DKXMLException, com.ibm.mm.sdk.common.DKException, java.lang.Exception
  {
		PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformerICM -- toCMWorkFlwoActionList");
		int selectNumber = -1;
		Object sel = null;
		Element node = (Element) dataElement;
		String actionListName2 = node.getAttribute("name");
		PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformer -- toCMWFActionList, the actionList name= "+ actionListName2 + "name = " + actionListName);
		// Looked up under 536 by the element's name attribute. Creation or the 0x80 update rule
		// follows, as for the other definitions.
		DKWorkFlowActionListICM actionListObj = (DKWorkFlowActionListICM) commonUtilObj.retrieveObjectDef(536,actionListName2);
		PXMLImportResult retObj = null;
		if (actionListObj == null)
		{
			retObj = createWorkFlowActionList(node,new DKWorkFlowActionListICM(),commonUtilObj,resultBucket);
		}
		else
		{
			PXMLLogUtility.debugLog( logger , " target workflow action exist ");
			if ((subKey & 0x80)== 0)
			{
				// for with no options, we will throw an exception when an existing object with
				// the same name
				// is encountered.
			  DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert("DocRouting ActionList");
        inserts.insert(actionListName2);
        throw new DKXMLException(
          DKMessage.getMessage(825),
	        825, inserts);
			}
			PXMLLogUtility.debugLog( logger , " call update workflow action  ");
			retObj =   updateWorkFlowActionList(dsObj, node, actionListObj, commonUtilObj, resultBucket);
		}
			return retObj;
	}
	/**
	 * Copies name and description, then creates a DKWorkFlowActionICM for each child element, with
	 * only 568name set. setActions runs only when the element has child nodes.
	 */
	public static PXMLImportResult createWorkFlowActionList( Element node,
                                                            DKWorkFlowActionListICM actionListObj,
                                                            PXMLSysAdminCommonUtilICM commonUtilObj,
                                                            PXMLResultBucket resultBucket)
                                                            throws DKXMLException,
		                                                              DKException, Exception
    {
			int selectNumber = -1;
			Object sel = null;
			int length = actionListAttributeArray.length;
			for (int i = 0; i < length; i++)
			{
				String attrValue = node.getAttribute(actionListAttributeArray[i]);
				sel = null;
				Object[] param = { attrValue };
				commonUtilObj.dynamicallyInvokeAddCMAttribute(node, actionListObj,("536"+ actionListAttributeArray[i]),param);
			}
		// get the actions of this action list
		PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformer -- createWorkFlowActionList -- import actionList ");
		NodeList tmpNodeList = node.getChildNodes();
		Element nextElement;
		DKWorkFlowActionICM actionEntry;
		Vector actions = new Vector();
		if (tmpNodeList.getLength() > 0)
		{
			for (int i = 0; i < tmpNodeList.getLength(); i++)
			{
				if (tmpNodeList.item(i) instanceof Element)
				{
					nextElement = (Element) tmpNodeList.item(i);
					String nodeName = nextElement.getLocalName();
					actionEntry = new DKWorkFlowActionICM();
					for (int j = 0;  j < actionListActionAttributeArray.length; j++)
					{
						// get a discrete attribute value
						String attrString =nextElement.getAttribute(actionListActionAttributeArray[j]);
						PXMLLogUtility.debugLog( logger , " the attr name= "+ actionListActionAttributeArray[j]+ " value = " + attrString);
						sel = null;
						Object[] param = { attrString };
						// create the param array object to set the
						// actionEntry attribute value
						commonUtilObj.dynamicallyInvokeAddCMAttribute(nextElement,actionEntry,("568"+ actionListActionAttributeArray[j])	,param);
					}
					actions.addElement(actionEntry);
				}
			}
				actionListObj.setActions(actions);
		}
		boolean update = false;
		return new PXMLImportResult((short) 0,actionListObj);
	}
	/**
	 * Takes a before image and updates name and description. The actions Vector is then set with
	 * or without children, and is empty when there are none, unlike updateWorkList, which passes
	 * null in that case.
	 */
	public static PXMLImportResult updateWorkFlowActionList( com.ibm.mm.sdk.common.dkDatastore dsObj,
                                                             org.w3c.dom.Element node,
                                                             com.ibm.mm.sdk.common.DKWorkFlowActionListICM actionListObj,
                                                             PXMLSysAdminCommonUtilICM commonUtilObj,
                                                             PXMLResultBucket resultBucket)
                                                             throws
		                                                            com.ibm.mm.sdk.common.DKXMLException,
		                                                            com.ibm.mm.sdk.common.DKException,
		                                                            java.lang.Exception {
		int selectNumber = -1;
		String errstr = null;
		int msgCode = -1;
		String targetValue = null;
		PXMLLogUtility.debugLog( logger , " PXMLDocRoutingElementTransformer -- update actionList ");
		Object tmp = getBeforeImageObject(dsObj, 536, actionListObj.getName(), actionListObj, commonUtilObj);
		int length = actionListAttributeArray.length;
		for (int i = 0; i < length; i++)
		{
			// get attribute value from XML
			targetValue = commonUtilObj.updateCMAttribute(node,actionListObj,"536" + actionListAttributeArray[i],actionListAttributeArray[i],null);
			PXMLLogUtility.debugLog( logger , "PXMLDocRoutingElementTransformer -- updateActionList, target value "
			+ targetValue
			+ " "
			+ i);
			Object[] param = { targetValue };
			// set value to corresponding CM object
			commonUtilObj.dynamicallyInvokeAddCMAttribute(node,actionListObj,("536"	+ actionListAttributeArray[i]),	param);
		}
	// get the actions of this action list
	NodeList tmpNodeList = node.getChildNodes();
	Element nextElement;
	DKWorkFlowActionICM actionEntry;
		Vector actions = new Vector();
		if (tmpNodeList.getLength() > 0)
		{
			for (int i = 0; i < tmpNodeList.getLength(); i++)
			{
				if (tmpNodeList.item(i) instanceof Element)
				{
					nextElement = (Element) tmpNodeList.item(i);
					String nodeName = nextElement.getLocalName();
					actionEntry = new DKWorkFlowActionICM();
					for (int j = 0; j < actionListActionAttributeArray.length; j++)
					{
						// get a discrete attribute value
						String attrString = nextElement.getAttribute(actionListActionAttributeArray[j]);
						PXMLLogUtility.debugLog( logger , " the attr name= "+ actionListActionAttributeArray[j]+ " value = " + attrString);
						Object param = null;
						Object[] param2 = { attrString };
						// create the param array object to set the
						// actionEntry attribute value
						commonUtilObj.dynamicallyInvokeAddCMAttribute(nextElement,actionEntry,("568"+ actionListActionAttributeArray[j]),param2);
					}
						actions.addElement(actionEntry);
				} // test for non-comment node
			}
		// now set this value in the attribute
		actionListObj.setActions(actions);
		}
		else
		{
			// now set this value in the attribute
			actionListObj.setActions(actions);
		}
		boolean update = true;
		return new PXMLImportResult((short) 1,actionListObj,tmp);
	}



	//Method to generate the attribute which is constant name

	public static String getWorkNodeType(DKWorkNodeICM wnotifyObj) throws DKXMLException
	{
		// Inverse of setWorkNodeType: maps codes 0 to 6 to the NODE_ strings, for example 4 to
		// DECISION POINT. Any other code returns null.
		int wkNodeType = wnotifyObj.getType();
		String returnValue = null;
		switch(wkNodeType)
		{
			case 0 :
				returnValue = NODE_WORKBASKET;
				break;
			case 1 :
				returnValue = NODE_COLLECTION;
				break;
			case 2 :
				returnValue = NODE_SPLIT;
				break;
			case 3 :
				returnValue = NODE_JOIN;
				break;
			case 4 :
				returnValue = NODE_DECISION_POINT;
				break;
			case 5 :
				returnValue = NODE_SUB_PROCESS;
				break;
			case 6 :
				returnValue = NODE_BUSAPPLICATION;
				break;
	}
		return returnValue;
	}

	/**
	 * Maps a NODE_ string to its code and stores it on the node with setType. The comparisons are
	 * case sensitive, so "work basket" matches nothing. A name matching none stores and returns
	 * -1.
	 */
	private static int setWorkNodeType(DKWorkNodeICM workNode, String nodeTypeName)  throws DKXMLException, DKException
	{
		int workNodeType = -1;
		if (nodeTypeName.equals(NODE_WORKBASKET))
		{
			workNodeType = 0;
		}
		if (nodeTypeName.equals(NODE_COLLECTION))
		{
			workNodeType = 1;
		}
		if (nodeTypeName.equals(NODE_SUB_PROCESS))
		{
			workNodeType= 5;
		}
		if (nodeTypeName.equals(NODE_SPLIT))
		{
			workNodeType= 2;
		}
		if (nodeTypeName.equals(NODE_JOIN))
		{
			workNodeType= 3;
		}
		if (nodeTypeName.equals(NODE_DECISION_POINT))
		{
			workNodeType= 4;
		}
		if (nodeTypeName.equals(NODE_BUSAPPLICATION))
		{
			workNodeType= 6;
		}
		workNode.setType(workNodeType);
		return workNodeType;
	}


	/**
	 * Returns a new copy of the attribute array for a type. Types 0 and 1 share the work basket
	 * array, 2 to 5 the virtual node array, and 6 the business application array; any other type
	 * gives null. Every array returned ends with workNodeType.
	 */
	private static String[] setWorkNodeArray(DKWorkNodeICM workNode, int workNodeType)  throws DKXMLException, DKException
	{
		String[] returnValue = null ;
	    switch(workNodeType)
		{
			case 0 :
			case 1 :
			{
				returnValue = new String[workBasketAttributeArray.length];
				for (int j = 0; j < workBasketAttributeArray.length; j++)
				{
					returnValue[j] = workBasketAttributeArray[j];
				}
			}
				break;
			case 2 :
			case 3 :
			case 4 :
			case 5 :
				returnValue = new String[virtualWorkNodeAttributeArray.length];
				for (int j = 0; j < virtualWorkNodeAttributeArray.length; j++)
				{
					returnValue[j] = virtualWorkNodeAttributeArray[j];
				}
				break;
			case 6 :
				returnValue = new String[businessApplicationAttributeArray.length];
				for (int j = 0; j < businessApplicationAttributeArray.length; j++)
				{
					returnValue[j] = businessApplicationAttributeArray[j];
				}
				break;
	}
		return returnValue;
	}




	/**
	 * Maps a variable's code 0, 1 or 2 to Character, Integer or Timestamp; any other code returns
	 * null. These are the codes that the work node import methods derive from the same names.
	 */
	public static String getVaraibleListType(DKWorkNodeContainerDefICM varItem)  throws DKXMLException
	{
		String returnValue = null;
		int varType = varItem.getVariableType();
		switch(varType)
		{
			case 0 :
				returnValue = VARIABLE_CHARACTER;
				break;
			case 1 :
				returnValue = VARIABLE_INTEGER;
				break;
			case 2 :
				returnValue = VARIABLE_TIMESTAMP;
				break;
		}
		return returnValue;
	}

	/**
	 * Code 0 gives NOT INNOTIFY and 1 gives INNOTIFY; anything else gives null. This is the
	 * reverse of the notify mapping used on import.
	 */
	public static String getNotifyState(DKWorkListICM wkList)  throws DKXMLException
	{
		String returnValue = null;
		int notifyState = wkList.getSelectionFilterOnNotify();
		switch(notifyState)
		{
			case 0 :
				returnValue = NOTINNOTIFY;
				break;
			case 1 :
				returnValue = INNOTIFY;
				break;
		}
		return returnValue;
	}

	/**
	 * Code 0 gives BYPRIORITY and 1 gives BYDATE; anything else gives null.
	 */
	public static String getSelectionOrder(DKWorkListICM wkList)  throws DKXMLException
	{
		String returnValue = null;
		int selectionOrder = wkList.getSelectionOrder();
		switch(selectionOrder)
		{
			case 0 :
				returnValue = BYPRIORITY;
				break;
			case 1 :
				returnValue = BYDATE;
				break;
	}
		return returnValue;
	}

	/**
	 * Code 0 gives NOT INSUSPEND and 1 gives INSUSPEND; anything else gives null.
	 */
	public static String getSuspendState(DKWorkListICM wkList)  throws DKXMLException
	{
		String returnValue = null;
		int suspendState = wkList.getSelectionFilterOnSuspend();
		switch(suspendState)
		{
			case 0 :
				returnValue = NOTINSUSPEND;
				break;
			case 1 :
				returnValue = INSUSPEND;
				break;
	}
		return returnValue;
	}
	/**
	   * Get the object that will be used to create the before image.
	   *
	   * @return the before image object
	   */
	  private static Object getBeforeImageObject(
	    com.ibm.mm.sdk.common.dkDatastore localDSObj,
	    int objName,
	    String objectName,
	    Object localObj,
	    PXMLSysAdminCommonUtilICM commonUtilObj) throws DKXMLException, DKException, Exception {
	    // create the export utility for use by the object def
	    PXMLExportAdminObjectICM expUtil = new PXMLExportAdminObjectICM(localDSObj,commonUtilObj);
	    // get the before image
	    Object beforImage =
	      expUtil.getBeforeImageObject(
	        localDSObj,
	        objName,
	        objectName,
	        localObj,
	        commonUtilObj);
	    // Each update method calls this before changing its object and passes the result on in its
	    // PXMLImportResult. A new PXMLExportAdminObjectICM is built for every call.
	    return beforImage;
	  }
}
