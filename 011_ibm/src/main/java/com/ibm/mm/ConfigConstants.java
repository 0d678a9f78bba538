/*
 * Preference key names read through ConfigService.getPreferenceValue. The ConfigService
 * constructor seeds defaults for the root directory, handler paths, titles and UI pages;
 * CONFIG_FILE_NAME, FRAGMENT_TARGET_OID, FRAGMENT_PARENT_OID, GADGET_URL, GADGET_TITLE and
 * UI_BAM_THEME get none, so the one-argument getPreferenceValue returns null for them until
 * setPreferenceValue stores a value.
 */
package com.ibm.mm;

public interface ConfigConstants {
	public static final String CONFIG_FILE_NAME = "mashupmaker.configuration.file"; 
	/**
	 * Defaults to the absolute path built from the catalina.home system property.
	 */
	public static final String ROOT_DIRECTORY = "mashupmaker.root_directory";
	public static final String FEED_HANDLER = "mashupmaker.feed.handler";
	public static final String PRODUCT_FULL = "mashupmaker.product.full";
	public static final String FEED_TITLE = "mashupmaker.feed.title";
	
	/**
	 * Defaults to the same handler path as FEED_HANDLER.
	 */
	public static final String FRAGMENT_REST_SERVICE = "mashupmaker.fragment.handler";
	public static final String FRAGMENT_TARGET_OID = "mashupmaker.fragment.targetoid";
	public static final String FRAGMENT_PARENT_OID = "mashupmaker.fragment.parentoid";
	
	public static final String FEED_READER_HANDLER = "mashupmaker.feedreader.handler";
	
	public static final String GADGET_HANLDER = "mashupmaker.gadget.handler";
	public static final String GADGET_URL = "mashupmaker.gadget.url";
	public static final String GADGET_TITLE = "mashupmaker.gadget.title";
	
	public static final String UI_CSATITLE = "mashupmaker.ui.csatitle";
	public static final String UI_CSABARTITLE = "mashupmaker.ui.csabartitle";
	public static final String UI_CONTENT_ROOT = "mashupmaker.ui.content.root";	
	public static final String UI_PAGE_HOME = "mashupmaker.ui.page.home";
	public static final String UI_PAGE_LOGIN = "mashupmaker.ui.page.login";
	public static final String UI_PAGE_LOGOUT = "mashupmaker.ui.page.logout";
	public static final String UI_BAM_THEME = "mashupmaker.ui.bamtheme";
}
