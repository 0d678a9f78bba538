/*
 * Manages admin domain definitions for a federated datastore by handing each call to one of two
 * delegates, both obtained as the "PAdminDomainsMgmt" extension of the interior datastore: a
 * server-side PAdminDomainsMgmt or a client-side PAdminDomainsMgmtImpFed. The constructor picks
 * the delegate once. Every method then tests _server first and otherwise uses _client, so only the
 * delegate chosen at construction is ever called. Before they are returned, definitions from
 * listAdminDomains and retrieve are bound to the datastore that was passed to the constructor.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKAdminDomainDefFed;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PAdminDomainsMgmt;

public class PAdminDomainsMgmtImpFed
implements PAdminDomainsMgmt
{
  public PAdminDomainsMgmtImpFed(dkDatastore ds)
    throws java.rmi.RemoteException, Exception
  {
    // The cast throws ClassCastException unless ds is a DKDatastoreFed. The topology check and the
    // extension lookup both use its interior datastore, not ds itself.
    DKDatastoreFed ids = (DKDatastoreFed)ds;
    dkDatastore ids1 = ids.get_interiorDatastore();

    // topology host 0 selects the server extension, anything else the client one
    int retCode = dkUtil.topologyHost("FED", ids1.datastoreName());
    // Only one of the two delegate fields is assigned here. The other keeps its null initializer,
    // which is what the null test in every method relies on to pick a branch.
    if (retCode == 0) {
      _server = (PAdminDomainsMgmt)ids1.getExtension("PAdminDomainsMgmt");
    }
    else {
      _client = (com.ibm.mm.sdk.client.PAdminDomainsMgmtImpFed)ids1.getExtension("PAdminDomainsMgmt");
    }
    // Kept so that returned domain definitions are bound to the outer datastore rather than to the
    // interior one used for the lookup.
    this._ds = ds;
  }

  public String getName() throws java.rmi.RemoteException, Exception
  {
    if (_server != null) {
      return _server.getName();
    } else {
      return _client.getName();
    }
  }

  public void setName(String name)
    throws java.rmi.RemoteException, Exception
  {
    if (_server != null) {
      _server.setName(name);
    } else {
      _client.setName(name);
    }
  }

  public dkCollection listAdminDomains()
    throws java.rmi.RemoteException, DKException, Exception
  {
    dkCollection adminDomains = null;
    dkIterator itr = null;
    DKAdminDomainDefFed ad = null;

    if (_server != null) {
      adminDomains =  _server.listAdminDomains();
      // Each element must be a DKAdminDomainDefFed or the cast fails. The delegate's own
      // collection is returned, with each element's datastore set during this loop.
      itr = adminDomains.createIterator();
      while (itr.more()) {
        ad = (DKAdminDomainDefFed)itr.next();
        ad.setDatastore(_ds);
      }
      return adminDomains;
    } else {
      adminDomains = _client.listAdminDomains();
      itr = adminDomains.createIterator();
      while (itr.more()) {
        ad = (DKAdminDomainDefFed)itr.next();
        ad.setDatastore(_ds);
      }
      return adminDomains;
    } 
  }

  public String[] listAdminDomainNames()
    throws java.rmi.RemoteException, DKException, Exception
  {
    if (_server != null) {
      return _server.listAdminDomainNames();
    } else {
      return _client.listAdminDomainNames();
    }
  }

  public void add(dkAdminDomainDef ad)
    throws java.rmi.RemoteException, DKAlreadyExistException, DKException, Exception
  {
    if (_server != null) {
      _server.add(ad);
    } else {
      _client.add(ad);
    }
  }

  public void del(String name)
    throws java.rmi.RemoteException, DKNotExistException, DKException, Exception
  {
    if (_server != null) {
      _server.del(name);
    } else {
      _client.del(name);
    }
  }

  public void update(dkAdminDomainDef ad)
              throws java.rmi.RemoteException, DKAlreadyExistException, 
                     DKException, Exception
  {
    if (_server != null) {
      _server.update(ad);
    } else {
      _client.update(ad);
    }
  }

  public dkAdminDomainDef retrieve(String name)
    throws java.rmi.RemoteException, DKNotExistException,
    DKException, Exception
  {
    DKAdminDomainDefFed ad;

    if (_server != null) {
      ad = (DKAdminDomainDefFed)_server.retrieve(name);
    } else {
      ad = (DKAdminDomainDefFed)_client.retrieve(name);
    }
    // Shared by both branches, so a retrieved definition carries _ds just like the ones from
    // listAdminDomains.
    ad.setDatastore(_ds);
    return ad;
  }

  public String retrieveName(int id) throws DKException, Exception {
    if (_server != null) {
      return _server.retrieveName(id);
    } else {
      return _client.retrieveName(id);
    }
  }

  public int getIDfromName(String name) throws DKException, Exception {
    if (_server != null) {
      return _server.getIDfromName(name);
    } else {
      return _client.getIDfromName(name);
    }
  }

  /**
   * The wrapper datastore given to the constructor, which listAdminDomains and retrieve attach to
   * the definitions they return.
   */
  private dkDatastore _ds=null;
  private PAdminDomainsMgmt _server=null;
  private com.ibm.mm.sdk.client.PAdminDomainsMgmtImpFed _client=null;

  private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

} // end of PAdminDomainsMgmtImpFed
