/*
 * Reads and writes a federated schema mapping and its attribute mappings by driving a
 * PSchemaMappingFed helper kept in _imp. Callers load state with setVariables or setAttrVariables,
 * run retrieve, add, update, del, retrieveAttr or addAttr, and read results back with getVariables
 * or getAttrVariables. retrieve, add, update and del first copy the schema-level fields into _imp
 * through setImp, then branch on _mappedEntityType: 2 takes the text-table path, and any other
 * value takes the regular path, which also walks the per-attribute mappings. Each table method
 * borrows a connection from the datastore, cast to DKDatastoreFed, and returns it with true after
 * success or false in its catch block. add, update and del then clear the datastore's
 * schema-mapping cache so cached mappings are reread.
 */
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
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

/**
 * Holds two groups of state: schema-level fields mirrored from a DKSchemaMappingFed, and
 * single-attribute fields mirrored from a DKAttrMappingFed, each filled by its own set method and
 * read back by its get method.
 */
public class PSchemaMappingExtImpFed implements PSchemaMappingExtFed, DKConstantFed, DKMessageIdFed
{
/**
 * Returned by getName; separate from _name, which names the schema mapping and is the value setImp
 * passes to _imp.
 */
private String _extName = "PSchemaMappingExtImpFed";
private String _name, _serverName, _serverType, _entityName, _mappedEntityName, _mappedEntityDesc, _assocMappedEntityName, _assocEntityName, _assocServerName;
private short _mappedEntityType;
/**
 * Attribute mappings of this schema mapping as DKAttrMappingFed elements; retrieve rebuilds it and
 * add writes each element.
 */
private Vector _mapping;
/**
 * Not serialized; every table method casts it to DKDatastoreFed, so it must be set by the
 * constructor or setDatastore before those calls.
 */
private transient dkDatastore _ds;
/**
 * Created once by setImp and then reused, so the buffers and ids it holds carry over between the
 * steps these methods run on it.
 */
public PSchemaMappingFed _imp;
// variables in _sm must be synced with the variables in this class
private DKSchemaMappingFed _sm = null;
/**
 * Only retrieve synchronizes on this lock, so two retrieve calls on one object cannot interleave
 * the clearing and refilling of _mapping.
 */
private Object smSyncObject = new Object();

private static final String copyright = "\n" +
                                        "\nLicensed Materials - Property of IBM" +
                                        "\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
                                        "\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved." +
                                        "\nUS Government Users Restricted Rights - Use, duplication or" +
                                        "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n\n";

/**
 * Leaves every name null, the type 0 and all vectors empty, so data and a datastore must be
 * supplied before any table operation.
 */
public PSchemaMappingExtImpFed()
{
   _name = null;
   _serverName = null;
   _serverType = null;
   _entityName = null;
   _mappedEntityName = null;
   _mappedEntityDesc = null;
   _mappedEntityType = 0;
   _assocMappedEntityName = null;
   _assocEntityName = null;
   _assocServerName = null;
   _mapping = new Vector();
   _ds = null;
   _imp = null;

   // for dkAttrMappingFed
   _nameAttr = null;
   _fromFcn = null;
   _fromPath = null;
   _toFcn = null;
   _toPath = null;
   _mapped = new Vector();
   _mapTo = new Vector();
}

/**
 * Same as the default constructor but keeps the given schema mapping name.
 */
public PSchemaMappingExtImpFed(String name)
{
   _name = name;
   _serverName = null;
   _serverType = null;
   _entityName = null;
   _mappedEntityName = null;
   _mappedEntityDesc = null;
   _mappedEntityType = 0;
   _assocMappedEntityName = null;
   _assocEntityName = null;
   _assocServerName = null;
   _mapping = new Vector();
   _ds = null;
   _imp = null;

   // for dkAttrMappingFed
   _nameAttr = null;
   _fromFcn = null;
   _fromPath = null;
   _toFcn = null;
   _toPath = null;
   _mapped = new Vector();
   _mapTo = new Vector();
}

/**
 * Same as the default constructor but keeps the datastore that setImp and every table method will
 * use.
 */
public PSchemaMappingExtImpFed(dkDatastore dsfed)
{
   _name = null;
   _serverName = null;
   _serverType = null;
   _entityName = null;
   _mappedEntityName = null;
   _mappedEntityDesc = null;
   _mappedEntityType = 0;
   _assocMappedEntityName = null;
   _assocEntityName = null;
   _assocServerName = null;
   _mapping = new Vector();
   _ds = dsfed;
   _imp = null;

   // for dkAttrMappingFed
   _nameAttr = null;
   _fromFcn = null;
   _fromPath = null;
   _toFcn = null;
   _toPath = null;
   _mapped = new Vector();
   _mapTo = new Vector();
}

/**
 * Gives the extension name, not the schema mapping name held in _name.
 */
public String getName() throws Exception
{
  return _extName;
}

public void setName(String name) throws Exception
{
  this._extName = name;
}

/**
 * Chooses the path from _mappedEntityType as it stood before the call (for example from
 * setVariables); the retrieve then overwrites that field with the stored value.
 */
public void retrieve() throws DKException, Exception
{
  if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::retrieve()");

  synchronized (smSyncObject) {
    // Pushes the current names into _imp first, so the existence checks that follow look up this
    // mapping and not one left from an earlier call.
    setImp();

    // Emptied first so attribute mappings from an earlier retrieve are not mixed with the ones
    // read now.
    _mapping.removeAllElements();

    // mapped entity type 2 is a text table
    if (_mappedEntityType == 2)
      retrieveFromTextTable();
    else
      retrieveFromRegularTable();
  }

  if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit ("- PSchemaMappingExtImpFed::retrieve()");
}

/**
 * Writes a new mapping; the cache is cleared only when the write returns normally, because an
 * exception leaves the method before that step.
 */
public void add() throws DKException, Exception
{
 if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::add()");

  setImp();

  if (_mappedEntityType == 2)
    addToTextTable();
  else
    addToRegularTable();

  // Runs after the write so a cached copy of the mapping list is not served in place of the new
  // rows.
  clearSchemaMappingCache();

  if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit ("- PSchemaMappingExtImpFed::add()");
}


/**
 * Replaces the stored mapping by deleting and re-adding it, then clears the cache the same way add
 * does.
 */
public void update() throws DKException, Exception
{
  if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::update()");

  setImp();

  if (_mappedEntityType == 2)
    updateFromTextTable();
  else
    updateFromRegularTable();

  clearSchemaMappingCache();

  if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit ("- PSchemaMappingExtImpFed::update()");
}

/**
 * Removes the stored mapping rows along the path chosen by _mappedEntityType and then clears the
 * cache.
 */
public void del() throws DKException, Exception
{
	if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::del()");

  setImp();

  if (_mappedEntityType == 2)
    delFromTextTable();
  else
    delFromRegularTable();

  clearSchemaMappingCache();

  if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit ("- PSchemaMappingExtImpFed::del()");
}

/**
 * Copies sm into this object and keeps sm in _sm so later attribute work can update it; sm also
 * receives this object's datastore.
 */
public void setVariables(DKSchemaMappingFed sm)
{
  if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::setVariables(sm)");

  _sm = sm;
  _sm.setDatastore(_ds);

  _name = sm._name;
  _serverName = sm._serverName;
  _serverType = sm._serverType;
  _entityName = sm._entityName;
  _mappedEntityName = sm._mappedEntityName;
  _mappedEntityDesc = sm._mappedEntityDesc;
  _mappedEntityType = sm._mappedEntityType;
  _assocMappedEntityName = sm._assocMappedEntityName;
  _assocEntityName = sm._assocEntityName;
  _assocServerName = sm._assocServerName;
  
  _mapping.removeAllElements();
  
  for (int i=0; i<sm._mapping.size(); i++)
  {
    // Adds the same element references, not copies; an element of any other type fails the cast
    // with ClassCastException.
    _mapping.addElement((DKAttrMappingFed)sm._mapping.elementAt(i));
  }

  if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit ("- PSchemaMappingExtImpFed::setVariables(sm)");
}

/**
 * Unlike setVariables, leaves sm._name untouched, so sm keeps its own name while every other field
 * is overwritten.
 */
public void getVariables(DKSchemaMappingFed sm)
{
  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::getVariables(sm)");
  
  _sm = sm;
  _sm.setDatastore(_ds);
  
  sm._serverName = _serverName;
  sm._serverType = _serverType;
  sm._entityName = _entityName;
  sm._mappedEntityName = _mappedEntityName;
  sm._mappedEntityDesc = _mappedEntityDesc;
  sm._mappedEntityType = _mappedEntityType;
  sm._assocMappedEntityName = _assocMappedEntityName;
  sm._assocEntityName = _assocEntityName;
  sm._assocServerName = _assocServerName;
  
  // The contents of sm._mapping are replaced, so sm ends up holding the same element references as
  // _mapping.
  sm._mapping.removeAllElements();
  for (int i=0; i<_mapping.size(); i++)
  {
    sm._mapping.addElement((DKAttrMappingFed)_mapping.elementAt(i));
  }
  
  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("- PSchemaMappingExtImpFed::getVariables(sm)");
}
// variables for dkAttrMappingFed

private String _nameAttr;
/**
 * The fields from here to _mapTo hold one attribute mapping; retrieveAttr fills them from the
 * store and addAttr writes them.
 */
private String _fromFcn;
private String _fromPath;
private String _toFcn;
private String _toPath;
/**
 * Federated attribute definitions; retrieveAttr appends a DKAttrDefFed here.
 */
private Vector _mapped;
/**
 * Native attribute definitions mapped to; retrieveAttr appends one DKAttrMapDef per native id.
 */
private Vector _mapTo;

/**
 * Copies am's names and both attribute vectors into this object, replacing whatever the vectors
 * held before.
 */
public void setAttrVariables(DKAttrMappingFed am)
{
  if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::setAttrVariables(sm)");

  _nameAttr = am._name;
  _fromFcn = am._fromFcn;
  _fromPath = am._fromPath;
  _toFcn = am._toFcn;
  _toPath = am._toPath;
  
  _mapped.removeAllElements();
  for (int i=0; i<am._mapped.size(); i++)
  {
    _mapped.addElement((dkAttrDef)am._mapped.elementAt(i));
  }

  _mapTo.removeAllElements();
  for (int i=0; i<am._mapTo.size(); i++)
  {
    _mapTo.addElement((dkAttrDef)am._mapTo.elementAt(i));
  }

  if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit ("- PSchemaMappingExtImpFed::setAttrVariables(sm)");
}

/**
 * Writes the attribute-level fields back into am, replacing the contents of am's two vectors with
 * the same definition references.
 */
public void getAttrVariables(DKAttrMappingFed am)
{
  if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::getAttrVariables()");
  
  am._name = _nameAttr;
  am._fromFcn = _fromFcn;
  am._fromPath = _fromPath;
  am._toFcn = _toFcn;
  am._toPath = _toPath;
  am._mapped.removeAllElements();
  
  for (int i=0; i<_mapped.size(); i++)
  {
    am._mapped.addElement((dkAttrDef)_mapped.elementAt(i));
  }
  am._mapTo.removeAllElements();
  
  for (int i=0; i<_mapTo.size(); i++)
  {
    am._mapTo.addElement((dkAttrDef)_mapTo.elementAt(i));
  }

  if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit ("- PSchemaMappingExtImpFed::getAttrVariables()");
}

/**
 * Takes effect for _imp only on the next setImp call, and for _sm on the next setVariables,
 * getVariables or setSchemaMapping.
 */
public void setDatastore(dkDatastore dsfed)
{
  _ds = dsfed;
}

/**
 * Every call re-sends all schema-level fields, so _imp reflects the latest values even though the
 * object itself is reused.
 */
private void setImp() throws DKException
{
  if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::setImp()");

  if (_imp==null)
  {
    _imp = new PSchemaMappingFed();
  }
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
  
  if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit ("- PSchemaMappingExtImpFed::setImp()");
}

/**
 * Skips the cache when the datastore reports that it is not cached, so nothing is cleared in that
 * case.
 */
private void clearSchemaMappingCache() throws DKException, Exception
{
  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::clearSchemaMappingCache()");

  DKDatastoreFed localDs = (DKDatastoreFed) _ds;

  if (localDs.isCached())
  {
    localDs.getCache().clearSchemaMappingCache();
  }

  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("- PSchemaMappingExtImpFed::clearSchemaMappingCache()");
}

/**
 * Reads the mapping entity, then turns each federated attribute that passes usageFedAttribute into
 * a DKAttrMappingFed appended to _mapping, and finally merges mappings that share native targets.
 */
private void retrieveFromRegularTable() throws DKException, Exception
{
  if (logger.isEnabled_trace_entry_exit()){
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::retrieveFromRegularTable()");
  }

  DKDatastoreFed localDs = (DKDatastoreFed) _ds;
  localDs.getConnection();
      
  try{
    // A false result from checkSchemaMapping stops the read with usage error 2408 before any row
    // is read.
    if (!_imp.checkSchemaMapping()) {
      throw new DKUsageError(DKMessageFed.getMessage(2408), 2408);
    }

    _imp.retrieveFedEntity();
    // Description, type and server type are overwritten with the values just read from the store.
    _mappedEntityDesc = _imp.getMappedEntityDesc();
    _mappedEntityType = _imp.getMappedEntityType();
	_serverType = _imp.getServerType();

	_imp.listFedAttribute();
	DKAttrMappingFed am;
	int id;
	// listFedAttribute fills this buffer with Integer attribute ids; each id is selected on _imp
	// before it is tested.
	Vector buffer = _imp.getBuffer();

	for (int i=0; i<buffer.size(); i++) {
	  id = ((Integer)buffer.elementAt(i)).intValue();
	  _imp.setFattrid(id);

	  if (_imp.usageFedAttribute()) {
		// Each new mapping is bound to _sm, which gets the datastore again just before am.retrieve
		// runs.
		am = new DKAttrMappingFed(_sm);
		_sm.setDatastore(_ds);
		am.retrieve();

		// Checked before the add, so the new mapping is compared only with earlier ones; any
		// repeated federated attribute name raises usage error 2403.
		if (isDuplicate(am))
		{
            throw new DKUsageError(DKMessageFed.getMessage(2403), 2403);
		}
		_mapping.addElement(am);
	  }
	}
	// Runs after all attributes are collected so every pair in _mapping can be compared.
	mergeMnMapping();
	localDs.returnConnection(true);
  } catch (Exception e) {
      localDs.returnConnection(false);
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw e;
   }

   if (logger.isEnabled_trace_entry_exit()){
     logger.trace_entry_exit ("- PSchemaMappingExtImpFed::retrieveFromRegularTable()");
   }
}

/**
 * Reads the text entity and its map, then copies the associated entity, mapped entity and server
 * names back from _imp into this object.
 */
private void retrieveFromTextTable() throws DKException, Exception
{
  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::retrieveFromTextTable()");

  DKDatastoreFed localDs = (DKDatastoreFed) _ds;
  localDs.getConnection();
      
  try
  {
    if (!_imp.checkTextSchemaMapping())
    {
      throw new DKUsageError(DKMessageFed.getMessage(2408), 2408);
    }

	_imp.retrieveTextFedEntity();
    _mappedEntityDesc = _imp.getMappedEntityDesc();
    _mappedEntityType = _imp.getMappedEntityType();
	_serverType = _imp.getServerType();

	_imp.retrieveTextEntity();
	
	_imp.retrieveTextMap();

	_assocMappedEntityName = _imp.getAssocMappedEntityName();
	_assocEntityName = _imp.getAssocEntityName();
	_assocServerName = _imp.getAssocServerName();
	localDs.returnConnection(true);
  }
  catch (Exception e) 
  {
      localDs.returnConnection(false);
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw e;
  }
   
  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("- PSchemaMappingExtImpFed::retrieveFromTextTable()");
}

/**
 * Refuses a mapping when checkSchemaMapping is true (usage error 2409) or when isAmbiguous is true
 * (2413); only then locks the tables and writes the entity followed by each attribute mapping.
 */
private void addToRegularTable() throws DKException, Exception
{
  if (logger.isEnabled_trace_entry_exit()){
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::addToRegularTable()");
  }

  DKDatastoreFed localDs = (DKDatastoreFed) _ds;
  localDs.getConnection();
  
  try {
    if (_imp.checkSchemaMapping()) {
      throw new DKUsageError(DKMessageFed.getMessage(2409), 2409);
    }

    if (isAmbiguous()) {
      throw new DKUsageError(DKMessageFed.getMessage(2413), 2413);
    }

    // The lock comes before any insert, so the entity row and the attribute rows are written under
    // it.
    _imp.lockTables();
    _imp.addFedEntity();

    for (int i=0; i<_mapping.size(); i++) {
      ((DKAttrMappingFed)_mapping.elementAt(i)).add();
    }

    localDs.returnConnection(true);
  } catch (Exception e) {
    localDs.returnConnection(false);
    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    throw e;
  }

  if (logger.isEnabled_trace_entry_exit()){
    logger.trace_entry_exit ("- PSchemaMappingExtImpFed::addToRegularTable()");
  }
}

/**
 * Refuses with usage error 2409 when checkTextSchemaMapping is true; otherwise locks and then
 * inserts the text fed entity, the text entity and the text map in that order.
 */
private void addToTextTable() throws DKException, Exception
{
  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::addToTextTable()");

  DKDatastoreFed localDs = (DKDatastoreFed) _ds;
  localDs.getConnection();

  try
  {
    if (_imp.checkTextSchemaMapping())
    {
      throw new DKUsageError(DKMessageFed.getMessage(2409), 2409);
    }

	_imp.lockTextTables();
	_imp.addTextFedEntity();
	_imp.addTextEntity();
	_imp.addTextMap();
	localDs.returnConnection(true);
  } 
  catch (Exception e) 
  {
    localDs.returnConnection(false);
    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    throw e;
  }

  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("- PSchemaMappingExtImpFed::addToTextTable()");
}

/**
 * For each federated attribute that passes usageFedAttribute, lists its native attribute ids and
 * deletes both the map row and the native attribute row for each id.
 */
private void delFromRegularTable() throws DKException, Exception
{
  if (logger.isEnabled_trace_entry_exit()){
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::delFromRegularTable()");
  }

  DKDatastoreFed localDs = (DKDatastoreFed) _ds;
  localDs.getConnection();
      
  try{
    if (!_imp.checkSchemaMapping()) {
      throw new DKUsageError(DKMessageFed.getMessage(2408), 2408);
    }

    _imp.retrieveFedEntity();
    int id1, id2;

    _imp.listFedAttribute();
    Vector buffer1 = _imp.getBuffer();
    Vector buffer2 = null;

    for (int i=0; i<buffer1.size(); i++) {
	  id1 = ((Integer)buffer1.elementAt(i)).intValue();
      _imp.setFattrid(id1);

      if (_imp.usageFedAttribute()) {
	    // listFedAttrMap fills the second buffer for the attribute currently selected by
	    // setFattrid, so it must follow that call.
	    _imp.listFedAttrMap();

        buffer2 = _imp.getBuffer2();

        for (int j=0; j<buffer2.size(); j++){
	      id2 = ((Integer)buffer2.elementAt(j)).intValue();
          _imp.setNattrid(id2);
          // The map row is deleted before the native attribute row it refers to.
          _imp.deleteFedAttrMap();
          _imp.deleteNativeEntityAttr();
        }
      }
    }

    localDs.returnConnection(true);
  } catch (Exception e) {
    localDs.returnConnection(false);
    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    throw e;
  }

  if (logger.isEnabled_trace_entry_exit()){
    logger.trace_entry_exit ("- PSchemaMappingExtImpFed::delFromRegularTable()");
  }
}

/**
 * The text map is deleted before the text entity, the reverse of the insert order used by
 * addToTextTable.
 */
private void delFromTextTable() throws DKException, Exception
{
  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::delFromTextTable()");

  DKDatastoreFed localDs = (DKDatastoreFed) _ds;
  localDs.getConnection();
      
  try
  {
    if (!_imp.checkTextSchemaMapping())
    {
      throw new DKUsageError(DKMessageFed.getMessage(2408), 2408);
    }

	_imp.deleteTextMap();
	_imp.deleteTextEntity();

	localDs.returnConnection(true);
  }
  catch (Exception e) 
  {
    localDs.returnConnection(false);
    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    throw e;
  }

  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("- PSchemaMappingExtImpFed::delFromTextTable()");
}

/**
 * Update is delete then re-add: the mapping must exist first (else usage error 2408), must be gone
 * after delForUpdate (else 2409), and is then locked and rewritten from this object's fields.
 */
private void updateFromRegularTable() throws DKException, Exception
{
  if (logger.isEnabled_trace_entry_exit()){
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::updateFromRegularTable()");
  }

  DKDatastoreFed localDs = (DKDatastoreFed) _ds;
  localDs.getConnection();
  
  try {
    if (!_imp.checkSchemaMapping()) {
      throw new DKUsageError(DKMessageFed.getMessage(2408), 2408);
    }

    // delForUpdate and addForUpdate each borrow and return a connection of their own while this
    // method still holds its own.
    delForUpdate();
    
    if (_imp.checkSchemaMapping()) {
      throw new DKUsageError(DKMessageFed.getMessage(2409), 2409);
    }

    _imp.lockTables();
    addForUpdate();
    localDs.returnConnection(true);
  } catch (Exception e) {
    localDs.returnConnection(false);
    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    throw e;
  }

  if (logger.isEnabled_trace_entry_exit()){
    logger.trace_entry_exit ("- PSchemaMappingExtImpFed::updateFromRegularTable()");
  }
}

/**
 * Same delete, recheck and re-add order as the regular update, using the text-table checks,
 * deletes and inserts.
 */
private void updateFromTextTable() throws DKException, Exception
{
  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::updateFromTextTable()");

  DKDatastoreFed localDs = (DKDatastoreFed) _ds;
  localDs.getConnection();
      
  try
  {
    if (!_imp.checkTextSchemaMapping())
    {
      throw new DKUsageError(DKMessageFed.getMessage(2408), 2408);
    }

    delForTextUpdate();
    
    if (_imp.checkTextSchemaMapping())
    {
      throw new DKUsageError(DKMessageFed.getMessage(2409), 2409);
    }

	_imp.lockTextTables();
	addForTextUpdate();
	localDs.returnConnection(true);

  }
  catch (Exception e) 
  {
    localDs.returnConnection(false);
    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    throw e;
  }

  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("- PSchemaMappingExtImpFed::updateFromTextTable()");
}  

/**
 * Same row deletion as delFromRegularTable but without the existence check, which
 * updateFromRegularTable has already made; its catch handles only DKException.
 */
private void delForUpdate() throws DKException, Exception
{
  if (logger.isEnabled_trace_entry_exit()){
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::delForUpdate()");
  }

  DKDatastoreFed localDs = (DKDatastoreFed) _ds;
  localDs.getConnection();
  
  try{
    _imp.retrieveFedEntity();
    int id1, id2;

    _imp.listFedAttribute();
    Vector buffer1 = _imp.getBuffer();
    Vector buffer2 = null;

    for (int i=0; i<buffer1.size(); i++){
      id1 = ((Integer)buffer1.elementAt(i)).intValue();
      _imp.setFattrid(id1);

      if (_imp.usageFedAttribute()) {
	    _imp.listFedAttrMap();
        buffer2 = _imp.getBuffer2();

        for (int j=0; j<buffer2.size(); j++){
	      id2 = ((Integer)buffer2.elementAt(j)).intValue();
          _imp.setNattrid(id2);
          _imp.deleteFedAttrMap();
          _imp.deleteNativeEntityAttr();
        }
      }
    }
    localDs.returnConnection(true);
  } catch (DKException e) {
    localDs.returnConnection(false);
    throw e;
    }

  if (logger.isEnabled_trace_entry_exit()){
    logger.trace_entry_exit ("- PSchemaMappingExtImpFed::delForUpdate()");
  }
}

/**
 * Rewrites the mapping for an update: rejects ambiguity with usage error 2413, adds the entity and
 * then each non-null attribute mapping.
 */
private void addForUpdate() throws DKException, Exception
{
  if (logger.isEnabled_trace_entry_exit()){
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::addForUpdate()");
  }

  DKDatastoreFed localDs = (DKDatastoreFed) _ds;
  localDs.getConnection();
  
  try {
    if (isAmbiguous()) {
      throw new DKUsageError(DKMessageFed.getMessage(2413), 2413);
    }
	_imp.addFedEntity();

    for (int i=0; i<_mapping.size(); i++) {
      DKAttrMappingFed am = (DKAttrMappingFed)(_mapping.elementAt(i));
      if (am != null){
        ((DKSchemaMappingFed)(am.getSchemaMapping())).setDatastore(_ds);
        am.add();
      }
    }
    
    localDs.returnConnection(true);
  } catch (DKException e) {
    localDs.returnConnection(false);
    throw e;
    }

  if (logger.isEnabled_trace_entry_exit()){
    logger.trace_entry_exit ("- PSchemaMappingExtImpFed::addForUpdate()");
  }
}

/**
 * Deletes the text map and then the text entity, without the existence check that
 * updateFromTextTable has already made.
 */
private void delForTextUpdate() throws DKException, Exception
{
  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::delForTextUpdate()");

  DKDatastoreFed localDs = (DKDatastoreFed) _ds;
  localDs.getConnection();
  
  try
  {
	_imp.deleteTextMap();
	_imp.deleteTextEntity();
    localDs.returnConnection(true);
  } 
  catch (DKException e) 
  {
    localDs.returnConnection(false);
	throw e;
  }

  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("- PSchemaMappingExtImpFed::delForTextUpdate()");
}

/**
 * Takes the text lock again, although updateFromTextTable locked just before calling, and then
 * inserts in the same order as addToTextTable.
 */
private void addForTextUpdate() throws DKException, Exception
{
  if (logger.isEnabled_trace_entry_exit())
		logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::addForTextUpdate()");

  DKDatastoreFed localDs = (DKDatastoreFed) _ds;
  localDs.getConnection();
  
  try 
  {
    _imp.lockTextTables();
	_imp.addTextFedEntity();
    _imp.addTextEntity();
	_imp.addTextMap();

    localDs.returnConnection(true);
  } 
  catch (DKException e) 
  {
    localDs.returnConnection(false);
    throw e;
  }

  if (logger.isEnabled_trace_entry_exit()){
    logger.trace_entry_exit ("- PSchemaMappingExtImpFed::addForTextUpdate()");
  }
}

/**
 * Reports true when two rules find a mapping that cannot be resolved; the result drives usage
 * error 2413 in the add paths.
 */
private boolean isAmbiguous()
{
  if (logger.isEnabled_trace_entry_exit()){
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::isAmbiguous()");
  }

  dkAttrMapping am;
  for (int i=0; i<_mapping.size(); i++){
	am = (dkAttrMapping)_mapping.elementAt(i);

    // Rule one: a mapping with more than one federated or native attribute needs a from or to
    // native function; for example two mapped attributes with fromNative null and toNative empty
    // give true.
    if ((am.numberOfMappedAttr() > 1 || am.numberOfMapToAttr() > 1) && ((am.getFromNative()==null || "".equals(am.getFromNative())) && (am.getToNative()==null || "".equals(am.getToNative()))))
      return true;
  }

  dkAttrMapping am1 = null;
  dkAttrMapping am2 = null;
  String str11 = null;
  String str12 = null;
  String str21 = null;
  String str22 = null;
  
  for (int i=0; i<_mapping.size()-1; i++)
  {
    am1 = (dkAttrMapping)_mapping.elementAt(i);
    
    // Rule two looks only at mappings with at least one non-empty native function and compares
    // each such pair once (j starts after i).
    if (!(((am1.getFromNative()==null) || ("".equals(am1.getFromNative()))) && ((am1.getToNative()==null) || ("".equals(am1.getToNative())))))
    {	
      for (int j=i+1; j<_mapping.size(); j++)
      {
        am2 = (dkAttrMapping)_mapping.elementAt(j);
        if (!(((am2.getFromNative()==null) || ("".equals(am2.getFromNative()))) && ((am2.getToNative()==null) || ("".equals(am2.getToNative())))))
        {
      	  str11 = am1.getFromNative();
      	  str21 = am2.getFromNative();
      	  str12 = am1.getToNative();
      	  str22 = am2.getToNative();
	
          // Pair example: both from "f" and both to "t" gives true, as do both from null with
          // equal to values, or equal from values with both to null.
          if (str11!=null && str21!=null && str11.equals(str21) && 
		      (str12!=null && str22!=null && str12.equals(str22)))
	      {
	        return true;
	      }
          else if (str11==null && str21==null && str12!=null && str22!=null 
		           && str12.equals(str22))
	      {
	        return true;
	      }
          else if (str11!=null && str21!=null && str11.equals(str21) && str12==null && str22==null)
          {
            return true;
	      }
        }
      }
	}
  }

  if (logger.isEnabled_trace_entry_exit()){
    logger.trace_entry_exit ("- PSchemaMappingExtImpFed::isAmbiguous()");
  }

  return false;
}

/**
 * Compares every federated attribute name of am with every federated attribute name already in
 * _mapping; for example am mapping "A" against a stored mapping of "B" and "A" gives true.
 */
private boolean isDuplicate(dkAttrMapping am)
{
  if (logger.isEnabled_trace_entry_exit()){
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::isDuplicate()");
  }

  String str1 = null;
  dkAttrMapping am1;

  // Attribute indexes start at 1, so the loop runs from 1 to numberOfMappedAttr inclusive.
  for (short i=1; i<am.numberOfMappedAttr()+1; i++)
  {
    str1 = am.getMappedAttr(i).getName();
    for (short j=0; j<_mapping.size(); j++)
    {
      am1 = (dkAttrMapping)_mapping.elementAt(j);
	  for (short k=1; k<am1.numberOfMappedAttr()+1; k++)
	  {
        if (am1.getMappedAttrName(k).equals(str1))
        {
          return true;
        }
	  }
    }
  }

  if (logger.isEnabled_trace_entry_exit()){
    logger.trace_entry_exit ("- PSchemaMappingExtImpFed::isDuplicate()");
  }

  return false;
}

/**
 * Folds mappings that point at the same native attributes into one: am2's federated attributes are
 * added to am1 and am2 is removed, so an M-to-N mapping ends as a single element.
 */
public void mergeMnMapping() throws DKException, Exception
{
  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::mergeMnMapping()");

  dkAttrMapping am1;
  dkAttrMapping am2;
  boolean isEqual = false;

  if (_mapping.size()<2) return;

  // Mappings with both native functions null are skipped on either side and are never merged.
  for (int i=0; i < _mapping.size()-1; i++)
  {
    am1 = (dkAttrMapping) _mapping.elementAt(i);
	if ((am1.getFromNative()==null) && (am1.getToNative()==null)) continue;

    // The inner loop walks from the end towards i, so removing element j does not shift any index
    // still to be visited.
    for (int j=_mapping.size()-1; j > i; j--)
    {
      am2 = (dkAttrMapping) _mapping.elementAt(j);
	  if ((am2.getFromNative()==null) && (am2.getToNative()==null)) continue;

      // Native targets count as equal only when the counts match and every name of am1 is found in
      // am2, compared by name in any order.
      if (am1.numberOfMapToAttr()==am2.numberOfMapToAttr())
      {
	    short nb = am1.numberOfMapToAttr();
		for (int k=0; k < nb ;k++)
		{
		  String name = am1.getMapToAttrName((short)(k+1));
		  isEqual = false;
		  for (int l=0; l < nb; l++)
		  {
		    if (name.equals(am2.getMapToAttrName((short)(l+1))))
			{
			  isEqual=true;
			  break;
			}
		  }
		  if (!isEqual)
		    break;
		}

        if (isEqual)
        {
          String str11 = am1.getFromNative();
          String str21 = am2.getFromNative();
          String str12 = am1.getToNative();
          String str22 = am2.getToNative();
          String str13 = am1.getFromNCPath();
          String str23 = am2.getFromNCPath();
          String str14 = am1.getToNCPath();
          String str24 = am2.getToNCPath();

          // null equals only null here; for example am1 and am2 both mapping to native "N" with
          // from "f", to null and equal paths merge, while from "f" against "g" does not.
          if (((str12 == null && str22 == null) || ((str12 != null && str22 != null) && str12.equals(str22))) &&
              ((str11 == null && str21 == null) || ((str11 != null && str21 != null) && str11.equals(str21))) &&
              ((str14 == null && str24 == null) || ((str14 != null && str24 != null) && str14.equals(str24))) &&
              ((str13 == null && str23 == null) || ((str13 != null && str23 != null) && str13.equals(str23))))
		  {
            am1.addMappedAttr(am2.getMappedAttr());
            _mapping.removeElementAt(j);
		  }

        }
      }
    }
  }
  
  if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("- PSchemaMappingExtImpFed::mergeMnMapping()");
}

/**
 * Visible within the package only; the cast throws ClassCastException unless sm is a
 * DKSchemaMappingFed.
 */
void setSchemaMapping(dkSchemaMapping sm)
{
   if (logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::setSchemaMapping(sm)");
   
   this._sm = (DKSchemaMappingFed) sm;
   this._sm.setDatastore(_ds);
   
   if (logger.isEnabled_trace_entry_exit())
	 logger.trace_entry_exit ("- PSchemaMappingExtImpFed::setSchemaMapping(sm)");
}

/**
 * Static, so it is set up when the class loads, before any instance method uses it even though it
 * is declared here.
 */
private static dkLog logger = DKLogAccessor.getInstance(PSchemaMappingExtImpFed.class.getName());

/**
 * Builds one federated attribute definition and one native definition per map id, appending them
 * to _mapped and _mapTo without clearing either first, and updates _sm from each map read.
 */
public void retrieveAttr() throws DKException, Exception
{
  if(logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::retrieveAttr()");

  short control=0;
  dkAttrDef def = null;
  dkAttrDef defMap = null;

  // setImp runs only when _imp is missing, so an existing _imp keeps whatever selection it already
  // holds for retrieveFedAttribute.
  if (_imp == null) {
    setImp();
  }

  def = new DKAttrDefFed();

  DKDatastoreFed localDs = (DKDatastoreFed) _ds;
  localDs.getConnection();
  
  try{
    _imp.retrieveFedAttribute();
    // _nameAttr takes the federated attribute name read from the store.
    _nameAttr = _imp.getAttrName();
    def.setName(_imp.getAttrName());
    def.setType(_imp.getDatatype());
    def.setSize(_imp.getLength());
    def.setPrecision(_imp.getPrecision());
    def.setMin(_imp.getMin());
    def.setMax(_imp.getMax());
    def.setScale(_imp.getScale());

    // For example a control of 6 makes the definition updatable and queryable, and neither
    // nullable nor text searchable.
    control = _imp.getControl();
      
    // control bits: 1 nullable, 2 updatable, 4 queryable, 8 text searchable
    if ((control & 4)!=0)
      def.setQueryable(true);
    else def.setQueryable(false);
    if ((control & 2)!=0)
      def.setUpdatable(true);
    else def.setUpdatable(false);
    if ((control & 1)!=0)
      def.setNullable(true);
    else def.setNullable(false);
    if ((control & 8)!=0)	
        def.setTextSearchable(true);
    else def.setTextSearchable(false);
		  
    _mapped.addElement(def);

    // The function and path fields are overwritten on each pass, so with several maps the last one
    // read is the one kept.
    _imp.listFedAttrMap();

    Vector buffer2 = _imp.getBuffer2();
    int id2 = 0;
    for (int j=0; j<buffer2.size(); j++){
      id2 = ((Integer)buffer2.elementAt(j)).intValue();

      _imp.setNattrid(id2);
      _imp.retrieveFedAttrMap();
      _fromFcn = _imp.getFromFunction();
      _fromPath = _imp.getFromPath();
      _toFcn = _imp.getToFunction();
      _toPath = _imp.getToPath();
      defMap = new DKAttrMapDef();
      _imp.retrieveNativeEntityAttr();
      defMap.setName(_imp.getNativeAttrName());
      // Any exception while setting the qualified name is swallowed, so the rest of the native
      // definition is still filled.
      try{
	defMap.setQualifiedName(_imp.getNativeAttrQualifiedName());
		}catch (Exception g){}
      defMap.setType(_imp.getDatatype());
      defMap.setStringType(_imp.getStringtype());
      defMap.setSize(_imp.getLength());
      defMap.setPrecision(_imp.getPrecision());
      defMap.setScale(_imp.getScale());
      // The native limits come from getLowerlimit and getUpperlimit, not from the getMin and
      // getMax used for the federated definition.
      defMap.setMin(_imp.getLowerlimit());
      defMap.setMax(_imp.getUpperlimit());

      control = _imp.getControl();
      
      if ((control & 4)!=0)
        defMap.setQueryable(true);
      else defMap.setQueryable(false);
      if ((control & 2)!=0)
        defMap.setUpdatable(true);
      else defMap.setUpdatable(false);
      if ((control & 1)!=0)
        defMap.setNullable(true);
      else defMap.setNullable(false);
      if ((control & 8)!=0)	
        defMap.setTextSearchable(true);
      else defMap.setTextSearchable(false);

      // _sm must already be set; each pass overwrites its entity name and flag, so the last map
      // decides both.
      _sm.setEntityName(_imp.getEntityName());

      if ((_imp.getMapControl() & 8)!=0)
            _sm.setAssocEntityTextSearchable(true);
      else _sm.setAssocEntityTextSearchable(false);
	      
      _mapTo.addElement(defMap);
    }
    localDs.returnConnection(true);
  } catch (DKException e) {
    localDs.returnConnection(false);
    throw e;
    }

  if(logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("- PSchemaMappingExtImpFed::retrieveAttr()");
}

/**
 * Writes every federated definition in _mapped and, under each one, every native definition in
 * _mapTo with a map row; two federated and one native definition give two federated rows, two
 * native rows and two map rows.
 */
public void addAttr() throws DKException, Exception
{
  if(logger.isEnabled_trace_entry_exit())
    logger.trace_entry_exit ("+ PSchemaMappingExtImpFed::addAttr()");

  dkAttrDef defMap = null;
  dkAttrDef def = null;
  short control =0 ;
  
  if (_imp == null) {
    setImp();
  }
  DKDatastoreFed localDs = (DKDatastoreFed) _ds;
  localDs.getConnection();
  
  try{
    // The function and path values are shared by every map row written below.
    _imp.setFromFunction(_fromFcn);
    _imp.setFromPath(_fromPath);
    _imp.setToFunction(_toFcn);
    _imp.setToPath(_toPath);
		
    for (int i=0; i<_mapped.size(); i++) {
      def = (dkAttrDef)_mapped.elementAt(i);
        
      _imp.setAttrName(def.getName());
      _imp.setDatatype(def.getType());
      // The (short) casts keep only the low 16 bits, so a size of 70000 would be written as 4464.
      _imp.setLength((short)def.getSize());
      _imp.setPrecision((short)def.getPrecision());
      _imp.setMin((short)def.getMin());
      _imp.setMax((short)def.getMax());
      _imp.setScale((short)def.getScale());
	
      // Encodes the flags in the bit layout retrieveAttr decodes; nullable plus queryable gives 1
      // + 4 = 5.
      control = 0;
      if (def.isNullable()) {
        control += 1;
      }
      if (def.isUpdatable()) {
        control += 2;
      }
      if (def.isQueryable()) {
        control += 4;
      }
      if (def.isTextSearchable()) {
        control += 8;
      }
      _imp.setControl(control);
	
      _imp.addFedAttribute();

	  for (int j=0; j<_mapTo.size(); j++) {
        defMap = (dkAttrDef)_mapTo.elementAt(j);
        _imp.setNativeAttrName(defMap.getName());
				// If reading the qualified name throws, the plain name is stored as the qualified
				// name instead.
				try{
       _imp.setNativeAttrQualifiedName(defMap.getQualifiedName());
	  	}catch (Exception g){
				_imp.setNativeAttrQualifiedName(defMap.getName());
       }
        _imp.setDatatype(defMap.getType());
        _imp.setStringtype((short)defMap.getStringType());
        _imp.setLength((short)defMap.getSize());
        _imp.setPrecision((short)defMap.getPrecision());
        _imp.setScale((short)defMap.getScale());
        // The limits are passed as they are, without the short narrowing used for the other sizes.
        _imp.setLowerlimit(defMap.getMin());
        _imp.setUpperlimit(defMap.getMax());

        control = 0;
        if (defMap.isNullable()) {
          control += 1;
        }
        if (defMap.isUpdatable()) {
          control += 2;
        }
        if (defMap.isQueryable()) {
          control += 4;
        }
        if (defMap.isTextSearchable()){
          control += 8;
        }
        _imp.setControl(control);
	
        _imp.addNativeEntityAttr();

        // The map control carries only bit 8, taken from _sm's associated-entity text-searchable
        // flag, which retrieveAttr reads back through getMapControl.
        control = 0;
        if (_sm.isAssocEntityTextSearchable()) {
          control += 8;
        }
        _imp.setMapControl(control);
		
		// Written after addNativeEntityAttr, so the native attribute row exists before the map row
		// is added.
		_imp.addFedAttrMap();
      }
    }
    
    // This return and the exit trace run only when every row was written without a DKException.
    localDs.returnConnection(true);
    if(logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit ("- PSchemaMappingExtImpFed::addAttr()");
  } catch (DKException e) {
    localDs.returnConnection(false);
    throw e;
    }
}

}
