package com.ibm.mm.server.persistence.preference;

import java.io.File;
import java.io.FilenameFilter;

/**
 * File name filter class for instance level preferences
 */
public class InstancePrefFilenameFilter implements FilenameFilter{
	
	/**
	 * Accept files with specified name y/n
	 * @param filename
	 * @return y/n
	 */
	public boolean accept(File dir, String filename){
		// The comparison ignores case, so "PREF_INSTANCE.XML" is accepted as well. The directory
		// is not checked.
		if(filename.equalsIgnoreCase("pref_instance.xml")) 
			return true;
		else return false;
	}
}
