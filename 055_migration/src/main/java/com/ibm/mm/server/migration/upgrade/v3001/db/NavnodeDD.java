/*
 * Cleans up NAVNODE_DD name/value rows in the destination that point at spaces listed by
 * getSpaceOIDs. deleteData first drops every WS_ADDED_TO_FAVS row, then scans the whole table: a
 * DEFAULT_SPACE row naming a listed space is marked for deletion, and a FAVORITES row has listed
 * spaces removed from its semicolon-separated value, being deleted if nothing is left or rewritten
 * otherwise. Matches are gathered in parallel lists during the scan and written to the database
 * only after the result set has been read through.
 */
package com.ibm.mm.server.migration.upgrade.v3001.db;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.sql.DataSource;

public class NavnodeDD extends MigrationTable {
	protected List<MigrationColumn> _columns = null;
	
    public NavnodeDD(){
    	_columns = new ArrayList<MigrationColumn>();
    	_columns.add(new MigrationColumn("RESOURCE_OID", Types.VARCHAR));
    	_columns.add(new MigrationColumn("OWNER_OID", Types.VARCHAR));
    	_columns.add(new MigrationColumn("NAME", Types.VARCHAR));
    	_columns.add(new MigrationColumn("VALUE", Types.VARCHAR));
    }
    
    public List<MigrationColumn> getColumns() {
    	return _columns;
    }

	@Override
	public String getTableName() {
		return "NAVNODE_DD";
	}

	private int rowCount = 0;
	public int getRowCount() {
		return rowCount;
	}
	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}
	
	@Override
	public void deleteData(DataSource destDatasource, String destSchema)
			throws DataBackendException {
		Connection conn = null;
		Statement selectStmt = null;
		Statement updateStmt = null;
		Statement deleteStmt = null;
		
		ResultSet rs = null;
		// The three delete lists stay index-aligned: entry i of each names one row by
		// RESOURCE_OID, OWNER_OID and NAME.
		ArrayList<String> resourceOIDListToDelete = new ArrayList<String>();
		ArrayList<String> ownerOIDListToDelete = new ArrayList<String>();
		ArrayList<String> nameListToDelete = new ArrayList<String>();
		
		// Same alignment for updates, with valueListToUpdate holding the filtered value for that
		// row.
		ArrayList<String> resourceOIDListToUpdate = new ArrayList<String>();
		ArrayList<String> ownerOIDListToUpdate = new ArrayList<String>();
		ArrayList<String> nameListToUpdate = new ArrayList<String>();
		ArrayList<String> valueListToUpdate = new ArrayList<String>();
				
		// A set gives quick membership checks while each row's value is filtered.
		HashSet<String> SpacesToRemove = new HashSet<String>();
		
		try {
			
			conn = destDatasource.getConnection();
			deleteStmt = conn.createStatement();
			
			// remove the Added to Favorite data
			String sql = "DELETE FROM " + destSchema + ".NAVNODE_DD WHERE NAME = 'com.ibm.mashups.user.hidden.WS_ADDED_TO_FAVS'";
			System.out.println(sql);
			// Runs before the space list is read, so these rows are removed even when getSpaceOIDs
			// is empty.
			deleteStmt.execute(sql);

			for (int i=0; i<getSpaceOIDs().size(); i++) {
				SpacesToRemove.add(getSpaceOIDs().get(i));
			}
			
			selectStmt = conn.createStatement();
			sql = " SELECT RESOURCE_OID, OWNER_OID, NAME, VALUE FROM " + destSchema + ".NAVNODE_DD";
			rs = selectStmt.executeQuery(sql);
			while (rs.next()) {
				// Column indexes follow the SELECT order: 1 RESOURCE_OID, 2 OWNER_OID, 3 NAME, 4
				// VALUE. Rows with any other name are ignored.
				String name = rs.getString(3);
				if (name.equals("com.ibm.mashups.user.hidden.FAVORITES") 
						|| name.equals("com.ibm.mashups.user.DEFAULT_SPACE")) {
					String val = rs.getString(4);
					if (name.equals("com.ibm.mashups.user.DEFAULT_SPACE")) {
						// DEFAULT_SPACE holds a single space OID, so an exact match decides
						// deletion and no rewrite is needed.
						if (SpacesToRemove.contains(val)) {
							resourceOIDListToDelete.add(rs.getString(1));
							ownerOIDListToDelete.add(rs.getString(2));
							nameListToDelete.add(name);
						}
					} else {
						String delimiter = ";";
						// Example: value "A;B;C" with listed spaces {B} splits into A, B, C, drops
						// B and builds "A;C", so the row is updated; value "B" leaves the buffer
						// empty and the row is deleted.
						String[] value = val.split(delimiter);
						StringBuffer stringBuffer = new StringBuffer("");
						for (int i=0; i<value.length; i++) {
							if (!SpacesToRemove.contains(value[i])) {
								// The separator is added only before a second or later kept item,
								// so the rebuilt value has no leading or trailing semicolon.
								if (stringBuffer.length()>0) {
									stringBuffer.append(delimiter);
								}
								stringBuffer.append(value[i]);
							}
						}
						if (stringBuffer.length()==0) {
							resourceOIDListToDelete.add(rs.getString(1));
							ownerOIDListToDelete.add(rs.getString(2));
							nameListToDelete.add(name);
						} else {
							resourceOIDListToUpdate.add(rs.getString(1));
							ownerOIDListToUpdate.add(rs.getString(2));
							nameListToUpdate.add(name);
							valueListToUpdate.add(stringBuffer.toString());
						}
					}
				}
			}
			
			// One DELETE per collected row, matching on all three key columns so only that exact
			// name/value entry goes.
			if (resourceOIDListToDelete.size()>0) {
				for (int i=0; i<resourceOIDListToDelete.size(); i++) {
					
					sql = "DELETE FROM " + destSchema + ".NAVNODE_DD WHERE RESOURCE_OID = '"+resourceOIDListToDelete.get(i)+"'" 
								+ " AND OWNER_OID = '"+ownerOIDListToDelete.get(i)+"'"
								+ " AND NAME = '"+nameListToDelete.get(i)+"'";
					System.out.println(sql);
					deleteStmt.execute(sql);
				}
			}
			
			if (resourceOIDListToUpdate.size()>0) {
				
				updateStmt = conn.createStatement();
				
				for (int i=0; i<resourceOIDListToUpdate.size(); i++) {
					// Each UPDATE replaces VALUE with the filtered string for one row identified
					// by the same three key columns.
					sql = "UPDATE " + destSchema + ".NAVNODE_DD" +
							" SET VALUE = '"+valueListToUpdate.get(i)+"'" +
							" WHERE RESOURCE_OID = '"+resourceOIDListToUpdate.get(i)+"'" + 
							" AND OWNER_OID = '"+ownerOIDListToUpdate.get(i)+"'" +
							" AND NAME = '"+nameListToUpdate.get(i)+"'";
					System.out.println(sql);
					deleteStmt.execute(sql);
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
			// The SQLException is rethrown keeping only its message.
			throw new DataBackendException(e.getMessage());
		} finally {
			DBUtils.closeConnection(conn);
			DBUtils.closeResultSet(rs);
			DBUtils.closeStatement(selectStmt);
			DBUtils.closeStatement(updateStmt);
			DBUtils.closeStatement(deleteStmt);
		}
		

	}

	
	@Override
	public boolean isTableWithBolbData() {
		return false;
	}

	@Override
	public String getColumnNameInQuery() {
		return "OWNER_OID";
	}
}
