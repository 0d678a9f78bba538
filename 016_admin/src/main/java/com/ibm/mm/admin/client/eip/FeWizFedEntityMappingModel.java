package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKAttrMappingFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.StringTokenizer;
import java.util.Vector;

public class FeWizFedEntityMappingModel extends FeFedEntityMappingModel {

	  private static final String copyright =
  	"Example Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"+
	"(c) Copyright Example Corp. 1998, 1999, 2000.\n"+
	"Licensed Materials - Property of Example Corp\n"+
	"All Rights Reserved.\n"+
	"US Government Users Restricted Rights -\n"+
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
	"Contract with Example Corporation";

	// This model mapps a federated attribute to a collection
	// of native (not mapped) attributes

	// this vector contains all the federated attributes names
	public Vector	_mapFedAttrVec = new Vector();

	// this vector contains all the native attribute names
	public Vector	_mapNativeAttrVec = new Vector();

	// this vector contains all the native entity names
	public Vector	_mapNativeEntityVec = new Vector();

	// this vector contains all the native server names
	public Vector	_mapServerVec = new Vector();

	// this vector contains all the attribute mapping types
	public Vector	_mapAttrTypeVec = new Vector();

	public Vector	_attrVec = new Vector();		// attr names
	public Vector	_attrLenVec = new Vector();		// attr length
	public Vector	_attrScaleVec = new Vector();		// attr scale
	public Vector	_attrPrecVec = new Vector();		// attr precision
	public Vector	_attrMaxVec = new Vector();		// attr max
	public Vector	_attrMinVec = new Vector();		// attr min
    public Vector   _attrNatEntityVec = new Vector();	// native entity names for the attribute
    public Vector   _attrNatServerVec = new Vector();	// native server names for the attribute
	public Vector	_attrNatAttrVec = new Vector();
	public Vector	_attrTypeVec = new Vector();		// attr type
	public Vector	_attrUpdateVec = new Vector();		// attr update flag
	public Vector	_attrNullVec = new Vector();		// attr null flag
	public Vector	_attrQueryVec = new Vector();		// attr query flag
	public Vector	_attrTSearchVec = new Vector();		// attr text searchable flag
	
	public Vector	_attrPairVec = new Vector();  		// holding vector for entity attrib pair

	/**
	 * When true, serverUpdateAction skips removing deleted attribute mappings.
	 */
	public boolean	_bCopy = false;

	/**
	 * nullType fills the native server, entity and attribute slots of keys for federated
	 * attributes that have no mapping.
	 */
	private String		nullType = "";
	/**
	 * Return codes of initMapAttrList and addMapAttrList: invalidMapping means the flags conflict,
	 * map means the entry was added, and existMap means it was already present.
	 */
	private int invalidMapping = -1;
	private int map = 0;
	private int existMap = 1;

	
	FeWizFedEntityModel 	 entityModel = null;
	DKEntityDefFed			entity = null;
	FeWizMapAttrTableModel	maTable = new FeWizMapAttrTableModel(); // table model for new mapping
	FeServerInventoryModel 	serverInvModel = null;
	/**
	 * Keyed "federated/server/entity/attribute", for example "Salary/SRV1/EMP/SAL", with one
	 * PFedAttrInfo per mapping.
	 */
	Hashtable fedAttrInfo = new Hashtable();			// federated attribute model info
	/**
	 * Caches inventory attribute lists under "server/class" keys.
	 */
	Hashtable mapNatInventory = new Hashtable();
	/**
	 * Keyed "server/entity/attribute" and filled by addToNativeInventory.
	 */
	Hashtable nativeInventory = new Hashtable();
	/**
	 * Keyed by federated attribute name, each value a Vector of PNatAttrInfo.
	 */
	Hashtable fedMapTable = new Hashtable();			// maps federated attributes to lists of natives

	FeWizFedEntityDialog wizFEDialog;
	FeWizFedSummaryTableModel fsTable = null;
	FeWizFedMappingTableModel fmTable = null;

//
//	Public methods
//
	public FeWizFedEntityMappingModel(FeWizFedEntityModel model) {
		// Only the entity model is set. No observer is registered and no mappings are loaded, so
		// the mapping vectors and tables start empty.
		super();
		entityModel = model;
	}

	public FeWizFedEntityMappingModel(FeWizFedEntityModel model, boolean copyFlag) {
		super();
		mapNatInventory.clear();
		_bCopy = copyFlag;
		entityModel = model;

		// get a reference to the server inventory singleton
		serverInvModel = FeServerInventorySingleton.getInstance();
		((Observable) serverInvModel).addObserver(this);

		// serverInvModel must be assigned before this call, because initMapAttrList looks
		// attributes up through it. This call must also come before createFedAttrVectors, which
		// reads the _map* vectors that initialAction fills.
		initialAction();

		// put the current federated attributes in the attribute vector and mapping vectors
		createFedAttrVectors();

	}

	public void setEntity(DKEntityDefFed enty) {
		entity = enty;		
	}
	
	public DKEntityDefFed getEntity() {
		return entity;		
	}

	
//
//	Private methods
//
	private void initialAction() {

		try {
			DKSchemaMappingFed 	schemaMap;		// schema mapping
			DKAttrMappingFed 	attrMap;		// attribute mapping

			dkAttrDef 		fedAttrDef;			// federated attribute definition
			dkAttrDef 		mapToAttrDef;		// native attribute definition

			// iterate the schema mappings of the entity to read
			dkIterator schemaIter = ((FeFedEntityModel) entityModel).getEntity().listSchemaMappings().createIterator();

			// loop for all the entity mappings defined
			while (schemaIter.more()) {
				// move to next schemaMapping
				schemaMap = (DKSchemaMappingFed) schemaIter.next();

				// get the attr mapping iterator within the schema mapping
				dkIterator attrIter = schemaMap.listAttrMappings().createIterator();

				// loop for all attr mappings within the schem mapping
				while (attrIter.more()) {
					attrMap = (DKAttrMappingFed) attrIter.next();

					// must define as this to use super.addMapping
					fedAttrDef = attrMap.getMappedAttr();
					// this only give us the name, not the server and entity names
					mapToAttrDef = attrMap.getMapToAttr();

					// put the federated attributes into this pair
					FeEntityAttribPair pair = new FeEntityAttribPair(fedAttrDef, mapToAttrDef);
					// This must run before the pair is stored, because the native server and
					// entity names come only from the schema mapping name and not from the native
					// attribute definition.
					processMap(schemaMap, pair);

					// put the federated attribute into the superclass ovject
					super.addMapping(pair);

					// save a reference this pair in the mapping vectors
					_attrPairVec.addElement((Object) pair);
				}

			}

			((FeFedEntityModel)entityModel).setMapModel(this);
			fedMapTable.clear();

			// you get one entry in the mapping table for each of these
			dkAttrDef fedAttr = null;
			dkAttrDef nativeAttr = null;

			String fedAttrName = "";
			String nativeAttrName = "";
			String nativeEntityName = "";
			String nativeServerName = "";
			Short shortType;
			String attrType = "";

			// add the existing mappings to the tables
			for (int ii=0;ii<_attrPairVec.size();ii++) {
				FeEntityAttribPair pair = (FeEntityAttribPair) _attrPairVec.elementAt(ii);

				fedAttr = pair.getFedAttr();
				nativeAttr = pair.getNativeAttr();

				fedAttrName = fedAttr.getName();
				nativeAttrName = nativeAttr.getName();

				// get the attribute type
				shortType = new Short(nativeAttr.getType());
				attrType = FeAttribTypeMap.getName(nativeAttr.getType());

				// get the native entity name
				nativeEntityName = pair.getNatEntityName();
				nativeServerName = pair.getNatServerName();

				// build the entity attirbute mapping vectors
				_mapFedAttrVec.addElement(fedAttrName);
				_mapNativeAttrVec.addElement(nativeAttrName);
				_mapAttrTypeVec.addElement(attrType);
				_mapNativeEntityVec.addElement(pair.getNatEntityName());
				_mapServerVec.addElement(pair.getNatServerName());

				// store the native attribute properties
				initMapAttrList(fedAttrName, 						// federated attribute name
								nativeAttrName,						// native attribute name
								nativeEntityName,					// native entity name
								nativeServerName,					// native server name
								attrType);							// native attribute type

			}
			
		} catch (DKException ex) {
			// A DKException is reported through the GUI handler and any other exception without
			// it. Either way the pairs already processed stay in the vectors and the rest are
			// skipped.
			CsaDKExceptionHandler.handle(ex);
			return;
		} catch (Exception ex){
			CsaDKExceptionHandler.handleWithoutGUI(ex);       
		}

	}

	// split the schema mapping name into the federated entity, native server
	// and native entity names and mark the pair as a property pair
	private void processMap(DKSchemaMappingFed schemaMap, FeEntityAttribPair pair) {
		String key = schemaMap.getName();
		StringTokenizer token = new StringTokenizer(key, ";");
		// first token should be the entity name
		pair.setFedEntityName(token.nextToken());
		// second token should be the federated server
		pair.setNatServerName(token.nextToken());
		// third token is the native entity name
		pair.setNatEntityName(token.nextToken());
		pair.setPropertyPair(true);
	} // end processMap	

	/**
	 * Attribute lists are cached per "server/class" key in mapNatInventory, so each server/class
	 * pair is fetched from the inventory model once. The name match is case-insensitive, the first
	 * match wins, and null means no match.
	 */
	public DKAttrInventoryDefFed getMapNatAttr(String serverName, String className, String attrName) {
		Vector serverAttrs;

		Vector attrs = new Vector();
		String classKey = serverName + "/" + className;
		
		if (mapNatInventory.containsKey(classKey)) {
			attrs = (Vector)mapNatInventory.get(classKey);
		} else {
			// will get cached attr if they exist
			// loads attributes from DK
			serverAttrs = serverInvModel.getCachedAttrs(serverName, className); 
			attrs = serverAttrs;
			if (attrs != null) {
				mapNatInventory.put(classKey, attrs);
			}
		}

		// if we have attributes
		if (attrs != null) {
			for (int ii=0;ii<attrs.size();ii++) {
				DKAttrInventoryDefFed attr = (DKAttrInventoryDefFed)attrs.elementAt(ii);
				if ( attr.getName().equalsIgnoreCase(attrName)) {
					return attr;
				}
			}
			return null;
		}
		return null;
	}

	// routine for creating the entries in the mapping table, this works the same
	// way as the addMapAttrlist except that it does not validate the attribute
	public int initMapAttrList(	String fedAttrName, 				// federated attribute name
								String natAttrName,					// native attribute name
								String natEntityName,				// native entity name
								String natServerName,				// native server name
								String attrType) {

		String key = natServerName + "/" + natEntityName + "/" + natAttrName;

		// look up the native attribute in the cached server inventory
		dkAbstractAttrDef nativeAttr = (dkAbstractAttrDef) getMapNatAttr(natServerName, natEntityName, natAttrName);

		// add database parameters to the info object
		PNatAttrInfo info = new PNatAttrInfo();
		info.setNatServer(natServerName);  
		info.setNatEntity(natEntityName);  
		info.setNatAttr(natAttrName);  
		info.setType(attrType); 

		// Native properties are copied only when the attribute is found in the server inventory
		// cache. Otherwise the entry keeps zero lengths and false flags.
		if (nativeAttr != null) {
			info.setLength(nativeAttr.getSize());
			info.setPrecision(nativeAttr.getPrecision());   
			info.setMax(nativeAttr.getMax());   
			info.setMin(nativeAttr.getMin());   
			info.setScale(nativeAttr.getScale());			
			info.setUpdatable(nativeAttr.isUpdatable());   
			info.setNullable(nativeAttr.isNullable());   
			info.setQueryable(nativeAttr.isQueryable());   
			info.setTextSearchable(nativeAttr.isTextSearchable());   			
		   }
		   
		Vector nativeTable = new Vector();

		// see if the table contains this federated attribute list
		if (fedMapTable.containsKey(fedAttrName)) {
			boolean isInList = false;
			// this list already exists
			nativeTable = (Vector)fedMapTable.get(fedAttrName);

			// is this entry in there
			for (int ii=0;ii<nativeTable.size();ii++) {
				PNatAttrInfo nativeInfo = (PNatAttrInfo)nativeTable.elementAt(ii);
				String tmpNatServerName = nativeInfo.getNatServer();
				String tmpNatEntityName = nativeInfo.getNatEntity();
				String tmpNatAttrName = nativeInfo.getNatAttr();

				String tmpNativeKey = tmpNatServerName + "/" + tmpNatEntityName + "/" + tmpNatAttrName;

				// it already exists
				if (tmpNativeKey.equalsIgnoreCase(key)) {
					isInList = true;
					return existMap;
				}
			}
			// if we do not find it
			if (!isInList) {
				nativeTable.addElement(info);
			}

		} else {
			// the list does not exist, just add it
			nativeTable = new Vector();
			nativeTable.addElement(info);
			fedMapTable.put(fedAttrName, nativeTable);
		}

		return map;
	} // end initMapAttrList

	// this doesn't do anything other than the init except validate it
	public int addMapAttrList(	String fedAttrName, 				// federated attribute name
								String natAttrName,					// native attribute name
								String natEntityName,				// native entity name
								String natServerName,				// native server name
								String attrType) {

		String key = natServerName + "/" + natEntityName + "/" + natAttrName;

		// look up the native attribute in the native inventory
		dkAbstractAttrDef nativeAttr = (dkAbstractAttrDef) nativeInventory.get(key);

		// add database parameters to the info object
		PNatAttrInfo info = new PNatAttrInfo();
		info.setNatServer(natServerName);  
		info.setNatEntity(natEntityName);  
		info.setNatAttr(natAttrName);  
		info.setType(attrType); 

		if (nativeAttr != null) {
			info.setLength(nativeAttr.getSize());
			info.setPrecision(nativeAttr.getPrecision());   
			info.setMax(nativeAttr.getMax());   
			info.setMin(nativeAttr.getMin());   
			info.setScale(nativeAttr.getScale());			
			info.setUpdatable(nativeAttr.isUpdatable());   
			info.setNullable(nativeAttr.isNullable());   
			info.setQueryable(nativeAttr.isQueryable());   
			info.setTextSearchable(nativeAttr.isTextSearchable());   			
		   }
		   
		Vector nativeTable = new Vector();

		// see if the table contains this federated attribute list
		if (fedMapTable.containsKey(fedAttrName)) {
			boolean isInList = false;
			// this list already exists
			nativeTable = (Vector)fedMapTable.get(fedAttrName);

			// is this entry in there
			for (int ii=0;ii<nativeTable.size();ii++) {
				PNatAttrInfo nativeInfo = (PNatAttrInfo)nativeTable.elementAt(ii);
				String tmpNatServerName = nativeInfo.getNatServer();
				String tmpNatEntityName = nativeInfo.getNatEntity();
				String tmpNatAttrName = nativeInfo.getNatAttr();

				String tmpNativeKey = tmpNatServerName + "/" + tmpNatEntityName + "/" + tmpNatAttrName;
				// Both the new key and every key already in the list must be present in
				// nativeInventory, because their flags are read below without a null check.
				// addToNativeInventory is what fills that table.
				dkAbstractAttrDef tmpNativeAttr = (dkAbstractAttrDef) nativeInventory.get(tmpNativeKey);
				
				boolean nullable = false;
				boolean query = false;
				boolean updatable = false;
				boolean tsearchable = false;
				
				// Each of the four flags is checked the same way: if the new native attribute has
				// the flag set, the existing native attribute must have it set too. A flag that is
				// off on the new attribute imposes nothing. So a nullable new attribute beside a
				// non-nullable existing one returns invalidMapping, while a non-nullable new
				// attribute beside a nullable one passes.
				if (	((nativeAttr.isNullable() && tmpNativeAttr.isNullable()) || (!nativeAttr.isNullable()))
					&& 	((nativeAttr.isQueryable() && tmpNativeAttr.isQueryable()) || (!nativeAttr.isQueryable()))
					&&	((nativeAttr.isUpdatable() && tmpNativeAttr.isUpdatable()) || (!nativeAttr.isUpdatable()))
					&&	((nativeAttr.isTextSearchable() && tmpNativeAttr.isTextSearchable()) || (!nativeAttr.isTextSearchable())))
				{
					nullable = true;
					query = true;
					updatable = true;
					tsearchable = true;				
				}
				
				if (nullable && query && updatable && tsearchable) {
					// a mapping from the same server and entity already exists
					if (tmpNatServerName.equalsIgnoreCase(natServerName) && tmpNatEntityName.equalsIgnoreCase(natEntityName)) {
						isInList = true;
						return existMap;
					}
				} else {
					// The first existing entry that fails the flag check ends the method with
					// invalidMapping, so entries later in the list are never examined and nothing
					// is added.
					return invalidMapping;
				}
			}
			// if we do not find it
			if (!isInList) {
				nativeTable.addElement(info);
			}

		} else {
			// the list does not exist, just add it
			nativeTable = new Vector();
			nativeTable.addElement(info);
			fedMapTable.put(fedAttrName, nativeTable);
		}

		return map;
	} // end addMapAttrList

	/**
	 * Entries are matched only by native attribute name, case-sensitively and ignoring server and
	 * entity, and only the first match is removed.
	 */
	public void removeMapAttrList(String fedAttrName, 				// federated attribute name
								String natAttrName,					// native attribute name
								String natEntityName,				// native entity name
								String natServerName,				// native server name
								String attrType) {
		PNatAttrInfo info = new PNatAttrInfo();
		info.setNatServer(natServerName);  
		info.setNatEntity(natEntityName);  
		info.setNatAttr(natAttrName);  
		info.setType(attrType); 
		   
		Vector nativeTable = new Vector();

		// see if the table contains this federated attribute list
		if (fedMapTable.containsKey(fedAttrName)) {
			boolean isInList = false;
			// this list already exists
			nativeTable = (Vector)fedMapTable.get(fedAttrName);
			// is this entry in there
			for (int ii=0;ii<nativeTable.size();ii++) {
				PNatAttrInfo nativeInfo = (PNatAttrInfo)nativeTable.elementAt(ii);
				if (nativeInfo.getNatAttr().equals(natAttrName)) {
					nativeTable.removeElement(nativeInfo);
					break;
				}
			}
			// if no attributes
			if (nativeTable.size() == 0) {
				fedMapTable.remove(fedAttrName);
			}
		}
	} // end removeMapAttrlist

	/**
	 * Adds one row per native attribute mapped to the federated attribute. The arguments go in the
	 * order attribute, entity, server. Boolean flags become display strings by looking up "true"
	 * or "false" in the resource manager.
	 */
	public void createFedAttrRow(String fedAttrName, FeWizFedMappingTableModel fmTable) {
 		PNatAttrInfo nativeInfo = new PNatAttrInfo();
		Vector nativeTable = new Vector();
		this.fmTable = fmTable;

		// see if the table contains this federated attribute list
		if (fedMapTable.containsKey(fedAttrName)) {
			// this list already exists
			nativeTable = (Vector)fedMapTable.get(fedAttrName);
			// add a row for each mapped native attribute
			for (int ii=0;ii<nativeTable.size();ii++) {
				nativeInfo = (PNatAttrInfo)nativeTable.elementAt(ii);
				String tmpNatServerName = nativeInfo.getNatServer();
				String tmpNatEntityName = nativeInfo.getNatEntity();
				String tmpNatAttrName = nativeInfo.getNatAttr();
				String attrTypeName = nativeInfo.getType();

				String tmpFedKey = fedAttrName + "/" + tmpNatServerName + "/" + tmpNatEntityName + "/" + tmpNatAttrName;
				Integer len = new Integer(nativeInfo.getLength());
				Integer precision = new Integer(nativeInfo.getPrecision());   
				Integer scale = new Integer(nativeInfo.getScale());   
				Integer max = new Integer(nativeInfo.getMax());   
				Integer min = new Integer(nativeInfo.getMin());   
				String nullFlag = (String)FeResourceManager.getString((new Boolean(nativeInfo.isNullable())).toString());
				String queryFlag = (String)FeResourceManager.getString((new Boolean(nativeInfo.isQueryable())).toString());
				String updateFlag = (String)FeResourceManager.getString((new Boolean(nativeInfo.isUpdatable())).toString());
				String tsearchFlag = (String)  FeResourceManager.getString((new Boolean(nativeInfo.isTextSearchable())).toString());
														
				FeWizFedMappingTableRow row = new FeWizFedMappingTableRow(tmpNatAttrName, 
																 tmpNatEntityName,
																 tmpNatServerName,
																 attrTypeName,
																 len,  
																 precision,   
																 scale,   
																 max,  
																 min, 
																 updateFlag,  
																 queryFlag,   
																 nullFlag,	
																 tsearchFlag);   
				this.fmTable.addRow(row);
			}
		} else {
				String tmpNatServerName = nullType;
				String tmpNatEntityName = nullType;
				String tmpNatAttrName = nullType;
				String attrTypeName = nullType;
				String tmpFedKey = fedAttrName + "/" + tmpNatServerName + "/" + tmpNatEntityName + "/" + tmpNatAttrName;
				
				PFedAttrInfo fedInfo = new PFedAttrInfo();
				
				if ((fedAttrInfo != null) && fedAttrInfo.containsKey(tmpFedKey)) {
					// this list already exists
					fedInfo = (PFedAttrInfo)fedAttrInfo.get(tmpFedKey);
					attrTypeName = FeAttribTypeMap.getName(fedInfo.getType());

					Integer len = new Integer(fedInfo.getLength());
					Integer precision = new Integer(fedInfo.getPrecision());   
					Integer scale = new Integer(fedInfo.getScale());   
					Integer max = new Integer(fedInfo.getMax());   
					Integer min = new Integer(fedInfo.getMin());   
					String nullFlag = (String)FeResourceManager.getString((new Boolean(fedInfo.isNullable())).toString());
					String queryFlag = (String)FeResourceManager.getString((new Boolean(fedInfo.isQueryable())).toString());
					String updateFlag = (String)FeResourceManager.getString((new Boolean(fedInfo.isUpdatable())).toString());
					String tsearchFlag = (String)  FeResourceManager.getString((new Boolean(fedInfo.isTextSearchable())).toString());
				
					FeWizFedMappingTableRow row = new FeWizFedMappingTableRow(tmpNatServerName, 
																	 tmpNatEntityName,
																	 tmpNatAttrName,
																	 attrTypeName,
																	 len,  
																	 precision,   
																	 scale,   
																	 max,  
																	 min, 
																	 updateFlag,  
																	 queryFlag,   
																	 nullFlag,	
																	 tsearchFlag);   
				}
		}
	} // end createFedAttrRow


	/**
	 * Builds one fedAttrInfo entry for every existing mapping of each federated attribute, all
	 * sharing that attribute's properties. A federated attribute with no mapping gets one
	 * placeholder entry instead.
	 */
	public void createFedAttrVectors() {
		// create fed attribute property collection and update the displays
  		PFedAttrInfo fedInfo = null;
		String fedAttrName = null;
		Short attrType = null;
		Integer max = null;
		Integer min = null;
		Integer scale = null;
		Integer length = null;
		Integer precision = null;

		Boolean nullFlag = null;
		Boolean queryFlag = null;
		Boolean updateFlag = null;	
		Boolean tsearchFlag = null;		
		
		FeFedAttribModel fedAttrModel;
		 
		// get all the federated attribute
		// objects from the entity model
		Enumeration en = (entityModel.fedAttrModelInfo).keys();
		// loop through the federated attributes
		while (en.hasMoreElements()) { 
			// get the key(identifier of the attribute
			String key = (String)en.nextElement();
			// get the attribute
			fedAttrModel = (FeFedAttribModel)(entityModel.fedAttrModelInfo).get(key);
			// get the attirbute properties
			fedAttrName = fedAttrModel.getName();
			attrType = new Short(fedAttrModel.getType());					
			length = (new Integer(fedAttrModel.getSize()));
			precision = (new Integer(fedAttrModel.getPrecision()));
			scale = new Integer(fedAttrModel.getScale());   
			max = new Integer(fedAttrModel.getMax());   
			min = new Integer(fedAttrModel.getMin());
			nullFlag = (new Boolean(fedAttrModel.isNullable() ));
			queryFlag = (new Boolean(fedAttrModel.isQueryable()));
			updateFlag = (new Boolean(fedAttrModel.isUpdatable()));	
			tsearchFlag = (new Boolean(fedAttrModel.isTextSearchable()));
			
			// get the index of the vector		
			int index = _mapFedAttrVec.indexOf(fedAttrName);
			// if we find the attribute 
			if ( index >= 0 ) {
				// do all the mappings and add the data to the collection
				for (int jj=0 ; jj<_mapFedAttrVec.size(); jj++) {
					if ( ((String)_mapFedAttrVec.elementAt(jj)).equals(fedAttrName) ) { 
						String nativeAttrName = (String)_mapNativeAttrVec.elementAt(jj);
						String nativeEntityName = (String)_mapNativeEntityVec.elementAt(jj);
						String serverName = (String)_mapServerVec.elementAt(jj);	
						// add all the information to the vectors
						addFedAttrVector(fedAttrName, nativeAttrName, nativeEntityName, serverName,  
						attrType, length, precision, scale, max, min, updateFlag, queryFlag, nullFlag, tsearchFlag);
						}
					}
			} else {
				// create the attribute property collection without any mapping data
				addFedAttrVector(fedAttrName, nullType, nullType, nullType,  
				attrType, length, precision, scale, max, min, updateFlag, queryFlag, nullFlag, tsearchFlag);
			}
		}
	} // end createFedAttrVectors

	/**
	 * An unknown key yields an attribute built from a default PFedAttrInfo, with null names, zero
	 * sizes and false flags. The name is the federated attribute name and the entity name is
	 * taken from the entry's native entity slot.
	 */
	public dkAttrDef getFedAttrInfo(String fedAttrKey) {

		PFedAttrInfo fedInfo = new PFedAttrInfo();
		if ((fedAttrInfo != null) && fedAttrInfo.containsKey(fedAttrKey)) {
			fedInfo = (PFedAttrInfo)fedAttrInfo.get(fedAttrKey);
		}

		dkAttrDef fedAttr = new DKAttrDefFed();
		fedAttr.setEntityName(fedInfo.getNatEntity());
		fedAttr.setName(fedInfo.getName());
		fedAttr.setType(fedInfo.getType());
		fedAttr.setSize(fedInfo.getLength());
		fedAttr.setPrecision(fedInfo.getPrecision());
		fedAttr.setScale(fedInfo.getScale());
		fedAttr.setMax(fedInfo.getMax());
		fedAttr.setMin(fedInfo.getMin());
		fedAttr.setNullable(fedInfo.isNullable());
		fedAttr.setQueryable(fedInfo.isQueryable());
		fedAttr.setUpdatable(fedInfo.isUpdatable());
		fedAttr.setTextSearchable(fedInfo.isTextSearchable());
		fedAttr.setDescription(fedInfo.getDescription());
		return fedAttr;
	}

	public void addFedAttrVector(String fedAttrName, 
								 		 String natAttrName, 
								 		 String natEntityName, 
								 		 String natServerName, 
								 		 Short attrType, 
								 		 Integer length, 
								 		 Integer precision, 
								 		 Integer scale, 
								 		 Integer max, 
								 		 Integer min, 
								 		 Boolean updateFlag, 
								 		 Boolean queryFlag, 
								 		 Boolean nullFlag, 
								 		 Boolean tsearchFlag) {
		String attrKey = fedAttrName + "/" + natServerName  + "/" + natEntityName + "/" + natAttrName;
		// The placeholder key for a federated attribute with no mapping uses nullType in each
		// native slot. It is removed whenever a real mapping is stored, so an attribute never
		// keeps both an unmapped entry and mapped entries. When the native arguments are
		// themselves nullType, attrKey equals nullKey and the entry is simply replaced.
		String nullKey = fedAttrName + "/" + nullType + "/" + nullType + "/" + nullType;

		PFedAttrInfo fedInfo = new PFedAttrInfo();

		fedInfo.setNatServer(natServerName);  
		fedInfo.setNatEntity(natEntityName);  
		fedInfo.setNatAttr(natAttrName);  
		
		// All boxed arguments are unboxed here, so none of them may be null.
		fedInfo.setType(attrType.shortValue());
		fedInfo.setLength(length.intValue());
		fedInfo.setPrecision(precision.intValue());   
		fedInfo.setScale(scale.intValue());   
		fedInfo.setMax(max.intValue());   
		fedInfo.setMin(min.intValue());  
		fedInfo.setNullable(nullFlag.booleanValue());   
		fedInfo.setQueryable(queryFlag.booleanValue());    
		fedInfo.setUpdatable(updateFlag.booleanValue());   
		fedInfo.setTextSearchable(tsearchFlag.booleanValue());   		
		fedInfo.setName(fedAttrName);



		//check if it's already in a table
		if (fedAttrInfo != null) {
			if (fedAttrInfo.containsKey(attrKey)) {
				fedAttrInfo.remove(attrKey);
			}
			if (fedAttrInfo.containsKey(nullKey)) {
				fedAttrInfo.remove(nullKey);
			}
		} 

		// always put it into the model
		fedAttrInfo.put(attrKey, fedInfo);

	}

	/**
	 * Removes a single fedAttrInfo entry and leaves fedMapTable untouched.
	 */
	public void removeFedAttrVector(String fedAttrName, 
									String natAttrName, 
									String natEntityName, 
									String natServerName) {
									 
		String attrKey = fedAttrName + "/" + natServerName  + "/" + natEntityName + "/" + natAttrName;

		//check if it's already in a table
		if (fedAttrInfo.containsKey(attrKey)) {
			fedAttrInfo.remove(attrKey);
		}
	}

	/**
	 * Removes every fedAttrInfo entry whose federated name matches case-insensitively. Every
	 * matching summary row is removed too.
	 */
	public void removeFedAttrVector(FeWizFedSummaryTableModel fsTable, String fedAttrName) {
		
		Enumeration en = (fedAttrInfo).keys();
		// loop through the federated attributes
		while (en.hasMoreElements()) { 
			// get the key(identifier of the attribute							
			String key = (String)en.nextElement();
			PFedAttrInfo info = (PFedAttrInfo)(fedAttrInfo).get(key);
			// if this is the property we should remove
			if (info.getName().equalsIgnoreCase(fedAttrName)) {
				// remove it
				fedAttrInfo.remove(key);
			}
		}
		
		this.fsTable = fsTable;
		int cnt = this.fsTable.getRowCount();
			for (int ii=0;ii<cnt;ii++) {
			  FeWizFedAttribModel fedModel = new FeWizFedAttribModel();
			  // is this the row of the removed attribute
			  if (this.fsTable.getRow(ii).getFedAttr().equalsIgnoreCase(fedAttrName)) {
				this.fsTable.removeRowAt(ii);
				ii--; cnt--;
			  }
			} // end looping rows
	} // end removeFedAttrVector

	// update the server
	public void serverAction() {

		// entity must be set through setEntity before this runs, because its name becomes the
		// mapped entity name. The map model read here is the one initialAction registered on the
		// entity model.
		try{
			DKDatastoreFed ds = (DKDatastoreFed)CsaConnectionManager.getDatastore();

			String key = "";				// key used to identify the attribute

			FeWizFedEntityMappingModel mapModel = (FeWizFedEntityMappingModel)((FeFedEntityModel)entityModel).getMapModel();
			Hashtable schemaMaps = mapModel.getSchemaMappings();

			// loop through all the entity mappings
			Enumeration enerator = schemaMaps.keys();

			// loop through the new mapped attributes
			while (enerator.hasMoreElements()){
				// get the key to identify the mapped attributes
				key = (String) enerator.nextElement();
				// new up a schema mapping
				DKSchemaMappingFed schemaMap = new DKSchemaMappingFed(ds);

				// set the federated entity name
				schemaMap.setMappedEntityName(((dkAbstractEntityDef)entity).getName());

				// get the mapped attributes
				Vector attrPairVec = (Vector) schemaMaps.get(key);

				// loop through all the mapped attributes
				for (int jj=0;jj<attrPairVec.size();jj++) {
					// get the entity attribute pair
					FeEntityAttribPair pair = (FeEntityAttribPair) attrPairVec.elementAt(jj);

					// As in serverUpdateAction, the first pair decides the native entity and
					// server for the whole schema mapping.
					if (jj == 0) {
						schemaMap.setEntityName(pair.getNativeAttr().getEntityName());
						schemaMap.setServerName(pair.getNativeAttr().datastoreName());
					}

					// create a new mapping on the fly
	            	DKAttrMappingFed attrMapping = new DKAttrMappingFed();
					
					// add the mapped and native attributes
					attrMapping.addMappedAttr(pair.getFedAttr());
					attrMapping.addMapToAttr(pair.getNativeAttr());

					// add it to the schema mapping
					schemaMap.addAttrMapping(attrMapping);

				}

				// add all the schema mapping to the server
				schemaMap.add();

			}

		} catch (DKException ex) {
			CsaDKExceptionHandler.handle(ex);
			return;
		} catch (Exception ex){
			CsaDKExceptionHandler.handleWithoutGUI(ex);
		}

	} // end serverAction

	// update the server
	public void serverUpdateAction() {

		DKDatastoreFed schemaDS = null;

		try{
			schemaDS = (DKDatastoreFed)CsaConnectionManager.getDatastore();

			String key = "";				// key used to identify the attribute

			DKSchemaMappingFed schemaMap = null;			// new schema mapping

//----------------------- remove the old schema maps -----------------------------

			FeFedEntityMappingModel mapModel = (FeWizFedEntityMappingModel)((FeFedEntityModel)entityModel).getMapModel();

			// remove the attribute mappings that were deleted
			if (!_bCopy) {
				// get all of them
				Hashtable removedPropMapping = mapModel.getRemovedMappings();
				Enumeration removedEnerator = removedPropMapping.keys();

				// loop through the remove attributes
				while (removedEnerator.hasMoreElements()){
					// get the key to identify the mapped attributes
					key = (String) removedEnerator.nextElement();

					// the schema mapping key is the federated entity name followed by the mapping key
					String removeKey = ((dkAbstractEntityDef)entity).getName() + ";" + key;

					// find the schema mapping by key
					boolean foundSchema = false;
					try{
						schemaMap = (DKSchemaMappingFed) entity.getSchemaMapping(removeKey);
						foundSchema = true;
					} catch (Exception ex){
						foundSchema = false;
					}

					if (foundSchema){
						// get the mapped attributes
						Vector removedAttrPairVec = (Vector) removedPropMapping.get(key);
	
						// loop through all the mapped attributes
						for (int jj=0;jj<removedAttrPairVec.size();jj++) {
							// get the attribute pair from the vectors
							FeEntityAttribPair pair = (FeEntityAttribPair) removedAttrPairVec.elementAt(jj);

							schemaMap.removeAttrMapping(pair.getFedAttr().getName());	
							
						} // end looping all it's attributes
						
						// update the schema map on the server
						schemaMap.update();
						
					} // end found schema

				} // end looping all mappings

			} //  end not copy					
					
//----------------------- add the new schema maps	-----------------------------

			// get all the mappings
			Hashtable propMapping = mapModel.getSchemaMappings();
			// loop through the list
			Enumeration enerator = propMapping.keys();

			// loop through all the mappings
			while (enerator.hasMoreElements()){
				// get the key to identify the mapped attributes
				key = (String) enerator.nextElement();

				// the schema mapping key is the federated entity name followed by the mapping key
				String updateKey = ((dkAbstractEntityDef)entity).getName() + ";" + key;

				// find the schema mapping by key
				boolean foundSchema = false;
				// A failed lookup, of any exception type, sends this key to the branch that
				// creates a new schema mapping with add().
				try{
					schemaMap = (DKSchemaMappingFed) entity.getSchemaMapping(updateKey);
					foundSchema = true;
				} catch (DKUsageError ex) {
					foundSchema = false;
				} catch (DKException ex){
					foundSchema = false;
				} catch (Exception ex){
					foundSchema = false;
				}

				// if we have a schema
				if (foundSchema){
					// get the mapped attributes
					Vector attrPairVec = (Vector) propMapping.get(key);
					// set the modified flag to false , if we modify any of the mappings
					// we will set the flag to true, if the flag is true later on, then we will do an update
					// on the schema mapping
					boolean modifiedFlag = false;
					boolean exists = false;

					// names of the attribute mappings already in the schema mapping
		            String [] schemaArray = schemaMap.listAttrMappingNames();

					// loop through all the mapped attributes
					for (int jj=0;jj<attrPairVec.size();jj++) {
						// get the attribute pair from the vectors
						FeEntityAttribPair pair = (FeEntityAttribPair) attrPairVec.elementAt(jj);

						// only modified pairs need to be written
						if (pair.isModified()) {

							DKAttrMappingFed attrMapping = new DKAttrMappingFed();
							attrMapping.addMappedAttr(pair.getFedAttr());
				            attrMapping.addMapToAttr(pair.getNativeAttr());

							exists = false;
							for (int kk=0;kk<schemaArray.length;kk++) {
								if ( schemaArray[kk].equals(attrMapping.getName())) {
									exists = true;
									break;
								} // end same name
							} // end schema array loop

							// add the mapping to the schema if no mapping of that name exists
							if (!exists) {
								schemaMap.addAttrMapping(attrMapping);
			            	}
							modifiedFlag = true;
						} // end attribute is modified						
							
					} // end attribute loop

						// update() runs whenever at least one pair was modified, even if every
						// modified pair already existed by name.
						if (modifiedFlag) {
							schemaMap.update();
						} // end modified
						
				} else {
					// this we need to add a new schema
					schemaMap = new DKSchemaMappingFed(schemaDS);

					// set the federated entity name
					schemaMap.setMappedEntityName(((dkAbstractEntityDef)entity).getName());

					// get the mapped attributes
					Vector attrPairVec = (Vector) propMapping.get(key);

					// loop through all the mapped attributes
					for (int jj=0;jj<attrPairVec.size();jj++) {
						// get the entity attribute pair
						FeEntityAttribPair pair = (FeEntityAttribPair) attrPairVec.elementAt(jj);

						// The federated entity name and entity are set on the pair and its
						// attributes before the attribute mapping is built, so the mapping carries
						// the current entity's name.
						pair.setFedEntityName(((dkAbstractEntityDef)entity).getName());
							
						// The native entity and server of the whole schema mapping are taken from
						// the first pair, so all pairs under one key are expected to share them.
						if (jj == 0) {
							schemaMap.setEntityName(pair.getNatEntityName());
							schemaMap.setServerName(pair.getNatServerName());
						}

						// create a new mapping on the fly
		            	DKAttrMappingFed attrMapping = new DKAttrMappingFed();
						pair.getFedAttr().setEntity(entity);
						pair.getFedAttr().setEntityName(((dkAbstractEntityDef)entity).getName());
						pair.getNativeAttr().setEntityName(pair.getNatEntityName());
						// add the mapped and native attributes
						attrMapping.addMappedAttr(pair.getFedAttr());
				        attrMapping.addMapToAttr(pair.getNativeAttr());
					
						// add it to the schema mapping
						schemaMap.addAttrMapping(attrMapping);

					} // end looping all pairs

					// add all the schema mapping to the server
					schemaMap.add();
				} // end schema not found

			} // end loop all the mappings

		} catch (DKException ex) {
			CsaDKExceptionHandler.handle(ex);
			return;
		} catch (Exception ex){
			CsaDKExceptionHandler.handleWithoutGUI(ex);
		}

	} // end serverUpdateAction

	/**
	 * An existing entry under the same "server/entity/attribute" key is replaced. Any exception is
	 * swallowed, so the caller cannot tell whether the put happened.
	 */
	public void addToNativeInventory(String attrName, 
									 String entityName, 
									 String serverName, 
									 String attrType, 
									 DKAttrInventoryDefFed nativeAttr) {

		try{
			DKDatastoreFed schemaDS = (DKDatastoreFed)CsaConnectionManager.getDatastore();   
			DKAttrInventoryDefFed inventoryDef = nativeAttr;
   		 	String key = serverName + "/" + entityName + "/" + attrName;
    		if((nativeInventory!= null) && (nativeInventory.containsKey(key)))
      			nativeInventory.remove(key);
   
    		nativeInventory.put(key,inventoryDef);		
			} catch(Exception e){}
		} // addToNativeInventory


	public void createFedAttrs(FeWizFedMapNativeTab mapTab, FeWizFedDefineParmsTab defineTab) {
		boolean isexist = false;
		PNatAttrInfo natInfo;
		DKAttrDefFed fedAttr;

		// One DKAttrDefFed instance is reused for every row, except that a row built from defaults
		// starts a fresh instance. Each other branch overwrites only the fields it sets, so any
		// other field keeps the value from a previous iteration.
		fedAttr = new DKAttrDefFed();
		defineTab.fmTable.clearTable();

		mapTab.getMapAttrTable();
		
		// now loop through each federated attribute in the combo box
		for (int ii=0;ii<mapTab.fedAttrCB.getItemCount();ii++) {

			String fedAttrName = (String)mapTab.fedAttrCB.getItemAt(ii);
			fedAttr.setName(fedAttrName);			
			
			// if mappings exists for this attribute, then set up the vector
			if (fedMapTable.containsKey(fedAttrName)) { 
				Vector mappinglv = (Vector)fedMapTable.get(fedAttrName);
				boolean isFound = false;
				for (int kk=0;kk<mappinglv.size();kk++) {
					natInfo = (PNatAttrInfo)mappinglv.elementAt(kk);

					String attrNatName = natInfo.getNatAttr();
					String nativeEntityName = natInfo.getNatEntity();
					String serverName = natInfo.getNatServer();
					String attrType = natInfo.getType();

					String fedKey = fedAttrName + "/" + serverName + "/" + nativeEntityName + "/" + attrNatName;
					
					// we have table entries to fill form the dialog table
					if (fedAttrInfo.containsKey(fedKey)) {
						PFedAttrInfo fedAttrset = (PFedAttrInfo)fedAttrInfo.get(fedKey);
						// isexist is false when the properties come from an entry already defined
						// in fedAttrInfo. It is true when they are taken from the native inventory
						// or from defaults.
						isexist = false;
						fedAttr.setType(fedAttrset.getType());
						fedAttr.setSize(fedAttrset.getLength());
						fedAttr.setScale(fedAttrset.getScale());
						fedAttr.setPrecision(fedAttrset.getPrecision());
						fedAttr.setMax(fedAttrset.getMax());
						fedAttr.setMin(fedAttrset.getMin());
						fedAttr.setUpdatable(fedAttrset.isUpdatable());
						fedAttr.setQueryable(fedAttrset.isQueryable());
						fedAttr.setNullable(fedAttrset.isNullable());
					} else {
						// only need to query the inventory when no mapping exists
						String nativeKey = serverName + "/" + nativeEntityName + "/" + attrNatName;
						// The native attribute must be in nativeInventory here, because its
						// properties are read without a null check.
						DKAttrInventoryDefFed nativeAttrInfo = (DKAttrInventoryDefFed) nativeInventory.get(nativeKey);
						isexist = true;	
						fedAttr.setName(fedAttrName);
						fedAttr.setType(nativeAttrInfo.getType());
						fedAttr.setSize(nativeAttrInfo.getSize());
						fedAttr.setScale(nativeAttrInfo.getScale());
						fedAttr.setPrecision(nativeAttrInfo.getPrecision());
						fedAttr.setMax(nativeAttrInfo.getMax());
						fedAttr.setMin(nativeAttrInfo.getMin());
						fedAttr.setUpdatable(nativeAttrInfo.isUpdatable());
						fedAttr.setQueryable(nativeAttrInfo.isQueryable());
						fedAttr.setNullable(nativeAttrInfo.isNullable());
					}
					// Add this property-native pair row to define attribute parameter table				
					defineTab.createFedAttrMapping(fedAttrName,
								   		  attrNatName,
								          nativeEntityName,
										  serverName, 
										  fedAttr, isexist);
				} // end creating mapping for all natives
				
			} else {
				// only a federated attribute, no mapping exists 
				String tmpNatServerName = nullType;
				String tmpNatEntityName = nullType;
				String tmpNatAttrName = nullType;
				// we use the null type because there is no mapping defined
				String tmpFedKey = fedAttrName + "/" + tmpNatServerName + "/" + tmpNatEntityName + "/" + tmpNatAttrName;
				if ((fedAttrInfo != null) && fedAttrInfo.containsKey(tmpFedKey)) {
					PFedAttrInfo fedAttrset = (PFedAttrInfo)fedAttrInfo.get(tmpFedKey);
					isexist = false;
					fedAttr.setName(fedAttrName);
					fedAttr.setType(fedAttrset.getType());
					fedAttr.setSize(fedAttrset.getLength());
					fedAttr.setScale(fedAttrset.getScale());
					fedAttr.setPrecision(fedAttrset.getPrecision());
					fedAttr.setMax(fedAttrset.getMax());
					fedAttr.setMin(fedAttrset.getMin());
					fedAttr.setUpdatable(fedAttrset.isUpdatable());
					fedAttr.setQueryable(fedAttrset.isQueryable());
					fedAttr.setNullable(fedAttrset.isNullable());

					defineTab.createFedAttrNoMapping(fedAttrName, fedAttrset.getNatAttr(), fedAttrset.getNatEntity(), fedAttrset.getNatServer(), fedAttr, isexist);

				} else {
					// all we really need is the federated attribute name, the rest are defaults
					fedAttr = new DKAttrDefFed();
					fedAttr.setName(fedAttrName);
					isexist = true;	
					// Defaults for a federated attribute with neither a mapping nor a defined
					// entry: type code 1, size 10, and updatable, queryable and nullable all true.
					fedAttr.setType((short) 1);
					fedAttr.setSize(10);
					fedAttr.setUpdatable(true);						
					fedAttr.setQueryable(true);	
					fedAttr.setNullable(true);
					defineTab.createFedAttrNoMapping(fedAttrName, tmpNatAttrName, tmpNatEntityName, tmpNatServerName, fedAttr, isexist);					
				} // end attribute does not exist
			}  // end mapping does not exist
		} // end loop mapped attributes
	} // end createFedAttrs

	/**
	 * Produces one summary row per fedAttrInfo entry, so a federated attribute mapped to three
	 * native attributes gives three rows. Row order follows Hashtable enumeration, not insertion.
	 */
	public void createFedSummaryTable(FeWizFedSummaryTableModel fsTable) {
	// set up the summary table when the user is finished

	// these are the key values that identify the mapping
	String key = "";

	// these are the properties in the property mapping
	String 		fedAttrName = "";
	String 		nativeAttrName = "";
	String 		nativeEntityName = "";
	String 		nativeServerName = "";
	short 		fedAttrType = 0;
	int 		attrLength = 0;
	int 		length = 0;
	int 		precision = 0;
	int 		scale = 0;
	int			max = 0;
	int			min = 0;			
	String 		attrType = "";
	String 		attrQuery = "";
	String 		attrUpdate = "";	
	String 		attrNull = "";
	String		attrTSearch = "";
	
	this.fsTable = fsTable;						// set the reference from the dialog
	this.fsTable.clearTable();					// clear the table	

	// loop through the property mapping vector
	Enumeration en = (fedAttrInfo).keys();
	while (en.hasMoreElements()) {
		key = (String)en.nextElement();
		PFedAttrInfo fedPmap = (PFedAttrInfo)(fedAttrInfo).get(key);

		fedAttrName = fedPmap.getName();
		nativeServerName = fedPmap.getNatServer();
		nativeEntityName = fedPmap.getNatEntity();
		nativeAttrName = fedPmap.getNatAttr();
		fedAttrType = fedPmap.getType();
		attrType = (FeAttribTypeMap.getName(new Short(fedAttrType).shortValue()));
		length = fedPmap.getLength();							
		attrLength = (new Integer(length));
		scale = (new Integer(fedPmap.getScale()));   
		precision = (new Integer(fedPmap.getPrecision()));   
		max = (new Integer(fedPmap.getMax()));   
		min = (new Integer(fedPmap.getMin()));   
		attrNull = (String) FeResourceManager.getString((new Boolean(fedPmap.isNullable())).toString());
		attrQuery = (String) FeResourceManager.getString((new Boolean(fedPmap.isQueryable())).toString());
		attrUpdate = (String) FeResourceManager.getString((new Boolean(fedPmap.isUpdatable())).toString());
		attrTSearch = (String) FeResourceManager.getString((new Boolean(fedPmap.isTextSearchable())).toString());
		
		FeWizFedSummaryTableRow newRow = new FeWizFedSummaryTableRow(fedAttrName, 
																	 nativeAttrName, 
																	 nativeEntityName, 
																	 nativeServerName, 
																	 attrType, 
																	 attrLength, 
																	 precision, 
																	 scale,
																	 max, 
																	 min, 
																	 attrUpdate, 
																	 attrNull,
																	 attrQuery, 
																	 attrTSearch);	
		this.fsTable.addRow(newRow);   					  									  	
		}
	} // end createFedSummaryTable

	/**
	 * The same federated properties are stored for every native attribute mapped to the name. With
	 * no mapping, a single placeholder entry is stored instead.
	 */
	public void defineFedAttrVector(String fedAttrName, 
						 		 Short attrType, 
						 		 Integer length, 
						 		 Integer precision, 
						 		 Integer scale, 
						 		 Integer maxValue, 
						 		 Integer minValue, 
						 		 Boolean updateFlag, 
						 		 Boolean queryFlag, 
						 		 Boolean nullFlag, 
						 		 Boolean tsearchFlag) {
		String attrKey = fedAttrName;
		if (fedMapTable.containsKey(attrKey)) {
			Vector mappinglv = (Vector)fedMapTable.get(attrKey);
			boolean isFound = false;
			for (int ii=0;ii<mappinglv.size();ii++) {
				PNatAttrInfo nativeAttrInfo = (PNatAttrInfo)mappinglv.elementAt(ii);
				String nativeName = nativeAttrInfo.getNatEntity();
				String serverName = nativeAttrInfo.getNatServer();
				addFedAttrVector(fedAttrName,
								 nativeAttrInfo.getNatAttr(), 
								 nativeName, 
								 serverName, 
								 attrType, 
								 length, 
								 precision, 
								 scale, 
								 maxValue, 
								 minValue, 
								 updateFlag, 
								 queryFlag, 
								 nullFlag,
								 tsearchFlag);
			}
		} else {
		// only a federated attribute, no mapping exists 
			addFedAttrVector(fedAttrName, 
							 nullType,
							 nullType, 
							 nullType, 
							 attrType, 
							 length, 
							 precision, 
							 scale, 
							 maxValue, 
							 minValue, 
							 updateFlag, 
							 queryFlag, 
							 nullFlag, 
							 tsearchFlag);
		} // end create new property map entry
	} // end defineFedAttrVector

//
//	Private Classes
//

	class PFedAttrInfo {


		/**
		 * Each instance is one fedAttrInfo entry: the federated attribute's properties together
		 * with the native server, entity and attribute of one mapping.
		 */
		String getName() {
			return(_name);
		}

		String getDescription() {
			return(_description);
		}

		short getType() {
			return(_type);
		}

		int getLength() {
			return(_length);
		}

		int getPrecision() {
			return(_precision);
		}

		int getMin() {
			return(_min);
		}

		int getMax() {
			return(_max);
		}

		int getScale() {
			return(_scale);
		}

		boolean isUpdatable() {
			return(_update);
		}

		boolean isNullable() {
			return(_null);
		}

		boolean isQueryable() {
			return(_query);
		}

		boolean isTextSearchable() {
			return(_tsearch);
		}

		String getNatAttr() {
			return(_nattr);
		}

		String getNatEntity() {
			return(_nentity);
		}

		String getNatServer() {
			return(_nserver);
		}


		Vector getNative() {
			return(_nativeList);
		}

		void setName(String name) {
			_name = name;
			return;
		}

		void setDescription(String description) {
			_description = description;
			return;
		}

		void setType(short type) {
			_type = type;
			return;
		}

		void setLength(int length) {
			_length = length;
			return;
		}

		void setPrecision(int precision) {
			_precision = precision;
			return;
		}

		void setMin(int minValue) {
			_min = minValue;
			return;
		}

		void setMax(int maxValue) {
			_max = maxValue;
			return;
		}

		void setScale(int scale) {
			_scale = scale;
			return;
		}

		void setUpdatable(boolean updateFlag) {
			_update = updateFlag;
			return;
		}

		void setQueryable(boolean queryFlag) {
			_query = queryFlag;
			return;
		}

		void setNullable(boolean nullFlag) {
			_null = nullFlag;
			return;
		}

		void setTextSearchable(boolean tsearchFlag) {
			_tsearch = tsearchFlag;
			return;
		}
		
		void setNatAttr(String attrNatName) {
			_nattr = attrNatName;
			return;
		}

		void setNatEntity(String nativeEntityName) {
			_nentity = nativeEntityName;
			return;
		}

		void setNatServer(String serverName) {
			_nserver = serverName;
			return;
		}

		void setNative(Vector nativeList) {
			_nativeList = nativeList;
			return;
		}

		private int _entityid = 0;
		private int _id = 0;
		private int _nlsid = 0;
		private String _name = null;					// federated attribute name
		private String _description = null;
		private short _type = 0;
		private int _length = 0;
		private int _precision = 0;
		private int _min = 0;
		private int _max = 0;
		private short _control = 0;
		private int _scale = 0;
		private String _nattr = null;
		private String _nentity = null;
		private String _nserver = null;
		private boolean _update = false;
		private boolean _query = false;
		private boolean _null = false;
		private boolean _tsearch = false;
		
		private Vector _nativeList = null;			// list of native attributes mapped to this federated attribute
	} // end PFedAttrInfo inner class

	// Native attribute properties
	class PNatAttrInfo {
		PNatAttrInfo() {
		}

		/**
		 * getNatAttr and setNatAttr use the _name field.
		 */
		String getNatAttr() {
			return(_name);
		}
		String getType() {
			return(_type);
		}
		String getNatEntity() {
			return(_nentity);
		}
		String getNatServer() {
			return(_nserver);
		}

		int getLength() {
			return(_length);
		}

		int getPrecision() {
			return(_precision);
		}

		int getMin() {
			return(_min);
		}

		int getMax() {
			return(_max);
		}

		int getScale() {
			return(_scale);
		}

		boolean isUpdatable() {
			return(_update);
		}

		boolean isNullable() {
			return(_null);
		}

		boolean isQueryable() {
			return(_query);
		}

		boolean isTextSearchable() {
			return(_tsearch);
		}


		void setNatAttr(String name) {
			_name = name;
			return;
		}

		void setType(String type) {
			_type = type;
			return;
		}

		void setNatEntity(String nentity) {
			_nentity = nentity;
			return;
		}

		void setNatServer(String nserver) {
			_nserver = nserver;
			return;
		}

		void setLength(int length) {
			_length = length;
			return;
		}

		void setPrecision(int precision) {
			_precision = precision;
			return;
		}

		void setMin(int minValue) {
			_min = minValue;
			return;
		}

		void setMax(int maxValue) {
			_max = maxValue;
			return;
		}

		void setScale(int scale) {
			_scale = scale;
			return;
		}

		void setUpdatable(boolean updateFlag) {
			_update = updateFlag;
			return;
		}

		void setQueryable(boolean queryFlag) {
			_query = queryFlag;
			return;
		}

		void setNullable(boolean nullFlag) {
			_null = nullFlag;
			return;
		}
		
		void setTextSearchable(boolean tsearchFlag) {
			_tsearch = tsearchFlag;
			return;
		}
		
		private String _name = null;	// native attribute name
		private String _type = null;	// attirbutie type
		private String _nattr = null;
		private String _nentity = null;	// entity name
		private String _nserver = null;	// server name
		private int _length = 0;		// string length
		private int _precision = 0;		// precision
		private int _min = 0;			// min value for integers
		private int _max = 0;			// max value for integers
		private short _control = 0;
		private int _scale = 0;			// scale of float and decimal
		private boolean _update = false;	// updatable
		private boolean _query = false;	// quesryable
		private boolean _null = false;		// nullable 
		private boolean _tsearch = false;	// text searchable
	} // end PNatAttrInfo inner class

} // end FeWizFedEntityMappingModel class
