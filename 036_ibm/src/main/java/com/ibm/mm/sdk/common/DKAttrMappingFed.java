/*
 * Holds one attribute mapping: a list of mapped attribute definitions, a list of map-to attribute
 * definitions, and native conversion function names and paths for each direction. Both lists
 * reject a second attribute with an equal getName value, and their indexed accessors count from 1.
 * checkConversion classifies the mapping from the list sizes and the two function names, while
 * retrieve and add pass this object through a schema-mapping extension.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PSchemaMappingExtFed;

import java.io.Serializable;
import java.util.Vector;

public class DKAttrMappingFed implements dkAttrMapping, DKMessageIdFed,
DKConstant, Serializable {
    
    /**
     * Every constructor creates both vectors, so the list methods can rely on them being non-null;
     * the extension stays null until the first retrieve or add.
     */
    public DKAttrMappingFed() {

        _name = null;
        _fromFcn = null;
        _fromPath = null;
        _toFcn = null;
        _toPath = null;
		_mapped = new Vector();
		_mapTo = new Vector();
		_sm = null;
		_smext = null;
    }
    
    public DKAttrMappingFed(String name) {

        _name = name;
        _fromFcn = null;
        _fromPath = null;
        _toFcn = null;
        _toPath = null;
		_mapped = new Vector();
		_mapTo = new Vector();
		_sm = null;
		_smext = null;
    }

    public DKAttrMappingFed(dkSchemaMapping sm) {

        _name = null;
        _fromFcn = null;
        _fromPath = null;
        _toFcn = null;
        _toPath = null;
		_mapped = new Vector();
		_mapTo = new Vector();
		_sm = sm;
		_smext = null;
    }
    
    /**
     * Once any mapped attribute exists, the first one's name overwrites whatever setName stored,
     * so setName only holds while the mapped list is empty.
     */
    public String getName() {
    	if (_mapped.size() != 0)
    	   _name = ((dkAttrDef)_mapped.elementAt(0)).getName();

    	return _name;
    }
    
    public void setName(String name) {
    	_name = name;
    }
    
    /**
     * An attribute whose getName equals one already in the mapped list causes a usage error with
     * message 2403, and the list is left unchanged.
     */
    public void addMappedAttr(dkAttrDef attr) throws DKException {
    	// throws DKException if duplicated attribute name
    	if ( isDuplicate(attr, _mapped) ) {
    		DKUsageError err = new DKUsageError( 
    			DKMessageFed.getMessage(2403), 
				2403);
			throw err;
    	}
    	_mapped.addElement(attr);
    }
    
    /**
     * Matches on getName and removes only the first hit; an unknown name leaves the list as it is.
     */
    public void removeMappedAttr(String attrName) {
    	for(int i=0; i < _mapped.size(); i++) {
    		dkAttrDef attr = (dkAttrDef)_mapped.elementAt(i);
    		if (attr.getName().equals(attrName)) {
    			_mapped.removeElementAt(i);
    			return;
    		}
    	}
    }
    
    public short numberOfMappedAttr() {
        return (short) _mapped.size();
    }
    
    public dkAttrDef getMappedAttr(){
        if (_mapped.size() != 0) {
           return (dkAttrDef)_mapped.elementAt(0);
        }
        return null;
    }

    /**
     * Position k counts from 1: with two attributes, k=1 gives element 0 and k=2 element 1, while
     * k=0, a negative k or k=3 returns null.
     */
    public dkAttrDef getMappedAttr(short k){
        if (k <= 0){
            return null;
        }
        else if (_mapped.size() >= k){
            return (dkAttrDef)_mapped.elementAt(k-1);
        }
        else {
            return null;
        }
    }
    
    public String getMappedAttrName(){
        if (_mapped.size() != 0){
           return ((dkAttrDef)_mapped.elementAt(0)).getName();
        }
        else {
           return null;
        }
    }

    public String getMappedAttrName(short k){
        if (k <= 0){
            return null;
        }
        else if (_mapped.size() >= k){
            return ((dkAttrDef)_mapped.elementAt(k-1)).getName();
        }
        else {
            return null;
        }
    }

	/**
	 * An empty list gives null, not an empty array.
	 */
	public String[] listMappedAttrNames() {
		String[] names = null;
		
		if (_mapped.size() == 0) return null;
		names =  new String[_mapped.size()];
		
		for(int i=0; i < _mapped.size(); i++)
			names[i] = ((dkAttrDef)_mapped.elementAt(i)).getName();
				
		return names;
	}
        
    public void addMapToAttr(dkAttrDef attr) 
    throws DKException {
    	// throws DKException if duplicated attribute name
    	if ( isDuplicate(attr, _mapTo) ) {
    		DKUsageError err = new DKUsageError( 
    			DKMessageFed.getMessage(2403), 
				2403);
			throw err;
    	}
    	_mapTo.addElement(attr);
    }
        
    /**
     * Unlike the mapped list, matching here uses getQualifiedName; if reading that name throws,
     * the search stops and nothing is removed.
     */
    public void removeMapToAttr(String attrName) {
    	for(int i=0; i < _mapTo.size(); i++) {
			String name;
			try {
				name = ((dkAttrDef)_mapTo.elementAt(i)).getQualifiedName();
			} catch (Exception e) {
				return;
			}
    		if (name.equals(attrName)) {
    			_mapTo.removeElementAt(i);
    			return;
    		}
    	}
    }
    
    public short numberOfMapToAttr() {
        return (short) _mapTo.size();
    }

    public dkAttrDef getMapToAttr(){
        if (_mapTo.size() != 0)
           return (dkAttrDef)_mapTo.elementAt(0);
        else
           return null;
    }

    public dkAttrDef getMapToAttr(short k){    
        if (k <= 0){
            return null;
        }
        else if (_mapTo.size() >= k){
            return (dkAttrDef)_mapTo.elementAt(k-1);
        }
        else {
            return null;
        }
    }

    public String getMapToAttrName(){
		try {
			if (_mapTo.size() == 0) return null;
			return ((dkAttrDef)_mapTo.elementAt(0)).getQualifiedName();
		} catch (Exception e) {
			return null;
		}
    }

    public String getMapToAttrName(short k){
        if (k <= 0){
            return null;
        }
		try {
			if (_mapTo.size() >= k){
				return ((dkAttrDef)_mapTo.elementAt(k-1)).getQualifiedName();
			}
			else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
    }
    
	/**
	 * A qualified name that cannot be read becomes an empty string, so the array length always
	 * equals the list size.
	 */
	public String[] listMapToAttrNames() {
		String[] names;
			
		if (_mapTo.size() == 0) return null;
		names  = new String[_mapTo.size()];
		
		for(int i=0; i < _mapTo.size(); i++)
			try {
				names[i] = ((dkAttrDef)_mapTo.elementAt(i)).getQualifiedName();
			} catch (Exception e) {
				names[i] = "";
			}

		return names;
	}
	
    public void setToNative(String toFcn){
        _toFcn = toFcn;
    }

    public String getToNative(){
        return _toFcn;
    }

    public void setToNCPath(String toPath){
        _toPath = toPath;
    }

    public String getToNCPath(){
        return _toPath;
    }

    public void setFromNative(String fromFcn){
        _fromFcn = fromFcn;
    }

    public String getFromNative() {
        return _fromFcn;
    }   

    public void setFromNCPath(String fromPath){
        _fromPath = fromPath;
    }

    public String getFromNCPath(){
        return _fromPath;
    }
    
    /**
     * Returns 0 for one-to-one without conversion functions (both null or both the text "null"), 1
     * for one-to-one with both functions set, 2 for one-to-many, 3 for many-to-one, and -1
     * otherwise.
     */
    public short checkConversion() {
        int x, y;

        x = _mapped.size();
        y = _mapTo.size();
        
		/*
		 *  One from-attribute and one to-attribute with no conversion
		 *  functions, or both given as "null", is an identity mapping.
		 */
		if (x == 1 && y == 1) {
			if (_toFcn == null && _fromFcn == null) {
				return 0;
			}
			else if (_toFcn != null && _toFcn.equals("null") &&
					_fromFcn != null && _fromFcn.equals("null")) {
				return 0;
			}
		}
        
		/*
		 *  With both conversion functions given, the kind of mapping
		 *  follows from the number of attributes on each side.
		 */
        if (_fromFcn != null && _toFcn != null &&
                !_toFcn.equals("null") && !_fromFcn.equals("null")) {
            // For example, one mapped and two map-to attributes with both functions set give x=1,
            // y=2 and return 2; with only one function set the same sizes fall through to -1.
            if (x == 1 && y == 1)
                return 1;
            else if (x == 1 && y > 1)
                return 2;
            else if (x > 1 && y == 1)
                return 3;
        }
        
        return -1;
    }


	void setSchemaMapping(dkSchemaMapping sch) {
		_sm = sch;
	}

	public dkSchemaMapping getSchemaMapping() {
		return _sm;
	}


	public void setExtension(PSchemaMappingExtFed ext) {
		_smext = ext;
	}
	
	/**
	 * The extension is taken from the schema mapping, which must then be a DKSchemaMappingFed, and
	 * kept; fields are copied to it before retrieveAttr and read back after, so results land here.
	 */
	public void retrieve() throws DKException, Exception {
		if (_smext == null)
			_smext = ((DKSchemaMappingFed)_sm).getExtension();
		_smext.setAttrVariables(this);
		_smext.retrieveAttr();
		_smext.getAttrVariables(this);
	}

	/**
	 * Same copy-in, operate, copy-out order as retrieve, using addAttr.
	 */
	public void add() throws DKException, Exception {
		if (_smext == null)
			_smext = ((DKSchemaMappingFed)_sm).getExtension();
		_smext.setAttrVariables(this);
		_smext.addAttr();
		_smext.getAttrVariables(this);
	}

	private boolean isDuplicate(dkAttrDef attr, Vector attrs) {
		// checks if the attr name is duplicated in the attrs vector.
		String name = attr.getName();
		for (int i=0; i < attrs.size(); i++) {
			dkAttrDef a = (dkAttrDef) attrs.elementAt(i);
			if (a.getName().equals(name))
				return true;
		}
		return false;
	}

	/**
	 * These fields are public; code that edits _mapped or _mapTo directly goes around the
	 * duplicate-name check in the add methods.
	 */
	public String _name;
	public String _fromFcn;
	public String _fromPath;
	public String _toFcn;
	public String _toPath;
	public Vector _mapped;
	public Vector _mapTo;

	private dkSchemaMapping _sm;
	/**
	 * Transient, so a deserialized mapping starts without an extension and retrieve or add fetch
	 * it again from _sm.
	 */
	private transient PSchemaMappingExtFed _smext;

	private static final String copyright = 
        "\n\nLicensed Materials - Property of Acme Corp\n" +
        "Acme Archive Server Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved." +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}
