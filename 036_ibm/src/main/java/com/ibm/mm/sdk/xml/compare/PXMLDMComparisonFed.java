package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.xml.PXMLConstant;
import com.ibm.mm.sdk.xml.PXMLElementTransformerFed;
import com.ibm.mm.sdk.xml.PXMLLogUtility;
import com.ibm.mm.sdk.xml.PXMLSysAdminCommonUtilFed;
import com.ibm.mm.sdk.xml.PXMLUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDImport;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.util.XSDSchemaBuildingTools;

/**
 * Compare the DataModel between load schema and ii4c 
 */
class PXMLDMComparisonFed extends PXMLXSDComparison {
	private PXMLSysAdminCommonUtilFed sysAdminUtil;

	private dkDatastore ds;

    /**
     * The name comes from loadClass, so a missing class surfaces as NoClassDefFoundError during
     * class initialization.
     */
    private static dkLog logger = DKLogAccessor.getInstance(loadClass("com.ibm.mm.sdk.xml.compare.PXMLDMComparisonFed").getName());

    PXMLDMComparisonFed(dkDatastore ds, int elementType) throws DKException, Exception {
        this.ds = ds;
		sysAdminUtil = new PXMLSysAdminCommonUtilFed(ds);
    }

	/**
	 * Compare the DataModel between load schema and ii4c
	 * 
	 * @param sourceSchema
	 *                Schema to compare
	 * @return LinkedHashMap the comparision result
	 * @throws DKXMLException
	 * Exception when the blank schema can't be created or we can't load the schema for ii4c
	 */
	public LinkedHashMap compare(XSDSchema sourceSchema) throws DKXMLException {
		PXMLLogUtility.traceEntryExitLog(logger, "entry point for comparing the data model for ii4c");
		return compareDataModel(sourceSchema);
	}

	/**
	 * Compare the DataModel between load schema and ii4c
	 * 
	 * @param sourceSchema
	 *                Schema to compare
	 * @return LinkedHashMap the comparision result
	 * @throws DKXMLException
	 * Exception when the blank schema can't be created or we can't load the schema for ii4c
	 */
	public LinkedHashMap compareDataModel(XSDSchema sourceSchema) throws DKXMLException {
		PXMLLogUtility.traceEntryExitLog(logger, "entry point for comparing data model for ii4c"); 
		// Also kept in the inherited field, so this object holds the source schema after the call.
		this.sourceSchema = sourceSchema;
		LinkedHashMap compareResult = new LinkedHashMap();

		// Peer item types are built into this blank schema, which imports the CM data model schema
		// below.
		XSDSchema blankSchema = XSDSchemaBuildingTools.getBlankSchema(XSDFactory.eINSTANCE, PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX , null, null, null);
		blankSchema.getQNamePrefixToNamespaceMap().put(PXMLConstant.DK_XML_CM_NAMESPACE_PREFIX, PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION);
		if (blankSchema == null) {
			throw new DKXMLException(DKMessage.getMessage(682),682);
		}

		XSDSchema peerSchema = null;
		String schemaFileLocation = PXMLUtil.getSchemaLocation();
		// The full path is the schema location followed by the relative data model location. The
		// same relative value is reused as the import's schemaLocation.
		String s = new StringBuffer().append(schemaFileLocation).append(PXMLConstant.DK_XML_CMDATAMODEL_SCHEMA_LOCATION).toString();
		peerSchema = PXMLUtil.loadSchema(s);
		if (peerSchema == null) {
			throw new DKXMLException(DKMessage.getMessage(612), 612);
		}
		
		// import the CM data model schema into blankSchema
		XSDImport importDecl = XSDSchemaBuildingTools.getXSDFactory().createXSDImport();
		importDecl.setNamespace(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION);
		importDecl.setSchemaLocation(PXMLConstant.DK_XML_CMDATAMODEL_SCHEMA_LOCATION);
		blankSchema.getContents().add(importDecl);
		// Hands the already loaded data model schema to the import, so names in the blank schema
		// can resolve against it.
		importDecl.setResolvedSchema(peerSchema);
    
		//compare the item types
		ArrayList DDODataModelList = compareItemType(sourceSchema, blankSchema);  
		// The result holds a single entry: all item type records under key 529, the same code used
		// for the lookup and for each record.
		compareResult.put(new Integer(529), DDODataModelList);

		PXMLLogUtility.traceEntryExitLog(logger, "finished compare data model for ii4c");
		return compareResult;
	}


	/**
	 * Compare Item Type between source item type and peer item type in peer schema
	 * 
	 * @param sourceSchema
	 *                Src schema to compare
	 * @param peerSchema
	 *                Target schema to be compared to
	 * @return ArrayList List of PXMLRecord objects
	 */
	private ArrayList compareItemType(XSDSchema sourceSchema, XSDSchema peerSchema) {
		PXMLLogUtility.traceEntryExitLog(logger, "entry point for comparing fed entity");
		EList srcItemTypeList = sourceSchema.getElementDeclarations();
		ArrayList list = new ArrayList();
		// One record per top-level element declaration, in schema order, whether or not a peer was
		// found.
		for (int i = 0; i < srcItemTypeList.size(); i++) {
			XSDElementDeclaration srcItemType = (XSDElementDeclaration) srcItemTypeList.get(i);
			XSDElementDeclaration targetItemType = getPeerItemType(srcItemType, peerSchema);
			PXMLRecord record = compareEachItemType(srcItemType, targetItemType);
			list.add(record);
		}
		
		PXMLLogUtility.traceEntryExitLog(logger, "exit point for comparing fed entity");
		return list;
	}


	/**
	 * Get Peer Item Type for the specified item type from the peer schema
	 * 
	 * @param element
	 *                Item Type in which the similar element has to be found in peer
	 *                schema
	 * @param peerSchema
	 *                Target schema to be compared to
	 * @return XSDElementDeclaration The matching peer item type, or null if none
	 *         is found
	 */
	private XSDElementDeclaration getPeerItemType(XSDElementDeclaration element, XSDSchema peerSchema) {
		Object objDef = null;
		try {
			// The lookup uses the element's name only. No definition means no peer.
			objDef = sysAdminUtil.retrieveObjectDef(529, element.getName());
			if (objDef == null)
				return null;
			else {
				XSDElementDeclaration targetItemType = (XSDElementDeclaration) PXMLElementTransformerFed
						.toXMLDataModel(peerSchema, objDef, ds, 2);
				return targetItemType;
			}
		} catch (Exception e) {
			// Any failure during lookup or transformation is passed on to the caller.
			throw new RuntimeException("Failed to retrieve peer item type " + element.getName(), e);
		}
	}

	/**
	 * Compare each Item type between one in source schema and the item type from
	 * peer schema which was identified as matching one
	 * 
	 * @param srcItemType
	 *                Item to compare
	 * @param targetItemType
	 *                An Item Type in Schema to be compared to
	 * @return PXMLRecord Record holding the comparison result
	 */
	private PXMLRecord compareEachItemType(XSDElementDeclaration srcItemType, XSDElementDeclaration targetItemType) {
		PXMLLogUtility.traceEntryExitLog(logger, "entry point for comparing each fed entity");		
		PXMLRecord record = new PXMLRecord(srcItemType, targetItemType, new Integer(529), 0, srcItemType.getName());
		// targetItemType is null when no peer exists, and it is passed on as is.
		int compareResult = PXMLCompareUtil.compare(srcItemType, targetItemType, record);
		
		record.setCompareResult(compareResult);
		return record;
	}


    static Class loadClass(String clazz) {
        Class jClass = null;
        try {
            jClass = Class.forName(clazz);
        } catch (ClassNotFoundException ex) {
            // Rethrown as an Error, so the static logger field fails to initialize if the class is
            // missing.
            throw new NoClassDefFoundError(ex.getMessage()); 
        }
        return jClass;        
    }

}
