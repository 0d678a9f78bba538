/*
 * Builds, per instance, a HashMap from a fixed static table of import method rows, each pairing an
 * element name and object type with a transformer class and method name. The constructor stores
 * the datastore and utility, derives a federated datastore definition, then fills the map.
 * getImportTableRow reads a row back by key.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;

import java.util.HashMap;

/**
 * The PXMLSAImportMethodFinderFed class maps import element names to the
 *  transformer methods that handle them.
 */
public class PXMLSAImportMethodFinderFed {

	/**
	 * Class objects cached by the table initializer below; each transformer class is loaded
	 * through loadClass when this class initializes.
	 */
	static Class classPXMLSearchTemplateElementTransformerFed;
	static Class classPXMLServerConfigurationElementTransformerFed;

	HashMap _importMethodMap = null;	
	dkDatastore _ds = null; 
	PXMLSysAdminCommonUtilFed _sysAdminUtil = null;
	DKDatastoreDefFed _dsDefFed = null;
	/**
	 *  import method table: element name, object type, transformer class and method
	 */
	public static final PXMLSAImportMethodTableRow[] importMethodTable =  
	 new PXMLSAImportMethodTableRow[]{
		new PXMLSAImportMethodTableRow(
				"searchTemplateDefs",530,
				classPXMLSearchTemplateElementTransformerFed == null
                        ? (classPXMLSearchTemplateElementTransformerFed = loadClass(
				"com.ibm.mm.sdk.xml.PXMLSearchTemplateElementTransformerFed"))
                        : classPXMLSearchTemplateElementTransformerFed, "toCMSearchTemplate"),
		new PXMLSAImportMethodTableRow(
				"serverConfig",528,
				classPXMLServerConfigurationElementTransformerFed == null
                        ? (classPXMLServerConfigurationElementTransformerFed = loadClass(
				"com.ibm.mm.sdk.xml.PXMLServerConfigurationElementTransformerFed"))
                        : classPXMLServerConfigurationElementTransformerFed,
				"toCMServerConfiguration")};
		

	
	public PXMLSAImportMethodFinderFed(dkDatastore aDS, 
			PXMLSysAdminCommonUtilFed sysAdminUtil) throws DKXMLException, DKException{
	// The map must exist before loadImportMethodList runs. Any failure, including one from
	// building the datastore definition, is rethrown as DKXMLException with the original as its
	// cause.
	try{
		_ds = aDS;
		_importMethodMap = new HashMap();
		_sysAdminUtil = sysAdminUtil;		
		_dsDefFed = new DKDatastoreDefFed(_ds);
		loadImportMethodList();
	}catch(Exception e){
		throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
	}
	}
	
	
	/**
	 * load the import method table.
	 */
	private void loadImportMethodList(){
		// Rows are keyed by getObjectType(); a repeated key would leave only the later row in the
		// map.
		for (int i = 0; i < importMethodTable.length; i++)
			_importMethodMap.put(importMethodTable[i].getObjectType(),importMethodTable[i]);
	}
	
	/**
	 * 
	 * @param objElm the key of the row in the table 
	 * @return PXMLSAImportMethodTableRow
	 */
	private PXMLSAImportMethodTableRow getImportTableRow(String objElm){
		
		// Returns null when no row has the given key.
		return (PXMLSAImportMethodTableRow) _importMethodMap.get(objElm);
		
	}

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    } // loadClass

}
