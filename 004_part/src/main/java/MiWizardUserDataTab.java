/*
 * Builds the wizard step that lists classes in a table and starts the user data work for them from
 * a single button. When the library is loaded, the button hands wizardDialog.defCntl,
 * wizardDialog.grb and the selected tab to a new UserDataThread. AddClasses and UpdateStatus
 * forward class rows and per-group status to the table model, passing this tab along.
 * updateCompleteState ties completion and the button's enabled state to bMigInProgress.
 */
import com.ibm.stlsa.common.SajCmnWzTab;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class MiWizardUserDataTab extends SajCmnWzTab 
{
  MiWizardDialog	wizardDialog;
  JTable		table;
  JButton		Button2;
  JScrollPane		scrollpane;
  int			numRows=0;
  MyTableModel		myModel;
  boolean		bNoGUI;
  /**
   * While this is true and bNoGUI is false, the tab is incomplete and the button is disabled.
   */
  boolean		bMigInProgress = false;
  String		schemaName;
  boolean		bDefItemName;

  public MiWizardUserDataTab(MiWizardDialog wd, int width, int height, boolean bgui, String schemaName, boolean bDefItemName)
  {
    super(wd, width, height);
    wizardDialog = wd;
    bNoGUI = bgui;
    this.schemaName = schemaName;
    this.bDefItemName = bDefItemName;
    tabTitleString = MiResourceManager.getString("MI_STEP5_TAB");
    titleString = MiResourceManager.getString("MI_STEP5");
    String [] arg1 = {MiResourceManager.getString("MI_STEP5_DOIT")};
    descriptionString = 
		MiResourceManager.getString("MI_STEP5_PARA1_STRING1") + "  " +
		MiResourceManager.getString("MI_STEP5_PARA1_STRING2") + "  " +
		MiResourceManager.getString("MI_STEP5_PARA1_STRING3") + "  " +
		MiResourceManager.getString("MI_STEP5_PARA1_STRING4", arg1);
    commonConstructor();
  } 

  /** 
   * This is called by the SajCmnWzTab parent class to get the contents
   * of this tab.
   */
  protected JComponent getContentComponent()
  {
    JPanel p = new JPanel();
    p.setPreferredSize(new Dimension(500, 300));
    p.setLayout(null);

    myModel = new MyTableModel(); 
    table = new JTable(myModel);
    scrollpane = new JScrollPane(table); 
    p.add(scrollpane);

    Button2 = new JButton(MiResourceManager.getString("MI_STEP5_DOIT"));
    p.add(Button2);
    
    Button2.addActionListener(new ActionListener()
    {
            public void actionPerformed(ActionEvent event)
            {
		wizardDialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
              	if(wizardDialog.grb.bLibLoaded==true)
		{
                        // The selected tab is cast to this class and given to the thread; the cast
                        // holds only while the selected component is a MiWizardUserDataTab.
                        new UserDataThread( wizardDialog.defCntl, wizardDialog.grb,
						(MiWizardUserDataTab) tabbedPane.getSelectedComponent());
		}

		// The cursor is reset as soon as the thread object's constructor returns, not when its
		// work ends.
		wizardDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
    }); 
    return p;
  }
 
  public void doLayout()
  { 
    // The null layout needs fixed pixel bounds; the button sits below the 200-pixel-tall table
    // area.
    scrollpane.setBounds( 10,  55, 600, 200);  
    Button2.setBounds(    10, 325, 300,  25);
    super.doLayout();     
  } 
  // ===========================================================================
  // add the classes to be processed
  //
  
  public void AddClasses( String clsname, int groupID)
  { 
    // Delegates to the table model, passing this tab with the name and group ID; UpdateStatus
    // later refers to the entry by the same groupID.
    myModel.addClass(this, clsname, groupID);
  }

  // ===========================================================================
  // update the status for a particular class
  
  public void UpdateStatus( int groupID, int bCompleted)
  {
    myModel.updateStatus(this, groupID, bCompleted);
  }


  // ===========================================================================
  // Update the complete state and also enable or disable the buttons.

  public void updateCompleteState()
  {
        // Example: with bNoGUI false and bMigInProgress true this gives false and disables
        // Button2; once bMigInProgress is false, the tab is complete and the button is enabled
        // again.
        completeState = (false | bNoGUI  | !bMigInProgress);
        updateButtonEnabledStates();
        Button2.setEnabled(completeState);
  }
}
