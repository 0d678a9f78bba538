package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.common.DKReplicaInfoICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKStorageManageInfoICM;
import com.ibm.mm.sdk.common.DKTextICM;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * This class is used when a CreateResItem tuple is built by a clientApp call
 *
 * 
 */
public class PCreateResItemInStructICM {

  protected StringBuffer trcBuf = new StringBuffer(50);
  // created before the datastore is known, recreated in the constructor
  private dkLog logger = new PLogAccessorICM(this.dsICM, PCreateResItemInStructICM.class.getName()).getLogger();
  protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;
  protected DKDatastoreICM dsICM;
  protected DKDatastoreDefICM dsDefICM;
  protected PSpParmICM spParms;    // Stored Procedure Parameters class
  protected PLSUtilICM LSUtil;     // Object Store Utility Functions
  protected PBaseItemInStructICM baseItemInStruct = null;

  private final static String copyright =
    "\n\n" + 
    "Licensed Materials - Property of Acme\n" +
    "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Acme Inc. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Acme Inc." +
    "\n\n";

  /**
   *  Constructor using a new PLSUtilICM for the datastore
   */
  public PCreateResItemInStructICM(DKDatastoreICM dsICM) throws DKException, Exception {

    this(dsICM, new PLSUtilICM(dsICM));

  }

  /**
   *  Constructor
   */
  public PCreateResItemInStructICM(DKDatastoreICM dsICM, PLSUtilICM LSUtil) 
    throws DKException, Exception {

    if(logger.isEnabled_trace_entry_exit())
    {
      trcBuf.append(dsICM).append(" Entry ").append("PCreateResItemInStructICM=>");
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }

    this.dsICM = dsICM;
    this.logger = new PLogAccessorICM(this.dsICM, PCreateResItemInStructICM.class.getName()).getLogger();
  
    // save datastore definition
    this.dsDefICM = (DKDatastoreDefICM) this.dsICM.datastoreDef();
    this.LSUtil = LSUtil;

    if(logger.isEnabled_trace_entry_exit())
    {
      trcBuf.append(this.dsICM).append(" Exit ").append("PCreateResItemInStructICM=>");
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }

  }


 /**
  * This method is used when a CreateResItem tuple is built by a clientApp call
  * @return none, all data goes into StoredProcedure parameter
  * @param PSpParmICM, DKDDO, int, boolean, Vector, Vector, Vector, Vector
  *        int, int
  */
  public void store( PSpParmICM spParm,
                   DKDDO ddo,
                   int option,
                   boolean crtNonMatchChildRef,
                   java.util.Vector key_names,
                   java.util.Vector key_values,
                   java.util.Vector key_types,
                   java.util.Vector ItemTypeAttrs,
                   int opCode,
                   int ddoType)
   throws   DKException, Exception

  {
    if(logger.isEnabled_trace_entry_exit()){
      trcBuf.append(dsICM).append(" Enter ").append("PCreateResItemInStructICM::store");    
      trcBuf.append("Parameters ::" + lineSep);
      trcBuf.append("option       = " + option + lineSep);
      trcBuf.append("objTokenFlag = " + crtNonMatchChildRef + lineSep);
      trcBuf.append("ddo          = " + ddo + lineSep);
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }

    if(logger.isEnabled_debug()) logger.debug("ICMTIEREF_INSTRUCT==>" + lineSep);

    // store base item and get/set itemtype view def
    //
    baseItemInStruct = new PBaseItemInStructICM( dsICM, LSUtil );

    // Must run first: it sets the item type view def that storeTIERef reads below.
    baseItemInStruct.store( spParm,
                            ddo,
                            option,
                            crtNonMatchChildRef,
                            key_names,
                            key_values,
                            key_types,
                            ItemTypeAttrs,
                            opCode,
                            ddoType);

    // Only these four opCodes get an object token, RM tuple, replicas and reference data; any
    // other opCode (such as 2 or 5) stores the base item alone.
    if ((opCode == 4 ) || 
        (opCode == 3 ) || 
        (opCode == 1 ) ||
        (opCode == 0 ) ) 
    {

      // Inside this block opCode is never 2 or 5, so the token is 1 exactly when
      // crtNonMatchChildRef is true.
      short bRetObjToken = getObjectToken(crtNonMatchChildRef, opCode);
      spParm.store((short) 173, bRetObjToken);
      if(logger.isEnabled_debug()) logger.debug("bRetObjToken        = " + bRetObjToken + lineSep);

      //store RM tuple
      //
      storeRMTuple(spParm, ddo, opCode);

      //storeReplicas
      //
      storeReplicas(spParm, ddo, opCode );

      //add reference-related data
      //
      storeTIERef(spParm, ddo, opCode, baseItemInStruct.getItemTypeViewDef());
    }

    if(logger.isEnabled_trace_entry_exit()){
        trcBuf.append(dsICM).append(" Exit ").append("PCreateResItemInStructICM::store");
        logger.trace(trcBuf.toString());
        trcBuf.setLength(0);
      }
  }

 /**
  * Stores the replica information. For opCodes 0, 2, 3 and 4 zero replicas
  * are stored; for opCode 1 every replica except the actual RM/collection
  * is stored with its RM code, collection id and priority.
  */
   private void storeReplicas(PSpParmICM spParm, DKDDO ddo, int opCode )
     throws DKException, Exception
  {
    DKReplicaInfoICM ri;
    DKRMInfoICM rm;

    // Cast before the opCode test, so the ddo must be a DKLobICM even for opCodes that store zero
    // replicas.
    DKLobICM lobic = (DKLobICM)ddo;
    if (      ( opCode == 0 ) || ( opCode == 3) ||
                 ( opCode == 4 ) || ( opCode == 2 ) )
                 {
                   short numReplicas = 0;
                   spParm.store((short) 181, numReplicas);
                   if(logger.isEnabled_debug()) logger.debug("Num Of replicas           = 0" + lineSep);
                 }
    else if (opCode == 1 ) 
    {

      ri = lobic.getReplicaInfo();
      // Example: cardinality 3 gives 2 replicas, read at positions 1 and 2; the actual
      // RM/collection is stored separately by storeRMTuple.
      short numReplicas  =  (short)(ri.cardinality()-1); // number of replicas must exclude actual RM/coll
      spParm.store((short) 181, numReplicas);
        for (int x=1;x<=numReplicas;++x) {
          rm = ri.getSpecificRMInfo(x);
          // RM code, collection id and priority are narrowed to short; each replica adds these
          // three values in this order.
          spParm.store((short) 161,       (short) rm.getRMCode());
          spParm.store((short) 162,       (short) rm.getCollectionId());
          spParm.store((short) 182,     (short) rm.getPriority());
        }
   }
 }

  /**
  * This method is used when a CreateResItem tuple is built by a clientApp call
  * This variant also takes the list of DDOs from the app
  * @return none, all data goes into StoredProcedure parameter
  * @param PSpParmICM, DKDDO, int, boolean, Vector, Vector, Vector, Vector
  *        int, DKSequentialCollection, int, int
  */
  public void store( PSpParmICM spParm,
                   DKDDO ddo,  // first ddo in list
                   int option,
                   boolean crtNonMatchChildRefAsInt,
                   java.util.Vector key_names,
                   java.util.Vector key_values,
                   java.util.Vector key_types,
                   java.util.Vector ItemTypeAttrs,
                   int opCode,
                   DKSequentialCollection list, // list of ddos from the app
                   int iter,
                   int ddoType)
   throws   DKException, Exception

  {

    if(logger.isEnabled_trace_entry_exit()){
      trcBuf.append(dsICM).append(" Enter ").append("PCreateResItemInStructICM::store");    
      trcBuf.append("Parameters ::" + lineSep);
      trcBuf.append("option       = " + option + lineSep);
      trcBuf.append("objTokenFlag = " + crtNonMatchChildRefAsInt + lineSep);
      trcBuf.append("ddo          = " + ddo + lineSep);
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }

    if(logger.isEnabled_debug()) logger.debug("ICMTIEREF_INSTRUCT==>" + lineSep);

    // store base item and get/set itemtype view def
    //
    baseItemInStruct = new PBaseItemInStructICM( dsICM, LSUtil );

    // Runs before storeTIERef, which needs the item type view def set here.
    baseItemInStruct.store(spParm,
                           ddo,
                           option,
                           crtNonMatchChildRefAsInt,
                           key_names,
                           key_values,
                           key_types,
                           ItemTypeAttrs,
                           opCode,
                           list,
                           iter,
                           ddoType);

    // Same rule as the single-DDO store: only these opCodes get the token, RM, replica and
    // reference data.
    if ((opCode == 4 ) || 
        (opCode == 3 ) || 
        (opCode == 1 ) ||
        (opCode == 0 ) ) 
    {
      short bRetObjToken = getObjectToken(crtNonMatchChildRefAsInt, opCode);
      spParm.store((short) 173, bRetObjToken);
      if(logger.isEnabled_debug()) logger.debug("bRetObjToken        = " + bRetObjToken + lineSep);

      //store RM tuple
      //
      storeRMTuple(spParm, ddo, opCode);

      //store replicas
      storeReplicas(spParm, ddo, opCode );

      //add reference-related data
      //
      storeTIERef(spParm, ddo, opCode, baseItemInStruct.getItemTypeViewDef() );
    }

    if(logger.isEnabled_trace_entry_exit()){
        trcBuf.append(dsICM).append(" Exit ").append("PCreateResItemInStructICM::store");
        logger.trace(trcBuf.toString());
        trcBuf.setLength(0);
      }
    }

 /**
  * Stores the actual RM code and collection id for the given opCode.
  * opCodes 2 and 3 have no RM tuple, collId=0 and rmCode=0 are stored.
  */
  protected void storeRMTuple(PSpParmICM spParm, DKDDO ddo, int opCode )
    throws DKException, Exception
  {
    DKReplicaInfoICM ri;
    DKRMInfoICM rm;

    DKLobICM lobic = (DKLobICM)ddo;

    // opCode 0 sends either zeros or validated storage management codes; see
    // storeRMTupleOnPrepCreateResItem.
    if (opCode == 0 ) {
      storeRMTupleOnPrepCreateResItem(spParm, lobic, opCode);
    }
    else
    if ((opCode == 3) || (opCode == 2) ) 
    {
      short rmCode = 0;
      short collId = 0;
      spParm.store((short) 174,  rmCode);
      spParm.store((short) 175,  collId);
      if(logger.isEnabled_debug()){
        String act = (opCode==3) ? "PREPUPRESITM" : "CRNONRESITEM";
        logger.debug("Action                   = "+ act + lineSep);
        logger.debug("sActualRMCode             = " + rmCode + lineSep);
        logger.debug("sActualSMSCollCode        = " + collId + lineSep);
      }
    }
    else 
    if ( (opCode == 1 ) || (opCode == 4 ) )
    {
      // For opCodes 1 and 4 the actual RM and collection come from the replica info, not from the
      // storage management extension.
      ri = lobic.getReplicaInfo();
      rm = ri.getRMInfo();
      spParm.store((short) 174,  (short) rm.getRMCode());
      spParm.store((short) 175,  (short) rm.getCollectionId());
      if(logger.isEnabled_debug())
        {
          logger.debug("sActualRMCode             = " + lobic.getRMCode() + lineSep);
          logger.debug("sActualSMSCollCode        = " + lobic.getCollCode() + lineSep);
	}

    }
  }

 /**
  * AddTIERef parms
  */
   protected void storeTIERef(PSpParmICM spParm, DKDDO ddo, int opCode, DKItemTypeViewDefICM tView)
   throws DKException, Exception

   {
     int isResSrcAGlobParm;

     // These opCodes always send a zero TIE flag and no reference struct.
     if ( (opCode == 0) ||  (opCode == 2) ||
          (opCode == 3) ) {
       spParm.store((short) 100,  (short) 0);
       return;
     }
 
     if ((opCode == 1 ) || (opCode == 4) )

     {

       int xdoClass = tView.getXDOClassID();

       // Only XDO class 2 is treated as text; the ddo must then be a DKTextICM or the cast fails.
       if (xdoClass == 2) {
         DKTextICM textICM = (DKTextICM) ddo;
         isResSrcAGlobParm = textICM.getResourceMeta().getTieFlag();
         spParm.store((short) 100, (short) isResSrcAGlobParm);

         // The reference struct follows the flag only when the flag is positive; zero or negative
         // sends the flag alone.
         if (isResSrcAGlobParm > 0 ) {
           LSUtil.storeTIERefStruct(textICM, spParm, (short) 1);
         } //TIE Flag  > 0
       } // LOB Type = Text
       else {
       spParm.store((short) 100,  (short) 0);
       } // for all LOBTypes other than Text
     }
 }

   /**
    * Returns 1 only when the flag is true and opCode is neither 2 nor 5; otherwise 0.
    */
   private short getObjectToken(boolean crtNonMatchChildRefAsInt, int opCode)
   {
     short bRetObjToken = 0; // default
     if  ((opCode == 2) || (opCode == 5)) 
     {
       // no object token for these opCodes
     }
     else 
     {
       if (crtNonMatchChildRefAsInt) bRetObjToken = 1;
     }
     return bRetObjToken;
   }

  /**
   * Valid only after a store call; before that baseItemInStruct is null.
   */
  public DKItemTypeViewDefICM getItemTypeViewDef() 
  {
    return baseItemInStruct.getItemTypeViewDef();
  }
  

  /**
   * Extract all the output parameters from the given parameter block.
   * @param lobic - resource item filled in by the extract
   * @param spParms - ParameterBlock containing the output parameters from the query.
   * @return numberRows - number of results in the output parameter block
   */
   public int extract( DKLobICM lobic, PSpParmICM spParms, int opCode )
   throws DKException, Exception {
       return LSUtil.extractRSItemOutStruct( lobic, spParms, opCode);
   }

   /**
    * This method stores the RM and collection Id values sent to the LS on opCode = 0
    * Details:
    * If the changeFlag of the storage management info is set,
    * the validated RM code and collection code are sent to the LS,
    * otherwise 0 is sent for both
    */

    private void storeRMTupleOnPrepCreateResItem(PSpParmICM spParm, DKLobICM lobic, int opCode)
    throws DKException, Exception
    {
      short rmCode  = 0;
      short collId = 0;
      StringBuffer buf = null;

      DKStorageManageInfoICM newSmInfo = (DKStorageManageInfoICM)lobic.getExtension( "DKStorageManageInfoICM" );

      // Without the change flag, zeros are sent for both RM and collection.
      if ( true == newSmInfo.getChangeFlag())
      {
         // Validation runs before the version check, so an invalid RM/collection is reported even
         // on a server that would be rejected.
         lobic.getLobUtil().validateRMColl(newSmInfo);

         //check the LS version
         PConnectHandleICM  handle = dsICM.getConnectHandle();

           // The codes are sent only if the LS reports 8.3 FP1 or later, or a level above 8.2 FP8
           // within 8.2; otherwise message 5251 is thrown with the LS version as insert.
           if ( (handle.isLSVersionEqualOrAbove83FP1()!=true) && (handle.isLSVersionAbove82FP8InRelease82()!=true))
           {
             DKLogMessageInserts inserts = new DKLogMessageInserts();
             inserts.insert(handle.getLSVersion());
             throw new DKException(DKMessageICM.getMessage(5251), 5251, inserts);
           }
           else
           {
             rmCode  = newSmInfo.getRMCode();
             collId = newSmInfo.getCollectionCode();
           }
      }

      spParm.store((short) 174,  rmCode);
      spParm.store((short) 175, collId );

      if(logger.isEnabled_debug())
      {
          PConnectHandleICM  handle = dsICM.getConnectHandle();
          buf = new StringBuffer();
          buf.append("LS Version is above 82 FP8 in Release 82 ");
          buf.append(handle.isLSVersionAbove82FP8InRelease82());
          buf.append(lineSep);
          buf.append(" LS version is equal or above 83 FP1");
          buf.append(handle.isLSVersionEqualOrAbove83FP1());
          buf.append(lineSep);
          buf.append("Action ").append("PREPCRRESITEM").append(lineSep);
          buf.append("RM code sent to the LS on prepare: ").append(rmCode);
          buf.append(lineSep);
          buf.append("Collection code sent to the LS on prepare: ").append(collId);
          buf.append(lineSep);
          if(logger.isEnabled_debug())  logger.debug(buf.toString());
          buf = null;
      }
   }
}
