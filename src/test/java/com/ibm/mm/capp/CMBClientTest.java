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

	/** On the federated server the client lists its search templates; the one chosen searches both mapped servers. */
	@Test
	public void searchTemplateIsListedAndSearched() throws Exception {
		String n = com.ibm.mm.sdk.server.DKDatastoreICMTest.newName("");
		com.ibm.mm.sdk.server.DKDatastoreFedTest.defineSearchTemplate(n).disconnect();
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
			java.lang.reflect.Field pane = CMBClient.class.getDeclaredField("mainPane");
			pane.setAccessible(true);
			for (int i = 0; i < 300 && (pane.get(client) == null || !panel.getConnection().isConnected()); i++)
				Thread.sleep(100);
			CMBClientPane main = (CMBClientPane) pane.get(client);
			com.ibm.mm.beans.gui.CMBSearchTemplateList list = field(main, "searchTemplateList");
			java.util.List<String> names = new java.util.ArrayList<String>();
			assertEquals("Fed", panel.getConnection().getDsType());
			javax.swing.JList<?> shown = find(javax.swing.JList.class, null, list);
			for (int i = 0; i < 300 && shown.getModel().getSize() == 0; i++)
				Thread.sleep(100);
			for (int i = 0; names.isEmpty() || !names.get(names.size() - 1).equals("ST" + n); i++) {
				list.setSelectedTemplateIndex(i);
				names.add(list.getSelectedTemplate().getName());
			}
			com.ibm.mm.beans.gui.CMBSearchTemplateViewer viewer = field(main, "searchTemplateViewer");
			for (int i = 0; i < 300 && find(javax.swing.text.JTextComponent.class, null, viewer) == null; i++)
				Thread.sleep(100);
			find(javax.swing.text.JTextComponent.class, null, viewer).setText("Apple in an item");
			viewer.startSearch();
			javax.swing.JTable table = null;
			for (int i = 0; i < 300 && (table == null || table.getRowCount() == 0); i++) {
				Thread.sleep(100);
				table = find(javax.swing.JTable.class, null, field(main, "searchResultsViewer"));
			}
			assertEquals(1, table.getRowCount());
			javax.swing.JTable found = table;
			SwingUtilities.invokeAndWait(() -> found.setRowSelectionInterval(0, 0));
			com.ibm.mm.beans.CMBItem item = ((com.ibm.mm.beans.gui.CMBSearchResultsViewer) field(main, "searchResultsViewer")).getSelectedItem();
			assertEquals("Apple in an item", item.getAttrValue("TITLE"));
			main.logoff();
		} finally {
			client.dispose();
			for (Window w : Window.getWindows())
				w.dispose();
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object of, String name) throws Exception {
		java.lang.reflect.Field f = of.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(of);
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
