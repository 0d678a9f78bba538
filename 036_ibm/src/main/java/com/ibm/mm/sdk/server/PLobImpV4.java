/*
 * Stores, fetches, replaces and deletes the content of one item part through native methods, and
 * keeps the Java data, parameter and storage objects in step with each call. Most public
 * operations first pick a session handle: the open transaction connection if there is one, else
 * the handle taken at construction. They then validate the item id and call a native method with
 * the item id, part id and rep type, turning any nonzero return into a DKXDOError or
 * DKXDOAccessError that carries a message number. After success they clear the content, TOC and
 * storage change flags, so later calls such as the timestamp and size getters can tell what is
 * already current. Fields like _hSession, addedPartId, herrlog and maxPiece are shared across
 * calls, and the operations are synchronized on the instance so they run one at a time.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAnnotationV4;
import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKPidXDOV4;
import com.ibm.mm.sdk.common.DKStorageManageInfoV4;
import com.ibm.mm.sdk.common.DKXDOAccessError;
import com.ibm.mm.sdk.common.DKXDOError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PApiParmV4;
import com.ibm.mm.sdk.internal.PLobDataV4;
import com.ibm.mm.sdk.internal.PLobExtV4;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.File;

/**
 * Holds the session state for one datastore: the fallback handle is fixed when the object is
 * built, so create one instance per datastore rather than reusing it for another.
 */
public class PLobImpV4 implements PLobExtV4, DKConstantV4, DKMessageIdV4
{
        public static final short OVERWRITE = 1 ;
        public static final short NOOVERWRITE = 2;
        public static final short APPEND=3;

    private final static String copyright= "\n\nLicensed Materials - Property of Example Corp\n" +
                                           "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                                           "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
                                           "US Government Users Restricted Rights - Use, duplication or\n" +
                                           "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


  /**
   * Set in the static block once the native library is loaded; retrieve writes trace lines through
   * it, each guarded by isEnabled_trace so the message strings are built only when tracing is on.
   */
  private static dkLog logger = null;

  static {
    // The native library must be loaded before any native method of this class runs; doing it in
    // the static initializer covers every instance and happens before the logger is fetched.
    System.loadLibrary("cmbdsv481");
    logger = DKLogAccessor.getInstance(PLobImpV4.class.getName());
  }

  /**
   * Supplies the datastore name used in every error message and options 59 and 70. Cast to
   * DKDatastoreV4, it also supplies the transaction connection.
   */
  private dkDatastore _ds;
  private String _dataStoreName;
  private String _extName;
  /**
   * Handle for the next native call; most operations overwrite it through transSessionHandle on
   * entry, while queryObject and isObjectValid use whatever value it already holds.
   */
  private int _hSession;
  /**
   * Connection handle captured at construction and never changed afterwards; transSessionHandle
   * falls back to it when no transaction connection is open.
   */
  private int _dsHSession;
  /**
   * Passed with _objBufferAddr to cleanMemoryNi when retrieve hits a memory failure, then reset to
   * 0 so the same value is not passed twice.
   */
  private int _hOA;

  private int _ulMemoryBlock;

  /**
   * Reads the datastore name and connection handle once. The handle object must be an Integer, or
   * the cast throws ClassCastException before any field beyond the name is set.
   */
  public PLobImpV4(dkDatastore ds) throws DKException, Exception
  {
    this._ds = ds;
    _dataStoreName = _ds.datastoreName();
    _extName = "PLobImpV4";
    // The same value seeds both the working handle and the fallback handle; _hSession is replaced
    // later, and _dsHSession keeps this one.
    int hs = ((Integer)ds.connection().handle()).intValue();

    _hSession = hs;
    _dsHSession = hs;
    _hOA = 0;
  }

  public String getName() throws Exception
  {
      return _extName;
  }

  public void setName(String name) throws Exception
  {
      _extName = name;
  }

  /**
   * Stores the in-memory lob data as a new part. With content class 209 no native call is made and
   * no buffer check runs, but the flag resets at the end still happen, so the data then reads as
   * unchanged.
   */
  public synchronized void add (
      DKPidXDOV4 partItem,
      PApiParmV4 dsApiParm,
      PLobDataV4 secLobData) throws DKException, Exception
  {
      /*
       *  get transaction connection handle
       */
      _hSession = transSessionHandle ();

      /*
       *  validate ITEMID in docItem
       */
      isItemIdSet(partItem);

      /*
       * get PARTID from docItem
       */
      int partId = partItem.getPartId();

      /*
       *  get conent class info
       */
      int     contentClass = dsApiParm.getContentClass ();

      /*
       *  get lengthV for the DKLobData object
       */
      int lengthV = secLobData.lengthV();

      /*
       *  get the storage management data for new lob
       */
      DKStorageManageInfoV4  sms = dsApiParm.getStorageManageData ();
          /*
           *  load the object from the buffer unless the content class is 209
           */
          if( contentClass != 209 )
          {

            // An unset buffer has nothing to send, so it fails with message 350 before any
            // annotation check or native call.
            if( secLobData.isSet () == false )
            {
              throw(new DKXDOError (
                        "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(350),
                        350));
            }

            String     pcItemId = partItem.getItemId ();
            String     pcRepType = partItem.getRepType ();

            int        ulAffType = dsApiParm.getAffiliatedType ();
            DKAnnotationV4 pvAnnot = dsApiParm.getAnnotationData ();
            int        ulRc = 0;

      /*
       *  annotation type requires annotation data
       */
            if (ulAffType == 8 && pvAnnot == null )
            {
              throw(new DKXDOError (
                    "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(365),
                    365));
            }
      /*
       * getEnvMAXPIECE sets maxPiece; if maxPiece is 0 always use addObjFromBuffer,
       * otherwise:
       *     use addObjFromBuffer: if data size to load is <= maxPiece
       *     use addObjFromBufferBig: if data size is > maxPiece
       */
            getEnvMAXPIECE();
            // Example: with maxPiece 0, any lengthV goes through addObjFromBuffer. With maxPiece
            // 1000, a lengthV of 1000 still takes the single-buffer path and 1001 takes the big
            // path. The value tested is the maxPiece field as it stands after the getEnvMAXPIECE
            // call.
            if ((this.maxPiece == 0) || (lengthV <= this.maxPiece))
            {
              this.addObjFromBuffer (
                    _hSession,
                    pcItemId,
                    partId,
                    pcRepType,
                    contentClass,
                    ulAffType,
                    pvAnnot,
                    lengthV,
                    secLobData,
                    sms);
            }
            else    // use addObjFromBufferBig
            {
              // The big path demands a nonzero part id (message 424 otherwise). So when the
              // caller's part id is 0, only the single-buffer path can reach the addedPartId
              // copy-back below.
              isPartIdSet (partItem);
              this.addObjFromBufferBig (
                    _hSession,
                    pcItemId,
                    partId,
                    pcRepType,
                    contentClass,
                    ulAffType,
                    pvAnnot,
                    lengthV,
                    secLobData,
                    sms);
            }
          }
          // The copy-back runs only when the caller left the part id at 0 and a native add
          // actually ran; a caller-supplied id is left as is. This variant reads addedPartId,
          // while the file variant reads addedPartIdf.
          if(partId == 0 && contentClass != 209)
          {
            //  after add if partId is not set by user
            //  then set it with this new one
            //  partId is just an int
            partItem.setPartId(this.addedPartId);
          }
          // These resets come only after success: every native failure throws before this point,
          // so the data object and storage flags still read as changed and a retry resends them.
          secLobData.setContentChanged ( false );
          secLobData.setAffTocFlag ( false );
          sms.setChangeFlag ( false );
          // The storage object goes back into dsApiParm with its change flag cleared. A later add
          // then uses the non-SMS native call, and changeStorage returns early, until the caller
          // marks it changed again.
          dsApiParm.setStorageManageData (sms);
   }


  /**
   * Follows the same flow as the buffer add, but the content comes from the named file and the
   * path string goes to the native layer as given. There is no split by maxPiece and no part id
   * check, so a zero part id is filled from addedPartIdf.
   */
  public synchronized void add(String fromFile,
                       DKPidXDOV4 partItem,
                       PApiParmV4 dsApiParm,
                       PLobDataV4 secLobData) throws DKException, Exception
  {
      /*
       *  get transaction connection handle
       */
      _hSession = transSessionHandle ();

      /*
       *  validate ITEMID in docItem
       */
      isItemIdSet(partItem);

      /*
       *  construct File object for input filename
       */
    File inFile = new File(fromFile);


      /*
       * get PARTID from docItem
       */
      int partId = partItem.getPartId();

      /*
       *  get conent class info
       */
      int     contentClass = dsApiParm.getContentClass ();

      /*
       *  get the storage management data for new lob
       */
      DKStorageManageInfoV4  sms = dsApiParm.getStorageManageData ();
          /*
           *  load the object from the file unless the content class is 209
           */
        if( contentClass != 209 )
        {
              // Only existence is checked here, not readability or size; a missing file fails with
              // message 370 before any native call. Content class 209 skips this check as well.
              if (inFile.exists ( ) == false )
              {
                  throw(new DKXDOError (
                                "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(370),
                                370));
              }

              String     pcItemId = partItem.getItemId ();
              String     pcRepType = partItem.getRepType ();

              int        ulAffType = dsApiParm.getAffiliatedType ();
              DKAnnotationV4 pvAnnot = dsApiParm.getAnnotationData ();
              int        ulRc = 0;

              /*
               *  annotation type requires annotation data
               */
              if ((ulAffType == 8) && (pvAnnot == null ))
              {
                throw(new DKXDOError (
                      "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(365),
                      365));
              }

              /*
               *  call JNI to add lob obj the from file
               */
              this.addObjFromFile (
                    _hSession,
                    pcItemId,
                    partId,
                    pcRepType,
                    contentClass,
                    ulAffType,
                    pvAnnot,
                    fromFile,
                    sms);
            }
            // Uses addedPartIdf, the field the file path reads, rather than addedPartId, which the
            // buffer add uses.
            if(partId == 0 && contentClass != 209)
            {
              /*  after add if partId is not set by user
               *  then set it with this new one
               *  partId is just an int
               */
              partItem.setPartId(this.addedPartIdf);
            }
            // Unlike the buffer add, this also marks the content as not set, so the data object
            // reports that its buffer holds none of the stored content after a file add.
            secLobData.setContentSet( false );
            secLobData.setContentChanged ( false );
            secLobData.setAffTocFlag ( false );
            sms.setChangeFlag ( false );
            dsApiParm.setStorageManageData (sms);
}


  /**
   * Loads the part's content into secLobData, passing dsApiParm, an annotation object, the storage
   * data and the TOC flag to the native call. Any existing value is cleared with setNullV first,
   * so a failed retrieve leaves the data object emptied rather than holding content from an
   * earlier call.
   */
  public synchronized void retrieve(
              DKPidXDOV4 partItem, PApiParmV4 dsApiParm, PLobDataV4 secLobData)
                                                         throws DKException,
                                                                Exception
  {
      if(logger.isEnabled_trace())
          logger.trace("+ PLobImpV4::retrieveV()");

    String     pcItemId = partItem.getItemId ();
    String     pcRepType = partItem.getRepType ();
    int partId = partItem.getPartId();
    int          ulRc = 0;

    //  get affiliated type
    boolean toBeRetrievedTOC = secLobData.getAffTocFlag();

    /*
    *  get transaction connection handle
    */
    _hSession = transSessionHandle ();

      if (!(secLobData.isNullV () == true))
      {
        /*
         *  Clear the DKLobData if it is with non-NULL value
         */
        secLobData.setNullV ();
      }

    /*
     *  validate ITEMID in docItem
     */
    if (isItemIdSet(partItem))
    {
        /*
         *  get the storage management data for lob
         */
      DKStorageManageInfoV4 sms = dsApiParm.getStorageManageData ();
        /*
         *  get the content data for annotation data
         */
        DKAnnotationV4  annotData = dsApiParm.getAnnotationData ();

        /*
         *  instantiate if annotData has no content(non-set)
         */
        if (annotData == null)
            annotData = new DKAnnotationV4  () ;

        /*
         *  call the native retrieve method
         */
        try
        {
            if(logger.isEnabled_trace())
                logger.trace("  ::retrieveV() before call JNI retrieveObjInBuffer"+
                " with itemId="+pcItemId+";partId="+partId);
            // toBeRetrievedTOC was read from the data object before setNullV ran, so clearing the
            // value does not change which TOC request is sent. A return of 0 means success, and
            // each nonzero code is mapped below.
            ulRc = this.retrieveObjInBuffer (
                         _hSession,
                         pcItemId,
                         partId,
                         pcRepType,
                         dsApiParm,
                         annotData,
                         toBeRetrievedTOC,
                         secLobData,
                         sms
                       );

            if(logger.isEnabled_trace())
                logger.trace("  ::retrieveV() after call JNI retrieveObjInBuffer"+
                " with ret="+ulRc+";size="+secLobData.getSize());
        }
        catch (OutOfMemoryError err)
        {
            // added to help return of memory to system
            System.gc();
            if(logger.isEnabled_trace())
                logger.trace("  ::retrieveV() failed with OutOfMemoryError exception ret="+ulRc);
            // cleanMemoryNi runs only when either field is nonzero, and both are zeroed
            // afterwards, so a later failure does not pass the same values again.
            if(this._objBufferAddr != 0 || this._hOA != 0)
            {
                if(logger.isEnabled_trace())
                    logger.trace("  ::retrieveV() OutOfMemoryError about to call JNI cleanMemoryNi()");
                int rc = this.cleanMemoryNi (_hSession, this._hOA, this._objBufferAddr);
                if(logger.isEnabled_trace())
                    logger.trace("  ::retrieveV() after JNI cleanMemoryNi() ret="+rc);
                this._hOA = 0;
                this._objBufferAddr = 0;
            }
            // The OutOfMemoryError is reported as message 427, the same code a native return of
            // -99 gets below.
            throw(new DKXDOAccessError (
                    "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(427), 427));
        }
        catch( Exception ex )
        {
            if(logger.isEnabled_trace())
                logger.trace("  ::retrieveV() failed in exception block ret="+ulRc);
            // Any other exception loses its type here and becomes a DKXDOAccessError carrying only
            // its text.
            throw(new DKXDOAccessError( ex.toString() ));
        }

      // Mapping: -3 gives 423 and -2 gives 373. -99 runs the same memory cleanup as the catch
      // above and gives 427. Any other code, for example 5, gives 368 with " [FRN=5,ExtRC=" plus
      // herrlog appended after v4Api.
      if (ulRc != 0)
      {
                if(ulRc == -3)
                {
                    throw(new DKXDOAccessError (
                        "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(423), 423));
                }
                else
                {
                    if(ulRc == -2)
                    {
                        throw(new DKXDOAccessError (
                            "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(373), 373));
                    }
                    else
                    {
                        if(ulRc == -99)
                        {
                            // added to help return of memory to system
                            System.gc();
                            if(logger.isEnabled_trace())
                                logger.trace("  ::retrieveV() failed with -99 memory problem ret="+ulRc);
                            // After this block _hOA and _objBufferAddr are both 0 whatever they
                            // held before, matching the state the OutOfMemoryError path leaves.
                            if(this._objBufferAddr != 0 || this._hOA != 0)
                            {
                                if(logger.isEnabled_trace())
                                    logger.trace("  ::retrieveV() -99 about to call JNI cleanMemoryNi()");
                                int rc = this.cleanMemoryNi (_hSession, this._hOA, this._objBufferAddr);
                                if(logger.isEnabled_trace())
                                    logger.trace("  ::retrieveV() -99 after JNI cleanMemoryNi() ret="+rc);
                                this._hOA = 0;
                                this._objBufferAddr = 0;
                            }
                            throw(new DKXDOAccessError (
                                "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(427), 427));
                        }
                        else
                        {
                            // herrlog appears both in the message text and as the exception's
                            // string code, and ulRc is passed as the numeric return code.
                            throw(new DKXDOAccessError (
                                "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(368)
                                    + v4Api + " [FRN=" + String.valueOf(ulRc) + "," + "ExtRC=" + String.valueOf(herrlog) + "]",
                                368,
                                String.valueOf( herrlog ),
                                ulRc));
                        }
                    }
                }
           }

           /* if the annotation retrieved contains no items, do not set to dsApiParam */
           if( annotData.getPart() != 0  )
           {
               // An annotation whose getPart() is 0 leaves any annotation already on dsApiParm
               // untouched instead of replacing it with an empty one.
               dsApiParm.setAnnotationData (annotData);
           }
           // Marks the content as loaded and current and the TOC as fetched, so getSize and the
           // timestamp getters can answer without another native call.
           secLobData.setContentSet( true );
           secLobData.setContentChanged ( false );
           secLobData.setAffTocFlag( true );
           sms.setChangeFlag ( false );
           dsApiParm.setStorageManageData (sms);
        }

        if(logger.isEnabled_trace())
            logger.trace("- PLobImpV4::retrieveV()");
    }

  /**
   * Removes the part through the native layer; it is reached through del. The content class is
   * read again after queryObject, which receives dsApiParm, and the native delete is skipped when
   * the class is 209.
   */
  private synchronized void delete(
                    DKPidXDOV4 partItem, PApiParmV4 dsApiParm, PLobDataV4 secLobData)
                               throws DKException, Exception
  {

    /*
     *  get transaction connection handle
     */
    _hSession = transSessionHandle ();

    // The returned boolean is ignored here: an invalid item or id throws, and the method never
    // returns false.
    isItemIdSet (partItem);

        // Content class 0 is treated as unknown and triggers a query of the stored part before the
        // 209 test below.
        if(dsApiParm.getContentClass()==0)
            this.queryObject (partItem, dsApiParm, secLobData);

        if(dsApiParm.getContentClass()!=209)
        {

            String     pcItemId = partItem.getItemId ();
            String     pcRepType = partItem.getRepType ();
            int        partId = partItem.getPartId();
            int ulRc = 0;

            /*
             *  call the native delete method
             */
            ulRc = this.deleteObject (_hSession, pcItemId, partId, pcRepType);

            // Unlike the other error paths, this message reports extRC as ExtRC and adds herrlog
            // separately as hErrLog; extRC is also the exception's string code.
            if (ulRc != 0)
            {
                throw(new DKXDOAccessError (
                    "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(349)
                        + v4Api + " [FRN=" + String.valueOf(ulRc) + "," + "ExtRC=" + String.valueOf(extRC) + ",hErrLog=" + String.valueOf(herrlog) + "]",
                    349, String.valueOf( extRC ), ulRc));
            }
        }

    // The flags are cleared even when class 209 skipped the native delete, so the data object
    // always ends up marked unchanged after a successful call.
    secLobData.setContentChanged ( false );
    secLobData.setAffTocFlag ( false );
    dsApiParm.getStorageManageData().setChangeFlag ( false );
  }



  /**
   * With modifyData set, the part is deleted and the data object flushed. Otherwise the content is
   * first retrieved, when it is unset or marked changed, and then the part is deleted; the data
   * object keeps the retrieved content.
   */
  public synchronized void del(
              boolean modifyData, DKPidXDOV4 partItem,
              PApiParmV4 dsApiParm, PLobDataV4 secLobData)
                                          throws DKException, Exception
  {
      if(modifyData)
      {
        delete(partItem, dsApiParm,  secLobData);
        // Flushing comes after delete, so if the delete throws the data object still holds its
        // content.
        secLobData.flush();
      }
      else
      {
          /*
           *  retrieve the content first if it is not set or was changed
           */
          if(  (secLobData.isSet() == false )
                  || ( secLobData.isContentChanged() == true ))
          {
              // retrieve clears and reloads secLobData from the stored part, so content that was
              // marked changed is replaced by what the store holds before the delete.
              this.retrieve (partItem, dsApiParm, secLobData);
          }
          delete(partItem, dsApiParm,  secLobData);
      }
  }

  /**
   * Replaces the stored content with the buffer, subject to the concurrency option read from the
   * datastore. Some cases only query the part and return without replacing anything.
   */
  public synchronized void update(
                      DKPidXDOV4 partItem, PApiParmV4 dsApiParm,
                      PLobDataV4 secLobData)
                           throws DKException, Exception
  {

    /*
     *  get transaction connection handle
     */
    _hSession = transSessionHandle ();

    /*
     *  validate ITEMID in docItem
     */
    isItemIdSet(partItem);

    // As in delete, content class 0 is resolved by querying the stored part first, which also
    // happens before the concurrency checks below.
    if(dsApiParm.getContentClass()==0)
        this.queryObject (partItem, dsApiParm, secLobData);

    String   pcItemId = partItem.getItemId ();
    String   pcRepType = partItem.getRepType ();
    int   partId = partItem.getPartId ();
    int          ulRc = 0;

    /*
     *  get lengthV for the DKLobData object
     */
    int lengthV = secLobData.lengthV ();

    /*
     *  get concurrency flag
     */
    int iConcurrencyFlag = ((Integer)_ds.getOption( 59 )).intValue();

    // Option value 1: changed but unset throws 350, unchanged and unset just queries and returns,
    // and any set buffer is replaced, changed or not. Value 0: unchanged just queries and returns,
    // changed but unset throws 350, and changed and set is replaced. Any other value goes straight
    // to the replace. The option must be an Integer.
    if (iConcurrencyFlag == 1)
    {
        if(secLobData.isContentChanged () && secLobData.isSet () == false)
        {
            /*
             *  Invalid call
             */
            throw(new DKXDOError (
                  "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(350),
                  350));
        }
        else
        {
            if(secLobData.isContentChanged () == false && secLobData.isSet () == false )
            {
                // get the partData
                queryObject ( partItem, dsApiParm, secLobData   );
                return;
            }
        }
    }
    else
    {
        if(iConcurrencyFlag == 0)
        {
            if(secLobData.isContentChanged() == false)
            {
                queryObject ( partItem, dsApiParm, secLobData   );
                return;
            }

            if(secLobData.isSet() == false)
            {
                throw(new DKXDOError (
                      "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(350),
                      350));
            }
        }
    }

    try
    {
        // The whole buffer of length lengthV goes in one native call; unlike add, there is no
        // choice between a single and a big path here.
        ulRc = this.replaceObjFromBuffer (_hSession, pcItemId, partId, pcRepType,
                        lengthV, secLobData);
    }
    catch (OutOfMemoryError err)
    {
        //  added to help return of memory to system
        System.gc();
        throw(new DKXDOAccessError (
              "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(427), 427));
    }
    // Both -99 and an OutOfMemoryError give message 427, while any other nonzero code gives 369
    // with the native code and herrlog.
    if (ulRc != 0)
    {
        if(ulRc == -99)
        {
            //  added to help return of memory to system
            System.gc();
            throw(new DKXDOAccessError (
              "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(427), 427));
        }
        else
        {
            throw(new DKXDOAccessError (
                      "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(369)
                          + v4Api + " [FRN=" + String.valueOf(ulRc) + "," + "ExtRC="+ String.valueOf(herrlog) + "]",
                      369,
                      String.valueOf( herrlog ),
                      ulRc));
        }
    }

    /*
     *  set back to content changed to false of the DKLobData,
     *  since the content is loaded already
     */
    secLobData.setContentChanged ( false );
    secLobData.setAffTocFlag ( false );


  }

  /**
   * Sends changed storage management data for an existing part. Nothing reaches the native layer
   * unless the caller has set the change flag on the storage object held by dsApiParm.
   */
  public synchronized void changeStorage(   DKPidXDOV4 partItem,
                    PApiParmV4 dsApiParm )
          throws DKException, Exception
  {
    String   pcItemId = partItem.getItemId ();
    String   pcRepType = partItem.getRepType ();
    int   partId = partItem.getPartId ();

    int       ulRc = 0;
    _hSession = transSessionHandle ();
    /*
     *  validate ITEMID in docItem
     */
    if (isItemIdSet(partItem))
    {
      DKStorageManageInfoV4  storageMgmnt;

      storageMgmnt = dsApiParm.getStorageManageData ();
      // Early return with no native call: an unchanged storage object is not resent, and the item
      // id has already been validated by this point.
      if (storageMgmnt.getChangeFlag (  ) == false)
      {
        return;
      }
      ulRc = this.changeObjSMSNi( _hSession, pcItemId, partId, pcRepType,
                                  storageMgmnt);
      if (ulRc != 0)
      {

        throw(new DKXDOAccessError (
                  "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(394)
                      + v4Api + " [FRN=" + String.valueOf(ulRc) + "," + "ExtRC=" + String.valueOf(herrlog) + "]",
                  394,
                  String.valueOf( herrlog ),
                  ulRc));

        }

      // Clearing the flag after success makes a repeat call a no-op until the storage data is
      // changed again; on failure the flag stays set for a retry.
      storageMgmnt.setChangeFlag ( false );
      dsApiParm.setStorageManageData (storageMgmnt);
    }
  }

  /**
   * Never returns false: a null part item throws 344, an empty item id throws 390, and otherwise
   * the result is true. Callers that test the result in an if therefore always enter the block
   * when the call returns.
   */
  private boolean isItemIdSet(    DKPidXDOV4 partItem   )  throws DKException
  {
    /*
     *  validate ITEMID
     */
    if ( partItem != null )
    {
          if (partItem.getItemId ().equals (""))
            {
                throw(new DKXDOError (
                      "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(390),
                      390));
            }
          else
          {
                return true;
          }
        }
        else
        {
            throw(new DKXDOError (
                    "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(344),
                    344));
        }

  }

  /**
   * Rejects a null part item with 344 and a part id of 0 with 424; within this class only the
   * big-buffer path of add calls it.
   */
  private boolean isPartIdSet(    DKPidXDOV4 partItem   )  throws DKException
  {
        if( partItem == null )
        {
            throw(new DKXDOError (
                        "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(344),
                        344));
        }

        if (partItem.getPartId() == 0)
        {
            throw(new DKXDOError (
                        "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(424),
                        424));
        }
        return true;
  }

          /*
           *  add the object from a file through the native layer,
           *  passing storage management data when it was changed
           */
  private synchronized void addObjFromFile(
        int     hs,
        String  pcItemId,
        int     partId,
        String  pcRepType,
        int     ulContentType,
        int     ulAType,
        DKAnnotationV4  pvAnnot,
        String  pcValue,
        DKStorageManageInfoV4 sms
        )  throws DKException
  {
    int ulRc = 0;

    try
    {
      // The SMS variant is chosen only when the storage data is both set and marked changed; in
      // every other case the plain native call runs and receives no storage data.
      if(sms.isSet() && sms.getChangeFlag())
      {
          ulRc = addObjFromFileSMSNi (hs, pcItemId, partId, pcRepType,
                    ulContentType, ulAType, pvAnnot, pcValue,
                    sms);
        }
        else
        {
          ulRc = this.addObjFromFileNi (hs, pcItemId, partId, pcRepType,
                ulContentType, ulAType, pvAnnot, pcValue);
        }
    }
    catch (OutOfMemoryError err)
    {
        // added to help return of memory to system
        System.gc();
        throw(new DKXDOAccessError (
            "VI400 " + this._dataStoreName + ": " + DKMessage.getMessage(427), 427));
    }

    // -99 gives 427 after a garbage collection request; every other nonzero code gives 367 with
    // the native code and herrlog.
    if (ulRc != 0)
    {
        if(ulRc == -99)
        {
            // added to help return of memory to system
            System.gc();
            throw(new DKXDOAccessError (
                "VI400 " + this._dataStoreName + ": " + DKMessage.getMessage(427), 427));
        }
        else
        {
            throw(new DKXDOAccessError (
                    "VI400 " + this._dataStoreName + ": " + DKMessage.getMessage(367)
                        + v4Api + " [FRN=" + String.valueOf(ulRc) + "," + "ExtRC=" + String.valueOf(herrlog) + "]",
                    367,
                    String.valueOf( herrlog ),
                    ulRc));
        }
    }

  }

  /*
   *  add the object from the buffer through the native layer,
   *  passing storage management data when it was changed
   */
  private synchronized void addObjFromBuffer(
        int             hs,
        String          pcItemId,
        int             partId, String  pcRepType,
        int             ulContentType,
        int             ulAType,
        DKAnnotationV4  pvAnnot,
        int             ulLengthV,
        PLobDataV4      secLobData,
        DKStorageManageInfoV4 sms
        )  throws DKException
  {
    int ulRc = 0;

    try
    {
      // Both native variants get the same item, part, class, annotation, lengthV and data-object
      // arguments; the SMS one also gets the storage data.
      if(sms.isSet() && sms.getChangeFlag())
      {
          ulRc = this.addObjFromBufferSMSNi( hs, pcItemId, partId, pcRepType,
                ulContentType, ulAType, pvAnnot,
                ulLengthV, secLobData, sms);
        }
        else
        {
          ulRc = this.addObjFromBufferNi( hs, pcItemId, partId, pcRepType,
                ulContentType, ulAType, pvAnnot,
                ulLengthV, secLobData);
        }
    }
    catch (OutOfMemoryError err)
    {
        // added to help return of memory to system
        System.gc();
        throw(new DKXDOAccessError (
            "VI400 " + this._dataStoreName + ": " + DKMessage.getMessage(427), 427));
    }

    // Same mapping as addObjFromFile, with 367 for general failures, so the three add paths cannot
    // be told apart by message number, only by the FRN value.
    if (ulRc != 0)
    {
        if(ulRc == -99)
        {
            // added to help return of memory to system
            System.gc();
            throw(new DKXDOAccessError (
                "VI400 " + this._dataStoreName + ": " + DKMessage.getMessage(427), 427));
        }
        else
        {
            throw(new DKXDOAccessError (
                      "VI400 " + this._dataStoreName + ": " + DKMessage.getMessage(367)
                          + v4Api + " [FRN=" + String.valueOf(ulRc) + "," + "ExtRC="+ String.valueOf(herrlog) + "]", 367, String.valueOf( herrlog ), ulRc));
        }
    }
  }

          /*
           *  add a large object from the buffer through the native layer,
           *  passing storage management data when it was changed
           */
private synchronized void addObjFromBufferBig(
        int             hs,
        String          pcItemId,
        int             partId,
        String      pcRepType,
        int             ulContentType,
        int             ulAType,
        DKAnnotationV4  pvAnnot,
        int             ulLengthV,
        PLobDataV4      secLobData,
        DKStorageManageInfoV4 sms
                            )  throws DKException
  {
    int ulRc = 0;

    try
    {
      // Same SMS selection as addObjFromBuffer; add routes here only when maxPiece is nonzero and
      // lengthV exceeds it.
      if(sms.isSet() && sms.getChangeFlag())
      {
            ulRc = this.addObjFromBufferBigSMSNi (hs, pcItemId, partId, pcRepType,
                        ulContentType, ulAType, pvAnnot,
                    ulLengthV, secLobData, sms);
        }
        else
        {
            ulRc = this.addObjFromBufferBigNi (hs, pcItemId, partId, pcRepType,
      ulContentType, ulAType, pvAnnot, ulLengthV, secLobData);
        }
    }
    catch (OutOfMemoryError err)
    {
        // added to help return of memory to system
        System.gc();
        throw(new DKXDOAccessError (
              "VI400 " + this._dataStoreName + ": " + DKMessage.getMessage(427), 427));
    }

    // Error mapping matches the other two add helpers: -99 gives 427, everything else 367.
    if (ulRc != 0)
    {
        if(ulRc == -99)
        {
            // added to help return of memory to system
            System.gc();
            throw(new DKXDOAccessError (
                      "VI400 " + this._dataStoreName + ": " + DKMessage.getMessage(427), 427));
        }
        else
        {
            throw(new DKXDOAccessError (
                      "VI400 " + this._dataStoreName + ": " + DKMessage.getMessage(367)
                          + v4Api + " [FRN=" + String.valueOf(ulRc) + "," + "ExtRC="+ String.valueOf(herrlog) + "]", 367,
                      String.valueOf( herrlog ), ulRc));
        }
    }
  }

          /*
           *  check through the native layer that the object is valid
           */
  private synchronized boolean isObjectValid(
                    DKPidXDOV4 partItem, PApiParmV4 dsApiParm)
                               throws DKException
  {
    /*
     *  get pcItemId
     */
    String pcItemId = partItem.getItemId ();
    String pcRepType = partItem.getRepType ();
    int partId = partItem.getPartId ();
      int ulRc = 0;

          // Runs on _hSession as some earlier operation left it; this method does not call
          // transSessionHandle.
          ulRc = this.isObjectValidNi( _hSession, pcItemId, partId, pcRepType);

        // -3 maps to 444 and other nonzero codes to 443, so the method either returns true or
        // throws.
        if (ulRc != 0)
        {
            if(ulRc == -3)
            {
              throw(new DKXDOAccessError (
                      "VI400 " + this._dataStoreName + ": " + DKMessage.getMessage(444),
                            444 ) );
            }
            else
            {
                throw(new DKXDOAccessError (
                          "VI400 " + this._dataStoreName + ": " + DKMessage.getMessage(443)
                              + v4Api + " [FRN=" + String.valueOf(ulRc) + "," + "ExtRC="+ String.valueOf(herrlog) + "]", 443, String.valueOf( herrlog ), ulRc));
            }
        }

        return true;
  }

  /*
   *  get mime type mapped from ContentClass
   */
  public synchronized String mimeType( PApiParmV4 dsApiParm )
                         throws DKException, Exception
  {
    try
    {
        // must start with tail of the API which is
        // the content class
        DKCC2Mime  dkCC2Mime = (DKCC2Mime)_ds.getOption(70) ;

        // Key example: content class 5 builds "V4.5", which is looked up in the DKCC2Mime table
        // taken from datastore option 70. That option must hold a DKCC2Mime, or the cast throws.
        String tmp = "V4." ;
        int contentClass = dsApiParm.getContentClass() ;
        tmp += String.valueOf(contentClass) ;
        _mimeType = dkCC2Mime.getProperty( tmp ) ;

    }
    catch( DKException dke )
    {
        // Only a DKException is caught here; the null result then falls through to the default
        // below, while any other exception propagates.
        System.out.println("  MIME type not found(VI400)!!!");
        _mimeType = null;
    }
    // A null or empty lookup result becomes text/plain, so every return from this method is a
    // non-empty string.
    if( (_mimeType == null)||( _mimeType.equals("")))
    {
        _mimeType = "text/plain";
    }
    // The resolved type is written to dsApiParm and kept in _mimeType, as well as being returned.
    dsApiParm.setMimeType( _mimeType );
      return _mimeType;
  }

  /**
   * Returns the cached created timestamp without a native call only when the TOC has been fetched
   * and the value is non-empty. Otherwise getItemAffiliatedTOC refreshes dsApiParm and the value
   * is read again.
   */
  public synchronized String getCreatedTimestamp(
                      DKPidXDOV4 partItem, PApiParmV4 dsApiParm, PLobDataV4 secLobData )
                           throws DKException, Exception
  {
      String rValue;

      rValue = dsApiParm.getCreatedTimestamp();

      // Example: if the TOC flag is true but the stored value is "", the TOC is fetched again
      // rather than returning the empty string.
      if( (secLobData.getAffTocFlag() == true) && (!rValue.equals("")))
      {
          return rValue;
      }

      this.getItemAffiliatedTOC ( partItem, dsApiParm, secLobData   );

      return dsApiParm.getCreatedTimestamp();

  }

  /**
   * Uses the same caching rule as getCreatedTimestamp, applied to the updated timestamp held by
   * dsApiParm.
   */
  public synchronized String getUpdatedTimestamp(
                      DKPidXDOV4 partItem, PApiParmV4 dsApiParm, PLobDataV4 secLobData )
                           throws DKException, Exception
  {
      String rValue;

      rValue = dsApiParm.getUpdatedTimestamp();

      if( (secLobData.getAffTocFlag() == true) && (!rValue.equals("")))
      {
          return rValue;
      }

      this.getItemAffiliatedTOC ( partItem, dsApiParm, secLobData   );

      return dsApiParm.getUpdatedTimestamp();

  }

  /**
   * Fetches affiliated TOC data for the part through the native layer, handing over dsApiParm, an
   * annotation object, the data object and the storage data. It validates the item id and
   * refreshes the session handle first.
   */
  public synchronized void getItemAffiliatedTOC(
                      DKPidXDOV4 partItem, PApiParmV4 dsApiParm, PLobDataV4 secLobData )
                           throws DKException, Exception
  {
    String     pcItemId = partItem.getItemId ();
    String     pcRepType = partItem.getRepType ();
    int partId = partItem.getPartId ();
    int          ulRc = 0;

    /*
     *  get transaction connection handle
     */
      _hSession = transSessionHandle ();

      /*
       *  validate ITEMID in docItem
    */
    if (isItemIdSet(partItem))
    {
        /*
         *  get the storage management data for lob
         */
        DKStorageManageInfoV4 sms = dsApiParm.getStorageManageData ();

          /*
           *  get the content data for annotation data
           */
      DKAnnotationV4  annotData =dsApiParm.getAnnotationData ();
        /*
         *  instantiate if annotData has no content
         */
        if (annotData == null)
        {
            annotData = new DKAnnotationV4  () ;
        }

        // A return of 0 means success; -3 maps to 423, as in retrieve, and other codes map to 394
        // with herrlog.
        ulRc = this.getItemAffiliatedTOCNi ( _hSession,
                              pcItemId,
                              partId,
                              pcRepType,
                              dsApiParm,
                              annotData,
                              secLobData,
                              sms );

          if (ulRc != 0)
          {
                if(ulRc == -3)
                {
                  throw(new DKXDOAccessError (
                          "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(423), 423));
            }
            else
                {
                    throw(new DKXDOAccessError (
                              "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(394)
                                  + v4Api + " [FRN=" + String.valueOf(ulRc) + "," + "ExtRC=" + String.valueOf(herrlog) + "]", 394,
                              String.valueOf( herrlog ), ulRc));
                }
                }

          /* if the annotation retrieved contains no items, do not set to dsApiParam */
          if( annotData.getPart() != 0  )
          {
            // An annotation with getPart() of 0 leaves dsApiParm's existing annotation in place,
            // just as retrieve does.
            dsApiParm.setAnnotationData (annotData);
          }
          // The storage change flag is cleared, so a following changeStorage call has nothing to
          // send until the caller changes the storage data.
          sms.setChangeFlag ( false );
          dsApiParm.setStorageManageData (sms);
        }

          // This sits outside the item id block, but isItemIdSet throws rather than returning
          // false and the native error paths throw too, so the flag is set only after a successful
          // fetch.
          secLobData.setAffTocFlag ( true );

  }

  /**
   * The first call made while the TOC flag is false triggers getItemAffiliatedTOC, which sets the
   * flag; later calls read the size straight from the data object.
   */
  public synchronized int getSize(
                      DKPidXDOV4 partItem, PApiParmV4 dsApiParm, PLobDataV4 secLobData )
                           throws DKException, Exception
  {
    if( secLobData.getAffTocFlag() == false  )
    {
        this.getItemAffiliatedTOC( partItem, dsApiParm,  secLobData  );
    }
      return secLobData.getSize();
  }

  /**
   * Opens the part with the retrieval action taken from dsApiParm and the data object; any nonzero
   * native return gives message 394 with herrlog.
   */
  private synchronized void openObject(
                    DKPidXDOV4 partItem, PApiParmV4 dsApiParm, PLobDataV4 secLobData)
                               throws DKException, Exception
  {

    String     pcItemId = partItem.getItemId ();
    String     pcRepType = partItem.getRepType ();
    int partId = partItem.getPartId ();
    int          ulRc = 0;

    /*
     *  get transaction connection handle
     */
    _hSession = transSessionHandle ();

    /*
     *  validate ITEMID in docItem
     */
    if (isItemIdSet(partItem))
    {
        /*
         *  get the retrieval action
         */
      int ulRetrAction = dsApiParm.getRetrievalAction () ;

       /*
        *  call the native open method
        */

        ulRc = this.openObjectNi( _hSession, pcItemId, partId, pcRepType, ulRetrAction, secLobData );

        // Only a zero return counts as success here; there is no special case for -3 or -99 as in
        // retrieve.
        if( ulRc != 0 )
        {
            throw(new DKXDOAccessError (
                          "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(394)
                              + v4Api + " [FRN=" + String.valueOf(ulRc) + "," + "ExtRC=" + String.valueOf(herrlog) + "]", 394,
                          String.valueOf( herrlog ), ulRc));
        }
    }

  }


  /**
   * Example: if a transaction connection is open with handle 42, every operation runs on 42 until
   * it closes; with none, the constructor's handle is used. Both handle objects must be Integer
   * values. The method is not synchronized itself, but all of its callers are.
   */
  private int transSessionHandle () throws DKException, Exception
  {
      int ulRc = 0;

    /*
     *  Check for transaction connection request
     */

    int tmpHandle;

    // _ds must be a DKDatastoreV4 for this cast, or every operation that resolves a handle throws
    // ClassCastException.
    DKHandle tmp = ((DKDatastoreV4)_ds).transactionConnection ();

    if (tmp != null)
    {
        tmpHandle = ((Integer)tmp.handle ()).intValue ();
    }
    else
    {
        // A null transaction connection falls back to the handle fixed at construction, not to the
        // last value of _hSession.
        tmpHandle = _dsHSession;
    }

    return tmpHandle;
  }


  /*
   *   get object information
   */
  private synchronized void queryObject (
                    DKPidXDOV4 partItem, PApiParmV4 dsApiParm, PLobDataV4 secLobData )
                               throws DKException
  {
    /*
     *  get pcItemId
     */
    String     pcItemId = partItem.getItemId();
    String     pcRepType = partItem.getRepType ();
    int partId = partItem.getPartId ();
    int          ulRc = 0;

    // Runs on the current _hSession without refreshing it; delete and update call
    // transSessionHandle before reaching here. A nonzero return gives message 423 with the native
    // code.
    ulRc = this.queryObjectNi( _hSession, pcItemId, partId, pcRepType, dsApiParm );

    if( ulRc != 0 )
    {
        throw(new DKXDOAccessError (
                    "VI400 " + _dataStoreName + ": " + DKMessage.getMessage(423)
                        + v4Api + " [FRN=" + String.valueOf(ulRc) + "," + "ExtRC=" + String.valueOf(herrlog) + "]", 423,
                    String.valueOf( herrlog ), ulRc));
    }

  }

  /**
   * Drops the datastore reference before the superclass finalizer runs.
   */
  protected void finalize() throws Throwable
  {
       _ds = null;
      super.finalize();
  }

  /**
   * Native entry points in the library loaded by the static block; every int result is tested by
   * its caller, with 0 as success.
   */
  private native int retrieveObjInBuffer (
      int hSession, String itemId, int partId, String repType, PApiParmV4 dsApiParm,
      DKAnnotationV4  myAnnot, boolean retrieveTOC, PLobDataV4 secLobData,
      DKStorageManageInfoV4 sms);
  private native int closeObject( int hs, int hOA,int srv,boolean updt) ;
  private native int addObjFromBufferNi (
        int hSession, String itemId, int partId, String repType, int conClass,
        int affType, DKAnnotationV4 myAnnot, int lengthV, PLobDataV4 secLobData);
  private native int addObjFromBufferBigNi (
        int hSession, String itemId, int partId, String repType, int conClass,
        int affType, DKAnnotationV4 myAnnot, int lengthV, PLobDataV4 secLobData);
  private native int addObjFromFileNi( int hs, String  pcItemId, int partId,
                 String  pcRepType, int ulContentType,int ulAType,
                 DKAnnotationV4  pvAnnot, String  pcValue);
  private native int deleteObject( int hSession, String itemId, int partId, String repType);
  private native int queryObjectNi( int hSession, String itemId, int partId, String repType,
                                    PApiParmV4 dsApiParm);
  private native int isObjectValidNi( int hSession, String itemId, int partId, String repType);
  /**
   * add calls this before each buffer add, then tests the maxPiece field to pick the single or big
   * path.
   */
  private native int getEnvMAXPIECE();
  private native int replaceObjFromBuffer( int hSession, String itemId, int partId, String repType,
                                                                 int lengthV, PLobDataV4 secLobData);

  private native int getItemAffiliatedTOCNi( int hSession, String itemId, int partId, String repType,
                                PApiParmV4 dsApiParm, DKAnnotationV4 myAnnot, PLobDataV4 secLobData,
                                DKStorageManageInfoV4 sms);


  private native int openObjectNi( int hSession, String itemId, int partId, String repType,
                                int retrAction, PLobDataV4 secLobData);

  private native int addObjFromBufferBigSMSNi(int hSession, String itemId, int partId,
                                                    String repType, int conClass, int affType,
                                                    DKAnnotationV4 myAnnot, int lengthV,
                                                    PLobDataV4 secLobData, DKStorageManageInfoV4 sms);

  private native int addObjFromFileSMSNi( int hs, String  pcItemId, int partId,
                 String  pcRepType, int ulContentType,int ulAType,
                 DKAnnotationV4  pvAnnot, String  pcValue,
                 DKStorageManageInfoV4 sms );

  private native int addObjFromBufferSMSNi( int hSession, String itemId, int partId, String repType,
                                                                 int conClass, int affType, DKAnnotationV4 myAnnot,
                                                                 int lengthV, PLobDataV4 secLobData,
                                                                 DKStorageManageInfoV4 sms);

  private native int changeObjSMSNi( int hSession, String itemId, int partId, String repType,
                              DKStorageManageInfoV4 sms);

  /**
   * Receives the session together with _hOA and _objBufferAddr; retrieve calls it only when at
   * least one of those two is nonzero.
   */
  private native int cleanMemoryNi( int hSession, int hOA,  int objBufferAddr );

  /**
   * Shown as ExtRC in most native error messages and passed as the exception's string code.
   */
  private int herrlog = 0;
  /**
   * Read only in delete's error message, where it appears as ExtRC next to herrlog.
   */
  private int extRC = 0;
  /**
   * Appended right after the message text in the detailed native error messages, before the
   * bracketed codes.
   */
  private String v4Api = new String("");
  /**
   * Copied into the part item by the buffer add when the caller's part id was 0.
   */
  private int addedPartId = 0;
  /**
   * Plays the same role for the file add, which reads this field instead of addedPartId.
   */
  private int addedPartIdf = 0;
  /**
   * A value of 0 means no split by size; see the threshold test in add.
   */
  private int maxPiece = 0;
  /**
   * Holds the last value resolved by mimeType, including the text/plain default.
   */
  private String _mimeType = new String("");
  private boolean foundi = false;
  /**
   * Tested and reset to 0 with _hOA in retrieve's memory failure paths.
   */
  private int _objBufferAddr = 0;

}  // end PLobImpV4
