/*
 * Keeps one page fragment on disk, in a directory under rootDir named after the page ID's unique
 * name, together with its dates, metadata and owning user held in memory. The stream and
 * reader/writer methods work on index.html in that directory, while store, delete and existsInDB
 * work on fragment.xml beside it. store turns the instance into a FragmentBean and has
 * FragmentParser write it as XML, under a write lock looked up by the file's absolute path. Every
 * file operation needs pageId, so an instance built with the one-argument constructor must get
 * setObjectID before any of them.
 */
package com.ibm.mm.server.persistence.layout;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.layout.FragmentInstance;
import com.ibm.mm.server.persistence.layout.xml.FragmentBean;
import com.ibm.mm.server.persistence.layout.xml.FragmentParser;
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

public class FragmentInstanceImpl implements FragmentInstance
{
    /**
     * Parent of the per-page directories; store creates only the last directory level, so this
     * directory must already exist.
     */
    private File rootDir;
    private ObjectID pageId;
    private ObjectID userId;

    private Date dateCreated;
    private Date dateLastModified;

    /**
     * Free-form key/value metadata; callers only ever receive copies of this map.
     */
    private Map<String, String> myMetaData = new HashMap<String, String>();

    private static final LogMgr logger = Log.get("com.ibm.mm.server.persistence.resources.Messages", FragmentInstanceImpl.class);

    /**
     * Leaves pageId null, so every file operation throws NullPointerException until setObjectID is
     * called.
     */
    public FragmentInstanceImpl(File rootDir)
    {
        this.rootDir = rootDir;

        // Both dates start as the same moment; getFragmentFile and store later move
        // dateLastModified.
        dateCreated = dateLastModified = new Date();
    }

    public FragmentInstanceImpl(ObjectID pageId, File rootDir)
    {
        this.pageId = pageId;
        this.rootDir = rootDir;

        dateCreated = dateLastModified = new Date();
    }

    /**
     * @return the input stream
     * @throws IOException
     */
    public InputStream getInputStream() throws IOException
    {
        File fragmentFile = getFragmentFile(true);
        return new FileInputStream(fragmentFile);
    }

    /**
     * The file is not created beforehand; FileOutputStream creates it or truncates an existing
     * one.
     */
    public OutputStream getOutputStream() throws IOException
    {
        File fragmentFile = getFragmentFile(false);
        return new FileOutputStream(fragmentFile);
    }

    public Reader getReader() throws IOException
    {
        // Both this and getWriter use UTF-8, so text written by one reads back the same through
        // the other.
        return new InputStreamReader(getInputStream(), "UTF8");
    }

    public Writer getWriter() throws IOException
    {
        return new OutputStreamWriter(getOutputStream(), "UTF8");
    }

    /**
     * Resolves index.html in the page directory, and as a side effect sets dateLastModified from
     * that file's timestamp.
     */
    private File getFragmentFile(boolean createIfMissing) throws IOException
    {
        File dir = new File(rootDir, pageId.getUniqueName());
        // Unlike store, this never creates the page directory; a missing one ends as
        // FileNotFoundException.
        if (!dir.exists())
        {
            // for this to work, the directory
            // named with the pageId must exist!!!
            throw new FileNotFoundException(dir.toString());
        }

        File indexFile = new File(dir, "/index.html");

        // With createIfMissing false a file that does not exist yet is still returned.
        if (!indexFile.exists() && createIfMissing)
        {
            indexFile.createNewFile();
        }

        // File.lastModified gives 0 for a missing file, so the date then becomes the epoch.
        dateLastModified = new Date(indexFile.lastModified());
        return indexFile;
    }

    public ObjectID getObjectID()
    {
        return pageId;
    }

    /**
     * Overwrites fragment.xml with the current dates and metadata and sets dateLastModified to now
     * before writing.
     */
    public void store() throws DataBackendException, ConcurrentModificationException
    {
        File dir = new File(rootDir, pageId.getUniqueName());

        if (!dir.exists())
        {
            // creating a directory with the name derived 
            // from the pageId
            dir.mkdir();
        }

        File fragmentFile = new File(dir, "/fragment.xml");

        // update lastModified value.
        dateLastModified = new Date();

        // Writers of the same fragment.xml are kept apart only through the lock LockManager
        // returns for this path.
        ReadWriteLock lock = LockManager.getLock(fragmentFile.getAbsolutePath());
        try
        {
            lock.writeLock().lock();

            if (!fragmentFile.exists())
            {
                fragmentFile.createNewFile();
            }

            FragmentBean bean = new FragmentBean(this);

            FragmentParser parser = new FragmentParser(bean);
            parser.writeStream(fragmentFile.toString());
        }
        catch (IOException e)
        {
            // I/O errors and XML transformation errors are wrapped the same way, with the page
            // identifier as the message argument.
            throw new DataBackendException("PROBLEM_SAVING_FRAGMENT_1", new Object[] { pageId.getIdentifier() }, e, "com.ibm.mm.server.persistence.resources.Messages", this.getClass()
                .getClassLoader());
        }
        catch (TransformerException e)
        {
            throw new DataBackendException("PROBLEM_SAVING_FRAGMENT_1", new Object[] { pageId.getIdentifier() }, e, "com.ibm.mm.server.persistence.resources.Messages", this.getClass()
                .getClassLoader());
        }
        finally
        {
            lock.writeLock().unlock();
        }
    }

    /**
     * Leaves index.html and the page directory in place; if the directory is missing nothing
     * happens and no error is raised.
     */
    public void delete() throws DataBackendException, ConcurrentModificationException
    {
        // only deleting the fragment file inside the directory
        // derived from the pageId
        File dir = new File(rootDir, pageId.getUniqueName());
        if (dir.exists())
        {
            File file = new File(dir, "/fragment.xml");
            file.delete();
        }
    }

    /**
     * Any IOException, including a missing page directory, gives false. If the directory exists,
     * the result tells whether fragment.xml exists in it.
     */
    public boolean existsInDB()
    {
        File fragmentFile = null;
        try
        {
            // Passing false avoids creating index.html just to probe, though the call still
            // updates dateLastModified.
            fragmentFile = getFragmentFile(false);
        }
        catch(IOException ioe)
        {
            // nothing to do here.
        }

        if (fragmentFile == null)
        {
            return false; // didn't exist, so don't need to test anything else
        }

        // The parent is the page directory, so this tests fragment.xml and not index.html.
        return new File(fragmentFile.getParentFile(), "/fragment.xml").exists();
    }

    public Date getCreated()
    {
        if(dateCreated == null)
        {
            return null;
        }
        else
        {
            // Copies are handed out and stored so outside code cannot change the held dates; a
            // null argument to the setters throws NullPointerException.
            return new Date(dateCreated.getTime());
        }
    }

    public void setCreated(Date date)
    {
        dateCreated = new Date(date.getTime());
    }

    public Date getLastModified()
    {
        if(dateLastModified == null)
        {
            return null;
        }
        else
        {
            return new Date(dateLastModified.getTime());
        }
    }

    public void setLastModified(Date date)
    {
        dateLastModified = new Date(date.getTime());
    }

    public Map<String, String> getMetaData()
    {
        return new HashMap<String, String>(myMetaData);
    }

    public void setMetaData(String key, String value)
    {
        myMetaData.put(key, value);
    }

    public void removeMetaData(String key)
    {
        myMetaData.remove(key);
    }

    /**
     * Swapping in a fresh map leaves copies already returned by getMetaData untouched.
     */
    public void removeAllMetaDatas()
    {
        myMetaData = new HashMap<String, String>();
    }

    public String getResourceType()
    {
        // resource types are not tracked for fragments
        return null;
    }

    public ObjectID getUser()
    {
        return userId;
    }

    public void setObjectID(ObjectID objectID)
    {
        this.pageId = objectID;
    }

    public void setResourceType(String resourceType)
    {
        // resource types are not tracked for fragments
    }

    public void setUser(ObjectID objectID)
    {
        this.userId = objectID;
    }

}
