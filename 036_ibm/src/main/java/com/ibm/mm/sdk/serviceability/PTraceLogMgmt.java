/*
 * Reads and writes trace and log settings in a properties file located through a class-path
 * search, holding an exclusive file lock for the whole of each public get or set. Each such call
 * runs lockAndLoadPropFile, which opens a read-write channel, takes the lock and loads a
 * Properties object from that channel. It then reads or changes that object, and always ends with
 * cleanUp in a finally block, which releases the lock and closes the channel. Setters save through
 * storeProperties, which overwrites the file in place on the same channel. The fields lock,
 * channel, prop and propFileSize carry state from one of these steps to the next within a single
 * call.
 */
package com.ibm.mm.sdk.serviceability;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;

public class PTraceLogMgmt implements dkTraceLogMgmt {	
		
	/**
	 * Byte length of the file when it was loaded; storeProperties blanks exactly this many bytes
	 * before writing.
	 */
	int propFileSize;
	FileLock lock;
	FileChannel channel;
	Properties prop;
	String propFileName;
	dkLog logger = DKLogAccessor.getInstance(PTraceLogMgmt.class.getName());
	/**
	 * Read-write mode is needed because tryLock takes an exclusive lock, which requires a writable
	 * channel, and storeProperties writes through the same channel.
	 */
	public static final String CHANNEL_FILE_ACCESS_MODE = "rw";
	
	/**
	 * Keys reported as supported even when absent from the file; isKeyKnown matches them
	 * case-insensitively.
	 */
	static final String [] knownKeys = {"DKLogOutputFileName", "DKLogOutputFileSize","DKLogOutputFileSave",
		"DKLogPriority","log4j.appender.apiAppender.File","log4j.appender.apiAppender.MaxFileSize",
		"log4j.appender.apiAppender.MaxBackupIndex","DKAPIJavaLogLevel","log4j.appender.adminAppender.File",
		"log4j.appender.adminAppender.MaxFileSize","log4j.appender.adminAppender.MaxBackupIndex",
		"DKAdminLogLevel","log4j.appender.ldapAppender.File","log4j.appender.ldapAppender.MaxFileSize",
		"log4j.appender.ldapAppender.MaxBackupIndex","DKLDAPLogLevel","log4j.appender.beansAppender.File",
		"log4j.appender.beansAppender.MaxFileSize","log4j.appender.beansAppender.MaxBackupIndex","DKBeansLogLevel"};
		
	
	/**
	 * The name is only a file name; getPropFileAbsPath finds its directory on the class path for
	 * each lock.
	 */
	public PTraceLogMgmt() {
		setPropFileName("cmblogconfig.properties");
	}
	
	public PTraceLogMgmt(String propFileName) {
		setPropFileName(propFileName);
	}

	/**
	 * The order matters: loadProperties reads from the channel that lock opens and positions at
	 * zero.
	 */
	void lockAndLoadPropFile() throws DKException {
		lock();
		loadProperties();
		
		
	}
	
	/**
	 * Error ids: 705 when the file cannot be found, 704 when another holder already has the lock,
	 * 706 on any I/O failure while opening or locking.
	 */
	void lock() throws DKException {
		logger.trace_entry_exit("+PTraceLogMgmt.lock()");
		try {
			String filePath = getPropFileAbsPath();
			if (filePath==null) {
				DKLogMessageInserts di = new DKLogMessageInserts();
				di.insert(getPropFileName());
				DKException dke1 = new DKException(DKMessage.getMessage(705), 
		 				 705,
		 				 di);
				logger.error(dke1);
				throw dke1;
			}
			File propFile = new File(filePath);
			RandomAccessFile file = new RandomAccessFile(propFile,CHANNEL_FILE_ACCESS_MODE );
			channel = file.getChannel();
			// tryLock does not wait; a null result means the file is locked elsewhere, which is
			// reported as 704.
			lock = channel.tryLock();
			if (lock == null) {
				DKLogMessageInserts di = new DKLogMessageInserts();
				di.insert(getPropFileName());
				DKException dke1 = new DKException(DKMessage.getMessage(704), 
		 				 704,
		 				 di);
				logger.error(dke1);
				throw dke1;
				
			}
			logger.trace("PTraceLogMgmt.lock() Sucessfully locked the file");
		}catch (IOException ioe) {
			DKLogMessageInserts di = new DKLogMessageInserts();
			
			di.insert(getPropFileName());
			DKException dke1 = new DKException(DKMessage.getMessage(706), 
	 				 706);
			logger.error(dke1);
			throw dke1;
		}
			
		logger.trace_entry_exit("-PTraceLogMgmt.lock()");
	}

	
	/**
	 * Null and state checks let this run after a partial failure, such as when the path lookup
	 * failed and no channel was opened. I/O errors are only logged, so they do not replace an
	 * exception already in flight from the try block.
	 */
	void cleanUp() {

		logger.trace_entry_exit("+PTraceLogMgmt.cleanUp()");
		try {
			if (lock != null) {
				if (lock.isValid()) {
					lock.release();
				}
			}
			if (channel != null) {
				if (channel.isOpen()) {				
					channel.close();
				}
			}
		} catch (IOException ioe) {
			logger.info("Unable to unlock");
		}
		logger.trace_entry_exit("-PTraceLogMgmt.cleanUp()");
	}


	void loadProperties() throws DKException {
		logger.trace_entry_exit("+PTraceLogMgmt.loadProperties()");
		// read the properties
	    try{    	
	    	InputStream in = Channels.newInputStream(channel); 
	    	// The size is recorded before loading so a later save knows how much old content to
	    	// overwrite.
	    	propFileSize = (int) channel.size();
	    	prop = new Properties();
	    	prop.load(in);
	    } catch (IOException ioe) {
	    	DKException dke = new DKException(DKMessage.getMessage(706), 706);
	    	logger.error(dke);
	    	throw dke;
	    }
		logger.trace_entry_exit("-PTraceLogMgmt.loadProperties()");
		
	}
	
	void storeProperties()throws DKException {

		logger.trace_entry_exit("+PTraceLogMgmt.storeProperties()");
		// write the properties
		try{    	
			// blank out the old content with spaces instead of truncating the file
			channel.position(0);
			OutputStream  out = Channels.newOutputStream(channel);
			// Filling the old length with spaces means that when the new text is shorter, the
			// leftover tail is blank. For example, with an old size of 120 bytes and a new size of
			// 90, bytes 90 to 119 stay as spaces, which Properties.load treats as empty lines.
			byte [] bytes = new byte[propFileSize];
			for (int i = 0 ; i < propFileSize ;i ++){
				bytes[i] = ' ';
			}
			out.write(bytes);
			// Writing the blanks moved the channel to propFileSize, so it is rewound before the
			// new properties are written from the start.
			channel.position(0);
			prop.store(out , "");
	    } catch (IOException ioe) {
	    	DKException dke = new DKException(DKMessage.getMessage(706), 706);
	    	logger.error(dke);
	    	throw dke;
	    }
		logger.trace_entry_exit("-PTraceLogMgmt.storeProperties()");
	}
	
	
	/** 
     * This API will get a property value from the properties file
     * @param key The name of the property
     * @return returns the Property value.
     * @throws DKException on error
     */
	public String getLogProperty(String key) throws DKException{
		logger.trace_entry_exit("+PTraceLogMgmt.getProperty(" + key + ")");
		// The key is checked before any file access, so a null or empty key fails without locking.
		validateKey(key);	
		String value;
		try{
			
			lockAndLoadPropFile();
			value = prop.getProperty(key.trim());
		}catch(DKException dke){
			throw dke;
		}finally{
			cleanUp();
		}
		// This check runs after the finally block, so the lock is already released when error 703
		// is thrown for a missing key.
		if (value == null) {
			DKLogMessageInserts di = new DKLogMessageInserts();
			di.insert(key);
			di.insert(getPropFileName());
			DKException dke1 = new DKException(DKMessage.getMessage(703), 
	 				 703,
	 				 di);
			logger.error(dke1);
			throw dke1;
		}		
		logger.trace_entry_exit("-PTraceLogMgmt.getProperty() " + " returned " + value);
		return value;
	}
	
	
	/**
	 * Both key and value are trimmed before storing, so surrounding whitespace never reaches the
	 * file.
	 */
	public void setLogProperty(String key, String value) throws DKException{
		
		logger.trace_entry_exit("+PTraceLogMgmt.setProperty(" + key + "," +value + ")" );
		validateKey(key);
		validateValue(key, value);
		
		try{
			
			lockAndLoadPropFile();
			prop.setProperty(key.trim(), value.trim());
			storeProperties();
		}catch(DKException dke){
			throw dke;
		}finally{
			cleanUp();
		}		
		logger.trace_entry_exit("-PTraceLogMgmt.setProperty()" );
	}
	
	/**
	 * Every entry is validated while the lock is held. One bad key or value throws before
	 * storeProperties, leaving the file unchanged. Keys and values must be Strings. An empty table
	 * still rewrites the file with its current contents.
	 */
	public void setAllLogProperties(Hashtable ht) throws DKException {
		logger.trace_entry_exit("+PTraceLogMgmt.setAllLogProperty(" + printKeyValHashTable(ht) + ") ");
		
		try{ 
		 lockAndLoadPropFile();
		 ArrayList ar = new ArrayList(ht.keySet());
		 for ( int i = 0 ; i < ar.size(); i++ ) {
			 String key = ((String)ar.get(i)).trim();
			 validateKey(key);
			String value = ((String)ht.get(ar.get(i))).trim();
			validateValue(key, value);
			 prop.setProperty(key, value);			
		 }
		 storeProperties();		
		}catch(DKException dke){
			throw dke;
		}finally {
			cleanUp();
		}
		logger.trace_entry_exit("-PTraceLogMgmt.setAllLogProperty()");
	}
	
	public Hashtable getAllLogProperties() throws DKException {
		logger.trace_entry_exit("+PTraceLogMgmt.getAllLogProperty()");		
		Hashtable ht;
		try{
			lockAndLoadPropFile();
	    	 // The loaded Properties object is itself a Hashtable and is returned directly.
	    	 // Changes the caller makes to it are not written to the file.
	    	 ht = prop;
		}catch(DKException dke){
			throw dke;
		}finally{
			cleanUp();
		}
		logger.trace_entry_exit("-PTraceLogMgmt.getAllLogProperty() returned " + printKeyValHashTable(ht));		
		return ht;
	}
	
	public String getPropFileName() {
		logger.trace_entry_exit("+PTraceLogMgmt.getPropFileName() returned " + propFileName);
		return propFileName;
	}
	
	/**
	 * Returns null when no name is set or the search finds no directory; lock turns that into
	 * error 705.
	 */
	String getPropFileAbsPath(){
		logger.trace_entry_exit("+PTraceLogMgmt.getPropFileAbsPath() ");
		if (getPropFileName()==null)
			return null;
		
		
		String propFileDir = PDKLogUtil.searchClassPathForFile(getPropFileName());
		if ( propFileDir == null )
			return null;
		
		
		String propFileAbsName = propFileDir + File.separator + getPropFileName();
		
		logger.trace_entry_exit("-PTraceLogMgmt.getPropFileAbsPath() returned " + propFileAbsName);			
		return propFileAbsName;
	}
	
	public void setPropFileName(String name) {
		logger.trace_entry_exit("+-PTraceLogMgmt.setPropFileName(" + name + ") " + name);
		propFileName = name;
	}
	
	
	
	/**
	 * Known keys return true without reading the file. For any other key, a 703 from
	 * getLogProperty means unsupported, while other errors such as lock contention (704)
	 * propagate.
	 */
	public boolean isLogPropertySupported(String key) throws DKException {
		logger.trace_entry_exit("+PTraceLogMgmt.isPropertySupported(" + key + ") " + propFileName);
		boolean isProSupported = false;
		validateKey(key);
		isProSupported = isKeyKnown(key);
		
		
		// unknown keys are supported only if they are defined in the properties file
		if (!isProSupported){
			try{
				getLogProperty(key);
				isProSupported = true;
			}catch(DKException dke){
				if (dke.getErrorId()!= 703 )
					throw dke;
				isProSupported = false;
			}
		}		
	logger.trace_entry_exit("-PTraceLogMgmt.isPropertySupported() returned " + isProSupported);			
	return isProSupported;		
	}
	
	/**
	 * Returns true without checking that the file exists or can be locked.
	 */
	public boolean isComponentAvailable() throws DKException {
		logger.trace_entry_exit("+-PTraceLogMgmt.isComponentAvailable() " + "returned true" );
		return true;
	}
		
	
	/**
	 * Only null and the empty string are rejected; a key of spaces passes here.
	 */
	public static void validateKey(String key) throws DKException {
		if (key == null || key.equalsIgnoreCase("")){
			DKException dke = new DKException(DKMessage.getMessage(700), 700);
			DKLogAccessor.getInstance(PTraceLogMgmt.class.getName()).error(dke);
			throw dke;
		}
	}

	
	/**
	 * Same rule for values: null or empty raises 701 with the key as insert.
	 */
	public static void validateValue(String key, String value) throws DKException {
		if (value == null || value.equalsIgnoreCase("")){
			DKLogMessageInserts di = new DKLogMessageInserts();
			di.insert(key);
			DKException dke = new DKException(DKMessage.getMessage(701), 
	 				 701,
	 				 di);
			DKLogAccessor.getInstance(PTraceLogMgmt.class.getName()).error(dke);
			throw dke;
		}		
	}

	
	/**
	 * Builds the text shown in trace messages. It casts every key and value to String and trims
	 * them.
	 */
	public static String printKeyValHashTable(Hashtable ht) throws DKException {
	
		ArrayList ar = new ArrayList(ht.keySet());
		String toPrint = "";
		for ( int i = 0 ; i < ar.size(); i++ ) {
			String key = ((String)ar.get(i)).trim();
			String value = ((String)ht.get(ar.get(i))).trim();
			toPrint += "{ key :" + key + " value:" + value + "}";
			
		}
	return toPrint;
	}
	
	/**
	 * Linear case-insensitive scan over knownKeys; callers run validateKey first, so key is not
	 * null.
	 */
	static boolean isKeyKnown (String key){
		
		boolean isKeyKnown = false;
		
		for ( int i = 0 ; i < knownKeys.length ; i ++) {
			if (key.equalsIgnoreCase(knownKeys[i])){
				isKeyKnown = true;
				break;
			}
			
		}
		return isKeyKnown;
	
	}
	
}
