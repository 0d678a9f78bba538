/*
 * Drives the migration wizard on the Swing event thread: open builds it through invokeLater and
 * finds it by polling the open windows, and the tests then work its controls on the event thread
 * and check what they leave in the dialog's fields and in defCntl. Dialogs and frames are disposed
 * in finally blocks. The last test loads the native library and expects an unreachable server to
 * be reported.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.awt.Window;
import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Opens the migration wizard, with "NoDLL" and with its native library, and walks to its connection page. */
public class MiWizardDialogTest
{
  private static MiWizardDialog open(final JFrame frame, final boolean noDLL) throws Exception
  {
    // invokeLater does not wait for the constructor, leaving this thread free to look for the
    // shown dialog.
    SwingUtilities.invokeLater(new Runnable() { public void run() {
      new MiWizardDialog(frame, MiUIUtilities.getUIString("MI_WIZARD_TITLE"), noDLL, "SCHEMA", false);
    }});
    MiWizardDialog found = null;
    // Up to 200 checks 50 ms apart, about 10 seconds; if several wizards are showing, the last one
    // listed wins.
    for (int i = 0; i < 200 && found == null; i++)
    {
      Thread.sleep(50);
      for (Window w : Window.getWindows())
        if (w instanceof MiWizardDialog && w.isShowing())
          found = (MiWizardDialog)w;
    }
    assertNotNull(found);
    return found;
  }

  @Test
  public void wizardRunsWithoutNativeLibrary() throws Exception
  {
    final JFrame frame = new JFrame();
    final MiWizardDialog d = open(frame, true);
    // An assertion failing inside invokeAndWait comes back as InvocationTargetException, which
    // still fails the test.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
      try
      {
        assertEquals(6, d.getTabbedPane().getTabCount());
        assertEquals("Prepare", d.getTabbedPane().getTitleAt(0));
        // From the first tab, Next is expected to select the connection-test tab.
        d.getNextButton().doClick();
        assertSame(d.TestTab, d.getTabbedPane().getSelectedComponent());
        d.TestTab.cm7ServerName.setText("V7DB");
        d.TestTab.buttonVerify.doClick();
        assertEquals("Connected", d.TestTab.commStatus.getText());
        assertEquals("SCHEMA", d.defCntl.CM8SchemaID);
      }
      finally
      {
        d.dispose();
        frame.dispose();
      }
    }});
  }

  @Test
  public void browseHandsTheChosenFolderOnToTheExportAndLastStep() throws Exception
  {
    final JFrame frame = new JFrame();
    final MiWizardDialog d = open(frame, true);
    try
    {
      // The click runs later on the event thread inside a FutureTask because it does not return
      // until the file chooser closes; get below waits for that.
      FutureTask<Void> click = new FutureTask<Void>(new Runnable() { public void run() { d.StoreTab.browse.doClick(); }}, null);
      SwingUtilities.invokeLater(click);
      JFileChooser chooser = null;
      for (int i = 0; i < 200 && chooser == null; i++)
      {
        Thread.sleep(50);
        // The chooser's dialog is the window owned by the wizard, with the chooser as the first
        // component of its content pane.
        for (Window w : Window.getWindows())
          if (w.getOwner() == d && w.isShowing())
            chooser = (JFileChooser)((JDialog)w).getContentPane().getComponent(0);
      }
      final JFileChooser c = chooser;
      final File dir = new File(System.getProperty("java.io.tmpdir")).getAbsoluteFile();
      // Approving on the event thread closes the chooser and lets the pending click finish.
      SwingUtilities.invokeAndWait(new Runnable() { public void run() { c.setSelectedFile(dir); c.approveSelection(); }});
      click.get(10, TimeUnit.SECONDS);
      assertEquals(dir.getPath(), d.defCntl.ExportPath);
      assertEquals(dir.getPath(), d.LastStepTab.location.getText());
    }
    finally
    {
      SwingUtilities.invokeAndWait(new Runnable() { public void run() { d.dispose(); frame.dispose(); }});
    }
  }

  @Test
  public void systemDefinitionsTakeAFourDigitCodePage() throws Exception
  {
    final JFrame frame = new JFrame();
    final MiWizardDialog d = open(frame, true);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
      try
      {
        // A four-digit code page typed in the field is expected in defCntl as an int once the
        // prepare button is clicked.
        d.SysDefTab.tfCodePage.setText("1252");
        d.SysDefTab.prepSysTables.doClick();
        assertEquals(1252, d.defCntl.CodePage);
      }
      finally
      {
        d.dispose();
        frame.dispose();
      }
    }});
  }

  @Test
  public void wizardReportsUnreachableV7ServerThroughItsNativeLibrary() throws Exception
  {
    final JFrame frame = new JFrame();
    final MiWizardDialog d = open(frame, false);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
      try
      {
        d.TestTab.cm7ServerName.setText("V7DB");
        d.TestTab.cm8ServerName.setText("ICMNLSDB");
        d.TestTab.dbUser.setText("icmadmin");
        d.TestTab.dbPassword.setText("pw");
        d.TestTab.buttonVerify.doClick();
        // With the native library loaded, an unreachable server yields this status text and error
        // code.
        assertEquals("Connection failed (error 111)", d.TestTab.commStatus.getText());
        assertEquals(20003, d.defCntl.ErrorCode);
      }
      finally
      {
        d.dispose();
        frame.dispose();
      }
    }});
  }
}
