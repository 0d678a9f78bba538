package com.ibm.mm;

import java.io.File;
import java.util.HashMap;

/**
 * One shared instance whose values live only in this in-memory map. Defaults are filled once, when
 * the class initializes.
 */
public class ConfigService {

	private static final ConfigService INSTANCE = new ConfigService();
	private static final String PROPNAME = "configuration";

	private HashMap<String, String> preferences = new HashMap<String, String>();
	
	public static ConfigService getInstance() {
		return INSTANCE;
	}
	
	/**
	 * The "catalina.home" system property must be set. A null path makes new File throw
	 * NullPointerException, which fails class initialization and every getInstance call.
	 */
	private ConfigService() {
		// preload root directory default if not present already, then the fixed defaults
		if (!preferences.containsKey(ConfigConstants.ROOT_DIRECTORY)) 
			preferences.put(ConfigConstants.ROOT_DIRECTORY, new File(System.getProperty("catalina.home")).getAbsolutePath());
		preferences.put(ConfigConstants.FEED_HANDLER, "/mashupmaker/mycontenthandler");
		preferences.put(ConfigConstants.FRAGMENT_REST_SERVICE, "/mashupmaker/mycontenthandler");
		preferences.put(ConfigConstants.FEED_READER_HANDLER, "/mashupmaker/feedreader");
		preferences.put(ConfigConstants.GADGET_HANLDER, "/mashupmaker/gadgethandler");
		preferences.put(ConfigConstants.PRODUCT_FULL, "Mashup Maker IT 4");
		preferences.put(ConfigConstants.FEED_TITLE, "IBM Mashup Maker Model Feed");
		preferences.put(ConfigConstants.UI_CSATITLE, "Mashup Maker");
		preferences.put(ConfigConstants.UI_CSABARTITLE, "Mashup Maker");
		preferences.put(ConfigConstants.UI_PAGE_HOME, "mashupmaker.home"); 
		preferences.put(ConfigConstants.UI_CONTENT_ROOT, "mm.content.root"); 
		preferences.put(ConfigConstants.UI_PAGE_LOGIN, "/mashupmaker/login"); 
		preferences.put(ConfigConstants.UI_PAGE_LOGOUT, "/mashupmaker/logout");
		
	}
	
	/**
	 * Returns the requested preference value, or null if the value is not present or the key does not exist
	 * @param key
	 */
	public String getPreferenceValue(String key) {
		return getPreferenceValue(key, null);
	}
	
	/**
	 * Returns the requested preference value, or the provided default if the key does not exist
	 * @param key
	 * @param defaultValue
	 */
	public String getPreferenceValue(String key, String defaultValue) {
		// A key mapped to null returns null, not the default. After setPreferenceValue("k", null),
		// getPreferenceValue("k", "d") returns null.
		return preferences.containsKey(key) ? preferences.get(key) : defaultValue;
	}

	/**
	 * Sets the preference key to the given value.
	 * @param key
	 * @param value
	 */
	public void setPreferenceValue(String key, String value) {
		preferences.put(key, value);
	}

	/**
	 * Removes a preference.
	 * @param key
	 */
	public void removePreference(String key) {
		// The constructor's defaults are not restored. Afterwards callers get their own default,
		// or null.
		preferences.remove(key);
	}
	
}
