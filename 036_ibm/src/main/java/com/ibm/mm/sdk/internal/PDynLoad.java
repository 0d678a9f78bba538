/*
 * Keeps a return code, a library name and three integer values as private fields behind plain
 * getters and setters. It is Serializable, so instances can be written and read back with Java
 * serialization. The setters store values as given, with no checks.
 */
package com.ibm.mm.sdk.internal;

import java.io.Serializable;

public class PDynLoad
    implements Serializable
{
    private int _rc;
    private String _libName;
    private int _apiEntry;
    private int _apiEntryStruct;
    private int _loadStruct;

    /**
     * Starts the library name as an empty string rather than null, so getLibName returns null only
     * after setLibName(null).
     */
    public PDynLoad()
    {
        // The return code and the three other ints start at 0, the same as the Java defaults, so
        // these assignments make the starting state explicit.
        _rc = 0;
        _libName = "";
        _apiEntry = 0;
        _apiEntryStruct = 0;
        _loadStruct = 0;
    }

    public int getRC()
    {
        return _rc;
    }

    public void setRC(int rc)
    {
        _rc = rc;
    }

    public String getLibName()
    {
        return _libName;
    }

    public void setLibName(String libName)
    {
        _libName = libName;
    }

    public int getApiEntry()
    {
        return _apiEntry;
    }

    /**
     * The three int setters only store and return their values; nothing in this class reads or
     * uses them.
     */
    public void setApiEntry(int apiEntry)
    {
        _apiEntry = apiEntry;
    }

    public int getApiEntryStruct()
    {
        return _apiEntryStruct;
    }

    public void setApiEntryStruct(int apiEntryStruct)
    {
        _apiEntryStruct = apiEntryStruct;
    }

    public int getLoadStruct()
    {
        return _loadStruct;
    }

    public void setLoadStruct(int loadStruct)
    {
        _loadStruct = loadStruct;
    }

    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Vendor\n"
            + "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
}
