/*
 * Wraps a JTree whose nodes carry SajCmnObject user objects, found by identity through a
 * depth-first scan from the root. Selecting a node pushes its object into the frame's container
 * and Selected menu and then lets the object react. updateTree uses the _quiet flag to select a
 * node without that chain. Expanding or collapsing a node is passed to its object.
 */
package com.ibm.stlsa.common;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree of SajCmnObject nodes shown in the left pane of the frame. Selecting a node shows its
 * children in the frame's container.
 */
public class SajCmnTreeUI
{
  private SajCmnFrameUI _frame;
  /**
   * The root holds a new SajCmnObject until setRootObject replaces it.
   */
  private DefaultMutableTreeNode _rootNode = new DefaultMutableTreeNode(new SajCmnObject());
  private DefaultTreeModel _model = new DefaultTreeModel(_rootNode);
  private JTree _tree = new JTree(_model);
  /**
   * True only while updateTree sets the selection, so the listener skips its work.
   */
  private boolean _quiet = false;

  public SajCmnTreeUI(SajCmnFrameUI frame)
  {
    _frame = frame;
    _tree.setCellRenderer(new SajCmnTreeCellRenderer());
    _tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    _tree.setShowsRootHandles(true);

    _tree.addTreeSelectionListener(new TreeSelectionListener()
    {
      public void valueChanged(TreeSelectionEvent e)
      {
        // obj is null when the selection is cleared, for example by setSelectedNode's
        // clearSelection, and the event is ignored.
        SajCmnObject obj = getSelectedObject();
        if (_quiet || obj == null)
          return;
        SajCmnContainerUI container = _frame.getContainer();
        // The container is told which tree it belongs to before it is filled from obj.
        container.setTreeRef(SajCmnTreeUI.this);
        container.updateContents(obj);
        _frame.actionForObjectSelect(obj);
        // false loads the node's children, as a double-click in the container does; true is the container's single click
        obj.handleObjectSelection(false);
      }
    });

    _tree.addTreeExpansionListener(new TreeExpansionListener()
    {
      public void treeExpanded(TreeExpansionEvent e)
      {
        _objectOf(e.getPath()).handleTreeExpansionAction();
      }

      public void treeCollapsed(TreeExpansionEvent e)
      {
        _objectOf(e.getPath()).handleTreeCollapsedAction();
      }
    });
  }

  public JTree getTreeRef()
  {
    return _tree;
  }

  public void addTreeSelectionListener(TreeSelectionListener listener)
  {
    _tree.addTreeSelectionListener(listener);
  }

  public void setRootObject(SajCmnObject obj)
  {
    _rootNode.setUserObject(obj);
    // nodeChanged makes the tree repaint the root's label with the new object.
    _model.nodeChanged(_rootNode);
  }

  /**
   * Renames the object already in the root rather than replacing it.
   */
  public void setRootName(String name)
  {
    ((SajCmnObject)_rootNode.getUserObject()).setName(name);
    _model.nodeChanged(_rootNode);
  }

  public void addChildNode(SajCmnObject child)
  {
    _insertNode(_rootNode, child, _rootNode.getChildCount());
  }

  public void addChildNode(SajCmnObject parent, SajCmnObject child)
  {
    // A parent not in the tree leaves the tree unchanged, with no error.
    DefaultMutableTreeNode parentNode = _findNode(parent);
    if (parentNode != null)
      _insertNode(parentNode, child, parentNode.getChildCount());
  }

  public void insertChildNode(SajCmnObject parent, SajCmnObject child, int index)
  {
    DefaultMutableTreeNode parentNode = _findNode(parent);
    // insertNodeInto throws when index is outside 0 to the parent's child count.
    if (parentNode != null)
      _insertNode(parentNode, child, index);
  }

  private void _insertNode(DefaultMutableTreeNode parentNode, SajCmnObject child, int index)
  {
    _model.insertNodeInto(new DefaultMutableTreeNode(child), parentNode, index);
    // Only the root is expanded after an insert, so children added under deeper nodes stay hidden
    // until their parent is expanded.
    _tree.expandPath(new TreePath(_rootNode.getPath()));
  }

  public DefaultMutableTreeNode getSelectedNode()
  {
    return (DefaultMutableTreeNode)_tree.getLastSelectedPathComponent();
  }

  public SajCmnObject getSelectedObject()
  {
    DefaultMutableTreeNode node = getSelectedNode();
    return (node == null) ? null : (SajCmnObject)node.getUserObject();
  }

  /**
   * Selects the node of obj, so its children are shown again even when it was selected before.
   */
  public void setSelectedNode(SajCmnObject obj)
  {
    DefaultMutableTreeNode node = _findNode(obj);
    if (node == null)
      return;
    TreePath path = new TreePath(node.getPath());
    // Clearing first makes setSelectionPath fire even when obj was already selected. The clear
    // fires with no object and is ignored, then the new selection refills the container.
    _tree.clearSelection();
    _tree.setSelectionPath(path);
    _tree.scrollPathToVisible(path);
  }

  public void removeAllSelection()
  {
    _tree.clearSelection();
  }

  /**
   * Shows obj as the selected node, adding it under its parent's node when it is not in the tree
   * yet. The container is filled by the caller.
   */
  public void updateTree(SajCmnObject obj)
  {
    DefaultMutableTreeNode node = _findNode(obj);
    if (node == null)
    {
      // The new node is added at the end of its parent's children; with no parent node, the method
      // returns without selecting anything.
      DefaultMutableTreeNode parentNode = _findNode(obj.getParentObject());
      if (parentNode == null)
        return;
      node = new DefaultMutableTreeNode(obj);
      _model.insertNodeInto(node, parentNode, parentNode.getChildCount());
    }
    TreePath path = new TreePath(node.getPath());
    // With _quiet set, the listener neither updates the container nor the menu, nor calls
    // handleObjectSelection.
    _quiet = true;
    _tree.setSelectionPath(path);
    _quiet = false;
    _tree.scrollPathToVisible(path);
  }

  public void expandTreeNode(SajCmnObject obj)
  {
    DefaultMutableTreeNode node = _findNode(obj);
    if (node != null)
      _tree.expandPath(new TreePath(node.getPath()));
  }

  /**
   * Returns the object of the first node, in depth-first order, whose name is name.
   */
  public SajCmnObject searchTreeNode(String name)
  {
    // depthFirstEnumeration visits children before their parents, so a matching descendant is
    // returned before a matching ancestor, and the root is checked last.
    for (Enumeration e = _rootNode.depthFirstEnumeration(); e.hasMoreElements();)
    {
      SajCmnObject obj = (SajCmnObject)((DefaultMutableTreeNode)e.nextElement()).getUserObject();
      if (obj != null && obj.getName().equals(name))
        return obj;
    }
    return null;
  }

  private DefaultMutableTreeNode _findNode(SajCmnObject obj)
  {
    // Matches by identity (==), not equals; a null obj scans every node and returns null. Each
    // call is linear in the number of nodes.
    for (Enumeration e = _rootNode.depthFirstEnumeration(); e.hasMoreElements();)
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
      if (obj != null && node.getUserObject() == obj)
        return node;
    }
    return null;
  }

  private SajCmnObject _objectOf(TreePath path)
  {
    return (SajCmnObject)((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
  }
}
