package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.xml.DKXMLDOMObjectDefs;
import com.ibm.mm.sdk.xml.PXMLArrayNode;
import com.ibm.mm.sdk.xml.PXMLCMAnnotationICM;
import com.ibm.mm.sdk.xml.PXMLOutputBucket;
import com.ibm.mm.sdk.xml.PXMLUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDAttributeGroupDefinition;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDSchema;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The base class for all PXMLXSDDocument comparison algorithms.
 */
abstract class PXMLXSDComparison {
	/**
	 * Stays null until a subclass assigns it; save returns false while it is null.
	 */
	protected XSDSchema sourceSchema = null;

	/**
	 * Returns the first Element child of the annotation's appinfo whose local name matches. It
	 * returns null when the annotation is null or when no child matches.
	 */
	protected static Node getAnnotationElement(XSDAnnotation annotation,
			String elementName) {
		if (annotation == null)
			return null;
		NodeList annotationList = PXMLCMAnnotationICM
				.extractCMAppinfoElement(annotation).getChildNodes();
		for (int i = 0; i < annotationList.getLength(); i++) {
			Node temp = annotationList.item(i);
			// The instanceof test runs first, so text and comment nodes are skipped before their
			// local name is read.
			if (temp instanceof Element
					&& temp.getLocalName().equals(elementName)) {
				return temp;
			}
		}
		return null;
	}

	public static boolean isInstanceData(XSDConcreteComponent instanceData) {
		// This compares the literal prefix text, not the namespace URI. A declaration written with
		// any other prefix does not count as instance data.
		return "xs".equals(instanceData.getElement().getPrefix());
	}
	
	public static boolean isValidAttribute(XSDAttributeDeclaration aDeclaration) {
		if (isInstanceData(aDeclaration)) return false;
		if (isReservedAttribute(aDeclaration.getName())) return false;
		// Reference attributes are rejected here, so an attribute declaration never counts as both
		// a plain attribute and a reference attribute.
		if (isValidReferenceAttribute(aDeclaration)) return false;
		
		return true;
	}

	private static boolean isReservedAttribute(String name) {
		
		// The comparison is case-sensitive and the list is rebuilt on each call. A null name
		// returns false.
		return Arrays.asList(
				new String[]{
				"nil", "noNamespaceSchemaLocation", "schemaLocation", "type", "PID"
				}
			).contains(name);
		
	}

	public static boolean isValidReferenceAttribute(XSDAttributeDeclaration aDeclaration) {
		if (isInstanceData(aDeclaration)) return false;
		if(isReservedAttribute(aDeclaration.getName())) return false;
		
		// Element 7 of the annotation element list marks a reference attribute
		Node cmAnnot = getAnnotationElement(
				aDeclaration.getAnnotation(),
				PXMLArrayNode.getNodeName(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ELEM_LIST,
						7));
		
		return (cmAnnot != null);
	}

	public static boolean isValidAttributeGroup(XSDAttributeGroupDefinition aGroupDef) throws DKXMLException {
		// A null group passes a null annotation to referencedOnly, and the result is negated.
		return !PXMLUtil.referencedOnly(aGroupDef == null ? null : aGroupDef.getAnnotation());
	}

	/**
	 * Saves the source schema to a file.
	 *
	 * @param name
	 *            String The file name of this document.
	 * @return boolean Return true if it is saved; false if there is no source schema.
	 * @throws DKXMLException
	 * @throws FileNotFoundException
	 */
	boolean save(String name) throws DKXMLException, FileNotFoundException {
		if (sourceSchema == null)
			return false;

		// FileOutputStream overwrites an existing file with the same name.
		FileOutputStream outstream = new FileOutputStream(name);
		try {
			DKXMLDOMObjectDefs.convertToStream(PXMLOutputBucket
					.convertDataModelObjectToDOM(sourceSchema), outstream);
		} finally {
			try {
				outstream.close();
			} catch (IOException e) {
			}
		}

		return true;
	}

	public abstract LinkedHashMap compare(XSDSchema source) throws DKXMLException;
	
	 /**
     * Restores the current document to its original state; does nothing by default.
     */
	void recover() {}

}
