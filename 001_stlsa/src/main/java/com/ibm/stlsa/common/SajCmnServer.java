package com.ibm.stlsa.common;

import javax.swing.SwingUtilities;

/**
* This class represents a Server with the SAJ Components associated with it.
* <p>
*/
public abstract class SajCmnServer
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

public static String IBM_Copyright()
{
  return (
"IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
"(c ) Copyright IBM Corp. 1998, 1999.\n" +
"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
"(c ) Copyright IBM Corp. 1994, 1999.\n" +
"\n" +
"Licensed Materials - Property of IBM\n" +
"All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with IBM Corporation");
} // IBM_Copyright

  protected String _serverName;
  protected SajCmnProduct _product;

  protected SajCmnFrameUI frame;
  private static SajCmnFrameUI statusFrame;

  /** Shows the message in the status bar of the frame that holds the latest server. */
  public static void setStatusbarMessage(String message)
  {
    if (statusFrame != null)
      statusFrame.setStatusBarText(message);
  }

  /**
   * Sort order defaults to 1 and view to 0. Both are stored as plain ints with no range check
   * here.
   */
  protected int _sortOrder = 1;
  protected int _view;

  /**
  * Create a Server with the frame, name and product information given.
  * @param frame Frame that will contain the SAJ Components associated with
  * the Server.
  * @param serverName Name of the Server.
  * @param product Product and Version information of the Server.
   */
  public SajCmnServer( SajCmnFrameUI frame, String serverName, SajCmnProduct product )
  {
    // The references are stored as given, with no null checks. The frame is shared with subclasses
    // through the protected field.
    this.frame = frame;
    statusFrame = frame;
    _serverName = serverName;
    _product = product;
  } // SajCmnServer

  /**
  * Get the Server name.
  * @return Name of the Server.
   */
  public String getServerName()
  {
    return _serverName;
  } // getServerName

  /**
  * Get the Product name, Version, and Copyright of the Server.
  * @return Name, Version and Copyright info.
   */
  public SajCmnProduct getProductInfo()
  {
    return _product;
  } // getProductInfo

  /**
  * Get the Server sort order to use by default when displaying any folder
  * within the Server.
  * @return int Sort criteria to use when displaying any folder.
   */
  public int getContainerSortOrder()
  {
    return _sortOrder;
  } // getContainerSortOrder

  /**
  * Set the Sort criteria to use when displaying folders for the Server.
  * @param sortOrder Sort criteria to use.
   */
  public void setContainerSortOrder( int sortOrder)
  {
    _sortOrder = sortOrder;
  } // setContainerSortOrder

  /**
  * Get the Server view to use by default when displaying any folder
  * within the Server.
  * @return int View to use when displaying any folder.
   */
  public int getContainerView()
  {
    return _view;
  } // getContainerView

  /**
  * Set the View to use when displaying folders for the Server.
  * @param view View to use when displaying folders.
   */
  public void setContainerView( int view )
  {
    _view = view;
  } // setContainerView

  /**
  * Initialize the Server and perform any Server dependent initialization code.
   */
  public abstract void initServer();

  /**
  * Exit the Server and the SAJ Components associated with it.
  * @return boolean True to close the client application.
   */
  public abstract boolean exitServer();

  /**
  * Switches control to a different Server.
   */
  public abstract void switchServer();

  /**
  * Refreshes the Server and its SAJ Components to their current state.
   */
  public abstract void refreshServer();

  /**
  * Creates the Server Menubar.
   */
  public abstract void createMenubar();

  /**
  * Server should return the Server Menubar object.
  * @return SajCmnMenuBarUI The Server Menubar object.
   */
  public abstract SajCmnMenuBarUI getMenubar();

  /**
  * Sets the Server Menubar.
  * @param menubar The menubar to set for the Server.
   */
  public abstract void setMenubar( SajCmnMenuBarUI menubar );

  /**
  * Creates the Server Toolbar.
   */
  public abstract void createToolbar();

  /**
  * Sets the Server Toolbar.
  * @param toolbar The toolbar to set for the Server.
   */
  public abstract void setToolbar( SajCmnToolbarUI toolbar );

  /**
  * Server should return the Server Toolbar object.
  * @return SajCmnToolbarUI The Server Toolbar object.
   */
  public abstract SajCmnToolbarUI getToolbar();

  /**
  * Creates the Server Tree.
   */
  public abstract void createTree();

  /**
  * Sets the Server Tree.
  * @param tree The tree to set for the Server.
   */
  public abstract void setTree( SajCmnTreeUI tree );

  /**
  * Server should return the Server Tree object.
  * @return SajCmnTreeUI The Server Tree object.
   */
  public abstract SajCmnTreeUI getTree();

  /**
  * Updates the look and feel of the Server SAJ Components.
   */
  void updateComponentTreeUI()
  {
    // Update toolbar, treeview, and menubar.
    SwingUtilities.updateComponentTreeUI( getToolbar() );
    // getTree() must not return null, because getTreeRef is called on it. All three getters should
    // return components already created, so call this only after the create or set methods. As
    // with any Swing component update, this belongs on the event dispatch thread.
    SwingUtilities.updateComponentTreeUI( getTree().getTreeRef() );
    SwingUtilities.updateComponentTreeUI( getMenubar() );
  } // updateComponentTreeUI

}  // SajCmnServer
