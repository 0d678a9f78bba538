package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFLibrary;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTask;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTaskException;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTaskNotSetException;
import com.ibm.mm.sdk.server.impl.DKIKFServiceFedModel;

import java.io.Serializable;

/**
 * DKIKFServiceFed is the IKF component within the federated server.
 **/

public abstract class DKIKFServiceFed extends dkAbstractService 
                                      implements DKIKFService
{

   private static final String sccsid = "com/ibm/mm/sdk/server/DKIKFServiceFed.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.8 02/01/21 10:32:17 @(#)";
   private static final String copyright =
"Licensed Materials - Property of Acme\n" +
"Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
"(c) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with Acme Ltd.\n" ;

   // -------------------------------------------------------------------
   // Constructor
   // -------------------------------------------------------------------

   public DKIKFServiceFed() throws DKException, Exception
   {
   }

   // -------------------------------------------------------------------
   // Static Methods
   // -------------------------------------------------------------------

   public static DKIKFServiceFed create() throws DKException, Exception
   {
      // create() is the only place that names the concrete model class; callers hold the abstract
      // type. The constructor here does no work, so all service state, including the server task
      // later read by runServerTask, lives in that subclass. Both constructors declare DKException
      // and Exception, so callers of create() must handle both.
      return new DKIKFServiceFedModel();
   }

   // -------------------------------------------------------------------
   // API Methods
   // -------------------------------------------------------------------


   /** Returns the library of this service **/

   public abstract DKIKFLibrary
      getLibrary();

   /** Sets the server task for processing the client task.
   @param task the server task that will be run on the server **/

   public abstract void
      setServerTask
         ( DKIKFServerTask  task )
         ;

   /** Gets the server task for this IKF engine.
    @return a DKIKFServerTask object **/

   public abstract DKIKFServerTask
      getServerTask();

   /** Run the server-side task.
    @param client_task the client task object
    @return the result of the server task
    @exception DKIKFServerTaskNotSetException
    @exception DKIKFServerTaskException **/

   public abstract Serializable
      runServerTask
         ( Serializable client_task )
           throws DKIKFServerTaskNotSetException,
                  DKIKFServerTaskException
         ;

}
