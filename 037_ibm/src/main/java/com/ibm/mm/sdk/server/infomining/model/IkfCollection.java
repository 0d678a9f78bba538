/*
 * Base holder for a typed collection of store objects owned by one source item. It keeps the
 * session, the source, the type name and the underlying sequential collection, which subclasses
 * read and change directly.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

abstract class IkfCollection
{
	private static DKIKFLog log =
		DKIKFLog.create(
			IkfCollection.classIkfCollection == null
				? (classIkfCollection =
					loadClass("com.ibm.mm.sdk.server.infomining.model.IkfCollection"))
				: IkfCollection.classIkfCollection);
	IkfSession session = null;
	DKSequentialCollection collection = null;
	IkfItem source = null;
	String type = null;

	private static final String sccsid =
		"com/ibm/mm/sdk/server/infomining/model/IkfCollection.java"
			+ ", ikf_base, ikf3, IkfR3Fp1-7 1.13 02/08/21 11:14:28"
			+ " @(#)";
	private static final String copyright =
		"Licensed Materials - Property of Acme\n"
			+ "Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
			+ "(c) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with Acme Limited\n";

IkfCollection(IkfSession session, IkfItem source, String type, DKSequentialCollection collection)
{
	String sTrace = null;
	if (DKIKFLog.isTraceEntryExitEnabled(log))
	{
		sTrace = "IkfCollection(IkfSession,DKDDO,String,DKSequentialCollection)";
		log.traceEntry(sTrace);
	}

	this.session = session;
	this.source = source;
	this.type = type;
	this.collection = collection;

	if (DKIKFLog.isTraceEntryExitEnabled(log))
		log.traceExit(sTrace);
}

int size()
{
	// Size comes from the underlying collection, not from any cache a subclass keeps.
	return collection.cardinality();
}

void clean() throws DKUsageError
{
    // Empties the underlying collection only; a cache kept by a subclass is not touched.
    collection.removeAllElements();
}

public String toString()
{
	// Needs both collection and source set, because it calls size() and source.getOID().
	return "IkfCollection [" + "type=" + type +	", size=" + size() + ", " + source.getOID() + "]";
}

/**
 * Loads a class by name for the static log field and turns ClassNotFoundException into
 * NoClassDefFoundError, because a static initialiser cannot throw a checked exception.
 */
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

static Class classIkfCollection;
}
