package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAnnotationDL;
import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDatastoreAdminDL;
import com.ibm.mm.sdk.common.DKDatastoreDefDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMediaStreamInfoDL;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKSearchEngineInfoDL;
import com.ibm.mm.sdk.common.DKStorageManageInfoDL;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOAccessError;
import com.ibm.mm.sdk.common.DKXDOError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PApiParmDL;
import com.ibm.mm.sdk.internal.PLobDataDL;
import com.ibm.mm.sdk.internal.PLobExtDL;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.File;

/**
 * Server-side LOB access through native calls. The public operations are synchronized because each
 * native call writes instance fields (error codes, found flags, created part ids, mime type) that
 * are read right after it returns. Another thread's call in between would overwrite them.
 */
public class PLobImpDL implements PLobExtDL, DKConstantDL, DKMessageIdDL
{
  // Constant values for add flag
  public static final short OVERWRITE = 1;
  public static final short NOOVERWRITE = 2;
  public static final short APPEND = 3;

  // error information of the last failed native call;
  // these fields are filled in by the native layer
  private int herrlog = 0;
  /**
   * extRC is reported by the search, media and delete paths; herrlog by most others.
   */
  private int extRC = 0;
  private int extReason = 0;

  // name of the datalinks api which failed in the last native call,
  // used for error messages
  private String dlapi = new String("");

  // the partId created by the system for a newly added object
  private int addedPartId = 0;
  /**
   * Read after a file add; addedPartId is read after a buffer add.
   */
  private int addedPartIdf = 0;

  // the system max piece size
  private int maxPiece = 0;

  // for retrieving the mime type and contenttype
  private String _mimeType = new String("");
  private String _contentType = new String("");

  // for search existence
  private boolean foundm;
  /**
   * Both are reset before their query and read right after the native call.
   */
  private boolean foundi;

  // for [PLobDataDL] retrieveAsync/retrieveAsyncNext
  private byte[] _lobAsyncBytes;


  // the module name
  private String _extName;

  // private variables
  private dkDatastore _ds;

  // the session handle used for the native calls;
  // replaced by the handle of the current transaction, if there is one
  private int _hSession;

  // the session handle of this datatstore
  private int _dsHSession;

  // the object access handle in the case of
  // access by streaming calls
  private int _hOA;

  private int _ulMemoryBlock;

  // native methods

  private native int retrieveObjInBuffer(int hSession, String itemId,
      int partId, String repType, PApiParmDL apiParm,
      DKAnnotationDL annotationData, boolean affTocFlag, PLobDataDL lobData,
      DKStorageManageInfoDL storageManageData, boolean qSmsFlag);

  private native int retrieveObjInFile(int hSession, String itemId,
      int partId, String repType, PApiParmDL apiParm,
      DKAnnotationDL annotationData, boolean affTocFlag, String fileName,
      PLobDataDL lobData, DKStorageManageInfoDL storageManageData,
      boolean qSmsFlag);

  private native int closeObject(int hSession, int objectAccessHandle,
      int action, boolean flush);

  private native int addObjFromBufferNi(int hSession, String itemId,
      int partId, String repType, int contentClassId, int affiliatedType,
      DKAnnotationDL annotationData, int lengthV, PLobDataDL lobData);

  private native int addObjFromBufferBigNi(int hSession, String itemId,
      int partId, String repType, int contentClassId, int affiliatedType,
      DKAnnotationDL annotationData, int lengthV, PLobDataDL lobData);

  private native int addObjFromFileNi(int hSession, String itemId,
      int partId, String repType, int contentClassId, int affiliatedType,
      DKAnnotationDL annotationData, String fileName);

  private native int deleteObject(int hSession, String itemId,
      int partId, String repType);

  private native int addSrchObjFromBufferNi(int hSession, String itemId,
      int partId, String repType, int contentClassId, int affiliatedType,
      DKAnnotationDL annotationData, int lengthV,
      DKSearchEngineInfoDL searchInfo, PLobDataDL lobData);

  private native int addSrchObjFromFileNi(int hSession, String itemId,
      int partId, String repType, int contentClassId, int affiliatedType,
      DKAnnotationDL annotationData, String fileName,
      DKSearchEngineInfoDL searchInfo);

  private native int deleteSrchObject2(int hSession, String itemId,
      int partId, String repType, String searchEngine, String searchIndex,
      boolean wakeUpService, int deleteOption);

  private native int queryObjectNi(int hSession, String itemId,
      int partId, String repType, PApiParmDL apiParm);

  private native int isObjectValidNi(int hSession, String itemId,
      int partId, String repType);

  private native int getEnvMAXPIECE();

  private native int replaceSrchObjFromBufferNi(int hSession,
      String itemId, int partId, String repType, int lengthV,
      String searchEngine, String searchIndex, boolean wakeUpService,
      int searchIndexOption, PLobDataDL lobData);

  private native int replaceSrchObjFromFileNi(int hSession,
      String itemId, int partId, String repType, String fileName,
      String searchEngine, String searchIndex, boolean wakeUpService,
      int searchIndexOption);

  private native int mimeTypeNi(int hSession, int contentClass);

  private native int replaceObjFromBuffer(int hSession, String itemId,
      int partId, String repType, int lengthV, PLobDataDL lobData);

  private native int replaceObjFromFile(int hSession, String itemId,
      int partId, String repType, String fileName);

  private native int setToBeIndexedNi(int hSession, String itemId,
      int partId, String repType, String searchEngine, String searchIndex,
      String searchInfo, boolean wakeUpService, int searchIndexOption);

  private native int getItemAffiliatedTOCNi(int hSession, String itemId,
      int partId, String repType, PApiParmDL apiParm,
      DKAnnotationDL annotationData, PLobDataDL lobData,
      DKStorageManageInfoDL storageManageData);

  private native int isIndexedObjectNi(int hSession, String itemId,
      int partId, String repType, DKSearchEngineInfoDL searchInfo,
      boolean qIndexFlag);

  private native int openObjectNi(int hSession, String itemId,
      int partId, String repType, int retrievalAction, PLobDataDL lobData);

  private native int deleteMediaObjectNi(int hSession, String itemId,
      int partId, String repType, int deleteOption);

  private native int addMediaObjectNi(int hSession, String itemId,
      int partId, String repType, int affiliatedType,
      DKAnnotationDL annotationData, DKMediaStreamInfoDL mediaStreamData);

  private native int queryMediaObjectNi(int hSession, String itemId,
      int partId, String repType, DKMediaStreamInfoDL mediaStreamData,
      boolean qMediaFlag);

  private native int addObjFromBufferBigSMSNi(int hSession, String itemId,
      int partId, String repType, int contentClassId, int affiliatedType,
      DKAnnotationDL annotationData, int lengthV, PLobDataDL lobData,
      DKStorageManageInfoDL storageManageData);

  private native int addObjFromFileSMSNi(int hSession, String itemId,
      int partId, String repType, int contentClassId, int affiliatedType,
      DKAnnotationDL annotationData, String fileName,
      DKStorageManageInfoDL storageManageData);

  private native int addObjFromBufferSMSNi(int hSession, String itemId,
      int partId, String repType, int contentClassId, int affiliatedType,
      DKAnnotationDL annotationData, int lengthV, PLobDataDL lobData,
      DKStorageManageInfoDL storageManageData);

  private native int addSrchObjFromBufferSMSNi(int hSession,
      String itemId, int partId, String repType, int contentClassId,
      int affiliatedType, DKAnnotationDL annotationData, int lengthV,
      DKSearchEngineInfoDL searchInfo, PLobDataDL lobData,
      DKStorageManageInfoDL storageManageData);

  private native int addSrchObjFromFileSMSNi(int hSession,
      String itemId, int partId, String repType, int contentClassId,
      int affiliatedType, DKAnnotationDL annotationData, String fileName,
      DKSearchEngineInfoDL searchInfo, DKStorageManageInfoDL storageManageData);

  private native int changeObjSMSNi(int hSession, String itemId,
      int partId, String repType, DKStorageManageInfoDL storageManageData);


  private native int addMediaObjectSMSNi(int hSession, String itemId,
      int partId, String repType, int affiliatedType,
      DKAnnotationDL annotationData, DKMediaStreamInfoDL mediaStreamData,
      DKStorageManageInfoDL storageManageData);

  private native int closeAsyncObjectNi(int hSession, int objectAccessHandle);

  private native int retrieveAsyncNi(int hSession, String itemId,
      int partId, String repType, PLobDataDL lobData, int readLen,
      int retrievalAction);

  private native int retrieveAsyncNextNi(int hSession, PLobDataDL lobData, int readLen,
      boolean concatAsyncFlag);

  private native int isNTFSFileSystemNative(String path);

  private native String getMultiStreamInfoNative(String multiLocation, int streamNumber, 
      int streamOffset, String streamName);

  private static dkLog logger;


  /**
   * Constructor for Datastore Extension of LOB object<br>
   * for internal use only<br>
   * @param ds the datastore of this LOB
   * @exception Exception
   */

  public PLobImpDL(dkDatastore ds) throws DKException, Exception
  {
    
    _ds = ds;
    _extName = "PLobImpDL";
    // Both session fields start with the datastore connection handle. _hSession is replaced per
    // call by transSessionHandle, while _dsHSession stays as the fallback.
    _hSession = _dsHSession = ((Integer) _ds.connection().handle()).intValue();
    _hOA = 0; 
  }

  /**
   * Get the name of the module
   *
   * @return name
   */
  public String getName() throws Exception
  {
    return _extName;
  }

  /**
   * Set the name of the module
   *
   * @param name
   */
  public void setName(String name) throws Exception
  {
    _extName = name;
  }



  /**
   * add content of LOB to the CM server<br>
   * @param pidXdo a handle to the extended data architecture to add to
   * @param apiParm a pointer to the apiparameter class
   * @param searchInfo a pointer to the searchinfo class
   * @param lobData a pointer to the LOB-data class
   * @exception DKException
   */

  public synchronized void add(DKPidXDODL pidXdo, PApiParmDL apiParm,
      DKSearchEngineInfoDL searchInfo, PLobDataDL lobData)
      throws DKException, Exception
  {

    // Every operation on lobData first closes an open asynchronous retrieval, so its object access
    // handle is not left open while another native call runs on the same object.
    retrieveAsyncEnd(lobData);

    _hSession = transSessionHandle();

    isItemIdSet(pidXdo);

    int partId = pidXdo.getPartId();

    int contentClassId = contentClassId(apiParm);

    int size = lobData.lengthV();
    String itemId, repType;
    DKAnnotationDL annotationData;
    DKStorageManageInfoDL storageManageData = apiParm
        .getStorageManageData();

    if(contentClassId == 209) { // media object
      addMediaObject(pidXdo, apiParm, lobData, storageManageData);
    }
    else {
      if(!lobData.isSet()) // null objects are not allowed
        throw new DKXDOError(DKMessage.getMessage(350), 350);
      itemId = pidXdo.getItemId();
      repType = pidXdo.getRepType();
      int affiliatedType = apiParm.getAffiliatedType();
      annotationData = apiParm.getAnnotationData();
      // Annotation data is mandatory when affiliated to annotation
      if (affiliatedType == 8 && null == annotationData)
      {
        throw new DKXDOError(DKMessage.getMessage(365), 365);
      }
      // An indexed object needs searchInfo set (error 366) and always goes through the indexed
      // add, whatever its size compared with maxPiece.
      boolean bindex = lobData.getIndexFlag();
  
      if(bindex) { // this object has to be indexed
        if (!searchInfo.isSet())
          throw new DKXDOError(DKMessage.getMessage(366), 366);
  
        addSrchObjFromBuffer(_hSession, itemId, partId, repType,
            contentClassId, affiliatedType, annotationData, size, searchInfo,
            lobData, storageManageData);
      }
      else { // not indexed
        // The return value is not used; the limit is read from the field maxPiece on the next
        // line, so the native call must store it there. A maxPiece of 0 means no limit, so every
        // size takes the regular path.
        getEnvMAXPIECE();
        // For example, with maxPiece 4000000, a 3000000-byte buffer is added in one call. A
        // 5000000-byte buffer goes through the big path, which requires a non-zero part id.
        if(maxPiece == 0 || size <= maxPiece) {  // regular add method
          addObjFromBuffer(_hSession, itemId, partId, repType,
              contentClassId, affiliatedType, annotationData, size, lobData, 
              storageManageData);
        }
        else { // add object which size is bigger than max piece size
          isPartIdSet(pidXdo);
          addObjFromBufferBig(_hSession, itemId, partId, repType,
              contentClassId, affiliatedType, annotationData, size, lobData,
              storageManageData);
        } // end else
      } // end else
    } // end else
    
    // A part id of 0 asks the system to create one. The created id is copied back into pidXdo from
    // addedPartId, which is filled by the buffer add.
    if(partId == 0)
      pidXdo.setPartId(addedPartId);
      
    lobData.setContentChanged(false);
      
    lobData.setAffTocFlag(false);
      
    lobData.setQIndexFlag(false); // the index state should be queried again
      
    lobData.setQMediaFlag(false); // the media state should be queried again
      
    lobData.setQSmsFlag(false);
      
    storageManageData.setChangeFlag(false);
    apiParm.setStorageManageData(storageManageData);

  } // end of add by buffer

  /**
   * add content to CM server using a file named by <em>fileName</em><br>
   * @param fileName name of source file for adding content
   * @param pidXdo PID of object to add to
   * @param apiParm api parameters
   * @param searchInfo pointer to search parameter class
   * @param lobData pointer to lob data class
   * @exception DKException
   */

  public synchronized void add(String fileName, DKPidXDODL pidXdo,
      PApiParmDL apiParm, DKSearchEngineInfoDL searchInfo,
      PLobDataDL lobData) throws DKException, Exception
  {

    retrieveAsyncEnd(lobData);

    _hSession = transSessionHandle();

    isItemIdSet(pidXdo);
    File f = new File(fileName);

    int partId = pidXdo.getPartId();
    int contentClassId = contentClassId(apiParm);

    String itemId, repType;
    DKAnnotationDL annotationData;

    DKStorageManageInfoDL storageManageData = apiParm
        .getStorageManageData();

    // For a media object the file name is only handed to the media stream data. Its existence is
    // not checked here, unlike on the non-media path below.
    if(contentClassId == 209) {
      DKMediaStreamInfoDL mediaStreamData = apiParm.getMediaStreamData();
      if(mediaStreamData == null)  {
        throw new DKXDOError(DKMessage.getMessage(455), 455);
      }
      mediaStreamData.setMediaFullFileName(fileName);
      addMediaObject(pidXdo, apiParm, lobData, storageManageData);
    } // if it is media object
    else { // add via a physical file
      if(!f.exists())
        throw new DKXDOError(DKMessage.getMessage(370), 370);
      itemId = pidXdo.getItemId();
      repType = pidXdo.getRepType();
      int affiliatedType;
      affiliatedType = apiParm.getAffiliatedType();
      annotationData = apiParm.getAnnotationData();
      // Annotation data is mandatory when affiliated to annotation
      if (affiliatedType == 8 && null == annotationData)
      {
  
        throw new DKXDOError(DKMessage.getMessage(365), 365);
      }
      boolean bindex = lobData.getIndexFlag();
  
      if(bindex) { // this object has to be index
        if (!searchInfo.isSet())
          throw new DKXDOError(DKMessage.getMessage(366), 366);
        addSrchObjFromFile(_hSession, itemId, partId, repType,
            contentClassId, affiliatedType, annotationData, fileName,
            searchInfo, storageManageData);
      }
      else { // not indexed
        addObjFromFile(_hSession, itemId, partId, repType, contentClassId,
            affiliatedType, annotationData, fileName, storageManageData);
      }
    }
    // The file path reads addedPartIdf, not addedPartId, so the file add calls must fill that
    // field.
    if( partId == 0 )
      pidXdo.setPartId(addedPartIdf);
    // The content came from the file, so the buffer of lobData is not marked as holding it.
    lobData.setContentSet(false);
    lobData.setContentChanged(false);
    lobData.setAffTocFlag(false);
    lobData.setQIndexFlag(false); // the index state should be queried again
    lobData.setQMediaFlag(false); // the media state should be queried again
    lobData.setQSmsFlag(false);
    storageManageData.setChangeFlag(false);
    apiParm.setStorageManageData(storageManageData);
  }

  /**
   * retrieve content from CM server and return it in a buffer<br>
   * any errors will throw an exception
   * @param pidXdo a handle to the extended data architecture for retrieving
   * data
   * @param apiParm pointer to the parameter class
   * @param lobData pointer to the lob data class
   * @exception DKException
   */

  public synchronized void retrieve(DKPidXDODL pidXdo, PApiParmDL apiParm,
      PLobDataDL lobData) throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("+ PLobImpDL:: retrieve() "
          + pidXdo.pidString() + " " + this);
    }

    retrieveAsyncEnd(lobData);

    int ret;

    String itemId = pidXdo.getItemId();
    String repType = pidXdo.getRepType();
    int partId = pidXdo.getPartId();

    boolean affTocFlag = lobData.getAffTocFlag();
    boolean qSmsFlag = lobData.getQSmsFlag();

    _hSession = transSessionHandle();

    // The buffer is emptied before the fetch, so after a failed retrieval lobData holds no data
    // rather than the previous content.
    if (!lobData.isNullV()) // the buffer : reset data !!
    {
      lobData.setNullV();
    }

    // isItemIdSet never returns false (it throws instead), so this block always runs when the
    // method gets this far.
    if (isItemIdSet(pidXdo))
    {
      DKStorageManageInfoDL storageManageData = apiParm
          .getStorageManageData();

      DKAnnotationDL annotationData = apiParm.getAnnotationData();

      if (null == annotationData)
      {
        // An empty annotation object is passed so the native call has one to fill. It is stored in
        // apiParm only when getPart() returns non-zero.
        annotationData = new DKAnnotationDL();
      }
      try
      {
        if (logger.isEnabled_trace_entry_exit())
        {
          logger.trace_entry_exit(
              "  PLobImpDL-before JNI retrieveObjInBuffer "
                  + this);
        }
        ret = retrieveObjInBuffer(_hSession, itemId, partId, repType,
            apiParm, annotationData, affTocFlag, lobData,
            storageManageData, qSmsFlag);

        if (logger.isEnabled_trace_entry_exit())
        {
          logger.trace_entry_exit(
              "  PLobImpDL-after JNI retrieveObjInBuffer ret="
                  + ret + " " + this);
        }

      }
      catch (OutOfMemoryError e)
      {
        System.gc();

        throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
      }

      if (ret != 0)
        if (ret == -3)
        {
          throw new DKXDOAccessError(DKMessage.getMessage(423), 423);
        }

        else if (ret == -2)
        {
          throw new DKXDOAccessError(DKMessage.getMessage(373), 373);
        }
        else if (ret == -99) // memory shortage
        {
          System.gc();
          throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
        }
        else
        {
          String errText1 = DKMessage.getMessage(368);
          String errText2 = "ExtRC=" + herrlog;
          // The text is built as message 368, the failing api name from dlapi, then the codes. For
          // example, ret -5, herrlog 12 and extReason 0 give " [FRN=-5,ExtRC=12,ReasonCode=0]".
          String errText = errText1 + dlapi + " [FRN=" + ret + ","
              + errText2 + "," + "ReasonCode=" + extReason + "]";
          throw new DKXDOAccessError(errText, 368,
              String.valueOf(herrlog), ret);
        }

      if (annotationData.getPart() != 0)
      {
        // the retrieval returned the part of an annotation
        apiParm.setAnnotationData(annotationData);
      }
      if (apiParm.getContentClass() == 209)
      {
        lobData.setMediaFlag(true);
      }
      lobData.setContentSet(true);
      lobData.setContentChanged(false);

      // The TOC and storage information were filled by this call. Later getSize, timestamp and
      // storage queries can use the cached values until an add, update or delete clears the flags.
      lobData.setAffTocFlag(true);
      lobData.setQSmsFlag(true);
      storageManageData.setChangeFlag(false);
      apiParm.setStorageManageData(storageManageData);
      
    }

    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("- PLobImpDL:: retrieve()  " + this);
    }
  } // end of retrieveByBuffer

  /**
   * retrieve content from CM server and return it in a file named by
   * <em>fileName</em><br>
   * any errors will throw an exception<br>
   * @param fileName name of the target file
   * @param pidXdo handle to the extended data architecture for the purpose to
   * be stored
   * @param apiParm pointer to the parameter class
   * @param lobData pointer to the data class
   * @exception DKException
   */

  public synchronized void retrieve(String fileName, DKPidXDODL pidXdo,
      PApiParmDL apiParm, PLobDataDL lobData) throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("+ PLobImpDL:: retrieve(file) "
          + pidXdo.pidString() + " " + this);
    }

    retrieveAsyncEnd(lobData);

    int ret;

    String itemId = pidXdo.getItemId();
    String repType = pidXdo.getRepType();
    int partId = pidXdo.getPartId();

    boolean affTocFlag = lobData.getAffTocFlag();
    boolean qSmsFlag = lobData.getQSmsFlag();

    _hSession = transSessionHandle();

    if (!lobData.isNullV()) // the buffer : reset data !!
    {
      lobData.setNullV();
    }

    if (isItemIdSet(pidXdo))
    {
      DKStorageManageInfoDL storageManageData = apiParm
          .getStorageManageData();

      DKAnnotationDL annotationData = apiParm.getAnnotationData();

      if (null == annotationData)
      {
        annotationData = new DKAnnotationDL();
      }
      if (logger.isEnabled_trace_entry_exit())
      {
        logger.trace_entry_exit(
            "  PLobImpDL-before JNI retrieveObjInFile " + this);

      }
      ret = retrieveObjInFile(_hSession, itemId, partId, repType,
          apiParm, annotationData, affTocFlag, fileName, lobData,
          storageManageData, qSmsFlag);
      if (logger.isEnabled_trace_entry_exit())
      {
        logger.trace_entry_exit("  PLobImpDL-after JNI retrieveObjInFile ret="
            + ret + " " + this);
      }

      // Only -3 gets its own message here; every other non-zero code becomes error 368 with the
      // native details.
      if (ret != 0)
        if (ret == -3)
        {
          throw new DKXDOAccessError(DKMessage.getMessage(423), 423);
        }
        else
        {
          String errText1 = DKMessage.getMessage(368);
          String errText2 = "ExtRC=" + herrlog;
          String errText = errText1 + dlapi + " [FRN=" + ret + ","
              + errText2 + "," + "ReasonCode=" + extReason + "]";
          throw new DKXDOAccessError(errText, 368,
              String.valueOf(herrlog), ret);
        }

      if (annotationData.getPart() != 0)
      {
        apiParm.setAnnotationData(annotationData);
      }
      if (apiParm.getContentClass() == 209)
      {
        lobData.setMediaFlag(true);
      }
      lobData.setContentSet(false);
      // the content is in the file, not in the buffer
      lobData.setContentChanged(false);
      lobData.setAffTocFlag(true);
      lobData.setQSmsFlag(true);
      storageManageData.setChangeFlag(false);
      apiParm.setStorageManageData(storageManageData);
  
    }

    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("- PLobImpDL:: retrieve(file)  " + this);
    }
  }

  /**
   * delete lobData from CM server.
   * @param pidXdo dataarchitecture handle to be deleted
   * @param apiParm api parameters
   * @param lobData LOB data
   * @param searchInfo search information
   * @exception DKException
   */

  private synchronized void delete(DKPidXDODL pidXdo, PApiParmDL apiParm,
      PLobDataDL lobData, DKSearchEngineInfoDL searchInfo)
      throws DKException, Exception
  {
      retrieveAsyncEnd(lobData);
      
      int ret;
      String searchEngine = "", searchIndex = "";
      boolean wakeUpService = true;
      
      _hSession = transSessionHandle();
      
      isItemIdSet(pidXdo);
      // A content class of 0 is not known locally, so queryObject asks the server first. The
      // media/non-media choice below then uses the server's value.
      if( apiParm.getContentClass() == 0 ) {
        queryObject(pidXdo, apiParm, lobData);
      }
      if(apiParm.getContentClass() == 209 ) {
        deleteMediaObject(pidXdo, apiParm, lobData);
      }
      else {
        // normal object
        String itemId = pidXdo.getItemId();
        String repType = pidXdo.getRepType();
        int partId = pidXdo.getPartId();
        boolean bindex = lobData.getIndexFlag();
        // For an object not flagged as indexed, empty engine and index names are passed with
        // wakeUpService true.
        if(bindex) {
          searchEngine = searchInfo.getSearchEngine();
          searchIndex = searchInfo.getSearchIndex();
          wakeUpService = searchInfo.getWakeUpService();
        }
  
        ret = deleteSrchObject2(_hSession, itemId, partId, repType,
            searchEngine, searchIndex, wakeUpService, apiParm.getDeleteOption());
  
        // Unlike most failures here, the exception carries extRC, not herrlog, and the text shows
        // both.
        if( ret != 0 ) {
          String errText1 = DKMessage.getMessage(349);
          String errText2 = "ExtRC=" + extRC
                + "," + "hErrLog=" + herrlog;
          String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
                + "," + "ReasonCode=" + extReason + "]"; 
          throw new DKXDOAccessError(errText, 349,
              String.valueOf(extRC), ret);
        }
      }
      lobData.setContentChanged(false);
      lobData.setAffTocFlag(false);
      lobData.setQSmsFlag(false);
      lobData.setQIndexFlag(false); // the index state should be queried again
      lobData.setQMediaFlag(false); // the media state should be queried again
      apiParm.getStorageManageData().setChangeFlag(false);
  }

  /**
   * delete lobData from CM server; the content is loaded first unless
   * <em>offset</em> is set.
   * @param offset if true, delete and flush the local data without loading it
   * @param pidXdo dataarchitecture handle to be deleted
   * @param apiParm api parameters
   * @param lobData LOB data
   * @param searchInfo search information
   * @exception DKException
   */

  public synchronized void del(boolean offset, DKPidXDODL pidXdo,
      PApiParmDL apiParm, PLobDataDL lobData, DKSearchEngineInfoDL searchInfo)
      throws DKException, Exception
  {
      retrieveAsyncEnd(lobData);
  
      // With offset set, the server object is deleted and the local data flushed without loading
      // it first.
      if(offset) {
        delete(pidXdo, apiParm, lobData, searchInfo);
        lobData.flush();
      }
      else { // load the content, then delete
        // The server content is loaded first when the buffer is empty or locally changed.
        // Afterwards lobData holds the server copy that was deleted, and local unsaved changes are
        // replaced.
        if(!lobData.isSet() || lobData.isContentChanged()) {
          retrieve(pidXdo, apiParm, lobData);
        }
        // now delete
        delete(pidXdo, apiParm, lobData, searchInfo);
      }
  }

  /**
   * update the LOB object on the CM server from the buffer of lobData.
   * @param pidXdo dataarchitecture handle to be updated
   * @param apiParm api parameters
   * @param lobData data pointer
   * @param searchInfo search information
   * @exception DKException
   */

  public synchronized void update(DKPidXDODL pidXdo, PApiParmDL apiParm,
      PLobDataDL lobData, DKSearchEngineInfoDL searchInfo)
      throws DKException, Exception
  {
    retrieveAsyncEnd(lobData); 

    int ret, size;
    _hSession = transSessionHandle();

    isItemIdSet(pidXdo);
    if( apiParm.getContentClass() == 0 ) {
      queryObject(pidXdo, apiParm, lobData);
    }
    if(apiParm.getContentClass() == 209)
      // media not supported by this method
      throw new DKXDOError(DKMessage.getMessage(456), 456);

    String itemId = pidXdo.getItemId();
    String repType = pidXdo.getRepType();
    int partId = pidXdo.getPartId();

    size = lobData.lengthV();

    // The datastore option decides when an update can be skipped. With 1, only an unset and
    // unchanged buffer skips. With 0, any unchanged buffer skips, even when set. Any other value
    // always replaces.
    int updateFlag = ((Integer) _ds.getOption(59)).intValue();
    
   if(updateFlag == 1)
    {
      // A buffer marked changed but not set is rejected under both settings with error 350.
      if (!lobData.isSet() && lobData.isContentChanged()) // changed but not set
        throw new DKXDOError(DKMessage.getMessage(350), 350);
      if (!lobData.isSet() && !lobData.isContentChanged()) // not changed and not set
      {
        // Skipping only refreshes the object attributes through queryObject and returns, leaving
        // the flags of lobData as they are.
        queryObject(pidXdo, apiParm, lobData);
        return;
      }
    }
    else if(updateFlag == 0)
    {
       if (!lobData.isSet() && lobData.isContentChanged()) // changed but not set
           throw new DKXDOError(DKMessage.getMessage(350), 350);
      if(lobData.isContentChanged() == false ) // not changed
      {
        queryObject(pidXdo, apiParm, lobData);
        return;
      }
    }
    
    // Even when lobData is not flagged for indexing, an object the server already indexes is
    // replaced through the search path, so its index entry follows the new content.
    // isIndexedObject may answer from the cached flag without asking the server.
    boolean bindex = lobData.getIndexFlag();
    if(bindex) {
      if (!searchInfo.isSet())
        throw new DKXDOError(DKMessage.getMessage(366), 366);
      String searchEngine = searchInfo.getSearchEngine();
      String searchIndex = searchInfo.getSearchIndex();
      boolean wakeUpService = searchInfo.getWakeUpService();
      int option = searchInfo.getSearchIndexOption();
      replaceSrchObjFromBuffer(_hSession, itemId, partId, repType, size,
          searchEngine, searchIndex, wakeUpService, option, lobData);
    }
    else {
      // normal replace: not to be indexed; but the object can be indexed
      if(isIndexedObject(pidXdo, apiParm, lobData, searchInfo)) {
        String searchEngine = searchInfo.getSearchEngine();
        String searchIndex = searchInfo.getSearchIndex();
        boolean wakeUpService = searchInfo.getWakeUpService();
        int option = searchInfo.getSearchIndexOption();
        replaceSrchObjFromBuffer(_hSession, itemId, partId, repType, size,
            searchEngine, searchIndex, wakeUpService, option, lobData);
      }
      else {
        try
        {
          ret = replaceObjFromBuffer(_hSession, itemId, partId, repType,
              size, lobData);
        }
        catch (OutOfMemoryError e)
        {
          System.gc();

          throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
        }

        if (ret != 0)
        {
          if (ret == -99) // memory shortage
          {
            System.gc();
            throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
          }
          else
          {
            String errText1 = DKMessage.getMessage(369);
            String errText2 = "ExtRC=" + herrlog;
            String errText = errText1 + dlapi + " [FRN=" + ret + ","
                + errText2 + "," + "ReasonCode=" + extReason + "]";
            throw new DKXDOAccessError(errText, 369,
                String.valueOf(herrlog), ret);
          }
        } // end if
      } // end else
    } // end else
    // The TOC is stale after a replace, so its flag is cleared and the next size or timestamp
    // query fetches it again.
    lobData.setContentChanged(false);
    lobData.setAffTocFlag(false);
  }


  /**
   * update a LOB object on the CM server from a source file
   * @param fileName source file name for update
   * @param pidXdo dataarchitecture handle to be updated
   * @param apiParm pointer to the api parameter class
   * @param lobData pointer to the lob data
   * @param searchInfo search information
   * @exception DKException
   */

  public synchronized void update(String fileName, DKPidXDODL pidXdo,
      PApiParmDL apiParm, PLobDataDL lobData, DKSearchEngineInfoDL searchInfo)
      throws DKException, Exception
  {
    retrieveAsyncEnd(lobData); 

    int ret;

    _hSession = transSessionHandle();

    isItemIdSet(pidXdo);

    if( apiParm.getContentClass() == 0 ) {
      queryObject(pidXdo, apiParm, lobData);
    }
    if(apiParm.getContentClass() == 209)
      // media not supported by this method
      throw new DKXDOError(DKMessage.getMessage(456), 456);
    String itemId = pidXdo.getItemId();
    String repType = pidXdo.getRepType();
    int partId = pidXdo.getPartId();

    // No update flag check is made here; the file is always sent and is not checked for existence
    // beforehand.
    boolean bindex = lobData.getIndexFlag();
    if(bindex) {
      if (!searchInfo.isSet())
        throw new DKXDOError(DKMessage.getMessage(366), 366);
      String searchEngine = searchInfo.getSearchEngine();
      String searchIndex = searchInfo.getSearchIndex();
      boolean wakeUpService = searchInfo.getWakeUpService();
      int option = searchInfo.getSearchIndexOption();
      replaceSrchObjFromFile(_hSession, itemId, partId, repType,
          fileName, searchEngine, searchIndex, wakeUpService, option);
    }
    else {
      // normal replace: not to be indexed; but the object can be indexed
      if(isIndexedObject(pidXdo, apiParm, lobData, searchInfo)) {
        String searchEngine = searchInfo.getSearchEngine();
        String searchIndex = searchInfo.getSearchIndex();
        boolean wakeUpService = searchInfo.getWakeUpService();
        int option = searchInfo.getSearchIndexOption();
        replaceSrchObjFromFile(_hSession, itemId, partId, repType,
            fileName, searchEngine, searchIndex, wakeUpService, option);
      }
      else {
        try
        {
          ret = replaceObjFromFile(_hSession, itemId, partId, repType,
              fileName);
        }
        catch (OutOfMemoryError e)
        {
          System.gc();

          throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
        }

        if (ret != 0)
        {
          if (ret == -99) // memory shortage
          {
            System.gc();
            throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
          }
          else
          {
            String errText1 = DKMessage.getMessage(369);
            String errText2 = "ExtRC=" + herrlog;
            String errText = errText1 + dlapi + " [FRN=" + ret + ","
                + errText2 + "," + "ReasonCode=" + extReason + "]";
            throw new DKXDOAccessError(errText, 369,
                String.valueOf(herrlog), ret);
          }
        } // end if
      } // end else
    } // end else
    lobData.setContentChanged(false);
    lobData.setAffTocFlag(false);
  }

  /**
   * change storage characteristics information on SMS<br>
   * @param pidXdo dataarchitecture handle to be updated
   * @param apiParm pointer to api parameter class
   * @exception DKException
   */

  public synchronized void changeStorage(DKPidXDODL pidXdo, PApiParmDL apiParm)
      throws DKException, Exception
  {
    int ret;
    String itemId = pidXdo.getItemId();
    String repType = pidXdo.getRepType();
    int partId = pidXdo.getPartId();

    _hSession = transSessionHandle();

    if (isItemIdSet(pidXdo))
    {
      DKStorageManageInfoDL storageManageData = apiParm
          .getStorageManageData();

      // no change required
      if (!storageManageData.getChangeFlag())
      {
        // No server call is made when the storage data was not marked as changed.
        return;
      }

      ret = changeObjSMSNi(_hSession, itemId, partId, repType,
          storageManageData);
      if (ret != 0)
      {
        String errText1 = DKMessage.getMessage(394);
        String errText2 = "ExtRC=" + herrlog;
        String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
            + "," + "ReasonCode=" + extReason + "]";
        throw new DKXDOAccessError(errText, 394,
            String.valueOf(herrlog), ret);
      }

      storageManageData.setChangeFlag(false);
      apiParm.setStorageManageData(storageManageData);
    }

  }

  /**
   * check whether itemID is set in pidXdo<br>
   * @param pidXdo dataarchitecture handle to be checked
   * @return true if the item id is set, otherwise a DKXDOError is thrown
   */
  private boolean isItemIdSet(DKPidXDODL pidXdo) throws DKException
  {
    // A null pid gives error 344 and an empty item id gives error 390. The method never returns
    // false, so callers use it as a plain check.
    if (null != pidXdo)
    {
      if (pidXdo.getItemId().equals(""))
        throw new DKXDOError(DKMessage.getMessage(390), 390);
    }
    else
    {
      throw new DKXDOError(DKMessage.getMessage(344), 344);
    }
    return true;
  }

  /**
   * check whether partId is set in pidXdo<br>
   * @param pidXdo dataarchitecture handle to be checked
   * @return true if partId is set, otherwise a DKXDOError is thrown
   */
  private boolean isPartIdSet(DKPidXDODL pidXdo) throws DKException
  {
    if (null != pidXdo)
    {
      // A part id of 0, which add uses to ask for a system-made id, is rejected here with error
      // 424.
      if (pidXdo.getPartId() == 0)
        throw new DKXDOError(DKMessage.getMessage(424), 424);
    }
    else
    {
      throw new DKXDOError(DKMessage.getMessage(344), 344);
    }
    return true;
  }

  /**
   * add file to CM server<br>
   * any errors will throw an exception
   * @param hSession a handle for work units
   * @param itemId1 unique item identification
   * @param partId1 unique part identification
   * @param replType1 representation type
   * @param contentClassId1 identifies the specific content class
   * @param affiliatedType1 specifies the type of affiliated structure
   * @param annotationData1 represents the annotation data
   * @param fileName1 file from which the object is added
   * @param storageManageData1 storage management information
   * @exception DKException
   */

  private synchronized void addObjFromFile(int hSession, String itemId1,
      int partId1, String replType1, int contentClassId1,
      int affiliatedType1, DKAnnotationDL annotationData1, String fileName1,
      DKStorageManageInfoDL storageManageData1)
      throws DKException
  {
    int ret;


    try
    {
      // The storage variant is used only when the storage data is both set and marked as changed;
      // otherwise no storage data is passed at all.
      if (storageManageData1.isSet() && storageManageData1.getChangeFlag())
      {
        // add object with storage management information
        ret = addObjFromFileSMSNi(hSession, itemId1, partId1, replType1,
            contentClassId1, affiliatedType1, annotationData1, fileName1,
            storageManageData1);
      }
      else
      {
        // add object without storage management information
        ret = addObjFromFileNi(hSession, itemId1, partId1, replType1,
            contentClassId1, affiliatedType1, annotationData1, fileName1);
      }

    }
    catch (OutOfMemoryError e)
    {
      System.gc();
      throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
    }
    if (ret != 0)
    {
      if (ret == -99)
      {
        System.gc();
        throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
      }
      else
      {
        String errText1 = DKMessage.getMessage(367);
        String errText2 = "ExtRC=" + herrlog;
        String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
            + "," + "ReasonCode=" + extReason + "]";
        throw new DKXDOAccessError(errText, 367,
            String.valueOf(herrlog), ret);
      }
    }
  }

  /**
   * add buffer to CM server<br>
   * any errors will throw an exception
   * @param hSession a handle for work units
   * @param itemId1 unique item identification
   * @param partId1 unique part identification
   * @param replType1 representation type
   * @param contentClassId1 identifies the specific content type
   * @param affiliatedType1 specifies the type of affiliated structure
   * @param annotationData1 represents the annotation data
   * @param size1 size in byte
   * @param lobData pointer to the LOB data
   * @param storageManageData1 storage management information
   * @exception DKException
   */
  private synchronized void addObjFromBuffer(int hSession, String itemId1,
      int partId1, String replType1, int contentClassId1,
      int affiliatedType1, DKAnnotationDL annotationData1, int size1,
      PLobDataDL lobData, DKStorageManageInfoDL storageManageData1)
      throws DKException
  {
    int ret;


    try
    {
      if (storageManageData1.isSet() && storageManageData1.getChangeFlag())
      {
        // add object with storage management information
        ret = addObjFromBufferSMSNi(hSession, itemId1, partId1, replType1,
            contentClassId1, affiliatedType1, annotationData1, size1,
            lobData, storageManageData1);
      }
      else
      {
        // add object without storage management information
        ret = addObjFromBufferNi(hSession, itemId1, partId1, replType1,
            contentClassId1, affiliatedType1, annotationData1, size1,
            lobData);
      }
    }
    catch (OutOfMemoryError e)
    {
      System.gc();
      throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
    }

    if (ret != 0)
    {
      if (ret == -99)
      {
        System.gc();
        throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
      }
      else
      {
        String errText1 = DKMessage.getMessage(367);
        String errText2 = "ExtRC=" + herrlog;
        String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
            + "," + "ReasonCode=" + extReason + "]";
        throw new DKXDOAccessError(errText, 367,
            String.valueOf(herrlog), ret);
      }
    }

  }

  /**
   * add buffer to CM server & index it<br>
   * any errors will throw an exception
   * @param hSession a handle for work units
   * @param itemId1 unique item identification
   * @param partId1 unique part identification
   * @param replType1 representation type
   * @param contentClassId1 identifies the specific content type
   * @param affiliatedType1 specifies the type of affiliated structure
   * @param annotationData1 represents the annotation data
   * @param size1 size in byte
   * @param searchInfo pointer to search parameter class
   * @param lobData pointer to the LOB data
   * @param storageManageData1 storage management information
   * @exception DKException
   */

  private synchronized void addSrchObjFromBuffer(int hSession,
      String itemId1, int partId1, String replType1, int contentClassId1,
      int affiliatedType1, DKAnnotationDL annotationData1, int size1,
      DKSearchEngineInfoDL searchInfo, PLobDataDL lobData,
      DKStorageManageInfoDL storageManageData1) throws DKException
  {
    int ret;


    try
    {
      if (storageManageData1.isSet() && storageManageData1.getChangeFlag())
      {
        // add object with storage management information
        ret = addSrchObjFromBufferSMSNi(hSession, itemId1, partId1,
            replType1, contentClassId1, affiliatedType1, annotationData1,
            size1, searchInfo, lobData, storageManageData1);
      }
      else
      {
        // add object without storage management information
        ret = addSrchObjFromBufferNi(hSession, itemId1, partId1, replType1,
            contentClassId1, affiliatedType1, annotationData1, size1,
            searchInfo, lobData);
      }
    }
    catch (OutOfMemoryError e)
    {
      System.gc();
      throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
    }

    if (ret != 0)
    {
      if (ret == -99)
      {
        System.gc();
        throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
      }
      else
      {
        String errText1 = DKMessage.getMessage(367);
        // The indexed add reports extRC together with herrlog, and the exception carries extRC.
        String errText2 = "ExtRC=" + extRC + "," + "hErrLog=" + herrlog;
        String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
            + "," + "ReasonCode=" + extReason + "]";
        throw new DKXDOAccessError(errText, 367,
            String.valueOf(extRC), ret);
      }
    }
  }

  /**
   * add file to CM server & index it<br>
   * any errors will throw an exception
   * @param hSession a handle for work unit
   * @param itemId1 unique item identification
   * @param partId1 unique part identification
   * @param repType1 representation type
   * @param contentClassId1 identifies the specific content type
   * @param affiliatedType1 specifies the type of affiliated structure
   * @param annotationData1 represents the annotation data
   * @param fileName1 filename from which object will be added
   * @param searchInfo pointer to search information class
   * @param storageManageData1 storage management information
   * @exception DKException
   */
  private synchronized void addSrchObjFromFile(int hSession, String itemId1,
      int partId1, String repType1, int contentClassId1,
      int affiliatedType1, DKAnnotationDL annotationData1, String fileName1,
      DKSearchEngineInfoDL searchInfo,
      DKStorageManageInfoDL storageManageData1) throws DKException
  {
    int ret;

    try
    {
      if (storageManageData1.isSet() && storageManageData1.getChangeFlag())
      {
        // add object with storage management information
        ret = addSrchObjFromFileSMSNi(hSession, itemId1, partId1,
            repType1, contentClassId1, affiliatedType1, annotationData1,
            fileName1, searchInfo, storageManageData1);
      }
      else
      {
        // add object without storage management information
        ret = addSrchObjFromFileNi(hSession, itemId1, partId1, repType1,
            contentClassId1, affiliatedType1, annotationData1, fileName1,
            searchInfo);
      }
    }
    catch (OutOfMemoryError e)
    {
      System.gc();
      throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
    }

    if (ret != 0)
    {
      if (ret == -99)
      {
        System.gc();
        throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
      }
      else
      {
        String errText1 = DKMessage.getMessage(367);
        String errText2 = "ExtRC=" + extRC + "," + "hErrLog=" + herrlog;
        String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
            + "," + "ReasonCode=" + extReason + "]";
        throw new DKXDOAccessError(errText, 367,
            String.valueOf(extRC), ret);
      }
    }
  }

  /**
   * add a buffer bigger than the max piece size to CM server<br>
   * any errors will throw an exception
   * @param hSession a handle for work unit
   * @param itemId1 unique item identification
   * @param partId1 unique part identification
   * @param replType1 representation type
   * @param contentClassId1 identifies the specific content type
   * @param affiliatedType1 specifies the type of affiliated structure
   * @param annotationData1 represents the annotation data
   * @param size1 size in byte
   * @param lobData pointer to LOB data
   * @param storageManageData1 storage management information
   * @exception DKException
   */
  private synchronized void addObjFromBufferBig(int hSession, String itemId1,
      int partId1, String replType1, int contentClassId1,
      int affiliatedType1, DKAnnotationDL annotationData1, int size1,
      PLobDataDL lobData, DKStorageManageInfoDL storageManageData1)
      throws DKException
  {
    int ret;

    try
    {
      if (storageManageData1.isSet() && storageManageData1.getChangeFlag())
      {
        // add object with storage management information
        ret = addObjFromBufferBigSMSNi(hSession, itemId1, partId1,
            replType1, contentClassId1, affiliatedType1, annotationData1,
            size1, lobData, storageManageData1);
      }
      else
      {
        // add object without storage management information
        ret = addObjFromBufferBigNi(hSession, itemId1, partId1, replType1,
            contentClassId1, affiliatedType1, annotationData1, size1,
            lobData);
      }
    }
    catch (OutOfMemoryError e)
    {
      System.gc();
      throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
    }

    if (ret != 0)
    {
      if (ret == -99)
      {
        System.gc();
        throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
      }
      else
      {
        String errText1 = DKMessage.getMessage(367);
        String errText2 = "ExtRC=" + herrlog;
        String errText = errText1 + dlapi;

        errText = errText + " [FRN=" + ret + "," + errText2 + ","
            + "ReasonCode=" + extReason + "]";
        throw new DKXDOAccessError(errText, 367,
            String.valueOf(herrlog), ret);
      }
    }
  }

  /**
   * check if object is valid<br>
   * @param pidXdo dataarchitecture handle to be checked
   * @param apiParm api parameters
   * @return true if the object is valid, otherwise an exception is thrown
   * @exception DKException
   */
  private synchronized boolean isObjectValid(DKPidXDODL pidXdo,
      PApiParmDL apiParm) throws DKException
  {
    int ret;

    String itemId = pidXdo.getItemId();
    String repType = pidXdo.getRepType();
    int partId = pidXdo.getPartId();
    ret = isObjectValidNi(_hSession, itemId, partId, repType);
    // Only 0 means valid. -3 gives error 444; any other code gives error 443 with the native
    // details.
    if (ret == 0)
    {
      return true;
    }
    else
    {
      if (ret == -3)
        throw new DKXDOAccessError(DKMessage.getMessage(444), 444);
      else
      {
        String errText1 = DKMessage.getMessage(443);

        String errText2 = "ExtRC=" + herrlog;
        String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
            + "," + "ReasonCode=" + extReason + "]";
        throw new DKXDOAccessError(errText, 443,
            String.valueOf(herrlog), ret);
      }

    }
  }

  /**
   * replace an indexed object on the CM server from a buffer<br>
   * any errors will throw an exception
   * @param hSession session handle
   * @param itemId1 item ID to update
   * @param partId1 partID to update
   * @param replType1 representation type
   * @param size1 size in byte
   * @param searchEngine name of the search engine
   * @param searchIndex name of the search index
   * @param wakeUpService Set true if the indexer should be activated
   * immediately.
   * @param searchIndexOption search index options
   * @param lobData pointer to LOB data
   * @exception DKException
   */
  private synchronized void replaceSrchObjFromBuffer(int hSession,
      String itemId1, int partId1, String replType1, int size1,
      String searchEngine, String searchIndex, boolean wakeUpService,
      int searchIndexOption, PLobDataDL lobData) throws DKException
  {
    int ret;

    try
    {
      ret = replaceSrchObjFromBufferNi(hSession, itemId1, partId1,
          replType1, size1, searchEngine, searchIndex, wakeUpService,
          searchIndexOption, lobData);
    }
    catch (OutOfMemoryError e)
    {
      System.gc();
      throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
    }
    if (ret != 0)
    {
      if (ret == -99)
      {
        System.gc();
        throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
      }
      else
      {
        String errText1 = DKMessage.getMessage(369);
        String errText2 = "ExtRC=" + extRC + "," + "hErrLog=" + herrlog;
        String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
            + "," + "ReasonCode=" + extReason + "]";
        throw new DKXDOAccessError(errText, 369,
            String.valueOf(extRC), ret);
      }
    }
  }

  /**
   * replace an indexed object on the CM server from a file<br>
   * any errors will throw an exception
   * @param hSession session handle
   * @param itemId item ID to update
   * @param partId1 partID to update
   * @param replType1 representation type
   * @param fileName1 file name of the updating file
   * @param searchEngine name of the search engine
   * @param searchIndex name of the search index
   * @param wakeUpService Set true if the indexer should be activated
   * immediately.
   * @param searchIndexOption search index options
   * @exception DKException
   */
  private synchronized void replaceSrchObjFromFile(int hSession,
      String itemId, int partId1, String replType1, String fileName1,
      String searchEngine, String searchIndex, boolean wakeUpService,
      int searchIndexOption) throws DKException
  {
    int ret;

    try
    {
      ret = replaceSrchObjFromFileNi(hSession, itemId, partId1,
          replType1, fileName1, searchEngine, searchIndex, wakeUpService,
          searchIndexOption);
    }
    catch (OutOfMemoryError e)
    {
      System.gc();
      throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
    }
    if (ret != 0)
    {
      if (ret == -99)
      {
        System.gc();
        throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
      }
      else
      {
        String errText1 = DKMessage.getMessage(369);
        String errText2 = "ExtRC=" + extRC + "," + "hErrLog=" + herrlog;
        String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
            + "," + "ReasonCode=" + extReason + "]";
        throw new DKXDOAccessError(errText, 369,
            String.valueOf(extRC), ret);
      }
    }
  }

  /**
   * query the MimeType for the ContentClassId<br>
   * it updates the mime type and the content type of
   * <em>apiParm</em>. If the server defines no mime type, the
   * datastore's content class mapping is used, and "text/plain"
   * as the last default.
   * 
   * @param apiParm pointer to api parameter class to get the mime type and fill
   * its fields
   * @exception DKException
   */
  public synchronized String mimeType(PApiParmDL apiParm) throws DKException,
      Exception
  {
    int ret;

    int contentClass;

    _hSession = transSessionHandle();

    _mimeType = "";
    _contentType = "";

    // default method : ask the server
    contentClass = apiParm.getContentClass();
    ret = mimeTypeNi(_hSession, contentClass);
    if (ret != 0)
    {
      // Code 6059 is taken as no mime type from the server, not as a failure. The datastore
      // mapping below is tried instead.
      if (ret == 6059)
      {
        // not necessary an error !!
        // more clearly to set it explicite to ""

        _mimeType = "";
      }
      else
      {
        String errText1 = DKMessage.getMessage(394);
        String errText2 = "ExtRC=" + herrlog;
        String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
            + "," + "ReasonCode=" + extReason + "]";
        throw new DKXDOAccessError(errText, 394,
            String.valueOf(herrlog), ret);
      }
    }


    // The server values are stored in apiParm even when empty. A fallback found below replaces
    // only the mime type; the content type stays as the server gave it.
    apiParm.setMimeType(_mimeType);
    apiParm.setContentType(_contentType);

    // server returns the external defined contenttype
    if (!_mimeType.equals(""))
    {
      return _mimeType;
    }
    // return the datalinks default contenttype
    try
    {
      // The mapping is looked up under "DL." plus the class number, for example "DL.5" for content
      // class 5. A DKException here is ignored so that "text/plain" still applies.
      _mimeType = ((DKCC2Mime) (_ds
          .getOption(70)))
          .getProperty("DL." + String.valueOf(contentClass));
    }
    catch (DKException e)
    { // Do nothing. will return default value
    }

    if (_mimeType == null || _mimeType.equals(""))
    {
      _mimeType = "text/plain";
    }
    apiParm.setMimeType(_mimeType);
    return _mimeType;
  }

  /**
   * return the content type<br>
   * queries the defined content type based on the set content class id<br>
   * @param apiParm api parameters including the contentClass
   * @exception DKException
   */
  public synchronized String contentType(PApiParmDL apiParm)
      throws DKException, Exception
  {
    int ret;

    int contentClass;

    _hSession = transSessionHandle();

    _mimeType = "";
    _contentType = "";

    // default method : ask the server
    contentClass = apiParm.getContentClass();
    ret = mimeTypeNi(_hSession, contentClass);
    if (ret != 0)
    {
      // Unlike mimeType, 6059 is an error here because no content type can be returned. It ends in
      // a DKUsageError 493 naming the datastore.
      if (ret == 6059)
      {
        _mimeType = "";

        String errText1 = DKMessage.getMessage(493);
        String errText = errText1 + " " + _contentType + " ["
            + _ds.datastoreName() + "]";
        throw new DKUsageError(errText, 493);
      }
      else
      {
        String errText1 = DKMessage.getMessage(394);
        String errText2 = "ExtRC=" + herrlog;
        String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
            + "," + "ReasonCode=" + extReason + "]";
        throw new DKXDOAccessError(errText, 394,
            String.valueOf(herrlog), ret);
      }
    }

    apiParm.setMimeType(_mimeType);
    apiParm.setContentType(_contentType);

    return _contentType;
  }

  public synchronized void setToBeIndexed(DKPidXDODL pidXdo,
      PApiParmDL apiParm, DKSearchEngineInfoDL searchInfo) 
      throws DKException, Exception
  {
    int ret;

    _hSession = transSessionHandle();

    isItemIdSet(pidXdo);
    String itemId = pidXdo.getItemId();
    String repType = pidXdo.getRepType();
    int partId = pidXdo.getPartId();

    // searchInfo must be set (error 366). Its search info string is passed as the index class.
    if (!searchInfo.isSet()) throw new DKXDOError(
        DKMessage.getMessage(366), 366);

    String searchEngine = searchInfo.getSearchEngine();
    String searchIndex = searchInfo.getSearchIndex();
    String indexClass = searchInfo.getSearchInfo();
    boolean wakeUpService = searchInfo.getWakeUpService();
    int option = searchInfo.getSearchIndexOption();
    ret = setToBeIndexedNi(_hSession, itemId, partId, repType,
        searchEngine, searchIndex, indexClass, wakeUpService, option);
    if (ret != 0)
    {
      String errText1 = DKMessage.getMessage(394);
      String errText2 = "ExtRC=" + extRC + "," + "hErrLog=" + herrlog;
      String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
          + "," + "ReasonCode=" + extReason + "]";
      throw new DKXDOAccessError(errText, 394, String.valueOf(extRC), ret);
    }
  }

  public synchronized String getCreatedTimestamp(DKPidXDODL pidXdo,
      PApiParmDL apiParm, PLobDataDL lobData) throws DKException, Exception
  {
    // use a cached TOC if exists
    String pValue;
    pValue = apiParm.getCreatedTimestamp();
    // The cached timestamp is used only when the TOC flag is set and the value is non-empty;
    // otherwise the whole TOC is fetched again.
    if (lobData.getAffTocFlag() == true && pValue.equals("") == false)
      return pValue;
    // need to fill it
    getItemAffiliatedTOC(pidXdo, apiParm, lobData);
    return apiParm.getCreatedTimestamp();
  }

  public synchronized String getUpdatedTimestamp(DKPidXDODL pidXdo,
      PApiParmDL apiParm, PLobDataDL lobData) throws DKException, Exception
  {
    // use a cached TOC if exists
    String pValue;
    pValue = apiParm.getUpdatedTimestamp();
    // Same cache rule as for the created timestamp.
    if (lobData.getAffTocFlag() == true && pValue.equals("") == false)
      return pValue;
    // need to fill it
    getItemAffiliatedTOC(pidXdo, apiParm, lobData);
    return apiParm.getUpdatedTimestamp();
  }

  public synchronized void getItemAffiliatedTOC(DKPidXDODL pidXdo,
      PApiParmDL apiParm, PLobDataDL lobData) throws DKException, Exception
  {
    retrieveAsyncEnd(lobData); 
    DKStorageManageInfoDL storageManageData;
    int ret;
    String itemId = pidXdo.getItemId();
    String repType = pidXdo.getRepType();
    int partId = pidXdo.getPartId();
    _hSession = transSessionHandle();

    if (isItemIdSet(pidXdo))
    {
      storageManageData = apiParm.getStorageManageData();

      DKAnnotationDL annotationData = apiParm.getAnnotationData();

      if (annotationData == null)
        annotationData = new DKAnnotationDL();
      // The values read from apiParm and lobData by the size and timestamp getters come from this
      // call. A return of -3 gives error 423, as in retrieve.
      ret = getItemAffiliatedTOCNi(_hSession, itemId, partId, repType,
          apiParm, annotationData, lobData, storageManageData);
      if (ret != 0)
      {
        if (ret == -3)
        {
          throw new DKXDOAccessError(DKMessage.getMessage(423), 423);
        }
        String errText1 = DKMessage.getMessage(394);
        String errText2 = "ExtRC=" + herrlog;

        String errText = errText1 + dlapi + " [FRN=" + ret + ","
            + errText2 + "," + "ReasonCode=" + extReason + "]";
        throw new DKXDOAccessError(errText, 394,
            String.valueOf(herrlog), ret);
      }
      if (annotationData.getPart() != 0)
      {
        apiParm.setAnnotationData(annotationData);
      }
      if (apiParm.getContentClass() == 209)
      {
        lobData.setMediaFlag(true);
      }
      storageManageData.setChangeFlag(false);
      apiParm.setStorageManageData(storageManageData);
    }

    // to prevent refetching the toc again.
    lobData.setAffTocFlag(true);
    lobData.setQSmsFlag(true); // the toc is in the buffer

  } // end of getItemAffiliatedTOC

  /**
   * returns the size of lobData; the affiliated toc is fetched first<br>
   * if it is not cached yet<br>
   * any errors will throw an exception<br>
   * @param pidXdo a handle to the extended data architecture
   * @param apiParm api parameters
   * @param lobData a pointer to the LOB-data
   * @exception DKException
   */
  public synchronized int getSize(DKPidXDODL pidXdo, PApiParmDL apiParm,
      PLobDataDL lobData) throws DKException, Exception
  {

    // The size held by lobData is used as is once the TOC flag is set. add, update and delete
    // clear the flag, so the next call fetches it again.
    if (lobData.getAffTocFlag() == true)
    {
      return lobData.getSize();
    }
    getItemAffiliatedTOC(pidXdo, apiParm, lobData);
    return lobData.getSize();
  } // end of getSize

  /**
   * open object on server for access by buffered stream calls<br>
   * any errors will throw an exception
   * @param pidXdo a handle to the extended data management Objekt
   * @param apiParm api parameters
   * @param lobData a pointer to the LOB-data
   * @exception DKException
   */

  private synchronized void openObject(DKPidXDODL pidXdo,
      PApiParmDL apiParm, PLobDataDL lobData) throws DKException, Exception
  {
    int ret;
    String itemId = pidXdo.getItemId();
    String repType = pidXdo.getRepType();
    int partId = pidXdo.getPartId();
    _hSession = transSessionHandle();

    if (isItemIdSet(pidXdo))
    {
      int retrievalAction = apiParm.getRetrievalAction();
      ret = openObjectNi(_hSession, itemId, partId, repType,
          retrievalAction, lobData);
      if (ret != 0)
      {
        String errText1 = DKMessage.getMessage(394);
        String errText2 = "ExtRC=" + herrlog;
        String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
            + "," + "ReasonCode=" + extReason + "]";
        throw new DKXDOAccessError(errText, 394,
            String.valueOf(herrlog), ret);
      }
    }
  }

  /**
   * add media object to CM server<br>
   * any errors will throw an exception<br>
   * @param pidXdo a handle to the extended data management Object
   * @param apiParm api parameters including the media stream data
   * @param lobData pointer to the lob data
   * @param storageManageData storage management information
   * @exception DKException
   */


  private synchronized void addMediaObject(DKPidXDODL pidXdo,
      PApiParmDL apiParm, PLobDataDL lobData,
      DKStorageManageInfoDL storageManageData) throws DKException
  {

    int ret;
    DKMediaStreamInfoDL mediaStreamData = apiParm.getMediaStreamData();
    
    // Checks run in this order: stream data present (455), ready for logon (453), file name and
    // object option given (454), stream data complete (455).
    if(mediaStreamData == null) {
      throw new DKXDOError(DKMessage.getMessage(455), 455);
    }
    if (!mediaStreamData.isSetForLogon())
    {
      throw new DKXDOError(DKMessage.getMessage(453), 453);
    }
    if ("".equals(mediaStreamData.getMediaFullFileName())
        || mediaStreamData.getMediaObjectOption() == 0)
      throw new DKXDOError(DKMessage.getMessage(454), 454);
    if (!mediaStreamData.isSet())
      throw new DKXDOError(DKMessage.getMessage(455), 455);

    String itemId = pidXdo.getItemId();
    String repType = pidXdo.getRepType();
    int partId = pidXdo.getPartId();
    int affiliatedType = apiParm.getAffiliatedType();
    DKAnnotationDL annotationData = apiParm.getAnnotationData();
    // Annotation affiliation needs annotation data here as well, since add routes media objects to
    // this method before its own check.
    if (affiliatedType == 8 && null == annotationData)
    {
      // Annotation data is mandatory when affiliated to annotation

      throw new DKXDOError(DKMessage.getMessage(365), 365);
    }

    // As with other adds, the storage variant is used only when storage data is set and marked as
    // changed.
    if (storageManageData.isSet() && storageManageData.getChangeFlag())
    {
      // add object with storage management information
      ret = addMediaObjectSMSNi(_hSession, itemId, partId, repType,
          affiliatedType, annotationData, mediaStreamData,
          storageManageData);
    }
    else
    {
      // add object without storage management information
      ret = addMediaObjectNi(_hSession, itemId, partId, repType,
          affiliatedType, annotationData, mediaStreamData);
    }

    if (ret != 0)
    {
      String errText1 = DKMessage.getMessage(394);
      String errText2 = "ExtRC=" + extRC + "," + "hErrLog=" + herrlog;
      String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
          + "," + "ReasonCode=" + extReason + "]";
      throw new DKXDOAccessError(errText, 394, String.valueOf(extRC), ret);
    }

    // Only the media flag is set here; add then clears qMediaFlag so the media state is queried
    // again.
    lobData.setMediaFlag(true);

  } // end of addMediaObject

  /**
   * query the media object and return its current state<br>
   * any errors will throw an exception<br>
   * @param pidXdo a handle to the extended data management Object to be
   * queried
   * @param apiParm a pointer to the apiparm class
   * @param lobData a pointer to the lobData class
   * @exception DKException
   */
  public synchronized int retrieveMediaState(DKPidXDODL pidXdo,
      PApiParmDL apiParm, PLobDataDL lobData) throws DKException, Exception
  {
    // Always asks the server, bypassing the cached flag used by queryMediaObject.
    queryMediaObjectV(pidXdo, apiParm, lobData);
    return apiParm.getMediaStreamData().getMediaState();
  }

  /**
   * query the media object to check whether it exists on CM server<br>
   * any errors will throw an exception<br>
   * @param pidXdo a handle to the extended data management Object to be
   * queried
   * @param apiParm a pointer to the apiparm class
   * @param lobData a pointer to the lobData class
   * @exception DKException
   */
  public synchronized boolean queryMediaObject(DKPidXDODL pidXdo,
      PApiParmDL apiParm, PLobDataDL lobData) throws DKException, Exception
  {
    // return cached value if exists
    if (lobData.getQMediaFlag() == true)
    {
      return lobData.getMediaFlag();
    }
    return queryMediaObjectV(pidXdo, apiParm, lobData);
  }

  /**
   * query the media object on CM server to check whether it exists<br>
   * any errors will throw an exception<br>
   * @param pidXdo a handle to the extended data management Object to be
   * queried
   * @param apiParm a pointer to the apiparm class
   * @param lobData a pointer to the lobData class
   * @exception DKException
   */
  private synchronized boolean queryMediaObjectV(DKPidXDODL pidXdo,
      PApiParmDL apiParm, PLobDataDL lobData) throws DKException, Exception
  {

    retrieveAsyncEnd(lobData); 

    int ret;
    isItemIdSet(pidXdo);

    _hSession = transSessionHandle();

    String itemId = pidXdo.getItemId();
    String repType = pidXdo.getRepType();
    int partId = pidXdo.getPartId();

    // foundm is set by the native layer; resetting it first keeps an earlier result from being
    // reported again.
    foundm = false; // default !!

    DKMediaStreamInfoDL mediaStreamData = null;
    mediaStreamData = apiParm.getMediaStreamData();
    boolean qMediaFlag = lobData.getQMediaFlag();
    // A fresh stream object is passed when apiParm has none, so the native call always has one to
    // fill.
    if (mediaStreamData == null)
      mediaStreamData = new DKMediaStreamInfoDL();

    ret = queryMediaObjectNi(_hSession, itemId, partId, repType,
        mediaStreamData, qMediaFlag);

    if (ret != 0)
    {
      String errText1 = DKMessage.getMessage(394);
      String errText2 = "ExtRC=" + extRC + "," + "hErrLog=" + herrlog;
      String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
          + "," + "ReasonCode=" + extReason + "]";
      throw new DKXDOAccessError(errText, 394, String.valueOf(extRC), ret);
    }
    // A found object marks apiParm as content class 209 and keeps the returned stream data. A miss
    // is not cached, so the next query asks the server again.
    if (foundm == true)
    {
      lobData.setMediaFlag(true);
      lobData.setQMediaFlag(true);
      // update the apiparm with the new state
      apiParm.setMediaStreamData(mediaStreamData);
      apiParm.setContentClass(209);
    }
    else
    {
      lobData.setQMediaFlag(false);
    }
    return foundm;
  }

  /**
   * return the transaction handle if there is any, otherwise the
   * session handle of the datastore.<br>
   * @exception DKException
   */
  private int transSessionHandle() throws DKException, Exception
  {
    int ret;
    DKHandle transH = null;
    // The cast requires _ds to be a DKDatastoreDL. Inside a transaction, its handle is used for
    // the native calls; outside, the session handle taken at construction.
    transH = ((DKDatastoreDL) _ds).transactionConnection();
    if (transH != null)
      ret = ((Integer) transH.handle()).intValue();
    else
      ret = _dsHSession;
    return ret;
  }

  /**
   * query the object on CM server and fill the api parameters<br>
   * any errors will throw an exception<br>
   * @param pidXdo a handle to the extended data management Objekt for the
   * purpose to be queried
   * @param apiParm api parameters
   * @param lobData a pointer to the lobData class
   * @exception DKException
   */
  private synchronized void queryObject(DKPidXDODL pidXdo, PApiParmDL apiParm,
      PLobDataDL lobData) throws DKException
  {
    int ret;
    String itemId = pidXdo.getItemId();
    String repType = pidXdo.getRepType();
    int partId = pidXdo.getPartId();

    // Uses _hSession as last set by the calling method, which refreshes it through
    // transSessionHandle first.
    ret = queryObjectNi(_hSession, itemId, partId, repType, apiParm);

    if (ret != 0)
    {
      String errText1 = DKMessage.getMessage(423);
      String errText2 = "ExtRC=" + herrlog;
      String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
          + "," + "ReasonCode=" + extReason + "]";
      throw new DKXDOAccessError(errText, 423,
          String.valueOf(herrlog), ret);
    }
    if (apiParm.getContentClass() == 209)
    {
      lobData.setMediaFlag(true);
    }
  }

  /**
   * delete media objekt from CM server<br>
   * any errors will throw an exception
   * @param pidXdo a handle to the extended data management Object
   * @param apiParm api parameters including the delete option
   * @param lobData a pointer to the lobData class
   * @exception DKException
   */

  private synchronized void deleteMediaObject(DKPidXDODL pidXdo,
      PApiParmDL apiParm, PLobDataDL lobData) throws DKException
  {
    int ret;

    // Uses _hSession as set by delete, the only caller.
    ret = deleteMediaObjectNi(_hSession, pidXdo.getItemId(),
        pidXdo.getPartId(), pidXdo.getRepType(), apiParm.getDeleteOption());
    if (ret != 0)
    {
      String errText1 = DKMessage.getMessage(349);
      String errText2 = "ExtRC=" + herrlog;
      String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
          + "," + "ReasonCode=" + extReason + "]";
      throw new DKXDOAccessError(errText, 349,
          String.valueOf(herrlog), ret);
    }

    lobData.setQMediaFlag(false); // the media state must be refetched
  }

  /**
   * return the indexed state of the given object<br>
   * any errors will throw an exception
   * @param pidXdo a handle to the extended data management Object to be
   * queried
   * @param apiParm api parameters
   * @param lobData a pointer to the lobData class
   * @param searchInfo a pointer to the search information class
   * @return indexed state of the given object
   * @exception DKException
   */
  public synchronized short retrieveIndexedState(DKPidXDODL pidXdo,
      PApiParmDL apiParm, PLobDataDL lobData, DKSearchEngineInfoDL searchInfo)
      throws DKException, Exception
  {
    isIndexedObjectV(pidXdo, apiParm, lobData, searchInfo);
    return searchInfo.getSearchState();
  }

  /**
   * return whether the given object is indexed<br>
   * @param pidXdo a handle to the extended data management Object to be
   * queried
   * @param apiParm api parameters
   * @param lobData a pointer to the lobData class
   * @param searchInfo a pointer to the search information class
   * @return true, if the object is indexed based
   * @exception DKException
   */
  public synchronized boolean isIndexedObject(DKPidXDODL pidXdo,
      PApiParmDL apiParm, PLobDataDL lobData, DKSearchEngineInfoDL searchInfo)
      throws DKException, Exception
  {
    // return cached value if exists
    if (lobData.getQIndexFlag() == true)
    {
      return lobData.getIndexFlag();
    }
    return isIndexedObjectV(pidXdo, apiParm, lobData, searchInfo);
  }

  private synchronized boolean isIndexedObjectV(DKPidXDODL pidXdo,
      PApiParmDL apiParm, PLobDataDL lobData, DKSearchEngineInfoDL searchInfo)
      throws DKException, Exception
  {
    retrieveAsyncEnd(lobData); 

    int ret;

    String itemId = pidXdo.getItemId();
    String repType = pidXdo.getRepType();
    int partId = pidXdo.getPartId();
    // foundi is set by the native layer; it is reset first so an earlier result is not reported
    // again.
    foundi = false;
    boolean qIndexFlag = lobData.getQIndexFlag();
    // Uses the handle of the current transaction, if any, otherwise the session handle.
    _hSession = transSessionHandle();
    ret = isIndexedObjectNi(_hSession, itemId, partId, repType,
        searchInfo, qIndexFlag);

    if (ret != 0)
    {
      // Return code 6381 is treated as not indexed and cached with qIndexFlag. A plain miss with
      // return 0 is not cached and is queried again next time.
      if (ret == 6381)
        {
          lobData.setIndexFlag(false);
          lobData.setQIndexFlag(true);
          return false;
        }
      
      else {
        String errText1 = DKMessage.getMessage(394);
      String errText2 = "ExtRC=" + extRC + "," + "hErrLog=" + herrlog;

      String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
          + "," + "ReasonCode=" + extReason + "]";
      // Failures of this query are reported as error 349.
      throw new DKXDOAccessError(errText, 349, String.valueOf(extRC), ret);
      }
    }
    if (foundi == true)
    {
      lobData.setIndexFlag(true);
      lobData.setQIndexFlag(true);
    }
    else
    {
      lobData.setQIndexFlag(false);
    }
    return foundi;
  }

  public synchronized boolean isNTFSFileSystem(String path) throws DKException {
    boolean result = false;
    
    int r = isNTFSFileSystemNative(path);
    
    // 1 gives true, -1 gives error 352, any other value gives false.
    if (r == 1) {
      result = true;
    } else if (r == -1) {
      // error happens
      throw new DKException(DKMessage.getMessage(352), 352);
    }
    
    return result;
  }

  public synchronized String getMultiStreamInfo(String multiLocation, int streamNumber, int streamOffset, String streamName)
  throws DKException {
    // The native result is returned as given, without checks.
    return getMultiStreamInfoNative(multiLocation, streamNumber, streamOffset, streamName);
  }

  public synchronized boolean isServer() {
    return true;
  }

  /**
   * start an asynchronous retrieval of a LOB object from CM server<br>
   * the first part of the content is read into lobData<br>
   * any errors will throw an exception<br>
   * @param pidXdo a handle to the extended data management Object
   * @param apiParm a pointer to the apiparm class
   * @param lobData a pointer to a lobData class
   * @return estimated size still left to be retrieved
   * @exception DKException
   */
  public synchronized int retrieveAsync(DKPidXDODL pidXdo, PApiParmDL apiParm,
      PLobDataDL lobData) throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("+ PLobImpDL:: retrieveAsync() "
          + pidXdo.pidString() + " " + this);
    }
    // Starting a new asynchronous retrieval closes any earlier one on this lobData first.
    retrieveAsyncEnd(lobData);
    isItemIdSet(pidXdo);

    int ret = 0;
    int lobSize = 0;
    int lobSizeLeft = 0;
    String itemId = pidXdo.getItemId();
    String repType = pidXdo.getRepType();
    int partId = pidXdo.getPartId();
    int readLen = 0;
    int retrievalAction = apiParm.getRetrievalAction();

    _hSession = transSessionHandle();

    // lobSize comes from the TOC; it is fetched first when it is not cached.
    lobSize = getSize(pidXdo, apiParm, lobData);
    // The first chunk length comes from lobData; later chunks take their length as an argument of
    // retrieveAsyncNext.
    readLen = lobData.getRetrieveAsyncLength();
    
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit(
          "  PLobImpDL-retrieveAsync() before JNI retrieveAsyncNi " + this);
      logger.trace_entry_exit(
        "  PLobImpDL-retrieveAsync() lobSize=" + lobSize + ";readLen="+readLen+" " + this);
    }

    ret = retrieveAsyncNi(_hSession, itemId, partId, repType, lobData,
        readLen, retrievalAction);

    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(
          "  PLobImpDL-retrieveAsync() after JNI retrieveAsyncNi "
              + this);
    }

    if (ret != 0)
    {
      if (ret == -2)
      {
        throw new DKXDOAccessError(DKMessage.getMessage(373), 373);
      }
      else if (ret == -99) // memory shortage
      {
        System.gc();
        throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
      }
      else
      {
        String errText1 = DKMessage.getMessage(368);
        String errText2 = "ExtRC=" + herrlog;
        String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
            + "," + "ReasonCode=" + extReason + "]";
        throw new DKXDOAccessError(errText, 368,
            String.valueOf(herrlog), ret);
      }
    }
    // Bytes left after the first read are computed from the requested length, not from the bytes
    // actually returned. For example, a size of 10000 with readLen 4096 leaves 5904 and the async
    // flag stays on. When readLen is at least the size, 0 is returned and the flag is cleared.
    lobSizeLeft = lobSize - readLen; // bytes still left after this read
    if (lobSizeLeft > 0)
    {
      lobData.setRetrieveAsyncFlag(true);
      lobData.setLobSizeLeft(lobSizeLeft);
    }
    else
    {
      lobData.setRetrieveAsyncFlag(false);
      lobData.setLobSizeLeft(0);
    }
    // The buffer now holds the first chunk and counts as unchanged.
    lobData.setContentSet(true);
    lobData.setContentChanged(false);
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("- PLobImpDL:: retrieveAsync() lobSizeLeft="
          + lobSizeLeft + " " + this);
    }
    return lobSizeLeft;
  }

  /**
   * retrieve the next part of the content of an asynchronous retrieval<br>
   * any errors will throw an exception<br>
   * @param lobData a pointer to a lobData class
   * @param readLen number of bytes to read
   * @return estimated size still left to be retrieved
   * @exception DKException
   */
  public synchronized int retrieveAsyncNext(PLobDataDL lobData, int readLen) 
      throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("+ PLobImpDL:: retrieveAsyncNext() readLen="
          + readLen + " " + this);
    }

    int ret = 0;
    int lobSizeLeft = 0;

    _hSession = transSessionHandle();

    boolean concatAsyncFlag = lobData.getConcatAsyncFlag();
    // In concat mode the chunk is written into _lobAsyncBytes, which is emptied first so only the
    // new chunk is appended after the call. Otherwise the buffer of lobData itself is emptied and
    // receives the chunk.
    if (concatAsyncFlag == true)
    {
      _lobAsyncBytes = (new String("")).getBytes(); // reset the phantom
                                                    // buffer before the
                                                    // call
    }
    else
    {
      lobData.setNullV(); // clean up the real buffer of the lobData

      lobData.setAffTocFlag(true);
    }
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(
          "  PLobImpDL-retrieveAsyncNext() before JNI retrieveAsyncNextNi "
              + this);
    }

    ret = retrieveAsyncNextNi(_hSession, lobData, readLen, concatAsyncFlag);

    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit(
          "  PLobImpDL-retrieveAsyncNext() after JNI retrieveAsyncNextNi ret="
              + ret + " " + this);
    }
    if (ret != 0)
    {
      if (ret == -2)
      {
        throw new DKXDOAccessError(DKMessage.getMessage(373), 373);

      }
      else if (ret == -99) // memory shortage
      {
        System.gc();
        throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
      }
      else
      {

        String errText1 = DKMessage.getMessage(368);
        String errText2 = "ExtRC=" + herrlog;
        String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
            + "," + "ReasonCode=" + extReason + "]";
        throw new DKXDOAccessError(errText, 368,
            String.valueOf(herrlog), ret);
      }
    }
    if (concatAsyncFlag == true)
    {
      // The chunk is appended only after a successful call. On an error the buffer keeps the
      // earlier chunks unchanged.
      lobData.concateAsyncBytes(_lobAsyncBytes);
    }

    // after successfull read, decrement sizeLeft to calc next length of lob
    lobSizeLeft = lobData.getLobSizeLeft() - readLen;
    // Continuing the example, 5904 left with readLen 4096 gives 1808. The next call gives -2288,
    // which ends the retrieval, closes the object and returns 0 instead of a negative count.
    if (lobSizeLeft > 0)
    {
      lobData.setLobSizeLeft(lobSizeLeft);
      lobData.setRetrieveAsyncFlag(true);
    }
    else
    {
      // end of the object: reset all fields
      retrieveAsyncEnd(lobData); 
      lobSizeLeft = 0;
    }
    if (logger.isEnabled_trace_entry_exit())
    {
      logger.trace_entry_exit("- PLobImpDL:: retrieveAsyncNext() lenLeft="
          + lobSizeLeft + " " + this);
    }
    return lobSizeLeft;
  }

  /**
   * close the object opened for an asynchronous retrieval<br>
   * any errors will throw an exception<br>
   * @param lobData a pointer to a lobData class
   * @exception DKException
   */
  public synchronized void retrieveAsyncEnd(PLobDataDL lobData) 
         throws DKException, Exception
  {
    int ret = 0;

    int hOA = lobData.getObjectAccessHandle();
    // A handle of 0 means no asynchronous retrieval is open on this lobData. Nothing is closed and
    // no session handle is fetched.
    if (hOA == 0)
      return;

    _hSession = transSessionHandle();

    // now close the object for access
    ret = closeAsyncObjectNi(_hSession, hOA);
    if (ret != 0)
    {
      String errText1 = DKMessage.getMessage(394);
      String errText2 = "ExtRC=" + herrlog;
      String errText = errText1 + dlapi + " [FRN=" + ret + "," + errText2
          + "," + "ReasonCode=" + extReason + "]";
      throw new DKXDOAccessError(errText, 394, String.valueOf(herrlog), ret);
    }
    // The handle is cleared only after a successful close. If the close fails, the handle stays
    // set, and the next operation on this lobData tries to close it again.
    lobData.setObjectAccessHandle(0);
    lobData.setRetrieveAsyncFlag(false);
  }

  /**
   * returns the content class id, taken from the api parameters or
   * looked up by the set content type or mime type<br>
   * @param apiParm api parameters
   * @exception DKException
   */

  public synchronized int contentClassId(PApiParmDL apiParm)
      throws DKException, Exception
  {
    int _contentClass;
    String _mimeTypeSet;
    String _contentTypeSet;

    _contentClass = apiParm.getContentClass();
    _mimeTypeSet = apiParm.getMimeTypeSet();
    _contentTypeSet = apiParm.getContentTypeSet();

    // A non-zero class is returned as given. Otherwise the content type is looked up first, then
    // the mime type; with both empty the result stays 0.
    if (_contentClass != 0)
      return _contentClass; // already set

    // search for the contenttype or its equivalent mime type
    if (!_contentTypeSet.equals(""))
    {
      _contentClass = ((DKDatastoreAdminDL) ((DKDatastoreDefDL) (_ds
          .datastoreDef())).datastoreAdmin())
          .getContentDef(_contentTypeSet).getId();
    }
    else if (!_mimeTypeSet.equals(""))
    {
      _contentClass = ((DKDatastoreAdminDL) ((DKDatastoreDefDL) (_ds
          .datastoreDef())).datastoreAdmin())
          .getContentDefOfMimeType(_mimeTypeSet).getId();
    }

    return _contentClass;
  }


  protected void finalize() throws Throwable
  {
    _ds = null;
    super.finalize();
  }

  // load the native library

  static
  {
    // Loaded once when the class is initialised. If the library cannot be found, the class fails
    // to initialise with an UnsatisfiedLinkError and no instance can be made.
    System.loadLibrary("cmbdsdl81");
    logger = DKLogAccessor.getInstance(PLobImpDL.class.getName());
  }
}
