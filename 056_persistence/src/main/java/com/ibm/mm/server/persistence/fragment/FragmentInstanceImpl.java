/*
 * Represents one page fragment stored under a root directory, in a subdirectory named by the page
 * ID's unique name. Page content is read and written as streams over index.html in that
 * subdirectory, while store writes the instance's state to fragment.xml through FragmentBean and
 * FragmentParser under a write lock from LockManager. Timestamps start at construction time, are
 * refreshed from index.html whenever the content file is resolved, and are copied on every get and
 * set. Metadata stays in an in-memory map until store runs. A page ID must be set, by constructor
 * or setObjectID, before any file operation.
 */
package com.ibm.mm.server.persistence.fragment;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.fragment.FragmentInstance;
import com.ibm.mm.server.persistence.fragment.xml.FragmentBean;
import com.ibm.mm.server.persistence.fragment.xml.FragmentParser;
import com.ibm.mm.server.persistence.locks.LockManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;

import javax.xml.transform.TransformerException;

public class FragmentInstanceImpl implements FragmentInstance {

    private ObjectID pageId;
    
    private ObjectID userId;
    
    private Date dateCreated;

    private Date dateLastModified;
    
    private File rootDir;
    
    private Map<String, String> myMetaData = new HashMap<String, String>();
    
    private final static LogMgr logger = Log.get(
            "com.ibm.mm.server.persistence.resources.Messages",
            FragmentInstanceImpl.class);

    public FragmentInstanceImpl(File rootDir) {
    	this.rootDir = rootDir;
    	// Both fields point to one Date that is never changed in place, because setters replace it
    	// and getters return copies.
    	this.dateCreated = this.dateLastModified = new Date();
    }
    
    public FragmentInstanceImpl(ObjectID pageId, File rootDir) {
        this.pageId=pageId;
        this.rootDir = rootDir;
    	this.dateCreated = this.dateLastModified = new Date();
    }

    public InputStream getInputStream() throws IOException {
		final File fragmentFile = this.getFragmentFile(true);
        InputStream inputStream = new FileInputStream(fragmentFile);
		return inputStream;
	}

	public OutputStream getOutputStream() throws IOException {
		// In write mode the file is not created ahead of time; FileOutputStream creates or
		// truncates it, but the page directory must already exist.
		final File fragmentFile = this.getFragmentFile(false);
        OutputStream outputStream = new FileOutputStream(fragmentFile);
		return outputStream;
	}

	public Reader getReader() throws IOException {
	    // The caller owns the returned reader and closes the file stream by closing it; bytes are
	    // decoded as UTF-8.
	    return new InputStreamReader(getInputStream(), "UTF8");
	}
	
	public Writer getWriter() throws IOException {
	    return new OutputStreamWriter(getOutputStream(), "UTF8");
	}
	
	private File getFragmentFile(boolean read) throws IOException{
		// physical target directory name
    	File targetDir = new File(this.rootDir, this.pageId.getUniqueName());
    	// Unlike store, resolution never creates the page directory, so reading a page that was
    	// never stored throws FileNotFoundException naming the missing directory.
    	if( !targetDir.exists() ) throw new FileNotFoundException(targetDir.toString());
    	
    	// physical fragment file name
    	final File fragmentFile = new File(targetDir, "/index.html");
    	// Only read mode creates the file, so a fresh page reads as empty content; the result of
    	// createNewFile is not checked.
    	if( !fragmentFile.exists() && read ) fragmentFile.createNewFile();

        // The last-modified time follows index.html, not fragment.xml; for a file that does not
        // exist, File.lastModified returns 0, which gives the epoch.
        this.dateLastModified = new Date(fragmentFile.lastModified());
    	
    	return fragmentFile;
	}
    
    public ObjectID getObjectID() {
        return this.pageId;
    }

    public void store() throws DataBackendException, ConcurrentModificationException {

    	// physical target directory name
    	File targetDir = new File(this.rootDir, this.pageId.getUniqueName());
    	// mkdir creates only the last directory level, so the root directory must already exist
    	// for the write below to succeed.
    	if( !targetDir.exists() ) targetDir.mkdir();
    	
    	// physical fragment file name
    	final File fragmentFile = new File(targetDir, "/fragment.xml");
    	// Set before the bean is built from this instance, so the bean sees the store time.
    	this.dateLastModified = new Date();

    	// Keyed by absolute path, the same key FragmentResourceHomeImpl.loadFragmentFile uses for
    	// its read lock on this file.
    	final ReadWriteLock rwl = LockManager.getLock(fragmentFile.getAbsolutePath());
    	
    	try {
            rwl.writeLock().lock();
    		if( !fragmentFile.exists() ) {
    			fragmentFile.createNewFile();
    		}

    		final FragmentBean bean = new FragmentBean(this);
    		final FragmentParser parser= new FragmentParser(bean);
    		// The parser receives the file name and opens the target itself.
    		parser.writeStream(fragmentFile.toString());
    		
    	} catch (IOException e) {
	        // IO and transform failures both map to one message key, with the page identifier as
	        // its argument.
	        throw new DataBackendException("PROBLEM_SAVING_FRAGMENT_1",
	                new Object[] {this.pageId.getIdentifier()}, 
	                e, "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());    		
    	} catch (TransformerException e) {
	        throw new DataBackendException("PROBLEM_SAVING_FRAGMENT_1",
	                new Object[] {this.pageId.getIdentifier()}, 
	                e, "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());    		
		} finally {
			rwl.writeLock().unlock();
		}
    }

    public void delete() throws DataBackendException, ConcurrentModificationException {
    	// physical target directory name
    	final File targetDir = new File(this.rootDir, this.pageId.getUniqueName());
    	// physical fragment file name
    	
    	if (targetDir.exists()) {
	    	// Only fragment.xml is removed; index.html and the page directory remain, and the
	    	// result of delete is not reported.
	    	final File fragmentFile = new File(targetDir, "/fragment.xml");
	    	fragmentFile.delete();
    	}
    }

    public boolean existsInDB() {
    	File file = null;
    	
    	try {
    		// Read mode creates index.html when the page directory exists, so this returns true
    		// whenever the directory exists and the file can be made, and false when the directory
    		// is missing.
    		file = this.getFragmentFile(true);
		} catch (IOException e) {
    		return false;
		}

    	if( file == null ) return false;
    	
    	return file.exists();
    }

    public Date getCreated() {
    	if (this.dateCreated == null) return null;    	
        return new Date(dateCreated.getTime());
    }

    public void setCreated(Date created) {
    	// A null argument throws NullPointerException; the copy keeps later changes to the
    	// caller's Date from reaching this instance.
    	this.dateCreated = new Date(created.getTime());
    }

    public Date getLastModified() {	
    	if (this.dateLastModified == null) return null;
        return new Date(dateLastModified.getTime());
    }

    public void setLastModified(Date lastModified) {
        this.dateLastModified = new Date(lastModified.getTime());
    }

    public Map<String, String> getMetaData() {
        // Returns a copy, so changes must go through setMetaData and removeMetaData.
        return new HashMap<String, String>(this.myMetaData);
    }

    public void setMetaData(String name, String value) {
        this.myMetaData.put(name, value);
    }

    public void removeMetaData(String name) {
        this.myMetaData.remove(name);
    }

    public void removeAllMetaDatas() {
    	// Replaces the map instead of clearing it; copies handed out earlier are not affected
    	// either way.
    	this.myMetaData = new HashMap<String, String>();
	}

    public String getResourceType() {
        // No resource type is kept: this getter always returns null and the setter below discards
        // its argument.
        return null;
    }

    public ObjectID getUser() {
        return this.userId;
    }

    public void setObjectID(ObjectID objectID) {
        this.pageId=objectID;
    }

    public void setResourceType(String rType) {
    }

    public void setUser(ObjectID id) {
        this.userId=id;
    }

}
