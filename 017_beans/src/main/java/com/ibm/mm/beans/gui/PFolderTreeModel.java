package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoConnectionException;

import java.awt.Component;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The FolderTreeModel implements a tree data model for displaying the folder
 * hierarchy in a Swing tree component.
 */
final class PFolderTreeModel
   implements TreeModel, Serializable
{
   private static final String copyright =
      "Licensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corp\n";

   /**
    * Unlike the folder model, this list takes duplicates. A listener added twice hears each change
    * twice.
    */
   private Vector listeners = new Vector();
   private Vector folders = new Vector();

   /**
    * This is a sentinel root, recognised only by identity and never a CMBItem. Its empty toString
    * gives a blank root label.
    */
   private class FolderRootNode implements Serializable
   {
      // Build the folder root so that it will display as a null (empty) string
      public FolderRootNode()
      {
         super();
      }

      public String toString()
      {
         return "";
      }
   }

   private FolderRootNode rootNode = null;
   /**
    * Only the first CMBException per model shows a dialog, so repeated tree queries do not show
    * the same error again. Being transient, the flag is false again after deserialization.
    */
   private transient boolean errorShown = false;

   private Component parentComponent = null;

   public PFolderTreeModel()
   {
      rootNode = new FolderRootNode();
   }

   /**
    * A null vector throws NullPointerException from clone.
    */
   public void setFolders( Vector newFolders )
   {
      // Make a copy of the input vector so that a caller reusing the same
      // vector on each call does not change this model behind its back.
      folders = (Vector)newFolders.clone();
      fireTreeChanged();
   }

   
   /**
    * Sets the component used as parent when displaying errors.
    */
   public void setParentComponent(Component component)
   {
      parentComponent = component;
   }

   public void foldersChanged()
   {
      fireTreeChanged();
   }
   
   /**
    * This is a depth-first search that returns the path from parent down to folder, or null if
    * either argument is null or the folder is not found. Nodes match by identity or by
    * CMBItem.equals.
    */
   public TreePath getPathToFolder(Object parent, CMBItem folder)
   {
      TreePath path = null;
      if (parent == null || folder == null)
         return null;
      
      if (parent == folder || (parent instanceof CMBItem && ((CMBItem)parent).equals(folder)))
         return new TreePath(new Object[]{parent});
      
      int count = getChildCount(parent);
      for (int i = 0; i < count; i++)
      {
         Object child = getChild(parent, i);
         path = getPathToFolder(child, folder);
         
         if (path != null)
         {
            // The parent is put in front of the child's path. For example, [A, B] found under root
            // becomes [root, A, B].
            Object[] newPath = new Object[path.getPathCount()+1];
            newPath[0] = parent;
            for (int j = 0; j < path.getPathCount(); j++)
               newPath[j+1] = path.getPathComponent(j);
            return new TreePath(newPath);
         }
      }
      return null;
   }

   public void addTreeModelListener( TreeModelListener l )
   {
      listeners.addElement( l );
   }

   // returns folder(index) if root item
   // else returns <child folder item>(index)
   public Object getChild( Object parent, int index )
   {
      // An index outside the root folder list throws ArrayIndexOutOfBoundsException from
      // elementAt.
      if ( parent == rootNode )
      {
         return folders.elementAt( index );
      }
      else
      {
         try {
            // The count starts at -1, so the first folder found is child 0. For example, with
            // [doc, folder F1, folder F2], index 1 returns F2.
            int childCount = -1;

            // Go through all child items. Return the "index'th" child that is of
            // type folder (item type 2).
            Vector v = ((CMBItem)parent).listFolderItems();
            // A null list is treated as no children. It is handled the same way in getChildCount
            // and getIndexOfChild.
            if (v == null)
               return null;
            for ( int i=0; i<v.size(); i++ )
            {
               CMBItem item = (CMBItem)v.elementAt( i );
               if ( item != null && item.getItemType() == 2 )
                  childCount++;
               if ( childCount == index )
               {
                  return v.elementAt( i );
               }
            }
         } catch (CMBNoConnectionException e) {
            // ignore if no connection
         } catch (CMBException e) {
            // A missing connection gives an empty result with no message. Other errors show a
            // dialog once per model.
            if (errorShown == false) {
               errorShown = true;
               PUtilities.displayException(parentComponent, "FolderViewer.unexpectedError", e);
            }
         }
         return null;
      }
   }


   // For root item, returns # of root folder items
   // For folder items, returns # of child folder items
   public int getChildCount( Object parent )
   {
      // This must count exactly the items getChild can return: non-null items of type 2.
      if ( parent == rootNode )
         return folders.size();
      else
      {
         try {
            int count = 0;
            Vector v = ((CMBItem)parent).listFolderItems();
            if (v == null)
               return 0;
            for ( int i=0; i<v.size(); i++ )
            {
               CMBItem item = (CMBItem)v.elementAt( i );
               if ( (item != null) && (item.getItemType() == 2))
                  count++;
            }
            return count;
         } catch (CMBNoConnectionException e) {
            // ignore if no connection
         } catch (CMBException e) {
            if (errorShown == false) {
               errorShown = true;
               PUtilities.displayException(parentComponent, "FolderViewer.unexpectedError", e);
            }
         }
         return 0;
      }
   }

   // returns "child" index of the specified node, or -1 if error
   public int getIndexOfChild( Object parent, Object child )
   {
      // The root lookup uses equals, while the lookup below the root uses identity (==).
      if ( parent == rootNode )
         return folders.indexOf( child );
      else
      {
         try {
            int count = 0;
            Vector v = ((CMBItem)parent).listFolderItems();
            if (v == null)
               return -1;
            for ( int i=0; i<v.size(); i++ )
            {
               CMBItem item = (CMBItem)v.elementAt( i );
               // Only folders before the child are counted. For example, with [F1, doc, F2], F2 is
               // at index 1.
               if ( item == child )
                  return count;
               if ( item != null && item.getItemType() == 2)
                  count++;
            }
            return -1;
         } catch (CMBNoConnectionException e) {
            // ignore if no connection
         } catch (CMBException e) {
            if (errorShown == false) {
               errorShown = true;
               PUtilities.displayException(parentComponent, "FolderViewer.unexpectedError", e);
            }
         }
         return -1;
      }
   }

   public Object getRoot()
   {
      return rootNode;
   }

   public boolean isLeaf( Object node )
   {
      // No node is ever a leaf. A folder with no subfolders only shows as empty when getChildCount
      // returns 0.
      return false;
   }

   public void removeTreeModelListener( TreeModelListener l )
   {
      listeners.removeElement( l );
   }

   /**
    * Editing is not supported here; new values are ignored.
    */
   public void valueForPathChanged( TreePath path, 
                                    Object newValue )
   {
   }

   private void fireTreeChanged()
   {
      // The event path is only the root, so listeners reload the whole tree on every change.
      TreeModelEvent e = new TreeModelEvent( this, new Object[]{getRoot()} );
      for ( int i=0; i<listeners.size(); i++ )
      {
         ((TreeModelListener)
            listeners.elementAt( i )).treeStructureChanged( e );
      }
   }
}
