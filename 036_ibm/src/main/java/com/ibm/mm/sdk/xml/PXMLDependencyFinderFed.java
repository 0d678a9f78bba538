/*
 * Supplies the dependency table and the prerequisite filter that the base finder uses when it
 * walks federated definitions to build an export list. The table is static, so it already exists
 * when the superclass constructor reads it and keys its rows by object type. The row for 530 lists
 * 529 as a dependent, and isPartOfPrereq then decides from the export flags whether that dependent
 * is followed.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

public class PXMLDependencyFinderFed extends PXMLDependencyFinder {
private static dkLog logger = DKLogAccessor.getInstance(PXMLDependencyFinderFed.class.getName());

//dependency rows keyed by object type: 529 (DM router), 530 (SA schema), 528 (SA collection)
private static final PXMLDependencyTableRow dependencyTab[] = 
{
	 new PXMLDMDependencyTableRowFed(529, null)
	 ,new PXMLSADependencyTableRowFed(530, new PXMLSADependentObjectFed[] {
    	new PXMLSADependentObjectFed(529)
    })
    ,new PXMLSADependencyTableRowFed(528, null) 
 }; //end dependencyTab
 
public PXMLDependencyFinderFed(dkDatastore sysAdminDS, PXMLSysAdminCommonUtilFed comUtil)
                                throws DKXMLException, DKException, Exception
{
	super(sysAdminDS, sysAdminDS.datastoreDef(), comUtil);
}

/**
 * Called from the superclass constructor before this subclass's constructor body runs; this works
 * only because the table is a static field.
 */
protected PXMLDependencyTableRow[] getDependencyTab() throws DKXMLException {
	return dependencyTab;
}

/**
 * Type 529 counts only when bit 0x80 is set, and types 530 and 528 only when bit 0x100 is set. Any
 * other type falls through to false. For example, flags 0x180 admit all three types and flags 0x80
 * admit only 529.
 */
protected boolean isPartOfPrereq(int objectType, int flags) throws DKXMLException {
	boolean isPrereq = false;
	switch (objectType) {
		case 529:
			if ((flags & 0x80) != 0) {
				isPrereq = true;
			}
			break;
		case 530:
		case 528:
			if ((flags & 0x100) != 0) {
				isPrereq = true;
			}
			break;
	}
	return isPrereq;
}
} //class PXMLDependencyFinderFed
