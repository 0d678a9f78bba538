/*
 * Builds the default comparison tables for a federated entity and its parts, and registers them in
 * a caller-supplied map under fixed Integer numbers. createTable stores four tables, each a
 * LinkedHashMap from a tag name to a property object that tells the comparer how to read or write
 * that tag. Entries that lead into nested content carry the number of another table stored by
 * createTable. The entity table points to 583 for schema mappings and 585 for attributes, and the
 * schema-mapping table points to 584 for attribute mappings. The number carried by an entry and
 * the key createTable uses must stay in step.
 */
package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.xml.compare.tag.PXMLDMTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLSpecialTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLTagProperty;

import java.util.LinkedHashMap;

/**
 * This class builds the default comparison table for the metadata/attribute at the Federation level.
 */
public class PXMLItemTypeComparisonTableFed implements PXMLDMComparisonConstant {

    /**
     * Fully qualified class name handed as a string to every PXMLSpecialTagProperty here, together
     * with method names such as getLocalAttribute. The compiler checks none of these strings, so
     * renaming that class or its methods is not caught in this file.
     */
    static final String FILLER_CLASS = "com.ibm.mm.sdk.xml.compare.PXMLItemTypeComparisonFillerFed";


	/**
	 * These values are the keys of the entity and schema-mapping tables. Several of them are also
	 * passed inside the property arguments, so changing one changes both the key and the name that
	 * the entry refers to.
	 */
	public static final  String DK_CM_XML_FEDENTITY_DESCRIPTION = "description";
	public static final  String DK_CM_XML_FEDENTITY_ENTITYTYPE = "entityType";
	public static final  String DK_CM_XML_FEDENTITY_TEXTSEARCHABLE = "textSearchable";
	public static final  String DK_CM_XML_FEDENTITY_SCHEMAMAP = "schemaMapping";
	public static final  String DK_CM_XML_FEDENTITY_SCHEMAMAP_NAME = "fedEntityName";
	public static final  String DK_CM_XML_FEDENTITY_SCHEMAMAP_SERVERNAME = "serverName";
	public static final  String DK_CM_XML_FEDENTITY_SCHEMAMAP_NATIVEENTITY = "nativeEntityName";
	public static final  String DK_CM_XML_FEDENTITY_SCHEMAMAP_SERVERTYPE = "serverType";
	public static final  String DK_CM_XML_FEDENTITY_SCHEMAMAP_ATTRIBUTEMAP = "attrMapping";
	public static final  String DK_CM_XML_FEDENTITY_SCHEMAMAP_ATTRIBUTEMAP_FED = "fedAttrName";
	public static final  String DK_CM_XML_FEDENTITY_SCHEMAMAP_ATTRIBUTEMAP_NATIVE = "nativeAttrName";

		// Tags for Attribute Elements
	public static final  String DK_CM_XML_FEDENTITY_ATTRIBUTE_NAME = "Attribute";
	/**
	 * DESCRIPTION and TEXTSEARCHABLE have the same values as the entity-level constants. They are
	 * put into the separate attribute map, so the keys do not clash.
	 */
	public static final  String DK_CM_XML_FEDENTITY_ATTRIBUTE_DESCRIPTION = "description";
	public static final  String DK_CM_XML_FEDENTITY_ATTRIBUTE_NULLABLE = "Nullable";
	public static final  String DK_CM_XML_FEDENTITY_ATTRIBUTE_QUERYABLE = "queryable";
	public static final  String DK_CM_XML_FEDENTITY_ATTRIBUTE_TEXTSEARCHABLE = "textSearchable";
	public static final  String DK_CM_XML_FEDENTITY_ATTRIBUTE_UPDATABLE = "updatable";
	public static final  String DK_CM_XML_FEDENTITY_ATTRIBUTE_TYPE = "Type";
	public static final  String DK_CM_XML_FEDENTITY_ATTRIBUTE_LENGTH = "Length";
	public static final  String DK_CM_XML_FEDENTITY_ATTRIBUTE_MINVALUE = "Minimum Value";
	public static final  String DK_CM_XML_FEDENTITY_ATTRIBUTE_MAXVALUE = "Maximum Value";
	public static final  String DK_CM_XML_FEDENTITY_ATTRIBUTE_PRECISION = "Precision";
	public static final  String DK_CM_XML_FEDENTITY_ATTRIBUTE_SCALE = "Scale";



	/**
	 * this method creates the comparison table for the federated entity level
	 */
	public static final void createTable(LinkedHashMap table) {
		// Map.put replaces any entry already held under these numbers, and each call builds new
		// inner maps. The order matters for nesting: entries in the 529 table carry 583 and 585,
		// and entries in the 583 table carry 584, so each of those numbers must also be a key
		// here.
		table.put(new Integer(529), createHashMapForFedEntity());
		table.put(new Integer(583), createHashMapForFedSchemaMapping());
		table.put(new Integer(584), createHashMapForFedSchemaMappingAttr());
		table.put(new Integer(585), createHashMapForFedAttribute());
	} // end method



	/**
	 * creates the comparison table entries for the federated entity level
	 */
	public static final LinkedHashMap createHashMapForFedEntity() {
		// LinkedHashMap keeps insertion order, so the entries are iterated in the order of the put
		// calls below.
		LinkedHashMap hashMap = new LinkedHashMap();

		hashMap.put(DK_CM_XML_FEDENTITY_DESCRIPTION,
			new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
				"description"
			})
		);

		hashMap.put(DK_CM_XML_FEDENTITY_ENTITYTYPE,
			new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
				"entityType"
			})
		);

		hashMap.put(DK_CM_XML_FEDENTITY_TEXTSEARCHABLE,
			new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
				"textSearchable"
			})
		);

		// The schema-mapping entry passes 583 twice, the number createTable gives the
		// schema-mapping table. Unlike the plain entries, it passes "fedEntityName" where they
		// pass "value", and it passes false as its second argument.
		hashMap.put(DK_CM_XML_FEDENTITY_SCHEMAMAP,
			new PXMLDMTagProperty(583, false, true,
			583, true, DK_CM_XML_FEDENTITY_SCHEMAMAP_NAME, new String[] {
				DK_CM_XML_FEDENTITY_SCHEMAMAP
			})
		);

		// The attribute entry names a getter and setter on the filler class, each with the
		// argument "this", and passes 585, the attribute table's number. The two method names are
		// paired with an Object[][] of two nulls, one null per name.
		hashMap.put(DK_CM_XML_FEDENTITY_ATTRIBUTE_NAME, //"Attribute",
			new PXMLSpecialTagProperty(
				FILLER_CLASS, "getLocalAttribute",
				new Object[] { "this" }, "setLocalAttribute",
				new Object[] { "this" }, 585,
				new String[] { "getAttributeDeclaration", "getName" },
				new Object[][] { null, null }
			)
		);


		return hashMap;
	} // end method



	/**
	 * create a table for the schema mapping entities
	 * @return the comparison table for schema mapping entities
	 */
	public static final LinkedHashMap createHashMapForFedSchemaMapping() {
		LinkedHashMap hashMap = new LinkedHashMap();

		// The three leaf entries use a different PXMLTagProperty constructor: true, true, this
		// table's own number 583, then -1, and the key itself as the last argument.
		hashMap.put(DK_CM_XML_FEDENTITY_SCHEMAMAP_SERVERNAME,
			new PXMLTagProperty(true, true, 583, -1,
				DK_CM_XML_FEDENTITY_SCHEMAMAP_SERVERNAME));

		hashMap.put(DK_CM_XML_FEDENTITY_SCHEMAMAP_NATIVEENTITY,
			new PXMLTagProperty(true, true, 583, -1,
				DK_CM_XML_FEDENTITY_SCHEMAMAP_NATIVEENTITY));

		hashMap.put(DK_CM_XML_FEDENTITY_SCHEMAMAP_SERVERTYPE,
			new PXMLTagProperty(true, true, 583, -1,
				DK_CM_XML_FEDENTITY_SCHEMAMAP_SERVERTYPE));

		// This entry passes 584 twice, the number of the attribute-mapping table, along with both
		// field names that the 584 table uses as its keys.
		hashMap.put(DK_CM_XML_FEDENTITY_SCHEMAMAP_ATTRIBUTEMAP,
			new PXMLTagProperty(584, 584,
			false, new String[] { DK_CM_XML_FEDENTITY_SCHEMAMAP_ATTRIBUTEMAP_FED, DK_CM_XML_FEDENTITY_SCHEMAMAP_ATTRIBUTEMAP_NATIVE }));

		return hashMap;
	} // end method



	/**
	 * create a table for mapping of attributes between the federation and remote server
	 * @return the comparison table for attribute mappings
	 */
	public static final LinkedHashMap createHashMapForFedSchemaMappingAttr() {
		LinkedHashMap hashMap = new LinkedHashMap();

		// Both entries carry 584, which matches the key createTable assigns to this table.
		hashMap.put(DK_CM_XML_FEDENTITY_SCHEMAMAP_ATTRIBUTEMAP_FED,
			new PXMLTagProperty(true, true, 584, -1,
				DK_CM_XML_FEDENTITY_SCHEMAMAP_ATTRIBUTEMAP_FED));

		hashMap.put(DK_CM_XML_FEDENTITY_SCHEMAMAP_ATTRIBUTEMAP_NATIVE,
			new PXMLTagProperty(true, true, 584, -1,
				DK_CM_XML_FEDENTITY_SCHEMAMAP_ATTRIBUTEMAP_NATIVE));

		return hashMap;
	} // end method


	/**
	 * create a table for the attributes of a federated entity
	 * @return the comparison table for attributes
	 */
	public static final LinkedHashMap createHashMapForFedAttribute() {
		LinkedHashMap hashMap = new LinkedHashMap();

		// This is the 585 table, which the entity table's Attribute entry refers to. Plain tags
		// here are read the same way as at entity level.
		hashMap.put(DK_CM_XML_FEDENTITY_ATTRIBUTE_DESCRIPTION,
			new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
				"description"
			})
		);

		// Nullable uses the short PXMLSpecialTagProperty constructor, with only the filler getter
		// and setter and no table number or method list, unlike the nested Attribute entry.
		hashMap.put(DK_CM_XML_FEDENTITY_ATTRIBUTE_NULLABLE,
			new PXMLSpecialTagProperty(
				FILLER_CLASS, "isNullable",
				new Object[] { "this" }, "setNullable",
				new Object[] { "this" })
		);

		hashMap.put(DK_CM_XML_FEDENTITY_ATTRIBUTE_QUERYABLE,
			new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
				"queryable"
			})
		);

		hashMap.put(DK_CM_XML_FEDENTITY_ATTRIBUTE_TEXTSEARCHABLE,
			new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
				"textSearchable"
			})
		);

		hashMap.put(DK_CM_XML_FEDENTITY_ATTRIBUTE_UPDATABLE,
			new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
				"updatable"
			})
		);

		// Type through Scale each go through their own getter and setter pair on the filler class.
		// Because insertion order is kept, Maximum Value is iterated before Minimum Value.
		hashMap.put(DK_CM_XML_FEDENTITY_ATTRIBUTE_TYPE,
			new PXMLSpecialTagProperty(
				FILLER_CLASS, "getAttributeType",
				new Object[] { "this" }, "setAttributeType",
				new Object[] { "this" })
		);

		hashMap.put(DK_CM_XML_FEDENTITY_ATTRIBUTE_LENGTH,
			new PXMLSpecialTagProperty(
				FILLER_CLASS, "getAttributeLength",
				new Object[] { "this" }, "setAttributeLength",
				new Object[] { "this" })
		);

		hashMap.put(DK_CM_XML_FEDENTITY_ATTRIBUTE_MAXVALUE,
			new PXMLSpecialTagProperty(
				FILLER_CLASS, "getAttributeMaxValue",
				new Object[] { "this" }, "setAttributeMaxValue",
				new Object[] { "this" })
		);

		hashMap.put(DK_CM_XML_FEDENTITY_ATTRIBUTE_MINVALUE,
			new PXMLSpecialTagProperty(
				FILLER_CLASS, "getAttributeMinValue",
				new Object[] { "this" }, "setAttributeMinValue",
				new Object[] { "this" })
		);

		hashMap.put(DK_CM_XML_FEDENTITY_ATTRIBUTE_PRECISION,
			new PXMLSpecialTagProperty(
				FILLER_CLASS, "getAttributePrecision",
				new Object[] { "this" }, "setAttributePrecision",
				new Object[] { "this" })
		);

		hashMap.put(DK_CM_XML_FEDENTITY_ATTRIBUTE_SCALE,
			new PXMLSpecialTagProperty(
				FILLER_CLASS, "getAttributeScale",
				new Object[] { "this" }, "setAttributeScale",
				new Object[] { "this" })
		);


		return hashMap;
	} // end method



} // end class
