/*
 * Creates one item in the content store by calling the ICMCREATEITEMS stored procedure inside an
 * implicit transaction. createItem prepares a callable statement and fills its parameter structure
 * through PBaseItemInStructICM. It then runs the statement and reads back the return codes, the
 * transaction info and the new pid into the DDO. Folder relationships and links are created only
 * after that. Any exception rolls the implicit transaction back and is rethrown, while the finally
 * block always empties the two DDO vectors and closes the statement. Those vectors and trcBuf are
 * instance fields, so every call on the same instance shares them.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.util.Vector;

/**
 * @visibility private
 */
public class PCreateItemICM extends dkAbstractItemCRUDICM {

  private boolean checkOutItem;
  private boolean fdebug = false;

  /**
   * @visibility private
   */
  protected boolean isResource = false;

  /**
   * Caches the Class whose name labels the logger; it is still null when the logger initializer
   * below runs, so loadClass is called once at class initialization.
   */
  private static Class pCreateItemICMClass;

  private static dkLog logger = DKLogAccessor.getInstance(
                                  (pCreateItemICMClass == null
                                   ? (pCreateItemICMClass =
                                        loadClass("com.ibm.mm.sdk.server.PCreateItemICM"))
                                   : pCreateItemICMClass).getName());
  /**
   * Reused trace buffer; each user appends, logs and then resets its length to 0, so text never
   * carries over between messages.
   */
  private StringBuffer trcBuf = new StringBuffer();
  private PLSUtilICM lsUtil;
  /**
   * DDOs added while the item structure is stored and extracted; created lazily on the first
   * createItem and emptied in its finally block.
   */
  private Vector vAddedDDOs = null;
  /**
   * Child DDOs gathered when the item structure is stored; after commit they become
   * vChildCollection for child-collection tracking.
   */
  private Vector vChildDDOs = null;

  private static final short CHECK_OUT_ITEM      = 1;
  private static final short DONT_CHECK_OUT_ITEM = 0;

  /**
   * @visibility protected
   */
  protected static final short LIBRARYID = 1;
  private static final short SEMANTICTYPE = 1;
  private static final int INTEGERLENGTH = 9;
  private static final int SHORTLENGTH = 5;

  private static final int ICM_STRUCT_CREATEITEM = 1011;
  private static final short ACTION_ADD = 1;
  private static final short TRANSACTION_IN_PROGRESS = 0;
  private static final short LIBARARYID = 1;

  private static final int ITEM_ID_STRING_LENGTH = 26;
  private static final int PROTOCOL_LENGTH = 32;
  private static final int HOSTNAME_LENGTH = 32;
  private static final int SECURITY_TOKEN_LENGTH = 256;
  private static final int COMPONENTID_LENGTH = 26;
  private static final int ACCESSDATA_LENGTH = 128;
  private static final short NOOFITEMS = 1;

  private static final int CS_NOOFIDS_PH = 10;
  private static final int CS_ITEMTYPEID_PH = 13;
  private static final int CS_COMPONENTTYPEID_PH = 14;
  private static final int CS_COMPONENTVIEWID_PH = 15;
  private static final int CS_LEVEL_PH = 16;
  private static final int CS_INPUTOPTION_PH = 17;
  private static final int CS_RETURN_PH = 18;
  private static final int CS_OUTPARM_PH = 20;
  private static final int CS_TXINPROGRESS_PH = 21;
  /**
   * Parameter index read by parseCreateReturnParameters to obtain the transaction info string; it
   * holds the same value, 16, as CS_LEVEL_PH.
   */
  private static final int CS_TXID_PH = 16;


  private static final String RM_DEFAULT_SERVLET = "/icmrm/com.ibm.mm.icmrm.ICMResourceManager";
  private static final String RM_DEFAULT_COLLECTION = "CBR.CLLCT001";
  private static final String RESOURCETEXTCCSID = "RESOURCETEXT.CCSID";
  private static final String RESOURCETEXTLANGCODE = "RESOURCETEXT.LANGUAGECODE";
  private static final String RESOURCETEXTFORMAT = "RESOURCETEXT.FORMAT";
  private static final int DKTEXTICMCLASSID = 2;
  /**
   * The call has 17 placeholders (9 + 8), filled through the PSpParmICM built in prepareSPParms.
   */
  private static final String CREATEITEMSSTATEMENT = "Call ICMCREATEITEMS(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?)";


/**
   * PCreateItemICM constructor
   *
   * @param dsICM
   * @param txMgr
   *
   * @exception com.ibm.mm.sdk.common.DKException
   * @exception com.ibm.mm.sdk.common.DKUsageError
   * @exception java.lang.Exception
   *
   * @visibility public
   */
  public PCreateItemICM(dkDatastore dsICM, PTxManagerICM txMgr)
                                    throws DKException, DKUsageError, Exception {
    super(dsICM, txMgr);
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(new StringBuffer().append(dsICM).append(" + PCreateItemICM::constructor").toString());
    // The datastore passed in must be a DKDatastoreICM, or this cast throws ClassCastException
    // after the superclass is already constructed.
    lsUtil = new PLSUtilICM((DKDatastoreICM)dsICM);
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(new StringBuffer().append(dsICM).append(" - PCreateItemICM::constructor").toString());
  }


  /**
   * Create Item - creates an item (DKDDO) in ICM.
   *
   * @param dObj -- the item to create in ICM
   * @param options -- options for processing the item
   *
   * @exception com.ibm.mm.sdk.common.DKException
   * @exception com.ibm.mm.sdk.common.DKUsageError
   * @exception java.lang.Exception
   *
   * @visibility public
   */
  public void createItem(dkDataObject dObj, int options)
                        throws DKUsageError, DKException, Exception {
    CallableStatement cStmt = null;
    PSpParmICM spParms;

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(new StringBuffer().append(dsICM).append(" + PCreateItemICM::createItem").toString());

    if (logger.isEnabled_trace()) {
      trcBuf.append("Creating Item for ddo (").append(dObj).append(") with");
      trcBuf.append("options : ").append(options);
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }

    // dObj must be a DKDDO; a failed cast here happens before any transaction is started, so
    // nothing needs rolling back.
    getEntityNameFromDDO((DKDDO)dObj);

    try {
      // Every path after this point ends in either commitImplicitTransaction or
      // rollbackImplicitTransaction in the catch block.
      startImplicitTransaction();

      cStmt = lsUtil.prepareCallableStatement(CREATEITEMSSTATEMENT, txMgr);

      if (vAddedDDOs == null)
        vAddedDDOs = new Vector();
      if (vChildDDOs == null)
          vChildDDOs = new Vector();
      // Storing the item fills vChildDDOs and vAddedDDOs as side effects; both are read again
      // after the call.
      spParms = prepareSPParms((DKDDO)dObj, cStmt, options, vChildDDOs, vAddedDDOs);
      executeCallableStatement(spParms);

      // Throws on a nonzero return code, which sends control to the rollback below; on success the
      // new pid is already in dObj before folder relationships and links are created.
      parseCreateReturnParameters(spParms, (DKDDO)dObj,
                                  cStmt, CS_TXID_PH,
                                  vAddedDDOs);
      createICMFolderRelationships((DKDDO)dObj);
      createLinks((DKDDO)dObj);

      // Commit happens only after the item, its folder relationships and its links have all been
      // created, so a failure in any of them undoes all three.
      commitImplicitTransaction();


      //
      // After create, set collectChild value for child DKDDOs gathered from the
      // item structure
      //
      vChildCollection = vChildDDOs;
      clearAndSetChildCollectionTracking(true);

      resetDataChangedFieldInDDOs(vAddedDDOs);

      // reset propchanged, because system attributes changed
      ((DKDDO)dObj).resetDataChanged();
      ((DKDDO)dObj).resetPropertyChanged();

    }
    catch (Exception ex) {
      // Rolls back the implicit transaction and rethrows the same exception unchanged to the
      // caller.
      rollbackImplicitTransaction();
      throw ex;

    }
    finally {

      if (vChildDDOs != null)
          vChildDDOs.clear();
      if (vAddedDDOs != null)
          vAddedDDOs.clear();
      // The statement is closed on both success and failure, after the vectors are emptied for the
      // next call.
      if (cStmt != null)
        cStmt.close();
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit(new StringBuffer().append(dsICM).append(" - PCreateItemICM::createItem").toString());
    }

  }


  /**
   * Creates all links for the DKDDO
   *
   * @exception com.ibm.mm.sdk.common.DKException
   * @exception com.ibm.mm.sdk.common.DKUsageError
   * @exception java.lang.Exception
   *
   * @visibility protected
   */
  protected void createLinks(DKDDO dObj) throws DKUsageError, DKException, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(new StringBuffer().append(dsICM).append(" + PCreateItemICM::createLinks").toString());

    // Links are created only when the DDO reports having any; otherwise this method only traces.
    if (ddoHasLinks(dObj))
      linkCRUD.createAddedLinks(dObj);

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(new StringBuffer().append(dsICM).append(" - PCreateItemICM::createLinks").toString());
  }


  /**
   * Creates all ICMFolderRelationship for the DKDDO
   *
   * @exception com.ibm.mm.sdk.common.DKException
   * @exception com.ibm.mm.sdk.common.DKUsageError
   * @exception java.lang.Exception
   *
   * @visibility protected
   */
  protected void createICMFolderRelationships(DKDDO dObj) throws DKUsageError, DKException, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(new StringBuffer().append(dsICM).append(" + PCreateItemICM::createICMFolderRelationships").toString());
    if (logger.isEnabled_trace()) {
      trcBuf.append("--DDO : ").append(dObj.toString());
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }

    // Folder relationships are created only for DDOs whose setup the datastore treats as
    // folder-like.
    if (dsICM.isSetupLikeICMFolder(dObj))
      linkCRUD.createAddedICMFolderRelationships(dObj);

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(new StringBuffer().append(dsICM).append(" - PCreateItemICM::createICMFolderRelationships").toString());

  }


  /**
   * Create reply section parser
   *
   * @exception com.ibm.mm.sdk.common.DKException
   * @exception com.ibm.mm.sdk.common.DKUsageError
   * @exception java.lang.Exception
   *
   * @visibility protected
   */
  protected void parseCreateReturnParameters(PSpParmICM spParms, DKDDO dObj, CallableStatement cStmt,
                                   int nParmIndex, Vector vAddedDDOs)
                                                   throws DKUsageError, DKException, Exception {
    DKPidICM newPid;
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(new StringBuffer().append(dsICM).append(" + PCreateItemICM::parseCreateReturnParameters").toString());
    // Loads return, reason and extended codes from the executed statement; they must be set before
    // returnCode() is read.
    spParms.setReturnCodes();
    if (spParms.returnCode()  != 0) {
      if (logger.isEnabled_error()) {
        trcBuf.append(new StringBuffer().append(" Return Code     = ").append(spParms.returnCode()).toString());
        trcBuf.append(new StringBuffer().append(" Reason Code     = ").append(spParms.reasonCode()).toString());
        trcBuf.append(new StringBuffer().append(" Ext Return Code = ").append(spParms.extReturnCode()).toString());
        trcBuf.append(new StringBuffer().append(" Ext Reason Code = ").append(spParms.extReasonCode()).toString());
        logger.error(trcBuf.toString());
        trcBuf.setLength(0);
      }
      // A nonzero return code is logged (if error logging is on) and then turned into an exception
      // carrying all four codes, so nothing below runs.
      throwException(spParms.returnCode(), spParms.reasonCode(), spParms.extReturnCode(), spParms.extReasonCode());
    }

    // Reads back the LOB parameters marked for output in prepareSPParms.
    spParms.extractLobParameters();
    // retrieve txInfo parameter and hand it to the transaction manager
    String txInfo = cStmt.getString(nParmIndex);
    txMgr.setTxInfo(txInfo);

    newPid = lsUtil.extractPid(spParms);
    // Writes the extracted pid into the DDO using class id 2 (DKTEXTICMCLASSID).
    lsUtil.setPidInDDO(dObj, newPid, DKTEXTICMCLASSID);

    // Copies the common item structure from the reply into dObj and records any DDOs it adds in
    // vAddedDDOs.
    lsUtil.extractCommonItemStruct(dObj, spParms, vAddedDDOs);

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(new StringBuffer().append(dsICM).append(" - PCreateItemICM::parseCreateReturnParameters").toString());

  }


  /**
   *  Prepares the PSpParmICM object for the subsequent execution of the SPCALL
   *
   * @exception com.ibm.mm.sdk.common.DKException
   * @exception java.lang.Exception
   *
   * @visibility private
   */
  private PSpParmICM prepareSPParms(DKDDO dObj, CallableStatement cStmt, int option, Vector vChildDDOs,
                                    Vector vAddedDDOs)
                                                   throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(new StringBuffer().append(dsICM).append(" + PCreateItemICM::prepareSPParms").toString());
    if (logger.isEnabled_trace()) {
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }

    // Wraps the callable statement and the ICM handle so that values can be stored into and read
    // from its placeholders.
    PSpParmICM spParms = new PSpParmICM(cStmt, icmHandle, true);
    // Stores the item with no object token requested, no deleted-link or deleted-item vectors,
    // class id DKTEXTICMCLASSID and library id 1.
    new PBaseItemInStructICM(dsICM).store(spParms, dObj, option, false, vChildDDOs, vAddedDDOs, null, null, DKTEXTICMCLASSID, LIBRARYID);
    // Marks LOB parameters for output before execution so extractLobParameters can read them after
    // the call.
    spParms.setLobParametersForOutput(12);
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(" - PCreateItemICM::prepareSPParms");
    return spParms;
  }


	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so the static logger
	 * initializer needs no try block.
	 */
	static Class loadClass(String className) {
		try {
			return(Class.forName(className));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage()); }
		}

}
