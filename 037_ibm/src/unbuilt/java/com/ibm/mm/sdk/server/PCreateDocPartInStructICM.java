/*
 * Collects the parts added to a document item and carries them through a create call in steps.
 * store queues one part structure per added part, writes the base item data, then writes the part
 * count and each part record into the stored-procedure parameters. storeParts writes the queued
 * parts' content and sets their resource metadata. parse reads the server output back, checks that
 * the returned part count matches the document's part collection, and assigns part numbers. The
 * queued structures live in one vector shared by these methods; only clear empties it, so a second
 * store without clear queues the added parts again.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

public class PCreateDocPartInStructICM 
{

  private DKDatastoreICM dsICM;
  private DKDatastoreDefICM dsDefICM;
  private PLSUtilICM lsUtil; 
  
  protected static dkLog logger = DKLogAccessor.getInstance(PCreateDocPartInStructICM.class.getName());
  protected String lineSep   = DKConstant.DK_CM_LINE_SEPARATOR;
  protected StringBuffer trcBuf = new StringBuffer();

  /**
   * Holds one structure per added part. preparePartStructs fills it, and buildParts and storeParts
   * read it in insertion order.
   */
  private Vector vAddedPartInOutStruct = new Vector();
        
  public PCreateDocPartInStructICM(DKDatastoreICM dsICM, PLSUtilICM lsUtil)
    throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) 
          logger.trace_entry_exit("EnterPCreateDocPartInStructICM::PCreateDocPartInStructICM");
    this.dsICM     = dsICM;
    dsDefICM       = (DKDatastoreDefICM) dsICM.datastoreDef();
    this.lsUtil = lsUtil;
    if (logger.isEnabled_trace_entry_exit()) 
          logger.trace_entry_exit("Exit PCreateDocPartInStructICM::PCreateDocPartInStructICM");
  }
  
  /** 
   * Store Document specific data to Java-PSpParmICM
   *
   */
  public void store(
    PSpParmICM parm,
    DKDDO docDDO, 
    int  type, 
    boolean  addMode,
    Vector children,
    Vector tempParts,
    Vector tempAttrs,
    Vector changedDdos,
    int  icmCommand)
    throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) 
          logger.trace_entry_exit("Enter PCreateDocPartInStructICM::store");

    // Parts are queued first, then the base item is written with item index 1, and then the part
    // count and records are built from the queue.
    preparePartStructs(parm, docDDO, type, addMode, icmCommand);
    PBaseItemInStructICM base = new PBaseItemInStructICM(dsICM, lsUtil);
    base.store(parm, docDDO, type, addMode, children, tempParts, tempAttrs, changedDdos, icmCommand, 1);
    buildParts(parm);

    if (logger.isEnabled_trace_entry_exit()) 
          logger.trace_entry_exit("Exit PCreateDocPartInStructICM::store");
  }

  /** 
   * Prepare the part structures for the parts added to the document
   *
   */
  private void preparePartStructs(
    PSpParmICM parm,
    DKDDO docDDO,
    int  type,
    boolean  addMode, 
    int  icmCommand)
    throws DKException, Exception
  {
    PCreateResItemInStructICM  resItem = new PCreateResItemInStructICM (dsICM, lsUtil);
    // A dataId of 0 means the document has no DKParts attribute, so nothing is queued.
    short dataId = docDDO.dataId("DKParts");
    if (dataId != 0) {
      DKParts parts = (DKParts) docDDO.getData(dataId);
      // An empty collection queues nothing. Otherwise only the parts listed as added tracks are
      // queued, each cast to DKLobICM.
      if (parts.cardinality() == 0)  {
        return;
      }
      Object[] ddos = parts.listAddedTracks();
      for (int i=0; i<ddos.length; i++) {
        PPartInOutStructICM partStruct = new PPartInOutStructICM(resItem, parm, (DKLobICM)ddos[i], type, addMode, icmCommand);
        vAddedPartInOutStruct.add(partStruct);  
      }
    }
  }
  
  /**
   * Creates empty part records in parm prior to calling DB JNI's
   *
   */
  private void buildParts(
    PSpParmICM parm)
    throws DKException, Exception
  {
    int partsCount = vAddedPartInOutStruct.size();

    // The count is stored even when it is zero, so parameter 150 is always set; parse reads the
    // same parameter back.
    parm.store((short)150, (short)partsCount);

    if(partsCount == 0) 
      return;

    PPartInOutStructICM partStruct = null;
    for (int i = 0; i < partsCount; i++) {
      partStruct = (PPartInOutStructICM) vAddedPartInOutStruct.get(i);
      partStruct.build();
    }
  }
  
  /**
   * Store the loaded parts to disk
   *
   */
  public void storeParts()
    throws DKException, Exception 
  {
    PPartInOutStructICM  partStruct = null;
  
    // The create flow calls this after the prepare call and before the create call. For each
    // queued part it stores the content, sets the XDO class id, and marks the key values as the
    // attributes to update.
    for (int i=0; i<vAddedPartInOutStruct.size();i++) 
    {
      partStruct = (PPartInOutStructICM)vAddedPartInOutStruct.get(i);
      partStruct.store();
      DKLobICM lob = partStruct.getLob();
      lob.getResourceMeta().setXDOClassId(lsUtil.getXDOClassId ((DKLobICM)lob));      
      lob.getResourceMeta().setAttributesToUpdate(
                          lob.getResourceMeta().getKeyValues()
      );
    }
  }

  /** 
   * Retrieve document specific data from server and parse it into DDO
   * 
   */
  public void parse(
    DKDDO ddoSpec,
    PSpParmICM parm,
    Vector tempParts,
    int  t)
    throws DKException, Exception
  {
    short sVal1;
    DKSequentialCollection parts = null;

    // Get the DDO created parts
    lsUtil.extractDocOutStruct (ddoSpec, parm, tempParts, t);
    
    // This count from the server must equal the cardinality of the document's parts, where a null
    // collection counts as 0. For example, if the server returns 2 while the document holds 3
    // parts, error 3854 is thrown.
    sVal1 = parm.extractShort((short)150);
    if (logger.isEnabled_trace_entry_exit()) 
      logger.trace_entry_exit("Exit PLSUtilICM::extractDocOutStruct"+lineSep);
    parts = lsUtil.getParts(ddoSpec);

    short extRc = 0;
    if (parts == null) {
      extRc = 0;
    } else {
      extRc = (short) parts.cardinality();
    }

    if (sVal1 != extRc) {
      trcBuf.append ("PLSUtilICM::extractDocPartOutStruct::").append(lineSep);
      trcBuf.append ("DK_ICM_MSG_INTERNAL_ERROR").append(lineSep);
      trcBuf.append ("Explanation: Part cardinality of the documentDDO and the").
             append ("no of parts returned by the Library server do not match");
      logger.error (trcBuf.toString());
      trcBuf.setLength(0);
      DKException exception = new DKException(DKMessageICM.getMessage(
                         3854), 3854);
      throw exception;
    }

    // After the check above, a count of 0 also covers a null parts collection, so the iterator
    // below is never created on null.
    if (sVal1==0) {
      return;
    }
    DKLobICM lob = null;

    for (dkIterator iter = parts.createIterator(); iter.more(); ) {
      lob = (DKLobICM) iter.next(); 
      parm.extractShort((short)15).shortValue();
      // Each part in iteration order receives the part number read from parameter 149, and then
      // the rest of its output structure is extracted.
      int partNr = parm.extractInt((short)149);
      lob.setPartNumber (partNr);
      lsUtil.extractPartOutStruct(lob, parm, null, t);
    }
  }
  
  /**
   * Clear the memory buffer.
   *
   */
  public void clear() 
  {
    // Empties the queue so the next store starts with no part structures; the create flow clears
    // it after storeParts and after the create call.
    vAddedPartInOutStruct.clear();
  }
  
  /**
   * Looks up a class by name and rethrows a missing class as NoClassDefFoundError carrying the
   * same message.
   */
  static Class class$(String x0)
	{
	  try {
	    return Class.forName(x0);
	  } catch( ClassNotFoundException e) {
	      throw new NoClassDefFoundError(e.getMessage());
	  }
	}
}
