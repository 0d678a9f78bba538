package com.ibm.stlsa.common;

import com.ibm.stlsa.messagebox.SajCmnMessageDialog;

/**
 * Menu bar laid out as File, optional Edit, View, Selected and Help. Menus and items are matched
 * through a default-locale Collator rather than String.equals, so equality follows its strength
 * rules.
 */
public class SajCmnMenuBarUI
extends SajCmnBannerMenuBar
implements SajCmnErrorConstants, SajCmnFrameConstants 
{
	private static final String copyright =
			"IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
			"(c ) Copyright IBM Corp. 1998, 1999.\n" +
			"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
			"(c ) Copyright IBM Corp. 1994, 1999.\n\n" +
			"Licensed Materials - Property of IBM\n" +
			"All Rights Reserved.\n" +
			"US Government Users Restricted Rights -\n" + 
			"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
			"Contract with IBM Corporation";

public static String IBM_Copyright() {
				return copyright;
} // end method

	SajCmnFrameUI frame;

	private javax.swing.JMenu    fileMenu;
	private javax.swing.JMenuItem   exitMenuItem;
	private javax.swing.JMenu     editMenu;
	private javax.swing.JMenu     viewMenu;
	private javax.swing.JMenuItem   iconMenuItem;
	private javax.swing.JMenuItem   detailMenuItem;
	private javax.swing.JMenu     sortMenu;
	private javax.swing.JMenuItem   sortAZMenuItem;
	private javax.swing.JMenuItem   sortZAMenuItem;
	private javax.swing.JMenuItem   sortNOMenuItem;
	private javax.swing.JMenuItem  refreshMenuItem;
	private javax.swing.JMenu     selectedMenu;
	private javax.swing.JMenu     helpMenu;
	private javax.swing.JMenuItem  contentMenuItem;
	private javax.swing.JMenuItem   indexMenuItem;
	private javax.swing.JMenuItem   aboutMenuItem;

	private boolean useEditMenu = false;

	private java.text.Collator 
		collator = java.text.Collator.getInstance();

// =================================================================
// Constructs a default menu bar.
// =================================================================
	public SajCmnMenuBarUI(SajCmnFrameUI f)
	{
		frame = f;
		// _constructDefaultMenuBar must run before _setDefaultEvents, which attaches listeners to
		// the items it creates. frame is only read later, when those listeners fire.
		_constructDefaultMenuBar();
		_setDefaultEvents();  
	} // end constructor

// =================================================================
// Constructs a default menu bar.
// <BR>
// If useEdit is set to TRUE, the edit sub menu will be available.
// Otherwise, NO edit sub menu will be available on this menu bar. 
// =================================================================
	public SajCmnMenuBarUI(SajCmnFrameUI f, boolean useEdit)
	{
		frame = f;
		// Must be set before _constructDefaultMenuBar, which reads it to decide whether the edit
		// menu is created and added. Otherwise editMenu stays null.
		useEditMenu = useEdit;
		_constructDefaultMenuBar();
		_setDefaultEvents();
	} // end constructor

// =================================================================
	private void _constructDefaultMenuBar() 
	{
// File menu
		SajCmnStringKeyPair strsParent = 
		(SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("FileMenu");
		 fileMenu =  new javax.swing.JMenu(strsParent.getName()); 
		 fileMenu.setMnemonic(strsParent.getKeyCode());
// Edit menu 
		if (useEditMenu) { 
			 strsParent = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("EditMenu");
			 editMenu = new javax.swing.JMenu(strsParent.getName());
			 editMenu.setMnemonic(strsParent.getKeyCode());
		}
// View menu
		strsParent = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("ViewMenu");
		viewMenu = new javax.swing.JMenu(strsParent.getName());
		viewMenu.setMnemonic(strsParent.getKeyCode());
// Selected menu
		strsParent = 
		 (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("SelectedMenu");
		 selectedMenu = new javax.swing.JMenu(strsParent.getName());
		 selectedMenu.setMnemonic(strsParent.getKeyCode());
// Help menu
		strsParent = 
		 (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("HelpMenu");
		helpMenu = new javax.swing.JMenu(strsParent.getName());
		helpMenu.setMnemonic(strsParent.getKeyCode());

// ++++++ Menu items ++++++++++++++++++++++++++++++++++++++++++++++++++ 
// Exit menu item
		SajCmnStringKeyPair strsChild = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("ExitMI");
		exitMenuItem = new javax.swing.JMenuItem(strsChild.getName(), 
													strsChild.getKeyCode());
		// Each item's name is set to its display text, because the duplicate, enable and remove
		// lookups in this class match on getName().
		exitMenuItem.setName(strsChild.getName());
		fileMenu.add(exitMenuItem);
// Small icons menu item
		strsChild = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("SmallIconViewMI");
		iconMenuItem = new javax.swing.JMenuItem(strsChild.getName(), 
													strsChild.getKeyCode());
		iconMenuItem.setName(strsChild.getName());
// Detail menu item
		strsChild = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("DetailViewMI");
		detailMenuItem = new javax.swing.JMenuItem(strsChild.getName(), 
													strsChild.getKeyCode());
		detailMenuItem.setName(strsChild.getName());
// A->Z sort item
		strsChild =  (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("SortAZMI");
		sortAZMenuItem = new javax.swing.JMenuItem(strsChild.getName(), 
													strsChild.getKeyCode());
		sortAZMenuItem.setName(strsChild.getName());
// Z->A sort item
		strsChild = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("SortZAMI");
		sortZAMenuItem = new javax.swing.JMenuItem(strsChild.getName(), 
													strsChild.getKeyCode());
		sortZAMenuItem.setName(strsChild.getName());
// No sort item
		 strsChild = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("SortNOMI");
		 sortNOMenuItem = new javax.swing.JMenuItem(strsChild.getName(), 
													 strsChild.getKeyCode());
		 sortNOMenuItem.setName(strsChild.getName());
// Refresh item
		 strsChild = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("RefreshMI");
		 refreshMenuItem = new javax.swing.JMenuItem(strsChild.getName(), 
													 strsChild.getKeyCode());
		refreshMenuItem.setName(strsChild.getName());

// ***** Build the Menu structures **************************************

// View menu items 
		viewMenu.add(iconMenuItem);
		viewMenu.add(detailMenuItem);
		viewMenu.addSeparator();

// Sort selections
		strsChild = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("SORT");
		sortMenu = new javax.swing.JMenu(strsChild.getName());
		sortMenu.setMnemonic(strsChild.getKeyCode());
		sortMenu.add(sortAZMenuItem);
		sortMenu.add(sortZAMenuItem);
		sortMenu.add(sortNOMenuItem);
		viewMenu.add(sortMenu);
		viewMenu.addSeparator();
		viewMenu.add(refreshMenuItem);

// Help menu items 
// Contents item
		strsChild = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("ContentsMI");
		contentMenuItem = new javax.swing.JMenuItem(strsChild.getName(), 
													strsChild.getKeyCode());
		contentMenuItem.setName(strsChild.getName());
// Index item
		strsChild = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("IndexMI");
		indexMenuItem = new javax.swing.JMenuItem(strsChild.getName(), 
													strsChild.getKeyCode());
		indexMenuItem.setName(strsChild.getName());
// About Item
		strsChild = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("AboutMI");
		aboutMenuItem = new javax.swing.JMenuItem(strsChild.getName(), 
													strsChild.getKeyCode());
		aboutMenuItem.setName(strsChild.getName());
// Help menu
		helpMenu.add(contentMenuItem);
		helpMenu.add(indexMenuItem);
		helpMenu.addSeparator();
		helpMenu.add(aboutMenuItem);
	
// File menu
		add(fileMenu);
// Edit_Menu
		if (useEditMenu) { add(editMenu); }
// View menu
		add(viewMenu);
// Selected menu
		add(selectedMenu);
// Help menu
		add(helpMenu);
	} // end method

// =================================================================
	public void addNewMenu(String menuName, int mnemonic) 
	{
		int position = _getMenuPosition(menuName);
		if(position == -1) 
		{
			javax.swing.JMenu newMenu = new javax.swing.JMenu(menuName);
			newMenu.setName(menuName);
			newMenu.setMnemonic(mnemonic);
			// Adds a menu only if no menu with the same text exists. It goes in at
			// getComponentCount()-1, just before the last component: with File, View, Selected and
			// Help present (4 components) the new menu lands at index 3, ahead of Help.
			add(newMenu, getComponentCount()-1);
			doLayout();
		} // end if
	} // end method

// =================================================================
	public void addNewMenu(javax.swing.JMenu menu, String menuName, int mnemonic) 
	{
		int position = _getMenuPosition(menuName);
		if(position == -1) 
		{
			// Same placement and duplicate rule as the other overload, but for a menu built by the
			// caller. Its own text is kept, so later lookups by text see that text rather than
			// menuName.
			menu.setName(menuName);
			menu.setMnemonic(mnemonic);
			add(menu, getComponentCount()-1);
			doLayout();
		} // end if
	} // end method

// =================================================================
	public void removeMenu(String menuName)
	{
		// The menu is looked up by its displayed text, and an unknown name is ignored.
		int menuPosition = _getMenuPosition(menuName);
		if (menuPosition != -1)
		{
			remove(menuPosition);
			doLayout();
		} // end if
	} // end method

// =================================================================
	public void removeMenuItem(String menuName, String menuItemName)
	{
		int menuPosition = _getMenuPosition(menuName);
		if(menuPosition != -1) 
		{
			// The item index comes from getMenuComponents, which counts separators too, so it
			// lines up with JMenu.remove(int). When several items share the name, the last one is
			// removed.
			int menuItemPosition = _getMenuItemPosition(menuName, menuItemName);
			if (menuItemPosition != -1)
			{
				getMenu(menuPosition).remove(menuItemPosition); 
			} // end if
		} // end if
	} // end method

// =================================================================
	public void setMenuEnabled(String menuName, boolean flag) 
	{
		int position = _getMenuPosition(menuName);
		if (position >= 0) { 
			getMenu(position).setEnabled(flag);
		} // end if
	} // end method

// =================================================================
	public void setRefreshMenuItemEnabled(boolean flag) 
	{
		refreshMenuItem.setEnabled(flag);;
	} // end method 

// =================================================================
// Enable/disable the sort sub menu.
// =================================================================
	public void setSortMenuItemsEnabled(boolean flag) 
	{
		// Disabling the sort submenu makes its three items unreachable without changing the items
		// themselves.
		sortMenu.setEnabled(flag);
	} // end method 

// =================================================================
	public String[] getMenuNames()
	{
		java.lang.String[] menuNames = null;
		// Returns null, not an empty array, when the bar holds no menus. Otherwise it holds one
		// text per menu index.
		int numberOfMenus = getMenuCount();

		if (numberOfMenus > 0)
		{
			int menuNamesCounter = 0;
			menuNames = new java.lang.String[numberOfMenus]; 
			for(int menuCounter = 0; menuCounter < numberOfMenus; menuCounter++) 
			{
				menuNames[menuNamesCounter] = 
				getMenu(menuCounter).getText();
				menuNamesCounter++;
			} // end for
		} // end if
		return menuNames;
	} // end method

// =================================================================
	private synchronized int _getMenuPosition(String menuName)
	{
		// Returns the index of the first menu whose text matches, or -1. Matching is on getText(),
		// not on the component name, and once a match is found the remaining entries are skipped.
		int position = -1;
		String[] menuNames = null;
		boolean hasFoundIt = false;
		menuNames = getMenuNames();

		for (int menuCounter = 0; menuNames != null && menuCounter < menuNames.length; menuCounter++)
		{
			if (hasFoundIt) { continue; } 
	// Check for name first.  Do not compare null elements.
			if ((menuNames[menuCounter] != null) && 
				(collator.equals(menuNames[menuCounter], 
				menuName))) 
			{
				position = menuCounter;
				hasFoundIt = true;
			} // end if
		} // end for
	return position;
	} // end method

public javax.swing.JMenu getSelectedMenu() { return selectedMenu; }

// =================================================================
	public void  addEditMenuItem(String s, int keyCode, 
								int position, 
								java.awt.event.ActionListener listener) 
	{
		// Does nothing when the bar was built without the edit menu.
		if (editMenu != null) {
			_addMenuItem(editMenu, s,  keyCode, position, listener);
		} // end if
	} // end method

// =================================================================
	public void addHelpMenuItem(String s, int keyCode, 
								int position, 
								java.awt.event.ActionListener listener)
	{
		_addMenuItem(helpMenu, s,  keyCode, position, listener);
	} // end method

// =================================================================
	public void addFileMenuItem(String s, int keyCode, 
								java.awt.event.ActionListener listener)
	{
		// Determine if the default exit menu item has been deleted
		// If the default has been deleted the new item will be 
		// placed above the separator item.  This will be the only
		// time the position will be set specifically.
		if (fileMenu.getItemCount() == 1)
		{
			// When the file menu holds exactly one entry (at first the exit item), a separator
			// goes in at index 0 and the new item is then inserted above it, giving new item,
			// separator, exit. Every later call also inserts at 0, so the newest item is always on
			// top.
			fileMenu.insertSeparator(0);
			_addMenuItem(fileMenu, s,  keyCode, 0, listener);
		} // end if
		else {
			_addMenuItem(fileMenu, s,  keyCode, 0, listener);
		} // end else
	} // end method

// =================================================================
	public void addFileMenuItem(javax.swing.JMenuItem menuItem, String s, 
								int keyCode, 
								java.awt.event.ActionListener listener) 
	{
		// Determine if the default exit menu item has been deleted
		// If the default has been deleted the new item will be 
		// placed above the separator item.  This will be the only 
		// time the position will be set specifically.
		if (fileMenu.getItemCount() == 1)
		{
			// Same separator rule as the other overload. The caller's item keeps its own text,
			// while its name becomes s for later lookups.
			fileMenu.insertSeparator(0);
			_addMenuItem( menuItem,
						fileMenu, s,  
						keyCode, 0, listener);
		} // end if
		else {
			_addMenuItem(menuItem, 
						fileMenu, s,  keyCode,
						0, listener);
		} // end else
	} // end method

// =================================================================
	public void addSelectedMenuItem(String s, int keyCode, 
								 int position, 
								java.awt.event.ActionListener listener) 
	{
		_addMenuItem(selectedMenu, s,  keyCode, position, listener);
	} // end method

// =================================================================
	public void addNewMenuItem(String menuName, String newMenuItemName,
								int  keyCode, 
								int  position,
								java.awt.event.ActionListener listener) 
	{
		int menuPosition;
		menuPosition = _getMenuPosition(menuName);
		if (menuPosition != -1) {
			javax.swing.JMenu menu = getMenu(menuPosition);
			_addMenuItem(menu, newMenuItemName, keyCode, position, listener);
		} // end if
	} // end method

// =================================================================
	public void addSeparator(String menuName, int position)
	{
		int menuPosition;
		menuPosition = _getMenuPosition(menuName);
		// Unknown menu names are ignored. Positions count existing separators too.
		if (menuPosition != -1) {
			javax.swing.JMenu menu = getMenu(menuPosition);
			menu.insertSeparator(position);
		} // end if
	} // end method

// =================================================================
	public void removeSeparator(String menuName, int position)
	{
		// Position 0 is never removed. Whatever entry sits at position is removed, whether or not
		// it is a separator.
		if (position > 0)
		{
			int menuPosition;
			menuPosition = _getMenuPosition(menuName);
			if (menuPosition != -1) {
				javax.swing.JMenu menu = getMenu(menuPosition);
				menu.remove(position);
			} // end if
		} // end if
	} // end method

// =================================================================
	public synchronized void setBoldSelectedMenuItem(int position, boolean bold)
				throws IllegalArgumentException
	{
		javax.swing.JMenuItem tMI = null;
		java.awt.Font tempFont = null;

		// Only positions above 0 are handled. JMenu.getItem returns null for separators, and
		// submenus are left alone. Font name and size are kept; only the style changes.
		if(position > 0)
		{
			tMI = getSelectedMenu().getItem(position);
			if(tMI != null)
			{
				if(!(tMI instanceof javax.swing.JMenu))
				{
					tempFont = tMI.getFont();
					if(bold)
					{
						tMI.setFont(new java.awt.Font(tempFont.getName(),
									java.awt.Font.BOLD, tempFont.getSize()));
					} // end if
					else
					{
						tMI.setFont(new java.awt.Font(tempFont.getName(),
									java.awt.Font.PLAIN, tempFont.getSize()));
					} // end else
				} // end if
			} // end if
		} // end if
	} // end method

// =================================================================
	private synchronized void _addMenuItem(javax.swing.JMenu menu, String s, 
									int keyCode, int position, 
									java.awt.event.ActionListener listener) 
	{
		boolean exists = false;

		// The insert is skipped silently when any entry in the menu already has name s. Otherwise
		// the new item gets s as both its text and its name. JMenu.insert rejects a negative
		// position.
		java.awt.Component[] subMenus = menu.getMenuComponents();

		//  Determine if the item is already part of this menu
		if (subMenus != null) 
		{
			for (int j = 0; j < subMenus.length; j++) 
			{
				if (subMenus[j].getName() != null) {
					if (collator.equals(s, subMenus[j].getName()))
					{
						exists = true;
					} // end if
				} // end if
			} // end for
		} // end if 

		if (!exists)
		{
			javax.swing.JMenuItem menuItem = new javax.swing.JMenuItem(s, keyCode);
			menuItem.setName(s);
			menuItem.setMnemonic(keyCode);
			menuItem.addActionListener(listener);
			menu.insert(menuItem, position);
		} // end if
	} // end method

// =================================================================
	private synchronized void _addMenuItem(javax.swing.JMenuItem menuItem,
											javax.swing.JMenu menu, String s, 
									int keyCode, int position, 
									java.awt.event.ActionListener listener) 
	{
		boolean exists = false;

		// Same duplicate check as above. The caller's item keeps its text, but its name becomes s
		// so later name lookups find it.
		java.awt.Component[] subMenus = menu.getMenuComponents();

		//  Determine if the item is already part of this menu
		if (subMenus != null) 
		{
			for (int j = 0; j < subMenus.length; j++) 
			{
				if (subMenus[j].getName() != null) {
					if (collator.equals(s, subMenus[j].getName()))
					{
						exists = true;
					} // end if
				} // end if
			} // end for
		} // end if 

		if (!exists) {
			menuItem.setName(s);
			menuItem.setMnemonic(keyCode);
			menuItem.addActionListener(listener);
			menu.insert(menuItem, position);
		} // end if
	} // end method 

// =================================================================
	public javax.swing.JMenuItem getExitMenuItem() { return exitMenuItem; } 
	javax.swing.JMenuItem   getIconMenuItem() { return iconMenuItem; }
	javax.swing.JMenuItem   getDetailMenuItem() { return detailMenuItem; }
	javax.swing.JMenuItem   getSortAZMenuItem() { return sortAZMenuItem; }
	javax.swing.JMenuItem   getSortZAMenuItem() { return sortZAMenuItem; }
	javax.swing.JMenuItem   getRefreshMenuItem() { return refreshMenuItem; }
	javax.swing.JMenuItem   getAboutMenuItem() { return aboutMenuItem; }
	public javax.swing.JMenuItem   getContentMenuItem() { return contentMenuItem; }
	public javax.swing.JMenuItem   getIndexMenuItem() { return indexMenuItem; }

// =================================================================
	public void setMenuItemEnabled(String menuName, String menuItemName, boolean flag)
	{

		java.awt.Component[] menuItems = null;
		int subMenuCounter = 0;
		String tempName = null;
		// Every item whose name matches is changed, not just the first. Entries without a name are
		// skipped.
		int position = _getMenuPosition(menuName);

		if(position >= 0) 
		{
			javax.swing.JMenu tM = getMenu(position);
			menuItems = tM.getMenuComponents();
			if((menuItems) != null )
			{
				for (subMenuCounter = 0; subMenuCounter < menuItems.length;
					subMenuCounter++)
				{
					tempName = menuItems[subMenuCounter].getName();
					if ((tempName != null) && 
						(collator.equals(tempName, menuItemName)))
					{
						menuItems[subMenuCounter].setEnabled(flag);
					} // end if
				} // end for
			} // end if
		} // end if
	} // end method

// =================================================================
	public String[] getMenuItemNames(String menuName)
	{

		java.lang.String[] menuItemNames = null;
		java.awt.Component[] menuItems = null;
		int menuPosition = -1;
		int menuItemCounter = -1;
		// Returns null when the menu is not found. Entries follow getMenuComponents order,
		// separators included, so an entry without a name comes back as null at its index.
		menuPosition = _getMenuPosition(menuName);

		if(menuPosition >= 0) 
		{
			javax.swing.JMenu tM = getMenu(menuPosition);
			menuItems = tM.getMenuComponents();
			if((menuItems) != null )
			{
				menuItemNames = new String[menuItems.length];
				for (int subMenuCounter = 0;
					subMenuCounter < menuItems.length;
					subMenuCounter++)
				{
					menuItemNames[subMenuCounter] = 
						menuItems[subMenuCounter].getName();
				} // end for
			} // end if
		} // end if
		return menuItemNames;
	} // end method

// =================================================================
	private int _getMenuItemPosition(String menuName, String menuItemName)
	{
		// There is no break, so the last matching index wins, unlike _getMenuPosition, which keeps
		// the first.
		int position = -1;
		String[] menuNames = null;
		menuNames = getMenuItemNames(menuName);
		if(menuNames != null)
		{
			for (int i = 0; i < menuNames.length; i++)
			{
				// Must check for name first.  Cannot compare null elements.
				if ((menuNames[i] != null) && 
					(collator.equals(menuNames[i], menuItemName)))
				{
					position = i;
				} // end if
			} // end for
		} // end if
		return(position);
	} // end method

// =================================================================
// Defines the actions associated with the common menu items
// =================================================================
	private void _setDefaultEvents() {

		// Exit
		exitMenuItem.addActionListener(
		new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				frame.runExitCode();
			} // end method
		} // end anonymous class
		); 

		// Small icon view
		iconMenuItem.addActionListener(
		new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				// The click is skipped when getCnView() already returns 0, and the detail item
				// skips when it returns 1, so choosing the current view does not click the button
				// again.
				if(frame.getCnView() != 0)
					frame.getSMIcoButton().doClick();
			} // end method
		} // end anonymous class
		); 

		// Detail view
		detailMenuItem.addActionListener(
		new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				if(frame.getCnView() != 1)
					frame.getDTIcoButton().doClick();
			} // end method
		} // end anonymous class
		); 

		// A->Z sort
		sortAZMenuItem.addActionListener(
		new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				// The menu items forward to the frame's buttons through doClick, so the buttons'
				// own listeners do the work and both paths stay in step.
				frame.getAZIcoButton().doClick();
			} // end method
		} // end anonymous class
		); 

		// Z->A sort
		sortZAMenuItem.addActionListener(
		new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				frame.getZAIcoButton().doClick();
			} // end method
		} // end anonymous class
		); 

		// No sort
		sortNOMenuItem.addActionListener(
		new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				frame.getNOIcoButton().doClick();
			} // end method
		} // end anonymous class
		); 

		// Refresh
		refreshMenuItem.addActionListener(
		new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				frame.getRefreshButton().doClick();
			} // end method
		} // end anonymous class
		); 

		 // About
		aboutMenuItem.addActionListener(
		new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				// Product details come from the server currently selected in the frame's server
				// list. The ABOUT string is a MessageFormat pattern whose first argument receives
				// the product name.
				String serverName = 
					(String) frame.getSrvListComboBox().getSelectedItem();
				SajCmnProduct product = frame.getServer(serverName).getProductInfo();
				String product_name    = product.getProductName();
				String product_version = product.getProductVersion();
				String product_copyright = product.getCopyright();
				String strServerInfo = "" + product_name + "\n" +
										product_version + "\n" +  
										product_copyright;
				String mask = 
					(String) SajCmnUIUtilities.getUIString("ABOUT");
				String args[] = {product_name};
				String aboutMessage = java.text.MessageFormat.format(mask, args);

			  // A new dialog is built on every click.
			  new SajCmnMessageDialog(
					frame.getFrameRef(), aboutMessage, true, 
					3, 8, 0,
					strServerInfo, null).showMessageDialog();
			} // end method
		} // end anonymous class
		); 
	} // end method
} // end class
