package com.ibm.mm.sdk.serviceability;

import com.ibm.mm.sdk.common.DKException;

import java.util.Hashtable;

/**
 * A generic interface for the configuration of log files of a component. Component
 * specific implementations will map the keys and values to those needed by the component.
 */
public interface dkTraceLogMgmt extends dkTraceLogConstants {    
	/**
	 * Sets all the provided log file configuration properties.
	 * 
	 * @param props	Hashtable<String, String> of configuration keys->values
	 * @throws DKException
	 */
	public void setAllLogProperties( Hashtable props ) throws DKException;

	/**
	 * Gets all the log configuration properties.
	 * 
	 * @return	Hashtable<String, String> of configuration keys->values
	 * @throws DKException
	 */
	public Hashtable getAllLogProperties() throws DKException;

	/**
	 * Checks to see if the component is still available to be used.
	 * 
	 * @return	true if component is available, false otherwise
	 * @throws DKException
	 */
	public boolean isComponentAvailable() throws DKException;

	/**
	 * Sets the property based on the key to the value specified.
	 * 
	 * @param key	Configuration key to set value
	 * @param value	Value to set
	 * @throws DKException
	 */
	public void setLogProperty( String key, String value ) throws DKException;
	
	/**
	 * Gets the property described by the key value.
	 * 
	 * @param key	Configuration key to retrieve
	 * @return	Value requested
	 * @throws DKException
	 */
	public String getLogProperty( String key ) throws DKException;
	
	/**
	 * Checks whether the specified property is supported by this component.
	 * 
	 * @param key	Configuration key
	 * @return	true if the property is supported, false otherwise
	 * @throws DKException
	 */
	public boolean isLogPropertySupported( String key ) throws DKException;
}
