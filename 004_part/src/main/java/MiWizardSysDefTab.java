/*
 * A wizard step that gathers a code page, a language code and grant privileges, then starts
 * preparing system definitions on a worker thread. Languages and privileges are added from outside
 * through AddLangs and AddPrivs, and the code page is typed by the user. Each caret change in the
 * code page field runs updateCompleteState, which decides both whether the step is complete and
 * whether the prepare button is enabled. Pressing that button copies the chosen language and code
 * page into the dialog's control object and, when the library is loaded, creates a SysDefThread
 * that receives this tab. UpdateStatus then shows progress text for numbered phases.
 */
import com.ibm.stlsa.common.SajCmnWzTab;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;

public class MiWizardSysDefTab extends SajCmnWzTab {
	
	MiWizardDialog wizardDialog;
	JTextPane textPane1;
	JLabel label1;
	JComboBox grantPrivs;
	JTextPane textPane2;
	JButton prepSysTables;
	JTextField prepIndicator;
	
	JLabel labelCodePage;
	JTextField tfCodePage;
	/**
	 * Readiness flags: code page typed, at least one language added, at least one privilege added,
	 * and whether a migration is in progress; all four feed updateCompleteState.
	 */
	boolean bCodePage = false;
	boolean bLangCode = false;
	boolean privsPopulated = false;
	boolean bMigInProgress = false;
	
	JLabel labelLangCode;
	JComboBox cbLangCode;
	boolean bNoGUI;
	String schemaName;
	boolean bDefItemName;
	
	
	boolean retryDataExport = true;
	
	// Constructor
	public MiWizardSysDefTab(MiWizardDialog wd, int rSteps, int rCurStep, boolean bNoGUIvar, String schName, boolean bDefItemNameVar) {
		super(wd, rSteps, rCurStep);
		wizardDialog = wd;
		bNoGUI = bNoGUIvar;
		schemaName = schName;
		bDefItemName = bDefItemNameVar;
		
		tabTitleString = MiResourceManager.getString("MI_STEP4_TAB");
		titleString = MiResourceManager.getString("MI_STEP4");
		descriptionString = MiResourceManager.getString("MI_STEP4_PARA1_STRING1");
		
		commonConstructor();
		// As in the other steps, a no-GUI run starts complete and a GUI run starts incomplete.
		completeState = bNoGUI;
	}
	
	protected JComponent getContentComponent() {
		JPanel pmain = new JPanel();
		pmain.setPreferredSize(new Dimension(500,300));
		
		pmain.setLayout(null);
		
		labelCodePage = new JLabel(MiResourceManager.getString("MI_CODEPAGE"));
		pmain.add(labelCodePage);
		tfCodePage = new JTextField(5);
		// Readiness is re-evaluated only from this listener or a direct updateCompleteState call,
		// so adding languages or privileges takes effect on the button at the next such call.
		tfCodePage.addCaretListener (
						new CaretListener() {
							public void caretUpdate (CaretEvent e) 
							{
							    if(tfCodePage.getText().length() > 0)
							    	bCodePage = true;
								else
									bCodePage = false;
							    
								updateCompleteState();
							}
						});
		pmain.add(tfCodePage);
		
		labelLangCode = new JLabel(MiResourceManager.getString("MI_LANGUAGE_CODE"));
		pmain.add(labelLangCode);
		cbLangCode = new JComboBox<>();
		pmain.add(cbLangCode);
		
		textPane1 = new JTextPane();
		textPane1.setPreferredSize(new Dimension(500,200));
		
		String text = MiResourceManager.getString("MI_STEP4_PARA2_STRING1") + "  " +
					MiResourceManager.getString("MI_STEP4_PARA2_STRING2") +
					"  " + MiResourceManager.getString("MI_STEP4_PARA2_STRING3");
		
		textPane1.setFont(new Font("Dialog",Font.PLAIN,12));
		textPane1.setText(text);
		textPane1.setBackground(getBackground());
		pmain.add(textPane1);
		
		label1 = new JLabel(MiResourceManager.getString("MI_STEP4_GRANT_PRIV"));
		pmain.add(label1);
		grantPrivs = new JComboBox<>();

		pmain.add(grantPrivs);
		
		textPane2 = new JTextPane();
		textPane2.setPreferredSize(new Dimension(500,200));
		String[] ressourceplaceholder = new String[1];
		ressourceplaceholder[0] = MiResourceManager.getString("MI_STEP4_MIGRATE_STBLS");
		String text2 = MiResourceManager.getString("MI_STEP4_PARA3_STRING1", ressourceplaceholder);
		textPane2.setText(text2);
		textPane2.setBackground(getBackground());
		pmain.add(textPane2);
		
		prepSysTables = new JButton(MiResourceManager.getString("MI_STEP4_MIGRATE_STBLS"));
		pmain.add(prepSysTables);
		// Stays disabled until updateCompleteState finds every condition met.
		prepSysTables.setEnabled(false);
		
		prepSysTables.addActionListener (
		             new ActionListener()  {
		                 public void actionPerformed (ActionEvent e)  {
		                	 
		                	 // getSelectedItem returns null when no language has been added, so
		                	 // LangCode can be set to null.
		                	 wizardDialog.defCntl.LangCode = (String) cbLangCode.getSelectedItem();
		                	 
		                	 // Text that is not a plain integer, such as "12a" or one with spaces,
		                	 // throws NumberFormatException and is ignored, leaving CodePage
		                	 // unchanged.
		                	 try {
								// The whole content of the field is parsed as the code page. If it is
								// empty, CodePage keeps its previous value.
								wizardDialog.defCntl.CodePage = Integer.valueOf(tfCodePage.getText(0, tfCodePage.getDocument().getLength()));
							} catch (BadLocationException e1) {

							} catch (NumberFormatException e1) {

							}
		                	 
		                	 wizardDialog.LastStepTab.location.setText(wizardDialog.defCntl.ExportPath);
		                	 // Without the loaded library, pressing the button only stores the
		                	 // settings and copies the location.
		                	 if (wizardDialog.grb.bLibLoaded) {
		                		 // The currently selected tab is cast to this class, so the button
		                		 // must be pressed while this tab is the selected one.
		                		 SysDefThread sdt = new SysDefThread(wizardDialog.defCntl, wizardDialog.grb, 
			                			 (MiWizardSysDefTab)tabbedPane.getSelectedComponent());
		                	 }
		                 }
		             });
		
		prepIndicator = new JTextField(20);
		pmain.add(prepIndicator);
		return pmain;
	}

	// Need to define layout for the manager JPanel
		public void doLayout() {
			labelCodePage.setBounds(10, 10, 200, 25);
			tfCodePage.setBounds(210, 10, 50, 25);
			
			labelLangCode.setBounds(10, 40, 200, 25);
			cbLangCode.setBounds(210, 40, 90, 25);
			
			textPane1.setBounds(10,100,500,120);
			label1.setBounds(20,240,290,25);
			grantPrivs.setBounds(340,230,150,25);
			
			textPane2.setBounds(10,280,500,90);
			prepSysTables.setBounds(10,390,240,25);
			prepIndicator.setBounds(260,390,290,25);
			
			super.doLayout();
		}
		
		/**
		 * Each call appends one language and marks the language condition met; duplicates are
		 * added as given.
		 */
		public void AddLangs(String newlang)
		{
			cbLangCode.addItem(newlang);
			bLangCode = true;
		}
		
		/**
		 * Each call appends one privilege entry and marks the privilege condition met.
		 */
		public void AddPrivs(String newpriv)
		{
			grantPrivs.addItem(newpriv);
			privsPopulated = true;
		}
		
		public void updateCompleteState()
		{
			// Example: with bNoGUI false, code page "850" typed, one language and one privilege
			// added and no migration running, this is true; emptying the code page field makes it
			// false again.
			completeState = bNoGUI | (bCodePage && bLangCode && privsPopulated && !bMigInProgress);
			updateButtonEnabledStates();
			// The prepare button follows the same value as the wizard's completeness.
			prepSysTables.setEnabled(completeState);
		}
		
		/**
		 * Status numbers 1 to 11 each show one phase message, for example 3 shows the MI_SYSDEF_RM
		 * text; any other number leaves the indicator text as it was.
		 */
		public void UpdateStatus(int status)
		{
			switch (status)
			{
				case 1:
					prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_LANG"));
					break;
				case 2:
					prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_PRIVS"));
					break;
				case 3:
					prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_RM"));
					break;
				case 4:
					prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_COLLECTIONS"));
					break;
				case 5:
					prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_USERS"));
					break;
				case 6:
					prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_GROUPS"));
					break;
				case 7:
					prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_ACLS"));
					break;
				case 8:
					prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_ATTRS"));
					break;
				case 9:
					prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_ITEMTYPES"));
					break;
				case 10:
					prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_COMPS"));
					break;
				case 11:
					prepIndicator.setText(MiResourceManager.getString("MI_SYSDEF_VIEWS"));
					break;
				default:
					break;
			}
			
		}
}
