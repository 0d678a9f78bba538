package com.ibm.mm.server.persistence.preference;

import java.io.File;
import java.io.FilenameFilter;

/**
 * File name filter class for admin level preferences
 */
public class AdminPrefFilenameFilter implements FilenameFilter{
	
	/**
	 * Accept files with specified name y/n
	 * @param filename
	 * @return y/n
	 */
	public boolean accept(File dir, String filename){
		// The comparison ignores case, so "PREF_ADMIN.XML" is accepted as well. The directory is
		// not checked.
		if(filename.equalsIgnoreCase("pref_admin.xml")) 
			return true;
		else return false;	
	}
}
