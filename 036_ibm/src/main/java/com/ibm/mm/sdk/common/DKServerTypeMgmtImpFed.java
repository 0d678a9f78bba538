/*
 * Manages federated server type definitions by forwarding each call to the inherited _admFed
 * object. list copies the type names from a Vector into a String array. listServerTypes builds
 * full definitions by calling get once per name. add, update, get and remove pass their argument
 * straight through.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminFed;

import java.io.Serializable;
import java.util.Vector;

public class DKServerTypeMgmtImpFed
  extends dkSysAdminImpFed
  implements DKConstant, DKConstantFed, Serializable
{
  String[]  list()
    throws DKException, Exception
  {
    Object[] o = null;
    Vector v = _admFed.listServerTypes();
    // An empty Vector gives a zero-length array; a non-String element raises ClassCastException.
    String[] str = new String[v.size()];
    for (int i = 0; i < v.size(); i++)
    {
      str[i] = new String((String)v.elementAt(i));
    }
    return str;

  }
  dkCollection listServerTypes()
    throws DKException, Exception
  {
    DKSequentialCollection coll = new DKSequentialCollection();

    // The collection follows the order of names from list(), and each name costs a separate
    // getServerType call on _admFed.
    String[] str = list();
    for (int i =0; i< str.length; i++ )
    {
      coll.addElement(get(str[i]));
    }
    return coll;
  }

  void add(DKServerTypeDefFed serverTypeDef)
    throws DKException, Exception
  {
  	_admFed.addServerType( serverTypeDef);
  }

  void update(DKServerTypeDefFed serverTypeDef)
    throws DKException, Exception
  {
  	_admFed.updateServerType(serverTypeDef);
  }

  DKServerTypeDefFed get(String serverTypeName)
    throws DKException, Exception
  {
  	return _admFed.getServerType(serverTypeName);
  }

  void remove(String serverTypeName)
    throws DKException, Exception
  {
  	_admFed.removeServerType(serverTypeName);
  }

  //--------------------------------

  DKServerTypeMgmtImpFed( PDSAdminFed admFed )
    throws DKException, Exception
  {
    // Hands admFed to dkSysAdminImpFed, whose _admFed every method here uses.
    super(admFed);
  }

  private static final String copyright =
           "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
