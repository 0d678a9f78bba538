/*
 * Base for model items that are children of another item. An item is built either from a new DDO
 * made by the owning child collection, or from an existing DDO that is then retrieved from the
 * store.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

abstract class IkfChildItem extends IkfItem
{
	private static DKIKFLog log =
		DKIKFLog.create(
			IkfChildItem.classIkfChildItem == null
				? (classIkfChildItem =
					loadClass("com.ibm.mm.sdk.server.infomining.model.IkfChildItem"))
				: IkfChildItem.classIkfChildItem);

	private static final String sccsid =
		"com/ibm/mm/sdk/server/infomining/model/IkfChildItem.java"
			+ ", ikf_base, ikf3, IkfR3Fp1-7 1.13 02/08/21 11:11:45"
			+ " @(#)";
	private static final String copyright =
		"Licensed Materials - Property of Acme\n"
			+ "Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
			+ "(c) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with Acme Limited\n";

IkfChildItem(IkfSession session, IkfChildCollection collection)
{
	super(session);

	String sTrace = null;
	if (DKIKFLog.isTraceEntryExitEnabled(log))
	{
		sTrace = "IkfChildItem(IkfSession,IkfChildCollection)";
		log.traceEntry(sTrace);
	}

	try
	{
		// The new DDO comes from the owning collection, so it carries the parent's object type and
		// the child type; any failure is rethrown as DKIKFRuntimeException.
		setDDO(collection.createChildDDO());
	}
	catch (Exception e)
	{
		throw new DKIKFRuntimeException(e);
	}

	if (DKIKFLog.isTraceEntryExitEnabled(log))
		log.traceExit(sTrace);
}

IkfChildItem(IkfSession session, DKDDO dkddo) throws DKDataObjectNotFound
{
	super(session);

	String sTrace = null;
	if (DKIKFLog.isTraceEntryExitEnabled(log))
	{
		sTrace = "IkfChildItem(IkfSession,DKDDO)";
		log.traceEntry(sTrace);
	}

	try
	{
		setDDO(dkddo);
		// getRetrieveOption is an overridable call, so a subclass can change what is loaded.
		// DKDataObjectNotFound is rethrown unchanged so callers can tell a missing object apart;
		// other failures are wrapped unchecked.
		ddo.retrieve(getRetrieveOption());
	}
	catch (DKDataObjectNotFound e)
	{
		throw e;
	}
	catch (Exception e)
	{
		throw new DKIKFRuntimeException(e);
	}

	if (DKIKFLog.isTraceEntryExitEnabled(log))
		log.traceExit(sTrace);
}

void initOnRetrieve()	{}

int getRetrieveOption()
{
	return 2;
}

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

static Class classIkfChildItem;
}
