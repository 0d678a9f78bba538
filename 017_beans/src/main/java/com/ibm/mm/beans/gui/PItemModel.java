package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

/**
 * The model for items in an explorer tree.
 *
 */
class PItemModel extends PAbstractModel 
{
  static final private String copyright = "Licensed Materials - Property of Example Corp\nExample Content Manager Enterprise Edition V8 (program number 5724-B19)\n(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";


  /**
   * The icon used for the document images
   */
  private Icon documentImage;

  /**
   * The list of item-selected events listeners
   */
  private Vector itemSelectedListeners;


  /**
   * The list of item popup events listeners
   */
  private Vector itemPopupListeners;



  /**
   * The list of item-action events listeners
   */
  private Vector itemActionListeners;


  /**
   * The list of view-document listeners
   */
  private Vector viewDocumentListeners;


  /**
   * The list of edit-item listeners
   */
  private Vector editItemListeners;


  /**
   * Flag for disabling the View Versions menu item.
   */
  protected boolean viewVersionsEnabled = false;


  /**
   * The list of view-versions listeners
   */
  private Vector viewVersionsListeners;


  /**
   * Gets the flag for disabling the View Versions menu item
   * @return the flag for disabling the View Versions menu item.
   */
  public boolean isViewVersionsEnabled()
  {
    return viewVersionsEnabled;
  }


  /**
   * Sets the flag for disabling the View Versions menu item
   * @param viewVersionsEnabled the flag for disabling the View Versions menu item.
   */
  public void setViewVersionsEnabled(boolean viewVersionsEnabled)
  {
    // This is read each time a popup menu is built, so a change affects only menus built
    // afterwards.
    this.viewVersionsEnabled = viewVersionsEnabled;
  }


  /**
   * Creates the item model for the explorer tree.
   * @param explorer the explorer tree used to access the model
   */
  public PItemModel(PExplorer explorer)
  {
    // All six listener lists are created here and never replaced, so the add, remove and fire
    // methods need no null checks.
    super(explorer);

    // initialize data members
    this.documentImage = new ImageIcon(PUtilities.getImage("CMBDocument.gif"));
    itemSelectedListeners = new Vector();
    itemPopupListeners = new Vector();
    itemActionListeners = new Vector();
    viewDocumentListeners = new Vector();
    editItemListeners = new Vector();
    viewVersionsListeners = new Vector();
  }



  /**
   * Returns <nobr><b>true</b></nobr> if the given tree node belongs in this 
   * model's class; i.e. it contains items and not classes.
   * @param value the value of the current tree node
   * @return <nobr><b>true</b></nobr> for items whose item type is not 2
   */
  public boolean isInClass(Object value)
  {
    // Anything that is not a CMBItem, including null, is reported as not belonging to this model.
    boolean inClass = false;

    // item type 2 denotes a class, not an item
    if ((value instanceof CMBItem)
      && (((CMBItem) value).getItemType() != 2))
    {
      inClass = true;
    }

    return inClass;
  }

  /**
   * Gets notified when a popup trigger event (right-click) happens on the
   * specified tree node
   * @param value the tree node that triggered the popup
   * @param x the x-coordinate where the click occurred
   * @param y the y-coordinate where the click occurred
   */
  public void objectPopup(Object value, int x, int y)
  {
    // The cast throws ClassCastException for any value that is not a CMBItem. A null value passes
    // through to the listeners unchanged.
    fireItemPopupEvent((CMBItem) value, x, y);
  }



  /**
   * Gets notified when the specified tree node has been selected (clicked on)
   * @param value the tree node that was selected
   */
  public void objectSelected(Object value)
  {
    // The same cast rule as objectPopup applies: non-CMBItem values throw, and null is forwarded.
    fireItemSelectedEvent((CMBItem) value);
  }



  /**
   * Gets notified when the specified tree node has gone through some double-click
   * type of action;  usually this will open the document representing the
   * CMBItem.
   * @param value the tree node that was "double clicked"
   */
  public void objectAction(Object value)
  {
    fireItemActionEvent((CMBItem) value);
  }



  /**
   * Returns <nobr><b>false</b></nobr> because the current tree node (a CMBItem)
   * is never a container; i.e. it can not contain other icmBaseClass objects.
   * @return <nobr>false</b></nobr> for all tree nodes
   */
  public boolean isContainer(Object value)
  {
    return false;
  }



  /**
   * Returns <nobr><b>false</b></nobr> because the current tree node is never
   * a container object by this definition.
   * @return <nobr><b>false</b></nobr> for all tree nodes
   */
  public boolean isContainerContainer(Object value)
  {
    return false;
  }



  /**
   * Returns the icon for the node representing the given item.
   * @param value the tree node whose icon is returned
   * @return the document icon
   */
  public Icon getIcon(Object value)
  {
    // Every item node shares the one icon instance loaded in the constructor.
    return this.documentImage;
  }



  /**
   * Returns the menu items for the context-sensitive popup menu when an item
   * node is right-clicked
   * @param value the item that is being right-clicked; can be used to
   * disable menu choices, if necessary
   * @return an array of JMenuItem objects, at least one of which already has a 
   * listener attached to handle the menu-item-select events
   */
  public JMenuItem [] getMenuItems(Object value)
  {
    // A null value survives this cast but fails inside the try block below. The failure is caught,
    // and the menu is built without Open.
    CMBItem item = (CMBItem) value;
    int nContentCount = 0;
    int nMenuCount = 1;
    JMenuItem[] menuItems = null;
  
    // Any failure while querying content leaves nContentCount at 0, including a connection that
    // cannot be reached. The menu then omits Open instead of failing.
    try
    {
      // get the number of content parts (parts > 0)
      CMBDataManagement dataManagement = (item.getConnection()).getDataManagement();
      // The item is set as the data object before the count is read from the same dataManagement.
      dataManagement.setDataObject(item);
      nContentCount = dataManagement.getContentCount();
    }
    catch (Exception ex)
    {
      // ignored; the item is treated as having no content parts
    }

    if (nContentCount > 0)
    {
      nMenuCount++;
    }

    if (viewVersionsEnabled)
    {
      nMenuCount++;
    }

    // The array size must match the fill steps below. Content parts with View Versions enabled
    // gives 3 entries (Open, Edit, View Versions). No content with View Versions disabled gives 1
    // entry (Edit only).
    menuItems = new JMenuItem[nMenuCount];
                
    // The fill order is Open, Edit, View Versions, and nCntr ends equal to nMenuCount. Adding a
    // menu entry means changing both the count above and this fill.
    int nCntr = 0;
    if (nContentCount > 0)
    {
      menuItems[nCntr++] = getOpenMenuItem();
    }
    menuItems[nCntr++] = getEditMenuItem();
       
    if (viewVersionsEnabled)
    {
      menuItems[nCntr++] = getViewVersionsMenuItem();
    }
    
    return menuItems;
  }




  /**
   * Returns the menu items for the context-sensitive popup menu when multiple 
   * item nodes are right-clicked
   * @param value the item that is being right-clicked; can be used to
   * disable menu choices, if necessary
   * @return an array of JMenuItem objects, at least one of which already has a 
   * listener attached to handle the menu-item-select events
   */
  public JMenuItem [] getMultiMenuItems(Object value)
  {
    // A multiple selection only ever gets Open, whatever the content count or viewVersionsEnabled.
    // The value argument is not used.
    JMenuItem[] menuItems = new JMenuItem[1];

    // get the open item
    menuItems[0] = getOpenMenuItem();

    return menuItems;
  }




  /**
   * Returns a JMenuItem object with an attached listener that handles opening 
   * documents.
   * @return A JMenuItem object
   */
  protected JMenuItem getOpenMenuItem()
  {
    // get the label and mnemonic from the resources
    String labelName = getExplorer().getPropertiesPrefix() + ".viewMenuItemLabel";
    // Keys are built from the explorer's properties prefix. A missing key makes
    // ResourceBundle.getString throw MissingResourceException.
    String menuLabel = getResources().getString(labelName);

    JMenuItem openMenuItem = new JMenuItem(menuLabel);

    labelName = getExplorer().getPropertiesPrefix() + ".viewMenuItemMnemonic";
    String strMnemonic = getResources().getString(labelName);
    // Only the first character of the mnemonic resource is used. An empty resource value makes
    // charAt(0) throw StringIndexOutOfBoundsException.
    openMenuItem.setMnemonic(strMnemonic.charAt(0));
                        
    // create and add the action listener
    ActionListener menuActionHandler = new ActionListener 
    ()
    {
      // The handler ignores the node the menu was built for and acts on the explorer's selection
      // at click time. It fires one view-document event per selected item, in selection order. A
      // selected object that is not a CMBItem throws and stops the remaining events.
      public void actionPerformed (ActionEvent e) 
      {
        // get the array of selected items from the explorer
        Object[] selectedItems = getExplorer().getSelectedItems();

        // loop through the array
        for (int nCntr = 0; nCntr < selectedItems.length; nCntr++)
        {
          // get the currently selected item from the array
          CMBItem selectedItem = (CMBItem) selectedItems[nCntr];

          // simulate the open event on each item
          fireViewDocumentEvent(selectedItem);
        }
      }
    };

    // Each call creates a new menu item with its own listener, so menus never share instances.
    openMenuItem.addActionListener(menuActionHandler);

    return openMenuItem;
  }




  /**
   * Returns a JMenuItem object with an attached listener that handles viewing 
   * versions of a document
   * @return A JMenuItem object
   */
  protected JMenuItem getViewVersionsMenuItem()
  {
    // get the label and mnemonic from the resources
    String labelName = getExplorer().getPropertiesPrefix() + ".viewVersionsMenuItemLabel";
    String menuLabel = getResources().getString(labelName);

    JMenuItem viewMenuItem = new JMenuItem(menuLabel);

    // This mnemonic key lacks the "MenuItem" part used by the Open key, so resource files must use
    // this exact name.
    labelName = getExplorer().getPropertiesPrefix() + ".viewVersionsMnemonic";
    String strMnemonic = getResources().getString(labelName);
    viewMenuItem.setMnemonic(strMnemonic.charAt(0));
                        
    // create and add the action listener
    ActionListener menuActionHandler = new ActionListener 
    ()
    {
      // This is the same pattern as the Open handler: one view-versions event per currently
      // selected item.
      public void actionPerformed (ActionEvent e) 
      {
        // get the array of selected items from the explorer
        Object[] selectedItems = getExplorer().getSelectedItems();

        // loop through the array
        for (int nCntr = 0; nCntr < selectedItems.length; nCntr++)
        {
          // get the currently selected item from the array
          CMBItem selectedItem = (CMBItem) selectedItems[nCntr];

          // simulate the viewVersions event on each item
          fireViewVersionsEvent(selectedItem);
        }
      }
    };

    viewMenuItem.addActionListener(menuActionHandler);

    return viewMenuItem;
  }




  /**
   * Returns a JMenuItem object with an attached listener that handles editing 
   * item attributes.
   * @return A JMenuItem object
   */
  protected JMenuItem getEditMenuItem()
  {
    // get the label and mnemonic from the resources
    String labelName = getExplorer().getPropertiesPrefix() + ".editAttributesMenuItemLabel";
    String menuLabel = getResources().getString(labelName);

    JMenuItem editMenuItem = new JMenuItem(menuLabel);

    // Like the View Versions key, this mnemonic key has no "MenuItem" part.
    labelName = getExplorer().getPropertiesPrefix() + ".editAttributesMnemonic";
    String strMnemonic = getResources().getString(labelName);
    editMenuItem.setMnemonic(strMnemonic.charAt(0));
                        
    // create and add the action listener
    ActionListener menuActionHandler = new ActionListener 
    ()
    {
      // Unlike Open and View Versions, only the first selected item is edited. An empty selection
      // fires nothing.
      public void actionPerformed (ActionEvent e) 
      {
        // get the array of selected items from the explorer
        Object[] selectedItems = getExplorer().getSelectedItems();

        // get the first item from the array
        if (selectedItems.length > 0)
        {
          // get the currently selected item from the array
          CMBItem selectedItem = (CMBItem) selectedItems[0];

          // simulate the edit event on the first item
          fireEditItemAttributesEvent(selectedItem);
        }
      }
    };

    editMenuItem.addActionListener(menuActionHandler);

    return editMenuItem;
  }


  /**
   * Adds the specified item selected listener.
   * @param listener the listener to add
   */
  public void addItemSelectedListener(CMBItemSelectedListener listener)
  {
    // A listener already registered (by equals) is ignored, so it is notified at most once per
    // event.
    if (!itemSelectedListeners.contains(listener))
    {
      itemSelectedListeners.addElement(listener);
    }
  }



  /**
   * Removes the specified item selected listener.
   * @param listener the listener to remove
   */
  public void removeItemSelectedListener(CMBItemSelectedListener listener)
  {
    // Removing a listener that was never added does nothing.
    itemSelectedListeners.removeElement(listener);
  }


  /**
   * Adds the specified item popup listener.
   * @param listener the listener to add
   */
  public void addItemPopupListener(CMBItemPopupListener listener)
  {
    // Duplicates (by equals) are ignored, as for item-selected listeners.
    if (!itemPopupListeners.contains(listener))
    {
      itemPopupListeners.addElement(listener);
    }
  }



  /**
   * Removes the specified item popup listener.
   * @param listener the listener to remove
   */
  public void removeItemPopupListener(CMBItemPopupListener listener)
  {
    itemPopupListeners.removeElement(listener);
  }

  /**
   * Adds the specified item action listener.
   * @param listener the listener to add
   */
  public void addItemActionListener(CMBItemActionListener listener)
  {
    // Duplicates (by equals) are ignored, as for item-selected listeners.
    if (!itemActionListeners.contains(listener))
    {
      itemActionListeners.addElement(listener);
    }
  }



  /**
   * Removes the specified item action listener.
   * @param listener the listener to remove
   */
  public void removeItemActionListener(CMBItemActionListener listener)
  {
    itemActionListeners.removeElement(listener);
  }



  /**
   * Adds the specified view-document listener.
   * @param listener the listener to add
   */
  public void addViewDocumentListener(CMBViewDocumentListener listener)
  {
    // Duplicates (by equals) are ignored, as for item-selected listeners.
    if (!viewDocumentListeners.contains(listener))
    {
      viewDocumentListeners.addElement(listener);
    }
  }



  /**
   * Removes the specified view-document listener.
   * @param listener the listener to remove
   */
  public void removeViewDocumentListener(CMBViewDocumentListener listener)
  {
    viewDocumentListeners.removeElement(listener);
  }


  /**
   * Adds the specified view-versions listener.
   * @param listener the listener to add
   */
  public void addViewVersionsListener(CMBViewVersionsListener listener)
  {
    viewVersionsListeners.addElement(listener);
  }



  /**
   * Removes the specified view-versions listener.
   * @param listener the listener to remove
   */
  public void removeViewVersionsListener(CMBViewVersionsListener listener)
  {
    viewVersionsListeners.removeElement(listener);
  }


  /**
   * Adds the specified edit-item listener.
   * @param listener the listener to add
   */
  public void addEditItemAttributesListener(CMBEditItemAttributesListener listener)
  {
    // Duplicates (by equals) are ignored, as for item-selected listeners.
    if (!editItemListeners.contains(listener))
    {
      editItemListeners.addElement(listener);
    }
  }



  /**
   * Removes the specified edit-item listener.
   * @param listener the listener to remove
   */
  public void removeEditItemAttributesListener(CMBEditItemAttributesListener listener)
  {
    editItemListeners.removeElement(listener);
  }


  /**
   * Fires an item selected event.
   * @param selectedItem the item that was selected.
   */
  private void fireItemSelectedEvent(CMBItem selectedItem) 
  {
    // Listeners are called synchronously, in registration order, and all of them get this one
    // event object. A listener that throws stops the rest from being notified. size() is read on
    // every pass, so a listener added during notification is also called in this round.
    CMBItemSelectedEvent event = new CMBItemSelectedEvent(getExplorer(), selectedItem);

    // notify the listeners
    for (int nCntr = 0; nCntr < itemSelectedListeners.size(); nCntr++)
    {
      ((CMBItemSelectedListener) itemSelectedListeners.elementAt(nCntr)).onItemSelected(event);
    }
  }

  /**
   * Fires an item popup event.
   * @param selectedItem the item that was popped up.
   * @param x the x-coordinate where the click occurred
   * @param y the y-coordinate where the click occurred
   */
  private void fireItemPopupEvent(CMBItem selectedItem, int x, int y) 
  {
    // x and y are passed on exactly as objectPopup received them.
    CMBItemPopupEvent event = new CMBItemPopupEvent(getExplorer(), selectedItem, x, y);

    // notify the listeners
    for (int nCntr = 0; nCntr < itemPopupListeners.size(); nCntr++)
    {
      ((CMBItemPopupListener) itemPopupListeners.elementAt(nCntr)).onItemPopup(event);
    }
  }

  /**
   * Fires an item action event.
   * @param selectedItem the item that was selected.
   */
  private void fireItemActionEvent(CMBItem selectedItem) 
  {
    // Notification is synchronous and in registration order, as in fireItemSelectedEvent.
    CMBItemActionEvent event = new CMBItemActionEvent(getExplorer(), selectedItem);

    // notify the listeners
    for (int nCntr = 0; nCntr < itemActionListeners.size(); nCntr++)
    {
      ((CMBItemActionListener) itemActionListeners.elementAt(nCntr)).onItemAction(event);
    }
  }



  /**
   * Fires a view-document event.
   * @param selectedItem the item to be viewed.
   */
  private void fireViewDocumentEvent(CMBItem selectedItem) 
  {
    // This is called once per selected item by the Open menu handler.
    CMBViewDocumentEvent event = new CMBViewDocumentEvent(getExplorer(), selectedItem);

    // notify the listeners
    for (int nCntr = 0; nCntr < viewDocumentListeners.size(); nCntr++)
    {
      ((CMBViewDocumentListener) viewDocumentListeners.elementAt(nCntr)).onViewDocument(event);
    }
  }



  /**
   * Fires a view-versions event.
   * @param selectedItem the item whose versions are to be viewed.
   */
  private void fireViewVersionsEvent(CMBItem selectedItem) 
  {
    CMBViewVersionsEvent event = new CMBViewVersionsEvent(getExplorer(), selectedItem);

    // notify the listeners
    for (int nCntr = 0; nCntr < viewVersionsListeners.size(); nCntr++)
    {
      ((CMBViewVersionsListener) viewVersionsListeners.elementAt(nCntr)).onViewVersions(event);
    }
  }



  /**
   * Fires an edit-item event.
   * @param selectedItem the item whose attributes are to be edited.
   */
  private void fireEditItemAttributesEvent(CMBItem selectedItem) 
  {
    // This is only reached for the first selected item; see getEditMenuItem.
    CMBEditItemAttributesEvent event = new CMBEditItemAttributesEvent(getExplorer(), selectedItem);

    // notify the listeners
    for (int nCntr = 0; nCntr < editItemListeners.size(); nCntr++)
    {
      ((CMBEditItemAttributesListener) editItemListeners.elementAt(nCntr)).onEditItemAttributes(event);
    }
  }

}
