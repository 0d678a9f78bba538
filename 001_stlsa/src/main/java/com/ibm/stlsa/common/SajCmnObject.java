package com.ibm.stlsa.common;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.text.Collator;
import java.util.Vector;

import javax.swing.ImageIcon;

//***************************************************************
// Class for objects to be displayed on screen
//***************************************************************
public class SajCmnObject
{
static final private String copyright =
"IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
"(c ) Copyright IBM Corp. 1998, 1999.\n" +
"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
"(c ) Copyright IBM Corp. 1994, 1999.\n" +
"\n" +
"Licensed Materials - Property of IBM\n" +
"All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with IBM Corporation";

static final public String IBM_Copyright =
"IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
"(c ) Copyright IBM Corp. 1998, 1999.\n" +
"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
"(c ) Copyright IBM Corp. 1994, 1999.\n" +
"\n" +
"Licensed Materials - Property of IBM\n" +
"All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with IBM Corporation";

// Data
private String _name = "";
/**
 * Text that toString and string() return; setName overwrites it together with _name, while
 * setString changes only this field.
 */
private String _string = "";
private Image _image;
private Image _selectedImage;
private Image _openImage;
/**
 * The icons exist from construction, so the icon getters never hand back null for the normal or
 * selected image; _initData loads an image into them only when that image is non-null.
 */
private ImageIcon _imageIcon = new ImageIcon();
private ImageIcon _selImageIcon = new ImageIcon();
private ImageIcon _openImageIcon = new ImageIcon();
private SajCmnContainerItem c_item;

private SajCmnObject _parentObj;
private Font _objFont = new Font("SansSerif", Font.PLAIN, 12);
private Color _textColor = Color.black;

// Selected menu items
private Vector _selMenuList = new Vector(10, 5);
/**
 * Parallel to _selMenuList: index i in each of the five menu Vectors describes the same menu item.
 * The single-list setters replace one list only, so the caller must keep all five the same length.
 */
private Vector _selListenerList = new Vector(10, 5);
private Vector _selShortcutKey = new Vector(10, 5);
private Vector _selEnableList = new Vector(10, 5);
private Vector _selMILevel = new Vector(10, 5);
/**
 * -1 means no default menu item; clearObjectSelectedMenu restores it.
 */
private int _selDefaultIndx = -1;

/**
 * Initial capacity 20; each time it fills, it grows by 100 slots.
 */
private Vector _childList = new Vector(20, 100);

/**
 * Reassigned from Collator.getInstance() on every name lookup, so child names are matched by the
 * default locale's collation rules rather than by String.equals.
 */
private Collator coll;

private String _description = "";

// Detail view row and its column headings, filled by the owner of the object
private Vector _detailData = new Vector();
private Vector _detailColumns = new Vector();

// Leaf indicator
private boolean _isLeaf = false;

// Last tree node indicator
private boolean _isLastTreeNode = false;

//***************************************************************
// Constructors and initializers
//***************************************************************
public SajCmnObject()
{
  // _initData sets _name and _string to null here, replacing their "" initialisers, so toString
  // returns null for a node built this way until setName or setString is called.
  _initData(null, null, null, null);
}//~CONSTRUCT

public SajCmnObject(String name)
{
  _name = name;
  _initData(name, null, null, null);
}//~CONSTRUCT

public SajCmnObject(String name, Image image, SajCmnObject prnt)
{
  // The same image serves as both the normal and the selected image.
  _initData(name, image, image, prnt);
}//~CONSTRUCT

public SajCmnObject(String name, Image image, Image selImage, SajCmnObject prnt)
{
  _initData(name, image, selImage, prnt);
}//~CONSTRUCT

// Also takes the image shown when the node is open
public SajCmnObject(String name, Image image, Image selImage, Image openImage, SajCmnObject prnt)
{
  // _initData runs first; the open icon is loaded only for a non-null image, so getOpenImageIcon
  // returns null when openImage is null.
  _initData(name, image, selImage, prnt);
  _openImage = openImage;
  if ( _openImage != null )
    _openImageIcon.setImage( _openImage );
}//~CONSTRUCT


public SajCmnObject(String name, Image image)
{
  _initData(name, image, image, null);
}//~CONSTRUCT

public SajCmnObject(String name, Image image, Image selImage)
{
  _initData(name, image, selImage, null);
}//~CONSTRUCT

public SajCmnObject(String name, Image image, Image selImage, String description)
{
  // No parent is passed, so this node is not attached to any tree until addChildObject or
  // setParentObject is used.
  _initData(name, image, selImage, null);
  _description = description;
}//~CONSTRUCT

public SajCmnObject(String name, Image image, Image selImage, Color txtClr)
{
  _initData(name, image, selImage, null);
  _textColor = txtClr;
}//~CONSTRUCT

public final void init(String name, Image image, Image selImage, SajCmnObject prnt, Color txtClr)
{
  // Running this again on an existing node appends it to prnt's child list a second time if it is
  // already there. It also does not remove the node from any earlier parent.
  _initData(name, image, selImage, prnt);
  _textColor = txtClr;
}//~init

//***************************************************************
// Public methods
//***************************************************************
public final SajCmnObject getParentObject()
{
  return _parentObj;
}//~getParentObject

public final void setParentObject(SajCmnObject prnt)
{
  // Only the back link changes; neither parent's child list is updated.
  _parentObj = prnt;
}//~setParentObject

public final String getName()
{
  return _name;
}//~getName

public final void setName(String name )
{
  // Resets the display string too, discarding any text set earlier through setString.
  _name = name;
  _string = name;
}//~setName

public final Image getImage()
{
  return _image;
}//~getImage

public final void setImage( Image image )
{
  _image = image;
  _imageIcon.setImage( _image );
}//~setImage

public final Image getSelectedImage()
{
  return _selectedImage;
}//~getSelectedImage

public final void setSelectedImage(Image selImage)
{
  _selectedImage = selImage;
  _selImageIcon.setImage( _selectedImage );
}//~setSelectedImage

public final Image getOpenImage()
{
  return _openImage;
}//~getOpenImage

public final void setOpenImage(Image openImage)
{
  _openImage = openImage;
  _openImageIcon.setImage( _openImage );
}//~setOpenImage

public final Font getFont()
{
  return _objFont;
}//~getFont

public final void setFont(Font fnt)
{
  _objFont = fnt;
}//~setFont

public final Color getObjectTextColor()
{
  return _textColor;
}//~getObjectTextColor

public final void setObjectTextColor(Color txtClr)
{
  _textColor = txtClr;
}//~setObjectTextColor

public final Vector getDetailData()
{
  // The live Vector is returned, so the owner fills the row in place.
  return _detailData;
}

public final Vector getDetailColumns()
{
  return _detailColumns;
}

public final String getDescription()
{
  return _description;
}//~getDescription


public final void setDescription(String description )
{
  _description = description;
}//~setDescription

public final void setObjectSelectedMenu(String[] miList, int[] scList, Object[] listeners)
{
  int i;
  // miList decides the count. If another array is shorter, the caught exception leaves the lists
  // ragged. For example, with 3 items but 2 listeners, rounds 0 and 1 complete, round 2 adds
  // miList[2] and then fails, leaving 3 menu names against 2 of everything else. A null miList
  // throws here, outside the try.
  int cnt = miList.length;

  try
  {
    // Clearing first makes each call replace the menu rather than append to it.
    _removeAllSelMenuItems();

    for ( i = 0; i < cnt; i++ )
    {
      _selMenuList.addElement(miList[i]);
      _selListenerList.addElement(listeners[i]);
      _selShortcutKey.addElement(new Integer(scList[i]));
      // Every item starts enabled (1) at level 0.
      _selEnableList.addElement(new Integer(1));
      _selMILevel.addElement(new Integer(0));
    }//~FOR
  }//~TRY
  catch(ArrayIndexOutOfBoundsException aioobEx)
  {
    aioobEx.printStackTrace();
  }//~CATCH
}//~setObjectSelectedMenu


public final void setObjectSelectedMenu(String[] miList, int[] scList, Object[] listeners,
                                  int defItem )
{
  int i;
  int cnt = miList.length;

  try
  {
    _removeAllSelMenuItems();

    for ( i = 0; i < cnt; i++ )
    {
      _selMenuList.addElement(miList[i]);
      _selListenerList.addElement(listeners[i]);
      _selShortcutKey.addElement(new Integer(scList[i]));
      _selEnableList.addElement(new Integer(1));
      _selMILevel.addElement(new Integer(0));
    }//~FOR
  }//~TRY
  catch(ArrayIndexOutOfBoundsException aioobEx)
  {
    aioobEx.printStackTrace();
  }//~CATCH

  // Stored even when the loop failed part way, and it is not range-checked against the item count.
  _selDefaultIndx = defItem;
}//~setObjectSelectedMenu


public final void setObjectSelectedMenu(String[] miList, int[] scList, Object[] listeners,
                                  int[] eList, int defItem )
{
  int i;
  int cnt = miList.length;

  try
  {
    _removeAllSelMenuItems();

    for ( i = 0; i < cnt; i++ )
    {
      _selMenuList.addElement(miList[i]);
      _selListenerList.addElement(listeners[i]);
      _selShortcutKey.addElement(new Integer(scList[i]));
      // Enable values are stored exactly as given, one per item.
      _selEnableList.addElement(new Integer(eList[i]));
      _selMILevel.addElement(new Integer(0));
    }//~FOR
  }//~TRY
  catch(ArrayIndexOutOfBoundsException aioobEx)
  {
    aioobEx.printStackTrace();
  }//~CATCH

  _selDefaultIndx = defItem;
}//~setObjectSelectedMenu

// Also takes the level of each menu item
public final void setObjectSelectedMenu(String[] miList, int[] scList, Object[] listeners,
                                  int[] eList, int[] mliList, int defItem )
{
  int i;
  int cnt = miList.length;

  try
  {
    _removeAllSelMenuItems();

    for ( i = 0; i < cnt; i++ )
    {
      _selMenuList.addElement(miList[i]);
      _selListenerList.addElement(listeners[i]);
      _selShortcutKey.addElement(new Integer(scList[i]));
      _selEnableList.addElement(new Integer(eList[i]));
      // Each item's level comes from mliList at the same index.
      _selMILevel.addElement(new Integer(mliList[i]));
    }//~FOR
  }//~TRY
  catch(ArrayIndexOutOfBoundsException aioobEx)
  {
    aioobEx.printStackTrace();
  }//~CATCH

  _selDefaultIndx = defItem;
}//~setObjectSelectedMenu


public final void clearObjectSelectedMenu()
{
  // The size checks only skip work on empty lists; the net effect equals _removeAllSelMenuItems
  // plus resetting the default index.
  if ( _selMenuList.size() != 0 )
    _selMenuList.removeAllElements();

  if ( _selListenerList.size() != 0 )
    _selListenerList.removeAllElements();

  if ( _selShortcutKey.size() != 0 )
    _selShortcutKey.removeAllElements();

  if ( _selEnableList.size() != 0 )
    _selEnableList.removeAllElements();

  if ( _selMILevel.size() != 0 )
    _selMILevel.removeAllElements();

  _selDefaultIndx = -1;
}//~clearObjectSelectedMenu


public final Vector getSelectedMenuItems()
{
  return _selMenuList;
}//~getSelectedMenuItems


public final Vector getSelectedMenuItemListeners()
{
  return _selListenerList;
}//~getSelectedMenuItemListeners


public final void setSelectedMenuItemListeners(Object[] listeners)
{
  int i;
  int cnt = listeners.length;

  // Only the listener list is replaced; names, keys, enable flags and levels keep their old
  // contents and lengths.
  if ( _selListenerList.size() != 0 )
    _selListenerList.removeAllElements();

  for ( i = 0; i < cnt; i++ )
    _selListenerList.addElement(listeners[i]);
}//~setSelectedMenuItemListeners


public final Vector getSelectedMenuItemShortcutKeys()
{
  return _selShortcutKey;
}//~getSelectedMenuItemShortcutKeys


/**
 * Replaces only the shortcut keys; each int is boxed as an Integer.
 */
public final void setSelectedMenuItemShortcutKeys(int[] scList)
{
  int i;
  int cnt = scList.length;

  if ( _selShortcutKey.size() != 0 )
    _selShortcutKey.removeAllElements();

  for ( i = 0; i < cnt; i++ )
    _selShortcutKey.addElement(new Integer(scList[i]));
}//~setSelectedMenuItemShortcutKeys


public final Vector getSelectedMenuItemEnable()
{
  return(_selEnableList);
}//~getSelectedMenuItemEnable


/**
 * Replaces only the enable list.
 */
public final void setSelectedMenuItemEnable(int[] eList)
{
  int i;
  int cnt = eList.length;

  if ( _selEnableList.size() != 0 )
    _selEnableList.removeAllElements();

  for ( i = 0; i < cnt; i++ )
    _selEnableList.addElement(new Integer(eList[i]));
}//~setSelectedMenuItemEnable


// Returns the level of each selected menu item.
public final Vector getSelectedMenuItemLevels()
{
  return _selMILevel;
}//~getSelectedMenuItemLevels


/**
 * Replaces only the level list.
 */
public final void setSelectedMenuItemLevels(int[] lList)
{
  int i;
  int cnt = lList.length;

  if ( _selMILevel.size() != 0 )
    _selMILevel.removeAllElements();

  for ( i = 0; i < cnt; i++ )
    _selMILevel.addElement(new Integer(lList[i]));
}//~setSelectedMenuItemLevels


public final int getDefaultMenuItemIndex()
{
  return _selDefaultIndx;
}//~getDefaultMenuItemIndex

// Set/Reset indicator when this object is the last
// tree node visible.
public final void setLastTreeNode(boolean indicator)
{
  _isLastTreeNode = indicator;
}//~setLastTreeNode

// Return indicator determining if this object is the last
// tree node visible.
public final boolean isLastTreeNode()
{
  return _isLastTreeNode;
}//~isLastTreeNode


// Return indicator determining if this object is a leaf node.
public boolean isLeaf()
{
  return _isLeaf;
}//~isLeaf


// Set this object to be a leaf node.
public void setObjectAsLeaf(boolean indicator)
{
  _isLeaf = indicator;
}//~setObjectAsLeaf


public final void addChildObject(SajCmnObject co)
{
  _childList.addElement(co);
}//~addChildObject


public final void addChildObjectAt(SajCmnObject co, int index)
{
  try
  {
    // Valid indexes run from 0 to the current size inclusive; outside that range the exception is
    // printed and the child is not added.
    _childList.insertElementAt(co, index);
  }//~TRY
  catch(ArrayIndexOutOfBoundsException aioobEx)
  {
    aioobEx.printStackTrace();
  }//~CATCH
}//~addChildObjectAt


public final void removeChildObject(SajCmnObject co)
{
  int i;
  int cnt = _childList.size();

  for ( i = 0; i < cnt; i++ )
  {
    // The match is by reference identity, not equals. Only the first occurrence is removed,
    // nothing happens when co is absent, and co's parent link is left unchanged.
    if ( (SajCmnObject)_childList.elementAt(i) == co )
    {
      _childList.removeElementAt(i);
      break;
    }//~IF
  }//~FOR
}//~removeChildObject


public final void removeChildObjectAt(int index)
{
  try
  {
    // A bad index is printed and ignored, leaving the list unchanged.
    _childList.removeElementAt(index);
  }//~TRY
  catch(ArrayIndexOutOfBoundsException aioobEx)
  {
    aioobEx.printStackTrace();
  }//~CATCH
}//~removeChildObjectAt


public final int getChildCount()
{
  return _childList.size();
}//~getChildCount


public final SajCmnObject getChildObject(String name)
{
  int i;
  int cnt = _childList.size();
  SajCmnObject co;

  coll = Collator.getInstance();

  for ( i = 0; i < cnt; i++ )
  {
    co = (SajCmnObject)_childList.elementAt(i);

    // Returns the first child whose name collates equal; the method returns null when no child
    // matches or the list is empty.
    if ( coll.equals(name, co.getName()) )
      return co;
  }//~FOR
  return null;
}//~getChildObject


public final boolean isChildExist(String name)
{
  boolean found = false;
  int i;
  SajCmnObject childObj;
  int cnt = _childList.size();

  coll = Collator.getInstance();

  // For an empty node, handleObjectSelection(false) gives a subclass the chance to load children.
  // It does nothing in this class. The count is then read again so that any newly added children
  // are searched.
  if ( cnt == 0 )
  {
    handleObjectSelection(false);
    cnt = _childList.size();
  }//~IF

  for ( i = 0; i < cnt; i++ )
  {
    childObj = (SajCmnObject)_childList.elementAt(i);

    if ( coll.equals(name, childObj.getName()) )
    {
      found = true;
      break;
    }//~IF
  }//~FOR
  return found;
}//~isChildExist


public final Vector getChildren()
{
  // The live Vector is returned; changes made through it bypass addChildObject and
  // removeChildObject.
  return _childList;
}//~getChildren


public final void removeAllChildren()
{
  _childList.removeAllElements();
}//~removeAllChildren


public final String toString()
{
  return _string;
}//~toString


public final void setString(String str )
{
  _string = str;
}//~setString


public final String string()
{
  return _string;
}//~string


/**
 * Empty here; isChildExist also calls it with false to fill an empty node before searching.
 */
public void handleObjectSelection(boolean state )
{
}//~handleObjectSelection


public void handleTreeCollapsedAction()
{
}//~handleTreeCollapsedAction


public void handleTreeExpansionAction()
{
}//~handleTreeExpansionAction


public void reloadChildren()
{
}//~reloadChildren


public void handleDoubleClick()
{
}//~handleDoubleClick


protected ImageIcon getImageIcon()
{
  return _imageIcon;
}//~getImageIcon


protected ImageIcon getSelectedImageIcon()
{
  return _selImageIcon;
}//~getSelectedImageIcon


// Returns null when no open image was set
protected ImageIcon getOpenImageIcon()
{
  // Checks the image rather than the icon, because the icon object always exists; after
  // setOpenImage(null) this returns null again.
  if ( _openImage != null )
    return _openImageIcon;
  else
    return null;
}//~getOpenImageIcon


//***************************************************************
// Private methods
//***************************************************************
private void _initData( String name, Image image, Image selImage, SajCmnObject prnt)
{
  _name = name;
  _string = name;
  _image = image;
  _selectedImage = selImage;

  _parentObj = prnt;

  // The parent receives this node before its icons are loaded, so at that moment the partly
  // initialised object is already reachable from the parent's child list.
  if ( prnt != null )
    prnt.addChildObject(this);

  if ( _image != null )
    _imageIcon.setImage( _image );

  if ( _selectedImage != null )
    _selImageIcon.setImage( _selectedImage );

}//~_initData

private void _removeAllSelMenuItems()
{
  // Unlike clearObjectSelectedMenu, this leaves _selDefaultIndx unchanged; callers set it
  // afterwards.
  _selMenuList.removeAllElements();
  _selListenerList.removeAllElements();
  _selShortcutKey.removeAllElements();
  _selEnableList.removeAllElements();
  _selMILevel.removeAllElements();
}//~_removeAllSelMenuItems

}//~Class SajCmnObject
