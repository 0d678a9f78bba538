/*
 * Describes the WIDGET_WINDOW table to the shared MigrationTable code by giving its name, a column
 * list, a flag saying it holds no BLOB data, and PAGE_OID as its query column. A row count is kept
 * in an instance field that setRowCount sets and getRowCount returns.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.HashMap;
import java.util.List;

import javax.sql.DataSource;

/**
 *
 * Class to migrate data for
 * WIDGET_WINDOW
 *
 */
public class WidgetWindow extends MigrationTable
{

    /**
     * Remains null unless a subclass or code in this package assigns it, so getColumns returns
     * null by default.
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
        return "WIDGET_WINDOW";
    }

    @Override
    public int copy(DataSource srcDatasource, DataSource destDatasource, String srcSchema, String destSchema,
            HashMap<String, String> internalIDsMap) throws DataBackendException
    {
        // TODO: implement this
        
        // will contain the total number of copied rows 
        int rowCount = 0;
        
        // return the total number of rows copied
        return rowCount;    
    }

    /**
     * The local variable in copy shadows this field, so the count from copy never reaches
     * getRowCount.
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
        //TODO: implement this
      
    }

    @Override
    public boolean isTableWithBolbData()
    {
        return false;
    }

    @Override
    public String getColumnNameInQuery()
    {     
        // WireItem returns the same column name.
        return "PAGE_OID";
    } 
}
