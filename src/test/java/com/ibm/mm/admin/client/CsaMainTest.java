package com.ibm.mm.admin.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.mm.admin.client.eip.FeFSAServer;
import com.ibm.mm.admin.client.eip.FeResourceManager;
import com.ibm.stlsa.common.SajCmnObject;
import com.ibm.stlsa.common.SajCmnServer;
import com.ibm.stlsa.common.SajCmnStringKeyPair;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import org.junit.After;
import org.junit.Test;

/** Starts the admin window with the federated plug-in, not logged on (data sources from cmbds.ini). */
public class CsaMainTest
{
  SajCmnServer server;

  void run(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

  @After
  public void tearDown() throws Exception
  {
    run(new Runnable() { public void run() { CsaMain.getFrame().dispose(); } });
  }

  @Test(timeout = 60000)   // an error box (e.g. no cmbds.ini) would block the window thread
  public void pluginBuildsServerTreeToolsMenuAndToolbar() throws Exception
  {
    run(new Runnable() { public void run() {
      try { server = CsaMain.createMainView(); } catch (Exception e) { throw new RuntimeException(e); }
      assertTrue(server instanceof FeFSAServer);
      DefaultMutableTreeNode root = (DefaultMutableTreeNode)server.getTree().getTreeRef().getModel().getRoot();
      assertEquals("Federated", ((SajCmnObject)root.getUserObject()).getName());
      assertEquals(1, root.getChildCount());
      SajCmnObject fedServer = (SajCmnObject)((DefaultMutableTreeNode)root.getChildAt(0)).getUserObject();
      assertEquals("FEDDB", fedServer.getName());

      JMenu tools = server.getMenubar().getMenu(server.getMenubar().getMenuCount() - 2);
      assertEquals(((SajCmnStringKeyPair)FeResourceManager.getString("TOOLS")).string, tools.getText());
      String logViewer = ((SajCmnStringKeyPair)FeResourceManager.getString("LOG_VWR")).string;
      boolean found = false;   // nothing selected yet: the Tools items are off
      for (int i = 0; i < tools.getItemCount(); i++)
        found |= tools.getItem(i) != null && tools.getItem(i).getText().equals(logViewer) && !tools.getItem(i).isEnabled();
      assertTrue(found);

      // the new user / new group buttons are off on the root and on for a server node
      assertEquals(2, server.getToolbar().getComponentCount());
      server.getTree().setSelectedNode(fedServer);
      assertTrue(server.getToolbar().getComponent(0).isEnabled());
      server.getTree().setSelectedNode((SajCmnObject)root.getUserObject());
      assertFalse(server.getToolbar().getComponent(1).isEnabled());
    }});
  }
}
