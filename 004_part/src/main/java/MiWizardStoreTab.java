/*
 * A wizard step that collects the directory where exported data is saved and shows the space the
 * export needs. Typing in the location field updates the completeness flag, refreshes the wizard
 * buttons and notifies the dialog on each caret change. Leaving the field or choosing a directory
 * with Browse copies the path into the dialog's export path and into the last step's location
 * field. setSize fills the read-only space field. In no-GUI mode the step counts as complete
 * whether or not a location is given.
 */
import com.ibm.stlsa.common.SajCmnWzTab;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class MiWizardStoreTab extends SajCmnWzTab {
	
	MiWizardDialog wizardDialog;
	JTextPane spaceReqLabel;
	JTextField spaceReq;
	JTextPane saveLocationLabel;
	JTextField saveLocation;
	/**
	 * True while the location field holds at least one character; combined with bNoGUI in
	 * updateCompleteState.
	 */
	boolean bSaveLocation;
	JButton browse;
	JTextPane textPane1;
	/**
	 * Both values are set only by setSize; sizeComputed records that a size has been shown.
	 */
	boolean sizeComputed = false;
	int totalSize = 0;
	boolean bNoGUI;
	String schemaName;
	boolean bDefItemName;
	
	// Constructor
	public MiWizardStoreTab(MiWizardDialog wd, int rSteps, int rCurStep, boolean bNoGUIvar, String schName, boolean bDefItemNameVar) {
		super(wd, rSteps, rCurStep);

		wizardDialog = wd;
		bNoGUI = bNoGUIvar;
		schemaName = schName;
		bDefItemName = bDefItemNameVar;
		
		tabTitleString = MiResourceManager.getString("MI_STEP3_TAB");
		titleString = MiResourceManager.getString("MI_STEP3");
		descriptionString = MiResourceManager.getString("MI_STEP3_PARA1_STRING1") + "  " +
					MiResourceManager.getString("MI_STEP3_PARA1_STRING2");
		
		commonConstructor();
		// Set after commonConstructor, so a no-GUI run starts complete and a GUI run stays
		// incomplete until a location is typed.
		completeState = bNoGUI;
	}
	
	protected JComponent getContentComponent() {
		JPanel pmain = new JPanel();
		pmain.setPreferredSize(new Dimension(500,300));
		pmain.setLayout(null);
		
		//Space required
		spaceReqLabel = new JTextPane();
		spaceReqLabel.setFont(new Font("Dialog",Font.PLAIN,12));
		spaceReqLabel.setText(new String(MiResourceManager.getString("MI_STEP3_SPACE_REQ")));
		spaceReqLabel.setEditable(false);
		spaceReqLabel.setBackground(getBackground());
		pmain.add(spaceReqLabel);
		spaceReq = new JTextField();
		// Disabled so the user cannot edit it; its text comes only from setSize.
		spaceReq.setEnabled(false);
		pmain.add(spaceReq);

		//Save location
		saveLocationLabel = new JTextPane();
		String saveLocationText = MiResourceManager.getString("MI_STEP3_SAVE_LOCATION");
		saveLocationLabel.setFont(new Font("Dialog",Font.PLAIN,12));
		saveLocationLabel.setText(saveLocationText);
		saveLocationLabel.setEditable(false);
		saveLocationLabel.setBackground(getBackground());
		pmain.add(saveLocationLabel);
		
		saveLocation= new JTextField();
		// Caret events fire on each edit and cursor move, so completeness tracks whether the field
		// is empty as the user types.
		saveLocation.addCaretListener (
						new CaretListener() {
							public void caretUpdate (CaretEvent e) 
							{
							    if(saveLocation.getText().length() > 0)
							    	bSaveLocation = true;
								else
									bSaveLocation = false;
							    
								updateCompleteState();
							    
								// The dialog is notified on every caret event, even when the
								// field's emptiness has not changed.
								wizardDialog.saveLocationUpdated();
							}
						});
		
		// Save the Export path
		saveLocation.addFocusListener( 
						new FocusListener() {
							public void focusGained(FocusEvent e) {
							}
							
							public void focusLost(FocusEvent e) {
								
								// The export path and the final tab's location are copied when
								// focus leaves the field (or Browse fills it), not on each keystroke.
								wizardDialog.defCntl.ExportPath = saveLocation.getText();
								wizardDialog.LastStepTab.location.setText(saveLocation.getText());
						}
					});
			
		pmain.add(saveLocation);
		
		// Browse button
		browse = new JButton(MiResourceManager.getString("MI_STEP3_BROWSE"));
		browse.addActionListener (
            new ActionListener()  {
	            public void actionPerformed (ActionEvent e)  {
	               JFileChooser chooser = new JFileChooser();

						// Only directories can be picked, because the path names a save location
						// rather than a file.
						chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	               int result = chooser.showOpenDialog (wizardDialog);

	               // On cancel or error the field and export path keep their previous values.
	               if (result == JFileChooser.APPROVE_OPTION) 
	               {	
	                  saveLocation.setText(chooser.getSelectedFile().getAbsolutePath());
	                  // Copied here as well because picking through the dialog need not move focus
	                  // out of the field, so the focus listener may not run.
	                  wizardDialog.defCntl.ExportPath = saveLocation.getText();
	                  wizardDialog.LastStepTab.location.setText(saveLocation.getText());
	               }
	            }
	        });
		pmain.add(browse);	
		
		// disk space description panel
		textPane1 = new JTextPane();
		String text = MiResourceManager.getString("MI_STEP3_PARA2_STRING1") + "\n" +
					MiResourceManager.getString("MI_STEP3_PARA2_STRING2") + "  " +
					MiResourceManager.getString("MI_STEP3_PARA2_STRING3");
		textPane1.setFont(new Font("Dialog",Font.PLAIN,12));
		textPane1.setText(text);
		textPane1.setBackground(getBackground());
		pmain.add(textPane1);

		return pmain;
	}
	
	// Need to define layout for the manager JPanel
	public void doLayout() {
		spaceReqLabel.setBounds(20,30,200,50);
		spaceReq.setBounds(250,30,100,25);
		saveLocationLabel.setBounds(20,90,200,50);
		saveLocation.setBounds(250,90,130,25);
		browse.setBounds(50,170,150,25);
		textPane1.setBounds(20,210,550,150);
		
		super.doLayout();
	}

	// Enables the control buttons once a save location is given
	private void updateCompleteState()
	{
		// Non-short-circuit OR of two booleans: a no-GUI run is complete regardless of the field;
		// otherwise a non-empty location is required.
		completeState = bSaveLocation | bNoGUI;
		updateButtonEnabledStates();
	}
	
	public void setSize(int size) 
	{
		// The shown value is one more than the argument: setSize(41) stores and displays 42.
		totalSize = size + 1;
		spaceReq.setText(Integer.toString(totalSize));
		sizeComputed = true;
	}
}
