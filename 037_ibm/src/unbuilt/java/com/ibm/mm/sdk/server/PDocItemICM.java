/*
 * Runs document create, update and delete requests, each through a helper built once in the
 * constructor. Every call is wrapped in an implicit transaction from the shared transaction
 * manager: start, delegate, then commit. Any exception rolls the transaction back and is rethrown
 * unchanged. Entry and exit are traced when tracing is enabled, and the exit trace is skipped when
 * an exception escapes.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * <code>PDocItemICM</code> maps ddo item CRUD operations to corresponding
 * createDoc, updateDoc, or deleteDoc operations. 
 */

public class PDocItemICM {

	private PCreateDocICM		createDoc;
	private PUpdateDocICM		updateDoc;
	private PDeleteDocICM		deleteDoc;
	private PTxManagerICM		txMgr = null;
	private String				_txId = null;
	private DKDatastoreICM		dsICM;

    private static dkLog		logger = DKLogAccessor.getInstance( PDocItemICM.class.getName() );
    StringBuffer 				trcBuf = new StringBuffer(INITIALTRACEBUFFER);
	private static final int	INITIALTRACEBUFFER = 50;

	// constructor
	public PDocItemICM(	DKDatastoreICM dsICM, PTxManagerICM txMgr, DKDatastoreDefICM dsDEFICM  ) throws DKException, DKUsageError, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " + " + "PDocItemICM::constructor");
		// All three helpers get the same transaction manager this class uses for its own start,
		// commit and rollback calls. The dsDEFICM argument is not kept.
		createDoc = new PCreateDocICM(dsICM, txMgr);
		updateDoc = new PUpdateDocICM(dsICM, txMgr);
		deleteDoc = new PDeleteDocICM(dsICM, txMgr);
		this.dsICM = dsICM;
		this.txMgr = txMgr;

		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " - " + "PDocItemICM::constructor");
	}

    public void createDoc(DKDDO ddo, int itemType, short langId)
      throws Exception
    {
		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " + " + "PDocItemICM::createDoc");

		try {
			// The commit sits inside the try block, so a commit that throws is rolled back too.
			txMgr.startImplicitTx();
			createDoc.create(ddo, itemType, langId );
			txMgr.commitImplicitTx();
        }
 		catch (Exception e) {
			// The rollback runs before the rethrow. If rollback itself throws, that exception
			// replaces the original one.
			txMgr.rollbackImplicitTx();
			throw e;
		}

		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " - " + "PDocItemICM::createDoc");
	}

    public void updateDoc(DKDDO ddo, int itemType, short langId)
      throws Exception
    {
		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " + " + "PDocItemICM::updateDoc");

		try {
			txMgr.startImplicitTx();
			updateDoc.update(ddo, itemType, langId );
			txMgr.commitImplicitTx();
        }
 		catch (Exception e) {
			txMgr.rollbackImplicitTx();
			throw e;
        }

		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " - " + "PDocItemICM::updateDoc");
	}

	public void deleteDoc(dkCollection ddoc)
      throws Exception
    {
		// A retain flag of 0 is the default for both delete forms. The flag is passed to the
		// delete helper unchanged.
		deleteDoc(ddoc, 0);
	}

	public void deleteDoc(dkCollection ddoc, int retainFlag)
      throws Exception
    {
		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " + " + "PDocItemICM::deleteDoc(dkCollection)");

		try {
			txMgr.startImplicitTx();
			deleteDoc.delete(ddoc, retainFlag);
			txMgr.commitImplicitTx();
        }
 		catch (Exception e) {
			txMgr.rollbackImplicitTx();
			throw e;
        }

		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " - " + "PDocItemICM::deleteDoc(dkCollection)");
	}


	public void deleteDoc(DKDDO ddo)
      throws Exception
    {
		deleteDoc(ddo, 0);
	}

	/**
	 * Same transaction pattern as the collection form, applied to one item.
	 */
	public void deleteDoc(DKDDO ddo, int retainFlag)
      throws Exception
    {
		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " + " + "PDocItemICM::deleteDoc(DKDDO)");

		try {
			txMgr.startImplicitTx();
			deleteDoc.delete(ddo, retainFlag);
			txMgr.commitImplicitTx();
        }
 		catch (Exception e) {
			txMgr.rollbackImplicitTx();
			throw e;
        }

		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " - " + "PDocItemICM::deleteDoc(DKDDO)");
	}

}
