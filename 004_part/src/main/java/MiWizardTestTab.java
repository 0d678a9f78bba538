/*
 * Builds the wizard step where the user enters two server names, a database user and a password,
 * then checks them with a connection test. Each field's caret listener sets a filled flag and
 * clears bVerifyComplete when the text differs from the value held in wizardDialog.defCntl. Each
 * field's focus listener copies the text into defCntl. The Verify button passes defCntl to
 * wizardDialog.grb.VerifyConnection and shows the outcome of defCntl.ErrorCode in the two status
 * fields. updateCompleteState combines all these flags into the inherited completeState and the
 * Verify button's enabled state.
 */
import com.ibm.stlsa.common.SajCmnWzTab;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class MiWizardTestTab extends SajCmnWzTab
{
  MiWizardDialog	wizardDialog;

  JTextPane		cm7ServerNameTextPane;
  JTextField		cm7ServerName;
  JTextPane		cm8ServerNameTextPane;
  JTextField		cm8ServerName;

  JLabel		commStatusLabel;
  JTextField		commStatus;
  JLabel		authStatusLabel;
  JTextField		authStatus;
  JLabel		dbUserNameLabel;
  JTextField		dbUser;
  JLabel		dbPasswordLabel;
  JPasswordField	dbPassword;

  JButton		buttonVerify;
  /**
   * Each of these four flags is true while its field holds at least one character, and all four
   * must be true for the Verify button to be enabled.
   */
  boolean		bCM7ServerName = false;
  boolean		bCM8ServerName = false;
  boolean		bDBUser = false;
  boolean		bDBPassword = false;
  /**
   * Set only by a verification that ends with ErrorCode 0, and cleared by any edit that leaves a
   * field differing from its stored value; completeState can be true only while this is true.
   */
  boolean		bVerifyComplete = false;
  boolean		bNoGUI;
  String		schemaName;
  boolean		bDefItemName;

  public MiWizardTestTab(MiWizardDialog wd, int width, int height, boolean bgui, String schemaName, boolean bDefItemName)
  {
    super(wd, width, height);
    wizardDialog = wd;
    bNoGUI = bgui;
    this.schemaName = schemaName;
    this.bDefItemName = bDefItemName;
    // The schema ID and item-name flag are written into the shared defCntl here, since this tab
    // has no fields for them.
    wizardDialog.defCntl.CM8SchemaID = schemaName;
    wizardDialog.defCntl.bDefItemName = bDefItemName;
    tabTitleString = MiResourceManager.getString("MI_STEP2_TAB");
    titleString = MiResourceManager.getString("MI_STEP2");
    String [] arg1 = {MiResourceManager.getString("MI_STEP2_VERIFY")};
    String [] arg2 = {MiResourceManager.getString("MI_NEXT")};
    descriptionString = 
					MiResourceManager.getString("MI_STEP2_PARA1_STRING1")		+ "  " +
					MiResourceManager.getString("MI_STEP2_PARA1_STRING2")		+ "  " +
					MiResourceManager.getString("MI_STEP2_PARA1_STRING3", arg1)	+ "  " +
					MiResourceManager.getString("MI_STEP2_PARA1_STRING4", arg2);
    commonConstructor();
    // The tab starts complete only when bNoGUI is true; otherwise every field must be filled and
    // verified first.
    completeState=(false | bNoGUI);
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
   
    cm7ServerNameTextPane = new JTextPane();
    String instText = MiResourceManager.getString("MI_STEP2_CM6_LS_NAME");
    cm7ServerNameTextPane.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    cm7ServerNameTextPane.setText(instText);
    cm7ServerNameTextPane.setEditable(false);
    cm7ServerNameTextPane.setBackground(this.getBackground());
    p.add(cm7ServerNameTextPane);

    cm7ServerName = new JTextField(8);
    cm7ServerName.addCaretListener(new CaretListener()
    {
      public void caretUpdate(CaretEvent ce)
      {
              if(cm7ServerName.getText().length()> 0 ) 
                   bCM7ServerName = true;
              else
                   bCM7ServerName = false;
              // defCntl.CM7DBName is updated only on focus loss, so this compares against the
              // value committed when the field last lost focus; any other text forces a fresh
              // verification.
              if(!cm7ServerName.getText().equals(wizardDialog.defCntl.CM7DBName))
                   bVerifyComplete = false;
              updateCompleteState();
      }
    });
    cm7ServerName.addFocusListener(new FocusListener()
    {
      public void focusGained(FocusEvent fe)
      {
       
      }
      public void focusLost(FocusEvent fe)
      {
            // Commits the typed name to defCntl, the object later handed to VerifyConnection.
            wizardDialog.defCntl.CM7DBName = cm7ServerName.getText();
      }
    });
    p.add(cm7ServerName);


    cm8ServerNameTextPane = new JTextPane();
    instText = MiResourceManager.getString("MI_STEP2_CM8_LS_NAME");
    cm8ServerNameTextPane.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    cm8ServerNameTextPane.setText(instText);
    cm8ServerNameTextPane.setEditable(false);
    cm8ServerNameTextPane.setBackground(this.getBackground());
    p.add(cm8ServerNameTextPane);

    cm8ServerName = new JTextField(8);

    cm8ServerName.addCaretListener(new CaretListener()
    {
      public void caretUpdate(CaretEvent ce)
      {
              if(cm8ServerName.getText().length()> 0 ) 
                   bCM8ServerName = true;
              else
                   bCM8ServerName = false;
              if(!cm8ServerName.getText().equals(wizardDialog.defCntl.CM8DBName))
                   bVerifyComplete = false;
              updateCompleteState();
              
      }
    });
    cm8ServerName.addFocusListener(new FocusListener()
    {
      public void focusGained(FocusEvent fe)
      {
       
      }
      public void focusLost(FocusEvent fe)
      {
            wizardDialog.defCntl.CM8DBName = cm8ServerName.getText();
            // The CM8 name is also passed to the final step tab through setInstructions.
            wizardDialog.LastStepTab.setInstructions(cm8ServerName.getText());
      }
    });
    p.add(cm8ServerName);
    
    commStatusLabel = new JLabel(MiResourceManager.getString("MI_STEP2_COMM_STATUS"));
    p.add(commStatusLabel);

    commStatus = new JTextField(8);
    commStatus.setEditable(false);
    p.add(commStatus);

    authStatusLabel = new JLabel(MiResourceManager.getString("MI_STEP2_AUTH_STATUS")); 
    p.add(authStatusLabel);
    authStatus = new JTextField(8);
    authStatus.setEditable(false);
    p.add(authStatus);
     
    dbUserNameLabel = new JLabel(MiResourceManager.getString("MI_STEP2_DB_USER_NAME")); 
    p.add(dbUserNameLabel);
    dbUser = new JTextField(8);
    dbUser.addCaretListener(new CaretListener()
    {
      public void caretUpdate(CaretEvent ce)
      {
              if(dbUser.getText().length()> 0 ) 
                   bDBUser = true;
              else
                   bDBUser = false;
              if(!dbUser.getText().equals(wizardDialog.defCntl.CM8AdminID))
                   bVerifyComplete = false;
              updateCompleteState();
      }
    });
    dbUser.addFocusListener(new FocusListener()
    {
      public void focusGained(FocusEvent fe)
      {
       
      }
      public void focusLost(FocusEvent fe)
      {
            wizardDialog.defCntl.CM8AdminID = dbUser.getText();
      }
    });
    p.add(dbUser);

    dbPasswordLabel = new JLabel(MiResourceManager.getString("MI_STEP2_DB_PASSWORD")); 
    p.add(dbPasswordLabel);
    dbPassword = new JPasswordField(8);
    dbPassword.addCaretListener(new CaretListener()
    {
      public void caretUpdate(CaretEvent ce)
      {
              // getPassword returns a char array, so it is wrapped in a String both to measure it
              // and to compare it with the stored password.
              if(new String(dbPassword.getPassword()).length()> 0 ) 
                   bDBPassword = true;
              else
                   bDBPassword = false;
              if(!new String(dbPassword.getPassword()).equals(wizardDialog.defCntl.CM8AdminPW))
                   bVerifyComplete = false;
              updateCompleteState();
      }
    });
    dbPassword.addFocusListener(new FocusListener()
    {
      public void focusGained(FocusEvent fe)
      {
       
      }
      public void focusLost(FocusEvent fe)
      {
            wizardDialog.defCntl.CM8AdminPW = new String(dbPassword.getPassword());
      }
    });
    p.add(dbPassword);
    
    buttonVerify = new JButton(MiResourceManager.getString("MI_STEP2_VERIFY"));
    // Starts disabled; updateCompleteState enables it once all four fields hold text or bNoGUI is
    // true.
    buttonVerify.setEnabled(false);
    p.add(buttonVerify);

    buttonVerify.addActionListener(new ActionListener()
    {
            public void actionPerformed(ActionEvent event)
            {
		wizardDialog.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// Clearing the flag first means the tab stays incomplete unless this run ends in the
		// success case below.
		bVerifyComplete = false;
		updateCompleteState();
              	// When the library is not loaded, no call is made and the switch below reads
              	// whatever ErrorCode defCntl already holds.
              	if(wizardDialog.grb.bLibLoaded==true)
                        wizardDialog.grb.VerifyConnection(wizardDialog.defCntl);

		// Only 0 marks success; 20014 writes to the authentication status, while 20003 and every
		// other code write to the communication status. Neither status field is cleared first. For
		// example, ErrorCode 20014 with ExtErrorCode 5 formats MI_STEP2_AUTH_FAILED with "5" and
		// leaves commStatus showing its earlier text.
		switch(wizardDialog.defCntl.ErrorCode)
		{
			case 0:
				commStatus.setText(MiResourceManager.getString("MI_STEP2_COMM_OK")); 
				authStatus.setText(MiResourceManager.getString("MI_STEP2_AUTH_OK")); 
				bVerifyComplete = true;
				updateCompleteState();
				break;
			case 20003:
				String [] arg20003 = {Integer.toString(wizardDialog.defCntl.ExtErrorCode)};
                                commStatus.setText(MiResourceManager.getString("MI_STEP2_COMM_FAILED", arg20003)); 
				break;
			case 20014:
				String [] arg20014 = {Integer.toString(wizardDialog.defCntl.ExtErrorCode)};
                                authStatus.setText(MiResourceManager.getString("MI_STEP2_AUTH_FAILED",arg20014)); 
				break;
			default:
				String [] arg = {Integer.toString(wizardDialog.defCntl.ExtErrorCode)};
                                commStatus.setText(MiResourceManager.getString("MI_STEP2_COMM_FAILED", arg)); 
				break;
		}
		// The verification runs synchronously inside this handler, so the wait cursor covers the
		// whole call and is only reset here.
		wizardDialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
    });
    return p;
  }

  public void doLayout()
  {
    // The panel uses a null layout, so each component is placed at fixed pixel bounds here before
    // the parent's layout runs.
    cm7ServerNameTextPane.setBounds(   20,  10,  150,  70);
    cm7ServerName.setBounds(          180,  55,  150,  25);
    commStatusLabel.setBounds(        350,  25,  200,  30);
    commStatus.setBounds(             350,  55,  200,  25);
    cm8ServerNameTextPane.setBounds(   20, 100,  150,  60);
    cm8ServerName.setBounds(          180, 115,  150,  25);
    authStatusLabel.setBounds(        350,  85,  200,  30);
    authStatus.setBounds(             350, 115,  200,  25);
    dbUserNameLabel.setBounds(         20, 170,  160,  30);
    dbUser.setBounds(                 190, 170,  140,  25);
    dbPasswordLabel.setBounds(         20, 210,  160,  30);
    dbPassword.setBounds(             190, 210,  140,  25);
    buttonVerify.setBounds(            20, 250, 100,  30);
    super.doLayout();
  } 


// ===========================================================================
// Update the complete state and also enable or disable the buttons.
  
  private void updateCompleteState()
  {
        // Example: with bNoGUI false and all four fields filled this gives true, but if
        // bVerifyComplete is false the next line turns it false while the Verify button stays
        // enabled.
        completeState = (false | bNoGUI | (bCM7ServerName && bCM8ServerName && bDBUser && bDBPassword) );
        completeState = completeState && bVerifyComplete;
        buttonVerify.setEnabled(bNoGUI | (bCM7ServerName && bCM8ServerName && bDBUser && bDBPassword));
    	// Lets the parent class refresh its own button states from the new completeState.
    	updateButtonEnabledStates();
  }
}
