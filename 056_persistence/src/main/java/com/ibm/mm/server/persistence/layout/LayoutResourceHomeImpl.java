/*
 * Serves page layout trees kept as layout.xml files under a root directory, and hands out
 * container and control wrapper objects around the tree nodes. Every lookup and create goes
 * through loadLayoutFile. It returns a page's tree from a static cache keyed by page identifier,
 * parses the page's file under a read lock on first use, or builds an empty root container when
 * the page folder or file does not exist. Create methods attach a new node directly under the
 * cached root. The navigation methods read those same in-memory nodes, so a node created for a
 * page is visible to later getRoot, find and findChildren calls for that page.
 */
package com.ibm.mm.server.persistence.layout;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.layout.LayoutContainerInstance;
import com.ibm.mm.framework.persistence.layout.LayoutControlInstance;
import com.ibm.mm.framework.persistence.layout.LayoutNodeInstance;
import com.ibm.mm.framework.persistence.layout.LayoutResourceHome;
import com.ibm.mm.framework.persistence.layout.LayoutViewMarkupInstance;
import com.ibm.mm.server.persistence.layout.file.LayoutConfigFileParser;
import com.ibm.mm.server.persistence.layout.model.ContainerLayoutNode;
import com.ibm.mm.server.persistence.layout.model.ControlLayoutNode;
import com.ibm.mm.server.persistence.layout.model.Node;
import com.ibm.mm.server.persistence.layout.model.TreeNode;
import com.ibm.mm.server.persistence.layout.model.impl.ContainerLayoutTreeNodeImpl;
import com.ibm.mm.server.persistence.layout.model.impl.ControlLayoutTreeNodeImpl;
import com.ibm.mm.server.persistence.locks.LockManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;

/**
 * This is the implementation of the layout home for the file based layout
 * implementation.
 * 
 * 
 */
public class LayoutResourceHomeImpl implements LayoutResourceHome {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " + //$NON-NLS-1$
                                            ", (C) 5724-U69 " + //$NON-NLS-1$
                                            "Copyright IBM Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
                                            "US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
                                            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	/**
	 * Directory holding one folder per page; it is also handed to every wrapper created here,
	 * together with the page id.
	 */
	private final File rootDir;
	
	public LayoutResourceHomeImpl(File navRootDir) {
		rootDir=navRootDir;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.mm.framework.persistence.layout.LayoutResourceHome#createContainer
	 * (com.ibm.mashups.ObjectID)
	 */
	@Override
	public LayoutContainerInstance createContainer(ObjectID pageId) {
		// A fresh identifier from the identification service names the node, and the node is then
		// added as a direct child of the page's root, so it lives in the cached tree rather than
		// in a detached object.
		ObjectID id = getIdentificationService().generateID();
		ContainerLayoutTreeNodeImpl delegate = new ContainerLayoutTreeNodeImpl();
		delegate.setIdentifier(id.getIdentifier());
		// The method declares no checked exceptions, so a DataBackendException from loading the
		// page tree has to leave as an unchecked exception.
		try {
			TreeNode rootNode = loadLayoutFile(pageId);
			rootNode.add(delegate);
		} catch(DataBackendException e) {
			// the new node is not returned when it could not be attached to the page layout
			throw new IllegalStateException(e);
		}
		return new LayoutContainerInstanceImpl(delegate, pageId, rootDir);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.mm.framework.persistence.layout.LayoutResourceHome#createControl
	 * (com.ibm.mashups.ObjectID)
	 */
	@Override
	public LayoutControlInstance createControl(ObjectID pageId) {
		// Same steps as createContainer, except that the new node is a control attached directly
		// under the page root.
		ObjectID id = getIdentificationService().generateID();
		ControlLayoutTreeNodeImpl delegate = new ControlLayoutTreeNodeImpl();
		delegate.setIdentifier(id.getIdentifier());
		try {
			TreeNode rootNode = loadLayoutFile(pageId);
			rootNode.add(delegate);
		} catch(DataBackendException e) {
			// the new node is not returned when it could not be attached to the page layout
			throw new IllegalStateException(e);
		}
		return new LayoutControlInstanceImpl(delegate, pageId, rootDir);
	}

	@Override
	public Resource find(ObjectID objectId, User user) throws DataBackendException {
		return null;
	}

	@Override
	public List<LayoutNodeInstance> findChildren(ObjectID pageId, LayoutContainerInstance node)
			throws DataBackendException {
		// Only LayoutContainerInstanceImpl arguments are walked; any other kind of container gets
		// an empty list. Each call builds new wrappers around the same child nodes, in tree order,
		// and any child that is not a ContainerLayoutNode is cast to ControlLayoutNode.
		List<LayoutNodeInstance> ret = new ArrayList<LayoutNodeInstance>();
		if (node instanceof LayoutContainerInstanceImpl) {
			ContainerLayoutNode delegate = ((LayoutContainerInstanceImpl) node).getDelegate();
			List<TreeNode> children = ((TreeNode) delegate).getChildren();
			for (TreeNode treeNode : children) {
				if (treeNode instanceof ContainerLayoutNode) {
					ret.add(new LayoutContainerInstanceImpl((ContainerLayoutNode)treeNode, pageId, rootDir));

				} else {
					ret.add(new LayoutControlInstanceImpl((ControlLayoutNode)treeNode, pageId, rootDir));
				}
			}
			return ret;
		}
		return ret;
	}

	@Override
	public LayoutContainerInstance findParent(ObjectID pageId, LayoutNodeInstance node)
			throws DataBackendException {
		// A control's parent and a container's parent are looked up the same way, and any node
		// that is not a LayoutControlInstanceImpl is cast to LayoutContainerInstanceImpl. A node
		// without a parent, such as the page root, yields null.
		if (node instanceof LayoutControlInstanceImpl) {
			ControlLayoutNode delegate = ((LayoutControlInstanceImpl) node).getDelegate();
			TreeNode parentNode = ((TreeNode) delegate).getParent();
			if (parentNode != null) {
				return new LayoutContainerInstanceImpl((ContainerLayoutNode)parentNode, pageId, rootDir);
			}
		} else {
			ContainerLayoutNode delegate = ((LayoutContainerInstanceImpl) node).getDelegate();
			TreeNode parentNode = ((TreeNode) delegate).getParent();
			if (parentNode != null) {
				return new LayoutContainerInstanceImpl((ContainerLayoutNode)parentNode, pageId, rootDir);
			}
		}
		return null;
	}

	@Override
	public LayoutContainerInstance getRoot(ObjectID pageId) throws DataBackendException {
		// The root is cast to ContainerLayoutNode; the roots that loadLayoutFile builds for a
		// missing folder or file are containers.
		TreeNode rootNode = loadLayoutFile(pageId);
		return new LayoutContainerInstanceImpl((ContainerLayoutNode)rootNode, pageId, rootDir);
	}

	@Override
	public LayoutNodeInstance find(ObjectID pageId, ObjectID objectID) throws DataBackendException {
		TreeNode rootNode = loadLayoutFile(pageId);
		// The search compares identifier strings only, so the pageId argument alone decides which
		// tree is searched.
		Node node = rootNode.find(objectID.getIdentifier());
		if (node == null) {
			return null;
		}
		if (node instanceof ContainerLayoutNode) {
			return new LayoutContainerInstanceImpl((ContainerLayoutNode)node, pageId, rootDir);
		} else {
			return new LayoutControlInstanceImpl((ControlLayoutNode)node, pageId, rootDir);
		}
	}
	
	// layout trees keyed by page identifier
	private static Map<String, TreeNode> cache = new HashMap<String, TreeNode>();
	
	public TreeNode loadLayoutFile(ObjectID pageId) throws DataBackendException {
		// All cache reads and writes and all file parsing happen under this one monitor, and every
		// instance shares it because the map is static. Parsing one page therefore blocks loads of
		// every other page, and a second caller for the same page finds the tree the first one
		// cached.
		synchronized (cache) {
		// Once cached, a page's tree is returned as it is, without checking the file again; the
		// key is the page identifier alone, not the root directory.
		TreeNode treeNode = cache.get(pageId.getIdentifier());
		if(treeNode != null){
			return treeNode;
		}
		// The folder name is the page's unique name when it has one, otherwise its identifier.
		// Example: identifier p1 with no unique name gives rootDir/p1, which is created here, and
		// the file rootDir/p1/layout.xml; unique name home gives rootDir/home, which is not
		// created.
		final String uniqueName = pageId.getUniqueName();
		String uuid;
		if(uniqueName == null){
			uuid = pageId.getIdentifier();
			final File dir = new File(rootDir, uuid);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} else {
			uuid = uniqueName;
		}
		
		final File nodePath = new File(rootDir, uuid);
		// Reached only for a unique name whose folder is missing, because the identifier branch
		// has just created its folder. The page then gets a new empty root container with a
		// generated identifier, and caching it lets later created nodes attach to it.
		if(!nodePath.exists()){
			final ContainerLayoutTreeNodeImpl rootNode = new ContainerLayoutTreeNodeImpl();
			ObjectID id = getIdentificationService().generateID();
			rootNode.setIdentifier(id.getIdentifier());
			cache.put(pageId.getIdentifier(), rootNode);
			return rootNode;
		}
		final File targetFile= new File(nodePath, "layout.xml"); //$NON-NLS-1$
		// A folder without layout.xml is handled the same way as a missing folder.
		if (!targetFile.exists()) {
			final ContainerLayoutTreeNodeImpl rootNode = new ContainerLayoutTreeNodeImpl();
			ObjectID id = getIdentificationService().generateID();
			rootNode.setIdentifier(id.getIdentifier());
			cache.put(pageId.getIdentifier(), rootNode);
			return rootNode;
		}

		// The lock is looked up by absolute file path, so while anyone holds the write lock from
		// LockManager for the same path, this read waits.
		ReadWriteLock readWriteLock = LockManager.getLock(targetFile.getAbsolutePath());
	    try {
	    	readWriteLock.readLock().lock();
	    	final LayoutConfigFileParser parser = new LayoutConfigFileParser(targetFile);
	    	// The parser's result is the first element below the file's layout element, detached
	    	// from the parser's own container root.
	    	treeNode = parser.getRootNode();
	    	cache.put(pageId.getIdentifier(), treeNode);
	    	return treeNode;
	    } finally {
	    	readWriteLock.readLock().unlock();
	    }
		}
	}

	@Override
	public ObjectID createObjectID(String id, String uniqueName) {




		return null;
	}

	@Override
	public void delete(ObjectID objectId) throws DataBackendException,
			ConcurrentModificationException {



	}

	@Override
	public boolean exists(ObjectID objectID) throws DataBackendException {




		return false;
	}

	@Override
	public Resource find(ObjectID pageId) throws DataBackendException {




		return null;
	}

	@Override
	public List<Resource> find(Collection<ObjectID> objectIds) throws DataBackendException {




		return null;
	}

	@Override
	public IdentificationService getIdentificationService() {
		// Looked up from Activator on every call instead of being held in a field.
		return Activator.getIdentificationService();
	}

	@Override
	public LayoutViewMarkupInstance createViewMarkup(ObjectID pageId) {




		return null;
	}

	@Override
	public LayoutViewMarkupInstance findLayoutViewMarkupInstance(ObjectID pageID)
			throws DataBackendException {




		return null;
	}

	@Override
	public LayoutViewMarkupInstance findLayoutViewMarkupInstanceForModDate(
			ObjectID pageID) throws DataBackendException {
		
		// Each call returns a new object whose getLastModified(ObjectID) yields the same fixed
		// timestamp for every page.
		return new LayoutViewMarkupInstanceImpl();
	}

}
