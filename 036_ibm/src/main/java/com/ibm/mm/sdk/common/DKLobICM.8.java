package com.ibm.mm.sdk.common;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 *  Resource object whose content is stored on and retrieved from a Resource Manager.
 */
public class DKLobICM extends dkResource
		implements DKConstantICM, DKMessageIdICM, Serializable
{
	/**
	 * Transient fields are not serialized, so they are null after deserialization. rmCfg is
	 * serialized, and isLanCacheEnabled creates it when it is null.
	 */
	protected transient DKReplicaInfoICM 	replicas = null;
	transient protected PLobUtilICM 							lobUtil = null;
	protected DKRMConfigurationMgmtICM 	rmCfg = null;

	protected transient PLobResourceICM 	resource = null;
	protected transient PResourceMetaICM 	resourceMeta = null;
	protected transient DKStorageManageInfoICM storageInfo = null;


//##############################################################
//Resource Manager (RM), related methods and variables start
//##############################################################

	public boolean _isLanCache = false ;


	private String txID = "";

	/**
	 * Lets initRetrieve skip a second metadata load.
	 */
	private boolean _isMetaRetrieved = false;

	private DKNVPair [] optionNVPair = null;
	/**
	 * Holds the URL last built for a retrieve. It is reset to empty after each retrieve.
	 */
	private String _contentUrlForRetrieve = "";

	/**
	 * Takes effect only together with the useSsl argument of buildHttpGetRequest.
	 */
	private boolean _useSSLForURLBasedRetrieves = false;


	/**
	 * Builds a URL only for the http or https protocol. Values are URL-encoded before logging, so
	 * the log shows them as sent.
	 */
	private String buildHttpGetRequest (String protocol
		, int        port
		, String     host
		, String     servletPathname
		, String     item_id
		, String     version
		, String     objName
		, String     collection
		, String     lsName
		, String     token
		, String     content_length
		, String     content_range
		, String     autoCookie )
		throws DKException, Exception {

		 StringBuffer urlBuffer = null;
			if( (protocol.compareToIgnoreCase("http") == 0) 
				|| (protocol.compareToIgnoreCase("https") == 0)) 
			{
				urlBuffer = new StringBuffer();

				if( port == 0 ) {
					urlBuffer.append(protocol+"://"+host+servletPathname);
				}
				else {
					urlBuffer.append(protocol+"://"+host+":"+String.valueOf(port)+servletPathname);
				}
		
				if(item_id != null) item_id = URLEncoder.encode(item_id,"UTF-8");
				if(version != null) version = URLEncoder.encode(version,"UTF-8");
				if(objName != null) objName = URLEncoder.encode(objName, "UTF-8");
				if(collection != null)	collection = URLEncoder.encode(collection, "UTF-8");
				if(lsName != null)	lsName = URLEncoder.encode(lsName, "UTF-8");
				if(content_length != null)	content_length = URLEncoder.encode(content_length, "UTF-8");
				if(content_range != null)	content_range = URLEncoder.encode(content_range, "UTF-8");
				if(autoCookie != null)	autoCookie = URLEncoder.encode(autoCookie, "UTF-8");

				if(logger.isEnabled_debug()) {
					logger.debug("Item-Id            :" + item_id);
         	logger.debug("version            :" + version);
					logger.debug("objname            :" + objName);
					logger.debug("collection         :" + collection);
					logger.debug("lsname             :" + lsName);
					logger.debug("content-length     :" + content_length);
					logger.debug("content-range      :" + content_range);
					logger.debug("token              :" + autoCookie);
				} 


				urlBuffer
					.append("?order=retrieve&")
				    .append("item-id=" + (item_id) + "&")
				    .append("version=" + version + "&")
				    .append("objname=" + objName + "&")
				    .append("collection=" + collection  + "&")
			        .append("libname=" + lsName  + "&")
			        .append("content-length=" + content_length + "&")
				    .append("content-range=" + content_range + "&")
				    .append("token=" + autoCookie );
         
			} 

		return urlBuffer.toString();
	}

	/**
	 * Builds the RM retrieve URL. HTTPS is used only when both _useSSLForURLBasedRetrieves and
	 * useSsl are true. With the LAN cache on, host, port and path come from the default user RM
	 * instead of rmInfo.
	 */
	private String buildHttpGetRequest (DKRMInfoICM rmInfo, boolean isRangeRetrieve, long offset, long length,boolean useSsl) 
    throws DKException, Exception
  {
			StringBuffer urlBuffer = new StringBuffer();

			String item_id = URLEncoder.encode(rmInfo.getItemId(),"UTF-8");
			String version = rmInfo.getVersionId();
			String objName = getResourceName();

			if(objName != null) objName = URLEncoder.encode(objName.trim(),"UTF-8");
			String autoCookie = rmInfo.getToken();
			String lsName = URLEncoder.encode(getLSTuple(),"UTF-8");
			String collection = rmInfo.getCollection();

			if(collection != null) collection = URLEncoder.encode(collection,"UTF-8");
			String protocol = null;
			String host =  null;

			String path = null;
			int port = 0;

			if( _isLanCache )
			{
				int rmCode = getConnectHandle().dftUsrRMCode();

				DKResourceMgrDefICM rmDesc = lobUtil.getRM(rmCode);
				host  = rmDesc.getINETAddress();
				DKAccessTypeDef accessType = null;

				if( _useSSLForURLBasedRetrieves == true && useSsl == true )
				{
					accessType = lobUtil.getHttpsAccessType(rmDesc);
				} else
					{
						accessType = lobUtil.getHttpAccessType(rmDesc);
					}
				protocol = accessType.getName();
				port     = accessType.getPortNumber();
				path	 = accessType.getAccessData();		
			}
			else
			{
				if( _useSSLForURLBasedRetrieves == true && useSsl == true )
				{
					protocol = rmInfo.getSSLProtocol();
					port = rmInfo.getSSLPort();
					path = rmInfo.getSSLServlet();
				}
				else
				{
					protocol = rmInfo.getProtocol();
					port = rmInfo.getPort();
					path = rmInfo.getServlet();
				}
				host =  rmInfo.getHost();
			}


			String updateDate = rmInfo.getUpdateDate();
			if(updateDate != null) updateDate = URLEncoder.encode(updateDate,"UTF-8");
			String contentLength = null;
			long rLen = rmInfo.getResourceLength();

			if(rLen != -1)	contentLength = String.valueOf(rLen);

			String  reqStr = null;

			String orgFileName = getOrgFileName(); 

			if(orgFileName != null) orgFileName = URLEncoder.encode(orgFileName,"UTF-8");

			if(  logger.isEnabled_debug() && orgFileName == null )
			{
				String message = "DKLobICM::buildHttpGetRequest--> orginalFileName is null, so not part of URL";
				logger.debug( message );
			}

			String contentRange = null;
			if(logger.isEnabled_debug() && autoCookie == null)
				logger.trace("DKLobICM::buildHttpGetRequest()-->token  is NULL \n");

			// The object name is not required; it is added only when present and non-empty.
			if ( lsName == null || collection == null ||
					 path == null   || item_id == null ||
					 version == null )
			{
				if ( item_id == null )
					logger.error("Item-Id  is NULL");
				if ( version == null )
					logger.error("version   is NULL :");
				if ( objName == null )
					logger.error("objname is NULL ");
				if ( collection == null )
					logger.error("collection is NULL");
				if ( lsName == null || lsName.equals("") )
					logger.error("lsname is NULL ");

				String message = "DKLobICM.buildHttpGetRequest():one of required parameters is null";
				logger.error(message);
				throw new DKException(DKMessage.getMessage(3854)
						, 3854);
			}
			else
			{
					// check to enable auditing
					boolean audit_enabled = logRMEvent(rmInfo);
					// A port of 0 or less is left out of the URL, so the protocol's default port
					// applies.
					if( port <= 0 )
						urlBuffer.append(protocol+"://"+host+path);
					else
						urlBuffer.append(protocol+"://"+host+":"+String.valueOf(port)+path);
					urlBuffer
						.append("?order=retrieve&")
					    .append("item-id=" + item_id + "&")
					    .append("version=" + version + "&")
					    .append("collection=" + collection  + "&")
			            .append("libname=" + lsName  + "&")
				        .append("update-date=" + updateDate  + "&")
					    .append("token=" + autoCookie + "&")
					     ;

					if( objName != null && !objName.equals("") )
					{
						urlBuffer.append("objname=" + objName  + "&") ;
					}

					// A full retrieve always sends content-length=0. Only a range retrieve sends
					// the requested byte count.
					if(isRangeRetrieve == false )
					{
						contentLength = String.valueOf(0);
					}

					// contentLength still holds the stored resource length at this point. It is
					// used as the total in the range, and only afterwards replaced by the
					// requested length.
					if(isRangeRetrieve == true )
					{
						int resourceTotalLen = Integer.parseInt(contentLength);
						contentRange = computeContentRange(offset, length, resourceTotalLen);
						if( contentRange != null )
						{
							contentRange = URLEncoder.encode(contentRange,"UTF-8");
							if( logger.isEnabled_debug() ) 
							{
								logger.debug("DKLobICM::buildHttpGetRequest()->content range "
									+ "after UTF8 encoding="+contentRange);
							}			
						}

			
						urlBuffer.append("content-range=" + contentRange  + "&") ;
			
						contentLength = String.valueOf(length);
					
					}
					urlBuffer.append("content-length=" + contentLength );
		
					if(orgFileName != null)
						urlBuffer.append("&org-filename=" + orgFileName );

					// Tells the LAN-cache RM which RM the object belongs to.
					if( _isLanCache )
						urlBuffer.append("&rm-name=" + getRMName() );
		
				        if(audit_enabled)
						{
						urlBuffer.append("&audit-flag=" + "1")
								.append( "&user=" + ( getDatastore().userName()) );
						
						// Document ids are added only when the item id is non-null and the version
						// is non-zero.
						if( (resourceMeta.getDocumentItemId()) != null &&
						    (resourceMeta.getDocumentVersionId()) != 0 )
						{
							urlBuffer.append("&doc-itemid=" + (resourceMeta.getDocumentItemId()))
								.append("&doc-version=" + (resourceMeta.getDocumentVersionId()) ); 
						}
					}
			}

		reqStr = urlBuffer.toString();
		return reqStr;
  }

  /**
   *  Retrieve based on options, without an offset or length.
   *
   * @param option retrieve options
   *
   *	@exception DKException Indicates a problem.
   */
  public void retrieve(int option) 
    throws DKException,Exception
  {
    if(logger.isEnabled_perf())
      logger.perf("+ DKLobICM.retrieve(int) " + this );

				if(logger.isEnabled_debug()) {
        String mess = " DKLobICM::retrieve(int option)" + " option = " + option + " " + this;
        logger.debug(mess);
    }
    // -1 for both offset and length selects a full, non-range retrieve.
    retrieve(option,-1L,-1L);
    
	if(logger.isEnabled_perf())
      logger.perf("- DKLobICM.retrieve(int) " + this);
  }

  /**
   * Retrieve with the default option.
	 *
   *	@exception DKException Indicates a retrieval problem.
   */
  public void retrieve() 
	 throws DKException, Exception
  {
    if(logger.isEnabled_perf())
      logger.perf("+ DKLobICM.retrieve() " + this );
    // 512 is the same default that an option of -1 maps to in the other overloads.
    retrieve(512);
    if(logger.isEnabled_perf())
      logger.perf("- DKLobICM.retrieve() " + this );
  }

  /**
	 *  Given option and FileName to retrieve content to, initiate content
	 *  retrieval if necessary.
	 *  Can be used to retrieve part of or the entire object.
   *
   * @param option retrieve options; -1 selects the default option
   *
	 *	@param strFileName - FileName to store content in.
   *
	 *	@param offset - offset to retrieve from
	 *
	 *	@param len - # of bytes to retrieve
   *
	 *  @exception DKException Indicates a problem.
	 */
  public synchronized void retrieve(int option,String strFileName,int offset,int len
																	)
    throws DKException,Exception 
  {
    if(logger.isEnabled_perf())
      logger.perf("+ DKLobICM.retrieve(int,String,int,int) " + this);
		
		// A datastore must be set before any retrieve.
		if ( _ds == null )
			throw new DKUsageError(DKMessage.getMessage(422)
			,422);
 
		if( strFileName == null || strFileName.length() < 0 )
    {
       logger.error("DKLobICM.retrieve(option,filename,offset,len):FileName parameter passed is NULL");
       throw new DKXDOError(DKMessage.getMessage(486)
        ,486);
    }
		if(logger.isEnabled_debug()) {
		String mess = " DKLobICM::retrieve(int,String,int,int) " + "fileName = " + strFileName + " "
		                   + this ;
   	logger.debug(mess);
    }
		// This is a range retrieve unless both offset and len are -1. With offset -1 and len 50,
		// the first 50 bytes are requested, because computeContentRange moves a negative offset to
		// 0.
		boolean isRangeRetrieve = true;
 		if(offset == -1 && len == -1)
			isRangeRetrieve = false;
 		if(option == -1)
			option = 512;           /* default option */

	    validateRetrieveOption(option);

   	  parseOptions(option);

		if(logger.isEnabled_debug())
     logger.debug("DKLobICM.retrieve(option,offset,len): Values(" + option + "," + offset + "," + len + ")");

		// Option bit 1 loads metadata only. Bits 512 and 1024 fetch content. Any other option goes
		// to the superclass retrieve.
		if( isOptionSet(1))
		{

				if(logger.isEnabled_debug())
					logger.debug("DKLobICM.retrieve(option,filename,offset,len):option=DK_CM_CONTENT_NO");		
				if(optionNVPair == null) retrieveMeta(option);
				else retrieveMeta(optionNVPair);

				resetStateAfterRetrieve();
				if(logger.isEnabled_perf())
					logger.perf("- DKLobICM.retrieve(option,offset,len):");
				return;
		}
		else if (isOptionSet(512)||isOptionSet(1024))
		{

			if(logger.isEnabled_debug())
				logger.debug("DKLobICM.retrieve(option,filename,offset,len):option=DK_CM_CONTENT_YES || DK_CM_CONTENT_ONLY");
			HttpURLConnection conn = initRetrieve(option,isRangeRetrieve, offset, len);

			// When the resource flag rules out a content fetch, an empty file is still written, so
			// the caller always gets the named file.
			if(!lobUtil.checkResourceFlagForRetrieve(resourceMeta)) {
			resource.strZeroLengthFile(strFileName);
			resetStateAfterRetrieve();
			if(logger.isEnabled_perf())
			 logger.perf("- DKLobICM.retrieve(option,offset,len):");
			return;
			}			
			getHTTPGetResponse(conn,2, strFileName);
		}
		else
		{

				if(logger.isEnabled_trace())
					logger.trace("DKLobICM.retrieve(option,filename,offset,len):Calling DKDDO.retrieve(option)...");			

				if(optionNVPair == null) super.retrieve(option);
				else
					super.retrieve(optionNVPair);	
				// Marks metadata as loaded so a later initRetrieve skips retrieveMeta.
				_isMetaRetrieved = true;
		}
	resetStateAfterRetrieve();
    if(logger.isEnabled_perf())
      logger.perf("- DKLobICM.retrieve(int,String,int,int) " + this);
  }

	/* reset some internal state of DKLobICM after a retrieve 
	 * has been completed
	 */
	private void resetStateAfterRetrieve(){

					storageInfo.setChangeFlag(false);
					resourceMeta.setChangedFlag(false);
					resource.clearDataChanged();
					resource.setOrginalFileNameSet(false);

					optionNVPair = null;

				_isLanCache = false; /* by default */

				_contentUrlForRetrieve="";

					return;

	}


  /**
	 *  Retrieve content to a file
	 *
	 *  @param strFileName - fileName to store content in
	 *
	 *	@exception DKException Indicates a problem.
	 */
  public synchronized void retrieve(String strFileName)
      throws DKException,Exception 
    {
    if(logger.isEnabled_perf())
      logger.perf("+ DKLobICM.retrieve(String) " + this );
    retrieve(512,strFileName,-1,-1);
    if(logger.isEnabled_perf())
      logger.perf("- DKLobICM.retrieve(String) " + this);
  }
  /**
	 * Determines if LanCache is enabled or not
	 *
	 */
  private boolean isLanCacheEnabled(String remoteRetrieve)
       throws DKException,Exception 
    {
					boolean isLanCacheEnabledFlag = false; /* not enabled by default */
					double docSize = -1;

					int rmcode = -1;
					int collcode = -1;

					/* get default retrieve RMCode,collcode */

					PConnectHandleICM conHandle = getConnectHandle();
					rmcode = conHandle.dftUsrRMCode();
					collcode = conHandle.dftUsrSMSCollCode();

					/* only if the default RM is different from this object's RM */
					if(rmcode > 0 && (((Integer)getDatastore().getOption(1008)).intValue() == 1) 
						&&	(rmcode != getRMCode())) 
					{
       	 if(rmCfg == null)
						  _initRMConfig();

							/* get RMDesc for default rmcode */

							DKResourceMgrDefICM rmDesc = rmCfg.retrieveResourceMgrByID((short) rmcode);

							if( (rmDesc != null)
							  &&(rmDesc.getPlatform() != 3)
								&&(rmDesc.isLANCacheEnabled()) 
								&&(rmDesc.isServerAvailable(true)) 
								&&(rmDesc.isServerAvailable(false))
								) /* default rmcode is valid */
							{


								/* doc size must be <= maxFileSize supported 
								 * by default RM; if maxFileSize is 0 then there is no limit
								 * on document size for default RM
								 */

  							docSize = resourceMeta.getResourceLength();
								long maxDocSize = rmDesc.getMaxFileSize();

								// A maximum of 0 means no size limit. With a maximum of 10,000,000
								// bytes, a 12,000,000-byte document does not use the LAN cache.
								if(maxDocSize == 0 
									|| (docSize <= maxDocSize) ) isLanCacheEnabledFlag = true;	

							}

					}

					_isLanCache = isLanCacheEnabledFlag;
					return _isLanCache;

	}


	/**
	 * Builds the content-range value for a partial retrieve. A zero length is rejected, and so is
	 * an offset equal to the total length, because no byte lies there to read.
	 */
	private String computeContentRange(long offset, long remoteRetrieveBytes, long resourceTotalLen)
		throws DKUsageError
	{
			String itemCRString = null;

	    if(logger.isEnabled_debug())
      		logger.debug("  DKLobICM::computeContentRange -> offset = " 
	 				+ offset 
					+ ", length = "+ remoteRetrieveBytes
	 				+ ", resourcelen = "+ resourceTotalLen);

			if( offset < 0 )
			{
					if( logger.isEnabled_debug() )
						logger.debug( "  DKLobICM::computeContentRange -> retrieve full object");
					offset = 0;
			}

			long startBytes,endBytes;
			startBytes = endBytes = 0;

			long tmpOffset = offset;
			/******************** THROW EXCEPTIONS ********************/

			/* if len == 0 throw exception */

			if( remoteRetrieveBytes == 0 )
			{
				logger.error( "Invalid length , cannot retrieve zero bytes" );

				throw new DKUsageError((DKMessageICM.getMessage(5400))
										+" [length = 0]",5400);
			}
			else if( offset == resourceTotalLen )
			{
				logger.info( "Offset is at last byte. Cannot retrieve \"length\" bytes from last byte" );

				throw new DKUsageError((DKMessageICM.getMessage(5400))
					+" [offset == resourcelen]",5400);
			}

			/**********************************************************/


			if(offset == -1)	startBytes = 0;
			else startBytes = offset;

			if( remoteRetrieveBytes == -1 )
				endBytes = resourceTotalLen - 1 ;
			else
				endBytes = startBytes + remoteRetrieveBytes - 1;	


			// With offset 100, length 50 and a 1000-byte object this gives "bytes 100-149/1000"; a
			// length of -1 gives "bytes 100-999/1000". A negative offset has already been moved to
			// 0, so it starts at byte 0.
			itemCRString = 
									"bytes " 
								+ String.valueOf(tmpOffset) + "-"
								+ String.valueOf(endBytes) + "/"
								+ String.valueOf(resourceTotalLen);

				return itemCRString;

		}

  /**
   * Returns null when only metadata is requested, when the resource flag rules out a fetch, and on
   * the superclass fallback path.
   */
  public synchronized InputStream getInputStream(int option,int offset,int len)
      throws DKException,Exception
  {
    if(logger.isEnabled_perf())
      logger.perf("Entry#DKLobICM::getInputStream():" );

		InputStream inStr = null;

		boolean isRangeRetrieve = true;
 		if(offset == -1 && len == -1)	isRangeRetrieve = false;
 		if(option == -1)
			option = 512; /* default option */

	    validateRetrieveOption(option);

		parseOptions(option);

		if(isOptionSet(1)) {
			if(logger.isEnabled_debug())
				logger.debug("DKLobICM::getInputStream(option,offset,len)-->option=DK_CM_CONTENT_NO");


			if(optionNVPair == null) retrieveMeta(option);
			else retrieveMeta(optionNVPair);

			resetStateAfterRetrieve();

			return inStr;  /* no content retrieved, returns null */
		}
		else if (isOptionSet(512)||isOptionSet(1024))
		{
			if(logger.isEnabled_debug())
				logger.debug("DKLobICM::getInputStream(option,offset,len):option=DK_CM_CONTENT_YES || DK_CM_CONTENT_ONLY");
		
			HttpURLConnection conn = initRetrieve(option,isRangeRetrieve, offset, len);
			if(lobUtil.checkResourceFlagForRetrieve( resourceMeta)) {
				inStr = (InputStream) getHTTPGetResponse(conn, 3, null);
			}
		}
		else {
			if(logger.isEnabled_trace())
				logger.trace("Calling DKDDO.retrieve(option)...");			

			if(optionNVPair == null) super.retrieve(option);
			else
				super.retrieve(optionNVPair);	
			_isMetaRetrieved = true;
			if(logger.isEnabled_perf())
     		logger.perf("- DKLobICM::getInputStream()" );
			return inStr;
		}

	resetStateAfterRetrieve();

  if(logger.isEnabled_perf())
     logger.perf("- DKLobICM::getInputStream():" );
		return inStr;
  }

		private boolean validateRetrieveOption(int option)
			throws DKException, Exception
		{

      // Option bit 8 is rejected for parts; the error logged says a part cannot be checked out
      // directly.
      if(lobUtil.isPart(this) && (option & 8) > 0) {
           logger.error("DKLobICM.retrieve():Part cannot be directly checked out");
			     throw new DKUsageError(DKMessage.getMessage(314)
                   ,314);

  		}
			return true;
		}
		private HttpURLConnection initRetrieve(int option, boolean isRangeRetrieve, long offset, long length)
				throws DKException, Exception
		{
			return initRetrieve( option,isRangeRetrieve,offset,length, _isMetaRetrieved, true, false );
		}

		private HttpURLConnection initRetrieve(int option, boolean isRangeRetrieve, long offset, long length,
				boolean isMetaRetrieved, boolean doReq, boolean useSsl)
				throws DKException, Exception
		{
			DKRMInfoICM rmInfo;


			txID = "0";


			// Metadata must be loaded first, because the RM code, collection and resource flags
			// read below come from it.
			if(!isMetaRetrieved) {
				retrieveMeta(option);
				_isMetaRetrieved = true;
			}

			rmInfo = getORCreateRMInfo(getRMCode(),getCollCode());

			String mess;
			// Called for its side effect of setting _isLanCache, which decides the failover path
			// and the host used in the URL.
			isLanCacheEnabled("true");

				if(logger.isEnabled_debug()) {
					if( _isLanCache == true ) {
						mess = "Lan-Cache : TRUE";
						logger.trace(mess);
					}
				}

			short flag = rmInfo.getRMFlag();


    		/* if the RM is flagged as unavailable, fall back to the first replica */

			if( doReq == true  && _isLanCache == false 
				&& ( ( resourceMeta.isRMAvailableAPIBitSet(flag) == true )
					||
						( resourceMeta.isRMAvailableSysAdmBitSet(flag) == true )	
				 )
			) {

				DKLogMessageInserts logInserts = new DKLogMessageInserts();
				StringBuffer rmNames = new StringBuffer();
				DKRMInfoICM nextRMInfo = null;

				for( int i = 0; i < replicas.cardinality(); i++ ) {
					nextRMInfo = replicas.getSpecificRMInfo(i);
					if( nextRMInfo != null ) {
						if( nextRMInfo.getRMname() != null )
							rmNames.append(nextRMInfo.getRMname()+" ");
					}
				}
				logInserts.insert(rmNames.toString());			
				rmNames.setLength(0);

				rmInfo = replicas.getSpecificRMInfo(0);
				flag = rmInfo.getRMFlag();


				// If the sysadmin bit is also set on the replica, there is nothing left to use. If
				// the replica carries only the API bit, the switch still happens.
				if( resourceMeta.isRMAvailableSysAdmBitSet(flag) == true ){
					/* replica is not available either */
					throw new DKException(DKMessageICM.getMessage(7186)
						,7186
						,logInserts);
				}else{
					/* switch to the replica */
					setRMCode(rmInfo.getRMCode());
					resourceMeta.setRMFlag(flag); /* set RMFlag for resource */
					setCollCode(rmInfo.getCollectionId());
					resourceMeta.setResourceFlag((short)rmInfo.getResourceFlag());

				} // end-if-else for SysAdm bit

  	 	}
		// Runs with the final rmInfo, after any switch to a replica, and before the URL is built.
		initRMTuple(rmInfo);
			
		HttpURLConnection conn = null;
		 
		// When the resource flag rules out a content fetch, no URL is built and a null connection
		// is returned. Callers check the same flag before they use the connection.
		if(lobUtil.checkResourceFlagForRetrieve( resourceMeta)) {
			_contentUrlForRetrieve = buildHttpGetRequest(rmInfo, isRangeRetrieve,offset,length,useSsl);
			if( doReq == true )
			{
		
				if(logger.isEnabled_trace())
					logger.trace("DKLobICM::initRetrieve(int,boolean,long,long,boolean,boolean)-->connecting with RM using:"+_contentUrlForRetrieve);

				conn = makeConnection( new URL(_contentUrlForRetrieve), "GET");
			}
		}

		return conn;
		}

}
