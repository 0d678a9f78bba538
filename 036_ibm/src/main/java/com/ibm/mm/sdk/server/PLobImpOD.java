package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKMessageOD;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.common.DKXDOAccessError;
import com.ibm.mm.sdk.common.DKXDOError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLobDataOD;
import com.ibm.mm.sdk.internal.PLobExtOD;
import com.ibm.mm.sdk.internal.PUtilOD;

/**
 * Large-object extension that forwards add, retrieve, update and delete of item parts to native
 * functions. Each native call is serialized on the datastore's connection handle, and negative
 * native return codes become DKXDOAccessError.
 */
public class PLobImpOD implements PLobExtOD, DKConstantOD, DKMessageIdOD
{
  // Update functions
  public final static short OVERWRITE = 1;
  public final static short NOOVERWRITE = 2;
  public final static short APPEND = 3;

 //
  // private data members
  //
  private dkDatastore _ds;
  private String _extName;
  private int _hSession;

  public PLobImpOD(dkDatastore aDs) throws DKException, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("**constructor for server.PLobImpOD(ds)..ds="+aDs);

    _ds = aDs;
    _extName = "PLobImpOD";

    // The connection handle must be an Integer, otherwise the cast throws ClassCastException. The
    // session value is cached and used by every native call.
    _hSession = ((Integer)_ds.connection().handle()).intValue();

    // Field initializers have already run, so this only restates 0. The entity id stays 0 until
    // setEntityId is called.
    _entityid = 0;
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("**constructor for server.PLobImpOD(ds)..");
  }

  public String getName() throws Exception { return _extName; }

  public void setName(String aName) throws Exception { _extName = aName; }
  
  public void setEntityId(long aEId) throws Exception { _entityid = aEId; }
  
  public void setDatastore(dkDatastore aDs) throws Exception 
  { 
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("**server.PLobImpOD.setDatastore(ds)..ds="+aDs);

    _ds = aDs; 

    // The cached session must be refreshed with the datastore. Otherwise native calls keep using
    // the old connection's session.
    _hSession = ((Integer)_ds.connection().handle()).intValue();
  
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("**server.PLobImpOD.setDatastore(ds)..");
  }

  /*--------------------------------------------------------------------------------*
   * Method:	add
   * Returns:	void
   * Input:	(1) pidPV: PidXDOOD
   *            (2) lobDataV: PLobDataOD
   * Output:	(1) pidPV: PidXDOOD
   * Descrip:	Add the content in lobDataV to the back end 
   *--------------------------------------------------------------------------------*/
  public synchronized void add(DKPidXDOOD aPidPV, PLobDataOD lobDataV) throws  DKException, Exception 
  { 
    // Check parameters
    if (PUtilOD.traceOn)
    {
      PUtilOD.traceEntry("server.PLobImpOD.add(pidPV,lobDataV)..");
      PUtilOD.traceln("pidPV="+aPidPV+", lobDataV="+lobDataV);
    }

    // Throws on a null pid or an empty primary id. Add does not check the part id, so 0 and
    // negative values reach the native call.
    isItemIdSet(aPidPV);

    // Get the dkPidXDO information
    String wItemId = aPidPV.getPrimaryId();
    int wType = aPidPV.getType();
    // When the part id is 0, the native return value is written back as the part id after a
    // successful call. For example, a return of 3 sets part id 3. A nonzero part id is left
    // unchanged.
    int wPartId = aPidPV.getPartId();

    // return code
    int wRc = 0;

    try
    {
      // Only types 8 and 4 are accepted. This DKXDOError propagates unchanged, because the catch
      // below handles only OutOfMemoryError.
      if ((wType != 8) && (wType != 4))
        throw new DKXDOError(DKMessage.getMessage(341),
			    341);

      // Empty content is rejected before the lock is taken, so nothing reaches the native layer.
      if (!(lobDataV.isSet()))
        throw new DKXDOError(DKMessage.getMessage(350),
			    350);

      // Trace the parameters
      if (PUtilOD.traceOn)
      {
        PUtilOD.traceln(" itemId=>"+wItemId+"<=");
        PUtilOD.traceln(" type="+wType);
      }

      // Use the handle to synchronize access
      DKHandle wHandle = _ds.connection();

      // The method-level lock only covers this instance. Locking the connection handle as well
      // keeps other objects sharing the same connection from entering the native layer at the same
      // time.
      if (PUtilOD.traceOn)
        PUtilOD.traceln("^^^waiting for _handle...");
      // Started before the handle lock is taken, so the first elapsed time measures lock waiting.
      // Only a nonzero wait is logged.
      long wTimer = PUtilOD.startTimer();

      // Synchronize access to ds handle
      synchronized (wHandle)
      {
        if (PUtilOD.tracePerf)
        {
          long wDelta = PUtilOD.getElapsedTime(wTimer);
          if (wDelta > 0)
            PUtilOD.perf_traceln(" waited "+wDelta+"ms for _handle");
        }

        // Call the native function
        // trace parms
        _rc = 0;
        // _rc is reset with this field before every native call, so HandleJNIErrors reports codes
        // from this call and not a stale earlier one. The reset must stay inside the handle lock,
        // before the call.
        _extrc = 0;
        if (PUtilOD.traceOn)
          PUtilOD.traceln(" Calling native code updateObjectFromBuffer()...partId="+wPartId+", type="+wType);
        long wTimer2 = PUtilOD.startTimer();
        // Type 4 always uses action 5. Other accepted types use 1 here, 2 in delete and 3 in
        // update.
        wRc = updateObjectFromBuffer(_hSession, ((wType == 4)?5:1),
                               wItemId, wPartId, lobDataV.getContentV(),_entityid,0);
        if (PUtilOD.tracePerf)
        {
          long wDelta2 = PUtilOD.getElapsedTime(wTimer2);
          if (wDelta2 > 0)
            PUtilOD.perf_traceln("updateObjectFromBuffer: "+wDelta2+"ms");
        }
        if (PUtilOD.traceOn)
          PUtilOD.traceln(" updateObjectFromBuffer() returned ret="+wRc);
      } //synchronized
    } //try
    catch (OutOfMemoryError wE)
    {
      // Make sure out of memory error is caught
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  inside catch of OutOfMemmoryError");
      // An OutOfMemoryError during the call is turned into a checked DKXDOAccessError with message
      // 427. The native code -14 maps to the same message.
      DKException wDKEx = new DKXDOAccessError(DKMessage.getMessage(427),
                                               427);
      throw wDKEx;
    } //catch

    // Handle any errors from the native function
    HandleJNIErrors(wRc, 367);

    // Update the part id object
    if (wPartId == 0)
      aPidPV.setPartId(wRc);
    // The buffer now matches what was stored, so it is marked unchanged. Skipping this makes a
    // later del(false, ...) retrieve the content again.
    lobDataV.setContentChanged(false);

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("server.PLobImpOD.add(pidPV,lobDataV)..");
  }

  /*--------------------------------------------------------------------------------*
   * Method:	add
   * Returns:	void
   * Input:	(1) pidPV: PidXDOOD
   *            (2) extension: Object
   * Output:	(1) pidPV: PidXDOOD
   * Descrip:	Add the content to the back end 
   *--------------------------------------------------------------------------------*/
  public synchronized void add(DKPidXDOOD aPidPV, Object extension) throws  DKException, Exception 
  { 
    // Check parameters
    if (PUtilOD.traceOn)
    {
      PUtilOD.traceEntry("server.PLobImpOD.add(pidPV,extension)..");
      PUtilOD.traceln("pidPV="+aPidPV+", extension="+extension);
    }

    // Same rules as the buffer overload, but the object is passed through as is. There is no
    // set-content check and no content flag to clear.
    isItemIdSet(aPidPV);

    // Get the dkPidXDO information
    String wItemId = aPidPV.getPrimaryId();
    int wType = aPidPV.getType();
    int wPartId = aPidPV.getPartId();

    // return code
    int wRc = 0;

    try
    {
      // Rejected types report message 303 here, whereas every other type check in this class uses
      // 341.
      if ((wType != 8) && (wType != 4))
        throw new DKXDOError(DKMessage.getMessage(303),
			     303);

      // Trace the parameters
      if (PUtilOD.traceOn)
      {
        PUtilOD.traceln(" itemId=>"+wItemId+"<=");
        PUtilOD.traceln(" type="+wType);
      }

      // Use the handle to synchronize access
      DKHandle wHandle = _ds.connection();

      if (PUtilOD.traceOn)
        PUtilOD.traceln("^^^waiting for _handle...");
      long wTimer = PUtilOD.startTimer();
      // Synchronize access to ds handle
      synchronized (wHandle)
      {
        // Call the native function
        // trace parms
        _rc = 0;
        _extrc = 0;
        if (PUtilOD.tracePerf)
        {
          long wDelta = PUtilOD.getElapsedTime(wTimer);
          if (wDelta > 0)
            PUtilOD.perf_traceln(" waited "+wDelta+"ms for _handle");
        }
        long wTimer2 = PUtilOD.startTimer();
        if (PUtilOD.traceOn)
          PUtilOD.traceln(" Calling native code updateObjectromObject()...partId="+wPartId+", type="+wType);
        wRc = updateObjectFromObject(_hSession, ((wType == 4)?5:1), 
                               wItemId, wPartId, extension,_entityid,0);
        if (PUtilOD.tracePerf)
        {
          long wDelta2 = PUtilOD.getElapsedTime(wTimer2);
          if (wDelta2 > 0)
            PUtilOD.perf_traceln("updateObjectFromObject: "+wDelta2+"ms");
        }
        if (PUtilOD.traceOn)
          PUtilOD.traceln(" updateObjectFromObject() returned ret="+wRc);
      } //synchronized
    } //try
    catch (OutOfMemoryError wE)
    {
      // Make sure out of memory error is caught
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  inside catch of OutOfMemmoryError");
      DKException wDKEx = new DKXDOAccessError(DKMessage.getMessage(427),
                                               427);
      throw wDKEx;
    } //catch

    // Handle any errors from the native function
    HandleJNIErrors(wRc, 367);

    // Update the part id object
    if (wPartId == 0)
      aPidPV.setPartId(wRc);

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("server.PLobImpOD.add(pidPV,extension)..");
  }

  /*--------------------------------------------------------------------------------*
   * Method:	add
   * Returns:	void
   * Input:	(1) aFileName: String
   *            (2) pidPV: PidXDOOD
   *            (3) lobDataV: PLobDataOD
   * Output:	(1) none
   * Descrip:	Not supported, always throws a DKXDOError
   *--------------------------------------------------------------------------------*/
  public synchronized void add(String aFileName, DKPidXDOOD aPidPV, PLobDataOD lobDataV) throws  DKException, Exception 
  { 
    // This overload never writes anything. It always throws, whatever the arguments.
    DKException wDKEx = new DKXDOError(DKMessage.getMessage(341),
		                       341);
    throw wDKEx;
  }

  /*--------------------------------------------------------------------------------*
   * Method:	retrieve
   * Returns:	void
   * Input:	(1) pidPV: PidXDOOD
   *            (2) lobDataV: PLobDataOD
   *            (3) blobV: DKBlobOD
   * Output:	(1) lobDataV: PLobDataOD
   * Descrip:	Retrieve the content from the back end, and return it in lobDataV
   *--------------------------------------------------------------------------------*/
  public synchronized void retrieve(DKPidXDOOD aPidPV, 
                                    PLobDataOD lobDataV, 
                                    DKBlobOD aBlob)
                                    throws DKException, Exception
  { 
    // Trace parms
    if (PUtilOD.traceOn)
    {
      PUtilOD.traceEntry("server.PLobImpOD.retrieve(pidPV,lobDataV,blobOD)..");
      PUtilOD.traceln("  pidPV="+aPidPV+", lobDataV="+lobDataV+", blobOD="+aBlob);
    }

    // get the dkPidXDO data
    String wItemId = aPidPV.getPrimaryId();
    int wType = aPidPV.getType();
    int wPartId = aPidPV.getPartId();

    // return code
    int wRc = 0;

    // Reset lobDataV to its null version if not already there
    if (!(lobDataV.isNullV()))
      lobDataV.setNullV(); 

    // check for correct id type
    if ( !(isItemIdSet(aPidPV)) || !(isPartIdSet(aPidPV)))
      return;

    // lobDataV has already been reset to its null version at this point. If validation throws
    // here, the caller's previous content is still gone.
    try
    {
      // trace parms
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  object type is: "+aPidPV.getObjectType());
      if (PUtilOD.traceOn)
        PUtilOD.traceln(" itemId=>"+wItemId+"<=");
      if (PUtilOD.traceOn)
        PUtilOD.traceln(" type="+wType);
      if (PUtilOD.traceOn)
        PUtilOD.traceln(" entityid="+_entityid);

      // Use the handle to synchronize access
      DKHandle wHandle = _ds.connection();
      if (PUtilOD.traceOn)
        PUtilOD.traceln("^^^waiting for _handle...");
      long wTimer = PUtilOD.startTimer();

      synchronized (wHandle)
      {
        // Call the native function
        _rc = 0;
        _extrc = 0;
        if (PUtilOD.tracePerf)
        {
          long wDelta = PUtilOD.getElapsedTime(wTimer);
          if (wDelta > 0)
            PUtilOD.perf_traceln(" waited "+wDelta+"ms for _handle");
        }
        long wTimer2 = PUtilOD.startTimer();
        if (PUtilOD.traceOn)
          PUtilOD.traceln(" Calling native code retrieveObject()...partId="+
            wPartId+", type="+wType);
        // An empty file name makes the native call fill lobDataV and aBlob. The int part id is
        // widened to the long parameter.
        wRc = retrieveObject(_hSession,_ds.datastoreName(), wItemId, "", wPartId, wType, lobDataV, aBlob,_entityid,0);
        if (PUtilOD.tracePerf)
        {
          long wDelta2 = PUtilOD.getElapsedTime(wTimer2);
          if (wDelta2 > 0)
            PUtilOD.perf_traceln("retrieveObject: "+wDelta2+"ms");
        }
        if (PUtilOD.traceOn)
          PUtilOD.traceln(" retrieveObject() returned ret="+wRc);
      } //synchronized
    } //try
    catch (OutOfMemoryError wE)
    {
      // Make sure out of memory error is caught
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  inside catch of OutOfMemmoryError");
      DKException wDKEx = new DKXDOAccessError(DKMessage.getMessage(427),
                                               427);
      throw wDKEx;
    } //catch

    // Handle any errors from the native function
    HandleJNIErrors(wRc, 368);

    // Mark the content as set and unchanged
    lobDataV.setContentSet(true);
    lobDataV.setContentChanged(false);

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("server.PLobImpOD.retrieve(pidPV,lobDataV,blobOD)..");
  }

  /*--------------------------------------------------------------------------------*
   * Method:	retrieve
   * Returns:	void
   * Input:	(1) aFileName: String
   *            (2) pidPV: PidXDOOD
   *            (3) lobDataV: PLobDataOD
   *            (4) blobV: DKBlobOD
   * Output:	(1) none
   * Descrip:	Retrieve the content and store in a file
   *--------------------------------------------------------------------------------*/
  public synchronized void retrieve(String aFileName, 
                                    DKPidXDOOD aPidPV, 
                                    PLobDataOD lobDataV, 
                                    DKBlobOD aBlob)
                                     throws DKException, Exception
  { 
    // Trace parms
    if (PUtilOD.traceOn)
    {
      PUtilOD.traceEntry("server.PLobImpOD.retrieve(aFileName,pidPV,lobDataV,blobOD)..");
      PUtilOD.traceln("  aFileName=>"+aFileName+"<=, pidPV="+aPidPV+", lobDataV="+lobDataV+", blobOD="+aBlob);
    }

    // get the dkPidXDO data
    String wItemId = aPidPV.getPrimaryId();
    int wType = aPidPV.getType();
    int wPartId = aPidPV.getPartId();

    // return code
    int wRc = 0;

    // Reset lobDataV to its null version if not already there
    if (!(lobDataV.isNullV()))
      lobDataV.setNullV(); 

    // check for correct id type
    if ( !(isItemIdSet(aPidPV)) || !(isPartIdSet(aPidPV)))
      return;

    try
    {
      // Trace parms
      if (PUtilOD.traceOn)
        PUtilOD.traceln(" object type is: "+aPidPV.getObjectType());
      if (PUtilOD.traceOn)
        PUtilOD.traceln(" itemId=>"+wItemId+"<=");
      if (PUtilOD.traceOn)
        PUtilOD.traceln(" type="+wType);
      if (PUtilOD.traceOn)
        PUtilOD.traceln(" entityid="+_entityid);

      // Use the handle to synchronize access
      DKHandle wHandle = _ds.connection();
      if (PUtilOD.traceOn)
        PUtilOD.traceln("^^^waiting for _handle...");
      long wTimer = PUtilOD.startTimer();
      synchronized (wHandle)
      {
        // Call the native function
        // trace parms
        _rc = 0;
        _extrc = 0;
        if (PUtilOD.tracePerf)
        {
          long wDelta = PUtilOD.getElapsedTime(wTimer);
          if (wDelta > 0)
            PUtilOD.perf_traceln(" waited "+wDelta+"ms for _handle");
        }
        long wTimer2 = PUtilOD.startTimer();
        if (PUtilOD.traceOn)
          PUtilOD.traceln(" Calling native code retrieveObject()...partId="+
            wPartId+", type="+wType);
        // The content is directed to aFileName, and afterwards lobDataV is marked as not set.
        // Callers must not expect the bytes in the buffer after this call.
        wRc = retrieveObject(_hSession, _ds.datastoreName(), wItemId, aFileName, wPartId, wType, lobDataV, aBlob,_entityid,0);
        if (PUtilOD.tracePerf)
        {
          long wDelta2 = PUtilOD.getElapsedTime(wTimer2);
          if (wDelta2 > 0)
            PUtilOD.perf_traceln("retrieveObject: "+wDelta2+"ms");
        }
        if (PUtilOD.traceOn)
          PUtilOD.traceln(" retrieveObject() returned ret="+wRc);
      } //synchronized
    } //try
    catch (OutOfMemoryError wE)
    {
      // Make sure out of memory error is caught
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  inside catch of OutOfMemmoryError");
      DKException wDKEx = new DKXDOAccessError(DKMessage.getMessage(427),
                                               427);
      throw wDKEx;
    } //catch

    // Handle any errors from the native function
    HandleJNIErrors(wRc, 368);

    // Mark the content as not set and unchanged
    lobDataV.setContentSet(false);
    lobDataV.setContentChanged(false);

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("server.PLobImpOD.retrieve(aFileName,pidPV,lobDataV,blobOD)..");
  }

  /*--------------------------------------------------------------------------------*
   * Method:	delete
   * Returns:	void
   * Input:	(1) pidPV: PidXDOOD
   *            (2) lobDataV: PLobDataOD
   * Output:	(1) none
   * Descrip:	Delete the object identified by pidPV
   *--------------------------------------------------------------------------------*/
  private synchronized void delete(DKPidXDOOD aPidPV, PLobDataOD lobDataV) throws  DKException, Exception 
  { 
    // Check parameters
    if (PUtilOD.traceOn)
    {
      PUtilOD.traceEntry("server.PLobImpOD.delete(pidPV,lobDataV)..");
      PUtilOD.traceln("  pidPV="+aPidPV+", lobDataV="+lobDataV);
    }

    // Delete requires a part id of 0 or more, unlike add.
    isItemIdSet(aPidPV);
    isPartIdSet(aPidPV);

    // get the object id
    String wItemId = aPidPV.getPrimaryId();

    // get the type and part id
    int wType = aPidPV.getType();
    int wPartId = aPidPV.getPartId();

    // return code
    int wRc = 0;

    try
    {
      // Check type
      if ((wType != 8) && (wType != 4))
        throw new DKXDOError(DKMessage.getMessage(341),
                             341);

      if (PUtilOD.traceOn)
        PUtilOD.traceln(" Calling native code updateObjectFromBuffer()...partId="+wPartId+", type="+wType);
      if (PUtilOD.traceOn)
        PUtilOD.traceln(" itemId=>"+wItemId+"<=");
      if (PUtilOD.traceOn)
        PUtilOD.traceln(" type="+wType);

      // Use the handle to synchronize access
      DKHandle wHandle = _ds.connection();
      if (PUtilOD.traceOn)
        PUtilOD.traceln("^^^waiting for _handle...");
      long wTimer = PUtilOD.startTimer();
      synchronized (wHandle)
      {
        // Call the native function
        // trace parms
        _rc = 0;
        _extrc = 0;
        if (PUtilOD.tracePerf)
        {
          long wDelta = PUtilOD.getElapsedTime(wTimer);
          if (wDelta > 0)
            PUtilOD.perf_traceln(" waited "+wDelta+"ms for _handle");
        }
        long wTimer2 = PUtilOD.startTimer();
        if (PUtilOD.traceOn)
          PUtilOD.traceln(" Calling native code updateObjectFromBuffer()...partId="+wPartId+", type="+wType);
        // The buffer is passed even on delete. For type 4 the action is 4, otherwise 2.
        wRc = updateObjectFromBuffer(_hSession, ((wType == 4) ? 4 : 2),
                               wItemId, wPartId, lobDataV.getContentV(),_entityid,0);
        if (PUtilOD.tracePerf)
        {
          long wDelta2 = PUtilOD.getElapsedTime(wTimer2);
          if (wDelta2 > 0)
            PUtilOD.perf_traceln("updateObjectFromBuffer: "+wDelta2+"ms");
        }
        if (PUtilOD.traceOn)
          PUtilOD.traceln(" updateObjectFromBuffer() returned ret="+wRc);
      } //synchronized
    } //try
    catch (OutOfMemoryError wE)
    {
      // Make sure out of memory error is caught
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  inside catch of OutOfMemmoryError");
      DKException wDKEx = new DKXDOAccessError(DKMessage.getMessage(427),
                                               427);
      throw wDKEx;
    } //catch

    // Handle any errors from the native function
    HandleJNIErrors(wRc, 349);

    // Content is no longer marked as changed
    lobDataV.setContentChanged(false);

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("server.PLobImpOD.delete(pidPV,lobDataV)..");
  }

  /*--------------------------------------------------------------------------------*
   * Method:	delete
   * Returns:	void
   * Input:	(1) pidPV: PidXDOOD
   *            (2) extension: Object
   * Output:	(1) none
   * Descrip:	Delete the object identified by pidPV
   *--------------------------------------------------------------------------------*/
  private synchronized void delete(DKPidXDOOD aPidPV, Object extension) throws  DKException, Exception 
  { 
    // Check parameters
    if (PUtilOD.traceOn)
    {
      PUtilOD.traceEntry("server.PLobImpOD.delete(pidPV,extension)..");
      PUtilOD.traceln("  pidPV="+aPidPV+", extension="+extension);
    }

    isItemIdSet(aPidPV);
    isPartIdSet(aPidPV);

    // get the object id
    String wItemId = aPidPV.getPrimaryId();

    // get the type and part id
    int wType = aPidPV.getType();
    int wPartId = aPidPV.getPartId();

    // return code
    int wRc = 0;

    try
    {
      // Check type
      if ((wType != 8) && (wType != 4))
        throw new DKXDOError(DKMessage.getMessage(341),
                             341);

      // Trace parms
      if (PUtilOD.traceOn)
        PUtilOD.traceln(" itemId=>"+wItemId+"<=");
      if (PUtilOD.traceOn)
        PUtilOD.traceln(" type="+wType);

      // Use the handle to synchronize access
      DKHandle wHandle = _ds.connection();
      if (PUtilOD.traceOn)
        PUtilOD.traceln("^^^waiting for _handle...");
      long wTimer = PUtilOD.startTimer();
      synchronized (wHandle)
      {
        // Call the native function
        // trace parms
        _rc = 0;
        _extrc = 0;
        if (PUtilOD.tracePerf)
        {
          long wDelta = PUtilOD.getElapsedTime(wTimer);
          if (wDelta > 0)
            PUtilOD.perf_traceln(" waited "+wDelta+"ms for _handle");
        }
        long wTimer2 = PUtilOD.startTimer();
        if (PUtilOD.traceOn)
          PUtilOD.traceln(" Calling native code updateObjectFromObject()...partId="+wPartId+", type="+wType);
        wRc = updateObjectFromObject(_hSession, ((wType == 4)?4:2),
                               wItemId, wPartId, extension,_entityid,0);
        if (PUtilOD.tracePerf)
        {
          long wDelta2 = PUtilOD.getElapsedTime(wTimer2);
          if (wDelta2 > 0)
            PUtilOD.perf_traceln("updateObjectFromObject: "+wDelta2+"ms");
        }
        if (PUtilOD.traceOn)
          PUtilOD.traceln(" updateObjectFromObject() returned ret="+wRc);
      } //synchronized
    } //try
    catch (OutOfMemoryError wE)
    {
      // Make sure out of memory error is caught
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  inside catch of OutOfMemmoryError");
      DKException wDKEx = new DKXDOAccessError(DKMessage.getMessage(427),
                                               427);
      throw wDKEx;
    } //catch

    // Handle any errors from the native function
    HandleJNIErrors(wRc, 349);

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("server.PLobImpOD.delete(pidPV,extension)..");
  }

  /*--------------------------------------------------------------------------------*
   * Method:	del
   * Returns:	void
   * Input:	(1) flush: boolean
   *            (2) pidPV: PidXDOOD
   *            (3) lobDataV: PLobDataOD
   *            (4) blobOD: DKBlobOD
   * Output:	(1) none
   * Descrip:	Delete the object identified by pidPV.  This method also handles the
   *            the flush of content depending on the flush parameter
   *--------------------------------------------------------------------------------*/
  public synchronized void del(boolean flush, DKPidXDOOD aPidPV, PLobDataOD lobDataV, DKBlobOD aBlob) throws DKException, Exception
  { 
    if (PUtilOD.traceOn)
    {
      PUtilOD.traceEntry("server.PLobImpOD.del(flush,pidPV,lobDataV,blobOD)..");
      PUtilOD.traceln("  flush="+flush+", pidPV="+aPidPV+", lobDataV="+lobDataV+
        ", blobOD="+aBlob);
    }

    // With flush, the stored object is deleted and the local copy discarded. Nothing is retrieved
    // first.
    if (flush)
    {
      // flush = true, no need to retrieve the content first
      delete(aPidPV, lobDataV);

      // flush the contents of this PLobDataOD object
      lobDataV.flush();
    }
    else
    {
      //  flush is false
      //  retrieve content first (if needed)
      if (!(lobDataV.isSet()) || lobDataV.isContentChanged())
      {
        // The retrieve must come before the delete, because afterwards there is nothing left to
        // fetch. It runs only if the content is not set or has local changes, so lobDataV ends up
        // holding the stored content.
        retrieve(aPidPV, lobDataV, aBlob);
      }

      // delete the content
      delete(aPidPV, lobDataV);
    }

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("server.PLobImpOD.del(flush,pidPV,lobDataV,blobOD)..");
  }

   /*--------------------------------------------------------------------------------*
   * Method:	del
   * Returns:	void
   * Input:	(1) flush: boolean
   *            (2) pidPV: PidXDOOD
   *            (3) extension: Object
   *            (4) blobOD: DKBlobOD
   * Output:	(1) none
   * Descrip:	Delete the object identified by pidPV.  The object is deleted
   *            regardless of the flush parameter
   *--------------------------------------------------------------------------------*/
  public synchronized void del(boolean flush, DKPidXDOOD aPidPV, Object extension, DKBlobOD aBlob) throws DKException, Exception
  { 
    if (PUtilOD.traceOn)
    {
      PUtilOD.traceEntry("server.PLobImpOD.del(flush,pidPV,extension,blobOD)..");
      PUtilOD.traceln("  flush="+flush+", pidPV="+aPidPV+", extension="+extension+
        ", blobOD="+aBlob);
    }

    // Both branches do the same thing. flush has no effect for this overload, and no content is
    // retrieved before the delete.
    if (flush)
    {
      // flush = true, no need to retrieve the content first
      delete(aPidPV, extension);
    }
    else
    {
      delete(aPidPV, extension);
    }

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("server.PLobImpOD.del(flush,pidPV,extension,blobOD)..");
  }

  /*--------------------------------------------------------------------------------*
   * Method:	update
   * Returns:	void
   * Input:	(1) pidPV: PidXDOOD
   *            (2) lobDataV: PLobDataOD
   * Output:	(1) none
   * Descrip:	Update the object identified by pidPV with the content in lobDataV
   *--------------------------------------------------------------------------------*/
  public synchronized void update(DKPidXDOOD aPidPV, PLobDataOD lobDataV) throws  DKException, Exception 
  { 
    // Check parameters
    if (PUtilOD.traceOn)
    {
      PUtilOD.traceEntry("server.PLobImpOD.update(pidPV,lobDataV)..");
      PUtilOD.traceln("pidPV="+aPidPV+", lobDataV="+lobDataV);
    }
    // Both the item id and the part id are validated before any content check, so a bad pid is
    // reported ahead of missing content.
    isItemIdSet(aPidPV);
    isPartIdSet(aPidPV);

    // Get the dkPidXDO information
    String wItemId = aPidPV.getPrimaryId();
    int wType = aPidPV.getType();
    int wPartId = aPidPV.getPartId();

    // return code
    int wRc = 0;

    try
    {
      if ((wType != 8) && (wType != 4))
        throw new DKXDOError(DKMessage.getMessage(341),
			    341);

      // Update refuses to send an empty buffer. Use del() to remove content instead.
      if (!(lobDataV.isSet()))
        throw new DKXDOError(DKMessage.getMessage(350),
			    350);

      // Trace parms
      if (PUtilOD.traceOn)
      {
        PUtilOD.traceln(" itemId=>"+wItemId+"<=");
        PUtilOD.traceln(" type="+wType);
      }

      // Use the handle to synchronize access
      DKHandle wHandle = _ds.connection();

      if (PUtilOD.traceOn)
        PUtilOD.traceln("^^^waiting for _handle...");
      long wTimer = PUtilOD.startTimer();
      synchronized (wHandle)
      {
        if (PUtilOD.tracePerf)
        {
          long wDelta = PUtilOD.getElapsedTime(wTimer);
          if (wDelta > 0)
            PUtilOD.perf_traceln(" waited "+wDelta+"ms for _handle");
        }

        // Call the native function
        _rc = 0;
        _extrc = 0;
        // trace parms
        if (PUtilOD.traceOn)
          PUtilOD.traceln(" Calling native code updateObjectFromBuffer()...partId="+wPartId+", type="+wType);
        long wTimer2 = PUtilOD.startTimer();
        // Type 4 uses action 5, the same action add uses for that type. Other types use 3.
        wRc = updateObjectFromBuffer(_hSession, ((wType == 4)?5:3),
                               wItemId, wPartId, lobDataV.getContentV(),_entityid,0);
        if (PUtilOD.tracePerf)
        {
          long wDelta2 = PUtilOD.getElapsedTime(wTimer2);
          if (wDelta2 > 0)
            PUtilOD.perf_traceln("updateObjectFromBuffer: "+wDelta2+"ms");
        }
        if (PUtilOD.traceOn)
          PUtilOD.traceln(" updateObjectFromBuffer() returned ret="+wRc);
      } //synchronized
    } //try
    catch (OutOfMemoryError wE)
    {
      // Make sure out of memory error is caught
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  inside catch of OutOfMemmoryError");
      DKException wDKEx = new DKXDOAccessError(DKMessage.getMessage(427),
                                               427);
      throw wDKEx;
    } //catch

    // Handle any errors from the native function
    HandleJNIErrors(wRc, 369);

    // Content is no longer marked as changed
    lobDataV.setContentChanged(false);

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("server.PLobImpOD.update(pidPV,lobDataV)..");
  }

  /*--------------------------------------------------------------------------------*
   * Method:	update
   * Returns:	void
   * Input:	(1) pidPV: PidXDOOD
   *            (2) extension: Object
   * Output:	(1) none
   * Descrip:	Update the object identified by pidPV with the given content
   *--------------------------------------------------------------------------------*/
  public synchronized void update(DKPidXDOOD aPidPV, Object extension) throws  DKException, Exception 
  { 
    // Check parameters
    if (PUtilOD.traceOn)
    {
      PUtilOD.traceEntry("server.PLobImpOD.update(pidPV,extension)..");
      PUtilOD.traceln("pidPV="+aPidPV+", extension="+extension);
    }
    isItemIdSet(aPidPV);
    isPartIdSet(aPidPV);

    // Get the dkPidXDO information
    String wItemId = aPidPV.getPrimaryId();
    int wType = aPidPV.getType();
    int wPartId = aPidPV.getPartId();

    // return code
    int wRc = 0;

    try
    {
      if ((wType != 8) && (wType != 4))
        throw new DKXDOError(DKMessage.getMessage(341),
			    341);

      // Trace parms
      if (PUtilOD.traceOn)
      {
        PUtilOD.traceln(" itemId=>"+wItemId+"<=");
        PUtilOD.traceln(" type="+wType);
      }

      // Use the handle to synchronize access
      DKHandle wHandle = _ds.connection();

      if (PUtilOD.traceOn)
        PUtilOD.traceln("^^^waiting for _handle...");
      long wTimer = PUtilOD.startTimer();
      synchronized (wHandle)
      {
        if (PUtilOD.tracePerf)
        {
          long wDelta = PUtilOD.getElapsedTime(wTimer);
          if (wDelta > 0)
            PUtilOD.perf_traceln(" waited "+wDelta+"ms for _handle");
        }

        // Call the native function
        // trace parms
        _rc = 0;
        _extrc = 0;
        if (PUtilOD.traceOn)
          PUtilOD.traceln(" Calling native code updateObjectFromObject()...partId="+wPartId+", type="+wType);
        long wTimer2 = PUtilOD.startTimer();
        // No content-set check here; the object is forwarded as is. Only the native return code
        // decides success.
        wRc = updateObjectFromObject(_hSession, ((wType == 4)?5:3), 
                wItemId, wPartId, extension,_entityid,0);
        if (PUtilOD.tracePerf)
        {
          long wDelta2 = PUtilOD.getElapsedTime(wTimer2);
          if (wDelta2 > 0)
            PUtilOD.perf_traceln("updateObjectFromObject: "+wDelta2+"ms");
        }
        if (PUtilOD.traceOn)
          PUtilOD.traceln(" updateObjectFromObject() returned ret="+wRc);
      } //synchronized
    } //try
    catch (OutOfMemoryError wE)
    {
      // Make sure out of memory error is caught
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  inside catch of OutOfMemmoryError");
      DKException wDKEx = new DKXDOAccessError(DKMessage.getMessage(427),
                                               427);
      throw wDKEx;
    } //catch

    // Handle any errors from the native function
    HandleJNIErrors(wRc, 369);

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("server.PLobImpOD.update(pidPV,extension)..");
  }

  /*--------------------------------------------------------------------------------*
   * Method:	update
   * Returns:	void
   * Input:	(1) aFileName: String
   *            (2) pidPV: PidXDOOD
   *            (3) lobDataV: PLobDataOD
   * Output:	(1) none
   * Descrip:	Not supported, always throws a DKXDOError
   *--------------------------------------------------------------------------------*/
  public synchronized void update(String aFileName, DKPidXDOOD aPidPV, PLobDataOD lobDataV) throws  DKException, Exception 
  { 
    DKException wDKEx = new DKXDOError(DKMessage.getMessage(341),
		                       341);
    throw wDKEx;
  }

  /*--------------------------------------------------------------------------------*
   * Method:	isItemIdSet
   * Returns:	boolean
   * Input:	(1) pidPV: PidXDOOD
   * Output:	(1) none
   * Descrip:	Helper method to determine if the item id has been set in the PidXDOOD
              class.  
   *--------------------------------------------------------------------------------*/
  private boolean isItemIdSet(DKPidXDOOD aPidPV) throws DKException
  {
    // Never returns false: a null pid throws 344 and an empty primary id throws 390. A null
    // primary id fails with a NullPointerException at the equals call.
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("server.PLobImpOD.isItemIdSet(pidPV)..pidPV="+aPidPV);

    // Check if object is null
    if (aPidPV != null)
    {
      // check for item id
      if ((aPidPV.getPrimaryId()).equals(""))
      {
        throw new DKXDOError(DKMessage.getMessage(390), 
                           390);
      }
    }
    else
      throw new DKXDOError(DKMessage.getMessage(344), 
                           344);

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("server.PLobImpOD.isItemIdSet(pidPV)..return true");

    return true;
  }

  /*--------------------------------------------------------------------------------*
   * Method:	isPartIdSet
   * Returns:	boolean
   * Input:	(1) pidPV: PidXDOOD
   * Output:	(1) none
   * Descrip:	Helper method to determine if the part id has been set in the PidXDOOD
              class.  
   *--------------------------------------------------------------------------------*/
  private boolean isPartIdSet(DKPidXDOOD aPidPV) throws DKException
  {
    // Never returns false: a null pid throws 344 and a negative part id throws 424. Part id 0
    // passes.
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("server.PLobImpOD.isPartIdSet(pidPV)..pidPV="+aPidPV);

    // Check if the object is null
    if (aPidPV != null)
    {
      // check for correctly set part id
      // internal part id only allow >= 0 (no attr part)
      if (aPidPV.getPartId() < 0)  
      {  
        throw new DKXDOError(DKMessage.getMessage(424),
                                                  424);
      }       
    }
    else
      throw new DKXDOError(DKMessage.getMessage(344), 
                           344);

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("server.PLobImpOD.isPartIdSet(pidPV)..");

    return true;
  }

  //------------------  custom jni -------------------
  private void setRC(int aRc) { _rc = aRc; }

  private void setExtRC(int aRc) { _extrc = aRc; }

  private void HandleJNIErrors(int aRc, int aMsgId) throws DKException
  {
    // Only negative codes are failures. Zero and positive values are success and may carry a
    // result, which is how add() receives a new part id.
    if (aRc < 0)
    {
      // fallback texts when no message is found
      String srWriteOutFile=":DK_OD_RC_WRITE_OUTFILE";
      String srOpenOutFile=":DK_OD_RC_OPEN_OUTFILE";
      String srInvalidITemId=":DK_OD_RC_INVALID_ID";
      String srApplGrpNotFound=":DK_OD_RC_APPLGRP_NOTFOUND";
      String srOpenFolder=":DK_OD_RC_OPEN_FOLDER";
      String srRestoreHit=":DK_OD_RC_RESTORE_HIT";
      String srOpenDoc=":DK_OD_RC_OPEN_DOC";
      String srModifyView=":DK_OD_RC_MODIFY_VIEW";
      String srDeleteNotes=":DK_OD_RC_DELETE_NOTE";
      String srAddNotes=":DK_OD_RC_ADD_NOTE";
      String srRetrieveNotes=":DK_OD_RC_RETRIEVE_NOTES";

      String wSuperErrMsg="";
      // Codes -1 to -15 have their own message; -11 and anything below -15 fall to the caller's
      // aMsgId. For -1 to -13, the constant text above is used when the message lookup returns
      // null or empty. -14 and -15 have no such fallback.
      switch (aRc)
      {
        case -15:
          wSuperErrMsg = DKMessageOD.getMessage(2017);
          break;
        case -14:
          wSuperErrMsg = DKMessage.getMessage(427);
          break;
        case -13:
          wSuperErrMsg = DKMessageOD.getMessage(2029);
          if ((wSuperErrMsg == null) || (wSuperErrMsg.length() == 0))
            wSuperErrMsg = srWriteOutFile;
          break;
        case -12:
          wSuperErrMsg = DKMessageOD.getMessage(2028);
          if ((wSuperErrMsg == null) || (wSuperErrMsg.length() == 0))
            wSuperErrMsg = srOpenOutFile;
          break;
        case -10:
          wSuperErrMsg = DKMessageOD.getMessage(2027);
          if ((wSuperErrMsg == null) || (wSuperErrMsg.length() == 0))
            wSuperErrMsg = srInvalidITemId;
          break;
        case -9:
          wSuperErrMsg = DKMessageOD.getMessage(2026);
          if ((wSuperErrMsg == null) || (wSuperErrMsg.length() == 0))
            wSuperErrMsg = srApplGrpNotFound;
          break;
        case -8:
          wSuperErrMsg = DKMessageOD.getMessage(2025);
          if ((wSuperErrMsg == null) || (wSuperErrMsg.length() == 0))
            wSuperErrMsg = srOpenFolder;
          break;
        case -7:
          wSuperErrMsg = DKMessageOD.getMessage(2024);
          if ((wSuperErrMsg == null) || (wSuperErrMsg.length() == 0))
            wSuperErrMsg = srRestoreHit;
          break;
        case -6:
          wSuperErrMsg = DKMessageOD.getMessage(2023);
          if ((wSuperErrMsg == null) || (wSuperErrMsg.length() == 0))
            wSuperErrMsg = srOpenDoc;
          break;
        case -5:
          wSuperErrMsg = DKMessageOD.getMessage(2022);
          if ((wSuperErrMsg == null) || (wSuperErrMsg.length() == 0))
            wSuperErrMsg = srModifyView;
          break;
        case -4:
          wSuperErrMsg = DKMessageOD.getMessage(2021);
          // -4 shares the invalid-item-id fallback text with -10.
          if ((wSuperErrMsg == null) || (wSuperErrMsg.length() == 0))
            wSuperErrMsg = srInvalidITemId;
          break;
        case -3:
          wSuperErrMsg = DKMessageOD.getMessage(2020);
          if ((wSuperErrMsg == null) || (wSuperErrMsg.length() == 0))
            wSuperErrMsg = srDeleteNotes;
          break;
        case -2:
          wSuperErrMsg = DKMessageOD.getMessage(2019);
          if ((wSuperErrMsg == null) || (wSuperErrMsg.length() == 0))
            wSuperErrMsg = srAddNotes;
          break;
        case -1:
          wSuperErrMsg = DKMessageOD.getMessage(2018);
          if ((wSuperErrMsg == null) || (wSuperErrMsg.length() == 0))
            wSuperErrMsg = srRetrieveNotes;
          break;
        // The caller-supplied id differs per operation: 367 for add, 368 for retrieve, 349 for
        // delete and 369 for update.
        default:
          wSuperErrMsg = DKMessage.getMessage(aMsgId);
          break;
      }
      // Example: with aRc=-6, _rc=r and _extrc=e, the text is the -6 message followed by "
      // [RC=r(...), ExtRC=e(...)]". The brackets show the detail codes the native call stored, not
      // aRc.
      String wMsg = wSuperErrMsg+" [RC="+_rc+"("+PUtilOD.RC2Str(_rc)+")";
      wMsg += ", ExtRC="+_extrc+"("+PUtilOD.MsgID2Str(_extrc)+")]";
      String wStrRc = String.valueOf(aRc);
      // The exception always carries aMsgId and aRc, even when the text came from a specific
      // negative-code case.
      DKXDOAccessError wDKEx = new DKXDOAccessError(wMsg,aMsgId,wStrRc,aRc);
      if (PUtilOD.traceOn)
        PUtilOD.traceException(wDKEx);
      throw wDKEx;
    }
  }

  /*--------------------------------------------------------------------------------*
   * Method:	mimeType
   * Returns:	String
   * Input:	(1) none
   * Output:	(1) none
   * Descrip:	Return the mime type of the content
   *--------------------------------------------------------------------------------*/
  public synchronized String mimeType() throws DKException, Exception
  {
    if (PUtilOD.traceOn)
      PUtilOD.traceEntry("server.PLobImpOD.mimeType()..");

    // return code
    int wRc = 0;

    if (wRc != 0)
    {
      String wMsg = DKMessage.getMessage(394);
      String wExtRC = "ExtRC="+wRc;
      wMsg += " [RC="+String.valueOf(wRc)+","+wExtRC+"]";
      String wStrRc = String.valueOf(wRc);
      DKXDOAccessError wDKEx = new DKXDOAccessError(wMsg,
		  394,
                  wStrRc,wRc);
      throw wDKEx;
    }

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("server.PLobImpOD.mimeType().._mimeType=>"+_mimeType+"<=");

    return _mimeType;
  }

  /*--------------------------------------------------------------------------------*
   * Method:	getSize
   * Returns:	int
   * Input:	(1) pidPV: PidXDOOD
   *            (2) lobDataV: PLobDataOD
   * Output:	(1) none
   * Descrip:	Return the size of the content
   *--------------------------------------------------------------------------------*/
  public synchronized int getSize(DKPidXDOOD aPidPV, PLobDataOD lobDataV) throws DKException, Exception
  {
    // The size comes from the local data only. aPidPV is not consulted, and no native call is
    // made.
    return lobDataV.getSize();
  }

  /*--------------------------------------------------------------------------------*
   * Method:	openObject
   * Returns:	void
   * Input:	(1) pidPV: PidXDOOD
   *            (2) lobDataV: PLobDataOD
   * Output:	(1) none
   * Descrip:	Open the content associated with the object specified by pidPV
   *--------------------------------------------------------------------------------*/
  private synchronized void openObject(DKPidXDOOD aPidPV, PLobDataOD lobDataV) 
                                       throws DKException, Exception
  {
    if (PUtilOD.traceOn)
    {
      PUtilOD.traceEntry("server.PLobImpOD.openObject(pidPV,lobDataV)..");
      PUtilOD.traceln("pidPV="+aPidPV+", lobDataV="+lobDataV);
    }
    // get the dkPidXDO data
    String wItemId = aPidPV.getPrimaryId();
    int wType = aPidPV.getType();
    int wPartId = aPidPV.getPartId();

    // return code
    int wRc = 0;

    // check for correct id type
    if ( !(isItemIdSet(aPidPV)) || !(isPartIdSet(aPidPV)))
      return;

    // Trace parms
    if (PUtilOD.traceOn)
      PUtilOD.traceln(" itemId=>"+wItemId+"<=");
    if (PUtilOD.traceOn)
      PUtilOD.traceln(" type="+wType);

    // Use the handle to synchronize access
    DKHandle wHandle = _ds.connection();
    if (PUtilOD.traceOn)
      PUtilOD.traceln("^^^waiting for _handle...");
    long wTimer = PUtilOD.startTimer();

    // Call the native function
    synchronized (wHandle)
    {
      // Call the native function
      _rc = 0;
      _extrc = 0;
      if (PUtilOD.tracePerf)
      {
        long wDelta = PUtilOD.getElapsedTime(wTimer);
        if (wDelta > 0)
          PUtilOD.perf_traceln(" waited "+wDelta+"ms for _handle");
      }

      if (PUtilOD.traceOn)
        PUtilOD.traceln(" Calling native code openObjectNi()...partId="+wPartId+", type="+wType);
      // openObjectNi receives the handle and ids only. The entity id and the NLS handle are not
      // passed.
      wRc = openObjectNi(_hSession, wItemId, wPartId, wType, lobDataV);
    }

    if (PUtilOD.traceOn)
      PUtilOD.traceln(" openObjectNi() returned ret="+wRc);

    // Here any nonzero return counts as failure, unlike the negative-only rule in HandleJNIErrors.
    // The raw code fills both RC and ExtRC in the message.
    if (wRc != 0)
    {
      String wMsg = DKMessage.getMessage(394);
      String wExtRC = "ExtRC="+wRc;
      wMsg += " [RC="+String.valueOf(wRc)+","+wExtRC+"]";
      String wStrRc = String.valueOf(wRc);
      DKXDOAccessError wDKEx = new DKXDOAccessError(wMsg,
		  394,
                  wStrRc,wRc);
      throw wDKEx;
    }

    if (PUtilOD.traceOn)
      PUtilOD.traceExit("server.PLobImpOD.openObject(pidPV,lobDataV)..");
  }

  /*--------------------------------------------------------------------------------*
   * Method:	queryObject
   * Returns:	void
   * Input:	(1) pidPV: PidXDOOD
   *            (2) lobDataV: PLobDataOD
   * Output:	(1) none
   * Descrip:	Query the object identified by pidPV
   *--------------------------------------------------------------------------------*/
  private synchronized void queryObject(DKPidXDOOD aPidPV, PLobDataOD lobDataV) throws DKException, Exception
  {
    if (PUtilOD.traceOn)
    {
      PUtilOD.traceEntry("server.PLobImpOD.queryObject(pidPV,lobDataV)..");
      PUtilOD.traceln("pidPV="+aPidPV+", lobDataV="+lobDataV);
    }
    // get the dkPidXDO data
    String wItemId = aPidPV.getPrimaryId();
    int wType = aPidPV.getType();
    int wPartId = aPidPV.getPartId();

    // return code
    int wRc = 0;

    // Trace parms
    if (PUtilOD.traceOn)
      PUtilOD.traceln(" itemId=>"+wItemId+"<=");
    if (PUtilOD.traceOn)
      PUtilOD.traceln(" type="+wType);

    // Use the handle to synchronize access
    DKHandle wHandle = _ds.connection();
    if (PUtilOD.traceOn)
      PUtilOD.traceln("^^^waiting for _handle...");
    long wTimer = PUtilOD.startTimer();

    // Call the native function
    synchronized (wHandle)
    {
      // Call the native function
      _rc = 0;
      _extrc = 0;
      if (PUtilOD.tracePerf)
      {
        long wDelta = PUtilOD.getElapsedTime(wTimer);
        if (wDelta > 0)
          PUtilOD.perf_traceln(" waited "+wDelta+"ms for _handle");
      }

      if (PUtilOD.traceOn)
        PUtilOD.traceln(" Calling native code queryObjectNi()...partId="+wPartId+", type="+wType);
      // The ids are not validated before this call. An empty item id or negative part id reaches
      // the native layer directly.
      wRc = queryObjectNi(_hSession, wItemId, wPartId, wType);
    }

    if (PUtilOD.traceOn)
      PUtilOD.traceln(" queryObjectNi() returned ret="+wRc);

    // Any nonzero result is a failure reported with message 423. _rc and _extrc are not included
    // in the text.
    if (wRc != 0)
    {
      String wMsg = DKMessage.getMessage(423);
      String wExtRC = "ExtRC="+wRc;
      wMsg += " [RC="+String.valueOf(wRc)+","+wExtRC+"]";
      String wStrRc = String.valueOf(wRc);
      DKXDOAccessError wDKEx = new DKXDOAccessError(wMsg,
		  423,
                  wStrRc,wRc);
      throw wDKEx;
    }
    if (PUtilOD.traceOn)
      PUtilOD.traceExit("server.PLobImpOD.queryObject(pidPV,lobDataV)..");
  }  

  protected void finalize() throws Throwable
  {
    // Drops the datastore reference when the object is finalized. The native session is not closed
    // here.
    _ds = null;

    super.finalize();
  }

  //============================ jni section ===========================
  private native int retrieveObject(int aSession, 
                                    String aDsName,
                                    String aItemId, 
                                    String aFileName, 
                                    long aPartId,
                                    int aType, 
                                    PLobDataOD lobDataV,
                                    DKBlobOD blobV,
                                    long aEntityId,
                                    int aNLSHandle);

  /**
   * aAction selects the operation. The calls in this class pass 1, 2, 3, 4 or 5, chosen from the
   * type and the operation.
   */
  private native int updateObjectFromBuffer(int aSession, 
                                            int aAction, 
                                            String aItemId,
                                            int aPartId, 
                                            byte[] content, 
                                            long aEntityId,
                                            int aNLSHandle);

  private native int updateObjectFromObject(int aSession, 
                                            int aAction, 
                                            String aItemId,
                                            int aPartId, 
                                            Object content, 
                                            long aEntityId,
                                            int aNLSHandle);

  private native int queryObjectNi(int aSession, 
                                   String aItemId,
                                   int aPartId,
                                   int aType);

  private native int mimeTypeNi(int aSession);

  private native int openObjectNi(int aSession, 
                                    String aItemId, 
                                    int aPartId,
                                    int aType, 
                                    PLobDataOD lobDataV);

  /**
   * Runs once at class initialization. If the library cannot be loaded, an UnsatisfiedLinkError
   * escapes and the class cannot be used.
   */
  static
  {
    // load the shared library
    System.loadLibrary("cmbdsod81");
  }

  // private member variables
  private String _mimeType = new String("");         // Mimetype
  /**
   * Passed to every native update and retrieve call. It is 0 unless setEntityId was called.
   */
  private long _entityid = 0;                        // Entity id

  // return code
  private int _rc = 0;
  /**
   * Written per native call and read by HandleJNIErrors while the instance lock is still held.
   * Calls on one instance cannot mix up each other's codes.
   */
  private int _extrc = 0;

  private static final String copyright = 
"\n\nLicensed Materials - Property of Example Corp\n"+
"Example Content Manager Enterprise Edition V8  (program number 5724-B19)"+
"\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
"US Government Users Restricted Rights - Use, duplication or\n"+
"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


}
