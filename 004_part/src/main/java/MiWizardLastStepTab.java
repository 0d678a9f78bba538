/*
 * Shows the last wizard step: a disabled location field, localized step text, the generated import
 * instructions and a button that prints those instructions on one page. The constructor sets the
 * inherited title and description strings and then calls commonConstructor from SajCmnWzTab.
 * setInstructions fills the instructions area from the database name held in the dialog's defCntl.
 * The same area is what print and printInstructions draw, so printed output matches the text last
 * set there.
 */
import com.ibm.stlsa.common.SajCmnWzTab;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;

public class MiWizardLastStepTab extends SajCmnWzTab implements Printable
{
	MiWizardDialog wizardDialog;
	JTextField location;
	JTextPane textPane1;
	JButton Button2;
	JTextArea instructions;
	boolean bNoGUI;
	String schemaName;
	boolean bDefItemName;

	public MiWizardLastStepTab(MiWizardDialog owner, int width, int height, boolean _bNoGUI, String p, boolean bItemName)
	{
		super (owner, width, height);
		wizardDialog = owner;
		bNoGUI = _bNoGUI;
		schemaName = p;
		bDefItemName = bItemName;

		tabTitleString = MiResourceManager.getString("MI_STEP6_TAB");
		titleString = MiResourceManager.getString("MI_STEP6");
		descriptionString = MiResourceManager.getString("MI_STEP6_PARA1_STRING1") + "  " +
							MiResourceManager.getString("MI_STEP6_PARA1_STRING2");
		commonConstructor();
	}

	protected JComponent getContentComponent()
	{
		JPanel panel = new JPanel();
		panel.setPreferredSize(new Dimension(500, 300));
		panel.setLayout(null);

		location = new JTextField(50);
		location.setEnabled(false);
		panel.add(location);

		textPane1 = new JTextPane();
		textPane1.setPreferredSize(new Dimension(500, 200));
		// The print button's label is passed as argument 0 of the third paragraph, so the text
		// names the same label the button shows.
		String[] printStr = {MiResourceManager.getString("MI_STEP6_PRINT")};
		String steptext = MiResourceManager.getString("MI_STEP6_PARA2_STRING1") + "  " +
						  MiResourceManager.getString("MI_STEP6_PARA2_STRING2") + "  " +
						  MiResourceManager.getString("MI_STEP6_PARA2_STRING3", printStr);
		textPane1.setFont(new Font ("Dialog", Font.PLAIN, 12));
		textPane1.setText(steptext);
		textPane1.setBackground(this.getBackground());
		panel.add(textPane1);

		instructions = new JTextArea();
		instructions.setLineWrap(true);
		instructions.setWrapStyleWord(true);
		panel.add(instructions);

		Button2 = new JButton(MiResourceManager.getString("MI_STEP6_PRINT"));
		Button2.addActionListener (new ActionListener()
		{
			public void actionPerformed(ActionEvent _e)
			{
				PrinterJob job = PrinterJob.getPrinterJob();
				// The dialog's LastStepTab field refers to this tab once the dialog constructor
				// has assigned it, so this tab's print method is used.
				job.setPrintable(wizardDialog.LastStepTab);
				// printDialog returns false when the user cancels, and nothing is printed.
				boolean ok = job.printDialog();
				if (ok) {
					try {
						job.print();
					} catch (Exception te) {
						te.printStackTrace();
						JOptionPane.showMessageDialog(Button2, te.toString(),
								MiResourceManager.getString("MI_STEP6_PRINT"), JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});
		panel.add(Button2);

		return panel;
	}

	/**
	 * The instructions area covers y 160 to 360 and the button sits at y 400, both below the
	 * panel's 300-pixel preferred height.
	 */
	public void doLayout()
	{
		location.setBounds(10, 10, 500, 25);
		textPane1.setBounds(10, 50, 500, 100);
		instructions.setBounds(10, 160, 500, 200);
		Button2.setBounds(10, 400, 200, 25);

		super.doLayout();
	}

	public void setInstructions(String cmdString)
	{
		// The database name gets a .jar suffix, so DB1 becomes DB1.jar in the second instruction
		// line.
		String[] zipCode = {wizardDialog.defCntl.CM8DBName + ".jar"};
		String[] cmdTmp = {"icmimpl"};
		String PageString = MiResourceManager.getString("MI_IMP_INSTRUCTION1") + "\n" +
							MiResourceManager.getString("MI_IMP_INSTRUCTION2", zipCode) + "\n" +
							MiResourceManager.getString("MI_IMP_INSTRUCTION3") + "\n" +
							MiResourceManager.getString("MI_IMP_INSTRUCTION4", cmdTmp);
		instructions.setText(PageString);
	}

	public int print(Graphics g, PageFormat pgFmt, int pageIndex) throws PrinterException
	{
		// Only page index 0 exists, so every instruction line must fit on one page.
		if (pageIndex >= 1) 
		{
			return NO_SUCH_PAGE;
		}

		Graphics2D g2d = (Graphics2D)g;
		g2d.translate(pgFmt.getImageableX(), pgFmt.getImageableY());
		printInstructions(g2d);
		return PAGE_EXISTS;
	}

	public void printInstructions(Graphics2D g2d) 
	{
		// Draws each line of the text below the previous one, starting at the origin, which
		// print() moves to the imageable area of pgFmt.
		FontMetrics fm = g2d.getFontMetrics();
		// The first baseline sits one ascent down, so the tops of the first line's glyphs start at
		// the origin. With ascent 12 and height 15, the baselines fall at 12, 27 and 42.
		int y = fm.getAscent();
		// Lines longer than the page are not wrapped, and trailing empty lines are dropped by
		// split.
		String[] lines = instructions.getText().split("\n");
		for (int i = 0; i < lines.length; i++) {
			g2d.drawString(lines[i], 0, y);
			y += fm.getHeight();
		}
	}
}
