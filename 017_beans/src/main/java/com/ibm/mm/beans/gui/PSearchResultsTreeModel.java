package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBHitItem;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBSearchResults;

import java.awt.Component;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree with a synthetic root whose children are the type-2 hits of the results. Below the root,
 * children come from listFolderItems, again counting only type-2 entries. getChild, getChildCount
 * and getIndexOfChild must apply the same filter and unmapping so their indices agree.
 */
final class PSearchResultsTreeModel
	implements TreeModel, Serializable
{
	private final static String copyright =
		"Licensed Materials - Property of Example Corp\n"
			+ "Example Content Manager V8\n"
			+ "(c ) Copyright Example Corp.  All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with Example Corp\n";

	// Support for TreeModelListeners
	private JTree tree;
	/**
	 * Notified only through fireTreeChanged.
	 */
	private Vector listeners = new Vector();
	private CMBDataManagement dataManagement = null;
	private Component parentComponent = null;

	/*
	 * Create a dummy SearchResults node to represent the logical root of the
	 * tree. This is so we can have several items as our true roots.
	 */
	private class SearchResultsRootNode
	{
		CMBSearchResults results;

		public SearchResultsRootNode(CMBSearchResults theResults)
		{
			results = theResults;
		}

		public String toString()
		{
		    // Looked up on every call, so the title follows the locale of the tree's parent.
		    return PUtilities.getResourceBundle(PUtilities.getSafeComponentLocale(tree.getParent())).getString("SearchResultsViewer.searchResultsFolderTitle");
		}
	}

	private SearchResultsRootNode rootNode = null;

	/**
	 * Only the first unexpected error per instance is shown; later ones are suppressed.
	 */
	private transient boolean errorShown = false;

	public PSearchResultsTreeModel(CMBSearchResults resultsIn, JTree treeIn)
	{
		tree = treeIn;
		rootNode = new SearchResultsRootNode(resultsIn);
	}

	public void setDataManagement(CMBDataManagement dataManagementIn)
	{
		dataManagement = dataManagementIn;
	}

	public void setParentComponent(Component parentComponentIn)
	{
		parentComponent = parentComponentIn;
	}

	/**
	 * Notifies all listeners that the contents of the search 
	 * results have changed.
	 */
	public void resultsChanged()
	{
		fireTreeChanged();
	}

	/**
	 * Returns the path from <I>start</I> down to <I>item</I>, searching the
	 * folder children recursively, or <code>null</code> if it is not found.
	 */
	public TreePath getPathToFolder(Object start, CMBItem item)
	{
		// A match is by identity or CMBItem.equals. When start itself matches, the path has one
		// element.
		if ((start == item) || ((start instanceof CMBItem) && ((CMBItem) start).equals(item)))
			return new TreePath(new Object[] { start });
		else
		{
			int count = getChildCount(start);
			for (int i = 0; i < count; i++)
			{
				Object next = getChild(start, i);
				// First checks direct children, and the path ends with the item passed in rather
				// than the child node.
				if ((next == item) || ((next instanceof CMBItem) && ((CMBItem) next).equals(item)))
					return new TreePath(new Object[] { start, item });
			}
			// Then recurses depth-first into each child, re-listing folder items at every level.
			// An item two levels down gives [start, child, item].
			for (int i = 0; i < count; i++)
			{
				TreePath path = getPathToFolder(getChild(start, i), item);
				if (path != null)
				{
					// Prepends start to the path found below it.
					Object[] newPath = new Object[path.getPathCount() + 1];
					newPath[0] = start;
					for (int j = 0; j < path.getPathCount(); ++j)
						newPath[j + 1] = path.getPathComponent(j);
					return new TreePath(newPath);
				}
			}
		}
		return null;
	}

	/**
	 * Adds a listener for <code>TreeModelEvent</code>s posted after the tree
	 * changes.
	 *
	 *    &#064;param	l		the listener to add
	 */
	public void addTreeModelListener(TreeModelListener l)
	{
		listeners.addElement(l);
	}

	/**
	 * Returns the child of <I>parent </I> at index <I>index </I> in the
	 * parent's child array.
	 *
	 *    &#064;param	parent	a node in the tree, obtained from this data
	 * source
	 *    &#064;return		the child of <I>parent </I> at index <I>index </I>
	 */
	public Object getChild(Object parent, int index)
	{
		if (parent == rootNode)
		{
			// i counts the type-2 hits seen so far. With types [1, 2, 2], index 1 returns the item
			// at j = 2.
			int i = -1;
			for (int j = 0; j < rootNode.results.getCount(); ++j)
			{
				CMBHitItem item = null;
				try
				{
					item = rootNode.results.getHitItem(j);
				} catch (CMBNoConnectionException e)
				{
					return null;
				} catch (CMBException e)
				{
					if (!errorShown)
					{
						errorShown = true;
						PUtilities.displayException(parentComponent, "SearchResultsViewer.unexpectedError", e);
					}
					return null;
				}
				if (item != null)
					if (item.getItemType() == 2)
						++i;
				if (i == index)
					return rootNode.results.getItem(j);
			}
			return null;
		} else
		{
			try
			{
				// Mapped items whose server type is not "IP" are replaced by their unmapped item
				// before listing. dataManagement must be set before such an item is expanded.
				if (((CMBItem) parent).isMapped() && !((CMBItem) parent).getServerType().equals("IP"))
				{
					parent = dataManagement.getUnMappedItem((CMBItem) parent);
				}
				int i = -1;
				Vector childVector = ((CMBItem) parent).listFolderItems();
				if (childVector == null)
					return null;
				for (int j = 0; j < childVector.size(); ++j)
				{
					// Every entry of the child vector is cast to CMBItem.
					if (((CMBItem) childVector.elementAt(j)).getItemType() == 2)
						++i;
					if (i == index)
						return childVector.elementAt(j);
				}
				return null;
			} catch (CMBNoConnectionException e)
			{
				return null;
			} catch (CMBException e)
			{
				if (!errorShown)
				{
					errorShown = true;
					PUtilities.displayException(parentComponent, "SearchResultsViewer.unexpectedError", e);
				}
				return null;
			}
		}
	}

	/**
	 * Returns the number of children of <I>parent </I>.
	 *
	 *    &#064;param	parent	a node in the tree, obtained from this data source
	 *    &#064;return		the number of children of the node <I>parent </I>
	 */
	public int getChildCount(Object parent)
	{
		if (parent == rootNode)
		{
			// Must equal the number of indices getChild can return for this parent.
			int count = 0;
			for (int i = 0; i < rootNode.results.getCount(); ++i)
			{
				CMBHitItem item;
				try
				{
					item = rootNode.results.getHitItem(i);
				} catch (CMBNoConnectionException e)
				{
					return 0;
				} catch (CMBException e)
				{
					if (!errorShown)
					{
						errorShown = true;
						PUtilities.displayException(parentComponent, "SearchResultsViewer.unexpectedError", e);
					}
					return 0;
				}
				if (item != null)
					if (item.getItemType() == 2)
						++count;
			}
			return count;
		} else
		{
			try
			{
				if (((CMBItem) parent).isMapped() && !((CMBItem) parent).getServerType().equals("IP"))
				{
					parent = dataManagement.getUnMappedItem((CMBItem) parent);
				}

				int count = 0;

				Vector childVector = ((CMBItem) parent).listFolderItems();
				if (childVector == null)
					return 0;

				for (int j = 0; j < childVector.size(); ++j)
				{
					if (((CMBItem) childVector.elementAt(j)).getItemType() == 2)
						++count;
				}
				return count;

			} catch (CMBNoConnectionException e)
			{
				return 0;
			} catch (CMBException e)
			{
				if (!errorShown)
				{
					errorShown = true;
					PUtilities.displayException(parentComponent, "SearchResultsViewer.unexpectedError", e);
				}
				return 0;
			}
		}
	}

	/**
	 * Returns the index of child in parent, or -1 if it is not found.
	 *
	 *    &#064;param	parent		a node in the tree, obtained from this data
	 * source
	 *    &#064;param	child		the node we are interested in
	 *    &#064;return		the index of the child in the parent, or -1
	 */
	public int getIndexOfChild(Object parent, Object child)
	{
		if (parent == rootNode)
		{
			int count = 0;
			for (int i = 0; i < rootNode.results.getCount(); ++i)
			{
				CMBItem item = rootNode.results.getItem(i);
				// Here the child is matched with equals, before that hit's own type is checked.
				// The index returned counts the type-2 hits before it.
				if ((item != null) && item.equals((CMBItem) child))
					return count;
				CMBHitItem hitItem;
				try
				{
					hitItem = rootNode.results.getHitItem(i);
				} catch (CMBNoConnectionException e)
				{
					return -1;
				} catch (CMBException e)
				{
					if (!errorShown)
					{
						errorShown = true;
						PUtilities.displayException(parentComponent, "SearchResultsViewer.unexpectedError", e);
					}
					return -1;
				}
				if (hitItem != null)
					if (hitItem.getItemType() == 2)
						++count;
			}
		} else
		{
			try
			{
				if (((CMBItem) parent).isMapped() && !((CMBItem) parent).getServerType().equals("IP"))
				{
					parent = dataManagement.getUnMappedItem((CMBItem) parent);
				}
				int count = 0;
				Vector childVector = ((CMBItem) parent).listFolderItems();
				if (childVector == null)
					return -1;
				for (int j = 0; j < childVector.size(); ++j)
				{
					// Below the root the child is matched by identity, not equals.
					if (childVector.elementAt(j) == child)
						return count;
					if (((CMBItem) childVector.elementAt(j)).getItemType() == 2)
						++count;
				}

			} catch (CMBNoConnectionException e)
			{
				return -1;
			} catch (CMBException e)
			{
				if (!errorShown)
				{
					errorShown = true;
					PUtilities.displayException(parentComponent, "SearchResultsViewer.unexpectedError", e);
				}
				return -1;
			}
		}
		// Reached when the child is not found under the root.
		return -1;
	}

	/**
	 * Returns the root of the tree.
	 *
	 *    &#064;return		the root of the tree
	 */
	public Object getRoot()
	{
		return rootNode;
	}

	/**
	 * No node is treated as a leaf, even if it has no children.
	 *
	 *    &#064;param	node	a node in the tree, obtained from this data source
	 *    &#064;return		always false
	 */
	public boolean isLeaf(Object node)
	{
		// Every node is drawn as expandable, including folders with no type-2 children.
		return false;
	}

	/**
	 * Removes a listener previously added with <B>addTreeModelListener() </B>
	 * .
	 *
	 *    &#064;see		#addTreeModelListener
	 *    &#064;param	l		the listener to remove
	 */
	public void removeTreeModelListener(TreeModelListener l)
	{
		listeners.removeElement(l);
	}

	/**
	 * Messaged when the user has altered the value for the item identified by path
	 * to newValue. Not used by this model.
	 */
	public void valueForPathChanged(TreePath path, Object newValue)
	{
	}

	// Notify all listeners that have registered interest for
	// notification on this event type.
	private void fireTreeChanged()
	{
		// A single structure change at the root makes listeners rebuild the whole tree.
		TreeModelEvent e = new TreeModelEvent(this, new Object[] { getRoot()});
		int i;
		for (i = 0; i < listeners.size(); i++)
		{
			((TreeModelListener) listeners.elementAt(i)).treeStructureChanged(e);
		}
	}
};
