/*
 * Manages federated server definitions by forwarding each request to the inherited _admFed object.
 * Name lookups come back from _admFed as a Vector of strings and are copied into new String
 * arrays. listServers turns each name from list() into a full definition through get(). add, get,
 * update and remove each make one call on _admFed with their argument unchanged, and any exception
 * from that call reaches the caller as is.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminFed;

import java.io.Serializable;
import java.util.Vector;

public class DKServerMgmtImpFed
  extends dkSysAdminImpFed
  implements DKConstant, DKConstantFed, Serializable
{
  /**
   * Makes one list call and then one get call per returned name, so the collection holds
   * definitions in the order list() gave the names. No names gives an empty collection.
   */
  dkCollection listServers()
    throws DKException, Exception
  {
    DKSequentialCollection coll = new DKSequentialCollection();

    String[] str = list();
    for (int i =0; i< str.length; i++ )
    {
      coll.addElement(get(str[i]));
    }
    return coll;
  }

  String[] list()
    throws DKException, Exception
  {
    Object[] o = null;
    // Each element is cast to String, so a non-String entry in the Vector raises
    // ClassCastException before any array is returned; an empty Vector gives a zero-length array.
    Vector v = _admFed.listServers();
    String[] str = new String[v.size()];
    for (int i = 0; i < v.size(); i++)
    {
      str[i] = new String((String)v.elementAt(i));
    }
    return str;
  }

  String[] listByType(String serverType)
    throws DKException, Exception
  {
    Object[] o = null;
    // Uses the same copy as list(), limited to the names _admFed returns for the given type.
    Vector v = _admFed.listServersByType( serverType);
    String[] str = new String[v.size()];
    for (int i = 0; i < v.size(); i++)
    {
      str[i] = new String((String)v.elementAt(i));
    }
    return str;

  }

  void add(DKServerMapDefFed serverMapDef)
    throws DKException, Exception
  {
    _admFed.addServer( serverMapDef );
  }

  DKServerMapDefFed get(String serverName)
    throws DKException, Exception
  {
    return _admFed.getServer( serverName );
  }

  void update(DKServerMapDefFed serverMapDef)
    throws DKException, Exception
  {
  	_admFed.updateServer( serverMapDef );
  }

  void remove(String serverName)
    throws DKException, Exception
  {
    _admFed.removeServer( serverName );
  }


  /**
   * Unlike the name lookups, this returns the collection from _admFed directly, without copying
   * it.
   */
  dkCollection listAssocSearchServers(String name)
    throws DKException, Exception
  {
    return _admFed.listAssocSearchServers( name );
  }

  String[] listAssocBackendServerNames(String name)
    throws DKException, Exception
  {
    // Copies the names returned for the given name into a new array, one slot per Vector element.
    Vector v = _admFed.listAssocBackendServerNames( name );
    String[] str = null;
    str = new String[v.size()];
    for (int i = 0; i < v.size(); i++)
    {
      str[i] = new String((String)v.elementAt(i));
    }
    return str;
  }

  String[] listAllAssocSearchServerNames()
    throws DKException, Exception
  {
    Object[] o = null;
    Vector v = _admFed.listAllAssocSearchServerNames();
    String[] str = new String[v.size()];
    for (int i = 0; i < v.size(); i++)
    {
      str[i] = new String((String)v.elementAt(i));
    }
    return str;

  }


  /**
   * Forwards the backend and search server names to _admFed in that order; disassocSearchServer
   * takes the same pair in the same order.
   */
  void assocSearchServer(String backendServerName, String searchServerName)
    throws DKException, Exception
  {
    _admFed.assocSearchServer(backendServerName, searchServerName );
  }

  void disassocSearchServer(String backendServerName, String searchServerName)
    throws DKException, Exception
  {
      _admFed.disassocSearchServer(backendServerName, searchServerName );
  }


  // --------------------
  // *** constructors ***
  // --------------------

  DKServerMgmtImpFed( PDSAdminFed admFed )
    throws DKException, Exception
  {
    // Hands admFed to dkSysAdminImpFed; every method above works through the inherited _admFed.
    super(admFed);
  }

  private static final String copyright =
           "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
