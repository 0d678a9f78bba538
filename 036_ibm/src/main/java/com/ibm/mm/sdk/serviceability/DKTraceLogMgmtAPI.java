package com.ibm.mm.sdk.serviceability;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The dkTraceLogMgmtAPI class provides a set of methods for applications to programmatically 
 * control configurable trace and log properties used in the IBM Content Manager API.
 * 
 */
public class DKTraceLogMgmtAPI implements dkTraceLogMgmt {

    static String SYMBOL_MB_UPPER = "MB";
	static String SYMBOL_MB_LOWER = "mb";
	static String SYMBOL_KB_LOWER = "kb";
	static String SYMBOL_KB_UPPER = "KB";
	static String SYMBOL_GB_LOWER = "gb";
	static String SYMBOL_GB_UPPER = "GB";

	dkLog logger = DKLogAccessor.getInstance(DKTraceLogMgmtAPI.class.getName());
	/**
	 * Holds both the older names and their replacements, so either form passes validateTraceValue;
	 * matching ignores case.
	 */
	String[] validTraceLevels = {"ERROR","WARNING","INFO","PERFORMANCE","TRACE_FULL","TRACE_ENTRY_EXIT","PERF","TRACE","DEBUG"};
	private String shortNameForPerformanceLevel = "PERF";
	private String shortNameForTraceLevel = "DEBUG";
	
	// Trace level name change from WARNING to INFO; PERFORMANCE to PERF; TRACE_FULL to DEBUG
	String[] traceConvertFrom={"WARNING","PERFORMANCE","TRACE_FULL"};
	/**
	 * Parallel to traceConvertFrom: entry i there is replaced by entry i here, so both arrays must
	 * keep the same length and order. The two short-name fields are declared above so they are
	 * already set when this array is built.
	 */
	String[] traceConvertTo={"INFO",shortNameForPerformanceLevel, shortNameForTraceLevel};

	/**
     * setAllLogProperties(Hashtable) allows a client to programmatically configure all of
     * the trace and log properties used by the ContentManager APIs. Information is read from the supplied hashtable
     * and then written to the log configuration file. Integer valued properties and log level
     * properties are validated before anything is written.
     *<p>
     * @param propHashTable hashtable of property key-value pairs for trace or log properties. 
     *        Each key-value pair sets the value for the specified property. All keys set by this method
     *        should be defined in the list returned by the getAllLogProperties method.
     *        
     *        The log level properties "DKLogPriority","DKAPIJavaLogLevel","DKAdminLogLevel","DKLDAPLogLevel"
     *        and "DKBeansLogLevel" accept the values:
     *        
     *        "ERROR", "WARNING", "INFO", "PERFORMANCE", "TRACE_FULL", "TRACE_ENTRY_EXIT", "PERF", "TRACE", "DEBUG"
     *        
     *        WARNING, PERFORMANCE and TRACE_FULL are replaced in the hashtable by INFO, PERF and DEBUG.
     *        
     *        "DKLogOutputFileSize", "DKLogOutputFileSave" and the log4j MaxBackupIndex properties take integers;
     *        the log4j MaxFileSize properties take integers optionally followed by KB, MB or GB.
     *
     * @throws DKException on error.
     */
	public void setAllLogProperties(Hashtable propHashTable) throws DKException {
		logger.trace_entry_exit("+DKTraceLogMgmtAPI.setAllLogProperty(Hashtable ht)");
		// Both checks run before the file is opened, so a bad value stops the call with nothing
		// written. validateIfTrace also rewrites the caller's hashtable, so afterwards it holds
		// the converted level values.
		validateIfIntValue(propHashTable);
		validateIfTrace(propHashTable);
		PTraceLogMgmt ptlm = new PTraceLogMgmt();
		ptlm.setAllLogProperties(propHashTable);
		logger.trace_entry_exit("-DKTraceLogMgmtAPI.setAllLogProperty(Hashtable ht)");
	}
	
	/**
	 * getAllLogProperties() returns the values of all of the trace and log properties used by the 
	 * ContentManager APIs. This function does not do any translation of the values nor does it filter out
	 * irrelevant information, instead it returns the values of all of the properties as they exist in 
	 * the underlying configuration files.
	 * <p>
	 * @return Hashtable of Strings containing all properties supported for setting and getting (see the
	 *         setXXX and getXXX methods for a list of properties that are supported
	 *         and their valid values)
	 * @throws DKException on error.
	 */
	public Hashtable getAllLogProperties() throws DKException {
		logger.trace_entry_exit("+DKTraceLogMgmtAPI.getAllLogProperty()");
		PTraceLogMgmt ptlm = new PTraceLogMgmt();
		Hashtable ht = ptlm.getAllLogProperties();
		logger.trace_entry_exit("-DKTraceLogMgmtAPI.getAllLogProperty()");
		return ht;
	}
	
	/**
	 * isComponentAvailable() determines whether the trace and log properties are in fact available. 
	 * <p>
	 * @return boolean Returns true if the properties are available, and false if they are not accessible
     * @throws DKException on error.
	 */
	public boolean isComponentAvailable() throws DKException {
		logger.trace_entry_exit("+DKTraceLogMgmtAPI.isComponentAvailable()");
		boolean b = false;
		PTraceLogMgmt ptlm = new PTraceLogMgmt();
		b= ptlm.isComponentAvailable();
		logger.trace_entry_exit("-DKTraceLogMgmtAPI.isComponentAvailable()");
		return b;
	}


	/**
     * setLogProperty(String propertyName, String propertyValue) allows a client to programmatically configure
     * a single property used in trace and log properties.
     * Information is read from the name value pair specified by &lt;key&gt;, &lt;value&gt; 
     * and is then written to the 
     * appropriate files. 
     *<p>
     * @param key The name of the property to be set. 
     *        All names for properties that can be set should be returned by the getAllLogProperties method. 
     *        Valid values for each property can be found in the documentation for that property.
     * @param value The value to set the specified property to.
     * @throws DKException on error.
     */
	public void setLogProperty(String key, String value) throws DKException {
		logger.trace_entry_exit("+DKTraceLogMgmtAPI.setProperty(String key, String value)");
		PTraceLogMgmt.validateKey(key);
		// A level is checked against validTraceLevels first and only then renamed, so an unknown
		// name fails with 702 instead of being stored. Unlike setAllLogProperties, the value is
		// not trimmed first, so surrounding spaces make a level name fail.
		if (isTrace(key, value)){
			validateTraceValue(key, value);
			value = convertTraceLevel(value);
		}
		validateIfIntValue(key, value);
		PTraceLogMgmt ptlm = new PTraceLogMgmt();
		ptlm.setLogProperty(key, value);
		logger.trace_entry_exit("-DKTraceLogMgmtAPI.setProperty(String key, String value)");
	}

	/**
     * getLogProperty(String propertyName) returns the value of the property associated with
     * the name passed in. 
     * Information is read from the names that is in the key argument and is then returned.
     *<p>
     * @param key Name of the property.
     * @return value of the property is returned
     * @throws DKException on error. 
     */
	public String getLogProperty(String key) throws DKException {
		logger.trace_entry_exit("+DKTraceLogMgmtAPI.getProperty(String key)");
		PTraceLogMgmt ptlm = new PTraceLogMgmt();
		String s = ptlm.getLogProperty(key);
		logger.trace_entry_exit("-DKTraceLogMgmtAPI.getProperty(String key)");
		return s;
	}

	/**
     * isLogPropertySupported(String propertyName) returns whether the specified property is supported for 
     * setting and getting by the underlying component.
     *<p>
     * @param key The name of the property.
     *        All the names of properties that can be set should be returned by the getAllLogProperties method. 
     *        Valid values for each property can be found in the documentation for that property.
     * @return boolean Returns true if the named property is supported, and false if it is not
     * @throws DKException on error. 
     */
	public boolean isLogPropertySupported(String key) throws DKException {
		logger.trace_entry_exit("+DKTraceLogMgmtAPI.isPropertySupported(String key) ");
		PTraceLogMgmt ptlm = new PTraceLogMgmt();
		boolean b = ptlm.isLogPropertySupported(key);
		logger.trace_entry_exit("-DKTraceLogMgmtAPI.isPropertySupported(String key) ");
		return b;
	}


	/**
	 * Every key and value must be a non-null String for the cast and trim.
	 */
	void validateIfIntValue(Hashtable ht) throws DKException {

		logger.trace_entry_exit("+DKTraceLogMgmtAPI.validateIfIntValue(" + PTraceLogMgmt.printKeyValHashTable(ht) + ") ");
		ArrayList ar = new ArrayList(ht.keySet());
		for ( int i = 0 ; i < ar.size(); i++ ) {
			String key = ((String)ar.get(i)).trim();
			String value = ((String)ht.get(ar.get(i))).trim();
			validateIfIntValue(key, value);
		}
		logger.trace_entry_exit("-DKTraceLogMgmtAPI.validateIfIntValue(Hashtable ht) ");
	}
	
	/**
	 * Key names compare ignoring case. MaxFileSize keys may carry a size suffix. The file size,
	 * file save and MaxBackupIndex keys must be plain integers. Any other key passes unchecked.
	 */
	void validateIfIntValue(String key, String value) throws DKException {

		logger.trace_entry_exit("+DKTraceLogMgmtAPI.validateIfIntValue(" + key + ", " + value + ") ");
		if (key.equalsIgnoreCase("log4j.appender.apiAppender.MaxFileSize") ||
		    key.equalsIgnoreCase("log4j.appender.adminAppender.MaxFileSize") ||
			key.equalsIgnoreCase("log4j.appender.ldapAppender.MaxFileSize") ||
			key.equalsIgnoreCase("log4j.appender.beansAppender.MaxFileSize")) {
		    validateIntValueWithExt(key, value);
		   	   
		} else if (key.equalsIgnoreCase("DKLogOutputFileSize")||
				key.equalsIgnoreCase("log4j.appender.apiAppender.MaxBackupIndex") ||
				key.equalsIgnoreCase("DKLogOutputFileSave") || 
				key.equalsIgnoreCase("log4j.appender.adminAppender.MaxBackupIndex") ||
				key.equalsIgnoreCase("log4j.appender.ldapAppender.MaxBackupIndex") ||
				key.equalsIgnoreCase("log4j.appender.beansAppender.MaxBackupIndex")){
			
			validateIntValue(key, value);
		}		
		logger.trace_entry_exit("-DKTraceLogMgmtAPI.validateIfIntValue(String key, String value)");
	}
	
	
	/**
	 * Mutates ht in place. Each level key gets its trimmed, converted value, e.g. " warning "
	 * becomes "INFO". Other keys keep their values untouched.
	 */
	void validateIfTrace(Hashtable ht) throws DKException {

		logger.trace_entry_exit("+DKTraceLogMgmtAPI.validateIfTrace(" + PTraceLogMgmt.printKeyValHashTable(ht) + ") ");
		ArrayList ar = new ArrayList(ht.keySet());
		for ( int i = 0 ; i < ar.size(); i++ ) {
			String key = ((String)ar.get(i)).trim();
			String value = ((String)ht.get(ar.get(i))).trim();
			if (isTrace(key, value)){
				validateTraceValue(key, value);
				ht.put(ar.get(i), convertTraceLevel(value));
			}
		}		
		logger.trace_entry_exit("-DKTraceLogMgmtAPI.validateIfTrace(Hashtable ht)");
	}
	
	
	/**
	 * Accepts a whole number optionally followed by KB, MB or GB in all upper or all lower case.
	 * Each suffix check runs in turn on what is left, and the rest must parse as an int. "10MB"
	 * leaves "10" and passes, while "10Mb" keeps its suffix and fails with 702.
	 */
	private void validateIntValueWithExt(String key, String value) throws DKException {
		logger.trace_entry_exit("+DKTraceLogMgmtAPI.validateIntValueWithExt(" + value + ")");
		// Rejects null or empty with 701 before any suffix handling, so endsWith never sees null.
		PTraceLogMgmt.validateValue(key, value);
		String numOnly = value;
		if (numOnly.endsWith(SYMBOL_MB_UPPER)){
			numOnly = numOnly.replaceFirst(SYMBOL_MB_UPPER,"");
		}
		if (numOnly.endsWith(SYMBOL_MB_LOWER)){
		    numOnly = numOnly.replaceFirst(SYMBOL_MB_LOWER,"");
		}		
		if (numOnly.endsWith(SYMBOL_KB_UPPER)){
		    numOnly = numOnly.replaceFirst(SYMBOL_KB_UPPER,"");
		}		
		if (numOnly.endsWith(SYMBOL_KB_LOWER)){
		    numOnly = numOnly.replaceFirst(SYMBOL_KB_LOWER,"");
		}
		if (numOnly.endsWith(SYMBOL_GB_UPPER)){
		    numOnly = numOnly.replaceFirst(SYMBOL_GB_UPPER,"");
		}		
		if (numOnly.endsWith(SYMBOL_GB_LOWER)){
		    numOnly = numOnly.replaceFirst(SYMBOL_GB_LOWER,"");
		}

		validateIntValue(key, numOnly);
		logger.trace_entry_exit("-DKTraceLogMgmtAPI.validateIntValueWithExt(String value)");
	}


    /**
     * The value is trimmed before parsing, so " 5 " passes and a leading minus sign is accepted.
     * Anything outside int range, e.g. "2147483648", fails, as does "1.5". Failures raise 702 with
     * the value and key as inserts.
     */
    private void validateIntValue(String key, String value) throws DKException {
		logger.trace_entry_exit("+DKTraceLogMgmtAPI.validateIntValue(" + value  + ")");

	    PTraceLogMgmt.validateValue(key, value);
		
		String numOnly = value;
		
		try{
	    Integer.parseInt(numOnly.trim());
		}catch(NumberFormatException nfe){
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(value);
			inserts.insert(key);
			throw new DKException(DKMessage.getMessage(702), 
 					 702,
 					 inserts);
		}		
		logger.trace_entry_exit("-DKTraceLogMgmtAPI.validateIntValue(String value)");
	}
    
    /**
     * The result depends on the key alone, matched ignoring case; the value does not affect it.
     */
    boolean isTrace(String key, String value){
    	boolean trace = false;
    	if (key.equalsIgnoreCase("DKAPIJavaLogLevel") || key.equalsIgnoreCase("DKLogPriority")||key.equalsIgnoreCase("DKAdminLogLevel")||key.equalsIgnoreCase("DKLDAPLogLevel")||key.equalsIgnoreCase("DKBeansLogLevel")){
    		trace = true;
    	}
    	return trace;
    }
    public String convertTraceLevel(String traceLevel){
		String newTraceLevel = traceLevel;
		
		// The match ignores case but the result is the fixed name, so "warning" becomes "INFO". A
		// level not listed in traceConvertFrom is returned unchanged with its case kept, so
		// "debug" stays "debug".
		for (int i = 0 ; i < traceConvertFrom.length; i ++){
			if (traceLevel.equalsIgnoreCase(traceConvertFrom[i])){
				newTraceLevel = traceConvertTo[i];
				break;
			}
		} 		
		return newTraceLevel;
	}
    
    void validateTraceValue(String key, String value) throws DKException {
		logger.trace_entry_exit("+DKTraceLogMgmtAPI.validateTraceValue(" + value  + ")");
		
		boolean isTraceValue = false;
		
		for ( int i = 0 ; i < validTraceLevels.length; i ++){
			if ( value.equalsIgnoreCase(validTraceLevels[i])){
				isTraceValue = true;
				break;
			}
		}
		
		if (!isTraceValue){
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(value);
			inserts.insert(key);
			throw new DKException(DKMessage.getMessage(702), 
 					 702,
 					 inserts);
		}
		
		logger.trace_entry_exit("-DKTraceLogMgmtAPI.validateTraceValue(" + value  + ")");
	}

}
