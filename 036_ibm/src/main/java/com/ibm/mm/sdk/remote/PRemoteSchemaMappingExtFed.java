/*
 * Declares the remote operations a client uses to drive a server-side schema mapping extension.
 * The no-argument retrieve, add, update, del, retrieveAttr, addAttr and mergeMnMapping calls take
 * no data of their own. In PRemoteSchemaMappingExtImpFed they act on state held by the server
 * extension, which setVariables and setAttrVariables fill first and getVariables and
 * getAttrVariables read back.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAttrMappingFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;

import java.rmi.RemoteException;

public interface PRemoteSchemaMappingExtFed extends dkRemoteDSExtension 
{

  public String getName()
  throws DKException, RemoteException, Exception;

  public void setName(String extName)
  throws DKException, RemoteException, Exception;


  /**
   * Takes no key; in PRemoteSchemaMappingExtImpFed it acts on whatever the last setVariables call
   * placed in the server extension.
   */
  public void retrieve()
  throws DKException, RemoteException, Exception;

  public void add()
  throws DKException, RemoteException, Exception;

  public void update()
  throws DKException, RemoteException, Exception;

  public void del()
  throws DKException, RemoteException, Exception;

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
         RemoteException;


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
         RemoteException;

  /**
   * Attribute-level counterpart of setVariables; in PRemoteSchemaMappingExtImpFed it also attaches
   * the server extension to the attribute.
   */
  public void setAttrVariables(DKAttrMappingFed attr)
  throws DKException, RemoteException;

  public void getAttrVariables(DKAttrMappingFed attr)
  throws DKException, RemoteException;

  public void retrieveAttr()
  throws DKException, RemoteException, Exception;

  public void addAttr()
  throws DKException, RemoteException, Exception;

  /**
   * Declared like the other server-side actions, with no parameters and no return value.
   */
  public void mergeMnMapping()
  throws DKException, Exception, RemoteException;

}
