package com.ibm.mm.sdk.xml;

/**
 * This class holds static metadata tables that pair each XML property with a reflective getter and
 * setter. Every table opens with a root entry that has no method names, no class and no setter.
 * Entry keys start with a numeric prefix shared by the whole table: 545 for process entries, 566
 * for process flows, 546 for work lists and 567 for work list nodes. A dependency string is one of
 * these prefixes followed by another three-digit code.
 */
public class PXMLSysAdminConstantICM {

	/**
	 * This is null, not an empty string, so entries built with it carry no dependency value at
	 * all. Code that reads the dependency field has to allow for null.
	 */
	public static final String NO_DEPENDENCY = null;

	/**
	 * Because the empty string comes first, Java concatenates left to right as text, so this is
	 * "546505", not the sum 1051. Dropping the leading "" would turn it into an int expression and
	 * change both the value and the type. The same holds for the inline dependencies in the
	 * tables, such as "" + 545 + 505 giving "545505".
	 */
	public static final String DEPEND_WORKLIST_ACL_LIST = "" + 546 + 505;

	/**
	 * This evaluates to "546537" by the same string concatenation. Its first three digits match
	 * the "546" prefix of the work list entry keys, and the entry "546Nodes" uses it as its
	 * dependency.
	 */
	public static final String DEPEND_WORKLIST_WORKNODE = "" + 546 + 537;


	// Lazily resolved parameter classes for the reflective setter and getter lookups
	static Class class$java$lang$String;
	/**
	 * These caches have no initializers, so they hold the default null until a table entry's
	 * ternary first assigns them during static initialization. If one were given an initializer
	 * placed after the tables, it would run later and overwrite the value already cached. This one
	 * supplies the dkCollection parameter for the route setter.
	 */
	static Class class$com$ibm$mm$sdk$common$dkCollection;
	/**
	 * This caches the Class for the JVM name "[B", which is byte[]. It is the parameter type
	 * looked up for setDiagramDefinition.
	 */
	static Class array$B;
	/**
	 * This caches the parameter type for the getters reached through
	 * PXMLDocRoutingElementTransformerICM. Those getters take the work list itself as their
	 * argument, rather than being called on it with no arguments.
	 */
	static Class class$com$ibm$mm$sdk$common$DKWorkListICM;

	/*
	 * Metadata for the Process Definition DKProcessICM
	 */
	public static final PXMLSysAdminTable processDynamicTable[] = {

		new PXMLSysAdminTable("545processDefs",
		    NO_DEPENDENCY, true, "",
		    new PXMLSysAdminDynamicLoad(null, null ,
		    null, "processDefs", true, (short) 1),
		    null),

		new PXMLSysAdminTable("545name",
		    NO_DEPENDENCY,
		    true, "",
		    new PXMLSysAdminDynamicLoad("getName", null,
		    "com.ibm.mm.sdk.common.DKProcessICM", "name", false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setName",
		    new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) :
		    class$java$lang$String},
		    "com.ibm.mm.sdk.common.DKProcessICM", null, false, (short) 1)),

		    new PXMLSysAdminTable("545description",
		    NO_DEPENDENCY,
		    true, "cm user ",
		    new PXMLSysAdminDynamicLoad("getDescription", null,
		    "com.ibm.mm.sdk.common.DKProcessICM", "description",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setDescription",
		    new Class[] {class$java$lang$String==null ? (class$java$lang$String = class$("java.lang.String")) :
		    class$java$lang$String},
		    "com.ibm.mm.sdk.common.DKProcessICM", null,
		    false, (short) 1)),

		    new PXMLSysAdminTable("545longDescription",
		    NO_DEPENDENCY,
		    true, "",
		    new PXMLSysAdminDynamicLoad("getLongDescription", null,
		    "com.ibm.mm.sdk.common.DKProcessICM", "longDescription",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setLongDescription",
		    new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) :
		    class$java$lang$String},
		    "com.ibm.mm.sdk.common.DKProcessICM", null,
		    false, (short) 1)),

		    new PXMLSysAdminTable("545accessControlList",
		    "" + 545 + 505,
		    true, "defaultDomain",
		    new PXMLSysAdminDynamicLoad("getACLName", null,
		    "com.ibm.mm.sdk.common.DKProcessICM", "accessControlList",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setACLName",
		    new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) :
		    class$java$lang$String},
		        "com.ibm.mm.sdk.common.DKProcessICM", null,
		    false, (short) 1)),

		    new PXMLSysAdminTable("545timeLimit",
		    NO_DEPENDENCY, true, "defaultDomain",
		    new PXMLSysAdminDynamicLoad("getTimeLimit", null,
		    "com.ibm.mm.sdk.common.DKProcessICM", "timeLimit",
		    false, (short) 13),
		    new PXMLSysAdminDynamicLoad("setTimeLimit",
		    new Class[]{int.class},
		    "com.ibm.mm.sdk.common.DKProcessICM", null, false, (short) 13)),

		    new PXMLSysAdminTable("545processDiagram",
		    NO_DEPENDENCY, true, "defaultDomain",
		    new PXMLSysAdminDynamicLoad("getDiagramDefinition", null,
		    "com.ibm.mm.sdk.common.DKProcessICM", "processDiagram",
		    false, (short) 11),
		    new PXMLSysAdminDynamicLoad("setDiagramDefinition",
		    new Class[] {array$B == null ? (array$B = class$("[B")) : array$B},
		    "com.ibm.mm.sdk.common.DKProcessICM", null,
		    false, (short) 11)),

		    new PXMLSysAdminTable("545processFlows",
		    "" + 545 + 566, true, "",
		    new PXMLSysAdminDynamicLoad("getRoute", null,
		    "com.ibm.mm.sdk.common.DKProcessICM", "workNodeResumeList",
		    false, (short) 1024),
		    new PXMLSysAdminDynamicLoad("seRoute",
		    new Class[]{class$com$ibm$mm$sdk$common$dkCollection == null ? (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection},
		    "com.ibm.mm.sdk.common.DKProcessICM", null, true, (short) 1024))

	};

	/*
	 * Metadata for the Process Flows DKRouteListEntryICM
	 */
	public static final PXMLSysAdminTable processFlowDynamicTable[] = {
		new PXMLSysAdminTable("566processFlows",
		    NO_DEPENDENCY,
		    true, "",
		    new PXMLSysAdminDynamicLoad(null, null ,
		    null, "processFlows", true, (short) 1),
		    null),

		    new PXMLSysAdminTable("566fromNode",
		    "" + 545 + 537, true, "",
		    new PXMLSysAdminDynamicLoad("getFrom", null,
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", "fromNode",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setFrom",
		    new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", null,
		    false, (short) 1)),
		    new PXMLSysAdminTable("566toNode",
		    "" + 545 + 537, true, "",
		    new PXMLSysAdminDynamicLoad("getTo", null,
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", "toNode",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setTo",
		    new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", null,
		    false, (short) 1)),
		    new PXMLSysAdminTable("566selection",
		    NO_DEPENDENCY, true, "",
		    new PXMLSysAdminDynamicLoad("getSelection", null,
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", "selection",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setSelection",
		    new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", null,
		    false, (short) 1)),
		    new PXMLSysAdminTable("566decisionRuleExternal", NO_DEPENDENCY,
		    true, "",
		    new PXMLSysAdminDynamicLoad("getDecisionRuleExternal", null,
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", "decisionRuleExternal",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setDecisionRuleExternal",
		    new Class[] {class$java$lang$String == null ?(class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", null,
		    false, (short) 1)),
		    new PXMLSysAdminTable("566decisionRuleInternal", NO_DEPENDENCY,
		    true, "",
		    new PXMLSysAdminDynamicLoad("getDecisionRuleInternal", null,
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", "decisionRuleInternal",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setDecisionRuleInternal",
		    new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
		    "com.ibm.mm.sdk.common.DKRouteListEntryICM", null,
		    false, (short) 1)),
		    new PXMLSysAdminTable("566precedence", NO_DEPENDENCY,
			    true, "",
			    new PXMLSysAdminDynamicLoad("getPrecedence", null,
			    "com.ibm.mm.sdk.common.DKRouteListEntryICM", "precedence",
			    false, (short) 13),
			    new PXMLSysAdminDynamicLoad("setPrecedence",
			    new Class[] {int.class},
			    "com.ibm.mm.sdk.common.DKRouteListEntryICM", null,
			    false, (short) 13))

	};

	/*
	 * Metadata for the Work List DKWorkListICM
	 */
	public static final PXMLSysAdminTable workListDynamicTable[] = {
		new PXMLSysAdminTable("546workListDefs",
		    NO_DEPENDENCY,
		    true, "",
		    new PXMLSysAdminDynamicLoad(null, null ,
		    null, "workListDefs", true, (short) 1),
		    null),
		    new PXMLSysAdminTable("546name",
		    NO_DEPENDENCY,
		    true, "",
		    new PXMLSysAdminDynamicLoad("getName", null,
		    "com.ibm.mm.sdk.common.DKWorkListICM", "name",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setName",
		    new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$(
		        "java.lang.String")) : class$java$lang$String},
		    "com.ibm.mm.sdk.common.DKWorkListICM", null,
		    false, (short) 1)),

		    new PXMLSysAdminTable("546description",
		    NO_DEPENDENCY,true, "",
		    new PXMLSysAdminDynamicLoad("getDescription", null,
		    "com.ibm.mm.sdk.common.DKWorkListICM", "description",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setDescription",
		    new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
		    "com.ibm.mm.sdk.common.DKWorkListICM", null,
		    false, (short) 1)),

		    new PXMLSysAdminTable("546accessControlList",
		    DEPEND_WORKLIST_ACL_LIST, true,
		    "PublicReadACL",
		    new PXMLSysAdminDynamicLoad("getACLName", null,
		    "com.ibm.mm.sdk.common.DKWorkListICM", "accessControlList",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setACLName",
		    new Class[] {
		        class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
		    "com.ibm.mm.sdk.common.DKWorkListICM", null,
		    false, (short) 1)),

		    new PXMLSysAdminTable("546selectionOrder",
		    NO_DEPENDENCY, true,
		    "",
		    // read through the transformer, which takes the work list as argument
		    new PXMLSysAdminDynamicLoad("getSelectionOrder",
		    new Class[] {class$com$ibm$mm$sdk$common$DKWorkListICM == null ? (class$com$ibm$mm$sdk$common$DKWorkListICM = class$(
		        "com.ibm.mm.sdk.common.DKWorkListICM")) : class$com$ibm$mm$sdk$common$DKWorkListICM},
		    "com.ibm.mm.sdk.xml.PXMLDocRoutingElementTransformerICM", "selectionOrder",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setSelectionOrder",
		    new Class[] {int.class},
		    "com.ibm.mm.sdk.common.DKWorkListICM", null,
		    false, (short) 13)),
		    new PXMLSysAdminTable("546quantityToReturn",
		    NO_DEPENDENCY, true, "0",
		    new PXMLSysAdminDynamicLoad("getMaxResult", null,
		    "com.ibm.mm.sdk.common.DKWorkListICM", "quantityToReturn",
		    false, (short) 13),
		    new PXMLSysAdminDynamicLoad("setMaxResult",
		    new Class[] {int.class},
		    "com.ibm.mm.sdk.common.DKWorkListICM", null,
		    false, (short) 13)),
		    new PXMLSysAdminTable("546filterOnNotifyState",
		    NO_DEPENDENCY,true, "",
		    new PXMLSysAdminDynamicLoad("getNotifyState", new Class[] {class$com$ibm$mm$sdk$common$DKWorkListICM == null ? (class$com$ibm$mm$sdk$common$DKWorkListICM = class$
		        ("com.ibm.mm.sdk.common.DKWorkListICM")) : class$com$ibm$mm$sdk$common$DKWorkListICM},
		    "com.ibm.mm.sdk.xml.PXMLDocRoutingElementTransformerICM", "filterOnNotifyState",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setSelectionFilterOnNotify", new Class[] {int.class},
		    "com.ibm.mm.sdk.common.DKWorkListICM", null, false, (short) 13)),

		    new PXMLSysAdminTable("546filterOnSuspendState",
		    NO_DEPENDENCY, true, "",
		    new PXMLSysAdminDynamicLoad("getSuspendState",
		    new Class[] {class$com$ibm$mm$sdk$common$DKWorkListICM == null ? (class$com$ibm$mm$sdk$common$DKWorkListICM = class$
		    ("com.ibm.mm.sdk.common.DKWorkListICM")) : class$com$ibm$mm$sdk$common$DKWorkListICM},
		    "com.ibm.mm.sdk.xml.PXMLDocRoutingElementTransformerICM", "filterOnSuspendState",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setSelectionFilterOnSuspend",
		    new Class[] {int.class},
		    "com.ibm.mm.sdk.common.DKWorkListICM", null,
		    false, (short) 13)),

		    new PXMLSysAdminTable("546filterOnOwner",
		    NO_DEPENDENCY, true, "",
		    new PXMLSysAdminDynamicLoad("getSelectionFilterOnOwner", null,
		    "com.ibm.mm.sdk.common.DKWorkListICM", "filterOnOwner",
		    false, (short) 13),
		    new PXMLSysAdminDynamicLoad("setSelectionFilterOnOwner",
		    new Class[]{int.class},
		    "com.ibm.mm.sdk.common.DKWorkListICM", null, false, (short) 13)),
		    new PXMLSysAdminTable("546Nodes",
		    DEPEND_WORKLIST_WORKNODE,
		    true, "",
		    new PXMLSysAdminDynamicLoad("getWorkNodeNames", null,
		    "com.ibm.mm.sdk.common.DKWorkListICM", "workNodeResumeList",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setWorkNodeNames",
		    new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$
		    ("java.lang.String")) : class$java$lang$String},
		    "com.ibm.mm.sdk.common.DKWorkListICM", null,
		    true, (short) 1))
	};

	/*
	 * Metadata for the Work List Nodes DKWorkNodeICM
	 */
	public static final PXMLSysAdminTable workListNodesDynamicTable[] = {
		new PXMLSysAdminTable("567Nodes",
		    NO_DEPENDENCY,
		    true, "",
		    new PXMLSysAdminDynamicLoad(null, null ,
		    null, "Nodes", true, (short) 1),
		    null),
		    new PXMLSysAdminTable("567nodesInWorklist",
		    NO_DEPENDENCY, true,
		    null,
		    new PXMLSysAdminDynamicLoad("getName", null,
		    "com.ibm.mm.sdk.common.DKWorkNodeICM", "nodesInWorklist",
		    false, (short) 1),
		    new PXMLSysAdminDynamicLoad("setName",
		    new Class[] {class$java$lang$String == null?(class$java$lang$String = class$
		    ("java.lang.String")) : class$java$lang$String},
		    "com.ibm.mm.sdk.common.DKWorkNodeICM", null,
		    false, (short) 1))

	};

}
