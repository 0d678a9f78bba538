/*
 * Defines a DB2 server definition that only hands its datastore to dkAbstractServerDef.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKServerDefDB2 extends dkAbstractServerDef implements DKMessageIdDB2, Serializable
{

	public DKServerDefDB2(dkDatastore extDs)
	{
		super(extDs);
	}

}
