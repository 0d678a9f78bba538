package com.ibm.mashups;

import java.util.Collection;

/**
 * Named string values of a resource.
 */
public interface MetaData {

    public Collection<String> getNames();

    /**
     * @return the value of the name, or <code>null</code>
     */
    public String getValue(String name);
}
