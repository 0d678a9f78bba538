package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PApiParmICM;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PResItemICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.internal.PTxManagerExtICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.io.Serializable;
import java.util.Hashtable;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import java.io.InputStream;
import com.ibm.mm.sdk.internal.PHttpPut;
import com.ibm.mm.sdk.internal.PHTMLFormData;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import com.ibm.mm.sdk.internal.PTimedURLConnection;
import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.net.URLEncoder;
import java.sql.Timestamp;
import com.ibm.mm.sdk.internal.PXMLUtilInstanceInfo;
import org.w3c.dom.Element;
import com.ibm.mm.sdk.internal.PBase64;
import java.util.StringTokenizer;
import com.ibm.mm.sdk.server.DKDatastoreICM;
public class DKLobICM extends dkResource implements DKConstantICM,DKMessageIdICM,Serializable
{
    public String _MBITRATE = "0";
    public String _MDURATION = "0";
    public String _MTYPE = "";
    public String _MAG =   "AG";
    private PTxManagerExtICM txMgr = null;
    private DKRMInfoICM rminfo = null;
    /**
     * Transient fields are null after deserialization. Any method here that uses resource, lobUtil
     * or storageInfo without a null check then throws NullPointerException until they are set
     * again.
     */
    protected transient DKReplicaInfoICM replicas = null;
    protected transient DKDatastoreDefICM dsDef = null;
    protected transient PLobUtilICM lobUtil = null;
    protected DKRMConfigurationMgmtICM rmCfg = null;
    protected DKLSConfigurationMgmtICM lsCfg = null;
    protected PApiParmICM icmParm = null;
    protected transient PLobResourceICM resource = null;
    protected transient PResourceMetaICM resourceMeta = null;
    protected transient PResItemICM resImplObj = null;
    protected transient DKStorageManageInfoICM storageInfo = null;
    protected dkLog logger = new PLogAccessorICM(DKLobICM.class.getName()).getLogger();
    protected StringBuffer logBuf = new StringBuffer();
    protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;
    public boolean DEBUG = false;
    private int hOA = 0;
    private byte[] lobAsyncBytes;
    private int rmCode = -1;
    private int collCode = -1;
    private String _rmName = null;
    private String _smsCollectionName = null;
    private int _userSpecifiedRMcode = 0;
    private int _usreSepcifiedCollCode = 0;
    protected String _userSpecifiedRMName = "";
    protected String _userSpecifiedSMSCollName = "";
    private int operation = 0;
    private int resourceFlag = 0; 
    public boolean _asyncflag=false;
    public boolean _mediaUpdateFlag = false;
    public boolean _isStreamObject = false;
    public boolean _thirdpartIngest = false;
    public boolean _isLanCache = false;
    private int _xRank = -1; 
    protected boolean _isPart = false;
    
    private boolean _isChangeSMSRequested = false;
    private boolean _isPrefetchRequested = false;
    
    private String txID = "";
    private String itemID = "";
    private String ver ="";
    private String collection ="";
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
    protected transient dkDatastore datastore = null;
    private boolean userDfltInfoRetrieved = false;
    private boolean _isMetaRetrieved = false;
    private boolean _isContentRetrieved = false;
    private boolean contentYes = false;
    private boolean contentNo = false;
    private boolean contentOnly = false;
    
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
    protected long _clength = 0L;
    protected int _retntion = 0;
    protected String _upddate = "";
    
    private DKNVPair[] _addLocation = null;
    private DKNVPair[] _updateLocation = null;
    
    private DKNVPair[] optionNVPair = null;
    
    private String _addOp = null;
    private String _updateOp = null;
    private String _retrieveOp = null;
    
    //open handler settings
    private String classOpenHandler = new String("IEXPLORE");
    private String instanceOpenHandler = new String("netscape");
    private boolean classSynchronousFlag = true;
    private boolean instanceSynchronousFlag = true;
    
    //constants for setting content
    private final int CONTENT_TO_MEM = 1;
    private final int CONTENT_TO_FILE = 2;
    private final int CONTENT_TO_STREAM = 3;
    private final int CONTENT_FROM_MEM = 4;
    private final int CONTENT_FROM_FILE = 5;
    private final int CONTENT_FROM_STREAM = 6;
    private final int CONTENT_HEADERSONLY = 7;
    
    private Hashtable _mtTable = null;
    private Hashtable _extensionList = null;
    
    /**
     * RM parameters, keyed by parameter name.
     */
    protected Hashtable rmParmsList = null;
    
    private String _contentUrlForRetrieve = "";
    
    private boolean timeout_flag = true;
    private long timeout = 5000L;
    private long interval = 5L;
    
    private boolean _useSSLForURLBasedRetrieves = false;
    
    private static final String copyright = "\n\nLicensed Materials - Property of Acme\n"+
"Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
"(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n"+
"US Government Users Restricted Rights - Use, duplication or\n"+
"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
    
    private boolean createNewVersion=false;
    private boolean updateObjectOnRM = false;
    private boolean createNewPartVersion=false;
    
    /**
     * Default constructor.
     */
     public DKLobICM() throws DKUsageError, Exception
    {
        // The logger is rebuilt here with getDatastore(), replacing the one created at field
        // initialisation.
        logger     = new PLogAccessorICM(getDatastore(),DKLobICM.class.getName()).getLogger();
        if(logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKLobICM.DKLobICM() "+this);

            // crObjs must run before _init and setRMtimeoutInfo so that resource and lobUtil
            // exist. Its lobUtil is built without a datastore.
            crObjs();
            setClassName("DKLobICM");
            _init();
            setRMtimeoutInfo();
        
        if(logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKLobICM.DKLobICM() "+this);
    }

   /**
    * Create new Blob object associated with the given datastore.
    */
    public DKLobICM(dkDatastore datastore)
    throws DKUsageError, Exception
    {
        // All setup runs in the delegated constructor with no initial content. The logger is then
        // rebuilt, and hOA is reset to its default of 0.
        this(datastore, (byte[])null);
        logger     = new PLogAccessorICM(getDatastore(),DKLobICM.class.getName()).getLogger();
        if(logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKLobICM.DKLobICM(dkDatastore) "+this);
        hOA = 0;
        if(logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKLobICM.DKLobICM(dkDatastore) "+this);
    }

    /**
     * Create new Blob object associated with the given datastore and initial content.
     */
    public DKLobICM(dkDatastore datastore, byte data[]) 
		throws DKException, Exception 
    {
		super(datastore, "");

		logger     = new PLogAccessorICM(getDatastore(),DKLobICM.class.getName()).getLogger();
		        if(logger.isEnabled_trace_entry_exit())
		            logger.trace_entry_exit("+ DKLobICM.DKLobICM(dkDatastore,byte[]) "+this);
	        _init();
		setClassName("DKLobICM");
		setRMtimeoutInfo();

		setPidObject(new DKPidICM());

        // A null datastore skips this type check and the helper setup below. resource, lobUtil,
        // storageInfo, icmParm and replicas then stay null, and only the null-guarded methods
        // (isSet, isNull, setNull, isContentChanged) can be called without a NullPointerException.
        if (datastore != null)
        	if ((datastore.datastoreType()).equals("ICM") == false)
				throw new DKUsageError(DKMessage.getMessage(342), 342);
        
	logBuf = new StringBuffer();
	    {
	    	if(datastore != null)
	    	{
	    		// lobUtil is created before resource and storageInfo because storageInfo is built
	    		// from it.
	    		lobUtil     = new PLobUtilICM(datastore,logger);
	    		this.lobUtil.getConfigurationMgmt();
			resource    = new PLobResourceICM(this.getResourceMeta(),logger);
		        // The cast expects the datastore's PResItemICM extension to be a PResItemICM.
		        resImplObj  = (PResItemICM) datastore.getExtension("PResItemICM");
		        // With null data, the content is left as PLobResourceICM initialises it.
		        if ( data != null )
		        	resource.setData(data);
	        	resource.setAffTocFlag(false);
		        // New instances start with the instanceOpenHandler and instanceSynchronousFlag
		        // field values. The classOpenHandler field is not applied here.
		        resource.setInstanceOpenHandler(instanceOpenHandler, instanceSynchronousFlag);
	        	storageInfo = new DKStorageManageInfoICM(this.lobUtil);
	    		icmParm = new PApiParmICM();
        	        replicas = new DKReplicaInfoICM();
        	        replicas.setDatastore(datastore);
        	        _extensionList = new Hashtable();
			
	    	}
	    }
		
        if(logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKLobICM.DKLobICM(dkDatastore,byte[]) "+this);
    }
    
    /**
     * Builds the helper objects for the no-datastore constructor. Unlike the datastore
     * constructor, it leaves resImplObj unset and replicas has no datastore.
     */
    private void crObjs() throws DKException, Exception {
        setPidObject(new DKPidICM());
        resource     = new PLobResourceICM(this.getResourceMeta(),logger);
        lobUtil      = new PLobUtilICM(logger);
        storageInfo  = new DKStorageManageInfoICM(this.lobUtil);
        resource.setAffTocFlag(false);
        resource.setInstanceOpenHandler(instanceOpenHandler, instanceSynchronousFlag);
        icmParm      = new PApiParmICM();
                        replicas = new DKReplicaInfoICM();
        logBuf = new StringBuffer();
        _extensionList = new Hashtable();
    }
    
   /*
    * Initializes the rmParmsList keys with empty values.
    */
   private void _init() {
        // The table is kept if it already exists, and all 40 keys are reset to "". Hashtable
        // rejects null values, so "" marks a parameter as unset and a missing key never does.
        // Calling this again wipes any values already stored.
        if ( rmParmsList == null ){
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
   
    public void setRMName(String rmName){
        _rmName = rmName;
    }
    
    public String getRMName() throws DKException, Exception{
        // The RM name is resolved only when storageInfo has no store site, null or empty. It is
        // looked up from the RM code and cached in storageInfo, so later calls skip the lookup.
        if (this.storageInfo.getStoreSite() == null || 
                this.storageInfo.getStoreSite().equals("")
                )
                this.storageInfo.setStoreSite(this.lobUtil.getRMNameById(getRMCode()));
        return this.storageInfo.getStoreSite();
    }
    
    public void setSMSCollName(String collName){
        _smsCollectionName=collName;
        // The name is written both to the field and to storageInfo, so getSMSCollName returns it
        // without a lookup. storageInfo must not be null here.
        this.storageInfo.setCollectionName(collName);
    }
    public String getSMSCollName() throws DKException, Exception{
    
        // The collection name is resolved the same way. It is looked up from both the collection
        // code and the RM code and cached in storageInfo.
        if (this.storageInfo.getCollectionName() == null || 
                this.storageInfo.getCollectionName().equals("")
               ) this.storageInfo.setCollectionName(this.lobUtil.getCollNameById(getCollCode(),
                getRMCode()));
        return this.storageInfo.getCollectionName();
    }
    public boolean isContentChanged(){ 
        if (logger.isEnabled_debug()) {
        logger.debug("  DLobICM::isContentChanged(): -->" 
            + (resource==null?false:resource.isDataChanged()));}
        // A missing resource reports unchanged rather than throwing.
        return resource==null?false:resource.isDataChanged();
    }

/**
* setContentChanged is used to set or clear the data changed flag of the content.
* It is intended for internal use only; users should not need to adjust the
* change-content flags.
*/
    public void setContentChanged(boolean changed){
        if(logger.isEnabled_debug()){
            logger.debug("+ DLobICM::setContentChanged('"+ changed+"'):");
        }
        if(logger.isEnabled_trace()){
            logger.trace("  DLobICM::setContentChanged('"+ changed
            +"'):  (!) WARNING (!): This method is not recommended for public use and generally shoudl not be used.  "
            +"Users should not need to override automatic handling of change flags which can affect behavior in "
            +"undocumented and unpredictable ways.  This method should only be called by other internal methods."
            );
        }
        // True marks the data as changed in memory, and false clears the flag. resource must not
        // be null.
        if(changed) resource.setDataChangedInMemory();
        else resource.clearDataChanged();
        if(logger.isEnabled_debug()){
            logger.debug("- DLobICM::setContentChanged('"+ changed+"') ");
        }
    }

    public boolean isSet()
    {
        return resource == null ? false : resource.isSet();
    }
    
//check whether has the content
    public boolean isNull()
    {
        // A missing resource counts as null content, and isSet reports false for it.
        return resource == null ? true : resource.isNull();
    }
    
    public void setNull()
    {
        if (resource != null)
            resource.setNull();
    }
    
    // return true if the Object equals to this DKLobICM object
    public boolean equals(dkXDOBase parameter)
    throws DKException
    {
        // This overloads equals with a dkXDOBase parameter and does not override
        // Object.equals(Object), so hash-based collections never call it. Two objects count as
        // equal only if they are the same instance, or if they have the same pid string and their
        // icmParm and resource are both null or both equal.
        if (this == parameter)
             return true;

        DKPidICM pidcopy = getPidICMObject();
    
        // A non-DKLobICM argument or a different object type throws DKXDOError 343 rather than
        // returning false.
        if (!(parameter instanceof DKLobICM) || getObjectType().equals(((DKLobICM)parameter).getObjectType()) == false)
            throw new DKXDOError(DKMessage.getMessage(343), 343);
    
        if (pidcopy.pidString().equals(((DKLobICM)parameter).getPidICMObject().pidString()) == false)
            return false;
    
        if (icmParm != null && ((DKLobICM)parameter).icmParm == null)
            return false;
        
        if (icmParm == null && ((DKLobICM)parameter).icmParm != null)
            return false;
    
        if (resource != null && ((DKLobICM)parameter).resource == null)
            return false;
        
        if (resource == null && ((DKLobICM)parameter).resource != null)
            return false;
    
        if (icmParm != null && ((DKLobICM)parameter).icmParm != null)
            if (icmParm.equals(((DKLobICM)parameter).icmParm) == false)
                return false;
    
        if (resource != null && ((DKLobICM)parameter).resource != null)
            if (resource.equals(((DKLobICM)parameter).resource) == false)
                return false;
    
        return true;
    }
    
    private DKPidICM getPidICMObject() throws DKException
    {   return ((DKPidICM)getPidObject());
    }
    
/**
 * The 'copyData' method copies the data content of the given data object
 * to the data content of this data object.
 */
    public void copyData(dkXDO parameter)
    throws DKException, Exception
    {
        // This takes whatever the argument's getContent returns. An empty or null result replaces
        // the current content as is.
        resource.setData(parameter.getContent());
    }
    
    // content comparison is not supported; always returns false
    public boolean compareData(dkXDO d) throws DKException, Exception {
        return false;
    }
    
    /**
 * The 'setContent' method accepts a byte array containing the content of the
 * data, this byte array is saved as the data content of the document.
 */
    public void setContent(byte data[])
    {
    	resource.setData(data);
    }
  
/**
 * The 'getContent' method returns a byte array containing the content of the
 * data
 */
  public byte[] getContent() throws DKException, Exception
  {
      return resource.getData();
  }
  
  
  /**
   * The 'getContentToClientFile' method retrieves the content of the data
   * object to a file on the client system.
   * @param filename a String containing relative or absolute file system
   * pathname identifying the file to receive the data content.
   * @param mode an integer indicating how the content is retrieved.
   */
  public void getContentToClientFile(final String filename, final int mode)
      throws DKException, Exception
  {
       resource.strToFile(filename, mode);
    }

    public boolean loadDataFromFile(String fileName) throws DKException, Exception {
        return resource.loadDataFromFile (fileName);
    }

/**
* Updates content from a file on the client.
* @param fileName Can contain relative or absolute file
* system pathname identifying the file that contains
* the new content
*/
    public void setContentFromClientFile(String fileName) throws DKException
   
    {
        try
        {
            // The boolean result of loadDataFromFile is dropped here. Use loadDataFromFile(String)
            // to see it.
            resource.loadDataFromFile (fileName);
        } catch (DKException dke) {
            // DKException passes through unchanged. Any other exception is logged and rethrown as
            // a DKException carrying only its message.
            throw dke;
        } catch (Exception e) {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        } 
    }

/*  * Opens the LOB data with an empty open handler string.
    */
    public void open() throws DKException, Exception {
        // An empty handler string is passed rather than null.
        this.open("");
    }
    
   /*
    * Opens the LOB data for reading and/or writing 
    * based on the openHandler string.
    */
    public void open(String openHandler) throws DKException, Exception {
        resource.open(openHandler);
    }
    
   /**
    * sets the open handler that is used to open the
    * LOB data for reading and/or writing.  The boolean argument indicates
    * if the native client should invoke the viewer and wait for return or
    * if it should return immediately.
    */
    public void setInstanceOpenHandler(String openHandler, boolean synchronous) {
        resource.setInstanceOpenHandler(openHandler, synchronous);
    }
    
   /**
    * sets the class open handler and applies it to this object instance.
    * The boolean argument indicates if
    * the native client should invoke the viewer and wait for return or if
    * it should return immediately.
    */
    public void setClassOpenHandler(String openHandler, boolean synchronous) {
        classOpenHandler = openHandler;
        classSynchronousFlag = synchronous;
        // The class-level values are recorded in fields and also pushed to this instance's
        // resource, so getOpenHandler reflects them straight away.
        this.setInstanceOpenHandler(openHandler, synchronous);
    }
    
   /**
    * returns the open handler that is used to open
    * the LOB data for reading and/or writing.
    */
    public String getOpenHandler() {
        return resource.getOpenHandler();
    }
    
   /**
    * returns a boolean indicating whether the open handler for this object
    * is to be treated as a synchronous open.  The default is true.
    */
    public boolean isOpenSynchronous() {
        return resource.isOpenSynchronous();
    }

  public String getItemId()
  {
      // This relies on the pid object being a DKPidICM, as both constructors set it.
      return (( DKPidICM) getPidObject()).getItemId();
  }

  public String getVersionNumber()
  {
      return (( DKPidICM) getPidObject()).getVersionNumber();
  }

/**
 * The 'getAffiliatedType' method returns an integer value that specifies
 * which type of lob has been added; it returns the semantic type.
 */
  public int getAffiliatedType()
      throws DKException, Exception
  {        
    // The value comes from the semantic-type property. When that is unset it is 4, a value
    // setAffiliatedType itself rejects.
    return getSemanticType ();
  }

/**
 * The 'setAffiliatedType' method saves an integer value that
 * specifies which type of lob has been added.  It can only be set on
 * parts, and only to one of the predefined affiliated types; otherwise
 * a DKUsageError is thrown.
 */
  public void setAffiliatedType(final int aflType)
      throws DKException, Exception
  {       
    if(logger.isEnabled_debug())
        logger.debug("DKLobICM.setAffilatedType(aflType):values("+aflType+")");
    // The part check runs before the value check. A non-part therefore always gets 7150, even when
    // the value is also invalid.
    if(!(this.lobUtil.isPart(this)))
    {    
        logger.error("DKLobICM.setAffliatedType()-->Affliated types can only be set to the documents,"+
                     "attempted to set to resources");
        throw new DKUsageError(DKMessageICM.getMessage(7150),7150);
    }
    // Only 8, 16, 64 and 128 are accepted. Anything else throws 7151 and leaves the semantic-type
    // property unchanged.
    if((aflType != 8) 
        && (aflType != 64)
        && (aflType != 128) 
        && (aflType != 16)) 
    {
        logger.error("DKLobICM.setAffliatedType()-->Affliated type is not of one of predefined affliated types");
    	throw new DKUsageError(DKMessageICM.getMessage(7151),7151);
    }
    // This also sets item-type to 4 through setSemanticType.
    setSemanticType(aflType);
  }

/**
 * The 'setSemanticType' method saves the semantic type specifying the
 * nature of the content (regular, video, audio, etc) as a property and
 * marks the item type as a document.
 */
    public void setSemanticType(int semanticType)
            throws DKException, Exception
    {
        if(logger.isEnabled_debug())
            logger.debug("DKLobICM.setSemanticType(affliatedType):values("+semanticType+")");
        // A property id of 0 means the property is absent, so it is added. Otherwise the existing
        // entry is overwritten.
        short propertyId = propertyId("semantic-type");
        if (propertyId ==0)
            addProperty("semantic-type", new Integer(semanticType));
        else
            setProperty(propertyId, new Integer(semanticType));
    	// item-type is stored as a Short while semantic-type is an Integer. Readers must cast each
    	// to the matching wrapper type.
    	setItemTypePropertyInDDO(4);
    }

   private void setItemTypePropertyInDDO(int itmType) throws DKException, Exception
   {
        if(logger.isEnabled_debug())
            logger.debug("DKLobICM.setItemTypePropertyInDDO(flags):values("+itmType+")");
        short propertyId = propertyId("item-type");
        if (propertyId ==0)
            addProperty("item-type", new Short((short) itmType));
        else 
            setProperty(propertyId, new Short((short) itmType));
   }
   
/**
 * The 'getSemanticType' method returns the semantic type property, or the
 * default semantic type when the property is not set.
 */
    public int getSemanticType()
    {
        try
        {
            int _semanticType;
            short propertyId = propertyId("semantic-type");
            if ( propertyId == 0)
            {
                _semanticType = 4;
            }
            else
            {    
                // The cast requires the property to hold an Integer, as setSemanticType stores it.
                // Any other type throws ClassCastException, which the DKUsageError handler does
                // not catch.
                _semanticType = ((Integer) getProperty(propertyId)).intValue();
            }
            return _semanticType;
        }
        catch ( DKUsageError e )
        {
            // Both an unset property and a DKUsageError fall back to semantic type 4.
            return 4;
        }
    }
   
/**
 * The 'setMimeType' method is used to establish the MIME type for the
 * content.
 */
    public void setMimeType( String cliFilename)throws DKException, Exception{            
            resourceMeta.setMime(cliFilename);
    }
    
/**
 * The 'getMimeType' method returns a string indicating the MIME type to be
 * used for viewing this LOB.
 */
    public String getMimeType() throws DKException, Exception{
        
        String mime = resourceMeta.getMime();
        if(logger.isEnabled_debug()) logger.debug("DKLobICM.getMimeType():"+mime);
        return mime;
    }

    protected String mimeType() throws DKException, Exception{
        String mime = resourceMeta.getMime();
        // The stored value is returned in every case, including null or blank. The check only
        // chooses between debug lines.
        if (mime != null && mime.trim().length() != 0) {
            if(logger.isEnabled_debug()) logger.debug("DKLobICM.mimeType():"+mime);
            return mime;
        }
        if(logger.isEnabled_debug()) logger.debug("DKLobICM.mimeType():"+mime);
        return mime;
    }

/**
 * The 'getCreatedTimestamp' method is used to read the timestamp indicating
 * when the object was created.
 */
    public String getCreatedTimestamp()
            throws DKException, Exception {
              
        return (resource.getCreatedTimestamp());
    }
    
/**
 * The private 'setCreatedTimestamp' method updates the timestamp indicating
 * when the object was created.
 */
    private void setCreatedTimestamp(String sCreatedTimestamp)
            throws DKException, Exception {                
        resource.setCreatedTimeStamp(sCreatedTimestamp);
    }
	
/**
 * The 'getUpdatedTimestamp' method is used to read the timestamp indicating
 * when the last update operation occurred.
 */
    public String getUpdatedTimestamp() throws DKException, Exception {

        return (resource.getUpdatedTimestamp());
    }
    
/**
 * The 'setUpdatedTimestamp' method updates the timestamp indicating
 * when the last update operation occurred.
 */
    private void setUpdatedTimestamp(String sUpdatedTimestamp) 
        throws DKException, Exception { 
            
        resource.setUpdatedTimeStamp(sUpdatedTimestamp);
    }

    /**
     * The 'getReferencedTimestamp' method is used to read the timestamp
     * indicating when the last access operation occurred.
     */
    public String getReferencedTimestamp() throws DKException, Exception {

        return (resource.getReferencedTimestamp());
    }
    
/**
 * The 'setReferencedTimestamp' method updates the timestamp indicating
 * when the last access operation occurred.
 */
    private void setReferencedTimestamp(String sReferencedTimestamp) 
        throws DKException, Exception { 
            
        resource.setReferencedTimeStamp(sReferencedTimestamp);
    }

/**
 * The 'getOption' method is not supported and always throws a
 * DKUsageError.
 */

 public Object getOption(final int nOption) throws DKException, Exception
     {
        // The message text names add(), not getOption.
        throw new DKUsageError(DKMessage.getMessage(341)
        + getClass().getName() +
        ".add() ", 341);
    }

/**
 * The 'setOption' method is not supported and always throws a
 * DKUsageError.
 */

 public void setOption(final int nOption, Object value) throws DKException, Exception
     {
        throw new DKUsageError(DKMessage.getMessage(341)
        + getClass().getName() +
        ".add() ", 341);
    }
    
/**
 * The 'setExtension' method accepts a string field as a parameter
 * and an extension object which is set for the
 * string field.
 * @deprecated Use addExtension(String,dkExtension) instead.
 */
    public void setExtension(String name, dkExtension ext)
         throws DKException, Exception
     {
         addExtension(name, ext); /*The new addExtension method should be used. */
     }
     
/**
 * @see dkExtHandler#addExtension(String,dkExtension)
 */ 
    public synchronized void addExtension(String name, dkExtension ext)
         throws DKException, Exception 
     {
         // This name is not kept in _extensionList. It replaces storageInfo directly, so ext must
         // be a DKStorageManageInfoICM or the cast throws ClassCastException.
         if (((name).equals("DKStorageManageInfoICM")) == true)
            storageInfo = (DKStorageManageInfoICM) ext;
         else
         {
	         // Removing before put gives the same result as put alone. Either way the last
	         // extension added under a name wins.
	         if( _extensionList.containsKey(name) ){
                 	 _extensionList.remove(name);
	         }
        	 // Hashtable rejects a null extension or name with NullPointerException.
        	 _extensionList.put(name,ext);
        }
     }
     
/**
 * The 'getExtension' method accepts a string field as a parameter
 * and retrieves the extension object set for the
 * string field.
 */
    public dkExtension getExtension(String name) throws DKException, Exception
     {
        if (((name).equals("DKStorageManageInfoICM")) == true)
        {
            // The storage extension is created on first request when absent, so this name never
            // returns null.
            if (storageInfo == null)
                storageInfo = new DKStorageManageInfoICM(this.lobUtil);
            return(dkExtension)storageInfo;
        } 
        else
        {
            if( _extensionList.containsKey(name) ){
                return (dkExtension)_extensionList.get(name);
            }
            else
                return null;        //return null if not found
        }
     }
     
/**
 * @see dkExtHandler#removeExtension(String)
 */ 
     
     public synchronized void removeExtension(String name) throws DKException
     {
	 // The storage extension cannot be removed. Names that are not present are ignored.
	 if ( name.equals("DKStorageManageInfoICM") ) {	//will not remove this default extension
	     return;
	 }
	 if( _extensionList.containsKey(name) ){
	     _extensionList.remove(name);
	 }
     }

    public synchronized void changeStorage()throws DKException,Exception
    {
        if(logger.isEnabled_perf())
           logger.perf("+ DKLobICM::changeStorage()");
        
	// A part can only change collection through its parent document, so calling this on a part
	// fails with 7181 before any transaction starts.
	if(lobUtil.isPart(this))
	{
            logger.error("DKLobICM::changeStorage()--> changeSMS collection operation is not allowed directly on the part.");
           throw new DKException(DKMessageICM.getMessage(7181), 7181);
	}
        try
        {
          // The resource meta must be current before the RM code is read for the collection check.
          retrieveMeta();

          validateRMForChangeSMS();

       	  if( lobUtil.validateSMSCollection(storageInfo.getCollectionName(),
            (short) resourceMeta.getRMCode()) != true)
          {
           logBuf.append("The collection[").append(storageInfo.getCollectionName()).append("] set in the DKStorageManageInfoICM extension object is not valid ").append("with in the context of resource manager[").append(
			 lobUtil.getRMNameById((short) resourceMeta.getRMCode())).append("]");

             logger.error(logBuf.toString());
             // logBuf is shared by the whole object, so it is emptied after every message to keep
             // the next one from carrying this text.
             logBuf.setLength(0);
             throw new DKException(DKMessageICM.getMessage(7174) + ": "+storageInfo.getCollectionName(), 7174);
          }
          if(logger.isEnabled_debug())
          {
            logBuf.append("DKLobICM::changeStorage()-->Validating the changed smscollection ")
              .append(storageInfo.getCollectionName()).append("returned : TRUE").append(lineSep)
              .append("DKLobICM::changeStorage()-->START IMPLICIT TRANSACTION");
            logger.debug(logBuf.toString());
            logBuf.setLength(0);
          }
          _isChangeSMSRequested = true;

          startImplicitTransaction();

	   //save the RM code, collection code and resource flag of the resource meta object,
	   //they are restored after PResItemICM::prepareForChangeSMS(...)
	  int saveRMCode =  resourceMeta.getRMCode();
          int saveCollCode = resourceMeta.getSMSCollCode();
          short saveResourceFlag = resourceMeta.getResoureFlag();


          // Adjust for new collection code.
          resImplObj.prepareForChangeSMS(this, true);
	  resourceMeta.setRMCode(saveRMCode);
          resourceMeta.setSMSCollCode(saveCollCode);
          resourceMeta.setResourceFlag(saveResourceFlag);
	  // This is read after the restore, so it names the collection the object is in now, not the
	  // target collection; the 7166 error reports both names.
	  String saveSmsCollectionName = lobUtil.getCollNameById(this.getCollCode(),this.getRMCode());
	   
          if (resImplObj.getUpdateOnRMWithReplaceOrder()) {
		prepareChangeSMSOrder(saveSmsCollectionName);
		// On the replace-order path the primary RM must accept the store before any data is
		// updated; otherwise the change fails and the transaction is rolled back in the catch
		// below.
		if (!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1L, -1))
		{
			DKLogMessageInserts mi = new DKLogMessageInserts();
			mi.insert(saveSmsCollectionName);
			mi.insert(storageInfo.getCollectionName());		
			throw new DKException(DKMessageICM.getMessage(7166), mi);
		}
          }

          //set the new collection code unless the RM platform is 3
          if( lobUtil.getRM(this.getRMCode()).getPlatform() != 3)
          {
            // Looked up by name within this object's RM, after the check above confirmed the name
            // is valid for that RM.
            int saveMaxCollCode = lobUtil.getCollIdByName(storageInfo.getCollectionName(), this.getRMCode());
            this.setCollCode(saveMaxCollCode);
            if(logger.isEnabled_debug())
             logger.debug(new StringBuffer().append("DKLobICM::changeStorage():collection code for the target collection").append(saveMaxCollCode).toString());

          }
          resImplObj.updateObjectData(this, 0, false);
          if(logger.isEnabled_debug())
            logger.debug("DKLobICM::changeStorage()--> send the rminfo to txmgr");

          // The transaction manager gets the new RM information before the commit, so a rollback
          // never leaves it recorded.
          getTxManager().updateObjectData(this);
          if (logger.isEnabled_trace())
            logger.trace("DKLobICM::changeStorage()-->COMMIT IMPLICIT TRANSACTION");

          commitImplicitTransaction();
        }

        catch(Exception e)
        {
          // Every failure rolls back the implicit transaction. A DKException is rethrown as it is;
          // any other exception is logged and rethrown as a DKException with only its message.
          rollbackImplicitTransaction();
          if(e instanceof com.ibm.mm.sdk.common.DKException)
           throw e;
          else
            {
              logger.error(PDKLogUtil.format_msg_exception(e));
              throw new com.ibm.mm.sdk.common.DKException(e.getMessage());
            }
        }
        if(logger.isEnabled_perf())
          logger.perf("- DKLobICM::changeStorage()");

     }


    /**
     * The clone gets only a copy of the pid and the new-version setting, with no content and no
     * resource meta. A DKException passes through; any other failure becomes a DKUsageError.
     */
    public dkXDO cloneSkeleton() throws DKUsageError,Exception
    {
        DKLobICM cloned = null;
        try
        {
            dkDatastore ds = this.getDatastore();
            DKPidICM opid  = (DKPidICM)getPidObject();
            cloned = new DKLobICM(ds);
            cloned.setPidObject((DKPidICM)opid.clone());
            cloned.setNewVersion(getNewVersion());
            return cloned;
        }
        catch(DKException de)
        {
            throw de;
        }
        catch (Exception e)
        {
            throw new DKUsageError(e.toString());
        }
    }

    public java.lang.String getResourceName()
    {
        return resourceMeta.getExtObjectName();
    }

    public void setResourceName(String rn)
    {
        resourceMeta.setExtObjectName(rn);
    }

    /**
     * Setting the same datastore instance again returns at once, without revalidating.
     */
    public void setDatastore(dkDatastore aDkDatastore1)
    {
        // check for same ds
        if (super.getDatastore() == aDkDatastore1)
            return;

        try
        {
            // if the ds is changed, we have to validate it and all extension objects
            super.setDatastore(aDkDatastore1);
            String dsType1 = aDkDatastore1.datastoreType();
            if (!dsType1.equals("ICM"))
            {
                throw new DKUsageError(DKMessage.getMessage(342), 342);
            }
            if (!aDkDatastore1.isConnected())
            {
                throw new DKUsageError(DKMessage.getMessage(391), 391);
            }
            //set the specified datastore on the extension objects that have none
            if((getResourceObject() != null) && (resource.getDatastore()== null))
                  resource.setDatastore(aDkDatastore1);
            if((getReplicaInfo() != null) && (replicas.getDatastore() == null))
                  replicas.setDatastore(aDkDatastore1);
            if((getResourceMeta() != null ) && (resourceMeta.getDatastore() == null))
                  resourceMeta.setDatastore(aDkDatastore1);

            if((lobUtil != null ) && (lobUtil.getDatastore() == null))
                  lobUtil.setDatastore(aDkDatastore1);     

            // The resource-item extension is always taken from the newly set datastore.
            resImplObj = (PResItemICM)aDkDatastore1.getExtension("PResItemICM");
        }
        catch(Exception exp)
        {
            PUtil.logErrorMessageAndStackTrace(exp);
            exp.printStackTrace();
        }
    }

    public String getOrgFileName() throws DKException,Exception
    {
        return resource.getOrgFileName();
    }

    public void setOrgFileName(String orgFileName)
    {
        resource.setOrgFileName(orgFileName);
    }



////////////////////////////////////////////////////////////////
//////////////// data access /////////////////////////////
    private void initICMParm()
    {
        // The parameters are built only once. Later calls keep the options read the first time.
        if (icmParm ==null)
        {
            icmParm = new PApiParmICM();
            if(resource != null)
               resource.setAffTocFlag(false);

         // If either datastore option cannot be read, the defaults of PApiParmICM stay in place.
         if (super.getDatastore() !=null)
         {
               try
              {
                  int action   = ((Integer)super.getDatastore().getOption(1004)).intValue();
                  icmParm.setRetrievalAction(action);
                  // get deleteoption
                  int deleteOption  = ((Integer)super.getDatastore().getOption(1007)).intValue();
                  icmParm.setDeleteOption(deleteOption);
              }
              catch(Exception exp)
              {
          // keep the default options if the datastore options cannot be read
              }
	   }
       }
    }

    public synchronized void add()
    throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {  logger.trace_entry_exit("+ DKLobICM.add()  this="+this);  }

        try
        {
            // add data and create meta
            add(0);
        }
        catch (Exception e)
        {
            // if not persistent object then just pass on exception
            if (_ds == null)
            {
                throw e;
            }
            this.rollbackAndLogError(e);
        }
        finally
        {
            //// clean the resource meta object 
            if(logger.isEnabled_debug())
              logger.debug("  DKLobICM.add(): (Finally Block) Attributes of update vector in resourceMeta object cleared "+ this);
            
            // Runs even after a failure, so the update vector and the data-changed mark never
            // carry over to the next call.
            resourceMeta.clearResAttrsToUpdate();
            resource.clearDataChanged();
        }

        if (logger.isEnabled_trace_entry_exit())
        {  logger.trace_entry_exit("- DKLobICM.add()  this="+this);  }
    }

    
    public synchronized void add(int bitwiseAddOptions)
    throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKLobICM::add(int bitwiseAddOptions="+bitwiseAddOptions+")  this="+this);
        else if (logger.isEnabled_perf())
          logger.perf("+ DKLobICM::add(int bitwiseAddOptions)  this="+this);
            
        if (_ds == null)
        {
            throw new DKUsageError(DKMessage.getMessage(422), 422);
        }

        // Parts are saved only through their parent document, so an add on a part fails with 7180.
        if (lobUtil.isPart(this))
        {
            if (logger.isEnabled_error())
              logger.error("  DKLobICM::add(int bitwiseAddOptions): (!) ERROR (!): You cannot diretly call add() on a document part.  You must save parts by saving the parent document.");
            throw new DKException(DKMessageICM.getMessage(7180), 7180);
        }
        
        // A location set by setAddLocation is used only while the in-memory content is unchanged.
        // Changed content always goes through add_impl, and the location is ignored.
        if ( (!resource.isDataChangedInMemory())  &&  (_addLocation != null ) )
          {
            if (logger.isEnabled_debug())
              logger.debug("  DKLobICM::add(int bitwiseAddOptions): "+
                           "Detected DKLobICM::setAddLocation(...) specified and "+
                           "local in-memory content is *NOT* changed.  "+
                           "Honoring setAddLocation request.  Calling appropriate "+
                           "public DKLobICM.add(...) variation based on "+
                           "DKLobICM::setAddLocationOption() or default and "+
                           "DKLobICM::setAddLocation().");
            // _addOp must not be null whenever _addLocation is set, because it is compared here
            // without a null check.
            if (_addOp.compareTo("STREAM") == 0)
              {
                if (logger.isEnabled_debug())
                  logger.debug("  DKLobICM::add(int bitwiseAddOptions): "+
                               "Detected STREAM Add Location requested by "+
                               "DKLobICM::setAddLocation(...) and setAddLocationOption().");
                // The stream length must be a Long in the element right after the STREAM pair. A
                // missing element or a different type fails here, before any transaction starts.
                int nameValueIndex = findIndexOfNameInDKNVPair("STREAM", _addLocation, true);
                // Don't catch, let it bubble back on up if it is thrown.
                // The stream size is stored in the pair after the stream.
                add( (InputStream) _addLocation[nameValueIndex].getValue(),
                     ( (Long) _addLocation[nameValueIndex+1].getValue()).longValue(),
                     bitwiseAddOptions);
              }
            else if (_addOp.compareTo("FILE") == 0)
              {
                if (logger.isEnabled_debug())
                  logger.debug("  DKLobICM::add(int bitwiseAddOptions): "+
                               "Detected FILE Add Location requested by "+
                               "DKLobICM::setAddLocation(...) and setAddLocationOption().");
                int nameValueIndex = findIndexOfNameInDKNVPair("FILE", _addLocation, true);
                // Don't catch, let it bubble back on up if it is thrown.                
                add((String) _addLocation[nameValueIndex].getValue(), bitwiseAddOptions);
              }
            else if (_addOp.compareTo("MEMORY") == 0)
              {
                if (logger.isEnabled_debug())
                  logger.debug("  DKLobICM::add(int bitwiseAddOptions): "+
                               "Detected MEMORY Add Location requested by "+
                               "DKLobICM::setAddLocation(...) and setAddLocationOption().");
                // Don't catch, let it bubble back on up if it is thrown.
                add_impl(bitwiseAddOptions);
              }
            else if (_addOp.compareTo("THIRD_PARTY")==0) 
              {
                if (logger.isEnabled_debug())
                  logger.debug("  DKLobICM::add(int bitwiseAddOptions): "+
                               "Detected THIRD_PARTY Add Location requested by "+
                               "DKLobICM::setAddLocation(...) and setAddLocationOption().");
                int nameValueIndex = findIndexOfNameInDKNVPair("THIRD_PARTY", _addLocation, true);
                // Don't catch, let it bubble back on up if it is thrown.
                add((DKThirdPartyServerDef)_addLocation[nameValueIndex].getValue(), bitwiseAddOptions);
              }
            else
              {
                if (logger.isEnabled_debug())
                  logger.debug("  DKLobICM::add(int bitwiseAddOptions): "+
                               "Detected UNRECOGNIZED (\""+_addOp+"\") Add Location "+
                               "requested by DKLobICM::setAddLocation(...) and "+
                               "setAddLocationOption().");
                // If I cannot figure out what the add location is,
                // then do not try, catch, or otherwise recuperate.
                if (logger.isEnabled_error())
                  logger.error("  DKLobICM::add(int bitwiseAddOptions): "+
                               "(!) ERROR (!): Fell through all expected Add Operation "+
                               "Values.  The '_addOp' value should have been set to "+
                               "a known value by a call to DKLobICM::setAddLocation"+
                               "(DKNVPair[]) or setAddLocationOption(String).  The "+
                               "current value is '"+_addOp+"'.  Expected only valued "+
                               "DKConstantICM.MEMORY, FILE, STREAM, or THIRD_PARTY.  "+
                               "CATALOG is not currently supported by setAddLocation().");
                // Any option other than MEMORY, FILE, STREAM or THIRD_PARTY fails with 562 and
                // nothing is added.
                throw new DKException(DKMessageICM.getMessage(562) + " :: [DKLobICM::getAddLocationOption()=='"+_addOp+"' != DKConstantICM.MEMORY|FILE|STREAM|THIRD_PARTY]", 562);
              } // End of if-elseif-...-else leg              
          } // End of honoring DKLobICM::setAddLocation(...)
        else // No add location or possibly modified in-memory content (add location will be ignored)
          {
              add_impl(bitwiseAddOptions);
          }

        if (logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKLobICM::add(int bitwiseAddOptions="+bitwiseAddOptions+")  this="+this);
        else if (logger.isEnabled_perf())
          logger.perf("- DKLobICM::add(int bitwiseAddOptions)  this="+this);
    }
    
    /**
     * Utility method for collapsing repeated fatal error message creation/throw blocks.
     * Finds the index of a name-value pair in a DKNVPair[] datastructure, such as
     * the add location.
     *
     * @param   name                      The name to be used as a search key in the DKNVPair[].
     * @param   nameValuePairs            The DKNVPair[] to be searched.
     * @param   throwInternalErrorIfNotFound When false, no exception is thrown if no element
     *                                       can be found matching key 'name'.  When true an 
     *                                       exception is thrown if no element can be found 
     *                                       matching key 'name'.
     * @return  int     The zero-based index to the first array element whose name
     *                  compares equal to 'name' if found; otherwise "-1".                     
     * @exception       DKException If no element matching key 'name' can be found and boolean
     *                              throwInternalErrorIfNotFound is true. 
     */
    private int findIndexOfNameInDKNVPair(String name, DKNVPair[] nameValuePairs, boolean throwInternalErrorIfNotFound) throws DKException
    {
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("+ DKLobICM::findIndexOfNameInDKNVPair(name=\""+name+"\",DKNVPair[],throwInternalErrorIfNotFound='"+throwInternalErrorIfNotFound+"')");
      int returnIdx = -1;
      // Stops at the first match, so with duplicate names the lowest index wins. An empty array
      // returns -1, or throws 562 when asked to.
      for (int x = 0; ((x < nameValuePairs.length) && (returnIdx < 0)); x++) {
        if (nameValuePairs[x].getName().compareTo(name) == 0) returnIdx = x;
      }
      if (throwInternalErrorIfNotFound && (returnIdx < 0)) {
        if (logger.isEnabled_error())
          logger.error("  DKLobICM::findIndexOfNameInDKNVPair(name=\""+name+"\",DKNVPair[],throwInternalErrorIfNotFound='"+throwInternalErrorIfNotFound+"'): (!) ERROR (!): Failed to find a name-value pair in the DKNVPair[] named '"+name+"' in any of the '"+nameValuePairs.length+"' DKNVPair[] elements.  The caller of this utility method requested that an internal error be thrown if not found.");
        throw new DKException(DKMessageICM.getMessage(562) + " :: [DKNVPair[0]-DKNVPair["+(nameValuePairs.length - 1)+"].getName() != \""+name+"\"]", 562);
      }
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKLobICM::findIndexOfNameInDKNVPair(name=\""+name+"\",DKNVPair[],boolean) return("+returnIdx+")");
      return(returnIdx);
    }
    
    
      private void add_impl(int bitwiseAddOptions)
      throws DKException, Exception
      {
        if (logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("+ DKLobICM::add_impl(int bitwiseAddOptions="+bitwiseAddOptions+")  this="+this);
        else if (logger.isEnabled_perf())
          logger.perf("+ DKLobICM::add_impl(int bitwiseAddOptions)  this="+this);
            
	// Saved so the size can be restored if the add fails. The size is replaced below by the
	// in-memory length.
	long orgSize = getSize();

        // The pids are cleared before the transaction starts, and the catch block does not restore
        // them.
        PUtilICM.clearPids(this);

        DKItemExitsICM       itemExt = null;
        DKResourceItemExitsICM resItemExt = null;
        DKExitPropertiesICM exitProps = null;
        try
        {
            // implicit START transaction
            if (logger.isEnabled_debug())
              logger.debug("  DKLobICM::add_impl(int): START IMPLICIT TRANSACTION");
            startImplicitTransaction();

	      // calculate size from in-memory content
              setSize(lengthInMemory());

            // calling into an extension to create the Resource Item
            //contentSet is true for the case of setContent,setContentVector, setContentStream
            if (logger.isEnabled_trace())
              logger.trace("  DKLobICM::add_impl(int): prepare Create Resource Item");
            boolean contentSet = true;

            if(isSet() == false)
              contentSet = false;

	    // Prepare exit engines and call pre-add exits
	    itemExt = PUtilICM.getItemExits((dkDatastoreIntICM)getDatastore());
	    resItemExt = PUtilICM.getResourceItemExits((dkDatastoreIntICM)getDatastore());
	    exitProps = PUtilICM.getItemExitProperties((dkDatastoreIntICM)getDatastore());
	    // The exits run in a fixed order: continue, then pre-add meta, both before the resource
	    // item is prepared. Exits that throw abort the add through the catch below.
	    PCommonExitEngineICM.exitOpContinueExits(this, (short) 1, itemExt, exitProps, logger);
	    PCommonExitEngineICM.exitOpPreAddMeta(this, (short) 1, itemExt, exitProps, logger);
                                                                                                                                                                                                                                                                     
            resImplObj.prepareCreateResItem(this, bitwiseAddOptions, contentSet);

            // No content and no stream object: the item is stored with the no-content flag. A
            // header or trailer set on it is only reported at info level and has no other effect
            // here.
            if( (_isStreamObject == false) && (isSet()== false))
            {
               resourceMeta.setNoContent(true); //mark the item as having no content
	       if( ((resource.getHeader()!= null) || (resource.getTrailer() != null)) &&
			   logger.isEnabled_info())
			{
			        logger.info("Warning: DKLobICM::The Header/Trailer should not be set when there is not content in the object");
			}
            }
            if(isSet())
            {
	        PCommonExitEngineICM.exitOpPreStoreContent(this, (short) 1, resItemExt, exitProps, logger);
		// Content is stored between the pre-store and post-store exits. If the primary RM is not
		// accepted, the add fails with 5025 and the item is never created.
		if (!validatePrimaryRMForStoreOrReplace(-1, 4, null, -1L, 1,
				resItemExt, exitProps))
			throw new DKException(DKMessageICM.getMessage(5025),
                                                         5025);
 	        PCommonExitEngineICM.exitOpPostStoreContent(this, (short) 1, resItemExt, exitProps, logger);
            }

            // The create attributes must be queued before createResItem, because the finally block
            // clears that update vector.
            addResAttrsForCreateSP();

            if (logger.isEnabled_trace())
              logger.trace("  DKLobICM.add_impl(int): Create resource item.");
            resImplObj.createResItem(this, bitwiseAddOptions);


            // Only content that was actually stored has RM information for the transaction
            // manager.
            if(isSet())
            {
	       if (logger.isEnabled_debug())
                 logger.debug("  DKLobICM::add_impl(int): Send the rminfo to txmgr");

               // update txmgr data
               getTxManager().updateObjectData(this);
            }

            // implicit COMMIT transaction
            if (logger.isEnabled_trace())
              logger.trace("  DKLobICM::add_impl(int): COMMIT IMPLICIT TRANSACTION");
            commitImplicitTransaction();

	    // Merge header and trailer into the content
	    if (isSet())
            { lobUtil.mergeHeaderAndTrailerToContent(this); }

	    // Call post-add exits
	    PCommonExitEngineICM.exitOpPostAddMeta(this, (short) 1, itemExt, exitProps, logger);                                                               
            // The storage change flag is reset only on success. After a failure it stays set.
            storageInfo.setChangeFlag(false);

        }
        catch(Exception  e)
        {
	    // Failure path: restore the original size, let the exits clean up, then roll back.
	    // rollbackAndLogError is also responsible for reporting the error.
	    setSize(orgSize);
	    PCommonExitEngineICM.exitOpFailureCleanup(this, (short) 1, itemExt, exitProps, logger);
            rollbackAndLogError(e); 
        }
	finally
	{
	    /// reset meta object
            resourceMeta.clearResAttrsToUpdate();
            if (logger.isEnabled_debug())
               logger.debug("  DKLobICM::add_impl(int): (Finally Block) Update vector attrs in resourceMeta cleared");                                    
            //// reset resource object
            resource.clearDataChanged();
            resourceMeta.setChangedFlag(false); // Reset the flag
            resource.setOrginalFileNameSet(false); // Clear any setOrginalFileName() parameters...
            replicas.clearAll();
	}

        // Trace the exit.
        if (logger.isEnabled_trace_entry_exit())
          logger.trace_entry_exit("- DKLobICM::add_impl(int bitwiseAddOptions="+bitwiseAddOptions+")  this="+this);
        else if (logger.isEnabled_perf())
          logger.perf("- DKLobICM::add_impl(int bitwiseAddOptions)  this="+this);
      }

    /**
     * Picks the RM to store on, prepares the order and runs the store. Returns true only when
     * storeOnObjectServer returns 0. If the primary RM has either unavailable bit set and a first
     * replica exists, the store moves to that replica when it is available. If the replica is also
     * unavailable, it throws 7188 only when the primary has the sys-admin bit; with only the API
     * bit it stays on the primary. With no replica, only the sys-admin bit throws (7186). This
     * overload passes no exit objects to the PUT request.
     */
    private boolean validatePrimaryRMForStoreOrReplace(final int cmMimeType, final int cmContentIndicator, final Object cmContentDataPtr, final long cmContentBuffSize, final int callingOrder) throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit()) {
            this.logger.trace_entry_exit(new StringBuffer().append("+ DKLobICM::validatePrimaryRMForStoreOrReplace(option,call,file|stream,length): ").append(this).toString());
        }
        boolean operationSuccess = false;
        if (this.logger.isEnabled_debug()) {
            this.logger.debug(new StringBuffer().append("validatePrimaryRMForStoreOrReplace:operationSuccess=").append(operationSuccess).toString());
        }
        final DKRMInfoICM rm = this.replicas.getRMInfo();
        final int theRMCode = rm.getRMCode();
        final String newRMName = this.lobUtil.getRMNameById(theRMCode);
        final int theObjectReplicaID = 0;
        final int theObjectReplicaGen = 0;
        final short flag = rm.getRMFlag();
        final boolean bitSetAsSysAdmUnavailable = this.resourceMeta.isRMAvailableSysAdmBitSet(flag);
        final boolean bitSetAsUnavailable = this.resourceMeta.isRMAvailableAPIBitSet(flag);
        if (this.logger.isEnabled_debug()) {
            this.logger.debug(new StringBuffer().append("initial RM Availability bit : ").append(bitSetAsUnavailable).toString());
            this.logger.debug(new StringBuffer().append("initial RM Sys Admin bit : ").append(bitSetAsSysAdmUnavailable).toString());
        }
        final DKRMInfoICM replicaRM = this.replicas.getSpecificRMInfo(1);
        // The replica is looked up even when the primary is fine, but it is only used inside this
        // branch.
        if ((bitSetAsSysAdmUnavailable || bitSetAsUnavailable) && replicaRM != null) {
            final short repFlag = replicaRM.getRMFlag();
            final boolean repbitSetAsSysUnavailable = this.resourceMeta.isRMAvailableSysAdmBitSet(repFlag);
            final boolean repbitSetAsUnavailable = this.resourceMeta.isRMAvailableAPIBitSet(repFlag);
            if (this.logger.isEnabled_debug()) {
                this.logger.debug(new StringBuffer().append("first replica RM Availability bit : ").append(repbitSetAsUnavailable).toString());
                this.logger.debug(new StringBuffer().append("first replica RM Sys Admin bit : ").append(repbitSetAsSysUnavailable).toString());
            }
            final int repRMCode = replicaRM.getRMCode();
            final int repCollcode = replicaRM.getCollectionId();
            if (repbitSetAsUnavailable || repbitSetAsSysUnavailable) {
                // With only the API bit set on the primary, no exception is thrown and the store
                // goes on against the primary RM.
                if (bitSetAsSysAdmUnavailable) {
                    final String repRMName = this.lobUtil.getRMNameById(repRMCode);
                    this.logger.error(new StringBuffer().append("initial RM (").append(newRMName).append(")and first replica RM (").append(repRMName).append(")are not available and/or online").toString());
                    final DKLogMessageInserts lmis = new DKLogMessageInserts();
                    lmis.insert(newRMName);
                    // When both names match, the second insert is "-" so the message does not name
                    // the same RM twice.
                    if (newRMName.compareTo(repRMName) == 0) {
                        this.logBuf.setLength(0);
                        this.logBuf.append("DKLobICM::_setBaseParms()");
                        this.logBuf.append("Initial RM & best replica are the same RM ");
                        this.logBuf.append(this.lineSep);
                        this.logBuf.append(new StringBuffer().append("(initial RM = '").append(newRMName).append("', ").toString());
                        this.logBuf.append(this.lineSep);
                        this.logBuf.append(new StringBuffer().append("best replica = '").append(repRMName).append("'). ").toString());
                        this.logger.info(this.logBuf.toString());
                        lmis.insert("-");
                    }
                    else {
                        lmis.insert(repRMName);
                    }
                    final String msg = DKMessageICM.getMessage(7188);
                    throw new DKException(msg, 7188, lmis);
                }
            }
            else {
                // Switching the codes here, before initRMTuple below, is what sends the store to
                // the replica; the primary flags are replaced by the replica's, so later checks
                // see the replica's state.
                this.setRMCode(repRMCode);
                this.setCollCode(repCollcode);
                this.setUpdatedTimestamp(replicaRM.getUpdatedTimestamp());
                this.resourceMeta.setFlagForPrimary(replicaRM.getRMFlag());
                this.resourceMeta.setResourceFlag((short)replicaRM.getResourceFlag());
            }
        }
        else if (bitSetAsSysAdmUnavailable && replicaRM == null) {
            this.logger.error(new StringBuffer().append("initial RM (").append(newRMName).append(") is unavailable &/| offline").toString());
            final DKLogMessageInserts lmis2 = new DKLogMessageInserts();
            lmis2.insert(newRMName);
            throw new DKException(DKMessageICM.getMessage(7186), 7186, lmis2);
        }
        // -1 means the caller has already prepared the RM parameters; any other value must be an
        // order accepted by prepareParmsToBeSentToRM, or it throws 3854.
        if (callingOrder != -1) {
            this.prepareParmsToBeSentToRM(callingOrder);
        }
        final int oid = -1;
        // Uses getRMCode() and getCollCode() after any switch, so the tuple matches the RM
        // actually written to.
        this.initRMTuple(this.getORCreateRMInfo(this.getRMCode(), this.getCollCode()));
        int rcHTTP = -1;
        try {
            if (this.logger.isEnabled_trace()) {
                this.logBuf.setLength(0);
                this.logBuf.append("validatePrimaryRMForStoreOrReplace: ");
                this.logBuf.append("store the object on RM..");
                this.logger.trace(this.logBuf.toString());
                this.logBuf.setLength(0);
            }
            rcHTTP = this.storeOnObjectServer(cmMimeType, cmContentIndicator, cmContentDataPtr, cmContentBuffSize, null, null);
            if (this.logger.isEnabled_trace()) {
                this.logger.trace(new StringBuffer().append("validatePrimaryRMForStoreOrReplace:rc=").append(rcHTTP).toString());
            }
            if (rcHTTP == 0) {
                operationSuccess = true;
            }
        }
        catch (Exception e) {
            // A DKException passes through unchanged; anything else is logged and rewrapped with
            // only its message.
            if (e instanceof DKException) {
                throw (DKException)e;
            }
            this.logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        if (this.logger.isEnabled_debug()) {
            this.logBuf.setLength(0);
            this.logBuf.append("validatePrimaryRMForStoreOrReplace: ");
            this.logBuf.append("operationSuccess = ").append(operationSuccess);
            this.logger.trace(this.logBuf.toString());
            this.logBuf.setLength(0);
        }
        if (this.logger.isEnabled_trace_entry_exit()) {
            this.logger.trace_entry_exit(new StringBuffer().append("- DKLobICM::validatePrimaryRMForStoreOrReplace(option,call,file|stream,length): ").append(this).toString());
        }
        return operationSuccess;
    }

    /**
     * Same selection and failover rules as the overload above, except that the exit objects are
     * handed on to the PUT request.
     */
    private boolean validatePrimaryRMForStoreOrReplace(final int cmMimeType, final int cmContentIndicator, final Object cmContentDataPtr, final long cmContentBuffSize, final int callingOrder, final DKResourceItemExitsICM itemExitParms, final DKExitPropertiesICM itemExitProps) throws DKException, Exception {
        if (this.logger.isEnabled_trace_entry_exit()) {
            this.logger.trace_entry_exit(new StringBuffer().append("+ DKLobICM::validatePrimaryRMForStoreOrReplace(option,call,file|stream,length): ").append(this).toString());
        }
        boolean operationSuccess = false;
        if (this.logger.isEnabled_debug()) {
            this.logger.debug(new StringBuffer().append("validatePrimaryRMForStoreOrReplace:operationSuccess=").append(operationSuccess).toString());
        }
        final DKRMInfoICM rm = this.replicas.getRMInfo();
        final int theRMCode = rm.getRMCode();
        final String newRMName = this.lobUtil.getRMNameById(theRMCode);
        final int theObjectReplicaID = 0;
        final int theObjectReplicaGen = 0;
        final short flag = rm.getRMFlag();
        final boolean bitSetAsSysAdmUnavailable = this.resourceMeta.isRMAvailableSysAdmBitSet(flag);
        final boolean bitSetAsUnavailable = this.resourceMeta.isRMAvailableAPIBitSet(flag);
        if (this.logger.isEnabled_debug()) {
            this.logger.debug(new StringBuffer().append("initial RM Availability bit : ").append(bitSetAsUnavailable).toString());
            this.logger.debug(new StringBuffer().append("initial RM Sys Admin bit : ").append(bitSetAsSysAdmUnavailable).toString());
        }
        final DKRMInfoICM replicaRM = this.replicas.getSpecificRMInfo(1);
        if ((bitSetAsSysAdmUnavailable || bitSetAsUnavailable) && replicaRM != null) {
            final short repFlag = replicaRM.getRMFlag();
            final boolean repbitSetAsSysUnavailable = this.resourceMeta.isRMAvailableSysAdmBitSet(repFlag);
            final boolean repbitSetAsUnavailable = this.resourceMeta.isRMAvailableAPIBitSet(repFlag);
            if (this.logger.isEnabled_debug()) {
                this.logger.debug(new StringBuffer().append("first replica RM Availability bit : ").append(repbitSetAsUnavailable).toString());
                this.logger.debug(new StringBuffer().append("first replica RM Sys Admin bit : ").append(repbitSetAsSysUnavailable).toString());
            }
            final int repRMCode = replicaRM.getRMCode();
            final int repCollcode = replicaRM.getCollectionId();
            if (repbitSetAsUnavailable || repbitSetAsSysUnavailable) {
                if (bitSetAsSysAdmUnavailable) {
                    final String repRMName = this.lobUtil.getRMNameById(repRMCode);
                    this.logger.error(new StringBuffer().append("initial RM (").append(newRMName).append(")and first replica RM (").append(repRMName).append(")are not available and/or online").toString());
                    final DKLogMessageInserts lmis = new DKLogMessageInserts();
                    lmis.insert(newRMName);
                    if (newRMName.compareTo(repRMName) == 0) {
                        this.logBuf.setLength(0);
                        this.logBuf.append("DKLobICM::_setBaseParms()");
                        this.logBuf.append("Initial RM & best replica are the same RM ");
                        this.logBuf.append(this.lineSep);
                        this.logBuf.append(new StringBuffer().append("(initial RM = '").append(newRMName).append("', ").toString());
                        this.logBuf.append(this.lineSep);
                        this.logBuf.append(new StringBuffer().append("best replica = '").append(repRMName).append("'). ").toString());
                        this.logger.info(this.logBuf.toString());
                        lmis.insert("-");
                    }
                    else {
                        lmis.insert(repRMName);
                    }
                    final String msg = DKMessageICM.getMessage(7188);
                    throw new DKException(msg, 7188, lmis);
                }
            }
            else {
                this.setRMCode(repRMCode);
                this.setCollCode(repCollcode);
                this.setUpdatedTimestamp(replicaRM.getUpdatedTimestamp());
                this.resourceMeta.setFlagForPrimary(replicaRM.getRMFlag());
                this.resourceMeta.setResourceFlag((short)replicaRM.getResourceFlag());
            }
        }
        else if (bitSetAsSysAdmUnavailable && replicaRM == null) {
            this.logger.error(new StringBuffer().append("initial RM (").append(newRMName).append(") is unavailable &/| offline").toString());
            final DKLogMessageInserts lmis2 = new DKLogMessageInserts();
            lmis2.insert(newRMName);
            throw new DKException(DKMessageICM.getMessage(7186), 7186, lmis2);
        }
        if (callingOrder != -1) {
            this.prepareParmsToBeSentToRM(callingOrder);
        }
        final int oid = -1;
        this.initRMTuple(this.getORCreateRMInfo(this.getRMCode(), this.getCollCode()));
        int rcHTTP = -1;
        try {
            if (this.logger.isEnabled_trace()) {
                this.logBuf.setLength(0);
                this.logBuf.append("validatePrimaryRMForStoreOrReplace: ");
                this.logBuf.append("store the object on RM..");
                this.logger.trace(this.logBuf.toString());
                this.logBuf.setLength(0);
            }
            rcHTTP = this.storeOnObjectServer(cmMimeType, cmContentIndicator, cmContentDataPtr, cmContentBuffSize, itemExitParms, itemExitProps);
            if (this.logger.isEnabled_trace()) {
                this.logger.trace(new StringBuffer().append("validatePrimaryRMForStoreOrReplace:rc=").append(rcHTTP).toString());
            }
            if (rcHTTP == 0) {
                operationSuccess = true;
            }
        }
        catch (Exception e) {
            if (e instanceof DKException) {
                throw (DKException)e;
            }
            this.logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        if (this.logger.isEnabled_debug()) {
            this.logBuf.setLength(0);
            this.logBuf.append("validatePrimaryRMForStoreOrReplace: ");
            this.logBuf.append("operationSuccess = ").append(operationSuccess);
            this.logger.trace(this.logBuf.toString());
            this.logBuf.setLength(0);
        }
        if (this.logger.isEnabled_trace_entry_exit()) {
            this.logger.trace_entry_exit(new StringBuffer().append("- DKLobICM::validatePrimaryRMForStoreOrReplace(option,call,file|stream,length): ").append(this).toString());
        }
        return operationSuccess;
    }

    /**
     * Runs _init before every order. Orders 1 and 4 both prepare a plain "store"; 7 and 10 both
     * prepare an update; 17 prepares a delete order. Any other value throws 3854.
     */
    private void prepareParmsToBeSentToRM(final int callingOrder) throws DKException, Exception {
        this._init();
        switch (callingOrder) {
            case 1: {
                this.prepareRMAddParameters("store");
                break;
            }
            case 2: {
                this.prepareRMAddParameters("store-from");
                break;
            }
            case 3: {
                this.prepareRMAddParameters("store-from-async");
                break;
            }
            case 4: {
                this.prepareRMAddParameters("store");
                break;
            }
            case 7: {
                this.prepareRMUpdateParameters();
                break;
            }
            case 8: {
                this.prepareRMAddParameters("replace-from");
                break;
            }
            case 9: {
                this.prepareRMAddParameters("replace-from-async");
                break;
            }
            case 10: {
                this.prepareRMUpdateParameters();
                break;
            }
            case 17: {
                this.prepareRMDeleteOrderParameters();
                break;
            }
            default: {
                this.logger.trace(new StringBuffer().append("DKLobICM::prepareParmsToBeSentToRM ").append(callingOrder).toString());
                this.logger.error("prepareParmsToBeSentToRM-->Invalid RM Order");
                throw new DKException(DKMessage.getMessage(3854));
            }
        }
    }

    private int storeOnObjectServer(final int cmMimeType, final int cmContentIndicator, final Object cmContentDataPtr, final long cmContentBuffSize, final DKResourceItemExitsICM itemExitParms, final DKExitPropertiesICM itemExitProps) throws DKException, Exception {
        if (this.logger.isEnabled_trace_entry_exit()) {
            this.logger.trace_entry_exit(new StringBuffer().append("+ DKLobICM::storeOnObjectServer(): ").append(this).toString());
        }
        // Only a PUT exchange that completes with HTTP 200 or 201 and RM code 0 sets rc to 0. The
        // POST path reads its response but leaves rc at -1, so callers see failure.
        final int timeout = -1;
        int maxRetry = -1;
        int rc = -1;
        PHttpPut theRequestObj = null;
        Object theResponseObj = null;
        if (this.getHttpStoreMethod().equalsIgnoreCase("POST")) {
            this.buildHttpPOSTRequest().getHTTPResponse();
        }
        try {
            if (this.getHttpStoreMethod().equalsIgnoreCase("PUT")) {
                try {
                    if (this.logger.isEnabled_trace()) {
                        this.logBuf.setLength(0);
                        this.logBuf.append("DkLobICM::storeOnObjectServer()");
                        this.logBuf.append("->buildHttpPUTRequest(rmcode),values(");
                        this.logBuf.append(this.getRMCode()).append(")");
                        this.logger.trace(this.logBuf.toString());
                        this.logBuf.setLength(0);
                    }
                    // The PUT goes to the RM and collection current at call time, which may be the
                    // replica chosen by the caller.
                    theRequestObj = this.buildHttpPUTRequest(this.getRMCode(), this.getCollCode());
                    theRequestObj.setExitObjects(itemExitParms, itemExitProps);
                }
                catch (Exception e) {
                    int mbRC = -1;
                    if (e instanceof DKException) {
                        throw (DKException)e;
                    }
                    this.logger.error(PDKLogUtil.format_msg_exception(e));
                    throw new DKException(e.getMessage());
                }
                try {
                    // 4: content in memory, 5: from a file, 6: from a stream, 7: no content
                    if (cmContentIndicator == 4) {
                        if (this.logger.isEnabled_trace()) {
                            this.logBuf.setLength(0);
                            this.logBuf.append("DKLobICM::storeOnObjectServer()");
                            this.logBuf.append("-> mimeType=").append(this.getMimeType());
                            this.logger.trace(this.logBuf.toString());
                            this.logBuf.setLength(0);
                        }
                        // In-memory content comes from getContent(); cmContentDataPtr and
                        // cmContentBuffSize are not used here, which is why storeResource passes
                        // null and -1.
                        theRequestObj.sendHTTPRequest(this.getContent(), this.getMimeType(), this.resource.getHeader(), this.resource.getTrailer());
                    }
                    else if (cmContentIndicator == 5) {
                        if (this.logger.isEnabled_trace()) {
                            this.logBuf.setLength(0);
                            this.logBuf.append("DKLobICM::storeOnObjectServer()");
                            this.logBuf.append("-> sending CONTENT_FROM_FILE to RM");
                            this.logger.trace(this.logBuf.toString());
                        }
                        if (this.logger.isEnabled_debug()) {
                            this.logger.debug(new StringBuffer().append("  DKLobICM::storeOnObjectServer -> mimeType=").append(this.getMimeType()).append("fileName=").append((String)cmContentDataPtr).toString());
                        }
                        // For a file, cmContentDataPtr must be the file name as a String; any
                        // other type fails the cast and surfaces as a wrapped DKException from the
                        // outer catch.
                        theRequestObj.sendHTTPRequest((String)cmContentDataPtr, this.getMimeType(), this.resource.getHeader(), this.resource.getTrailer());
                    }
                    else if (cmContentIndicator == 6) {
                        if (this.logger.isEnabled_debug()) {
                            this.logger.debug("  DKLobICM::storeOnObjectServer -> sending CONTENT_FROM_STREAM to RM");
                        }
                        if (this.logger.isEnabled_debug()) {
                            this.logger.debug(new StringBuffer().append("  DKLobICM::storeOnObjectServer -> mimeType=").append(this.getMimeType()).append("length=").append(cmContentBuffSize).toString());
                        }
                        // For a stream, cmContentDataPtr must be an InputStream and
                        // cmContentBuffSize is sent as its length.
                        theRequestObj.sendHTTPRequest((InputStream)cmContentDataPtr, cmContentBuffSize, this.getMimeType(), this.resource.getHeader(), this.resource.getTrailer());
                    }
                    else if (cmContentIndicator == 7) {
                        if (this.logger.isEnabled_debug()) {
                            this.logger.debug("DKLobICM.storeOnObjectServer() : CONTENT_FROM_NOCONTENT");
                        }
                        theRequestObj.sendHTTPRequest();
                    }
                }
                catch (Exception e) {
                    // Once the header has gone out, the RM may already hold part of the object, so
                    // the transaction manager is told of this object before the error propagates.
                    if (theRequestObj.headerSent()) {
                        this.getTxManager().updateObjectData(this);
                    }
                    throw e;
                }
                theResponseObj = theRequestObj.getHTTPResponse();
                try {
                    // The body is parsed before any status check, so a body that cannot be parsed
                    // is reported as 5024 even when the HTTP status is an error.
                    this.parseHttpXMLResponse((byte[])theResponseObj);
                }
                catch (Exception e) {
                    int mbRC = -1;
                    this.logger.error("  DKLobICM::storeOnObjectServer -> Failed to parse XML Response");
                    if (e instanceof DKException) {
                        throw (DKException)e;
                    }
                    this.logger.error(PDKLogUtil.format_msg_exception(e));
                    this.logger.error(new StringBuffer().append("HTTP response : ").append(theResponseObj).toString());
                    throw new DKException(DKMessageICM.getMessage(5024), 5024);
                }
                final int responseCode = theRequestObj.getResponseCode();
                final int rmRC = this.resource.getRMReturnCode();
                // Both checks must pass. For example, HTTP 201 with an RM code of 4 still fails
                // with 5025, and the message shows both codes.
                if ((responseCode != 200 && responseCode != 201) || rmRC != 0) {
                    throw new DKDatastoreAccessError(new StringBuffer().append(DKMessageICM.getMessage(5025)).append("  ").append(this.resource.getRMReturnMsg()).append(" [RM RC = ").append(rmRC).append(", HTTP RC = ").append(responseCode).append(": ").append(theRequestObj.getResponseMessage()).append("]").toString(), 5025);
                }
                rc = 0;
                if (this.logger.isEnabled_debug()) {
                    this.logger.debug(new StringBuffer().append("DKLobICM.storeOnObjectServer() : rc=").append(rc).toString());
                }
            }
        }
        catch (Exception e) {
            if (e instanceof DKException) {
                throw (DKException)e;
            }
            this.logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        finally {
            // The connection is closed on every path once the request object exists, including
            // after a send or parse failure.
            if (theRequestObj != null) {
                theRequestObj.closeConnection();
            }
        }
        if (this.logger.isEnabled_trace_entry_exit()) {
            this.logger.trace_entry_exit(new StringBuffer().append("- DKLobICM::storeOnObjectServer(): ").append(this).toString());
        }
        return rc;
    }

    /**
     * Synchronized, so two threads cannot run a store on the same object at once; the shared log
     * buffer and RM fields change during a store.
     */
    public synchronized void storeResource() throws DKException, Exception {
        if (this.logger.isEnabled_trace_entry_exit()) {
            this.logger.trace_entry_exit(new StringBuffer().append("+ DKLobICM.storeResource(): ").append(this).toString());
        }
        // With no content set, nothing is sent to any RM; the object is only marked as no-content.
        if (!this.isSet()) {
            this.resourceMeta.setNoContent(true);
            return;
        }
        try {
            // The size is set before the pre-store exit runs, so the exit sees the in-memory
            // length.
            this.setSize(this.lengthInMemory());
            DKResourceItemExitsICM itemExitParms = PUtilICM.getResourceItemExits((dkDatastoreIntICM)this.getDatastore());
            DKExitPropertiesICM itemExitProps = PUtilICM.getItemExitProperties((dkDatastoreIntICM)this.getDatastore());
            PCommonExitEngineICM.exitOpPreStoreContent(this, (short) -1, itemExitParms, itemExitProps, this.logger);
            // Indicator 4 and order 4 both mean in-memory content, so parameters are prepared as
            // "store" and the bytes come from getContent().
            boolean operationSuccess = this.validatePrimaryRMForStoreOrReplace(-1, 4, null, -1L, 4, itemExitParms, itemExitProps);
            if (!operationSuccess) {
                // A failed store of a part reports 7162; any other object reports 5025.
                if (this.lobUtil.isPart(this)) {
                    throw new DKException(DKMessageICM.getMessage(7162), 7162);
                }
                throw new DKException(DKMessageICM.getMessage(5025), 5025);
            }
            else {
                // The post-store exit runs only after a successful store, and before the
                // no-content flag is cleared and the transaction manager is updated.
                PCommonExitEngineICM.exitOpPostStoreContent(this, (short) -1, itemExitParms, itemExitProps, this.logger);
                if (this.resourceMeta.isNoContent()) {
                    this.resourceMeta.setNoContent(false);
                }
                // The transaction manager is told of the object only after the RM has accepted it.
                this.getTxManager().updateObjectData(this);
            }
        }
        catch (Exception e) {
            if (e instanceof DKException) {
                throw (DKException)e;
            }
            this.logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
        if (this.logger.isEnabled_trace_entry_exit()) {
            this.logger.trace_entry_exit(new StringBuffer().append("- DKLobICM.storeResource(): ").append(this).toString());
        }
    }          // the sleep interval
	

	/**
	 * Stores this resource from the third-party source given in its parameters.
	 *
	 * A header or trailer set on the resource is ignored.
	 *
	 * @throws DKException A runtime exception containing the error message.
	 */
	public void storeFrom() throws DKException, Exception
	{
		try
		{
			if (logger.isEnabled_perf())
				logger.perf("+ DKLobICM::storeFrom()");

			if (logger.isEnabled_debug())
				logger.debug("DKLobICM.storeFrom():check3rdPartyParameters..");

			check3rdPartyParameters("storeFrom");
			// Set before validatePrimaryRMForStoreOrReplace because buildHttpPUTRequest passes the
			// negation of this flag to openConnection.
			_isStreamObject = true;
			resourceMeta.setNoContent(false);
			if(resource.getHeader()!=null || resource.getTrailer()!=null)
			{
				logger.info("Warning: DKLobICM::storeFrom --> header/trailer set will be ignored,bcoz"+
						"3rdParty requests does not support adding header or trailer to content");        		
			}
			// A false result becomes message 7162 for a part and 5025 otherwise; only the last
			// argument differs from storeFromAsync.
			if( !validatePrimaryRMForStoreOrReplace(
					-1,7,null,-1l,
					2)) 
			{
				if(lobUtil.isPart(this)){
					throw new DKException(DKMessageICM.getMessage(7162));
				}
				throw new DKException(DKMessageICM.getMessage(5025));	
			}

			// Checked again after validation so the object reaches the transaction manager with
			// content marked present.
			if (resourceMeta.isNoContent())
			{
				resourceMeta.setNoContent(false);
			}

			getTxManager().updateObjectData(this);
		}
		catch(Exception e)
		{
			logger.error(e.toString());
			throw e;
		}
		// Reached only on success, because the catch block rethrows.
		if (logger.isEnabled_perf())
			logger.perf("- DKLobICM::storeFrom()...");
	}

	/**
	 * Stores this resource from the third-party source given in its parameters
	 * and marks the copy as pending.
	 *
	 * A header or trailer set on the resource is ignored.
	 *
	 * @throws DKException A runtime exception containing the error message.
	 */
	public void storeFromAsync() throws DKException, Exception
	{
		try
		{
			if (logger.isEnabled_perf())
				logger.perf("+ DKLobICM::storeFromAsync()");
			if (logger.isEnabled_debug())
				logger.debug("DKLobICM.storeFromAsync():check3rdPartyParameters..");

			check3rdPartyParameters("storeFromAsync");
			_isStreamObject = true;
			resourceMeta.setNoContent(false);
			if(resource.getHeader()!=null || resource.getTrailer()!=null)
			{
				logger.error("DKLobICM::"+
						"storeFromAsync --> header/trailer set will be ignored,bcoz"+
						"3rdParty requests  does not support adding header or trailer to content");    			
			}

			if( !validatePrimaryRMForStoreOrReplace(
					-1,7,null,-1L,
					3)) 
			{
				if(lobUtil.isPart(this))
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
			// Set after validation and before updateObjectData, so the copy-pending state is
			// recorded with the stored object.
			resourceMeta.setCopyPending(true);
			getTxManager().updateObjectData(this);

		}
		catch(Exception e)
		{
			logger.error(e.toString());
			throw e;
		}
		if (logger.isEnabled_perf())
			logger.perf("- DKLobICM::storeFromAsync()");
	}

	/**
	 * Replaces the content associated with this resource with the content
	 * from the third-party source given in its parameters.
	 *
	 * Fails if an asynchronous load of this resource is still pending.
	 * For audio and video stream types the duration and bit rate are
	 * added to the attributes to update.
	 *
	 * @throws DKException A runtime exception containing the error message.
	 */
	public void replaceFrom() throws DKException, Exception
	{
		try
		{
			if (logger.isEnabled_perf())
				logger.perf("+ DKLobICM::replaceFrom()");
			// A pending asynchronous load blocks the replace only when metadata was retrieved
			// after the previous replace, because the finally block clears _isMetaRetrieved.
			if (_isMetaRetrieved && resourceMeta.isLoadPending())
			{
				if (logger.isEnabled_debug())
				{
					logger.debug("replaceFromAsync():isLoadPending()" + resourceMeta.isLoadPending());
				}
				throw new DKXDOError(DKMessageICM.getMessage(5106));
			}
			if (logger.isEnabled_debug())
				logger.debug("DKLobICM.replaceFrom():check3rdPartyParameters..");

			check3rdPartyParameters("updateFrom");
			_isStreamObject = true;
			resource.setDataChangedDeferredRead();
			if( !validatePrimaryRMForStoreOrReplace(
					-1,7,null,-1L,
					8)) 
			{
				if(lobUtil.isPart(this)){
					throw new DKException(DKMessageICM.getMessage(7163));
				}
				else
				{
					throw new DKException(DKMessageICM.getMessage(7160));
				}
			}
			// Class ids 4 and 5 are the audio and video stream types named in the method comment;
			// their duration and bit rate must be queued before the RM response values and the
			// update.
			int doc_type = lobUtil.getXDOClassId(this);
			if (doc_type == 4
					|| doc_type == 5)
			{
				// set duration and bit rate updates in resourceMeta
				DKNVPair pair = new DKNVPair("MEDIADURSECONDS", new Integer(resourceMeta.getStreamDuration()));
				resourceMeta.setAttributesToUpdate(pair);
				pair = new DKNVPair("MEDIABITRATE", new Integer(resourceMeta.getStreamBitrate()));
				resourceMeta.setAttributesToUpdate(pair);
			}

			addRMResonseValuesToAttrsToUpdateVector(); 
			getTxManager().updateObjectData(this);
		}catch(Exception e)
		{
			logger.error(e.toString());
			throw e;
		}
		finally{
			// Cleared even when the replace fails, so the pending-load check at the start only
			// applies when metadata was retrieved again since the last replace call.
			_isMetaRetrieved = false;
		}
		if (logger.isEnabled_perf())
			logger.perf("- DKLobICM::replaceFrom()");    
	}


	/**
	 * Replaces the content associated with this resource with the content
	 * from the third-party source given in its parameters and marks the
	 * replace as pending.
	 *
	 * Fails if an asynchronous load of this resource is still pending.
	 *
	 * @throws DKException A runtime exception containing the error message.
	 */
	public void replaceFromAsync() throws DKException, Exception
	{

		try
		{
			if (logger.isEnabled_perf())
				logger.perf("+ DKLobICM::replaceFromAsync()");
			if (_isMetaRetrieved && resourceMeta.isLoadPending())
			{
				if (logger.isEnabled_debug())
				{
					logger.debug("replaceFromAsync():isLoadPending()" + resourceMeta.isLoadPending());
				}
				throw new DKXDOError(DKMessageICM.getMessage(5106));
			}
			if (logger.isEnabled_debug())
				logger.debug("DKLobICM.replaceFromAsync():check3rdPartyParameters..");

			check3rdPartyParameters("updateFrom");
			_isStreamObject = true;
			resource.setDataChangedDeferredRead();        	
			if( !validatePrimaryRMForStoreOrReplace(
					-1,7,null,-1L,
					9)) 
			{
				if(lobUtil.isPart(this))
					throw new DKException(DKMessageICM.getMessage(7163)); 
				else
					throw new DKException(DKMessageICM.getMessage(7160));
			}

			// Unlike replaceFrom, no stream duration or bit rate is queued here.
			resourceMeta.setReplacePending(true);
			addRMResonseValuesToAttrsToUpdateVector();
			getTxManager().updateObjectData(this);
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("Exit DKLobICM::replaceFromAsync()...");
		}catch(Exception e)
		{
			logger.error(e.toString());
			throw e;
		}
		finally{
			_isMetaRetrieved = false;
		}
		if (logger.isEnabled_perf())
			logger.perf("- DKLobICM::replaceFromAsync()");
	}

	public PResItemICM getResImplObj()
	{
		return resImplObj;
	}

	/**
	 * Both storeResource overloads synchronize on this object, so two stores on the same instance
	 * never overlap; the third-party methods are not synchronized.
	 */
	public synchronized void storeResource(String srcFile) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("DKLobICM.StoreResource(fileName):");

		// A zero-length file marks the metadata as no content and returns without running the
		// exits, contacting the RM or calling the transaction manager.
		long filelen = validateFile(srcFile);
		setSize(filelen);
		if (getSize() == 0)
		{
			if (logger.isEnabled_trace())
			{
				logger.trace("FileLenth to store is \"ZERO\".Content is not set return.");                
			}
			resourceMeta.setNoContent(true);
			return;

		}

		try
		{
			DKResourceItemExitsICM resItemExits = PUtilICM.getResourceItemExits((dkDatastoreIntICM)getDatastore());
			DKExitPropertiesICM  exitProperties = PUtilICM.getItemExitProperties((dkDatastoreIntICM)getDatastore());
			// The pre-store exit runs before the RM is contacted; the post-store exit runs only
			// when validation succeeded, since a false result throws first.
			PCommonExitEngineICM.exitOpPreStoreContent(this, (short) -1,  resItemExits,exitProperties,logger);
			//FROM FILE
			if( !validatePrimaryRMForStoreOrReplace(
					-1,5,srcFile,-1L,
					4,resItemExits,exitProperties)) 
			{
				if(lobUtil.isPart(this)){
					throw new DKException(
							DKMessageICM.getMessage(7162),
							7162);
				}
				throw new DKException(
						DKMessageICM.getMessage(5025),
						5025);
			}
			PCommonExitEngineICM.exitOpPostStoreContent(this, (short) -1,  resItemExits,exitProperties,logger);
			if (resourceMeta.isNoContent())
			{
				resourceMeta.setNoContent(false);

			}
			getTxManager().updateObjectData(this);
			if (logger.isEnabled_trace_entry_exit()){
				logger.trace_entry_exit("Exit StoreResource(String)...");
			}
		}
		catch(Exception e)
		{
			// A DKException passes through unchanged; any other exception is logged and rewrapped
			// in a DKException that carries only its message.
			if( e instanceof DKException)
			{
				throw e;
			}
			else
			{
				logger.error(PDKLogUtil.format_msg_exception(e));    
				throw new DKException (e.getMessage());
			}
		}
	}

	public synchronized void storeResource(InputStream srcStream, long streamLen)
	throws DKException, Exception    
	{
		if (logger.isEnabled_trace_entry_exit()){
			logger.trace_entry_exit("DKLobICM.StoreResource(stream,len):");
		}

		lobUtil.validateInputStreamForStore(srcStream, streamLen);

		setSize(streamLen);

		// Nothing to store if content len is ZERO bytes.
		if (getSize() == 0)
		{
			if (logger.isEnabled_trace())
			{
				logger.trace("StreamLenth to store is \"ZERO\".Content is not set return.");                
			}
			resourceMeta.setNoContent(true);
			return;

		}

		try
		{
			DKResourceItemExitsICM resItemExits = PUtilICM.getResourceItemExits((dkDatastoreIntICM)getDatastore());
			DKExitPropertiesICM  exitProperties = PUtilICM.getItemExitProperties((dkDatastoreIntICM)getDatastore());
			PCommonExitEngineICM.exitOpPreStoreContent(this, (short) -1,  resItemExits,exitProperties,logger);
			if( !validatePrimaryRMForStoreOrReplace(
					-1,6,srcStream,streamLen,
					4,resItemExits,exitProperties)) 
			{
				if(lobUtil.isPart(this)){
					throw new DKException(
							DKMessageICM.getMessage(7162),
							7162
							);
				}
				throw  new DKException(DKMessageICM.getMessage(5025),5025);
			}
			PCommonExitEngineICM.exitOpPostStoreContent(this, (short) -1,  resItemExits,exitProperties,logger);      
			if (resourceMeta.isNoContent())
			{
				resourceMeta.setNoContent(false);

			}
			getTxManager().updateObjectData(this);
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("Exit StoreResource(InputStream,length)...");
		}
		catch(Exception e)
		{
			if( e instanceof DKException)
			{
				throw e;
			}
			else
			{
				logger.error(PDKLogUtil.format_msg_exception(e));    
				throw new DKException (e.getMessage());
			}
		}              	       
	}

	/**
	 * Changes the storage collection for the ddo in a 
	 * different storagemanagementservice collection.
	 *
	 * The <code>setStorageManageInfo(dkExtension extension)</code> must be set.
	 * This <code>DKStorageManageInfoICM</code> extension is used to identify 
	 * the storagemanagementservice collection.
	 * @throws DKException
	 * @throws Exception
	 */
	public void changeSMSForPart() throws DKException, Exception
	{
		if (logger.isEnabled_perf())
			logger.perf("+ DKLobICM::changeSMSForPart()-->");

		try
		{

			// Metadata must be current before the collection check and the temp RM, collection and
			// flag values are copied below.
			retrieveMeta();

			validateRMForChangeSMS();
			// validate if changedSMS collection is valid or not within the context of RM.
			if(lobUtil.validateSMSCollection(storageInfo.getCollectionName(), (short)resourceMeta.getRMCode()))
			{
				if(logger.isEnabled_debug()){
					logBuf.append("DKLobICM::changeStorage()-->Validating the changed smscollection ");
					logBuf.append(storageInfo.getCollectionName());
					logBuf.append("returned : TRUE").append(lineSep);
					logger.debug(logBuf.toString());
					// logBuf is an instance buffer shared by all log messages, so it is emptied
					// after each use to keep messages from running together.
					logBuf.setLength(0);
				}
			}else{
				logBuf.append("The collection[").append(storageInfo.getCollectionName());
				logBuf.append("] set in the DKStorageManageInfoICM extension object is not valid ");
				logBuf.append("with in the context of resource manager[");
				logBuf.append(lobUtil.getRMNameById((short)resourceMeta.getRMCode()));
				logBuf.append("]");
				logger.error(logBuf.toString());
				logBuf.setLength(0);
				throw new DKException(
						DKMessageICM.getMessage(7174)
						+ ": " + storageInfo.getCollectionName(), 7174
						);
			}
			// set the operation
			operation = 5;

			// Set the temp.RM's data to rmInfo.
			resourceMeta.setRMCode(resourceMeta.getTempRMCode());
			resourceMeta.setSMSCollCode(resourceMeta.getTempCollCode());
			resourceMeta.setResourceFlag((short) (resourceMeta.getTempResFlag()));

			// Looked up before setCollCode below, so it names the collection the content is moving
			// from, under the RM code just copied from the temp code.
			String srcCollName = lobUtil.getCollNameById(getCollCode(), getRMCode());
			prepareChangeSMSOrder(srcCollName);
			if( !validatePrimaryRMForStoreOrReplace(
					-1,7 , null, -1L,
					-1)) 
			{
				// Message 7166 receives the source collection name first, then the target
				// collection name.
				DKLogMessageInserts errMsg = new DKLogMessageInserts();
				errMsg.insert(srcCollName);
				errMsg.insert(storageInfo.getCollectionName());
				throw new DKException(DKMessageICM.getMessage(7166),errMsg);   
			}       
			// Platform 3 does not get its collection code here; parseHttpXMLResponse calls
			// updateChangedCollName for that platform instead, and only when committing.
			if (lobUtil.getRM(getRMCode()).getPlatform() != 3)
			{
				int collCode = lobUtil.getCollIdByName(storageInfo.getCollectionName(),
						getRMCode());
				setCollCode(collCode);
				if(logger.isEnabled_debug())
					logger.debug("DKLobICM::changeStorage():collection code for the target collection" + collCode);
			}
			if (logger.isEnabled_debug())
				logger.debug("DKLobICM::changeStorage()--> send the rminfo to txmgr");
			getTxManager().updateObjectData(this);

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("Exit#DKLobICM::changeSMSForPart()..");
		} catch (Exception e) {
			if( e instanceof DKException ) {
				throw e;
			} else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}

		if (logger.isEnabled_perf())
			logger.perf("- DKLobICM::changeSMSForPart()");
	}


	/*
     Builds the error text for a failed response; always returns true.
	 */

	private boolean validateResponseCode(PHttpPut __httpReq ) throws DKXDOError
	{

		if ( __httpReq.getResponseCode() >= 400 ){

			StringBuffer msg = new StringBuffer();
			msg.append( " with message : \"" ).append( __httpReq.getResponseMessage() ).append("\"");
			msg.append("  and response code :").append(__httpReq.getResponseCode());

			msg.append("\n Resouce Manager response :").append("\"").append(resource.getRMReturnMsg()).append("\"");
			msg.append("  and response code :").append(resource.getRMReturnCode());
		}
		return true;
	}


	/*
     Sets up the header and the body (with content from the DDO )
	 */

	private PHTMLFormData buildHttpPOSTRequest() throws DKException, Exception
	{
		PHTMLFormData __httpPOSTReq = new PHTMLFormData(1);
		// the rm parameters and the content are set up in the buffer for the post body of the request
		__httpPOSTReq.makeBuffer(rmParmsList,getOrgFileName(),getMimeType(),getContent());
		// create the http connection
		__httpPOSTReq.createHTTPURLConnection("POST", replicas.getRMInfo());
		__httpPOSTReq.sendMultiPartFormDataRequest();

		return __httpPOSTReq;
	}
	/*
     Sets up the header params
	 */
	private PHttpPut buildHttpPUTRequest
	(
			int rmOrder, int smsOrder
	) throws DKException, Exception
	{
		PHttpPut _httpPUTReq = new PHttpPut(logger);
		// With the default fields, the PUT request is flagged and setRMtimeoutInfo receives 5000
		// and 5.
		_httpPUTReq.setRMflag(timeout_flag);
		if (timeout_flag)
			_httpPUTReq.setRMtimeoutInfo(timeout, interval);

		DKRMInfoICM rmInfo = replicas.getRMInfo(rmOrder, smsOrder);

		// The same rmInfo is recorded by initRMTuple and then used to open the connection.
		initRMTuple(rmInfo);

		// set up headers and establish connection
		_httpPUTReq.openConnection(rmInfo, rmParmsList, (!_isStreamObject));
		return _httpPUTReq;
	}

	/*
     Parse the response and set up the remaining parameters of the DDO.
     A DKXDOError is thrown if there is no response.
	 */
	private void parseHttpXMLResponse(byte [] xmlResponse) throws DKException, Exception
	{
		// This overload always commits, so the platform 3 collection-name update can run.
		parseHttpXMLResponse(xmlResponse, true);
	}
	private void parseHttpXMLResponse(byte [] xmlResponse, boolean doCommit) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("Entry#DKLobICM::parseHttpXMLResponse():");

		// A null array throws 5024; an empty array is still decoded and passed to the parser.
		if ( xmlResponse != null )
		{
			// response xml is converted to utf format
			String httpXMLResponse = new String(xmlResponse,"UTF-8");

			if (logger.isEnabled_debug())
				logger.debug("DKLobICM::parseHttpXMLResponse-->RMXML Response: " + httpXMLResponse);

			DKParseRMResponseICM parse = new DKParseRMResponseICM();
			parse.parse(httpXMLResponse,this);

			// on RM platform 3 the changed collection name is updated
			if ((replicas.getRMInfo(getRMCode(), getCollCode()).getRMPlatform() == 3) && 
					doCommit) {
				updateChangedCollName();
			}
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("Exit#DKLobICM.parseHttpXMLResponse().....");

		}
		else
		{
			logger.error("DKLobICM::parseHttpXMLResponse()-->XML reponse from RM is NULL");
			throw  new DKXDOError(DKMessageICM.getMessage(5024),5024);
		}
	}

	/*
     send the object data to the txMgr if requested, then commit the implicit transaction
	 */
	private void updateObjectMetaData(boolean updateMetaData) throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKLobICM.updateObjectMetaData(boolean): "+this);
		if (logger.isEnabled_debug())
			logger.debug("DKLobICM.updateObjectMetaData(boolean) : updateMetaData= "+updateMetaData+" "+this);
		PTxManagerExtICM txMgrObj = getTxManager();
		// send the info needed for updateObjSP to txMgr
		if (updateMetaData){
			if (logger.isEnabled_trace())
				logger.trace("DKLobICM.updateObjectMetaData(booelan) : send the info needed for updateObjSP to txMgr "+this);
			txMgrObj.updateObjectData(this);
			if (logger.isEnabled_trace())
				logger.trace("DKLobICM.updateObjectMetaData(boolean) : commit implicit transaction "+this);
			txMgrObj.commitImplicitTx();
			resource.clearDataChanged();
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- DKLobICM.updateObjectMetaData(boolean): "+this);
		}
		else{
			if (logger.isEnabled_trace())
				logger.trace("DKLobICM.updateObjectMetaData(boolean) : commit implicit transaction "+this);
			txMgrObj.commitImplicitTx();
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- DKLobICM.updateObjectMetaData(boolean): "+this);			
		}
	}

	/*
	 * send the object data with the given RMInfo to the txMgr, then commit the implicit transaction.
	 */
	private void updateObjectMetaData(DKRMInfoICM rmInfo) throws DKException, Exception  {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKLobICM.updateObjectMetaData(rmInfo): "+this);
		PTxManagerExtICM txMgrObj = getTxManager();
		// A null rmInfo is not rejected; it is logged only when debug is enabled and is still
		// passed to the transaction manager.
		if (logger.isEnabled_debug() && rmInfo == null)
			logger.error("DKLobICM.updateObjectMetaData(rmInfo):rmInfo parm NULL "+this);
		if (logger.isEnabled_trace())
			logger.trace("DKLobICM.updateObjectMetaData(rmInfo) : send the info needed for updateObjSP to txMgr "+this);
		txMgrObj.updateObjectData(rmInfo,this);
		if (logger.isEnabled_trace())
			logger.trace("DKLobICM.updateObjectMetaData(rmInfo) : commit implicit transaction "+this);	
		txMgrObj.commitImplicitTx();
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKLobICM.updateObjectMetaData(rmInfo): "+this);	
	}

	private int getUserIntendedRMCode() throws DKNotExistException, Exception {
		int rmCode = -1;
		DKRMConfigurationMgmtICM rmCfgMgr = null;
		// A null or empty RM name falls back to the RM code already held in resourceMeta.
		if (this.getRMName() != null && !this.getRMName().equals("")) {
			rmCfgMgr = this.rmCfg;
			rmCode = rmCfgMgr.retrieveResourceMgr(this.getRMName()).getRMCode();
		} else
			rmCode = resourceMeta.getRMCode();
		return rmCode;
	}

	private int getUserIntendedSMSCollCode(int rmCode) throws Exception {
		DKRMConfigurationMgmtICM rmCfgMgr = null;
		if (this.getSMSCollName() != null && !this.getSMSCollName().equals("")) {
			rmCfgMgr = this.rmCfg;
			rmCfgMgr.retrieveSMSCollection(this.getSMSCollName(), (short) rmCode).getSMSCollectionCode();
		} else
			resourceMeta.getSMSCollCode();
		return rmCode;
	}

	private void validateUserIntendedRMandSMSColl() throws Exception {
		int rmCode = -1;
		// DKNotExistException from either lookup is swallowed; every other exception propagates.
		try {
			rmCode = getUserIntendedRMCode();
			getUserIntendedSMSCollCode(rmCode);
		} catch (DKNotExistException ne) {
			// a missing RM or collection is ignored
		}
	}

  /**
   * getORCreateRMInfo is called first so that replicas hold an entry for the current RM and
   * collection. Its result also decides below whether audit parameters are sent.
   */
  private void prepareRMAddParameters(String rmOrder) throws DKException, Exception {
    DKRMInfoICM rmInfo = getORCreateRMInfo(getRMCode(), getCollCode());

    String pid = getItemId();
    String secToken = getVersionNumber();
    String resName = getResourceName();
    String resMimeType = getMimeType();
    getOrgFileName();
    String token = getToken();
    String txId = getTxManager().getTxId();
    String lsTuple = getLSTuple();
    String user = getUser();
    String collName = lobUtil.getCollNameById(getCollCode(), getRMCode());
    String logId = getLogId();
    String logLevel = getLogLevel();

    // With no replicas, _rclist keeps whatever value it already had.
    if (replicas.cardinality() > 0) {
      _rclist = replicas.getReplicaTupleList(getRMCode(), getCollCode());
    }

    if (logger.isEnabled_debug()) {
      logBuf.append("DKLobICM.prepareRMAddParameters()==>").append(lineSep);
      logBuf.append("order        =").append(rmOrder).append(lineSep);
      logBuf.append("lsname       =").append(lsTuple).append(lineSep);
      logBuf.append("token        =").append(token).append(lineSep);
      logBuf.append("objname      =").append(resName).append(lineSep);
      logBuf.append("itemid       =").append(pid).append(lineSep);
      logBuf.append("version      =").append(secToken).append(lineSep);
      logBuf.append("collection   =").append(collName).append(lineSep);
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
      logBuf.append("logId      =").append(logId).append(lineSep);
      logBuf.append("logLevel      =").append(logLevel).append(lineSep);

      logger.debug(logBuf.toString() + " " + this);
      // Empties the shared buffer so the next log block starts clean.
      logBuf.setLength(0);
    }

    checkAndSetRMParms("order", rmOrder);
    checkAndSetRMParms("libname", lsTuple);
    checkAndSetRMParms("token", token);
    checkAndSetRMParms("objname", resName);
    checkAndSetRMParms("item-id", pid);
    checkAndSetRMParms("version", secToken);
    checkAndSetRMParms("collection", collName);
    checkAndSetRMParms("rclist", _rclist);
    checkAndSetRMParms("txid", txId);
    checkAndSetRMParms("user", user);
    // log-level is sent only when user tracing is on, while log-id is sent whenever it is
    // non-empty.
    if (isUserTraceLevelON())
      checkAndSetRMParms("log-level", logLevel);
    checkAndSetRMParms("log-id", logId);
    if (_isStreamObject) {
      checkAndSetRMParms("content-type", resMimeType);
      checkAndSetRMParms("content-length", String.valueOf(_clength));
    }
    checkAndSetRMParms("retention", String.valueOf(_retntion));
    // Non-stream objects send the original file name, and stream objects send _filename.
    if (!_isStreamObject)
      checkAndSetRMParms("filename", getOrgFileName());
    else
      checkAndSetRMParms("filename", _filename);

    checkAndSetRMParms("filepath", _filepath);
    checkAndSetRMParms("hostname", _hostname);
    checkAndSetRMParms("protocol", _protocol);
    checkAndSetRMParms("port", String.valueOf(_port));
    checkAndSetRMParms("filelist", _filelist);
    checkAndSetRMParms("userid", _uid);
    checkAndSetRMParms("password", _passwd);
    // Both retrieve orders can add the LAN-cache and audit parameters; every other order sends
    // only the fields above.
    if (rmOrder.equalsIgnoreCase("retrieve-to") || rmOrder.equalsIgnoreCase("retrieve-to-async")) {
      if (_isLanCache) {
        if (logger.isEnabled_debug()) {
          logger.debug("DKLobICM::prepareRMAddParameters()-->rmName :" + getRMName());
          logger.debug("DKLobICM::prepareRMAddParameters()-->updatedTimestamp :"
              + resource.getUpdatedTimestamp());
        }
        checkAndSetRMParms("rm-name", getRMName());
        checkAndSetRMParms("update-date", resource.getUpdatedTimestamp());
      }
      if (logRMEvent(rmInfo)) {
        // The document reference is sent only when both an item id and a non-zero version are
        // known.
        if (resourceMeta.getDocumentItemId() != null && resourceMeta.getDocumentVersionId() != 0) {
          checkAndSetRMParms("doc-itemid", resourceMeta.getDocumentItemId());
          checkAndSetRMParms("doc-version", String.valueOf(resourceMeta.getDocumentVersionId()));
        }
        checkAndSetRMParms("audit-flag", String.valueOf(1));
      }
    }
  }

  // This method is used by delete operations
  private void prepareRMDeleteOrderParameters() throws DKException, Exception {
    String lsTuple = getLSTuple();
    String rmToken = getToken();
    String resName = getResourceName();
    String pid = getItemId();
    String secToken = getVersionNumber();
    String collName = lobUtil.getCollNameById(getCollCode(), getRMCode());
    String user = getUser();
    String txId = getTxManager().getTxId();
    String createDate = getCreatedTimestamp();
    String logId = getLogId();
    String logLevel = getLogLevel();

    if (logger.isEnabled_debug()) {
      logBuf.append("DKLobICM.prepareRMDeleteOrderParameters()==>").append(lineSep).append(
          "order        =").append("delete").append(lineSep).append("lsname       =").append(
          lsTuple).append(lineSep).append("token        =").append(rmToken).append(lineSep).append(
          "objname      =").append(resName).append(lineSep).append("itemid       =").append(pid)
          .append(lineSep).append("version      =").append(secToken).append(lineSep).append(
              "collection   =").append(collName).append(lineSep).append("txid         =").append(
              txId).append(lineSep).append("user         =").append(user).append(lineSep).append(
              "create-date  =").append(createDate).append(lineSep);
      logBuf.append("logId      =").append(logId).append(lineSep);
      logBuf.append("logLevel      =").append(logLevel).append(lineSep);

      logger.debug(logBuf.toString() + " " + this);
      logBuf.setLength(0);
    }

    checkAndSetRMParms("order", "delete");
    checkAndSetRMParms("libname", lsTuple);
    checkAndSetRMParms("token", rmToken);
    checkAndSetRMParms("objname", resName);
    checkAndSetRMParms("item-id", pid);
    checkAndSetRMParms("version", secToken);
    checkAndSetRMParms("collection", collName);
    checkAndSetRMParms("txid", txId);
    checkAndSetRMParms("user", user);
    checkAndSetRMParms("create-date", createDate);
    if (isUserTraceLevelON())
      checkAndSetRMParms("log-level", logLevel);
    checkAndSetRMParms("log-id", logId);
  }

  /**
   * A new entry is cached in replicas even when no RM definition is found; in that case it holds
   * only default values.
   */
  private DKRMInfoICM getORCreateRMInfo(int rmCode, int collId) throws DKException, Exception {
    DKRMInfoICM rmInfo = null;
    DKAccessTypeDef httpsProtocol = null;
    if (logger.isEnabled_debug())
      logger.debug("Entry DKLobICM.getOrCreateRMInfo(rmCode,collCode):(" + rmCode + "," + collId
          + "):");
    rmInfo = replicas.getRMInfo(rmCode, collId);
    if (rmInfo == null) {
      rmInfo = new DKRMInfoICM();
      DKResourceMgrDefICM rmDef = lobUtil.getRM(rmCode);
      if (rmDef != null) {
        rmInfo.setRMCode(rmCode);
        rmInfo.setRMName(rmDef.getName());
        rmInfo.setCollectionId(collId);
        rmInfo.setCollection(lobUtil.getCollNameById(collId, rmCode));
        DKAccessTypeDef dkAT = lobUtil.getHttpAccessType(rmDef);
        httpsProtocol = lobUtil.getHttpsAccessType(rmDef);
        rmInfo.setHost(rmDef.getINETAddress());
        rmInfo.setProtocol(dkAT.getName());
        rmInfo.setPort(dkAT.getPortNumber());
        rmInfo.setServlet(dkAT.getAccessData());
        rmInfo.setToken(getToken());
        rmInfo.setTxId(getTxManager().getTxId());
        rmInfo.setRMUserId(rmDef.getRMUserid());
        rmInfo.setRMPassword(rmDef.getRMPasswd());
        rmInfo.setRMPlatform(rmDef.getPlatform());
        rmInfo.setVersionId(getVersionNumber());
        rmInfo.setUpdateDate(resourceMeta.getObjectUpdatedTS());
        rmInfo.setItemId(getItemId());
        rmInfo.setRMFlag(rmDef.getFlags());
        // The size might not be set at this point but we try.
        rmInfo.setResourceLength(sizeInDatastore());
        rmInfo.setSSLProtocol(httpsProtocol.getName());
        rmInfo.setSSLPort(httpsProtocol.getPortNumber());
        rmInfo.setSSLServlet(httpsProtocol.getAccessData());
        if (logger.isEnabled_debug()) {
          logBuf = new StringBuffer();
          logBuf
              .append("DKLobICM::getOrCreateRMInfo():RMInfo Object being constructed after a call to RMCfg API..");
          logBuf.append("RMName        = " + rmDef.getName() + "\n");
          logBuf.append("Host          = " + dkAT.getName() + "\n");
          logBuf.append("Port          = " + dkAT.getPortNumber()
              + "\n");
          logBuf.append("AccessData    = " + dkAT.getAccessData() + "\n");
          logBuf.append("RMPlatform    = " + rmDef.getPlatform() + "\n");
          logger.debug(logBuf.toString() + " " + this);
          logBuf.setLength(0);
        }
      }

      replicas.addRMInfo(rmInfo);
    }
    return rmInfo;
  }

  /**
   * Null or empty values are skipped rather than stored, so an earlier entry under the same key
   * stays in rmParmsList. Stored values are trimmed, so a blank-only value is kept as an empty
   * string.
   */
  private void checkAndSetRMParms(String key, String value) {
    if ((value != null) && (value.length() > 0))
      rmParmsList.put(key, value.trim());
    else {
      if (logger.isEnabled_debug())
        logger.debug("DKLobICM::checkAndSetRMParms--> Parm =" + key + "   " + "Value =" + value);
    }
  }

  /**
   * The RM and collection codes are switched to the user defaults before they are checked, so they
   * stay changed even when a usage error is thrown below.
   */
  protected void _initUserDfltRMInfo(DKRMInfoICM rmInfoSrc) throws DKException, Exception {
    DKRMInfoICM rmInfo = null;
    PConnectHandleICM conn = getConnectHandle();

    int rmCode = -1;
    int collCode = -1;

    int dftRMCode = conn.dftUsrRMCode();
    int dftCollCode = conn.dftUsrSMSCollCode();
    String rmName = conn.dftUsrRMName();
    String collName = conn.dftUsrSMSCollName();

    setRMCode(dftRMCode);
    setCollCode(dftCollCode);

    rmInfo = replicas.getRMInfo(dftRMCode);
    if (rmInfo == null) {
      rmInfo = new DKRMInfoICM();
      rmInfo.setRMCode(dftRMCode);
      rmInfo.setCollectionId(dftCollCode);
      rmInfo.setRMName(rmName);
      rmInfo.setCollection(collName);
    } else {
      rmInfo.setRMName(rmName);
      rmInfo.setCollection(collName);
      rmInfo.setCollectionId(dftCollCode);
    }

    // Without a source, only the token is refreshed; the transaction id of an existing entry is
    // left as it was.
    if (rmInfoSrc != null) {
      rmInfo.setToken(rmInfoSrc.getToken());
      rmInfo.setTxId(rmInfoSrc.getTxId());
    } else
      rmInfo.setToken(getToken());

    // The RM code must be positive, while a collection code of zero is accepted; only negative
    // collection codes fail.
    if (dftRMCode <= 0) {
      throw new DKUsageError(DKMessageICM.getMessage(3901)
          + "(ResourceManager " + "\"" + rmName + "\"" + " not found)",
          3901);
    }
    if (dftCollCode < 0) {
      throw new DKUsageError(DKMessageICM.getMessage(3911)
          + "(SMSCollection " + "\"" + collName + "\"" + " not found)",
          3911);
    }

    if (rmCfg == null) {
      _initRMConfig();
    }
    // getRMCode() here is the default RM code set above, narrowed to short for the lookup.
    DKResourceMgrDefICM rmDef = rmCfg.retrieveResourceMgrByID((short) getRMCode());
    if (rmDef != null) {
      rmInfo.setHost(rmDef.getINETAddress());
      // Only the first access type is read. It fills the plain fields when it is http and the SSL
      // fields when it is https; any other name leaves both unset.
      DKAccessTypeDef dkAccType = (DKAccessTypeDef) rmDef.getAccessType().createIterator().next();
      if (dkAccType != null) {
        if (dkAccType.getName().equalsIgnoreCase("http")) {
          rmInfo.setProtocol(dkAccType.getName());
          rmInfo.setServlet(dkAccType.getAccessData());
          rmInfo.setPort(dkAccType.getPortNumber());
        } else if (dkAccType.getName().equalsIgnoreCase("https")) {
          rmInfo.setSSLProtocol(dkAccType.getName());
          rmInfo.setSSLServlet(dkAccType.getAccessData());
          rmInfo.setSSLPort(dkAccType.getPortNumber());
        }
      }
    }

    // Add this RMInfo which also include User Default RM Information to the 
    // ReplicaInfo Object.
    if (replicas != null)
      replicas.addRMInfo(getRMCode(), rmInfo);
    if (logger.isEnabled_debug()) {
      logger.debug("There is no itemtype default rmcode set , so retrieving user rm info");
      logger.debug("User RMCode        :" + getRMCode());
      logger.debug("User CollCode      :" + getCollCode());
      logger.debug("HostName           :" + rmInfo.getHost());
      logger.debug("port               :" + rmInfo.getPort());
      logger.debug("protocol           :" + rmInfo.getProtocol());
      logger.debug("accessdata         :" + rmInfo.getServlet());
    }
    // Set only when every step above succeeds.
    userDfltInfoRetrieved = true;
  }

  /**
   * Only location and protocol fields are copied, not the token, transaction id or credentials. A
   * null source yields an empty entry.
   */
  private DKRMInfoICM copyRMInfo(DKRMInfoICM rmInfoSrc) {
    DKRMInfoICM rmInfo = new DKRMInfoICM();
    if (rmInfoSrc != null) {
      rmInfo.setCollection(rmInfoSrc.getCollection());
      rmInfo.setCollectionId(rmInfoSrc.getCollectionId());
      rmInfo.setRMCode(rmInfoSrc.getRMCode());
      rmInfo.setHost(rmInfoSrc.getHost());
      rmInfo.setPartNumber(rmInfoSrc.getPartNumber());
      rmInfo.setPort(rmInfoSrc.getPort());
      rmInfo.setProtocol(rmInfoSrc.getProtocol());
      rmInfo.setServlet(rmInfoSrc.getServlet());
      rmInfo.setSSLPort(rmInfoSrc.getSSLPort());
      rmInfo.setSSLProtocol(rmInfoSrc.getSSLProtocol());
      rmInfo.setSSLServlet(rmInfoSrc.getSSLServlet());
    }
    return rmInfo;
  }

  public int getPartNumber() {
    /*-----------------------------------------------------------------------
     getPartNumber - get resource's part number
     -----------------------------------------------------------------------*/

    return resourceMeta.getPartNumber();
  }

  public void setPartNumber(int partNo) {
    /*-----------------------------------------------------------------------
     setPartNumber - set resource's part number
     -----------------------------------------------------------------------*/
    resourceMeta.setPartNumber(partNo);
  }

  public synchronized void add(String fileName) throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKLobICM::add(String): " + this);

    // Delegates with flags 0.
    add(fileName, 0);

    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- DKLobICM::add(String): " + this);
  }

  /**
   * Requires a datastore (error 422) and rejects objects that are parts (error 7180) before any
   * state is changed.
   */
  public synchronized void add(String fileName, int flags) throws DKException, Exception {

    // Boolean to indicate if an error has occured. Needed to let the finally
    // block know if it should clear the header and trailer.
    boolean error = false;

    if (logger.isEnabled_perf()) {
      logger.perf("+ DKLobICM.add(String,int) " + this);
    }

    if (logger.isEnabled_debug() && (fileName != null)) {
      logger.debug(" DKLobICM::add(String,int) FileName = " + fileName + "option = " + flags
          + " " + this);
    }

    if (_ds == null)
      throw new DKUsageError(DKMessage.getMessage(422),
          422);

    if (lobUtil.isPart(this)) {
      throw new DKException(DKMessageICM.getMessage(7180),
          7180);
    }

    if (logger.isEnabled_trace()) {
      logger.trace("DKLobICM.add(String,int): Attempting to validate file");
    }
    // Clear object IDs and validate the file.
    PUtilICM.clearPids(this);

    // The size is taken from the file before the transaction, and it decides the rest of the flow.
    // A size of 0 means no content is stored and no object data is sent to the transaction
    // manager.
    long len = validateFile(fileName);
    setSize(len);

    // Set the resource orginal file name
    if (!resource.isOrginalFileNameSet())
      setOrgFileName(fileName);

    DKItemExitsICM objectExits = null;
    DKResourceItemExitsICM resourceExits = null;

    DKExitPropertiesICM exitPropsObj = null;

    try {
      if (logger.isEnabled_trace()) {
        logger.trace("DKLobICM::add(String,int)-->START IMPLICIT TRANSACTION");
      }
      startImplicitTransaction();

      // Perform exit Preadd and Store operations
      if (logger.isEnabled_trace())
        logger
            .trace("DKLobICM::add(String,int) Call prepareCreateResourceItemSP to generate pid,secToken,txToken,txId");

      boolean isStreamObject = true;
      if (getSize() == 0)
        isStreamObject = false;

      objectExits = PUtilICM.getItemExits((dkDatastoreIntICM) getDatastore());
      resourceExits = PUtilICM.getResourceItemExits((dkDatastoreIntICM) getDatastore());
      exitPropsObj = PUtilICM.getItemExitProperties((dkDatastoreIntICM) getDatastore());
      // ***** BEGIN - Call prepareCreateResourceItemSP SP
      PCommonExitEngineICM.exitOpContinueExits(this, (short) 1, objectExits,
          exitPropsObj, logger);
      // Exits run before prepareCreateResItem, which generates the item id and version.
      PCommonExitEngineICM.exitOpPreAddMeta(this, (short) 1, objectExits,
          exitPropsObj, logger);

      // Call prepareCreateResItem to generate the PID and version
      resImplObj.prepareCreateResItem(this, flags, isStreamObject);
      // ***** END - Call prepareCreateResourceItemSP SP

      if (getSize() == 0) {
        resourceMeta.setNoContent(true);
        // The partner should not set the header and trailer
        if ((resource.getHeader() != null) || (resource.getTrailer() != null)) {
          logger
              .error("DKLobICM::add(String,int) The Header/Trailer should not be set when there is not content in the object");
        }
      }

      // ***** BEGIN - Store Content on target ReplicaList
      // Make sure to handle the case where there is no data for this object.
      // This check is implemented so that we do not call the partner for
      // objects with no data.
      if (getSize() > 0) {
        PCommonExitEngineICM.exitOpPreStoreContent(this, (short) 1, resourceExits,
            exitPropsObj, logger);

        //Call the rm api for storing content
        if (!validatePrimaryRMForStoreOrReplace(-1, 5, fileName, -1, 1,
            resourceExits, exitPropsObj))
          throw new DKException(DKMessageICM.getMessage(5025),
              5025);
        PCommonExitEngineICM.exitOpPostStoreContent(this, (short) 1, resourceExits,
            exitPropsObj, logger);
      }
      //set the resource item attributes for the create call
      addResAttrsForCreateSP();

      if (logger.isEnabled_trace())
        logger.trace("DKLobICM.add(String,int):create resource item.");
      resImplObj.createResItem(this, flags);

      if (getSize() > 0) {
        if (logger.isEnabled_debug())
          logger.debug("DKLobICM::add(String,int)--> send the rminfo to txmgr");
        getTxManager().updateObjectData(this);
      }
      if (logger.isEnabled_trace())
        logger.trace("DKLobICM::add(String,int)-->COMMIT IMPLICIT TRANSACTION");
      // Commit runs before the post-add exit, so an exception from that exit reaches the catch
      // below after the commit has already been issued.
      commitImplicitTransaction();

      PCommonExitEngineICM.exitOpPostAddMeta(this, (short) 1, objectExits,
          exitPropsObj, logger);
      // Cleared only on success; after an error the change flag keeps its previous value.
      storageInfo.setChangeFlag(false);
    } catch (Exception e) {
      // Failure exits run before the rollback. rollbackAndLogError always throws, so nothing after
      // the catch runs on error.
      PCommonExitEngineICM.exitOpFailureCleanup(this, (short) 1, objectExits,
          exitPropsObj, logger);
      error = true;
      rollbackAndLogError(e);
    } finally {

      if (logger.isEnabled_debug())
        logger.debug("clear the attributes of update vector in the resourceMeta object");

      // This runs on both success and error, so a failed add leaves no pending attribute updates
      // or data-changed mark.
      resourceMeta.clearResAttrsToUpdate();
      resource.clearDataChanged();

      // Header and trailer are kept after an error.
      if (!error) {
        // Need to NULL out reference for GC
        resource.setHeader(null);
        resource.setTrailer(null);
      }
      resourceMeta.setChangedFlag(false);

      resource.setOrginalFileNameSet(false);

      // Clean up the replicas
      replicas.clearAll();
    }

    if (logger.isEnabled_perf()) {
      logger.perf("- DKLobICM.add(String,int) " + this);
    }
  }

  /**
   * Always throws. A DKException is rethrown unchanged; any other exception is logged and replaced
   * by a DKException built from its message alone.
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

	/*
	 * @param filename The fully qualified filename.
	 * @exception DKException The documented SDK exception base class
	 * @exception java.lang.Exception The documented Java exception base class
	 */
	private long validateFile(String filename) throws DKException, Exception
	{
		if (logger.isEnabled_trace())
			logger.trace("DKLobICM::validateFile()->validating file...");

		if ((filename == null) || (filename.length() < 0))
			throw new DKXDOError(DKMessage.getMessage(486),
				486);

		File temp = new File(filename);
		if (temp.exists() == false)
		{
			logger.error("The file \"" + filename + "\"" + " does not exist");
			throw new DKXDOError(DKMessage.getMessage(370),
				370);
		}
		if (temp.isFile() == false) // if it exists but is not a file
			throw new DKXDOError(DKMessage.getMessage(370),
				370);
		else
			return temp.length();
	}

	/*
	 * @param filename The fully qualified filename.
	 * @param verifyExists True if the file must exist.
	 * @exception DKException The documented SDK exception base class
	 * @exception java.lang.Exception The documented Java exception base class
	 */
	private long validateFile(String filename, boolean verifyExists) throws DKException, Exception
	{
		if (logger.isEnabled_trace())
			logger.trace("DKLobICM::validateFile()->validating file...");

		if (filename != null)
		{
			if (filename.length() < 0)
				throw new DKXDOError(DKMessage.getMessage(486),
					486);

			File temp = new File(filename);
			if (verifyExists && (temp.exists() == false))
			{
				logger.error("The file \"" + filename + "\"" + " does not exist");
				throw new DKXDOError(DKMessage.getMessage(370),
					370);
			}
			return temp.length();
		}
		else
			throw new DKXDOError(DKMessage.getMessage(486),
				486);
	}

	/**
	 * Adds the LOB, reading its content from the given stream.
	 *
	 * @param iStream The input stream of the new LOB content.
	 * @param length The length of the input data stream
	 */
	public synchronized void add(java.io.InputStream iStream, long length) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKLobICM::add(InputStream,long length='" + length + "')  this=" + this);
		else if (logger.isEnabled_perf())
			logger.perf("+ DKLobICM.add(InputStream,long length)  this=" + this);

		// Option value 0 adds the LOB with no add options set.
		add(iStream, length, 0);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKLobICM::add(InputStream,long length='" + length + "')  this=" + this);
		else if (logger.isEnabled_perf())
			logger.perf("- DKLobICM.add(InputStream,long length)  this=" + this);
	}

	public synchronized void add(java.io.InputStream iStream, long length, int bitwiseAddOptions) throws DKException, Exception
	{
		boolean addFailed = false;

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKLobICM::add(InputStream,long length='" + length + "',int bitwiseAddOptions='" + bitwiseAddOptions + "')  this=" + this);
		else if (logger.isEnabled_perf())
			logger.perf("+ DKLobICM.add(InputStream,long length,int bitwiseAddOptions)  this=" + this);

		// Check to see if we have a Datastore set.
		//
		if (_ds == null)
		{
			throw new DKUsageError(DKMessage.getMessage(422), 422);

		}

		// Parts are rejected before any pids or sizes on this object are touched.
		if (lobUtil.isPart(this))
		{
			throw new DKException(DKMessageICM.getMessage(7180), 7180);

		}

		PUtilICM.clearPids(this);

		lobUtil.validateInputStreamForStore(iStream, length);

		// The size must be set here because every later getSize() check depends on it.
		setSize(length);

		DKItemExitsICM itemExit = null;
		DKResourceItemExitsICM resitemExit = null;
		DKExitPropertiesICM exitProperties = null;

		try
		{
			// Start implicit transaction
			if (logger.isEnabled_trace())
				logger.trace("DKLobICM.add(InputStream,long,int)-->START IMPLICIT TRANSACTION");
			startImplicitTransaction();

			// Call the SP prepareCreateResourceItem to obtain the new PID
			//
			if (logger.isEnabled_trace())
				logger.trace("DKLobICM.add(InputStream,long,int) Call prepareCreateResourceItemSP to generate pid,secToken,txToken,txId");

			boolean hasContent = true;

			// A length of 0 means the item is created with metadata only. No content is sent to a
			// resource manager and nothing is passed to the transaction manager.
			if (getSize() == 0)
			{
				hasContent = false;
			}

			itemExit = PUtilICM.getItemExits(((dkDatastoreIntICM) getDatastore()));
			resitemExit = PUtilICM.getResourceItemExits(((dkDatastoreIntICM) getDatastore()));
			exitProperties = PUtilICM.getItemExitProperties(((dkDatastoreIntICM) getDatastore()));

			// Call the EIP before the metadata is set for the object
			PCommonExitEngineICM.exitOpContinueExits(this, (short) 1, itemExit, exitProperties, logger);

			PCommonExitEngineICM.exitOpPreAddMeta(this, (short) 1, itemExit, exitProperties, logger);

			resImplObj.prepareCreateResItem(this, bitwiseAddOptions, hasContent);

			// With no content, header and trailer are only warned about, not rejected. They are
			// still cleared in the finally block when the add succeeds.
			if (getSize() == 0)
            {
                resourceMeta.setNoContent(true);
                if (resource.getHeader() !=null || resource.getTrailer() != null)
                {
                    logger.info("Warning: DKLobICM::add(InputStream,long,int)--> The Header/Trailer should not be set when there is not content in the object");
                }
            }
			// Content is stored only when the size is positive. Pre-store exits run before the
			// primary resource manager is written, and post-store exits after.
			if (getSize() > 0)
			{
				//
				// RUN PRE-STORE EXITS
				//
				PCommonExitEngineICM.exitOpPreStoreContent(this, (short) 1, resitemExit, exitProperties, logger);

				boolean rc = this.validatePrimaryRMForStoreOrReplace(-1, 6, iStream, length, 1, resitemExit, exitProperties);

				if (rc == false)
				{
					throw new DKException(DKMessageICM.getMessage(5025), 5025);
				}
				//
				// RUN POST-STORE EXITS
				//
				PCommonExitEngineICM.exitOpPostStoreContent(this, (short) 1, resitemExit, exitProperties, logger);

			}

			addResAttrsForCreateSP();


			// Create the resource Item with the changed data members.
			//
			if (logger.isEnabled_trace())
				logger.trace("DKLobICM.add(InputStream,long,int):create resource item.");
			resImplObj.createResItem(this, bitwiseAddOptions);

			if (getSize() > 0)
			{

				// If there is content in the object, then send the partial rminfo
				// to the Transaction manager
				//
				if (logger.isEnabled_debug())
					logger.debug("DKLobICM::add(InputStream,long,int)--> send the rminfo to txmgr");

				// Only items that have content report their resource manager data to the
				// transaction manager.
				getTxManager().updateObjectData(this);

			}

			// Commit implicit transaction
			if (logger.isEnabled_trace())
				logger.trace("DKLobICM::add(InputStream,long,int)-->COMMIT IMPLICIT TRANSACTION");
			// Commit comes before the post-add exit, so that exit never runs for an add that was
			// rolled back.
			commitImplicitTransaction();

			PCommonExitEngineICM.exitOpPostAddMeta(this, (short) 1, itemExit, exitProperties, logger);

		}
		catch (Exception exception)
		{
			addFailed = true;
			// rollback insert on exception
			PCommonExitEngineICM.exitOpFailureCleanup(this, (short) 1, itemExit, exitProperties, logger);
			rollbackAndLogError(exception);
		}
		finally
		{
            if (logger.isEnabled_debug())
                logger.debug("DKLobICM::add(InputStream,long,int) clear the attributes of update vector in the resourceMeta object");            
			resourceMeta.clearResAttrsToUpdate();
			resource.clearDataChanged();

			// Header and Trailer are cleared only when the add did not fail.
			//
			if (addFailed == false)
			{
				resource.setHeader(null);
				resource.setTrailer(null);
			}
			resourceMeta.setChangedFlag(false);

			replicas.clearAll();
			storageInfo.setChangeFlag(false);
            
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKLobICM::add(InputStream,long length='" + length + "',int bitwiseAddOptions='" + bitwiseAddOptions + "')  this=" + this);
		else if (logger.isEnabled_perf())
			logger.perf("- DKLobICM.add(InputStream,long length,int bitwiseAddOptions)  this=" + this);

	}

	/**
	 * Opens an HTTP connection to the resource manager with the given request method.
	 * Returns null if the connection cannot be set up.
	 */
	protected HttpURLConnection createHTTPURLConnection(String methodName) throws DKException, Exception
	{
		if (logger.isEnabled_perf())
			logger.perf("+ DKLobICM.createHTTPURLConnection(String) " + this);

		String protocol = null;
		String rmhost = null;
		int portNumber = 0;
		String rmServlet = null;

		// In LAN cache mode the connection goes to the user's default resource manager. Otherwise
		// it goes to the resource manager recorded for this item's RM code and collection.
		if (_isLanCache == true)
		{
			int rmCode = this.getConnectHandle().dftUsrRMCode();

			DKResourceMgrDefICM UserRM = lobUtil.getRM(rmCode);
			rmhost = UserRM.getINETAddress();

			DKAccessTypeDef housedAT = lobUtil.getHttpAccessType(UserRM);
			protocol = housedAT.getName();
			portNumber = housedAT.getPortNumber();
			rmServlet = housedAT.getAccessData();

			if (logger.isEnabled_debug())
			{
				logBuf.append("DKLobICM::createHTTPURLConnection()--> lanCache = true;");
				logBuf.append("UserRMInfo : rmhost=" + rmhost);
				logBuf.append("UserRMInfo : port=" + portNumber);
				logBuf.append("UserRMInfo : protocol=" + protocol);
				logBuf.append("UserRMInfo : rmServlet=" + rmServlet);

				logger.debug(logBuf.toString() + " " + this);

				// logBuf is shared by the object, so it is emptied after each debug message to
				// keep messages from running together.
				logBuf.setLength(0);
			}

		}
		else
		{
			DKRMInfoICM rminfo = getORCreateRMInfo(getRMCode(), getCollCode());

			protocol = rminfo.getProtocol();
			rmhost = rminfo.getHost();
			portNumber = rminfo.getPort();
			rmServlet = rminfo.getServlet();
			if (logger.isEnabled_debug())
			{
				logBuf.append("DKLobICM::createHTTPURLConnection()-->");
				logBuf.append("rmhost=" + rmhost);
				logBuf.append("port=" + portNumber);
				logBuf.append("protocol=" + protocol);
				logBuf.append("rmServlet=" + rmServlet);

				logger.debug(logBuf.toString() + " " + this);

				logBuf.setLength(0);
			}
		}
		URL connectEndPoint = null;
		StringBuffer tempBuf = null;

		// The protocol match ignores case, so "HTTP" also builds a URL.
		if (protocol.compareToIgnoreCase("http") == 0)
		{
			tempBuf = new StringBuffer();
			if (portNumber == 0)
				tempBuf.append(protocol + "://" + rmhost + rmServlet);
			else
				tempBuf.append(protocol + "://" + rmhost + ":"  + String.valueOf(portNumber) + rmServlet);
		}

		// Make the URL
		connectEndPoint = new URL(tempBuf.toString());

		HttpURLConnection httpConn = null;
		try
		{
			httpConn = (HttpURLConnection) connectEndPoint.openConnection();
			// configure the Http URL connection
			httpConn.setDoInput(true);
			httpConn.setDoOutput(true);
			httpConn.setUseCaches(false);
			// The method name is upper-cased, so "post" becomes "POST". An unsupported method
			// raises a ProtocolException, which the catch below turns into a null return.
			httpConn.setRequestMethod(methodName.toUpperCase());
			httpConn.setDefaultUseCaches(false);

		}
		// return null if I/O errors occur
		catch (IOException e)
		{
			return null;
		}

		if (logger.isEnabled_perf())
			logger.perf("- DKLobICM.createHTTPURLConnection(String) " + this);

		return httpConn;
	}

	/**
	 * Adds the LOB by using the third party method. The content is taken from a
	 * third party host, reached through the host name, user id, password,
	 * protocol and port set on this object.
	 */
	public synchronized void addFrom() throws DKException, Exception
	{
		addFrom(0);
	}

	/**
	 * Adds the LOB by using the third party method. The content is taken from a
	 * third party host, reached through the host name, user id, password,
	 * protocol and port set on this object.
	 *
	 * @param createFlags A bitwise OR of add options.
	 */
	public synchronized void addFrom(int createFlags) throws DKException, Exception
	{
		if(logger.isEnabled_perf())
			logger.perf("+ DKLobICM::addFrom()");

		if (_ds == null)
		{
			throw new DKUsageError(DKMessage.getMessage(422),
				422);
		}

		// The asynchronous flag is folded into the caller's flags as bit value 8. Because
		// _asyncflag is a field, a value set by addFromAsync stays in effect for later addFrom
		// calls until something resets it.
		if (_asyncflag == true)
		{
			createFlags |= 8;
		}

		if (lobUtil.isPart(this))
		{
			throw new DKException(DKMessageICM.getMessage(7180),7180 );
		}

		if (logger.isEnabled_trace())
			logger.trace("DKLobICM::addFrom()-->check3rdPartyParameters()");

		// The parameters are checked before the pids are cleared, so bad third party settings
		// leave the object unchanged. The check can also change _port and sets the original file
		// name.
		this.check3rdPartyParameters("storeFrom");

		PUtilICM.clearPids(this);

		DKItemExitsICM itemExit = null;
		DKResourceItemExitsICM resitemExit = null;
		DKExitPropertiesICM exitProperties = null;

		//
		// First call PUtilICM static method to obtain a DKItemExitsICM object
		//
		try
		{
			itemExit = PUtilICM.getItemExits(((dkDatastoreIntICM) getDatastore()));
			exitProperties = PUtilICM.getItemExitProperties(((dkDatastoreIntICM) getDatastore()));

			// Call the continueable EIP.
			PCommonExitEngineICM.exitOpContinueExits(this, (short) 1, itemExit, exitProperties, logger);

			PCommonExitEngineICM.exitOpPreAddMeta(this, (short) 1, itemExit, exitProperties, logger);

            // Third party adds never send header or trailer. The finally block below clears them
            // whether the add succeeds or fails.
            if ((resource.getHeader() != null || resource.getTrailer() != null) )
                logger.info("Warning: DKLobICM::addFrom --> header/trailer set will be ignored,bcoz3rdParty request such as addFrom/addFromAsync does not support adding header or trailer to content");

			if (!lobUtil.isPart(this))
			{
				//
				// Start implicit transaction
				//
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM::addFrom()-->START IMPLICIT TRANSACTION");

				startImplicitTransaction();

				resImplObj.prepareCreateResItem(this, createFlags, true);
			}

			// Marks the object as a stream object. Nothing shown here resets it to false.
			this._isStreamObject = true;

			boolean rc = false;

			if (_asyncflag == true)
			{
			    rc = validatePrimaryRMForStoreOrReplace(-1, 7, null, -1, 3);

				if (!rc)
				{
					throw new DKException(DKMessageICM.getMessage(5025));
				}
			}
			else
			{
				rc = validatePrimaryRMForStoreOrReplace(-1, 7, null, -1, 2);

				if (!rc)
				{
					throw new DKException(DKMessageICM.getMessage(5025));
				}
			}

			if (!lobUtil.isPart(this))
			{
			    if (_asyncflag == true)
				{
					// Copy pending must be set before addResAttrsForCreateSP() so that it is part
					// of the attributes sent with the create.
					resourceMeta.setCopyPending(true);
				}

				// Create the resource Item with the changed data members.
				//
				// set the resource attributes that need to be updated
				addResAttrsForCreateSP();

				if (logger.isEnabled_trace())
                {
					logger.trace("DKLobICM.add():create resource item.");
                }

				resImplObj.createResItem(this, createFlags);

				// send the partial rminfo to the Transaction manager
				//
				if (logger.isEnabled_debug())
					logger.debug("DKLobICM::addFrom(int)--> send the rminfo to txmgr");

				getTxManager().updateObjectData(this);

				//
				// Commit implicit transaction
				//
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM::addFrom(int)-->COMMIT IMPLICIT TRANSACTION");

				commitImplicitTransaction();

				PCommonExitEngineICM.exitOpPostAddMeta(this, (short) 1, itemExit, exitProperties, logger);

			}

			// On success the storage info change flag is reset too. On failure it stays set,
			// unlike in add(InputStream,long,int).
			resource.clearDataChanged();
			storageInfo.setChangeFlag(false);
		}
		catch (Exception exception)
		{
			// rollback insert on exception
			//
			PCommonExitEngineICM.exitOpFailureCleanup(this, (short) 1, itemExit, exitProperties, logger);

			rollbackAndLogError(exception);
		}
		finally
		{
			if (logger.isEnabled_debug())
				logger.debug("clear the attributes of update vector in the resourceMeta object");
			resourceMeta.clearResAttrsToUpdate();
			resource.setHeader(null);
			resource.setTrailer(null);
			resource.clearDataChanged();
			resourceMeta.setChangedFlag(false);

			replicas.clearAll();
		}

		if(logger.isEnabled_perf())
			logger.perf("- DKLobICM::addFrom()");
	}

	/**
	 * Checks the third party parameters for the given operation, defaults the
	 * port for http and ftp, and sets the original file name.
	 */
	private void check3rdPartyParameters(String operation) throws DKException, Exception
	{
		if (logger.isEnabled_trace())
			logger.trace("DKLobICM:check3rdPartyParameters()");

		String protocol = _protocol.trim();

		// The protocol is trimmed and compared without regard to case, so " FTP " is accepted.
		// Anything other than http, ftp or file is rejected with 3948.
		if (!protocol.equalsIgnoreCase("http") &&
			!protocol.equalsIgnoreCase("ftp") && !protocol.equalsIgnoreCase("file"))
		{
			throw new DKException(DKMessageICM.getMessage(3948));
		}

		// The file protocol skips the host, user, password, port and content length checks; only
		// the file name is required.
		if (!protocol.equalsIgnoreCase("file"))
		{
   			// port has not been set default it.
			if ( _port == 0 )
			{
			   	if (protocol.equalsIgnoreCase("http"))
			   	{
			        _port = 80;
			    }
				else if (protocol.equalsIgnoreCase("ftp"))
				{
					_port= 21;
			    }
			}
			if (_hostname.trim() == null || _hostname.trim().length()==0)
			{
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM:check3rdPartyParameters - Hostname not set");
				throw new DKException(DKMessageICM.getMessage(3943));
			}
	 		// A user id and a password are required only for ftp.
	 		if ((_uid.trim() == null || _uid.trim().length() == 0) && protocol.compareToIgnoreCase("ftp") == 0)
			{
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM:checkPartyParameters - UserId not set");
				throw new DKException(DKMessageICM.getMessage(3944));
			}

			if ((_passwd.trim() == null || _passwd.trim().length() == 0) && protocol.compareToIgnoreCase("ftp") == 0)
			{
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM:check3rdPartyParameters - Password not set");
				throw new DKException(DKMessageICM.getMessage(3945));
			}
			if (_port == 0 )
			{
				if (logger.isEnabled_trace())
					logger.trace("DKLobICM:check3rdPartyParameters - Port not set ");
				throw new DKException(DKMessageICM.getMessage(3947));
			}

			// A content length is required for every operation except "retrieveTo".
			if (! operation.equals("retrieveTo"))
			{
				if (_clength == 0)
				{
					if (logger.isEnabled_trace())
						logger.trace("DKLobICM:check3rdPartyParameters- content length not set");
					throw new DKException(DKMessageICM.getMessage(3976));
				}
			}
		}

		if ((_filename.trim() == null || _filename.trim().length() == 0) )
		{
			if (logger.isEnabled_trace())
				logger.trace("DKLobICM:check3rdPartyParameters - Filename not set");
			throw new DKException(DKMessageICM.getMessage(3946));
		}

		// The path and name are joined with the platform separator. For example, "/data" and
		// "a.mpg" give "/data/a.mpg" on Unix. When _filepath is left at its default "", the result
		// is the separator followed by the name, such as "/a.mpg".
		if (_filepath != null)
		{
			setOrgFileName(_filepath+System.getProperty("file.separator")+_filename);
		}
		else
		{
			setOrgFileName(_filename);
		}
	}

   /**
	* Adds the LOB by using the third party method, taking the content from the
	* given third party host.
	*
	* @param hostName The hostname of the third party host
	* @param userId The user name of the third party host
	* @param password The password of the third party host
	* @param protocol The protocol used to access the third party host: http, ftp or file
	* @param port The port number of the third party host
	* @param localTransientName The file name of the content object
	* @param createFlags A bitwise OR of add options.
	*/
	public synchronized void addFrom(String hostName, String userId, String password,
		String protocol, int port,  String localTransientName, int createFlags) throws DKException, Exception
	{
		// These values are stored without trimming, unlike the single-value setters.
		// check3rdPartyParameters trims them when it tests them, and a null host, user, password,
		// protocol or file name fails there. _filepath is not reset, so a path set earlier still
		// applies.
		_hostname = hostName;
		_uid = userId;
		_passwd = password;
		_protocol = protocol;
		_port = port;
		_filename = localTransientName;
		_asyncflag = false;

	    addFrom(createFlags);
	}

	public synchronized void addFromAsync(String hostName, String userId, String password,
		String protocol, int port,  String localTransientName, int createFlags) throws DKException, Exception
	{
		_hostname = hostName;
		_uid = userId;
		_passwd = password;
		_protocol = protocol;
		_port = port;
		_filename = localTransientName;
		_asyncflag = true;
	    addFrom(createFlags);
	}

	public synchronized void addFromAsync() throws DKException, Exception
	{
		// The flag stays true after this call, so a later plain addFrom() also runs
		// asynchronously.
		_asyncflag = true;
		addFrom();
	}


	/**
	 * Sets whether the content is ingested from a third party host.
	 *
	 * @param aBoolean true for a third party ingest
	 */
	public void setThirdPartyStore(boolean aBoolean)
	{
		// Changing this metadata value marks the resource as changed so the new value is picked
		// up.
		_thirdpartIngest = aBoolean;
		//metadata  attribute is changed, so need to set the flag as true
		resource.setDataChangedDeferredRead();
	}
	/**
	 * Gets whether the content is ingested from a third party host.
	 *
	 * @return true for a third party ingest
	 */
	public boolean getThirdPartyStore()
	{
		return _thirdpartIngest;
	}

	/**
	 * Set third party host for userid value
	 *
	 * @param aUserid userid of the 3rd party host
	 */
	public void setThirdPartyUserid(String aUserid)
	{
		// The setters trim their argument, so a null argument throws NullPointerException.
		_uid = aUserid.trim();
	}

	/**
	 * Set third party host for password value
	 *
	 * @param aPassword Password of the 3rd party host
	 */
	public void setThirdPartyPassword(String aPassword)
	{
		_passwd = aPassword.trim();
	}

	/**
	 * Set third party host for hostname value
	 *
	 * @param aHostname Host name or ip address of the 3rd party host
	 */
	public void setThirdPartyHostname(String aHostname)
	{
		_hostname = aHostname.trim();
	}

	/**
	 * Set third party host for file name value
	 *
	 * @param aFilename File name for the content object
	 */
	public void setInputFilename(String aFilename)
	{
		_filename = aFilename.trim();
	}

	/**
	 * Set the file list for adding stream object
	 *
	 * @param aFilelist Files contained in the stream object
	 */
	public void setInputFilelist(String aFilelist)
	{
		_filelist = aFilelist.trim();
	}

	/**
	 * Set third party host for port value
	 *
	 * @param aPort Port number for the 3rd party host
	 */
	public void setThirdPartyPort(int aPort)
	{
		_port = aPort;
	}

	/**
	 * Set third party host for file path
	 *
	 * @param aFilepath File path for the object file
	 */
	public void setInputFilepath(String aFilepath)
	{
		_filepath = aFilepath.trim();
	}

	/**
	 * Not supported; always throws DKUsageError.
	 */
	public void setInputRclist(String bringWeirdness) throws DKUsageError
	{
		// Always throws usage error 341; a file list of this kind is not supported.
		throw new DKUsageError(DKMessage.getMessage(341) +
		this.getClass().getName() + ".add() ", 341);
	}

	/**
	 * The created date is stored on the resource as well as locally. The getter reads it back from
	 * the resource, not from _cdate.
	 */
	public void setInputCreatedate(String aCreatedate) throws DKException, Exception
	{
		resource.setCreatedTimeStamp(aCreatedate.trim());
		_cdate = aCreatedate.trim();
	}

	/**
	 * The same value sets both the LOB size and the content length that the third party check
	 * requires to be non-zero.
	 */
	public void setInputContentlength(int aContentlength)
	{
		setSize(aContentlength);
	 	_clength = new Integer(aContentlength).longValue();
	}

	public void setInputRetention(int aRetention)
	{
		_retntion = aRetention;
	}
	/**
	 * Accepts the protocol user want to use for specifying
	 * third party RM
	 */
	public void setInputProtocol(String aProtocol)
	{
		// only http, ftp and file are accepted by the parameter check
		_protocol = aProtocol.trim();
	}

	/**
	 * The update date is stored on the resource as well as locally. getUpdateDate returns the
	 * local copy.
	 */
	public void setUpdateDate(String aUpddate)
	{
		resource.setUpdatedTimeStamp(aUpddate.trim());
		_upddate = aUpddate.trim();
	}

	public String getThirdPartyHostname()
	{
		return _hostname;
	}

	public String getThirdPartyUserid()
	{
		return _uid;
	}

	public String getThirdPartyPassword()
	{
		return _passwd;
	}

	public int getThirdPartyPort()
	{
		return _port;
	}

	public String getInputFilename()
	{
		return _filename;
	}

    /**
     * gets the file list for adding stream objects.
     * @return the file list
     */
    public String getInputFilelist()
    {
        return _filelist;
    }

    public String getInputFilepath()
	{
		return _filepath;
	}

	public String getInputRclist() throws DKUsageError
	{
		throw new DKUsageError(DKMessage.getMessage(341) +
		this.getClass().getName() + ".add() ", 341);
	}

	public String getInputCreatedate() throws DKException, Exception
	{
		return getCreatedTimestamp();
	}

	public int getInputContentlength()
	{
		// Narrows the long to an int. The only setter shown takes an int, so a value set through
		// it comes back unchanged.
		return new Long(_clength).intValue();
	}


	public int getInputRetention()
	{
		return _retntion;
	}


	public String getInputProtocol()
	{
		return _protocol;
	}

	public String getUpdateDate()
	{
		return _upddate;
	}	

	protected byte[] makeBuffer(PHTMLFormData data, Hashtable add_fields) throws DKException, Exception {
		Enumeration enum2 = null;
		Object obj = null;
		Object ret = null;
		
		// Entries with a null or blank value are left out of the form. Keys and values must be
		// Strings, or the casts throw ClassCastException.
		enum2 = add_fields.keys();
		while ( enum2.hasMoreElements()) {
			obj = (String) enum2.nextElement();
			ret = (String) add_fields.get(obj);
			if ( ret != null && ((String) ret).trim().length()>0 )
				data.add((String)obj,(String)ret);
		}

		// form type 1: multipart form data carrying the content
		if ( data.getFormType() == 1 ) {
			try {
				// Form type 1 carries the content itself as a binary part, named with the original
				// file name and typed with the MIME type.
				data.addBinaryDataToForm(getOrgFileName(), getMimeType(), getContent());
			} catch (DKException de) {
				throw de;
			} catch (Exception e) {
				throw e;
			}
		}
		return data.generateByteBuffer();
	}
	
	private byte[] makeBuffer(PHTMLFormData data,String order, String txid, String user, String libsvr, String token, String item_id, String version,
			String obj_name, String collection, String file_name, String mime_type, String time_stamp, String mime_file, byte[] buff) {
		data.add("order", order);
		data.add("libname", libsvr);
		data.add("token", token);
		data.add("objname", obj_name);
		data.add("item-id", item_id);
		data.add("version", version);
		data.add("collection", collection);
		data.add("rclist", "rmname:protocol:hostname:port:path:collection,rmname:protocol:hostname:port:path:collection");
		data.add("txid", String.valueOf(txid));
		data.add("createdate", time_stamp);
		data.add("user", user);
		data.add("retention", "0");
		data.addBinaryDataToForm(file_name, mime_type, buff);
		return data.generateByteBuffer();
	}

	private byte[] makeBuffer(PHTMLFormData data,String order, String objname,
			long parentid, String file_name, int lsid, int collId, String mimetype,
			int url_rcid, byte[] buff) {
		data.add("order", order);
		data.add("objname", objname);
		data.add("collection", String.valueOf(lsid));
		data.add("versid", String.valueOf(collId));
		data.addBinaryDataToForm(file_name, mimetype, buff);
		return data.generateByteBuffer();
	}

	private HttpURLConnection makeConnection(URL url, String method) throws DKException, Exception {
		HttpURLConnection connection          = null;
		String buf                      = null;
		
		connection = (HttpURLConnection)url.openConnection();
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		// The method name is upper-cased, so "get" and "GET" behave alike.
		connection.setRequestMethod(method.toUpperCase());
		connection.setDefaultUseCaches(false);
		
		// set the user-agent for all http message
		connection.setRequestProperty("User-agent", "ICM/8.3.0.300");
		// Requires replicas to be set, and since it is transient it is null after deserialization.
		// Platform 3 sends the resource manager tuple as a Basic authorization header.
		DKRMInfoICM rmInfo = replicas.getRMInfo(getRMCode(), getCollCode());
		if ( rmInfo.getRMPlatform() == 3 ){
			buf =  rmInfo.getRMTuple();
			connection.setRequestProperty("Authorization", "Basic "+buf);
		}
		
		// HTTPTimedConnect if the timeout flag is set.
		if (timeout_flag) {
			// timeout and interval are passed to the timed connect unchanged.
			PTimedURLConnection.timedConnect( logger, connection, timeout, interval );
		}
		
		return connection;
	}

	protected void sendURLEncodedHTTPPostRequest(HttpURLConnection con, byte[] post_data) {
		try {
			
			// set the user-agent for all http message
			con.setRequestProperty("User-agent", "ICM/8.3.0.300");
			con.setRequestProperty("Accept-Language", "en-us"); 
			con.setRequestProperty("Connection", "Keep-Alive"); 
			con.setRequestProperty("Content-type", "application/x-www-form-urlencoded"); 
			// Content-Length comes from the exact byte array written next, so the two must stay in
			// step.
			con.setRequestProperty("Content-Length", String.valueOf(post_data.length));
			con.getOutputStream().write(post_data);
		} catch (java.net.UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void sendMultiPartFormDataRequest(HttpURLConnection con, byte[] post_data, String boundary) {
		// The boundary must start with "--". The header value omits those two dashes, while each
		// delimiter line in the body carries them.
		String parsed_boundary = boundary.substring(2);		// get rid of "--"
		
		con.setRequestProperty("Content-type","multipart/form-data; boundary="+parsed_boundary);
		con.setRequestProperty("Content-Length", String.valueOf(post_data.length));
		con.setRequestProperty("User-agent", "ICM/8.3.0.300");

		try {
			con.getOutputStream().write(post_data);
		} catch (java.net.UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	private void sendHTTPRequestAndData(HttpURLConnection con, byte[] post_data, String boundary, int type) {
		String parsed_boundary;
		
		// set the user-agent for all http message
		con.setRequestProperty("User-agent", "ICM/8.3.0.300");

		// Request headers have to be set before getOutputStream, because HttpURLConnection rejects
		// header changes once connected. Type 2 sends URL-encoded form data, and any other type
		// sends multipart. I/O failures are printed here and not rethrown.
		try {
			// type 2: url-encoded form data, otherwise multipart
			if ( type == 2 ) {
				con.setRequestProperty("Accept-Language", "en-us"); 
				con.setRequestProperty("Connection", "Keep-Alive"); 
				con.setRequestProperty("Content-type", "application/x-www-form-urlencoded"); 
				con.setRequestProperty("Content-Length", String.valueOf(post_data.length));
			} else {
				parsed_boundary = boundary.substring(2);		// get rid of "--"
				con.setRequestProperty("Content-type","multipart/form-data; boundary="+parsed_boundary);
				con.setRequestProperty("Content-Length", String.valueOf(post_data.length));
			}
			  OutputStream out = con.getOutputStream();
			  
              if (logger.isEnabled_perf())
                logger.perf(" DKLobICM::sendHTTPRequestAndData sending http request");
              
			  out.write(post_data);

              if (logger.isEnabled_perf())
                logger.perf(" DKLobICM::sendHTTPRequestAndData http request sent");
              
		} catch (java.net.UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
  
	protected byte[] getHTTPResponse( HttpURLConnection con ) throws DKException {
		int i =0;
		byte[] buff  = null;
	
		try {
			i = con.getResponseCode();
			
			if(logger.isEnabled_perf()) {
			        logger.perf(" DKLobICM::getHTTPResponse. Response received");
			}
			
			String     ct = con.getContentType();
			int         cl = con.getContentLength();
			
			if(logger.isEnabled_debug()) {
				logger.debug("\nDKLobICM.getHTTPResponse: \n"+
						"response code = "+i+"\n"+
						"contenttype   = "+ct+"\n"+
						"contentlength = "+cl);
			}
			BufferedInputStream is = null;
			// Only 200 and 201 are read. Any other status is logged and raised as 3980.
			if ( i == HttpURLConnection.HTTP_OK || i == HttpURLConnection.HTTP_CREATED) {
				if (logger.isEnabled_debug()) {
					logger.debug("DKLobICM.getHTTPResponse: OK/CREATE  !! ");
				}

				is = new BufferedInputStream(con.getInputStream());
				try {
					// Without a content length the stream is read until it ends.
					buff = readBytes( is, cl <= 0 ? Integer.MAX_VALUE : cl );
				} finally {
					is.close();
				}
			} else {
				logger.error("\nDKLobICM.getHTTPResponse: \n"+
						"response code = "+i+"\n"+
						"contenttype   = "+ct+"\n"+
						"contentlength = "+cl);
				
				throw new DKUsageError(DKMessageICM.getMessage(3980),3980);
			}
		} catch (java.io.FileNotFoundException fe) {
			logger.error("DKLobICM.getHTTPResponse: comm. exception it seems connection was already closed !! ");
			fe.printStackTrace();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	
		return buff;
	}

	private Object getHTTPGetResponse( HttpURLConnection con, int retMode, String fName) throws DKException, Exception {

		int i =0;
		byte[] XMLRespBuffer  = null;
		
		InputStream is     	= null;
		FileOutputStream os = null;
		
		String buff         = "";
		Object retObj			= null;
		
		DKItemExitsICM iEx          = PUtilICM.getItemExits( (dkDatastoreIntICM)getDatastore() );
		DKResourceItemExitsICM riEx = PUtilICM.getResourceItemExits( (dkDatastoreIntICM)getDatastore() );
		DKExitPropertiesICM ixProps = PUtilICM.getItemExitProperties( (dkDatastoreIntICM)getDatastore() );
		
		// Redirects are turned off, so a 3xx status falls to the final branch and throws 5026.
		// Pre-retrieve exits are skipped for stream objects.
		try {
			//Disable automatic redirects.
			con.setInstanceFollowRedirects(false);
		
			//Don't call resource level exits if this is for streaming.
			if ( !_isStreamObject ) {
				//Call pre-retrieve, if any.
				if ( riEx != null )
					PCommonExitEngineICM.exitOpContinueExits( this, (short) -1, iEx, ixProps, logger );
				
				PCommonExitEngineICM.exitOpPreRetrieveContent( this, (short) -1, riEx, ixProps, logger );
			}
			
			i = con.getResponseCode();
			String     ct = con.getContentType();
			int         cl = con.getContentLength();
							
			if(logger.isEnabled_debug()) {
				logBuf.append("DKLobICM::getHTTPGetResponse: ").append( lineSep )
				.append( "Http Return Code :" ).append(i).append( lineSep )
				.append( "Content-Type     :" ).append(ct).append(lineSep)
				.append( "Content-Length   :" ).append(cl).append(lineSep);
				
				logger.debug( logBuf.toString() );
				logBuf.setLength(0);
			}
			
			// 206 is accepted alongside 200 so that ranged retrieves succeed.
			if ( i == HttpURLConnection.HTTP_OK || i == HttpURLConnection.HTTP_PARTIAL ) {
				String orgFileName = con.getHeaderField("filename");
				// When the metadata has no original file name, the "filename" header is used only
				// for library servers below 8.2.0.700. A stored "#" is always replaced by the
				// header value.
				if (resourceMeta.getOriginalFileName() == null){
					if( !lobUtil.isLSVersionEqualtoOrAbove(this, 8, 2, 0, 700)){
						resourceMeta.setOriginalFileName(orgFileName);
					}				
				} else if (resourceMeta.getOriginalFileName().equalsIgnoreCase("#")){
					resourceMeta.setOriginalFileName(orgFileName);
				}
				
				is = con.getInputStream();
				
				if ( is != null ) {
					
					switch ( retMode ) {
						//Store the contents into memory
						case 1:
						    if (logger.isEnabled_debug()) {
							logger.debug("DKLobICM::getHttpGetResponse-->call: CONTENT_TO_MEM");
						    }
							retObj = readContentToMem(is, cl);
							
							//Update state vars
							if (logger.isEnabled_trace()) {
							    logger.trace("DKLobICM::getHttpGetResponse-->_isContentRetrieved=true");
							}
							_isContentRetrieved = true;
							
							if ( is != null )
								is.close();
							
							if ( !_isStreamObject )	{
								PCommonExitEngineICM.exitOpPostRetrieveContent( this, (short) -1, riEx, ixProps, logger );
							}
							break;

						//Store the contents into file
						case 2:
						    if (logger.isEnabled_debug()) {
							logger.debug("DKLobICM::getHttpGetResponse-->call: CONTENT_TO_FILE");
						    }
							readContentToFile(is, fName);
							
							//Update state vars
							_isContentRetrieved = true;
							retObj = null;
							
							if ( is != null )
								is.close();
							
							PCommonExitEngineICM.exitOpPostRetrieveContent( this, (short) -1, riEx, ixProps, logger );
							break;
						
						//Send the stream back
						case 3:
						    if (logger.isEnabled_debug()) {
								logger.debug("DKLobICM::getHttpGetResponse-->call: CONTENT_TO_STREAM");
							}
							// The stream is handed back open, and the caller must close it. No
							// post-retrieve exit runs in this mode.
							retObj = is;

							//Update state vars
							_isContentRetrieved = true;
							break;
						default:
						    break;
					}			
				} else {
					if(logger.isEnabled_debug()) {
						logBuf.append("DKLobICM::getHTTPGetResponse HTTP_OK: ").append("InputStream is null");
						logger.debug( logBuf.toString() );
						logBuf.setLength(0);
					}
					throw new DKXDOError(DKMessageICM.getMessage(3980));
				}
			
				return retObj;
			} else if ( i == 214 ) {
				// some error XML response available.
				if ( logger.isEnabled_trace() )
					logger.trace("DKLobICM::getHttpGetResponse-->Reading XML Response to memory...");
				
				is = con.getInputStream();	
				
				if ( is == null ) {					
					if( logger.isEnabled_debug() ) {
						logBuf.append("DKLobICM::getHTTPGetResponse ").append("InputStream is null");
						logger.debug( logBuf.toString() );
						logBuf.setLength(0);
					}
					throw new DKXDOError( DKMessageICM.getMessage(3980) );
				}
				
				// Status 214 carries an XML error body. It is parsed into the resource so the
				// resource manager's return code and message can be reported. This branch always
				// ends by throwing 7161, even when parsing succeeds.
				XMLRespBuffer = readContentToMem( is, cl ); 
				
				try {
					parseHttpXMLResponse( XMLRespBuffer, false );
					if ( is != null )
						is.close();												
				} catch( Exception e ) {
					if ( is != null )
						is.close();
					
					logger.error("  DKLobICM.retrieve -> Failed to parse XML Response : " +
							XMLRespBuffer); 
					if ( e instanceof DKException)
						throw (DKException)e;
					else {
						logger.error( PDKLogUtil.format_msg_exception( e ) );
						throw new DKXDOError( DKMessageICM.getMessage(3980) );
					}
				}
				// now, we got the error message from the XML response; pass it along
				int rc = resource.getRMReturnCode();
				String rm = resource.getRMReturnMsg();
				throw new DKException( DKMessageICM.getMessage(7161)+"  "+resource.getRMReturnMsg()+
									   " [RM RC = "+rc+", HTTP RC = "+con.getResponseCode()+": "+con.getResponseMessage()+"]",7161);
			} else {
				String msg = DKMessageICM.getMessage(5026)+", with HTTP Response Code = "+
							 i +", and HTTP Message: "+con.getResponseMessage();
				logger.error(msg);
				throw new DKException(msg,5026);
			}
			
		} catch(Exception e) {
			//Failure cleanup call
			PCommonExitEngineICM.exitOpFailureCleanup( this, (short) -1, iEx, ixProps, logger );
			
			// By this point the failure-cleanup exit has run for every exception, including the
			// status errors thrown above. Anything that is not a DKException is rewrapped, keeping
			// only its message.
			if ( e instanceof DKException ) {
				throw e;
			} else {
				logger.error( PDKLogUtil.format_msg_exception( e ) );
				throw new DKException( e.getMessage());
			}
		}
	}

	private byte[] readContentToMem( InputStream is, int cl ) throws DKException, Exception
	{
		int l = cl;
		byte[] buff = null;
		BufferedInputStream buffIs = new BufferedInputStream( is );
		
		if ( l <= 0 ) {
			buff = new byte[ l ];
			buffIs.read( buff, 0, buff.length);
		} else {
			buff = readBytes( buffIs, l );
		}
		return buff;
	}

	private byte[] readBytes( InputStream in, int cl ) throws IOException
	{
		// The buffer starts at no more than 64 KiB and doubles, capped at cl, each time it fills.
		// For cl = 200000 it grows 65536 → 131072 → 200000. So a large declared length is never
		// allocated up front.
		byte[] buff = new byte[ Math.min( cl, 65536 ) ];
		int dc = 0;
		while ( dc < cl ) {
			if ( dc == buff.length ) {
				buff = Arrays.copyOf( buff, (int) Math.min( (long) cl, 2L * buff.length ) );
			}
			int nrc = in.read( buff, dc, buff.length - dc );
			if ( nrc == -1 )
				break;
			dc = dc + nrc;
		}
		// When the stream ends before cl bytes, the read stops early and the result is trimmed to
		// the dc bytes actually read. A full read returns the buffer itself with no extra copy.
		return ( dc == buff.length ) ? buff : Arrays.copyOf( buff, dc );
	}
	
	private void readContentToFile(InputStream input, String fileName) throws DKException, Exception {
		BufferedInputStream in = null;
		FileOutputStream out = null;
		
		// FileOutputStream creates the file or truncates an existing one. Only the output is
		// closed here; the input stream is left for the caller to close.
		try {
			//Create a BufferedInputStream on the InputStream
			in = new BufferedInputStream( input );
			//Now open the output file at the given path
			out = new FileOutputStream ( fileName );
			
			//Use stream copy
			streamCopy( in, out );
		} catch (Exception e) {
		    logger.error("DKLobICM::readContentToFile()-->error while reading content to file");
		    throw e;
		} finally {
			if ( out != null )
				out.close();
		}
	}

	private void streamCopy(InputStream in, OutputStream os) throws DKException, Exception {
		int expected = 65536;
		byte [] buff = new byte[expected];
		int bcount = 0;
		
		// The locks are always taken input first, then output. The copy runs in 64 KiB chunks
		// until the end of the stream.
		synchronized( in ) {
			synchronized( os ) {
					while ( (bcount = in.read( buff ) ) != -1 ) {
						os.write( buff, 0, bcount );
					}
			}
		}
	}
	
	/**
	 Retrieves the metadata and/or the content of this object, depending on
	 the option. An offset and length of -1 each retrieve the whole content.

	 @return the retrieved content bytes, or null when no content was retrieved.

	 @exception  DKException If the retrieve fails.
	 */

	public synchronized Object retrieve( int option, long offset, long len ) throws DKException, Exception {
		if ( logger.isEnabled_perf() )
			logger.perf("+ DKLobICM.retrieve(int,long,long) " + this );
		
		if (_ds == null) {
			throw new DKUsageError(DKMessage.getMessage(422),422);
		}

		if ( logger.isEnabled_debug() )
			logger.debug("DKLobICM.retrieve(option,offset,len): Values("+option+","+offset+","+
					len+") " + this);
		
		// An option of -1 is treated as 512 before validation. The checks below run in a fixed
		// order: bit 1 wins over 512, and 512 wins over 1024. An option with none of these bits
		// goes to the plain item retrieve.
		boolean partialContent = true;
		
		// Only offset -1 together with length -1 asks for the whole content. Any other pair
		// requests a range.
		if ( offset == -1 && len == -1 )
			partialContent = false;
				
		// default to content yes
		if ( option == -1 )
			option = 512;
		
		//Validate options
		validateRetrieveOption( option );

		//Parse the options in more detail
		parseOptions( option );

		// content no
		if ( isOptionSet( 1 ) )
		{
			if ( logger.isEnabled_debug() )
				logger.debug("DKLobICM.retrieve(option,offset,len):option=DK_CM_CONTENT_NO");
			
			if(optionNVPair == null)
				retrieveMeta(option);
			else
				retrieveMeta(optionNVPair);
			
			//Reset concerned state vars
			resetStateAfterRetrieve();
			
			if ( logger.isEnabled_perf() )
				logger.perf("- DKLobICM.retrieve(option,offset,len):");
			
			return null;
		}

		// content yes
		if ( isOptionSet( 512 ) )
		{
			if (logger.isEnabled_debug()) {
				logger.debug("DKLobICM.retrieve(option,offset,len):option=DK_CM_CONTENT_YES");
			}
			
			Object obj = null;
			//initialize and execute the retrieve meta and retrieveResource call to BT
			HttpURLConnection con  = initRetrieve(option, partialContent, offset, len);
			
			//Process the check for resource flag
			if ( lobUtil.checkResourceFlagForRetrieve( resourceMeta ) ) {
				// Content is read only when the resource flag check passes. Otherwise null is
				// returned and the stored content is not touched.
				byte[] buff = (byte[])getHTTPGetResponse( con, 1, null );
				setContent( buff );
				obj = buff;
			}
			
			//Reset concerned state vars
			resetStateAfterRetrieve();
			
			if ( logger.isEnabled_perf() )
				logger.perf("- DKLobICM.retrieve(int,long,long) " + this );
			
			return obj;
		}
		// content only
		else if ( isOptionSet( 1024 ) )
		{
			int index = 0;
			
			boolean    retrieved = true;
			byte[]   buff = null;
			
			//Retrieve the Meta
			if ( optionNVPair == null )
				retrieved = retrieveMeta(option );
			else
				retrieved = retrieveMeta(optionNVPair);
			
			// If the metadata retrieve reports false, control falls through and null is returned.
			if ( retrieved ) {
				//Check & see if content already exists & return it
				if( !_isContentRetrieved ) {
					// Content is fetched only once. A later content-only retrieve returns the
					// stored bytes without a new request.
					HttpURLConnection con  = initRetrieve(option, partialContent, offset, len);
					
					//Process the check for resource flag
					if ( lobUtil.checkResourceFlagForRetrieve( resourceMeta ) ) {
						buff = (byte[])getHTTPGetResponse( con, 1, null );
						setContent( buff );
					}
					
					//Reset concerned state vars
					resetStateAfterRetrieve();
				} else {
					buff = getContent();
				}
			
				if ( logger.isEnabled_perf() )
					logger.perf("- DKLobICM.retrieve(int,long,long) " + this );
				
				return (Object)buff;
			}
		}
		else
		{
			if ( logger.isEnabled_trace() ) 
				logger.trace("Calling DKDDO.retrieve(option)...");
			
			if ( optionNVPair == null ) 
				super.retrieve( option );
			else
				super.retrieve(optionNVPair); 
			
			_isMetaRetrieved = true;
		}

		//Reset concerned state vars
		resetStateAfterRetrieve();
		
		if ( logger.isEnabled_perf() )
			logger.perf("- DKLobICM.retrieve(int,long,long) " + this );

		return null;
	}
	
	public void retrieveResource() throws DKException, Exception {
		if ( logger.isEnabled_perf() )
			logger.perf("+ DKLobICM::retrieveResource() " + this );
		
		Object obj = null;

		HttpURLConnection con  = initRetrieve( 
			-1, /* option */
			true, /* partial content */
			-1, /* offset */
			-1, /* len */
			true,
			true,
			false
		);

		// Mark the resource data as unchanged after the retrieve
		resource.clearDataChanged();

		if ( logger.isEnabled_perf() )
			logger.perf("- DKLobICM::retrieveResource() " + this );

	}

	/////////////////////////////////////////////////////////////////////////////
	/////// Helper methods
	/////////////////////////////////////////////////////////////////////////////
	
	//Decomposes the options into individual retrieval components
	private void parseOptions( int option ) {
		// These masks must match the values tested by isOptionSet: 0x200 is 512 and 0x400 is 1024.
		contentYes  = (( option & 0x200 ) > 0 );
		contentNo   = (( option & 1) > 0 );
		contentOnly = (( option & 0x400) > 0 );
		
		if ( logger.isEnabled_debug() ) {
			logBuf.append("DKLobICM::parseOptions()-->").append(lineSep)
			.append("DK_CM_CONTENT_YES : ").append(contentYes).append(lineSep)
			.append("DK_CM_CONTENT_NO  : ").append(contentNo).append(lineSep)
			.append("DK_CM_CONTENT_ONLY: ").append(contentOnly);
		}
	}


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
				        .append("update-date=" + (updateDate == null ? "" : updateDate) + "&")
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

  /**
   * For internal use only. Retrieves the bare meta data for this item from the
   * server.
   * 
   * @return boolean
   */
  private boolean retrieveMeta(int options) throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("Entry DKLobICM.retrieveMeta(option):");

    // The server fetch happens only once per object. Later calls skip it but still look up or
    // create the RM info for the current RM and collection codes.
    if (!_isMetaRetrieved) {
      if (logger.isEnabled_debug())
        logger.debug("PidString of item to be retrieved :"
            + this.getPidObject().getIdString());

      // A non-null optionNVPair takes precedence over the integer options. A negative options
      // value selects the plain retrieve().
      if (optionNVPair != null) {
        if (logger.isEnabled_trace())
          logger
              .trace("Calling DKDDO.retrieve(DKNVPair[])..." + options);

        super.retrieve(optionNVPair);
      } else {
        if (options >= 0) {
          if (logger.isEnabled_trace())
            logger.trace("Calling DKDDO.retrieve(option)..." + options);

          super.retrieve(options);
        } else {
          if (logger.isEnabled_trace())
            logger.trace("Calling DKDDO.retrieve()...");

          super.retrieve();
        }
      }

      _isMetaRetrieved = true;

    }

    getORCreateRMInfo(this.getRMCode(), this.getCollCode());

    if (logger.isEnabled_debug()) {
      logger.debug("isMetaRetrieved:" + _isMetaRetrieved);
    }
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("Exit DKLobICM.retrieveMeta(option):");
    }
    return _isMetaRetrieved;
  }

  /**
   * For internal use only. Retrieves the bare meta data for this item from the
   * server.
   * 
   * @return boolean
   */
  private boolean retrieveMeta(DKNVPair[] nvpair) throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("Entry DKLobICM.retrieveMeta(option):");

    if (!_isMetaRetrieved) {
      if (logger.isEnabled_debug())
        logger.debug("PidString of item to be retrieved :"
            + this.getPidObject().getIdString());

      super.retrieve(nvpair);

      _isMetaRetrieved = true;

    }

    getORCreateRMInfo(this.getRMCode(), this.getCollCode());

    if (logger.isEnabled_debug()) {
      logger.debug("isMetaRetrieved:" + _isMetaRetrieved);
    }
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("Exit DKLobICM.retrieveMeta(option):");
    }
    return _isMetaRetrieved;
  }

  /**
   * For internal use only. Retrieves the bare meta data for this item from the
   * server.
   */
  private void retrieveMeta() throws DKException, Exception {
    // 0 is non-negative, so this calls retrieve(0) unless optionNVPair is set.
    retrieveMeta(0);
  }

  /**
   * Returns the datastore name associated with the datastore containing this
   * resource.
   * 
   * @return The datastore name associated with the datastore containing this
   *         resource.
   */
  protected String getLSTuple() throws DKException, Exception {
    return getConnectHandle().getLSDBName();
  }

  /**
   * <p>
   * Get the URL for this item's content, with cache control parameters.
   * <p>
   * The <i>option</i> parameter specifies the cache control parameters.
   * A value of -1 selects the default, which differs for items and parts.
   * 
   * @param option
   *          The cache control parameters used when obtaining URL.
   * 
   * @return The content URL.
   */
  synchronized public String getContentURL(int option, int offset, int len)
      throws DKException, Exception {
    return getContentURL(1, option, offset, len);
  }

  synchronized public String getContentURL(int operationId, int option,
      int offset, int len) throws DKException, Exception {
    String ret = null;
    if (logger.isEnabled_perf()) {
      logger
          .perf("+ DKLobICM::getContentURL(int,int,int,int) " + this);
    }

    // Bits are tested in the order 1, 2, 4, so an operationId with several bits set is treated as
    // the lowest one. For example, 3 behaves as a retrieve. Only bit 1 can return a URL; bits 2
    // and 4 always throw.
    if ((operationId & 1) > 0) {
      boolean ispart = lobUtil.isPart(this);
      // The default option is 9 for items and 1 for parts.
      if (option == -1) {
        if (ispart == false) // item
        {
          option = 9;
        } else // part
        {
          option = 1;
        }
      }

      validateRetrieveOption(option);

      // Only bits 0x1, 0x8 and 0x100 are accepted here. The defaults 9 (0x1|0x8) and 1 pass, while
      // for example 0x10 raises usage error 303.
      if ((option & ~0x109) > 0) {
        throw new DKUsageError(DKMessage.getMessage(303),
            303);
      }

      boolean sendWholeBuffer = true;

      // Both offset and len must be -1 for a partial buffer request to be skipped. Any other pair,
      // including only one of them being -1, sends a range.
      if (offset == -1 && len == -1) {
        sendWholeBuffer = false;
      } else {
        sendWholeBuffer = true;
      }

      if (logger.isEnabled_debug())
        logger
            .debug("DKLobICM::getContentURL(option,offset,len):values("
                + option + "," + offset + "," + len + ")");

      if (logger.isEnabled_trace())
        logger
            .trace("DKLobICM::getContentURL():call initRetrieve(option,offset,len)..");

      boolean notRefetchMeta = true;
      initRetrieve(option, sendWholeBuffer, offset, len,
          _isMetaRetrieved, false, notRefetchMeta);

      if (logger.isEnabled_trace())
        logger.trace("DKLobICM::getContentURL()--> :"
            + _contentUrlForRetrieve);

      // The URL is read before resetStateAfterRetrieve() runs, so the value produced by
      // initRetrieve is the one returned.
      ret = _contentUrlForRetrieve;
      resetStateAfterRetrieve();
    } else if ((operationId & 2) > 0) {
      // The default option is 8192 (0x2000); only bits 0x2000 and 0x8 are accepted.
      if (option == -1) {
        option = 8192;
      }

      if ((option & ~0x2008) > 0) {
        throw new DKUsageError(DKMessage.getMessage(303),
            303);
      }

      // Store and update URLs are not supported. Error 5048 is reported when the transaction
      // manager is in state 2, otherwise 341.
      if (txMgr != null && txMgr.getTxState() == 2) {
        throw new DKUsageError(DKMessageICM.getMessage(5048),
            5048);
      } else {
        throw new DKUsageError(DKMessage.getMessage(341)
            + this.getClass().getName()
            + ".getContentURL() with DK_CM_STORE operation", 341);
      }
    } else if ((operationId & 4) > 0) {
      if (option == -1) {
        option = 8192;
      }

      if ((option & ~0x2008) > 0) {
        throw new DKUsageError(DKMessage.getMessage(303),
            303);
      }

      if (txMgr != null && txMgr.getTxState() == 2) {
        throw new DKUsageError(DKMessageICM.getMessage(5048),
            5048);
      } else {
        throw new DKUsageError(DKMessage.getMessage(341)
            + this.getClass().getName()
            + ".getContentURL() with DK_CM_UPDATE operation", 341);
      }

    } else {
      throw new DKUsageError(DKMessage.getMessage(303),
          303);
    }

    if (logger.isEnabled_perf()) {
      logger
          .perf("- DKLobICM::getContentURL(int,int,int,int) " + this);
    }
    return ret;
  }

  /**
   * Retrieves the contents of this DKLob with the default cache control
   * option.
   */
  public void retrieveTo() throws DKException, Exception {
    retrieveTo(512);
  }

  /**
   * Retrieves the contents of this DKLob.
   * 
   * @param cachecontrol
   *          Cache control parameters; -1 selects the default.
   */
  synchronized public void retrieveTo(int cachecontrol)
      throws DKException, Exception {
    if (logger.isEnabled_perf()) {
      logger.perf("+ DKLobICM::retrieveTo(int)");
    }

    if (_ds == null) {
      throw new DKUsageError(DKMessage.getMessage(422),
          422);
    }

    int options = cachecontrol;
    // -1 is mapped to the same default, 512, as retrieveTo().
    if (options == -1) {
      options = 512;
    }

    parseOptions(options);
    // parse the options and set the appropriate flags

    if (isOptionSet(1)) {
      // no content
      if (logger.isEnabled_debug())
        logger
            .debug("DKLobICM.retrieveTo(option,offset,len):option=DK_CM_CONTENT_NO");

      if (this.optionNVPair == null) {
        retrieveMeta(options);
      } else {
        retrieveMeta(optionNVPair);
      }
      _isMetaRetrieved = true;
      resetStateAfterRetrieve();

    }
    else if (isOptionSet(512)
        || isOptionSet(1024)) {

      if (!_isMetaRetrieved) {
        if (this.optionNVPair == null) {
          retrieveMeta(options);
        } else {
          retrieveMeta(optionNVPair);
        }
        _isMetaRetrieved = true;
      }
      // Marks this object as streamed before the resource flag check, so the flag is already set
      // if that check throws.
      _isStreamObject = true;

      // check resource flag
      if (!lobUtil.checkResourceFlagForRetrieve(resourceMeta)) {
        throw new DKUsageError(
            DKMessageICM.getMessage(7154),
            7154);
      }

      // Set the objectName
      objname = this.getResourceName();

      if (logger.isEnabled_trace())
        logger
            .trace("retrieveTo():Check3rdPartyParameters....");

      this.check3rdPartyParameters("retrieveTo");
      DKRMInfoICM rmi = getORCreateRMInfo(this.getRMCode(), this
          .getCollCode());

      // Without a LAN cache, an RM whose flag has the API or SysAdm availability bit set is
      // refused with 7186.
      if (!this.isLanCacheEnabled("true")) {
        //set the check to avoid API/Sysadm without local cache
        if (resourceMeta.isRMAvailableAPIBitSet(rmi.getRMFlag())
            || resourceMeta.isRMAvailableSysAdmBitSet(rmi
                .getRMFlag())) {
          throw new DKException(DKMessageICM
              .getMessage(7186),
              7186);
        }

      }

      // Make Http post request
      if (_asyncflag) {
        this.prepareRMAddParameters("retrieve-to-async");
      } else {
        this.prepareRMAddParameters("retrieve-to");
      }
      byte[] tmp = makeBuffer(new PHTMLFormData(
          2), rmParmsList);

      HttpURLConnection con = null;
      con = createHTTPURLConnection("POST");

      // no connection could be created
      if (con == null) {
        throw new DKXDOError(DKMessageICM
            .getMessage(5107));
      }

      this.sendURLEncodedHTTPPostRequest(con, tmp);
      byte[] inputData = (byte[]) (getHTTPGetResponse(con, 1, null));
      
    
      resetStateAfterRetrieve();

    } else {
      if (logger.isEnabled_trace())
        logger.trace("Calling DKDDO.retrieve(option)...");

      // This branch calls the superclass retrieve directly without checking _isMetaRetrieved, so
      // metadata is fetched again on every call.
      if (this.optionNVPair == null) {
        super.retrieve(options);
      } else {
        super.retrieve(optionNVPair);
      }

      _isMetaRetrieved = true;
 
      resetStateAfterRetrieve();

    }

    if (logger.isEnabled_perf()) {
      logger.perf("- DKLobICM::retrieveTo(int)");
    }
  }

  synchronized public void retrieveToAsync() throws DKException, Exception {
    // The flag stays set after this call returns, so later retrieveTo() calls on this object also
    // send "retrieve-to-async".
    _asyncflag = true; // marks the retrieve-to request as asynchronous

    this.retrieveTo();

  }

  /**
   * Sets whether a new part version is created when this object is stored.
   * @param newVersion true to create a new version, false to replace a retrieved item.
   */
  public void setNewVersion(boolean newVersion) {
    createNewPartVersion = newVersion;
  }

  /**
   * Returns the createNewVersion flag.
   */
  public boolean getNewVersion() {
    return createNewPartVersion;
  }

  /**
   * Updates object properties and content of this DKLob, if the content is
   * changed in memory.
   */
  synchronized public void update() throws DKException, Exception {
    if (logger.isEnabled_perf()) {
      logger.perf("+ DKLobICM::update() " + this);
    }

    try {
      // The default update uses no option bits; errors are logged here and rethrown unchanged.
      this.update(0);
    } catch (Exception e) {
      logger.error(e.toString());
      throw e;
    }

    if (logger.isEnabled_perf()) {
      logger.perf("- DKLobICM::update() " + this);
    }
  }

  /**
   * Updates this DKLob with the given update options, honoring an update
   * location set by setUpdateLocation(...) when the content is not changed in
   * memory.
   */
  synchronized public void update(int bitwiseUpdateOptions) 
        throws DKException, Exception {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKLobICM::update(int bitwiseUpdateOptions="
          + bitwiseUpdateOptions + ") " + " this=" + this);
    } else if (logger.isEnabled_perf()) {
      logger.perf("+ DKLobICM::update(int bitwiseUpdateOptions) "
          + " this=" + this);
    }

    if (_ds == null) {
      throw new DKUsageError(DKMessage.getMessage(422),
          422);
    }

    // Parts cannot be updated on their own; they are saved through their parent document,
    // otherwise error 7181 is raised.
    if (lobUtil.isPart(this) == true) {
      if (logger.isEnabled_error()) {
        logger
            .error("  DKLobICM::update(int bitwiseUpdateOptions): (!) ERROR (!): You cannot diretly call update() on a document part.  You must save parts by saving the parent document.");
      }
      throw new DKException(
          DKMessageICM
              .getMessage(7181),
          7181);
    }

    // Honor DKLobICM::dkLob.setUpdateLocation(...) only if the
    // content in memory is not changed
    if (resource.isDataChangedInMemory() || _updateLocation == null) {
      update_impl(bitwiseUpdateOptions);
    } else {
      if (logger.isEnabled_debug()) {
        logger
            .debug("  DKLobICM::update(int bitwiseUpdateOptions): Detected DKLobICM::setUpdateLocation(...) specified and local in-memory content is *NOT* changed.  Honoring setUpdateLocation request.  Calling appropriate public DKLobICM.update(...) variation based on DKLobICM::setUpdateLocationOption() or default and DKLobICM::setUpdateLocation().");
      }
      if (_updateOp.compareTo("STREAM") == 0) {
        if (logger.isEnabled_debug()) {
          logger
              .debug("  DKLobICM::update(int bitwiseUpdateOptions): Detected STREAM Update Location requested by DKLobICM::setUpdateLocation(...) and setUpdateLocationOption().");
        }
        // For STREAM, the matched entry holds the InputStream and the next entry holds its length
        // as a Long, so the two entries must stay adjacent and in that order.
        int valueIndex = findIndexOfNameInDKNVPair(
            "STREAM", _updateLocation, true);
        update((InputStream) _updateLocation[valueIndex].getValue(),
            ((Long) _updateLocation[valueIndex + 1].getValue())
                .longValue(), bitwiseUpdateOptions);
      } else if (_updateOp.compareTo("FILE") == 0) {
        if (logger.isEnabled_debug()) {
          logger
              .debug("  DKLobICM::update(int bitwiseUpdateOptions): Detected FILE Add Location requested by DKLobICM::setUpdateLocation(...) and setUpdateLocationOption().");
        }
        int valueIndex = findIndexOfNameInDKNVPair("FILE",
            _updateLocation, true);
        update((String) _updateLocation[valueIndex].getValue(),
            bitwiseUpdateOptions);
      } else if (_updateOp.compareTo("MEMORY") == 0) {
        if (logger.isEnabled_debug()) {
          logger
              .debug("  DKLobICM::update(int bitwiseUpdateOptions): Detected MEMORY Add Location requested by DKLobICM::setUpdateLocation(...) and setUpdateLocationOption().");
        }
        update_impl(bitwiseUpdateOptions);
      } else if (_updateOp.compareTo("THIRD_PARTY") == 0) {
        if (logger.isEnabled_debug()) {
          logger
              .debug("  DKLobICM::update(int bitwiseUpdateOptions): Detected THIRD_PARTY Add Location requested by DKLobICM::setUpdateLocation(...) and setUpdateLocationOption().");
        }
        int valueIndex = findIndexOfNameInDKNVPair(
            "THIRD_PARTY", _updateLocation, true);
        update((DKThirdPartyServerDef) _updateLocation[valueIndex].getValue(),
            bitwiseUpdateOptions);
      } else {
        if (logger.isEnabled_debug()) {
          logger
              .debug("  DKLobICM::update(int bitwiseUpdateOptions): Detected UNRECOGNIZED (\""
                  + _updateOp
                  + "\") Update Location requested by DKLobICM::setUpdateLocation(...) and setUpdateLocationOption().");
        }
        if (logger.isEnabled_error()) {
          logger
              .error("  DKLobICM::update(int bitwiseUpdateOptions): (!) ERROR (!): Fell through all expected Update Operation Values.  The '_updateOp' value should have been set to a known value by a call to DKLobICM::setUpdateLocation(DKNVPair[]) or setUpdateLocationOption(String).  The current value is '"
                  + _updateOp
                  + "'.  Expected only valued DKConstantICM.MEMORY, FILE, STREAM, or THIRD_PARTY.  CATALOG is not currently supported by setUpdateLocation().");
        }
        throw new DKException(
            DKMessageICM.getMessage(562)
                + " :: [" + "DKLobICM::getUpdateLocationOption()" + "=='"
                + _updateOp + "' != "
                + "DKConstantICM.MEMORY|FILE|STREAM|THIRD_PARTY]",
            562);
      }
    }

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKLobICM::update(int bitwiseUpdateOptions="
          + bitwiseUpdateOptions + ")  this=" + this);
    } else if (logger.isEnabled_perf()) {
      logger.perf("- DKLobICM::update(int bitwiseUpdateOptions)  this="
          + this);
    }
  } // end of update(int)
  
  private void update_impl(int bitwiseUpdateOptions) throws DKException,
      Exception {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKLobICM::update_impl(int bitwiseUpdateOptions="
          + bitwiseUpdateOptions + ")  this=" + this);
    } else if (logger.isEnabled_perf()) {
      logger.perf("+ DKLobICM::update_impl(int bitwiseUpdateOptions)  this="
          + this);
    }

    boolean success = false;
    
    // Save this for versioning and cleanup on bad rc
    long size = getSize();
    DKItemExitsICM itemExits = null;
    DKResourceItemExitsICM resExits = null;
    DKExitPropertiesICM extProps = null;
    
    try {

      if (logger.isEnabled_trace()) {
        logger
            .trace("  DKLobICM::update_impl(int): START IMPLICIT TRANSACTION");
      }
      this.startImplicitTransaction();

      // The recorded size follows the in-memory length whenever content changed, before the exits
      // see the item.
      if (this.isContentChanged()) {
        this.setSize(this.lengthInMemory());
      }

      boolean contentPresent = true;
      if (this.isSet() == false) {
        contentPresent = false;
      }

      boolean metaDataUpdate = resImplObj.isAttrsChanged(this);

      // Exits, version calculation and RM work run only when attributes or content changed.
      // success is set only inside this block, so the post-update exit fires only for real
      // changes.
      if ((metaDataUpdate == true) || this.isContentChanged()) {
        itemExits = PUtilICM.getItemExits((dkDatastoreIntICM)this.getDatastore());
    	resExits = PUtilICM.getResourceItemExits((dkDatastoreIntICM)this.getDatastore());
    	extProps = PUtilICM.getItemExitProperties((dkDatastoreIntICM)this.getDatastore());

    	PCommonExitEngineICM.exitOpContinueExits(this,
    			(short) 1, itemExits, extProps, logger);
        PCommonExitEngineICM.exitOpPreUpdateMeta(this,
                (short) 1, itemExits, extProps, logger);
    	
        int calculatedVersion = resImplObj
            .prepareUpdateResItem(this, bitwiseUpdateOptions,
                contentPresent, false, metaDataUpdate);
        DKPidICM pidOfItem = (DKPidICM) this.getPidObject();
        boolean versionIdChanged = lobUtil.versionIdChanged(pidOfItem,
            new Short((short) calculatedVersion));

        // Take care of vid
        if (versionIdChanged) {
          // The old version id is saved before the pid is changed, because the catch block
          // restores the pid version from getOldVersionId().
          resourceMeta.setOldVersionId(pidOfItem
              .getVersionNumber());
          if (logger.isEnabled_debug()) {
            logger
                .debug("  DKLobICM::update_impl(int): versionId has changed.  Old version = '"
                    + pidOfItem.getVersionNumber()
                    + "' "
                    + "   New version = '"
                    + calculatedVersion
                    + "'.");
          }
          pidOfItem.setVersionNumber(String.valueOf(calculatedVersion));
        }

        // Add response values from storeResource()
        if (resImplObj.getUpdateOnRMWithStoreOrder()) {
          storeResource();
          addRMResonseValuesToAttrsToUpdateVector();
        }

        // Add all user settable update parameters to the array
        addUserSettableResAttrsToUpdateVector();

        // Replace content on the resource manager
        if (resImplObj.getUpdateOnRMWithReplaceOrder()) {
        	
          PCommonExitEngineICM.exitOpPreReplaceContent(this,
        		  (short) 1, resExits, extProps, logger);
            if (!validatePrimaryRMForStoreOrReplace(
                -1, // No conn input
                4, // Operation
                null, // No content in memory
                -1L, // No content length
                7, // For update meta (replace content)
                resExits, extProps))
              throw new DKException(
                  DKMessageICM
                      .getMessage(7160),
                  7160);
            
            // exit point
            PCommonExitEngineICM.exitOpPostReplaceContent(this,
                    (short) 1, resExits, extProps, logger);
            addRMResonseValuesToAttrsToUpdateVector();
        }

        // Content that was cleared in memory is recorded as no content, with a placeholder mime
        // type and an empty external name. Any header or trailer is dropped.
        if ((this.isSet() == false) && (this.isContentChanged())) {
          resourceMeta.setNoContent(true);
          resourceMeta.setMime("dummy");
          resourceMeta.setExtObjectName("");

          Timestamp timestamp = new Timestamp(
              System.currentTimeMillis());
          resourceMeta.setObjectUpdatedTS(timestamp.toString());
          addRMResonseValuesToAttrsToUpdateVector();

          if (resource.getHeader() != null
              || resource.getTrailer() != null)
            if (logger.isEnabled_info()) {
              logger
                  .info(" (!) WARNING (!): DKLobICM::update_impl(int): Header/trailer is not added to the content because,there is not content set for this item.");
            }

        }
        // Index class updateResItem
        resImplObj.updateResItem(this, bitwiseUpdateOptions,
            false);
        // The transaction manager is told about the object data only when content was replaced on
        // the RM.
        if (resImplObj.getUpdateOnRMWithReplaceOrder()) {
          this.getTxManager().updateObjectData(this);
        }

        success = true;
      }

      // Update the links
      resImplObj.updateLinks(this);

      // This is reached only when neither metadata nor content changed. With bit 0x2000 set, the
      // item is still checked in even though nothing was written.
      if (success == false && ((bitwiseUpdateOptions & 0x2000) > 0))
        checkIn(this);

      if (logger.isEnabled_trace()) {
        logger.trace("DKLobICM::update(int)-->" + "COMMIT IMPLICIT TRANSACTION");
      }
      this.commitImplicitTransaction();

      // The header and trailer are merged back into the in-memory content only after the commit,
      // so the stored content is not affected by this merge.
      if (this.isSet()) {
        lobUtil.mergeHeaderAndTrailerToContent(this);
      }

      if (success) {
    	  PCommonExitEngineICM.exitOpPostUpdateMeta(this,
  	              (short) 1, itemExits, extProps, logger);
      }
      
      if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit("Exit#DKLobICM::update(int)...");
      }

    } catch (Exception e) {
      ((DKPidICM) this.getPidObject()).setVersionNumber(resourceMeta
          .getOldVersionId());
      this.setSize(size);
      PCommonExitEngineICM.exitOpFailureCleanup(this,
    		  (short) 1, itemExits, extProps, logger);
      
      this.rollbackImplicitTransaction();
      logger.error(e.toString());
      throw e;

    } finally {
      if (logger.isEnabled_debug()) {
        logger
            .debug("  DKLobICM::update_impl(int): (Finally Block) clear the attributes of update vector in the resourceMeta object");
      }

      // This cleanup runs on success and on failure alike, so update vectors, dirty flags, the
      // original-file-name flag and replicas are always reset. A failed update therefore cannot be
      // retried with the same pending changes.
      resourceMeta.clearResAttrsToUpdate();
      resImplObj.clearStateAfterUpdate();

      // reset the dirty flag on this dkLob
      resource.clearDataChanged();
      resourceMeta.setChangedFlag(false);
      resource.setOrginalFileNameSet(false); // reset original file name
					     // after update
      replicas.clearAll();
    }
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- DKLobICM::update_impl(int bitwiseUpdateOptions="
          + bitwiseUpdateOptions + ")  this=" + this);
    } else if (logger.isEnabled_perf()) {
      logger.perf("- DKLobICM::update_impl(int bitwiseUpdateOptions)  this="
          + this);
    }
  } 

	/**
	 * The datastore extension registered as "DATASTORE_EXTENSION" must be a dkDatastoreExt, or the
	 * cast fails.
	 */
	private void checkIn(DKLobICM obj) throws Exception
	{    
		((dkDatastoreExt) getDatastore().getExtension("DATASTORE_EXTENSION"))
		.checkIn(obj);
	}
	

	/**
	 * Replaces the content of the resource on the resource manager and
	 * updates the resource metadata in the repository.
	 * Any changes to resource metadata should be made first and then 
	 * call this method.
	 *
	 * @throws DKException
	 * @throws Exception
	 */
	public synchronized void updateResource() throws DKException, Exception 
	{ 

		// A resource that is not set but is flagged as content-changed is only marked as having no
		// content, and the resource manager is not contacted.
		if(!isSet()) {

			if(isContentChanged()){
				resourceMeta.setNoContent(true);  
				return;
			}
		}


		try {
			DKResourceItemExitsICM btm = PUtilICM.getResourceItemExits((dkDatastoreIntICM) getDatastore());
			DKExitPropertiesICM exitProperties = PUtilICM.getItemExitProperties((dkDatastoreIntICM) getDatastore());

			// The pre-replace exit runs before validation. The post-replace exit runs only when
			// the replace succeeded. A false result ends the call with message 7163.
			PCommonExitEngineICM.exitOpPreReplaceContent(this, (short) 3, btm, exitProperties, logger);
			if(!validatePrimaryRMForStoreOrReplace(-1, 4,
					null, -1L, 10, btm, exitProperties))
			{
				throw new DKException(DKMessageICM.getMessage(7163), 7163);
			}
			PCommonExitEngineICM.exitOpPostReplaceContent(this, (short) 3, btm, exitProperties, logger);

			// these are the response parms that need to be added to the update vector
			// ie version , updtdate 	
			addRMResonseValuesToAttrsToUpdateVector();

			// The resource-manager response values are added to the update vector before the
			// transaction manager records the new object data.
			getTxManager().updateObjectData(this); 
			return;
		}
		catch (Exception e) { 
			logger.error(e.toString());
			// rethrow the exception;
			throw e;
		}



	} 

	/**
	 * Updates the resource header, trailer, and file name with a file and all attributes.
	 * This API is used to set resource metadata and content in the repository.
	 * This API should be used when there are changes made to the original file name, header,
	 * trailer, or any other resource attributes.
	 * This API updates resource attributes and content.
	 *
	 * @param fileName  Name of the file containing content.
	 * @throws 	 DKException
	 * @throws       Exception
	 */
	public synchronized void update(String fileName)   throws DKException, Exception
	{ 
		if (logger.isEnabled_perf())
		{
			logger.perf("+ DKLobICM::update(String) "+this);    		
		}
		
		// Option 0 sets no option bits, so the check-in bit is never set from this overload.
		update (fileName, 0); 
		
		
		if (logger.isEnabled_perf())
		{
			logger.perf("- DKLobICM::update(String) "+this);    		
		}
		
	}

	/**
	 * Updates the resource header, trailer, and file name with a file and all attributes.
	 * This API is used to set resource metadata and content in the repository.
	 * This API should be used when there are changes made to the original file name, header,
	 * trailer, or any other resource attributes.
	 *	This API updates both resource attributes and content.
	 *
	 *@param fileName  Name of the file containing content.
	 *@param updateOptionsConstant   Constant indicating the options to use in the update.
	 *
	 * @throws DKException
	 * @throws Exception
	 */
	public synchronized void update(String fileName, int updateOptionsConstant) throws DKException, Exception
	{    
		if (logger.isEnabled_perf())
		{
			logger.perf("+ DKLobICM::update(String, int) "+this);    		
		}
		
		if(logger.isEnabled_debug() && fileName !=null)
		{
			logger.debug(" DKLobICM::update(String,int) FileName = "+fileName +" "+this);    		
		}

		// Validate that DKLob is associated with a datastore
		if (_ds == null){
			throw new DKUsageError(DKMessage.getMessage(422),422);
		}

		boolean isContentChanged = false;

		// Parts are rejected with message 7181 before any validation or transaction work.
		if(lobUtil.isPart(this)){
			throw new DKException (DKMessageICM.getMessage(7181),
					7181);
		}

		if (logger.isEnabled_trace_entry_exit())	logger.trace_entry_exit("Entry#DKLobICM.update(fileName):");

		// The size comes from the file and is set before the transaction starts. A size of 0 makes
		// hasData false and marks the resource as having no content.
		long fileSize = validateFile(fileName);
		setSize(fileSize);

		// Store the name of the file as original file name.
		// If the original file name is not specified store the fileName provided as the
		// original file name.
		if(!(resource.isOrginalFileNameSet())){
			setOrgFileName(fileName);
		}

		resource.setDataChangedDeferredRead();
		DKItemExitsICM ct = null;
		PTxManagerExtICM txMgr = null;
		DKExitPropertiesICM exitProperties = null;
		try{		
			if (logger.isEnabled_trace())logger.trace("DKLobICM::update(String,int)-->START IMPLICIT TRANSACTION");


			// Everything up to commitImplicitTransaction belongs to one implicit transaction. Any
			// exception rolls it back through rollbackAndLogError.
			startImplicitTransaction();

			boolean hasData = true;			
			if(getSize()==0){
				hasData=false;
			}

			boolean isAttrFlagSet = resImplObj.isAttrsChanged(this);

			// With neither attributes nor content changed, no exits run and nothing is sent to the
			// resource manager. Only links are updated, and the item may be checked in.
			if(isAttrFlagSet || isContentChanged()) 
			{	
				ct = PUtilICM.getItemExits((dkDatastoreIntICM) getDatastore());
				DKResourceItemExitsICM btm = PUtilICM.getResourceItemExits((dkDatastoreIntICM) getDatastore());
				exitProperties = PUtilICM.getItemExitProperties((dkDatastoreIntICM) getDatastore());

				PCommonExitEngineICM.exitOpContinueExits(this, (short) 1, ct, exitProperties, logger);

				PCommonExitEngineICM.exitOpPreUpdateMeta(this, (short) 1, ct, exitProperties, logger);

				// call the next method to do the dirty work
				int retVersionId = resImplObj.prepareUpdateResItem(this, updateOptionsConstant, 
						hasData, false, isAttrFlagSet);

				DKPidICM id=(DKPidICM)getPidObject();  

				if(lobUtil.versionIdChanged(id,new Short((short)retVersionId))){

					// transaction has not been committed, keep the old version
					// so it can be restored on failure
					resourceMeta.setOldVersionId(id.getVersionNumber());

					if (logger.isEnabled_debug()){

						logBuf.append("DKLobICM::update(String)-->versionId has changed, the old")
						.append("version : ").append(id.getVersionNumber()).append(" and the new")					  
						.append("version : ").append(retVersionId); 
						logger.debug(logBuf.toString());

						logBuf.setLength(0);
					}
					id.setVersionNumber(String.valueOf(retVersionId));

				}
				if(getSize()==0){
					resourceMeta.setNoContent(true);
					if(resource.getHeader() != null || resource.getTrailer() !=null)
						logger.info("Warning: Header/trailer is not added " +
						"to the content because," +
					"there is not content set for this item");
				}

				// The item is either stored first or replaced after the user attributes are
				// queued; the resource item decides which order applies.
				if(resImplObj.getUpdateOnRMWithStoreOrder())
				{        		
					storeResource(fileName);
					addRMResonseValuesToAttrsToUpdateVector();
				}

				// these are the attribs that the user can set so blindly
				// add them to update vector
				addUserSettableResAttrsToUpdateVector();
				if(resImplObj.getUpdateOnRMWithReplaceOrder()){
					PCommonExitEngineICM.exitOpPreReplaceContent(this, (short) 1, btm, exitProperties, logger);
					if(!validatePrimaryRMForStoreOrReplace(-1, 5,
							fileName, -1L, 7, btm, exitProperties))
					{
						throw new DKException(DKMessageICM.getMessage(7160), 7160);
					}
					PCommonExitEngineICM.exitOpPostReplaceContent(this, (short) 1, btm, exitProperties, logger);
					addRMResonseValuesToAttrsToUpdateVector();
				}

				// An empty update forces the replace order, so the transaction manager is told to
				// update the object data below even when the resource item chose the store order.
				if(getSize()==0){
					resourceMeta.setNoContent(true);
					resImplObj.setUpdateOnRMWithReplaceOrder(true);					
					// A zero-size resource carries no real MIME type or external object name, so
					// placeholder values are sent instead.
					resourceMeta.setMime("dummy");
					resourceMeta.setExtObjectName("");
					// Timestamp.toString gives the JDBC escape format yyyy-mm-dd
					// hh:mm:ss.fffffffff.
					Timestamp updatedTime =  new Timestamp(System.currentTimeMillis());
					resourceMeta.setObjectUpdatedTS(updatedTime.toString()); 
					addRMResonseValuesToAttrsToUpdateVector();
				}

				// depending on the store order above
				// update the item , so the version id and lastmod has a valid value
				resImplObj.updateResItem(this, updateOptionsConstant, false);

				if(resImplObj.getUpdateOnRMWithReplaceOrder()){
					txMgr = getTxManager();
					txMgr.updateObjectData(this);
				}

				isContentChanged=true;
			}

			resImplObj.updateLinks(this);

			// nothing was updated: check the item in if the check-in option is set
			if ((!isContentChanged) && ((updateOptionsConstant & 0x2000) > 0))
			{   
				checkIn(this);
			}

			if (logger.isEnabled_trace())logger.trace("DKLobICM::update(String,int)-->COMMIT IMPLICIT TRANSACTION");

			// The post-update exit runs only after a successful commit, and only when the changed
			// branch ran, since ct and exitProperties are null otherwise.
			commitImplicitTransaction();
			if(isContentChanged){
				PCommonExitEngineICM.exitOpPostUpdateMeta(this, (short) 1, ct, exitProperties, logger);
			}
			if (logger.isEnabled_trace_entry_exit())	logger.trace_entry_exit("Exit#DKLobICM::update(String)...");			    	
		}
		catch(Exception e){
			// reset the old versionID
			((DKPidICM)getPidObject()).setVersionNumber(resourceMeta.getOldVersionId());

			// ct and exitProperties are still null here when the failure happened before the exits
			// were looked up.
			PCommonExitEngineICM.exitOpFailureCleanup(this, (short) 1, ct, exitProperties, logger);
			rollbackAndLogError(e);
		}
		finally{    		

			if (logger.isEnabled_debug())logger.debug("clear the attributes of update vector in the resourceMeta object");	    	
			resourceMeta.clearResAttrsToUpdate();
			resImplObj.clearStateAfterUpdate();
			resource.clearDataChanged();
			resourceMeta.setChangedFlag(false); 
			// The flag is reset after every call, so the next file update takes its file name as
			// the original name again unless one is set first.
			resource.setOrginalFileNameSet(false);
			replicas.clearAll(); 
		}
		
		if (logger.isEnabled_perf())
		{
			logger.perf("- DKLobICM::update(String, int) "+this);    		
		}

	}

	/**
	 * This api is used for updating the resource header, trailer, and file name with a stream or buffer object
	 * and all attributes.
	 * This api is used when the user wants to update the content.
	 *
	 * @param inputStream The stream containing content.
	 * @param fileSize    File size
	 * @throws             DKException
	 * @throws             Exception
	 */
	public synchronized void update(InputStream inputStream, long fileSize) throws DKException, Exception
	{ 

		if (logger.isEnabled_perf())
		{
			logger.perf("+ DKLobICM::update(InputString,long) "+this);    		
		}
		
		int updateOptionsConstant=0;
		// Option 0 sets no option bits, so the check-in bit is never set from this overload.
		update(inputStream, fileSize, updateOptionsConstant);
		
		if (logger.isEnabled_perf())
		{
			logger.perf("- DKLobICM::update(InputString,long) "+this);    		
		}

	}

	/**
	 *	This api is used for updating the resource header, trailer, and file name with a stream or buffer object
	 *	and all attributes.
	 *	This api is used when the user wants to update the content.
	 *
	 *	@param inputStream 	the input stream
	 *	@param fileSize      	File size
	 *	@param updateOptionsConstant 	Update Options constant
	 *	@throws             	DKException
	 *	@throws             	Exception
	 */
	public synchronized void update(InputStream inputStream, long fileSize, int updateOptionsConstant)
	throws DKException, Exception
	{ 
		if (logger.isEnabled_perf())
		{
			logger.perf("+ DKLobICM::update(InputString,long,int) "+this);    		
		}
		
		int retVersionId = 0;
		int keepRefCount = 0;

		// Validate that DKLob is associated with a datastore
		if (_ds == null){
			throw new DKUsageError(DKMessage.getMessage(422),422);
		}

		boolean isContentChanged = false;

		if(lobUtil.isPart(this)){
			throw new DKException (DKMessageICM.getMessage(7181),
					7181);
		}

		if (logger.isEnabled_trace_entry_exit())	logger.trace_entry_exit("Entry#DKLobICM.update(InputStream,length):");

		// The stream is checked against the given size before the size is stored or a transaction
		// starts.
		lobUtil.validateInputStreamForStore(inputStream, fileSize);

		setSize(fileSize);
		resource.setDataChangedDeferredRead();
		DKItemExitsICM ct = null;
		PTxManagerExtICM txMgr = null;
		DKExitPropertiesICM exitProperties = null; 

		try{

			if (logger.isEnabled_trace())logger.trace("DKLobICM::update(InputStream,int,int)-->START IMPLICIT TRANSACTION");

			startImplicitTransaction();

			boolean hasData = true;

			if(getSize()==0){
				hasData=false;
			}

			boolean isAttrFlagSet = resImplObj.isAttrsChanged(this);

			if(isAttrFlagSet || isContentChanged()) 
			{	
				ct = PUtilICM.getItemExits((dkDatastoreIntICM) getDatastore());
				DKResourceItemExitsICM btm = PUtilICM.getResourceItemExits((dkDatastoreIntICM) getDatastore());
				exitProperties = PUtilICM.getItemExitProperties((dkDatastoreIntICM) getDatastore());

				PCommonExitEngineICM.exitOpContinueExits(this, (short) 1, ct, exitProperties, logger);

				PCommonExitEngineICM.exitOpPreUpdateMeta(this, (short) 1, ct, exitProperties, logger);

				// call the next method to do the dirty work
				retVersionId = resImplObj.prepareUpdateResItem(this, updateOptionsConstant, 
						hasData, false, isAttrFlagSet);

				DKPidICM id=(DKPidICM)getPidObject();  

				if(lobUtil.versionIdChanged(id,new Short((short)retVersionId))){

					// transaction has not been committed, keep the old version
					// so it can be restored on failure
					resourceMeta.setOldVersionId(id.getVersionNumber());

					if (logger.isEnabled_debug()){

						logBuf.append("DKLobICM::update(InputStream)");
						logBuf.append("-->versionId has changed, the old");
						logBuf.append("version : ");
						logBuf.append(id.getVersionNumber());
						logBuf.append(" and the new");					  
						logBuf.append("version : ").append(retVersionId); 
						logger.debug(logBuf.toString());

						logBuf.setLength(0);
					}
					id.setVersionNumber(String.valueOf(retVersionId));

				}
				if(getSize() ==0){

					resourceMeta.setNoContent(true);

					// if Header/Trailer has been set then log a info message saying
					//header and trailer is not set on this document.  The content
					//of the document will not have  this header/trailer information
					//in the content.


					if(resource.getHeader() != null || resource.getTrailer() !=null)
						logger.info("Warning: Header/trailer is not added " +
								"to the content because," +
						"there is no content set for this item");

				}

				// If store is invoked before update

				if(resImplObj.getUpdateOnRMWithStoreOrder())
				{        		
					storeResource(inputStream, fileSize);
					addRMResonseValuesToAttrsToUpdateVector();
				}

				// these are the attribs that the user can set so blindly
				// add them to update vector
				addUserSettableResAttrsToUpdateVector(); 

				// If Replace is invoked before Update
				if(resImplObj.getUpdateOnRMWithReplaceOrder())
				{
					PCommonExitEngineICM.exitOpPreReplaceContent(this, (short) 1, btm, exitProperties, logger);
					if(!validatePrimaryRMForStoreOrReplace(-1, 6,
							inputStream, fileSize, 7, btm, exitProperties))
					{
						throw new DKException(DKMessageICM.getMessage(7160), 7160);
					}

					PCommonExitEngineICM.exitOpPostReplaceContent(this, (short) 1, btm, exitProperties, logger);
					addRMResonseValuesToAttrsToUpdateVector();

				}        		

				if(getSize()==0){
					resourceMeta.setNoContent(true);
					resImplObj.setUpdateOnRMWithReplaceOrder(true);
					
					resourceMeta.setMime("dummy");
					resourceMeta.setExtObjectName("");
					Timestamp updatedTime =  new Timestamp(System.currentTimeMillis());
					resourceMeta.setObjectUpdatedTS(updatedTime.toString()); 
					
					
					addRMResonseValuesToAttrsToUpdateVector();
				}       		

				// depending on the store order above
				// update the item , so the version id and lastmod has a valid value
				resImplObj.updateResItem(this, updateOptionsConstant, false);
				if(resImplObj.getUpdateOnRMWithReplaceOrder()){
					txMgr = getTxManager();
					txMgr.updateObjectData(this);
				}

				isContentChanged=true;

			}
			resImplObj.updateLinks(this);

			// nothing was updated: check the item in if the check-in option is set
			if ((!isContentChanged) && ((updateOptionsConstant & 0x2000) > 0))
			{   
				checkIn(this);
			}

			if (logger.isEnabled_trace())logger.trace("DKLobICM::update(InputStream,int,int)-->COMMIT IMPLICIT TRANSACTION");

			commitImplicitTransaction();    		

			if(isContentChanged){
				PCommonExitEngineICM.exitOpPostUpdateMeta(this, (short) 1, ct, exitProperties, logger);
			}

			if (logger.isEnabled_trace_entry_exit())	logger.trace_entry_exit("Exit#DKLobICM::update(InputStream,long)...");			    	

		}
		catch(Exception e){
			((DKPidICM)getPidObject()).setVersionNumber(resourceMeta.getOldVersionId());

			PCommonExitEngineICM.exitOpFailureCleanup(this, (short) 1, ct, exitProperties, logger);
			rollbackAndLogError(e);
		}
		finally{

			if (logger.isEnabled_debug())logger.debug("clear the attributes of update vector in the resourceMeta object");	    	    	
			resourceMeta.clearResAttrsToUpdate();
			resImplObj.clearStateAfterUpdate();
			resourceMeta.setChangedFlag(false); 
			replicas.clearAll(); 
			// keepRefCount is 0 here, so the header and trailer are cleared after the stream
			// update.
			if(keepRefCount==0) {
				resource.setHeader( null );
				resource.setTrailer( null );
			} 
			resource.clearDataChanged();
		}
		
		if (logger.isEnabled_perf())
		{
			logger.perf("- DKLobICM::update(InputString,long,int) "+this);    		
		}
	}
	/**
	 * Returns a separate DKPidICM filled from this item's pid instead of the pid object itself.
	 */
	private DKPidICM getICMPid(){
		DKPidICM pid = new DKPidICM();
		pid.copyData(getPidObject());
		return pid;
	}
	/**
	 * Null pid gives message 487. Any of item id, component id, version number or object type
	 * being null gives message 3974.
	 */
	private void validateICMPid(DKPidICM pid) throws DKException, Exception {
		if (pid == null)
		{
			throw new DKUsageError(DKMessage.getMessage(487),487);
		}
		if ((pid.getItemId() == null) || (pid.getComponentId() == null) || (pid.getVersionNumber() == null) || (pid.getObjectType() == null))
		{
			throw new DKUsageError(DKMessageICM.getMessage(3974),3974);
		}
	}



	/**
	 * Builds the parameter set for a replace request on the resource manager from the current
	 * item, collection and transaction state.
	 */
	private void prepareRMUpdateParameters()throws DKException, Exception
	{

		// Replica information must be loaded first, because the replica tuple list below depends
		// on it.
		replicas.getRMInfo(getRMCode(), getCollCode());
		itemID=getItemId();
		ver=getVersionNumber();
		objname = getResourceName();
		mimetype=getMimeType();
		orgFilename=getOrgFileName();
		token = getToken();
		txID = getTxManager().getTxId();
		lsname  = getLSTuple();
		user  = getUser();
		String collName=lobUtil.getCollNameById(getCollCode(),getRMCode());
		String logId = getLogId();
		String logLevel = getLogLevel();

		// When there are no replicas, _rclist is not rebuilt and keeps whatever value it already
		// held.
		if(replicas.cardinality()>0)
			_rclist = replicas.getReplicaTupleList(getRMCode(), getCollCode());

		if (logger.isEnabled_debug()){

			logBuf = new StringBuffer();
			logBuf.append("order  =replace\n");
			logBuf.append("lsname  ="+lsname+"\n");
			logBuf.append("token   ="+token+"\n");
			logBuf.append("objname  ="+objname+"\n");
			logBuf.append("itemid  ="+itemID+"\n");
			logBuf.append("version  ="+ver+"\n");
			logBuf.append("collection  ="+collName+"\n");
			logBuf.append("rclist  ="+_rclist+"\n");
			logBuf.append("txid  ="+txID+"\n");
			logBuf.append("user  ="+user+"\n");
			logBuf.append("retention  ="+_retntion+"\n");
			logBuf.append("filename  ="+_filename+"\n");
			logBuf.append("filepath  ="+_filepath+"\n");
			logBuf.append("hostname  ="+_hostname+"\n");
			logBuf.append("protocol  ="+_protocol+"\n");
			logBuf.append("port  ="+_port+"\n");
			logBuf.append("filelist  ="+_filelist+"\n");
			logBuf.append("_userid  ="+_uid+"\n");
			// The password is never written to the log; a fixed mask is printed instead.
			logBuf.append("_pwd  ="+"********"+"\n");
			logBuf.append("logId      ="+logId).append(lineSep);
			logBuf.append("logLevel      ="+logLevel).append(lineSep);
			logger.debug(logBuf.toString()+" "+this);

			logBuf.setLength(0);
		}
		checkAndSetRMParms("order",   "replace");
		checkAndSetRMParms("libname",       lsname);
		checkAndSetRMParms("token",         token);
		checkAndSetRMParms("objname",       objname);				   
		checkAndSetRMParms("item-id",       itemID);
		checkAndSetRMParms("version",       ver);
		checkAndSetRMParms("collection",  collName);
		checkAndSetRMParms("rclist", _rclist);				   
		checkAndSetRMParms("user",	       user);
		checkAndSetRMParms("txid",	       txID);

		// Content type and length are sent only for POST stores. The comparison ignores case, so
		// "post" also matches.
		if (getHttpStoreMethod().equalsIgnoreCase("POST")) {

			checkAndSetRMParms("content-type",    mimetype);
			checkAndSetRMParms("content-length",    String.valueOf(getSize()));
		}
		checkAndSetRMParms("filename",  getOrgFileName());
		checkAndSetRMParms("update-date",    resource.getUpdatedTimestamp());
		checkAndSetRMParms("create-date",    resource.getCreatedTimestamp());

		// log-level is sent only while user tracing is on, but log-id is always sent.
		if(isUserTraceLevelON())
			checkAndSetRMParms("log-level",    logLevel);

		checkAndSetRMParms("log-id",    logId);		
	}
	
	/**
     * Calls updateFrom(int) with no update options.
     *
     * @throws DKException
     * @throws Exception
     */
    public void updateFrom() throws DKException, Exception
    {
        // Option 0 passes no update option bits.
        updateFrom(0);
    }


    /**
    * Updates the content of the large object on the resource manager.
    *<br><br>
    * @param option will control the operation under various conditions.
    * <ul>
    * <li>0x2000: check the object in if nothing was updated</li>
    * </ul>
    */
    public synchronized void updateFrom(int option)
        throws DKException, Exception {
        // Without a datastore there is no transaction to start, so the call fails with 422 before
        // any state is touched.
        if (_ds == null){
            throw new DKUsageError(DKMessage.getMessage(422), 422);
		}
        boolean isUpdated = false;

         // Parts cannot be updated through this method and are rejected with 7181.
         if (lobUtil.isPart(this))
             throw new DKException(DKMessageICM.getMessage(7181), 7181);

        if (logger.isEnabled_trace_entry_exit() || logger.isEnabled_perf()) {
            logger.perf(" + DKLobICM.updateFrom()");
        }

        // Rejects the update while a load is still pending, but only when metadata was retrieved
        // for this object. Otherwise the check is skipped.
        if (_isMetaRetrieved && resourceMeta.isLoadPending()) {
            if (logger.isEnabled_debug())
                logger.debug("updateFrom():isLoadPending()"
                        + resourceMeta.isLoadPending());
            throw new DKXDOError(DKMessageICM.getMessage(5106));
        }
        
        if (logger.isEnabled_trace())
            logger.trace("updateFrom():Check3rdPartyParameters....");
        
        check3rdPartyParameters("updateFrom");
        
        // This is the only state change made before the try block. All the precondition checks
        // above throw before it.
        resource.setDataChangedDeferredRead();
        
        DKItemExitsICM itemExits = null;
        DKExitPropertiesICM itemExitProperties = null;

    try {
            // begin transaction with implicit commit/rollback
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::updateFrom(int)-->START IMPLICIT TRANSACTION");
            startImplicitTransaction();
            
            // Left true after the call, even on failure. Nothing here resets it.
            _isStreamObject = true;
            
            validateICMPid(getICMPid());
            
            boolean rmResChanged = true;
            boolean attrsChanged = resImplObj.isAttrsChanged(this);
                
            // When neither attributes nor content changed, no exits are looked up, nothing is sent
            // to the resource manager and isUpdated stays false.
            if (attrsChanged || isContentChanged()) {
              itemExits =
                PUtilICM.getItemExits((dkDatastoreIntICM) getDatastore());
        itemExitProperties =
                PUtilICM.getItemExitProperties((dkDatastoreIntICM) getDatastore());

              // perform wrapped metadata continue processing if exits supported
              PCommonExitEngineICM.exitOpContinueExits(this,
                      (short) 1, itemExits, itemExitProperties,logger);

              // perform wrapped metadata preupdate processing if exits supported
              PCommonExitEngineICM.exitOpPreUpdateMeta(this,
                      (short) 1, itemExits, itemExitProperties,logger);
                
            // The returned number is compared with the PID's version. Only a different value
            // replaces the PID version below.
            int newVersionIdChanged = resImplObj.prepareUpdateResItem(this, option, rmResChanged, true, attrsChanged);

		 	DKPidICM pid = (DKPidICM)getPidObject();
            // The old version is saved before the PID is changed, because the catch block restores
            // the PID from this saved value.
            if (lobUtil.versionIdChanged(pid,
                    new Short((short) newVersionIdChanged))) {
                // save the old versionId
                resourceMeta.setOldVersionId(pid.getVersionNumber());

                if (logger.isEnabled_debug()) {
                    logBuf
                            .append("DKLobICM::updateFrom() ");
                    logBuf
                            .append("--> versionId has changed, the old");
                    logBuf.append("version : ");
                    logBuf.append(pid.getVersionNumber());
                    logBuf.
                            append(" and the new").
                            append("version : ");
                    logBuf.append(newVersionIdChanged);
                    logger.debug(logBuf.toString());
                    logBuf.setLength(0);
                }
                // update the versionId
                pid.setVersionNumber(String
                        .valueOf(newVersionIdChanged));
            }
            // The store order and the replace order are checked independently, so one update may
            // run both branches.
            if (resImplObj.getUpdateOnRMWithStoreOrder()) {
                storeFrom();
                // The resource manager response values are queued with the other attributes, so
                // updateResItem below writes them. The finally block clears the queue.
                addRMResonseValuesToAttrsToUpdateVector();
            }
            if (resImplObj.getUpdateOnRMWithReplaceOrder()) {
                
				// Header and trailer are not sent for this request. They are only logged here and
				// are set to null in the finally block.
				if(resource.getHeader() != null || resource.getTrailer() != null){
			 		logger.info("Warning: DKLobICM::udpateFrom --> header/trailer set will be " +
			 				"ignored,bcoz3rdParty request such as updateFrom/udpateromAsync does " +
			 				"not support adding header or trailer to content");
				}
			
				// The asynchronous variant passes 9 in the last argument and reports 7160 instead
				// of 3904.
				if (!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1, 8)) {
                    throw new DKException(
                            DKMessageICM.getMessage(3904));
                }

                int objClass = lobUtil.getXDOClassId(this);
                
                //For audio/video objects, store duration and bitrate info as well
                if (objClass == 4 ||
                		objClass == 5) {
                	
                	DKNVPair aValue = new DKNVPair("MEDIADURSECONDS", new Integer(resourceMeta.getStreamDuration()));
                	resourceMeta.setAttributesToUpdate(aValue);
                	
                	DKNVPair aValue2 = new DKNVPair("MEDIABITRATE", new Integer(resourceMeta.getStreamBitrate()));
                	resourceMeta.setAttributesToUpdate(aValue2);
                }

                    addRMResonseValuesToAttrsToUpdateVector();
                }
            
            // update the item in document catalog
            resImplObj.updateResItem(this, option, false);
           
            getTxManager().updateObjectData(this);

            isUpdated = true;
            }
     
            // Links are updated even when neither attributes nor content changed.
            resImplObj.updateLinks(this);
            // Check-in happens only when nothing was updated and bit 0x2000 is set. For example,
            // an option of 0x2001 checks in an unchanged object, while 0x0001 does not.
            if ((!isUpdated)
                    && (option & 0x2000) > 0) {
                checkIn(this);
            }

            // commit the implicit transaction started above
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::updateFrom(int)-->COMMIT IMPLICIT TRANSACTION");
            commitImplicitTransaction();
            // Perform any post-operation metadata processing
            if (isUpdated){
                // The post-update exit runs after the commit and only when something was updated.
                PCommonExitEngineICM.exitOpPostUpdateMeta(this,
                        (short) 1,itemExits,itemExitProperties,logger);
            }
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("Exit#DKLobICM::updateFrom()...");
        } catch (Exception e) {
            // reset versionId from PID
            DKPidICM pid = (DKPidICM) getPidObject();
            // Restores the PID version from the value saved when the version changed, so a failed
            // update does not leave the new version number on the PID.
            pid.setVersionNumber(resourceMeta.getOldVersionId());
            rollbackImplicitTransaction();
            logger.error(e.toString());
            // perform any metadata failure cleanup
            PCommonExitEngineICM.exitOpFailureCleanup(this,
                    (short) 1,itemExits,itemExitProperties,logger);
            throw e;
        } finally {

            if (logger.isEnabled_debug()){
                logger.debug("clear the attributes of update vector "
	            + "in the resourceMeta object");
            }
            // The queued attributes, change flags, header, trailer and replica list are reset
            // whether the update succeeded or threw.
            resourceMeta.clearResAttrsToUpdate();

            // clear the state variables in the resourceObject
            resImplObj.clearStateAfterUpdate();
                       
            resource.setHeader(null);
            resource.setTrailer(null);           
            resource.clearDataChanged();
            resourceMeta.setChangedFlag(false);
            // Reset after every call, successful or not, so the load-pending check above applies
            // only after metadata is retrieved again.
            _isMetaRetrieved = false;
            // Replica information added through addRMInfo is discarded after every update, whether
            // or not it succeeded.
            replicas.clearAll();
        } // end try/finally

        if (logger.isEnabled_trace_entry_exit() || logger.isEnabled_perf()) {
            logger.perf(" - DKLobICM.updateFrom():");
        } // end if EE
    } // end updateFrom()

    /**
    * Updates the content of the large object on the
    * resource manager from a third party server.
    *<br><br>
    * @param hostname               the host name of the third party server
    * @param userid                 the user id to be used on the 3RP body
    * @param passwd                 the password
    * @param protocol               the protocol
    * @param port                   the port
    * @param filename               the name of the file
    * @param option                 will control the operation under various conditions
    */
    public synchronized void updateFrom(String hostname, String userid,
            String passwd, String protocol, int port, String filename,
            int option) throws DKException, Exception {
        // The third-party values are kept in fields for check3rdPartyParameters and the update.
        // Clearing _asyncflag makes a later updateFromAsync(int) call leave bit 8 out.
        this._hostname = hostname;
        this._uid = userid;
        this._passwd = passwd;
        this._protocol = protocol;
        this._port = port;
        this._filename = filename;
        this._asyncflag = false;
        updateFrom(option);

    }

    /**
    * Initiates an asychronous update from a third party server.
    *<br>
    *
    * @param  hostname              the host name of the third party server
    * @param  userid                the user id to be used on the 3RP body
    * @param  passwd                the password
    * @param  protocol              the protocol
    * @param  port                  the port number to the 3RP server
    * @param  filename              the name of the file on the 3RP server
    * @param  option                will control the operation under various conditions
    *
    */
    public synchronized void updateFromAsync(
            String hostname,
            String userid,
            String passwd,
            String protocol,
            int port,
            String filename,
            int option)
            throws DKException, Exception {
        // Setting _asyncflag makes updateFromAsync(int) add bit 8 to the option.
        this._hostname = hostname;
        this._uid = userid;
        this._passwd = passwd;
        this._protocol = protocol;
        this._port = port;
        this._filename = filename;
        this._asyncflag = true;
        updateFromAsync(option);        
    }

    /**
    * Initiates an asychronous update from a third party server.
    *<br>
    *
    */
    public void updateFromAsync() throws DKException, Exception {
        // Passes option 0. Bit 8 is added only if _asyncflag was set by an earlier call.
        updateFromAsync(0);
    }
    /**
    * Initiates an asychronous update from a third party server.
    *<br>
    *
    * @param  option                will control the operation under various conditions
    *<br>
    */

    public synchronized void updateFromAsync(int option)
            throws DKException, Exception {

        if (_ds == null){
            throw new DKUsageError(DKMessage.getMessage(422), 422);
		}
        
        if (_asyncflag == true) {
            // Bit 8 is added only while _asyncflag is set, for example an option of 0x2000 becomes
            // 0x2008. The flag stays true after updateFromAsync(String,...) returns, so later
            // direct calls to this method also get bit 8 until updateFrom(String,...) resets it.
            option = option | 8;
        }
        
        boolean isUpdated = false;
 
         if (lobUtil.isPart(this))
             throw new DKException(DKMessageICM.getMessage(7181), 7181);
       
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("Enter DKLobICM.updateFromAsync():");
        }

        if (_isMetaRetrieved && resourceMeta.isLoadPending()) {
            if (logger.isEnabled_debug())
                logger.debug("updateFromAsync():isLoadPending()"
                        + resourceMeta.isLoadPending());
            throw new DKXDOError(DKMessageICM.getMessage(5106));
        }
        
        if (logger.isEnabled_trace())
            logger.trace("updateFromAsync():Check3rdPartyParameters....");
        // Both update variants validate the third-party parameters under the name "updateFrom".
        check3rdPartyParameters("updateFrom");
        
        resource.setDataChangedDeferredRead();
        
        DKItemExitsICM itemExits = null;
        DKExitPropertiesICM itemExitProperties = null;

       try {
            // begin transaction with implicit commit/rollback
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::updateFromAsync()-->START IMPLICIT TRANSACTION");
            startImplicitTransaction();
            
            _isStreamObject = true;
            
            validateICMPid(getICMPid());
            
            boolean rmResChanged = true;
            boolean attrsChanged = resImplObj.isAttrsChanged(this);

            if (attrsChanged || isContentChanged()) {
            itemExits =
                PUtilICM.getItemExits((dkDatastoreIntICM) getDatastore());
        itemExitProperties =
            PUtilICM.getItemExitProperties((dkDatastoreIntICM) getDatastore());

              // perform wrapped metadata continue processing if exits supported
              PCommonExitEngineICM.exitOpContinueExits(this,
                      (short) 1, itemExits, itemExitProperties,logger);

              // perform wrapped metadata preupdate processing if exits supported
              PCommonExitEngineICM.exitOpPreUpdateMeta(this,
                      (short) 1, itemExits, itemExitProperties,logger);
                
            int newVersionIdChanged = resImplObj.prepareUpdateResItem(this, option, rmResChanged, true, attrsChanged);
           
            DKPidICM pid = (DKPidICM)getPidObject();
            if (lobUtil.versionIdChanged(pid,new Short((short) newVersionIdChanged))) {
                // save the old versionId
                resourceMeta.setOldVersionId(pid.getVersionNumber());

                // update the versionId
                pid.setVersionNumber(String
                        .valueOf(newVersionIdChanged));
            }
            if (resImplObj.getUpdateOnRMWithStoreOrder()) {
                storeFromAsync();
                // The copy is marked pending after storeFromAsync, and the resource manager
                // response values are queued as in the synchronous path.
                resourceMeta.setCopyPending(true);
                    addRMResonseValuesToAttrsToUpdateVector();
            }
            if (resImplObj.getUpdateOnRMWithReplaceOrder()) {
                
				if(resource.getHeader() != null || resource.getTrailer() != null){
			 		logger.info("Warning: DKLobICM::updateFromAsync --> header/trailer set will be " +
			 				"ignored,bcoz3rdParty request such as updateFrom/udpateromAsync does " +
			 				"not support adding header or trailer to content");
				}
			
				if (!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1, 9)) {
                    throw new DKException(
                            DKMessageICM.getMessage(7160));
                }
                // The replace is only marked pending here. Unlike updateFrom, this path queues no
                // duration or bitrate attributes.
                resourceMeta.setReplacePending(true);
                
                    addRMResonseValuesToAttrsToUpdateVector();
                }
            
            // update the item in document catalog
            resImplObj.updateResItem(this, option, false);

            getTxManager().updateObjectData(this);
         
            isUpdated = true;
            }
      
            resImplObj.updateLinks(this);
            if ((!isUpdated)
                    && ((option & 0x2000) > 0)) {
                checkIn(this);
            }

            // commit the implicit transaction started above
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::updateFromAsync(int)-->COMMIT IMPLICIT TRANSACTION");
            commitImplicitTransaction();
            // Perform any post-operation metadata processing
            if (isUpdated){
                PCommonExitEngineICM.exitOpPostUpdateMeta(this,
                        (short) 1,itemExits,itemExitProperties,logger);
            }
            if (logger.isEnabled_trace_entry_exit())
                logger.trace_entry_exit("Exit#DKLobICM::updateFromAsync()....");
        } catch (Exception e) {
            // reset versionId from PID
            DKPidICM pid = (DKPidICM) getPidObject();
            pid.setVersionNumber(resourceMeta.getOldVersionId());
            rollbackImplicitTransaction();
            logger.error(e.toString());
            // perform any metadata failure cleanup
            PCommonExitEngineICM.exitOpFailureCleanup(this,
                    (short) 1,itemExits,itemExitProperties,logger);
            throw e;

        } finally {
            if (logger.isEnabled_debug()){
                logger.debug("clear the attributes of update vector "
	            + "in the resourceMeta object");
            }
            resourceMeta.clearResAttrsToUpdate();
            //  clear the state variables in the resourceObject
            resImplObj.clearStateAfterUpdate();
                        
            resource.setHeader(null);
            resource.setTrailer(null);                   
            resource.clearDataChanged();
            resourceMeta.setChangedFlag(false);
            _isMetaRetrieved = false;
            replicas.clearAll();

        }

    }

    /**
    * This method deletes the object and clears its content.
    */
    public void del() throws DKException, Exception {
        if (logger.isEnabled_perf())
            logger.perf(new StringBuffer().append("+ DKLobICM.del() ")
                    .append(this).toString());
        // Without an argument, the content is cleared as well as the object deleted.
        delete(true);
       
        if (logger.isEnabled_perf())
            logger.perf(new StringBuffer().append("- DKLobICM.del() ")
                    .append(this).toString());
    }

    /**
    * This method deletes the object and, if requested, clears its content.
    *
    * @param deleteObjectContent whether the content is cleared as well
    */
    public void del(boolean deleteObjectContent)
        throws DKException, Exception {
        if (logger.isEnabled_perf())
            logger.perf(new StringBuffer().append(
                    "+ DKLobICM.del(boolean) ").append(
                    this).toString());
        delete(deleteObjectContent);
        if (logger.isEnabled_perf())
            logger.perf(new StringBuffer().append(
                    "+ DKLobICM.del(boolean) ").append(
                    this).toString());
    }

    /**
    * Deletes the object within an implicit transaction and, if requested,
    * clears its content.
    *
    * @exception        DKUsageError
    * The object has no datastore.
    */
    private synchronized void delete(boolean deleteObjectContent)
        throws DKException, Exception {

        if (logger.isEnabled_perf())
            logger.perf("+ DKLobICM::delete(boolean) ");
        if (_ds == null){
            throw new DKUsageError(DKMessage.getMessage(422), 422);
		}
        try {
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::delete()-->START IMPLICIT TRANSACTION");
            // Deleting the object and clearing its content share one implicit transaction, so a
            // failure in setContent rolls back the delete as well.
            this.startImplicitTransaction();

            super.del();

            if (deleteObjectContent)
                setContent(null);
         
            // commit the transaction if no error so far
            if (logger.isEnabled_trace())
                logger.trace("DKLobICM::delete()-->COMMIT IMPLICIT TRANSACTION");
            this.commitImplicitTransaction();
        } catch (Exception e) {
            // roll back the transaction on any error
            this.rollbackImplicitTransaction();
            throw e;
        }
        if (logger.isEnabled_perf())
            logger.perf("- DKLobICM::delete(boolean)");
    } // end delete(b)

    /**
    * Deletes the object using the given option.
    *
    * @exception        DKUsageError
    * The option is not 0, -1, 131072 or 131071.
    */
    public void del(int options) throws DKException, Exception {
        if (logger.isEnabled_perf())
            logger.perf(new StringBuffer().append("+ DKLobICM.del(int) ").append(
                    this).toString());
        // Only 0, -1, 131072 and 131071 reach the superclass. Any other value, for example 1, is
        // rejected with message 312.
        if (
            (options != 0)
                && (options != -1)
                && (options != 131072)
                && (options != 131071)) {
            throw new DKUsageError(DKMessage.getMessage(
                    312), 312);
        }
        if (logger.isEnabled_debug()) {
            logger.debug(new StringBuffer().append(
                    " DKLobICM::del(int option) option = ").append(options)
                    .append(" ").append(this).toString());
        }
        super.del(options);
        if (logger.isEnabled_perf())
            logger.perf(new StringBuffer().append("- DKLobICM.del(int) ").append(
                    this).toString());
    } // end del(i)

    /**
    * Not supported in ICM
    * @param hostname The host address or symbolic host name
    * @param userid of the tranaction
    * @param port the port number used.
    * @param filename the path of the file
    * @exception        DKUsageError
    * Always thrown
    */
    public void addReplicaInfo(
            String hostname,
            String userid,
            int port,
            String filename)
            throws DKException, Exception {
       // Always thrown, because replica information cannot be added this way. Use addRMInfo
       // instead.
       throw new DKUsageError(
                new StringBuffer().
                append(DKMessage.getMessage(341)).
                append(this.getClass().getName()).
                append(".setOption() ").toString(), 341);
    }

    /**
    * Adds resource manager information to the replica information of this object.
    *<br><br>
    * @param rmInfo the resource manager information
    */
    public void addRMInfo(DKRMInfoICM rmInfo)
            throws DKException, Exception {
        // Anything added here is cleared by the next updateFrom or updateFromAsync, because their
        // finally blocks call clearAll.
        replicas.addRMInfo(rmInfo);
    }
    /**
    * Not supported in ICM
    * @param hostname The host address or symbolic host name
    * @param userid of the tranaction
    * @param port[] the array of port numbers
    * @param filename[] the array of names of files
    * @exception        DKUsageError
    * Always thrown
    */

    public void addReplicaInfo(
            String hostname,
            String userid,
            int port[],
            String filename[])
            throws DKException, Exception {
           throw new DKUsageError(
                    new StringBuffer().append(
                            DKMessage.getMessage(341))
                            .append(this.getClass().getName()).append(
                            ".setOption() ").toString(), 341);
    }

    /**
     * Writes the content as part of the XDO element when content or
     * third party information exists.
     * @param info The XML information used to represent the object
     * @param parent The element the XDO element is appended to
     * @param level The nesting level
     */
	public void toXMLTree(Object info, Object parent, int level)
		throws DKException, Exception
    {
        boolean bContent = false;
          
        // The XDO element is written only when content exists or thirdPartyParameters() reports a
        // value. An object with only a protocol or a content length set writes nothing.
        if (getContent() != null || thirdPartyParameters()) {
            bContent = true;
        }

        // if bContent is false then it indicates that we don't have a content
		if (bContent == true) {
			Element xdo = produceElemXdoValue(info,parent);
            produceElemSpecificInfo(info,xdo); 
            
			// option bit 1 skips the content
			if ((((PXMLUtilInstanceInfo) info).options
				& 1)
				== 1) {
					((PXMLUtilInstanceInfo) info).xdoFileName = "";
				} else {
					Element xdocontent =
						((PXMLUtilInstanceInfo) info).doc.createElement("xdoContent");
					getXdoContent(info, xdocontent, null);
					xdo.appendChild(xdocontent);				

					((PXMLUtilInstanceInfo) info).bBase64 = false;
				}// xdoContent present under xdo

			((Element) parent).appendChild(xdo);

		}// if content !=null
       
	}// public void toXML()



	/**
	 * Adds "specificInfo" elements for the part number and the third party
	 * information of this object.
	 */
	protected void produceElemSpecificInfo(Object info, Object parent) throws DKException, Exception
	{
		Element element = null;

        // The default of -1, and also 0, means no part, so the partNumber element is written only
        // for positive values.
        if (_partNumber > 0) {
            element = ((PXMLUtilInstanceInfo) info).doc.createElement("specificInfo");
            element.setAttribute(
                "infoGroup","partsInfo");   
            element.setAttribute(
                "infoName","partNumber");       
            element.setAttribute(
                "infoValue",new Integer(_partNumber).toString());
            ((Element)parent).appendChild(element);      
        }

         element = null;
        String thirdPartyParameter = null;
        
        // Each string value is written only when non-null and non-empty, and port and length only
        // when non-zero. The elements always appear in this order: partNumber, hostName, user,
        // password, port, fileName, fileList, filePath, inputProtocol, length.
        if ((thirdPartyParameter = getThirdPartyHostname()) != null &&
                !thirdPartyParameter.equals("")) {
            element = ((PXMLUtilInstanceInfo) info).doc.createElement(
                    "specificInfo");
            element.setAttribute(
                    "infoGroup",
                    "thirdPartyInfo");
            element.setAttribute(
                    "infoName",
                    "hostName");
            element.setAttribute(
                    "infoValue",
                    thirdPartyParameter);
            
            ((Element) parent).appendChild(element);

        }
         element = null;
        
        if ((thirdPartyParameter = getThirdPartyUserid()) != null &&
                !thirdPartyParameter.equals("")) {
            element = ((PXMLUtilInstanceInfo) info).doc.createElement(
                    "specificInfo");
            element.setAttribute(
                    "infoGroup",
                    "thirdPartyInfo");
            element.setAttribute(
                    "infoName",
                    "user");
            element.setAttribute(
                    "infoValue",
                    thirdPartyParameter);
            
            ((Element) parent).appendChild(element);

        }
        element = null;
        
        if ((thirdPartyParameter = getThirdPartyPassword()) != null &&
                !thirdPartyParameter.equals("")) {
            element = ((PXMLUtilInstanceInfo) info).doc.createElement(
                    "specificInfo");
            element.setAttribute(
                    "infoGroup",
                    "thirdPartyInfo");
            element.setAttribute(
                    "infoName",
                    "password");
            element.setAttribute(
                    "infoValue",
                    thirdPartyParameter);
            
            ((Element) parent).appendChild(element);

        }

        element = null;
        int port = 0;
        if ((port = getThirdPartyPort()) != 0) {
                        
            element = ((PXMLUtilInstanceInfo) info).doc.createElement("specificInfo");
            element.setAttribute(
                "infoGroup","thirdPartyInfo");   
            element.setAttribute(
                "infoName","port");       
            element.setAttribute(
                "infoValue",new Integer(port).toString());
            ((Element)parent).appendChild(element);                 
        }
        
        element = null;
        thirdPartyParameter = null;
        if ((thirdPartyParameter = getInputFilename()) != null &&
        	!thirdPartyParameter.equals(""))
        {
            element = ((PXMLUtilInstanceInfo) info).doc.createElement(
                    "specificInfo");
            element.setAttribute(
                    "infoGroup","thirdPartyInfo");   
            element.setAttribute(
                "infoName","fileName");
            element.setAttribute(
                "infoValue",thirdPartyParameter);
            
            ((Element)parent).appendChild(element);
        }
        
        element = null;
        thirdPartyParameter = null;
        if ((thirdPartyParameter = getInputFilelist()) != null &&
        	!thirdPartyParameter.equals(""))
        {
            element = ((PXMLUtilInstanceInfo) info).doc.createElement(
                    "specificInfo");
            element.setAttribute(
                    "infoGroup","thirdPartyInfo");   
            element.setAttribute(
                "infoName","fileList");
            element.setAttribute(
                "infoValue",thirdPartyParameter);
            
            ((Element)parent).appendChild(element);
        }
        
        element = null;
        thirdPartyParameter = null;
        if ((thirdPartyParameter = getInputFilepath()) != null &&
        	!thirdPartyParameter.equals(""))
        {
            element = ((PXMLUtilInstanceInfo) info).doc.createElement(
                    "specificInfo");
            element.setAttribute(
                    "infoGroup","thirdPartyInfo");   
            element.setAttribute(
                "infoName","filePath");
            element.setAttribute(
                "infoValue",thirdPartyParameter);
            
            ((Element)parent).appendChild(element);
        }

        element = null;
        thirdPartyParameter = null;
        if ((thirdPartyParameter = getInputProtocol()) != null &&
        	!thirdPartyParameter.equals(""))
        {
            element = ((PXMLUtilInstanceInfo) info).doc.createElement(
                    "specificInfo");
            element.setAttribute(
                    "infoGroup","thirdPartyInfo");   
            element.setAttribute(
                "infoName","inputProtocol");
            element.setAttribute(
                "infoValue",thirdPartyParameter);
            
            ((Element)parent).appendChild(element);
        }

        element = null;
        port = 0;
        // The variable named port is reused here to hold the input content length.
        if ((port = getInputContentlength()) != 0) {
                        
            element = ((PXMLUtilInstanceInfo) info).doc.createElement("specificInfo");
            element.setAttribute(
                "infoGroup","thirdPartyInfo");   
            element.setAttribute(
                "infoName","length");       
            element.setAttribute(
                "infoValue",new Integer(port).toString());
            ((Element)parent).appendChild(element);                 
        }

	}// protected void produceElemSpecificInfo()
    
    
    /**
     * Returns true if any third party information exists.
     * This method is just used to determine if content exists
     * by checking if any 3rd party info is available
     * @return true if any third party information is set
     */
    protected boolean thirdPartyParameters()
    {
        // Checks the same values as produceElemSpecificInfo except the input protocol and the
        // content length. Those two alone do not count as content.
        String thirdPartyParameter = null;

        if ((thirdPartyParameter = getThirdPartyHostname()) != null &&
                !thirdPartyParameter.equals(""))
            return true;
        
        if ((thirdPartyParameter = getThirdPartyUserid()) != null &&
                !thirdPartyParameter.equals(""))
            return true;
        
        if ((thirdPartyParameter = getThirdPartyPassword()) != null &&
                !thirdPartyParameter.equals(""))
            return true;

        if (getThirdPartyPort() != 0)
            return true;
        
        if ((thirdPartyParameter = getInputFilename()) != null &&
        	!thirdPartyParameter.equals(""))
            return true;
        
        if ((thirdPartyParameter = getInputFilelist()) != null &&
        	!thirdPartyParameter.equals(""))
            return true;
        
        if ((thirdPartyParameter = getInputFilepath()) != null &&
        	!thirdPartyParameter.equals(""))
            return true;

        return false;
        
    }
    
    
    /**
     * Retrieves the metadata of this object and sends a query order to the
     * primary resource manager.
     */
    public void querySMSInfo() throws DKException, Exception {

        // Metadata is retrieved before the query order is prepared. The query is then sent to the
        // primary resource manager, and a rejection raises 7167.
        retrieveMeta();
        prepareQueryOrder();
        if (!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1, -1)) {
            throw new DKException(
                    DKMessageICM.getMessage(7167));
        }
    }

    /**
     * Not supported in ICM
     * 
     * @param userId the user id
     * @param passwd the password
     */
    public synchronized void changeSMSInfo(String userId, String passwd)
        throws DKException, Exception {
        // Always thrown. The SMS information cannot be changed through this object.
        throw new DKUsageError(
                new StringBuffer().
                append(DKMessage.getMessage(341)).
                append(this.getClass().getName()).
                append(".add() ").toString(), 341);
    }

	public synchronized void changeSMSInfo(String collectionName)
		throws DKException, Exception {
		if (logger.isEnabled_perf()) {
			logger.trace_entry_exit("+ DKLobICM::changeSMSInfo()");
		}

		// The target collection must be stored before changeStorage, because prepareChangeSMSOrder
		// reads "target-collection" from storageInfo.
		storageInfo.setCollectionName(collectionName);
		changeStorage();

		if (logger.isEnabled_perf()) {
			logger.trace_entry_exit("- DKLobICM::changeSMSInfo()");
		}
	}

	// FOR CHANGESMS()
	private void prepareChangeSMSOrder(String srcCollectionName)
		throws DKException, Exception {
		// This local shadows the txID field, so the change order carries the transaction manager's
		// current id; the field is not used here.
		String txID = getTxManager().getTxId();
		String logId = getLogId();
		String logLevel = getLogLevel();
		if ( logger.isEnabled_debug() ) {
			logBuf.append("order  =").append("changeSMS").append(lineSep);
			logBuf.append("lsname  =").append(lsname).append(lineSep);
			// The token is masked in the log; the real value goes only into the RM parameters.
			logBuf.append("token   =").append("********").append(lineSep);
			logBuf.append("objname  =").append(getResourceName()).append(lineSep);
			logBuf.append("itemid  =").append(itemID).append(lineSep);
			logBuf.append("version  =").append(ver).append(lineSep);
			logBuf.append("Source collection  =").append(srcCollectionName).append(lineSep);
			logBuf.append("txid  =").append(txID).append(lineSep);
			logBuf.append("user  =").append(user).append(lineSep);
			logBuf.append(
				"CreatedTimestamp  =").append(
				getCreatedTimestamp()).append(
				lineSep);
			logBuf.append(
				"targetCollectoin  =").append(
				storageInfo.getCollectionName()).append(
				lineSep);
			logBuf.append("logId      =").append(logId).append(lineSep);
			logBuf.append("logLevel      =").append(logLevel).append(lineSep);

			logger.debug(logBuf.toString());
			logBuf.setLength(0);
		}

		// log-level is sent only when user trace is on; log-id is always sent.
		checkAndSetRMParms("order", "changeSMS");
		checkAndSetRMParms("libname", getLSTuple());
		checkAndSetRMParms("token", getToken());
		checkAndSetRMParms("objname", getResourceName());
		checkAndSetRMParms("item-id", getItemId());
		checkAndSetRMParms("version", getVersionNumber());
		checkAndSetRMParms("collection", srcCollectionName);
		checkAndSetRMParms("user", user);
		checkAndSetRMParms("txid", txID);
		checkAndSetRMParms("create-date", getCreatedTimestamp());
		checkAndSetRMParms( "target-collection", storageInfo.getCollectionName());
		if(isUserTraceLevelON())
			checkAndSetRMParms("log-level", logLevel);
		checkAndSetRMParms("log-id", logId);
	}

	////////////////////////////////////   QUERY   ///////////////////////////////////

	private void prepareQueryOrder() throws DKException, Exception {
		// Builds the parameters for a query order against the item's current SMS collection.
		String smsCollection = getSMSCollName();
		String logId = getLogId();
		String logLevel = getLogLevel();
		if (logger.isEnabled_debug()) {
			logBuf.append("DKLobICM::prepareQueryOrder==>").append(lineSep);
			logBuf.append("order  =query\n");
			logBuf.append(new StringBuffer().append("lsname  =").append(lsname).append("\n").toString());
			logBuf.append(new StringBuffer().append("token   =").append("********").append("\n").toString());
			logBuf.append(new StringBuffer().append("objname  =").append(getResourceName()).append("\n").toString());
			logBuf.append(new StringBuffer().append("itemid  =").append(getItemId()).append("\n").toString());
			logBuf.append(new StringBuffer().append("version  =").append(getVersionNumber()).append("\n").toString());
			logBuf.append(new StringBuffer().append("collection  =").append(smsCollection).append("\n").toString());
			logBuf.append(new StringBuffer().append("txid  =").append(txID).append("\n").toString());
			logBuf.append(new StringBuffer().append("user  =").append(user).append("\n").toString());
			logBuf.append(
				new StringBuffer().append(
					"UpdatedTimestamp  =").append(
					getUpdatedTimestamp()).append(
					"\n").toString());
			logBuf.append("logId      =").append(logId).append(lineSep);
			logBuf.append("logLevel      =").append(logLevel).append(lineSep);

			logger.debug(logBuf.toString());
			logBuf.setLength(0);
		}

		checkAndSetRMParms("order", "query");
		checkAndSetRMParms("libname", getLSTuple());
		checkAndSetRMParms("token", getToken());
		checkAndSetRMParms("objname", getResourceName());
		checkAndSetRMParms("item-id", getItemId());
		checkAndSetRMParms("version", getVersionNumber());
		checkAndSetRMParms("collection", smsCollection);
		checkAndSetRMParms("update-date", getUpdatedTimestamp());
		if(isUserTraceLevelON())
			checkAndSetRMParms("log-level", logLevel);
		checkAndSetRMParms("log-id", logId);
	} // end prepareQueryOrder

	/////////////////////////////////////////////////////////////////////////////////

	//// PREFETCH ////////////////////////////////////////////////////////////

	/**
	 * Initiates an asynchronous prefetch request.
	 *
	 * @return boolean
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public boolean prefetchContent() throws DKException, Exception {
		// Always asynchronous. A failure is thrown rather than returned, so the result is always
		// true.
		DKNVPair[] optionsArr = new DKNVPair[1];
		optionsArr[0] = new DKNVPair("synchronous", "false");
		prefetchContent(optionsArr);
		return true;
	} // end prefetchContent

	/**
	 * Initiates a prefetch request, with options to specify whether the prefetch
	 * operation should be synchronous or asynchronous.
	 *
	 * @param optionsArr (in) Array containing prefetch options
	 * @return boolean
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public boolean prefetchContent(DKNVPair optionsArr[]) throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + DKLobICM.prefetchContent()");
		}
		PHttpPut clientHttpPut = null;

		int responseCode = -1;

		// Metadata and replica information must be loaded before the content, part and RM checks
		// below.
		retrieveMeta(1);
		
		boolean isPart = lobUtil.isPart(this);
		
		// Only non-parts without content are rejected here (7154); parts are checked through their
		// prefetch collection code instead.
		if (!isPart && resourceMeta.isNoContent()) {
			logBuf.append("This item does not have a content").append("assoicated with it, so cannot be prefetched");
			logger.error(logBuf.toString());
			logBuf.setLength(0);
			throw new DKUsageError(DKMessageICM.getMessage(7154), 7154);
		}
		
		if (isPart) {
			
			if( logger.isEnabled_debug() )
				logger.debug("DKLobICM::prefetchContent() : isPart = true");
			
			// A part can be prefetched only when its prefetch collection code is above 0.
			int prefetchColl= resourceMeta.getPrefetchCollCode();
			if( prefetchColl <= 0 ){
				logger.error("Parts cannot be directly prefetched to the DB2 Content Manager");
				throw new DKException(DKMessageICM.getMessage(7180), 7180);
			}
		}

		// verify if the content is on primary RM
		Hashtable optionName_Value_Pair = lobUtil.validatePrefetchOptions(optionsArr, getRMCode());
		DKRMInfoICM primaryRMInfo = replicas.getSpecificRMInfo(0);

		short rmType = primaryRMInfo.getRMFlag();
		// Prefetch goes only to the primary replica (index 0) and only when its RM flag does not
		// have the sysadm availability bit set. This object is then repointed to that RM,
		// collection and resource flag, so the later getRMCode and getCollCode calls and the HTTP
		// request all target the primary.
		boolean isAllowed = !resourceMeta.isRMAvailableSysAdmBitSet(rmType);
		if (isAllowed) {
			setRMCode(primaryRMInfo.getRMCode());
			resourceMeta.setRMFlag(rmType);
			setCollCode(primaryRMInfo.getCollectionId());
			resourceMeta.setResourceFlag((short)primaryRMInfo.getResourceFlag());
			if(logger.isEnabled_debug()) {
				logBuf.append(new StringBuffer().append("setting PrimaryRMInfo : rmcode =").append(getRMCode()).toString()).append(
					new StringBuffer().append("collection = ").append(getCollCode()).toString()).append(
					new StringBuffer().append(" resourceflag=").append(resourceMeta.getResoureFlag()).toString());
				logger.debug(logBuf.toString());
				logBuf.setLength(0);
			}
		} else {
			//Prefetch is not allowed
			DKLogMessageInserts logMsgInserts = new DKLogMessageInserts();
			
			logMsgInserts.insert(getRMName());

			logger.error("Object can be prefetched only to the RM assoicated with the itemtype");

			throw new DKException( DKMessageICM.getMessage(7186), 7186, logMsgInserts );
		}

		int item_rmcode = -1;
		
		if (!isPart) {
			DKDatastoreDefICM dsDefICM = (DKDatastoreDefICM)_ds.datastoreDef();
			DKItemTypeDefICM iTypeDefICM = (DKItemTypeDefICM)dsDefICM.retrieveEntity(getObjectType());
			
			item_rmcode = iTypeDefICM.getDefaultRMCode();
			
		} else {
			if (resourceMeta.getDocumentItemTypeName().equals("") ) {
				
			logBuf.append("DKLobICM::prefetchContent()--> There is some inconsisteny that")
				  .append("retrieve doc toc did not set the docpartitemtypename into the logger");
			
			logger.error(logBuf.toString());
			
			logBuf.setLength(0);
			
			throw new DKException(DKMessageICM.getMessage(3854), 3854);
			}
			
			item_rmcode = lobUtil.getPartRMCode(resourceMeta.getDocumentItemTypeName(), this);
			
			if( logger.isEnabled_debug() )
				logger.debug(new StringBuffer().append("DKLobICM::prefetchContent()--> documentItemTypeName of this part is ").append(resourceMeta.getDocumentItemTypeName()).toString());
		}

		if( logger.isEnabled_debug() )
			logger.debug(new StringBuffer().append("ItemTypeRMCode :  =").append(item_rmcode).toString());

		// Verify that primary replica is on the same RM as the ItemType.
		if (item_rmcode != getRMCode()) {
			throw new DKException("Item can only be prefetched to default resource manager of itemtype");
		} // endif

		try { 
			byte[] xmlOrder = preparePrefetchOrder(optionName_Value_Pair, isPart);
			clientHttpPut = buildHttpPUTRequest(getRMCode(), getCollCode());
			clientHttpPut.sendHTTPRequest(xmlOrder, "text/xml");

			byte[] rawByteArr = null;

			rawByteArr = clientHttpPut.getHTTPResponse();

			try {
				// A DKException from parsing passes through unchanged. Any other parse failure is
				// logged and replaced by message 5024.
				parseHttpXMLResponse(rawByteArr);
			}
			catch (Exception e) {
				int parseFailureCode = -1;
				logger.error("  DKLobICM::prefetchContent() -> Failed to parse XML Response");
				if (e instanceof DKException) {
					throw e;
				}
				logger.error(PDKLogUtil.format_msg_exception(e));
				logger.error(new StringBuffer().append("HTTP response : ").append(rawByteArr).toString());
				throw new DKException(DKMessageICM.getMessage(5024), 5024);
			} // endcatch

			responseCode = clientHttpPut.getResponseCode();
			int errCode = resource.getRMReturnCode();
			// 200 (OK) and 201 (Created) are both accepted as success
			if ((responseCode != 200 && responseCode != 201) || errCode != 0) {
				logger.error("PREFETCH OPERATION FAILED");
			
			throw new DKDatastoreAccessError(DKMessageICM.getMessage(5025) + "  " +
							resource.getRMReturnMsg() +
							" [RM RC = " + errCode +
							", HTTP RC = " + responseCode + ": " + clientHttpPut.getResponseMessage() + "]", 5025);
			} // endif

			if (logger.isEnabled_debug()) {
				logger.debug( new StringBuffer().append("DKLobICM.prefetchContent() : rc=").append( 0 ).toString() );
			}
		} // end try
		catch (Exception e) {
			// DKExceptions pass through as they are. Other exceptions are logged and rethrown as a
			// DKException carrying their message.
			if (e instanceof DKException) {
				throw e;
			} // endif
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(e.getMessage());
		} // end catch
		finally {

			// clear the prefetch collection code
			resourceMeta.setPrefetchCollCode(-1);
			// The finally block runs on failure too, so a part must have its prefetch collection
			// code set again before each call; otherwise the check for a code above 0 fails with
			// 7180.
			_isPrefetchRequested = false;
			// clientHttpPut is still null if the failure came before buildHttpPUTRequest returned.
			if (clientHttpPut != null) {
				clientHttpPut.closeConnection();
			} // endif
		} // end finally
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit(" + DKLobICM.prefetchContent()");
		}
		return true;
	} // end prefetchContent

	/**
	 * The XML body is built from a one-element array holding this object. String.getBytes()
	 * encodes it with the platform default charset.
	 */
	private byte[] preparePrefetchOrder(Hashtable optionName_Value_Pair, boolean isPart) throws DKException, Exception {
		DKLobICM lObjsArr[] = new DKLobICM[1];
		lObjsArr[0] = this;

		checkAndSetRMParms("order", "prefetch");
		checkAndSetRMParms("libname", getLSTuple());
		checkAndSetRMParms("sync", ((Boolean)optionName_Value_Pair.get("synchronous")).toString());

		return lobUtil.getXMLPrefetchOrder(lObjsArr, isPart).getBytes();
	} // end preparePrefetchOrder

	/////////////////////////////////////////////////////////////////////////////////

	//////  Unsupported functions for DKLobICM  /////////////////////////


	/**
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException  
	 */
	public void listContentMeta() throws DKException, Exception {
		// Always throws DKUsageError 341; this operation is not supported for this class.
		throw new DKUsageError(
			new StringBuffer().append(
				DKMessage.getMessage(341)).append(
				this.getClass().getName()).append(
				".add() ").toString(),
			341);
	} // end listContentMeta

	/**
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException  
	 */
	public void retrieveFromCache() throws DKException, Exception {
		throw new DKUsageError(
			new StringBuffer().append(DKMessage.getMessage(341)).append(
			this.getClass().getName()).append(".add() ").toString(),
			341);
	} // end retrieveFromCache

	/**
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public void sendMessage(String bstring, String astring) throws DKException, Exception {
		throw new DKUsageError(
			new StringBuffer().append(
				DKMessage.getMessage(341)).append(
				this.getClass().getName()).append(
				".add() ").toString(),
			341);
	} // end sendMessage

	/**
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException  
	 */
	public synchronized void add(int i, DKRMSMSPairDefICM adkrmsmspairdef[])
		throws DKException, Exception {
		throw new DKUsageError(
			new StringBuffer().append(
				DKMessage.getMessage(341)).append(
				this.getClass().getName()).append(
				".add() ").toString(),
			341);
	} // end add

	/**
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException  
	 */
	public void update(int i, DKRMSMSPairDefICM adkrmsmspairdef[])
		throws DKException, Exception {
		throw new DKUsageError(
			new StringBuffer().append(
				DKMessage.getMessage(341)).append(
				this.getClass().getName()).append(
				".add() ").toString(),
			341);
	}

	/**
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException
	 */
	public boolean replicate(DKRMSMSPairDefICM adkrmsmspairdef[])
		throws DKException, Exception {
		throw new DKUsageError(
			new StringBuffer().append(
				DKMessage.getMessage(341)).append(
				this.getClass().getName()).append(
				".add() ").toString(),
			341);
	} // end replicate

	/**
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException  
	 */
	public boolean replicate() throws DKException, Exception {
		throw new DKUsageError(
			new StringBuffer().append(
				DKMessage.getMessage(341)).append(
				this.getClass().getName()).append(
				".add() ").toString(),
			341);
	} // end replicate

	/**
	 * Narrows a long to int, so sizes above Integer.MAX_VALUE wrap: 3,000,000,000 bytes becomes
	 * -1,294,967,296. This is the in-memory size from the resource, not the datastore length used
	 * by size().
	 */
	public int length() throws DKException, Exception
	{
		return (int)lengthInMemory();
	}

	public synchronized long lengthInMemory()
	{
		return (long)resource.getSize();
	}

	/**
	 * Same int narrowing as length(), applied to the datastore length from the resource meta.
	 */
	public int size() throws DKException, Exception
	{
		return (int)getSize();
	}

	public synchronized long getSize()
	{
		return sizeInDatastore();
	}

	/**
	 * Changes the datastore length reported by getSize and sizeInDatastore, but not length() or
	 * lengthInMemory().
	 */
	protected synchronized void setSize(long value)
	{
		resourceMeta.setResourceLength(value);
	}

	public synchronized long sizeInDatastore()
	{
		return (long) resourceMeta.getResourceLength();
	}

	/**
	 * 
	 * @exception com.ibm.mm.sdk.common.DKException  
	 */
	public void addURLInfo(DKRMInfoICM dkrminfoicm) throws DKException, Exception {
		addRMInfo(dkrminfoicm);
	} // end addURLInfo

	/////////////////////////////////////////////////////////////////////////////////
	public synchronized void catalogContent(String fileName, String rmScopeFilePath)
		throws DKException, Exception {
		if (logger.isEnabled_perf()) {
			logger.perf("+ DKLobICM::catalogContent(filename, rmScopeFilePath");
		}

		// Parts cannot be cataloged directly (7180).
		if (lobUtil.isPart(this)) {
			logger.error("DKLobICM::catalogContent()-->Catalog operation is not allowed directly on a part.");
			throw new DKException(DKMessageICM.getMessage(7180), 7180);
		}

		validateFile(fileName, false);

		// Existing pids are cleared so that prepareCreateResItem generates new ones for this
		// catalog.
		PUtilICM.clearPids(this);

		try {
			// Begin implicit transaction.
			if (logger.isEnabled_trace()) {
				logger.trace("DKLobICM::catalogContent()-->START IMPLICIT TRANSACTION");
			}
			// The order of steps matters. prepareCreateResItem generates the pid, tokens and txid
			// that prepareRMCatalogParameters then reads through getItemId, getToken and the
			// transaction manager. The RM check and item creation follow, and the commit comes
			// last.
			startImplicitTransaction();
			if (logger.isEnabled_trace()) {
				logger.trace("Call prepareCreateResourceItemSP to generate pid,secToken,txToken,txId");
			}
			resImplObj.prepareCreateResItem(this, 0, true);
			
			// Building the catalog order.
			prepareRMCatalogParameters( fileName,  rmScopeFilePath );
			
			if (!validatePrimaryRMForStoreOrReplace(-1, 7, null, -1, -1)) {
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert(fileName);
				inserts.insert(rmScopeFilePath);
				throw new DKException(
					DKMessageICM.getMessage(7165),
					inserts);
			} // endif
			addResAttrsForCreateSP();
			if (logger.isEnabled_debug()) {
				logger.trace("DKLobICM.add():create resource item.");
			}
			resImplObj.createResItem(this, 0);

			if ( logger.isEnabled_debug() ) {
				logger.debug("DKLobICM::catalogContent(int)--> send the rminfo to txmgr");
			}

			getTxManager().updateObjectData(this);

			// Commit implicit stored procedure transaction.
			if (logger.isEnabled_trace()) {
				logger.trace("DKLobICM::catalogContent()-->COMMIT IMPLICIT TRANSACTION");
			}

			commitImplicitTransaction();

			// The change flag is cleared only after a successful commit.
			storageInfo.setChangeFlag(false);
		}
		catch( Exception e ) {
			// Any failure between starting and committing the implicit transaction is handed to
			// rollbackAndLogError.
			rollbackAndLogError( e );
		} finally {
			if (logger.isEnabled_debug()) {
				logger.debug("clear the attributes of update vector in the resourceMeta object");
			}
			// These are cleared on success and failure alike, so replicas and attributes to update
			// must be supplied again before the next store.
			resourceMeta.clearResAttrsToUpdate();
			resourceMeta.setChangedFlag(false);
			replicas.clearAll();
		} // end finally

		if (logger.isEnabled_perf()) {
			logger.perf("- DKLobICM::catalogContent(filename, rmScopeFilePath");
		}
	} // end catalogContent

	/**
	 *  Generates the catalog order parameters and sets them for the RM.
	 */
	private void prepareRMCatalogParameters(String fileName, String rmScopeFilePath) 
		throws DKException, Exception {
		// Builds the catalog order from the ids and tokens generated by prepareCreateResItem, so
		// it must run after that call.
		String itemID = getItemId();
		String version = getVersionNumber();
		String docName = getResourceName();
		String mimeType = getMimeType();
		getOrgFileName();
		String tokenLst = getToken();
		// These locals shadow the txID and user fields.
		String txID = getTxManager().getTxId();
		String lsTuple = getLSTuple();
		String user = getUser();
		String logId = getLogId();
		String logLevel = getLogLevel();

		int colCode = getCollCode();
		String collName = lobUtil.getCollNameById(colCode, getRMCode());
		// With no replicas, _rclist is not recomputed and keeps its previous value, which starts
		// as "".
		if ( replicas.cardinality() > 0 ) {
			_rclist = replicas.getReplicaTupleList(getRMCode(), getCollCode());
		}
		if (logger.isEnabled_debug()) {
			logBuf.append("DKLobICM.setRMAddParameters()==>").append(lineSep);
			logBuf.append("order            =").append("catalog").append(lineSep);
			logBuf.append("lsname           =").append(lsTuple).append(lineSep);
			logBuf.append("token            =").append("********").append(lineSep);
			logBuf.append("objname          =").append(docName).append(lineSep);
			logBuf.append("itemid           =").append(itemID).append(lineSep);
			logBuf.append("version          =").append(version).append(lineSep);
			logBuf.append("collection       =").append(collName).append(lineSep);
			logBuf.append("rclist           =").append(_rclist).append(lineSep);
			logBuf.append("txid             =").append(txID).append(lineSep);
			logBuf.append("user             =").append(user).append(lineSep);
			logBuf.append("retention        =").append(_retntion).append(lineSep);
			logBuf.append("fileName         =").append(fileName).append(lineSep);
			logBuf.append("rmScopeFilePath  =").append(rmScopeFilePath).append(lineSep);
			logBuf.append("logId      =").append(logId).append(lineSep);
			logBuf.append("logLevel      =").append(logLevel).append(lineSep);
			logger.debug(logBuf.toString());
			logBuf.setLength(0);
		}
		checkAndSetRMParms( "order", "catalog" );
		checkAndSetRMParms( "libname", lsTuple );
		checkAndSetRMParms( "token", tokenLst );
		checkAndSetRMParms( "objname", docName );
		checkAndSetRMParms( "item-id", itemID );
		checkAndSetRMParms( "version", version );
		checkAndSetRMParms( "collection", collName );
		checkAndSetRMParms( "rclist", _rclist );
		checkAndSetRMParms( "txid", txID );
		checkAndSetRMParms( "user", user);

		// content type and length are only sent for POST
		if( getHttpStoreMethod().equalsIgnoreCase( "post" ) ){
			checkAndSetRMParms("content-type", mimeType );
			checkAndSetRMParms("content-length", String.valueOf(_clength));
		}
		
		// Retention is always sent. It is 0 unless _retntion was set, and _clength likewise starts
		// at 0.
		checkAndSetRMParms("retention", String.valueOf(_retntion));
		
		checkAndSetRMParms( "filename", fileName );
		checkAndSetRMParms( "filepath", rmScopeFilePath  );
		
		if(isUserTraceLevelON())
			checkAndSetRMParms("log-level", logLevel);
		
		checkAndSetRMParms("log-id", logId);
	}

	/**
	 * Keeps the field and the resource meta in step. Unlike getRMCode, it does not validate the
	 * code or refresh the RM name.
	 */
	public void setRMCode(int rmCode) 
	{
		this.rmCode = rmCode;
		
		resourceMeta.setRMCode(rmCode);
	}

	// Returns the RM code, retrieving it from the resource meta if not yet set.
	public int getRMCode() throws DKException, Exception {
		// Any code below 1, including the initial -1 and 0, counts as unset. The code is loaded
		// from the resource meta once, validated, and its RM name cached. A value of 1 or more is
		// never reloaded here; it changes only through setRMCode.
		if (rmCode < 1) {
			rmCode = resourceMeta.getRMCode();

			if (logger.isEnabled_debug()) {
				logger.debug( new StringBuffer().append("DKLobICM.getRMCode():rmCode=").append( rmCode ).toString() );
			} // endif

			validateRMCode(rmCode);
			
			String rmName =lobUtil.getRMNameById(rmCode);
			
			if ( logger.isEnabled_debug() ) {
				logger.debug( new StringBuffer().append("DKLobICM.getRMCode():rmName=").append( rmName ).toString() );
			} // endif
			
			setRMName( rmName);
		} // endif
		return rmCode;
	} // end getRMCode

	/**
	 * Rejects any code below 1 with message 7250.
	 */
	private void validateRMCode(int rmCode) throws DKException, Exception {
		if (rmCode < 1) {
			if (logBuf == null) {
				logBuf = new StringBuffer();
			} // endif
			logBuf.append("DKLobICM::validateRMCode():");
			logBuf.append("The Resource Manager Code is  ");
			logBuf.append(rmCode).append(" ");
			logBuf.append("Either the meta information has not been retrieved ");
			logBuf.append("from the Library Server for this item,\n");
			logBuf.append("or a meta retrieve was performed with the ");
			logBuf.append("DK_CM_CONTENT_CHILDREN retrieve option only but no ");
			logBuf.append("child items were found.");
			logger.error(logBuf.toString());
			logBuf.setLength(0);
			throw new DKException(DKMessageICM.getMessage(7250), 7250);
		} // endif
	} // end validateRMCode

	/**
	 * Keeps the field and the resource meta's SMS collection code in step.
	 */
	public void setCollCode(int collCode)
	{
		this.collCode = collCode;
		
		resourceMeta.setSMSCollCode(collCode);
	}

    /**
     * @return int - the id for the SMSCollection
     */
    public int getCollCode() throws DKException, Exception { 
        // A value of -1 marks the code as not yet loaded. Any other cached value is returned as
        // is, with no second lookup.
        if (collCode == -1) {
            // collCode has not been initialized yet
            int collCodeTmp = resourceMeta.getSMSCollCode();
            // The name is looked up before the code is checked so that the not-found error below
            // can quote it.
            setSMSCollName(lobUtil.getCollNameById(collCodeTmp, this.getRMCode()));
            collCode = collCodeTmp;
            if (collCode < 0) {
                throw new DKUsageError(DKMessageICM.getMessage(
                    3911) + "(SMSCollection \"" + getSMSCollName() + 
                    "\"" + " not found)", 3911);
            } else if (collCode < 1) {
                if (logBuf == null) {
                    logBuf = new StringBuffer();
                }
                logBuf.append("The collection code was ").append(collCode);
                logBuf.append("This method was probably invoked before the Lob/Part");
                logBuf.append(" was retrieved. Retrieve the Lob/Part explicitly ");
                logBuf.append("before attempting to use this method again. ");
                logger.error(logBuf.toString());
                // logBuf is a shared field, so it is emptied after use to keep the next message
                // from starting with this one.
                logBuf.setLength(0); // clear
                throw new DKException(DKMessageICM.getMessage(7250), 
                    7250);
            }
        }
        return collCode;
    }
    
    public String getToken() {
        return resourceMeta.getToken();
    }

    protected void setUser(String userName) {
        user = userName;
    }

    public String getUser() throws Exception
    {
        // A null or empty user falls back to the datastore's user name, which is then cached.
        if (user == null || user.length() == 0)
            user = getDatastore().userName();

		return user;
    }

    public void setHttpStoreMethod(String method)
    {
    	// An unexpected method is logged but still stored. A null method throws
    	// NullPointerException here.
    	if (!method.equalsIgnoreCase("POST") &&
    		!method.equalsIgnoreCase("PUT"))
    	{
    		logger.error("Invalid store method  "+method+"\n"+
    			"Should be {\""+"POST"+"\"|\""+"PUT"+"\" }");
    	}
    	_httpMethod = method;
    }

    public String getHttpStoreMethod() throws Exception
    {
    	// A null or empty method defaults to PUT, and the default is kept in the field.
    	if (_httpMethod == null || _httpMethod.length() == 0)
    		_httpMethod = "PUT";

		return _httpMethod;
    }

   private boolean isOptionSet(int theOption){
      boolean tmp = false;
      // Option values 512, 1 and 1024 map to contentYes, contentNo and contentOnly. Any other
      // value gives false.
      if(theOption == 512){
         tmp = contentYes;
      }else if(theOption == 1){
     	 tmp = contentNo;
      }else if(theOption == 1024){
     	 tmp = contentOnly;
      }
      return tmp;
   }
    // Streams without a usable mime type get "video/mpeg" as default.
    private void checkMimeType() throws DKException, Exception
   {
      String aID = this.getClass().getName();
      String mimetype = this.getMimeType();
      // Only a blank or "application/binary" type is replaced, and only when the runtime class
      // name is exactly DKVideoStreamICM or DKStreamICM, ignoring case. Classes with other names
      // keep their type.
      if ((((mimetype.trim())== null) ||
               ((mimetype.trim())!= null && (mimetype.trim()).length()==0) ||
                  ((mimetype.trim()).equals("application/binary"))) &&
           (aID.compareToIgnoreCase("com.ibm.mm.sdk.common.DKVideoStreamICM") == 0 ||
              aID.compareToIgnoreCase("com.ibm.mm.sdk.common.DKStreamICM") == 0))
      {
         this.setMimeType("video/mpeg");
      }
   }
    
    protected void setTxManager(PTxManagerExtICM txMgr) throws DKException, Exception
    {
        this.txMgr = txMgr;
    }

    protected PTxManagerExtICM getTxManager() throws DKException, Exception
    {
        // The manager is fetched once from the datastore extension and cached. A manager passed to
        // setTxManager is used instead.
        if( txMgr == null )
            txMgr = (PTxManagerExtICM)getDatastore().getExtension("PTxManagerICM");
        return txMgr;
    }
    
    private void _initLSConfig() throws DKException, Exception
    {
        try
        {
            dkDatastore datastore = getDatastore();

            // dsDef is cached in the field and shared with _initRMConfig and initMimeTypeTable.
            if( dsDef == null )
                dsDef = (DKDatastoreDefICM)datastore.datastoreDef();

            DKConfigurationMgmtICM cfg =
                (DKConfigurationMgmtICM)((DKDatastoreAdminICM)dsDef.datastoreAdmin()).configurationManagement();
            lsCfg = cfg.lsConfigurationMgmt();
        }
        catch( DKException dke )
        {
            // A DKException passes through unchanged. Any other exception is logged and rewrapped
            // as a DKException that carries only its message.
            throw dke;
        }
        catch( Exception e )
        {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }

    private void _initRMConfig() throws DKException, Exception
    {
        dkDatastore datastore = getDatastore();

        if( dsDef == null )
        {
            dsDef = (DKDatastoreDefICM)datastore.datastoreDef();
        }

        DKConfigurationMgmtICM cfg =
        	(DKConfigurationMgmtICM)((DKDatastoreAdminICM)dsDef.datastoreAdmin()).
        	configurationManagement();
        rmCfg = cfg.rmConfigurationMgmt();
    }

     public PConnectHandleICM getConnectHandle()
      throws Exception
    {
        // The handle is the one registered under "DSICM", cast to PConnectHandleICM.
        return (PConnectHandleICM)getDatastore().
                    handle("DSICM").handle();
    }

     private synchronized void openObject(dkResource rc) throws DKException, Exception
     {

         // This always throws usage error 341; the resource is never opened.
         throw new DKUsageError(DKMessage.getMessage(341) + 
              this.getClass().getName() + ".add() " ,
              341);
     }

     private void produceElemXdoPid(Object oInstance, Object oElement)
         throws DKException, Exception
     {
         String dsType = (getPidObject()).getDatastoreType();
         String dsName = (getPidObject()).getDatastoreName();
         String pid = (getPidObject()).pidString();
         String pidToke = "";

         String xdoType = getClassName();

         Element xdoPidElem;
         // oInstance must be a PXMLUtilInstanceInfo and oElement an Element, or the casts throw
         // ClassCastException.
         xdoPidElem = ((PXMLUtilInstanceInfo)oInstance).doc.createElement("xdoPid");
         xdoPidElem.setAttribute("dsType", dsType);
         xdoPidElem.setAttribute("dsName", dsName);
         xdoPidElem.setAttribute("xdoType", xdoType);
         xdoPidElem.setAttribute("pidString", pid);

         ((Element)oElement).appendChild(xdoPidElem);
         return;
     }
     
     private String determineFileExtForXMLContentFile( String mimetype ) throws Exception {
        String fileExt = null;
        String originalFileName = getOrgFileName();
        if ( (null == originalFileName) || (originalFileName.equals("")) ) {
           if (logger.isEnabled_info()) logger.info("Original file name is not set.  Will use default file extension associated with mime type.");
           // use default file extention, based on mime type
           fileExt = getFileExtFromMimeType( mimetype );
        }
        else {
           // determine file extension from original file name
           //   if there are no extensions, fileExt stays null
           int index1 = originalFileName.lastIndexOf (".");
           if (index1 != -1) {
              // Only the text after the last dot is kept: "scan.v2.tif" gives "tif". "notes"
              // leaves null and "notes." gives an empty string, and both end up as no extension.
              fileExt = originalFileName.substring ((index1+1),originalFileName.length());
              if (logger.isEnabled_info()) logger.info("Using file extension from original file name of content loaded.");
           }
        }
        // if fileExt is still null, use no file extension at all, as a last resort
        if (fileExt == null) {
           if (logger.isEnabled_info()) logger.info("File extension cannot be determined, will use no file extension");
           fileExt = "";
        }
        if (logger.isEnabled_debug()) {
           StringBuffer b = new StringBuffer();
           b.append("file extension = ").append(fileExt).append(", ");
           b.append("original file name = ").append(originalFileName);
           logger.debug(b.toString()); 
        }
        return fileExt;
     }

     private Element produceElemXdoValue(Object oInstance, Object oElement)
                     throws DKException, Exception
     {
         String refType = "";
         String refEncoding = ""; //e.g., "Base64"
         String mimeType = "";
         String xmlLink = ""; //e.g., "SIMPLE"
         String href_str = "";
         mimeType = getMimeType();


         // Bit 1 of the options writes the content to a separate file referenced by HREF.
         // Otherwise the content is embedded as Base64.
         if( (((PXMLUtilInstanceInfo)oInstance).options &
                1)
                    ==(1 )) {

            // content goes to a separate file referenced from the xml
            if (this.getContent ()!=null) {
                refType = "file";
                xmlLink = "SIMPLE";

                String fileExt = determineFileExtForXMLContentFile(mimeType);
                
                // Set xdoFileName instance variable to contain the name of the
                // content file that will contain the actual content for this
                // Xdo.  It is name of item_id + version + extension (if any)
                ((PXMLUtilInstanceInfo)oInstance).xdoFileName = getItemId ();
                ((PXMLUtilInstanceInfo)oInstance).xdoFileName += "_";
                ((PXMLUtilInstanceInfo)oInstance).xdoFileName += getVersionNumber ();
                if ((fileExt.length () > 0)){
                    ((PXMLUtilInstanceInfo)oInstance).xdoFileName += ".";
                    ((PXMLUtilInstanceInfo)oInstance).xdoFileName += fileExt;
                }
                // The separator follows the JVM's os.name: a backslash when it contains "Win",
                // otherwise a slash.
                if ((System.getProperty("os.name")).indexOf("Win")!=-1) { // Windows platform
                    href_str = ((PXMLUtilInstanceInfo)oInstance).path +
                        "\\" + ((PXMLUtilInstanceInfo)oInstance).xdoFileName;
                }
                else { // other platforms
                    href_str = ((PXMLUtilInstanceInfo)oInstance).path +
                        "/" + ((PXMLUtilInstanceInfo)oInstance).xdoFileName;
                }

                // now write out content to file, href_str
                getXdoContent(oInstance,oElement,href_str);
            }
            else {
                // With no content in memory, no file is written and no HREF is set.
                refType = "3rdPartyFile";
            }
         }
         else {
            refType = "embed";
            // This branch writes no content itself. It only sets bBase64, which getXdoContent
            // reads to pick the encoding.
            refEncoding = "Base64";
             ((PXMLUtilInstanceInfo)oInstance).bBase64 = true;
         }

         Element xdoValueElem =((PXMLUtilInstanceInfo)oInstance).doc.createElement("xdoValue");
         xdoValueElem.setAttribute("refType", refType);
         // Empty values are left out rather than written as empty attributes. mimeType is the
         // exception and is always written.
         if (refEncoding.length()>0) {
             xdoValueElem.setAttribute("refEncoding", refEncoding);
         }
         xdoValueElem.setAttribute("mimeType", mimeType);

         if (xmlLink.length()>0) {
             xdoValueElem.setAttribute("XML-LINK", xmlLink);
         }
         if (href_str.length()>0) {
             xdoValueElem.setAttribute("HREF", href_str);
         }

         return xdoValueElem;
     }

     private void getXdoContent(Object oInstance, Object oElement, String theFile)
                                    throws DKException, Exception
     {
         Object textnode = null;
         byte[] content = null;
         String content_str = "";
         content = getContent();

         // This is the same bit-1 test as in produceElemXdoValue. When it is set, the content goes
         // to the client file and nothing is appended to the element.
         if( (((PXMLUtilInstanceInfo)oInstance).options &
                 1)==
                 (1 ))
         {
             getContentToClientFile (theFile, 1);
         }
         else
         {
             content_str = null;

             if( ((PXMLUtilInstanceInfo)oInstance).bBase64 )
                 content_str = new String(PBase64.encode(content));
             else
                 content_str = new String(content);

             ((Element)oElement).appendChild(((PXMLUtilInstanceInfo)oInstance).doc.createTextNode(content_str));
         }

         return;
     }

     private String getFileExtFromMimeType(String mimetype)
    		 throws Exception
    {
    	initMimeTypeTable();
    	// Returns null for a mime type with no entry.
    	String fileExt = (String)_mtTable.get(mimetype);
    	return fileExt;
    }

     private void initMimeTypeTable()
    	throws Exception
     {
     	// The table is created once, but every call puts the entries again and nothing is cleared.
     	// Entries from an earlier static load stay after a server load, which overwrites only
     	// matching keys.
     	if (_mtTable == null)
    		_mtTable = new Hashtable();

     	// With no connected datastore a fixed list is used. Otherwise the library server's mime
     	// type definitions supply the extensions.
     	if (null == _ds || false == _ds.isConnected())
     	{
      	    if (logger.isEnabled_debug()) {
                logger.debug("Loading static list of available mimetypes and first listed file extensions for that mime type.");
            }
     		_mtTable.put("application/octet-stream", "bin");
	   		_mtTable.put("application/vnd.ibm.modcap", "modcap");
	   		_mtTable.put("application/vnd.lotus-1-2-3", "123");
	   		_mtTable.put("application/vnd.lotus-freelance", "freelance");
	   		_mtTable.put("application/vnd.lotus-wordpro", "lwp");
	   		_mtTable.put("application/vnd.ms-excel", "xsl");
	   		_mtTable.put("application/vnd.ms-powerpoint", "ppt");
	   		_mtTable.put("application/vnd.visio", "vsd");
	   		_mtTable.put("application/vnd.framemaker", "framemaker");
	   		_mtTable.put("application/postscript", "pst");
	   		_mtTable.put("application/wordperfect5.1", "wordperfect");
	   		_mtTable.put("application/msword", "doc");
	   		_mtTable.put("application/macwriteii", "macw");
	   		_mtTable.put("application/dca-rft", "rft");
	   		_mtTable.put("application/afp", "afp");
	   		_mtTable.put("application/lin", "lin");
	   		_mtTable.put("application/pdf", "pdf");
	   		_mtTable.put("image/tiff", "tif");
	   		_mtTable.put("image/gif", "gif");
	   		_mtTable.put("image/jpeg", "jpg");
	   		_mtTable.put("image/bmp", "bmp");
	   		_mtTable.put("image/pcx", "pcx");
	   		_mtTable.put("image/g3fax", "g3f");
	   		_mtTable.put("image/x-dcx", "dcx");
	   		_mtTable.put("image/x-pcx", "pcx");
	   		_mtTable.put("video/mpeg", "mpg");
	   		_mtTable.put("video/quicktime", "mov");
	   		_mtTable.put("video/x-ibm-ivs", "mpg");
	   		_mtTable.put("video/x-ms-asf", "asf");
	   		_mtTable.put("video/x-msvideo", "avi");
	   		_mtTable.put("audio/basic", "audiobasic");
	   		_mtTable.put("audio/mpeg", "mpeg");
	   		_mtTable.put("audio/vnd.qcelp", "qcp");
	   		_mtTable.put("audio/x-aiff", "aiff");
	   		_mtTable.put("audio/x-midi", "midi");
	   		_mtTable.put("audio/x-wav", "wav");
	   		_mtTable.put("text/plain", "txt");
	   		_mtTable.put("text/html", "html");
	   		_mtTable.put("text/xml", "xml");
	   		_mtTable.put("text/enriched", "txt");
     	}
     	else // connected to library server
     	{

           if (logger.isEnabled_debug()) {
              logger.debug("Going to library server to get list of all available mimetypes and first listed file extensions for that mime type.");
           }
    		// get list of mime types supported by this data store
    		// and get first file extension associated with mime type
    		// as the preference

    		// get datastore def
    		if (dsDef == null) {
    			dsDef = (DKDatastoreDefICM) _ds.datastoreDef();
    		}

    		// get datastore admin
    	    DKDatastoreAdminICM dsAdmin = (DKDatastoreAdminICM) dsDef.datastoreAdmin();

    	 	// get list of mime types from the mime type mgmt interface
    	 	DKSequentialCollection collMimeTypes =
    			(DKSequentialCollection) dsAdmin.mimeTypeMgmt().listMimeTypes();

    		//iterate all mime types
    		dkIterator iterMimeTypes = collMimeTypes.createIterator();

    		while (iterMimeTypes.more()) {

    	           // get mime type definition
    	           DKMimeTypeDefICM mimeTypeDef = (DKMimeTypeDefICM) iterMimeTypes.next();

    	           // get mime type
    	           String mimetype = mimeTypeDef.getMimeType();

    	           // get "list of" file extensions suffixes for this mime type, separated by spaces
    	           String suffixes = mimeTypeDef.getSuffixes();
    		    // Only the first space-separated suffix is kept, so "tif tiff" gives "tif". A mime
    		    // type whose suffix list is null or empty gets no entry.
    		    if (suffixes!=null) {
    				if (!suffixes.equals("")) {
    					// tokenize by spaces
    		 			StringTokenizer tokst = new StringTokenizer (suffixes);
    					if (tokst.hasMoreTokens()) {
    						String onesuffix = tokst.nextToken();

    		                	// insert into hashtable: key=mimetype,
    		                	// element = file extension (file extension without the ".")
    		                	_mtTable.put(mimetype, onesuffix);
    				      	}
    		              	}
    	            } //(suffixes!=null) {


    	      } //while (iterMimeTypes.more())

    	} // else connected to library server

     }

    private boolean parseNewVersionOption(int newVersionOption)
    {
        boolean newVersion = false;

        // Only bit 2 of the option selects a new version; other bits are ignored.
        if(( (newVersionOption & 2))>0 )
        {
            newVersion = true;
        }

        if (logger.isEnabled_debug()) {
            logger.trace("parseNewVersionOption() returned with :" + newVersion);
        }
        
        if( (newVersionOption & (2))>0 )
        {
              newVersion = true;
        }

        return newVersion;
    }
    
    protected void rollbackImplicitTransaction() throws Exception {
        // getTxManager assigns txMgr itself, so its return value is not needed here or in the two
        // methods below.
        if (txMgr==null) {
            getTxManager();
        }
        txMgr.rollbackImplicitTx();
    }

    protected void startImplicitTransaction() throws Exception {
        if (txMgr==null) {
            getTxManager();
        }
       txMgr.startImplicitTx(); 
    }

    protected void commitImplicitTransaction() throws Exception {
        if (txMgr==null) {
            getTxManager();
        }
       txMgr.commitImplicitTx();
    }
    
   /**
    * The codes are set before the names, and the name lookups use the new codes.
    */
   private void changeRMSMSPair(int newRMCode, int newSMSCollCode) throws Exception {
  	    //  change RM code with new
 	    changeRMCode (newRMCode);
	   // change SMS code with new
	    changeSMSCode (newSMSCollCode);
	   // change name values as well
	     setRMName(lobUtil.getRM(newRMCode).getName()); 
	   setSMSCollName(lobUtil.getCollNameById(newSMSCollCode, newRMCode));
   }

   private void changeRMCode(int newRMCode) {
      setRMCode(newRMCode);
   }

   private void changeSMSCode(int newSMSCollCode) {
      setCollCode(newSMSCollCode);
   }
    
    public DKReplicaInfoICM getReplicaInfo() {
        return replicas;
    }

    public PResourceMetaICM getResourceMeta() throws DKException, Exception {
        // resourceMeta and resource are transient, so after deserialization they are null and
        // rebuilt here. An existing object without a datastore gets one attached.
        if (resourceMeta != null) {
            if (resourceMeta.getDatastore() == null)
                resourceMeta.setDatastore(getDatastore());
        } else {
            resourceMeta = new PResourceMetaICM(logger);
            resourceMeta.setDatastore(getDatastore());
        }
        return resourceMeta;
    }

    public PLobResourceICM getResourceObject() throws DKException, Exception {
        if (resource != null) {
            if (resource.getDatastore() == null)
                resource.setDatastore(getDatastore());
        } else {
            // The resource is built on the same meta object that getResourceMeta returns.
            resource = new PLobResourceICM(getResourceMeta(), logger);
            resource.setDatastore(getDatastore());
        }
        return resource;
    }
    
    public String getLastRCMessage() {
        return lastrcmessage;
    }
    public int getLastRC(){
        return lastrc;
    }
    
    public void setLastRCMessage( String msg ) {
        lastrcmessage = msg;
    }
    public void setLastRC( int rc ){
        lastrc = rc;
    }

    private void initRMTuple(DKRMInfoICM rm) throws DKException, Exception {
        // Only RM platform 3 gets a tuple; for any other platform the RM is left unchanged.
        if (rm.getRMPlatform() != 3) {
            return;
        }
        new PBase64();
        String uId = rm.getRMUserId();
        String pwd = rm.getRMPassword();
        // The tuple is the Base64 of the trimmed user id and password joined by a colon, taken as
        // ASCII bytes.
        rm.setRMTuple(PBase64.encode((uId.trim() + ":" + pwd.trim()).getBytes("ASCII")));
    }

    private void addResAttrsForCreateSP() throws DKException, Exception {
        if (logger.isEnabled_debug()) {
            logger.debug("DKLobICM::addResAttrsForCreateSP()--> add the attributes need to be"
                    + "sent to the ICMCreateItemSP" + lineSep);
        }
        
        int xdoClassId = -1;
        DKNVPair[] attrs = null;
        
        xdoClassId = lobUtil.getXDOClassId(this);

        // A class id of zero or below aborts with message 3854.
        if( xdoClassId > 0 )
        {
            resourceMeta.setXDOClassId(xdoClassId);
                        
        }
        else
        {
            logger.error("DKLobICMICM::addResAttrsForCreateSP()()-->" +
                        " xdoClassId for the itemtype(" +
                        this.getObjectType() + ") returned" + xdoClassId);

            throw new DKException(DKMessageICM.getMessage
                (3854));
        }
        
        
        resourceMeta.setAttributesToUpdate(resourceMeta.getKeyValues());

        // ORIFNAME is sent only when isLSVersionEqualtoOrAbove accepts 8, 2, 0, 700.
        if (lobUtil.isLSVersionEqualtoOrAbove(this, 8,
                2, 0,
                700))
        {
            attrs = new DKNVPair[1];
            attrs[0] = new DKNVPair("ORIFNAME", resourceMeta.getOriginalFileName());
            resourceMeta.setAttributesToUpdate(attrs);
        }
        
    }

    private void addRMResonseValuesToAttrsToUpdateVector()
            throws DKException, Exception {
        // There are exactly eight slots, and all are filled before the array is passed on.
        DKNVPair[] attrs = new DKNVPair[8];
        attrs[0] = new DKNVPair("RESOURCELENGTH", new Double(
                (double) getSize()));
        DKTimestamp dkTimeStampWU;
        String strTimeWU;

        dkTimeStampWU = null;

        strTimeWU = getUpdatedTimestamp();

        // A blank timestamp leaves the value null. A non-blank one must be in Timestamp.valueOf
        // form, yyyy-mm-dd hh:mm:ss with optional fractions, or IllegalArgumentException is
        // thrown.
        if (strTimeWU != null && !(strTimeWU.trim()).equals(""))
            dkTimeStampWU = new DKTimestamp(Timestamp.valueOf(strTimeWU));

        // The code is narrowed to short, so values above 32767 wrap; for example, 40000 becomes
        // -25536.
        attrs[1] = new DKNVPair("RMCODE", new Short((short) (getRMCode())));

        // getCollCode loads and checks the code first, so this throws when the collection is
        // missing or its code is zero.
        int collCode = getCollCode();
        attrs[2] = new DKNVPair("SMSCOLLCODE", new Short((short) (collCode)));
        attrs[3] = new DKNVPair("OBJECTUPDATED", dkTimeStampWU);

        DKTimestamp dkTimeStampWC;
        String strTimeAdd;

        dkTimeStampWC = null;
        strTimeAdd = getCreatedTimestamp();

        if (strTimeAdd != null && !(strTimeAdd.trim()).equals(""))
            dkTimeStampWC = new DKTimestamp(Timestamp.valueOf(strTimeAdd));

        attrs[4] = new DKNVPair("OBJECTCREATED", dkTimeStampWC);

        int mimeType = resourceMeta.getMimeTypeId();
        attrs[5] = new DKNVPair("MIMETYPEID", new Integer(mimeType));

        // reset attributes for replication values
        int replStatus = 0;
        // Both replication flags are cleared before RESOURCEFLAG is read from the meta object.
        resourceMeta.setWaitingForReplicator(false);
        resourceMeta.setReplicasExist(false);
        attrs[6] = new DKNVPair("RESOURCEFLAG", new Short(
                resourceMeta.getResoureFlag()));

        attrs[7] = new DKNVPair("EXTOBJECTNAME", getResourceName());

        resourceMeta.setAttributesToUpdate(attrs);
        
    }

    private void addUserSettableResAttrsToUpdateVector()  
                throws DKException, Exception{

        // ORIFNAME is added only when an original file name was set and the library server passes
        // the same version check as in addResAttrsForCreateSP.
        if ((resource.isOrginalFileNameSet())
            && lobUtil.isLSVersionEqualtoOrAbove(this, 8,
                2, 0,
                700))
        {
            
            resourceMeta.setAttributesToUpdate(
                new DKNVPair("ORIFNAME", getOrgFileName()));
        }
        
        return;

        
    }

    /**
     * Adds this object to the library server and to a third party server.
     *
     * @param   thirdPartyServerDef
     *          Definition of the third party server that manages the object.
     *
     * @param   options
     *          Bitwise flags specifying how the LobICM is to be added.
     *
     * @throws DKException
     *           if the add operation fails.
     */
    public synchronized void add(DKThirdPartyServerDef thirdPartyServerDef,
            int options) throws DKException, Exception {

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKLobICM::add(DKThirdPartyServerDef,"
                    + "int bitwiseAddOptions='" + options + "')  this=" + this);
        }

        // The order matters: server parameters are extracted before the add and copied back into
        // thirdPartyServerDef after it.
        extractThirdPartyParameters(thirdPartyServerDef);

        addFrom(options);

        populateBackThirdPartyParameters(thirdPartyServerDef);

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKLobICM::add(DKThirdPartyServerDef,"
                    + "int bitwiseAddOptions='" + options + "')  this=" + this);
        }
    }

    /**
     * Updates this object on the library server and on a third party server,
     * asynchronously when _asyncflag is set.
     *
     * @param   thirdPartyServerDef
     *          Definition of the third party server that manages the object.
     *
     * @param   options
     *          Bitwise flags specifying how the LobICM is to be updated.
     *
     * @throws DKException
     *           if the update operation fails.
     */
    public synchronized void update(DKThirdPartyServerDef thirdPartyServerDef,
            int options) throws DKException, Exception {

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKLobICM::update(DKThirdPartyServerDef,int) "
                    + this);
        }
        if (logger.isEnabled_debug()) {
            logger.debug(" DKLobICM::update(DKThirdPartyServerDef,int) option = "
                    + options + " " + this);
        }

        extractThirdPartyParameters(thirdPartyServerDef);

        // _asyncflag is a public field read at call time, so setting it changes the path taken by
        // the next update.
        if (_asyncflag) {
            updateFromAsync(options);
        } else {
            updateFrom(options);
        }
        
        populateBackThirdPartyParameters(thirdPartyServerDef);

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKLobICM::update(DKThirdPartyServerDef,int) "
                    + this);
        }
    }
	
	/**
	 * Retrieves content of the object on the server to the third-party server.
	 */
	public synchronized void retrieve(DKThirdPartyServerDef tpserver, int Option) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		    logger.trace_entry_exit("+ DKLobICM::retrieve(DKThirdPartyServerDef,int) "+ this);
		if (logger.isEnabled_debug())
		    logger.debug(" DKLobICM::retrieve(DKThirdPartyServerDef,int) option = "
							 + Option + " " + this);

		// Must run first. It fills the fields, the resource timestamps and the size that the
		// retrieval works with, and a null server fails before anything is retrieved.
		extractThirdPartyParameters(tpserver);

		retrieveTo(Option);

		// Runs after the retrieval so the caller's server definition carries the timestamps the
		// resource holds afterwards.
		populateBackThirdPartyParameters(tpserver);
		
		if (logger.isEnabled_trace_entry_exit())
		    logger.trace_entry_exit("- DKLobICM::retrieve(DKThirdPartyServerDef,int) " + this);
	}

	/**
	 * Retrieves the object to a specified third-party server.
	 * This method uses DKNVPair to indicate the retrieve option.
	 *
	 * @param tpserver   third-party server definition.
	 * @param optionNVPair   option NVPair user can send to notify retrieval options.
	 *
	 * @exception DKException       General exception.
	 * @exception Exception       General exception.
	 */
	public synchronized void retrieve(DKThirdPartyServerDef tpserver, DKNVPair optionNVPair[]) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		    logger.trace_entry_exit("+ DKLobICM::retrieve(DKThirdPartyServerDef,DKNVPair[]) "+ this);
		int lOption = 0;
		this.optionNVPair = optionNVPair;
		// The option is read before the server is looked at, so a null option array fails before a
		// null server would.
		lOption = extractNVPairRetrieveOption(optionNVPair);
		extractThirdPartyParameters(tpserver);
		retrieveTo(lOption);
		populateBackThirdPartyParameters(tpserver);
		
		if (logger.isEnabled_trace_entry_exit())
		    logger.trace_entry_exit("- DKLobICM::retrieve(DKThirdPartyServerDef,DKNVPair[]) " + this);
	}

	/**
	 * Sets the <CODE>DKNVPair</CODE> array that contains location information for add operation.
	 * @param	newAddLocation	The <CODE>DKNVPair</CODE> array giving location information.
	 */
	public void setAddLocation(DKNVPair[] newAddLocation) throws DKUsageError {
	
		// The array is stored before it is checked, so an array that fails the check stays in
		// place and getAddLocation returns it.
		_addLocation = newAddLocation;
		
		checkLocationParameters("ADD");
		
		// Set changed and changed not yet read back 
		resource.setDataChangedDeferredRead();
		
		return;
	
	}
	/**
	 * Returns the <CODE>DKNVPair</CODE> array that contains location information for add operation.
	 * @return	The <CODE>DKNVPair</CODE> array giving location information.
	 */
	public DKNVPair[] getAddLocation() {
		
		return _addLocation;
		
	}
	
	/**
	 * Sets the <CODE>DKNVPair</CODE> array that contains location information for update operation.
	 * @param	newUpdateLocation	The <CODE>DKNVPair</CODE> array giving location information.
	 */
	public void setUpdateLocation(DKNVPair[] newUpdateLocation) throws DKUsageError {
	
		// As with the add array, a rejected array still stays stored.
		_updateLocation = newUpdateLocation;
		
		checkLocationParameters("UPDATE");
		
		// Set changed and changed not yet read back 
		resource.setDataChangedDeferredRead();
		
		return;
	
	}
	
	/**
	 * Returns the <CODE>DKNVPair</CODE> array that contains location information for update operation.
	 * @return	The <CODE>DKNVPair</CODE> array giving location information.
	 */
	public DKNVPair[] getUpdateLocation() {
		
		return _updateLocation;
		
	}

	/**
	 * Sets the exact location defined in the <CODE>DKNVPair</CODE> array for add operation.
	 * @param newAddLocationOption identifies the exact location.
	 * Valid options are: MEMORY, STREAM, FILE and THIRD_PARTY
	 * @throws DKUsageError Indicating a usage error by customer application software.
	 * @throws DKException General exception.
	 */	
	public void setAddLocationOption(String newAddLocationOption) throws DKException {

		if (logger.isEnabled_debug())
		{
	      logger.debug("DKLobICM::setAddLocationOption() - Location to be set to " + newAddLocationOption);
		}
		
		// check if array has been set
		if (_addLocation == null || _addLocation.length == 0 || _addLocation[0] == null)
		{
	      // An option can only narrow an array already given through setAddLocation; without one
	      // it is rejected.
	      logger.error("DKLobICM.setAddLocationOption()-->Trying to change a location which has not been set");
	      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
		}
		
		// Matched after trimming and uppercasing, so " file " selects FILE.
		String option = newAddLocationOption.trim().toUpperCase();
		
		if (option.equals("MEMORY"))
		{
			_addOp = "MEMORY";
		}
		else if (option.equals("FILE"))
		{
			_addOp = "FILE";
		}
		else if (option.equals("STREAM"))
		{
			_addOp = "STREAM";
		}
		else if (option.equals("THIRD_PARTY"))
		{
			_addOp = "THIRD_PARTY";
		}
		else if (option.equals("CATALOG"))
		{
	      // CATALOG gets its own message here; setUpdateLocationOption treats it like any other
	      // unknown option.
	      logger.error("DKLobICM.setAddLocationOption()-->" + "CATALOG operation not supported at this time");
	      throw new DKUsageError(DKMessage.getMessage(341) +
	          this.getClass().getName() + ".add() ", 341);
		}
		else
		{
	      logger.error("DKLobICM.setAddLocationOption()-->Invalid parameter passed : " + newAddLocationOption);
	      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
		}
		
		// _addOp is already assigned at this point, so when the array does not contain the option,
		// the new value stays set while the exception is thrown.
		if (!verifyLocationFromNVPair(_addOp, _addLocation))
		{
	      logger.error("DKLobICM.setAddLocationOption()-->Specified location : " + newAddLocationOption
	            + "not found in Location NVPair array");
	      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
		}
		
		if (logger.isEnabled_debug())
		{
	      logger.debug("DKLobICM::setAddLocationOption() - Location set to " + _addOp);
		}
	
		return;
	
	}
	
	/**
	 * Sets the exact location defined in the <CODE>DKNVPair</CODE> array for update operation.
	 * @param newUpdateLocationOption identifies the exact location.
	 * Valid options are: MEMORY, STREAM, FILE and THIRD_PARTY
	 * @throws DKUsageError Indicating a usage error by customer application software.
	 * @throws DKException General exception.
	 */	
	public void setUpdateLocationOption(String newUpdateLocationOption) throws DKException {

		if (logger.isEnabled_debug())
		{
	      logger.debug("DKLobICM::setUpdateLocationOption() - Location to be set to " + newUpdateLocationOption);
		}
		
		// check if array has been set
		if (_updateLocation == null || _updateLocation.length == 0 || _updateLocation[0] == null)
		{
	      // An option can only narrow an array already given through setUpdateLocation.
	      logger.error("DKLobICM.setUpdateLocationOption()-->Trying to change a location which has not been set");
	      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
		}
		
		// Matched after trimming and uppercasing, as for the add option.
		String option = newUpdateLocationOption.trim().toUpperCase();
		
		if (option.equals("MEMORY"))
		{
			_updateOp = "MEMORY";
		}
		else if (option.equals("FILE"))
		{
			_updateOp = "FILE";
		}
		else if (option.equals("STREAM"))
		{
			_updateOp = "STREAM";
		}
		else if (option.equals("THIRD_PARTY"))
		{
			_updateOp = "THIRD_PARTY";
		}
		else
		{
	      logger.error("DKLobICM.setUpdateLocationOption()-->Invalid parameter passed : " + newUpdateLocationOption);
	      throw new DKUsageError(DKMessageICM.getMessage(3657)
	        + " - unsupported option "
	        + newUpdateLocationOption, 3657);
		}
		
		// _updateOp is already assigned here, so a rejected option stays set while the exception
		// is thrown.
		if (!verifyLocationFromNVPair(_updateOp, _updateLocation))
		{
	      logger.error("DKLobICM.setAddLocationOption()-->Specified location : " + newUpdateLocationOption
	            + "not found in Location NVPair array");
	      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
		}
		
		if (logger.isEnabled_debug())
		{
	      logger.debug("DKLobICM::setUpdateLocationOption() - Location set to " + _updateOp);
		}

		return;
	
	}
	
	/**
	 * Copies the resource timestamps back into the third-party server definition.
	 */
	private void populateBackThirdPartyParameters(DKThirdPartyServerDef server) throws DKException, Exception {
		
		// Both values come from the resource, which extractThirdPartyParameters primed from this
		// same definition.
		server.setCreationDate(resource.getCreatedTimestamp());
		server.setUpdateDate(resource.getUpdatedTimestamp());

		return;
		
	} 
	
	private void extractThirdPartyParameters(DKThirdPartyServerDef server) throws DKException, Exception {
		
		if (server == null)
		{
	      logger.error("DKLobICM.extractThirdPartyParameters()" + "-->DKThirdPartyServerDef passed is null");
	      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
		}
		else
		{	
			// Every field is overwritten from the definition, so nothing carries over from an
			// earlier call.
			_hostname = server.getHostName();
			_port = server.getPort();
			_protocol = server.getProtocol();
			_filename = server.getFileName();
			
			_filelist = server.getInputFileList();
			_filepath = server.getFilePath();
			_uid = server.getUserId();
			_passwd = server.getPassword();
			_cdate = server.getCreationDate();
			// The dates and the input content length are also pushed into the resource and the
			// size, not just kept in fields.
			resource.setCreatedTimeStamp(_cdate);
			_clength = server.getInputContentLength();
			setSize(_clength);
			_retntion = server.getRetention();
			_upddate = server.getUpdateDate();
			resource.setUpdatedTimeStamp(_upddate);
			_asyncflag = server.isAsyncOperation(); 
			
			// A blank MIME type keeps the resource's current one.
			if (server.getMimeType().trim().length() > 0)
			{
				resourceMeta.setMime(server.getMimeType());
			}

		}
		return;
		
	}

	
    /* This method is responsible for verifying the content of _addLocation
     * and _updateLocation and for setting the matching location option
	 */
	private void checkLocationParameters(String operation) throws DKUsageError {
	
		DKNVPair location[] = null;
		String type = null;
		String filename = "";
		String strNextParam = null;

	if (logger.isEnabled_trace())
	{
		logger.trace("DKLobICM::checkLocationParameters()- Enter");
	}

		// operation can be a retrieve, an add or an update operation

		if (logger.isEnabled_debug())
		{
	      logger.debug("DKLobICM::checkLocationParameters() - action is " + operation);
		}
		// Only ADD and UPDATE pick an array. Any other operation leaves location null and fails
		// the check below.
		if (operation.equals("ADD"))
		{
			location = _addLocation; 
		}
		else if (operation.equals("UPDATE"))
		{
			location = _updateLocation;
		}
		
		
		if (location == null || location.length == 0 || location[0] == null)
		{
	      logger.error("DKLobICM.checkLocationParameters()-->DKNVPair passed is null");
	      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
		}
	  {
		    // Each recognised name overwrites type, so with several locations the last one becomes
		    // the option. For example, [FILE, MEMORY] ends as MEMORY, though the FILE name was
		    // still checked.
		    for (int index = 0; index < location.length; index++)
		    {
		    	// look for operator as the name of the DKNV pair
		    	strNextParam = location[index].getName().trim().toUpperCase();
				if (strNextParam.equalsIgnoreCase("MEMORY"))  /* process MEMORY parameter */
				{
					type = "MEMORY";
	
			    	if (logger.isEnabled_debug())
			    		logger.debug("DKLobICM::checkLocationParameters() - Location found MEMORY");	
	
				}
				else if (strNextParam.equalsIgnoreCase("FILE"))   /* process FILE parameter */
				{
					type = "FILE";

					if (logger.isEnabled_debug())
				    	logger.debug("DKLobICM::checkLocationParameters() - Location found FILE");				
	
					filename = location[index].getValue().toString().trim();
					
			    	if (logger.isEnabled_debug())
				    	logger.debug("DKLobICM::checkLocationParameters() - filename is " + filename);
					
					// A blank or whitespace-only file name is rejected; the file itself is not
					// looked at here.
					if (filename.length() <= 0)
					{
				      logger.error("DKLobICM.checkLocationParameters()-->invalid Filename in the DKNVPair");
				      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
					}
			    	
				}
				else
				{
					if (strNextParam.equalsIgnoreCase("STREAM")) /* process STREAM parameter */
					{
						type = "STREAM";
		
						if (logger.isEnabled_debug()) 
							logger.debug("DKLobICM::checkLocationParameters() - Location found STREAM");
		
						// A null value fails instanceof too, so a STREAM pair without a stream is
						// rejected.
						if (!(location[index].getValue() instanceof InputStream))
						{
					      throw new DKUsageError(DKMessageICM.getMessage(3657)
					          + " - invalid STREAM object in the DKNVPair", 3657);
						}
					  
						// the stream must be followed by its LENGTH pair
						index ++;
						// The increment above consumes the pair after STREAM, so the loop never
						// examines it as a location. A STREAM in the last slot has no LENGTH pair
						// and is rejected.
						if (index >= location.length)
						{
					      throw new DKUsageError(DKMessageICM.getMessage(3657)
					          + " - invalid stream LENGTH in the DKNVPair", 
					        3657);
						}				  
						// look for operator as the name of the DKNV pair
						strNextParam = location[index].getName().toString().trim();			
						if (logger.isEnabled_debug())
							logger.debug("DKLobICM::checkLocationParameters() - next parameter is " + strNextParam);						
						// The LENGTH name is matched case-insensitively, and its value is not
						// checked here.
						if (!strNextParam.equalsIgnoreCase("LENGTH"))
						{
					      logger.error("DKLobICM.checkLocationParameters()-->invalid stream LENGTH in the DKNVPair");
					      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
						}
		
					}
					/* Set third party operation */
					else if (strNextParam.equalsIgnoreCase("THIRD_PARTY"))
					{
						type = "THIRD_PARTY";
						
						if (logger.isEnabled_debug())
							logger.debug("DKLobICM::checkLocationParameters() - Location is THIRD_PARTY");
							
							// A null value fails instanceof as well, so the pair must carry a real
							// server definition.
							if (!(location[index].getValue() instanceof DKThirdPartyServerDef))
							{
						      logger.error("DKLobICM.checkLocationParameters()" + "-->invalid ThirdPartyServerDef object in the DKNVPair");
						      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
							}
							
					}
					
					else if (strNextParam.equalsIgnoreCase("CATALOG")) /*CATALOG operation not supported at this time*/
					{
				      logger.error("DKLobICM.checkLocationParameters -->" + "CATALOG operation not supported at this time");
				      throw new DKUsageError(DKMessage.getMessage(341) +
				          this.getClass().getName() + ".add() ", 341);
					}

					// Only names other than MEMORY and FILE reach this check. An unknown name
					// throws only while no location has been recognised yet; after one was found,
					// later unknown names are skipped.
					if (type == null)
					{
				      logger.error("DKLobICM.checkLocationParameters()-->no valid parameter found in the DKNVPair");
				      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
					}
				if (logger.isEnabled_trace_entry_exit())
				{
		          logger.trace_entry_exit("DKLobICM::checkLocationParameters()- return");
				}
				}
		    }
	    }
		
		// The result replaces any option chosen earlier through setAddLocationOption or
		// setUpdateLocationOption.
		if (operation.equals("ADD"))
		{
			_addOp = type;
		}
		else if (operation.equals("UPDATE"))
		{
			_updateOp = type;
		}
		else if (operation.equals("RETRIEVE"))
		{
			_retrieveOp = type;
		}
		return;

	}
	
	/**
	 * Get the <CODE>DKNVPair</CODE> array for add operation.
	 * @return <CODE>DKNVPair</CODE> array for add operation.
	 */
	public DKNVPair[] getAddNP()
	{
		return _addLocation;
	}
	
	/**
	 * Get the <CODE>DKNVPair</CODE> array for update operation.
	 * @return <CODE>DKNVPair</CODE> array for update operation.
	 */
	public DKNVPair[] getUpdateNP()
	{
		return _updateLocation;
	}

	/**
	 * Checks the location option - one of MEMORY, FILE, STREAM or THIRD_PARTY for add operation
	 * 
	 * @return a string defining location option
	 */
	public String getAddOp()
	{
		return _addOp;
	}

	/**
	 * Checks the location option for retrieve operation
	 * 
	 * @return a string defining location option
	 */
	public String getRetrieveOp()
	{
		return _retrieveOp;
	}
	/**
	 * Checks the location option - one of MEMORY, FILE, STREAM or THIRD_PARTY for update operation
	 * 
	 * @return a string defining location option
	 */
	public String getUpdateOp()
	{
		return _updateOp;
	}

	/**
	 * Stores content from a third-party server.
	 *
	 * @param tpserver	third-party server definition
	 *
	 * @exception DKException    general exception
	 * 
	 * @see #storeFrom
	 */
	public void store(DKThirdPartyServerDef tpserver) throws DKException, 
			Exception {
	
        if (logger.isEnabled_trace_entry_exit()) 
            logger.trace_entry_exit("DKLobICM::store(DKThirdPartyServerDef)-> extractThirdPartyParameters()");
    
		// Must precede the branch: _asyncflag is refreshed from the server definition only here,
		// and it decides between the asynchronous and synchronous store.
		extractThirdPartyParameters(tpserver);
		
		// Checking asynchronous flag from the third-party server definition
		if (_asyncflag) {
          if (logger.isEnabled_trace()) 
              logger.trace("DKLobICM::store(DKThirdPartyServerDef)-> storeFromAsync()");
			storeFromAsync();
		}
		else {
          if (logger.isEnabled_trace()) 
              logger.trace("DKLobICM::store(DKThirdPartyServerDef)-> storeFrom()");
			storeFrom();
		}

		return;

	}

	/**
	 * Replaces content from a third-party server.
	 *
	 * @param tpserver	third-party server definition
	 *
	 * @exception DKException    general exception
	 *
	 * @see #replaceFrom
	 */
	public void replace(DKThirdPartyServerDef tpserver) throws DKException, 
			Exception 
	{
		if (logger.isEnabled_trace()) 
		    logger.trace("DKLobICM::update(DKThirdPartyServerDef)- Enter");

		// As in store, this refreshes _asyncflag before it picks the asynchronous or synchronous
		// replace.
		extractThirdPartyParameters(tpserver);

		if (_asyncflag) {
            if (logger.isEnabled_trace()) 
                logger.trace("DKLobICM::update(DKThirdPartyServerDef)-> replaceFromAsync()");
			replaceFromAsync();
		}
		else {
            if (logger.isEnabled_trace()) 
                logger.trace("DKLobICM::update(DKThirdPartyServerDef)-> replaceFrom()");
			replaceFrom();
		}

	}
	/**
	 * Replaces the content with the content of the given file.
	 */
	public synchronized void updateResource(String fileName) throws DKException,
	    Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		{
	      logger.trace("DKLobICM.updateResource(fileName):");
		}
		// Validate the input file
		setSize(validateFile(fileName));
		// Reached only if validateFile returns, so a rejected file leaves the size and name as
		// they were.
		setOrgFileName(fileName);
		// Set changed and changed not yet read back 
		resource.setDataChangedDeferredRead();
		try
		{
	        // A zero-byte file still goes through the exits, the store and the commit, only
	        // flagged as having no content; the stream variant returns early instead.
	        if (getSize() == 0) 
	            resourceMeta.setNoContent(true);
	        DKResourceItemExitsICM resourceItemexits = PUtilICM
	            .getResourceItemExits((dkDatastoreIntICM) getDatastore());
	        DKExitPropertiesICM exitProperties = PUtilICM
	            .getItemExitProperties((dkDatastoreIntICM) getDatastore());
	        // Run the replace exits around the store on the primary resource manager
	        PCommonExitEngineICM.exitOpPreReplaceContent(this,
	            (short) 3, resourceItemexits,
	            exitProperties, logger);
	        // When this check fails, the pre-replace exit has already run and the post-replace
	        // exit never runs.
	        int startingWrc = 7;
	        if (!validatePrimaryRMForStoreOrReplace(-1, 5, fileName, -1,
	            startingWrc, resourceItemexits, exitProperties))
	            throw new DKException(DKMessageICM.getMessage(7160), 7160);
	        PCommonExitEngineICM.exitOpPostReplaceContent(this,
	            (short) 3, resourceItemexits,
	            exitProperties, logger);
			// Only after a successful store are the response values queued as attributes, the
			// object data updated and the implicit transaction committed, in that order.
			addRMResonseValuesToAttrsToUpdateVector();			
			getTxManager().updateObjectData(this); 
		    if (logger.isEnabled_trace())
		    	logger.trace("DKLobICM::update(String,int)-->COMMIT IMPLICIT TRANSACTION");                    
			commitImplicitTransaction();			
		}
		catch (Exception e) 
		{
          // Logs and rethrows the same exception; nothing already done here is undone.
          logger.error(e.toString());
			throw e;
		}

	}
	/**
	 * Replaces the content with the given number of bytes from the input stream.
	 */
	public synchronized void updateResource(InputStream inputStream,long length)
	throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("DKLobICM.updateResource(InputStream,length):");
		// Validate input stream exists,is valid
		lobUtil.validateInputStreamForStore(inputStream,length);
		setSize(length);
		// Set changed and changed not yet read back 
		resource.setDataChangedDeferredRead();
		try {
	        // Zero length returns before the exits, the store and the commit, though the data is
	        // already marked changed. For example, length 0 with a header set only logs an info
	        // message.
	        if (getSize() == 0) { 
	            resourceMeta.setNoContent(true);
	            // If header/trailer aren't used, dont add warning
	            if (resource.getHeader() != null ||
	                resource.getTrailer() != null)
	                logger.info("Warning: DKLobICM::updateResource()-->"
	                    + "Header/trailer is not added to the content because,"
	                    + "there is not content set for this item");
	            return;
	        }
	        DKResourceItemExitsICM resourceItemexits = PUtilICM
	            .getResourceItemExits((dkDatastoreIntICM) getDatastore());
	        DKExitPropertiesICM exitProperties = PUtilICM
	            .getItemExitProperties((dkDatastoreIntICM) getDatastore());
	        // Run the replace exits around the store on the primary resource manager
	        PCommonExitEngineICM.exitOpPreReplaceContent(this,
	            (short) 3, resourceItemexits,
	            exitProperties, logger);
	        int startingWrc = 7;
	        // The declared length is passed on with the stream, so it must match what the stream
	        // delivers.
	        if (!validatePrimaryRMForStoreOrReplace(-1, 6, inputStream,
	            length, startingWrc, resourceItemexits, exitProperties)) {
	            throw new DKException(DKMessageICM.getMessage(7160), 7160);
	        }
	         PCommonExitEngineICM.exitOpPostReplaceContent(this,
	            (short) 3, resourceItemexits,
	            exitProperties, logger);
			addRMResonseValuesToAttrsToUpdateVector();	            
			getTxManager().updateObjectData(this);
            if (logger.isEnabled_trace())
            	logger.trace("DKLobICM::updateResource(InputStream,int,int)-->COMMIT IMPLICIT TRANSACTION");
			commitImplicitTransaction();			
		}
		catch (Exception e)
		{
          // Logs and rethrows; the changed flag and size set above remain.
          logger.error(e.toString());
			throw e;
		}

	}
	
	/**
	 * Only traces entry and exit; no content is deleted here.
	 * 
	 * @exception DKException       General exception.
	 */		
	public synchronized void deleteResource() throws DKException, Exception
    {
      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit ("Entry#DKLobICM::deleteResource()-->");
      }
      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit ("Exit#DKLobICM::deleteResource()..");
      }
    }	
	
	/**
	 * Retrieves the object or a portion of the object, using the retrieve option
	 * passed in the DKNVPair array.
	 *
	 * @param optionNVPair      option NVPair user can send to notify retrieval options.
	 * @param startPos          start position of the retrieval of the object.
     * @param endPos            end position of the retrieval of the object.
	 */
	public synchronized Object retrieve(DKNVPair optionNVPair[], long startPos, long endPos) throws DKException, Exception
	{
		Object retrieveContent = null;
		if (logger.isEnabled_perf())
			logger.perf("+ DKLobICM::retrieve(DKNVPair[],long,long) "+ this);
		this.optionNVPair = optionNVPair;
		retrieveContent = retrieve(extractNVPairRetrieveOption(optionNVPair), startPos, endPos);
		if (logger.isEnabled_perf())
			logger.perf("- DKLobICM::retrieve(DKNVPair[],long,long) " + this);
		return retrieveContent;
	}
	
	/**
	 * Retrieves the object or a portion of the object using the given file name,
	 * with the retrieve option passed in the DKNVPair array.
	 *
	 * @param optionNVPair      NVPair input Object that defines retrieval options.
	 * @param fileName          name of the file.
	 * @param startPos          start position of the retrieval of the object.
     * @param length            length of the portion to retrieve.
	 **/	

	public synchronized void retrieve(DKNVPair optionNVPair[], String fileName, int startPos,
		 int length) throws DKException, Exception
	{
			if (logger.isEnabled_perf()) 
				logger.perf("+ DKLobICM::retrieve(DKNVPair[],String,int,int) "+ this);			
			this.optionNVPair = optionNVPair;			
			int retrieveOption = extractNVPairRetrieveOption(optionNVPair);							
			retrieve(retrieveOption, fileName, startPos, length);
			if (logger.isEnabled_perf()) 
				logger.perf("- DKLobICM::retrieve(DKNVPair[],String,int,int) " + this);
        	return ;
	}
	
	/**
     * Returns an input stream on the object content, using the retrieve option
     * passed in the DKNVPair array.
     *
     * @param optionNVPair      option NVPair user can send to notify retrieval options.
     * @exception DKException       General exception.
     * @exception Exception       Exception.
     */
    public synchronized InputStream getInputStream(DKNVPair optionNVPair[], int startPos,
           int endPos)
           throws DKException, Exception
    {
        this.optionNVPair = optionNVPair;
        InputStream is = getInputStream(extractNVPairRetrieveOption(optionNVPair), startPos, endPos);
        return is;
	}	
	
	
	/**
	 * Retrieves the object using the retrieve option passed in the DKNVPair array.
	 *
	 * @param optionNVPair      option NVPair user can send to notify retrieval options.
	 *
	 * @exception DKException       General exception.
	 * @exception Exception       General exception.
	 */
	
	public void retrieve(DKNVPair optionNVPair[]) throws DKException, 
			Exception
	{
		if (logger.isEnabled_perf()) 
			logger.perf("+ DKLobICM::retrieve(DKNVPair[]) "+ this); 
		this.optionNVPair = optionNVPair;
		retrieve(extractNVPairRetrieveOption(optionNVPair));
		if (logger.isEnabled_perf()) 
			logger.perf("- DKLobICM::retrieve(DKNVPair[]) " + this);
	    return;

	}

	/**
	 * Retrieves the object using the given file name, with the retrieve option
	 * passed in the DKNVPair array.
	 *
	 * @param fileName          name of the file.
	 * @param optionNVPair      option NVPair user can send to notify retrieval options.
	 */

	public synchronized void retrieve(String fileName, DKNVPair optionNVPair[])
		 throws DKException, Exception
	{
			if (logger.isEnabled_perf()) 
				logger.perf("+ DKLobICM::retrieve(String,DKNVPair[]) "+ this);			
			this.optionNVPair = optionNVPair;			
			int retrieveOption = extractNVPairRetrieveOption(optionNVPair);							
			retrieve(retrieveOption, fileName, -1, -1);
			if (logger.isEnabled_perf()) 
				logger.perf("- DKLobICM::retrieve(String,DKNVPair[]) " + this);
        	return ;
	}
	/**
	 * this method extracts the retrieve option from the NVpair
	 */
	private int extractNVPairRetrieveOption(DKNVPair nvpair[]) throws DKException, Exception 
	{
		int i = 0;
		String strNextParam = null;
		Object retrieveoptn = null; 
		
		// A null array is rejected before any retrieval or server handling starts.
		if (nvpair == null)
		{
	      logger.error("DKLobICM.extractNVPairRetrieveOption()" + "-->DKNVPair passed is null");
	      throw new DKUsageError(DKMessageICM.getMessage(3657), 3657);
		}
		  else
		  {
		    for (i = 0; i < nvpair.length; i++) 
		    {
			  // search for known parameters in nv list 
			  strNextParam = nvpair[i].getName();

			  // Unlike the location check, this name match is exact and case-sensitive; pairs with
			  // other names are ignored.
			  if (strNextParam.equals("RETRIEVE_OPTION")) 
			  {
			    // Found one
			    retrieveoptn = nvpair[i].getValue();
			  }
		    }
		  }
		// The value must be an Integer. If several pairs are named RETRIEVE_OPTION, the last one
		// in the array wins.
		return ((Integer)retrieveoptn).intValue();
	}

  /**
   * Returns true if one of the given pairs has the given name.
   */
  private boolean verifyLocationFromNVPair(String name, DKNVPair[] nvPairs) {
    boolean found = false;
    for (int i = 0; i < nvPairs.length; i++) {
      // A null nvPairs array or a null name on a pair throws NullPointerException; with duplicate
      // names the first match ends the search.
      if (nvPairs[i].getName().equals(name)) {
        found = true;
        break;
      }
    }
    return found;
  }

  public void setChangeSMSRequested(boolean changeSMS)
    throws DKException, Exception {
    _isChangeSMSRequested = changeSMS;
  }

  public boolean isChangeSMSRequested()
    throws DKException, Exception {
    return _isChangeSMSRequested;
  }
  
  private DKLobICM(DKLobICM src) throws DKException, Exception {
  }

  public PLobUtilICM getLobUtil() {
    return lobUtil;
  }

  /**
   * Retrieves the HTTP URL(s) for the content, using the retrieve operation.
   * The URLs are used to retrieve contents programmatically over the Web (HTTP).
   *  
   * @param retrieveOption retrieve + checkout options
   * @param offset start byte of the content from which the bytes will be retrieved,
   *               -1 together with length -1 for the whole content
   * @param length length of the bytes to be retrieved, -1 together with offset -1
   *               for the whole content
   * @param replicaOption DK_ICM_GETALLREPLICAURLS for the URLs of all replicas,
   *               otherwise the URL of the replica where the object is initially stored
   * @return
   *       array of content URLs       
   * @see  			DKRetrieveOptionsICM
   * @see 			DKDatastoreICM
   * @see 			DKConstantICM
   */	  	
  public synchronized String[] getContentURLs(int retrieveOption,
			        int offset,
			        int length,
				    int replicaOption) 
    throws DKException, Exception {
  	  
	// retrieve operation
	return getContentURLs(1, retrieveOption, offset, length,
		replicaOption);

  }
  	
  /**
   * Retrieves URL(s) for the attribute or part depending on operation passed in the option argument.
   * The URLs are used to retrieve contents programmatically over the Web (HTTP).
   * Only the retrieve operation returns URLs; the store and update operations
   * throw a DKUsageError. Checking out a part exclusively is not allowed.
   *  
   * @param option operation for which the URLs are needed (retrieve, store or update)
   * @param retrieveOption retrieve + checkout options, -1 for the default
   * @param offset start byte of the content from which the bytes will be retrieved,
   *               -1 together with length -1 for the whole content
   * @param length length of the bytes to be retrieved, -1 together with offset -1
   *               for the whole content
   * @param replicaOption DK_ICM_GETALLREPLICAURLS for the URLs of all replicas,
   *               otherwise the URL of the replica where the object is initially stored
   * @return
   *       array of content URLs       
   * @see  			DKRetrieveOptionsICM
   * @see 			DKDatastoreICM
   * @see 			DKConstantICM
   */	
  public synchronized String[] getContentURLs(int option,
			        int retrieveOption,
			        int offset,
			        int length,
				    int replicaOption) 
    throws DKException, Exception {
    	
     // Trace for entry/exit
	if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ DKLobICM::getContentURLs"); //$NON-NLS-1$
	}
	
	// set default replicaOption to getting DK_ICM_GETINITIALRMURL
	if (replicaOption != 2)
	{
		// Anything other than 2 is treated as 1, so an unknown value such as 0 or 7 falls back to
		// the single URL of the initially stored copy.
		replicaOption = 1;
	}

    if (logger.isEnabled_debug()) {
      logger.debug("DKLobICM::getContentURLs(option,offset,len, repopt): "
				+ "replicaOption = " + replicaOption); //$NON-NLS-1$
	}
									    	
	// checkout exclusively of a part is not allowed
	if (lobUtil.isPart(this) && ((retrieveOption & 8) > 0)) {
		// This check runs before the operation is looked at, so an exclusive checkout (bit 8) on a
		// part is refused with 303 for store and update as well as retrieve.
		logger.error("DKLobICM::getContentURLs()--> " //$NON-NLS-1$
				 + "checkout exclusively of a part is not allowed."); //$NON-NLS-1$
		throw new DKUsageError(DKMessage.getMessage(303),
                               303);

	}
		
	// Bits are tested in the order 1, 2, 4, so an option with several bits set takes the first
	// match; option 3 is handled as a retrieve.
	if ((option & 1) > 0) {
		if (retrieveOption == -1)
		  retrieveOption = 1;
		// Options with bits outside 0x109 are refused with 303; for example 0x109 passes and 0x011
		// throws.
		if ((retrieveOption & ~0x109) > 0)
		  throw new DKUsageError(DKMessage.getMessage(303),
		                         303);

		DKNVPair[] subValueArray = null;
		
		//retrieve by offset and length
		boolean hasRange = true;
		// The range is dropped only when both values are -1; offset -1 with length 10 still counts
		// as a range.
		if (offset == -1 && length == -1) {
		    hasRange = false;
		}
		
		if (logger.isEnabled_debug()) {
		  logger.debug("DKLobICM::getContentURLs(option,offset,len):values(" + 
		  	retrieveOption + "," + offset + "," + length + ")"); //$NON-NLS-1$
		}
		
		// retrieve the meta-data of the object before getting the URLs
		if (logger.isEnabled_trace()) {
          logger.trace("DKLobICM::getContentURLs():call retrieve(option,offset,len).."); //$NON-NLS-1$
		}
		// Must run before _contentUrlForRetrieve and the replica list are read below.
		initRetrieve(retrieveOption, hasRange, offset, length,
			_isMetaRetrieved, false, true);

                if (replicaOption == 1 )
                {
		    // The URL is copied out before resetStateAfterRetrieve is called; the all-replica path
		    // below never calls it.
		    String urlVector[] = new String[1];
      		    // prepare the URLs for retrieve
		    urlVector[0] = _contentUrlForRetrieve;
		    resetStateAfterRetrieve();
		    if (logger.isEnabled_trace()) {
		      logger.trace(
			 "DKLobICM::getContentURLs()--> : OPTION - DK_ICM_GETINITIALRMURL :" 
			  + urlVector[0] ); 
              logger.trace(
                "DKLobICM::getContentURLs()--> : DK_ICM_GETINITIALRMURL - URL :" 
			    +	 urlVector[0] ); 
			}
		    // This early return skips the exit trace at the end of the retrieve branch.
		    return urlVector;

	        }
		//create the replica vector with only one replica(initially stored) 
		DKRMInfoICM repInfo = replicas.getSpecificRMInfo(0);
		// Keep only entry 0, the initially stored copy, so the list starts from it before the
		// other replicas are fetched into it.
		replicas.clearAll();
		replicas.addRMInfo(repInfo);		
		

		// Retrieve all the replicas using ICM Stored Procedure
		if (replicaOption != 1 )
		{
			// By this point replicaOption can only be 2, because it was normalised to 1 or 2 above
			// and 1 has already returned, so this branch always runs.
			if (logger.isEnabled_trace())
		    {
               logger.trace(
					"DKLobICM::getContentURLs()--> : OPTION - DK_ICM_GETALLREPLICAURLS "); 
			}
			DKPidICM masteritemId = getICMPid();
			String[] tempItemIds = new String[1];
      		// The item key has the form itemId:version; for example item A1 at version 3 gives
      		// "A1:3".
      		tempItemIds[0] = new String (masteritemId.getItemId()+":"+
      									masteritemId.getVersionNumber());
			// The last argument here is 1, while getReplicaList passes 0 for the same call.
			resImplObj.retrieveReplicasOfResItem(this, tempItemIds,
													   (short)1, (short)1);
		}
		
		// build a URL for each replica
		String returnURL = "";
		int arrayListSize = replicas.cardinality();
        // Sized after the replica fetch, so the URLs are in the same order as the replica list,
        // one per entry.
        String urlVector[] = new String[arrayListSize];

		for(int vecCounter = 0; vecCounter < arrayListSize ; vecCounter ++) {
		  DKRMInfoICM rmInfo = replicas.getSpecificRMInfo(vecCounter);
		  // retrieve the urls of all the replicas available/stored in this attribute
		  returnURL = buildHttpGetRequest(rmInfo, hasRange, offset, length, true);
		  urlVector[vecCounter] = returnURL;
		  if (logger.isEnabled_trace()) {
		    logger.trace("DKLobICM::getContentURLs()--> :" + returnURL); //$NON-NLS-1$
		  }

		}
		
	    // trace exit for this method
	    if (logger.isEnabled_trace_entry_exit()) {
		  logger.trace_entry_exit("- DKLobICM::getContentURLs"); //$NON-NLS-1$
		}
		
		return urlVector;
		 
	}	 
	else if ((option & 2) > 0) {
	  // For store, -1 defaults to 8192, and only the bits in 0x2008 (8 and 8192) are accepted
	  // before the final refusal.
	  if (retrieveOption == -1)
		  retrieveOption = 8192;
	  if ((retrieveOption & ~0x2008) > 0)
		  throw new DKUsageError(DKMessage.getMessage(303),
		                         303);
	 // In transaction state 2 the caller gets 5048 instead of 341; in every case a store request
	 // ends in an exception.
	 if(txMgr!=null && txMgr.getTxState() == 2){
          throw new DKUsageError(DKMessageICM.getMessage(5048),
                                      5048); 
         }
	  throw new DKUsageError(
	    DKMessage.getMessage(341)
	      + getClass().getName() + ".getContentURLs() with DK_CM_STORE operation",
	    341); 
	}
	else if ((option & 4) > 0) {
	  // Update follows the same rules as store: -1 defaults to 8192, the bits must lie in 0x2008,
	  // and the call always throws.
	  if (retrieveOption == -1)
		  retrieveOption = 8192;
	  if ((retrieveOption & ~0x2008) > 0)
		  throw new DKUsageError(DKMessage.getMessage(303),
	        303);
	  // In transaction state 2 the error is 5048; otherwise it is 341.
	  if(txMgr!=null && txMgr.getTxState() == 2){
       throw new DKUsageError(DKMessageICM.getMessage(5048),
                                      5048); 
        }
	  throw new DKUsageError(
	    DKMessage.getMessage(341)
	      + getClass().getName() + ".getContentURL() with DK_CM_UPDATE operation",
	    341); 
	}
	else {
	  // Invalid option specified
	  throw new DKUsageError(DKMessage.getMessage(303),
                              303);
    }	
  }// end getContentURLs()
  
  /**
   * Retrieves the replicas related information for a particular object in the
   * form of DKRMSMSPairDefICM  
   *
   * @return
   *       List of DKRMSMSPairDefICM objects for the attribute   
   */	  	
  public DKRMSMSPairDefICM[] getReplicaList() 
    throws DKException, Exception {
    	
    if (logger.isEnabled_trace_entry_exit()) 
      logger.trace_entry_exit("Entry - DKLobICM::getReplicaList"); 
        
    // retrieve the meta-data of the object before getting the replicas
    if (!_isMetaRetrieved)
    	retrieve(0);

	//create the replica vector with only one replica(initially stored) 
	DKRMInfoICM repInfo = replicas.getSpecificRMInfo(0);
	// Trims the list to the initially stored copy before all replicas are retrieved, as in
	// getContentURLs.
	replicas.clearAll();
	replicas.addRMInfo(repInfo);	
	DKPidICM masteritemId = getICMPid();
	String[] tempItemIds = new String[1];
    // Same itemId:version key as in getContentURLs, for example "A1:3".
    tempItemIds[0] = new String (masteritemId.getItemId()+":"+ //$NON-NLS-1$
		                         masteritemId.getVersionNumber());   //$NON-NLS-1$

	// retrieve all the replicas 
	resImplObj.retrieveReplicasOfResItem(this, tempItemIds, (short)1, (short)0);
	
	int arrayListSize = replicas.cardinality();
	DKRMSMSPairDefICM[] mList = new DKRMSMSPairDefICM[arrayListSize];
	
	for(int vecCounter=0; vecCounter < arrayListSize ; vecCounter++) {
	  DKRMInfoICM rmInfo = replicas.getSpecificRMInfo(vecCounter);
	  mList[vecCounter] = new DKRMSMSPairDefICM(rmInfo.getRMname(),rmInfo.getCollection());
	  // RM and collection codes are narrowed to short here.
	  mList[vecCounter].setRMCode((short)rmInfo.getRMCode());
	  mList[vecCounter].setSMSCode((short)rmInfo.getCollectionId());
	  if (logger.isEnabled_trace()) 
	    logger.trace("DKLobICM::getReplicaList()--> :" + mList[vecCounter]); //$NON-NLS-1$

	}
	
    // trace exit for this method
    if (logger.isEnabled_trace_entry_exit()) 
      logger.trace_entry_exit("Exit - DKLobICM::getReplicaList"); //$NON-NLS-1$
            
	// Meta is retrieved only for this method
	_isMetaRetrieved = false;
	
	// The meta flag was cleared just above, so the next call retrieves the meta-data again.
	return mList;

  }// end getReplicaList()

  /**
   * Returns the status of asynchronous operation
   * @return boolean value;
   *         true if asynchronous operation failed
   *         false otherwise
   */
  public boolean getAsyncStatus() {
    // True means the asynchronous operation failed.
    return resourceMeta.isAsyncFailed();
  }

  /**
  * Finds out the timeout value used for retrieve/checkout operations
  * and sets it in this LOB object; keeps the defaults if there is no datastore.
  * Also finds out the value of flag related to SSL and sets it
  * in this LOB object
  * @throws DKException, Exception
  */
  private void setRMtimeoutInfo()
      throws DKException, Exception {

    // The datastore field is refreshed on every call; when it is null, the timeout, interval and
    // SSL fields keep their current values.
    datastore = getDatastore();
    if (datastore != null) {
      // Get options flag for timeout behavior
      timeout_flag = ((Boolean) datastore.getOption(102)).booleanValue();
      // When the flag is off, timeout and interval keep their previous values, which are 5000 and
      // 5 on a new object.
      if (timeout_flag) {
        timeout = ((Long) datastore.getOption(100)).longValue();
        interval = ((Long) datastore.getOption(101)).longValue();
      }
// flag to use SSL or not during generation of urls
      _useSSLForURLBasedRetrieves = ((Boolean) datastore.getOption(103)).booleanValue();
    }
  }

  private void validateRMForChangeSMS() throws DKException, Exception {
    DKRMInfoICM rmInfo = replicas.getSpecificRMInfo(0);
    // Changing the collection requires the object's RM code to match that of the first replica;
    // otherwise 7186 is thrown with the RM name appended.
    if(resourceMeta.getRMCode() != rmInfo.getRMCode()) {
    	String rmName = lobUtil.getRMNameById((short)rmInfo.getRMCode());
      logBuf.append("Failed to change the storage of the object from one collection to other because ")
      .append("the Resource manager [")
      .append(rmName)
      .append("] is not available or online");
      logger.error(logBuf.toString());
      throw new DKException(DKMessageICM.getMessage(7186)+ ": " + rmName ,7186); 
    }
    
  }

  /**
  * This method will cause to the addition of specified header at the very 
  * beginning of the resource.
  * @param byte[] contains header data passed by user
  * 
  */
  public void addContentHeader(byte[] dataHeaderInfo) {
    resource.setHeader(dataHeaderInfo);	
  }

  /**
  * This method will cause to the addition of specified trailer at the very 
  * end of the resource.
  * @param byte[] contains trailer data passed by user
  * 
  */
  public void addContentTrailer(byte[] dataTrailerInfo) {
    resource.setTrailer(dataTrailerInfo);	
  }

  /**
  * This method will update the SMS collection name and code to the
  * changed collection
  * @throw DKException, Exception
  */
  private void updateChangedCollName()
    throws DKException, Exception {

    String changedCollName = resourceMeta.getChangedCollectionName();
    if (logger.isEnabled_debug())
      logger.debug("DKLobICM::updateChangedCollection -> changed collection name="+changedCollName);
    int collId = -1;
    // The collection id is looked up against the current RM code, and it is used whenever no
    // target collection replaces it.
    collId = lobUtil.getCollIdByName(changedCollName, getRMCode());
    if (lobUtil.isPart(this)) {
      // A part with change SMS requested under operation 5 switches both code and name to the
      // target collection.
      if (isChangeSMSRequested() && operation==5) {     		
    		  changedCollName = resourceMeta.getChangedTargetCollectionName();
    		  collId = lobUtil.getCollIdByName(changedCollName, getRMCode());
    		  collCode = collId;
    		  resourceMeta.setSMSCollCode(collId);
    		  this.setSMSCollName(changedCollName);
      }   	  
      else if (isChangeSMSRequested() && operation != 5) {     		
    		  resourceMeta.setSMSCollCode(collId);
    	    collCode = collId; 
      }   	  
    	else {
        resourceMeta.setSMSCollCode(collId);
        this.setSMSCollName(changedCollName);
        collCode = collId; 
      }           
    }
    else {
      // For a non-part, a change SMS request always moves code and name to the target collection,
      // whatever the operation.
      if (isChangeSMSRequested()) { // change sms requested: use the target collection
        changedCollName = resourceMeta.getChangedTargetCollectionName();
        collId = lobUtil.getCollIdByName(changedCollName, getRMCode());
        collCode = collId; 
        resourceMeta.setSMSCollCode(collId);
        this.setSMSCollName(changedCollName);
      }
      else {
        resourceMeta.setSMSCollCode(collId);
        this.setSMSCollName(changedCollName);
        collCode = collId;
      }        
    }
    // Only the first replica is updated, and an empty replica list is left as it is.
    if (replicas.cardinality() > 0 ){
    	DKRMInfoICM rmInfo = replicas.getSpecificRMInfo(0);
    	rmInfo.setCollection(changedCollName);
    	rmInfo.setCollectionId(collId);
    	replicas.updateRMInfo(rmInfo,0);
    }
  }
  
  /**
   * Turn on/off the prefetch option at the part level. This method is applicable
   * only for the part level LobObjects.
   * 
   * @param boolean prefetch -  value indicating the prefetch option
   *        		true  Metadata of preceding parts will be cached
   *        		false Metadata of preceding parts will not be cached		
   * 
   * @throw DKException, Exception
   */
  public void setPrefetchRequested(boolean prefetch)
    throws DKException, Exception {

  	// Only parts accept the prefetch setting; any other object gets 5251.
  	if (!lobUtil.isPart(this)) {
      logger.error("This method should be called on the DKLobICM, "
      	+ "only in the context of part");
      throw new DKException(DKMessageICM.getMessage(5251) , 
                                            5251); 				    	
    }
  	
    _isPrefetchRequested = prefetch; 	

  } 
  
  /**
   * Returns true if prefetch Requested is set, false otherwise.
   * 
   * @return boolean - result
   * 
   * @throw DKException, Exception
   */
  public boolean isPrefetchRequested()
    throws DKException, Exception {
      
    return _isPrefetchRequested;  
  }  
  
  /**
   * Returns if user trace is ON which will be passed to server-side
   * 
   * @return boolean - setting
   * 
   */
  private boolean isUserTraceLevelON() {
  	
  	logger.trace_entry_exit("+DKLobICM.isUserTraceLevelON()"); //$NON-NLS-1$

    short userTraceLevel = 0; //default - switched off
    boolean isUserTraceLevelON = false;
    
    if (getDatastore() != null) {
      if (getDatastore() instanceof DKDatastoreICM) {
        userTraceLevel = ((DKDatastoreICM)getDatastore()).getUserTraceLevel();
      }
    }
    
    // Any nonzero level counts as on, for example 1 or 3.
    if (userTraceLevel != 0){
      isUserTraceLevelON = true;
    }
      
    logger.trace_entry_exit("-DKLobICM.isUserTraceLevelON() returned" + isUserTraceLevelON); //$NON-NLS-1$
          
    return isUserTraceLevelON;
    
  }	
  
  /**
   * Returns logging tracing level for logging into DB used from server-side
   * 
   * @return String - traceLevel
   * 
   */
  private String getLogLevel() {
  	
  	logger.trace_entry_exit("+DKLobICM.getLogLevel()"); //$NON-NLS-1$

    // Stays empty unless the datastore is a DKDatastoreICM; the level is appended in decimal, so
    // level 3 gives "3".
    String traceLevel = "";
    
    if (getDatastore() != null) {
      if (getDatastore() instanceof DKDatastoreICM) {
        traceLevel += ((DKDatastoreICM)getDatastore()).getUserTraceLevel();
      }
    }

    logger.trace_entry_exit("-DKLobICM.getLogLevel() returned" + traceLevel); //$NON-NLS-1$
          
    return traceLevel;
    
  }	

  /**
   * Returns logId to be used for logging into DB and Trace used from server-side
   * 
   * @return String - logId
   * 
   */
  private String getLogId() {
  	
    logger.trace_entry_exit("+DKLobICM.getLogId()"); //$NON-NLS-1$

    // "?" is returned when there is no DKDatastoreICM.
    String logId = "?";
    
    if (getDatastore() != null) {
      if (getDatastore() instanceof DKDatastoreICM) {
        logId = ((DKDatastoreICM)getDatastore()).getLogID();
      }
    }

    logger.trace_entry_exit("-DKLobICM.getLogId() returned" + logId); //$NON-NLS-1$
          
    return logId;
    
  }	
  
  /**
   * Returns whether retrieving content from the given resource manager
   * is to be logged as an event
   */
  protected boolean logRMEvent(DKRMInfoICM rminfo) 
    throws DKException, Exception {
    
    dkDatastore mdatastore = getDatastore();
    
    // The definition is fetched once and reused on later calls.
    if (dsDef == null)
      dsDef = (DKDatastoreDefICM) mdatastore.datastoreDef();
        
    // If not part
    // Retrieve the Viewlist to get the ItemTypeId
    // The ItemViewName == ObjectType Id
    // Retrieve the ItemView using the above info
    // Retrieve the ItemType using the above info
    // Set the flag
    
    // If part
    // Retrieve the Document ItemType Name 
    // Retrieve the ItemView using the above info
    // Retrieve the ItemType using the above info
    // Set the flag
    
    DKItemTypeDefICM itemTypeDef = null;
    DKItemTypeViewDefICM itemTypeViewDef = null;

    if (!lobUtil.isPart(this)) {
      itemTypeViewDef = dsDef.retrieveItemTypeView(getObjectType());
      if (itemTypeViewDef != null) {
        itemTypeDef = (DKItemTypeDefICM) dsDef.retrieveEntity(itemTypeViewDef.getItemTypeId());
      }
      if (logger.isEnabled_debug()) {
        logger.debug("DKLobICM::logRMEvent() -> ViewName " + getObjectType()); //$NON-NLS-1$
        logger.debug("DKLobICM::logRMEvent() -> View " + itemTypeViewDef); //$NON-NLS-1$
        logger.debug("DKLobICM::logRMEvent() -> itemType " + itemTypeDef); //$NON-NLS-1$
      }
    }
    else {
    	// For a part, the view is looked up only when the document item type name is non-empty;
    	// otherwise itemTypeDef stays null and the result is false.
    	if ((getResourceMeta().getDocumentItemTypeName() != null) && (getResourceMeta().getDocumentItemTypeName().length() > 0)) {
          itemTypeViewDef = dsDef.retrieveItemTypeView(this.getResourceMeta().getDocumentItemTypeName());
    	}
        if (itemTypeViewDef != null) {
          itemTypeDef = (DKItemTypeDefICM) dsDef.retrieveEntity(itemTypeViewDef.getItemTypeId());
        }
        if (logger.isEnabled_debug()) {
          logger.debug("DKLobICM::logRMEvent() -> ViewName " + this.getResourceMeta().getDocumentItemTypeName()); //$NON-NLS-1$
          logger.debug("DKLobICM::logRMEvent() -> View " + itemTypeViewDef); //$NON-NLS-1$
          logger.debug("DKLobICM::logRMEvent() -> itemType " + itemTypeDef); //$NON-NLS-1$
        }
    }
    boolean isAuditLoggingEnabled = false;
    
    DKResourceMgrDefICM resourceMgrDef = null;
    // A null rminfo leaves resourceMgrDef null, so the result is false.
    if (rminfo!=null) resourceMgrDef = lobUtil.getRM(rminfo.getRMCode());
    
    // retrieve-content event flag set, library server level supports it and not an HTTP resource manager
    if (itemTypeDef != null && resourceMgrDef != null
        && (itemTypeDef.getItemEventFlag() & 0x20) > 0
        && getConnectHandle().isLSVersionEqualOrAbove83FP1() && resourceMgrDef.getPlatform() != 3) {
      // All four conditions must hold: event flag bit 0x20, a known RM, library server at 8.3 FP1
      // or above, and an RM platform other than 3; for example flag 0x21 qualifies and 0x01 does
      // not.
      isAuditLoggingEnabled = true;
      if (logger.isEnabled_debug()) 
        logger.debug("DKLobICM.logRMEvent(): logRMEvent =" + isAuditLoggingEnabled); //$NON-NLS-1$
    }
    if (logger.isEnabled_debug()) { 
      if (itemTypeDef != null) {
        boolean itemtypeEventLogEnabled = ((itemTypeDef.getItemEventFlag() & 0x20) > 0);
        logger.debug("DKLobICM::logRMEvent() -> Audit-flag set : " + itemtypeEventLogEnabled);  //$NON-NLS-1$
      }
      else {
        logger.debug("DKLobICM::logRMEvent() -> itemTypeDef is null , so itemtypeEventLogEnabled is false");
      }
    }

          
    return isAuditLoggingEnabled;
  }
}
