/*
 * Holds the XML element and attribute names, operator and option strings, and mapping tables that
 * the federated system-administration XML code uses to move values between XML and
 * DKServerMapDefFed, DKSearchTemplateFed and DKSearchCriteria objects. Each table row pairs a key,
 * built by appending an XML name to a numeric prefix, with a getter loader and a setter loader.
 * Each loader names, as strings, a method, its parameter types and its owning class. Rows whose
 * first loader holds only the XML name, a true flag and code 1, and whose second loader is null,
 * stand for an element itself rather than one of its values. Parameter classes are resolved
 * through loadClass and cached in three static Class fields while the class initializes, so the
 * tables depend on the order in which that initialization runs.
 */
package com.ibm.mm.sdk.xml;

/**
 * <p> This class provides the PXMLSysAdmin class
 * with the XML tags neccesary to create and manipulate its 
 * XML documents representing Federated objects.</p>
 *
 */
public class PXMLSysAdminConstantFed {

  // constants for <serverConfig> tag.
  public static final String DK_CM_XML_ELEM_SERVERCONFIG	= "serverConfig";
  /**
   * Used by the "528name" row, which maps getName and setName(String) on DKServerMapDefFed.
   * Because every key carries its numeric prefix, this same "name" string stays distinct across
   * tables: "528name", "530name" and "527name" are three different keys.
   */
  public static final String DK_CM_XML_ATTR_SERVERCONFIG_NAME	= "name";
  /**
   * Keyed as "528description" and mapped to getDescription and setDescription(String); the
   * template table reuses the identical string under 530, and the prefix is what keeps the two
   * rows apart.
   */
  public static final String DK_CM_XML_ATTR_SERVERCONFIG_DESC	= "description";
  /**
   * Mapped by the "528serverType" row to getServerType and setServerType, with a String parameter
   * and code 1.
   */
  public static final String DK_CM_XML_ATTR_SERVERCONFIG_SERVERTYPE = "serverType";
  /**
   * The "528serverID" row maps getServerID and setServerID with a primitive int parameter and code
   * 13; int.class is a class literal, so unlike String it needs no loadClass call.
   */
  public static final String DK_CM_XML_ATTR_SERVERCONFIG_SERVERID = "serverID";
  /**
   * The attribute name differs from the methods it maps to (getNewServerName and
   * setNewServerName), so renaming those methods means editing the strings in the row, not this
   * constant.
   */
  public static final String DK_CM_XML_ATTR_SERVERCONFIG_NEWNAME = "newName";
  /**
   * Mapped to getRemoteHost and setRemoteHost(String) on DKServerMapDefFed under the key
   * "528remoteHost".
   */
  public static final String DK_CM_XML_ATTR_SERVERCONFIG_REMOTEHOST = "remoteHost";
  /**
   * Like serverID, the "528remotePort" row uses code 13 and a setter taking a primitive int, so
   * the setter's signature must keep int, not Integer, for the named parameter type to match.
   */
  public static final String DK_CM_XML_ATTR_SERVERCONFIG_REMOTEPORT = "remotePort";
  /**
   * Mapped to getJavaClass and setJavaClass, whose parameter is a String, so this attribute
   * carries a class name as text rather than a Class object.
   */
  public static final String DK_CM_XML_ATTR_SERVERCONFIG_JAVACLASS = "javaClass";
  /**
   * The "528cppClass" row maps getCppClass and setCppClass(String).
   */
  public static final String DK_CM_XML_ATTR_SERVERCONFIG_CPPCLASS = "cppClass";
  /**
   * The row names getAXClass and setAXClass; Java method names are case-sensitive, so the
   * capitalised "AX" in those strings must match the target class exactly.
   */
  public static final String DK_CM_XML_ATTR_SERVERCONFIG_AXCLASS = "axClass";
  /**
   * Maps to getConnectString and setConnectString(String), not to methods named after the
   * attribute.
   */
  public static final String DK_CM_XML_ATTR_SERVERCONFIG_CONNPARAM = "connParam";
  /**
   * Maps to getInitializationString and setInitializationString(String) on DKServerMapDefFed.
   */
  public static final String DK_CM_XML_ATTR_SERVERCONFIG_INITPARAM = "initParam";
  /**
   * The "528refreshTime" row is the only one using code 8 and a DKTimestamp parameter; that class
   * is loaded by name through loadClass and cached in dkTimestampClass the first time this row is
   * built.
   */
  public static final String DK_CM_XML_ATTR_SERVERCONFIG_REFRESHTIME = "refreshTime";
  
  /**
   * The template table's rows use DK_CM_XML_ELEM_SEARCH_TEMPLATE, whose value is
   * "searchTemplateDefs", as the element name and key suffix, not this "searchTemplate" string.
   */
  public static final String DK_CM_XML_ELEM_SEARCH_TEMPL = "searchTemplate";

  // constants for <searchTemplate> tag.
  public static final String DK_CM_XML_ELEM_SEARCH_TEMPLATE = "searchTemplateDefs";
  /**
   * Keyed as "530name" and mapped to getName and setName(String) on DKSearchTemplateFed.
   */
  public static final String DK_CM_XML_ATTR_FED_SEARCH_TEMPLATE_NAME = "name";
  /**
   * Keyed as "530description"; same string as the server configuration description attribute, kept
   * apart by the 530 prefix.
   */
  public static final String DK_CM_XML_ATTR_FED_SEARCH_TEMPLATE_DESC = "description";
  /**
   * The "530federatedEntity" row is the only row in this file whose second argument is
   * DEPEND_ST_FEDENTITY ("530529") instead of null; it maps getEntityName and
   * setEntityName(String).
   */
  public static final String DK_CM_XML_ATTR_FED_ENTITY_NAME = "federatedEntity";
  /**
   * Maps to getAssociatedEntityName and setAssociatedEntityName(String);
   * DK_CM_XML_ATTR_SEARCH_CRITERIA_FED_INDEX holds the same text and maps the same method names on
   * DKSearchCriteria under the 527 prefix.
   */
  public static final String DK_CM_XML_ATTR_FED_TEXT_INDEX = "federatedTextIndex";
  /**
   * The "530parametricOp" row uses code 3 and a setter taking primitive short, so the value handed
   * to setParametricOp is a short, not one of the ALL_* strings below.
   */
  public static final String DK_CM_XML_ATTR_FED_PARAMETRIC_OP = "parametricOp";

  // constant for <user>
  public static final String DK_CM_XML_ELEM_SEARCH_TEMPLATE_USER = "user";
  /**
   * Element "user" is keyed twice in the template table: "586user" as an element row with no
   * setter, and "530user", whose loaders both name listUsers with no parameter types and code
   * 2048.
   */
  public static final String DK_CM_XML_ATTR_SEARCH_TEMPLATE_USER_NAME = "name";

  // constant of <group>
  public static final String DK_CM_XML_ELEM_SEARCH_TEMPLATE_USERGROUP = "group";
  /**
   * Element "group" follows the same pattern as "user": a "587group" element row, then a
   * "530group" row naming listGroups with code 2048 in both loaders.
   */
  public static final String DK_CM_XML_ATTR_SEARCH_TEMPLATE_USERGROUP_NAME = "name";

  // constant of <defaultSetting>
  public static final String DK_CM_XML_ELEM_SEARCH_TEMPLATE_DFLT_SETTING = "defaultSetting";
  /**
   * The "526serverParticipation" row maps getServerParticipation and setServerParticipation(short)
   * with code 3; the template table also maps those two methods, under the key
   * "530defaultSetting".
   */
  public static final String DK_CM_XML_ATTR_SEARCH_TEMPLATE_DFLT_SETTING_SERVER_PART = "serverParticipation";
  /**
   * Keyed as "526folderName" and mapped to getFolderName and setFolderName(String) on
   * DKSearchTemplateFed.
   */
  public static final String DK_CM_XML_ATTR_SEARCH_TEMPLATE_DFLT_SETTING_FOLDER_NAME = "folderName";
  /**
   * The attribute name is spelled out in full, while the mapped methods are getParmWildcard and
   * setParmWildcard with a String parameter.
   */
  public static final String DK_CM_XML_ATTR_SEARCH_TEMPLATE_DFLT_SETTING_WCPS = "wildCardForParametricSearch";


  // constant of <searchCriteria>
  public static final String DK_CM_XML_ELEM_SEARCH_CRITERIA = "searchCriteria";
  /**
   * Keyed as "527name" and mapped to getName and setName(String) on DKSearchCriteria.
   */
  public static final String DK_CM_XML_ATTR_SEARCH_CRITERIA_NAME = "name";
  /**
   * The "527type" row passes a short (code 3) to setType, while DK_CM_XML_TYPE_PARAMETRIC and
   * DK_CM_XML_TYPE_TEXT below are strings.
   */
  public static final String DK_CM_XML_ATTR_SEARCH_CRITERIA_TYPE = "type";
  /**
   * The criteria attribute is "federatedEntityName" while the template attribute is
   * "federatedEntity", although both rows call a getEntityName method.
   */
  public static final String DK_CM_XML_ATTR_SEARCH_CRITERIA_FED_NAME = "federatedEntityName";
  /**
   * Same text as DK_CM_XML_ATTR_FED_TEXT_INDEX; under 527 it maps getAssociatedEntityName and
   * setAssociatedEntityName(String) on DKSearchCriteria.
   */
  public static final String DK_CM_XML_ATTR_SEARCH_CRITERIA_FED_INDEX = "federatedTextIndex";
  /**
   * Maps to getAttrName and setAttrName(String) on DKSearchCriteria under the key
   * "527federatedAttribute".
   */
  public static final String DK_CM_XML_ATTR_SEARCH_CRITERIA_FED_ATTR = "federatedAttribute";
  /**
   * The "527displayInResults" row is the only boolean row: its getter is named isDisplayable
   * rather than get-, its setter takes primitive boolean, and both loaders use code 12.
   */
  public static final String DK_CM_XML_ATTR_SEARCH_CRITERIA_DISPLAYABLE = "displayInResults";
  /**
   * Maps to getValue and setValue(String), so the default search string is stored as the
   * criteria's value.
   */
  public static final String DK_CM_XML_ATTR_SEARCH_CRITERIA_DFLT_SEARCH_STRING = "defaultSearchString";
  /**
   * The "527defaultOperator" row moves a short (code 3) through getDefaultOperator and
   * setDefaultOperator, not one of the DK_CM_XML_OPCODE_* strings.
   */
  public static final String DK_CM_XML_ATTR_SEARCH_CRITERIA_DFLT_OPERATOR = "defaultOperator";

  // <displayResult>
  public static final String DK_CM_XML_ELEM_DISP_RESULT_SEARCH_CRITERIA = "displayResult";
  /**
   * Although these are displayResult attributes, their rows under the 525 prefix target
   * DKSearchCriteria, so display settings are read from and written to the criteria object.
   */
  public static final String DK_CM_XML_ATTR_DISP_NAME = "displayName";
  /**
   * Maps to getDisplayPosition and setDisplayPosition, whose parameter is the wrapper
   * java.lang.Short loaded by name; in reflection, Short and the primitive short.class used
   * elsewhere are different parameter types.
   */
  public static final String DK_CM_XML_ATTR_DISP_POSN = "position";
  /**
   * Keyed as "525width" and mapped to getDisplayWidth and setDisplayWidth with a java.lang.Short
   * parameter and code 3.
   */
  public static final String DK_CM_XML_ATTR_DISP_WIDTH = "width";
  /**
   * Listed with the displayResult constants, and its row is keyed "525criteriaOrder", but it maps
   * getCriteriaPosition and setCriteriaPosition(Short) rather than a display method.
   */
  public static final String DK_CM_XML_ATTR_CRITERIA_ORDER = "criteriaOrder";

  // <validOperator>
  public static final String DK_CM_XML_ELEM_VALID_OPER_SEARCH_CRITERIA = "validOperator";
  /**
   * Element "validOperator" has a "588validOperator" element row and a "527validOperator" row
   * mapping getValidOperators and setValidOperators with no parameter types and code 2048.
   */
  public static final String DK_CM_XML_ATTR_VALID_OPER_SEARCH_CRITERIA_VALUE = "value";

  // <defaultValue>
  public static final String DK_CM_XML_ELEM_DFLT_VALUE_SEARCH_CRITERIA = "defaultValue";
  /**
   * Element "defaultValue" has a "589defaultValue" element row and a "527defaultValue" row mapping
   * getDefaultValues and setDefaultValues with code 2048.
   */
  public static final String DK_CM_XML_DFLT_VALUE_VALUE = "value";

  //*******************************
  // Constants for different OPCODE
  //*******************************
  public static final String DK_CM_XML_PARAMOP_ALL_ANDS = "ALL_ANDS";
  /**
   * Three distinct words for parametric combination modes, alongside ALL_ANDS.
   */
  public static final String DK_CM_XML_PARAMOP_ALL_ORS = "ALL_ORS";
  public static final String DK_CM_XML_PARAMOP_ALL_MIXED = "ALL_MIXED";

  /**
   * Operator names, each distinct from the others, so a given string identifies at most one
   * operator.
   */
  public static final String DK_CM_XML_OPCODE_EQ = "EQUAL";
  public static final String DK_CM_XML_OPCODE_NEQ = "NOT_EQUAL";
  public static final String DK_CM_XML_OPCODE_GT = "GREATER_THAN";
  public static final String DK_CM_XML_OPCODE_LT = "LESS_THAN";
  public static final String DK_CM_XML_OPCODE_LK = "LIKE";
  public static final String DK_CM_XML_OPCODE_NL = "NOT_LIKE";
  public static final String DK_CM_XML_OPCODE_BT = "BETWEEN";
  public static final String DK_CM_XML_OPCODE_IN = "IN";
  public static final String DK_CM_XML_OPCODE_NIN = "NOT_IN";
  /**
   * "GREATER_THAN" is a prefix of this value, so any matching of operator strings must compare
   * whole strings rather than use a prefix test.
   */
  public static final String DK_CM_XML_OPCODE_GEQ = "GREATER_THAN_EQUAL_TO";
  /**
   * "LESS_THAN" is likewise a prefix of this value; the whole string must be compared.
   */
  public static final String DK_CM_XML_OPCODE_LEQ = "LESS_THAN_EQUAL_TO";
  public static final String DK_CM_XML_OPCODE_NB = "NOT_BETWEEN";
  public static final String DK_CM_XML_OPCODE_CONTAINSTEXT = "CONTAINS_TEXT";
  /**
   * "CONTAINS_TEXT" is a prefix of this value, so a prefix test would confuse the two.
   */
  public static final String DK_CM_XML_OPCODE_CONTAINSTEXT_INCONTENT = "CONTAINS_TEXT_IN_CONTENT";

  /**
   * The two type words for a search criterion; the "527type" row itself moves a short.
   */
  public static final String DK_CM_XML_TYPE_PARAMETRIC = "PARAMETRIC";
  public static final String DK_CM_XML_TYPE_TEXT = "TEXT";

  // default search execution options 
  public static final String DK_CM_XML_ALWAYS_RUN_SEARCH = "ALWAYS_RUN_SEARCH";
  /**
   * Three distinct option words for running a default search.
   */
  public static final String DK_CM_XML_PROMPT_RUN_SEARCH = "PROMPT_RUN_SEARCH";
  public static final String DK_CM_XML_NEVER_RUN_SEARCH = "NEVER_RUN_SEARCH";

  // dependency key of the federated entity attribute of a search template
  public static final String DEPEND_ST_FEDENTITY = new StringBuffer().
  append( String.valueOf( 530 ) ).
  append( String.valueOf( 529 ) ).toString();

  // Table keys are the numeric object type followed by the element or
  // attribute name; the last loader argument is the value type code.
  public static final
      PXMLSysAdminTable[] serverConfigurationDynamicTable = {
      new PXMLSysAdminTable(
      new StringBuffer().append ( new Integer (
      528 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SERVERCONFIG ).toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(null, null, null,
      PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SERVERCONFIG, true,
      (short) 1),
      null
      ),
      new PXMLSysAdminTable(
      new StringBuffer().append ( new Integer (
      528 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_NAME )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getName", null,
      "com.ibm.mm.sdk.common.DKServerMapDefFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_NAME, false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setName", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKServerMapDefFed", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer().append ( new Integer (
      528 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_DESC )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getDescription", null,
      "com.ibm.mm.sdk.common.DKServerMapDefFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_DESC, false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setDescription",
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKServerMapDefFed", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer().append ( new Integer (
      528 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_SERVERTYPE )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getServerType", null,
      "com.ibm.mm.sdk.common.DKServerMapDefFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_SERVERTYPE, false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setServerType", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKServerMapDefFed", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer().append ( new Integer (
      528 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_SERVERID )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getServerID", null,
      "com.ibm.mm.sdk.common.DKServerMapDefFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_SERVERID, false,
      (short) 13
      ),
      new PXMLSysAdminDynamicLoad(
      "setServerID", 
          new Class[] { int.class }, 
      "com.ibm.mm.sdk.common.DKServerMapDefFed", null, false,
      (short) 13
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer().append ( new Integer (
      528 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_NEWNAME )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getNewServerName", null,
      "com.ibm.mm.sdk.common.DKServerMapDefFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_NEWNAME, false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setNewServerName", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKServerMapDefFed", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer().append ( new Integer (
      528 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_REMOTEHOST )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getRemoteHost", null,
      "com.ibm.mm.sdk.common.DKServerMapDefFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_REMOTEHOST, false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setRemoteHost",
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKServerMapDefFed", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer().append ( new Integer (
      528 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_REMOTEPORT )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getRemotePort", null,
      "com.ibm.mm.sdk.common.DKServerMapDefFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_REMOTEPORT, false,
      (short) 13
      ),
      new PXMLSysAdminDynamicLoad(
      "setRemotePort", 
          new Class[] { int.class }, 
      "com.ibm.mm.sdk.common.DKServerMapDefFed", null, false,
      (short) 13
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer().append ( new Integer (
      528 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_JAVACLASS )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getJavaClass", null,
      "com.ibm.mm.sdk.common.DKServerMapDefFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_JAVACLASS, false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setJavaClass", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKServerMapDefFed", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer().append ( new Integer (
      528 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_CPPCLASS )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getCppClass", null,
      "com.ibm.mm.sdk.common.DKServerMapDefFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_CPPCLASS, false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setCppClass", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKServerMapDefFed", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer().append ( new Integer (
      528 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_AXCLASS )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getAXClass", null,
      "com.ibm.mm.sdk.common.DKServerMapDefFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_AXCLASS, false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setAXClass", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKServerMapDefFed", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer().append ( new Integer (
      528 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_CONNPARAM )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getConnectString", null,
      "com.ibm.mm.sdk.common.DKServerMapDefFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_CONNPARAM, false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setConnectString", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKServerMapDefFed", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer().append ( new Integer (
      528 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_INITPARAM )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getInitializationString", null,
      "com.ibm.mm.sdk.common.DKServerMapDefFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_INITPARAM, false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setInitializationString", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKServerMapDefFed", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer().append ( new Integer (
      528 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_REFRESHTIME )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getRefreshTime", null,
      "com.ibm.mm.sdk.common.DKServerMapDefFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SERVERCONFIG_REFRESHTIME, false,
      (short) 8
      ),
      new PXMLSysAdminDynamicLoad(
      "setRefreshTime", 
          new Class[] { PXMLSysAdminConstantFed.dkTimestampClass == null ? (PXMLSysAdminConstantFed.dkTimestampClass = PXMLSysAdminConstantFed.loadClass("com.ibm.mm.sdk.common.DKTimestamp")) : PXMLSysAdminConstantFed.dkTimestampClass }, 
      "com.ibm.mm.sdk.common.DKServerMapDefFed", null, false,
      (short) 8
      )
      )
      };

  /**
   * Maps the "searchTemplateDefs" element and DKSearchTemplateFed, for example key "530" + "name"
   * = "530name". After the element row and its scalar attributes, each child kind appears as a
   * pair: first an element row keyed by the child's own prefix (586, 587, 526, 527), then a
   * 530-keyed row naming the template method that covers that child. The 526 and 527 element rows
   * repeat the first rows of defaultSettingDynamicTable and searchCriteriaDynamicTable key for
   * key.
   */
  public static final
      PXMLSysAdminTable[] searchTemplateDynamicTable = {
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      530 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_TEMPLATE ).toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(null, null, null,
      PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_TEMPLATE, true,
      (short) 1
      ),
      null),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      530 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_FED_SEARCH_TEMPLATE_NAME )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getName", null,
      "com.ibm.mm.sdk.common.DKSearchTemplateFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_FED_SEARCH_TEMPLATE_NAME, false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setName", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKSearchTemplateFed", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      530 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_FED_SEARCH_TEMPLATE_DESC )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getDescription", null,
      "com.ibm.mm.sdk.common.DKSearchTemplateFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_FED_SEARCH_TEMPLATE_DESC, false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setDescription", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKSearchTemplateFed", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      530 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_FED_ENTITY_NAME )
      .toString(),
      PXMLSysAdminConstantFed.DEPEND_ST_FEDENTITY,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getEntityName", null,
      "com.ibm.mm.sdk.common.DKSearchTemplateFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_FED_ENTITY_NAME, false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setEntityName", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKSearchTemplateFed", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      530 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_FED_TEXT_INDEX )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getAssociatedEntityName", null,
      "com.ibm.mm.sdk.common.DKSearchTemplateFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_FED_TEXT_INDEX, false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setAssociatedEntityName", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKSearchTemplateFed", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      530 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_FED_PARAMETRIC_OP )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getParametricOp", null,
      "com.ibm.mm.sdk.common.DKSearchTemplateFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_FED_PARAMETRIC_OP, false,
      (short) 3
      ),
      new PXMLSysAdminDynamicLoad(
      "setParametricOp", new Class[] { short.class },
      "com.ibm.mm.sdk.common.DKSearchTemplateFed", null, false,
      (short) 3
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      586 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_TEMPLATE_USER )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(null, null, null,
      PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_TEMPLATE_USER, true,
      (short) 1
      ),
      null
      ),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      530 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_TEMPLATE_USER )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "listUsers", null,
      "com.ibm.mm.sdk.common.DKSearchTemplateFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_TEMPLATE_USER, true,
      (short) 2048
      )
      ,
      new PXMLSysAdminDynamicLoad(
      "listUsers", null,
      "com.ibm.mm.sdk.common.DKSearchTemplateFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_TEMPLATE_USER, true,
      (short) 2048
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      587 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_TEMPLATE_USERGROUP )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(null, null, null,
      PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_TEMPLATE_USERGROUP, true,
      (short) 1
      ),
      null
      ),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      530 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_TEMPLATE_USERGROUP )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "listGroups", null,
      "com.ibm.mm.sdk.common.DKSearchTemplateFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_TEMPLATE_USERGROUP, true,
      (short) 2048
      )
      ,
      new PXMLSysAdminDynamicLoad(
      "listGroups", null,
      "com.ibm.mm.sdk.common.DKSearchTemplateFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_TEMPLATE_USERGROUP, true,
      (short) 2048
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      526 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_TEMPLATE_DFLT_SETTING )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(null, null, null,
      PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_TEMPLATE_DFLT_SETTING, true,
      (short) 1
      ),
      null
      ),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      530 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_TEMPLATE_DFLT_SETTING )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getServerParticipation", null,
      "com.ibm.mm.sdk.common.DKSearchTemplateFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_TEMPLATE_DFLT_SETTING,
      false,
      (short) 3
      ),
      new PXMLSysAdminDynamicLoad(
      "setServerParticipation", 
          new Class[] { short.class }, 
      "com.ibm.mm.sdk.common.DKSearchTemplateFed", null, false,
      (short) 3
      )
      ),

      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      527 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_CRITERIA )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(null, null, null,
      PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_CRITERIA, true,
      (short) 1
      ),
      null
      ),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      530 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_CRITERIA )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "listCriteria", null,
      "com.ibm.mm.sdk.common.DKSearchTemplateFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_CRITERIA, true,
      (short) 1024
      ),
      new PXMLSysAdminDynamicLoad(
      "listCriteria", null,
      "com.ibm.mm.sdk.common.DKSearchTemplateFed",
      PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_CRITERIA, true,
      (short) 1024
      )
      )
      };
  
  /**
   * Maps DKSearchCriteria under the 527 prefix; its first row has the same key as the last element
   * row of the template table. The "525displayResult" row here has no attribute rows in this
   * table, because those live in displayResultsDynamicTable. The "588validOperator" and
   * "589defaultValue" element rows are each followed by a 527-keyed row whose loaders name list
   * methods with code 2048 and a false flag.
   */
  public static final
  PXMLSysAdminTable[] searchCriteriaDynamicTable = {
  new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      527 ).toString() )
  .append( PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_CRITERIA ).toString(),
  null,
  true,
  "",
  new PXMLSysAdminDynamicLoad(null, null, null,
      PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_CRITERIA, true,
      (short) 1
      ),
  null
      ),

      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      527 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_CRITERIA_NAME )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getName", null,
      "com.ibm.mm.sdk.common.DKSearchCriteria",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_CRITERIA_NAME, false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setName", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKSearchCriteria", null, false,
      (short) 1
      )
 ),

      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      527 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_CRITERIA_TYPE )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getType", null,
      "com.ibm.mm.sdk.common.DKSearchCriteria",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_CRITERIA_TYPE, false,
      (short) 3
      ),
      new PXMLSysAdminDynamicLoad(
      "setType", 
      new Class[] { short.class }, 
            "com.ibm.mm.sdk.common.DKSearchCriteria", null, false,
            (short) 3
 )
      ),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      527 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_CRITERIA_FED_NAME )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getEntityName", null,
      "com.ibm.mm.sdk.common.DKSearchCriteria",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_CRITERIA_FED_NAME, false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setEntityName", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKSearchCriteria", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      527 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_CRITERIA_FED_INDEX )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getAssociatedEntityName", null,
      "com.ibm.mm.sdk.common.DKSearchCriteria",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_CRITERIA_FED_INDEX,
      false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setAssociatedEntityName", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKSearchCriteria", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      527 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_CRITERIA_FED_ATTR )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getAttrName", null,
      "com.ibm.mm.sdk.common.DKSearchCriteria",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_CRITERIA_FED_ATTR,
      false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setAttrName", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKSearchCriteria", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
          new StringBuffer ().append ( new Integer (
          527 ).toString() )
          .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_CRITERIA_DISPLAYABLE )
          .toString(),
          null,
          true,
          "",
          new PXMLSysAdminDynamicLoad(
              "isDisplayable", null,
              "com.ibm.mm.sdk.common.DKSearchCriteria",
              PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_CRITERIA_DISPLAYABLE,
              false,
              (short) 12
          ),
          new PXMLSysAdminDynamicLoad(
              "setDisplayable", 
              new Class[] { boolean.class }, 
              "com.ibm.mm.sdk.common.DKSearchCriteria", null, false,
              (short) 12
          )
      ),
      
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      527 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_CRITERIA_DFLT_SEARCH_STRING )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getValue", null,
      "com.ibm.mm.sdk.common.DKSearchCriteria",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_CRITERIA_DFLT_SEARCH_STRING,
      false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setValue", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKSearchCriteria", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      527 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_CRITERIA_DFLT_OPERATOR )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getDefaultOperator", null,
      "com.ibm.mm.sdk.common.DKSearchCriteria",
      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_CRITERIA_DFLT_OPERATOR,
      false,
      (short) 3
      ),
      new PXMLSysAdminDynamicLoad(
      "setDefaultOperator", new Class[] { short.class },
      "com.ibm.mm.sdk.common.DKSearchCriteria", null, false,
      (short) 3
      )
      ),

      new PXMLSysAdminTable(
          new StringBuffer ().append ( new Integer (
          525 ).toString() )
          .append( PXMLSysAdminConstantFed.DK_CM_XML_ELEM_DISP_RESULT_SEARCH_CRITERIA )
          .toString(),
              null,
              true,
              "",
              new PXMLSysAdminDynamicLoad(null, null, null,
                  PXMLSysAdminConstantFed.DK_CM_XML_ELEM_DISP_RESULT_SEARCH_CRITERIA,
                  true,
                  (short) 1
              ),
              null
      ),
      
      new PXMLSysAdminTable(
          new StringBuffer ().append ( new Integer (
          588 ).toString() )
          .append( PXMLSysAdminConstantFed.DK_CM_XML_ELEM_VALID_OPER_SEARCH_CRITERIA )
          .toString(),
              null,
              true,
              "",
              new PXMLSysAdminDynamicLoad(null, null, null,
                  PXMLSysAdminConstantFed.DK_CM_XML_ELEM_VALID_OPER_SEARCH_CRITERIA,
                  true,
                  (short) 1
              ),
              null
      ),
      
      new PXMLSysAdminTable(
          new StringBuffer ().append ( new Integer (
          527 ).toString() )
          .append( PXMLSysAdminConstantFed.DK_CM_XML_ELEM_VALID_OPER_SEARCH_CRITERIA )
          .toString(),
          null,
          true,
          "",
          new PXMLSysAdminDynamicLoad(
              "getValidOperators", null,
              "com.ibm.mm.sdk.common.DKSearchCriteria",
              PXMLSysAdminConstantFed.DK_CM_XML_ELEM_VALID_OPER_SEARCH_CRITERIA,
              false,
              (short) 2048
          ),
          new PXMLSysAdminDynamicLoad(
              "setValidOperators", null,
              "com.ibm.mm.sdk.common.DKSearchCriteria",
              PXMLSysAdminConstantFed.DK_CM_XML_ELEM_VALID_OPER_SEARCH_CRITERIA, 
              false,
              (short) 2048
          )
      ),
      
      new PXMLSysAdminTable(
          new StringBuffer ().append ( new Integer (
          589 ).toString() )
          .append( PXMLSysAdminConstantFed.DK_CM_XML_ELEM_DFLT_VALUE_SEARCH_CRITERIA )
          .toString(),
              null,
              true,
              "",
              new PXMLSysAdminDynamicLoad(null, null, null,
                  PXMLSysAdminConstantFed.DK_CM_XML_ELEM_DFLT_VALUE_SEARCH_CRITERIA,
                  true,
                  (short) 1
              ),
              null
      ),
      
      new PXMLSysAdminTable(
          new StringBuffer ().append ( new Integer (
          527 ).toString() )
          .append( PXMLSysAdminConstantFed.DK_CM_XML_ELEM_DFLT_VALUE_SEARCH_CRITERIA )
          .toString(),
          null,
          true,
          "",
          new PXMLSysAdminDynamicLoad(
              "getDefaultValues", null,
              "com.ibm.mm.sdk.common.DKSearchCriteria",
              PXMLSysAdminConstantFed.DK_CM_XML_ELEM_DFLT_VALUE_SEARCH_CRITERIA,
              false,
              (short) 2048
          ),
          new PXMLSysAdminDynamicLoad(
              "setDefaultValues", null,
              "com.ibm.mm.sdk.common.DKSearchCriteria",
              PXMLSysAdminConstantFed.DK_CM_XML_ELEM_DFLT_VALUE_SEARCH_CRITERIA, 
              false,
              (short) 2048
          )
      )
  };
  
  /**
   * Every row here is keyed with 525 and targets DKSearchCriteria, so display values travel
   * through the same objects as the criteria rows. The three numeric setters take java.lang.Short
   * rather than primitive short, and all three rows use code 3.
   */
  public static final
  PXMLSysAdminTable[] displayResultsDynamicTable = {
      new PXMLSysAdminTable(
          new StringBuffer ().append ( new Integer (
          525 ).toString() )
          .append( PXMLSysAdminConstantFed.DK_CM_XML_ELEM_DISP_RESULT_SEARCH_CRITERIA )
          .toString(),
              null,
              true,
              "",
              new PXMLSysAdminDynamicLoad(null, null, null,
                  PXMLSysAdminConstantFed.DK_CM_XML_ELEM_DISP_RESULT_SEARCH_CRITERIA,
                  true,
                  (short) 1
              ),
              null
      ),
      new PXMLSysAdminTable(
          new StringBuffer ().append ( new Integer (
          525 ).toString() )
          .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_DISP_NAME )
          .toString(),
                  null,
                  true,
                  "",
                  new PXMLSysAdminDynamicLoad(
                      "getDisplayName", null,
                      "com.ibm.mm.sdk.common.DKSearchCriteria",
                      PXMLSysAdminConstantFed.DK_CM_XML_ATTR_DISP_NAME,
                      false,
                      (short) 1
                  ),
                  new PXMLSysAdminDynamicLoad(
                      "setDisplayName", 
                      new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
                      "com.ibm.mm.sdk.common.DKSearchCriteria", null, false,
                      (short) 1
                  )
      ),
      new PXMLSysAdminTable(
          new StringBuffer ().append ( new Integer (
          525 ).toString() )
          .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_DISP_POSN )
          .toString(),
          null,
          true,
          "",
          new PXMLSysAdminDynamicLoad(
              "getDisplayPosition", null,
              "com.ibm.mm.sdk.common.DKSearchCriteria",
              PXMLSysAdminConstantFed.DK_CM_XML_ATTR_DISP_POSN, false,
              (short) 3
          ),
          new PXMLSysAdminDynamicLoad(
              "setDisplayPosition", 
              new Class[] { PXMLSysAdminConstantFed.shortClass == null ? (PXMLSysAdminConstantFed.shortClass = PXMLSysAdminConstantFed.loadClass("java.lang.Short")) : PXMLSysAdminConstantFed.shortClass }, 
              "com.ibm.mm.sdk.common.DKSearchCriteria", null, false,
              (short) 3
          )
      ),

      new PXMLSysAdminTable(
          new StringBuffer ().append ( new Integer (
          525 ).toString() )
          .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_CRITERIA_ORDER )
          .toString(),
          null,
          true,
          "",
          new PXMLSysAdminDynamicLoad(
              "getCriteriaPosition", null,
              "com.ibm.mm.sdk.common.DKSearchCriteria",
              PXMLSysAdminConstantFed.DK_CM_XML_ATTR_CRITERIA_ORDER, false,
              (short) 3
          ),
          new PXMLSysAdminDynamicLoad(
              "setCriteriaPosition", 
              new Class[] { PXMLSysAdminConstantFed.shortClass == null ? (PXMLSysAdminConstantFed.shortClass = PXMLSysAdminConstantFed.loadClass("java.lang.Short")) : PXMLSysAdminConstantFed.shortClass }, 
              "com.ibm.mm.sdk.common.DKSearchCriteria", null, false,
              (short) 3
          )
      ),      
      new PXMLSysAdminTable(
          new StringBuffer ().append ( new Integer (
          525 ).toString() )
          .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_DISP_WIDTH )
          .toString(),
          null,
          true,
          "",
          new PXMLSysAdminDynamicLoad(
              "getDisplayWidth", null,
              "com.ibm.mm.sdk.common.DKSearchCriteria",
              PXMLSysAdminConstantFed.DK_CM_XML_ATTR_DISP_WIDTH, false,
              (short) 3
          ),
          new PXMLSysAdminDynamicLoad(
              "setDisplayWidth", 
              new Class[] { PXMLSysAdminConstantFed.shortClass == null ? (PXMLSysAdminConstantFed.shortClass = PXMLSysAdminConstantFed.loadClass("java.lang.Short")) : PXMLSysAdminConstantFed.shortClass }, 
              "com.ibm.mm.sdk.common.DKSearchCriteria", null, false,
              (short) 3
          )
      )
  };
  
  /**
   * Keyed under 526 and targeting DKSearchTemplateFed. The header row equals the
   * "526defaultSetting" row in searchTemplateDynamicTable.
   */
  public static final
  PXMLSysAdminTable[] defaultSettingDynamicTable = {
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      526 ).toString() )
      .append( PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_TEMPLATE_DFLT_SETTING )
      .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(null, null, null,
      PXMLSysAdminConstantFed.DK_CM_XML_ELEM_SEARCH_TEMPLATE_DFLT_SETTING, true,
      (short) 1
      ),
      null
      ),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      526 ).toString() )
        .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_TEMPLATE_DFLT_SETTING_SERVER_PART )
        .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getServerParticipation", null,
      "com.ibm.mm.sdk.common.DKSearchTemplateFed",
        PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_TEMPLATE_DFLT_SETTING_SERVER_PART,
      false,
      (short) 3
      ),
      new PXMLSysAdminDynamicLoad(
      "setServerParticipation", 
          new Class[] { short.class }, 
      "com.ibm.mm.sdk.common.DKSearchTemplateFed", null, false,
      (short) 3
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      526 ).toString() )
        .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_TEMPLATE_DFLT_SETTING_FOLDER_NAME )
        .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getFolderName", null,
      "com.ibm.mm.sdk.common.DKSearchTemplateFed",
        PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_TEMPLATE_DFLT_SETTING_FOLDER_NAME,
      false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setFolderName", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKSearchTemplateFed", null, false,
      (short) 1
      )
      ),
      new PXMLSysAdminTable(
      new StringBuffer ().append ( new Integer (
      526 ).toString() )
        .append( PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_TEMPLATE_DFLT_SETTING_WCPS )
        .toString(),
      null,
      true,
      "",
      new PXMLSysAdminDynamicLoad(
      "getParmWildcard", null,
      "com.ibm.mm.sdk.common.DKSearchTemplateFed",
        PXMLSysAdminConstantFed.DK_CM_XML_ATTR_SEARCH_TEMPLATE_DFLT_SETTING_WCPS,
      false,
      (short) 1
      ),
      new PXMLSysAdminDynamicLoad(
      "setParmWildcard", 
          new Class[] { PXMLSysAdminConstantFed.stringClass == null ? (PXMLSysAdminConstantFed.stringClass = PXMLSysAdminConstantFed.loadClass("java.lang.String")) : PXMLSysAdminConstantFed.stringClass }, 
      "com.ibm.mm.sdk.common.DKSearchTemplateFed", null, false,
      (short) 1
      )
      )
  };

  /**
   * Has no initializer, so the value stored by the table initializers above is kept; an explicit
   * "= null" here would run after the arrays, in textual order, and reset it. The arrays reach it
   * as PXMLSysAdminConstantFed.stringClass because Java rejects a simple-name use of a static
   * field before its declaration, but allows the qualified form.
   */
  static Class stringClass;
  /**
   * Filled only by the "528refreshTime" setter row and read back there; it follows the same
   * no-initializer rule as stringClass.
   */
  static Class dkTimestampClass;
  /**
   * Filled by the first display row whose setter takes java.lang.Short, then reused by the later
   * Short rows in displayResultsDynamicTable.
   */
  static Class shortClass;
  
  /**
   * Resolves a class by name for the parameter arrays in the tables and is called only from static
   * initializers, where a checked exception cannot be thrown. A name that cannot be found
   * therefore surfaces as an Error raised while this class initializes.
   */
  static Class loadClass( String className )
  {
    try
    {
      // Class.forName(String) uses the class loader that defined this class, so the named class
      // must be visible to that loader.
      return Class.forName(className);
    }
    catch( ClassNotFoundException noClassDefFound )
    {
      // NoClassDefFoundError is unchecked, so it can leave a static initializer. Because it is an
      // Error, class initialization rethrows it unwrapped and leaves this class unusable. Only the
      // message is kept; the ClassNotFoundException is not attached as a cause.
      throw new NoClassDefFoundError( noClassDefFound.getMessage() );
    }
  }
}
