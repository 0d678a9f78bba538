package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PApiParmDL;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PLobDataDL;
import com.ibm.mm.sdk.internal.PLobExtDL;
import com.ibm.mm.sdk.internal.PXMLUtilInstanceInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Text;

/** 
 * A Blob (binary large object) class used with a datastore of type "DL".
 * A DKBlobDL object represents a contiguous stream of bytes, typically
 * large, unstructured data such as audio, video, or figure data.
 * <p>
 * A DKBlobDL can also represent a multi-stream object: besides its main
 * content it then holds a list of named streams and an MTOC (multi-stream
 * table of contents) describing them. Multi-stream handling is only active
 * when the multi-stream enabled option is on.
 * <p><strong>Note: </strong><i>The DKBlobDL(DKBlobDL) constructor creates an exact copy of the
 * DKBlobDL passed to it. To create an empty DKBlobDL use the DKBlobDL(dkDatastore) constructor.</i>
 *
 * @see dkBlob
 * @see dkXDO
 * @see dkXDOBase
 * @see dkDatastore 
 * @see DKConstantDL
 * @see DKMessage
 */


public class DKBlobDL extends dkBlob 
                      implements DKConstantDL, DKMessageIdDL, Serializable {

 /** 
  * Store method "overwrite"; the content to be saved overwrites the existing one.
  */
  public static final short  OVERWRITE    = 1;
 /**
  * Store method "do not overwrite".
  */
  public static final short  NOOVERWRITE  = 2;
 /**
  * Store method "append" the contents. 
  */
  public static final short  APPEND       = 3;

  /**
   * Created on first use by initDLParm. Most methods call that first, because the multi-stream
   * option is read from here.
   */
  protected PApiParmDL dlParm;
  /**
   * null means no content object exists yet. initLobData creates one with the class-wide open
   * handler.
   */
  protected PLobDataDL lobData;


 /**
  * Creates an empty DKBlobDL without an associated datastore and without
  * any content.
  * @exception DKUsageError Not thrown by this method.
  */
  public DKBlobDL(  ) throws DKUsageError, Exception {
    // There is no datastore, so server operations fail with 458 until setDatastore is called.
    pidP         = new DKPidXDODL(  );
    pidP.setObjectType(  "DKBlobDL"  );
    dlParm       = null;
    imp          = null;
    srchEng      = null;
    lobData      = null;
    streamName      = new Vector(MSSIZE);
    streamReptype   = new Vector(MSSIZE);
    streamLobData   = new Vector(MSSIZE);
    mtocLobData     = null;
    isMultistreamBlob     = false;
    checkedMultistreamFlag = false;
    isMultistreamInOS     = false;
  }


 /**
  * Creates an empty DKBlobDL and associates it with a datastore.
  * @param datastore The datastore with which to associate
  *                  the XDO.
  * @exception DKUsageError If the datastore is not of type "DL".
  * @exception Exception Other non-XDO errors.
  */
  public DKBlobDL( dkDatastore datastore ) throws DKUsageError, Exception {
    this.datastore = datastore;
    if ( datastore.datastoreType(  ).equals( "DL" )) {
      pidP       = new DKPidXDODL(  );
      pidP.setObjectType(  "DKBlobDL"  );
      dlParm     = null;
      imp        = null;
      srchEng    = null;
      lobData    = null;
      streamName      = new Vector(MSSIZE);
      streamReptype   = new Vector(MSSIZE);
      streamLobData   = new Vector(MSSIZE);
      mtocLobData     = null;
      isMultistreamBlob     = false;
      checkedMultistreamFlag = false;
      isMultistreamInOS     = false;
    } else
      throw new DKUsageError(
        DKMessage.getMessage( 342 ),
        342 );
  }


 /**
  * Creates a DKBlobDL associated with a datastore and sets its content
  * to the given bytes.
  * @param datastore The datastore with which to associate
  *                  the XDO.
  * @param bdata The binary content.
  * @exception DKUsageError If the datastore is not of type "DL".
  * @exception Exception Other non-XDO errors.
  */
  public DKBlobDL( dkDatastore datastore, byte[] bdata ) throws DKException, Exception {
    this.datastore = datastore;

    if ( datastore.datastoreType(  ).equals( "DL" )) {
      // The content is set directly, with the class-wide open handler current at construction.
      lobData = new PLobDataDL(  );
      lobData.setLobType( 1 );
      lobData.setContentV( bdata );
      lobData.setInstanceOpenHandlerV( classOpenHandler,
                                        classSynchronousFlag );
      pidP     = new DKPidXDODL(  );
      pidP.setObjectType(  "DKBlobDL"  );
      dlParm   = null;
      imp      = null;
      srchEng  = null;
      streamName      = new Vector(MSSIZE);
      streamReptype   = new Vector(MSSIZE);
      streamLobData   = new Vector(MSSIZE);
      mtocLobData     = null;
      isMultistreamBlob     = false;
      isMultistreamInOS     = false;
      checkedMultistreamFlag = false;
    } else {
      throw new DKUsageError(
        DKMessage.getMessage( 342 ),
        342 );
    }
  }


 /** 
  * Creates a DKBlobDL that is a copy of the DKBlobDL passed to it.
  * The multi-stream data is only copied when the multi-stream enabled
  * option is on.
  * @param source The DKBlobDL to be copied.
  * @exception DKException If an error occurs.
  */ 
  public DKBlobDL( DKBlobDL source ) throws DKException {
    // The PID and the parameter objects are copied, while the datastore reference is shared with
    // the source.
    pidP       = new DKPidXDODL(  (DKPidXDODL) source.pidP  );
    datastore  = source.datastore;

    if ( source.dlParm != null )
      dlParm   = new PApiParmDL(  source.dlParm  );
    else
      dlParm   = null;

    if ( source.srchEng != null )
      srchEng  = new DKSearchEngineInfoDL(  source.srchEng  );
    else
      srchEng  = null;

    if ( source.lobData != null )
      lobData  = new PLobDataDL(  source.lobData  );
    else
      lobData  = null;

    // initDLParm runs after dlParm has been copied. The multi-stream option therefore comes from
    // the source's parameters or, if it had none, from a new parameter object.
    initDLParm(  );
    if ( dlParm.getMSEnabledOption(  ) == 0 ) {
      streamName      = new Vector(MSSIZE);
      streamReptype   = new Vector(MSSIZE);
      streamLobData   = new Vector(MSSIZE);
      return;
    }

    if ( source.streamLobData.size(  ) != 0 ) {
       // Vector.clone is shallow: the copy gets its own lists but shares the stream content
       // objects with the source.
       streamLobData    = (Vector) source.streamLobData.clone(  );
       streamName       = (Vector) source.streamName.clone(  );
       streamReptype    = (Vector) source.streamReptype.clone(  );
    } else {
       streamReptype    = new Vector(MSSIZE);
       streamName       = new Vector(MSSIZE);
       streamLobData    = new Vector(MSSIZE);
    }
    if ( source.mtocLobData != null )
       mtocLobData   = new PLobDataDL(  source.mtocLobData  );
    else
       mtocLobData   = null;
    isMultistreamBlob     = source.isMultistreamBlob;
    isMultistreamInOS     = source.isMultistreamInOS;
    checkedMultistreamFlag  = source.checkedMultistreamFlag;
  }


 /** 
  * Returns "DKBlobDL" to indicate that this is a 
  * DKBlobDL object. 
  * @return A string value that identifies
  *         the type of this XDO object.  
  */ 
  public String getObjectType(  ) {
     return "DKBlobDL";
  }


 /** 
  * Reclaims space for object values.
  */
  public void deletingValue(  ) {
    if ( lobData != null )
      lobData.deletingValueV(  );
    // initDLParm makes the option readable even if no parameters were set. Stream data is cleared
    // only while the option is on.
    initDLParm(  );
    if ( dlParm.getMSEnabledOption(  ) == 0 )
      return;
    resetMSObjects(  );
  }


 /**
  * Indicates whether the content in memory has been changed.
  * @return True if the content is changed; false if it is not or
  *         if no content has been set.
  */
  public boolean isContentChanged(  ) {
    // No content object yet means nothing has changed.
    if ( lobData == null )
      return false;
    else
      return lobData.isContentChanged(  );
  }


 /**
  * Indicates whether content has been set for this DKBlobDL.
  * @return True if content is set; otherwise false.
  */
  public boolean isSet(  ) {
    if ( lobData == null )
      return false;
    else
      return lobData.isSet(  );
  }


 /** 
  * Indicates whether this DKBlobDL has no value.
  * @return True if the LOB value is null; otherwise false.
  */ 
  public boolean isNull(  ) {
    if ( ( lobData == null ) && ( streamLobData.size(  ) == 0 ) )
      return true;
    else
      return lobData.isNullV(  );
  }


 /** 
  * Sets the content of this object to null and, when the multi-stream
  * enabled option is on, clears the multi-stream data.
  */
  public void setNull(  ) {
    if ( lobData != null )
      lobData.setNullV(  );
    initDLParm(  );
    if ( dlParm.getMSEnabledOption(  ) == 0 )
      return;
    resetMSObjects(  );
  }


 /**
  * Compares this DKBlobDL with another DKBlobDL for equivalence.
  * @param xdo1 The DKBlobDL to be compared against.
  * @return Returns true for an equal DKBlobDL; otherwise false.
  * @exception DKXDOError If the object types differ.
  * @exception DKException If one of the objects is a multi-stream object
  *                        and the multi-stream enabled option is on.
  */
  public boolean equals( dkXDOBase xdo1 ) throws DKException {
  /*
   * If the multi-stream enabled option is on, multi-stream objects
   * cannot be compared.
   */
    if ( this == xdo1 )
      return true;
    if ( !( xdo1 instanceof DKBlobDL ) )
      throw new DKXDOError(
        DKMessage.getMessage( 343 ),
        343 );
    boolean inOS = false;
    initDLParm(  );
    // While the option is on, streams held in memory on either side make the two objects
    // incomparable, and 460 is thrown.
    if ( dlParm.getMSEnabledOption(  ) == 1  ) {
      if ( ( streamLobData.size(  ) != 0 ) ||
           ( ((DKBlobDL)xdo1).streamLobData.size(  ) != 0 ) ) {
          throw new DKException(
             DKMessage.getMessage( 460 ),
             460 );
      }

      try {
        if ( ( isMultiStreamInObjectServer(  ) ) || 
             ( ((DKBlobDL)xdo1).isMultiStreamInObjectServer(  ) ) ) {
          inOS = true;
        }
      } catch (Exception e) {
         e.printStackTrace(  );
      }
      if ( inOS )
          throw new DKException(
             DKMessage.getMessage( 460 ),
             460 );
    }

    // The order of checks is: object type, then PID string, then whether each part is present on
    // both sides, then value equality of the parts present.
    if ( !getObjectType(  ).equals( (( DKBlobDL ) xdo1 ).getObjectType(  ) ) )
      throw new DKXDOError(
        DKMessage.getMessage( 343 ),
        343 );

    if ( !pidP.pidString(  ).equals( (( DKBlobDL ) xdo1 ).pidP.pidString(  ) ) )
      return false;
    else if ( ( dlParm != null ) && 
              (( ( DKBlobDL ) xdo1 ).dlParm == null ) )
      return false;
    else if ( ( dlParm == null ) &&
              (( ( DKBlobDL ) xdo1 ).dlParm != null ) )
      return false;
    else if ( ( srchEng != null ) &&
              (( ( DKBlobDL ) xdo1 ).srchEng == null ) )
      return false;
    else if ( ( srchEng == null ) &&
              (( ( DKBlobDL ) xdo1 ).srchEng != null ) )
      return false;
    else if ( ( lobData != null ) &&
              (( ( DKBlobDL ) xdo1 ).lobData == null ) )
      return false;
    else if ( ( lobData == null ) &&
              (( ( DKBlobDL ) xdo1 ).lobData != null ) )
      return false;
    else if ( ( ( dlParm != null ) && 
                ( ( ( DKBlobDL ) xdo1 ).dlParm != null ) )
              && ( !dlParm.equals(
                      (( DKBlobDL ) xdo1 ).dlParm ) ) )
      return false;
    else if ( ( ( srchEng != null ) && 
                ( ( ( DKBlobDL ) xdo1 ).srchEng != null ) )
              && ( !srchEng.equals(
                       (( DKBlobDL ) xdo1 ).srchEng ) ) )
      return false;
    else if ( ( ( lobData != null ) && 
                ( ( ( DKBlobDL ) xdo1 ).lobData != null ) )
              && ( !lobData.equals(
                        (( DKBlobDL ) xdo1 ).lobData ) ) )
      return false;
    return true;
  } // equals(  )


 /**
  * Compares a DKBlobDL for inequality with another DKBlobDL.
  * @param xdo1 The DKBlobDL to which to compare this
  *             DKBlobDL.
  * @return Returns true for non-equal DKBlobDLs;
  *         otherwise,  false.
  * @exception DKException See {@link #equals(dkXDOBase)}.
  */
  public boolean notEqual(dkXDOBase xdo1) throws DKException {
  /*
   * equals(  ) takes care of the multistream case as well.
   */
    return !(equals( xdo1 ));
  }


 /** 
  * Returns the PID of this DKBlobDL, creating an empty one if none is set.
  * @return The identifier of this DKBlobDL object.
  */
  public DKPid getPid(  ) { 
    if ( pidP == null )
      pidP = new DKPidXDODL(  );
    return pidP;
  }


 /**
  * Sets the PID of this DKBlobDL.
  * @param pid The new identifier for this DKBlobDL.
  * @exception DKUsageError If the PID object is null.
  */
  public void setPid( DKPid pid ) throws DKUsageError {
    if ( pid == null )
      throw new DKUsageError(
        DKMessage.getMessage( 345 ),
        345 );
    else {
      pidP = ( DKPidXDO ) pid;
      pidP.setObjectType(  "DKBlobDL"  );
      // Flags and the access handle were obtained for the previous identity. They are reset so
      // that state tied to the old PID is not reused; setRepType, setItemId, setPartId and
      // setDatastore do the same.
      if ( lobData != null ) {
        lobData.setAffTocFlag( false );
        lobData.setQIndexFlag( false );
        lobData.setQMediaFlag( false );
        lobData.setRetrieveAsyncFlag( false );
        lobData.setObjectAccessHandle( 0 );
      }
    }
  }


 /**
  * Returns the PID associated with this DKBlobDL instance.
  * @return The PID of this DKBlobDL as an object
  *         reference.
  */
  public DKPid getPidObject(  ) {
    return pidP;
  }


 /**
  * Sets the PID of this DKBlobDL.
  * @param pid The PID object.
  * @exception DKUsageError If a null PID is passed in.
  */
  public void setPidObject( DKPid pid ) 
    throws DKException{
    if ( pid != null ) {
      // Unlike setPid, a null PID here is reported with message 303.
      pidP = ( DKPidXDO ) pid;
      pidP.setObjectType(  "DKBlobDL"  );
      if ( lobData != null ) {
        lobData.setAffTocFlag( false );
        lobData.setQIndexFlag( false );
        lobData.setQMediaFlag( false );
        lobData.setRetrieveAsyncFlag( false );
        lobData.setObjectAccessHandle( 0 );
      }
    } else { //(  pid == null  )
      throw new DKUsageError(
        DKMessage.getMessage( 303 ),
        303 );
    }
  } // setPidObject(  )


 /** 
  * Adds this object to the datastore. If the multi-stream enabled option is on
  * and this is a multi-stream object, every stream and an MTOC are added as well.
  * @exception DKException If an error occurs in the data access module.
  * @exception Exception Other non-XDO errors.
  */
  public void add(  ) throws DKException, Exception {
    initImp(  );
    // The main object is added before its streams and its MTOC. Each stream and the MTOC are
    // stored under a copy of this PID that differs only in repType.
    imp.add(  (DKPidXDODL) pidP, dlParm, srchEng, lobData  );
    initDLParm(  );
    if ( dlParm.getMSEnabledOption(  ) == 0 )
      return;
    if ( isMultistreamBlob ) {
      DKPidXDODL msPid;
      PApiParmDL msDLParm;
      DKSearchEngineInfoDL msSrchEng = null;

      for ( int i = 0; i < streamName.size(  ); i++ ) {
        // Fresh copies of the PID and the parameters are made for every stream. Their setRepType
        // and setContentClass calls then never change this object's own PID or parameters.
        msPid    = new DKPidXDODL(  (DKPidXDODL)pidP   );
        msDLParm = new PApiParmDL(  dlParm  ); 
        msPid.setRepType( (String) streamReptype.elementAt(i) );
        imp.add(  msPid, msDLParm, msSrchEng, (PLobDataDL)streamLobData.elementAt(i)  );
      }

      // The MTOC text numbers stream repTypes from the MTOC prefix, while the streams above are
      // stored under the repTypes in streamReptype. Both agree when the streams were created in
      // order by setStreamContent.
      createMTOC(  "multistream_file"  );   
      msPid    = new DKPidXDODL(  (DKPidXDODL)pidP   );
      msDLParm = new PApiParmDL(  dlParm  ); 
      msPid.setRepType( getRepTypeMTOC(  )  );
      // Content class 307 marks the stored object as an MTOC. retrieveRepTypes and retrieveAsync
      // branch on this value.
      msDLParm.setContentClass( 307 );

      imp.add(  msPid, msDLParm, msSrchEng, mtocLobData  );
    }
  } // add(  )


 /** 
  * Adds this object using the content of the given file. If the multi-stream
  * enabled option is on and the file resides on NTFS with alternate streams,
  * the streams and an MTOC are added as well.
  * @param dsn The file holding the content.
  * @exception DKException If an error occurs in the data access module.
  */
  public void add(  String dsn  ) throws DKException, Exception {
    initImp(  );
    imp.add(  dsn, (DKPidXDODL) pidP, dlParm, srchEng, lobData  );
    initDLParm(  );
    if ( dlParm.getMSEnabledOption(  ) == 0 )
      return;

    // Stream data left from earlier calls is cleared first, so the lists hold only the streams
    // named in this file's MTOC.
    resetMSObjects(  ); 

    if ( isNTFSFileSystem( dsn ) ) {
      String msInfo = null;

      msInfo = getMultiStreamInfo(  dsn, getContentClass(),
                                  (( DKPidXDODL ) pidP).getPartId(), getRepType(  )  );
      // An empty MTOC text means the file has no alternate streams; only the main content has been
      // added then.
      if ( msInfo.equals( "" ) )
        return;
      else {
        DKSearchEngineInfoDL msSrchEng = null;
        PLobDataDL msLobData;
        DKPidXDODL msPid;
        PApiParmDL msDLParm;

        parseMTOC(  msInfo );
        for (int i=0; i<streamName.size(  ); i++ ) {
          msLobData = initMSLobData(  null  );
          msPid     = new DKPidXDODL(  (DKPidXDODL)pidP  );
          msDLParm  = new PApiParmDL(  dlParm  );
          msPid.setRepType(  (String)streamReptype.elementAt(i)  );
          // The form "file:name" addresses the NTFS alternate data stream of that name within the
          // file.
          msLobData.setContentV(  readMSFile(  dsn + ":" + (String)streamName.elementAt(i) ) );
          imp.add(  msPid, msDLParm, msSrchEng, msLobData  );
          streamLobData.addElement(  msLobData );
        }
         
        /*
         * Creates a MTOC for the multi-streamed object.
         */
        mtocLobData = null;
        mtocLobData = initMSLobData(  mtocLobData  );
        mtocLobData.setContentV(  msInfo.getBytes(  )  );

        msPid   = new DKPidXDODL(  (DKPidXDODL)pidP  );
        msDLParm= new PApiParmDL(  dlParm  );
        msPid.setRepType(  getRepTypeMTOC(  )  ); 
        msDLParm.setContentClass( 307 );
        imp.add(  msPid, msDLParm, msSrchEng, mtocLobData  );

        // The stream data is dropped after storing. After add(dsn) the object holds no
        // multi-stream data in memory, and the next check asks the server again.
        resetMSObjects(  );
      } // end of (  if multistream present  )
    } // end of (  if this is NTFS  )
  } // add( String ) 


 /**
  * Retrieves this object from the datastore. If the multi-stream enabled
  * option is on and an MTOC exists on the object server, the MTOC and all
  * streams are retrieved as well.
  * @exception DKException If an error occurs in the data access module.
  * @exception Exception Other non-XDO errors.
  * @see #setRetrievalAction(int) setRetrievalAction(int type)
  * @see #getRetrievalAction(  )  getRetrievalAction(  )
  */
  public void retrieve(  ) throws DKException, Exception {
    initImp(  );
    imp.retrieve(  (DKPidXDODL) pidP, dlParm, lobData  );

    initDLParm(  );
    if ( dlParm.getMSEnabledOption(  ) == 0 )
      return;

    // resetMSObjects also clears the cached server check, so isMultiStreamInObjectServer below
    // asks the server again for the current PID.
    resetMSObjects(  );
    if ( isMultiStreamInObjectServer(  ) ) {
      mtocLobData = null;
      mtocLobData = initMSLobData(  mtocLobData  );

      DKPidXDODL msPid    = new DKPidXDODL(  (DKPidXDODL)pidP  );
      PApiParmDL msDLParm = new PApiParmDL(  dlParm   );
      msPid.setRepType(  getRepTypeMTOC(  )  );
      msDLParm.setContentClass( 307 );
      imp.retrieve(  msPid, msDLParm, mtocLobData  );

      // parseMTOC refills streamName and streamReptype. Stream content is then appended in the
      // same order, keeping index i aligned across the three lists.
      parseMTOC(  new String( mtocLobData.getContentV(  ) )  );

      for ( int i = 0; i < streamName.size(  ); i++ ) {
        PLobDataDL msLobData  = initMSLobData(  null  );
        DKPidXDODL streamPid    = new DKPidXDODL(  (DKPidXDODL)pidP  );
        PApiParmDL streamDLParm = new PApiParmDL(  dlParm    ); 

        streamPid.setRepType(  (String)streamReptype.elementAt(i)  );
        imp.retrieve(  streamPid, streamDLParm, msLobData  );

        streamLobData.addElement(  msLobData  );
       }
       // From here on, content operations on the main object throw 460 while the multi-stream
       // option is on.
       isMultistreamBlob = true;
    }
 } // retrieve(  )


 /**
  * Returns the repTypes of this object. For an MTOC object (content class 307)
  * the first element is the repType read from the MTOC, followed by the
  * repTypes of all streams; otherwise the only element is this object's repType.
  * @return A vector of repType strings.
  * @exception DKException If an error occurs in the data access module. 
  * @exception Exception Other non-XDO errors.
  */
  public Vector retrieveRepTypes(  )
    throws DKException, Exception {
    String mtoc  = null;
    Vector repTypes = new Vector(MSSIZE);

    // Content class 307 means this object's own content is an MTOC text rather than user data.
    if ( getContentClass(  ) == 307 ) {
      initImp(  );
      imp.retrieve(  (DKPidXDODL) pidP, dlParm, lobData );

      // Side effect: parseMTOC replaces this object's streamName and streamReptype with the
      // entries listed in the retrieved MTOC.
      mtoc = parseMTOC(  new String( lobData.getContentV(  )  ) );
      repTypes.addElement(  mtoc  );
      for ( int i=0; i < streamReptype.size(  ); i++ )
        repTypes.addElement(  (String)streamReptype.elementAt(i)  );
    } else
        repTypes.addElement(  getRepType(  )  );
      return repTypes;
  } // retrieveRepTypes(  )


/**
  * Retrieves this object into the given file. If the multi-stream enabled
  * option is on and an MTOC exists on the object server, every stream is
  * written to the matching alternate stream of the file.
  * @param dsn The file to retrieve into.
  * @throws DKException If an error occurs in the data access module.      
  */
  public void retrieve(  String dsn  ) throws DKException, Exception {
    initImp(  );
    imp.retrieve(  dsn, (DKPidXDODL) pidP, dlParm, lobData );

    initDLParm(  );
    if ( dlParm.getMSEnabledOption(  ) == 0 )
      return;
    resetMSObjects(  );

    if ( isMultiStreamInObjectServer(  ) ) {
      mtocLobData = null;
      mtocLobData = initMSLobData(  mtocLobData  );

      DKPidXDODL msPid    = new DKPidXDODL(  (DKPidXDODL)pidP  );
      PApiParmDL msDLParm = new PApiParmDL(  dlParm  );
      msPid.setRepType(  getRepTypeMTOC(  )  );
      msDLParm.setContentClass( 307 );

      imp.retrieve(  msPid, msDLParm, mtocLobData  );

      parseMTOC(  new String( mtocLobData.getContentV(  )  ) );

      for ( int i = 0; i < streamName.size(  ); i++ ) {
         PLobDataDL msLobData = initMSLobData(  null  );
         DKPidXDODL streamPid = new DKPidXDODL(  (DKPidXDODL)pidP  );
         PApiParmDL streamDLParm = new PApiParmDL(  dlParm  );

         streamPid.setRepType(  (String)streamReptype.elementAt(i)  );

         // Each stream is written into the alternate stream of the target file that carries the
         // stream's name.
         imp.retrieve(  dsn + ":" + (String)streamName.elementAt(i),
                                     streamPid, streamDLParm, msLobData );
         streamLobData.addElement(  msLobData  );
      }

      // Nothing multi-stream is kept in memory after the streams have been written to the file.
      resetMSObjects(  );
    } // end of (  if isMultiStreamInObjectServer(  )  )
  } // retrieve(  dsn  )


 /** 
  * Updates this object with the content of the given file.
  * @param dsn The file holding the new content.
  * @exception DKException If an error occurs in the data access module.
  */
  public void update(  String dsn  ) throws DKException, Exception {
    initImp(  );
    initDLParm(  );
    if ( dlParm.getMSEnabledOption(  ) == 1 ) {
      if ( isMultiStreamInObjectServer(  ) && isNTFSFileSystem(  dsn  ) ) {
        // Delete with nullFlag true, which also clears the in-memory streams, and then re-add from
        // the file. add(dsn) reads the main content and the file's alternate streams again and
        // writes a new MTOC.
        del( true );
        resetMSObjects(  );
        add( dsn );
      } else {
        imp.update(  dsn, (DKPidXDODL) pidP, dlParm, lobData, srchEng  );
      }
    } else {
       imp.update(  dsn, (DKPidXDODL) pidP, dlParm, lobData, srchEng  );
    }
  } // update( dsn )


 /**
  * Updates this object in the datastore.
  * @exception DKException If an error occurs in the data access module. 
  * @exception Exception Other non-XDO errors.
  */
  public void update(  ) throws DKException, Exception {
    initImp(  );
    initDLParm(  );
    if ( dlParm.getMSEnabledOption(  ) == 1 ) {
      if ( ( isMultiStreamInObjectServer(  ) ) || 
           ( streamName.size(  ) != 0 ) ) {
        // A multi-stream object is rewritten whole: it is deleted while the in-memory content is
        // kept (false), then add() stores the main content, every stream and a new MTOC.
        del( false );
        add(  );
      } else
          imp.update(  (DKPidXDODL) pidP, dlParm, lobData, srchEng );
    } else {
      imp.update(  (DKPidXDODL) pidP, dlParm, lobData, srchEng );
    }
  }


 /**
  * Deletes this object from the datastore. 
  * @exception DKException If an error occurs in the data access module.
  * @exception Exception Other non-XDO errors.  
  */
  public void del(  ) throws DKException, Exception {
    initImp(  );
    del( true );
  } // del( )


 /**
  * Deletes this object from the datastore. 
  *
  * @param nullFlag passed to the delete operation; if false, the content
  *                 held in memory is kept.
  * @exception DKException If an error occurs in the data access module.
  * @exception Exception Other non-XDO errors.
  */
  public void del( boolean nullFlag ) throws DKException, Exception {
    initImp(  );
    initDLParm(  );
    if ( dlParm.getMSEnabledOption(  ) == 1 ) {
      // Only objects whose MTOC is on the server go through delM, which also removes each stream
      // and the MTOC. Streams held only in memory have nothing on the server to delete.
      if ( isMultiStreamInObjectServer(  )  ) {
        delM( nullFlag );
      } else if ( streamName.size(  ) != 0 ) {
        // A copy is taken before imp.del. When nullFlag is false, the content held before the call
        // is put back whatever the delete did to lobData.
        PLobDataDL tmpLobData = initMSLobData(  null  );
        tmpLobData.copyDataAll(  lobData  );
        imp.del(  nullFlag, (DKPidXDODL) pidP, dlParm, lobData, srchEng  );
        if ( nullFlag == false ) 
          lobData = tmpLobData;
      } else { // (  streamName.size(  ) == 0  )
        imp.del(  nullFlag, (DKPidXDODL) pidP, dlParm, lobData, srchEng  );
      }
    } else {   // multi-stream enabled option is off
      imp.del(  nullFlag, (DKPidXDODL) pidP, dlParm, lobData, srchEng  );
    }
  } // del( boolean nullFlag )

 
 /**
  * Copies the content of the given DKBlobDL into this DKBlobDL,
  * retrieving it first if it is not set.
  * @param xdo The DKBlobDL whose content is copied.
  * @exception DKXDOError If xdo is not a DKBlobDL.
  * @exception DKException If an error occurs in the data access module.
  */
  public void copyData(  dkXDO xdo  ) throws DKException, Exception {
    if ( !getObjectType(  ).equals( xdo.getObjectType(  ) ) )
      throw new DKXDOError(
        DKMessage.getMessage( 351 ),
        351 );

    initLobData(  );
    (( DKBlobDL ) xdo).initLobData(  );

    // The source is retrieved only when it has no content yet. Content set locally on the source
    // is copied as it stands.
    if ( !(( DKBlobDL ) xdo).lobData.isSet(  ) )
      (( DKBlobDL ) xdo).retrieve(  );
    // The main content is copied first. With the multi-stream option off, nothing else is copied.
    lobData.setContentV(
      (( DKBlobDL ) xdo).lobData );

    initDLParm(  );
    if ( dlParm.getMSEnabledOption(  ) == 0 ) 
      return;
    if ( (( DKBlobDL ) xdo).isMultistreamBlob ) {
      PLobDataDL tmpLobData = null;

      resetMSObjects(  ); 

      mtocLobData= initMSLobData(  mtocLobData  );
      mtocLobData.setContentV(  (( DKBlobDL ) xdo).mtocLobData );

      for ( int i = 0; i < (( DKBlobDL ) xdo).streamLobData.size(  ); i++ ) {
        tmpLobData = initMSLobData(  null  );
        tmpLobData.setContentV(
          ( PLobDataDL ) (( DKBlobDL ) xdo).streamLobData.elementAt(i) );
        streamLobData.addElement(  tmpLobData  );
        streamName.addElement(  (String) (( DKBlobDL ) xdo).streamName.elementAt(i)  );
        streamReptype.addElement(  (String) (( DKBlobDL ) xdo).streamReptype.elementAt(i)  );
      }
      isMultistreamBlob  = (( DKBlobDL ) xdo).isMultistreamBlob;
    } else {
        // The source has no streams, so this object's stream data is dropped to match it.
        resetMSObjects(  );
    }
  } // copyData(  xdo  )


 /**
  * Compares the content of this DKBlobDL with that of another DKBlobDL.
  * @param xdo The DKBlobDL to be compared against.
  * @return Returns true for equal content; otherwise false.
  * @exception DKXDOError If xdo is not a DKBlobDL.
  * @exception Exception Other non-XDO errors.
  */
  public boolean compareData(  dkXDO xdo  ) throws DKException, Exception {
    if ( !getObjectType(  ).equals( xdo.getObjectType(  ) ) )
      throw new DKXDOError(
        DKMessage.getMessage( 343 ),
        343 );

    initLobData(  );
    (( DKBlobDL ) xdo).initLobData(  );
    // This object is primed and the other retrieved before the multi-stream check. retrieve() can
    // mark either of them as multi-stream, and the check must see that.
    prime(  );
    if ( !(( DKBlobDL ) xdo).lobData.isSet(  ) )
      (( DKBlobDL ) xdo).retrieve(  );

    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( ( isMultistreamBlob ) || ( (( DKBlobDL ) xdo).isMultistreamBlob ) ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );

    return lobData.compareData(
             (( DKBlobDL ) xdo).lobData );
  } // compareData(  xdo  )


 /**
  * Sets the content of this DKBlobDL. When the multi-stream enabled
  * option is on, the multi-stream data is cleared.
  * @param content A new content to be set.
  */
  public void setContent(  byte[] content  ) {
    initLobData(  );
    lobData.setContentV(  content  );
 
    initDLParm(  );
    if ( dlParm.getMSEnabledOption(  ) == 0 )
      return;
    resetMSObjects(  );
  }


 /**
  * Returns the content of this DKBlobDL, retrieving it first if it is not set.
  * @return The object content as array of bytes.
  * @exception DKException If this is a multi-stream object and the multi-stream
  *                        enabled option is on, or if an error occurs in the
  *                        data access module.
  * @exception Exception Other non-XDO errors.
  */
  public byte[] getContent(  ) throws DKException, Exception  {
    // prime comes before the check for the same reason: retrieving can set isMultistreamBlob.
    prime(  );
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    return lobData.getContentV(  );
  }


 /** 
  * Writes the content of this object to the specified client file,
  * retrieving it first if it is not set. Streams of a multi-stream object
  * are written to the alternate streams of the file, which requires NTFS.
  * @param fpath The file path of the client file.
  * @param flags The write mode passed to the data access module.
  * @exception DKException If the file system is not NTFS for a multi-stream
  *                        object, or if an error occurs in the data access module.
  * @exception Exception Other non-XDO errors.
  */
  public void getContentToClientFile( String fpath, int flags )
         throws DKException, Exception {
    prime(  );
    // The main file is written before the streams are looked at. On a non-NTFS target the
    // exception comes after the main file has already been written.
    lobData.strToFile(  fpath, flags  );

    initDLParm(  );
    if ( dlParm.getMSEnabledOption(  ) == 0 )
      return;

    if ( streamLobData.size(  ) != 0 ) {
       if ( isNTFSFileSystem(  fpath  ) ) {
          // Each stream goes into the alternate stream named after it, with the same write mode as
          // the main file.
          for ( int i=0; i < streamName.size(  ); i++ )
            (( PLobDataDL ) streamLobData.elementAt(i) )
              .strToFile(fpath + ":" + (String) streamName.elementAt(i), flags);
       } else  
           throw new DKException(
              DKMessage.getMessage( 460 ) +
              "  Reason : File System to write to is not NTFS.",
              460 );
    }
 } // getContentToClientFile(  )


 /**
  * Sets the content of this DKBlobDL from the specified client file.
  * When the multi-stream enabled option is on and the file has alternate
  * streams on NTFS, those streams are read as well.
  * @param fpath name of the client file.
  * @exception DKException If an error occurs in the data access module.
  */
  public void setContentFromClientFile(  String fpath  )
    throws DKException {

    initLobData(  );
    lobData.setContentFromClientFileV(  fpath  );

    initDLParm(  );
    if ( dlParm.getMSEnabledOption(  ) == 0 )
      return;

    resetMSObjects(  );
    // Errors while reading the streams are printed, not thrown; the main content set above stays
    // in place.
    try {
      if ( isNTFSFileSystem(  fpath  ) ) {
        String msInfo = getMultiStreamInfo(  fpath, getContentClass(  ),
                                             (( DKPidXDODL ) pidP).getPartId(  ), getRepType(  )  );
        if (msInfo.equals(  ""  ))
          return;
        else {
          PLobDataDL mstreamLob = null;
          parseMTOC(  msInfo  );
          for (int i=0; i<streamName.size(  ); i++ ) {
            mstreamLob = initMSLobData(  null  );
            mstreamLob.setContentV(
              readMSFile(  fpath + ":" + (String)streamName.elementAt(i)  ) );
            streamLobData.addElement(  mstreamLob  );
          }
          // The object is marked multi-stream only after every stream has been read.
          isMultistreamBlob = true;
          // The MTOC text read from the file is kept as the MTOC content, so add() can store it
          // with the streams.
          mtocLobData = initMSLobData(  mtocLobData  );
          mtocLobData.setContentV(  msInfo.getBytes(  )  );
        } // end of (  if multi-stream info present  )
      } // end of (  if this is NTFS  )
    }
    catch (Exception e) {
      e.printStackTrace(  );
    }
 } // setContentFromClientFile(  )


 /**
  * Concatenates this DKBlobDL with another DKBlobDL and replaces
  * its content.
  * <br>
  * <br><I>Semantics: this invoking DKBlobDL = concat( invoking DKBlobDL, param1 DKBlobDL )</I>
  *
  * @param param1 a DKBlobDL to concatenate with this XDO.
  * @exception DKXDOError If param1 is not a DKBlobDL.
  * @exception DKException If an error occurs in the data access module.
  */
  public dkBlob concatReplace(  dkBlob param1  ) throws DKException, Exception {
     if ( !getObjectType(  ).equals( param1.getObjectType(  ) ) )
       throw new DKXDOError(
          DKMessage.getMessage( 355 ),
          355 );

     initLobData(  );
     (( DKBlobDL ) param1 ).initLobData(  );
     // Both sides must hold content before concatenating; each is retrieved when it has none yet.
     prime(  );
     if ( ! (( DKBlobDL ) param1 ).lobData.isSet(  ) )
       (( DKBlobDL ) param1 ).retrieve(  );

     initDLParm(  );
     if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
          ( ( isMultistreamBlob ) || ( (( DKBlobDL ) param1 ).isMultistreamBlob ) ) ) 
       throw new DKException(
           DKMessage.getMessage( 460 ),
           460 );

     // The bytes of param1 are appended to this object's content in memory. Nothing is written to
     // the datastore until add or update.
     lobData.concatReplace(
        (( DKBlobDL ) param1 ).lobData );
    return this;
  } // concatReplace( dkBlob ) 


 /**
  * Concatenates this DKBlobDL with binary data and
  * replaces its content.
  * <br>
  * <br><I>Semantics: this xdo = concat( this xdo, param1 Blob )</I>
  *
  * @param param1 binary data to concatenate with this DKBlobDL.
  * @exception DKException If an error occurs in the data access module.
  */
  public dkBlob concatReplace(  byte[] param1  ) throws DKException, Exception {

    prime(  );
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    lobData.concatReplace(  param1  );
    return this;
  } // concatReplace( byte[] )


 /**
  * Returns the size, in bytes, of the content held in memory.
  * @return The size in bytes of the loaded content;
  *         0 if no content is set.
  * @exception DKException If this is a multi-stream object and the multi-stream
  *                        enabled option is on.
  */
  public int length(  ) throws DKException, Exception {
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    // The size comes from the content held in memory, without a server call. Use size() or
    // getSize() for the stored size.
    if ( lobData != null )
      return lobData.lengthV(  );
    else
      return 0;
  }


 /** 
  * Determines the position of the first occurrence of the 
  * <i>pattern</i>, starting at or after <i>fromIndex</i>.
  * @param pattern The string to search for.
  * @param fromIndex The position from which the search proceeds.
  * @return The position of the pattern match.
  * @exception DKException If an error occurs in the data access module.
  */ 
  public int indexOf( String pattern, int fromIndex ) 
    throws DKException, Exception {
    prime(  );
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    return lobData.indexOfV(  pattern, fromIndex  );
  } // indexOf( pattern, fromIndex )


 /** 
  * Determines the position of the first occurrence of the content of
  * the given DKBlobDL, starting at or after <i>fromIndex</i>.
  * @param xdo1 The DKBlobDL that is being searched for.
  * @param fromIndex The position from which the search proceeds.
  * @return The position of the pattern match.
  * @exception DKException If an error occurs in the data access module.
  */ 
  public int indexOf( dkBlob xdo1, int fromIndex )
    throws DKException, Exception {
    // The other blob's content is decoded with the platform default charset before the search.
    return indexOf(
             new String(
               (( DKBlobDL ) xdo1 ).getContent(  ) ), fromIndex );
    }


 /** 
  * Returns a substring of the content of this DKBlobDL.
  * @param start The starting position.
  * @param numChars The number of characters to extract.
  * @return The substring of the Blob.
  * @exception DKException If an error occurs in the data access module.
  */ 
  public String subString( int start, int numChars ) throws DKException, Exception {
    prime(  );
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
      return lobData.subStringV(  start, numChars  );
    }


 /**
  * Removes the specified range from the content of this DKBlobDL.
  * @param beginIndex The beginning index.
  * @param endIndex The ending index. 
  * @return The invoking DKBlobDL.
  * @exception DKException If an error occurs in the data access module.
  */ 
  public dkBlob remove(  int beginIndex, int endIndex  ) 
         throws DKException, Exception {
    prime(  );
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
          ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
      lobData.removeV(  beginIndex, endIndex  );
      return this;
  } // remove( beginIndex, endIndex )


 /**
  * Inserts a String in this DKBlobDL at the
  * position given by index.
  * @param str The String to be inserted.
  * @param index The offset in this DKBlobDL.
  * @return The invoking DKBlobDL.
  * @exception DKException If an error occurs in the data access module.
  */ 
  public dkBlob insert(  String str, int index   )
         throws DKException, Exception {

    prime(  );
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    lobData.insertV(  str, index  );
    return this;
  } // insert( str, index )


 /** 
  * Inserts the content of another DKBlobDL at the given position.
  * @param xdo1 The DKBlobDL whose content is inserted.
  * @param fromIndex The index at which insertion starts.
  * @return The invoking DKBlobDL.
  * @exception DKXDOError If xdo1 is not a DKBlobDL.
  * @exception DKException If an error occurs in the data access module.
  */ 
  public dkBlob insert( dkBlob xdo1, int fromIndex )
         throws DKException, Exception{
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( ( isMultistreamBlob ) || (( DKBlobDL ) xdo1 ).isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    // The other blob's content is decoded with the platform default charset and inserted as a
    // string.
    if ( getObjectType(  ).equals( xdo1.getObjectType(  ) ) )
	  return insert(  new String(  (( DKBlobDL ) xdo1 ).getContent(  )  ), 
	                  fromIndex );
    else
      throw new DKXDOError(
        DKMessage.getMessage( 357 ),
        357 );
  }


 /** 
  * Opens the content with the instance-specific default handler.
  * @exception DKException If an error occurs in the data access module.
  */
  public void open(  ) throws DKException, Exception {
    // An empty handler name selects the instance default.
    open( "" ); // empty string forces use of defaults.
  }


 /**
  * Opens the content with the specified handler program; if an empty
  * string is specified, the instance-specific default handler is used.
  *
  * @param handler The handler to use.
  * @exception DKException If an error occurs in the data access module. 
  */
  public void open(  String handler  ) throws DKException, Exception {
    prime(  );
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    lobData.openV(  handler  );
  } // open( handler )


/**
 * Sets the class-wide default open handler, used by instances created
 * afterwards, and applies it to this instance.
 *
 * @param handler The handler to use.
 * @param isSync Whether the handler program is run synchronously.
 */
  public void setClassOpenHandler(  String handler,
                                    boolean isSync  ) {
    // These are static. Every instance that creates its content object later picks this handler
    // up, while existing instances keep theirs, except this one.
    DKBlobDL.classOpenHandler      = handler;
    DKBlobDL.classSynchronousFlag  = isSync;
    setInstanceOpenHandler(  handler, isSync  );
  }


 /** 
  * Sets the open handler for this instance, overriding the class-wide
  * default handler.
  *
  * @param handler The handler to use for this instance.
  * @param isSync Whether the handler program is run synchronously.
  */
  public void setInstanceOpenHandler( String handler, boolean isSync ) {
    initLobData(  );
    lobData.setInstanceOpenHandlerV(  handler, isSync  );
  }


 /**
  * Returns the open handler of this instance.
  *
  * @return The handler used for this instance of the Blob.
  */
  public String getOpenHandler(  ) {
    initLobData(  );
    return lobData.getOpenHandlerV(  );
  }


 /** 
  * Returns whether the open handler of this instance runs synchronously.
  * @return Returns true if synchronous; otherwise, false.
  */
  public boolean isOpenSynchronous(  ) {
    initLobData(  );
    return lobData.isOpenSynchronousV(  );
  }


 /** 
  * Returns the repType of this DKBlobDL.
  * @return The repType.
  */
  public String getRepType(  ) {
    // The repType lives in the PID, so changing it also changes the MTOC repType derived from it.
    return (( DKPidXDODL ) pidP ).getRepType(  );
  }


 /**
  * Sets the repType of this DKBlobDL.
  * @param type The repType.
  * @exception DKException If an error occurs.
  * @exception Exception Other non-XDO errors.
  */
  public void setRepType( String type ) throws DKException, Exception {

    (( DKPidXDODL ) pidP ).setRepType( type );
    if ( lobData != null ) {
      lobData.setAffTocFlag( false );
      lobData.setQIndexFlag( false );
      lobData.setQMediaFlag( false );
      lobData.setObjectAccessHandle( 0 );
      lobData.setRetrieveAsyncFlag( false );
    }
  }


 /** 
  * Returns the item identifier of this DKBlobDL.
  * @return The item identifier.
  */ 
  public String getItemId(  ) {
    return (( DKPidXDODL ) pidP ).getItemId(  );
  }


 /** 
  * Sets the item identifier of this DKBlobDL.
  * @param id The item identifier.
  * @exception DKException If an error occurs.
  * @exception Exception Other non-XDO errors.
  */
  public void setItemId( String id ) throws DKException, Exception {
    (( DKPidXDODL ) pidP ).setItemId( id );
    if ( lobData != null ) {
      lobData.setAffTocFlag( false );
      lobData.setQIndexFlag( false );
      lobData.setQMediaFlag( false );
      lobData.setObjectAccessHandle( 0 );
      lobData.setRetrieveAsyncFlag( false );
    }
  } // setItemId( id )


 /** 
  * Returns the content class of this DKBlobDL, for example
  * 0 (unknown), 209 (media object) or 307 (MTOC).
  * @return Content Class.
  */
  public int getContentClass(  ) {
    initDLParm(  );
    return dlParm.getContentClass(  );
  }


 /**
  * Sets the content class of this DKBlobDL.
  *
  * @param type The numeric identifier for the content class.
  */
  public void setContentClass(  int type  ) {
    initDLParm(  );
    dlParm.setContentClass(  type  );
 }


 /**
  * Returns the affiliated type of this object.
  *
  * @return The affiliated type.
  * @exception DKException If an error occurs.
  */
  public int getAffiliatedType(  ) throws DKException, Exception {
    initDLParm(  );
    return dlParm.getAffiliatedType(  );
  }


 /** 
  * Sets the affiliated type of this object.
  * @param type The affiliated type.
  * @exception DKException If an error occurs.
  */
  public void setAffiliatedType(  int type  ) throws DKException, Exception {
    initDLParm(  );
    dlParm.setAffiliatedType(  type  );
  } // setAffiliatedType( type )


 /** 
  * Returns the annotation associated with this object.
  *
  * @return The object annotation.
  */
  public DKAnnotation getAffiliatedData(  ) {
    initDLParm(  );
    return dlParm.getAffiliatedData(  );
  }


 /**
  * Sets the annotation associated with this object.
  *
  * @param dkanno  Any annotation object.
  */
  public void setAffiliatedData(  DKAnnotation dkanno  ) {
    initDLParm(  );
    dlParm.setAffiliatedData(  dkanno  );
  }


 /**
  * Returns the name of the search engine for this object.
  *
  * @return The search engine.
  * @exception DKException If this is a multi-stream object and the multi-stream
  *                        enabled option is on.
  */
  public String getSearchEngine(  ) throws DKException, Exception {
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    initSrchEng(  );
    return srchEng.getSearchEngine(  );
  }


 /**
  * Sets the search engine used by this object and marks it to be indexed.
  * @param engine The name of the search engine to be used.
  * @exception DKException If this is a multi-stream object and the multi-stream
  *                        enabled option is on.
  * @exception Exception Other non-XDO errors.
  */
  public void setSearchEngine( String engine ) throws DKException, Exception {
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    initSrchEng(  );
    initLobData(  );
    srchEng.setSearchEngine(  engine  );
    // Setting any search field marks the object to be indexed; the same holds for setSearchIndex
    // and setSearchInfo.
    lobData.setIndexFlag( true );
  } // setSearchEngine( engine )


 /**
  * Returns the search index of this object.
  * @return The search index of this object.
  * @exception DKException If this is a multi-stream object and the multi-stream
  *                        enabled option is on.
  */
  public String getSearchIndex(  ) throws DKException, Exception {
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
       throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    initSrchEng(  );
    return srchEng.getSearchIndex(  );
  } 


 /**
  * Sets the search index of this object and marks it to be indexed.
  * @param index The name of the search index to use.
  * @exception DKException If this is a multi-stream object and the multi-stream
  *                        enabled option is on.
  * @exception Exception Other non-XDO errors.
  */
  public void setSearchIndex( String index ) throws DKException, Exception {
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    initSrchEng(  );
    initLobData(  );
    srchEng.setSearchIndex(  index  );
    lobData.setIndexFlag( true );
  }


 /** 
  * Returns additional information used by the search engine.
  * @return The supporting information used by the search engine.
  */
  public String getSearchInfo(  ) throws DKException, Exception {
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    initSrchEng(  );
    return srchEng.getSearchInfo(  );
  }


 /**
  * Sets additional information used by the search engine and marks
  * this object to be indexed.
  * @param info The supporting information to be used by the search engine.
  * @exception DKException If this is a multi-stream object and the multi-stream
  *                        enabled option is on.
  * @exception Exception Other non-XDO errors.
  */
  public void setSearchInfo( String info ) throws DKException, Exception {
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    initSrchEng(  );
    initLobData(  );
    srchEng.setSearchInfo(  info  );
    lobData.setIndexFlag( true );
  } // setSearchInfo( info )


 /**
  * Returns true if this DKBlobDL is to be indexed.
  *@return True if this DKBlobDL should be indexed; otherwise false.
  */
  public boolean getIndexFlag(  ) {
    initLobData(  );
    return lobData.getIndexFlag( );
  }


 /**
  * Sets whether this DKBlobDL is to be indexed.
  * @param flag Indicates whether this DKBlobDL should be indexed.
  */
  public void setIndexFlag( boolean flag ) {
    initLobData(  );
    lobData.setIndexFlag( flag );
  }


 /**
  * Returns a new DKBlobDL holding the content of this DKBlobDL
  * followed by the content of the given one.
  * <p><i>Semantics: returned result = invoking DKBlobDL concat( param1 DKBlobDL )</i>
  *
  * @param param1 a DKBlobDL to concatenate to this one.
  */
  public DKBlobDL concatenate( DKBlobDL param1 ) 
           throws DKException, Exception {

    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( ( isMultistreamBlob ) || ( param1.isMultistreamBlob ) ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    // concatenate works on a copy; this object's content stays unchanged.
    DKBlobDL tmpXDO = new DKBlobDL( this );
    tmpXDO.concatReplace( param1 );
    return tmpXDO;
  } // concatenate( param1 DKBlobDL )


 /**
  * Returns a new DKBlobDL holding the content of this DKBlobDL
  * followed by the given bytes.
  *
  * <p><i>Semantics: returned result = invoking DKBlobDL concat( param1 byte[] )</i>
  *
  * @param param1 binary data to concatenate.
  * @return the merged DKBlobDL object.
  */
  public DKBlobDL concatenate( byte[] param1 )
                  throws DKException, Exception {
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    DKBlobDL tmpXDO = new DKBlobDL( this );
    tmpXDO.concatReplace( param1  );
    return tmpXDO;
  } // concatenate( byte[] )


 /**
  * Returns a new DKBlobDL holding the given bytes followed by the
  * content of the given DKBlobDL.
  * @param param1 binary data.
  * @param dkBlobDL a DKBlobDL whose content is appended.
  * @return the merged DKBlobDL object.
  */
  DKBlobDL concatenate( byte[] param1, DKBlobDL dkBlobDL  ) 
      throws DKException, Exception {
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( dkBlobDL.isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    // The result holds param1 followed by dkBlobDL's content, on dkBlobDL's datastore.
    return new DKBlobDL(
         dkBlobDL.datastore, param1 ).concatenate( dkBlobDL );
  }


 /**
  * Returns a new DKBlobDL holding the part of the content between the given offsets.
  * @param beginOffset the starting byte offset.
  * @param endOffset the ending byte offset.
  * @return The DKBlobDL containing the part.
  */
  public DKBlobDL subLob( int beginOffset, int endOffset )
    throws DKException, Exception {
    prime(  );
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    // The copy gets its own content object, which subLobV fills with the selected range. This
    // object's content is unchanged.
    DKBlobDL tmpXDO = new DKBlobDL( this );
    // The offsets are passed on as given; range checks happen in subLobV.
    lobData.subLobV(  tmpXDO.lobData, beginOffset, endOffset  );
    return tmpXDO;
  } // sublob(  beginOffset, endOffset  )


 /**
  * Sets the rank of this object in a query result.
  * @param value rank or relevance assigned to this object.
  */
  public void setRank( int value ) {
    _rank = value;
  }


 /**
  * Returns the rank of this object in a query result.
  * The default value is -1.
  * @return the rank.
  */
  public int getRank(  ) {
    return _rank;
  }


 /**
  * Sets the content type of this DKBlobDL.
  * @param type the content type.
  * @exception DKException If an error occurs.
  */
  public void setContentType( String type ) throws DKException, Exception {
    initDLParm(  );
    dlParm.setContentTypeSet(  type  );
  }


 /**
  * Returns the content type of this DKBlobDL: the value already known,
  * "UNKNOWN" for content class 0, or else the value from the data access module.
  * @return The content type.
  * @exception DKException If an error occurs in the data access module.
  */
  public String getContentType(  ) throws DKException, Exception {
    initImp(  );
    // initImp has already created dlParm. An empty string means the content type is not known yet.
    String result = dlParm.getContentType(  );
    if ( !result.equals( "" ) )
      return result;
    else
      if ( dlParm.getContentClass(  ) == 0 ) {
        // Content class 0 is answered locally and cached, with no server call.
        result = "UNKNOWN";
        dlParm.setContentType(  result  );
        return result;
      } else { 
         // Any open asynchronous retrieval is ended before the data access module is asked.
         retrieveAsyncEnd(  );
         return imp.contentType(  dlParm  );
      }
  } // getContentType(  )


 /**
  * Sets the MIME type of this DKBlobDL.
  * @param type the new MIME type.
  * @exception DKException If an error occurs.
  */
  public void setMimeType( String type ) throws DKException, Exception {
    initDLParm(  );
    dlParm.setMimeTypeSet(  type  );
  }


 /**
  * Returns the MIME type of this DKBlobDL.
  * @exception DKException If an error occurs in the data access module. 
  * @return A string indicating the MIME type.
  * @see #mimeType()
  */
  public String getMimeType(  ) throws DKException, Exception {
    return mimeType(  );
  }


 /**
  * Returns the MIME type of this DKBlobDL: the value already known,
  * "text/plain" for content class 0, or else the value from the data access module.
  * @exception DKException If an error occurs in the data access module. 
  * @return A string indicating the MIME type.
  */
  public String mimeType(  ) throws DKException, Exception {
    initImp(  );
    String result = dlParm.getMimeType(  );
    if ( !result.equals( "" ) )
      return result;
    else
      if ( dlParm.getContentClass(  ) == 0 ) {
        // As with the content type, class 0 gets a fixed answer, cached without a server call.
        result = "text/plain";
        dlParm.setMimeType(  result  );
        return result;
      } else { 
         retrieveAsyncEnd(  );
         return imp.mimeType(  dlParm  );
      }
  } // mimeType(  )


 /**
  * Marks this object to be indexed.
  * @exception DKException If this is a multi-stream object and the multi-stream
  *                        enabled option is on, or if an error occurs in the
  *                        data access module.
  * @exception Exception Other non-XDO errors.
  */
  public void setToBeIndexed(  ) throws DKException, Exception {
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );

    initImp(  );
    // Any open asynchronous retrieval is ended before the index request is made.
    retrieveAsyncEnd(  );
    imp.setToBeIndexed(  (DKPidXDODL) pidP, dlParm,
                         srchEng );
  } // setToBeIndexed(  )


 /** 
  * Returns the time this object was created.
  * @return The creation timestamp.
  * @exception DKException If an error occurs in the data access module.
  */ 
  public String getCreatedTimestamp(  ) throws DKException, Exception {
    initImp(  );
    return imp.getCreatedTimestamp(  (DKPidXDODL) pidP, dlParm, lobData  );
 }


 /**
  * Sets the time this object was created.
  *
  * @param value the creation timestamp.
  */
  public void setCreatedTimestamp( String value ) {
    initDLParm(  );
    dlParm.setCreatedTimestamp(  value  );
 }


 /**
  * Returns the time this object was last updated.
  * @return The update timestamp.
  * @exception DKException If an error occurs in the data access module.
  */
  public String getUpdatedTimestamp(  ) throws DKException, Exception {
    initImp(  );
    return imp.getUpdatedTimestamp(  (DKPidXDODL) pidP, dlParm, lobData  );
 }


 /**
  * Sets the time this object was last updated.
  *
  * @param value the update timestamp.
  */
  public void setUpdatedTimestamp( String value ) {
    initDLParm(  );
    dlParm.setUpdatedTimestamp(  value  );
 }


 /**
  * Sets the affiliated TOC flag of this instance.
  *
  * @param flag The new flag value.
  */
  public void setAffTocFlag( boolean flag ) {
    initLobData(  );
    lobData.setAffTocFlag( flag );
 }


 /**
  * Returns the retrieval action of this object.
  * @return The retrieval action.
  */
  public int getRetrievalAction(  ) throws DKException, Exception {
    initDLParm(  );
    return dlParm.getRetrievalAction(  );
  }


 /**
  * Sets the retrieval action of this object.
  * @param pRetrievalAction The retrieval action.
  * @exception DKException If an error occurs.
  * @exception Exception Other non-XDO errors.
  */ 
  public void setRetrievalAction( int pRetrievalAction )
    throws DKException, Exception {
    initDLParm(  );
    dlParm.setRetrievalAction(  pRetrievalAction  );
  }


 /**
  * Returns the size in bytes of this object as reported by the
  * data access module.
  * @return The size of the object.
  * @exception DKException If an error occurs in the data access module. 
  */
  public int size(  ) throws DKException, Exception {
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
          ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
         460  );

    initImp(  );
    return imp.getSize(  (DKPidXDODL) pidP, dlParm, lobData  );
  }


 /**
  * Returns the size in bytes of this object as reported by the
  * data access module.
  * @return The size of the object.
  * @exception DKException If an error occurs in the data access module.
  */
  public int getSize(  ) throws DKException, Exception {
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
          ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );

    initImp(  );
    return imp.getSize(  (DKPidXDODL) pidP, dlParm, lobData  );
  }


 /**
  * Sets the size of this object.
  * @param value Size in bytes.
  */
  public void setSize( int value ) throws DKException, Exception {
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
           460 );

    initLobData(  );
    lobData.setSize(  value  );
  } // setSize(  value  )


 /**
  * Returns the value of an option: 1004 (retrieval action),
  * 1007 (delete option) or 1005 (multi-stream enabled).
  * @param option The option to be queried.
  * @return The option value as an Integer.
  * @exception DKUsageError If the option is not supported.
  */
  public Object getOption( int option ) throws DKException, Exception {
    Object result = null;
    int intResult = 0;

    initDLParm(  );
    switch ( option ) {
      case 1004:
         intResult = dlParm.getRetrievalAction(  );
         // Option values are returned as Integer objects; 1004 is the retrieval action, 1007 the
         // delete option and 1005 the multi-stream option.
         result    = new Integer(  intResult  );
         break;
      case 1007:
         intResult = dlParm.getDeleteOption(  );
         result    = new Integer(  intResult  );
         break;
      case 1005:
         intResult = dlParm.getMSEnabledOption(  );
         result    = new Integer(  intResult  );
         break;
      default:
        throw new DKUsageError(
          DKMessage.getMessage( 312 ),
          312 );
    }
    return result;
  } // getOption(  option  )


 /**
  * Sets an option: 1004 (retrieval action, 1 to 6), 1007 (delete option,
  * 1 to 6) or 1005 (multi-stream enabled, 0 or 1).
  * @param option the option.
  * @param value the Integer value assigned to the option.
  * @exception DKUsageError The option is not supported, or the value is
  *                         not an Integer or out of range.
  */
  public void setOption( int option, Object value )
                throws DKException, Exception {
    int intValue = 0;
    switch ( option ) {
      case 1004:
        if ( value instanceof Integer ) {
          intValue = ((Integer)value).intValue(  );
          // Only 1 to 6 are accepted. A non-Integer value gives 313, an out-of-range value 314 and
          // an unknown option 312.
          if ( ( intValue != 1 ) &&
               ( intValue != 2 ) &&
               ( intValue != 3 ) &&
               ( intValue != 4 ) &&
               ( intValue != 5 ) &&
               ( intValue != 6 ) )
                throw new DKUsageError(
                  DKMessage.getMessage( 314 ),
                  314 );
          else {
            initDLParm(  );
            dlParm.setRetrievalAction(  intValue  );
          }
        } else
             throw new DKUsageError(
                DKMessage.getMessage( 313 ),
                313 );
        break;
      case 1007:
        if ( value instanceof Integer ) {
          intValue = ((Integer)value).intValue(  );
          if ( ( intValue != 1 ) &&
               ( intValue != 2 ) &&
               ( intValue != 3 ) &&
               ( intValue != 4 ) &&
               ( intValue != 5 ) &&
               ( intValue != 6 ) )
              throw new DKUsageError(
                  DKMessage.getMessage( 314 ),
                  314 );
          else {
             initDLParm(  );
             dlParm.setDeleteOption(  intValue  );
          }
        } else {
             throw new DKUsageError(
               DKMessage.getMessage( 313 ),
                313 );
        }
        break;
      case 1005:
        if ( value instanceof Integer ) {
          intValue = ((Integer)value).intValue(  );
          // 0 turns multi-stream handling off and 1 turns it on. Every multi-stream branch in this
          // class tests this value.
          if ( ( intValue != 1 ) &&
               ( intValue != 0 ) )
            throw new DKUsageError(
                DKMessage.getMessage( 314 ),
                314 );
          else {
            initDLParm(  );
            dlParm.setMSEnabledOption(  intValue  );
          }
        } else {
            throw new DKUsageError(
              DKMessage.getMessage( 313 ),
              313 );
        }
        break;
      default:
        throw new DKUsageError(
          DKMessage.getMessage( 312 ),
          312 );
    } // end of switch(  option  )
 } // setOption( option, value )


 /**
  * Sets an extension of this DKBlobDL.
  *
  * @param key The extension key: "DKSearchEngineInfoDL", "DKAnnotationDL",
  *            "dkAnnotationExt", "DKMediaStreamInfoDL" or "DKStorageManageInfoDL".
  * @param ext The extension object.
  * @exception DKUsageError If the key is not supported.
  */
  public void setExtension( String key, dkExtension ext )
           throws DKException, Exception {
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    // Keys are matched exactly. "DKAnnotationDL" and "dkAnnotationExt" both set the same
    // annotation data.
    if (  key.equals( "DKSearchEngineInfoDL" )  )
      setSrchEng(  ( DKSearchEngineInfoDL ) ext  );
    else if (  ( key.equals( "DKAnnotationDL" ) ) ||
               ( key.equals( "dkAnnotationExt" ) )  ) {
      initDLParm(  );
      dlParm.setAnnotationData(  (DKAnnotationDL) ext  );
    } else if ( key.equals( "DKMediaStreamInfoDL" ) ) {
                initDLParm(  );
                dlParm.setMediaStreamData(  (DKMediaStreamInfoDL) ext  );
    } else if (  key.equals( "DKStorageManageInfoDL" )  ) {
         initDLParm(  );
         dlParm.setStorageManageData(  (DKStorageManageInfoDL) ext  );
    } else
      throw new DKUsageError(
        DKMessage.getMessage( 303 ),
        303 );
  }


 /**
  * Same as {@link #setExtension(String, dkExtension)}.
  * @param key The extension key.
  * @param ext The extension object.
  */
  public void addExtension( String key, dkExtension ext )
                    throws DKException, Exception{
    setExtension(  key, ext  );
  }


 /**
  * Returns the extension for the given key.
  * @param key The extension key: "DKSearchEngineInfoDL", "DKAnnotationDL",
  *            "dkAnnotationExt", "DKMediaStreamInfoDL" or "DKStorageManageInfoDL".
  * @return The extension; for "dkAnnotationExt" null if the annotation has no part.
  * @exception DKUsageError If the key is not supported.
  */
  public dkExtension getExtension( String key ) 
                    throws DKException, Exception{
    initDLParm(  );
    if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
         ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    if (  key.equals( "DKSearchEngineInfoDL" )  )
      return getSrchEng(  );
    else if (  key.equals( "DKAnnotationDL" )  ) {
      initDLParm(  );
      return dlParm.getAnnotationData(  );
   } else if ( key.equals( "dkAnnotationExt" ) ) {
             initDLParm(  );
             // "dkAnnotationExt" gives null when the annotation part is 0, while "DKAnnotationDL"
             // returns the annotation data in any case.
             if ( dlParm.getAnnotationData(  ).getPart(  ) == 0 )
               return null; /* no annotation part set */
             else
             return dlParm.getAnnotationData(  );
   } else if ( key.equals( "DKMediaStreamInfoDL" ) ) {
              initDLParm(  );
              return dlParm.getMediaStreamData(  );
   } else if (  key.equals( "DKStorageManageInfoDL" )  ) {
              initDLParm(  );
              return dlParm.getStorageManageData(  );
   } else
      throw new DKUsageError(
        DKMessage.getMessage( 303 ),
        303 );
  } // getExtension( key )


 /**
  * Removes the extension for the given key from this DKBlobDL.
  * @param key The extension key.
  * @exception DKUsageError If the key is not supported.
  */
  public void removeExtension( String key ) throws DKException {
    // Removing the annotation, media stream or storage data is skipped when no parameters exist
    // yet.
    if (  key.equals( "DKSearchEngineInfoDL" )  )
       srchEng = null;
    else if (  ( key.equals( "DKAnnotationDL" ) ) ||
               ( key.equals( "dkAnnotationExt" ) )  ) {
               if ( dlParm != null )
                 dlParm.delAnnotationData(  );
    } else if ( key.equals( "DKMediaStreamInfoDL" ) ) {
                if ( dlParm != null )
                  dlParm.delMediaStreamData(  );
    } else if (  key.equals( "DKStorageManageInfoDL" )  ) {
                     if ( dlParm != null )
                       dlParm.delStorageManageData(  );
    } else
      throw new DKUsageError(
        DKMessage.getMessage( 303 ),
        303 );
  } // removeExtension( key )


 /**
  * Determines whether this object is a media object or an indexed object.
  * @param objectCategory 1 for media object, 2 for indexed object.
  * @return true if the object is of the specified category.
  * @exception DKUsageError If the category is not supported.
  */
  public boolean isCategoryOf( int objectCategory ) 
          throws DKException, Exception {
    boolean result = false;
    initImp(  );

    switch ( objectCategory ) {
      case 1:
        result = imp.queryMediaObject(  (DKPidXDODL) pidP, dlParm, lobData  );
	    // A positive media check is cached as content class 209, which makes retrieveAsync fetch
	    // the object whole.
	    if ( result == true )
 	       dlParm.setContentClass(  209  );
        break;
      case 2:
        result = imp.isIndexedObject(  (DKPidXDODL) pidP, dlParm, lobData, srchEng );
        break;
      default:
        throw new DKUsageError(
          DKMessage.getMessage( 303 ),
          303 );
    }
    return result;
  } // isCategoryOf( objectCategory )


 /**
  * Returns the media or index state of this object.
  * @see #setToBeIndexed() setToBeIndexed()
  * @param objectCategory 1 for media object, 2 for indexed object.
  * @throws DKException if an unsupported object category is passed,
  *        or other exception occurs.
  */
  public int retrieveObjectState( int objectCategory ) 
          throws DKException, Exception {
 
    int objectState = 0;
    initImp(  );
    switch ( objectCategory ) {
      case 1:
        objectState = imp.retrieveMediaState(  (DKPidXDODL) pidP, dlParm, lobData  );
        break;
      case 2:
        objectState = imp.retrieveIndexedState(  (DKPidXDODL) pidP, dlParm, lobData, srchEng  );
        break;
      default:
        throw new DKUsageError(
          DKMessage.getMessage( 303 ),
          303 );
    }
    return objectState;
  } // retrieveObjectState( objectCategory )


 /** 
  * Changes the storage of this object.
  *
  * @exception DKException If an error occurs in the data access module.
  */
  public void changeStorage(  ) throws DKException, Exception {
    initImp(  );
    retrieveAsyncEnd(  );
    imp.changeStorage(  (DKPidXDODL) pidP, dlParm  );
 }


 /**
  * Creates a new DKBlobDL on the same datastore with a copy of this
  * object's PID but without content or extensions.
  * @return The new XDO.
  */
  public dkXDO cloneSkeleton(  ) throws DKUsageError, Exception {
    try {
      DKBlobDL tmpBlob = new DKBlobDL(  datastore  );
      // The new blob gets a clone of the PID but no content or extensions. Any failure is rethrown
      // as a DKUsageError carrying the original exception text.
      tmpBlob.setPidObject(  (DKPid)pidP.clone(  )  );
      return tmpBlob;
    } catch ( Exception e ) {
        throw new DKUsageError( e.toString(  )  );
    }
  } // cloneSkeleton(  )


 /**
  * Returns the part number of this object.
  * @return  The part number.
  */
  public int getPartId(  ) {
    return (( DKPidXDODL ) pidP ).getPartId(  );
  }


 /**
  * Sets the part number of this object.
  * @param value The part number.
  * @exception DKException If an error occurs.
  * @exception Exception Other non-XDO errors.
  */
  public void setPartId( int value ) throws DKException, Exception {

    (( DKPidXDODL ) pidP ).setPartId( value );
    if ( lobData != null ) {
      lobData.setAffTocFlag( false );
      lobData.setQIndexFlag( false );
      lobData.setQMediaFlag( false );
      lobData.setObjectAccessHandle( 0 );
      lobData.setRetrieveAsyncFlag( false );
    }
  }


 /** 
  * Sets the datastore of this object. The datastore must be of type "DL";
  * errors are printed, not thrown.
  * @param pDatastore The datastore to be used for this DKBlobDL.
  */
  public void setDatastore( dkDatastore pDatastore ) {
    // The same datastore reference is a no-op. A non-DL datastore is reported by printing the
    // error, and the current datastore stays set.
    if ( datastore != pDatastore ) {
      try {
        if ( !pDatastore.datastoreType(  ).equals( "DL" ) )
          throw new DKUsageError(
            DKMessage.getMessage( 342 ),
            342 );
        else {
           datastore = pDatastore;
           // The data access module belongs to the datastore, so it is fetched again for the new
           // one.
           imp  = (PLobExtDL) datastore.getExtension(  "PLobImpDL"  );
           if ( srchEng == null )
             initSrchEng(  );
           else {  /* srchEng exists */
               // Same rules as initSrchEng: the wake-up service is on unless option 1002 is 0, and
               // a search index option of 0 becomes 1 while it is on.
               boolean onOff = true; /* wakeUpService */
               int offOption = 0;
               if (  ((Integer) datastore.getOption(
                  1002)  ).intValue(  )
                  == 0 ) {
                    onOff = false;
               }
               srchEng.setWakeUpService( onOff );
               offOption = ((Integer) datastore.getOption(
                  1003)  ).intValue(  );
               /* a search index option of 0 becomes 1 while the wake-up service is on */
               if ( (  offOption ==
                       0 ) &&
                    ( onOff == true )  )
                    offOption = 1;
               srchEng.setSearchIndexOption( offOption );
           }
           if ( dlParm == null )
              initDLParm(  );
           if ( lobData != null ) {
              lobData.setAffTocFlag( false );
              lobData.setQIndexFlag( false );
              lobData.setQMediaFlag( false );
              // Size, flags and access handle belong to the old datastore and start over.
              lobData.setSize( 0 ); //reset
              lobData.setObjectAccessHandle(  0  );
              lobData.setRetrieveAsyncFlag( false );
           }
       } // end else
    } catch (Exception e) { e.printStackTrace(  ); }
  }  // end if
}


 /**
  * Releases the references held by this DKBlobDL.
  */
  protected void finalize(  ) {
    imp         = null;
    srchEng     = null;
    dlParm      = null;
    lobData     = null;

    // resetMSObjects reads the stream vectors, so it must run before they are set to null.
    resetMSObjects(  );
    streamName      = null;
    streamReptype   = null;
    streamLobData   = null;
  }


  /** 
   *  private and protected methods
   */


 /**
  * Initializes the data access module and the search engine, parameter
  * and content objects.
  * @exception DKException If no datastore is set.
  */
  private void initImp(  ) throws DKException, Exception {
    // Without a datastore, every operation that reaches the server fails here with 458.
    if ( datastore == null )
      throw new DKException(
        DKMessage.getMessage( 458 ),
        458 );

    // imp is transient and is not serialized, so after deserialization it is null and is fetched
    // again here.
    if ( imp == null )
      imp = (PLobExtDL) datastore.getExtension( "PLobImpDL" );

    initSrchEng(  );
    initDLParm(  );
    initLobData(  );
  }


 /** 
  * Initializes the search engine information once, using the
  * datastore's options when a datastore is set.
  */
  private void initSrchEng(  ) throws DKException, Exception {
    if ( srchEng == null ) {
      srchEng = new DKSearchEngineInfoDL(  );
      if ( datastore != null ) {
        boolean onOff = true; /* wakeUpService */
        int offOption = 0;
        // Example: option 1002 = 1 and 1003 = 0 give wake-up on with index option 1, while 1002 =
        // 0 and 1003 = 0 give wake-up off with index option 0.
        if (  ((Integer) datastore.getOption(
            1002)  ).intValue(  )
            == 0 ) {
            onOff = false;
        }

        srchEng.setWakeUpService( onOff );
        offOption = ((Integer) datastore.getOption(
            1003)  ).intValue(  );
        /* a search index option of 0 becomes 1 while the wake-up service is on */
        if ( (  offOption ==
                0 ) &&
             ( onOff == true )  )
              offOption = 1;
        srchEng.setSearchIndexOption( offOption );
      }
 
      if ( lobData != null )
        lobData.setQIndexFlag( false );
     }
  }


 /**
  * Initializes the parameter object once, taking the retrieval action
  * and delete option from the datastore when one is set.
  */
  private void initDLParm(  ) {
    if ( dlParm == null ) {
      dlParm = new PApiParmDL(  );

      if ( lobData != null )
        lobData.setAffTocFlag( false );
      if ( datastore != null ) {
        // Errors while reading the datastore options are ignored, and the defaults of the new
        // parameter object remain. Only options 1004 and 1007 are taken from the datastore here.
        try {
          int retrievalAction = 0;
          int delAction = 0;
          retrievalAction = ((Integer)datastore.getOption(
                       1004)).intValue(  );
          dlParm.setRetrievalAction( retrievalAction );
          delAction  = ((Integer)datastore.getOption(1007)).intValue(  );
          dlParm.setDeleteOption( delAction );
        } catch (Exception e) { }
      }
    }
  } // initDLParm(  )


 /** 
  * Initializes the content object once.
  */
  private void initLobData(  ) {
     if ( lobData == null ) {
       lobData = new PLobDataDL(  );
       lobData.setLobType( 1 );
       // A new content object takes the class-wide handler that is current at creation time.
       lobData.setInstanceOpenHandlerV(  classOpenHandler,
                                         classSynchronousFlag  );
     }
  }

 
 /**
  * Copies the given search engine information into this object's
  * and marks it to be indexed.
  */
  private void setSrchEng( DKSearchEngineInfoDL pEngInst )
    throws DKException, Exception {
    initDLParm(  );
    if ( (  dlParm.getMSEnabledOption(  ) ==
            1 ) &&
          ( isMultistreamBlob ) )
      throw new DKException(
          DKMessage.getMessage( 460 ),
          460 );
    initSrchEng(  );
    srchEng.copyData(  pEngInst  );
    initLobData(  );
    lobData.setIndexFlag( true );
  } // setSrchEng( pEngInst )


 /**
  * Returns the search engine information, creating it if needed.
  */
  private DKSearchEngineInfoDL getSrchEng(  )
    throws DKException, Exception {
   initDLParm(  );
   if ( ( dlParm.getMSEnabledOption(  ) == 1 ) &&
        ( isMultistreamBlob ) )
     throw new DKException(
       DKMessage.getMessage( 460 ),
       460 );
   initSrchEng(  );
   return srchEng;
  }


 /** 
  * Retrieves the content if it has not been set yet.
  */
  private void prime(  ) throws DKException, Exception {
    initLobData(  );
    // Content already set in memory is never overwritten. The server is asked only when nothing
    // has been set yet.
    if ( !lobData.isSet(  )  )
      retrieve(  );
  }


 /**
  * Lists the stream names of this object.
  * @return The stream names, or null if there are none.
  * @exception DKException If an error occurs in the data access module.
  * @exception Exception Other non-XDO errors.
  */
  public String[] listStreamName(  ) throws DKException, Exception {
    prime(  );
    int moreStreams = streamName.size(  );
    String[] userStreams = null;

    // null, not an empty array, is returned when the object has no streams.
    if ( moreStreams != 0 ) {
       userStreams = new String[moreStreams];
       // New String copies are returned, so callers cannot share the entries of streamName.
       for ( int i=0; i<moreStreams; i++ )
         userStreams[i] = new String(  (String) streamName.elementAt(i)  );
    }
    return userStreams;
  }


 /**
  * Returns the content of the named stream. If this object has no
  * streams, the main content is returned.
  * @see #listStreamName()
  * @param stream The name of the stream.
  * @return the content of the stream.
  * @exception DKException If the stream does not exist.
  * @exception Exception Other non-XDO errors.
  */
  public byte[] getStreamContent( String stream )
         throws DKException, Exception {
    prime(  );
    int nameIndex = -1;
    int moreStreams = streamName.size(  );

    if ( moreStreams != 0 ) {
       for ( int i = 0; i < moreStreams; i++ ) {
         // The first stream with exactly this name wins. With no streams at all, the main content
         // is returned whatever the name.
         if (  stream.equals(
                 (String) streamName.elementAt(i) )  ) {
           nameIndex = i;
           break;
         }
       }
       if ( nameIndex != -1 )
         return (( PLobDataDL )streamLobData.elementAt(nameIndex)).getContentV(  );
       else
         throw new DKException(
           DKMessage.getMessage( 461 ),
           461 );
    } else   // This object is not a multi-stream object
        return lobData.getContentV(  );
  }


 /**
  * Sets the content of the named stream, creating the stream if it
  * does not exist. If this object has no streams, the main content is set.
  * @see #listStreamName()
  * @param stream The name of the stream.
  * @param newStreamContent The new content of the stream.
  * @exception DKException If an error occurs in the data access module.
  * @exception Exception Other non-XDO errors.
  */
  public void setStreamContent( String stream, byte[] newStreamContent )
         throws DKException, Exception {
    prime(  );
    int nameIndex = -1;
    int moreStreams = streamName.size(  );
    PLobDataDL aStream;

    if ( moreStreams != 0 ) {
       for ( int i = 0; i < moreStreams; i++ ) {
         if (  stream.equals(
                 (String) streamName.elementAt(i) )  ) {
           nameIndex = i;
           break;
         }
       }
       if ( nameIndex != -1 ) {
         (( PLobDataDL )streamLobData.elementAt(nameIndex)).setContentV(newStreamContent);
       } else {
          // A name not found adds a new stream. Its repType is built from the MTOC prefix and the
          // stream count after adding.
          String str = new String(  ""  );
          aStream = initMSLobData(  null  );
          aStream.setContentV(  newStreamContent  );
          streamLobData.addElement(  aStream  );
          streamName.addElement(  stream  );

          int streamNum = streamName.size(  );
          String s1 = new String(  ""  );

          // four-digit, zero-padded stream number
          if ( streamNum < 10 )
             s1 = "000" + streamNum;
          else if ( streamNum < 100 )
                 s1 = "00" + streamNum;
               else if ( streamNum < 1000 )
                      s1 = "0" + streamNum;
                    else if ( streamNum < 10000 )
                           s1 = Integer.toString(  streamNum  );

          // getRepTypeMTOC always returns eight characters, so substring(0,4) cannot fail.
          // Example: repType "ABCDEF" with two streams already present gives "ABCD0003".
          str = getRepTypeMTOC(  ).substring(0,4) + s1;
          streamReptype.addElement(  str  );
       }
     } else {
         // The object has no streams, so the content replaces the main content and the stream name
         // is not used.
         initLobData(  );
         lobData.setContentV(  newStreamContent  );
     }
  } // setStreamContent


 /**
  * Returns the length of the named stream's content as a string.
  * @param stream The name of the stream.
  * @return the length of the stream.
  * @exception DKException If the stream does not exist.
  * @exception Exception Other non-XDO errors.
  */
  public long streamLength( String stream ) throws DKException, Exception {
    // This counts characters after decoding with the platform default charset, which can differ
    // from the byte count for multi-byte text.
    return new String(  getStreamContent( stream )  ).length(  );
  }


 /**
  * Returns true if this object is a multi-stream object.
  * @return True if this is a multi-stream object.
  */
  public boolean isMultiStreamBlob(  ){
        return isMultistreamBlob;
  }


 /**
  * Returns true if the object server has already been checked for
  * an MTOC of this object.
  * @return True if the check has been done.
  */
  public boolean isMultiStreamFlagSet(  ){
        return checkedMultistreamFlag;
  }


 /**
  * Sets whether this object is a multi-stream object.
  */
  public void setMultiStreamBlob ( boolean is ){
    isMultistreamBlob = is;
  }


 /**
  * Sets whether the object server has already been checked for an MTOC
  * of this object.
  */
  public void setMultiStreamFlag( boolean is ){
    checkedMultistreamFlag = is;
  }


 /**
  * Returns true if the given file resides on an NTFS file system.
  * @param fileName The name of the file to check.
  * @return True if the file is on NTFS; otherwise false.
  */
  private boolean isNTFSFileSystem(  String fileName  ) 
          throws DKException, Exception {

    initImp(  );
    return imp.isNTFSFileSystem(  fileName  );
  }


 /**
  * Returns the multi-stream information (MTOC text) for the given local
  * file, or an empty string if it has none.
  * @param fileName The name of the file.
  * @return The MTOC text.
  */
  private String getMultiStreamInfo(  String fileName, int contClass, int partId, 
                                      String RepType  ) throws DKException, Exception {

    initImp(  );
    return imp.getMultiStreamInfo(  fileName, contClass, partId, RepType );
  }


 /**
  * Parses MTOC text, filling the stream name and stream repType lists.
  * <pre>
  * For example,
  * "$$Multi-Stream File Information$$
  * <filename> multistream_file
  * <contentClass> 307
  * <NumberOfStream> 3
  * <Part#> 3
  * <repType> mtoc3
  * <streamName> video
  * -> VIDE0001
  * "
  * </pre>
  * @param multistreaminfo The MTOC text to be parsed.
  * @return The repType following the "&lt;repType&gt;" token.
  */
   private String parseMTOC(  String multistreaminfo  ) {

     // The lists are cleared first so they reflect only the text being parsed.
     if ( streamName.size(  ) != 0 ) {
        streamName.removeAllElements(  );
        streamReptype.removeAllElements(  );
     }

     // Tokens are split on whitespace. "<streamName>" and "->" each take the next token, so names
     // and repTypes are read as single tokens.
     StringTokenizer toks = new StringTokenizer(  multistreaminfo  );
     String temp = "";
     String str = new String(  ""  );

     while( toks.hasMoreTokens(  ) ) {
       str = toks.nextToken(  );
       if (  str.equals( "<streamName>" )  )
         streamName.addElement(  toks.nextToken(  )  );
       else if (  str.equals( "->" )  )
              streamReptype.addElement(  (toks.nextToken(  ))  );
            else if (  str.equals( "<repType>" )  )
                   temp = toks.nextToken(  );
      }
      return temp;
  } // parseMTOC( multistreaminfo )


 /**
  * Creates a content object for a stream if the given one is null.
  * @param lobData The content object, or null.
  * @return The initialized PLobDataDL.
  */
  private PLobDataDL initMSLobData( PLobDataDL lobData ) {
    // A non-null argument is returned unchanged; only null produces a new content object with the
    // class-wide handler.
    if ( lobData == null ) {
      lobData = new PLobDataDL(  );
      lobData.setLobType(  1  ); 
      lobData.setInstanceOpenHandlerV(  classOpenHandler,
                                        classSynchronousFlag  );
    }
    return lobData;
  }


 /**
  * Reads the given stream of a local file as bytes.
  * @param fqStreamName fully qualified stream name.
  * @return The stream content.
  * @exception DKException If the file cannot be read.
  */
  private byte[] readMSFile(  String fqStreamName  ) throws DKException {
    ByteArrayOutputStream str = new ByteArrayOutputStream(  );
    try {
      FileInputStream in = new FileInputStream(  fqStreamName  );
      try {
        byte[] buf = new byte[4096];
        int n;
        while(  ( n = in.read(  buf  ) ) != -1  )
          str.write(  buf, 0, n  );
      } finally {
        in.close(  );
      }
    } catch ( FileNotFoundException fnfe ) {
        // File errors are rethrown as DKXDOError carrying the original exception text.
        throw new DKXDOError( fnfe.toString(  )  );
    } catch ( IOException ioe ) {
        throw new DKXDOError( ioe.toString(  )  );
    }
    return str.toByteArray(  );
  } // end of (  readMSFile(  fqStreamName  )  )


 /**
  * Returns true if an MTOC for this object exists on the object server.
  * The check is done once; later calls return the cached result.
  * @return True if this object is a multi-stream object in the object server.
  */
  private boolean isMultiStreamInObjectServer(  ) throws DKException, Exception {
    initImp(  );
    // The server is asked only once until the next reset. The flag is set before the retrieve, so
    // a failed probe is cached as "not multi-stream", just as a successful one is cached as
    // "multi-stream". resetMSObjects clears the flag and forces a new probe.
    if( !checkedMultistreamFlag ) {
      DKPidXDODL msPid = null;
      PApiParmDL msDLParm = null;
      // The MTOC is fetched into a throwaway content object. Only whether the retrieve succeeds
      // matters here, and this object's own content is never touched.
      PLobDataDL mt  = initMSLobData(  null  );
      msPid = new DKPidXDODL(  (DKPidXDODL)pidP  );
      msDLParm= new PApiParmDL(  dlParm  );
      msPid.setRepType(  getRepTypeMTOC(  )  );
      msDLParm.setContentClass( 307 );
      try {
        checkedMultistreamFlag = true;
        imp.retrieve(  msPid, msDLParm, mt  );
      } catch (DKXDOAccessError e) {
          isMultistreamInOS = false;
          return false;
      } catch (Exception e) {
          isMultistreamInOS = false;
          return false;
      }
      isMultistreamInOS = true;
      return true;
    }
    return isMultistreamInOS;
 } // isMultiStreamInObjectServer(  )


 /**
  * Creates the MTOC content for this object's streams and stores it
  * in mtocLobData.
  * <pre>
  * For example,
  * "$$Multi-Stream File Information$$
  * <filename> multistream_file
  * <contentClass> 307
  * <NumberOfStream> 2
  * <Part#> 3
  * <repType> mtoc3
  * <streamName> video
  * -> mtoc0001
  * <streamName> audio
  * -> mtoc0002"
  * </pre>
  * @param fileName The file name written to the MTOC.
  */
  private void createMTOC(  String fileName  ) {
    String str = new String(  ""  );
    String s1 = new String(  ""  );
    String s2 = getRepType(  );
    String s3 = getRepTypeMTOC(  ).substring( 0,4 );
    String newStream = new String(  ""  );

    mtocLobData = null;
    mtocLobData = initMSLobData(  mtocLobData  );

    // parseMTOC reads the "<repType>", "<streamName>" and "->" entries of this text. Each stream
    // adds a "<streamName> name" line followed by a "-> repType" line.
    str = "$$Multi-Stream File Information$$\n" +
              "<filename> "         + fileName                       + "\n" +
	      "<contentClass> "     + getContentClass(  )            + "\n" +
	      "<NumberOfStream> "   + streamName.size(  )            + "\n" +
	      "<Part#> "            + (( DKPidXDODL ) pidP ).getPartId(  ) + "\n" +
	      "<repType> "          + s2;
    for ( int i = 0; i < streamName.size(  ); i++ ) {
      // four-digit, zero-padded stream number
      if ( (  i+1  ) < 10 )
	    s1 = "000" + (  i+1  );
      else if ( (  i+1  ) < 100 )
              s1 = "00" + (  i+1  );
           else if ( (  i+1  ) < 1000 )
                  s1 = "0" + (  i+1  );
                else if ( (  i+1  ) < 10000 )
                       s1 = Integer.toString(  i+1  );
      // Example: for repType "ABCDEF", the second stream is listed as "ABCD0002".
      newStream = "\n<streamName> "
                  + (String)streamName.elementAt( i ) + "\n" +
                  "-> " + s3 + s1;
      str = str + newStream;
    }
    mtocLobData.setContentV(  str.getBytes(  )  );
  } // end of createMTOC(  )


 /**
  * Clears all multi-stream data of this object.
  */
  private void resetMSObjects(  ) {
    // Besides the lists, the server flags are cleared, so the next isMultiStreamInObjectServer
    // call asks the server again.
    if ( streamName.size(  ) != 0 )
       streamName.removeAllElements(  );
    if ( streamReptype.size(  ) != 0 )
       streamReptype.removeAllElements(  );
    if ( mtocLobData != null )
       mtocLobData = null;
    if ( streamLobData.size(  ) != 0 )
       streamLobData.removeAllElements(  );
    isMultistreamBlob    = false;
    checkedMultistreamFlag = false;
    isMultistreamInOS    = false;
  }


 /**
  * Deletes a multi-stream object: the main content, every stream and the MTOC.
  * @param nullFlag passed to the delete operations; if false, the
  *                 multi-stream data held in memory is restored afterwards.
  */
  private void delM( boolean nullFlag ) throws DKException, Exception {
    DKPidXDODL msPid = null;
    PApiParmDL msDLParm = null;

    /* Stores current multi-streams properties not to lose them.
     * After performing deletion on Object Server, reset these properties.
     */
    Vector msName = null;
    Vector msReptype = null;
    Vector msStreams = null;
    PLobDataDL msMTOCLob = null;
    boolean isMS;
    boolean isMSBlocOS;
    boolean checkedMSFlag;
    PLobDataDL msContent = null;

    if ( streamName != null ) {
      // The clones are separate Vector objects, so the removeAllElements done inside retrieve()
      // below does not empty them. Their elements are the same stream content objects as before.
      msName = (Vector) streamName.clone(  );
      msReptype = (Vector) streamReptype.clone(  );
      msStreams = (Vector) streamLobData.clone(  );
      msMTOCLob = initMSLobData(  msMTOCLob  );
      msMTOCLob.copyDataAll(  mtocLobData  );
    } else {
      msName = null;
      msReptype = null;
      msStreams = null;
    }
    if ( lobData != null ) {
      msContent = initMSLobData(  msContent  );
      msContent.copyDataAll(  lobData  );
    }
    isMS = isMultistreamBlob;
    isMSBlocOS = isMultistreamInOS;
    checkedMSFlag = checkedMultistreamFlag;

    // retrieve() clears the stream lists and reloads them from the MTOC on the server. The
    // deletions below therefore cover the streams stored on the server, not the ones held in
    // memory before the call.
    retrieve(  );
    imp.del(  nullFlag, (DKPidXDODL) pidP, dlParm, lobData, srchEng  );

    for ( int i = 0; i < streamLobData.size(  ); i++ ) {
      msPid    = new DKPidXDODL(  (DKPidXDODL)pidP   );
      msDLParm = new PApiParmDL(  dlParm  );
      msPid.setRepType(  (String)streamReptype.elementAt(i)  );
      imp.del(  nullFlag, msPid, msDLParm, (PLobDataDL)streamLobData.elementAt(i), srchEng  );
    }
      
    msPid = new DKPidXDODL(  (DKPidXDODL)pidP  );
    msDLParm= new PApiParmDL(  dlParm  );
    msPid.setRepType(  getRepTypeMTOC(  )  ); 
    msDLParm.setContentClass( 307 );
    // The MTOC is deleted last, after the main object and every stream, under the MTOC repType and
    // content class 307.
    imp.del(  nullFlag, msPid, msDLParm, mtocLobData, srchEng  );

    // With nullFlag true all multi-stream data in memory is dropped. Otherwise the snapshot taken
    // above is put back, so the in-memory object looks as it did before the delete.
    if ( nullFlag == true ) {
      resetMSObjects(  );
    } else {
      streamName        = msName;
      streamReptype     = msReptype;
      streamLobData     = msStreams;
      mtocLobData       = msMTOCLob;
      lobData           = msContent;       /* original XDO's lobData */
      isMultistreamBlob      = isMS;
      isMultistreamInOS      = isMSBlocOS;
      checkedMultistreamFlag = checkedMSFlag;
    }
  } // delM( boolean nullFlag )


 /**
  * Returns the MTOC repType: the first four characters of this object's
  * repType, padded with ';', followed by "MTOC".
  */
  public String getRepTypeMTOC(  ) {
    String s = getRepType(  );
    String retStr = null;
    int rLen = s.length(  );

    // The result is always eight characters: "ABCDEF" gives "ABCDMTOC", "ABC" gives "ABC;MTOC",
    // "A" gives "A;;;MTOC" and "" gives ";;;;MTOC".
    if ( rLen > 3 )
       retStr = s.substring(  0, 4  ) + "MTOC";
    else if ( rLen == 3 )
            retStr = s + ";" + "MTOC";
         else if ( rLen == 2 )
                retStr = s + ";;" + "MTOC";
              else if ( rLen == 1 )
                      retStr = s + ";;;" + "MTOC";
                    else
                     retStr = ";;;;" + "MTOC";

    return retStr;
  }


 /**
  * Starts retrieving the content asynchronously. If the object is not larger
  * than the requested length, or is a media object, it is retrieved at once.
  * @param rlenReq the data length requested; 0 or less does nothing.
  * @param doesConcat if true, the data brought back is appended to the data
  *                   of previous asynchronous calls; otherwise it replaces it.
  * @return the amount of data received asynchronously, or 0.
  * @throws DKUsageError if called for an MTOC object (content class 307).
  */
  public int retrieveAsync( int rlenReq, boolean doesConcat  ) 
    throws DKException, Exception {
    int rc = 0;
    int contClass = 0;
    int origLenL;

    // A request of 0 or less returns 0 without any server call.
    if ( rlenReq <= 0 )
      return 0;

    initImp(  );
    // The affiliated TOC is fetched once, when its flag is not yet set, so the content class and
    // size used below are known.
    if ( lobData.getAffTocFlag(  ) == false )
      imp.getItemAffiliatedTOC(  (DKPidXDODL) pidP, dlParm, lobData  );

    contClass = dlParm.getContentClass(  );

    // An MTOC object cannot be retrieved asynchronously.
    if ( contClass == 307 )
      throw new DKUsageError(
            DKMessage.getMessage( 460 ) + getClass(  ).getName(  ) + ".retrieveAsync ",
            460 );

    // A media object is retrieved whole, and 0 is returned.
    if ( contClass ==  209 ) {
      imp.retrieve(  (DKPidXDODL) pidP, dlParm, lobData  );
      return 0;
    }

    origLenL = lobData.getSize(  );

    // If the data fits in one request it is retrieved whole, and 0 is returned. Example: size 3000
    // with a request of 4096 means one full retrieve.
    if ( origLenL <= rlenReq ) {
      imp.retrieve(  (DKPidXDODL) pidP, dlParm, lobData  );
    } else {
      // The requested length and the concat choice are kept in the content object for later
      // retrieveAsyncNext calls.
      lobData.setRetrieveAsyncLength(  rlenReq  );
      lobData.setConcatAsyncFlag(  doesConcat  );
      rc = imp.retrieveAsync(  (DKPidXDODL) pidP, dlParm, lobData  );
    }

    return rc;
  } // retrieveAsync( rlenReq, doesConcat  )


 /** 
  * Retrieves the next part of the remaining data asynchronously, at most
  * the length requested in retrieveAsync(  ).
  * @return the amount of data received.
  * @throws DKUsageError if no asynchronous retrieval is in progress.
  */
  public int retrieveAsyncNext(   ) throws DKException, Exception {
    int rlenRealReq;
    int retLen = 0;
    int lenLeftL;

    initImp(  );
    // Both the async flag and a non-zero access handle are needed; otherwise 337 is thrown.
    if (  (lobData.getRetrieveAsyncFlag(  ) == false) ||
          (lobData.getObjectAccessHandle(  ) == 0)  )
      throw new DKUsageError(
        DKMessage.getMessage( 337 ) +  getClass(  ).getName(  ) + ".retrieveAsyncNext ",
                337 );
    /*
     *  calculate the amount of data to be requested for real
     */
    rlenRealReq = lobData.getRetrieveAsyncLength(  );
    lenLeftL  = lobData.getLobSizeLeft(  );
    // The request is clipped to what is left. Example: 4096 requested with 1000 bytes remaining
    // asks for 1000.
    if ( rlenRealReq > lenLeftL )
      rlenRealReq = lenLeftL;
    retLen = imp.retrieveAsyncNext(  lobData, rlenRealReq  );
    return retLen;
  }


 /** 
  * Ends an asynchronous retrieval, if one is open.
  */
  public void retrieveAsyncEnd(  ) throws DKException, Exception {
    initImp(  );
    // A zero access handle means no asynchronous retrieval is open, so there is nothing to end.
    if ( lobData.getObjectAccessHandle(  ) == 0 )
      return;
    imp.retrieveAsyncEnd(  lobData  );
  }


 /**
  * Appends the XML elements "xdoPid" and "xdoValue" (with "contentType",
  * "specificInfo" and, for embedded content, "xdoContent" children) for
  * this XDO to the given element.
  */
  public void toXMLTree( Object param1, Object param2, int outputLevel )
    throws  DKException, Exception {

    produceElemXdoPid(  param1, param2  );

    // produceElemXdoValue must run before the content is exported. In embed mode it sets bBase64,
    // which getXdoContent reads; in file mode it writes the file itself.
    Element tmp = produceElemXdoValue(  param1, param2  );

    produceElemContentType(  param1, tmp  );

    produceElemSearchEngineInfo(  param1, tmp  );
    produceElemSmsInfo(  param1, tmp  );
    // option bit 1: content is exported to an external file
    if (  ( ((PXMLUtilInstanceInfo)param1).options &
            1 ) ==
            1  )
      ((PXMLUtilInstanceInfo)param1).xdoFileName = "";
    else { // default case
         /* Exports a lob object
          */
       Element newElem = ((PXMLUtilInstanceInfo)param1).doc.
                           createElement( "xdoContent" );
       // The embedded text is Base64 encoded because bBase64 was set above. It is reset to false
       // right after, so it does not leak into the next XDO.
       getXdoContent(  param1, newElem, null  );
       tmp.appendChild(  newElem  );
       ((PXMLUtilInstanceInfo)param1).bBase64 = false;
     }
    ((Element)param2).appendChild(  tmp  );
  } // toXMLTree(  param1, param2  )


 /**
  * Creates an XMLElement "xdoPid".
  */
  private void produceElemXdoPid( Object param1, Object param2 )
    throws DKException, Exception {

    String dsType    = ((DKPidXDO)getPidObject(  )).getDatastoreType(  );
    String dsName    = ((DKPidXDO)getPidObject(  )).getDatastoreName(  );
    String pid       = ((DKPidXDO)getPidObject(  )).pidString(  );
    String currClass = "DKBlobDL";
    String repType   = getRepType(  );
    int    partId    = ((DKPidXDODL)getPidObject(  )).getPartId(  );

    Element node = ((PXMLUtilInstanceInfo)param1).doc.
                     createElement(  "xdoPid"  );
    node.setAttribute( "dsType",   dsType   );
    node.setAttribute( "dsName",   dsName   );
    node.setAttribute( "xdoType",  currClass );
    // A part number of 0 is left out, and so is a repType that is empty or "FRN$NULL".
    if ( partId != 0 )
      node.setAttribute( "partId",   (new Integer( partId ) ).toString(  )  );
    if ( repType.length(  ) > 0 && !(repType.equals( "FRN$NULL" ))  )
      node.setAttribute( "repType",  repType  );
    node.setAttribute( "pidString", pid      );
    ((Element)param2).appendChild(  node  );
  } // produceElemXdoPid( param1, param2 )


 /**
  * Creates an XMLElement "xdoValue" that either refers to an exported
  * file ("file") or announces embedded Base64 content ("embed").
  * @return an "xdoValue" DOM Element object.
  */
  private Element produceElemXdoValue( Object param1, Object param2 )
    throws DKException, Exception {

    String refType   = new String(  "" );
    String refEnc    = new String(  "" );
    String mimeType  = new String(  "" );
    String xmlLink   = new String(  "" );
    String href      = new String(  "" );
    String href2     = new String(  "" );
    String fExt      = new String(  "" );
    String href3     = new String(  "" );

    mimeType = getMimeType(  );
   String strct = getContentType(  );
   // option bit 1: content is exported to an external file
   if (  ( ((PXMLUtilInstanceInfo)param1).options &
           1 ) ==
           1  ) {
      refType = "file";
      xmlLink = "SIMPLE";
      // The content-type table is tried first and the MIME table is the fallback. With neither,
      // the file name gets no extension.
      if (  strct.length(  ) > 0  )
        fExt = getFileExtFromContentType(  strct  );
      if (  fExt.length(  ) == 0 && mimeType.length(  ) > 0 )
        fExt = getFileExtFromMimeType(  mimeType  );

      ((PXMLUtilInstanceInfo)param1).xdoFileName = getItemId(  );

       ((PXMLUtilInstanceInfo)param1).xdoFileName += "_" +
                (new Integer( getPartId(  ) ) ).toString(  );
       // Example: item id "A1", part 2 and content type "TIFF6" give the file name "A1_2.tif".
       if (  fExt.length(  ) > 0    ) {
         href3 = "." + fExt;
         ((PXMLUtilInstanceInfo)param1).xdoFileName += href3;
       }
       // The path separator is chosen from os.name: a backslash when it contains "Win", a slash
       // otherwise.
       if (  System.getProperty(  "os.name"  ).indexOf( "Win" ) != -1  ) {
        /* Windows */
         href2  = "\\";
       } else {
               /* other platforms */
               href2  = "/";
             }
       href = ((PXMLUtilInstanceInfo)param1).path + href2 +
              ((PXMLUtilInstanceInfo)param1).xdoFileName;
       // In file mode the content is written here, before the "xdoValue" element is created.
       getXdoContent(  param1, param2, href  );
    } else { // default case
        refType = "embed"; // default
        refEnc  = "Base64";
        ((PXMLUtilInstanceInfo)param1).bBase64 = true;
     }
    Element currNode = ((PXMLUtilInstanceInfo)param1).doc.
                         createElement(  "xdoValue"  );
    
    currNode.setAttribute( "refType",   refType   );
    if ( refEnc.length(  ) > 0  )
      currNode.setAttribute( "refEncoding",   refEnc   );
    currNode.setAttribute( "mimeType",   mimeType   );
    if ( xmlLink.length(  ) > 0 )
      currNode.setAttribute( "XML-LINK",  xmlLink  );
    if ( href.length(  ) > 0 )
       currNode.setAttribute( "HREF",  href  );

    return currNode;
  } // produceElemXdoValue( param1, param2 )


 /**
  * Creates an XMLElement "contentType".
  */
  private void produceElemContentType( Object param1, Object param2 )
    throws DKException, Exception {
    String contentServerType = new String(  "" );

    Element newNode = ((PXMLUtilInstanceInfo)param1).doc.
                        createElement(  "contentType"  );
    contentServerType = getContentType(  );
    newNode.appendChild(
       ((PXMLUtilInstanceInfo)param1).doc.createTextNode(
                 contentServerType  )  );
    ((Element)param2).appendChild(  newNode  );
  }


 /**
  * Creates "specificInfo" elements for the search engine information,
  * if this object is indexed.
  */
  private void produceElemSearchEngineInfo( Object param1, Object param2 )
    throws DKException, Exception {
    DKSearchEngineInfoDL   dkSearchEng = null;
    String infoValue = null;

    /*  Only objects that are indexed get search engine info
     */
    if ( !isCategoryOf(  2   ) ) {
       return;
    }
    dkSearchEng = (DKSearchEngineInfoDL)
                     getExtension( "DKSearchEngineInfoDL" );
    if ( dkSearchEng != null ) {
       infoValue = dkSearchEng.getSearchEngine(  );
       Element elemInfo;
       // Each non-null value gets its own "specificInfo" element.
       if ( infoValue != null ) {
         /* create an XML element having attributes with key and value
          */
         elemInfo =  ((PXMLUtilInstanceInfo)param1).doc.
                                                     createElement(  "specificInfo"  );
         elemInfo.setAttribute( "infoGroup",   "searchEngineInfo" );
         elemInfo.setAttribute( "infoName",   "searchEngine" );
         elemInfo.setAttribute( "infoValue",   infoValue );
         ((Element)param2).appendChild(  elemInfo  );
      }
      infoValue = dkSearchEng.getSearchIndex(  );
      if ( infoValue != null ) {
        /* create an XML element having attributes with key and value
         */
        elemInfo =  ((PXMLUtilInstanceInfo)param1).doc.
                            createElement(  "specificInfo"  );
        elemInfo.setAttribute( "infoGroup",   "searchEngineInfo" );
        elemInfo.setAttribute( "infoName",   "searchIndex" );
        elemInfo.setAttribute( "infoValue",   infoValue );
        ((Element)param2).appendChild(  elemInfo  );
      }
      infoValue = dkSearchEng.getSearchInfo(  );
      if ( infoValue != null ) {
         /* create an XML element having attributes with key and value
          */
         elemInfo =  ((PXMLUtilInstanceInfo)param1).doc.
                            createElement( "specificInfo" );
         elemInfo.setAttribute( "infoGroup",   "searchEngineInfo" );
         elemInfo.setAttribute( "infoName",   "searchInfo" );
         elemInfo.setAttribute( "infoValue",   infoValue );
         ((Element)param2).appendChild(  elemInfo  );
      }
   }
 } // produceElemSearchEngineInfo( param1, param2 )


 /**
  * Creates "specificInfo" elements for the storage management information.
  */
  private void produceElemSmsInfo( Object param1, Object param2 )
    throws DKException, Exception {
    DKStorageManageInfoDL  dkSMSInfoExt = null;
    String infoValue = null;
    
    dkSMSInfoExt = (DKStorageManageInfoDL) getExtension( "DKStorageManageInfoDL" );

    if ( dkSMSInfoExt == null )
      return;

    int infoInt;

    // Retention always produces an element, since the decimal text of an int is never empty; 0
    // gives "0".
    infoInt = dkSMSInfoExt.getRetention(  );
    infoValue = (new Integer( infoInt ) ).toString(  );
    Element elemSMSInfo = null;

    if ( infoValue.length(  ) > 0 ) {
      /* create an XML element having attributes with key and value
      */
      elemSMSInfo =  ((PXMLUtilInstanceInfo)param1).doc.
                        createElement( "specificInfo" );
      elemSMSInfo.setAttribute( "infoGroup",   "smsInfo" );
      elemSMSInfo.setAttribute( "infoName",   "smsRetention" );
      elemSMSInfo.setAttribute( "infoValue",   infoValue );
      ((Element)param2).appendChild(  elemSMSInfo  );
    }

    infoValue = dkSMSInfoExt.getCollectionName(  );
    if ( infoValue.length(  ) > 0 ) {
      /* create an XML element having attributes with key and value
       */
      elemSMSInfo =  ((PXMLUtilInstanceInfo)param1).doc.
                        createElement( "specificInfo" );
      elemSMSInfo.setAttribute( "infoGroup",   "smsInfo" );
      elemSMSInfo.setAttribute( "infoName",   "smsCollection" );
      elemSMSInfo.setAttribute( "infoValue",   infoValue );
      ((Element)param2).appendChild(  elemSMSInfo  );
    }

    infoValue = dkSMSInfoExt.getManagementClass(  );
    if ( infoValue.length(  ) > 0 ) {
      /* create an XML element having attributes with key and value
       */
      elemSMSInfo =  ((PXMLUtilInstanceInfo)param1).doc.
                        createElement( "specificInfo" );
      elemSMSInfo.setAttribute( "infoGroup",   "smsInfo" );
      elemSMSInfo.setAttribute( "infoName",   "smsMgmtClass" );
      elemSMSInfo.setAttribute( "infoValue",   infoValue );
      ((Element)param2).appendChild(  elemSMSInfo  );
   }

   infoValue = dkSMSInfoExt.getStorageClass(  );
   if ( infoValue.length(  ) > 0 ) {
     /* create an XML element having attributes with key and value
      */
     elemSMSInfo =  ((PXMLUtilInstanceInfo)param1).doc.
                        createElement( "specificInfo" );
     elemSMSInfo.setAttribute( "infoGroup",   "smsInfo" );
     elemSMSInfo.setAttribute( "infoName",   "smsStorageClass" );
     elemSMSInfo.setAttribute( "infoValue",   infoValue );
     ((Element)param2).appendChild(  elemSMSInfo  );
   }

   infoValue = dkSMSInfoExt.getStoreSite(  );
   if ( infoValue.length(  ) > 0 ) {
    /* create an XML element having attributes with key and value
       */
     elemSMSInfo =  ((PXMLUtilInstanceInfo)param1).doc.
                        createElement( "specificInfo" );
     elemSMSInfo.setAttribute( "infoGroup",   "smsInfo" );
     elemSMSInfo.setAttribute( "infoName",   "smsObjServer" );
     elemSMSInfo.setAttribute( "infoValue",   infoValue );
     ((Element)param2).appendChild(  elemSMSInfo  );
   }
 } // produceElemSmsInfo( param1, param2 )


 /**
  * Exports the content of this XDO, either to the given file or as a
  * text node (Base64 encoded if requested) appended to param2.
  * The fileName argument is only used when the content goes to a file.
  */
  private void getXdoContent( Object param1, Object param2, String fileName )
    throws DKException, Exception {
    byte[] byteBuffer;
    String str;

    // getContent primes the content and throws 460 for a multi-stream object while the option is
    // on, in both export modes.
    byteBuffer = getContent(  );
    if (  ( ((PXMLUtilInstanceInfo)param1).options &
            1 ) ==
            1  ) {
      getContentToClientFile( fileName, 1 );
    } else {   // default case; produce an embed XDO object.
             if ( ((PXMLUtilInstanceInfo)param1).bBase64 == true ) {
                str = new String(  (PBase64.encode( byteBuffer ))  );
             } else
                 str = new String(  byteBuffer  );
             Text textNode = ((PXMLUtilInstanceInfo)param1).doc.
                                   createTextNode(  str  );
             ((Element)param2).appendChild(  textNode  );
            }
  } // getXdoContent(  param1, param2, fileName  );


 /** 
  *  Mapping of content types to file extensions.
  */
  private void initContentTypeTable(  ) {
    // The table is built once per instance on first use. Keys are matched exactly, case included.
    if ( _ctTable == null ) {
      _ctTable = new Hashtable(  );
      _ctTable.put( "MODCA2P", new String(  "modca2p"  )  );
      _ctTable.put( "TIFF5", new String(  "tif"  )  );
      _ctTable.put( "IOCAFS11", new String(  "iocafs11"  )  );
      _ctTable.put( "IOCATILE", new String(  "iocatile"  )  );
      _ctTable.put( "GOCA", new String(  "goca"  )  );
      _ctTable.put( "AOCA", new String(  "aoca"  )  );
      _ctTable.put( "BCOCA", new String(  "bcoca"  )  );
      _ctTable.put( "TIFF5P", new String(  "tif"  )  );
      _ctTable.put( "TIFF6", new String(  "tif"  )  );
      _ctTable.put( "TIFF6P", new String(  "tif"  )  );
      _ctTable.put( "TIFF1STP", new String(  "tif"  )  );
      _ctTable.put( "MDCAFORM", new String(  "mdcaform"  )  );
      _ctTable.put( "MODCAL", new String(  "modcal"  )  );
      _ctTable.put( "MODCAPSI", new String(  "modcapsi"  )  );
      _ctTable.put( "IOCAIRM", new String(  "iocairm"  )  );
      _ctTable.put( "TIFFIRM", new String(  "tif"  )  );
      _ctTable.put( "RASTER", new String(  "ras"  )  );
      _ctTable.put( "ASCII", new String(  "txt"  )  );
      _ctTable.put( "EBCDIC", new String(  "ebcdic"  )  );
      _ctTable.put( "BINARY", new String(  "bin"  )  );
      _ctTable.put( "TEXT", new String(  "txt"  )  );
      _ctTable.put( "PPDS", new String(  "ppds"  )  );
      _ctTable.put( "MGDS", new String(  "mgds"  )  );
      _ctTable.put( "TIFFG3SD", new String(  "tif"  )  );
      _ctTable.put( "TIFFG3FN", new String(  "tif"  )  );
      _ctTable.put( "OS2V2BM", new String(  "bmp"  )  );
      _ctTable.put( "OS2V13BM", new String(  "bmp"  )  );
      _ctTable.put( "OS2V12BM", new String(  "bmp"  )  );
      _ctTable.put( "WINV3BM", new String(  "bmp"  )  );
      _ctTable.put( "OS2EXE", new String(  "exe"  )  );
      _ctTable.put( "OS2CMD", new String(  "cmd"  )  );
      _ctTable.put( "OS2DLL", new String(  "dll"  )  );
      _ctTable.put( "AIXEXE", new String(  "aixexe"  )  );
      _ctTable.put( "AIXCMD", new String(  "aixcmd"  )  );
      _ctTable.put( "SSWKS", new String(  "wks"  )  );
      _ctTable.put( "SSWG1", new String(  "wg1"  )  );
      _ctTable.put( "MSEXCEL", new String(  "xls"  )  );
      _ctTable.put( "QUATTRO", new String(  "quattro"  )  );
      _ctTable.put( "DOCWP", new String(  "wp"  )  );
      _ctTable.put( "DOCWORD", new String(  "doc"  )  );
      _ctTable.put( "PRS", new String(  "prs"  )  );
      _ctTable.put( "DSCREDIT", new String(  "describe"  )  );
      _ctTable.put( "PFS", new String(  "pfs"  )  );
      _ctTable.put( "MULTIMTE", new String(  "multimate"  )  );
      _ctTable.put( "VLKSWRTR", new String(  "vks"  )  );
      _ctTable.put( "IBMWA", new String(  "ibmwa"  )  );
      _ctTable.put( "TOTALWRD", new String(  "totalwrd"  )  );
      _ctTable.put( "WORDSTAR", new String(  "wordstar"  )  );
      _ctTable.put( "DSPWRITE", new String(  "dspwrite"  )  );
      _ctTable.put( "OFSWRITE", new String(  "ofswrite"  )  );
      _ctTable.put( "XYWRITE", new String(  "xywrite"  )  );
      _ctTable.put( "RICHTEXT", new String(  "richtext"  )  );
      _ctTable.put( "ADVWRITE", new String(  "advwrite"  )  );
      _ctTable.put( "QAWRITE", new String(  "qawrite"  )  );
      _ctTable.put( "MSCRIPT", new String(  "mscript"  )  );
      _ctTable.put( "RAPIDFIL", new String(  "rfile"  )  );
      _ctTable.put( "WANGPC", new String(  "wangpc"  )  );
      _ctTable.put( "PEACHTXT", new String(  "peach"  )  );
      _ctTable.put( "ENABLE", new String(  "enable"  )  );
      _ctTable.put( "FRAMEWRK", new String(  "fwork"  )  );
      _ctTable.put( "DIGITAL", new String(  "digital"  )  );
      _ctTable.put( "MASS11", new String(  "mass"  )  );
      _ctTable.put( "IBMFFT", new String(  "fft"  )  );
      _ctTable.put( "AMIPRO", new String(  "amipro"  )  );
      _ctTable.put( "INTERLF", new String(  "interlf"  )  );
      _ctTable.put( "LEGACY", new String(  "legacy"  )  );
      _ctTable.put( "UNIPLEX", new String(  "uniplex"  )  );
      _ctTable.put( "FRAMEMAK", new String(  "framemak"  )  );
      _ctTable.put( "WINWRITE", new String(  "winwrite"  )  );
      _ctTable.put( "MACWRITE", new String(  "macwrite"  )  );
      _ctTable.put( "WRITENOW", new String(  "writenow"  )  );
      _ctTable.put( "PROWRITE", new String(  "pwrite"  )  );
      _ctTable.put( "WORDPRO", new String(  "lwp"  )  );
      _ctTable.put( "PCX", new String(  "pcx"  )  );
      _ctTable.put( "RFT", new String(  "rft"  )  );
      _ctTable.put( "TARGA", new String(  "targa"  )  );
      _ctTable.put( "WAV", new String(  "wav"  )  );
      _ctTable.put( "MIDI", new String(  "midi"  )  );
      _ctTable.put( "AVI", new String(  "avi"  )  );
      _ctTable.put( "GIF", new String(  "gif"  )  );
      _ctTable.put( "JPG", new String(  "jpg"  )  );
      _ctTable.put( "PHOTOCD", new String(  "photocd"  )  );
      _ctTable.put( "VIDEOSTR", new String(  "videostr"  )  );
      _ctTable.put( "POSTSCR", new String(  "pst"  )  );
      _ctTable.put( "BKMGRRD", new String(  "bkmgrrd"  )  );
      _ctTable.put( "EPS", new String(  "eps"  )  );
      _ctTable.put( "AFP", new String(  "afp"  )  );
      _ctTable.put( "DCX", new String(  "dcx"  )  );
      _ctTable.put( "MPEG", new String(  "mpeg"  )  );
      _ctTable.put( "HTML", new String(  "html"  )  );
      _ctTable.put( "XML", new String(  "xml"  )  );
      _ctTable.put( "FRNNOTE", new String(  "frnnote"  )  );
      _ctTable.put( "FRNHIST", new String(  "frnhist"  )  );
    }
  } // initContentTypeTable(  )
 
 
 /** 
  * Translates a content type into a file extension; returns an empty
  * string for unknown content types.
  */ 
  private String getFileExtFromContentType( String format ) {
    String fileExt = "";
    initContentTypeTable( );
    fileExt = (String) _ctTable.get( format );
    // Unknown content types give an empty extension rather than null.
    if ( fileExt == null )
      fileExt = "";
    return fileExt;
  } // end of getFileExtFromContentType( format )
 
 
 /** 
  *  Mapping of MIME types to file extensions.
  */
  private void initMimeTypeTable(  ) {
    if ( _mtTable == null ) {
      _mtTable = new Hashtable(  );
      _mtTable.put( "application/octet-stream", new String(  "bin"  )  );
      _mtTable.put( "application/vnd.ibm.modcap", new String(  "modcap"  )  );
      _mtTable.put( "application/vnd.lotus-1-2-3", new String(  "123"  )  );
      _mtTable.put( "application/vnd.lotus-freelance", new String(  "freelance"  )  );
      _mtTable.put( "application/vnd.lotus-wordpro", new String(  "lwp"  )  );
      _mtTable.put( "application/vnd.ms-excel", new String(  "xsl"  )  );
      _mtTable.put( "application/vnd.framemaker", new String(  "framemaker"  )  );
      _mtTable.put( "application/postscript", new String(  "pst"  )  );
      _mtTable.put( "application/wordperfect5.1", new String(  "wordperfect"  )  );
      _mtTable.put( "application/msword", new String(  "doc"  )  );
      _mtTable.put( "application/macwriteii", new String(  "macw"  )  );
      _mtTable.put( "application/dca-rft", new String(  "rft"  )  );
      _mtTable.put( "application/afp", new String(  "afp"  )  );
      _mtTable.put( "application/lin", new String(  "lin"  )  );
      _mtTable.put( "application/pdf", new String(  "pdf"  )  );
      _mtTable.put( "image/tiff", new String(  "tif"  )  );
      _mtTable.put( "image/gif", new String(  "gif"  )  );
      _mtTable.put( "image/jpeg", new String(  "jpg"  )  );
      _mtTable.put( "image/bmp", new String(  "bmp"  )  );
      _mtTable.put( "image/pcx", new String(  "pcx"  )  );
      _mtTable.put( "video/mpeg", new String(  "mpg"  )  );
      _mtTable.put( "audio/basic", new String(  "audiobasic"  )  );
      _mtTable.put( "text/plain", new String(  "txt"  )  );
      _mtTable.put( "text/html", new String(  "html"  )  );
      _mtTable.put( "text/xml", new String(  "xml"  )  );
      _mtTable.put( "text/enriched", new String(  "txt"  )  );
    }
  } // initMimeTypeTable(  )

 
 /** 
  * Translates a MIME type into a file extension; returns an empty
  * string for unknown MIME types.
  */ 
  private String getFileExtFromMimeType( String mtype ) {
    String result = "";
    initMimeTypeTable(  );
    result = (String) _mtTable.get(  mtype  );
    // Unknown MIME types give an empty extension rather than null.
    if ( result == null )
      result = "";
    return result;
  } // getFileExtFromMimeType( mtype )
 

  private Hashtable _ctTable = null;
  private Hashtable _mtTable = null;
  /**
   * These two are static and shared by all instances; setClassOpenHandler changes them for every
   * content object created afterwards.
   */
  private static String classOpenHandler      = new String(  "IEXPLORE"  );
  private static boolean classSynchronousFlag = true;
  /**
   * Not serialized; initImp and setDatastore fetch it again from the datastore.
   */
  private transient PLobExtDL imp;
  private DKSearchEngineInfoDL srchEng;
  /*
   * _rank is used to rank each item in a query result
   */
  private int _rank = -1;
  public PLobDataDL mtocLobData;
  /**
   * The three lists run in parallel: index i in streamName, streamReptype and streamLobData
   * describes the same stream.
   */
  public Vector streamName;
  public Vector streamReptype;
  public Vector streamLobData;
  /**
   * When this is set and the multi-stream option is on, operations on the main content throw 460.
   */
  public boolean isMultistreamBlob;
  public boolean isMultistreamInOS;
  public boolean checkedMultistreamFlag;
  /**
   * This is only the initial capacity of the stream vectors; they grow as needed.
   */
  private static final int MSSIZE = 5;
} // class DKBlobDL
