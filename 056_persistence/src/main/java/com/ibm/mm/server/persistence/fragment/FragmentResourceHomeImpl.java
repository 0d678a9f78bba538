/*
 * Finds and creates page fragments on disk under one root, where each page has its own
 * subdirectory named by its unique name. Loading resolves that subdirectory, reads fragment.xml
 * under a read lock into a FragmentBean via FragmentParser, and applies the bean to a new
 * FragmentInstanceImpl. A page that has only index.html yields an empty bean. find with a page and
 * a user returns null for an unknown page, while loadFragmentInstance also turns a directory
 * holding neither file into a fresh instance.
 */
package com.ibm.mm.server.persistence.fragment;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.fragment.FragmentInstance;
import com.ibm.mm.framework.persistence.fragment.FragmentNode;
import com.ibm.mm.framework.persistence.fragment.FragmentResourceHome;
import com.ibm.mm.server.persistence.fragment.xml.FragmentBean;
import com.ibm.mm.server.persistence.fragment.xml.FragmentParser;
import com.ibm.mm.server.persistence.locks.LockManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;

import org.xml.sax.SAXException;

public class FragmentResourceHomeImpl  implements FragmentResourceHome {
    
    private final File rootDir;
    
    public FragmentResourceHomeImpl(final File navRootDir ) {
    	rootDir = navRootDir;
    }

    public FragmentNode create(){
    	// The new node has no page ID; setObjectID must be called before it can read, write or
    	// store.
    	return new FragmentInstanceImpl(rootDir);
    }

    
	public Resource find(ObjectID pageId, User user) throws DataBackendException {
        // The user argument is ignored; lookup is by page only.
        return loadFragmentNode(pageId, false);
	}

	public List find(Collection ds) throws DataBackendException {
		// not supported yet
		return null;
	}


	public Resource find(ObjectID pageId) throws DataBackendException {
		// not supported yet
		return null;
	}

	public void delete(ObjectID aoid) throws DataBackendException,
			ConcurrentModificationException {
		// not supported yet
	}

	public ObjectID createObjectID(String id, String uniqueName) {
		// not supported yet
		return null;
	}

	public boolean exists(ObjectID objectID) throws DataBackendException {
		// not supported yet
		return false;
	}

    public FragmentInstance loadFragmentInstance(ObjectID pageId, User requester) throws DataBackendException {
    	return loadFragmentNode(pageId, true);
    }
    
    private FragmentInstanceImpl loadFragmentNode(ObjectID pageId, boolean initializeIfNotExists) throws DataBackendException {
    	FragmentInstanceImpl fni;

    	// physical target directory name
		final File _pathToNode = new File(this.rootDir, pageId.getUniqueName());
		// A missing page directory gives null even when initialization is requested, so
		// loadFragmentInstance never makes up pages that have no directory.
		if (_pathToNode.exists() == false) return null;	// return null if fragment doesn't exist
		
		// load the fragment bean from the target directory
    	final FragmentBean bean = FragmentResourceHomeImpl.loadFragmentFile(pageId.getUniqueName(), _pathToNode );
        // The bean is null only when neither fragment.xml nor index.html exists, for example in an
        // empty page directory.
        if(bean == null) {
        	// return null or initialize new if requested
        	return initializeIfNotExists ? new FragmentInstanceImpl(pageId, this.rootDir) : null;
        }

		// apply the bean
		fni = new FragmentInstanceImpl(pageId, this.rootDir);
        // The instance starts with current timestamps, and the parsed state is then applied to it
        // from the bean.
        bean.apply(fni);
        
        assert fni.getObjectID() != null;
    	return fni;
    }
    
    /**
     * Static, so the file can be parsed without a home instance; pageName is used only in error
     * messages.
     */
    public static FragmentBean loadFragmentFile( String pageName, File dir ) throws DataBackendException{
        final FragmentBean bean;

        // physical fragment file name
    	final File targetFile = new File(dir, "/fragment.xml");
    	
    	// without a fragment file: empty bean if the page exists, otherwise null
    	if( !targetFile.exists() ) {
    		// index.html on its own marks a page without fragment data, which loads as a default
    		// bean.
    		final File indexFile = new File(dir, "/index.html");
    		if (!indexFile.exists()) return null;
    		else return new FragmentBean(); // fragment has only a page.
    	}

        bean = new FragmentBean();

    	// Keyed the same way as the write lock in FragmentInstanceImpl.store, so reading and
    	// storing the same file go through one lock.
    	final ReadWriteLock rwl = LockManager.getLock(targetFile.getAbsolutePath());

		try {
		    rwl.readLock().lock();
	
			final FileInputStream inputStream = new FileInputStream(targetFile);
			// The inner try closes the stream even when parsing fails, and the exception still
			// reaches the outer handlers.
			try {
				final FragmentParser parser= new FragmentParser(bean);
			    parser.parseStream(inputStream);
			} finally {
			    inputStream.close();
			}
		    
		} catch (SAXException e) {
		    // Parse, open and read failures all become the same DataBackendException, with the
		    // page name as its argument.
		    throw new DataBackendException("PROBLEM_LOADING_FRAGMENT_1",
	                new Object[] {pageName}, 
	                e, "com.ibm.mm.server.persistence.resources.Messages", FragmentResourceHomeImpl.class.getClassLoader());
		} catch (FileNotFoundException e) {
		    throw new DataBackendException("PROBLEM_LOADING_FRAGMENT_1",
	                new Object[] {pageName}, 
	                e, "com.ibm.mm.server.persistence.resources.Messages", FragmentResourceHomeImpl.class.getClassLoader());
		} catch (IOException e) {
		    throw new DataBackendException("PROBLEM_LOADING_FRAGMENT_1",
	                new Object[] {pageName}, 
	                e, "com.ibm.mm.server.persistence.resources.Messages", FragmentResourceHomeImpl.class.getClassLoader());
		} finally {
		    rwl.readLock().unlock();
		}
        
        return bean;
    }
}
