package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;

import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDAttributeGroupDefinition;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFacet;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDIdentityConstraintDefinition;
import org.eclipse.xsd.XSDImport;
import org.eclipse.xsd.XSDInclude;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDModelGroupDefinition;
import org.eclipse.xsd.XSDNotationDeclaration;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDTypeDefinition;
import org.eclipse.xsd.XSDWildcard;
import org.eclipse.xsd.XSDXPathDefinition;
import org.eclipse.xsd.util.XSDConstants;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PXMLCMAnnotation {

	private static dkLog logger = DKLogAccessor.getInstance(PXMLCMAnnotation.class.getName());

	/**
	 * This returns the same lowercase words that getBooleanValue accepts.
	 */
	public static String getBooleanString(boolean b)
	{
		String boolStr = b? "true" : "false";
		return boolStr;
	}
	
	/**
	 * The match ignores case, so "TRUE" gives Boolean.TRUE. Any other text such as "yes" gives
	 * null, which convertValue's caller reports as an invalid value.
	 */
	public static Boolean getBooleanValue(String s)
	{
		if (s.toLowerCase().equals("true"))
		{
			return Boolean.TRUE;
		}
		else if (s.toLowerCase().equals("false"))
		{
			return Boolean.FALSE;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Each supported component type takes the new annotation through its own setter, while a
	 * schema gets it appended to its contents. A null input throws 598, and any other type throws
	 * 602.
	 */
	public static Element addApplicationInformation(XSDConcreteComponent obj) throws DKXMLException
    {
		PXMLLogUtility.traceEntryExitLog(logger, "PXMLCMAnnotation: entering addApplicationInformation()");
		if (null == obj)
		{
			throw new DKXMLException(DKMessage.getMessage(598), 598);
		}
		XSDAnnotation annotation  = XSDFactory.eINSTANCE.createXSDAnnotation();
		
		if (obj instanceof XSDAttributeDeclaration)
		{
			((XSDAttributeDeclaration)obj).setAnnotation(annotation);
		}
		else if (obj instanceof XSDAttributeGroupDefinition)
		{
			((XSDAttributeGroupDefinition)obj).setAnnotation(annotation);
		}
		else if (obj instanceof XSDElementDeclaration)
		{
			((XSDElementDeclaration)obj).setAnnotation(annotation);
		}
		else if (obj instanceof XSDFacet)
		{
			((XSDFacet)obj).setAnnotation(annotation);
		}
		else if (obj instanceof XSDIdentityConstraintDefinition)
		{
			((XSDIdentityConstraintDefinition)obj).setAnnotation(annotation);
		}
		else if (obj instanceof XSDImport)
		{
			((XSDImport)obj).setAnnotation(annotation);
		}
		else if (obj instanceof XSDInclude)
		{
			((XSDInclude)obj).setAnnotation(annotation);
		}
		else if (obj instanceof XSDModelGroup)
		{
			((XSDModelGroup)obj).setAnnotation(annotation);
		}
		else if (obj instanceof XSDModelGroupDefinition)
		{
			((XSDModelGroupDefinition)obj).setAnnotation(annotation);
		}
		else if (obj instanceof XSDNotationDeclaration)
		{
			((XSDNotationDeclaration)obj).setAnnotation(annotation);
		}
		else if (obj instanceof XSDTypeDefinition)
		{
			((XSDTypeDefinition)obj).setAnnotation(annotation);
		}
		else if (obj instanceof XSDWildcard)
		{
			((XSDWildcard)obj).setAnnotation(annotation);
		}
		else if (obj instanceof XSDXPathDefinition)
		{
			((XSDXPathDefinition)obj).setAnnotation(annotation);
		}
		else if (obj instanceof XSDSchema)
		{
			((XSDSchema)obj).getContents().add(annotation);
		}
		else
		{
			throw new DKXMLException(DKMessage.getMessage(602), 602);
		}
		
		//UpdateElement will link the Element to the class.
		Element annotationElement = annotation.getElement();
		// If no DOM element is linked to the annotation yet, updateElement builds one, so the
		// caller gets an element to add appinfo content to.
		if (null == annotationElement)
		{
			annotation.updateElement();
			annotationElement = annotation.getElement();
		}
		
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation: exiting addApplicationInformation()");
		return annotationElement;
    }
	
	/**
	 * Adds the CM annotation to the current node in the format 
	 * <dfc:CMSTYPE name="name" attrib1="val1" attrib2="val2"/>
	 * @param parent
	 * @param localName localname of the element
	 * @param attributeList ArrayList<String[]>  Format of each member  = {attribName, attribValue} or {attribname, attribval, prefix, uri}
	 * @return the added element
	 */
	public static Element addCMAnnotationElement(Element parent, String localName, ArrayList attributeList)
	{
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  entering addCMAnnotationElement()");
		PXMLLogUtility.debugLog(logger, " PXMLCMAnnotation:  before getting childAppInfo");
		// The child is created from the parent's own document so that appendChild below does not
		// fail on a node from another document.
		Document doc = parent.getOwnerDocument();
		Element child = doc.createElementNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, 
				PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX + ":" + localName);
		
		ListIterator it = attributeList.listIterator();
		String namespace = null;
		String attribname = null;
		String[] nameValPair = null;
		
		while (it.hasNext())
		{
			//nameValPair is an string array with max of 4 elements. 
			//Format: new String[]{name, value, prefix, uri}
			nameValPair = (String[])(it.next());
			// A 4-entry array {name, value, prefix, uri} becomes attribute prefix:name in uri. For
			// example {"ref","x","p","urn:a"} gives p:ref in urn:a. Arrays of any other length use
			// only [0] and [1] and have no namespace.
			if (null != nameValPair && nameValPair.length == 4)
			{
				namespace = nameValPair[3];
				attribname = nameValPair[2] + ":" + nameValPair[0];
			}
			else
			{
				namespace = null;
				attribname = nameValPair[0];
			}
			child.setAttributeNS(namespace, attribname, nameValPair[1]);
		}
		parent.appendChild(child);
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  exiting addCMAnnotationElement()");
		
		return child;
	}
	
	/**
	 * Returns a well-formed CMAnnotation element of the format 
	 * <dfc:localName attrib1="val1" attrib2="val2"/>
	 * @param element
	 * @param localName localname of the element
	 * @param attributeList ArrayList<String[]> Format of each member  = {attribname, attribval, prefix, uri}
	 * @return the annotation element
	 */
	public static Element createCMAnnotationElement(Element element, String localName, ArrayList attributeList)
	{
		return createCMAnnotationElement(element,localName,attributeList,null);
	}
	
	/**
	 * Returns a well-formed CMAnnotation element of the format 
	 * <dfc:localName attrib1="val1" attrib2="val2">
	 * 	<dfc:child1/>
	 * 	<dfc:child2/>
	 * </dfc:localName>
	 * @param element
	 * @param localName localname of the element
	 * @param attributeList ArrayList<String[]> Format of each member  = {attribname, attribval, prefix, uri}
	 * @param childElementList ArrayList<Node> list of child nodes
	 * @return the annotation element
	 */
	public static Element createCMAnnotationElement(Element element, String localName, ArrayList attributeList, ArrayList childElementList)
	{
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  entering createCMAnnotationElement()");
		
		// The element only supplies the owner document. The result is not attached to it, and
		// attaching it is left to the caller.
		Document doc = element.getOwnerDocument();
		Element child = doc.createElementNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, 
				PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX + ":" + localName);
		
		ListIterator it = attributeList.listIterator();
		String namespace = null;
		String attribname = null;
		String[] nameValPair = null;
		
		while (it.hasNext())
		{
			//nameValPair is an string array with max of 4 elements. 
			//Format: new String[]{name, value, prefix, uri}
			nameValPair = (String[])(it.next());
			// This builds attributes the same way as addCMAnnotationElement: 4 entries give a
			// prefixed, namespaced attribute, and other lengths give an unqualified one.
			if (null != nameValPair && nameValPair.length == 4)
			{
				namespace = nameValPair[3];
				attribname = nameValPair[2] + ":" + nameValPair[0];
			}
			else
			{
				namespace = null;
				attribname = nameValPair[0];
			}
			child.setAttributeNS(namespace, attribname, nameValPair[1]);
		}
		
		if (null != childElementList)
		{
			for (int i=0; i<childElementList.size(); i++)
			{
				Node childElement = (Node)childElementList.get(i);
				// DOM appendChild moves a node that already has a parent. Listed nodes must belong
				// to the same document as element.
				child.appendChild(childElement);
			}
		}
		
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  exiting createCMAnnotationElement()");
		
		return child;
	}
	
	/**
	 * Locates, extracts and returns the CM application information element from the specified annotation.
	 * 
	 * @param xsdAnnotation an annotation
	 * @return application information element if it exists; otherwise, null.
	 */
	public static Element extractCMAppinfoElement(XSDAnnotation xsdAnnotation)
	{
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  entering extractCMAppinfoElement()");
		if (null != xsdAnnotation)
		{
			Iterator annoAppinfosItr = xsdAnnotation.getApplicationInformation().iterator();
			Map xsdNamespaceMap =  xsdAnnotation.getSchema().getQNamePrefixToNamespaceMap();
			
			while(annoAppinfosItr.hasNext())
			{
				//each appinfo Element contains its annotation children; the first child's prefix decides the namespace
				Element appinfosElement = (Element)annoAppinfosItr.next();
				// getElementsByTagName("*") lists descendants in document order, so item(0) is the
				// first child element. Only that child's prefix, resolved through the schema's
				// prefix map, decides whether this appinfo is the CM one. An appinfo whose first
				// child is outside the CM namespace is passed over, and only the first matching
				// appinfo is returned.
				Element childElement = (Element)appinfosElement.getElementsByTagName("*").item(0);
				if (null != childElement && null != childElement.getPrefix() && PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION.equals(xsdNamespaceMap.get(childElement.getPrefix())) )
				{
					PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  exiting extractCMAppinfoElement()");
					return appinfosElement;
				}
			}
		}
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  exiting extractCMAppinfoElement()");
		return null;
	}
	
	/**
	 * Locates and extracts the specified annotation element from the specified CMAnnotationElement created by calling extractCMAppinfoElement
	 * @param nameArr Array of PXMLArrayNode containing the mapping.
	 * @param appinfoElem  application information element extracted from an annotation 
	 * @param elementArrIdx index to locate the annotation within the array given by nameArr
	 * @return Element representation of the specified annotation element.
	 */
	public static Element extractIndividualCMAnnotation(PXMLArrayNode[] nameArr, Element appinfoElem, int elementArrIdx)
	{
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  entering extractIndividualCMAnnotation()");
		Element retElement = null;
		String subElmName = PXMLArrayNode.getNodeName(nameArr, elementArrIdx);
		
		// getElementsByTagNameNS searches all descendants, so a nested CM element with the same
		// local name can match. The first in document order wins, and the result is null when none
		// exist.
		NodeList annotationNodes = appinfoElem.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, subElmName);
		if (null != annotationNodes && annotationNodes.getLength() > 0)
		{
			retElement = (Element)annotationNodes.item(0);
		}
		
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  exiting extractIndividualCMAnnotation()");
		return retElement;
	}
	
	/**
	 * Locates, extracts and returns the attribute value of the specified annotation from the specified Element.
	 * 
	 * @param nameArr Array of CM annotations and their names contained in an object
	 * @param attrArr Array of attributes and info for a CM annotation
	 * @param appinfoElem the CM annotation to look for
	 * @param elementArrIdx the index of the element to obtain from the file nodes list
	 * @param attrArrIdx the index of the attribute in the attribute nodes list
	 * @return value of the attribute with the corresponding attrArrIdx in the attribute nodes list specified for the annotation with the corresponding elementArrIdx in the nodes list.
	 */
	public static Object extractIndividualCMAnnotation(PXMLArrayNode[] nameArr, PXMLArrayNode[] attrArr, Element appinfoElem, int elementArrIdx, int attrArrIdx) throws DKXMLException
	{
		PXMLArrayElementNode arrElemNode = (PXMLArrayElementNode)PXMLArrayNode.getNode(nameArr, elementArrIdx);
		PXMLArrayAttributeNode arrAttributeNode = (PXMLArrayAttributeNode)PXMLArrayNode.getNode(attrArr, attrArrIdx);
		
		return extractIndividualCMAnnotation(appinfoElem, arrElemNode, arrAttributeNode);
	}
	
	/**
	 * Locates, extracts and returns the attribute value of the specified annotation from the specified array of nodes and the CM element representation of the metadata.
	 * 
	 * @param appinfoElem the CM annotation to look for.
	 * @param arrElementNode the element node of the annotation.
	 * @param arrAttributeNode the attribute node of the annotation.
	 * @return value of the attribute described by arrAttributeNode on the annotation element described by arrElementNode.
	 */
	public static Object extractIndividualCMAnnotation(Element appinfoElem, PXMLArrayElementNode arrElementNode, PXMLArrayAttributeNode arrAttributeNode) throws DKXMLException
	{
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  entering extractIndividualCMAnnotation()");
		Object retValue = null;
		
		// This uses the same first-match-in-document-order lookup as the index-based overload. The
		// result is null when the annotation element is absent.
		NodeList annotationNodes = appinfoElem.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, arrElementNode.getName());
		if (null != annotationNodes && annotationNodes.getLength() > 0)
		{
			Element annotationElement = (Element)annotationNodes.item(0);
			
			if (annotationElement != null)
			{
				// DOM getAttribute returns an empty string for a missing attribute. So a
				// string-typed attribute comes back as "", while numeric types fail to parse and
				// end in 622.
				String annoValue = annotationElement.getAttribute(arrAttributeNode.getName());
				if (null != annoValue)
				{
					retValue = convertValue(annoValue, arrAttributeNode);
					if (null == retValue)
					{
						PXMLLogUtility.errorLog(logger, " PXMLCMAnnotation: Invalid annotation value: "+annoValue);
						DKLogMessageInserts insert = new DKLogMessageInserts();
						insert.insert(arrAttributeNode.getName());
						insert.insert(annotationElement.getTagName());
						throw new DKXMLException(DKMessage.getMessage(622), 622, insert);
					}
				}
			}
		}
		
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  exiting extractIndividualCMAnnotation()");
		return retValue;
	}
	
	/**
	 * Data type codes: 0 Integer, 1 Short, 2 String unchanged, 3 enum constant looked up by label,
	 * 4 Boolean. Any other code throws 645. A parse failure returns null instead of throwing, for
	 * example "70000" with type 1 is outside the short range of -32768..32767. The caller reports
	 * that null as 622.
	 */
	public static Object convertValue(String value, PXMLArrayAttributeNode arrayAttrributeNode) throws DKXMLException
	{
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  entering convertValue()");
		Object retValue = null;
		
		PXMLLogUtility.debugLog(logger, " PXMLCMAnnotation: Annotation value: "+value+" with type "+arrayAttrributeNode.getDataType());
		try
		{
			switch (arrayAttrributeNode.getDataType())
			{
				case 0:
					retValue = Integer.valueOf(value);
					break;
				case 2:
					retValue = value;
					break;
				case 1:
					retValue = Short.valueOf(value);
					break;
				case 3:
					retValue = arrayAttrributeNode.getEnumConstantByLabel(value);
					break;
				case 4:
					retValue = getBooleanValue(value);
					break;
				default:
					//Unknown type
					DKLogMessageInserts insert = new DKLogMessageInserts();
					insert.insert(arrayAttrributeNode.getName());
					throw new DKXMLException(DKMessage.getMessage(645), 645, insert);
			}
		}
		catch( NumberFormatException nfe )
		{
			retValue = null;
		}
		catch (DKXMLException e)
		{
			throw e;
		}
		
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  exiting convertValue()");
		return retValue;
	}
	
	protected static Element createApplicationInformation(XSDSchema xsdSchema)
	{
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  PXMLCMAnnotation: entering createApplicationInformation(XSDSchema xsdSchema)");
		Element applicationInformation = null;

		//not null if already defined
		Document doc = xsdSchema.getDocument();
		// updateDocument creates the schema's DOM document when it has not been built yet, so
		// createElementNS has a document to use.
		if (doc == null)
		{
			//XSDConcreteComponent.updateDocument()
			doc = xsdSchema.updateDocument();
		}
		String schemaForSchemaQNamePrefix = xsdSchema.getSchemaForSchemaQNamePrefix();
		
		//ELEMENT_TAGS[4] is the appinfo tag
		applicationInformation =
		  doc.createElementNS(
			xsdSchema.getSchemaForSchemaNamespace(),
			(schemaForSchemaQNamePrefix != null ? schemaForSchemaQNamePrefix + ":" : "") +
				XSDConstants.ELEMENT_TAGS[4]);
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  PXMLCMAnnotation: exiting createApplicationInformation(XSDSchema xsdSchema)");
		return applicationInformation;
	}
	
	/**
	 * Validating the presence of cmannotation in the app info.
	 * Goes through each annotation element of the app info and validates it.
	 * If the annotation element is not found in the schema for CMTYPE or invalid location, validation fails.
	 * 
	 * @param annoArray  PXMLArrayNode[] the array of annotation
	 * @param annotIdxMap HashMap<String, PXMLBaseAnnotation>  Map of annotation element name and the corresponding annotation
	 * @param name String the localname of the CMType
	 * @param initObject XSDAnnotation   The annotation object
	 * @param scope  int the valid scope of the CMType
	 * @param type int the valid type, use -1 to bypass
	 * @exception DKXMLException invalid annotation
	 */
	public static void validateAnnotation(PXMLArrayNode[] annoArray, HashMap annotIdxMap, String name, XSDAnnotation initObject, int scope, int type) throws DKXMLException, DKException
	{
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  entering validateAnnotation()");
		//get the app info
		Element appinfoElem = extractCMAppinfoElement(initObject);
		
		if (null != appinfoElem)
		{
			NodeList elementList = appinfoElem.getChildNodes();
			
			for (int i=0; i<elementList.getLength(); i++)
			{
				if (elementList.item(i) instanceof Element)
				{
					Element el = (Element)elementList.item(i);
					
					PXMLLogUtility.debugLog(logger, " PXMLCMAnnotation: Validating the annotation element "+el.getTagName());
					PXMLArrayElementNode arrElementNode = (PXMLArrayElementNode)PXMLArrayNode.getNode(annoArray, el.getLocalName());
					
					PXMLBaseAnnotation currentAnnotation = null;
					//null means the annotation is not supported
					if (null == arrElementNode || null == (currentAnnotation = (PXMLBaseAnnotation)annotIdxMap.get(arrElementNode.getName())) )
					{
						DKLogMessageInserts insert = new DKLogMessageInserts();
						insert.insert(el.getNodeName());
						insert.insert(name);
						throw new DKXMLException(DKMessageICM.getMessage(7237), 7237, insert);
					}
					
					//if the scope of the annotation is not supported
					if ((currentAnnotation.getScope() & scope) == 0)
					{
						DKLogMessageInserts insert = new DKLogMessageInserts();
						insert.insert(el.getNodeName());
						insert.insert(name);
						throw new DKXMLException(DKMessageICM.getMessage(7237), 7237, insert);
					}
					
					//check type, -1 skips the check
					if ((type != -1) && ((currentAnnotation.getType() & type) == 0))
					{
						DKLogMessageInserts insert = new DKLogMessageInserts();
						insert.insert(el.getNodeName());
						insert.insert(name);
						throw new DKXMLException(DKMessageICM.getMessage(7237), 7237, insert);
					}
					
					//check the content of the annotation element
					if (!validateAnnotationElement(annoArray, el, arrElementNode))
					{
						//Annotation does not  validate
						DKLogMessageInserts insert = new DKLogMessageInserts();
						insert.insert(el.getNodeName());
						insert.insert(name);
						throw new DKXMLException(DKMessage.getMessage(660), 660, insert);
					}
				}
			}
		}
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  exiting validateAnnotation()");
	}
	
	/**
	 * See {@link #validateAnnotation(PXMLArrayNode[], HashMap, String, XSDAnnotation, int, int)}
	 */
	public static void validateAnnotation(PXMLArrayNode[] annoArray, HashMap annotIdxMap, String name, XSDAnnotation initObject, int scope) throws DKXMLException, DKException
	{
		validateAnnotation(annoArray, annotIdxMap, name, initObject, scope, -1);
	}
	
	/**
	 * Goes thru each annoation element of the app info and set the corresponding property.
	 * If the annotation element is not found in the schema for CMTYPE, the 
	 * function will throw exception.
	 * @return ArrayList combined results of the set methods of the annotations, or null
	 */		
	public static ArrayList setObjPropertyByAnnotation(Object cmTypeObj, String name, XSDAnnotation initObject, HashMap annotIdxMap, int scope, int type) throws DKXMLException, DKException
	{
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  entering setObjPropertyByAnnotation()");
		Element appinfoElem = extractCMAppinfoElement(initObject);

		PXMLBaseAnnotation currentAnnotation = null;
		ArrayList setPropertyIdx = null;
		ArrayList tmpList = null;
		
		HashMap usedIdxMap = new HashMap();
		
		if (null != appinfoElem)
		{
			NodeList elementList = appinfoElem.getChildNodes();
			
			for (int i=0; i<elementList.getLength(); i++)
			{
				if (elementList.item(i) instanceof Element)
				{
					Element el = (Element)elementList.item(i);
					PXMLLogUtility.debugLog(logger, " PXMLCMAnnotation:  PXMLCMAnnotation: Set the property for annotation element "+el.getTagName());
					// An element with no entry in annotIdxMap fails with 7237 before scope is
					// checked. An element that is known but out of scope, of another type, or
					// flagged ignoreOnSet is skipped without error.
					if (null == (currentAnnotation = (PXMLBaseAnnotation)annotIdxMap.get(el.getLocalName())))
					{
						DKLogMessageInserts insert = new DKLogMessageInserts();
						insert.insert(el.getNodeName());
						insert.insert(name);
						throw new DKXMLException(DKMessageICM.getMessage(7237), 7237, insert);
					}
					//if the scope of the annotation is supported
					if ((currentAnnotation.getScope() & scope) != 0 && !currentAnnotation.getIgnoreOnSet())
					{
						//check if type is provided and the type of annotation is supported
						if (type == -1 || ((currentAnnotation.getType() & type) != 0))
						{
							Integer baseIdx = null;
							// maxOccurs -1 means unbounded. Such annotations are applied once with
							// all their occurrences as one NodeList, keyed by element index in
							// usedIdxMap, so later siblings of the same annotation are skipped.
							if (currentAnnotation.getMaxOccurs() == -1 || currentAnnotation.getMaxOccurs() > 1)
							{
								//element should only be handled once
								baseIdx = new Integer(currentAnnotation.getElemArrayNode().getIdx());
								if (usedIdxMap.get(baseIdx) != null)
								{
									//Annotation with maxOccurs > 1 has been handled
									continue;
								}
								else
								{
									tmpList = currentAnnotation.executeSetMethod(cmTypeObj, (NodeList)PXMLBaseAnnotation.getElementNode(currentAnnotation.getAnnotationElementList(), baseIdx.intValue(), appinfoElem));
								
									usedIdxMap.put(baseIdx, baseIdx);
								}
							}
							else //maxOccurs == 1
							{
								// A single-occurrence annotation is set from this element alone.
								tmpList = currentAnnotation.executeSetMethod(cmTypeObj, el);
							}
							
							if (null != tmpList)
							{
								// The first non-null list returned by a set method becomes the
								// result itself, and later lists are appended to it. The method
								// returns null when no set method returned a list or there is no
								// CM appinfo.
								if (null == setPropertyIdx)
								{
									setPropertyIdx = tmpList;
								}
								else
								{
									setPropertyIdx.addAll(tmpList);
								}
							}
						}
					}
				}
			}
		}
		
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  exiting setObjPropertyByAnnotation()");
		return setPropertyIdx;
	}
	
	/**
	 * See {@link #setObjPropertyByAnnotation(Object, String, XSDAnnotation, HashMap, int, int)}
	 */
	public static ArrayList setObjPropertyByAnnotation(Object cmTypeObj, String name, XSDAnnotation initObject, HashMap annotIdxMap, int scope) throws DKXMLException, DKException
	{
		return setObjPropertyByAnnotation(cmTypeObj, name, initObject, annotIdxMap, scope, -1);
	}
	
	/**
	 * Updates the properties of the object.
	 * If an annotation exists in the initObject and differs from the object, update it (if updatable)
	 * Annotations of the map not found in the initObject are reset
	 * If the ignoreOnSet flag is set, the annotation is ignored
	 * @param annotIdxMap 
	 * @return combined results of the set and reset methods of the annotations, or null
	 * @exception DKXMLException
	 */
	public static ArrayList updateObjPropertyByAnnotation(Object cmTypeObj, String name, int objType, XSDAnnotation initObject, HashMap annotIdxMap, int scope, int type) throws DKXMLException, DKException
	{
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  entering updateObjPropertyByAnnotation()");
		Element appinfoElem = extractCMAppinfoElement(initObject);
		PXMLBaseAnnotation currentAnnotation = null;
		// This is a copy, so removing handled annotations marks which ones are absent from the
		// appinfo without touching the caller's map.
		Map currAnnotMap = new HashMap(annotIdxMap);
		ArrayList totalList = null;
		ArrayList tmpList = null;
		NodeList tmpNodeList = null;
		HashMap usedAnnotIdx = new HashMap();
		int msgId = 0;
		
		// This picks the message used when a non-updatable annotation differs or cannot be reset:
		// 529→2693, 531→657, 532→658, 534→659. Any other objType leaves msgId at 0.
		switch (objType)
		{
			case 529:
				msgId = 2693;
				break;
			case 531:
				msgId = 657;
				break;
			case 532:
				msgId = 658;
				break;
			case 534:
				msgId = 659;
				break;
		}
		
		if (null != appinfoElem)
		{
			NodeList elementList = appinfoElem.getChildNodes();
			
			for (int i=0; i<elementList.getLength(); i++)
			{
				if (elementList.item(i) instanceof Element)
				{
					Element el = (Element)elementList.item(i);
					PXMLLogUtility.debugLog(logger, " PXMLCMAnnotation: Update the property for annotation element "+el.getTagName());
					if (null == (currentAnnotation = (PXMLBaseAnnotation)annotIdxMap.get(el.getLocalName())))
					{
						DKLogMessageInserts insert = new DKLogMessageInserts();
						insert.insert(el.getNodeName());
						insert.insert(name);
						throw new DKXMLException(DKMessageICM.getMessage(7237), 7237, insert);
					}
					//if the scope of the annotation is supported
					if ((currentAnnotation.getScope() & scope) != 0 && !currentAnnotation.getIgnoreOnSet())
					{
						//check if type is provided and the type of annotation is supported
						if (type == -1 || ((currentAnnotation.getType() & type) != 0))
						{
							Integer baseIdx = null;
							if (currentAnnotation.getMaxOccurs() == -1 || currentAnnotation.getMaxOccurs() > 1)
							{
								baseIdx = new Integer(currentAnnotation.getElemArrayNode().getIdx());
								if (usedAnnotIdx.get(baseIdx) != null)
								{
									//Annotation with MaxOccurs > 1 has been handled
									continue;
								}
								else
								{
									//For a multi occurrence attribute check when the first occurrence is encountered
									tmpNodeList = (NodeList)PXMLBaseAnnotation.getElementNode(currentAnnotation.getAnnotationElementList(), baseIdx.intValue(), appinfoElem);
									// All occurrences are compared as one list at the first
									// occurrence. A match adds nothing; a mismatch is set only if
									// updatable, otherwise msgId is thrown.
									if (currentAnnotation.executeCompareMethod(cmTypeObj, tmpNodeList))
									{
										//The values of the annotation are the same [match]
										tmpList = null;
									}
									else
									{
										//The values of the annotation are NOT the same [mismatch]
										//If not updateable throw exception, else update
										if (currentAnnotation.isUpdatable())
										{
											tmpList = currentAnnotation.executeSetMethod(cmTypeObj, tmpNodeList);
										}
										else
										{
											DKLogMessageInserts insert = new DKLogMessageInserts();
											insert.insert(currentAnnotation.getElemArrayNode().getName());
											insert.insert(name);
											throw new DKXMLException(DKMessage.getMessage(msgId), msgId, insert);
										}
									}
									usedAnnotIdx.put(baseIdx, baseIdx);
								}
							}
							else
							{
								// Single-occurrence annotations are compared and set per element,
								// with the same match, update or throw rule.
								if (currentAnnotation.executeCompareMethod(cmTypeObj, el))
								{
									//The values of the annotation are the same [match]
									tmpList = null;
								}
								else
								{
									//The values of the annotation are NOT the same [mismatch]
									//If not updateable throw exception, else update
									if (currentAnnotation.isUpdatable())
									{
										tmpList = currentAnnotation.executeSetMethod(cmTypeObj, el);
									}
									else
									{
										DKLogMessageInserts insert = new DKLogMessageInserts();
										insert.insert(currentAnnotation.getElemArrayNode().getName());
										insert.insert(name);
										throw new DKXMLException(DKMessage.getMessage(msgId), msgId, insert);
									}
								}
							}
							
							//This annotation has been handled remove it from the current map
							currAnnotMap.remove(el.getLocalName());
							
							if (null != tmpList)
							{
								if (null == totalList)
								{
									totalList = tmpList;
								}
								else
								{
									totalList.addAll(tmpList);
								}
							}
						}
					}
				}
			}
		}

		//process the remaining annotation in the map (not found in initObject)
		for (Iterator i = currAnnotMap.entrySet().iterator(); i.hasNext();)
		{
			// Entries left here were not handled from the appinfo, and in-scope ones of the
			// matching type are reset. With no CM appinfo, every such annotation is reset. A reset
			// failure with id 656 is reported as the object-specific msgId; any other error is
			// rethrown unchanged.
			Map.Entry entry = (Map.Entry)i.next();
			currentAnnotation = (PXMLBaseAnnotation)entry.getValue();
			//check the scope of the annotation
			if ((currentAnnotation.getScope() & scope) != 0 && !currentAnnotation.getIgnoreOnSet())
			{
				tmpList = null;
				//check if the type is provided and the type of annotation is supported
				if (type == -1 || ((currentAnnotation.getType() & type) != 0))
				{
					try
					{
						tmpList = currentAnnotation.executeResetMethod(cmTypeObj, currentAnnotation.isUpdatable());
					}
					catch (DKXMLException e)
					{
						switch(e.getErrorId())
						{
							case 656:
								DKLogMessageInserts insert = new DKLogMessageInserts();
								insert.insert(currentAnnotation.getElemArrayNode().getName());
								insert.insert(name);
								throw new DKXMLException(DKMessage.getMessage(msgId), msgId, insert);
							default:
								throw e;	
						}
					}
					
					if (null != tmpList)
					{
						if (null == totalList)
						{
							totalList = tmpList;
						}
						else
						{
							totalList.addAll(tmpList);
						}
					}	
				}
			}
		}
		
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  exiting updateObjPropertyByAnnotation()");
		return totalList;
	}

	/**
	 * See {@link #updateObjPropertyByAnnotation(Object, String, int, XSDAnnotation, HashMap, int, int)}
	 */
	public static ArrayList updateObjPropertyByAnnotation(Object cmTypeObj, String name, int objType, XSDAnnotation initObject, HashMap annotIdxMap, int scope) throws DKXMLException, DKException
	{
		return updateObjPropertyByAnnotation(cmTypeObj, name, objType, initObject, annotIdxMap, scope, -1);
	}
	
	/**
	 * Checks the content of the annotation element.  The annotation element itself is validated elsewhere.
	 * Checks that every attribute of the annotation element is defined for it
	 * Checks that every CM child element is allowed under it, recursively  
	 * @param annoArray the array of annotation
	 * @param annoElem the annotation element in the application information
	 * @param arrayElementNode annotation itself as defined in the schema
	 * @return boolean whether or not the the annotation itself is valid
	 */
	private static boolean validateAnnotationElement(PXMLArrayNode[] annoArray, Element annoElem, PXMLArrayElementNode arrayElementNode)
	{
		//check the attributes defined for the cm namespace
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  entering validateAnnotationElement()");
		NamedNodeMap attrMap = annoElem.getAttributes();
		
		//go through each attribute and make sure it's valid
		for (int i=0; i<attrMap.getLength(); i++)
		{
			Attr attrNode = (Attr)attrMap.item(i); 
			//if the annotation element doesn't contain the specified attribute, then the annotaion elem is invalid
			String namespace = null;
			if (null != attrNode.getNamespaceURI())
			{
				namespace = attrNode.getNamespaceURI()+":";
			}
			else
			{
				namespace = "";
			}
			
			if (!arrayElementNode.containAttribute(namespace+attrNode.getLocalName()))
			{
				PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  exiting validateAnnotationElement()");
				return false;
			}
		}
		
		NodeList childNodes = annoElem.getChildNodes();
		for (int i=0; i<childNodes.getLength(); i++)
		{
			if (childNodes.item(i) instanceof Element)
			{
				Element childElement = (Element)childNodes.item(i);
				PXMLLogUtility.debugLog(logger, " PXMLCMAnnotation: Validating child annotation element "+childElement.getTagName());
				//only child elements in the CM namespace are checked
				if (childElement.getNamespaceURI() != null && childElement.getNamespaceURI().equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION))
				{
					PXMLArrayElementNode childArrayElementNode = (PXMLArrayElementNode)PXMLArrayNode.getNode(annoArray, childElement.getLocalName());
					
					if (null == childArrayElementNode || !arrayElementNode.containChildElem(childArrayElementNode.getIdx()))
					{
						//childElement is an invalid element under the current element
						PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  exiting validateAnnotationElement()");
						return false;
					}
					else
					{
						//NOW CHECK FOR THE CONTENT OF THE ELEMENT
						if (!validateAnnotationElement(annoArray, childElement, childArrayElementNode))
						{
							//child annotation element is not valid
							PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  exiting validateAnnotationElement()");
							return false;
						}
					}
				}
			}
		}
		
		PXMLLogUtility.traceEntryExitLog(logger, " PXMLCMAnnotation:  exiting validateAnnotationElement()");
		return true;
	}
}
