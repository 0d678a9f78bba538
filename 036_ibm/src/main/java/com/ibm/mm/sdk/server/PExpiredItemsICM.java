package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKDeleteExpiredItemsInfoICM;
import com.ibm.mm.sdk.common.DKErrorInfoICM;
import com.ibm.mm.sdk.common.DKErrorInfoItemICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKPolicyMgmtICM;
import com.ibm.mm.sdk.common.DKRetentionPolicyDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

/**
 This class is providing implementation for retrieve/delete/count expired items to expiration processing.
 */
public class PExpiredItemsICM
{

  // ------------------------------------------------------------------------
  //                           Private Data
  // ------------------------------------------------------------------------
  private DKDatastoreICM _ds = null;
  private String _extName = "PExpiredItemsICM";
  private PConnectHandleICM _icmHandle = null;

  /**
  * error logging utility object
   */
  private dkLog logger=new PLogAccessorICM(_ds, 
   PExpiredItemsICM.class.getName()).getLogger();

  //----------------------------------------------------------
  // Stored Procedure input parameter action values
  //----------------------------------------------------------
  private static final short ACTION_QUERY = 4;
  /**
   * The action value is bound at position 10 and selects query, delete or count in
   * ICMEXPIREDITEMS. prepareAndExecuteSp also branches on it when handling return codes.
   */
  private static final short ACTION_DELETE = 3;
  private static final short ACTION_COUNT = 14;

  //----------------------------------------------------------
  // Constants
  //----------------------------------------------------------
  private static final int ITEM_ID_STRING_LENGTH = 26;
  /**
   * This is the fixed width used when reading item ids and component ids for invalid items from
   * the LOB output.
   */
  private static final int COMPONENTID_LENGTH = 26;
  /**
   * These are extended return codes from a successful delete call. prepareAndExecuteSp maps them
   * to the completed-with-limit statuses.
   */
  private static final int DELETE_EXPIRED_EXT_RC_MAX_DURATION_REACHED = 1;
  private static final int DELETE_EXPIRED_EXT_RC_MAX_ROW_REACHED = 2;

  //----------------------------------------------------------
  // delete option flag 
  //----------------------------------------------------------
  private static final int DELETE_OPT_FORCE_CHECKIN_ENABLED  = 1;

  // ------------------------------------------------------------------------
  //                      Constructors and initialization
  // ------------------------------------------------------------------------

  /**
   * Constructor
   */
  public PExpiredItemsICM(dkDatastore ds) throws Exception
  {
    if (logger.isEnabled_trace_entry_exit()){
 	   logger.trace_entry_exit("+ PExpiredItemsICM::PExpiredItemsICM(dkDatastore) "+this);
 	}

    // ds must be a DKDatastoreICM; otherwise this cast throws ClassCastException before the try
    // below.
    _ds = (DKDatastoreICM) ds;
    PLogAccessorICM logAccessor = new PLogAccessorICM(_ds, PExpiredItemsICM.class.getName());
    // The field initializer ran while _ds was still null. The logger is rebuilt here once the
    // datastore is known.
    logger = logAccessor.getLogger();

    try
    {
      // A DKException from the handle lookup is rethrown as is. Any other failure is logged and
      // rethrown as a DKException with the same message.
      _icmHandle = (PConnectHandleICM)_ds.handle("DSICM").handle();
    }
    catch (DKException de)
    {
      throw de;
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
    _extName = "PExpiredItemsICM";
    if (logger.isEnabled_trace_entry_exit()){
 	   logger.trace_entry_exit("- PExpiredItemsICM::PExpiredItemsICM(dkDatastore) "+this);
 	}
  }

  /**
   * Get the name of the expiration processing extension.
   */
  public String getName() throws Exception
  {
    return _extName;
  }

  /**
   * Set the name of the expiration processing extension.
   */
  public void setName(String name) throws Exception
  {
    _extName = name;
  }


  /**
   * Retrieve the item id list of the expired items for the item type specified.
   * The item type must have a retention policy with expiration enabled.
   */
  public DKResultSetIteratorICM retrieveExpiredItems(String sItemTypeName)
    throws DKException, Exception
  {

     if (logger.isEnabled_trace_entry_exit()){
    	 logger.trace_entry_exit("+ PExpiredItemsICM::retrieveExpiredItems(String) "+this);
     }

     DKResultSetIteratorICM retItr=null;
     retItr=retrieveExpiredItems(sItemTypeName, null);

     if (logger.isEnabled_trace_entry_exit()){
    	 logger.trace_entry_exit("- PExpiredItemsICM::retrieveExpiredItems(String) "+this);
     }

     return retItr;
  }

  /**
   * Retrieve the item id list of the expired items for the item type specified.
   * The item type must have a retention policy with expiration enabled.
   * 
   * Supported parameters:
   * MAX_RESULTS for retrieve
   * 
   * @param sItemTypeName
   * @param pParms - supplemental optional parameters
   * @return iterator over the expired items
   * @throws java.lang.Exception
   */
  public DKResultSetIteratorICM retrieveExpiredItems(String sItemTypeName, 
      DKNVPair pParms[]) throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()){
 	   logger.trace_entry_exit("+ PExpiredItemsICM::retrieveExpiredItems(String, DKNVPair[]) "+this);
 	}
   
    //  log input parameters
    if (logger.isEnabled_debug()){
			StringBuffer msg = new StringBuffer(100);
			msg.append ("  PExpiredItemsICM::retrieveExpiredItems(String, DKNVPair[]) sItemTypeName=").
			    append(sItemTypeName);
			if ( pParms != null){
				for (int i= 0; i< pParms.length; i++ ){
					msg.append (" ,").append(pParms[i].getName()).append("=").append(pParms[i].getValue()); 
				}
			}
			logger.debug(msg.toString());
    }

    if (_icmHandle.isLSVersionEqualtoOrAbove(8, 5, 0, 0) == false) {
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert("CM Retention Management");
        inserts.insert(_icmHandle.getLSVersion());
        throw new DKUsageError(DKMessageICM.getMessage(7255),
        		7255, inserts);
    }

    short sAction = ACTION_QUERY;
    int lMaxRows = 0;
    int   lCommitCount = 0; //not used for query
    int   lMaxDuration= 0;  //not used for query
    int   lDelOptionFlag = 0; //not used for query
    int lItemTypeViewId = 0;
    PSpParmICM pSpParm=null;

    DKDatastoreDefICM dsdef = (DKDatastoreDefICM) _ds.datastoreDef();
    String sIndexClassName = "";

    CallableStatement cstmt = null;
    DKResultSetIteratorICM pResultSetIterator = null;

    // check item type
    // if item type does not exist, throw a DKUsageError
    DKComponentTypeDefICM ctdef = null;
    DKItemTypeDefICM ditdef = null;
    DKItemTypeViewDefICM itvdef = null;
    // The name may be an item type or a view of one. Either way the code ends with ditdef as the
    // base item type, whose retention policy is checked, and itvdef as the view, whose int id is
    // sent to the procedure.
    ctdef = (DKComponentTypeDefICM) dsdef.retrieveEntity(sItemTypeName);
    if (ctdef != null) {
      //viewname was passed in sItemTypeName so look up the itemtypename
      if (ctdef.isView() == true) {
        itvdef = (DKItemTypeViewDefICM) ctdef;
        String sBaseItemType = itvdef.getItemTypeName();
        ditdef = (DKItemTypeDefICM) dsdef.retrieveEntity(sBaseItemType);
        if (ditdef == null) {
	        DKLogMessageInserts inserts = new DKLogMessageInserts();
	        inserts.insert(sBaseItemType);
	        throw (new DKUsageError(DKMessageICM.getMessage(3721),
	        		3721,inserts));
        }
      } else {
        // itemtypename was passed in in sItemTypeName
        // if view was not found, throw a DKUsageError
        ditdef = (DKItemTypeDefICM) ctdef;
        itvdef = dsdef.retrieveItemTypeView(sItemTypeName);
        if (itvdef == null) {
          DKLogMessageInserts inserts = new DKLogMessageInserts();
          inserts.insert(sItemTypeName);
          throw (new DKUsageError(DKMessageICM.getMessage(7397),
          		7397,inserts));
        }

      }
    } else {
  	DKLogMessageInserts inserts = new DKLogMessageInserts();
  	inserts.insert(sItemTypeName);

      throw (new DKUsageError(DKMessageICM.getMessage(3721),
      		3721,inserts));
    }

    DKPolicyMgmtICM policyMgmt = ((DKDatastoreAdminICM)dsdef.datastoreAdmin()).policyMgmt();
    //Obtain the item type view id
    lItemTypeViewId = itvdef.getIntId();

    if (logger.isEnabled_debug()){
 	  	StringBuffer msg = new StringBuffer(100);
 	  	msg.append ("  PExpiredItemsICM::retrieveExpiredItems(String, DKNVPair[]), ItemTypeViewId:").append(lItemTypeViewId);
	  	msg.append(" ItemTypeName: ").append(sItemTypeName);
 	  	msg.append(" ").append(this);
 	  	logger.debug(msg.toString());
 	  }

    String retentionPolicyName = ditdef.getItemTypeRetentionPolicyName();
    DKRetentionPolicyDefICM dretentionPolicyDefICM=null;
    boolean isRetentionPolicyExpirationEnabled = false;

    // A missing or empty policy name, or a policy that cannot be retrieved, leaves expiration
    // disabled. That leads to the 7391 exception below.
    if(retentionPolicyName!=null && !retentionPolicyName.equals("")){
    	dretentionPolicyDefICM = policyMgmt.retrieveRetentionPolicy(retentionPolicyName);
    	if(dretentionPolicyDefICM!=null)
    		isRetentionPolicyExpirationEnabled = dretentionPolicyDefICM.isExpirationEnabled();
    }

    if (logger.isEnabled_debug()){
 	  StringBuffer msg = new StringBuffer(100);
 	  msg.append ("  PExpiredItemsICM::retrieveExpiredItems(String, DKNVPair[]), retentionPolicyExpirationEnabled:");
 	  msg.append(isRetentionPolicyExpirationEnabled);
 	  msg.append(" ").append(this);
 	  logger.debug(msg.toString());
 	}

    if (!isRetentionPolicyExpirationEnabled)
    	throw new DKException(DKMessageICM.getMessage(7391)); 

    // check parameters in pParms
    if (pParms != null) {
    	for (int i=0; i<pParms.length; i++) {
    	  if (pParms[i].getName().equals("MAX_RESULTS")){
   		      // Only MAX_RESULTS is read, and the last occurrence wins. The value must be a
   		      // numeric String, or this throws before any transaction exists.
   		      lMaxRows = Integer.parseInt((String)pParms[i].getValue()); 
    	  }
    	}
    }

   // create and start a new tx manager
    PTxManagerICM implicitTx = getNewTxManager();
    CallableStatement pStatement  = null;

    try {
    	implicitTx.startImplicitTx();
    	// Allocate a statement and prepare for stored procedure call
    	pStatement = 
    		allocateStatement(implicitTx);

    	// Call the stored procedure by binding in the input parameters
    	// and register the output parameters
    	pSpParm = prepareAndExecuteSp(implicitTx, pStatement, 
    			sAction, 
    			lItemTypeViewId, 
    			lMaxRows, // max rows to retrieve
    			lCommitCount, 
    			lMaxDuration,
    			lDelOptionFlag,
    			null   /* no delete info for query */
    	);

    	// On success the iterator receives the open statement and the implicit transaction, so
    	// neither is freed or committed here. Only the failure path below releases them.
    	pResultSetIterator = new DKResultSetIteratorICM(_ds, pStatement, implicitTx, sItemTypeName);
  	
    	if (logger.isEnabled_trace_entry_exit()){
    		logger.trace_entry_exit("- PExpiredItemsICM::retrieveExpiredItems(String, DKNVPair[])");
    	}
    	
    	return pResultSetIterator;

    } catch (Exception e) {
        // The statement is freed before the rollback. freeStatement accepts null, which covers a
        // failure inside allocateStatement.
        freeStatement(pStatement);
    	implicitTx.rollbackImplicitTx();
    	// A DKException passes through unchanged. Any other exception is logged and wrapped,
    	// keeping only its message.
    	if(e instanceof DKException)
    	   throw e;
    	logger.error(PDKLogUtil.format_msg_exception(e));
    	throw new DKException (e.getMessage());
    }

  }

  /**
   * Delete expired items for the item type specified.
   * The item type must have a retention policy with expiration enabled.
   * 
   * @param sItemTypeName
   * @return DKDeleteExpiredItemsInfoICM holding the statistics for expired items processing
   * @exception java.lang.Exception
   */
  public DKDeleteExpiredItemsInfoICM deleteExpiredItems(String 
      sItemTypeName) throws DKException, Exception
  {

     if (logger.isEnabled_trace_entry_exit()){
   	   logger.trace_entry_exit("+ PExpiredItemsICM::deleteExpiredItems(String) "+this);
   	 }

     DKDeleteExpiredItemsInfoICM ret=null;
     ret=deleteExpiredItems(sItemTypeName, null);

     if (logger.isEnabled_trace_entry_exit()){
    	 logger.trace_entry_exit("- PExpiredItemsICM::deleteExpiredItems(String) "+this);
    	 }

     return ret;
  }

  /**
   * Delete expired items for the item type specified.
   * The item type must have a retention policy with expiration enabled.
   * Not supported within an explicit transaction.
   * 
   * Supported parameters:
   * COMMIT_COUNT (default 100)
   * MAX_EXECUTION_TIME
   * MAX_ITEMS_TO_PROCESS
   * FORCE_CHECKIN (TRUE/FALSE* default)
   * 
   * @param sItemTypeName
   * @param pParms - supplemental optional parameters
   * @return DKDeleteExpiredItemsInfoICM holding the statistics for expired items processing
   * @throws java.lang.Exception
   */
  public DKDeleteExpiredItemsInfoICM deleteExpiredItems(String sItemTypeName, 
      DKNVPair pParms[]) throws DKException, Exception
  {

	if (logger.isEnabled_trace_entry_exit()){
	   logger.trace_entry_exit("+ PExpiredItemsICM::deleteExpiredItems(String, DKNVPair[]) "+this);
	 }

    //  log input parameters
    if (logger.isEnabled_debug()){
			StringBuffer msg = new StringBuffer(100);
			msg.append ("  PExpiredItemsICM::deleteExpiredItems(String, DKNVPair[]) sItemTypeName=").
			    append(sItemTypeName);
			if ( pParms != null){
				for (int i= 0; i< pParms.length; i++ ){
					msg.append (" ,").append(pParms[i].getName()).append("=").append(pParms[i].getValue()); 
				}
			}
			logger.debug(msg.toString());
   }

    if (_icmHandle.isLSVersionEqualtoOrAbove(8, 5, 0, 0) == false) {
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert("CM Retention Management");
        inserts.insert(_icmHandle.getLSVersion());
        throw new DKUsageError(DKMessageICM.getMessage(7255),
        		7255, inserts);
    }

    short sAction = ACTION_DELETE;
    int lMaxRows = 0;
    // COMMIT_COUNT defaults to 100 when pParms does not supply it. MAX_EXECUTION_TIME and
    // MAX_ITEMS_TO_PROCESS default to 0.
    int   lCommitCount = 100;
    int   lMaxDuration= 0;
    int   lDelOptionFlag = 0;
    int lItemTypeViewId = 0;
    PSpParmICM pSpParm=null;

    DKDatastoreDefICM dsdef = (DKDatastoreDefICM) _ds.datastoreDef();
    String sIndexClassName = "";

    CallableStatement cstmt = null;

    // check item type
    // if item type does not exist, throw a DKUsageError
    DKComponentTypeDefICM ctdef = null;
    DKItemTypeDefICM ditdef = null;
    DKItemTypeViewDefICM itvdef = null;
    DKComponentTypeViewDefICM ctvdef = null;
    ctdef = (DKComponentTypeDefICM) dsdef.retrieveEntity(sItemTypeName);
    if (ctdef != null) {
      //viewname was passed in sItemTypeName so look up the itemtypename
      if (ctdef.isView() == true) {
        itvdef = (DKItemTypeViewDefICM) ctdef;
        String sBaseItemType = itvdef.getItemTypeName();
        ditdef = (DKItemTypeDefICM) dsdef.retrieveEntity(sBaseItemType);
        if (ditdef == null) {
	        DKLogMessageInserts inserts = new DKLogMessageInserts();
	        inserts.insert(sBaseItemType);
	        throw (new DKUsageError(DKMessageICM.getMessage(3721),
	        		3721,inserts));
        }
      } else {
        // itemtypename was passed in in sItemTypeName
        // if view was not found, throw a DKUsageError
        ditdef = (DKItemTypeDefICM) ctdef;
        itvdef = dsdef.retrieveItemTypeView(sItemTypeName);
        if (itvdef == null) {
          DKLogMessageInserts inserts = new DKLogMessageInserts();
          inserts.insert(sItemTypeName);
          throw (new DKUsageError(DKMessageICM.getMessage(7397),
          		7397,inserts));
        }
      }
    } else {
	  	DKLogMessageInserts inserts = new DKLogMessageInserts();
	  	inserts.insert(sItemTypeName);
      throw (new DKUsageError(DKMessageICM.getMessage(3721),
      		3721,inserts));
    }

    DKPolicyMgmtICM policyMgmt = ((DKDatastoreAdminICM)dsdef.datastoreAdmin()).policyMgmt();

    // obtain the component type view
    ctvdef = (DKComponentTypeViewDefICM) dsdef.retrieveComponentTypeView(sItemTypeName);
    if(ctvdef == null){
	  	DKLogMessageInserts inserts = new DKLogMessageInserts();
	  	inserts.insert(sItemTypeName);
        throw(new DKUsageError(DKMessageICM.getMessage(3700),
        		3700,inserts));
    }


    //Obtain the item type view id
    lItemTypeViewId = itvdef.getIntId();

    if (logger.isEnabled_debug()){
	  	StringBuffer msg = new StringBuffer(100);
	  	msg.append ("  PExpiredItemsICM::deleteExpiredItems(String, DKNVPair[]), ItemTypeViewId:").append(lItemTypeViewId);
	  	msg.append(" ItemTypeName: ").append(sItemTypeName);
	  	msg.append(" ").append(this);
	  	logger.debug(msg.toString());
	  }

    String retentionPolicyName = ditdef.getItemTypeRetentionPolicyName();
    DKRetentionPolicyDefICM dretentionPolicyDefICM=null;
    boolean isRetentionPolicyExpirationEnabled = false;

    if(retentionPolicyName!=null && !retentionPolicyName.equals("")){
    	dretentionPolicyDefICM = policyMgmt.retrieveRetentionPolicy(retentionPolicyName);
    	if(dretentionPolicyDefICM!=null)
    		isRetentionPolicyExpirationEnabled = dretentionPolicyDefICM.isExpirationEnabled();
    }

    if (logger.isEnabled_debug()){
	  	StringBuffer msg = new StringBuffer(100);
	    msg.append ("  PExpiredItemsICM::deleteExpiredItems(String, DKNVPair[]), retentionPolicyExpirationEnabled:");
	    msg.append(isRetentionPolicyExpirationEnabled);
	    msg.append(" ").append(this);
	    logger.debug(msg.toString());
  	}
    
    if (!isRetentionPolicyExpirationEnabled){
      throw new DKException(DKMessageICM.getMessage(7391));
    }

    // check parameters in pParms
    boolean bForceCheckin = false;
    if (pParms != null) {
    	for (int i=0; i<pParms.length; i++) {
	  // Each name is matched exactly, and a repeated name keeps its last value. Unknown names are
	  // ignored. A value that is not a String, or not a number, throws here outside the try, so no
	  // transaction has been started yet.
	  if (pParms[i].getName().equals("COMMIT_COUNT")) {
	      lCommitCount = Integer.parseInt((String)pParms[i].getValue());
	  } else if (pParms[i].getName().equals("MAX_EXECUTION_TIME")) {
	      lMaxDuration = Integer.parseInt((String)pParms[i].getValue());
	  } else if (pParms[i].getName().equals("MAX_ITEMS_TO_PROCESS")) {
	      lMaxRows = Integer.parseInt((String)pParms[i].getValue());
	  } else if (pParms[i].getName().equals("FORCE_CHECKIN") &&
		     ((String)pParms[i].getValue()).equals("TRUE")) {
	      bForceCheckin = true;
	  } 
	 }
    }

    // force checkin of the items to delete
    if (bForceCheckin == true) {
      // This sets bit 1 of the option flag. With FORCE_CHECKIN=TRUE and no other options the flag
      // sent to the procedure is 0 | 1 = 1.
      lDelOptionFlag = lDelOptionFlag | DELETE_OPT_FORCE_CHECKIN_ENABLED;
    }

  	if (logger.isEnabled_debug()) {
	    logger.debug("  PExpiredItemsICM::deleteExpiredItems(String, DKNVPair[]) delete - delete option flag: " + lDelOptionFlag + " " + this);
  	}

    // Delete uses the datastore's own transaction manager so it can see whether the caller has an
    // explicit transaction open. Query and count instead build a new manager through
    // getNewTxManager.
    PTxManagerICM implicitTx = _ds.txManager();
    CallableStatement pStatement  = null;
    
    // not supported within an explicit transaction
    if (implicitTx.getTxState() == 2) {
    	if (logger.isEnabled_debug()) {
    		logger.debug("  PExpiredItemsICM::deleteExpiredItems(String, DKNVPair[]), In an explicit transaction throw exception since not supported " + this);
    	}
    	throw new DKException(DKMessageICM.getMessage(7396));
    }
    
    try {
    	// Run in an implicit transaction
    	implicitTx.startImplicitTx(); 
    	
    	// Allocate a statement ready for the stored procedure call
    	pStatement = 
    		allocateStatement(implicitTx);

    	DKDeleteExpiredItemsInfoICM deleteInfo = new DKDeleteExpiredItemsInfoICM();

    	// Call the stored procedure and bind in the input parameters
    	// and register the output parameters
    	pSpParm = prepareAndExecuteSp(implicitTx, pStatement, 
    			sAction, 
    			lItemTypeViewId, 
    			lMaxRows, // max items to process
    			lCommitCount, 
    			lMaxDuration,
    			lDelOptionFlag,
    			deleteInfo
    	);
    	
    	if (logger.isEnabled_debug()) {
    		logger.trace_entry_exit("  PExpiredItemsICM::deleteExpiredItems(String, DKNVPair[]) delete completed " + this);
    	}

    	// Out parameters 16, 17 and 18 hold items processed, items deleted and invalid items for
    	// ACTION_DELETE. They must be read before freeStatement closes the statement, because a
    	// closed JDBC statement can no longer return values.
    	int lNumOfExpiredItemsProcessed = pStatement.getInt(16);
    	deleteInfo.setNumberOfExpiredItemsProcessed(lNumOfExpiredItemsProcessed);
    	int lNumOfExpiredItemsDeleted = pStatement.getInt(17);
    	deleteInfo.setNumberOfExpiredItemsDeleted(lNumOfExpiredItemsDeleted);

    	int lNumOfInvalidExpiredItems = pStatement.getInt(18);
    	if (logger.isEnabled_debug()) {
    		logger.debug("  PExpiredItemsICM::deleteExpiredItems(String, DKNVPair[]) delete - " + "num of items processed: " + lNumOfExpiredItemsProcessed + " number of committed items: " + lNumOfExpiredItemsDeleted + " num of invalid items: " + lNumOfInvalidExpiredItems + " " + this);
    	}

    	// This pulls the LOB output registered from position 19 by prepareAndExecuteSp. It must
    	// run before extractDeleteOutParameters, which reads the per-item values for the invalid
    	// items from it.
    	pSpParm.extractLobParameters();
    	
  		 // Get the delete result list into a collection of DKErrorInfoItemICM objects
  	extractDeleteOutParameters(deleteInfo, sItemTypeName, String.valueOf(ctvdef.getComponentTypeId()), lNumOfInvalidExpiredItems, pSpParm);
    	
    	DKDeleteExpiredItemsInfoICM.DK_ICM_DELETE_EXPIRED_ITEMS_STATUS dkExpStatus = deleteInfo.getStatus();

    	// Free the statement
    	freeStatement(pStatement);

    	// check if we should commit the statement or rollback the statement
    	if (dkExpStatus == DKDeleteExpiredItemsInfoICM.DK_ICM_DELETE_EXPIRED_ITEMS_STATUS.INCOMPLETED_UNEXPECTED_ERROR) {
    		implicitTx.rollbackImplicitTx();
    	} else {
    		implicitTx.commitImplicitTx();
    	}
    	
    	if (logger.isEnabled_trace_entry_exit()){
    	   logger.trace_entry_exit("- PExpiredItemsICM::deleteExpiredItems(String, DKNVPair[]) "+this);
    	}

    	return deleteInfo;

    } catch (Exception e) {
    	freeStatement(pStatement);
    	implicitTx.rollbackImplicitTx();
    	if(e instanceof DKException)
    		throw e;
    	logger.error(PDKLogUtil.format_msg_exception(e));
    	throw new DKException (e.getMessage());
    }

  }

  /**
   * Returns count of expired items for the item type specified.
   * The item type must have a retention policy with expiration enabled.
   * 
   * @param	sItemTypeName
   * @return	Count of expired items
   */
  public int numberOfExpiredItems(String sItemTypeName) throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()){
 	   logger.trace_entry_exit("+ PExpiredItemsICM::numberOfExpiredItems(String) "+this);
 	}


    if (_icmHandle.isLSVersionEqualtoOrAbove(8, 5, 0, 0) == false) {
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert("CM Retention Management");
        inserts.insert(_icmHandle.getLSVersion());
        throw new DKUsageError(DKMessageICM.getMessage(7255),
        		7255, inserts);
    }

    short sAction = ACTION_COUNT;
    int   lMaxRows = 0;
    int   lCommitCount = 0;
    int   lMaxDuration= 0;
    int   lDelOptionFlag = 0;
    int lItemTypeViewId = 0;
    PSpParmICM pSpParm=null;

    DKDatastoreDefICM dsdef = (DKDatastoreDefICM) _ds.datastoreDef();
    String sIndexClassName = "";

    CallableStatement cstmt = null;
    DKResultSetIteratorICM pResultSetIterator = null;

    int lNumOfExpiredItems = 0; 

    // check item type
    // if item type does not exist, throw a DKUsageError
    DKComponentTypeDefICM ctdef = null;
    DKItemTypeDefICM ditdef = null;
    DKItemTypeViewDefICM itvdef = null;
    ctdef = (DKComponentTypeDefICM) dsdef.retrieveEntity(sItemTypeName);
    if (ctdef != null) {
      //viewname was passed in sItemTypeName so look up the itemtypename
      if (ctdef.isView() == true) {
        itvdef = (DKItemTypeViewDefICM) ctdef;
        String sBaseItemType = itvdef.getItemTypeName();
        ditdef = (DKItemTypeDefICM) dsdef.retrieveEntity(sBaseItemType);
        if (ditdef == null) {
          DKLogMessageInserts inserts = new DKLogMessageInserts();
          inserts.insert(sBaseItemType);
          throw (new DKUsageError(DKMessageICM.getMessage(3721),
          		3721,inserts));
        }
      } else {
        // itemtypename was passed in in sItemTypeName
        // if view was not found, throw a DKUsageError
        ditdef = (DKItemTypeDefICM) ctdef;
        itvdef = dsdef.retrieveItemTypeView(sItemTypeName);
        if (itvdef == null) {
		  DKLogMessageInserts inserts = new DKLogMessageInserts();
		  inserts.insert(sItemTypeName);
          throw (new DKUsageError(DKMessageICM.getMessage(7397),
          		7397,inserts));
        }
      }
    } else {
	  DKLogMessageInserts inserts = new DKLogMessageInserts();
	  inserts.insert(sItemTypeName);
      throw (new DKUsageError(DKMessageICM.getMessage(3721),
      		3721,inserts));
    }
    DKPolicyMgmtICM policyMgmt = ((DKDatastoreAdminICM)dsdef.datastoreAdmin()).policyMgmt();

    //Obtain the item type view id
    lItemTypeViewId = itvdef.getIntId();

    if (logger.isEnabled_debug()){
	  	StringBuffer msg = new StringBuffer(100);
	  	msg.append ("  PExpiredItemsICM::numberOfExpiredItems(String), ItemTypeViewId:").append(lItemTypeViewId);
	  	msg.append(" ItemTypeName: ").append(sItemTypeName);
	  	msg.append(" ").append(this);
	  	logger.debug(msg.toString());
	  }

    String retentionPolicyName = ditdef.getItemTypeRetentionPolicyName();
    DKRetentionPolicyDefICM dretentionPolicyDefICM=null;
    boolean isRetentionPolicyExpirationEnabled = false;

    if(retentionPolicyName!=null && !retentionPolicyName.equals("")){
    	dretentionPolicyDefICM = policyMgmt.retrieveRetentionPolicy(retentionPolicyName);
    	if(dretentionPolicyDefICM!=null)
    		isRetentionPolicyExpirationEnabled = dretentionPolicyDefICM.isExpirationEnabled();
    }

    if (logger.isEnabled_debug()){
 	  	StringBuffer msg = new StringBuffer(100);
	  	msg.append ("  PExpiredItemsICM::numberOfExpiredItems(String), retentionPolicyExpirationEnabled:");
	  	msg.append(isRetentionPolicyExpirationEnabled);
	  	msg.append(" ").append(this);
	  	logger.debug(msg.toString());
	  }

    if (!isRetentionPolicyExpirationEnabled){ 
      throw new DKException(DKMessageICM.getMessage(7391));
    }

    // create and start a new tx manager
    PTxManagerICM implicitTx = getNewTxManager();
    CallableStatement pStatement  = null;
    
    try {
    	implicitTx.startImplicitTx();
    	// Allocate a statement and prepare for stored procedure call
    	pStatement = 
    		allocateStatement(implicitTx);
    	
    	// Call the stored procedure by binding in the input parameters
    	// and register the output parameters

    	pSpParm = prepareAndExecuteSp(implicitTx, pStatement, 
    				sAction, 
    				lItemTypeViewId, 
    				lMaxRows,
    				lCommitCount, 
    				lMaxDuration,
    				lDelOptionFlag,
    				null
    	);

    	// For ACTION_COUNT, out parameter 16 carries the count. It is read before the statement is
    	// closed and the implicit transaction committed.
    	lNumOfExpiredItems = pStatement.getInt(16);

    	// free statement and commit implicit tx
    	freeStatement(pStatement);
    	implicitTx.commitImplicitTx();

    	if (logger.isEnabled_debug()) {
		    logger.debug("  PExpiredItemsICM::numberOfExpiredItems(String), number of expired items: " + lNumOfExpiredItems + " for item type: " + sItemTypeName + " " + this);
    	}
    	
    	if (logger.isEnabled_trace_entry_exit()){
	   	    logger.trace_entry_exit("- PExpiredItemsICM::numberOfExpiredItems(String) "+this);
    	}

    	return lNumOfExpiredItems;
    	
    } catch (Exception e) {
    	freeStatement(pStatement);
    	implicitTx.rollbackImplicitTx();
    	if(e instanceof DKException)
    		throw e;
    	logger.error(PDKLogUtil.format_msg_exception(e));
    	throw new DKException (e.getMessage());
    }

  }

  // ------------------------------------------------------------------------
  //                            Private Functions
  // ------------------------------------------------------------------------


  /**
   * allocates a CallableStatement Object to use for stored procedure calls
   *
   * @param tx the transaction manager providing the connection
   * @return a CallableStatement object ready for use
   * @exception Exception
   */  
  private final CallableStatement allocateStatement(PTxManagerICM tx) 
         throws Exception

  {
	 if (logger.isEnabled_trace_entry_exit()){
 	   logger.trace_entry_exit("+ PExpiredItemsICM::allocateStatement(PTxManagerICM) "+this);
 	}

	 Connection connection = tx.connection();
	 if (logger.isEnabled_debug()){
		 StringBuffer msg = new StringBuffer(100);
		 msg.append("  PExpiredItemsICM::allocateStatement(PTxManagerICM) con: ").append(connection);
		 msg.append(" ").append(this);
		 logger.debug(msg.toString());
	 }


     // The statement is prepared on the transaction's connection. The caller must release it with
     // freeStatement, or hand it to the result iterator.
     CallableStatement stmt = ((PConnectionICM) connection).prepareCallByName("ICMEXPIREDITEMS", PDBCallSpecICM.callSpec);

	 if (logger.isEnabled_trace_entry_exit()){
 	   logger.trace_entry_exit("+ PExpiredItemsICM::allocateStatement(PTxManagerICM) stmt: "+stmt+" "+this);
 	}

	 return stmt;
  }

  /**
   * binds the input and output parameters into the 'Callable Statement'
   * and executes the stored procedure.
   *
   * @param tx the transaction manager
   * @param cstmt the Callable Statement Object to bind into
   * @param sAction the stored procedure action (query, delete or count)
   * @param lItemTypeViewId the item type view id
   * @param lMaxRows the maximum number of rows
   * @param lCommitCount the commit count
   * @param lMaxDuration the maximum execution time
   * @param lDelOptionFlag the delete option flags
   * @param deleteInfo the delete result to update, may be null
   * @return a PSpParmICM structure containing the stored procedure parameters.
   * @exception Exception
   */  
  private final PSpParmICM prepareAndExecuteSp(
      PTxManagerICM tx,
      CallableStatement cstmt,
      short sAction, int lItemTypeViewId, int lMaxRows, 
      int lCommitCount, int lMaxDuration, int lDelOptionFlag,
      DKDeleteExpiredItemsInfoICM deleteInfo
    )
      throws SQLException, DKException, Exception
  {
	  if (logger.isEnabled_trace_entry_exit()){
 	   logger.trace_entry_exit("+ PExpiredItemsICM::prepareAndExecuteSp(PTxManagerICM, CallableStatement, short, int, int, int, int, int, DKDeleteExpiredItemsInfoICM) "+this);
 	}

    PSpParmICM aSqldaElement = null;
    int i = 0;


  	if (logger.isEnabled_debug()){
			StringBuffer msg = new StringBuffer(800);
			msg.append ("  PExpiredItemsICM::prepareAndExecuteSp((PTxManagerICM, CallableStatement, short, int, int, int, int, int, DKDeleteExpiredItemsInfoICM), sAction " ).
				append(sAction);
			msg.append(", lItemTypeViewId = ").append(lItemTypeViewId);
			msg.append(", lMaxRows = ").append(lMaxRows);
			msg.append(", lCommitCount = ").append(lCommitCount);
			msg.append(", lMaxDuration = ").append(lMaxDuration);
			msg.append(", lDelOptionFlag = ").append(lDelOptionFlag);
			logger.debug(msg.toString());
  	}
 
    try {


	    PSpParmICM pSpParm = new PSpParmICM(cstmt, _icmHandle, true);

            // Input positions 10 to 15 and output positions 16 to 18 must match the
            // ICMEXPIREDITEMS parameter list. The callers read 16 to 18 back by these same numbers
            // after the call.
            cstmt.setShort(10, sAction);
            cstmt.setInt(11, lItemTypeViewId);
            cstmt.setInt(12, lMaxRows);
            cstmt.setInt(13, lCommitCount);
            cstmt.setInt(14, lMaxDuration);
            cstmt.setInt(15, lDelOptionFlag);
            // register OUT parameters
            cstmt.registerOutParameter(16, java.sql.Types.INTEGER);
            cstmt.registerOutParameter(17, java.sql.Types.INTEGER);
            cstmt.registerOutParameter(18, java.sql.Types.INTEGER);

            pSpParm.setLobParametersForOutput(19);

	    _ds.callSP(pSpParm);

	    int lRc = pSpParm.returnCode();

	    // On success only delete gets a status. Extended code 2 means the MAX_ITEMS_TO_PROCESS
	    // limit stopped it, 1 means MAX_EXECUTION_TIME did, and anything else counts as COMPLETED.
	    if (lRc == 0) {
		if (sAction == ACTION_DELETE && deleteInfo != null) { 
		    int lExtRc   = pSpParm.extReturnCode();
		    DKDeleteExpiredItemsInfoICM.DK_ICM_DELETE_EXPIRED_ITEMS_STATUS dkExpStatus =
			DKDeleteExpiredItemsInfoICM.DK_ICM_DELETE_EXPIRED_ITEMS_STATUS.COMPLETED;
		      if (lExtRc == DELETE_EXPIRED_EXT_RC_MAX_ROW_REACHED) {
			dkExpStatus =
			    DKDeleteExpiredItemsInfoICM.DK_ICM_DELETE_EXPIRED_ITEMS_STATUS.COMPLETED_MAX_ITEMS_TO_PROCESS_REACHED;
		      } else if (lExtRc == DELETE_EXPIRED_EXT_RC_MAX_DURATION_REACHED) {
			dkExpStatus =
			    DKDeleteExpiredItemsInfoICM.DK_ICM_DELETE_EXPIRED_ITEMS_STATUS.COMPLETED_MAX_EXECUTION_TIME_REACHED;
		      }
		      deleteInfo.setStatus(dkExpStatus);
		}

		if (logger.isEnabled_trace_entry_exit()){
		   logger.trace_entry_exit("- PExpiredItemsICM::prepareAndExecuteSp((PTxManagerICM, CallableStatement, short, int, int, int, int, int, DKDeleteExpiredItemsInfoICM) "+this);
		}

		return pSpParm;
	    }

	    String pClientState = pSpParm.getState();
	    // Return code 7763 is reported as the expiration-not-enabled message 7391 for every
	    // action, with the server message appended.
	    if (lRc == 7763) {
		throw (new DKException(
			DKMessageICM.getMessage(7391) + "; " + DKMessageLS.getMessage(lRc),
			7391,
			pClientState, lRc)); 
	    }
	    // For query and count, any non-zero code other than 7763 is thrown. Only delete can return
	    // normally with a non-zero code and a partial result.
	    if (sAction == ACTION_QUERY) {
		throw (new DKException(
			DKMessageICM.getMessage(7390) + "; " + DKMessageLS.getMessage(lRc),
			7390,
			pClientState, lRc)); 
	    }
	    if (sAction == ACTION_DELETE) {
		int lExtRc = pSpParm.extReturnCode();
		// Reaching the invalid-item limit is not thrown. The error info and
		// INCOMPLETED_MAX_INVALID_DELETE_LIMIT_REACHED are recorded, and the method returns
		// normally so the caller can report and commit.
		if (lRc == 7765) {
		    // limit of invalid items to delete reached
		    DKErrorInfoICM errorInfo = new DKErrorInfoICM();
		    errorInfo.setReturnCode(lRc);
		    errorInfo.setExtendedReturnCode(lExtRc);
		    if (deleteInfo != null) {
			deleteInfo.setErrorInfo(errorInfo);
			deleteInfo.setStatus(DKDeleteExpiredItemsInfoICM.DK_ICM_DELETE_EXPIRED_ITEMS_STATUS.INCOMPLETED_MAX_INVALID_DELETE_LIMIT_REACHED);
		    }
		    if (logger.isEnabled_error()) {
			logger.error("  PExpiredItemsICM::prepareAndExecuteSp((PTxManagerICM, CallableStatement, short, int, int, int, int, int, DKDeleteExpiredItemsICM) error found: "
				+ errorInfo.toString() + " " + this);
		    }
		} else if (lRc != 0) {
		    // nothing deleted yet: fail the whole operation
		    if (deleteInfo != null && cstmt.getInt(17) == 0) {
			if (logger.isEnabled_debug()) {
			    logger.debug("  PExpiredItemsICM::prepareAndExecuteSp((PTxManagerICM, CallableStatement, short, int, int, int, int, int, DKDeleteExpiredItemsICM) error encountered - rc: "
				    + lRc + " extRC: " + lExtRc + " " + this);
			}
			throw (new DKException(
				DKMessageICM.getMessage(7393) + "; " + DKMessageLS.getMessage(lRc),
				7393,
				pClientState, lRc));
		    }
		    // Any other non-zero code, when the check above does not throw, is returned as
		    // INCOMPLETED_UNEXPECTED_ERROR. That status makes deleteExpiredItems roll back instead
		    // of commit.
		    DKErrorInfoICM errorInfo = new DKErrorInfoICM();
		    errorInfo.setReturnCode(lRc);
		    errorInfo.setExtendedReturnCode(lExtRc);
		    if (deleteInfo != null) {
			deleteInfo.setErrorInfo(errorInfo);
			deleteInfo.setStatus(DKDeleteExpiredItemsInfoICM.DK_ICM_DELETE_EXPIRED_ITEMS_STATUS.INCOMPLETED_UNEXPECTED_ERROR);
		    }
		    if (logger.isEnabled_error()) {
			logger.error("  PExpiredItemsICM::prepareAndExecuteSp((PTxManagerICM, CallableStatement, short, int, int, int, int, int, DKDeleteExpiredItemsICM) error encountered: "
				+ errorInfo.toString() + " " + this);
		    }
		}
	    } else if (sAction == ACTION_COUNT) {
		throw (new DKException(
			DKMessageICM.getMessage(7395) + "; " + DKMessageLS.getMessage(lRc),
			7395,
			pClientState, lRc)); 
	    }

	    if (logger.isEnabled_trace_entry_exit()){
     	   logger.trace_entry_exit("- PExpiredItemsICM::prepareAndExecuteSp((PTxManagerICM, CallableStatement, short, int, int, int, int, int, DKDeleteExpiredItemsInfoICM) 2 "+this);
     	}

	    return pSpParm;
    } catch (Exception e) {
    	// Exceptions built above keep their codes and client state. Only non-DK exceptions are
    	// logged and wrapped here.
    	if(e instanceof DKException)
    		throw e;
    	logger.error(PDKLogUtil.format_msg_exception(e));
    	throw new DKException (e.getMessage());
    }

  }

  private PTxManagerICM getNewTxManager() throws Exception
  {
	 if (logger.isEnabled_trace_entry_exit()){
 	   logger.trace_entry_exit("+ PExpiredItemsICM::getNewTxManager() "+this);
 	}


    PTxManagerICM txManager = null;
    // Query and count each get a fresh manager from here rather than the datastore's txManager(),
    // so they skip the explicit-transaction check that delete makes.
    txManager = new PTxManagerICM(_ds, true);

    	if (logger.isEnabled_trace_entry_exit()){
    	   logger.trace_entry_exit("- PExpiredItemsICM::getNewTxManager() "+this);
    	}

    return txManager;
  }

  private final void freeStatement (CallableStatement cstmt)
  {
	 if (logger.isEnabled_trace_entry_exit()){
	   logger.trace_entry_exit("+ PExpiredItemsICM::freeStatement(CallableStatement) "+this);
	 }

    try {
        if (cstmt != null) {
        	if (logger.isEnabled_debug()){ 
        		logger.debug("  PExpiredItemsICM::freeStatement().  Closing callable statement cstmt");
        	}

	  // Close failures are logged and swallowed, so the rollback or commit that follows in the
	  // caller still runs. Clearing cstmt only clears this local copy.
	  cstmt.close();
	  cstmt = null;
       }
    } catch (Exception e) {
		logger.error(PDKLogUtil.format_msg_exception(e));
    }

    if (logger.isEnabled_trace_entry_exit()){
 	   logger.trace_entry_exit("- PExpiredItemsICM::freeStatement(CallableStatement) "+this);
    }
  }

  /**
   * extract out parameters for delete result list into a collection of DKErrorInfoItemICM
   */
  private void extractDeleteOutParameters (DKDeleteExpiredItemsInfoICM deleteInfo, 
					   String sItemTypeName, String sComponentTypeId, 
					   int lNumOfInvalidExpiredItems, PSpParmICM pSpParm)
                throws DKUsageError, DKException, Exception
  {
	  if (logger.isEnabled_trace_entry_exit()){
	   logger.trace_entry_exit("+ PExpiredItemsICM::extractDeleteOutParameters(DKDeleteExpiredItemsInfoICM,String,String,int,PSpParmICM)");
	}

    String sDeprecableString = "";
    String sCollectionTypeValue = "";
    int lObjectTypeValue = 0;
    int lComponentTypeIdValue = 0;
    int lReturnCodeValue = 0;
    int lExtendedReturnCodeValue = 0;

    DKSequentialCollection scDeleteInfoError = new DKSequentialCollection();

    DKErrorInfoItemICM errorInfoItem = null;
    DKPidICM objectId = null;
    
    // The collection is attached before it is filled. deleteInfo therefore always carries a list,
    // which stays empty when the invalid count is zero or negative.
    deleteInfo.setDeleteExpiredItemsInError(scDeleteInfoError);
    if (logger.isEnabled_debug()){
	  	StringBuffer msg = new StringBuffer(100);
	  	msg.append ("  PExpiredItemsICM::extractDeleteOutParameters(DKDeleteExpiredItemsInfoICM,String,String,int,PSpParmICM) - ");
	  	msg.append(lNumOfInvalidExpiredItems).append(" number of invalid items found for itemType: ");
	  	msg.append(sItemTypeName).append(" ").append(this);
	  	logger.debug(msg.toString());
    }
    if (lNumOfInvalidExpiredItems > 0) {
      // The index runs from 1 and is used only to label the debug output. The reads themselves
      // advance in call order.
      for (int i=1; i<=lNumOfInvalidExpiredItems; i++) {

    	   // item id, component id, version, rc and extended rc of each invalid item
    	   sDeprecableString =
    		pSpParm.extractString((short) 53, ITEM_ID_STRING_LENGTH);
    	   sCollectionTypeValue =
    		pSpParm.extractString((short) 33, COMPONENTID_LENGTH);
    	   short sVersionId = pSpParm.extractShort((short) 107);
    	   int irc = pSpParm.extractInt((short) 287);
    	   // The two return codes come from identical calls and differ only by position: the first
    	   // yields the return code, the second the extended one. All five reads in this loop
    	   // depend on call order. Each pass takes one invalid item's id, component id, version,
    	   // return code and extended return code in that sequence.
    	   int iextrc = pSpParm.extractInt((short) 287);

	  // create DKError info for each item with error in delete
      	  errorInfoItem = new DKErrorInfoItemICM();
      	  errorInfoItem.setReturnCode(irc);
      	  errorInfoItem.setExtendedReturnCode(iextrc);

	  objectId = new DKPidICM();
	  // The pid is built from the values just read, plus the caller's item type name, the
	  // component type id and the datastore name. The short version id is stored as its decimal
	  // string.
	  objectId.setItemId(sDeprecableString);
	  objectId.setVersionNumber(String.valueOf(sVersionId));
	  objectId.setComponentId(sCollectionTypeValue);
	  objectId.setObjectType(sItemTypeName);
     	  objectId.setComponentTypeId(sComponentTypeId);
	  objectId.setDatastoreName(_ds.datastoreName());

      	  errorInfoItem.setPidObject(objectId);
      	  scDeleteInfoError.addElement(errorInfoItem);
  	  if (logger.isEnabled_debug()){
		  	StringBuffer msg = new StringBuffer(300);
		  	msg.append ("  PExpiredItemsICM::extractDeleteOutParameters(DKDeleteExpiredItemsInfoICM,String,String,int,PSpParmICM) errorInfoItem [");
		  	msg.append(i).append("] created pid: ").append(objectId.pidString());
		  	msg.append(" rc: ").append(irc).append(" extRC: ").append(iextrc);
		  	msg.append(" ").append(this);
		  	logger.debug(msg.toString());
  	  }
      }
    }

    if (logger.isEnabled_trace_entry_exit()){
 	   logger.trace_entry_exit("- PExpiredItemsICM::extractDeleteOutParameters(DKDeleteExpiredItemsInfoICM,String,String,int,PSpParmICM)");
    }
  }
}
