/*
 * Reads and writes named configurations as serialized XML bytes in a database table, and keeps
 * each loaded or stored Config in a static map keyed by name. getConfig answers from the map and
 * falls back to loadConfig, caching only non-null results. putConfig checks whether the name
 * exists, then updates or inserts through saveConfig and caches the new value. SQL text is built
 * by appending the quoted name to fixed statement prefixes. Every method that touches the map or
 * the database is static and synchronized on the class.
 */
package com.ibm.gcs.db.component;

import com.ibm.gcs.component.config.Config;
import com.ibm.gcs.component.config.ConfigException;
import com.ibm.gcs.db.util.PreparedTransaction;
import com.ibm.gcs.db.util.SQLString;
import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.db.util.TransactionException;
import com.ibm.gcs.parsetools.xml.XmlParseTree;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
	Stores configurations by name in the CONFIGTABLE table
	(columns CONFIG_NAME and CONFIG) and caches them in memory.

 */
public class DB2ConfigTable {

    /**
     * Shared by all callers for the life of the class; no method here removes entries.
     */
    private static HashMap configMap = new HashMap();
    private static Logger logger = LoggerTree.getLogger("gcs.db.component");
 

    static final String TABLE          = "CONFIGTABLE";
    static final String CONFIGNAME     = "CONFIG_NAME";
    static final String CONFIG         = "CONFIG";
    /**
     * These prefixes end in "=" and expect the quoted name that the getters below append.
     */
    static final String SELECT_CONFIG_SQL    = "SELECT "+CONFIG+" FROM "+TABLE+" WHERE "+CONFIGNAME+"=";
    static final String SELECT_NAME_SQL    = "SELECT "+CONFIG+" FROM "+TABLE+" WHERE "+CONFIGNAME+"=";
    /**
     * The first parameter is the name and the second is the config bytes.
     */
    static final String INSERT_SQL     = "INSERT INTO "+TABLE+" VALUES (?,?)";
    static final String UPDATE_SQL = "UPDATE "+TABLE+" SET "+CONFIG+"=? WHERE "+CONFIGNAME+"=";



	
	/**
	 * Chooses update or insert by containsConfig, which consults the cache before the database.
	 */
	protected static synchronized void saveConfig(String name, Config config, PreparedTransaction transaction) throws TransactionException {
		boolean update = containsConfig(name, transaction);
		saveConfig(name, config, transaction ,update);
	}
	
	
	protected static synchronized void saveConfig(
		String name, 
		Config config, 
		PreparedTransaction transaction,
		boolean update
	) throws TransactionException {
			
		// The parse tree must be an XmlParseTree, and its declared encoding is used to write the
		// bytes.
		XmlParseTree parseTree = (XmlParseTree)config.getParseTree();

		String encoding = parseTree.getEncoding();

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		OutputStreamWriter outputStreamWriter=null;
		try {
			outputStreamWriter = new OutputStreamWriter(outputStream, encoding);
		}
		catch (UnsupportedEncodingException e){
			// If Java does not support that encoding, a warning is logged and the platform default
			// writer is used.
			logger.warn("db.component.DB2ConfigTable.UNSUPPORTED_JAVA_ENCODING", encoding);
			outputStreamWriter = new OutputStreamWriter(outputStream);
		}

		BufferedWriter writer = new BufferedWriter(outputStreamWriter);
		// If serialization fails, the writer is closed and a TransactionException is thrown before
		// any SQL runs.
		try {
			parseTree.serialize(writer);
		} catch (IOException e){
			logger.warn("db.component.DB2ConfigTable.IOERR_SERIALIZING_CONFIG", e.getMessage(), config);
			try {
				writer.close();
			} catch (IOException f){
				logger.warn("db.component.DB2ConfigTable.IOERR_CLOSING_STREAM", f.getMessage());
			}
			throw new TransactionException("Serialization failed:"+config);
					
		}
		byte[] blob =   outputStream.toByteArray();   

		InputStream inputStream=null;
		try {
			inputStream = new ByteArrayInputStream(blob);
			if (update) {
				// An update binds only the bytes, because getUpdateSQL already puts the name in
				// the WHERE clause; an insert binds the name as parameter 1 and the bytes as
				// parameter 2.
				transaction.prepareStatement(getUpdateSQL(name));
				transaction.setBinaryStream(1, new BufferedInputStream(inputStream), blob.length );
			}
			else {
				transaction.prepareStatement(getInsertSQL());   
				transaction.setString(1, (new SQLString(name)).toString());
				transaction.setBinaryStream(2, new BufferedInputStream(inputStream), blob.length );
			}
			transaction.executeUpdate();
		}
		catch (TransactionException e) {
			// Database errors are logged with their SQL message and rethrown unchanged.
			logger.warn("db.component.DB2ConfigTable.DBERR_SAVING_CONFIG", e.getSQLMessage(), name);
			throw e;
		}
		finally {
			// The streams are closed whether or not the statement succeeded; close failures are
			// only logged.
			try {
				if (writer != null) writer.close();
				if (inputStream != null) inputStream.close();
			} catch (IOException e2){
				logger.warn("db.component.DB2ConfigTable.IOERR_CLOSING_STREAM", e2.getMessage());
			}
		}
	
	}
	
	
	/**
	 * Returns null when the query yields no stream; getConfig treats that as absent and does not
	 * cache it. Otherwise the stream is parsed into a Config, and parse failures surface as
	 * ConfigException after a warning.
	 */
	protected static synchronized Config loadConfig(String name, Transaction transaction) throws TransactionException, ConfigException {

		BufferedInputStream istream = null;

		try {
			if (logger.info) logger.info("db.component.DB2ConfigTable.LOADING_CONFIG_DB", name);
			Config config = null;	
			InputStream rawStream = transaction.getBinaryStream(DB2ConfigTable.getSelectConfigSQL(name));
			if (rawStream == null){
				return null;
			}
			istream = new BufferedInputStream(rawStream);
			config = new Config(name, istream);
			return config;
		}
		catch (TransactionException e){
			logger.warn("db.component.DB2ConfigTable.DBERR_LOADING_CONFIG", e.getSQLMessage(), name);
			throw e;
		}
		catch (ConfigException e){
			logger.warn("db.component.DB2ConfigTable.INVALID_CONFIG", name);
			throw e;
		}
		finally {
			try {
				// This also runs on the null-return path, where istream is still null and nothing
				// is closed.
				if (istream != null) istream.close();
			} catch (IOException e3){
				logger.warn("db.component.DB2ConfigTable.IOERR_CLOSING_STREAM", e3.getMessage());
			}
		}
			
	}		
	
	
	
	/**
	 * A cached name counts as present without a query; otherwise the name is present when
	 * executeQuery returns non-null.
	 */
	protected static synchronized boolean containsConfig(String name, Transaction t) throws TransactionException {
		boolean inTable = configMap.containsKey(name);
		if ( ! inTable )
			inTable = t.executeQuery(DB2ConfigTable.getSelectNameSQL(name)) != null;
		return inTable;
	}


	public static synchronized Config getConfig(String name, Transaction t) throws TransactionException, ConfigException {
		Config config = (Config) configMap.get(name);
		// Because null is not cached, a name that is absent is queried again on every call.
		if (config == null){
			config = DB2ConfigTable.loadConfig(name, t);
			if (config != null) configMap.put(name, config);
		}
		return config;
	}

	
	public static synchronized void putConfig(String name, Config config, PreparedTransaction transaction) throws TransactionException {
		// A null config is ignored: nothing is written and the cache is unchanged.
		if (config == null) {
			// nothing has been added
			return;
		}
		DB2ConfigTable.saveConfig(name, config, transaction, 
				DB2ConfigTable.containsConfig(name, transaction));

		// The cache is updated only after saveConfig returns; if it throws, the map keeps its
		// previous value.
		configMap.put(name, config);
	}
	




	public static String getSelectConfigSQL(String name){
		String nameInSQLForm = (new SQLString(name)).quoted();
		int tLen = SELECT_CONFIG_SQL.length();
		
		// The buffer capacity is preset to the prefix length plus the quoted name length.
		StringBuffer sb = new StringBuffer( tLen + nameInSQLForm.length());
		sb.append(SELECT_CONFIG_SQL).append(nameInSQLForm);
		return sb.toString();
	}

	public static String getSelectNameSQL(String name){
		String nameInSQLForm = (new SQLString(name)).quoted();
		int tLen = SELECT_NAME_SQL.length();
		
		StringBuffer sb = new StringBuffer( tLen + nameInSQLForm.length());
		sb.append(SELECT_NAME_SQL).append(nameInSQLForm);
		return sb.toString();
	}
	
	public static String getInsertSQL(){
		return INSERT_SQL;
	}
	
	/**
	 * Produces the UPDATE prefix followed by the quoted name, so parameter 1 is the only
	 * placeholder.
	 */
	public static String getUpdateSQL(String name){
		String nameInSQLForm = (new SQLString(name)).quoted();

		int tLen = UPDATE_SQL.length();
		
		StringBuffer sb = new StringBuffer(tLen + nameInSQLForm.length());
		sb.append(UPDATE_SQL).append(nameInSQLForm);
		return sb.toString();
	}
	
    private static final String copyright = "Licensed Materials - Property of Acme\n"
										  + "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
										  + "(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n"
										  + "US Government Users Restricted Rights -\n"
									      + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
									      + "Contract with Acme Corporation";	
}
