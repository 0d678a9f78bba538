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

import com.ibm.mm.sdk.internal.PHttpPut;
import java.io.InputStream;
import com.ibm.mm.sdk.internal.PHTMLFormData;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.net.URLEncoder;
import java.sql.Timestamp;
import com.ibm.mm.sdk.internal.PXMLUtilInstanceInfo;
import org.w3c.dom.Element;
import com.ibm.mm.sdk.internal.PBase64;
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

    /**
	 * Creates a copy of this object with a cloned pid and the same new version setting.
	 * 
	 * @return A dkXDO representing the cloned object.
	 * 
	 * @exception DKUsageError
	   * @exception Exception
	   */	
	public dkXDO cloneSkeleton() throws DKUsageError, Exception {
	    // The clone gets only the datastore, a cloned pid and the new-version setting. No content
	    // or resource metadata is copied.
	    DKPidICM pidLobObject = null;
	    
        try {
            dkDatastore ds = this.getDatastore();
 	       pidLobObject = (DKPidICM) this.getPidObject();
 	       DKLobICM clonedObject = new DKLobICM(ds);
 	       clonedObject.setPidObject((DKPidICM) pidLobObject.clone());
            // use same new version setting as the object we are cloning
            clonedObject.setNewVersion(this.getNewVersion());
            return clonedObject;
        }
        catch(DKException e1) {
            throw e1;
        } 
        catch(Exception e) {
            // A DKException keeps its type, and any other failure is reported as DKUsageError.
            throw new DKUsageError(e.toString());
        }
	}


	/** returns the value of the resource_name field. (external object name)
	 * @return the external object name.
	 *
	 * @see #setResourceName
	 */
	public String getResourceName()
	{
		return resourceMeta.getExtObjectName();
	}

	/** updates the value of the resource_name field.
	 * @param value External object name.
	 *
	 * @see #getResourceName
	 */
	public void setResourceName(String value)
	{
		resourceMeta.setExtObjectName(value);
	}
	
	/**
	 * Sets the dkDatastore object associated with this Resource object.
	 *
	 * @param ds A dkDatastore object of type "ICM".
	 */
	public void setDatastore(dkDatastore ds) 
	{
		// Returning on the same instance skips the type check and the extension lookup. A null
		// argument is a no-op while no datastore is set; otherwise it fails at the type check and
		// is only printed.
		if (super.getDatastore() == ds) return;
		try 
		{
			if( !ds.datastoreType().equals("ICM") )
			{
			  // This error is caught by the handler below and only printed, so the caller gets no
			  // exception and the datastore stays unchanged.
			  throw new DKUsageError( DKMessage.getMessage(342), 342 );
			}  
			super.setDatastore(ds);
			// A datastore is handed only to components that have none, so a component already
			// bound to a datastore keeps it.
			if ((getResourceObject() != null) && (resource.getDatastore() == null)) {
				resource.setDatastore(ds);
			}	
			if ((getReplicaInfo() != null) && (replicas.getDatastore() == null)) {
				replicas.setDatastore(ds);
			}	
			if ((getResourceMeta() != null) && (resourceMeta.getDatastore() == null)) {
				resourceMeta.setDatastore(ds);
			}
			if ((lobUtil != null) && (lobUtil.getDatastore() == null)) {
				lobUtil.setDatastore(ds);
			}
			// The resource item implementation is looked up again whenever the datastore actually
			// changes, so it always belongs to the current datastore.
			resImplObj = (PResItemICM) ds.getExtension("PResItemICM");
		} 
		catch (Exception ex) 
		{	ex.printStackTrace();
		}	
	}

	public String getOrgFileName() throws DKException, Exception {
		return resource.getOrgFileName();
	}

    public void setOrgFileName(String filename)
    {
            resource.setOrgFileName(filename);
    }

		
	private void initICMParm()
	{
		// Only the first call builds the parameters, and the affinity TOC flag is reset only then.
		if (icmParm == null)
		{
			icmParm = new PApiParmICM();
			if (resource != null) {
				resource.setAffTocFlag(false);
			}	
			if (super.getDatastore() != null)
			{
				try
				{
					// retrieve action and delete option from the datastore options
					int retActLob = ((Integer)super.getDatastore().getOption(1004)).intValue();
					icmParm.setRetrievalAction(retActLob);
					int delObj = ((Integer)super.getDatastore().getOption(1007)).intValue();
					icmParm.setDeleteOption(delObj);					
				}	
				catch (Exception e) 
				{
					
				}	
			}	
		}	
	}	
	
	public synchronized void add() throws DKException, Exception  
    {
        try 
        {
            if(logger.isEnabled_trace_entry_exit())		
            {
                logger.trace_entry_exit("Enter DKLobICM.add()");
            }
        	this.add(0);
           	
            if(logger.isEnabled_trace_entry_exit())		
            {
                logger.trace("Exit DKLobICM.add().....");
            }
		} 
        catch (Exception ex) 
        {
			rollbackAndLogError(ex);
        }
        finally
        {
            if(logger.isEnabled_debug())
            {
                logger.debug("clear the attributes of update vector in the resourceMeta object");
            }
            resourceMeta.clearResAttrsToUpdate();
            setContentChanged(false);
        }   
	}
	
	public synchronized void add(int annotation) throws DKException, Exception 
    {
		// Parts are rejected before the implicit transaction starts, so there is nothing to roll
		// back.
		if (lobUtil.isPart(this)) 
		{
			logger.error("This is a part and add(int) operation is not allowed directly on part");		
			throw new DKException(DKMessageICM.getMessage(7180), 7180);
		}	
    	// The size is saved because it is overwritten from the in-memory length before storing,
    	// and it is restored if the add fails.
    	long prevSize = this.getSize();
       
    	try 
    	{
            // trace this method
            if(logger.isEnabled_trace_entry_exit())
            {
                logger.trace_entry_exit("Enter#DKLobICM::add(int)" + lineSep);
            }

    		//set up implicit transaction
    		if(logger.isEnabled_debug())
    		{
    			logger.debug("DKLobICM::add(int)-->START IMPLICIT TRANSACTION");
    		}	
    		this.startImplicitTransaction();
    		
                setSize(this.lengthInMemory());

    		// trace this method
    		if(logger.isEnabled_trace())
    		{
    			logger.trace("DKLobICM::add(int)--> Prepare Create Resource Item" + lineSep);
    		}	
    		// Let the resource item implementation prepare the Create Resource Item statement
                boolean contentIsSet = true; 
                if ( ! this.isSet() )
                {
                    contentIsSet = false;
                }
    		resImplObj.prepareCreateResItem(this, annotation, contentIsSet);

    		if ( (!_isStreamObject) &&  (!isSet()) )
    		{
    			// content is not set and its not stream object- set content as no content
                        resourceMeta.setNoContent(true);
    		}	
    		
    		// Ask the Object Server to store the content
    		if (isSet())
        {
    			// Prepare the PUT/POST parameters
    			prepareParmsToBeSentToRM(1);
    			
    			if(!validatePrimaryRMForStoreOrReplace(-1, 4, null, -1L))
    			{
    				throw new DKException(DKMessageICM.getMessage(5025), 5025);
    			}	
        }	
    		addResAttrsForCreateSP();
    		
			// trace this method
    		if(logger.isEnabled_trace())		
    		{
    			logger.trace("DKLobICM.add(int):" + "Create resource item.");
    		}	
    		//ask the resource item implementation to create the resource item
    		resImplObj.createResItem(this, annotation);

    		//send the parsed response values to Txmgr
    		// tell it to perform the appropriate actions
    		if(isSet())
    		{
    			if(logger.isEnabled_debug())
    			{
    				logger.debug("DKLobICM::add(int)--> send the rminfo to txmgr");
    			}	
	        	getTxManager().updateObjectData(this);
    		}	
            if(logger.isEnabled_trace())
            {
    	    	logger.trace("DKLobICM::add(int)-->COMMIT IMPLICIT TRANSACTION");
            }
    	    commitImplicitTransaction();
    	    
            if(logger.isEnabled_trace_entry_exit())	
            {
                logger.trace_entry_exit("Exit DKLobICM.add(option).....");
            }
        } 
        catch (Exception ex) 
        {
			// Runs for any failure after the part check, including a failed RM store or item
			// creation.
			rollbackAndLogError(ex);
    		this.setSize(prevSize);
 	    }
        finally
        {
            // These resets run on success and failure alike, so a retried add starts with an empty
            // update vector and cleared change flags.
            if(logger.isEnabled_debug())
            {
                logger.debug("clear the attributes of update vector in the resourceMeta object");
            }
            resourceMeta.clearResAttrsToUpdate();
            setContentChanged(false);
            resourceMeta.setChangedFlag(false);
            resource.setOrginalFileNameSet(false);
        }  
	}
	
	private boolean validatePrimaryRMForStoreOrReplace(int operationType, int contentFormat, Object fileNameorStreamObj, long length) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit()) 
		{
			logger.trace_entry_exit("validatePrimaryRMForStoreOrReplace(option,call,fileNameorStreamObj,length):");
		}				

		boolean operationSuccess = false;
		if(logger.isEnabled_debug()){
			logger.debug("validatePrimaryRMForStoreOrReplace:operationSuccess="+operationSuccess);
		}
		
		// initialize the RM parameters from the create entry of the collection
		DKRMInfoICM primaryRMTuple = this.getORCreateRMInfo(this.getRMCode(), this.getCollCode());
		this.initRMTuple(primaryRMTuple);
		
		int rc=-1;
		try
		{
			if (logger.isEnabled_trace()) {
				logger.trace("validatePrimaryRMForStoreOrReplace: store the object on RM..");
			}
                   
        	rc = this.storeOnObjectServer(operationType, contentFormat, fileNameorStreamObj, length);
            
			if(logger.isEnabled_debug()){
				logger.debug("validatePrimaryRMForStoreOrReplace:rc="+rc);
			}
		} catch(Exception ex)
		{
            if(ex instanceof DKException)
                throw (DKException)ex;
            
			logger.error(PDKLogUtil.format_msg_exception(ex));
			DKException e1 = new DKException(ex.getMessage());
			throw(e1);
		}
		
		// Returns true only when the store reported rc 0. Exceptions from the store propagate, and
		// a DKException passes through unchanged.
		if(rc == 0){
			operationSuccess = true;
		}
		
		if(logger.isEnabled_debug()){
			logger.debug("validatePrimaryRMForStoreOrReplace:operationSuccess="+operationSuccess);
		}
		if (logger.isEnabled_trace_entry_exit()) 
		{
			logger.trace("Exit validatePrimaryRMForStoreOrReplace()....");
		}
		return operationSuccess;
	}
	

	private void prepareParmsToBeSentToRM(	int operationType) throws DKException, Exception 
	{
		//Prepare the PUT/POST parameters
		_init();
		// Maps an operation code to an RM order: 1 and 4 are "store", 2 "store-from", 3
		// "store-from-async", 8 "replace-from", 9 "replace-from-async", 7 and 10 update
		// parameters, and 17 the delete order. Other codes throw message 3854.
		switch (operationType)
		{
			case 1:
				this.prepareRMAddParameters("store");
				break;		
		
			case 2:
				this.prepareRMAddParameters("store-from");
				break;		
		
			case 3:
				this.prepareRMAddParameters("store-from-async");
				break;		
		
			case 4:
				this.prepareRMAddParameters("store");
				break;		
		
			case 7:
				this.prepareRMUpdateParameters();
				break;		

			case 8:
				this.prepareRMAddParameters("replace-from");
				break;		
		
			case 9:
				this.prepareRMAddParameters("replace-from-async");
				break;		

			case 10:
				this.prepareRMUpdateParameters();
				break;

			case 17:
				this.prepareRMDeleteOrderParameters();
				break;
		
			default:
				logger.error("DKLobICM::prepareParmsToBeSentToRM-->Not a valid RM Order");
				throw new DKException(DKMessage.getMessage(3854));			
		}		
	}
	
	private int storeOnObjectServer(int operationType, int contentFormat, Object fileNameorStreamObj, long length) throws DKException, Exception 
	{
		if (logger.isEnabled_trace_entry_exit()) 
		{
			logger.trace_entry_exit("DKLobICM::storeOnObjectServer():");
		}				

		int httpResponseCode = -1;
		int rmReturnCode = -1;
		int rc = -1;
		PHttpPut HttpPutRequest = null;
		byte[] httpResponse = null;
		
		//pick the HTTP method configured for the store operation
		String httpMethodType = this.getHttpStoreMethod();
		
		if(httpMethodType.equalsIgnoreCase("POST"))
		{
			// build and send the HTTP Post request
			this.buildHttpPOSTRequest().getHTTPResponse();
		}	
		
		// Only the PUT branch can set rc to 0, so the caller's success check depends on this path;
		// any other outcome here throws. A DKException passes through unchanged, and anything else
		// is rewrapped as a DKException carrying only the message.
		try
		{
		if(httpMethodType.equalsIgnoreCase("PUT"))
		{
			// build HTTP Put request
			try
			{
				if(logger.isEnabled_debug())
				{
					logger.debug("DkLobICM::storeOnObjectServer()-->buildHttpPUTRequest(rmcode),values(" + this.getRMCode() + ")");
				}		
				HttpPutRequest = this.buildHttpPUTRequest(this.getRMCode(), this.getCollCode());
			} 
			catch(Exception ex)
			{
				rc  = -1;
				if(ex instanceof DKException)
					throw (DKException)ex;
				logger.error(PDKLogUtil.format_msg_exception(ex));
				DKException e1 = new DKException(ex.getMessage());
				throw(e1);
			}

            //send the create method HTTP request
            if (contentFormat == 4)
            {
                if(logger.isEnabled_debug())
                {
                    logger.debug("  DKLobICM::storeOnObjectServer -> mimeType=" + this.getMimeType());
                }
                HttpPutRequest.sendHTTPRequest(this.getContent(), this.getMimeType());
            }
            else if (contentFormat == 5)
            {
                if(logger.isEnabled_debug())
                {
                    logger.debug("  DKLobICM::storeOnObjectServer -> sending CONTENT_FROM_FILE to RM");
                }
                
                String fileName = (String) fileNameorStreamObj;
                if(logger.isEnabled_debug())
                {
                    logger.debug("  DKLobICM::storeOnObjectServer -> mimeType=" + this.getMimeType() + "fileName=" + fileName);
                }
                HttpPutRequest.sendHTTPRequest(fileName, this.getMimeType());
            }
            else if (contentFormat == 6)
            {
                if(logger.isEnabled_debug())
                {
                    logger.debug("  DKLobICM::storeOnObjectServer -> sending CONTENT_FROM_STREAM to RM");
                }
                
                InputStream is = (InputStream)fileNameorStreamObj;
                 if(logger.isEnabled_debug())
                 {
                     logger.debug("  DKLobICM::storeOnObjectServer -> mimeType=" + this.getMimeType() + "length=" + length);
                 }
                HttpPutRequest.sendHTTPRequest(is, length, this.getMimeType());
            }
            else if (contentFormat == 7)
            {
				if(logger.isEnabled_debug())
				{
                    logger.debug("DKLobICM.storeOnObjectServer() : CONTENT_FROM_NOCONTENT");
                }	
                // for content from, no content will be sent in http request
				HttpPutRequest.sendHTTPRequest();
            }
            // get httpResponse
            httpResponse = HttpPutRequest.getHTTPResponse();
			// Parse the HTTP response
			try 
			{
	        	this.parseHttpXMLResponse(httpResponse);
			} 
			catch(Exception e)
			{
				rc = -1;
				logger.error("  DKLobICM::storeOnObjectServer -> "+"Failed to parse XML Response");
				if(e instanceof DKException)
					throw (DKException)e;
				logger.error(PDKLogUtil.format_msg_exception(e));
				logger.error("HTTP response : "+httpResponse);
				throw new DKException(DKMessageICM.getMessage(5024), 5024);
			}
			// Get the HTTP Responsecode
			httpResponseCode = HttpPutRequest.getResponseCode();

			// Get the RM return code
			rmReturnCode = resource.getRMReturnCode();
			// Success needs both layers: HTTP 200 or 201, and an RM return code of 0. Any other
			// mix throws DKDatastoreAccessError 5025 with both codes in the message. For example,
			// HTTP 200 with RM RC 4 still fails.
			if(httpResponseCode == 200 || httpResponseCode == 201){
				if (rmReturnCode == 0){
					rc = 0;
					if(logger.isEnabled_debug())
					{
						logger.debug("DKLobICM.storeOnObjectServer() : rc="+rc);
					}	
				}	//RM RC NOT OK
				else{					
					// for a valid store operation on the DOC object, both http response code and rm return code 
					// needs to be ok, hence throwing an exception if any of the codes is not
					throw new DKDatastoreAccessError(	DKMessageICM.getMessage(5025) 
														+ "  " 
														+ resource.getRMReturnMsg() 
														+ " [RM RC = "
														+ rmReturnCode
														+ ", "
														+ "HTTP RC = " 
														+ httpResponseCode
														+ ": "
														+ HttpPutRequest.getResponseMessage() 
														+ "]" , 5025);
				}		 
			}
			else{
				throw new DKDatastoreAccessError(	DKMessageICM.getMessage(5025) 
													+ "  " 
													+ resource.getRMReturnMsg() 
													+ " [RM RC = "
													+ rmReturnCode
													+ ", "
													+ "HTTP RC = " 
													+ httpResponseCode
													+ ": "
													+ HttpPutRequest.getResponseMessage() 
													+ "]" 
													, 5025);
							}						

		}	
		}
		catch(Exception ex)
		{
			if(ex instanceof DKException)
				throw (DKException)ex;
			logger.error(PDKLogUtil.format_msg_exception(ex));
			throw new DKException(ex.getMessage());
		}
		// close the connection
		finally
		{
			// Runs on every path, including parse and status failures. The request is null only
			// when buildHttpPUTRequest threw, and then there is no connection to close.
			if (HttpPutRequest != null) 
			{
				HttpPutRequest.closeConnection();
			}	
		}	
		return rc;		
	}	


	/**
	 * Copies the data from the content attribute to the object server
	 * and updates the object data through the transaction manager.
	 * If no content is set, the resource is marked as having no content.
	**/
	public synchronized void storeResource() throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit()) 
		{
			logger.trace_entry_exit("DKLobICM.StoreResource():");
		}		
		// With no content set, the resource is only marked as having no content. Nothing is sent
		// to the resource manager or the transaction manager.
		if (!isSet()) 
		{
            resourceMeta.setNoContent(true);
			return;
		}	
		try 
		{
		
			// The size is taken from the in-memory length before sending. It is not restored if
			// the store fails.
			this.setSize(this.lengthInMemory());
			// Prepare the PUT parameters
			prepareParmsToBeSentToRM(4);
			
			if( !validatePrimaryRMForStoreOrReplace(-1, 4, null, -1L))
			{
				// The error code tells a failed part store (7162) apart from a failed item store
				// (5025).
				if (lobUtil.isPart(this))
				{
					throw new DKException(DKMessageICM.getMessage(7162), 7162);
				}
				else
				{
					throw new DKException(DKMessageICM.getMessage(5025), 5025);
				}

			}
				
			// After a successful store, a resource marked as having no content is marked as having
			// content again.
			if (resourceMeta.isNoContent())
			{ 	
				resourceMeta.setNoContent(false);
			}
			   	
		  	// Update the collection table  
			getTxManager().updateObjectData(this);

			if (logger.isEnabled_trace_entry_exit()) 
			{
				logger.trace_entry_exit("Exit#DKLobICM::StoreResource()...");
			}				

		} catch(Exception ex) 
		{
            if(ex instanceof DKException)
                throw (DKException)ex;
            
			logger.error(PDKLogUtil.format_msg_exception(ex));
			DKException e1 = new DKException(ex.getMessage());
			throw(e1);
		}
	}	// end of StoreResource();


    public void storeFrom() throws DKException, Exception {
        try {   
            if (logger.isEnabled_trace_entry_exit())   
            {	             
                logger.trace_entry_exit("Entry DKLobICM::storeFrom()");
            }
        if(logger.isEnabled_debug())		
        {
            logger.debug("DKLobICM.storeFrom():" + "check3rdPartyParameters..");
        }							
        // The parameters are checked before the stream flag is set. Format 7 below means no bytes
        // are sent in the request body.
        this.check3rdPartyParameters("storeFrom");
        // The stream flag stays true even if the store fails. It also keeps add(int) from marking
        // the object as having no content.
        _isStreamObject = true;
    	prepareParmsToBeSentToRM(2);
				
    	if(!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1L)) {
    		if (lobUtil.isPart(this)) {
    			throw new DKException(DKMessageICM.getMessage(7162));
    		}
    		else {
    			throw new DKException(DKMessageICM.getMessage(5025));
    		}

    	}			
				
    	if (resourceMeta.isNoContent()) {
    		resourceMeta.setNoContent(false);
    	}			   	
		  	// Update the collection table  
        getTxManager().updateObjectData(this);
        }
        catch (Exception ex) {   
            logger.error(ex.toString());
            throw ex;
        }   

        if (logger.isEnabled_trace_entry_exit())   
        {	             
            logger.trace_entry_exit("Exit DKLobICM::storeFrom()...");
        }
}

		
    public void storeFromAsync() throws DKException, Exception {
        try {   
            if (logger.isEnabled_trace_entry_exit())   
            {   
                logger.trace_entry_exit("Entry DKLobICM::storeFromAsync()");
            }
        if(logger.isEnabled_debug())
        {
            logger.debug("DKLobICM.storeFromAsync():" + "check3rdPartyParameters..");
        } 
        this.check3rdPartyParameters("storeFromAsync");
        _isStreamObject = true;
				
    	prepareParmsToBeSentToRM(3);
				
    	if(!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1L))
    	{
    		if (lobUtil.isPart(this))
    		{
    			throw new DKException(DKMessageICM.getMessage(7162));
    		}
    		else
    		{
    			throw new DKException(DKMessageICM.getMessage(5025));
    		}

    	}			
				
    	if (resourceMeta.isNoContent())
    	{ 	
    		resourceMeta.setNoContent(false);
    	}		
    	// Setting load pending here lets replaceFrom and replaceFromAsync refuse a replace (5106)
    	// while this load is outstanding, once the metadata has been retrieved.
    	resourceMeta.setLoadPending(true);
		  	// Update the collection table  
        getTxManager().updateObjectData(this);
        }
        catch (Exception ex) {   
            logger.error(ex.toString());
            throw ex;
        }
        if (logger.isEnabled_trace_entry_exit())   
        {	             
            logger.trace_entry_exit("Exit DKLobICM::storeFromAsync()...");
        }
    }
			
    public void replaceFrom() throws DKException, Exception {
       try {
            if (logger.isEnabled_trace_entry_exit())   
            {	             
                logger.trace_entry_exit("Entry DKLobICM::replaceFrom()");
            }
            
        // If the metadata was retrieved and load is pending, return an error.
        if (_isMetaRetrieved && resourceMeta.isLoadPending()) {
            if (logger.isEnabled_debug())
            {
                logger.debug("replaceFromAsync():isLoadPending()" + resourceMeta.isLoadPending());
            }		
            throw new DKXDOError(DKMessageICM.getMessage(5106));
        }
        
        if(logger.isEnabled_debug())
        {
            logger.debug("DKLobICM.replaceFrom():" + "check3rdPartyParameters..");
        }							
        // Both replace variants validate with the "updateFrom" operation name.
        this.check3rdPartyParameters("updateFrom");
        _isStreamObject = true;
				
    	prepareParmsToBeSentToRM(8);
				
    	if(!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1L))
    	{
    		if (lobUtil.isPart(this))
    		{
    			// Replace failures use 7163 for parts and 7160 otherwise, which differs from the
    			// store codes 7162 and 5025.
    			throw new DKException(DKMessageICM.getMessage(7163));
    		}
    		else
    		{
    			throw new DKException(DKMessageICM.getMessage(7160));
    		}

    	}	
    	// Duration and bitrate are read from the resource metadata and queued before the RM
    	// response values are added.
    	int mediaCode = lobUtil.getXDOClassId(this);
		// stream media objects also update duration and bitrate
		if (mediaCode == 4 || mediaCode == 5)
		{
			DKNVPair nvPair = new DKNVPair("MEDIADURSECONDS", new Integer(resourceMeta.getStreamDuration()));
			resourceMeta.setAttributesToUpdate(nvPair);	
			nvPair = new DKNVPair("MEDIABITRATE", new Integer(resourceMeta.getStreamBitrate()));
			resourceMeta.setAttributesToUpdate(nvPair);	
		}
		this.addRMResonseValuesToAttrsToUpdateVector();		
	  	// Update the collection table  
        getTxManager().updateObjectData(this);
        }
        catch (Exception ex) {   
            logger.error(ex.toString());
            throw ex;
        }   
        finally {
            // Set the flag as false so that the next replaceFrom() will not be blocked. 
            _isMetaRetrieved = false;
            if (logger.isEnabled_trace_entry_exit())   
            {	             
                logger.trace_entry_exit("Exit DKLobICM::replaceFrom()...");
            }
        }
}

    public void replaceFromAsync() throws DKException, Exception {
        try {    
            if (logger.isEnabled_trace_entry_exit()) 
            {	logger.trace_entry_exit("Entry DKLobICM::replaceFromAsync()");
            }
            
        // If the metadata was retrieved and load is pending, return an error.
        if (_isMetaRetrieved && resourceMeta.isLoadPending()) {
            if (logger.isEnabled_debug())
            {
                logger.debug("replaceFromAsync():isLoadPending()" + resourceMeta.isLoadPending());
            }		
            throw new DKXDOError(DKMessageICM.getMessage(5106));
        }
        
        if(logger.isEnabled_debug())
        {
            logger.debug("DKLobICM.replaceFromAsync():" + "check3rdPartyParameters..");
        } 
        this.check3rdPartyParameters("updateFrom");
        _isStreamObject = true;
				
    	prepareParmsToBeSentToRM(9);
				
    	if(!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1L))
    	{
    		if (lobUtil.isPart(this))
    		{
    			throw new DKException(DKMessageICM.getMessage(7163));
    		}
    		else
    		{
    			throw new DKException(DKMessageICM.getMessage(7160));
    		}

    	}		
			
    	// Unlike replaceFrom, the async replace marks the load as pending and queues no media
    	// duration or bitrate.
    	resourceMeta.setLoadPending(true);
		this.addRMResonseValuesToAttrsToUpdateVector();		
	  	// Update the collection table  
        getTxManager().updateObjectData(this);
            if (logger.isEnabled_trace_entry_exit())   
            {	             
                logger.trace_entry_exit("Exit DKLobICM::replaceFromAsync()...");
            }
        }

        catch (Exception ex) {   
            logger.error(ex.toString());
            throw ex;
        }
        finally {
            // Set the flag as false so that the next replaceFrom() will not be blocked. 
            _isMetaRetrieved = false;
        }
}

	/**
	 * Copies the data from the given file to the object server
	 * and updates the object data through the transaction manager.
	 * An empty file marks the resource as having no content.
	 *
	 * @param fileName Specifies the name of the file containing the
 	 * data to be saved.
	**/
	public synchronized void storeResource(String fileName) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit()) 
		{
			logger.trace_entry_exit("DKLobICM.StoreResource(fileName):");
		}		
		
		// validateFile supplies the length that is stored as the size, and the size stays set even
		// if the store below fails.
		setSize(validateFile(fileName));
		// A zero-length file is treated like unset content: it is marked as no content and nothing
		// is sent.
		if (getSize() == 0) {
			if (logger.isEnabled_trace())
			{
				logger.trace("FileLenth to store is \"ZERO\".Content is not set return.");
            }
            resourceMeta.setNoContent(true);
            return;
		}	
		
		try 
		{
			// Prepare the PUT parameters
			this.prepareParmsToBeSentToRM(4);
			
			if( !validatePrimaryRMForStoreOrReplace(-1, 5, fileName, -1L))
			{
				if (lobUtil.isPart(this))
				{
					throw new DKException(DKMessageICM.getMessage(7162), 7162);
				}
				else
				{
					throw new DKException(DKMessageICM.getMessage(5025), 5025);
				}
			} 
			
			if (resourceMeta.isNoContent())
			{ 	
				resourceMeta.setNoContent(false);
			}	
			   	
		  	// Update the collection table  
			getTxManager().updateObjectData(this);

			if (logger.isEnabled_trace_entry_exit()) 
			{
				logger.trace_entry_exit("Exit StoreResource(String)...");
			}				

		} catch(Exception ex) 
		{
            if(ex instanceof DKException)
                throw (DKException)ex;

			logger.error(PDKLogUtil.format_msg_exception(ex));
			DKException e1 = new DKException(ex.getMessage());
			throw(e1);
		}
	}
  
  //------------------------------------------------------
   // Method: public synchronized void storeResource(InputStream value, long contentLength)
  //------------------------------------------------------  
  
   
  public synchronized void storeResource(InputStream value, long contentLength) throws DKException, Exception
    {
      
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("DKLobICM.StoreResource(stream,len):");
                          
      // Validate inputStream
      lobUtil.validateInputStreamForStore(value, contentLength);      
            
      setSize(contentLength);      
            
      // Nothing to store: mark the resource as having no content and return
      if (getSize() == 0)
      {
        if ( logger.isEnabled_trace() )
          logger.trace("StreamLenth to store is \"ZERO\".Content is not set return.");

        resourceMeta.setNoContent(true);
        return;
      }

      try
      {
        int operationCode = 4;
        
        // Pass the above constant to the function to allow the available parms to be set.
        prepareParmsToBeSentToRM(operationCode);            

        // Validate the RMList and store the content to one of the RM specified.
        // Any failures will cause the flow to flow to the catch blocks... 
        boolean retValue = validatePrimaryRMForStoreOrReplace(-1, 6, value, contentLength);

        
        // On failure, parts get message 7162 and other objects get 5025.
        if (!retValue)
        {
          if(lobUtil.isPart(this))
            throw new DKException(DKMessageICM.getMessage(7162), 7162);
          else
            // If the primary Resource could not store the content to any of the specified resource managers.
            throw new DKException(DKMessageICM.getMessage(5025), 5025);
        }

        // After successfully storing content to the RM - set the flag to indicate
        // that now the content is non-null.
        if ( resourceMeta.isNoContent())
          resourceMeta.setNoContent(false);
                        
        // Send the info needed for updateObjSP(...) to the TxMgr 
        getTxManager().updateObjectData(this);              
      
        if (logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("Exit StoreResource(InputStream,length)...");

      } catch ( Exception excep) {
            // A DKException passes through unchanged. Any other exception is logged and rethrown
            // as a DKException that carries its message.
            if ( excep instanceof DKException)          
              throw (DKException)excep;

            logger.error(PDKLogUtil.format_msg_exception(excep));        
            
            // Throw a DKException   
            throw new DKException(excep.getMessage());  
      }

    } // -- storeResource(InputStream...)
    
    
  //------------------------------------------------------
   // Method: public void changeSMSForPart()
   //------------------------------------------------------
        
    /**
     * Moves the part to the SMS collection specified in the
     * DKStorageManageInfoICM object.<br>
     * The resource manager code, SMS collection code and resource flag of the
     * part's metadata are taken from the temporary values held in the resource
     * meta extension, and the new collection code is sent to the transaction manager.
     *  
     * @exception DKException  Thrown in the following cases: 
     *             <ul>
     *              <li>If the collection in DKStorageManageInfoICM is not valid for the resource manager of this part.</li>
     *              <li>If the replicas of the part cannot be moved to the new collection.</li> 
     *             </ul>
     */
  
    public void changeSMSForPart()   
        throws DKException, Exception
    {
        
        if (logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("Entry#DKLobICM::changeSMSForPart()-->");
           
        try {     
                    // Validate the target SMS collection against the resource manager
                    if (!lobUtil.validateSMSCollection(storageInfo.getCollectionName(), (short)resourceMeta.getRMCode()))
                    {
                      logBuf.append("The collection[").append(storageInfo.getCollectionName()).
                          append("] set in the DKStorageManageInfoICM extension object is not valid ").
                          append("with in the context of resource manager[").append(lobUtil.getRMNameById((short)resourceMeta.getRMCode())).append("]");
                      logger.error(logBuf.toString());
                      throw new DKException(new StringBuffer().append(DKMessageICM.getMessage(7174)).
                                        append(": ").append(storageInfo.getCollectionName()).toString(),
                                        7174);    
                    }
                    
                    if (logger.isEnabled_debug()){
                      logBuf.append("DKLobICM::changeStorage()-->Validating the changed smscollection ").append(storageInfo.getCollectionName())
                          .append("returned : TRUE").append(lineSep);
                      logger.debug(logBuf.toString());
                      logBuf.setLength(0);
                    }
                    
                    // set the actual values to the temporary values
                    resourceMeta.setRMCode(resourceMeta.getTempRMCode());
                    resourceMeta.setSMSCollCode(resourceMeta.getTempCollCode());
                    resourceMeta.setResourceFlag((short)resourceMeta.getTempResFlag());
                    
                    //store the current collection name for error message
                    String currentCollName = lobUtil.getCollNameById(getCollCode(), getRMCode());
                    
                    // currentCollName is captured before setCollCode switches to the target. This
                    // lets the 7166 message name the source collection first and the target
                    // second.
                    prepareChangeSMSOrder(currentCollName);
                        
                    // Validate the RMList and move the content on the RM specified. 
                    boolean retValue =  validatePrimaryRMForStoreOrReplace(-1, 7, null, -1L);

                    if (!retValue)
                    {
                        DKLogMessageInserts inserts = new DKLogMessageInserts();
                        inserts.insert(currentCollName);
                        inserts.insert(storageInfo.getCollectionName());
                        throw new DKException(DKMessageICM.getMessage(7166) , inserts);
                    }
                    
                    // Update the collection information to the new collection
                    int newTargetColl = lobUtil.getCollIdByName(storageInfo.getCollectionName(), getRMCode());
                    // The collection code changes only after the RM reports a successful move. The
                    // transaction manager is sent the object afterwards, so it receives the new
                    // code.
                    setCollCode(newTargetColl);  
                    if (logger.isEnabled_debug()) 
                      logger.debug(new StringBuffer().append("DKLobICM::changeStorage():collection code for the target collection").
                          append(newTargetColl).toString());
                      
                    // No new RM replica is added since this is a "move replica";
                    // just send the new collection code to the transaction manager
                    if (logger.isEnabled_debug()) 
                      logger.debug("DKLobICM::changeStorage()--> send the rminfo to txmgr");                            
                    
                    getTxManager().updateObjectData(this);        
                
                    if (logger.isEnabled_trace_entry_exit())
                      logger.trace_entry_exit("Exit#DKLobICM::changeSMSForPart()..");                
                                    
        }catch ( Exception excep) {
            // Same handling as in storeResource: DKException is rethrown as is, anything else is
            // logged and wrapped.
            if ( excep instanceof DKException)          
              throw (DKException)excep;
        
            logger.error(PDKLogUtil.format_msg_exception(excep));        
          
            // Throw a DKException   
            throw new DKException(excep.getMessage());        
        }
    
    } // changeSMSForPart()
  
  
 
  //------------------------------------------------------
   // Method: validateResponseCode(PHttpPut httpPut)
   //------------------------------------------------------
  
  private boolean validateResponseCode(PHttpPut httpPut)
        throws DKXDOError
  {
    
    // For a response code >= 400 a description is built from the HTTP message
    // and the resource manager's return message and code; the response is
    // always accepted.
    if (httpPut.getResponseCode()>= 400 )
    {
      StringBuffer message = new StringBuffer();
      message.append(" with message : \"").append(httpPut.getResponseMessage()).append("\"");
      message.append("  and response code :").append(httpPut.getResponseCode());
      
      message.append("\n Resouce Manager response :").append("\"").
                                              append(resource.getRMReturnMsg()).append("\"").
                                              append("  and response code :").append(resource.getRMReturnCode());
    }
    return true;
    
  }

  

  //------------------------------------------------------
   // Method: private PHTMLFormData buildHttpPOSTRequest()
   //------------------------------------------------------
  private PHTMLFormData buildHttpPOSTRequest()  
    throws DKException, Exception
  {
    // Send as a Multipart MIME POST 
    PHTMLFormData pFormData = new PHTMLFormData(1);
    // makeBuffer reads rmParmsList, so the parameters must be prepared before this call.
    pFormData.makeBuffer(rmParmsList, getOrgFileName(), getMimeType(), getContent());        

    // Create the URL Connection to the resource manager
    pFormData.createHTTPURLConnection("POST",this.replicas.getRMInfo());

    // Send the data to the HTTPServer
    pFormData.sendMultiPartFormDataRequest();
    
    // The request has already been sent at this point. The caller reads the response from the
    // returned form data.
    return pFormData;
    
  }
  
  //------------------------------------------------------
   // Method: private PHttpPut buildHttpPUTRequest()
   //------------------------------------------------------

  private PHttpPut buildHttpPUTRequest(int rmCode, int collCode)
    throws DKException, Exception
 {  
    
    PHttpPut httpPut = new PHttpPut(logger);
    
    // This looks up the replica cache only. getORCreateRMInfo is the path that builds and caches a
    // missing entry.
    DKRMInfoICM rmInfo = replicas.getRMInfo(rmCode, collCode);
        
    initRMTuple(rmInfo);
    
    //  Open the connection with the Resource Manager Info extension,
    //  the RM parameter list and whether the object is not a stream object
    httpPut.openConnection(rmInfo, rmParmsList, !_isStreamObject);       
            
    return httpPut;
 }


  

    
  //------------------------------------------------------
   // Method: parseHttpXMLResponse
   //------------------------------------------------------

  private void parseHttpXMLResponse(byte[] response) throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("Entry#DKLobICM::parseHttpXMLResponse():");
        
    // A null response raises DKXDOError 5024. Otherwise the bytes are decoded as UTF-8 and parsed
    // into this object.
    if ( response != null )
    {
      // Decode the response bytes as UTF-8
      String xmlDocument = new String(response,"UTF-8");
            
      if (logger.isEnabled_debug())
        logger.debug(new StringBuffer().append("DKLobICM::parseHttpXMLResponse-->RMXML Response: ").append(xmlDocument).toString());
      
      DKParseRMResponseICM rmResponse = new DKParseRMResponseICM();
      
      // parse the xml and fill "this" lob with the right values
      rmResponse.parse(xmlDocument,this);            
      
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("Exit#DKLobICM.parseHttpXMLResponse().....");
        
    } else {
      
      logger.error("DKLobICM::parseHttpXMLResponse()-->XML reponse from RM is NULL");
      throw new DKXDOError(DKMessageICM.getMessage(5024) , 5024);
    }
     
  }
  
  //------------------------------------------------------
   // Method: private void updateObjectMetaData(boolean updateMetaData)
   // update metadata with new date associated with stream
  //------------------------------------------------------  
  
  private void updateObjectMetaData(boolean updateMetaData) 
    throws DKException, Exception
  {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("DKLobICM.updateObjectMetaData(boolean):");      
                    
      if (logger.isEnabled_debug())
        logger.debug(new StringBuffer().append("DKLobICM.updateObjectMetaData(boolean) : updateMetaData= ").append(updateMetaData).toString());    
      
      PTxManagerExtICM txMgr = getTxManager();
        
      // Only the true path sends object data and clears the content-changed flag. Both paths
      // commit the implicit transaction.
      if ( updateMetaData )
      {
        if (logger.isEnabled_trace())
          logger.trace("DKLobICM.updateObjectMetaData(booelan) : send the info needed for updateObjSP to txMgr");
        
        // Send the info needed for updateObjSP(...) to the TxMgr  
        txMgr.updateObjectData(this);
        
        if (logger.isEnabled_trace())
          logger.trace("DKLobICM.updateObjectMetaData(boolean) : commit implicit transaction");
        
        // The commit follows updateObjectData so that the update is committed with the implicit
        // transaction.
        txMgr.commitImplicitTx();       
        setContentChanged(false);
      
        if (logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("Exit DKLobICM.updateObjectMetaData(boolean)....");
        
        return;
      }    
      
      if (logger.isEnabled_trace())
        logger.trace("DKLobICM.updateObjectMetaData(boolean) : commit implicit transaction");
        
       txMgr.commitImplicitTx(); 
      
  }
  
    //------------------------------------------------------
   // Method: private void updateObjectMetaData(DKRMInfo rmInfo)
   // update metadata with the given resource manager information
  //------------------------------------------------------  
  
  private void updateObjectMetaData(DKRMInfoICM rmInfo) 
    throws DKException, Exception
  {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("DKLobICM.updateObjectMetaData(rmInfo):");
                      
      PTxManagerExtICM txMgr = getTxManager();
        
      if (logger.isEnabled_debug())
      {
        // A null rmInfo is only logged, and only when debug is enabled. It is still passed to the
        // transaction manager.
        if (rmInfo == null)
        {
          logger.error("DKLobICM.updateObjectMetaData(rmInfo):rmInfo parm NULL");
        
        }
      }
      if (logger.isEnabled_trace())
        logger.trace("DKLobICM.updateObjectMetaData(rmInfo) : send the info needed for updateObjSP to txMgr");
      
      // Send the info needed for updateObjSP(...) to the TxMgr 
      txMgr.updateObjectData(rmInfo,this);            

      if (logger.isEnabled_trace())
        logger.trace("DKLobICM.updateObjectMetaData(rmInfo) : commit implicit transaction");
      
      txMgr.commitImplicitTx();
    
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("Exit DKLobICM.updateObjectMetaData(rmInfo)....");
      
      return;    
      
  } 
  
  

  //------------------------------------------------------
   // Method: private int getUserIntendedRMCode() 
   // Get the RM from the information set by the user
  //------------------------------------------------------
    
    private int getUserIntendedRMCode()
      throws DKNotExistException, Exception
    {
      int userIntendedRMCode = -1;
      
        // A null or empty RM name falls back to the RM code already in the metadata. A named RM is
        // looked up in the database and can throw DKNotExistException.
        if ( getRMName() == null  || getRMName().equals(""))
        {        
             userIntendedRMCode = resourceMeta.getRMCode();
        } else {
        
              // use the retrieve method to validate and get the RM code from the DB      
              userIntendedRMCode = rmCfg.retrieveResourceMgr(getRMName()).getRMCode();
            
        }
        return  userIntendedRMCode;           
    }
  
  //------------------------------------------------------
   // Method: private int getUserIntendedSMSCollCode() 
   // Get the SMS collection from the information set by the user
  //------------------------------------------------------
    
    private int getUserIntendedSMSCollCode(int intendedRMCode)
      throws  Exception
    {
        int userIntendedsmsCollCode = -1;
      
        // A null or empty collection name falls back to the collection code in the metadata.
        // Otherwise the name is resolved on the intended RM, passed as a short.
        if (getSMSCollName() == null  || getSMSCollName().equals(""))
        {
            userIntendedsmsCollCode = resourceMeta.getSMSCollCode();                        
        } else {
        
            // retrieve the collection code for the named collection on the intended rm
            userIntendedsmsCollCode = rmCfg.retrieveSMSCollection(getSMSCollName(), (short)intendedRMCode).getSMSCollectionCode();    
        }
        return  userIntendedsmsCollCode;           
    }

  //------------------------------------------------------
   // Method: private void validateUserIntendedRMandSMSColl() 
   // Check the RM and SMS collection set by the user
  //------------------------------------------------------
    
    private void validateUserIntendedRMandSMSColl()
      throws  Exception
    {
      int intendedRM = 0;
      
      try
      {
        intendedRM = getUserIntendedRMCode();
        // The collection is resolved on the intended RM, so the RM has to be resolved first. The
        // returned codes are discarded and only exceptions matter: DKNotExistException from either
        // lookup is swallowed, and any other exception propagates.
        getUserIntendedSMSCollCode(intendedRM);
        
      } catch (DKNotExistException expObject) {
        // ignored
      }
      
    }

  //------------------------------------------------------
   // Method: private void prepareRMAddParameters(String order)   
   // sets the parm list with all the requiredvalues that the resource manager requires  
  //------------------------------------------------------  
  
  private void prepareRMAddParameters(String order)
    throws DKException, Exception
  {
    
    String itemId = getItemId();
    String versionNumber = getVersionNumber();
    String resourceName = getResourceName();
    String mimeType = getMimeType();

    // Set the original file name
    getOrgFileName();
    
    String token = getToken();               
    
    String txId = getTxManager().getTxId();                              
   
    String lsTuple = getLSTuple();
    
    String user = getUser();
        
    // Get the collection name
    String collectionName = lobUtil.getCollNameById(getCollCode(),  getRMCode());
    
    if (logger.isEnabled_debug())
    {
        logBuf.append("DKLobICM.prepareRMAddParameters()==>").append(lineSep);
        logBuf.append("order        =").append(order).append(lineSep);
        logBuf.append("lsname       =").append(lsTuple).append(lineSep); 
        logBuf.append("token        =").append(token).append(lineSep);                                              
        logBuf.append("objname      =").append(resourceName).append(lineSep);
        logBuf.append("itemid       =").append(itemId).append(lineSep);
        logBuf.append("version      =").append(versionNumber).append(lineSep);              
        logBuf.append("collection   =").append(collectionName).append(lineSep);
        logBuf.append("rclist       =").append(_rclist).append(lineSep);
        logBuf.append("txid         =").append(txId).append(lineSep);        
        logBuf.append("user         =").append(user).append(lineSep);
        logBuf.append("retention    =").append(_retntion).append(lineSep);
        logBuf.append("filename     =").append(_filename).append(lineSep);            
        logBuf.append("filepath     =").append(_filepath).append(lineSep);
        logBuf.append("hostname     =").append(_hostname).append(lineSep);
        logBuf.append("protocol     =").append(_protocol).append(lineSep);            
        logBuf.append("port         =").append(_port).append(lineSep);
        logBuf.append("filelist     =").append(_filelist).append(lineSep);
        logBuf.append("_userid      =").append(_uid).append(lineSep);
        // The password is masked in the log only; the real value is still placed in the parameter
        // list below.
        logBuf.append("_pwd         =").append("********").append(lineSep);
        
        logger.debug(logBuf.toString());
        logBuf.setLength(0);
    }
    
    // All the below attribs get sent to the RM               
    checkAndSetRMParms("order", order);               
    checkAndSetRMParms("libname", lsTuple);
    checkAndSetRMParms("token", token);  
    checkAndSetRMParms("objname", resourceName);
    checkAndSetRMParms("item-id", itemId);
    checkAndSetRMParms("version", versionNumber);    
    checkAndSetRMParms("collection", collectionName);   
    checkAndSetRMParms("rclist", _rclist);    
    checkAndSetRMParms("txid", txId);
    checkAndSetRMParms("user", user);  
    
    // content type and length are sent for stream objects only 
    if(_isStreamObject)
    {
     // Content type and length reach the RM only for stream objects. _clength is sent as given.
     checkAndSetRMParms("content-type", mimeType);    
     checkAndSetRMParms("content-length", String.valueOf(_clength));
    }
    
    // Set the retention days
    checkAndSetRMParms("retention", String.valueOf(_retntion));    
    
    // Non-stream objects send the original file name, while stream objects send _filename.
    if (!_isStreamObject )        
      checkAndSetRMParms("filename", getOrgFileName()); 
    else
      checkAndSetRMParms("filename", _filename);
    
    // Set the filepath if specified by the user
    checkAndSetRMParms("filepath", _filepath);               
        
    checkAndSetRMParms("hostname", _hostname);
    checkAndSetRMParms("protocol", _protocol);
    // String.valueOf never returns an empty string, so port, retention and content-length are
    // always sent, even when zero. A port of 0 goes out as "0".
    checkAndSetRMParms("port", String.valueOf(_port));
    checkAndSetRMParms("filelist", _filelist);
    
    checkAndSetRMParms("userid", _uid);
    // Empty credentials are omitted by checkAndSetRMParms instead of being sent as empty
    // parameters.
    checkAndSetRMParms("password", _passwd);


  }

  
  
  //------------------------------------------------------
   // Method: private void prepareRMDeleteOrderParameters()
   // sets the parms in the list required for a delete order.
  //------------------------------------------------------ 
    
  private void prepareRMDeleteOrderParameters()
    throws DKException, Exception
  {
    
    String lsTuple = getLSTuple();
                  
    String token = getToken();                                              
            
    String resourceName = getResourceName();
                  
    String itemId = getItemId();

    String versionNumber = getVersionNumber();       
               
    String collectionName = lobUtil.getCollNameById(getCollCode(),  getRMCode());          
            
    String user = getUser();

    String txId = getTxManager().getTxId();                              

    String createdTimestamp = getCreatedTimestamp();

    if (logger.isEnabled_debug())
    {
      logBuf.append("DKLobICM.prepareRMDeleteOrderParameters()==>").
      append(lineSep).append("order        =").append("delete").
      append(lineSep).append("lsname       =").append(lsTuple).
      append(lineSep).append("token        =").append(token).
      append(lineSep).append("objname      =").append(resourceName).
      append(lineSep).append("itemid       =").append(itemId).
      append(lineSep).append("version      =").append(versionNumber).
      append(lineSep).append("collection   =").append(collectionName).
      append(lineSep).append("txid         =").append(txId).
      append(lineSep).append("user         =").append(user).
      append(lineSep).append("create-date  =").append(createdTimestamp).
      append(lineSep);    
          
      logger.debug(logBuf.toString());
        logBuf.setLength(0);
    }
            
    // A delete order carries the identity, collection, transaction, user and create-date
    // parameters. No rclist, file, host or credential parameters are set here.
    checkAndSetRMParms("order", "delete");
    checkAndSetRMParms("libname", lsTuple);
    checkAndSetRMParms("token", token);    
    checkAndSetRMParms("objname", resourceName);  
    checkAndSetRMParms("item-id", itemId);
    checkAndSetRMParms("version", versionNumber); 
    checkAndSetRMParms("collection", collectionName);                     
    checkAndSetRMParms("txid", txId);    
    checkAndSetRMParms("user", user);
    checkAndSetRMParms("create-date", createdTimestamp);    
  }

  
  //------------------------------------------------------
  // Method: private DKRMInfoICM getORCreateRMInfo(int rmCode, int collCode)
  // Returns the DKRMInfoICM from the replica cache. If the cache has none,
  // a DKRMInfoICM is created, populated with the rm info and added to the cache.  
  //------------------------------------------------------
  
  private DKRMInfoICM getORCreateRMInfo(int rmCode,  int collCode)
      throws DKException, Exception
  {
    DKRMInfoICM rmInfo = null;
    DKResourceMgrDefICM rm = null;

    if (logger.isEnabled_debug())
      logger.debug(new StringBuffer().append("Entry DKLobICM.getOrCreateRMInfo(rmCode,collCode):(").append(rmCode).append(",").append(collCode).append("):").toString());
                        
    // check the replica cache if RMInfo for this RMCode is existing, if so return it.
    if ( (rmInfo = replicas.getRMInfo(rmCode, collCode)) == null )
    {
        // rm info not found; create it
        rmInfo = new DKRMInfoICM();
                
        // lobUtil API returns null if no rm was found
        rm =  lobUtil.getRM(rmCode);
        
        // When lobUtil finds no RM, rmInfo stays unpopulated but is still added to the replica
        // cache and returned.
        if (rm != null)
        {
          // set the rm info
          rmInfo.setRMCode(rmCode);
          rmInfo.setRMName(rm.getName());
          rmInfo.setCollectionId(collCode);
          rmInfo.setCollection(lobUtil.getCollNameById(collCode,  rmCode));
          
          DKAccessTypeDef accessType = lobUtil.getHttpAccessType(rm);
          // The host comes from the RM definition; the protocol, port and servlet come from its
          // HTTP access type.
          rmInfo.setHost(rm.getINETAddress());
          rmInfo.setProtocol(accessType.getName());
          rmInfo.setPort(accessType.getPortNumber());
          rmInfo.setServlet(accessType.getAccessData());
          rmInfo.setToken(getToken());
          // The token and transaction id are taken at creation time. A cached rmInfo returned
          // later keeps these values.
          rmInfo.setTxId(getTxManager().getTxId());
          rmInfo.setRMUserId(rm.getRMUserid());
          rmInfo.setRMPassword(rm.getRMPasswd());
          rmInfo.setRMPlatform(rm.getPlatform());              
      
          if (logger.isEnabled_debug())
          {
            logBuf = new StringBuffer();              
            logBuf.append("DKLobICM::getOrCreateRMInfo():RMInfo Object being constructed after a call to RMCfg API..");
            logBuf.append(new StringBuffer().append("RMName        = ").append(rm.getName()).append("\n").toString());
            logBuf.append(new StringBuffer().append("Host          = ").append(accessType.getName()).append("\n").toString());
            logBuf.append(new StringBuffer().append("Port          = ").append(accessType.getPortNumber()).append("\n").toString());
            logBuf.append(new StringBuffer().append("AccessData    = ").append(accessType.getAccessData()).append("\n").toString());
            logBuf.append(new StringBuffer().append("RMUserId      = ").append(rm.getRMUserid()).append("\n").toString());
            logBuf.append(new StringBuffer().append("RMPasswd      = ").append("********").append("\n").toString());
            logBuf.append(new StringBuffer().append("RMPlatform    = ").append(rm.getPlatform()).append("\n").toString());                
            logger.debug(logBuf.toString());
            logBuf.setLength(0);
          }
        
        }
      
        // add the created rm info to cache
        replicas.addRMInfo(rmCode, rmInfo);
    }            
    
    return rmInfo;
  
  }// end getORCreateRMInfo(rmcode,collcode

  
    //------------------------------------------------------
     // Method: checkAndSetRMParms(String name, String value)
     // sets the required RM parms in the Hashtable - used for sending the info to Resource Manager
    //------------------------------------------------------
    
    private void checkAndSetRMParms(String name, String value)
    {    
      // Hashtable does not accept null values, so null and empty values are skipped rather than
      // stored. Either way, an entry already held under that name is left as it was. Stored values
      // are trimmed.
      if ( value != null &&  value.length() > 0) {
          rmParmsList.put(name,value.trim());
      }
      else
      {
          if (logger.isEnabled_debug())
            logger.debug(new StringBuffer().append("DKLobICM::checkAndSetRMParms--> Parm =").append(name).append("   ").append("Value =").append(value).toString());
      }    
    }

	/**
	 * Retrieves the user's default resource manager and SMS collection information.
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException
	 *                , java.lang.Exception
	 * 
	 */
	protected void _initUserDfltRMInfo(DKRMInfoICM rminfo) throws DKException, Exception {
		PConnectHandleICM ch = getConnectHandle();
		int rmcode = -1;
		int collid = -1;

		String retrievedHost = null;
		String retrievedProtocol = null;
		
		int dftRM = ch.dftUsrRMCode();
		int dftColl = ch.dftUsrSMSCollCode();
		String dftRMName = ch.dftUsrRMName();
		String dftCollName = ch.dftUsrSMSCollName();

		// set user defaults
		setRMCode(dftRM);
		setCollCode(dftColl);

		// An existing replica entry is reused, so its host, port and protocol survive unless the
		// configuration lookup below finds the RM.
		DKRMInfoICM tmp = replicas.getRMInfo(dftRM);
		if (tmp == null) {
			tmp = new DKRMInfoICM();
			tmp.setRMCode(dftRM);
			tmp.setCollectionId(dftColl);
			tmp.setRMName(dftRMName);
			tmp.setCollection(dftCollName);
		} else {
			tmp.setRMName(dftRMName);
			tmp.setCollection(dftCollName);
			tmp.setCollectionId(dftColl);
		}
		// The token and transaction id come from the caller's info when given. Otherwise only the
		// token is refreshed and the cached transaction id is kept.
		if (rminfo != null) {
			tmp.setToken(rminfo.getToken());
			tmp.setTxId(rminfo.getTxId());
		} else
			tmp.setToken(getToken());
		
		// RM code 0 is rejected, but collection code 0 is accepted; only negative collection codes
		// fail.
		if (dftRM <= 0) {
			throw new DKUsageError(DKMessageICM.getMessage(3901) + "(ResourceManager " + "\"" + dftRMName + "\"" + " not found)", 3901);
		}
		if (dftColl < 0) {
			throw new DKUsageError(DKMessageICM.getMessage(3911) + "(SMSCollection " + "\"" + dftCollName + "\"" + " not found)", 3911);
		}

		if (rmCfg == null) {
			_initRMConfig();
		}

		DKResourceMgrDefICM aResRepo = rmCfg.retrieveResourceMgrByID((short) getRMCode());
		if (aResRepo != null) {
			tmp.setHost(aResRepo.getINETAddress());
			// Only the first access type of the RM is used for protocol, servlet and port.
			DKAccessTypeDef access = (DKAccessTypeDef) aResRepo.getAccessType().createIterator().next();
			if (access != null) {
				tmp.setProtocol(access.getName());
				tmp.setServlet(access.getAccessData());
				tmp.setPort(access.getPortNumber());
			}
		}

		if (replicas != null) {
			replicas.addRMInfo(getRMCode(), tmp);
		}

		if (logger.isEnabled_debug()) {
			logger.debug("There is no itemtype default rmcode set , so retrieving user rm info");
			logger.debug("User RMCode        :" + getRMCode());
			logger.debug("User CollCode      :" + getCollCode());
			logger.debug("HostName           :" + tmp.getHost());
			logger.debug("port               :" + tmp.getPort());
			logger.debug("protocol           :" + tmp.getProtocol());
			logger.debug("accessdata         :" + tmp.getServlet());
		}
		userDfltInfoRetrieved = true;
	}

	/**
	 * Token and transaction id are not copied. A null argument yields an empty info object, not
	 * null.
	 */
	private DKRMInfoICM copyRMInfo(DKRMInfoICM orig) {
		DKRMInfoICM returnValue = null;

		returnValue = new DKRMInfoICM();
		if (orig != null) {
			returnValue.setCollection(orig.getCollection());
			returnValue.setCollectionId(orig.getCollectionId());
			returnValue.setRMCode(orig.getRMCode());
			returnValue.setHost(orig.getHost());
			returnValue.setPartNumber(orig.getPartNumber());
			returnValue.setPort(orig.getPort());
			returnValue.setProtocol(orig.getProtocol());
			returnValue.setServlet(orig.getServlet());
		}

		return returnValue;
	}

	/**
	 * Returns the part number.
	 * 
	 * @return int part number
	 */
	public int getPartNumber() {
		return resourceMeta.getPartNumber();
	}

	/**
	 * Sets the part number.
	 * 
	 * @param partNumber
	 */
	public void setPartNumber(int partNumber) {
		resourceMeta.setPartNumber(partNumber);
	}

	public synchronized void add(String fileName) throws DKException, Exception {
		add(fileName, 0);
	}

	/**
	 * Parts cannot be added this way (7180). Order matters: prepareCreateResItem must run before
	 * prepareParmsToBeSentToRM and the RM store, and the content is stored on the RM before
	 * createResItem writes the item row. A zero-length file skips token generation, the RM store
	 * and the txmgr update, and only marks the item noContent.
	 */
	public synchronized void add(String fileName, int semantic) throws DKException, Exception {
		if (lobUtil.isPart(this))
			throw new DKException(DKMessageICM.getMessage(7180), 7180);

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace("Enter DKLobICM.add(filename):" + fileName);
		}
		long size;
		if (logger.isEnabled_trace()) {
			logger.trace("DKLobICM.add(filename): Attempting to validate file");
		}
		size = validateFile(fileName);
		setSize(size);

		// A caller-set original file name is kept; otherwise the path given here is used.
		if (resource.isOrginalFileNameSet() == false) {
			setOrgFileName(fileName);
		}

		try {
			// Start Implicit Transaction
			if (logger.isEnabled_trace()) {
				logger.trace("DKLobICM::add(filename)-->START IMPLICIT TRANSACTION");
			}
			startImplicitTransaction();

			if (logger.isEnabled_trace()) {
				logger.trace("Call prepareCreateResourceItemSP to generate pid,secToken,txToken,txId");
			}
			boolean generateToken = true;

			if (getSize() == 0)
				generateToken = false;

			// Prepare resource item for create
			resImplObj.prepareCreateResItem(this, semantic, generateToken);

			// If the resource object contains no content, set the flag noContent
			if (getSize() == 0) {
				resourceMeta.setNoContent(true);
			}

			if (getSize() > 0) {
				prepareParmsToBeSentToRM(1);

				// False means the RM did not accept the content (5025), which rolls back before
				// any item row exists.
				boolean bDataAdded = validatePrimaryRMForStoreOrReplace(-1, 5, fileName, -1);
				if (!bDataAdded)
					throw new DKException(DKMessageICM.getMessage(5025), 5025);
			}

			addResAttrsForCreateSP();

			// Send the command to add the resource item.
			if (logger.isEnabled_trace()) {
				logger.trace("DKLobICM.add():create resource item.");
			}
			resImplObj.createResItem(this, semantic);

			// The change of content must be send to txmgrcallback.
			if (getSize() > 0) {
				if (logger.isEnabled_debug()) {
					logger.debug("DKLobICM::add(String,int)--> send the rminfo to txmgr");
				}
				getTxManager().updateObjectData(this);
			}

			// Commit Implicit Transaction
			if (logger.isEnabled_trace()) {
				logger.trace("DKLobICM::add(String,int)-->COMMIT IMPLICIT TRANSACTION");
			}
			commitImplicitTransaction();
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("Exit DKLobICM.add(filename)");
			}
		} catch (Exception e) {
			rollbackAndLogError(e); // Rollback the Implicit Transaction and
									// log the error.
		} finally {
			if (logger.isEnabled_debug()) {
				logger.debug("clear the attributes of update vector in the resourceMeta object");
			}

			// clear the attributes of update vector in the resourceMeta object
			resourceMeta.clearResAttrsToUpdate();
			setContentChanged(false);
			resourceMeta.setChangedFlag(false);
			resource.setOrginalFileNameSet(false);
		}
	}

	/**
	 * Always throws. DKException passes through unchanged. Any other exception is logged and
	 * rewrapped with only its message, so its type and stack are lost to the caller.
	 */
	private void rollbackAndLogError(Exception e) throws Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("DKLobICM --> Rollback the implicit transaction");
		}
		rollbackImplicitTransaction();

		if (e instanceof DKException) {
			throw e;
		} else {
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		}
	}

	/**
	 * Returns the size in bytes. Null names fail with 486. A missing path or a directory fails
	 * with 370.
	 */
	private long validateFile(String fileName) throws DKException, Exception {
		if (logger.isEnabled_trace())
			logger.trace("DKLobICM::validateFile()->validating file...");
		// Check file name
		if (fileName == null || fileName.length() < 0)
			throw new DKXDOError(DKMessage.getMessage(486), 486);

		File file = new File(fileName); // Create the file system abstraction
		if (file.exists() == false) {
			logger.error("The file \"" + fileName + "\"" + " does not exist");
			throw new DKXDOError(DKMessage.getMessage(370), 370);
		}
		if (file.isFile() == false) {
			throw new DKXDOError(DKMessage.getMessage(370), 370);
		}
		return file.length();
	}

	/**
	 * Unlike the other overload, directories are not rejected. With fErrorOnMissing false, a
	 * missing file returns 0, because File.length() reports 0 for it.
	 */
	private long validateFile(String fileName, boolean fErrorOnMissing) throws DKException, Exception {
		if (logger.isEnabled_trace())
			logger.trace("DKLobICM::validateFile()->validating file...");
		// Check file name
		if (fileName == null) {
			throw new DKXDOError(DKMessage.getMessage(486), 486);
		} else if (fileName.length() < 0) {
			throw new DKXDOError(DKMessage.getMessage(486), 486);
		}

		File file = new File(fileName); // Create the file system abstraction
		if (fErrorOnMissing && file.exists() == false) {
			logger.error("The file \"" + fileName + "\"" + " does not exist");
			throw new DKXDOError(DKMessage.getMessage(370), 370);
		}
		return file.length();
	}

	public synchronized void add(InputStream stream, long length) throws DKException, Exception {
		add(stream, length, 0);
	}

	/**
	 * The size comes from the length argument, not from reading the stream, and is checked with
	 * the stream before any transaction starts. Unlike the file overload, the original-file-name
	 * flag is left as is.
	 */
	public synchronized void add(InputStream stream, long length, int semantic) throws DKException, Exception {
		if (lobUtil.isPart(this))
			throw new DKException(DKMessageICM.getMessage(7180), 7180);
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("Enter DKLobICM.add(InputStream,length):");
		}

		// Check the stream & source length
		lobUtil.validateInputStreamForStore(stream, length);

		setSize(length);

		try {
			// Start transaction
			if (logger.isEnabled_trace()) {
				logger.trace("DKLobICM.add(InputStream,length)-->START IMPLICIT TRANSACTION");
			}
			startImplicitTransaction();

			if (logger.isEnabled_trace()) {
				logger.trace("Call prepareCreateResourceItemSP to generate pid,secToken,txToken,txId");
			}

			boolean generateToken = true;

			if (getSize() == 0)
				generateToken = false;

			// Generate token, token id and pid for the resourceitem
			resImplObj.prepareCreateResItem(this, semantic, generateToken);

			if (getSize() == 0) {
				resourceMeta.setNoContent(true);
			}

			if (getSize() > 0) {
				prepareParmsToBeSentToRM(1);

				boolean bDataAdded = validatePrimaryRMForStoreOrReplace(-1, 6, stream, length);
				if (!bDataAdded)
					throw new DKException(DKMessageICM.getMessage(5025), 5025);
			}

			addResAttrsForCreateSP();

			// Send the command to add the resource item
			if (logger.isEnabled_trace()) {
				logger.trace("DKLobICM.add():create resource item.");
			}
			resImplObj.createResItem(this, semantic);

			// The change of content must be send to txmgrcallback.
			if (getSize() > 0) {
				if (logger.isEnabled_debug()) {
					logger.debug("DKLobICM::add(InputStream,int,int)--> send the rminfo to txmgr");
				}
				getTxManager().updateObjectData(this);
			}

			// commit transaction
			if (logger.isEnabled_trace()) {
				logger.trace("DKLobICM::add(InputStream,int,int)-->COMMIT IMPLICIT TRANSACTION");
			}
			commitImplicitTransaction();
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("Exit DKLobICM.add(InputStream,length)...");
			}
		} catch (Exception e) {
			rollbackAndLogError(e); // Rollback the Implicit Transaction and
									// log the error.
		} finally {
			if (logger.isEnabled_debug()) {
				logger.debug("clear the attributes of update vector in the resourceMeta object");
			}

			// clear the attributes of update vector in the resourceMeta object
			resourceMeta.clearResAttrsToUpdate();
			setContentChanged(false);
			resourceMeta.setChangedFlag(false);
		}
	}

	/**
	 * This methods creates a HttpURLConnection to a server
	 */
	protected HttpURLConnection createHTTPURLConnection(String httpRequestMethod) throws DKException, Exception {
		rminfo = replicas.getRMInfo(getRMCode(), getCollCode());
		if (getRMCode() <= 0) {
			_initUserDfltRMInfo(rminfo);
		}

		String protocol_tmp = rminfo.getProtocol();
		String host_tmp = rminfo.getHost();
		int port_tmp = rminfo.getPort();
		String servlet_tmp = rminfo.getServlet();

		String wcmBase = new String();
		StringBuffer sbUrl = null;

		// Side effect: objname is refreshed from the resource name on every call.
		objname = getResourceName();

		if (protocol_tmp.compareToIgnoreCase("http") == 0) {
			sbUrl = new StringBuffer();
			if (port_tmp == 0) { // Port not set
				sbUrl.append(protocol_tmp + "://" + host_tmp + servlet_tmp);
			} else {
				sbUrl.append(protocol_tmp + "://" + host_tmp + ":" + String.valueOf(port_tmp) + servlet_tmp);
			}
		}
		URL url = new URL(sbUrl.toString());
		HttpURLConnection rc = null;
		try {
			rc = (HttpURLConnection) url.openConnection();
			rc.setDoInput(true);// reading from url
			rc.setDoOutput(true);// writing to url
			rc.setUseCaches(false);
			rc.setRequestMethod(httpRequestMethod
					.toUpperCase());
			rc.setDefaultUseCaches(false);
		} catch (IOException e) {
			return null;
		}
		return rc;
	}

	public synchronized void addFrom() throws DKException, Exception {
		addFrom(0);
	}

	/**
	 * Stores content that the RM pulls from a third-party host rather than sending it from here.
	 * Semantic bit 8 is added whenever _asyncflag is set. The connection fields are checked before
	 * the transaction starts.
	 */
	public synchronized void addFrom(int semantic) throws DKException, Exception {
		if (_asyncflag)
			semantic |= 8;

		if (lobUtil.isPart(this))
			throw new DKException(DKMessageICM.getMessage(7180), 7180);

		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("Enter#DKLobICM::addFrom():");
		}
		// First check if all necessary parameters present in the object for
		// third party server
		if (logger.isEnabled_trace()) {
			logger.trace("DKLobICM::addFrom()-->check3rdPartyParameters()");
		}
		check3rdPartyParameters("storeFrom");

		try {
			// Start Transaction
			if (!lobUtil.isPart(this)) {
				if (logger.isEnabled_trace()) {
					logger.trace("DKLobICM::addFrom()-->START IMPLICIT TRANSACTION");
				}
				startImplicitTransaction();

				resImplObj.prepareCreateResItem(this, semantic, true);
			}
			// This flag is never cleared here, so it stays true for later calls on this object.
			_isStreamObject = true;
			if (_asyncflag)
				prepareParmsToBeSentToRM(3);
			else
				prepareParmsToBeSentToRM(2);

			boolean bDataAdded = validatePrimaryRMForStoreOrReplace(-1, 7, null, -1);
			if (!bDataAdded)
				throw new DKException(DKMessageICM.getMessage(5025));

			// Insert the record in database...
			if (!lobUtil.isPart(this)) {
				// In async mode the item is created as load-pending before createResItem runs.
				if (_asyncflag) {
					resourceMeta.setLoadPending(true);
				}
				addResAttrsForCreateSP();
				if (logger.isEnabled_trace()) {
					logger.trace("DKLobICM.add():create resource item.");
				}
				resImplObj.createResItem(this, semantic);
				if (logger.isEnabled_debug()) {
					logger.debug("DKLobICM::addFrom(int)--> send the rminfo to txmgr");
				}
				getTxManager().updateObjectData(this);
				if (logger.isEnabled_trace()) {
					logger.trace("DKLobICM::addFrom(int)-->COMMIT IMPLICIT TRANSACTION");
				}
				commitImplicitTransaction();
			}
			setContentChanged(false);
		} catch (Exception e) {
			rollbackAndLogError(e); // Rollback the Implicit Transaction and
									// log the error.
		} finally {
			if (logger.isEnabled_debug()) {
				logger.debug("clear the attributes of update vector in the resourceMeta object");
			}

			// clear the attributes of update vector in the resourceMeta object
			resourceMeta.clearResAttrsToUpdate();
			setContentChanged(false);
			resourceMeta.setChangedFlag(false);
		}
	}

	/**
	 * The protocol must be http, ftp or file, in any case (3948). For file, only the file name is
	 * checked. A port of 0 is replaced in the field itself with 80 for http or 21 for ftp. User id
	 * and password are required only for ftp. A nonzero content length is required except for
	 * "retrieveTo".
	 */
	private void check3rdPartyParameters(String API_type) throws DKException, Exception {
		// check for the parameters required to make a connection to the
		// thirdparty server
		if (logger.isEnabled_trace())
			logger.trace("DKLobICM:check3rdPartyParameters()");

		String prot = _protocol.trim();
		
		if (!(prot.equalsIgnoreCase("http") || prot.equalsIgnoreCase("ftp") || prot.equalsIgnoreCase("file")))
			throw new DKException(DKMessageICM.getMessage(3948));

		// VALIDATE THE PARAMETERS FOR HTTP AND FTP.
		if (!prot.equalsIgnoreCase("file")) {
			// VALIDATE THE PORT NUMBER
			if (_port == 0) {
				if (prot.equalsIgnoreCase("http"))
					_port = 80;
				else if (prot.equalsIgnoreCase("ftp"))
					_port = 21;
			}

			if (_hostname.trim() == null || _hostname.trim().length() == 0) {
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM:check3rdPartyParameters - Hostname not set");
				throw new DKException(DKMessageICM.getMessage(3943));
			}

			if ((_uid.trim() == null || _uid.trim().length() == 0) && (prot.compareToIgnoreCase("ftp") == 0)) {
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM:checkPartyParameters - UserId not set");
				throw new DKException(DKMessageICM.getMessage(3944));
			}

			if ((_passwd.trim() == null || _passwd.trim().length() == 0) && (prot.compareToIgnoreCase("ftp") == 0)) {
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM:check3rdPartyParameters - Password not set");
				throw new DKException(DKMessageICM.getMessage(3945));
			}

			if (_port == 0) {
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM:check3rdPartyParameters - Port not set ");
				throw new DKException(DKMessageICM.getMessage(3947));
			}

			if (API_type.compareTo("retrieveTo") != 0) {
				if (_clength == 0) {
					if (logger.isEnabled_trace())
						logger.trace("DKLobICM:check3rdPartyParameters- content length not set");
					throw new DKException(DKMessageICM.getMessage(3976));
				}
			}
		}

		// VALIDATE THE FILENAME
		if (_filename.trim() == null || _filename.trim().length() == 0) {
			if (logger.isEnabled_trace())
				logger.trace("DKLobICM:check3rdPartyParameters - Filename not set");
			throw new DKException(DKMessageICM.getMessage(3946));
		}
	}

	/**
	 * These values are stored untrimmed, unlike the single setters. _asyncflag is forced off.
	 */
	public synchronized void addFrom(String hostName, String userID, String password, String iprotocol, int port, String filename, int semantic) throws DKException, Exception {
		_hostname = hostName;
		_uid = userID;
		_passwd = password;
		_protocol = iprotocol;
		_port = port;
		_filename = filename;
		_asyncflag = false;
		addFrom(semantic);
	}

	/**
	 * _asyncflag stays true after return, so a later plain addFrom() on this object also runs
	 * async.
	 */
	public synchronized void addFromAsync(String hostName, String userID, String password, String iprotocol, int port, String filename, int semantic) throws DKException, Exception {
		_hostname = hostName;
		_uid = userID;
		_passwd = password;
		_protocol = iprotocol;
		_port = port;
		_filename = filename;
		_asyncflag = true;
		addFrom(semantic);
	}

	/**
	 * Same persistence of _asyncflag applies here.
	 */
	public synchronized void addFromAsync() throws DKException, Exception {
		_asyncflag = true;
		addFrom();
	}
	
	/**
	 * Also marks the content changed, so the next update treats the content as new.
	 */
	public void setThirdPartyStore(boolean bool) {
		_thirdpartIngest = bool;
		setContentChanged(true);
	}

	public boolean getThirdPartyStore() {
		return _thirdpartIngest;
	}
	
	/**
	 * The third-party setters trim their input and throw NullPointerException on null.
	 */
	public void setThirdPartyUserid(String userid) {
		_uid = userid.trim();
	}

	public void setThirdPartyPassword(String passwd) {
		_passwd = passwd.trim();
	}

	public void setThirdPartyHostname(String hostname) {
		_hostname = hostname.trim();
	}

	public void setInputFilename(String filename) {
		_filename = filename.trim();
	}
	
	public void setInputFilelist(String filelist) {
		_filelist = filelist.trim();
	}

	public void setThirdPartyPort(int port) {
		_port = port;
	}

	public void setInputFilepath(String filepath) {
		_filepath = filepath.trim();
	}

	/**
	 * Not supported; always throws.
	 */
	public void setInputRclist(String rclist) throws DKUsageError {
		throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".add() ", 341);
	}

	/**
	 * Writes both the resource timestamp and the local copy. getInputCreatedate reads the
	 * resource's value, not _cdate.
	 */
	public void setInputCreatedate(String cdate) throws DKException, Exception {
		resource.setCreatedTimeStamp(cdate.trim());
		_cdate = cdate.trim();
	}

	/**
	 * Also sets the item size. A value of 0 leaves the length unset for check3rdPartyParameters.
	 */
	public void setInputContentlength(int clength) {
		setSize(clength);
		_clength = new Integer(clength).longValue();
	}

	public void setInputRetention(int retention) {
		_retntion = retention;
	}

	public void setInputProtocol(String protocol) {
		_protocol = protocol.trim();
	}
	
	public void setUpdateDate(String upddate) {
		resource.setUpdatedTimeStamp(upddate.trim());
		_upddate = upddate.trim();
	}

	/**
	 * Retrieve thirdparty server hostname
	 *
	 * @return Hostname The hostname of the thirdparty server.
	 */
	public String getThirdPartyHostname() {
		return _hostname;
	}

	/**
	 * Retrieve thirdparty server userid
	 *
	 * @return userid The userid needed to logon to the thirdparty server.
	 */
	public String getThirdPartyUserid() {
		return _uid;
	}

	/**
	 * Retrieve thirdparty password
	 *
	 * @return password The password needed to logon to the thirdparty
	 *         server.
	 */
	public String getThirdPartyPassword() {
		return _passwd;
	}
	
	public int getThirdPartyPort() {
		return _port;
	}

	public String getInputFilename() {
		return _filename;
	}

	public String getInputFilelist() {
		return _filelist;
	}

	public String getInputFilepath() {
		return _filepath;
	}

	/**
	 * Not supported; always throws.
	 */
	public String getInputRclist() throws DKUsageError {
		throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".add() ", 341);
	}
	
	public String getInputCreatedate() throws DKException, Exception {
		return getCreatedTimestamp();
	}

	/**
	 * Narrows to int. A _clength above Integer.MAX_VALUE wraps, e.g. 3,000,000,000 becomes
	 * -1,294,967,296.
	 */
	public int getInputContentlength() {
		return new Long(_clength).intValue();
	}

	public int getInputRetention() {
		return _retntion;
	}

	public String getInputProtocol() {
		return _protocol;
	}

	public String getUpdateDate() {
		return _upddate;
	}

  /**
   * Entries whose value is null or blank are skipped. Every value is cast to String, so a
   * non-String value in the table throws ClassCastException.
   */
  protected byte[] makeBuffer(PHTMLFormData f,  Hashtable theTab) throws DKException, Exception {

    Enumeration askedKeys;
    String currKey;
    String currVal;
    String orgName = null;
    String mime = null;

    askedKeys = theTab.keys();

    while (askedKeys.hasMoreElements() ) {

      currKey = (String)askedKeys.nextElement();

      /* get the value for the given key */
      currVal = (String)theTab.get(currKey);

      /* add it to the form */
      if( currVal == null || currVal.trim().length() <= 0 )
        continue;

      f.add(currKey, currVal);
    }

    /* for an add form, append the content */
    if (f.getFormType() == 1) {
      try {
        orgName = getOrgFileName();
        mime = getMimeType();
        f.addBinaryDataToForm(orgName, mime, getContent());
      } catch (DKException ae) {
        throw ae;
      } catch (Exception e) {
        throw e;
      }
    }

    return f.generateByteBuffer();
  }

  /**
   * The rclist value is a fixed template string, not built from the arguments.
   */
  private byte[] makeBuffer(PHTMLFormData f, String m_cmd, String txID, String uid, String rsName, String token,
                            String itemID, String versID, String objName, String collName, String filePath, String type,
                            String reqDate, String expDate, byte[] buffer) {
    f.add("order", m_cmd);
    f.add("libname", rsName);
    f.add("token", token);
    f.add("objname", objName);
    f.add("item-id", itemID);
    f.add("version", versID);
    f.add("collection", collName);
    f.add("rclist",
          "rmname:protocol:hostname:port:path:collection,rmname:protocol:hostname:port:path:collection");
    f.add("txid", String.valueOf(txID));
    f.add("createdate", reqDate);
    f.add("user", uid);
    f.add("retention", "0");
    f.addBinaryDataToForm(filePath, type, buffer);
    return f.generateByteBuffer();
  }

  private byte[] makeBuffer(PHTMLFormData f, String m_cmd, String rsName,
                            long addlen, String filePath, int start, int len, String type, int status, byte[] data) {
    f.add("order", m_cmd);
    f.add("objname", rsName);
    f.add("collection", String.valueOf(start));
    f.add("versid", String.valueOf(len));
    f.addBinaryDataToForm(filePath, type, data);
    return f.generateByteBuffer();
  }

  private HttpURLConnection makeConnection(URL u, String req_method) throws DKException, Exception {

    // Input and output are both enabled because callers write a form body and then read the
    // response; caching is off in both directions.
    HttpURLConnection uc = (HttpURLConnection)u.openConnection();

    uc.setDoInput(true);
    uc.setDoOutput(true);
    uc.setUseCaches(false);
    uc.setRequestMethod(req_method.toUpperCase());
    uc.setDefaultUseCaches(false);
    // A later setRequestProperty with the same key replaces this value, so the sender methods'
    // User-agent is the one sent.
    uc.setRequestProperty("User-agent", "ICM/8.0.0.0");

    //set the authorization header
    DKRMInfoICM rmInfo = replicas.getRMInfo(getRMCode(), getCollCode());
    // Only platform 3 gets a Basic Authorization header, whose credential is the RM tuple as
    // given.
    if (rmInfo.getRMPlatform() == 3) {
      String t = (String)rmInfo.getRMTuple();
      uc.setRequestProperty("Authorization", "Basic " + t);
    }
    return uc ;
  }

  protected void sendURLEncodedHTTPPostRequest(HttpURLConnection uc,
                                               byte[] encoded_content) {
    try{
      uc.setRequestProperty("User-agent",     "ICM/8.0.0.0");
      uc.setRequestProperty("Accept-Language",      "en-us");
      uc.setRequestProperty("Connection",           "Keep-Alive");
      uc.setRequestProperty("Content-type",         "application/x-www-form-urlencoded");
      // All headers are set before getOutputStream, because HttpURLConnection cannot change
      // request properties once connected. Content-Length must equal the byte array length.
      uc.setRequestProperty("Content-Length", String.valueOf(encoded_content.length));

      // Write failures are only printed, so the caller learns of them from the response.
      OutputStream os = uc.getOutputStream();
      os.write(encoded_content);
    } catch (java.net.UnknownHostException uhe) {
      uhe.printStackTrace();
    } catch (java.io.IOException ioe) {
      ioe.printStackTrace();
    }
  }

  private void sendMultiPartFormDataRequest(HttpURLConnection uc,
                                               byte[] encoded_content, String boundary_w_hyphens) {
    // The header carries the boundary without the two leading hyphens that the body puts before
    // each delimiter line, so "--abc" is sent as boundary=abc.
    String boundary = boundary_w_hyphens.substring(2);
    uc.setRequestProperty("Content-type",
                          "multipart/form-data; boundary=" + boundary );
    uc.setRequestProperty("Content-Length", String.valueOf(encoded_content.length));
    uc.setRequestProperty("User-agent", "ICM/V8.0.0.0.0");

    try {
      OutputStream os = uc.getOutputStream();
      os.write(encoded_content);
    } catch (java.net.UnknownHostException uhe) {
      uhe.printStackTrace();
    } catch (java.io.IOException ioe) {
      ioe.printStackTrace();
    }
  }

  private void sendHTTPRequestAndData(HttpURLConnection uc, byte[] encoded_content, String boundary_w_hyphens, int formtype) {

     uc.setRequestProperty("User-agent",     "ICM/V8.0.0.0.0");
     try {
       // Form type 2 is sent URL-encoded; every other type is sent as multipart with the given
       // boundary.
       if(formtype == 2 )
       {
         uc.setRequestProperty("Accept-Language",      "en-us");
         uc.setRequestProperty("Connection",           "Keep-Alive");
         uc.setRequestProperty("Content-type",         "application/x-www-form-urlencoded");
         uc.setRequestProperty("Content-Length", String.valueOf(encoded_content.length));
       }
       else
       {
         String boundary = boundary_w_hyphens.substring(2);
         uc.setRequestProperty("Content-type",
                               "multipart/form-data; boundary=" + boundary );
         uc.setRequestProperty("Content-Length", String.valueOf(encoded_content.length));
       }

       OutputStream os = uc.getOutputStream();
       os.write(encoded_content);

     }catch (java.net.UnknownHostException uhe) {
       uhe.printStackTrace();
     } catch (java.io.IOException ioe) {
       ioe.printStackTrace();
     }
   }

  protected byte[] getHTTPResponse(HttpURLConnection uc) throws DKException {

    byte[] buf = null;
    int rcode          = 0,
        bytes_read     = 0,
        total_read     = 0,
        contentlength  = 0;
    String contenttype = null;
    BufferedInputStream bis = null;

    try {
      rcode = uc.getResponseCode();
      contenttype = uc.getContentType();
      contentlength = uc.getContentLength();

      if ( logger.isEnabled_debug() )
         logger.debug("\nPLobImpICM.getHTTPResponse: " +
                      "\nresponse code = " + rcode +
                      "\ncontenttype   = " + contenttype +
                      "\ncontentlength = " + contentlength);
      total_read = 0;
      bytes_read = 0;

      // Both 200 and 201 count as success; any other code throws DKUsageError 3980.
      if ( rcode == HttpURLConnection.HTTP_OK || rcode == HttpURLConnection.HTTP_CREATED  ) {
        // A content length of -1 (unknown) or 0 gets a 4096-byte buffer, otherwise the buffer is
        // exactly the announced length.
        if (contentlength <= 0)
           buf = new byte[4096];
        else
            buf = new byte[contentlength];

        if ( logger.isEnabled_debug() )
             logger.debug("DKLobICM.getHTTPResponse: OK/CREATE  !! ");

        bis = new BufferedInputStream(uc.getInputStream());

        // With no usable length (0 or -1) only a single read is made, so the result holds at most
        // what that one read returns, up to 4096 bytes, and the rest of the buffer stays zero.
        if (contentlength <= 0)
        bytes_read = bis.read(buf, 0, buf.length);
        else
        do {
           bytes_read = bis.read(buf, total_read, (buf.length-total_read));
           total_read += bytes_read;
        }
        while (bytes_read != contentlength && bytes_read != -1 && total_read != (buf.length) );
      }
      else {
        logger.error("\nPLobImpICM.getHTTPResponse: " +
                     "\nresponse code = " + rcode +
                     "\ncontenttype   = " + contenttype +
                     "\ncontentlength = " + contentlength);
        throw new DKUsageError(DKMessageICM.getMessage(3980),3980);
      }
    }
    catch (java.io.FileNotFoundException fnf_exc) {
      logger.error("PLobImpICM.getHTTPResponse: comm. exception it seems connection was already closed !! ");
      fnf_exc.printStackTrace();
    }
    catch ( java.io.IOException ioeexc) {
            ioeexc.printStackTrace();
    }

    return buf;
  }

  private Object getHTTPGetResponse(HttpURLConnection uc, int userIntent, String fileName)
                                     throws DKException, Exception {
    int rcode, contentlength;
    String contenttype = null;
    InputStream in = null;
    BufferedInputStream bis = null;
    Object returnObject = null;
    Object multiPartReturn[] = null;

    /* get the connection paramters */
    try {
      rcode = uc.getResponseCode();
      contenttype = uc.getContentType();
      contentlength = uc.getContentLength();

      if  (logger.isEnabled_debug() ) {
           logBuf.append("DKLobICM::getHTTPGetResponse: ").append(lineSep).
                  append("Http Return Code :").append(rcode).append(lineSep).
                  append("Content-Type     :").append(contenttype).append(lineSep).
                  append("Content-Length   :").append(contentlength).append(lineSep);
           logger.debug(logBuf.toString());
           logBuf.setLength(0);
     }

     // Any status other than 200 ends in a DKException 7161. The XML body is parsed first so the
     // RM return code and message are available for the text. For codes of 400 and above,
     // getInputStream throws an IOException, which the outer catch turns into a DKException
     // carrying only its message.
     if ( rcode != HttpURLConnection.HTTP_OK) {
           if (logger.isEnabled_trace())
              logger.trace("DKLobICM::getHttpGetResponse-->Reading XML Response to memory...");

           in = uc.getInputStream();

           if ( in==null ) {
              if (logger.isEnabled_debug()) {
                  logBuf.append("DKLobICM::getHTTPGetResponse ").
                         append("InputStream is null");
                  logger.debug(logBuf.toString());
                  logBuf.setLength(0);
              }
              throw new DKXDOError(DKMessageICM.getMessage(3980) );
           } /* if ends here */

           byte buf[] = readContentToMem(in, contentlength);
           try {
             parseHttpXMLResponse(buf);
             if (in!=null) in.close();
           }
           catch(Exception ae)
           {
             if (in!=null) in.close();

             logger.error("  DKLobICM.retrieve -> Failed to parse XML Response : " + buf);
             if(ae instanceof DKException)
               throw (DKException)ae;
             else {
               logger.error(PDKLogUtil.format_msg_exception(ae));
               throw new DKXDOError(DKMessageICM.getMessage(3980) );
             }
           }

          int i_rmrc  = resource.getRMReturnCode();
          String s_rmrc = resource.getRMReturnMsg();

          throw new DKException(DKMessageICM.getMessage(7161)+
                                "  " + resource.getRMReturnMsg() +
                                " [RM RC = "+i_rmrc+", HTTP RC = "+
                                uc.getResponseCode()+
                                ": "+uc.getResponseMessage()+"]"
                                ,7161);
        }
        else {
          //grab just the filename part from the header by using the
          //HTTP Header field name. this will help us use it for
          //getOrgFileName.
          setOrgFileName(uc.getHeaderField("filename"));
          in = uc.getInputStream();

          if ( in==null ) {
              if (logger.isEnabled_debug()) {
                  logBuf.append("DKLobICM::getHTTPGetResponse HTTP_OK: ").
                         append("InputStream is null");
                  logger.debug(logBuf.toString());
                  logBuf.setLength(0);
              }
              throw new DKXDOError(DKMessageICM.getMessage(3980) );
          }  /* if ends here */
          // 1 returns a byte array, 2 writes to fileName and returns null, 3 returns the open
          // stream. Any other value returns null, leaves the stream open and does not set
          // _isContentRetrieved.
          switch (userIntent) {
            case 1:
                 if (logger.isEnabled_debug())
                    logger.debug("DKLobICM::getHttpGetResponse-->call: CONTENT_TO_MEM");
                 returnObject = (Object)readContentToMem(in, contentlength);

                 if (logger.isEnabled_trace() )
                     logger.trace("DKLobICM::getHttpGetResponse-->_isContentRetrieved=true");

                 _isContentRetrieved = true;
                 if (in!=null) in.close();
                 break;

            case 2:
                 if(logger.isEnabled_debug())
                    logger.debug("DKLobICM::getHttpGetResponse-->call: CONTENT_TO_FILE");
                 readContentToFile (in, fileName);
                 _isContentRetrieved = true;
                 if (in!=null) in.close();
                 break;

            case 3:
                 if (logger.isEnabled_debug())
                    logger.debug("DKLobICM::getHttpGetResponse-->call: CONTENT_TO_STREAM");

                 /* streams are closed by application not by us */
                 returnObject  = (Object)in;
                 _isContentRetrieved = true;
                 break;

            default:
                 break;
          }

          return returnObject;
        }
    } catch (Exception e) {  //any other exception
      if ( e instanceof DKException ) {
        throw e;
      } else {
        logger.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    }
  }

  /* helper call to the read content to memory functionality */
  private byte[] readContentToMem(InputStream in, int contentlen) throws DKException, Exception {
     int bytes_read = 0, total_read = 0;
     byte[] buf = null;
     BufferedInputStream bis = null;

     bis = new BufferedInputStream(in);
     /* unknown content length (-1) gets a default buffer */
     buf = new byte[contentlen < 0 ? 4096 : contentlen];

     if (contentlen <= 0)
         bytes_read = bis.read(buf, 0, buf.length);
     else
         do {
         bytes_read = bis.read(buf, total_read, (buf.length-total_read));
         total_read += (int)(bytes_read);
         }while (bytes_read != contentlen && bytes_read != -1 &&
                 total_read != (buf.length) );

     return buf;
  }

  /* helper call to the read content to file functionality */
  private void readContentToFile(InputStream in, String fileName) throws DKException, Exception {
     BufferedInputStream bis = null;
     FileOutputStream fos = null;

     try {
        bis = new BufferedInputStream(in);
        fos = new FileOutputStream (fileName);

        streamCopy(bis,fos);
     }
     catch (Exception ex) {
           logger.error("DKLobICM::readContentToFile()-->error while reading content to file" );
           throw ex;
     }
     finally {
           if (fos!=null ) fos.close();
     }
  }

  private void streamCopy(InputStream in, OutputStream out)
         throws DKException, Exception {

      // Both streams are locked, input first then output, for the whole copy, which runs in 64 KB
      // chunks until end of stream.
      synchronized (in) {
      synchronized (out) {
        byte[] buffer = new byte[64*1024];
        while (true) {
          int bytesRead = 0;
          bytesRead = in.read(buffer);
          if (bytesRead == -1) break;
          out.write(buffer, 0, bytesRead);
        }
      }
      }
  }

  public synchronized Object retrieve(int options,
                         long offset,
                         long len) throws DKException, Exception
  {
    // BEGIN_LOG_TRACE
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("Enter#DKLobICM.retrieve(option,offset,len):");
    if( logger.isEnabled_debug())
      logger.debug("DKLobICM.retrieve(option,offset,len): Values("
                   + options + "," + offset + "," + len +")");
    // END_LOG_TRACE

    boolean
     isRanged = true,
     retrieved = false;

    // Only the pair (-1, -1) means the whole object; any other combination, including one -1, is
    // treated as ranged.
    if (offset == -1 && len == -1)
        isRanged = false;

    // -1 selects the default of properties plus content (512).
    if (options == -1)
        options = 512;

    Object returnObject = null;

    /* List option related member variables */
    parseOptions(options);

    /* If only properties are needed */
    if (isOptionSet(1) ) {
        if (logger.isEnabled_debug())
            logger.debug("DKLobICM.retrieve(option,offset,len):option=DK_CM_CONTENT_NO");
        if (optionNVPair == null)
           retrieved = retrieveMeta(options);
        else
           retrieved = retrieveMeta(optionNVPair);
        resetStateAfterRetrieve();
        return null;
    }


    /* If properties and contents are needed (default) */
    if (isOptionSet(512) ) {
        if (logger.isEnabled_debug())
            logger.debug("DKLobICM.retrieve(option,offset,len):option=DK_CM_CONTENT_YES");

        HttpURLConnection uc = initRetrieve(options,isRanged, offset, len);
        byte []pBuf;

        pBuf = null;
        /* if content exists, we have to fetch it */
        if (lobUtil.checkResourceFlagForRetrieve(resourceMeta) ) {
           pBuf = (byte[])getHTTPGetResponse(uc, 1, null);
           /* set the content to the object */
           setContent(pBuf);
        }
        resetStateAfterRetrieve();
        return pBuf;
    } /* CONTENT_YES if ends */

    /* retrieve the meta data, then the content unless already retrieved */
    if (isOptionSet(1024) ) {
        retrieved = false;

        /* retrieve the meta data */
        if (optionNVPair==null)
            retrieved = retrieveMeta(options);
        else
            retrieved = retrieveMeta(optionNVPair);

        /* if no errs, then retrieve the content if not already retrieved */
        if ( retrieved ) {
           if (!_isContentRetrieved) {
              HttpURLConnection uc = initRetrieve(options, isRanged, offset, len);
              byte []pBuf;
              pBuf = null;
              if(lobUtil.checkResourceFlagForRetrieve(resourceMeta) )
              {
                pBuf = (byte[])getHTTPGetResponse(uc, 1, null);
                setContent(pBuf);
              }
              resetStateAfterRetrieve();
              return pBuf;
           }
           else
           {
             return getContent();
           }
        }
    } /* CONTENT_ONLY if ends */
    else {
        if( logger.isEnabled_trace())
            logger.trace("Calling DKDDO.retrieve(option)...");

        // None of the three content bits is set, so the plain item retrieve is used; an option
        // list given as name/value pairs takes precedence over the int.
        if (optionNVPair==null)
            super.retrieve(options);
        else
            super.retrieve(optionNVPair);
    }

    resetStateAfterRetrieve();

    /* BEGIN_LOG_TRACE */
    if( logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("Exit#DKLobICM.retrieve(option,offset,len)...");
    /* END_LOG_TRACE */

    return null;

  } //public Object retrieve


  public void retrieveResource() throws DKException, Exception
  {

    int
    options = -1;

    Object
    rrc  = null;

    boolean
    isRanged = true;

    // The call passes -1 for offset and length but isRanged true, with the extra flag set;
    // afterwards the content is marked unchanged.
    HttpURLConnection uc = initRetrieve(options, isRanged, -1, -1, true);
    setContentChanged(false);

    return;
  }

  private void parseOptions(int theUserOption ){
    // These masks are the same values isOptionSet tests: 0x200 = 512, 1, 0x400 = 1024. Several may
    // be set at once.
    contentYes  = (theUserOption & 0x200)  >0;
    contentNo   = (theUserOption & 1)   >0;
    contentOnly = (theUserOption & 0x400) >0;

    if (logger.isEnabled_debug()) {
        logBuf.append("DKLobICM::parseOptions()-->").append(lineSep).append("DK_CM_CONTENT_YES : ").
                append(contentYes).append(lineSep).append("DK_CM_CONTENT_NO  : ").append(contentNo).append(lineSep).
                append("DK_CM_CONTENT_ONLY: ").append(contentOnly);
    }
  }

  private String buildHttpGetRequest(String protocol,
                                     int port,
                                     String host,
                                     String path_prefix,
                                     String item,
                                     String version,
                                     String objName,
                                     String collection,
                                     String lsName,
                                     String order,
                                     String contlen,
                                     String contrange,
                                     String token) {
    StringBuffer sb = null;
    // The scheme is compared case-insensitively, so "HTTP" also builds a URL.
    if(protocol.compareToIgnoreCase("http") == 0) {
      sb = new StringBuffer();

      if(port == 0) {
        sb.append(protocol + "://" + host + path_prefix);
      }
      else {
           sb.append(protocol + "://" + host + ":" + String.valueOf(port) + path_prefix);
      }
      // Each non-null value is URL-encoded before it goes into the query. A null value is appended
      // as the text "null".
      if(item != null) item = java.net.URLEncoder.encode(item);

      if(version != null) version = java.net.URLEncoder.encode(version);

      if(objName != null) objName  = java.net.URLEncoder.encode(objName);

      if(collection != null) collection = java.net.URLEncoder.encode(collection);

      if(lsName != null) lsName = java.net.URLEncoder.encode(lsName);

      if(contlen != null) contlen = java.net.URLEncoder.encode(contlen);

      if(contrange != null) contrange = java.net.URLEncoder.encode(contrange);

      if(token != null) token = java.net.URLEncoder.encode(token);

      if (logger.isEnabled_debug()) {
        logger.debug("Item-Id            :" + item);
        logger.debug("version            :" + version);
        logger.debug("objname            :" + objName);
        logger.debug("collection         :" + collection);
        logger.debug("lsname             :" + lsName);
        logger.debug("content-length     :" + contlen);
        logger.debug("content-range      :" + contrange);
        logger.debug("token              :" + token);
      }

      sb.append("?order=retrieve&").

         append("item-id="       +item       +"&").
         append("version="       +version    +"&").
         append("objname="       +objName    +"&").
         append("collection="    +collection +"&").
         append("libname="       +lsName     +"&").
         append("content-length="+contlen    +"&").
         append("content-range=" +contrange  +"&").
         append("token="         +token);
    }
      return sb.toString();
    }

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

  /**
    * Updates the changed attributes and the in-memory content of this object
    * on the library server and the resource manager within an implicit transaction.
    * Parts cannot be updated with this method.
    *
    * @param option	int update options; the 0x2000 bit checks the object in
    *               when nothing had to be updated
    */
    public synchronized void update(int option) throws DKException, Exception
    {
        // Set only once attribute or content changes were sent; it decides whether the object may
        // be checked in.
        boolean done = false;        

        if (lobUtil.isPart(this))
           throw new DKException(DKMessageICM.getMessage(7181), 7181);

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("Entry#" + "DKLobICM." + "update(option):");

        if (logger.isEnabled_debug())
            logger.debug("DKLobICM.update(option)" + "option=" + option);

        // The size is saved before it is recomputed from the in-memory content, so a failure can
        // put back the size the caller saw.
        long tempSize = getSize(); // save this in case we rollback
        try
        {
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::update()-->" + "START IMPLICIT TRANSACTION");
            startImplicitTransaction();

            if (isContentChanged())
            {
                // The size follows the in-memory content only when that content changed; otherwise
                // the stored size is kept.
                long dataLength = lengthInMemory();
                setSize(dataLength);
            }

            // determine if we need to replace the content            
            boolean replaceContent = true;
            // Without in-memory content there is nothing to replace, so only attributes can be
            // sent.
            if (!isSet())
                replaceContent = false;

            // need to know if there were any attributes updated
            boolean areAttrsChanged = resImplObj.isAttrsChanged(this);

            // as long as either attributes or content were changed, make the calls
            if (areAttrsChanged || isContentChanged())
            {
                // The returned id is the version the item will have after this update; it differs
                // from the pid's version when the update creates a new version.
                int newVerId = resImplObj.prepareUpdateResItem(this, option, replaceContent, false, areAttrsChanged);

                // check if the version id changed
                DKPidICM pidObj = (DKPidICM)getPidObject();
                // The cast to short keeps only the low 16 bits, so a new version id above 32767
                // wraps (32768 becomes -32768) before it is compared with the pid's version.
                if (lobUtil.versionIdChanged(pidObj, new Short((short)newVerId)))
                {
                    // The current version is saved before the pid is changed so the catch block
                    // can put it back; the finally block resets it to "-1" so a later call never
                    // restores a stale version.
                    resourceMeta.setOldVersionId(pidObj.getVersionNumber());
                    if (logger.isEnabled_debug())
                    {
                        logBuf.append("DKLobICM::update(String)-->versionId has changed, the old")
                              .append("version : ").append(pidObj.getVersionNumber())
                              .append(" and the new").append("version : ").append(newVerId);
                        logger.debug(logBuf.toString());
                        logBuf.setLength(0);
                    }
                             
                    // The pid holds the version as a string, e.g. 3 becomes "3".
                    pidObj.setVersionNumber(String.valueOf(newVerId)); 
                }

                // store the content on the RM with order = store
                if (resImplObj.getUpdateOnRMWithStoreOrder())
                {
                     // The RM response values are added to the attributes to update before
                     // updateResItem runs, so they reach the library server in the same update.
                     storeResource();
                     addRMResonseValuesToAttrsToUpdateVector();
                }

                // replace the content on the RM with order = replace
                if (resImplObj.getUpdateOnRMWithReplaceOrder())
                {
                    prepareParmsToBeSentToRM(7);      
                    if (!validatePrimaryRMForStoreOrReplace(-1, 4, null, -1L))
                        throw new DKException(DKMessageICM.getMessage(7160), 7160);

                    addRMResonseValuesToAttrsToUpdateVector();
                 }

                // if no content was ever set, mark the resource as having no content
                if (!isSet() && isContentChanged())
                {
                    // Content that is marked changed but not set leaves the resource empty: no
                    // content, a placeholder mime type, no external object name and a fresh update
                    // timestamp.
                    resourceMeta.setNoContent(true);
                    resourceMeta.setMime("dummy");
                    resourceMeta.setExtObjectName(""); 
                    // Timestamp.toString gives the form yyyy-mm-dd hh:mm:ss.fffffffff, e.g.
                    // "2001-02-03 04:05:06.7".
                    Timestamp  ts = new Timestamp(System.currentTimeMillis());
                    String objectUpdatedTS = ts.toString();
                    resourceMeta.setObjectUpdatedTS(objectUpdatedTS);

                    // When the library server creates a new version itself, no separate RM call is
                    // made, but the response values are still added below.
                    if (!resImplObj.getUpdateOnLSToCreateNewVersion())
                    {
                        prepareParmsToBeSentToRM(17);
                        if (!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1L))
                            throw new DKException(DKMessageICM.getMessage(3904));
                    }
                    addRMResonseValuesToAttrsToUpdateVector();
                }

                // update the server's resource Item with the attributes                  
                resImplObj.updateResItem(this, option, false);

                // The object data is refreshed in the transaction manager only after the resource
                // item update has succeeded, and only for the replace order.
                if (resImplObj.getUpdateOnRMWithReplaceOrder())            
                    getTxManager().updateObjectData(this);

                done = true;
            } // end if areAttrsChanged or isContentChanged

            // Links are updated on every call, even when neither attributes nor content changed.
            resImplObj.updateLinks(this);

            // check in the object if nothing was updated and the option asks for it
            if (done == false)
            {
                // 0x2000 fits in a positive int, so the masked value is either 0 or 0x2000 and ">
                // 0" is a plain bit test.
                if ((option & 0x2000) > 0)
                {
                    checkIn(this);
                }
            }

            // if everything succeeds, commit the transaction
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::update(int)-->COMMIT IMPLICIT TRANSACTION");
            // The commit is the last step, so any exception above rolls back the library server
            // and RM work together.
            commitImplicitTransaction();      
            if (logger.isEnabled_trace_entry_exit())
                   logger.trace_entry_exit("Exit#" + "DKLobICM::update(int)...");
        }
        catch (Exception e)
        {
            // reverse tempversionid if changed
            if (Integer.parseInt(resourceMeta.getOldVersionId()) > 0)
                ((DKPidICM)getPidObject()).setVersionNumber(resourceMeta.getOldVersionId());

            // reverse tempsize if changed
            setSize(tempSize);

            rollbackImplicitTransaction();

            logger.error(e.toString());

            // The original exception is rethrown after the rollback, so callers see the real
            // cause.
            throw e;
        }
        finally
        {
            if (logger.isEnabled_debug())
                logger.debug("clear the attributes of update vector in the resourceMeta object");

            // clear the attributes to update
            resourceMeta.clearResAttrsToUpdate();

            // clear internal temporary flags set by the algorithm
            resImplObj.clearStateAfterUpdate();

            // changing content has now been reset
            setContentChanged(false);

            // set the changed flag to false for part or resource
            resourceMeta.setChangedFlag(false);

            // make sure we don't use the old file name
            resource.setOrginalFileNameSet(false);

            // reset the old version id so it doesn't get reused
            resourceMeta.setOldVersionId("-1"); 
        }
    }

  /**
    * Checks in the given object through the datastore extension.
    */
    private void checkIn(DKLobICM targetObj) throws Exception
    {
        // The extension is cast to dkDatastoreExt; an extension of another type fails with a
        // ClassCastException.
        dkDatastoreExt ds = (dkDatastoreExt) getDatastore().getExtension("DATASTORE_EXTENSION");
        ds.checkIn(targetObj);
    }

  public synchronized void updateResource() throws DKException, Exception
  {
    // Content marked changed but not set only sets the no-content flag; the RM is not contacted at
    // all.
    if (!isSet() && isContentChanged())
    {
        resourceMeta.setNoContent(true);
        return;
    }

    try
    {
         prepareParmsToBeSentToRM(10);      
         if (!validatePrimaryRMForStoreOrReplace(-1, 4, null, -1L))
              throw new DKException(DKMessageICM.getMessage(7163), 7163);

         // The RM response values must be in the update vector before the transaction manager is
         // given the object data.
         addRMResonseValuesToAttrsToUpdateVector();
         getTxManager().updateObjectData(this);
    }
    catch (Exception e)
    {
         logger.error(e.toString());

         throw e;
    }
  }

  /**
    * Updates this object with the content of the given file, using option 0.
    *
    *  @param fileName String of the path of the file to update with. 
    */
   public synchronized void update(String fileName) throws DKException, Exception 
   {
       update(fileName, 0); 
   }

  /**
    * Updates the changed attributes of this object and its content from the
    * given file within an implicit transaction.
    *
    *  @param fileName String of the path of the file to update with. 
    *  @param option  int update options
    */
    public synchronized void update(String fileName, int option) throws DKException, Exception 
    {
        boolean done = false;
        if (lobUtil.isPart(this))
           throw new DKException(DKMessageICM.getMessage(7181), 7181);

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("Entry#" + "DKLobICM." + "update(fileName):");

        // validateFile returns the file's length, which becomes the new size before the
        // transaction starts.
        setSize(validateFile(fileName));
        // The caller's path is kept only when no original file name has been set yet; the finally
        // block clears that flag so the next call records its own name.
        if (!resource.isOrginalFileNameSet())
            // save the file name untouched
            setOrgFileName(fileName);

        // A file update always counts as a content change, so the calls below run even when no
        // attribute changed.
        setContentChanged(true);

        try
        {
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::update(String,int)-->START IMPLICIT TRANSACTION");
            startImplicitTransaction();

            // determine if we need to replace the content
            boolean replaceContent = true;
            // An empty file has nothing to replace; it is handled below as a resource without
            // content.
            if (getSize() == 0)
                replaceContent = false;

            // need to know if there were any attributes updated
            boolean areAttrsChanged = resImplObj.isAttrsChanged(this);

            // as long as either attributes or content were changed, make the calls
            if (areAttrsChanged || isContentChanged())
            {
                int newVerId = resImplObj.prepareUpdateResItem(this, option, replaceContent, false, areAttrsChanged);

                // check if the version id changed
                DKPidICM pidObj = (DKPidICM)getPidObject();
                if (lobUtil.versionIdChanged(pidObj, new Short((short)newVerId)))
                {
                    resourceMeta.setOldVersionId(pidObj.getVersionNumber());

                    if (logger.isEnabled_debug())
                    {
                        logBuf.append("DKLobICM::update(String)-->versionId has changed, the old")
                              .append("version : ").append(pidObj.getVersionNumber())
                              .append(" and the new").append("version : ").append(newVerId);
                        logger.debug(logBuf.toString());
                        logBuf.setLength(0);
                    }

                    pidObj.setVersionNumber(String.valueOf(newVerId)); 
                }
                // set the noContent flag based on the size, ie - 0
                if (getSize() == 0)
                    resourceMeta.setNoContent(true);

                // store the content on the RM with order = store
                if (resImplObj.getUpdateOnRMWithStoreOrder())
                {
                    storeResource(fileName);
                    addRMResonseValuesToAttrsToUpdateVector();
                }

                // replace the content on the RM with order = replace
                if (resImplObj.getUpdateOnRMWithReplaceOrder())
                {
                    prepareParmsToBeSentToRM(7);       
                    if (!validatePrimaryRMForStoreOrReplace(-1, 5, fileName, -1L))
                        throw new DKException(DKMessageICM.getMessage(7160), 7160);

                    addRMResonseValuesToAttrsToUpdateVector();
                }   // if replaceOrder

                // an empty file leaves the resource without content
                if (getSize() == 0)
                {
                    resourceMeta.setNoContent(true);
                    resourceMeta.setMime("dummy");
                    resourceMeta.setExtObjectName(""); 
                    Timestamp  ts = new Timestamp(System.currentTimeMillis());
                    String objectUpdatedTS = ts.toString();
                    resourceMeta.setObjectUpdatedTS(objectUpdatedTS);

                    if (!resImplObj.getUpdateOnLSToCreateNewVersion())
                    {
                        prepareParmsToBeSentToRM(17);
                        if (!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1L))
                            throw new DKException(DKMessageICM.getMessage(3904));
                    }

                    addRMResonseValuesToAttrsToUpdateVector();
                }

                // update the server's resource Item with the attributes                  
                resImplObj.updateResItem(this, option, false);
                               
                if (resImplObj.getUpdateOnRMWithReplaceOrder())
                   getTxManager().updateObjectData(this);

                done = true;
            } // end if areAttrsChanged or isContentChanged

            resImplObj.updateLinks(this);

            // check in the object if nothing was updated and the option asks for it
            if (done == false)
            {
                if ((option & 0x2000) > 0)
                {
                    checkIn(this);
                }
            }

            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::update(String,int)-->COMMIT IMPLICIT TRANSACTION");
            commitImplicitTransaction();      
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("Exit#" + "DKLobICM::update(String)...");
        }
        catch (Exception e)
        {
            // reverse tempversionid if changed
            if (Integer.parseInt(resourceMeta.getOldVersionId()) > 0)
                ((DKPidICM)getPidObject()).setVersionNumber(resourceMeta.getOldVersionId());

            rollbackAndLogError(e);
        }
        finally
        {
            if (logger.isEnabled_debug())
                logger.debug("clear the attributes of update vector in the resourceMeta object");

            // clear the attributes to update
            resourceMeta.clearResAttrsToUpdate();

            // clear internal temporary flags set by the algorithm
            resImplObj.clearStateAfterUpdate();

            // changing content has now been reset
            setContentChanged(false);

            // set the changed flag to false for part or resource
            resourceMeta.setChangedFlag(false);

            // make sure we don't use the old file name
            resource.setOrginalFileNameSet(false);

            // reset the old version id so it doesn't get reused
            resourceMeta.setOldVersionId("-1");
        }
    }

  /**
    * Updates this object with the content of the given stream, using option 0.
    *
    *  @param stream InputStream instance from which to read
    *  @param length long number of bytes of the content
    */
    public synchronized void update(InputStream stream, long length) throws DKException, Exception 
    {
        update(stream, length, 0); 
    }

  /**
    * Updates the changed attributes of this object and its content from the
    * given stream within an implicit transaction.
    *
    *  @param stream InputStream instance from which to read
    *  @param length long number of bytes of the content
    *  @param option int update options
    */
    public synchronized void update(InputStream stream, long length, int option) throws DKException, Exception
    {
        boolean done = false;
        if (lobUtil.isPart(this))
           throw new DKException(DKMessageICM.getMessage(7181), 7181);

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("Entry#" + "DKLobICM." + "update(InputStream,length):");

        // The stream and length are checked before the size is set or any transaction starts, so
        // an invalid stream changes nothing.
        lobUtil.validateInputStreamForStore(stream, length);
        setSize(length);
        // A stream update always counts as a content change, so the calls below run even when no
        // attribute changed.
        setContentChanged(true);

        try
        {
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::update(InputStream,int,int)-->START IMPLICIT TRANSACTION");
            startImplicitTransaction();

            // determine if we need to replace the content            
            boolean replaceContent = true;
            if (getSize() == 0)
                replaceContent = false;

            // need to know if there were any attributes updated
            boolean areAttrsChanged = resImplObj.isAttrsChanged(this);

            // as long as either attributes or content were changed, make the calls
            if (areAttrsChanged || isContentChanged())
            {
                int newVerId = resImplObj.prepareUpdateResItem(this, option, replaceContent, false, areAttrsChanged);

                // check if the version id changed
                DKPidICM pidObj = (DKPidICM)getPidObject();
                if (lobUtil.versionIdChanged(pidObj, new Short((short)newVerId)))
                {
                    resourceMeta.setOldVersionId(pidObj.getVersionNumber());
                    if (logger.isEnabled_debug())
                    {
                        logBuf.append("DKLobICM::update(InputStream)-->versionId has changed, the old")
                              .append("version : ").append(pidObj.getVersionNumber())
                              .append(" and the new").append("version : ").append(newVerId);
                        logger.debug(logBuf.toString());
                        logBuf.setLength(0);
                    }
                             
                    pidObj.setVersionNumber(String.valueOf(newVerId)); 
                }
                // set the noContent flag based on the size, ie - 0
                if (getSize() == 0)
                    resourceMeta.setNoContent(true);

                // store the content on the RM with order = store
                if (resImplObj.getUpdateOnRMWithStoreOrder())
                {
                    storeResource(stream, length);
                    addRMResonseValuesToAttrsToUpdateVector();
                }

                // replace the content on the RM with order = replace
                if (resImplObj.getUpdateOnRMWithReplaceOrder())
                {
                    prepareParmsToBeSentToRM(7);       
                    // The stream is passed on together with its length for the replace request.
                    if (!validatePrimaryRMForStoreOrReplace(-1, 6, stream, length))
                        throw new DKException(DKMessageICM.getMessage(7160), 7160);

                    addRMResonseValuesToAttrsToUpdateVector();
                }   // if replaceOrder

                // an empty stream leaves the resource without content
                if (getSize() == 0)
                {
                    resourceMeta.setNoContent(true);

                    resourceMeta.setMime("dummy");

                    resourceMeta.setExtObjectName(""); 

                    Timestamp  ts = new Timestamp(System.currentTimeMillis());
                    String objectUpdatedTS = ts.toString();
                    resourceMeta.setObjectUpdatedTS(objectUpdatedTS);

                    if (!resImplObj.getUpdateOnLSToCreateNewVersion())
                    {
                        prepareParmsToBeSentToRM(17);
                        if (!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1L))
                            throw new DKException(DKMessageICM.getMessage(3904));
                    }     
                    addRMResonseValuesToAttrsToUpdateVector();
                }

                // update the server's resource Item with the attributes                  
                resImplObj.updateResItem(this, option, false);
                               
                if (resImplObj.getUpdateOnRMWithReplaceOrder())
                   getTxManager().updateObjectData(this);

                done = true;
            } // end if areAttrsChanged or isContentChanged

            resImplObj.updateLinks(this);

            // check in the object if nothing was updated and the option asks for it
            if (done == false)
            {
                if ((option & 0x2000) > 0)
                {
                    checkIn(this);
                }
            }

            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::update(InputStream,int,int)-->COMMIT IMPLICIT TRANSACTION");
            commitImplicitTransaction();
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("Exit#" + "DKLobICM::update(InputStream,long)...");
        }
        catch (Exception e)
        {
            // reverse tempversionid if changed
            if (Integer.parseInt(resourceMeta.getOldVersionId()) > 0)
                ((DKPidICM)getPidObject()).setVersionNumber(resourceMeta.getOldVersionId());

            rollbackAndLogError(e);
        }
        finally
        {
            if (logger.isEnabled_debug())
                logger.debug("clear the attributes of update vector in the resourceMeta object");

            // clear the attributes to update
            resourceMeta.clearResAttrsToUpdate();

            // clear internal temporary flags set by the algorithm
            resImplObj.clearStateAfterUpdate();

            // changing content has now been reset
            setContentChanged(false);

            // set the changed flag to false for part or resource
            resourceMeta.setChangedFlag(false);

            // reset the old version id so it doesn't get reused
            resourceMeta.setOldVersionId("-1");
        }
    }
   /**
    * Builds a new DKPidICM and fills it from this object's pid instead of handing out the pid
    * itself.
    */
   private DKPidICM getICMPid()
   {
       DKPidICM pid = new DKPidICM();
       pid.copyData(getPidObject());
       return pid;
   }
   /**
    * A null pid fails with usage error 487; a pid missing its item id, component id, version
    * number or object type fails with 3974.
    */
   private void validateICMPid(DKPidICM pid) throws DKException, Exception 
   {
       if (pid == null)
           throw new DKUsageError(DKMessage.getMessage(487), 487);

       if ((pid.getItemId() == null)  ||
           (pid.getComponentId() == null)  ||
           (pid.getVersionNumber() == null) ||
           (pid.getObjectType() == null))
            throw new DKUsageError(DKMessageICM.getMessage(3974), 3974);       
   }

   /**
    * Gathers the values for a replace request on the RM and sets them as request parameters.
    */
   private void prepareRMUpdateParameters() throws DKException, Exception 
   {
       // The RM information is loaded for this object's RM code before any parameter is read.
       replicas.getRMInfo(getRMCode());

       itemID = getItemId();
       ver = getVersionNumber();
       objname = getResourceName();
       mimetype = getMimeType();
       orgFilename = getOrgFileName();
       token = getToken(); 
       txID = getTxManager().getTxId();

       lsname = getLSTuple();
       user = getUser();
       // The collection name is looked up from both the collection code and the RM code.
       String _collection = lobUtil.getCollNameById(getCollCode(), getRMCode());

       if (logger.isEnabled_debug())
       {
           logBuf = new StringBuffer();;
           logBuf.append("order  =replace\n");
           logBuf.append("lsname  =" + lsname + "\n");
           // The token and the password are masked in the debug output.
           logBuf.append("token   =" + "********" + "\n");
           logBuf.append("objname  =" + objname + "\n");
           logBuf.append("itemid  =" + itemID + "\n");
           logBuf.append("version  =" + ver + "\n");
           logBuf.append("collection  =" + _collection + "\n");
           logBuf.append("rclist  =" + _rclist + "\n");
           logBuf.append("txid  =" + txID + "\n");
           logBuf.append("user  =" + user + "\n");
           logBuf.append("retention  =" + _retntion + "\n");
           logBuf.append("filename  =" + _filename + "\n");
           logBuf.append("filepath  =" + _filepath + "\n");
           logBuf.append("hostname  =" + _hostname + "\n");
           logBuf.append("protocol  =" + _protocol + "\n");
           logBuf.append("port  =" + _port + "\n");
           logBuf.append("filelist  =" + _filelist + "\n");
           logBuf.append("_userid  =" + _uid + "\n");
           logBuf.append("_pwd  =" + "********" + "\n");
           logger.debug(logBuf.toString());  
           logBuf.setLength(0);
       }
        
       checkAndSetRMParms("order", "replace");
       checkAndSetRMParms("libname", lsname);
       checkAndSetRMParms("token", token);
       checkAndSetRMParms("objname", objname);
       checkAndSetRMParms("item-id", itemID);
       checkAndSetRMParms("version",  ver);
       checkAndSetRMParms("collection", _collection);
       checkAndSetRMParms("user", user);
       checkAndSetRMParms("txid", txID);

       // Content type and length are only sent for the POST store method; the check ignores case,
       // so "post" matches as well.
       if (getHttpStoreMethod().equalsIgnoreCase("POST"))
       {
           checkAndSetRMParms("content-type", mimetype);
           // The length is sent as a decimal string, e.g. 1048576 becomes "1048576".
           checkAndSetRMParms("content-length", String.valueOf(getSize()));
       }

       // The file name is the original file name, not _filename.
       checkAndSetRMParms("filename", getOrgFileName());  
   }

    /*
     * Calls updateFrom(int) with option 0.
     */
  public void updateFrom() throws DKException, Exception
  {
       updateFrom(0);
  }


		/**
		 * Update the content from the file name specified in the m_filename
		 * member variable. The version number of the source document version is
		 * updated and the object is checkedout and checkedin to the persistent
		 * storage tier after the content has been updated.
		 * <p>
		 * <b>EXCEPTIONS throws</b>:
		 * <ul>
		 * <li><b>DKException</b></li>
		 * <li><b>Exception</b></li>
		 * <li> <b>Required privileges:</b> Execute permission to the content
		 * object, Read and Write access to the item, and Connect access to the
		 * library.</li>
		 * </ul>\
		 * 
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Thrown if a C++ library error was encountered.
		 * @exception java.lang.Exception
		 *                Thrown if an unexpected error occurred.
		 * @param options
		 *            options Options available are:
		 *            <ul>
		 *            <li>DK_CM_CONTENT - Replace the content </li>
		 *            <li>DK_CM_PART_NUMBER - Replace a content part at index
		 *            <i>partNumber.</i> </li>
		 *            <li>DK_CM_AUTO_CHECKIN - Check the object in after the
		 *            updateFrom(). </li>
		 *            <li>DK_CM_CHECKIN_NO_REPLACE - Check the object in after
		 *            the updateFrom() but do not replace similarly named
		 *            objects. </li>
		 *            <li>DK_CM_CONTENT_PREFETCH - Prefetch the content to the
		 *            client after the update.</li>
		 *            <li>DK_CM_MIME_DOC_TYPE - Store the document content into
		 *            the system. If the flag is not specified, a stream
		 *            document is assumed.</li>
		 *            </ul>
		 *            </p>
		 */
		public synchronized void updateFrom(int options) throws DKException,
				Exception
		{
			boolean updateRM = true;
			boolean updateMadeByAnother = false;
			// A content part is rejected with message 7181 before anything is logged or any
			// transaction starts.
			if (lobUtil.isPart(this))
			{ // content part can only be updated by component data handler
				throw new DKException(DKMessageICM.getMessage(7181), 7181);
			}
			if (logger.isEnabled_trace_entry_exit())
			{
				logger.trace_entry_exit("Enter DKLobICM.updateFrom():");
			}
			// Check if previously retrieved metadata is outdated, then throw an
			// exception
			// so that app can deal with it.

			if (_isMetaRetrieved && (resourceMeta.isLoadPending()))
			{
				if (logger.isEnabled_debug())
				{
					logger
							.debug("updateFrom():isLoadPending()"
									+ resourceMeta.isLoadPending());
				}
				throw new DKXDOError(DKMessageICM
						.getMessage(5106));
			}

			if (logger.isEnabled_trace())
			{
				logger.trace("updateFrom():Check3rdPartyParameters....");
			}
			// This check runs before the content is flagged as changed and before the transaction
			// starts, so a rejection here leaves no transaction open and no flag set.
			check3rdPartyParameters("updateFrom");
			setContentChanged(true);
			try
			{
				if (logger.isEnabled_trace())
				{
					logger
							.trace("DKLobICM::updateFrom(int)-->START IMPLICIT TRANSACTION");
				}
				startImplicitTransaction();
				// This is set inside the transaction and is not reset if the update fails.
				_isStreamObject = true;

				// validate if Pid object of item changed.
				// Versioning creates a new item in the DM server.
				// If item id changes, this method throws an exception.

				DKPidICM pidObject = getICMPid();
				validateICMPid(pidObject);

				int newVersionId = 0;
				updateRM = true;
				boolean attrsChanged = resImplObj.isAttrsChanged(this);

				if (attrsChanged || isContentChanged())
				{
					newVersionId = resImplObj.prepareUpdateResItem(this,
							options, updateRM, true, attrsChanged);

					// Retrieve the pid object and check if versionID has
					// changed.
					pidObject = (DKPidICM) getPidObject();
					if (lobUtil. versionIdChanged( pidObject, new Short(
							  (short) newVersionId)))
					{
						// The old version is saved before the pid is overwritten, so the catch
						// block can put it back if a later step fails.
						resourceMeta.setOldVersionId( pidObject
								.getVersionNumber());

						if (logger.isEnabled_debug())
						{
							logBuf.append(
									"DKLobICM::updateFrom()-->versionId has changed, the old")
									.append("version : ").append(
											pidObject.getVersionNumber()).append(
											" and the new").append("version : ")
									.append(newVersionId);
							// The buffer is emptied after use because logBuf is shared by every
							// method of this object.
							logger.debug(logBuf.toString());
							logBuf.setLength(0);
						}
						pidObject.setVersionNumber( String.valueOf(
								newVersionId));
					}

					// The store and replace checks are independent. When both are set, the content
					// is stored first and the replace order is sent afterwards, and each one adds
					// the Resource Manager response values to the update vector.
					if (resImplObj.getUpdateOnRMWithStoreOrder())
					{
						storeFrom();
						addRMResonseValuesToAttrsToUpdateVector();
					}
					if (resImplObj.getUpdateOnRMWithReplaceOrder())
					{
						// At this step the synchronous path passes 8, and updateFromAsync passes
						// 9.
						prepareParmsToBeSentToRM(8);
						if (!validatePrimaryRMForStoreOrReplace(
								 -1,
								 7, null, -1L))
						{
							throw new DKException(DKMessageICM
									.getMessage(3904));
						}
						// Check if the object is video or audio. If it is then
						// retrieve
						// duration and bitrate for the same. video data type is
						// 4 and audio data type is 5
						int dataClassId = lobUtil.getXDOClassId(this);
						// Duration and bitrate are queued only for these two class ids and only on
						// the replace path. The asynchronous variant never adds them.
						if ((dataClassId == 4) || (dataClassId == 5))
						{

							DKNVPair aTempAttr = new DKNVPair(
									"MEDIADURSECONDS", new Integer(resourceMeta					
											.getStreamDuration()));
							resourceMeta.setAttributesToUpdate(aTempAttr);
							aTempAttr = new DKNVPair("MEDIABITRATE",
									new Integer( resourceMeta
											.getStreamBitrate()));
							resourceMeta.setAttributesToUpdate(aTempAttr);

						}
						addRMResonseValuesToAttrsToUpdateVector();
					}
					resImplObj.updateResItem(this, options, updateMadeByAnother);
					getTxManager().updateObjectData(this);
					updateMadeByAnother = true;
				}
				resImplObj.updateLinks( this);
				// updateMadeByAnother becomes true only after updateResItem has run. The explicit
				// checkIn therefore happens only when nothing was updated and bit 0x2000 is set in
				// options.
				if (!updateMadeByAnother && ((options & 0x2000) > 0))
					checkIn(this);

				if (logger.isEnabled_trace())
				{
					logger
							.trace("DKLobICM::updateFrom(int)-->COMMIT IMPLICIT TRANSACTION");
				}
				commitImplicitTransaction();

				if (logger.isEnabled_trace_entry_exit())
				{
					logger.trace_entry_exit("Exit#DKLobICM::updateFrom()...");
				}
			}

			catch (Exception e)
			{
				( ( DKPidICM)this.getPidObject())
						.setVersionNumber(resourceMeta.getOldVersionId());
				// The pid version number has just been reset from resourceMeta, so a failed update
				// does not leave the new version id on the pid. The exception is rethrown
				// unchanged after the rollback.
				rollbackImplicitTransaction();
				logger.error(e.toString());
				throw (e);
			}
			finally
			{
				// clear the attributes of update vector in the resourceMeta
				// object

				if (logger.isEnabled_debug())
				{
					logger
							.debug("clear the attributes of update vector in the resourceMeta object");
				}
				// This runs on success and on failure. Queued attributes, changed flags and the
				// retrieved-metadata mark never carry over into the next call.
				resourceMeta.clearResAttrsToUpdate();
				// to clear the state after update

				resImplObj.clearStateAfterUpdate();

				setContentChanged(false);
				
				 resourceMeta.setChangedFlag(false);
				 
				this._isMetaRetrieved = false;
			}
		}

		/**
		 * Update the content from the third part data source specified in
		 * parameters. The version number of the source document is updated.
		 * 
		 * @param hostname
		 *            Hostname, may be null.
		 * @param uid
		 *            User ID, may be null.
		 * @param password
		 *            Password, may be null.
		 * @param thirdPartyProtocol
		 *            Protocol, i.e., http, shttp, ftp, may be null.
		 * @param port
		 *            Port number.
		 * @param filename
		 *            Filename, may be null.
		 * @param options
		 *            The option valid for all Resource Manager types: <LI>
		 *            DK_CM_PART_NUMBER. Replace a content part at index
		 *            partNumber.
		 *            </p>
		 * 
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Thrown if C++ library error has been caught.
		 * @exception java.lang.Exception
		 *                Thrown if any unexpected system exception(s) have
		 *                occurred.
		 */
		public synchronized void updateFrom(String hostname, String uid,
				String password, String thirdPartyProtocol, int port,
				String filename, int options) throws DKException, Exception
		{
			// These values stay in the fields after the call returns, whether the update succeeds
			// or fails.
			this._filename = filename;
			this._hostname = hostname;
			this._uid = uid;
			this._passwd = password;
			this._port = port;
			this._protocol = thirdPartyProtocol;
			// This clears a flag that an earlier updateFromAsync call may have left set on this
			// object.
			_asyncflag = false; // synchronous
			updateFrom(options);

		}

		/**
		 * Updates asynchronously the content from the third part data source
		 * specified in parameters. The version number of the source document is
		 * updated, however the source document's metadata will not reflect the
		 * changes - i.e. version number, update timestamp, and protocols will
		 * not be changed. After this call the developer is responsible for
		 * intermittently watching the state of the update by calling
		 * DKDDOICM::updateMeta(Options.DK_CM_LOADPENDING) and providing the
		 * source document's PID.The OUT_OF_SYNCH exception will be thrown, if
		 * any metadata field is accessed while the update is pending.
		 * 
		 * @param hostname
		 *            Hostname, may be null.
		 * @param uid
		 *            User ID, may be null.
		 * @param password
		 *            Password, may be null.
		 * @param thirdPartyProtocol
		 *            Protocol, i.e., http, shttp, ftp, may be null.
		 * @param port
		 *            Port number.
		 * @param filename
		 *            Filename, may be null.
		 * @param options
		 *            The option valid for all Resource Manager types: <LI>
		 *            DK_CM_PART_NUMBER. Replace a content part at index
		 *            partNumber.
		 *            </p>
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Thrown if C++ library error has been caught.
		 * @exception java.lang.Exception
		 *                Thrown if any unexpected system exception(s) have
		 *                occurred.
		 */
		public synchronized void updateFromAsync(String hostname, String uid,
				String password, String thirdPartyProtocol, int port,
				String filename, int options) throws DKException, Exception
		{

			this._filename = filename;
			this._hostname = hostname;
			this._uid = uid;
			this._passwd = password;
			this._port = port;
			this._protocol = thirdPartyProtocol;
			// updateFromAsync(int) reads this flag to add bit 8 to the options.
			_asyncflag = true; // asynchronous

			updateFromAsync(options);
		}

		/**
		 * Update the content asynchronously from the file name specified in the
		 * m_filename member variable. The version number of the source document
		 * version is updated. After this call the developer is responsible for
		 * intermittently watching the state of the update by calling
		 * DKDDOICM::updateMeta(Options.DK_CM_LOADPENDING) and providing the
		 * source document's PID. The OUT_OF_SYNCH exception will be thrown, if
		 * any metadata field is accessed while the update is pending. <b>
		 * EXCEPTIONS throws</b>:
		 * <ul>
		 * <li><b>DKException</b></li>
		 * <li><b>Exception</b></li>
		 * <li>
		 * <b>Required privileges:</b> Execute permission to the content object,
		 * Read and Write access to the item, and Connect access to the library.
		 * </li>
		 * </ul>\
		 * 
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Thrown if a C++ library error was encountered.
		 * @exception java.lang.Exception
		 *                Thrown if an unexpected error occurred.
		 *  
		 */
		public void updateFromAsync() throws DKException, Exception
		{
			// This method is not synchronized itself. The lock is taken by updateFromAsync(int).
			this.updateFromAsync(0);

		}

		/**
		 * Update the content asynchronously from the file name specified in the
		 * m_filename member variable. The version number of the source document
		 * version is updated. After this call the developer is responsible for
		 * intermittently watching the state of the update by calling
		 * DKDDOICM::updateMeta(Options.DK_CM_LOADPENDING) and providing the
		 * source document's PID. The OUT_OF_SYNCH exception will be thrown, if
		 * any metadata field is accessed while the update is pending. <b>
		 * EXCEPTIONS throws</b>:
		 * <ul>
		 * <li><b>DKException</b></li>
		 * <li><b>Exception</b></li>
		 * <li>
		 * <b>Required privileges:</b> Execute permission to the content object,
		 * Read and Write access to the item, and Connect access to the library.
		 * </li>
		 * </ul>\
		 * 
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Thrown if a C++ library error was encountered.
		 * @exception java.lang.Exception
		 *                Thrown if an unexpected error occurred.
		 *  
		 */
		public synchronized void updateFromAsync(int options) throws DKException,
				Exception
		{
			// The seven-argument async overload sets _asyncflag before it delegates here, so only
			// then is bit 8 added to the options passed on. The no-argument overload adds the bit
			// only if an earlier call left the flag set.
			if (_asyncflag)
				options = options | 8;

			boolean updateRM = true;
			boolean updateMadeByAnother = false;
			// Content parts are rejected with message 7181 before any other step, as in the
			// synchronous variant.
			if (lobUtil.isPart(this))
			{ // content part can only be updated by component data handler
				throw new DKException(DKMessageICM.getMessage(7181), 7181);
			}
			if (logger.isEnabled_trace_entry_exit())
			{
				logger.trace_entry_exit("Enter DKLobICM.updateFromAsync():");
			}
			// Check if previously retrieved metadata is outdated, then throw an
			// exception
			// so that app can deal with it.

			if (_isMetaRetrieved && (resourceMeta.isLoadPending()))
			{
				if (logger.isEnabled_debug())
				{
					logger
							.debug("updateFromAsync():isLoadPending()"
									+ resourceMeta.isLoadPending());
				}
				throw new DKXDOError(DKMessageICM
						.getMessage(5106));
			}

			if (logger.isEnabled_trace())
			{
				logger.trace("updateFromAsync():Check3rdPartyParameters....");
			}
			check3rdPartyParameters("updateFrom");
			setContentChanged(true);
			try
			{
				if (logger.isEnabled_trace())
				{
					logger
							.trace("DKLobICM::updateFromAsync()-->START IMPLICIT TRANSACTION");
				}
				startImplicitTransaction();
				_isStreamObject = true;

				// validate if Pid object of item changed.
				// Versioning creates a new item in the DM server.
				// If item id changes, this method throws an exception.

				DKPidICM pidObject = getICMPid();
				validateICMPid(pidObject);

				int newVersionId = 0;
				updateRM = true;
				boolean attrsChanged = resImplObj.isAttrsChanged(this);

				if (attrsChanged || isContentChanged())
				{
					newVersionId = resImplObj.prepareUpdateResItem(this,
							options, updateRM, true, attrsChanged);

					// Retrieve the pid object and check if versionID has
					// changed.
					pidObject =  (DKPidICM) getPidObject();
					if (lobUtil.versionIdChanged(pidObject, new Short(
							(short) newVersionId)))
					{
						// The old version is saved before the pid is overwritten, so the catch
						// block can restore it on failure.
						resourceMeta.setOldVersionId( pidObject
								.getVersionNumber());

						pidObject.setVersionNumber(String.valueOf( newVersionId));
					}

					// Set the flag for resource meta object to indicate that the
					// state is being loaded in background.
					resourceMeta.setLoadPending(true);

					if (resImplObj.getUpdateOnRMWithStoreOrder())
					{
						storeFromAsync();
						addRMResonseValuesToAttrsToUpdateVector();
					}
					if (resImplObj.getUpdateOnRMWithReplaceOrder())
					{
						// At this step the asynchronous path passes 9, and updateFrom(int) passes
						// 8. A failed validation here reports message 7160 instead of 3904.
						prepareParmsToBeSentToRM(9);
						if (!validatePrimaryRMForStoreOrReplace(
								 -1,
								 7, null, -1L))
						{
							throw new DKException(DKMessageICM
									.getMessage(7160));
						}
						addRMResonseValuesToAttrsToUpdateVector();
					}
					resImplObj.updateResItem(this, options, updateMadeByAnother);
					getTxManager().updateObjectData(this);
					updateMadeByAnother = true;
				}
				resImplObj.updateLinks(this);
				// This follows the same rule as in updateFrom(int): checkIn runs only when no
				// update was made and bit 0x2000 is set.
				if (!updateMadeByAnother && ((options & 0x2000) > 0))
					checkIn(this);

				if (logger.isEnabled_trace())
				{
					logger
							.trace("DKLobICM::updateFromAsync(int)-->COMMIT IMPLICIT TRANSACTION");
				}
				commitImplicitTransaction();

				if (logger.isEnabled_trace_entry_exit())
				{
					logger
							.trace_entry_exit("Exit#DKLobICM::updateFromAsync()....");
				}
			}

			catch (Exception e)
			{
				( ( DKPidICM)this.getPidObject())
						.setVersionNumber(resourceMeta.getOldVersionId());

				rollbackImplicitTransaction();
				logger.error(e.toString());
				throw (e);
			}
			finally
			{
				// clear the attributes of update vector in the resourceMeta
				// object

				if (logger.isEnabled_debug())
				{
					logger
							.debug("clear the attributes of update vector in the resourceMeta object");
				}
				// This runs on success and on failure. The next call starts with no queued
				// attributes and no retrieved-metadata mark.
				resourceMeta.clearResAttrsToUpdate();
				// to clear the state after update

				resImplObj.clearStateAfterUpdate();

				setContentChanged(false);

				resourceMeta.setChangedFlag(false);

				this._isMetaRetrieved = false;
			}
		}

		/**
		 * Delete a data item from the Library Server and all relevant tables
		 * and the data content from the Resource Manager.
		 * <p>
		 * <b> EXCEPTIONS throws</b>:
		 * <ul>
		 * <li><b>DKException</b></li>
		 * <li><b>Exception</b></li>
		 * </ul>
		 * </p>
		 * 
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Thrown if C++ library error has been caught.
		 * @exception java.lang.Exception
		 *                Thrown if any unexpected system exception(s) have
		 *                occurred.
		 */
		public void del() throws DKException, Exception
		{
			delete(true);
		}

		/**
		 * Delete a data item from the Library Server and all relevant tables .
		 * Optionally can specify to delete data content from the Resource
		 * Manager.
		 * <p>
		 * 
		 * @param clearContent
		 *            Specify whether delete data content from Resource Manager.
		 *            <ul>
		 *            <li>true - Delete the content from Resource Manager</li>
		 *            <li>false - Do not delete the content from Resource
		 *            Manager</li>
		 *            </ul>
		 *  
		 */
		public void del(boolean clearContent) throws DKException, Exception
		{
			delete(clearContent);
		}

		private synchronized void delete(boolean clearContent) throws DKException,
				Exception
		{
			try
			{
				if (logger.isEnabled_trace())
				{
					logger.trace("DKLobICM::delete()-->START IMPLICIT TRANSACTION");
				}
				// The item delete and the content clearing share one implicit transaction. Any
				// exception rolls it back and is rethrown unchanged.
				startImplicitTransaction();
				super.del();

				// The content is cleared only after super.del() returned without an exception.
				if (clearContent)
					setContent(null);

				if (logger.isEnabled_trace())
				{
					logger
							.trace("DKLobICM::delete()-->COMMIT IMPLICIT TRANSACTION");
				}
				commitImplicitTransaction();

			}
			catch (Exception e)
			{
				rollbackImplicitTransaction();
				throw e;
			}
		}

		/**
		 * Not supported; always throws a usage error.
		 * 
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Always thrown.
		 * @param rm
		 *            Resource manager code name
		 * @param collName
		 *            Collection name
		 * @param replicaLevel
		 *            Replication Level
		 * @param replicaInfo
		 *            Replication information
		 */
		public void addReplicaInfo(String rm, String collName, int replicaLevel,
				String replicaInfo) throws DKException, Exception
		{
			throw new DKUsageError(DKMessage.getMessage(341)
					+ this.getClass().getName() + ".setOption() ", 341);
		}

		/**
		 * Adds RMInfo object to the RMList
		 * 
		 * @param info
		 *            RMInfo object.
		 * 
		 * @exception DKException.
		 * @exception Exception.
		 *  
		 */
		public void addRMInfo(DKRMInfoICM info) throws DKException, Exception
		{
			// The entry is keyed by the RM code and collection id taken from the info object
			// itself. A null info throws NullPointerException here.
			replicas.addRMInfo(info.getRMCode(), info.getCollectionId(), info);
		}

		/**
		 * Not supported; always throws a usage error.
		 * 
		 * @param rmObjName
		 *            Resource Manager repository name.
		 * @param collectionName
		 *            SMS collection name.
		 * @param repIds
		 *            Replica ids.
		 * @param values
		 *            Replica location strings
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Always thrown.
		 */
		public void addReplicaInfo(String rmObjName, String collectionName,
				int[] repIds, String[] values) throws DKException, Exception
		{
			throw new DKUsageError(DKMessage.getMessage(341)
					+ this.getClass().getName() + ".setOption() ", 341);

		}

		/**
		 * Produce the XML representation of the object together with the
		 * specific info.
		 * <p>
		 * <b>EXCEPTIONS throws</b>:
		 * <ul>
		 * <li> <b>DKException</b></li>
		 * <li> <b>Exception</b></li>
		 * </ul>
		 * </p>
		 * 
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Thrown if C++ library error has been caught.
		 * @exception java.lang.Exception
		 *                Thrown if any unexpected system exception(s) have
		 *                occurred.
		 * @param options
		 *            currently not used
		 * @param xmlInfo
		 *            xml information
		 * @param parentElement
		 *            parent element node
		 */
		public void toXMLTree(Object xmlInfo, Object parentElement, int options)
				throws DKException, Exception
		{

			// content is not null or third party parameters are set
			if (getContent() != null || thirdPartyParameters())
			{
				// Nothing is written for this object when it has neither content nor third-party
				// parameters.
				Element xdoElement = produceElemXdoValue(xmlInfo,
						parentElement);
				// The specific info goes into xdoElement before the content wrapper, which fixes
				// the order of the children.
				produceElemSpecificInfo(xmlInfo, xdoElement);
				// if nolob option specified, don't generate xdoContent element
				if ((((PXMLUtilInstanceInfo) xmlInfo).options & 1) == 1)
				{
					((PXMLUtilInstanceInfo) xmlInfo).xdoFileName = "";
				}
				else
				{
					// The wrapper is built only when bit 1 of the xmlInfo options is clear.
					// Otherwise the file name in xmlInfo is emptied and no content is written.
					Element wrapper = ((PXMLUtilInstanceInfo) xmlInfo).doc
							.createElement("xdoContent");
					// Get and insert the corresponding source document's
					// content.
					getXdoContent(xmlInfo, wrapper, null);
					// bBase64 is reset right after the content is appended, so the next object
					// written with the same xmlInfo starts with it cleared.
					xdoElement.appendChild(wrapper);
					// set the flag to false
					((PXMLUtilInstanceInfo) xmlInfo).bBase64 = false;
				}
				((Element) parentElement).appendChild(xdoElement);
			}
		}

		/**
		 * Produces the part specific information for the current source document
		 * content part.
		 * 
		 * @exception com.ibm.mm.sdk.common.DKException
		 *                Thrown if a C++ library error was caught.
		 * @exception java.lang.Exception
		 *                Thrown if an unexpected error occurred.
		 * @param xmlInfo
		 *            Pointer to a PXMLUtilInstanceInfo helper structure
		 *            containing information and flags.
		 * @param parentElement
		 *            The parent element node.
		 */
		protected void produceElemSpecificInfo(Object xmlInfo, Object parentElement)
				throws DKException, Exception
		{
			Element specInfo = null;
			// _partNumber starts at -1, so a part number element is written only after the number
			// has been set above zero.
			if (_partNumber > 0)
			{
				Integer index = new Integer( _partNumber);
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "partsInfo");
				specInfo.setAttribute("infoName", "partNumber");
				specInfo.setAttribute("infoValue", index.toString());
				((Element) parentElement).appendChild(specInfo);
			}

			// Each value gets an element only when it is non-null and non-empty. The numeric
			// values need to be non-zero. Unset values leave no element, and the elements always
			// appear in this order.
			String hostname = null;
			hostname = getThirdPartyHostname();
			if (hostname != null && !hostname.equals(""))
			{
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "thirdPartyInfo");
				specInfo.setAttribute("infoName", "hostName");
				specInfo.setAttribute("infoValue", hostname);
				((Element) parentElement).appendChild(specInfo);
			}

			String user = null;
			user = getThirdPartyUserid();
			if (user != null && !user.equals(""))
			{
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "thirdPartyInfo");
				specInfo.setAttribute("infoName", "user");
				specInfo.setAttribute("infoValue", user);
				((Element) parentElement).appendChild(specInfo);
			}

			String password = null;
			password = getThirdPartyPassword();
			if (password != null && !password.equals(""))
			{
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "thirdPartyInfo");
				specInfo.setAttribute("infoName", "password");
				specInfo.setAttribute("infoValue", password);
				((Element) parentElement).appendChild(specInfo);
			}

			int port = 0;
			port = getThirdPartyPort();
			if (port != 0)
			{
				Integer portint = new Integer(port);
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "thirdPartyInfo");
				specInfo.setAttribute("infoName", "port");
				specInfo.setAttribute("infoValue", portint.toString());
				((Element) parentElement).appendChild(specInfo);
			}

			String filename = null;
			filename = this.getInputFilename();
			if (filename != null && !filename.equals(""))
			{
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "thirdPartyInfo");
				specInfo.setAttribute("infoName", "fileName");
				specInfo.setAttribute("infoValue", filename);
				((Element) parentElement).appendChild(specInfo);
			}

			String filelist = null;
			filelist = this.getInputFilelist();
			if (filelist != null && !filelist.equals(""))
			{
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "thirdPartyInfo");
				specInfo.setAttribute("infoName", "fileList");
				specInfo.setAttribute("infoValue", filelist);
				((Element) parentElement).appendChild(specInfo);
			}

			String filepath = null;
			filepath = this.getInputFilepath();
			if (filepath != null && !filepath.equals(""))
			{
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "thirdPartyInfo");
				specInfo.setAttribute("infoName", "filePath");
				specInfo.setAttribute("infoValue", filepath);
				((Element) parentElement).appendChild(specInfo);
			}

			String protocol = null;
			protocol = getInputProtocol();
			if (protocol != null && !protocol.equals(""))
			{
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "thirdPartyInfo");
				specInfo.setAttribute("infoName", "inputProtocol");
				specInfo.setAttribute("infoValue", protocol);
				((Element) parentElement).appendChild(specInfo);
			}

			int length = 0;
			length = getInputContentlength();
			if (length != 0)
			{
				Integer lengthint = new Integer(length);
				specInfo = ((PXMLUtilInstanceInfo) xmlInfo).doc
						.createElement("specificInfo");
				specInfo.setAttribute("infoGroup", "thirdPartyInfo");
				specInfo.setAttribute("infoName", "length");
				specInfo.setAttribute("infoValue", lengthint.toString());
				((Element) parentElement).appendChild(specInfo);
			}
		}

		/*
		 * Indicates if third party parameters exist or not
		 */
		protected boolean thirdPartyParameters()
		{
			// Protocol and content length are not checked here. Either one alone does not make
			// this return true, even though produceElemSpecificInfo writes both.
			String hostname = null;

			hostname = getThirdPartyHostname();
			if (hostname != null && !hostname.equals(""))
			{
				return true;
			}

			String user = null;
			user = getThirdPartyUserid();
			if (user != null && !user.equals(""))
			{
				return true;
			}

			String password = null;
			password = getThirdPartyPassword();
			if (password != null && !password.equals(""))
			{
				return true;
			}

			if (getThirdPartyPort() != 0)
				return true;

			String filename = null;
			filename = this.getInputFilename();
			if (filename != null && !filename.equals(""))
			{
				return true;
			}

			String filelist = null;
			filelist = this.getInputFilelist();
			if (filelist != null && !filelist.equals(""))
			{
				return true;
			}

			String filepath = null;
			filepath = this.getInputFilepath();
			if (filepath != null && !filepath.equals(""))
			{
				return true;
			}

			// goes only if all return values were false
			return false;
		}

		/*
		 * Retrieves the metadata and sends a query order to the resource
		 * manager.
		 */
		public void querySMSInfo() throws DKException, Exception
		{
			// Metadata is retrieved before the order is prepared, so the order carries the current
			// version and update timestamp. Message 7167 is thrown if validation fails.
			retrieveMeta();
			prepareQueryOrder();
			if (!validatePrimaryRMForStoreOrReplace( -1,
					 7, null, -1L))
			{
				throw new DKException(DKMessageICM.getMessage(7167));
			}
		}

		// Not supported; always throws a usage error.
		public synchronized void changeSMSInfo(String targetResourceName,
				String targetCollectionName) throws DKException, Exception
		{
			throw new DKUsageError(DKMessage.getMessage(341)
					+ this.getClass().getName() + ".add() ", 341);
		}

		public synchronized void changeSMSInfo(String targetCollectionName)
				throws DKException, Exception
		{
			if (logger.isEnabled_trace_entry_exit())
			{
				logger.trace_entry_exit("Enter#DKLobICM::changeSMSInfo()-->");
			}
			// set the target collection
			storageInfo.setCollectionName( targetCollectionName);
			// calls change storage to perform the actual work.
			changeStorage();
			if (logger.isEnabled_trace_entry_exit())
			{
				logger.trace_entry_exit("Exit#DKLobICM::changeSMSInfo()..");
			}
		}

		/**
		 * Prepares changeSMS order to be sent to the RM.
		 */
		private void prepareChangeSMSOrder(String sourceCollectionName)
				throws DKException, Exception
		{
			// The transaction id is read once, so the debug log and the order carry the same
			// value.
			String txId = null;
			txId = getTxManager().getTxId();

			if (logger.isEnabled_debug())
			{
				// logBuf is a shared field. It is emptied after each debug message so that text
				// does not pile up across calls.
				logBuf.append("order  =").append("changeSMS").append(
						lineSep);
				logBuf.append("lsname  =").append(lsname).append(lineSep);
				logBuf.append("token   =").append(getToken()).append(lineSep);
				logBuf.append("objname  =").append(getResourceName()).append(
						lineSep);
				logBuf.append("itemid  =").append(itemID).append(lineSep);
				logBuf.append("version  =").append(ver).append(lineSep);
				logBuf.append("Source collection  =").append(
						sourceCollectionName).append(lineSep);

				logBuf.append("txid  =").append(txId).append(lineSep);
				logBuf.append("user  =").append(user).append(lineSep);

				logBuf.append("CreatedTimestamp  =").append(getCreatedTimestamp())
						.append(lineSep);
				logBuf.append("targetCollectoin  =").append(
						storageInfo.getCollectionName()).append(lineSep);
				logger.debug(logBuf.toString());
				logBuf.setLength(0);
			}

			// The order values come from the getters and from the caller's source collection. The
			// target collection is the one stored in storageInfo by changeSMSInfo.
			checkAndSetRMParms("order",  "changeSMS");
			checkAndSetRMParms("libname", getLSTuple());
			checkAndSetRMParms("token", getToken());
			checkAndSetRMParms("objname", getResourceName());
			checkAndSetRMParms("item-id", getItemId());
			checkAndSetRMParms("version", getVersionNumber());
			// Source collection name is being set by caller as the collection
			// when
			// object was first stored, may not be the current loc of object.
			checkAndSetRMParms("collection", sourceCollectionName);
			checkAndSetRMParms("user", this.user);
			checkAndSetRMParms("txid", txId);
			checkAndSetRMParms("create-date", getCreatedTimestamp());
			checkAndSetRMParms("target-collection", storageInfo
					.getCollectionName());

		}

		/**
		 * Prepares query order to be send to the RM to get the attributes of
		 * the object from the RM
		 */
		private void prepareQueryOrder() throws DKException, Exception
		{
			// The collection name is read once, so the logged value and the order value agree.
			String collectionName = this.getSMSCollName();

			if (logger.isEnabled_debug())
			{
				logBuf.append("DKLobICM::prepareQueryOrder==>").append(
						lineSep);
				logBuf.append("order  =query").append("\n");

				logBuf.append("lsname  =" + this.lsname + "\n");
				logBuf.append("token   =" + this.getToken() + "\n");
				logBuf.append("objname  =" + this.getResourceName() + "\n");
				logBuf.append("itemid  =" + this.getItemId() + "\n");
				logBuf.append("version  =" + getVersionNumber() + "\n");

				logBuf.append("collection  =" + collectionName + "\n");
				logBuf.append("txid  =" + this.txID + "\n");
				logBuf.append("user  =" + this.user + "\n");
				logBuf
						.append("UpdatedTimestamp  =" + getUpdatedTimestamp()
								+ "\n");
				logger.debug(logBuf.toString());
				logBuf.setLength(0);
			}

			// The query order sends the update timestamp, not the creation timestamp. It carries
			// no user or transaction id.
			checkAndSetRMParms("order", "query");
			checkAndSetRMParms("libname", getLSTuple());
			checkAndSetRMParms("token", getToken());
			checkAndSetRMParms("objname", getResourceName());
			checkAndSetRMParms("item-id", getItemId());
			checkAndSetRMParms("version", getVersionNumber());
			checkAndSetRMParms("collection", collectionName);
			checkAndSetRMParms("update-date", getUpdatedTimestamp());

		}

		/**
		 * Not supported; always throws a usage error.
		 */
		public boolean prefetchContent() throws DKException, Exception
		{
			throw new DKUsageError(DKMessage.getMessage(341)
					+ this.getClass().getName() + ".add() ", 341);

		}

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
	
	private void addResAttrsForCreateSP() throws DKException, Exception {
		if (logger.isEnabled_debug())
			logger.debug("DKLobICM::addResAttrsForCreateSP()--> add the attributes need to besent to the ICMCreateItemSP" + lineSep);
		Object keyAttrValue = null;
		int xdoClassId = lobUtil.getXDOClassId(this);
		// A class id of zero or below is refused before any attribute is set on resourceMeta.
		if (xdoClassId <= 0){
			logger.error("DKLobICMICM::addResAttrsForCreateSP()()--> xdoClassId for the itemtype(" + this.getObjectType()
					+ ") returned" + xdoClassId);
			throw new DKException(DKMessageICM.getMessage(3854));
		}
		resourceMeta.setXDOClassId(xdoClassId);
		// The key values become the whole set of attributes to update for the create call.
		resourceMeta.setAttributesToUpdate(resourceMeta.getKeyValues());
	}
	
	private void addRMResonseValuesToAttrsToUpdateVector() throws DKException, Exception {
		// Builds the fixed set of eight attributes taken from the resource manager response. It
		// runs only after the resource manager has accepted the content, so the length, dates and
		// codes are current.
		DKNVPair[] attrsToUpdate = new DKNVPair[8];
		attrsToUpdate[0] = new DKNVPair("RESOURCELENGTH", new Double(getSize()));
		DKTimestamp timeStamp = null;
		// A missing timestamp is sent as a null value. Timestamp.valueOf needs the form yyyy-mm-dd
		// hh:mm:ss[.f...] and throws IllegalArgumentException on any other text.
		if (this.getUpdatedTimestamp() != null)
			timeStamp = new DKTimestamp(Timestamp.valueOf(getUpdatedTimestamp()));
		attrsToUpdate[1] = new DKNVPair("OBJECTUPDATED", timeStamp);
		timeStamp = null;
		if (this.getCreatedTimestamp() != null)
			timeStamp = new DKTimestamp(Timestamp.valueOf(getCreatedTimestamp()));
		attrsToUpdate[2] = new DKNVPair("OBJECTCREATED", timeStamp);
		// The RM and collection codes are cut to short, so a value above 32767 wraps; for example,
		// 40000 becomes -25536.
		attrsToUpdate[3] = new DKNVPair("RMCODE", new Short((short)getRMCode()));
		attrsToUpdate[4] = new DKNVPair("SMSCOLLCODE", new Short((short)getCollCode()));		
		attrsToUpdate[5] = new DKNVPair("MIMETYPEID", new Integer(resourceMeta.getMimeTypeId()));
		attrsToUpdate[6] = new DKNVPair("RESOURCEFLAG", new Short(resourceMeta.getResoureFlag()));
		attrsToUpdate[7] = new DKNVPair("EXTOBJECTNAME", this.getResourceName());
		resourceMeta.setAttributesToUpdate(attrsToUpdate);
	}
					
	public synchronized void add(DKThirdPartyServerDef dtpd, int location )throws DKException, Exception {
		if (logger.isEnabled_debug())
			logger.trace("DKLobICM::add(DKThirdPartyServerDef) - Enter");

		// Parameters are taken from dtpd before the operation, which reads the copied fields.
		// Afterwards, dtpd receives the resulting timestamps.
		extractThirdPartyParameters(dtpd);
		addFrom(location);
		populateBackThirdPartyParameters(dtpd);
	}

	public synchronized void update(DKThirdPartyServerDef dtpd, int location)throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("DKLobICM::update(DKThirdPartyServerDef) - Enter");

		extractThirdPartyParameters(dtpd);
		// The async flag comes from dtpd, so it is read only after extraction.
		if (_asyncflag)
			updateFromAsync(location);
		else
			updateFrom(location);
		populateBackThirdPartyParameters(dtpd);
	}

	public synchronized void retrieve(DKThirdPartyServerDef dtpd, int location )throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("DKLobICM::retrieve(DKThirdPartyServerDef) - Enter");

		extractThirdPartyParameters(dtpd);
		retrieveTo(location);
		populateBackThirdPartyParameters(dtpd);
	}
	
	public synchronized void retrieve(DKThirdPartyServerDef dtpd, DKNVPair []nvp)
	        throws DKException, Exception {
		// The options are kept in optionNVPair before they are parsed, so they stay set even if
		// parsing throws.
		optionNVPair = nvp;
		int location = extractNVPairRetrieveOption(nvp);
		
		extractThirdPartyParameters(dtpd);
		retrieveTo(location);
		populateBackThirdPartyParameters(dtpd);
	}

	public void setAddLocation(DKNVPair[] addLocation) throws DKUsageError {
		// The array is stored before validation. setContentChanged runs only if validation passes.
		_addLocation = addLocation;
		checkLocationParameters("ADD");
		this.setContentChanged(true);
	}

	public DKNVPair[] getAddLocation() {
		return _addLocation;
	}

	public void setUpdateLocation(DKNVPair[] updateLocation) throws DKUsageError {
		_updateLocation = updateLocation;
		checkLocationParameters("UPDATE");
		this.setContentChanged(true);
	}

	public DKNVPair[] getUpdateLocation() {
		return _updateLocation;
	}

	public void setAddLocationOption(String location) throws DKException {
		if (logger.isEnabled_debug()) logger.debug("DKLobICM::setAddLocationOption() - Location to be set to " + location);
				
		if (_addLocation == null) {
			logger.error("DKLobICM.setAddLocationOption()-->Trying to change a location which has not been set");
			throw new DKUsageError(DKMessageICM.getMessage(3657),3657);
		}
		else {
			String newLoc = location.trim().toUpperCase();
			if (newLoc.equals("MEMORY")) {
				_addOp = "MEMORY";
			}
			else if (newLoc.equals("FILE")) {
				_addOp = "FILE";
			}
			else if (newLoc.equals("STREAM")) {
				_addOp = "STREAM";
			}
			else if (newLoc.equals("THIRD_PARTY")) {
				_addOp = "THIRD_PARTY";
			}
			else if (newLoc.equals("CATALOG")) {
				logger.error("DKLobICM.setAddLocationOption()-->CATALOG operation not supported at this time");
				throw new DKUsageError(DKMessage.getMessage(341)+getClass().getName() +".add() ",341);				
			}
			else {
				logger.error("DKLobICM.setAddLocationOption()-->Invalid parameter passed : " + location);
				throw new DKUsageError(DKMessageICM.getMessage(3657),3657);				
			}
			
			// _addOp already holds the new value when this check throws, so the earlier choice is
			// not restored.
			if (!verifyLocationFromNVPair(_addOp, _addLocation) ) {
				logger.error("DKLobICM.setAddLocationOption()-->Specified location : " + location + "not found in Location NVPair array");
				throw new DKUsageError(DKMessageICM.getMessage(3657),3657);				
			}
			if (logger.isEnabled_debug()) logger.debug("DKLobICM::setAddLocationOption() - Location set to " + _addOp);
		}
	}
	
	public void setUpdateLocationOption(String location) throws DKException {
		if (logger.isEnabled_debug()) logger.debug("DKLobICM::setUpdateLocationOption() - Location to be set to " + location);
		
		if (_updateLocation == null) {
			logger.error("DKLobICM.setUpdateLocationOption()-->Trying to change a location which has not been set");
			throw new DKUsageError(DKMessageICM.getMessage(3657),3657);
		}
		else {
			String newLoc = location.trim().toUpperCase();
			if (newLoc.equals("MEMORY")) {
				_updateOp = "MEMORY";
			}
			else if (newLoc.equals("FILE")) {
				_updateOp = "FILE";
			}
			else if (newLoc.equals("STREAM")) {
				_updateOp = "STREAM";
			}
			else if (newLoc.equals("THIRD_PARTY")) {
				_updateOp = "THIRD_PARTY";
			}
			else {
				logger.error("DKLobICM.setUpdateLocationOption()-->Invalid parameter passed : " + location);
				throw new DKUsageError(DKMessageICM.getMessage(3657) + " - unsupported option " + location,
									   3657);				
			}

			// As above, _updateOp already holds the new value if the named location is missing
			// from the array.
			if (!verifyLocationFromNVPair(_updateOp, _updateLocation) ) {
				logger.error("DKLobICM.setAddLocationOption()-->Specified location : " + location + "not found in Location NVPair array");
				throw new DKUsageError(DKMessageICM.getMessage(3657),3657);				
			}
			if (logger.isEnabled_debug()) logger.debug("DKLobICM::setUpdateLocationOption() - Location set to " + _updateOp);
		} 
	}

	private void populateBackThirdPartyParameters(DKThirdPartyServerDef dtpd)
			throws DKException, Exception {
		dtpd.setCreationDate(resource.getCreatedTimestamp());
		dtpd.setUpdateDate(resource.getUpdatedTimestamp());
	}

	/**
	 * Copies every field of the definition into this object, including the size and the created
	 * and updated timestamps of the resource. The definition must not be null, and its MIME type
	 * must be non-null because it is trimmed.
	 */
	private void extractThirdPartyParameters(DKThirdPartyServerDef dtpd)
			throws DKException, Exception {
		if (dtpd == null) {
			logger.error("DKLobICM.extractThirdPartyParameters()-->DKThirdPartyServerDef passed is null");
			throw new DKUsageError(DKMessageICM.getMessage(3657),3657);
		}

		_hostname = dtpd.getHostName();
		_port = dtpd.getPort();
		_protocol = dtpd.getProtocol();
		_filename = dtpd.getFileName();
		_filelist = dtpd.getInputFileList();
		_filepath = dtpd.getFilePath();
		_uid = dtpd.getUserId();
		_passwd = dtpd.getPassword();
		_cdate = dtpd.getCreationDate();
		resource.setCreatedTimeStamp(_cdate);
		_clength = dtpd.getInputContentLength();
		setSize(_clength);
		_retntion = dtpd.getRetention();
		_upddate = dtpd.getUpdateDate();
		resource.setUpdatedTimeStamp(_upddate);
		_asyncflag = dtpd.isAsyncOperation();
		// A blank MIME type leaves the MIME type already on resourceMeta unchanged.
		if (dtpd.getMimeType().trim().length() > 0){
			resourceMeta.setMime(dtpd.getMimeType());
		}
	}
	
	/**
	 * Validates the pairs of an ADD or UPDATE location and records the last recognised location
	 * type in _addOp or _updateOp. Names are trimmed and compared without regard to case. When
	 * several location pairs appear, the last one wins.
	 */
	private void checkLocationParameters(String whichField) throws DKUsageError {
		if (logger.isEnabled_trace()) logger.trace("DKLobICM::checkLocationParameters()- Enter");
		
		if (logger.isEnabled_debug()) logger.debug("DKLobICM::checkLocationParameters() - action is " + whichField);
		
		DKNVPair[] nvpair = null;
		if (whichField.equals("ADD"))
			nvpair = _addLocation;
		else if (whichField.equals("UPDATE"))
			nvpair = _updateLocation;

		// A null array is rejected before any type is recorded. The setters have already stored
		// the null array in their field by then.
		if (nvpair == null) {
			logger.error("DKLobICM.checkLocationParameters()-->DKNVPair passed is null");
			throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
		}

		String locType = null;
		for (int i = 0; i < nvpair.length; i++) {
			String param = nvpair[i].getName().trim().toUpperCase();

			if (param.equalsIgnoreCase("MEMORY")) {
				locType = "MEMORY";
				if (logger.isEnabled_debug()) logger.debug("DKLobICM::checkLocationParameters() - Location found MEMORY");				
			}
			else if (param.equalsIgnoreCase("FILE")) {
				locType = "FILE";
				if (logger.isEnabled_debug()) logger.debug("DKLobICM::checkLocationParameters() - Location found FILE");
				             
				// A FILE pair needs a value whose trimmed text is not empty, so a name of only
				// blanks is refused.
				String fname = nvpair[i].getValue().toString().trim();
				if (logger.isEnabled_debug()) logger.debug("DKLobICM::checkLocationParameters() - filename is " + fname);
				if (fname.length() <= 0) {
					logger.error("DKLobICM.checkLocationParameters()-->invalid Filename in the DKNVPair");
					throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
				}
			}
			else {
				if (param.equalsIgnoreCase("STREAM")) {
					locType = "STREAM";
					if (logger.isEnabled_debug()) logger.debug("DKLobICM::checkLocationParameters() - Location found STREAM");
					if (!(nvpair[i].getValue() instanceof InputStream)) { // Value for STREAM
						throw new DKUsageError(DKMessageICM.getMessage(3657) + " - invalid STREAM object in the DKNVPair", 3657);
					}

					// the stream must be followed by its LENGTH pair
					i++;
					if (i >= nvpair.length) {
						throw new DKUsageError(DKMessageICM.getMessage(3657) + " - invalid stream LENGTH in the DKNVPair", 3657);
					}

					String streamLength = nvpair[i].getName().toString().trim();
					if (logger.isEnabled_debug()) logger.debug("DKLobICM::checkLocationParameters() - next parameter is " + streamLength);
					if (!streamLength.equalsIgnoreCase("LENGTH")) {	// value for stream LENGTH
						logger.error("DKLobICM.checkLocationParameters()-->invalid stream LENGTH in the DKNVPair");
						throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
					}				
				}
				else if (param.equalsIgnoreCase("THIRD_PARTY")) {
					locType = "THIRD_PARTY";
					if (logger.isEnabled_debug()) logger.debug("DKLobICM::checkLocationParameters() - Location is THIRD_PARTY");
					if (!(nvpair[i].getValue() instanceof DKThirdPartyServerDef)) {
						logger.error("DKLobICM.checkLocationParameters()-->invalid ThirdPartyServerDef object in the DKNVPair");
						throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
					}
				}
				else if (param.equalsIgnoreCase("CATALOG")) {
					logger.error("DKLobICM.checkLocationParameters -->CATALOG operation not supported at this time");
					throw new DKUsageError(DKMessage.getMessage(341) + 
										   getClass().getName() + ".add() ",
										   341);				
				}
				
				// This check runs only inside this branch. A name that is not recognised fails
				// only if no location was found before it; after a valid pair, such names are
				// ignored.
				if (locType == null) {
					logger.error("DKLobICM.checkLocationParameters()-->no valid parameter found in the DKNVPair");
					throw new DKUsageError(DKMessageICM.getMessage(3657),3657);
				}
				
				if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("DKLobICM::checkLocationParameters()- return");
			}
		}

		if (whichField.equals("ADD"))
			_addOp = locType;
		else if (whichField.equals("UPDATE"))			
			_updateOp = locType;
		else if (whichField.equals("RETRIEVE"))						
			_retrieveOp = locType;		
	}

	public DKNVPair[] getAddNP() {
		return _addLocation;
	}

	public DKNVPair[] getUpdateNP() {
		return _updateLocation;
	}

	public String getAddOp() {
		return _addOp;
	}

	public String getRetrieveOp() {
		return _retrieveOp;
	}

	public String getUpdateOp() {
		return _updateOp;
	}

	///////////////////
	// Stores the content of the object using the given
	// third-party server definition, synchronously or asynchronously.
    ///////////////////

	public void store(DKThirdPartyServerDef dtpd) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("DKLobICM::store(DKThirdPartyServerDef)-> extractThirdPartyParameters()");	
		extractThirdPartyParameters(dtpd);

		if (_asyncflag) {
			if (logger.isEnabled_trace()) logger.trace("DKLobICM::store(DKThirdPartyServerDef)-> storeFromAsync()");			
			storeFromAsync();
		} else {
			if (logger.isEnabled_trace()) logger.trace("DKLobICM::store(DKThirdPartyServerDef)-> storeFrom()");			
			storeFrom();
		}
	}

	///////////////////
	// Replaces the content of the object using the given
	// third-party server definition, synchronously or asynchronously.
    ///////////////////
	public void replace(DKThirdPartyServerDef dtpd) throws DKException, Exception {
		if (logger.isEnabled_trace()) logger.trace("DKLobICM::update(DKThirdPartyServerDef)- Enter");
		extractThirdPartyParameters(dtpd);		
		if (_asyncflag) {
			if (logger.isEnabled_trace()) logger.trace("DKLobICM::update(DKThirdPartyServerDef)-> replaceFromAsync()");
			replaceFromAsync();
		} 
		else {
			if (logger.isEnabled_trace()) logger.trace("DKLobICM::update(DKThirdPartyServerDef)-> replaceFrom()");
			replaceFrom();			
		}		
	}
	
	public synchronized void updateResource(String path)throws DKException,Exception{

		if (logger.isEnabled_trace_entry_exit()) logger.trace("DKLobICM.updateResource(fileName):");
		// The file size is taken before any call to the resource manager. A size of 0 marks the
		// resource as having no content.
		long pathSize = validateFile(path);
		setSize(pathSize);
		//Save the original filename.
		setOrgFileName(path);
		this.setContentChanged(true);
		try{
			  if (getSize() == 0) {
			      resourceMeta.setNoContent(true);
			    }
			  prepareParmsToBeSentToRM(7);
				// If the resource manager refuses the request, the call fails with 7160 before any
				// object data is updated or committed.
				if(validatePrimaryRMForStoreOrReplace(-1, 5, path, -1)){
					addRMResonseValuesToAttrsToUpdateVector();  // Add response attribute values to the attributes to update
					// The update happens before the implicit commit, so the commit includes the
					// new attribute values.
					getTxManager().updateObjectData(this);
					if (logger.isEnabled_trace())
						logger.trace("DKLobICM::update(String,int)-->COMMIT IMPLICIT TRANSACTION");
				    commitImplicitTransaction();			       				 				
				}
				else{
					throw new DKException(DKMessageICM.getMessage(7160), 7160);
				}
		} catch(Exception e) {
			logger.error(e.toString());				
			throw e;
		} 
	}
	
	public synchronized void updateResource(InputStream stream,long lengthStream)throws DKException,Exception{
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("DKLobICM.updateResource(InputStream,length):");

		// The stream and its length are checked before the size is set or the content is marked as
		// changed.
		lobUtil.validateInputStreamForStore(stream, lengthStream);
		setSize(lengthStream);
		this.setContentChanged(true);
		
		try{
			  if (getSize() == 0) {
			      resourceMeta.setNoContent(true);
			    }
			  prepareParmsToBeSentToRM(7);
			  
				if(validatePrimaryRMForStoreOrReplace(-1, 6, stream, lengthStream)){
					addRMResonseValuesToAttrsToUpdateVector(); // Add response attribute values to the attributes to update
					getTxManager().updateObjectData(this);
					if (logger.isEnabled_trace())
						logger.trace("DKLobICM::updateResource(InputStream,int,int)-->COMMIT IMPLICIT TRANSACTION");					
					commitImplicitTransaction();
				}
				else{
					throw new DKException(DKMessageICM.getMessage(7160), 7160);

				}
		} catch(Exception e) {
			logger.error(e.toString());				
			throw e;
		} 
	}
	
	public synchronized void deleteResource() throws DKException,Exception{
		if (logger.isEnabled_trace_entry_exit())
    		logger.trace_entry_exit("Entry#DKLobICM::deleteResource()-->");
    	// The same validation call handles the delete. This method makes no implicit commit,
    	// unlike updateResource.
    	prepareParmsToBeSentToRM(17);
       
    	if(validatePrimaryRMForStoreOrReplace(-1, 7, null, -1)){
        	if (logger.isEnabled_trace_entry_exit())
        		logger.trace_entry_exit("Exit#DKLobICM::deleteResource()..");			        	
    	}
    	else{
    		throw new DKException(DKMessageICM.getMessage(3904));
   	} 		
	}
        
	/**
	* Retrieves the contents of the object and stores them in a file.
	* @param fileName The name of the file to store the content.
	* @param nvpair The retrieve options.
	* @exception DKException   
	* @exception Exception
	*/			    
	public synchronized void retrieve(String fileName, DKNVPair[] nvpair)
	        throws DKException, Exception
	{
		optionNVPair = nvpair;
		// Offset and length of -1 are passed to the four-argument retrieve with the chosen option.
		retrieve(extractNVPairRetrieveOption(nvpair), fileName, -1, -1 );
	}


	/**
	* Retrieves the contents of the object.
	* @param nvpair The retrieve options.
	* @param offset The offset into the object.
	* @param length The length to retrieve.
	* @exception DKException   
	* @exception Exception 
	* @return  Object  The retrieved content.
	*/
	public synchronized Object retrieve(DKNVPair[] nvpair, long offset,
	        long length) throws DKException, Exception
	{
		optionNVPair = nvpair;
		return retrieve(extractNVPairRetrieveOption(nvpair), offset, length);
	}
	
	public synchronized InputStream getInputStream(DKNVPair[] nvpair, int offset, int length)
	        throws DKException, Exception
	{
		optionNVPair = nvpair;
		return getInputStream(extractNVPairRetrieveOption(nvpair), offset, length);
	}

	/**
	* Retrieves the contents of the object using the given options.
	* @param nvpair The retrieve options.
	* @exception DKException   
	* @exception Exception 
	*/

	public void retrieve(DKNVPair[] nvpair) throws DKException, Exception
	{
		optionNVPair = nvpair;
		retrieve(extractNVPairRetrieveOption(nvpair));
	}
	
	public synchronized void retrieve(DKNVPair[] nvpair, String path, int offset, int length) throws DKException, Exception
	{
		optionNVPair = nvpair;
		retrieve(extractNVPairRetrieveOption(nvpair),path,offset,length);
	}
	
	private int extractNVPairRetrieveOption(DKNVPair[] nvpair)
	        throws DKException, Exception
	{
		int location = 0;
		Object obj = null;
		
		if (nvpair == null) {
			logger.error( "DKLobICM.extractNVPairRetrieveOption()-->DKNVPair passed is null" );
	   		throw new DKUsageError(DKMessageICM.getMessage(3657),3657);
		}

		// Names are compared exactly, with case, and the last RETRIEVE_OPTION pair wins. Its value
		// must be an Integer. If no pair has that name, the cast yields null and the unboxing
		// throws NullPointerException.
		for( int i=0; i < nvpair.length; i++) {
			if (nvpair[i].getName().equals("RETRIEVE_OPTION")) {
				obj = nvpair[i].getValue();
			}
		}
		
		location = ((Integer)obj).intValue();
		return location;
	}

	private boolean verifyLocationFromNVPair(String op, DKNVPair []dkNVPair) {
	  boolean exist = false;
	  
	  // Names are compared exactly, with case. A pair named "file" passes checkLocationParameters
	  // but is not found here, because op is always upper case.
	  for (int i=0; i<dkNVPair.length; i++) {
		  String param = dkNVPair[i].getName();
		  if (param.equals(op)) {
			  exist = true;
			  break;
		  }
	  }
	  
	  return exist;
	}
	
	public void setChangeSMSRequested(boolean b)
			throws DKException, Exception {
		_isChangeSMSRequested = b;
	}

	public boolean isChangeSMSRequested() throws DKException, Exception {
		return _isChangeSMSRequested;
	}

	private DKLobICM(DKLobICM inSource) throws DKException, Exception {
		super();
	}
}
