/*
 * Defines the database-specific vocabulary of schema annotations as two static lookup tables plus
 * the integer constants that index them. Each element entry gives an XML element name, the indexes
 * of the child elements it may contain and the indexes of the attributes it may carry. Each
 * attribute entry gives an attribute name, a short type code and, for some entries, a map from
 * text values to numbers. A static initializer checks at class load that every entry sits at the
 * position named by its own constant. The static methods forward to PXMLCMAnnotation routines
 * together with these tables, so the shared extraction and validation code runs against this
 * vocabulary.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKXMLException;

import java.util.HashMap;

import org.eclipse.xsd.XSDAnnotation;
import org.w3c.dom.Element;

// Database specific annotation

public class PXMLCMAnnotationICM extends PXMLCMAnnotation {

  // ---- CM Annotation Array Indexes --------
  public static final int DK_XML_ANNOTATION_ELEM_DATATYPE = 0;
  /**
   * Element constants start at 0 and must stay equal to the position of the matching entry in
   * DK_XML_ANNOTATION_ELEM_LIST, or class loading fails. Entry 1, "description", carries
   * ATTR_VALUE and ATTR_XSI_LANG, and it is the only element that references the namespaced lang
   * attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_DESCRIPTION = 1;
  /**
   * Entry "displayName" carries only ATTR_VALUE, the type-2 attribute named "value".
   */
  public static final int DK_XML_ANNOTATION_ELEM_DISPLAYNAME = 2;
  /**
   * Entry "excludeRow" carries ATTR_BOOLEAN_VALUE, the type-4 "value" attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_EXCLUDEROW = 3;
  /**
   * Entry "indexOrder" carries ATTR_INDEXORDER_VALUE, whose map turns ASCENDING into 0 and
   * DESCENDING into 1.
   */
  public static final int DK_XML_ANNOTATION_ELEM_INDEXORDER = 4;
  /**
   * Entry "queryable" carries only the boolean "value" attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_QUERYABLE = 5;
  /**
   * Entry "readable" carries only the boolean "value" attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_READABLE = 6;
  /**
   * Entry "referenceAttribute" carries ATTR_DELETERULE, which has an enum map, and ATTR_SEQNUMBER,
   * a type-0 attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_REFERENCEATTR = 7;
  /**
   * Entry "representative" carries only the boolean "value" attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_REPRESENTATIVE = 8;
  /**
   * Entry "stringType" carries ATTR_STRINGTYPE_VALUE, whose mapped numbers are the powers of two
   * 1, 2, 4, 8 and 16.
   */
  public static final int DK_XML_ANNOTATION_ELEM_STRINGTYPE = 9;
  /**
   * Entry "textIndexInfo" lists fourteen attributes from commitCount to workingDir. It also
   * appears as a child of resourceItemInfo, so it is reachable both at top level and nested.
   */
  public static final int DK_XML_ANNOTATION_ELEM_TEXTINDEXINFO = 10;
  /**
   * Entry "textSearchable" carries the boolean "value" attribute and is also listed as a child of
   * resourceItemInfo.
   */
  public static final int DK_XML_ANNOTATION_ELEM_TEXTSEARCHABLE = 11;
  /**
   * Entry "unique" is an element with a boolean "value" attribute. It is separate from ATTR_UNIQUE
   * (52), the "unique" attribute carried by databaseIndexInfo.
   */
  public static final int DK_XML_ANNOTATION_ELEM_UNIQUE = 12;
  /**
   * Entry "viewCompareValue" carries the type-2 "value" attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_VIEWCOMPAREVALUE = 13;
  /**
   * Entry "viewOperator" carries ATTR_VIEWOPERATOR_VALUE, whose map has one pair: OPCODE_EQ
   * becomes 1.
   */
  public static final int DK_XML_ANNOTATION_ELEM_VIEWOPERATOR = 14;
  /**
   * Entry "viewSequenceNo" carries ATTR_SHORT_VALUE, the type-1 "value" attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_VIEWSEQUENCENO = 15;
  /**
   * The table names this element "writable" and gives it the boolean "value" attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_WRITEABLE = 16;
  /**
   * Entry "cardinalityMax" carries ATTR_INTEGER_VALUE, the type-0 "value" attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_CARDINALITYMAX = 17;
  /**
   * Entry "cardinalityMin" carries the same type-0 "value" attribute as cardinalityMax.
   */
  public static final int DK_XML_ANNOTATION_ELEM_CARDINALITYMIN = 18;
  /**
   * Entry "accessModule" carries four attributes: name, result, status and version. Result is type
   * 0, and status and version are type 1.
   */
  public static final int DK_XML_ANNOTATION_ELEM_ACCESSMODULENAME = 19;
  /**
   * Entry "previousAccessModule" carries only the type-2 "value" attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_PREVIOUSACCESSMODULE = 20;
  /**
   * Entry "foreignKey" has attributePair (41) as its only child. It carries seven attributes:
   * constraintName, the updateRule and deleteRule enums, and four component or table names.
   */
  public static final int DK_XML_ANNOTATION_ELEM_FOREIGNKEY = 21;
  /**
   * Entry "ACL" carries only the type-2 "name" attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_ACLNAME = 22;
  /**
   * Entry "versionPolicy" carries ATTR_VERSIONPOLICY_VALUE, which maps NEVER, ALWAYS and
   * BY_APPLICATION to 0, 1 and 2.
   */
  public static final int DK_XML_ANNOTATION_ELEM_VERSIONCONTROL = 23;
  /**
   * Entry "maximumVersions" carries the type-1 "value" attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_VERSIONMAX = 24;
  /**
   * Entry "entityType" carries ATTR_CLASSIFICATION_VALUE, which maps ITEM, RESOURCEITEM, DOCUMENT
   * and PART to 0 through 3.
   */
  public static final int DK_XML_ANNOTATION_ELEM_CLASSIFICATION = 25;
  /**
   * Entry "resourceItemInfo" is a pure container. Its attribute list is null, and it lists seven
   * children: XDOClass, RM, SMSCollection, prefetchCollection, textSearchable, textIndexInfo and
   * oracleTextIndexInfo.
   */
  public static final int DK_XML_ANNOTATION_ELEM_RESITEMINFO = 26;
  /**
   * Entry "XDOClass" carries only the "name" attribute and is listed as a child of
   * resourceItemInfo.
   */
  public static final int DK_XML_ANNOTATION_ELEM_XDOCLASSNAME = 27;
  /**
   * Entry "RM" carries only the "name" attribute and is listed as a child of resourceItemInfo.
   */
  public static final int DK_XML_ANNOTATION_ELEM_DEFAULTRM = 28;
  /**
   * Entry "SMSCollection" carries only the "name" attribute and is listed as a child of
   * resourceItemInfo.
   */
  public static final int DK_XML_ANNOTATION_ELEM_DEFAULTSMS = 29;
  /**
   * Entry "prefetchCollection" carries the type-1 "value" attribute and is a child of
   * resourceItemInfo.
   */
  public static final int DK_XML_ANNOTATION_ELEM_DEFAULTPREFETCHCOLL = 30;
  /**
   * Entry "itemRetention" pairs the type-0 "value" attribute with the "unit" enum, which maps
   * YEAR, MONTH, WEEK and DAY to 0 through 3.
   */
  public static final int DK_XML_ANNOTATION_ELEM_DFLTITEMRETENTION = 31;
  /**
   * Entry "startProcess" carries only the "name" attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_PROCESSNAME = 32;
  /**
   * Entry "itemACLBinding" carries ATTR_FLAG, a type-1 attribute named "flag".
   */
  public static final int DK_XML_ANNOTATION_ELEM_ITEMLEVELACLFLAG = 33;
  /**
   * Entry "autoLinkEnable" carries the boolean "value" attribute and may contain
   * autoLinkAttributes (35) as a child.
   */
  public static final int DK_XML_ANNOTATION_ELEM_AUTOLINKENABLE = 34;
  /**
   * Entry "autoLinkAttributes" carries five attributes. Its list order (35, 37, 38, 36, 39)
   * differs from index order, so code that reads the list sees targetItemType before
   * attributeName.
   */
  public static final int DK_XML_ANNOTATION_ELEM_AUTOLINKATTRIBUTES = 35;
  /**
   * Entry "autoLinkingSMSRule" carries the type-1 "value" attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_AUTOLINKSMS = 36;
  /**
   * Entry "itemEventFlag" carries the type-1 "value" attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_ITEMEVENTFLAG = 37;
  /**
   * Entry "referencedOnly" carries the boolean "value" attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_REFERENCEDONLY = 38;
  /**
   * Entry "defaultPriority" carries the type-0 "value" attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_DEFAULTPRIORITY = 39;
  /**
   * Entry "userExit" carries three type-2 attributes: name, functionName and DLLName.
   */
  public static final int DK_XML_ANNOTATION_ELEM_USEREXIT = 40;
  /**
   * Entry "attributePair" is the child of foreignKey. It carries six attributes, from
   * showAsDropDown to targetTableColumn, all type 2.
   */
  public static final int DK_XML_ANNOTATION_ELEM_FOREIGNKEYATTRPAIR = 41;
  /**
   * Entry "databaseIndexInfo" may contain indexedAttribute (43). It carries name, the type-4
   * unique attribute and indexSchema.
   */
  public static final int DK_XML_ANNOTATION_ELEM_DATABASEINDEXINFO = 42;
  /**
   * Entry "indexedAttribute" carries name and ATTR_INDEXORDER (54). That attribute is called
   * "indexOrder" and has the same ASCENDING/DESCENDING map as ATTR_INDEXORDER_VALUE.
   */
  public static final int DK_XML_ANNOTATION_ELEM_INDEXEDATTRIBUTE = 43;
  /**
   * Entry "deleteRule" is an element carrying ATTR_DELETERULE_VALUE. That attribute's map repeats
   * the four pairs used by the deleteRule attribute at index 1.
   */
  public static final int DK_XML_ANNOTATION_ELEM_DELETERULE = 44;
  /**
   * Entry "isResourceManagerAttr" carries the boolean "value" attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_ISRMATTR = 45;
  /**
   * Entry "entityView" carries only baseEntityType, a type-2 attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_ENTITYVIEW = 46;
  /**
   * Entry "oracleTextIndexInfo" has three children (updateFrequency, optimizationFrequency,
   * customOption) and seven type-2 attributes, indexes 62 to 68. It is also a child of
   * resourceItemInfo.
   */
  public static final int DK_XML_ANNOTATION_ELEM_ORACLETEXTINDEXINFO = 47;
  /**
   * Element entry "updateFrequency" carries interval, parallelDegree and memory. It shares its
   * name with attribute 11, but element and attribute entries live in separate tables.
   */
  public static final int DK_XML_ANNOTATION_ELEM_TEXTIDX_UPDATEFREQ = 48;
  /**
   * Entry "optimizationFrequency" has the same attributes as updateFrequency, except that maxTime
   * replaces memory.
   */
  public static final int DK_XML_ANNOTATION_ELEM_TEXTIDX_OPTFREQ = 49;
  /**
   * Entry "customOption" carries a name attribute and a type-2 value attribute.
   */
  public static final int DK_XML_ANNOTATION_ELEM_TEXTIDX_CUSTOMOPTION = 50;
  /**
   * Entry "nullable" is the last element entry, so DK_XML_ANNOTATION_ELEM_LIST has 52 entries. A
   * new element constant must take 52 and be appended at the end of the array.
   */
  public static final int DK_XML_ANNOTATION_ELEM_NULLABLE = 51;

  /**
   * Attribute constants are a separate numbering starting at 0, indexing
   * DK_XML_ANNOTATION_ATTR_LIST. The same int means different things in the two tables: 12 is
   * ELEM_UNIQUE but ATTR_UPDATEFREQUNIT. Entry 0, "commitCount", is type 0 and passes an explicit
   * null map.
   */
  public static final int DK_XML_ANNOTATION_ATTR_COMMITCOUNT = 0;
  /**
   * Entry "deleteRule" is type 3 with a map that is not sorted by number: CASCADE 1, NO_ACTION 3,
   * RESTRICT 0, SET_NULL 2. It is used by referenceAttribute and foreignKey.
   */
  public static final int DK_XML_ANNOTATION_ATTR_DELETERULE = 1;
  /**
   * Entry "description" is a type-2 attribute built with the three-argument constructor, which
   * omits the map.
   */
  public static final int DK_XML_ANNOTATION_ATTR_DESCRIPTION = 2;
  /**
   * Entry "directory" is a type-2 attribute listed by textIndexInfo.
   */
  public static final int DK_XML_ANNOTATION_ATTR_DIRECTORY = 3;
  /**
   * Entry "format" is a type-2 attribute listed by textIndexInfo.
   */
  public static final int DK_XML_ANNOTATION_ATTR_FORMAT = 4;
  /**
   * Entry "langCode" is a type-2 attribute listed by textIndexInfo.
   */
  public static final int DK_XML_ANNOTATION_ATTR_LANGCODE = 5;
  /**
   * Entry "minChanges" is a type-0 attribute listed by textIndexInfo.
   */
  public static final int DK_XML_ANNOTATION_ATTR_MINCHANGES = 6;
  /**
   * Entry "modelCCSID" is a type-0 attribute, the same type code as CCSID at index 15.
   */
  public static final int DK_XML_ANNOTATION_ATTR_MODELCCSID = 7;
  /**
   * Entry "modelFile" is a type-2 attribute listed by textIndexInfo.
   */
  public static final int DK_XML_ANNOTATION_ATTR_MODELFILE = 8;
  /**
   * Entry "modelName" is a type-2 attribute listed by textIndexInfo.
   */
  public static final int DK_XML_ANNOTATION_ATTR_MODELNAME = 9;
  /**
   * Entry "sequenceNumber" is type 0 and is carried by referenceAttribute next to deleteRule.
   */
  public static final int DK_XML_ANNOTATION_ATTR_SEQNUMBER = 10;
  /**
   * Entry "updateFrequency" is a type-0 attribute of textIndexInfo. It is listed just before
   * updateFrequencyUnit, which holds its unit.
   */
  public static final int DK_XML_ANNOTATION_ATTR_UPDATEFREQ = 11;
  /**
   * Entry "updateFrequencyUnit" is type 3 and maps HOUR to 0 and MINUTE to 1.
   */
  public static final int DK_XML_ANNOTATION_ATTR_UPDATEFREQUNIT = 12;
  /**
   * Entry "value" is the type-2 form. The same XML name is shared by indexes 13, 23 to 30, 55 and
   * 57, and each element picks the one it needs by index, never by name.
   */
  public static final int DK_XML_ANNOTATION_ATTR_VALUE = 13;
  /**
   * Entry "workingDir" is a type-2 attribute and is the last attribute that textIndexInfo lists.
   */
  public static final int DK_XML_ANNOTATION_ATTR_WORKINGDIR = 14;
  /**
   * Entry "CCSID" is type 0. textIndexInfo lists it right after format, although its index is 15.
   */
  public static final int DK_XML_ANNOTATION_ATTR_CCSID = 15;
  /**
   * Entry "UDFName" is a type-2 attribute listed by textIndexInfo.
   */
  public static final int DK_XML_ANNOTATION_ATTR_UDFNAME = 16;
  /**
   * Entry "UDFSchema" is a type-2 attribute listed by textIndexInfo.
   */
  public static final int DK_XML_ANNOTATION_ATTR_UDFSCHEMA = 17;
  /**
   * Entry "unit" is the retention unit used by itemRetention, mapping YEAR 0, MONTH 1, WEEK 2, DAY
   * 3.
   */
  public static final int DK_XML_ANNOTATION_ATTR_RETENTIONUNIT = 18;
  /**
   * Entry "constraintName" is a type-2 attribute and is the first attribute that foreignKey lists.
   */
  public static final int DK_XML_ANNOTATION_ATTR_CONSTRAINTNAME = 19;
  /**
   * Entry "updateRule" repeats the deleteRule map exactly, so each rule name maps to the same
   * number for both rules.
   */
  public static final int DK_XML_ANNOTATION_ATTR_UPDATERULE = 20;
  /**
   * Entry "name" is type 2 and is the most widely shared attribute. accessModule, ACL, XDOClass,
   * RM, SMSCollection, startProcess, userExit, databaseIndexInfo, indexedAttribute and
   * customOption all reference it.
   */
  public static final int DK_XML_ANNOTATION_ATTR_NAME = 21;
  /**
   * Entry "flag" is type 1 and is used only by itemACLBinding.
   */
  public static final int DK_XML_ANNOTATION_ATTR_FLAG = 22;
  /**
   * Entry "value" is type 4, the boolean form. queryable, readable, writable, nullable and the
   * other flag-like elements reference it.
   */
  public static final int DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE = 23;
  /**
   * Entry "value" for dataType is type 3 with two mapped names, BLOB and CLOB, and their numbers
   * as written.
   */
  public static final int DK_XML_ANNOTATION_ATTR_DATATYPE_VALUE = 24;
  /**
   * Entry "value" for indexOrder maps ASCENDING 0 and DESCENDING 1, the same pairs as attribute
   * 54.
   */
  public static final int DK_XML_ANNOTATION_ATTR_INDEXORDER_VALUE = 25;
  /**
   * The stringType map passes plain int literals where most other maps pass short casts. Its
   * numbers double each step, 1 through 16.
   */
  public static final int DK_XML_ANNOTATION_ATTR_STRINGTYPE_VALUE = 26;
  /**
   * The versionPolicy map also uses int literals: NEVER 0, ALWAYS 1, BY_APPLICATION 2.
   */
  public static final int DK_XML_ANNOTATION_ATTR_VERSIONPOLICY_VALUE = 27;
  /**
   * Entry "value" for entityType maps the four entity kinds to 0 through 3 with short casts.
   */
  public static final int DK_XML_ANNOTATION_ATTR_CLASSIFICATION_VALUE = 28;
  /**
   * Entry "value" is type 0. cardinalityMax, cardinalityMin, itemRetention and defaultPriority
   * reference it.
   */
  public static final int DK_XML_ANNOTATION_ATTR_INTEGER_VALUE = 29;
  /**
   * Entry "value" is type 1. viewSequenceNo, maximumVersions, prefetchCollection,
   * autoLinkingSMSRule and itemEventFlag reference it.
   */
  public static final int DK_XML_ANNOTATION_ATTR_SHORT_VALUE = 30;
  /**
   * Entry "result" is type 0 and is carried by accessModule.
   */
  public static final int DK_XML_ANNOTATION_ATTR_ACCESSMODULERESULT = 31;
  /**
   * Entry "status" is type 1 and is carried by accessModule.
   */
  public static final int DK_XML_ANNOTATION_ATTR_ACCESSMODULESTATUS = 32;
  /**
   * Entry "version" is type 1 and is carried by accessModule.
   */
  public static final int DK_XML_ANNOTATION_ATTR_ACCESSMODULEVER = 33;
  /**
   * Entry "lang" is the only attribute built with the five-argument constructor. It adds the XML
   * Schema instance namespace URI and the prefix from PXMLConstant, so it is bound to that
   * namespace rather than unqualified.
   */
  public static final int DK_XML_ANNOTATION_ATTR_XSI_LANG = 34;
  /**
   * Entry "sourceItemType" is type 2 and is the first attribute autoLinkAttributes lists.
   */
  public static final int DK_XML_ANNOTATION_ATTR_AUTOLINKSOURCEITEMTYPE = 35;
  /**
   * Entry "attributeName" is type 2. autoLinkAttributes lists it fourth, after autoLinkType.
   */
  public static final int DK_XML_ANNOTATION_ATTR_AUTOLINKATTRIBUTE = 36;
  /**
   * Entry "targetItemType" is type 2 and is the second attribute of autoLinkAttributes.
   */
  public static final int DK_XML_ANNOTATION_ATTR_AUTOLINKTARGETITEMTYPE = 37;
  /**
   * Entry "autoLinkType" is plain type 2 without an enum map, so any text is kept as given.
   */
  public static final int DK_XML_ANNOTATION_ATTR_AUTOLINKTYPE = 38;
  /**
   * Entry "attributeGroupName" is type 2 and is the last attribute of autoLinkAttributes.
   */
  public static final int DK_XML_ANNOTATION_ATTR_AUTOLINKGROUPNAME = 39;
  /**
   * Entry "functionName" is type 2 and is carried by userExit.
   */
  public static final int DK_XML_ANNOTATION_ATTR_FUNC_NAME = 40;
  /**
   * Entry "DLLName" is type 2 and is carried by userExit.
   */
  public static final int DK_XML_ANNOTATION_ATTR_DLL_NAME = 41;
  /**
   * Entry "sourceComponent" is type 2 and is carried by foreignKey.
   */
  public static final int DK_XML_ANNOTATION_ATTR_SOURCECOMPONENT = 42;
  /**
   * Entry "targetComponent" is type 2 and is carried by foreignKey.
   */
  public static final int DK_XML_ANNOTATION_ATTR_TARGETCOMPONENT = 43;
  /**
   * Entry "targetTable" is type 2 and is carried by foreignKey.
   */
  public static final int DK_XML_ANNOTATION_ATTR_TARGETTABLE = 44;
  /**
   * Entry "targetTableSchema" is type 2 and is the last attribute of foreignKey.
   */
  public static final int DK_XML_ANNOTATION_ATTR_TARGETTABLESCHEMA = 45;
  /**
   * Entry "showAsDropDown" is type 2, not the type 4 used by the boolean "value" and "unique"
   * entries. It is the first attribute of attributePair.
   */
  public static final int DK_XML_ANNOTATION_ATTR_FK_DISPLAYFLAG = 46;
  /**
   * Entry "sourceAttribute" is type 2 and is carried by attributePair.
   */
  public static final int DK_XML_ANNOTATION_ATTR_FK_SOURCEATTR = 47;
  /**
   * Entry "targetAttribute" is type 2 and is carried by attributePair.
   */
  public static final int DK_XML_ANNOTATION_ATTR_FK_TARGETATTR = 48;
  /**
   * Entry "sourceAttributeGroup" is type 2 and is carried by attributePair.
   */
  public static final int DK_XML_ANNOTATION_ATTR_FK_SOURCEATTRGRP = 49;
  /**
   * The name string for this entry is spelled exactly as written in the table below. Anything that
   * matches it by name has to use that same spelling.
   */
  public static final int DK_XML_ANNOTATION_ATTR_FK_TARGETATTRGRP = 50;
  /**
   * Entry "targetTableColumn" is type 2 and is the last attribute of attributePair.
   */
  public static final int DK_XML_ANNOTATION_ATTR_FK_TARGETCOLNAME = 51;
  /**
   * Entry "unique" is type 4 and is carried by databaseIndexInfo. It is distinct from the element
   * constant of the same name.
   */
  public static final int DK_XML_ANNOTATION_ATTR_UNIQUE = 52;
  /**
   * Entry "indexSchema" is type 2 and is carried by databaseIndexInfo.
   */
  public static final int DK_XML_ANNOTATION_ATTR_INDEXSCHEMA = 53;
  /**
   * Entry "indexOrder" is type 3 with ASCENDING 0 and DESCENDING 1 and is carried by
   * indexedAttribute.
   */
  public static final int DK_XML_ANNOTATION_ATTR_INDEXORDER = 54;
  /**
   * Entry "value" for the deleteRule element repeats the four-pair rule map used at indexes 1 and
   * 20.
   */
  public static final int DK_XML_ANNOTATION_ATTR_DELETERULE_VALUE = 55;
  /**
   * Entry "baseEntityType" is type 2 and is the only attribute of entityView.
   */
  public static final int DK_XML_ANNOTATION_ATTR_BASEENTITYTYPE = 56;
  /**
   * Entry "value" for viewOperator accepts a single mapped name, OPCODE_EQ, which maps to 1.
   */
  public static final int DK_XML_ANNOTATION_ATTR_VIEWOPERATOR_VALUE = 57;
  /**
   * Entry "interval" is type 2, unlike the other numeric-sounding text-index settings next to it,
   * which are type 0. updateFrequency and optimizationFrequency share it.
   */
  public static final int DK_XML_ANNOTATION_ATTR_TEXTIDX_INTERVAL = 58;
  /**
   * Entry "parallelDegree" is type 0 and is shared by updateFrequency and optimizationFrequency.
   */
  public static final int DK_XML_ANNOTATION_ATTR_TEXTIDX_PARALLELDEGREE = 59;
  /**
   * Entry "memory" is type 0 and appears only on updateFrequency.
   */
  public static final int DK_XML_ANNOTATION_ATTR_TEXTIDX_MEMORY = 60;
  /**
   * Entry "maxTime" is type 0 and appears only on optimizationFrequency.
   */
  public static final int DK_XML_ANNOTATION_ATTR_TEXTIDX_MAXTIME = 61;
  /**
   * Entry "datastore" is type 2 and is the first of the seven oracleTextIndexInfo attributes,
   * indexes 62 to 68.
   */
  public static final int DK_XML_ANNOTATION_ATTR_TEXTIDX_DATASTORE = 62;
  /**
   * Entry "filter" is type 2 and is carried by oracleTextIndexInfo.
   */
  public static final int DK_XML_ANNOTATION_ATTR_TEXTIDX_FILTER = 63;
  /**
   * Entry "lexer" is type 2 and is carried by oracleTextIndexInfo.
   */
  public static final int DK_XML_ANNOTATION_ATTR_TEXTIDX_LEXER = 64;
  /**
   * Entry "wordList" is type 2 and is carried by oracleTextIndexInfo.
   */
  public static final int DK_XML_ANNOTATION_ATTR_TEXTIDX_WORDLIST = 65;
  /**
   * Entry "storage" is type 2 and is carried by oracleTextIndexInfo.
   */
  public static final int DK_XML_ANNOTATION_ATTR_TEXTIDX_STORAGE = 66;
  /**
   * Entry "stopList" is type 2 and is carried by oracleTextIndexInfo.
   */
  public static final int DK_XML_ANNOTATION_ATTR_TEXTIDX_STOPLIST = 67;
  /**
   * Entry "sectionGroup" is the last attribute, so DK_XML_ANNOTATION_ATTR_LIST has 69 entries. A
   * new attribute constant must be 69 and appended at the end.
   */
  public static final int DK_XML_ANNOTATION_ATTR_TEXTIDX_SECTIONGRP = 68;

  // ---- End CM Annotation Array ------------

  // ----- CM Annotations List -----

  public static final PXMLArrayElementNode[] DK_XML_ANNOTATION_ELEM_LIST =
    {
      /*0*/   new PXMLArrayElementNodeICM(  "dataType",
                                            DK_XML_ANNOTATION_ELEM_DATATYPE,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_DATATYPE_VALUE}),
      /*1*/   new PXMLArrayElementNodeICM(  "description",
                                            DK_XML_ANNOTATION_ELEM_DESCRIPTION,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_VALUE,
                                                      DK_XML_ANNOTATION_ATTR_XSI_LANG}),
      /*2*/   new PXMLArrayElementNodeICM(  "displayName",
                                            DK_XML_ANNOTATION_ELEM_DISPLAYNAME,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_VALUE}),
      /*3*/   new PXMLArrayElementNodeICM(  "excludeRow",
                                            DK_XML_ANNOTATION_ELEM_EXCLUDEROW,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE}),
      /*4*/   new PXMLArrayElementNodeICM(  "indexOrder",
                                            DK_XML_ANNOTATION_ELEM_INDEXORDER,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_INDEXORDER_VALUE}),
      /*5*/   new PXMLArrayElementNodeICM(  "queryable",
                                            DK_XML_ANNOTATION_ELEM_QUERYABLE,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE}),
      /*6*/   new PXMLArrayElementNodeICM(  "readable",
                                            DK_XML_ANNOTATION_ELEM_READABLE,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE}),
      /*7*/   new PXMLArrayElementNodeICM(  "referenceAttribute",
                                            DK_XML_ANNOTATION_ELEM_REFERENCEATTR,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_DELETERULE,
                                                      DK_XML_ANNOTATION_ATTR_SEQNUMBER}),
      /*8*/   new PXMLArrayElementNodeICM(  "representative",
                                            DK_XML_ANNOTATION_ELEM_REPRESENTATIVE,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE}),
      /*9*/   new PXMLArrayElementNodeICM(  "stringType",
                                            DK_XML_ANNOTATION_ELEM_STRINGTYPE,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_STRINGTYPE_VALUE}),
      /*10*/  new PXMLArrayElementNodeICM(  "textIndexInfo",
                                            DK_XML_ANNOTATION_ELEM_TEXTINDEXINFO,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_COMMITCOUNT,
                                                      DK_XML_ANNOTATION_ATTR_FORMAT,
                                                      DK_XML_ANNOTATION_ATTR_CCSID,
                                                      DK_XML_ANNOTATION_ATTR_DIRECTORY,
                                                      DK_XML_ANNOTATION_ATTR_LANGCODE,
                                                      DK_XML_ANNOTATION_ATTR_MINCHANGES,
                                                      DK_XML_ANNOTATION_ATTR_MODELFILE,
                                                      DK_XML_ANNOTATION_ATTR_MODELNAME,
                                                      DK_XML_ANNOTATION_ATTR_MODELCCSID,
                                                      DK_XML_ANNOTATION_ATTR_UDFNAME,
                                                      DK_XML_ANNOTATION_ATTR_UDFSCHEMA,
                                                      DK_XML_ANNOTATION_ATTR_UPDATEFREQ,
                                                      DK_XML_ANNOTATION_ATTR_UPDATEFREQUNIT,
                                                      DK_XML_ANNOTATION_ATTR_WORKINGDIR}),
      /*11*/  new PXMLArrayElementNodeICM(  "textSearchable",
                                            DK_XML_ANNOTATION_ELEM_TEXTSEARCHABLE,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE}),
      /*12*/  new PXMLArrayElementNodeICM(  "unique",
                                            DK_XML_ANNOTATION_ELEM_UNIQUE,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE}),
      /*13*/  new PXMLArrayElementNodeICM(  "viewCompareValue",
                                            DK_XML_ANNOTATION_ELEM_VIEWCOMPAREVALUE,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_VALUE}),
      /*14*/  new PXMLArrayElementNodeICM(  "viewOperator",
                                            DK_XML_ANNOTATION_ELEM_VIEWOPERATOR,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_VIEWOPERATOR_VALUE}),
      /*15*/  new PXMLArrayElementNodeICM(  "viewSequenceNo",
                                            DK_XML_ANNOTATION_ELEM_VIEWSEQUENCENO,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_SHORT_VALUE}),
      /*16*/  new PXMLArrayElementNodeICM(  "writable",
                                            DK_XML_ANNOTATION_ELEM_WRITEABLE,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE}),
      /*17*/  new PXMLArrayElementNodeICM(  "cardinalityMax",
                                            DK_XML_ANNOTATION_ELEM_CARDINALITYMAX,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_INTEGER_VALUE}),
      /*18*/  new PXMLArrayElementNodeICM(  "cardinalityMin",
                                            DK_XML_ANNOTATION_ELEM_CARDINALITYMIN,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_INTEGER_VALUE}),
      /*19*/  new PXMLArrayElementNodeICM(  "accessModule",
                                            DK_XML_ANNOTATION_ELEM_ACCESSMODULENAME,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_NAME,
                                                      DK_XML_ANNOTATION_ATTR_ACCESSMODULERESULT,
                                                      DK_XML_ANNOTATION_ATTR_ACCESSMODULESTATUS,
                                                      DK_XML_ANNOTATION_ATTR_ACCESSMODULEVER}),
      /*20*/  new PXMLArrayElementNodeICM(  "previousAccessModule",
                                            DK_XML_ANNOTATION_ELEM_PREVIOUSACCESSMODULE,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_VALUE}),
      /*21*/  new PXMLArrayElementNodeICM(  "foreignKey",
                                            DK_XML_ANNOTATION_ELEM_FOREIGNKEY,
                                            new int[]{DK_XML_ANNOTATION_ELEM_FOREIGNKEYATTRPAIR},
                                            new int[]{DK_XML_ANNOTATION_ATTR_CONSTRAINTNAME,
                                                      DK_XML_ANNOTATION_ATTR_UPDATERULE,
                                                      DK_XML_ANNOTATION_ATTR_DELETERULE,
                                                      DK_XML_ANNOTATION_ATTR_SOURCECOMPONENT,
                                                      DK_XML_ANNOTATION_ATTR_TARGETCOMPONENT,
                                                      DK_XML_ANNOTATION_ATTR_TARGETTABLE,
                                                      DK_XML_ANNOTATION_ATTR_TARGETTABLESCHEMA}),
      /*22*/  new PXMLArrayElementNodeICM(  "ACL",
                                            DK_XML_ANNOTATION_ELEM_ACLNAME,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_NAME}),
      /*23*/  new PXMLArrayElementNodeICM(  "versionPolicy",
                                            DK_XML_ANNOTATION_ELEM_VERSIONCONTROL,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_VERSIONPOLICY_VALUE}),
      /*24*/  new PXMLArrayElementNodeICM(  "maximumVersions",
                                            DK_XML_ANNOTATION_ELEM_VERSIONMAX,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_SHORT_VALUE}),
      /*25*/  new PXMLArrayElementNodeICM(  "entityType",
                                            DK_XML_ANNOTATION_ELEM_CLASSIFICATION,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_CLASSIFICATION_VALUE}),
      /*26*/  new PXMLArrayElementNodeICM(  "resourceItemInfo",
                                            DK_XML_ANNOTATION_ELEM_RESITEMINFO,
                                            new int[]{DK_XML_ANNOTATION_ELEM_XDOCLASSNAME,
                                                      DK_XML_ANNOTATION_ELEM_DEFAULTRM,
                                                      DK_XML_ANNOTATION_ELEM_DEFAULTSMS,
                                                      DK_XML_ANNOTATION_ELEM_DEFAULTPREFETCHCOLL,
                                                      DK_XML_ANNOTATION_ELEM_TEXTSEARCHABLE,
                                                      DK_XML_ANNOTATION_ELEM_TEXTINDEXINFO,
                                                      DK_XML_ANNOTATION_ELEM_ORACLETEXTINDEXINFO},
                                            null),
      /*27*/  new PXMLArrayElementNodeICM(  "XDOClass",
                                            DK_XML_ANNOTATION_ELEM_XDOCLASSNAME,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_NAME}),
      /*28*/  new PXMLArrayElementNodeICM(  "RM",
                                            DK_XML_ANNOTATION_ELEM_DEFAULTRM,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_NAME}),
      /*29*/  new PXMLArrayElementNodeICM(  "SMSCollection",
                                            DK_XML_ANNOTATION_ELEM_DEFAULTSMS,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_NAME}),
      /*30*/  new PXMLArrayElementNodeICM(  "prefetchCollection",
                                            DK_XML_ANNOTATION_ELEM_DEFAULTPREFETCHCOLL,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_SHORT_VALUE}),
      /*31*/  new PXMLArrayElementNodeICM(  "itemRetention",
                                            DK_XML_ANNOTATION_ELEM_DFLTITEMRETENTION,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_INTEGER_VALUE,
                                                      DK_XML_ANNOTATION_ATTR_RETENTIONUNIT}),
      /*32*/  new PXMLArrayElementNodeICM(  "startProcess",
                                            DK_XML_ANNOTATION_ELEM_PROCESSNAME,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_NAME}),
      /*33*/  new PXMLArrayElementNodeICM(  "itemACLBinding",
                                            DK_XML_ANNOTATION_ELEM_ITEMLEVELACLFLAG,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_FLAG}),
      /*34*/  new PXMLArrayElementNodeICM(  "autoLinkEnable",
                                            DK_XML_ANNOTATION_ELEM_AUTOLINKENABLE,
                                            new int[]{DK_XML_ANNOTATION_ELEM_AUTOLINKATTRIBUTES},
                                            new int[]{DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE}),
      /*35*/  new PXMLArrayElementNodeICM(  "autoLinkAttributes",
                                            DK_XML_ANNOTATION_ELEM_AUTOLINKATTRIBUTES,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_AUTOLINKSOURCEITEMTYPE,
                                                      DK_XML_ANNOTATION_ATTR_AUTOLINKTARGETITEMTYPE,
                                                      DK_XML_ANNOTATION_ATTR_AUTOLINKTYPE,
                                                      DK_XML_ANNOTATION_ATTR_AUTOLINKATTRIBUTE,
                                                      DK_XML_ANNOTATION_ATTR_AUTOLINKGROUPNAME}),
      /*36*/  new PXMLArrayElementNodeICM(  "autoLinkingSMSRule",
                                            DK_XML_ANNOTATION_ELEM_AUTOLINKSMS,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_SHORT_VALUE}),
      /*37*/  new PXMLArrayElementNodeICM(  "itemEventFlag",
                                            DK_XML_ANNOTATION_ELEM_ITEMEVENTFLAG,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_SHORT_VALUE}),
      /*38*/  new PXMLArrayElementNodeICM(  "referencedOnly",
                                            DK_XML_ANNOTATION_ELEM_REFERENCEDONLY,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE}),
      /*39*/  new PXMLArrayElementNodeICM(  "defaultPriority",
                                            DK_XML_ANNOTATION_ELEM_DEFAULTPRIORITY,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_INTEGER_VALUE}),
      /*40*/  new PXMLArrayElementNodeICM(  "userExit",
                                            DK_XML_ANNOTATION_ELEM_USEREXIT,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_NAME,
                                                      DK_XML_ANNOTATION_ATTR_FUNC_NAME,
                                                      DK_XML_ANNOTATION_ATTR_DLL_NAME}),
      /*41*/  new PXMLArrayElementNodeICM(  "attributePair",
                                            DK_XML_ANNOTATION_ELEM_FOREIGNKEYATTRPAIR,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_FK_DISPLAYFLAG,
                                                      DK_XML_ANNOTATION_ATTR_FK_SOURCEATTR,
                                                      DK_XML_ANNOTATION_ATTR_FK_TARGETATTR,
                                                      DK_XML_ANNOTATION_ATTR_FK_SOURCEATTRGRP,
                                                      DK_XML_ANNOTATION_ATTR_FK_TARGETATTRGRP,
                                                      DK_XML_ANNOTATION_ATTR_FK_TARGETCOLNAME}),
      /*42*/  new PXMLArrayElementNodeICM(  "databaseIndexInfo",
                                            DK_XML_ANNOTATION_ELEM_DATABASEINDEXINFO,
                                            new int[]{DK_XML_ANNOTATION_ELEM_INDEXEDATTRIBUTE},
                                            new int[]{DK_XML_ANNOTATION_ATTR_NAME,
                                                      DK_XML_ANNOTATION_ATTR_UNIQUE,
                                                      DK_XML_ANNOTATION_ATTR_INDEXSCHEMA}),
      /*43*/  new PXMLArrayElementNodeICM(  "indexedAttribute",
                                            DK_XML_ANNOTATION_ELEM_INDEXEDATTRIBUTE,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_NAME,
                                                      DK_XML_ANNOTATION_ATTR_INDEXORDER}),
      /*44*/  new PXMLArrayElementNodeICM(  "deleteRule",
                                            DK_XML_ANNOTATION_ELEM_DELETERULE,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_DELETERULE_VALUE}),
      /*45*/  new PXMLArrayElementNodeICM(  "isResourceManagerAttr",
                                            DK_XML_ANNOTATION_ELEM_ISRMATTR,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE}),
      /*46*/  new PXMLArrayElementNodeICM(  "entityView",
                                            DK_XML_ANNOTATION_ELEM_ENTITYVIEW,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_BASEENTITYTYPE}),
      /*47*/  new PXMLArrayElementNodeICM(  "oracleTextIndexInfo",
                                            DK_XML_ANNOTATION_ELEM_ORACLETEXTINDEXINFO,
                                            new int[]{DK_XML_ANNOTATION_ELEM_TEXTIDX_UPDATEFREQ,
                                                      DK_XML_ANNOTATION_ELEM_TEXTIDX_OPTFREQ,
                                                      DK_XML_ANNOTATION_ELEM_TEXTIDX_CUSTOMOPTION},
                                            new int[]{DK_XML_ANNOTATION_ATTR_TEXTIDX_DATASTORE,
                                                      DK_XML_ANNOTATION_ATTR_TEXTIDX_FILTER,
                                                      DK_XML_ANNOTATION_ATTR_TEXTIDX_LEXER,
                                                      DK_XML_ANNOTATION_ATTR_TEXTIDX_WORDLIST,
                                                      DK_XML_ANNOTATION_ATTR_TEXTIDX_STORAGE,
                                                      DK_XML_ANNOTATION_ATTR_TEXTIDX_STOPLIST,
                                                      DK_XML_ANNOTATION_ATTR_TEXTIDX_SECTIONGRP}),
      /*48*/  new PXMLArrayElementNodeICM(  "updateFrequency",
                                            DK_XML_ANNOTATION_ELEM_TEXTIDX_UPDATEFREQ,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_TEXTIDX_INTERVAL,
                                                      DK_XML_ANNOTATION_ATTR_TEXTIDX_PARALLELDEGREE,
                                                      DK_XML_ANNOTATION_ATTR_TEXTIDX_MEMORY}),
      /*49*/  new PXMLArrayElementNodeICM(  "optimizationFrequency",
                                            DK_XML_ANNOTATION_ELEM_TEXTIDX_OPTFREQ,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_TEXTIDX_INTERVAL,
                                                      DK_XML_ANNOTATION_ATTR_TEXTIDX_PARALLELDEGREE,
                                                      DK_XML_ANNOTATION_ATTR_TEXTIDX_MAXTIME}),
      /*50*/  new PXMLArrayElementNodeICM(  "customOption",
                                            DK_XML_ANNOTATION_ELEM_TEXTIDX_CUSTOMOPTION,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_NAME,
                                                      DK_XML_ANNOTATION_ATTR_VALUE}),
      /*51*/  new PXMLArrayElementNodeICM(  "nullable",
                                            DK_XML_ANNOTATION_ELEM_NULLABLE,
                                            null,
                                            new int[]{DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE})
    };

  /*
   * All of the attributes for all of the elements
   */
	public static final PXMLArrayAttributeNode[] DK_XML_ANNOTATION_ATTR_LIST =
	{
      /*0*/   new PXMLArrayAttributeNodeICM(  "commitCount",
                                            DK_XML_ANNOTATION_ATTR_COMMITCOUNT,
                                            (short) 0,
                                            null),
      /*1*/   new PXMLArrayAttributeNodeICM(  "deleteRule",
                                            DK_XML_ANNOTATION_ATTR_DELETERULE,
                                            (short) 3,
                                            new PXMLAttrEnumMap[]{
                                              new PXMLAttrEnumMap("CASCADE", (short) 1),
                                              new PXMLAttrEnumMap("NO_ACTION", (short) 3),
                                              new PXMLAttrEnumMap("RESTRICT", (short) 0),
                                              new PXMLAttrEnumMap("SET_NULL", (short) 2)}),
      /*2*/   new PXMLArrayAttributeNodeICM(  "description",
                                            DK_XML_ANNOTATION_ATTR_DESCRIPTION,
                                            (short) 2),
      /*3*/   new PXMLArrayAttributeNodeICM(  "directory",
                                            DK_XML_ANNOTATION_ATTR_DIRECTORY,
                                            (short) 2),
      /*4*/   new PXMLArrayAttributeNodeICM(  "format",
                                            DK_XML_ANNOTATION_ATTR_FORMAT,
                                            (short) 2),
      /*5*/   new PXMLArrayAttributeNodeICM(  "langCode",
                                            DK_XML_ANNOTATION_ATTR_LANGCODE,
                                            (short) 2),
      /*6*/   new PXMLArrayAttributeNodeICM(  "minChanges",
                                            DK_XML_ANNOTATION_ATTR_MINCHANGES,
                                            (short) 0),
      /*7*/   new PXMLArrayAttributeNodeICM(  "modelCCSID",
                                            DK_XML_ANNOTATION_ATTR_MODELCCSID,
                                            (short) 0),
      /*8*/   new PXMLArrayAttributeNodeICM(  "modelFile",
                                            DK_XML_ANNOTATION_ATTR_MODELFILE,
                                            (short) 2),
      /*9*/   new PXMLArrayAttributeNodeICM(  "modelName",
                                            DK_XML_ANNOTATION_ATTR_MODELNAME,
                                            (short) 2),
      /*10*/  new PXMLArrayAttributeNodeICM(  "sequenceNumber",
                                            DK_XML_ANNOTATION_ATTR_SEQNUMBER,
                                            (short) 0),
      /*11*/  new PXMLArrayAttributeNodeICM(  "updateFrequency",
                                            DK_XML_ANNOTATION_ATTR_UPDATEFREQ,
                                            (short) 0),
      /*12*/  new PXMLArrayAttributeNodeICM(  "updateFrequencyUnit",
                                            DK_XML_ANNOTATION_ATTR_UPDATEFREQUNIT,
                                            (short) 3,
                                            new PXMLAttrEnumMap[]{
                                              new PXMLAttrEnumMap("HOUR", (short) 0),
                                              new PXMLAttrEnumMap("MINUTE", (short) 1)}),
      /*13*/  new PXMLArrayAttributeNodeICM(  "value",
                                            DK_XML_ANNOTATION_ATTR_VALUE,
                                            (short) 2),
      /*14*/  new PXMLArrayAttributeNodeICM(  "workingDir",
                                            DK_XML_ANNOTATION_ATTR_WORKINGDIR,
                                            (short) 2),
      /*15*/  new PXMLArrayAttributeNodeICM(  "CCSID",
                                            DK_XML_ANNOTATION_ATTR_CCSID,
                                            (short) 0),
      /*16*/  new PXMLArrayAttributeNodeICM(  "UDFName",
                                            DK_XML_ANNOTATION_ATTR_UDFNAME,
                                            (short) 2),
      /*17*/  new PXMLArrayAttributeNodeICM(  "UDFSchema",
                                            DK_XML_ANNOTATION_ATTR_UDFSCHEMA,
                                            (short) 2),
      /*18*/  new PXMLArrayAttributeNodeICM(  "unit",
                                            DK_XML_ANNOTATION_ATTR_RETENTIONUNIT,
                                            (short) 3,
                                            new PXMLAttrEnumMap[]{
                                              new PXMLAttrEnumMap("YEAR", (short) 0),
                                              new PXMLAttrEnumMap("MONTH", (short) 1),
                                              new PXMLAttrEnumMap("WEEK", (short) 2),
                                              new PXMLAttrEnumMap("DAY", (short) 3)}),
      /*19*/  new PXMLArrayAttributeNodeICM(  "constraintName",
                                            DK_XML_ANNOTATION_ATTR_CONSTRAINTNAME,
                                            (short) 2),
      /*20*/  new PXMLArrayAttributeNodeICM(  "updateRule",
                                            DK_XML_ANNOTATION_ATTR_UPDATERULE,
                                            (short) 3,
                                            new PXMLAttrEnumMap[]{
                                              new PXMLAttrEnumMap("CASCADE", (short) 1),
                                              new PXMLAttrEnumMap("NO_ACTION", (short) 3),
                                              new PXMLAttrEnumMap("RESTRICT", (short) 0),
                                              new PXMLAttrEnumMap("SET_NULL", (short) 2)}),
      /*21*/  new PXMLArrayAttributeNodeICM(  "name",
                                            DK_XML_ANNOTATION_ATTR_NAME,
                                            (short) 2),
      /*22*/  new PXMLArrayAttributeNodeICM(  "flag",
                                            DK_XML_ANNOTATION_ATTR_FLAG,
                                            (short) 1),
      /*23*/  new PXMLArrayAttributeNodeICM(  "value",
                                            DK_XML_ANNOTATION_ATTR_BOOLEAN_VALUE,
                                            (short) 4),
      /*24*/  new PXMLArrayAttributeNodeICM(  "value",
                                            DK_XML_ANNOTATION_ATTR_DATATYPE_VALUE,
                                            (short) 3,
                                            new PXMLAttrEnumMap[]{
                                              new PXMLAttrEnumMap("BLOB", (short) 18),
                                              new PXMLAttrEnumMap("CLOB", (short) 19)}),
      /*25*/  new PXMLArrayAttributeNodeICM(  "value",
                                            DK_XML_ANNOTATION_ATTR_INDEXORDER_VALUE,
                                            (short) 3,
                                            new PXMLAttrEnumMap[]{
                                              new PXMLAttrEnumMap("ASCENDING", (short) 0),
                                              new PXMLAttrEnumMap("DESCENDING", (short) 1)}),
      /*26*/  new PXMLArrayAttributeNodeICM(  "value",
                                            DK_XML_ANNOTATION_ATTR_STRINGTYPE_VALUE,
                                            (short) 3,
                                            new PXMLAttrEnumMap[]{
                                              new PXMLAttrEnumMap("ALPHA", 1),
                                              new PXMLAttrEnumMap("ALPHANUMERIC", 2),
                                              new PXMLAttrEnumMap("ALPHANUMERIC_EXT", 4),
                                              new PXMLAttrEnumMap("NUMERIC", 8),
                                              new PXMLAttrEnumMap("OTHER", 16)}),
      /*27*/  new PXMLArrayAttributeNodeICM(  "value",
                                            DK_XML_ANNOTATION_ATTR_VERSIONPOLICY_VALUE,
                                            (short) 3,
                                            new PXMLAttrEnumMap[]{
                                              new PXMLAttrEnumMap("NEVER", 0),
                                              new PXMLAttrEnumMap("ALWAYS", 1),
                                              new PXMLAttrEnumMap("BY_APPLICATION", 2)}),
      /*28*/  new PXMLArrayAttributeNodeICM(  "value",
                                            DK_XML_ANNOTATION_ATTR_CLASSIFICATION_VALUE,
                                            (short) 3,
                                            new PXMLAttrEnumMap[]{
                                              new PXMLAttrEnumMap("ITEM", (short) 0),
                                              new PXMLAttrEnumMap("RESOURCEITEM", (short) 1),
                                              new PXMLAttrEnumMap("DOCUMENT", (short) 2),
                                              new PXMLAttrEnumMap("PART", (short) 3)}),
      /*29*/  new PXMLArrayAttributeNodeICM(  "value",
                                            DK_XML_ANNOTATION_ATTR_INTEGER_VALUE,
                                            (short) 0),
      /*30*/  new PXMLArrayAttributeNodeICM(  "value",
                                            DK_XML_ANNOTATION_ATTR_SHORT_VALUE,
                                            (short) 1),
      /*31*/  new PXMLArrayAttributeNodeICM(  "result",
                                            DK_XML_ANNOTATION_ATTR_ACCESSMODULERESULT,
                                            (short) 0),
      /*32*/  new PXMLArrayAttributeNodeICM(  "status",
                                            DK_XML_ANNOTATION_ATTR_ACCESSMODULESTATUS,
                                            (short) 1),
      /*33*/  new PXMLArrayAttributeNodeICM(  "version",
                                            DK_XML_ANNOTATION_ATTR_ACCESSMODULEVER,
                                            (short) 1),
      /*34*/  new PXMLArrayAttributeNodeICM(  "lang",
                                            DK_XML_ANNOTATION_ATTR_XSI_LANG,
                                            (short) 2,
                                            "http://www.w3.org/2001/XMLSchema-instance",
                                            PXMLConstant.DK_XML_XSI_NAMESPACE_PREFIX),
      /*35*/  new PXMLArrayAttributeNodeICM(  "sourceItemType",
                                            DK_XML_ANNOTATION_ATTR_AUTOLINKSOURCEITEMTYPE,
                                            (short) 2),
      /*36*/  new PXMLArrayAttributeNodeICM(  "attributeName",
                                            DK_XML_ANNOTATION_ATTR_AUTOLINKATTRIBUTE,
                                            (short) 2),
      /*37*/  new PXMLArrayAttributeNodeICM(  "targetItemType",
                                            DK_XML_ANNOTATION_ATTR_AUTOLINKTARGETITEMTYPE,
                                            (short) 2),
      /*38*/  new PXMLArrayAttributeNodeICM(  "autoLinkType",
                                            DK_XML_ANNOTATION_ATTR_AUTOLINKTYPE,
                                            (short) 2),
      /*39*/  new PXMLArrayAttributeNodeICM(  "attributeGroupName",
                                            DK_XML_ANNOTATION_ATTR_AUTOLINKGROUPNAME,
                                            (short) 2),
      /*40*/  new PXMLArrayAttributeNodeICM(  "functionName",
                                            DK_XML_ANNOTATION_ATTR_FUNC_NAME,
                                            (short) 2),
      /*41*/  new PXMLArrayAttributeNodeICM(  "DLLName",
                                            DK_XML_ANNOTATION_ATTR_DLL_NAME,
                                            (short) 2),
      /*42*/  new PXMLArrayAttributeNodeICM(  "sourceComponent",
                                            DK_XML_ANNOTATION_ATTR_SOURCECOMPONENT,
                                            (short) 2),
      /*43*/  new PXMLArrayAttributeNodeICM(  "targetComponent",
                                            DK_XML_ANNOTATION_ATTR_TARGETCOMPONENT,
                                            (short) 2),
      /*44*/  new PXMLArrayAttributeNodeICM(  "targetTable",
                                            DK_XML_ANNOTATION_ATTR_TARGETTABLE,
                                            (short) 2),
      /*45*/  new PXMLArrayAttributeNodeICM(  "targetTableSchema",
                                            DK_XML_ANNOTATION_ATTR_TARGETTABLESCHEMA,
                                            (short) 2),
      /*46*/  new PXMLArrayAttributeNodeICM(  "showAsDropDown",
                                            DK_XML_ANNOTATION_ATTR_FK_DISPLAYFLAG,
                                            (short) 2),
      /*47*/  new PXMLArrayAttributeNodeICM(  "sourceAttribute",
                                            DK_XML_ANNOTATION_ATTR_FK_SOURCEATTR,
                                            (short) 2),
      /*48*/  new PXMLArrayAttributeNodeICM(  "targetAttribute",
                                            DK_XML_ANNOTATION_ATTR_FK_TARGETATTR,
                                            (short) 2),
      /*49*/  new PXMLArrayAttributeNodeICM(  "sourceAttributeGroup",
                                            DK_XML_ANNOTATION_ATTR_FK_SOURCEATTRGRP,
                                            (short) 2),
      /*50*/  new PXMLArrayAttributeNodeICM(  "targetAtttributeGroup",
                                            DK_XML_ANNOTATION_ATTR_FK_TARGETATTRGRP,
                                            (short) 2),
      /*51*/  new PXMLArrayAttributeNodeICM(  "targetTableColumn",
                                            DK_XML_ANNOTATION_ATTR_FK_TARGETCOLNAME,
                                            (short) 2),
      /*52*/  new PXMLArrayAttributeNodeICM(  "unique",
                                            DK_XML_ANNOTATION_ATTR_UNIQUE,
                                            (short) 4),
      /*53*/  new PXMLArrayAttributeNodeICM(  "indexSchema",
                                            DK_XML_ANNOTATION_ATTR_INDEXSCHEMA,
                                            (short) 2),
      /*54*/  new PXMLArrayAttributeNodeICM(  "indexOrder",
                                            DK_XML_ANNOTATION_ATTR_INDEXORDER,
                                            (short) 3,
                                            new PXMLAttrEnumMap[]{
                                              new PXMLAttrEnumMap("ASCENDING", (short) 0),
                                              new PXMLAttrEnumMap("DESCENDING", (short) 1)}),
      /*55*/  new PXMLArrayAttributeNodeICM(  "value",
                                            DK_XML_ANNOTATION_ATTR_DELETERULE_VALUE,
                                            (short) 3,
                                            new PXMLAttrEnumMap[]{
                                              new PXMLAttrEnumMap("CASCADE", (short) 1),
                                              new PXMLAttrEnumMap("NO_ACTION", (short) 3),
                                              new PXMLAttrEnumMap("RESTRICT", (short) 0),
                                              new PXMLAttrEnumMap("SET_NULL", (short) 2)}),
      /*56*/  new PXMLArrayAttributeNodeICM(  "baseEntityType",
                                            DK_XML_ANNOTATION_ATTR_BASEENTITYTYPE,
                                            (short) 2),
      /*57*/  new PXMLArrayAttributeNodeICM(  "value",
                                            DK_XML_ANNOTATION_ATTR_VIEWOPERATOR_VALUE,
                                            (short) 3,
                                            new PXMLAttrEnumMap[]{
                                              new PXMLAttrEnumMap("OPCODE_EQ", (short) 1)}),
      /*58*/  new PXMLArrayAttributeNodeICM(  "interval",
                                            DK_XML_ANNOTATION_ATTR_TEXTIDX_INTERVAL,
                                            (short) 2),
      /*59*/  new PXMLArrayAttributeNodeICM(  "parallelDegree",
                                            DK_XML_ANNOTATION_ATTR_TEXTIDX_PARALLELDEGREE,
                                            (short) 0),
      /*60*/  new PXMLArrayAttributeNodeICM(  "memory",
                                            DK_XML_ANNOTATION_ATTR_TEXTIDX_MEMORY,
                                            (short) 0),
      /*61*/  new PXMLArrayAttributeNodeICM(  "maxTime",
                                            DK_XML_ANNOTATION_ATTR_TEXTIDX_MAXTIME,
                                            (short) 0),
      /*62*/  new PXMLArrayAttributeNodeICM(  "datastore",
                                            DK_XML_ANNOTATION_ATTR_TEXTIDX_DATASTORE,
                                            (short) 2),
      /*63*/  new PXMLArrayAttributeNodeICM(  "filter",
                                            DK_XML_ANNOTATION_ATTR_TEXTIDX_FILTER,
                                            (short) 2),
      /*64*/  new PXMLArrayAttributeNodeICM(  "lexer",
                                            DK_XML_ANNOTATION_ATTR_TEXTIDX_LEXER,
                                            (short) 2),
      /*65*/  new PXMLArrayAttributeNodeICM(  "wordList",
                                            DK_XML_ANNOTATION_ATTR_TEXTIDX_WORDLIST,
                                            (short) 2),
      /*66*/  new PXMLArrayAttributeNodeICM(  "storage",
                                            DK_XML_ANNOTATION_ATTR_TEXTIDX_STORAGE,
                                            (short) 2),
      /*67*/  new PXMLArrayAttributeNodeICM(  "stopList",
                                            DK_XML_ANNOTATION_ATTR_TEXTIDX_STOPLIST,
                                            (short) 2),
      /*68*/  new PXMLArrayAttributeNodeICM(  "sectionGroup",
                                            DK_XML_ANNOTATION_ATTR_TEXTIDX_SECTIONGRP,
                                            (short) 2)
	};

	static {
		// ---- validate the array lists to ensure each entry's index matches its position
		for (int i = 0; i < DK_XML_ANNOTATION_ELEM_LIST.length; i++)
		  if (DK_XML_ANNOTATION_ELEM_LIST[i]._idx != i)
			throw new RuntimeException("Internal error: the index of the element annotation list does not match the position");
		// The attribute table gets the same position check as the element table above. For
		// example, inserting an entry mid-array without renumbering makes some _idx differ from i.
		// The RuntimeException then escapes the static initializer, Java wraps it in
		// ExceptionInInitializerError, and the class cannot be used at all.
		for (int i = 0; i < DK_XML_ANNOTATION_ATTR_LIST.length; i++)
		   if (DK_XML_ANNOTATION_ATTR_LIST[i]._idx != i)
			 throw new RuntimeException("Internal error: the index of the attribute annotation list does not match the position");
		}

	// --------- Start Method Implementations --------------

	static public Object extractIndividualCMAnnotation(Element E, int childNo,int attrNo)throws DKXMLException
	{
		// Hands both tables to the shared base routine. childNo and attrNo index into them, and
		// the static check guarantees that each ELEM or ATTR constant equals its entry's position.
		// Checked DKXMLException failures from the base routine pass straight through.
		return PXMLCMAnnotation.extractIndividualCMAnnotation(getAnnotationElementList(),getAnnotationAttrList(),E,childNo,attrNo);
	}

	/**
	 * This overload takes no attribute number from the attribute table, returns an Element rather
	 * than an Object and declares no checked exception.
	 */
	static public Element extractIndividualCMAnnotation(Element E, int attrNo)
	{
		// Only the element table is forwarded, so attrNo is resolved by the base routine against
		// element entries alone.
		return PXMLCMAnnotation.extractIndividualCMAnnotation(getAnnotationElementList(),E,attrNo);
	}

	/**
	 * Validates one XSDAnnotation against this vocabulary. The caller supplies the dbHash map, a
	 * parameter string, a type-check selector and an entity subtype.
	 */
	static public void validateAnnotation(HashMap dbHash, String param, XSDAnnotation a, int typeCheck, int entitySubType)throws DKXMLException, DKException
	{
		// Only the element list is passed. Any attribute checks the base routine makes have to
		// come from the attribute indexes stored inside each element entry.
		PXMLCMAnnotation.validateAnnotation(getAnnotationElementList(),dbHash,param,a,typeCheck,entitySubType);
	}

	/**
	 * Overload for callers that have no entity subtype. It funnels into the five-argument form so
	 * that both share one path.
	 */
	static public void validateAnnotation(HashMap dbHash, String param, XSDAnnotation a, int typeCheck) throws DKXMLException, DKException
	{
	  // -1 is forwarded as entitySubType. The base routine receives exactly what a direct
	  // five-argument call with -1 would send.
	  validateAnnotation(dbHash,param,a,typeCheck,-1);
	}

	/**
	 * Static, so subclasses can only hide it, not override it. The unqualified calls in this class
	 * always bind to this version, whichever subclass a caller names.
	 */
	protected static PXMLArrayNode[] getAnnotationElementList()
	{
		// Returns the shared static array itself, so changes a caller makes to its slots are seen
		// by every later lookup. Because its runtime type is PXMLArrayElementNode[], storing any
		// other PXMLArrayNode into it throws ArrayStoreException.
		return DK_XML_ANNOTATION_ELEM_LIST;
	}

	/**
	 * Companion accessor for the attribute table. It is used only by the three-argument extract
	 * method among the calls shown.
	 */
	protected static PXMLArrayNode[] getAnnotationAttrList()
	{
		// Returns the live attribute array, whose runtime type is PXMLArrayAttributeNode[]. Writes
		// through the wider PXMLArrayNode[] view are limited to that type, or Java throws
		// ArrayStoreException.
		return DK_XML_ANNOTATION_ATTR_LIST;
	}
}
