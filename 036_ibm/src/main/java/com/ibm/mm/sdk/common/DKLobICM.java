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
        return resource == null ? false : ((PLobResourceICM)resource).isSet();
    }
    
//check whether has the content
    public boolean isNull()
    {
        // A missing resource counts as null content, and isSet reports false for it.
        return resource == null ? true : ((PLobResourceICM)resource).isNull();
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
    
        // The cast means a non-DKLobICM argument fails with ClassCastException. A different object
        // type throws DKXDOError 343 rather than returning false.
        if (getObjectType().equals(((DKLobICM)parameter).getObjectType()) == false)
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
      return ((PLobResourceICM)resource).getData();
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
       ((PLobResourceICM)resource).strToFile(filename, mode);
    }

    public boolean loadDataFromFile(String fileName) throws DKException, Exception {
        return((PLobResourceICM)resource).loadDataFromFile (fileName);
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
        ((PLobResourceICM)resource).open(openHandler);
    }
    
   /**
    * sets the open handler that is used to open the
    * LOB data for reading and/or writing.  The boolean argument indicates
    * if the native client should invoke the viewer and wait for return or
    * if it should return immediately.
    */
    public void setInstanceOpenHandler(String openHandler, boolean synchronous) {
        ((PLobResourceICM)resource).setInstanceOpenHandler(openHandler, synchronous);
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
        return ((PLobResourceICM)resource).getOpenHandler();
    }
    
   /**
    * returns a boolean indicating whether the open handler for this object
    * is to be treated as a synchronous open.  The default is true.
    */
    public boolean isOpenSynchronous() {
        return ((PLobResourceICM)resource).isOpenSynchronous();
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
        	 _extensionList.put(name,(dkExtension)ext);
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
     
     
	
}
