package com.ibm.mm.sdk.common;
import com.ibm.mm.sdk.internal.PHTMLFormData;
import com.ibm.mm.sdk.internal.PHttpPut;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.internal.PTxManagerExtICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Large object resource in the ICM repository. Stores, moves and deletes
 * the content of the object on the resource managers.
 */
public class DKLobICM
    extends dkResource
    implements DKConstantICM, DKMessageIdICM, Serializable {
  
  protected DKReplicaInfoICM replicas = null;
  protected PLobUtilICM lobUtil = null;
  protected DKRMConfigurationMgmtICM rmCfg = null;
  protected PLobResourceICM resource = null;
  protected PResourceMetaICM resourceMeta = null;
  protected DKStorageManageInfoICM storageInfo = null;
  /**
   * This buffer is reused across methods rather than allocated per message. Debug blocks reset it
   * with setLength(0) after logging.
   */
  protected StringBuffer logBuf = new StringBuffer();
  protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;
  /**
   * Decides which file name is sent and whether content-type and content-length are sent. Its
   * negation is passed to openConnection for PUT requests.
   */
  public boolean _isStreamObject = false;
  protected String _hostname = "";
  protected int _port = 0;
  protected String _protocol = "";
  protected String _filename = "";
  protected String _filelist = "";
  protected String _filepath = "";
  protected String _uid = "";
  protected String _passwd = "";
  protected String _rclist = "";
  protected long _clength = 0L;
  protected int _retntion = 0;
  /**
   * Holds the parameters sent to the resource manager, keyed by the names the RM reads. It is
   * filled through checkAndSetRMParms, so it never holds null or empty values.
   */
  protected Hashtable rmParmsList = null;
  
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
    }// end checkAndSetRMParms()    
  
    
}
