/*
 * Manages the child components of type "IkfTrainResult" under one parent item. retrieve reuses the
 * parent's existing child data of that type or starts an empty collection. createItemList and
 * constructItem let IkfChildCollection build its arrays and items as IkfTrainingResult.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

class IkfTrainResChildCollection extends IkfChildCollection
{
  private static DKIKFLog log = DKIKFLog.create(IkfTrainResChildCollection.class);
  
  /**
   * Used both as the component type given to the superclass and as the dataId lookup name in
   * retrieve.
   */
  private static final String IKF_COMTYPE_NAME="IkfTrainResult";

  private final static String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfTrainResChildCollection.java, ikf_base, ikf3, IkfR3Fp1-7 1.14 02/01/29 16:49:17 @(#)";
  private final static String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n";
  
	IkfTrainResChildCollection (IkfSession session, IkfItem parent) throws Exception
	{
		super (session, parent, IKF_COMTYPE_NAME);
	}

  IkfTrainResChildCollection (IkfSession session, IkfItem parent, DKChildCollection childs)
    {
      super (session, parent, IKF_COMTYPE_NAME, childs);
    }
	
	static IkfTrainResChildCollection retrieve (IkfSession session, IkfItem parent)
	{
	  String methodName=null;
	  if(DKIKFLog.isTraceEntryExitEnabled(log)) {
	    methodName="retrieve(IkfSession,IkfItem)";
	    log.traceEntry(methodName);
	  }

    IkfTrainResChildCollection newCollection = null;
	  // Assumes parent.ddo is a DKDDOBase.
	  DKDDOBase ddo = (DKDDOBase)parent.ddo;
	  
	  try
	  {
      // reuse the parent's existing child data if present, otherwise start an empty collection
      short count = ddo.dataId("CHILD", IKF_COMTYPE_NAME);
      
      // A count of 0 or less takes the empty-collection branch, whose constructor may throw.
      if (count >0)
      {
        newCollection = new IkfTrainResChildCollection(session, parent, (DKChildCollection)ddo.getData(count));
      }
      else
      {
        newCollection = new IkfTrainResChildCollection(session, parent);
      }

	  }
	  catch(Exception e)
	  {
	    throw new DKIKFRuntimeException(e);
	  }
    
    if(DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(methodName);
    }
    
	  return newCollection;
	}
	
	/**
	 * Narrows add to IkfTrainingResult, so only training results enter through this method.
	 */
	void add (IkfTrainingResult item) throws Exception { super.add(item);  }
	
  /**
   * The array's runtime type is IkfTrainingResult[], so storing any other IkfItem subtype in it
   * throws ArrayStoreException.
   */
  IkfItem[] createItemList (int size)       { return new IkfTrainingResult[size]; }
  /**
   * DKDataObjectNotFound is wrapped as unchecked, so constructItem declares no checked exceptions.
   */
  IkfItem constructItem (DKDDO ddo)
  {
    try
    {
      return new IkfTrainingResult(session, ddo);
    }
    catch(DKDataObjectNotFound e)
    {
      throw new DKIKFRuntimeException(e);
    }
  }


}
