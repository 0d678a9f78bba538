/*
 * Builds the six-step migration wizard on SajCmnWzDialog. The constructor creates each tab with
 * the shared size and command-line options, registers them in tabbedPanels in step order and calls
 * refreshTabbedPane. Work that needs the native library is deferred to mouse entry on two tabs.
 * The store tab computes the storage total, and the system definition tab exports when
 * retryDataExport is set, which saveLocationUpdated raises. defCntl is the single control object
 * passed to every native call, so the export path and error codes travel through it. main parses
 * the flags and hosts the wizard in a frame.
 */
import com.ibm.stlsa.common.SajCmnWzDialog;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class MiWizardDialog extends SajCmnWzDialog
{
	static final int TAB_WIDTH = 900;
	static final int TAB_HEIGHT = 540;
	JFrame fFrame;

	MiWizardPrepTab  PrepTab      = null;
	MiWizardTestTab  TestTab      = null;
	MiWizardStoreTab StoreTab     = null;
	MiWizardSysDefTab SysDefTab   = null;
	MiWizardUserDataTab UserDataTab  = null;
	MiWizardLastStepTab LastStepTab  = null;

	Cursor originalCursor = getCursor();
	Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);

	MiDefControl defCntl = new MiDefControl();
	GenReportButton grb;

	public MiWizardDialog(JFrame frame, String title, boolean bNoGUI, String p, boolean bItemName)
	{
		super (frame, title);
		getFinishButton().setText(MiUIUtilities.getUIString("MI_EXIT"));

		// Set look and feel
		try
		{
			// If the system look and feel cannot be set, the exception is ignored and the current
			// one stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
		}

		fFrame = frame;
		fFrame.setCursor(waitCursor);

		// The NoDLL flag skips loading the native library. bLibLoaded then stays false, so the
		// store size is 0 and no export is attempted.
		grb = new GenReportButton(!bNoGUI);

		PrepTab = new MiWizardPrepTab(this, TAB_WIDTH, TAB_HEIGHT, bNoGUI, p, bItemName);
		TestTab = new MiWizardTestTab(this, TAB_WIDTH, TAB_HEIGHT, bNoGUI, p, bItemName);
		StoreTab = new MiWizardStoreTab(this, TAB_WIDTH, TAB_HEIGHT, bNoGUI, p, bItemName);
		// UserDataTab is still null here, but the listener reads the field when the mouse enters,
		// after the constructor has assigned it.
		StoreTab.addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}
			
			public void mouseEntered(MouseEvent e) {
				// compute the storage size while it has not been computed yet
				if ( !StoreTab.sizeComputed ) {
					StoreTab.setCursor(new Cursor(Cursor.WAIT_CURSOR));

					// This listener does not set sizeComputed itself, so it computes again on each
					// entry until the flag becomes true.
					if (grb.bLibLoaded)
						StoreTab.setSize(grb.getTotalSize(defCntl, UserDataTab));
					else
						StoreTab.setSize(0);

					StoreTab.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			}

			public void mouseExited(MouseEvent e) {
			}
		}
		);			
		SysDefTab = new MiWizardSysDefTab(this, TAB_WIDTH, TAB_HEIGHT, bNoGUI, p, bItemName);
		SysDefTab.addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}
			
			public void mouseEntered(MouseEvent e) {
				// export the system definitions when an export is pending
				if ( SysDefTab.retryDataExport ) {
					SysDefTab.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					// The export path is read from the store tab at export time, so it follows the
					// latest save location.
					defCntl.ExportPath = StoreTab.saveLocation.getText();
					if (grb.bLibLoaded)
						grb.ExportSysDefData(defCntl, SysDefTab, UserDataTab);
					// ErrorCode keeps its earlier value, 0 at first, when the library is not
					// loaded, so a message appears only after a native call has set it.
					if (defCntl.ErrorCode != 0) {
						String[] errorCodes = {defCntl.errorString, Integer.toString(defCntl.ErrorCode)};
						// The message pattern receives the error string as argument 0 and the
						// numeric code as argument 1.
						String errorString = new String(MiResourceManager.getString("MI_EXPORT_ERROR", errorCodes));
						System.out.println(errorString);
					}
					// The flag is cleared whether or not the export succeeded, so another export
					// waits for saveLocationUpdated.
					SysDefTab.retryDataExport = false;
					SysDefTab.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			}

			public void mouseExited(MouseEvent e) {
			}
		}
		);			
		UserDataTab = new MiWizardUserDataTab(this, TAB_WIDTH, TAB_HEIGHT, bNoGUI, p, bItemName);
		LastStepTab = new MiWizardLastStepTab(this, TAB_WIDTH, TAB_HEIGHT, bNoGUI, p, bItemName);


		tabbedPanels.addElement(PrepTab);
		tabbedPanels.addElement(TestTab);
		tabbedPanels.addElement(StoreTab);
		tabbedPanels.addElement(SysDefTab);

		tabbedPanels.addElement(UserDataTab);

		tabbedPanels.addElement(LastStepTab);

		// Create and add the tabbed pane to this panel.
		refreshTabbedPane();

		fFrame.setCursor(originalCursor);
		show();
	}

	public JFrame getParentFrame()
	{
		return fFrame;
	}

	protected void handleFinishAction()
	{
	}

	public static void main(String s[])
	{
		JFrame frame = new JFrame("FrameDemo");
		boolean bNoGUI = false;
		String p = new String();
		boolean bItemName = false;

		// NoDLL skips the native library, -s takes the next argument as the schema string, and -i
		// turns on item names.
		for (int i=0; i<s.length; i++)
		{
			if (s[i].equals("NoDLL"))
				bNoGUI = true;
			if (s[i].equals("-s") && i + 1 < s.length)
				p = s[++i];
			if (s[i].equals("-i"))
				bItemName = true;
		}

		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e) { System.exit(0); }
		});

		try {
			// Building the wizard also shows it. Any exception during construction prints the
			// trace and exits with status 1.
			frame.getContentPane().add(new MiWizardDialog(frame,
					MiUIUtilities.getUIString("MI_WIZARD_TITLE"), bNoGUI, p, bItemName), BorderLayout.CENTER);
		}catch( Exception e){
			e.printStackTrace();
			System.exit(1);
		}
		frame.setSize(400, 125);
		frame.setVisible(true);
	}

	/**
	 * Marks the export as pending, so the next mouse entry into the system definition tab exports
	 * to the new location.
	 */
	public void saveLocationUpdated()
	{
		SysDefTab.retryDataExport = true;			
	}
}
