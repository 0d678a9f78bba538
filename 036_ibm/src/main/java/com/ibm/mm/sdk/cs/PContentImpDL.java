/*
 * Routes content-definition operations for a DL datastore to one of two implementations taken from
 * its interior datastore. The constructor asks dkUtil.topologyHost where that interior datastore
 * lives and, for a result of 0, keeps the server-side extension, otherwise the client-side one, so
 * only one of _server and _client is assigned. Every method then forwards its call and arguments
 * unchanged to _server when it is set and to _client otherwise, returning whatever that
 * implementation returns.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkContentDef;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PContentExtDL;

import java.rmi.RemoteException;

public class PContentImpDL implements PContentExtDL, DKConstantDL, DKMessageIdDL
{
   /**
    * ds must be a DKDatastoreDL, since it is cast to reach the interior datastore; both extensions
    * are looked up under the same name, PContentImpDL.
    */
   public PContentImpDL(dkDatastore ds)
      throws DKException, RemoteException, Exception
   {
      dkDatastore interDs = ((DKDatastoreDL)ds).get_interiorDatastore();

      // on the server
      if ( dkUtil.topologyHost("DL", interDs.datastoreName())
                == 0 )
      {
         _server = (PContentExtDL)interDs.getExtension("PContentImpDL");
      }
      else // client
      {
         _client = (com.ibm.mm.sdk.client.PContentImpDL)interDs.getExtension("PContentImpDL");
      }
      _ds = ds;
   }

   public String getName()
      throws RemoteException, Exception
   {
      // A null _server sends the call to _client, which the constructor assigned in exactly that
      // case.
      if (_server != null)
         return _server.getName();
      else
         return _client.getName();
   }

   public void setName(String str)
      throws RemoteException, Exception
   {
      if (_server != null)
         _server.setName(str);
      else
         _client.setName(str);
   }

   public dkCollection listContentDef()
      throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return _server.listContentDef();
      else
         return _client.listContentDef();
   }

   public dkCollection listContentDef(String category)
      throws DKException, RemoteException, Exception
   {
      if (_server != null)
         return _server.listContentDef(category);
      else
         return _client.listContentDef(category);
   }

   public void addContentDef(dkContentDef objDef)
      throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.addContentDef(objDef);
      else
         _client.addContentDef(objDef);
   }

   public void updateContentDef(dkContentDef objDef)
      throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.updateContentDef(objDef);
      else
         _client.updateContentDef(objDef);
   }

   public void deleteContentDef(dkContentDef objDef)
      throws DKException, RemoteException, Exception
   {
      if (_server != null)
         _server.deleteContentDef(objDef);
      else
         _client.deleteContentDef(objDef);
   }

   private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n"
      + "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
      + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   /**
    * Set when the interior datastore is on the server; null otherwise.
    */
   private PContentExtDL _server = null;
   /**
    * Client-side counterpart, assigned only when the topology check did not return 0.
    */
   private com.ibm.mm.sdk.client.PContentImpDL _client = null;
   private dkDatastore _ds;
}
