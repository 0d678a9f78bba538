package com.ibm.mm.widgets.deployment;

/**
 * Constants to be used while deploying a component/widget.
 * 
 */
public interface DeployConstants {

	/**
	 * Fields of an interface are implicitly public, static and final, so this string is visible in
	 * every implementing class.
	 */
	static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Component is a war file
	 */
	static final String DEPLOY_TYPE_WAR = "war"; //$NON-NLS-1$

	/**
	 * Component is a OSGi file
	 */
	static final String DEPLOY_TYPE_OSGI = "osgi"; //$NON-NLS-1$

	/**
	 * Component is a zip file
	 */
	static final String DEPLOY_TYPE_ZIP = "zip"; //$NON-NLS-1$
	
	/**
	 * The subfolder below an expanded WAR file that contains application metadata
	 */
	static final String METAINF = "META-INF"; //$NON-NLS-1$

	/**
	 * This is the sibling folder of META-INF in an expanded WAR folder.
	 */
	static final String WEBINF = "WEB-INF"; //$NON-NLS-1$

	/**
	 * This is a plain file name and holds no path separator.
	 */
	static final String CATALOG_XML = "catalog.xml"; //$NON-NLS-1$

	/**
	 * The file below META-INF that contains application deployment options
	 */
	static final String DEPLOY_OPTIONS_FILE = "mashups.properties"; //$NON-NLS-1$
	
	/**
	 * The file below META-INF that contains application deployment options
	 */
	static final String DEPLOY_OPTIONS_FILE2 = "mashup.properties"; //$NON-NLS-1$

	/**
	 * The lowercase l suffix makes this a long literal of 300000.
	 */
	static final long DEPLOY_TIMEOUT = 300000l;
	
	/**
	 * Context root for the war file
	 */
	final static String CONTEXT_ROOT = "contextRoot"; //$NON-NLS-1$

	/**
	 * Component name
	 */
	final static String COMPONENT_NAME = "componentName"; //$NON-NLS-1$

	/**
	 * As with the other option keys, the string value is what matters. The constant name can
	 * change without affecting it.
	 */
	final static String COMPONENT_VERSION = "componentVersion"; //$NON-NLS-1$

	/**
	 * Short name of component
	 */
	final static String SHORT_NAME = "title"; //$NON-NLS-1$

	/**
	 * Description of component
	 */
	final static String DESCRIPTION = "description"; //$NON-NLS-1$

	final static String COMPONENT_TYPE = "componentType"; //$NON-NLS-1$

	/**
	 * Default category option
	 */
	final static String DEFAULT_CATEGORY = "category"; //$NON-NLS-1$

	/**
	 * WIDGET resource class.
	 */
	final static String COMPONENT_STREAM = "widget"; //$NON-NLS-1$

	/**
	 * Force Deploy option
	 */
	final static String FORCE_DEPLOY = "forceDeploy"; //$NON-NLS-1$
	
	/**
	 * Only Deploy option
	 */
	final static String ONLY_DEPLOY = "onlyDeploy"; //$NON-NLS-1$
	
}
