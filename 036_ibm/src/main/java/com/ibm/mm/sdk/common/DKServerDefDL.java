/*
 * Server definition that adds only a server type to what dkAbstractServerDef holds. The type
 * starts empty and setServerType stores any value without checks.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKServerDefDL extends dkAbstractServerDef
        implements DKMessageIdDL, Serializable
{

    public DKServerDefDL(dkDatastore datastore)
    {
		super(datastore);
    }

    public String getServerType()
    {
		return _serverType;
    }

    public void setServerType(String serverType)
    {
		_serverType = serverType;
    }

 	private String	_serverType = "";

    static final private String copyright =
		"\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
