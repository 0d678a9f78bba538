/*
 * Supplies the resource-manager dependency data for the generic PXMLDependencyFinder, in two
 * parts. The first is a static table of rows, each pairing an object type with the object types it
 * depends on. The second is a bit test that says whether a method ID takes part in prerequisite
 * handling for a type. A dependent entry is either a bare type or a type plus a static method of
 * PXMLResourceMgrDependencyFinderUtilICM, named by string, that lists the dependent names. The
 * constructor derives the datastore definition from the datastore it is given, and all instances
 * share the one table.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

public class PXMLRMDependencyFinderICM extends PXMLDependencyFinder{

	/**
	 * Hold Class objects loaded on first use by the ternaries below; the utility class is loaded
	 * once by the first table entry that needs it and reused by the later entries.
	 */
	static Class classPXMLRMDependencyFinderICM;
	static Class classPXMLResourceMgrDependencyFinderUtilICM;

	/**
	 * The logger is named after this class's own fully qualified name, resolved through loadClass.
	 */
	private static dkLog logger = DKLogAccessor.getInstance((classPXMLRMDependencyFinderICM
                                                                    == null
                                                            ? (classPXMLRMDependencyFinderICM = loadClass(
                                                                    "com.ibm.mm.sdk.xml.PXMLRMDependencyFinderICM"))
                                                            : classPXMLRMDependencyFinderICM).getName());
	
	/**
	 * The dependency table.
	 */
	private final static PXMLDependencyTableRow[] dependencyTab = new PXMLDependencyTableRow[]{
		/**
		 * Table of dynamic methods required to retrieve attribute values from RM objects.
		 * <p>
		 * This table is used to extract the prerequisite object name from non-prereq object of a given class.
		 */ 
		new PXMLSADependencyTableRowICM(
				590,
				null),
		new PXMLSADependencyTableRowICM(
				592,
				null),
		new PXMLSADependencyTableRowICM(
				593,
				null),
		new PXMLSADependencyTableRowICM(
				595,
				null),
			new PXMLSADependencyTableRowICM(
					596,
					new PXMLSADependentObjectICM[]{
						new PXMLSADependentObjectICM(595)}),
			new PXMLSADependencyTableRowICM(
					606,
					new PXMLSADependentObjectICM[]{
						new PXMLSADependentObjectICM(596),
						new PXMLSADependentObjectICM(597)}),
			// volume rows depend on storage class and storage group
			new PXMLSADependencyTableRowICM(
					600,
					new PXMLSADependentObjectICM[]{
						new PXMLSADependentObjectICM(596),
						new PXMLSADependentObjectICM(597)}),
			new PXMLSADependencyTableRowICM(
					602,
					new PXMLSADependentObjectICM[]{
						new PXMLSADependentObjectICM(596),
						new PXMLSADependentObjectICM(594),
						new PXMLSADependentObjectICM(597)}),
			new PXMLSADependencyTableRowICM(
					601,
					new PXMLSADependentObjectICM[]{
						new PXMLSADependentObjectICM(596),
						new PXMLSADependentObjectICM(594),
						new PXMLSADependentObjectICM(597)}),
			new PXMLSADependencyTableRowICM(
					603,
					new PXMLSADependentObjectICM[]{
						new PXMLSADependentObjectICM(596),
						new PXMLSADependentObjectICM(594),
						new PXMLSADependentObjectICM(597)}),
			new PXMLSADependencyTableRowICM(
					597,
					new PXMLSADependentObjectICM[]{
						new PXMLSADependentObjectICM(
								600,
								classPXMLResourceMgrDependencyFinderUtilICM == null
                                        ? (classPXMLResourceMgrDependencyFinderUtilICM =
								loadClass("com.ibm.mm.sdk.xml.PXMLResourceMgrDependencyFinderUtilICM"))
                                        : classPXMLResourceMgrDependencyFinderUtilICM, "extractFSVolumesInStorageGroup", null),
						new PXMLSADependentObjectICM(
								602,
								classPXMLResourceMgrDependencyFinderUtilICM == null
                                        ? (classPXMLResourceMgrDependencyFinderUtilICM =
								loadClass("com.ibm.mm.sdk.xml.PXMLResourceMgrDependencyFinderUtilICM"))
                                        : classPXMLResourceMgrDependencyFinderUtilICM, "extractMediaVolumesInStorageGroup", null),
						new PXMLSADependentObjectICM(
								601,
								classPXMLResourceMgrDependencyFinderUtilICM == null
                                        ? (classPXMLResourceMgrDependencyFinderUtilICM =
								loadClass("com.ibm.mm.sdk.xml.PXMLResourceMgrDependencyFinderUtilICM"))
                                        : classPXMLResourceMgrDependencyFinderUtilICM, "extractVCVolumesInStorageGroup", null),
						new PXMLSADependentObjectICM(
								603,
								classPXMLResourceMgrDependencyFinderUtilICM == null
                                        ? (classPXMLResourceMgrDependencyFinderUtilICM =
								loadClass("com.ibm.mm.sdk.xml.PXMLResourceMgrDependencyFinderUtilICM"))
                                        : classPXMLResourceMgrDependencyFinderUtilICM, "extractTSMVolumesInStorageGroup", null),
						new PXMLSADependentObjectICM(
								604,
								classPXMLResourceMgrDependencyFinderUtilICM == null
                                        ? (classPXMLResourceMgrDependencyFinderUtilICM =
								loadClass("com.ibm.mm.sdk.xml.PXMLResourceMgrDependencyFinderUtilICM"))
                                        : classPXMLResourceMgrDependencyFinderUtilICM, "extractBLOBVolumesInStorageGroup", null),
						new PXMLSADependentObjectICM(
								596,
								classPXMLResourceMgrDependencyFinderUtilICM == null
                                        ? (classPXMLResourceMgrDependencyFinderUtilICM =
								loadClass("com.ibm.mm.sdk.xml.PXMLResourceMgrDependencyFinderUtilICM"))
                                        : classPXMLResourceMgrDependencyFinderUtilICM, "extractAssociatedStorageClassInVolume", null)
					}),// dependency from storage group to volumes and storage classes
			new PXMLSADependencyTableRowICM(
					598,
					new PXMLSADependentObjectICM[]{
						new PXMLSADependentObjectICM(596,
										classPXMLResourceMgrDependencyFinderUtilICM == null
                                                ? (classPXMLResourceMgrDependencyFinderUtilICM = loadClass(
												"com.ibm.mm.sdk.xml.PXMLResourceMgrDependencyFinderUtilICM"))
                                                : classPXMLResourceMgrDependencyFinderUtilICM,
												"extractStorageClassesInMigration", null)
					}),// dependency from model to storage classes										
			new PXMLSADependencyTableRowICM(
					599,
					new PXMLSADependentObjectICM[]{
						new PXMLSADependentObjectICM(598),
						new PXMLSADependentObjectICM(597)
					}),// dependent objects Model Sets : {Model, Storage Group}
			new PXMLSADependencyTableRowICM(
					594,
					null)
	};
	
	/**
	 * Constructs a new PXMLRMDependencyFinderICM object.
	 * @param aDs The specified datastore.
	 * @param adminUtil The specified RM utility.
	 */
	public PXMLRMDependencyFinderICM(dkDatastore aDs,
									PXMLRMCommonUtilICM adminUtil)
		throws DKXMLException, DKException{
		// The datastore definition is built here from aDs, so callers pass only the datastore and
		// the utility; a DKException from building it propagates out of the constructor.
		super(aDs,new DKDatastoreDefICM(aDs), adminUtil);
	}

	/**
	 * Returns the static array itself rather than a copy, so every instance and caller sees the
	 * same rows, and a change to the array would reach them all.
	 */
	protected PXMLDependencyTableRow [] getDependencyTab() throws DKXMLException{
			return dependencyTab;
	}

	/**
	 * Types 591 and 604, and any type not listed, fall through to the final return false; for a
	 * listed type the answer depends only on the method ID.
	 */
	protected boolean isPartOfPrereq(int rmObjectType, int methodID) throws DKXMLException{
		switch(rmObjectType){
			case 590 :
			case 592 :
			case 593 :
			case 594 :
			case 595 :
			case 596 :
			case 597 :
			case 598 :
			case 599 :
			case 600 :
			case 601 :
			case 602 :
			case 603 :
			case 605 :
			case 606 :
				// Only the 0x200 bit is tested: methodID 0x201 gives true, while 0x1FF gives
				// false. With no break, a clear bit drops out of the switch to the return below.
				if ((methodID & 0x200) != 0)
					return true;
		}
		return false;
	} // end of isPartOfPrereq

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the static field
     * initializers can call it without handling a checked exception.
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
