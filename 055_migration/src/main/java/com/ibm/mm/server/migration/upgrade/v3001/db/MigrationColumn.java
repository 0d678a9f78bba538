/*
 * Pairs a source column name with a destination column name and a java.sql.Types code. It also
 * holds an insert position that stays at -1 until setInsertIndex is called.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

public class MigrationColumn {
	protected String _source;
	protected String _dest;
	protected int _type;
	protected int _insertIndex = -1;

	/**
	 * Uses the source name as the destination name too.
	 */
	public MigrationColumn(String source, int type) {
		this(source, source, type);
	}

	public MigrationColumn(String source, String dest, int type) {
		_source = source;
		_dest = dest;
		_type = type;
	}

	public String getSourceName() {
		return _source;
	}

	public String getDestinationName() {
		return _dest;
	}

	public int getType() {
		return _type;
	}

	public void setInsertIndex(int index) {
		_insertIndex = index;
	}

	public int getInsertIndex() {
		return _insertIndex;
	}
}
