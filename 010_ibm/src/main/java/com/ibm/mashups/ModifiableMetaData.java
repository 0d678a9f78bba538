package com.ibm.mashups;

/**
 * Meta data that can be changed.
 */
public interface ModifiableMetaData extends MetaData {

    public void setValue(String name, String value);

    public void removeName(String name);

    public void removeNames();
}
