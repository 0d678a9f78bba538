/*
 * Builds and runs the toolkit's main window: a top row of view, sort, refresh and find controls, a
 * split pane with the current server's tree on the left and the shared container view on the
 * right, and two status bars. Servers are kept by name; only one is current at a time and supplies
 * the menu bar, extra toolbar and tree, while its view and sort settings are stored on it and
 * restored when it is shown again. Closing the window goes through runExitCode, which lets every
 * server refuse.
 */
package com.ibm.stlsa.common;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.ibm.stlsa.messagebox.SajCmnMessageDialog;

/**
 * Main window of the toolkit: the menu bar, toolbar and tree of the current server, the container
 * view with its view, sort, refresh and find controls, and the status bars.
 */
public class SajCmnFrameUI implements SajCmnFrameCallback, SajCmnFrameConstants
{
  /**
   * Assigned by every constructor, so a second frame replaces the container seen through this
   * static field.
   */
  public static SajCmnContainerUI _container;

  private JFrame _frame;
  private JPanel _topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
  private JToolBar _viewToolBar = new JToolBar();
  private JButton _smIcoButton;
  private JButton _dtIcoButton;
  private JButton _azIcoButton;
  private JButton _zaIcoButton;
  private JButton _noIcoButton;
  private JButton _refreshButton;
  private JButton _findButton;
  private JComboBox _findComboBox = new JComboBox();
  private JComboBox _srvListComboBox = new JComboBox();
  private SajCmnStatusBarUI _statusBar = new SajCmnStatusBarUI();
  private SajCmnStatusBarUI _cnStatusBar = new SajCmnStatusBarUI();
  private JScrollPane _treePane = new JScrollPane();
  private Hashtable _servers = new Hashtable();
  private SajCmnServer _curServer;

  /**
   * Builds the frame, still hidden. With showServerList the list of added servers is shown above
   * the tree, to switch between them.
   */
  public SajCmnFrameUI(String title, boolean showServerList)
  {
    // Images must be loaded before the buttons below read the SajCmnImageLoader image fields.
    if (!SajCmnImageLoader.isLoaded)
      SajCmnImageLoader.loadImages();

    _frame = new JFrame(title);
    // Closing does nothing by itself; the window listener routes it to runExitCode, which may stop
    // the exit.
    _frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    _frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        runExitCode();
      }
    });
    _container = new SajCmnContainerUI(this);

    // The order of these calls sets the toolbar order: two view buttons, three sort buttons, then
    // refresh.
    _smIcoButton = _addViewButton(SajCmnImageLoader.smallIcon, (String)SajCmnUIUtilities.getUIString("SmallIconToolTip"));
    _dtIcoButton = _addViewButton(SajCmnImageLoader.detailIcon, (String)SajCmnUIUtilities.getUIString("DetailIconToolTip"));
    _viewToolBar.addSeparator();
    // The sort tooltips come back as SajCmnStringKeyPair objects and use their name; the other
    // tooltips are plain strings.
    _azIcoButton = _addViewButton(SajCmnImageLoader.ascendSortIcon, ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("SortAZMI")).getName());
    _zaIcoButton = _addViewButton(SajCmnImageLoader.descendSortIcon, ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("SortZAMI")).getName());
    _noIcoButton = _addViewButton(SajCmnImageLoader.noSortIcon, ((SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("SortNOMI")).getName());
    _viewToolBar.addSeparator();
    _refreshButton = _addViewButton(SajCmnImageLoader.refreshIcon, (String)SajCmnUIUtilities.getUIString("RefreshIconToolTip"));
    // Find is placed on the top panel next to its combo box, not on the view toolbar.
    _findButton = new JButton(new ImageIcon(SajCmnImageLoader.findIcon));
    _findButton.setToolTipText((String)SajCmnUIUtilities.getUIString("FindIconToolTip"));
    _findButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    _findComboBox.setEditable(true);
    // Fixed width of 150 and the find button's height, so the two line up.
    _findComboBox.setPreferredSize(new Dimension(150, _findButton.getPreferredSize().height));
    _topPanel.add(_viewToolBar);
    _topPanel.add(_findButton);
    _topPanel.add(_findComboBox);
    // All buttons and combo boxes must exist before their listeners are attached.
    _setEvents();

    JPanel treePanel = new JPanel(new BorderLayout());
    // The server combo box is still filled and listened to when hidden; it is just not placed in
    // the window.
    if (showServerList)
      treePanel.add(_srvListComboBox, BorderLayout.NORTH);
    treePanel.add(_treePane, BorderLayout.CENTER);
    JPanel cnPanel = new JPanel(new BorderLayout());
    cnPanel.add(_container.getContainerPane(), BorderLayout.CENTER);
    cnPanel.add(_cnStatusBar, BorderLayout.SOUTH);
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, cnPanel);
    splitPane.setDividerLocation(FRAME_WIDTH / 3);

    _frame.getContentPane().setLayout(new BorderLayout());
    _frame.getContentPane().add(_topPanel, BorderLayout.NORTH);
    _frame.getContentPane().add(splitPane, BorderLayout.CENTER);
    _frame.getContentPane().add(_statusBar, BorderLayout.SOUTH);
    _frame.setSize(FRAME_WIDTH, FRAME_HEIGHT);
    SajCmnUIUtilities.centerWindow(_frame, null);
  }

  /**
   * Zero margins keep the buttons as small as their icons.
   */
  private JButton _addViewButton(Image image, String tip)
  {
    JButton button = new JButton(new ImageIcon(image));
    button.setToolTipText(tip);
    button.setMargin(new java.awt.Insets(0, 0, 0, 0));
    _viewToolBar.add(button);
    return button;
  }

  private void _setEvents()
  {
    _smIcoButton.addActionListener(new ActionListener()
    {
      // View 0 is the small-icon view and 1 the detail view; the sort buttons pass 1 for A–Z, 2
      // for Z–A and 0 for no sort.
      public void actionPerformed(ActionEvent e) { _setView(0); }
    });
    _dtIcoButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) { _setView(1); }
    });
    _azIcoButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) { _setSortOrder(1); }
    });
    _zaIcoButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) { _setSortOrder(2); }
    });
    _noIcoButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e) { _setSortOrder(0); }
    });
    _refreshButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (_curServer != null)
          _curServer.refreshServer();
      }
    });
    ActionListener find = new ActionListener()
    {
      public void actionPerformed(ActionEvent e) { _find(); }
    };
    _findButton.addActionListener(find);
    // Enter in the editable find field starts the same search as the button.
    _findComboBox.getEditor().addActionListener(find);
    _srvListComboBox.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        // addItem on an empty combo box selects the first server and fires this listener while
        // _curServer is still null, so nothing happens. _showServer sets _curServer before calling
        // setSelectedItem, so the event that call fires sees server == _curServer and does not
        // re-enter. A DESELECTED event is ignored.
        SajCmnServer server = getServer((String)e.getItem());
        if (e.getStateChange() == ItemEvent.SELECTED && _curServer != null && server != _curServer)
        {
          // The old server is told it is being left before the new one is shown.
          _curServer.switchServer();
          _showServer(server);
        }
      }
    });
  }

  private void _setView(int view)
  {
    // The view is stored on the server as well, so _showServer restores it when the user switches
    // back.
    _container.setCnView(view);
    if (_curServer != null)
      _curServer.setContainerView(view);
    _container.refreshContainer();
  }

  private void _setSortOrder(int order)
  {
    _container.setCnSortOrder(order);
    if (_curServer != null)
      _curServer.setContainerSortOrder(order);
    // Without a sort the items are listed again in the order of their parent's children.
    if (order == 0)
      _container.updateContents(_container.getCnParentObject());
  }

  /**
   * Selects the next container item whose name holds the text of the find box, searching from the
   * item after the selected one and, if the user agrees, again from the top.
   */
  private void _find()
  {
    String text = (String)_findComboBox.getEditor().getItem();
    if (text == null || text.length() == 0)
      return;
    // Keeps the search history newest first and without duplicates.
    if (((javax.swing.DefaultComboBoxModel)_findComboBox.getModel()).getIndexOf(text) < 0)
      _findComboBox.insertItemAt(text, 0);
    String pattern = text.toLowerCase();
    // With item 2 selected the search starts at 3. A start of 0 means the first pass already
    // covered the whole list, so no restart is offered.
    int start = _container.getSelectedCnItemIndex() + 1;
    if (_container.searchCnItem(pattern, start, -1) != null)
      return;
    String title = (String)SajCmnUIUtilities.getUIString("FIND_NOMATCH_TITLE");
    if (start > 0)
    {
      int answer = new SajCmnMessageDialog(_frame, title, true, 0, 15, 0,
          (String)SajCmnUIUtilities.getUIString("FIND_NOMATCH_RESTART"), null).showMessageDialog();
      // Only an answer of 12 leads to the second search from index 0. Finding nothing there falls
      // through to the no-match message.
      if (answer != 12 || _container.searchCnItem(pattern, 0, -1) != null)
        return;
    }
    new SajCmnMessageDialog(_frame, title, true, 3, 8, 0,
        (String)SajCmnUIUtilities.getUIString("FIND_NOMATCH_MSG"), null).showMessageDialog();
  }

  /**
   * Adds a server to the frame. The first one added is shown.
   */
  public void addServer(SajCmnServer server)
  {
    // A repeated name replaces the table entry but adds a second combo box item.
    _servers.put(server.getServerName(), server);
    _srvListComboBox.addItem(server.getServerName());
    if (_curServer == null)
      _showServer(server);
  }

  private void _showServer(SajCmnServer server)
  {
    // The old server's toolbar is taken out before the new one is put in at index 0, ahead of the
    // view toolbar.
    if (_curServer != null && _curServer.getToolbar() != null)
      _topPanel.remove(_curServer.getToolbar());
    _curServer = server;
    _srvListComboBox.setSelectedItem(server.getServerName());
    _frame.setJMenuBar(server.getMenubar());
    if (server.getToolbar() != null)
      _topPanel.add(server.getToolbar(), 0);
    _treePane.setViewportView(server.getTree().getTreeRef());
    // Restores the view and sort order this server last used.
    _container.setCnView(server.getContainerView());
    _container.setCnSortOrder(server.getContainerSortOrder());
    // Runs every time the server is shown, not only on the first time.
    server.initServer();
    // Validation is needed because components were swapped while the frame may already be visible.
    _frame.getContentPane().validate();
    _frame.repaint();
  }

  public SajCmnServer getServer(String serverName)
  {
    // Guards null, which Hashtable.get would reject with a NullPointerException.
    return (serverName == null) ? null : (SajCmnServer)_servers.get(serverName);
  }

  /**
   * Asks every server to exit; when all agree the frame closes and the program ends.
   */
  public void runExitCode()
  {
    // Hashtable order is unspecified. The first server that returns false stops the exit, and
    // servers asked before it have already run exitServer.
    for (Enumeration e = _servers.elements(); e.hasMoreElements();)
    {
      if (!((SajCmnServer)e.nextElement()).exitServer())
        return;
    }
    _frame.dispose();
    System.exit(0);
  }

  /**
   * Shows the actions of the selected object in the Selected menu: an item of level 1 is a submenu
   * that holds the level-2 items after it.
   */
  public void actionForObjectSelect(SajCmnObject obj)
  {
    // Rebuilds the Selected menu from parallel vectors indexed by position. Shorter vectors leave
    // an item with level 0, no mnemonic, the default enabled state and no listener. For example,
    // names Open, Tools, A, B, null, Close with levels 0, 1, 2, 2, 0, 0 give Open, a Tools submenu
    // holding A and B, a separator, then Close.
    SajCmnMenuBarUI menuBar = getCurrentMenuBar();
    if (menuBar == null)
      return;
    JMenu menu = menuBar.getSelectedMenu();
    menu.removeAll();
    Vector names = obj.getSelectedMenuItems();
    JMenu sub = null;
    for (int i = 0; i < names.size(); i++)
    {
      if (names.elementAt(i) == null)
      {
        menu.addSeparator();
        continue;
      }
      int level = (i < obj.getSelectedMenuItemLevels().size()) ? ((Integer)obj.getSelectedMenuItemLevels().elementAt(i)).intValue() : 0;
      JMenuItem item = (level == 1) ? new JMenu((String)names.elementAt(i)) : new JMenuItem((String)names.elementAt(i));
      item.setName((String)names.elementAt(i));
      if (i < obj.getSelectedMenuItemShortcutKeys().size())
        item.setMnemonic(((Integer)obj.getSelectedMenuItemShortcutKeys().elementAt(i)).intValue());
      if (i < obj.getSelectedMenuItemEnable().size())
        item.setEnabled(((Integer)obj.getSelectedMenuItemEnable().elementAt(i)).intValue() != 0);
      if (i < obj.getSelectedMenuItemListeners().size())
        item.addActionListener((ActionListener)obj.getSelectedMenuItemListeners().elementAt(i));
      // sub is not reset by separators or level-0 items, so a later level-2 item still joins the
      // last submenu. A level-2 item with no submenu before it goes to the top menu.
      if (level == 2 && sub != null)
        sub.add(item);
      else
        menu.add(item);
      // sub is set after adding, so the level-1 submenu itself sits in the top menu.
      if (level == 1)
        sub = (JMenu)item;
    }
  }

  public SajCmnMenuBarUI getCurrentMenuBar()
  {
    return (_curServer == null) ? null : _curServer.getMenubar();
  }

  public JFrame getFrameRef() { return _frame; }
  public JPanel getTopPanel() { return _topPanel; }
  public JToolBar getViewToolBar() { return _viewToolBar; }
  public SajCmnContainerUI getContainer() { return _container; }
  public int getCnView() { return _container.getCnView(); }
  public JComboBox getSrvListComboBox() { return _srvListComboBox; }
  public JComboBox getFindComboBox() { return _findComboBox; }
  public JButton getFindButton() { return _findButton; }
  public JButton getSMIcoButton() { return _smIcoButton; }
  public JButton getDTIcoButton() { return _dtIcoButton; }
  public JButton getAZIcoButton() { return _azIcoButton; }
  public JButton getZAIcoButton() { return _zaIcoButton; }
  public JButton getNOIcoButton() { return _noIcoButton; }
  public JButton getRefreshButton() { return _refreshButton; }
  public Dimension getFrameSize() { return _frame.getSize(); }
  public void setFrameSize(Dimension size) { _frame.setSize(size); }
  public void setFrameVisible(boolean visible) { _frame.setVisible(visible); }
  public void setFrameIcon(Image image) { _frame.setIconImage(image); }
  public void setStatusBarText(String text) { _statusBar.setText(text); }
  public void setContainerStatusBarText(String text) { _cnStatusBar.setText(text); }
  /**
   * Only the cursor's type is passed on.
   */
  public void setCursor(Cursor cursor) { SajCmnUIUtilities.changeCursor(_frame, cursor.getType()); }
  public void setWaitCursor() { SajCmnUIUtilities.changeCursor(_frame, Cursor.WAIT_CURSOR); }
  public void setDefaultCursor() { SajCmnUIUtilities.changeCursor(_frame, Cursor.DEFAULT_CURSOR); }

  /**
   * Sets the look and feel: 0 Motif, 1 Windows, 2 Java, 3 Mac, any other value the system's.
   */
  public void setLookAndFeel(int lookAndFeel) throws Exception
  {
    String[] names = { MOTIF_LaF_CLASSNAME, WINDOWS_LaF_CLASSNAME, JAVA_LaF_CLASSNAME, MAC_LaF_CLASSNAME };
    // Negative or out-of-range values fall back to the system look and feel. A failure from
    // setLookAndFeel propagates before any component is updated.
    if (lookAndFeel >= 0 && lookAndFeel < names.length)
      UIManager.setLookAndFeel(names[lookAndFeel]);
    else
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    SwingUtilities.updateComponentTreeUI(_frame);
    // Servers that are not shown have their tree, toolbar and menu bar outside the frame's
    // component tree, so each server updates its own.
    for (Enumeration e = _servers.elements(); e.hasMoreElements();)
      ((SajCmnServer)e.nextElement()).updateComponentTreeUI();
  }
}
