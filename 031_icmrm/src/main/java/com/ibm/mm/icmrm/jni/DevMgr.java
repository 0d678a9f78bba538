package com.ibm.mm.icmrm.jni;

import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.io.File;

/**
 * Java side of the icmrm native library. The native methods work only if the static block below
 * loaded the library; otherwise calling them throws UnsatisfiedLinkError.
 */
public class DevMgr  {
	final static String copyright = "Licensed Materials-Property of Example Vendor \nExample Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Vendor\n";

    private static final ICMRMCategory cat = (ICMRMCategory) ICMRMCategory.getInstance( DevMgr.class.getName() );

    public native long FreeDiskSpace(String VolPath);
    public native long GetVolumeSize(String VolPath);
    public native boolean setFileWriteable(String FilePath);
    public native String getVolumesOnThisSystem();
    public native String getVolumeInformation(String VolPath);
    public native String getAllVolumeInformation();
    public native long getServicesPort(String ServiceName);

    /**
     * Runs the native volume calls against the path given as the first argument and prints their
     * results.
     */
    public static void main(String[] args)     {
        if (args.length > 0)
        {
          DevMgr devmgrobj = new DevMgr();
          long freespace = devmgrobj.FreeDiskSpace(args[0]);
          System.out.println( "Free disk space : " + freespace);
          long volsize = devmgrobj.GetVolumeSize(args[0]);
          System.out.println( "Total volume size : " + volsize);

          System.out.println("Trying to make a JNI call to getVolumesOnThisSystem\n");
          String volList = devmgrobj.getVolumesOnThisSystem();
          System.out.println(volList);
          System.out.println("Trying to make a JNI call to getVolumeInformation\n");
          String volInfoString = devmgrobj.getVolumeInformation(args[0]);
          System.out.println(volInfoString);
        }
        else
        {
          System.out.println("Usage: \"java DevMgr c:\\ \" on Windows");
          System.out.println("Usage: \"java DevMgr / \" on Unix");
        }
    }

    /**
     * Returns true when sizeneeded is at most the free space reported natively for vol, so an
     * equal amount counts as enough. Example: 500 needed with 500 free gives true.
     */
    public static boolean IsEnoughFreeDiskSpace( String vol, long sizeneeded )
    {
      DevMgr devmgrobj = new DevMgr();
      long freespace = devmgrobj.FreeDiskSpace( vol );
      boolean rc = false;
      if ( sizeneeded <= freespace )
      {
        rc = true;
      }
      cat.debug("IsEnoughFreeDiskSpace is :" + rc);
      return rc;
    }

    public static boolean setFileReadable( String uricompletepath )
    {
      // Marks the file read-only through java.io.File. The result is false if the file does not
      // exist or the change fails.
      File f = new File(uricompletepath);
      cat.debug("Going to set file "+uricompletepath+" to read only mode");
      return f.setReadOnly();
    }

    static {
    	// Exceptions from loadLibrary are only logged. Errors such as UnsatisfiedLinkError, raised
    	// when the library is not on java.library.path, reach the fallback below.
    	try {
    		cat.debug("Executing: System.loadLibrary");
    		System.loadLibrary("icmrm");
    		cat.debug("Library loaded");
    	}
    	catch( SecurityException e ) {
    		// Is thrown by the class's security manager to indicate a security violation.
    		cat.error(e.getMessage(), e);
    	}
   		catch( Exception e ) {
   			cat.error(e.getMessage(), e);
   		}
    	catch( Throwable e ) {
    		try {
    			// Try to load the library using the actual directory path
    			// (for cases when java.library.path is not defined or not entered properly).
    			java.net.URL url = DevMgr.class.getResource("../ICMRM.properties");
    			// Builds the path from everything before the last "WEB-INF" plus bin and the
    			// platform library name. Example on Windows: /app/WEB-INF/classes/... becomes /app/bin/icmrm.dll. Without
    			// WEB-INF, lastIndexOf gives -1 and substring throws
    			// StringIndexOutOfBoundsException, caught below.
    			String resbasepath = url.toURI().getPath();
    			int pos = resbasepath.lastIndexOf("WEB-INF");
    			String pathToLib = resbasepath.substring(0, pos)+"bin"+System.getProperty("file.separator")+System.mapLibraryName("icmrm");
    			cat.debug("ATTEMPT: Load Library from "+pathToLib);
    			System.load(pathToLib);
    			cat.debug("SUCCESS: Library loaded from "+pathToLib);
    		} catch( StringIndexOutOfBoundsException se ) {
    			// This exception is thrown automatically by the
    			// methods it references when they attempt to
    			// access an element in an object (such as a
    			// String or an array) that lies outside this
    			// object's range.
    			cat.error(se.getMessage(), se);
    		} catch( UnsatisfiedLinkError ue ) {
    			// Thrown if the Java virtual machine cannot
    			// find an appropriate native-language
    			// definition of a method declared native.
    			cat.error(ue.getMessage(), ue);
    		} catch( Throwable t ) {
    			// Superclass of all errors and exceptions in
    			// the Java language.
    			cat.error(t.getMessage(), t);
    		}
    	}
    }
}
