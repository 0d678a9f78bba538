/*
 * Declares remote operations for a datastore definition that covers entities and attributes only,
 * with no search-criteria members. Entities can be listed as definitions or as names, and their
 * attributes are listed per entity name, while listAttrs, addAttr and delAttr work on attributes
 * without an entity. Every method declares java.lang.Exception and java.rmi.RemoteException.
 */
package com.ibm.mm.sdk.remote;

public interface PRemoteDatastoreDefV4
        extends dkRemoteDSExtension
{
  /**
   * Because it is an interface field, this text is implicitly public, static and final, and any
   * implementing class inherits it.
   */
  public static final String copyright =
    "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)"+"\n"+
    "(c) Copyright IBM Corp. 1998,2002."+"\n"+
    "\n"+
    "Licensed Materials - Property of IBM"+"\n"+
    "All Rights Reserved"+"\n"+
    "US Government Users Restricted Rights -"+"\n"+
    "Use, duplication or disclosure restricted by GSA ADP Schedule"+"\n"+
    "Contract with IBM Corporation";

  /**
   * The name accessors do not list DKException, unlike the other members.
   */
  public java.lang.String getName()
    throws java.rmi.RemoteException, java.lang.Exception;

  public void setName(java.lang.String name)
    throws java.rmi.RemoteException, java.lang.Exception;

  public void setDatastore(dkRemoteDatastore ds)
    throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  public dkRemoteDatastore getDatastore()
    throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  public com.ibm.mm.sdk.common.dkEntityDef getEntity(java.lang.String entityName)
    throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  public com.ibm.mm.sdk.common.dkCollection listEntities()
    throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  public java.lang.String[] listEntityNames()
    throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  /**
   * Returns the attributes of one named entity, either as a collection or as names.
   */
  public com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String entityName)
    throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  public java.lang.String[] listEntityAttrNames(java.lang.String entityName)
    throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  public void add(com.ibm.mm.sdk.common.dkEntityDef entity)
    throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  public void del(com.ibm.mm.sdk.common.dkEntityDef entity)
    throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  /**
   * These attribute members take no entity; the add and del methods take a dkAttrDef.
   */
  public com.ibm.mm.sdk.common.dkCollection listAttrs()
    throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  public java.lang.String[] listAttrNames()
    throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  public void addAttr(com.ibm.mm.sdk.common.dkAttrDef attr)
    throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

  public void delAttr(com.ibm.mm.sdk.common.dkAttrDef attr)
    throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
}
