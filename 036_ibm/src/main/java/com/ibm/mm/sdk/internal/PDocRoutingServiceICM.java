package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKWorkPackageICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

/**
 * Process and work package operations. startProcess returns a String, and the other process calls
 * are keyed by a pid String.
 */
public interface PDocRoutingServiceICM extends dkExtension
{

   /**
    * Returns a String, which the pid parameters of the later calls take.
    */
   public String startProcess( String  processName, String itemId, int priority, String ownerId, dkCollection dataList)
                                                                                              throws DKException,Exception ;


   /**
    * Ends the process named by pid.
    */
   public void terminateProcess(String pid)
                                throws DKException, Exception;


   // returns the propagation report string
   public String continueProcess( String  pid, String activityName, String note, dkCollection dataList)
                                                                                              throws DKException,Exception ;


   //  returns based on the operator
   //  Item Type:  0 item type does not match
   //              1 item type match
   //  SQL Query:  0 SQL does not match
   //              1 SQL match
   //  Item Exists in the system: 0 does not exists
   //                             1 exist
   // In case of AND operation, the return string is a 3 integer string
   //  eg: 101 shows ITM = 1, SQL =0, itemExists =1
   //      on an OR operation, the return could be 2 0r 3 integer string
   //                          101, 10
   // if you split this string by "space" you will get the result

   public String validateSQL( String ruleString)
                            throws DKException, Exception;


   /**
    * reasonCode and the data collection go with the suspend. resumeProcess takes only the pid.
    */
   public void suspendProcess( String  pid, int reasonCode, dkCollection data)
                                                                                              throws DKException,Exception ;



   /**
    * Takes only the pid and no data, unlike suspendProcess.
    */
   public void resumeProcess( String  pid)
                             throws DKException,Exception ;


   /**
    * Takes both queueName and userId and returns the package object itself.
    */
   public DKWorkPackageICM getNextWorkPackage(   String  queueName, String userId)
                                                                                              throws DKException,Exception ;

   /**
    * Same lookup as getNextWorkPackage but returns only the pid String.
    */
   public String getNextWorkPackagePidString(   String  queueName, String userId)
                                                                                              throws DKException,Exception ;


   // return true if the work package include at least 1 workbasket
   public boolean checkOutItemInWorkPackage( String workPackageId)
                                                                                               throws DKException, Exception ;


   /**
    * Count for the same queueName and userId pair that listWorkPackages takes.
    */
   public int getCount(  String queueName, String userId)
                                              throws DKException, Exception;


   /**
    * Full package objects. listWorkPackagePidStrings returns only their pids.
    */
   public dkCollection listWorkPackages(  String queueName, String userId)
                                              throws DKException, Exception;

   /**
    * Pid-only form of listWorkPackages.
    */
   public String[] listWorkPackagePidStrings(  String queueName, String userId)
                                                  throws DKException, Exception;



   /**
    * checkOut selects whether the retrieval also checks the package out.
    */
   public DKWorkPackageICM retrieveWorkPackage(  String pid, boolean checkOut)
                                                                             throws DKException, Exception;


   /**
    * Priority is an int, the same type startProcess takes.
    */
   public int getWorkPackagePriority( String pid)
                                                                             throws DKException, Exception;


   /**
    * Sets the priority of the package named by pid.
    */
   public void setWorkPackagePriority( String pid,int priority)
                                                                             throws DKException, Exception;



   /**
    * Owner is returned as a String id, the same form startProcess takes.
    */
   public String getWorkPackageOwner( String pid)
                                                                             throws DKException, Exception;


   /**
    * Sets the owner of the package named by pid.
    */
   public void setWorkPackageOwner( String pid, String ownerId)
                                                                             throws DKException, Exception;



   /**
    * Keyed by item id, not by pid.
    */
   public dkCollection listWorkPackagesWithItem(  String itemId)
                                                           throws DKException, Exception;



   /**
    * Pid-only form of listWorkPackagesWithItem.
    */
   public String[] listWorkPackagePidStringsWithItem(  String itemId)
                                                           throws DKException, Exception;


   /**
    * Takes the pid and returns a dkCollection.
    */
   public dkCollection getResumeList(  String pid)
                                      throws DKException, Exception;


   // get current container data in this work package
   public dkCollection getContainerData( String pid)
                                                                                            throws DKException, Exception;

   // get current container data in this work package
   public dkCollection getWorkPackageContainerData( String pid)
                                                                                            throws DKException, Exception;



   // set/change container data in this work package
   public void setWorkPackageContainerData( String pid, dkCollection dataList)
                                                                                            throws DKException, Exception;





}
