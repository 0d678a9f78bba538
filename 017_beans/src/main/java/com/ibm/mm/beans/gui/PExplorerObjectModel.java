package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBSearchTemplate;

import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * Represents the object model of an explorer.
 */
interface PExplorerObjectModel
{
    /**
     * Test if the specified object is a member of this model.
     * 
     * @param object Object to be tested
     */
    public boolean isInClass(Object object);

    /**
     * Get the display name of this object.
     * 
     * @param object Object to be tested
     */
    public String getName(Object object);

    /**
     * Get the display icon of this object.
     * 
     * @param object Object to be tested
     */
    public Icon getIcon(Object object);

    /**
     * Get the entity name of this object.
     * 
     * @param object Object to be tested
     */
    public String getEntityName(Object object);

    /**
     * Get the number of attributes of this object.
     * 
     * @param object Object to be tested
     */
    public int getAttributeCount(Object object);

    /**
     * Get the name of the specified attribute.
     * 
     * @param object Object
     * @param n The attribute number
     */
    public String getAttributeName(Object object, int n);

    /**
     * Get the attribute names of this object.
     * 
     * @param object Object to be tested
     */
    public String[] getAttributeNames(Object object);

    /**
     * Get the preferred display column width of the specified
     * attribute.
     * 
     * @param object Object
     * @param n The attribute number
     */
    public int getAttributeWidth(Object object, int n);

    /**
     * Get the value of the specified attribute.
     * 
     * @param object Object
     * @param n The attribute number
     */
    public Object getAttributeValue(Object object, int n);

    /**
     * Get all attribute name/value pairs.
     * 
     * @param object Object
     */
    public Hashtable getAttributeValues(Object object);

    /**
     * Get the popup menu items for a single selected object. This method is 
     * only called when a single item is selected and the menu is requested.
     * 
     * @param object Object
     */
    public JMenuItem[] getMenuItems(Object object);

    /**
     * Get the popup menu items for a multiple selected objects. This method is 
     * only called when more then one item is selected and the menu is requested.
     * It is called ONLY with an array containing the entire array of selected 
     * objects. All objects have been tested for 'isInClass' and were true.
     * 
     * @param object Object
     */
    public JMenuItem[] getMultiMenuItems(Object object);

    /**
     * Fire a selection event.<br>
     * This method may be called to force an explorer
     * selected event to fire.
     * 
     * @param object Object
     */
    public void objectSelected(Object object);

    /**
     * Fire an action event.
     * This method is called when the default menu item is selected.
     * 
     * @param object Object
     */
    public void objectAction(Object object);

    /**
     * Fire a popup event.
     * 
     * @param object Object
     * @param x x coordinate for popup menu
     * @param y y coordinate for popup menu
     */
    public void objectPopup(Object object, int x, int y);

    /**
     * Test if this object is a folder.
     * 
     * @param object Object to be tested
     */
    public boolean isContainer(Object object);

    /**
     * Test if this object is a folder and the folder contains other folders.
     * 
     * @param object Object to be tested
     */
    public boolean isContainerContainer(Object object);

    /**
     * Get the icon to display when this folder is closed.
     * 
     * @param object Object to be tested
     */
    public Icon getClosedIcon(Object object);

    /**
     * Get the icon to display when this folder is open.
     * 
     * @param object Object to be tested
     */
    public Icon getOpenIcon(Object object);

    /**
     * Get all the direct subfolder objects of this folder.
     * When this object is not a folder null is returned.
     * 
     * @param folder Object to be tested
     */
    public Object[] getChildren(Object folder);

    /**
     * Fire a selection event.
     * This method may be called to force an explorer
     * selected event to fire.
     * 
     * @param folder Object to be tested
     */
    public void containerSelected(Object folder);

    /**
     * Fire an action event.
     * This method is called when the default menu item is selected.
     * 
     * @param folder Object to be tested
     */
    public void containerAction(Object folder);

    /**
     * Fire a popup event.
     * 
     * @param folder Object to be tested
     * @param x x coordinate for popup menu
     * @param y y coordinate for popup menu
     */
    public void containerPopup(Object folder, int x, int y);

    /**
     * Get the search template that describes the attributes shown.
     */
    public CMBSearchTemplate getTemplate();

    /**
     * Set the search template that describes the attributes shown.
     * 
     * @param template the search template
     */
    public void setTemplate(CMBSearchTemplate template);

}
