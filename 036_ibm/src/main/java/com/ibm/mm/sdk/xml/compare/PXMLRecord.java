package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.xml.PXMLCMAnnotation;
import com.ibm.mm.sdk.xml.PXMLConstant;
import com.ibm.mm.sdk.xml.PXMLLogUtility;
import com.ibm.mm.sdk.xml.PXMLUtil;
import com.ibm.mm.sdk.xml.compare.tag.PXMLConditionalDMTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLDMTag;
import com.ibm.mm.sdk.xml.compare.tag.PXMLDMTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLLanguageDMTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLLanguageTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLSpecialTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLTagProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Vector;

import org.apache.xerces.dom.ElementImpl;
import org.eclipse.emf.common.util.EList;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDAttributeGroupDefinition;
import org.eclipse.xsd.XSDAttributeUse;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One compared object, either a DOM element or an XML Schema component, paired with its importing
 * counterpart. Its child records are built lazily from the PXMLComparisonTable entry for
 * objectType, and records sort by name.
 */
public class PXMLRecord implements Comparable {
	
	/**
	 * elem is the existing object. peerElem is the importing one and may be null.
	 */
	protected Object elem;
	protected Object peerElem;
	protected int comp;
	protected Integer objectType; 
	protected ArrayList childRecord = null;
	protected int state;
	protected String name;
	private static dkLog logger = DKLogAccessor.getInstance(PXMLRecord.class.getName());
	
	/**
	 * Constructor.
	 */
	public PXMLRecord(Object elem, Object importingElem, Integer objectType, int compareResult, String name) {
		this.elem = elem;
		this.peerElem = importingElem;
		this.objectType = objectType;
		this.comp = compareResult;
		this.childRecord = null;
		this.name = name;
	}
	
		
	/**
	 * Copy constructor.
	 */
	public PXMLRecord(PXMLRecord other) {
		this.elem = other.elem;
		this.peerElem = other.peerElem;
		this.objectType = other.objectType;
		this.comp = other.comp;
		// Children are not copied. The copy rebuilds them lazily from the same elem and peer, and
		// its state starts at 0.
		this.childRecord = null;
		this.name = other.name;
	}

	
	/**
	 * Delete the importing object.
	 */
	public boolean delete() throws DKXMLException {
		
		PXMLLogUtility.traceEntryExitLog(logger, "delete the importing object: "+name);
		
		boolean s = false;
		// A DOM element is detached from its parent node, and the result is then always true.
		if (elem instanceof ElementImpl) {
			
			PXMLLogUtility.debugLog(logger, "delete system admin object: "+name);
			((ElementImpl) elem).getParentNode().removeChild((ElementImpl) elem);
			s = true;
		}
		else if ((elem instanceof XSDElementDeclaration) || (elem instanceof XSDAttributeDeclaration) || (elem instanceof XSDAttributeGroupDefinition)) {
			
			PXMLLogUtility.debugLog(logger, "delete data model object: "+name);
			XSDConcreteComponent concreteComponent = (XSDConcreteComponent) elem;
			// Schema components are removed from their schema's contents. The result reports
			// whether the list held the component.
			s = concreteComponent.getSchema().getContents().remove(concreteComponent);
		}
		else {
			
			PXMLLogUtility.errorLog(logger, "The object being deleted is neither sysAdmin object nor data model object: "+name);
			// Objects of any other kind cannot be deleted and raise message 679.
			throw new DKXMLException(DKMessage.getMessage(679), 679);
		}
		return s;
	}
	
	
	/**
	 * Get name of object.
	 */
	public String toString() {
		return name;
	}
	
	
	/**
	 * Get the name of an object according to key properties.
	 * 
	 * @param   element  the element obeying the tag property
	 * @param   property  given key properties
	 * @return  the name of the element
	 */
	static String getElementName(Element element, PXMLTagProperty property) {
 
		String name = null;
		
		Object keyAttr = property.getKeyAttributeName();
		// Any other key type leaves the name null.
		if (keyAttr instanceof String) {
			name = element.getAttribute((String) keyAttr);
		}
		else if (keyAttr instanceof String[]) {
			String[] keyAttrs = (String[]) keyAttr;
			// Composite keys are joined as "(v1, v2, ...)". Key attributes {a, b} with values x
			// and y give "(x, y)". The array needs at least one name, because the last index is
			// read directly.
			StringBuffer sb = new StringBuffer("(");
			for (int i=0; i<keyAttrs.length-1; i++) {
				sb.append(element.getAttribute(keyAttrs[i]));
				sb.append(", ");
			}
			sb.append(element.getAttribute(keyAttrs[keyAttrs.length-1]));
			sb.append(")");
			name = sb.toString();
		}
		return name;
	}

	
	/**
	 * Create sub-tree child record.
	 */
	protected ArrayList createChildRecord() {
		// Child records are built once and then cached. A null result is not cached, so the next
		// call tries again.
		if (null != childRecord) {
			return childRecord;
		}
		try {
			// The peer may be absent, but when present it must be the same kind as elem. Any other
			// pairing falls through and returns null.
			if ((elem instanceof ElementImpl) && (peerElem == null || peerElem instanceof ElementImpl)){
				
				PXMLLogUtility.debugLog(logger, "creating child record for system admin object: "+name);
				childRecord = new ArrayList();
				createChildRecord(childRecord, (ElementImpl)elem, (ElementImpl)peerElem, objectType);
				return childRecord;
			}
			else if ((elem instanceof XSDElementDeclaration) && (peerElem == null || peerElem instanceof XSDElementDeclaration)) {
				
				PXMLLogUtility.debugLog(logger, "creating child record for item type/item type view object: "+name);		
				childRecord = new ArrayList();
				createChildRecord(childRecord, (XSDElementDeclaration)elem, (XSDElementDeclaration)peerElem, objectType);
				return childRecord;
			}
			else if ((elem instanceof XSDAttributeDeclaration) && (peerElem == null || peerElem instanceof XSDAttributeDeclaration)) {
				
				PXMLLogUtility.debugLog(logger, "creating child record for attribute/reference attribute object: "+name);
				childRecord = new ArrayList();
				createChildRecord(childRecord, (XSDAttributeDeclaration)elem, (XSDAttributeDeclaration)peerElem, objectType);
				return childRecord;
			}
			else if ((elem instanceof XSDAttributeGroupDefinition) && (peerElem == null || peerElem instanceof XSDAttributeGroupDefinition)) {
				
				PXMLLogUtility.debugLog(logger, "creating child record for attribute group object: "+name);
				childRecord = new ArrayList();
				createChildRecord(childRecord, (XSDAttributeGroupDefinition)elem, (XSDAttributeGroupDefinition)peerElem, objectType);
				return childRecord;
			}
			else if ((elem instanceof XSDAttributeUse) && (peerElem == null || peerElem instanceof XSDAttributeUse)) {
				
				PXMLLogUtility.debugLog(logger, "creating child record for attribute use(local attribute) object: "+name);
				childRecord = new ArrayList();
				createChildRecord(childRecord, (XSDAttributeUse)elem, (XSDAttributeUse)peerElem, objectType);
				return childRecord;
			}		
		}
		catch (DKException e) {
			
			// childRecord was assigned before the build started, so the partly filled list is
			// dropped here and this call returns null.
			childRecord = null;
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * Recursively create sub-tree child record for system admin objects.
	 * 
	 * @param  list  the result list of child record, will add sub-records 
	 *               into it
	 * @param  elem  the DOM element which this record is about
	 * @param  peerElem  the importing DOM element which this record is about
	 * @param  objectType  system admin object type 
	 */
	protected void createChildRecord(ArrayList<PXMLChildRecord> list, ElementImpl elem, ElementImpl peerElem, Integer objectType) {
		
		LinkedHashMap table = PXMLComparisonTable.getTable();
		HashMap childInfo = (HashMap) table.get(objectType);
		// Record order follows the iteration order of the table's HashMap, which that class does
		// not fix.
		for (Iterator<Entry<String, PXMLTagProperty>> it = childInfo.entrySet().iterator(); it.hasNext(); ) {
			
			Entry<String, PXMLTagProperty> entry = it.next();
			String tagName = entry.getKey().toString();
			PXMLTagProperty tagProperty = entry.getValue();
			if (tagProperty instanceof PXMLLanguageTagProperty) {
				// construct child records for multi-language element and attribute
				constructLanguageRecord(list, elem, peerElem, (PXMLLanguageTagProperty)tagProperty, tagName);
			}
			else {
				if (tagProperty.isAttribute()) {
					// construct child record for attribute
					String objectValue = getValue(elem, tagName, tagProperty);
					String importingValue = getValue(peerElem, tagName, tagProperty);
					// There is nothing to report when the object side is missing or empty and the
					// importing side is missing or empty too.
					if ((objectValue == null && (importingValue == null || importingValue.length() == 0)) 
							||
							(objectValue.length() == 0 && (importingValue == null || importingValue.length() == 0))) {
						continue;
					}
					// Convention for all child records: 0 means the same on both sides, 1 means
					// present only on the object side, and -1 means present only on the importing
					// side or different on both.
					int compareResult = 0;
					if (objectValue == null) {
						compareResult = -1;
					}
					else if (importingValue == null) {
						compareResult = 1;
					}
					else {
						compareResult = objectValue.equals(importingValue) ? 0 : -1;
						// Equal values that are blank after trimming also yield no record.
						if ((compareResult == 0) && (objectValue.trim().length() == 0)) {
							continue;
						}
					}
					PXMLChildRecord childRecord = new PXMLChildRecord(elem, peerElem, tagName, objectValue, importingValue, tagProperty, compareResult);
					list.add(childRecord);
				}
				else if (tagProperty.isSubElement()) {
					// construct child record for sub-elements
					NodeList objectElements = elem.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, tagName);
					tagProperty.getSubElementType();
					tagProperty.getKeyAttributeName();
					NodeList importingElemElements = peerElem == null ? null : peerElem.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, tagName);
					// construct object and importing object name table
					HashMap objectSubSelementTable = new HashMap();
					for (int i=0; i<objectElements.getLength(); i++) {
						Node subElement = objectElements.item(i);
						String subObjectName = PXMLRecord.getElementName((Element) subElement, tagProperty);
						// Sub-elements that share a key overwrite each other, so only the last one
						// in document order is compared. getElementsByTagNameNS matches every
						// descendant in the CM namespace, not only direct children.
						objectSubSelementTable.put(subObjectName, subElement);
					}
					// With no importing element this table stays null, and every object
					// sub-element below is then reported with result 1.
					HashMap importingSubSelementTable = (importingElemElements != null) ? new HashMap() : null;
					for (int i=0; i<(importingElemElements == null ? 0 : importingElemElements.getLength()); i++) {
						Node subElement = importingElemElements.item(i);
						String subImportingName = PXMLRecord.getElementName((Element) subElement, tagProperty);
						importingSubSelementTable.put(subImportingName, subElement);
					}
					Set nameSet = objectSubSelementTable.keySet();
					for (Iterator itor = nameSet.iterator(); itor.hasNext(); ) {
						String key = (String) itor.next();
						ElementImpl objectChild = (ElementImpl) objectSubSelementTable.get(key);
						ElementImpl importingChild = null;
						int compareResult = 0;
						if (importingSubSelementTable == null || !importingSubSelementTable.containsKey(key)) {
							compareResult = 1;
						}
						else {
							importingChild = (ElementImpl) importingSubSelementTable.get(key);
							// Matched non-cascading sub-elements count as equal by key alone. Only
							// cascading tags compare their contents.
							if (tagProperty.isCascading()) {
								// delve down to do recursive comparison if it is an cascading tag
								compareResult = PXMLCompareUtil.compare(objectChild, importingChild);
							}
							// Matched keys are removed, so whatever stays in the table afterwards
							// exists only on the importing side.
							importingSubSelementTable.remove(key);
						}
						PXMLChildRecord childRecord = new PXMLChildRecord(objectChild, importingChild, tagName, key, importingChild == null ? null : key, tagProperty, compareResult);
						list.add(childRecord);
					}
					// Leftover importing sub-elements become records with no object element and
					// result -1.
					if (importingSubSelementTable != null && !importingSubSelementTable.isEmpty()) {
						Set impNameSet = importingSubSelementTable.keySet();
						for (Iterator itor = impNameSet.iterator(); itor.hasNext(); ) {
							String key = (String) itor.next();
							ElementImpl importingChild = (ElementImpl) importingSubSelementTable.get(key);
							PXMLChildRecord childRecord = new PXMLChildRecord(null, importingChild, tagName, null, key, tagProperty, -1);
							list.add(childRecord);
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Auxiliary function: recursively create sub-tree child record 
	 * for attribute group data model objects.
	 *     
	 * @param  list  the result list of child record, will add sub-records 
	 *               into it
	 * @param  elem  the DM attribute group definition which this record is 
	 *               about
	 * @param  importingElem  the importing DM attribute group definition
	 *               which this record is about
	 * @param  objectType  data model object type
	 */	
	protected void createChildRecord(ArrayList<PXMLChildRecord> list, XSDAttributeGroupDefinition elem, XSDAttributeGroupDefinition importingElem,
			Integer objectType) throws DKException {
		
		LinkedHashMap table = PXMLComparisonTable.getTable();
		HashMap childInfo = (HashMap) table.get(objectType);
		Element objectAnnotation = null;
		Element importingAnnotation = null; 
		for (Iterator<Entry<String, PXMLDMTag>> it = childInfo.entrySet().iterator(); it.hasNext(); ) {
			Entry entry = (Entry) it.next();
			String tagName = entry.getKey().toString();
			PXMLDMTag tagProperty = (PXMLDMTag) entry.getValue();
			// For attribute groups only special and language tags produce records. Other tag kinds
			// are ignored.
			if (tagProperty.isSpecial()) {
				// special tag
				Object objectValue = getSpecialFillerResult(elem, (PXMLSpecialTagProperty)tagProperty);
				Object importingValue = getSpecialFillerResult(importingElem, (PXMLSpecialTagProperty)tagProperty);
				PXMLCompareUtil.compareSpecialFillerResult(list, objectValue, importingValue, tagName, (PXMLSpecialTagProperty)tagProperty,
						elem, importingElem);					
			}
			else if (tagProperty instanceof PXMLLanguageDMTagProperty) {
				// construct child records for multi-language element and attribute
				objectAnnotation = PXMLCMAnnotation.extractCMAppinfoElement(elem == null ? null : elem.getAnnotation());
				importingAnnotation = PXMLCMAnnotation.extractCMAppinfoElement(importingElem == null ? null : importingElem.getAnnotation());
				constructLanguageRecord(list, elem, importingElem, objectAnnotation, importingAnnotation,
						(PXMLLanguageDMTagProperty)tagProperty);
			}
		}		
	}
	
	
	/**
	 * Auxiliary function: recursively create sub-tree child record for 
	 * attribute data model objects.
	 * 
	 * @param  list  the result list of child record, will add sub-records 
	 *               into it
	 * @param  elem  the DM attribute definition which this record is about
	 * @param  importingElem  the importing DM attribute definition which 
	 *               this record is about
	 * @param  objectType  data model object type
	 */	
	protected void createChildRecord(ArrayList<PXMLChildRecord> list, XSDAttributeDeclaration elem, XSDAttributeDeclaration importingElem,
			Integer objectType) throws DKException {
		
		// sort the reserved attribute names
		Arrays.sort(PXMLComparisonTable.reservedAttributes);
		
		LinkedHashMap table = PXMLComparisonTable.getTable();
		HashMap childInfo = (HashMap) table.get(objectType);
		for (Iterator<Entry<String, PXMLDMTag>> it = childInfo.entrySet().iterator(); it.hasNext(); ) {
			Entry entry = (Entry) it.next();
			String tagName = entry.getKey().toString();
			PXMLDMTag tagProperty = (PXMLDMTag) entry.getValue();
			makeEachAttributeChildRecord(list, elem, importingElem, tagName, tagProperty);
		}
	}


	private void makeEachAttributeChildRecord(ArrayList<PXMLChildRecord> list, XSDAttributeDeclaration elem,
			XSDAttributeDeclaration importingElem, String tagName, PXMLDMTag tagProperty) throws DKException {
		if (tagProperty instanceof PXMLDMTagProperty) {
			if (tagProperty instanceof PXMLLanguageDMTagProperty) {
				// construct child records for multi-language element and attribute
				Element objectAnnotation = elem == null ? null : PXMLCMAnnotation.extractCMAppinfoElement(elem.getAnnotation());
				Element importingAnnotation = importingElem == null ? null : PXMLCMAnnotation.extractCMAppinfoElement(importingElem.getAnnotation());
				constructLanguageRecord(list, elem, importingElem, objectAnnotation, importingAnnotation,
						(PXMLLanguageDMTagProperty)tagProperty);
			}
			else if (tagProperty.isAnnotation()) {
				// IBM-annotated attribute
				if (Arrays.asList(PXMLComparisonTable.reservedAttributes).contains(elem.getName())) {
					return;
				}
				Element objectAnnotation = elem == null ? null : PXMLCMAnnotation.extractCMAppinfoElement(elem.getAnnotation());
				List objectValue = getDMAnnotationResult(elem, objectAnnotation, (PXMLDMTagProperty)tagProperty);
				Element importingAnnotation = importingElem == null ? null : PXMLCMAnnotation.extractCMAppinfoElement(importingElem.getAnnotation());
				List importingValue = getDMAnnotationResult(importingElem, importingAnnotation, (PXMLDMTagProperty)tagProperty);			
				PXMLCompareUtil.compareDMAnnotationResult(list, objectValue, importingValue, tagName, (PXMLDMTagProperty)tagProperty);					
			}
		}
		else if (tagProperty instanceof PXMLSpecialTagProperty) {
			// special tag
			Object objectValue = getSpecialFillerResult(elem, (PXMLSpecialTagProperty)tagProperty);
			Object importingValue = getSpecialFillerResult(importingElem, (PXMLSpecialTagProperty)tagProperty);
			PXMLCompareUtil.compareSpecialFillerResult(list, objectValue, importingValue, tagName, (PXMLSpecialTagProperty)tagProperty,
					elem, importingElem);					
		}
	}
	
	
	/**
	 * Auxiliary function: recursively create sub-tree child record for 
	 * local attribute constructs.
	 *     
	 * @param  list  the result list of child record, will add sub-records 
	 *               into it
	 * @param  elem  the DM local attribute definition which this record 
	 *               is about
	 * @param  importingElem  the importing DM local attribute definition 
	 *               which this record is about
	 * @param  objectType  data model object type
	 */	
	protected void createChildRecord(ArrayList<PXMLChildRecord> list, XSDAttributeUse elem, XSDAttributeUse importingElem,
			Integer objectType) throws DKException {
		
		LinkedHashMap table = PXMLComparisonTable.getTable();
		HashMap childInfo = (HashMap) table.get(objectType);
		for (Iterator<Entry<String, PXMLDMTag>> it = childInfo.entrySet().iterator(); it.hasNext(); ) {
			Entry entry = (Entry) it.next();
			String tagName = entry.getKey().toString();
			PXMLDMTag tagProperty = (PXMLDMTag) entry.getValue();
			if (tagProperty instanceof PXMLDMTagProperty) {
				// Data-model tags are checked against the declaration behind each attribute use.
				// Special tags receive the use itself.
				makeEachAttributeChildRecord(list, elem == null ? null : elem.getAttributeDeclaration(), importingElem == null ? null : importingElem.getAttributeDeclaration(), tagName, tagProperty);				
			}
			else if (tagProperty.isSpecial()) {
				// special tag
				Object objectValue = getSpecialFillerResult(elem, (PXMLSpecialTagProperty)tagProperty);
				Object importingValue = getSpecialFillerResult(importingElem, (PXMLSpecialTagProperty)tagProperty);
				PXMLCompareUtil.compareSpecialFillerResult(list, objectValue, importingValue, tagName, (PXMLSpecialTagProperty)tagProperty,
						elem, importingElem);					
			}
		}
	}
	
	
	/**
	 * Auxiliary function: recursively create sub-tree child record 
	 * for element/item type/item type view/child item type data model
	 * objects.
	 *     
	 * @param  list  the result list of child record, will add sub-records 
	 *               into it
	 * @param  elem  the DM element declaration which this record is about
	 * @param  importingElem  the importing DM element declaration which 
	 *               this record is about
	 * @param  objectType  data model object type
	 */	
	protected void createChildRecord(ArrayList<PXMLChildRecord> list, XSDElementDeclaration elem, XSDElementDeclaration importingElem,
			Integer objectType) throws DKException {
		
		LinkedHashMap table = PXMLComparisonTable.getTable();
		HashMap childInfo = (HashMap) table.get(objectType);
		// The appinfo elements are extracted once and shared by every tag in the loop.
		Element objectAnnotation = elem == null ? null : PXMLCMAnnotation.extractCMAppinfoElement(elem.getAnnotation());
		Element importingAnnotation = importingElem == null ? null : PXMLCMAnnotation.extractCMAppinfoElement(importingElem.getAnnotation());
		for (Iterator<Entry<String, PXMLDMTag>> it = childInfo.entrySet().iterator(); it.hasNext(); ) {
			Entry entry = (Entry) it.next();
			String tagName = entry.getKey().toString();
			PXMLDMTag tagProperty = (PXMLDMTag) entry.getValue();
			if (tagProperty instanceof PXMLDMTagProperty) {
				if (tagProperty instanceof PXMLLanguageDMTagProperty) {
					// construct child records for multi-language element and attribute
					constructLanguageRecord(list, elem, importingElem, objectAnnotation, importingAnnotation,
							(PXMLLanguageDMTagProperty)tagProperty);
				}
				else if (tagProperty instanceof PXMLConditionalDMTagProperty) {
					// return the tag after checking the condition list
					List objectValue = getDMConditionalResult(elem, objectAnnotation, (PXMLConditionalDMTagProperty)tagProperty);
					List importingValue = getDMConditionalResult(importingElem, importingAnnotation, (PXMLConditionalDMTagProperty)tagProperty);
					PXMLCompareUtil.compareDMAnnotationResult(list, objectValue, importingValue, tagName, (PXMLDMTagProperty)tagProperty);				
				}
				else {
					// compare the IBM-annotated values
					List objectValue = getDMAnnotationResult(elem, objectAnnotation, (PXMLDMTagProperty)tagProperty);
					List importingValue = getDMAnnotationResult(importingElem, importingAnnotation, (PXMLDMTagProperty)tagProperty);
					PXMLCompareUtil.compareDMAnnotationResult(list, objectValue, importingValue, tagName, (PXMLDMTagProperty)tagProperty);				
				}				
			}
			else if (tagProperty instanceof PXMLSpecialTagProperty) {
				// special tag
				Object objectValue = getSpecialFillerResult(elem, (PXMLSpecialTagProperty)tagProperty);
				Object importingValue = getSpecialFillerResult(importingElem, (PXMLSpecialTagProperty)tagProperty);
				PXMLCompareUtil.compareSpecialFillerResult(list, objectValue, importingValue, tagName, (PXMLSpecialTagProperty)tagProperty,
						elem, importingElem);					
			}		
		}
	}
	
	
	/**
	 * Get the IBM-annotated values of the conditional DM tag property if 
	 * its condition list is satisfied.
	 * 
	 * @param  elem  the data model item type element declaration
	 * @param  objectValue  the app info element
	 * @param  tagProperty  the conditional DM tag property
	 * @return  the annotation result, or null if the condition list is 
	 *               not satisfied
	 */
	private List getDMConditionalResult(XSDElementDeclaration elem, Element objectValue, PXMLConditionalDMTagProperty tagProperty) throws DKException {
		
		if (isConditionSatified(elem, objectValue, tagProperty)) {
			return getDMAnnotationResult(elem, objectValue, tagProperty.getNonConditionTag());
		}
		else {
			return null;
		}
	}


	/**
	 * Check the condition list of the conditional DM tag property.
	 * 
	 * @param  elem  the data model item type element declaration
	 * @param  appInfoElem  the app info element
	 * @param  conditionalDMtagProp  the conditional DM tag property
	 * @return  whether the condition list is satisfied
	 * @throws DKException 
	 */
	private boolean isConditionSatified(XSDElementDeclaration elem, Element appInfoElem, PXMLConditionalDMTagProperty conditionalDMtagProp) throws DKException {

		// Without an appinfo element or a declaration there is nothing to test, so the condition
		// fails.
		if (null == appInfoElem || null == elem) {
			return false;
		}
		if (null == conditionalDMtagProp) {
			return true;
		}
		// Conditions form a chain through getParentCondition. Every ancestor must hold before this
		// one is tested, and a null parent ends the chain as satisfied.
		if (!isConditionSatified(elem, appInfoElem, conditionalDMtagProp.getParentCondition())) {
			return false;
		}
		Object[] possibleValues = conditionalDMtagProp.getPossibleValues();
		if (null == possibleValues) {
			// With no list of values to check, the outcome is decided by isOrder alone.
			return conditionalDMtagProp.isOrder();
		}
		Arrays.sort(possibleValues);
		List dmAnnotationResult = getDMAnnotationResult(elem, appInfoElem, conditionalDMtagProp.getNonConditionTag());
		for (int i=0; i<dmAnnotationResult.size(); i++) {
			String checked = null;
			// Attribute conditions test the key-attribute name of each collected element, and
			// sub-element conditions test its local name. Any other kind is rejected with message
			// 680.
			if (conditionalDMtagProp.isAttribute()) {
				checked = getElementName((ElementImpl) dmAnnotationResult.get(i), conditionalDMtagProp);
			}
			else if (conditionalDMtagProp.isSubElement()) {
				checked = ((ElementImpl) dmAnnotationResult.get(i)).getLocalName();
			}
			else {
				throw new DKXMLException(DKMessage.getMessage(680), 680);
			}
			// With isOrder true every collected value must be in possibleValues. With it false the
			// result flips, so one value outside the list makes the condition hold. For example,
			// with possible values {A, B} and found values {A, C}, isOrder true gives false and
			// isOrder false gives true.
			if (!Arrays.asList(possibleValues).contains(checked)) {
				return !conditionalDMtagProp.isOrder();
			}
		}
		return conditionalDMtagProp.isOrder();
	}
	
		
	/**
	 * Auxiliary method: create a hash map for multi-value records in 
	 * system admin table in document management system.
	 * 
	 * @param  elem  the merged XML element belonging to the system admin
	 *               object
	 * @param  subElementName  the name of the sub-element
	 * @param  tagProperty  the tag property of the sub-element
	 * @return  a hash map for languages of the given attribute
	 */
	private HashMap createLanguageHashMap(Element elem, String subElementName, PXMLTagProperty tagProperty) {
		
		HashMap hashMap = new HashMap();
		NodeList languageList = elem.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, subElementName);
		for (int i=0; i<languageList.getLength(); i++) {
			Element languageElem = (Element) languageList.item(i);
			String objectLanguageCode = PXMLRecord.getElementName(languageElem, tagProperty);
			// A later element with the same language code replaces an earlier one.
			hashMap.put(objectLanguageCode, languageElem);
		}
		return hashMap;
	}
	

	/**
	 * Auxiliary function: construct child records for multi-language 
	 * data in system admin table.
	 * 
	 * @param  list  the result list of child record, will add sub-records
	 *               into it
	 * @param  elem  the DOM element which this record is about
	 * @param  importingElem  the importing DOM element which this record 
	 *               is about
	 * @param  tagProperty  the tagProperty of the languageTag
	 * @param  tagName  the name of language tag to be compared in CMObject, 
	 *               here it's the name of attribute/element
	 */
	private void constructLanguageRecord(ArrayList list, Element elem, Element importingElem, 
			PXMLLanguageTagProperty tagProperty, String tagName) {
		
		// construct object data language hash map
		HashMap objectHashMap = createLanguageHashMap(elem, tagName, tagProperty);		
		// construct importing data language hash map
		NodeList importingLanguageList = importingElem == null ? null : importingElem.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, tagName);
		for (int i=0; i<(importingLanguageList == null ? 0 : importingLanguageList.getLength()); i++) {
			Element languageElem = (Element) importingLanguageList.item(i);
			String importingLanguageCode = PXMLRecord.getElementName(languageElem, tagProperty);
			String importingValue = languageElem.getAttribute(tagProperty.getLanguageValueAttrName());
			if (objectHashMap.containsKey(importingLanguageCode)) {
				PXMLChildRecord childRecord;
				// System admin language records are named "<tagName>.<code>" and carry the
				// language elements themselves.
				String subRecordName = tagName+"."+importingLanguageCode;
				String objectValue = ((Element) objectHashMap.get(importingLanguageCode)).getAttribute(tagProperty.getLanguageValueAttrName());
				String importingValue_1 = importingValue;
				int compareResult = objectValue.equals(importingValue_1) ? 0 : -1;
				childRecord = new PXMLChildRecord(objectHashMap.get(importingLanguageCode), languageElem, subRecordName, objectValue, importingValue_1, tagProperty, compareResult);
				list.add(childRecord);
				// Removing the matched code leaves only object-only languages for the loop below.
				objectHashMap.remove(importingLanguageCode);
			}
			else {
				PXMLChildRecord childRecord;
				String subRecordName = tagName+"."+importingLanguageCode;
				String objectValue = null;
				childRecord = new PXMLChildRecord(null, languageElem, subRecordName, objectValue, importingValue, tagProperty, -1);
				list.add(childRecord);
			}
		}
					
		// Languages remaining here exist only on the object side and get result 1.
		Set nameSet = objectHashMap.keySet();
		for (Iterator itor = nameSet.iterator(); itor.hasNext(); ) {
			String key = (String) itor.next();
			PXMLChildRecord childRecord;
			String subRecordName = tagName+"."+key;
			Element languageElem = (Element) objectHashMap.get(key);
			String objectValue = languageElem.getAttribute(tagProperty.getLanguageValueAttrName());
			String importingValue = null;
			childRecord = new PXMLChildRecord(languageElem, null, subRecordName, objectValue, importingValue, tagProperty, 1);
			list.add(childRecord);						
		}
	}


	/**
	 * Auxiliary function: construct child records for multi-language 
	 * data model element and attribute.
	 * 
	 * @param  list  the result list of child record, will add sub-records
	 *               into it
	 * @param  elem  the data model object which this record is about, 
	 *               maybe element, attribute, attribute group, and so on
	 * @param  importingElem  the importing data model object which this 
	 *               record is about, maybe element, attribute, attribute 
	 *               group, and so on
	 * @param  objectAnnotation  the app info element of the object
	 * @param  importingAnnotation  the app info element of the importing 
	 *                 object
	 * @param  tagProperty  the tagProperty of the languageTag			
	 */
	private void constructLanguageRecord(ArrayList list,
			XSDConcreteComponent elem, XSDConcreteComponent importingElem, Element objectAnnotation, Element importingAnnotation,
			PXMLLanguageDMTagProperty tagProperty) {
		
		// With no element chain there is no language data to compare, so no records are added.
		String[] elementChain = tagProperty.getElementChain();
		if (null == elementChain || elementChain.length == 0) {
			return;
		}
		
		// construct object data language hash map
		HashMap objectHashMap = new HashMap();
		List objectLanguageList = new Vector();
		getEndElements((Vector) objectLanguageList, objectAnnotation, elementChain, 0);
		for (int i=0; i<objectLanguageList.size(); i++) {
			// Only attribute-style language tags are collected. Other kinds add no records.
			if (tagProperty.isAttribute()) {
				String objectLanguageCode, objectValue;
				ElementImpl objectLanguage = (ElementImpl) objectLanguageList.get(i);
				objectLanguageCode = PXMLRecord.getElementName(objectLanguage, tagProperty);
				objectValue = objectLanguage.getAttribute(tagProperty.getLanguageValueAttrName());
				objectHashMap.put(objectLanguageCode, objectValue);
			}
		}
		// construct importing data language hash map
		List importingLanguageList = new Vector();
		getEndElements((Vector) importingLanguageList, importingAnnotation, elementChain, 0);
		for (int i=0; i<importingLanguageList.size(); i++) {
			if (tagProperty.isAttribute()) {
				String importingLanguageCode;
				String objectValue, importingValue;
				ElementImpl importingLanguage = (ElementImpl) importingLanguageList.get(i);
				importingLanguageCode = PXMLRecord.getElementName(importingLanguage, tagProperty);
				importingValue = importingLanguage.getAttribute(tagProperty.getLanguageValueAttrName());
				if (objectHashMap.containsKey(importingLanguageCode)) {
					PXMLChildRecord childRecord;
					// Data-model language records are named "Display.<code>" and carry the whole
					// components, not the language elements.
					String subRecordName = "Display"+"."+importingLanguageCode;
					objectValue = (String) objectHashMap.get(importingLanguageCode);
					int compareResult = objectValue.equals(importingValue) ? 0 : -1;
					childRecord = new PXMLChildRecord(elem, importingElem, subRecordName, objectValue, importingValue, tagProperty, compareResult);
					list.add(childRecord);
					// Removing the matched code leaves only object-only languages for the final
					// loop.
					objectHashMap.remove(importingLanguageCode);
				}
				else {
					PXMLChildRecord childRecord;
					String subRecordName = "Display"+"."+importingLanguageCode;
					objectValue = null;
					childRecord = new PXMLChildRecord(elem, importingElem, subRecordName, objectValue, importingValue, tagProperty, -1);
					list.add(childRecord);
				}
			}
		}					

		// Languages left in the map exist only on the object side and get result 1.
		Set nameSet = objectHashMap.keySet();
		for (Iterator itor = nameSet.iterator(); itor.hasNext(); ) {
			String key = (String) itor.next();
			PXMLChildRecord childRecord;
			String subRecordName = "Display"+"."+key;
			String objectValue = (String) objectHashMap.get(key);
			String importingValue = null;
			childRecord = new PXMLChildRecord(elem, importingElem, subRecordName, objectValue, importingValue, tagProperty, 1);
			list.add(childRecord);						
		}
	}
	
	
	private List getDMAnnotationResult(XSDConcreteComponent elem, Element appInfoElem, PXMLDMTagProperty objectTagProperty) {
		
		Object[] elementChain = objectTagProperty.getElementChain();
		// A missing or empty chain gives null rather than an empty list.
		if (null == elementChain || elementChain.length == 0) {
			return null;
		}
		
		Vector returnVector = new Vector();
		getEndElements(returnVector, appInfoElem, (String[]) elementChain, 0);
		return returnVector;
	}


	private Object getSpecialFillerResult(XSDConcreteComponent elem, PXMLSpecialTagProperty objectTagProperty) throws DKException {
		
		if (null == elem) {
			return null;
		}
		Class objectClass = objectTagProperty.getClassObj();
		String getValueMethodName = objectTagProperty.getGetterName();
		Object[] parameters = new Object[] {elem};
		// The getter is a static method on the tag's class, called reflectively with the component
		// as its only argument. A missing side gives null without any call.
		Object objectValue = PXMLUtil.invokeStaticMethod(objectClass, getValueMethodName, parameters);
		return objectValue;
	}
	
	
	/**
	 * Auxiliary method: collect the elements which satisfy given element
	 * chain for IBM annotation.
	 * 
	 * @param  vector  the result vector, will add sub-elements into it
	 * @param  parentElem  current-level parent element
	 * @param  elementChain  IBM-reserved element chain for the annotated 
	 *               attribute
	 * @param  elementChainFrom  the start position of the element chain
	 *               for the function to fetch parent element
	 */
	public static void getEndElements(Vector vector, Element parentElem, String[] elementChain, int elementChainFrom) {
		
		// An absent root at the start of the chain yields nothing.
		if (parentElem == null && elementChainFrom == 0) {
			return;
		}
		else if (parentElem == null || elementChain == null || (elementChain.length == elementChainFrom)) {
			vector.add(parentElem);
		}
		else {
			// Matching is by descendant, not by direct child, within the CM namespace.
			NodeList subList = parentElem.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, elementChain[elementChainFrom]);
			for (int i=0; i<subList.getLength(); i++) {
				Node subElem = subList.item(i);
				getEndElements(vector, (ElementImpl) subElem, elementChain, elementChainFrom+1);
			}
		}
		return;
	}
	
	
	/**
	 * Auxiliary function: get appinfo element of DM item type, item type
	 * view, item type child element.
	 * 
	 * @param  elemDecl  element declaration which this appinfo element is for
	 * @return  the appinfo element of the element declaration
	 */
	public static ElementImpl loadAnnoteApplication(XSDElementDeclaration elemDecl) {
		
		XSDAnnotation xsdAnnotation = elemDecl.getAnnotation();
		if (xsdAnnotation == null) {
			return null;
		}
		EList annotations = xsdAnnotation.getApplicationInformation();
		// Only a single appinfo entry is accepted. Zero or several entries give null.
		if (annotations.size() != 1) {
			return null;
		}
		return (ElementImpl) annotations.get(0);
	}
	
	
	/**
	 * Auxiliary function: get attribute value of a DOM element.
	 *  
	 * @param  elem  the DOM element to be fetched from
	 * @param  tagName  the name of the attribute to be fetched
	 * @param  tagProperty  the tag property of the system admin table item
	 * @return  the value of the attribute
	 */
	protected String getValue(ElementImpl elem, String tagName, PXMLTagProperty tagProperty) {
		
		if (elem == null) {
			return null;
		}
		else if (tagProperty.isAttribute()) {
			return elem.getAttribute(tagName);
		}
		else {
			return null;
		}
	}
	
	
	/**
	 * Auxiliary function: get attribute value of peer DOM element.
	 * 
	 * @param  tagName  the name of the attribute to be fetched
	 * @param  tagProperty  the tag property of the system admin table item
	 * @return  the value of the attribute
	 */
	protected String getPeerValue(String tagName, PXMLTagProperty tagProperty) {
		
		// This returns null unless the peer is a DOM element, so data-model peers always yield
		// null.
		if (!(peerElem instanceof ElementImpl)) {
			return null;
		}
		if (tagProperty.isAttribute()) {
			return ((ElementImpl)peerElem).getAttribute(tagName);
		}
		else {
			return null;
		}
	}
	
	
	/**
	 * Compare records by name.
	 */
	public int compareTo(Object o) {
		
		// Records are ordered by name, the same text toString returns.
		return this.toString().compareTo(o.toString());
	}
	
	
	/**
	 * Accessor method.
	 */
	public int getCompareResult() {
		
		return comp;
	}

	
	/**
	 * Accessor method.
	 */
	public void setCompareResult(int comp) {
		
		this.comp = comp;
	}
	
	
	/**
	 * Accessor method.
	 */
	public int getObjectType() {
		
		return objectType;
	}
	
	
	/**
	 * Accessor method.
	 */
	public ArrayList getChildRecord() {
		
		// Children are built on first access.
		return childRecord == null ? createChildRecord() : childRecord;
	}
	
	
	/**
	 * Accessor method.
	 * 
	 * @param  state  a state value which can show if it is truly different 
	 *                from importing record or not
	 */
	public void setState(int state) {
		
		// State is only stored here for callers. This class never reads it.
		this.state = state;
	}
	
	
	/**
	 * Accessor method.
	 * 
	 * @return  a state value which can show if it is truly different 
	 * from importing record or not
	 */
	public int getState() {
		
		return state;
	}
}
