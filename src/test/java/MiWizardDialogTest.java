import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Opens the migration wizard as "NoDLL" does and walks to its connection page. */
public class MiWizardDialogTest
{
  @Test
  public void wizardRunsWithoutNativeLibrary() throws Exception
  {
    final JFrame frame = new JFrame();
    SwingUtilities.invokeLater(new Runnable() { public void run() {
      new MiWizardDialog(frame, MiUIUtilities.getUIString("MI_WIZARD_TITLE"), true, "SCHEMA", false);
    }});
    MiWizardDialog found = null;
    for (int i = 0; i < 200 && found == null; i++)
    {
      Thread.sleep(50);
      for (Window w : Window.getWindows())
        if (w instanceof MiWizardDialog && w.isShowing())
          found = (MiWizardDialog)w;
    }
    assertNotNull(found);
    final MiWizardDialog d = found;
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {
      try
      {
        assertEquals(6, d.getTabbedPane().getTabCount());
        assertEquals("Prepare", d.getTabbedPane().getTitleAt(0));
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
}
