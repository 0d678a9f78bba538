package com.ibm.mashups;

/**
 * A node whose meta data can be changed.
 */
public interface ModifiableMetaDataProvider extends MetaDataProvider {

    public ModifiableMetaData getModifiableMetaData();
}
