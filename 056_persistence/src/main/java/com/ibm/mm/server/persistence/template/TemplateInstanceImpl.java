/*
 * Holds one template in memory: localized titles and descriptions, owner, ID, type, dates and a
 * binary content blob. store writes the metadata to <root>/<identifier>/metadata.xml through
 * TemplateParser and then the content to template.zip in the same folder. Content is read lazily
 * on the first getContent call, and written only after setContent has marked it changed. Each file
 * access takes a LockManager read/write lock keyed by the file's absolute path, the same keys
 * TemplateInstanceHomeImpl uses. rootDir and id must both be set before any disk access, because
 * getTargetDir builds the folder from them.
 */
package com.ibm.mm.server.persistence.template;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.template.TemplateType;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.template.TemplateInstance;
import com.ibm.mm.server.persistence.locks.LockManager;
import com.ibm.mm.server.persistence.template.xml.TemplateParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;

import javax.xml.transform.TransformerException;

public class TemplateInstanceImpl implements TemplateInstance
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private File rootDir;
	
	/**
	 * Null until setContent or the first getContent loads it; contentChanged marks a value that
	 * storeContent has not yet written.
	 */
	private byte[] content = null;	
	private boolean contentChanged = false;
	
	/**
	 * The keys of this map also serve as the template's locale list for getLocales and
	 * supportsLocale.
	 */
	private Map<Locale, String> titles = new HashMap<Locale, String>();
	private Map<Locale, String> descriptions = new HashMap<Locale, String>();
	/**
	 * Returned by getUser and used as the argument of save-failure messages.
	 */
	private ObjectID requesterId;
	
	private String ownerId;
	private ObjectID id;
	
    private Date dateCreated;
    private Date dateLastModified;
    
    private TemplateType type;

	
	/**
	 * The home argument is not stored.
	 */
	public TemplateInstanceImpl(TemplateInstanceHomeImpl home, ObjectID requesterId, File rootDirectory){
		this();
		this.requesterId = requesterId;
		this.rootDir = rootDirectory;
	}
	
	/**
	 * Both dates start at construction time; getContentFile and store later overwrite the
	 * last-modified value.
	 */
	public TemplateInstanceImpl() {
	    dateCreated = dateLastModified = new Date();
	}

	public void setRootDir(File rootDir)
	{
		this.rootDir = rootDir;
	}
	
	public File getRootDir()
	{
		return rootDir;
	}
	
	public void setContent(byte[] content) {
		this.content = content;
        contentChanged = true;
	}

	/**
	 * Loads from disk only while content is null, so once content is set or loaded, later calls
	 * return the same array without re-reading.
	 */
	public byte[] getContent() throws DataBackendException {
		if(content == null){
			loadContent();
		}
		
		return content;
	}
	
	/**
	 * Resolves <root>/<identifier> and rejects it if its canonical path is not strictly inside the
	 * root. With root /t, id "a" gives /t/a, while id "../b" gives /b, which fails the /t/ prefix
	 * and is thrown as a DataBackendException.
	 */
	private File getTargetDir() throws DataBackendException {
        File targetDir = new File(rootDir, id.getIdentifier());
        try {
            String base = rootDir.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            if (!targetDir.getCanonicalPath().startsWith(prefix)) {
                throw new FileNotFoundException(targetDir.toString());
            }
        } catch (IOException e) {
            throw new DataBackendException("PROBLEM_READING_TEMPLATE_1", new Object[0], e, "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
        }
        return targetDir;
	}

	/**
	 * With read true, template.zip must exist; with false, only the folder must exist, so it can
	 * be used for writing. It also sets dateLastModified from the file's time, which File reports
	 * as 0 (the epoch) for a missing file.
	 */
	private File getContentFile(boolean read) throws DataBackendException {
        File contentFile;
        try {
            File targetDir = getTargetDir();
            if(!targetDir.exists())
            {
                throw new FileNotFoundException(targetDir.toString());
            }
            contentFile = new File(targetDir, "/template.zip");
            // Only care if target file doesn't exist if we are reading it
            if(!contentFile.exists() && read)
            {
                throw new FileNotFoundException(contentFile.toString());
            }
            dateLastModified = new Date(contentFile.lastModified());
        } catch (IOException e) {
			throw new DataBackendException("PROBLEM_READING_TEMPLATE_1", new Object[0], e, "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
		}
        return contentFile;
	}
	
	private void loadContent() throws DataBackendException{		
                
		try {	        
	        File contentFile = getContentFile(true);
			
			FileInputStream fis = new FileInputStream(contentFile);
			try {
				// The buffer is sized from the file length at this moment, narrowed to int.
				content = new byte[(int)contentFile.length()];
				fis.read(content);
			} finally {
				fis.close();
			}
			
		} catch (IOException e) {
			throw new DataBackendException("PROBLEM_READING_TEMPLATE_1", new Object[0], e, "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
		}
	}

	public void setTitle(Locale locale, String title) {
		titles.put(locale, title);
	}

	public void setDescription(Locale locale, String description) {
		descriptions.put(locale, description);
	}

	public String getTitle(Locale locale) {
    	return titles.get(locale);
	}

	public String getDescription(Locale locale) {
    	return descriptions.get(locale);
	}

	public void removeAllDescriptions() {
		// A new map replaces the old one; maps already handed out by getDescriptions are copies
		// and are unaffected either way.
		descriptions  = new HashMap<Locale, String>();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.persistence.template.TemplateInstance#getTitles()
	 */
	public Map<Locale, String> getTitles() {
		// Returns a copy, so callers cannot change the stored titles through it.
		return new HashMap<Locale, String>(titles);
	}
	
	public void removeTitle(Locale locale){
		titles.remove(locale);
	}

	public void removeAllTitles() {
		titles  = new HashMap<Locale, String>();
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.persistence.template.TemplateInstance#getDescriptions()
	 */
	public Map<Locale, String> getDescriptions() {
		return new HashMap<Locale, String>(descriptions);
	}

	
	public void removeDescription(Locale locale){
		descriptions.remove(locale);
	}

	public void setUser(ObjectID id) {
		requesterId = id;
	}

	public ObjectID getUser() {
		return requesterId;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.persistence.template.TemplateInstance#getObjectID()
	 */
	public ObjectID getObjectID() {
		return id;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.persistence.template.TemplateInstance#setObjectID(com.ibm.mashups.ObjectID)
	 */
	public void setObjectID(ObjectID id) {
		this.id = id;		
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.framework.persistence.template.TemplateInstance#addLocale(java.util.Locale, java.lang.String, java.lang.String)
	 */
	public void addLocale(Locale locale, String title, String description) {
    	titles.put(locale, title);
    	descriptions.put(locale, description);		
	}
	public void addLocale(Locale locale) {
    	// Empty strings are stored so the locale shows up in getLocales and supportsLocale.
    	titles.put(locale, "");
    	descriptions.put(locale, "");
	}
    public Iterable<Locale> getLocales() {
        // Locales come from titles alone: a locale given only a description through setDescription
        // is not listed. The key set is a live view of the map.
        return titles.keySet();
    }

    public void removeLocale(Locale locale) {
        titles.remove(locale);
        descriptions.remove(locale);
    }
    public void removeLocales() {
        titles.clear();
        descriptions.clear();
    }

    public boolean supportsLocale(Locale locale) {
        return titles.containsKey(locale);
    }

	public String getOwnerID() {
		return ownerId;
	}

	public void setOwnerID(String ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 * Returns true without checking the disk.
	 */
	public boolean existsInDB()
	{
		return true;
	}	

    public Date getCreated() {
        return dateCreated;
    }
    public void setCreated(Date created) {
        // Both date setters store a clone, but the getters return the stored object itself.
        dateCreated = (Date)created.clone();
    }
    public Date getLastModified() {
        return dateLastModified;
    }
    public void setLastModified(Date lastModified) {
        this.dateLastModified = (Date)lastModified.clone();
    }
    public TemplateType getTemplateType() {
        return type;
    }
    public void setTemplateType(TemplateType type) {
        this.type = type;
    }
    

	/**
	 * Steps run in order: make the folder, stamp the modification time, write metadata.xml under
	 * its write lock, release the lock, then store the content.
	 */
	public void store() throws DataBackendException, ConcurrentModificationException {
        File targetDir = getTargetDir();
        if(!targetDir.exists())
        {
            // with the template folder of the space root where it is still missing
            targetDir.mkdirs();
        }
        File templateFile = new File(targetDir, "/metadata.xml");
        dateLastModified = new Date();

        ReadWriteLock rwl = LockManager.getLock(templateFile.getAbsolutePath());
        try {
            rwl.writeLock().lock();
            if(!templateFile.exists())
            {
                templateFile.createNewFile();
            }
            TemplateParser parser = new TemplateParser(this);
            parser.writeStream(templateFile.toString());
        } catch (IOException e) {
            // The requester ID, or null when none is set, is the message argument for both I/O and
            // transform failures.
            throw new DataBackendException("PROBLEM_SAVING_TEMPLATE_1", new Object[] {requesterId == null ? null : requesterId.getIdentifier()}, e,  "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
        } catch (TransformerException e) {
            throw new DataBackendException("PROBLEM_SAVING_TEMPLATE_1", new Object[] {requesterId == null ? null : requesterId.getIdentifier()}, e, "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
        } finally {
            rwl.writeLock().unlock();
        }
        // Runs after the metadata lock is released; if it fails, the new metadata stays on disk.
        storeContent();
	}

    /**
     * Does nothing unless setContent was called since the last successful write. The flag is
     * cleared only after the write, so a failed write is tried again on the next store.
     */
    public void storeContent() throws DataBackendException, ConcurrentModificationException {
        if (contentChanged) {
            // Stays null if the content file cannot be resolved, so nothing is unlocked at the end
            ReadWriteLock rwl = null;

            try {
                // Passing false allows a missing template.zip, but the folder must exist, which
                // store has already ensured.
                File contentFile = getContentFile(false);
                rwl = LockManager.getLock(contentFile.getAbsolutePath());

                rwl.writeLock().lock();
                if(!contentFile.exists())
                {
                    contentFile.createNewFile();
                }
                
                FileOutputStream fos = new FileOutputStream(contentFile);
                try {
                    fos.write(content);
                } finally {
                    fos.close();
                }
                contentChanged = false;
            } catch (IOException e) {
                throw new DataBackendException("PROBLEM_SAVING_TEMPLATE_2", new Object[] {requesterId == null ? null : requesterId.getIdentifier()}, e, "com.ibm.mm.server.persistence.resources.Messages", this.getClass().getClassLoader());
            } finally {
                if (rwl != null)
                    rwl.writeLock().unlock();
            }
        }
    }

	/**
	 * Deletes metadata.xml, template.zip and then the folder, each under its own write lock,
	 * ignoring the results of File.delete. The folder is removed only if it is then empty, and
	 * getContentFile throws when the folder is already gone.
	 */
	@Override
	public void delete() throws DataBackendException,
			ConcurrentModificationException {

        File targetDir = getTargetDir();

        File targetFile = new File(targetDir, "/metadata.xml");
        ReadWriteLock rwl = LockManager.getLock(targetFile.getAbsolutePath());
        rwl.writeLock().lock();
        targetFile.delete();
        rwl.writeLock().unlock();

        targetFile = getContentFile(false);
        rwl = LockManager.getLock(targetFile.getAbsolutePath());
        rwl.writeLock().lock();
        targetFile.delete();
        rwl.writeLock().unlock();

        rwl = LockManager.getLock(targetDir.getAbsolutePath());
        rwl.writeLock().lock();
        targetDir.delete();
        rwl.writeLock().unlock();
	}
}
