package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.util.StringTokenizer;

/**
 * Fetches the part entries of one or more items with one ICMGETDOCTOC call and stores them as each
 * item's DKParts attribute.
 */
public class PRetrievePartItemICM extends dkAbstractItemCRUDICM 
{
    private DKItemTypeDefICM itemTypeDef;

    private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private static final int ICM_STRUCT_ITEMINPUT = 1051;

    // Placeholder references
    private static final int CS_NOOFDOCITEM_PH = 10;
    private static final int CS_ITEMCLOB_PH = 11;
    private static final int CS_ITEMBLOB_PH = 12;

    /**
     * Fixed widths used to read ids back from the reply buffer.
     */
    private static final int ITEM_ID_STRING_LENGTH = 26;
    private static final int COMP_ID_STRING_LENGTH = 18;

    // Logger
    private dkLog logger = (new PLogAccessorICM(dsICM, PRetrievePartItemICM.class.getName())).getLogger();

    /** Constructor */
    public PRetrievePartItemICM(dkDatastore ds, PTxManagerICM tr)
	throws DKUsageError, DKException, Exception
    {
	super(ds,tr);
	logger = (new PLogAccessorICM(ds, PRetrievePartItemICM.class.getName())).getLogger();
    }

    /** A single Retrieve accepting a DKDDO */
    public void retrievePartItem(dkDataObject obj)
	throws DKUsageError, DKException, Exception
    {
	// The single-item call reuses the bulk path through a one-element collection and fills the
	// given DDO in place. A non-DKDDO argument fails with ClassCastException before any
	// transaction starts.
	DKSequentialCollection cachedDDO = new DKSequentialCollection();
	DKDDO ddo = (DKDDO) obj;
	cachedDDO.addElement(ddo);
	retrievePartItem(cachedDDO);
    }

    /** A bulk Retrieve accepting a DKCollection */
    public void retrievePartItem(dkCollection cachedDDO)
	throws DKUsageError, DKException, Exception
    {
	PSpParmICM parm=null;
	CallableStatement cs=null;

	try {
	    conn = startImplicitTransaction();
	    // The item count goes into a short parameter, so the collection must hold at most 32767
	    // items. The connection must already be set by startImplicitTransaction.
	    cs = prepareCallableStatement(cachedDDO.cardinality());
	    parm = buildRetrieveSpParms(cachedDDO,cs);
	    executeCallableStatement(parm);
	    parseGetItemReturnParms(parm,cs,cachedDDO);
	    commitImplicitTransaction();
	}
	catch (Exception e) {
	    // Any failure rolls back first. DKExceptions are rethrown unchanged; others are logged and
	    // rewrapped, keeping only their message.
	    rollbackImplicitTransaction();
	    try {
			// cs may already be closed by parseGetItemReturnParms. JDBC makes a repeated close a
			// no-op, and close errors are ignored here.
			if (cs != null) {
			    cs.close();
			}
		}
		catch (Exception ce) {
			;
		}
	    if (e instanceof DKException) {
		throw e;
	    }
	    logger.error(PDKLogUtil.format_msg_exception(e));
	    throw new DKException(e.getMessage());
	}
	// close the callablestatement if no exception thrown
	try {
	    if (cs != null) {
		cs.close();
	    }
	}
	catch (Exception ce) {
	    ;
	}
    }

    /**
     * Description: Creates the Prepared Callable Statement
     *
     * Input Parameters: number of items. Returns:
     * CallableStatement Variables: cs=reference to prepared callable statement
     */
    private CallableStatement prepareCallableStatement(int size)
	throws DKUsageError, DKException, Exception
    {
	CallableStatement cs;

	cs =
	    ((PConnectionICM) conn).prepareCallByName("ICMGETDOCTOC", PDBCallSpecICM.callSpec);
	cs.setShort(CS_NOOFDOCITEM_PH, (short) size);

	return cs;
    }

    /**
     * Description: Builds the PSpParms for the call to the Prepared
     * Statement.
     * 
     * Returns: The constructed PSpParmICM object
     */
    private PSpParmICM buildRetrieveSpParms(
	dkCollection cachedDDO,
	CallableStatement cs)
	throws DKUsageError, DKException, Exception 
	{
	PSpParmICM spParms = new PSpParmICM(cs, icmHandle, true);

	prepareGetItemStruct(spParms, cachedDDO);

	// Place holder for Clob
	spParms.setLobParametersForOutput(CS_ITEMCLOB_PH);

	return spParms;
    }

    /**
     * Description: Stores the item input struct for each item of the
     * collection into the PSpParmICM object that is passed into the sp.
     *
     * Variables: spParms - PSpParmICM object
     */
    private void prepareGetItemStruct(
	PSpParmICM spParms,
	dkCollection cachedDDO)
	throws DKUsageError, DKException, Exception
    {
	DKDDO ddoItm = null;

	DKComponentTypeViewDefICM entityDef = null;

	/**
	 * The collection contains all of the objects that need to be
	 * retrieved in one bulk call to the DB. Step through its elements
	 * to get the information needed to build the spParm buffer.
	 */

	dkIterator iterItm = cachedDDO.createIterator();

	iterItm.reset();
	while (iterItm.more()) {
	    // Hold a reference to the element within cachedDDO
	    ddoItm = (DKDDO) iterItm.next();

	    // Check whether there is a PID in the element:
	    DKPidICM localPid = (DKPidICM) ddoItm.getPidObject();
	    // One DDO without a PID aborts the whole batch with message 3856 before the procedure is
	    // called.
	    if (localPid == null) {
		throw new DKUsageError(DKMessageICM.getMessage(3856), 3856);
	    }

	    // Extract the entityViewDef...
	    entityDef = getEntityDef(ddoItm);

	    // Reference to certain parts of the struct
	    // in the buffer (csmember and ItemData)
	    spParms.store((short) 96, ICM_STRUCT_ITEMINPUT);
	    // Each item writes tags 96, 138, 38, 53, 107 in this order. The reply is read back item by
	    // item in the collection's iteration order, so the collection must not change between
	    // building and extracting.
	    spParms.store((short) 138, entityDef.getItemTypeViewId());
	    spParms.store((short) 38, entityDef.getComponentViewId());
	    spParms.store((short) 53, localPid.getItemId());
	    // The version string is parsed as int and narrowed to short: "1" gives 1. A non-numeric
	    // version throws NumberFormatException, which the caller wraps in DKException.
	    spParms.store((short) 107, (short) Integer.parseInt(localPid.getVersionNumber()));
	}

    }
    /**
     * Looks up the component type view for the object type of the DDO's PID.
     */

    private DKComponentTypeViewDefICM getEntityDef(DKDDO ddo)
	throws DKUsageError, DKException, Exception 
    {
		String objectType = null;
	DKPidICM localPid = (DKPidICM) ddo.getPidObject();
	if (localPid == null) {
	    throw new DKUsageError(DKMessageICM.getMessage(3856), 3856);
	}
	objectType = localPid.getObjectType();

		// A ';'-separated type keeps only its third token, e.g. "a;b;c" gives "c"; a type with a
		// single token is used whole.
		StringTokenizer st = new StringTokenizer(objectType, String.valueOf(';'));
		if (st.countTokens() > 1) {
			String temp1 = st.hasMoreTokens()? st.nextToken():"";
			String temp2 = st.hasMoreTokens()? st.nextToken():"";
			objectType = st.hasMoreTokens()? st.nextToken():"";
		}
	return (DKComponentTypeViewDefICM) dsDefICM.retrieveComponentTypeView(objectType);
    }

    /**
     * Description: Parse the return parameters from the sp that are part
     * of the Struct. Returns: void Variables: spParms=PSpParmICM
     * object buffer - contains the result token from CS call
     * cachedDDO - cachedDDO passed into this API
     */
    private void parseGetItemReturnParms(
	PSpParmICM spParms,
	CallableStatement cstmt,
	dkCollection cachedDDO)
	throws DKUsageError, DKException, Exception
    {

	// Retrieve returnCode and reasonCode from the buffer
	spParms.setReturnCodes();
	// The statement is closed before throwException; the caller's catch closes it again.
	if (spParms.returnCode() != 0) {
	    // free the resource before throw the exception
	    try {
		cstmt.close();
	    } catch (Exception e) {
		logger.error(PDKLogUtil.format_msg_exception(e));
	    }
	    throwException(
		spParms.returnCode(),
		spParms.reasonCode(),
		spParms.extReturnCode(),
		spParms.extReasonCode());
	}

	// Place the data into the LOBs that was passed in
	spParms.extractLobParameters();

	// Extract the members of GetItemStruct and store them into the DDOs.
	extractGetItemStruct(spParms, cstmt, cachedDDO);
    }

    /**
     * Description: Extracts the part entries returned for each item and
     * sets them as the DKParts attribute of the item's DDO.
     *
     * Returns: void
     */
    private void extractGetItemStruct(
	PSpParmICM spParm,
	CallableStatement cstmt,
	dkCollection cachedDDO)
	throws DKUsageError, DKException, Exception
    {
	DKParts dkParts = null;

	dkIterator iterItm = cachedDDO.createIterator();
	iterItm.reset();
	DKDDO parentDDO = null;

	DKLobICM lob = null;
	String objectType = null;
	int ent_id = 0;
	int status = 0;
	String partNumber = null;
	String parentItemId = null;
	short parentVersionId = 0;
	short partsCount = 0;
	
	String partItemId = null;
	String partCompId = null;
	short partVersionId = 0;
	int partComponentTypeId = 0;

	// Reply layout per item, in iteration order: tag 96, item id, version, part count, then per
	// part tags 96, 55, 129, 53, 33, 107, 149. Tags repeat, so values are consumed strictly in
	// this sequence.
	while (iterItm.more()) {
	    dkParts = new DKParts();
	    parentDDO = (DKDDO) iterItm.next();
	    status = spParm.extractInt((short) 96);
	    parentItemId = spParm.extractString((short) 53, ITEM_ID_STRING_LENGTH);
	    parentVersionId = spParm.extractShort((short) 107);
	    // A count of 0 still sets an empty DKParts, replacing any parts the DDO held.
	    partsCount = spParm.extractShort((short) 74);
	    for (int i = 0; i < partsCount; i++) {
		// Reset per part so each part gets its own DDO from createDDO.
		lob = null;
		partNumber = null;
		objectType = null;
		status = spParm.extractInt((short) 96);
		ent_id = spParm.extractInt((short) 55);
		partComponentTypeId = spParm.extractInt((short) 129);
		partItemId = spParm.extractString((short) 53, ITEM_ID_STRING_LENGTH);
		partCompId = spParm.extractString((short) 33, COMP_ID_STRING_LENGTH);
		partVersionId = spParm.extractShort((short) 107);
		// The part number travels as a decimal string and is parsed back below, e.g. 3 gives "3"
		// and then 3.
		partNumber = 
	       spParm.extractInt((short) 149) + "";
	       
		// Each part's entity id is resolved to an item type name through the datastore definition,
		// one lookup per part.
		objectType = getObjectTypeFromEntityId(ent_id);
		if (lob == null) {
		    lob = (DKLobICM) dsICM.createDDO(objectType, 0);
		}
		setComponentTypeIdInDDOPid(partComponentTypeId,lob);
		setComponentIdInDDOPid(partCompId,lob);
		setItemIdInDDOPid(partItemId,lob);
		setVersionIdInDDOPid(partVersionId,lob);
		lob.setPartNumber(Integer.parseInt(partNumber));
		lob.getResourceMeta().setDocumentItemTypeName(parentDDO.getObjectType());
		// Parts are marked unchanged and tied to their owning item's type, id and version.
		lob.getResourceMeta().setChangedFlag(false);
		lob.getResourceMeta().setDocumentItemId(parentItemId);
		lob.getResourceMeta().setDocumentVersionId(parentVersionId);
		dkParts.addElement(lob);
	    }
	    // set the parts into the source object
	    if (dkParts != null) {
		// dataId 0 means the DDO has no DKParts attribute yet; one is added with a "type" property
		// of 1073.
		short dataId = parentDDO.dataId("ATTR", "DKParts");
		if (dataId == 0) {
		    dataId = parentDDO.addData("ATTR","DKParts");
		    parentDDO.addDataProperty(dataId, "type",
			   new Short((short) 1073));
		}
		parentDDO.setData(dataId, dkParts);
		// Clearing the delete list and turning tracking on come only after the loaded parts are in
		// place.
		dkParts.deleteItemList();
		// need to turn on the tracking flag for dkParts
		dkParts.setTracking(true);
	    }
	    // Clear the changed flag and property changed flag for parent object
	    parentDDO.resetPropertyChanged();
	    parentDDO.resetDataChanged();
	}
    }
    private String getObjectTypeFromEntityId(int entityId)
	throws DKException, Exception
    {
	DKItemTypeDefICM ent = (DKItemTypeDefICM) dsDefICM.retrieveEntity(entityId);
	return ent.getName();
    }
    /**
     * setComponentIdInDDOPid
     *
     * @param compId java.lang.String
     * @param parent com.ibm.mm.sdk.common.DKDDO
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     */
    private void setComponentIdInDDOPid(
	String compId,
	DKDDO parent)
	throws DKException, Exception
    {
	// Each PID setter reuses the DDO's PID or creates one carrying the datastore name, then writes
	// it back, so the setters can run in any order on a fresh DDO.
	DKPidICM localPid = (DKPidICM) parent.getPidObject();
	if (localPid == null) {
	    localPid = new DKPidICM();
	    localPid.setDatastoreName(dsICM.datastoreName());
	}
	localPid.setComponentId(compId);
	parent.setPidObject(localPid);
    }
    private void setComponentTypeIdInDDOPid(
	int compTypeId,
	DKDDO parent)
	throws DKException, Exception
    {
	DKPidICM localPid = (DKPidICM) parent.getPidObject();
	if (localPid == null) {
	    localPid = new DKPidICM();
	    localPid.setDatastoreName(dsICM.datastoreName());
	}
	// Stored as a decimal string, e.g. 5 gives "5".
	localPid.setComponentTypeId((new Integer(compTypeId)).toString());
	parent.setPidObject(localPid);
    }
    private void setObjectTypeInDDOPid(
	int entId,
	DKDDO parent)
	throws DKException, Exception
    {
	String objectType = getObjectTypeFromEntityId(entId);
	DKPidICM localPid = (DKPidICM) parent.getPidObject();
	if (localPid == null) {
	    localPid = new DKPidICM();
	    localPid.setDatastoreName(dsICM.datastoreName());
	}
	localPid.setObjectType(objectType);
	parent.setPidObject(localPid);
    }
    private void setItemIdInDDOPid(
	String itemId,
	DKDDO parent)
	throws DKException, Exception
    {
	DKPidICM localPid = (DKPidICM) parent.getPidObject();
	if (localPid == null) {
	    localPid = new DKPidICM();
	    localPid.setDatastoreName(dsICM.datastoreName());
	}
	localPid.setItemId(itemId);
	parent.setPidObject(localPid);
    }
	private void setVersionIdInDDOPid(
		int versionId,
		DKDDO parent)
		throws DKException, Exception
	{
		DKPidICM localPid = (DKPidICM) parent.getPidObject();
		if (localPid == null) {
			localPid = new DKPidICM();
			localPid.setDatastoreName(dsICM.datastoreName());
		}
		localPid.setVersionNumber((new Integer(versionId)).toString());
		parent.setPidObject(localPid);
	}
}
