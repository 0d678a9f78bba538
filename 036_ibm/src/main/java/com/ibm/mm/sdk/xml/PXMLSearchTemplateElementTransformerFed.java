package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class contains logic to build a valid search template Element or Object from the Object or its corresponding 
 * Element.  The Elements come from the search template document.
 * 
 */
public class PXMLSearchTemplateElementTransformerFed
	extends PXMLSysAdminTransformer {

	/**
	 * One logger is shared by all the static methods of this class.
	 */
	private static dkLog logger = 
		DKLogAccessor.getInstance(
			PXMLSearchTemplateElementTransformerFed.class.getName());

	//search template objects created on import, mapped to their source elements
	private static HashMap stDefElementMap = new HashMap();

	//Attributes Needed to be Queried from SearchTemplate Obj
	public static String [] searchTemplateAttributes = {"name", "description", "federatedEntity", "federatedTextIndex"};

	public static String [] searchCriteriaAttributes = {"defaultOperator", "displayInResults", "federatedAttribute", "federatedTextIndex" , "federatedEntityName", "name", "defaultSearchString"};

	public static String [] displayResultsAttributes = {"criteriaOrder", "displayName", "position", "width"};

	public static String [] displaySettingsAttributes = {"folderName", "wildCardForParametricSearch"};

	PXMLSysAdminCommonUtilICM _saUtil = null;

	//XML attributes used for dynamic invoke
	private static String searchTemplateAttrs [] = mapAttributes(530, searchTemplateAttributes);
	//XML attributes used for dynamic invoke
	private static String searchCriteriaAttrs [] = mapAttributes(527, searchCriteriaAttributes);
	//XML attributes used for dynamic invoke
	private static String displayResultsAttrs [] = mapAttributes(525, displayResultsAttributes);
	//XML attributes used for dynamic invoke
	private static String defaultSettingsAttrs [] = mapAttributes(526, displaySettingsAttributes);




	/**
	 * Transform  a SearchTemplate Object to an element
	 * in an xml document.
	 * 
	 * @param root - a node of the document the new searchTemplate element is added to
	 * @param obj - the search template object to be exported
	 * @param util - the helper class for building the element
	 * @return search template element
	 * @exception DKXMLException
	 * @exception DKException
	 */
	public static Node toXMLSearchTemplateInstance(
		Node root,
		Object obj,
		String userId,
		PXMLSysAdminCommonUtilFed util,
		int opt)
		throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog (logger, 
			                                "entering toXMLSearchTemplateInstance");	
		Element element = null; 

		// A null object is rejected with message 368 before anything is added to the document.
		if (obj == null){
			PXMLLogUtility.errorLog 
				(logger, 
				"Search template object to be exported is null");	
			throw new DKXMLException(DKMessage.getMessage(368), 368);
		}

		Document doc = getNodeDocument(root);

		// The new element is appended to the document's root element, not to root. root only
		// selects which document is used.
		element = (Element) util.getElementInfoAddXMLElement(doc,
															 "530searchTemplateDefs");

		doc.getDocumentElement().appendChild(element);
		// This order fixes the order of the children in the output: attributes, parametricOp,
		// users, groups, one defaultSetting, then the criteria.
		addAttributesToXMLElement(element, obj, util, searchTemplateAttrs);
		addParametricOpAttributeToElement(element, obj, util);		
		// obj must be a DKSearchTemplateFed. Any other type fails with ClassCastException here.
		addUserToSearchTemplate(element, (DKSearchTemplateFed)obj, util);
		addUserGroupToSearchTemplate(element, (DKSearchTemplateFed)obj, util);
		addDefaultSettingToSearchTemplate(element, (DKSearchTemplateFed)obj, util);
		addSearchCriteriaToSearchTemplate(element, (DKSearchTemplateFed)obj, util);

		PXMLLogUtility.traceEntryExitLog (logger, 
			                                "exiting toXMLSearchTemplateInstance");	

		return element;
	}

	/**
	 * Transform a <search template> Element to a SearchTemplate Object for 
	 * the target system.
	 * 
	 * @param cmCon - the datastore connection
	 * @param element - the dxm schema represented as a Element which holds info 
	 *                  for the object to be created.
	 * @param util - the helper class for creating the object from its Element	
	 * @param opt - import options
	 * @exception DKXMLException
	 * @exception DKException
	 */
	public static Object toCMSearchTemplate(
		dkDatastore cmCon,
		Node element, 
		String userId, 
		PXMLSysAdminCommonUtilFed util,
		PXMLResultBucket bucket,
		int opt) 

		throws DKXMLException, DKException, Exception {
		PXMLLogUtility.traceEntryExitLog (logger, 
				                                "entering toCMSearchTemplate");	

		DKSearchTemplateFed searchTemplate = null;
		PXMLImportResult impRslt = null;

		Object cmObj = null;

		Element searchTemplateElement = (Element)element;
		//get the name attribute from current element:
		String stName = searchTemplateElement.getAttribute("name");

		PXMLLogUtility.debugLog (logger,
			new StringBuffer().append(
				"PXMLSearchTemplateElementTransformer -- toCMSearchTemplate, search template name= ").append(stName).toString());	

		//query searchTemplate by stName:
		searchTemplate = 
			((DKSearchTemplateFed)util.retrieveObjectDef(
					530,
					stName));
		//if the searchTemplate does not Exist, create one:
		if(searchTemplate == null){
			// A new empty template bound to the target connection. Only its attributes and default
			// settings are filled in during this pass.
			DKSearchTemplateFed cmCon_stDF = 
					new DKSearchTemplateFed (cmCon);					       
	
			PXMLLogUtility.debugLog (logger,
				"PXMLSearchTemplateElementTransformer -- toCMSearchTemplate, invoke createSearchTemplate(..)  ");	

			// The created template is returned only inside the import result. It is completed
			// later by correctSearchTemplate.
			impRslt = 
				createSearchTemplate (
					searchTemplateElement, 
					cmCon_stDF, 
					util, 
					bucket);
		}else{ //update the existing searchTemplate
			PXMLLogUtility.debugLog (logger,
				"PXMLSearchTemplateElementTransformer -- toCMSearchTemplate, search template exists in server");	

			//only overwrite when the overwrite option is set
			if ((opt & 0x80) == 0){
				PXMLLogUtility.debugLog (logger,
					new StringBuffer().append(
						"PXMLSearchTemplateElementTransformer -- toCMSearchTemplate: SearchTemplate ").append(
						stName).append(
						"already exists in target system").toString());	
	
				throw new DKXMLException
					(DKMessage.getMessage(803),
					803);
			}
			PXMLLogUtility.debugLog (logger,
				"PXMLSearchTemplateElementTransformer -- toCMSearchTemplate, invoke updateSearchTemplate(..)  ");	

			impRslt = 
				updateSearchTemplate(searchTemplateElement, searchTemplate, util, bucket);
		}//end if
		PXMLLogUtility.traceEntryExitLog (logger, 
			                                "exiting toCMSearchTemplate");	

		return impRslt;
	}


	/**
	 * Add the users, groups and search criterias of the element mapped to the
	 * search template, then drop the mapping.
	 * 	
	 * @param searchTemplate -  Object which holds information about the search template 
	 * @param util - the helper class for creating the object from its Element	
	 * @exception DKXMLException
	 * @exception DKException
	 */
	public static void correctSearchTemplate (
		DKSearchTemplateFed searchTemplate, 
		PXMLSysAdminCommonUtilFed util
	) throws DKXMLException, DKException{

		PXMLLogUtility.traceEntryExitLog (logger, 
			                                "entering correctSearchTemplate for child nodes:");	

		// Precondition: the template must have been passed through createSearchTemplate first,
		// which put its source element in stDefElementMap. The entry is removed at the end, so
		// each created template can be corrected only once.
		Element stDefElement = (Element) stDefElementMap.get(searchTemplate);
		// "*" matches every descendant at any depth, so user, group and searchCriteria elements
		// are picked up wherever they sit under the template element.
		NodeList stElements = stDefElement.getElementsByTagName("*");

		Element element;

		for(int i=0; i<(stElements == null? 0: stElements.getLength()); i++){
			Node node = stElements.item(i);
			// getLocalName is null for elements built without namespace support, and then none of
			// the branches below match. The element must come from a namespace-aware parse.
			String nodeName = node.getLocalName() ;
			element = (Element)node;

			if("user".equals(nodeName)){
				setUserInfo (element, searchTemplate);
			}else if("group".equals(nodeName)){
				setUserGroupInfo (element, searchTemplate, util);
			}else if("searchCriteria".equals(nodeName)){
				setDefaultCriteriaInfo (element, searchTemplate, util);
			}
		}

		stDefElementMap.remove(searchTemplate);

		PXMLLogUtility.traceEntryExitLog (logger, 
			                                "exiting correctSearchTemplate for child nodes:");	

		return;
	}


	/**
	 * Update a search template. 
	 * 	
	 * @param stElement - Element which holds information about the search template 
	 * @param searchTemplate -  Object which holds information about the search template 
	 * @param util - the helper class for creating the object from its Element	
	 * @return the import result for the updated object
	 * @exception DKXMLException
	 * @exception DKException
	 */
	private static PXMLImportResult updateSearchTemplate 
									(Element stElement,
									 DKSearchTemplateFed searchTemplate, 
									 PXMLSysAdminCommonUtilFed util,
									 PXMLResultBucket bucket)
			throws DKXMLException, DKException
	{
		PXMLLogUtility.traceEntryExitLog (logger, 
			                                "entering updateSearchTemplate");	

		String key = null;
		String valToSet = null;
		Object[] args = null;

		//add the attributes from XML Doc which need to be added to CM schema
		for(int i = 0; i < searchTemplateAttributes.length; i ++)
		{
			// A missing attribute reads as "", and that empty string is still passed to the
			// setter.
			valToSet = stElement.getAttribute(searchTemplateAttributes[i]); 
			// The key is the numeric prefix followed by the attribute name, for example "530" +
			// "name" gives "530name". The util resolves the setter from this key.
			key = 
				new StringBuffer().append(530).append(searchTemplateAttributes[i]).toString();
			args = new Object[]{(Object) (valToSet)};
			util.dynamicallyInvokeAddCMAttribute 
				(stElement, searchTemplate, key, args);
		}

		setParametricOpAttributeToST (stElement, searchTemplate, util);

		// Every defaultSetting descendant is applied in turn. For attributes set in more than one
		// of them, the last one wins.
		NodeList stNodes = stElement.getElementsByTagName("defaultSetting");

	  //add the number of XML doc element tags which need to be added to CM schema
		for(int i=0; i<(stNodes == null? 0: stNodes.getLength()); i++){
			Element element = (Element) stNodes.item(i);
			setDefaultSettingInfo (element, searchTemplate, util);
		}		

		// Users and groups are merged by name against the server, while criteria are replaced
		// completely.
		updateUsers
			(stElement, searchTemplate);

		updateUserGroups
			(stElement, searchTemplate);

		updateSearchCriterias 
			(stElement, searchTemplate, util);

		PXMLLogUtility.traceEntryExitLog (logger, 
			                                "exiting updateSearchTemplate");	
		// Result code 1 marks an update. createSearchTemplate returns 0 for a new template.
		return new PXMLImportResult 
			((short) 1, searchTemplate);
	}


	/**
	 * Build the parametricOp attribute from the Object and
	 * add it to its corresponding Element. 
	 * 	
	 * @param root - the search template element
	 * @param obj - the search template object
	 * @param util - the helper class
	 * @exception DKXMLException
	 */
	private static void addParametricOpAttributeToElement 
		(Element root, Object obj, 
		PXMLSysAdminCommonUtilFed util)
	throws DKXMLException {
		PXMLLogUtility.traceEntryExitLog (logger, "entering addParametricOpAttribute");
		
		DKSearchTemplateFed st = (DKSearchTemplateFed) obj;
		// Starts empty so that unlisted codes are exported as an empty attribute.
		String parametricOp = "";
		switch(st.getParametricOp()) {
			case 1:
				parametricOp = "ALL_ANDS";
				break;
			case 2:
				parametricOp = "ALL_ORS";
				break;
			case 4:
				parametricOp = "ALL_MIXED";
				break;
			// Codes other than 1, 2 and 4 are written as an empty parametricOp, which import reads
			// back as ALL_ANDS.
			default:;
		}
		
		root.setAttribute("parametricOp", parametricOp);
		PXMLLogUtility.traceEntryExitLog (logger, "exiting addParametricOpAttribute");
		return;
	}


	/**
	 * Set the attributes and default settings of a new search template from
	 * the Element and remember the Element for correctSearchTemplate. 
	 * 	
	 * @param element - Element which holds information about the search template 
	 * @param searchTemplate -  Object which holds information about the search template 
	 * @param util - the helper class for creating the object from its Element	
	 * @return the import result for the created object
	 * @exception DKXMLException
	 * @exception DKException
	 */
	private static PXMLImportResult createSearchTemplate (
		Element element, 
		Object searchTemplate, 
		PXMLSysAdminCommonUtilFed util,
		PXMLResultBucket bucket
	) throws DKXMLException, DKException{

		PXMLLogUtility.traceEntryExitLog (logger, 
			                                "entering createSearchTemplate");	

		String key = null;
		String attVal = null;
		Object[] args = null;

		for(int i=0; i<searchTemplateAttributes.length; i++){
			attVal = element.getAttribute(searchTemplateAttributes[i]); 
			// Same key scheme as updateSearchTemplate, for example "530description".
			key = 
				new StringBuffer().append(530).append(searchTemplateAttributes[i]).toString();
			args = new Object[]{(Object) (attVal)};
			util.dynamicallyInvokeAddCMAttribute 
				(element, searchTemplate, key, args);
		}
		
		setParametricOpAttributeToST (element, searchTemplate, util);

		//map searchTemplate element
		stDefElementMap.put(searchTemplate, element);

		NodeList stNodes = element.getElementsByTagName("defaultSetting");

	  //add the number of XML doc element tags which need to be added to CM schema
		for(int i=0; i<(stNodes == null? 0: stNodes.getLength()); i++){
			Element defaultSettingElement = (Element) stNodes.item(i);

			setDefaultSettingInfo (defaultSettingElement, searchTemplate, util);
		}		
		PXMLLogUtility.traceEntryExitLog (logger, 
			                                "exiting createSearchTemplate");	

		// Result code 0 marks a creation, unlike the 1 returned by updateSearchTemplate.
		return new PXMLImportResult 
			((short) 0, searchTemplate);
	}


	/**
	 * Read the parametricOp attribute from the Element and
	 * set it on its corresponding SearchTemplate; defaults to ALL_ANDS. 
	 *	
	 * @param element - Element which holds information about the search template 
	 * @param searchTemplate -  Object which holds information about the search template 
	 * @param util - the helper class
	 * @exception DKXMLException
	 * @exception DKException
	 */
	private static void setParametricOpAttributeToST 
		(Element element, 
		Object searchTemplate, 
		PXMLSysAdminCommonUtilFed util)
		throws 
			DKXMLException, DKException
	{
		PXMLLogUtility.traceEntryExitLog (logger, 
			                                "entering setParametericOpAttributeToST");	

		String attVal = element.getAttribute("parametricOp");// attributeName
		// A missing or unrecognized parametricOp falls back to 1 (ALL_ANDS). An export that wrote
		// "" for an unknown code therefore comes back as ALL_ANDS.
		short ivalue = 1;

		if ("ALL_ANDS".equals(attVal)){
			ivalue = 1;
		}else if ("ALL_ORS".equals(attVal)){
			ivalue = 2;
		}else if ("ALL_MIXED".equals(attVal)){
			ivalue = 4;
		}
		((dkSearchTemplate) searchTemplate).setParametricOp(ivalue);		
		PXMLLogUtility.traceEntryExitLog (logger, 
			                                "exiting setParametericOpAttributeToST");	

		return;
	}	


	/**
	 * Replace the searchCriterias of the search template with the
	 * searchCriterias contained in the xml doc.
	 * 
	 * @param element - Element which holds information about the search template 
	 * @param searchTemplate -  Object which holds information about the search template
	 * @param util - the helper class
	 * 
	 * @exception DKXMLException	
	 * @exception DKException	
	 */
	private static void updateSearchCriterias (
		Element element, 
		DKSearchTemplateFed searchTemplate, 
		PXMLSysAdminCommonUtilFed util
	) 
	throws DKXMLException, DKException{
		PXMLLogUtility.traceEntryExitLog (logger, 
			                                "entering updateSearchCriteria");	

		// Update replaces the criteria wholesale: every existing criteria is deleted by name
		// before the document's criteria are added. Criteria that appear only on the server are
		// lost.
		String[] criteriaNames = searchTemplate.listCriteriaNames();
		for(int i = 0; i < criteriaNames.length; i++){
			searchTemplate.del (criteriaNames[i]);
		}///end for

	  //now add the searchCriterias contained in the <Search Template> tag 
		NodeList stNodes = element.getElementsByTagName("searchCriteria");
		//add the searchCriterias
		for(int i=0; i<(stNodes == null? 0: stNodes.getLength()); i++){
			Element defaultCriteriaElement = (Element) stNodes.item(i);
			setDefaultCriteriaInfo (defaultCriteriaElement, searchTemplate, util);
		}
		PXMLLogUtility.traceEntryExitLog (logger, 
			                                "exiting updateSearchCriteria");	
	}


	/**
	 * Build a search criteria from the Element and
	 * add it to its corresponding SearchTemplate. 
	 * 	
	 * @param element - Element which holds information about the search criteria 
	 * @param searchTemplate -  Object which holds information about the search template 
	 * @param util - the helper class
	 * @exception DKXMLException
	 * @exception DKException
	 */
	private static void setDefaultCriteriaInfo (Element element, Object searchTemplate, 
		PXMLSysAdminCommonUtilFed util
		) throws DKXMLException, DKException{
		PXMLLogUtility.traceEntryExitLog (logger, "entering setDefaultCriteriaInfo");

		String key = null;
		String attVal = null;
		Object[] args = null;

		DKSearchCriteria criteria = new DKSearchCriteria();

	  //add the attributes from XML Doc which need to be added to CM schema
		for(int i=0; i < searchCriteriaAttributes.length; i++){
			attVal = element.getAttribute(searchCriteriaAttributes[i]); 
			// Criteria keys use the 527 prefix, for example "527defaultOperator".
			key = 
				new StringBuffer().append(527).append(searchCriteriaAttributes[i]).toString();
			args = new Object[]{(Object) (attVal)};
			util.dynamicallyInvokeAddCMAttribute 
				(element, criteria, key, args);
		}///end for

		//set the type of search criteria
		attVal = element.getAttribute("type");
		// Only PARAMETRIC (1) and TEXT (4) are recognized. Any other value leaves setType
		// uncalled, so the criteria keeps its constructor default. Export writes type 2 as
		// PARAMETRIC and 5 as TEXT, so after a round trip they come back as 1 and 4.
		if ("PARAMETRIC".equals(attVal))
			criteria.setType((short) 1);
		else if ("TEXT".equals(attVal))
			criteria.setType((short) 4);		

		setDisplayResult (element, criteria, util);

		setValidOperator (element, criteria, util);

		setDefaultValues (element, criteria, util);

		((DKSearchTemplateFed)searchTemplate).add (criteria);
		PXMLLogUtility.traceEntryExitLog (logger, "exiting setDefaultCriteriaInfo");

		return; 
	}


	//*********************************************************************
	// add displayResult info to the criterias element:
	//*********************************************************************
	/**
	 * Set the display result info of the search criteria from the Element. 
	 * 
	 * @param element  - Element which holds information about the search criteria 
	 * @param criteria -  Object which holds information about the DKSearchCriteria 
	 * @param util - the helper class
	 * @exception DKXMLException
	 * @exception DKException
	 */
	private static void setDisplayResult (
		Element element, 
		Object criteria, 
		PXMLSysAdminCommonUtilFed util
	) 
	throws DKXMLException, DKException{
		PXMLLogUtility.traceEntryExitLog (logger, "entering setDisplayResult");

		NodeList stNodes = element.getElementsByTagName("displayResult");
		DKSearchCriteria newCriteria = (DKSearchCriteria)criteria;
		for(int i=0; i<(stNodes == null? 0: stNodes.getLength()); i++){
			//add the corresponding searchCriteria displayResult info 
			Element displayResultElement = (Element) stNodes.item(i);
			// A missing attribute reads as "" under DOM, and Short.parseShort then throws an
			// unchecked NumberFormatException. If there are several displayResult elements, the
			// values from the last one win.
			newCriteria.setCriteriaPosition (
				Short.parseShort(displayResultElement.getAttribute("criteriaOrder")));
			newCriteria.setDisplayName(
				displayResultElement.getAttribute("displayName"));
			newCriteria.setDisplayPosition (
				Short.parseShort(displayResultElement.getAttribute("position")));
			newCriteria.setDisplayWidth (
				Short.parseShort(displayResultElement.getAttribute("width")));				
		}//end for
		PXMLLogUtility.traceEntryExitLog (logger, "exiting setDisplayResult");

		return; 
	}

	//*******************************************************************************
	// SET THE CORRESPONDING VALID OPERATORS FROM THE SEARCH CRITERIA ELEMENTS:
	//*******************************************************************************
	/**
	 * Set the valid operators of the search criteria from the Element. 
	 * 	
	 * @param element  - Element which holds information about the search criteria 
	 * @param criteria -  Object which holds information about the DKSearchCriteria 
	 * @param util - the helper class
	 * @exception DKXMLException
	 * @exception DKException
	 */
	private static void setValidOperator (
		Element element, 
		Object criteria, 
		PXMLSysAdminCommonUtilFed util
	) 
	throws DKXMLException, DKException{

		PXMLLogUtility.traceEntryExitLog (logger, "entering setValidOperator");

		NodeList stNodes = element.getElementsByTagName("validOperator");
		// setValidOperators is always called, even with an empty array when the element has no
		// validOperator children.
		short validOperators[] = new short[(stNodes == null? 0: stNodes.getLength())];

	//create an array of short values for valid operators:
		for(int i=0; i<validOperators.length; i++){

		//add the corresponding searchCriteria validOperator info 
			Element validOptElement = (Element) stNodes.item(i);
			validOperators[i] = 
				getValidOperatorValue (
					validOptElement.getAttribute("value"));
		}	
	//setValidOperators:
		((DKSearchCriteria)criteria).setValidOperators 
			(validOperators);

		PXMLLogUtility.traceEntryExitLog (logger, "exiting setValidOperator");
		return; 
	} 


	//**********************************************************
	// add default value element from search criteria element:
	//**********************************************************
	/**
	 * Set the default values of the search criteria from the Element,
	 * if there are any. 
	 * 	
	 * @param element  - Element which holds information about the search criteria 
	 * @param criteria -  Object which holds information about the DKSearchCriteria 
	 * @param util - the helper class
	 * @exception DKXMLException
	 * @exception DKException
	 */
	private static void setDefaultValues (
		Element element,
		Object criteria, 
		PXMLSysAdminCommonUtilFed util) 
	throws DKXMLException, DKException{
		PXMLLogUtility.traceLog (logger, "entering setDefaultValues");	

		String defaultValues[] = null;

		NodeList stNodes = element.getElementsByTagName("defaultValue");
		int size = stNodes.getLength();

		// With no defaultValue elements, setDefaultValues is not called, so the criteria keeps
		// whatever default values it already had.
		if (size > 0){
			defaultValues = new String[size];

			for(int i=0; i<(size); i++){
		//add the corresponding searchCriteria defaultValue info
				Element defaultValuesElement = (Element) stNodes.item(i);

				defaultValues[i] = defaultValuesElement.getAttribute("value");
			}
			((DKSearchCriteria)criteria).setDefaultValues (defaultValues);
		}
		PXMLLogUtility.traceLog (logger, "exiting setDefaultValues");	
		return;
	}


	/**
	 * Add the user named by the Element to the Search Template. 
	 * 	
	 * @param element  - Element which holds information about the user 
	 * @param searchTemplate -  Object which holds information about the search template 
	 * @exception DKXMLException
	 * @exception DKException
	 */
	private static void setUserInfo (
		Element element, 
		Object searchTemplate
	) 
	throws DKXMLException, DKException{
		PXMLLogUtility.traceEntryExitLog (logger, "entering setUserInfo");

		//get name
		String utVal = element.getAttribute("name");// attributeName

		if (utVal != null){

			PXMLLogUtility.debugLog (logger,
				new StringBuffer().append(
					" userName added to search Template ").append(
					utVal).toString());	

		((DKSearchTemplateFed) searchTemplate).addUser(utVal, 
			(short) 0);
		}///end if	
		PXMLLogUtility.traceEntryExitLog (logger, "exiting setUserInfo");

		return;
	}


	private static void updateUsers (
		Element element, 
		DKSearchTemplateFed searchTemplate) 
	throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog (logger, "entering updateUsers");

		// Snapshot of the users taken before any are added, so users added by the loop below are
		// never removed by the second loop. Example: server {a, b}, document {b, c}: c is added, b
		// is kept, a is removed.
		List currentUsers = Arrays.asList(searchTemplate.listUsers());
		ArrayList usersChecked = new ArrayList();

		NodeList stNodes = element.getElementsByTagName("user");

	//add the users specified in the document to the search Template Object
		for(int i=0; i<(stNodes == null? 0: stNodes.getLength()); i++){
			updateUserInfo ((Element)stNodes.item(i), searchTemplate, currentUsers, usersChecked);
		///end for
		}
	//remove all users not used any more
		for(int i = 0; i < currentUsers.size(); i++){
			if( !(usersChecked.contains(currentUsers.get(i))) ){
				searchTemplate.removeUser((String)currentUsers.get(i));
		///end if
			}
		}
		PXMLLogUtility.traceEntryExitLog (logger, "exiting updateUsers");

	}

	/**
	 * Add the user named by the Element to the Search Template unless it
	 * already exists there, in which case it is marked as checked. 
	 * 	
	 * @param element  - Element which holds information about the user 
	 * @param searchTemplate -  Object which holds information about the search template 
	 * @param currentUsers -  user names currently existing in the db
	 * @param usersChecked -  users found both in the db and in the document
	 * @exception DKXMLException
	 * @exception DKException
	 */
	private static void updateUserInfo (
		Element element, 
		Object searchTemplate, 
		List currentUsers, 
		ArrayList usersChecked) 
			throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog (logger, "entering updateUserInfo");

		//get name
		String utVal = element.getAttribute("name");// attributeName

	//checks if the current entry is defined in document, if so then add it to the lists of
	//users already checked
		if( currentUsers.contains(utVal)){
			// The name exists on both sides, so it is recorded to protect it from removal in
			// updateUsers.
			usersChecked.add(utVal);
		}else{
	//else add the userName to the SearchTemplateObject
			PXMLLogUtility.debugLog (logger,
				new StringBuffer().append(
					" userName added to search Template ").append(
					utVal).toString());	

			((DKSearchTemplateFed) searchTemplate).addUser(utVal, 
			(short) 0);
		}///end if	
		PXMLLogUtility.traceEntryExitLog (logger, "exiting updateUserInfo");

		return;
	}


	private static void updateUserGroups (
		Element element, 
		DKSearchTemplateFed searchTemplate) 
	throws DKXMLException, DKException {
			PXMLLogUtility.traceEntryExitLog (logger, "entering updateUserGroups");

		// Same diff as updateUsers. Example: server {g1, g2}, document {g2}: g2 is kept and g1 is
		// removed.
		List currentGroups = Arrays.asList(searchTemplate.listGroups());
		ArrayList groupsChecked = new ArrayList();

		NodeList stNodes = element.getElementsByTagName("group");

	//add the groups specified in the document to the searchTemplateObject
		for(int i=0; i<(stNodes == null? 0: stNodes.getLength()); i++){
			updateUserGroupInfo ((Element)stNodes.item(i), searchTemplate, currentGroups, groupsChecked);
		///end for
		}
	//remove all groups that have been removed
		for(int i = 0; i < currentGroups.size(); i++){
			if( !(groupsChecked.contains(currentGroups.get(i))) ){
				searchTemplate.removeGroup((String)currentGroups.get(i));
		///end if
			}
		}
		PXMLLogUtility.traceEntryExitLog (logger, "exiting updateUserGroups");
	}

	/**
	 * Add the group named by the Element to the Search Template unless it
	 * already exists there, in which case it is marked as checked. 
	 * 	
	 * @param element  - Element which holds information about the group 
	 * @param searchTemplate -  Object which holds information about the search template 
	 * @param currentGroups -  group names currently existing in the db
	 * @param groupsChecked -  groups found both in the db and in the document
	 * @exception DKXMLException
	 * @exception DKException
	 */
	private static void updateUserGroupInfo (
		Element element, 
		Object searchTemplate, 
		List currentGroups, 
		ArrayList groupsChecked
	) throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog (logger, "entering updateUserGroupInfo");

		//get name
		String utVal = element.getAttribute("name");// attributeName

	//checks if the current entry is defined in document, if so then add it to the lists of
	//groups already checked
		if( currentGroups.contains(utVal)){
			// The name exists on both sides, so it is recorded to protect it from removal in
			// updateUserGroups.
			groupsChecked.add(utVal);
		}else{			
		PXMLLogUtility.debugLog (logger,
			new StringBuffer().append(
				" userGroup Name added to search Template ").append(
				utVal).toString());	

			((DKSearchTemplateFed) searchTemplate).addGroup(utVal, 
			(short) 0);
		}///end if	
		PXMLLogUtility.traceEntryExitLog (logger, "exiting updateUserGroupInfo");
	}


	/**
	 * Add the group named by the Element to the Search Template. 
	 * 	
	 * @param element  - Element which holds information about the group 
	 * @param searchTemplate -  Object which holds information about the search template 
	 * @param util - the helper class
	 * @exception DKXMLException
	 * @exception DKException
	 */
	private static void setUserGroupInfo (
		Element element, 
		Object searchTemplate, 
		PXMLSysAdminCommonUtilFed util 
	) 
	throws DKXMLException, DKException{
		PXMLLogUtility.traceEntryExitLog (logger, "entering setUserGroupInfo");

		//get name
		String utVal = element.getAttribute("name");// attributeName
		if (utVal != null){
			PXMLLogUtility.debugLog (logger,
				new StringBuffer().append(
					" userGroup Name added to search Template ").append(
					utVal).toString());	
			((DKSearchTemplateFed) searchTemplate).addGroup(utVal, (short) 0);
		}///end if	
		PXMLLogUtility.traceEntryExitLog (logger, "exiting setUserGroupInfo");

		return;
	}

		
	/**
	 * Set the default settings of the search template from the Element. 
	 * 	
	 * @param element  - Element which holds the default settings 
	 * @param searchTemplate -  Object which holds information about the search template 
	 * @param util - the helper class
	 * @exception DKXMLException
	 * @exception DKException
	 */
	private static void setDefaultSettingInfo (
		Element element, 
		Object searchTemplate, 
		PXMLSysAdminCommonUtilFed util 
	) 
	throws DKXMLException, DKException{
		PXMLLogUtility.traceEntryExitLog (logger, "entering setDefaultSettingInfo");

		String tempString = element.getAttribute("serverParticipation");
		// An absent attribute reads as "" under DOM, which leaves the current server participation
		// unchanged.
		if ( (tempString != null) && !("".equals(tempString)) ){
			PXMLLogUtility.debugLog (logger,
				new StringBuffer().append(
					" serverParticipation Name added to search Template ").append(
					tempString).toString());	

			// Matching is case-insensitive: ALWAYS 16, PROMPT 32, NEVER 8. Any other non-empty
			// value aborts with message 622, naming the attribute and the element.
			if( tempString.equalsIgnoreCase("ALWAYS_RUN_SEARCH") )				
				((DKSearchTemplateFed) searchTemplate).setServerParticipation((short) 16);
			else if( tempString.equalsIgnoreCase("PROMPT_RUN_SEARCH") )
				((DKSearchTemplateFed) searchTemplate).setServerParticipation((short) 32);
			else if( tempString.equalsIgnoreCase("NEVER_RUN_SEARCH") )
				((DKSearchTemplateFed) searchTemplate).setServerParticipation((short) 8);
			else{
				PXMLLogUtility.debugLog (logger,
					new StringBuffer().append(
						"SearchTemplateElementTransformer -- createSearchTemplate: serverParticipation ").append(
						tempString).append(
						" is not a valid value").toString());	

				DKLogMessageInserts stInserts = 
					new DKLogMessageInserts();
				stInserts.insert ("serverParticipation");
				stInserts.insert ("defaultSetting");
				throw new DKXMLException (DKMessage.getMessage(622), 622, stInserts);				
			}
		}///end if

		tempString = element.getAttribute("folderName");
		if ( (tempString != null) && !("".equals(tempString)) ){
			((DKSearchTemplateFed) searchTemplate).setFolderName(tempString);
		}///end if

		tempString = element.getAttribute("wildCardForParametricSearch");
		if ( (tempString != null) && !("".equals(tempString)) ){
			((DKSearchTemplateFed) searchTemplate).setParmWildcard(tempString);
		}///end if
		PXMLLogUtility.traceEntryExitLog (logger, "exiting setDefaultSettingInfo");

		return;
	}

		
//------------------------ for export-begin --------------------------------------
	//The following group functions are added for export service 
	private static void addUserToSearchTemplate (Node root, 
			DKSearchTemplateFed searchTemplate,  
			PXMLSysAdminCommonUtilFed util
			)throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog (logger, "entering addUserToSearchTemplate");

		Element temp = null;
		String userName = null;
		Object obj = null;
		String objectName = null;
		String attributeName = null;
		String targetAttr = null;
		try {
			obj = (Object)searchTemplate;
			attributeName = "530user";
			Object[] constant = null;
			Object value = util.dynamicallyInvoke (
					obj, attributeName, constant, false);
			String [] attValue = (String [])value;

			// No user elements are written when the template reports no users.
			if (value != null && attValue.length != 0)
			{
				for (int i = 0; i < attValue.length; i ++)
				{
					userName = attValue[i];
					temp = (Element)util.getElementInfoAddXMLElement
						(root,"586user");
					root.appendChild ( temp );
					temp.setAttribute("name", userName);

				}
			}
		}catch (Exception ex) {
			// The new exception takes both its message and its cause from the caught exception's
			// cause, or from the caught exception itself when it has no cause.
			Throwable cause = (ex.getCause() != null) ? ex.getCause() : ex;
			throw (DKXMLException)new DKXMLException
				(cause.getMessage()).initCause(cause);
		}
		PXMLLogUtility.traceEntryExitLog (logger, "exiting addUserToSearchTemplate");
		return;
	}

	private static void addDefaultSettingToSearchTemplate (Node root, 
			DKSearchTemplateFed searchTemplate,  
			PXMLSysAdminCommonUtilFed util
			)throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog (logger, "entering addDefaultSettingToSearchTemplate");

		Element temp = null;
		Object obj = null;
		short sValue = 0;
		String attributeName = null;
		String targetAttr = null;
		try {
			// Exactly one defaultSetting element is written per template, even when none of its
			// values are set.
			temp = (Element) util.getElementInfoAddXMLElement(
						root,"526defaultSetting" );
			root.appendChild ( temp );
			obj = (Object)searchTemplate;
			attributeName = "526serverParticipation";
			Object[] constant = null;
			Object value = util.dynamicallyInvoke (
					obj, attributeName, constant, false);
			// The server participation is read through dynamic invocation and unboxed from a
			// Short.
			sValue =  ((Short) value).shortValue();
			String svStr = "";
			// Only 16, 32 and 8 have names. Any other value is written as "", which import skips,
			// leaving the target's setting unchanged.
			switch (sValue) {
			case 16:
				svStr = "ALWAYS_RUN_SEARCH";
				break;
			case 32:
				svStr = "PROMPT_RUN_SEARCH";
				break;
			case 8:
				svStr = "NEVER_RUN_SEARCH";
				break;
			}

			temp.setAttribute("serverParticipation", svStr);

			// Adds folderName and wildCardForParametricSearch through the mapped attribute names.
			addAttributesToXMLElement(temp, searchTemplate,util,defaultSettingsAttrs);

		}catch (Exception ex) {
			Throwable cause = (ex.getCause() != null) ? ex.getCause() : ex;
			throw (DKXMLException)new DKXMLException
				(cause.getMessage()).initCause(cause);
		}
		PXMLLogUtility.traceEntryExitLog (logger, "exiting addDefaultSettingToSearchTemplate");
		return;
	}

	private static void addUserGroupToSearchTemplate (Node root, 
			DKSearchTemplateFed searchTemplate,  
			PXMLSysAdminCommonUtilFed util
			)throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog (logger, "entering addUserGroupToSearchTemplate");

		Element temp = null;
		String userGroup = null;
		Object obj = null;
		String objectName = null;
		String attributeName = null;
		String targetAttr = null;

		try {
			obj = (Object)searchTemplate;
			attributeName = "530group";
			Object[] constant = null;
			Object value = util.dynamicallyInvoke (
					obj, attributeName, constant, false);
			String [] attValue = (String [])value;

			// No group elements are written when the template reports no groups.
			if (value != null && attValue.length != 0)
			{
				for (int i = 0; i < attValue.length; i ++)
				{
					userGroup = attValue[i];
					temp = (Element)util.getElementInfoAddXMLElement
						(root,"587group");
					root.appendChild ( temp );
					temp.setAttribute("name", userGroup);

				}
			}
		}catch (Exception ex) {
			Throwable cause = (ex.getCause() != null) ? ex.getCause() : ex;
			throw (DKXMLException)new DKXMLException
				(cause.getMessage()).initCause(cause);
		}
		PXMLLogUtility.traceEntryExitLog (logger, "exiting addUserGroupToSearchTemplate");
		return;
	}

	private static void addSearchCriteriaToSearchTemplate (Node root, 
			DKSearchTemplateFed searchTemplate,  
			PXMLSysAdminCommonUtilFed util
			)throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog (logger, "entering addSearchCriteriaToSearchTemplate");

		Element temp = null;
		Element resultTemp = null;
		dkIterator iter = null;
		dkCollection coll = null;
		DKSearchCriteria sc = null;
		Object obj = null;
		String objectName = null;
		String attributeName = null;
		String targetAttr = null;
		String validOp   = null;
		try {
			obj = (Object)searchTemplate;
			attributeName = "530searchCriteria";
			Object[] constant = null;
			Object value = util.dynamicallyInvoke (obj, attributeName, constant, false);
			coll = (dkCollection)value;

			// An empty or null criteria collection writes no searchCriteria elements at all.
			if (coll != null && coll.cardinality() != 0)
			{
				iter = coll.createIterator();
				while (iter.more())
				{
					sc = (DKSearchCriteria)iter.next();
					temp = (Element)util.getElementInfoAddXMLElement
						(root,"527searchCriteria");
					root.appendChild ( temp );
					addAttributesToXMLElement(temp, sc, util, searchCriteriaAttrs);

					addTypeAttributeToSearchCriteria (temp, sc, util);

					// Each criteria gets exactly one displayResult child, which is what
					// setDisplayResult reads back on import.
					resultTemp = (Element)util.getElementInfoAddXMLElement
						(temp,"525displayResult" );
					temp.appendChild(resultTemp);
					addAttributesToXMLElement(resultTemp, sc, util, displayResultsAttrs);

					// Valid operators come before default values, which fixes their order inside
					// each searchCriteria element.
					addValidOperatorsToSearchCriteria (temp, sc, util);

					addDefaultValueToSearchCriteria (temp, sc, util);

				}
			} 
		}catch (Exception ex) 
		{
			
			Throwable cause = (ex.getCause() != null) ? ex.getCause() : ex;
			throw (DKXMLException)new DKXMLException
				(cause.getMessage()).initCause(cause);
		}
		PXMLLogUtility.traceEntryExitLog (logger, "exiting addSearchCriteriaToSearchTemplate");
		return;
	}

	private static void addTypeAttributeToSearchCriteria (Element root, 
			DKSearchCriteria searchCriteria,  
			PXMLSysAdminCommonUtilFed util
			)throws DKXMLException, DKException {
		// The entry trace message carries no method name.
		PXMLLogUtility.traceEntryExitLog (logger, "entering ");

		String attributeName = null;
		String attValue = "";
		short sValue;
		Object value = null;

		attributeName = "527type";
		Object[] constant = null;
		value = util.dynamicallyInvoke (
		searchCriteria, attributeName, constant, false);
		sValue =  ((Short) value).shortValue();
 
		// Types 1 and 2 are both written as PARAMETRIC, and 4 and 5 as TEXT. Any other type is
		// written as an empty type attribute.
		switch (sValue)
		{
			case 1:
			case 2:
 			attValue = "PARAMETRIC";
			break;

			case 4:
			case 5:
			attValue = "TEXT";
			break;
		}
		root.setAttribute("type", attValue);
		PXMLLogUtility.traceEntryExitLog (logger, "exiting addTypeAttributeToSearchCriteria");

	}

	private static void addDefaultValueToSearchCriteria (Node root, 
			DKSearchCriteria searchCriteria,  
			PXMLSysAdminCommonUtilFed util
			)throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog (logger, "entering addDefaultValueToSearchCriteria");

		Element temp = null;
		String defaultValue = null;
		Object obj = null;
		String objectName = null;
		String attributeName = null;
		String targetAttr = null;
		String[] defaultValues = null;

		obj = (Object)searchCriteria;
		attributeName = "527defaultValue";
		Object[] constant = null;
		Object value = util.dynamicallyInvoke (
		obj, attributeName, constant, false);
		defaultValues = (String[])value;

		// A null array writes no defaultValue elements, just like an empty one.
		for (int i = 0; i <(defaultValues == null ? 0 : defaultValues.length); i ++)
		{
			defaultValue = defaultValues[i];
			temp = (Element)util.getElementInfoAddXMLElement
				(root,"589defaultValue" );
			root.appendChild ( temp );
			temp.setAttribute("value", defaultValue);
		}
		PXMLLogUtility.traceEntryExitLog (logger, "exiting addDefaultValueToSearchCriteria");

	}

	private static void addValidOperatorsToSearchCriteria (Node root, 
			DKSearchCriteria searchCriteria,  
			PXMLSysAdminCommonUtilFed util
			)throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog (logger, "entering addValidOperatorsToSearchCriteria");

		Element temp = null;
		String validOp   = null;
		short[] validOpValue   = null;
		Object obj = null;
		String attributeName = null;
		int k = 0;
		Object value = null;

		obj = (Object)searchCriteria;
		attributeName = "527validOperator";
		Object[] constant = null;
		value = util.dynamicallyInvoke (
		obj, attributeName, constant, false);
		validOpValue = (short[])value;

		// One validOperator element is written per code, in array order. Import rebuilds the array
		// in the same order.
		for (int i = 0; i < validOpValue.length; i ++)
		{
			short validOperator = validOpValue[i];
			validOp = "";
			// Codes not listed here are exported as value="", which getValidOperatorValue reads
			// back as 0.
			switch (validOperator)
			{
				case 1:
				validOp = "EQUAL";
				break;
				case 2:
				validOp = "NOT_EQUAL";
				break;
				case 3:
				validOp = "GREATER_THAN";
				break;
				case 4:
				validOp = "LESS_THAN";		
				break;
				case 5:
				validOp = "LIKE";
				break;
				case 9:
				validOp = "NOT_LIKE";		
				break;
				case 10:
				validOp = "BETWEEN";		
				break;
				case 11:
				validOp = "IN";
				break;
				case 12:
				validOp = "NOT_IN";
				break;
				case 13:
				validOp = "GREATER_THAN_EQUAL_TO";
				break;
				case 14:
				validOp = "LESS_THAN_EQUAL_TO";
				break;
				case 15:
				validOp = "NOT_BETWEEN";
				break;
				case 16:
				validOp = "CONTAINS_TEXT";
				break;
				case 17:
				validOp = "CONTAINS_TEXT_IN_CONTENT";
				break;
			}

			temp = (Element)util.getElementInfoAddXMLElement
				(root,"588validOperator");
			root.appendChild ( temp );
			temp.setAttribute("value", validOp);

		}
		PXMLLogUtility.traceEntryExitLog (logger, "exiting addValidOperatorsToSearchCriteria");

	}



//-----------------------------for exports-end-----------------------------------------
	/**
	 * Get search criteria valid operator value from its name.
	 * 	
	 * @param strValue - the name of a search criteria valid operator. 
	 * @return short - search criteria valid operator value, 0 if the name is unknown.
	 */
	private static short getValidOperatorValue (
		String strValue 
	){
		// Matching is case-insensitive. Unknown names, including the "" that DOM returns for a
		// missing value attribute, map to 0. The codes must stay in step with the switch in
		// addValidOperatorsToSearchCriteria.
		short ovalue = 0;

		if (strValue.equalsIgnoreCase("EQUAL"))
			ovalue = 1;
		else if (strValue.equalsIgnoreCase("NOT_EQUAL"))
			ovalue = 2;
		else if (strValue.equalsIgnoreCase("GREATER_THAN"))
			ovalue = 3;
		else if (strValue.equalsIgnoreCase("LESS_THAN"))
			ovalue = 4;
		else if (strValue.equalsIgnoreCase("LIKE"))
			ovalue = 5;
		else if (strValue.equalsIgnoreCase("NOT_LIKE"))
			ovalue = 9;
		else if (strValue.equalsIgnoreCase("BETWEEN"))
			ovalue = 10;
		else if (strValue.equalsIgnoreCase("IN"))
			ovalue = 11;
		else if (strValue.equalsIgnoreCase("NOT_IN"))
			ovalue = 12;
		else if (strValue.equalsIgnoreCase("GREATER_THAN_EQUAL_TO"))
			ovalue = 13;
		else if (strValue.equalsIgnoreCase("LESS_THAN_EQUAL_TO"))
			ovalue = 14;
		else if (strValue.equalsIgnoreCase("NOT_BETWEEN"))
			ovalue = 15;
		else if (strValue.equalsIgnoreCase("CONTAINS_TEXT"))
			ovalue = 16;
		else if (strValue.equalsIgnoreCase("CONTAINS_TEXT_IN_CONTENT"))
			ovalue = 17;
		return ovalue;

	}

}////end class
