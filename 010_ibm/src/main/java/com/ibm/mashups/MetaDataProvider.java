package com.ibm.mashups;

/**
 * A node that carries meta data.
 */
public interface MetaDataProvider {

    public MetaData getMetaData();
}
