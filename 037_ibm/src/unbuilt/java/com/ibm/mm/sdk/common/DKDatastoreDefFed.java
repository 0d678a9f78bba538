/*
 * Presents the schema of a federated datastore by delegating to the PDSImpFed extension, which is
 * held in _dsImp. The constructor fetches that extension, and because the field is transient the
 * listing methods fetch it again when it is null, either directly or through a method they call
 * first. Name listings store the extension's Vector in a field (_entityNames, _attrNames or
 * _templateNames) and copy it into a String array. The collection listings call those name methods
 * first and then retrieve one definition per stored name, so they depend on that order. add, del,
 * update and retrieve first pass the entity through _verifyEntity.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSImpExtFed;

import java.io.Serializable;
import java.util.Vector;

public class DKDatastoreDefFed extends dkAbstractDatastoreDef 
  implements DKMessageId, DKConstantFed, Serializable
{

  public DKDatastoreDefFed( dkDatastore ds )
   throws DKException, Exception
  {    
    super(ds);
    // _init runs after the superclass constructor. A null datastore makes it throw usage error
    // 385; otherwise it sets the datastore and fetches the extension once up front.
    _init(ds);
  }

  public dkEntityDef createEntity()
    throws DKException, Exception
  {
    return new DKEntityDefFed(_ds);
  }
  
  /**
   * Fetches _dsImp again when it is null, like the list methods.
   */
  public dkEntityDef getEntity(String name)
    throws DKException, Exception
  {
    if( null == this._dsImp )
    {
      _dsImp = (PDSImpExtFed)this.getDatastore().getExtension("PDSImpFed");
    }
    return _dsImp.retrieveEntity(name);
  }
  
  public dkCollection listEntities()
    throws DKException, Exception
  {
    // This call is made for its side effect: it makes sure _dsImp is set and refills _entityNames,
    // which the loop below walks.
    listEntityNames();

    // The result is assembled in a new local collection, with one retrieved definition per name,
    // in the order the extension listed the names.
    if( null == this._entityColl )
    {
      this._entityColl = new DKSequentialCollection();
    }
    else
    {
      this._entityColl.removeAllElements();
    }
    
    int len = this._entityNames.size();
    DKSequentialCollection returnedEntCol = new DKSequentialCollection();
    for( int i = 0; i < len; i ++ )
    {
      returnedEntCol.addElement(_dsImp.retrieveEntity((String)this._entityNames.elementAt(i)));
    }
    return returnedEntCol;
  }

  public String[] listEntityNames()
    throws DKException, Exception
  {
    if( null == this._dsImp )
    {
      _dsImp = (PDSImpExtFed)this.getDatastore().getExtension("PDSImpFed");
    }

    _entityNames = _dsImp.listEntityNames();  

    // The Vector is copied into an array of the same size, so an empty Vector yields a zero-length
    // array.
    String[] bogus = new String[_entityNames.size()];
    for(int i = 0; i < _entityNames.size(); i ++) {
      bogus[i] = (String) _entityNames.elementAt(i);
    }

    return bogus;
  }

  public String[] listEntityNames(String serverOrHost)
    throws DKException, Exception
  {
    if( null == this._dsImp )
    {
      _dsImp = (PDSImpExtFed)this.getDatastore().getExtension("PDSImpFed");
    }

    // This uses the same copy pattern as listEntityNames, but the Vector is local, so no field
    // changes. The text and parameter listings below work the same way.
    Vector vResult = _dsImp.listEntityNames(serverOrHost);
    String[] retVal = new String[vResult.size()];
    for(int i = 0; i < vResult.size(); i ++) 
    {
      retVal[i] = (String) vResult.elementAt(i);
    }

    return retVal;
  }

  public String[] listNativeEntityNames(String serverOrHost, String search)
    throws DKException, Exception
  {
    if( null == this._dsImp )
    {
      _dsImp = (PDSImpExtFed)this.getDatastore().getExtension("PDSImpFed");
    }

    Vector vResult = _dsImp.listNativeEntityNames(serverOrHost, search );
    String[] retVal = new String[vResult.size()];
    for(int i = 0; i < vResult.size(); i ++) 
    {
      retVal[i] = (String) vResult.elementAt(i);
    }

    return retVal;

  }
  
  public String[] listTextEntityNames()
    throws DKException, Exception
  {
    if( null == this._dsImp )
    {
      _dsImp = (PDSImpExtFed)this.getDatastore().getExtension("PDSImpFed");
    }

    Vector vResult = _dsImp.listTextEntityNames();
    String[] retVal = new String[vResult.size()];
    for(int i = 0; i < vResult.size(); i ++) 
    {
      retVal[i] = (String) vResult.elementAt(i);
    }
    return retVal;
  }

  public String[] listParmEntityNames()
    throws DKException, Exception
  {
    if( null == this._dsImp )
    {
      _dsImp = (PDSImpExtFed)this.getDatastore().getExtension("PDSImpFed");
    }

    Vector vResult = _dsImp.listParmEntityNames();
    String[] retVal = new String[vResult.size()];
    for(int i = 0; i < vResult.size(); i ++) 
    {
      retVal[i] = (String) vResult.elementAt(i);
    }
    return retVal;
  }
  
  public dkCollection listEntityAttrs(String entName)
    throws DKException, Exception
  {
    dkAbstractAttrDef attrDef;
    // getEntity comes first because it also fills _dsImp and supplies the entity id.
    // listEntityAttrNames then replaces _attrNames, which the loop reads. Each attribute
    // definition is retrieved by entity id and attribute name, then linked back to its entity by
    // name and by object before it is added.
    DKEntityDefFed entDef = (DKEntityDefFed)getEntity(entName);
    listEntityAttrNames(entName); // method sets _attrNames of this instance
    int len = this._attrNames.size();
    DKSequentialCollection coll = new DKSequentialCollection();
    for(int i = 0; i < len; i ++) {
      attrDef = (dkAbstractAttrDef)_dsImp.retrieveEntityAttr(entDef.getEntId(), (String)this._attrNames.elementAt(i));
      attrDef.setEntityName(entName);
      attrDef.setEntity(entDef);
      coll.addElement(attrDef);
    }
    return coll;
  }

  public String[] listEntityAttrNames(String entName)
    throws DKException, Exception
  {
    if( null == this._dsImp )
    {
      _dsImp = (PDSImpExtFed)this.getDatastore().getExtension("PDSImpFed");
    }
    _attrNames = _dsImp.listEntityAttrNames(entName);
    String[] bogus = new String[this._attrNames.size()];
    for(int i = 0; i < this._attrNames.size(); i ++) 
    {
      bogus[i] = (String) _attrNames.elementAt(i);
    }

    return bogus;
  }

  public String[] listSchemaMappingNamesByServer(String host)
    throws DKException, Exception
  {
    if( null == this._dsImp )
    {
      _dsImp = (PDSImpExtFed)this.getDatastore().getExtension("PDSImpFed");
    }

    Vector vec = _dsImp.listSchemaMappingNamesByServer(host);
    String[] sss= new String[vec.size()];
    // copyInto fills the array in Vector order. The array must be at least vec.size() long, which
    // it is by construction.
    vec.copyInto(sss);
    vec=null;
    return sss;
  }

  public dkSearchTemplate newSearchTemplate()
    throws DKException, Exception
  {
    return (dkSearchTemplate) new DKSearchTemplateFed(this.getDatastore());
  }

  public dkSearchTemplate getSearchTemplate(String name)
    throws DKException, Exception
  {
    return _dsImp.retrieveTemplate(name);
  }

  public dkCollection listSearchTemplates()
    throws DKException, Exception
  {    
    // This refreshes _templateNames; the loop then retrieves each template by name in that order.
    listSearchTemplateNames();
    int len = this._templateNames.size();
    DKSequentialCollection coll = new DKSequentialCollection();
    for(int i = 0; i < len; i ++) {
      dkSearchTemplate dpt = (dkSearchTemplate)_dsImp.retrieveTemplate((String)this._templateNames.elementAt(i));
      coll.addElement(dpt);
    }
    return (dkCollection)coll;
  }

  public String[] listSearchTemplateNames()
    throws DKException, Exception
  {
    if( null == this._dsImp )
    {
      _dsImp = (PDSImpExtFed)this.getDatastore().getExtension("PDSImpFed");
    }
    _templateNames = (Vector) _dsImp.listSearchTemplateNames();

    String[] bogus = new String[this._templateNames.size()];
    for(int i = 0; i < this._templateNames.size(); i ++) {
      bogus[i] = (String) this._templateNames.elementAt(i);
    }

    return bogus;
  }
  
  public void add(dkEntityDef ent)
    throws DKException, Exception
  {
    // Validation comes before the cast, so a non-federated entity fails with usage error 303
    // rather than a ClassCastException.
    _verifyEntity((dkEntityDef)ent);
    _dsImp.addEntity((DKEntityDefFed)ent);
  }

  public void del(dkEntityDef ent)
    throws DKException, Exception
  {
    String entName = ent.getName();
    _verifyEntity((dkEntityDef)ent);
    _dsImp.removeEntity(entName);
  }  

  public void update(dkEntityDef ent)
    throws DKException, Exception
  {
    _verifyEntity((dkEntityDef)ent);
    _dsImp.updateEntity((DKEntityDefFed)ent);
  }

  public void  retrieve(dkEntityDef ent) 
    throws DKException, Exception
  {
    _verifyEntity((dkEntityDef)ent);
    String entName = ent.getName();
    _dsImp.retrieveEntity(entName);
  }

  public dkDatastoreAdmin datastoreAdmin()
    throws DKException, Exception
  {
 
    // The admin object is built on the first call from the current datastore and cached in
    // _dsAdmin.
    if(_dsAdmin == null) {
      _dsAdmin = new DKDatastoreAdminFed(this.getDatastore());
    }

    return _dsAdmin;
  }

  private void _init(dkDatastore ds) 
    throws DKException, Exception
  {
    if(ds != null) 
    {
     this.setDatastore(ds);

     _dsImp = (PDSImpExtFed) ds.getExtension("PDSImpFed"); 
    } 
    else
    {
      throw new DKUsageError( DKMessage.getMessage(385), 385);
    }
  }

  /**
   * Verifies if a specified entity ent is valid for a specified datastore. 
   *
   */
  private void _verifyEntity(dkEntityDef ent)
    throws DKException
   {
     // connected starts as true but is overwritten by isConnected. Any exception from that check
     // counts as not connected, so the caller sees usage error 310 instead of the original
     // exception. The checks run in the order connection, null, type, so a null entity on a
     // disconnected datastore reports 310.
     boolean connected = true;
     
      try {
        connected = this.getDatastore().isConnected();
       } catch( Exception e) {
          connected=false;
        }
      
      if(!connected)
      {
         throw new DKUsageError( DKMessage.getMessage(310), 310 );
      }
     
    
    if(ent == null)
    {
       throw new DKUsageError( DKMessage.getMessage(385), 385);
    }
    
    if(!(ent instanceof DKEntityDefFed))
    {
       throw new DKUsageError( DKMessage.getMessage(303), 303 );
    }
   }
   
   
  private void _addEntity(dkEntityDef ent)
    throws DKException
  {
    // _addEntity appends to both _entityColl and _entityNames, so the collection and the name list
    // stay parallel.
    this._entityColl.addElement( (DKEntityDefFed)ent );
    this._entityNames.addElement(ent.getName());
  }
  
  private void _removeEntity(String entName)
    throws DKException
  {
    // _removeEntity takes only the first definition with a matching name out of _entityColl, then
    // removes that name from _entityNames.
    DKSequentialIterator iter = (DKSequentialIterator) _entityColl.createIterator();
    
    // remove from collection: 
     while( iter.more() != false )
     {
      if( ((DKEntityDefFed)_entityColl.retrieveElementAt(iter)).getName().equals(entName) ) 
      {

        _entityColl.removeElementAt(iter);
        break;
      }
      iter.setToNext();
     }
     // remove from _entityNames:
     for(int i = 0; i < _entityNames.size(); i++) {

       if( ((String)_entityNames.elementAt(i)).equals(entName) ) 
     {
      _entityNames.removeElementAt(i);
     }
    }
   
  } 
  
  private void _updateEntity(dkEntityDef ent)
    throws DKException
  {
    // replace the entity if found
    String entName = ent.getName();
    // _updateEntity swaps in the new definition at the first entry whose name matches, then
    // returns. If nothing matches, _entityColl is left unchanged and nothing is appended.
    DKSequentialIterator iter = (DKSequentialIterator) _entityColl.createIterator();
        
    while( iter.more() != false )
    {
      if( ((DKEntityDefFed)_entityColl.retrieveElementAt(iter)).getName().equals(entName) ) 
      {
        _entityColl.replaceElementAt(ent,iter);
        return;
      }
      iter.setToNext();
     } 
  }    
  
  /**
   * This field is transient, so it is null after deserialization; that is why the listing methods
   * fetch it again before use.
   */
  private transient PDSImpExtFed _dsImp = null;

  /**
   * These collections are serialized with the object, while the name Vectors below are transient
   * and are refilled by the listing methods.
   */
  private DKSequentialCollection _entityColl = new DKSequentialCollection();
  private DKSequentialCollection _templateColl = new DKSequentialCollection();
  private DKSequentialCollection _attrColl = new DKSequentialCollection();

  private transient Vector _entityNames = new Vector();
  private transient Vector _templateNames = new Vector();
  private transient Vector _attrNames = new Vector();
}
