package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** 
	DKDatastoreExtICM class implements dkDatastoreExt interface for ICM datastore.
	Class DKDatastoreExtICM provides additional methods for different types of operation 
	such as checkin, checkout, checkedoutuserid, move, and move to folder.
*/
public class DKDatastoreExtICM extends dkAbstractDatastoreExt
{
	private DKDatastoreICM _ds;			// the datastore
	private Hashtable _functions = new Hashtable();
	private String _extName;
	private PLinkCRUDICM linkCRUD = null;
	private PCheckInOutItemICM chkInOutItem = null;
	/**
	 * This initializer runs before any constructor body, while _ds is still null. The datastore
	 * constructor and setDatastore rebuild the logger for their datastore, but the no-argument
	 * constructor keeps this one.
	 */
	private dkLog logger = new PLogAccessorICM(_ds, DKDatastoreExtICM.class.getName()).getLogger();
	
	/**
     *	Constructor.
     *  <p> Returns a handle to this extension.
     *	@exception DKException	A Content Manager error has occurred.
     *	@exception Exception	A system or network error has occurred.
	 */
	public DKDatastoreExtICM() throws DKException, Exception
	{
		_ds = null;
		_addFunctions();
	}

	/**
     *	Constructor.
	 *  <p> Returns a handle to this extension.
     *	@exception DKException		A Content Manager error has occurred.
     *	@exception Exception 	A system or network error has occurred.
	 */
	public DKDatastoreExtICM(DKDatastoreICM datastore) throws DKException, Exception
	{
		// The logger is rebuilt here so that it is tied to this datastore and not to the null one
		// used by the field initializer.
		_ds = datastore;
		logger = new PLogAccessorICM(_ds, DKDatastoreExtICM.class.getName()).getLogger();
		_addFunctions();
	}

	/**
     *	Returns the datastore to which the extension belongs.
     *	@return	dkDatastore	the datastore to which the extension belongs.
     *	@exception Exception		a system or network error has occurred.
	 */
	public dkDatastore getDatastore() throws Exception
	{
		return _ds;
	}

	/**
     *	Set the datastore to which the extension belongs.
     *	@param dkDatastore		the datastore for the current extension.
     *	@exception DKUsageError 	If a logic error caused by caller.
     *	@exception Exception		a system or network error has occurred.
	 */
	public void setDatastore(dkDatastore datastore)throws DKUsageError, Exception
	{
		// instanceof is false for null, so a null datastore is also rejected with message 303.
		if (!(datastore instanceof DKDatastoreICM)) {
			throw new DKUsageError(DKMessage.getMessage(303), (short) 303);
		}
		_ds = (DKDatastoreICM) datastore;
		// The logger is rebuilt so that it follows the newly set datastore.
		logger = new PLogAccessorICM(_ds, DKDatastoreExtICM.class.getName()).getLogger();
	}

	/**
     *	Returns the name of the extension.
     *	@return String name of the extension.
     *	@exception Exception	a system or network error has occurred.
	 */
	public String getName() throws Exception
	{
		// The name is fixed and does not depend on the datastore.
		return "DATASTORE_EXTENSION";
	}

	/**
     *  Setting the name of this extension is not supported.
     *
     *	@param name		the name to be set to the extension.
	 *  @exception IllegalArgumentException Unconditional.
	 *  @exception Exception of the extended class.
	 */
	public void setName(String name) throws Exception
	{
		// This always throws, because the extension name is fixed by getName.
		throw new IllegalArgumentException(DKMessage.getMessage(482) +
										   "setName(" + name + ").");
	}

	/**
     *	Return true(false) if function name is supported by the extension.
     *
     *	@param fname 				the name of the function.
     *	@return true if function is supported.
     *	@exception Exception		a system or network error has occurred.
	 */
	public boolean isSupported(String fname) throws Exception
	{
		// A name counts as supported only if it is an exact key from _addFunctions; the match is
		// case-sensitive.
		if (_functions.isEmpty())
			return false;
		return (_functions.get(fname) == null) ? false : true;
	}

	/**
     *	Returns a list of function names supported by the extension.
     *	The list should be considered as read-only.
     *	@return	String[] an array of function names.
     *	@exception Exception 	a system or network error has occurred.
	 */
	public String[] listFunctions() throws Exception
	{
		// The constructors always register the function names, so null is returned only if the
		// table has been emptied. The names come out in Hashtable enumeration order, not in the
		// order they were registered.
		if (_functions.isEmpty())
			return null;
		String res[] = new String[_functions.size()];
		Enumeration e = _functions.keys();
		int i = 0;
		while (e.hasMoreElements()) {
			res[i++] = (String) e.nextElement();
		}
		return res;
	}

	/**
     *	Returns the default common privilege of the DKDatastoreICM. The returned DKCommonPrivilege of 
	 *  the DKDatastoreICM default permission obtained from the ICM Client Access Control List.
     *
     *	@return	DKCommonPrivilege	a set of common privileges.
     *	@exception DKException 		If a Content Manager error occurs
     *	@exception Exception 	a system or network error has occurred.
	 */
	public DKCommonPrivilege getCommonPrivilege()
		throws Exception, DKException, DKUsageError, DKDatastoreAccessError
	{

		// Every common privilege starts at level 1 and is raised to 2 only by the ICM client
		// privilege list.
		DKCommonPrivilege stdPriv; //common privilege
		stdPriv = new DKCommonPrivilege();

		setDefaultCommonPrivileges(stdPriv);

		// The datastore must be set and must give a PConnectHandleICM for "DSICM", or this cast
		// fails.
		PConnectHandleICM h =
			(PConnectHandleICM) getDatastore().handle("DSICM").handle();

		Vector icmClientUserPriv; //ICM client privileges
		//get list of ICM client Access Control List defaults
		icmClientUserPriv = h.listPrivileges();

		//map each ICM privilege code to the common privileges it grants
		int DKICMUserPriv = icmClientUserPriv.size();
		// Each listed code raises one or more common ids from the default 1 to 2, and codes
		// without a case are ignored. Several codes overlap: 31 comes from both 125 and 224, and
		// 46 comes from 139, 800 and 802. A repeated or overlapping code sets the same value
		// again, so the order of the list does not change the result.
		for (int ii = 0; ii < DKICMUserPriv; ii++) {
			switch (((Integer) icmClientUserPriv.elementAt(ii)).intValue()) {

				case 121 :
					{
						stdPriv.setAuthorization(70, (short) 2);
						break;
					}

				case 122 :
					{
						stdPriv.setAuthorization(77, (short) 2);
						break;
					}

				case 123 :
					{
						stdPriv.setAuthorization(69, (short) 2);
						break;
					}

				case 124 :
					{
						stdPriv.setAuthorization(28, (short) 2);
						break;
					}

				case 125 :
					{
						stdPriv.setAuthorization(31, (short) 2);
						break;
					}

				case 126 :
					{
						stdPriv.setAuthorization(75, (short) 2);
						break;
					}

				case 127 :
					{
						stdPriv.setAuthorization(27, (short) 2);
						break;
					}

				case 128 :
					{
						stdPriv.setAuthorization(32, (short) 2);
						break;
					}

				case 130 :
					{
						stdPriv.setAuthorization(73, (short) 2);
						break;
					}

				case 135 :
					{
						stdPriv.setAuthorization(33, (short) 2);
						break;
					}

				case 137 :
					{
						stdPriv.setAuthorization(74, (short) 2);
						break;
					}

				case 139 :
					{
						stdPriv.setAuthorization(46, (short) 2);
						break;
					}

				case 140 :
					{
						stdPriv.setAuthorization(44, (short) 2);
						break;
					}

				case 141 :
					{
						stdPriv.setAuthorization(34, (short) 2);
						break;
					}

				case 142 :
					{
						stdPriv.setAuthorization(35, (short) 2);
						break;
					}

				case 143 :
					{
						stdPriv.setAuthorization(43, (short) 2);
						break;
					}

				case 144 :
					{
						stdPriv.setAuthorization(71, (short) 2);
						break;
					}

				case 145 :
					{
						stdPriv.setAuthorization(76, (short) 2);
						break;
					}

				case 224 :
					{
						stdPriv.setAuthorization(31, (short) 2);
						break;
					}

				case 700 :
					{
						stdPriv.setAuthorization(47, (short) 2);
						break;
					}

				case 701 :
					{
						stdPriv.setAuthorization(2, (short) 2);
						break;
					}

				case 702 :
					{
						stdPriv.setAuthorization(48, (short) 2);
						break;
					}

				case 703 :
					{
						stdPriv.setAuthorization(29, (short) 2);
						break;
					}

				case 704 :
					{
						stdPriv.setAuthorization(63, (short) 2);
						break;
					}

				case 705 :
					{
						stdPriv.setAuthorization(64, (short) 2);
						break;
					}

				case 706 :
					{
						stdPriv.setAuthorization(1, (short) 2);
						break;
					}

				case 707 :
					{
						stdPriv.setAuthorization(6, (short) 2);
						stdPriv.setAuthorization(52, (short) 2);
						stdPriv.setAuthorization(53, (short) 2);
						break;
					}

				case 708 :
					{
						stdPriv.setAuthorization(4, (short) 2);
						break;
					}

				case 709 :
					{
						stdPriv.setAuthorization(5, (short) 2);
						break;
					}

				case 710 :
					{
						stdPriv.setAuthorization(7, (short) 2);
						stdPriv.setAuthorization(17, (short) 2);
						stdPriv.setAuthorization(18, (short) 2);
						stdPriv.setAuthorization(19, (short) 2);
						stdPriv.setAuthorization(20, (short) 2);
						stdPriv.setAuthorization(21, (short) 2);
						stdPriv.setAuthorization(22, (short) 2);
						stdPriv.setAuthorization(23, (short) 2);
						break;
					}

				case 711 :
					{
						stdPriv.setAuthorization(8, (short) 2);
						stdPriv.setAuthorization(9, (short) 2);
						stdPriv.setAuthorization(10, (short) 2);
						stdPriv.setAuthorization(11, (short) 2);
						stdPriv.setAuthorization(12, (short) 2);
						stdPriv.setAuthorization(13, (short) 2);
						stdPriv.setAuthorization(14, (short) 2);
						stdPriv.setAuthorization(15, (short) 2);
						stdPriv.setAuthorization(16, (short) 2);
						stdPriv.setAuthorization(62, (short) 2);
						stdPriv.setAuthorization(50, (short) 2);
						stdPriv.setAuthorization(51, (short) 2);
						break;
					}

				case 712 :
					{
						stdPriv.setAuthorization(66, (short) 2);
						break;
					}

				case 713 :
					{
						stdPriv.setAuthorization(65, (short) 2);
						break;
					}

				case 714 :
					{
						stdPriv.setAuthorization(67, (short) 2);
						stdPriv.setAuthorization(55, (short) 2);
						stdPriv.setAuthorization(54, (short) 2);
						break;
					}

				case 715 :
					{
						stdPriv.setAuthorization(41, (short) 2);
						break;
					}

				case 716 :
					{
						stdPriv.setAuthorization(68, (short) 2);
						break;
					}

				case 717 :
					{
						stdPriv.setAuthorization(26, (short) 2);
						break;
					}

				case 800 :
					{
						// 800 and 802 also set their own number as a common id. Those ids are
						// given a default of 1 in setDefaultCommonPrivileges.
						stdPriv.setAuthorization(800, (short) 2);
						stdPriv.setAuthorization(34, (short) 2);
						stdPriv.setAuthorization(35, (short) 2);
						stdPriv.setAuthorization(36, (short) 2);
						stdPriv.setAuthorization(37, (short) 2);
						stdPriv.setAuthorization(42, (short) 2);
						stdPriv.setAuthorization(43, (short) 2);
						stdPriv.setAuthorization(44, (short) 2);
						stdPriv.setAuthorization(45, (short) 2);
						stdPriv.setAuthorization(46, (short) 2);
						break;
					}

				case 802 :
					{
						stdPriv.setAuthorization(802, (short) 2);
						stdPriv.setAuthorization(46, (short) 2);
						break;
					}

				case 900 :
					{
						stdPriv.setAuthorization(101, (short) 2);
						break;
					}

				case 905 :
					{
						stdPriv.setAuthorization(106, (short) 2);
						break;
					}

				case 906 :
					{
						stdPriv.setAuthorization(107, (short) 2);
						break;
					}

				case 907 :
					{
						stdPriv.setAuthorization(108, (short) 2);
						break;
					}

				case 908 :
					{
						stdPriv.setAuthorization(109, (short) 2);
						break;
					}
			}
		}

		// Codes 129, 133 and 134 have no case in the switch and only matter through these
		// combinations. For example, a list of 129, 130 and 133 raises 73 in the loop, then 38 and
		// 72 here; everything else stays at the default of 1. The list holds Integer objects, and
		// contains compares them by value, so new Integer instances match.
		if (icmClientUserPriv.contains(new Integer(129))
			&& icmClientUserPriv.contains(new Integer(130))
			&& icmClientUserPriv.contains(new Integer(133))) {
			stdPriv.setAuthorization(38, (short) 2);
		}

		if (icmClientUserPriv.contains(new Integer(129))
			&& icmClientUserPriv.contains(new Integer(130))
			&& icmClientUserPriv.contains(new Integer(134))) {
			stdPriv.setAuthorization(39, (short) 2);
		}

		if (icmClientUserPriv.contains(new Integer(133))
			&& icmClientUserPriv.contains(new Integer(129))) {
			stdPriv.setAuthorization(72, (short) 2);
		}

		return stdPriv;
	}

	/**
     *	Return the common item privilege that the user has for the DDO that is passed in as a parameter.
     *
     *	@return	DKCommonPrivilege a set of common privileges for current user to access DDO.
     *  @param  dkDataObject the DDO to get privilege on.
     *	@exception Exception a system or network error has occurred.
	 */

	public DKCommonPrivilege getCommonItemPrivilege(dkDataObject ddo) throws DKException, Exception {

		// A null DDO is rejected with message 303 before any lookup is made.
		if (ddo == null) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		DKCommonPrivilege stdPriv = new DKCommonPrivilege();
		int aclId = 0;
		Vector icmClientUserPriv = null;
		String aclName = null;

		setDefaultCommonPrivileges(stdPriv);

		// The object type may carry a fed mapping, so it is stripped before it is used as a
		// component type view name.
		String ddoType = ddo.getPidObject().getObjectType();
		//strip ddoType of any possible fedMapping of it.
		String ddoTypeStripped = PUtilCRUDICM.stripObjectTypeOfFedMapping(ddoType);
		if (logger.isEnabled_debug())
			logger.debug("DKDatastoreExtICM::getCommonItemPrivilege: Object Type '" + ddoType + "' "
							+ "---(strip fed mapping)---> '" + ddoTypeStripped + "'");

		// An object type that is empty after the fed mapping is stripped goes to the else branch,
		// which reads the ACL code straight from the DDO.
		if (ddoTypeStripped != "" && ddoTypeStripped.length() != 0) {
			DKDatastoreDefICM datastoreDef = (DKDatastoreDefICM) _ds.datastoreDef();
			DKComponentTypeViewDefICM ctv =
				(DKComponentTypeViewDefICM) datastoreDef.retrieveComponentTypeView(ddoTypeStripped);
			DKItemTypeDefICM itd = (DKItemTypeDefICM) datastoreDef.retrieveEntity(ctv.getItemTypeId());
			short itemLevelACLFlag = itd.getItemLevelACLFlag();

			// A flag of 0 takes the ACL from the item type view. A flag of 1 takes it from the
			// item's own ACLCODE property.
			if (itemLevelACLFlag == 0) {
				//Use item type view level acl
				DKItemTypeViewDefICM itv =
					datastoreDef.retrieveItemTypeView(
						ctv.getItemTypeViewId());
				// A missing item type view is reported with message 3955.
				if (itv == null) {
					throw new DKException(DKMessageICM.getMessage(3955));
				}

				// A view without an ACL name is reported with message 3759. No defaults are
				// returned in that case.
				aclName = itv.getAclName();
				if (aclName == null) {
					throw new DKException(DKMessageICM.getMessage(3759));
				}

				//get acl id from acl name
				PACLMgmtImpICM dsExt = (PACLMgmtImpICM) _ds.getExtension("PACLMgmtICM");
				// The ACL name is turned into an id, and that id is looked up in the user's
				// compiled ACL map, which is keyed by Integer.
				aclId = (int) dsExt.retrieveID((short) 13, aclName);
				icmClientUserPriv = (Vector) dsExt.listCompiledACL(_ds.userName()).get(new Integer(aclId));

				// When the user has no compiled entry for this ACL, only the defaults are
				// returned. Nothing is raised to 2.
				if (icmClientUserPriv == null) {
					logger.trace("DKDatastoreExtICM::getCommonItemPrivilege: userName = " + _ds.userName());
					logger.trace("DKDatastoreExtICM::getCommonItemPrivilege: aclName = " + aclName);
					logger.trace("DKDatastoreExtICM::getCommonItemPrivilege: aclId = " + aclId);
					return stdPriv;
				}

			}
			else if (itemLevelACLFlag == 1) {
				//Use aclcode level acl
				String aclCode =
					(String) ((DKDDO) ddo).getProperty(
						((DKDDO) ddo).propertyId("SYSROOTATTRS.ACLCODE"));
				PACLMgmtImpICM dsExt = (PACLMgmtImpICM) _ds.getExtension("PACLMgmtICM");
				// The ACL code is resolved through the same lookup kind as the view ACL name
				// above.
				aclId = (int) dsExt.retrieveID((short) 13, aclCode);
				icmClientUserPriv = (Vector) dsExt.listCompiledACL(_ds.userName()).get(new Integer(aclId));

				if (icmClientUserPriv == null) {
					logger.trace("DKDatastoreExtICM::getCommonItemPrivilege: userName = " + _ds.userName());
					logger.trace("DKDatastoreExtICM::getCommonItemPrivilege: aclName = " + aclCode);
					logger.trace("DKDatastoreExtICM::getCommonItemPrivilege: aclId = " + aclId);
					return stdPriv;
				}
			}

		}
		else {
			//no object type: use the acl code of the DDO
			String aclCode =
				(String) ((DKDDO) ddo).getProperty(
					((DKDDO) ddo).propertyId("SYSROOTATTRS.ACLCODE"));
			PACLMgmtImpICM dsExt = (PACLMgmtImpICM) _ds.getExtension("PACLMgmtICM");
			aclId = (int) dsExt.retrieveID((short) 13, aclCode);
			icmClientUserPriv = (Vector) dsExt.listCompiledACL(_ds.userName()).get(new Integer(aclId));

			if (icmClientUserPriv == null) {
				logger.trace("DKDatastoreExtICM::getCommonItemPrivilege: userName = " + _ds.userName());
				logger.trace("DKDatastoreExtICM::getCommonItemPrivilege: aclName = " + aclCode);
				logger.trace("DKDatastoreExtICM::getCommonItemPrivilege: aclId = " + aclId);
				return stdPriv;
			}
		}

		//the compiled ACL holds the privilege codes as strings
		int DKICMUserPriv = icmClientUserPriv.size();

		for (int ii = 0; ii < DKICMUserPriv; ii++) {

			// The compiled ACL holds privilege codes as strings, so each entry is parsed here, and
			// a non-numeric entry throws NumberFormatException. This table must stay identical to
			// the one in getCommonPrivilege, or the same code would grant different common
			// privileges depending on which method is called.
			switch (Integer.parseInt((String) icmClientUserPriv.elementAt(ii))) {

				case 121 :
					{
						stdPriv.setAuthorization(70, (short) 2);
						break;
					}

				case 122 :
					{
						stdPriv.setAuthorization(77, (short) 2);
						break;
					}

				case 123 :
					{
						stdPriv.setAuthorization(69, (short) 2);
						break;
					}

				case 124 :
					{
						stdPriv.setAuthorization(28, (short) 2);
						break;
					}

				case 125 :
					{
						stdPriv.setAuthorization(31, (short) 2);
						break;
					}

				case 126 :
					{
						stdPriv.setAuthorization(75, (short) 2);
						break;
					}

				case 127 :
					{
						stdPriv.setAuthorization(27, (short) 2);
						break;
					}

				case 128 :
					{
						stdPriv.setAuthorization(32, (short) 2);
						break;
					}

				case 130 :
					{
						stdPriv.setAuthorization(73, (short) 2);
						break;
					}

				case 135 :
					{
						stdPriv.setAuthorization(33, (short) 2);
						break;
					}

				case 137 :
					{
						stdPriv.setAuthorization(74, (short) 2);
						break;
					}

				case 139 :
					{
						stdPriv.setAuthorization(46, (short) 2);
						break;
					}

				case 140 :
					{
						stdPriv.setAuthorization(44, (short) 2);
						break;
					}

				case 141 :
					{
						stdPriv.setAuthorization(34, (short) 2);
						break;
					}

				case 142 :
					{
						stdPriv.setAuthorization(35, (short) 2);
						break;
					}

				case 143 :
					{
						stdPriv.setAuthorization(43, (short) 2);
						break;
					}

				case 144 :
					{
						stdPriv.setAuthorization(71, (short) 2);
						break;
					}

				case 145 :
					{
						stdPriv.setAuthorization(76, (short) 2);
						break;
					}

				case 224 :
					{
						stdPriv.setAuthorization(31, (short) 2);
						break;
					}

				case 700 :
					{
						stdPriv.setAuthorization(47, (short) 2);
						break;
					}

				case 701 :
					{
						stdPriv.setAuthorization(2, (short) 2);
						break;
					}

				case 702 :
					{
						stdPriv.setAuthorization(48, (short) 2);
						break;
					}

				case 703 :
					{
						stdPriv.setAuthorization(29, (short) 2);
						break;
					}

				case 704 :
					{
						stdPriv.setAuthorization(63, (short) 2);
						break;
					}

				case 705 :
					{
						stdPriv.setAuthorization(64, (short) 2);
						break;
					}

				case 706 :
					{
						stdPriv.setAuthorization(1, (short) 2);
						break;
					}

				case 707 :
					{
						stdPriv.setAuthorization(6, (short) 2);
						stdPriv.setAuthorization(52, (short) 2);
						stdPriv.setAuthorization(53, (short) 2);
						break;
					}

				case 708 :
					{
						stdPriv.setAuthorization(4, (short) 2);
						break;
					}

				case 709 :
					{
						stdPriv.setAuthorization(5, (short) 2);
						break;
					}

				case 710 :
					{
						stdPriv.setAuthorization(7, (short) 2);
						stdPriv.setAuthorization(17, (short) 2);
						stdPriv.setAuthorization(18, (short) 2);
						stdPriv.setAuthorization(19, (short) 2);
						stdPriv.setAuthorization(20, (short) 2);
						stdPriv.setAuthorization(21, (short) 2);
						stdPriv.setAuthorization(22, (short) 2);
						stdPriv.setAuthorization(23, (short) 2);
						break;
					}

				case 711 :
					{
						stdPriv.setAuthorization(8, (short) 2);
						stdPriv.setAuthorization(9, (short) 2);
						stdPriv.setAuthorization(10, (short) 2);
						stdPriv.setAuthorization(11, (short) 2);
						stdPriv.setAuthorization(12, (short) 2);
						stdPriv.setAuthorization(13, (short) 2);
						stdPriv.setAuthorization(14, (short) 2);
						stdPriv.setAuthorization(15, (short) 2);
						stdPriv.setAuthorization(16, (short) 2);
						stdPriv.setAuthorization(62, (short) 2);
						stdPriv.setAuthorization(50, (short) 2);
						stdPriv.setAuthorization(51, (short) 2);
						break;
					}

				case 712 :
					{
						stdPriv.setAuthorization(66, (short) 2);
						break;
					}

				case 713 :
					{
						stdPriv.setAuthorization(65, (short) 2);
						break;
					}

				case 714 :
					{
						stdPriv.setAuthorization(67, (short) 2);
						stdPriv.setAuthorization(55, (short) 2);
						stdPriv.setAuthorization(54, (short) 2);
						break;
					}

				case 715 :
					{
						stdPriv.setAuthorization(41, (short) 2);
						break;
					}

				case 716 :
					{
						stdPriv.setAuthorization(68, (short) 2);
						break;
					}

				case 717 :
					{
						stdPriv.setAuthorization(26, (short) 2);
						break;
					}

				case 800 :
					{
						stdPriv.setAuthorization(800, (short) 2);
						stdPriv.setAuthorization(34, (short) 2);
						stdPriv.setAuthorization(35, (short) 2);
						stdPriv.setAuthorization(36, (short) 2);
						stdPriv.setAuthorization(37, (short) 2);
						stdPriv.setAuthorization(42, (short) 2);
						stdPriv.setAuthorization(43, (short) 2);
						stdPriv.setAuthorization(44, (short) 2);
						stdPriv.setAuthorization(45, (short) 2);
						stdPriv.setAuthorization(46, (short) 2);
						break;
					}

				case 802 :
					{
						stdPriv.setAuthorization(802, (short) 2);
						stdPriv.setAuthorization(46, (short) 2);
						break;
					}

				case 900 :
					{
						stdPriv.setAuthorization(101, (short) 2);
						break;
					}

				case 905 :
					{
						stdPriv.setAuthorization(106, (short) 2);
						break;
					}

				case 906 :
					{
						stdPriv.setAuthorization(107, (short) 2);
						break;
					}

				case 907 :
					{
						stdPriv.setAuthorization(108, (short) 2);
						break;
					}

				case 908 :
					{
						stdPriv.setAuthorization(109, (short) 2);
						break;
					}

			}
		}

		// These checks must use String literals. The list holds strings, so contains with an
		// Integer would never match. For example, ["129","130","134"] grants 73 in the loop and 39
		// here, and 38 and 72 stay at 1.
		if (icmClientUserPriv.contains("129")
			&& icmClientUserPriv.contains("130")
			&& icmClientUserPriv.contains("133")) {
			stdPriv.setAuthorization(38, (short) 2);
		}

		if (icmClientUserPriv.contains("129")
			&& icmClientUserPriv.contains("130")
			&& icmClientUserPriv.contains("134")) {
			stdPriv.setAuthorization(39, (short) 2);
		}

		if (icmClientUserPriv.contains("133")
			&& icmClientUserPriv.contains("129")) {
			stdPriv.setAuthorization(72, (short) 2);
		}

		return stdPriv;
	}

	/**
     *	Adds a DKLink to the datastore.
     *
     *	@param dkLink the DKLink to be added to the datastore.
     *	@exception DKUsageError If a logic error caused by caller.
     *	@exception DKException	If a Content Manager error occurs
     *	@exception Exception	a system or network error has occurred.
	 */
	public void addLink(DKLink link) throws DKException, Exception, DKUsageError {
		// The helper is created on first use and then reused. It keeps the datastore that was
		// current at that moment, so a later setDatastore does not replace it. The same applies to
		// every link and folder method below.
		if (linkCRUD == null)
			linkCRUD = new PLinkCRUDICM(_ds, true);
		linkCRUD.createLink(link);
	}

	/**
     *	Remove a DKLink from the datastore.
     *
     *	@param dkLink the DKLink to be removed.
     *	@exception DKUsageError If a logic error caused by caller.
     *	@exception DKException	If a Content Manager error occurs
     *	@exception Exception	a system or network error has occurred.
	 */
	public void removeLink(DKLink link) throws DKException, Exception, DKUsageError {
		// This shares the helper that addLink creates.
		if (linkCRUD == null)
			linkCRUD = new PLinkCRUDICM(_ds, true);
		linkCRUD.deleteLink(link);
	}

	/**
     *	Adds the DDO to a folder.
     *
     *	@param dkDataObject the folder to link to the DDO.
     *  @param dkDataObject the DDO to add to the folder.
     *	@exception DKUsageError If a logic error caused by caller.
     *	@exception DKException	If a Content Manager error occurs
     *	@exception Exception	a system or network error has occurred.
	 */
	public void addToFolder(dkDataObject folder, dkDataObject ddo)
		throws DKException, Exception, DKUsageError {
		if (linkCRUD == null)
			linkCRUD = new PLinkCRUDICM(_ds, true);
		// Both arguments must be DKDDO instances because of these casts.
		linkCRUD.createICMFolderRelatinship((DKDDO) folder, (DKDDO) ddo);
	}

	/**
     *	Remove the DDO from a folder.
     *	@param dkDataObject the folder to unlink from the DDO.
     *  @param dkDataObject the DDO to remove from the folder.
     *	@exception DKUsageError If a logic error caused by caller.
     *	@exception DKException	If a Content Manager error occurs
     *	@exception Exception	a system or network error has occurred.
	 */
	public void removeFromFolder(dkDataObject folder, dkDataObject ddo)
		throws DKException, Exception, DKUsageError {
		// This shares the helper that the link methods create, and both arguments must be DKDDO
		// instances.
		if (linkCRUD == null)
			linkCRUD = new PLinkCRUDICM(_ds, true);
		linkCRUD.deleteICMFolderRelationship((DKDDO) folder, (DKDDO) ddo);
	}

	/**
     *	Get all of the folders that contain the DDO.
     *
     *  @param dkDataObject the DDO contained by the folders.
     *	@return DKSequentialCollection the folders containing the DDO.
     *	@exception DKUsageError If a logic error caused by caller.
     *	@exception Exception	a system or network error has occurred.
	 */
	public DKSequentialCollection getFoldersContainingDDO(dkDataObject ddo)
		throws DKUsageError, Exception {
		// The DDO must be a DKDDO for this cast.
		if (linkCRUD == null)
			linkCRUD = new PLinkCRUDICM(_ds, true);
		return linkCRUD.GetFoldersContainingDDO((DKDDO) ddo);
	}


	/**
    *  Removes a collection of links from the datastore.
    *
    *  @param dkCollection collection of DKLink objects to be removed from the datastore.
    *  @exception DKUsageError If a logic error caused by caller.
	*  @exception DKException	If a Content Manager error occurs
    *  @exception Exception	a system or network error has occurred.
    */
	public void removeLinks(dkCollection collection)
		throws DKException, Exception, DKUsageError {

		if (linkCRUD == null)
			linkCRUD = new PLinkCRUDICM(_ds, true);
		// The caller must pass a DKLinkCollection, because any other dkCollection fails this cast.
		linkCRUD.deleteLinks((DKLinkCollection) collection);
	}

	/**
	 * True for the object is checked out, false otherwise.
	 */
	public boolean isCheckedOut(dkDataObject ddo) throws DKException, Exception {
		// The check-in/out helper is created once, from the datastore and its transaction manager
		// as they are on first use.
		if (chkInOutItem == null)
			chkInOutItem = new PCheckInOutItemICM(_ds, _ds.txManager());
		return chkInOutItem.isCheckedOut(ddo);
	}

	/**
	 * Retrieves the form overlay with the given name.
	 */
	public dkXDO retrieveFormOverlay(String renditionName) throws DKException,Exception {
		
		dkXDO xdo = null;
		
		// Without a datastore the call fails with message 458, and no lookup is attempted.
		if(_ds==null){
			throw new DKUsageError(DKMessage.getMessage(458), (short)458);
		}
		
		// Both null and empty names are rejected, and the rejected value is appended to message
		// 303.
		if(renditionName==null || renditionName.length()==0){
			throw new DKUsageError(DKMessage.getMessage(303)+": Form Name = "+renditionName,(short)303);
		}
		
		if(_ds instanceof DKDatastoreICM){ 
			// Any failure, including a DKException, is rethrown as a new DKException built from
			// its toString, so callers cannot catch the original exception type. The result must
			// be a DKLobICM or the cast fails inside this try block.
			try {
				xdo = (DKLobICM) (_ds.retrieveFormOverlay(renditionName));
			} catch (Exception e) {
				throw new DKException(e.toString());
			} 
		}
		
		return xdo;
	}

	/**
	 * Returns the user ID of the user who has the indicated
	 * dkDataObject checked out.
	 */
	public String checkedOutUserid(dkDataObject ddo) throws DKException, Exception {
		// This uses the same cached helper as isCheckedOut.
		if (chkInOutItem == null)
			chkInOutItem = new PCheckInOutItemICM(_ds, _ds.txManager());
		return chkInOutItem.checkedOutUserId(ddo);
	}


	/**
	 * Checks in the indicated data object. 
	 */
	public void checkIn(dkDataObject ddo) throws DKException, Exception {

		// The check-in is done by the datastore itself, not by the cached check-in/out helper.
		_ds.checkIn(ddo);
	}


	/**
	 * Checks out the indicated data object. 
	 */
	public void checkOut(dkDataObject ddo) throws DKException, Exception {

		// The check-out is done by the datastore itself, not by the cached check-in/out helper.
		_ds.checkOut(ddo);

	}

	/** Moves an object from the current collection
	 *  to a new collection specified by its name.
	 */
	public void moveObject(dkDataObject item, String collName)
		throws DKException, Exception {

		// Without a datastore the call fails with message 458 and nothing is moved.
		if (_ds == null)
			throw new DKUsageError(DKMessage.getMessage(458),
				(short) 458);

		_ds.moveObject(item, collName);
	}

	/** Moves an object from the current collection
	 *  to a new collection specified as a data object.
	 */

	public void moveObject(dkDataObject ddo, dkDataObject collDO, int policy)
		throws DKException, Exception {

		// Without a datastore the call fails with message 458. The policy value is passed on
		// unchanged.
		if (_ds == null)
			throw new DKUsageError(DKMessage.getMessage(458),
				(short) 458);

		_ds.moveObject(ddo, collDO, policy);
	}

	/**
	 * Changes the specified userId password.
	 *
	 * @param String userId the specified user to change password for.
	 * @param String curPw  the current password for the specified user.
	 * @param String newPw the new password to update to.
	 * 
	 */
	public void changePassword(String userId, String curPw, String newPw)
		throws DKException, Exception {

		// Without a datastore the call fails with message 458, and the passwords are passed on
		// unchanged.
		if (_ds == null)
			throw new DKUsageError(DKMessage.getMessage(458),
				(short) 458);

		_ds.changePassword(userId, curPw, newPw);
	}

	/**
	 * Only the keys matter; every value is the same placeholder object. A new public operation
	 * must be added here to be reported by isSupported and listFunctions. Both moveObject
	 * overloads share one key.
	 */
	private void _addFunctions() {
		Object tmpObj = new Object();

		_functions.put("getCommonPrivilege", tmpObj);
		_functions.put("addLink", tmpObj);
		_functions.put("removeLink", tmpObj);
		_functions.put("removeLinks", tmpObj);
		_functions.put("addToFolder", tmpObj);
		_functions.put("removeFromFolder", tmpObj);
		_functions.put("getFoldersContainingDDO", tmpObj);
		_functions.put("checkIn", tmpObj);
		_functions.put("checkOut", tmpObj);
		_functions.put("moveObject", tmpObj);

		_functions.put("isCheckedOut", tmpObj);
		_functions.put("checkedOutUserid", tmpObj);
		_functions.put("getCommonItemPrivilege", tmpObj);
		_functions.put("changePassword", tmpObj);
		
		_functions.put("retrieveFormOverlay",tmpObj);
	}

	/**
	 * This is a private method, to set the default authorization
	 * of the common privileges before the ACL level authorization is applied.
	 * 
	 * @param stdPriv The DKCommonPrivilege for the privileges
	 * @throw Exception
	 * @throw DKException
	 */
	private void setDefaultCommonPrivileges(DKCommonPrivilege stdPriv)
		throws DKException, Exception {
		stdPriv.setAuthorization(28, (short) 1);
		stdPriv.setAuthorization(4, (short) 1);
		stdPriv.setAuthorization(65, (short) 1);
		stdPriv.setAuthorization(38, (short) 1);
		stdPriv.setAuthorization(40, (short) 1);
		stdPriv.setAuthorization(34, (short) 1);
		stdPriv.setAuthorization(37, (short) 1);
		stdPriv.setAuthorization(42, (short) 1);
		stdPriv.setAuthorization(22, (short) 1);
		stdPriv.setAuthorization(102, (short) 1);
		stdPriv.setAuthorization(103, (short) 1);
		stdPriv.setAuthorization(104, (short) 1);
		stdPriv.setAuthorization(105, (short) 1);
		stdPriv.setAuthorization(110, (short) 1);
		stdPriv.setAuthorization(111, (short) 1);
		stdPriv.setAuthorization(112, (short) 1);
		stdPriv.setAuthorization(113, (short) 1);
		stdPriv.setAuthorization(114, (short) 1);
		stdPriv.setAuthorization(101, (short) 1);
		stdPriv.setAuthorization(114, (short) 1);
		stdPriv.setAuthorization(101, (short) 1);
		stdPriv.setAuthorization(106, (short) 1);
		stdPriv.setAuthorization(107, (short) 1);
		stdPriv.setAuthorization(108, (short) 1);
		stdPriv.setAuthorization(109, (short) 1);
		stdPriv.setAuthorization(68, (short) 1);
		stdPriv.setAuthorization(24, (short) 1);
		stdPriv.setAuthorization(49, (short) 1);
		stdPriv.setAuthorization(32, (short) 1);
		stdPriv.setAuthorization(33, (short) 1);
		stdPriv.setAuthorization(36, (short) 1);
		stdPriv.setAuthorization(27, (short) 1);
		stdPriv.setAuthorization(5, (short) 1);
		stdPriv.setAuthorization(62, (short) 1);
		stdPriv.setAuthorization(1, (short) 1);
		stdPriv.setAuthorization(2, (short) 1);
		stdPriv.setAuthorization(3, (short) 1);
		stdPriv.setAuthorization(31, (short) 1);
		stdPriv.setAuthorization(29, (short) 1);
		stdPriv.setAuthorization(10, (short) 1);
		stdPriv.setAuthorization(11, (short) 1);
		stdPriv.setAuthorization(12, (short) 1);
		stdPriv.setAuthorization(13, (short) 1);
		stdPriv.setAuthorization(14, (short) 1);
		stdPriv.setAuthorization(15, (short) 1);
		stdPriv.setAuthorization(16, (short) 1);
		stdPriv.setAuthorization(67, (short) 1);
		stdPriv.setAuthorization(75, (short) 1);
		stdPriv.setAuthorization(8, (short) 1);
		stdPriv.setAuthorization(9, (short) 1);
		stdPriv.setAuthorization(39, (short) 1);
		stdPriv.setAuthorization(56, (short) 1);
		stdPriv.setAuthorization(57, (short) 1);
		stdPriv.setAuthorization(58, (short) 1);
		stdPriv.setAuthorization(59, (short) 1);
		stdPriv.setAuthorization(60, (short) 1);
		stdPriv.setAuthorization(61, (short) 1);
		stdPriv.setAuthorization(50, (short) 1);
		stdPriv.setAuthorization(51, (short) 1);
		stdPriv.setAuthorization(6, (short) 1);
		stdPriv.setAuthorization(52, (short) 1);
		stdPriv.setAuthorization(53, (short) 1);
		stdPriv.setAuthorization(55, (short) 1);
		stdPriv.setAuthorization(54, (short) 1);
		stdPriv.setAuthorization(800, (short) 1);
		stdPriv.setAuthorization(802, (short) 1);
		stdPriv.setAuthorization(30, (short) 1);
		stdPriv.setAuthorization(47, (short) 1);
		stdPriv.setAuthorization(48, (short) 1);
		stdPriv.setAuthorization(63, (short) 1);
		stdPriv.setAuthorization(73, (short) 1);
		stdPriv.setAuthorization(64, (short) 1);
		stdPriv.setAuthorization(7, (short) 1);
		stdPriv.setAuthorization(17, (short) 1);
		stdPriv.setAuthorization(18, (short) 1);
		stdPriv.setAuthorization(19, (short) 1);
		stdPriv.setAuthorization(20, (short) 1);
		stdPriv.setAuthorization(21, (short) 1);
		stdPriv.setAuthorization(23, (short) 1);
		stdPriv.setAuthorization(66, (short) 1);
		stdPriv.setAuthorization(41, (short) 1);
		stdPriv.setAuthorization(26, (short) 1);
		stdPriv.setAuthorization(35, (short) 1);
		stdPriv.setAuthorization(43, (short) 1);
		stdPriv.setAuthorization(44, (short) 1);
		stdPriv.setAuthorization(45, (short) 1);
		stdPriv.setAuthorization(46, (short) 1);
		stdPriv.setAuthorization(24, (short) 1);
		stdPriv.setAuthorization(25, (short) 1);
		stdPriv.setAuthorization(70, (short) 1);
		stdPriv.setAuthorization(77, (short) 1);
		stdPriv.setAuthorization(69, (short) 1);
		stdPriv.setAuthorization(74, (short) 1);
		stdPriv.setAuthorization(71, (short) 1);
		stdPriv.setAuthorization(76, (short) 1);
		stdPriv.setAuthorization(72, (short) 1);

	}

	private static final String copyright =
		"\n\nLicensed Materials - Property of IBM\n"
			+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
