/*
 * Declares a federated service contract, extending dkService, that is bound to a dkDatastore
 * through getDatastore and setDatastore. Most operations return a PListWFSFed, and startWF and
 * checkInWI also accept one as a parameter, so a list returned by one call has the type another
 * call expects. Entities are addressed by int id, by String name, or by both together. Every
 * method declares Exception, so callers must handle or rethrow it.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PConnectRecordWFSFed;

public interface dkWorkFlowServiceFed extends dkService
{

  /**
   * Only setDatastore also declares DKUsageError; despite its parameter name, it takes a
   * dkDatastore object rather than a string.
   */
  dkDatastore getDatastore() throws Exception;
  void  setDatastore(dkDatastore connectStr) throws DKUsageError, Exception;
  /**
   * These list overloads return dkCollection rather than PListWFSFed; the filtered ones take two
   * String criteria and an int containId.
   */
  dkCollection listWorkFlows() throws DKException, Exception;
  dkCollection listWorkFlows(String WFName, String ServerName, int containId) throws DKException, Exception;
  dkCollection listWorkItems(String criteria1, String criteria2, int containId) throws DKException, Exception;

	dkCollection listWorkFlowTemplates() throws DKException, Exception;
  dkCollection listWorkLists() throws DKException, Exception;
	/**
	 * These name checks return boolean, whereas the retrieve methods return PListWFSFed.
	 */
	boolean isWorkFlow(String wfname) throws DKException, Exception;
	boolean isWorkFlowTemplate(String wfname) throws DKException, Exception;
	boolean isWorkList(String wlName) throws DKException, Exception;
	/**
	 * The Direct variants below add hostName and port, and all FDL calls pass text lengths as
	 * Strings, not ints.
	 */
	PListWFSFed importFDL(String fileName, String srcWFDfn, String srcWFDfnTextLen,
			            String srcWFDfnTextCharSet) throws DKException,	Exception;
	PListWFSFed exportFDL(String fileName, String srcWFDfn, String srcWFDfnTextLen)
			throws DKException, Exception;
	PListWFSFed importFDLDirect(String fileName, String fdlText, String fdlTextLen,
			             String fdlTextCharSet, String hostName, String port)
			throws DKException, Exception;
	PListWFSFed exportFDLDirect(String fileName, String srcWFDfn, String srcWFDfnTextLen, String hostName, String port)
			throws DKException, Exception;
	PListWFSFed retrieveWT(String srcWFDfn) throws DKException, Exception;
	PListWFSFed deleteWT(String wtname) throws DKException, Exception;
	/**
	 * Apart from addWF and retrieveWF, which take names, the WF calls key on an int wfId, and
	 * several pass wfName alongside it.
	 */
	PListWFSFed inConWF(int wfId) throws DKException, Exception;
	PListWFSFed startWF(int wfId, int wfPriority, String wfDueDate,
			            PListWFSFed wfParameters) throws DKException, Exception;
	PListWFSFed terminateWF(int wfId, String wfName) throws DKException, Exception;
	PListWFSFed suspendWF(int wfId, int checked_out, String wfName)
			throws DKException, Exception;
	/**
	 * The wake time is a DKTimestamp, while due dates elsewhere in this interface are Strings.
	 */
	PListWFSFed suspendUntilWF(int wfId, DKTimestamp awakenwhen, int checked_out, String wfName)
			throws DKException, Exception;
	PListWFSFed resumeWF(int wfId, int restartMethod, String wfName)
			throws DKException, Exception;
	PListWFSFed addWF(String wfName, String wfTemplateName) throws DKException, Exception;
	PListWFSFed updateWF(int wfId, String wfPriority, String wfDueDate)
			throws DKException, Exception;
	PListWFSFed delWF(int wfId, String attrId) throws DKException, Exception;
	PListWFSFed retrieveWF(String wfpjName) throws DKException, Exception;
	/**
	 * updateWL repeats the addWL fields after a leading wlId and appends wlName, so both
	 * identifiers reach the implementation.
	 */
	PListWFSFed addWL(String wlName, String wlDescription, int wlFlags, String groupName, String roleName, String ownerName, int wlTypeCode) throws DKException, Exception;
	PListWFSFed updateWL(int wlId, String wlDescription, int wlFlags, String groupName, String roleName, String ownerName, int wlTypeCode, String wlName) throws DKException, Exception;
	PListWFSFed delWL(int wlId, String attrId) throws DKException, Exception;
	PListWFSFed retrieveWL(String wlName) throws DKException, Exception;
	PListWFSFed retrieveWLWI(int wlId, String wlName) throws DKException, Exception;
	PListWFSFed retrieveWLPN(int wlId, String wlName) throws DKException, Exception;
	PListWFSFed retrieveWLAN(int WLId, String resolvedName) throws DKException, Exception;
	PListWFSFed retrieveWI(String wtName, String wfName, String attrId) throws DKException, Exception;
	PListWFSFed startWI(int wiId, int msgPriority, String msgDueDate, String attrId, String OpId) throws DKException, Exception;
	PListWFSFed finishWI(int wiId, String attrId, String OpId, String wiName) throws DKException, Exception;
	/**
	 * checkInWI takes an int disposition and, like startWF, a PListWFSFed of parameters.
	 */
	PListWFSFed checkInWI(int wiId, int disposition, String attrId, String emailId, String wiName, PListWFSFed wfParameters) throws DKException, Exception;
	PListWFSFed checkOutWI(int wiId, String emailId, String attrId, String wiName) throws DKException, Exception;
	PListWFSFed cancelCheckOutWI(int wiId, String wiName, String attrId, String OpId) throws DKException, Exception;
	PListWFSFed transferWI(int wiId, String comment, String attrId, String OpId, String wiName) throws DKException, Exception;
	PListWFSFed cancelWI(int wiId, String wiName, String comment, String attrId)
			throws DKException, Exception;
	PListWFSFed inConWI(int wiId ) throws DKException, Exception;
	PListWFSFed outConWI(int wiId) throws DKException, Exception;
	PListWFSFed retrieveWN(String OpIdStr, String emailIdStr, int retrieveFlags, String wname) throws DKException, Exception;
	PListWFSFed transferWN(int wiId, String attrId, String wtName, String wfName, int msgPriority, String msgDueDate) throws DKException, Exception;
	PListWFSFed cancelWN(int wiId, String wtName, String attrId, int msgPriority, String msgDueDate)
			throws DKException, Exception;
	/**
	 * retrieveWC limits results with noOfRows, and updateWC takes a DKHandle plus a PListWFSFed
	 * and an int noticeId.
	 */
	PListWFSFed retrieveWC(DKHandle paramPtr, String searchCriteria, String fieldNameList, int noOfRows,
			            String workFlowToSearch) throws DKException, Exception;
	PListWFSFed updateWC(DKHandle paramWanted, PListWFSFed paramList,
			String searchCriteria, String activityLogFlag,
			int noticeId,
			String workFlowTemplateName) throws DKException, Exception;
	/**
	 * listWF and listWI take a userId, password and databaseNo, while listWT and listWL take no
	 * arguments.
	 */
	PListWFSFed listWF(String userId, String password, int databaseNo)
			throws DKException, Exception;
	PListWFSFed listWI(String userId, String password, int databaseNo)
			throws DKException, Exception;
	PListWFSFed listWT() throws DKException, Exception;
	PListWFSFed listWL() throws DKException, Exception;
	/**
	 * One check takes no arguments; the other takes a String and an int criterion.
	 */
	boolean isCMBWFACLOFF() throws DKException, Exception;
	boolean isAuthorized(String criteria1, int criteria2) throws DKException, Exception;

	/**
	 * These release calls are keyed by srvrPid and handleType, and only freeWN takes an extra int
	 * criteria1.
	 */
	void freeWF(int srvrPid, int handleType) throws DKException, Exception;
	void freeWL(int srvrPid, int handleType) throws DKException, Exception;
	void freeWI(int srvrPid, int handleType) throws DKException, Exception;
	void freeWN(int srvrPid, int handleType, int criteria1) throws DKException, Exception;

  /**
   * PConnectRecordWFSFed is the only type this file imports from the internal package.
   */
  PConnectRecordWFSFed getConnectRecord() throws DKException, Exception;
}
