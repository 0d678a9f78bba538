/*
 * Manages the links of type "IkfTrainDocLink" held on one item's data object. retrieve checks that
 * object for existing link data of this type and either wraps it or starts an empty collection.
 * addAll and replace pass categories on to IkfLinkCollection, and constructSource turns each
 * linked DDO back into an IkfTrainingDocument.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

class IkfTrainDocLinkCollection extends IkfLinkCollection
{
  private static DKIKFLog log = DKIKFLog.create(IkfTrainDocLinkCollection.class);
  
  /**
   * The same name is passed to the superclass and used in retrieve's dataId lookup, so the two
   * must match.
   */
  static final String LINKTYPE = "IkfTrainDocLink";

  private final static String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfTrainDocLinkCollection.java, ikf_base, ikf3, IkfR3Fp1-7 1.10 02/01/29 16:49:15 @(#)";
  private final static String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n";
  
	IkfTrainDocLinkCollection (IkfSession session, IkfCatalog catalog, IkfItem doc)
	{
		super(session, catalog, doc, LINKTYPE);
	}

	IkfTrainDocLinkCollection (IkfSession session, IkfCatalog catalog, IkfItem doc, DKLinkCollection linků)
	{
		super(session, catalog, doc, LINKTYPE, linků);
	}
	
	static IkfTrainDocLinkCollection retrieve (IkfSession session, IkfCatalog catalog, IkfItem doc)
	{
	  String methodName=null;
	  if(DKIKFLog.isTraceEntryExitEnabled(log)) {
	    methodName="retrieve(IkfSession,IkfCatalog,IkfItem)";
	    log.traceEntry(methodName);
	  }
	  
    IkfTrainDocLinkCollection newCollection = null;
    // Assumes doc.ddo is a DKDDOBase; any other type fails with ClassCastException.
    DKDDOBase ddo = (DKDDOBase)doc.ddo;
    
    try
    {
      // reuse the item's existing link data if present, otherwise start an empty collection
      short count = ddo.dataId("LINK", LINKTYPE);
      
      // A count of 0 or less takes the empty-collection branch.
      if (count >0)
      {
        // The id returned by dataId is used directly to fetch the stored link data.
        newCollection = new IkfTrainDocLinkCollection(session, catalog, doc, (DKLinkCollection)ddo.getData(count));
      }
      else
      {
        newCollection = new IkfTrainDocLinkCollection(session, catalog, doc);
      }
    } 
    catch (DKUsageError e)
    {
      // Wrapped as unchecked, so retrieve declares no checked exceptions.
      throw new DKIKFRuntimeException(e);
    }
  
    if(DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(methodName);
    }
    
    return  newCollection;
	}
	
  /**
   * addAll keeps the checked exceptions of the superclass, while replace declares none.
   */
  void addAll (IkfCategory[] cats) throws DKUsageError, DKException, Exception { super.addAll(cats); }
  void replace (IkfCategory[] cats)    { super.replace(cats);   }

  /**
   * Built with this collection's session and catalog; DKDataObjectNotFound propagates to the
   * caller.
   */
  IkfItem constructSource (DKDDO ddo)    throws DKDataObjectNotFound
  {
    return new IkfTrainingDocument(session, catalog, ddo);
  }
  
}
