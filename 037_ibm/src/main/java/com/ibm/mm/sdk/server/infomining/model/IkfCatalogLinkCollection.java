/*
 * Finds or creates the catalog-link collection stored on an item's data object. retrieve asks the
 * source item's DDO for a LINK data item named by LINKTYPE: if one exists, its DKLinkCollection is
 * wrapped, otherwise an empty collection is started for the same source and catalog.
 * constructSource turns a linked DDO back into an IkfCatalog.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

/**
 * This class wraps the data storage connector infrastructure for defining catalog collections.
 * Instances of this class encapsulate the DKLinkCollection class.
 * This class provides methods to create a collection of linked items and add
 * items to the collection.
 *
*/

class IkfCatalogLinkCollection extends IkfLinkCollection {

	private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfCatalogLinkCollection.java, ikf_base, ikf3, IkfR3Fp1-7 1.9 02/01/29 16:48:26 @(#)";
	private static final String copyright =
"Licensed Materials - Property of Acme\n" +
"Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
"(c) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with Acme Ltd.\n" ;

	static Class ikfCatalogLinkCollectionClass;

	private static DKIKFLog log = DKIKFLog.create(ikfCatalogLinkCollectionClass == null ? (ikfCatalogLinkCollectionClass = classForName("com.ibm.mm.sdk.server.infomining.model.IkfCatalogLinkCollection")) : ikfCatalogLinkCollectionClass);
    
	/**
	 * Used to locate existing link data on the DDO and passed to each superclass constructor as
	 * the collection's link type.
	 */
	static final String LINKTYPE = "IkfCatalogLink";
	
	IkfCatalogLinkCollection(IkfSession session, IkfCatalog catalog, IkfItem source)
	{
		super(session, catalog, source, LINKTYPE);
	}
    
	IkfCatalogLinkCollection(IkfSession session, IkfCatalog catalog, IkfItem source, DKLinkCollection cldata)
	{
		super(session, catalog, source, LINKTYPE, cldata);
	}
    

	static IkfCatalogLinkCollection retrieve(IkfSession session, IkfCatalog catalog, IkfItem source)
	{
		String methodName = null;
    	if ( DKIKFLog.isTraceEntryExitEnabled(log) ) {
    		methodName = "retrieve(IkfSession,IkfCatalog,IkfItem)";
    		log.traceEntry(methodName);
    	}

		IkfCatalogLinkCollection linkc = null;
		DKDDOBase root = source.ddo;
		try {
			// A non-positive id means the DDO carries no such link data, so a new empty collection
			// is made; a positive id selects the existing data, which must be a DKLinkCollection
			// or the cast fails.
			short linkid =  root.dataId("LINK", LINKTYPE);
			if ( linkid > 0 ) {
				DKLinkCollection cldata = (DKLinkCollection )root.getData(linkid);
				linkc = new IkfCatalogLinkCollection(session, catalog, source, cldata);
			} else {
				linkc = new IkfCatalogLinkCollection(session, catalog, source);
			}

		} catch (DKUsageError e) {
			// A usage error from the DDO lookup is rethrown unchecked, so retrieve declares no
			// checked exceptions.
			throw new DKIKFRuntimeException(e);
		}
		
		if ( DKIKFLog.isTraceEntryExitEnabled(log) ) {
    		log.traceExit(methodName);
    	}
		return linkc;
	}
	
	void add(IkfCategory category) throws Exception
	{
		super.add(category);
	}
	
	/**
	 * Builds an IkfCatalog from the linked DDO with only the session; unlike the category variant,
	 * this collection's catalog is not passed on.
	 */
	IkfItem constructSource(DKDDO ddo) throws DKDataObjectNotFound
	{
		return new IkfCatalog(session, ddo);
	}
    
    static Class classForName(String name)
    {
        try {
            return Class.forName(name);
        }
        catch( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
    
  
}
