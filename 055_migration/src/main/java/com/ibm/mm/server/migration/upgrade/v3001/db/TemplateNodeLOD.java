/*
 * Describes the TEMPLATENODE_LOD table for MigrationTable: four VARCHAR columns with no OWNER_OID,
 * the table name, no binary content, and RESOURCE_OID as the query column since there is no owner
 * column. deleteData has an empty body and removes nothing.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

public class TemplateNodeLOD extends MigrationTable {
	protected List<MigrationColumn> _columns = null;
	
    public TemplateNodeLOD(){
    	_columns = new ArrayList<MigrationColumn>();
    	_columns.add(new MigrationColumn("RESOURCE_OID", Types.VARCHAR));
    	_columns.add(new MigrationColumn("LOCALE", Types.VARCHAR));
    	_columns.add(new MigrationColumn("TITLE", Types.VARCHAR));
    	_columns.add(new MigrationColumn("DESCRIPTION", Types.VARCHAR));
    }
    
    public List<MigrationColumn> getColumns() {
    	return _columns;
    }

	@Override
	public String getTableName() {
		return "TEMPLATENODE_LOD";
	}
	
	/**
	 * Only stored and returned through the accessors; nothing in this class changes it otherwise.
	 */
	private int rowCount = 0;
	public int getRowCount() {
		return rowCount;
	}
	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}
	
	@Override
	public void deleteData(DataSource destDatasource, String destSchema) throws DataBackendException {
		
	}

	@Override
	public String getColumnNameInQuery() {
		return "RESOURCE_OID";
	}

	@Override
	public boolean isTableWithBolbData() {
		return false;
	}
}
