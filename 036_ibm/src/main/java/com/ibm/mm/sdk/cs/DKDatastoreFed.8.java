package com.ibm.mm.sdk.cs;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResource;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Federated datastore that routes operations to the appropriate backend
 * datastores. Folder operations are handled by the federated datastore itself.
 */
public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed,
	DKMessageIdFed, dkFederation
{

    private String _user_name = "";

    private Hashtable _dsConnection = new Hashtable();

    private static Hashtable _beSMap = new Hashtable();

    private String _memorizedPw = "";

    private static dkLog _logger = DKLogAccessor.getInstance();
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;

    /**
     * Adds the objects of the collection to their backend datastores.
     * Objects are grouped per backend datastore and each group is passed on
     * with one call; folders of the federated datastore are added through
     * the folder management extension.
     *
     * @param colobjs a collection of DKDDOBase objects.
     * @param how the options for the addition.
     * @exception DKUsageError the collection is null or holds an invalid object.
     * @exception Exception the operation failed.
     */
    public void addObjects(dkCollection colobjs, int how) throws DKException, Exception
    {

	if (_loggerEntryExit)
	{
	    _logger.trace_entry_exit(new StringBuffer()
		    .append("Entry DKDatastoreFed::addObjects(dkCollection,int) ")
		    .append(this).toString());
	}

	if (colobjs == null)
	    throw new DKUsageError(DKMessage.getMessage(303), 303);

	int j = 0;
	int indx = 0;
	int curBEDS = colobjs.cardinality();
	dkCollection rowhdls[] = new dkCollection[curBEDS];
	dkDatastore curbeDatastore[] = new dkDatastore[curBEDS];
	Object beSchemaMap = null;
	Object beUserMap = null;
	Object ddotype = null;
	DKDDO ddo = null;
	Object ddo_impl = null;
	int rtn_code = 0;
	String ds_type = "";
	Object pathObj = null;

	dkIterator ddoR = colobjs.createIterator();
	Object ddoObj = null;
	String pathdsn = "";
	String beDSName = "";
	String beUID = "";
	int pass = 1;
	int step = 0;

	while (ddoR.more())
	{
	    // 1 while the object is still to be passed to a backend datastore
	    int toBackend = 1;
	    dkDataObject ddow = (dkDataObject) ddoR.next();
	    DKDDOBase baseobj = (DKDDOBase) ddow;
	    short protocol = ddow.protocol();
	    dkDatastore beds = null;

	    if (protocol == 5 && ddow instanceof DKDDO)
	    {
		ddo = (DKDDO) ddow;
		beds = ddo.getDatastore();
		if (beds != null)
		{
		    ds_type = beds.datastoreType();
		}
		if (beds == null || ds_type == "Fed")
		{
		    ddo.setDatastore(null);
		}
	    }
	    else if (protocol != 1 || !(ddow instanceof DKDDOBase))
	    {
		if (protocol != 13 || !(ddow instanceof dkResource))
		{
		    throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(386)).append(": ")
			    .append(protocol).toString(), 386);
		}
		ddo = (DKDDO) ddow;
		beds = ddo.getDatastore();
		if (beds != null)
		{
		    ds_type = beds.datastoreType();
		}
		if (beds == null || ds_type == "Fed")
		{
		    ddo.setDatastore(null);
		}
	    }

	    DKPid pid = baseobj.getPidObject();
	    String pidType = pid.getDatastoreType();
	    String pidDry = pid.getDatastoreName();
	    String objTY = pid.getObjectType();

	    if (pidType.equalsIgnoreCase("Fed"))
	    {
		beds = null;
	    }

	    if (beds == null)
	    {
		if (pidDry.equals(""))
		{
		    throw new DKUsageError(DKMessage.getMessage(474), 474);
		}
		if (objTY.equals(""))
		{
		    throw new DKUsageError(DKMessage.getMessage(389), 389);
		}

		if (pidType.equalsIgnoreCase("Fed"))
		{
		    PFolderMgmtFed pfMgr = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
		    ddo.setDatastore(this);
		    pfMgr.addFolder(ddo);
		    toBackend = 0;
		}
		else
		{
		    // object type has the form mappedEntity;server;entity
		    dkSchemaMapping beSchemaMap_t = null;
		    StringTokenizer st1 = new StringTokenizer(objTY, String.valueOf(';'));
		    String objName = st1.hasMoreTokens() ? st1.nextToken() : "";
		    String objSv = st1.hasMoreTokens() ? st1.nextToken() : "";
		    String objCl = st1.hasMoreTokens() ? st1.nextToken() : "";

		    if (objName.equals("") || objSv.equals("") || objCl.equals(""))
		    {
			throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(400)).append(objTY)
				.toString(), 400);
		    }

		    if (!pidDry.equals(objSv))
		    {
			throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(388)).append(":")
				.append(pidDry).append("<->").append(objSv).toString(), 388);
		    }

		    Hashtable beObjTbl = (Hashtable) _beSMap.get(pidDry);
		    int cachedTbl = 1;
		    if (beObjTbl == null)
		    {
			beObjTbl = new Hashtable();
			cachedTbl = 0;
		    }

		    if (!beObjTbl.isEmpty())
		    {
			beSchemaMap_t = (dkSchemaMapping) beObjTbl.get(objTY);
		    }

		    if (beSchemaMap_t == null)
		    {
			beSchemaMap_t = new DKSchemaMappingFed(this);
			beSchemaMap_t.setMappedEntityName(objName);
			beSchemaMap_t.setServerName(objSv);
			beSchemaMap_t.setEntityName(objCl);
			beSchemaMap_t.retrieve();
			beObjTbl.put(objTY, beSchemaMap_t);
		    }

		    if (isCached() && cachedTbl == 0)
		    {
			synchronized (_beSMap)
			{
			    _beSMap.put(pidDry, beObjTbl);
			}
		    }

		    // 1 when the backend datastore is allocated here
		    int allocated = 0;
		    if (pidType.equals(""))
		    {
			pidType = _lookUpServerType(pidDry);
		    }
		    beds = datastoreByServerName(pidType, pidDry);
		    if (beds == null)
		    {
			beds = _allocateDatastore(pidType, pidDry);
			allocated = 1;
		    }
		    beds.registerMapping(new DKNVPair("SCHEMA", beSchemaMap_t));

		    if (!beds.isConnected())
		    {
			String beUser = "";
			String bePwd = "";
			Object userMap = null;
			Object connStr = null;
			try
			{
			    beUser = _user_name;
			    String bePassword = _memorizedPw;
			    DKUserMapDataFed usrMap = _getNativeUserData(pidDry);
			    if (usrMap != null)
			    {
				beUser = usrMap.getMapUserName();
				bePassword = usrMap.getMapPassword();
			    }
			    String beConnStr = _lookUpConnectString(pidDry);
			    if (beConnStr == null)
			    {
				beConnStr = "";
			    }
			    if (_loggerDebug)
			    {
				_logger.debug(new StringBuffer()
					.append("DKDatastoreFed::addObjects - Before BE connect()  dsname: ")
					.append(pidDry).append(" beUID: ").append(beUser).append(" beConnStr: ")
					.append(beConnStr).append(" beds: ").append(beds).append(" userMap: ")
					.append(usrMap).append(" ").append(this).toString());
			    }
			    beds.connect(pidDry, beUser, bePassword, beConnStr);
			    if (_loggerDebug)
			    {
				_logger.debug(new StringBuffer()
					.append("DKDatastoreFed::addObjects - After BE connect()  dsname: ")
					.append(pidDry).append(" beds: ").append(beds).append(" ")
					.append(this).toString());
			    }
			}
			catch (DKLogonFailure failure)
			{
			    if (allocated != 0)
			    {
				beds.destroy();
				Object released = null;
			    }
			    String message = failure.getMessage();
			    if (message.indexOf("[SERVER=") < 0)
			    {
				message = new StringBuffer().append(message).append("[SERVER=").append(pidDry)
					.append(":USERID=").append(beUser).append("]").toString();
			    }
			    throw new DKLogonFailure(message, failure.getErrorId(), pidDry, failure.errorCode(),
				    pidDry, beUser);
			}
			catch (Exception e)
			{
			    if (allocated != 0)
			    {
				beds.destroy();
				Object released = null;
			    }
			    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			    throw e;
			}
		    }

		    if (allocated != 0)
		    {
			_registerAllMappingsForServer(beds);
			putDSToFreePool(_dsConnection,
				new StringBuffer().append(pidType).append(pidDry).toString(), beds);
		    }
		}
	    }

	    // group the object with the others of the same backend datastore
	    if (toBackend == 1 && beds != null)
	    {
		if (j == 0)
		{
		    j++;
		    rowhdls[j - 1] = new DKSequentialCollection();
		    rowhdls[j - 1].addElement(baseobj);
		    curbeDatastore[j - 1] = beds;
		    continue;
		}
		int found = 0;
		for (int n = 0; found == 0 && n < j; n++)
		{
		    if (beds == curbeDatastore[n])
		    {
			found = 1;
			rowhdls[n].addElement(baseobj);
		    }
		}
		if (found == 0)
		{
		    j++;
		    rowhdls[j - 1] = new DKSequentialCollection();
		    rowhdls[j - 1].addElement(baseobj);
		    curbeDatastore[j - 1] = beds;
		}
	    }
	}

	for (int m = 0; m < j; m++)
	{
	    curbeDatastore[m].addObjects(rowhdls[m], how);
	    rowhdls[m] = null;
	    curbeDatastore[m] = null;
	}

	Object endMap = null;
	Object endUserMap = null;
	Object endDdo = null;
	Object endType = null;
	if (_loggerEntryExit)
	{
	    _logger.trace_entry_exit(new StringBuffer()
		    .append("Exit DKDatastoreFed::addObjects(dkCollection,int) ").append(this)
		    .toString());
	}

    }

    /**
     * Adds the objects of the collection to their backend datastores.
     * Objects are grouped per backend datastore and each group is passed on
     * with one call; folders of the federated datastore are added through
     * the folder management extension.
     *
     * @param colobjs a collection of DKDDOBase objects.
     * @param options the options for the addition.
     * @exception DKUsageError the collection is null or holds an invalid object.
     * @exception Exception the operation failed.
     */
    public void addObjects(dkCollection colobjs, DKNVPair options[]) throws DKException, Exception
    {

	if (_loggerEntryExit)
	{
	    _logger.trace_entry_exit(new StringBuffer()
		    .append("Entry DKDatastoreFed::addObjects(dkCollection,DKNVPair) ").append(this)
		    .toString());
	}

	if (colobjs == null)
	    throw new DKUsageError(DKMessage.getMessage(303), 303);

	int j = 0;
	int indx = 0;
	int curBEDS = colobjs.cardinality();
	dkCollection rowhdls[] = new dkCollection[curBEDS];
	dkDatastore curbeDatastore[] = new dkDatastore[curBEDS];

	Object scMAPgrp = null;
	Object usrMapObj = null;
	Object objDob = null;
	DKDDO pfmDo = null;
	Object ddo_impl = null;
	int rtn_code = 0;
	String ds_type = "";
	Object pathObj = null;

	dkIterator ddoR = colobjs.createIterator();
	Object ddoObj = null;
	String pathdsn = "";
	String beDSName = "";
	String beUID = "";
	int pass = 1;
	int step = 0;

	while (ddoR.more())
	{
	    // 1 while the object is still to be passed to a backend datastore
	    int toBackend = 1;
	    dkDataObject ddow = (dkDataObject) ddoR.next();
	    DKDDOBase baseobj = (DKDDOBase) ddow;
	    short protocol = ddow.protocol();
	    dkDatastore beds = null;

	    if (protocol == 5 && ddow instanceof DKDDO)
	    {
		pfmDo = (DKDDO) ddow;
		beds = pfmDo.getDatastore();
		if (beds != null)
		{
		    ds_type = beds.datastoreType();
		}
		if (beds == null || ds_type == "Fed")
		{
		    pfmDo.setDatastore(null);
		}
	    }
	    else if (protocol != 1 || !(ddow instanceof DKDDOBase))
	    {
		if (protocol != 13 || !(ddow instanceof dkResource))
		{
		    throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(386)).append(": ")
			    .append(protocol).toString(), 386);
		}
		pfmDo = (DKDDO) ddow;
		beds = pfmDo.getDatastore();
		if (beds != null)
		{
		    ds_type = beds.datastoreType();
		}
		if (beds == null || ds_type == "Fed")
		{
		    pfmDo.setDatastore(null);
		}
	    }

	    DKPid pid = baseobj.getPidObject();
	    String pidType = pid.getDatastoreType();
	    String pidDry = pid.getDatastoreName();
	    String objTY = pid.getObjectType();

	    if (pidType.equalsIgnoreCase("Fed"))
	    {
		beds = null;
	    }

	    if (beds == null)
	    {
		if (pidDry.equals(""))
		{
		    throw new DKUsageError(DKMessage.getMessage(474), 474);
		}
		if (objTY.equals(""))
		{
		    throw new DKUsageError(DKMessage.getMessage(389), 389);
		}

		if (pidType.equalsIgnoreCase("Fed"))
		{
		    PFolderMgmtFed pfMgr = (PFolderMgmtFed) getExtension("PFolderMgmtFed");
		    pfmDo.setDatastore(this);
		    pfMgr.addFolder(pfmDo);
		    toBackend = 0;
		}
		else
		{
		    // object type has the form mappedEntity;server;entity
		    dkSchemaMapping beSchemaMap_t = null;
		    StringTokenizer st1 = new StringTokenizer(objTY, String.valueOf(';'));
		    String objName = st1.hasMoreTokens() ? st1.nextToken() : "";
		    String objSv = st1.hasMoreTokens() ? st1.nextToken() : "";
		    String objCl = st1.hasMoreTokens() ? st1.nextToken() : "";

		    if (objName.equals("") || objSv.equals("") || objCl.equals(""))
		    {
			throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(400)).append(objTY)
				.toString(), 400);
		    }

		    if (!pidDry.equals(objSv))
		    {
			throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(388)).append(":")
				.append(pidDry).append("<->").append(objSv).toString(), 388);
		    }

		    Hashtable beObjTbl = (Hashtable) _beSMap.get(pidDry);
		    int cachedTbl = 1;
		    if (beObjTbl == null)
		    {
			beObjTbl = new Hashtable();
			cachedTbl = 0;
		    }

		    if (!beObjTbl.isEmpty())
		    {
			beSchemaMap_t = (dkSchemaMapping) beObjTbl.get(objTY);
		    }

		    if (beSchemaMap_t == null)
		    {
			beSchemaMap_t = new DKSchemaMappingFed(this);
			beSchemaMap_t.setMappedEntityName(objName);
			beSchemaMap_t.setServerName(objSv);
			beSchemaMap_t.setEntityName(objCl);
			beSchemaMap_t.retrieve();
			beObjTbl.put(objTY, beSchemaMap_t);
		    }

		    if (isCached() && cachedTbl == 0)
		    {
			synchronized (_beSMap)
			{
			    _beSMap.put(pidDry, beObjTbl);
			}
		    }

		    // 1 when the backend datastore is allocated here
		    int allocated = 0;
		    if (pidType.equals(""))
		    {
			pidType = _lookUpServerType(pidDry);
		    }
		    beds = datastoreByServerName(pidType, pidDry);
		    if (beds == null)
		    {
			beds = _allocateDatastore(pidType, pidDry);
			allocated = 1;
		    }
		    beds.registerMapping(new DKNVPair("SCHEMA", beSchemaMap_t));

		    if (!beds.isConnected())
		    {
			String beUser = "";
			String bePwd = "";
			Object userMap = null;
			Object connStr = null;
			try
			{
			    beUser = _user_name;
			    String bePassword = _memorizedPw;
			    DKUserMapDataFed usrMap = _getNativeUserData(pidDry);
			    if (usrMap != null)
			    {
				beUser = usrMap.getMapUserName();
				bePassword = usrMap.getMapPassword();
			    }
			    String beConnStr = _lookUpConnectString(pidDry);
			    if (beConnStr == null)
			    {
				beConnStr = "";
			    }
			    if (_loggerDebug)
			    {
				_logger.debug(new StringBuffer()
					.append("DKDatastoreFed::addObjects - Before BE connect()  dsname: ")
					.append(pidDry).append(" beUID: ").append(beUser).append(" beConnStr: ")
					.append(beConnStr).append(" beds: ").append(beds).append(" userMap: ")
					.append(usrMap).append(" ").append(this).toString());
			    }
			    beds.connect(pidDry, beUser, bePassword, beConnStr);
			    if (_loggerDebug)
			    {
				_logger.debug(new StringBuffer()
					.append("DKDatastoreFed::addObjects - After BE connect()  dsname: ")
					.append(pidDry).append(" beds: ").append(beds).append(" ")
					.append(this).toString());
			    }
			}
			catch (DKLogonFailure failure)
			{
			    if (allocated != 0)
			    {
				beds.destroy();
				Object released = null;
			    }
			    String message = failure.getMessage();
			    if (message.indexOf("[SERVER=") < 0)
			    {
				message = new StringBuffer().append(message).append("[SERVER=").append(pidDry)
					.append(":USERID=").append(beUser).append("]").toString();
			    }
			    throw new DKLogonFailure(message, failure.getErrorId(), pidDry, failure.errorCode(),
				    pidDry, beUser);
			}
			catch (Exception e)
			{
			    if (allocated != 0)
			    {
				beds.destroy();
				Object released = null;
			    }
			    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			    throw e;
			}
		    }

		    if (allocated != 0)
		    {
			_registerAllMappingsForServer(beds);
			putDSToFreePool(_dsConnection,
				new StringBuffer().append(pidType).append(pidDry).toString(), beds);
		    }
		}
	    }

	    // group the object with the others of the same backend datastore
	    if (toBackend == 1 && beds != null)
	    {
		if (j == 0)
		{
		    j++;
		    rowhdls[j - 1] = new DKSequentialCollection();
		    rowhdls[j - 1].addElement(baseobj);
		    curbeDatastore[j - 1] = beds;
		    continue;
		}
		int found = 0;
		for (int n = 0; found == 0 && n < j; n++)
		{
		    if (beds == curbeDatastore[n])
		    {
			found = 1;
			rowhdls[n].addElement(baseobj);
		    }
		}
		if (found == 0)
		{
		    j++;
		    rowhdls[j - 1] = new DKSequentialCollection();
		    rowhdls[j - 1].addElement(baseobj);
		    curbeDatastore[j - 1] = beds;
		}
	    }
	}

	for (int m = 0; m < j; m++)
	{
	    curbeDatastore[m].addObjects(rowhdls[m], options);
	    rowhdls[m] = null;
	    curbeDatastore[m] = null;
	}

	Object endMap = null;
	Object endUserMap = null;
	Object endDdo = null;
	Object endType = null;

	if (_loggerEntryExit)
	{
	    _logger.trace_entry_exit(new StringBuffer()
		    .append("Exit DKDatastoreFed::addObjects(dkCollection,DKNVPair) ").append(this)
		    .toString());
	}
    }

}
