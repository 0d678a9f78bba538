/*
 * Holds one deployed application's name, path, file store and default title and description, and
 * creates a ZipModuleInfo for each definition path passed to add. Every module created gets the
 * same appPath, appName, fsiHome, shortName and desc given to the constructor. Modules are kept in
 * a synchronized list, so single adds and reads are thread-safe, but iterating it needs the caller
 * to synchronize on the list.
 */
package com.ibm.mm.framework.lightweight.deploy;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
import com.ibm.mm.widgets.deployment.DeployException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ZipAppInfo {
	

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , "+
											"(C) 5724-U69 Copyright Example Corp. 2008, 2010 - "+
											"All Rights reserved. US Government Users Restricted Rights - "+
											"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	// logger for this class
	private static LogMgr logger = Log.get(ZipAppInfo.class);

	//name of the webapp (war or zipfile)
	private final String appName;
	
	/**
	 * Modules in the order add created them; add appends and never removes.
	 */
	private final List<ZipModuleInfo> modules = Collections.synchronizedList( new ArrayList<ZipModuleInfo>() );
	
	private final FileStoreInstanceHome fsiHome;
	
	private final String shortName;

	private final String desc;

	private final String appPath;
	
	/**
	 * Construct the ZipAppInfo object, taking suitable information for
	 * tracking this widget application
	 * 
	 * @param moduleName
	 *            name of the module
	 * @param fsiHome
	 *            A FileStoreInstanceHome object that abstracts the app
	 */
	public ZipAppInfo(
			String appPath,
			String moduleName,
			FileStoreInstanceHome fsiHome,
			String defaultCategory,
			String desc) throws DeployException {
		
		this.appName = moduleName;
		this.appPath = appPath;
		this.fsiHome = fsiHome;
		// The default category is what each module uses as its English title when its catalog
		// gives none.
		this.shortName = defaultCategory;
		this.desc = desc;
	}
	
	/**
	 * Creating the module reads and parses its catalog and properties at once, so any failure
	 * there surfaces here as a RuntimeException and nothing is appended.
	 */
	public ZipModuleInfo add( final String defPath )
	{
		final ZipModuleInfo i = new ZipModuleInfo(appPath,appName, defPath, fsiHome, shortName,desc);
		
		modules.add( i );
		
		return i;
	}

	public String getName()
	{
		return appName;
	}

	/**
	 * Returns the live synchronized list itself, so callers see later adds and any changes they
	 * make are seen here.
	 */
	public List<ZipModuleInfo> getModules()
	{
		return modules;
	}
	public Iterator<ZipModuleInfo> modules()
	{
		return modules.iterator();
	}

	public String getAppPath() {
		return appPath;
	}
}
