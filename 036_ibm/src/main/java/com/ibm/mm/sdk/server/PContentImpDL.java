package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKContentDefDL;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkContentDef;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PContentExtDL;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * Content-class operations for a DL datastore. Each call passes the current session handle and a
 * PContentListDL to a native routine. A nonzero return becomes a DKDatastoreAccessError built from
 * message 394 plus the codes the holder carries back.
 */
public class PContentImpDL implements PContentExtDL, DKConstantDL, 
                                      DKMessageIdDL
{
  /**
   * Load the native library that implements the native methods
   * of this class.
   */
  static 
  {
    // The native methods below bind to this library. If loading fails, class initialization fails
    // and no instance can be created.
    System.loadLibrary ("cmbdsdl81");
  }


  ///////////////////////////////
  // member variables
  ///////////////////////////////
  private dkDatastore _ds;
  /**
   * Returned by getName and replaced by setName.
   */
  private String _extName;
  /**
   * Passed to every native call. Each operation overwrites it from transSessionHandle() first, so
   * its value from the previous call is never used.
   */
  private int _hSession;
  /**
   * The plain connection handle captured at construction. It is the fallback when no transaction
   * connection is open.
   */
  private int _dsHSession;


  ///////////////////////////////
  // constructor
  ///////////////////////////////
  public PContentImpDL (dkDatastore ds) throws DKException, Exception
  {
    // connection().handle() must be an Integer, or the cast below throws ClassCastException.
    // transSessionHandle also needs ds to be a DKDatastoreDL.
    _ds = ds;
    _extName = "PContentImpDL";

    // get the session handle
    _hSession = ((Integer) ( _ds.connection().handle() )).intValue();

    // set the ds session handle
    _dsHSession = _hSession;
  }


  public String
  getName () throws Exception
  {
    // return the name of this extension object
    return _extName;
  }


  public void
  setName (String name) throws Exception
  {
    // set the the name of this extension object to the given name
    _extName = name;
  }


  /**
   *  listContentDef - list all content def
   *
   *  @return dkCollection - a collection of DKContentDefDL items
   *
   *  @exception DKException general exception
   */
  public synchronized dkCollection 
  listContentDef () throws DKException, Exception
  {
    int       hSession;
    int       apiRC, extRC, reasonCode;

    String  apiName;
    String  extMsg;

    PContentListDL cl = null;
    DKSequentialCollection sc = null;

    // Retrieve the ds session handle; this may be a transactional
    // session handle
    _hSession = transSessionHandle();

    // defaults
    apiRC = extRC = reasonCode = 0; 
    apiName = extMsg = null;

    // create a sequential collection of content defs; this 
    // collection will be returned to the caller
    sc = new DKSequentialCollection();

    // create the content def list holder object
    cl = new PContentListDL (sc);

    // sc is returned as is, so entries reach the caller only through cl, which holds sc. On
    // failure the codes are read back from cl; any not set keep the constructor defaults of 0 and
    // "".
    apiRC = listContentClassesNi (_hSession, cl);

    // Any nonzero value, negative or positive, is treated as failure, and sc is then not returned
    // even if partly filled.
    if (apiRC != 0)
    {
      // get the ext return code
      extRC =  cl.getExtRC();

      // get the api name
      apiName = cl.getApi();

      // get the reason code
      reasonCode = cl.getReason();

      // we have encountered an error
      extMsg = DKMessage.getMessage (394);

      // set extended error message
      extMsg = extMsg + apiName + " [FRN=" + apiRC + ",ExtRC=" 
                      + extRC + ",ReasonCode=" + reasonCode + "]";

      // The text is message 394 followed by the API name and codes. For example, apiRC 8, extRC 3
      // and reason 12 give "...<api> [FRN=8,ExtRC=3,ReasonCode=12]". extRC is also passed
      // separately as a string and apiRC as the int code.
      throw new DKDatastoreAccessError (extMsg, 
                                        394, 
                                        String.valueOf(extRC), 
                                        apiRC);
    }

    // A successful call that adds nothing returns an empty collection, never null.
    return sc;
  }


  /**
   *  listContentDef - list all content def of a media type
   *
   *  @return dkCollection - a collection of DKContentDefDL items
   *
   *  @exception DKException general exception
   */
  public synchronized dkCollection 
  listContentDef (String mimeType) throws DKException, Exception
  {
    int       hSession;
    int       apiRC, extRC, reasonCode;

    String  apiName;
    String  extMsg;

    PContentListDL cl = null;
    DKSequentialCollection sc = null;

    // Retrieve the ds session handle; this may be a transactional
    // session handle
    _hSession = transSessionHandle();

    // defaults
    apiRC = extRC = reasonCode = 0; 
    apiName = extMsg = null;

    // create a sequential collection of content defs; this 
    // collection will be returned to the caller
    sc = new DKSequentialCollection();

    // create the content def list holder object
    cl = new PContentListDL (sc);

    // mimeType is passed through unchecked, including null.
    apiRC = listContentClassesMTypeNi (_hSession, mimeType, cl);

    if (apiRC != 0)
    {
      // get the ext return code
      extRC =  cl.getExtRC();

      // get the reason code
      reasonCode = cl.getReason();

      // we have encountered an error
      extMsg = DKMessage.getMessage (394);

      // set extended error message
      extMsg = extMsg + ":Ip2ListContentClasses2 [FRN=" + apiRC + ",ExtRC=" 
                      + extRC + ",ReasonCode=" + reasonCode + "]";

      // Unlike the no-argument form, the API name in the message is fixed text rather than read
      // from cl.
      throw new DKDatastoreAccessError (extMsg, 
                                        394, 
                                        String.valueOf(extRC), 
                                        apiRC);
    }

    return sc;
  }


  /**
   *  addContentDef - add a content definition to DL datastore
   *
   *  @param cdef DKContentDefDL definition to be added
   *  @return void
   *  @exception DKException general exception
   */
  public void 
  addContentDef (dkContentDef cdef) throws DKException, Exception
  {
    int hSession;
    int iConsId = 0;
    int apiRC, extRC, reasonCode;

    String  apiName;
    String  extMsg;

    PContentListDL cl = null;
    DKSequentialCollection sc = null;

    // Retrieve the ds session handle. This may be a transactional
    // session handle
    _hSession = transSessionHandle();

    // defaults
    apiRC = extRC = reasonCode = 0; 
    apiName = extMsg = null;

    // create the content def list holder object
    cl = new PContentListDL (null);

    // cl has no collection here and only carries error details back. cdef must be a
    // DKContentDefDL, because it is cast to that type after the native add succeeds.
    apiRC = addContentClassNi (_hSession, 
                               cdef.getId(),
                               cdef.getType(),
                               cdef.getDescription(), 
                               cdef.getMimeType(), 
                               cdef.getFileExtension(),
                               cl);

    if (apiRC != 0)
    {
      // get the ext return code
      extRC =  cl.getExtRC();

      // get the reason code
      reasonCode = cl.getReason();

      // we have encountered an error
      extMsg = DKMessage.getMessage (394);

      // set extended error message
      extMsg = extMsg + ":Ip2AddContentClass2 [FRN=" + apiRC + ",ExtRC=" 
                      + extRC + ",ReasonCode=" + reasonCode + "]";

      throw new DKDatastoreAccessError (extMsg, 
                                        394, 
                                        String.valueOf(extRC), 
                                        apiRC);
    }

    // set the id value
    ((DKContentDefDL) cdef).setId (_cclsId);
  }


  /**
   *  updateContentDef - update a content definition in the DL datastore
   *
   *  @param cdef DKContentDefDL definition to be updated
   *  @return void
   *  @exception DKException general exception
   */
  public void 
  updateContentDef (dkContentDef cdef) throws DKException, Exception
  {
    int       hSession;
    int       apiRC, extRC, reasonCode;

    String  apiName;
    String  extMsg;

    PContentListDL cl = null;
    DKSequentialCollection sc = null;

    // Retrieve the ds session handle; this may be a transactional
    // session handle
    _hSession = transSessionHandle();

    // defaults
    apiRC = extRC = reasonCode = 0; 
    apiName = extMsg = null;

    // create the content def list holder object
    cl = new PContentListDL (null);

    // The class is identified by cdef.getId(). cdef itself is not changed on success.
    apiRC = updateContentClassNi (_hSession, 
                                  cdef.getId(),
                                  cdef.getType(),
                                  cdef.getDescription(), 
                                  cdef.getMimeType(), 
                                  cdef.getFileExtension(),
                                  cl);

    if (apiRC != 0)
    {
      // get the ext return code
      extRC =  cl.getExtRC();

      // get the reason code
      reasonCode = cl.getReason();

      // we have encountered an error
      extMsg = DKMessage.getMessage (394);

      // set extended error message
      extMsg = extMsg + ":Ip2ModifyContentClass2 [FRN=" + apiRC + ",ExtRC=" 
                      + extRC + ",ReasonCode=" + reasonCode + "]";

      throw new DKDatastoreAccessError (extMsg, 
                                        394, 
                                        String.valueOf(extRC), 
                                        apiRC);
    }
  }


  /**
   *  deleteContentDef - delete a content definition from DL datastore
   *
   *  @param cdef DKContentDefDL definition to be deleted
   *  @return void
   *  @exception DKException general exception
   */
  public void 
  deleteContentDef (dkContentDef cdef) throws DKException, Exception
  {
    // Entry, exit and progress traces are built only when enabled, so disabled tracing costs no
    // string building.
    if (logger.isEnabled_trace_entry_exit() == true)
    {
      logger.trace_entry_exit("+ PContentImpDL::deleteContentDef()  "+this);
    }

    int       hSession;
    int       apiRC, extRC, reasonCode;

    String  apiName;
    String  extMsg;

    PContentListDL cl = null;
    DKSequentialCollection sc = null;

    // Retrieve the ds session handle; this may be a transactional
    // session handle
    _hSession = transSessionHandle();

    // defaults
    apiRC = extRC = reasonCode = 0; 
    apiName = extMsg = null;

    // create the content def list holder object
    cl = new PContentListDL (null);

    if (logger.isEnabled_trace_entry_exit() == true)
    {
      logger.trace_entry_exit("  PContentImpDL-deleteContentDef() before deleteContentClassNi contentId="+cdef.getId()+" "+this);
    }

    // Only the id of cdef is used for the delete.
    apiRC = deleteContentClassNi (_hSession, cdef.getId(), cl);

    if (logger.isEnabled_trace_entry_exit() == true)
    {
      logger.trace_entry_exit("  PContentImpDL-deleteContentDef() after deleteContentClassNi rc="+apiRC+" "+this);
    }

    if (apiRC != 0)
    {
      // get the ext return code
      extRC =  cl.getExtRC();

      // get the reason code
      reasonCode = cl.getReason();

      // we have encountered an error
      extMsg = DKMessage.getMessage (394);

      // set extended error message
      extMsg = extMsg + ":Ip2DeleteContentClass [FRN=" + apiRC + ",ExtRC=" 
                      + extRC + ",ReasonCode=" + reasonCode + "]";

      // The exit trace is written before throwing, so the error path also logs a matching "-"
      // entry.
      DKDatastoreAccessError e = new DKDatastoreAccessError (extMsg, 
                                        394, 
                                        String.valueOf(extRC), 
                                        apiRC);

      if (logger.isEnabled_trace_entry_exit() == true)
      {
        logger.trace_entry_exit("- PContentImpDL::deleteContentDef()  "+this);
      }
      throw e;
    }
    if (logger.isEnabled_trace_entry_exit() == true)
    {
      logger.trace_entry_exit("- PContentImpDL::deleteContentDef()  "+this);
    }
  }

  /**
   * Returns the open transaction connection's handle when there is one, so calls join that
   * transaction. Otherwise it returns the handle from construction. _ds must be a DKDatastoreDL.
   */
  private int
  transSessionHandle () throws DKException, Exception
  {
    // get a session handle; note this may be a transactional 
    // session handle
    DKHandle ch = ((DKDatastoreDL) _ds).transactionConnection();

    // check if the session handle is a transactional session
    return (ch!=null) ? ((Integer) ch.handle()).intValue() : _dsHSession;
  }

  /**
   * Only drops the datastore reference; no native call is made here.
   */
  protected void finalize() throws Throwable
  {
    // cleanup
    _ds = null;

    super.finalize();
  }

    /*=============================================================
    // procedural method section
    //=============================================================*/

  private native int
  listContentClassesNi (int hSession,
                        PContentListDL cl);

  private native int
  listContentClassesMTypeNi (int hSession,
                             String mimeType,
                             PContentListDL cl);

  /**
   * Arguments follow the callers' order: id, type, description, MIME type, file extension. A
   * return of 0 means success.
   */
  private native int
  addContentClassNi (int hSession,
                     int iConsId,
                     String type,
                     String desc, 
                     String consTypeName, 
                     String replaceString,
                     PContentListDL cl);

  private native int
  updateContentClassNi (int hSession,
                        int iConsId,
                        String type,
                        String desc, 
                        String consTypeName, 
                        String replaceString,
                        PContentListDL cl);

  private native int
  deleteContentClassNi (int hSession,
                        int iConsId,
                        PContentListDL cl);


  /*=============================================================
    // data member section
    //=============================================================*/
  private int                         _cclsId = 0;

  /**
   * One logger shared by all instances.
   */
  private static dkLog                logger = DKLogAccessor.getInstance(PContentImpDL.class.getName());  


    /*=============================================================
    // end of class member section
    //=============================================================*/
}
