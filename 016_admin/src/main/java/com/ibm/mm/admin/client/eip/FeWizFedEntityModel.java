/*
 * A model behind a wizard that creates, copies or updates a federated entity definition together
 * with its attributes and native mappings. Each constructor fetches the federated datastore, its
 * admin object and the PDSAdminFed extension from CsaConnectionManager, then registers with the
 * shared server-inventory model so that inventory changes reach this model's own observers through
 * update. The (name, copy) constructor loads an existing entity through retrieveEntity, which
 * fills the parallel name and description vectors, the name-to-model table and the mapping model.
 * serverAction writes a brand-new entity, its attributes and then its mappings; serverUpdateAction
 * either adds a copy or updates the loaded entity, pushes added, changed and deleted attributes,
 * and then creates or updates the mappings.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaConstants;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.admin.client.CsaModelValidator;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreAdmin;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.cs.DKDatastoreFed;
import com.ibm.mm.sdk.internal.PDSAdminFed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * This is the model for entity property.
 *
 */
public class FeWizFedEntityModel
			extends FeFedEntityModel
			implements CsaModelValidator , CsaConstants, Observer, DKConstantFed
{
  private static final String copyright = "Example Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"
                                         +"(c) Copyright Example Corp. 1998, 1999, 2000.\n"
                                         +"Licensed Materials - Property of Example\n"
                                         +"All Rights Reserved.\n"
                                         +"US Government Users Restricted Rights -\n"
                                         +"Use, duplication or disclosure restricted by GSA ADP Schedule\n"
                                         +"Contract with Example Corporation";
  protected CsaModelValidator validator = null;  
  /**
   * The federated entity definition being edited; an empty definition until retrieveEntity
   * replaces it with the one read from the server, and serverUpdateAction may switch it to a newly
   * added copy.
   */
  DKEntityDefFed entity;

  public String  _entityName = null;
  public String  _entityDesc = null;
  public String  _attrName = null;
  public String  _attrDesc = null;
  public boolean _textSearch = false;
  public boolean _enabledNative = false;
  public boolean _bNew = false;
  /**
   * Chosen by the (name, copy) constructor: when true, serverUpdateAction adds a new entity and
   * re-creates every attribute and mapping under it instead of changing the loaded entity.
   */
  public boolean _bCopy = false;
  /**
   * Set by the (name, copy) constructor whenever an existing entity is opened without copying.
   */
  public boolean _bUpdate = false;
  public String[] _fedAttrList;
  public String[] _serverList;
  public String[] _natEntityList;
  public String[] _attrTypeList;
  public String _selServer = null;
  public String _selNatEntity = null;
  public String _selAttrType = null;
  public String _selFedAttrType = null;
  public Vector removeAttrVec = new Vector();
  public Vector addAttrVec = new Vector();

  /**
   * Parallel to _fedAttrDescVec: index i of both vectors describes the same attribute, and
   * addFedAttrList and removeFedAttrList always change both at the same index.
   */
  public Vector _fedAttrNameVec = new Vector();
  public Vector _fedAttrDescVec = new Vector();
  public Vector _fedAttrVec = new Vector();
  public Vector _fedAttrLenVec = new Vector();
  public Vector _fedAttrScaleVec = new Vector();
  public Vector _fedAttrPrecVec = new Vector();
  public Vector _fedAttrMaxVec = new Vector();
  public Vector _fedAttrMinVec = new Vector();
  public Vector _fedAttrNatEntityVec = new Vector();
  public Vector _fedAttrNatServerVec = new Vector();
  public Vector _fedAttrNatAttrVec = new Vector();
  public Vector _fedAttrTypeVec = new Vector();
  public Vector _fedAttrUpdateVec = new Vector();
  public Vector _fedAttrQueryVec = new Vector();
  public Vector _fedAttrNullVec = new Vector();
  public Vector _fedAttrTSearchVec = new Vector();

  private dkDatastore  ds = null;
  private dkDatastoreAdmin dsAdmin = null;
  private dkDatastoreDef dsDef = null;  
  DKDatastoreFed dsFed = null;
  DKDatastoreDefFed dsDefFed = null;  
  DKDatastoreAdminFed dsAdminFed = null;

  PDSAdminFed _dsAdminImp = null;

  FeServerInventoryModel serverInvModel = null;
  /**
   * Snapshot of the attribute models as loaded by retrieveEntity; it holds the same model objects,
   * not copies.
   */
  public Vector orgVector = new Vector();
  /**
   * Attribute models removed by the user; serverUpdateAction casts each one to
   * FePropertyFedAttribModel and deletes it, but only when not copying.
   */
  public Vector delVector = new Vector();
  /**
   * Names of attributes added during editing; serverUpdateAction matches attribute names against
   * it to decide between creating and updating.
   */
  public Vector addVector = new Vector();
  public Vector attrNameVec = new Vector();
  public Vector attrFlagVec = new Vector();
  
  protected Vector attrVector = new Vector();
  
  FeWizFedEntityMappingModel mapModel = null;

  /**
   * Set only by retrieveEntity, when the loaded entity's type is 4 or 5.
   */
  private boolean hasNativeFromPersistent = false;

  /**
   * Maps each attribute name to its attribute model; filled by retrieveEntity, where a later
   * attribute with the same name replaces the earlier entry.
   */
  public Hashtable fedAttrModelInfo = new Hashtable();    

/**
 * FeWizFedEntityModel constructor comment.
 */
public FeWizFedEntityModel()
{
  // Get the Persistent Datastore from the desktop connection.
  try
  {    
    // If any of these calls fails, the exception is reported and dsFed, dsAdminFed and _dsAdminImp
    // stay null. Construction still goes on.
    dsFed = (DKDatastoreFed)CsaConnectionManager.getDatastore();
    dsAdminFed = (DKDatastoreAdminFed)(Object)CsaConnectionManager.getDatastoreAdmin();
    _dsAdminImp = (PDSAdminFed)dsFed.getExtension("PDSAdminFed");  
  }
  catch (DKException e)
  {
    CsaDKExceptionHandler.handle(e);
  }
  catch (Exception e)
  {
    CsaDKExceptionHandler.handle(e);
  }

  // Registering with the shared inventory singleton makes update run on every inventory change,
  // which is then passed on to this model's observers.
  serverInvModel = FeServerInventorySingleton.getInstance();
  serverInvModel.addObserver(this);
  // A new entity starts from an empty definition so that later setters have an object to fill.
  entity = new DKEntityDefFed();
}
/**
 * Overloaded constructor 
 * comment.
 */
public FeWizFedEntityModel(String entName, boolean copy) throws Exception
{
  /**
   * Get the Persistent Datastore from the desktop connection.
   */
  try
  {
    dsFed = (DKDatastoreFed)CsaConnectionManager.getDatastore();
    dsAdminFed = (DKDatastoreAdminFed)(Object)CsaConnectionManager.getDatastoreAdmin();
    _dsAdminImp = (PDSAdminFed)dsFed.getExtension("PDSAdminFed");
  }
  catch (DKException e)
  {
    CsaDKExceptionHandler.handle(e);
  }
  catch (Exception e)
  {
    CsaDKExceptionHandler.handle(e);
  }

  entity = new DKEntityDefFed();
  
  serverInvModel = FeServerInventorySingleton.getInstance();
  serverInvModel.addObserver(this);
  // The copy flag must be set before retrieveEntity, which reads it to mark attributes modified
  // and passes it to the mapping model.
  _bCopy = copy;
  if (!_bCopy)
    _bUpdate = true;
  // Any exception here, including the not-found IllegalArgumentException, leaves the constructor
  // and no model is created.
  retrieveEntity(entName);
  setValidator(new Validator());
}
/**
 * 
 * retrieve entity comment.
 */
public void retrieveEntity(String entName) throws Exception
{
  // retrieveEntity from server and build model.

  // Use dkDatastoreDef to instantiate the DKEntityDefFed 
  DKDatastoreDefFed dsDefFed = (DKDatastoreDefFed)((DKDatastoreFed)CsaConnectionManager.getDatastore()).datastoreDef();  

  // A null result means no entity with this name exists on the server; the caller gets an
  // IllegalArgumentException carrying the localized not-found message.
  entity = (DKEntityDefFed)dsDefFed.getEntity(entName);
  if (entity == null)
  {
    throw new IllegalArgumentException(FeResourceManager.getMessage("FE_NOT_FOUND",
                                                                    new String[] {entName}));
  }
  setEntity(entity, false);
  setEntityName(entity.getName());
  setEntityDescription(entity.getDescription());
  setTextSearchable(entity.isTextSearchable());
  entityType = entity.getType();
  // Type 4 or 5 turns on the native flag; serverAction and serverUpdateAction later write type 5
  // whenever that flag is set.
  if (entityType == 5 || entityType == 4)
  {
    hasNativeEnt = true;
    hasNativeFromPersistent = true;
  }
  setEnabledNative(hasNativeEnt);

  Vector vec = getAttributes();
  Vector natEntList = new Vector();
  Vector natSrvList = new Vector();
  FeFedAttribModel model;
  String stModel = null;
  int lenV = 0;
  int i;

  lenV = vec.size();
  // In copy mode every attribute is marked modified before the mapping model is built.
  if (_bCopy)
    for (i=0; i<lenV; i++)
    {
      model = (FeFedAttribModel)vec.elementAt(i);
      model.setModified(true);
    }

  orgVector = new Vector(lenV);
  for (i=0; i<lenV; i++)
  {
    orgVector.addElement(vec.elementAt(i));
    model = (FeFedAttribModel)vec.elementAt(i);
    // Each attribute model is pointed at the loaded entity and its name.
    model.setEntityName(entity.getName());
    model.setEntity(entity);
    String stAttr = model.getName();
    String stDesc = model.getDescription();
    int nType = model.getType();
    // Name and description are appended together, so both vectors stay the same length and aligned
    // by index.
    _fedAttrNameVec.addElement(stAttr);
    _fedAttrDescVec.addElement(stDesc);
	if (fedAttrModelInfo != null)
	{
		if (fedAttrModelInfo.contains(stAttr))
		{
		    fedAttrModelInfo.remove(stAttr);
		}       
	}    
	fedAttrModelInfo.put(stAttr, model);    
  } 
  
  
  if (getEntity() == null)
  {
    stModel = FeResourceManager.getMessage("FE_NOT_FOUND",
                                           new String[] {entName});
    throw new IllegalArgumentException(stModel);
  }

  // Built only after the attribute lists are filled, with this model and the copy flag.
  mapModel = new FeWizFedEntityMappingModel(this, _bCopy);
  setMapModel(mapModel);

  // Set up calls
  setChanged();
  // Observable only notifies after setChanged, so both calls are needed to tell observers that the
  // model has been reloaded.
  notifyObservers();
}

/**
 *
 *  add Federated Attribute List comment.
 */
public boolean addFedAttrList(String stName, String stDesc)
{
  // Search the list to determine if this value exists.
  if (_fedAttrNameVec.contains(stName))
    return (false);
  // Duplicate names are rejected with false and leave both vectors unchanged; for names [A, B],
  // adding "B" returns false while adding "C" gives [A, B, C].
  _fedAttrNameVec.addElement(stName);
  _fedAttrDescVec.addElement(stDesc);

  return (true);
}
/**
 *
 *  remove Federated Attribute List comment.
 */
public boolean removeFedAttrList(String stAttr)
{
  // Search the list to determine if this value exists.
  int nL = _fedAttrNameVec.indexOf(stAttr);
  // An unknown name returns false; otherwise the same index is removed from both vectors, keeping
  // them aligned.
  if (nL < 0)
    return (false);
  _fedAttrNameVec.removeElementAt(nL);
  _fedAttrDescVec.removeElementAt(nL);

  return (true);
}
/**
 *
 *  get Federated Attribute List comment.
 */
public String[]  getFedAttrList()
{
  Enumeration e = null;
  int j = 0;

  e = _fedAttrNameVec.elements();  
  // A fresh array is built from the name vector in its order and also cached in _fedAttrList; an
  // empty vector yields a zero-length array.
  _fedAttrList = new String [_fedAttrNameVec.size()];
  j = 0;
  while (e.hasMoreElements())
  {
    String stSrv = (String)e.nextElement();
    _fedAttrList[j] = stSrv;
    j++;
  }


  return (_fedAttrList);
}
/**
 * 
 * get Server List comment.
 */
public String[]  getServerList()
{
  try
  {
    // Each call fetches the datastore, its definition and its admin object again and overwrites
    // the dsFed, dsDefFed and dsAdminFed fields that getAllServerList uses.
    dsFed = (DKDatastoreFed)CsaConnectionManager.getDatastore();
    dsDefFed = (DKDatastoreDefFed)dsFed.datastoreDef();
    dsAdminFed = (DKDatastoreAdminFed)(Object)dsDefFed.datastoreAdmin(); 
    _serverList = dsAdminFed.listServerNames();
  }
  catch (DKException e)
  {
    CsaDKExceptionHandler.handle(e);
  }
  catch (Exception e)
  {
    CsaDKExceptionHandler.handle(e);
  }

  // After a reported failure this returns the previous list, which is null if no call has
  // succeeded yet.
  return (_serverList);
}
/**
 *
 * get All Server List comment.
 */
public String[]  getAllServerList()
{
  // Uses whatever dsAdminFed the constructor or the last getServerList call stored.
  _serverList = serverInvModel.getServerList(dsAdminFed);

  return (_serverList);
}
/**
 *
 * get Native Entity List comment.
 */
public Vector  getNatEntityList(String stSrv)
{
  return (serverInvModel.getCachedEntities(stSrv));
}
/**
 *
 * get Attribute Type List comment.
 */
public String[]  getAttrTypeList()
{
 
  // build the fedAttrTypeList from the FeAttribTypeMap fedAttrTypes.
  return(FeAttribTypeMap.getFedTypes());
}
/**
 * 
 * set Federated Attribute Name List comment.
 */
public void setFedAttrNameList(Vector new_value)
{
  // The caller's vector is kept by reference, not copied; it must stay the same length as the
  // description vector because callers pair the two by index.
  _fedAttrNameVec = new_value;
}
/**
 * 
 * get Federated Attribute Name List comment.
 */
public Vector getFedAttrNameList()
{ 
  return (_fedAttrNameVec);
}
/**
 *
 *  set Federated Attribute Description List comment.
 */
public void setFedAttrDescList(Vector new_value)
{
  _fedAttrDescVec = new_value;
}
/** 
 *  get Federated Attribute Description List comment.
 */
public Vector getFedAttrDescList()
{
  return (_fedAttrDescVec);
}
/** 
 *  set Enabled Native comment.
 */
public void setEnabledNative(boolean new_value)
{
  // Stored in the inherited hasNativeEnt flag, which serverAction and serverUpdateAction read to
  // force type 5.
  hasNativeEnt = new_value;
}
/** 
 *  is Enabled Native comment.
 */
public boolean isEnabledNative()
{
  return hasNativeEnt;
}
/** 
 *  set Entity Name comment.
 */
public void setEntityName(String new_value)
{
  _entityName = new_value;
}
/** 
 *  get Entity Name comment.
 */
public String getEntityName()
{
  return (_entityName);
}
/**  
 *  set Entity Description comment.
 */
public void setEntityDescription(String new_value)
{
  _entityDesc = new_value;
}
/** 
 *  get Entity Description comment.
 */
public String getEntityDescription()
{
  return (_entityDesc);
}
/**
 * 
 * set Attribute Name comment.
 */
public void setAttrName(String new_value)
{
  _attrName = new_value;
}
/** 
 * get Attribute Name comment.
 */
public String getAttrName()
{
  return (_attrName);
}
/** 
 *  set Attribute Description comment.
 */
public void setAttrDescription(String new_value)
{
  _attrDesc = new_value;
}
/** 
 *  get Attribute Description comment.
 */
public String  getAttrDescription()
{
  return (_attrDesc);
}
/** 
 *  set Selected Server comment.
 */
public void  setSelServer(String new_value)
{
  _selServer = new_value;
}
/**
 * get Selected Server comment.
 */
public String  getSelServer()
{
  return (_selServer);
}
/** 
 *  set Selected Native Entity comment.
 */
public void setSelNatEntity(String new_value)
{
  _selNatEntity = new_value;
}
/** 
 *  get Selected Native Entity comment.
 */
public String getSelNatEntity()
{
  return (_selNatEntity);
}
/**
 * 
 * set Selected Attribute Type comment.
 */
public void setSelAttrType(String new_value)
{
  _selAttrType = new_value;
}
/** 
 *  get Selected Attribute Type comment.
 */
public String getSelAttrType()
{
  return (_selAttrType);
}
/**
 *
 * set Selected Federated Attribute Type comment.
 */
public void setSelFedAttrType(String new_value)
{
  _selFedAttrType = new_value;
}
/** 
 *  get Selected Federated Attribute Type comment.
 */
public String getSelFedAttrType()
{
  return (_selFedAttrType);
} 
/** 
 *  validate comment.
 */
public boolean validate()
{
  // Always returns true; isValid gives the same result.
  return (true);
}
/** 
 *  is Valid comment.
 */
public boolean isValid()
{
  return (validate());
}
/** 
 * is New? comment.
 */
public boolean isNew()
{
  return (_bNew);
}
/** 
 * set New? comment.
 */
public void setNew(boolean new_value)
{
  _bNew = new_value;
}
/** 
 *  Update/Notify comment.
 */
public void update(Observable o, Object udata)
{
  // Pass the change on to this model's observers.
  setChanged();
  // Observable only notifies after setChanged, so both calls are needed to forward every inventory
  // change unchanged.
  notifyObservers();
}

  /** 
   *  server Action comment.
   */
  public void serverAction() throws DKException, Exception
  {
    // A local variable shadows the dsFed field; when the datastore is null or not connected the
    // whole method does nothing and raises no error.
    DKDatastoreFed dsFed = (DKDatastoreFed)CsaConnectionManager.getDatastore();
    if ((dsFed != null) && (dsFed.isConnected()))
    {
      DKEntityDefFed newEnt = new DKEntityDefFed(dsFed);                
      if (hasNativeEnt)
      {
          // The native flag overrides whatever type was loaded or set earlier.
          entityType = 5;
      }
      newEnt.setType(entityType);
      newEnt.setTextSearchable(isTextSearchable());
      newEnt.setName(getEntityName());
      newEnt.setDescription(getEntityDescription());
      setNewEntity(newEnt);
      Vector vec = getAttributes();
      int vlen = vec.size();                
      FeWizFedAttribModel attr = null;
      for(int i = 0; i < vlen; i++)
      {
      
        // The cast requires every attribute to be a FeWizFedAttribModel, otherwise a
        // ClassCastException stops the save before anything is written.
        attr = (FeWizFedAttribModel)vec.elementAt(i);
        attr.setEntity(newEnt);
        attr.setEntityName(newEnt.getName());        
        attr.setDatastore(dsFed);
        newEnt.addAttr(attr.getDKAttr());          
      }

      // All attributes are attached before add, so the entity is written together with them; the
      // mappings are created only afterwards, once the entity exists.
      newEnt.add();
      createMappings(newEnt);
    }    
  }
  
  /** 
   *  create Mappings comment.
   */    
  public void createMappings(DKEntityDefFed ent) throws DKException, Exception
  {
    FeWizFedEntityMappingModel mapModel = (FeWizFedEntityMappingModel)getMapModel();
    // The mapping model is pointed at the given entity before its serverAction, so the mappings
    // are written against that entity.
    mapModel.setEntity(ent);
    mapModel.serverAction();
  }
  
  /** 
   *  inner Validator class comment.
   */
  class Validator implements CsaModelValidator
  {
    /** 
     *  inner Validator class validate comment.
     */
    public boolean validate()
    {
      // Valid only when the inherited name is non-null and non-empty; an empty string fails.
      return ( (name != null) && (name.length() > 0) );
    }
  }  
  
  public void serverUpdateAction() throws DKException, Exception
  {
    DKDatastoreFed dsFed = (DKDatastoreFed)CsaConnectionManager.getDatastore();    
    DKEntityDefFed newEnt = null;
    // When the datastore is null or not connected nothing is written and no error is raised.
    if ((dsFed != null) && (dsFed.isConnected()))
    {        
      if (hasNativeEnt)
      {
          entityType = 5;        
      }          
      // A copy is added to the server as a new entity and becomes the model's entity before any
      // attribute is written to it.
      if (_bCopy)
      {
        newEnt = new DKEntityDefFed(dsFed);
        newEnt.setType(entityType);
        newEnt.setTextSearchable(isTextSearchable());
        newEnt.setName(getEntityName());
        newEnt.setDescription(getEntityDescription());
        newEnt.add();
        setEntity(newEnt, _bCopy);        
      }
      else
      {        
        // Without copying, the loaded entity is changed in place and updated on the server.
        newEnt = getEntity();        
        newEnt.setType(entityType);
        newEnt.setDescription(getDescription());
        newEnt.update();
      }
            
      Vector vec = getAttributes();
      int vlen = vec.size();
      FeFedAttribModel attr = null;
      boolean bFound = false;
      
      for(int i = 0; i < vlen; i++)
      {
                            
        attr = (FeFedAttribModel)vec.elementAt(i);        
        // With a non-empty addVector, attributes named in it are created while the others are
        // updated only if modified or copying; for addVector [C] and attributes A (modified), B
        // and C, C is created, A updated and B skipped.
        if (addVector.size() > 0)
        {
          String stAttr = attr.getName();
          bFound = (addVector.indexOf(stAttr) < 0) ? false : true;

          if (bFound)
          {

            // Attributes being created must be FeWizFedAttribModel instances for this cast to
            // succeed.
            attr = (FeWizFedAttribModel)vec.elementAt(i);
            attr.setEntity(newEnt);
            attr.setEntityName(newEnt.getName());
            attr.setDatastore(dsFed);

            attr.serverAction();
          }
          else
          {
            attr = (FeFedAttribModel)vec.elementAt(i);

            if (attr.isModified() || _bCopy)
            {
              // In copy mode a new FeWizFedAttribModel is built from the DK attribute and written
              // under the new entity, so the model held in the vector is not changed.
              if (_bCopy)
                attr = new FeWizFedAttribModel(attr.getDKAttr());
              attr.setEntity(newEnt);
              attr.setEntityName(newEnt.getName());
              attr.setDatastore(dsFed);

              ((FePropertyFedAttribModel)attr).serverUpdateAction();
            }            
          }
        }
        else
        {
          attr = (FeFedAttribModel)vec.elementAt(i);
          if (attr.isModified() || _bCopy)
          {
            if (_bCopy)
              attr = new FeWizFedAttribModel(attr.getDKAttr());
            attr.setEntity(newEnt);
            attr.setEntityName(newEnt.getName());
            attr.setDatastore(dsFed);
          
            ((FePropertyFedAttribModel)attr).serverUpdateAction();
          }
        }                
      }

      // Deletions apply only when editing in place; in copy mode delVector is ignored and its
      // attributes are not deleted.
      if (!_bCopy)
      {
        vlen = delVector.size();
        for (int i=0; i < vlen; i++)
        {
          attr = (FePropertyFedAttribModel)delVector.elementAt(i);
          attr.setEntity(newEnt);
          attr.setEntityName(newEnt.getName());
          attr.setDatastore(dsFed);
          ((FePropertyFedAttribModel)attr).setToBeDeleted(true);
          attr.serverAction();
        }
      }        
      // Mappings are updated for an in-place edit and created for a newly added copy.
      if (!_bCopy)
      {
        updateMappings(newEnt);                
      }
      else
      {
        createMappings(newEnt);        
      }        
    }
  }
  /** 
   *  update Mappings comment.
   */    
  public void updateMappings(DKEntityDefFed ent) throws DKException, Exception
  {
    FeWizFedEntityMappingModel mapModel = (FeWizFedEntityMappingModel)getMapModel();
    // The mapping model is pointed at the given entity before its update runs.
    mapModel.setEntity(ent);
    mapModel.serverUpdateAction();
  }
}
