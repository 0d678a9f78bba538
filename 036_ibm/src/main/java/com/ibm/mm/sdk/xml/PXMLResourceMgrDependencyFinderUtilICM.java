/*
 * Static helpers that the resource-manager dependency table calls by name to list the names an
 * object depends on. The five volume methods each pass a fixed volume type to
 * extractVolumesInStorageGroup. That method takes the names returned for a storage group and keeps
 * those whose system volume type matches. Other helpers collect storage class names, either from
 * the volumes tied to a storage group or from a migration policy's transitions, and fetch a
 * collection's admin domain name. Each call queries the utility and the store definition afresh.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.rm.DKRMMigratePolicyDefSMS;
import com.ibm.mm.sdk.rm.DKRMMigrateTransitionSMS;
import com.ibm.mm.sdk.rm.DKRMStorageGroupDefSMS;
import com.ibm.mm.sdk.rm.DKRMVolumeDefSMS;

import java.util.ArrayList;
import java.util.Vector;

public class PXMLResourceMgrDependencyFinderUtilICM {
	
	/**
	 * Used only to name the logger, so log output from these helpers is filed under
	 * DKXMLSysAdminService rather than under this class.
	 */
	static Class classDKXMLSysAdminService;

	private static dkLog logger = DKLogAccessor.getInstance((classDKXMLSysAdminService
                                                                    == null
                                                            ? (classDKXMLSysAdminService = loadClass(
                                                                    "com.ibm.mm.sdk.xml.DKXMLSysAdminService"))
                                                            : classDKXMLSysAdminService).getName());
	
/**
	 * method to list file system volume names associated with a storage group
	 */
	public static String[] extractFSVolumesInStorageGroup(DKRMStorageGroupDefSMS sgDef,PXMLRMCommonUtilICM sysAdminUtil)
		throws DKException, DKXMLException, Exception {
	
		// The value 600 here, and 604, 601, 602 and 603 in the wrappers below, are compared with
		// getSystemVolumeType. The dependency table names these wrappers by string, so renaming
		// one or changing its parameters fails only at run time.
		return extractVolumesInStorageGroup(
			sgDef,sysAdminUtil,600);	
	}
/**
	 * method to list BLOB volume names associated with a storage group
	 */
	public static String[] extractBLOBVolumesInStorageGroup(DKRMStorageGroupDefSMS sgDef,PXMLRMCommonUtilICM sysAdminUtil)
		throws DKException, DKXMLException, Exception {
	
		return extractVolumesInStorageGroup(
			sgDef,sysAdminUtil,604);	
	}

/**
	 * method to list VC volume names associated with a storage group
	 */
	public static String[] extractVCVolumesInStorageGroup(DKRMStorageGroupDefSMS sgDef,PXMLRMCommonUtilICM sysAdminUtil)
		throws DKException, DKXMLException, Exception {
	
		return extractVolumesInStorageGroup(
			sgDef,sysAdminUtil,601);	
	}	


/**
	 * method to list media volume names associated with a storage group
	 */
	public static String[] extractMediaVolumesInStorageGroup(DKRMStorageGroupDefSMS sgDef,PXMLRMCommonUtilICM sysAdminUtil)
		throws DKException, DKXMLException, Exception {
	
		return extractVolumesInStorageGroup(
			sgDef,sysAdminUtil,602);	
	}

/**
	 * method to list TSM volume names associated with a storage group
	 */
	public static String[] extractTSMVolumesInStorageGroup(DKRMStorageGroupDefSMS sgDef,PXMLRMCommonUtilICM sysAdminUtil)
		throws DKException, DKXMLException, Exception {
	
		return extractVolumesInStorageGroup(
			sgDef,sysAdminUtil,603);	
	}


	/**
	 * list the storage class names of the volumes associated with a storage group
	 */
	public static String[] extractAssociatedStorageClassInVolume(
			DKRMStorageGroupDefSMS sgDef,PXMLRMCommonUtilICM sysAdminUtil)
		throws DKException, DKXMLException, Exception {
	
		// Fetches the storage group's data under the same key as extractVolumesInStorageGroup;
		// with no null check here, a null array ends in a NullPointerException at sgs.length.
		String [] sgs = (String []) sysAdminUtil.dynamicallyInvoke(sgDef,
				PXMLSysAdminConstantICM.DEPEND_RM_STORAGE_GROUP_STORAGE_GROUP_DATA,
				null,true);			
		String sgName = sgDef.getName();
		Vector classesList = new Vector();
		// The whole volume scan repeats once per element of sgs, so each matching volume's class
		// is added once per element. Two elements and three matching volumes yield six entries,
		// and an empty sgs yields an empty array.
		for (int cNo = 0; cNo < sgs.length; cNo++){
			String classAssociationName = sgs[cNo];
			// Volumes are listed from the store definition on each pass; a null collection adds
			// nothing.
			dkCollection volColl = sysAdminUtil.getRMStoreDefSMS().listVolumes();
			if (volColl != null){
				dkIterator iter = volColl.createIterator();
				while (iter.more()){
					DKRMVolumeDefSMS rmVolDefSMS = (DKRMVolumeDefSMS) iter.next();
					// A volume counts when the group's name appears among its associated storage
					// group names; null or empty name lists are skipped before the lookup.
					String [] sgNames = rmVolDefSMS.listAssociatedStorageGroupNames();
					if ( sgNames != null && sgNames.length > 0)
						if (isNameInList(sgName,sgNames)){							
							classesList.addElement(rmVolDefSMS.getStorageClassName());	
						}
				}// end iteration
			}
		}
		// Copied out of the Vector in insertion order with duplicates kept; unlike the volume
		// helpers, this returns an empty array rather than null when nothing matches.
		String [] classes = new String[classesList.size()];
		for (int i = 0; i < classesList.size() ; i++){
			classes[i] = (String) classesList.elementAt(i);
		}
		return classes;
	}
	
	
	/**
	 * Linear, case-sensitive search with equals; aName must not be null, while null entries in
	 * nameList are tolerated.
	 */
	private static boolean isNameInList(String aName, String [] nameList){
		boolean found = false;
			for (int i = 0; i < nameList.length; i++)
				if (aName.equals(nameList[i])){
					found = true;
					break;
				}
		
		return found;
	}

	
 /**
	 * Method to extract logical system collection admin domain.
	 */
	public static String extractLSCollAdminDomainName(DKSMSCollectionDefICM smsLscDef,
		PXMLSysAdminCommonUtilICM sysAdminUtil) throws DKException, DKXMLException {
		// Prefers the name held on the domain definition and falls back to a lookup by ID when
		// that name is null or empty.
		dkAdminDomainDef adminDomDef = smsLscDef.getAdminDomain();
		String adminDomName = null;
		adminDomName  = adminDomDef.getName();
		if (adminDomName == null || adminDomName.length() == 0){
			adminDomName  = sysAdminUtil.getDomainName(adminDomDef.getID());
		}
		return	adminDomName;		  	   
	}// extractLSCollAdminDomainName	



	/* @param sgDef			The specified storage group definition
	 * @param sysAdminUtil	The specified RM utility
	 * @param volType		The volume type to match
	 */
	protected static String [] extractVolumesInStorageGroup(
			DKRMStorageGroupDefSMS sgDef,PXMLRMCommonUtilICM sysAdminUtil,
			int volType)
		throws DKException, DKXMLException, Exception {
	
		// Names come back from the utility for the storage group; a null result is treated like an
		// empty one.
		String [] sgs = (String []) sysAdminUtil.dynamicallyInvoke(sgDef,
				PXMLSysAdminConstantICM.DEPEND_RM_STORAGE_GROUP_STORAGE_GROUP_DATA,
				null,true);			
		ArrayList volNames = new ArrayList();
		if ( sgs != null)
			for( int vNo =0 ; vNo < sgs.length ; vNo++){
				String vName = sgs[vNo];
				// Each name's system volume type is looked up and compared. For example, names v1
				// and v2 of types 600 and 603 with volType 600 leave only v1.
				if (volType == sysAdminUtil.getSystemVolumeType(vName))
					volNames.add(vName);			
			}// end extraction
		String []values = null;
		// Returns null, never an empty array, when no name matches, so callers must check for
		// null.
		if (volNames.size()  > 0){
			values = new String[volNames.size()];
			values = (String []) volNames.toArray(values);	
		}
		return values;
	}

/**
	 * extract the storage class in migration
	 */
	public static String [] extractStorageClassesInMigration(DKRMMigratePolicyDefSMS rmModelDef,
			PXMLRMCommonUtilICM sysAdminUtil)
		throws DKException, DKXMLException, Exception {
		// Logs the policy definition at debug level before reading it.
		PXMLLogUtility.debugLog(logger," ResourceMgrDependencyFinderUtil -- extractStorageClassesInMigration " + rmModelDef);				
		dkCollection result = new DKSequentialCollection();
		String depObjName =
			String.valueOf(598)
			+ String.valueOf(596);		
		dkCollection migClassColl = (dkCollection)sysAdminUtil.dynamicallyInvoke(rmModelDef,depObjName,null,true);
		// The returned names come only from the policy's migrate transitions, one per transition
		// in iteration order, with duplicates and null class names included.
		dkCollection migrateTransitonColl = rmModelDef.listMigrateTransitions();
		Vector migClassesList = new Vector();
		if (migrateTransitonColl !=  null){
			dkIterator iter = migrateTransitonColl.createIterator();
			while (iter.more()){
					DKRMMigrateTransitionSMS rmMigrateTransitionSMS 
							= (DKRMMigrateTransitionSMS) iter.next();
					String migClassName = rmMigrateTransitionSMS.getStorageClassName();
						migClassesList.addElement(migClassName);	
			 }
			// convert to Array
		String [] migClasses = new String[migClassesList.size()];
		for(int i =0; i < migClassesList.size(); i++){
			migClasses[i] = (String) migClassesList.elementAt(i);
		}
			return migClasses;	
		}						
		// Reached only when the policy has no transition collection; an empty collection gives an
		// empty array instead.
		return null;
	}
    /**
     * Wraps a missing class in NoClassDefFoundError so the static logger initializer can call it
     * without a checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    } // loadClass

}
