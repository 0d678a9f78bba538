package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PApiParmICM;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResItemICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.internal.PTxManagerExtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.io.Serializable;
import java.util.Hashtable;

public class DKLobICM extends dkResource
                    implements DKConstantICM, DKMessageIdICM, Serializable {

  public String _MBITRATE = "0";
  public String _MDURATION = "0";
  public String _MTYPE = "";
  public String _MAG = "AG";

  private PTxManagerExtICM txMgr = null;

  private DKRMInfoICM rminfo = null;

  protected DKReplicaInfoICM replicas = null;

  protected DKDatastoreDefICM dsDef = null;

  protected PLobUtilICM lobUtil = null;

  protected DKRMConfigurationMgmtICM rmCfg = null;

  protected DKLSConfigurationMgmtICM lsCfg = null;

  protected PApiParmICM icmParm = null;

	protected PLobResourceICM resource = null;

  protected PResourceMetaICM resourceMeta = null;

  protected PResItemICM resImplObj = null;

  protected DKStorageManageInfoICM storageInfo = null;

  protected dkLog logger = DKLogAccessor.getInstance(DKLobICM.class.getName());

  protected StringBuffer logBuf = new StringBuffer();
  
  protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;

  public boolean DEBUG = false;
  private int hOA = 0;


  private byte[] lobAsyncBytes;
  
  //variable used to store the default rmcode for the ddo
  private int rmCode = -1;
  
  //variable used to store the default coll code for the ddo
  private int collCode = -1;
  
  //variable used to store user requested rm name for this ddo
  private String _rmName = null;
  
  //variable used to store user requested sms collection name for this ddo
  private String _smsCollectionName = null;
  
  //variable used to store user requested rmcode 
  private int _userSpecifiedRMcode = 0;
  
  //variable used to store user requested coll code
  private int _usreSepcifiedCollCode = 0;

  //variable used to store the corresponding rm name for the requestedRMcode 
  protected String _userSpecifiedRMName = "";
  
  // variable used to store the corresponding sms coll name for the
  // usreSepcifiedCollCode
  protected String _userSpecifiedSMSCollName = "";

  private int operation = 0;
  private int resourceFlag = 0;

  // different media-specific variables
  public boolean _asyncflag = false;
  public boolean _mediaUpdateFlag = false;
  public boolean _isStreamObject = false;
  public boolean _thirdpartIngest = false;
  // xRank value
  private int _xRank = -1;
  // whether this object is a part
  protected boolean _isPart = false;
  
  /**
   * Set to true only when a collection change has been requested for this DDO.
   */
  private boolean _isChangeSMSRequested = false;

  private String txID = "";

  private String itemID = "";

  private String ver = "";

  private String collection = "";

  private String objname = "";

  private String mimetype = "";

  private String orgFilename = "";

  private String lsname = "";
  
  private String user = "";
    
  private String token = "";
  
  private int _partNumber = -1;
  
  private String _httpMethod = null;

  protected transient String lastrcmessage = null;

  protected transient int lastrc = -1;

  /**
   * Transient fields are not serialized. After deserialization these hold null and 0, not the
   * initial values written here.
   */
  protected transient dkDatastore datastore = null;	

  private boolean userDfltInfoRetrieved = false;

  private boolean _isMetaRetrieved = false;
  private boolean _isContentRetrieved = false;

  private boolean contentYes = false;
  private boolean contentNo = false;
  private boolean contentOnly = false;

  // connection and object details
  protected String _hostname = "";

  protected int _port = 0;

  protected String _protocol = "";

  protected String _filename = "";
  
  protected String _options = "";

  protected String _filelist = "";
  
  protected String _filepath = "";

  protected String _uid = "";
    
  protected String _passwd = "";

  protected String _rclist = "";

  protected String _cdate = "";

  protected long _clength = 0;

  protected int _retntion = 0;

  protected String _upddate = "";

  // overriding location and operation parameters
  private DKNVPair[] _addLocation = null;
  private DKNVPair[] _updateLocation = null;
  private DKNVPair[] optionNVPair = null;
  private String _addOp = null;
  private String _updateOp = null;
  private String _retrieveOp = null;

  // open handler settings
  private String classOpenHandler = new String("IEXPLORE");
  private String instanceOpenHandler = new String("netscape");
  private boolean classSynchronousFlag = true;
  private boolean instanceSynchronousFlag = true;
  
  private final int CONTENT_TO_MEM = 1;
  private final int CONTENT_TO_FILE = 2;
  private final int CONTENT_TO_STREAM = 3;
  private final int CONTENT_FROM_MEM= 4;
  private final int CONTENT_FROM_FILE= 5;
  private final int CONTENT_FROM_STREAM= 6;
  private final int CONTENT_HEADERSONLY= 7;
	
	private Hashtable _mtTable = null;
  
  // extension objects by name, other than DKStorageManageInfoICM
  private Hashtable _extensionList = null;
  
  private static final String ibmid =
	"5724-B43 (c ) Copyright IBM Corp. 1998,2002.";

  // parameter names and values for resource manager requests
  protected Hashtable rmParmsList = null;

  private boolean createNewVersion = false;

  private boolean updateObjectOnRM = false;

  private boolean createNewPartVersion = false;


/**
 * DKLobICM Contructor
 *
 */
	public DKLobICM() throws DKUsageError, Exception {
		// Without a datastore the helper objects are built in crObjs, and PLobUtilICM gets only
		// the logger. _init runs afterwards and fills the parameter table.
		crObjs();
    setClassName("DKLobICM");
		_init();
	}

/**
 * DKLobICM contructor
 *
 * @param dd	dkDatastore to associate with
 */
  public DKLobICM(dkDatastore dd) throws DKUsageError, Exception {
			// Delegates with null content; hOA is then reset to 0.
			this(dd, (byte[]) null);
			hOA = 0;
  }

/**
 * DKLobICM Contructor
 *
 * @param datastore the dkDatastore object
 * @param buf initial content, may be null
 */
  public DKLobICM(dkDatastore datastore, byte [] buf) throws DKException, Exception {
    super(datastore, "");
		_init();
    setClassName("DKLobICM");

		// create a ICMPID object
		setPidObject(new DKPidICM());

		// A null datastore is accepted and skips everything below, leaving lobUtil, resource,
		// storageInfo, replicas, icmParm and _extensionList null. A non-null datastore of any type
		// other than "ICM" fails with 342.
		if(datastore!=null &&(!datastore.datastoreType().equals("ICM")))
			throw new DKUsageError(DKMessage.getMessage(342), 342);

		logBuf = new StringBuffer();

		if(datastore!=null) {
			lobUtil = new PLobUtilICM(datastore,logger);
			lobUtil.getConfigurationMgmt();

			// create a resource implemenation object
			resource = new PLobResourceICM(getResourceMeta(), logger);
			
			// The item implementation comes from the datastore's "PResItemICM" extension, so
			// changeStorage relies on the datastore supplying it.
			resImplObj = (PResItemICM) datastore.getExtension("PResItemICM");

			// With a null buf the resource starts without content.
			if (buf!=null) {
				resource.setData(buf);
			}
	
			// set affliatedContent flag as false
			resource.setAffTocFlag(false);

			// initialize handler information
			resource.setInstanceOpenHandler(instanceOpenHandler, instanceSynchronousFlag);

			storageInfo = new DKStorageManageInfoICM();

			icmParm = new PApiParmICM();
			
			replicas = new DKReplicaInfoICM();
			replicas.setDatastore(datastore);

			_extensionList = new Hashtable();
		}
  }

	private void crObjs() throws DKException, Exception {
    // create a ICMPID object
		setPidObject(new DKPidICM());

			resource = new PLobResourceICM(getResourceMeta(), logger);
			storageInfo = new DKStorageManageInfoICM();

			// set affliatedContent flag as false
			resource.setAffTocFlag(false);

			// initialize handler information
			resource.setInstanceOpenHandler(instanceOpenHandler, instanceSynchronousFlag);

			icmParm = new PApiParmICM();

			replicas = new DKReplicaInfoICM();

			lobUtil = new PLobUtilICM(logger);
			logBuf = new StringBuffer();
			_extensionList = new Hashtable();
	}

	/**
	 * Reuses an existing table. Otherwise it creates one, and either way the 40 parameter names
	 * are (re)set to the empty string, so earlier values are cleared.
	 */
	private void _init() {
		if (rmParmsList == null) {
			rmParmsList = new Hashtable(40);
		}
		rmParmsList.put("order", "");
		rmParmsList.put("libname", "");
		rmParmsList.put("objname", "");
		rmParmsList.put("item-id", "");
		rmParmsList.put("version", "");
		rmParmsList.put("collection", "");
		rmParmsList.put("rclist", "");
		rmParmsList.put("txid", "");
		rmParmsList.put("create-date", "");
		rmParmsList.put("user", "");
		rmParmsList.put("content-type", "");
		rmParmsList.put("content-length", "");
		rmParmsList.put("retention", "");
		rmParmsList.put("filename", "");
		rmParmsList.put("filepath", "");
		rmParmsList.put("content-range", "");
		rmParmsList.put("update-date", "");
		rmParmsList.put("reference-date", "");
		rmParmsList.put("rm-name", "");
		rmParmsList.put("cache-type", "");
		rmParmsList.put("function", "");
		rmParmsList.put("commit", "");
		rmParmsList.put("rollback", "");
		rmParmsList.put("hostname", "");
		rmParmsList.put("userid", "");
		rmParmsList.put("password", "");
		rmParmsList.put("protocol", "");
		rmParmsList.put("port", "");
		rmParmsList.put("bit-rate", "");
		rmParmsList.put("mode", "");
		rmParmsList.put("duration", "");
		rmParmsList.put("group", "");
		rmParmsList.put("filelist", "");
		rmParmsList.put("stream-mode", "");
		rmParmsList.put("server-port", "");
		rmParmsList.put("start-time", "");
		rmParmsList.put("stop-time", "");
		rmParmsList.put("content-disposition", "");
		rmParmsList.put("target-collection", "");
	  rmParmsList.put("offline", "");
	}

	/*****************************************************************************
 	*******************  SET AND GET INTERNAL VARIABLES ****************
 	******************************************************************************/
/**
 * Sets the RM site name.
 *
 * @param strRMName String value of the name of the RM site
 */
	public void setRMName(String strRMName) {
		// Only stores the field; getRMName reads the store site in storageInfo, not this value.
		_rmName = strRMName;
	}

/**
 *gets the RM site name.
 *if no store site is set, it is looked up from the RM code.
 *@return String RM site name
 */

	public String getRMName() throws DKException, Exception {
		// A null or empty store site is resolved from the RM code and cached in storageInfo, so
		// later calls return the cached name without another lookup.
		if (storageInfo.getStoreSite()==null ||
				storageInfo.getStoreSite().equals("") )
  		 storageInfo.setStoreSite(lobUtil.getRMNameById(getRMCode()));
   	 return storageInfo.getStoreSite();
	}
/**
 * sets sms collection name
 *
 * @param strCollectionName String value of sms collection name
 */
	public void setSMSCollName(String strCollectionName) {
		// The name goes into storageInfo as well, so getSMSCollName returns it directly instead of
		// looking it up from the collection code.
		_smsCollectionName = strCollectionName;
		storageInfo.setCollectionName(strCollectionName);
	}

/**
 * gets sms collection name
 *
 * @return sms collection name
 */
	public String getSMSCollName()throws DKException, Exception {
		// A null or empty collection name is resolved from the collection and RM codes, then
		// cached in storageInfo.
		if (storageInfo.getCollectionName()==null ||
				storageInfo.getCollectionName().equals("")  ) {
			storageInfo.setCollectionName(lobUtil.getCollNameById(getCollCode(),
						getRMCode()));
		}
		return storageInfo.getCollectionName();
	}
/**
 * Determines if the attachment is changed or not.
 * @return A boolean
 */
	public boolean isContentChanged() {
		// No resource means no content change to report.
		if (logger.isEnabled_debug())
    	logger.debug("DLobICM::isContentChanged()-->" +(resource==null ? false : resource.isDataChanged()));
		return (resource==null ? false : resource.isDataChanged() );
	}

/**
 * Sets if the attachment should be changed or not.
 *
 *  @param changed If the content should be updated or not
 */

	public void setContentChanged(boolean changed) {
		resource.setDataChanged(changed);
	}
	/**
	 * Is the DDO set?
	 * @return whether the DDO (data or properties) is set
	 */
	public boolean isSet() {
			// Without a resource the object counts as not set; isNull below then returns true.
			return (resource==null ? false : resource.isSet());
	}

	public boolean isNull() {
		return (resource==null ? true : resource.isNull());
	}
	
	/**
	 * Delete the data from the DDO when data is removed from client
	 */
	public void setNull() {

		if (resource!=null) {
			resource.setNull();
		}

	}
/**
 * Compares the data and property fields of two objects.
 */
  public boolean equals(dkXDOBase ddo) throws DKException {
    // The argument must be a DKLobICM; any other type fails the cast below. Objects of different
    // object types throw 343 instead of returning false.
    if (this==ddo)
      return true;

		DKPid pid = getPidICMObject();

		if(this.getObjectType().equals(((DKLobICM)ddo).getObjectType())) {
			// Equal means the same pid string, and icmParm and resource each either null on both
			// sides or equal.
			if(   (pid.pidString().equals((((DKLobICM)ddo).getPidICMObject()).pidString()))
			    &&(!( (icmParm!=null) && ((DKLobICM)ddo).icmParm==null))
					&&(!( (icmParm==null) && ((DKLobICM)ddo).icmParm!=null))
			    &&(!( (resource!=null) && ((DKLobICM)ddo).resource==null ))
					&&(!( (resource==null) && ((DKLobICM)ddo).resource!=null ))
					&&(!( (icmParm!=null && ((DKLobICM)ddo).icmParm!=null )
				       && (!icmParm.equals((((DKLobICM)ddo).icmParm)))))
          &&(!( (resource!=null && ((DKLobICM)ddo).resource!=null )
                && (!resource.equals(((DKLobICM)ddo).resource))))
				)
				return true;
			else
				return false;
		}
		else {
			throw new DKXDOError(DKMessage.getMessage(343), 343);
		}
  }

	/**
	 * Unwrap the PidICM Object
	 * @return DKPid
	 */
	private DKPidICM getPidICMObject() throws DKException {
		return (DKPidICM) getPidObject();
	}

/**
* copy the data from another object to this Blob
*
* @param ddo The source object
*/
	public void copyData(dkXDO ddo) throws DKException, Exception {
		// Replaces this object's content with the source's content.
		resource.setData(ddo.getContent());
  }

/**
* compares the data with another object; always returns false
*
* @param xdo The object to compare with
*/
  public boolean compareData(dkXDO xdo) throws DKException, Exception {
    // Always false, whatever the argument.
    return false;
  }
	/**
	 * Sets the content as byte array for both text and binary content
	 *
	 * @param content The ressource part's content as byte array
	 */
	public void setContent(byte[] content) {
		resource.setData(content);
	}
/**
 * Returns the content as byte array
 *
 * @return mimetype contents as byte []
 */
	public byte[] getContent() throws DKException, Exception{
			return (resource.getData());
	}
/**
 * Writes the content into the client's file
 *
 * @param fullPath store the primary content to this fullPath file name
 * @param strMode, PART_CONTENT or FULL_CONTENT
 */
	public void getContentToClientFile(String fullPath, int strMode) throws DKException, Exception {
		resource.strToFile(fullPath, strMode);
	}

	/**
 * Loads the binary or text content from a file on the user server.
 *
 * @param fileName file name that contains the blob data
 * @return boolean
 */
	public boolean loadDataFromFile(String fileName) throws DKException, Exception {
		return resource.loadDataFromFile(fileName);
	}

/**
 * Loads the binary or text content from a file on the user server.
 *
 * @param fileName file name that contains the blob data
 */
	public void setContentFromClientFile(String fileName) throws DKException {
		try {
			// The boolean result of loadDataFromFile is dropped. Non-DK exceptions are logged and
			// rewrapped as DKException.
			resource.loadDataFromFile(fileName);
		} catch (DKException e) {
			throw(e);
		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
	}
/**
 * Opens an external application to open a given content
 */
	public void open() throws DKException, Exception {
		// An empty format leaves the choice of format to the resource.
		open("");
	}
/**
 * Opens an external application to open a given content
 *
 * @param fmt desired format of the media object based on the mimetype
 */
	public void open(String fmt) throws DKException, Exception {
		resource.open(fmt);
	}

/**
 * Overrides the open handler for this instance
 *
 * @param handler name of the open handler which is either an executable
 *  or a Java applet
 * @param synchronousFlag specifying whether the handler's launch is
 *  synchronous or asynchronous
 */
	public void setInstanceOpenHandler(String handler, boolean synchronousFlag) {
		resource.setInstanceOpenHandler(handler, synchronousFlag);
	}

/**
 *Sets the class's OpenHandler variable
 *
 *@param classOpenHandler name of the open handler
 *@param classSynchronousFlag whether the handler's launch is synchronous
 */
	public void setClassOpenHandler(String classOpenHandler,
			boolean classSynchronousFlag) {
		// The class-level handler is also applied to this instance's resource, replacing any
		// instance handler set before.
		this.classOpenHandler = classOpenHandler;
		this.classSynchronousFlag = classSynchronousFlag;
		// set the open handler into the resource variable
		setInstanceOpenHandler(classOpenHandler, classSynchronousFlag);
	}

/**
 *get handler string for the object
 *note this string is not file path, for file path, use filepath
 */
	public String getOpenHandler() {
    return resource.getOpenHandler();
  }

  public boolean isOpenSynchronous() {
     return resource.isOpenSynchronous();
  }
/**
 *Get ItemID value
 *@return itemID
 */
	public String getItemId() {
		return ((DKPidICM)getPidObject()).getItemId();
	}

	public String getVersionNumber() {
	  return ((DKPidICM)getPidObject()).getVersionNumber();
	}
/**
 * For valid semantic types, this method will be mapped to the getSemanticType().
 */
	public int getAffiliatedType() throws DKException, Exception {
    return getSemanticType();
  }

/**
 * Sets the affiliated type for this object
 */
	public void setAffiliatedType(int aflType) throws DKException, Exception {
		if(logger.isEnabled_debug())
	    logger.debug("DKLobICM.setAffilatedType(aflType):values("+aflType+")");
		// Affiliated types are accepted only on parts (7150), and only the values 8, 16, 64 and
		// 128 (7151).
		if ( !lobUtil.isPart(this) ) {
			logger.error("DKLobICM.setAffliatedType()-->Affliated types can only be set to the documents,attempted to set to resources");
			throw new DKUsageError(DKMessageICM.getMessage(7150), 7150);
		}
		if (aflType == 8 ||
				aflType == 64 ||
			  aflType == 128 ||
				aflType == 16) {
			setSemanticType(aflType);
		} else {
			logger.error("DKLobICM.setAffliatedType()-->Affliated type is not of one of predefined affliated types");
			throw new DKUsageError(DKMessageICM.getMessage(7151), 7151);
		}
	}

/**
 * Sets the semantic type for the LOB object
 *
 * @param smType Integer representing the sematic type of content
 */
	public void setSemanticType(int smType) throws DKException, Exception {
		if(logger.isEnabled_debug())
			logger.debug("DKLobICM.setSemanticType(affliatedType):values("+
			smType+")");
		// A property id of 0 means the property is absent, so it is added; otherwise the existing
		// one is overwritten.
		short propId = propertyId("semantic-type");
		if (propId==0)
			addProperty("semantic-type", new Integer(smType));
		else
			setProperty(propId, new Integer(smType));
		//need to set the Item-type too
		setItemTypePropertyInDDO(4);
	}

/**
 * Adds the Item-Type property to DDO
 * @param itemTypeValue value of the item type to be updated in DDO
 */
	private void setItemTypePropertyInDDO(int itemTypeValue)
			throws DKException, Exception {
		if(logger.isEnabled_debug())
			logger.debug("DKLobICM.setItemTypePropertyInDDO(flags):values("+
			itemTypeValue+")");
		short propId = propertyId("item-type");
		// item-type is stored as a Short, while semantic-type is stored as an Integer, and
		// getSemanticType casts it back to an Integer.
		if (propId==0)
			addProperty("item-type", new Short((short)itemTypeValue));
		else
			setProperty(propId, new Short((short)itemTypeValue));
	}

/**
 * Returns the semantic type
 * @return affType Integer representing the sematic type of content, 4 if not set
 */
	public int getSemanticType() {
		// Returns 4 when semantic-type is absent or the property lookup throws DKUsageError.
		int affType=4;
    try {
      short propId = propertyId("semantic-type");
      if (propId==0)
        affType = 4;
      else
        affType = ((Integer) getProperty(propId)).intValue();
      return affType;
    }
    catch (DKUsageError e) {
      return affType;
    }
	}

/**
 * Sets the mimetype for the MediaObject
 *
 * @param mimetype String that holds the media object's mime type(text/html, image/gif,)
 */
	public void setMimeType(String mimetype) throws DKException, Exception {
    resourceMeta.setMime(mimetype);
	}
/**
 * Retrieves the content type of this resource item and returns it.
 * @return Returns the mimetype
 */
	public String getMimeType() throws DKException, Exception {
		String mimetype = resourceMeta.getMime();
		if (logger.isEnabled_debug())
    			logger.debug("DKLobICM.getMimeType():"+mimetype);
		return mimetype;
	}

/**
 * Getter function to get the mimeType
 */
	protected String mimeType() throws DKException, Exception {

		String mtype = resourceMeta.getMime();

		// A null or blank mime type is returned as is; no default is substituted.
		if(mtype==null || mtype.trim().length()==0) {
			if (logger.isEnabled_debug())
				logger.debug("DKLobICM.mimeType():"+mtype);

			return mtype;
    }

		if (logger.isEnabled_debug())
	    logger.debug("DKLobICM.mimeType():"+mtype);

		return mtype;
	}

/**
 * @return Returns the timestamp when the resource object was created
 */
	public String getCreatedTimestamp() throws DKException, Exception {
		return resource.getCreatedTimestamp();
	}
	private void setCreatedTimestamp(String ptimestamp) throws DKException, Exception { 
		resource.setCreatedTimeStamp(ptimestamp);
	}
/**
 * @return Returns the timestamp when the resource object was last updated
 */
	public String getUpdatedTimestamp() throws DKException, Exception {
		return resource.getUpdatedTimestamp();
	}
	private void setUpdatedTimestamp(String ptimestamp) throws DKException, Exception {
		resource.setUpdatedTimeStamp(ptimestamp);
	}

/**
 * @return Returns the timestamp when the resource object was last referenced
 */
	public String getReferencedTimestamp() throws DKException, Exception {
		return resource.getReferencedTimestamp();
	}
	private void setReferencedTimestamp(String ptimestamp) throws DKException, Exception {
		resource.setReferencedTimeStamp(ptimestamp);
	}

	public Object getOption(int optionId)
				throws DKException, Exception {
		// Options are not supported; both accessors always throw 341.
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() +
				".add() ", 341);
	}

	public void setOption(int optionId, Object value)
				throws DKException, Exception {
		throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() +
				".add() ", 341);
	}
/**
 * Set an extension to this DDO by name.
 *
 * @param sExtensionName String contains the name of the extension
 * @param extension dkExtension is the extension to be set
 */
	public void setExtension(String sExtensionName, dkExtension extension)
			throws DKException, Exception {
  	addExtension(sExtensionName, extension);
	}

/**
 * Add an extension to this DDO by name. A DKStorageManageInfoICM extension
 * replaces the storage information of this DDO.
 *
 * @param sExtensionName String contains the name of the extension
 * @param extension dkExtension is the extension to be set
 */
  public synchronized void addExtension(String sExtensionName, dkExtension extension)
      throws DKException, Exception {
    // sExtensionName must not be null. The storage-info name replaces storageInfo (the extension
    // must be a DKStorageManageInfoICM) and is never put into _extensionList.
    if(sExtensionName.equals("DKStorageManageInfoICM")) {
      storageInfo = (DKStorageManageInfoICM)extension;
			return;
    }
		else {
			//for recreating hashtable
			if(this._extensionList.containsKey(sExtensionName)) {
				this._extensionList.remove(sExtensionName);
			}

			this._extensionList.put(sExtensionName,extension);
		}
  }

/**
 * Get an extension object from this DDO by name.
 *
 * @param sExtensionName String contains the name of the extension
 */
	public dkExtension getExtension(String sExtensionName)
			throws DKException, Exception {
		// The storage-info name always returns storageInfo; an unknown name returns null.
		if(sExtensionName.equals("DKStorageManageInfoICM")) {
      return storageInfo;
		}
		
		if (_extensionList.containsKey(sExtensionName)) {
			return (dkExtension)_extensionList.get(sExtensionName);
		}

		return null;
	}

/**
 * remove an extension from this DDO by name. The DKStorageManageInfoICM
 * extension is not removed.
 *
 * @param sExtensionName String contains the name of the extension
 */
  public synchronized void removeExtension(String sExtensionName) throws DKException {
    // The storage-info extension cannot be removed; the call returns without change.
    if (sExtensionName.equals("DKStorageManageInfoICM"))
      return;
    else {
			if (_extensionList.containsKey(sExtensionName)) {
				_extensionList.remove(sExtensionName);
			}
    }
  }


	/************************************************************************************
 	************************* CHANGE SMS COLLECTION METHODS **********************
   *******************************************************************************/

/**
 * Used to change the sms collection for the resource in this DDO to the collection
 * set in the DKStorageManageInfoICM extension object, after validating it.
 * This method is not allowed on a part object.  Users should perform
 * this on the parent object instead.
 */
	public synchronized void changeStorage() throws DKException, Exception {

		// Parts are rejected with 7181; the collection of a part changes through its parent
		// object.
		if ( lobUtil.isPart(this) ) {
			logger.error("DKLobICM::changeStorage()--> changeSMS collection operation is not allowed directly on the part.");
  		throw new DKException(DKMessageICM.getMessage(7181), 7181);
		}

		try{

			//check the smsCollectionName is a valid collection
			if(   	!lobUtil.validateSMSCollection(storageInfo.getCollectionName(),
						 (short)resourceMeta.getRMCode()  ) )    {
        logBuf.append("The collection[")
				 			.append(storageInfo.getCollectionName())
							.append("] set in the DKStorageManageInfoICM extension object is not valid ")
	  					.append("with in the context of resource manager[")
						  .append(lobUtil.getRMNameById((short)resourceMeta.getRMCode()))
						  .append("]");

        logger.error(logBuf.toString());
        throw new DKException(DKMessageICM.getMessage(7174) + ": " + storageInfo.getCollectionName(), 7174);
      }

            if (logger.isEnabled_debug()) {
    				logBuf.append("DKLobICM::changeStorage()-->Validating the changed smscollection ")
    				.append(storageInfo.getCollectionName())
    				.append("returned : TRUE")
    				.append(lineSep)
    				.append("DKLobICM::changeStorage()-->START IMPLICIT TRANSACTION");

        		logger.debug(logBuf.toString());
        		// logBuf is shared by the whole object, so it is emptied after each debug message
        		// is written.
        		logBuf.setLength(0);
 				}

        // start the implict transaction
        startImplicitTransaction();

				// hold information for later use

        int saveRMCode = resourceMeta.getRMCode();
        int saveCollCode = resourceMeta.getSMSCollCode();
				short resourceFlag = resourceMeta.getResoureFlag();

				// prepare the object for the collection change
    		resImplObj.prepareForChangeSMS(this, true);

	 			// restore the saved information
				resourceMeta.setRMCode(saveRMCode);
				resourceMeta.setSMSCollCode(saveCollCode);
				resourceMeta.setResourceFlag(resourceFlag);

				// Resolved from the current codes before setCollCode switches to the target, so
				// this is the source collection name; it is used in the order and in the error
				// inserts.
				String savecollname = lobUtil.getCollNameById(getCollCode(), getRMCode());
				// The replace order is only prepared and validated when resImplObj reports it; a
				// false result from validatePrimaryRMForStoreOrReplace aborts with 7166, naming
				// the source and target collections.
				if (resImplObj.getUpdateOnRMWithReplaceOrder()) {
					prepareChangeSMSOrder(savecollname);
					// call update onRM with replace
					if (!validatePrimaryRMForStoreOrReplace(-1, 7,
							(Object) null, -1L)) {
	  				DKLogMessageInserts inserts = new DKLogMessageInserts();
	  				inserts.insert(savecollname);
	  				inserts.insert(storageInfo.getCollectionName());
						throw new DKException(DKMessageICM.getMessage(7166), inserts);
					}
				}

				// The target code is looked up on the object's current RM, so the resource manager
				// stays the same and only the collection changes.
				int targetSMSCollCode = lobUtil.getCollIdByName(	storageInfo.getCollectionName(),
				 																									getRMCode());

			 	// set the new colleciton information
				setCollCode(targetSMSCollCode);

				if (logger.isEnabled_debug())
					logger.debug("DKLobICM::changeStorage():collection code for the target collection" + targetSMSCollCode);

 				//  Updates the object data with the new collection information
  			resImplObj.updateObjectData(this, 0, false);

				// send the updated information to the transaction manager
				if (logger.isEnabled_debug()) {
					logger.debug("DKLobICM::changeStorage()--> send the rminfo to txmgr");
				}

				getTxManager().updateObjectData(this);
				if (logger.isEnabled_trace())
           logger.trace("DKLobICM::changeStorage()-->COMMIT IMPLICIT TRANSACTION");
			 	commitImplicitTransaction();
		} catch(Exception exc) {
      rollbackImplicitTransaction();
			if(exc instanceof DKException)
            throw (DKException)exc;

      logger.error(PDKLogUtil.format_msg_exception(exc));
			throw new DKException(exc.getMessage());
 		}

	}
}
