/*
 * Builds a modal dialog that shows a table of server names with their userids and collects a
 * userid, old password, new password and confirmation so a mapping can be updated for one or more
 * selected servers. The constructor lays out the table, the form fields and the button row,
 * swapping column and button order when PUtilities.isLeftToRight() is false. Selection, key and
 * button listeners all call back into setButtonStates(), which enables OK and Apply only when the
 * form is complete. OK and Apply run updateMapping(), which checks the new password and then
 * passes the fields and selected server names to CMBLogonPanel.performUpdateMapping. The Help
 * button and F1 key notify the help listeners, and Escape clicks Cancel.
 */
package com.ibm.mm.beans.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Package-private dialog owned by a CMBLogonPanel; callers build it, show it, and read the result
 * through the logon panel's performUpdateMapping call rather than through a return value.
 */
class PUpdateMappingDialog extends JDialog {
   private final static String copyright =
      "Licensed Materials - Property of Example Corp\n" +
      "Example Corp Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
      "(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Example Corp\n";

   /**
    * Read once when the instance is created; getSelectedServerName, getSelectedServerNames and the
    * selection listener use it to decide which table column holds server names and which holds
    * userids.
    */
   boolean ltr = PUtilities.isLeftToRight();

   /**
    * Standard constructor - creates the <code>PUpdateMappingDialog</code> 
    * and fills the table with the provided server names and userids.
    *
    * @param owner <code>Frame</code> for the dialog
    * @param parent <code>CMBLogonPanel</code> containing this dialog
    * @param helpListeners helpListeners to fire the <code>CMBUpdateMappingHelpEvent</code> to when the help button is clicked
    * @param names the names of servers
    * @param ids the userids associated with each server name
    */
   public PUpdateMappingDialog(Frame owner, CMBLogonPanel parent, Vector helpListeners, 
                        String[] names, String[] ids){
      // The second argument makes the dialog modal, so a caller's setVisible(true) blocks until
      // OK, Cancel or Escape hides it.
      super(owner, true);
      setLogonPanel (parent);
      setHelpListeners(helpListeners);
      setLocale(parent.getLocale());
      resourceBundle = PUtilities.getResourceBundle(parent.getLocale());

      // Column titles come from the resource bundle; in right-to-left layout the userid column is
      // placed first so the server name ends up on the right.
      Object[] columnNames = new Object[2];
      boolean ltr = PUtilities.isLeftToRight();
      if(ltr)
      {
         columnNames[0] = resourceBundle.getString("UpdateMappingDialog.serverColumnTitle");//$NON-NLS-1$
         columnNames[1] = resourceBundle.getString("UpdateMappingDialog.useridColumnTitle");//$NON-NLS-1$
      }
      else
      {
         columnNames[0] = resourceBundle.getString("UpdateMappingDialog.useridColumnTitle");//$NON-NLS-1$
         columnNames[1] = resourceBundle.getString("UpdateMappingDialog.serverColumnTitle");//$NON-NLS-1$
      }

      // Each row pairs names[i] with ids[i], so ids must have at least names.length entries or the
      // loop throws ArrayIndexOutOfBoundsException; the pair is stored in the same swapped order
      // as the column titles.
      Object[][] data = new Object[names.length][3];
      for (int i=0; i<names.length; i++){
         if(ltr)
         {
            data[i][0] = names[i];
            data[i][1] = ids[i];
         }
         else
         {
            data[i][0] = ids[i];
            data[i][1] = names[i];
         }
      }
      JTable1 = new JTable(data, columnNames);
      // The renderer draws each cell as its default label and, in right-to-left layout,
      // right-aligns the text so it matches the mirrored columns.
      JTable1.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
         public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                        boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setAlignmentX((float)SwingConstants.RIGHT);
            if(!PUtilities.isLeftToRight())
            {
               if(this instanceof JLabel)
               {
                  setHorizontalAlignment(SwingConstants.RIGHT);
                  setHorizontalTextPosition(SwingConstants.LEFT);
               }
            }
            return this;
         }
      });

      JTable1.setBackground(Color.white);
      JTable1.setShowGrid(true);
      JTable1.setColumnSelectionAllowed(false);
      JTable1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
      JScrollPane1 = new JScrollPane(JTable1);

      setTitle (resourceBundle.getString("UpdateMappingDialog.title"));//$NON-NLS-1$
      getContentPane().setLayout(new BorderLayout(0, 0));
      // This size is replaced later by setBounds, but the width set here is what getBounds()
      // reports when the userid field's preferred width is computed below.
      setSize(350, 368);
      // The dialog stays hidden until the caller shows it.
      setVisible(false);

      JPanel panel2 = new JPanel();
      getContentPane().add("Center", panel2);//$NON-NLS-1$
      panel2.setLayout(new BorderLayout(5, 5));
      panel2.setBorder(new EmptyBorder(new java.awt.Insets(10, 10, 10, 10)));
      JPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      panel2.add("North", JPanel1);//$NON-NLS-1$
      
      JTextArea1.setText (resourceBundle.getString("UpdateMappingDialog.instructions"));//$NON-NLS-1$
      JTextArea1.setLineWrap(true);
      JTextArea1.setWrapStyleWord(true);
      JTextArea1.setEditable (false);
      JTextArea1.setBackground (JPanel1.getBackground());
      JTextArea1.setFont (JLabel4.getFont());
      JTextArea1.setForeground (JLabel4.getForeground());
      JTextArea1.setBorder(null);
      JPanel1.add (JTextArea1);

      // JPanel2 holds the select buttons on the east side, the table in the centre and the userid
      // and password form on the south side.
      JPanel2.setLayout(new PBorderLayout());
      panel2.add("Center", JPanel2);//$NON-NLS-1$         
     
      GridBagLayout gridBagLayout = new GridBagLayout();
      JPanel7.setLayout (gridBagLayout);

      selectAllButton.setText (resourceBundle.getString("UpdateMappingDialog.selectAllButtonLabel"));//$NON-NLS-1$
      selectAllButton.setActionCommand ("Select All");//$NON-NLS-1$
      String mnemonic = resourceBundle.getString("UpdateMappingDialog.selectAllButtonMnemonic");//$NON-NLS-1$
      // The mnemonic is the first character of the resource string, so each mnemonic resource must
      // be non-empty or charAt(0) throws.
      selectAllButton.setMnemonic (mnemonic.charAt(0));
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0; gridBagConstraints3.gridy = 0;
      gridBagConstraints3.insets = new java.awt.Insets(5, 5, 0, 5);
      gridBagConstraints3.anchor = GridBagConstraints.NORTH;
      gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
      gridBagLayout.setConstraints(selectAllButton, gridBagConstraints3);
      JPanel7.add (selectAllButton);

      deselectAllButton.setText (resourceBundle.getString("UpdateMappingDialog.deselectAllButtonLabel"));//$NON-NLS-1$
      deselectAllButton.setActionCommand ("Deselect All");//$NON-NLS-1$
      mnemonic = resourceBundle.getString("UpdateMappingDialog.deselectAllButtonMnemonic");//$NON-NLS-1$
      deselectAllButton.setMnemonic (mnemonic.charAt(0));
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 0; gridBagConstraints4.gridy = 1;
      gridBagConstraints4.insets = new java.awt.Insets(5, 5, 0, 5);
      gridBagConstraints4.anchor = GridBagConstraints.NORTH;
      gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
      gridBagLayout.setConstraints(deselectAllButton, gridBagConstraints4);
      JPanel7.add(deselectAllButton);
      
      // This empty filler panel has weighty 1.0 and fills both ways, so it absorbs the spare
      // height and keeps the two select buttons at the top of the column.
      JPanel panel = new JPanel();
      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.gridx = 0; gridBagConstraints9.gridy = 2;
      gridBagConstraints9.weighty = 1.0;
      gridBagConstraints9.fill = GridBagConstraints.BOTH;
      gridBagLayout.setConstraints(panel, gridBagConstraints9);
      JPanel7.add(panel);
      
      JPanel2.add("East", JPanel7);
      JPanel2.add("Center", JScrollPane1);
      
      // Holds four rows, each a prompt label in column 0 and its input field in column 1.
      PGridBagLayout gridBagLayout2 = new PGridBagLayout();
      gridBagLayout2.setWidth(2);
      JPanel4.setLayout(gridBagLayout2);
 
      JPanel2.add("South", JPanel4);//$NON-NLS-1$

      JLabel2.setText (resourceBundle.getString("UpdateMappingDialog.useridPrompt"));//$NON-NLS-1$
      JLabel2.setLabelFor (JTextField1);
      mnemonic = resourceBundle.getString("UpdateMappingDialog.useridMnemonic");//$NON-NLS-1$
      JLabel2.setDisplayedMnemonic (mnemonic.charAt(0));
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.gridx = 0; gridBagConstraints1.gridy = 0;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.insets = new java.awt.Insets(5, 0, 0, 5);
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagLayout2.setConstraints(JLabel2, gridBagConstraints1);
      JPanel4.add(JLabel2);

      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 1; gridBagConstraints2.gridy = 0;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.insets = new java.awt.Insets(5, 5, 0, 0);
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagLayout2.setConstraints(JTextField1, gridBagConstraints2);
      // At this point getBounds().width is the 350 set above, so the field asks for 350/2 - 10 =
      // 165 pixels and keeps its own preferred height.
      JTextField1.setPreferredSize (new Dimension((getBounds().width/2)-10, JTextField1.getPreferredSize().height));
      JPanel4.add(JTextField1);

      JLabel3.setText (resourceBundle.getString("UpdateMappingDialog.oldPasswordPrompt"));//$NON-NLS-1$
      JLabel3.setLabelFor (JTextField2);
      mnemonic = resourceBundle.getString("UpdateMappingDialog.oldPasswordMnemonic");//$NON-NLS-1$
      JLabel3.setDisplayedMnemonic (mnemonic.charAt(0));
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 0; gridBagConstraints11.gridy = 1;
      gridBagConstraints11.weightx = 1.0;
      gridBagConstraints11.insets = new java.awt.Insets(5, 0, 0, 5);
      gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
      gridBagLayout2.setConstraints(JLabel3, gridBagConstraints11);
      JPanel4.add(JLabel3);

      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 1; gridBagConstraints12.gridy = 1;
      gridBagConstraints12.weightx = 1.0;
      gridBagConstraints12.insets = new java.awt.Insets(5, 5, 0, 0);
      gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
      gridBagLayout2.setConstraints(JTextField2, gridBagConstraints12);
      JPanel4.add(JTextField2);

      JLabel4.setText (resourceBundle.getString("UpdateMappingDialog.newPasswordPrompt"));//$NON-NLS-1$
      JLabel4.setLabelFor (JTextField3);
      mnemonic = resourceBundle.getString("UpdateMappingDialog.newPasswordMnemonic");//$NON-NLS-1$
      JLabel4.setDisplayedMnemonic (mnemonic.charAt(0));
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 0; gridBagConstraints13.gridy = 2;
      gridBagConstraints13.weightx = 1.0;
      gridBagConstraints13.insets = new java.awt.Insets(5, 0, 0, 5);
      gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
      gridBagLayout2.setConstraints(JLabel4, gridBagConstraints13);
      JPanel4.add(JLabel4);

      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.gridx = 1; gridBagConstraints14.gridy = 2;
      gridBagConstraints14.weightx = 1.0;
      gridBagConstraints14.insets = new java.awt.Insets(5, 5, 0, 0);
      gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
      gridBagLayout2.setConstraints(JTextField3, gridBagConstraints14);
      JPanel4.add(JTextField3);

      JLabel5.setText (resourceBundle.getString("UpdateMappingDialog.confirmPasswordPrompt"));//$NON-NLS-1$
      JLabel5.setLabelFor (JTextField4);
      mnemonic = resourceBundle.getString("UpdateMappingDialog.confirmPasswordMnemonic");//$NON-NLS-1$
      JLabel5.setDisplayedMnemonic (mnemonic.charAt(0));
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.gridx = 0; gridBagConstraints15.gridy = 3;
      gridBagConstraints15.weightx = 1.0;
      gridBagConstraints15.insets = new java.awt.Insets(5, 0, 0, 5);
      gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
      gridBagLayout2.setConstraints(JLabel5, gridBagConstraints15);
      JPanel4.add(JLabel5);

      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 1; gridBagConstraints16.gridy = 3;
      gridBagConstraints16.weightx = 1.0;
      gridBagConstraints16.insets = new java.awt.Insets(5, 5, 0, 0);
      gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
      gridBagLayout2.setConstraints(JTextField4, gridBagConstraints16);
      JPanel4.add(JTextField4);

      // The button row sits on the content pane's south edge, below the padded centre panel, and
      // is right-aligned in left-to-right layout.
      JPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
      JPanel3.setBorder(new EmptyBorder(new java.awt.Insets(0, 10, 10, 10)));
      getContentPane().add("South", JPanel3);//$NON-NLS-1$

      OKButton.setText (resourceBundle.getString("UpdateMappingDialog.okButtonLabel"));//$NON-NLS-1$
      OKButton.setActionCommand ("OK");//$NON-NLS-1$
      mnemonic = resourceBundle.getString("UpdateMappingDialog.okButtonMnemonic");//$NON-NLS-1$
      OKButton.setMnemonic (mnemonic.charAt(0));
      
      CancelButton.setText (resourceBundle.getString("UpdateMappingDialog.cancelButtonLabel"));//$NON-NLS-1$
      CancelButton.setActionCommand ("Cancel");//$NON-NLS-1$
      
      ApplyButton.setText (resourceBundle.getString("UpdateMappingDialog.applyButtonLabel"));//$NON-NLS-1$
      ApplyButton.setActionCommand ("Apply");//$NON-NLS-1$
      mnemonic = resourceBundle.getString("UpdateMappingDialog.applyButtonMnemonic");//$NON-NLS-1$
      ApplyButton.setMnemonic (mnemonic.charAt(0));
      
      // The Help button is given a label and mnemonic, and is added to the row below, only when at
      // least one help listener is supplied; a null or empty vector leaves it out.
      if (helpListeners!=null && helpListeners.size() > 0){
         HelpButton.setText (resourceBundle.getString("UpdateMappingDialog.helpButtonLabel"));//$NON-NLS-1$
         HelpButton.setActionCommand ("Help");//$NON-NLS-1$
         mnemonic = resourceBundle.getString("UpdateMappingDialog.helpButtonMnemonic");//$NON-NLS-1$
         HelpButton.setMnemonic (mnemonic.charAt(0));
      }  
   
      if(ltr)
      {
         JPanel3.add(OKButton);
         JPanel3.add(CancelButton);
         JPanel3.add(ApplyButton);
         if (helpListeners!=null && helpListeners.size() > 0){
            JPanel3.add(HelpButton);
         }  
      }
      else
      {
         // Right-to-left layout adds the buttons in reverse order and left-aligns the row,
         // mirroring the left-to-right arrangement of OK, Cancel, Apply and Help.
         FlowLayout f = (FlowLayout)JPanel3.getLayout();
         f.setAlignment(FlowLayout.LEFT);
         if (helpListeners!=null && helpListeners.size() > 0){
            JPanel3.add(HelpButton);
         }
         JPanel3.add(ApplyButton);
         JPanel3.add(CancelButton);
         JPanel3.add(OKButton);
      }

      // Several servers can be selected at once, and all of them are passed together to
      // performUpdateMapping.
      JTable1.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

      //add action listeners
      ActionEvents actionEvents = new ActionEvents();
      OKButton.addActionListener (actionEvents);
      CancelButton.addActionListener (actionEvents);
      ApplyButton.addActionListener (actionEvents);
      HelpButton.addActionListener (actionEvents);
      selectAllButton.addActionListener (actionEvents);
      deselectAllButton.addActionListener (actionEvents);

      //add table listener
      ListSelectionEvents listSelectionListener = new ListSelectionEvents();
      JTable1.getSelectionModel().addListSelectionListener(listSelectionListener);

      //add text listeners
      TextEvents textListeners = new TextEvents();
      JTextField1.addKeyListener (textListeners);
      JTextField2.addKeyListener (textListeners);
      JTextField3.addKeyListener (textListeners);
      JTextField4.addKeyListener (textListeners);

      //add help listeners
      HelpEvents helpEvents = new HelpEvents();
      // F1 is caught on the glass pane, the dialog and each focusable control, so help can be
      // requested wherever focus is.
      getRootPane().getGlassPane().addKeyListener (helpEvents);
      addKeyListener (helpEvents);
      JTable1.addKeyListener (helpEvents);
      JTextField1.addKeyListener (helpEvents);
      JTextField2.addKeyListener (helpEvents);
      JTextField3.addKeyListener (helpEvents);
      JTextField4.addKeyListener (helpEvents);
      OKButton.addKeyListener (helpEvents);
      CancelButton.addKeyListener (helpEvents);
      ApplyButton.addKeyListener (helpEvents);
      HelpButton.addKeyListener (helpEvents);
      selectAllButton.addKeyListener (helpEvents);
      deselectAllButton.addKeyListener (helpEvents);

      //add Esc listeners
      EscEvents escListeners = new EscEvents();
      // Escape is handled on the same set of components and acts as a click on Cancel.
      getRootPane().getGlassPane().addKeyListener (escListeners);
      addKeyListener (escListeners);
      JTable1.addKeyListener (escListeners);
      JTextField1.addKeyListener (escListeners);
      JTextField2.addKeyListener (escListeners);
      JTextField3.addKeyListener (escListeners);
      JTextField4.addKeyListener (escListeners);
      OKButton.addKeyListener (escListeners);
      CancelButton.addKeyListener (escListeners);
      ApplyButton.addKeyListener (escListeners);
      HelpButton.addKeyListener (escListeners);
      selectAllButton.addKeyListener (escListeners);
      deselectAllButton.addKeyListener (escListeners);

      //adjust size
      int minWidth = (3*5)+25;
      minWidth += OKButton.getPreferredSize().width;
      minWidth += CancelButton.getPreferredSize().width;
      minWidth += ApplyButton.getPreferredSize().width;
      if (helpListeners!=null && helpListeners.size() > 0){
         minWidth += 5 + HelpButton.getPreferredSize().width;
      }
      
      // The width is the largest of 300, the button row, and the select column plus table plus
      // margins; with 100-pixel select buttons and a 150-pixel table that side is 25 + 100 + 5 +
      // 150 + 5 = 285, so the 365 above wins.
      minWidth = Math.max (
         300, Math.max (minWidth, 
         25 + Math.max (selectAllButton.getPreferredSize().width, 
         deselectAllButton.getPreferredSize().width) + 5 +
         JTable1.getPreferredSize().width + 5));

      // The 50,50 position is provisional; addNotify grows the window by its insets and then
      // passes it to PUtilities.centerWindow.
      setBounds (50, 50, minWidth, 350);

      //set button states and default button
      setButtonStates();
      // Pressing Enter triggers OK whenever OK is enabled.
      getRootPane().setDefaultButton (OKButton);
      if( !ltr )
      {
         JTextField1.setHorizontalAlignment(JTextField.RIGHT);
         JTextField2.setHorizontalAlignment(JTextField.RIGHT);
         JTextField3.setHorizontalAlignment(JTextField.RIGHT);
         JTextField4.setHorizontalAlignment(JTextField.RIGHT);
         JTextField5.setHorizontalAlignment(JTextField.RIGHT);
         JTextField6.setHorizontalAlignment(JTextField.RIGHT);
      }
   }
   
   /**
    * Constructor that also sets the dialog title
    */
   public PUpdateMappingDialog(Frame owner, CMBLogonPanel parent, Vector helpListeners, 
                           String[] names, String[] ids, String title)
   {
      // The title passed here replaces the resource-bundle title set by the main constructor.
      this(owner, parent, helpListeners, names, ids);
      setTitle(title);
   }
   
   /**
    * Shows the dialog for a single row with an empty server name and userid, using a new frame,
    * logon panel and empty help list, so no Help button appears.
    */
   static public void main() {
      (new PUpdateMappingDialog(  new JFrame(),
                                  new CMBLogonPanel(),
                                  new Vector(),
                                  new String[]{new String("")}, //$NON-NLS-1$
                                  new String[]{new String("")})).setVisible(true); //$NON-NLS-1$
   }

   public void addNotify() {
      // The size is read before super.addNotify because the insets are only known once the native
      // peer exists; adding them afterwards keeps the content area at the size computed in the
      // constructor.
      Dimension size = getSize();
      super.addNotify();
      // Focus goes to the userid field each time the dialog is attached, but the resize and
      // centring below happen only on the first call.
      JTextField1.requestFocus();
      if (frameSizeAdjusted)
         return;
      frameSizeAdjusted = true;
      Insets insets = getInsets();
      // For example a 365 by 350 window with insets of 30 at the top and 4 on the other sides
      // becomes 373 by 384.
      setSize(insets.left + insets.right + size.width, insets.top + insets.bottom
            + size.height);
      PUtilities.centerWindow(this);
   }

   /**
    * Guards addNotify so that showing the dialog again does not add the insets a second time.
    */
   boolean frameSizeAdjusted = false;
   MatteBorder matteBorder1 = new MatteBorder(10, 10, 10, 10, Color.lightGray);
     JPanel JPanel1 = new JPanel();
     JTextArea JTextArea1 = new JTextArea();
     JPanel JPanel2 = new JPanel();
     JTable JTable1;
     JScrollPane JScrollPane1;
        /**
         * The form's inputs are JTextField1 for the userid and the password fields JTextField2,
         * JTextField3 and JTextField4 for the old, new and confirmed passwords, as the labels and
         * getters below wire them.
         */
        JPanel JPanel4 = new JPanel();
        JLabel JLabel2 = new JLabel();
        JTextField JTextField1 = new JTextField();
        JLabel JLabel3 = new JLabel();
        JPasswordField JTextField2 = new JPasswordField();
        JLabel JLabel4 = new JLabel();
        JPasswordField JTextField3 = new JPasswordField();
        JLabel JLabel5 = new JLabel();
        JPasswordField JTextField4 = new JPasswordField();
     JPanel JPanel3 = new JPanel();
     JButton OKButton = new JButton();
     JButton CancelButton = new JButton();
     JButton ApplyButton = new JButton();
     JButton HelpButton = new JButton();
     JPanel JPanel7 = new JPanel();
     JButton selectAllButton = new JButton();
     JButton deselectAllButton = new JButton();
   JLabel JLabel6 = new JLabel();
   JLabel JLabel7 = new JLabel();
   JLabel JLabel8 = new JLabel();
   JPasswordField JTextField5 = new JPasswordField();
   JPasswordField JTextField6 = new JPasswordField();
   
   /**
    * Set by the constructor; updateMapping calls performUpdateMapping on it, and help events carry
    * it as their argument.
    */
   CMBLogonPanel logonPanel = null;
   ResourceBundle resourceBundle;
   /**
    * Replaced by the constructor's argument; when that is null, help events are skipped and no
    * Help button is shown.
    */
   Vector helpListeners = new Vector();

   public String getOldPassword()
   {
      // Each password getter copies the field's characters into a new String, so an empty field
      // yields an empty string, never null.
      return new String(JTextField2.getPassword());
   }

   public String getNewPassword()
   {
      return new String(JTextField3.getPassword());
   }
   
   public String getConfirmPassword()
   {
      return new String(JTextField4.getPassword());
   }
   
   public String getUserID()
   {
      return JTextField1.getText();
   }

   /**
    * Returns null when nothing is selected, since getSelectedRow reports -1; otherwise it reads
    * the server column of the first selected row.
    */
   public String getSelectedServerName()
   {
      int selectedRow = JTable1.getSelectedRow();
      if (selectedRow<0)
         return null;
      else
         // the server column is swapped in right-to-left layout
         return (String)JTable1.getValueAt(selectedRow, ltr ? 0 : 1);
   }
   
   /**
    * The result has one entry per selected row in selection order; with no selection it has length
    * zero, and any entry whose row index is negative stays null.
    */
   public String[] getSelectedServerNames()
   {
      int[] selectedRows = JTable1.getSelectedRows();
      if(selectedRows == null)
         return null;
      String[] serverNames = new String[selectedRows.length];

      for( int i=0; i<serverNames.length; i++ )
      {
         if( selectedRows[i] > -1 ) 
         {
            serverNames[i] = (String)JTable1.getValueAt(selectedRows[i], ltr ? 0 : 1);
         }
      }
      
      return serverNames;
   }
   
   public void setLogonPanel(CMBLogonPanel panel)
   {
      logonPanel = panel;
   }

   public void setHelpListeners(Vector listeners)
   {
      helpListeners = listeners;
   }

   /**
    * Builds one event for the logon panel and passes it to each listener in vector order; every
    * element must be a CMBUpdateMappingHelpListener or the cast throws ClassCastException.
    */
   private void fireUpdateMappingHelpEvent()
   {
      if (helpListeners == null)
         return;
      CMBUpdateMappingHelpEvent e = new CMBUpdateMappingHelpEvent( logonPanel );
      for (int i=0; i<helpListeners.size(); i++)
         ((CMBUpdateMappingHelpListener)helpListeners.elementAt(i)).onUpdateMappingHelp( e );
   }

   /**
    * OK and Apply are enabled only when the userid and old password are non-empty, at least one
    * row is selected, and the new and confirm passwords are either both empty or both filled; for
    * example userid "u", old "a", new "b" and an empty confirm keeps both disabled.
    */
   private void setButtonStates()
   {
      if( getUserID().length()==0 ||
          getOldPassword().length()==0 ||
          JTable1.getSelectedRowCount()<=0 ||
          (getNewPassword().length()>0 && getConfirmPassword().length()<=0) ||
          (getNewPassword().length()<=0 && getConfirmPassword().length()>0) )
      {
         OKButton.setEnabled (false);
         ApplyButton.setEnabled (false);
      }
      else
      {
         OKButton.setEnabled (true);
         ApplyButton.setEnabled (true);
      }
      // Select All is disabled when there is nothing left to select, meaning an empty table or
      // every row already selected.
      if( JTable1.getRowCount()==0 || JTable1.getSelectedRowCount()==JTable1.getRowCount() )
      {
         selectAllButton.setEnabled (false);
      }
      else
      {
         selectAllButton.setEnabled (true);
      }
      if( JTable1.getSelectedRowCount()>0 )
      {
         deselectAllButton.setEnabled (true);
      }
      else
         deselectAllButton.setEnabled (false);
   }

   /**
    * Validation runs first, so performUpdateMapping is reached only when the new password matches
    * its confirmation and differs from the old one; its boolean result is returned unchanged.
    */
   private boolean updateMapping()
   {
      if (!isNewPasswordValid())
         return false;
      return logonPanel.performUpdateMapping( getUserID(),  
                                              getOldPassword(), 
                                              getNewPassword(), 
                                              getSelectedServerNames() );
   }

   private boolean isNewPasswordValid()
   {
      // The mismatch check comes before the same-as-old check, so when both fail only the mismatch
      // message is shown; empty new and confirm values match each other and pass when the old
      // password is non-empty.
      if (!getNewPassword().equals(getConfirmPassword())){
         PUtilities.displayErrorMessage("UpdateMappingDialog.passwordsNonMatch");//$NON-NLS-1$
         return false;
      }
      if (getNewPassword().equals(getOldPassword())){
         PUtilities.displayErrorMessage("UpdateMappingDialog.newPasswordSameAsOld");//$NON-NLS-1$
         return false;
      }
      return true;
   }
   
   /**
    * Only the three password fields are cleared; the userid and the table selection stay as they
    * are.
    */
   public void clearFields()
   {
      //clear password fields
      JTextField2.setText("");//$NON-NLS-1$
      JTextField3.setText("");//$NON-NLS-1$
      JTextField4.setText("");//$NON-NLS-1$
   }

   class WindowEvents extends WindowAdapter {
      public void windowClosing(WindowEvent windowEvent) {
      }
   }

   class ActionEvents implements ActionListener {
      public void actionPerformed(ActionEvent actionEvent){
         Object source = actionEvent.getSource();
         if (source == selectAllButton)
         {
            // Changing the selection fires ListSelectionEvents, which refills the userid field and
            // rechecks the buttons.
            JTable1.getSelectionModel().
               setSelectionInterval(0, JTable1.getRowCount()-1);
         }
         else if (source == deselectAllButton)
         {
            JTable1.clearSelection();
         }
         else if (source == OKButton)
         {
            // A successful update hides the dialog and releases a modal caller; a failure moves
            // focus to the confirm password field so the user can retype.
            if (updateMapping())
               setVisible(false);
            else
               JTextField4.requestFocus();
         }
         else if (source == CancelButton)
         {
            setVisible (false);
         }
         else if (source == ApplyButton)
         {
            // After a successful Apply the dialog stays open; clearing the old password disables
            // OK and Apply again until it is re-entered.
            if (updateMapping()){
               clearFields();
               setButtonStates();
            }
         }
         else if (source == HelpButton)
         {
            fireUpdateMappingHelpEvent();
         }
      }
   }

   /**
    * Fills the userid field from the selection: if every selected row has the same userid that
    * value is used, otherwise the field is emptied, so ids "a" and "a" give "a" while "a" and "b"
    * give "".
    */
   private class ListSelectionEvents implements ListSelectionListener{
      public void valueChanged(ListSelectionEvent e){
         if( e.getSource() == JTable1.getSelectionModel())
         {
            int [] selectedRows = JTable1.getSelectedRows();
            // With an empty selection the userid field is left untouched, but the button states
            // are still recomputed.
            if (selectedRows!=null && selectedRows.length>0){
               // the userid column is swapped in right-to-left layout
               int useridColumn = ltr ? 1 : 0;
               String userid = (String)JTable1.getModel().getValueAt(selectedRows[0], useridColumn);
               for (int i=1; i<selectedRows.length; i++)
               {
                  if (!userid.equals((String)JTable1.getModel().getValueAt(selectedRows[i], useridColumn))){
                     userid = new String("");//$NON-NLS-1$
                     break;
                  }
               }
               JTextField1.setText (userid);
            }
            setButtonStates();
         }
      }
   }

   class TextEvents extends KeyAdapter {
      /**
       * Key release is used instead of key press so the field's text already includes the typed
       * character when the buttons are rechecked.
       */
      public void keyReleased(KeyEvent e) {
         setButtonStates();
      }
   }

   class HelpEvents extends KeyAdapter {
      public void keyReleased(KeyEvent e) {
         // Fires on F1 from any component the listener was attached to, whether or not the Help
         // button is shown.
         if (e.getKeyCode() == KeyEvent.VK_F1){
            fireUpdateMappingHelpEvent();
         }
      }
   }

   class EscEvents extends KeyAdapter {
      public void keyReleased(KeyEvent e) {
         // Escape goes through Cancel's doClick, so it hides the dialog only while Cancel is
         // enabled.
         if (e.getKeyCode()==KeyEvent.VK_ESCAPE && CancelButton.isEnabled()){
            CancelButton.doClick();
         }
      }
   }
}
