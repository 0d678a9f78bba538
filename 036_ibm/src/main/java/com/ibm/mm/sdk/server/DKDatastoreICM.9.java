package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKExitPropertiesICM;
import com.ibm.mm.sdk.common.DKFactoryICM;
import com.ibm.mm.sdk.common.DKItemExitsICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKResourceItemExitsICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class DKDatastoreICM extends dkAbstractDatastore implements
		dkDatastoreIntICM {

	// IBM Content Manager specific
	private PKeyStringCollection _extensionList = null;
	private DKDatastoreDefICM _dsDef = null;
	/**
	 * Schema mappings keyed by the mapping's own name.
	 */
	private Hashtable _smap = new Hashtable();

	/**
	 * Exit holders handed out by getExtension under their own class names.
	 */
	private DKExitPropertiesICM _dkExitPropertiesICM = null;
	private DKItemExitsICM _dkItemExitsICM = null;
	private DKResourceItemExitsICM _dkResourceItemExitsICM = null;

	// These methods retrieve various kinds of datastore information.

	/**
	 * listEntities retrieves a collection of DKComponentTypeViewDefICM objects
	 * describing entities within the current datastore.
	 * 
	 * @return class that is initialized with DKComponentTypeViewDefICM objects
	 * @exception DKException
	 */
	public dkCollection listEntities() throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::listEntities() " + this);
		dkCollection cdef = null;

		// The definition object is created on first use and reused by every later call.
		if (_dsDef == null) {
			datastoreDef();
		}

		cdef = _dsDef.listEntities();
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::listEntities() " + this);
		return cdef;
	}

	/**
	 * This method produces a String array of entity names of the entities that
	 * have been defined for this datastore.
	 * 
	 * @return array of Strings, each of which is an entity's name.
	 * @exception DKException
	 */
	public String[] listEntityNames() throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::listEntityNames() "
					+ this);
		String[] sa = null;

		if (_dsDef == null) {
			datastoreDef();
		}

		sa = _dsDef.listEntityNames();
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::listEntityNames() "
					+ this);
		return sa;
	}

	/**
	 * This method produces a dkCollection of the attributes of an entity.
	 * 
	 * @param entityName
	 *            is the name of the entity for which you want a collection of
	 *            attributes
	 * @return dkCollection of the attributes for the entity corresponding to
	 *         the entityName input parameter.
	 * @exception DKException
	 */
	public dkCollection listEntityAttrs(String entityName) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(
					"+ DKDatastoreICM::listEntityAttrs(String entityName) "
							+ this);
		dkCollection attrs = null;

		if (_dsDef == null) {
			datastoreDef();
		}

		attrs = _dsDef.listEntityAttrs(entityName);
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(
					"- DKDatastoreICM::listEntityAttrs(String entityName) "
							+ this);
		return attrs;
	}

	/**
	 * This method produces the attribute names of an entity.
	 * 
	 * @param entityName
	 * @return String array of attribute names.
	 * @exception DKException
	 */
	public String[] listEntityAttrNames(String entityName) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(
					"+ DKDatastoreICM::listEntityAttrNames(String entityName) "
							+ this);
		String[] attrs = null;

		if (_dsDef == null) {
			datastoreDef();
		}

		attrs = _dsDef.listEntityAttrNames(entityName);
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(
					"- DKDatastoreICM::listEntityAttrNames(String entityName) "
							+ this);
		return attrs;
	}

	/**
	 * This method returns handle to a DKDatastoreDefICM object
	 * 
	 * @return DKDatastoreDefICM object
	 * @exception DKException
	 */

	public dkDatastoreDef datastoreDef() throws DKException, Exception {
		// create DKDatastoreDefICM
		if (_dsDef == null) {
			// Created only once per datastore and shared by all the list methods and createDDO.
			_dsDef = new DKDatastoreDefICM(this);
		}
		return _dsDef;
	}

	// DKDatastore required methods
	// registerMapping method - used to register a mapping.
	//
	/**
	 * Registers a single mapping against the current datastore.
	 * 
	 * @param sourceMap
	 * @return the name of the registered mapping.
	 * @exception DKException
	 */
	public String registerMapping(DKNVPair sourceMap) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::registerMapping(DKNVPair sourceMap)");
		dkSchemaMapping smap = null;
		String name = null;

		name = sourceMap.getName();
		if (name.equalsIgnoreCase("SCHEMA")) {
			smap = (dkSchemaMapping) (sourceMap.getValue());
			name = smap.getName();
			// The key is the mapping's own name, not the pair's name, which must be "SCHEMA"
			// (compared ignoring case). Registering another mapping with the same name replaces
			// the earlier one.
			_smap.put(name, smap);
		} else {
			throw new IllegalArgumentException(name + " != SCHEMA");
		}

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::registerMapping(DKNVPair sourceMap)");
		return name;
	}

	// unRegisterMapping method - used to unregister a mapping.
	//
	/**
	 * Unregister a single mapping against the current datastore.
	 * 
	 * @param mappingName
	 * @exception DKException
	 */
	public void unRegisterMapping(String mappingName) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::unRegisterMapping(String mappingName)");
		// Removing a name that was never registered does nothing.
		_smap.remove(mappingName);
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::unRegisterMapping(String mappingName)");
	}

	// listMappingNames method - used to list the names of all registered
	// mappings.
	//
	/**
	 * Produces a list of registered mapping names.
	 * 
	 * @return String array mapping names
	 * @exception DKException
	 */
	public String[] listMappingNames() throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::listMappingNames()");
		String[] sa = null;

		int ssize = _smap.size();
		// With no mappings this returns null, not an empty array, and the exit trace is not
		// written.
		if (ssize == 0)
			return sa;
		sa = new String[ssize];
		for (Enumeration keys = _smap.keys(); keys.hasMoreElements();) {
			// Filling from the end lists the names in the reverse of the Hashtable's enumeration
			// order, which is itself unspecified, so callers must not rely on any order.
			sa[--ssize] = (String) keys.nextElement();
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::listMappingNames()");
		return sa;
	}

	// getMapping method - used to get the schema mapping object reference.
	//
	/**
	 * Produces a single schema mapping object that is associated with the
	 * parameter string.
	 * 
	 * @return dkSchemaMapping
	 * 
	 * @param mappingName
	 * @exception DKException
	 */
	public dkSchemaMapping getMapping(String mappingName) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::getMapping(String mappingName)");
		dkSchemaMapping smap = null;
		// The size check lets an empty table answer null even for a null name, which Hashtable.get
		// would reject with a NullPointerException.
		if (_smap.size() > 0) {
			smap = (dkSchemaMapping) _smap.get(mappingName);
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::getMapping(String mappingName)");
		return smap;
	}

	// extension methods are used to register/unregister/list available
	// extensions.
	//
	/**
	 * getExtension extends the existing functionality of the DKDatastoreICM
	 * object to an extension class object.
	 * 
	 * @param extensionName
	 *            String name of the extension to be retrieved.
	 * @return An dkExtension object of type extensionName cast to an dkExtension
	 *         object. Returns null if the extensionName was not found
	 * @exception DKException
	 */

	public synchronized dkExtension getExtension(String extensionName)
			throws DKException, Exception {
		// The method is synchronized, so concurrent first requests made through it create only one
		// instance per name.
		if (logger.isEnabled_debug()) {
			logger.debug(" + DKDatastoreICM::getExtension(extensionName="
					+ PLinkCRUDICM.obj2String(extensionName) + ")");
		} else {
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit(" + DKDatastoreICM::getExtension(String extensionName)");
		}

		dkExtension dkext = null;
		int index = 0;

		// The extension list is 1-based, so locateElementWithKey returning 0 means the name is not
		// registered; any other value is a valid position for elementAt.
		index = _extensionList.locateElementWithKey(extensionName);
		// A name is matched exactly (case-sensitive). A built-in extension is created on first
		// request and registered, so later calls return the same instance through the branch
		// above. Unknown names return null.
		if (index != 0) {
			dkext = (dkExtension) _extensionList.elementAt(index);
		}
		// if the extension name is not found, create a new Extension.
		// if the extensionName is PDatastoreDefImpICM create a
		// PDatastoreDefImpICM object.
		else if ((extensionName.equals("PDatastoreDefImpICM")) == true) {
			dkext = new PDatastoreDefImpICM(this);
			addExtension("PDatastoreDefImpICM", dkext);
		}
		// if the extensionName is DATASTORE_EXTENSION create a
		// DKDatastoreExtICM object.
		else if ((extensionName.equals("DATASTORE_EXTENSION")) == true) {
			dkext = new DKDatastoreExtICM(this);
			addExtension("DATASTORE_EXTENSION", dkext);
		} else if ((extensionName.equals("PACLMgmtICM")) == true) {
			dkext = new PACLMgmtImpICM(this);
			addExtension("PACLMgmtICM", dkext);
		} else if ((extensionName.equals("PUserMgmtICM")) == true) {
			dkext = new PUserMgmtImpICM(this);
			addExtension("PUserMgmtICM", dkext);
		} else if ((extensionName.equals("PLSCfgMgmtICM")) == true) {
			dkext = new PLSCfgMgmtImpICM(this);
			addExtension("PLSCfgMgmtICM", dkext);
		}
                else if ((extensionName.equals("PRMCfgMgmtICM")) == true) {
                        dkext = new PRMCfgMgmtImpICM(this);
                        addExtension("PRMCfgMgmtICM", dkext);
		} else if ((extensionName.equals("PDSAdminICM")) == true) {
			dkext = new PDSAdminImpICM(this);
			addExtension("PDSAdminICM", dkext);
		} else if ((extensionName.equals("PTxManagerICM")) == true) {
			// The transaction manager is returned directly and never entered in the extension
			// list.
			dkext = txManager();
		} else if ((extensionName.equals("PWFMgmtICM")) == true) {
			dkext = new PWFMgmtImpICM(this);
			addExtension(extensionName, dkext);
		} else if ((extensionName.equals("PMimeTypeMgmtICM")) == true) {
			dkext = new PMimeTypeMgmtImpICM(this);
			addExtension("PMimeTypeMgmtICM", dkext);
		} else if ((extensionName.equals("PAdminDomainsMgmt")) == true) {
			dkext = new PAdminDomainsMgmtImpICM(this);
			addExtension(extensionName, dkext);
		} else if ((extensionName.equals("PDocRoutingServiceICM")) == true) {
			dkext = new PDocRoutingServiceImpICM(this);
			addExtension(extensionName, dkext);
		}
		else if ((extensionName.equals("PResItemICM")) == true) {
			dkext = new PResItemImpICM(this);
			addExtension(extensionName, dkext);
		}

		// exit extensions are returned as held, without registering them
		else if ((extensionName.equals("DKExitPropertiesICM")) == true) {
			// The exit objects are returned as held, possibly null, and are never entered in the
			// extension list.
			dkext = _dkExitPropertiesICM;
		} else if ((extensionName.equals("DKItemExitsICM")) == true) {
			dkext = _dkItemExitsICM;
		} else if ((extensionName.equals("DKResourceItemExitsICM")) == true) {
			dkext = _dkResourceItemExitsICM;
		}

		if (logger.isEnabled_debug())
			logger.debug(" - DKDatastoreICM::getExtension(extensionName="
					+ PLinkCRUDICM.obj2String(extensionName) + ")  return("
					+ PLinkCRUDICM.obj2String(dkext) + ")");
		else if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(" - DKDatastoreICM::getExtension(String extensionName)  return(dkExtension)");

		return dkext;
	}

	/**
	 * addExtension methods are used to register available extensions.
	 * 
	 * @param extensionName
	 * @param dkext
	 * @exception DKException
	 */
	public void addExtension(String extensionName, dkExtension dkext)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::addExtension(String extensionName, dkExtension extensionObj)");
		if (logger.isEnabled_debug()) {
			StringBuffer sb = new StringBuffer();
			sb.append("\textensionName : ").append(extensionName);
			sb.append(", extensionObj : ").append(dkext);
			logger.debug(sb.toString());
		}
		int index = 0;
		index = _extensionList.locateElementWithKey(extensionName);
		if (index == 0) {
			_extensionList.add(extensionName, dkext);
		} else {
			// An existing name keeps its position; only the stored object is replaced.
			_extensionList.updateAt(index, dkext);
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::addExtension(String extensionName, dkExtension extensionObj)");
	}

	/**
	 * removeExtension methods are used to unregister an extension
	 * 
	 * @param extensionName
	 * @exception DKException
	 */
	public void removeExtension(String extensionName) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::removeExtension(String extensionName)");
		int index = 0;
		index = _extensionList.locateElementWithKey(extensionName);
		// Removing an unknown name is a no-op.
		if (index != 0) {
			_extensionList.remove(index);
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::removeExtension(String extensionName)");
	}
	/**
	 * listExtensionNames methods are used to return a String[] of the names of
	 * available Extension objects.
	 * 
	 * @return String[] list of extension names
	 * @exception DKException
	 */
	public String[] listExtensionNames() throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::listExtensionNames()");
		String sa[] = null;

		// The array length equals the element count, so an empty list gives an empty array, not
		// null.
		sa = new String[_extensionList.numberOfElements()];
		for (int ixSv = 0; ixSv < _extensionList.numberOfElements(); ixSv++) {
			// Keys are read at positions 1 through numberOfElements, so the array is filled
			// without a gap.
			sa[ixSv] = _extensionList.keyAt(ixSv + 1); // 1-offset index
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::listExtensionNames()");
		return sa;
	}

	// Methods used to for managing objects
	/**
	 * createDDO constructs a DKDDO object of entity type objectType.
	 * 
	 * An application can use the createDDO method to get a prototype object it
	 * can use to interact with the entities hosted by the datastore.
	 * 
	 * @param objectType
	 *            name of the entity type. A federated entity type is given as
	 *            three ';'-separated parts: federated entity name, server name
	 *            and native entity name.
	 * 
	 * @param flags
	 *            Through use of DKConstant static indicators you can further
	 *            qualify the DKDDO object's type.
	 * 
	 * @return the new DKDDO object
	 * @exception DKException
	 */
	public DKDDO createDDO(String objectType, int flags) throws DKException,
			Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace("+ DKDatastoreICM::createDDO(" + objectType + "," + flags + ") " + this);
		}
		DKComponentTypeViewDefICM entityTypeDef = null;
		DKDDO ddo = null;

		// if it's a multi-part type then these will be set,
		// and then we call setFedAttributesInDDO() instead of setICMAttributesInDDO()
		boolean isMultiPart = false;
		String objectTypeNoSpaces = null;
		String fedEntityName = null;
		String serverName = null;
		String nativeEntityName = null;

		// An empty type name is rejected with error 389. A null name fails here with a
		// NullPointerException.
		if (objectType.equals("")) {
			throw new DKUsageError((DKMessage.getMessage(389)),
					389);
		}

		if (_dsDef == null) {
			datastoreDef();
		}

		objectTypeNoSpaces = objectType;
		
		// check for extra ';' delimiter - i.e. is this a multi-part entity type
		StringTokenizer tokens = new StringTokenizer(objectType, String.valueOf(';'));
		// StringTokenizer skips empty tokens, so "Fed;Srv;Native" gives three parts, while
		// "Fed;;Native" or ";Srv;Native" give only two, leaving the native name empty and raising
		// error 400 below. "Fed;Srv" also fails, and a name with no ';' is a plain entity type.
		if (tokens.countTokens() > 1) {
			fedEntityName = "";
			serverName = "";
			nativeEntityName = "";
			if (tokens.hasMoreTokens()) {
				fedEntityName = (String) tokens.nextToken();
			}
			if (tokens.hasMoreTokens()) {
				serverName = (String) tokens.nextToken();
			}
			if (tokens.hasMoreTokens()) {
				nativeEntityName = (String) tokens.nextToken();
			}
			if (fedEntityName.equals("") || serverName.equals("") || nativeEntityName.equals("")) {
				throw new DKUsageError((DKMessage.getMessage(400) + objectType), 400);
			}
			// tokens beyond the third are ignored
			isMultiPart = true;			
			// Only the native part is used for the component type lookup; for "Fed;Srv;Native"
			// that is "Native". The pid and the federated mapping lookup below still use the full
			// "Fed;Srv;Native" string.
			objectTypeNoSpaces = nativeEntityName;
			if (logger.isEnabled_debug()) {
				logger.debug("DKDatastoreICM::createDDO(String,int) Multi-part object type detected, signifying a federated entity.  Fed Entity Name = '" + fedEntityName + "', Server Name = '" + serverName + "', Native Entity Name = '" + nativeEntityName + "'. " + this);
			}
		}
		entityTypeDef = (DKComponentTypeViewDefICM) _dsDef
				.retrieveComponentTypeView(objectTypeNoSpaces);

		checkEntityTypeDef(entityTypeDef, objectTypeNoSpaces);

		ddo = constructDDO((DKItemTypeViewDefICM) entityTypeDef);

		setPidComponents(ddo, entityTypeDef);

		// The pid keeps the full requested type string, including any federated parts.
		ddo.getPidObject().setObjectType(objectType);

		setItemTypePropertyInDDO(ddo, flags);

		setSemanticTypeInDDO(ddo, flags);

		// For a multi-part type the attributes come from the schema mapping registered under the
		// whole objectType string, not from the native entity definition. If no such mapping is
		// registered, error 476 is thrown.
		if (isMultiPart) {
			setFedAttributesInDDO(ddo, objectType);
		} else {
			// set all the attributes for this object type
			if (flags == -1) {
				setICMAttributesInDDO(ddo, entityTypeDef, false);
			} else {
				setICMAttributesInDDO(ddo, entityTypeDef, true);
			}
			
			// Only flags 2 also prepares the DDO as a folder.
			if (flags == 2) {
				setupAsICMFolder(ddo);
			}
			
			// check for document model stuff
			checkForAndSetupIfICMDocumentModel(ddo, flags);
		}

		// clear the change marks set while the DDO was being built
		ddo.resetPropertyChanged();
		ddo.resetDataChanged();

		if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit("- DKDatastoreICM::createDDO(String objectType, int flags) "
							+ this);
		return ddo;
	}

	private DKDDO constructDDO(DKItemTypeViewDefICM entityTypeDef)
			throws Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit("+ DKDatastoreICM::constructDDO(DKItemTypeViewDefICM entityTypeDef) "
							+ this);

		DKDDO retDdo = null;
		// Resources and document parts are built as XDO objects by class name through the factory;
		// every other classification is a plain DKDDO.
		if (isResource(entityTypeDef.getClassification())
				|| isDocPart(entityTypeDef.getClassification())) {
			String classname = entityTypeDef.getJavaXDOClassName();
			// The class name is recorded before the factory creates the object.
			setClassName(classname);

			// XDO
			retDdo = (DKDDO) ((DKFactoryICM) (new DKFactoryICM(this)))
					.createObject(classname);

			// The created object is given a pid if it came without one, because createDDO reads
			// the pid object right after construction.
			if (((DKPidICM) retDdo.getPidObject()) == null) {
				retDdo.setPidObject(new DKPidICM());
			}
		} else {
			DKPidICM pid = new DKPidICM();
			retDdo = new DKDDO(this, pid);
		}

		if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit("- DKDatastoreICM::constructDDO(DKItemTypeViewDefICM entityTypeDef) "
							+ this);
		return retDdo;
	}
	
	/**
	 * scans the fed attr mappings of the mapping registered with this DKDatastoreICM for
	 * passed in mappingName and adds a data attribute item to this DKDDO for each mapped attr.
	 */
	private void setFedAttributesInDDO(DKDDO ddo, String sourceMapName) throws Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace("+DKDatastoreICM::setFedAttributesInDDO(ddo of type '" + ddo.getObjectType() + "',mappingName='" + sourceMapName + "') " + this);
		}
		try {
			dkSchemaMapping sourceMapping = (dkSchemaMapping) getMapping(sourceMapName);
			if (sourceMapping != null) {
				dkCollection attrCollection = sourceMapping.listAttrMappings();
				dkAttrMapping am = null;
				dkAttrDef ad = null;
				dkIterator ita = attrCollection.createIterator();
				while (ita.more()) {
					am = (dkAttrMapping) ita.next();
					ad = am.getMappedAttr();
					// Each mapped attribute becomes a data item carrying a "type" property, in
					// data item type terms, and a "nullable" property.
					short idx = ddo.addData(ad.getName());
					short pstype = ad.getType();
	
					// map the attribute type to the data item type
					short icmType = PUtilCRUDICM.mapAttributeTypeToDataItemType(pstype);
					if (logger.isEnabled_debug()) {
						logger.debug("DKDatastoreICM::setFedAttributesInDDO(ddo," + sourceMapName + "):  Mapped Fed Attribute '" + ad.getName() + "' of Type '" + PUtilCRUDICM.attributeType2String(pstype) + "' to '" + PUtilCRUDICM.dataItemType2String(icmType) + "'.");
					}
					ddo.addDataProperty(idx, "type", new Short(icmType));
					ddo.addDataProperty(idx, "nullable", new Boolean(ad.isNullable()));
				}
			} else {
				String errMsg = DKMessage.getMessage(476) + ": " + sourceMapName;
				throw new DKUsageError(errMsg, 476);
			}
		} catch(Exception e) {
			// The exception is rethrown unchanged, so callers see the original type.
			throw e;
		}
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace("-DKDatastoreICM::setFedAttributesInDDO(ddo of type '" + ddo.getObjectType() + "',mappingName='" + sourceMapName + "') " + this);
		}
	}

	/**
	 * private worker method. Scans the fed attribute mappings of the mapping registered with
	 * this DKDatastoreICM for passed in mappingName and adds data attribute items to the passed
	 * in DKDDO for each returned attr IF that item name exists in the passed in attributeList.
	 * If the attributeList is null or empty then it calls and returns setFedAttributesInDDO(ddo, sourceMapName).
	 */
	private void setFedAttributesInDDO(DKDDO ddo, String sourceMapName, String[] attributeList) throws Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			if (attributeList == null) {
				logger.trace("+DKDatastoreICM::setFedAttributesInDDO(ddo of type '" + ddo.getObjectType() + "',mappingName='" + sourceMapName + "',null) " + this);
			} else {
				logger.trace("+DKDatastoreICM::setFedAttributesInDDO(ddo of type '" + ddo.getObjectType() + "',mappingName='" + sourceMapName + "',fedAttrList[" + attributeList.length + "]) " + this);
			}
		}
		// A null or empty list means every mapped attribute is added, as in the two-argument form.
		if (attributeList == null || attributeList.length == 0) {
			setFedAttributesInDDO(ddo, sourceMapName);
		} else {
			try {
				dkSchemaMapping sourceMapping = (dkSchemaMapping) getMapping(sourceMapName);
				if (sourceMapping != null) {
					dkCollection attrCollection = sourceMapping.listAttrMappings();
					dkAttrMapping am = null;
					dkAttrDef ad = null;
					dkIterator ita = attrCollection.createIterator();
					while (ita.more()) {
						am = (dkAttrMapping) ita.next();
						ad = am.getMappedAttr();

						// only attributes named in the list are added
						if (isNameInFedAttrList(ad.getName(), attributeList)) {
							short idx = ddo.addData(ad.getName());
							short pstype = ad.getType();
							short icmType = PUtilCRUDICM.mapAttributeTypeToDataItemType(pstype);
							if (logger.isEnabled_debug()) {
								logger.debug("DKDatastoreICM::setFedAttributesInDDO(ddo," + sourceMapName + "):  Mapped Fed Attribute '" + ad.getName() + "' of Type '" + PUtilCRUDICM.attributeType2String(pstype) + "' to '" + PUtilCRUDICM.dataItemType2String(icmType) + "'. " + this);
							}
							ddo.addDataProperty(idx, "type", new Short(icmType));
							ddo.addDataProperty(idx, "nullable", new Boolean(ad.isNullable()));
						}
					}
				} else {
					String errMsg = DKMessage.getMessage(476) + ": " + sourceMapName;
					throw new DKUsageError(errMsg, 476);
				}
			} catch(Exception e) {
				throw e;
			}
			if (logger.isEnabled_trace_entry_exit()) {
				if (attributeList == null) {
					logger.trace("-DKDatastoreICM::setFedAttributesInDDO(ddo of type '" + ddo.getObjectType() + "',mappingName='" + sourceMapName + "',null) " + this);
				} else {
					logger.trace("-DKDatastoreICM::setFedAttributesInDDO(ddo of type '" + ddo.getObjectType() + "',mappingName='" + sourceMapName + "',fedAttrList[" + attributeList.length + "]) " + this);
				}
			}
		}
	}

	// setItemTypePropertyInDDO() - Method will add an "item-type" property to the DDO
	// with a value based on the flags parameter.
	private void setItemTypePropertyInDDO(DKDDO ddo, int flags)
			throws DKUsageError, DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit("+ DKDatastoreICM::setItemTypePropertyInDDO(DKDDO ddo, int flags) "
							+ this);
		// Mapping of flags to "item-type": -1 adds nothing, 1 adds 1, 2 adds 2, and every other
		// value adds 4.
		if (flags == -1) {
			// do nothing
			return;
		} else if (flags == 1) {
			ddo.addProperty("item-type", new Short((short) 1));
		} else if (flags == 2) {
			ddo.addProperty("item-type", new Short((short) 2));
		} else { // any other flags
			ddo.addProperty("item-type", new Short((short) 4));
		}
		if (logger.isEnabled_trace_entry_exit())
			logger
					.trace_entry_exit("- DKDatastoreICM::setItemTypePropertyInDDO(DKDDO ddo, int flags) "
							+ this);
	}
}
