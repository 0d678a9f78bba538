package com.ibm.mashups;

import com.ibm.mashups.exceptions.CannotModifyPropertyException;

/**
 * Meta data that can be changed.
 */
public interface ModifiableMetaData extends MetaData {

    public void setValue(String name, String value) throws CannotModifyPropertyException;

    public void removeName(String name) throws CannotModifyPropertyException;

    public void removeNames();

    /**
     * Sets each name of the other meta data to its value there.
     */
    public void setValues(MetaData values);
}
