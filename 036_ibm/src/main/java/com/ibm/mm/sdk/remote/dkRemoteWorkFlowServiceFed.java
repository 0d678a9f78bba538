/*
 * Declares the remote workflow service used by federated code. Its methods list and test
 * workflows, templates and worklists, import and export FDL definitions, and act on workflows,
 * templates, worklists, work items and worklist entries. The broad list* methods return a
 * dkCollection, while almost all operations return a PListWFSFed instead of a typed value. A group
 * of free* methods return nothing, and getConnectRecord returns a PConnectRecordWFSFed. startWF,
 * checkInWI and updateWC also take a PListWFSFed as input.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.PListWFSFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PConnectRecordWFSFed;

import java.rmi.RemoteException;

public interface dkRemoteWorkFlowServiceFed extends dkRemoteService {

	/**
	 * Paired with setDatastore below, which adds DKUsageError to its throws clause for a datastore
	 * it cannot accept.
	 */
	public dkDatastore getDatastore() throws RemoteException, Exception;

	public void setDatastore(dkDatastore ds)
			throws RemoteException, DKUsageError, Exception;

	public dkCollection listWorkFlows()
			throws DKException, RemoteException, Exception;

	/**
	 * Same result type as the no-argument form, but the call also passes url, wf_name and an int
	 * wf_state.
	 */
	public dkCollection listWorkFlows(String url, String wf_name, int wf_state)
			throws DKException, RemoteException, Exception;

	/**
	 * The only method in this interface whose throws clause leaves out RemoteException; Exception
	 * still covers it.
	 */
	public dkCollection listWorkItems(String sql, String user, int wf_state)
			throws DKException, Exception;

	public dkCollection listWorkFlowTemplates()
			throws DKException, RemoteException, Exception;

	public dkCollection listWorkLists()
			throws DKException, RemoteException, Exception;

	/**
	 * isWorkFlow, isWorkFlowTemplate and isWorkList each check one name and return a boolean.
	 */
	public boolean isWorkFlow(String wfName)
			throws DKException, RemoteException, Exception;

	public boolean isWorkFlowTemplate(String wfTmpName)
			throws DKException, RemoteException, Exception;

	public boolean isWorkList(String wlName)
			throws DKException, RemoteException, Exception;

	/**
	 * importFDL and exportFDL pass a user id and password with the request, and the import also
	 * passes a flag string.
	 */
	public PListWFSFed importFDL(String FDL, String userId, String password,
			String flag) throws DKException, RemoteException, Exception;

	public PListWFSFed exportFDL(String wfName, String userId, String password)
			throws DKException, RemoteException, Exception;

	/**
	 * Direct variant of importFDL that also passes connData, dataSerSchemaName and dataSerData;
	 * exportFDLDirect passes connData and dataSerData but no schema name.
	 */
	public PListWFSFed importFDLDirect(String FDL, String userId,
			String password, String connData,
			String dataSerSchemaName, String dataSerData)
			throws RemoteException, DKException, Exception;

	public PListWFSFed exportFDLDirect(String wfName, String userId,
			String password, String connData, String dataSerData)
			throws RemoteException, DKException, Exception;

	public PListWFSFed retrieveWT(String wfTmpName)
			throws DKException, RemoteException, Exception;

	public PListWFSFed deleteWT(String wfTmpName)
			throws DKException, RemoteException, Exception;

	/**
	 * The workflow operations from here to delWF take an int wfId, while retrieveWF below takes
	 * its wfId as a String.
	 */
	public PListWFSFed inConWF(int wfId)
			throws DKException, RemoteException, Exception;

	/**
	 * Sends a PListWFSFed in as params as well as returning one.
	 */
	public PListWFSFed startWF(int wfId, int n, String user, PListWFSFed params)
			throws DKException, RemoteException, Exception;

	public PListWFSFed terminateWF(int wfId, String executor)
			throws DKException, RemoteException, Exception;

	public PListWFSFed suspendWF(int wfId, int type, String comment)
			throws DKException, RemoteException, Exception;

	/**
	 * Adds a DKTimestamp ts to the type and comment that suspendWF takes.
	 */
	public PListWFSFed suspendUntilWF(int wfId, DKTimestamp ts, int type,
			String comment)
			throws DKException, RemoteException, Exception;

	/**
	 * UntilId and owner are passed with the int wfId being resumed.
	 */
	public PListWFSFed resumeWF(int wfId, int UntilId, String owner)
			throws DKException, RemoteException, Exception;

	public PListWFSFed addWF(String wfName, String DSDesc)
			throws DKException, RemoteException, Exception;

	public PListWFSFed updateWF(int wfId, String localProcInstId,
			String DSId)
			throws DKException, RemoteException, Exception;

	public PListWFSFed delWF(int wfId, String DSId)
			throws DKException, RemoteException, Exception;

	public PListWFSFed retrieveWF(String wfId)
			throws DKException, RemoteException, Exception;

	/**
	 * addWL takes a wlName, but updateWL and delWL below take an int wfId instead.
	 */
	public PListWFSFed addWL(String wlName, String desc, int flag,
			String control, String DSDesc,
			String sql, int type)
			throws DKException, RemoteException, Exception;

	public PListWFSFed updateWL(int wfId, String wlName, int flag,
			String nFlag, String DSDesc,
			String sql, int type, String desc)
			throws DKException, RemoteException, Exception;

	public PListWFSFed delWL(int wfId, String DSDesc)
			throws DKException, RemoteException, Exception;

	public PListWFSFed retrieveWL(String wlName)
			throws DKException, RemoteException, Exception;

	/**
	 * retrieveWLWI, retrieveWLPN and retrieveWLAN share one signature of an int wfId and a DSName
	 * string, and differ only by name.
	 */
	public PListWFSFed retrieveWLWI(int wfId, String DSName)
			throws DKException, RemoteException, Exception;

	public PListWFSFed retrieveWLPN(int wfId, String DSName)
			throws DKException, RemoteException, Exception;

	public PListWFSFed retrieveWLAN(int wfId, String DSName)
			throws DKException, RemoteException, Exception;

	public PListWFSFed retrieveWI(String wlName, String dsDesc, String wlDesc)
			throws DKException, RemoteException, Exception;

	/**
	 * The work-item operations from here to outConWI take an int appl_id, written appl_Id in
	 * finishWI.
	 */
	public PListWFSFed startWI(int appl_id, int wi_id, String localFile,
			String userName, String remoteFile)
			throws DKException, RemoteException, Exception;

	public PListWFSFed finishWI(int appl_Id, String administrator, String user_group_name,
			String wfs_name)
			throws DKException, RemoteException, Exception;

	/**
	 * Also sends inparms, a PListWFSFed, with the request.
	 */
	public PListWFSFed checkInWI(int appl_id, int wi_id, String nameLocalWFS,
			String redirect, String nameRemoteWFS, PListWFSFed inparms)
			throws DKException, RemoteException, Exception;

	public PListWFSFed checkOutWI(int appl_id, String path, String nameRemoteWFS,
			String nameLocalWFS)
			throws DKException, RemoteException, Exception;

	public PListWFSFed cancelCheckOutWI(int appl_id, String administrator, 
			String nameRemoteWFS, String nameLocalWFS)
			throws DKException, RemoteException, Exception;

	public PListWFSFed transferWI(int appl_id, String wlName, String activity_name,
			String user_group_name, String localFile)
			throws DKException, RemoteException, Exception;

	public PListWFSFed cancelWI(int appl_id, String administrator, String user_group_name,
			String wfs_name)
			throws DKException, RemoteException, Exception;

	public PListWFSFed inConWI(int appl_id)
			throws DKException, RemoteException, Exception;

	public PListWFSFed outConWI(int appl_id)
			throws DKException, RemoteException, Exception;

	/**
	 * retrieveWN and cancelWN share wlName, wlPassword, appl_id and wlSafe; cancelWN also takes a
	 * leading wlId.
	 */
	public PListWFSFed retrieveWN(String wlName, String wlPassword,
			int appl_id, String wlSafe)
			throws DKException, RemoteException, Exception;

	/**
	 * Takes the same first four arguments as transferWI plus an int wnId and dsName.
	 */
	public PListWFSFed transferWN(int appl_id, String wlName, String activity_name,
			String user_group_name, int wnId, String dsName)
			throws DKException, RemoteException, Exception;

	public PListWFSFed cancelWN(int wlId, String wlName, String wlPassword,
			int appl_id, String wlSafe)
			throws DKException, RemoteException, Exception;

	/**
	 * retrieveWC and updateWC both take a DKHandle first and the wvc_state and wvcName last;
	 * updateWC also sends wvc_param_list.
	 */
	public PListWFSFed retrieveWC(DKHandle handle, String administrator, String user_group_name,
			int wvc_state, String wvcName)
			throws DKException, RemoteException, Exception;

	public PListWFSFed updateWC(DKHandle handle, PListWFSFed wvc_param_list, String administrator, 
			String user_group_name, int wvc_state, String wvcName)
			throws DKException, RemoteException, Exception;

	/**
	 * listWF and listWI filter by administrator, user_group_name and wvc_state, while listWT and
	 * listWL take no arguments.
	 */
	public PListWFSFed listWF(String administrator, String user_group_name, int wvc_state)
			throws DKException, RemoteException, Exception;

	public PListWFSFed listWI(String administrator, String user_group_name, int wvc_state)
			throws DKException, RemoteException, Exception;

	/**
	 * Returns a PListWFSFed, unlike listWorkFlowTemplates above, which returns a dkCollection.
	 */
	public PListWFSFed listWT()
			throws DKException, RemoteException, Exception;

	public PListWFSFed listWL()
			throws DKException, RemoteException, Exception;

	/**
	 * Takes no arguments, unlike isAuthorized below, which checks one entityName against an int
	 * type.
	 */
	public boolean isCMBWFACLOFF()
			throws DKException, RemoteException, Exception;

	public boolean isAuthorized(String entityName, int type)
			throws DKException, RemoteException, Exception;

	/**
	 * The free* methods each take an id and a wvcState and return nothing; freeWN also takes a
	 * wvcOffset.
	 */
	public void freeWF(int dataSourceId, int wvcState)
			throws DKException, RemoteException, Exception;

	public void freeWL(int wlId, int wvcState)
			throws DKException, RemoteException, Exception;

	public void freeWI(int applId, int wvcState)
			throws DKException, RemoteException, Exception;

	public void freeWN(int applId, int wvcState, int wvcOffset)
			throws DKException, RemoteException, Exception;

	public PConnectRecordWFSFed getConnectRecord()
			throws DKException, RemoteException, Exception;
	

}
