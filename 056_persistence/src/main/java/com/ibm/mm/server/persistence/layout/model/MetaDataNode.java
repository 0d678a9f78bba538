/*
 * Adds string key-value metadata to a Node, with calls to add, remove, test and read single
 * entries or the whole set.
 */
package com.ibm.mm.server.persistence.layout.model;

import java.util.Map;
import java.util.Set;

public interface MetaDataNode extends Node {
	public void addMetaData(String key, String value);

	public void removeMetaData(String key);

	public void removeAllMetaData();

	public boolean containsMetaData(String key);

	public String getMetaDataValue(String key);

	public Set<String> metaDataSet();

	public Map<String, String> getMetaDataMap();

}
