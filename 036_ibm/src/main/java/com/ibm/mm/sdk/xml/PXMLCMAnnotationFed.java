/*
 * Defines the vocabulary of federated model annotations as two static tables and routes annotation
 * extraction and validation through them. DK_XML_ANNOTATION_ELEM_LIST gives each annotation
 * element an XML name, an id, the ids of any child elements and the ids of its attributes.
 * DK_XML_ANNOTATION_ATTR_LIST gives each attribute an XML name, an id, a short type code and, for
 * some, a map from allowed names to numeric codes. The public static methods supply these tables,
 * through getAnnotationElementList and getAnnotationAttrList, to the inherited PXMLCMAnnotation
 * helpers of the same names and take no part in parsing themselves.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKXMLException;

import java.util.HashMap;

import org.eclipse.xsd.XSDAnnotation;
import org.w3c.dom.Element;

/**
 * All members are static, so the class holds no per-instance state. Its methods call the inherited
 * overloads that take the element list, and for value extraction the attribute list, as extra
 * leading arguments.
 */
public class PXMLCMAnnotationFed extends PXMLCMAnnotation
{
	// Annotation element id used in a parse tree
	public static final int DK_XML_ANNOTATION_ELEM_DESCRIPTION = 0;
	/**
	 * Element ids run from 0 to 8 without gaps, and each id equals the index of its entry in
	 * DK_XML_ANNOTATION_ELEM_LIST. Adding an element means adding both a constant and a table
	 * entry at that position.
	 */
	public static final int DK_XML_ANNOTATION_ELEM_TEXTSEARCHABLE = 1;
	public static final int DK_XML_ANNOTATION_ELEM_ENTITYTYPE = 2;
	public static final int DK_XML_ANNOTATION_ELEM_NATIVEENTITY = 3;
	public static final int DK_XML_ANNOTATION_ELEM_DATATYPE = 4;
	public static final int DK_XML_ANNOTATION_ELEM_QUERYABLE = 5;
	public static final int DK_XML_ANNOTATION_ELEM_UPDATABLE = 6;
	/**
	 * schemaMapping is the only element in the table with a child list: it allows attrMapping
	 * children. It also carries five attributes: name, fedEntityName, serverType, serverName and
	 * nativeEntityName.
	 */
	public static final int DK_XML_ANNOTATION_ELEM_SCHEMAMAPPING = 7;
	/**
	 * attrMapping appears in the table only as the child of schemaMapping. It carries the
	 * fedAttrName and nativeAttrName attributes, which pair a federated attribute with a native
	 * one.
	 */
	public static final int DK_XML_ANNOTATION_ELEM_ATTRMAPPING = 8;

	// Annotation attribute id used in a parse tree
	public static final int DK_XML_ANNOTATION_ATTR_VALUE = 0;
	/**
	 * Attribute ids run from 0 to 10 and match the index of each entry in
	 * DK_XML_ANNOTATION_ATTR_LIST. Ids 0, 1 and 2 all use the XML name "value" and differ only by
	 * type code and enum map. The element decides which one applies: description uses 0;
	 * textSearchable, nativeEntity, queryable and updatable use 1; entityType uses 2.
	 */
	public static final int DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE = 1;
	/**
	 * The only entry whose enum map allows a single name, FEDERATED.
	 */
	public static final int DK_XML_ANNOTATION_ATTR_ENTITYTYPE_VALUE = 2;
	/**
	 * Unlike ids 0 to 2, this attribute is named "dataType" in XML. Its enum map lists fifteen
	 * type names, each mapped to its own numeric code.
	 */
	public static final int DK_XML_ANNOTATION_ATTR_DATATYPE_VALUE = 3;
	public static final int DK_XML_ANNOTATION_ATTR_FEDENTITYNAME = 4;
	public static final int DK_XML_ANNOTATION_ATTR_FEDATTRNAME = 5;
	public static final int DK_XML_ANNOTATION_ATTR_SERVERNAME = 6;
	public static final int DK_XML_ANNOTATION_ATTR_SERVERTYPE = 7;
	public static final int DK_XML_ANNOTATION_ATTR_NATIVEENTITYNAME = 8;
	public static final int DK_XML_ANNOTATION_ATTR_NATIVEATTRNAME = 9;
	/**
	 * name is the first attribute listed for schemaMapping and the last entry, index 10, in the
	 * attribute table.
	 */
	public static final int DK_XML_ANNOTATION_ATTR_NAME = 10;

	// Annotation element definitions
	public static final PXMLArrayElementNode DK_XML_ANNOTATION_ELEM_LIST[] = new PXMLArrayElementNode[] {
		new PXMLArrayElementNodeFed ("description",    DK_XML_ANNOTATION_ELEM_DESCRIPTION,    null, new int[] { DK_XML_ANNOTATION_ATTR_VALUE }),
		new PXMLArrayElementNodeFed ("textSearchable", DK_XML_ANNOTATION_ELEM_TEXTSEARCHABLE, null, new int[] { DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE }),
		new PXMLArrayElementNodeFed ("entityType",     DK_XML_ANNOTATION_ELEM_ENTITYTYPE,     null, new int[] { DK_XML_ANNOTATION_ATTR_ENTITYTYPE_VALUE }),
		new PXMLArrayElementNodeFed ("nativeEntity",   DK_XML_ANNOTATION_ELEM_NATIVEENTITY,   null, new int[] { DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE }),
		new PXMLArrayElementNodeFed ("dataType",       DK_XML_ANNOTATION_ELEM_DATATYPE,       null, new int[] { DK_XML_ANNOTATION_ATTR_DATATYPE_VALUE }),
		new PXMLArrayElementNodeFed ("queryable",      DK_XML_ANNOTATION_ELEM_QUERYABLE,      null, new int[] { DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE }),
		new PXMLArrayElementNodeFed ("updatable",      DK_XML_ANNOTATION_ELEM_UPDATABLE,      null, new int[] { DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE }),
		new PXMLArrayElementNodeFed ("schemaMapping",  DK_XML_ANNOTATION_ELEM_SCHEMAMAPPING,  new int[] { DK_XML_ANNOTATION_ELEM_ATTRMAPPING }, new int[] { DK_XML_ANNOTATION_ATTR_NAME,
		                                                                                                                                      DK_XML_ANNOTATION_ATTR_FEDENTITYNAME,
		                                                                                                                                      DK_XML_ANNOTATION_ATTR_SERVERTYPE,
		                                                                                                                                      DK_XML_ANNOTATION_ATTR_SERVERNAME,
		                                                                                                                                      DK_XML_ANNOTATION_ATTR_NATIVEENTITYNAME }),
		new PXMLArrayElementNodeFed ("attrMapping",    DK_XML_ANNOTATION_ELEM_ATTRMAPPING,    null, new int[] { DK_XML_ANNOTATION_ATTR_FEDATTRNAME,
		                                                                                                      DK_XML_ANNOTATION_ATTR_NATIVEATTRNAME })
	};

	// Annotation attribute definitions
	public static final PXMLArrayAttributeNode DK_XML_ANNOTATION_ATTR_LIST[] = new PXMLArrayAttributeNode[] {
		new PXMLArrayAttributeNode ("value",            DK_XML_ANNOTATION_ATTR_VALUE,            (short) 2),
		new PXMLArrayAttributeNode ("value",            DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE,    (short) 4),
		new PXMLArrayAttributeNode ("value",            DK_XML_ANNOTATION_ATTR_ENTITYTYPE_VALUE, (short) 3, new PXMLAttrEnumMap[] { new PXMLAttrEnumMap ("FEDERATED", 529) }),
		new PXMLArrayAttributeNode ("dataType",         DK_XML_ANNOTATION_ATTR_DATATYPE_VALUE,   (short) 3, new PXMLAttrEnumMap[] { new PXMLAttrEnumMap ("BLOB",           (short) 18),
		                                                                                                                           new PXMLAttrEnumMap ("CLOB",           (short) 19),
		                                                                                                                           new PXMLAttrEnumMap ("DBCLOB",         (short) 25),
		                                                                                                                           new PXMLAttrEnumMap ("BIT",            (short) 11),
		                                                                                                                           new PXMLAttrEnumMap ("NUMERIC",        (short) 12),
		                                                                                                                           new PXMLAttrEnumMap ("TINYINT",        (short) 13),
		                                                                                                                           new PXMLAttrEnumMap ("BIGINT",         (short) 14),
		                                                                                                                           new PXMLAttrEnumMap ("REAL",           (short) 15),
		                                                                                                                           new PXMLAttrEnumMap ("BINARY",         (short) 16),
		                                                                                                                           new PXMLAttrEnumMap ("VARBINARY",      (short) 17),
		                                                                                                                           new PXMLAttrEnumMap ("LONGVARBINARY",  (short) 118),
		                                                                                                                           new PXMLAttrEnumMap ("LONGVARCHAR",    (short) 119),
		                                                                                                                           new PXMLAttrEnumMap ("GRAPHIC",        (short) 23),
		                                                                                                                           new PXMLAttrEnumMap ("VARGRAPHIC",     (short) 24),
		                                                                                                                           new PXMLAttrEnumMap ("LONGVARGRAPHIC", (short) 125) }),
		new PXMLArrayAttributeNode ("fedEntityName",    DK_XML_ANNOTATION_ATTR_FEDENTITYNAME,    (short) 2),
		new PXMLArrayAttributeNode ("fedAttrName",      DK_XML_ANNOTATION_ATTR_FEDATTRNAME,      (short) 2),
		new PXMLArrayAttributeNode ("serverName",       DK_XML_ANNOTATION_ATTR_SERVERNAME,       (short) 2),
		new PXMLArrayAttributeNode ("serverType",       DK_XML_ANNOTATION_ATTR_SERVERTYPE,       (short) 2),
		new PXMLArrayAttributeNode ("nativeEntityName", DK_XML_ANNOTATION_ATTR_NATIVEENTITYNAME, (short) 2),
		new PXMLArrayAttributeNode ("nativeAttrName",   DK_XML_ANNOTATION_ATTR_NATIVEATTRNAME,   (short) 2),
		new PXMLArrayAttributeNode ("name",             DK_XML_ANNOTATION_ATTR_NAME,             (short) 2)
	};

	////////////////////////////
	// Methods
	////////////////////////////

	// 	extract content of one annotation from the parse tree by specified element and attribute
	public static Object extractIndividualCMAnnotation (Element annotationElement, int annotationUsage, int structureType) throws DKXMLException
	{
		// Both tables are passed, because reading an attribute value needs the element definition
		// to find which attribute ids apply and the attribute definition for type and enum data.
		return extractIndividualCMAnnotation (getAnnotationElementList(), getAnnotationAttrList(), annotationElement, annotationUsage, structureType);
	}

	// 	extract value of one annotation from the parse tree by specified element
	public static Element extractIndividualCMAnnotation (Element annotationElement, int elementNodeId)
	{
		// Only the element table is passed, because this overload returns the matching child
		// Element rather than an attribute value.
		return extractIndividualCMAnnotation (getAnnotationElementList(), annotationElement, elementNodeId);
	}

	// validate a model annotation
	public static void validateAnnotation (HashMap annotationValueMap, String modelComponentName, XSDAnnotation annotation, int annotationUsage, int structureType) throws DKXMLException, DKException
	{
		// Validation receives only the element table. The caller's annotationValueMap is passed
		// through unchanged to the inherited helper.
		validateAnnotation (getAnnotationElementList(), annotationValueMap, modelComponentName, annotation, annotationUsage, structureType);
	}

	// validate a model annotation
	public static void validateAnnotation (HashMap annotationValueMap, String modelComponentName, XSDAnnotation annotation, int annotationUsage) throws DKXMLException, DKException
	{
		// Supplies -1 as the structure type, so callers that have no structure type go through the
		// five-argument overload.
		validateAnnotation (annotationValueMap, modelComponentName, annotation, annotationUsage, -1);
	}

	// 	return a list of annotation elements
	protected static PXMLArrayNode[] getAnnotationElementList ()
	{
		// Returns the same static array on every call. It is declared as PXMLArrayNode[], so the
		// inherited helpers can accept element definitions through the general node type.
		return DK_XML_ANNOTATION_ELEM_LIST;
	}

	// 	return a list of annotation attributes
	protected static PXMLArrayNode[] getAnnotationAttrList ()
	{
		// Returns the same static attribute array on every call. Only the value-extracting
		// overload above uses it.
		return DK_XML_ANNOTATION_ATTR_LIST;
	}

}
