package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.dkLog;

/** Covers create, delete, update of documents, each in an implicit transaction.
 */
public class PDocItemICM 
{
  /**
   * The three workers are built in the constructor with the same datastore and transaction
   * manager, so each call below runs inside the transactions that manager opens.
   */
  private PCreateDocICM createDoc;
  private PUpdateDocICM updateDoc;
  private PDeleteDocICM deleteDoc;
  private PTxManagerICM txMgr = null;
  private String _txId = null;
  private DKDatastoreICM  dsICM;
  private static final String copyright =
  "\n\nLicensed Materials - Property of Example Corp.\n" +
  "Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
  "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
   /**
    * This initializer runs before the constructor body, while dsICM is still null; the constructor
    * replaces this logger once dsICM is set.
    */
   private dkLog logger = new PLogAccessorICM(dsICM, PDocItemICM.class.getName()).getLogger();
  StringBuffer trcBuf = new StringBuffer(INITIALTRACEBUFFER);
  private static final int INITIALTRACEBUFFER = 50;

public PDocItemICM(DKDatastoreICM dsICM, PTxManagerICM txMgr, DKDatastoreDefICM derivedDSDefICM) throws DKException, DKUsageError, Exception
{
	if (logger.isEnabled_trace_entry_exit()) {
	logger.trace_entry_exit(dsICM + " + PDocItemICM::constructor");
	}
	
	// The workers receive the txMgr argument directly, the same object later stored in this.txMgr
	// and used around every call.
	createDoc = new PCreateDocICM(dsICM, txMgr); 
	updateDoc = new PUpdateDocICM(dsICM, txMgr); 
	deleteDoc = new PDeleteDocICM(dsICM, txMgr); 
	
	this.dsICM = dsICM;
	// Rebuilt here, after dsICM is assigned, so log settings are read for this datastore rather
	// than the null one seen by the field initializer.
	logger = new PLogAccessorICM(this.dsICM, PDocItemICM.class.getName()).getLogger(); //init LogAccessor
	this.txMgr = txMgr; 

	if (logger.isEnabled_trace_entry_exit()) {
	logger.trace_entry_exit(dsICM + " - PDocItemICM::constructor");
	}
}
    
/**
 * Creates the document in its own implicit transaction. On any exception the transaction is rolled
 * back, the same exception is rethrown, and the exit trace is not written.
 */
public void createDoc(DKDDO ddo, int options, short dataId) throws Exception
{
	if (logger.isEnabled_trace_entry_exit()) {
	logger.trace_entry_exit(dsICM + " + PDocItemICM::createDoc"); 
	}
	try
	{
		txMgr.startImplicitTx();
    	createDoc.create(ddo, options, dataId); 
		// Commit sits inside the try, so a failing commit also leads to a rollback.
		txMgr.commitImplicitTx();
	}
	catch(Exception e)
	{
		txMgr.rollbackImplicitTx();
		throw e;
	}
	if (logger.isEnabled_trace_entry_exit()) {
	logger.trace_entry_exit(dsICM + " - PDocItemICM::createDoc");
	}	
}

/** update the document
*/
public void updateDoc(DKDDO item, int action, short errorCode) throws Exception
{
   	if (logger.isEnabled_trace_entry_exit()) {
	logger.trace_entry_exit(dsICM + " + PDocItemICM::updateDoc");
	}
	try
	{
		txMgr.startImplicitTx();
  		updateDoc.update(item, action, errorCode); 
		txMgr.commitImplicitTx();
	}
	catch(Exception e)
	{
		txMgr.rollbackImplicitTx();
		throw e;
	}
 	if (logger.isEnabled_trace_entry_exit()) {
	logger.trace_entry_exit(dsICM + " - PDocItemICM::updateDoc");
	}	
}

/** Delete the documents of the dkCollection with a delete flag of 0.
* @param coll the collection of documents to delete
*/
public void deleteDoc(dkCollection coll) throws Exception
{
	// The flag 0 is passed on to the two-argument form, which opens the transaction.
	deleteDoc(coll, 0);
}

/** Delete the documents of the dkCollection, following the delete flag.
* @param coll the collection of documents to delete
* @param deleteFlag the kind of deletion to apply
*/
public void deleteDoc(dkCollection coll, int deleteFlag) throws Exception
{ 
	if (logger.isEnabled_trace_entry_exit()) {
	logger.trace_entry_exit(dsICM + " + PDocItemICM::deleteDoc(dkCollection)");
	}
	
	try
	{
		// All documents of the collection are deleted inside one implicit transaction, and any
		// exception rolls that single transaction back.
		txMgr.startImplicitTx();
    	deleteDoc.delete(coll, deleteFlag); 
		txMgr.commitImplicitTx();
	}
	catch(Exception e)
	{
		txMgr.rollbackImplicitTx();
		throw e;
	}
	if (logger.isEnabled_trace_entry_exit()) {
	logger.trace_entry_exit(dsICM + " - PDocItemICM::deleteDoc(dkCollection)");
	}
}

/** Delete the DDO document with a delete flag of 0.
* @param ddo the document to delete
*/
public void deleteDoc(DKDDO ddo) throws Exception
{
	// The flag 0 is passed on to the two-argument form, which opens the transaction.
	deleteDoc(ddo, 0); 
}

/** Delete the DDO document, following the delete flag.
* @param ddo the document to delete
* @param deleteFlag description of the kind of deletion to apply
*/
public void deleteDoc(DKDDO ddo, int deleteFlag)  throws Exception
{ 
	if (logger.isEnabled_trace_entry_exit()) {
	logger.trace_entry_exit(dsICM + " + PDocItemICM::deleteDoc(DKDDO)");
	}
	try {
		txMgr.startImplicitTx();
    	deleteDoc.delete(ddo, deleteFlag); 
		txMgr.commitImplicitTx();
	}
	catch(Exception e)
	{
		txMgr.rollbackImplicitTx();
		throw e;
	}
	
	if (logger.isEnabled_trace_entry_exit()) {
	logger.trace_entry_exit(dsICM + " - PDocItemICM::deleteDoc(DKDDO)");
	}
}
    
   /**
    * Points every part of the DKParts attribute at this datastore, then builds and prefetches the
    * parts collection and returns it.
    */
   public dkCollection prefetchPartsOfDoc(DKDDO ddo, int options, DKNVPair[] result) throws Exception
    {
        if (logger.isEnabled_trace_entry_exit()) {
          logger.trace_entry_exit(dsICM + " + PDocItemICM::prefetchPartsOfDoc(DKDDO,int)");
        }
       
        dkCollection parts = null;
        try {
            // look up the DKParts attribute
            short tid = ddo.dataId("ATTR", "DKParts");
        
            // A tid of 0 is taken to mean the DDO has no DKParts attribute, so the part loop is
            // skipped; the prefetch steps below still run.
            if (tid != 0)
            {
                DKParts  doc = (DKParts)ddo.getData(tid);
                if( doc != null) 
                {
                    // make sure each part uses this datastore
                    dkIterator iter = doc.createIterator();
                    DKDDO partDdo = null;
                    while(iter.more()) {
                        // Every element must be a DKDDO, or the cast throws ClassCastException.
                        partDdo = (DKDDO)iter.next();
                	 // Compared by reference, so only parts holding a different datastore object
                	 // are reset.
                	 if (partDdo.getDatastore() != dsICM) {
		           partDdo.setDatastore(dsICM);
		        }
                    }

                         
                }
            }
            // The collection built from the DDO is passed to prefetchParts together with result.
            PLSUtilICM plsUtil = new PLSUtilICM(dsICM);
            parts = plsUtil.setPartsWithPrefetchCollection(ddo);
            parts = plsUtil.prefetchParts(parts, result);
        
	} catch (Exception e) { 
	    throw e; 
	}
	
        if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit(dsICM + " - PDocItemICM::prefetchPartsOfDoc(DKDDO,int)");
        }
        return parts;
    }
}
