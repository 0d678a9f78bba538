package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

/**
* ICM update item in_struct specific details.
*/

public class PUpdateItemInStructICM
{
	private DKDatastoreICM dsICM;
	private DKDatastoreDefICM dsDefICM;
	private PLSUtilICM lsUtil;
	private boolean attrsChanged = false;
	/**
	 * Logs under the PCreateResItemInStructICM name, so this class's traces follow that logger's
	 * level settings.
	 */
	protected static dkLog logger = DKLogAccessor.getInstance(PCreateResItemInStructICM.class.getName());
	protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;
	protected StringBuffer trcBuf = new StringBuffer();
	/**
	 * Passed to both in-struct stores and compared with the item type's version control in
	 * createNewVersion; PUpdateItemICM declares the same value, 2.
	 */
	private static final int USER_SPECIFIED_VERSION_CONTROL = 2;

	/**
	 *
	 * Constructor;
	 *
	 * @param PLSUtilICM - Life Cycle Utility Daklet
	 */
	public PUpdateItemInStructICM( DKDatastoreICM dsICM,
								   DKDatastoreDefICM dsDefICM,
								   PLSUtilICM lsUtil )
	{
		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit("Enter PUpdateItemInStructICM::PUpdateItemInStructICM");

		this.dsICM = dsICM;
		this.dsDefICM = dsDefICM;
		this.lsUtil = lsUtil;

		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit("Exit PUpdateItemInStructICM::PUpdateItemInStructICM");
	}

	public PUpdateItemInStructICM(DKDatastoreICM dsICM,
	                              PLSUtilICM lsUtil ) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit("Enter PUpdateItemInStructICM::PUpdateItemInStructICM");

		this.dsICM = dsICM;
		// dsICM.datastoreDef() must return a DKDatastoreDefICM, or this cast throws
		// ClassCastException.
		this.dsDefICM = (DKDatastoreDefICM)(dsICM.datastoreDef());
		this.lsUtil = lsUtil;

		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit("Exit PUpdateItemInStructICM::PUpdateItemInStructICM");
	}

	/**
	 *
	 * Creates all the common attributes for all the stored procedures
	 */
	private DKItemTypeViewDefICM createCommonItemInStruct(PSpParmICM spParms, DKDDO dkddo, int option, boolean objTokenFlag, Vector vAddedDDOs, Vector vUpdatedDDOs, Vector vChildColl, Vector vDeletedPids, int spAction, DKSequentialCollection pidNVLs, int oldVersionId ) throws DKException, Exception
	{
		// For an action other than 3, 4, 5, 8 or 9 this only logs an error, stores nothing and
		// returns null.
		DKItemTypeViewDefICM itemTypeViewDef = null;
		// Action 5 always passes false as the token flag, whatever objTokenFlag holds.
		if (spAction == 5) {
			// create the root item in structure for update items sp
			PBaseItemInStructICM baseStruct = new PBaseItemInStructICM( dsICM, lsUtil );

			// get the base item struct object associated.
			baseStruct.store(spParms, dkddo, option, false, vAddedDDOs, vUpdatedDDOs, vChildColl, vDeletedPids, spAction, PUpdateItemInStructICM.USER_SPECIFIED_VERSION_CONTROL);	

			itemTypeViewDef = baseStruct.getItemTypeViewDef();
			
			//check and set the new version valid value. 
			spParms.store((short) 107, (short) -1);	
			if(logger.isEnabled_debug()) logger.debug("PUpdateItemInStructICM::createCommonItemInStruct()-->ID_VERSION_ID(newVersionId)  : -1");
		
		} else if (spAction == 3 ||
                   spAction == 4 ||
                   spAction == 9 ||
                   spAction == 8) {
			// create the resource item in structure.
			PCreateResItemInStructICM resStruct = new PCreateResItemInStructICM( dsICM, lsUtil );

			// get the resource item struct object associated.
			resStruct.store(spParms, dkddo, option, objTokenFlag, vAddedDDOs, vUpdatedDDOs, vChildColl, vDeletedPids, spAction, pidNVLs, oldVersionId, PUpdateItemInStructICM.USER_SPECIFIED_VERSION_CONTROL);

			// Parameter 107 ends up as -1 for actions 3, 5 and 8, and as the pid's version number
			// for 4 and 9.
			itemTypeViewDef = resStruct.getItemTypeViewDef();
			
			// take the version id from the item's pid for these actions
			if (spAction != 3 && spAction != 8) {
				     // The pid's version number must be a decimal string within short range, or
				     // parseShort throws NumberFormatException.
				     short versionNumber = Short.parseShort(((DKPidICM)(dkddo.getPidObject())).getVersionNumber());
				     spParms.store((short) 107, versionNumber);	
				     if(logger.isEnabled_debug()) logger.debug("PUpdateItemInStructICM::createCommonItemInStruct()-->ID_VERSION_ID(newVersionId)  :" + versionNumber );
			} else {
				//check and set the new version valid value. 
				spParms.store((short) 107, (short) -1);	
				if(logger.isEnabled_debug()) logger.debug("PUpdateItemInStructICM::createCommonItemInStruct()-->ID_VERSION_ID(newVersionId)  : -1");
				
				
			}
		} else {
			// The action should have been invalid by now. 
			// No such operations exist on versions.
			trcBuf.append("The action ").append(spAction).append(" is not invalid.");
			logger.error(trcBuf.toString());
			trcBuf.setLength(0);
		}

		return itemTypeViewDef;
	} // end of 'createCommonItemInStruct'

	/**
	 *
	 * Adds to the SP Parms passed in the following:
	 * - in-structures specifying common item info
	 * - replace the root properties for Update Items sp.
	 *
	 * @param objTokenFlag - should we keep the token flag or not?
	 * @exception DKUsageError, DKException
	*/
	public void store(PSpParmICM spParms, DKDDO dkddo, int option, boolean objTokenFlag, Vector vAddedDDOs, Vector vUpdatedDDOs, Vector vChildColl, Vector vDeletedPids, int spAction ) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit("Enter PUpdateItemInStructICM::store");

		// This overload passes no pid list and an old version id of -1.
		createCommonItemInStruct(spParms, dkddo, option, objTokenFlag, vAddedDDOs, vUpdatedDDOs, vChildColl, vDeletedPids, spAction, null, -1);

		// Unlike the longer overload, action 5 here takes the version flag from option bit 0x2
		// only, not from the item type's version control. Actions other than 3, 4, 5, 8 and 9
		// store no flag.
		if (spAction == 5 ||
				spAction == 8 ||
				spAction == 9) {
			// store the version flag taken from the option bits
   			spParms.store((short) 106, (short) ((option & 2) > 0 ? 1 : 0));

		} else if (spAction == 3 ||
					spAction == 4){
			// nothing more to store for these actions
			return;
		}

		// Actions 3 and 4 return before this exit trace.
		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit("Exit PUpdateItemInStructICM::store");
	}

	/**
	 *
	 * Adds to the SP Parms passed in the following:
	 * - in-structures specifying common item info
	 * - replace the root properties for Update Items sp.
	 *
	 * @param objTokenFlag - should we keep the token flag or not?
	 * @exception DKUsageError, DKException
	*/
	public void store(PSpParmICM spParms, DKDDO dkddo, int option, boolean objTokenFlag, Vector vAddedDDOs, Vector vUpdatedDDOs, Vector vChildColl, Vector vDeletedPids, int spAction, DKSequentialCollection pidNVLs, int oldVersionId ) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit("Enter PUpdateItemInStructICM::store");

		if(logger.isEnabled_debug())
		{
			trcBuf.append("PUpdateItemInStructICM::store()-->" ).append("oldVersionId    :").append(oldVersionId).append(lineSep);
			trcBuf.append(            "spAction          :" ).append(spAction).append(lineSep);
			trcBuf.append(            "objTokenFlag    :" ).append( objTokenFlag).append(lineSep);
			trcBuf.append(            "option          :" ).append( option).append(lineSep);
			logger.debug(trcBuf.toString());
			trcBuf.setLength(0);
		}

		DKItemTypeViewDefICM itemTypeViewDef = createCommonItemInStruct(spParms, dkddo, option, objTokenFlag, vAddedDDOs, vUpdatedDDOs, vChildColl, vDeletedPids, spAction, pidNVLs, oldVersionId);
		if (spAction == 5) {
			// store the Version Creation Flag(Policy) of the item. 
			spParms.store((short) 106, createNewVersion(itemTypeViewDef, option));
            if (logger.isEnabled_debug()) logger.debug(new StringBuffer().append("PUpdateItemInStructICM::store()-->ID_VERSION_FLAG :").append(createNewVersion(itemTypeViewDef, option)).toString());
        } else if (spAction == 3 ||
                   spAction == 4) {
			// nothing more to store for these actions
			return;
        } else if(spAction == 8 ||				
                 spAction == 9) {
			// store the Version Creation Flag(Policy) of the item taken from the option bits
			spParms.store((short) 106, (short) ((option & 2) > 0? 1: 0));
            if (logger.isEnabled_debug()) logger.debug(new StringBuffer().append("PUpdateItemInStructICM::store()-->ID_VERSION_FLAG :").append((option & 2) > 0? 1: 0).toString());
	    }
		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit("Exit PUpdateItemInStructICM::store");
	}

	/**
	 * Determines if a newVersion needs to be created for this item.
	 *
	 * @param itemTypeViewDef The item type view definition of the item
	 * @param option The options passed in
	 * @return The value of the Version flag to be passed to the stored procedure.
	 */
	private short createNewVersion(DKItemTypeViewDefICM itemTypeViewDef, int option) 
	{
		if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit(new StringBuffer().append(dsICM).append(" + PUpdateItemICM::createNewVersion").toString());

		// Stays 0 for any version control other than 1 or 2.
		int newVersion = 0;

        if (logger.isEnabled_trace()) {
            trcBuf.append("trying to determine if a new version needs to be created");
            trcBuf.append("for this item").append(lineSep);
            logger.debug(trcBuf.toString());
            trcBuf.setLength(0);
        }
        
        // itemTypeViewDef must be non-null here.
        short versionControl = itemTypeViewDef.getVersionControl();
		
		if (logger.isEnabled_debug()) {
			trcBuf.append("The version control in the item type ");
			trcBuf.append(itemTypeViewDef.getName()).append(" is ").append(versionControl);
			logger.debug(trcBuf.toString());
			trcBuf.setLength(0);
		}

        // Version control 2 with option 0x0003 gives 1, and with 0x0001 gives 0; version control 1
        // gives 1 whatever the option.
        if (versionControl == USER_SPECIFIED_VERSION_CONTROL) { 
             newVersion = 	((option & 2) > 0) ? 1 : 0;
        } else if (versionControl == 1) {
			  newVersion = 1;
        }

        if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit(new StringBuffer().append(dsICM).append(" - PUpdateItemICM::getVersionInfo").toString());

		return (short)newVersion;
	}

    /**
	 * Method to check if the attributes of ddo has been changed so far.
	 * 
	 */
	public boolean attrsChanged() {
      return this.attrsChanged;  
	}
}
