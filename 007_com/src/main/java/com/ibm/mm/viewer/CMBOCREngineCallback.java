package com.ibm.mm.viewer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

/**
 * Callback object that deploys the native libraries of an OCR engine,
 * using the engine properties it was created with.
 */
public class CMBOCREngineCallback
{
	private static final String copyright = "Licensed Materials - Property of Acme\n" //$NON-NLS-1$
	+ "\u00a9 Copyright Acme Corp.  1998, 2006.  All Rights Reserved.\n" //$NON-NLS-1$
	+ "US Government Users Restricted Rights -\n" //$NON-NLS-1$
	+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n" //$NON-NLS-1$
	+ "Contract with Acme Corporation\n"; //$NON-NLS-1$
    
	/**
	 * The engine properties. They contain the local exePath of the engine.
	 */
	Properties engineProperties;
	
	private static String EXE_PATH_PROPERTY = "OCRENGINE_exePath"; //$NON-NLS-1$
	/**
	 * Creates a new callback object instances to access the OCR engine.
	 * 
	 * @param	engineProperties	The OCR engine properties.
	 */
	public CMBOCREngineCallback(Properties engineProperties)
	{
		this.engineProperties = engineProperties;
	}

	public boolean traceEnabled() {
		return false;
	}
	
	public void trace(String message) {
		if (traceEnabled()) {
			System.out.println("CMBOCREngineCallback:"+message); //$NON-NLS-1$
		}

	}
	
	/**
	 * Deploys the native library of the engine. OCR engine native libaries
	 * get deployed to local JRE bin folder. The jar is only extracted when
	 * its version differs from the deployed one.
	 * 
	 * @param	jarFilename the name of the jar in the engine's exePath
	 * @return native library location as string
	 */
	public String deployNativeLibrary(String jarFilename)
	{
		// Without an exePath property nothing is deployed and null is returned; isVersionDifferent
		// answers false in the same case.
		String exePath = engineProperties.getProperty(EXE_PATH_PROPERTY, null);
		if (exePath == null) {
			return null;
		}
		String zipFilename=jarFilename;
		try{
			// The deploy folder is the JRE bin folder, created if it is missing; it is resolved
			// before the version check so both returns give the same path.
			String installPath=getNativeLibraryDeployPath();
			// Extraction is skipped when the manifest copy from an earlier deploy has the same
			// Implementation-Version; a missing copy counts as different.
			if(!isVersionDifferent(zipFilename)) {
				return installPath;
			}
			// The "!/" suffix addresses the archive root, so the connection yields the whole
			// JarFile rather than a single entry.
			URL url=new URL("jar:file:///"+exePath+System.getProperty("file.separator")+zipFilename+"!/"); //$NON-NLS-1$ //$NON-NLS-2$
			JarURLConnection conn = (JarURLConnection)url.openConnection();
			JarFile jar = conn.getJarFile();
			FileOutputStream fout;
			Enumeration entries=jar.entries();
			int i=0;
			while (entries.hasMoreElements()) {
				JarEntry entry=(JarEntry) entries.nextElement();
				File currentDeployZipEntry=new File(installPath+System.getProperty("file.separator")+entry.toString()); //$NON-NLS-1$
				// Entry names can hold subfolders or "..". An entry resolving outside the deploy
				// folder aborts the whole deploy, and entries written before it stay on disk.
				if(!isInsideFolder(new File(installPath), currentDeployZipEntry)){
					throw new IOException("Jar entry outside of deploy folder: "+entry.getName()); //$NON-NLS-1$
				}
				// mkdir creates one level only, so a parent folder has to be listed before the
				// entries inside it.
				if(entry.isDirectory()){
					if(!currentDeployZipEntry.exists())
						currentDeployZipEntry.mkdir();
				}else{
					i++;
					CheckedInputStream	checkedInputStream = new CheckedInputStream(jar.getInputStream(entry),new CRC32());
					try{
						fout= new FileOutputStream(currentDeployZipEntry);
						int readed=0;
						int bufferSize=4096;
						byte buf[] = new byte[bufferSize];
						// The copy length is the entry's uncompressed size, read in chunks of at
						// most 4096 bytes; a 10000 byte entry is read as 4096, 4096 and 1808.
						int remaining=(int)entry.getSize();
						while(remaining>0){
							if(remaining>bufferSize){
								readed=checkedInputStream.read(buf, 0, bufferSize);
							}
							else{
								readed=checkedInputStream.read(buf, 0, remaining);
							}
							remaining-=readed;
							fout.write(buf,0,readed);
						}
						fout.flush();
						fout.close();
					}
					catch(FileNotFoundException e){
						checkedInputStream.close();
						throw e;
					}
					checkedInputStream.close();
				}
			}
			// getting manifest and writing manifest
			FileOutputStream manifestFout=new FileOutputStream(installPath+System.getProperty("file.separator")+zipFilename+".manifest"); //$NON-NLS-1$ //$NON-NLS-2$
			trace("deployNativeLibrary:Updating manifest file in "+installPath+System.getProperty("file.separator")+zipFilename+".manifest"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			Manifest manifest = jar.getManifest();
			if(manifest!=null){
				manifest.write(manifestFout);
			}
			manifestFout.close();
			trace("deployNativeLibrary:Deploy finished of "+zipFilename+" to "+installPath); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return installPath;
		}
		catch(Exception e){
			e.printStackTrace();
			throw new CMBDocumentEngineException(e.getMessage());
		}
	}

	/*
	 * This method checks whether there is a difference between the native 
	 * library bundle to deploy and the librariies existing on the local system
	 * Native libraries are assumed to be identical when the value of
	 * "Implementation-Version" attribuite is identical
	 */
	private boolean isVersionDifferent(String zipFilename) throws IOException{
		String exePath = engineProperties.getProperty(EXE_PATH_PROPERTY, null);
		if (exePath == null) {
			return false;
		}
		String installPath=getNativeLibraryDeployPath();
		URL url=new URL("jar:file:///"+exePath+System.getProperty("file.separator")+zipFilename+"!/");		 //$NON-NLS-1$ //$NON-NLS-2$
		JarURLConnection conn = (JarURLConnection)url.openConnection();
		JarFile jar = conn.getJarFile();
		
		boolean isdiff=true;
		Manifest jarManifest=jar.getManifest();
		String currentVersion=jarManifest!=null?jarManifest.getMainAttributes().getValue("Implementation-Version"):null; //$NON-NLS-1$
		FileInputStream manifestFin=null;
		try {
			// No local manifest copy means nothing was deployed yet, so the jar is reported as
			// different.
			manifestFin= new FileInputStream(installPath+System.getProperty("file.separator")+zipFilename+".manifest"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (FileNotFoundException e) {
			return true;
		}
		if(manifestFin!=null){
			try{
				Manifest manifest = new Manifest(manifestFin);
				String installedVersion=manifest.getMainAttributes().getValue("Implementation-Version"); //$NON-NLS-1$
				// Versions are compared ignoring case, so "1.0A" and "1.0a" count as the same version.
				if(installedVersion!=null && currentVersion!=null && installedVersion.compareToIgnoreCase(currentVersion)==0){
					 isdiff=false;
				}
			}finally{
				manifestFin.close();
			}
		}
		return isdiff;
	}
	
	/*
	 * Here is the default native library path. In this case it is the JREs
	 * bin folder
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		// Canonical paths resolve "..", "." and symbolic links before comparing. The trailing
		// separator keeps a sibling such as "/jre/binx" from matching the folder "/jre/bin".
		String base = folder.getCanonicalPath();
		String path = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}

	private String getNativeLibraryDeployPath(){
		String jrePathBin=System.getProperty("java.home")+System.getProperty("file.separator")+"bin"; //$NON-NLS-1$ //$NON-NLS-2$
		File jreBin= new File(jrePathBin);
		if(!jreBin.exists())
			jreBin.mkdir();
		
		return jrePathBin;
	}

	
}
