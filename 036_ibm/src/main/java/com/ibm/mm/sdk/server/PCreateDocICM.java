package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKExitExceptionICM;
import com.ibm.mm.sdk.common.DKExitPropertiesICM;
import com.ibm.mm.sdk.common.DKItemExitsICM;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.PCommonExitEngineICM;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PCollItemNode;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.util.Vector;

/**
 * The class PCreateDocICM is the implementation of the functionality 
 * to create an item.
 *
 */
public class PCreateDocICM extends dkAbstractItemCRUDICM
{
  /**
   * Shared with the part structure and with folder and link creation.
   */
  PLSUtilICM lsUtil;

  /**
   * Replaced in the constructor by a logger built from the ds argument.
   */
  private dkLog  logger = new PLogAccessorICM(dsICM,PCreateDocICM.class.getName()).getLogger();
  /**
   * Reused across calls and emptied after each error log so entries do not accumulate.
   */
  StringBuffer trcBuf = new StringBuffer();
  private static final int INITIALTRACEBUFFER = 50;

  // constants; never should be used by clients
  private static final int ICM_STRUCT_CREATEDOC = 1059;
  private static final int ICM_STRUCT_PART      = 1060;

  /**
   * Constructor. 
   *
   * @param ds The Item Datastore object.
   * @param txMgr The transaction manager.
   * @exception DKException General exception
   * @exception Exception Other exceptions
   * @exception DKUsageError Usage error
   */
  public PCreateDocICM(DKDatastoreICM ds, PTxManagerICM txMgr) throws DKException,Exception,DKUsageError
  {
    super(ds,txMgr);

    logger = new PLogAccessorICM(ds,PCreateDocICM.class.getName()).getLogger();
    if (logger.isEnabled_trace_entry_exit() == true)
    {
      logger.trace_entry_exit(ds+" + PCreateDocICM::Constructor");
    }

    this.lsUtil = new PLSUtilICM(ds);

    if (logger.isEnabled_trace_entry_exit() == true)
    {
      logger.trace_entry_exit(ds+"  - PCreateDocICM::Constructor");
    }
  } // end public PCreateDocICM(DKDatastoreICM ds, PTxManagerICM txMgr)

  /**
   * Create a stored item.
   *
   *
   * @param item The item DDO which is to be stored.
   * @param session Passed on to the part storage and to the folder and link creation.
   * @param mode For create item property there is no defaulting.
   *             We keep this parameter for architectural harmony.
   * @exception DKException General exceptions
   * @exception Exception Other exceptions
   * @exception DKUsageError Usage error
   */
  public void 
  create(dkDataObject item,
         int session,
         short mode)
    throws DKUsageError, DKException, Exception
    {
      // temporary variable holding current child component getting transformed
      // into a vector of dkChildMember objects for tracking the changes
      Vector vChild   = new Vector();
      Vector vNode = new Vector();
      Vector vObj     = new Vector();

      Vector vDDOs = new Vector();

      PCreateDocPartInStructICM createDocPartInStruct = new PCreateDocPartInStructICM(dsICM, lsUtil);
      DKItemExitsICM ddoExits = PUtilCRUDICM.getItemExits(this.dsICM);
      DKExitPropertiesICM ddoExPro = PUtilCRUDICM.getItemExitProperties(this.dsICM);

      // Order matters. The transaction starts, pre-add exits run, ICMPREPCRTDOCPART prepares,
      // parts are stored, ICMCREATEDOCPART creates the root, folders and links are made, then
      // commit. Any exception rolls back, runs failure-cleanup exits and is rethrown.
      try
      {
        startImplicitTransaction();

        // Item-level exit calls in this method all pass 2; the per-part post-add exit passes 3.
        PCommonExitEngineICM.exitOpContinueExits((DKDDO) item, (short)2, ddoExits, ddoExPro, logger);
        PCommonExitEngineICM.exitOpPreAddMeta((DKDDO) item, (short)2, ddoExits, ddoExPro, logger);

        // Call ICMPREPCRTDOCPART to prepare the item and its parts.
        prepareDoc((DKDDO)item, txMgr, session, createDocPartInStruct, vChild, vDDOs, vNode, vObj);

        // store the parts
        createDocPartInStruct.storeParts();

        // Reset between the two stored-procedure calls, both of which store into and parse from
        // this structure.
        createDocPartInStruct.clear();

        // Call ICMCREATEDOCPART for creating root part item.
        createDocItem((DKDDO)item, txMgr, session, createDocPartInStruct, vChild, vDDOs, vNode, vObj);

        // Create relationship with folder and link.
        this.lsUtil.createICMFolderRelationships((DKDDO) item,session, linkCRUD);

        this.lsUtil.createLinks((DKDDO)item, session, linkCRUD);

        // Post-add exits and tracking resets run only after commit. An exception from them still
        // reaches the catch block below.
        commitImplicitTransaction();

        // invoke for added parts
        this.callPostAddMetaForAddedParts(item, ddoExits, ddoExPro, logger);

        // Must run before clearPartList below, because it walks the part tracking list.
        this.vChildCollection = vChild; 

        clearAndSetChildCollectionTracking(true);
        clearPartList((DKDDO)item); 
        resetDataChangedFieldInDDOs(vDDOs);
        ((DKDDO)item).resetDataChanged();
        ((DKDDO)item).resetPropertyChanged();

        PCommonExitEngineICM.exitOpPostAddMeta((DKDDO) item, (short)2, ddoExits, ddoExPro, logger);
      }
      catch (Exception ex)
	  {
        // Rolls back before running the failure-cleanup exits, then rethrows the same exception.
        rollbackImplicitTransaction();
        PCommonExitEngineICM.exitOpFailureCleanup((DKDDO) item, (short)2, ddoExits, ddoExPro, logger);
        throw ex;
	  } // rollback on error only 
      finally
      {
        ddoExits   = null;
        ddoExPro   = null;
        vChild     = null;
        vDDOs      = null;

        // Runs on both success and failure.
        vChildCollection.clear();
        vNode  = null;
      }
  }

  /**
   * Runs the post-add exit for each tracked part with op code 1. It does nothing when there are no
   * item exits or the item has no DKParts attribute.
   */
  private static final void
  callPostAddMetaForAddedParts( dkDataObject part,
	                    DKItemExitsICM ddoExits, 
                        DKExitPropertiesICM ddoExPro,
                        dkLog logger)
  throws DKExitExceptionICM, DKUsageError, DKException, Exception
  {
    // invoke for all parts
    if (ddoExits != null)
    {
      short attrId = ((DKDDO) part).dataId( "ATTR", "DKParts");
 
	try
	{
        // A dataId of 0 means the item has no "ATTR" attribute of type DKParts.
        if (attrId != 0)
        {
              dkIterator it = (((DKParts)((DKDDO)part).getData(attrId)).listTracking()).createIterator();

              while (it.more())
		{
              PCollItemNode cNode    = (PCollItemNode) it.next();
              int nOpCode            = cNode.getOpCode();
              // op code 1 marks a newly added part
              if  (nOpCode == 1) 
                    PCommonExitEngineICM.exitOpPostAddMeta((DKDDO) cNode.getMember(), (short)3, ddoExits, ddoExPro, logger);
		}
        }
      }
      finally
      {
        // These are parameters, so clearing them does not affect the caller.
        ddoExits = null;
        ddoExPro = null;
      }
    } 
  }

  /**
   * Parses the output of the specified callable statement: stores the
   * transaction info and lets the part structure parse the part details.
   *
   * @param cs The parameters of the executed stored procedure
   * @param parent The item DDO being processed
   * @param stmt The executed callable statement
   * @param pTxM The transaction manager
   * @param parts A collection of ITEM parts  
   * @param createDocPartInStruct The part structure to parse into
   * @param mode The structure mode passed to the parser
   * @exception DKException Problems in parsing
   * @exception Exception Other exceptions
   **/
  private void parseOutput(PSpParmICM cs, DKDDO parent, CallableStatement stmt,
			   PTxManagerICM pTxM,
			   Vector parts,
			   PCreateDocPartInStructICM createDocPartInStruct, 
 			   int mode)
            throws DKException,Exception
            {
               // Output parameter 16 carries the transaction info; checkReturnCode also reads it.
               pTxM.setTxInfo(stmt.getString(16));
               // parse part details
               createDocPartInStruct.parse(parent, cs, parts, mode );

            } // end of method parseOutput

  private void prepareDoc(DKDDO item, PTxManagerICM txMgr, int mode,
                          PCreateDocPartInStructICM createDocPartInStruct,
                          Vector parts, Vector objs, Vector vNode, Vector vddo)
    throws DKException,Exception
    {             
      // Perf markers are written only when perf logging is enabled.
      if(logger.isEnabled_perf()==true)
        logger.perf("+ PCreateDocICM::prepareDoc()");
      // declare the CallableStatement and parameters
      CallableStatement stmt = null;
      PSpParmICM cs = null;

      try
      {
        // get the stored procedure name ICMPREPCRTDOCPART and create CallableStatement to connect to DS stored proc
        stmt = lsUtil.prepareCallableStatement("ICMPREPCRTDOCPART",txMgr);
        cs = new PSpParmICM(stmt, icmHandle, true);

        // The final argument 6 is the mode that parseOutput below also receives; createDocItem
        // uses 7 for both.
        createDocPartInStruct.store(cs, item, mode, true, parts, objs, vNode, vddo, 6);

        // LOB output parameters are registered before the statement executes.
        cs.setLobParametersForOutput( 12 );
            
               // execute callable statement
               executeCallableStatement(cs);

               // check for error in callable statement status and throw an error as a result
               checkReturnCode(cs, item, stmt);

               parseOutput(cs, item, stmt, txMgr, objs, createDocPartInStruct, 6);
      } // end try

      finally
      {
           // The caller's vectors are emptied on success and failure alike, so createDocItem
           // receives them empty.
           objs.clear();
        vNode.clear();
        vddo.clear();
        parts.clear();

           // A failure to close is ignored so it cannot replace an exception already in flight.
           try
           {
               if (stmt!=null)
                  stmt.close();
           } // end of try block for closing the statement
           catch (Exception ex)
           {
           } 
      } // end of finally block

    if(logger.isEnabled_perf()==true)
      logger.perf("- PCreateDocICM::prepareDoc()");
  } // end of method prepareDoc


  private void createDocItem(DKDDO item, 
			     PTxManagerICM txMgr, 
		             int  mode,
                             PCreateDocPartInStructICM createDocPartInStruct,
                             Vector parts,       Vector objs,
                             Vector vNode, Vector vddo)

    throws DKException,Exception
    {        
      if(logger.isEnabled_perf()==true)
        logger.perf("+ PCreateDocICM::createDocItem()");
      // declare the CallableStatement and parameters
      CallableStatement stmt = null;
      PSpParmICM cs = null;

      try
      {
        // get the stored procedure name ICMCREATEDOCPART and create CallableStatement to connect to DS stored proc
        stmt = lsUtil.prepareCallableStatement("ICMCREATEDOCPART",txMgr);

        cs = new PSpParmICM(stmt, icmHandle, true);

        createDocPartInStruct.store(cs, item, mode, true, parts, objs, vNode, vddo,
                                     7);

        cs.setLobParametersForOutput( 12 );
            
        // execute callable statement
        executeCallableStatement(cs);

        // check for error in callable statement status and throw an error as a result
        checkReturnCode(cs, item, stmt);

        parseOutput(cs, item, stmt, txMgr, objs, createDocPartInStruct, 7);

        createDocPartInStruct.clear();
      }// end try 
      catch(Exception e)
	  {
        logger.error("PCreateDocICM::createDocItem(): "+e.toString());
        throw e; 
	  }
      finally
      {
        if (stmt!=null)
          stmt.close();
        // Attribute vectors on the item's parts are cleared even when creation fails.
        this.lsUtil.clearAttrsVectorInParts(item);
      } // end of finally block

      if(logger.isEnabled_perf()==true)
        logger.perf("- PCreateDocICM::createDocItem()");
    } // end private void createDocItem


  // checks return code from the stored procedures
  // note that this returns warnings as exceptions as well.
  private void checkReturnCode(PSpParmICM cs, DKDDO parent, CallableStatement stmt)
    throws DKUsageError,DKException,Exception
    {             
      if (logger.isEnabled_trace_entry_exit() == true)
      {
        logger.trace_entry_exit(dsICM+" + PCreateDocICM::parseReturnParameters");
      }

      // Codes must be loaded from the statement before returnCode() is tested.
      cs.setReturnCodes();

      // if we have a error then throw it
      if (cs.returnCode()!=0)
      { // first log the error code information
        // All four codes are logged in one line; the buffer is reset afterwards for reuse.
        if (logger.isEnabled_error() == true)
        {
          trcBuf.append(" Return Code     = " + cs.returnCode());
          trcBuf.append(" Reason Code     = " + cs.reasonCode());
          trcBuf.append(" Ext Return Code = " + cs.extReturnCode());
          trcBuf.append(" Ext Reason Code = " + cs.extReasonCode());

          logger.error(trcBuf.toString());
          trcBuf.setLength(0);
        }

        // Any nonzero return code, warnings included, throws. LOB and transaction outputs are then
        // left unread.
        throwException(cs.returnCode(),cs.reasonCode(),cs.extReturnCode(),cs.extReasonCode());
      }

      // LOB outputs are extracted only after a zero return code.
      cs.extractLobParameters();       

      // store TxInfo and TxToken
      String tempField = stmt.getString(16);
      // Parameter 16 holds the transaction info and 17 the token. parseOutput sets the info again
      // from the same parameter.
      txMgr.setTxInfo(tempField); 

      tempField = stmt.getString(17);
      txMgr.setTxToken(tempField);

      if (logger.isEnabled_trace_entry_exit() == true)
      {
        logger.trace_entry_exit(dsICM+"  - PCreateDocICM::parseReturnParameters");
      }
    } //end of private void checkReturnCode

} // end of class def
