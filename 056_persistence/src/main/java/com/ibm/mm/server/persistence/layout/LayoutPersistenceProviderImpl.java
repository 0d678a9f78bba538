/*
 * Supplies layout persistence rooted at one navigation directory, building a new
 * LayoutResourceHomeImpl over it for each request.
 */
package com.ibm.mm.server.persistence.layout;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.persistence.PersistenceProvider;
import com.ibm.mm.framework.persistence.ResourceHome;

import java.io.File;

public class LayoutPersistenceProviderImpl implements PersistenceProvider {

	/** Copyright notice */
	private final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor, "
		    + ", (C) 5724-U69 Copyright Example Vendor Ltd. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - "
		    + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

    protected final File navRootDir;

	public LayoutPersistenceProviderImpl()
	{
		// The public directory name comes from the configuration key
		// com.ibm.mashups.directory.public and sits under the platform's space root.
		File rootDir = new File(Platform.getInstance().getSpaceRootDir() + File.separator +
			                    Platform.getInstance().getConfigService().getString("com.ibm.mashups.directory.public"));
			// Layout data lives in the nm subdirectory of that public directory.
			navRootDir = new File(rootDir, "nm");			
	}
	
	public LayoutPersistenceProviderImpl(File rootDir)
	{
	    // The given directory is used as it is, with no nm subdirectory added.
	    this.navRootDir = rootDir;            
	}
	
	/** 
	 * @see com.ibm.mm.framework.persistence.PersistenceProvider#getResourceHome()
	 */
	@Override
	public ResourceHome getResourceHome() {
		// Each call builds a new home, and all of them share the same directory.
		return new LayoutResourceHomeImpl(navRootDir);			
	}

}
