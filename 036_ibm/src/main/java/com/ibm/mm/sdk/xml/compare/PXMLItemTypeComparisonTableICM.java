/*
 * Builds the lookup tables that drive comparison of item-type definition documents. createTable
 * fills a caller-supplied LinkedHashMap with one LinkedHashMap per section under integer keys, and
 * each section map goes from a label to a property object. A plain property names an attribute and
 * a path of element names. A special property names a filler class with getter and setter method
 * names given as strings. When an entry carries one of those integer keys, it points to another
 * section, so item type, attributes, child components, foreign keys, indexes, relations and Oracle
 * custom options form one linked tree. No state is kept: each create method builds a new map, and
 * the add methods write into the map they are given.
 */
package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.xml.PXMLArrayNode;
import com.ibm.mm.sdk.xml.PXMLCMAnnotationICM;
import com.ibm.mm.sdk.xml.compare.tag.PXMLConditionalDMTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLDMTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLLanguageDMTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLSpecialTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLTagProperty;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Internal support class
 */
@SuppressWarnings({"all"})
public class PXMLItemTypeComparisonTableICM implements PXMLDMComparisonConstant
{
    // Used only as the single listed value in the nested condition of the Item Retention Unit
    // entry. That nested condition reads the value attribute of the same itemRetention element
    // whose unit attribute is compared.
    static final String ITEM_RETENTION_FOREVER = "0";

    // These constants serve as keys in the section maps, as element names inside property paths,
    // or both. Keys must be distinct within one map because put replaces an earlier entry with the
    // same key. Several constants share a string; for example, ATTRIBUTE_TEXTSEARCHABLE and
    // ITEMTYPE_TEXTSEARCHABLE are both textSearchable. That only works because they go into
    // different maps.
    public static final String DK_CM_XML_ITEMTYPE_DISPLAYNAME       = "DisplayName";
    public static final String DK_CM_XML_ITEMTYPE_VERSIONPOLICY     = "versionPolicy";
    public static final String DK_CM_XML_ITEMTYPE_MAXVERSION        = "maximumVersions";
    public static final String DK_CM_XML_ITEMTYPE_CLASSIFICATION    = "Classification";
    public static final String DK_CM_XML_ITEMTYPE_XDOCLASS          = "XDOClassName";
    public static final String DK_CM_XML_ITEMTYPE_TEXTSEARCHABLE    = "textSearchable";
    public static final String DK_CM_XML_ITEMTYPE_TEXTINDEX         = "textIndexInfo";
    // Both retention keys point to the one itemRetention element: the period entry reads its value
    // attribute and the unit entry reads its unit attribute. So these key strings never match an
    // element name.
    public static final String DK_CM_XML_ITEMTYPE_RETENTION_PERIOD  = "Item Retention Period";
    public static final String DK_CM_XML_ITEMTYPE_RETENTION_UNIT    = "Item Retention Unit";
    public static final String DK_CM_XML_ITEMTYPE_DOC_PROCESS       = "startProcess";
    public static final String DK_CM_XML_ITEMTYPE_DOC_PRIORITY      = "defaultPriority";
    public static final String DK_CM_XML_ITEMTYPE_ACL               = "ACL";
    public static final String DK_CM_XML_ITEMTYPE_ACL_BINDING       = "itemACLBinding";
    public static final String DK_CM_XML_ITEMTYPE_AUTOLINKSMS       = "autoLinkingSMSRule";
    public static final String DK_CM_XML_ITEMTYPE_PRE_ACESSMODULE   = "previousAccessModule";
    public static final String DK_CM_XML_ITEMTYPE_ACCESSMODULE      = "accessModule";
    // status and version are passed as the attribute names read from the accessModule element. The
    // two _LABEL constants below are the item-type map keys for those entries, which keeps them
    // apart from any other status or version key.
    public static final String DK_CM_XML_ITEMTYPE_ACCESSMODULE_STATUS   = "status";
    public static final String DK_CM_XML_ITEMTYPE_ACCESSMODULE_VERSION  = "version";
    public static final String DK_CM_XML_ITEMTYPE_ACCESSMODULE_STATUS_LABEL = "accessModule_status";
    public static final String DK_CM_XML_ITEMTYPE_ACCESSMODULE_VERSION_LABEL = "accessModule_version";
    public static final String DK_CM_XML_ITEMTYPE_RM                = "RM";
    public static final String DK_CM_XML_ITEMTYPE_RM_COLLECTION     = "SMSCollection";
    public static final String DK_CM_XML_ITEMTYPE_RM_PREFETCH_COLL  = "prefetchCollection";
    public static final String DK_CM_XML_ITEMTYPE_LOG               = "itemEventFlag";
    public static final String DK_CM_XML_ITEMTYPE_UE_SAVE_FUNCTION  = "UE Save function";
    public static final String DK_CM_XML_ITEMTYPE_UE_SAVE_DLL       = "UE Save DLL";
    public static final String DK_CM_XML_ITEMTYPE_UE_SEARCH_FUNCTION= "UE Search function";
    public static final String DK_CM_XML_ITEMTYPE_UE_SEARCH_DLL     = "UE Search DLL";
    public static final String DK_CM_XML_ITEMTYPE_UE_SORT_FUNCTION  = "UE Sort function";
    public static final String DK_CM_XML_ITEMTYPE_UE_SORT_DLL	    = "UE Sort DLL";
    public static final String DK_CM_XML_ITEMTYPE_UE_RM_FUNCTION    = "UE RM function";
    public static final String DK_CM_XML_ITEMTYPE_UE_RM_DLL	        = "UE RM DLL";
    // Key of the item-type entry whose values come through the filler's getRelations and
    // setRelations and the section registered under 577. It is not an element name in any path
    // here.
    public static final String DK_CM_XML_ITEMTYPE_ELEM_RALATION     = "Relations";
    public static final String DK_CM_XML_ITEMTYPE_RESOURCEINFO      = "resourceItemInfo";
    // Key used both in the item-type map and in the child-component map. In each map the entry
    // points to the attribute section 569, so both levels compare local attributes with the same
    // rules.
    public static final String DK_CM_XML_ITEMTYPE_ELEM_ATTRIBUTE    = "Local Attribute";
    public static final String DK_CM_XML_ITEMTYPE_ATTRIBUTE_UNIQUE  = "unique";
    public static final String DK_CM_XML_ITEMTYPE_ATTRIBUTE_REQUIRE = "Required";
    public static final String DK_CM_XML_ITEMTYPE_ATTRIBUTE_REPRESENT = "Represents Item";
    public static final String DK_CM_XML_ITEMTYPE_ATTRIBUTE_MINVALUE  = "Min Value";
    public static final String DK_CM_XML_ITEMTYPE_ATTRIBUTE_MAXVALUE  = "Max Value";
    public static final String DK_CM_XML_ITEMTYPE_ATTRIBUTE_DEFAULT   = "Default Value";
    // Same text as ITEMTYPE_TEXTSEARCHABLE, but used only in the attribute section 569. There it
    // is both the key and the single element name of the path.
    public static final String DK_CM_XML_ITEMTYPE_ATTRIBUTE_TEXTSEARCHABLE = "textSearchable";
    public static final String DK_CM_XML_ITEMTYPE_ATTRIBUTE_NULLABLE = "nullable";

    public static final String DK_CM_XML_ITEMTYPE_ELEM_REFERENCEATTR    = "referenceAttribute";
    // REFERENCE_ATTR_DELETE, CHILD_DELETERULE and FOREIGNKEY_DELETE all hold deleteRule. Each is
    // used in a different section (570, 572 and 575), so the shared text never collides inside one
    // map.
    public static final String DK_CM_XML_ITEMTYPE_REFERENCE_ATTR_DELETE = "deleteRule";

    public static final String DK_CM_XML_ITEMTYPE_ELEM_ATTRIBUTEGROUP    = "Attribute Group";

    public static final String DK_CM_XML_ITEMTYPE_ELEM_CHILD            = "Child Component";
    public static final String DK_CM_XML_ITEMTYPE_CHILD_DELETERULE      = "deleteRule";
    public static final String DK_CM_XML_ITEMTYPE_CHILD_MINCARDINALITY  = "Min Cardinality";
    public static final String DK_CM_XML_ITEMTYPE_CHILD_MAXCARDINALITY  = "Max Cardinality";
    public static final String DK_CM_XML_ITEMTYPE_CHILD_DISPLAYNAME     = "Display Name";

    public static final String DK_CM_XML_ITEMTYPE_ELEM_AUTOLINK             = "autoLinkEnable";
    public static final String DK_CM_XML_ITEMTYPE_ELEM_AUTOLINK_ATTRS       = "autoLinkAttributes";
    public static final String DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_ATTR       = "attributeName";
    public static final String DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_ATTRGROUP  = "attributeGroupName";
    public static final String DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_LINKTYPE   = "autoLinkType";
    public static final String DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_SRC        = "sourceItemType";
    public static final String DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_DST        = "targetItemType";

    // Serves as the item-type key whose entry links to section 575. It is also the one-element
    // path of every plain entry in that section.
    public static final String DK_CM_XML_ITEMTYPE_ELEM_FOREIGNKEY          = "foreignKey";
    public static final String DK_CM_XML_ITEMTYPE_FOREIGNKEY_CONTRAINT     = "constraintName";
    public static final String DK_CM_XML_ITEMTYPE_FOREIGNKEY_UPDATE        = "updateRule";
    public static final String DK_CM_XML_ITEMTYPE_FOREIGNKEY_DELETE        = "deleteRule";
    public static final String DK_CM_XML_ITEMTYPE_FOREIGNKEY_SRCCOMP       = "sourceComponent";
    public static final String DK_CM_XML_ITEMTYPE_FOREIGNKEY_TARGET_ITEM  = "targetItemType";
    public static final String DK_CM_XML_ITEMTYPE_FOREIGNKEY_TARGET_TABLE = "targetTable";

    // Key in the foreign-key section 575 whose PXMLTagProperty links to the attribute-pair section
    // 576.
    public static final String DK_CM_XML_ITEMTYPE_FOREIGNKEY_ELEM_ATTRPAIR  = "attributePair";

    //following are found in Attribute pair
    public static final String DK_CM_XML_ITEMTYPE_FOREIGNKEY_ATTRPAIR_SRCGROUP  = "sourceAttributeGroup";
    // Besides being listed in section 576, this name is the string passed to the attributePair
    // property in the foreign-key section.
    public static final String DK_CM_XML_ITEMTYPE_FOREIGNKEY_ATTRPAIR_SRCATTR   = "sourceAttribute";
    public static final String DK_CM_XML_ITEMTYPE_FOREIGNKEY_ATTRPAIR_TARGETGROUP = "targetAttributeGroup";
    public static final String DK_CM_XML_ITEMTYPE_FOREIGNKEY_ATTRPAIR_TARGETATTR  = "targetAttribute";
    public static final String DK_CM_XML_ITEMTYPE_FOREIGNKEY_ATTRPAIR_EXTCOL       = "targetTableColumn";

    // Serves as the item-type key linking to section 578 and as the path of the index name, unique
    // and indexSchema entries.
    public static final String DK_CM_XML_ITEMTYPE_ELEM_DBINDEX          = "databaseIndexInfo";

    public static final String DK_CM_XML_ITEMTYPE_DBINDEX_NAME        = "name";
    public static final String DK_CM_XML_ITEMTYPE_DBINDEX_UNIQUE      = "unique";
    public static final String DK_CM_XML_ITEMTYPE_DBINDEX_INDEXSCHEMA = "indexSchema";

    public static final String DK_CM_XML_ITEMTYPE_DBINDEX_ELEM_ATTR   = "indexedAttribute";
    // Passed to the indexedAttribute property in section 578. Section 579 itself lists only
    // indexOrder.
    public static final String DK_CM_XML_ITEMTYPE_DBINDEX_ATTR_NAME   = "name";
    public static final String DK_CM_XML_ITEMTYPE_DBINDEX_ATTR_INDEXORDER   = "indexOrder";

    // Keys of the relations section 577. Their text equals the item-level keys ACL, RM,
    // SMSCollection and versionPolicy, but their paths are built from the item-type constants.
    public static final String DK_CM_XML_ITEMTYPE_RELATIONS_ACL  = "ACL";
    public static final String DK_CM_XML_ITEMTYPE_RELATIONS_RM   = "RM";
    public static final String DK_CM_XML_ITEMTYPE_RELATIONS_COLLECTION  = "SMSCollection";
    public static final String DK_CM_XML_ITEMTYPE_RELATIONS_POLICY  =  "versionPolicy";

    //Text search index information
    public static final String DK_CM_XML_TEXTSEARCH_COMMITCOUNT = "commitCount";
    // addTextSearchableComponent uses each of these names twice: once as the map key and once as
    // the attribute read from the textIndexInfo element.
    public static final String DK_CM_XML_TEXTSEARCH_FORMAT = "Format";
    public static final String DK_CM_XML_TEXTSEARCH_CCSID = "CCSID";
    public static final String DK_CM_XML_TEXTSEARCH_DIRECTORY = "directory";
    public static final String DK_CM_XML_TEXTSEARCH_LANGCODE = "langCode";
    public static final String DK_CM_XML_TEXTSEARCH_MINCHANGE = "minChanges";
    public static final String DK_CM_XML_TEXTSEARCH_MODELFILE = "modelFile";
    public static final String DK_CM_XML_TEXTSEARCH_MODELNAME = "modelName";
    public static final String DK_CM_XML_TEXTSEARCH_MODELCCSID = "modelCCSID";
    public static final String DK_CM_XML_TEXTSEARCH_UDFNAME = "UDFName";
    public static final String DK_CM_XML_TEXTSEARCH_UDFSCHEMA = "UDFSchema";
    public static final String DK_CM_XML_TEXTSEARCH_UPDATEFREQ = "updateFrequency";
    public static final String DK_CM_XML_TEXTSEARCH_UPDATEFREQ_UNIT = "updateFrequencyUnit";
    public static final String DK_CM_XML_TEXTSEARCH_WORKINGDIR = "workingDir";

    //Oracle Text Search Information
    public static final String DK_CM_XML_ORACEL_TEXTINDEX = "oracleTextIndexInfo";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_DATASTORE = "datastore";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_FILTER = "filter";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_LEXER = "lexer";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_SECTIONGRP = "sectionGroup";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_STOPLIST = "stopList";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_STORAGE = "storage";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_UPDATEFREQ = "updateFrequency";
    // interval and parallelDegree each occur under both updateFrequency and optimizationFrequency.
    // If the bare names were used as keys, the second put into the same map would overwrite the
    // first. The _LABEL constants below are the keys instead.
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_UPDATEFREQ_MEMORY = "memory";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_UPDATEFREQ_INTERVAL = "interval";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_UPDATEFREQ_PDEGREE = "parallelDegree";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_OPTFREQ = "optimizationFrequency";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_OPTFREQ_INTERVAL = "interval";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_OPTFREQ_PARDEGREE = "parallelDegree";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_OPTFREQ_MAXTIME = "maxTime";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_CUSTOMOPTION = "customOption";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_CUSTOMOPTION_NAME = "name";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_CUSTOMOPTION_VALUE = "value";

    /**
     * Labels for Oracle text index options, used as table keys that carry the full path
     * of the option (parent element and option name).
     */
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_UPDATEFREQ_MEMORY_LABEL = "updateFrequency_memory";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_UPDATEFREQ_INTERVAL_LABEL = "updateFrequency_interval";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_UPDATEFREQ_PDEGREE_LABEL = "updateFrequency_parallelDegree";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_OPTFREQ_INTERVAL_LABEL = "optimizationFrequency_interval";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_OPTFREQ_PARDEGREE_LABEL = "optimizationFrequency_parallelDegree";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_OPTFREQ_MAXTIME_LABEL = "optimizationFrequency_maxTime";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_CUSTOMOPTION_NAME_LABEL = "customOption_name";
    public static final String DK_CM_XML_ORACEL_TEXTINDEX_CUSTOMOPTION_VALUE_LABEL = "customOption_value";

    // Filler class named by each PXMLSpecialTagProperty in this class except the attribute-group
    // entry, which names PXMLAttributeGroupComparisonFiller instead. The name is a string here, so
    // a wrong name would not be caught when this class compiles.
    static final String FILLER_CLASS = "com.ibm.mm.sdk.xml.compare.PXMLItemTypeComparisonFiller";

    //Create Table
    public final static void createTable(LinkedHashMap pTable)
    {
        //Create a tree structure of the hashMap to be used for comparison
        pTable.put(new Integer(534), createHashMapForItemType());
        // Each integer key put here is referenced by an entry in another section. For example, the
        // Local Attribute entry of the 534 map carries 569, which is the map registered on this
        // line. A key with no registration would leave such a link with nothing to resolve.
        pTable.put(new Integer(569), createHashMapForItemTypeAttribute());
        pTable.put(new Integer(570), createHashMapForItemTypeReferenceAttribute());
        pTable.put(new Integer(571), createHashMapForItemTypeAttributeGroup());
        pTable.put(new Integer(572), createHashMapForItemTypeChildComponent());
        pTable.put(new Integer(573), createHashMapForItemTypeAutoLink());
        pTable.put(new Integer(574), createHashMapForItemTypeAutoLinkAttrs());
        pTable.put(new Integer(575), createHashMapForItemTypeForeignKey());
        // 577 is inserted before 576. A LinkedHashMap iterates in insertion order, so iteration
        // meets relations before the foreign-key attribute pairs, while a lookup by key is
        // unaffected.
        pTable.put(new Integer(577), createHashMapForItemTypeRelations());
        pTable.put(new Integer(576), createHashMapForItemTypeForeignKeyAttrPair());
        pTable.put(new Integer(578), createHashMapForItemTypeDBIndex());
        pTable.put(new Integer(579), createHashMapForItemTypeDBIndexAttr());
        // Registers the custom-option section that the customOption_name entry of
        // addOracleTextSearchableComponent points to.
        pTable.put(new Integer(580), createHashMapForTextSearchCustomOption());
    }

    // Builds the top-level item-type section, registered under 534. Plain entries read item-level
    // elements directly. Special entries delegate to the filler, and linking entries lead into the
    // nested sections. The Oracle text-index entries are appended last.
    public final static LinkedHashMap createHashMapForItemType()
    {
        LinkedHashMap temp = new LinkedHashMap();
        // Display names go through a language-aware property given xsi:lang, a one-element path
        // produced by PXMLArrayNode.getNodeName from the annotation list constant with 1, and the
        // attribute name value.
        temp.put(DK_CM_XML_ITEMTYPE_DISPLAYNAME, new PXMLLanguageDMTagProperty(-1, true, true, -1, true,
            "xsi:lang", new String[] { PXMLArrayNode.getNodeName(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ELEM_LIST, 1) }, "value"));
        // The plain entries that follow differ only in the attribute name before the array and in
        // the element names inside it. Here that is the value attribute of versionPolicy.
        temp.put(DK_CM_XML_ITEMTYPE_VERSIONPOLICY, new PXMLDMTagProperty(-1, true, true, -1, true, "value",
            new String[] { "versionPolicy" }));
        temp.put(DK_CM_XML_ITEMTYPE_MAXVERSION, new PXMLDMTagProperty(-1, true, true, -1, true, "value",
            new String[] { "maximumVersions" }));
        // The key says Classification, but the path is the entityType element. This is the same
        // element the XDOClassName condition reads below.
        temp.put(DK_CM_XML_ITEMTYPE_CLASSIFICATION, new PXMLDMTagProperty(-1, true, true, -1, true, "value",
            new String[] { "entityType" }));
        // XDOClassName reads the name attribute under resourceItemInfo/XDOClass. It is paired with
        // a nested condition on the value of entityType that lists RESOURCEITEM, DOCUMENT and
        // PART.
        temp.put(DK_CM_XML_ITEMTYPE_XDOCLASS, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "name",
            new String[] { "resourceItemInfo", "XDOClass" }, new PXMLConditionalDMTagProperty(-1, true, true, -1, true,
                "value", new String[] { "entityType" }, null, new Object[] {
                    "RESOURCEITEM", "DOCUMENT", "PART"
                }), null));
        // A two-step path, resourceItemInfo then textSearchable. The item-level key text is the
        // same as the attribute-level textSearchable key of section 569.
        temp.put(DK_CM_XML_ITEMTYPE_TEXTSEARCHABLE, new PXMLDMTagProperty(-1, true, true, -1, true, "value",
            new String[] { "resourceItemInfo", "textSearchable" }));
        temp.put(DK_CM_XML_ITEMTYPE_RETENTION_PERIOD, new PXMLDMTagProperty(-1, true, true, -1, true, "value",
            new String[] { "itemRetention" }));
        // The unit's nested condition lists ITEM_RETENTION_FOREVER and passes a trailing false. No
        // other conditional entry in this class passes that extra argument.
        temp.put(DK_CM_XML_ITEMTYPE_RETENTION_UNIT, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "unit",
            new String[] { "itemRetention" }, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "value", new String[] { "itemRetention" },
                null, new Object[] { ITEM_RETENTION_FOREVER }, false), null));
        temp.put(DK_CM_XML_ITEMTYPE_DOC_PROCESS, new PXMLDMTagProperty(-1, true, true, -1, true, "value",
            new String[] { "startProcess" }));
        temp.put(DK_CM_XML_ITEMTYPE_DOC_PRIORITY, new PXMLDMTagProperty(-1, true, true, -1, true, "value",
            new String[] { "defaultPriority" }));
        // ACL and itemACLBinding read the name attribute, where most neighbours read value. RM and
        // SMSCollection below follow the same name pattern.
        temp.put(DK_CM_XML_ITEMTYPE_ACL, new PXMLDMTagProperty(-1, true, true, -1, true, "name",
            new String[] { "ACL" }));
        temp.put(DK_CM_XML_ITEMTYPE_ACL_BINDING, new PXMLDMTagProperty(-1, true, true, -1, true, "name",
            new String[] { "itemACLBinding" }));
        temp.put(DK_CM_XML_ITEMTYPE_AUTOLINKSMS, new PXMLDMTagProperty(-1, true, true, -1, true, "value",
            new String[] { DK_CM_XML_ITEMTYPE_AUTOLINKSMS }));
        temp.put(DK_CM_XML_ITEMTYPE_ACCESSMODULE, new PXMLDMTagProperty(-1, true, true, -1, true, "name",
            new String[] { DK_CM_XML_ITEMTYPE_ACCESSMODULE }));
        // The status and version entries read two attributes of the one accessModule element that
        // the previous entry reads name from.
        temp.put(DK_CM_XML_ITEMTYPE_ACCESSMODULE_STATUS_LABEL, new PXMLDMTagProperty(-1, true, true, -1, true,
            DK_CM_XML_ITEMTYPE_ACCESSMODULE_STATUS, new String[] { DK_CM_XML_ITEMTYPE_ACCESSMODULE }));
        temp.put(DK_CM_XML_ITEMTYPE_ACCESSMODULE_VERSION_LABEL, new PXMLDMTagProperty(-1, true, true, -1, true,
            DK_CM_XML_ITEMTYPE_ACCESSMODULE_VERSION, new String[] { DK_CM_XML_ITEMTYPE_ACCESSMODULE }));
        temp.put(DK_CM_XML_ITEMTYPE_PRE_ACESSMODULE, new PXMLDMTagProperty(-1, true, true, -1, true, "value",
            new String[] { DK_CM_XML_ITEMTYPE_PRE_ACESSMODULE }));
        temp.put(DK_CM_XML_ITEMTYPE_RM, new PXMLDMTagProperty(-1, true, true, -1, true, "name",
            new String[] { "RM" }));
        temp.put(DK_CM_XML_ITEMTYPE_RM_COLLECTION, new PXMLDMTagProperty(-1, true, true, -1, true, "name",
            new String[] { "SMSCollection" }));
        temp.put(DK_CM_XML_ITEMTYPE_RM_PREFETCH_COLL , new PXMLDMTagProperty(-1, true, true, -1, true, "value",
            new String[] { "prefetchCollection" }));
        // Event logging has no plain path. It is handled entirely by the filler's getLog and
        // setLog, each given the argument list holding "this".
        temp.put(DK_CM_XML_ITEMTYPE_LOG, new PXMLSpecialTagProperty(FILLER_CLASS, "getLog", new Object[] {
                    "this"
                }, "setLog", new Object[] { "this"
                    }));
        // Eight user-exit entries share the one userExit element path. They differ by whether
        // functionName or DLLName is read, and by the name value listed in the nested condition:
        // save, search, sort or storage.
        temp.put(DK_CM_XML_ITEMTYPE_UE_SAVE_FUNCTION, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "functionName",
            new String[] { "userExit" }, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "name", new String[] {
                "userExit"
            }, null, new Object[] {
                    "save"
                }), null));
        temp.put(DK_CM_XML_ITEMTYPE_UE_SAVE_DLL, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "DLLName",
            new String[] { "userExit" }, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "name", new String[] {
                "userExit"
            }, null, new Object[] {
                    "save"
                }), null));
        temp.put(DK_CM_XML_ITEMTYPE_UE_SEARCH_FUNCTION, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "functionName",
            new String[] { "userExit" }, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "name", new String[] {
                "userExit"
            }, null, new Object[] {
                    "search"
                }), null));
        temp.put(DK_CM_XML_ITEMTYPE_UE_SEARCH_DLL, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "DLLName",
            new String[] { "userExit" }, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "name", new String[] {
                "userExit"
            }, null, new Object[] {
                    "search"
                }), null));
        temp.put(DK_CM_XML_ITEMTYPE_UE_SORT_FUNCTION, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "functionName",
            new String[] { "userExit" }, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "name", new String[] {
                "userExit"
            }, null, new Object[] {
                    "sort"
                }), null));
        temp.put(DK_CM_XML_ITEMTYPE_UE_SORT_DLL, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "DLLName",
            new String[] { "userExit" }, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "name", new String[] {
                "userExit"
            }, null, new Object[] {
                    "sort"
                }), null));
        // The RM user-exit keys list storage as the nested name value, not a value spelled after
        // the key.
        temp.put(DK_CM_XML_ITEMTYPE_UE_RM_FUNCTION, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "functionName",
            new String[] { "userExit" }, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "name", new String[] {
                "userExit"
            }, null, new Object[] {
                    "storage"
                }), null));
        temp.put(DK_CM_XML_ITEMTYPE_UE_RM_DLL, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "DLLName",
            new String[] { "userExit" }, new PXMLConditionalDMTagProperty(-1, true, true, -1, true, "name", new String[] {
                "userExit"
            }, null, new Object[] {
                    "storage"
                }), null));
        // Local attributes are fetched and stored by the filler and compared with section 569. The
        // two-name chain getAttributeDeclaration then getName comes with a matching array of two
        // null argument lists, one per name. Those arrays must keep equal lengths.
        temp.put(DK_CM_XML_ITEMTYPE_ELEM_ATTRIBUTE, new PXMLSpecialTagProperty(FILLER_CLASS, "getLocalAttribute", new Object[] {
                    "this"
                }, "setLocalAttribute", new Object[] { "this"
                    }, 569, new String[] {
                    "getAttributeDeclaration", "getName"
                }, new Object[][] { null, null }));
        temp.put(DK_CM_XML_ITEMTYPE_ELEM_REFERENCEATTR, new PXMLSpecialTagProperty(FILLER_CLASS, "getLocalReferenceAttribute", new Object[] { "this" }, "setLocalReferenceAttribute", new Object[] {
                    "this"
                }, 570, new String[] {
                    "getAttributeDeclaration", "getName"
                }, new Object[][] { null, null }));
        // Attribute groups and child components use a one-step chain getName with one null
        // argument list.
        temp.put(DK_CM_XML_ITEMTYPE_ELEM_ATTRIBUTEGROUP, new PXMLSpecialTagProperty(FILLER_CLASS, "getLocalAttributeGroup", new Object[] {
                    "this"
                }, "setLocalAttributeGroup", new Object[] { "this"
                    }, 571, new String[] { "getName" }, new Object[][] { null }));
        temp.put(DK_CM_XML_ITEMTYPE_ELEM_CHILD, new PXMLSpecialTagProperty(FILLER_CLASS, "getChildComponents", new Object[] {
                    "this"
                }, "setChildComponents", new Object[] { "this"
                    }, 572, new String[] { "getName" }, new Object[][] { null }));
        // autoLinkEnable, foreignKey and databaseIndexInfo link to their sections through a plain
        // PXMLDMTagProperty rather than a filler. Each passes its section key in first and fourth
        // place, false, a null attribute name and its own element name as the path.
        temp.put(DK_CM_XML_ITEMTYPE_ELEM_AUTOLINK, new PXMLDMTagProperty(573, true, true,
            573, false, null,
            new String[] { DK_CM_XML_ITEMTYPE_ELEM_AUTOLINK }));
        temp.put(DK_CM_XML_ITEMTYPE_ELEM_FOREIGNKEY, new PXMLDMTagProperty(575, true, true,
            575, false, null,
            new String[] { DK_CM_XML_ITEMTYPE_ELEM_FOREIGNKEY }));
        temp.put(DK_CM_XML_ITEMTYPE_ELEM_DBINDEX, new PXMLDMTagProperty(578, true, true,
            578, false, null,
            new String[] { DK_CM_XML_ITEMTYPE_ELEM_DBINDEX }));
        // Relations link to section 577, whose keys repeat item-level ACL, RM, collection and
        // version-policy entries.
        temp.put(DK_CM_XML_ITEMTYPE_ELEM_RALATION, new PXMLSpecialTagProperty(FILLER_CLASS, "getRelations", new Object[] {
                    "this"
                }, "setRelations", new Object[] { "this"
                    }, 577, new String[] { "getName" }, new Object[][] { null }));
        // Called after all item-level puts, so in this LinkedHashMap the Oracle entries come after
        // Relations when iterating.
        addOracleTextSearchableComponent(temp);
        return temp;
    }

    // Builds section 569, used for local attributes and for attributes inside attribute groups.
    // addTextSearchableComponent appends the text-index fields at the end.
    public final static LinkedHashMap createHashMapForItemTypeAttribute()
    {
        LinkedHashMap temp = new LinkedHashMap();
        temp.put(DK_CM_XML_ITEMTYPE_ATTRIBUTE_UNIQUE, new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
                    "unique"
        }));
        temp.put(DK_CM_XML_ITEMTYPE_ATTRIBUTE_REPRESENT, new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
                    "representative"
        }));
        // The Required key is read from the nullable element.
        temp.put(DK_CM_XML_ITEMTYPE_ATTRIBUTE_REQUIRE, new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
                    "nullable"
        }));
        // Default, min and max values each have their own filler getter, but all three name
        // setAttributeType as the setter.
        temp.put(DK_CM_XML_ITEMTYPE_ATTRIBUTE_DEFAULT, new PXMLSpecialTagProperty(FILLER_CLASS, "getDefaultValue", new Object[] {
                    "this"
                }, "setAttributeType", new Object[] { "this"
                    }));
        temp.put(DK_CM_XML_ITEMTYPE_ATTRIBUTE_MINVALUE, new PXMLSpecialTagProperty(FILLER_CLASS, "getLocalAttributeMinValue", new Object[] {
                    "this"
                }, "setAttributeType", new Object[] { "this"
                    }));
        temp.put(DK_CM_XML_ITEMTYPE_ATTRIBUTE_MAXVALUE, new PXMLSpecialTagProperty(FILLER_CLASS, "getLocalAttributeMaxValue", new Object[] {
                    "this"
                }, "setAttributeType", new Object[] { "this"
                    }));
        temp.put(DK_CM_XML_ITEMTYPE_ATTRIBUTE_TEXTSEARCHABLE, new PXMLDMTagProperty(-1, true, true, -1, true, "value",
            new String[] { DK_CM_XML_ITEMTYPE_ATTRIBUTE_TEXTSEARCHABLE }));
        // Adds the textIndexInfo entries here, while the item-type map gets the Oracle entries
        // instead. Their keys never collide, because the Oracle keys use the path-bearing labels.
        addTextSearchableComponent(temp);
        return temp;
    }

    //Internal use only
    static void addOracleTextSearchableComponent(HashMap pTable)
    {
        // Adds the Oracle text-index entries to the given map under
        // resourceItemInfo/oracleTextIndexInfo. The first five read attributes of that element
        // itself. The rest reach one level deeper and are keyed by _LABEL constants.
        pTable.put(DK_CM_XML_ORACEL_TEXTINDEX_DATASTORE, new PXMLDMTagProperty(-1, true, true, -1, true, "datastore",
                new String[] { DK_CM_XML_ITEMTYPE_RESOURCEINFO, DK_CM_XML_ORACEL_TEXTINDEX }));
        pTable.put(DK_CM_XML_ORACEL_TEXTINDEX_FILTER, new PXMLDMTagProperty(-1, true, true, -1, true, "filter",
                new String[] { DK_CM_XML_ITEMTYPE_RESOURCEINFO, DK_CM_XML_ORACEL_TEXTINDEX }));

        pTable.put(DK_CM_XML_ORACEL_TEXTINDEX_LEXER, new PXMLDMTagProperty(-1, true, true, -1, true, "lexer",
                new String[] { DK_CM_XML_ITEMTYPE_RESOURCEINFO, DK_CM_XML_ORACEL_TEXTINDEX }));
        pTable.put(DK_CM_XML_ORACEL_TEXTINDEX_SECTIONGRP, new PXMLDMTagProperty(-1, true, true, -1, true, "sectionGroup",
                new String[] { DK_CM_XML_ITEMTYPE_RESOURCEINFO, DK_CM_XML_ORACEL_TEXTINDEX }));
        pTable.put(DK_CM_XML_ORACEL_TEXTINDEX_STORAGE, new PXMLDMTagProperty(-1, true, true, -1, true, "storage",
                new String[] { DK_CM_XML_ITEMTYPE_RESOURCEINFO, DK_CM_XML_ORACEL_TEXTINDEX }));
        // The attribute names memory, interval, parallelDegree and maxTime are bare. Only the key
        // labels and the third path step (updateFrequency or optimizationFrequency) tell the
        // duplicates apart.
        pTable.put(DK_CM_XML_ORACEL_TEXTINDEX_UPDATEFREQ_MEMORY_LABEL, new PXMLDMTagProperty(-1, true, true, -1, true, "memory",
                new String[] { DK_CM_XML_ITEMTYPE_RESOURCEINFO, DK_CM_XML_ORACEL_TEXTINDEX, DK_CM_XML_ORACEL_TEXTINDEX_UPDATEFREQ }));
        pTable.put(DK_CM_XML_ORACEL_TEXTINDEX_UPDATEFREQ_INTERVAL_LABEL, new PXMLDMTagProperty(-1, true, true, -1, true, "interval",
                new String[] { DK_CM_XML_ITEMTYPE_RESOURCEINFO, DK_CM_XML_ORACEL_TEXTINDEX, DK_CM_XML_ORACEL_TEXTINDEX_UPDATEFREQ }));
        pTable.put(DK_CM_XML_ORACEL_TEXTINDEX_UPDATEFREQ_PDEGREE_LABEL, new PXMLDMTagProperty(-1, true, true, -1, true, "parallelDegree",
                new String[] { DK_CM_XML_ITEMTYPE_RESOURCEINFO, DK_CM_XML_ORACEL_TEXTINDEX, DK_CM_XML_ORACEL_TEXTINDEX_UPDATEFREQ }));
        pTable.put(DK_CM_XML_ORACEL_TEXTINDEX_OPTFREQ_INTERVAL_LABEL, new PXMLDMTagProperty(-1, true, true, -1, true, "interval",
                new String[] { DK_CM_XML_ITEMTYPE_RESOURCEINFO, DK_CM_XML_ORACEL_TEXTINDEX, DK_CM_XML_ORACEL_TEXTINDEX_OPTFREQ }));
        pTable.put(DK_CM_XML_ORACEL_TEXTINDEX_OPTFREQ_PARDEGREE_LABEL, new PXMLDMTagProperty(-1, true, true, -1, true, "parallelDegree",
                new String[] { DK_CM_XML_ITEMTYPE_RESOURCEINFO, DK_CM_XML_ORACEL_TEXTINDEX, DK_CM_XML_ORACEL_TEXTINDEX_OPTFREQ }));
        pTable.put(DK_CM_XML_ORACEL_TEXTINDEX_OPTFREQ_MAXTIME_LABEL, new PXMLDMTagProperty(-1, true, true, -1, true, "maxTime",
                new String[] { DK_CM_XML_ITEMTYPE_RESOURCEINFO, DK_CM_XML_ORACEL_TEXTINDEX, DK_CM_XML_ORACEL_TEXTINDEX_OPTFREQ }));
        //Custom options are compared through their own sub-table
        pTable.put(DK_CM_XML_ORACEL_TEXTINDEX_CUSTOMOPTION_NAME_LABEL, new PXMLDMTagProperty(580, true, true, 580, false, null,
                new String[] {DK_CM_XML_ITEMTYPE_RESOURCEINFO, DK_CM_XML_ORACEL_TEXTINDEX, DK_CM_XML_ORACEL_TEXTINDEX_CUSTOMOPTION}));
    }


    // Builds section 580 for Oracle custom options. Here the bare name and value constants can
    // serve as keys, because this map holds only these two entries.
    public final static LinkedHashMap createHashMapForTextSearchCustomOption()
    {
        LinkedHashMap temp = new LinkedHashMap();
        temp.put(DK_CM_XML_ORACEL_TEXTINDEX_CUSTOMOPTION_NAME , new PXMLDMTagProperty(-1, true, true, -1, true, "name",
            new String[] {DK_CM_XML_ITEMTYPE_RESOURCEINFO, DK_CM_XML_ORACEL_TEXTINDEX, DK_CM_XML_ORACEL_TEXTINDEX_CUSTOMOPTION}));
        temp.put(DK_CM_XML_ORACEL_TEXTINDEX_CUSTOMOPTION_VALUE , new PXMLDMTagProperty(-1, true, true, -1, true, "value",
            new String[] {DK_CM_XML_ITEMTYPE_RESOURCEINFO, DK_CM_XML_ORACEL_TEXTINDEX, DK_CM_XML_ORACEL_TEXTINDEX_CUSTOMOPTION}));
        return temp;
    }



    //Internal use only
    static void addTextSearchableComponent(HashMap pTable)
    {
        // Each text-search entry uses the same constant as both key and attribute name, under the
        // one-element path textIndexInfo.
        pTable.put(DK_CM_XML_TEXTSEARCH_COMMITCOUNT, new PXMLDMTagProperty(-1, true, true, -1, true, DK_CM_XML_TEXTSEARCH_COMMITCOUNT,
                new String[] { DK_CM_XML_ITEMTYPE_TEXTINDEX }));
        pTable.put(DK_CM_XML_TEXTSEARCH_FORMAT, new PXMLDMTagProperty(-1, true, true, -1, true, DK_CM_XML_TEXTSEARCH_FORMAT,
                new String[] { DK_CM_XML_ITEMTYPE_TEXTINDEX }));
        pTable.put(DK_CM_XML_TEXTSEARCH_CCSID, new PXMLDMTagProperty(-1, true, true, -1, true, DK_CM_XML_TEXTSEARCH_CCSID,
                new String[] { DK_CM_XML_ITEMTYPE_TEXTINDEX }));
        pTable.put(DK_CM_XML_TEXTSEARCH_DIRECTORY, new PXMLDMTagProperty(-1, true, true, -1, true, DK_CM_XML_TEXTSEARCH_DIRECTORY,
                new String[] { DK_CM_XML_ITEMTYPE_TEXTINDEX }));
        pTable.put(DK_CM_XML_TEXTSEARCH_LANGCODE, new PXMLDMTagProperty(-1, true, true, -1, true, DK_CM_XML_TEXTSEARCH_LANGCODE,
                new String[] { DK_CM_XML_ITEMTYPE_TEXTINDEX }));
        pTable.put(DK_CM_XML_TEXTSEARCH_MINCHANGE, new PXMLDMTagProperty(-1, true, true, -1, true, DK_CM_XML_TEXTSEARCH_MINCHANGE,
                new String[] { DK_CM_XML_ITEMTYPE_TEXTINDEX }));
        pTable.put(DK_CM_XML_TEXTSEARCH_MODELFILE, new PXMLDMTagProperty(-1, true, true, -1, true, DK_CM_XML_TEXTSEARCH_MODELFILE,
                new String[] { DK_CM_XML_ITEMTYPE_TEXTINDEX }));
        pTable.put(DK_CM_XML_TEXTSEARCH_MODELNAME, new PXMLDMTagProperty(-1, true, true, -1, true, DK_CM_XML_TEXTSEARCH_MODELNAME,
                new String[] { DK_CM_XML_ITEMTYPE_TEXTINDEX }));
        pTable.put(DK_CM_XML_TEXTSEARCH_MODELCCSID, new PXMLDMTagProperty(-1, true, true, -1, true, DK_CM_XML_TEXTSEARCH_MODELCCSID,
                new String[] { DK_CM_XML_ITEMTYPE_TEXTINDEX }));
        pTable.put(DK_CM_XML_TEXTSEARCH_UDFNAME, new PXMLDMTagProperty(-1, true, true, -1, true, DK_CM_XML_TEXTSEARCH_UDFNAME,
                new String[] { DK_CM_XML_ITEMTYPE_TEXTINDEX }));
        pTable.put(DK_CM_XML_TEXTSEARCH_UDFSCHEMA, new PXMLDMTagProperty(-1, true, true, -1, true, DK_CM_XML_TEXTSEARCH_UDFSCHEMA,
                new String[] { DK_CM_XML_ITEMTYPE_TEXTINDEX }));
        pTable.put(DK_CM_XML_TEXTSEARCH_UPDATEFREQ, new PXMLDMTagProperty(-1, true, true, -1, true, DK_CM_XML_TEXTSEARCH_UPDATEFREQ,
                new String[] { DK_CM_XML_ITEMTYPE_TEXTINDEX }));
        pTable.put(DK_CM_XML_TEXTSEARCH_UPDATEFREQ_UNIT, new PXMLDMTagProperty(-1, true, true, -1, true, DK_CM_XML_TEXTSEARCH_UPDATEFREQ_UNIT,
                new String[] { DK_CM_XML_ITEMTYPE_TEXTINDEX }));
        pTable.put(DK_CM_XML_TEXTSEARCH_WORKINGDIR, new PXMLDMTagProperty(-1, true, true, -1, true, DK_CM_XML_TEXTSEARCH_WORKINGDIR,
                new String[] { DK_CM_XML_ITEMTYPE_TEXTINDEX }));
    }

    // Builds section 570 for reference attributes, which compares only their deleteRule.
    public final static LinkedHashMap createHashMapForItemTypeReferenceAttribute()
    {
        LinkedHashMap temp = new LinkedHashMap();
        temp.put(DK_CM_XML_ITEMTYPE_REFERENCE_ATTR_DELETE, new PXMLDMTagProperty(-1, true, true, -1, true, "deleteRule",
            new String[] { DK_CM_XML_ITEMTYPE_ELEM_REFERENCEATTR }));
        return temp;
    }

    // Builds section 571. An attribute group compares its member attributes through section 569,
    // the same section as local attributes.
    public final static LinkedHashMap createHashMapForItemTypeAttributeGroup()
    {
        LinkedHashMap temp = new LinkedHashMap();
        // The literal key Attribute and PXMLAttributeGroupComparisonFiller set this entry apart
        // from the item-level Local Attribute entry. Both use section 569 and the same getName
        // chain.
        temp.put("Attribute", new PXMLSpecialTagProperty("com.ibm.mm.sdk.xml.compare.PXMLAttributeGroupComparisonFiller", "getAttribute",
            new Object[] { "this" }, "setAttribute", new Object[] { "this" }, 569,
            new String[] { "getAttributeDeclaration", "getName" }, new Object[][] { null, null }));
        return temp;
    }

    // Builds section 572. Child components repeat the display-name handling and the attribute,
    // reference-attribute, attribute-group and child-component links of the item type.
    public final static LinkedHashMap createHashMapForItemTypeChildComponent()
    {
        LinkedHashMap temp = new LinkedHashMap();
        temp.put(DK_CM_XML_ITEMTYPE_CHILD_DISPLAYNAME, new PXMLLanguageDMTagProperty(-1, true, true, -1, true,
            "xsi:lang", new String[] { PXMLArrayNode.getNodeName(PXMLCMAnnotationICM.DK_XML_ANNOTATION_ELEM_LIST, 1) }, "value"));
        temp.put(DK_CM_XML_ITEMTYPE_CHILD_DELETERULE, new PXMLDMTagProperty(-1, true, true, -1, true, "value", new String[] {
                    "deleteRule"
        }));
        // Cardinalities go through filler getters and setters rather than plain paths.
        temp.put(DK_CM_XML_ITEMTYPE_CHILD_MINCARDINALITY, new PXMLSpecialTagProperty(FILLER_CLASS, "getMinCardinality",
                new Object[] { "this" }, "setMinCardinality", new Object[] { "this" }));
        temp.put(DK_CM_XML_ITEMTYPE_CHILD_MAXCARDINALITY, new PXMLSpecialTagProperty(FILLER_CLASS, "getMaxCardinality",
                new Object[] { "this" }, "setMaxCardinality", new Object[] { "this" }));
        temp.put(DK_CM_XML_ITEMTYPE_ELEM_ATTRIBUTE, new PXMLSpecialTagProperty(FILLER_CLASS, "getLocalAttribute", new Object[] {
                    "this"
                }, "setLocalAttribute", new Object[] { "this"
                    }, 569, new String[] { "getAttributeDeclaration", "getName" }, new Object[][] { null, null }));
        temp.put(DK_CM_XML_ITEMTYPE_ELEM_REFERENCEATTR, new PXMLSpecialTagProperty(FILLER_CLASS, "getLocalReferenceAttribute",
                new Object[] { "this" }, "setLocalReferenceAttribute", new Object[] { "this" }, 570,
                new String[] { "getAttributeDeclaration", "getName" }, new Object[][] { null, null }));
        temp.put(DK_CM_XML_ITEMTYPE_ELEM_ATTRIBUTEGROUP, new PXMLSpecialTagProperty(FILLER_CLASS, "getLocalAttributeGroup",
                new Object[] { "this" }, "setLocalAttributeGroup", new Object[] { "this" }, 571,
                new String[] { "getName" }, new Object[][] { null }));
        // The child-component entry points back to 572, the section this method builds, so nested
        // children of any depth are compared with the same map.
        temp.put(DK_CM_XML_ITEMTYPE_ELEM_CHILD, new PXMLSpecialTagProperty(FILLER_CLASS, "getChildComponents", new Object[] {
                    "this"
                }, "setChildComponents", new Object[] { "this" }, 572, new String[] { "getName" },
                new Object[][] { null }));
        return temp;
    }


    // Builds section 573 for autoLinkEnable: its value attribute plus a link to section 574 for
    // autoLinkAttributes.
    public final static LinkedHashMap createHashMapForItemTypeAutoLink()
    {
        LinkedHashMap temp = new LinkedHashMap();
        temp.put("value", new PXMLTagProperty(true, true, -1, -1, "value"));
        // This PXMLTagProperty form takes the section key twice, false, and an array that starts
        // with the element name followed by the five names compared in section 574.
        temp.put(DK_CM_XML_ITEMTYPE_ELEM_AUTOLINK_ATTRS, new PXMLTagProperty(574, 574,
                false,
                new String[] { DK_CM_XML_ITEMTYPE_ELEM_AUTOLINK_ATTRS, DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_ATTR, DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_ATTRGROUP,
                    DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_LINKTYPE, DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_SRC, DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_DST }));
        return temp;
    }


    // Builds section 574. Each of the five autoLinkAttributes fields uses its own name as both key
    // and read name.
    public final static LinkedHashMap createHashMapForItemTypeAutoLinkAttrs()
    {
        LinkedHashMap temp = new LinkedHashMap();
        temp.put(DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_ATTR, new PXMLTagProperty(true, true, -1, -1, DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_ATTR));
        temp.put(DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_ATTRGROUP, new PXMLTagProperty(true, true, -1, -1, DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_ATTRGROUP));
        temp.put(DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_LINKTYPE, new PXMLTagProperty(true, true, -1, -1, DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_LINKTYPE));
        temp.put(DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_SRC, new PXMLTagProperty(true, true, -1, -1, DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_SRC));
        temp.put(DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_DST, new PXMLTagProperty(true, true, -1, -1, DK_CM_XML_ITEMTYPE_AUTOLINK_ATTRS_DST));
        return temp;
    }

    // Builds section 575. Six foreignKey attributes are read as plain values, and attribute pairs
    // are linked to section 576.
    public final static LinkedHashMap createHashMapForItemTypeForeignKey()
    {
        LinkedHashMap temp = new LinkedHashMap();
        temp.put(DK_CM_XML_ITEMTYPE_FOREIGNKEY_CONTRAINT, new PXMLDMTagProperty(-1, true, true, -1, true, "constraintName",
                new String[] { DK_CM_XML_ITEMTYPE_ELEM_FOREIGNKEY }));
        temp.put(DK_CM_XML_ITEMTYPE_FOREIGNKEY_UPDATE, new PXMLDMTagProperty(-1, true, true, -1, true, "updateRule",
                new String[] { DK_CM_XML_ITEMTYPE_ELEM_FOREIGNKEY }));
        temp.put(DK_CM_XML_ITEMTYPE_FOREIGNKEY_DELETE, new PXMLDMTagProperty(-1, true, true, -1, true, "deleteRule",
                new String[] { DK_CM_XML_ITEMTYPE_ELEM_FOREIGNKEY }));
        temp.put(DK_CM_XML_ITEMTYPE_FOREIGNKEY_SRCCOMP, new PXMLDMTagProperty(-1, true, true, -1, true, "sourceComponent",
                new String[] { DK_CM_XML_ITEMTYPE_ELEM_FOREIGNKEY }));
        temp.put(DK_CM_XML_ITEMTYPE_FOREIGNKEY_TARGET_ITEM, new PXMLDMTagProperty(-1, true, true, -1, true, "targetItemType",
                new String[] { DK_CM_XML_ITEMTYPE_ELEM_FOREIGNKEY }));
        temp.put(DK_CM_XML_ITEMTYPE_FOREIGNKEY_TARGET_TABLE, new PXMLDMTagProperty(-1, true, true, -1, true, "targetTable",
                new String[] { DK_CM_XML_ITEMTYPE_ELEM_FOREIGNKEY }));
        // Unlike the autoLink form, this PXMLTagProperty takes true and a single name,
        // sourceAttribute, instead of a name array.
        temp.put(DK_CM_XML_ITEMTYPE_FOREIGNKEY_ELEM_ATTRPAIR, new PXMLTagProperty(576, 576,
                true, DK_CM_XML_ITEMTYPE_FOREIGNKEY_ATTRPAIR_SRCATTR));
        return temp;
    }

    // Builds section 576 for foreign-key attribute pairs. It lists source and target groups and
    // attributes plus the target table column.
    public final static LinkedHashMap createHashMapForItemTypeForeignKeyAttrPair()
    {
        LinkedHashMap temp = new LinkedHashMap();
        // Fills temp through PXMLDocumentComparisonTable.createAttributes with the five pair names
        // and null as the third argument, instead of putting entries one by one.
        PXMLDocumentComparisonTable.createAttributes(temp, new String[] {
                    DK_CM_XML_ITEMTYPE_FOREIGNKEY_ATTRPAIR_SRCGROUP, DK_CM_XML_ITEMTYPE_FOREIGNKEY_ATTRPAIR_SRCATTR,
                    DK_CM_XML_ITEMTYPE_FOREIGNKEY_ATTRPAIR_TARGETGROUP, DK_CM_XML_ITEMTYPE_FOREIGNKEY_ATTRPAIR_TARGETATTR,
                    DK_CM_XML_ITEMTYPE_FOREIGNKEY_ATTRPAIR_EXTCOL
                }, null);
        return temp;
    }

    // Builds section 577 for relations, keyed by the RELATIONS constants.
    public final static LinkedHashMap createHashMapForItemTypeRelations()
    {
        LinkedHashMap temp = new LinkedHashMap();
        temp.put(DK_CM_XML_ITEMTYPE_RELATIONS_ACL, new PXMLDMTagProperty(-1, true, true, -1, true, "name",
                new String[] { DK_CM_XML_ITEMTYPE_ACL }));
        temp.put(DK_CM_XML_ITEMTYPE_RELATIONS_RM, new PXMLDMTagProperty(-1, true, true, -1, true, "name",
                new String[] { DK_CM_XML_ITEMTYPE_RM }));
        temp.put(DK_CM_XML_ITEMTYPE_RELATIONS_COLLECTION, new PXMLDMTagProperty(-1, true, true, -1, true, "name",
                new String[] { DK_CM_XML_ITEMTYPE_RM_COLLECTION }));
        // The prefetch collection reuses the item-level constant as both key and path and reads
        // value, while its neighbours read name.
        temp.put(DK_CM_XML_ITEMTYPE_RM_PREFETCH_COLL, new PXMLDMTagProperty(-1, true, true, -1, true, "value",
                new String[] { DK_CM_XML_ITEMTYPE_RM_PREFETCH_COLL }));
        temp.put(DK_CM_XML_ITEMTYPE_RELATIONS_POLICY, new PXMLDMTagProperty(-1, true, true, -1, true, "value",
                new String[] { DK_CM_XML_ITEMTYPE_VERSIONPOLICY }));
        return temp;
    }

    // Builds section 578 for database indexes. It reads name, unique and indexSchema from
    // databaseIndexInfo and links indexed attributes to section 579.
    public final static LinkedHashMap createHashMapForItemTypeDBIndex()
    {
        LinkedHashMap temp = new LinkedHashMap();
        temp.put(DK_CM_XML_ITEMTYPE_DBINDEX_NAME, new PXMLDMTagProperty(-1, true, true, -1, true, DK_CM_XML_ITEMTYPE_DBINDEX_NAME,
                new String[] { DK_CM_XML_ITEMTYPE_ELEM_DBINDEX }));
        temp.put(DK_CM_XML_ITEMTYPE_DBINDEX_UNIQUE, new PXMLDMTagProperty(-1, true, true, -1, true, DK_CM_XML_ITEMTYPE_DBINDEX_UNIQUE,
                new String[] { DK_CM_XML_ITEMTYPE_ELEM_DBINDEX }));
        temp.put(DK_CM_XML_ITEMTYPE_DBINDEX_INDEXSCHEMA, new PXMLDMTagProperty(-1, true, true, -1, true, DK_CM_XML_ITEMTYPE_DBINDEX_INDEXSCHEMA,
                new String[] { DK_CM_XML_ITEMTYPE_ELEM_DBINDEX }));
        // Uses the same PXMLTagProperty form as attributePair, with true and the single name
        // DBINDEX_ATTR_NAME.
        temp.put(DK_CM_XML_ITEMTYPE_DBINDEX_ELEM_ATTR, new PXMLTagProperty(579, 579,
                true, DK_CM_XML_ITEMTYPE_DBINDEX_ATTR_NAME));
        return temp;
    }

    // Builds section 579, which lists only indexOrder for each indexed attribute.
    public final static LinkedHashMap createHashMapForItemTypeDBIndexAttr()
    {
        LinkedHashMap temp = new LinkedHashMap();
        // Uses the same createAttributes helper as section 576, with a one-element name array and
        // null.
        PXMLDocumentComparisonTable.createAttributes(temp, new String[] {
                    DK_CM_XML_ITEMTYPE_DBINDEX_ATTR_INDEXORDER
                }, null);
        return temp;
    }

}
