package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAttrMappingFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.server.DKDatastoreFed;
import com.ibm.mm.sdk.server.PSchemaMappingExtImpFed;

import java.rmi.RemoteException;

/**
 * RMI object whose calls all go to the PSchemaMappingExtImpFed found in setDatastore, and that
 * includes getName and setName.
 */
public class PRemoteSchemaMappingExtImpFed   extends java.rmi.server.UnicastRemoteObject 
  implements PRemoteSchemaMappingExtFed, DKConstantFed
{
  private DKRemoteDatastoreImpFed    _ds = null;
  private DKDatastoreFed          _dsFed = null;
  private PSchemaMappingExtImpFed    _smExt = null;
  private String                  _extName = "PRemoteSchemaMappingExtImpFed"; 


  public PRemoteSchemaMappingExtImpFed() throws DKException, RemoteException, Exception
  {
    // _ds already starts as null. Every other method needs setDatastore to have run first.
    _ds = null;
  }


  //////////////////////////////////////////////////////
  // setDatastore:
  //   set the datastore implementor
  //
  // Parameters: 
  //   ds  - the dkRemoteDatastore object
  //
  // Returns:
  //   none
  //
  //////////////////////////////////////////////////////

  // throws: DKException, RemoteException, Exception
  public void setDatastore(dkRemoteDatastore ds)
  throws DKException, RemoteException, Exception
  {
    _ds = (DKRemoteDatastoreImpFed)ds;
    _dsFed = (DKDatastoreFed)_ds.get_Datastore();
    // The order matters: the federated datastore comes from the remote one, and the extension from
    // that datastore. Another dkRemoteDatastore implementation fails the cast with
    // ClassCastException.
    _smExt = (PSchemaMappingExtImpFed)_dsFed.getExtension("PSchemaMappingExtImpFed");
  }


  //////////////////////////////////////////////////////
  // getDatastore:
  //   get the datastore implementor
  //
  // Parameters: 
  //   None
  //
  // Returns:
  //   dkRemoteDatastore - the dkRemoteDatastore object
  //
  //////////////////////////////////////////////////////

  // throws: DKException, RemoteException, Exception
  public dkRemoteDatastore getDatastore()
  throws DKException, RemoteException, Exception
  {
    return (dkRemoteDatastore)_ds;
  }


  //////////////////////////////////////////////////////
  // getName:
  //   returns the name of the object, implementor's name
  //
  // Parameters: 
  //   None
  //
  // Returns:
  //   String - the name of the object
  //
  //////////////////////////////////////////////////////

  // throws: DKException, RemoteException, Exception
  public String getName()
  throws DKException, RemoteException, Exception
  {
    // The name is read from the server extension, not from a field of this object, so calling this
    // before setDatastore throws NullPointerException.
    return _smExt.getName();
  }


  //////////////////////////////////////////////////////
  // setName:
  //   set the name of the object
  //
  // Parameters: 
  //   name - the name string
  //
  // Returns:
  //   none
  //
  //////////////////////////////////////////////////////

  // throws: DKException, RemoteException, Exception
  public void setName(String name)
  throws DKException, RemoteException, Exception
  {
    // Renames the server extension itself, not this remote object.
    _smExt.setName(name);
  }

  public void retrieve()
  throws DKException, RemoteException, Exception
  {
    _smExt.retrieve();
  }

  public void add()
  throws DKException, RemoteException, Exception
  {
    _smExt.add();
  }

  public void update()
  throws DKException, RemoteException, Exception
  {
    _smExt.update();
  }

  public void del()
  throws DKException, RemoteException, Exception
  {
    _smExt.del();
  }

  ////////////////////////////////////////////////////////////////
  // setVariables
  //   set schema mapping variables into the shadow class
  //
  // Parameters:
  //   schema - DKSchemaMappingFed
  //
  // Returns: 
  //   void
  //
  // Exceptions:
  //   DKException
  //   RemoteException
  //
  ///////////////////////////////////////////////////////////////////

  // throws DKException,
  //        RemoteException 
  public void setVariables(DKSchemaMappingFed schema)
  throws DKException,
         RemoteException
  {
    // The extension is attached to the schema object before its values are copied, so the mapping
    // already refers to the server-side extension when setVariables runs.
    schema.setExtension(_smExt);
    _smExt.setVariables(schema);
  }


  ////////////////////////////////////////////////////////////////
  // getVariables
  //   get schema mapping variables from the shadow class
  //
  // Parameters:
  //   schema - DKSchemaMappingFed
  //
  // Returns:
  //   DKSchemaMappingFed
  //
  // Exceptions:
  //   DKException
  //   RemoteException
  //
  ///////////////////////////////////////////////////////////////////

  // throws DKException,
  //        RemoteException 
  public DKSchemaMappingFed getVariables(DKSchemaMappingFed schema)
  throws DKException,
         RemoteException
  {
    schema.setExtension(_smExt);
    _smExt.getVariables(schema);
    // The values are filled into the argument itself, and that same object is returned.
    return schema;
  }

  public void setAttrVariables(DKAttrMappingFed attr)
  throws DKException, RemoteException
  {
    // Same order as setVariables: attach the extension first, then copy the values.
    attr.setExtension(_smExt);
    _smExt.setAttrVariables(attr);
  }

  public void getAttrVariables(DKAttrMappingFed attr)
  throws DKException, RemoteException
  {
    // The extension is attached first here too. The values are filled into the argument, since
    // this method returns nothing.
    attr.setExtension(_smExt);
    _smExt.getAttrVariables(attr);
  }

  public void retrieveAttr()
  throws DKException, RemoteException, Exception
  {
    _smExt.retrieveAttr();
  }

  public void addAttr()
  throws DKException, RemoteException, Exception
  {
    _smExt.addAttr();
  }

  public void mergeMnMapping()
  throws DKException, Exception, RemoteException
  {
    _smExt.mergeMnMapping();
  }

  private static final String copyright = 
    "\n\n" +      
    "Licensed Materials - Property of Acme Software\n" +
    "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Acme Software 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +      
    "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

}
