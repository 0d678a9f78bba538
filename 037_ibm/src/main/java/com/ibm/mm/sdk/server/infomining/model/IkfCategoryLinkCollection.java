/*
 * Finds or creates the category-link collection stored on an item's data object, mirroring the
 * catalog variant with a different link type. retrieve looks on the source item's DDO for LINK
 * data named IkfCategoryLink, wrapping it when present and starting an empty collection otherwise;
 * constructSource rebuilds each linked DDO as an IkfCategory of this collection's catalog.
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
 * This class wraps the data storage connector infrastructure for defining category collections.
 * Instances of this class encapsulate the DKLinkCollection class.
 * This class provides methods to create a collection of linked items and add
 * items to the collection.
 *
*/

class IkfCategoryLinkCollection extends IkfLinkCollection {

	private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfCategoryLinkCollection.java, ikf_base, ikf3, IkfR3Fp1-7 1.13 02/01/29 16:48:29 @(#)";
	private static final String copyright =
"Licensed Materials - Property of Acme\n" +
"Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
"(c) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with Acme Ltd.\n" ;

	static Class ikfCategoryLinkCollectionClass;

	private static DKIKFLog log = DKIKFLog.create(ikfCategoryLinkCollectionClass == null ? (ikfCategoryLinkCollectionClass = classForName("com.ibm.mm.sdk.server.infomining.model.IkfCategoryLinkCollection"))
            : ikfCategoryLinkCollectionClass);
    
	/**
	 * Distinct from the catalog collection's name, so the two kinds of link data on the same DDO
	 * are looked up separately.
	 */
	static final String LINKTYPE = "IkfCategoryLink";
	
	IkfCategoryLinkCollection(IkfSession session, IkfCatalog catalog, IkfItem source)
	{
		super(session, catalog, source, LINKTYPE);
	}
    
	IkfCategoryLinkCollection(IkfSession session, IkfCatalog catalog, IkfItem source, DKLinkCollection cldata)
	{
		super(session, catalog, source, LINKTYPE, cldata);
	}


	static IkfCategoryLinkCollection retrieve(IkfSession session, IkfCatalog catalog, IkfItem source)
	{
		String methodName = null;
    	if ( DKIKFLog.isTraceEntryExitEnabled(log) ) {
    		methodName = "retrieve(IkfSession,IkfCatalog,IkfItem)";
    		log.traceEntry(methodName);
    	}

		IkfCategoryLinkCollection linkc = null;
		DKDDOBase root = source.ddo;
		try {
			// Only a positive id counts as existing link data; zero or below leads to a fresh
			// collection, so retrieve never returns null.
			short linkid =  root.dataId("LINK", LINKTYPE);
			if ( linkid > 0 ) {
				DKLinkCollection cldata = (DKLinkCollection )root.getData(linkid);
				linkc = new IkfCategoryLinkCollection(session, catalog, source, cldata);
			} else {
				linkc = new IkfCategoryLinkCollection(session, catalog, source);
			}

		} catch (DKUsageError e) {
			// Wrapped as an unchecked exception; the exit trace is skipped on this path.
			throw new DKIKFRuntimeException(e);
		}
		
		if ( DKIKFLog.isTraceEntryExitEnabled(log) ) {
    		log.traceExit(methodName);
    	}
		return linkc;
	}
	
	/**
	 * Narrows the accepted type to IkfCategory before handing it to the superclass add; its
	 * checked exceptions pass through.
	 */
	void add(IkfCategory category) throws Exception
	{
		super.add(category);
	}
	
	IkfItem constructSource(DKDDO ddo) throws DKDataObjectNotFound
	{
		// Passes this collection's catalog along with the DDO, so each rebuilt category belongs to
		// the same catalog as the collection.
		return new IkfCategory(session, catalog, ddo);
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
