package com.ibm.mashuphub.model.table;

/** The hub's table of objects. */
public class ObjectTable {
	public String getTableName() {
		return "objects";
	}
}
