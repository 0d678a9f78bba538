/*
 * Wraps a component type definition of the data store. It either builds a new definition from a
 * name and attributes, or wraps one found by name through retrieve.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

class IkfComponentType extends IkfType
{
	private static DKIKFLog log =
		DKIKFLog.create(
			IkfComponentType.classIkfComponentType == null
				? (classIkfComponentType =
					loadClass("com.ibm.mm.sdk.server.infomining.model.IkfComponentType"))
				: IkfComponentType.classIkfComponentType);

	private static final String sccsid =
		"com/ibm/mm/sdk/server/infomining/model/IkfComponentType.java"
			+ ", ikf_base, ikf3, IkfR3Fp1-7 1.10 02/01/29 16:48:41"
			+ " @(#)";
	private static final String copyright =
		"Licensed Materials - Property of Acme\n"
			+ "Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
			+ "(c) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with Acme Limited\n";

/**
 * Create a new IkfComponentType instance.
 */
IkfComponentType(	IkfSession session, String name, IkfAttribute[] attributes) throws DKException, Exception
{
	// A fresh DKComponentTypeDefICM bound to the session's data store is passed to IkfType
	// together with the name and attributes.
	super(	session, new DKComponentTypeDefICM(	session.getDataStore()), name, attributes);

	String sTrace = null;
	if (DKIKFLog.isTraceEntryExitEnabled(log))
	{
		sTrace = "IkfComponentType(IkfSession,String,IkfAttribute[])";
		log.traceEntry(sTrace);
	}

	if (DKIKFLog.isTraceEntryExitEnabled(log))
		log.traceExit(sTrace);
}

/**
 * Reconstruct IkfComponentType from its DKComponentTypeDefICM object.
 */
IkfComponentType(IkfSession session, DKComponentTypeDefICM def)
{
	// Wraps an existing definition without logging or further checks.
	super(session, def);
}

static IkfComponentType retrieve(IkfSession session, String name)
	throws DKException, Exception
{
	String sTrace = null;
	if (DKIKFLog.isTraceEntryExitEnabled(log))
	{
		sTrace = "retrieve(IkfSession,String)";
		log.traceEntry(sTrace, "name=" + name);
	}

	// When the lookup gives null, this method returns null rather than throwing, so callers must
	// check the result.
	DKComponentTypeDefICM dkDef =
		session.getDataStoreDef().retrieveComponentType(name);

	IkfComponentType ctRet = null;
	if (dkDef != null)
    {
	    ctRet = new IkfComponentType(session, dkDef);
	}
    if (DKIKFLog.isTraceEntryExitEnabled(log))
	{
		log.traceExit(sTrace);
	}

	return ctRet;
}

/**
 * Same class lookup as the other model classes, run when the static log is first created.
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

static Class classIkfComponentType;
}
