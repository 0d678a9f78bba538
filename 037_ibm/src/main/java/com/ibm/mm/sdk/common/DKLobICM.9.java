package com.ibm.mm.sdk.common;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResItemICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.internal.PTxManagerExtICM;
import com.ibm.mm.sdk.internal.PXMLUtilInstanceInfo;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.io.Serializable;
import java.util.Hashtable;

import org.w3c.dom.Element;

public class DKLobICM extends dkResource implements DKConstantICM, DKMessageIdICM,
		Serializable
{

	// The transaction manager of the datastore
	private PTxManagerExtICM txMgr = null;
	
	// The replication information for the object
	protected DKReplicaInfoICM replicas = null;

	// The datastore definition
	protected DKDatastoreDefICM dsDef = null; 
	
    // The helper class
    protected PLobUtilICM lobUtil = null;

	// The Resource Manager configuration management object 
	protected DKRMConfigurationMgmtICM rmCfg = null; 

	// The Library Service (LS) configuration management object 
	protected DKLSConfigurationMgmtICM lsCfg = null; 

	//The object which holds the data associated with the 'lob' both
	//in-memory and in-datastore
	protected PLobResourceICM resource = null;

	protected PResourceMetaICM resourceMeta = null;

	protected PResItemICM resImplObj = null; 

    protected StringBuffer logBuf = new StringBuffer();
    protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;

	/**
	 * -1 in rmCode or collCode means not yet read from resourceMeta.
	 */
	private int rmCode = -1;
	private int collCode = -1;
	private String user = "";
	private String _httpMethod = null ;

	/**
	 * Message of the last return code
	 */
	protected transient String lastrcmessage = null;
	/**
	 * Last return code
	 */
	protected transient int lastrc = -1;
	/**
	 * These transient fields are not serialized. After deserialization, lastrc is 0 rather than
	 * -1, and datastore is null.
	 */
	protected transient dkDatastore datastore = null;

	// The content class option status information about the ContentClass.
	private boolean contentYes=false,
					contentNo=false,
					contentOnly=false;
	/**
	 * The list of replicate to RMcode representation
	 */
	protected String _rclist="";
	/**
	 * Content length of storing/retrieving content
	 */
	protected long _clength = 0;
	/**
	 * Retention value sent to the resource manager
	 */
	protected int _retntion = 0;
	/**
	 * Variable to take the information on the mapping between the MIME type
	 * to File extention.
	 */
	private Hashtable _mtTable = null;

    /**
     * Not supported; always throws a usage error.
     */
	public void listContentMeta()
		throws DKException, Exception
	{
        throw new DKUsageError(
			DKMessage.getMessage(341)+ 
			this.getClass().getName()+
			".add() ",
			341);
	}

    /**
     * Not supported; always throws a usage error.
     */
	public void retrieveFromCache()
		throws DKException, Exception
	{
        throw new DKUsageError(
			DKMessage.getMessage(341)+ 
			this.getClass().getName()+
			".add() ",
			341);
	}

    /**
     * Not supported; always throws a usage error.
     */
	public void sendMessage(String cmd, String message)
		throws DKException, Exception
	{
        throw new DKUsageError(
			DKMessage.getMessage(341)+ 
			this.getClass().getName()+
			".add() ",
			341);
	}

    /**
     * Not supported; always throws a usage error.
     */
    public synchronized void add(int options, DKRMSMSPairDefICM rmSms[])
        throws DKException, Exception
    {
        throw new DKUsageError(
			DKMessage.getMessage(341)+ 
			this.getClass().getName()+
			".add() ",
			341);
    }

    /**
     * Not supported; always throws a usage error.
     */
    public void update(int chkinType, DKRMSMSPairDefICM rmSms[])
        throws DKException, Exception
	{
        throw new DKUsageError(
			DKMessage.getMessage(341)+ 
			this.getClass().getName()+
			".add() ",
			341);
	}

    /**
     * Not supported; always throws a usage error.
     */
    public boolean replicate(DKRMSMSPairDefICM rmSms[])
        throws DKException, Exception
    {
        throw new DKUsageError(
			DKMessage.getMessage(341)+ 
			this.getClass().getName()+
			".add() ",
			341);
    }

    /**
     * Not supported; always throws a usage error.
     */
    public boolean replicate()
        throws DKException, Exception
    {
        throw new DKUsageError(
                DKMessage.getMessage(341)+
                this.getClass().getName()+
                ".add() ",
                341);
    }

    /**
     * Length of the associated content data.
     *
     */
	public int length() throws DKException, Exception {
		// The long size is cast to int, so a length above Integer.MAX_VALUE comes back wrapped.
		return (int) lengthInMemory();
	}

    /**
     * Length of the content data in-memory.
     *
     */
    public synchronized long lengthInMemory()
	{
		return (long) resource.getSize();
	}

    /**
     * size() and getSize() report the length stored in the datastore metadata, not the in-memory
     * length.
     */
    public int size() throws DKException, Exception {
        return (int) getSize();
    }

    public synchronized long getSize()
	{
		return sizeInDatastore();
	}

    protected synchronized void setSize(long value)
	{
		// Only the metadata length changes. The in-memory content is untouched.
		resourceMeta.setResourceLength(value);
	}

    /**
     * Length of the content as stored in the datastore.
     *
     */
    public synchronized long sizeInDatastore()
	{
		return (long) resourceMeta.getResourceLength();
	}

    public void addURLInfo(DKRMInfoICM rmInfo)
        throws DKException, Exception
    {
	    addRMInfo(rmInfo);
    }

    public synchronized void catalogContent(String fileName, String rmScopeFilePath)
        throws DKException, Exception
    {
        /**
         * Pre validity checking:
         * 01. The object should not be a part.
         * 02. "fileName" should be checked its existence.
         */
        if(lobUtil.isPart(this))
        {
        	logger.error("DKLobICM::catalogContent()-->"+
						 "Catalog operation is not allowed directly on a part.");
        	throw new DKException(
					DKMessageICM.getMessage(7180),
					7180);
        }
        if(logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("Entry#DKLobICM::catalogContent()-->");
        // Check for fileName validity
        validateFile(fileName, false);
        try
        {
			if(logger.isEnabled_trace())
				logger.trace("DKLobICM::catalogContent()-->"+"START IMPLICIT TRANSACTION");
            // Start transaction
            startImplicitTransaction();
			if (logger.isEnabled_trace())
				logger.trace("Call prepareCreateResourceItemSP to generate pid,secToken,txToken,txId");
            // This must run before the catalog parameters are built, because they read the token,
            // item id and transaction id that this call generates.
            resImplObj.prepareCreateResItem(this, 0, true);
            prepareRMCatalogParameters(fileName, rmScopeFilePath);
    		
			/**
			 * Primary resource manager and SMS collection should be validated
			 * for the catalog action.
			 */
            if(false == validatePrimaryRMForStoreOrReplace(-1, 7, null, -1))
            {
					DKLogMessageInserts inserts = new DKLogMessageInserts();
					inserts.insert(fileName);
					inserts.insert(rmScopeFilePath);
					throw new DKException(
						DKMessageICM.getMessage(7165),
						inserts);
			}
            addResAttrsForCreateSP();
			
			/**
			 * Create the resource item.
			 */
            if(logger.isEnabled_debug())
                logger.trace("DKLobICM.add():create resource item.");		
			resImplObj.createResItem(this, 0);
			if(logger.isEnabled_debug())
				logger.debug("DKLobICM::catalogContent(int)--> send the rminfo to txmgr");	
		
			// The tx manager gets the object's resource manager data before the commit, so the
			// commit covers it.
			getTxManager().updateObjectData(this);
			
			/**
			 * Commit the transaction
			 */
			if(logger.isEnabled_trace())
				logger.trace("DKLobICM::catalogContent()-->"+
						 "COMMIT IMPLICIT TRANSACTION");
            // commit transaction
            commitImplicitTransaction();
            if(logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("Exit#DKLobICM::catalogContent()-->");
        } catch (Exception ex) {
            // Any failure in the try block, including the 7165 check, goes through rollback and
            // logging here instead of reaching the caller unchanged.
            rollbackAndLogError(ex);
        } finally {
			if(logger.isEnabled_debug())
				logger.debug("clear the attributes of update vector in the resourceMeta object");
            // This runs on success and on failure, so the next operation starts with an empty
            // attribute update list and a clear changed flag.
            resourceMeta.clearResAttrsToUpdate();     
            /**
             * Changed flag of the Resource Meta should be set to FALSE.
             */
            resourceMeta.setChangedFlag(false);
        }
    }

    /**
     * Prepare RM Catalog Parameters
     */
    private void prepareRMCatalogParameters(String serverFileName,
	    String rmScopeFilePath)
		throws DKException, Exception
    {
    	String lsTuple;
        final String order="catalog";
		String itemId = getItemId();
		String versionNumber = getVersionNumber();
		String resourceName = getResourceName();
    	String mimeType = getMimeType();
		getOrgFileName();
		String token = getToken();
		String txid = getTxManager().getTxId();
		lsTuple = getLSTuple();
		String user = getUser();
		String collectionName = lobUtil.getCollNameById(getCollCode(), getRMCode());

		if(logger.isEnabled_debug())
		{
			logBuf.append("DKLobICM.setRMAddParameters()==>").append(lineSep);
			logBuf.append("order            =").append(order).append(lineSep);
			logBuf.append("lsname           =").append(lsTuple).append(lineSep);
			logBuf.append("token            =").append(token).append(lineSep);
			logBuf.append("objname          =").append(resourceName).append(lineSep);
			logBuf.append("itemid           =").append(itemId).append(lineSep);
			logBuf.append("version          =").append(versionNumber).append(lineSep);
			logBuf.append("collection       =").append(collectionName).append(lineSep);
			logBuf.append("rclist           =").append(_rclist).append(lineSep);
			logBuf.append("txid             =").append(txid).append(lineSep);
			logBuf.append("user             =").append(user).append(lineSep);
			logBuf.append("retention        =").append(_retntion).append(lineSep);
			logBuf.append("fileName         =").append(serverFileName).append(lineSep);
			logBuf.append("rmScopeFilePath  =").append(rmScopeFilePath).append(lineSep);
			logger.debug(logBuf.toString());
			// logBuf is a shared field, so it is emptied after each dump. Otherwise the next debug
			// output would repeat these lines.
			logBuf.delete(0, logBuf.length());
		}
		checkAndSetRMParms("order", order);
		checkAndSetRMParms("libname", lsTuple);
		checkAndSetRMParms("token", token);
		checkAndSetRMParms("objname", resourceName);
		checkAndSetRMParms("item-id", itemId);
		checkAndSetRMParms("version", versionNumber);
    	checkAndSetRMParms("collection", collectionName);
		checkAndSetRMParms("rclist", _rclist);
		checkAndSetRMParms("txid",  txid);
		checkAndSetRMParms("user", user);
		// Content type and length are sent only for POST. The default PUT omits them.
		if (getHttpStoreMethod().equalsIgnoreCase("post"))//"POST" option
		{
			checkAndSetRMParms("content-type", mimeType);
			checkAndSetRMParms("content-length", String.valueOf(_clength));
		}
		// Retention is always sent, even when it is 0.
		checkAndSetRMParms("retention", String.valueOf(_retntion));
		checkAndSetRMParms("filename", serverFileName);
		checkAndSetRMParms("filepath", rmScopeFilePath);
	}
    /**
     * @param code
     */
    private void setRMCode(int code)
	{
		// The field and resourceMeta are set together so the cached code and the metadata stay
		// equal.
		this.rmCode = code;
		this.resourceMeta.setRMCode(code);
	}

    /**
     * Get the Resource Manager code.
     */
    public int getRMCode() throws DKException, Exception
	{
		// A value of -1 means the code has not been read yet. It is read from resourceMeta once
		// and cached. The RM name is resolved before the check so the error text can quote it.
		if (rmCode == -1)
		{
			int code = this.resourceMeta.getRMCode();
			rmCode = code;
			if(logger.isEnabled_debug())
				logger.debug("DKLobICM.getRMCode():rmCode="+rmCode);
			String rmName = lobUtil.getRMNameById(rmCode);
			if(logger.isEnabled_debug())
				logger.debug("DKLobICM.getRMCode():rmName="+rmName);
            this.setRMName(rmName);
			
			if(code <= 0)
			{
				throw new DKUsageError(
						DKMessageICM.getMessage(3901) +
						"(" + "ResourceManager "+
						"\"" + this.getRMName() +
						"\"" + " not found)",
						3901);
			}
		}
		return rmCode;
	}

    /**
     * @param code
     */
    private void setCollCode(int code)
	{
		collCode = code;
		resourceMeta.setSMSCollCode(code);
	}

    /**
     * Get the SMS collection code.
     */
    public int getCollCode() throws DKException, Exception
	{

		// The collection name is set before the check so the error text can show it. Only a
		// negative code is rejected here, while the RM check also rejects 0. getRMCode can throw
		// its own error first.
		if (collCode == -1)
		{
			int code = this.resourceMeta.getSMSCollCode();
			this.setSMSCollName(lobUtil.getCollNameById(code, getRMCode()));
			collCode = code;
			if(collCode < 0)
			{
				throw new DKUsageError(
						DKMessageICM.getMessage(3911) +
						"(" + "SMSCollection "+
						"\"" + this.getSMSCollName() +
						"\"" + " not found)",
						3911);
			}
		}
		return collCode;
	}

    /**
     * After getting resourceMeta, Token within resourceMeta is returned
     */
    public String getToken()
	{
		return this.resourceMeta.getToken();
	}

    protected void setUser(String userName)
	{
		user = userName;
	}

    /**
     * Get the user name; the datastore's user name is used when none is set.
     */
    public String getUser()
        throws Exception
    {

		// A null or empty user is replaced by the datastore's user name, and that name is kept for
		// later calls.
		if (user == null || user.length() == 0)
		{
			user = getDatastore().userName();
		}
		return user;
	}

    /**
    * Set the Http Storing method("POST" or "PUT").("PUT" is set as default)
    * @param oMethod The Http Storing method(String)
    */
    public void setHttpStoreMethod(String oMethod)
	{
		// The match ignores case, and oMethod must not be null. Any other value is only logged and
		// is stored anyway.
		if (!(oMethod.equalsIgnoreCase("POST") || oMethod.equalsIgnoreCase("PUT")))
		{
			logger.error("Invalid store method  " + oMethod + "\n" +
						 "Should be {\"POST\"|\"PUT\" }");
		}
		_httpMethod = oMethod;
	}

    /**
    * Returns the Http storing method, "PUT" by default.
    * @return the Http storing method
    */
    public String getHttpStoreMethod() throws Exception
	{
		String method = "PUT";
		// A null or empty method is replaced by "PUT" and stored, so later calls return it
		// directly.
		if (_httpMethod == null || _httpMethod.length() == 0)
		{
			_httpMethod = method;
		}
		return _httpMethod;
	}


   	/**  
	 * Returns the option setting(dkContentClassOption) of the contentClass.  
	 * @return the class option of a dkContentClass.
	 */
	private boolean isOptionSet(int optionValue){
		boolean optionSet=false;
		// Any option value other than these three returns false.
		if (optionValue==512)
			optionSet = contentYes;
		else if (optionValue==1)
			optionSet = contentNo;
		else if (optionValue==1024)
			optionSet = contentOnly;
		return optionSet;
	}

    /**
     * Sets the mime type "video/mpeg" for stream objects whose mime type
     * is empty or "application/binary".
     */
    private void checkMimeType()throws DKException, Exception{
    	String classname = this.getClass().getName();
    	String mimeType = getMimeType();
		// Only exact class names match (case-insensitive), so subclasses of these classes keep
		// their mime type. getMimeType must not return null, because trim is called on it.
		if (
			(null==mimeType.trim() || 0==mimeType.trim().length() || "application/binary".equals(mimeType.trim())) 
			&&
			(
			 0==classname.compareToIgnoreCase("com.ibm.mm.sdk.common.DKVideoStreamICM")
			 ||
			 0==classname.compareToIgnoreCase("com.ibm.mm.sdk.common.DKStreamICM")
			 )
			)
		{
			setMimeType("video/mpeg");
		}
	}

	protected void setTxManager(PTxManagerExtICM txMgr) throws DKException, Exception
	{
			this.txMgr = txMgr;
	}
	
	protected PTxManagerExtICM getTxManager() 
		throws DKException, Exception
	{
		// The tx manager is fetched from the datastore extension on first use and cached in txMgr.
		if(this.txMgr == null)
		{
			this.txMgr = (PTxManagerExtICM)this.getDatastore().getExtension("PTxManagerICM");
		}
		return this.txMgr;
	}
	/**
	 * Initialize the library server configuration management object.
	 * @throws DKException
	 * @throws Exception
	 */
	private void _initLSConfig()
		throws DKException, Exception
	{
		try{
			dkDatastore ds = getDatastore();
			// dsDef is cached and shared with _initRMConfig, so only the first init call fetches
			// it.
			if(this.dsDef == null)
			{
				// Retrieve the datastore definition object
				this.dsDef = (DKDatastoreDefICM)ds.datastoreDef();
			}
			DKConfigurationMgmtICM configMgmt;
			configMgmt = (DKConfigurationMgmtICM)
				((DKDatastoreAdminICM)dsDef.datastoreAdmin()).
					configurationManagement();
			this.lsCfg = configMgmt.lsConfigurationMgmt();
		}catch (DKException ex){
			throw ex;
		}catch(Exception ex){
			logger.error(PDKLogUtil.format_msg_exception(ex));
			throw new DKException(ex.getMessage());
		}
	}

	private void _initRMConfig()
		throws DKException, Exception
	{
		dkDatastore ds = getDatastore();
		if(this.dsDef == null)
		{
			// Retrieve the datastore definition object
			this.dsDef = (DKDatastoreDefICM)ds.datastoreDef();
		}
		DKConfigurationMgmtICM configMgmt;
		configMgmt = (DKConfigurationMgmtICM)
			((DKDatastoreAdminICM)dsDef.datastoreAdmin()).
				configurationManagement();
		this.rmCfg = configMgmt.rmConfigurationMgmt();
	}

	private PConnectHandleICM getConnectHandle() throws Exception {
		return (PConnectHandleICM) this.getDatastore().handle("DSICM").handle();
	}

	/**
	 * Not supported; always throws a usage error.
	 */
	private synchronized void openObject(dkResource resObj)throws DKException, Exception{
        throw new DKUsageError(
                DKMessage.getMessage(341)+
                this.getClass().getName()+
                ".add() ",
                341);
	}


    /**
     * Produce the <xdoPid> element within the parent element
     *
     * @param xmlInfo   the PXMLUtilInstanceInfo object
     * @param p	the parent element
     */
	private void produceElemXdoPid(Object xmlInfo, Object p) throws DKException, Exception
	{
		final String
		XDO_PID = "xdoPid",
		DS_TYPE = "dsType",
		DS_NAME = "dsName",
		XDO_TYPE = "xdoType",
		PID_STRING = "pidString";

		PXMLUtilInstanceInfo instInfo = (PXMLUtilInstanceInfo) xmlInfo;
		String dsType = getPidObject().getDatastoreType();
		String dsName = getPidObject().getDatastoreName();
		String pidString = getPidObject().pidString();
		String xdoType = getClassName();

		Element p_elem = (Element) p;

		Element elem = instInfo.doc.createElement(XDO_PID);
		elem.setAttribute(DS_TYPE, dsType);
		elem.setAttribute(DS_NAME, dsName);
		elem.setAttribute(XDO_TYPE, xdoType);
		elem.setAttribute(PID_STRING, pidString);
		p_elem.appendChild(elem);
	}

    /**
     * Produce the <xdoValue> element within the parent element
     *
     * @param xmlInfo   the PXMLUtilInstanceInfo object
     * @param p	the parent element
     */

	private Element produceElemXdoValue(Object xmlInfo, Object p) throws DKException,Exception{
		//add the key word
		final String
		XDO_VALUE = "xdoValue",
		REF_TYPE = "refType",
		REF_ENCODING = "refEncoding",
		MIME_TYPE = "mimeType",
		XML_LINK = "XML-LINK",
		HERF = "HREF";

		// Get the PXMLUtilInstanceInfo object
		PXMLUtilInstanceInfo instInfo = (PXMLUtilInstanceInfo)xmlInfo;
		String
			refType = "",
			refEncoding = "",
			mimeType = "",
			xmlLink = "",
			href = "";

		// set for mimeType
		mimeType = this.getMimeType();

		// Bit 1 of options selects a file reference; otherwise the content is embedded as Base64.
		// With no content, only the 3rdPartyFile type is recorded and no HREF is written.
		if( (instInfo.options & 1) == 1){
			// refType = file, reference type is "file"
			if (getContent() != null){
				refType = "file";
				xmlLink ="SIMPLE";
				String ext = "";
				// Check for file extension
				if (ext.length()==0 && mimeType.length()>0){
					ext = getFileExtFromMimeType(mimeType);
				}
				// The file name is itemId_version plus an extension when the mime type maps to
				// one. For example, item "A1", version "2" and "application/pdf" give "A1_2.pdf".
				instInfo.xdoFileName = this.getItemId();
				instInfo.xdoFileName+="_"+this.getVersionNumber();
				if(ext != null && ext.length()>0)
					instInfo.xdoFileName+="."+ext;
				// The path separator follows os.name: a backslash when it contains "Win", a slash
				// otherwise.
				if (System.getProperty("os.name").indexOf("Win") != -1){
					href = instInfo.path+"\\" + instInfo.xdoFileName;
				}else {// default is unix system
					href = instInfo.path+"/" + instInfo.xdoFileName;
				}
				// save the content for the XDO into
				getXdoContent(xmlInfo, p, href);
			}
			// refType = 3rdPartyFile
			else{
				refType = "3rdPartyFile";
			}
		}
		// refType = embed
		else {
			refType = "embed";
			refEncoding = "Base64";
			// flag to do base64
			instInfo.bBase64 = true;
		}
		Element elem = instInfo.doc.createElement(XDO_VALUE);
		elem.setAttribute(REF_TYPE, refType);
		if(refEncoding.length()>0)
			elem.setAttribute(REF_ENCODING, refEncoding);
		elem.setAttribute(MIME_TYPE, mimeType);
		if(xmlLink.length()>0)
			elem.setAttribute(XML_LINK, xmlLink);
		if ( href.length() > 0)elem.setAttribute(HERF, href);
		return elem;
	}

    /**
     * Retrieve the content of the XDO
     *
     * @param xmlInfo   the PXMLUtilInstanceInfo object
     * @param p the parent element
     */
	private void getXdoContent(Object xmlInfo, Object p, String href) throws DKException,Exception{
		PXMLUtilInstanceInfo instInfo = (PXMLUtilInstanceInfo)xmlInfo;
		Element p_elem;
		String sTmp;
		byte[] bTmp = getContent(); // get the content of the xdo object
		// Write the content to the file or into the parent element,
		// depending on the PXMLUtilInstanceInfo object
		if((instInfo.options & 1) == 1){
			getContentToClientFile(href, 1);
		}else{
			if(instInfo.bBase64){
				sTmp = new String(PBase64.encode(bTmp));
			}else{
				sTmp = new String(bTmp);
			}
			p_elem = (Element)p;
			p_elem.appendChild(instInfo.doc.createTextNode(sTmp));
		}
	}
    /**
     * Get the file extension corresponding to the media type
     *
     * @param mimeType MIME type
     */

	private String getFileExtFromMimeType(String mimeType){
		// The table is built on first use. An unknown mime type returns null, and then no
		// extension is appended.
		initMimeTypeTable();
		return (String) _mtTable.get(mimeType);
	}

    /**
     * Initialize the MIME table.
     *
     */

	private void initMimeTypeTable(){
		if ( _mtTable == null){
			_mtTable = new Hashtable();
			// Set binary
			_mtTable.put("application/octet-stream", new String("bin"));
			_mtTable.put("application/vnd.ibm.modcap", new String("modcap"));

			// Set word processor
			_mtTable.put("application/vnd.lotus-1-2-3", new String("123"));
			_mtTable.put("application/vnd.lotus-freelance", new String("freelance"));
			_mtTable.put("application/vnd.lotus-wordpro", new String("lwp"));
			_mtTable.put("application/vnd.ms-excel", new String("xsl"));
			_mtTable.put("application/vnd.framemaker", new String("framemaker"));
			_mtTable.put("application/postscript", new String("pst"));
			_mtTable.put("application/wordperfect5.1", new String("wordperfect"));
			_mtTable.put("application/msword", new String("doc"));
			_mtTable.put("application/macwriteii", new String("macw"));
			_mtTable.put("application/dca-rft", new String("rft"));
			_mtTable.put("application/afp", new String("afp"));
			_mtTable.put("application/lin", new String("lin"));
			_mtTable.put("application/pdf", new String("pdf"));

			// Set image
			_mtTable.put("image/tiff", new String("tif"));
			_mtTable.put("image/gif", new String("gif"));
			_mtTable.put("image/jpeg", new String("jpg"));
			_mtTable.put("image/bmp", new String("bmp"));
			_mtTable.put("image/pcx", new String("pcx"));

			// Set video
			_mtTable.put("video/mpeg", new String("mpg"));

			// Set audio
			_mtTable.put("audio/basic", new String("audiobasic"));

			// Set text
			_mtTable.put("text/plain", new String("txt"));
			_mtTable.put("text/html", new String("html"));
			// Set xml
			_mtTable.put("text/xml", new String("xml"));
			// Set text/enriched
			_mtTable.put("text/enriched", new String("txt"));
		}
	}
	/**
	 * Checks whether the new version option bit is set.
	 */
	private boolean parseNewVersionOption(int options)
	{
		// The new version request is bit 2 of options. Other bits are ignored here.
		boolean bNewVersion = ((options&2)>0);
		if(logger.isEnabled_debug())
			logger.trace(
				"parseNewVersionOption() returned with :"+bNewVersion);
		return (options&2)>0;
	}

	protected void rollbackImplicitTransaction()
		throws Exception
	{
		if(this.txMgr == null)
		{
			// getTxManager fills txMgr as a side effect, so the call on the next line sees it.
			this.getTxManager();
		}
		this.txMgr.rollbackImplicitTx();
	}
	protected void startImplicitTransaction()
		throws Exception
	{
		if(this.txMgr == null)
		{
			this.getTxManager();
		}
		this.txMgr.startImplicitTx();
	}
	protected void commitImplicitTransaction()
		throws Exception
	{
		if(this.txMgr == null)
		{
			this.getTxManager();
		}
		this.txMgr.commitImplicitTx();
	}

	private void changeRMSMSPair(int rmCode, int collCode)
		throws Exception
	{
		// The RM code is changed first because the collection name lookup needs it.
		changeRMCode(rmCode);
		changeSMSCode(collCode);
		this.setRMName(this.lobUtil.getRM(rmCode).getName());
		this.setSMSCollName(this.lobUtil.getCollNameById(collCode, rmCode));
	}

	private void changeRMCode(int rmCode)
	{
		this.setRMCode(rmCode);
	}
	private void changeSMSCode(int collCode)
	{
		this.setCollCode(collCode);
	}

	public DKReplicaInfoICM getReplicaInfo()
	{
		return this.replicas;
	}

	public PResourceMetaICM getResourceMeta()throws DKException, Exception{
		if(this.resourceMeta != null){
			// An existing metadata object only gets the datastore attached when it has none.
			// Otherwise a new one is created.
			if(this.resourceMeta.getDatastore() == null){
				this.resourceMeta.setDatastore(this.getDatastore());
			}
		}else{
			this.resourceMeta = new PResourceMetaICM(this.logger);
			this.resourceMeta.setDatastore(this.getDatastore());
		}
		return this.resourceMeta;
	}

	public PLobResourceICM getResourceObject()
		throws DKException, Exception
	{
		if(this.resource != null){
			if(this.resource.getDatastore() == null){
				this.resource.setDatastore(this.getDatastore());
			}
		}else{
			// The resource is built on getResourceMeta(), so the metadata object exists before the
			// resource does.
			this.resource = new PLobResourceICM(this.getResourceMeta(), this.logger);
			this.resource.setDatastore(this.getDatastore());
		}
		return this.resource;
	}
    public String getLastRCMessage()
	{
		return this.lastrcmessage;
	}
    public int getLastRC()
	{
		return this.lastrc;
	}

    public void setLastRCMessage(String msg)
	{
		this.lastrcmessage = msg;
	}

    public void setLastRC(int rc)
	{
		this.lastrc = rc;
	}

    /**
     * Sets the Base64 encoded "user:password" tuple of the resource manager
     * for platform type 3.
     * @param rmInfo
     */
	private void initRMTuple(DKRMInfoICM rmInfo)throws DKException, Exception
	{
		// Only platform 3 gets a tuple. Other platforms leave rmInfo untouched.
		if (rmInfo.getRMPlatform() != 3) return;
		new PBase64();
		String userid = rmInfo.getRMUserId();
		String password = rmInfo.getRMPassword();
		// Both parts are trimmed, so user id "u " and password " p" give "u:p" before encoding as
		// ASCII.
		String tuple = userid.trim() + ":" + password.trim();
		rmInfo.setRMTuple(PBase64.encode (tuple.getBytes ("ASCII")));
	}	
}
