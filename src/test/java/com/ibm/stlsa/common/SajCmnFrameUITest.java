/*
 * Before each test, builds a visible frame on the Swing event thread with a minimal server. The
 * server's hooks only create and hold its menu bar, toolbar and tree and count refreshes. The tree
 * holds a root and a folder with three children, one of which has a child. Each test runs its
 * steps and assertions through invokeAndWait, so an error thrown there surfaces in the test
 * thread, and the frame is disposed after each test.
 */
package com.ibm.stlsa.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the frame, its tree and container through a server plug-in of the test's own. */
public class SajCmnFrameUITest
{
  static class TestServer extends SajCmnServer
  {
    SajCmnMenuBarUI menuBar;
    SajCmnToolbarUI toolbar;
    SajCmnTreeUI tree;
    /**
     * Counts refreshServer calls; the refresh button is expected to cause exactly one.
     */
    int refreshes;

    /**
     * The menu bar, toolbar and tree are created right after super, so their getters return
     * objects before frame.addServer is called in setUp.
     */
    TestServer(SajCmnFrameUI frame)
    {
      super(frame, "Test", new SajCmnProduct("Test", "1.0", "none"));
      createMenubar();
      createToolbar();
      createTree();
    }
    public void initServer() {}
    public boolean exitServer() { return true; }
    public void switchServer() {}
    public void refreshServer() { refreshes++; }
    public void createMenubar() { menuBar = new SajCmnMenuBarUI(frame); }
    public SajCmnMenuBarUI getMenubar() { return menuBar; }
    public void setMenubar(SajCmnMenuBarUI m) { menuBar = m; }
    public void createToolbar() { toolbar = new SajCmnToolbarUI(frame); }
    public void setToolbar(SajCmnToolbarUI t) { toolbar = t; }
    public SajCmnToolbarUI getToolbar() { return toolbar; }
    public void createTree() { tree = new SajCmnTreeUI(frame); }
    public void setTree(SajCmnTreeUI t) { tree = t; }
    public SajCmnTreeUI getTree() { return tree; }
  }

  SajCmnFrameUI frame;
  TestServer server;
  SajCmnObject folder;
  /**
   * Counts the folder's handleObjectSelection calls made with state false.
   */
  int loads;

  /**
   * Blocks until r has run on the event dispatch thread, where Swing components must be built and
   * used.
   */
  void run(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

  @Before
  public void setUp() throws Exception
  {
    run(new Runnable() { public void run() {
      frame = new SajCmnFrameUI("Test", false);
      server = new TestServer(frame);
      Image img = SajCmnImageLoader.folderIcon;
      // The root has a null parent object.
      server.getTree().setRootObject(new SajCmnObject("Root", img, img, (SajCmnObject)null));
      folder = new SajCmnObject("Folder", img, img, (SajCmnObject)null) {
        public void handleObjectSelection(boolean state) { if (!state) loads++; }   // as 016's nodes load
      };
      // Made in the unsorted order beta, alpha, gamma, so A–Z, Z–A and insertion order each put a
      // different name first.
      for (String name : new String[] { "beta", "alpha", "gamma" })
        new SajCmnObject(name, img, img, folder);
      // A grandchild under alpha, which the explore test expects the container to show.
      new SajCmnObject("sub", img, img, folder.getChildObject("alpha"));
      server.getTree().addChildNode(folder);
      frame.addServer(server);
      frame.setFrameVisible(true);
    }});
  }

  @After
  public void tearDown() throws Exception
  {
    run(new Runnable() { public void run() { frame.getFrameRef().dispose(); } });
  }

  @Test
  public void treeSelectionFillsContainerAndToolbarSortsViewsAndFinds() throws Exception
  {
    run(new Runnable() { public void run() {
      SajCmnContainerUI cn = frame.getContainer();
      server.getTree().setSelectedNode(folder);
      // Selecting the folder is expected to reach handleObjectSelection(false) exactly once.
      assertEquals(1, loads);
      assertEquals(3, cn.getCnItemCount());
      assertEquals("alpha", cn.getCnItem(0).getName());
      frame.getZAIcoButton().doClick();
      assertEquals("gamma", cn.getCnItem(0).getName());
      frame.getNOIcoButton().doClick();
      // The NO button is expected to restore insertion order, so beta comes first again.
      assertEquals("beta", cn.getCnItem(0).getName());
      frame.getDTIcoButton().doClick();
      assertEquals(1, frame.getCnView());
      frame.getRefreshButton().doClick();
      assertEquals(1, server.refreshes);

      // gamma gets a one-item menu "Open" with mnemonic 'O' and no listener.
      folder.getChildObject("gamma").setObjectSelectedMenu(new String[] { "Open" }, new int[] { 'O' },
          new ActionListener[] { null });
      // "AMM" matches only "gamma", and only if case is ignored, so the search is expected to
      // match part of a name regardless of case.
      frame.getFindComboBox().getEditor().setItem("AMM");
      frame.getFindButton().doClick();
      assertEquals("gamma", cn.getSelectedCnItemObject().getName());
      assertEquals("Open", server.getMenubar().getSelectedMenu().getItem(0).getText());
    }});
  }

  @Test
  public void levelTwoItemsStandInTheSubmenuOfTheLevelOneItem() throws Exception
  {
    run(new Runnable() { public void run() {
      SajCmnObject gamma = folder.getChildObject("gamma");
      gamma.setObjectSelectedMenu(new String[] { "Explore", "New", "Nonwizard", "Wizard" }, new int[4],
          new ActionListener[4], new int[] { 1, 1, 1, 1 }, new int[] { 0, 1, 2, 2 }, 0);   // as 016's nodes
      frame.actionForObjectSelect(gamma);
      // The second menu item is itself a JMenu, and "Wizard" is expected as its second entry.
      assertEquals("Wizard", ((JMenu)server.getMenubar().getSelectedMenu().getItem(1)).getItem(1).getText());
    }});
  }

  @Test
  public void exploringAContainerItemAddsItToTheTree() throws Exception
  {
    run(new Runnable() { public void run() {
      server.getTree().setSelectedNode(folder);
      SajCmnContainerUI cn = frame.getContainer();
      cn.exploreCnItem("alpha");
      // Exploring alpha is expected to select it in the tree, and the container then shows alpha's
      // own child.
      assertEquals("alpha", server.getTree().getSelectedObject().getName());
      assertSame(folder.getChildObject("alpha"), server.getTree().searchTreeNode("alpha"));
      assertEquals("sub", cn.getCnItem(0).getName());
      // The server's toolbar is expected as the first component of the frame's top panel.
      assertEquals(server.getToolbar(), (JComponent)frame.getTopPanel().getComponent(0));
    }});
  }

  @Test
  public void detailsViewShowsItsCanvas() throws Exception
  {
    run(new Runnable() { public void run() {
      server.getTree().setSelectedNode(folder);
      frame.getContainer().setCnView(2);   // the short view: the data container's details view
      // isShowing is true only for a component in a displayed window with all its parents visible.
      assertTrue(showing(frame.getFrameRef(), SajCmnDetailsCanvas.class));
    }});
  }

  /**
   * Walks the component tree depth-first and stops at the first showing instance of the type.
   */
  static boolean showing(Component c, Class<?> type)
  {
    if (type.isInstance(c) && c.isShowing())
      return true;
    if (c instanceof Container)
      for (Component child : ((Container)c).getComponents())
        if (showing(child, type))
          return true;
    return false;
  }

  @Test
  public void removingItemsKeepsTheSortedContents() throws Exception
  {
    run(new Runnable() { public void run() {
      SajCmnContainerUI cn = frame.getContainer();
      server.getTree().setSelectedNode(folder);
      // Runnable cannot throw the checked exception, so it is turned into a failure.
      try { cn.removeCnItem("beta"); } catch (SajCmnContainerUIException e) { throw new AssertionError(e); }
      frame.getZAIcoButton().doClick();
      // After beta is removed, Z–A gives gamma, alpha, so index 0 removes gamma; A–Z then leaves
      // only alpha.
      cn.removeCnItem(0);
      frame.getAZIcoButton().doClick();
      assertEquals(1, cn.getCnItemCount());
      assertEquals("alpha", cn.getCnItem(0).getName());
    }});
  }

  @Test
  public void javaLookAndFeelIsSet() throws Exception
  {
    run(new Runnable() { public void run() {
      // Look and feel 2 is expected to be Swing's Metal look and feel.
      try { frame.setLookAndFeel(2); } catch (Exception e) { throw new AssertionError(e); }
      assertEquals("javax.swing.plaf.metal.MetalLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
    }});
  }
}
