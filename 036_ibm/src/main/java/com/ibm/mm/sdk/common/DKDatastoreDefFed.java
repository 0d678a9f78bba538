package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;
import java.util.Vector;

/**
 * Represents the connected federated data store meta data.
 * 
 * <br>A DKDatastoreDefFed provides a single consistent interface which
 * supports all of the objects which make up the meta data that defines the
 * schema of a federated repository.
 */
public class DKDatastoreDefFed extends dkAbstractDatastoreDef implements DKMessageId, DKConstantFed, Serializable {
   
    /**
     * Creates a DKDatastoreDefFed.
     * @param  ds the federated data store which this object references.
     * @exception DKException
     * @exception Exception
     */ 
    public DKDatastoreDefFed(dkDatastore ds) throws DKException, Exception {
        // Logging flags are read once here and cached, so a log level changed after construction
        // is not seen by this instance.
        super(ds);
        _loggerDebug = _logger.isEnabled_debug();
        _loggerEntryExit = _logger.isEnabled_trace_entry_exit();
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreDefFed::DKDatastoreDefFed(ds)" + this);  
        // _init runs after super(ds) and rejects a null datastore with DKUsageError 385. It also
        // binds _dsImp, which most methods below use directly.
        _init(ds);
        if (_loggerDebug)
	    _logger.debug("DKDatastoreDefFed::DKDatastoreDefFed(ds) ds: " + ds + " " + this);
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreDefFed::DKDatastoreDefFed(ds)" + this); 
    }

    /**
     * Creates a new DKEntityDefFed object.
     * The object returned is an empty DKEntityDefFed object which is
     * not bound to the data store.
     * @return new DKEntityDefFed object.
     * @exception DKException
     * @exception Exception
     */ 
    public dkEntityDef createEntity() throws DKException, Exception { 
        // Each call returns a new, unbound entity. Nothing is added to the datastore until add()
        // is called with it.
        return new DKEntityDefFed(_ds);
    }

    /**
     * Gets a DKEntityDefFed by its symbolic name.
     * @param entityName symbolic name of an entity in the federated
     * data store. Must not be null or a zero-length string.
     * @return the DKEntityDefFed object or null if name not found.
     * @exception DKException
     * @exception Exception
     */ 
    public dkEntityDef getEntity(String entityName) throws DKException,
       Exception {
        // Returns whatever _dsImp.retrieveEntity gives back. Per the contract above, that is null
        // for an unknown name.
        DKEntityDefFed entity = null;
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreDefFed::getEntity(String)" + this);
        if (_loggerDebug){
	    _logger.debug("DKDatastoreDefFed::getEntity(String) entity name: "
		+ entityName + " " + this); 
        }
        if (_dsImp == null)
            _dsImp = (PDSImpExtFed)getDatastore().getExtension("PDSImpFed");
        entity = _dsImp.retrieveEntity(entityName);
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreDefFed::getEntity(String)" + this); 
        return entity;
    }

    /**
     * Gets a DKCollection of all of the entities defined for the
     * federated datastore.
     * @return a DKCollection of all of the entities in this datastore.
     * @exception DKException
     * @exception Exception
     */ 
    public dkCollection listEntities() throws DKException, Exception {
        DKSequentialCollection tmpColl = null;
        
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreDefFed::listEntities() " + this);
        // _entityColl is reused and emptied rather than replaced. The caller gets the collection
        // built by _dsImp, not _entityColl.
        if (_entityColl != null) {
            _entityColl.removeAllElements();
        } else {
            _entityColl = new DKSequentialCollection();
        }
        if (_dsImp == null)
            _dsImp = (PDSImpExtFed)getDatastore().getExtension("PDSImpFed");
        tmpColl = (DKSequentialCollection)_dsImp.listEntities();
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreDefFed::listEntities() " + this);
        return tmpColl;
    }

    /**
     * Lists names of all entities of this datastore.
     * @return String array that contains the entity names of this datastore.
     * @exception DKException
     * @exception Exception
     */ 
    public String[] listEntityNames() throws DKException, Exception {
        String tmpArrStr[] = null;
       
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreDefFed::listEntityNames() " + this); 
        // _dsImp is transient, so it is null after deserialization. It is looked up again from the
        // datastore extension before use.
        if (_dsImp == null)
            _dsImp = (PDSImpExtFed)getDatastore().getExtension("PDSImpFed");
        // _entityNames is replaced on every call and acts as a per-instance cache of the last
        // result.
        _entityNames = _dsImp.listEntityNames();
        // The array is sized from the Vector, so an empty result gives a zero-length array, not
        // null. A non-String element would throw ClassCastException.
        tmpArrStr = new String[_entityNames.size()];
        for (int i = 0; i < _entityNames.size(); i++)
            tmpArrStr[i] = (String)_entityNames.elementAt(i);

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreDefFed::listEntityNames() " + this);
        return (tmpArrStr);
    }
    
    /**
     * Lists all entity names for a specified native server. The entity names are the union of
     * those names of entities that map to the native server and those names of the 
     * native entities in the native server.
     * @param nativeServerName the server name whose entities are to be listed.
     * @return the String array from the federated server.
     * @exception DKException
     * @exception Exception
     */
    public String[] listEntityNames(String nativeServerName) throws DKException, Exception 
    {
        Vector temp = null;
        String[] nameArray = null;
        
        if (_loggerEntryExit)
 	   _logger.trace_entry_exit("Entry DKDatastoreDefFed::listEntityNames(String) " + this);
        if ( _loggerDebug ) {
            _logger.debug("DKDatastoreDefFed::listEntityNames(String) native server name: "
                + nativeServerName + " " + this);
        }
        
        // Same lazy reacquisition of the transient _dsImp as in listEntityNames().
        if (_dsImp == null)
            _dsImp = (PDSImpExtFed)getDatastore().getExtension("PDSImpFed");
        temp = _dsImp.listEntityNames( nativeServerName);
        
        // Copies into an exactly sized array. An empty Vector yields an empty array.
        nameArray = new String [temp.size()];
        for (int i=0; i < temp.size(); i++)
            nameArray[i] = (String)temp.elementAt(i);
        
        if (_loggerEntryExit)
 	   _logger.trace_entry_exit("Exit DKDatastoreDefFed::listEntityNames(String) " + this);
        
        return (nameArray);
    }
    
    /**
     * Lists all native entity names for a specific federated entity for a specific native server.
     * If the federated entity does not map to the native server, an empty list will be
     * returned. If the wildcard search is specified (* in the name), the native entities with
     * names matching the pattern are returned.
     * @param fedEntityName the federated entity name.
     * @param nativeServerName the native server name.
     * @return the String array from the federated server.
     * @exception DKException
     * @exception Exception
     */
    public String[] listNativeEntityNames(String fedEntityName, String nativeServerName) 
            throws DKException, Exception 
    {
        Vector temp = null;
        String[] nameArray = null;
        
        if (_loggerEntryExit)
    	   _logger.trace_entry_exit("Entry DKDatastoreDefFed::listNativeEntityNames(String,String) " + this);
        if ( _loggerDebug ) {
    	    _logger.debug("DKDatastoreDefFed::listNativeEntityNames(String,String) fed entity name: "
    	        + fedEntityName + " native server name: " + nativeServerName + " " + this);
        }
        
        // Reacquires the transient _dsImp if this object was deserialized.
        if (_dsImp == null)
            _dsImp = (PDSImpExtFed)getDatastore().getExtension("PDSImpFed");
        // Per the contract above, an unmapped federated entity gives an empty list, and so an
        // empty array.
        temp = _dsImp.listNativeEntityNames( fedEntityName, nativeServerName);
        
        nameArray = new String [temp.size()];
        for (int i=0; i < temp.size(); i++)
            nameArray[i] = (String)temp.elementAt(i);
        
        if (_loggerEntryExit)
    	   _logger.trace_entry_exit("Exit DKDatastoreDefFed::listNativeEntityNames(String,String) " + this);
        
        return (nameArray);
    }
    
    /**
     * Lists names of all of the text capable entities. This is the union of the names of 
     * all classes of entities that can have text indexing applied to them in native servers.
     * The entities themselves may or may not currently have text indexing enabled. 
     * @return names of all of the text capable entities.
     * @exception DKException
     * @exception Exception
     */
    public String[] listTextEntityNames() throws DKException, Exception
    {
        Vector temp = null;
        String[] nameArray = null;
        
        if (_loggerEntryExit)
    	   _logger.trace_entry_exit("Entry DKDatastoreDefFed::listTextEntityNames() " + this);
        
        // Reacquires the transient _dsImp if this object was deserialized.
        if (_dsImp == null)
            _dsImp = (PDSImpExtFed)getDatastore().getExtension("PDSImpFed");
        temp = _dsImp.listTextEntityNames();
        
        nameArray = new String [temp.size()];
        for (int i=0; i < temp.size(); i++)
            nameArray[i] = (String)temp.elementAt(i);
        
        if (_loggerEntryExit)
    	   _logger.trace_entry_exit("Exit DKDatastoreDefFed::listTextEntityNames() " + this);
        
        return (nameArray);
    }
    
    /**
     * Lists names of all entities that have atleast one parametric attr, i.e.,
     * mapping to a native column that is a captured attribute in one of its
     * native servers. 
     * @return names of all of the entities for the datastore that have at least
     * one parametric attribute.
     * @exception DKException
     * @exception Exception
     */
    public String[] listParmEntityNames() throws DKException, Exception
    {
        Vector temp = null;
        String[] nameArray = null;
        
        if (_loggerEntryExit)
    	   _logger.trace_entry_exit("Entry DKDatastoreDefFed::listParmEntityNames() " + this);
        
        // Reacquires the transient _dsImp if this object was deserialized.
        if (_dsImp == null)
            _dsImp = (PDSImpExtFed)getDatastore().getExtension("PDSImpFed");
        temp = _dsImp.listParmEntityNames();
        
        nameArray = new String [temp.size()];
        for (int i=0; i < temp.size(); i++)
            nameArray[i] = (String)temp.elementAt(i);
        
        if (_loggerEntryExit)
    	   _logger.trace_entry_exit("Exit DKDatastoreDefFed::listParmEntityNames() " + this);
        
        return (nameArray);
    }
    
    /**
     * Lists all "parametric" entity names for a specified server.  A
     * "parametric" entity is one for which parametric searches (i.e., searches against captured 
     * attributes) can be performed. This must be a federated server.  A server is
     * parametric if it maps to a federated entity (or has native entities with
     * the same name) and one of the federated entity's attributes maps to a
     * native column that is a captured attribute in the server.  
     * @param serverName the server's name whose parametric entities are
     * to be listed.
     * @return String array that contains the parametric's entities
     * symbolic names.
     * @exception DKException
     * @exception Exception
     */
    public String[] listParmEntityNames(String serverName) throws DKException, Exception
    {
        Vector temp = null;
        String[] nameArray = null;
        
        if (_loggerEntryExit)
    	   _logger.trace_entry_exit("Entry DKDatastoreDefFed::listParmEntityNames(String) " + this);
        
        // Reacquires the transient _dsImp if this object was deserialized.
        if (_dsImp == null)
            _dsImp = (PDSImpExtFed)getDatastore().getExtension("PDSImpFed");
        temp = _dsImp.listParmEntityNames(serverName);
        System.out.println("DKDatastoreDefFed -- listParmEntityNames's size= "+temp.size());

        nameArray = new String [temp.size()];
        for (int i=0; i < temp.size(); i++)
            nameArray[i] = (String)temp.elementAt(i);
        
        if (_loggerEntryExit)
    	   _logger.trace_entry_exit("Exit DKDatastoreDefFed::listParmEntityNames(String) " + this);
        
        return (nameArray);
    }

    /**
     * Lists all entity attributes for a  specific entity.
     * @param entityName symbolic name of the entity whole attributes
     * are to be retrieved. Must not be null or a zero-length string.
     * @return a sequential collection of DKAttrDefFed objects.
     * @exception DKException
     * @exception Exception
     */ 
    public dkCollection listEntityAttrs(String entityName) throws DKException,
        Exception {
        DKEntityDefFed entity = null;
        DKSequentialCollection tmpColl = null;
        DKAttrDefFed attr  = null;
        int i = 0;
        
        if (_loggerEntryExit)
 	    _logger.trace_entry_exit("Entry DKDatastoreDefFed::listEntityAttrs(String) " + this);  
        if (_loggerDebug){
	    _logger.debug("DKDatastoreDefFed::listEntityAttrs(String) fed entity name: "
	        + entityName + " " + this);
        }
        // Resolves the entity first so each attribute can be linked back to it below.
        entity = (DKEntityDefFed)getEntity(entityName);
        // Called for its side effect: it refills _attrNames, which the loop below reads. Moving
        // this call, or touching _attrNames between here and the loop, changes which attributes
        // are fetched.
        listEntityAttrNames(entityName);
        int attrCount = _attrNames.size();
        tmpColl = new DKSequentialCollection();
        // One retrieveEntityAttr call per attribute name. Three names mean three lookups, each
        // returning a new DKAttrDefFed added in name order.
        for (i=0; i < attrCount; i++) {
             attr = _dsImp.retrieveEntityAttr(entity.getEntId(),
             (String)_attrNames.elementAt(i));
             // The returned attributes carry both the entity name and the owning entity, so
             // callers need not look the entity up again.
             attr.setEntityName(entityName);
             attr.setEntity(entity);
             tmpColl.addElement(attr);
        }
        
        if (_loggerEntryExit)
 	    _logger.trace_entry_exit("Exit DKDatastoreDefFed::listEntityAttrs(String) " + this);
        return tmpColl;
    }

    /**
     * Lists all entity attribute names for a specific entity.
     * @param entityName symbolic name of the entity whose attribute
     * names are to be retrieved. Must not be null or a zero-length string.
     * @return an array of entity attribute names.
     * @exception DKException
     * @exception Exception
     */ 
    public String[] listEntityAttrNames(String entityName)
        throws DKException, Exception
    {
        String tmpArrStr[] = null;

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreDefFed::listEntityAttrNames(String) "
                + this);
        if (_loggerDebug){
            _logger.debug("DKDatastoreDefFed::listEntityAttrNames(String) fed entity name: "
                + entityName + " " + this);
        }
        if (_dsImp == null)
            _dsImp = (PDSImpExtFed)getDatastore().getExtension("PDSImpFed");
        // Replaces the shared _attrNames cache. listEntityAttrs depends on this call leaving the
        // fresh names there.
        _attrNames = _dsImp.listEntityAttrNames(entityName);
        tmpArrStr = new String[_attrNames.size()];
        for (int i=0; i < _attrNames.size(); i++)
            tmpArrStr[i] = (String)_attrNames.elementAt(i);
        if (_loggerEntryExit)
           _logger.trace_entry_exit("Exit DKDatastoreDefFed::listEntityAttrNames(String) " + this);
        return (tmpArrStr);
    }
    
    /**
     * Lists names of all schema mappings for the specified server.
     * @param   serverName
     * @return  names of all schema mappings for the specified server.
     * @exception DKException
     * @exception Exception
     */
    public String[] listSchemaMappingNamesByServer(String serverName)
        throws  DKException, Exception 
    {
        String iValues[] = null;
        Vector temp = null;
       
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreDefFed::listSchemaMappingNamesByServer(String) " + this);
        if ( _loggerDebug ) {
            _logger.debug("DKDatastoreDefFed::listSchemaMappingNamesByServer(String) server name: "
                + serverName + " " + this);
        }
		
        // Reacquires the transient _dsImp if this object was deserialized.
        if (_dsImp == null)
            _dsImp = (PDSImpExtFed)getDatastore().getExtension("PDSImpFed");
        temp = _dsImp.listSchemaMappingNamesByServer(serverName);
         // The array is sized exactly, so copyInto fills it completely. Vector.copyInto throws
         // ArrayStoreException if any element is not a String.
         iValues = new String[temp.size()];
        temp.copyInto(iValues);
        // Drops the local reference to the Vector once its contents are copied.
        temp = null;

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreDefFed::listSchemaMappingNamesByServer(String) " + this);        
        return (iValues);
    }

    /**
     * Creates a new DKSearchTemplateFed object.
     * @return a new DKSearchTemplateFed object.
     * @exception DKException
     * @exception Exception
     */ 
    public dkSearchTemplate newSearchTemplate() throws DKException, Exception {
        // A new template bound to the datastore on each call. It is not registered anywhere by
        // this method.
        return new DKSearchTemplateFed(getDatastore());
    }

    /**
     * Gets a DKSearchTemplateFed known by a symbolic name.
     * @param templateName symbolic name of an existing template.
     * @return the DKSearchTemplateFed object and null if not found.
     * @exception DKException
     * @exception Exception
     */ 
    public dkSearchTemplate
        getSearchTemplate(String templateName) throws DKException,
        Exception {
        DKSearchTemplateFed templateFed = null;
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreDefFed::getSearchTemplate(String) "
                + this);
        if (_loggerDebug){
            _logger.debug("DKDatastoreDefFed::getSearchTemplate(String) template name: "
                + templateName + " " + this);
        }
        // Per the contract above, the result is null when no template has this name.
        if (_dsImp == null)
            _dsImp = (PDSImpExtFed)getDatastore().getExtension("PDSImpFed");
        templateFed = _dsImp.retrieveTemplate(templateName);
        if (_loggerEntryExit)
           _logger.trace_entry_exit("Exit DKDatastoreDefFed::getSearchTemplate(String) " + this);
        return templateFed;
    }

    /**
     * Gets a DKCollection of all of the search templates known by a
     * symbolic name.
     * @return a DKCollection of all of the templates in this datastore.
     * @exception DKException
     * @exception Exception
     */ 
    public dkCollection listSearchTemplates() throws DKException, Exception {
        DKSequentialCollection tmpColl = null;
        int i = 0;

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreDefFed::listSearchTemplates() " + this);
        // Called for its side effect of refilling _templateNames. The loop below reads that field,
        // so this call must come first.
        listSearchTemplateNames();
        int templateCount = _templateNames.size();
        tmpColl = new DKSequentialCollection();
        for (i=0; i < templateCount; i++) {
            // Templates are fetched one by one with retrieveTemplate2, in the order of the names
            // just listed.
            tmpColl.addElement(_dsImp.retrieveTemplate2(
                (String)_templateNames.elementAt(i)));
        }

        if (_loggerEntryExit)
           _logger.trace_entry_exit("Exit DKDatastoreDefFed::listSearchTemplates() " + this);
        return tmpColl;
    }

    /**
     * Gets the set of search template symbolic names for all of the
     * search templates in a datastore.
     * @return an array of search template symbolic names.
     * @exception DKException
     * @exception Exception
     */ 
    public String[] listSearchTemplateNames()  throws DKException, Exception
    {
        String tmpArrStr[] = null;
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreDefFed::listSearchTemplateNames() " + this);
        if (_dsImp == null)
            _dsImp = (PDSImpExtFed)getDatastore().getExtension("PDSImpFed");
        // Replaces the shared _templateNames cache that listSearchTemplates() reads.
        _templateNames = _dsImp.listSearchTemplateNames();
        tmpArrStr = new String[_templateNames.size()];
        for (int i = 0; i< _templateNames.size(); i++)
            tmpArrStr[i] = (String)_templateNames.elementAt(i);
        if (_loggerEntryExit)
           _logger.trace_entry_exit("Exit DKDatastoreDefFed::listSearchTemplateNames() " + this);
        return (tmpArrStr);
    }
    
    /**
     * Lists all search template names for a specific native server.
     * @param serverName the server name whose templates are to be listed.
     * @return an array of search template names.
     * @exception DKException
     * @exception Exception
     */
    public String[] listSearchTemplateNames(String serverName)
        throws DKException, Exception 
    {
        String iValues[] = null;

        if (_loggerEntryExit)
    	   _logger.trace_entry_exit("Entry DKDatastoreDefFed::listSearchTemplateNames(String) " + this);
        
        // This overload also overwrites _templateNames, so it and listSearchTemplateNames() share
        // the same cache.
        if (_dsImp == null)
            _dsImp = (PDSImpExtFed)getDatastore().getExtension("PDSImpFed");
        _templateNames = _dsImp.listSearchTemplateNames(serverName);

        iValues = new String[_templateNames.size()];
        for (int i = 0; i< _templateNames.size(); i++)
            iValues[i] = (String)_templateNames.elementAt(i);

        if (_loggerEntryExit)
    	   _logger.trace_entry_exit("Exit DKDatastoreDefFed::listSearchTemplateNames(String) " + this);
		
        return (iValues);
    }
 
    /**
     * Adds an entity definition to the datastore.
     * @param entityDef entity definition to be added.
     * @exception DKException
     * @exception Exception
     */ 
    public void add(dkEntityDef entityDef) throws DKException, Exception {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreDefFed::add(dkEntityDef) " + this);
        // _verifyEntity guarantees a connected store and a non-null DKEntityDefFed, which makes
        // the cast below valid.
        _verifyEntity(entityDef);
        if (_loggerDebug){
            _logger.debug("DKDatastoreDefFed::add(dkEntityDef) entity name: "
                + entityDef.getName() + " " + this);
        }
        _dsImp.addEntity((DKEntityDefFed)entityDef);
        if (_loggerEntryExit)
           _logger.trace_entry_exit("Exit DKDatastoreDefFed::add(dkEntityDef) " + this);
    }

    /**
     * Deletes an entity definition from the datastore.
     * @param entityDef entity definition to be deleted.
     * @exception DKException
     * @exception Exception
     */ 
    public void del(dkEntityDef entityDef) throws DKException, Exception {
        String entityName = null;

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreDefFed::del(dkEntityDef) " + this);
        entityName = entityDef.getName();
        // Checks the connection and type before the name is used to remove the entity.
        _verifyEntity(entityDef);
        if (_loggerDebug){
            _logger.debug("DKDatastoreDefFed::del(dkEntityDef) entity name: "
                + entityName + " " + this);
        }

        _dsImp.removeEntity(entityName);
        if (_loggerEntryExit)
           _logger.trace_entry_exit("Exit DKDatastoreDefFed::del(dkEntityDef) " + this);
    }

    /**
     * Updates an existing entity definition in the datastore.
     * @param entityDef this entity definition identifies the entity to
     * be updated.
     * @exception DKException
     * @exception Exception
     */ 
    public void update(dkEntityDef entityDef) throws DKException, Exception {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreDefFed::update(dkEntityDef) " + this);
        // Verification first, so the cast to DKEntityDefFed below cannot fail.
        _verifyEntity(entityDef);
        if (_loggerDebug){
            _logger.debug("DKDatastoreDefFed::update(dkEntityDef) entity name: "
                + entityDef.getName() + " " + this);
        }
        // The whole definition is passed to _dsImp; the name identifies which stored entity is
        // updated.
        _dsImp.updateEntity((DKEntityDefFed)entityDef);
        if (_loggerEntryExit)
           _logger.trace_entry_exit("Exit DKDatastoreDefFed::update(dkEntityDef) " + this);
    }

    /**
     * Retrieves the entity definition with the name of the given one
     * from the datastore.
     * @param entityDef entity definition to be retrieved.
     * @exception DKException
     * @exception Exception
     */ 
    public void retrieve(dkEntityDef entityDef) throws DKException, Exception {
        String entityName = null;
        DKEntityDefFed entity = null;

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreDefFed::retrieve(dkEntityDef) "
                + this);
        // Verification runs before getName, so a null argument gets the usage error rather than a
        // NullPointerException.
        _verifyEntity(entityDef);
        entityName = entityDef.getName();
        if (_loggerDebug){
	    _logger.debug("DKDatastoreDefFed::retrieve(dkEntityDef) entity name: "
	        + entityName + " " + this);
        }
        entity = _dsImp.retrieveEntity(entityName);
        // The stored definition is copied into the given one; an unknown name leaves it as it is.
        if (entity != null) {
            ((DKEntityDefFed)entityDef).setEntId(entity.getEntIntId());
            entityDef.setDescription(entity.getDescription());
            entityDef.setType(entity.getType());
            entityDef.setTextSearchable(entity.isTextSearchable());
        }
        if (_loggerEntryExit)
           _logger.trace_entry_exit("Exit DKDatastoreDefFed::retrieve(dkEntityDef) " + this);
    }

    /**
     * Returns the datastore admin object.
     * @return the datastore admin object.
     * @exception DKException
     * @exception Exception
     */ 
    public dkDatastoreAdmin datastoreAdmin() throws DKException, Exception {
	// Created lazily on first use and then reused for the life of this object.
	if (_dsAdmin == null)
            _dsAdmin = new DKDatastoreAdminFed(getDatastore());
	return _dsAdmin;
    }

    /**
     * Completes initialization of this datastore definition object.
     * @param  ds the federated data store which this object references.
     * @exception DKException
     * @exception Exception
     */ 
    private void _init(dkDatastore ds) throws DKException,
        Exception {
        // A null datastore is a usage error 385. Otherwise the federated extension becomes the
        // backend for all metadata calls.
        if (ds != null) {
            setDatastore(ds);
            // Assumes the "PDSImpFed" extension is a PDSImpExtFed; anything else fails with
            // ClassCastException here.
            _dsImp = (PDSImpExtFed)ds.getExtension("PDSImpFed");
        } else {
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        }
    }

    /**
     * Ensures that the datastore is connected and that the entity definition
     * passed as an argument to a method is a DKEntityDefFed object.
     * @param  ent DKEntityDefFed object whose type is being verified.
     * @exception DKException
     */ 
    private void _verifyEntity(dkEntityDef ent) throws DKException {
        boolean connected;
        // any failure while checking the connection counts as not connected
        try {
            connected = getDatastore().isConnected();
        } catch (Exception exc) {
            connected = false;
        }
        // Checks run in a fixed order. Connection comes first, so a disconnected store reports 310
        // even for a null or wrongly typed entity. Then null gives 385 and a non-DKEntityDefFed
        // gives 303.
        if (connected) {
            if (ent != null) {
                if (ent instanceof DKEntityDefFed)
                ;
                else
                {
                    throw new DKUsageError(DKMessage.getMessage(303), 303);
                }
            } else {
                throw new DKUsageError(DKMessage.getMessage(385), 385);
            }
        } else {
            throw new DKUsageError(DKMessage.getMessage(310), 310);
        }
    }

    /**
     * Adds an entity to this datastore's collection.
     * @param ent DKEntityDefFed entity to be added.
     * @exception DKException
     */ 
    private void _addEntity(dkEntityDef ent) throws DKException {
        // Keeps _entityColl and _entityNames in step: each entity goes into both. A
        // non-DKEntityDefFed throws ClassCastException.
        _entityColl.addElement((DKEntityDefFed)ent);
        _entityNames.addElement(ent.getName());
    }

    /**
     * Removes an entity from this datastore's collection.
     * @param entityName entity symbolic name.
     * @exception DKException
     */ 
    private void _removeEntity(String entityName) throws DKException {
        DKSequentialIterator iter = null;
        DKEntityDefFed retEntity = null;

        iter = (DKSequentialIterator)_entityColl.createIterator();
        // Removes only the first collection entry whose name matches, then stops scanning.
        while (iter.more()) {
            retEntity = (DKEntityDefFed)_entityColl.retrieveElementAt(iter);
            if (retEntity.getName().equals(entityName)) {
                _entityColl.removeElementAt(iter);
                break;
            }
            iter.setToNext();
        }
        for (int i = 0; i < _entityNames.size(); i++) {
            if (((String)_entityNames.elementAt(i)).equals( entityName))
                _entityNames.removeElementAt(i);
        }
    }

    /**
     * Replaces an entity in this datastore's collection with an updated
     * copy of itself.
     * @param updatedEnt entity with updates.
     * @exception DKException
     */ 
    private void _updateEntity(dkEntityDef updatedEnt) throws DKException {
        DKSequentialIterator iter = null;
        DKEntityDefFed oldEntity = null;
        String entityName = updatedEnt.getName();

        // Replaces the first entity with a matching name in place. If none matches, the collection
        // is left unchanged and updatedEnt is not added.
        iter = (DKSequentialIterator)_entityColl.createIterator();
        while (iter.more()) {
        oldEntity = (DKEntityDefFed)_entityColl.retrieveElementAt(iter);
        if (oldEntity.getName().equals(entityName)) {
            _entityColl.replaceElementAt(updatedEnt, iter);
            break;
        }
            iter.setToNext();
        }
    }

    /**
     * Transient because the backend extension is tied to a live datastore. Methods that reacquire
     * it handle the null left after deserialization.
     */
    private transient PDSImpExtFed _dsImp = null;
    /**
     * These collections are not transient and are serialized with this object. The name Vectors
     * below are transient and are rebuilt by the list methods.
     */
    private DKSequentialCollection _entityColl = new DKSequentialCollection();
    private DKSequentialCollection _templateColl = new DKSequentialCollection();
    private DKSequentialCollection _attrColl = new DKSequentialCollection();
    private transient Vector _entityNames = new Vector();
    private transient Vector _templateNames = new Vector();
    private transient Vector _attrNames = new Vector();
    /**
     * Shared by all instances; the per-instance flags below cache its enabled levels at
     * construction.
     */
    private static dkLog _logger = DKLogAccessor.getInstance();
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;
    private final static String copyright = 
"\n\nLicensed Materials - Property of Sample Vendor\nSample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Sample Vendor Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor Corp.\n\n";
}
