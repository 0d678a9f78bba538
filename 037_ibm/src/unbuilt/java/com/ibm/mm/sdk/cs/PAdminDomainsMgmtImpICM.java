/*
 * Gives one object for managing administrative domains of an ICM datastore and sends each call to
 * either a server extension on the same host or a client-side implementation. The constructor asks
 * the topology which host runs the interior datastore, fetches the matching delegate under the
 * extension name PAdminDomainsMgmt, and stores the outer datastore. Each method then routes on
 * whether _server is set. Domain definitions returned by listAdminDomains and retrieve are bound
 * to the outer datastore before the caller sees them.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.dkAbstractAdminDomainDef;
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PAdminDomainsMgmt;

/**
 * PAdminDomainsMgmtImpICM is an implementation class  
 * that provides the administrative domain management
 * functionality for ICM servers. When running on the same
 * host as the datastore it delegates to the server-side extension,
 * otherwise it delegates to the implementation in the
 * com.ibm.mm.sdk.client package.
 */

public class PAdminDomainsMgmtImpICM implements
				     PAdminDomainsMgmt 
{
  /**
   * Creates the appropriate server side or client side
   * implementation, depending on where the interior datastore runs.
   */ 
  public PAdminDomainsMgmtImpICM(dkDatastore ds)
    throws  java.rmi.RemoteException,
            java.lang.Exception
  {
    // SET the datastore handle
    dkDatastore tds = ((DKDatastoreICM) ds).
      get_interiorDatastore();

    // WHERE are we running?
    int ihost = dkUtil.
      topologyHost("ICM",
                   tds.datastoreName());

    // WHICH host? (0 means the same host)
    if (ihost == 0)
      _server = (PAdminDomainsMgmt) tds.getExtension("PAdminDomainsMgmt");  
    else
      _client = (com.ibm.mm.sdk.client.PAdminDomainsMgmtImpICM) tds.getExtension("PAdminDomainsMgmt");

    // The outer datastore, not the interior tds, is what each returned definition will point at.
    _ds = ds;
  }

  ////////////////////////////////////////////////////////////////////////////
  //
  // Overload methods of PExtension class.  
  //
  ////////////////////////////////////////////////////////////////////////////

  public
  java.lang.String getName() throws java.rmi.RemoteException, java.lang.Exception
  {
    if (_server != null)
      return _server.getName();
    else  
      return _client.getName();
  }

  /**
   * Only the chosen delegate stores the name; this class passes it through.
   */
  public
  void setName(String dsName) throws java.rmi.RemoteException, java.lang.Exception
  {
    if (_server != null)
      _server.setName(dsName);
    else
      _client.setName(dsName);
  } 

  ////////////////////////////////////////////////////////////////////////////
  //
  // Overload methods of dkAdminDomainMgmt extension class.  
  //
  ////////////////////////////////////////////////////////////////////////////

  public 
  dkCollection listAdminDomains()
    throws  java.rmi.RemoteException,
            DKException,
            java.lang.Exception 
  {
    dkCollection coll = null;
    
    // _server is non-null only when topologyHost returned 0; in every other case the call goes to
    // _client.
    if (_server != null) {
      coll = _server.listAdminDomains();
      
      // Elements are cast to DKAdminDomainDefICM while walking the collection, so a definition of
      // another type throws ClassCastException here.
      dkIterator iter = coll.createIterator();

      while (iter.more())  {
        DKAdminDomainDefICM ad = (DKAdminDomainDefICM) iter.next();
        // Each definition in the returned collection is changed in place to use _ds, and the
        // collection itself is returned.
        ad.setDatastore(_ds);
      }
    } else {
      // Same walk as the server branch, so both routes give definitions bound to the same outer
      // datastore.
      coll = _client.listAdminDomains();

      dkIterator iter = coll.createIterator();

      while (iter.more())  {
        DKAdminDomainDefICM ad = (DKAdminDomainDefICM) iter.next();
        ad.setDatastore(_ds);
      }
    }    
    return coll;
  }

  /**
   * Names come back straight from the delegate, with no binding step.
   */
  public 
  java.lang.String[] listAdminDomainNames()
    throws  java.rmi.RemoteException,
            DKException,
            java.lang.Exception 
  {
    String[] names = null;
    
    if (_server != null)
      names = _server.listAdminDomainNames();
    else
      names = _client.listAdminDomainNames();
    
    return names; 
  }
    
  /**
   * add, del and update forward the argument unchanged; duplicate or missing domains surface as
   * the delegate's DKAlreadyExistException or DKNotExistException.
   */
  public 
  void add(dkAdminDomainDef domain)
    throws  java.rmi.RemoteException,
    DKAlreadyExistException,
    DKException,
    java.lang.Exception 
  {
    if (_server != null)
      _server.add(domain);
    else
      _client.add(domain);
  }

  public 
  void del(java.lang.String domain_name)
    throws  java.rmi.RemoteException,
    DKNotExistException,
    DKException, 
    java.lang.Exception 
  {
    if (_server != null)
      _server.del(domain_name);
    else
      _client.del(domain_name);
  }


  public 
  void update(dkAdminDomainDef domain)
    throws  java.rmi.RemoteException,
    DKAlreadyExistException, 
    DKException,
    java.lang.Exception 
  {
    if (_server != null)
      _server.update(domain);
    else
      _client.update(domain);
  }

  /**
   * Whatever the delegate returns must be a DKAdminDomainDefICM, or the cast fails before binding.
   */
  public dkAdminDomainDef retrieve(java.lang.String name)
    throws  java.rmi.RemoteException,
    DKNotExistException, 
    DKException,
    java.lang.Exception
  {
    dkAbstractAdminDomainDef domain = null;
 
    if (_server != null)
      domain = (DKAdminDomainDefICM) _server.retrieve(name);
    else
      domain = (DKAdminDomainDefICM) _client.retrieve(name);
     
    // One binding call after the branch covers both routes.
    domain.setDatastore(_ds);    

    return domain;
  }

  /**
   * Forwards the name and returns the delegate's numeric ID unchanged.
   */
  public 
  int getIDfromName(java.lang.String name)
    throws  DKException,
            java.lang.Exception
  {
    if (_server != null)
      return  _server.getIDfromName(name);
    else
      return  _client.getIDfromName(name);
  }

  ///////////////////////////////////////////////////////////////////////
  // Private instance variables  
  ///////////////////////////////////////////////////////////////////////
    
  private dkDatastore _ds = null;
  /**
   * Only one of these two delegates is ever assigned, in the constructor, and no method reassigns
   * either.
   */
  private PAdminDomainsMgmt _server = null;
  private com.ibm.mm.sdk.client.PAdminDomainsMgmtImpICM _client = null;  

  private static final String copyright =
    "Contoso Enterprise Information Portal for Multiplatforms V8.1"
    + " (program number 5724-B43)\n"
    + "(c) Copyright Contoso Ltd. 1998,2002.\n\n"
    + "Licensed Materials - Property of Contoso\n"
    + "All Rights Reserved\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with Contoso Ltd.";
}
