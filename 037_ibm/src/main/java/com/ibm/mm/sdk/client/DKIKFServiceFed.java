/*
 * Abstract IKF service for the federated client, extending the shared service base, whose static
 * create method returns the concrete class of the same name in the impl package. Subclasses supply
 * the server task accessors, running that task on serializable data, and the library lookup.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFLibrary;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTask;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTaskException;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTaskNotSetException;

import java.io.Serializable;
import java.rmi.RemoteException;

public abstract class DKIKFServiceFed
  extends dkAbstractService
  implements DKIKFService
{
  /**
   * @throws DKException
   */
  public DKIKFServiceFed() throws DKException,Exception
  {
    super();
  }
  
  public static DKIKFServiceFed create()
         throws DKException, RemoteException, Exception
  {
    // Callers obtain the implementation only through this factory, typed as the abstract class, so
    // they do not depend on the impl package.
    return (DKIKFServiceFed) new com.ibm.mm.sdk.client.impl.DKIKFServiceFed();
  }
  
  public abstract void setServerTask(DKIKFServerTask serverTask);
  public abstract DKIKFServerTask getServerTask();
  /**
   * The declared exceptions keep the case of no server task being set apart from a failure raised
   * by the task itself.
   */
  public abstract Serializable runServerTask(Serializable data) 
                                throws DKIKFServerTaskNotSetException,DKIKFServerTaskException;
  public abstract DKIKFLibrary getLibrary();
  
  private static final String sccsid = "com/ibm/mm/sdk/client/DKIKFServiceFed.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.9 02/01/21 10:33:31 @(#)";
  private static final String copyright = "Licensed Materials - Property of Acme Vendor\nAcme Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Vendor 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Vendor\n"; 

}
