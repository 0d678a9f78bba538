package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKBlobIP;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKEntityDefIP;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidIP;
import com.ibm.mm.sdk.common.DKPidXDOIP;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastoreIntIP;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkStorageManageInfo;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.P2ndaryIndexIP;
import com.ibm.mm.sdk.internal.PAnnotationsIP;
import com.ibm.mm.sdk.internal.PDocIDStructIP;
import com.ibm.mm.sdk.internal.PDocumentInfoIP;
import com.ibm.mm.sdk.internal.PFolderIDStructIP;
import com.ibm.mm.sdk.internal.PFolderInfoIP;
import com.ibm.mm.sdk.internal.PLocControlIP;
import com.ibm.mm.sdk.internal.PResultRecordIP;
import com.ibm.mm.sdk.internal.PTempDocInfoIP;
import java.util.Hashtable;

/**
 * Datastore implementation for IP datastore.
 *
 ***********************************************************************
 */

public class DKDatastoreIP extends dkAbstractDatastore implements dkDatastoreIntIP, DKConstantIP, DKMessageIdIP
{

  private boolean _connected;
  private String _datastore_name    = null;
  private PDatastoreImpIP _IPServer = new PDatastoreImpIP();
  private String _ApplId            = null;
  private String _TermId            = null;
  private String _FAFSite           = "";
  private String _OverlayCollect    = null;
  private String _LastCollection    = null;
  private int _StorageOptionControl = 1;

  private Hashtable _smap = new Hashtable();
  
  /**
   * Create a DDO.
   * 
   * @param aObjectType  the object type or a mapped schema name
   * @param aFlags       the creation flags
   * @return  a DDO 
   * @exception DKException
   ***********************************************************************
   */

  public DKDDO createDDO(String aObjectType, int aFlags)
    throws DKException, Exception
  {
    if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("+ DKDatastoreIP::createDDO() " + this);
    }


    dkCollection entityAttrs = null;
	dkSchemaMapping map = null;
	
    String objectType = null;

    if (aObjectType == null || aObjectType.length() == 0)
    {
      String emsg = DKMessage.getMessage(389);

      throw new DKUsageError(emsg, 389);
    }

    if(logger.isEnabled_debug())
    {
	  logger.debug(" DKDatastoreIP::createDDO() objectType: " + aObjectType + " Flags: " + aFlags + " "+ this);
    }
      
    boolean mapexist = false;
    
    // A name containing ';' is looked up as a schema mapping only when at least one mapping is
    // registered. Otherwise every name is used directly as an entity name.
    if (_smap.size() == 0) mapexist = false; else mapexist = true;
    
    objectType = aObjectType;

    if(mapexist == true)
    {
      if (!aObjectType.equals(""))
      {
        // A name without ';' is taken as an entity name as it stands.
        if (aObjectType.indexOf(String.valueOf(';')) < 0)
        {
          objectType = aObjectType;
        }
        else 
        {     
          map = (dkSchemaMapping) getMapping(aObjectType);
          
          if (map == null)
          {
            String ip_msg = DKMessage.getMessage(476)
            + aObjectType;
            throw new DKUsageError(ip_msg, 476);
          }
          objectType = map.getEntityName();
          entityAttrs = map.listAttrMappings();

        }
      }
      else
      {
        objectType = "";
      }
    }

    DKPidIP pid = new DKPidIP();

    pid.setDatastoreType(datastoreType());
    pid.setDatastoreName(datastoreName());
    // The pid keeps the name as passed, which may be a mapped name, while attributes come from the
    // resolved entity.
    pid.setObjectType(aObjectType);
    
    int  id_string_count;
    // Document pids carry 8 id strings and all others carry 3. getDocContents and
    // getFolderContents reject pids with any other count.
    if (objectType.equals(DK_IP_DOC)) {
      id_string_count = 8;
    }
    else {
      id_string_count = 3;
    }
    
    pid.setIdStringCount(id_string_count);

    DKDDO ddo = new DKDDO(this, pid);
    
    // entityAttrs is null unless a mapping was resolved above.
    addAttrs(ddo, datastoreDef().getEntity(objectType), entityAttrs, null, true);
   
    if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("- DKDatastoreIP::createDDO() " + this);
    }

    return ddo;
  }

  
  /**
   * Retrieves a form overlay as a blob.
   * 
   * @param objid         the object id of the overlay
   *
   * @exception   DKException
   * @return      the overlay blob
   ***********************************************************************
   */

  public synchronized dkXDO retrieveFormOverlay(String objid)
    throws DKException, Exception
  {
    if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("+ DKDatastoreIP::retrieveFormOverlay(String objid) objid: " + objid + " " + this);
    }

    if(!_connected)
    {
      throw new DKUsageError(DKMessage.getMessage(391),
                             391);
    }

    String objectId    = "";
    int format         = 0;
    int options        = 0;
    int page           = 1;
    int offset         = 0;
    int checksum       = 0;
    int rc             = 0;
    int length         = 0;
    String Collname    = "";
    DKBlobIP blob      = null;
    PResultRecordIP result = new PResultRecordIP();
    PLocControlIP loc_control = new PLocControlIP();
    loc_control.LocOpts = 0;  
    loc_control.Annotations = new PAnnotationsIP();
    
    objectId = objid;
    
    // Check for an optional collection override
    if(_OverlayCollect != null)
    {
       Collname = _OverlayCollect;
    }
    else
    {
       Collname = _LastCollection; 
    }
    
    // The same options value is stored as text in id string 2 of the blob's pid.
    options = 32800;
    format = 1;
    
    rc = _IPServer.FafGetDocument(objectId,
                                     (short)options,
                                     Collname,
                                     "",
                                     offset,
                                     page,
                                     checksum,
                                     length,
                                     loc_control,
                                     null,
                                     result);

    if (rc != 0 && rc != 1500)
    {
       ProcessFafRc(rc, result, 394);
    }
    else
    {
      blob = new DKBlobIP(this);
      DKPidXDOIP pid = new DKPidXDOIP();
      // The pid has 7 id strings, but only the first three are set here: object id, collection
      // name and options.
      pid.setIdStringCount(7);
      pid.setIdString(0, objectId);
      pid.setIdString(1, Collname);
      pid.setIdString(2, new Integer(options).toString());
      blob.setPidObject(pid);
      blob.setContent(loc_control.pBuffer);
      blob.setSize(loc_control.ulBuflen);
      blob.setContentClass(format);
    } 
    
    if(logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("- DKDatastoreIP::retrieveFormOverlay(String objid) " + this);
    }
      
    return (dkXDO)blob;
  }

  
  /**
   * changePassword
   * 
   * @param ltpa  id string to identify a id record with a password to change
   * @param old   old password
   * @param npw   new password
   * 
   * @exception   DKException
   ***********************************************************************
   */
   
  public void changePassword(String ltpa, String old, String npw)
    throws DKException, Exception
  {
    if (!_connected)
    {
      throw new DKDatastoreError(DKMessage.getMessage(310),
                                 310);
    }

    int rc           = 0;
    PResultRecordIP result = new PResultRecordIP();
    int currentToken = 0;

    if(ltpa == null || ltpa.length() == 0)
    {
      throw new DKUsageError(DKMessage.getMessage(462),
                             462);
    }

    if(old == null || old.length() == 0)
    {
      throw new DKUsageError(DKMessage.getMessage(463),
                             463);
    }

    if(npw == null || npw.length() == 0)
    {
      throw new DKUsageError(DKMessage.getMessage(464),
                             464);
    }

    // The current session handle is saved before the logon because logon with the new password
    // opens a separate session. It is put back after that session is logged off, so this datastore
    // keeps working on its original session.
    currentToken = _IPServer.hFSession;

    logon(_datastore_name, ltpa, old, npw, "", result);
    rc = result.ulClientRC;

    // Return code 1500 counts as success here, as with every server call in this class. Any other
    // non-zero code goes to ProcessFafRc with message id 307.
    if (rc != 0 && rc != 1500)
    {
      ProcessFafRc(rc, result, 307);
    }
    else
    {
      logoff(result);

      // need to restore the current valid token
      _IPServer.hFSession = currentToken;

      rc = result.ulClientRC;

      // A failure while logging off the temporary session is reported under message id 308,
      // separate from a failed password change.
      if(rc != 0 && rc != 1500)
      {
        ProcessFafRc(rc, result, 308);
      }
    }
  }

  public String getApplId()
  {
    return _ApplId;
  }

  public String getTermId()
  {
    return _TermId;
  }

  public String getFAFSite()
  {
    return _FAFSite;
  }

  public PDatastoreImpIP getNativeServer()
  {
    return _IPServer;
  }
  
  public void setDocCollection(String collname)
  {
    _LastCollection = collname;
  }
  
  public int getStorageOptionControl()
  {
    return _StorageOptionControl;
  }
  
 /**
   * This method is used to retrieve attributes
   * and contents of a document from a document class folder
   *
   * @param obj         the input DDO
   * @param entity      the entity definition of the document
   * @param result      the result record of the server calls
   * @return            an error reason code
   * 
   * @exception         DKException
   ***********************************************************************
   */
   
  public int getDocContents(DKDDO obj, DKEntityDefIP entity, PResultRecordIP result)
    throws DKException, Exception{
    // A document pid holds 8 id strings: 0 doc id, 1 doc name, 2 folder id, 3 receive date, 4
    // version, 5 collection name, 6 timestamp, 7 folder token.
    DKPid pid = (DKPid) obj.getPidObject();

    if (pid.getIdStringCount() != 8)
    {
      throw new DKUsageError (DKMessage.getMessage(472),
                              472);
    }

    String DocID       = pid.getIdString(0);
    String DocName     = pid.getIdString(1);
    String Folder      = pid.getIdString(2);
    String FolderToken = pid.getIdString(7);
    String RecvDate    = pid.getIdString(3);
    String Version     = pid.getIdString(4);
    int version        = 0;
    // An empty version means any version. A non-numeric version string throws
    // NumberFormatException here.
    if (!Version.equals("")) {
      version = (new Integer(Version)).intValue();
    }

    int rc   = 0;
    
    int start    = 0;
    
    PFolderIDStructIP FolderID  = new PFolderIDStructIP();
    FolderID.FolderID           = Folder;
    FolderID.FolderToken        = FolderToken;
    
    // document descriptors returned by the server
    PDocumentInfoIP[] DocDscr;

	int dom=0;
	
    // try to find the document
    int i=0;    
    boolean found = false;
    boolean pend = false;

    // A six-character doc id is always treated as a pending document. Otherwise only a DKPidIP can
    // mark the document as pending.
    if((DocID != null && DocID.length() == 6))
    {
        pend = true;
    }
    else
    {    	
       if(pid.pidType() == "DKPidIP")
          pend = ((DKPidIP)pid).isPending();
    }
    
    if(pend == true)
    {
       int Svr_If     = 1;
       PTempDocInfoIP tempDocDscr = new PTempDocInfoIP();
       
       DocDscr = new PDocumentInfoIP[1];
       DocDscr[0] = new PDocumentInfoIP();
       
       // Use DocID for pending Item
       String id = pid.getIdString(0);
          
       rc = _IPServer.FafFindPendDocSingle(id,
                                           Svr_If,
                                           null,
                                           result,
                                           tempDocDscr);
      
      if(rc == 1500) rc = 0;

      // The document counts as found only when the server returns exactly one record.
      if ((rc == 0)&&(result.usCount1==1)&&(result.pRetVals1>0))
      {
          found = true;
          
          // Copy TempDoc information into DocDsrc[0]
          DocDscr[0].docid = id;
          DocDscr[0].usVersion = tempDocDscr.usDocVersion;
          DocDscr[0].szDocName = DocName;
          DocDscr[0].szCollName = tempDocDscr.szCollName;
          DocDscr[0].usDocClass = 0;
          DocDscr[0].ReceiveDate = tempDocDscr.RecvDate;
          DocDscr[0].UserStatus= new Integer(tempDocDscr.usUserStatus).toString();
          DocDscr[0].usCodePage = tempDocDscr.usCodePage;
          DocDscr[0].fOrigKept = tempDocDscr.fOrigKept;
          DocDscr[0].fDocStatus = false;
          DocDscr[0].UserDate = tempDocDscr.UserDate;
          DocDscr[0].usNumPages = 0;
          DocDscr[0].FileDate = tempDocDscr.FileDate;
          DocDscr[0].szDocDesc = tempDocDscr.szDocDesc;
          DocDscr[0].usVersions = tempDocDscr.usDocVersion;
          DocDscr[0].usTabCode = tempDocDscr.usTabCode;
          DocDscr[0].usFormCode = tempDocDscr.usFormCode;
          DocDscr[0].FormNumber = tempDocDscr.szFormNumber;
          DocDscr[0].szUserData = tempDocDscr.szUserData;
          DocDscr[0].szStoreSite = tempDocDscr.szStoreSite;
          DocDscr[0].szSecClass = tempDocDscr.szSecClass;
          DocDscr[0].tsTimeChanged = "";
          
          i=0;
      }
      else
      {
          found=false;
          i=0;
      }          
    }
    else
    {
        // An empty doc id means the folder is searched by name in batches of 20, over the full
        // date range from 0001-01-01 to 9999-12-31.
        if(DocID.equals("")) 
        {
          DocDscr = new PDocumentInfoIP[20];
        
          for (i=0;i<20;i++)
             DocDscr[i] = new PDocumentInfoIP();
               
          String endDate = "9999-12-31";
           String startDate = "0001-01-01";
            
          dom = 20;
            
          // Each call fetches at most dom (20) descriptors into the same array, overwriting the
          // previous batch. Return code 1002 with a positive token means more documents remain,
          // and that token becomes the start for the next call. Any other result sets dom to 0, so
          // this batch is the last. The loop also stops as soon as a match is found, leaving i
          // pointing into the current batch.
          while ((dom > 0)&&(found==false))
          {
              int token = 0;
              rc = _IPServer.FafFindDocumentsAll(FolderID,
                          startDate,
                                    endDate,
                          start,
                          (short) dom,
                          null,
                          result,
                          DocDscr);
        
              token = result.pRetVals2;
            
              // more documents are pending: continue with the returned token
              if ((rc == 1002)&&(result.usCount2>0)&&(result.pRetVals2>0))
              {
                  rc = 0;
                  start = token;
              }
              else dom=0;
              
            if ((rc == 0)&&(result.usCount1>0)&&(result.pRetVals1>0))
            {
                for (i = 0; i < result.usCount1; i++) 
                {
                   // With no doc id, documents are matched by name; otherwise they are matched by
                   // doc id. In both cases an empty receive date or version accepts any value.
                   if ((DocID == null||DocID.equals("")) && 
                        (DocName.equals(DocDscr[i].szDocName)))
                     {
                        if ((RecvDate.equals(""))||(RecvDate.equals(DocDscr[i].ReceiveDate)))
                    {
                    if ((Version.equals(""))||(version==DocDscr[i].usVersion))
                          {
                            found = true;
                            break;
                        }
                     }
                     }
                    else
                    {
                        if ((DocID!= null && !DocID.equals(""))&&(DocID.equals(DocDscr[i].docid))) 
                        {
                        if ((RecvDate.equals(""))||(RecvDate.equals(DocDscr[i].ReceiveDate)))
                        {
                    if ((Version.equals(""))||(version==DocDscr[i].usVersion))
                   {
                            found = true;
                            break;
                        }
                        }
                }
                   } 
                }
            }
          }
          // A non-zero start means a continuation token is still held on the server, for example
          // when the match came before the last batch. It is released here.
          if(start > 0)
          {
                PResultRecordIP tmp = new PResultRecordIP();
                _IPServer.FafFreeResource(start, tmp);
          }    
        }
        else
        {
            DocDscr = new PDocumentInfoIP[1];
            DocDscr[0] = new PDocumentInfoIP();

            PDocIDStructIP docid = new PDocIDStructIP();
            docid.DocID = DocID;
            docid.FolderID = Folder;
            docid.FolderToken = FolderToken;
        
            // Both branches make the same call; an empty version is passed as null rather than as
            // an empty string.
            if (!Version.equals(""))
              rc = _IPServer.FafFindDocumentSingle(docid,
                                RecvDate,
                                Version,
                                null,
                                result,
                                DocDscr[0]);
            else 
            {
                Version = null;
                rc = _IPServer.FafFindDocumentSingle(docid,
                                RecvDate,
                                Version,
                                null,
                                result,
                                DocDscr[0]);
            }
        
            if(rc == 1500) rc = 0;
            
            if ((rc == 0)&&(result.usCount1==1)&&(result.pRetVals1>0))
            {
                found = true;
                i = 0;
            }
        }
    }// else

    // check if document has been found ... 
    // and retrieve document attributes stored in the document ...
    if (rc == 0 && found == true)
    {
     // i is 0 in the pending and single-lookup paths, and the matching batch index in the folder
     // search.
     DocInfo2Attr(obj, DocDscr[i], entity, FolderID);

     // Id strings the caller supplied are kept; only empty ones are filled from the descriptor.
     // Collection name and timestamp are always refreshed.
     if((DocID == null || DocID.equals("")))
     {
        pid.setIdString(0, DocDscr[i].docid); // update doc id string
     }

     if((DocName == null || DocName.equals("")))
     {
        pid.setIdString(1, DocDscr[i].szDocName); // update doc name string
     }

     
     if((RecvDate == null || RecvDate.equals("")))
     {
         pid.setIdString(3, DocDscr[i].ReceiveDate);
     }
     
     if((Version == null || Version.equals("")))
     {
         Version = new Integer(DocDscr[i].usVersion).toString();
         pid.setIdString(4, Version);
     }

     pid.setIdString(5, DocDscr[i].szCollName); // update Collection name string
     pid.setIdString(6, DocDscr[i].tsTimeChanged); // update Timestamp string

     obj.setPidObject(pid)  ;
     setDocContents(obj, DocDscr[i]);
     setStoreSiteInParts(obj, DocDscr[i]);
    }

  // report the document as not found
  if (rc == 0 && found == false)
  {
       rc = 2001;
       result.HostRC = "12";
       result.HostReas1 = "1023";
       result.HostReas2 = "2067";
  }

  return rc;  
    
  }  

   // updates the store site of the resource parts of a DDO
   // from the szStoreSite element of the PDocumentInfoIP structure
   private void setStoreSiteInParts(DKDDO ddo, PDocumentInfoIP DocDscr) throws DKException, Exception
   {
     String storesite        = null;
     
	 dkDataObjectBase part = null;
	 
     dkIterator         iter  = null; //iterate through parts
     int                count = 0;    //recount number of parts
     
     
     if(ddo == null)
     {
       return; // no parent ddo available
     }
     else
     {      
       storesite = DocDscr.szStoreSite;
     }

     // Are Parts retrieved ...
     if(ddo.dataId("DKParts") == 0) // no parts available
     {
       return;
     }
     else
     {
     dkCollection coll = (dkCollection)ddo
                       .getDataByName("DKParts"); // get Parts

     if(coll != null)
     {     
        iter = coll.createIterator();

        while(iter.more())
        {
           count++; // recount parts
           
           part = (dkDataObjectBase)iter.next(); 
           
           // only parts of protocol 12 carry storage information
           if(part.protocol() == 12)
           {
			  // transfer value to storage info
              ((dkStorageManageInfo)((dkXDO)part).getExtension("DKStorageManageInfoIP")).setStoreSite(storesite);
           }
        }
     }
   }

   return;
}
  
  
public int getFolderContents(DKDDO ddo, String collectionName,
                               DKEntityDefIP entity, PResultRecordIP result)
      throws DKException, Exception
  {
  PFolderIDStructIP FolderID = new PFolderIDStructIP();

  DKPid pid = (DKPid) ddo.getPidObject();

  // A folder pid holds 3 id strings: 0 folder id, 1 timestamp, 2 folder token.
  if (pid.getIdStringCount() != 3)
  {
      throw new DKUsageError (DKMessage.getMessage(472),
                              472);
  }

  FolderID.FolderToken =  pid.getIdString(2);
  FolderID.FolderID = pid.getIdString(0); 
  
  int rc=0;
  
  // start to find the folder
  PFolderInfoIP FolderInfo = new PFolderInfoIP();

  String[] indexnames = new String[1];
  P2ndaryIndexIP[] indvals = new P2ndaryIndexIP[1];

  P2ndaryIndexIP indval = new P2ndaryIndexIP(); 
  indvals[0] = indval;
  
  rc = _IPServer.FafFindFolderSingle(FolderID,
                                  null,
                                  result,
                                  FolderInfo);

  if(rc == 1500) rc = 0;        

  if ( (rc == 0) && (result.usCount1 > 0) && (result.pRetVals1 > 0) )
  {
  // The token returned by the server replaces the one from the pid for the index query that
  // follows.
  FolderID.FolderToken = FolderInfo.FolderToken;

  //Query index values and add indexes and values to attributes ...
  indexnames[0]="1";

  rc = _IPServer.FafGetFolderIndexValues(FolderID,(short) 1,
                              indexnames, null, result, indvals);
  if(rc == 1500) rc = 0;

  if ( (rc == 0) && (result.usCount1 > 0) && (result.pRetVals1 > 0) )
  {
      FldInfo2Attr(ddo, FolderInfo, entity, indvals[0]);
  }
  else
  {
      FldInfo2Attr(ddo, FolderInfo, entity, null);
  }

  //add the document collection to folder ...
  setFldContents(ddo, collectionName, FolderInfo);
  
  // The timestamp is updated only when the folder was found; otherwise the pid is left unchanged.
  pid.setIdString(1, FolderInfo.tsTimeChanged); // update Timestamp string
  ddo.setPidObject(pid);

  }

  return rc;
}  

//  unlock the checked out object ...
public void unlockCheckedOut(dkDataObject obj)throws DKException, Exception
{
  // Unlocking a checked-out object is done by checking it in.
  checkIn(obj);

  return;
}

} // end of class

// end of file
