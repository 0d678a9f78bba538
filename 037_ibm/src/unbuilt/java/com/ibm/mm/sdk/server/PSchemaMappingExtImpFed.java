package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKAttrMapDef;
import com.ibm.mm.sdk.common.DKAttrMappingFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PSchemaMappingExtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.util.Vector;

/**
 * Server-side persistence for one federated schema mapping. Every public operation routes on
 * _mappedEntityType: 2 uses the text-table path, and any other value uses the regular-table path.
 * The second group of fields, below, serves the per-attribute calls retrieveAttr and addAttr.
 */
public class PSchemaMappingExtImpFed implements PSchemaMappingExtFed, DKConstantFed, DKMessageIdFed {

	// Class implementation
	//
	// Private data members in relation to the DKSchemaMappingFed
	//
	private DKSchemaMappingFed _sm = null;		// a back-pointer to the owning DKSchemaMappingFed
	private String _name = null;		// schmapingname in federatedmapping table
	private String _serverName = null;
	private String _serverType = null;
	private String _entityName = null;
	private String _mappedEntityName = null;
	private String _mappedEntityDesc = null;
   	private short _mappedEntityType = 0;

   	private String _assocMappedEntityName = null;
   	private String _assocEntityName = null;
   	private String _assocServerName = null;
	private Vector _mapping = new Vector();		// Vector of DKAttrMappingFed 
	private transient dkDatastore _ds  = null;
	private transient dkDatastore _dsjdbc = null;
	
	public PSchemaMappingFed _imp = null;

	public PSchemaMappingExtImpFed() {
	}//PSchemaMappingExtImpFed
	public PSchemaMappingExtImpFed(String mappingName) {
		_name = mappingName;
	}//PSchemaMappingExtImpFed
	public PSchemaMappingExtImpFed(dkDatastore dsFed) {
		_ds = dsFed;
	}//PSchemaMappingExtImpFed

	public String getName() throws Exception{
		// Returns the extension name, which starts as the class name, not the mapping name held in
		// _name.
		return _extName;
	}// getName()
	public void setName(String xname) throws Exception{
		_extName = xname;
	}// setName()
	public void retrieve() throws DKException, Exception {
		setImp();
		// mapped entity type 2 denotes a text table
		if (_mappedEntityType == 2) {
			retrieveFromTextTable();
		} else {
			retrieveFromRegularTable();
		}//if
	}// retrieve()
	public void add() throws DKException, Exception {
		setImp();
		if (_mappedEntityType == 2) {
			addToTextTable();
		} else {
			addToRegularTable();
		}//if
	}// add()
	public void update() throws DKException, Exception {
		setImp();
		if (_mappedEntityType == 2) {
			updateFromTextTable();
		} else {
			updateFromRegularTable();
		}//if
	}// update()
	public void del() throws DKException, Exception {
		setImp();
		if (_mappedEntityType == 2) {
			delFromTextTable();
		} else {
			delFromRegularTable();
		}//if
	}// del()
	public void setVariables(DKSchemaMappingFed pSchMap) {
		_sm = pSchMap;
		_sm.setDatastore(_ds);
		// Element references are copied into _mapping, not cloned, so both holders share the same
		// DKAttrMappingFed objects.
		_name = pSchMap._name;
		_serverName = pSchMap._serverName;
		_serverType = pSchMap._serverType;
		_entityName = pSchMap._entityName;
		_mappedEntityName = pSchMap._mappedEntityName;
		_mappedEntityDesc = pSchMap._mappedEntityDesc;
		_mappedEntityType = pSchMap._mappedEntityType;
		
		_assocMappedEntityName = pSchMap._assocMappedEntityName;
		_assocEntityName = pSchMap._assocEntityName;
		_assocServerName = pSchMap._assocServerName;
		
		_mapping.removeAllElements();
		for (int i=0; i<pSchMap._mapping.size(); i++) {
			_mapping.addElement ((DKAttrMappingFed)pSchMap._mapping.elementAt(i));
		}//for
	}// setVariables()
	public void getVariables(DKSchemaMappingFed pSchMap) {
		_sm = pSchMap;
		_sm.setDatastore(_ds);
		// _name is not written back to pSchMap. Only the other fields and the mapping list are.
		pSchMap._serverName = _serverName;
		pSchMap._serverType = _serverType;
		pSchMap._entityName = _entityName;
		pSchMap._mappedEntityName = _mappedEntityName;
		pSchMap._mappedEntityDesc = _mappedEntityDesc;
		pSchMap._mappedEntityType = _mappedEntityType;
		
		pSchMap._assocMappedEntityName = _assocMappedEntityName;
		pSchMap._assocEntityName = _assocEntityName;
		pSchMap._assocServerName = _assocServerName;

		pSchMap._mapping.removeAllElements();
		for (int i=0; i<_mapping.size(); i++) {
			pSchMap._mapping.addElement((DKAttrMappingFed)_mapping.elementAt(i));
		}//for
	}// getVariables()
	// for AttrDef
	public void setAttrVariables(DKAttrMappingFed pAttrMap) {
		// As with setVariables, the attribute definitions in the vectors are shared, not copied.
		_nameAttr = pAttrMap._name;
		_fromFcn = pAttrMap._fromFcn;
		_fromPath = pAttrMap._fromPath;
		_toFcn = pAttrMap._toFcn;
		_toPath = pAttrMap._toPath;

		_mapped.removeAllElements();
		for (int i=0; i<pAttrMap._mapped.size(); i++) {
			_mapped.addElement ( (dkAttrDef)pAttrMap._mapped.elementAt(i) );
		}//for
		_mapTo.removeAllElements();
		for (int i=0; i<pAttrMap._mapTo.size(); i++) {
			_mapTo.addElement ( (dkAttrDef)pAttrMap._mapTo.elementAt(i) );
		}//for
	}// setAttrVariables
	public void getAttrVariables(DKAttrMappingFed pAttrMap) {
		pAttrMap._name = _nameAttr;
		pAttrMap._fromFcn = _fromFcn;
		pAttrMap._fromPath = _fromPath;
		pAttrMap._toFcn = _toFcn;
		pAttrMap._toPath = _toPath;
		
		pAttrMap._mapped.removeAllElements();
		for (int i=0; i<_mapped.size(); i++) {
			pAttrMap._mapped.addElement( (dkAttrDef)_mapped.elementAt(i) );
		}//for
		pAttrMap._mapTo.removeAllElements();
		for (int i=0; i<_mapTo.size(); i++) {
			pAttrMap._mapTo.addElement( (dkAttrDef)_mapTo.elementAt(i) );
		}//for
	}// getAttrVariables
	
	public void setDatastore(dkDatastore dsFed) {
		_ds = dsFed;
	}// setDatastore()
   	
	//
	// Unpublished interface
	//

	private String _extName = "PSchemaMappingExtImpFed";

	// for AttrDef
	private String _nameAttr = null;
	private String _fromFcn = null;
	private String _fromPath = null;
	private String _toFcn = null;
	private String _toPath = null;
	private Vector _mapped = new Vector();
	private Vector _mapTo = new Vector();
	// for AttrDef
	
	private void setImp() throws DKException {
		if (_imp == null) {
			_imp = new PSchemaMappingFed();
		}//if
		_imp.setDatastore(_ds);
		_imp.setName(_name);
		_imp.setServerName(_serverName);
		_imp.setServerType(_serverType);
		_imp.setEntityName(_entityName);
		_imp.setMappedEntityName(_mappedEntityName);
		_imp.setMappedEntityDesc(_mappedEntityDesc);
		_imp.setMappedEntityType(_mappedEntityType);

		_imp.setAssocMappedEntityName(_assocMappedEntityName);
		_imp.setAssocEntityName(_assocEntityName);
		_imp.setAssocServerName(_assocServerName);

		// The JDBC datastore is fetched and handed to _imp only while _dsjdbc is still null. Every
		// other field is pushed on each call.
		if (_dsjdbc == null) {
			getConnection();
		   	_imp.setDatastoreJDBC(_dsjdbc);
		}//if
	}// setImp()
	
	private void getConnection() throws DKException {
		if (_ds == null) {
			// A datastore must be set before any database operation. Without one the call fails
			// with 2410.
			throw new DKUsageError(DKMessageFed.getMessage(2410),2410);
		}//if
		try {
			// Any failure here other than a null _ds is only logged. _dsjdbc then stays null, so
			// the next setImp tries to connect again.
			Object connectionObj = _ds.connection().handle();
		   	_dsjdbc = (dkDatastore)connectionObj;
		}
		catch (Exception e) {
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		}	
	}//getConnection()
	
	private void retrieveFromRegularTable() throws DKException, Exception {

		// 1. Check Schema Mapping in Datalinks Database
		if (! _imp.checkSchemaMapping()) {
			throw new DKUsageError(DKMessageFed.getMessage(2408),2408);
		}//if

		// 2. Retrieve Federated Entity in Datalinks Database
		_imp.retrieveFedEntity();
		_mappedEntityDesc = _imp.getMappedEntityDesc();
		_mappedEntityType = _imp.getMappedEntityType();
		_serverType = _imp.getServerType();

		// 3. List Federated Attribute's id's in Datalinks Database
		// Retrieve data for Vector .. _mapping
		_imp.listFedAttribute();
		// The buffer holds Integer federated attribute ids from listFedAttribute.
		Vector buffer = _imp.getBuffer();

		// 4. Retrieve Federated Attribute in Datalinks Database
		for (int i=0; i<buffer.size(); i++) {
			int value = ( (Integer)buffer.elementAt(i) ).intValue();
			_imp.setFattrid(value);
			 
			// 5. Retrieve the usage Federated Attributes in Datalinks Database
			if ( _imp.usageFedAttribute() ) {
				DKAttrMappingFed pAttrMap = new DKAttrMappingFed(_sm);
				_sm.setDatastore(_ds);
				((DKAttrMappingFed)pAttrMap).retrieve();
        	
				// 6. Check dkAttrDef Mapped in Datalinks Database
				if (isDuplicate(pAttrMap)) {
					throw new DKUsageError(DKMessageFed.getMessage(2403),2403);
				}//if
        	
				// 7. Add the retrieved Attribut Mapping on Vector Object
				_mapping.addElement((DKAttrMappingFed)pAttrMap);
			}//if
		}//for
		// 8. Merge Many-to-Many Mapping from _mapping...
		mergeMnMapping();

		_imp.commit();
	}// retrieveFromRegularTable()
	private void retrieveFromTextTable() throws DKException {
		// 1. Check Schema Mapping in Datalinks Database
		if (! _imp.checkTextSchemaMapping()) {
			throw new DKUsageError(DKMessageFed.getMessage(2408),2408);
		}//if

		// 2. Retrieve Federated Entity in Datalinks Database
		_imp.retrieveTextFedEntity();
		_mappedEntityDesc = _imp.getMappedEntityDesc();
		_mappedEntityType = _imp.getMappedEntityType();
		_serverType = _imp.getServerType();

		// 3. Native Entity & Native SMappings in Datalinks DB
		_imp.retrieveTextEntity();
		_imp.retrieveTextMap();
		_assocMappedEntityName = _imp.getAssocMappedEntityName();
		_assocEntityName = _imp.getAssocEntityName();
		_assocServerName = _imp.getAssocServerName();
		
		_imp.commit();
		
	}// retrieveFromTextTable()
	private void addToRegularTable() throws DKException, Exception {

		// 1. Check Schema Mapping in Datalinks Database
		if (_imp.checkSchemaMapping()) {
			throw new DKUsageError(DKMessageFed.getMessage(2409),2409);
		}//if

		// 2. Check Ambiguous attributeMapping
		if (isAmbiguous() ) {
			throw new DKUsageError(DKMessageFed.getMessage(2413),2413);
		}//if

		// 3. Lock Tables
		_imp.lockTables();

		// 4. Add Federated Entity to Datalinks Database
		_imp.addFedEntity();

		// 5. Add DKSchemaMappingFed to Datalinks Database
		for (int i=0; i<_mapping.size(); i++) {
			DKAttrMappingFed pAttrMap = (DKAttrMappingFed)_mapping.elementAt(i);
			pAttrMap.add();
		}//for
		
		_imp.commit();
	}// addToRegularTable()
	private void addToTextTable() throws DKException {
		// 1. Check Schema Mapping in Datalinks Database
		if (_imp.checkTextSchemaMapping()) {
			throw new DKUsageError(DKMessageFed.getMessage(2409),2409);
		}//if

		// 2. Lock Tables
		_imp.lockTextTables();

		// 3. Native Entity & Native SMappings in Datalinks DB
		_imp.addTextFedEntity();
		_imp.addTextEntity();
		_imp.addTextMap();
		
		_imp.commit();

	}// addToTextTable()
	private void delFromRegularTable() throws DKException, Exception {

		// 1. Check Schema Mapping in Datalinks Database
		if (! _imp.checkSchemaMapping()) {
			throw new DKUsageError(DKMessageFed.getMessage(2408),2408);
		}//if

		// 2. List Federated Attribute's id's in Datalinks Database
		_imp.retrieveFedEntity();
		_imp.listFedAttribute();
		Vector buffer = _imp.getBuffer();

		// 3. Retrieve Federated Attribute in Datalinks Database
		for (int i=0; i<buffer.size(); i++) {
			int value = ( (Integer)buffer.elementAt(i) ).intValue();
			_imp.setFattrid(value);
			 
			// 4. Retrieve usage Federated Attributes in Datalinks Database
			if ( _imp.usageFedAttribute() ) {

				// 5. List native Entity Attribute's id's in Datalinks Database
				_imp.listFedAttrMap();
				Vector buffer2 = _imp.getBuffer2();

				// 6. Delete Attribute Mapping
				for (int j=0; j<buffer2.size(); j++) {
					int value2 = ( (Integer)buffer2.elementAt(j) ).intValue();
					_imp.setNattrid(value2);

					// 7. Delete Federated Attribute Mapping in Datalinks Database
					_imp.deleteFedAttrMap();
					_imp.deleteNativeEntityAttr();
				}//for
			}//if
		}//for
		_imp.commit();
	}// delFromRegularTable()
	private void delFromTextTable() throws DKException {
		// 1. Check Schema Mapping in Datalinks Database
		if (! _imp.checkTextSchemaMapping()) {
			throw new DKUsageError(DKMessageFed.getMessage(2408),2408);
		}//if

		// 2. Native Entity & Native SMappings in Datalinks DB
		_imp.deleteTextMap();
		_imp.deleteTextEntity();
		_imp.commit();
	}// delFromTextTable()
	private void updateFromRegularTable() throws DKException, Exception {
		// 1. Check Schema Mapping in Datalinks Database
		if (! _imp.checkSchemaMapping()) {
			throw new DKUsageError(DKMessageFed.getMessage(2408),2408);
		}//if

		delForUpdate();

		// 1. Check Schema Mapping in Datalinks Database
		if (_imp.checkSchemaMapping()) {
			throw new DKUsageError(DKMessageFed.getMessage(2409),2409);
		}//if
		
		// 1. lock tables
		_imp.lockTables();

		addForUpdate();

		// 3. Commit the transaction
		_imp.commit();
		
	}// updateFromRegularTable()
	private void updateFromTextTable() throws DKException {
		// 1. Check Schema Mapping in Datalinks Database
		if (! _imp.checkTextSchemaMapping()) {
			throw new DKUsageError(DKMessageFed.getMessage(2408),2408);
		}//if

		delForTextUpdate();

		// 2. Check Schema Mapping in Datalinks Database
		if (_imp.checkTextSchemaMapping()) {
			throw new DKUsageError(DKMessageFed.getMessage(2409),2409);
		}//if

		// 3. lock tables
		_imp.lockTextTables();

		addForTextUpdate();

		// 4. Commit the transaction
		_imp.commit();

	}// updateFromTextTable()
	
	private void delForUpdate() throws DKException, Exception {
		// 2. List Federated Attribute's id's in Datalinks Database
		_imp.retrieveFedEntity();
		_imp.listFedAttribute();
		Vector buffer = _imp.getBuffer();
		for (int i=0; i<buffer.size(); i++) {
			int value = ( (Integer)buffer.elementAt(i) ).intValue();
			_imp.setFattrid(value);
			// 3. Retrieve usage Federated Attributes in Datalinks Database
			if ( _imp.usageFedAttribute() ) {

				// 5. List native Entity Attribute's id's in Datalinks Database
				_imp.listFedAttrMap();
				Vector buffer2 = _imp.getBuffer2();

				// 6. Delete Attribute Mapping
				for (int j=0; j<buffer2.size(); j++) {
					int value2 = ( (Integer)buffer2.elementAt(j) ).intValue();
					_imp.setNattrid(value2);

					// 7. Delete Federated Attribute Mapping in Datalinks Database
					_imp.deleteFedAttrMap();
					_imp.deleteNativeEntityAttr();

				}//for
			}//if
		}//for

	}// delForUpdate
	
	private void addForUpdate() throws DKException, Exception {
		DKAttrMappingFed pAttrMap = null;
	
		// 1. Check Ambiguous attributeMapping
		if (isAmbiguous() ) {
			throw new DKUsageError(DKMessageFed.getMessage(2413),2413);
		}//if

		// 2. Add Attribute Mapping
		// 4.1. Add Federated Entity to Datalinks Database
		_imp.addFedEntity();
		for (int i=0; i<_mapping.size(); i++) {
			pAttrMap = (DKAttrMappingFed)_mapping.elementAt(i);
			// Null entries are skipped here. addToRegularTable does not skip them.
			if (pAttrMap != null) {
				((DKSchemaMappingFed)pAttrMap.getSchemaMapping()).setDatastore(_ds);
				pAttrMap.add();	
			}//if					
		}//for
	}// addForUpdate
	
	private void delForTextUpdate() throws DKException {
		// 1.5 Native Entity & Native SMappings in Datalinks DB
		_imp.deleteTextMap();
		_imp.deleteTextEntity();
	}// delForTextUpdate()
	
	private void addForTextUpdate() throws DKException {
		// 2. Lock Tables
		_imp.lockTextTables();

		// 3. Add Tables
		_imp.addTextFedEntity();
		_imp.addTextEntity();
		_imp.addTextMap();
	}// addForTextUpdate()
	
	/**
      Determine if the vector contains an ambiguous attributes mapping. An 
      attributes mapping is ambiguous if any of the following is true:
      <ul>
      <li>One-to-many mapping exists and there is no user-defined functions
      <li>Two mappings use identical user-defined functions
      </ul>
     
      @return True if ambiguous attribute mapping found
     */
	private boolean isAmbiguous(
	) {		
	    dkAttrMapping amp1;
	    dkAttrMapping amp2;
	    // check one-to-many
	    for (int i = 0; i < _mapping.size(); i++) {
	    	amp1 = (dkAttrMapping)_mapping.elementAt(i);
	       short numMapped = amp1.numberOfMappedAttr ();
	       short numMapTo = amp1.numberOfMapToAttr ();
	       // One-to-many or many-to-many mapping exists
	       if ( (numMapped > 1) || (numMapTo > 1) ) {
	          // and there is no user-defined functions
	          if ( amp1.getFromNative () == null || "".equals (amp1.getFromNative ()) )
	             if ( amp1.getToNative () == null || "".equals (amp1.getToNative ()) )
	                return true;
	       }
	    }////for x

		int posCurrent = 0;	// x
		int posNext = 0;			// v
		// 1. check duplication of mapping conditions (fromNative & toNative)
		for (posCurrent = 0; posCurrent < _mapping.size()-1; posCurrent++) {
			amp1 = (dkAttrMapping)_mapping.elementAt(posCurrent);
			String fromNative1 = null;
			String fromNative2 = null;
			String toNative1 = null;
			String toNative2 = null;
			// The second pass compares only pairs in which both mappings carry a function. Equal
			// from and to functions, with null pairing only with null, are ambiguous. For example,
			// from=f/to=null twice returns true, while from=f/to=g and from=f/to=h does not.
			if ( ((amp1.getFromNative () != null) && !(amp1.getFromNative () == "") ) ||  ( (amp1.getToNative () != null) && !(amp1.getToNative () == "") ) ) {
				for (posNext = posCurrent+1; posNext < _mapping.size(); posNext++) {
					amp2 = (dkAttrMapping)_mapping.elementAt(posNext);
					if ( ((amp2.getFromNative () != null) && !(amp2.getFromNative () == "") ) ||  ( (amp2.getToNative () != null) && !(amp2.getToNative () == "") ) ) {
						fromNative1 = amp1.getFromNative ();
						fromNative2 = amp2.getFromNative ();
						toNative1 = amp1.getToNative ();
						toNative2 = amp2.getToNative ();
						if ( (fromNative1 != null) && (fromNative2 != null) && fromNative1.equals (fromNative2) ) {	// fromNative1=fromNative2
							if ( (toNative1 != null) && (toNative2 != null) && toNative1.equals (toNative2) ) {		// toNative1=toNative2
								return true;
							}// if
						}// if
						if (fromNative1 == null && fromNative2 == null) {						// fromNative1=fromNative2=null
							if ( (toNative1 != null) && (toNative2 != null) && toNative1.equals (toNative2) ) {		// toNative1=toNative2
								return true;
							}// if
						}// if
						if ( (fromNative1 != null) && (fromNative2 != null) && fromNative1.equals (fromNative2) ) {		// fromNative1=fromNative2
							if (toNative1 == null && toNative2 == null) {									// toNative1=toNative2=null
								return true;
							}// if
						}// if						
					}// if
				}// for v
			}// if
		}// for x
	    return false;
	}// isAmbiguous


/**
   Determines whether the specified attrMapping has already added to the Vector. If the 
   return value is true, then the current value of the specified attrMapping object has been 
   in the Vector.
   
   @param attrMap	The attribute mapping to be checked for duplicate
   @return True if the specified attrMapping is a duplicate 
*/
	private boolean isDuplicate(
			dkAttrMapping attrMap
	) {
		short mpaNum;
		short mraNum;
		short mapToAttrID;
		short mapToPos;

		mpaNum = attrMap.numberOfMappedAttr ();

		// Mapped attribute indices are 1-based, from 1 to numberOfMappedAttr.
		for (mapToAttrID=1; mapToAttrID < mpaNum+1; mapToAttrID++) {
			// 1. get mraNumber for attrMap
			String mapToAttrName = attrMap.getMappedAttr (mapToAttrID).getName();	// mraNumber

			// True as soon as any mapped attribute name of attrMap equals any mapped name already
			// held in _mapping, in any mapping.
			for (mapToPos=0; mapToPos < _mapping.size(); mapToPos++) {
				// 2. get an elemement from Vector
				dkAttrMapping mapping = (dkAttrMapping)_mapping.elementAt (mapToPos);

				// 3. compare each pair of mraNumber
				mraNum = mapping.numberOfMappedAttr ();
				for (short i=1; i < mraNum+1; i++) {
					String otherName = mapping.getMappedAttrName (i);
					if (otherName.equals (mapToAttrName))	{
						return true;
					}//if
				}//for
			}//for
		}//for
		// 4. if we can't find any duplication
		return false;
	}// isDuplicate


/**
 *    This function merges many-to-many attribute mappings to one attribute mapping. For
 *    example, if two mapping in the "_mapping" are:
 *    <li>[M1 M2] => [M3 M4 M5]
 *    <li>[M2 M1] => [M5 M3 M4]
 *    <br>
 *    Then those two mapping will be merged to one mapping:
 *    <li>[M1 M2] => [M3 M4 M5]
*/
	
	public void mergeMnMapping()
			throws DKException, Exception {
		dkAttrMapping pAttr1 = null;
		dkAttrMapping pAttr2 = null;
		short attrMapSize = 0;
		String mapToName1 = null;
    	String mapToName2 = null;
	    boolean bisDuplicated = false;

		// With fewer than two mappings there is no pair to merge.
		if (_mapping.size() < 2) {
			return;
		}
	    for (int i = 0; i < _mapping.size()-1; i++) {
			pAttr1 = (dkAttrMapping)_mapping.elementAt(i);
			String fromNative1 = pAttr1.getFromNative ();
			String toNative1 = pAttr1.getToNative ();
			// Only mappings with at least one native function take part. A pair is also skipped
			// unless both sides have one.
			if ( !(fromNative1 == null) || !(toNative1 == null) ) {
				// 1st loop for _mapping

				for (int j = _mapping.size()-1; j > i; j--) {
					// 2nd loop for _mapping
					pAttr2 = (dkAttrMapping)_mapping.elementAt(j);
					String fromNative2 = pAttr2.getFromNative ();
					String toNative2 = pAttr2.getToNative ();
					if ( (!(fromNative2 == null) || !(toNative2 == null) ) && pAttr1.numberOfMapToAttr () == pAttr2.numberOfMapToAttr ()) {

						// checking duplicate
				        attrMapSize = pAttr1.numberOfMapToAttr ();
				        // With equal mapTo counts, every mapTo name of pAttr1 must occur in
				        // pAttr2. Element order does not matter, so [M3 M4 M5] matches [M5 M3 M4].
				        for (int l = 0; l < attrMapSize; l++) {
							mapToName1 = pAttr1.getMapToAttrName ( (short)(l+1) );
							bisDuplicated = false;
							for (int k = 0; k < attrMapSize; k++) {
								mapToName2 = pAttr2.getMapToAttrName ( (short)(k+1) );
								if (mapToName1.equals (mapToName2)) {
									bisDuplicated = true;
									break;
								}// if
							}// for
							if (bisDuplicated == false) {
								break;
							}
				        }// for for

						if (bisDuplicated == true) {

							fromNative1 = pAttr1.getFromNative ();
							fromNative2 = pAttr2.getFromNative ();
							toNative1 = pAttr1.getToNative ();
							toNative2 = pAttr2.getToNative ();
							String fromNCPath1 = pAttr1.getFromNCPath ();
							String fromNCPath2 = pAttr2.getFromNCPath ();
							String toNCPath1 = pAttr1.getToNCPath ();
							String toNCPath2 = pAttr2.getToNCPath ();
						
							// merge
							if ( (toNative1 == null && toNative2 == null || toNative1 != null && toNative2 != null && toNative1.equals (toNative2)) && (fromNative1 == null && fromNative2 == null || fromNative1 != null && fromNative2 != null && fromNative1.equals (fromNative2)) && (toNCPath1 == null && toNCPath2 == null || toNCPath1 != null && toNCPath2 != null && toNCPath1.equals (toNCPath2)) && (fromNCPath1 == null && fromNCPath2 == null || fromNCPath1 != null && fromNCPath2 != null && fromNCPath1.equals (fromNCPath2)) ) {
								pAttr1.addMappedAttr (pAttr2.getMappedAttr ());
								_mapping.removeElementAt (j);
							}// if
						}// if
					}// if
				}// loop2
			}// if
		}// loop1
	 }// mergeMnMapping


	void setSchemaMapping(dkSchemaMapping sm) {
		_sm = (DKSchemaMappingFed)sm;
		_sm.setDatastore(_ds);
	}// setSchemaMapping()

	public void cleanUpHandler() throws Exception {
		if (_imp != null) {
			_imp.cleanUpHandler();
		}//if
	}// cleanUpHandler()




	// for Attribute mapping
public void retrieveAttr() throws DKException, Exception {

	// setImp runs only on the first call, so later calls reuse the fields already pushed to _imp.
	if (_imp == null) {
		setImp();
	}//if
	dkAttrDef mappedAttrDef = new DKAttrDefFed();

	// 1 Retrieve an Attribute from database
	_imp.retrieveFedAttribute();
	_nameAttr = _imp.getAttrName();
	mappedAttrDef.setName ( _imp.getAttrName() );
	mappedAttrDef.setType ( _imp.getDatatype() );
	mappedAttrDef.setSize ( _imp.getLength() );
	mappedAttrDef.setPrecision ( _imp.getPrecision() );
	mappedAttrDef.setMin ( _imp.getMin() );
	mappedAttrDef.setMax ( _imp.getMax() );
	mappedAttrDef.setScale ( _imp.getScale() );
	// for control
	short control = _imp.getControl();
	if ((control & 4)!=0) { mappedAttrDef.setQueryable(true);} else { mappedAttrDef.setQueryable(false); }
	if ((control & 2)!=0) { mappedAttrDef.setUpdatable(true);} else { mappedAttrDef.setUpdatable(false); }
	if ((control & 1)!=0) { mappedAttrDef.setNullable(true);} else { mappedAttrDef.setNullable(false); }
	if ((control & 8)!=0) { mappedAttrDef.setTextSearchable(true);} else { mappedAttrDef.setTextSearchable(false); }
	// _mapped and _mapTo are appended to and never cleared here. Repeated calls accumulate
	// definitions.
	_mapped.addElement (mappedAttrDef);

	// 2 List federated Attribute mappings from database
	_imp.listFedAttrMap();
	Vector buffer = _imp.getBuffer2();

	// 3 Retrieve a Attribute Mapping from database
	for (int i=0; i<buffer.size(); i++) {
		int value = ( (Integer)buffer.elementAt(i) ).intValue();
		_imp.setNattrid(value);
		_imp.retrieveFedAttrMap();
	  	_fromFcn = _imp.getFromFunction();
		_fromPath = _imp.getFromPath();
		_toFcn = _imp.getToFunction();
		_toPath = _imp.getToPath();

		// 3.1 Retrieve native attribute (for mapping)
		dkAttrDef mapToAttrDef = new DKAttrMapDef();
		// After this call the datatype, length, precision, scale and control getters are read
		// again for the native attribute.
		_imp.retrieveNativeEntityAttr();
	  	mapToAttrDef.setName ( _imp.getNativeAttrName() );
		// A failure to set the qualified name is ignored, and the definition keeps only the plain
		// name.
		try { mapToAttrDef.setQualifiedName ( _imp.getNativeAttrQualifiedName() ); }catch (Exception eSetQN) {}
	  	mapToAttrDef.setType ( _imp.getDatatype() );
		mapToAttrDef.setStringType ( _imp.getStringtype() );
	  	mapToAttrDef.setSize ( _imp.getLength() );
	  	mapToAttrDef.setPrecision ( _imp.getPrecision() );
	  	mapToAttrDef.setScale ( _imp.getScale() );
		mapToAttrDef.setMin ( _imp.getLowerlimit() );
		mapToAttrDef.setMax ( _imp.getUpperlimit() );
		// for control
		short control2 = _imp.getControl();
		if ((control2 & 4)!=0) { mapToAttrDef.setQueryable(true);} else { mapToAttrDef.setQueryable(false); }
		if ((control2 & 2)!=0) { mapToAttrDef.setUpdatable(true);} else { mapToAttrDef.setUpdatable(false); }
		if ((control2 & 1)!=0) { mapToAttrDef.setNullable(true);} else { mapToAttrDef.setNullable(false); }
		if ((control2 & 8)!=0) { mapToAttrDef.setTextSearchable(true);} else { mapToAttrDef.setTextSearchable(false); }
		_sm.setEntityName ( _imp.getEntityName() );
	
		// Bit 8 of the map control marks the associated entity as text searchable. Each row
		// overwrites the flag, so the last mapping row decides.
		if ((_imp.getMapControl() & 8)!=0) { _sm.setAssocEntityTextSearchable(true);} else { _sm.setAssocEntityTextSearchable(false); }
		_mapTo.addElement (mapToAttrDef);
	}//for
	return;
}// retrieveAttr


public void addAttr() throws DKException, Exception {

	if (_imp == null) {
		setImp();
	}//if

	// 1. Add Federated Attribute to Datalinks Database
	_imp.setFromFunction(_fromFcn);
	_imp.setFromPath(_fromPath);
	_imp.setToFunction(_toFcn);
	_imp.setToPath(_toPath);

	// Each mapped attribute adds one federated attribute, and then every _mapTo entry is added
	// beneath it. For example, 2 mapped and 3 mapTo definitions give 2 federated attributes and 6
	// native attribute and map rows.
	for (int index=0; index<_mapped.size(); index++) {
		dkAttrDef mappedAttrDef = (dkAttrDef)_mapped.elementAt(index);
		_imp.setAttrName(mappedAttrDef.getName());
		_imp.setDatatype(mappedAttrDef.getType());
		_imp.setLength((short)mappedAttrDef.getSize());
		_imp.setPrecision((short)mappedAttrDef.getPrecision());
		_imp.setMin((short)mappedAttrDef.getMin());
		_imp.setMax((short)mappedAttrDef.getMax());
		_imp.setScale((short)mappedAttrDef.getScale());

		// for control
		short control = 0;	// control (for update, null, query, text)
		if (mappedAttrDef.isNullable ()) control++;
		if (mappedAttrDef.isUpdatable ()) control+=2;
		if (mappedAttrDef.isQueryable ()) control+=4;
		if (mappedAttrDef.isTextSearchable ()) control+=8;
		_imp.setControl(control);

		// 1.1. Add Federated Attribute to Datalinks Database
		_imp.addFedAttribute();

		// 2. Add Native EntityAttr to Datalinks Database
		for (int index2=0; index2<_mapTo.size(); index2++) {
			dkAttrDef mapToAttrDef = (dkAttrDef)_mapTo.elementAt(index2);
			_imp.setNativeAttrName(mapToAttrDef.getName());
			// If reading the qualified name throws, the plain name is stored as the qualified name
			// instead.
			try { _imp.setNativeAttrQualifiedName(mapToAttrDef.getQualifiedName()); } catch (Exception etestSetName) { _imp.setNativeAttrQualifiedName(mapToAttrDef.getName());  }
			// The datatype, length and other shared fields on _imp are overwritten with native
			// values here. They are set again from the mapped definition at the top of each outer
			// iteration.
			_imp.setDatatype(mapToAttrDef.getType());
			_imp.setStringtype((short)mapToAttrDef.getStringType());
			_imp.setLength((short)mapToAttrDef.getSize());
			_imp.setPrecision((short)mapToAttrDef.getPrecision());
			_imp.setScale((short)mapToAttrDef.getScale());
			_imp.setLowerlimit(mapToAttrDef.getMin());
			_imp.setUpperlimit(mapToAttrDef.getMax());

			// for control
			short control2 = 0;	// control (for update, null, query, text)
			if (mapToAttrDef.isNullable ()) control2++;
			if (mapToAttrDef.isUpdatable ()) control2+=2;
			if (mapToAttrDef.isQueryable ()) control2+=4;
			if (mapToAttrDef.isTextSearchable ()) control2+=8;
			_imp.setControl(control2);

			_imp.addNativeEntityAttr();

			// 2.1. Add Federated Attribute Mapping to Datalinks Database
			short control3 = 0;	// control2 (for association with the text table)
			// Only bit 8 is ever set in the map control, taken from the owning schema mapping.
			if (_sm.isAssocEntityTextSearchable()) control3+=8;
			_imp.setMapControl(control3);

			_imp.addFedAttrMap();

		}//for
	}//for
	return;
}// addAttr


}
