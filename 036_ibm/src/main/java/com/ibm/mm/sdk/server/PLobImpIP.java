package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDDO;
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
 * PLobImpIP is an interface to the IP server.  It knows how to access
 *              callable actions.
 */
public class PLobImpIP implements PLobExtIP, DKConstantIP, DKMessageIdIP {
    static { System.loadLibrary( "cmbdsip81" ); }

    private dkDatastore _ds;
    private String _extName;

    /**
    * Constructor.
    * @parm      ds    - the IP datastore object that the extension belongs to.
    * @exception DKException   general exception
    */
    public PLobImpIP( dkDatastore ds ) throws DKException, Exception  {
        _ds = ds;
        // This default is returned by getName until setName replaces it.
        _extName = "PLobImpIP"; // set default value for _extName
    }

    /**
    * Queries name of LOB type.
    * @return    the name of this LOB type
    * @exception DKException   general exception
    */
    public String getName() throws Exception {
        return _extName;
    }

    /**
    * Sets the name for this LOB access module.
    * @param     name  - the name of this LOB type
    * @exception DKException   general exception
    */
    public void setName( String name ) throws Exception {
        _extName = name;
    }

    /**
    * Add document's or annotation's LOB data to datastore.
    * @param     ddoPid  - DDO's PID
    * @param     apiParm - API parameters object
    * @param     lob     - LOB data buffer
    * @exception DKException   general exception
    */
    public synchronized void add( DKPidXDOIP pid, PApiParmIP parm, PLobDataIP lob) throws DKException, Exception    {
        int type = parm.getAffiliatedType();
        DKStorageManageInfoIP storageInfo = parm.getStorageManageData();

        if( type == 128 )    {
            String objId;
            // A null PID or an empty doc id is rejected before any server call, because the doc id
            // is needed to obtain the defined document name.
            isDocIdSet(pid);

            String docId = pid.getDocId();
            // The stored content class is always odd: the API value is doubled and 1 is added, so
            // class 3 is stored as 7. The retrieve methods reverse this with (value - 1) / 2.
            int contentClass = parm.getContentClass() * 2 + 1;
            int length = lob.lengthV();
            int pages  = parm.getNumPages();
            String storeSite = "";

            // An unset lob is an error (350); nothing is stored.
            if( lob.isSet() )   {
                objId = addObjFromBuffer( docId, contentClass, pages, length, lob, storageInfo );
            }else
                throw new DKXDOError( DKMessage.getMessage(350), 350 );

            // Reset PID
            pid.setDocId( "" );
            // Slots 0, 1 and 2 (object id, collection, encoded class) are what retrieve and
            // getSize read back. The doc id is cleared once the object id has replaced it.
            pid.setIdStringCount(7);
            pid.setIdString( 0, objId );
            pid.setIdString( 1, storageInfo.getCollectionName() );
            // Slot 2 keeps the encoded (odd) class, not the API value. The retrieve methods and
            // getSize parse it back from here, so it must remain a decimal string that fits in a
            // short.
            pid.setIdString( 2, new Integer(contentClass).toString() );

        }else if( type == 8 )
            updateAnnotation( pid, parm, lob, 1, 1, "", storageInfo );

        // Both branches leave part id 1 and clear the change flags, so an unchanged lob is not
        // written again.
        pid.setPartId(1);
        lob.setContentChanged(false);
        storageInfo.setChangeFlag(false);
        parm .setStorageManageData(storageInfo);
    }

    /**
    * Add document's or annotation's LOB data to datastore.
    * @param     fileName - Name of file to store
    * @param     ddoPid  - DDO's PID
    * @param     apiParm - API parameters object
    * @param     lob     - LOB data buffer
    * @exception DKException   general exception
    */
    public synchronized void add( String szFileName, DKPidXDOIP pid, PApiParmIP parm, PLobDataIP lob )  throws DKException, Exception    {
        File file = new File(szFileName);

        // The file must exist before anything is sent; otherwise error 370 is raised.
        if( !file.exists() )
            throw new DKXDOError( DKMessage.getMessage(370), 370 );

        int type = parm.getAffiliatedType();
        DKStorageManageInfoIP storageInfo = parm.getStorageManageData();

        if( type == 128 )    {
            String docId = "";
            String objId = "";
            isDocIdSet(pid);

            docId = pid.getDocId();
            int contentClass = parm.getContentClass() * 2 + 1;
            int pages  = parm.getNumPages();
            String mcmaFilename = szFileName;

            objId = addObjFromFile( docId, contentClass, pages, mcmaFilename, storageInfo );

            // Reset PID
            pid.setDocId( "" );
            pid.setIdStringCount(7);
            pid.setIdString( 0, objId );
            pid.setIdString( 1, storageInfo.getCollectionName() );
            pid.setIdString( 2, new Integer(contentClass).toString() );

        }else if( type == 8 )// Update Annotation

        updateAnnotation( pid, parm, lob, 1, 2, szFileName, storageInfo );

        pid.setPartId(1);
        // After a file add the lob buffer holds nothing, so it is marked not set.
        lob.setContentSet(false);
        lob.setContentChanged(false);
        storageInfo.setChangeFlag(false);
        parm .setStorageManageData(storageInfo);
    }

    /**
    * Retrieves document's or annotation's LOB data from datastore.
    * @param     ddoPid  - DDO's PID
    * @param     apiParm - API parameters object
    * @param     lob     - LOB data buffer
    * @exception DKException   general exception
    */
    public synchronized void retrieve( DKPidXDOIP pid, PApiParmIP parm, PLobDataIP lob ) throws DKException, Exception    {
        int             ulReserved = 0;
        int             ulMaxCount = 0;
        PResultRecordIP faf_result  = new PResultRecordIP();
        PLocControlIP locInfo = new PLocControlIP();
        locInfo.LocOpts = 0;
        locInfo.Annotations = new PAnnotationsIP();

        String storeSite = parm.getStorageManageData().getStoreSite();
        int ulStgOpts = 0;
        int ulStgStorageOpts = ((DKDatastoreIP)_ds).getStorageOptionControl();
        short contentClass=0;

        int type = parm.getAffiliatedType();
        int[] returnedBufferLen = new int[1];

        if( type == 8 )    {
            //Using GetDocument to get entire annotation object.  If successful, change contentClass
            contentClass = -32720;
            String collection = pid.getIdString( 1 );
            String objectId = pid.getIdString( 0 );

            if( parm.getDocAnnotate() == "ANNOTATEYES" ) {

                /**
                 * Make the call into the C++ layer
                 */
                try {
                    int rc = 0;

                    rc = ((DKDatastoreIP)_ds).getNativeServer().FafGetDocument(objectId, contentClass,
                         collection, storeSite, ulStgOpts, ulStgStorageOpts,
                         ulReserved, ulMaxCount, locInfo, null, faf_result);
                    if (rc != 0 && rc != 1500) {
                       // rc 2001 with host codes "20"/"2C04"/"0100" is treated as "object not
                       // found". The lob is set to null and no exception is raised, in the same
                       // way as rc 1500.
                       if (rc == 2001 && faf_result.HostRC != null &&
                            faf_result.HostRC.equals("20") && faf_result.HostReas1 != null &&
                            faf_result.HostReas1.equals("2C04") && faf_result.HostReas2 != null &&
                            faf_result.HostReas2.equals("0100")) {
                          rc = 1500;
                          java.lang.System.out.println("Object not found...");
                          lob.setNullV();
                       } else {
                          lob.setContentSet(false);
                          ((DKDatastoreIP)_ds).ProcessFafRc( rc, faf_result, 394 );
                       }
                    } else {
                       lob.setContentV(locInfo.pBuffer);
                       lob.setContentChanged(false);
                       // Only odd values are decoded. Any even value, including the fixed
                       // annotation class -32720, maps to 1. For example, a stored 7 yields class
                       // 3.
                       int newContentClass;
                       // reverse engineer contentClass from FAFCCID for data.
                       if( (contentClass & 0x0001) == 0 )
                          newContentClass = 1;
                       else
                          newContentClass = (contentClass - 1)/2;

                       parm.setContentClass( newContentClass );
                       ((DKDatastoreIP)_ds).setDocCollection(collection);
                    }
                    // The flag is reset on every path through the annotation fetch that does not
                    // throw, so each ANNOTATEYES allows one fetch.
                    parm.setDocAnnotate( "ANNOTATENO" );
                } catch(OutOfMemoryError e) {
                   java.lang.System.gc();
                   throw new DKXDOAccessError( DKMessage.getMessage(427), 427) ;
                }
            }
        }else {
           // An empty slot 2 leaves contentClass at 0, which is even, so a successful read sets
           // the API class to 1. A non-numeric slot throws NumberFormatException, which is not a
           // DKException.
           String temp = pid.getIdString(2);
           if( temp.length() != 0 )
               contentClass = ((new Integer( pid.getIdString(2) )).shortValue());

           String collection = pid.getIdString( 1 );
           String objectId   = pid.getIdString( 0 );
           // Any earlier content is cleared before the fetch, so a not-found result leaves the lob
           // null rather than stale.
           if( !lob.isNullV() )
               lob.setNullV();
           /*
            * Make the call into the C++ layer
            */
           try {
              int rc;
              rc = ((DKDatastoreIP)_ds).getNativeServer().FafGetDocument(objectId, contentClass, collection,
                   storeSite, ulStgOpts, ulStgStorageOpts, ulReserved,
                   ulMaxCount, locInfo, null, faf_result);
              // A HostReas1 of "00BB" on a type 128 read is what sets ANNOTATEYES. A later type 8
              // retrieve only contacts the server when that flag is set.
              if (type == 128 &&
                  faf_result.HostReas1 != null &&
                  faf_result.HostReas1.equals("00BB")) {
                 parm.setIsAnnotated(true);
                 parm.setDocAnnotate( "ANNOTATEYES" );
              } else {
                 parm.setIsAnnotated(false);
              }

              if (rc != 0 && rc != 1500) {

                 if (rc == 2001 && faf_result.HostRC != null &&
                     faf_result.HostRC.equals("20") && faf_result.HostReas1 != null &&
                     faf_result.HostReas1.equals("2C04") && faf_result.HostReas2 != null &&
                     faf_result.HostReas2.equals("0100")) {
                    rc = 1500;

                    lob.setNullV();
                 } else {
                    lob.setContentSet(false);
                    ((DKDatastoreIP)_ds).ProcessFafRc( rc, faf_result, 394 );
                 }
              } else {
                 lob.setContentV(locInfo.pBuffer);
                 lob.setContentChanged(false);
                 int newContentClass;
                 // reverse engineer contentClass from FAFCCID for data.
                 if( (contentClass & 0x0001) == 0 )
                     newContentClass = 1;
                 else
                     newContentClass = (contentClass - 1)/2;

                 parm.setContentClass( newContentClass );
                 ((DKDatastoreIP)_ds).setDocCollection(collection);
              }
           } catch(OutOfMemoryError e) {
             java.lang.System.gc();
             throw new DKXDOAccessError( DKMessage.getMessage(427), 427);
           }
        }
        // This runs after a not-found result as well, so an empty lob still counts as retrieved
        // and will not be fetched again.
        lob.setContentSet(true);
        lob.setContentChanged(false);
    }

    /**
    * Retrieves document's or annotation's LOB data from datastore.
    * @param     szFileName - Name of file to retrieve to
    * @param     ddoPid  - DDO's PID
    * @param     apiParm - API parameters object
    * @param     lob     - LOB data buffer
    * @exception DKException   general exception
    */
    public synchronized void retrieve( String szFileName, DKPidXDOIP pid, PApiParmIP parm, PLobDataIP lob ) throws DKException, Exception    {
        int         ulReserved = 0;
        int         ulMaxCount = 0;
        PResultRecordIP faf_result  = new PResultRecordIP();
        PLocControlIP locInfo = new PLocControlIP();
        // In file mode the data goes straight to szFileName and the lob buffer is never filled.
        // That is why the lob is marked not set further down.
        locInfo.LocOpts = 2; // retrieve into file
        locInfo.szFileName = szFileName;
        locInfo.Annotations = new PAnnotationsIP();
        String storeSite = parm.getStorageManageData().getStoreSite();
        int ulStgOpts = 0;
        int ulStgStorageOpts = ((DKDatastoreIP)_ds).getStorageOptionControl();
        short contentClass=0;

        int type = parm.getAffiliatedType();
        int[] returnedBufferLen = new int[1];

        if( type == 8 )    {
           contentClass = -32720;
           String collection = pid.getIdString( 1 );
           String objectId = pid.getIdString( 0 );

           // Using GetDocument to get entire annotation object.  If successful, change contentClass
           if( parm.getDocAnnotate() == "ANNOTATEYES" ) {
               int rc = 0;

               rc = ((DKDatastoreIP)_ds).getNativeServer().FafGetDocument(
               objectId, contentClass, collection, storeSite, ulStgOpts,
               ulStgStorageOpts, ulReserved, ulMaxCount, locInfo,
               null, faf_result);
               if (rc != 0 && rc != 1500) {
                  if (rc == 2001 && faf_result.HostRC != null && faf_result.HostRC.equals("20") &&
                      faf_result.HostReas1 != null && faf_result.HostReas1.equals("2C04") &&
                      faf_result.HostReas2 != null && faf_result.HostReas2.equals("0100")) {
                     rc = 1500;
                  } else {
                     lob.setContentSet(false);
                     ((DKDatastoreIP)_ds).ProcessFafRc( rc, faf_result, 394 );
                  }
               } else {
                  int newContentClass;
                  // reverse engineer contentClass from FAFCCID for data.
                  if( (contentClass & 0x0001) == 0 )
                      newContentClass = 1;
                  else
                      newContentClass = (contentClass - 1)/2;

                  parm.setContentClass( newContentClass );
                  ((DKDatastoreIP)_ds).setDocCollection(collection);
               }
               parm.setDocAnnotate( "ANNOTATENO" );
           }
        } else {
           String temp = pid.getIdString(2);
           if( temp.length() != 0 )
               contentClass = ((new Integer( pid.getIdString(2) )).shortValue());

           String collection = pid.getIdString( 1 );
           String objectId   = pid.getIdString( 0 );

           // Make the call into the C++ layer
           int rc = 0;
           rc = ((DKDatastoreIP)_ds).getNativeServer().FafGetDocument(
           objectId, contentClass, collection, storeSite, ulStgOpts,
           ulStgStorageOpts, ulReserved, ulMaxCount, locInfo, null,
           faf_result);
           if (type == 128 && faf_result.HostReas1 != null &&
               faf_result.HostReas1.equals("00BB")) {
              parm.setIsAnnotated(true);
              parm.setDocAnnotate( "ANNOTATEYES" );
           } else {
              parm.setIsAnnotated(false);
           }

           if (rc != 0 && rc != 1500) {

              if (rc == 2001 && faf_result.HostRC != null &&
                  faf_result.HostRC.equals("20") && faf_result.HostReas1 != null &&
                  faf_result.HostReas1.equals("2C04") && faf_result.HostReas2 != null &&
                  faf_result.HostReas2.equals("0100")) {
                 rc = 1500;
              } else {
                 lob.setContentSet(false);
                 ((DKDatastoreIP)_ds).ProcessFafRc( rc, faf_result, 394 );
              }
           } else {
              int newContentClass;
              // reverse engineer contentClass from FAFCCID for data.
              if( (contentClass & 0x0001) == 0 )
                  newContentClass = 1;
              else
                  newContentClass = (contentClass - 1)/2;

              parm.setContentClass( newContentClass );
              ((DKDatastoreIP)_ds).setDocCollection(collection);
           }
           // The lob is marked not set because its content is in the file rather than in memory.
           lob.setContentSet(false);
           lob.setContentChanged(false);
        }
    }

    /**
    * Deletes document's or annotation's LOB data from datastore.
    * @param     ddoPid  - DDO's PID
    * @param     apiParm - API parameters object
    * @param     lob     - LOB data buffer
    * @exception DKException   general exception
    */
    private synchronized void delete( DKPidXDOIP pid, PApiParmIP parm, PLobDataIP lob) throws DKException, Exception    {
        int type = parm.getAffiliatedType();


        if( type == 8 ) {
            // Deletion goes through the annotation update in mode 255 with buffer option 1. Only
            // type 8 can be deleted.
            updateAnnotation( pid, parm, lob, 255, 1, "", parm.getStorageManageData() );
        }else {
            throw new DKXDOError( DKMessage.getMessage(400), 400 );
        }
    }

    /**
    * Deletes document's or annotation's LOB data from datastore.
    * @param     ddoPid  - DDO's PID
    * @param     apiParm - API parameters object
    * @param     lob     - LOB data buffer
    * @exception DKException   general exception
    */
    public synchronized void del(boolean flush, DKPidXDOIP pid, PApiParmIP parm, PLobDataIP lob) throws DKException, Exception   {
        int type = parm.getAffiliatedType();

        if( type == 8 ) {
            // With flush, the local buffer is emptied after the server delete. It is not emptied
            // if the delete throws.
            if( flush ) {
                delete(pid, parm, lob);
                lob.flush();
            } else {
                // If the lob was never loaded or has local changes, the stored annotation is
                // reloaded first, which replaces unsaved edits. After that, the lob holds what was
                // deleted.
                if ( !lob.isSet() || lob.isContentChanged() ) {
                    retrieve(pid, parm, lob);
                }
                delete(pid, parm, lob);
            }
        }else {
            throw new DKXDOError( DKMessage.getMessage(400), 400 );
        }
    }

    /**
    * Updates document's or annotation's LOB data to datastore.
    * @param     ddoPid  - DDO's PID
    * @param     apiParm - API parameters object
    * @param     lob     - LOB data buffer
    * @exception DKException   general exception
    */
    public synchronized void update( DKPidXDOIP pid, PApiParmIP parm, PLobDataIP lob ) throws DKException, Exception {
        int type = parm.getAffiliatedType();
        if( type == 8 )
            updateAnnotation( pid, parm, lob, 1, 1, "", parm.getStorageManageData() );
        else
            throw new DKXDOError( DKMessage.getMessage(400), 400 );

        lob.setContentChanged(false);
    }

   /**
    * Updates document's or annotation's LOB data to datastore.
    * @param     szFileName - Name of file to store
    * @param     ddoPid  - DDO's PID
    * @param     apiParm - API parameters object
    * @param     lob     - LOB data buffer
    * @exception DKException   general exception
    */
    public synchronized void update( String szFileName, DKPidXDOIP pid, PApiParmIP parm, PLobDataIP lob ) throws DKException, Exception {
        int type = parm.getAffiliatedType();
        if( type == 8 )
            updateAnnotation( pid, parm, lob, 1, 2, szFileName, parm.getStorageManageData() );
        else
            throw new DKXDOError( DKMessage.getMessage(400), 400 );

        lob.setContentChanged(false);
    }

    /**
    * Checks if document id is set
    * @param pid  - PID of DKLOB or DKXDO
    * @return    true - always true if no other exception.
    * @exception DKXDOError   PIDDOCIDNOTSET
    * @exception DKException   general exception
    */
    private boolean isDocIdSet( DKPidXDOIP pid ) throws DKException {
        // A null PID gives error 344, and a null or empty doc id gives 1620. The method returns
        // true only when neither is thrown.
        if(pid != null){
            String docId = pid.getDocId();
            if( docId == null || docId.equals("") )
                throw new DKXDOError( DKMessageIP.getMessage(1620), 1620 );
        }else
            throw new DKXDOError( DKMessage.getMessage(344), 344 );

        return true;
    }

    /**
    * Checks if part id is set
    * @param pid  - PID of DKLOB or DKXDO
    * @return    true - always true if no other exception.
    * @exception DKXDOError   PARTIDNOTSET
    * @exception DKException   general exception
    */
    private boolean isPartIdSet( DKPidXDOIP pid ) throws DKException {
        if(pid != null){
            if( pid.getPartId() == 0 )
                throw new DKXDOError( DKMessage.getMessage(424), 424 );
        }else
            throw new DKXDOError( DKMessage.getMessage(344), 344 );

        return true;
    }



    /**
    * Adds Documenent object from a file to datastore.
    * @param docId - document Id
    * @param ccId  - content class Id
    * @param numPages - number pages of pages
    * @param szFileName - file name
    * @exception DKException   general exception
    */
    synchronized private String addObjFromFile(String docId, int ccId,
    int numPages, String szFileName, DKStorageManageInfoIP storageInfo) throws DKException {
        // Same steps as addObjFromBuffer, with the object read from szFileName instead of a
        // buffer.
        PResultRecordIP faf_result  = new PResultRecordIP();
        PLocControlIP locInfo = new PLocControlIP();
        PLocControlIP returnLoc = new PLocControlIP();
        PReturnStringIP retFafKey = new PReturnStringIP();;
        int rc = 0;

        locInfo.LocOpts = 2; // store from file
        locInfo.szFileName = szFileName;
        locInfo.ulBuflen = 0;
        locInfo.pBuffer = null;
        locInfo.Annotations = new PAnnotationsIP();
        locInfo.Annotations.ulIdxLength = 0;
        locInfo.Annotations.ulObjLength = 0;
        returnLoc.Annotations = new PAnnotationsIP();

        // The defined document name is obtained first. The store runs only when a key comes back,
        // and that key is returned as the new object id, which may be null.
        try {
            rc = ((DKDatastoreIP)_ds).getNativeServer().FafGetDefinedDocName(docId, null, faf_result, retFafKey);

            if (retFafKey.value != null && (rc == 0 || rc == 1500)) {
                rc = ((DKDatastoreIP)_ds).getNativeServer().FafStoreDefinedDoc(locInfo, returnLoc,
                          (short)ccId, (short) numPages, docId, retFafKey.value, "", null, faf_result);
            }
        } catch(OutOfMemoryError e) {
             java.lang.System.gc();
             throw new DKXDOAccessError( DKMessage.getMessage(427), 427);
        }

        if (rc != 0 && rc != 1500) {
            ((DKDatastoreIP)_ds).ProcessFafRc( rc, faf_result, 394 );
        }

        return( retFafKey.value );
    }


    /**
    * Adds PimObject from a buffer to datastore.
    * @param docId - document Id
    * @param ccId  - content class Id
    * @param numPages - number pages of pages
    * @param ulBufLength - buffer length
    * @param lob - buffer
    * @exception DKException   general exception
    */
    synchronized private String addObjFromBuffer(String docId, int ccId, int numPages,
    int ulBufLength, PLobDataIP lob, DKStorageManageInfoIP storageInfo ) throws DKException {
        int rc = 0;
        PResultRecordIP faf_result  = new PResultRecordIP();
        PLocControlIP locInfo = new PLocControlIP();
        PLocControlIP returnLoc = new PLocControlIP();
        PReturnStringIP retFafKey = new PReturnStringIP();;

        // Set contentV
        locInfo.LocOpts = 1; // store from buffer
        locInfo.szFileName = "";
        locInfo.ulBuflen = ulBufLength;
        // The buffer is handed over as it is. Its declared length comes from the caller's
        // lengthV(), not from the array.
        locInfo.pBuffer = lob.getContentV();
        locInfo.Annotations = new PAnnotationsIP();
        locInfo.Annotations.ulIdxLength = 0;
        locInfo.Annotations.ulObjLength = 0;
        returnLoc.Annotations = new PAnnotationsIP();

        try {
           // The store is skipped when no key is returned or rc is neither 0 nor 1500. Any other
           // rc is reported after the try block.
           rc = ((DKDatastoreIP)_ds).getNativeServer().FafGetDefinedDocName(docId, null, faf_result, retFafKey);

           if (retFafKey.value != null && (rc == 0 || rc == 1500)) {
               rc = ((DKDatastoreIP)_ds).getNativeServer().FafStoreDefinedDoc(locInfo, returnLoc,
                       (short)ccId, (short) numPages, docId, retFafKey.value, "", null, faf_result);
           }
        } catch(OutOfMemoryError e) {
            java.lang.System.gc();
            throw new DKXDOAccessError( DKMessage.getMessage(427), 427);
        }

        if (rc != 0 && rc != 1500) {
            ((DKDatastoreIP)_ds).ProcessFafRc( rc, faf_result, 394 );
        }
        return( retFafKey.value );
    }

    /**
     * Get the item or document's creation timestamp if not already set in the API parameters object.
     * If the timestamp cannot be retrieved, <code>""</code> will be returned.<br>
     * @param pid PID object.
     * @param apiParm API parameters object.
     * @param lob Lob data object.
     * @return <b>Creation timestamp</b>
     * @throws DKException Datastore API exception; see the message for details.
     */
    public synchronized String getCreatedTimestamp( DKPidXDOIP pid, PApiParmIP apiParm, PLobDataIP lob ) throws DKException, Exception {

        String createdTS = apiParm.getCreatedTimestamp();

        if (createdTS.equals("") && pid!=null) {
            try {
                if (pid.getIdString(3).equals("")) {    // no created TS in the PID

                    DKPidIP newPid = null;

                    DKDDO ddo = apiParm.getDDO();
                    if (ddo!=null) {
                        newPid = new DKPidIP((DKPidIP)ddo.getPidObject());   // use PID of DDO

                    }
                    else if (pid!=null) {
                        newPid = new DKPidIP( _ds.datastoreType(), _ds.datastoreName(), DKConstantIP.DK_IP_DOC, "" );

                        newPid.setIdStringCount(8);

                        // Slots are remapped for a document PID: slot 0 from slot 3, 1 from 0, 2
                        // from 5, 4 from 4 and 5 from 1.
                        newPid.setIdString( 0, pid.getIdString(3) );
                        newPid.setIdString( 1, pid.getIdString(0) );
                        newPid.setIdString( 2, pid.getIdString(5) );
                        newPid.setIdString( 4, pid.getIdString(4) );
                        newPid.setIdString( 5, pid.getIdString(1) );
                    }
                    if(newPid!=null) {
                        DKDDO newDdo = _ds.createDDO(DKConstantIP.DK_IP_DOC, 0);
                        newDdo.setPidObject(newPid);
                        try {
                            newDdo.retrieve();
                            DKPidIP retrievedPid = (DKPidIP)newDdo.getPidObject();
                            // A retrieval failure is swallowed and leaves both timestamps
                            // unchanged. The method then returns "" unless slot 3 was already
                            // filled.
                            apiParm.setUpdatedTimestamp(retrievedPid.getIdString(6));
                            pid.setIdString(3, retrievedPid.getIdString(0));

                        }
                        catch (DKException e) {}
                    }

                }
                if (!pid.getIdString(3).equals("")) {
                    // The first four characters of slot 3 are dropped to give the timestamp. A
                    // value shorter than four characters throws StringIndexOutOfBoundsException,
                    // which is not caught here.
                    createdTS = pid.getIdString(3).substring(4);
                    apiParm.setCreatedTimestamp(createdTS);
                }
            }
            catch (DKException e) {}
        }

        return createdTS;
    }

    /**
     * Get the item or document's update timestamp if not already set in the API parameters object.
     * If the timestamp cannot be retrieved, <code>""</code> will be returned.<br>
     * @param pid PID object.
     * @param apiParm API parameters object.
     * @param lob Lob data object.
     * @return <b>Update timestamp</b>
     * @throws DKException Datastore API exception; see the message for details.
     */
    public synchronized String getUpdatedTimestamp( DKPidXDOIP pid, PApiParmIP apiParm, PLobDataIP lob )
       throws DKException, Exception {

       String updatedTS = apiParm.getUpdatedTimestamp();

       // The server is asked only when no timestamp is cached. A swallowed DKException returns "".
       if (updatedTS.equals("")) {
          DKPidIP newPid = null;

          DKDDO ddo = apiParm.getDDO();
          if (ddo!=null) {
              newPid = new DKPidIP((DKPidIP)ddo.getPidObject());   // use PID of DDO
          }
          else if (pid!=null) {
              newPid = new DKPidIP( _ds.datastoreType(), _ds.datastoreName(), DKConstantIP.DK_IP_DOC, "" );

              newPid.setIdStringCount(8);

              newPid.setIdString( 0, pid.getIdString(3) );
              newPid.setIdString( 1, pid.getIdString(0) );
              newPid.setIdString( 2, pid.getIdString(5) );
              newPid.setIdString( 4, pid.getIdString(4) );
              newPid.setIdString( 5, pid.getIdString(1) );
          }

          // retrieve document properties
          if(newPid!=null) {
              DKDDO newDdo = _ds.createDDO(DKConstantIP.DK_IP_DOC, 0);
              newDdo.setPidObject(newPid);
              try {
                  newDdo.retrieve();
                  DKPidIP retrievedPid = (DKPidIP)newDdo.getPidObject();
                  updatedTS = retrievedPid.getIdString(6);
                  apiParm.setUpdatedTimestamp(updatedTS);
                  pid.setIdString(3, retrievedPid.getIdString( 0) );
                  // This also caches the created timestamp. It uses the same four-character prefix
                  // rule as getCreatedTimestamp.
                  apiParm.setCreatedTimestamp(pid.getIdString(3).substring(4));
              }
              catch (DKException e) {}
          }
       }

       return updatedTS;
    }

    /**
     * Get the item or document's logical size if not already set in the lob object.
     * @param pid PID object.
     * @param apiParm API parameters object.
     * @param lob Lob data object.
     * @return <b>Item size</b>
     * @throws DKException Datastore API exception; see the message for details.
     */
    public synchronized int getSize( DKPidXDOIP pid, PApiParmIP apiParm, PLobDataIP lob ) throws DKException, Exception {

        // The size is fetched from the server only once. After that, the flag makes later calls
        // return the cached value.
        if( !lob.getDocSizeFlag() )   {

            // get DocumentSize
            PResultRecordIP faf_result;
            int         ulReserved;
            int[]       returnedBufferLen = new int[1];
            PLocControlIP locInfo;
            ulReserved = 0;

            faf_result = new PResultRecordIP();

            locInfo = new PLocControlIP();
            locInfo.LocOpts = 1; // retrieve into buffer
            locInfo.Annotations = new PAnnotationsIP();

            String objectId = pid.getIdString( 0 );
            String collection = pid.getIdString( 1 );
            String storeSite = apiParm .getStorageManageData().getStoreSite();

            short contentClass=0;

            String temp = pid.getIdString(2);
            if( temp.length() != 0 )
                contentClass =  (new Integer( pid.getIdString(2) )).shortValue();

            // Make call into the C layer
            int rc = ((DKDatastoreIP)_ds).getNativeServer().FafGetDocumentSize(objectId, contentClass,
                        collection, storeSite, returnedBufferLen, null,
                        faf_result);

            // Unlike the other calls, rc 1500 is not accepted here; any nonzero rc is processed.
            if( rc != 0 )
                ((DKDatastoreIP)_ds).ProcessFafRc( rc, faf_result, 394 );

            lob.setDocSizeFlag(true);
            lob.setSize(returnedBufferLen[0]);
        }

        return lob.getSize();
    }

    public synchronized String mimeType( PApiParmIP apiParm )    throws DKException, Exception   {
        String mime = "";
        int contentClass = apiParm.getContentClass();

        // Class 0 skips the lookup and always gives the generic type.
        if( contentClass == 0 ) {
            apiParm.setMimeType("application/octet-stream");
            return "application/octet-stream";
        }

       DKCC2Mime temp = (DKCC2Mime)_ds.getOption( 70 );
       StringBuffer sb = new StringBuffer();
       sb.append( contentClass );
       // The lookup key is "IP." followed by the class, so class 5 looks up "IP.5".
       String ccid = "IP." + sb.toString();
       try
       {
          mime = temp.getProperty( ccid );
       }
       catch (DKException e)
       {
          mime = null;
       }

       // A missing property, an empty value or a lookup exception all fall back to
       // application/octet-stream. The result is also stored in apiParm.
       if( (mime == null) || mime.equals("") )
          mime = "application/octet-stream";

       apiParm.setMimeType(mime);
       return mime;
    }

    public synchronized String getFAFSite() throws DKException, Exception   {
        return ((DKDatastoreIP)_ds).getFAFSite();
    }


    synchronized private void updateAnnotation(DKPidXDOIP pid, PApiParmIP apiParm,
                                               PLobDataIP lob, int locType, int opt, String filename,
                                               DKStorageManageInfoIP storageInfo) throws DKException, Exception
    {
    // locType is 1 (use key) or 255 (use id)
    // opt is 1 (buffer) or 2 (file)

        PResultRecordIP faf_result  = new PResultRecordIP();
        PLocControlIP locInfo = new PLocControlIP();
        locInfo.LocOpts = opt;
        locInfo.ulBuflen = 0;
        locInfo.Annotations = new PAnnotationsIP();
        locInfo.Annotations.ulObjLength = 0;
        locInfo.Annotations.pObjBuffer = null;
        locInfo.Annotations.szObjName=filename;

        // Slots 0 to 6 are written below, so the PID must have exactly seven id strings.
        if( pid.getIdStringCount() != 7)
            pid.setIdStringCount(7);

        DKDDO ddo = apiParm.getDDO();
        DKPid ddoPid = null;
        if (ddo!=null) {
            ddoPid = ddo.getPidObject();  // use PID of DDO
        }

        // Annotations are always stored under this fixed class. The type 8 retrieve asks for the
        // same value.
        int ccId = -32720;
        java.lang.System.out.println("Annotation doc class " + ccId);
        String collection = storageInfo.getCollectionName();
        // Each value prefers the caller's storage info or PID slot. It falls back to the DDO's PID
        // only when that is empty.
        if( collection.equals("")) {
            collection = pid.getIdString(1);
        }
        String root = pid.getIdString(3);
        if (root.length() == 0 && ddoPid!=null) {
            root = ddoPid.getIdString(0);
        }
        String storeSite = storageInfo .getStoreSite();
        if( storeSite.equals("")) {
        // Without an explicit store site, characters 1 to 4 of the root id are used, so "Xabcd..."
        // gives "abcd". The root must therefore have at least five characters.
        storeSite = root.substring(1, 5);
        }
        String userData = apiParm.getDescription();
        String fafSite = getFAFSite();

        String docId = pid.getIdString(0);    // use item id == doc id
        if (docId.length() == 0 && ddoPid!=null) {
            docId = ddoPid.getIdString(1);
        }
        short ccidAnnot = 0;
        String cc2 = pid.getIdString(4);
        if (cc2.length() == 0 && ddoPid!=null) {
            cc2 = ddoPid.getIdString(4);
        }
        // A non-numeric slot 4 throws NumberFormatException.
        if( cc2.length() != 0 )
            ccidAnnot = (new Short( cc2 )).shortValue();

        String folderToken = pid.getIdString(6);
        if (folderToken.length() == 0 && ddoPid!=null && ddoPid.pidType()=="DKPidIP") {
            folderToken = ((DKPidIP)ddoPid).getFolderToken();
        }

        byte[] feaKey = null;
        feaKey = new byte[128];

        // A folder token is looked up only when neither the PID nor the DDO's PID supplies one.
        // The folder id found along the way is also saved in PID slot 5.
        if (folderToken == null || folderToken.length() == 0) {
            PFolderIDStructIP folderId = new PFolderIDStructIP();

            folderId.FolderID        = pid.getIdString(5);
            if (folderId.FolderID.length()==0 && ddoPid!=null) {
                folderId.FolderID = ddoPid.getIdString(2);
                pid.setIdString(5, ddoPid.getIdString(2));
           }
            folderId.FolderToken     = "";

            PFolderInfoIP folderinfo = new PFolderInfoIP();

            int rc = ((DKDatastoreIP)_ds).getNativeServer().FafFindFolderSingle(folderId, null, faf_result, folderinfo);
            // rc 1500 is accepted as success here. The token is used only when at least one folder
            // came back. Any other outcome goes to ProcessFafRc.
            if( rc == 1500 )
               rc = 0;
            if (rc == 0 && faf_result.usCount1 > 0 && faf_result.pRetVals1 > 0) {
               folderToken = folderinfo.FolderToken;
            } else {
               ((DKDatastoreIP)_ds).ProcessFafRc( rc, faf_result, 394 );
            }
        }



        // The key is created from the folder token, the root id and the annotation class. It is
        // then passed to the update call as feaKey.
        int rc = ((DKDatastoreIP)_ds).getNativeServer().FafCreateFEAKey(folderToken,
                   root, ccidAnnot, feaKey, null,  faf_result);

        if ((rc == 0 || rc == 1500) && feaKey != null) {
         /*
         * add data and cc-id to faf call, then execute
         */

             if (locType == 1 && opt == 1) {
               // In buffer mode the whole lob content is sent, and its array length becomes the
               // object length. A null lob leaves the length at 0.
               byte[] mybuff = null;
               if( lob != null ) {
                  mybuff = lob.getContentV();
                  locInfo.Annotations.ulObjLength = mybuff.length;
                  locInfo.Annotations.pObjBuffer = mybuff;
               }
             } else if (locType == 255) {
                // Mode 255 (delete) still sends a one-byte zero buffer rather than an empty one.
                locInfo.Annotations.ulObjLength = 1;
                locInfo.Annotations.pObjBuffer =  new byte[1];
                locInfo.Annotations.pObjBuffer[0] = 0;
             }
             // In file mode the length is read from the file. File.length() is 0 for a missing
             // file, and the int cast limits sizes to below 2^31 bytes.
             if (opt == 2) {
                File file = new File(filename);
                java.lang.System.out.println("file length" + file.length());
                locInfo.Annotations.ulObjLength = (int)file.length();
             }
             rc = ((DKDatastoreIP)_ds).getNativeServer().FafUpdateDocAnnotation( true, locType,
             (short)ccId, docId, collection, storeSite, fafSite, feaKey, locInfo, null,
             userData, null, faf_result);
            if (rc != 0 && rc != 1500) {
                // faf error processing
               ((DKDatastoreIP)_ds).ProcessFafRc( rc, faf_result, 394 );
            }

            // Update PID
            pid.setIdString( 0, docId );
            pid.setIdString( 1, collection );
            pid.setIdString( 2, new Integer(ccId).toString() );
            pid.setIdString( 3, root );
            pid.setIdString( 4, new Integer(ccidAnnot).toString() );
            pid.setIdString( 6, folderToken );
          } else {
            String szMsg = DKMessage.getMessage( 369 );
            szMsg = szMsg + "FafCreateFEAKey()";
            throw new DKXDOError( szMsg, 369 );
        }
    }


    protected void finalize() throws Throwable {
        _ds =null;
        super.finalize();
    }

    private String tmpReason = " ";

    private static final String copyright =
       "\n\nLicensed Materials - Property of Acme\n" +
       "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
       "(C) Copyright Acme 1998, 2004. All Rights Reserved.\n" +
       "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme\n\n";

}
