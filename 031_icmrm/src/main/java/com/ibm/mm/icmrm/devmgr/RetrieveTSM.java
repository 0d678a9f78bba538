package com.ibm.mm.icmrm.devmgr;

import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsmApi;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_DataBlk;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_ObjID;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_dsmGetList;
import com.ibm.mm.icmrm.tivoli.DMAeJAdsm_qryRespBackupData;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import java.io.OutputStream;

/**
 *  This is a helper class of RetrieveTSMThread that performs retrieve activities on the
 *  TSM server.
 *
 */
class RetrieveTSM
{
	// ------------------------------------------------------------
	//  C O N S T A N T S 
	// ---------------------------------------------------------------
    static final String copyright =
    "Licensed Materials-Property of IBM \n" +
    "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
    "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
    "US Government Users Restricted Rights - \n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
    "Contract with IBM Corporation\n";
    
   // Setup the ICMRMCategory
    private static final ICMRMCategory log =
            (ICMRMCategory) ICMRMCategory.getInstance(
                RetrieveTSM.class.getName());
                
    private int dsmHandle = 0;
    private TSMManager tsmMgr = null;
    private DMAeJAdsmApi tsmApi = null;
    private DMAeJAdsm_qryRespBackupData _qryRespBackupData = null;
  
    //  Resource messages file
    private RMResources logResources = null;
  
    private long _bytesReceived = 0L;
    private long start = 0;    //start offset in file
    private long end = 0;  //end offset in file
    private boolean partialRetrieve = false;
    private int intRc = -3;
    private boolean os1Fail = false;    //os1 got exception during writing
    private boolean os2Fail = false;    //os2 got exception during writing
    private long curServerStartPtr = 0; //current server point of offset
    private long curServerEndPtr = 0;   //current server point of offset
    private long bytesLeft = 0;         //number of bytes left
    private boolean startedWrite = false;
    private long bytesRtv4PartialRtv = 0;
       

    public RetrieveTSM(TSMManager mgr)
    {
        this.tsmMgr = mgr;
        this.dsmHandle = this.tsmMgr.getDsmHandle();
        this.tsmApi = this.tsmMgr.getDMAeJAdsmApi();
        this.logResources = this.tsmMgr.getLogResources();
    } 

    /**
     *  This method performs the retrieve from the TSM server.  The data is written to
     *  os1 and os2, whichever of them is not null.
     *
     */
    public boolean retrieve(String fs, String hl, String ll, OutputStream os1,
                            OutputStream os2)
    {
        // Returns true only if all data was received and dsmEndGetData succeeds. A null stream counts as failed from the
        // start, so the copiers skip it and getRetrieveRc reports it.
        log.trace("RetrieveTSM...................");
        
        if (os1 == null)
        {
            this.os1Fail = true;
            log.debug("RetrieveTSM.retrieve():os1 is null");
        }
        if (os2 == null)
        {
            this.os2Fail = true;
            log.debug("RetrieveTSM.retrieve():os2 is null");
        }
        
        log.debug("RetrieveTSM.retrieve():os1Fail= " + os1Fail + ", os2Fail= " + os2Fail );
       
        // With neither stream writable, no session with the server is opened.
        if( os1Fail && os2Fail )
        {
            return false;
        }
            
        int results = 0;    
        //first check the filespace exists.
        if (!this.tsmMgr.isFSExist(fs))
        {
            log.debug("retrieve() : Filespace does NOT exist");
            return false;
        }
        if (!this.tsmMgr.isObjExist(fs, hl, ll))
        {
            log.debug("retrieve() : Obj does NOT exist");
            return false;
        }
        
        // The backup data is read only after both existence checks pass. Its object id and size
        // estimate drive everything below.
        this._qryRespBackupData = this.tsmMgr.getQryRespBackupData();
        long objId = _qryRespBackupData.get_objId();
        
        // Open TSM for retrieve
        boolean ret_okay = true;
        int ret_partial = 0;
        DMAeJAdsm_ObjID dObjId = new DMAeJAdsm_ObjID(objId);
        DMAeJAdsm_dsmGetList dGetList = new DMAeJAdsm_dsmGetList(dObjId);

 
        // A failure here returns before any end call, since no get session was started.
        short rc = this.tsmApi.dsmBeginGetData(this.dsmHandle, ret_okay, (short)ret_partial, dGetList);

        if (rc != 0)
        {
            String rcString = Short.toString(rc);
            log.error(RMMsgUtil.getMsg(this.logResources, 
        		                               "TSM_DSMBEGINGETDATA_FAIL",
        		                               rcString));
            return false;
            
        }
        //Now calculate the buffer length according to the size of the data to be restored
        
        byte[] pBuff = null;
        DMAeJAdsm_DataBlk dataBlk = null;
        int dataBlkLen = 0;
        short nRc = 0;
        long dataSize = this._qryRespBackupData.get_sizeEstimate();
       
        // The buffer is never larger than the object's size estimate. The int cast is in range
        // because that branch only runs when dataSize is below DSM_BUFFER_SIZE.
        if (dataSize >= TSMManager.DSM_BUFFER_SIZE)
           pBuff = new byte[TSMManager.DSM_BUFFER_SIZE];
        else
           pBuff = new byte[(int)dataSize]; 
        log.debug("RetrieveTSM.retrieve(): buffer size= "+pBuff.length);
        //Allocate buffer needed for data in DataBlks
        dataBlk = new DMAeJAdsm_DataBlk( pBuff.length,0,pBuff);
        
        //Start retrieving the object, passing the ObjID of interest
        nRc = this.tsmApi.dsmGetObj(this.dsmHandle, dObjId, dataBlk);
        // The first block comes from dsmGetObj itself, so it is copied here before the loop.
        dataBlkLen = dataBlk.get_numBytes();
        //bytesreceived holds bytes that are passed to the stream
        this._bytesReceived +=(long)dataBlkLen;
        if (this.partialRetrieve)
            streamCopier(pBuff, dataBlkLen, os1, os2,start, end);
        else
            streamCopier(pBuff, dataBlkLen, os1, os2);
            
        // Once both streams have failed there is nowhere to write. This return first ends the
        // object and data sessions.
        if (os1Fail && os2Fail){
            endGetSessions();
            return false;
        }
            
         //Now check to see if dsmGetObj returned prematurely
        if ((nRc != 0) && (nRc != 121) &&(nRc != 2200))
        {
           String rcString = Short.toString(nRc);
           log.error(RMMsgUtil.getMsg(this.logResources, 
    	                                     "TSM_DSMGETOBJ_FAIL",
    	                                     rcString));
        	endGetSessions();
        	return false;
        }
        
        // Since the object has not been completely retrieved (i.e., the return code from dsmGetObj
        // has a value of 2200), we continuously call dsmGetData to start the retrieval session and
        // determine whether there is more data to be received for the current object.
        while (nRc == 2200)
        {
        	// Initialize DataBlk1
            dataBlk.set_numBytes(0);
            // dsmGetData fills numBytes and may change bufferLen, so both are reset before each
            // call to offer the whole buffer again.
            dataBlk.set_bufferLen(pBuff.length);           
 			// Start retrieving data, passing in the structure to be filled in
            nRc = this.tsmApi.dsmGetData(this.dsmHandle, dataBlk);  
            dataBlkLen = dataBlk.get_numBytes();
 			// Check the return code from the API call for failure       
			if((nRc != 0) && (nRc != 2200) && (nRc != 121))
            {
                // Leaving the loop here still runs dsmEndGetObj and dsmEndGetData below.
                log.error("RetrieveTSM.retrieve(): dsmGetData failed, rc= " + nRc);
                break;
 			// Check the size of DataBlk and process it (write out to the output streams) if
			// there is data present.
            }
            else
            {
            	// Get the actual number of bytes in the buffer and write to output stream
                if (this.partialRetrieve)
                    streamCopier(pBuff, dataBlkLen, os1, os2,start, end);
                else
                    streamCopier(pBuff, dataBlkLen, os1, os2);
            
                if (os1Fail && os2Fail)
                {
                    endGetSessions();
                    return false;
                }
                // _bytesReceived counts every byte the server sent, including bytes outside a
                // partial range.
                this._bytesReceived += (long)dataBlkLen;
            }
        }   
        
        //End the session to retrieve data for the current object
        rc = this.tsmApi.dsmEndGetObj(this.dsmHandle);
        // The object session is ended before the data session.
        if (rc != 0)
        {
            String rcString = Short.toString(rc);
            log.error( RMMsgUtil.getMsg(this.logResources,  
        		                                "TSM_DSMENDGETOBJ_FAIL",
        		                                rcString));
        	this.tsmApi.dsmEndGetData(this.dsmHandle);
        	return false;
                
        }
        
        
        // End the session to retrieve data for the domain.
        rc = this.tsmApi.dsmEndGetData(this.dsmHandle);
        if (rc != 0)
        {
            String rcString = Short.toString(rc);
            log.error( RMMsgUtil.getMsg(this.logResources,
        		                               "TSM_DSMENDGETDATA_FAIL",
        		                               rcString));
        	return false;
        }
        
        return (nRc == 0) || (nRc == 121);
            
    }
    
    
    
    // Ends the object session and then the data session, ignoring their return codes.
    private void endGetSessions()
    {
        this.tsmApi.dsmEndGetObj(this.dsmHandle);
        this.tsmApi.dsmEndGetData(this.dsmHandle);
    }

    ////////////////////////////////////////////////////
    // Return the bytes retrieved.
    ////////////////////////////////////////////////////
    public long getBytesRetrieved()
    {
        // A partial retrieve reports only bytes chosen from the requested range. A full retrieve
        // reports everything received.
        if (this.partialRetrieve)
            return this.bytesRtv4PartialRtv;
        return this._bytesReceived;
    }
    
    /**
     * This method copies data to outputStreams, for full retrieve
     */
    public void streamCopier(byte[] pBuff, int dataBlkLen, OutputStream os1, 
                                     OutputStream os2)
    {
        if (pBuff == null)
            return;
            
        // The two streams are independent. A write failure marks only that stream, and the other
        // keeps receiving data.
        if (this.os1Fail && this.os2Fail)
            return;
        
        if ((os1 != null) && (!this.os1Fail))
        {
            try{
                os1.write(pBuff, 0, dataBlkLen);
            }catch(Exception e)
            {
                log.debug("Cannot write to out1 "+ e);
                this.os1Fail = true;
            }
        }
        if ((os2 != null) && (!this.os2Fail))
        {
            try{
                os2.write(pBuff, 0, dataBlkLen);
            }catch(Exception e)
            {
                log.debug("Cannot write to out2 "+ e);
                this.os2Fail = true;
            }
        }
    }  
    
    
    /**
     * This method copies data to outputStreams, for partial retrieve
     */
    public void streamCopier(byte[] pBuff, int dataBlkLen, OutputStream os1, 
                                   OutputStream os2, long start, long end)
    {
        // Maps each server block onto the inclusive range start..end using running server offsets.
        // For example, with 1000-byte blocks, start 2500 and end 3999 give bytesLeft 1500. Blocks
        // 0-999 and 1000-1999 are skipped. Block 2000-2999 writes off 500, len 500. Block
        // 3000-3999 writes off 0, len 1000, leaving bytesLeft 0.
        log.debug("RetrieveTSM.streamCopier(): partial retrieve");
    
        if (pBuff == null)
            return;
            
        if (this.os1Fail && this.os2Fail)
            return;
            
        // Blocks after the range is complete are still read from the server but ignored here.
        if (this.bytesLeft == 0)    //everything copied
            return;    
        
        boolean startOffsetFall = false;    //whether start offset fall in this buffer of data
        long off = 0;   //the offset in the current buffer where writing starts
        long len = 0;   //number of bytes to write into outputstream
        
        long tmpStart = 0;
        long tmpEnd = 0;

        //first of all advance the current server pointer
        if (this.curServerEndPtr != 0)
            this.curServerStartPtr = this.curServerEndPtr + 1;
        // curServerStartPtr and curServerEndPtr are inclusive offsets of this block within the
        // object.
        this.curServerEndPtr = this.curServerStartPtr + dataBlkLen - 1;
        
        //if we ever started writing, just write everything from pBuff
        //otherwise, check whether offset fall in the server range
        if ((startedWrite == false) && this.curServerStartPtr <=
           start && this.curServerEndPtr >= start)
        {        
            startOffsetFall = true;
            startedWrite = true;
            log.debug("RetrieveTSM.streamCopier:partial retrieve, justStart write");
        }
        
        // Blocks wholly before the start offset write nothing.
        if (startedWrite == false)
            return;
        
        //if here, must have started writing already
        if (startOffsetFall)
        {
            off = start - this.curServerStartPtr;
            len = this.curServerEndPtr - start + 1;
            // When the range also ends inside the first block, only bytesLeft bytes are written
            // from off.
            if (this.bytesLeft <= len || this.bytesLeft == len)
            {
                off = start - this.curServerStartPtr;
                len = this.bytesLeft;
                this.bytesLeft = 0;
            }else
            {
                off = start - this.curServerStartPtr;
                len = len;
                this.bytesLeft -= len;
            }
        }
        else
        {
            // Blocks after the first one in range are written from their beginning, up to the
            // bytes still owed.
            off = 0;
            if (dataBlkLen <= this.bytesLeft || dataBlkLen == this.bytesLeft)
            {
                len = dataBlkLen;
                this.bytesLeft -= dataBlkLen;
            }
            else
            {
                len = this.bytesLeft;
                this.bytesLeft = 0;
            }
        }
                   
        
        //write to outputstreams
        if ((os1 != null) && (!this.os1Fail))
        {
            try{
                os1.write(pBuff, (int)off, (int)len);
            }catch(Exception e)
            {
                log.debug("Cannot write to out1 "+ e);
                this.os1Fail = true;
            }
        }
        if ((os2 != null) && (!this.os2Fail))
        {
            try{
                os2.write(pBuff, (int)off, (int)len);
            }catch(Exception e)
            {
                log.debug("Cannot write to out2 "+ e);
                this.os2Fail = true;
            }
        }
        
        // len is counted even if both writes failed in this call.
        this.bytesRtv4PartialRtv += len;
          
    }
    
  /**
   * This method sets up the margin in the file that we are doing a partial retrieve.
   */
    public void setMargin(long s, long e)
    {
        // The range is inclusive at both ends, so setMargin(100, 199) gives bytesLeft 100. This
        // must be called before retrieve.
        this.start = s;
        this.end = e;
        this.bytesLeft = this.end - this.start + 1;
        
        this.partialRetrieve = true;
        // A partial retrieve marks os1 as failed, so data goes only to os2 and getRetrieveRc never
        // returns 0 afterwards.
        os1Fail = true;
        return;
    }
    
    public int getRetrieveRc()
    {
        // -3 means both streams failed, -1 only os1, -2 only os2, and 0 neither.
        if (this.os1Fail && this.os2Fail)
            return -3;
        if (this.os1Fail && !this.os2Fail)
            return -1;
        if (!this.os1Fail && this.os2Fail)
            return -2;
        return 0;
    }
    

}
