/*
 * Fills a stored-procedure parameter set (PSpParmICM) with the data needed to create, update or
 * reindex one item described by a DDO. What it writes is chosen by an integer action code. Each
 * store overload runs three steps in a fixed order: the common item section, then the PID tuple,
 * then the component section. The common section holds the semantic type, item type and view ids,
 * the check-in or check-out request, the ACL code and the token request. For non-prepare actions
 * the component section builds the attribute structure through PLSUtilICM. The item type view
 * found in the first step is kept in ITVDef and can be read back after a store.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

public class PBaseItemInStructICM {

	private static final int INITIALTRACEBUFFER = 50;
	/**
	 * Request-access codes for create actions; the check-in codes below use the same numbers 1 and
	 * 0, so the meaning depends on whether the action creates or updates.
	 */
	private static final short CHECK_OUT_ITEM = 1;
	private static final short DONT_CHECK_OUT_ITEM = 0;

	// DDO actions 
	public static final int PREPCRRESITEM     = 0;
	/**
	 * Prepare actions (PREP...) fill only the common section and PID tuple and set the component
	 * flag to 0; CRRESITEM and UPRESITEM also treat the DDO as a DKLobICM and hand it to the
	 * resource system attribute step.
	 */
	public static final int CRRESITEM         = 1;
	public static final int CRNONRESITEM      = 2;
	public static final int PREPUPRESITEM     = 3;
	public static final int UPRESITEM         = 4;
	public static final int UPNONRESITEM      = 5;
	public static final int PREPCRDOCITEM       = 6; 
	public static final int CRDOCITEM           = 7;
	public static final int PREPUPDOCITEM       = 8;
	public static final int UPDOCITEM           = 9;
	/**
	 * Uses the check-in flag for its request-access code like an update, but builds an add
	 * component structure like a create, and its PID tuple takes the PID's own version.
	 */
	public static final int REINDEXITEM         = 10; // from reindex action

	/**
	 * Token request codes returned by getObjectToken.
	 */
	private static final short GET_TOKEN = 1;
	private static final short DONT_GET_TOKEN = 0;

	private static final short CHECK_IN_ITEM = 1;
	private static final short DONT_CHECK_IN_ITEM = 0;
	
    private static final String  copyright =
    "\n\nLicensed Materials - Property of Example Corp\n"
        + "Example Content Server Enterprise Edition V8  (program number 5724-B19)\n"
        + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


       
    /**
     * Datastore set by both constructors; the logger, dsDefICM and, in the first constructor,
     * LSUtil are all derived from it.
     */
    protected DKDatastoreICM dsICM;

    // dsICM is still null here; the constructors replace this logger
    protected dkLog           logger =
        new PLogAccessorICM(this.dsICM, PBaseItemInStructICM.class.getName()).getLogger();
    /**
     * Looked up by object type name for item type views and component type views.
     */
    protected DKDatastoreDefICM dsDefICM;
    /**
     * Helper that writes the sections into the parameter set and supplies the semantic type, ACL
     * code and attribute lists.
     */
    protected PLSUtilICM LSUtil;

    protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;
    /**
     * Shared scratch buffer for trace and debug text; each user clears it with setLength(0) after
     * logging so the next message starts empty.
     */
    protected StringBuffer trcBuf =
        new StringBuffer();

    /**
     * Overwritten by storeCommonItemOutStruct on each store call; null until the first store.
     */
    protected DKItemTypeViewDefICM		ITVDef = null;

    /**
     * Binds to the datastore, replaces the placeholder logger with one built from it, loads the
     * datastore definition and creates its own PLSUtilICM over the same datastore.
     */
    public
    PBaseItemInStructICM(DKDatastoreICM dsICM)
            throws DKException, Exception {
        // entry trace runs before the datastore is set
        if (logger.isEnabled_trace_entry_exit()) {
            trcBuf.append(this.dsICM).append(" Enter ").append("PBaseItemInStruct");
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        this.dsICM = dsICM;
        // Rebuilt now that dsICM is set, so later traces go through a logger tied to this
        // datastore.
        logger = new PLogAccessorICM(this.dsICM, PBaseItemInStructICM.class.getName()).getLogger();
        // The cast requires the definition to be a DKDatastoreDefICM; any other type fails with
        // ClassCastException.
        dsDefICM = (DKDatastoreDefICM) this.dsICM.datastoreDef();
        LSUtil = new PLSUtilICM(this.dsICM);
        if (logger.isEnabled_trace_entry_exit()) {
            trcBuf.append(this.dsICM).append(" Exit ").append("PBaseItemInStruct");
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }
    }

    /**
     * Same as the first constructor but keeps the given PLSUtilICM instead of creating one, so
     * several builders can share a helper.
     */
    public
    PBaseItemInStructICM(
        DKDatastoreICM dsICM,
        PLSUtilICM lsUtil)
            throws DKException, Exception {
        // entry trace runs before the datastore is set
        if (logger.isEnabled_trace_entry_exit()) {
            trcBuf.append(this.dsICM).append(" Enter ").append("PBaseItemInStruct");
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        this.dsICM = dsICM;
        logger = new PLogAccessorICM(this.dsICM, PBaseItemInStructICM.class.getName()).getLogger();
        dsDefICM = (DKDatastoreDefICM) this.dsICM.datastoreDef();
        // Kept as given; a null helper only fails once a store method calls into it.
        LSUtil = lsUtil;
      
        if (logger.isEnabled_trace_entry_exit()) {
            trcBuf.append(this.dsICM).append(" Exit ").append("PBaseItemInStruct");
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }
    }

    /**
     * Store without a precomputed attribute list or explicit version: passes -1 as the version, so
     * update actions fall back to the PID's version number, and null attributes, so the component
     * step computes them.
     */
    public void store(
        PSpParmICM spParm,
        DKDDO dkddo,
        int flags,
        boolean isTokenRequired,
        Vector pidList,
        Vector keyList,
        Vector updateList,
        Vector deleteList,
        int action,
        int componentState)
            throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit()) {
            trcBuf.append(dsICM).append(" Enter ").append("PBaseItemInStruct::store");
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }
        String objectType = dkddo.getObjectType();
        // The component view here comes from the DDO's object type, while storeCommonItemOutStruct
        // looks its views up by the PID's object type.
        DKComponentTypeViewDefICM ctvDef = (DKComponentTypeViewDefICM) dsDefICM.retrieveComponentTypeView(objectType);
        // Besides writing the common section, this sets ITVDef.
        storeCommonItemOutStruct(dkddo, spParm, flags, isTokenRequired, action);
        storePIDTuple(spParm, (DKPidICM) dkddo.getPidObject(), action, flags, -1, componentState);
        storeComponentStruct(spParm, dkddo, ctvDef, pidList, keyList, updateList, deleteList, action, null,
                componentState);
        if (logger.isEnabled_trace_entry_exit()) {
            trcBuf.append(dsICM).append(" Exit ").append("PBaseItemInStruct::store");
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }
    }

    /**
     * Like the first store, but an already checked attribute list is used instead of calling
     * checkAttributes, and versionNo is used for update actions unless flag 0x100 forces version
     * 0.
     */
    public void store(
        PSpParmICM spParm,
        DKDDO dkddo,
        int flags,
        boolean isTokenRequired,
        Vector pidList,
        Vector keyList,
        Vector updateList,
        Vector deleteList,
        int action,
        DKSequentialCollection retrievedAttributes,
        int versionNo,
        int componentState)
            throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit()) {
            trcBuf.append(dsICM).append(" Enter ").append("PBaseItemInStruct::store");
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }
        String objectType = dkddo.getObjectType();
        DKComponentTypeViewDefICM ctvDef = (DKComponentTypeViewDefICM) dsDefICM.retrieveComponentTypeView(objectType);
        storeCommonItemOutStruct(dkddo, spParm, flags, isTokenRequired, action);
        // A versionNo of -1 gives the same result as the shorter overload.
        storePIDTuple(spParm, (DKPidICM) dkddo.getPidObject(), action, flags, versionNo, componentState);
        storeComponentStruct(spParm, dkddo, ctvDef, pidList, keyList, updateList, deleteList, action,
                retrievedAttributes, componentState);
        if (logger.isEnabled_trace_entry_exit()) {
            trcBuf.append(dsICM).append(" Exit ").append("PBaseItemInStruct::store");
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }
    }


    // commonOut        - common data for Item, and Item types
    protected void storeCommonItemOutStruct(
        DKDDO dkddo,
        PSpParmICM spParm,
        int flags,
        boolean isTokenRequired ,
        int action)
            throws DKException, Exception {


        // get the item_type from the vdefs
     String componentTypeVSet =   dkddo.getPidObject().getObjectType();
    // Replaced on every call, so getItemTypeViewDef reflects the most recent store.
    ITVDef = dsDefICM.retrieveItemTypeView(componentTypeVSet);
    // Its component view id goes into the common section.
    DKComponentTypeViewDefICM ctvDef = (DKComponentTypeViewDefICM) dsDefICM.retrieveComponentTypeView(componentTypeVSet);

	if (logger.isEnabled_debug()) {
            trcBuf.append("PBaseItemInStructICM::storeCommonItemOutStruct()-->").append("ComponentTypeViewName  :").append(componentTypeVSet);
            logger.debug(trcBuf.toString());
            trcBuf.setLength(0);
        }

        // get the values required by the commonOutStructure
        int item_sem_id = LSUtil.getSemanticType(dkddo);
        int item_type_view_id = ITVDef.getItemTypeViewId();
        int item_type_id = ITVDef.getItemTypeId();
        int component_view_id = ctvDef.getComponentViewId();

        short requestAccess;
        // Create actions take 1 or 0 from flag 0x8; update and reindex actions take 1 or 0 from
        // flag 0x2000; any other action sends 0. Example: flags 0x2008 give 1 for CRRESITEM (check
        // out) and also 1 for UPRESITEM (check in).
        if (action == PBaseItemInStructICM.CRNONRESITEM ||
            action == PBaseItemInStructICM.CRRESITEM ||
            action == PBaseItemInStructICM.CRDOCITEM ||
            action == PBaseItemInStructICM.PREPCRDOCITEM ||
            action == PBaseItemInStructICM.PREPCRRESITEM) {
            // for add, check out only when flag 0x8 is set
            boolean cFlag = false;
            cFlag = (flags & 0x8) > 0;
            requestAccess = cFlag ? CHECK_OUT_ITEM : DONT_CHECK_OUT_ITEM;
	    if (logger.isEnabled_debug()) {
            trcBuf.append("PBaseItemInStructICM::storeCommonItemOutStruct()-->").append("checkOutFlag  :").append(cFlag);
            logger.debug(trcBuf.toString());
            trcBuf.setLength(0);
        }
        }
        else 
        if (action == PBaseItemInStructICM.UPRESITEM ||
            action == PBaseItemInStructICM.UPNONRESITEM ||
             action == PBaseItemInStructICM.PREPUPRESITEM ||
            action == PBaseItemInStructICM.PREPUPDOCITEM ||
            action == PBaseItemInStructICM.UPDOCITEM ||
            action == PBaseItemInStructICM.REINDEXITEM) {
            // for update, check in only when flag 0x2000 is set
            boolean cFlag = false;
            cFlag = (flags & 0x2000) > 0;
            requestAccess = cFlag ? CHECK_IN_ITEM : DONT_CHECK_IN_ITEM;
	    if (logger.isEnabled_debug()) {
            trcBuf.append("PBaseItemInStructICM::storeCommonItemOutStruct()-->").append("checkInFlag  :").append(cFlag);
            logger.debug(trcBuf.toString());
            trcBuf.setLength(0);
        }
        }
        else
            requestAccess = 0;

        int acl_code = LSUtil.getACLCode(dkddo);

        short tokenRequired = getObjectToken(isTokenRequired, action);
	
		if (logger.isEnabled_debug()) {
                trcBuf.append("The DDO (");
                trcBuf.append(dkddo);
                trcBuf.append(") is of type ");
                trcBuf.append(componentTypeVSet);
                trcBuf.append(lineSep);
                logger.debug(trcBuf.toString());
                trcBuf.setLength(0);
            }

        	// Passes all gathered values to the helper in one call, which writes the common item
        	// section into spParm.
        	LSUtil.storeCommonItemStruct(
                spParm,
                item_sem_id,
                item_type_id,
                item_type_view_id,
                component_view_id,
                requestAccess,
                acl_code,
                flags,
                dkddo,
                tokenRequired,
                action);        		
    }

    /**
     * Non-resource create and update actions never request a token, whatever isTokenRequired says;
     * every other action follows isTokenRequired. Example: CRNONRESITEM with true gives 0,
     * UPRESITEM with true gives 1.
     */
    private short getObjectToken(boolean isTokenRequired, int action) {
		if(action == PBaseItemInStructICM.CRNONRESITEM || action == PBaseItemInStructICM.UPNONRESITEM)
			return DONT_GET_TOKEN;
		else
			return isTokenRequired ? GET_TOKEN : DONT_GET_TOKEN;	
	}

    // component structure
    protected void storeComponentStruct(
        PSpParmICM spParm,
        DKDDO dkddo,
        DKComponentTypeViewDefICM cvdef,
        Vector pidList,
        Vector keyList,
        Vector updateList,
        Vector deleteList,
        int action,
        DKSequentialCollection  retrievedAttributes,
        int componentState )
        throws DKException, Exception {
        // create the component structure
        // parameter 176 is the ID_COMPONENT_FLAG: 0 no components, 1 has components
        
        if (action == PBaseItemInStructICM.PREPCRDOCITEM ||
            action == PBaseItemInStructICM.PREPUPDOCITEM ||
            action == PBaseItemInStructICM.PREPCRRESITEM ||
            action == PBaseItemInStructICM.PREPUPRESITEM){
            // Prepare actions write the flag as 0 and build no component structure, so the four
            // lists stay untouched; an action outside all three groups writes nothing in this
            // step.
            spParm.store((short) 176, (short) 0);
			if (logger.isEnabled_debug()) {
			            logger.debug("PBaseItemInStructICM::storeComponentStruct()-->"+"ID_COMPONENT_FLAG : " +0);
		    }
        } else if (action == PBaseItemInStructICM.CRRESITEM ||
            action == PBaseItemInStructICM.CRNONRESITEM ||
		    action == PBaseItemInStructICM.CRDOCITEM ||
		    action == PBaseItemInStructICM.REINDEXITEM) {
            // Create and reindex actions build an add structure; only CRRESITEM is treated as a
            // resource item there.
            spParm.store(
                (short) 176,
                (short) 1 );
			if (logger.isEnabled_debug()) {
			            logger.debug("PBaseItemInStructICM::storeComponentStruct()-->"+"ID_COMPONENT_FLAG : " +1);
			}
            createComponentStructForAdd(
                spParm,
                cvdef,
                dkddo,
                pidList,
                keyList,
                (action == PBaseItemInStructICM.CRRESITEM),
                retrievedAttributes);
        } else if (action == PBaseItemInStructICM.UPRESITEM ||
            action == PBaseItemInStructICM.UPNONRESITEM ||
            action == PBaseItemInStructICM.UPDOCITEM ) {
            // Update actions build an update structure, which may append the DDO to updateList;
            // only UPRESITEM is treated as a resource item.
            spParm.store(
                (short) 176,
                (short) 1 );
				if (logger.isEnabled_debug()) {
			            logger.debug("PBaseItemInStructICM::storeComponentStruct()-->"+"ID_COMPONENT_FLAG : " +1);
				}
            createComponentStructForUpdate(
                spParm,
                cvdef,
                dkddo,
                pidList,
                keyList,
                updateList,
                deleteList,
                (action == PBaseItemInStructICM.UPRESITEM),
                retrievedAttributes,
                componentState);
        }
    }

    /**
     * Writes the item id, component id and version of the item being stored. PREPCRDOCITEM,
     * CRNONRESITEM and PREPCRRESITEM write the fixed tuple 0, 0, -1 without reading pid. Every
     * other action reads both ids from pid. For the update actions listed below, the version is 0
     * when flag 0x100 is set, else the PID's version when versionNo is -1, else versionNo.
     * Example: UPDOCITEM with flags 0 and versionNo 5 writes version 5.
     */
    protected void storePIDTuple(
        PSpParmICM spParm,
        DKPidICM pid,
        int action,
        int flags,
        int versionNo,
        int at)
        {
		String itemId = "0";
		String compId = "0";
		String verId = "0";
		if(action == PBaseItemInStructICM.PREPCRDOCITEM||action == PBaseItemInStructICM.CRNONRESITEM||action == PBaseItemInStructICM.PREPCRRESITEM){
				itemId = "0";
				compId = "0";
				verId = "-1";
				LSUtil.storePidTuple(spParm,itemId,compId,verId);
				if (logger.isEnabled_debug()) {
                           logger.debug("PBaseItemInStructICM::storePidTuple(0,0,-1)");
                }
		}
		else{
				// Every action other than the three above reads pid, so it must be non-null on
				// this path.
				com.ibm.mm.sdk.common.DKPidICM tmpPid = null;
				tmpPid = pid;
				itemId = tmpPid.getItemId();
				compId = tmpPid.getComponentId();		
				verId = "-1";
				// PREPUPDOCITEM and REINDEXITEM are not in this list, so they always use the PID's
				// version number.
				if(action == PBaseItemInStructICM.UPRESITEM||action == PBaseItemInStructICM.UPNONRESITEM||action == PBaseItemInStructICM.UPDOCITEM || action == PBaseItemInStructICM.PREPUPRESITEM){
						// flag 0x100 stores version "0"
						if ((flags & 0x100) > 0)
						verId = "0";
						else if (versionNo == -1)
						verId = tmpPid.getVersionNumber();
						else
						verId = String.valueOf(versionNo);
				}
				else
						verId = tmpPid.getVersionNumber();

				LSUtil.storePidTuple(spParm,itemId,compId,verId);
				if (logger.isEnabled_debug()) {
						trcBuf.append("PBaseItemInStructICM::storePidTuple()");
						trcBuf.append("Item-Id     : ");
						trcBuf.append(itemId).append(lineSep);
						trcBuf.append("comp-Id     : ");
						trcBuf.append(compId).append(lineSep);
						trcBuf.append("ver-Id      : ");
						trcBuf.append(verId).append(lineSep);
						logger.debug(trcBuf.toString());
						trcBuf.setLength(0);
				}
		}	
	}

	/**
	 * Returns the item type view found by the last store call, or null before any.
	 */
	public DKItemTypeViewDefICM getItemTypeViewDef() {
		return ITVDef;
	}

	/**
	 * Builds the add structure with macro code 1. When no attribute list is given, checkAttributes
	 * computes it with false as third argument. For resource items the DDO must be a DKLobICM and
	 * goes through addRMSystemAttributesToSPParms with the list before the structure is written.
	 * No parent, update list or delete list is passed.
	 */
	private void
    createComponentStructForAdd(
        PSpParmICM spParm,
        DKComponentTypeViewDefICM cvdef,
        DKDDO dkddo,
        Vector pidList,
        Vector keyList,
        boolean checkBinaryData,
        DKSequentialCollection  attrListIn )
        throws
            DKUsageError,
            DKException,
            Exception {
        short macroCode = (short) 1;
        DKSequentialCollection attrList;
        attrList = attrListIn;

        if (attrListIn==null)
            attrList = LSUtil.checkAttributes(dkddo, cvdef, false);

        // add system defined RM attrs
        if (checkBinaryData ){
            // When checkBinaryData is true, a DDO that is not a DKLobICM fails here with
            // ClassCastException.
            DKLobICM lDKDDO = (DKLobICM) dkddo;
                LSUtil.addRMSystemAttributesToSPParms(lDKDDO, attrList);
        }

        LSUtil.createComponentStruct(
                spParm,
                cvdef,
                dkddo,
                null,
                attrList,
                pidList,
                keyList,
                null,
                null,
                macroCode);
    }

   
	/**
	 * Picks the update macro code: 0 when the attribute list is empty and 2 when it has entries.
	 * For a resource item that isPart reports as a part, the code is componentState itself. Only
	 * code 2 appends the DDO to updateList. The DDO's parent is passed along with the lists.
	 */
	private void createComponentStructForUpdate(PSpParmICM spParm,
			DKComponentTypeViewDefICM cvdef, DKDDO dkddo, Vector pidList,
			Vector keyList, Vector updateList, Vector deleteList,
			boolean checkBinaryData, DKSequentialCollection  attrListIn, int componentState)
		throws DKUsageError, DKException, Exception {
		short macroCode;

		DKSequentialCollection attrList = attrListIn;
		// A supplied list is used as is; otherwise componentState 3 leaves the list null and any
		// other state has checkAttributes compute it with true as third argument.
		if (attrListIn == null) {
				if(componentState == 3)
				   attrList = null; // component state 3: attributes are not checked
				else
				   attrList = LSUtil.checkAttributes(dkddo, cvdef, true);	
		}
		if (!checkBinaryData) {
			int noElements = attrList.cardinality();
			// Example: three changed attributes give code 2; an empty list gives 0.
			macroCode = (noElements == 0)
				? (short) 0  // no attributes to change
			    : (short) 2; // update the component
		} else {
				LSUtil.addRMSystemAttributesToSPParms((DKLobICM) dkddo, attrList);

				// For a part the code is componentState cast to short, regardless of the attribute
				// count; for example state 3 gives code 3.
				if(LSUtil.isPart((DKLobICM)dkddo))
				        macroCode = (short)componentState;
				else {
							int noElements = attrList.cardinality();
							macroCode = (noElements == 0)
										? (short) 0  // no attributes to change
										: (short) 2; // update the component
				 }

		} 
		// Only a real attribute update (code 2) is recorded in updateList; codes 0 and part codes
		// are not.
		if(macroCode == 2)		
		{
				updateList.addElement(dkddo);
		}
		// getParent must return a DKDDO or null, otherwise the cast fails.
		DKDDO parent = (DKDDO)dkddo.getParent();
				LSUtil.createComponentStruct(spParm, cvdef, dkddo, parent, attrList, pidList, keyList,
					updateList, deleteList,	macroCode);

    }


}
