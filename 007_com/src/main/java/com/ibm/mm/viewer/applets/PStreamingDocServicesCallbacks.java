package com.ibm.mm.viewer.applets;

import com.ibm.mm.viewer.CMBDocument;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import com.ibm.mm.viewer.CMBStreamingDocServicesCallbacks;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

/**
* Serialized implementation of the CMBStreamingDocServicesCallbacks class that is usable by remote applets.
*/
class PStreamingDocServicesCallbacks extends CMBStreamingDocServicesCallbacks implements Serializable
{
	CMBDocumentViewerApplet applet;

	public PStreamingDocServicesCallbacks (CMBDocumentViewerApplet applet)
	{
		this.applet = applet;
	}
	
	/**
	* Get a form from a streaming document using a URL relative to the document's
	* resource URL prefix.
	*/
	public InputStream getForm (CMBDocument doc, String formUrl)
	{
		// Get the URL info for the parts.
		PDocumentInfo docInfo = (PDocumentInfo) applet.getStreamingDocServices ().getItemHandle (doc);
		if (docInfo == null)
			return null;
			
		try
		{
         // Form the a URL based on the relative form URL and the common codebase.
			URL url = new URL (applet.getCodeBase (), docInfo.documentResourceUrlPrefix + formUrl);
			try
			{
				// Open a connection to the URL and return an input stream.
				URLConnection conn = url.openConnection ();
				if (conn == null)
					return new ByteArrayInputStream (new byte[0]);
				else
					return conn.getInputStream ();
			}
			catch (IOException ex)
			{
				ex.printStackTrace ();
				return null;
			}
		}
		catch (MalformedURLException ex)
		{
			ex.printStackTrace ();
			return null;
		}
	}

	/**
	* Indicate whether printing is allowed for the given document.
	*/
	public boolean getPrintPrivilege (CMBDocument doc)
	{
		// Get the URL info for the parts.
		PDocumentInfo docInfo = (PDocumentInfo) applet.getStreamingDocServices ().getItemHandle (doc);
		if (docInfo == null)
			return true;
		else
			return docInfo.printPrivilege;
	}

	/**
	* Obtain the contents of a part from its content part URL.
	*/
	public InputStream getPart (
			CMBDocument doc,
			int partIndex, 
			StringBuffer contentType)
	{
		// Get the URL info for the parts.
		PDocumentInfo docInfo = (PDocumentInfo) applet.getStreamingDocServices ().getItemHandle (doc);
		if (docInfo == null)
			return null;
			
		try
		{
         // Form the a URL based on the original content part URL and the common codebase.
			URL url = new URL (applet.getCodeBase (), docInfo.contentPartUrls[partIndex]);
			try
			{
				// Open a connection to the URL and return an input stream.
				URLConnection conn = url.openConnection ();
				if (conn == null)
					return new ByteArrayInputStream (new byte[0]);
				else
					return conn.getInputStream ();
			}
			catch (IOException ex)
			{
				ex.printStackTrace ();
				return null;
			}
		}
		catch (MalformedURLException ex)
		{
			ex.printStackTrace ();
			return null;
		}
	}
   
   public InputStream getAnnotation(CMBDocument doc, int partIndex)
	{
		return null;
	}
	
	/**
	* Obtain server-side resources for a document.  No resources are provided, so an
	* empty stream is returned.
	*/
	public InputStream getResources (CMBDocument doc)
	{
      InputStream is = null;
		if (is == null)
			is = new ByteArrayInputStream (new byte[0]);
		return is;
	}
   
   
   /**
    * Deploy native library by extracting the JAR into the library directory.
    * The library directory is returned.  If exceptions occur, they are thrown as
    * CMBDocumentEngineException.
    */
   public String deployNativeLibrary (String fileName) 
   {
      if (fileName.equals("cmboutsidein_win.jar")) // hack to remove the manifest for a particular lib. before deploy & load.
         removeConflictingManifest(fileName, "inso.jar");

      String libExt = "";
      try
      {
         libExt = getLibExt();
         if (isDifferentVersion(fileName)) 
         { // code reaches if deploy is needed.
            trace("Deploying native library: " + fileName);
            URL jarURL = new URL("jar:" + applet.getCodeBase().toString() + fileName + "!/");
            JarURLConnection conn = (JarURLConnection) jarURL.openConnection();
            JarFile jar = conn.getJarFile();
                        
            Enumeration enumeration = jar.entries();
            JarEntry entry = null;
            int fi = 0;
            while (enumeration.hasMoreElements()) 
            {
               entry = (JarEntry) enumeration.nextElement();
               File outFile = new File(libExt + System.getProperty("file.separator") + entry.toString());
               if (!isInsideDirectory(new File(libExt), outFile))
               {
                  trace("Skipping entry outside the library directory: " + entry.toString());
                  continue;
               }
            
               if (entry.isDirectory()) 
               {
                  if (!outFile.exists())
                     outFile.mkdir();
               } 
               else 
               {
                  fi++;    
                  CheckedInputStream in = new CheckedInputStream(jar.getInputStream(entry),new CRC32());
    
                  FileOutputStream out = null;
                  try 
                  {
                     out = new FileOutputStream(outFile);
        
                     int b_size = 4096;
                     byte[] buff = new byte[b_size];
                     int fileSize = (int) entry.getSize();
                     int fileLenRemaining = fileSize;
                     
                     while (fileLenRemaining > 0) 
                     {
                        int numBytesRead = -1;
                        if (fileLenRemaining > b_size)
                           numBytesRead = in.read(buff, 0, b_size);
                        else
                           numBytesRead = in.read(buff, 0, fileLenRemaining);
                        
                        fileLenRemaining-=numBytesRead;
                        out.write(buff, 0, numBytesRead);
                     }
                  
                     out.flush();
                     out.close();
                  } 
                  catch (FileNotFoundException fnfe) 
                  {
                  } // Skip files that cannot be opened for writing.
                  finally
                  {
                     if (out != null)
                        out.close();
                     in.close();
                  }
               }
            }
            FileOutputStream manifest = null;
            manifest = new FileOutputStream(libExt + System.getProperty("file.separator") + fileName + ".manifest");
            trace("Updating manifest file in " + libExt + System.getProperty("file.separator") + fileName + ".manifest");

            Manifest man = jar.getManifest();
            if (man != null)
               man.write(manifest);
                  
            manifest.close();     
            trace("Deploy finished: " + fileName); 
         }
         return libExt;
      }
      catch (Exception ex1) 
      {
         ex1.printStackTrace();
         throw new CMBDocumentEngineException(ex1.getMessage());
      }           
   }
    
   /**
    * Removes the manifest file left by removeMe and, if it existed, also the manifest
    * file of filename.  Nothing happens if the manifest of removeMe does not exist.
    * 
    * @param filename Some JAR file which will cause a non-useful manifest file.
    * @param removeMe Some JAR file extracted which was caused by "filename" - this
    *                 is a non-useful library, leaving a manifest which is non-useful.
    */
   void removeConflictingManifest(String filename, String removeMe) 
   {
      String libExt = getLibExt();

      String deleteThis = libExt + System.getProperty("file.separator") + removeMe + ".manifest";
      String fn = libExt + System.getProperty("file.separator") + filename + ".manifest";

            // Remove the conflicting manifest file.
      if (new File(deleteThis).exists()) 
      { // Only go through the problem if necessary.
         boolean deleted = new File(deleteThis).delete();
         trace("conflicting manifest file: " + deleteThis + " was deleted: " + deleted);
         deleted = new File(fn).delete();
         trace("manifest file: " + fn + " was deleted : " + deleted);
      }
   }
    
   /**
    * Determines whether the implementation version of the library JAR differs from
    * the one recorded in the deployed manifest file.
    */
   private boolean isDifferentVersion(String fileName) throws IOException 
   {
      boolean different = true;
      String libExt = getLibExt();

      trace("Determining if native library is different: " + fileName);
      URL jarURL = new URL("jar:" + applet.getCodeBase().toString() + fileName + "!/");
      trace("JAR URL is jar:" + applet.getCodeBase().toString() + fileName + "!/");

      JarURLConnection conn = (JarURLConnection) jarURL.openConnection();
      JarFile jar = conn.getJarFile(); 
            
      Manifest m = jar.getManifest();
        
      String jarImplVer = m.getMainAttributes().getValue("Implementation-Version");
      trace("Jar to deploy: implementation version is " + jarImplVer);  
        
      FileInputStream manifest = null;
      try 
      {
         String mf = libExt + System.getProperty("file.separator") + fileName + ".manifest";
         trace("current manifest file to compare to: " + mf);
         manifest = new FileInputStream(mf);
      }
      catch (FileNotFoundException ex) 
      {
         trace("Manifest file not found.  Assuming different version.");
         different = true;
      }
        
      if (manifest != null) 
      {
         try
         {
            Manifest manifest2 = new Manifest(manifest);
            String deployedImplVer = manifest2.getMainAttributes().getValue("Implementation-Version");
            trace("Deployed implementation version is " + deployedImplVer); 
            
            if (deployedImplVer != null && deployedImplVer.compareToIgnoreCase(jarImplVer) == 0)
               different = false;
            else
               different = true;
         }
         finally
         {
            manifest.close();
         }
      }
      return different;
   }

   private static boolean isInsideDirectory(File dir, File file) throws IOException
   {
      String base = dir.getCanonicalPath();
      if (!base.endsWith(File.separator))
         base += File.separator;
      return file.getCanonicalPath().startsWith(base);
   }

   private String getLibExt() 
   {
      String libExt = System.getProperty("java.home") + System.getProperty("file.separator") + "bin" + System.getProperty("file.separator");
      File f = new File(libExt);
      if (!f.exists()) // If bin directory doesn't exist, create it.
         f.mkdir();
      return libExt;
   }

		
	/**
	* Indicate whether tracing information is desired or not.
	*/
	public boolean traceEnabled ()
	{
		return false;
	}

	/**
	* Receive tracing information and print it to standard output.
	*/
	public void trace (String msg)
	{
		System.out.println ("PStreamingDocServicesCallbacks.trace -- " + msg);
	}

}
