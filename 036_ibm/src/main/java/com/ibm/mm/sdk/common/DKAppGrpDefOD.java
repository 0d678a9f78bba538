package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtOD;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.io.Serializable;

/**
 * Defines the extended attributes of a folder entity type in an object source.
 */
public class DKAppGrpDefOD extends dkAbstractEntityDef implements DKConstantOD,
        DKMessageIdOD, Serializable {

    /**
     * <code>DKAppGrpDefOD</code> constructor that creates a folder definition.
     */
    public DKAppGrpDefOD() {
        // No datastore and no in-memory field array here, so listAttrs always asks the datastore
        // extension.
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("***default constructor for common.DKAppGrpDefOD()...");
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("***default constructor for common.DKAppGrpDefOD()...");
    }
    
    /**
     * <code>DKAppGrpDefOD</code> constructor that creates a folder definition.
     * 
     * @param datastore The datastore on which the folder definition resides.
     */
    public DKAppGrpDefOD(dkDatastore datastore) {
        // _fldInfo stays null, so attribute lists always come from the datastore.
        super(datastore);
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("***constructor #2 for common.DKAppGrpDefOD(ds)...ds="
                    + datastore);
        
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("***constructor #2 for common.DKAppGrpDefOD(ds)...");
    }
    
    /**
     * <code>DKAppGrpDefOD</code> constructor that creates a folder definition.
     * 
     * @param datastore The datastore on which the folder definition resides.
     * @param numFields The maximum number of field definitions held in memory.
     */
    public DKAppGrpDefOD(dkDatastore datastore, int numFields) {
        super(datastore);
        if (PUtilOD.traceOn)
        {
            PUtilOD.traceEntry("***constructor #3 for common.DKAppGrpDefOD(ds,numFields)...");
            PUtilOD.traceln("ds=" + datastore + ", numFields=" + numFields);
        }
 
        // numFields fixes the array capacity; a negative value throws NegativeArraySizeException.
        // With 0, listAttrs returns an empty collection at once, because 0 fields added equals the
        // maximum.
        _numFldMax = numFields;
        _fldInfo = new DKFieldDefOD[_numFldMax];
 
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("***constructor #3 for common.DKAppGrpDefOD(ds,numFields)...");
    }

    /**
     * Creates a folder attribute that belongs to the folder definition.
     * 
     * @return The <code>dkAttrDef</code> interface on the folder attribute
     *         that was created.
     */
    public dkAttrDef createAttr() throws DKException, Exception {
        // The new definition shares this folder's datastore but is not added; call addFieldDef for
        // that.
        dkAttrDef attrDef = new DKFieldDefOD(_ds);
        return attrDef;
    }
    
    /**
     * Adds the folder field to the folder definition.
     * 
     * @param field The folder field to add.
     */
    public void addFieldDef(DKFieldDefOD field) throws DKException,
            Exception {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("***common.DKAppGrpDefOD.addField(fld)...fld=" + field);
        // Null fields and fields past capacity are dropped without error. Duplicates are not
        // checked.
        if (_numFlds < _numFldMax && field != null) {
            _fldInfo[_numFlds] = field;
            _numFlds++;
        }

        if (PUtilOD.traceOn)
            PUtilOD.traceExit("***common.DKAppGrpDefOD.addField(fld)...");
    }

    /**
     * Returns a <code>dkAttrDef</code> pointer to an attribute definition
     * specified by name.
     * 
     * @param attrName The name of the attribute that you want to get.
     * 
     * @return A <code>dkAttrDef</code> pointer to an attribute definition
     *         specified by name.
     */
    public dkAttrDef getAttr(String attrName) throws DKException, Exception {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("common.DKAppGrpDefOD.getAttr(attrName)...attrName=>"
                    + attrName + "<=");
        dkAttrDef attrDef = null;
        // Builds the full attribute list on every lookup, which may be a datastore query.
        dkCollection dkColl = listAttrs();
        dkIterator iter = dkColl.createIterator();        
 
        String tmpName = "";
        int found = 0;
        dkAttrDef tmpAttrDef = null;
        // 01 is an octal literal equal to 1. The scan stops at the first matching name, so a
        // duplicate name returns the earliest entry.
        while (iter.more()
                && !(found == 01))
        {
            tmpAttrDef = (dkAttrDef) iter.next();
            tmpName = tmpAttrDef.getName();
            if (tmpName.equals(attrName)) {
                found = 1;
                attrDef = tmpAttrDef;
            }
        }
        
        if (found == 0)
        {
            // No match (including a null attrName) throws usage error 303; this method never
            // returns null.
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        if (PUtilOD.traceOn)
            PUtilOD.traceExit("common.DKAppGrpDefOD.getAttr(attrName)...def="
                    + attrDef);

        return attrDef;
    }

    /**
     * Gets a sequential collection of property definitions associated with the
     * folder definition.
     * 
     * @return A collection of <code>dkAttrDef</code> folder property
     *         definitions. This collection must contain only DKAttrDef objects.
     */
    public dkCollection listAttrs() throws DKException, Exception {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("common.DKAppGrpDefOD.listAttrs()...");
        
        if (PUtilOD.tracePerf) PUtilOD.perf_traceln(">>DKAppGrpDefOD.listAttrs()..=>" + getName() + "<=");
        
        dkCollection coll = null;
        
        // use the in-memory field definitions once all of them have been added
        if ((_fldInfo != null) && (_numFlds == _numFldMax)) 
        {
	        if (PUtilOD.traceOn) PUtilOD.traceln("=======" + getName() + "========");
	        coll = new DKSequentialCollection();
	        
	        for (int i = 0; i < _numFlds; i++) 
	        {
	            if (PUtilOD.traceOn) PUtilOD.traceln((i+1) +". field name=>" + _fldInfo[i].getName() + "<=");	
	            coll.addElement( _fldInfo[i] );
	        }
        }
        else
        {
            // Reached when the array is absent or only partly filled. Any fields already added are
            // ignored and the list comes from the datastore by _entityName.
            PDatastoreDefExtOD dsImp = (PDatastoreDefExtOD)_ds.getExtension("PDatastoreDefImpOD");
		    coll = dsImp.listEntityAttrs(_entityName);            
        }
        
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("common.DKAppGrpDefOD.listAttrs()...coll=" + coll);
        
        return coll;
    }

    /**
     * Gets attribute names that belong to the folder definition.
     * 
     * @return The attribute names.
     */
    public String[] listAttrNames() throws DKException, Exception {
        if (PUtilOD.traceOn)
            PUtilOD.traceEntry("common.DKAppGrpDefOD.listAttrNames()...");
        
        String[] ret = null;
        
        // Always reads the datastore, even when in-memory fields are complete, so the names can
        // differ from listAttrs.
        PDatastoreDefExtOD dsImp = (PDatastoreDefExtOD)_ds.getExtension("PDatastoreDefImpOD");
        
        ret = dsImp.listEntityAttrNames(_entityName);
 
        if (PUtilOD.traceOn)
            PUtilOD.traceExit("common.DKAppGrpDefOD.listAttrNames()...ret=" + ret);
        
        return ret;
    }
    
    /**
     * This method has no function.
     * To create a folder object source definition, use one of the constructors.
     * 
     * @see #DKAppGrpDefOD()
     * @see #DKAppGrpDefOD(dkDatastore)
     * @see #DKAppGrpDefOD(dkDatastore, int)
     */
    public void add() throws DKException, Exception 
    {
    }
    
    /**
     * This method has no function.
     */
    public void del() throws DKException, Exception 
    {
    }
    
    /**
     * This method has no function.
     * To add a dkAttrDef object to a dkAppGrpDef object in memory, use the method {@link #addFieldDef(DKFieldDefOD field) addFieldDef(field)}.
     * 
     * @see #addFieldDef(DKFieldDefOD field)
     */
    public void add(dkAttrDef attrDef) throws DKException, Exception 
    {
    }
    
    /**
     * This method has no function.
     * 
     */
    public void del(dkAttrDef attrDef) throws DKException, Exception 
    {
    }


    /**
     * Releases the datastore reference.
     */
    protected void finalize() {
        // Only the datastore reference is cleared; no datastore call is made.
        _ds = null;
    }

    /**
     * _numFlds never exceeds _numFldMax; both stay 0 unless the capacity constructor is used.
     */
    private int _numFldMax = 0;
    private int _numFlds = 0;
    private DKFieldDefOD[] _fldInfo = null;
}
