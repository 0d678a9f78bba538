package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PSchemaMappingExtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;
import java.util.Vector;

/**
 * The DKSchemaMappingFed class is an implementation of the dkSchemaMapping interface that represents the mapping of a federated entity to an entity of a specific content server.
 * 
 * The DKSchemaMappingFed class has a list of dkAttrMapping objects which represent a map of a federated collection attribute to a content server attribute.
 * Persistence is delegated to the PSchemaMappingExtFed extension of the associated datastore.
 */

public class DKSchemaMappingFed implements dkSchemaMapping, DKConstantFed, DKMessageIdFed, Serializable
{
	public String 			_name;				//mapped entity name, server name and entity name
	public String 			_serverName;		//datastore/collection name of user-selected base datastore|Collection
	public String 			_serverType;		//datastore/collection type of user-selected base datastore/Collection
	public String 			_entityName;		//entity	
	public String 			_mappedEntityName;	//fed collection name
	public String 			_mappedEntityDesc;	//fed collection description
	public short			_mappedEntityType;	//fed collection type	
	public String 			_assocMappedEntityName;	//fed allowable association type for this collection
    public String _assocEntityName;	//schema collection allowable association type for this fed collection
    public String _assocServerName;	    //datastore/collection for _assocEntityName
    /**
     * Holds dkAttrMapping elements. addAttrMapping keeps mapped attribute names unique across
     * them, but writing this public field directly does not.
     */
    public Vector			_mapping; 			// vector that contains attribute mapping
    /*
     * Associated datastore
     */
    private transient dkDatastore _ds;
	/*
	 * Schema Mapping Extension 
	 */
	private transient PSchemaMappingExtFed 	_smext;

    /*
	 * Caching Enabled flag
	 */
	private boolean _cacheEnabled			= true;		


    /**
	 * Variable for asserting that the collection mapping has been retrieved
	 */
    private boolean _mappingRetrieved 	= false;
    private boolean _fAssocEntityTextSearchable = false;
    

	/**
	 * Variable for indicating whether or not the logger is set for debug-level output
	 */
	private static dkLog _logger = DKLogAccessor.getInstance();
	private boolean _loggerDebug = false;

	/**
	 * Variable for indicating whether or not the logger is set for entry/exit-level output
	 */
	private boolean _loggerEntryExit = false;
	
	
	private final static String copyright =
	    "\n\nLicensed Materials - Property of Acme\n"
        + "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
        + "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	/**
     * Class constructor
	 */
	public DKSchemaMappingFed()
	{
		// Log levels are read once per object, so changing them later does not affect an existing
		// instance.
		_loggerDebug = _logger.isEnabled_debug();
		_loggerEntryExit = _logger.isEnabled_trace_entry_exit();
		
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKSchemaMappingFed::DKSchemaMappingFed()" + this); 
		}

		this._name 			    			= null; 
		this._serverName			    	= null;          
		this._serverType			    	= null;  
		this._entityName		    		= null;              
		this._mappedEntityName      		= null;
		this._mappedEntityDesc      		= null;
		this._mappedEntityType     			= 0;
		this._assocMappedEntityName     	= null;
		this._assocEntityName 			 	= null;
		this._assocServerName				= null;
		this._mapping           			= new Vector();

		// There is no datastore here, so setDatastore must be called before retrieve, add, update
		// or del.
		_ds 			        	= null;
		_smext 			    		= null;
		
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Exit DKSchemaMappingFed::DKSchemaMappingFed()" + this); 
		}
	}
	
	/**
     * <b>This is not the recommended constructor</b>
     * <p>
     * A DKSchemaMappingFed object created with this constructor will not have an associated
     * datastore. It is recommended that the DKSchemaMappingFed(dkDatastore ds) constructor be used
     * instead.  A DKSchemaMappingFed created with this constructor must have its datastore set
     * before any of the other methods are used (using the setDatastore method) 
     * <p>
	 * @param name the name to be given to the DKSchemaMappingFed object
	 */
	public DKSchemaMappingFed(String name)
	{
		_loggerDebug = _logger.isEnabled_debug();
		_loggerEntryExit = _logger.isEnabled_trace_entry_exit();
		
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKSchemaMappingFed::DKSchemaMappingFed(String)" + this); 
		}

		this._name 			    			= name; 
		this._serverName			    	= null;          
		this._serverType			    	= null;  
		this._entityName		    		= null;              
		this._mappedEntityName      		= null;
		this._mappedEntityDesc      		= null;
		this._mappedEntityType     			= 0;
		this._assocMappedEntityName     	= null;
		this._assocEntityName 			 	= null;
		this._assocServerName				= null;
		this._mapping           			= new Vector();

		_ds 			        	= null;
		_smext 			    		= null;
		
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Exit DKSchemaMappingFed::DKSchemaMappingFed(String)" + this); 
		}
	}
	
	/**
     * Creates a new DKSchemaMappingFed object associated with the specified datastore.
	 * <p>
     * This is the recommended constructor for the DKSchemaMappingFed object.
     * 
     * @param ds   The datastore to be associated with the DKSchemaMappingFed object.  
     * 
     * @see #setDatastore(com.ibm.mm.sdk.common.dkDatastore)
	 */
	public DKSchemaMappingFed(dkDatastore ds)
	{
		_loggerDebug = _logger.isEnabled_debug();
		_loggerEntryExit = _logger.isEnabled_trace_entry_exit();
		
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKSchemaMappingFed::DKSchemaMappingFed(dkDatastore)" + this); 
		}

		this._name 			    			= null; 
		this._serverName			    	= null;          
		this._serverType			    	= null;  
		this._entityName		    		= null;              
		this._mappedEntityName      		= null;
		this._mappedEntityDesc      		= null;
		this._mappedEntityType     			= 0;
		this._assocMappedEntityName     	= null;
		this._assocEntityName 			 	= null;
		this._assocServerName				= null;
		this._mapping           			= new Vector();

		// This runs while _ds is still null, so a null ds returns at the identity check and
		// caching stays on by default.
		setDatastore(ds);
		_smext 			    		= null;
		
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Exit DKSchemaMappingFed::DKSchemaMappingFed(dkDatastore)" + this); 
		}
	}
	
	
	
	
	/**
	 * Returns the name of this collection mapping.  If no name is set, it is built from _mappedEntityName, _serverName and _entityName joined with ';'.
	 * 
	 * @return String
	 */
	public String getName()
	{
		if(this._name == null) {
			// The name is built once and kept, so later changes to the mapped entity, server or
			// entity name do not rebuild it. For mapped entity "FED1", server "SRV" and entity
			// "ENT" the name is "FED1;SRV;ENT". Unset parts appear as "null".
			this._name = this._mappedEntityName + String.valueOf(';') + this._serverName + String.valueOf(';') + this._entityName;
		}
		return this._name;
	}
	
	/**
	 * Sets the name of this collection mapping.
	 * 
	 * @param name  java.lang.String 
	 * @see dkSchemaMapping#getName()
	 * 
	 */
	public void setName(String name)
	{
		this._name = name;
		this._mappingRetrieved = false;
	}
	
	/**
	 * Returns the server name of this collection mapping table
	 * <p>
	 * @return String
	 */
	public String getServerName()
	{
		return this._serverName;
	}
	
	/**
	 * Sets the server name to which this DKSchemaMappingFed object will be mapped.
	 * 
	 * @param serverName  java.lang.String 
	 * @see dkSchemaMapping#getServerName()
	 * 
	 */
	public void setServerName(String serverName)
	{
		this._serverName = serverName;
		this._mappingRetrieved = false;
	}
	
	/**
	 * Returns the server type of this collection mapping table
	 * <p>
	 * @return String
	 */
	public String getServerType()
	{
		return this._serverType;
	}
	
	/**
	 * Sets the server type to which this DKSchemaMappingFed object will be mapped.
	 * 
	 * @param serverType  java.lang.String 
	 * @see dkSchemaMapping#getServerType()
	 * 
	 */
	public void setServerType(String serverType)
	{
		this._serverType = serverType;
		this._mappingRetrieved = false;
	}
		
	/**
	 * Returns the name of the entity to which this DKSchemaMappingFed object is mapped.
	 * <p>
	 * @return String
	 * <br>
	 */
	public String getEntityName()
	{
		return this._entityName;
	}
	
	/**
	 * Sets the name of the entity to which the DKSchemaMappingFed object will be mapped.
	 * 
	 * @param entityname  java.lang.String 
	 * @see dkSchemaMapping#getEntityName()
	 * 
	 */
	public void setEntityName(String entityname)
	{
		this._entityName = entityname;
		this._mappingRetrieved = false;
	}

	/**
	 * Returns the object's native or fed entity name.
	 * <p>
	 * @return String
	 * <br>
	 */
	public String getMappedEntityName()
	{
		return this._mappedEntityName;
	}
	
	/**
	 * Sets the object's native or fed entity name to which this DKSchemaMappingFed object will be mapped.
	 * <p>
	 * @param entityname  java.lang.String
	 * @see dkSchemaMapping#getMappedEntityName()
	 * 
	 */
	public void setMappedEntityName(String entityname)
	{
		this._mappedEntityName = entityname;
		this._mappingRetrieved = false;
	}

	/**
	 * Returns the fed collection type
	 * <p>
	 * @return short
	 */
	public short getMappedEntityType()
	{
		return this._mappedEntityType;
	}
	
	/**
	 * Sets this collection mapping entity type
	 * <p>
	 * @param mappedEntityType  
	 * @see #getMappedEntityType()
	 * 
	 */
	public void setMappedEntityType(short mappedEntityType)
	{
		this._mappedEntityType = mappedEntityType;
		this._mappingRetrieved = false;
	}
	
	/**
	 * Returns the fed allowable association type for this collection
	 * <p>
	 * @return String
	 */
	public String getAssocMappedEntityName()
	{
		return this._assocMappedEntityName;
	}
	
	/**
	 * Sets the fed allowable association type for this collection
	 * <p>
	 * @param assocMappedEntityName  java.lang.String
	 * @see dkSchemaMapping#getAssocMappedEntityName()
	 * 
	 */
	public void setAssocMappedEntityName(String assocMappedEntityName)
	{
		this._assocMappedEntityName = assocMappedEntityName;
		this._mappingRetrieved = false;
	}

	/**
	 * Returns the schema collection allowable association type for this fed collection
	 * <p>
	 * @return String
	 */
	public String getAssocEntityName()
	{
		return this._assocEntityName;
	}
	
	/**
	 * Sets the schema collection allowable association type for this fed collection
	 * <p>
	 * @param assocEntityName  java.lang.String
	 * @see dkSchemaMapping#getAssocEntityName()
	 * 
	 */
	public void setAssocEntityName(String assocEntityName)
	{
		this._assocEntityName = assocEntityName;
		this._mappingRetrieved = false;
	}
	
	/**
	 * Returns the server name of the associated entity
	 * <p>
	 * @return String
	 */
	public String getAssocServerName()
	{
		return this._assocServerName;
	}
	
	/**
	 * Sets the schema mapping assoc entity server name under which this DKSchemaMappingFed object will be mapped.
	 * 
	 * @param assocServerName  java.lang.String 
	 * @see dkSchemaMapping#getAssocServerName()
	 * 
	 */
	public void setAssocServerName(String assocServerName)
	{
		this._assocServerName = assocServerName;
		this._mappingRetrieved = false;
	}
	

	/**
	 * Adds a collection attribute mapping to this instance.
	 * <p>
	 * To create a collection mapping, the application should invoke addAttrMapping for every attribute which will belong to it.
	 *
	 * @param	attr the dkAttrMapping object to be added
	 * @exception DKException if a mapped attribute of attr is already mapped in this instance
	 */
	 public void addAttrMapping(dkAttrMapping attr) throws DKException {

		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKSchemaMappingFed::addAttrMapping(dkAttrMapping)" + this); 
		}
		
		// If any mapped attribute name of attr is already used by a mapping in this instance, the
		// whole mapping is rejected with message 2403 and nothing is added.
		if (isDuplicate(attr)) {
			throw new DKUsageError(DKMessageFed.getMessage(2403), 
								   2403);
		}


		// attr must be a DKAttrMappingFed, because it is told which schema mapping owns it.
		this._mapping.addElement(attr);
		((DKAttrMappingFed)attr).setSchemaMapping(this);
		this._mappingRetrieved = false;
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Exit DKSchemaMappingFed::addAttrMapping(dkAttrMapping)" + this); 
		}

	 }
	 
	/**
	 * Removes the specified attribute mapping from this instance.
	 * <p>
	 * @param name  Name of the attribute mapping to be removed
	 *
	 * @exception DKException	Indicate if the removal of this instance failed. 
	 * <p>
	 * @see #addAttrMapping
	 * 
	 */
	public void removeAttrMapping(String name)
	throws DKException
	{
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKSchemaMappingFed::removeAttrMapping(dkAttrMapping)" + this); 
		}
		
		// Only the first mapping with this name is removed. No match, including a null name,
		// leaves _mapping unchanged without an error. The early return skips the exit trace.
		for(int i=0; i<this._mapping.size(); i++)
			if(  ((dkAttrMapping)this._mapping.elementAt(i)).getName().equals(name) ){
				this._mapping.removeElementAt(i);
				this._mappingRetrieved = false;
				return;
			}

		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Exit DKSchemaMappingFed::removeAttrMapping(dkAttrMapping)" + this); 
		}
	}
	
	/**
	 * Returns the specified dkAttrMapping object with this collection mapping definition
	 * <p>
	 * @param name  name of dkAttrMapping mapping to be returned
	 * @return dkAttrMapping, or null if none has this name
	 * @exception DKException thrown 
	 * <p>
	 * @see #removeAttrMapping
	 */
	public dkAttrMapping getAttrMapping(String name)
	 throws DKException
	 {
		
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKSchemaMappingFed::getAttrMapping(String)" + this); 
		}

		dkAttrMapping mapping = null;

		for(int i=0; i<this._mapping.size(); i++){
			
			// The first match in insertion order is returned, unlike the mapped-name and map-to
			// lookups, which search backwards.
			if( ((dkAttrMapping)this._mapping.elementAt(i)).getName().equals(name) ) { 	
				mapping = (dkAttrMapping)this._mapping.elementAt(i);
				if (_loggerEntryExit) {
					_logger.trace_entry_exit("Exit DKSchemaMappingFed::getAttrMapping(String)" + this); 
				}
				return mapping;
			}
		}

		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Exit DKSchemaMappingFed::getAttrMapping(String)" + this); 
		}
		return null;
	
	 }

	/**
	 * Returns a list of the dkAttrMapping objects associated with this collection mapping definition.
	 * 
	 * @return dkCollection
	 * @exception DKException thrown 
	 * @see	#removeAttrMapping
	 */
	public dkCollection listAttrMappings()
		throws DKException {
		
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKSchemaMappingFed::listAttrMappings()" + this); 
		}

		// create new collection		
		DKSequentialCollection collection = new DKSequentialCollection();
		
		// The collection is new on each call, so adding to or removing from it does not change
		// _mapping.
		for(int i=0; i<this._mapping.size(); i++)
		{
			collection.addElement(this._mapping.elementAt(i));
		}

		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Exit DKSchemaMappingFed::listAttrMappings()" + this); 
		}
		return collection;
	
	}

	/**
	 * Returns the names of the dkAttrMapping objects associated with this collection mapping definition.
	 * 
	 * @return java.lang.String[]
	 * @exception DKException thrown 
	 * @see	#listAttrMappings
	 */
	public String[] listAttrMappingNames()
		throws DKException {
		
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKSchemaMappingFed::listAttrMappingNames()" + this); 
		}

		// With no mappings the result is an empty array, not null.
		String[] s = new String[this._mapping.size()];

		for(int i=0; i<this._mapping.size(); i++)
		{
			s[i] = ((dkAttrMapping)this._mapping.elementAt(i)).getName();
		}

		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Exit DKSchemaMappingFed::listAttrMappingNames()" + this); 
		}
		return s;
	}

	/**
	 * Retrieves this instance, unless it is already retrieved and caching is enabled.
	 * <p>
	 *
 	 * @exception DKException          Indicate if the retrieval of this instance failed. 
	 * @exception Exception 
	 * <p>
	 * @see #add
	 * @see #update
	 * @see #del
	 */
	public void retrieve()
	 throws DKException, Exception
	{
		
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKSchemaMappingFed::retrieve() " + this); 
		}
	
		// With no extension set, the datastore supplies one, so a datastore must be set before
		// this call. The constructors without a datastore leave _ds null. _ds and _smext are
		// transient, so they are also null after deserialization.
		if(this._smext == null)
			this._smext = (PSchemaMappingExtFed)_ds.getExtension("PSchemaMappingExtImpFed");
		
		 // Goes to the extension whenever nothing has been retrieved since the last change, or
		 // caching is off. With caching on, repeated calls after one load do nothing. Every
		 // setter, addAttrMapping, removeAttrMapping, setExtension, clearCache, del and a
		 // successful setDatastore clear _mappingRetrieved, so the next call reloads.
		 if ( (_mappingRetrieved && _cacheEnabled) != true ) 
		 {
			 // This object is handed to the extension before its retrieve, and getVariables writes
			 // the result back into this object afterwards, so the three calls must stay in this
			 // order.
			 this._smext.setVariables(this);
			 this._smext.retrieve();
			 this._smext.getVariables(this);

			 _mappingRetrieved = true;
		 }

		 if (_loggerEntryExit) {
			_logger.trace_entry_exit("Exit DKSchemaMappingFed::retrieve() " + this); 
		}

	}

	/**
	 * Adds the collection mapping definition through the schema mapping extension.
	 * <p>
	 *
	 * @exception DKException          Indicate if the addition of this instance failed. 
	 * @exception Exception 
	 * <p>
	 * @see #retrieve
	 * @see #update
	 * @see #del
	 */
	 public void add()
	 throws DKException, Exception
	 {
			
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKSchemaMappingFed::add() " + this); 
		}

		if(this._smext == null)
			this._smext = (PSchemaMappingExtFed)_ds.getExtension("PSchemaMappingExtImpFed");
		 
		 this._smext.setVariables(this);
		 this._smext.add();
		 
		 // After add the in-memory state is what was stored, so it counts as retrieved and a
		 // cached retrieve skips the reload. If add throws, the flag stays as it was.
		 this._mappingRetrieved = true;
		 if (_loggerEntryExit) {
			_logger.trace_entry_exit("Exit DKSchemaMappingFed::add() " + this); 
		}
	 }
	 
	/**
	 * Updates the collection mapping definition.
	 * <p>
	 *
 	 * @exception DKException          Indicate if the update of this instance failed. 
	 * @exception Exception 
	 * <p>
	 * @see #retrieve
	 * @see #add
	 * @see #del
	 */
	 public void update()
	 throws DKException, Exception
	 {
			
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKSchemaMappingFed::update() " + this); 
		}

		if(this._smext == null)
			this._smext = (PSchemaMappingExtFed)_ds.getExtension("PSchemaMappingExtImpFed");
		 
		 this._smext.setVariables(this);
		 this._smext.update();
		 // As with add, the updated state counts as retrieved only once update returns without an
		 // exception.
		 this._mappingRetrieved = true;
		 if (_loggerEntryExit) {
			_logger.trace_entry_exit("Exit DKSchemaMappingFed::update() " + this); 
		}
	 }
	 
	/**
	 * Deletes the collection mapping definition through the schema mapping extension.
	 * <p>
	 *
 	 * @exception DKException          Indicate if the delete of this instance failed. 
	 * @exception Exception 
	 * <p>
	 * @see #retrieve
	 * @see #update
	 * @see #add
	 */
	 public void del()
	 throws DKException, Exception
	 {	
		 if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKSchemaMappingFed::del() " + this); 
		}
		
		if(this._smext == null)
			this._smext = (PSchemaMappingExtFed)_ds.getExtension("PSchemaMappingExtImpFed");
		 
		 this._smext.setVariables(this);
		 this._smext.del();
		 // After del nothing stored matches this object, so the next retrieve goes to the
		 // extension even with caching on.
		 this._mappingRetrieved = false;
		 if (_loggerEntryExit) {
			_logger.trace_entry_exit("Exit DKSchemaMappingFed::del() " + this); 
		}
	 }

	 /**
	  * Returns the dkAttrMapping object for the map of this mapped attribute name.
	  * The mappings are searched from the last one to the first one.
	  * <p>
	  * @param attr_name  the mapped attribute name used for the search
	  * @return dkAttrMapping, or null if none is found
	  * @exception DKException thrown 
	  */
	 public dkAttrMapping getAttrMappingByMappedName(String attr_name) throws DKException {
		 
		 short idx = 0;
		 dkAttrMapping mapping = null;
		 short nMaps = 0;
		 
		 // This walks from the last mapping to the first, so if several mappings share a mapped
		 // name, the most recently added one wins. An empty _mapping returns null.
		 for (int i = this._mapping.size(); --i >= 0;) {
			 
			 mapping = (dkAttrMapping)this._mapping.elementAt(i);
			 nMaps = mapping.numberOfMappedAttr();
			 String[] sNames = mapping.listMappedAttrNames();
			 // listMappedAttrNames is indexed from 0, unlike getMappedAttr in isDuplicate, which
			 // starts at 1.
			 for (idx = 0; idx < nMaps; idx++) {
				if (sNames[idx].equals(attr_name)) {
					return mapping;
				}
			 }
		 }
		 
		 return (dkAttrMapping)null;
	 }

	 /**
	  * Returns the dkAttrMapping object for the map containing this map_to attribute name.
	  * The mappings are searched from the last one to the first one.
	  * <p>
	  * @param attr_name  the map_to attribute name used for the search
	  * @return dkAttrMapping, or null if none is found
	  * @exception DKException thrown 
	  */
	public dkAttrMapping getAttrMappingByMapToName(String attr_name) throws DKException {
		
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKSchemaMappingFed::getAttrMappingByMapToName(String) " + this); 
		}

		dkAttrMapping mapping = null;
		short nMaps = 0;
 
		for (int i = this._mapping.size(); --i >= 0;) {
			 
			mapping = (dkAttrMapping)this._mapping.elementAt(i);
			// The single map-to name is compared before the list of map-to names, and both
			// searches run from last to first.
			if (mapping.getMapToAttrName().equals(attr_name)) 
			{
				if (_loggerDebug) {
					_logger.debug("DKSchemaMappingFed::getAttrMappingByMapToName(String) name : " + attr_name + " found in _mapping "+ this); 
				}
				if (_loggerEntryExit) {
					_logger.trace_entry_exit("Exit DKSchemaMappingFed::getAttrMappingByMapToName(String) " + this); 
				}
				return mapping;
			}
			 nMaps = mapping.numberOfMapToAttr();
			 String[] sNames = mapping.listMapToAttrNames();
			 for (int j = 0; j < nMaps; j++)
			 {
				if (sNames[j].equals(attr_name)) 
				{
					if (_loggerDebug) {
						_logger.debug("DKSchemaMappingFed::getAttrMappingByMapToName(String) name : " + attr_name + " found in amap "+ this); 
					}
					if (_loggerEntryExit) {
						_logger.trace_entry_exit("Exit DKSchemaMappingFed::getAttrMappingByMapToName(String) " + this); 
					}
					return mapping;
				}
			 }
		}
		 
		 if (_loggerEntryExit) {
				_logger.trace_entry_exit("Exit DKSchemaMappingFed::getAttrMappingByMapToName(String) " + this); 
			}
		 return (dkAttrMapping)null;
	 }
	 
	/**
	 * Associates a dkDatastore with this DKSchemaMappingFed and reads its caching option.
	 * The datastore must be the datastore that is being used as part of a Federation
	 * 
	 * @param ds  dkDatastore 
	 */
	public void setDatastore(dkDatastore ds) {
		// Passing the same datastore again keeps the cache flag and the retrieved state. Both
		// start null, so setDatastore(null) on a fresh object returns here.
		if (_ds == ds) {
			return;
		}

		this._ds = ds;
		try 
		{
			// option 71 controls whether the retrieved mapping is cached
			if( ((Integer)_ds.getOption(71)).intValue() == 0 ) 
			{
				_cacheEnabled = false;
			}
			else 
			{
				_cacheEnabled = true;
			}
			// This runs only when the option was read. If getOption throws, _ds is already
			// replaced but the cache flag and retrieved state stay as before. A DKException is
			// ignored without logging, while any other exception, including one from a null ds, is
			// logged.
			this._mappingRetrieved = false;
		} catch (DKException e) 
		{
		} catch (Exception e) 
		{
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		}
		
	}

	/**
	 * Gets the PSchemaMappingExtFed object for this DKSchemaMappingFed, obtaining it from the datastore if not set yet.
	 */
	
	public PSchemaMappingExtFed getExtension()
	{
		try {
			// Returns null when neither an extension nor a datastore is set. A failure from the
			// datastore is logged, and the previous value, null, is returned.
			if (this._smext == null && this._ds != null)
			  this._smext = (PSchemaMappingExtFed)_ds.getExtension("PSchemaMappingExtImpFed");
		 } catch (Exception e) 
		 {
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		}
		return this._smext;	
	}
	
	/**
	 * Sets the PSchemaMappingExtFed object to be associated with this DKSchemaMappingFed object.
	 * <p>
	 * @param value  PSchemaMappingExtFed 
	 */
	
	public void setExtension(PSchemaMappingExtFed value)
	{
		// The same extension keeps the retrieved state, while a different one forces the next
		// retrieve to reload.
		if (this._smext == value) {
			return;
		}
		
		this._smext = value;
		this._mappingRetrieved = false;
	}
	
	/**
	 * Returns TRUE if the federated association entity specified by this collection mapping supports query by containment.
	 * <p>
	 * @return boolean  
	 * @exception DKException thrown 
	 */
	public boolean isAssocEntityTextSearchable()
	 throws DKException, Exception
	{
		return _fAssocEntityTextSearchable;
	}
	
	/**
	 * Sets whether this federated collection mapping supports query by containment.
	 * <p>
	 * @param value  indicate if this schema mapping is text searchable 
	 * @exception DKException thrown 
	 */
	public void setAssocEntityTextSearchable(boolean value)
	 throws DKException, Exception
	{
		this._fAssocEntityTextSearchable = value;
	}
	/**
	 * Clears the attr mapping cache. Use of this method is only needed when there are multiple instances 
	 * of the datastore object or multiple instances of this schema object.
	 * 
	 */
	public void clearCache() 
	throws DKException, Exception
	{
		// Drops the held attribute mappings and marks them unretrieved, so the next retrieve
		// reloads even with caching on.
		_mapping.removeAllElements();
		_mappingRetrieved = false;
	}



	/**
	 * Returns true if any mapped attr name of the given mapping is already a mapped attr name 
	 * in this schema.
	 */
	private boolean isDuplicate(dkAttrMapping attr) {	
		dkAttrMapping mapping = null;
		 
		// Here mapped attributes are addressed from 1 to numberOfMappedAttr(). Names repeated
		// inside attr itself are not compared with each other, only with mappings already held.
		for (short j = 1; j < attr.numberOfMappedAttr()+1; j++)
		{
			String sName = attr.getMappedAttr(j).getName();
			for (short i = 0; i < this._mapping.size(); i++) 
			{
		 
				mapping = (dkAttrMapping)this._mapping.elementAt(i);
				for (short k = 1; k < mapping.numberOfMappedAttr()+1; k++) 
				{
					if (mapping.getMappedAttrName(k).equals(sName)) 
					{
						return true;
					}
				}	
			}
		}
		return false;
	}
}
