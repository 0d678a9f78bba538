/*
 * Describes the WIDGET_RELATION table to the shared MigrationTable code by giving its table name,
 * a column list, a flag saying the table holds no BLOB data, and OID as its query column. A row
 * count lives in an instance field that setRowCount writes and getRowCount reads back.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.HashMap;
import java.util.List;

import javax.sql.DataSource;

/**
 *
 * Class to migrate data for
 * WIDGET_RELATION
 * 
 */
public class WidgetRelation extends MigrationTable
{

    /**
     * Stays null unless a subclass or code in this package assigns it, so getColumns returns null
     * by default.
     */
    protected List<MigrationColumn> _columns = null;

    @Override
    public List<MigrationColumn> getColumns()
    {
        return _columns;
    }
    
    @Override
    public String getTableName()
    {
        return "WIDGET_RELATION";
    }
  
    @Override
    public int copy(DataSource srcDatasource, DataSource destDatasource, String srcSchema, String destSchema,
            HashMap<String, String> internalIDsMap) throws DataBackendException
    {
        //TODO: implement this
        
        // will contain the total number of copied rows 
        int rowCount = 0;
    	
        // return the total number of rows copied
        return rowCount;
    }

    /**
     * The local variable of the same name in copy shadows this field, so copy leaves the value
     * reported by getRowCount unchanged.
     */
    private int rowCount = 0;

   @Override
    public int getRowCount()
    {
        return rowCount;
    }

   @Override
    public void setRowCount(int rowCount)
    {
        this.rowCount = rowCount;
    }

    @Override
    public void deleteData(DataSource destDatasource, String destSchema) throws DataBackendException
    {
        
    }

    @Override
    public boolean isTableWithBolbData()
    {
       return false;
    }

    @Override
    public String getColumnNameInQuery()
    {      
        return "OID";
    }

}
