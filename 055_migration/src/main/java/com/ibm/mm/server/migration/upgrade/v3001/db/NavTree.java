/*
 * Describes the NAV_TREE table for migration: three VARCHAR id columns and two INTEGER columns. It
 * is read in chunks by OWNER_OID once its row count exceeds the limit, and always inserted in
 * batches because it holds no blobs. Before loading, destination rows are cleared only for pages
 * that belong to the spaces in getSpaceOIDs.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

public class NavTree extends MigrationTable{

    protected List<MigrationColumn> _columns;

    public NavTree()
    {
        _columns = new ArrayList<MigrationColumn>();

        // In assignParameters, OWNER_OID is mapped through the internal id map, and PAGE_OID and
        // PARENT_OID go through getModifiedOID; ORDINAL and IS_VIRTUAL are copied as integers.
        _columns.add( new MigrationColumn("OWNER_OID", Types.VARCHAR));
        _columns.add( new MigrationColumn("PAGE_OID", Types.VARCHAR));
        _columns.add( new MigrationColumn("PARENT_OID", Types.VARCHAR));
        _columns.add( new MigrationColumn("ORDINAL", Types.INTEGER));
        _columns.add( new MigrationColumn("IS_VIRTUAL", Types.INTEGER));


    }

    @Override
    public List<MigrationColumn> getColumns() {
        return _columns;
    }

    @Override
    public String getTableName() {
        return "NAV_TREE";
    }

    @Override
    public void deleteData(DataSource destDatasource, String destSchema) throws DataBackendException {

        Connection conn = null;
        PreparedStatement deleteStatement = null;
        int maxRowsInBatch = getMaxRowsInBatch();
        int batchCount = 0;
        int count = 0;

        try
        {
            conn = destDatasource.getConnection();

            //delete the NAV_TREE rows of the pages that belong to a space
            String delete = new StringBuilder("DELETE FROM ").append(destSchema).append(".NAV_TREE WHERE EXISTS (SELECT 1 FROM ").append(destSchema).append(".NAVNODE WHERE PAGE_OID = OID ").append(" AND SPACE_OID = ?)").toString();

            deleteStatement = conn.prepareStatement(delete);

            for (int i=0;i<getSpaceOIDs().size();i++)
            {
                deleteStatement.setString(1, getSpaceOIDs().get(i));
                deleteStatement.addBatch();

                batchCount++;
                if (batchCount == maxRowsInBatch)
                {
                    deleteStatement.executeBatch();
                    deleteStatement.clearBatch();
                    batchCount = 0;
                }
                count++;
            }

            if (batchCount > 0)
            {
                deleteStatement.executeBatch();
                deleteStatement.clearBatch();
            }

        }
        catch(SQLException e)
        {
            // Only the message is kept; the connection and statement are closed in finally either
            // way.
            throw new DataBackendException(e.getMessage());

        }
        finally
        {
            DBUtils.closeConnection(conn);
            DBUtils.closeStatement(deleteStatement);
        }
    }
    /**
     * Stays 0 until set, in which case copy reads the whole table with one query and shows no
     * progress.
     */
    private int rowCount = 0;

    @Override
    public int getRowCount() {
        return rowCount;
    }

    @Override
    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    @Override
    public boolean isTableWithBolbData() {
        return false;
    }

    @Override
    public String getColumnNameInQuery() {
        // Large copies group rows by owner, each chunk query binding up to getMaxUsers() owner
        // OIDs.
        return "OWNER_OID";
    }
}
