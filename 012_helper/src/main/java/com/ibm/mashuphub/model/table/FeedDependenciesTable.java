package com.ibm.mashuphub.model.table;

/** The hub's table of feed dependencies (objectid0 builds on objectid1). */
public class FeedDependenciesTable {
	public String getTableName() {
		return "feeddependencies";
	}
}
