package com.ibm.mm.sdk.common;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.internal.PTxManagerExtICM;
import com.ibm.mm.sdk.internal.PXMLUtilInstanceInfo;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

public class DKLobICM extends dkResource
        implements DKConstantICM, DKMessageIdICM, Serializable {
    private PTxManagerExtICM txMgr = null;
    
    protected transient DKReplicaInfoICM replicas = null;

    protected transient DKDatastoreDefICM dsDef = null;
    
    protected transient PLobUtilICM lobUtil = null;

    protected DKRMConfigurationMgmtICM  rmCfg = null;
    protected DKLSConfigurationMgmtICM  lsCfg = null;

    protected transient PLobResourceICM resource = null;

    protected transient PResourceMetaICM resourceMeta = null;

    protected StringBuffer logBuf = new StringBuffer();

    protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;

    private int collCode = -1;
    public boolean _asyncflag = false;
    private String user = "";
    private String _httpMethod = null;
    protected transient String lastrcmessage = null;
    protected transient int lastrc = -1;
    protected transient dkDatastore datastore = null;
    
    private boolean contentYes = false;
    private boolean contentNo = false;
    private boolean contentOnly = false;
    private Hashtable _mtTable = null;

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

}
