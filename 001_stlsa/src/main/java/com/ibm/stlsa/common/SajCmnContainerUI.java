package com.ibm.stlsa.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.Collator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * SajCmnContainerUI public class
 *
 */
    public class SajCmnContainerUI
implements SajCmnContainerConstants, SajCmnErrorConstants {
    private static final String copyright = "Sample Product V1.0\n(c) Copyright Sample Corp.\nAll Rights Reserved.";
    public static final String IBM_Copyright = "Sample Product V1.0\n(c) Copyright Sample Corp.\nAll Rights Reserved.";

    //===============================================================
    // Private variables
    //===============================================================
    private JPanel _cnPane = new JPanel (true);

    private SajCmnFrameCallback _parent;
    private SajCmnManagedContainer _container;

    //===============================================================
    // Constructors
    //===============================================================

    /**
     * Constructs a container instance with given SajCmnFrameCallback
     * interface class instance.
     */
    public SajCmnContainerUI (SajCmnFrameCallback cbRef) {
        super ();
        _container = new SajCmnManagedContainer (10);
        _parent = cbRef;

        _parentFrame = _parent.getFrameRef ();

        _container.setSelectionType (0);
        _container.setColumnData ("NAME", 0
                , 0);
        _cnPopupMenu = new JPopupMenu ();
        _cnPopupMenu.addPopupMenuListener (new CnPopupMenuListener ());
        _container.add (_cnPopupMenu);

        _container.setAutoRefresh (true);

        // Add all kinds of listeners associated with container
        _addListener ();

        // Initialize the container pane by itself
        _cnPane.setLayout (new BorderLayout ());
        _cnPane.add ("Center", _container);
    }

    //===============================================================
    // Methods
    //===============================================================

    /**
     * Adds item to this container and if current selection style
     * allows, the item can be selected too.
     *
     * @param obj a SajCmnObject instance
     * @param atTop if true add item at top of container, otherwise
     *              add it at bottom of container
     */
    public void addCnItem (SajCmnObject obj, boolean atTop) {
        SajCmnContainerItem sci = new SajCmnContainerItem (obj.getImage ()
                                                           , obj);
        SajCmnItem rootItem = (SajCmnItem) (_container.getRoot ());

        if (rootItem != null) {
            if (col.equals (_noItemStr, ((SajCmnObject)(rootItem.getDescription ())).getName ())) {
                _container.setRoot (null);
                _container.refresh ();
                _cnItemsList.removeElementAt (0);
                rootItem = null;
            }
        }

        if (rootItem == null) {
            _container.setRoot (sci);
            _cnItemsList.addElement (sci);
            return;
        }

        // From here, the container has at least one item
        if (atTop == true) {
            sci.addBefore (rootItem);
            _container.setRoot (sci);
            _cnItemsList.insertElementAt (sci, 0);
        } else {
            sci.addLast (rootItem);
            _cnItemsList.addElement (sci);
        }
    }


    /**
     * Adds item to this container and if current selection style
     * allows, the item can be selected too.
     *
     * @param obj a SajCmnObject instance
     * @param position the index of item in container to which the
     *                 item will be added
     */
    public void addCnItem (SajCmnObject obj, int position) {
        SajCmnContainerItem sci = new SajCmnContainerItem (obj.getImage ()
                                                           , obj);
        SajCmnItem rootItem = (SajCmnItem) (_container.getRoot ());

        if (rootItem != null) {
            if (col.equals (_noItemStr, ((SajCmnObject)(rootItem.getDescription ())).getName ())) {
                _container.setRoot (null);
                _container.refresh ();
                _cnItemsList.removeElementAt (0);
                rootItem = null;
            }
        }

        if (rootItem == null) {
            _container.setRoot (sci);
            _cnItemsList.addElement (sci);
            return;
        }

        // From here, the container has at least one item
        if (position == 0) {
            sci.addBefore (rootItem);
            _container.setRoot (sci);
            _cnItemsList.insertElementAt (sci, 0);
        } else {
            _container.add (sci, position);
            _cnItemsList.insertElementAt (sci, position);
        }
    }


    /**
     * Adds item to this container, and the item is inserted in right
     * place according to the order of item name.
     */
    public void addCnItemInSortedOrder (SajCmnObject obj) {
        SajCmnContainerItem sci = new SajCmnContainerItem (obj.getImage ()
                , obj);
        SajCmnItem rootItem = (SajCmnItem) (_container.getRoot ());

        if (rootItem != null) {
            if (col.equals (_noItemStr, ((SajCmnObject)(rootItem.getDescription ())).getName ())) {
                _container.setRoot (null);
                _container.refresh ();
                _cnItemsList.removeElementAt (0);
                rootItem = null;
            }
        }

        if (rootItem == null) {
            _container.setRoot (sci);
            _cnItemsList.addElement (sci);
            return;
        }

        // From here, the container has at least one item
        int len = _cnItemsList.size ();
        String objName = obj.getName ();
        int pos;
        for (pos = 0; pos < len; pos++) {
            SajCmnContainerItem ci =
                    (SajCmnContainerItem) (_cnItemsList.elementAt (pos));
            String name = ((SajCmnObject) (ci.getDescription ())).getName ();

            if (col.compare (objName, name) < 0) {
                break;
            }
        }

        _cnItemsList.insertElementAt (sci, pos);

        if (_curSortOrder == 1) {
            _container.add (sci, pos);
            if (pos == 0) {
                _container.setRoot (sci);
            }
        } else {
            _container.add (sci, len - pos);
        }
    }


    /**
     * Removes item from this container.
     *
     * @param name the name of the item to remove
     * @exception SajCmnContainerUIException if the item can not be
     *            removed
     */
    public void removeCnItem (String name) throws SajCmnContainerUIException {
        SajCmnContainerItem sci = _getContainerItemFromItemName (name);

        if (sci == null) {
            throw new SajCmnContainerUIException (
                    CN_ITEM_NOT_REMOVE [0]
                    , CN_ITEM_NOT_REMOVE[1] + name);
        }

        _removeCnItem (sci);
    }


    /**
     * Removes item from this container. If the item passed to this
     * method does not belong to the container at the top level, no
     * operation is done.
     *
     * @param obj a SajCmnObject instance
     * @exception SajCmnContainerUIException if the item can not be
     *            removed
     */
    public void removeCnItem (SajCmnObject obj) throws SajCmnContainerUIException {
        if (obj == null) {
            return;
        }

        SajCmnObject parentObj = obj.getParentObject ();
        if (parentObj != _parentObj) {
            return;
        }

        SajCmnContainerItem sci = _getContainerItemFromObject (obj);

        if (sci == null) {
            String objName = obj.getName ();

            throw new SajCmnContainerUIException (CN_ITEM_NOT_REMOVE [0]
                    , CN_ITEM_NOT_REMOVE [1] + objName);
        }

        _removeCnItem (sci);
    }


    /**
     * Removes item from this container.
     *
     * @param index the index of item in this container.
     * @exception IndexOutOfBoundsException if the number of items in
     *            this container is not as much as specified number
     */
    public void removeCnItem (int index) throws IndexOutOfBoundsException {
        if ((index >= 0) && (index < getCnItemCount ())) {
            _cnItemsList.removeElement (_container.getItem (index));
            _container.removeAtIndex (index);
        } else {
            throw new IndexOutOfBoundsException ();
        }
    }


    /**
     * Removes all items from this container.
     */
    public void removeAllCnItems () {
        _removeAllCnItems ();
    }


    /**
     * Gets the number of items this container contains.
     * @return the number of items in this container
     */
    public int getCnItemCount () {
        return _container.getItemCount ();
    }


    /**
     * Gets item with the specified name.
     *
     * @param name the name of item to retrieve
     * @return the SajCmnObject associated with the item, null if the
     *         item by that name could not be found
     */
    public SajCmnObject getCnItem (String name) {
        SajCmnItem item = _getContainerItemFromItemName (name);

        if (item != null) {
            return (SajCmnObject) (item.getDescription ());
        }

        return null;
    }


    /**
     * Gets item at the specified index.
     *
     * @param index the index of item to retrieve
     * @return the SajCmnObject associated with the item, null if the
     *         item at the specified index does not exist
     */
    public SajCmnObject getCnItem (int index) {
        SajCmnItem item = _container.getItem (index);

        if (item != null) {
            return (SajCmnObject) (item.getDescription ());
        }

        return null;
    }


    /**
     * Searches a item and if the item exists, it will be selected,
     * and highlighted.
     */
    public SajCmnObject searchCnItem (String pattern, int minVal, int maxVal) {
        SajCmnObject obj = _getCnObjectFromPattern (pattern, minVal, maxVal);

        if (obj != null) {
            setCnItemSelected (obj);
            return obj;
        }

        return null;
    }


    /**
     * Changes the icon of item associated with descriptive object.
     */
    public void changeCnItemIcon (SajCmnObject obj, Image img) {
        if (_cnItemsList.size () == 0) {
            return;
        }

        SajCmnContainerItem sci = _getContainerItemFromObject (obj);

        if (sci != null) {
            sci.setImage (img);
        }
    }


    /**
     * Gets index of an item of this container with item description
     * object.
     */
    public int getCnItemIndex (SajCmnObject obj) {
        if (_cnItemsList.size () == 0) {
            return -1;
        }

        SajCmnItem item = _getContainerItemFromObject (obj);

        if (item != null) {
            return item.getItemPosition ();
        }

        return -1;
    }


    /**
     * Sets an item specified as selected.
     */
    public void setCnItemSelected (SajCmnObject obj) {
        SajCmnContainerItem toSelect = _getContainerItemFromObject (obj);
        SajCmnContainerItem selectedItem;
        SajCmnContainerItem [] selectedItems;
        SajCmnObject omObj;

        if ((_curCnSelectionType == 1)
                || (_curCnSelectionType == 0)) {
            selectedItem = _container.getSelectedItem ();

            if (selectedItem != null) {
                selectedItem.setSelected (false);
                selectedItem.setImage (((SajCmnObject) (selectedItem.getDescription())).getImage ());
            }
        } else {
            selectedItems =
                    _container.getSelectedItems ();

            if (selectedItems != null) {
                for (int i = 0; i < selectedItems.length; i++) {
                    selectedItems[i].setSelected (false);
                    omObj = (SajCmnObject) (selectedItems[i].getDescription ());
                    selectedItems[i].setImage (omObj.getImage ());
                }
            }
        }

        if (toSelect != null) {
            toSelect.setSelected (true);
            _parent.actionForObjectSelect (obj);
            _setItemFocused (toSelect);
            toSelect.setImage (obj.getSelectedImage ());
            _container.scrollTo (toSelect);
        }
    }


    /**
     * Gets the descriptive object of container item at the top level.
     */
    public SajCmnObject getCnRootItem () {
        SajCmnItem rootItem = (SajCmnItem) (_container.getRoot ());

        if (rootItem != null) {
            return (SajCmnObject) rootItem.getDescription ();
        }

        return null;
    }


    /**
     * Gets parent object of all container items.
     */
    public SajCmnObject getCnParentObject () {
        return _parentObj;
    }


    /**
     * Gets the number of selection items in this container.
     */
    public int getSelectedCount () {
        if (_curCnSelectionType == 2) {
            int [] selectedItems;

            selectedItems = _container.getSelectedIndexes ();

            if (selectedItems != null) {
                return selectedItems.length;
            }
        } else {
            if (_container.getSelectedIndex () >= 0) {
                return 1;
            }
        }

        return 0;
    }


    /**
     * Gets index of the selected item in the container.
     */
    public int getSelectedCnItemIndex () {
        if (_curCnSelectionType == 2) {
            int selectionCount;
            int selectionIndexs [];

            selectionIndexs = _container.getSelectedIndexes ();

            if (selectionIndexs != null) {
                if ((selectionCount = selectionIndexs.length) > 0) {
                    return selectionIndexs [selectionCount - 1];
                }
            }

            return -1;
        } else {
            return _container.getSelectedIndex ();
        }
    }


    /**
     * Gets indexs of the selected item in the container.
     */
    public int [] getSelectedCnItemIndexes () throws IllegalArgumentException {
        return _container.getSelectedIndexes ();
    }


    /**
     * Gets selected container item description.
     */
    public SajCmnObject getSelectedCnItemObject () {
        SajCmnContainerItem container [];

        if (_curCnSelectionType == 2) {
            container = _container.getSelectedItems ();

            if (container == null) {
                return null;
            }

            return (SajCmnObject) (container
                    [container.length - 1].getDescription ());
        } else {
            SajCmnItem sci = (SajCmnItem) (_container.getSelectedItem ());

            if (sci == null) {
                return null;
            }

            return (SajCmnObject) (sci.getDescription ());
        }
    }


    /**
     * Gets selected container items' description objects
     */
    public SajCmnObject [] getSelectedCnItemObjects ()
    throws IllegalArgumentException {
        SajCmnContainerItem scis [] = _container.getSelectedItems ();

        if (scis == null) {
            return null;
        }

        int len = scis.length;
        SajCmnObject [] objs = new SajCmnObject [len];

        for (int i = 0; i < len; i++) {
            objs[i] = (SajCmnObject) (scis[i].getDescription ());
        }

        return objs;
    }


    /**
     * Sets selection style of container.
     */
    public void setCnSelectionType (int type) {
        if (type == 0) {
            // Default selection type
            _container.setSelectionType (0);
        } else if (type == 1) {
            // Only single item selectable
            _container.setSelectionType (1);
        } else if (type == 2) {
            // Multiple items selectable
            _container.setSelectionType (3);
        }

        _curCnSelectionType = type;
    }


    /**
     * Gets current selection style of container.
     */
    public int getCnSelectionType () {
        return _curCnSelectionType;
    }


    /**
     * Sets view type for container.
     */
    public void setCnView (int viewType) {
        // Regular view
        if (viewType == 0) {
            _container.setView (8);
        }

        // Long view
        if (viewType == 1) {
            _container.setView (10);
        }

        // Short view
        if (viewType == 2) {
            _container.setView (1);
        }

        _curCnView = viewType;
    }


    /**
     * Gets current view type of container.
     */
    public int getCnView () {
        return _curCnView;
    }


    /**
     * Specifies if to display some details about selected object
     * in container.
     */
    final public void setDisplayDetailDescription (boolean isDetail) {
        _isDetail = isDetail;
    }


    final public boolean isDisplayDetailDescription () {
        return _isDetail;
    }


    /**
     * Sets order of sort for container items.
     */
    public void setCnSortOrder (int sortOrder) {
        if (sortOrder == 0) {
            _curSortOrder = sortOrder;
            return;
        }

        if (_cnItemsList.size () == 0) {
            return;
        }

        _sortCnItems (sortOrder);
        _removeAllCnItems ();

        if (sortOrder == 1) {
            _container.setRoot ((SajCmnContainerItem)
                                (_cnItemsList.elementAt (0)));

            SajCmnItem itemRoot = (SajCmnItem) (_container.getRoot ());

            for (int i = 1; i < _cnItemsList.size (); i++) {
                SajCmnContainerItem sci = (SajCmnContainerItem)
                        (_cnItemsList.elementAt (i));

                sci.addLast (itemRoot);
            }

            _container.refresh ();
        } else if (sortOrder == 2) {
            int len = _cnItemsList.size ();

            _container.setRoot ((SajCmnContainerItem)
                                (_cnItemsList.elementAt (len - 1)));

            SajCmnItem itemRoot = (SajCmnItem) (_container.getRoot ());

            for (int i = len - 2; i >= 0; i--) {
                SajCmnContainerItem sci = (SajCmnContainerItem)
                        (_cnItemsList.elementAt (i));

                sci.addLast (itemRoot);
            }

            _container.refresh ();
        }

        _curSortOrder = sortOrder;
    }


    /**
     * Gets current order of items' sort of container.
     */
    public int getCnSortOrder () {
        return _curSortOrder;
    }


    /**
     * Sets special string expression for empty container.
     */
    public void setNoItemStr (String noItemStr) {
        _noItemStr = noItemStr;
    }


    /**
     * Gets special string expression for empty container.
     */
    public String getNoItemStr () {
        return _noItemStr;
    }


    /**
     * Refreshs the container.
     */
    public void refreshContainer () {
        _container.refresh ();
    }


    /**
     * Reloads the container contents.
     */
    public void reloadContainer () {
        if (_parentObj != null) {
            _parentObj.reloadChildren ();
            updateContents (_parentObj);
        } else {
            _container.refresh ();
        }
    }


    /**
     * Simulate's user's exploring behaviour on a item with item name.
     */
    public void exploreCnItem (String str) {
        SajCmnItem item = _getContainerItemFromItemName (str);

        if (item == null) {
            return;
        }

        _handleDoubleClickEvent (
                (SajCmnObject) (item.getDescription ()));
    }


    /**
     * Simulate's user's exploring behaviour on a item with item
     * description object.
     */
    public void exploreCnItem (SajCmnObject obj) {
        _handleDoubleClickEvent (obj);
    }


    //===============================================================
    // Access functions for the base component
    //===============================================================


    /**
     * Gets base component in this class.
     */
    public JPanel getContainerPane () {
        return _cnPane;
    }


    //===============================================================
    // Methods in SajCmnContainerUI for extendable class
    //===============================================================


    /**
     * Sets tree reference in container UI.
     */
    protected void setTreeRef (SajCmnTreeUI tree) {
        _tree = tree;
    }


    /**
     * Gets currently linked tree reference.
     */
    protected SajCmnTreeUI getTreeRef () {
        return _tree;
    }


    /**
     * Updates container contents according to the descriptive object
     * of being selected tree node by updating container's parent
     * descriptive object and refreshing its data model.
     */
    protected void updateContents (SajCmnObject obj) {
        if (obj == null) {
            return;
        }

        _parentObj = obj;
        _removeAllCnItems ();
        _cnItemsList.removeAllElements ();

        int len = obj.getChildCount ();
        Vector childObjList = obj.getChildren ();

        for (int i = 0; i < len; i++) {
            SajCmnObject descObj = (SajCmnObject) (childObjList.elementAt (i));
            addCnItem (descObj, false);
        }

        int sortOrder = _curSortOrder;
        if (_curSortOrder != 0) {
            _curSortOrder = 0;
            setCnSortOrder (sortOrder);
            _curSortOrder = sortOrder;
        }

        _container.refresh ();
    }


    //===============================================================
    // Private methods
    //===============================================================


    /**
     * Gets container item associated with item description object.
     */
    private SajCmnContainerItem _getContainerItemFromObject (SajCmnObject obj) {
        for (SajCmnContainerItem item = _container.getRoot();
                item != null;
                item = (SajCmnContainerItem) (item.getNext())) {
             SajCmnObject objTemp = (SajCmnObject) item.getDescription();

            if (objTemp == obj) {
                return item;
            }
        }

        return null;
    }


    /**
     * Gets container item with specified item name.
     */
    private SajCmnContainerItem _getContainerItemFromItemName (String itemName) {
        for (SajCmnContainerItem item = _container.getRoot();
                item != null;
                item = (SajCmnContainerItem) (item.getNext())) {
             SajCmnObject objTemp = (SajCmnObject) item.getDescription();

            if (col.equals (itemName, objTemp.getName())) {
                return item;
            }
        }

        return null;
    }


    /**
     * Gets container descriptive object with specified pattern.
     */
    private SajCmnObject _getCnObjectFromPattern (String pattern, int minVal, int maxVal) {
        int len = _cnItemsList.size ();

        if ((maxVal < 0) || (maxVal >= len)) {
            maxVal = len - 1;
        }

        for (int i = minVal; i <= maxVal; i++) {
            SajCmnItem ci = (SajCmnItem) (_container.getItem (i));
            SajCmnObject obj = (SajCmnObject) (ci.getDescription ());
            String itemName = obj.getName ();
            itemName = itemName.toLowerCase ();

            if ((itemName.indexOf (pattern, 0) > 0)
                    || (itemName.startsWith (pattern))) {
                return obj;
            }
        }

        return null;
    }


    /**
     * Adds listeners for a variety of container's events.
     */
    private void _addListener () {
        _container.addItemListener (new CnItemListener ());
        _container.addActionListener (new CnActionListener ());
    }


    /**
     * Handles when container is poped up.
     */
    private void _handleContainerPopup (ActionEvent ae) {
        SajCmnContainerItemActionEvent actEvent = (SajCmnContainerItemActionEvent) ae;
        SajCmnContainerItem item = actEvent.getContainerItem ();

        if (item == null) {
            return;
        }

        if (actEvent.getItemAction () == 3) {
            SajCmnContainerItem ci, selectedItem;
            SajCmnContainerItem [] items;
            SajCmnObject descObj = (SajCmnObject) (item.getDescription ());
            String descName = descObj.getName ();

            if (col.equals (descName, _noItemStr)) {
                return;
            }

            if (_tree != null) {
                _tree.removeAllSelection ();
            }

            if ((_curCnSelectionType == 1)
                    || (_curCnSelectionType == 0)) {
                selectedItem = _container.getSelectedItem ();

                if ((selectedItem != null) && (selectedItem != item)) {
                    selectedItem.setSelected (false);
                    selectedItem.setImage (
                            ((SajCmnObject)(selectedItem.getDescription ())).getImage ());
                }

                if (selectedItem != item) {
                    item.setSelected (true);
                    _setItemFocused (item);
                    _parent.actionForObjectSelect (descObj);
                    item.setImage (descObj.getSelectedImage ());
                    _container.refresh ();
                    return;
                }
            } else {
                items = _container.getSelectedItems ();
                boolean bFound = false;

                if (items != null) {
                    for (int i = 0; i < items.length; i++) {
                        ci = items[i];

                        if (item == ci) {
                            bFound = true;
                            break;
                        }
                    }
                }

                if (bFound == false) {
                    if (items != null) {
                        for (int i = 0; i < items.length; i++) {
                            ci = items [i];
                            SajCmnObject itemDescObj =
                                    (SajCmnObject) (ci.getDescription ());
                            ci.setImage (itemDescObj.getImage ());
                            ci.setSelected (false);
                        }
                    }

                    item.setSelected (true);
                    _parent.actionForObjectSelect (descObj);
                    _setItemFocused (item);
                    item.setImage (descObj.getSelectedImage ());
                    _container.refresh ();

                    return;
                }
            }

            _parent.actionForObjectSelect (descObj);
            descObj.handleObjectSelection (true);
            _setPopupMenu (descObj);

            Point pt = actEvent.getPopupLocation ();

            _cnPopupMenu.show ((Component)(ae.getSource ())
                               , pt.x, pt.y);
        }
    }


    /**
     * Sets popup menu for a container item.
     */
    private void _setPopupMenu (SajCmnObject descObj) {
        int len = _cnPopupMenu.getComponentCount ();

        if (len > 0) {
            int count = 0;

            for (int i = 0; i < len; i++) {
                Component comp = _cnPopupMenu.getComponentAtIndex (i);

                if (comp instanceof JMenuItem) {
                    JMenuItem mi = (JMenuItem) comp;
                    String menuText = mi.getText ();

                    if (!col.equals (menuText, "-")) {
                        mi.removeActionListener ((ActionListener)(_cnPopupMenuListeners.elementAt (count)));
                        count++;
                    }
                }
            }

            _cnPopupMenuListeners.removeAllElements ();
            _cnPopupMenu.removeAll ();
        }

        Vector selMenuList = descObj.getSelectedMenuItems ();
        Vector selMenuListenerList = descObj.getSelectedMenuItemListeners ();
        Vector selMenuEnableList = descObj.getSelectedMenuItemEnable ();

        len = selMenuList.size ();

        for (int i = 0; i < len; i++) {
            String menuItemStr = (String)(selMenuList.elementAt (i));

            if (menuItemStr != null) {
                JMenuItem mi = new JMenuItem (menuItemStr);
                int enabledValue =
                        ((Integer)(selMenuEnableList.elementAt (i))).intValue ();

                if (enabledValue == 0) {
                    mi.setEnabled (false);
                }

                _cnPopupMenu.add (mi);
                ActionListener al = (ActionListener)(selMenuListenerList.elementAt (i));
                mi.addActionListener (al);
                _cnPopupMenuListeners.addElement (al);
            } else {
                _cnPopupMenu.addSeparator ();
            }
        }
    }


    /**
     * Handles when user is double clicking a item.
     */
    private void _handleDoubleClickEvent (SajCmnObject descObj) {
        if (descObj == null) {
            return;
        }

        _parent.actionForObjectSelect (descObj);

        if (descObj.isLeaf () == false) {
            descObj.handleObjectSelection (false);

            if (_tree != null) {
                _tree.updateTree (descObj);
            }
            updateContents (descObj);
        } else {
            descObj.handleDoubleClick ();
        }
    }


    /**
     * Sorts container items by algorithm of "quick_sort" in order of
     * container items' name.
     */
    private void _sortCnItems (int order) {
        if ((order != 1) && (order != 2)) {
            return;
        }

        int itemCount = _container.getItemCount ();

        if (itemCount == 0) {
            return;
        }

        int maxIndex = itemCount - 1;
        int minIndex = 0;

        SajCmnContainerItem itemList [] =
                new SajCmnContainerItem [itemCount];
        _curSortOrder = order;

        _cnItemsList.copyInto (itemList);
        _sortAZ (itemList, minIndex, maxIndex);

        _cnItemsList.removeAllElements ();

        _cnItemsList.addElement (itemList[0]);

        for (int i = 1; i < itemCount; i++) {
            SajCmnContainerItem item = itemList[i];
            _cnItemsList.addElement (item);
        }
    }


    /**
     * Implementation algorithm on QuickSort.
     */
    private void _sortAZ (SajCmnContainerItem [] list, int left, int right) {
        int oldLeft = left;
        int oldRight = right;

        try {
            if (right > left) {
                SajCmnObject midObj = (SajCmnObject)(list [(right + left) / 2].getDescription ());
                String midName = midObj.getName ();

                while (left <= right) {
                    SajCmnObject leftObj = (SajCmnObject)(list[left].getDescription ());
                    SajCmnObject rightObj = (SajCmnObject)(list[right].getDescription ());
                    String leftName = leftObj.getName ();
                    String rightName = rightObj.getName ();

                    while ((left < oldRight) && (col.compare (leftName, midName) < 0)) {
                        left++;
                        leftObj = (SajCmnObject)(list[left].getDescription ());
                        leftName = leftObj.getName ();
                    }

                    while ((right > oldLeft) && (col.compare (rightName, midName) > 0)) {
                        right--;
                        rightObj = (SajCmnObject)(list[right].getDescription ());
                        rightName = rightObj.getName ();
                    }

                    if (left <= right) {
                        _swapItems (list, left, right);
                        left++;
                        right--;
                    }
                }

                if (oldLeft < right) {
                    _sortAZ (list, oldLeft, right);
                }

                if (left < oldRight) {
                    _sortAZ (list, left, oldRight);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace ();
        } catch (Exception e) {
            e.printStackTrace ();
        }
    }


    /**
     * Swaps two items' position in an array of SajCmnContainerItem
     * instance.
     */
    private void _swapItems (SajCmnContainerItem [] list, int first, int second)
    throws ArrayIndexOutOfBoundsException {
        SajCmnContainerItem tempItem = list [first];
        list [first] = list [second];
        list [second] = tempItem;
    }


    /**
     * Removes item from container.
     */
    private void _removeCnItem (SajCmnContainerItem item) {
        SajCmnItem rootItem = (SajCmnItem) (_container.getRoot ());
        SajCmnContainerItem nextItem = (SajCmnContainerItem)(rootItem.getNext ());
        SajCmnObject objDesc = (SajCmnObject) item.getDescription ();

        item.remove ();
        _cnItemsList.removeElement (item);

        if (item == rootItem) {
            if (nextItem != null) {
                _container.setRoot (nextItem);
            } else {
                _container.setRoot (null);
            }
        }

        if (objDesc == null) {
            return;
        }

        SajCmnObject parentDescObj =
                objDesc.getParentObject ();

        if (parentDescObj != null) {
            parentDescObj.removeChildObject (objDesc);
        }
    }


    /**
     * Removes all items from the container.
     */
    private void _removeAllCnItems () {
        for (int i = _container.getItemCount () - 1; i >= 0; i--) {
            SajCmnItem item = _container.getItem (i);
            item.remove ();
        }

        _container.setRoot (null);
    }


    /**
     * Sets focus to specified container item.
     */
    private void _setItemFocused (SajCmnContainerItem item) {
        if (_container.hasFocus ()) {
            item.setCursored (true);

            if (_container.getFocusItem () != item) {
                _container.setFocusItem (item);
            }
        }
    }


    /**
     * Removes selected item menus from frame menu bar.
     */
    private void _removeSelMenuFromFrame (SajCmnObject descObj) {
        SajCmnMenuBarUI hmb = _parent.getCurrentMenuBar ();

        if (hmb != null) {
            JMenu itemMenu = hmb.getSelectedMenu ();

            if (itemMenu == null) {
                return;
            }

            int len = itemMenu.getItemCount ();
            Vector listenerList = descObj.getSelectedMenuItemListeners ();

            for (int i = 0; i < len; i++) {
                JMenuItem mi = itemMenu.getItem (i);
                mi.removeActionListener (
                        (ActionListener)(listenerList.elementAt (i)));
            }

            itemMenu.removeAll ();
        }
    }


    //===============================================================
    // Container item selection listener
    //===============================================================
    class CnItemListener implements ItemListener {
        /**
         * Invoked when item's selection changes.
         */
        public void itemStateChanged (ItemEvent ie) {
            int changeType = ie.getStateChange ();
            SajCmnObject descObj = null;
            SajCmnContainerItem newItem = (SajCmnContainerItem)(ie.getItem ());

            if (newItem != null) {
                descObj = (SajCmnObject) (newItem.getDescription ());
            }

            if (descObj == null) {
                return;
            }

            if (changeType == ItemEvent.SELECTED) {
                _parent.actionForObjectSelect (descObj);
                newItem.setImage (descObj.getSelectedImage ());
                descObj.handleObjectSelection (true);

                if (_tree != null) {
                    _tree.removeAllSelection ();
                }
            } else if (changeType == ItemEvent.DESELECTED) {
                newItem.setImage (descObj.getImage ());
                _removeSelMenuFromFrame (descObj);
            }
        }
    }


    //===============================================================
    // Container action event listener
    //===============================================================
    class CnActionListener implements ActionListener {
        public void actionPerformed (ActionEvent ae) {
            SajCmnContainerItemActionEvent containerAction = (SajCmnContainerItemActionEvent) ae;

            if (containerAction.getItemAction () == 3) {
                _handleContainerPopup (ae);
                return;
            }

            SajCmnItem item = containerAction.getContainerItem ();

            if (item != null) {
                _handleDoubleClickEvent ((SajCmnObject)(item.getDescription ()));
            }
        }
    }


    //===============================================================
    // Container PopupMenu listener
    //===============================================================
    class CnPopupMenuListener implements PopupMenuListener {
        public void popupMenuWillBecomeVisible (PopupMenuEvent pme) {
            pme.getSource ();
        }


        public void popupMenuWillBecomeInvisible (PopupMenuEvent pme) {
        }


        public void popupMenuCanceled (PopupMenuEvent pme) { }
    }


    //===============================================================
    // Private variables
    //===============================================================

    private JPopupMenu _cnPopupMenu;

    private int _defaultView = 0;
    private int _curCnView = 0;
    private int _curCnSelectionType = 0;

    private Vector _cnPopupMenuListeners = new Vector (10, 10);
    private Vector _cnItemsList = new Vector (10, 10);
    private SajCmnObject _parentObj;
    private int _curSortOrder = 1;
    private String _noItemStr = (String)SajCmnUIUtilities.getUIString("NO_ITEM");
    private SajCmnTreeUI _tree;
    private boolean _isDetail = false;

    private static JFrame _parentFrame = null;
    private static Collator col = Collator.getInstance();

}
