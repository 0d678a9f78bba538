/*
 * Describes one application group by its ID, name and field count, and serves lookups on its field
 * definitions. The field array is filled lazily: getFieldInfo, fieldId and fieldName each call
 * _loadFieldInfo on first use unless setFieldInfo has already supplied an array. _loadFieldInfo
 * allocates _numFlds slots and then calls a native routine with the session taken from the shared
 * DKHandle, locking on that handle for the call. A nonzero native return code becomes a
 * DKDatastoreAccessError, and the array is left null so a later call tries the load again.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKMessageOD;
import com.ibm.mm.sdk.internal.PFieldStructOD;
import com.ibm.mm.sdk.internal.PUtilOD;

public class PAppGrpDefOD implements DKConstantOD, DKMessageIdOD
{
  private long _agID;
  private String _agName;
  /**
   * Supplies the session number for the native load and is also the lock object, so other code
   * that synchronizes on the same handle does not run alongside the native call.
   */
  private DKHandle _handle;
  /**
   * Sizes the array that _loadFieldInfo allocates and bounds the loops in fieldId and fieldName.
   */
  private int _numFlds;

  /* Begin of values set from Native function: cNativeLoadAppGrpFieldInfo */
  private PFieldStructOD[] _fldInfo = null;
  /* End of values set from Native function: cNativeLoadAppGrpFieldInfo */


  // **********************************************************************
  public PAppGrpDefOD(String agName, long agID, int numFlds, DKHandle handle)
  {
     if (PUtilOD.traceOn) { PUtilOD.traceEntry("**constructor for server.PAppGrpDefOD(name,id,numFlds,handle).."); }
     if (PUtilOD.traceOn) { PUtilOD.traceln("name=>"+agName+"<=, id="+agID+", numFlds="+numFlds+", handle="+handle); }

     _handle  = handle;
     _agID    = agID;
     _agName  = agName;
     _numFlds = numFlds;

     // Left null, so the lazy load in getFieldInfo, fieldId and fieldName runs on first use
     // unless setFieldInfo supplies the array first.
     _fldInfo = null;

     if (PUtilOD.traceOn) { PUtilOD.traceExit("**constructor for server.PAppGrpDefOD(name,id,numFlds,handle).."); }
  } // end constructor for server.PAppGrpDefOD(name,id,numFlds,handle)..


  // **********************************************************************
  public long id()
  {
   return _agID;
  }


  // **********************************************************************
  public String name()
  {
   return _agName;
  }


  // **********************************************************************
  public int getNumFields()
  {
   return _numFlds;
  }

  // **********************************************************************
  public void setFieldInfo(PFieldStructOD[] fieldInfo)
  {
   // An array set here skips the native load, but the lookups still index up to _numFlds, so it
   // needs at least that many entries.
   _fldInfo = fieldInfo;
  }


  // **********************************************************************
  public PFieldStructOD[] getFieldInfo() throws DKDatastoreAccessError
  {
    if (PUtilOD.traceOn) { PUtilOD.traceEntry("server.PAppGrpDefOD.getFieldInfo().."); }

    if (_fldInfo == null) { _loadFieldInfo(); }

    if (PUtilOD.traceOn) { PUtilOD.traceExit("server.PAppGrpDefOD.getFieldInfo().._fldInfo="+_fldInfo); }
    return _fldInfo;
  }


  // **********************************************************************
  public short fieldId(String fldName) throws DKDatastoreAccessError
  {
    if (_fldInfo == null)
    { 
      _loadFieldInfo();
    }

    // Linear, case-sensitive search; a null fldName throws NullPointerException because equals is
    // called on it.
    for (int i=0; i < _numFlds; i++)
    {
      if (fldName.equals( _fldInfo[i].szName))
      {
        return _fldInfo[i].usId;
      }
    }

    // 0 is the result when no field name matches.
    return 0;
  }


  // **********************************************************************
  public String fieldName(int index) throws DKDatastoreAccessError
  {
    if (_fldInfo == null)
    { 
      _loadFieldInfo();
    }

    // Out-of-range indexes give null instead of throwing, e.g. index 3 with _numFlds 3.
    if (index < 0 || index >= _numFlds)
    {
      return null;
    }
    else
    {
      return _fldInfo[index].szName;
    }
  }


  // **********************************************************************
  private void _loadFieldInfo()throws DKDatastoreAccessError
  {
    if (PUtilOD.traceOn) { PUtilOD.traceEntry("server.PAppGrpDefOD._loadFieldInfo().."); }

    _fldInfo = new PFieldStructOD[_numFlds];

    if (PUtilOD.traceOn) { PUtilOD.traceln("  calling: cNativeLoadAppGrpFieldInfo(_hSession,_agID)"); }
    int rc=0;
    synchronized (_handle)
    {
      // The handle wraps the session number as an Integer, which is unboxed for the native call.
      int hSession = ((Integer)_handle.handle()).intValue();

      if (PUtilOD.traceOn) { PUtilOD.traceln("  _hSession="+hSession+", _agID="+_agID); }
      rc = cNativeLoadAppGrpFieldInfo(hSession, _agID);
    }

    if (PUtilOD.traceOn) { PUtilOD.traceln("  cNativeLoadAppGrpFieldInfo returned RC="+rc); }

    if (rc != 0)
    {
      int erno = 0;
      String errMsg = "";
      // Maps the native rc to an error number and message: -15 keeps rc and its OD message, -14
      // uses message 427, and any other value, e.g. -3, becomes 384.
      switch(rc)
      {
        case -15:
          erno = rc; errMsg = DKMessageOD.getMessage(rc);
          break;
        case -14:
          erno = -14; errMsg = DKMessage.getMessage(427);
          break;
        default:
          erno = 384; errMsg = DKMessage.getMessage(384);
          break;
      }
      DKDatastoreAccessError e = new DKDatastoreAccessError(errMsg+":cNativeLoadAppGrpFieldInfo, rc = "+rc, erno);
      if (PUtilOD.traceOn) { PUtilOD.traceException(e); }
      // Clearing the partly loaded array makes the next lookup run the load again.
      _fldInfo = null;
      throw e;
    } // end if (rc != 0).

    if (PUtilOD.traceOn) { PUtilOD.traceExit("server.PAppGrpDefOD._loadFieldInfo().."); }
  } // end void _loadFieldInfo()


  // **********************************************************************
  protected void finalize() throws Throwable
  {
    super.finalize();
  } // end protected void finalize().


  // **********************************************************************
  static
  {
    // The native library must be loaded before cNativeLoadAppGrpFieldInfo can run; if loading
    // fails, initializing this class fails.
    System.loadLibrary( "cmbdsod81" );
  }


  // **********************************************************************
  // native method to load the field info of the application group
  // **********************************************************************
  private native int cNativeLoadAppGrpFieldInfo(int hSession, long agID);

} // end public class PAppGrpDefOD {.
