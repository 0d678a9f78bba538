/*
 * Server definition that adds a port, held as a string, to what dkAbstractServerDef provides. The
 * port starts as an empty string and changes only through setPort.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKServerDefDES
        extends dkAbstractServerDef
        implements DKMessageIdDES, DKConstantDES,
        Serializable {

    //*------------
    // Constructor
    //*------------
    public DKServerDefDES() {
        super(); 
    }

    /**
     * Passes the datastore up to dkAbstractServerDef, and the port still starts empty.
     */
    public DKServerDefDES( dkDatastore ds ) { 
        super(ds); 
    }

    //*---------------------
    // implement untilities
    //*---------------------
    /**
     *
     * @return String port of the server.
     */
    public String getPort() {
        return _port;
    }

    //*--------------------
    public void setPort(String port) {
        // The value is stored unchecked, so a null here makes getPort return null instead of the
        // empty default.
        _port = port;
    }

    //*------------
    // Data Member
    //*------------
    private String _port = "";
}
