package com.ibm.mm.sdk.xml;

/**
 * Each array below is one table of reflective mappings. Every row after the first pairs a getter
 * with a setter. The methods are named by string and resolved at run time, so renaming a method on
 * DKWorkNodeICM, DKCollectionResumeListEntryICM or DKWorkNodeContainerDefICM fails only when that
 * row is used, never at compile time.
 */
public class PXMLSysAdminConstantICM  {
    /**
     * Rows with nothing to depend on pass this null as their dependency, so any reader of that
     * argument has to accept null.
     */
    public static final String NO_DEPENDENCY = null;

    /**
     * Built from two numbers at run time, giving "537505". Because this is not a constant
     * expression, other classes read the field when it is used instead of copying the value in at
     * compile time. The first half matches the "537" prefix on the keys of workNodeDynamicTable.
     */
    public static final String DEPEND_WORKNODE_ACL_LIST =
         new StringBuffer().append(String.valueOf(537)).append(String.valueOf(505)).toString();

    /**
     * Evaluates to "537536".
     */
    public static final String DEPEND_WORKNODE_ACTIONLIST =
        new StringBuffer().append(String.valueOf(537)).append(String.valueOf(536)).toString();

    /**
     * Evaluates to "537565". The second half matches the "565" prefix on the keys of
     * workNodeVariableListDynamicTable, which this dependency is attached to through the
     * "537workNodeVariableList" row.
     */
    public static final String DEPEND_WORKNODE_VARIABLELIST =
        new StringBuffer().append(String.valueOf(537)).append(String.valueOf(565)).toString();

    /**
     * Evaluates to "537534". The "537workNodeResumeList" row uses it, not a dependency built on
     * "564".
     */
    public static final String DEPEND_WORKNODE_ITEMTYPE = new StringBuffer().append(String.valueOf(537)).append(String.valueOf(534)).toString();

    /**
     * Evaluates to "564534".
     */
    public static final String DEPEND_WORKNODE_RESUMELIST_REQUIRED_ITEMTYPE = new StringBuffer().append(String.valueOf(564)).append(String.valueOf(534)).toString();

    /**
     * Evaluates to "564534", the same string as DEPEND_WORKNODE_RESUMELIST_REQUIRED_ITEMTYPE, so
     * comparing dependency values cannot distinguish the folder and required item type rows.
     */
    public static final String DEPEND_WORKNODE_RESUMELIST_FOLDER_ITEMTYPE = new StringBuffer().append(String.valueOf(564)).append(String.valueOf(534)).toString();

    // Cached Class objects, resolved lazily through class$
    static Class class$java$lang$String;
    /**
     * These fields have no initializer, so they are null while the tables are built. The first row
     * that needs a type fills the field, and later rows reuse it; the tables only ever read them
     * through the null-check-then-assign expression.
     */
    static Class class$com$ibm$mm$sdk$common$dkCollection;
    static Class class$com$ibm$mm$sdk$common$DKWorkNodeICM;
    static Class class$com$ibm$mm$sdk$common$DKWorkNodeContainerDefICM;


public static final PXMLSysAdminTable[] workNodeDynamicTable={

    new PXMLSysAdminTable("537workNodeDefs",NO_DEPENDENCY,true,"",
			  new PXMLSysAdminDynamicLoad(null,
			  null,
			  null,
			  "workNodeDefs",true,
			  (short) 1),
			  null),

    new PXMLSysAdminTable("537name",NO_DEPENDENCY,true,"",
           new PXMLSysAdminDynamicLoad("getName",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "name", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setName",
			  new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537description",NO_DEPENDENCY,true,"",
           new PXMLSysAdminDynamicLoad("getDescription",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "description", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setDescription",
			  new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537longDescription",NO_DEPENDENCY,true,"",
           new PXMLSysAdminDynamicLoad("getLongDescription",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "longDescription", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setLongDescription",
			  new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537accessControlList",DEPEND_WORKNODE_ACL_LIST,true,"defaultDomain",
           new PXMLSysAdminDynamicLoad("getACLName",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "accessControlList", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setACLName",
			  new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537actionListName",DEPEND_WORKNODE_ACTIONLIST,true,"",
           new PXMLSysAdminDynamicLoad("getActionList",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "actionListName", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setActionList",
			  new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537workNodeType",NO_DEPENDENCY,true,"0",
           new PXMLSysAdminDynamicLoad("getWorkNodeType",
                                       new Class[] {class$com$ibm$mm$sdk$common$DKWorkNodeICM == null ? (class$com$ibm$mm$sdk$common$DKWorkNodeICM = class$("com.ibm.mm.sdk.common.DKWorkNodeICM")) : class$com$ibm$mm$sdk$common$DKWorkNodeICM},
				       "com.ibm.mm.sdk.xml.PXMLDocRoutingElementTransformerICM",
                                       "workNodeType", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setType",
			  new Class[] {Integer.TYPE},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)13)),

    new PXMLSysAdminTable("537overLoadLimit",NO_DEPENDENCY,true,"0",
           new PXMLSysAdminDynamicLoad("getOverloadLimit",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "overLoadLimit", false,
                                       (short)13),
	   new PXMLSysAdminDynamicLoad("setOverloadLimit",
			  new Class[] {Integer.TYPE},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)13)),

    new PXMLSysAdminTable("537timeLimit",NO_DEPENDENCY,true,"0",
           new PXMLSysAdminDynamicLoad("getTimeLimit",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "timeLimit", false,
                                       (short)13),
	   new PXMLSysAdminDynamicLoad("setTimeLimit",
			  new Class[] {Integer.TYPE},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)13)),

    new PXMLSysAdminTable("537overLoadDLLName",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getOverloadUserDll",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "overLoadDLLName", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setOverloadUserDll",
			  new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537overLoadFuncName",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getOverloadUserFunction",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "overLoadFuncName", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setOverloadUserFunction",
			  new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537enteringDLLName",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getEnterUserDll",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "enteringDLLName", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setEnterUserDll",
			  new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537enteringFuncName",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getEnterUserFunction",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "enteringFuncName", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setEnterUserFunction",
			  new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537leavingDLLName",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getLeaveUserDll",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "leavingDLLName", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setLeaveUserDll",
			  new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537leavingFuncName",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getLeaveUserFunction",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "leavingFuncName", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setLeaveUserFunction",
			  new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("537workNodeVariableList",DEPEND_WORKNODE_VARIABLELIST,true,"",
           new PXMLSysAdminDynamicLoad("getContainerDef",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "workNodeVariableList", true,
                                       (short)1024),
	   new PXMLSysAdminDynamicLoad("setContainerDef",
			  new Class[] {class$com$ibm$mm$sdk$common$dkCollection == null ? (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, true,
			  (short)1024)),

    new PXMLSysAdminTable("537workNodeResumeList",DEPEND_WORKNODE_ITEMTYPE,true,"",
           new PXMLSysAdminDynamicLoad("getCollectionResumeList",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeICM",
                                       "workNodeResumeList", true,
                                       (short)1024),
	   new PXMLSysAdminDynamicLoad("setCollectionResumeList",
			  new Class[] {class$com$ibm$mm$sdk$common$dkCollection == null ? (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection},
			  "com.ibm.mm.sdk.common.DKWorkNodeICM",
			  null, true,
			  (short)1024))

};


/**
 * The rows here map DKCollectionResumeListEntryICM and use the "564" key prefix. The first row's
 * element name, "workNodeResumeList", is the same as the collection row at the end of
 * workNodeDynamicTable. The two item type rows carry dependency strings that are equal, while
 * quantityNeeded has no dependency and an int setter, so it uses code 13 and default "0".
 */
public static final PXMLSysAdminTable[] workNodeResumeListDynamicTable={

   new PXMLSysAdminTable("564workNodeResumeList",NO_DEPENDENCY,true,"",
			  new PXMLSysAdminDynamicLoad(null,
			  null,
			  null,
			  "workNodeResumeList",true,
			  (short) 1),
			  null),

    new PXMLSysAdminTable("564folderItemType",DEPEND_WORKNODE_RESUMELIST_FOLDER_ITEMTYPE,true,null,
           new PXMLSysAdminDynamicLoad("getFolderItemTypeName",
                                       null,
				       "com.ibm.mm.sdk.common.DKCollectionResumeListEntryICM",
                                       "folderItemType", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setFolderItemTypeName",
			  new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
			  "com.ibm.mm.sdk.common.DKCollectionResumeListEntryICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("564requiredItemType",DEPEND_WORKNODE_RESUMELIST_REQUIRED_ITEMTYPE,true,null,
           new PXMLSysAdminDynamicLoad("getRequiredItemTypeName",
                                       null,
				       "com.ibm.mm.sdk.common.DKCollectionResumeListEntryICM",
                                       "requiredItemType", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setRequiredItemTypeName",
			  new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
			  "com.ibm.mm.sdk.common.DKCollectionResumeListEntryICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("564quantityNeeded",NO_DEPENDENCY,true,"0",
           new PXMLSysAdminDynamicLoad("getQuantityNeeded",
                                       null,
				       "com.ibm.mm.sdk.common.DKCollectionResumeListEntryICM",
                                       "quantityNeeded", false,
                                       (short)13),
	   new PXMLSysAdminDynamicLoad("setQuantityNeeded",
			  new Class[] {Integer.TYPE},
			  "com.ibm.mm.sdk.common.DKCollectionResumeListEntryICM",
			  null, false,
			  (short)13))

};

//
//workNodeVariableListDynamicTable
//
public static final PXMLSysAdminTable[] workNodeVariableListDynamicTable={



    new PXMLSysAdminTable("565workNodeVariableList",NO_DEPENDENCY,true,"",
			  new PXMLSysAdminDynamicLoad(null,
			  null,
			  null,
			  "workNodeVariableList",true,
			  (short) 1),
			  null),

    new PXMLSysAdminTable("565name",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getVariableName",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
                                       "name", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setVariableName",
			  new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
			  "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("565type",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getVaraibleListType",
                                       new Class[] {class$com$ibm$mm$sdk$common$DKWorkNodeContainerDefICM == null ? (class$com$ibm$mm$sdk$common$DKWorkNodeContainerDefICM = class$("com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM")) : class$com$ibm$mm$sdk$common$DKWorkNodeContainerDefICM},
				       "com.ibm.mm.sdk.xml.PXMLDocRoutingElementTransformerICM",
                                       "type", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setVariableType",
			  new Class[] {Integer.TYPE},
			  "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
			  null, false,
			  (short)13)),

    new PXMLSysAdminTable("565length",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getVariableLength",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
                                       "length", false,
                                       (short)13),
	   new PXMLSysAdminDynamicLoad("setVariableLength",
			  new Class[] {Integer.TYPE},
			  "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
			  null, false,
			  (short)13)),

    new PXMLSysAdminTable("565value",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getVariableValue",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
                                       "value", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setVariableValue",
			  new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
			  "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("565prompt",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getVariablePrompt",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
                                       "prompt", false,
                                       (short)1),
	   new PXMLSysAdminDynamicLoad("setVariablePrompt",
			  new Class[] {class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
			  "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
			  null, false,
			  (short)1)),

    new PXMLSysAdminTable("565showUser",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getShowToUser",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
                                       "showUser", false,
                                       (short)12),
	   new PXMLSysAdminDynamicLoad("setShowToUser",
			  new Class[] {Boolean.TYPE},
			  "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
			  null, false,
			  (short)12)),

    new PXMLSysAdminTable("565readOnly",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getReadOnly",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
                                       "readOnly", false,
                                       (short)12),
	   new PXMLSysAdminDynamicLoad("setReadOnly",
			  new Class[] {Boolean.TYPE},
			  "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
			  null, false,
			  (short)12)),

    new PXMLSysAdminTable("565required",NO_DEPENDENCY,true,null,
           new PXMLSysAdminDynamicLoad("getRequired",
                                       null,
				       "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
                                       "required", false,
                                       (short)12),
	   new PXMLSysAdminDynamicLoad("setRequired",
			  new Class[] {Boolean.TYPE},
			  "com.ibm.mm.sdk.common.DKWorkNodeContainerDefICM",
			  null, false,
			  (short)12))

};

}
