package com.ibm.mm.admin.client.eip;

import java.util.Observable;

import javax.swing.JTabbedPane;

/**
 * Base for server-specific definition panels. Subclasses supply tabs, connect and initialization
 * strings, and validation, and observers are told of data or status changes.
 */
public abstract class FeServerDefBase extends Observable
{

    private static final String copyright =
      "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" + 
      "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" + 
      "Licensed Materials - Property of IBM\n" + 
      "All Rights Reserved.\n" + 
      "US Government Users Restricted Rights -\n" + 
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
      "Contract with IBM Corporation";

    // Protected data values
    protected String _initializationString;
    protected String _connectString;
    protected String _serverName;
    protected String[] _serverList;
    protected String[] _associatedServerList;
    protected String[] _serverTypes;
    protected String[] _serverTypeDescriptions;

    // Status message for status bar
    protected String _statusMessage = "";


    /**
    * Standard constructor
    *
    * @param initializationString The initialization string
    * @param connectString The connection string
    * @param serverName server name
    * @param serverList A list of known servers
    * @param associatedServerList A list of servers that have been previously associated with this server
    * @param serverTypes A list of server types
    * @param serverTypeDescriptions A list of server type descriptions
    */
    public FeServerDefBase(   String initializationString,
                              String connectString,
                              String serverName,
                              String[] serverList,
                              String[] associatedServerList,
                              String[] serverTypes,
                              String[] serverTypeDescriptions)
    {
        // Store the data
        _initializationString = initializationString;
        _connectString = connectString;
        _serverName = serverName;
        // The arrays are kept by reference, not copied, so later changes by the caller show
        // through here.
        _serverList = serverList;
        _associatedServerList = associatedServerList;
        _serverTypes = serverTypes;
        _serverTypeDescriptions = serverTypeDescriptions;

    }

    /**
    * Allows server specific tab set construction
    *
    * @param tabbedPanel tabbed pane to add tabs to
    */
    public abstract void serverSpecificTabs(JTabbedPane tabbedPanel);

    /**
    * Allows server specific connect string building
    *
    * @return A string containing a new connect string.
    */
    public abstract String buildConnectString();

    /**
    * Allows server specific initialization string building
    *
    * @return A string containing a new initialization string.
    */
    public abstract String buildInitializationString();

    /**
    * Allows server specific validation
    *
    * @return A boolean indicating whether the panel contains valid data or not.
    */
    public abstract boolean serverSpecificValidation();


    /**
    * Allows server specific data associations to occur during an apply action.  This method
    * should be overriden to return the names of servers currently associated with this one.
    *
    * @return Array of associated server names, null by default.
    */
    public String[] getAssociatedServers()
    {
        // Callers must treat null as no associated servers.
        return null;
    }

    /**
    * Allows server specific data to be stored during an apply action.  The code should
    * check for dirty data before storing.  Does nothing by default.
    */
    public void serverSpecificApplyAction() { ; }

    /**
    * Set server Name
    * This method is used to change server name
    *
    * @param serverName new server name
    */
    public void setServerName(String serverName) 
    {
        // Only the field changes; no observers are notified.
        this._serverName = serverName;
    
    }    
    
    
    /**
    * Updates to the data have occured.  This is indicated by a change call on the
    * observing object.
    */
    public void serverSpecificDataChanged()
    {
        // Notify the listeners of the event
        setChanged();
        // setChanged must come first, because notifyObservers does nothing unless the changed flag
        // is set. It also clears the flag afterwards.
        notifyObservers();
    }

    /**
    * Sets the status message for the plugin.  Observers are notified only when the
    * message differs from the current one.
    *
    * @param msg Status message
    */
    public void setStatusMessage(String msg)
    {
        // This relies on _statusMessage never being null, which is why it starts as an empty
        // string. An equal message causes no notification, so repeating a message does not refresh
        // observers.
        if (!_statusMessage.equals(msg))
        {
            _statusMessage = msg;

            // Notify the listeners of the event
            setChanged();
            notifyObservers();
        }
    }

    /**
    * Returns the current status message
    *
    * @return A String containing the current status message.
    */
    public String getStatusMessage()
    {
        return _statusMessage;
    }

    /**
    * Returns the base JDBC URL for the server type, null by default.
    */
    public String getJdbcURLPrefix()
    {
        // Subclasses override this when their server type has a JDBC URL prefix.
        return null;
    }

    /**
    * Returns the base JDBC driver for the server type, null by default.
    */
    public String getJdbcDriver()
    {
        // Return null to indicate no alternate driver
        return null;
    }

    /**
    * Returns the help ID for the driver class
    *
    * @return Integer containing the help ID
    */
    public int getHelpID() { return 0; }
}
