package dalsafen.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.eip.FeServerConnectionInfo;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.server.DKDatastoreJDBC;
import com.ibm.stlsa.common.SajCmnMultiLineLabel;
import com.ibm.stlsa.common.SajCmnUser;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnSloshBucket;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Test;

/**
 * The older federated admin client starts with its logon dialog; a failed logon shows the client's message, a right
 * one its main window with the tree.
 */
public class FeCCMainTest
{
  FeCCMain main;

  static List<Component> all(Container c, Class<?> type)
  {
    List<Component> found = new ArrayList<Component>();
    for (Component k : c.getComponents())
    {
      if (type.isInstance(k))
        found.add(k);
      if (k instanceof Container)
        found.addAll(all((Container)k, type));
    }
    return found;
  }

  static <T extends Window> T waitForWindow(Class<T> type) throws InterruptedException
  {
    for (int i = 0; i < 300; i++)
    {
      for (Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing())
          return type.cast(w);
      Thread.sleep(100);
    }
    return null;
  }

  @After
  public void tearDown() throws Exception
  {
    if (main != null)
      main.t.join();
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
      for (Window w : Window.getWindows())
        w.dispose();
    }});
  }

  @Test(timeout = 120000)
  public void wrongPasswordGivesClientsMessageRightOneShowsMainWindowAndTree() throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { main = new FeCCMain(); } });
    final FeFedAdminLogonDialog logon = waitForWindow(FeFedAdminLogonDialog.class);
    assertNotNull(logon);
    // the servers are the data sources of the shipped cmbds.ini
    assertEquals("FEDDB", ((JComboBox)all(logon, JComboBox.class).get(0)).getSelectedItem());

    SwingUtilities.invokeLater(new Runnable() { public void run() {
      List<Component> fields = all(logon, JTextField.class);
      ((JTextField)fields.get(1)).setText("ICMADMIN");   // user ID, then password
      ((JTextField)fields.get(2)).setText("wrong");
      for (Component b : all(logon, JButton.class))
        if (((JButton)b).getText().equals("OK"))
          ((JButton)b).doClick();
    }});
    SajCmnMessageDialog error = waitForWindow(SajCmnMessageDialog.class);
    assertNotNull(error);
    Field lines = SajCmnMultiLineLabel.class.getDeclaredField("lines");
    lines.setAccessible(true);
    String text = Arrays.toString((String[])lines.get(all(error, SajCmnMultiLineLabel.class).get(0)));
    assertTrue(text, text.contains("Logon to server FEDDB failed."));
    error.dispose();
    // the logon dialog stays for another try, and the main window stays hidden
    assertTrue(logon.isShowing());
    main.t.join();
    assertFalse(FeCCMain.frame.getFrameRef().isVisible());
    // its tree: servers, user groups, users, federated entities, text indexes, search templates
    javax.swing.tree.TreeNode root = (javax.swing.tree.TreeNode)FeCCMain.frame
        .getServer((String)FeResourceManager.getString("FSA")).getTree().getTreeRef().getModel().getRoot();
    assertEquals(6, root.getChildCount());
    assertEquals("Users", root.getChildAt(2).toString());

    // the right password logs on: the main window shows, its tree named after the server
    SwingUtilities.invokeLater(new Runnable() { public void run() {
      ((JTextField)all(logon, JTextField.class).get(2)).setText("password");
      for (Component b : all(logon, JButton.class))
        if (((JButton)b).getText().equals("OK"))
          ((JButton)b).doClick();
    }});
    for (int i = 0; i < 300 && (logon.isShowing() || !FeCCMain.frame.getFrameRef().isShowing()); i++)
      Thread.sleep(100);
    assertTrue(FeCCMain.frame.getFrameRef().isShowing());
    assertFalse(logon.isShowing());
    assertTrue(FeConnectionManager.isConnected());
    assertEquals("FEDDB", root.toString());
    // the host's dialogs (Test Connection, the inventory) log on to the content servers as this user
    assertEquals("ICMADMIN", CsaConnectionManager.getUserId());

    // a JDBC server's inventory is filed under that server
    final String n = Long.toString(System.nanoTime() % 1000000, 36).toUpperCase();
    DKDatastoreJDBC jdbc = new DKDatastoreJDBC();
    jdbc.connect("jdbc:db2:CMTEST", "cmtest", "cmtest", "");
    jdbc.execute("CREATE TABLE CMTEST.PLANT" + n + " (GENUS VARCHAR(30))", (short)4, null);
    jdbc.commit();
    jdbc.disconnect();
    DKDatastoreAdminFed admin = FeConnectionManager.getDatastoreAdminFed();
    final DKUserMgmtFed users = (DKUserMgmtFed)admin.userManagement();
    new FeServerConnectionInfo().storeLogonInfo(new SajCmnUser("cmtest", "cmtest"), "jdbc:db2:CMTEST",
        users.listMapUsers("ICMADMIN").cardinality() > 0);
    assertTrue(new FeNativeInventory().retrieveAndStoreInventory("jdbc:db2:CMTEST") != 29);   // 29: not read
    assertEquals(1, admin.inventoryManagement().listServerEntityAttrs("jdbc:db2:CMTEST", "CMTEST.PLANT" + n)
        .cardinality());

    // users: one added, then edited into a group; the group's properties show the user
    userDialog(null, "U" + n, "leaf1234", false);
    assertEquals("PublicReadPrivs", ((DKUserDataFed)users.retrieveUserDef("U" + n)).getPrivSetName());
    userDialog("U" + n, null, "stem5678", true);
    assertEquals("PublicReadPrivs", ((DKUserDataFed)users.retrieveUserDef("U" + n)).getPrivSetName());
    FeUserGroupModel group = new FeUserGroupModel("ICMPUBLC");
    group.getUserGroup();
    assertTrue(Arrays.asList(group.getSelected()).contains("U" + n));
    assertEquals("All users", group.getType());   // its description
    // a template that the shared template dialog stores is reported on the template node
    final FeSearchTemplateNodeObject templates = (FeSearchTemplateNodeObject)
        ((javax.swing.tree.DefaultMutableTreeNode)root.getChildAt(5)).getUserObject();
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
      templates.update(new com.ibm.mm.admin.client.eip.FeSearchTemplateModel(), Integer.valueOf(21));
    }});
    FeConnectionManager.logoff();
  }

  @Test(timeout = 120000)
  public void closingWithAViewerOpenAndAnsweringNoStaysLoggedOn() throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { main = new FeCCMain(); } });
    final FeFedAdminLogonDialog logon = waitForWindow(FeFedAdminLogonDialog.class);
    SwingUtilities.invokeLater(new Runnable() { public void run() {
      List<Component> fields = all(logon, JTextField.class);
      ((JTextField)fields.get(1)).setText("ICMADMIN");
      ((JTextField)fields.get(2)).setText("password");
      for (Component b : all(logon, JButton.class))
        if (((JButton)b).getText().equals("OK"))
          ((JButton)b).doClick();
    }});
    main.t.join();
    for (int i = 0; i < 300 && !FeCCMain.frame.getFrameRef().isShowing(); i++)
      Thread.sleep(100);
    assertTrue(FeConnectionManager.isConnected());

    // the log viewer is open; closing the main window asks first, and No keeps the client as it is
    final com.ibm.mm.admin.client.eip.FeLogViewer viewer = new com.ibm.mm.admin.client.eip.FeLogViewer("Log");
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { viewer.setVisible(true); } });
    for (int i = 0; i < 100 && com.ibm.mm.admin.client.CsaDialogRegistry.isEmpty(); i++)
      Thread.sleep(100);   // the viewer is registered when its window-opened event comes
    final boolean[] exit = { true };
    Thread closing = new Thread() { public void run() {
      exit[0] = FeCCMain.frame.getServer((String)FeResourceManager.getString("FSA")).exitServer();
    }};
    closing.start();
    final SajCmnMessageDialog question = waitForWindow(SajCmnMessageDialog.class);
    assertNotNull(question);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
      for (Component b : all(question, JButton.class))
        if (((JButton)b).getText().equals("No"))
          ((JButton)b).doClick();
    }});
    closing.join();
    assertFalse(exit[0]);
    assertTrue(FeConnectionManager.isConnected());
    FeConnectionManager.logoff();
  }

  /** Fills the user dialog (a new user when name is null), with the user's first group when joinGroup, and stores it. */
  static void userDialog(final String name, final String newName, final String password, final boolean joinGroup)
      throws Exception
  {
    final FeUserDialog[] dialog = new FeUserDialog[1];
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
      dialog[0] = new FeUserDialog(FeCCMain.frame.getFrameRef(), "User", name, false);
      List<Component> fields = all(dialog[0], JTextField.class);   // user ID, password, confirmation
      if (newName != null)
        ((JTextField)fields.get(0)).setText(newName);
      ((JTextField)fields.get(1)).setText(password);
      ((JTextField)fields.get(2)).setText(password);
      if (joinGroup)
        ((SajCmnSloshBucket)all(dialog[0], SajCmnSloshBucket.class).get(0)).moveItemFromAvailableList("ICMPUBLC");
      for (Component b : all(dialog[0], JButton.class))
        if (((JButton)b).getText().equals("OK"))
        {
          ((JButton)b).setEnabled(true);   // as typing the new ID does
          ((JButton)b).doClick();
        }
    }});
    assertFalse(dialog[0].isShowing());   // stored: an error keeps the dialog open
  }
}
