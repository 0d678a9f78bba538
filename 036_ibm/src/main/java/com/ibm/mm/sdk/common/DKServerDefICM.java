/*
 * Keeps connection settings for a server definition: repository type, schema, sign-on and
 * authentication flags, and remote host, port, database, node and OS type. Getters and setters
 * only read and write these fields, with no validation or cross-field rules. The datastore given
 * to the constructor is handed to dkAbstractServerDef.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKServerDefICM extends dkAbstractServerDef
        implements DKMessageIdICM, Serializable
{

    public DKServerDefICM(dkDatastore datastore)
    {
		super(datastore);
    }

    public String getRepositoryType()
    {
		return _repositoryType;
    }

    public void setRepositoryType(String repositoryType)
    {
		_repositoryType = repositoryType;
    }

    public String getSchemaName()
    {
		return _schemaName;
    }

    public void setSchemaName(String schemaName)
    {
		_schemaName = schemaName;
    }

    public boolean isSingleSignOn()
    {
		return _singleSignOn;
    }

    public void setSingleSignOn(boolean singleSignOn)
    {
		_singleSignOn = singleSignOn;
    }

    public boolean isServerAuthentication()
    {
		return _serverAuth;
    }

    public void setServerAuthentication(boolean serverAuth)
    {
		_serverAuth = serverAuth;
    }

    /**
     * The remote host, port, database and node stay set when remote is switched off; nothing here
     * clears them.
     */
    public boolean isRemote()
    {
		return _remote;
    }

    public void setRemote(boolean remote)
    {
		_remote = remote;
    }

    public String getHostName()
    {
		return _hostName;
    }

    public void setHostName(String hostName)
    {
		_hostName = hostName;
    }

    public int getPortNumber()
    {
		return _port;
    }

    public void setPortNumber(int port)
    {
		_port = port;
    }

    public String getRemoteDatabase()
    {
		return _remoteDB;
    }

    public void setRemoteDatabase(String remoteDB)
    {
		_remoteDB = remoteDB;
    }

    public String getNodeName()
    {
		return _nodeName;
    }

    public void setNodeName(String nodeName)
    {
		_nodeName = nodeName;
    }

    public String getOSType()
    {
		return _osType;
    }

    public void setOSType(String osType)
    {
		_osType = osType;
    }

    // Field descriptors.
      private String   _repositoryType = "";
      private String   _schemaName = "";
      private boolean  _singleSignOn = false;
      /**
       * Server authentication defaults to on, unlike single sign-on and remote, which default to
       * off.
       */
      private boolean  _serverAuth = true;
      private boolean  _remote = false;
      private String   _hostName = "";
      /**
       * Starts at 0; setPortNumber stores any int without a range check.
       */
      private int      _port = 0;
      private String   _remoteDB = "";
      private String   _nodeName = "";
      private String   _osType = "";

    static final private String copyright =
		"\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
