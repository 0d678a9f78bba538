/*
 * Carries the outcome of one native content-class call for PContentImpDL: the error codes and API
 * name that PContentImpDL reads into its error message after a nonzero return, and a collection
 * that addContentDef fills. Each added entry becomes a DKContentDefDL in the collection the
 * listing methods return.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKContentDefDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;

public class PContentListDL
{
  // member variables
  private int _rc = 0;
  private int _extrc;
  private int _extreason;
  private String _api;
  private DKSequentialCollection _col;


  /**
   * PContentImpDL passes a null collection for add, update and delete, so addContentDef works only
   * on holders built with a real collection.
   */
  public PContentListDL (DKSequentialCollection col)
  {
    _col = col;
    _extrc = 0;
    _extreason = 0;
    _api = "";
  }


  public int
  getRC ()
  {
    return _rc;
  }


  public void
  setRC (int rc)
  {
    _rc = rc;
  }


  public int 
  getExtRC ()
  {
    return _extrc;
  }


  public void 
  setExtRC (int extrc)
  {
    _extrc = extrc;
  }


  public int 
  getReason ()
  {
    return _extreason;
  }


  public void 
  setReason (int extreason)
  {
    _extreason = extreason;
  }


  public String 
  getApi ()
  {
    return _api;
  }


  public void 
  setApi (String api)
  {
    _api = api;
  }


  public void
  addContentDef (int id, String type,
                 String desc, String mimeType,
                 String fileExt) throws DKException, Exception
  {
    DKContentDefDL cdef = new DKContentDefDL ();
  
    // get a DK content def
    cdef.setId (id);
    cdef.setType (type);
    cdef.setDescription (desc);
    cdef.setMimeType (mimeType);
    cdef.setFileExtension (fileExt);

    // add the current content def to the collection
    _col.addElement (cdef);
  }
}
