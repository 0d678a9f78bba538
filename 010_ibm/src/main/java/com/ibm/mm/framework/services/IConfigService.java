package com.ibm.mm.framework.services;

import com.ibm.mm.framework.IPlatformService;

import java.util.Iterator;

/**
 * A named set of configuration values.
 */
public interface IConfigService extends IPlatformService {

    /**
     * @return the value of the name, or <code>null</code>
     */
    public String getString(String name);

    /**
     * @return the value of the name, or the default value if it has none
     */
    public String getString(String name, String defaultValue);

    /**
     * @return the value of the name as a number, or the default value if it has none
     */
    public int getInteger(String name, int defaultValue);

    /**
     * @return the value of the name as a truth value ("true"/"yes", "false"/"no"), or
     *         <code>null</code> if it has none or another
     */
    public Boolean getBoolean(String name);

    /**
     * @return the value of the name as a truth value, or the default value
     */
    public boolean getBoolean(String name, boolean defaultValue);

    /**
     * @return the comma-separated items of the value, or <code>null</code> if the name has none
     */
    public String[] getStrings(String name);

    /**
     * @return the names of all values
     */
    public Iterator<String> names();

    /**
     * @return the names of the values that the browser is given
     */
    public Iterator<String> clientNames();
}
