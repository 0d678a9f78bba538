/*
 * Builds the part entries of the stored-procedure parameter list for adding or updating a document
 * item, and reads them back afterwards. store collects one PPartInOutStructICM for each newly
 * added part in the DDO's DKParts collection. It then lets PBaseItemInStructICM write the base
 * item fields, and finally writes the part count at alias 150 and each part entry. The collected
 * list is shared state: storeParts walks it to run exits and store each part, parse matches the
 * returned part numbers to the DDO's parts, and clear empties it.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKExitPropertiesICM;
import com.ibm.mm.sdk.common.DKItemExitsICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.PCommonExitEngineICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

/**
 * This class builds the input/output alias struct for add/update parts
 * with a document.
 */
public class PCreateDocPartInStructICM
{
    private DKDatastoreICM dsICM;
    private DKDatastoreDefICM dsDefICM;
	private PLSUtilICM lsUtil;  
    private static final String copyright = ""
        + "\n\nLicensed Materials - Property of IBM\n"
        + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
        + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Field initializers run before the constructor body, while dsICM is still unassigned; the
     * constructor replaces this logger with one built from the given datastore.
     */
    protected dkLog logger = new PLogAccessorICM(
        dsICM, PCreateDocPartInStructICM.class.getName()).getLogger();
    protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;  
    protected StringBuffer trcBuf = new StringBuffer();

    /**
     * Holds one entry per added part, in the order listAddedTracks returned them; it grows across
     * store calls until clear is called.
     */
    private Vector vAddedPartInOutStruct = new Vector();

    public PCreateDocPartInStructICM(DKDatastoreICM dsICM, PLSUtilICM lsUtil)
        throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        { 
			logger.trace_entry_exit(  
                "EnterPCreateDocPartInStructICM::PCreateDocPartInStructICM");
        }
        this.dsICM = dsICM;
        logger = new PLogAccessorICM(this.dsICM, 
            PCreateDocPartInStructICM.class.getName()).getLogger();
        // The cast requires the datastore definition to be a DKDatastoreDefICM; any other type
        // throws ClassCastException here.
        dsDefICM = (DKDatastoreDefICM) dsICM.datastoreDef();
		this.lsUtil = lsUtil;
		if (logger.isEnabled_trace_entry_exit())
        { 
			logger.trace_entry_exit(  
                "Exit PCreateDocPartInStructICM::PCreateDocPartInStructICM");
        }
    } 

	/**
	 * Store a PPartInOutStructICM object for every added part together with
	 * the struct that is built by PBaseItemInStructICM
	 */
    public void store(PSpParmICM parms, 
					  DKDDO itemDDO, 
					  int options, 
					  boolean isUpdate, 
					  Vector vChildCollection,
					  Vector vAddedCollection,
					  Vector vDeletedCollection,
					  Vector vUpdatedLinks,
					  int ddoCategory) 
        throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        { 
			logger.trace_entry_exit(  
                "Enter PCreateDocPartInStructICM::store");
        }       
		// Part structs are prepared before the base item struct is stored, but they are written
		// into parms only by buildParts after the base struct's store returns.
		preparePartStructs(parms, itemDDO, options, isUpdate, ddoCategory);
		new PBaseItemInStructICM(dsICM, lsUtil).store(parms, 
													  itemDDO, 
													  options, 
													  isUpdate, 
													  vChildCollection,
													  vAddedCollection,
													  vDeletedCollection,
													  vUpdatedLinks,
													  ddoCategory,
													  1); 
		buildParts(parms);
        if (logger.isEnabled_trace_entry_exit())
        { 
			logger.trace_entry_exit(  
                "Exit PCreateDocPartInStructICM::store");
        }       
    }

	/**
	 * Prepare a PPartInOutStructICM object for every added part
	 */
	private void preparePartStructs(PSpParmICM parms, DKDDO itemDDO, int options, boolean isUpdate, int ddoCategory)
		throws DKException, Exception
	{
		PCreateResItemInStructICM createRIS = new PCreateResItemInStructICM(dsICM, lsUtil);
		// A tag of 0 is taken to mean the DDO carries no DKParts attribute, in which case no part
		// structs are added.
		short partsTag = itemDDO.dataId("DKParts");     
		if (partsTag != 0) {
			DKParts parts = (DKParts)itemDDO.getData(partsTag);
			// An empty collection returns early; otherwise only parts reported by listAddedTracks
			// get a struct, and each must be a DKLobICM or the cast throws.
			if (parts.cardinality()==0) return;
			Object[] linkToAdd = parts.listAddedTracks();
			for (int i=0; i<linkToAdd.length; i++) {
				vAddedPartInOutStruct.add(new PPartInOutStructICM(createRIS, parms, (DKLobICM)linkToAdd[i], 
					options, isUpdate, ddoCategory));
			}
		}
	}

	/**
	 * Build the Parts in the memory IN_OUT_STRUCT 
	 */
	private void buildParts(PSpParmICM parms) throws DKException, Exception {
		int nbrOfParts = vAddedPartInOutStruct.size();    		 	 
		// The count goes to alias 150 even when it is zero, and parse reads the same alias back;
		// for example two added parts store 2, then build runs on both entries in list order.
		parms.store((short)150, (short)nbrOfParts);
		if (nbrOfParts==0) return;
		for (int i=0; i<nbrOfParts; i++) {
			((PPartInOutStructICM)vAddedPartInOutStruct.get(i)).build();
		}			
	} 
	
	/**
	 * Store meta data in table and move parts to file system
	 */
	public void storeParts() throws DKException, Exception {
		// prepare extops parms
		DKItemExitsICM itemExits = PUtilCRUDICM.getItemExits(dsICM);
		PUtilCRUDICM.getResourceItemExits(dsICM);
		DKExitPropertiesICM exitProperties = PUtilCRUDICM.getItemExitProperties(dsICM);

		// create parts		
		for (int i=0; i<vAddedPartInOutStruct.size(); i++) {
			PPartInOutStructICM partStruct = (PPartInOutStructICM)vAddedPartInOutStruct.get(i);
			DKLobICM lobObject = partStruct.getLob();
			// Call Exit function defined for add MetaData operations
			PCommonExitEngineICM.exitOpContinueExits(lobObject, (short)3, 
				itemExits, exitProperties, logger);
			PCommonExitEngineICM.exitOpPreAddMeta(lobObject, (short)3, 
				itemExits, exitProperties, logger);
			// create table row	
			partStruct.store();
			// After the row is stored, the resource metadata gets its XDO class id from lsUtil and
			// an attributes-to-update list set to its key values.
			lobObject.getResourceMeta().setXDOClassId(lsUtil.getXDOClassId(lobObject));
			lobObject.getResourceMeta().setAttributesToUpdate(lobObject.getResourceMeta().getKeyValues());
			if (lsUtil.isLSVersionEqualtoOrAbove(lobObject, 8, 2, 0, 700)) {
				DKNVPair[] attrsToUpdate = new DKNVPair[1];     
				attrsToUpdate[0] = new DKNVPair("ORIFNAME", lobObject.getResourceMeta().getOriginalFileName());
				lobObject.getResourceMeta().setAttributesToUpdate(attrsToUpdate);         
			}
		}
	}

	/**
	 * Parse all Parts from Out struct and also link collections
	 */
	public void parse(DKDDO itemDDO, PSpParmICM parms, Vector vAddedCollection, int ddoCategory)
								  throws DKException, Exception
    {
		lsUtil.extractDocOutStruct(itemDDO, parms, vAddedCollection, ddoCategory);  
        // Alias 150 carries the part count the server returned, the same alias buildParts wrote.
        short nbrOfParts = parms.extractShort((short)150);		
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("Exit PLSUtilICM::extractDocOutStruct" + lineSep);
        }       
		// integrity check
		DKParts parts = lsUtil.getParts(itemDDO);
		short partsCardinality = 0;
		// A DDO with no parts counts as zero, so a zero count from the server passes the check and
		// parse returns before iterating.
		if (parts==null) partsCardinality = 0;
		else partsCardinality = (short)parts.cardinality();
		// The count is compared with every part of the DDO, not only the added ones; for example a
		// document with three parts but a returned count of 2 logs the mismatch and throws
		// DKException 3854.
		if (nbrOfParts!=partsCardinality) {
			trcBuf.append("PLSUtilICM::extractDocPartOutStruct").append("::").append(lineSep);
			trcBuf.append("DK_ICM_MSG_INTERNAL_ERROR").append(lineSep);
			trcBuf.append("Explanation")
				  .append(": Part cardinality of the documentDDO and the")
				  .append("no of parts returned by the Library server do not match");
			logger.error(trcBuf.toString());
			// The buffer is emptied after logging so its text does not carry into the next
			// message.
			trcBuf.setLength(0);
			throw new DKException(
				DKMessageICM.getMessage(3854), 
				3854);
		}
		// extract part details
		if (nbrOfParts==0) return;
		int partNumber = 0;
		DKLobICM part = null;
		dkIterator iter = parts.createIterator();
		// Out-struct entries are consumed in the order of the DDO's part iterator; for each part a
		// short at alias 15 and an int part number at alias 149 are read before lsUtil extracts
		// the rest of that part's out struct.
		while (iter.more()) {
			// the short value at alias 15 is read but not used
			parms.extractShort((short)15).shortValue();
			partNumber = parms.extractInt((short)149);
			part = (DKLobICM) iter.next();
			part.setPartNumber(partNumber);
			lsUtil.extractPartOutStruct(part, parms, null, ddoCategory);
		}
	}

	/**
	 * Empties the part list; without it, parts from earlier store calls would be built and stored
	 * again on the next item.
	 */
	public void clear() {
		vAddedPartInOutStruct.clear();
	}

}
