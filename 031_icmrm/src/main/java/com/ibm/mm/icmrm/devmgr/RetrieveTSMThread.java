package com.ibm.mm.icmrm.devmgr;

import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.io.OutputStream;

/**
 *  This class implements the runnable interface and allows you to perform an 
 *  asynchronous retrieve from the TSMDevice.
 *
 */
public class RetrieveTSMThread extends java.lang.Thread
{
	// Setup the ICMRMCategory
    private static final ICMRMCategory log =
            (ICMRMCategory) ICMRMCategory.getInstance(
                RetrieveTSMThread.class.getName());
                
    static final String copyright =
    "Licensed Materials-Property of IBM \n" +
    "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
    "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
    "US Government Users Restricted Rights - \n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
    "Contract with IBM Corporation\n";            
    private TSMManager tsmMgr = null;
    private String fs = null;
    private String hl = null;
    private String ll = null;
    private OutputStream outputStream = null;
    private boolean alive = true;
    private RetrieveTSM retrieveTSM = null;
    private long orgFileSize = 0L; //the size of the whole file object
    private long retrievedLength = 0; //retrieved byte count seen by the last fail() check
    
    

	/**
	 *  Constructor to create the Retrieve Thread
	 */
	public RetrieveTSMThread( TSMManager mgr, String fs, String hl,
	          String ll, OutputStream out, long orgFileSize)
	{
	    // The RetrieveTSM is built here, so getRetrievedLength and fail can be called before the
	    // thread starts.
	    super();
        this.tsmMgr = mgr;
        this.fs = fs;
        this.hl = hl;
        this.ll = ll;
        this.outputStream = out;
        this.orgFileSize = orgFileSize;
        this.retrieveTSM = new RetrieveTSM( this.tsmMgr );
	}
	
	/**
	 * This method performs the retrieve on the TSM server
	 */
	public void run()
	{        
        // os1 is null, so all data goes to outputStream. setMargin is never called, so this is
        // always a full retrieve. The boolean result is discarded, and callers follow progress
        // through getRetrievedLength and fail.
        this.retrieveTSM.retrieve(this.fs,this.hl,this.ll,null, this.outputStream);
        
        
    }
    
    
    /**
	 *  Return the number of bytes actually retrieved so far.
	 *  @return the number of bytes actually retrieved
	 */
	public long getRetrievedLength()
	{
	    long retrievedlength2 = this.retrieveTSM.getBytesRetrieved();
     	return retrievedlength2;
	}
	
	/**
	 *  Returns true if the retrieve is not complete and no more bytes have been
	 *  retrieved since the last call.
	 */
	public boolean fail()
	{
        // This is a stall check meant to be polled. Each call compares against the count seen by
        // the previous call. A first call before any bytes arrive returns true unless orgFileSize
        // is 0. For example, counts 0, 4096, 4096 give true, false, true.
        long retrieveLen = this.retrieveTSM.getBytesRetrieved();
        
        // Reaching exactly orgFileSize counts as complete, never as a stall.
        if (retrieveLen == this.orgFileSize)
            return false;
        if (this.retrievedLength < retrieveLen)
        {
            this.retrievedLength = retrieveLen;
            return false;
        }else 
            return true;       
        
	}
}
