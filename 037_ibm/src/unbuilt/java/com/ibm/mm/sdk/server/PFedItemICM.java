/*
 * Traces federated item retrieval requests and forwards them. A request covers one item or a
 * collection, with options given as an int or as name-value pairs. Each call builds a new
 * retrieval helper from the stored datastore and transaction manager and hands the request
 * straight to it. No transaction is started here. Trace detail is built in a shared buffer that is
 * emptied after each message.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * <code>PFedItemICM</code> maps ddo item retrieve operations to
 * federated item retrieval.
 */


public class PFedItemICM {

	private DKDatastoreDefICM	dsDefICM;
    private PTxManagerICM		txMgr = null;
	private DKDatastoreICM		dsICM;
	/**
	 * Holds the helper from the latest int-option call only; the name-value forms use a throwaway
	 * helper and leave this field unchanged.
	 */
	private PRetrieveFedItemICM	fedRetrieve = null;

    private static dkLog logger = DKLogAccessor.getInstance( PFedItemICM.class.getName() );
    /**
     * Instance buffer reused across calls; setLength(0) after each trace keeps one message from
     * carrying into the next.
     */
    StringBuffer trcBuf = new StringBuffer(INITIALTRACEBUFFER);
	private static final int INITIALTRACEBUFFER = 50;

	// constructor
	public PFedItemICM(	DKDatastoreICM dsICM, PTxManagerICM txMgr, DKDatastoreDefICM dsDEFICM  ) throws DKException, DKUsageError, Exception
	{

		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " + " + "PFedItemICM::constructor");

		this.txMgr = txMgr;
		this.dsICM = dsICM;
		this.dsDefICM = dsDEFICM;

		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " - " + "PFedItemICM::constructor");
	}

    public void retrieve(DKDDO ddo, int options)
      throws Exception
    {
		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " + " + "PFedItemICM::retrieve(DKDDO, int)");

		// Detail is built only when tracing is enabled, so toString is not called otherwise. With
		// tracing on, a null ddo throws NullPointerException here.
		if (logger.isEnabled_trace())
        {
            trcBuf.append(" --DDO : ").append( ddo.toString() );
            trcBuf.append(" --options : ").append( options );
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

		// A fresh helper per call means no retrieval state carries over between requests.
		fedRetrieve = new PRetrieveFedItemICM(dsICM, txMgr);
		fedRetrieve.retrieveItem(ddo, options );

		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " - " + "PFedItemICM::retrieve(DKDDO, int)");
	}

	public void retrieve(DKDDO ddo, DKNVPair options[])
      throws Exception {

		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " + " + "PFedItemICM::retrieve(DKDDO, DKNVPair)");

		if (logger.isEnabled_trace())
        {
            trcBuf.append(" --DDO : ").append( ddo.toString() );
            trcBuf.append(" --options : ").append( options.toString() );
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

		new PRetrieveFedItemICM(dsICM, txMgr).retrieveItem(ddo, options );

		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " - " + "PFedItemICM::retrieve(DKDDO, DKNVPair)");

	}

	public void retrieve(dkCollection ddoc, DKNVPair options[])
      throws Exception
    {
		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " + " + "PFedItemICM::retrieve(dkCollection, DKNVPair)");

        if (logger.isEnabled_trace())
        {
            trcBuf.append(" --ddoColl : ").append( ddoc.toString() );
            trcBuf.append(" --options : ").append( options.toString() );
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

		// Passes the collection and pairs through unchanged. Whatever the helper throws propagates
		// with no rollback here.
		new PRetrieveFedItemICM(dsICM, txMgr).retrieveItem( ddoc, options );

		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " - " + "PFedItemICM::retrieve(dkCollection, DKNVPair)");
	}


    public void retrieve(dkCollection ddoc, int options)
      throws Exception
    {
		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " + " + "PFedItemICM::retrieve(dkCollection, int)");

		if (logger.isEnabled_trace())
        {
            trcBuf.append(" --ddoColl : ").append( ddoc.toString() );
            trcBuf.append(" --options : ").append( options );
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

		fedRetrieve = new PRetrieveFedItemICM(dsICM, txMgr);
		fedRetrieve.retrieveItem( ddoc, options );

		if (logger.isEnabled_trace_entry_exit())
		   logger.trace_entry_exit(dsICM + " - " + "PFedItemICM::retrieve(dkCollection, int)");
	}

}
