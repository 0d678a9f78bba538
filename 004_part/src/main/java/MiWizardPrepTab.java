/*
 * A wizard step that shows localized instructions, with a button between two text panes that opens
 * a missing-tables window. The constructor stores the dialog and option flags and builds the tab
 * title, title and description from MiResourceManager before calling commonConstructor.
 * getContentComponent creates the components on a panel with no layout manager. doLayout then
 * places them at fixed pixel positions, so it depends on getContentComponent having already
 * created them.
 */
import com.ibm.stlsa.common.SajCmnWzTab;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;

public class MiWizardPrepTab extends SajCmnWzTab {
	
	MiWizardDialog wizardDialog;
	JTextPane textPane1;
	JButton Button2;
	JTextPane textPane2;
	boolean bNoGUI;
	String schemaName;
	boolean bDefItemName;
	
	// Constructor
	public MiWizardPrepTab(MiWizardDialog wd, int rSteps, int rCurStep, boolean bNoGUIvar, String schName, boolean bDefItemNameVar) {
		super(wd, rSteps, rCurStep);
		
		wizardDialog = wd;
		bNoGUI = bNoGUIvar;
		schemaName = schName;
		bDefItemName = bDefItemNameVar;
		
		tabTitleString = MiResourceManager.getString("MI_STEP1_TAB");
		titleString = MiResourceManager.getString("MI_STEP1");
		
		// One-element argument array whose single value is substituted into the
		// MI_STEP1_PARA1_STRING3 resource text.
		String[] ressourceplaceholder = new String[1];
		ressourceplaceholder[0] = MiResourceManager.getString("MI_MIG_DOC_NAME");
		
		// The three description sentences are joined with two spaces between each.
		descriptionString = MiResourceManager.getString("MI_STEP1_PARA1_STRING1") + "  " + 
				MiResourceManager.getString("MI_STEP1_PARA1_STRING2") + "  " + 
				MiResourceManager.getString("MI_STEP1_PARA1_STRING3", ressourceplaceholder);
		
		commonConstructor();
	}
	
	protected JComponent getContentComponent() {
		JPanel pmain = new JPanel();
		pmain.setPreferredSize(new Dimension(500,300));
		
		// With no layout manager, every child must get explicit bounds, which doLayout supplies.
		pmain.setLayout(null);
		pmain.setFont(new Font("Dialog",Font.PLAIN,12));
		
		textPane1 = new JTextPane();
		String[] ressourceplaceholder = new String[1];
		// The placeholder uses the same key as the button label on Button2, so the paragraph names
		// the button exactly as it appears.
		ressourceplaceholder[0] = MiResourceManager.getString("MI_STEP1_GEN_REPORT");
		
		// Three sentences joined by two spaces, a blank line, then the paragraph that refers to
		// the button.
		String text1 = MiResourceManager.getString("MI_STEP1_PARA2_STRING1") + 
				"  " + MiResourceManager.getString("MI_STEP1_PARA2_STRING2") +
				"  " + MiResourceManager.getString("MI_STEP1_PARA2_STRING3") + "\n\n" +
				MiResourceManager.getString("MI_STEP1_PARA3_STRING1", ressourceplaceholder);
		
		textPane1.setFont(new Font("Dialog",Font.PLAIN,12));
		textPane1.setText(text1);
		textPane1.setFont(new Font("Dialog",Font.PLAIN,12));
		// Matching the tab's background makes the pane read as plain text rather than an input
		// box.
		textPane1.setBackground(getBackground());
		pmain.add(textPane1);

		Button2 = new JButton(MiResourceManager.getString("MI_STEP1_GEN_REPORT"));
		pmain.add(Button2);
		
		Button2.addActionListener (
	            new ActionListener()  {
		            public void actionPerformed (ActionEvent e)  {
		            	// Each click builds a new titled JFrame and a new MiMissingTables
		            	// constructed with it; this listener keeps no reference to either.
		            	JFrame dummy = new JFrame(MiResourceManager.getString("MI_WIZARD_TITLE"));
		                MiMissingTables missingTables = new MiMissingTables(dummy);
		            }
		        });
		
		textPane2 = new JTextPane();
		
		String text2 = MiResourceManager.getString("MI_STEP1_PARA4_STRING1") + "  " +
				MiResourceManager.getString("MI_STEP1_PARA4_STRING2") + "\n" +
				MiResourceManager.getString("MI_STEP1_PARA4_STRING3") + "\n" +
				MiResourceManager.getString("MI_STEP1_PARA4_STRING4") + "\n" +
				MiResourceManager.getString("MI_STEP1_PARA4_STRING5");
		
		
		textPane2.setText(text2);
		textPane2.setBackground(getBackground());
		pmain.add(textPane2);
		
		return pmain;
	}
	
	// Need to define layout for the manager JPanel
		public void doLayout() {
			// Text occupies y 10 to 160, the button sits just below at 160 to 195, and the second
			// text starts at 210, so these calls need getContentComponent to have run first.
			textPane1.setBounds(10,10,500,150);
			
			Button2.setBounds(100,160,170,35);

			textPane2.setBounds(10,210,500,150);
			
			// The superclass layout runs after the child bounds are set.
			super.doLayout();
		}
}
