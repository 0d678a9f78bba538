/*
 * Builds the default comparison tables for an item-type view and its parts, and registers six of
 * them in a caller-supplied map under Integer numbers. Each table maps a tag name to a property
 * object that says how to read it. Plain properties name an attribute and the element path to read
 * it from. Language properties handle per-language display names. Conditional properties pair a
 * value with a second property carrying a literal. Special properties delegate to getter and
 * setter methods on a filler class. Nested entries carry the number of another table. Two tables,
 * reference attributes and relations, are taken directly from PXMLItemTypeComparisonTableICM
 * instead of being built here.
 */
package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.xml.PXMLArrayNode;
import com.ibm.mm.sdk.xml.PXMLCMAnnotationICM;
import com.ibm.mm.sdk.xml.compare.tag.PXMLConditionalDMTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLDMTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLLanguageDMTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLSpecialTagProperty;

import java.util.LinkedHashMap;

/**
 * This class builds the default comparison table for the metadata/attribute at the ICM level.
 */
public class PXMLItemTypeViewComparisonTableICM implements PXMLDMComparisonConstant {

    /**
     * This filler class name differs from the federated one and is used by every special entry
     * except the attribute-group member entry.
     */
    static final String FILLER_CLASS = "com.ibm.mm.sdk.xml.compare.PXMLItemTypeComparisonFiller";
	/**
	 * These values are the keys of the view table. The filter operand and filter value keys are
	 * reused in the view attribute table.
	 */
	public static final String DK_CM_XML_ITEMTYPE_VIEW_DISPLAYNAME = "DisplayName";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_ITEMTYPE = "Item Type";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_ACL = "ACL";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE = "Local View Attribute";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_CHILD = "Child View";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_SEARCH_FUNCTION = "UE Search function";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_SEARCH_DLL = "UE Search DLL";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_SORT_FUNCTION = "UE Sort function";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_SORT_DLL = "UE Sort DLL";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_ATTRGROUP = "Local View Attribute Group";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_REFERENCEATTR = "Local View Reference Attribute";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_FILTER_ATTR = "Filter Attribute";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_FILTER_OP = "Filter Operand";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_FILTER_VALUE = "Filter Value";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_ELEM_RALATION = "Relations";

    /**
     * Keys of the view attribute table, registered as 581.
     */
    public static final String DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE_TEXTSEARCHABLE = "textSearchable";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE_EXCLUDEROW = "Exclude Row";
    public static final String DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE_READABLE = "Readable";
    public static final String DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE_QUERYABLE= "Queryable";
    public static final String DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE_WRITABLE = "Writable";
    public static final String DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE_REQUIRE = "Required";
    public static final String DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE_DEFAULT = "Default Value";
    public static final String DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE_MINVALUE = "Min Value";
    public static final String DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE_MAXVALUE = "Max Value";

    /**
     * Keys of the child component table, registered as 572. Display Name is spelled with a space,
     * unlike the view-level DisplayName key.
     */
    public static final String DK_CM_XML_ITEMTYPE_VIEW_CHILD_DISPLAYNAME = "Display Name";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_CHILD_DELETERULE = "deleteRule";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_CHILD_MINCARDINALITY = "Min Cardinality";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_CHILD_MAXCARDINALITY = "Max Cardinality";
    public static final String DK_CM_XML_ITEMTYPE_VIEW_CHILD_ATTRIBUTE = "Local Attribute";
    public static final String DK_CM_XML_ITEMTYPE_VIEW_CHILD_REFERENCEATTR = "referenceAttribute";
    public static final String DK_CM_XML_ITEMTYPE_VIEW_CHILD_ATTRIBUTEGROUP = "Attribute Group";
	public static final String DK_CM_XML_ITEMTYPE_VIEW_CHILD_GRANDCHILD = "Child Component";

	/**
	 * this method creates the comparison table for the ItemType view level
	 */
	public static final void createTable(LinkedHashMap table) {
		// There are six tables, and the entries in them carry 581, 570, 582, 572 and 577, each of
		// which is a key stored here. Renumbering a table means changing both the key here and
		// every entry that carries it. Map.put replaces any existing table under the same number.
		table.put(new Integer(550), createHashMapForItemTypeView());
		table.put(new Integer(581), createHashMapForItemTypeViewAttribute());
		table.put(new Integer(570), createHashMapForItemTypeViewReferenceAttr());
		table.put(new Integer(582), createHashMapForItemTypeViewAttributeGroup());
		table.put(new Integer(572), createHashMapForItemTypeViewChildComponent());
		table.put(new Integer(577), createHashMapForItemTypeViewRelations());
    } // end method



	/**
	 * creates the comparison table entries for the item type view level
	 */
	public static final LinkedHashMap createHashMapForItemTypeView() {
		// Insertion order is kept, so the view's tags are iterated in the order they are put
		// below.
		LinkedHashMap hashMap = new LinkedHashMap();

		// The display name is read per language using "xsi:lang" and "value". The element name
		// comes from PXMLArrayNode.getNodeName applied to the annotation list constant with index
		// 1.
		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_DISPLAYNAME,
			new PXMLLanguageDMTagProperty(-1, true, true, -1, true, "xsi:lang", 
				new String[] { PXMLArrayNode.getNodeName(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ELEM_LIST, 1)}, "value")
		);

		// The base item type of the view is read from the baseEntityType attribute of the
		// entityView element.
		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_ITEMTYPE,
			new PXMLDMTagProperty(-1, true, true, -1, true, "baseEntityType",
				new String[] {"entityView"})
		);

		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_ACL, //"ACL"
			new PXMLDMTagProperty(-1, true, true, -1, true, "name",
				new String[] { "ACL"})
		);

		// This entry carries 581, so each local view attribute found through the filler is
		// compared with the view attribute table. Its two method names are matched by two null
		// argument arrays.
		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE, //"Local View Attribute",
			new PXMLSpecialTagProperty(
			    FILLER_CLASS, "getLocalAttribute",
			    new Object[] { "this" }, "setLocalAttribute",
			    new Object[] { "this" }, 581,
			    new String[] { "getAttributeDeclaration", "getName" },
			    new Object[][] { null, null }
			)
		);

		// This entry carries 570, the reference-attribute table, and uses the same two-method list
		// as the attribute entry.
		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_REFERENCEATTR, //"Local View Reference Attribute
				new PXMLSpecialTagProperty(
				FILLER_CLASS, "getLocalReferenceAttribute",
				new Object[] { "this" }, "setLocalReferenceAttribute",
				new Object[] { "this" }, 570,
				new String[] { "getAttributeDeclaration", "getName" },
				new Object[][] { null, null }
			)
		);

        // This entry carries 582, and its single method name getName is paired with a single null
        // argument array.
        hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_ATTRGROUP, //"Local View Attribute Group",
            new PXMLSpecialTagProperty(
                FILLER_CLASS, "getLocalAttributeGroup",
                new Object[] { "this" }, "setLocalAttributeGroup",
                new Object[] { "this" }, 582,
                new String[] { "getName" },
                new Object[][] { null }
            )
        );

        // The four user-exit entries share one shape. The outer property reads a value from the
        // userExit element and carries an inner property. That inner property reads "name" from
        // the same element and has a one-element literal array, here "search", in the last
        // position.
        hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_SEARCH_FUNCTION, //UE search function
            new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "functionName",
                 new String[] {"userExit"},
                 new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "name",
                     new String[] {"userExit"}, null, new Object[] { "search" }),
                 null
            )
        );

        // This entry differs from the search function entry only in reading DLLName instead of
        // functionName.
        hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_SEARCH_DLL, //UE search DLL
            new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "DLLName",
                 new String[] {"userExit"},
                 new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "name",
                     new String[] {"userExit"}, null, new Object[] { "search" }),
                 null
            )
        );

        // The sort entries are built the same way, with the literal "sort" in place of "search" on
        // the inner property.
        hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_SORT_FUNCTION, //UE sort function
            new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "functionName",
                 new String[] {"userExit"},
                 new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "name",
                     new String[] {"userExit"}, null, new Object[] { "sort" }),
                 null
            )
        );

        hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_SORT_DLL, //UE sort DLL
            new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "DLLName",
                 new String[] {"userExit"},
                 new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "name",
                     new String[] {"userExit"}, null, new Object[] { "sort" }),
                 null
            )
        );

		// Filter operand and value are read from viewOperator and viewCompareValue, and the same
		// two entries are repeated in the view attribute table.
		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_FILTER_OP, //"Filter Operand",
			new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
				"viewOperator"
			})
		);

		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_FILTER_VALUE, //"Filter Value",
			new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
				"viewCompareValue"
			})
		);

		// Child views carry 572, the child component table, and are matched by getName alone.
		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_CHILD, //"Child View",
			new PXMLSpecialTagProperty(
			FILLER_CLASS, "getChildComponents",
			new Object[] { "this" }, "setChildComponents",
			new Object[] { "this" },
				572,
				new String[] { "getName" },
				new Object[][] { null }
			)
		);

		// Relations carry 577, whose table is taken from PXMLItemTypeComparisonTableICM.
		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_ELEM_RALATION, //"Relations",
			new PXMLSpecialTagProperty(
			FILLER_CLASS, "getRelations",
			new Object[] { "this" }, "setRelations",
			new Object[] { "this" },
				577,
				new String[] { "getName" },
				new Object[][] { null }
			)
		);

		return hashMap;
	} // end method



	/**
	 * create the internal hashmap used to compare properties for a view Attribute
	 * @return the comparison table for the ItemType view Attribute
	 */
	public static final LinkedHashMap createHashMapForItemTypeViewAttribute() {
		// This builds the 581 table, which is used by the view, attribute-group and child
		// component tables for their attributes.
		LinkedHashMap hashMap = new LinkedHashMap();

		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE_EXCLUDEROW, //"Exclude Row"
			new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
				"excludeRow"
			})
		);

		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE_READABLE,
			new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
				"readable"
			})
		);

		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE_QUERYABLE,
			new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
				"queryable"
			})
		);

		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE_WRITABLE,
			new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
				"writable"
			})
		);

		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_FILTER_ATTR,// "Filter Attribute"
			new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
				"viewCompareValue"
			})
		);

		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_FILTER_OP, //"Filter Operand",
			new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
				"viewOperator"
			})
		);

		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_FILTER_VALUE, //"Filter Value",
			new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
				"viewCompareValue"
			})
		);

        // Required, Default Value, Min Value and Max Value are read through the filler getters
        // isRequired, getDefaultValue, getLocalAttributeMinValue and getLocalAttributeMaxValue
        // respectively.
        hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE_REQUIRE,
            new PXMLSpecialTagProperty(
                FILLER_CLASS, "isRequired",
                new Object[] { "this" }, "setAttributeType",
                new Object[] { "this" })
        );

        hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE_DEFAULT,// "Default Value"
                new PXMLSpecialTagProperty(
                    FILLER_CLASS, "getDefaultValue",
                    new Object[] { "this" }, "setAttributeType",
                    new Object[] { "this" })
            );
        hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE_MINVALUE, //"Min Value"
                new PXMLSpecialTagProperty(
                    FILLER_CLASS, "getLocalAttributeMinValue",
                    new Object[] { "this" }, "setAttributeType",
                    new Object[] { "this" })
            );

        hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE_MAXVALUE, //"Max Value"
                new PXMLSpecialTagProperty(
                    FILLER_CLASS, "getLocalAttributeMaxValue",
                    new Object[] { "this" }, "setAttributeType",
                    new Object[] { "this" })
            );

        //add support to compare the textSearchable tag
        hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_ATTRIBUTE_TEXTSEARCHABLE,
            new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
                "textSearchable"
            })
        );
        //text searchable attribute component
        PXMLItemTypeComparisonTableICM.addTextSearchableComponent(hashMap);

        // addTextSearchableComponent runs after every put above, so whatever it adds comes last in
        // iteration order. If it puts a key that is already present, the value is replaced but the
        // entry keeps its earlier position.
        return hashMap;
	} // end method



	/**
	 * create the internal hashmap used to compare properties for a Reference Attribute
	 * @return the comparison table for the ItemType view Reference Attribute
	 */
	public static final LinkedHashMap createHashMapForItemTypeViewReferenceAttr() {

        // Returns whatever PXMLItemTypeComparisonTableICM builds for item-type reference
        // attributes, so views and item types compare reference attributes the same way.
        return PXMLItemTypeComparisonTableICM.createHashMapForItemTypeReferenceAttribute();
    } // end method



    /**
     * create the internal hashmap used to compare properties for an Attribute Group
     * @return the comparison table for the ItemType view Attribute Group
     */
    public static final LinkedHashMap createHashMapForItemTypeViewAttributeGroup() {
        LinkedHashMap hashMap = new LinkedHashMap();

		// This entry uses the literal key "Attribute" and its own attribute-group filler class. It
		// carries 581, so group members are compared with the view attribute table.
		hashMap.put("Attribute",
			new PXMLSpecialTagProperty(
				"com.ibm.mm.sdk.xml.compare.PXMLAttributeGroupComparisonFiller", "getAttribute",
				new Object[] { "this" }, "setAttribute",
				new Object[] { "this" }, 581,
				new String[] { "getAttributeDeclaration", "getName" },
				new Object[][] { null, null }
			)
		);

        return hashMap;
    }



    /**
     * create tables to compare child components
     * @return the comparison table for the ItemType Child Component
     */
    public static final LinkedHashMap createHashMapForItemTypeViewChildComponent() {
        LinkedHashMap hashMap = new LinkedHashMap();

		// The child display name is built exactly as the view-level display name, under the key
		// with a space.
		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_CHILD_DISPLAYNAME,
			new PXMLLanguageDMTagProperty(-1, true, true, -1, true, "xsi:lang",
				new String[] { PXMLArrayNode.getNodeName(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ELEM_LIST, 1)}, "value")
		);

		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_CHILD_DELETERULE,
			new PXMLDMTagProperty(-1, true, true, -1, true, "value",
				new String[] { "deleteRule" })
		);

		// Minimum and maximum cardinality go through filler getter and setter pairs, with no
		// nested table.
		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_CHILD_MINCARDINALITY,
			new PXMLSpecialTagProperty(
				FILLER_CLASS, "getMinCardinality",
				new Object[] { "this" }, "setMinCardinality",
				new Object[] { "this" }
			)
		);
		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_CHILD_MAXCARDINALITY,
			new PXMLSpecialTagProperty(
				FILLER_CLASS, "getMaxCardinality",
				new Object[] { "this" }, "setMaxCardinality",
				new Object[] { "this" }
			)
		);



		// These three entries carry 581, 570 and 582, matching the view-level attribute,
		// reference-attribute and attribute-group entries, but they use the child constants as
		// keys.
		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_CHILD_ATTRIBUTE,
				new PXMLSpecialTagProperty(
				FILLER_CLASS, "getLocalAttribute",
				new Object[] { "this" }, "setLocalAttribute",
				new Object[] { "this" }, 581,
				new String[] { "getAttributeDeclaration", "getName" },
				new Object[][] { null, null }
			)
		);

		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_CHILD_REFERENCEATTR,
				new PXMLSpecialTagProperty(
				FILLER_CLASS, "getLocalReferenceAttribute",
				new Object[] { "this" }, "setLocalReferenceAttribute",
				new Object[] { "this" }, 570,
				new String[] { "getAttributeDeclaration", "getName" },
				new Object[][] { null, null }
			)
		);

		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_CHILD_ATTRIBUTEGROUP,
				new PXMLSpecialTagProperty(
				FILLER_CLASS, "getLocalAttributeGroup",
				new Object[] { "this" }, "setLocalAttributeGroup",
				new Object[] { "this" }, 582,
				new String[] { "getName" },
				new Object[][] { null }
			)
		);

		// This entry carries 572, the number of this same table, so a grandchild component is
		// compared with the child component table again.
		hashMap.put(DK_CM_XML_ITEMTYPE_VIEW_CHILD_GRANDCHILD, //"Child Component",
			new PXMLSpecialTagProperty(
				FILLER_CLASS, "getChildComponents",
				new Object[] { "this" }, "setChildComponents",
				new Object[] { "this" },
				572,
				new String[] { "getName" },
				new Object[][] { null }
			)
		);

        return hashMap;
    }



    /**
     * create tables to compare element relations
     * @return the comparison table for the ItemType Element Relations
     */
    public static final LinkedHashMap createHashMapForItemTypeViewRelations() {
        // Relations are not built here. The table is the one PXMLItemTypeComparisonTableICM
        // returns, stored as 577.
        return PXMLItemTypeComparisonTableICM.createHashMapForItemTypeRelations();
    }



} // end class
