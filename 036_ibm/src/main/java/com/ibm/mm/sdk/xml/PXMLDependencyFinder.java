package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * Expands an export list so that each requested object is preceded by the objects it depends on,
 * using a dependency table supplied by a subclass.
 */
public class PXMLDependencyFinder {
private HashMap _dependencyMap = null;
private dkDatastore _ds = null;
private PXMLCommonUtil _commonUtil = null;
private dkDatastoreDef _dsDef = null;
private static dkLog logger = DKLogAccessor.getInstance(PXMLDependencyFinder.class.getName());

/**
 * Constructor for PXMLDependencyFinder.
 */
public PXMLDependencyFinder(dkDatastore sysAdminDS, dkDatastoreDef sysAdminDSDef, PXMLCommonUtil commonUtil) throws DKXMLException, DKException
{
	super();
	_ds = sysAdminDS;
	_dependencyMap = new HashMap();
	_commonUtil = commonUtil;
	_dsDef = sysAdminDSDef;
	// This calls the overridable getDependencyTab while the object is still being built, so
	// constructing this class directly always throws.
	loadDependencyList();
}

public boolean getDependencies(int objectType, DKXMLExportList xmlExportList, int flags) throws DKXMLException, DKException {
	  // Same as the full form with exportAsUpdate false.
	  return getDependencies(objectType, xmlExportList, flags, false);
}

/**
 * Add dependent objects of the given objectType into the xmlExportList.
 * @param objectType int value representing the object type.
 * @param xmlExportList List of xml export object details.
 * @param flags export flags.
 * @param exportAsUpdate Whether the definitions will be imported by update existing defns
 * @return boolean value whether there is a cycle.
 */
public boolean getDependencies(int objectType, DKXMLExportList xmlExportList, int flags, boolean exportAsUpdate)
		throws DKXMLException, DKException {

	PXMLLogUtility.traceEntryExitLog(logger, " entering getDependencies()");

	boolean cycle = false;
	ArrayList existingLstObjName = xmlExportList.getObjectNames(objectType);
	// A copy is taken before the reset, because the list for this type is rebuilt below.
	ArrayList origObjNameList = new ArrayList(existingLstObjName);
	//Workaround. Temporarily empty the objName list.
	//The values will be appended into it later;
	xmlExportList.resetList(objectType);

	PXMLLogUtility.debugLog(logger," getDependenciesLS -- " + objectType + " orginal objectNameList's length= " + origObjNameList.size());

	for (int index = 0; index < origObjNameList.size(); index++) {
		// Skips a root that was already added as a dependency of an earlier root, so no name is
		// listed twice.
		if (!existInExportList(objectType, (String)origObjNameList.get(index), xmlExportList)) {
			Stack cycleCheck = new Stack();
			// The stack holds the names on the current path and is seeded with the root.
			cycleCheck.add(origObjNameList.get(index));
			Object objectDef = _commonUtil.retrieveObjectDef(objectType, (String)origObjNameList.get(index));
			if (objectDef != null) {
				boolean foundCycle = findDependingObj(objectType, objectDef,
							  (String)origObjNameList.get(index), xmlExportList, flags, objectType,
							  (String)origObjNameList.get(index), exportAsUpdate,
							  true, // Check the cycle
							  cycleCheck);
				// A cycle is recorded, but processing continues with the remaining roots.
				cycle = cycle || foundCycle;
			}
			// The root is added only after its dependencies, so dependencies come first; a root
			// with no definition is still re-added.
			xmlExportList.addObject(objectType, (String)origObjNameList.get(index));
		} //if
	} //for
	PXMLLogUtility.traceEntryExitLog(logger, " exiting getDependencies()");
	return cycle;
}

/**
 * Returns the dependency table; subclasses supply it.
 */
protected PXMLDependencyTableRow[] getDependencyTab() throws DKXMLException {
	throw new DKXMLException(DKMessage.getMessage(671), 671);
}

protected boolean isPartOfPrereq(int objectType, int flags) throws DKXMLException {
	throw new DKXMLException(DKMessage.getMessage(671), 671);
}

/**
 * Recursively find the dependent objects to put into the xmlExportList.
 * @param objectType int value representing the object type.
 * @param objectDef The definition obj.
 * @param objectName object name
 * @param xmlExportList List of xml export object details.
 * @param targetObjType object type of the original root.
 * @param targetObjName name of the original root.
 * @param exportAsUpdate Whether the definitions will be imported by update existing defns
 * @param checkCycle Whether check the cycle or not.
 * @param cycleCheck the Stack used to do cycle check.
 * @return boolean value whether there is a cycle.
 */
private boolean findDependingObj(int objectType, Object objectDef, String objectName,
                                    DKXMLExportList xmlExportList, int flags,
                                    int targetObjType, String targetObjName, boolean exportAsUpdate,
                                    boolean checkCycle, Stack cycleCheck) throws DKXMLException, DKException {
	PXMLLogUtility.traceEntryExitLog(logger, " entering findDependingObj()");
	PXMLDependencyTableRow depList = getDependencyList(objectType);
	boolean hasCycle=false;
	String[] depObjNames = null;
	// A type with no table row has no dependencies.
	if (depList == null)
		return hasCycle;

	PXMLLogUtility.debugLog(logger,"** PXMLDependencyFinder --  findDependingObj -- " + objectType + " object= " 
										+ objectDef + " name= " + objectName + "depList= " + depList);

	PXMLDependentObject[] depObjs = depList.getDependentObjects();
	if (depObjs != null) {
		for (int i =0; i<depObjs.length; i++) {
			int depObjType = depObjs[i].getObjectType();
			PXMLLogUtility.debugLog(logger, "Navigate the dependent object with type " + PXMLCommonUtil.getObjectTypeName(depObjType));
			//If the objects can only exists in user's schema, they will be handled in another stage.
			if (!isPartOfPrereq(depObjType, flags))
				continue;

			// When exporting for update, only dependencies of the root's own type are followed.
			if (exportAsUpdate && depObjType!=targetObjType)
				continue;

			//check for cycle only if the objectType==targetObjType
			boolean checkCycleForThisDepObj = (checkCycle && (depObjType == targetObjType));
			depObjNames = depList.invokeGetDepObjMethod(i, objectDef, _commonUtil);

			for (int j=0; depObjNames!=null && j < depObjNames.length; j++) {
				PXMLLogUtility.debugLog(logger, "Dependent object name " 
											+ depObjNames[j]);
	
				/* if target object type == dependent object type then it is a self 
				 * dependent object. So we have to check for cycle. */
				if (PXMLUtil.isSysDefinedObjects(depObjType, depObjNames[j], _commonUtil.hmDoNotExportObject)) {
					continue;
				}
				if (depObjType == targetObjType) {
					
					// Meeting the root or a name already on the path is a cycle; it is never
					// recursed into, which also stops endless recursion when checking is off.
					if (depObjNames[j].equals(targetObjName) || cycleCheck.indexOf(depObjNames[j]) !=-1) {
						if (checkCycleForThisDepObj) {
	
							PXMLLogUtility.errorLog(logger, "There is a cycle (" + cycleCheck.toString() 
													+ ") within the dependent objects of " + depObjNames[j] 
													+ " of type " + PXMLCommonUtil.getObjectTypeName(depObjType)
													+ ". When import the definitions to another system, "
													+ "please remove the cycle before import the XML document.");
							hasCycle=true;
						}
						continue;
					}
				}

				if (checkCycleForThisDepObj) {
					// Push and pop share one condition, so the stack always returns to the current
					// path after each dependency.
					cycleCheck.push(depObjNames[j]);
				}
	
				//if the dependent objects have already been in the list, don't add them again.
				if (!existInExportList(depObjType, depObjNames[j], xmlExportList) 
					&& !(objectType==depObjType && depObjNames[j].equals(objectName))) {
					PXMLLogUtility.debugLog(logger, "Add the dependent object " + depObjNames[j] 
												+ " to the export list.");
					// The dependency is added before recursing, so later references to it are
					// skipped by the existence check.
					xmlExportList.addObject(depObjType, depObjNames[j], objectType, objectName,true);
					boolean foundCycle = findDependingObj(depObjType, _commonUtil.retrieveObjectDef(depObjType, depObjNames[j]), 
									 								depObjNames[j], xmlExportList, flags, targetObjType,
									 								targetObjName, exportAsUpdate,checkCycleForThisDepObj, cycleCheck);
					hasCycle=hasCycle||foundCycle;
				} //if
				if (checkCycleForThisDepObj) {
					cycleCheck.pop();
				}
			} //for j
		} //for i
	} //if (depObjs != null)

	// Child objects are searched under the parent's name and the incoming checkCycle flag.
	if (depList.needNavigateChild()) {
		int childObjType = 0;
		Object[] chileObjs = null;
		/* needNavigateChild */
		chileObjs = depList.invokeNavigateMethod(_dsDef, objectDef);
		if (chileObjs != null) {
			childObjType = depList.getChildObjectType();
			PXMLLogUtility.debugLog(logger,"Navigate child objects with type " + PXMLCommonUtil.getObjectTypeName(childObjType));
			for ( int i=0; i<chileObjs.length; i++ ) {
				boolean foundCycle = findDependingObj(childObjType, 
											chileObjs[i], 
											objectName, 
											xmlExportList, flags, targetObjType,
											targetObjName, exportAsUpdate,
											checkCycle, cycleCheck);
				hasCycle=hasCycle||foundCycle;
			}
		}
	}
	PXMLLogUtility.debugLog(logger,"Cycle existed? " + hasCycle);
	PXMLLogUtility.traceEntryExitLog(logger, " exiting findDependingObj()");
	return hasCycle;
}

/**
 * A linear scan by exact name; an absent type counts as not present.
 */
private boolean existInExportList(int objectType, String objectName, DKXMLExportList xmlExportList) {
	int i;
	boolean flag = false;
	ArrayList existingObjNames = null;

	/** Get the object names for the given objectType **/
	existingObjNames = xmlExportList.getObjectNames(objectType);

	/** if object type is present **/
	if (existingObjNames != null) {
		for (i=0; i<existingObjNames.size(); i++) {
			if (((String)existingObjNames.get(i)).equals(objectName)) { 
				flag = true; 
				break;
			}
		}
	} //if (existingObjNames != null)

	return flag;
}

private void loadDependencyList() throws DKXMLException {
	PXMLDependencyTableRow[] depRowList = getDependencyTab();

	for (int i=0; i< depRowList.length; i++) {
		// If two rows share a type, the later row replaces the earlier one.
		_dependencyMap.put(new Integer(depRowList[i].getObjectType()), depRowList[i]);
	}
}

private PXMLDependencyTableRow getDependencyList(int objectType) {
	// Returns null for a type with no row.
	return (PXMLDependencyTableRow) _dependencyMap.get(new Integer(objectType));
}
}
