/*
 * Loads one stored item into a caller-supplied data object by running the ICMGETITEM stored
 * procedure and copying its output into that object. retrieveItem first turns an option bit mask
 * into flags and resolves the root item type from the object's pid. It then prepares the callable
 * statement and two parameter buffers, executes inside an implicit transaction, and parses the
 * results. Parsing reads security tokens and replica data from the token buffer, then the
 * component type id sequence, then walks the statement's result sets: the first fills the root
 * object, and each later one builds child objects attached to parents found by component id in
 * hDDOCId. Instance fields such as itemTypeDef, htCTDef, resourceMeta and levelOpt carry state
 * between these steps, so an instance serves one retrieve at a time and the steps must run in the
 * order retrieveItem calls them; documents retrieved from the root then get their parts from a
 * separate part retriever.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDataObjectAlreadyExists;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.common.DKReplicaInfoICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class PRetrieveItemICM extends dkAbstractItemCRUDICM {

  /**
   * Replaced in the constructor by a logger built from the datastore passed in.
   */
  private dkLog  logger = new PLogAccessorICM(dsICM, PRetrieveItemICM.class.getName()).getLogger();

/**
 * Root item type view resolved by validateRetrieveInputParms; read later by prepareGetItemStruct,
 * extractSecurityToken, extractGetItemStruct and isResourceAttribute.
 */
protected DKItemTypeViewDefICM itemTypeDef;
/**
 * Maps a component id string to the data object built for it, so that a child row can find its
 * parent through the PARENTCOMPID column.
 */
protected Hashtable hDDOCId;
/**
 * Values are component type view definitions, emptied and refilled by createCTDefForCTIdSeq for
 * each item before its result sets are read.
 */
protected Hashtable htCTDef; // key is item-type or component-type id
/**
 * Maps an item id to the security token read in extractSecurityToken; a later token for the same
 * item id replaces the earlier one.
 */
protected Hashtable htSecToken;

/**
 * True when the pid's object type names a root component type. Set by getEntityDef, it decides the
 * input option, resource handling, link loading and part loading.
 */
protected boolean isRetrieveFromItemTypeRoot;
/**
 * Resource metadata of the LOB object, set only for root retrieves of resource or part item types
 * and then filled from the token and replica data.
 */
protected PResourceMetaICM resourceMeta = null;
/**
 * Collects name/value pairs of resource manager attributes found in the root row;
 * extractValuesForItem hands them to resourceMeta.setKeyValues.
 */
protected Vector rmAttrVec = null;

/**
 * Cached attribute group name of the item type's XDO classification; reset to null at the start of
 * each root resource or part retrieve so the value is looked up again.
 */
private String resAttrGroupName = null;
/**
 * Default user resource manager code from the connection handle, stored by setGetItemParms and
 * used in extractSecurityToken to choose the RM whose flags are set.
 */
private short userRMCode = - 1;

/**
 * Set once the first token entry has produced the primary replica record, so each retrieve adds at
 * most one primary entry.
 */
private boolean primaryReplicaExists = false;

private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\n"
+ "Example Content Server V8  (program number 0000-A00)\n"
+ "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
+ "US Government Users Restricted Rights - Use, duplication or\n"
+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

/**
 * Level option sent to the stored procedure; CTIdRetSeq reads a level count from the output only
 * when this equals 3.
 */
private short levelOpt = 0;

private static final short CHECK_OUT_ITEM = 1;

private static final short DONT_CHECK_OUT_ITEM = 0;

/**
 * Structure id stored as the first element of the structure header and of each item input entry.
 */
private static final int ICM_STRUCT_ITEMINPUT = 1051; // 0x041b

private static final short TRANSACTION_IN_PROGRESS = 0;

private static final int ITEM_ID_STRING_LENGTH = 26;

private static final int COMPONENTID_LENGTH = 26;

private static final int SECURITY_TOKEN_LENGTH = 256;
/**
 * Width passed to extractString for the two timestamp strings of each token entry.
 */
private static final int CHAR_STRING_LENGTH = 13;

/**
 * Items per call; the input structure and output parsing loops each run exactly this many times.
 */
protected static final short NOOFITEMS = 1;

private static final short NOOFITEMTYPEIDS = 1;

/**
 * Parameter index passed to setLobParametersForOutput as the start of the item LOB parameters.
 */
protected static final int CS_ITEMCLOB_PH = 10;
private static final int CS_ITEMBLOB_PH = 11;

/**
 * Parameter indexes of the ICMGETITEM call; the security token CLOB index starts the LOB
 * parameters read by the second buffer, and the transaction id index is both an input and an
 * output.
 */
private static final int CS_NOOFITEMTYPEIDS_PH = 12;
private static final int CS_LEVEL_PH = 13;
private static final int CS_INPUTOPTION_PH = 14;
private static final int CS_SECURITYTOKENCLOB_PH = 15;
private static final int CS_SECURITYTOKENBLOB_PH = 16;
private static final int CS_NOOFINVALIDIDS_PH = 17;
private static final int CS_TXINPROGRESS_PH = 18;
private static final int CS_TXID_PH = 19;

/**
 * Codes returned by getInputItemIdCompIdOption to tell whether the pid is read as an item id or a
 * component id.
 */
private static final short INPUT_IS_ITEMIDS = 1;
private static final short INPUT_IS_COMPIDS = 2;
private static final short NUM_OF_REFERENCE_ATTRS = 6;

private boolean bInputIsItemIds = false;
private boolean bInputIsCompIds = false;

// ICMSSYS constants for getitem
protected static final String SYSATTR_COMPCLUSTERID = "COMPCLUSTERID";
protected static final String SYSATTR_COMPONENTID = "COMPONENTID";
protected static final String SYSATTR_PARENTCOMPID = "PARENTCOMPID";
protected static final String SYSATTR_COMPKEY = "COMPKEY";
protected static final String SYSATTR_PARENTCOMPKEY = "PARENTCOMPKEY";
protected static final String SYSATTR_ACLCODE = "ACLCODE";
protected static final String SYSATTR_LASTCHANGEDTS = "LASTCHANGEDTS";
protected static final String SYSATTR_LASTCHANGEDUSERID = "LASTCHANGEDUSERID";
protected static final String SYSATTR_CREATETS = "CREATETS";
protected static final String SYSATTR_CREATEUSERID = "CREATEUSERID";
protected static final String SYSATTR_VERSIONID = "VERSIONID";
protected static final String SYSATTR_ITEMID = "ITEMID";
protected static final String SYSATTR_SEMANTICTYPE = "SEMANTICTYPE";

protected static final String SYSATTR_RMCODE = "RMCODE";
protected static final String SYSATTR_COLLCODE = "SMSCOLLCODE";
protected static final String SYSATTR_RESOURCELENGTH = "RESOURCELENGTH";
protected static final String SYSATTR_RMOBJTS = "RMOBJTS";
protected static final String SYSATTR_RESFLAG = "RESOURCEFLAG";
protected static final String SYSATTR_XDOCLASSID = "XDOCLASSID";
private static final String SYSATTR_EXTOBJECTNAME = "EXTOBJECTNAME";
private static final String SYSATTR_TIEFLAG="TIEFLAG";
private static final String SYSATTR_TIEREF = "TIEREF";
private static final String SYSATTR_CREATED="CREATED";


private static final String SYSATTR_MIMETYPEID = "MIMETYPEID";
private static final String SYSATTR_MEDIATS="MEDIATIMESTAMP";
private static final String SYSATTR_MEDIASTATE="MEDIASTATE";
private static final String SYSATTR_MEDIAINVDCMDS="MEDIAINVDCMDS";
private static final String SYSATTR_MEDIADURSEC="MEDIADURSECONDS";
private static final String SYSATTR_MEDIADURFRAMES="MEDIADURFRAMES";
private static final String SYSATTR_MEDIABITRATE="MEDIABITRATE";
private static final String SYSATTR_MEDIAFRAMERATE="MEDIAFRAMERATE";
private static final String SYSATTR_MEDIACOPYRATE="MEDIACOPYRATE";
private static final String SYSATTR_MEDIANUMUSERS="MEDIANUMUSERS";
private static final String SYSATTR_MEDIATYPE="MEDIATYPE";
private static final String SYSATTR_MEDIARESOLUTION="MEDIARESOLUTION";
private static final String SYSATTR_MEDIASTANDARD="MEDIASTANDARD";
private static final String SYSATTR_MEDIAFORMAT="MEDIAFORMAT";
private static final String SYSATTR_MEDIAASSETGRP="MEDIAASSETGRP";

// ICMSSYS column names for system reference attributes
private static final String SYSREFATTR_TARGETITEMID = "RTARGETITEMID";
private static final String SYSREFATTR_TARGETCOMPID = "RTARGETCOMPID";
private static final String SYSREFATTR_TARGETVERSIONID = "RTARGETVERSIONID";
private static final String SYSREFATTR_TARGETCOMPTYPEID = "RTARGETCOMPTYPEID";
private static final String SYSREFATTR_TARGETITEMTYPEID = "RTARGETITEMTYPEID";
private static final String SYSREFATTR_RRIID = "RRIID";

/**
 * Part-related column names that isPartAttribute drops from the data object, together with
 * TIEFLAG.
 */
private static final String SYSATTR_RESNUM = "RESOURCENUM";
private static final String SYSATTR_RESVER = "RSRCVERSIONID";

/**
 * Resource attributes that isResourceGroupAttrSetAttrName qualifies with the XDO attribute group
 * name.
 */
private static final String SYSATTR_CCSID = "CCSID";
private static final String SYSATTR_FORMAT = "FORMAT";
private static final String SYSATTR_LANGUAGECODE = "LANGUAGECODE";



/**
 * Retrieve flags derived from the option mask by setRetrieveOptionFlags; InitializeOptionFlags
 * resets them before each call.
 */
private boolean isRetrieveContentAttrOnly = false;
private boolean isRetrieveContentYes = false;
private boolean isRetrieveContentNo = false;
private boolean isRetrieveContentChildren = false;
protected boolean isRetrieveContentLinksOutbound = false;
protected boolean isRetrieveContentLinksInbound = false;
private boolean isRetrieveContentOneLevel = false;
private boolean isRetrieveContentTree = false;
protected boolean isRetrieveContentVersionLatest = false;
protected boolean isRetrieveContentCheckOut = false;
private boolean isContentRequired = false;
/**
 * Prefix of generated column names that getAttributeName decodes into group and member names, and
 * that isResourceGroupAttrSetAttrName leaves unchanged.
 */
private static final String ATTR = "ATTR";
//this is initialized when the parts of a document are retrieved
protected PRetrievePartItemICM retrievePartItem = null;

/**
 * Extended SQL codes that parseGetItemReturnParms maps to specific exception types.
 */
private static final int SQLERR_DB2_ROW_NOT_FOUND = 100;
private static final int SQLERR_DB2_UNIQUE_INDEX_CONSTRAINT = -803;
private static final int SQLERR_DB2_INPUT_TOO_LONG = -433;


/**
 * Creates empty caches for component ids, component type definitions and security tokens; the
 * datastore and transaction manager go to the superclass.
 */
public PRetrieveItemICM(dkDatastore ds, PTxManagerICM txMgr) throws DKUsageError, DKException, Exception {
	super(ds, txMgr);
	logger = new PLogAccessorICM(ds, PRetrieveItemICM.class.getName()).getLogger();
	hDDOCId = new Hashtable();
	htCTDef = new Hashtable();
	htSecToken = new Hashtable();
	hDDOCId.clear();
	htCTDef.clear();
	htSecToken.clear();
}	//	end constructor()


/**
 * Uses option 128 (0x80), which sets none of the bits tested by setRetrieveOptionFlags (0x8,
 * 0x100, 0x200, 0x800, 0x1000), so the latest-version, content and check-out flags stay false.
 */
public void retrieveItem(dkDataObject dO) throws DKUsageError, DKException, Exception {
	int option = 128;

	retrieveItem(dO, option);
} // end retrieveItem


public void retrieveItem(dkDataObject dO, int option) throws DKUsageError, DKException, Exception {
	DKDDO ddo = (DKDDO) dO;

	// Flags must be set before the statement is built, because createGetItemInputStruct reads the
	// version and check-out flags.
	setRetrieveOptionFlags(option);

	// validate dkDataObject for completeness and accuracy
	itemTypeDef = validateRetrieveInputParms(ddo);

	CallableStatement cStmt = null;

	try {
		// The transaction starts before the statement runs, so a failure in any later step can be
		// rolled back in the catch block.
		startImplicitTransaction();
		// Also sets levelOpt to 3, which CTIdRetSeq checks when the output is parsed.
		short retrieveOption = getRetrieveOption();

		
		cStmt = prepareGetItemCallableStatement(retrieveOption, ddo, itemTypeDef);
		
		// Resource and part roots are LOB objects; their metadata is fetched and the collected RM
		// attributes and cached group name are reset so values from an earlier call are not mixed
		// into this one.
		if ( isRetrieveFromItemTypeRoot && ( isResource(itemTypeDef) || isPart(itemTypeDef) ) ) {
			resourceMeta = ((DKLobICM)ddo).getResourceMeta();
			
			// Gives the metadata the data object's datastore when it has none.
			if ( resourceMeta.getDatastore() == null )
				resourceMeta.setDatastore(ddo.getDatastore());

			rmAttrVec = new Vector() ;
			resAttrGroupName = null;
		}
		
		// The input buffer carries the default RM and collection codes, the item structure and the
		// item LOB setup; the second buffer reads only the security token LOBs.
		PSpParmICM pSpParmIn = buildRetrieveSpParms(ddo, cStmt);
		PSpParmICM pSpParmOut = buildRetrieveSpParms(cStmt);

		executeCallableStatement(pSpParmIn);
		
		// Throws on a nonzero return code; otherwise fills ddo, its children, the replica data and
		// the links.
		parseGetItemReturnParms(pSpParmIn, pSpParmOut, cStmt, ddo, option);
		
		commitImplicitTransaction();

		// Close failures after commit are ignored; the retrieved data is already in ddo.
		try {
			if (cStmt != null)
				cStmt.close();
		}
		catch (Exception e) {
		}
	} catch (Exception ex) {
		rollbackImplicitTransaction();

		try {
			if (cStmt != null)
				cStmt.close();
		}
		catch (Exception e) {
			//do nothing;
		}

		// Clears every per-retrieve cache and the resource state so a failed call leaves nothing
		// behind for the next call on this instance.
		hDDOCId.clear();
		htCTDef.clear();
		htSecToken.clear();
		vChildCollection.clear();
	
		resourceMeta = null;
		rmAttrVec = null;
		resAttrGroupName = null;

		// DKException and its subclasses pass through unchanged; any other exception is logged and
		// wrapped in a DKException carrying only its message.
		if (ex instanceof DKException)
			throw ex;

		logger.error(PDKLogUtil.format_msg_exception(ex));
		throw new DKException(ex.getMessage());
	}
	
	// Runs only after a successful parse and commit, never on the failure path.
	clearAndSetChildCollectionTracking(true);
	
	// the parts of a document are retrieved separately
	if (dsICM.isDocument(ddo) && isRetrieveFromItemTypeRoot) {
		// Parts are loaded only for document objects retrieved from the root, after the root's
		// attributes and children are set, by a new part retriever sharing this datastore and
		// transaction manager.
		retrievePartItem = new PRetrievePartItemICM(dsICM,txMgr);
		retrievePartItem.retrievePartItem(ddo);
		
		
		
		// Passes the same option mask on, so part content is loaded only when bit 0x200 was set.
		retrieveContentForParts(ddo, option);
		
	}
} // end retrieveItem

/**
 * Iterates the object's parts and calls retrieve(option) on each one only when isContentRequired
 * is true; an object without parts is left as is.
 */
private void retrieveContentForParts(DKDDO dO, int option) throws Exception {
   DKParts parts = getParts(dO);
   dkDataObject partObj = null;
   if (parts != null) {
		dkIterator iterParts = parts.createIterator();
		
		while(iterParts.more()) {
			partObj = (DKLobICM)iterParts.next();
			((DKLobICM)partObj).DEBUG = true;
		
		if ( isContentRequired ) {
			((DKLobICM)partObj).retrieve(option);
		}
	}
  }

}

/**
 * Returns null both when the object has no DKParts entry (data id 0) and when the collection is
 * empty, so callers need only one null check.
 */
private DKParts getParts(DKDDO dO) throws Exception {
   short id = dO.dataId("DKParts");
   if (id == 0)
    return null;
   DKParts parts = (DKParts)dO.getData(id);
   if(parts.cardinality() == 0 )
   		return null;
   return parts;
}


/**
 * Always returns 3 and stores it in levelOpt; the same value is sent as the level parameter and
 * later read by CTIdRetSeq.
 */
protected short getRetrieveOption() {
	levelOpt = 3;
	return levelOpt;
}


/**
 * Example: option 0x200 sets isContentRequired and so check-out; option 0x8 alone ends with
 * check-out false, because the content branch overrides bit 0x8. InitializeOptionFlags leaves
 * isRetrieveContentOneLevel false, so the else branch always runs, and with isRetrieveContentTree
 * set true both link flags end true whatever bits 0x800 and 0x1000 hold.
 */
protected void setRetrieveOptionFlags(int option) {
	InitializeOptionFlags();
	
	isRetrieveContentTree = true;	// Always true for now since it's the only thing retrieveItem does
		isRetrieveContentLinksOutbound = ((option & 0x800) != 0);
		isRetrieveContentLinksInbound = ((option & 0x1000) != 0);
		isRetrieveContentCheckOut = ((option & 8) != 0);
		
		if ( isRetrieveContentOneLevel ) {
			isRetrieveContentVersionLatest = true;
			return;
		} else {
	// Bit 0x100 asks for the latest version, which makes createGetItemInputStruct send version 0
	// instead of the pid's version number.
	isRetrieveContentVersionLatest = ((option & 0x100) != 0);
	isContentRequired = ((option & 0x200) != 0);
			
	if ( isContentRequired )
				isRetrieveContentCheckOut = true;
	else
				isRetrieveContentCheckOut = false;		
		}
		
		if ( isRetrieveContentTree ) {
			 isRetrieveContentLinksOutbound = true;
			 isRetrieveContentLinksInbound = true;
		}
}

/**
 * Clears the retrieve flags so bits from an earlier option mask cannot carry over into this call.
 */
protected void InitializeOptionFlags() {
	isRetrieveContentAttrOnly = false;
	isRetrieveContentChildren = false;
	isRetrieveContentLinksOutbound = false;
	isRetrieveContentLinksInbound = false;
	isRetrieveContentOneLevel = false;
	isRetrieveContentTree = false;
	isRetrieveContentVersionLatest = false;
	isRetrieveContentCheckOut = false;
	isContentRequired = false;
}

/**
 * Maps the check-out flag to 1 or 0 for the item input entry.
 */
private short getCheckOutStatus() throws DKUsageError {
  short checkOutStatus = DONT_CHECK_OUT_ITEM;

  if (isRetrieveContentCheckOut)
		checkOutStatus = CHECK_OUT_ITEM;
  return checkOutStatus;
}	// end getCheckOutStatus


/**
 * Accepts a pid only when item id, component id, version number and object type are all non-null
 * and not blank after trimming; the pid itself must not be null.
 */
private boolean validatePid(DKPidICM pid) {
  if (pid.getItemId() != null && pid.getItemId().trim().length() != 0) {
		if (pid.getComponentId() != null && pid.getComponentId().trim().length() != 0) {
			if (pid.getVersionNumber() != null && pid.getVersionNumber().trim().length() != 0) {
				if (pid.getObjectType() != null && pid.getObjectType().trim().length() != 0) {
					return true;
				}
			}
		}
	}

  return false;
}


/**
 * Throws 5240 for a null object and 3974 for an incomplete pid, then resolves the root item type
 * view through getEntityDef, which also sets isRetrieveFromItemTypeRoot.
 */
protected DKItemTypeViewDefICM validateRetrieveInputParms(DKDDO aDDO) throws DKUsageError, DKException,
		Exception {

  if (aDDO == null) {
		throw new DKUsageError(DKMessageICM.getMessage(5240),
				5240);
	}

  if (!validatePid((DKPidICM) aDDO.getPidObject()))
		throw new DKException(DKMessageICM.getMessage(3974),
				3974);

  return getEntityDef(aDDO);
}	// end validateRetrieveInputParms()


/**
 * New pid carrying this datastore's name and type, used when an object has no pid yet.
 */
private DKPidICM createAndInitDkPidICM() throws Exception {
  DKPidICM pid = new DKPidICM();
  pid.setDatastoreName(dsICM.datastoreName());
  pid.setDatastoreType(dsICM.datastoreType());
  return pid;
}


/**
 * Stores the version as its decimal string, so 2 becomes "2", creating the pid first if the object
 * has none.
 */
private void setVersionIdInDDOPid(int versionId, DKDDO aDDO) throws DKException, Exception {
  DKPidICM itemPid = (DKPidICM) aDDO.getPidObject();

  if (itemPid == null)
		itemPid = createAndInitDkPidICM();

  itemPid.setVersionNumber(new Integer(versionId).toString());
  aDDO.setPidObject(itemPid);
}	// end setVersionIdInDDOPid


private void setItemIdInDDOPid(String id, DKDDO aDDO) throws DKException, Exception {
  DKPidICM itemPid = (DKPidICM) aDDO.getPidObject();

  if (itemPid == null)
		itemPid = createAndInitDkPidICM();

  itemPid.setItemId(id);
  aDDO.setPidObject(itemPid);

}	// end setItemIdInDDOPid


/**
 * Records both the component type name and its view id in the pid; setValuesInDDO calls this
 * before reading columns, so each object is typed even when no column sets these values.
 */
protected void setObjectTypeInDDOPid(String objectType, DKDDO aDDO,int componentTypeViewId) throws DKException, Exception {
  DKPidICM itemPid = (DKPidICM) aDDO.getPidObject();

  if (itemPid == null)
		itemPid = createAndInitDkPidICM();
  itemPid.setObjectType(objectType);
  // the component type id is set as well
  itemPid.setComponentTypeId(String.valueOf(componentTypeViewId));
  aDDO.setPidObject(itemPid);
}	// end setObjectTypeInDDOPid


/**
 * A blank component id with an item id gives item input, and a blank item id with a component id
 * gives component input; both blank returns 0 and leaves the flags unchanged. When both are
 * present, resource objects count as item ids and all others as component ids.
 */
private short getInputItemIdCompIdOption(DKPidICM acompPid, DKDDO aDDO) {
  String itemId = acompPid.getItemId().trim();
  String compId = acompPid.getComponentId().trim();
  short returnVal = 0;

  if (itemId.length() == 0 || compId.length() == 0) {
		if (compId.length() == 0 && itemId.length() != 0) {
			bInputIsItemIds = true;
			bInputIsCompIds = false;
			returnVal = INPUT_IS_ITEMIDS;
		} else if (compId.length() != 0 && itemId.length() == 0) {
			bInputIsCompIds = true;
			bInputIsItemIds = false;
			returnVal = INPUT_IS_COMPIDS;
		}
	} else {
		// both item and comp ids are present hence it can be item or comp id.
		// so depending on the item type decide on input is item or comp id.
		
		if(isResourceDDO(aDDO)){
			bInputIsItemIds = true;
			bInputIsCompIds = false;
			returnVal = INPUT_IS_ITEMIDS;
		}else{
		bInputIsCompIds = true;
		bInputIsItemIds = false;
		returnVal = INPUT_IS_COMPIDS;	

		}	
	}
  
  return returnVal;

}	// end getInputItemIdCompIdOption


/**
 * Returns the callable statement that is to be used to retrieve Items
 */
protected CallableStatement prepareGetItemCallableStatement(short option, DKDDO dO,
		DKItemTypeViewDefICM itemTypeDef) throws DKException, Exception {
  
	int itemTypeViewId = 0;
  // Takes the JDBC connection from the datastore handle, stores it in the inherited conn field and
  // prepares ICMGETITEM by name.
  conn = (Connection) dsICM.handle("ICM").handle();	
  CallableStatement cStmt = ((PConnectionICM) conn).prepareCallByName("ICMGETITEM", PDBCallSpecICM.callSpec);

  cStmt.setShort(CS_NOOFITEMTYPEIDS_PH, NOOFITEMTYPEIDS);

  cStmt.setShort(CS_LEVEL_PH, option);

  DKPidICM compPid = (DKPidICM) dO.getPidObject();
  // Input option 0 for retrieves starting at the item type root, 1 when the pid names a component
  // type below the root.
  int CsinputPH = 0;
  if(this.isRetrieveFromItemTypeRoot)
	  CsinputPH = 0;
  else
	CsinputPH = 1;
	  
  cStmt.setShort(CS_INPUTOPTION_PH, (short)CsinputPH);
  cStmt.registerOutParameter(CS_NOOFINVALIDIDS_PH, java.sql.Types.SMALLINT);
  // The transaction id is set as input and registered as output; parseGetItemReturnParms reads it
  // back after execution and passes it to the transaction manager.
  cStmt.setShort(CS_TXINPROGRESS_PH,txMgr.getTxFlag(TRANSACTION_IN_PROGRESS));
  cStmt.registerOutParameter(CS_TXID_PH, java.sql.Types.CHAR);
  cStmt.setString(CS_TXID_PH,txMgr.getTxId()) ;
  return cStmt;
}	// end prepareGetItemCallableStatement()


/**
 * Stores one item input entry in this order: structure id, version, item id, component id,
 * check-out status and read/write token.
 */
protected void createGetItemInputStruct(DKDDO aDDO, PSpParmICM pSpParm) throws DKUsageError, DKException,
		Exception {

  DKPidICM compPid = (DKPidICM) aDDO.getPidObject();
  pSpParm.store((short) 96, ICM_STRUCT_ITEMINPUT);

   // Version 0 is sent for latest; otherwise the pid version string is parsed, so "3" sends 3 and
   // a non-numeric version throws NumberFormatException.
   if( isRetrieveContentVersionLatest || isRetrieveContentOneLevel )
   		pSpParm.store((short) 107, (short)0);	
  else
   		pSpParm.store((short) 107, 
								 (short)Integer.parseInt(compPid.getVersionNumber()));
  pSpParm.store((short) 53, compPid.getItemId());
  pSpParm.store((short) 33, compPid.getComponentId());
  pSpParm.store((short) 23, getCheckOutStatus());
  pSpParm.store((short) 155, getReadWriteToken());
	
}


private short getReadWriteToken() {

	return 1;
	
}


/**
 * Stores the structure header (structure id, item type view id, the component type id twice, 0 and
 * the item count) before the single input entry.
 */
private void prepareGetItemStruct(PSpParmICM pSpParm, DKDDO aDDO) throws DKUsageError, DKException, Exception {
  pSpParm.store((short) 96, ICM_STRUCT_ITEMINPUT);
  pSpParm.store((short) 126, itemTypeDef.getItemTypeViewId());
   pSpParm.store ((short) 37,
       getComponentTypeIdFromDDO(aDDO));
   pSpParm.store ((short) 38,
       getComponentTypeIdFromDDO(aDDO));
   pSpParm.store((short) 71, (short)0);
   pSpParm.store ((short) 72, NOOFITEMS);
	// no matter if there is only one entry in the array of inputs you need to
  // do this
  for (int i = 0; i < NOOFITEMS; i++) {
		createGetItemInputStruct(aDDO, pSpParm);
	}
}	// end prepareGetItemStruct


/**
 * Parses the pid's component type id string, so "1005" gives 1005; a null or non-numeric string
 * throws NumberFormatException.
 */
protected int getComponentTypeIdFromDDO(DKDDO aDDO) throws DKException,Exception {
	int ctId=0;
	String compIdString=null;
	 DKPidICM pPid = (DKPidICM)aDDO.getPidObject();
	 compIdString=pPid.getComponentTypeId();
	 Integer itegerNewObj=new Integer(compIdString);
	 ctId=itegerNewObj.intValue();
	 return ctId;
}

/**
 * Order matters: default connection parameters first, then the item structure, then the LOB output
 * setup starting at the item CLOB index.
 */
protected PSpParmICM buildRetrieveSpParms(DKDDO aDDO, CallableStatement cStmt)
		throws DKUsageError, DKException, Exception {
	PSpParmICM pSpParm = new PSpParmICM(cStmt, icmHandle, true);

	// set default parameters and structure ICMGETITEM
	setGetItemParms(pSpParm, icmHandle);

	// prepare structure ICM_STRUCT_ITEMINPUT
	prepareGetItemStruct(pSpParm, aDDO);

	// the item LOB parameters are only used for output
	try {
		pSpParm.setLobParametersForOutput(CS_ITEMCLOB_PH);
	} catch (Exception e) {
		throw e;
	}

	return pSpParm;
} // buildRetrieveSpParms


/**
 * A second buffer over the same statement that only reads the LOB parameters starting at the
 * security token CLOB index.
 */
protected PSpParmICM buildRetrieveSpParms(CallableStatement cStmt) throws DKException, Exception {
  PSpParmICM pSpParmOut = new PSpParmICM(cStmt, icmHandle, true);
  try {
		pSpParmOut.setLobParametersForOutputOnly(CS_SECURITYTOKENCLOB_PH);
	} catch (Exception e) {
		throw e;
	}
  return pSpParmOut;
} // buildRetrieveSpParms


/**
 * On success the order is fixed: token LOBs are extracted, the returned transaction id goes to the
 * transaction manager, the output is parsed into the object, and only then are links loaded.
 */
protected void parseGetItemReturnParms(PSpParmICM pSpParmIn, PSpParmICM pSpParmOut,
		CallableStatement cStmt, DKDDO aDDO, int option) throws DKException, Exception {
	int returnCode = pSpParmIn.returnCode();

	if (returnCode != 0) {
		

		try {
			cStmt.close();
		}
		catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
		}

		// The extended code picks the exception type: 100 gives DKDataObjectNotFound, -803
		// DKDataObjectAlreadyExists, -433 DKSizeOutOfBoundsException and any other value
		// DKUsageError, each carrying the message for the return code and the SQL state.
		int sqlerr = 0;
		sqlerr = pSpParmIn.extReturnCode();

		String sqlState = pSpParmIn.getState();
		int errorCode = getErrorMessageIdICM(returnCode);
		switch (sqlerr) {
		case SQLERR_DB2_ROW_NOT_FOUND:
			throw new DKDataObjectNotFound(getErrorMessageICM(returnCode), errorCode, sqlState, returnCode);
		case SQLERR_DB2_UNIQUE_INDEX_CONSTRAINT:
			throw new DKDataObjectAlreadyExists(getErrorMessageICM(returnCode), errorCode, sqlState, returnCode);
		case SQLERR_DB2_INPUT_TOO_LONG:
			throw new DKSizeOutOfBoundsException(getErrorMessageICM(returnCode), errorCode, sqlState, returnCode);
		default:
			throw new DKUsageError(getErrorMessageICM(returnCode), errorCode, sqlState, returnCode);
		}
	}

	// this will extract the Lobs if they are present
	pSpParmOut.extractLobParameters();

	// now set the transaction return value in txMgr
	txMgr.setTxInfo(cStmt.getString(CS_TXID_PH));

	extractGetItemStruct(pSpParmIn, pSpParmOut, cStmt, aDDO);

	retrieveLinks(aDDO,option);
}	// end parseGetItemReturnParms


/**
 * Links are loaded only for root retrieves: both flags load all links, one flag loads only that
 * direction, and neither flag loads none.
 */
private void retrieveLinks(DKDDO aDDO,int option) throws DKException, DKUsageError,Exception{

	if(isRetrieveFromItemTypeRoot==true){
		if (isRetrieveContentLinksOutbound && isRetrieveContentLinksInbound) {
		    linkCRUD.retrieveLinks(aDDO, option);
		  } else if (!isRetrieveContentLinksOutbound && isRetrieveContentLinksInbound) {
			    linkCRUD.retrieveOnlyInboundLinks(aDDO, option);
			  } else if (isRetrieveContentLinksOutbound && !isRetrieveContentLinksInbound) {
				    linkCRUD.retrieveOnlyOutboundLinks(aDDO, option);
				  }
	}
	
}


private short extractNumberOfSecurityTokensSent(PSpParmICM pSpParmOut) throws DKException {
  return pSpParmOut.extractShort((short) 75);
}	// end extractNumberOfSecurityTokensSent


/**
 * Builds the primary replica record from the metadata as it stood before extractSecurityToken
 * overwrites it with replica values, and marks the primary RM and collection as the available
 * copy.
 */
private DKRMInfoICM createPrimaryReplicaInfo(PResourceMetaICM resourcemeta, DKLobICM dO)
		throws DKException, Exception {
  DKRMInfoICM rmInfo = new DKRMInfoICM();

  int rmCode = resourcemeta.getRMCode();
  int collCode = resourcemeta.getSMSCollCode();

  rmInfo.setItemId(dO.getItemId());
  rmInfo.setVersionId(dO.getVersionNumber());
  rmInfo.setRMCode(rmCode);
  rmInfo.setCollectionId(collCode);
  rmInfo.setRMFlag(resourcemeta.getrmFlagForPrimary());
  rmInfo.setResourceFlag(resourcemeta.getResoureFlag());
  rmInfo.setResourceLength(resourcemeta.getResourceLength());
  rmInfo.setCreateDate(resourcemeta.getObjectCreatedTS());
  rmInfo.setUpdateDate(resourcemeta.getObjectUpdatedTS());
  rmInfo.setToken(resourcemeta.getToken());

  resourcemeta.setAvaliabeReplicaRMCode(rmCode);
  resourcemeta.setAvaliabeReplicaSMSCollCode(collCode);

  return rmInfo;
}	// end createPrimaryReplicaInfo


/**
 * Reads follow the fixed layout of the token buffer: an access module count, a token count, then
 * per token its item id, component id, version, token, flag, access RM code, collection code,
 * replica flag, resource flag, length and two timestamps. Every field is read even when unused, so
 * the next entry starts at the right place.
 */
private void extractSecurityToken(PSpParmICM pSpParmOut, DKDDO aDDO) throws DKException, Exception {
  short numOfSecTokens = - 1;
  String itemId = null;
  String componentId = null;
  int versionId = - 1;

  String token = null;
  boolean isLob = aDDO instanceof DKLobICM;
  DKReplicaInfoICM replicainfo = isLob ? ((DKLobICM) aDDO).getReplicaInfo() : null;

  short numOfAccessModules = pSpParmOut.extractShort((short) 158);

  // For LOB objects the access module count is set as flags on the RM for the user's default RM
  // code, which setGetItemParms stored before execution.
  if (isLob)
		((DKLobICM) aDDO).getLobUtil().getRM(userRMCode).setFlags(numOfAccessModules);
  numOfSecTokens = pSpParmOut.extractShort((short) 75);

  primaryReplicaExists = false;

  for (int i = 0; i < numOfSecTokens; i++) {
		itemId = pSpParmOut.extractString((short) 53, ITEM_ID_STRING_LENGTH);
		componentId = pSpParmOut.extractString((short) 33,
				COMPONENTID_LENGTH);
		versionId = pSpParmOut.extractShort((short) 107);
		token = pSpParmOut.extractString((short) 92,
				SECURITY_TOKEN_LENGTH);

		htSecToken.put(itemId, token);

		short rmflag = pSpParmOut.extractShort((short) 158);

		// the first entry also describes the primary copy
		if (!primaryReplicaExists && replicainfo != null) {
			replicainfo.clearAll();
			resourceMeta.setRMFlag(rmflag);
			replicainfo.addRMInfo(createPrimaryReplicaInfo(resourceMeta, (DKLobICM) aDDO));
			primaryReplicaExists = true;
		}

		short access_node_rmcode = pSpParmOut.extractShort((short) 161);
		short access_node_collcode = pSpParmOut
				.extractShort((short) 162);

		short replicaRMFlag = pSpParmOut.extractShort((short) 158);

		short resflag = pSpParmOut.extractShort((short) 146);

		double resLen = pSpParmOut.extractDouble((short) 87).doubleValue();

		String rmTimestamp = pSpParmOut.extractString((short) 207,
				CHAR_STRING_LENGTH);
		String resTimeStamp = pSpParmOut.extractString((short) 208,
				CHAR_STRING_LENGTH);

		// For resource or part item types the token always goes into the metadata; replica values
		// replace the metadata only when rmflag & 6 is nonzero (for example rmflag 2 or 4) and the
		// RM is flagged available for API or system administration use. With rmflag 1 this branch
		// never runs.
		if (isResource(itemTypeDef) || isPart(itemTypeDef)) {
			resourceMeta.setToken(token);
			if (((rmflag & 6) > 0)
					&& (resourceMeta.isRMAvailableAPIBitSet(rmflag) || resourceMeta
							.isRMAvailableSysAdmBitSet(rmflag))) { // replica is available
				resourceMeta.setResourceFlag(resflag);
				resourceMeta.setAvaliabeReplicaRMCode(access_node_rmcode);
				resourceMeta.setAvaliabeReplicaSMSCollCode(access_node_collcode);
				resourceMeta.setRMCode(access_node_rmcode);
				resourceMeta.setSMSCollCode(access_node_collcode);
				resourceMeta.setResourceLength(resLen);
				resourceMeta.setObjectCreatedTS(rmTimestamp);
				resourceMeta.setObjectUpdatedTS(resTimeStamp);
				resourceMeta.setRMFlag(replicaRMFlag);
				
				
				// Each available replica also gets its own record in the replica list, after the
				// primary record.
				DKRMInfoICM rmInfo = new DKRMInfoICM();
				rmInfo.setItemId(itemId);
				rmInfo.setToken(token);
				rmInfo.setVersionId(String.valueOf(versionId));
				rmInfo.setComponentId(componentId);
				rmInfo.setRMCode(access_node_rmcode);
				rmInfo.setCollectionId(access_node_collcode);
				rmInfo.setRMFlag(replicaRMFlag);
				rmInfo.setResourceFlag(resflag);
				rmInfo.setResourceLength(resLen);
				rmInfo.setCreateDate(rmTimestamp);
				rmInfo.setUpdateDate(resTimeStamp);
				replicainfo.addRMInfo(rmInfo);
			}
		}

	}
}	// extractSecurityToken


/*
* Input : the output parameters of the stored procedure and
*         the number of items returned.
* Returns: a Vector of all CTIdRetSeq objects returned.
*/
private Vector extractComponentTypeIdSequence(PSpParmICM pSpParmOut, int noOfItems)
		throws DKException {
  // Each CTIdRetSeq constructor reads its own section of the buffer, so the sequences come back in
  // the order the items were returned.
  Vector returnVector = new Vector();

  // extract the CTIdRetSeq for each item retrieved
  for (int i = 0; i < noOfItems; i++) {
		CTIdRetSeq ctSeq = new CTIdRetSeq(pSpParmOut);
		returnVector.add(i, ctSeq);
	}

  return returnVector;

}	// end extractComponentTypeIdSequence()


/*
* extracts the CTIdRetSeq for the item Type
*/
private CTIdRetSeq getComponentTypeIdSequenceForItemType(Vector ctVector, long itemTypeId)
		throws DKException {
  // Scans the sequences and stops at the first one whose item type id matches.
  CTIdRetSeq returnCT = null;

  for (int i = 0; i < ctVector.size(); i++) {
		returnCT = (CTIdRetSeq) ctVector.get(i);
		if (returnCT.getItemTypeId() == itemTypeId) {
			break;
		}
	}

  if (returnCT == null)
		throw new DKException(DKMessageICM.getMessage(3854),
				3854);

  return returnCT;
}	// end getComponentTypeIdSequenceForItemType


/**
 * Extracts the information in prepare statement response
 */
private void extractGetItemStruct(PSpParmICM pSpParmIn, PSpParmICM pSpParmOut,
		CallableStatement cStmt, DKDDO aDDO) throws DKUsageError, DKException, Exception {

	// get the security tokens and replica information
  extractSecurityToken(pSpParmOut, aDDO);

  // get the number of ids returned
  int noOfItems = NOOFITEMS;

  // get the component type id sequences returned
  Vector ctIDVector = extractComponentTypeIdSequence(pSpParmOut, noOfItems);

  // validate the number of CTIdRetSequences
  if (ctIDVector.size() == 0) {
		throw new DKException(DKMessageICM.getMessage(3854),
				3854);
	}

  // Tokens are read before this loop because they come first in the buffer. For each item the
  // definition named by the pid is resolved, the sequence for the root item type is chosen, and
  // htCTDef is filled before extractValuesForItem looks every component type id up there.
  for (int i = 0; i < noOfItems; i++) {
		DKComponentTypeViewDefICM compTypeDef = getSubEntityDef(aDDO);

		// get the CTIdRetSeq for the item id being processed
		CTIdRetSeq ctSeq = getComponentTypeIdSequenceForItemType(ctIDVector, itemTypeDef
				.getItemTypeViewId());

		// this method fills the hash table of ctdefs
		createCTDefForCTIdSeq(ctSeq, compTypeDef);

		extractValuesForItem(aDDO, ctSeq,cStmt);

	}

}

/**
 * Empties each existing child collection of rootDDO named by rootComp's sub-entities, including
 * its delete list, and turns its tracking off, so rows from the new result sets replace earlier
 * children instead of adding to them. Types without sub-entities leave the object untouched.
 */
private void clearChildComponentsOfRootDDO(DKDDO rootDDO, DKComponentTypeViewDefICM rootComp) throws Exception {
  String[] childComps = null;
  boolean hasSubEntities = rootComp.hasSubEntities();

  if (!hasSubEntities)
		return;
  childComps = rootComp.listSubEntityNames(112);
  DKChildCollection childVec = null;

  for (int i = 0; i < childComps.length; i++) {
		short attrId = rootDDO.dataId("CHILD", childComps[i]);
		if(attrId != 0){
		childVec = (DKChildCollection) rootDDO.getData(attrId);
		childVec.removeAllElements();
		childVec.deleteItemList(); // empty the delete list
		childVec.setTracking(false);
		}
	}
}


/**
 * The first component type id is the root: its result set must hold a row, or 491 is thrown. Each
 * later id takes the next result set, and a missing one also throws 491. Result sets of types
 * named ICMParts are advanced past but not read. The sequence is ordered by level, so parents are
 * in hDDOCId before their children are read.
 */
protected void extractValuesForItem(DKDDO aDDO, CTIdRetSeq ctSeq, CallableStatement cStmt) throws DKUsageError, DKException,
		Exception {
  
	Vector compTypeIds = ctSeq.getComponentTypeIds();
  Hashtable htItemLevels = ctSeq.getComponentTypeIdsWithLevel();
  Integer ctId = (Integer) compTypeIds.get(0);

  DKComponentTypeViewDefICM ctdef = (DKComponentTypeViewDefICM) htCTDef.get(ctId);
   ResultSet rs1 = cStmt.getResultSet();
   if (rs1.next()) {
     readCursorSetValuesInRootDDO(rs1, ctdef, aDDO);
	 // Resource key values collected from the root row go to the metadata as soon as that row is
	 // read.
	 if (isResourceDDO(aDDO))
   		resourceMeta.setKeyValues(rmAttrVec) ;
 }
   else {
	 throw new DKDataObjectNotFound(DKMessage.getMessage(491),
		   491);
 }
 
  // now process the children, starting from ctid index 1

  for (int i = 1; i < compTypeIds.size(); i++) {
		if(!cStmt.getMoreResults())
				throw new DKDataObjectNotFound(DKMessage.getMessage(491),
						491);
		
		// Uses the definition from the previous pass, before ctdef moves on to the next id.
		clearChildComponentsOfRootDDO(aDDO,ctdef);
		ctId = (Integer) compTypeIds.get(i);
		ctdef = (DKComponentTypeViewDefICM) htCTDef.get(ctId);
		// Level of this component type in the sequence, which readCursorSetValuesInChildDDO uses
		// to decide whether only pids are filled.
		Integer levelInteger = (Integer) htItemLevels.get(new Integer(ctdef.getComponentViewId()));
		
		ResultSet rsChild = cStmt.getResultSet();
		// parts are retrieved separately
		if(ctdef.getName().startsWith("ICMParts"))
				continue;
		readCursorSetValuesInChildDDO(rsChild, ctdef, levelInteger.intValue());
	}

}

/**
 * Case-insensitive match on PARENTCOMPID; setValuesInDDO uses it to capture the parent component
 * id it returns.
 */
protected boolean isParentComponentId(String name) {
if ( name.equalsIgnoreCase(SYSATTR_PARENTCOMPID) )
		return true;
	else 
		return false;
}




/**
 * Returns the attribute name. Names starting with ATTR are returned unchanged; the names of the
 * resource system attributes are qualified with the attribute group name of the XDO classification.
 * 
 * @param attrName - attribute name
 * @param entityDef - entity def
 */
protected String isResourceGroupAttrSetAttrName(String attrName, DKComponentTypeViewDefICM entityDef) throws DKException, Exception, DKUsageError {
	// Names starting with ATTR come back unchanged. For other names the item type's XDO
	// classification is looked up (3930 if missing), and only the listed media and text attributes
	// are qualified: group G with MEDIATYPE gives "G.MEDIATYPE", while any other name comes back
	// unchanged. entityDef must be an item type view, or the cast fails.
	String attrGrpName = null;
	String newAttrName = attrName;

	if (!attrName.startsWith(ATTR)) {
		int clsid = ( (DKItemTypeViewDefICM)entityDef ).getXDOClassID();
		DKXDOClassificationDefICM xdoClsDef=null;
		
		xdoClsDef=this.dsDefICM.retrieveXdoClassification(clsid);
		if (xdoClsDef == null) {
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(Integer.toString(clsid));
			throw new DKException(DKMessageICM.getMessage(3930), 3930, inserts);
		}
		 attrGrpName = xdoClsDef.getAttrGroupName();
	
		if ( attrName.equalsIgnoreCase(SYSATTR_EXTOBJECTNAME)
					|| attrName.equalsIgnoreCase(SYSATTR_TIEFLAG)
					|| attrName.equalsIgnoreCase(SYSATTR_MEDIADURSEC) 
					|| attrName.equalsIgnoreCase(SYSATTR_MEDIAFRAMERATE)
					|| attrName.equalsIgnoreCase(SYSATTR_MEDIABITRATE)
					|| attrName.equalsIgnoreCase(SYSATTR_MEDIAFORMAT)
					|| attrName.equalsIgnoreCase(SYSATTR_MEDIASTATE)
					|| attrName.equalsIgnoreCase(SYSATTR_MEDIASTANDARD)
					|| attrName.equalsIgnoreCase(SYSATTR_MEDIACOPYRATE)
					|| attrName.equalsIgnoreCase(SYSATTR_MEDIANUMUSERS)
					|| attrName.equalsIgnoreCase(SYSATTR_MEDIATYPE)
					|| attrName.equalsIgnoreCase(SYSATTR_MEDIARESOLUTION)
					|| attrName.equalsIgnoreCase(SYSATTR_MEDIAASSETGRP)
					|| attrName.equalsIgnoreCase(SYSATTR_CCSID)
					|| attrName.equalsIgnoreCase(SYSATTR_LANGUAGECODE)
					|| attrName.equalsIgnoreCase(SYSATTR_FORMAT)
					|| attrName.equalsIgnoreCase(SYSATTR_MEDIADURFRAMES)
				)
				return (attrGrpName+"."+attrName );
		else
			return attrName;
	}
	return newAttrName;
}


/**
 * Decodes generated names: "ATTR0001200034" has group id 00012 at offsets 4 to 8 and attribute id
 * 00034 at offsets 9 to 13, so it becomes the name of group 12, a dot and the member name of
 * attribute 34. Names not starting with ATTR come back unchanged.
 */
protected String getAttributeName(String attrName) throws DKException, Exception, DKUsageError {
	int groupId = 0;
	int tableId = 0;
	
	if (!attrName.startsWith(ATTR)) {
		return attrName;
	} else {
		// ATTR is followed by a five digit attribute group id and a five digit attribute id
		int elementLength = 5, grpIdOffset = 4, tblIdOffset = 9; // offsets for Ids
		String grpName = null;
		String attributeName = null;
		String extendedAttrName = null;
		DKAttrDefICM attrDef = null;
		groupId = Integer.parseInt(attrName.substring(grpIdOffset, grpIdOffset + elementLength));
		tableId = Integer.parseInt(attrName.substring(tblIdOffset, tblIdOffset + elementLength));
		
		// Group id 0 gives no group prefix; attribute id 0 or an unknown attribute leaves the
		// member name null.
		if (groupId != 0)
			grpName = ((DKAttrGroupDefICM) this.dsDefICM.retrieveAttrGroup(groupId)).getName();
		if (tableId != 0) {
			attrDef = (DKAttrDefICM) this.dsDefICM.retrieveAttr(tableId);

			if (attrDef != null)
				attributeName = attrDef.getAttrGroupMemberName();
		}
		
		if (grpName != null) {
			extendedAttrName = grpName + "." + attributeName;
			return extendedAttrName;
		} else {
			return attributeName;
		}
	}
}


/**
 * Returns the PARENTCOMPID value, or null when the row has none. Columns are handled in a fixed
 * order of checks: system columns, resource attributes, part columns, system reference columns,
 * reference attributes, then ordinary values by JDBC type. Reference pids are built while scanning
 * and become data entries only after the last column.
 */
protected String setValuesInDDO(ResultSet rs, DKComponentTypeViewDefICM ctdef, DKDDO rootObj, boolean 
		isResource,
		boolean isPart, boolean isAttrOnly) throws DKException, DKUsageError, 
		Exception {
	String parentCompId = null;
	
	DKDDO childObj=rootObj;
	

	Hashtable compIDAndPBO=null;
	int i=0;

	// Reference names in first-seen order; compIDAndPBO holds the pid being built for each name.
	Vector referPidVec = new Vector();

	if (referPidVec.size() != 0)
		referPidVec.clear();

	ResultSetMetaData rsMetaData = rs.getMetaData();
	int numOfCols = rsMetaData.getColumnCount();
	// The pid gets its type name and view id before any column is read.
	setObjectTypeInDDOPid(ctdef.getName(),rootObj,ctdef.getComponentViewId());

	for (i = 1; i <= numOfCols; i++) {
		String origAttributeName = rsMetaData.getColumnName(i);
		String attributeName = getAttributeName(origAttributeName); // get the exchanged name for storing
		// System columns fill the pid or object properties and are never stored as attributes;
		// only PARENTCOMPID's value is kept for the return.
		if (isSystemAttributeSetDDOPid(attributeName, rootObj, rs, i)) {
			if ( isParentComponentId(attributeName) ) {
				parentCompId = rs.getString(i) ;
			}

			continue; // if system attribute then pick up next one
		}
		
		// resource attributes are collected separately, the others get the resource group name
		if (isResource || isPart ) {
			
			// For resource or part roots, RM attributes go to rmAttrVec instead of the object, and
			// the remaining names may get the classification's group prefix.
			if (isResourceAttribute(rs, i,attributeName)) 
				continue;
			
			attributeName = isResourceGroupAttrSetAttrName(attributeName,ctdef);
		}
			
		// Part and system reference columns are never stored as attributes.
		if (isPartAttribute(attributeName)) 
			continue;
			
		if ( isSystemReferenceAttribute(attributeName) )
			continue;
		
		
		
		// A column with a reference member id belongs to the reference named by the text before
		// its first dot, so "R.X" and "R.Y" share the one pid kept under "R".
		boolean isReferenceColumn = isReferenceAttribute(ctdef,
				attributeName);
		if(isReferenceColumn){
			String rAttributeName = attributeName.substring(0, attributeName.indexOf("."));
			if (!referPidVec.contains(rAttributeName))
				referPidVec.add(rAttributeName);
			if (compIDAndPBO == null)
			compIDAndPBO = new Hashtable();
			
			DKPidICM pPid = (DKPidICM) compIDAndPBO.get(rAttributeName);
			if (pPid == null) {
				pPid = createAndInitDkPidICM();
				compIDAndPBO.put(rAttributeName, pPid);
			}
			setReferenceDDOPid(pPid, ctdef, rs, i,
					attributeName);
			continue;
		}
		
		// With isAttrOnly set, no attribute values are stored; only the pid, system properties and
		// references are filled.
		if ( isAttrOnly ) continue ;
		
		int odbcType = rsMetaData.getColumnType(i);
		// The JDBC column type picks the setter and the data type code; any type not listed throws
		// 3637.
		switch (odbcType) {
		case java.sql.Types.INTEGER:
			int val = rs.getInt(i);
			setIntegerValueInDDO(childObj, val, rs.wasNull(), attributeName, ctdef);
			break;
		case java.sql.Types.CHAR:
			String sval = rs.getString(i);
			setCharValueInDDO(childObj, sval, attributeName,ctdef);
			break;

		case java.sql.Types.SMALLINT:
			short s = rs.getShort(i);
			setShortValueInDDO(childObj, s, rs.wasNull(), attributeName,ctdef);
			break;

		case java.sql.Types.VARCHAR:
			String varCharVal = rs.getString(i);
			setVarCharValueInDDO(childObj, varCharVal, attributeName,ctdef);
			break;

		case java.sql.Types.LONGVARCHAR:
			String longvc = rs.getString(i);
			setLongVarCharValueInDDO(childObj, longvc, attributeName,ctdef);
			break;

		case java.sql.Types.FLOAT:
			float dval = rs.getFloat(i);
			setFloatValueInDDO(childObj, dval, rs.wasNull(), attributeName,ctdef);
			break;

		case java.sql.Types.DOUBLE:
			double dubbielb = rs.getDouble(i);
			setDoubleValueInDDO(childObj, dubbielb, rs.wasNull(), attributeName ,ctdef);
			break;

		// DECIMAL columns are read as double and turned into BigDecimal by setDecimalValueInDDO.
		case java.sql.Types.DECIMAL:
			double dd = rs.getDouble(i);
			setDecimalValueInDDO(childObj, dd, rs.wasNull(), attributeName,ctdef);
			break;

		case java.sql.Types.BIGINT:
			long bl = rs.getLong(i);
			setLongValueInDDO(childObj, bl, rs.wasNull(), attributeName,ctdef);
			break;

		case java.sql.Types.LONGVARBINARY:
		case java.sql.Types.BINARY:
		case java.sql.Types.VARBINARY:
		case java.sql.Types.BLOB:
			byte[] bytes = rs.getBytes(i);
			setBinaryValueInDDO(childObj, bytes, attributeName,ctdef);
			break;

		case java.sql.Types.DATE:
			java.sql.Date date = rs.getDate(i);
			setDateValueInDDO(childObj, date, attributeName,ctdef);
			break;

		case java.sql.Types.TIME:
			java.sql.Time time = rs.getTime(i);
			setTimeValueInDDO(childObj, time, attributeName,ctdef);
			break;

		case java.sql.Types.TIMESTAMP:
			java.sql.Timestamp timestamp = rs.getTimestamp(i);
			setTimeStampValueInDDO(childObj, timestamp, attributeName,ctdef);
			break;

		case java.sql.Types.CLOB:
			String clob = rs.getString(i);
			setCLOBValueInDDO(childObj, clob, attributeName,ctdef);
			break;
			
		default:
			throw new DKUsageError(DKMessageICM.getMessage(3637), 3637);
		} // end switch
	}// end for
	
	// Each reference becomes a data entry: a new DDO when its pid passes validatePid, otherwise
	// null. An existing entry is overwritten, and a missing one is added.
	for(int j=0; j<referPidVec.size(); j++) {
		DKPidICM refpid = (DKPidICM) compIDAndPBO.get(referPidVec.get(j));
		short rdataId = childObj.dataId(referPidVec.get(j).toString());
		if (validatePid(refpid)) {
			DKDDO refDDO = dsICM.createDDO(refpid);
			
			if ( rdataId == 0 )
				childObj.addData((String)referPidVec.get(j), refDDO);
			else
				childObj.setData(rdataId, refDDO);
		} else {
			if (rdataId == 0)
				childObj.addData((String) referPidVec.get(j), null);
			else
				childObj.setData(rdataId, null);

		}
	}
	

	return parentCompId;
}

/**
 * Case-insensitive match against the six system reference column names that setValuesInDDO skips.
 */
protected boolean isSystemReferenceAttribute(String attrName) throws DKException, DKUsageError, Exception {
	if ( attrName.equalsIgnoreCase(SYSREFATTR_TARGETITEMID) ||
			attrName.equalsIgnoreCase(SYSREFATTR_TARGETCOMPID) ||
			attrName.equalsIgnoreCase(SYSREFATTR_TARGETVERSIONID) ||
			attrName.equalsIgnoreCase(SYSREFATTR_TARGETCOMPTYPEID) ||
			attrName.equalsIgnoreCase(SYSREFATTR_TARGETITEMTYPEID) ||
			attrName.equalsIgnoreCase(SYSREFATTR_RRIID) )
			return true ;
	else
		return false ;
}

/**
 * Reference member ids are 100, 105, 115, 110, 101 and 120; an attribute without a definition is
 * not a reference.
 */
protected boolean isReferenceAttribute(DKComponentTypeViewDefICM compViewDef, String attrName) throws DKException, DKUsageError, Exception {

	boolean isReferenceAtttr = false;
	DKAttrDefICM attrDef;

	attrDef = (DKAttrDefICM) compViewDef.retrieveAttr(attrName);
	if (attrDef == null)
		isReferenceAtttr = false;
	else {
		if (( attrDef.getGroupMemberId() == 100 ) || 
				( attrDef.getGroupMemberId() == 105 ) ||
				( attrDef.getGroupMemberId() == 115 ) || 
				( attrDef.getGroupMemberId() == 110 ) ||
				( attrDef.getGroupMemberId() == 101 ) || 
				( attrDef.getGroupMemberId() == 120 ) )
			isReferenceAtttr = true;
	}
	return isReferenceAtttr;
}

/**
 * Upper-cases before comparing, so "resourcenum" also matches.
 */
protected boolean isPartAttribute(String attrName) {
	attrName = attrName.toUpperCase( ) ;

	if ( attrName.equals(SYSATTR_RESNUM) || attrName.equals(SYSATTR_TIEFLAG) || attrName.equals(SYSATTR_RESVER) )
		return true ;
	else 
		return false ;
}

/**
 * Member ids map to pid fields: 100 item id, 105 component id, 115 version (short as string), 110
 * component type id, 101 item type id resolved to a name, where 0 gives a null object type. Id 120
 * counts as a reference column but sets none of these fields. An unknown attribute throws 3729.
 */
private void setReferenceDDOPid(DKPidICM referPid, DKComponentTypeViewDefICM ictdef, ResultSet rs, int i, String simpleAttr)
		throws DKException, DKUsageError, Exception {
	DKAttrDefICM attrDef = (DKAttrDefICM) ictdef.retrieveAttr(simpleAttr);
	if (attrDef == null) {
		DKLogMessageInserts inserts = new DKLogMessageInserts();
		inserts.insert(simpleAttr);
		throw new DKException(DKMessageICM.getMessage(3729), 3729, inserts);
	}
	if ((attrDef.getGroupMemberId() == 100))
		referPid.setItemId(rs.getString(i));
	if ((attrDef.getGroupMemberId()== 105))
		referPid.setComponentId(rs.getString(i));
	if ((attrDef.getGroupMemberId()== 115))
		referPid.setVersionNumber(new Short(rs.getShort(i)).toString());
	if ((attrDef.getGroupMemberId()== 110))
		referPid.setComponentTypeId(new Integer(rs.getInt(i)).toString());
	if ((attrDef.getGroupMemberId()== 101)) {
		String objectType = null;
		int entityId = rs.getInt(i);
		if(entityId == 0)
			objectType = null;
		else
			objectType = getObjectTypeFromEntityId(entityId);

		referPid.setObjectType(objectType);
	}
}

/**
 * Classification 3 marks a part item type.
 */
protected boolean isPart(DKItemTypeViewDefICM itemTypeDef) {
	if ( itemTypeDef.getClassification() == 3 )
		return true ;
	else 
		return false;
}

/**
 * Resource and part handling applies only to root retrieves. The root is registered in hDDOCId so
 * level-one children can find it, and its data-changed flag is reset last so loading does not
 * count as a change.
 */
protected void readCursorSetValuesInRootDDO(ResultSet rs, DKComponentTypeViewDefICM ctdef, DKDDO rootObj) throws DKException, DKUsageError, Exception{
	boolean isResource = false;
	boolean isPart = false;
	boolean isAttrOnly = false;
	
	if ( isRetrieveFromItemTypeRoot ) {
		if (isResource((DKItemTypeViewDefICM)ctdef))
			isResource = true;
		if ( isPart((DKItemTypeViewDefICM)ctdef) )
			isPart = true ;
	}
	
	if ( isRetrieveContentChildren && !isRetrieveContentAttrOnly ) 
		isAttrOnly = true;
	
	setValuesInDDO(rs, ctdef, rootObj, isResource, isPart,isAttrOnly);
	addDDORefToHT(rootObj) ;
	rootObj.resetDataChanged(); // reset the datachanged flag after all the attributes are set
}

/**
 * With the flags from setRetrieveOptionFlags, isRetrieveContentTree is true, so level 1 returns
 * false; isRetrieveContentChildren is false, so levels 2 and deeper also return false.
 */
private boolean isRetrievePidOnly(int level) {
	boolean retrieveOnlyPid = false;

	switch (level) {
	case 1:
		if ( (isRetrieveContentAttrOnly && isRetrieveContentChildren) || isRetrieveContentTree )
			retrieveOnlyPid = false;
		else 
			retrieveOnlyPid = true ;
		break;
	case 2: 
		if ( isRetrieveContentChildren )
			retrieveOnlyPid = true;
		else 
			retrieveOnlyPid = false ;
		break;
	default:
		if (isRetrieveContentChildren)
			retrieveOnlyPid = false ;
		else
			retrieveOnlyPid = false;
	} // end switch
	return retrieveOnlyPid;
} // end isRetrievePidOnly


/**
 * Builds one child object per row, fills it, registers it by component id so its own children can
 * find it, attaches it to its parent and then resets its data-changed flag.
 */
private void readCursorSetValuesInChildDDO(ResultSet rs, DKComponentTypeViewDefICM ictdef, int level) throws DKException, DKUsageError, Exception{
	String compTypeName = ictdef.getComponentTypeName();
	String itemTypeName = ictdef.getItemTypeName();
	String parentCompId = null;

	boolean retrieveOnlyPid = isRetrievePidOnly(level);

	while (rs.next()) {
		DKDDO chileObject = dsICM.createChildDDO( itemTypeName,compTypeName );
		parentCompId = setValuesInDDO(rs, ictdef, chileObject,false,false,retrieveOnlyPid);
		addDDORefToHT(chileObject);
		addDDOToParentDDO(chileObject, parentCompId, ictdef);
		chileObject.resetDataChanged(); // reset the datachanged flag after all
		// the attributes are set
	}

}

/**
 * The parent is looked up by PARENTCOMPID in hDDOCId. The CHILD collection for this component type
 * is created on the first child, and tracking stays off while the child is added and is turned
 * back on afterwards.
 */
private void addDDOToParentDDO(DKDDO childObj, String parentCompId, DKComponentTypeViewDefICM
		childComDef) throws DKException, DKUsageError, Exception {
	
	DKChildCollection dkChildColl = null;	
	DKDDO parentObj = getDDORefFromHT(parentCompId);
	
	short aDataIndex = parentObj.dataId("CHILD", childComDef.getName());
	
	if(aDataIndex == 0 )		
		dkChildColl = addChildCollectionToDDO(parentObj, childComDef.getName(), aDataIndex);	
	else {
		dkChildColl  = (DKChildCollection) parentObj.getData(aDataIndex);
		if (dkChildColl == null)
			dkChildColl = addChildCollectionToDDO(parentObj, childComDef.getName(), aDataIndex);	
		dkChildColl.setTracking(false);
	}
	
	if ( dkChildColl == null )
		System.out.println("null");
	dkChildColl.addElement(childObj);	
	dkChildColl.setTracking(true) ;
}

/**
 * A data index of 0 adds a new CHILD entry; the collection gets type property 1072 and is
 * registered in vChildCollection, which retrieveItem clears on failure.
 */
private DKChildCollection addChildCollectionToDDO(DKDDO ddo, String childName, short dataIdx) throws DKUsageError {
	DKChildCollection returnVal = new DKChildCollection();
	
	if (dataIdx == 0)
		dataIdx = ddo.addData("CHILD", childName);
	returnVal.setTracking(false) ;
	ddo.addDataProperty(dataIdx, "type", new Short((short) 1072));
	ddo.setData(dataIdx, returnVal);
	vChildCollection.add(returnVal);
	return returnVal;
}


/**
 * Adds the nullable property only once per entry, taken from the attribute definition; an unknown
 * attribute throws 3729.
 */
protected void setNullableAttrPropInDDO(DKDDO childObj, short itemIndex, String attributeName, DKComponentTypeViewDefICM ictdef) throws DKUsageError, DKException, Exception{

	DKAttrDefICM attrDef = (DKAttrDefICM) ictdef.retrieveAttr(attributeName);

	if (attrDef == null)	// This shouldn't have happened because the attribute should be here
  {
		DKLogMessageInserts inserts = new DKLogMessageInserts();
		inserts.insert(attributeName);
		throw new DKException(DKMessageICM.getMessage(3729), 3729, inserts);
	}

	if(childObj.dataPropertyId(itemIndex,"nullable") == 0 ) 
		childObj.addDataProperty(itemIndex, "nullable", new Boolean(attrDef.isNullable()));
}


/**
 * The type property is added only when the entry is created; later calls only replace the value,
 * and each call goes on to the nullable property.
 */
protected void setAttributePropertiesInDDO(DKDDO ddo, String name, Object val, short type, DKComponentTypeViewDefICM ctdef) throws DKUsageError,DKException,Exception {
	short itemIndex = ddo.dataId(name);
	if ( itemIndex == 0 ){
	    itemIndex = ddo.addData(name);
		ddo.addDataProperty(itemIndex,"type",new Short(type));
		ddo.setData(itemIndex, val);
	   
	}
	else
		ddo.setData(itemIndex, val);
	
	 setNullableAttrPropInDDO(ddo, itemIndex,name ,ctdef) ;
}

/**
 * The semantic type is stored as an Integer property and also mirrored as the item-type property.
 */
private void setSemanticTypeInDDO(DKDDO ddo,Integer val) throws DKUsageError {
	short index = ddo.propertyId("semantic-type");
	if ( index == 0 )
		ddo.addProperty("semantic-type", val ) ;
	else
		ddo.setProperty( index, val ) ;
	setItemTypePropertyInDDO(ddo, val) ;
}

/**
 * Values 1 and 2 are kept and all others become 4, so semantic type 3 gives item-type 4, stored as
 * a Short.
 */
private void setItemTypePropertyInDDO(DKDDO ddo, Integer val) throws DKUsageError {
	short index = ddo.propertyId("item-type");

	if ( val.intValue() != 1 && val.intValue() != 2 )
		val = new Integer(4) ;

	if ( index == 0 )
		ddo.addProperty("item-type", new Short( val.shortValue() ) ) ;
	else
		ddo.setProperty( index, new Short( val.shortValue()) ) ;
}


// =============== Methods that set the values in the DDO ======================
protected void setIntegerValueInDDO(DKDDO childObj, int val, boolean wasNull, String attributeName, DKComponentTypeViewDefICM ictdef) throws DKUsageError, DKException, Exception{
	// SEMANTICTYPE goes to the object properties; any other integer column is stored with type
	// code 4.
	Integer value = null;
	if (!wasNull) value = new Integer(val);
	if (attributeName.equalsIgnoreCase(SYSATTR_SEMANTICTYPE)) 
		setSemanticTypeInDDO(childObj,value) ;
	else 
		setAttributePropertiesInDDO(childObj, attributeName, value,(short) 4,ictdef);
}

 /**
  * CHAR values are stored with type code 1.
  */
 protected void setCharValueInDDO(DKDDO childObj, String val, String attributeName,DKComponentTypeViewDefICM ictdef) throws DKUsageError, DKException, Exception{
	setAttributePropertiesInDDO(childObj, attributeName, val,(short) 1,ictdef);
}

 /**
  * A non-null VERSIONID goes to the pid; other values, and nulls, are stored with type code 3.
  */
 protected void setShortValueInDDO(DKDDO childObj, short val, boolean wasNull, String attributeName,DKComponentTypeViewDefICM ictdef) throws DKUsageError, DKException, Exception{
	Short value = null;
	if (!wasNull) {		
		if ( attributeName.equalsIgnoreCase(SYSATTR_VERSIONID) )
			setVersionIdInDDOPid(val, childObj) ;	
		else 
			setAttributePropertiesInDDO(childObj, attributeName, new Short(val),(short) 3,ictdef);
	}
	else
		setAttributePropertiesInDDO(childObj, attributeName, value,(short) 3,ictdef);
}

 protected void setVarCharValueInDDO(DKDDO childObj, String val, String attributeName,DKComponentTypeViewDefICM ictdef) throws DKUsageError, DKException, Exception{
	setAttributePropertiesInDDO(childObj, attributeName, val, (short) 1, ictdef) ;
}

 protected void setLongVarCharValueInDDO(DKDDO childObj, String val, String attributeName,DKComponentTypeViewDefICM ictdef) throws DKUsageError, DKException, Exception{
	setAttributePropertiesInDDO(childObj, attributeName, val, (short) 1, ictdef) ;
}

 /**
  * Attribute type 5 keeps a Float, and type 10 widens to Double; any other type throws 3637. A
  * NULL is stored with code 5.
  */
 protected void setFloatValueInDDO(DKDDO childObj, float val, boolean wasNull, String attributeName, DKComponentTypeViewDefICM ictdef) throws DKUsageError, DKException, Exception{
	DKAttrDefICM attrDef = (DKAttrDefICM) ictdef.retrieveAttr(attributeName) ;
	Object obj = null ;
	
	if ( !wasNull ) {
		if ( attrDef.getType() == 5 ) 
			setAttributePropertiesInDDO(childObj, attributeName, new Float(val), (short) 5, ictdef) ;
		else if ( attrDef.getType() == 10 )
			setAttributePropertiesInDDO(childObj, attributeName, new Double(val), (short) 10, ictdef) ;
		else
			throw new DKUsageError(DKMessageICM.getMessage(3637), 3637);
	}
	else 
		setAttributePropertiesInDDO(childObj, attributeName, obj, (short) 5, ictdef) ;
}

 /**
  * Attribute type 5 narrows to float and type 10 keeps a Double; any other type throws 3637. A
  * NULL is stored with code 10.
  */
 protected void setDoubleValueInDDO(DKDDO childObj, double val, boolean wasNull, String attributeName,DKComponentTypeViewDefICM ictdef) throws DKUsageError, DKException, Exception{
	DKAttrDefICM attrDef = (DKAttrDefICM) ictdef.retrieveAttr(attributeName) ;
	Object obj = null ;
	
	if ( !wasNull ) {
		if ( attrDef.getType() == 5 ) 
			setAttributePropertiesInDDO(childObj, attributeName, new Float((float)val), (short) 5, ictdef) ;
		else if ( attrDef.getType() == 10 ) 
			setAttributePropertiesInDDO(childObj, attributeName, new Double(val), (short) 10, ictdef) ;
		else
			throw new DKUsageError(DKMessageICM.getMessage(3637), 3637);

	} else {
		setAttributePropertiesInDDO(childObj, attributeName, obj, (short) 10, ictdef) ;
	}
}

 /**
  * Binary values are stored with type code 11.
  */
 protected void setBinaryValueInDDO(DKDDO childObj, byte[] val, String attributeName, DKComponentTypeViewDefICM ictdef) throws DKUsageError, DKException, Exception{
	setAttributePropertiesInDDO(childObj, attributeName, val, (short) 11, ictdef) ;
}

 /**
  * A null date is not stored, so an existing entry keeps its earlier value.
  */
 protected void setDateValueInDDO(DKDDO childObj, Date val, String attributeName,DKComponentTypeViewDefICM ictdef) throws DKUsageError, DKException, Exception{
	if (val != null) 
		setAttributePropertiesInDDO(childObj, attributeName, val, (short) 7, ictdef) ;
}

 /**
  * A null time is not stored, so an existing entry keeps its earlier value.
  */
 protected void setTimeValueInDDO(DKDDO childObj, Time val, String attributeName,DKComponentTypeViewDefICM ictdef) throws DKUsageError,DKException,Exception{
	if (val != null) 
		setAttributePropertiesInDDO(childObj, attributeName, val, (short) 8, ictdef) ;
}

/**
 * A pid created here carries only the datastore name, not its type.
 */
private void setComponentIdInDDOPid(String val, DKDDO ddo) throws DKException, Exception {
	DKPidICM pidObj = (DKPidICM) ddo.getPidObject() ;
	if ( pidObj == null ) {
		pidObj = new DKPidICM() ;
		pidObj.setDatastoreName(dsICM.datastoreName());
	}
	pidObj.setComponentId(val) ;	
	ddo.setPidObject(pidObj);
}

private void setComponentTypeIdInDDOPid(int val, DKDDO ddo) throws DKException, Exception {
	DKPidICM pidObj = (DKPidICM)ddo.getPidObject() ;
	if ( pidObj == null ) {
		pidObj = new DKPidICM() ;
		pidObj.setDatastoreName(dsICM.datastoreName());
	}
	pidObj.setComponentTypeId((new Integer(val)).toString()) ;	
	ddo.setPidObject(pidObj);
}

/**
 * Entity id 0 gives a null object type; any other id is resolved to the item type view's name.
 */
private void setObjectTypeInDDOPid(int val, DKDDO ddo) throws DKException, Exception {
	String entityName=null;
	if(val != 0)
		entityName = getObjectTypeFromEntityId(val);
	DKPidICM pidObj = (DKPidICM)ddo.getPidObject() ;
	if ( pidObj == null ) {
		pidObj = new DKPidICM();
		pidObj.setDatastoreName(dsICM.datastoreName());
	}
	pidObj.setObjectType(entityName) ;	
	ddo.setPidObject(pidObj);
}

/**
 * Looks up the item type view by id and returns its name.
 */
private String getObjectTypeFromEntityId(int entityId) throws DKException,Exception{
	return dsDefICM.retrieveItemTypeView(entityId).getName();
	
}

 /**
  * A null timestamp is not stored, so an existing entry keeps its earlier value.
  */
 protected void setTimeStampValueInDDO(DKDDO childObj, Timestamp val, String attributeName, DKComponentTypeViewDefICM ictdef) throws DKUsageError,DKException,Exception{
	if (val != null) 
		setAttributePropertiesInDDO(childObj, attributeName, val, (short) 9, ictdef) ;
}

 /**
  * Building from the decimal string keeps the short form, so 12.5 becomes "12.5" with scale 1
  * rather than the exact binary expansion of the double.
  */
 protected void setDecimalValueInDDO(DKDDO childObj, double val, boolean wasNull, String attributeName, DKComponentTypeViewDefICM ictdef) throws DKUsageError, DKException, Exception{
	BigDecimal value = null;
	if (!wasNull) 
		value = new BigDecimal(Double.toString(val));

	setAttributePropertiesInDDO(childObj, attributeName, value,(short) 6 ,ictdef);
}


 /**
  * Long values share type code 4 with integers.
  */
 protected void setLongValueInDDO(DKDDO childObj, long val, boolean wasNull, String attributeName,DKComponentTypeViewDefICM ictdef) throws DKUsageError, DKException, Exception{
	Long value = null;
	if (!wasNull)
		value = new Long(val);

	setAttributePropertiesInDDO(childObj, attributeName, value, (short) 4,ictdef);
}

 /**
  * CLOB values arrive as strings and are stored with type code 1.
  */
 protected void setCLOBValueInDDO(DKDDO childObj, String val, String attributeName,DKComponentTypeViewDefICM ictdef) throws DKUsageError, DKException, Exception{
	setAttributePropertiesInDDO(childObj, attributeName, val, (short) 1, ictdef) ;
}

 /**
  * Returns true for columns consumed here, compared case-insensitively. COMPCLUSTERID,
  * PARENTCOMPID, COMPKEY and PARENTCOMPKEY set nothing here; the others fill the pid, ACL name or
  * timestamp and user id properties.
  */
 private boolean isSystemAttributeSetDDOPid(String attrName,DKDDO dO,ResultSet rs,int sequence) throws DKUsageError,DKException,Exception{
	boolean isSystemAttribute = false;
	String attrNameUpper= attrName.toUpperCase();
	// not used or handled separately
	if(  attrNameUpper.equals(SYSATTR_COMPCLUSTERID) || 
			 attrNameUpper.equals(SYSATTR_PARENTCOMPID) ||		 
			 attrNameUpper.equals(SYSATTR_COMPKEY) ||		 
			 attrNameUpper.equals(SYSATTR_PARENTCOMPKEY) ){
		isSystemAttribute = true;
	}
	
	else if(  attrNameUpper.equals(SYSATTR_ITEMID) ){		 
			 String dfn = rs.getString(sequence);
			 setItemIdInDDOPid(dfn, dO);		
			 	isSystemAttribute = true;
		}
	else if(  attrNameUpper.equals(SYSATTR_VERSIONID) ){	 
			 int val = rs.getInt(sequence);
			 setVersionIdInDDOPid(val, dO);
			 isSystemAttribute = true;
		} 
	else if(  attrNameUpper.equals(SYSATTR_COMPONENTID) ){	 
	  String dfn = rs.getString(sequence);
	  setComponentIdInDDOPid(dfn, dO);
	  	isSystemAttribute = true;
	} 
	else  if(  attrNameUpper.equals(SYSATTR_SEMANTICTYPE) ){
			 
		int val = rs.getInt(sequence);
		setSemanticTypeInDDO(dO, new Integer(val)) ;
			isSystemAttribute = true;
	}		 
	else if(  attrNameUpper.equals(SYSATTR_ACLCODE) ){		 
			 int val = rs.getInt(sequence);
			 setACLNameInDDO(dO, val);
			 isSystemAttribute = true;
	} 
		// created and updated values are set as properties
	else if(  attrNameUpper.equals(SYSATTR_LASTCHANGEDTS) ){	 
			 Timestamp val = rs.getTimestamp(sequence);
			 setLastChangedTSPropertyInDDO(dO, val);
			 isSystemAttribute = true;
	} 
	else if(  attrNameUpper.equals(SYSATTR_CREATETS) ){		 
			 Timestamp val = rs.getTimestamp(sequence);
			 setCreateTSPropertyInDDO(dO, val);
			 isSystemAttribute = true;
	} 
	else if(  attrNameUpper.equals(SYSATTR_CREATEUSERID) ){		 
			 String val = rs.getString(sequence);
			 setUserIdPropertyInDDO(dO, val);	 	 
			 isSystemAttribute = true;
	} 
	else if(  attrNameUpper.equals(SYSATTR_LASTCHANGEDUSERID) ){		 
			 String val = rs.getString(sequence);
			 setLastChangedUserIdPropertyInDDO(dO, val);	 
			 isSystemAttribute = true;
	} 
	return isSystemAttribute;
}


/**
 * Builds "group.name" from the cached XDO attribute group name and looks it up on the root item
 * type. An RM attribute is reported as a resource column, and its non-null value is added to
 * rmAttrVec.
 */
protected boolean isResourceAttribute(ResultSet rs, int retColNo, String attributeName) throws DKException, Exception {
	DKAttrDefICM attrDef = null ;
	DKNVPair nvPair = null ;
	boolean isResource = false ;
	String completeResAttrName =null;
	
	
	// The group name is cached on the instance and reset when retrieveItem starts a root resource
	// or part retrieve, so only the current retrieve reuses it.
	if ( resAttrGroupName == null ) {
		int groupId = itemTypeDef.getXDOClassID() ;
		DKXDOClassificationDefICM xdoClsDef=this.dsDefICM.retrieveXdoClassification(groupId);
		resAttrGroupName = xdoClsDef.getAttrGroupName();
	}
	
	completeResAttrName = new String(resAttrGroupName+"."+attributeName);  
	try 
{
		// A failed lookup counts as a non-resource column.
		attrDef = (DKAttrDefICM)itemTypeDef.retrieveAttr(completeResAttrName) ;
		} catch ( Exception e ) {
			isResource = false;
		}
		if(attrDef!=null){
		isResource = attrDef.isRMAttr() ;
		if ( isResource ) {
			nvPair = setKeyValue(attrDef, rs, retColNo) ;
			if ( nvPair.getValue() != null )
				rmAttrVec.addElement(nvPair) ;
		}
	}
	return isResource;
}

/**
 * The pair name is the text after the last dot, so "G.A" gives "A". Types 3, 4, 10, 1/2 and 9
 * become Short, Integer, Double and String values; the primitive getters return 0 for SQL NULL, so
 * only string and timestamp values can be null. Any other type returns null.
 */
private DKNVPair setKeyValue(DKAttrDefICM attrDef, ResultSet rs, int colNo) throws SQLException {
	DKNVPair returnNVPair = null ;
	String name = null ;
	
	String attrName = attrDef.getName();
	name = new String ( attrName.substring(attrName.lastIndexOf(".")+1) ) ;
	
	if (attrDef.getType() == 3) {
		Short val = new Short(rs.getShort(colNo) ) ;
		returnNVPair = new DKNVPair( name, (Object) val) ;
	}
	
	if ( attrDef.getType() == 4 ) {
		Integer val = new Integer(rs.getInt(colNo)) ;
		returnNVPair = new DKNVPair( name, (Object) val) ;
	}
	
	if ( ( attrDef.getType() == 2 ) || ( attrDef.getType() == 1 ) ) {
		String val = rs.getString(colNo) ;
		returnNVPair = new DKNVPair( name, (Object) val) ;
	}
	
	if ( attrDef.getType() == 10 ) {
		Double val = new Double(rs.getDouble(colNo)) ;
		returnNVPair = new DKNVPair( name, (Object) val) ;
	}
	
	if ( attrDef.getType() == 9 ) {
		Timestamp ts = rs.getTimestamp(colNo) ;
		String val = ( ts == null ) ? null : ts.toString() ;
		returnNVPair = new DKNVPair( name, (Object) val) ;
	}
	return returnNVPair ;
}

/**
 * Keyed by component id; a later object with the same id replaces the earlier one.
 */
private void addDDORefToHT(DKDDO ddo) {
	DKPidICM pid = (DKPidICM) ddo.getPidObject();
	hDDOCId.put(pid.getComponentId(), ddo);
}

private DKDDO getDDORefFromHT(String compId) {
	return (DKDDO) hDDOCId.get(compId);

}

/*
 * Validates the pid and returns the item type definition
 */
protected DKItemTypeViewDefICM getEntityDef(DKDDO aDDO) throws DKUsageError, DKException, Exception  {
	
	// Resolves the root item type view for the pid and sets isRetrieveFromItemTypeRoot.
	DKPidICM pid = (DKPidICM) aDDO.getPidObject() ;
	if ( !validatePid(pid) ) 
		throw new DKException(DKMessageICM.getMessage(3974), 3974) ;

	String objectType = pid.getObjectType();

	// an object type of the form itemtype;key;datatype names the datatype
	StringTokenizer st = new StringTokenizer(objectType, String.valueOf(';'));
	// "Doc;K;Chapter" resolves "Chapter". "Doc;;Chapter" has two tokens because StringTokenizer
	// skips empty tokens, so the datatype is empty and 400 is thrown. A single token is used as
	// is.
	if(st.countTokens() > 1) {
		String itemType = st.hasMoreTokens() ?  st.nextToken() : "";
		String key = st.hasMoreTokens() ? st.nextToken() : "";
		String datatype = st.hasMoreTokens() ? st.nextToken() : "";

		//check for the validity of the attribute values.
		if(itemType.equals("") || key.equals("") || datatype.equals("")) 
	throw new DKUsageError((DKMessage.getMessage(400) + datatype), 400);
		objectType = datatype;
	}
	DKComponentTypeViewDefICM compTypeDef = (DKComponentTypeViewDefICM)this.dsDefICM.retrieveComponentTypeView(objectType);
	// Walks parents up to the root; the flag is false when the named type lies below the root.
	isRetrieveFromItemTypeRoot = true ;
	if ( !compTypeDef.isRoot() ) {
		isRetrieveFromItemTypeRoot = false ;
		
		while (!compTypeDef.isRoot()) 
			compTypeDef = (DKComponentTypeViewDefICM) compTypeDef.retrieveParent();
	}

	DKItemTypeViewDefICM compViewDef = (DKItemTypeViewDefICM)compTypeDef ;
	
	checkEntityTypeDef(compViewDef, objectType) ;
	
	return compViewDef;	// end getEntityDef
}


/**
 * Parses the object type the same way as getEntityDef but returns the named component type itself,
 * without walking to the root.
 */
private DKComponentTypeViewDefICM getSubEntityDef(DKDDO aDDO) throws DKUsageError,DKException, Exception {
	
	DKPidICM pid = (DKPidICM) aDDO.getPidObject() ;
	if ( !validatePid(pid) ) 
		throw new DKException(DKMessageICM.getMessage(3974), 3974) ;

	String objectTypeValue = pid.getObjectType();

	// an object type of the form itemtype;key;datatype names the datatype
	StringTokenizer st = new StringTokenizer(objectTypeValue, String.valueOf(';'));
	if (st.countTokens() > 1) {
		String itemType = st.hasMoreTokens() ? st.nextToken() : "";
		String key = st.hasMoreTokens() ? st.nextToken() : "";
		String datatype = st.hasMoreTokens() ? st.nextToken() : "";

		// check for the validity of the attribute values.
		if (itemType.equals("") || key.equals("") || datatype.equals(""))
			throw new DKUsageError((DKMessage.getMessage(400) + datatype),
					400);

		objectTypeValue = datatype;
	}
	DKComponentTypeViewDefICM compViewDef = (DKComponentTypeViewDefICM) this.dsDefICM.retrieveComponentTypeView(objectTypeValue);
	checkEntityTypeDef(compViewDef,objectTypeValue);
	return compViewDef;	// end getSubEntityDef
}

/*
 *Input:
 *		ctIdSec - the component type ID sequence for the item type
 *		subComp - the component type definition the sequence starts from
 */
private void createCTDefForCTIdSeq(CTIdRetSeq ctIdSec,DKComponentTypeViewDefICM subComp) throws DKUsageError,DKException,Exception {
	// Clears and refills htCTDef: the item type id maps to subComp, then each sequence id maps to
	// its definition found by depth-first search under subComp. Any id not found throws 3854.
	Vector componentTypeIds = ctIdSec.getComponentTypeIds();

	if (htCTDef.size() != 0)
		htCTDef.clear();

	htCTDef.put(new Integer(ctIdSec.getItemTypeId()), subComp);

	for (int index = 0; index < componentTypeIds.size(); index++) {
		Integer cId = (Integer) componentTypeIds.get(index);
		DKComponentTypeViewDefICM subSubComp = (DKComponentTypeViewDefICM)getSubEntityById(subComp, cId.intValue());
		if (subSubComp == null)  {	// component type id of the sequence not found
	throw new DKException(DKMessageICM.getMessage(3854),
					3854);
		}
		htCTDef.put(cId, subSubComp);
	}
}

/**
 * Depth-first search: returns itemDef when its own view id matches, otherwise recurses into its
 * sub-entities and stops at the first match. Returns null when nothing matches.
 */
private dkEntityDef getSubEntityById( DKComponentTypeViewDefICM itemDef, int componentTypeViewId ) throws DKUsageError, DKException,Exception  {
	//get the sub entities by ID
	
	if ( itemDef == null) 
		return null;
	
	if (itemDef.getComponentViewId() == componentTypeViewId) 
		return itemDef;

	DKSequentialCollection savedEntityDefs = (DKSequentialCollection) itemDef.listSubEntities(112);

	if(savedEntityDefs.cardinality() == 0)
		return null;
	dkIterator it;
	DKComponentTypeViewDefICM savedDef = null;
	DKComponentTypeViewDefICM returnEntity = null;

	// Get an iterator through the collection
	it = savedEntityDefs.createIterator();

	// Iterate through the entities
	while (it.more()) {
		savedDef = (DKComponentTypeViewDefICM)it.next();
		returnEntity = (DKComponentTypeViewDefICM) getSubEntityById(savedDef, componentTypeViewId);
		if ( ( returnEntity != null ) && ( returnEntity.getComponentViewId() == componentTypeViewId ) )
			break;
	}

	return returnEntity;
}

/**
 * Stores a fixed client string, the default RM code (also kept in userRMCode) and the default
 * collection code; this must run before extractSecurityToken reads userRMCode.
 */
private void setGetItemParms(PSpParmICM pSpParmIn, PConnectHandleICM aConnHandle) {
	pSpParmIn.store((short) 180, "8.3.0.300");
	userRMCode = (short)aConnHandle.dftUsrRMCode();
	pSpParmIn.store((short) 88, userRMCode);
	pSpParmIn.store((short) 27,(short)aConnHandle.dftUsrSMSCollCode());
}	// end setGetItemParms

/**
 * One item's component type id sequence, read in order from the buffer: the item type id, a level
 * count when levelOpt is 3 (otherwise 1 level), then for each level a count and that many ids.
 * Example: 2 levels, holding ids [7] and [8, 9], give ids [7, 8, 9] with levels 7→0, 8→1, 9→1.
 */
protected class CTIdRetSeq {
	int itemTypeId;
	short noOfLevels;
	Vector componentTypeIds;
	Hashtable htCTIdsWithLevel;

	public CTIdRetSeq(PSpParmICM pSpParms) throws DKException {

		// get the item type id
		itemTypeId = pSpParms.extractInt((short) 126);

		if (levelOpt == 3) {
			noOfLevels = pSpParms.extractShort((short) 116);
		} else {
			noOfLevels = 1;
		}

		componentTypeIds = new Vector();
		htCTIdsWithLevel = new Hashtable();

		for (int colIndex = 0; colIndex < noOfLevels; colIndex++) {
			// the sequence is sorted on level, so all ids of one level come together
			short noOfCompTypeIdsInLevel = pSpParms.extractShort((short) 71);
			for (int i = 0; i < noOfCompTypeIdsInLevel; i++) {
				Integer ctId = pSpParms.extractInt((short) 38);
				componentTypeIds.add(ctId);
				// Levels count from 0; if the same id appears twice, the later level replaces the
				// earlier one.
				htCTIdsWithLevel.put(ctId, new Integer(colIndex));
			}
		}

	}	// end Constructor

	public int getItemTypeId() {
		return itemTypeId;
	}	// end getItemTypeId

	public short getNumOfLevels() {
		return noOfLevels;
	}	// end getNumOfLevels

	public Vector getComponentTypeIds() {
		return componentTypeIds;
	}	// end getComponentTypeIds

	public Hashtable getComponentTypeIdsWithLevel() {
		return htCTIdsWithLevel;
	}	// end getComponentTypeIdsWithLevel

}	// end inner class CTIdRetSeq



}
