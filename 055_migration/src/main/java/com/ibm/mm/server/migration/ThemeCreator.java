/*
 * Creates a theme zip for each theme name in the NAVNODE table that differs from the configured
 * default theme, by copying the default theme's zip. create loads the datasource name and schema
 * into static fields, queries the distinct theme names, and, if any non-default name exists,
 * extracts the default zip into a tmpTheme folder under the themes root. For each such name it
 * rewrites the unique-name key in that folder's metadata.properties and zips the folder to that
 * name plus .zip, then deletes the folder. The extracted folder is shared and changed in place, so
 * each zip is written before the next name overwrites the key.
 */
package com.ibm.mm.server.migration;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.sql.DataSource;

/**
 * All members are static; the datasource name and schema live in static fields filled by
 * initConfig and read through the getters.
 */
public class ThemeCreator {

	private static final String LOG_CLASS = ThemeCreator.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
	
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Example, "
			+ ", (C)"
			+ " 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with Example Corp."; 
	
	/**
	 * JNDI name used to look up the datasource: jdbc/ plus the trimmed target.datasource.name from
	 * the config file, or DEFAULT_DATASOURCE.
	 */
	private static String _datasourcejndiName;
	
	/**
	 * Schema prefix placed before NAVNODE in the theme query; taken untrimmed from
	 * target.db.schema.name, or DEFAULT_SCHEMA.
	 */
	private static String _schema;
	
	private final static String DEFAULT_DATASOURCE = "jdbc/mashupDS";
	private final static String DEFAULT_SCHEMA = "MASHUPS";

	/**
	 * Buffer size for copying from one Stream to another
	 */
	private static final int BUFFER = 2048;
	
	/**
	 * SQL failures surface as DataBackendException and any other failure as a RuntimeException;
	 * either way the connection and statement are closed in finally. A missing default zip only
	 * prints a message, and no themes are created.
	 */
	public static void create() throws DataBackendException {
		
		System.out.println("Create non-default themes ...");
		
		DataSource datasource = null;
		Connection conn = null;
		Statement statement = null;
		
		try {	
			// Must run before getDatasourcejndiName is read here, since it is what fills that
			// field.
			initConfig();
			datasource = DBUtils.getDataSource(getDatasourcejndiName());
			
			// Get a connection and a statement  
			conn = datasource.getConnection();
			statement = conn.createStatement();
	        
	        // Get all themes
	        ArrayList<String> themeIDs = getThemeIDs(statement, getSchema());
	        
	        System.out.println("total themes: " + themeIDs.size());
	        
	        //Get default theme id
	        String defaultThemeId = getDefaultThemeId();
	        
	        System.out.println("default theme: " + defaultThemeId);
	        
	        
	        //Get theme root directory
	        String themeDirectory = getThemesRootDirectory();
	        
	        
	        
	        //Check any non-default theme
	        boolean hasNonDefaultTheme = false;
	        // This first pass only decides whether any work is needed, so nothing is extracted
	        // when every theme equals the default.
	        for(int i=0;i<themeIDs.size();i++)
	        {
	        	String currentThemeID = themeIDs.get(i);
	        	// Comparison ignores case, so a theme differing from the default only in case is
	        	// skipped, and so are pages without a theme; a null default id matches nothing.
	        	if(currentThemeID != null && !currentThemeID.equalsIgnoreCase(defaultThemeId))
	        	{
	        		hasNonDefaultTheme = true;
	        		break;
	        	}
	        }
	        
	        System.out.println("Has non-default themes: " + hasNonDefaultTheme);
	        
	        if(hasNonDefaultTheme)
	        {
	        	// For themes root /r and default id D this gives /r/D.zip as the source and
	        	// /r/tmpTheme as the working folder.
	        	String defaultZipThemeFileName = themeDirectory + File.separator + defaultThemeId + ".zip";
	        	String temporaryThemeDirectoryName = themeDirectory + File.separator + "tmpTheme";
	        	
	        	File defaultZipThemeFile = new File(defaultZipThemeFileName);
	        	
	        	if(defaultZipThemeFile.exists())
	        	{
	        		//1. unzip the default theme to the theme directory
	        		deleteDirectory(new File(temporaryThemeDirectoryName));
	        		unzip(defaultZipThemeFileName, temporaryThemeDirectoryName);
	        	
	        		// Every theme is zipped from the same extracted folder and only unique-name
	        		// changes between iterations, so theme A's zip carries unique-name=A and theme
	        		// B's carries B.
	        		for(int i=0;i<themeIDs.size();i++)
	        		{
	        			String currentThemeID = themeIDs.get(i);
	        			if(currentThemeID != null && !currentThemeID.equalsIgnoreCase(defaultThemeId))
	        			{
	        				System.out.println("create theme: " + currentThemeID);
	        				 
	        				// createTheme appends the .zip suffix, so theme T is written to T.zip
	        				// in the themes root, replacing any existing file of that name.
	        				String targetThemeFileName = themeDirectory + File.separator + currentThemeID;
	        			
	        				createTheme(currentThemeID, temporaryThemeDirectoryName, targetThemeFileName);
	        			}
	        		}
	        		// Runs only after every theme is zipped, since each zip is read from this
	        		// folder.
	        		deleteDirectory(new File(temporaryThemeDirectoryName));
	        	}
	        	else
	        	{
	        		System.out.println("Can not find the default theme zip file: " + defaultZipThemeFileName);
	        	}
	        }
	        else
	        {
	        	System.out.println("There are no non-default themes");
	        }
		}
		catch (SQLException e) {
			e.printStackTrace();
			throw new DataBackendException(e.getMessage());
		} 
		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);			
		}
		finally {	
			DBUtils.closeConnection(conn);
			DBUtils.closeStatement(statement);
		}
	}
	
	/**
	 * Writes currentThemeID as unique-name into the extracted folder's metadata.properties, then
	 * zips the whole folder. Zip errors are printed and swallowed, so create moves on to the next
	 * theme; if metadata.properties is absent the zip keeps the default theme's unique-name.
	 */
	public static void createTheme(String currentThemeID, String temporaryThemeDirectoryName, String targetThemeFileName) throws DataBackendException
	{
		//2. update the uniqueID
		
		updateUniqueID("unique-name", currentThemeID, temporaryThemeDirectoryName + File.separator + "metadata.properties");
		
		            		
        //3. Create the new theme zip.
        
		
		try
		{		
			zipDirectory(temporaryThemeDirectoryName, targetThemeFileName + ".zip");	            			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
	}
	/**
	 * Initialize the schema and dataSource
	 */
	private static void initConfig(){
		
		// Set the configuration
		String migrationRootDirectory = MigrationUtil.getMigrationDirectory();
		
		System.out.println("migration directory: " + migrationRootDirectory);
		// The config file sits directly in the migration directory.
		migrationRootDirectory += File.separator 
			+ "migration2002to3001.properties";
		
		File configFile = new File(migrationRootDirectory);
		// Values from the file are applied in this branch; without the file, defaults are applied
		// only where no value was set before.
		if (configFile.exists()) {	
			Properties props = new Properties();
			FileInputStream configIn = null;
			try {
				configIn = new FileInputStream(configFile);
				props.load(configIn);
				// A missing or blank datasource name gives jdbc/mashupDS, otherwise the trimmed
				// value gets the jdbc/ prefix, so " mydb " becomes jdbc/mydb. The schema is only
				// checked for being empty, so a whitespace-only value is kept as is.
				if (   (props.getProperty("target.datasource.name") != null) 
						&& (props.getProperty("target.datasource.name").trim().length() > 0)) {
					setDatasourcejndiName(
							"jdbc/" + props.getProperty("target.datasource.name").trim());
				}
				else {
					setDatasourcejndiName(DEFAULT_DATASOURCE);
				}
				if ((props.getProperty("target.db.schema.name") != null) 
						&& (props.getProperty("target.db.schema.name").length() > 0)) {
					setSchema(props.getProperty("target.db.schema.name"));
				}
				else {
					setSchema(DEFAULT_SCHEMA);
				}				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (configIn != null) {
					try {
						configIn.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		else {
			if (getDatasourcejndiName() == null) {
				setDatasourcejndiName(DEFAULT_DATASOURCE);
			}
			if (getSchema() == null) {
				setSchema(DEFAULT_SCHEMA);
			}
		}
		System.out.println("schema : " + getSchema());
		System.out.println("dataSource : " + getDatasourcejndiName());
	}
	
	/**
	 * Internal method to retrieve all theme ids in the browse space
	 * @param statement a statement
	 * @param schema the database schema
	 * @return theme ids
	 * @throws DataBackendException 
	 */
	private static ArrayList<String> getThemeIDs(Statement statement, String schema) throws DataBackendException
	{
        ResultSet rs = null;
        ArrayList<String> themeIDs = new ArrayList<String>();
        
        try {
            // Get theme ids
            String query = "SELECT DISTINCT THEME_NAME FROM " + schema + ".NAVNODE";
    		// The schema is concatenated into the SQL, so for MASHUPS the query reads SELECT
    		// DISTINCT THEME_NAME FROM MASHUPS.NAVNODE; DISTINCT gives each name once and folds
    		// all NULL names into one row.
    		rs = statement.executeQuery(query);

    		// Save id in local variables (the next call on the result set will override it)
    		while (rs.next()) {
    			// A NULL THEME_NAME arrives as a null list entry, which both loops in create skip.
    			themeIDs.add(rs.getString("THEME_NAME"));
    		}
		}
		catch (SQLException e) {
			e.printStackTrace();
			throw new DataBackendException(e.getMessage());
		} 
		finally {
			DBUtils.closeResultSet(rs);
		}
        // Only the result set is closed here; the statement belongs to create, which closes it.
        return themeIDs;  
	}
	
	/**
	 * create uses this id both to skip the default theme and to locate its zip.
	 */
	public static String getDefaultThemeId() {
		
		//read the default browse theme id
		String defaultThemeId = Platform.getInstance().getConfigService().getString("com.ibm.mashups.theme.defaultThemeId");

		return defaultThemeId;
	}
	
	public static String getThemesRootDirectory() {
		       	
		// For space root /s and a themes setting of themes this gives /s/themes on systems whose
		// separator is a slash.
		return Platform.getInstance().getSpaceRootDir() + File.separator + Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.themes");
	}

	/**
	 * Sets one key in an existing properties file and rewrites the whole file; if the file is
	 * missing nothing is created. Properties.store writes its own timestamp comment and does not
	 * keep the file's original comments or key order.
	 */
	private static void updateUniqueID(String key, String value, String fileName) {
		
		boolean bIsLogging = LOGGER.isLoggable(LOG_LEVEL);

		if(bIsLogging)
		{
			LOGGER.entering(LOG_CLASS, "updateUniqueID", "key=" + key + ", value=" + value + ", fileName=" + fileName);
		}
		
		InputStream inputStream = null;
		OutputStream outputStream = null;
		
		try {
			
			File file = new File(fileName);
			
			Properties props = new Properties();
			
			if(file.exists())
			{
				inputStream = new FileInputStream(file);
				props.load(inputStream);
				
				props.setProperty(key, value);
				
				// The output stream is opened only after load has read the file, because opening a
				// FileOutputStream truncates it.
				outputStream = new FileOutputStream(file);
				
				props.store(outputStream, null);
				
				inputStream.close();
				outputStream.close();
			}
		}
		catch(Exception e)
		{
			// Errors are printed, not rethrown, so createTheme still zips the folder afterwards.
			e.printStackTrace();
		}

		if(bIsLogging)
		{
			LOGGER.exiting(LOG_CLASS, "updateUniqueID");
		}
	}
	
	
	/**
	 * Extract a zip file into the given directory, creating the directory first.
	 * 
	 * @param zipFileName name of the zip file to extract
	 * @param tmpDirectoryName name of the directory to extract into
	 */
	private static void unzip(String zipFileName, String tmpDirectoryName) {

		File tmpDirectory = new File(tmpDirectoryName);
		
		// mkdir creates only the last path level, so the themes directory must already exist; the
		// caller removes any earlier tmpTheme first.
		tmpDirectory.mkdir();
		
        Enumeration<? extends ZipEntry> entries;
        ZipFile zipFile = null;
        OutputStream out = null;
        InputStream in = null;

        try {
            // Every entry path passes through resolveEntryFile, so an entry such as ../x that
            // would land outside tmpDirectory stops extraction with an IOException, rethrown below
            // as a RuntimeException.
            zipFile = new ZipFile(zipFileName);
            entries = zipFile.entries();

            while(entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry)entries.nextElement();
                if(entry.isDirectory()) {
                    // Assume directories are stored parents first then children.
                    resolveEntryFile(tmpDirectory, entry.getName()).mkdir();
                    continue;
                }
                
                File entryFile = resolveEntryFile(tmpDirectory, entry.getName());
                // Parent folders are also created for file entries, so archives without explicit
                // directory entries still extract.
                entryFile.getParentFile().mkdirs();
                in = zipFile.getInputStream(entry);
                out = new FileOutputStream(entryFile);
                // copyInputStream closes both the entry stream and the buffered wrapper, which
                // also closes out.
                copyInputStream(in, new BufferedOutputStream(out));
            }
            zipFile.close();
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
        	e.printStackTrace();
        	throw new RuntimeException(e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
	}
	
	/**
	 * Canonical paths resolve .. segments and symbolic links before comparing. The separator
	 * suffix stops a sibling such as /r/tmpThemeX matching /r/tmpTheme by prefix alone, while an
	 * entry naming the directory itself is accepted.
	 */
	private static File resolveEntryFile(File directory, String entryName) throws IOException {
		File target = new File(directory, entryName);
		String directoryPath = directory.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (!targetPath.equals(directoryPath) && !targetPath.startsWith(directoryPath + File.separator)) {
			throw new IOException("Zip entry is outside of the target directory: " + entryName);
		}
		return target;
	}
	
    /**
     * Copies in chunks of at most BUFFER bytes until read returns -1, then closes both streams; if
     * an exception is thrown, closing is left to the caller.
     */
    private static final void copyInputStream(InputStream in, OutputStream out) throws IOException {

		boolean bIsLogging = LOGGER.isLoggable(LOG_LEVEL);
		
		if(bIsLogging)
		{
			LOGGER.entering(LOG_CLASS, "copyInputStream");
		}
		
        byte[] buffer = new byte[BUFFER];
        int len;

        while((len = in.read(buffer)) >= 0) {
            out.write(buffer, 0, len);
        }

        in.close();
        out.close();
        
		if(bIsLogging)
		{
			LOGGER.exiting(LOG_CLASS, "copyInputStream");
		}
    }

    /**
     * Deletes children depth first, because File.delete fails on a non-empty directory. Stops at
     * the first failing child and returns false; create ignores the result.
     */
    public static boolean deleteDirectory(File file) { 
        if(file.isDirectory()){ 
            String[] children = file.list(); 
            for(int i=0; i< children.length; i++){ 
                boolean success = deleteDirectory(new File(file, children[i])); 
                if(!success){ 
                    System.out.println("fail to delete this file: " + file + "/" + children[i]);
                    return false; 
                } 
            } 
        }
        return file.delete(); 
    }

    /**
     * Entries are named relative to sourceDirectory without the folder's own name, so
     * /r/tmpTheme/metadata.properties becomes metadata.properties and /r/tmpTheme/css/a.css
     * becomes css/a.css. Only files get entries, so empty subfolders leave no trace.
     */
    public static void zipDirectory(String sourceDirectory, String targetZipFile) throws Exception{

		FileOutputStream fileWriter = new FileOutputStream(targetZipFile);
		ZipOutputStream zip = new ZipOutputStream(fileWriter);

		File dir = new File(sourceDirectory);
		
		for (File file : dir.listFiles()) {
		  addFileToZip("", sourceDirectory + "/" + file.getName(), zip);
		}

		zip.flush();
		// Closing the ZipOutputStream writes the central directory the archive needs to be
		// readable.
		zip.close();
		fileWriter.close();

	}
    
    /**
     * path is the entry prefix built so far, empty at the top level; a directory recurses through
     * addDirectoryToZip, and a file is copied into a new entry named path/name.
     */
    private static void addFileToZip(String path,String sourceFile,ZipOutputStream zip) throws Exception{

		File folder = new File(sourceFile);
		
		if (folder.isDirectory()) {
			
			addDirectoryToZip(path, sourceFile, zip);
		
		}else{
		
			byte[] buf = new byte[BUFFER];
			int len;
			FileInputStream in = new FileInputStream(sourceFile);
			
			if(path.equals(""))
			{
				zip.putNextEntry(new ZipEntry(folder.getName()));
			}
			else
			{
				zip.putNextEntry(new ZipEntry(path+"/"+folder.getName()));
			}
			
			// No closeEntry call is needed, since the next putNextEntry or close ends the current
			// entry.
			while((len = in.read(buf)) > 0){
				zip.write(buf,0,len);
			}
			in.close();
		}
	}
    
    /**
     * Extends the prefix with this folder's name before recursing, so prefix css and folder img
     * give css/img for the files inside.
     */
    private static void addDirectoryToZip(String path,String sourceDirectory,ZipOutputStream zip) throws Exception{
		
		File directory  = new File(sourceDirectory);
		
		String[] files = directory.list();
		
        for (String fileName : files) {    
        	
        	if(path.equals(""))
        		addFileToZip(directory.getName(), sourceDirectory + "/" + fileName, zip);
        	else
        		addFileToZip(path + "/" + directory.getName(), sourceDirectory + "/" + fileName ,zip);
        
        } 
	}

	/**
	 * Used to build the NAVNODE query; null until initConfig or setSchema sets it.
	 */
	public static String getSchema() {
		return _schema;
	}

	public static void setSchema(String schema) {
		_schema = schema;
	}

	public static String getDatasourcejndiName() {
		return _datasourcejndiName;
	}

	/**
	 * A value preset through these setters survives initConfig only when the config file is
	 * absent.
	 */
	public static void setDatasourcejndiName(String datasourcejndiName) {
		_datasourcejndiName = datasourcejndiName;
	}    
}
