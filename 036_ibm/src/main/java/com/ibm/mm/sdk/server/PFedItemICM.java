/*
 * Retrieves federated items for one DDO or for a collection, with the options given as an int flag
 * or as name-value pairs. Every retrieve overload traces entry, optionally writes its arguments to
 * the trace through the shared trcBuf, builds a fresh PRetrieveFedItemICM from the stored
 * datastore and transaction manager, delegates to its retrieveItem and then traces exit. No
 * transaction is started or ended here, since txMgr is only passed on, and a failing retrieve
 * skips the exit trace.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * Retrieves federated items, for single DDOs or collections of DDOs.
 */
public class PFedItemICM 
{
   private DKDatastoreDefICM dsDefICM;
   private PTxManagerICM txMgr = null;
   private DKDatastoreICM  dsICM;
   /**
    * Only the two int-option overloads assign this field, so it holds whichever retriever one of
    * them created last.
    */
   private PRetrieveFedItemICM fedRetrieve = null;

    private static final String copyright =
   "\n\nLicensed Materials - Property of Example Corp.\n" +
   "Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
   "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
 /**
  * Field initializers run before the constructor body, so dsICM is still null here; the
  * constructor replaces this logger once dsICM is set.
  */
 private dkLog logger = new PLogAccessorICM(this.dsICM, PFedItemICM.class.getName()).getLogger();
  /**
   * One buffer is shared by every retrieve call on this object, and each trace block empties it
   * with setLength(0) after logging so that messages do not pile up.
   */
  StringBuffer trcBuf = new StringBuffer(INITIALTRACEBUFFER);
  private static final int INITIALTRACEBUFFER = 50;     
  

  // Constructing
  public PFedItemICM(DKDatastoreICM dsICM, PTxManagerICM txMgr, 
  DKDatastoreDefICM dsDefICM) throws DKException, DKUsageError, Exception 
  {
        // This entry trace still goes through the logger built with a null datastore, because the
        // datastore-specific logger is only created further down.
        if (logger.isEnabled_trace_entry_exit()) {
   	   logger.trace_entry_exit(dsICM + " + PFedItemICM::constructor");
        }
        this.txMgr = txMgr; 
        this.dsICM = dsICM;

        // for getting log configuration information 
        logger = new PLogAccessorICM(this.dsICM, PFedItemICM.class.getName()).getLogger(); //init LogAccessor

        this.dsDefICM = dsDefICM;
        if (logger.isEnabled_trace_entry_exit()) {
	logger.trace_entry_exit(dsICM + " - PFedItemICM::constructor");
	}

  }

	public void retrieve(DKDDO ddo,int option) throws Exception 
	{
        if (logger.isEnabled_trace_entry_exit()) {
	  logger.trace_entry_exit(dsICM + " + PFedItemICM::retrieve(DKDDO, int)");
	}
        // The trace text is built only when tracing is on, so ddo.toString() and the buffer work
        // cost nothing otherwise.
        if (logger.isEnabled_trace()) {
	   trcBuf.append(" --DDO : ");
	   trcBuf.append(ddo.toString());
	   trcBuf.append(" --options : ");
	   trcBuf.append(option);
	   logger.trace(trcBuf.toString());
	   trcBuf.setLength(0);
	}   
           // A new retriever is made on every call instead of being reused, and it shares this
           // object's datastore and transaction manager.
           fedRetrieve = new PRetrieveFedItemICM(dsICM, txMgr); 
	   fedRetrieve.retrieveItem(ddo, option);
	  if (logger.isEnabled_trace_entry_exit()) {
	    logger.trace_entry_exit(dsICM + " - PFedItemICM::retrieve(DKDDO, int)");
	  }

	}
	
	public void retrieve(DKDDO ddo, DKNVPair[] nvPair) throws Exception
	{
        if (logger.isEnabled_trace_entry_exit()) {
   		logger.trace_entry_exit(dsICM + " + PFedItemICM::retrieve(DKDDO, DKNVPair)");
        }
        if (logger.isEnabled_trace()) {
		trcBuf.append(" --DDO : ");
		trcBuf.append(ddo.toString());
		trcBuf.append(" --options : ");
		trcBuf.append(nvPair.toString());
		logger.trace(trcBuf.toString());
		trcBuf.setLength(0);
        }
		// Unlike in the int overloads, the retriever here stays local to this call.
		PRetrieveFedItemICM  rtv = new PRetrieveFedItemICM (dsICM, txMgr);
		rtv.retrieveItem(ddo, nvPair);
	   
        if (logger.isEnabled_trace_entry_exit()) {
   		logger.trace_entry_exit(dsICM + " - PFedItemICM::retrieve(DKDDO, DKNVPair)");
        }

	}
	
	public void retrieve(dkCollection ddo, DKNVPair[] nvPair) throws Exception
	{
        if (logger.isEnabled_trace_entry_exit()) {
		logger.trace_entry_exit(dsICM + " + PFedItemICM::retrieve(dkCollection, DKNVPair)");
	}
        if (logger.isEnabled_trace()) {
		trcBuf.append(" --ddoColl : ");
		trcBuf.append(ddo.toString());
		trcBuf.append(" --options : ");
		trcBuf.append(nvPair.toString());
		logger.trace(trcBuf.toString());
		trcBuf.setLength(0);
	}
		// The whole collection goes to the retriever in a single retrieveItem call.
		PRetrieveFedItemICM  rtv = new PRetrieveFedItemICM (dsICM, txMgr);
		rtv.retrieveItem(ddo, nvPair);
           if (logger.isEnabled_trace_entry_exit()) {
		logger.trace_entry_exit(dsICM + " - PFedItemICM::retrieve(dkCollection, DKNVPair)");
	   }

	}
	
	public void retrieve(dkCollection ddocoll, int option) throws Exception 

	{ 

         if (logger.isEnabled_trace_entry_exit()) {
	  logger.trace_entry_exit(dsICM + " + PFedItemICM::retrieve(dkCollection, int)");
	}
        if (logger.isEnabled_trace()) {
	   trcBuf.append(" --ddoColl : ");
	   trcBuf.append(ddocoll.toString());
	   trcBuf.append(" --options : ");
	   trcBuf.append(option);
	   logger.trace(trcBuf.toString());
	   trcBuf.setLength(0);
	}
	   // This overwrites fedRetrieve, as the single-DDO int overload does.
	   fedRetrieve = new PRetrieveFedItemICM(dsICM, txMgr);
	   fedRetrieve.retrieveItem(ddocoll, option); 

	    if (logger.isEnabled_trace_entry_exit()) {
	    logger.trace_entry_exit(dsICM + " - PFedItemICM::retrieve(dkCollection, int)");
           }
     
	}
}
