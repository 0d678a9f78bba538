package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBConnectionReplyEvent;
import com.ibm.mm.beans.CMBConnectionReplyListener;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBDataReplyEvent;
import com.ibm.mm.beans.CMBDataReplyListener;
import com.ibm.mm.beans.CMBItem;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * A Java Bean that displays and manages folder items from a DB2 Content
 * Manager Server.
 *
 * <p>
 * A <code>CMBFolderViewer</code> bean requires an existing connection to the
 * library server database before it can display any folders.
 * Set the connection by invoking the <code>setConnection</code> method from
 * your program or by setting the <b><i>connection</i></b> property in
 * an IDE containing a Java Bean builder that allows beans to
 * reference each other.
 * <p>
 * Each of the folders added to a <code>CMBFolderViewer</code> is represented
 * by its own tree branch in the left pane, and the items are reflected as
 * child nodes of the branch. You can choose a folder in the left view to
 * display the corresponding items in the right view. Each folder's items
 * will be added as an additional group of rows to the right view. A
 * <code>CMBFolderViewer</code> can display multiple folders and their items.
 * <p>
 * From the left view or right view, select one or more objects (folders or
 * items) and use pop-up menus to perform the following tasks, depending
 * upon the object type:
 * <ul>
 * <li>add folders
 * <li>open a selected folder in a right view window
 * <li>rename folders
 * <li>delete a folder from a right view
 * <li>view the attributes of an item
 * <li>modify the attributes of an item
 * <li>add items
 * <li>remove items
 * <li>copy items
 * <li>update items
 * <li>retrieve an item to a file
 * <li>view an item using an appropriate viewer
 * </ul>
 * <p>
 * To receive events from the viewer, register listeners using
 * the various <code>add<i>XxX</i>Listener</code> methods and provide
 * the corresponding implementation. For example, to receive right
 * mouse click events and add a context-sensitive message to the pop-up menu,
 * you would register a <code>CMBItemPopupListener</code> and implement the
 * <code>onItemPopup</code> method:
 * <br><code>&nbsp;</code>
 * <br><code>&nbsp;&nbsp;
 * MyApplication.CMBFolderViewer.addItemPopupListener(new CMBItemPopupListener() {<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;public void onItemPopup(CMBItemPopupEvent event)<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;{<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;if (event.getMouseEvent().getModifiersEx() == MouseEvent.BUTTON3_DOWN_MASK)<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;{<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;List items = event.getItemPopupMenuItems();<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;JMenuItem myMenuItem = new JMenuItem("This is My  Global Action");<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;items.add(myMenuItem);<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;}<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;}<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;}<br>
 * &nbsp;&nbsp;);</code>
 * <br><code>&nbsp;</code>
 * <p>
 * A <code>CMBFolderViewer</code> that is part of a client application
 * may be a top-level Java container or a component within a Java
 * container. Use standard methods from the <code>java.awt</code> or
 * <code>javax.swing</code> packages to perform layout tasks.
 * <p>
 * Use these methods to customize each <code>CMBFolderViewer</code> bean:
 * <ul>
 * <li><code>saveConfiguration</code>/<code>restoreConfiguration</code>
 * <li><code>Properties.load</code> (and other Java methods that accept a
 *     newly-created <code>Properties</code> object).
 * </ul>
 *
 * @see com.ibm.mm.beans.CMBConnection
 * @see com.ibm.mm.beans.gui.CMBViewFolderListener
 * @see com.ibm.mm.beans.gui.CMBViewFolderEvent
 */

public class CMBFolderViewer extends JPanel
   implements CMBViewFolderListener {

/**
 * Specifies that the right view is to be sorted in ascending order.
 *
 * @see #sort
 */
   public static final int SORT_ASCENDING = 0;

/**
 * Specifies that the right view is to be sorted in descending order.
 *
 * @see #sort
 */
   public static final int SORT_DESCENDING = 1;

   /**
    * Holds only the help listeners, in the order they were added. A listener added twice stays
    * twice and is notified twice. removeHelpListener drops just its first occurrence.
    */
   private Vector listeners;

/**
 * @hidden
 */
   private static final String copyright =
   "Licensed Materials - Property of Contoso\n" +
   "Contoso DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
   "(c ) Copyright Contoso  1998, 2004.  All Rights Reserved.\n" +
   "US Government Users Restricted Rights -\n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
   "Contract with Contoso\n";

   /**
    * Stays null until setConnection is called. setFolders and onViewFolder throw a
    * RuntimeException while it is null.
    */
   private CMBConnection connection = null;
   /**
    * Created on first use by its getter and then reused. setConnection can therefore detach the
    * same instance from the old connection that it attached earlier.
    */
   private CMBConnectionReplyListener connectionReplyListener;
   private CMBDataReplyListener dataReplyListener;
   /**
    * This same Vector is handed to explorer.setRoot, so the tree reads it directly. It must be
    * changed in place and never replaced, or the explorer would keep showing the old list. It is
    * not notified of changes, which is why each change is followed by explorer.refresh.
    */
   private Vector folders;

   /**
    * Field initializers run only after the JPanel constructor returns. While that constructor
    * runs, explorer is still null, which updateUI has to allow for.
    */
   private com.ibm.mm.beans.gui.PExplorer explorer = new com.ibm.mm.beans.gui.PExplorer();

   /**
    * All three models are bound to the one explorer in the constructor. Item and folder listeners
    * are registered on the models, not in this class.
    */
   private com.ibm.mm.beans.gui.PItemModel itemModel;
   private com.ibm.mm.beans.gui.PFolderModel folderModel;
   private com.ibm.mm.beans.gui.PRootFolderModel rootModel;

/**
 * Creates a new <code>CMBFolderViewer</code> using the default values
 * for each configurable attribute of the bean. The default settings
 * do not operate against a DB2 Content Manager Server.
 * <p>
 * After creating the bean with the default configuration, use these methods to
 * customize each <code>CMBFolderViewer</code> bean:
 * <ul>
 * <li><code>restoreConfiguration</code>
 * <li><code>Properties.load</code> (and other Java methods that accept a
 *     newly-created <code>Properties</code> object).
 * </ul>
 * <p>
 * In most cases a bean builder UI (such as the one found in an IDE) allows
 * you to configure the bean it without writing any code.
 *
 * @see #restoreConfiguration
 * @see #saveConfiguration
 * @see java.util.Properties#load
 * @see javax.swing.JPanel
 */

   public CMBFolderViewer() {
      super();

      // A 1x1 grid makes the single explorer fill the whole panel. super.setLayout is used so any
      // override of setLayout is not involved.
      super.setLayout(new GridLayout(1, 1));
      add(explorer);
      listeners = new Vector();
      folders = new Vector();

      // Each model takes the explorer it will serve. They must exist before explorer.addModel and
      // before setConnection passes the connection to them.
      folderModel = new com.ibm.mm.beans.gui.PFolderModel(explorer);
      itemModel = new com.ibm.mm.beans.gui.PItemModel(explorer);
      rootModel = new com.ibm.mm.beans.gui.PRootFolderModel(explorer);

      explorer.addModel(folderModel);
      explorer.addModel(itemModel);
      explorer.addModel(rootModel);

      // The root is the live folders vector. setFolders and onViewFolder edit it in place and then
      // refresh.
      explorer.setRoot(folders);
      explorer.setPropertiesPrefix("FolderViewer");
      // Registered on the explorer, not on this panel, so only key presses delivered to the
      // explorer component can raise a help event.
      explorer.addKeyListener(new KeyAdapter() {
                                  
                                 public void keyPressed(KeyEvent e) {
                                    // Only the key code is checked. F1 with any modifier, such as
                                    // Shift+F1, also fires help, and every other key is ignored.
                                    if (e.getKeyCode() == KeyEvent.VK_F1)
                                       fireHelpEvent();
                                 } // end keyPressed(e)
                              });
   } // end constructor

/**
 * Returns a value that indicates whether the odd numbered table lines have
 * had a color applied to visually distinguish them from the even numbered
 * lines.
 *
 * @return <code>true</code> if odd numbered lines are contrasted with a
 * color; <code>false</code> otherwise.
 * @see #setTableLineContrast
 */
   public boolean isTableLineContrast() {
      return explorer.isTableLineContrast();
   } // end isTableLineContrast()

/**
 * Sets the attribute that indicates whether a color should be applied to
 * visually distinguish the odd numbered table lines from the even numbered
 * lines.
 *
 * @param newTableLineContrast <code>true</code> if odd numbered lines are
 * contrasted with a color; <code>false</code> otherwise.
 * @see #isTableLineContrast
 */
   public void setTableLineContrast(boolean newTableLineContrast) {
      explorer.setTableLineContrast(newTableLineContrast);
   } // end setTableLineContrast(newTableLineContrast)

/**
 * Returns the color that is used to visually distinguish odd numbered
 * table lines.
 *
 * @return the color that is used to visually distinguish odd numbered
 * table lines.
 * @see #setLineContrastColor
 */
   public Color getLineContrastColor() {
      return explorer.getLineContrastColor();
   } // end getLineContrastColor()

/**
 * Sets the color to be used to visually distinguish odd numbered
 * table lines.
 *
 * @param newLineContrastColor the color to be used to visually distinguish odd numbered
 * table lines.
 * @see #getLineContrastColor
 */
   public void setLineContrastColor(Color newLineContrastColor) {
      explorer.setLineContrastColor(newLineContrastColor);
   } // end setLineContrastColor(newLineContrastColor)

/**
 * Returns the width (in pixels) of the left view.
 *
 * @return the width (in pixels) of the left view.
 * @see #setTreePaneWidth
 */
   public int getTreePaneWidth() {
      return explorer.getTreePaneWidth();
   } // end getTreePaneWidth()

/**
 * Sets the width (in pixels) of the left tree view.
 *
 * @param newTreePaneWidth the new width (in pixels) of the left tree view.
 * @see #getTreePaneWidth
 */
   public void setTreePaneWidth(int newTreePaneWidth) {
      explorer.setTreePaneWidth(newTreePaneWidth);
   } // end setTreePaneWidth(newTreePaneWidth)

   /**
    * Any reply from the connection, whatever its kind, clears the displayed folders. The listener
    * is only attached while this viewer holds that connection.
    */
   private CMBConnectionReplyListener getCMBConnectionReplyListener() {
      if (connectionReplyListener == null)
         connectionReplyListener = new CMBConnectionReplyListener() {
            public void onCMBConnectionReply(CMBConnectionReplyEvent event) {
               // Clears the vector and refreshes. It relies on the connection being non-null, or
               // setFolders throws.
               setFolders(null);
            }//end onCMBConnectionReply(CMBConnectionReplyEvent)
         };//end CMBConnectionReplyListener
      return connectionReplyListener;
   }//end getCMBConnectionReplyListener

   /**
    * Created once and reused across connections, like the connection reply listener. It is only
    * attached when the connection has a data management object.
    */
   private CMBDataReplyListener getCMBDataReplyListener() {
      if (dataReplyListener == null) {
         dataReplyListener = new CMBDataReplyListener() {
                                
                                public void onCMBDataReply(CMBDataReplyEvent event) {
                                   // 4214: item data updated, 4217: search updated
                                   if (event.getID() == 4214) {
                                      // Only status 1 treats the data as an item and updates its
                                      // row in place. Any other status prints the data to standard
                                      // output and leaves the view untouched.
                                      if (event.getStatus() == 1) {
                                         // The cast throws ClassCastException if a status-1 reply
                                         // carries anything other than a CMBItem.
                                         CMBItem item = (CMBItem) event.getData();
                                         explorer.updateObjectData(item);
                                      } //end if
                                      else System.out.println(event.getData());
                                   } //end if
                                   else if (event.getID() == 4217) {
                                      // A whole refresh rather than a row update. Reply IDs other
                                      // than the two handled here are ignored.
                                      explorer.refresh();
                                   } //end else if
                                } //end onCMBDataReply(CMBDataReplyEvent)
                             };//CMBDataReplyListener()
      } //end if
      return dataReplyListener;
   } //end getCMBDataReplyListener()

/**
 * Returns the connection to the library server database.
 *
 * @return the connection to the library server database.
 * @see #setConnection
 */
   public CMBConnection getConnection() {
      return connection;
   } // end getConnection()

/**
 * Sets the connection for which folders are displayed.
 *
 * @param newConnection the new connection.
 * @see #getConnection
 */
   public void setConnection(CMBConnection newConnection) {
      // The folders must be cleared while the old connection is still set, because setFolders
      // throws when the connection is null. Doing this after the assignment would fail whenever
      // newConnection is null. Passing the current connection again still clears the folders.
      if (this.connection != null)
         this.setFolders(null);

      // Detaches from the old connection first so its replies no longer clear or update this
      // viewer once it is replaced.
      if (this.connection != null) {
         this.connection.removeCMBConnectionReplyListener(connectionReplyListener);
         // A connection may have no data management object. In that case no data listener was
         // attached to it, so there is nothing to remove.
         if (this.connection.getDataManagement() != null) {
            this.connection.getDataManagement().removeCMBDataReplyListener(dataReplyListener);
         } //end if
      } //end if

      // The models always receive the new value, including null. They then work against the same
      // connection as this bean.
      this.connection = newConnection;
      itemModel.setConnection(connection);
      folderModel.setConnection(connection);

      if (connection != null) {
         // The getter returns the same lazily created instance each time, so one listener object
         // serves every connection in turn.
         connection.addCMBConnectionReplyListener(getCMBConnectionReplyListener());
      } //end if

      // Without a data management object, item updates and search refreshes from this connection
      // never reach the view.
      if (connection != null && connection.getDataManagement() != null) {
         CMBDataManagement dm = connection.getDataManagement();
         dm.addCMBDataReplyListener(getCMBDataReplyListener());
      } // end if
   } // end setConnection(newConnection)

/**
 * Returns the folders that are currently being displayed in the tree view.
 *
 * @return the folders that are currently being displayed in the tree view.
 * @see #setFolders
 */
   public CMBItem[] getFolders() {
      // Returns a new array each call, so changing the array does not change the view. The CMBItem
      // objects themselves are shared. With no folders the array is empty, never null.
      CMBItem[] copy = new CMBItem[folders.size()];
      for (int i = 0; i < folders.size(); i++)
         copy[i] = (CMBItem) folders.elementAt(i);
      return copy;
   } // end getFolders()

/**
 * Sets the folders that are to be displayed in the left tree view.
 * <p>
 * Specifying a <code>null</code> value removes any displayed folders.
 * When specifying folders to be displayed, only folders are valid. An
 * exception is thrown if anything other than a folder is specified.
 *
 * @param newFolders the new set of folders to be displayed.
 * @see #getFolders
 */
   public void setFolders(CMBItem[] newFolders) {
      // A connection is required even when newFolders is null and the call only clears the view.
      if (connection == null)
         throw new RuntimeException(com.ibm.mm.beans.gui.PUtilities.getMessage("FolderViewer.nullConnection"));

      // Each element is checked while it is being added. A null or non-folder element throws after
      // the earlier elements are already in the vector, and the later ones and the refresh are
      // skipped.
      folders.removeAllElements();
      if (newFolders != null) {
         for (int i = 0; i < newFolders.length; i++) {
            CMBItem item = newFolders[i];
            if (item == null)
               throw new IllegalArgumentException(com.ibm.mm.beans.gui.PUtilities.getMessage("FolderViewer.nullFolder"));
            // 2 is the folder item type
            if (item.getItemType() != 2)
               throw new IllegalArgumentException(com.ibm.mm.beans.gui.PUtilities.getMessage("FolderViewer.notFolder"));
            // Duplicates in newFolders are not filtered here, unlike onViewFolder.
            this.folders.addElement(item);
         } // end for
      } // end if
      // Needed because the explorer reads the vector directly and is not told about the changes
      // above.
      explorer.refresh();
   } // end setFolders(newFolders)

/**
 * Invoked when a folder is to be added to the tree view.
 *
 * @param event the view folder event.
 */
   public void onViewFolder(CMBViewFolderEvent event) {
      // The same preconditions as setFolders: a connection must be set, and the folder must be
      // non-null and of item type 2.
      if (connection == null)
         throw new RuntimeException(com.ibm.mm.beans.gui.PUtilities.getMessage("FolderViewer.nullConnection"));

      CMBItem folder = event.getFolder();
      if (folder == null)
         throw new IllegalArgumentException(com.ibm.mm.beans.gui.PUtilities.getMessage("FolderViewer.nullFolder"));
      if (folder.getItemType() != 2)
         throw new IllegalArgumentException(com.ibm.mm.beans.gui.PUtilities.getMessage("FolderViewer.notFolder"));

      // The duplicate check uses equals in a linear scan. A folder already shown returns early,
      // with no selection change and no refresh.
      for (int i = 0; i < folders.size(); i++)
         if (folder.equals(folders.elementAt(i)))
            return;
      folders.add(folder);

      // The new folder is selected before the refresh so the right view shows its items straight
      // away.
      explorer.setSelectedContainer(folder);
      explorer.refresh();
   } // end onViewFolder(event)

/**
 * Returns a reference to the selected folder in the left tree view.
 * If a folder is not selected or if multiple folders are selected, a
 * value of <code>null</code> is returned.
 *
 * @return the selected folder.
 * @see #setSelectedFolder
 */
   public CMBItem getSelectedFolder() {
      // Anything other than a CMBItem, including null, is reported as null.
      Object selected = explorer.getSelectedContainer();
      return selected instanceof CMBItem ? (CMBItem) selected : null;
   } // end getSelectedFolder()

/**
 * Sets which folder in the tree view to highlight.
 *
 * @param newSelectedFolder the folder to be highlighted.
 * @see #getSelectedFolder
 */
   public void setSelectedFolder(CMBItem newSelectedFolder) {
      // Any exception from the explorer is discarded, so a folder that cannot be selected fails
      // silently and the caller is not told.
      try {
         explorer.setSelectedContainer(newSelectedFolder);
      } catch (Exception exception) {}
   } // end setSelectedFolder(newSelectedFolder)

/**
 * Returns the selected item in the right view.
 *
 * @return the selected item in the right view.
 * @see #setSelectedItem
 */
   public CMBItem getSelectedItem() {
      // Null passes through. A selection that is not a CMBItem throws ClassCastException.
      return (CMBItem) explorer.getSelectedItem();
   } // end getSelectedItem()

/**
 * Highlights an item in the right view.
 *
 * @param newSelectedItem the item to be highlighted.
 * @see #getSelectedItem
 */
   public void setSelectedItem(CMBItem newSelectedItem) {
      // As in setSelectedFolder, failures are swallowed and the caller sees no exception.
      try {
         explorer.setSelectedItem(newSelectedItem);
      } catch (Exception exception) {}
   } // end setSelectedItem(newSelectedItem)

/**
 * Returns references to the selected items in the right view. If items are
 * not selected the method returns an empty array.
 *
 * @return references to the selected items.
 * @see #setSelectedItems
 */
   public CMBItem[] getSelectedItems() {
      // The array length follows the explorer's selection, so an empty selection gives an empty
      // array. Every element must be a CMBItem, or the cast below throws.
      Object[] selected = explorer.getSelectedItems();
      CMBItem[] copy = new CMBItem[selected.length];
      for (int i = 0; i < selected.length; i++)
         copy[i] = (CMBItem) selected[i];
      return copy;
   } // end getSelectedItems()

/**
 * Highlights one or more items in the right view.
 *
 * @param newSelectedItems the new items to be highlighted.
 * @see #getSelectedItems
 */
   public void setSelectedItems(CMBItem[] newSelectedItems) {
      // Exceptions from the explorer are discarded, so the caller is not told about an invalid
      // item.
      try {
         explorer.setSelectedItems(newSelectedItems);
      } catch (Exception exception) {}
   } // end setSelectedItems(newSelectedItems)

/**
 * Returns the collation strength used for string operations.
 *
 * @return the collation strength used for string operations.
 * @see #setCollationStrength
 */
   public int getCollationStrength() {
      return explorer.getCollationStrength();
   } // end getCollationStrength()

/**
 * Sets the strength to be used for string operations, such as sorting.
 *
 * @param newCollationStrength the new strength to be used for string operations.
 * @see #getCollationStrength
 */
   public void setCollationStrength(int newCollationStrength) {
      // Passed to the explorer unchecked. The bean info gives this property
      // CMBCollationStrengthEditor in builders.
      explorer.setCollationStrength(newCollationStrength);
   } // end setCollationStrength(newCollationStrength)

/**
 * Returns a value that indicates whether horizontal lines are drawn between
 * table lines in the right view.
 *
 * @return <code>true</code> if horizontal lines are drawn between table lines;
 * <code>false</code> if no lines are drawn between table lines.
 * @see #setDetailsHorizontalLinesVisible
 */
   public boolean isDetailsHorizontalLinesVisible() {
      return explorer.isDetailsHorizontalLinesVisible();
   } // end isDetailsHorizontalLinesVisible()

/**
 * Sets whether horizontal lines are drawn between table lines in the
 * details view (right view).
 *
 * @param newDetailsHorizontalLinesVisible <code>true</code> if horizontal
 * lines are to be drawn between table lines; <code>false</code> if no lines
 * are to be drawn between table lines.
 * @see #isDetailsHorizontalLinesVisible
 */
   public void setDetailsHorizontalLinesVisible(boolean newDetailsHorizontalLinesVisible) {
      explorer.setDetailsHorizontalLinesVisible(newDetailsHorizontalLinesVisible);
   } // end setDetailsHorizontalLinesVisible(newDetailsHorizontalLinesVisible)

/**
 * Returns a value that indicates whether vertical lines are drawn between table lines.
 *
 * @return <code>true</code> if vertical lines are drawn between table lines;
 * <code>false</code> if no lines are drawn between table lines.
 * @see #setDetailsVerticalLinesVisible
 */
   public boolean isDetailsVerticalLinesVisible() {
      return explorer.isDetailsVerticalLinesVisible();
   } // end isDetailsVerticalLinesVisible()

/**
 * Sets whether vertical lines are drawn between table lines in the
 * details view (right view).
 *
 * @param newDetailsVerticalLinesVisible <code>true</code> if vertical lines
 * are to be drawn between table lines; <code>false</code> if no lines are to be
 * drawn between table lines.
 * @see #isDetailsVerticalLinesVisible
 */
   public void setDetailsVerticalLinesVisible(boolean newDetailsVerticalLinesVisible) {
      explorer.setDetailsVerticalLinesVisible(newDetailsVerticalLinesVisible);
   } // end setDetailsVerticalLinesVisible(newDetailsVerticalLinesVisible)

/**
 * Returns a value that indicates whether multiple folders or items can
 * be selected in the left or right view.
 *
 * @return <code>true</code> if multiple items or folders can be selected;
 * <code>false</code> if only single selection is allowed.
 * @see #setMultiSelectEnabled
 */
   public boolean isMultiSelectEnabled() {
      return explorer.isMultiSelectEnabled();
   } // end isMultiSelectEnabled()

/**
 * Sets whether multiple objects (folders or items) can be selected in the left
 * or right view.
 *
 * @param newMultiSelectEnabled <code>true</code> if multiple folders or items
 * can be selected; <code>false</code> if only single selection is allowed.
 * @see #isMultiSelectEnabled
 */
   public void setMultiSelectEnabled(boolean newMultiSelectEnabled) {
      explorer.setMultiSelectEnabled(newMultiSelectEnabled);
   } // end setMultiSelectEnabled(newMultiSelectEnabled)

/**
 * Returns a value that indicates if the default pop-up menu is enabled.
 *
 * @return <code>true</code> if the default pop-up menu is enabled;
 * <code>false</code> if the default pop-up menu is disabled.
 * @see #setDefaultPopupEnabled
 */
   public boolean isDefaultPopupEnabled() {
      // The bean property is named defaultPopupEnabled, while the explorer calls it popupsEnabled.
      // The bean info looks up the getter and setter by the defaultPopupEnabled name, so they must
      // keep that spelling.
      return explorer.isPopupsEnabled();
   } // end isDefaultPopupEnabled

/**
 * Enables or disables the default pop-up menu.
 *
 * @param enabled <code>true</code> if the default pop-up menu is enabled;
 * <code>false</code> if the default pop-up menu is disabled.
 * @see #isDefaultPopupEnabled
 */
   public void setDefaultPopupEnabled(boolean enabled) {
      explorer.setPopupsEnabled(enabled);
   } // end setDefaultPopupEnabled(enabled)

/**
 * Refreshes this bean.
 */
   public void refresh() {
      explorer.refresh();
   } // end refresh()

/**
 * Sorts the items in the right view by the specified field and order.
 *
 * @param field the field used to determine sort order.
 * @param order <code>SORT_ASCENDING</code> if items are sorted
 * in ascending order; <code>SORT_DESCENDING</code> if items are
 * sorted in descending order.
 */
   public void sort(String field, int order) {
      // The order is passed through unchecked. Only SORT_ASCENDING (0) and SORT_DESCENDING (1) are
      // documented.
      explorer.sort(field, order);
   } // end sort(field, order)

/**
 * Saves properties from this instance of the bean to the specified
 * <code>Properties</code> to configure another bean with the same
 * appearance and behavior.
 *
 * @param properties the <code>Properties</code> to which the current
 * properties of the receiver are added.
 * @see #restoreConfiguration
 * @see java.util.Properties
 */
   public void saveConfiguration(Properties properties) {
      // Writes only what the explorer saves. This class adds no keys of its own.
      explorer.saveConfiguration(properties);
   } // end saveConfiguration(properties)

/**
 * Restores properties from the specified <code>Properties</code> to
 * configure this instance of a <code>CMBFolderViewer</code> bean.
 *
 * @param properties the <code>Properties</code> to use for configuration.
 * @see #saveConfiguration
 * @see java.util.Properties
 */
   public void restoreConfiguration(Properties properties) {
      explorer.restoreConfiguration(properties);
   } // end restoreConfiguration(properties)

/**
 * Adds the specified <code>CMBFolderSelectedListener</code> to receive
 * folder selected events from this <code>CMBFolderViewer</code>.
 *
 * @param listener the folder selected listener.
 * @see #removeFolderSelectedListener
 * @see com.ibm.mm.beans.gui.CMBFolderSelectedListener
 * @see com.ibm.mm.beans.gui.CMBFolderSelectedEvent
 */
   public void addFolderSelectedListener(CMBFolderSelectedListener listener) {
      // Folder listeners are kept by folderModel, not in this bean's listeners vector.
      folderModel.addFolderSelectedListener(listener);
   } // end addFolderSelectedListener(listener)

/**
 * Removes the specified <code>CMBFolderSelectedListener</code> so it
 * will no longer receive folder selected events from this
 * <code>CMBFolderViewer</code>.
 *
 * @param listener the folder selected listener.
 * @see #addFolderSelectedListener
 * @see com.ibm.mm.beans.gui.CMBFolderSelectedListener
 * @see com.ibm.mm.beans.gui.CMBFolderSelectedEvent
 */
   public void removeFolderSelectedListener(CMBFolderSelectedListener listener) {
      folderModel.removeFolderSelectedListener(listener);
   } // end removeFolderSelectedListener(listener)

/**
 * Adds the specified <code>CMBFolderPopupListener</code> to receive folder
 * pop-up events from this <code>CMBFolderViewer</code>.
 *
 * @param listener the customized folder pop-up listener.
 * @see #removeFolderPopupListener
 * @see com.ibm.mm.beans.gui.CMBFolderPopupListener
 * @see com.ibm.mm.beans.gui.CMBFolderPopupEvent
 */
   public void addFolderPopupListener(CMBFolderPopupListener listener) {
      folderModel.addFolderPopupListener(listener);
   } // end addFolderPopupListener(listener)

/**
 * Removes the specified <code>CMBFolderPopupListener</code> so it
 * will no longer receive folder pop-up events from this
 * <code>CMBFolderViewer</code>.
 *
 * @param listener the customized folder pop-up listener.
 * @see #addFolderPopupListener
 * @see com.ibm.mm.beans.gui.CMBFolderPopupListener
 * @see com.ibm.mm.beans.gui.CMBFolderPopupEvent
 */
   public void removeFolderPopupListener(CMBFolderPopupListener listener) {
      folderModel.removeFolderPopupListener(listener);
   } // end removeFolderPopupListener(listener)

/**
 * Adds the specified <code>CMBFolderActionListener</code> to handle folder
 * actions for this <code>CMBFolderViewer</code>.
 *
 * @param listener the folder action listener.
 * @see #removeFolderActionListener
 * @see com.ibm.mm.beans.gui.CMBFolderActionListener
 * @see com.ibm.mm.beans.gui.CMBFolderActionEvent
 */
   public void addFolderActionListener(CMBFolderActionListener listener) {
      folderModel.addFolderActionListener(listener);
   } // end addFolderActionListener(listener)

/**
 * Removes the specified <code>CMBFolderActionListener</code> so it will no
 * longer handle folder action events from this <code>CMBFolderViewer</code>.
 *
 * @param listener the folder action listener.
 * @see #addFolderActionListener
 * @see com.ibm.mm.beans.gui.CMBFolderActionListener
 * @see com.ibm.mm.beans.gui.CMBFolderActionEvent
 */
   public void removeFolderActionListener(CMBFolderActionListener listener) {
      folderModel.removeFolderActionListener(listener);
   } // end removeFolderActionListener(listener)

/**
 * Adds the specified <code>CMBItemSelectedListener</code> to receive item
 * selected events from this <code>CMBFolderViewer</code>.
 *
 * @param listener the item selected listener.
 * @see #removeItemSelectedListener
 * @see com.ibm.mm.beans.gui.CMBItemSelectedListener
 * @see com.ibm.mm.beans.gui.CMBItemSelectedEvent
 */
   public void addItemSelectedListener(CMBItemSelectedListener listener) {
      // Item listeners are kept by itemModel, separate from the folder listeners.
      itemModel.addItemSelectedListener(listener);
   } // end addItemSelectedListener(listener)

/**
 * Removes the specified <code>CMBItemSelectedListener</code> so it
 * will no longer receive item selected events from this
 * <code>CMBFolderViewer</code>.
 *
 * @param listener the item selected listener.
 * @see #addItemSelectedListener
 * @see com.ibm.mm.beans.gui.CMBItemSelectedListener
 * @see com.ibm.mm.beans.gui.CMBItemSelectedEvent
 */
   public void removeItemSelectedListener(CMBItemSelectedListener listener) {
      itemModel.removeItemSelectedListener(listener);
   } // end removeItemSelectedListener(listener)

/**
 * Adds the specified <code>CMBItemPopupListener</code> to receive item
 * pop-up events from this <code>CMBFolderViewer</code>.
 *
 * @param listener the customized item pop-up listener.
 * @see #removeItemPopupListener
 * @see com.ibm.mm.beans.gui.CMBItemPopupListener
 * @see com.ibm.mm.beans.gui.CMBItemPopupEvent
 */
   public void addItemPopupListener(CMBItemPopupListener listener) {
      itemModel.addItemPopupListener(listener);
   } // end addItemPopupListener(listener)

/**
 * Removes the specified <code>CMBItemPopupListener</code> so it
 * will no longer receive item pop-up events from this
 * <code>CMBFolderViewer</code>.
 *
 * @param listener the customized item pop-up listener.
 * @see #addItemPopupListener
 * @see com.ibm.mm.beans.gui.CMBItemPopupListener
 * @see com.ibm.mm.beans.gui.CMBItemPopupEvent
 */
   public void removeItemPopupListener(CMBItemPopupListener listener) {
      itemModel.removeItemPopupListener(listener);
   } // end removeItemPopupListener(listener)

/**
 * Adds the specified <code>CMBItemActionListener</code> to handle item
 * actions for this <code>CMBFolderViewer</code>.
 *
 * @param listener the item action listener.
 * @see #removeItemActionListener
 * @see com.ibm.mm.beans.gui.CMBItemActionListener
 * @see com.ibm.mm.beans.gui.CMBItemActionEvent
 */
   public void addItemActionListener(CMBItemActionListener listener) {
      itemModel.addItemActionListener(listener);
   } // end addItemActionListener(listener)

/**
 * Removes the specified <code>CMBItemActionListener</code> so it will no
 * longer handle item action events from this <code>CMBFolderViewer</code>.
 *
 * @param listener the item action listener.
 * @see #addItemActionListener
 * @see com.ibm.mm.beans.gui.CMBItemActionListener
 * @see com.ibm.mm.beans.gui.CMBItemActionEvent
 */
   public void removeItemActionListener(CMBItemActionListener listener) {
      itemModel.removeItemActionListener(listener);
   } // end removeItemActionListener(listener)

/**
 * Adds the specified <code>CMBViewDocumentListener</code> to view document
 * events from this <code>CMBFolderViewer</code>.
 *
 * @param listener the view document listener.
 * @see #removeViewDocumentListener
 * @see com.ibm.mm.beans.gui.CMBViewDocumentListener
 * @see com.ibm.mm.beans.gui.CMBViewDocumentEvent
 */
   public void addViewDocumentListener(CMBViewDocumentListener listener) {
      itemModel.addViewDocumentListener(listener);
   } // end addViewDocumentListener(listener)

/**
 * Removes the specified <code>CMBViewDocumentListener</code> so it
 * will no longer receive view document events from this
 * <code>CMBFolderViewer</code>.
 *
 * @param listener the view document listener.
 * @see #addViewDocumentListener
 * @see com.ibm.mm.beans.gui.CMBViewDocumentListener
 * @see com.ibm.mm.beans.gui.CMBViewDocumentEvent
 */
   public void removeViewDocumentListener(CMBViewDocumentListener listener) {
      itemModel.removeViewDocumentListener(listener);
   } // end removeViewDocumentListener(listener)

/**
 * Adds the specified <code>CMBViewVersionsListener</code> to receive view
 * versions events from this <code>CMBFolderViewer</code>.
 *
 * @param listener the view versions listener.
 * @see #removeViewVersionsListener
 * @see com.ibm.mm.beans.gui.CMBViewVersionsListener
 * @see com.ibm.mm.beans.gui.CMBViewVersionsEvent
 */
   public void addViewVersionsListener(CMBViewVersionsListener listener) {
      itemModel.addViewVersionsListener(listener);
   } // end addViewVersionsListener(listener)

/**
 * Removes the specified <code>CMBViewVersionsListener</code> so it
 * will no longer receive view versions events from this
 * <code>CMBFolderViewer</code>.
 *
 * @param listener the view versions listener.
 * @see #addViewVersionsListener
 * @see com.ibm.mm.beans.gui.CMBViewVersionsListener
 * @see com.ibm.mm.beans.gui.CMBViewVersionsEvent
 */
   public void removeViewVersionsListener(CMBViewVersionsListener listener) {
      itemModel.removeViewVersionsListener(listener);
   } // end removeViewVersionsListener(listener)

/**
 * Adds the specified <code>CMBEditItemAttributesListener</code> to receive
 * edit item attributes events or folder attributes events from
 * this <code>CMBFolderViewer</code>.
 *
 * @param listener the edit attributes listener.
 * @see #removeEditItemAttributesListener
 * @see com.ibm.mm.beans.gui.CMBEditItemAttributesListener
 * @see com.ibm.mm.beans.gui.CMBEditItemAttributesEvent
 */
   public void addEditItemAttributesListener(CMBEditItemAttributesListener listener) {
      // The listener is added to both models so attribute edits on items and on folders reach it.
      // Removal must detach it from both.
      itemModel.addEditItemAttributesListener(listener);
      folderModel.addEditItemAttributesListener(listener);
   } // end addEditItemAttributesListener(listener)

/**
 * Removes the specified <code>CMBEditItemAttributesListener</code> so it
 * will no longer receive edit item attributes events or folder attributes
 * events from this <code>CMBFolderViewer</code>.
 *
 * @param listener the edit attributes listener.
 * @see #addEditItemAttributesListener
 * @see com.ibm.mm.beans.gui.CMBEditItemAttributesListener
 * @see com.ibm.mm.beans.gui.CMBEditItemAttributesEvent
 */
   public void removeEditItemAttributesListener(CMBEditItemAttributesListener listener) {
      itemModel.removeEditItemAttributesListener(listener);
      folderModel.removeEditItemAttributesListener(listener);
   } // end removeEditItemAttributesListener(listener)

/**
 * Adds the specified <code>CMBHelpListener</code> so it
 * will receive help events from this <code>CMBFolderViewer</code>.
 *
 * @param listener the help listener.
 * @see #removeHelpListener
 * @see com.ibm.mm.beans.gui.CMBHelpListener
 * @see com.ibm.mm.beans.gui.CMBHelpEvent
 */
   public void addHelpListener(CMBHelpListener listener) {
      // The type is not checked again when the listener is added. fireHelpEvent only calls
      // elements that are CMBHelpListener instances.
      listeners.addElement(listener);
   } // end addHelpListener(listener)

/**
 * Removes the specified <code>CMBHelpListener</code> so it
 * will no longer receive help events from this <code>CMBFolderViewer</code>.
 *
 * @param listener the help listener.
 * @see #addHelpListener
 * @see com.ibm.mm.beans.gui.CMBHelpListener
 * @see com.ibm.mm.beans.gui.CMBHelpEvent
 */
   public void removeHelpListener(CMBHelpListener listener) {
      listeners.removeElement(listener);
   } // end removeHelpListener(listener)

/**
 * Sets the foreground color for this bean and recursively for any
 * components it contains. Foreground settings on contained
 * components that are not subclasses of the AWT <code>Container</code> class
 * will not be overridden.
 *
 * @param c the new foreground color.
 */
   public void setForeground(Color c) {
      // A null color throws NullPointerException before anything changes. An unchanged color
      // returns early and skips the recursive walk over the contained components.
      if (c.equals(getForeground())) return;
      super.setForeground(c);
      com.ibm.mm.beans.gui.PUtilities.setForeground(this, c);
   } // end setForeground(c)

/**
 * Sets the background color for this bean and recursively for any
 * components it contains. Background settings on contained
 * components that are not subclasses of the AWT <code>Container</code> class
 * will not be overridden.
 *
 * @param c the new background color.
 */
   public void setBackground(Color c) {
      // An unchanged value returns early; null inherits the parent's background.
      if (c != null && c.equals(getBackground())) return;
      super.setBackground(c);
      com.ibm.mm.beans.gui.PUtilities.setBackground(this, c);
   } // end setBackground(c)

/**
 * Resets the font and marks this bean and all components
 * it contains as invalid. Font settings on contained
 * components that are not subclasses of the AWT <code>Container</code> class
 * will not be overridden.
 *
 * @param f the new font.
 */
   public void setFont(Font f) {
      // A null font throws NullPointerException. invalidate marks the layout stale so it is
      // recomputed with the new font metrics.
      if (f.equals(getFont())) return;
      super.setFont(f);
      com.ibm.mm.beans.gui.PUtilities.setFont(this, f);
      this.invalidate();
   } // end setFont(f)

/**
 * Sets the cursor for this bean and recursively for any
 * components it contains.
 *
 * @param cursor the new cursor.
 */
   public void setCursor(Cursor cursor) {
      // A null cursor throws NullPointerException before anything changes.
      if (cursor.equals(getCursor())) return;
      super.setCursor(cursor);
      com.ibm.mm.beans.gui.PUtilities.setCursor(this, cursor);
   } // end setCursor(cursor)

/**
 * Sets whether this bean will be transparent. Also applies recursively
 * to all components it contains.
 *
 * @param isOpaque <code>true</code> if this bean is not transparent;
 * <code>false</code> if it is transparent.
 */
   public void setOpaque(boolean isOpaque) {
      // An unchanged value returns early, so the contained components are not walked again.
      if (isOpaque == isOpaque()) return;
      super.setOpaque(isOpaque);
      com.ibm.mm.beans.gui.PUtilities.setOpaque(this, isOpaque);
   } // end setOpaque(isOpaque)

/**
 * Sets the tool tip text for this bean and any components it contains.
 * If the same text is already set, the method returns immediately.
 *
 * @param text The tool tip text for this bean and any components it contains.
 * @see #getToolTipText
 */
   public void setToolTipText(String text) {
      // A null text clears the tool tip, unless none is set already.
      if (text == null ? getToolTipText() == null : text.equals(getToolTipText())) return;
      super.setToolTipText(text);
      com.ibm.mm.beans.gui.PUtilities.setToolTipText(this, text);
   } // end setToolTipText(text)

/**
 * Sets whether this bean is enabled. A bean that is enabled can react to
 * user input.  A bean that is disabled will not accept any user input.
 *
 * @param enabled <code>true</code> if this bean and the components it contains
 * will react to user input;
 * <code>false</code> if this bean and the components it contains will not
 * react to user input.  The default is <code>true</code>.
 */
   public void setEnabled(boolean enabled) {
      // An unchanged value returns early. Otherwise the new state is pushed down to every
      // contained component.
      if (enabled == isEnabled()) return;
      super.setEnabled(enabled);
      com.ibm.mm.beans.gui.PUtilities.setEnabled(this, enabled);
   } // end setEnabled(enabled)

/**
 * @hidden
 */
   public void updateUI() {
      super.updateUI();
      // the superclass constructor calls this before the explorer is created
      if (explorer != null) {
         // Keeps the explorer's look in step with the panel after a look-and-feel change.
         explorer.updateUI();
      } //end if
   } // end updateUI()

   /**
    * Listeners are called in the order they were added, and all of them receive the same event
    * object. A copy of the vector is taken first, so a listener that removes itself in onHelp
    * does not cause the next listener to be skipped.
    */
   private void fireHelpEvent() {
      CMBHelpEvent event = new CMBHelpEvent(this);
      Object[] current = listeners.toArray();
      for (int i = 0; i < current.length; i++)
         if (current[i] instanceof CMBHelpListener)
            ((CMBHelpListener) current[i]).onHelp(event);
   } // end fireHelpEvent()

} // end CMBFolderViewer
