package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PHTMLFormData;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.internal.PTxManagerExtICM;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;

/**
 * <code>DKLobICM</code> class inherits from
 * <code>dkResource</code> and implements the ICM specific behaviour
 * for LOB objects. The content of an object is exchanged with the
 * Resource Manager over HTTP.
 * 
 * @see com.ibm.mm.sdk.internal.PResourceMetaICM
 */
public class DKLobICM extends dkResource implements DKConstantICM, DKMessageIdICM, Serializable
{
    protected PLobUtilICM lobUtil;

    protected DKRMConfigurationMgmtICM rmCfg;

    private PTxManagerExtICM txMgr;

    protected PLobResourceICM resource;

    protected PResourceMetaICM resourceMeta;
    
    protected DKStorageManageInfoICM storageInfo;

    public boolean _isStreamObject;

    private String txID = "";

    private String objname = "";

    private boolean _isMetaRetrieved;

    private DKNVPair[] optionNVPair;

    protected Hashtable rmParmsList;

    /**
     * Builds the URL used to retrieve the content of this object from
     * the Resource Manager.
     */
    private String buildHttpGetRequest(DKRMInfoICM rmInfo, boolean hasRange,
                                       long offset, long length)
    throws DKException, Exception {
	StringBuffer reqBuf = new StringBuffer();
	String itemId = URLEncoder.encode(getItemId());
	String version = getVersionNumber();
	String resName = getResourceName();
	if (resName != null) {
	    resName = resName.trim();
	}
	// fall back to the item id when no resource name is set
	if (resName == null || resName.length() == 0) {
	    resName = itemId;
	}
	String objName = URLEncoder.encode(resName);
	String token = getToken();
	String lsName = URLEncoder.encode(getLSTuple());
	String collName = getSMSCollName();
	if (collName != null) {
	    collName = URLEncoder.encode(collName);
	}
	String protocol = rmInfo.getProtocol();
	String host = rmInfo.getHost();
	int port = rmInfo.getPort();
	String servlet = rmInfo.getServlet();
	String tsStr = resourceMeta.getObjectUpdatedTS();
	if (tsStr != null) {
	    URLEncoder.encode(tsStr);
	}
	String contentLength = String.valueOf(getSize());
	String contentRange = null;

	if (logger.isEnabled_debug()) {
	    if (itemId == null)
		logger.error("Item-Id  is NULL\n");
	    if (version == null)
		logger.error("version   is NULL :\n");
	    if (objName == null)
		logger.error("objname is NULL \n");
	    if (collName == null)
		logger.error("collection is NULL\n");
	    if (lsName == null)
		logger.error("lsname is NULL \n");
	    if (contentLength == null)
		logger.error("content-length  is NULL \n");
	    if (contentRange == null)
		logger.error("content-range is NULL\n");
	    if (token == null)
		logger.error("token  is NULL \n");
	}

	// objName, token, protocol and host are not part of this check. If any checked field is
	// missing, it is logged and 3854 is raised.
	if (lsName != null && collName != null && servlet != null && itemId != null && version != null) {
	    // A port of 0 or below leaves the port out of the URL, so the protocol's default port
	    // applies.
	    if (port <= 0) {
		reqBuf.append(protocol + "://" + host + servlet);
	    } else {
		reqBuf.append(protocol + "://" + host + ":" + String.valueOf(port) + servlet);
	    }
	    reqBuf.append("?order=retrieve&")
		  .append("item-id=" + itemId + "&")
		  .append("version=" + version + "&")
		  .append("objname=" + objName + "&")
		  .append("collection=" + collName + "&")
		  .append("libname=" + lsName + "&")
		  .append("token=" + token + "&");
	    // Without a range the request always carries content-length=0, not the object size.
	    if (!hasRange) {
		contentLength = String.valueOf(0);
	    }
	    if (hasRange) {
		// A range is sent for every call except offset and length both -1. With offset 10, length
		// 100 and a size of 1000 the value is "bytes 10-109/1000", which is then URL-encoded, and
		// content-length becomes 100.
		contentRange = computeContentRange(offset, length, Integer.parseInt(contentLength));
		if (contentRange != null) {
		    contentRange = URLEncoder.encode(contentRange);
		}
		reqBuf.append("content-range=" + contentRange + "&");
		contentLength = String.valueOf(length);
	    }
	    reqBuf.append("content-length=" + contentLength);
	    return reqBuf.toString();
	}

	if (itemId == null)
	    logger.error("Item-Id  is NULL\n");
	if (version == null)
	    logger.error("version   is NULL :\n");
	if (objName == null)
	    logger.error("objname is NULL \n");
	if (collName == null)
	    logger.error("collection is NULL\n");
	if (lsName == null || lsName.equals(""))
	    logger.error("lsname is NULL \n");
	logger.error("DKLobICM.buildHttpGetRequest():one of required parameters is null");
	throw new DKException(DKMessage.getMessage(3854), 3854);
    }
    
    private HttpURLConnection initRetrieve(int option, boolean hasRange,
                                           long offset, long length)
    throws DKException, Exception {
        return initRetrieve(option, hasRange,
                            offset, length,
                            _isMetaRetrieved);

    }

    public boolean _asyncflag;
    
    /**
     * When metaRetrieved is false the metadata is loaded and _isMetaRetrieved is set, so later
     * calls skip the load.
     */
    private HttpURLConnection initRetrieve(int option, boolean hasRange,
					  long offset, long length,boolean metaRetrieved)
			  throws DKException, Exception {

	DKRMInfoICM rmInfo = null;
	String reqStr = null;
	HttpURLConnection hc = null;
	URL retrServlet = null;
	txID = "0";

	/*
	 * Check if user has retrieved the meta and if not retrieve
	 */
	if (!metaRetrieved) {
	    retrieveMeta(option);
	    _isMetaRetrieved = true;
	}
	/*
	 * check the tuple information for the resource if none is set,
	 * then set the tuples
	 */
	rmInfo = getORCreateRMInfo(getRMCode(), getCollCode());
	initRMTuple(rmInfo);
	if (lobUtil.checkResourceFlagForRetrieve(resourceMeta)) {
	    reqStr = buildHttpGetRequest(rmInfo, hasRange, offset, length);
	    if (logger.isEnabled_trace()) {
		// The token value is masked so the access token does not reach the trace log.
		logger.trace("DKLobICM::initRetrieve(int,boolean,long,long,boolean)" +
		  		 "-->connecting with RM using:"
				 + reqStr.replaceAll("token=[^&]*", "token=***"));
	    }
	    retrServlet = new URL(reqStr);
	    hc = makeConnection(retrServlet, "GET");
	}

	// hc is null when the resource flag does not allow a retrieve. Callers test the same flag
	// before using it.
	return hc;
    }
    
    /**
     * Only the three single values pass. A combination such as 513 (1 plus 512) is rejected with
     * 314.
     */
    private boolean validateRetrieveOption(int option)throws DKException, Exception{
	boolean flag = false;
	// 1 -- DK_CM_CONTENT_NO
	// 512 -- DK_CM_CONTENT_YES
	// 1024 -- DK_CM_CONTENT_ONLY
	
	switch(option){
	    case 1:
	    case 512:
	    case 1024:
		flag = true;
		break;
	    default:
		throw new DKUsageError(DKMessage.getMessage(314),314);		
	}
	return flag;
    }

    /**
     * Returns <code>InputStream</code> containing content of
     * <code>DKLobICM</code> Object.
     * 
     * @param option
     *                use DK_CM_CONTENT_YES or DK_CM_CONTENT_NO
     *                or DK_CM_CONTENT_ONLY
     * @param offset
     *                offset to seek by from the start of the object
     * @param length
     *                no.of bytes to set read limit on the filestream
     * @return InputStream holding the content of an DKLobICM Object.
     * @exception DKException
     *                Represents DKLobICM related exceptions.
     */
    public synchronized InputStream getInputStream( int option , int offset, int length)
	 throws DKException , Exception{
	 
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("Entry#DKLobICM::getInputStream():");        
                
        InputStream in = null;
        HttpURLConnection hc = null;
	boolean hasRange = true;
                       
                
        if (offset == -1 && length == -1){
            
            /**
             * If offset and length are -1, we will retrieve the content without
             * a range setting.  Otherwise we will always retrieve
             * a range of the object.
             */
            hasRange = false;
        
        
        }
        // -1 selects DK_CM_CONTENT_YES (512) as the default.
        if (option == -1) {
	    option = 512;
	}
        parseOptions(option);
	        
        // Only metadata is loaded in this branch, and the method returns a null stream.
        if(isOptionSet(1)) { // DK_CM_CONTENT_NO
            if (logger.isEnabled_debug())
                logger.debug("DKLobICM::getInputStream(option,offset,len)-->option=DK_CM_CONTENT_NO");
            
            if (optionNVPair == null) {
                retrieveMeta(option);
            }
            else {
                retrieveMeta(optionNVPair);
            }                    
                    
            //Retrieve from DB ONLY
            resetStateAfterRetrieve();                                    
        }
        else{
            
            // With neither content option set, only the item is retrieved through the superclass,
            // and null is returned.
            if(!isOptionSet(512) && !isOptionSet(1024))
            {                
                if (logger.isEnabled_trace())
                logger.trace("Calling DKDDO.retrieve(option)...");
                
            if (optionNVPair == null) {
                super.retrieve(option);
            }
            else {
                super.retrieve(optionNVPair);
            }
                    
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("Exit#DKLobICM::getInputStream()...");
                        
            return in;
            }
            else{  // (DK_CM_CONTENT_YES)
                if (logger.isEnabled_debug())                    
                    logger.debug("DKLobICM::getInputStream(option,offset,len):option=DK_CM_CONTENT_YES || DK_CM_CONTENT_ONLY");                
                hc = initRetrieve(option, hasRange,offset, length);                
                // initRetrieve returns null when this flag is not set. The stream is only read
                // under the same check, and null is returned otherwise.
                if(lobUtil.checkResourceFlagForRetrieve(resourceMeta)){
                    in = (InputStream)getHTTPGetResponse(hc, 3, null);
                }                                                 
                
                resetStateAfterRetrieve();
                    
            }
            
        }

        return in;
        
    }
    
    /**
     * Clears every change flag after a load so the freshly retrieved state does not count as
     * modified. It also drops optionNVPair, so the next call uses the int option unless pairs are
     * set again.
     */
    private void resetStateAfterRetrieve(){
        //reset the ChangeFlag of the DKSorageManangeementInfoICM
        storageInfo.setChangeFlag(false);
        
	//reset changeFlag for resource Meta
	resourceMeta.setChangedFlag(false);
	// Resets the contentChanged flag in the LOB Base Adapter Class
	setContentChanged(false);
	resource.setOrginalFileNameSet(false);
	// reset optionNVPair
        optionNVPair = null;                
    }
                          

/**
 * Retrieves and stores content of the <code>DKLobICM</code> Object in a
 * file.
 * 
 * @param option
 *                use DK_CM_CONTENT_YES or DK_CM_CONTENT_NO or
 *                DK_CM_CONTENT_ONLY
 * @param filename
 *                fileName(absolute path) to store the content of lob
 * @param offset
 *                offset to start from, -1 for the whole object
 * @param length
 *                no. of bytes to retrieve, -1 for the whole object
 * @exception DKException
 *                Represents DKLobICM related exceptions.
 * 
 */
    public synchronized void retrieve(int option, String filename, int offset, int length)
     throws DKException, Exception{
   
    	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("Enter DKLobICM.retrieve(option,offset,len):");
	
	//Check for param validity
	if((filename == null) || (filename.length() < 0)){
	    logger.error("DKLobICM.retrieve(option,filename,offset,len):" +
			 "FileName parameter passed is NULL");
	    throw new DKXDOError(DKMessage.getMessage(486),486);
	}	
    	
    	HttpURLConnection hc = null;
    	boolean hasRange= true;
    	// Same rule as getInputStream: only -1 for both values means the whole object.
    	if(offset == -1 && length == -1){
    	    hasRange=false;
    	}
        
    	//set the default option 
    	if(option==-1){
    	    option=512;
    	}

        parseOptions(option);
    	
        if(logger.isEnabled_debug())
	    logger.debug("DKLobICM.retrieve(option,offset,len): Values("+option + ","+ offset+ ","+ length+")");	
    	// ===================================================================
        // Check if CONTENT_NO is specified in Options
        // ===================================================================     
              
        if(isOptionSet(1)) { // NO CONTENT    	
    	    if(logger.isEnabled_debug())
    	    	logger.debug("DKLobICM.retrieve(option,filename,offset,len):"+
    	    			"option=DK_CM_CONTENT_NO");
    	    
    	    if (optionNVPair == null) {
                retrieveMeta(option);
            }
            else {
                retrieveMeta(optionNVPair);
            }                    
                   
    	    resetStateAfterRetrieve();    	    
    	    return;
        }
    	// ===================================================================
    	// Check if CONTENT_YES or CONTENT_ONLY is specified in Options
    	// ===================================================================
        if((isOptionSet(512)) || (isOptionSet(1024))) {
    	    if(logger.isEnabled_debug())
    	    	logger.debug("DKLobICM.retrieve(option,filename,offset,len):"+
    	    			"option=DK_CM_CONTENT_YES || DK_CM_CONTENT_ONLY");    	    
    	    // initRetrieve loads the metadata first, so it must run before the resource flag on
    	    // resourceMeta is read.
    	    hc = initRetrieve(option, hasRange,offset, length);                    		
            // When the flag does not allow a server retrieve, an empty file is written so the
            // caller still finds a file at filename.
            if(!lobUtil.checkResourceFlagForRetrieve(resourceMeta)){
    	    	//Flag is not set!. Hence do not retrieve from server.
            	//Write a zero-length file for this case.
            	resource.strZeroLengthFile(filename);            	            			    	
            	
            	resetStateAfterRetrieve();    	                    	                          
            	return;
    	    }                                              
    	    getHTTPGetResponse(hc, 2, filename);                    
    	}
    	else {
	    if(logger.isEnabled_trace())
	    	logger.trace("DKLobICM.retrieve(option,filename,offset,len):"+
	    			"Calling DKDDO.retrieve(option)...");
            
	    if (optionNVPair == null) {
                super.retrieve(option);
            }
            else {
                super.retrieve(optionNVPair);
            }                    
    	}
    	
	resetStateAfterRetrieve();
    	
    	if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("Exit DKLobICM.retrieve(option,filename,offset,len)....");
        
    }
    
//*****************************************************************************************************************
    
    /**
     * Retrieves and stores content of the <code>DKLobICM</code> Object
     * in a file. No Option is specified here.
     * <p>
     * 
     * @param filename
     *                fileName(absolute path) to store the content of lob
     * @exception DKException
     *                Represents DKLobICM related exceptions.
     */
    public synchronized void retrieve(String filename) throws DKException, Exception{
    	// 512 with offset and length -1 retrieves the whole content into the file.
    	retrieve(512, filename, -1, -1);
    }

//*****************************************************************************************************************
    
    /**
     * This method is private used to check for lanCache status.
     * <p>
     * 
     * @param str
     *                LanCacheString.
     * @return boolean identifing for lanCache is enabled or disabled 
     * @exception DKException
     *                Represents DKLobICM related exceptions.
     */
    private boolean isLanCacheEnabled(String str )  throws DKException, Exception
    {
    	PConnectHandleICM dlH = null;
    	int dftUsrRMcode = -1;
    	boolean ret = false;
        
    	dlH = getConnectHandle();
    	// str must not be null. The cache counts as enabled only for "true" in any case, on a
    	// remote session, when the default user RM has flags exactly 1.
    	if (str.equalsIgnoreCase("true" ))
        {
    		// option 0 is the session location, 1 means a remote session
    		if(((Integer)getDatastore().getOption(0)).intValue() == 1)
            {
    			dftUsrRMcode = dlH.dftUsrRMCode();
                // rmCfg is created on first use only.
                if (rmCfg == null)
                {
                    _initRMConfig ();
                }
                if( rmCfg.retrieveResourceMgrByID((short)dftUsrRMcode).getFlags() == 1 )
                	ret = true;
            }
        }
        return ret;
    }

//*****************************************************************************************************************
    
    private String computeContentRange(long offset, long length, long resourcelen) throws DKUsageError {
        
        /**
         *     Computing the range of an object to be reterieved from resource manager
         *
         * @param    offset  ---  starting postion of the part to be retrieve
         * @param    length  ---  bytes amount to be retrieved
         * @param    resourcelen  ---  object total length
         *
         */

        long offset_holder;
        
        if (logger.isEnabled_debug())
            logger.debug("  DKLobICM::computeContentRange -> offset = "+offset+", length = "+
                    length+", resourcelen = "+resourcelen);
        // Any negative offset is treated as 0, so offset -5 and offset 0 request the same start
        // byte.
        if (offset < 0) {
            if (logger.isEnabled_debug())
                logger.debug("  DKLobICM::computeContentRange -> retrieve full object");
            offset = 0;
        }
        // A zero length is rejected with 5400 before any request is built.
        if (length == 0) { // invalid case
            logger.error("Invalid length , cannot retrieve zero bytes");
            throw new DKUsageError(DKMessageICM.getMessage(5400)+" [length = 0]",5400);
        }
        // An offset equal to the total size points past the last byte and is rejected with 5400.
        // With a size of 1000, offset 1000 fails while offset 999 still asks for the last byte.
        if(offset == resourcelen){
        	logger.info("Offset is at last byte. Cannot retrieve \"length\" bytes from last byte");
        	throw new DKUsageError(DKMessageICM.getMessage(5400)+" [offset == resourcelen]",5400);
        }
        offset_holder = offset;

        if(offset == -1)
            offset = 0;

        if (length == -1)
            length = resourcelen - offset; // get the rest of the bytes, no ending index
        
        // Create the content range 'value=bytes start-end/total' string to be sent to RM
        return ("bytes " + String.valueOf(offset_holder) + "-" + String.valueOf(offset+length-1) + "/" + String.valueOf(resourcelen));
    }
    
//*****************************************************************************************************************

    /**
     * Retrieves the <code>DKLobICM</code> Object into the
     * <code>PResourceMetaICM</code> class meta data
     *
     * @param option Use one of the options to retrieve the LOB
     *               DK_CM_CONTENT_YES or DK_CM_CONTENT_NO or DK_CM_CONTENT_ONLY
     * @exception DKException Represents Usage error
     */
    public void retrieve(int option) throws DKException, Exception
    {
	retrieve(option, -1, -1);
    }
    
//*****************************************************************************************************************
    /**
     * Retrieves the <code>DKLobICM</code> Object into the
     * <code>PResourceMetaICM</code> class meta data
     *
     * @exception DKException Represents Usage error
     */
    public void retrieve() throws DKException, Exception
    {
    	retrieve(512);
    }

//*****************************************************************************************************************
    /**
     * Retrieves the meta data of the object once, then makes sure the
     * Resource Manager info exists.
     */
    private boolean retrieveMeta(int option) throws DKException, Exception {
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("Entry DKLobICM.retrieveMeta(option):");

	// Metadata is fetched only once per object; later calls only make sure the RM info exists.
	// optionNVPair wins over option, and a negative option falls back to the no-argument retrieve.
	if (!_isMetaRetrieved) {
	    if (logger.isEnabled_debug())
		logger.debug("PidString of item to be retrieved :" + getPidObject().getIdString());
	    if (optionNVPair != null) {
		if (logger.isEnabled_trace())
		    logger.trace("Calling DKDDO.retrieve(DKNVPair[])..." + option);
		super.retrieve(optionNVPair);
	    }
	    else if (option >= 0) {
		if (logger.isEnabled_trace())
		    logger.trace("Calling DKDDO.retrieve(option)..." + option);
		super.retrieve(option);
	    }
	    else {
		if (logger.isEnabled_trace())
		    logger.trace("Calling DKDDO.retrieve()...");
		super.retrieve();
	    }
	    _isMetaRetrieved = true;
	}
	getORCreateRMInfo(getRMCode(), getCollCode());

	if (logger.isEnabled_debug())
	    logger.debug("isMetaRetrieved:" + _isMetaRetrieved);
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("Exit DKLobICM.retrieveMeta(option):");
	return _isMetaRetrieved;
    }

    /**
     * Same one-time rule as retrieveMeta(int), always using the given pairs.
     */
    private boolean retrieveMeta(DKNVPair[] options) throws DKException, Exception {
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("Entry DKLobICM.retrieveMeta(option):");

	if (!_isMetaRetrieved) {
	    if (logger.isEnabled_debug())
		logger.debug("PidString of item to be retrieved :" + getPidObject().getIdString());
	    super.retrieve(options);
	    _isMetaRetrieved = true;
	}
	getORCreateRMInfo(getRMCode(), getCollCode());

	if (logger.isEnabled_debug())
	    logger.debug("isMetaRetrieved:" + _isMetaRetrieved);
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("Exit DKLobICM.retrieveMeta(option):");
	return _isMetaRetrieved;
    }

    private void retrieveMeta() throws DKException, Exception {
	// Passes 0, which is not negative, so this takes the super.retrieve(0) path unless
	// optionNVPair is set.
	retrieveMeta(0);
    }

//*****************************************************************************************************************
    /**
     * Returns the library server database name of the current connection.
     */
    protected String getLSTuple() throws DKException, Exception {
	return getConnectHandle().getLSDBName();
    }

//*****************************************************************************************************************
    /**
     * Returns the URL to retrieve the content of this object from the
     * Resource Manager.
     */
    public synchronized String getContentURL(int option, int offset, int length) throws DKException, Exception {
	// Operation 1 is the retrieve operation.
	return getContentURL(1, option, offset, length);
    }

    /**
     * Returns the URL for the given operation. Only the retrieve
     * operation (1) is supported; store (2) and update (4) are rejected.
     */
    public synchronized String getContentURL(int operation, int option, int offset, int length)
    throws DKException, Exception {
	if (logger.isEnabled_trace_entry_exit())
	    logger.trace_entry_exit("+ DKLobICM::getContentURL");

	// The retrieve bit is tested first, so operation 3 is handled as a retrieve and never reaches
	// the store check.
	if ((operation & 1) > 0) {
	    if (option == -1) {
		option = 9;
	    }
	    // Only option bits inside 0x109 pass. The default 9 lies inside that mask, while 512 or
	    // 1024 fall outside it and raise 303.
	    if ((option & ~0x109) > 0) {
		throw new DKUsageError(DKMessage.getMessage(303), 303);
	    }
	    boolean hasRange = true;
	    // Only -1 for both offset and length drops the range.
	    if (offset == -1 && length == -1) {
		hasRange = false;
	    }
	    if (logger.isEnabled_debug())
		logger.debug("DKLobICM::getContentURL(option,offset,len):values(" + option + ","
			     + offset + "," + length + ")");
	    if (logger.isEnabled_trace())
		logger.trace("DKLobICM::getContentURL():call retrieve(option,offset,len)..");
	    retrieve(option, offset, length);
	    String reqStr = buildHttpGetRequest(getORCreateRMInfo(getRMCode(), getCollCode()),
						hasRange, offset, length);
	    if (logger.isEnabled_trace())
		logger.trace("DKLobICM::getContentURL()--> :" + reqStr.replaceAll("token=[^&]*", "token=***"));
	    if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit("- DKLobICM::getContentURL");
	    return reqStr;
	}
	// Store and update always end in a DKUsageError here. The transaction state only decides
	// whether 5048 or 341 is reported.
	if ((operation & 2) > 0) {
	    if (option == -1) {
		option = 8192;
	    }
	    // Only bits inside 0x2008 pass. The default 8192 is 0x2000, which lies inside that mask.
	    if ((option & ~0x2008) > 0) {
		throw new DKUsageError(DKMessage.getMessage(303), 303);
	    }
	    if (txMgr != null && txMgr.getTxState() == 2) {
		throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);
	    }
	    throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName()
				   + ".getContentURL() with DK_CM_STORE operation", 341);
	}
	if ((operation & 4) > 0) {
	    if (option == -1) {
		option = 8192;
	    }
	    if ((option & ~0x2008) > 0) {
		throw new DKUsageError(DKMessage.getMessage(303), 303);
	    }
	    if (txMgr != null && txMgr.getTxState() == 2) {
		throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);
	    }
	    throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName()
				   + ".getContentURL() with DK_CM_UPDATE operation", 341);
	}
	throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    
//*****************************************************************************************************************
    public void retrieveTo() throws DKException, Exception {
        retrieveTo(512);
    }    
    
    
//*****************************************************************************************************************
    public synchronized void retrieveTo(int option) throws DKException, Exception {

    	if (option == -1) {
		option = 512;
        }
        parseOptions(option);

       if(isOptionSet(1)) { // NO CONTENT        	
   	    if(logger.isEnabled_debug())
   	    	logger.debug("DKLobICM.retrieveTo(option,offset,len):"+
		    		"option=DK_CM_CONTENT_NO");
        	if (optionNVPair == null) {
                    retrieveMeta(option);
            }
            else {
            	retrieveMeta(optionNVPair);
            }                    
        	_isMetaRetrieved = true;
            resetStateAfterRetrieve();            
            return;
       }

       if(!isOptionSet(512) && !isOptionSet(1024)) {
       	  if (logger.isEnabled_trace())
       		  logger.trace("Calling DKDDO.retrieve(option)...");
          if (optionNVPair == null) {
              super.retrieve(option);
          }
          else {
              super.retrieve(optionNVPair);
          }                    

          _isMetaRetrieved = true;
          resetStateAfterRetrieve();
          return;
        }
       else {  //DK_CM_CONTENT_YES

            // Metadata is loaded here if needed, because the load-pending and no-content checks
            // below read resourceMeta.
            if (_isMetaRetrieved == false) { 
            	if (optionNVPair == null) {
                    retrieveMeta(option);
                }
                else {
                	retrieveMeta(optionNVPair);
                }                    
            	_isMetaRetrieved = true;
            }
            // now we are going to do an HTTP post to the RM server
	    _isStreamObject = true; //for content streaming
	   
	    // A pending load and an object without content both stop before any request is sent to the
	    // RM.
	    if (resourceMeta.isLoadPending()) {
	        throw new DKXDOError(DKMessageICM.getMessage(5106));
	    }
	  
	    else  if (resourceMeta.isNoContent()) {
	        
	    	logger.error("There is not content set for the object."+
	    			"So retrieved the meta data only");
	        throw new DKUsageError(DKMessageICM.getMessage(7154),7154);
	    }   
	    objname= getResourceName(); 
	    HttpURLConnection hc = null;
	    byte buf[]=null;
	      
	    if(logger.isEnabled_trace())
	    	logger.trace("retrieveTo():Check3rdPartyParameters....");
	    
	        check3rdPartyParameters("retrieveTo");
	        // The order sent to the RM depends on _asyncflag, which retrieveToAsync sets.
	        if(_asyncflag)
	        	prepareRMAddParameters("retrieve-to-async");
	        else
	        	prepareRMAddParameters("retrieve-to");
	        	// The POST body is built from rmParmsList after the order name has been chosen.
	        	buf=makeBuffer(new PHTMLFormData(2),
	        								rmParmsList);
	            hc = createHTTPURLConnection("POST");
	            // A missing connection is reported as 5107 before any body is sent.
	            if(hc==null)
	            	throw new DKXDOError(DKMessageICM.getMessage(5107));
	            sendURLEncodedHTTPPostRequest(hc, buf);
	            getHTTPGetResponse(hc, 1, null);
	            resetStateAfterRetrieve();	            
	        
	        }      

    } 
    
    
//*****************************************************************************************************************
    /**
     * Same as <code>retrieveTo()</code>, but asks the Resource Manager
     * for the asynchronous retrieve-to order.
     * 
     * @exception DKException represents Usage error
     * @exception Exception
     */

    public synchronized void retrieveToAsync() throws DKException, Exception
    {
	// Must be set before retrieveTo runs so that the async order is chosen.
	_asyncflag = true;    
        retrieveTo();
    }    
    
    private boolean createNewPartVersion = false;
    
    
//*****************************************************************************************************************
    /**
     * Sets flag indicating whether a new part version should be created
     */    
    public void setNewVersion(boolean create) {
        // The flag starts as false.
        createNewPartVersion = create;
    }

//*****************************************************************************************************************
    /**
     * Returns flag indicating whether a new part version should be created
     */    
    public boolean getNewVersion() {
        return createNewPartVersion;
    }

    
//*****************************************************************************************************************
    /**
     * Saves the <code>DKLobICM</code> Object into the Resource Manager.
     * 
     * @exception DKException Represents DKLobICM related exceptions.
     */
    public synchronized void update() throws DKException, Exception
    {
       try{
            // The exception is logged and rethrown unchanged.
            update(0);
       } catch (Exception e) {
            logger.error(e.toString());
            throw e;
       }
       return;
    }
        
}
