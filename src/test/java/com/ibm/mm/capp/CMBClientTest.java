package com.ibm.mm.capp;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.ibm.mm.beans.gui.CMBLogonPanel;

import org.junit.Test;

/** The desktop client as CMBClient.main starts it, on the library-server replacement (under a display). */
public class CMBClientTest {

	/** A wrong password gives the logon panel's message and the dialog stays; the right one logs on; logoff disconnects. */
	@Test
	public void wrongPasswordThenLogonAndLogoff() throws Exception {
		Properties params = CMBUtil.parseParamsUpper(new String[] { "SERVER=ICMNLSDB",
				"MIME2APP=file:018_capp/src/main/resources/cmbmime2app.ini" });
		CMBClient client = new CMBClient(params);
		try {
			CMBLogonPanel panel = waitFor(CMBLogonPanel.class, "Log On", client);
			panel.setUserid("ICMADMIN");
			panel.setPassword("wrong");
			click(panel, "Log On");
			JOptionPane message = waitFor(JOptionPane.class, null, SwingUtilities.getWindowAncestor(panel));
			assertEquals("The logon failed: the user ID or password is not valid.", message.getMessage().toString().trim());
			SwingUtilities.getWindowAncestor(message).dispose();
			assertFalse(panel.getConnection().isConnected());
			panel.setPassword("password");
			click(panel, "Log On");
			for (int i = 0; i < 300 && SwingUtilities.getWindowAncestor(panel).isShowing(); i++)
				Thread.sleep(100);
			assertTrue(panel.getConnection().isConnected());
			java.lang.reflect.Field pane = CMBClient.class.getDeclaredField("mainPane");
			pane.setAccessible(true);
			for (int i = 0; i < 300 && pane.get(client) == null; i++)
				Thread.sleep(100);
			((CMBClientPane) pane.get(client)).logoff();
			assertFalse(panel.getConnection().isConnected());
		} finally {
			client.dispose();
			for (Window w : Window.getWindows())
				w.dispose();
		}
	}

	/** On the federated server the client lists its search templates; the one chosen, with a criterion typed, finds the mapped item. */
	@Test
	public void searchTemplateIsListedAndSearched() throws Exception {
		String n = com.ibm.mm.sdk.server.DKDatastoreICMTest.newName("");
		com.ibm.mm.sdk.server.DKDatastoreFed fed = com.ibm.mm.sdk.server.DKDatastoreFedTest.defineSearchTemplate(n);
		com.ibm.mm.sdk.common.DKSearchTemplateFed st = (com.ibm.mm.sdk.common.DKSearchTemplateFed) fed.getSearchTemplate("ST" + n);
		com.ibm.mm.sdk.common.DKSearchCriteria criterion = st.retrieve("TITLE");
		criterion.setValidOperators(new short[] { 1, 10 });   // also Between
		st.update(criterion);
		fed.disconnect();
		com.ibm.mm.sdk.server.DKDatastoreICM icm = com.ibm.mm.sdk.server.DKDatastoreICMTest.connect();
		com.ibm.mm.sdk.common.DKDDO folder = icm.createDDO("IT" + n, com.ibm.mm.sdk.common.DKConstant.DK_CM_FOLDER);
		com.ibm.mm.sdk.server.DKDatastoreICMTest.set(folder, "T" + n, "Apple in an item");
		for (String title : new String[] { "Plum", "Pear" }) {
			com.ibm.mm.sdk.common.DKDDO member = icm.createDDO("IT" + n, com.ibm.mm.sdk.common.DKConstant.DK_CM_ITEM);
			com.ibm.mm.sdk.server.DKDatastoreICMTest.set(member, "T" + n, title);
			member.add();
			((com.ibm.mm.sdk.common.DKFolder) folder.getData(folder.dataId(com.ibm.mm.sdk.common.DKConstant.DK_CM_NAMESPACE_ATTR,
					com.ibm.mm.sdk.common.DKConstant.DK_CM_DKFOLDER))).addElement(member);
		}
		folder.add();
		icm.disconnect();
		Properties params = CMBUtil.parseParamsUpper(new String[] { "SERVER=FEDDB",
				"MIME2APP=file:018_capp/src/main/resources/cmbmime2app.ini" });
		CMBClient client = new CMBClient(params);
		try {
			CMBLogonPanel panel = waitFor(CMBLogonPanel.class, "Log On", client);
			javax.swing.JComboBox<?> types = find(javax.swing.JComboBox.class, null, panel);   // the server type
			SwingUtilities.invokeAndWait(() -> types.setSelectedItem("Federated"));
			panel.setUserid("ICMADMIN");
			panel.setPassword("password");
			click(panel, "Log On");
			for (int i = 0; i < 300 && (field(client, "mainPane") == null || !panel.getConnection().isConnected()); i++)
				Thread.sleep(100);
			CMBClientPane main = field(client, "mainPane");
			com.ibm.mm.beans.gui.CMBSearchTemplateList list = field(main, "searchTemplateList");
			assertEquals("Fed", panel.getConnection().getDsType());
			javax.swing.JList<?> shown = find(javax.swing.JList.class, null, list);
			for (int i = 0; i < 300 && shown.getSelectedIndex() < 0; i++)   // the logon's end selects the first template
				Thread.sleep(100);
			int at = -1;
			for (int i = 0; i < shown.getModel().getSize(); i++)
				if (String.valueOf(shown.getModel().getElementAt(i)).equals("ST" + n))
					at = i;
			assertTrue("the template is listed", at >= 0);
			int index = at;
			SwingUtilities.invokeAndWait(() -> shown.setSelectedIndex(index));
			SwingUtilities.invokeAndWait(() -> { list.refresh(); list.refresh(); });   // keeps the list and the selection
			assertEquals("ST" + n, String.valueOf(shown.getSelectedValue()));
			com.ibm.mm.beans.gui.CMBSearchTemplateViewer viewer = field(main, "searchTemplateViewer");
			java.util.List<javax.swing.JTextField> fields = new java.util.ArrayList<javax.swing.JTextField>();
			for (int i = 0; i < 300 && fields.isEmpty(); i++, Thread.sleep(100)) {
				SwingUtilities.invokeAndWait(() -> collect(viewer, fields));
				fields.removeIf(f -> !f.isShowing());   // the viewer keeps earlier templates' fields behind
			}
			java.util.List<Boolean> completed = new java.util.ArrayList<Boolean>();
			viewer.addSearchCompletedListener(e -> completed.add(e.isSuccess()));
			SwingUtilities.invokeAndWait(() -> {
				fields.get(0).setText("Apple in an item");
				viewer.startSearch();
			});
			for (int i = 0; i < 300 && completed.isEmpty(); i++)
				Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> { });   // the results were handed on before the completion
			assertTrue(completed.toString(), completed.contains(true) && !completed.contains(false));
			assertEquals("ST" + n, viewer.getTemplate().getName());
			javax.swing.JTable table = find(javax.swing.JTable.class, null, field(main, "searchResultsViewer"));
			assertEquals(2, table.getRowCount());   // the item and the folder
			// the folder chosen by its node's popup (a right click selects the node): its members' values under their columns; a header click sorts by the column, a second reverses
			javax.swing.JTree tree = find(javax.swing.JTree.class, null, field(main, "searchResultsViewer"));
			java.util.List<Object> titles = new java.util.ArrayList<Object>();
			SwingUtilities.invokeAndWait(() -> {
				tree.dispatchEvent(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, tree.getRowBounds(0).x + 2, tree.getRowBounds(0).y + 2, 1, true));
				for (int click = 0; click < 3; click++, titles.add(table.getRowCount() + ":" + table.getValueAt(0, 1)))
					if (click > 0)
						table.getTableHeader().dispatchEvent(new java.awt.event.MouseEvent(table.getTableHeader(), java.awt.event.MouseEvent.MOUSE_CLICKED,
								0, 0, table.getTableHeader().getHeaderRect(1).x + 2, 2, 1, false));
				table.setRowSelectionInterval(0, 0);   // a member selected, the node's popup again: its items act on the folder
				tree.dispatchEvent(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, tree.getRowBounds(0).x + 2, tree.getRowBounds(0).y + 2, 1, true));
				titles.add(table.getSelectedRowCount());
			});
			assertEquals("[2:Plum, 2:Pear, 2:Plum, 0]", titles.toString());
			icm = com.ibm.mm.sdk.server.DKDatastoreICMTest.connect();   // a member of an item type defined since: listed when the folder shows again
			((com.ibm.mm.sdk.server.DKDatastoreExtICM) icm.getExtension(com.ibm.mm.sdk.common.DKConstant.DK_CM_DATASTORE_EXT)).addToFolder(folder,
					com.ibm.mm.sdk.server.DKDatastoreICMTest.createBook(icm, com.ibm.mm.sdk.server.DKDatastoreICMTest.defineBookType(icm), "Fig", 5, "2020-01-01"));
			icm.disconnect();
			// the folder viewed, a new search lists its own hits, not the folder's members; the first search again keeps its hits
			for (String value : new String[] { "Plum", "Apple in an item" }) {
				completed.clear();
				SwingUtilities.invokeAndWait(() -> {
					fields.get(0).setText(value);
					viewer.startSearch();
				});
				for (int i = 0; i < 300 && completed.isEmpty(); i++)
					Thread.sleep(100);
				SwingUtilities.invokeAndWait(() -> titles.add(table.getRowCount() + ":" + table.getValueAt(0, 1)));
			}
			assertEquals("[2:Plum, 2:Pear, 2:Plum, 0, 1:Plum, 2:Apple in an item]", titles.toString());
			SwingUtilities.invokeAndWait(() -> {
				tree.dispatchEvent(new java.awt.event.MouseEvent(tree, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, tree.getRowBounds(0).x + 2, tree.getRowBounds(0).y + 2, 1, true));
				titles.add(table.getRowCount() + ":" + table.getValueAt(2, 2) + ":" + table.getValueAt(2, 3));
			});
			assertEquals("3:Fig:5", titles.get(titles.size() - 1));   // its values under its own columns
			// Between chosen in the operator combo shows the second field; a search between its two values finds the titles in range
			javax.swing.JComboBox<?> operator = find(javax.swing.JComboBox.class, null, fields.get(0).getParent());
			java.util.List<javax.swing.JTextField> two = new java.util.ArrayList<javax.swing.JTextField>();
			SwingUtilities.invokeAndWait(() -> {
				operator.setSelectedIndex(1);
				collect(fields.get(0).getParent(), two);
			});
			assertEquals(2, two.size());
			completed.clear();
			SwingUtilities.invokeAndWait(() -> {
				two.get(0).setText("Apple");
				two.get(1).setText("B");
				viewer.startSearch();
			});
			for (int i = 0; i < 300 && (completed.isEmpty() || table.getRowCount() < 3); i++)
				Thread.sleep(100);
			assertEquals(completed.toString(), 3, table.getRowCount());   // the item, the folder and the table's row
		} finally {
			client.dispose();
			for (Window w : Window.getWindows())
				w.dispose();
		}
	}

	/** A document that the search results hand to the document viewer opens in the Java viewer that MIME2APP names. */
	@Test
	public void documentOpensInTheViewer() throws Exception {
		org.eclipse.jetty.server.Server store = com.ibm.mm.beans.servlets.CMBDocumentViewerServletTest.objectStoreWith();
		java.io.ByteArrayOutputStream gif = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "gif", gif);
		String pid = com.ibm.mm.beans.servlets.CMBDocumentViewerServletTest.document(gif.toByteArray(), "image/gif");
		CMBClient client = new CMBClient(CMBUtil.parseParamsUpper(new String[] { "SERVER=ICMNLSDB",
				"MIME2APP=file:018_capp/src/main/resources/cmbmime2app.ini" }));
		try {
			CMBClientPane main = logOn(client);
			com.ibm.mm.beans.CMBItem item = new com.ibm.mm.beans.CMBItem(pid);
			item.setConnection(field(main, "federationMgr"));
			com.ibm.mm.beans.gui.CMBDocumentViewer viewer = field(main, "documentViewer");
			java.util.List<Object> opened = new java.util.ArrayList<Object>();
			viewer.addDocumentOpenedListener(e -> opened.add(e));
			SwingUtilities.invokeLater(() -> viewer.onViewDocument(
					new com.ibm.mm.beans.gui.CMBViewDocumentEvent(field(main, "searchResultsViewer"), item)));
			for (int i = 0; i < 300 && opened.isEmpty(); i++)
				Thread.sleep(100);
			assertEquals(1, opened.size());
			boolean shown = false;
			for (Window w : Window.getWindows())
				shown |= w.isShowing() && w.getClass().getName().equals("com.ibm.mm.beans.gui.CMBDocumentViewer$JavaViewerFrame");
			assertTrue("the Java viewer's frame shows", shown);
			for (Window w : Window.getWindows())   // with its tool bars, Print enabled for the administrator
				if (w.isShowing() && find(com.ibm.mm.viewer.CMBGenericDocViewer.class, null, w) != null) {
					assertEquals(4, find(com.ibm.mm.viewer.CMBGenericDocViewer.class, null, w).getAllToolbars().length);
					assertTrue(find(com.ibm.mm.viewer.CMBGenericDocViewer.class, null, w).getAction("print").isEnabled());
				}
		} finally {
			client.dispose();
			for (Window w : Window.getWindows())
				w.dispose();
			store.stop();
		}
	}

	/** A document mapped to a program whose name is five characters long opens in that program from a temporary file; closing it removes it from the viewer. */
	@Test
	public void documentOpensInAFiveCharacterProgram() throws Exception {
		org.eclipse.jetty.server.Server store = com.ibm.mm.beans.servlets.CMBDocumentViewerServletTest.objectStoreWith();
		String pid = com.ibm.mm.beans.servlets.CMBDocumentViewerServletTest.document(new byte[] { 1 }, "image/gif");
		CMBClient client = new CMBClient(CMBUtil.parseParamsUpper(new String[] { "SERVER=ICMNLSDB",
				"MIME2APP=file:018_capp/src/main/resources/cmbmime2app.ini" }));
		try {
			CMBClientPane main = logOn(client);
			com.ibm.mm.beans.CMBItem item = new com.ibm.mm.beans.CMBItem(pid);
			item.setConnection(field(main, "federationMgr"));
			com.ibm.mm.beans.gui.CMBDocumentViewer viewer = field(main, "documentViewer");
			Properties mime2App = new Properties();
			mime2App.setProperty("image/gif", "a=sleep,x=gif");   // a program, not a Java viewer class
			viewer.setMime2App(mime2App);
			java.util.List<Object> opened = new java.util.ArrayList<Object>();
			viewer.addDocumentOpenedListener(e -> opened.add(e));
			SwingUtilities.invokeLater(() -> viewer.onViewDocument(
					new com.ibm.mm.beans.gui.CMBViewDocumentEvent(field(main, "searchResultsViewer"), item)));
			for (int i = 0; i < 300 && opened.isEmpty(); i++)
				Thread.sleep(100);
			assertEquals(1, opened.size());
			assertEquals(1, viewer.getDocuments().length);
			SwingUtilities.invokeAndWait(() -> viewer.closeDocument(item));
			assertEquals(0, viewer.getDocuments().length);
		} finally {
			client.dispose();
			for (Window w : Window.getWindows())
				w.dispose();
			store.stop();
		}
	}

	/** The attributes editor that the client opens for the selected result updates an attribute of the item. */
	@Test
	public void attributeIsEdited() throws Exception {
		org.eclipse.jetty.server.Server store = com.ibm.mm.beans.servlets.CMBDocumentViewerServletTest.objectStoreWith();
		String pid = com.ibm.mm.beans.servlets.CMBDocumentViewerServletTest.document(new byte[] { 1 }, "image/gif");
		CMBClient client = new CMBClient(CMBUtil.parseParamsUpper(new String[] { "SERVER=ICMNLSDB",
				"MIME2APP=file:018_capp/src/main/resources/cmbmime2app.ini" }));
		try {
			CMBClientPane main = logOn(client);
			com.ibm.mm.beans.CMBConnection connection = field(main, "federationMgr");
			com.ibm.mm.beans.CMBItem item = new com.ibm.mm.beans.CMBItem(pid);
			item.setConnection(connection);
			com.ibm.mm.beans.gui.CMBSearchResultsViewer results = field(main, "searchResultsViewer");
			java.util.Vector<com.ibm.mm.beans.CMBItem> found = new java.util.Vector<com.ibm.mm.beans.CMBItem>();
			found.add(item);
			com.ibm.mm.beans.CMBEntity entity = connection.getSchemaManagement().getEntity("NOINDEX");
			SwingUtilities.invokeAndWait(() -> {
				results.setEntity(entity);
				results.onSearchResults(new com.ibm.mm.beans.gui.CMBSearchResultsEvent(field(main, "searchTemplateViewer"), found));
			});   // the event's item is edited, no result selected
			SwingUtilities.invokeLater(() -> main.onEditItemAttributes(new com.ibm.mm.beans.gui.CMBEditItemAttributesEvent(results, item)));
			com.ibm.mm.beans.gui.CMBItemAttributesEditor editor = waitFor(com.ibm.mm.beans.gui.CMBItemAttributesEditor.class, "OK", client);
			java.util.List<javax.swing.JTextField> fields = new java.util.ArrayList<javax.swing.JTextField>();
			for (int i = 0; i < 300 && fields.isEmpty(); i++, Thread.sleep(100))
				collect(editor, fields);   // SOURCE, USER_ID, TIMESTAMP
			SwingUtilities.invokeAndWait(() -> {   // typed: the editor takes a field's value on each key released
				fields.get(0).setText("fax");
				fields.get(0).dispatchEvent(new java.awt.event.KeyEvent(fields.get(0), java.awt.event.KeyEvent.KEY_RELEASED,
						System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_X, 'x'));
			});
			click(editor, "OK");
			for (int i = 0; i < 300 && SwingUtilities.getWindowAncestor(editor).isShowing(); i++)
				Thread.sleep(100);
			com.ibm.mm.sdk.server.DKDatastoreICM ds = com.ibm.mm.sdk.server.DKDatastoreICMTest.connect();
			com.ibm.mm.sdk.common.DKDDO stored = ds.createDDO(pid, false);
			stored.retrieve(com.ibm.mm.sdk.common.DKConstant.DK_CM_CONTENT_ATTRONLY);
			ds.disconnect();
			assertEquals("fax", com.ibm.mm.sdk.server.DKDatastoreICMTest.get(stored, "SOURCE"));
		} finally {
			client.dispose();
			for (Window w : Window.getWindows())
				w.dispose();
			store.stop();
		}
	}

	/** A MIME2APP URL with a port after the host keeps its port: the correction adds a slash only after a drive letter's colon. */
	@Test
	public void mime2AppUrlKeepsItsPort() throws Exception {
		CMBClient client = new CMBClient(CMBUtil.parseParamsUpper(new String[] { "SERVER=ICMNLSDB",
				"MIME2APP=file:018_capp/src/main/resources/cmbmime2app.ini" }));
		try {
			CMBClientPane main = logOn(client);
			assertEquals("http://localhost:8080/cmbmime2app.ini", main.getCorrectURLString("http://localhost:8080/cmbmime2app.ini"));
			assertEquals("file:C:/dir/cmbmime2app.ini", main.getCorrectURLString("file:C:dir/cmbmime2app.ini"));
		} finally {
			client.dispose();
			for (Window w : Window.getWindows())
				w.dispose();
		}
	}

	/** Logs the client on to the library server as the administrator; its main pane. */
	private static CMBClientPane logOn(CMBClient client) throws Exception {
		CMBLogonPanel panel = waitFor(CMBLogonPanel.class, "Log On", client);
		panel.setUserid("ICMADMIN");
		panel.setPassword("password");
		click(panel, "Log On");
		for (int i = 0; i < 300 && (field(client, "mainPane") == null || !panel.getConnection().isConnected()); i++)
			Thread.sleep(100);
		return field(client, "mainPane");
	}

	private static void collect(Container in, java.util.List<javax.swing.JTextField> into) {
		for (Component c : in.getComponents()) {
			if (c instanceof javax.swing.JTextField)
				into.add((javax.swing.JTextField) c);
			if (c instanceof Container)
				collect((Container) c, into);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object of, String name) {
		try {
			java.lang.reflect.Field f = of.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(of);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void click(Container in, String label) throws Exception {
		AbstractButton button = find(AbstractButton.class, label, in);
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Waits for a showing component of the type in a dialog of the owner (a button of that label within it, when one is named). */
	private static <T extends Component> T waitFor(Class<T> type, String button, Window owner) throws Exception {
		for (int i = 0; i < 300; i++) {
			for (Window w : owner.getOwnedWindows()) {
				T found = w.isShowing() && w instanceof JDialog ? find(type, null, w) : null;
				if (found != null && (button == null || find(AbstractButton.class, button, (Container) found) != null))
					return found;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showed");
	}

	private static <T extends Component> T find(Class<T> type, String label, Container in) {
		for (Component c : in.getComponents()) {
			if (type.isInstance(c) && (label == null || label.equals(((AbstractButton) c).getText())))
				return type.cast(c);
			if (c instanceof Container) {
				T found = find(type, label, (Container) c);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
