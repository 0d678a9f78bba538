package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.HashMap;

/**
 * <li>PXMLCommonUtilFed provides functionality that is common to all kinds of object types
 * when generating and parsing an XML document specific to federated datastores
 * <p/>
 */
public class PXMLCommonUtilFed extends PXMLCommonUtil {

    /** Setup the logger
     */
    private static dkLog logger = DKLogAccessor.getInstance(PXMLCommonUtilFed.class.getName());

    /** Creates a PXMLCommonUtilFed tool with the given data
    */
    public PXMLCommonUtilFed(dkDatastore ds) throws DKException, DKXMLException {
        super(ds);
    }
    
    /**
     * Build up the HashMaps that will contain the PXMLSysAdminTable objects needed to export
     * and PXMLSysAdminDynamicLoad object needed to import
     * for the specific ImportExportCategory type for which this object is working on
     * <p/>
     * 
     * @param  importExportCategory the category bit mask
     * @throws DKXMLException  if something goes wrong
     */
    public void loadHashMapsForSA(int importExportCategory)
    throws DKXMLException {
        // Only the federated tables are loaded. See loadHashMapsForSAFed for the order.
        loadHashMapsForSAFed(importExportCategory);
    }

    private void loadHashMapsForSAFed(int importExportCategory)
    throws DKXMLException {
        boolean hasForeignKeyConstraints = false;
        // dependencies are only collected for the categories in this bit mask
        if ((importExportCategory & 0x780) != 0) {
            hasForeignKeyConstraints = true;
        }
        // The tables load in this order. A hash key repeated in a later table replaces the earlier
        // table's entries.
        loadDynamicTableHashMap(PXMLSysAdminConstantFed.searchTemplateDynamicTable, hasForeignKeyConstraints);
        loadDynamicTableHashMap(PXMLSysAdminConstantFed.searchCriteriaDynamicTable, hasForeignKeyConstraints);
        loadDynamicTableHashMap(PXMLSysAdminConstantFed.displayResultsDynamicTable, hasForeignKeyConstraints);
        loadDynamicTableHashMap(PXMLSysAdminConstantFed.defaultSettingDynamicTable, hasForeignKeyConstraints);
        loadDynamicTableHashMap(PXMLSysAdminConstantFed.serverConfigurationDynamicTable, hasForeignKeyConstraints);
    }

    /**
     * Returns the category for the given Content Manager object type.
     * <p/>
     * @param objectType The <tt>int</tt> Content Manager object type
     * @return <tt>short</tt> The category, or -1 if the object type has none
     */
    public static short determineCategory(int objectType) {
        
        // Starts as -1, so any object type not listed returns -1 after the narrowing cast.
        int categoryType = -1;
        
        switch (objectType) {
            case 528:
            case 530:
                categoryType = 1;
                break;
            case 529:
                categoryType = 0;
                break;
            default:
                break;
        }

        // return the correct category value for the given parameters
        return (short) categoryType;
    }    

    /**
     * Create an empty HashMap that will contain the object names that should not be exported.
     * <p/>
     */
    public void loadDoNotExportListFed()
    {
            
            // Each call replaces the field with a new empty map, dropping any names added before.
            // Until this runs, the field is null.
            hmDoNotExportObject = new HashMap();
    } 

} // end PXMLCommonUtilFed
