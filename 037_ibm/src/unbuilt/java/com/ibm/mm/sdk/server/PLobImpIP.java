/*
 * Bridges large-object content and annotation operations on a datastore to native FAF calls,
 * reached through the native server of a DKDatastoreIP. Add and retrieve accept either an
 * in-memory PLobDataIP buffer or a file path. The affiliated type read from PApiParmIP picks
 * between storing a new document (type 128) and routing through updateAnnotation (type 8); delete
 * and update accept only type 8. Document identity travels in the DKPid id strings of the XDO pid,
 * which the add paths fill as seven slots. Return codes 0 and 1500 usually count as success, while
 * other codes go to the datastore's ProcessFafRc with message 394.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIP;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidIP;
import com.ibm.mm.sdk.common.DKPidXDOIP;
import com.ibm.mm.sdk.common.DKStorageManageInfoIP;
import com.ibm.mm.sdk.common.DKXDOAccessError;
import com.ibm.mm.sdk.common.DKXDOError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PAnnotationsIP;
import com.ibm.mm.sdk.internal.PApiParmIP;
import com.ibm.mm.sdk.internal.PFolderIDStructIP;
import com.ibm.mm.sdk.internal.PFolderInfoIP;
import com.ibm.mm.sdk.internal.PLobDataIP;
import com.ibm.mm.sdk.internal.PLobExtIP;
import com.ibm.mm.sdk.internal.PLocControlIP;
import com.ibm.mm.sdk.internal.PResultRecordIP;
import com.ibm.mm.sdk.internal.PReturnStringIP;

import java.io.File;

/**
 * Keeps no per-call state beyond the datastore and a settable name, so each call reads its inputs
 * from the pid, parameter and data objects it is handed and writes its results back into them; the
 * public operations are synchronized on the instance.
 */
public class PLobImpIP implements PLobExtIP, DKConstantIP, DKMessageIdIP
{
    private static final String copyright = "(c) Copyright Example Corp.";

    /**
     * Cast to DKDatastoreIP at every native call, so the constructor's datastore must be of that
     * type or the first such call throws ClassCastException.
     */
    private dkDatastore _ds;
    private String _extName;

    // native FAF bindings
    static{
	   // Runs once when the class is initialized; if the native library cannot be loaded, class
	   // initialization fails and no instance can be made, and every Faf call depends on it.
	   System.loadLibrary("cmbdsip30");
	}

    public PLobImpIP(dkDatastore ds)
	    throws DKException, Exception
    {
	_ds = ds;
	// Default name that getName returns until setName replaces it.
	_extName = "PLobImpIP";
    }

    public String getName() throws Exception {
	return _extName;
    }

    public void setName(String name) throws Exception {
	_extName = name;
    }

    /**
     * Stores in-memory content. For affiliated type 128 it needs a doc id holding the item type,
     * stores the buffer under a new item id and rewrites the pid; for type 8 it goes through
     * updateAnnotation; any other type stores nothing. In every case the part id, change flags and
     * storage info are reset afterwards.
     */
    public synchronized void add(DKPidXDOIP xdoPid, PApiParmIP parmsPid,
                                 PLobDataIP objectData)
	    throws DKException, Exception
    { 
          // get values from the PApiParm Object
          int affiliatedType = parmsPid.getAffiliatedType();     
          DKStorageManageInfoIP info = parmsPid.getStorageManageData();
          String newId;
         
          // content item: store the document on the content server
          if ( affiliatedType == 128 )
          {           
	      // make sure that we have an item type passed in
             isDocIdSet(xdoPid);
             // isDocIdSet above throws first if the pid is null or its doc id is empty, so the
             // item type read here is never empty.
             String itemType = xdoPid.getDocId();
             String cmIContentType = "";
          
              // derive the document class from the content class
             int mmIContentClass = 2 * parmsPid.getContentClass() + 1;
      
             // get the length of the object
             int iBuffSize = objectData.lengthV();
             int numpages = parmsPid.getNumPages();
             // assign the data from the LOB to the doc
             if (objectData.isSet())
             {
                // The document class sent is always odd, twice the content class plus one: content
                // class 3 becomes 7, and retrieve reverses it with (7 - 1) / 2 = 3. After storing,
                // the pid is resized to seven id strings: slot 0 gets the new item id, slot 1 the
                // collection name and slot 2 the document class, which retrieve and getSize read
                // back.
                newId = addObjFromBuffer(itemType, mmIContentClass, numpages,
                                     iBuffSize, objectData, info);
                // clear DocId (itemType)
                xdoPid.setDocId("");

                ((DKPid)xdoPid).setIdStringCount(7);
	        ((DKPid)xdoPid).setIdString(0,newId);
                ((DKPid)xdoPid).setIdString(1, info.getCollectionName());
	        ((DKPid)xdoPid).setIdString(2, (new Integer(mmIContentClass)).toString());
             }
             else 
             { 
		// An unset buffer is rejected with error 350 before anything is sent to the server.
		int errorCode = 350;
		throw new DKXDOError(DKMessage.getMessage(errorCode),errorCode);
             }           
          }
          else if ( affiliatedType == 8 )
          {
             // Type 8 hands the buffer to updateAnnotation as manage type 1 with location option
             // 1, so the content is taken from objectData and not from a file.
             updateAnnotation(xdoPid,parmsPid,objectData,1, 
                              1,"",info); 
          }

          /* Content added, reset the partId. */
          xdoPid.setPartId(1);
          // Clearing the change flag marks the stored bytes as matching the server, so a later del
          // does not retrieve them again on account of a change.
          objectData.setContentChanged(false);
          info.setChangeFlag(false);
          // The same info object is written back after its change flag has been cleared.
          parmsPid.setStorageManageData(info);
    }
	
    /**
     * File variant of add. It fails with error 370 when the path does not exist. It then stores
     * the file directly for type 128, or passes its path to updateAnnotation with location option
     * 2 for type 8. Unlike the buffer variant it also clears the content-set flag, as the content
     * was taken from the file and not loaded into objectData.
     */
    public synchronized void add(String objectName, DKPidXDOIP xdoPid,
				 PApiParmIP parmsPid, PLobDataIP objectData)
	    throws DKException, Exception
    {
	File file = new File(objectName);
	if (!file.exists())
	{
	   int errorCode = 370; 
	   throw new DKXDOError(DKMessage.getMessage(errorCode),errorCode);
	}

        int affiliatedType = parmsPid.getAffiliatedType();     
        DKStorageManageInfoIP info = parmsPid.getStorageManageData();
        String newId;          
        if (affiliatedType == 128 )
        {
           isDocIdSet(xdoPid);
           String itemType = xdoPid.getDocId();
           String cmIContentType = "";

           // Same derivation as the buffer path: content class c is sent as document class 2c + 1.
           int mmIContentClass = 2 * parmsPid.getContentClass() + 1;
           int n = parmsPid.getNumPages();
           // The item id returned here becomes slot 0 of the pid, next to the collection name in
           // slot 1 and the document class in slot 2.
           newId = addObjFromFile(itemType, mmIContentClass, n, objectName, info);

           xdoPid.setDocId("");
           ((DKPid)xdoPid).setIdStringCount(7);
           ((DKPid)xdoPid).setIdString(0,newId);
           ((DKPid)xdoPid).setIdString(1, info.getCollectionName());
           ((DKPid)xdoPid).setIdString(2, (new Integer(mmIContentClass)).toString());
        }
        else if (affiliatedType == 8 )
        {
           updateAnnotation(xdoPid, parmsPid, objectData, 1,
                            2,objectName, info);
        }

          /* Content added, reset the partId. */
        xdoPid.setPartId(1);
        objectData.setContentSet(false);
        objectData.setContentChanged(false);
        info.setChangeFlag(false);
        parmsPid.setStorageManageData(info);
    }	 
	
    /**
     * Loads a document into objectData's buffer. The document class is 0x8010 for type 8;
     * otherwise it comes from id slot 2 and stays 0 when that slot is empty. Slots 0 and 1 supply
     * the item id and collection name, and the storage info supplies the site. With location
     * option 0 the bytes are read back from LocID.pBuffer after the call.
     */
    public synchronized void retrieve(DKPidXDOIP xdoPid, PApiParmIP parmsPid,
                                      PLobDataIP objectData)
	    throws DKException, Exception
    {   
        int retcode = 0;
        int reason  = 0;
        PResultRecordIP RecID = new PResultRecordIP();
        PLocControlIP LocID = new PLocControlIP();
        LocID.LocOpts = 0;
        LocID.Annotations = new PAnnotationsIP();
        DKStorageManageInfoIP storageInfo = parmsPid.getStorageManageData();
        String siteStr = storageInfo.getStoreSite();
        int cmIRDRTIndicator = 0;

        int iRDStorage = (((DKDatastoreIP)_ds).getStorageOptionControl()) ;
        short value = 0;
        int affiliatedType = parmsPid.getAffiliatedType();

        if (affiliatedType ==  8)
           value = (short) 0x8010;
        else
        {
           // Slot 2 holds the document class as decimal text written by add or updateAnnotation;
           // non-numeric text would make the Integer constructor throw NumberFormatException.
           String docClass = ((DKPid)xdoPid).getIdString(2);
           if ( docClass.length() != 0 )
              value = (new Integer(docClass)).shortValue();
        }
        String szDocNameStr = ((DKPid)xdoPid).getIdString(1);
        
        String id = ((DKPid)xdoPid).getIdString(0);

    /* Set the byte array in the PlobData to NULL because
       if we are retrieving a new ddo, we may not clear
       this array out and get the old content. This
       happens when you are doing a replace.
    */
        if (!objectData.isNullV())
           objectData.setNullV();

        try
        {
           // retcode and reason are Java ints passed by value, so the outcome is read from the
           // returned code and from the host fields of RecID.
           retcode = ((DKDatastoreIP)_ds).getNativeServer().FafGetDocument(
	                           id, value, szDocNameStr, siteStr,
    	                           cmIRDRTIndicator,iRDStorage,retcode,
    	                           reason,LocID,null,RecID);

           // For type 128 a host reason of 00BB marks the item as annotated; every other result
           // clears the flag.
           if ((affiliatedType == 128) &&
                (RecID.HostReas1 != null) && RecID.HostReas1.equals("00BB"))
               // it is annotated
                parmsPid.setIsAnnotated(true);
           else
                parmsPid.setIsAnnotated(false); 

           // Codes 0 and 1500 both count as success and are normalized to 0.
           if ( retcode == 0 || retcode == 1500 )
           {
              objectData.setContentV(LocID.pBuffer);
              objectData.setContentChanged(false);
              retcode = 0;

              // Reverses add's 2c + 1 mapping: an odd class 7 gives (7 - 1) / 2 = 3. Any even
              // class gives content class 1, including 0 from an empty slot 2 and the annotation
              // class 0x8010, whose low bit is clear.
              int contentClass = 0;
              if ( (value & 1) == 0 )
                 contentClass = 1;
              else 
                 contentClass = (value -1) / 2;
              parmsPid.setContentClass(contentClass);
              ((DKDatastoreIP)_ds).setDocCollection(szDocNameStr);

           }
           else if ((retcode == 2001) 
                       && (RecID.HostRC != null && RecID.HostRC.equals ("20")) 
                       && (RecID.HostReas1 != null && RecID.HostReas1.equals ("2C04"))
                       && (RecID.HostReas2 != null && RecID.HostReas2.equals ("0100")))
           {
              // This combination of code 2001 with host code 20 and reasons 2C04 and 0100 is not
              // treated as an error: the buffer is cleared and the method still ends by marking
              // the content as set.
              retcode = 1500;
               // no content inside found
               // may be that an annotation was only set
               objectData.setNullV();
           }
           else
           {
             // Any other code clears the content-set flag and is handed to ProcessFafRc with
             // message 394.
             objectData.setContentSet(false);
             ((DKDatastoreIP)_ds).ProcessFafRc(retcode,RecID,394);
           }
        }
        catch (OutOfMemoryError e)
        {
           // A document too large for the heap surfaces as OutOfMemoryError; the handler requests
           // a collection and rethrows it as DKXDOAccessError with code 427.
           System.gc();
           int errorCode = 427;
           throw new DKXDOAccessError(DKMessage.getMessage(errorCode), errorCode);
        }           
        // Reached on success and in the no-content case; the buffer now reflects the server and is
        // marked unchanged.
        objectData.setContentSet(true);
        objectData.setContentChanged(false);
    }
 
    /**
     * File variant of retrieve. It passes objectName in the location control with option 2 instead
     * of reading a buffer back. The class choice, the annotated flag and the return-code handling
     * match the buffer variant. In the no-content case, however, only the local code is rewritten
     * and objectData's buffer is left untouched.
     */
    public synchronized void retrieve(String objectName, DKPidXDOIP xdoPid,
					PApiParmIP parmsPid, PLobDataIP objectData)
	    throws DKException, Exception
    {
        int retcode = 0;
        int reason  = 0;
        PResultRecordIP RecID = new PResultRecordIP();
        PLocControlIP LocID = new PLocControlIP();
        LocID.LocOpts = 2;
        LocID.szFileName = objectName;
        LocID.Annotations = new PAnnotationsIP();
        DKStorageManageInfoIP storageInfo = parmsPid.getStorageManageData();
        String siteStr = storageInfo.getStoreSite();
        int cmIRDRTIndicator = 0;

        int iRDStorage = (((DKDatastoreIP)_ds).getStorageOptionControl()) ;
        short value = 0;
        int affiliatedType = parmsPid.getAffiliatedType();


        if (affiliatedType == 8)
           value = (short) 0x8010;  //annotation doc  class
        else
        {   // get docClass
           String docClass = ((DKPid)xdoPid).getIdString(2);
           if ( docClass.length() != 0 )
              value = (new Integer(docClass)).shortValue();
        }

        String szDocNameStr = ((DKPid)xdoPid).getIdString(1);
        String id = ((DKPid)xdoPid).getIdString(0);

        // The result is kept in retcodeimp; retcode stays 0 and is only passed through as an
        // argument.
        int retcodeimp = ((DKDatastoreIP)_ds).getNativeServer().FafGetDocument(
	                           id,value,szDocNameStr,siteStr,
    	                           cmIRDRTIndicator,iRDStorage,retcode,reason,
    	                           LocID,null,RecID);



        // check for annotated flag
        if ((affiliatedType == 128) &&
             (RecID.HostReas1 != null) && RecID.HostReas1.equals("00BB"))
        {
           parmsPid.setIsAnnotated(true);
        }
        else
           parmsPid.setIsAnnotated(false); 
        if ( retcodeimp == 0 || retcodeimp == 1500 )
        {
           // derive the content class from the document class
           retcode = 0;

           int contentClass = 0;
           if ( (value & 1) == 0 )
              contentClass = 1;
           else 
              contentClass = (value -1) / 2;
           parmsPid.setContentClass(contentClass);
	   ((DKDatastoreIP)_ds).setDocCollection(szDocNameStr);
        }
        else if ((retcodeimp == 2001)
                         && (RecID.HostRC != null && RecID.HostRC.equals ("20"))
                         && (RecID.HostReas1 != null && RecID.HostReas1.equals ("2C04"))
                         && (RecID.HostReas2 != null && RecID.HostReas2.equals ("0100")))
        {
          retcodeimp = 1500;
        }
        else
        {
           objectData.setContentSet(false);
           ((DKDatastoreIP)_ds).ProcessFafRc(retcodeimp,RecID,394);
        }
        // On every path that returns, objectData ends marked not set and unchanged, because no
        // bytes were placed in its buffer.
        objectData.setContentSet(false);
        objectData.setContentChanged(false);
    }
	
    /**
     * Deletes an annotation by calling updateAnnotation with manage type 255, which sends a single
     * zero byte; any affiliated type other than 8 fails with error 400.
     */
    private synchronized void delete(DKPidXDOIP xdoPid,								   PApiParmIP parmsPid, PLobDataIP objectData)                                  throws DKException, Exception
    { 
       if (parmsPid.getAffiliatedType() == 8)
       {  
       // get values from the parmsPid Object
           updateAnnotation(xdoPid,parmsPid,objectData,255,
                         1,"",parmsPid.getStorageManageData());
       }
       else
       {
            int errorCode = 400;
            throw new DKXDOError(DKMessage.getMessage(errorCode),errorCode);
       }
   }

    /**
     * With flush, deletes the annotation and then flushes objectData. Without flush, it first
     * retrieves when the data is not yet set or has changed, so the delete runs on freshly loaded
     * data. Only type 8 is accepted; other types fail with error 400.
     */
    public synchronized void del(boolean flush, DKPidXDOIP xdoPid,								 PApiParmIP parmsPid, PLobDataIP objectData)                                  throws DKException, Exception
    { 
        if (parmsPid.getAffiliatedType() == 8)
        {
            if (flush)
            {
                delete(xdoPid, parmsPid, objectData);
                objectData.flush();
            }
            else
            {
                // retrieve if not yet set or changed
                if(!objectData.isSet() || objectData.isContentChanged())
                  retrieve(xdoPid, parmsPid, objectData);
                delete(xdoPid, parmsPid, objectData);
            }
        }
        else
        {
            int errorCode = 400;
            throw new DKXDOError(DKMessage.getMessage(errorCode),errorCode);
        }
    }

    /**
     * Rewrites an annotation from objectData's buffer (manage type 1, location option 1) and then
     * clears the change flag; non-annotation types fail with error 400.
     */
    public synchronized void update(DKPidXDOIP xdoPid, PApiParmIP parmsPid,PLobDataIP objectData)
            throws DKException, Exception 
    {  
        if (parmsPid.getAffiliatedType() == 8)
        {
        // get values from the parmsPid Object
            updateAnnotation(xdoPid, parmsPid, objectData, 1,
                         1,"", parmsPid.getStorageManageData());
            objectData.setContentChanged(false);
        } 
        else
        {
            int errorCode = 400;
	    throw new DKXDOError(DKMessage.getMessage(errorCode),errorCode);
        } 

    }

    /**
     * File variant of update: the annotation content is named by objName with location option 2,
     * and its length is taken from the file's size.
     */
    public synchronized void update(String objName, DKPidXDOIP xdoPid, PApiParmIP parmsPid, 
                                    PLobDataIP objectData)
	    throws DKException, Exception
    {
        if (parmsPid.getAffiliatedType() == 8)
        {
          updateAnnotation(xdoPid,parmsPid,objectData, 1,
                       2,objName, parmsPid.getStorageManageData());
          objectData.setContentChanged(false);
	}
	else
	{
	    int errorCode = 400;
	    throw new DKXDOError(DKMessage.getMessage(errorCode),errorCode);
	}
    }

    /**
     * Guard used before storing. It throws 344 for a null pid and 1620, looked up through
     * DKMessageIP rather than DKMessage, for a null or empty doc id; it returns true only when
     * neither applies.
     */
    private boolean isDocIdSet(DKPidXDOIP xdoPid)
                      throws DKException 
    {
      if (xdoPid != null)
      {
        String itemType = xdoPid.getDocId();
        if ( itemType == null || itemType.equals("")) 
        {
           int errorCode = 1620;
           throw new DKXDOError(DKMessageIP.getMessage(errorCode),errorCode);
        }
       
      }
      else
      {
	   int errorCode = 344;
	   throw new DKXDOError(DKMessage.getMessage(errorCode),errorCode); 
      }
      return true;
    }

    /**
     * Same guard shape for the part id: 344 for a null pid, 424 when the part id is 0, otherwise
     * true.
     */
    private boolean isPartIdSet(DKPidXDOIP xdoPid)
                      throws DKException 
    {
      if (xdoPid != null)
      {
        if ( xdoPid.getPartId() == 0 )
        {
           int errorCode = 424;
           throw new DKXDOError(DKMessage.getMessage(errorCode),errorCode);
        }
       
      }
      else
      {
	   int errorCode = 344;
	   throw new DKXDOError(DKMessage.getMessage(errorCode),errorCode); 
      }
      return true;
    }

    /**
     * Stores a file as a new item in two native calls. FafGetDefinedDocName obtains an item id for
     * the item type, then FafStoreDefinedDoc stores the file under that id, with the document
     * class and page count narrowed to short. The store runs only when the first call returns 0 or
     * 1500 together with a non-null id.
     */
    private synchronized String addObjFromFile(String itemType, int mmIContentClass, 
           int numpages, String objectName, DKStorageManageInfoIP info)
                      throws DKException
    {
        int retcodeimp = 0; 
        PResultRecordIP RecID = new PResultRecordIP();

        PLocControlIP LocIDB = new PLocControlIP();
        PLocControlIP LocIDA = new PLocControlIP();
        PReturnStringIP RetItemId = new PReturnStringIP();  
           
        //set up LocIDB
        LocIDB.LocOpts = 2;
        LocIDB.szFileName = objectName;
        LocIDB.ulBuflen = 0;
        LocIDB.pBuffer = null;
        LocIDB.Annotations = new PAnnotationsIP();
        LocIDB.Annotations.ulIdxLength = 0;
        LocIDB.Annotations.ulObjLength = 0; 
          
        LocIDA.Annotations = new PAnnotationsIP();
        
        try
        { 
           // get a new item id for the item type
           retcodeimp = ((DKDatastoreIP)_ds).getNativeServer().FafGetDefinedDocName(itemType,null,RecID,
                                                          RetItemId);
          //store the object
          if (((retcodeimp  == 0) || (retcodeimp  == 1500)) &&
               (RetItemId.value != null)/* valid new itemID */)
            {            
                retcodeimp = ((DKDatastoreIP)_ds).getNativeServer().FafStoreDefinedDoc(LocIDB,LocIDA,
                                             (short)mmIContentClass, 
                                             (short)numpages, itemType, RetItemId.value, "", 
                                             null,RecID);
            }
        }
        catch (OutOfMemoryError e)
        {
       	   System.gc();
           int errorCode = 427;
           throw new DKXDOAccessError(DKMessage.getMessage(errorCode), errorCode);
        }

        // retcodeimp holds the last code returned, so a failure in either native call is checked
        // here; codes other than 0 and 1500 go to ProcessFafRc.
        if ( retcodeimp == 0 || retcodeimp == 1500 )
           retcodeimp = 0;
        else
           ((DKDatastoreIP)_ds).ProcessFafRc(retcodeimp,RecID,394);

        return RetItemId.value;
    }

    /**
     * Buffer twin of addObjFromFile. It uses the same get-id-then-store sequence, but location
     * option 1 passes objectData's bytes and the length given by the caller, which add takes from
     * lengthV.
     */
    private synchronized String addObjFromBuffer(String itemType, int mmIContentClass, 
           int numpages, int iBuffSize, PLobDataIP objectData, DKStorageManageInfoIP info)
                      throws DKException
    {
        int retcodeimp = 0;    
        PResultRecordIP RecID = new PResultRecordIP();
        PLocControlIP LocIDB = new PLocControlIP();
        PLocControlIP LocIDA = new PLocControlIP();
        PReturnStringIP RetItemId = new PReturnStringIP();  
           
        //set up LocIDB
        LocIDB.LocOpts = 1;
        LocIDB.szFileName = "";
        LocIDB.ulBuflen = iBuffSize;
        LocIDB.pBuffer = objectData.getContentV();
          
        LocIDB.Annotations = new PAnnotationsIP();
        LocIDB.Annotations.ulIdxLength = 0;
        LocIDB.Annotations.ulObjLength = 0; 
          
        // set up OUT parm
        LocIDA.Annotations = new PAnnotationsIP();
        
        try
        { 
            retcodeimp = ((DKDatastoreIP)_ds).getNativeServer().FafGetDefinedDocName(itemType,null,RecID,
                                                          RetItemId);
          //store the object
          if (((retcodeimp  == 0) || (retcodeimp  == 1500)) &&
               (RetItemId.value != null)/* valid new itemID */)
            {
                retcodeimp = ((DKDatastoreIP)_ds).getNativeServer().FafStoreDefinedDoc(LocIDB,LocIDA,
                                             (short)mmIContentClass, 
                                             (short)numpages, itemType, RetItemId.value,               "", null,RecID);
            }
        }
        catch (OutOfMemoryError e)
        {  
       	    System.gc();
           int errorCode = 427;
           throw new DKXDOAccessError(DKMessage.getMessage(errorCode), errorCode);
        }

        if ( retcodeimp == 0 || retcodeimp == 1500 )
           retcodeimp = 0;
        else
           ((DKDatastoreIP)_ds).ProcessFafRc(retcodeimp,RecID,394);

        return RetItemId.value;
    }
      
    /**
     * Reads the created timestamp kept in parmsPid without calling the server; an empty value
     * comes back as the empty string, and a null value would throw on equals.
     */
    public synchronized String getCreatedTimestamp(DKPidXDOIP xdoPid, PApiParmIP parmsPid,
                                                   PLobDataIP objectData)
	    throws DKException, Exception 
    { 
         String timestamp = parmsPid.getCreatedTimestamp();
         if(!timestamp.equals(""))
           return timestamp;
         else
           return parmsPid.getCreatedTimestamp();

    }

    /**
     * Same as getCreatedTimestamp, but for the updated timestamp held in parmsPid.
     */
    public synchronized String getUpdatedTimestamp(DKPidXDOIP xdoPid, PApiParmIP parmsPid,
                                                   PLobDataIP objectData)
	    throws DKException, Exception {
         String timestamp = parmsPid.getUpdatedTimestamp();
         if(!timestamp.equals(""))
           return timestamp;
         else
           return parmsPid.getUpdatedTimestamp(); 
    }

    /**
     * Fetches the document size from the server at most once per objectData. The size flag caches
     * the result, and later calls return objectData's stored size. The native call writes the
     * length into the one-element returnlen array, which serves as an out parameter.
     */
    public synchronized int getSize(DKPidXDOIP xdoPid, PApiParmIP parmsPid,
                                    PLobDataIP objectData)
	    throws DKException, Exception
    {
        // get the document size 
        if ( !objectData.getDocSizeFlag() )
        {
           PResultRecordIP RecID = new PResultRecordIP();
           int retcode = 0;    
           int returnlen[] = new int[1];
           // set up LocID
           PLocControlIP LocID = new PLocControlIP();
           LocID.LocOpts = 1;
           LocID.Annotations = new PAnnotationsIP();

           // Item id, collection name and document class come from pid slots 0 to 2 as written by
           // add; an empty class slot sends class 0.
           String Id = ((DKPid)xdoPid).getIdString(0);
           String pDocName = ((DKPid)xdoPid).getIdString(1);
           String siteStr = parmsPid.getStorageManageData().getStoreSite();
           short value = 0;
           String docClass = ((DKPid)xdoPid).getIdString(2);
           if ( docClass.length() != 0 )
             value = (new Integer(docClass)).shortValue();

           retcode = ((DKDatastoreIP)_ds).getNativeServer().FafGetDocumentSize(
	                                   Id,value,pDocName, siteStr,
                                           returnlen,null,RecID);

           // Here only code 0 counts as success; 1500 is passed to ProcessFafRc like any other
           // code.
           if ( retcode != 0 )
              ((DKDatastoreIP)_ds).ProcessFafRc(retcode,RecID,394);

           objectData.setDocSizeFlag(true);
           objectData.setSize(returnlen[0]);
        }
	return objectData.getSize();
    }

    /**
     * Maps the content class to a MIME type through the DKCC2Mime object returned by
     * getOption(70), using the key IP. followed by the class, so class 5 looks up IP.5. Class 0, a
     * lookup DKException, a null result and an empty result all yield application/octet-stream.
     * The chosen type is also stored in parmsPid.
     */
    public synchronized String mimeType(PApiParmIP parmsPid)
		throws DKException, Exception {
	int mmIContentClass = 0;
	String mimeType = "";
        mmIContentClass = parmsPid.getContentClass();
        if ( mmIContentClass == 0 )
	{
           mimeType = "application/octet-stream";
	   parmsPid.setMimeType(mimeType);
	   return mimeType;
	}
	DKCC2Mime dkMime = (DKCC2Mime) _ds.getOption(
		70);
        StringBuffer sb = new StringBuffer();
        String key = "IP." + sb.append(mmIContentClass).toString();
        try
        {
            mimeType = dkMime.getProperty(key);
        }
        catch (DKException e)
        {
            // no mapping found, fall back to the default type below
        }

	if ( mimeType == null || mimeType.equals("") )
	   mimeType = "application/octet-stream";
	parmsPid.setMimeType(mimeType);
	return mimeType;
    }

    // the FAF site of the datastore
    public synchronized String getFAFSite() 
		throws DKException, Exception {
   
   	   // Delegates to the datastore; updateAnnotation passes this value to FafUpdateDocAnnotation
   	   // as icmAuthor.
   	   return ((DKDatastoreIP)_ds).getFAFSite();
    		   
    }

    // insert, update or delete the annotation data of a document
  private synchronized void updateAnnotation(DKPidXDOIP xdoPid, PApiParmIP parmsPid,
                                     PLobDataIP objectData, int iManType, int iLocOpts, 
                                     String objName, DKStorageManageInfoIP info )
                 throws DKException, Exception
  {
        // iManType selects the operation (1 as used by add and update, 255 as used by delete), and
        // iLocOpts selects the source (1 for objectData's buffer, 2 for the file objName). Each id
        // is read from the xdoPid slot first and, when that slot is empty, from the DDO's pid, so
        // a pid that add never filled can still be used.
        int retCode = 0;
        PResultRecordIP RecID = new PResultRecordIP();
        PLocControlIP LocID = new PLocControlIP();
        LocID.LocOpts = iLocOpts;
        LocID.ulBuflen = 0;
        LocID.Annotations = new PAnnotationsIP();   
        LocID.Annotations.ulObjLength = 0; 
        LocID.Annotations.pObjBuffer = null;  
        LocID.Annotations.szObjName = objName;  

        // Grows the pid to seven slots before the getIdString calls below read slots 3 to 6.
        if (((DKPid)xdoPid).getIdStringCount() != 7)  
           ((DKPid)xdoPid).setIdStringCount(7);   //object has now 7 elements

        String pDocName;
        String FolderToken;
        short iDocClass;

        dkDataObject ddo = parmsPid.getDDO();
        DKPid ddoPid = null;
        if (ddo  != null)
           ddoPid = ddo.getPidObject();
        // The annotation itself is always stored under class 0x8010, the same class retrieve uses
        // for type 8.
        iDocClass = (short) 0x8010;   // annotation doc class
        // The collection name falls back from the storage info to slot 1 of the pid.
        pDocName = info.getCollectionName();   //get the values from info pid
        if (pDocName.equals(""))
           pDocName = ((DKPid)xdoPid).getIdString(1);	// try the xdoPid element
        // Slot 3 holds the annotated item's id; when it is empty, the id comes from slot 0 of the
        // DDO pid.
        String strItemId = ((DKPid)xdoPid).getIdString(3); //get the ItemId from xdoPid object
        if (strItemId.length() == 0 && ddoPid != null) 
           strItemId = (ddoPid.getIdString(0)); // try the ddoPid element

        // When the storage info has no site, characters 1 to 4 of the item id are used, so an id
        // X1234ABC gives 1234; an item id shorter than five characters makes substring throw.
        String subsysIdStr = info.getStoreSite();   //get the subsysId from the info pid
        if (subsysIdStr.equals(""))
           subsysIdStr = strItemId.substring(1,5); // get from the item Id element
        
        String contentType = parmsPid.getDescription();
        String icmAuthor = getFAFSite();
        // Slot 0 holds the annotation's own document id, with slot 1 of the DDO pid as the
        // fallback.
        String icmDocId = ((DKPid)xdoPid).getIdString(0);       
        if ( icmDocId.length() == 0 && ddoPid != null)
           icmDocId = (ddoPid.getIdString(1)); // try the ddoPid element

        // document class of the annotated item
        short itemDocClass = 0;
        // Slot 4 carries the annotated item's document class as text, from the pid or else the DDO
        // pid; if both are empty it stays 0, and non-numeric text throws NumberFormatException.
        String temp = ((DKPid)xdoPid).getIdString(4);      
        if (temp.length() == 0 && ddoPid != null)
           temp = (ddoPid.getIdString(4)); // try the ddoPid element
        if (temp.length() != 0)
           itemDocClass = (new Short(temp)).shortValue();

        // The folder token comes from slot 6, then from a DKPidIP DDO pid; only when both give
        // nothing is the folder looked up by its id.
        FolderToken = ((DKPid)xdoPid).getIdString(6);
        if (FolderToken.length() == 0 && ddoPid != null && ddoPid.pidType() == "DKPidIP")
           FolderToken = ((DKPidIP)ddoPid).getFolderToken();

        // 128-byte output buffer that FafCreateFEAKey fills and that is then passed on to
        // FafUpdateDocAnnotation.
        byte keyBytes[] = new byte[128];

        if(FolderToken == null || FolderToken.length() == 0 )
        {
           String FolderIdStr = ((DKPid)xdoPid).getIdString(5);  //FolderId
           if (FolderIdStr.length() == 0 && ddoPid != null)
              FolderIdStr = (ddoPid.getIdString(2)); // try the ddoPid element
           // Fill the PFolderIDStruct
           PFolderIDStructIP pFolderIDStruct = new PFolderIDStructIP();
           pFolderIDStruct.FolderID = FolderIdStr;
           pFolderIDStruct.FolderToken = "";
             
           PFolderInfoIP folderInfo = new PFolderInfoIP();     
           // The folder id comes from slot 5 or from slot 2 of the DDO pid. The lookup counts only
           // when the code is 0 or 1500 and RecID reports a positive count and value; then the
           // token is taken from folderInfo, and otherwise the code goes to ProcessFafRc.
           retCode = ((DKDatastoreIP)_ds).getNativeServer().FafFindFolderSingle(
	                                   pFolderIDStruct,null,RecID, folderInfo);
           if (retCode == 1500)
                retCode = 0;
           if (retCode != 0 || RecID.usCount1 <= 0 || RecID.pRetVals1 <= 0)    
              ((DKDatastoreIP)_ds).ProcessFafRc(retCode,RecID,394);
           else
              FolderToken = folderInfo.FolderToken;
        }

        // create the key for the annotation data
        retCode = ((DKDatastoreIP)_ds).getNativeServer().FafCreateFEAKey(FolderToken,strItemId, 
                                                               itemDocClass,keyBytes, null, RecID); 
        // Content is prepared only after a key has been obtained; a failing key call raises error
        // 369 with the call name appended to its message.
        if ((retCode == 0 || retCode == 1500) && keyBytes != null)
        {
            if (iManType == 1 && 				
	         iLocOpts == 1 )
            {  //lob data is already filled !
                // With manage type 1 and option 1, objectData's whole byte array is sent, and the
                // array's length becomes ulObjLength.
                if( objectData != null )
                {
	            byte contentBuf[] = objectData.getContentV();
                   LocID.Annotations.ulObjLength = contentBuf.length;
                   LocID.Annotations.pObjBuffer = contentBuf;
                } 
            }
            else if (iManType == 255)  // a single zero byte for delete
            {
                // For a delete, the annotation object is a one-byte buffer holding 0.
                LocID.Annotations.ulObjLength = 1;
                LocID.Annotations.pObjBuffer = new byte[1];
                LocID.Annotations.pObjBuffer[0] = (byte) 0;
            }
            if ( iLocOpts == 2 )
            {  
                 // For file input the length is read from the file and narrowed to int;
                 // File.length gives 0 for a path that does not exist.
                 File fobj = new File(objName);
                 System.out.println("file length"+fobj.length());
                 LocID.Annotations.ulObjLength = (int)fobj.length();
            }
            // Codes other than 0 and 1500 go to ProcessFafRc. The resolved values are then written
            // back into slots 0 to 4 and 6, so the next call finds them in the pid without needing
            // the DDO fallbacks.
            retCode = ((DKDatastoreIP)_ds).getNativeServer().FafUpdateDocAnnotation(true,iManType,
                                                                          iDocClass,icmDocId,pDocName,
                                                                          subsysIdStr,icmAuthor,keyBytes,
                                                                          LocID, null,contentType,
                                                                          null,RecID);
            if ( retCode != 0 && retCode != 1500 )
                         ((DKDatastoreIP)_ds).ProcessFafRc(retCode,RecID,394);

             ((DKPid)xdoPid).setIdString(0,icmDocId);
             ((DKPid)xdoPid).setIdString(1, pDocName );
             ((DKPid)xdoPid).setIdString(2, (new Integer(iDocClass)).toString());	              		
             ((DKPid)xdoPid).setIdString(3,strItemId);
             ((DKPid)xdoPid).setIdString(4, (new Short(itemDocClass)).toString());
             ((DKPid)xdoPid).setIdString(6,FolderToken);
        }
        else
        {   //without a FEAKEY
            String tempStr = DKMessage.getMessage(369);
            tempStr = tempStr + "FafCreateFEAKey()";
            int errorCode = 369;
            throw new DKXDOError(tempStr,errorCode);
        }
   }
	
    /**
     * Drops the datastore reference when the object is finalized.
     */
    protected void finalize() throws Throwable {
	    _ds = null;
	super.finalize();
    }
}
