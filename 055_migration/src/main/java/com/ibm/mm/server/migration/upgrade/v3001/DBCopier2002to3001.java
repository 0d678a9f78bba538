/*
 * Copies application data from a source database schema into a target schema, one table at a time,
 * and then removes rows from the target that the settings exclude. The constructor reads a
 * properties file into the fields. start() looks up both datasources, checks each one, empties the
 * target tables, copies each registered MigrationTable in order with one shared ID map, runs a
 * filter-and-delete pass, and finally has AcMember create internal IDs for groups. Every pass uses
 * the same tables list, and each register method clears and refills it, so each pass works on
 * whichever list was registered last.
 */
package com.ibm.mm.server.migration.upgrade.v3001;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.server.migration.DBUtils;
import com.ibm.mm.server.migration.MigrationUtil;
import com.ibm.mm.server.migration.Timer;
import com.ibm.mm.server.migration.upgrade.v3001.db.AcMember;
import com.ibm.mm.server.migration.upgrade.v3001.db.AcResource;
import com.ibm.mm.server.migration.upgrade.v3001.db.AcRole;
import com.ibm.mm.server.migration.upgrade.v3001.db.Account;
import com.ibm.mm.server.migration.upgrade.v3001.db.Catalog;
import com.ibm.mm.server.migration.upgrade.v3001.db.CatalogCategory;
import com.ibm.mm.server.migration.upgrade.v3001.db.CatalogCategoryInclude;
import com.ibm.mm.server.migration.upgrade.v3001.db.CatalogCategoryLOD;
import com.ibm.mm.server.migration.upgrade.v3001.db.CatalogEntry;
import com.ibm.mm.server.migration.upgrade.v3001.db.CatalogEntryDD;
import com.ibm.mm.server.migration.upgrade.v3001.db.CatalogEntryLOD;
import com.ibm.mm.server.migration.upgrade.v3001.db.CatalogInclude;
import com.ibm.mm.server.migration.upgrade.v3001.db.CatalogLOD;
import com.ibm.mm.server.migration.upgrade.v3001.db.FileStoreFile;
import com.ibm.mm.server.migration.upgrade.v3001.db.FileStorePath;
import com.ibm.mm.server.migration.upgrade.v3001.db.LayoutMarkupNode;
import com.ibm.mm.server.migration.upgrade.v3001.db.LayoutNode;
import com.ibm.mm.server.migration.upgrade.v3001.db.MigrationTable;
import com.ibm.mm.server.migration.upgrade.v3001.db.NavTree;
import com.ibm.mm.server.migration.upgrade.v3001.db.Navnode;
import com.ibm.mm.server.migration.upgrade.v3001.db.NavnodeDD;
import com.ibm.mm.server.migration.upgrade.v3001.db.NavnodeLOD;
import com.ibm.mm.server.migration.upgrade.v3001.db.SpaceNode;
import com.ibm.mm.server.migration.upgrade.v3001.db.SpaceNodeDD;
import com.ibm.mm.server.migration.upgrade.v3001.db.SpaceNodeLOD;
import com.ibm.mm.server.migration.upgrade.v3001.db.TemplateNode;
import com.ibm.mm.server.migration.upgrade.v3001.db.TemplateNodeLOD;
import com.ibm.mm.server.migration.upgrade.v3001.db.WidgetRelation;
import com.ibm.mm.server.migration.upgrade.v3001.db.WidgetWindow;
import com.ibm.mm.server.migration.upgrade.v3001.db.WireItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.sql.DataSource;

/**
 * This class will migrate database from IBM Mashup Center 2.0.0.2 to IBM Mashup
 * Center 3.0.0.1
 */
public class DBCopier2002to3001 {
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * The single working list for every pass. Each register method clears it and refills it with
     * new instances, so its contents depend on which register method ran last.
     */
    private List<MigrationTable> tables = new ArrayList<MigrationTable>();
    
    /**
     * Starts from the defaults below and may be overwritten by initConfig during construction. The
     * static constants are declared further down, but they are compile-time constants, so they can
     * be used here.
     */
    protected String sourceSchema = DEFAULT_SOURCE_SCHEMA;
    protected String targetSchema = DEFAULT_TARGET_SCHEMA;
    protected String sourceDatasource = DEFAULT_SOURCE_DATASOURCE;
    protected String targetDatasource = DEFAULT_TARGET_DATASOURCE;
    /**
     * An empty string means no database type was configured. The value is handed unchanged to
     * every copied table.
     */
    protected String targetDatabaseType = "";
    
    /**
     * Datasource names passed to DBUtils.getDataSource. Names from the properties file are bare,
     * and initConfig adds the "jdbc/" prefix to them.
     */
    private static final String DEFAULT_TARGET_DATASOURCE = "jdbc/mashupDS";
    private static final String DEFAULT_SOURCE_DATASOURCE = "jdbc/mashupDS20";
    private static final String DEFAULT_TARGET_SCHEMA = "MASHUPS";
    private static final String DEFAULT_SOURCE_SCHEMA = "MASHUPS";

    /**
     * Before copying, these three limits are set on every table. Only maxRowsInBatch is also set
     * for the later delete pass.
     */
    protected int maxRows = Integer.MAX_VALUE;
    protected int maxUsers = 100;
    protected int maxRowsInBatch = 100;
    /**
     * When false, out-of-the-box spaces or templates are deleted from the target after the copy.
     */
    private boolean migrateOOTBSpaces = false;
    private boolean migrateOOTBTemplates = false;

    /**
     * The configuration is read here, so it is fixed before start() runs unless a setter is called
     * in between.
     */
    public DBCopier2002to3001() {
        this.initConfig();
    }

    /**
     * @throws Exception
     */
    public void start() throws Exception {
        // One map is passed to every copy call, so anything an earlier table records in it is
        // available to the tables copied after it. This is why the order in registerTablesForCopy
        // matters.
        HashMap<String, String> internalIDsMap = new HashMap<String, String>();
        // Read once from the platform configuration service and handed to every table before it is
        // copied.
        String defaultThemeId = Platform.getInstance().getConfigService().getString("com.ibm.mashups.theme.defaultThemeId");
        
        System.out.println("Lookup datasource: " + getSourceDatasource());
        DataSource srcDatasource = DBUtils.getDataSource(getSourceDatasource());
        System.out.println("Lookup datasource: " + getTargetDatasource());
        DataSource destDatasource = DBUtils.getDataSource(getTargetDatasource());
        
		System.out.println("Validate datasources ...");
		// Runs before deleteData, so a wrong datasource or schema fails before any target row is
		// removed.
		validateDataSources(srcDatasource, destDatasource);

        System.out.println("clean tables ...");
        // deleteData replaces the tables list with the delete-all list, which is why
        // registerTablesForCopy has to run after it.
        deleteData(destDatasource);

        System.out.println("register tables for copy ...");
        registerTablesForCopy();

        System.out.println("----------------------------------");
        System.out.println("initializa tables ...");
        // Needs the copy list to be registered already. It stores the source row count on each
        // table except Account.
        initTables(srcDatasource);

        Iterator<MigrationTable> iter = getTables().iterator();
        while (iter.hasNext()) {
            MigrationTable table = iter.next();

            table.setMaxRows(getMaxRows());
            table.setMaxUsers(getMaxUsers());
            table.setMaxRowsInBatch(getMaxRowsInBatch());
            table.setDefaultThemeId(defaultThemeId);
            table.setTargetDatabaseType(getTargetDatabaseType());
            
            Timer timer = new Timer().start();

            System.out.println("----------------------------------");

            // Only the log text differs for ACCOUNT; copy is called the same way for every table.
            if (table.getTableName().equalsIgnoreCase("ACCOUNT")) {
                System.out.println("Populate owner ids to ACCOUNT table......");
            } else {
                System.out.println("Copy data for " + table.getTableName() + " table......");
            }

            // Reads from the source schema and writes to the target schema. The return value is
            // only printed.
            int count = table.copy(srcDatasource, destDatasource, this.getSourceSchema(), this.getTargetSchema(),
                    internalIDsMap);

            if (table.getTableName().equalsIgnoreCase("ACCOUNT")) {
                System.out.println("\tTotal of rows populated: " + count);
            } else {
                System.out.println("\tTotal of rows copied: " + count);
            }

            timer.stop();
            System.out.println("Time: " + timer.getElapsedTime() + " ms");
        }

        // Replaces the copy list with new filter instances. The settings applied in the copy loop
        // are not carried over to them.
        registerTablesForDelete();

        ArrayList<String> ootbSpaceOIDs = new ArrayList<String>();
        // The list is read from the target after the copy. It stays empty when spaces are
        // migrated, and in that case registerTablesForDelete does not register the space tables at
        // all.
        if (!this.migrateOOTBSpaces) {
            ootbSpaceOIDs.addAll(MigrationUtil.getOOTBSpaces(this.getTargetSchema(), destDatasource));
        }

        iter = getTables().iterator();
        while (iter.hasNext()) {

            MigrationTable table = iter.next();
            System.out.println("----------------------------------");
            System.out.println("filter data for " + table.getTableName() + " table......");

            // Batch size is the only limit set on the new instances in this pass.
            table.setMaxRowsInBatch(getMaxRowsInBatch());
            
            // Only the space-related tables receive the OID list. TemplateNode and FileStorePath
            // are given none.
            if (table instanceof NavTree || table instanceof Navnode || table instanceof NavnodeDD || table instanceof AcResource || table instanceof SpaceNode) {
                table.setSpaceOIDs(ootbSpaceOIDs);
            }
            table.deleteData(destDatasource, getTargetSchema());
        }
        // Runs last, against the target schema, after all filtering is done.
        AcMember.createInternalIdForGroup(destDatasource, getTargetSchema());
    }
    
    private void initConfig(){
        System.out.println("get configuration values ...");

        // These locals are the defaults when the file exists but a value is blank, non-numeric or
        // not positive. Without the properties file none of the setters run, and every setting
        // keeps its field initializer.
        int maxRows = Integer.MAX_VALUE;
        int maxUsers = 100;
        // The properties file is looked up in this directory under a fixed name.
        String migrationRootDirectory = MigrationUtil.getMigrationDirectory();
        System.out.println("migration directory: " + migrationRootDirectory);
        
        File configFile = new File(migrationRootDirectory + File.separator + "migration2002to3001.properties"); 
        
        // If the file is missing, this whole block is skipped and the fields keep their initial
        // values.
        if (configFile.exists()) {
            Properties props = new Properties();
            FileInputStream in = null;
            try {
                in = new FileInputStream(configFile);
                props.load(in);
                
                // Datasource names are trimmed and prefixed. For example, "myDS " becomes
                // "jdbc/myDS". A blank value falls back to the default.
                if (props.getProperty("source.datasource.name") != null && props.getProperty("source.datasource.name").trim().length() > 0) {
                    this.setSourceDatasource("jdbc/" + props.getProperty("source.datasource.name").trim());
                } else {
                    this.setSourceDatasource(DEFAULT_SOURCE_DATASOURCE);
                }
                
                // Schema names are used without trimming. Any value of length greater than zero is
                // kept as it is.
                if (props.getProperty("source.db.schema.name") != null && props.getProperty("source.db.schema.name").length() > 0) {
                    this.setSourceSchema(props.getProperty("source.db.schema.name"));
                }else {
                    this.setSourceSchema(DEFAULT_SOURCE_SCHEMA);
                }
                
                if (props.getProperty("target.datasource.name") != null && props.getProperty("target.datasource.name").trim().length() > 0) {
                    this.setTargetDatasource("jdbc/" + props.getProperty("target.datasource.name").trim());
                } else {
                    this.setTargetDatasource(DEFAULT_TARGET_DATASOURCE);
                }
                
                if (props.getProperty("target.db.schema.name") != null && props.getProperty("target.db.schema.name").length() > 0) {
                    this.setTargetSchema(props.getProperty("target.db.schema.name"));
                }else {
                    this.setTargetSchema(DEFAULT_TARGET_SCHEMA);
                }
                
                // The database type is taken without trimming. If it is absent or empty, an empty
                // string is stored.
                if (props.getProperty("target.db.type") != null && props.getProperty("target.db.type").length() > 0) {
                    this.setTargetDatabaseType(props.getProperty("target.db.type"));
                } else {
                    this.setTargetDatabaseType("");
                }
                
                String maxRowsString = props.getProperty("maxRows");

                // Integer.valueOf does not trim. So "500" gives 500, but " 500 " or "abc" throws
                // and falls back to Integer.MAX_VALUE, and "0" or "-5" also become
                // Integer.MAX_VALUE.
                if (maxRowsString != null && maxRowsString.trim().length() != 0) {
                    try {
                        maxRows = Integer.valueOf(maxRowsString).intValue();
                        if (maxRows <= 0) {
                            maxRows = Integer.MAX_VALUE;
                        }
                    } catch (NumberFormatException ex) {
                        // in case of exception, fall back to the default value
                        maxRows = Integer.MAX_VALUE;
                    }
                } else {
                    maxRows = Integer.MAX_VALUE;
                }
                this.setMaxRows(maxRows);

                String maxUsersString = props.getProperty("maxUsers");
                if (maxUsersString != null && maxUsersString.trim().length() != 0) {
                    try {
                        // Parsed the same way as maxRows, with 100 as the fallback for zero,
                        // negative or unparsable values.
                        maxUsers = Integer.valueOf(maxUsersString).intValue();
                        if (maxUsers <= 0) {
                            maxUsers = 100;
                        }
                    } catch (NumberFormatException ex) {
                        // in case of exception, fall back to the default value
                        maxUsers = 100;
                    }
                } else {
                    maxUsers = 100;
                }
                this.setMaxUsers(maxUsers);

                String maxRowsInBatchString = props.getProperty("maxRowsInBatch");
                if (maxRowsInBatchString != null && maxRowsInBatchString.trim().length() != 0) {
                    try {
                        // This assigns the field directly, and the fallback here is 500. With the
                        // file present and the key missing or bad, the batch size is 500; without
                        // the file, it stays at the field's initial 100.
                        maxRowsInBatch = Integer.valueOf(maxRowsInBatchString).intValue();
                        if (maxRowsInBatch <= 0) {
                            maxRowsInBatch = 500;
                        }
                    } catch (NumberFormatException ex) {
                        // in case of exception, fall back to the default value
                        maxRowsInBatch = 500;
                    }
                } else {
                    maxRowsInBatch = 500;
                }
                this.setMaxRowsInBatch(maxRowsInBatch);
                
                String migrateOOTBSpaces = props.getProperty("migrateOOTBSpaces");
                // Only "true", in any letter case, turns this on. An absent key or any other value
                // sets it to false.
                if ("true".equalsIgnoreCase(migrateOOTBSpaces)) {
                    this.setMigrateOOTBSpaces(true);
                } else {
                    this.setMigrateOOTBSpaces(false);
                }

                // Same rule as migrateOOTBSpaces: only a case-insensitive "true" turns it on.
                String migrateOOTBTemplates = props.getProperty("migrateOOTBTemplates");
                if ("true".equalsIgnoreCase(migrateOOTBTemplates)) {
                    this.setMigrateOOTBTemplates(true);
                } else {
                    this.setMigrateOOTBTemplates(false);
                }
            } catch (FileNotFoundException e) {
                System.out.println("migration2002to3001.properties does not exist.");
            } catch (IOException e) {
                System.out.println("IO exception when read a property list.");
            } catch (NumberFormatException e) {
                System.out.println("Number format exception when converting string to int.");
            } catch (Exception e) {
                System.out.println("Exception when initializing migration configuration.");
            } finally {
                // The stream is closed here whether loading succeeded or not. A failure while
                // closing does not stop construction.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // ignore close failure
                    }
                }
            }
        } 
        
        
        // These values are printed as they stand, the defaults when the file was missing.
        System.out.println("source schema name   : " + this.getSourceSchema());
        System.out.println("target schema name   : " + this.getTargetSchema());
        System.out.println("source dataSource    : " + this.getSourceDatasource());
        System.out.println("target dataSource    : " + this.getTargetDatasource());
        System.out.println("target database type : " + this.getTargetDatabaseType());
        System.out.println("max rows             : " + this.getMaxRows());
        System.out.println("max users            : " + this.getMaxUsers());
        System.out.println("max rows in batch    : " + this.getMaxRowsInBatch());
    }
    
	/*
	 * check whether the datasources are the correct instances.
	 */
	protected void validateDataSources(DataSource srcDS,
			DataSource destDS) throws Exception {
		Connection conn = null;
		Statement statement = null;
		try {
			// A count on the source PREFERENCE table shows the source schema answers. Only the
			// query's success matters; the count is not read.
			String query = "SELECT COUNT(*) FROM " + this.getSourceSchema() + ".PREFERENCE";
			System.out.println("query for 2.0.0.2 instance: " + query);
			conn = srcDS.getConnection();
			statement = conn.createStatement();
			statement.execute(query);
			// Both resources are closed before the second check, so the target check opens a new
			// connection.
			DBUtils.closeConnection(conn);
			DBUtils.closeStatement(statement);
			// table LAYOUT_MARKUP_NODE is expected to exist only in a 3.0.0.1 database
			query = "SELECT COUNT(*) FROM " + this.getTargetSchema() + ".LAYOUT_MARKUP_NODE";
			System.out.println("query for 3.0.0.1 instance: " + query);
			conn = destDS.getConnection();
			statement = conn.createStatement();
			statement.execute(query);
			DBUtils.closeConnection(conn);
			DBUtils.closeStatement(statement);
		} catch (SQLException e) {
			e.printStackTrace();
			// The SQLException is rethrown as a plain Exception carrying only its message, which
			// stops start() before any data is deleted.
			throw new Exception(e.getMessage());
		} finally {
			DBUtils.closeConnection(conn);
			DBUtils.closeStatement(statement);
		}
	}

    /**
     * delete all the data from the target tables
     * 
     * @param destDatasource
     * @throws Exception
     */
    protected void deleteData(DataSource destDatasource) throws Exception {
        System.out.println("delete data ...");

        Connection conn = null;
        Statement statement = null;
        MigrationTable table = null;
        try {
            // The list is replaced here, so the delete order is the order of
            // registerTablesForDeleteAll.
            registerTablesForDeleteAll();
            conn = destDatasource.getConnection();
            statement = conn.createStatement();

            Iterator<MigrationTable> iter = getTables().iterator();
            while (iter.hasNext()) {
                table = iter.next();

                // Each table builds its own delete statement for the target schema. One Statement
                // object runs all of them in list order.
                String query = table.createDelete(getTargetSchema());
                statement.executeUpdate(query);
            }

        } catch (SQLException e) {
            System.out.println("sql exception: " + e.getMessage());
            e.printStackTrace();
            // Any failure stops the loop, and the remaining tables are not deleted. The exception
            // reaches start() as a plain Exception carrying only the message.
            throw new Exception(e.getMessage());
        } catch (Exception e) {
            System.out.println("exception: " + e.getMessage());
            e.printStackTrace();
            throw new Exception(e.getMessage());
        } finally {
            DBUtils.closeConnection(conn);
            DBUtils.closeStatement(statement);
        }
    }

    /**
     * @param srcDatasource
     * @throws Exception
     */
    protected void initTables(DataSource srcDatasource) throws Exception {
        Connection conn = null;
        Statement statement = null;
        ResultSet rs = null;
        try {
            conn = srcDatasource.getConnection();
            statement = conn.createStatement();

            System.out.println("Total of rows in each table:");
            Iterator<MigrationTable> iter = getTables().iterator();
            while (iter.hasNext()) {
                MigrationTable table = iter.next();

                // Account has no count query, so its row count is never set here.
                if (table instanceof Account)
                    continue;

                // Counts rows in the source schema, using the table name each MigrationTable
                // reports.
                String query = "SELECT COUNT(*) FROM " + this.getSourceSchema() + "." + table.getTableName();
                rs = statement.executeQuery(query);
                // COUNT(*) returns exactly one row, so the result of next() is not checked.
                rs.next();
                int count = rs.getInt(1);
                System.out.println("\t" + table.getTableName().toUpperCase() + ": " + count);
                table.setRowCount(count);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new Exception(e.getMessage());
        } finally {
            DBUtils.closeConnection(conn);
            DBUtils.closeResultSet(rs);
            DBUtils.closeStatement(statement);
        }
    }

    /**
     * register tables for delete from OOTB spaces
     * 
     */
    protected void registerTablesForDeleteOOTBSpaces() {
        // Builds the same list as registerTablesForDelete: the space tables unless spaces are
        // migrated, TemplateNode unless templates are migrated, and always FileStorePath.
        this.getTables().clear();

        if (!this.isMigrateOOTBSpaces()) {
            this.getTables().add(new AcResource());
            this.getTables().add(new NavTree());
            this.getTables().add(new Navnode());
            this.getTables().add(new NavnodeDD());
            this.getTables().add(new SpaceNode());
        }

        if (!this.isMigrateOOTBTemplates()) {
            this.getTables().add(new TemplateNode());
        }

        this.getTables().add(new FileStorePath());
    }

	/**
	 * register tables for ootb spaces, templates and files
	 */
	protected void registerTablesForDelete() {

		// The copy instances are dropped here. Only the filter tables chosen by the two flags
		// remain.
		this.getTables().clear();

		// The space tables are registered only when out-of-the-box spaces are not migrated.
		// start() hands these five the space OID list.
		if (!this.isMigrateOOTBSpaces()) {
			this.getTables().add(new AcResource());
			this.getTables().add(new NavTree());
			this.getTables().add(new Navnode());
			this.getTables().add(new NavnodeDD());
			this.getTables().add(new SpaceNode());
		}

		// TemplateNode is registered only when out-of-the-box templates are not migrated.
		if (!this.isMigrateOOTBTemplates()) {
			this.getTables().add(new TemplateNode());
		}

		// FileStorePath is registered whatever the flags are, so its filter always runs.
		this.getTables().add(new FileStorePath());
	}

    /**
     * register 3.0.0.1 tables for delete all
     */
    protected void registerTablesForDeleteAll() {
    	System.out.println("register tables for delete all...");
    	
        // The list order below is the order in which deleteData empties the tables. It registers
        // 16 tables, including WireItem, WidgetWindow, LayoutNode, WidgetRelation and
        // LayoutMarkupNode, which the copy list does not refill.
        this.getTables().clear();

        this.getTables().add(new Account());
        this.getTables().add(new AcResource());
        this.getTables().add(new Catalog());
        this.getTables().add(new CatalogInclude());
        this.getTables().add(new CatalogEntry());
        this.getTables().add(new CatalogCategoryInclude());
        this.getTables().add(new NavTree());
        this.getTables().add(new Navnode());
        this.getTables().add(new SpaceNode());
        this.getTables().add(new TemplateNode());
        this.getTables().add(new FileStorePath());
        this.getTables().add(new WireItem());
        this.getTables().add(new WidgetWindow());
        this.getTables().add(new LayoutNode());
        this.getTables().add(new WidgetRelation());
        this.getTables().add(new LayoutMarkupNode());
    }

    /**
     * register 3.0.0.1 tables for copy
     */
    protected void registerTablesForCopy() {

        // start() copies in this order with the shared ID map. Account comes first, and each group
        // of related tables follows its main table.
        this.getTables().clear();

        this.getTables().add(new Account());

        this.getTables().add(new AcResource());
        this.getTables().add(new AcRole());
        this.getTables().add(new AcMember());

        this.getTables().add(new Catalog());
        this.getTables().add(new CatalogLOD());
        this.getTables().add(new CatalogInclude());

        this.getTables().add(new CatalogEntry());
        this.getTables().add(new CatalogEntryLOD());
        this.getTables().add(new CatalogEntryDD());

        this.getTables().add(new CatalogCategory());
        this.getTables().add(new CatalogCategoryLOD());
        this.getTables().add(new CatalogCategoryInclude());

        this.getTables().add(new Navnode());
        this.getTables().add(new NavnodeDD());
        this.getTables().add(new NavnodeLOD());

        this.getTables().add(new NavTree());

        this.getTables().add(new SpaceNode());
        this.getTables().add(new SpaceNodeLOD());
        this.getTables().add(new SpaceNodeDD());

        this.getTables().add(new TemplateNode());
        this.getTables().add(new TemplateNodeLOD());

        this.getTables().add(new FileStorePath());
        this.getTables().add(new FileStoreFile());
    }

    // getters setters
    public String getSourceSchema() {
        return this.sourceSchema;
    }

    public void setSourceSchema(String sourceSchema) {
        this.sourceSchema = sourceSchema;
    }

    public String getTargetSchema() {
        return this.targetSchema;
    }

    public void setTargetSchema(String targetSchema) {
        this.targetSchema = targetSchema;
    }

    public String getSourceDatasource() {
        return this.sourceDatasource;
    }

    public void setSourceDatasource(String datasource) {
        this.sourceDatasource = datasource;
    }

    public String getTargetDatasource() {
        return this.targetDatasource;
    }

    public void setTargetDatasource(String datasource) {
        this.targetDatasource = datasource;
    }

    /**
     * This returns the live list, not a copy, so changes made through it affect every pass.
     */
    public List<MigrationTable> getTables() {
        return this.tables;
    }

    public void setTables(List<MigrationTable> toCopy) {
        this.tables = toCopy;
    }

    public int getMaxRows() {
        return maxRows;
    }

    /**
     * Stores the value as given, with no check. The handling of zero and negative values exists
     * only in initConfig.
     */
    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    public int getMaxUsers() {
        return maxUsers;
    }

    /**
     * Stores the value unchecked, like setMaxRows.
     */
    public void setMaxUsers(int maxUsers) {
        this.maxUsers = maxUsers;
    }

    public boolean isMigrateOOTBSpaces() {
        return migrateOOTBSpaces;
    }

    /**
     * Read by start() and by both delete registration methods, so it must be set before start() to
     * have effect.
     */
    public void setMigrateOOTBSpaces(boolean migrateOOTBSpaces) {
        this.migrateOOTBSpaces = migrateOOTBSpaces;
    }

    public boolean isMigrateOOTBTemplates() {
        return migrateOOTBTemplates;
    }

    public void setMigrateOOTBTemplates(boolean migrateOOTBTemplates) {
        this.migrateOOTBTemplates = migrateOOTBTemplates;
    }

    public int getMaxRowsInBatch() {
        return maxRowsInBatch;
    }

    /**
     * Stores the value unchecked. The value 0 or a negative value is replaced only when it is read
     * from the properties file.
     */
    public void setMaxRowsInBatch(int maxRowsInBatch) {
        this.maxRowsInBatch = maxRowsInBatch;
    }

    public String getTargetDatabaseType() {
        return targetDatabaseType;
    }

    /**
     * The value is passed through to each copied table. No check is made on it.
     */
    public void setTargetDatabaseType(String targetDatabaseType) {
        this.targetDatabaseType = targetDatabaseType;
    }

}
