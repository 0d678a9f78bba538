/*
 * Drives the federated admin plug-in against live DB2 databases FEDDB and CMTEST and the ICMNLSDB
 * content server, after logging on through CsaMain.main. Dialogs are opened off the event thread
 * and found by polling the open windows; their fields are then filled and their buttons pressed on
 * the event thread. Results are checked through the plug-in's admin objects and with SQL counts on
 * FEDDB's ICMADMIN tables. Names carry a clock-based suffix so that repeated runs on the same
 * databases don't clash. tearDown logs off, closes every window and resets the plug-in's static
 * Tools-menu flag, so each test starts from the same state.
 */
package com.ibm.mm.admin.client.eip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaMain;
import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKAttrMapDef;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.cs.DKDatastoreFed;
import com.ibm.mm.sdk.server.DKDatastoreJDBC;
import com.ibm.stlsa.common.SajCmnMultiLineLabel;
import com.ibm.stlsa.common.SajCmnUser;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.After;
import org.junit.Test;

/**
 * The federated admin plug-in in its host, logged on to the federated database: a content server, a user's ID on a
 * content server, a federated entity mapped to a table of the server's inventory and a search template on it, each
 * made through the plug-in's dialogs and models, are in the tables and are there again after a restart.
 */
public class FeFSAServerTest
{
  /**
   * Like Runnable, but it may throw a checked exception, which onEDT carries back to the caller.
   */
  interface Step { void run() throws Exception; }

  /**
   * Runs the step on the Swing event thread and waits for it. A checked exception thrown there is
   * kept in the one-element array and rethrown on the calling thread, so a failing step fails the
   * test.
   */
  static void onEDT(final Step step) throws Exception
  {
    final Exception[] failed = new Exception[1];
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
      try { step.run(); } catch (Exception e) { failed[0] = e; }
    }});
    if (failed[0] != null)
      throw failed[0];
  }

  /**
   * A depth-first walk that keeps each container's own order of components. The tests rely on that
   * order when they take fields.get(0), get(1) and get(2). A matching container is added before
   * its children are searched, so its matching children are found too.
   */
  static <T extends Component> List<T> all(Container c, Class<T> type)
  {
    List<T> found = new ArrayList<T>();
    for (Component k : c.getComponents())
    {
      if (type.isInstance(k))
        found.add(type.cast(k));
      if (k instanceof Container)
        found.addAll(all((Container)k, type));
    }
    return found;
  }

  /**
   * Checks at once, then every 100 ms for 300 rounds, about 30 seconds in all. It returns the
   * first showing window of the type, or null if none appears, and callers assert non-null.
   */
  static <T extends Window> T waitForWindow(Class<T> type) throws InterruptedException
  {
    for (int i = 0; i < 300; i++, Thread.sleep(100))
      for (Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing())
          return type.cast(w);
    return null;
  }

  /** Text typed into a field: its key listeners hear the key go up. */
  static void type(JTextField field, String text)
  {
    // setText sends no key events, so each key listener is told by hand of the 'a' key being
    // released. Code that reacts on key release then sees the new text as if it had been typed.
    field.setText(text);
    for (KeyListener l : field.getKeyListeners())
      l.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
  }

  static int count(String sql, String value) throws Exception
  {
    // A fresh FEDDB connection is used for each count and closed in finally. The query must take
    // one string parameter and return a row whose first column is the count.
    Connection con = DriverManager.getConnection("jdbc:db2:FEDDB");
    try
    {
      PreparedStatement ps = con.prepareStatement(sql);
      ps.setString(1, value);
      ResultSet rs = ps.executeQuery();
      rs.next();
      return rs.getInt(1);
    }
    finally
    {
      con.close();
    }
  }

  static void start(final String password) throws Exception
  {
    onEDT(new Step() { public void run() throws Exception {
      // Runs on the event thread through onEDT. With a wrong password this call does not return
      // until the error dialog is closed, which is why wrongPasswordShowsTheLogonError calls start
      // from a thread of its own.
      CsaMain.main(new String[] { "FEDDB", "ICMADMIN", password });
    }});
  }

  @After
  public void tearDown() throws Exception
  {
    onEDT(new Step() { public void run() {
      // Logging off first lets pending changes be committed before the windows go; the main test
      // relies on this before its restart.
      CsaConnectionManager.logoff();
      for (Window w : Window.getWindows())
        w.dispose();
      // Resetting this static flag keeps one test's menu state from carrying into the next.
      FeFSAServer.setToolsMenuEnabled(Boolean.TRUE);   // the plug-in's state at a program's start
    }});
  }

  @Test(timeout = 300000)
  public void oneChangePerDialogFamilyIsStoredAndSeenAfterRestart() throws Exception
  {
    System.setProperty("LOADOPTION", "NO");   // the inventory goes in through the connector, not a load utility
    // nanoTime modulo 1000000, written in base 36, gives at most four characters, e.g. 999999
    // becomes "LFLR". It is uppercased to match the names DB2 stores.
    final String n = Long.toString(System.nanoTime() % 1000000, 36).toUpperCase();
    final String table = "CMTEST.BOOK" + n;
    Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
    DKDatastoreJDBC jdbc = new DKDatastoreJDBC();
    jdbc.connect("jdbc:db2:CMTEST", "cmtest", "cmtest", "");
    // The table is created directly on CMTEST so that the JDBC server's inventory later includes
    // it.
    jdbc.execute("CREATE TABLE " + table + " (ID INTEGER NOT NULL PRIMARY KEY, TITLE VARCHAR(40))", (short)4, null);
    jdbc.commit();
    jdbc.disconnect();
    com.ibm.mm.sdk.server.DKDatastoreICM icm = com.ibm.mm.sdk.server.DKDatastoreICMTest.connect();
    final String book = com.ibm.mm.sdk.server.DKDatastoreICMTest.defineBookType(icm);   // with a child component
    icm.disconnect();

    start("password");
    // The root's first child is the FEDDB node, and that node's first child is the Servers folder.
    TreeNode fed = ((TreeNode)FeFSAServer.tree.getTreeRef().getModel().getRoot()).getChildAt(0);
    assertEquals("FEDDB", fed.toString());
    assertEquals("Servers", fed.getChildAt(0).toString());
    final DKDatastoreAdminFed admin = (DKDatastoreAdminFed)CsaConnectionManager.getDatastoreAdmin();

    // content servers: a new JDBC server through its dialog
    SwingUtilities.invokeLater(new Runnable() { public void run() {
      try { new FeServerBaseDialog(CsaMain.getFrame(), "New", admin.getServerType("JDBC")); }
      catch (Exception e) { throw new RuntimeException(e); }
    }});
    final FeServerBaseDialog serverDialog = waitForWindow(FeServerBaseDialog.class);
    assertNotNull(serverDialog);
    onEDT(new Step() { public void run() {
      List<JTextField> fields = all(serverDialog, JTextField.class);   // name, description, URL prefix
      type(fields.get(0), "S" + n);
      type(fields.get(1), "Sales");
      type(fields.get(2), "jdbc:db2");
      all(serverDialog, JComboBox.class).get(0).setSelectedItem("COM.ibm.db2.jdbc.app.DB2Driver");
      // The OK button is found by its label, so this depends on the English texts.
      for (JButton b : all(serverDialog, JButton.class))
        if (b.getText().equals("OK"))
          b.doClick();
    }});

    onEDT(new Step() { public void run() throws Exception {
      // users: the administrator's user ID on the JDBC server
      boolean mapped = ((DKUserMgmtFed)admin.userManagement()).listMapUsers("ICMADMIN").cardinality() > 0;
      new FeServerConnectionInfo(CsaMain.getFrame()).storeLogonInfo(new SajCmnUser("cmtest", "cmtest"),
          "jdbc:db2:CMTEST", mapped);

      // federated entities and mappings: the server's inventory, then an entity mapped to the new table
      assertTrue(new FeNativeInventory().retrieveAndStoreInventory("jdbc:db2:CMTEST") != 29);   // 29: not read
      assertTrue(new FeNativeInventory().retrieveAndStoreInventory("ICMNLSDB") != 29);   // item types by their names
      DKServerMapDefFed icm = admin.getServer("ICMNLSDB");
      String adminClass = icm.getJavaClass();
      icm.setJavaClass(admin.getServerType("ICM").getJavaClass());   // as a server added in the dialog
      admin.updateServer(icm);
      assertTrue(new FeNativeInventory().retrieveAndStoreInventory("ICMNLSDB") != 29);
      // The saved class is restored and stored again, so only the second ICMNLSDB read ran with
      // the class a dialog-added server would have.
      icm.setJavaClass(adminClass);
      admin.updateServer(icm);
      // After the reads, exactly one inventory row must carry this attribute name, which is built
      // from the book type's name from its fifth character on.
      assertEquals(1, count("SELECT COUNT(*) FROM ICMADMIN.FAINVENTORY WHERE ATTRNAME = ?",
          "CHAP" + book.substring(4) + "/S" + book.substring(4) + "C"));
      FeServerInventoryModel inventory = new FeServerInventoryModel();
      inventory.refreshAttrList("jdbc:db2:CMTEST", table);
      DKAttrInventoryDefFed title = null;
      // Takes the TITLE column of the new table from the inventory, which the earlier CMTEST read
      // stored.
      for (Object a : inventory.getAttrList())
        if (((DKAttrInventoryDefFed)a).getName().equals("TITLE"))
          title = (DKAttrInventoryDefFed)a;
      FeNewFedEntityModel entity = new FeNewFedEntityModel();
      FeNewFedEntityMappingModel mappings = new FeNewFedEntityMappingModel(entity);
      entity.setMapModel(mappings);
      // The entity is native and has the single attribute TITLE, which is mapped below to the
      // table's TITLE column.
      entity.setName("BOOKS" + n);
      entity.setNative(true);
      FeNewFedAttribModel attr = new FeNewFedAttribModel();
      attr.setName("TITLE");
      attr.setType((short)1);
      attr.setSize(40);
      entity.addAttribute(attr);
      DKAttrMapDef mapTo = new DKAttrMapDef();   // as the mapping dialog copies the inventory's attribute
      mapTo.setName(title.getName());
      mapTo.setEntityName(title.getEntityName());
      mapTo.setType(title.getType());
      mapTo.setControl(title.getControl());
      mapTo.setServerName(title.getServerName());
      mapTo.setDatastoreName(title.datastoreName());
      assertTrue(mappings.addMapping(new FeEntityAttribPair(attr.getDKAttr(), mapTo)));
      // Stores the entity with its mapping; the stored rows are checked by SQL after the logoff.
      entity.serverAction();

      // search templates: one field on the entity's attribute
      FeSearchTemplateModel template = new FeSearchTemplateModel();
      template.setName("FIND" + n);
      template.setDesc("Find books");
      // The entity is looked up by name in the model's list, so the entity stored just before must
      // already appear there.
      template.setEntityIndex(template.getEntities().indexOf("BOOKS" + n));
      FeSearchTemplateFieldModel field = new FeSearchTemplateFieldModel("BOOKS" + n, "", template);
      field.setName("Title");
      // Index 0 is the entity's only attribute, TITLE.
      field.setAttrIndex(0);
      field.setComplete();
      assertTrue(template.addTemplateField(field));
      assertTrue(template.storeData());
    }});
    tearDown();   // the logoff commits what is pending; then a restart

    // The server is stored under the URL prefix joined with the typed name, "jdbc:db2:" + "S" + n.
    assertEquals(1, count("SELECT COUNT(*) FROM ICMADMIN.FASERVERS WHERE SERVERNAME = ?", "jdbc:db2:S" + n));
    assertEquals(1, count("SELECT COUNT(*) FROM ICMADMIN.FAUSERMAP M JOIN ICMADMIN.FASERVERS S"
        + " ON S.SERVERID = M.SERVERID WHERE M.USERID = 'ICMADMIN' AND M.SRVUSERNAME = ?", "cmtest"));
    // Entity, native-entity and template names live in FANLSWORD, so each of these counts joins
    // through it to find the row by name.
    assertEquals(1, count("SELECT COUNT(*) FROM ICMADMIN.FAFEDENTITY E JOIN ICMADMIN.FANLSWORD W"
        + " ON W.NLSID = E.NAMENLSID WHERE W.NAME = ?", "BOOKS" + n));
    assertEquals(1, count("SELECT COUNT(*) FROM ICMADMIN.FAFEDATTRMAP M JOIN ICMADMIN.FANATIVEENTITYATTR A"
        + " ON A.ENTITYATTRID = M.ENTITYATTRID JOIN ICMADMIN.FANLSWORD W ON W.NLSID = A.ENTITYNLSID WHERE W.NAME = ?",
        table));
    assertEquals(1, count("SELECT COUNT(*) FROM ICMADMIN.FATEMPLATE T JOIN ICMADMIN.FANLSWORD W"
        + " ON W.NLSID = T.NLSID WHERE W.NAME = ?", "FIND" + n));

    // The second start is the restart: everything below is read back from FEDDB.
    start("password");
    DKDatastoreAdminFed again = (DKDatastoreAdminFed)CsaConnectionManager.getDatastoreAdmin();
    assertTrue(Arrays.asList(again.listServerNames()).contains("jdbc:db2:S" + n));
    assertTrue(((DKUserMgmtFed)again.userManagement()).listMapUsers("ICMADMIN").cardinality() > 0);
    DKDatastoreFed ds = (DKDatastoreFed)CsaConnectionManager.getDatastore();
    // The first schema-mapping name joins the entity, the server and the native table with ";".
    assertEquals("BOOKS" + n + ";jdbc:db2:CMTEST;" + table,
        ((DKEntityDefFed)((DKDatastoreDefFed)ds.datastoreDef()).getEntity("BOOKS" + n)).listSchemaMappingNames()[0]);
    assertTrue(Arrays.asList(ds.listSearchTemplateNames()).contains("FIND" + n));

    // the template's dialog: a selected criterion can be modified or removed; the wizard's last button finishes
    SwingUtilities.invokeLater(new Runnable() { public void run() {
      new FeSearchTemplateDialog(CsaMain.getFrame(), "Properties", "FIND" + n, false);
    }});
    final FeSearchTemplateDialog templateDialog = waitForWindow(FeSearchTemplateDialog.class);
    assertNotNull(templateDialog);
    onEDT(new Step() { public void run() {
      // With the first criterion row selected, every tool-bar button must be on, except one whose
      // label starts with "Add".
      templateDialog.tbFields.setRowSelectionInterval(0, 0);
      for (JButton b : all(templateDialog.ctbTemplate, JButton.class))
        assertTrue(b.getText(), b.isEnabled() || b.getText().startsWith("Add"));
      templateDialog.dispose();
    }});
    // Child 6 of the FEDDB node is used as the search-templates folder; its user object is what
    // the wizard is opened on.
    final Object templates = ((DefaultMutableTreeNode)((TreeNode)FeFSAServer.tree.getTreeRef().getModel().getRoot())
        .getChildAt(0).getChildAt(6)).getUserObject();
    SwingUtilities.invokeLater(new Runnable() { public void run() {
      new FeSTWizardDialog(CsaMain.getFrame(), "Wizard", null, false, (FeSearchTemplateNodeObject)templates);
    }});
    FeSTWizardDialog wizard = waitForWindow(FeSTWizardDialog.class);
    assertEquals("Finish", wizard.getFinishButton().getText());
  }

  @Test(timeout = 120000)
  public void inventoryIsReadWithoutALoadOption() throws Exception
  {
    System.clearProperty("LOADOPTION");   // as a start without -DLOADOPTION
    start("password");
    onEDT(new Step() { public void run() throws Exception {
      assertTrue(new FeNativeInventory().retrieveAndStoreInventory("ICMNLSDB") != 29);
    }});
  }

  @Test(timeout = 120000)
  public void wrongPasswordShowsTheLogonError() throws Exception
  {
    // start runs on its own thread, and this thread meanwhile waits for the error dialog, which
    // holds start until it is closed.
    Thread main = new Thread() { public void run() {
      try { FeFSAServerTest.start("wrong"); } catch (Exception e) { throw new RuntimeException(e); }
    }};
    main.start();
    SajCmnMessageDialog error = waitForWindow(SajCmnMessageDialog.class);
    assertNotNull(error);
    // The label keeps its text in a private field named lines; it is read by reflection and its
    // lines are joined without separators.
    Field lines = SajCmnMultiLineLabel.class.getDeclaredField("lines");
    lines.setAccessible(true);
    String text = String.join("", (String[])lines.get(all(error, SajCmnMultiLineLabel.class).get(0)));
    assertTrue(text, text.contains("The user ID or the password is not valid"));
    // Closing the error lets start return, so the join can finish.
    error.dispose();
    main.join();
    assertTrue(!CsaConnectionManager.isConnected());
  }

  @Test(timeout = 120000)
  public void wizardTakesTheNotMappedEntity() throws Exception
  {
    // A fresh suffix, so that each run adds a text entity with a new name.
    final String n = Long.toString(System.nanoTime() % 1000000, 36).toUpperCase();
    start("password");
    onEDT(new Step() { public void run() throws Exception {
      DKEntityDefFed text = new DKEntityDefFed((DKDatastoreFed)CsaConnectionManager.getDatastore());
      text.setName("NOTES" + n);
      text.setType((short)2);   // a text entity, paired with no federated entity
      text.add();
    }});
    final Object templates = ((DefaultMutableTreeNode)((TreeNode)FeFSAServer.tree.getTreeRef().getModel().getRoot())
        .getChildAt(0).getChildAt(6)).getUserObject();
    SwingUtilities.invokeLater(new Runnable() { public void run() {
      new FeSTWizardDialog(CsaMain.getFrame(), "Wizard", null, false, (FeSearchTemplateNodeObject)templates);
    }});
    final FeSTWizardDialog wizard = waitForWindow(FeSTWizardDialog.class);
    assertNotNull(wizard);
    // the entity "(not mapped)", as its entity box hands it on (the box offers it while no federated entity is paired)
    onEDT(new Step() { public void run() {
      FeSearchTemplateModel template = wizard.definitionTab.moTemplateModel;
      template.setEntityIndex(template.getEntities().indexOf(FeSearchTemplateModel.strNotMapped));
      assertTrue(!template.isEntityMapped() && !template.isTextEntityMapped());
    }});
  }

  @Test(timeout = 120000)
  public void aNewServerSavedAgainAfterAFailedSaveKeepsItsName() throws Exception
  {
    start("password");
    final DKDatastoreAdminFed admin = (DKDatastoreAdminFed)CsaConnectionManager.getDatastoreAdmin();
    SwingUtilities.invokeLater(new Runnable() { public void run() {
      try { new FeServerBaseDialog(CsaMain.getFrame(), "New", admin.getServerType("JDBC")); }
      catch (Exception e) { throw new RuntimeException(e); }
    }});
    final FeServerBaseDialog serverDialog = waitForWindow(FeServerBaseDialog.class);
    assertNotNull(serverDialog);
    onEDT(new Step() { public void run() throws Exception {
      List<JTextField> fields = all(serverDialog, JTextField.class);   // name, description, URL prefix
      type(fields.get(0), "cmtest");   // jdbc:db2:CMTEST is defined already, so the save fails
      type(fields.get(1), "Test");
      type(fields.get(2), "jdbc:db2");
      all(serverDialog, JComboBox.class).get(0).setSelectedItem("COM.ibm.db2.jdbc.app.DB2Driver");
      for (int i = 0; i < 2; i++)   // OK, and OK again after the error
      {
        try
        {
          // Calls the model's serverAction as the OK button would. Each of the two calls must
          // throw, and the name must still be cmtest after both failures.
          serverDialog.dataModel.serverAction();
          fail("stored as " + serverDialog.dataModel.getServerName());
        }
        catch (Exception e)
        {
        }
      }
      assertEquals("cmtest", serverDialog.dataModel.getServerName());
    }});
  }

  @Test(timeout = 120000)
  public void anAttributeRemovedFromTheWizardLeavesNoSummaryRow() throws Exception
  {
    // Only table models are used here, so this test needs no logon.
    FeWizFedSummaryTableModel summary = new FeWizFedSummaryTableModel();
    Integer zero = new Integer(0);
    for (String[] row : new String[][] { { "TITLE", "TITLE" }, { "TITLE", "NAME" }, { "ID", "ID" } })   // TITLE on two columns
      summary.addRow(new FeWizFedSummaryTableRow(row[0], row[1], "BOOKS", "jdbc:db2:CMTEST", "Variable character",
          new Integer(40), zero, zero, zero, zero, "true", "true", "true", "false"));
    // Removing the federated attribute TITLE must drop both rows that name it, leaving only the ID
    // row.
    new FeWizFedEntityMappingModel(null).removeFedAttrVector(summary, "TITLE");
    assertEquals(1, summary.getRowCount());
    assertEquals("ID", summary.getRow(0).getFedAttr());
  }

  /** An entity opened in the wizard shows its first mapping's server and native entity in the mapping step. */
  @Test(timeout = 120000)
  public void wizardOpensAnEntityOnItsMappedServerAndEntity() throws Exception
  {
    // As in the main test, the inventory goes in through the connector.
    System.setProperty("LOADOPTION", "NO");
    final String n = Long.toString(System.nanoTime() % 1000000, 36).toUpperCase();
    final String table = "CMTEST.MAP" + n;
    Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
    DKDatastoreJDBC jdbc = new DKDatastoreJDBC();
    jdbc.connect("jdbc:db2:CMTEST", "cmtest", "cmtest", "");
    jdbc.execute("CREATE TABLE " + table + " (ID INTEGER NOT NULL PRIMARY KEY, TITLE VARCHAR(40))", (short)4, null);
    jdbc.commit();
    jdbc.disconnect();
    start("password");
    onEDT(new Step() { public void run() throws Exception {
      DKDatastoreAdminFed admin = (DKDatastoreAdminFed)CsaConnectionManager.getDatastoreAdmin();
      boolean mapped = ((DKUserMgmtFed)admin.userManagement()).listMapUsers("ICMADMIN").cardinality() > 0;
      new FeServerConnectionInfo(CsaMain.getFrame()).storeLogonInfo(new SajCmnUser("cmtest", "cmtest"),
          "jdbc:db2:CMTEST", mapped);
      assertTrue(new FeNativeInventory().retrieveAndStoreInventory("jdbc:db2:CMTEST") != 29);
      FeServerInventoryModel inventory = new FeServerInventoryModel();
      inventory.refreshAttrList("jdbc:db2:CMTEST", table);
      DKAttrInventoryDefFed title = null;
      for (Object a : inventory.getAttrList())
        if (((DKAttrInventoryDefFed)a).getName().equals("TITLE"))
          title = (DKAttrInventoryDefFed)a;
      FeNewFedEntityModel entity = new FeNewFedEntityModel();
      FeNewFedEntityMappingModel mappings = new FeNewFedEntityMappingModel(entity);
      entity.setMapModel(mappings);
      entity.setName("MAP" + n);
      entity.setNative(true);
      FeNewFedAttribModel attr = new FeNewFedAttribModel();
      attr.setName("TITLE");
      attr.setType((short)1);
      attr.setSize(40);
      entity.addAttribute(attr);
      DKAttrMapDef mapTo = new DKAttrMapDef();
      mapTo.setName(title.getName());
      mapTo.setEntityName(title.getEntityName());
      mapTo.setType(title.getType());
      mapTo.setControl(title.getControl());
      mapTo.setServerName(title.getServerName());
      mapTo.setDatastoreName(title.datastoreName());
      assertTrue(mappings.addMapping(new FeEntityAttribPair(attr.getDKAttr(), mapTo)));
      entity.serverAction();
    }});
    // Opens the property wizard on the stored entity MAP + n.
    SwingUtilities.invokeLater(new Runnable() { public void run() {
      try { new FeWizFedEntityDialog(CsaMain.getFrame(), "Properties", "MAP" + n); }
      catch (Exception e) { throw new RuntimeException(e); }
    }});
    final FeWizFedEntityDialog wizard = waitForWindow(FeWizFedEntityDialog.class);
    assertNotNull(wizard);
    onEDT(new Step() { public void run() {
      FeWizFedMapNativeTab tab = wizard.getFedMapNativeTab();
      // The mapping step's combo boxes must show the server and the table of the entity's first
      // mapping.
      assertEquals("jdbc:db2:CMTEST", tab.serverCB.getSelectedItem());
      assertEquals(table, tab.natEntityCB.getSelectedItem());
    }});
  }

  /** While Refresh reads the inventory again, the viewer's table keeps the rows it shows until the new ones are handed to it. */
  @Test(timeout = 120000)
  public void inventoryViewerKeepsItsRowsWhileARefreshReads() throws Exception
  {
    // Defines an item type so the ICMNLSDB inventory has rows to show.
    com.ibm.mm.sdk.server.DKDatastoreICM icm = com.ibm.mm.sdk.server.DKDatastoreICMTest.connect();
    com.ibm.mm.sdk.server.DKDatastoreICMTest.defineBookType(icm);   // an item type for the inventory
    icm.disconnect();
    start("password");
    final FeServerInventoryViewer[] viewer = new FeServerInventoryViewer[1];
    onEDT(new Step() { public void run() throws Exception {
      assertTrue(new FeNativeInventory().retrieveAndStoreInventory("ICMNLSDB") != 29);
      viewer[0] = new FeServerInventoryViewer("Server inventory");   // as the Tools menu opens it
      viewer[0].setVisible(true);
    }});
    final int[] rows = new int[2];
    // Polls up to 300 times, 100 ms apart, until the table has rows and the viewer's first flag is
    // off, which the test takes as the end of the opening read.
    for (int i = 0; i < 300 && (rows[0] == 0 || viewer[0].first); i++, Thread.sleep(100))   // the opening read done
      onEDT(new Step() { public void run() { rows[0] = viewer[0].table.getRowCount(); }});
    assertTrue(rows[0] > 0);
    final java.util.concurrent.CountDownLatch read = new java.util.concurrent.CountDownLatch(1);
    // Notices with an argument are ignored. On the first notice with a null argument, the observer
    // records the table's row count and releases the latch.
    FeServerInventorySingleton.getInstance().addObserver(new java.util.Observer() {   // told of each row read
      public void update(java.util.Observable o, Object arg) {
        if (arg != null)
          return;
        // The observer removes itself before anything else, so a later null notice cannot count
        // the latch down again.
        o.deleteObserver(this);
        try { onEDT(new Step() { public void run() { rows[1] = viewer[0].table.getRowCount(); }}); }
        catch (Exception e) { throw new RuntimeException(e); }
        read.countDown();
      }
    });
    // Refresh is clicked on the event thread, and the test then waits up to 60 seconds for the
    // observer.
    onEDT(new Step() { public void run() { viewer[0].refreshMI.doClick(); }});
    assertTrue(read.await(60, java.util.concurrent.TimeUnit.SECONDS));
    // The count at the end of the read must equal the count before the refresh, so the table kept
    // its rows while the read ran.
    assertEquals(rows[0], rows[1]);
  }
}
