package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTextICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

/**
 * @visibility private
 */
public class PCreateResItemInStructICM {
  private static Class pCreateResItemInStructICMClass;

  /**
   * Same lazy Class lookup as elsewhere; a missing class surfaces as NoClassDefFoundError during
   * static initialization.
   */
  protected static dkLog logger = DKLogAccessor.getInstance(
                                    (pCreateResItemInStructICMClass == null
                                     ? (pCreateResItemInStructICMClass =
                                          loadClass("com.ibm.mm.sdk.server.PCreateResItemInStructICM"))
                                     : pCreateResItemInStructICMClass).getName());
  protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;
  /**
   * Initial capacity 50. Shared by all trace output of this instance and emptied after each
   * message.
   */
  protected StringBuffer trcBuf = new StringBuffer(50);
  protected DKDatastoreICM dsICM;
  protected DKDatastoreDefICM dsDefICM;
  protected PSpParmICM spParms;
  protected PLSUtilICM LSUtil;
  protected PBaseItemInStructICM baseItemInStruct = null;

  private static final short GET_TOKEN			    			= 1;
  private static final short DONT_GET_TOKEN 			  = 0;

  /**
   * <p>
   * PCreateResItemInStructICM constructor
   *
   * @param dsICM - the datastore
   * @param LSUtil - the PLSUtilICM item
   * @throws java.lang.Exception
   * @throws com.ibm.mm.sdk.common.DKException
   *
   */
  public PCreateResItemInStructICM(DKDatastoreICM dsICM, PLSUtilICM LSUtil)
                                            throws DKException, Exception {
    if (logger.isEnabled_trace_entry_exit()) {
      trcBuf.append(dsICM).append(" Entry ").append("PCreateResItemInStructICM=>");
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }

    this.dsICM = dsICM;
    dsDefICM = (DKDatastoreDefICM)this.dsICM.datastoreDef();
    this.LSUtil = LSUtil;

    if (logger.isEnabled_trace_entry_exit()) {
      trcBuf.append(this.dsICM).append(" Exit ").append("PCreateResItemInStructICM=>");
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }
  }


  /**
   * <p>
   * PCreateResItemInStructICM constructor
   *
   * @param dsICM - the datastore
   * @throws java.lang.Exception
   * @throws com.ibm.mm.sdk.common.DKException
   *
   */
  public PCreateResItemInStructICM(DKDatastoreICM dsICM)
                                            throws DKException, Exception {
    // Builds its own PLSUtilICM from the same datastore.
    this(dsICM, new PLSUtilICM(dsICM));
  }


  /**
   * Stores an item into the ICM input structure of the SPCALL
   * @param spParms - the PSpParmsICM
   * @param dObj - resource item (DKLobICM)
   * @param option - the option
   * @param needToken - whether an object token is requested
   * @param vChildDDOs -
   * @param vAddedDDOs -
   * @param deletedLinksV -
   * @param deletedItemsV -
   * @param classID - the class id
   * @param libID - the library id
   * @throws com.ibm.mm.sdk.common.DKException
   *
   */
  public void store(PSpParmICM spParms, DKDDO dObj, int option,
                    boolean needToken,
                    Vector vChildDDOs, Vector vAddedDDOs,
                    Vector deletedLinksV, Vector deletedItemsV,
                    int classID, int libID
                   )
                  throws DKException, Exception {
    short bRetObjToken;

    if (logger.isEnabled_trace_entry_exit()) {
      trcBuf.append(this.dsICM).append(" Enter ").append("PCreateResItemInStructICM::store");
      trcBuf.append(new StringBuffer().append("Parameters ::").append(lineSep).toString());
      trcBuf.append(new StringBuffer().append("option       = ").append(option).append(lineSep).toString());
      trcBuf.append(new StringBuffer().append("objTokenFlag = ").append(needToken).append(lineSep).toString());
      trcBuf.append(new StringBuffer().append("ddo          = ").append(dObj).append(lineSep).toString());
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }
    if (logger.isEnabled_debug())
      logger.debug(new StringBuffer().append("ICMTIEREF_INSTRUCT==>").append(lineSep).toString());


    // handle the base items using PBaseItemInStructICM
    baseItemInStruct = new PBaseItemInStructICM(dsICM, LSUtil);
    // The base item fields are always stored first. Each call replaces baseItemInStruct, and
    // getItemTypeViewDef reads whichever one was stored last.
    baseItemInStruct.store(spParms, dObj, option, needToken, vChildDDOs, vAddedDDOs, deletedLinksV,
                              deletedItemsV, classID, libID);

 		// Only class ids 0, 1, 3 and 4 get the resource fields; any other class id, including 2,
 		// stops after the base item. The order below is fixed: token flag, then resource manager
 		// and collection codes, then the TIE reference.
 		if(classID==4 ||
				classID==3 ||
				classID==1 ||
				classID==0 )
		{
			// handle resource and resource part
			bRetObjToken = getObjectToken(needToken, classID);
	    spParms.store((short)173, (short)bRetObjToken );
	    if (logger.isEnabled_debug()) {
	      logger.debug(new StringBuffer().append("bRetObjToken        = ").append(bRetObjToken).append(lineSep).toString());
	    }
	    storeRMTuple(spParms, dObj, classID);

	    // Takes the item type view definition from the base item store just run.
	    storeTIERef(spParms, dObj, classID, baseItemInStruct.getItemTypeViewDef());
		}
    if (logger.isEnabled_trace_entry_exit()) {
      trcBuf.append(this.dsICM).append(" Exit ").append("PCreateResItemInStructICM::store");
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }
  }


  /**
   * Stores an item into the ICM input structure of the SPCALL
   * @param spParms - the PSpParmsICM
   * @param dObj - resource item (DKLobICM)
   * @param option - the option
   * @param needToken - whether an object token is requested
   * @param vChildDDOs -
   * @param vAddedDDOs -
   * @param deletedLinksV -
   * @param deletedItemsV -
   * @param classID - the class id
   * @param vDocPages -
   * @param iSelectedParts -
   * @param orderBy -
   * @throws com.ibm.mm.sdk.common.DKException
   *
   */
  public void store(PSpParmICM spParms, DKDDO dObj, int option,
                    boolean needToken,
                    Vector vChildDDOs, Vector vAddedDDOs,
                    Vector deletedLinksV, Vector deletedItemsV,
                    int classID, DKSequentialCollection vDocPages, int iSelectedParts, int orderBy
                   )
                  throws DKException, Exception {
    short bRetObjToken;

    if (logger.isEnabled_trace_entry_exit()) {
      trcBuf.append(this.dsICM).append(" Enter ").append("PCreateResItemInStructICM::store");
      trcBuf.append(new StringBuffer().append("Parameters ::").append(lineSep).toString());
      trcBuf.append(new StringBuffer().append("option       = ").append(option).append(lineSep).toString());
      trcBuf.append(new StringBuffer().append("objTokenFlag = ").append(needToken).append(lineSep).toString());
      trcBuf.append(new StringBuffer().append("ddo          = ").append(dObj).append(lineSep).toString());
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }
    if  (logger.isEnabled_debug())  // Print for ICMTIEREF_INSTRUCT
    	logger.debug(new StringBuffer().append("ICMTIEREF_INSTRUCT==>").append(lineSep).toString());

    // handle the base items using PBaseItemInStructICM
		baseItemInStruct = new PBaseItemInStructICM(dsICM, LSUtil);
		// Same as the other store, except that the base item takes the document pages, selected
		// parts and ordering, and no library id is passed.
		baseItemInStruct.store(spParms, dObj, option, needToken, vChildDDOs, vAddedDDOs, deletedLinksV, deletedItemsV, classID, vDocPages, iSelectedParts, orderBy);

 		if(classID==4 ||
				 classID==3 ||
				classID==1 ||
				 classID==0 )  {
			// handle resource and resource part
			bRetObjToken = getObjectToken(needToken, classID);
	    spParms.store((short)173, (short)bRetObjToken );
	    if  (logger.isEnabled_debug())
		    logger.debug(new StringBuffer().append("bRetObjToken        = ").append(bRetObjToken).append(lineSep).toString());

	    storeRMTuple(spParms,dObj,classID);

	    storeTIERef(spParms, dObj, classID, baseItemInStruct.getItemTypeViewDef());
		}
    if (logger.isEnabled_trace_entry_exit()) {
      trcBuf.append(this.dsICM).append(" Exit ").append("PCreateResItemInStructICM::store");
      logger.trace(trcBuf.toString());
      trcBuf.setLength(0);
    }
  }


   /**
   * Store Resource Manager Tuple into structure
   */
  protected void storeRMTuple(PSpParmICM  spParms, DKDDO dObj, int classID) throws DKException, Exception {
  	// The cast comes before any class check, so dObj must be a DKLobICM for every class id, even
  	// those that only store zeros.
  	DKLobICM  ddo = (DKLobICM )dObj;
		// Class ids 1 and 4 store the resource manager and collection codes of the item. Ids 0, 2
		// and 3 store zeros for both, and any other class id stores neither.
		if(classID!=0 && classID!=3 && classID!=2)
		{
			if(classID==1 || classID==4)
			{
				spParms.store((short)174, (short)ddo.getRMCode());
			    spParms.store((short)175, (short)ddo.getCollCode());
			    if (logger.isEnabled_debug()) {
			      logger.debug(new StringBuffer().append("sActualRMCode             = ").append(ddo.getRMCode()).append(lineSep).toString());
			      logger.debug(new StringBuffer().append("sActualSMSCollCode        = ").append(ddo.getCollCode()).append(lineSep).toString());
			    }
			}
		}else 
		{
			// resource manager and collection codes are zero for these classes
    	spParms.store((short)174, (short)0);
    	spParms.store((short)175, (short)0);
    	if (logger.isEnabled_debug()) {
     	 	logger.debug(new StringBuffer().append("sActualRMCode             = 0").append(lineSep).toString());
     	 	logger.debug(new StringBuffer().append("sActualSMSCollCode        = 0").append(lineSep).toString());
    	}
		}
	}

 /**
   * Store TIE references
   */
	protected void storeTIERef(PSpParmICM  spParms, DKDDO dObj, int classID, DKItemTypeViewDefICM itemTypeViewDef) throws DKException, Exception {
		// Classes 0, 2 and 3 store a TIE flag of 0. Classes 1 and 4 store the item's own flag only
		// when the XDO class id of the view is 2, which also requires dObj to be a DKTextICM;
		// otherwise they store 0. Any other class id stores nothing. itemTypeViewDef must be
		// non-null for 1 and 4.
		int bTIEFlag;

		if(classID==0 || classID==2 ||
				classID==3 ) {
		    spParms.store((short)100,(short)0);
		} else if ( classID==1 ||
				classID==4 )
		{
		 	if  (itemTypeViewDef.getXDOClassID() == 2 ) {
				DKTextICM  ddo = (DKTextICM)dObj;
		        bTIEFlag = ddo.getResourceMeta().getTieFlag();
		    	spParms.store((short)100,(short)bTIEFlag);
	        // A flag of 1 also appends the TIE reference structure after the flag.
	        if ( bTIEFlag == 1)
	        {
			      //If instructed to process TIE object, then store object
		      	LSUtil.storeTIERefStruct((DKTextICM)dObj,spParms, (short)1);
					}
		  	} else {
		    	spParms.store((short)100,(short)0);
		  	}
		  }
	}

  /* getObjectToken method
   * Returns the object token flag for the parm structure.
   */
  private short getObjectToken(boolean needToken, int classID) { /* flag to get object token */
  	int outputType = 0;
  	short objectToken = 0;;

  	// Class ids 2 and 5 never request a token. store only calls this for 0, 1, 3 and 4, so from
  	// there the result is always 1 when needToken is true and 0 when it is false.
  	if(classID==2 || classID==5)
  		objectToken = (short)0;
	  else
  		objectToken = needToken ? GET_TOKEN : DONT_GET_TOKEN;

    return objectToken;
  }


  /**
   * Gets itemTypeViewDef
   * @return the itemTypeViewDef
   *
   */
  public DKItemTypeViewDefICM getItemTypeViewDef() {
      // Valid only after a store call. Before that, baseItemInStruct is null and this throws
      // NullPointerException.
      return baseItemInStruct.getItemTypeViewDef();
  }


  /**
   * Extract resource item
   * @param dObj -
   * @param spParms -
   * @param option -
   * @throws com.ibm.mm.sdk.common.DKException
   * @throws java.lang.Exception
   * @return - the result of the extraction
   */
  public int extract(DKLobICM dObj, PSpParmICM spParms, int option)
                                          throws DKException, Exception {
    // Reading the output side is left wholly to PLSUtilICM; option is passed through unchanged.
    return LSUtil.extractRSItemOutStruct(dObj, spParms, option);
  }


  static Class loadClass( String className )
  {
      try
      {
        return( Class.forName( className ) );
      }
      catch( ClassNotFoundException e )
      {
        throw (NoClassDefFoundError) new NoClassDefFoundError( e.getMessage() );
      }
  }
}
