package com.ibm.mm.framework.services;

import java.util.Iterator;

/**
 * A named set of configuration values.
 */
public interface IConfigService {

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
     * @return the names of all values
     */
    public Iterator<String> names();
}
