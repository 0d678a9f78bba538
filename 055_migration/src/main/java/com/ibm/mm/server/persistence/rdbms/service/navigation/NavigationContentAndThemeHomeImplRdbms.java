package com.ibm.mm.server.persistence.rdbms.service.navigation;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.navigation.PageContentAndThemeInstance;
import com.ibm.mm.framework.persistence.navigation.PageContentAndThemeInstanceHome;
import com.ibm.mm.server.migration.DBUtils;
import com.ibm.mm.server.persistence.navigation.PageContentAndThemeInstanceImpl;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

/**
 * The content (markup) and theme of the pages stored in the database: the table NAVNODE of the
 * schema MASHUPS, in the data source jdbc/mashupDS.
 */
public class NavigationContentAndThemeHomeImplRdbms implements PageContentAndThemeInstanceHome {

    private static final String DATASOURCE = "jdbc/mashupDS";

    private static final String SCHEMA = "MASHUPS";

    /**
     * @return the pages in the order of their ids, from the one after the first <code>skip</code>
     *         on, at most <code>max</code> of them
     */
    public List<PageContentAndThemeInstance> readAllContentAndThemes(int skip, int max) throws DataBackendException {
        DataSource dataSource = DBUtils.getDataSource(DATASOURCE);
        List<PageContentAndThemeInstance> pages = new ArrayList<PageContentAndThemeInstance>();
        Connection connection = null;
        Statement statement = null;
        ResultSet rs = null;
        try {
            connection = dataSource.getConnection();
            statement = connection.createStatement();
            rs = statement.executeQuery("SELECT OID, THEME_NAME, CONTENT FROM " + SCHEMA + ".NAVNODE ORDER BY OID");
            for (int row = 0; rs.next() && pages.size() < max; row++) {
                if (row < skip) {
                    continue;
                }
                Blob blob = rs.getBlob("CONTENT");
                byte[] content = blob == null ? new byte[0] : blob.getBytes(1, (int) blob.length());
                pages.add(new PageContentAndThemeInstanceImpl(rs.getString("OID"), rs.getString("THEME_NAME"), content));
            }
        } catch (SQLException e) {
            throw new DataBackendException(e.getMessage());
        } finally {
            DBUtils.closeResultSet(rs);
            DBUtils.closeStatement(statement);
            DBUtils.closeConnection(connection);
        }
        return pages;
    }
}
