package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/**
 * The folder model handles Explorer GUI events for items that are folders
 * and delivers information about folder events so that other objects can be
 * notified.
 */
class PFolderModel 
   extends PAbstractModel
{
   private static final String copyright =
      "Licensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corp\n";

   /**
    * One icon object is shared by every folder this model handles.
    */
   private Icon folderIcon =
      new ImageIcon( PUtilities.getImage("CMBFolder.gif") );

   /**
    * Each list holds a listener at most once, because the add methods check contains first.
    * Listeners are notified in the order they were registered.
    */
   private Vector viewFolderListeners = new Vector();
   private Vector folderSelectedListeners = new Vector();
   private Vector folderPopupListeners = new Vector();
   private Vector folderActionListeners = new Vector();
   private Vector editItemListeners = new Vector();

   /**
    * Creates an object model for the folders.
    */
   public PFolderModel( PExplorer e )
   {
      super( e );
   }

   /**
    * Checks to see if the specified object is handled by this model
    */
   public boolean isInClass( Object o )
   {
      // Item type 2 is a folder
      return (o instanceof CMBItem &&
              ((CMBItem)o).getItemType() == 2);
   }

   /**
    * Gets the icon to use when displaying an object.
    */
   public Icon getIcon( Object o )
   {
      // The argument is ignored, so every object gets the folder icon. Callers are expected to ask
      // only for objects where isInClass is true.
      return folderIcon;
   }

   /**
    * This method is called when a "popup" action for the object (such as a 
    * right mouse button click) is performed.
    */
   public void objectPopup( Object object,
                            int x,
                            int y )
   {
      // The cast throws ClassCastException for anything that is not a CMBItem. The same holds for
      // every object and container callback in this model.
      fireFolderPopupEvent( (CMBItem)object, x, y );
   }

   /**
    * This method is called when the default "action" for the object (such as a
    * double-click) is performed.
    */
   public void objectAction( Object object )
   {
      fireFolderActionEvent( (CMBItem)object );
   }

   /**
    * This method is called when the object is selected.
    */
   public void objectSelected( Object object )
   {
      fireFolderSelectedEvent( (CMBItem)object );
   }

   /**
    * Checks to see if the specified object can contain documents.
    */
   public boolean isContainer( Object o )
   {
      // This returns true for any argument, so every folder is treated as able to hold documents.
      return true;
   }

   /**
    * Checks to see if the specified object can contain other containers.
    */
   public boolean isContainerContainer( Object o )
   {
      // This returns true for any argument, so every folder is treated as able to hold subfolders.
      return true;
   }

   /**
    * This function is called when the specified container is selected.
    */
   public void containerSelected( Object object )
   {
      // Selection listeners are told first. A view-folder event for the same item follows only
      // when explore-on-view-folder is on.
      fireFolderSelectedEvent( (CMBItem)object );

      if ( getExplorer().isExploreOnViewFolder() )
      {
         fireViewFolderEvent( (CMBItem)object );
      }
   }

   /**
    * This method is called when the default "action" for the container (such as
    * a double-click) is performed.
    */
   public void containerAction( Object object )
   {
      fireFolderActionEvent( (CMBItem)object );
   }

   /**
    * This method is called when a "popup" action for the container (such as a
    * right mouse button click) is performed.
    */
   public void containerPopup( Object object,
                               int x,
                               int y )
   {
      fireFolderPopupEvent( (CMBItem)object, x, y );
   }

   /**
    * Gets the set of menu items for this object.
    */
   public JMenuItem[] getMenuItems( Object o )
   {
      // The array order sets the menu order: open first, then edit attributes.
      JMenuItem[] items = new JMenuItem[2];
      items[0] = getOpenMenuItem();
      items[1] = getEditMenuItem();

      return items;
   }

   /**
    * Gets the set of menu items that apply to the specified multiple-selection
    * set of objects.
    */
   public JMenuItem[] getMultiMenuItems( Object o )
   {
      // A multiple selection offers only open; edit attributes is left out.
      JMenuItem[] items = new JMenuItem[1];
      items[0] = getOpenMenuItem();

      return items;
   }

   /**
    * Gets the popup menu item to "open" the selected folder.
    */
   private JMenuItem getOpenMenuItem()
   {
      String s = getResources().getString(
         getExplorer().getPropertiesPrefix() + ".viewMenuItemLabel");
      JMenuItem item = new JMenuItem(s);
      // The mnemonic is the first character of the resource string. An empty string makes charAt
      // throw StringIndexOutOfBoundsException.
      char mnemonic = getResources().getString(
         getExplorer().getPropertiesPrefix() + ".viewMenuItemMnemonic").charAt(0);
      item.setMnemonic(mnemonic);

      // The selection is read when the item is clicked, not when the menu is built.
      item.addActionListener( new ActionListener()
      {
         public void actionPerformed( ActionEvent e )
         {
            Object o[] = getExplorer().getSelectedItems();
            // Only the first selected item is opened. With nothing selected the click does
            // nothing.
            if (o.length > 0)
            {
               // With explore-on-view-folder on, the explorer's selected container is changed
               // instead of view-folder listeners being told directly.
               if ( getExplorer().isExploreOnViewFolder() )
               {
                  getExplorer().setSelectedContainer( (CMBItem) o[0] );
               }
               else
               {
                  fireViewFolderEvent( (CMBItem) o[0] );
               }
            }
         }
      });

      return item;
   }

   /**
    * Gets the popup menu item to edit the attributes of the selected folder.
    */
   private JMenuItem getEditMenuItem()
   {
      String s = getResources().getString(
         getExplorer().getPropertiesPrefix() + ".editAttributesMenuItemLabel");
      JMenuItem item = new JMenuItem(s);
      char mnemonic = getResources().getString(
         getExplorer().getPropertiesPrefix() + ".editAttributesMnemonic").charAt(0);
      item.setMnemonic(mnemonic);

      item.addActionListener( new ActionListener()
      {
         public void actionPerformed( ActionEvent e )
         {
            Object o[] = getExplorer().getSelectedItems();
            // Each selected item gets its own edit event. With no selection, the current container
            // is edited instead.
            if ( ( o != null ) && ( o.length != 0 ) )
            {
               // Single or multiple selection
               for ( int i = 0; i < o.length; i++ )
               {
                  fireEditItemAttributesEvent( (CMBItem) o[i] );
               }
            }
            else
            {
               // Empty container
               Object co = getExplorer().getSelectedContainer();
               // instanceof is false for null, so no event is sent when no container is selected.
               if (co instanceof CMBItem) {
                  fireEditItemAttributesEvent( (CMBItem) co );
               }
            }
         }
      });

      return item;
   }

   /**
    * Registers an object to listen for folder selections.
    */
   public void addFolderSelectedListener( CMBFolderSelectedListener l )
   {
      // Registering the same listener twice has no effect, so it hears each event once.
      if ( !folderSelectedListeners.contains( l ) )
      {
         folderSelectedListeners.addElement( l );
      }
   }

   /**
    * Unregisters an object from the list of those listening for folder 
    * selections.
    */
   public void removeFolderSelectedListener( CMBFolderSelectedListener l )
   {
      // Removing a listener that was never registered does nothing.
      folderSelectedListeners.removeElement( l );
   }

   /**
    * Registers an object to listen for "popup" events for folders.
    */
   public void addFolderPopupListener( CMBFolderPopupListener l )
   {
      if ( !folderPopupListeners.contains( l ) )
      {
         folderPopupListeners.addElement( l );
      }
   }

   /** 
    * Unregisters an object from the list of those listening for folder "popup"
    * events.
    */
   public void removeFolderPopupListener( CMBFolderPopupListener l )
   {
      folderPopupListeners.removeElement( l );
   }

   /**
    * Registers an object to listen for "action" events for folders.
    */
   public void addFolderActionListener( CMBFolderActionListener l )
   {
      if ( ! folderActionListeners.contains( l ) )
      {
         folderActionListeners.addElement( l );
      }
   }

   /**
    * Unregisters an object from the list of those listening for folder "action"
    * events.
    */
   public void removeFolderActionListener( CMBFolderActionListener l )
   {
      folderActionListeners.removeElement( l );
   }

   /**
    * Adds an object to the list of those listening for "edit item attributes"
    * events. 
    */
   public void addEditItemAttributesListener( CMBEditItemAttributesListener l )
   {
      if ( !editItemListeners.contains( l ) )
      {
         editItemListeners.addElement( l );
      }
   }

   /**
    * Removes an object from the list of those listening for "edit item 
    * attributes" events.
    */
   public void removeEditItemAttributesListener( CMBEditItemAttributesListener l )
   {
      editItemListeners.removeElement( l );
   }

   /**
    * Adds an object to the list of those listening for "view folder" events.
    */
   public void addViewFolderListener( CMBViewFolderListener l )
   {
      if ( !viewFolderListeners.contains( l ) )
      {
         viewFolderListeners.addElement( l );
      }
   }

   /**
    * Removes an object from the list of those listening for "view folder"
    * events.
    */
   public void removeViewFolderListener( CMBViewFolderListener l )
   {
      viewFolderListeners.removeElement( l );
   }

   /**
    * This method delivers a folder selection event notification to all
    * registered listeners.
    */
   private void fireFolderSelectedEvent( CMBItem folder )
   {
      // One event object is shared by all listeners. The size is read again on every pass, so a
      // listener added during delivery is also called.
      CMBFolderSelectedEvent e =
         new CMBFolderSelectedEvent( getExplorer(), folder );
      for ( int i = 0; i < folderSelectedListeners.size(); i++ )
      {
         ((CMBFolderSelectedListener)folderSelectedListeners.elementAt(i)).onFolderSelected( e );
      }
   }

   /**
    * This method delivers a folder "popup" event notification to all
    * registered listeners.
    */
   private void fireFolderPopupEvent( CMBItem folder,
                                      int x,
                                      int y )
   {
      CMBFolderPopupEvent e =
         new CMBFolderPopupEvent( getExplorer(), folder, x, y );
      for ( int i = 0; i < folderPopupListeners.size(); i++ )
      {
         ((CMBFolderPopupListener)folderPopupListeners.elementAt(i)).onFolderPopup( e );
      }
   }

   /**
    * This method delivers a folder "action" event notification to all
    * registered listeners.
    */
   private void fireFolderActionEvent( CMBItem folder )
   {
      CMBFolderActionEvent e = 
         new CMBFolderActionEvent( getExplorer(), folder );
      for ( int i = 0; i < folderActionListeners.size(); i++ )
      {
         ((CMBFolderActionListener)folderActionListeners.elementAt( i )).onFolderAction( e );
      }
   }

   /**
    * Delivers an "edit item attributes" event to all registered listeners for
    * the specified item.
    */
   private void fireEditItemAttributesEvent( CMBItem folder )
   {
      CMBEditItemAttributesEvent e = 
         new CMBEditItemAttributesEvent( getExplorer(), folder );
      for ( int i = 0; i < editItemListeners.size(); i++ )
      {
         ((CMBEditItemAttributesListener)editItemListeners.elementAt( i )).onEditItemAttributes( e );
      }
   }

   /**
    * Delivers a "view folder" event to all registered listeners for the
    * specified folder.
    */
   private void fireViewFolderEvent( CMBItem folder )
   {
      CMBViewFolderEvent e = 
         new CMBViewFolderEvent( getExplorer(), folder );
      for ( int i = 0; i < viewFolderListeners.size(); i++ )
      {
         ((CMBViewFolderListener)viewFolderListeners.elementAt( i )).onViewFolder( e );
      }
   }
}
