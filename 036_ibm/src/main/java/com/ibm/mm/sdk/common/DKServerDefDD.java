/*
 * Plain holder for a server definition: a name, a server type with a fixed default, and the
 * datastore it belongs to. datastoreType always returns DD, since no method changes _dsType.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKServerDefDD implements dkServerDef, DKConstantDD,
    DKMessageIdDD, Serializable
{

    public DKServerDefDD(dkDatastore datastore) throws Exception
    {
		_ds = datastore;
    }

    public void setDatastore(dkDatastore datastore)
    {
 		_ds = datastore;
    }

    public dkDatastore getDatastore()
    {
 		return _ds;
    }

    public String getName()
    {
		return _name;
    }

    public void setName(String name)
    {
 		_name = name;
    }

    public String datastoreType() throws Exception
    {
		return _dsType;
    }

    public String getServerType()
    {
		return _serverType;
    }

    public void setServerType(String serverType)
    {
		_serverType = serverType;
    }

 	private String	_name;
 	private String	_serverType = "Domino.Doc";
 	private String	_dsType = "DD";
 	/**
 	 * Transient, so a deserialized copy has no datastore until setDatastore is called.
 	 */
 	transient private dkDatastore   _ds;

    static final private String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
