package com.ibm.ikf.ist.client;

import com.ibm.ikf.ist.command.LockCatalogCommand;
import com.ibm.ikf.ist.command.SelectNodeCommand;
import com.ibm.ikf.ist.command.UnlockCatalogCommand;
import com.ibm.ikf.ist.util.Assert;
import com.ibm.ikf.ist.util.CatalogInfo;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

class IkfTree extends JTree {

    private static final boolean DEBUG = false;

    /** Strings for the menu entries.
     */
    private final String NEW_CATALOG;
    private final String RENAME;
    private final String DELETE;
    private final String NEW_CATEGORY;
    private final String LOCK_MENU;
    private final String UNLOCK;

    /**
     * Popup if URL can not be accessed.
     */
    private static final String No_HTML_PAGE_MS = 
            "Couldn't load the HTML-page to show informations\n about the selected node ";

    /** Parameter identifier, for target to load html-pages into */
    private static final String SHOW_TARGET = "ShowSelectTarget";

    private static final String SHOW_CATALOG = "monitor?activity=evaluation";
    private static final String SHOW_CATEGORY = "catalog/category/f_trainDocs.html";
    private static final String WELCOME_PAGE = "welcome.html";

    private TreePath selectedPath = null;
    private DefaultMutableTreeNode selectedNode = null;
    private IkfPopUpMenu popUpMenu = null;
    private TreeCommandApplet applet = null;
    private final IkfTreeView treeView;
    private final Collator collator;

    private String target = null;

    private final URL welcomePage;
    private final URL catalogCallPage;
    private final URL categoryCallPage;

    // var: holds last selected tree-node
    private DefaultMutableTreeNode oldSelected = null;

    private static final String sccsid =
        "com/ibm/ikf/ist/client/IkfTree.java, ikf_ist, ikf3, IkfR3Fp1-7 1.20 02/10/16 11:39:56 @(#)";

    private static final String copyright =
        "Licensed Materials - Property of Acme\n" +
        "Acme Enterprise Information Portal  for Multiplatforms V8.1" +
        "(program number 5724-B43)\n" +
        "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Acme Corporation\n";


	/**
	 * Constructor to inititalize the tree shown in JPanel.
	 */
	IkfTree(TreeCommandApplet applet, IkfTreeView treeView) {
		super();

		this.treeView = treeView;

		this.applet =applet;

        collator = Collator.getInstance(this.treeView.ikfTreeViewBundle.getLocale());
        collator.setStrength(Collator.TERTIARY);

        NEW_CATALOG = this.treeView.getString("new_Catalog");
        RENAME = this.treeView.getString("rename");
        DELETE = this.treeView.getString("delete");
        NEW_CATEGORY = this.treeView.getString("new_category");
        LOCK_MENU = this.treeView.getString("LOCK_MENU");
        UNLOCK = this.treeView.getString("UNLOCK");

		// create popup-menu
		popUpMenu = new IkfPopUpMenu(this);

		// add mouse-listener for 2-Buttom-Actions
		addMouseListener(new IkfMouseListener(this));

		// get target-frame to load Web-content into
		target = ((Applet)applet).getParameter(SHOW_TARGET);

		// setup the url to catalog- and category-HTML-pages
		welcomePage = createURL(WELCOME_PAGE);
		catalogCallPage = createURL(SHOW_CATALOG, "");
		categoryCallPage = createURL(SHOW_CATEGORY);

		// add tree-expansion-listener
		addTreeExpansionListener(new IKFTreeExpansionListener());

		// default-tree-cell-renderer
		CustomTreeCellRenderer renderer = new CustomTreeCellRenderer(this);
		setCellRenderer(renderer);

		// set tree-cell-editor
		setCellEditor(new IkfDefaultTreeCellEditor(this, this, renderer));

		// popup tooltip if necessary
		setToolTipText("tip");

      // NOTE: replace applet-color from other applets!
		setBackground(Color.white);

		// setSelectionPath then also expands the parents of the selected node.
		setExpandsSelectedPaths(true);

	}

	/** Creates an URL using the documentation base and the current
	 *  locale.
	 *  See also createURL(String page, String lang).
	 *
	 *  @param page the name of the page without the language code
	 *
	 *  @return the URL to the page
	 */
	private URL createURL(String page) {
		// The language part has the form "lang/<locale>/", for example "lang/de_DE/". The catalog
		// page is built with "" and so has no language segment.
		return createURL(page, "lang/" +
        ((CommandApplet)applet).getClientBundle().getLocale().toString() + "/");
	}

	 /** Creates an URL using the documentation base.
		*
		*  @param page the name of the page without the language code
		*  @param lang the language part of the path
		*
		*  @return the URL to the page
		*/
	private URL createURL(String page, String lang) {
		String urlString = ((Applet)applet).getDocumentBase().toString();
		// A document base ending in "html" names a page, so it is cut back to its directory.
		// ".../ist/start.html" becomes ".../ist/", and then lang and page are appended.
		if (urlString.endsWith("html")) {
			urlString = urlString.substring(0, urlString.lastIndexOf("/") + 1);
			}
						// add language here
			urlString += lang;
			URL url = null;
		try {
			url = new URL(urlString+page);
		} catch (MalformedURLException e) {
			// Thrown from the constructor, so a document base that gives a bad URL stops the tree
			// from being built.
			throw new IllegalArgumentException
				(urlString+page+" is not a valid url");
		}

		return url;
	}

	// show html-page
	private void showPage(DefaultMutableTreeNode node) {
		if(node instanceof CatalogTreeNode) {
			showPage(catalogCallPage);
		} else if(node instanceof RootTreeNode)	{
			showPage(welcomePage);
		} else {
			showPage(categoryCallPage);
		}
	}

	// show html-page
	private void showPage(URL url) {
		try {
			// Without the target applet parameter, no page is ever shown and no error is reported.
			if (target != null) {
				((Applet)applet).getAppletContext().showDocument(url, target);
			}
		} catch (Exception e) {
			// failed to show document
            e.printStackTrace();
			applet.displayErrorMessage(this, No_HTML_PAGE_MS);
		}
	}

	/**
	 * This overidden method of the super-class JTree. is necessary to
	 * enable the use of popup menu.
	 * And scrolling of JTree.
	 */
	protected void processMouseEvent(MouseEvent e) {
		setScrollsOnExpand(true);
		setAutoscrolls(true);
		// Popup triggers are handled here and never reach JTree, so the tree's own selection
		// handling does not run for them. The selection is set explicitly from the closest row
		// instead.
		if (e.isPopupTrigger())
		{
			// No popup is shown while a tree action is running.
			if (treeView.isActionRunning())
				return;
			selectedPath = getClosestPathForLocation(e.getX(),e.getY());
			setSelectionPath(selectedPath);
			selectedNode = (DefaultMutableTreeNode)selectedPath.
					getLastPathComponent();

            // set this node as actual selected (if it is our turn), or it
            // can be that the user just selected another node, so we have
            // to turn back to the last state
            DefaultMutableTreeNode tmpSel = this.selectedNode;

            if (this.selectedNode instanceof RootTreeNode) {
                showPage(welcomePage);
            } else {
                // load informations and create sub-nodes
                setCatalog(tmpSel != oldSelected, true);
            }

            // set last selection (if there was a par,t deselection)
            oldSelected = tmpSel;

			// Shown last, because the menu contents depend on selectedNode and on the lock state
			// refreshed by setCatalog.
			popUpMenu.show(e.getComponent(), e.getX(), e.getY());
		}
		else
			super.processMouseEvent(e);
	}

	/**
	 * This call-back method is part of IkfPopUpMenu (PopUp-Menu).
	 */
	private void deleteNode() {
		treeView.setActionToExecute(3);
		treeView.deleteNode(selectedNode);
	}
	/**
	 * This call-back method is part of IkfPopUpMenu (PopUp-Menu).
	 */
	private void renameNode() {
		// The working node and its current name are stored before editing begins.
		treeView.setWorkingNode(selectedNode, selectedNode.getUserObject());
		treeView.setActionToExecute(2);
		setEditable(true);
		startEditingAtPath(selectedPath);
	}

	/** Tries to lock selected catalog. */
	private void lockCatalog() {
		LockCatalogCommand cmd;
		// The command class is loaded on first use and cached in the static field. Later calls
		// skip Class.forName.
		cmd = (LockCatalogCommand) treeView.getCommand(IkfTree.lockCatalogCommandClass != null ?
				IkfTree.lockCatalogCommandClass :
				(IkfTree.lockCatalogCommandClass = IkfTree.loadClass("com.ibm.ikf.ist.command.LockCatalogCommand")));

		if (!cmd.isPreconditionMet())
			return;

		// Path index 1 is the catalog name, and indices 2 onward are the category names. For
		// {library, "Cat", "A", "B"} the length is 4 and categoryNames is {"A", "B"}. For a
		// catalog node no category path is set.
		String catalogName = (String) getSelection().getUserObjectPath()[1];
		int numCategories = getSelection().getUserObjectPath().length;
		if (numCategories>2) {
		  String categoryNames[] = new String[numCategories-2];
		  System.arraycopy(getSelection().getUserObjectPath(),2,categoryNames,0,
				categoryNames.length);
		  cmd.setCategoryPathParam(categoryNames);
		}
		cmd.setCatalogNameParam(catalogName);

		cmd = (LockCatalogCommand) treeView.runCommand(cmd, getSelection());
		// An out-of-sync lock answer replaces the info page with the welcome page. An outdated
		// view reloads the catalog without loading a page.
		if (cmd.isOutOfSync())
			showPage(welcomePage);

		if (cmd.hasClientOutdatedView())
			setCatalog(false, true);
	}

	/** Tries to unlock selected catalog. */
	private void unlockCatalog() {
		UnlockCatalogCommand cmd = (UnlockCatalogCommand)
			treeView.getCommand(IkfTree.unlockCatalogCommandClass != null ?
					IkfTree.unlockCatalogCommandClass :
					(IkfTree.unlockCatalogCommandClass = IkfTree.loadClass("com.ibm.ikf.ist.command.UnlockCatalogCommand")));

		if (!cmd.isPreconditionMet())
			return;

		treeView.runCommand(cmd, getSelection());
	}

	/**
		* This call-back method is part of IkfPopUpMenu (PopUp-Menu).
		*/
	private void createCatalog() {
		if (selectedNode instanceof RootTreeNode) {
			DefaultMutableTreeNode newCatalogNode;

			// The new catalog has an empty name at index 0 until the in-place edit supplies one.
			newCatalogNode = new CatalogTreeNode("", treeView);

            ( (DefaultTreeModel) getModel()).insertNodeInto(newCatalogNode,
                                                            selectedNode,
                                                            0);

		treeView.setActionToExecute(0);
		// The tree must be editable, or startEditingAtPath starts no editor.
		setEditable(true);

                // set working node for renaming
		treeView.setWorkingNode(newCatalogNode);

                TreePath catalogPath = new TreePath(newCatalogNode.getPath());
		// The library is expanded before editing, so the new row is visible when the editor opens
		// on it.
		expandPath(new TreePath(selectedNode));
		setSelectionPath(catalogPath);

                // edit node
		startEditingAtPath(catalogPath);

		}
		else
			throw new IllegalStateException("New Catalog called, but library node was not selected. Check menu generation");
		}

	/**
	 * This call-back method is part of IkfPopUpMenu (PopUp-Menu).
	 */
	private void createCategory() {
		treeView.setActionToExecute(1);
		DefaultMutableTreeNode categoryNode;

		// An empty-named category is inserted at index 0 of the selected node and then edited in
		// place, like a new catalog.
		categoryNode = new DefaultMutableTreeNode("");
        ( (DefaultTreeModel) getModel()).insertNodeInto(categoryNode,
                                                        selectedNode,
                                                        0);

		// set working node for editing
		treeView.setWorkingNode(categoryNode);

		TreePath categoryPath = new TreePath(categoryNode.getPath());
		expandPath(new TreePath(selectedNode));
		setSelectionPath(categoryPath);
		setEditable(true);
        // edit node
		startEditingAtPath(categoryPath);
	}

	/** Returns selected node. */
	private DefaultMutableTreeNode getSelection()
	{
	  return selectedNode;
	}

	/** Mark specified node as selected. */
	void setSelectedNode(DefaultMutableTreeNode node) {
		selectedNode = node;
		selectedPath = new TreePath(node.getPath());
		setSelectionPath(selectedPath);
		expandPath(selectedPath);

		showPage(node);

		// Recorded as last selection, so a following click on the same node does not reload its
		// page.
		oldSelected = node;

	}

	/**
	 * Sets catalog.
	 * Executes SelectNodeCommand.
	 * Convenience method.
	 */
	private void setCatalog(boolean loadDoc, boolean exp) {
		SelectNodeCommand cmd = null;
		cmd = (SelectNodeCommand) treeView.getCommand(IkfTree.selectNodeCommandClass != null ?
				IkfTree.selectNodeCommandClass :
				(IkfTree.selectNodeCommandClass = IkfTree.loadClass("com.ibm.ikf.ist.command.SelectNodeCommand")) );

		// When the precondition fails, the tree is not updated and the page error message is shown
		// instead.
		if (!cmd.isPreconditionMet()) {
			applet.displayErrorMessage(this, No_HTML_PAGE_MS);
			return;
		}

		cmd.setNode(selectedNode);

		// Requires selectedNode to be below the library node. Index 1 of its path is its catalog,
		// and the cast fails for the root.
		CatalogTreeNode catalogNode =(CatalogTreeNode)selectedNode.getPath()[1];

		cmd = (SelectNodeCommand) treeView.runCommand(cmd, catalogNode);

		// The command is returned to the applet only on this branch. A failed command that is not
		// out of sync leaves the tree unchanged.
		if (cmd.isSuccess() || cmd.isOutOfSync()) {
			// fetch expansion information - for taxonomy
			boolean isExpanded = this.isExpanded(new TreePath(selectedNode.getPath()));

			// update ...
			RootTreeNode libraryNode = (RootTreeNode)selectedNode.getRoot();
			updateCatalogs(cmd.getCatalogInfos(), libraryNode);
			boolean isOutOfSync = updateTaxonomy(catalogNode, cmd.getTaxonomyTree());

			// set selection path
			if (exp) {
				selectedPath =new TreePath(selectedNode.getPath());
				setSelectionPath(selectedPath);

				// expand taxonomy
				if (isExpanded && selectedNode.getChildCount() > 0) {
					expandPath(selectedPath);
				} else {
					expandPath(selectedPath.getParentPath());
				}
			}

			// load page
			if (loadDoc) {
				// The selected node's page is shown when the taxonomy was reloaded, or when the
				// command was in sync. Otherwise the welcome page is shown.
				if (isOutOfSync || !cmd.isOutOfSync()) {
					showPage(selectedNode);
					oldSelected = selectedNode;
				} else {
					showPage(welcomePage);
				}
			}

			((CommandApplet) treeView.getComApplet()).returnCommand(cmd);
		}
	}

	/**
	 * Updates the taxonomy subtree and restores it's expansion
	 * status if possible.
	 * @param taxRootNode Node, it's children are updated.
	 * @param newTaxTree Root of the new taxonomy tree.
	 * @return true, if the selected node was not found in the new taxonomy
	 *         and the catalog was reloaded,
	 *         false, if everything worked fine.
	 */
	private boolean updateTaxonomy(DefaultMutableTreeNode taxRootNode, DefaultMutableTreeNode newTaxTree) {
		if (newTaxTree == null)
			// no taxonomy provided
			return false;

		// 1. Remove previous taxonomy and add the new one
		Object[] taxPath = selectedNode.getUserObjectPath();
		((DefaultTreeModel) getModel()).removeNodeFromParent((DefaultMutableTreeNode)taxRootNode.getFirstChild());
		CategoryRootTreeNode newTaxNode =
			new CategoryRootTreeNode((String)newTaxTree.getUserObject());
		// add() detaches each child from newTaxTree, so the next remaining child is always at
		// index 0.
		while (newTaxTree.getChildCount() > 0) {
			newTaxNode.add( (DefaultMutableTreeNode) newTaxTree.getChildAt(0));
			// let newTaxNode "steal" all children -> next possible at position 0
		}
		((DefaultTreeModel) getModel()).insertNodeInto(newTaxNode, taxRootNode, 0);

		// 2. follow path to reach, 'the same' node
		DefaultMutableTreeNode selection = taxRootNode;
		// The walk starts at the catalog node with name index 2, so the first name matched is the
		// category root. It then descends one level per name.
		int i = 2;
		for (; i < taxPath.length; i++) {
			Object elem = taxPath[i];
			boolean found = false;
			for (int j = 0, count = selection.getChildCount(); j < count; j++) {
				DefaultMutableTreeNode cur = (DefaultMutableTreeNode) selection.getChildAt(j);
				if ( ( (String) cur.getUserObject()).compareTo((String) elem) == 0) {
					selection = cur;
					found = true;
					break;
				}
			}
			if (!found)
				break;
		}

		selectedNode = selection;
		// A name was not found, so selection is its deepest surviving ancestor. setCatalog runs
		// again from that ancestor without loading a page, and true tells the caller the catalog
		// was reloaded.
		if (i < taxPath.length) {
			// out of sync -> node removed
			// but at least, we can select the parent
			selectedNode = selection;
			setCatalog(false, true);
			return true;
		}

		return false;
	}

	void sortChildrenByName(DefaultMutableTreeNode node) {
		int count=node.getChildCount();

		if (count==0) return;

		DefaultMutableTreeNode nodes[] = new DefaultMutableTreeNode[count];

		for (int i=0; i<count; i++) {
			   nodes[i]=(DefaultMutableTreeNode)node.getChildAt(i);
		}

		// With TERTIARY strength, names that differ only in case or accents still compare as
		// different, so their order is stable rather than tied.
		Arrays.sort(nodes, new Comparator() {
			 public int compare(Object o1, Object o2) {
				 return collator.compare(((DefaultMutableTreeNode)o1).getUserObject(),
					  ((DefaultMutableTreeNode)o2).getUserObject());
			 }
		});

		for (int i=0; i<count; i++)
			((DefaultTreeModel) getModel()).removeNodeFromParent(nodes[i]);

		// Insert in reverse order at same position == sorted ordering
		for (int i=count-1; i>=0; i--)
			 ((DefaultTreeModel) getModel()).insertNodeInto(nodes[i], node, 0);
	}

	/**
	 * Brings the catalog nodes of the library node in line with the given
	 * catalog informations, in their order; does nothing if they are null.
	 * @param catalogs Catalog informations.
	 * @param libNode Library node the catalog nodes are inserted.
	 */
	void updateCatalogs(CatalogInfo catalogs[], DefaultMutableTreeNode libNode)
	{
		if (catalogs == null) return; // No catalog infos -> nothing to do

		CatalogTreeNode selectedCatNode = null;
		// Index 1 of a path below the library is its catalog node. The library node itself has no
		// catalog, so it is skipped.
		if (this.selectedNode != null && libNode != this.selectedNode)
			selectedCatNode = (CatalogTreeNode)selectedNode.getPath()[1];

		// Invariant: after step j, children 0..j hold the nodes for catalogs[0..j] in that order.
		// With distinct names, a match is never found below index j, because those children
		// already belong to earlier entries.
		for (int j=0; j<catalogs.length; j++) {
			Assert.assert_(j <= libNode.getChildCount());

			int i=-1;
			Enumeration children = libNode.children();
			boolean found = false;

			while (!found && children.hasMoreElements()) {
				i++; // first element at index 0
				found = catalogs[j].getCatalogName().equals(
					((DefaultMutableTreeNode)children.nextElement()).getUserObject());
			}

			// A missing name gets a new node at j. A name found further down is moved up to j, so
			// it keeps its subtree and expansion state.
			if(!found)
				addCatalogToTree(libNode, catalogs[j], j);
			else if (i != j) {
				DefaultMutableTreeNode node =
					(DefaultMutableTreeNode)libNode.getChildAt(i);
				((DefaultTreeModel) getModel()).removeNodeFromParent(node);
				((DefaultTreeModel) getModel()).insertNodeInto(node, libNode, j);
			}
		} // for

		// Remove extra nodes
		if (libNode.getChildCount() > catalogs.length)
		{
			// Gather catalogs to delete
			Vector catalogsToDel = new Vector();
			String tree[] = new String[catalogs.length];
			for (int i=0; i<catalogs.length; i++) tree[i] = catalogs[i].getCatalogName();
			Arrays.sort(tree);

			// Only children whose name is absent from the catalog infos are collected here.
			// Removal happens in a second pass, so the indices in this loop stay valid.
			for (int i=0, count=libNode.getChildCount(); i<count; i++) {
				DefaultMutableTreeNode catalogNode = (DefaultMutableTreeNode)libNode.getChildAt(i);
				int ret = Arrays.binarySearch(tree, catalogNode.getUserObject());
				if (ret < 0) catalogsToDel.add(catalogNode); // Delete name
			} // for i

			// Delete them
			DefaultMutableTreeNode nodesToDelete[] = (DefaultMutableTreeNode[])
															catalogsToDel.toArray(new DefaultMutableTreeNode[0]);
			for (int i=0; i<nodesToDelete.length; i++) {
				 // The index must be read before remove(), because nodesWereRemoved needs the
				 // position the node had.
				 int nIndex = libNode.getIndex(nodesToDelete[i]);
				 libNode.remove(nIndex);
				 ((DefaultTreeModel) getModel()).nodesWereRemoved(libNode, new int[] {nIndex}, new DefaultMutableTreeNode[] {nodesToDelete[i]});
				 // If the selected node's catalog is removed, the selection falls back to the
				 // library node. The JTree selection itself is not changed here.
				 if (selectedCatNode != null && nodesToDelete[i] == selectedCatNode)
				 {
					// re-select corresponding library node
					this.selectedNode = libNode;
					this.selectedPath =new TreePath(this.selectedNode.getPath());
				 }
			}
		} // if deleting is needed

    } // updateCatalog

	/**
	 * Adds a catalog node to the tree.
	 */
	private void addCatalogToTree(DefaultMutableTreeNode libNode,
			CatalogInfo catalog, int num) {
		DefaultMutableTreeNode catalogNode;
		catalogNode = new CatalogTreeNode(catalog.getCatalogName(),
			   catalog.isLockedbyUser(), catalog.getLockerName(), treeView);
		catalogNode.add(new LoadTreeNode(treeView));

		((DefaultTreeModel) getModel()).insertNodeInto(catalogNode,libNode,num);

	}

	public String getToolTipText(MouseEvent e) {
		String result = null;
		Point p = e.getPoint();
		TreePath path = getPathForLocation(p.x,p.y);

		// only nodes below the library node have a lock status
		if (path != null && path.getPathCount() > 1) {
			// Path component 1 is always a catalog node, because component 0 is the library.
			CatalogTreeNode node = (CatalogTreeNode)path.getPathComponent(1);
			result = node.getLockStatusMsg();
		}

		return result;
	}

	static Class lockCatalogCommandClass;
	static Class unlockCatalogCommandClass;
	static Class selectNodeCommandClass;

	/** Helper:
	 *  Loads the class with the given name; a missing class is reported
	 *  as a NoClassDefFoundError.
	 *  @return the loaded class.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// =========================================================================================

	/**
	 * Class overrides (DefaultTreeCellEditor) - necessary to load images
	 * into the editor.
	 * @see javax.swing.tree.DefaultTreeCellEditor
	 */
	private static class IkfDefaultTreeCellEditor extends DefaultTreeCellEditor {
		private final IkfTree ikfTree;

		IkfDefaultTreeCellEditor(IkfTree ikfTree, JTree tree
				, CustomTreeCellRenderer crenderer) {
			super(tree, crenderer);

			this.ikfTree= ikfTree;
		}

		/**
		 * Configures the editor.
		 * @see DefaultTreeCellEditor#getTreeCellEditorComponent()
		 */
		public Component getTreeCellEditorComponent(JTree tree, Object value
				, boolean selected, boolean expanded, boolean leaf, int row) {
			Component c = super.getTreeCellEditorComponent(tree,value, selected
				, expanded, leaf, row);

			// try to fetch icon
			try {
				// getIcon throws for plain category nodes. The editor then keeps the icon set by
				// the base class.
				editingIcon = ((CustomTreeCellRenderer)renderer).getIcon(value, expanded);
			} catch(Exception e) {
				// no special icon for this node
			}
			return c;
		}

	/**
	 * Tells the rename-action that the application is changing
	 * its node-tree.
	 * @see DefaultTreeCellEditor#actionPerformed(ActionEvent)
	 */
		public void actionPerformed(ActionEvent e) {
			// The base class ends the edit first, so selectedNode already carries the edited name
			// when it is recorded.
			super.actionPerformed(e);

			// change action to edit
			ikfTree.treeView.setActionToExecute(2);

			// get working node that has now a new name
			ikfTree.treeView.setWorkingNode(ikfTree.selectedNode,
					ikfTree.selectedNode.getUserObject());
		}
	}

	// =========================================================================================

	/**
	 * Class to set cell-icons at runtime.
	 * @see javax.swing.tree.DefaultTreeCellRenderer
	 */
	private static class CustomTreeCellRenderer extends DefaultTreeCellRenderer {

		// Strings to get icons from applet-parameters.

		// names for catalogs with lock-status:
		private final String OPEN_CATALOG_NL, CLOSE_CATALOG_NL;
		private final String OPEN_CATALOG_UL, CLOSE_CATALOG_UL;
		private final String OPEN_CATALOG_OL, CLOSE_CATALOG_OL;

		// names for open category-root
		private final String OPEN_CATEGORY_RT, CLOSE_CATEGORY_RT;

		// variable to store the icons
		private ImageIcon openedCatalogNL = null; private ImageIcon closedCatalogNL = null;
		private ImageIcon openedCatalogUL = null; private ImageIcon closedCatalogUL = null;
		private ImageIcon openedCatalogOL = null; private ImageIcon closedCatalogOL = null;
		private ImageIcon openedCategoryRT = null; private ImageIcon closedCategoryRT = null;

		private final IkfTree ikfTree;

		/**
		 * Protected standard-contructor.
		 * Sets each image (part-icon) its corresponding identifier.
		 */
		CustomTreeCellRenderer(IkfTree ikfTree) {
			super();

			this.ikfTree = ikfTree;

			// image-identifier
			OPEN_CATALOG_NL = "openedRoot";
			CLOSE_CATALOG_NL = "closedRoot";
			OPEN_CATALOG_UL = "openedLockedCatalog";
			CLOSE_CATALOG_UL = "closedLockedCatalog";
			OPEN_CATALOG_OL = "openedOtherCatolog";
			CLOSE_CATALOG_OL = "closedOtherCatalog";
			OPEN_CATEGORY_RT = "openedRootCategory";
			CLOSE_CATEGORY_RT = "closedRootCategory";

			openedCatalogNL = loadIcon(OPEN_CATALOG_NL);
			closedCatalogNL = loadIcon(CLOSE_CATALOG_NL);
			openedCatalogUL = loadIcon(OPEN_CATALOG_UL);
			closedCatalogUL = loadIcon(CLOSE_CATALOG_UL);
			openedCatalogOL = loadIcon(OPEN_CATALOG_OL);
			closedCatalogOL = loadIcon(CLOSE_CATALOG_OL);
			openedCategoryRT = loadIcon(OPEN_CATEGORY_RT);
			closedCategoryRT = loadIcon(CLOSE_CATEGORY_RT);
		}

		/**
		 * Loads the icon named by the given applet parameter.
		 */
		private ImageIcon loadIcon(String paramName) {
			ImageIcon image = null;
			Class c;
			String param;
			param = ((Applet) ikfTree.applet).getParameter(paramName);
			c = ikfTree.applet.getClass();
			// A missing parameter reports an error and leaves this icon null.
			if (param != null) {
				try {
					image = new ImageIcon(
							((Applet) ikfTree.applet).getImage(c.getResource(param)));
				}
				catch (NullPointerException npe) {
					// cannot find it relative to the class loader -> try to load from the codebase
					Applet applet = (Applet) ikfTree.applet;
					// Fallback: the image is loaded relative to the applet's code base.
					image = new ImageIcon(
							applet.getImage(applet.getCodeBase(),param));
				}
			}
			else {
				String msg = MessageFormat.
						format(ikfTree.treeView.ikfTreeViewBundle.getString("PARAM_MISSING"),
								new Object[] {paramName});
				ikfTree.applet.
						displayErrorMessage(this, msg);
			}
			return image;
		}

		/**
		 * Overriden default-method.
		 */
		public Component getTreeCellRendererComponent(JTree tree,
				Object value, boolean selected, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
			DefaultTreeCellRenderer render = (DefaultTreeCellRenderer)
					super.getTreeCellRendererComponent(tree, value, selected, expanded,
							leaf, row, hasFocus);

			// try to load icons
			try {
				// A plain category node throws, which keeps the default icon. The root gets a null
				// icon.
				setIcon(getIcon(value, expanded));
			} catch(Exception e) {
				// keep the default icon
			}

			return render;
		}

		/**
		 * to set icon of node.
		 * Depending on value,it is a catalog or a library node.
		 */
		public ImageIcon getIcon(Object value, boolean expanded)
		throws Exception {
			// fetch for open category node
			if (value instanceof CategoryRootTreeNode) {
				if (expanded)
					return openedCategoryRT;
				else
					return closedCategoryRT;
			}
			// for catalog-node
			else if (value instanceof CatalogTreeNode) {
				CatalogTreeNode catalogNode = (CatalogTreeNode)value;
				if (expanded) {
					if (catalogNode.isLockedbyUser())
						return openedCatalogUL;
					else if (catalogNode.isLockedbyOther())
						return openedCatalogOL;
					else
						return openedCatalogNL;
				}
				else {
					if (catalogNode.isLockedbyUser())
						return closedCatalogUL;
					else if (catalogNode.isLockedbyOther())
						return closedCatalogOL;
					else
						return closedCatalogNL;
				}
			}
			else if (value instanceof RootTreeNode)
				return null;

			// default catch
			throw new Exception("def. Image");
		}
	}

	// =========================================================================================

	/**
	 * Class to manage the separate popup menus - it overrides
	 * methods of JPopupMenu and implements ActionListener.
	 * @see javax.swing.JPopupMenu
	 */

	private static class IkfPopUpMenu extends JPopupMenu implements ActionListener{

		private JMenuItem rootMenu[] = null;
		private JMenuItem notLockedMenu[] = null;
		private JMenuItem catalogMenu[] = null;
		private JMenuItem categoryRootMenu[] = null;
		private JMenuItem categoryMenu[] = null;
		private JMenuItem lock = null; // extra poiner to allow en/disable
		private final IkfTree ikfTree;

		/**
		 * Constructor for this PopUp-Menu. Creates the menus
		 * from the specific menu entries.
		 */
		IkfPopUpMenu(IkfTree ikfTree) {
			super();
			this.ikfTree = ikfTree;

			JMenuItem item;

			notLockedMenu = new JMenuItem[1];
			notLockedMenu[0] = lock = new JMenuItem(ikfTree.LOCK_MENU);
			lock.addActionListener(this);

			rootMenu = new JMenuItem[1];
			rootMenu[0] = item = new JMenuItem(ikfTree.NEW_CATALOG);
			item.addActionListener(this);

			categoryRootMenu = new JMenuItem[3];
			categoryMenu = new JMenuItem[4];
			catalogMenu = new JMenuItem[3];

			// catalogMenu { rename, delete, unlock }
			// categoryRootMenu { new category, rename, unlock }
			// categoryMenu { new category, rename, delete, unlock }
			categoryRootMenu[0] = categoryMenu[0] =
					item = new JMenuItem(ikfTree.NEW_CATEGORY); item.addActionListener(this);
			categoryRootMenu[1] = categoryMenu[1] =
					item = new JMenuItem(ikfTree.RENAME); item.addActionListener(this);
			catalogMenu[0] = categoryRootMenu[1];
			catalogMenu[1] = categoryMenu[2] =
					item = new JMenuItem(ikfTree.DELETE); item.addActionListener(this);
			catalogMenu[2] = categoryRootMenu[2] = categoryMenu[3] =
					item = new JMenuItem(ikfTree.UNLOCK); item.addActionListener(this);
		}
		/**
		 * Overriden method - looks at the selected node to decide
		 * which PopUp-menu is created.
		 * It calls internally: JPopupMenu.show().
		 */
		public void show(Component invoker, int x, int y) {
			JMenuItem[] menu = null;
			// One set of items is shared by several arrays. The menu is cleared first so each item
			// is added once to the shown menu.
			super.removeAll();

			if (ikfTree.selectedNode instanceof RootTreeNode) {
				menu = rootMenu;
			}
			else if (ikfTree.selectedNode instanceof LoadTreeNode) {
				// Placeholder nodes get no menu at all.
				return;
			}
			else if (ikfTree.selectedNode instanceof CatalogTreeNode) {
				if (!((CatalogTreeNode)ikfTree.selectedNode).isLockedbyUser()) {
					CatalogTreeNode node = null;
					node = (CatalogTreeNode)ikfTree.selectedNode;
					// Lock is enabled only when no other user holds the catalog.
					lock.setEnabled(node.isLockedbyOther() == false);
					menu = notLockedMenu;
				}
				else {
					menu = catalogMenu;
				}
			}
			else  {
				// Category nodes take their lock state from their catalog at path index 1.
				CatalogTreeNode node = (CatalogTreeNode)ikfTree.selectedNode.getPath()[1];
				if (!node.isLockedbyUser()) {
					lock.setEnabled(node.isLockedbyOther() == false);
					menu = notLockedMenu;
				}
				else if (ikfTree.selectedNode instanceof CategoryRootTreeNode) {
					// category-root
					menu = categoryRootMenu;
				}
				else {
					// default
					menu = categoryMenu;
				}
			}

			for (int i=0; i<menu.length; i++) super.add(menu[i]);

			super.show(invoker, x, y);
		}

		/**
		 * Call-back method for ActionListener.
		 * @see ActionListener#actionPerformed()
		 */
		public void actionPerformed(ActionEvent e) {
			String actionCommand = e.getActionCommand();

			// Lock and unlock labels must match exactly. The others match by substring, so the
			// earlier test wins when one label contains another.
			if (actionCommand.compareTo(ikfTree.LOCK_MENU) == 0)
				ikfTree.lockCatalog();
			else if (actionCommand.compareTo(ikfTree.UNLOCK) == 0)
				ikfTree.unlockCatalog();
			else if (actionCommand.indexOf(ikfTree.NEW_CATALOG) != -1)
				ikfTree.createCatalog();
			else if (actionCommand.indexOf(ikfTree.NEW_CATEGORY) != -1)
				ikfTree.createCategory();
			else if (actionCommand.indexOf(ikfTree.RENAME) != -1)
				ikfTree.renameNode();
			else if (actionCommand.indexOf(ikfTree.DELETE) != -1)
				ikfTree.deleteNode();
		}
	}

	// =========================================================================================

	/**
	 * Handles mouse-press for changing tree-nodes and selecting whole path.
	 */
	private static class IkfMouseListener extends MouseAdapter {
		private final IkfTree ikfTree;

		/**
		 * Protected standard-contructor.
		 */
		private IkfMouseListener(IkfTree ikfTree) {
			super();
			this.ikfTree = ikfTree;
		}

		/**
		 * Overriden method.
		 * Responsable for changing notes, when mouse-pressed.
		 * Selects whole path of the selected node and loads its page.
		 * @see java.awt.event.MouseAdapter#mousePressed()
		 */
		public void mousePressed(MouseEvent e) {
			// Ignore event if an action is executed
			if (ikfTree.treeView.isActionRunning())
				return;

			// change paths and load page
			if (ikfTree.getSelectionPath() != null) {
				ikfTree.selectedNode = (DefaultMutableTreeNode) ( ikfTree.getSelectionPath()).getLastPathComponent();

                // set this node as actual selected (if it is our turn), or it
                // can be that the user just selected another node, so we have
                // to turn back to the last state
				DefaultMutableTreeNode tmpSel = ikfTree.selectedNode;

				// reload the page only if another node was selected
                boolean reloadDoc = tmpSel != ikfTree.oldSelected;

				// A placeholder node cannot stay selected. The previous path is restored, and the
				// last selection is kept.
				if(ikfTree.selectedNode instanceof LoadTreeNode)
				{
					ikfTree.setSelectionPath(ikfTree.selectedPath);

					// reset last selection (if there was a part deselection)
					tmpSel = ikfTree.oldSelected;
				}
				else
				{
					ikfTree.selectedPath = ikfTree.getSelectionPath();

					if(ikfTree.selectedNode instanceof RootTreeNode)
					{
						// Clicking the library rebuilds the tree before the welcome page is shown.
						ikfTree.treeView.createTree(false);
						ikfTree.showPage(ikfTree.welcomePage);
					}
					else
					{
						// load informations and create sub-nodes
						ikfTree.setCatalog(reloadDoc, true);
					}
				}

				// set last selection (if there was a par,t deselection)
				ikfTree.oldSelected = tmpSel;
			}
		}
	}

	// =========================================================================================

	private class IKFTreeExpansionListener implements TreeExpansionListener {

		/**
		 * Ignore collapse
		 */
		public void treeCollapsed(TreeExpansionEvent event) {
		}

		/**
		 * Called whenever an item in the tree is expanded.
		 * Acts the same way as called by load-tree-node or mouse-adapter.
		 * After setCatalog() the selection is changed.
		 * Have to to this if selection has to be on parent-node's level.
		 */
		public void treeExpanded(TreeExpansionEvent event) {
			// load informations
			selectedPath = event.getPath();

			// only catalogs
			if(((DefaultMutableTreeNode)selectedPath.getLastPathComponent()) instanceof CatalogTreeNode) {
				// store current node
				DefaultMutableTreeNode curSelected = selectedNode;

				// fetch new informations
				selectedNode = (DefaultMutableTreeNode)selectedPath.getLastPathComponent();
				// The expanded catalog is loaded as if it were selected. The previous selection is
				// then restored, and the catalog is reloaded for it.
				setCatalog(false, true);

				// restore the previously selected node
				if(curSelected == null || curSelected instanceof RootTreeNode) {
					// With no earlier selection, or with the library selected, the root is
					// reselected and its welcome page is shown.
					setSelectedNode((DefaultMutableTreeNode)getModel().getRoot());
				} else {
					selectedNode = curSelected;
					setCatalog(false, true);
				}
			}
		}
	} // IkfTreeExpansionListener
}
