package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;
import java.util.Vector;

/**
 * dkEntityDef variant for federation.
 */
public class DKEntityDefFed extends dkAbstractEntityDef
   implements Serializable, DKConstantFed
{
  /**
   * Transient, so it is null after deserialization and after the no-argument constructor. Every
   * store operation below needs setDatastore to run first.
   */
  private transient PDSImpExtFed _dsImp = null;  // DatastoreImp Routines
                                                 // for federation extension
   
  private int                 _nServers = -1;    
  private int                 _id = 0;
  private DKSequentialCollection     _fedAttrColl = new DKSequentialCollection();
  private DKSequentialCollection     _serverColl = null;
  private DKSequentialCollection     _mappingColl = null;
  private Vector              _serverNames = new Vector();
  private Vector              _fedAttrNames = new Vector();
  private Vector              _mappingNames = new Vector();
  private boolean             _textSearchable = false;   
  private Vector              _fedAttrs = new Vector();

  // ----- tracing -----
  private static dkLog  _logger= DKLogAccessor.getInstance();
  private boolean       _loggerDebug = false;
  private boolean       _loggerEntryExit = false;

  
  /**
   * DKEntityDefFed constructor.
   */
  public DKEntityDefFed() 
  {
    __init__();
  }

  /**
   * DKEntityDefFed constructor with a DKDatastore input parameter.
   *
   * @param dsAPI dkDatastore parameter.
   * @exception DKException
   * @exception Exception
   */
  public DKEntityDefFed(dkDatastore dsAPI) throws DKException, Exception 
  {
    super(dsAPI);
    // Log levels are read once per instance, so a later change to the logger's settings does not
    // affect existing objects.
    _loggerDebug = _logger.isEnabled_debug();
    _loggerEntryExit = _logger.isEnabled_trace_entry_exit();
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKEntityDefFed::DKEntityDefFed(ds)" + this);
    if (_loggerDebug)
      _logger.debug("DKEntityDefFed::DKEntityDefFed(ds) ds: " + dsAPI + " " + this);
    // Both constructors set the same entity type. Keep them in step with __init__.
    _entityType = 1;
    // The datastore's "PDSImpFed" extension must be a PDSImpExtFed; any other type fails this
    // cast.
    _dsImp = (PDSImpExtFed)dsAPI.getExtension("PDSImpFed");
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKEntityDefFed::DKEntityDefFed(ds)" + this);
  }

  /* When we are setting datastore, we need to initialize _dsImp */
  public void setDatastore(dkDatastore d) 
  {
    try 
    {
      super.setDatastore(d);
      // Re-fetched here because _dsImp is not serialized. If super.setDatastore throws, the
      // exception is logged and _dsImp keeps its previous value; if the lookup fails, _dsImp is
      // left null.
      _dsImp = null;
      _dsImp = (PDSImpExtFed)d.getExtension("PDSImpFed");
    }
    catch (DKException gex) 
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(gex));
    }
    catch (Exception ex) 
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
    }
  }
 
  /**
   * Creates a dkAttrDef that can be used to add an attribute to
   * the entity.
   *
   * @return a DKAttrDefFed object.
   * @exception DKException
   * @exception Exception
   */
  public dkAttrDef createAttr() throws DKException, Exception 
  {
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKEntityDefFed::createAttr() " + this);

    // The new attribute is not stored or cached here. It reaches the store only through
    // add(dkAttrDef).
    DKAttrDefFed a = new DKAttrDefFed(_ds);
    a.setEntityName( this.getName() );//set entityName first for further work
    a.setEntity(this);
    
    if(_loggerEntryExit)
    	_logger.trace_entry_exit("Exit DKEntityDefFed::createAttr() " + this);
    
    return a;
  }
  
  /**
   * Gets an attribute by name.
   *
   * @param attrName an attribute name.
   * @return a DKAttrDefFed object.
   * @exception DKException
   * @exception Exception
   */
  public dkAttrDef getAttr(String attrName) throws DKException, Exception 
  {
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKEntityDefFed::getAttr() " + this);
    if (_loggerDebug)
    {
      _logger.debug("DKEntityDefFed::getAttr(String) attr name: " + attrName + " " + this);
      _logger.debug("DKEntityDefFed::getAttr(String) entity name: " + getName() + " " + this);
    }
    
    DKAttrDefFed a = _dsImp.retrieveEntityAttr( getEntId(), attrName );
    a.setEntityName( this.getName() );//set entityName for further work
    a.setDatastore( getDatastore() );//set datastore for further work
    
    if(_loggerEntryExit)
    	_logger.trace_entry_exit("Exit DKEntityDefFed::getAttr() " + this);
    
    return a;
  }
  
  /**
   * @return a dkCollection object.
   * @exception DKException
   * @exception Exception
   */
  public dkCollection listAttrs() throws DKException, Exception
  {
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKEntityDefFed::listAttrs() " + this);
    
    DKAttrDefFed att = null;

    // Refreshes _fedAttrNames, which the loop below walks.
    listAttrNames();
    if (_fedAttrColl == null)
    {
      _fedAttrColl = new DKSequentialCollection();
    }
    else
    {
      _fedAttrColl.removeAllElements();
    }

    int numAtts = _fedAttrNames.size();
    // The caller gets its own collection holding the same attribute objects as _fedAttrColl.
    // Adding to or removing from it leaves the cache unchanged.
    DKSequentialCollection attrColl  = new DKSequentialCollection();
    for (int i=0; i<numAtts; i++)
     {
       att = _dsImp.retrieveEntityAttr(getEntId(), (String)_fedAttrNames.elementAt(i));
       att.setEntityName(getName());//get entity name for further work
       att.setEntity(this);
       att.setDatastore(getDatastore());//set datastore for further work
       _fedAttrColl.addElement(att);
       attrColl.addElement(att);
     }

    if(_loggerEntryExit)
    	_logger.trace_entry_exit("Exit DKEntityDefFed::listAttrs() " + this);

    return attrColl;
  }
  
  /**
   * Returns an array of attribute names.
   *
   * @return a string array.
   * @exception DKException
   */
  public String[] listAttrNames() throws DKException
  {
     if(_loggerEntryExit)
       _logger.trace_entry_exit("Entry DKEntityDefFed::listAttrNames() " + this);
     String[] attrNames;
     int i;
     try
	  {
	    _fedAttrNames = _dsImp.listEntityAttrNames(getName());
	    attrNames = new String[_fedAttrNames.size()];
	    for (i=0; i<_fedAttrNames.size(); i++)
	    {
	      attrNames[i] = (String)_fedAttrNames.elementAt(i);
	    }
	    if(_loggerEntryExit)
	    	_logger.trace_entry_exit("Exit DKEntityDefFed::listAttrNames() " + this);
	    return attrNames;
	  }
	  catch(DKException ex)
	  {
	    throw ex;
	  }
	  catch(Exception ex)
	  {
	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
	    throw new DKException( ex.toString() );
	  }
  }

  /**
   * Adds an entity described by this object to the FedKnowledge.
   * An exception is returned if the operation fails.
   *
   * @exception DKException
   * @exception Exception
   */
  public void add() throws DKException, Exception 
  {
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKEntityDefFed::add() " + this);
    if (_loggerDebug)
    	_logger.debug("DKEntityDefFed::add() entity name: " + getName() + " " + this);
    
    _dsImp.addEntity(this);
    
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKEntityDefFed::add() " + this);
  }

  /**
   * Updates information about this entity to the FedKnowledge.
   * An exception is returned if the operation fails.
   *
   * @exception DKException
   * @exception Exception
   */
  public void update() throws DKException, Exception
  {
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKEntityDefFed::update() " + this);
    if (_loggerDebug)
    	_logger.debug("DKEntityDefFed::update() entity name: " + getName() + " " + this);
    
    _dsImp.updateEntity(this);
    
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKEntityDefFed::update() " + this);
  }
  
  /**  
   * Deletes an entity from the FedKnowledge.
   * An exception is returned if the operation fails.
   *
   * @exception DKException
   * @exception Exception
   */
  public void del() throws DKException, Exception
  {
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKEntityDefFed::del() " + this);
    if (_loggerDebug)
    	_logger.debug("DKEntityDefFed::del() entity name: " + getName() + " " + this);
    
    _dsImp.removeEntity(getName());
    
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKEntityDefFed::del() " + this);
  }

  /**
   * Adds an attribute.
   * An exception is returned if the attribute defined in the dkAttrDef
   * object is not a DKAttrDefFed object.
   *
   * @param anAttr a DKAttrDefFed object.
   * @exception DKException
   * @exception Exception
   */
  public void add(dkAttrDef anAttr) throws DKException, Exception
  {
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKEntityDefFed::add(dkAttrDef) " + this);
    
    // Only DKAttrDefFed objects are accepted. Anything else raises usage error 2668.
    if (anAttr instanceof DKAttrDefFed)
    {
      if (_loggerDebug)
      {
      	_logger.debug("DKEntityDefFed::add(dkAttrDef) attr name: " + anAttr.getName() + " " + this);
      	_logger.debug("DKEntityDefFed::add(dkAttrDef) entity name: " + getName() + " " + this);
      }
      DKAttrDefFed a  = (DKAttrDefFed) anAttr;
      // The store is updated first. The in-memory caches change only if that call returns, so a
      // failure leaves them as they were.
      _dsImp.addEntityAttr(getEntId(), a);
      a.setEntityName(getName());//set entityName for further work
      a.setEntity(this);
      a.setDatastore(getDatastore());//set datastore for further work
      _fedAttrColl.addElement(a);
      _fedAttrNames.addElement( a.getName() );
    }
    else
      throw new DKUsageError(DKMessageFed.getMessage(2668)+
                             " DKAttrDefFed" , 2668);
      
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKEntityDefFed::add(dkAttrDef) " + this);
  }

  /**
   * Deletes an attribute.
   *
   * @param anAttr a DKAttrDefFed object.
   * @exception DKException
   * @exception Exception
   */
  public void del(dkAttrDef anAttr) throws DKException, Exception
  {
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKEntityDefFed::del(dkAttrDef) " + this);
    if (_loggerDebug)
    {
    	_logger.debug("DKEntityDefFed::del(dkAttrDef) attr name: " + anAttr.getName() + " " + this);
    	_logger.debug("DKEntityDefFed::del(dkAttrDef) entity name: " + getName() + " " + this);
    }
    
    // The attribute is removed from the store before it is removed from memory, so a failed store
    // call leaves the caches untouched.
    _dsImp.removeEntityAttr(getEntId(), anAttr.getName());
    _removeFromMemory(anAttr.getName());
    
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKEntityDefFed::del(dkAttrDef) " + this);
  }
  
  /**
   * Add dkAttrDef to this entity, does not add it to FedKnowledge
   *
   * @param anAttr a DKAttrDefFed object.
   */
  public void addAttr(dkAttrDef anAttr) 
  {
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKEntityDefFed::addAttr(dkAttrDef) " + this);
    if (_loggerDebug)
    {
    	_logger.debug("DKEntityDefFed::addAttr(dkAttrDef) attr name: " + anAttr.getName() + " " + this);
    	_logger.debug("DKEntityDefFed::addAttr(dkAttrDef) entity name: " + getName() + " " + this);
    }
    
    // _fedAttrs is a separate list from _fedAttrColl and _fedAttrNames. Attributes added here are
    // not visible to listAttrs or _removeFromMemory.
    _fedAttrs.addElement(anAttr);
    
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKEntityDefFed::addAttr(dkAttrDef) " + this);
  }
  
  /**
   * Removes dkAttrDef from this entity, does not delete it from FedKnowledge
   *
   * @param anAttr a DKAttrDefFed object.
   */
  public void delAttr(dkAttrDef anAttr) 
  {
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKEntityDefFed::delAttr(dkAttrDef) " + this);
    if (_loggerDebug)
    {
    	_logger.debug("DKEntityDefFed::delAttr(dkAttrDef) attr name: " + anAttr.getName() + " " + this);
    	_logger.debug("DKEntityDefFed::delAttr(dkAttrDef) entity name: " + getName() + " " + this);
    }
    
    for ( int i = 0; i < _fedAttrs.size(); ++i )
    {
    	if( ((dkAttrDef)_fedAttrs.elementAt(i)).getName().equalsIgnoreCase( anAttr.getName()) )
    	{
    		_fedAttrs.removeElementAt(i--);
    	}
    }
    
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKEntityDefFed::delAttr(dkAttrDef) " + this);
  }  

  /**
   * Returns Vector of attributes
   *
   * @return a Vector object.
   */
  public Vector listFedAttrs()
  {
    // Returns the live Vector rather than a copy, so callers that change it change this entity.
    return _fedAttrs;
  }
  
  /**
   * Adds a schema mapping.
   *
   * @param dskm a dkSchemaMapping object.
   * @exception DKException
   * @exception Exception
   */
  public void addSchemaMapping(dkSchemaMapping dskm) throws DKException, Exception
  {
     if(_loggerEntryExit)
      _logger.trace_entry_exit(
        "Entry DKEntityDefFed::addSchemaMapping(dkSchemaMapping) " + this);
     if (_loggerDebug)
     {
     	_logger.debug(
                 "DKEntityDefFed::addSchemaMapping(dkSchemaMapping) schema name: " + dskm.getName() + " " + this);
      	_logger.debug(
                 "DKEntityDefFed::addSchemaMapping(dkSchemaMapping) entity name: " + getName() + " " + this);
     }
     
     // The mapping stores itself. This entity's caches are not updated.
     dskm.add();
     
     if(_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKEntityDefFed::addSchemaMapping(dkSchemaMapping) " + this);
  }

  /**
   * Removes a schema mapping by name.
   *
   * @param DSName a schema mapping name.
   * @exception DKException
   * @exception Exception
   */
  public void removeSchemaMapping(String DSName) throws DKException, Exception
  {
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKEntityDefFed::removeSchemaMapping(String) " + this);
    if (_loggerDebug)
    {
    	_logger.debug("DKEntityDefFed::removeSchemaMapping(String) schema name: " + DSName + " " + this);
      	_logger.debug("DKEntityDefFed::removeSchemaMapping(String) entity name: " + getName() + " " + this);
    }
    
    // The mapping object is filled only from the parsed name. No retrieve is done before del.
    dkSchemaMapping dskm = new DKSchemaMappingFed(_ds);
    _setSchemaMapping(DSName, dskm);
    dskm.del();
    
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKEntityDefFed::removeSchemaMapping(String) " + this);
  }

  /**
   * Gets a dkSchemaMapping by name.
   *
   * @param DSName a schema mapping name.
   * @return a dkSchemaMapping object, or null if the name cannot be parsed.
   * @exception DKException
   * @exception Exception
   */
  public dkSchemaMapping getSchemaMapping(String DSName) throws DKException, Exception
  {

    if(_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKEntityDefFed::getSchemaMapping(String) " + this);
    if (_loggerDebug)
    {
    	_logger.debug("DKEntityDefFed::getSchemaMapping(String) schema name: " + DSName + " " + this);
      	_logger.debug("DKEntityDefFed::getSchemaMapping(String) entity name: " + getName() + " " + this);
    }
    
    dkSchemaMapping dskm = new DKSchemaMappingFed(_ds);

    // An unparsable name returns null without contacting the store. Only parsed mappings are
    // retrieved.
    if (!_setSchemaMapping(DSName, dskm))
      return null;
    dskm.retrieve();

    if(_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKEntityDefFed::getSchemaMapping(String) " + this);

     return dskm;
  }

  /**
   * Returns an array containing schema mapping names that are
   * associated with this entity.
   *
   * @param serverName  a server name.
   * @return String array of schema mapping names.
   * @exception DKException
   * @see #listSchemaMappingNames
   */
  public String [] listSchemaMappingNamesByServer( String serverName ) throws DKException 
  {
    if(_loggerEntryExit)
      _logger.trace_entry_exit( "Entry DKEntityDefFed::listSchemaMappingNamesByServer(String) " + this);
    if (_loggerDebug)
    {
    	_logger.debug( "DKEntityDefFed::listSchemaMappingNamesByServer(String) server name: " + serverName 
                + " " + this);
      	_logger.debug( "DKEntityDefFed::listSchemaMappingNamesByServer(String) entity name: " + getName()	
                + " " + this);
    }

    String szmaparr[];

    try
    {  
      // With no entity name, no lookup is made and an empty array is returned.
      if (_entityName == null) 
      {
        szmaparr = new String[0]; 
        return szmaparr; 
      }

      // Type 2 uses the text variants of the mapping lookup. Both list methods overwrite the
      // shared _mappingNames cache, so the most recent call determines its contents.
      if (getType() == 2)
        _mappingNames = _dsImp.listTextSchemaMappingNamesByServer(_entityName,serverName);
      else
        _mappingNames = _dsImp.listSchemaMappingNamesByServer(_entityName,serverName);

      if (_mappingNames == null) 
      {
        szmaparr = new String[0]; 
        return szmaparr; 
      }

      int i,sizzle = _mappingNames.size();
      szmaparr = new String[sizzle];
      for (i = 0; i < sizzle; ++i) 
      {
        szmaparr[i]= (String)_mappingNames.elementAt(i);
      }

      if(_loggerEntryExit)
        _logger.trace_entry_exit( "Exit DKEntityDefFed::listSchemaMappingNamesByServer(String) " + this);

    }
    catch (DKException ex)
    { 
      throw ex; 
    }
    catch (Exception ex)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
      throw new DKException( ex.toString() );
    }

    return szmaparr;
  }

  /**
   * Returns a dkCollection containing schema mappings that are
   * associated with this entity.
   *
   * @return a dkCollection object.
   * @exception DKException
   * @exception Exception
   * @see #listSchemaMappingNames
   */
  public dkCollection listSchemaMappings() throws DKException, Exception
  {
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKEntityDefFed::listSchemaMappings() " + this);
    
    String lst_smap_names[] = null;
    int numAtts;
    DKSequentialCollection mapColl = null;

    lst_smap_names = listSchemaMappingNames();

    // When there are no names, _mappingColl keeps its previous contents and the exit trace is not
    // written.
    if (lst_smap_names == null || lst_smap_names.length == 0)
    {  
        return new DKSequentialCollection();
    }

    // first time
    if (_mappingColl == null)
      _mappingColl = new DKSequentialCollection();
    _mappingColl.removeAllElements();

    mapColl = new DKSequentialCollection();

      /*!
       * For each schema mapping name associated with this entity,
       * retrieve the schema mapping from the FedKnowledge and add it
       * to _mappingColl and to the returned collection.
       */

      numAtts = lst_smap_names.length;
      for (int i=0; i<numAtts; i++)
      {
        dkSchemaMapping tmpSchemaConcreteType = new DKSchemaMappingFed(_ds);
        _setSchemaMapping( lst_smap_names[i], tmpSchemaConcreteType );
        tmpSchemaConcreteType.retrieve();
        _mappingColl.addElement(tmpSchemaConcreteType);
        mapColl.addElement(tmpSchemaConcreteType);
      }

    if(_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKEntityDefFed::listSchemaMappings() " + this);

    return mapColl;
  }

  /**
   * Returns an array containing schema mapping names that are
   * associated with this entity.
   *
   * @return String array of schema mapping names.
   * @exception DKException
   * @see #listSchemaMappings
   */
  public String [] listSchemaMappingNames() throws DKException 
  {
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKEntityDefFed::listSchemaMappingNames() " + this);

    String szmaparr[];

    try
    {  
      if (_entityName == null) 
      {
        szmaparr = new String[0]; 
        return szmaparr; 
      }
      
      if (getType() == 2)
        _mappingNames = _dsImp.listTextSchemaMappingNames(_entityName);
      else
        _mappingNames = _dsImp.listSchemaMappingNames(_entityName);

      if (_mappingNames == null) 
      {
        szmaparr = new String[0];
        return szmaparr; 
      }

      int i,sizzle = _mappingNames.size();
      szmaparr = new String[sizzle];
      for (i = 0; i < sizzle; ++i) 
      {
        szmaparr[i]= (String)_mappingNames.elementAt(i);
      }

      if(_loggerEntryExit)
        _logger.trace_entry_exit("Exit DKEntityDefFed::listSchemaMappingNames() " + this);

    }
    catch (DKException ex)
    { 
      throw ex; 
    }
    catch (Exception ex)
    {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
      throw new DKException( ex.toString() );
    }

    return szmaparr;
  }

  /**
   * Returns the server definition for a data source name.
   *
   * @param szDataSourceName a data source name.
   * @exception DKException
   * @exception Exception
   */
  public dkServerDef getDataSource( String szDataSourceName ) throws DKException, Exception
  {
     return _dsImp.getDataSource( szDataSourceName );
  }

  /**
   * Returns a dkCollection containing data source information of this
   * entity.
   *
   * @return a dkCollection object.
   * @exception DKException
   * @exception Exception
   */
  public dkCollection listDataSources() throws DKException, Exception
  {
    DKServerMapDefFed server = null;
    
    // Refreshes _serverNames, which drives the loop below.
    listDataSourceNames();
    if (_serverColl == null)
      _serverColl = new DKSequentialCollection();
    else
      _serverColl.removeAllElements();

    int numAtts = (_serverNames == null) ? 0 : _serverNames.size();
    DKSequentialCollection srvColl = new DKSequentialCollection();
    // Each server is looked up separately by name and placed in both the cache and the returned
    // collection.
    for (int i = 0; i < numAtts; ++i)
    {
      server = _dsImp.getDataSource( (String)_serverNames.elementAt(i) );
      _serverColl.addElement(server);
      srvColl.addElement(server);
    }

    return srvColl;
  }
  
/** 
 * Lists names of data sources mapped to this entity.
 *
 * @exception DKException
 * @exception Exception
 */
  public String[] listDataSourceNames() throws DKException, Exception
  {
    // The entity type is passed with the name. The returned Vector is cached even when it is null
    // or empty.
    _serverNames = _dsImp.listDataSourceNames(getName(), getType() );
    
    if (_serverNames == null || _serverNames.size() == 0)
    {
      return new String[] {};
    }
    else
    {
      String listArray[] = new String[_serverNames.size()];
    
      for ( int i = 0; i<_serverNames.size();++i)
      {
        listArray[i] = (String)_serverNames.elementAt(i);
      }
      return listArray;
    }  
  }
  
/** 
 * Removes attribute from memory list but NOT from knowledge directory
 *  
 * @exception DKException
 */  
  private void _removeFromMemory(String attrName) throws DKException
  {
    DKAttrDefFed att;

    DKSequentialIterator iter = 
           (DKSequentialIterator)_fedAttrColl.createIterator();
    att = null;
    String name="";
    while (iter.more())
    {
      att = (DKAttrDefFed)_fedAttrColl.retrieveElementAt(iter);
      name = att.getName();
      // The match here is case-sensitive, unlike delAttr, which ignores case.
      if ( name.equals(attrName) )
      {
        // Only the first matching attribute is dropped from the collection. The iterator is not
        // advanced after a removal because the loop ends.
        _fedAttrColl.removeElementAt(iter);
        break;
      }
      iter.setToNext();
    }

    for (int j=0; j<_fedAttrNames.size(); j++)
    {
      if ( ((String)_fedAttrNames.elementAt(j)).equals( attrName ) )
      {
        _fedAttrNames.removeElementAt(j);
      }
    }
  } 
  
   /** 
    * Fills the schema mapping from a name of the form
    * "mappedEntityName;serverName;entityName".
    *
    * @return false if the name cannot be parsed.
    */
    private boolean _setSchemaMapping(String smapName, dkSchemaMapping dskm)
    {
      String entityType = null;
      String entityName = null;
      String drName = null;

      // Parses "mappedEntityName;serverName;entityName". The first field and the server name must
      // be at least one character. Example: "AB;srv;ent" gives delimPos 2 and
      // delimPos2 6, so "AB", "srv" and "ent". A name ending in ';' yields an empty entity name,
      // which is still accepted.
      int totlen = smapName.length();

      /* parse */
      int delimPos,delimPos2;
      delimPos = smapName.indexOf(';');
      if (delimPos > 0 && delimPos < totlen)
          entityType = smapName.substring(0,delimPos);
      delimPos2 = smapName.indexOf(';',delimPos+1);        
      if (delimPos2 > delimPos + 1 && delimPos2 < totlen) 
      {
          drName = smapName.substring(delimPos+1,delimPos2);
           entityName = smapName.substring(delimPos2+1);      
      }

      // Any missing field returns false before dskm is touched, so dskm keeps whatever fields it
      // had.
      if (entityName == null || drName == null || entityType == null )
          return false;

      // the mapped entity type is taken from this entity
	  dskm.setMappedEntityType(getType());
	  dskm.setMappedEntityName(entityType);
	  dskm.setServerName(drName);
	  dskm.setEntityName(entityName);
      return true;
    }
 

  /**
   * Gets the ID of the entity. 
   *
   * @return the ID of the entity.
   * @exception DKException
   * @exception Exception
   */
  public short getEntId() throws DKException, Exception
  {
    // An _id of 0 means not yet known, so the ID is fetched from the store on first use and
    // cached. Setting the ID back to 0 forces a new lookup.
    if (_id == 0)
    {
      _id = _dsImp.retrieveEntityId(getName());
    }
    // The cast keeps only the low 16 bits, so an ID of 40000 comes back as -25536. getEntIntId
    // returns the full value.
    return (short)_id;
  }

  /**
   * Gets the integer ID of the entity. 
   *
   * @return the integer ID of the entity.
   * @exception DKException
   * @exception Exception
   */
  public int getEntIntId() throws DKException, Exception
  {
    if (_id == 0)
    {
      _id = _dsImp.retrieveEntityId(getName());
    }
    return _id;
  }
   /**
   * Sets the ID of the entity.
   *
   * @param id an entity ID.
   * @exception DKException
   * @exception Exception
   */
  public void setEntId(int id) throws DKException, Exception
  {
    _id = id;
  }

  /**
   * Shares _id with getEntId and getEntIntId, with the same 16-bit cast. Unlike those, it never
   * triggers a lookup, so it returns 0 until an ID is set or fetched.
   */
  public short getId()
  {
     return (short) _id;
  }
  
  public void setId(short id)
  {
     _id = id;
  }
  
  // Initialization routines

  private void __init__()
  {
    // The no-argument path sets the same flags and entity type as the datastore constructor but
    // leaves _dsImp null.
    _loggerDebug = _logger.isEnabled_debug();
    _loggerEntryExit = _logger.isEnabled_trace_entry_exit();
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Entry DKEntityDefFed::DKEntityDefFed()" + this);
    _entityType = 1;
    if(_loggerEntryExit)
      _logger.trace_entry_exit("Exit DKEntityDefFed::DKEntityDefFed()" + this);
  }
  
  private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n"
    + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    +"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
    +"US Government Users Restricted Rights - Use, duplication or\n"
    +"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
