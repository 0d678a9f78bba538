package com.ibm.ikf.analysis;

import com.ibm.ikf.analysis.common.IkfTafWrapper;
import com.ibm.ikf.analysis.common.IkfTextAnalysisManagerImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

/**
 *   This object represents a text analysis manager.
 *   It also holds the global configuration, data and working directories.
 */


public abstract class IkfTextAnalysisManager {

    /**
     * This is a factory declaration.
     * This method will return a IkfTextAnalysisManager
     * object after it was initialized using the configName.
     * The default path of the configuration is
     * can be set using setConfigDirectory method.
     * @see #setConfigDirectory(String)
     */
    public static final IkfTextAnalysisManager createTextAnalysisManager(String configName) {
        // Each call builds a new manager; none is cached or shared here.
        return (IkfTextAnalysisManager) new IkfTextAnalysisManagerImpl(configName);
    }

    /**
     * The constructor is protected, this is a global
     * resource, so only factory can create this object
     */
    protected IkfTextAnalysisManager() {
    }

    /**
     * These fields are declared before the static block, so it runs with all three set to ".".
     */
    private static String configDirectory = ".";
    private static String dataDirectory = ".";
    private static String workingDirectory = ".";
    private static final String CONFIGFILENAME = "ikf3.tcf";
    private static final String sccsid = "com/ibm/ikf/analysis/IkfTextAnalysisManager.java, ikf_analysis, " +
                             "ikf3, IkfR3Fp1-7 1.8 02/08/13 17:57:48 @(#)";
    private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1" +
	"(program number 5724-B43)\n" +
	"(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with IBM Corporation\n";

    static {
       // Configures the resource manager with the default directories as soon as the class loads.
       configureResourceManager();
    }

    private static void configureResourceManager() {
        // Only the working and data directories are passed on, so only their setters reconfigure.
        IkfTafWrapper.configureResourceManager(workingDirectory, dataDirectory);
    }

    /**
     * Strips one trailing separator and requires an existing directory. Returns its absolute path
     * with '/' separators, so "C:\ikf\" becomes "C:/ikf".
     */
    static private String checkAndNormalizeDirectory(String name) 
      throws FileNotFoundException {
        String newName;
        int nameLen = name.length();

        if (name.endsWith(File.separator)) {
            nameLen --;
        }
        newName = name.substring(0, nameLen);
        
        File directory = new File(newName);
        if (! directory.exists()) {
            throw new FileNotFoundException(newName);
        }
        if (! directory.isDirectory()) {
            throw new FileNotFoundException(newName);
        }
          
        // absolute path with forward slashes as separators
        return directory.getAbsolutePath().replace(File.separatorChar, '/');
    }  
    
/**
 * Use this method to set the global directory for the configration files.
 * The directory must contain the configuration file.
 * @param name the global directory for the configuration.
 */
     public static synchronized void setConfigDirectory(String name) 
        throws FileNotFoundException {
         String newName = checkAndNormalizeDirectory(name);
         String[] files = new File(newName).list();
         // Sorted so binarySearch can look up the config file. The lookup is case-sensitive, so
         // the name must be exactly "ikf3.tcf".
         Arrays.sort(files);
         
         if (Arrays.binarySearch(files, CONFIGFILENAME) < 0) {
            throw new FileNotFoundException(CONFIGFILENAME);
         }
         // This setting is not passed to the resource manager; it only affects getConfigFilePath.
         configDirectory = newName;
     }

/**
 * Get the directory that was used for configuration directory
 * @return configDirectory global configuration directory
 */
     public static String getConfigDirectory() {
          return configDirectory;
     }

/**
 * Use this method to set the directory for the TAF global dictionaries.
 * @param name the global directory for the dictionaries
 */
     public static synchronized void setDataDirectory(String name) 
       throws FileNotFoundException {
          dataDirectory = checkAndNormalizeDirectory(name);
          configureResourceManager();
     }

/**
 * Get the directory that was used for Data directory
 * @return dataDirectory global directory for dictionaries
 */
     public static String getDataDirectory() {
          return dataDirectory;
     }

/**
 * Use this method to set the WorkingDirectory directory needed by the Text Analyzers.
 * @param name the working directory
 */
     public static synchronized void setWorkingDirectory(String name) 
       throws FileNotFoundException {
          workingDirectory = checkAndNormalizeDirectory(name);
          configureResourceManager();
     }

/**
 * Get the directory that was used for Working directory
 * @return workingDirectory working directory
 */
     public static String getWorkingDirectory() {
          return workingDirectory;
     }

    public static String getConfigFilePath() {
        // Uses '/' because the stored directories are normalised to forward slashes, for example
        // "/opt/ikf/ikf3.tcf".
        StringBuffer fileName = new StringBuffer(configDirectory);
        fileName.append("/");
        fileName.append(CONFIGFILENAME);
        return fileName.toString();
    }    
    
    /**
     * Only delegates to Object.finalize.
     */
    public void finalize() throws Throwable{
	super.finalize();
    }

}
