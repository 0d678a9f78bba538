/*
 * Exposes the child objects of one parent item, all of one child type, as model items. The child
 * collection is read from the parent's DDO, and a parallel Vector caches the model items built for
 * its entries. add appends to both, and createChildDDO makes a fresh child DDO for a new child.
 * getChildItems returns the cache when it matches the collection, or rebuilds it through the
 * subclass factories createItemList and constructItem.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

import java.util.Vector;

abstract class IkfChildCollection extends IkfCollection
{
	/**
	 * Logger shared by all instances; the class object is loaded by name through loadClass the
	 * first time and then kept in classIkfChildCollection.
	 */
	private static DKIKFLog log =
		DKIKFLog.create(
			IkfChildCollection.classIkfChildCollection == null
				? (classIkfChildCollection =
					loadClass("com.ibm.mm.sdk.server.infomining.model.IkfChildCollection"))
				: IkfChildCollection.classIkfChildCollection);
	/**
	 * Model items for the entries of collection, in the same order; getChildItems uses it only
	 * when its size equals the collection's cardinality.
	 */
	private Vector items = new Vector();

	private static final String sccsid =
		"com/ibm/mm/sdk/server/infomining/model/IkfChildCollection.java"
			+ ", ikf_base, ikf3, IkfR3Fp1-7 1.12 02/01/29 16:48:30"
			+ " @(#)";
	private static final String copyright =
		"Licensed Materials - Property of Acme\n"
			+ "Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
			+ "(c) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with Acme Limited\n";

IkfChildCollection(IkfSession session, IkfItem source, String type) throws Exception
{
	// Finds the child collection in the parent DDO by the data id registered under "CHILD" for
	// this child type, then casts that data item; the cast fails if the item is not a
	// DKChildCollection.
	super(
		session,
		source,
		type,
		(DKChildCollection) ((DKDDOBase) source.ddo).getData(((DKDDOBase) source.ddo).dataId(
				"CHILD",
				type)));

	String sTrace = null;
	if (DKIKFLog.isTraceEntryExitEnabled(log))
	{
		sTrace = "IkfChildCollection(IkfSession,IkfItem,String)";
		log.traceEntry(sTrace, toString());
	}

	if (DKIKFLog.isTraceEntryExitEnabled(log))
		log.traceExit(sTrace);
}

IkfChildCollection(	IkfSession session, IkfItem source, String type, DKChildCollection collection)
{
	super(session, source, type, collection);

	String sTrace = null;
	if (DKIKFLog.isTraceEntryExitEnabled(log))
	{
		sTrace = "IkfChildCollection(IkfSession,IkfItem,String,DKChildCollection)";
		log.traceEntry(sTrace, toString());
	}

	if (DKIKFLog.isTraceEntryExitEnabled(log))
		log.traceExit(sTrace);
}

void add(IkfItem item) throws DKUsageError, DKException, Exception
{
	String sTrace = null;
	if (DKIKFLog.isTraceEntryExitEnabled(log))
	{
		sTrace = "add(IkfItem)";
		log.traceEntry(sTrace, toString() + " ,new child item= " + item.toString());
	}

	// Both lists grow together so their sizes stay equal and the next getChildItems call can serve
	// the cache.
	collection.addElement(item.ddo);
	items.add(item);

	if (DKIKFLog.isTraceEntryExitEnabled(log))
		log.traceExit(sTrace);
}

DKDDO createChildDDO()
{
	String sTrace = null;
	if (DKIKFLog.isTraceEntryExitEnabled(log))
	{
		sTrace = "createChildDDO()";
		log.traceEntry(sTrace, toString());
	}

	DKDDO ddoRet = null;
	try
	{
		// The data store builds the DDO from the parent's object type and this collection's child
		// type; any checked failure is rethrown unchecked as DKIKFRuntimeException.
		ddoRet = session.getDataStore().createChildDDO(((DKDDOBase) source.ddo).getObjectType(), type);
	}
	catch (Exception e)
	{
		throw new DKIKFRuntimeException(e);
	}

	if (DKIKFLog.isTraceEntryExitEnabled(log))
		log.traceExit(sTrace);

	return ddoRet;
}

IkfItem[] getChildItems()
{
	String sTrace = null;
	if (DKIKFLog.isTraceEntryExitEnabled(log))
	{
		sTrace = "getChildItems()";
		log.traceEntry(sTrace, toString());
	}

	int iHere = 0;
	IkfItem[] ItemsRet = createItemList(size());

	// Example: a collection read from the store with 3 entries and an empty cache gives 3 != 0, so
	// all 3 items are built below; a second call finds 3 == 3 and copies the cached items.
	if (size() == items.size())
	{
		if (DKIKFLog.isDebugEnabled(log))
			log.debug("All children are cached");

		for (iHere = 0; iHere < items.size(); iHere++)
		{
			ItemsRet[iHere] = (IkfItem) items.elementAt(iHere);
		}
	}
	else
	{
		if (DKIKFLog.isDebugEnabled(log))
			log.debug("Not all children are cached - retrieve them");

		try
		{
			iHere = 0;
			// The cache is emptied first so it ends up holding exactly the rebuilt items, in
			// iterator order.
			items.clear();
			dkIterator iterator = collection.createIterator();
			while (iterator.more())
			{
				ItemsRet[iHere] = constructItem(	(DKDDO) iterator.next());

				items.add(ItemsRet[iHere]);

				iHere++;
			}
		}
		catch (DKUsageError e)
		{
			throw new DKIKFRuntimeException(e);
		}
	}

	if (DKIKFLog.isTraceEntryExitEnabled(log))
		log.traceExit(sTrace);

	return ItemsRet;
}

abstract IkfItem[] createItemList(int iSize);

abstract IkfItem constructItem(DKDDO ddo);

static Class loadClass(String className)
{
	try
	{
		return Class.forName(className);
	} catch (ClassNotFoundException e)
	{
		throw new NoClassDefFoundError(e.getMessage());
	}
}

static Class classIkfChildCollection;
}
