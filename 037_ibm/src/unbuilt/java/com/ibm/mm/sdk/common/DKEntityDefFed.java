/*
 * Entity definition backed by a federated datastore extension. Nearly every operation delegates to
 * the PDSImpExtFed object fetched from the datastore under the key "PDSImpFed", so that object
 * must be set by the datastore constructor or by setDatastore before any other call. Listing
 * methods first refresh a name vector cached in a field, then build one attribute, server or
 * schema-mapping object per name. Each built object goes into a cached collection and also into a
 * separate collection that is returned. Adding or deleting an attribute updates the extension and
 * then the in-memory caches. Schema mappings are keyed by a semicolon-separated name that is
 * parsed into mapped entity, server and entity parts, and the entity id is looked up once and then
 * cached.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Vector;

public class DKEntityDefFed extends dkAbstractEntityDef implements Serializable, DKConstantFed
{

       /**
        * Leaves _dsImp null, so setDatastore must run before any method that reaches the
        * extension.
        */
       public DKEntityDefFed(){
           super();
           _entityType = 1;
        } //end of constructor

	public DKEntityDefFed(dkDatastore ds) throws DKException,Exception {
		super(ds);
		_entityType = 1;
		// Unlike setDatastore, this constructor passes a failed lookup or cast straight on to the
		// caller.
		_dsImp = (PDSImpExtFed)ds.getExtension("PDSImpFed" );
	} //end of constructor

	public void setDatastore(dkDatastore ds) {
		try {
			// Exceptions here are only logged. Either way _dsImp may keep its previous value and
			// nothing reaches the caller.
			super.setDatastore(ds);
			_dsImp = (PDSImpExtFed)ds.getExtension("PDSImpFed" );
		}
		catch (DKException e) { DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e)); }
		catch (Exception e) 
		{ 
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e)); 
		}
	} //end of method

    public dkAttrDef createAttr() throws DKException,Exception {
 			// The new attribute is bound to this entity by name and reference but is not stored
 			// anywhere yet; add(dkAttrDef) persists it and puts it in the caches.
 			dkAbstractAttrDef attr = new DKAttrDefFed(_ds);
			attr.setEntityName(this.getName());
			attr.setEntity(this);
			return attr;
    }   //end of createattr		

	public dkAttrDef getAttr(String attrName)throws DKException,Exception
	{
		// getEntId may query the extension for the id on its first call. The result gets the
		// entity name and datastore, but not the entity reference that listAttrs and add set.
		DKAttrDefFed attrFed = _dsImp.retrieveEntityAttr(this.getEntId(),attrName );
		attrFed.setEntityName(this.getName());
		attrFed.setDatastore(this.getDatastore());
		return attrFed;
	} //end of method

	public dkCollection listAttrs() throws DKException,Exception
	{
		// refreshes _fedAttrNames
		listAttrNames();
		// The cache is cleared and refilled in step with the returned collection, but callers
		// receive coll, a separate collection object.
		if(_fedAttrColl==null)
			_fedAttrColl = new DKSequentialCollection();
		else
			_fedAttrColl.removeAllElements();
		int ctnt = _fedAttrNames.size();		
		DKSequentialCollection  coll = new DKSequentialCollection();		
		for(int i=0; i<ctnt; i++) {  	
			// Makes one extension lookup per cached name, so three attribute names mean three
			// retrieveEntityAttr calls.
			DKAttrDefFed attrFed = _dsImp.retrieveEntityAttr(this.getEntId(),(String)_fedAttrNames.elementAt(i) );
			attrFed.setEntityName(this.getName());
			attrFed.setEntity(this);
			attrFed.setDatastore(this.getDatastore());
			_fedAttrColl.addElement(attrFed);
			coll.addElement(attrFed);
		} // end for
		return (dkCollection) coll;
	} //end of method

	public String[] listAttrNames() throws DKException
	{
		String[] result = null;
		try
		{
			// Replaces the cached name vector; add(dkAttrDef) and _removeFromMemory later edit
			// this same vector in place.
			_fedAttrNames=_dsImp.listEntityAttrNames(this.getName() );
			result = new String[_fedAttrNames.size()];  
			for(int i=0; i<_fedAttrNames.size(); i++){
				result[i] = (String)_fedAttrNames.elementAt(i);
			}	
		}
		catch (DKException ex) { throw ex; }
		catch (Exception ex) {
			// Any failure is reported to the caller as a DKException.
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex)); 
			throw new DKException( ex.toString() );
		}
		return result;
	} //end of method

	public void add() 	throws DKException,Exception
	{
		_dsImp.addEntity(this);
	}	//end of method

    public void update() throws DKException, Exception
	{
		_dsImp.updateEntity(this);
	}	//end of method

	public void del() 	throws DKException,Exception
	{
		_dsImp.removeEntity(this.getName());
	}	//end of method

	public void add(dkAttrDef def)	throws DKException, Exception
	{
		// Only federated attribute definitions are accepted; anything else raises DKUsageError
		// 2668 before the extension is touched.
		if(def instanceof DKAttrDefFed){
			DKAttrDefFed attrFed = (DKAttrDefFed)def;
			// The extension is updated first, so if it throws, neither cache changes.
			_dsImp.addEntityAttr(this.getEntId(), attrFed );
			attrFed.setEntityName(this.getName());
			attrFed.setEntity(this);
			attrFed.setDatastore(this.getDatastore());
			_fedAttrColl.addElement(attrFed);
			_fedAttrNames.addElement(attrFed.getName() );
		}
		else{
			throw new DKUsageError(DKMessageFed.getMessage(2668)+" DKAttrDefFed", 2668);
		}

	} //end of method

	public void del(dkAttrDef def)	throws DKException, Exception
	{
		// Removes the attribute from the extension first, then drops it by exact name from both
		// in-memory caches.
		_dsImp.removeEntityAttr(this.getEntId(), def.getName() );
		_removeFromMemory(def.getName() );
	} //end of method

   public void addAttr(dkAttrDef attr) {
      // _fedAttrs is its own list, edited only by addAttr and delAttr and never sent to the
      // extension.
      _fedAttrs.addElement(attr);
   } //end of method

   public void delAttr(dkAttrDef attr) {
      for (int i=0; i < _fedAttrs.size(); i++) {
         dkAttrDef a = (dkAttrDef)_fedAttrs.elementAt(i);
         // Matching ignores case and removes every match; i-- makes the loop recheck the index
         // that the following element shifts into.
         if(a.getName().equalsIgnoreCase(attr.getName())) {
            _fedAttrs.removeElementAt(i--);
         }
      }
   } //end of method

   public Vector listFedAttrs() {
      // Returns the live vector, so changes made by the caller alter this entity's list.
      return _fedAttrs;
   } //end of method

	public void addSchemaMapping(dkSchemaMapping map) throws DKException,Exception
	{
		// Delegates entirely to the mapping; this entity's state is not changed.
		map.add ();
	}	//end of method

	public void removeSchemaMapping (String mapName) throws DKException, Exception
	{
		// Builds an empty mapping, fills its key fields from the parsed name, and then deletes it
		// through the mapping itself.
		dkSchemaMapping  currSchemaMapping = new DKSchemaMappingFed(_ds);
		_setSchemaMapping(mapName, currSchemaMapping);
		currSchemaMapping.del();
	}	//end of method


	public dkSchemaMapping getSchemaMapping (String mapName) throws DKException, Exception
	{
		dkSchemaMapping  mapping = new DKSchemaMappingFed(_ds);
		// Returns null, without any retrieve, when the name does not parse into its three parts.
		if(!_setSchemaMapping(mapName, mapping )) return null;
		mapping.retrieve();
		return mapping;
	}	//end of method

    public String[] listSchemaMappingNamesByServer(String serverName) throws DKException
    {
        try 
		{
			// With no entity name set, returns an empty array without calling the extension.
			if(_entityName==null) return new String[0];
			// type 2: text searchable entity
			if(this.getType() == 2)
				_mappingNames = _dsImp.listTextSchemaMappingNamesByServer(_entityName, serverName);
			else
				_mappingNames = _dsImp.listSchemaMappingNamesByServer(_entityName, serverName);

			// A null result from the extension counts as no mappings.
			if(_mappingNames==null) return  new String[0];
			int len =  _mappingNames.size();
    	    String[] result = new String[len];
			for(int j=0; j<len; j++){
				result[j] = (String)_mappingNames.elementAt(j);
			}
			return result;
		}
        catch (DKException e) { throw e; }
		catch (Exception e) 
		{ 
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e)); 
			throw new DKException( e.toString() );   
		} //end of try
	} //end of method
	
	public dkCollection  listSchemaMappings() throws DKException,Exception 
	{
		dkCollection  res = null;
		dkIterator iter = null;
		dkSchemaMapping mapping = null;
		String[] mappingNames = listSchemaMappingNames();
		// In this early return _mappingColl keeps whatever it held before.
		if(mappingNames==null || mappingNames.length==0) return new DKSequentialCollection ();
		if(_mappingColl==null) _mappingColl = new DKSequentialCollection ();
			else 	_mappingColl.removeAllElements();
		DKSequentialCollection coll = new DKSequentialCollection();
		for(int i=0; i<mappingNames.length; i++){   
		  	mapping = new DKSchemaMappingFed(_ds);
			_setSchemaMapping(mappingNames[i], mapping );
			// Each mapping is fetched separately, so there is one retrieve per name.
			mapping.retrieve();
			_mappingColl.addElement(mapping);
			coll.addElement(mapping);					        
		} //end of for	
		return (dkCollection)coll;
	}	//end of method

	
	public String[] listSchemaMappingNames() throws DKException 
	{	
        try 
		{
			// Same steps as the by-server variant, without the server filter; this call also
			// replaces _mappingNames.
			if(_entityName==null) return new String[0];
			// type 2: text searchable entity
			if(this.getType() == 2)
				_mappingNames = _dsImp.listTextSchemaMappingNames(_entityName);
			else
				_mappingNames = _dsImp.listSchemaMappingNames(_entityName);

			if(_mappingNames==null) return  new String[0];
			int len =  _mappingNames.size();
    	    String[] result = new String[len];
			for(int j=0; j<len; j++){
				result[j] = (String)_mappingNames.elementAt(j);
			}
			return result;
		}
        catch (DKException e) { throw e; }
		catch (Exception e) 
		{ 
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e)); 
			throw new DKException( e.toString() );   
		} //end of try
	} //end of method
	
	
	
	//The handler delegators
	public dkServerDef getDataSource(String srvname)	throws DKException,Exception
	{	
		return _dsImp.getDataSource(srvname);
	}	  //end of method

	public dkCollection listDataSources() throws DKException,Exception
	{
		// refreshes _serverNames
		listDataSourceNames();
		if(_serverColl==null)
			_serverColl = new DKSequentialCollection();
		else
			_serverColl.removeAllElements();
		// _serverNames can be null after listDataSourceNames, and that case is counted as zero
		// servers.
		int ctnt = (_serverNames == null) ? 0 : _serverNames.size();		
		DKSequentialCollection  coll = new DKSequentialCollection();		
		for(int i=0; i<ctnt; i++){
			DKServerMapDefFed serverdefmapFed = _dsImp.getDataSource((String)_serverNames.elementAt(i) );
			_serverColl.addElement(serverdefmapFed);
			coll.addElement(serverdefmapFed);
		} // end for
		return (dkCollection) coll;
	} //end of method	

	public String[] listDataSourceNames() throws DKException,Exception
	{	
		_serverNames = _dsImp.listDataSourceNames(this.getName(), this.getType() );
		// Null and empty results both give a zero-length array, while _serverNames keeps exactly
		// what the extension returned, including null.
		if(_serverNames ==null || _serverNames.size()==0 ) return new String[0];
		String[] result = new String[_serverNames.size() ];
		for(int i=0; i<_serverNames.size(); i++){
			result[i] = (String)_serverNames.elementAt(i);
		}	
		return result;
	} //end of method

	private void _removeFromMemory(String attrname)	throws DKException
	{
		// Removes only the first exact, case-sensitive match in the collection and then stops.
		DKSequentialIterator iter = (DKSequentialIterator)_fedAttrColl.createIterator ();
		while(iter.more()){
			DKAttrDefFed curattr = (DKAttrDefFed)_fedAttrColl.retrieveElementAt (iter);
			if(curattr.getName().equals(attrname)  ){
				_fedAttrColl.removeElementAt(iter);
				break;				
			}
			iter.setToNext();
		}//end of while

		for(int i=0;i<_fedAttrNames.size();i++){
			String name = (String)_fedAttrNames.elementAt(i);
			if(name.equals(attrname) ) _fedAttrNames.removeElementAt(i);
		}
	} //end of method

	// mapping name format: mappedEntityName;serverName;entityName
	private boolean _setSchemaMapping(String mpName, dkSchemaMapping mp)
	{
		int mplen = mpName.length();
		String mappedEntityName = null;
		String serverName = null;
		String entityName = null;
		int pos1 = mpName.indexOf(';');
		// Requiring pos1 > 0 means the mapped entity name must be non-empty. With no ';' at all,
		// pos1 is -1 and the name is rejected.
		if(pos1 > 0 && pos1 < mplen)
			mappedEntityName = mpName.substring(0, pos1);

		// Example: "A;S;E" gives pos1=1 and pos2=3, producing A, S and E. "A;;E" fails because
		// pos2 equals pos1+1.
		int  pos2 = mpName.indexOf(';', pos1+1);		
		if(pos2 > pos1+1 && pos2 < mplen) {
			serverName = mpName.substring(pos1+1, pos2);
			// Everything after the second ';' is taken, so "A;S;" yields an empty entity name,
			// which is still accepted.
			entityName = mpName.substring(pos2+1);
		}	
		
		if(mappedEntityName==null || serverName==null || entityName==null) return false;
		// The mapped entity type comes from this entity's own type, not from the name.
		mp.setMappedEntityType(this.getType());
		mp.setMappedEntityName(mappedEntityName);
		mp.setServerName( serverName );
		mp.setEntityName( entityName );

		return true;
	} //end of method

	public short  getEntId() throws DKException, Exception {
		// An id of 0 means not yet looked up; the result is cached, so later calls skip the
		// extension.
		if(_id==0)
		{
			_id = this._dsImp.retrieveEntityId(this.getName());
		} //end of if
		// The cast to short wraps ids above 32767; getEntIntId returns the full int.
		return (short)_id; 
	} //end of method
		
	public int getEntIntId() throws DKException, Exception {
		if(_id==0)
		{
			_id = this._dsImp.retrieveEntityId(this.getName());
		} //end of if
		 return _id;
	}

	public void setEntId(int type)  throws DKException, Exception {
		// Stores the value directly; setting 0 makes the next getEntId query the extension again.
		this._id = type; 
	} //end of method
		
	public short getId(){
		return (short)_id;
	} //end of method 
		
	public void setId(short id) {
		this._id=id;
	}

	// BEGIN PRIVATE ATTRIBUTES
	transient private PDSImpExtFed _dsImp = null;
	private int _nServers = -1; 
	private int _id = 0 ; 
	/**
	 * Starts non-null so that add(dkAttrDef) and _removeFromMemory work before any listAttrs call.
	 */
	private DKSequentialCollection _fedAttrColl = new DKSequentialCollection();
	private DKSequentialCollection _serverColl = null; 
	private DKSequentialCollection _mappingColl = null; 
	private  Vector _serverNames = new Vector();
	private Vector _fedAttrNames = new Vector ();
	private Vector _mappingNames = new Vector ();	
	private boolean _textSearchable = false;

   private Vector _fedAttrs = new Vector();

	// END PRIVATE ATTRIBUTES

 }
