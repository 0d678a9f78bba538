/*
 * Forwards large-object requests for a DD datastore to one of two extensions fetched from its
 * interior datastore, a server form or a client form, picked once in the constructor from the host
 * topology. At most one of the two fields is assigned, and each read method tests the server field
 * first and otherwise calls the client field. Writes are not forwarded: both add overloads, del
 * and both update overloads always throw a usage error, so through this class large objects can
 * only be retrieved, typed and sized.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKPidXDO;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLobDataDD;
import com.ibm.mm.sdk.internal.PLobExtDD;

import java.rmi.RemoteException;

public class PLobImpDD implements PLobExtDD, DKConstantDD, DKMessageIdDD
{
   private static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n" +
      "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * Set only when topologyHost reports 0; otherwise it stays null and every call goes to _client
    * instead.
    */
   private PLobExtDD                    _server = null;
   private com.ibm.mm.sdk.client.PLobImpDD   _client = null;
   private dkDatastore                  _ds;

   /**
    * ds must be a DKDatastoreDD, or the cast throws ClassCastException before any extension is
    * looked up. Both branches request the extension named "PLobImpDD"; only the cast, and so the
    * field it lands in, differs.
    */
   public PLobImpDD(dkDatastore ds) 
    throws DKException, RemoteException, Exception
   {
     dkDatastore bds = ((DKDatastoreDD)ds).get_interiorDatastore();
     // A result of 0 selects the server extension; any other value, for example 1, falls through
     // to the client extension.
     if (dkUtil.topologyHost("DD") == 0) {
       _server = (PLobExtDD)bds.getExtension("PLobImpDD");
     }
     else {
       _client = (com.ibm.mm.sdk.client.PLobImpDD)bds.getExtension("PLobImpDD");
     }
     _ds = ds;
   }

  public String getName()
    throws RemoteException, Exception
  {
    // Every forwarding method uses this same test, so the choice made in the constructor decides
    // the target of all later calls.
    if (_server != null) {
      return _server.getName();
    }
    else {
      return _client.getName();
    }
  }

  public void setName( String name )
    throws RemoteException, Exception
  {
    if (_server != null) {
      _server.setName(name);
    }
    else {
      _client.setName(name);
    }
  }

   // add and retrieve LOB object
   public void add(DKPidXDO pid, PLobDataDD data)
      throws RemoteException, Exception
   {
      // Fails on every call without touching either extension. The message is the text for id 341,
      // then the runtime class name, then " .add ", and 341 is also passed as the error code.
      throw new DKUsageError(  DKMessage.getMessage(341)
                                  + this.getClass().getName() + " .add ",
                                  341 );
   }

   public void add(String dataFormat, DKPidXDO pid, PLobDataDD data)
      throws RemoteException, Exception
   {
      throw new DKUsageError(  DKMessage.getMessage(341)
                                  + this.getClass().getName() + " .add ",
                                  341 );
   }

   public void retrieve(DKPidXDO pid, PLobDataDD data)
      throws RemoteException, Exception
   {
    if (_server != null) {
      _server.retrieve(pid,data);
    }
    else {
      _client.retrieve(pid,data);
    }
   }

   public void retrieve(String dataFormat, DKPidXDO pid, PLobDataDD data)
      throws RemoteException, Exception
   {
    if (_server != null) {
      _server.retrieve(dataFormat,pid,data);
    }
    else {
      _client.retrieve(dataFormat,pid,data);
    }
   }

   /**
    * Deletion is refused the same way as add and update, with error 341 and " .del " in the
    * message.
    */
   public void del(boolean objectOperation, DKPidXDO pid, PLobDataDD data)
      throws RemoteException, Exception
   {
      throw new DKUsageError(  DKMessage.getMessage(341)
                                  + this.getClass().getName() + " .del ",
                                  341 );
   }

   public void update(DKPidXDO pid, PLobDataDD data)
      throws RemoteException, Exception
   {
      throw new DKUsageError(  DKMessage.getMessage(341)
                                  + this.getClass().getName() + " .update ",
                                  341 );
   }

   public void update(String dataFormat, DKPidXDO pid, PLobDataDD data)
      throws RemoteException, Exception
   {
      throw new DKUsageError(  DKMessage.getMessage(341)
                                  + this.getClass().getName() + " .update ",
                                  341 );
   }

  // query attributes
   public String mimeType(DKPidXDO pid, PLobDataDD lobData)
      throws RemoteException, Exception
   {
    if (_server != null) {
      return _server.mimeType(pid,lobData);
    }
    else {
      return _client.mimeType(pid,lobData);
    }
   }

   /**
    * The size comes back as an int straight from the chosen extension, with no check or conversion
    * here.
    */
   public int getSize(DKPidXDO pid, PLobDataDD lobData)
      throws RemoteException, Exception
   {
    if (_server != null) {
      return _server.getSize(pid,lobData);
    }
    else {
      return _client.getSize(pid,lobData);
    }
   }

} // end of PLobImpDD
