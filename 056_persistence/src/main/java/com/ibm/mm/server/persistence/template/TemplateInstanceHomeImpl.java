/*
 * Finds, lists, checks and deletes templates kept on disk under a root folder, with one folder per
 * template holding a metadata.xml file read by TemplateParser. find turns an ObjectID identifier
 * into a path under rootDir, refuses paths whose canonical form leaves the root, and loads through
 * loadTemplate. loadTemplate parses the file while holding the LockManager read lock for that
 * file's path, the same key TemplateInstanceImpl locks for writing. getAllTemplateInstancesByOwner
 * walks the whole tree and loads every folder that contains metadata.xml. delete and exists both
 * go through find, and create returns an empty TemplateInstanceImpl bound to the same root.
 */
package com.ibm.mm.server.persistence.template;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.template.TemplateInstance;
import com.ibm.mm.framework.persistence.template.TemplateInstanceHome;
import com.ibm.mm.server.persistence.locks.LockManager;
import com.ibm.mm.server.persistence.template.xml.TemplateParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;

import org.xml.sax.SAXException;

public class TemplateInstanceHomeImpl implements TemplateInstanceHome
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Used both to build paths in find and to cut the folder part out of listed file names; falls
	 * back to "/" when the property is unset.
	 */
	private static final String FILE_SEPERATOR = System.getProperty("file.separator", "/");

	private final File rootDir;
	
	/**
	 * The IdentificationService argument is accepted but not stored.
	 */
	public TemplateInstanceHomeImpl(File rootDir, IdentificationService idService) {
		this.rootDir = rootDir;
	}
	
    public TemplateInstance create() {
        // The new instance has no ObjectID, and its folder is built from that ID, so the caller
        // sets one before store.
        return new TemplateInstanceImpl(this, null, rootDir);
    }

    /**
     * Neither the user nor the group list filters anything: every template found under the root is
     * returned. A missing root gives an empty iterator.
     */
    public Iterator<TemplateInstance> getAllTemplateInstancesByOwner(User user, List<Group> aGroupList) throws DataBackendException {
    		
            List<TemplateInstance> templateList = new ArrayList<TemplateInstance>();
            
            if (rootDir.exists()) {
				internalGetAllTemplateInstances(user, rootDir, templateList);
			}
            return templateList.iterator();

    }
    

    private void internalGetAllTemplateInstances(User user, File dir, List<TemplateInstance> templateList)
    throws DataBackendException {

    		// Keeps subfolders, so the walk can recurse, and files named exactly metadata.xml;
    		// everything else in a folder is skipped.
    		File[] list = dir.listFiles(
    				new FilenameFilter(){
    					  public boolean accept(File dir, String name) {
                              File file = new File(dir, name);
                              if (name.equals("metadata.xml") || file.isDirectory())
                              {
                                  return true;
                              }
                              else
                              {
                                  return false;
                              }
    					  }
    					}
    				);
    		
    		for (int i = 0; i < list.length; i++){
    			if (list[i].isDirectory()){
    				internalGetAllTemplateInstances(user, list[i], templateList);
    			} else {
    				String filename = list[i].toString();
    				// Cuts the folder path relative to the root. With root /t and file
    				// /t/a/b/metadata.xml, this gives "/a/b", which becomes "a/b" below and
    				// resolves to /t/a/b.
    				filename = filename.substring(rootDir.toString().length(), filename.lastIndexOf(FILE_SEPERATOR));

                    // change backslashes to slashes (we may be running on a windows PC)
                    filename = filename.replace("\\","/");
                    // trim leading slash as we add it in anyway when we build the target file
                    if (filename.startsWith("/")) {
                        filename = filename.substring(1);
                    }
                    File targetFile = new File(rootDir, filename);
					
					// The user is passed as null, so each owner comes from its metadata file.
					TemplateInstance inst = loadTemplate(null, targetFile);
					templateList.add(inst);
				}
    		}
    }
    

    /**
     * Does nothing when no template is found; otherwise the instance removes its own files and
     * folder.
     */
    public void delete(ObjectID objectID) throws DataBackendException, ConcurrentModificationException {
        TemplateInstance instance = find(null, null, objectID);
        if(instance != null)
        {
            instance.delete();
        }
    }
    
    /**
     * True only when the metadata file exists and parses; a parse or read failure throws instead
     * of returning false.
     */
    public boolean exists(ObjectID objectID) throws DataBackendException {
    	
    	TemplateInstance instance = find(null, null, objectID);
    	
        if(instance != null)
        {
            return true;
        }
        
        return false;
        
    }

	/**
	 * With root /t and identifier "abc", the path is /t/abc. An identifier such as "../x" resolves
	 * outside /t and yields null, as does a folder without metadata.xml.
	 */
	public TemplateInstance find(User anOwner, List<Group> aGroupList, ObjectID objectID) throws DataBackendException {
        // The owner is not used when loading the template.
        
	    String fileLocation = rootDir + FILE_SEPERATOR + objectID.getIdentifier();
        File templateDir = new File(fileLocation);
        if (!isWithinRootDir(templateDir)) {
            return null;
        }
        TemplateInstance template = loadTemplate(null, templateDir);
        if (template != null) {
            return template;
        }
        return null;
    }

    /**
     * Canonical paths resolve ".." and links before comparing. A separator is appended so that a
     * sibling such as /t2 does not match the prefix /t/. The root itself does not match either, so
     * an empty identifier is rejected. An IOException while resolving counts as outside.
     */
    private boolean isWithinRootDir(File dir) {
        try {
            String base = rootDir.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return dir.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Bulk lookup and lookup by ObjectID alone are not supported by this home.
     */
    public List<Resource> find(Collection<ObjectID> ds) throws DataBackendException {
        throw new UnsupportedOperationException();
    }

    public Resource find(ObjectID objectID) throws DataBackendException {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns null when the folder has no metadata.xml. A non-null user overwrites the parsed
     * owner, and it is the argument of the error message.
     */
    private TemplateInstance loadTemplate(String user, File dir) throws DataBackendException {
        File targetFile = new File(dir, "/metadata.xml");
        if (!targetFile.exists())
        {
            return null;
        }

        // The lock is keyed by absolute path, so readers here and writers in
        // TemplateInstanceImpl.store and delete on the same file exclude each other.
        ReadWriteLock rwl = LockManager.getLock(targetFile.getAbsolutePath());

		try {
            rwl.readLock().lock();

            FileInputStream inputStream = new FileInputStream(targetFile);
			TemplateParser parser = new TemplateParser();
			TemplateInstanceImpl result;
			try {
				result = parser.parseStream(inputStream);
			} finally {
				inputStream.close();
			}
			// The parser does not know the root, so it is set here; later content reads and stores
			// on the result resolve against it.
			result.setRootDir(rootDir);
			if (user != null)
				result.setOwnerID(user);
			return result;
		} catch (SAXException e) {
			// A parse failure, a missing file and any other I/O failure all map to the same
			// message key.
			throw new DataBackendException("PROBLEM_LOADING_TEMPLATE_1",
                                           new Object[] {user}, 
                                           e,
                                           "com.ibm.mm.server.persistence.resources.Messages", 
                                           TemplateInstanceHomeImpl.class.getClassLoader());
		} catch (FileNotFoundException e) {
			throw new DataBackendException("PROBLEM_LOADING_TEMPLATE_1",
                                           new Object[] {user}, 
                                           e,
                                           "com.ibm.mm.server.persistence.resources.Messages", 
                                           TemplateInstanceHomeImpl.class.getClassLoader());
		} catch (IOException e) {
			throw new DataBackendException("PROBLEM_LOADING_TEMPLATE_1",
                                           new Object[] {user}, 
                                           e,
                                           "com.ibm.mm.server.persistence.resources.Messages", 
                                           TemplateInstanceHomeImpl.class.getClassLoader());
		} finally {
            rwl.readLock().unlock();
        }
    }
}
