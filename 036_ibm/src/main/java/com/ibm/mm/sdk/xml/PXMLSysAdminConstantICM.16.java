package com.ibm.mm.sdk.xml;

/**
 *A simple helper class that holds the various constants
 *necessary for loading and unloading system admin related
 *classes.
 */
public class PXMLSysAdminConstantICM {

    /*
     *For describing tables that have no dependency.
     */
    public static final String NO_DEPENDENCY = null;
    
    /*
     *For the <actionList> table.
     */
    public static final String DEPEND_ACTIONLIST_ACTION = new StringBuffer().append(String.valueOf(536)).append(String.valueOf(535)).toString();
    
    /*
     *Define the table that is for the action work node.
     */
    public static final PXMLSysAdminTable[] actionDynamicTable = {

	new PXMLSysAdminTable(
			      "535actionDefs", 
			      NO_DEPENDENCY, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  null, 
							  null,
							  null,
							  "actionDefs",
							  true,
							  (short) 1),
		
			      null
			      ),

	new PXMLSysAdminTable(
			      "535name", 
			      NO_DEPENDENCY, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  "getName", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "name",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setName", 
							  new Class[] {PXMLSysAdminConstantICM.class$java$lang$String == null ? (PXMLSysAdminConstantICM.class$java$lang$String = class$("java.lang.String")) : PXMLSysAdminConstantICM.class$java$lang$String}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 1)
		
			      ),
	
	new PXMLSysAdminTable(
			      "535description", 
			      NO_DEPENDENCY, 
			      true, 
			      null, 
			      new PXMLSysAdminDynamicLoad(
							  "getDescription", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "description",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setDescription", 
							  new Class[] {PXMLSysAdminConstantICM.class$java$lang$String == null ? (PXMLSysAdminConstantICM.class$java$lang$String = class$("java.lang.String")) : PXMLSysAdminConstantICM.class$java$lang$String}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 1)
		
			      ),
	
	
	new PXMLSysAdminTable(
			      "535displayName", 
			      NO_DEPENDENCY, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  "getPrompt", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "displayName",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setPrompt", 
							  new Class[] {PXMLSysAdminConstantICM.class$java$lang$String == null ? (PXMLSysAdminConstantICM.class$java$lang$String = class$("java.lang.String")) : PXMLSysAdminConstantICM.class$java$lang$String}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 1)
		
			      ),
	
	new PXMLSysAdminTable(
			      "535shortCut", 
			      NO_DEPENDENCY, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  "getShortcut", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "shortCut",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setShortcut", 
							  new Class[] {PXMLSysAdminConstantICM.class$java$lang$String == null ? (PXMLSysAdminConstantICM.class$java$lang$String = class$("java.lang.String")) : PXMLSysAdminConstantICM.class$java$lang$String}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 1)
		
			      ),

	new PXMLSysAdminTable(
			      "535icon", 
			      NO_DEPENDENCY, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  "getIconData", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "icon",
							  false,
							  (short) 11),
		
			      new PXMLSysAdminDynamicLoad(
							  "setIconData", 
							  new Class[] {PXMLSysAdminConstantICM.array$B == null ? (PXMLSysAdminConstantICM.array$B = class$("[B")) : PXMLSysAdminConstantICM.array$B}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 14)
		
			      ),

	
	
	new PXMLSysAdminTable(
			      "535auditComment", 
			      NO_DEPENDENCY, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  "getAuditComment",
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "auditComment",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setAuditCommentShortCut",
							  new Class[] {PXMLSysAdminConstantICM.class$java$lang$String == null ? (PXMLSysAdminConstantICM.class$java$lang$String = class$("java.lang.String")) : PXMLSysAdminConstantICM.class$java$lang$String}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 1)
		
			      ),

	
	new PXMLSysAdminTable(
			      "535applicationName",
			      NO_DEPENDENCY, 
			      true, 
			      "",
			      new PXMLSysAdminDynamicLoad(
							  "getWFUserExitClassName", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "applicationName",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setWFUserExitClassName", 
							  new Class[] {PXMLSysAdminConstantICM.class$java$lang$String == null ? (PXMLSysAdminConstantICM.class$java$lang$String = class$("java.lang.String")) : PXMLSysAdminConstantICM.class$java$lang$String}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 1)
		
			      ),

	
	new PXMLSysAdminTable(
			      "535linkLSName",
			      NO_DEPENDENCY, 
			      true, 
			      "",
			      new PXMLSysAdminDynamicLoad(
							  "getWFUserExitDLL", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "linkLSName",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setWFUserExitDLL", 
							  new Class[] {PXMLSysAdminConstantICM.class$java$lang$String == null ? (PXMLSysAdminConstantICM.class$java$lang$String = class$("java.lang.String")) : PXMLSysAdminConstantICM.class$java$lang$String}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 1)
		
			      ),
	
	new PXMLSysAdminTable(
			      "535functionName",
			      NO_DEPENDENCY, 
			      true, 
			      "",
			      new PXMLSysAdminDynamicLoad(
							  "getWFUserExitFunction", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "functionName",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setWFUserExitFunction", 
							  new Class[] {PXMLSysAdminConstantICM.class$java$lang$String == null ? (PXMLSysAdminConstantICM.class$java$lang$String = class$("java.lang.String")) : PXMLSysAdminConstantICM.class$java$lang$String}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 1)
		
			      )
	
    };


    /*
     *Define the table that is for the actionList work node.
     */
    public static final PXMLSysAdminTable[] actionListDynamicTable = {
	
	new PXMLSysAdminTable(
			      "536actionListDefs", 
			      NO_DEPENDENCY, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  null, 
							  null,
							  null,
							  "actionListDefs",
							  true,
							  (short) 1),
		
			      null
			      ),

	new PXMLSysAdminTable(
			      "536name", 
			      NO_DEPENDENCY, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  "getName", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionListICM",
							  "name",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setName", 
							  new Class[] {PXMLSysAdminConstantICM.class$java$lang$String == null ? (PXMLSysAdminConstantICM.class$java$lang$String = class$("java.lang.String")) : PXMLSysAdminConstantICM.class$java$lang$String}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionListICM",
							  null,
							  false,
							  (short) 1)
		
			      ),
	
	new PXMLSysAdminTable(
			      "536description", 
			      NO_DEPENDENCY, 
			      true, 
			      null, 
			      new PXMLSysAdminDynamicLoad(
							  "getDescription", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionListICM",
							  "description",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setDescription", 
							  new Class[] {PXMLSysAdminConstantICM.class$java$lang$String == null ? (PXMLSysAdminConstantICM.class$java$lang$String = class$("java.lang.String")) : PXMLSysAdminConstantICM.class$java$lang$String}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionListICM",
							  null,
							  false,
							  (short) 1)
		
			      ),

	new PXMLSysAdminTable(
			      "536action", 
			      DEPEND_ACTIONLIST_ACTION, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  "getActions", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionListICM",
							  "action",
							  false,
							  (short) 15),
		
			      new PXMLSysAdminDynamicLoad(
							  "setActions", 
							  new Class[] {PXMLSysAdminConstantICM.class$java$util$Vector == null ? (PXMLSysAdminConstantICM.class$java$util$Vector = class$("java.util.Vector")) : PXMLSysAdminConstantICM.class$java$util$Vector}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionListICM",
							  null,
							  false,
							  (short) 15)
		
			      )
	
    };


    /*
     *Define the table that is for the actions in an action list.
     */
    public static final PXMLSysAdminTable[] actionListActionsDynamicTable = {
	
	new PXMLSysAdminTable(
			      "568action",
			      NO_DEPENDENCY, 
			      true, 
			      "", 
			      new PXMLSysAdminDynamicLoad(
							  null, 
							  null,
							  null,
							  "action",
							  true,
							  (short) 1),
		
			      null
			      ),


	new PXMLSysAdminTable(
			      "568name",
			      NO_DEPENDENCY, 
			      true, 
			      null, 
			      new PXMLSysAdminDynamicLoad(
							  "getName", 
							  null,
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  "name",
							  false,
							  (short) 1),
		
			      new PXMLSysAdminDynamicLoad(
							  "setName",
							  new Class[] {PXMLSysAdminConstantICM.class$java$lang$String == null ? (PXMLSysAdminConstantICM.class$java$lang$String = class$("java.lang.String")) : PXMLSysAdminConstantICM.class$java$lang$String}, 
							  "com.ibm.mm.sdk.common.DKWorkFlowActionICM",
							  null,
							  false,
							  (short) 1)

			      )
	
    };

    /*
     *Cached class objects, filled in lazily through class$.
     */
    static Class class$java$lang$String;
    /**
     * These cache fields have no initializers, so they are still null while the tables above are
     * being built; static initializers run in textual order, so the table entries come before any
     * initializer placed here. An initializer such as "= String.class" would therefore not be seen
     * by the tables, which would still call class$ on first use. An explicit "= null" would reset
     * a cache the tables had already filled.
     */
    static Class class$com$ibm$mm$sdk$common$dkCollection;
    static Class class$java$lang$Short;
    static Class class$com$ibm$mm$sdk$common$DKPrivilegeICM;
    static Class class$java$lang$Integer;
    /**
     * The actions table describes the setActions setter with java.util.Vector as its only
     * parameter type, and getActions and setActions share load kind 15. A setter that takes a
     * different collection type needs a new cache field here, not a change to this one.
     */
    static Class class$java$util$Vector;
    static Class class$com$ibm$mm$sdk$common$DKLSCfgDefICM;
    static Class class$com$ibm$mm$sdk$common$DKResourceMgrDefICM;
    static Class class$com$ibm$mm$sdk$rm$DKRMConfigDefSMS;
    static Class class$com$ibm$mm$sdk$rm$DKRMScheduleSMS;
    static Class class$com$ibm$mm$sdk$rm$DKRMVolumeDefSMS;
    static Class class$java$util$ArrayList;
    static Class class$com$ibm$mm$sdk$common$DKRMSMSPairDefICM;
    static Class class$com$ibm$mm$sdk$xml$PXMLRMCommonUtilICM;
    static Class class$com$ibm$mm$sdk$common$DKWorkNodeICM;
    static Class class$com$ibm$mm$sdk$common$DKWorkNodeContainerDefICM;
    /**
     * This cache holds the class named "[B", which is the JVM's name for byte[]. The icon setter,
     * setIconData, is described with that type. The icon getter and setter use load kinds 11 and
     * 14, while every other entry shown uses 1, so a change to the icon type has to keep both
     * entries in step with this field.
     */
    static Class array$B;
    /**
     * The reads of these caches in the tables above all happen inside the class's static
     * initializer. The JVM runs that initializer on one thread under the class initialization
     * lock, so during those reads the null check and assignment cannot interleave. Any read from
     * outside that initializer gets no such guarantee.
     */
    static Class class$com$ibm$mm$sdk$common$DKWorkListICM;
    
}
