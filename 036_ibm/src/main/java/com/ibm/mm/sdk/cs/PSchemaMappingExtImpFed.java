/*
 * Wraps a schema-mapping extension. Each constructor picks a PSchemaMappingExtFed delegate from
 * the result of dkUtil.topologyHost, and every interface method then forwards unchanged to that
 * delegate. A result of 0 loads the delegate class by name through reflection; any other value
 * constructs the client class directly. The wrapper also records the datastore and the last schema
 * mapping it was handed. copySM moves one mapping's fields and attribute list into another without
 * the delegate.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKAttrMappingFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PSchemaMappingExtFed;

import java.rmi.RemoteException;

/**
 * The PSchemaMappingExtImpFed class implements the PSchemaMappingExtFed interface.
 */
public class PSchemaMappingExtImpFed implements PSchemaMappingExtFed, DKConstantFed, DKMessageIdFed
{
  /**
   * Chosen once by a constructor and never replaced afterwards; every operation below goes through
   * it.
   */
  private PSchemaMappingExtFed _smExt = null;
  /**
   * Set to the outer datastore by the datastore constructor and by setDatastore; after the other
   * two constructors it stays null until setDatastore is called.
   */
  private dkDatastore _ds = null;
  /**
   * Holds the mapping most recently passed to setVariables or getVariables; it starts null.
   */
  private DKSchemaMappingFed _sm = null;

  /**
   * Creates a new PSchemaMappingExtImpFed.
   *
   * @exception  DKException
   * @exception  RemoteException
   * @exception  Exception
   */
  public PSchemaMappingExtImpFed()
    throws DKException, RemoteException, Exception
  {
    // 0: the extension is hosted on the server side
    if (dkUtil.topologyHost("FED") == 0) {
      _smExt = (PSchemaMappingExtFed)Class.forName("com.ibm.mm.sdk.server.PSchemaMappingExtImpFed").newInstance();
    } else {
      _smExt = new com.ibm.mm.sdk.client.PSchemaMappingExtImpFed();
    }
  }

  /**
   * Creates a new PSchemaMappingExtImpFed.
   *
   * @param interiorDs
   * @exception  DKException
   * @exception  RemoteException
   * @exception  Exception
   */
  public PSchemaMappingExtImpFed(dkDatastore interiorDs)
    throws DKException, RemoteException, Exception
  {
    // The argument must be a DKDatastoreFed or this cast throws ClassCastException; the delegate
    // gets the interior datastore, while _ds keeps the outer one.
    dkDatastore ds = ((DKDatastoreFed)interiorDs).get_interiorDatastore();

    // Unlike the no-argument constructor, the topology check here is made for this datastore's
    // name.
    if (dkUtil.topologyHost("FED", interiorDs.datastoreName()) == 0) {
      _smExt = (PSchemaMappingExtFed)Class.forName("com.ibm.mm.sdk.server.PSchemaMappingExtImpFed").newInstance();
      // The reflected class is built with its no-argument constructor, so the datastore is
      // supplied afterwards; the client class takes it in its constructor instead.
      _smExt.setDatastore(ds);
    } else {

      _smExt = new com.ibm.mm.sdk.client.PSchemaMappingExtImpFed(ds);
    }

    this._ds = interiorDs;
    this._sm = null;
  }

  /**
   * 
   * @param str
   * @exception  DKException
   * @exception  RemoteException
   * @exception  Exception
   */
  public PSchemaMappingExtImpFed(String str)
    throws DKException, RemoteException, Exception
  {
    // Selects the delegate the same way as the no-argument constructor; str is not passed on.
    if (dkUtil.topologyHost("FED") == 0) {
      _smExt = (PSchemaMappingExtFed)Class.forName("com.ibm.mm.sdk.server.PSchemaMappingExtImpFed").newInstance();
    } else {
      _smExt = new com.ibm.mm.sdk.client.PSchemaMappingExtImpFed();
    }
  }

  public String getName()
    throws DKException, RemoteException, Exception
  {
    return this._smExt.getName();
  }

  public void setName(String name)
    throws DKException, RemoteException, Exception
  {
    this._smExt.setName(name);
  }

  public void retrieve()
    throws DKException, RemoteException, Exception
  {
    this._smExt.retrieve();
  }

  public void add()
    throws DKException, RemoteException, Exception
  {
    this._smExt.add();
  }

  public void update()
    throws DKException, RemoteException, Exception
  {
    this._smExt.update();
  }

  public void del()
    throws DKException, RemoteException, Exception
  {
    this._smExt.del();
  }

  public void setVariables(DKSchemaMappingFed sm)
    throws DKException, RemoteException, Exception
  {
    this._sm = sm;
    this._smExt.setVariables(sm);
  }

  public void getVariables(DKSchemaMappingFed sm)
    throws DKException, RemoteException, Exception
  {
    this._sm = sm;
    this._smExt.getVariables(sm);
  }

  public void setAttrVariables(DKAttrMappingFed attr)
    throws DKException, RemoteException, Exception
  {
    this._smExt.setAttrVariables(attr);
  }

  public void getAttrVariables(DKAttrMappingFed attr)
    throws DKException, RemoteException, Exception
  {
    this._smExt.getAttrVariables(attr);
  }

  /**
   * This records the datastore here and passes it on to the delegate.
   */
  public void setDatastore(dkDatastore ds)
  {
    this._ds = ds;
    this._smExt.setDatastore(ds);
  }

  public void retrieveAttr()
    throws DKException, RemoteException, Exception
  {
    this._smExt.retrieveAttr();
  }

  public void addAttr()
    throws DKException, RemoteException, Exception
  {
    this._smExt.addAttr();
  }

  public void mergeMnMapping()
    throws DKException,   Exception,RemoteException
  {
    this._smExt.mergeMnMapping();
  }

  // Copies the fields of sm_1 into sm and moves sm_1's attribute mappings over to sm
  public void copySM(DKSchemaMappingFed sm_1, DKSchemaMappingFed sm)
  {
    sm._name = sm_1._name;
    sm._serverName =sm_1._serverName;
    sm._serverType = sm_1._serverType; 
    sm._entityName = sm_1._entityName;  
    sm._mappedEntityName = sm_1._mappedEntityName;   
    sm._mappedEntityDesc = sm_1._mappedEntityDesc;   
    sm._mappedEntityType = sm_1._mappedEntityType;
 
    sm._assocMappedEntityName = sm_1._assocMappedEntityName;
    sm._assocEntityName = sm_1._assocEntityName;
    sm._assocServerName = sm_1._assocServerName;    
    
    //copy attribute mappings into schema mapping
    sm._mapping.removeAllElements();
    // sm was cleared just above, so after this loop it holds exactly sm_1's entries in the same
    // order; the same element objects are added, not copies, so 3 entries in sm_1 and 2 in sm
    // leave sm with those 3.
    for( int i = 0; i < sm_1._mapping.size(); i++ )  {  
       sm._mapping.addElement((DKAttrMappingFed)sm_1._mapping.elementAt(i));
    }
    // Clearing the source only after the loop lets every entry be read first; in the example, sm_1
    // ends with 0 entries.
    sm_1._mapping.removeAllElements();
  }

}
