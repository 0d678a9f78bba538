package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBConnectFailedException;
import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBConnectionReplyEvent;
import com.ibm.mm.beans.CMBConnectionReplyListener;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBUserAlreadyExistException;
import com.ibm.mm.beans.CMBUserManagement;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.IllegalComponentStateException;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * <p>
 * The CMBLogonPanel is a panel that prompts a user
 * for userid and password information. Also provided is support for server type
 * name and server name.
 */
public class CMBLogonPanel extends JPanel implements CMBConnectionReplyListener {
   private final static String copyright = "Licensed Materials - Property of Example Corp\n" +
      "Example Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
      "(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Example Corporation\n";

   /**
    * <p>
    * ResourceBundle that provides access to localized strings.
    */
   private transient ResourceBundle resourceBundle = PUtilities.getResourceBundle(Locale.getDefault());

   /**
    * <p>
    * Constructs a CMBLogonPanel.
    */
   public CMBLogonPanel() {
      // See if the current Locale or system Locale is set to a language that is displayed from left to right.
      boolean isLeftToRight = PUtilities.isLeftToRight();

      // Set layout manager and background color
      super.setLayout(new BorderLayout(0, 0));
      setBackground(Color.lightGray);
      setSize(400, 300);

      JPanel prevPanel = null;

      // Set top level panel layout to cardlayout and add combo boxes
      ServerNamePanel.setLayout(new CardLayout());
      // The names "COMBO_BOX" and "TEXT_FIELD" are used again to switch cards in the server type
      // listener.
      ServerNamePanel.add(ServerNameComboBox, "COMBO_BOX");
      ServerNamePanel.add(ServerNameTextField, "TEXT_FIELD");

      fieldPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
      add("Center", fieldPanel);

      // Setup grid bag layout for field panel
      PGridBagLayout gridBag = new PGridBagLayout();
      gridBag.setWidth(3);
      fieldPanel.setLayout(gridBag);

      // Define column number we add objects to
      int commonCol = 0;
      int serverTypeCombo = 1;        // define the column we add the combos too
      int changeButtonCol = 2;        // define the column we add the changepassword button to

      GridBagConstraints c;

      // Maximize space for labels to put the text on the RHS
      if (isLeftToRight) {
         ServerNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
         ServerTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      } else {
         ServerNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
         ServerTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
      }

      // Setup server type label
      ServerTypeLabel.setText(resourceBundle.getString("LogonPanel.serverTypeLabel"));
      // The mnemonic is the first character of the bundle string. An empty value throws
      // StringIndexOutOfBoundsException.
      ServerTypeLabel.setDisplayedMnemonic(resourceBundle.getString("LogonPanel.serverTypeMnemonic").charAt(0));
      ServerTypeLabel.setLabelFor(ServerTypeComboBox);

      c = new GridBagConstraints();
      c.gridx = commonCol;
      c.gridy = 0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(2, 2, 2, 2);
      gridBag.setConstraints(ServerTypeLabel, c);
      fieldPanel.add(ServerTypeLabel);

      // Setup server type combo box
      c = new GridBagConstraints();
      c.gridx = serverTypeCombo;
      c.gridy = 0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(2, 2, 2, 2);
      gridBag.setConstraints(ServerTypeComboBox, c);
      fieldPanel.add(ServerTypeComboBox);

      // Setup server name label
      ServerNameLabel.setText(resourceBundle.getString("LogonPanel.serverNameLabel"));
      ServerNameLabel.setDisplayedMnemonic(resourceBundle.getString("LogonPanel.serverNameMnemonic").charAt(0));
      ServerNameLabel.setLabelFor(ServerNameComboBox);

      // A label can point to only one component, so the text field takes the label text as its
      // accessible name.
      ServerNameTextField.getAccessibleContext().setAccessibleName(ServerNameLabel.getText());

      c = new GridBagConstraints();
      c.gridx = commonCol;
      c.gridy = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(2, 2, 2, 2);
      gridBag.setConstraints(ServerNameLabel, c);
      fieldPanel.add(ServerNameLabel);

      // Setup server name combo box
      c = new GridBagConstraints();
      c.gridx = serverTypeCombo;
      c.gridy = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(2, 2, 2, 2);
      gridBag.setConstraints(ServerNamePanel, c);
      fieldPanel.add(ServerNamePanel);

      // Setup userid label
      if (isLeftToRight) {
         userIdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      } else {
         userIdLabel.setHorizontalAlignment(SwingConstants.LEFT);
      }
      userIdLabel.setText(resourceBundle.getString("LogonPanel.useridPrompt"));

      c = new GridBagConstraints();
      c.gridx = commonCol;
      c.gridy = 2;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(2, 2, 2, 2);
      gridBag.setConstraints(userIdLabel, c);
      fieldPanel.add(userIdLabel);

      userIdLabel.setLabelFor(userIdField);
      String strNewMnemonic = resourceBundle.getString("LogonPanel.useridPromptMnemonic");
      userIdLabel.setDisplayedMnemonic(strNewMnemonic.charAt(0));

      // set the size
      userIdField.setPreferredSize(new Dimension(50, userIdField.getPreferredSize().height));

      // Setup userid field
      c = new GridBagConstraints();
      c.gridx = serverTypeCombo;
      c.gridy = 2;
      c.weightx = 1.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(2, 2, 2, 2);
      gridBag.setConstraints(userIdField, c);
      fieldPanel.add(userIdField);

      // Right-justify for right-to-left languages
      if (!isLeftToRight) {
         userIdField.setHorizontalAlignment(SwingConstants.RIGHT);
         passwordField.setHorizontalAlignment(SwingConstants.RIGHT);
         ServerNameTextField.setHorizontalAlignment(SwingConstants.RIGHT);
      }

      // Setup password label
      if (isLeftToRight) {
         passwordLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      } else {
         passwordLabel.setHorizontalAlignment(SwingConstants.LEFT);
      }
      passwordLabel.setText(resourceBundle.getString("LogonPanel.passwordPrompt"));

      c = new GridBagConstraints();
      c.gridx = commonCol;
      c.gridy = 3;
      c.weightx = 1.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(2, 2, 2, 2);
      gridBag.setConstraints(passwordLabel, c);
      fieldPanel.add(passwordLabel);

      passwordLabel.setLabelFor(passwordField);
      strNewMnemonic = resourceBundle.getString("LogonPanel.passwordPromptMnemonic");
      passwordLabel.setDisplayedMnemonic(strNewMnemonic.charAt(0));

      // Setup password field
      c = new GridBagConstraints();
      c.gridx = serverTypeCombo;
      c.gridy = 3;
      c.weightx = 1.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(2, 2, 2, 2);
      gridBag.setConstraints(passwordField, c);
      fieldPanel.add(passwordField);

      // Setup change password button
      ChangePasswordsButton.setText(resourceBundle.getString("LogonPanel.changePasswordButtonLabel"));
      ChangePasswordsButton.setActionCommand("Change Password..");
      strNewMnemonic = resourceBundle.getString("LogonPanel.changePasswordButtonMnemonic");
      ChangePasswordsButton.setMnemonic(strNewMnemonic.charAt(0));

      c = new GridBagConstraints();
      c.gridx = changeButtonCol;
      c.gridy = 3;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(2, 2, 2, 2);
      gridBag.setConstraints(ChangePasswordsButton, c);
      fieldPanel.add(ChangePasswordsButton);

      // Initialize button panel
      buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));

      // Setup	OK button
      OKButton.setText(resourceBundle.getString("LogonPanel.okButtonLabel"));
      OKButton.setActionCommand("OK");
      strNewMnemonic = resourceBundle.getString("LogonPanel.okButtonMnemonic");
      OKButton.setMnemonic(strNewMnemonic.charAt(0));

      // Setup Cancel button
      strNewMnemonic = resourceBundle.getString("LogonPanel.cancelButtonLabel");
      // Cancel gets no mnemonic. ESC reaches it through EscEvents.
      CancelButton.setText(strNewMnemonic);
      CancelButton.setActionCommand("Cancel");

      // Setup Update Mapping button
      UpdateMappingButton.setText(resourceBundle.getString("LogonPanel.updateMappingButtonLabel"));
      UpdateMappingButton.setActionCommand("Update Mapping...");
      strNewMnemonic = resourceBundle.getString("LogonPanel.updateMappingButtonMnemonic");
      UpdateMappingButton.setMnemonic(strNewMnemonic.charAt(0));

      // Setup Help button
      HelpButton.setText(resourceBundle.getString("LogonPanel.helpButtonLabel"));
      HelpButton.setActionCommand("Help");
      strNewMnemonic = resourceBundle.getString("LogonPanel.helpButtonMnemonic");
      HelpButton.setMnemonic(strNewMnemonic.charAt(0));

      // Add the buttons in the order matching the reading direction
      if (isLeftToRight) {
         // Left to right, the buttons are right-aligned with OK first. The right-to-left branch
         // mirrors this: the buttons are left-aligned and OK is placed last, at the far right.
         buttonPanel.add(OKButton);
         buttonPanel.add(CancelButton);
         buttonPanel.add(UpdateMappingButton);
         buttonPanel.add(HelpButton);
      } else {
         // Left-align the buttons in reverse order for right-to-left languages
         ((FlowLayout) buttonPanel.getLayout()).setAlignment(FlowLayout.LEFT);
         buttonPanel.add(HelpButton);
         buttonPanel.add(UpdateMappingButton);
         buttonPanel.add(CancelButton);
         buttonPanel.add(OKButton);
      }
      add("South", buttonPanel);

      // Add event handlers for the buttons
      ActionEvents actionEvents = new ActionEvents();
      // One shared listener handles all five buttons.
      ChangePasswordsButton.addActionListener(actionEvents);
      UpdateMappingButton.addActionListener(actionEvents);
      CancelButton.addActionListener(actionEvents);
      OKButton.addActionListener(actionEvents);
      HelpButton.addActionListener(actionEvents);

      // Add event handlers for the userid and password fields
      TextEvents textEvents = new TextEvents();
      // The text fields get the key listener because typing there changes which buttons are
      // enabled.
      userIdField.addKeyListener(textEvents);
      passwordField.addKeyListener(textEvents);

      // Add event handlers for the F1 keys on the buttons
      HelpEvents helpEvents = new HelpEvents();
      // The panel and each child are registered because key events go only to the component that
      // has focus.
      addKeyListener(helpEvents);
      userIdField.addKeyListener(helpEvents);
      passwordField.addKeyListener(helpEvents);
      ChangePasswordsButton.addKeyListener(helpEvents);
      UpdateMappingButton.addKeyListener(helpEvents);
      CancelButton.addKeyListener(helpEvents);
      OKButton.addKeyListener(helpEvents);
      HelpButton.addKeyListener(helpEvents);

      // Add event handlers for the ESC keys on the buttons
      EscEvents escEvents = new EscEvents();
      addKeyListener(escEvents);
      userIdField.addKeyListener(escEvents);
      passwordField.addKeyListener(escEvents);
      ChangePasswordsButton.addKeyListener(escEvents);
      UpdateMappingButton.addKeyListener(escEvents);
      CancelButton.addKeyListener(escEvents);
      OKButton.addKeyListener(escEvents);
      HelpButton.addKeyListener(escEvents);

      // Setup model for combo boxes
      ServerNameComboBox.setModel(serverNamesModel);
      ServerTypeComboBox.setModel(serverTypesModel);

      // Update the connection's server name when a server is selected
      ServerNameComboBox.addItemListener(new ItemListener() {
         // Only a selection different from this value reaches setServerName.
         String last = "";

         public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
               String newName = (String) ServerNameComboBox.getSelectedItem();

               // A rejected name sets the combo box back to the connection's current name. That
               // selection fires this listener again with the old name.
               if ( (connection != null) && (!last.equals(newName))) {
                  try {
                     connection.setServerName(newName);
                  } catch (java.beans.PropertyVetoException e2) {
                     String old = connection.getServerName();
                     ServerNameComboBox.setSelectedItem(old);
                  }
               }
            }
         }
      });

      // Listen for when focus is lost on text field to keep server and index in sync
      ServerNameTextField.addFocusListener(new FocusAdapter() {
         public void focusLost(FocusEvent e) {
            String newName = ServerNameTextField.getText();
            if (connection != null) {
               try {
                  connection.setServerName(newName);
               } catch (java.beans.PropertyVetoException e2) {
                  // The name was rejected, so restore the connection's current server name
                  String old = connection.getServerName();
                  ServerNameComboBox.setSelectedItem(old);
               }
            }
         }
      });

      // When a server type is selected, update the connection and list its servers
      serverTypeSelectedListener = new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
               int displayIndex = ServerTypeComboBox.getSelectedIndex();
               // The combo box index can be used directly as an index into displayServerTypes only
               // because both arrays were sorted together by display name.
               String newDsType = displayServerTypes[displayIndex];
               if (connection != null) {
                  try {
                     connection.setDsType(newDsType);
                  } catch (java.beans.PropertyVetoException e2) {
                     for (int x = 0; x < displayServerTypes.length; x++) {
                        if (displayServerTypes[x].equals(connection.getDsType())) {
                           ServerTypeComboBox.setSelectedItem(serverTypesDisplayNames[x]);
                        }
                     }
                  } finally {
                     setButtonStates();
                  }

                  // Now populate the combo box
                  try {
                     String[] list = connection.listDataSources();
                     PUtilities.sort(list, 1);
                     availableServerNames = list;
                     serverNamesModel.setItems(availableServerNames);

                     // Do this in lieu of keeping index, because list is sorted
                     String serverName = connection.getServerName();
                     // Because the list is sorted, the connection's server name is looked up by
                     // value rather than by a saved position.
                     serverNamesModel.setSelectedItem(serverName);

                     // If the connection's server name is not in the list and the list is not
                     // empty, the first entry is selected so the combo box never shows a blank
                     // selection.
                     if ( (ServerNameComboBox.getSelectedIndex() == -1) &&
                         (serverNamesModel.getSize() > 0)) {
                        ServerNameComboBox.setSelectedIndex(0);
                     }
                  } catch (Exception ex) {
                     // If listing the data sources fails for any reason, the list is left empty
                     // instead of keeping names from the previous server type.
                     availableServerNames = new String[0];
                     serverNamesModel.setItems(availableServerNames);
                  } finally {
                     // With no listed servers, the free-text card is shown so a server name can
                     // still be typed. The card names must match those given when the cards were
                     // added.
                     if (availableServerNames.length > 0) {
                        ( (CardLayout) ServerNamePanel.getLayout()).show(ServerNamePanel, "COMBO_BOX");
                     } else {
                        ( (CardLayout) ServerNamePanel.getLayout()).show(ServerNamePanel, "TEXT_FIELD");
                     }
                  }
               }
            }
         }
      };

      // The listener is attached before the server types are loaded, but getArraysFromServerTypes
      // detaches it while the combo box entries are replaced.
      ServerTypeComboBox.addItemListener(serverTypeSelectedListener);
      readServerTypesFromPropertiesKeys();
      // Change background color to panel's color
      super.setBackground(fieldPanel.getBackground());
      super.setForeground(fieldPanel.getForeground());

      // Initialize button states
      setButtonStates();
   }

   /**
    * <p>
    * When added to a container, sets the default button and gives the first visible prompt the focus.
    */
   public void addNotify() {

      super.addNotify();
      // getRootPane() returns null when the panel is not inside a root pane. The
      // NullPointerException that follows is caught, which also skips setting the focus.
      try {
         // Set default button for Accept/Enter key
         getRootPane().setDefaultButton(OKButton);

         // Listen for F1 on the glass pane too
         getRootPane().getGlassPane().removeKeyListener(glassPaneHelpEvents);
         getRootPane().getGlassPane().addKeyListener(glassPaneHelpEvents);

         // If the ServerTypeCombo box is visible, then give it input focus;
         // otherwise, if the ServerNameCombo box is visible, then give it focus
         if (isServerTypePromptVisible()) {
            ServerTypeComboBox.requestFocus();
         } else if (isServerNamePromptVisible()) {
            ServerNameComboBox.requestFocus();
         } else {
            // If neither the ServerTypeCombo nor the ServerNameCombo box are visible,
            // then set the focus on the Userid box
            userIdField.requestFocus();
         }
      } catch (NullPointerException e) {}
   }

   /**
    * <p>
    * Reference to panel's child components.
    */
   JPanel fieldPanel = new JPanel();
   JLabel userIdLabel = new JLabel();
   JTextField userIdField = new JTextField() {

      // fm stays null until a non-null font is set. Until then, the default preferred size is
      // used.
      FontMetrics fm;

      public void setFont(Font f) {
         super.setFont(f);
         if (f != null) {
            fm = getFontMetrics(f);
         }
      }

      public Dimension getPreferredSize() {
         if (fm == null) {
            return super.getPreferredSize();
         }
         // The width is at least 50 pixels and the height is the font height plus 4. For a font 16
         // pixels high that gives a height of 20.
         return new Dimension(Math.max(50, super.getPreferredSize().width), fm.getHeight() + 4);

      }
   };
   JLabel passwordLabel = new JLabel();
   JPasswordField passwordField = new JPasswordField() {
      FontMetrics fm;

      public void setFont(Font f) {
         super.setFont(f);
         if (f != null) {
            fm = getFontMetrics(f);
         }
      }

      public Dimension getPreferredSize() {
         if (fm == null) {
            return super.getPreferredSize();
         }
         return new Dimension(super.getPreferredSize().width, fm.getHeight() + 4);

      }
   };

   private JPanel buttonPanel = new JPanel();
   private JButton OKButton = new JButton();
   private JButton CancelButton = new JButton();
   private JButton ChangePasswordsButton = new JButton();
   private JButton UpdateMappingButton = new JButton();
   private JButton HelpButton = new JButton();
   private JLabel ServerNameLabel = new JLabel();
   private JComboBox ServerNameComboBox = new JComboBox();
   private JLabel ServerTypeLabel = new JLabel();
   private JComboBox ServerTypeComboBox = new JComboBox();
   private JTextField ServerNameTextField = new JTextField();
   private JPanel ServerNamePanel = new JPanel();
   private PStringListModel serverNamesModel = new PStringListModel();
   private PStringListModel serverTypesModel = new PStringListModel();

   private ItemListener serverTypeSelectedListener;

   private HelpEvents glassPaneHelpEvents = new HelpEvents();

   private boolean forcedPasswordChangeShown = false;

   /**
    * <p>
    * <code>CMBConnection</code> object used to provide connectivity.
    */
   private CMBConnection connection = null;

   /**
    * <p>
    * Indicates whether Help button is visible.
    */
   private boolean helpButtonVisible = true;

   /**
    * <p>
    * Indicates whether OK button is visible.
    */
   private boolean oKButtonVisible = true;

   /**
    * <p>
    * Indicates whether Cancel button is visible.
    */
   private boolean cancelButtonVisible = true;

   /**
    * <p>
    * Indicates whether Update Mapping button is visible.
    */
   private boolean updateMappingButtonVisible = true;

   /**
    * <p>
    * Indicates whether Change Passwords button is visible.
    */
   private boolean changePasswordsButtonVisible = true;

   /**
    * <p>
    * Indicates whether the Server Name Prompt is visible.
    */
   private boolean serverNamePromptVisible = true;

   /**
    * <p>
    * Indicates whether the Server Type Prompt is visible.
    */
   private boolean serverTypePromptVisible = true;

   private String newPassword = "";

   /**
    * <p>
    * Get the new password property of the <code>CMBLogonPanel</code> object.
    * @return String representing the new password.
    * @see #setNewPassword(String)
    */
   public String getNewPassword() {
      return newPassword;
   }

   /**
    * <p>
    * Set the new password property of the <code>CMBLogonPanel</code> object.
    * @param newPassword New password to replace userid's old password.
    */
   public void setNewPassword(String newPassword) {
      this.newPassword = newPassword;
   }

   private Vector ChangePasswordServerList = new Vector();

   /**
    * <p>
    * Get the change password server list.
    * @return Vector representing list of data sources.
    * @see #setChangePasswordServerList(Vector)
    */
   public Vector getChangePasswordServerList() {
      return ChangePasswordServerList;
   }

   /**
    * <p>
    * Set the change password server list.
    * @param changePasswordServerList Vector representing list of data sources.
    * @see #getChangePasswordServerList()
    */
   public void setChangePasswordServerList(Vector changePasswordServerList) {
      ChangePasswordServerList = changePasswordServerList;
   }

   /**
    * <p>
    * Indicates the actual server type names(internal DB2 Content Manager Object).
    * @see #getDisplayServerTypes()
    * @see #setDisplayServerTypes(String[])
    */
   private String displayServerTypes[] = new String[0];

   /**
    * <p>
    * Returns the actual(internal) server type names, kept in the same
    * order as the server type display names shown in the combo box.
    * @see #setDisplayServerTypes(String[])
    */
   public String[] getDisplayServerTypes() {
      return displayServerTypes;
   }

   /**
    * <p>
    * Sets the server Type names of <code>CMBLogonPanel</code> object.
    * @see #getDisplayServerTypes()
    * @param displayServerTypes The String array of server type
    */
   public void setDisplayServerTypes(String[] displayServerTypes) {
      // The caller's array is kept as it is and sorted in place, so the caller sees its order
      // change. getDisplayServerTypes later returns this same array.
      this.displayServerTypes = displayServerTypes;

      // populate the new arrays
      getArraysFromServerTypes();
   }

   /**
    * <p>
    * Indicates the public server type names
    */
   private String serverTypesDisplayNames[] = new String[0];

   /**
    * <p>
    * Indicates the public data server names.
    */
   private String availableServerNames[] = new String[0];

   /**
    * Server types are read from resource bundle keys, not values. The key
    * "LogonPanel.serverType.Fed" gives the internal type "Fed". The key order is not defined, so
    * the list is sorted afterwards.
    */
   private void readServerTypesFromPropertiesKeys() {
      Enumeration keyList = resourceBundle.getKeys();
      Vector returnList = new Vector();
      String prefix = new String("LogonPanel.serverType.");
      int prefixLength = prefix.length();

      while (keyList.hasMoreElements()) {
         String curKey = (String) keyList.nextElement();
         if (curKey.startsWith(prefix)) {
            returnList.addElement(curKey.substring(prefixLength));
         }
      }

      // Populate the class level list of server types
      displayServerTypes = new String[returnList.size()];
      returnList.copyInto(displayServerTypes);

      // populate the new arrays
      getArraysFromServerTypes();
   }

   /**
    * <p>
    * Builds the localized display names for the server types, sorts both
    * arrays by display name and loads the names into the server type combo box,
    * keeping the previously selected item.
    */
   private void getArraysFromServerTypes() {

      // A null type array gives an empty list of display names, so the combo box is cleared
      // instead of throwing.
      if (displayServerTypes == null) {
         serverTypesDisplayNames = new String[0];
      } else {
         // Initialize display array
         serverTypesDisplayNames = new String[displayServerTypes.length];

         for (int x = 0; x < displayServerTypes.length; x++) {
            // Every type must have a matching "LogonPanel.serverType." key. A type passed to
            // setDisplayServerTypes without one makes getString throw MissingResourceException.
            serverTypesDisplayNames[x] = resourceBundle.getString("LogonPanel.serverType." + displayServerTypes[x]);
         }
      }

      // Sort the arrays by the display name
      sortServerTypes();

      // Get the selected item and change combo box model to reflect the
      // new display strings so we don't recursively fire the listener
      Object selItem = serverTypesModel.getSelectedItem();
      // setItems replaces every entry, which can change the selection. The listener is taken off
      // first so that replacing the entries does not call setDsType and listDataSources on the
      // connection. It is put back straight after, so later user selections are still handled.
      ServerTypeComboBox.removeItemListener(serverTypeSelectedListener);
      serverTypesModel.setItems(serverTypesDisplayNames);
      ServerTypeComboBox.addItemListener(serverTypeSelectedListener);

      // Finally set server type combo to previously
      // selected item...
      serverTypesModel.setSelectedItem(selItem);
   }

   /**
    * <p>
    * Sort server type display names and server type.
    */
   private void sortServerTypes() {

      // Sort based on the display string
      // Using a String Collation allows the source to work in most locales
      // The Collator.SECONDARY ignores case differences
      Collator collator = Collator.getInstance();
      // Case is ignored but accents still count, so display names that differ only in case keep
      // their relative order.
      collator.setStrength(Collator.SECONDARY);

      // Swap in both arrays at the same time
      for (int i = 0; i < serverTypesDisplayNames.length + 1; i++) {
         // Each swap goes through swapBoth, so displayServerTypes[k] stays paired with
         // serverTypesDisplayNames[k]. For example, names {"b", "A", "c"} with types {t1, t2, t3}
         // end as {"A", "b", "c"} with {t2, t1, t3}. With SECONDARY strength, "a" and "A" compare
         // equal, so they are not swapped.
         for (int j = i + 1; j < serverTypesDisplayNames.length; j++) {
            if (collator.compare(serverTypesDisplayNames[i], serverTypesDisplayNames[j]) > 0) {
               swapBoth(i, j);
            }
         }
      }
   }

   /**
    * <p>
    * Swap two elements in the name and type arrays together.
    * @param i index of first element
    * @param j index of second element
    */
   private void swapBoth(int i, int j) {
      // Swap in the names array
      String temp = serverTypesDisplayNames[i];
      String tempType = displayServerTypes[i];

      serverTypesDisplayNames[i] = serverTypesDisplayNames[j];
      serverTypesDisplayNames[j] = temp;

      // Swap in the types array
      displayServerTypes[i] = displayServerTypes[j];
      displayServerTypes[j] = tempType;
   }

   /**
    * <p>
    * Sets the <code>CMBConnection</code> object for use with logged-on user.
    * @param connection <code>CMBConnection</code> object
    * @see #getConnection()
    */
   public void setConnection(CMBConnection connection) {

      // The reply listener is removed from the old connection before being added to the new one,
      // so replies from a replaced connection no longer reach this panel.
      if (this.connection != null) {
         this.connection.removeCMBConnectionReplyListener(this);
      }
      if (connection != null) {
         connection.addCMBConnectionReplyListener(this);
      }

      this.connection = connection;

      // whatType stays -1 when there is no connection or its type is not one of the listed server
      // types. In that case neither combo box is changed.
      int whatType = -1;
      availableServerNames = new String[0];

      if (this.connection != null) {
         // Determine which "public" server type corresponds to the actual server type
         for (int x = 0; x < displayServerTypes.length; x++) {
            if (displayServerTypes[x].equals(this.connection.getDsType())) {
               whatType = x;
               break;
            }
         }
      }

      // Ensure we select a NEW item in the combo box to go off
      if (whatType != -1) {
         // Clearing the selection first means the next setSelectedItem always produces a SELECTED
         // event, even when the same type was already selected. That event is what loads the
         // server names for the new connection.
         ServerTypeComboBox.setSelectedIndex( -1);
         ServerTypeComboBox.setSelectedItem(serverTypesDisplayNames[whatType]);
      }

      // The connection's server name is preselected only when it appears in the list just loaded.
      // Otherwise the choice made by the server type listener stays.
      if ( (this.connection != null) && (whatType > -1)) {
         String pref = this.connection.getServerName();
         if (serverNamesModel.isItemInList(pref)) {
            ServerNameComboBox.setSelectedItem(pref);
         }
      }
   }

   /**
    * <p>
    * Returns the <code>CMBConnection</code> object for use with logged-on user.
    * @return <code>CMBConnection</code> object
    * @see #setConnection(com.ibm.mm.beans.CMBConnection)
    */
   public CMBConnection getConnection() {
      return connection;
   }

   /**
    * <p>
    * Sets the userid of <code>CMBConnection</code> object.
    * @param userid The userid string
    */
   public void setUserid(String userid) {
      userIdField.setText(userid);
      setButtonStates();
   }

   /**
    * <p>
    * Returns the userid of <code>CMBConnection</code> object.
    * @return String representing userid.
    */
   public String getUserid() {
      return userIdField.getText();
   }

   /**
    * <p>
    * Sets the password of <code>CMBConnection</code> object.
    * @param password The password String
    */
   public void setPassword(String password) {
      passwordField.setText(password);
      setButtonStates();
   }

   /**
    * <p>
    * Returns the password of <code>CMBConnection</code> object.
    * @return String representing password.
    */
   public String getPassword() {
      // The password is copied out of the field's char array into a new String on every call.
      return new String(passwordField.getPassword());
   }

   /**
    * <p>
    * Determines whether Help button is visible.
    * @param newHelpButtonVisible Visibility status of button
    */
   public void setHelpButtonVisible(boolean newHelpButtonVisible) {
      helpButtonVisible = newHelpButtonVisible;
      HelpButton.setVisible(newHelpButtonVisible);
   }

   /**
    * <p>
    * Returns a boolean value for visibility status of Help button.
    * @return boolean indicating Help button's visblity status
    * @see #setHelpButtonVisible(boolean)
    */
   public boolean isHelpButtonVisible() {
      return helpButtonVisible;
   }

   /**
    * <p>
    * Determines visibility of OK button.
    * @param newOKButtonVisible Visibility status of button
    */
   public void setOKButtonVisible(boolean newOKButtonVisible) {
      oKButtonVisible = newOKButtonVisible;
      OKButton.setVisible(newOKButtonVisible);
   }

   /**
    * <p>
    * Returns a boolean value for visibility status of OK button.
    * @return boolean indicating OK button's visibility status
    * @see #setOKButtonVisible(boolean)
    */
   public boolean isOKButtonVisible() {
      return oKButtonVisible;
   }

   /**
    * <p>
    * Determines visibility of Cancel button.
    * @param newCancelButtonVisible Visibility status of button
    */
   public void setCancelButtonVisible(boolean newCancelButtonVisible) {
      cancelButtonVisible = newCancelButtonVisible;
      CancelButton.setVisible(newCancelButtonVisible);
   }

   /**
    * <p>
    * Returns a boolean value for visibility status of Cancel button.
    * @return boolean indicating Cancel button's visibility status
    * @see #setCancelButtonVisible(boolean)
    */
   public boolean isCancelButtonVisible() {
      return cancelButtonVisible;
   }

   /**
    * <p>
    * Determines whether "Change Passwords" button is visible.
    * @param newChangePasswordsButtonVisible Visibility status of button
    */
   public void setChangePasswordsButtonVisible(boolean newChangePasswordsButtonVisible) {
      changePasswordsButtonVisible = newChangePasswordsButtonVisible;
      ChangePasswordsButton.setVisible(newChangePasswordsButtonVisible);
   }

   /**
    * <p>
    * Returns a boolean status indicating the visibility status of "Change Passwords" button.
    * @return boolean indicating "Change Passwords" button visibility status
    * @see #setChangePasswordsButtonVisible(boolean)
    */
   public boolean isChangePasswordsButtonVisible() {
      return changePasswordsButtonVisible;
   }

   /**
    * <p>
    * Determines visibility of Update Mapping button.
    * @param newUpdateMappingButtonVisible Visibility status of button
    */
   public void setUpdateMappingButtonVisible(boolean newUpdateMappingButtonVisible) {
      updateMappingButtonVisible = newUpdateMappingButtonVisible;
      UpdateMappingButton.setVisible(newUpdateMappingButtonVisible);
   }

   /**
    * <p>
    * Returns a boolean status indicating the visibility status of "Update Mapping" button.
    * @return boolean indicating "Update Mapping" button visibility status
    * @see #setUpdateMappingButtonVisible(boolean)
    */
   public boolean isUpdateMappingButtonVisible() {
      return updateMappingButtonVisible;
   }

   /**
    * <p>
    * Determines whether Server Name prompt is visible.
    * @param newServerNamePromptVisible Visibility status.
    */
   public void setServerNamePromptVisible(boolean newServerNamePromptVisible) {
      serverNamePromptVisible = newServerNamePromptVisible;
      ServerNameLabel.setVisible(newServerNamePromptVisible);
      ServerNameComboBox.setVisible(newServerNamePromptVisible);
   }

   /**
    * <p>
    * Returns a boolean status indicating the visibility of Server Name prompt.
    * @return boolean indicating Server Name prompt visibility status
    * @see #setServerNamePromptVisible(boolean)
    */
   public boolean isServerNamePromptVisible() {
      return serverNamePromptVisible;
   }

   /**
    * <p>
    * Determines whether Server Type prompt is visible.
    * @param newServerTypePromptVisible Visibility status.
    */
   public void setServerTypePromptVisible(boolean newServerTypePromptVisible) {
      serverTypePromptVisible = newServerTypePromptVisible;
      ServerTypeLabel.setVisible(newServerTypePromptVisible);
      ServerTypeComboBox.setVisible(newServerTypePromptVisible);
   }

   /**
    * <p>
    * Returns a boolean status indicating the visibility of Server Type prompt.
    * @return boolean indicating Server Type prompt visibility status
    * @see #setServerTypePromptVisible(boolean)
    */
   public boolean isServerTypePromptVisible() {
      return serverTypePromptVisible;
   }

   /**
    * <p>
    * Logs on with the entered userid, password, server type and server name.
    * Called when the user clicks the OK button.
    */
   public void logon() {

      // Check connection
      if (connection == null) {
         throw new RuntimeException(resourceBundle.getString("LogonPanel.nullConnection"));
      }

      // When already connected as the same userid, logon returns without reconnecting. A different
      // userid is disconnected first. A failed disconnect is reported, but the logon still goes
      // ahead.
      if (connection.isConnected()) {
         // Check if user id has changed, if so log them off
         if (connection.getUserid().equals(getUserid())) {
            return;
         } else {
            try {
               connection.disconnect();
            } catch (CMBNoConnectionException e) {
               PUtilities.displayException(this, "LogonPanel.failedLogoffError", e);
            } catch (CMBException e) {
               PUtilities.displayException(this, "LogonPanel.failedLogoffError", e);
            } catch (Exception e) {
               PUtilities.displayException(this, "LogonPanel.failedLogoffError", e);
            }
         }
      }

      // The wait cursor is set only after the early returns above, and the finally block at the
      // end restores it.
      PUtilities.setCursor(this, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      // If the userid or password is rejected, the connection keeps its earlier values and the
      // connect attempt still goes ahead.
      try {
         connection.setUserid(getUserid());
      } catch (PropertyVetoException pve) {
      } try {
         connection.setPassword(getPassword());
      } catch (PropertyVetoException pve) {
      }

      // If the server type combobox is visible set the data source type on the Connection object to the selected item
      if (isServerTypePromptVisible()) {
         String serverTypeSelected = (String) ServerTypeComboBox.getSelectedItem();

         if (serverTypeSelected != null) {
            // The display name is matched back to its internal type through the shared index of
            // the two sorted arrays.
            for (int x = 0; x < serverTypesDisplayNames.length; x++) {
               if (serverTypeSelected.equals(serverTypesDisplayNames[x])) {
                  try {
                     connection.setDsType(displayServerTypes[x]);

                     // The OD server type needs "ENTITY_TYPE=TEMPLATES" placed ahead of any
                     // connect string already set on the connection. For example, "A=1" becomes
                     // "ENTITY_TYPE=TEMPLATES;A=1", while a null or blank string becomes just
                     // "ENTITY_TYPE=TEMPLATES".
                     if (displayServerTypes[x].equals("OD")) {
                        String connectString = connection.getConnectString();

                        String templateType = "ENTITY_TYPE=TEMPLATES";

                        // Checking with trim() means a string of only spaces counts as empty, so
                        // no trailing ";" is added to the template entry.
                        if (connectString != null && connectString.trim().length() > 0) {
                           templateType += ";" + connectString;
                        }

                        connection.setConnectString(templateType);
                     }
                  } catch (PropertyVetoException pve) {}
               }
            }
         }
      }

      // If the server combobox is visible set the server name on the Connection object to the selected item
      if (isServerNamePromptVisible()) {
         try {
            // isShowing tells which card is active. When the text field card is shown, the typed
            // name is used instead of the combo box selection.
            if (ServerNameComboBox.isShowing()) {
               connection.setServerName((String) ServerNameComboBox.getSelectedItem());
            } else {
               connection.setServerName(ServerNameTextField.getText());
            }
         } catch (PropertyVetoException pve) {}
      }

      try {
         connection.connect();
         // The password field is cleared only after a successful connect, so a failed attempt
         // leaves it in place for a retry.
         setPassword("");
      } catch (CMBConnectFailedException e2) {
         // 3: the password must be changed, 1: invalid userid or password
         if (e2.getErrorId() == 3) {
            // The forced password change dialog fires the logon completed event itself when it
            // ends connected, so logon returns here.
            forcedPasswordChangeShown = true;
            showChangePasswordsDialog(true);
            return;
         } else if (e2.getErrorId() == 1) {
            PUtilities.displayErrorMessage(this, "LogonPanel.failedLogonInvalidUseridPasswordError");
            return;
         } else {
            PUtilities.displayException(this, "LogonPanel.failedLogonError", e2);
            return;
         }
      } catch (Exception e) {
         PUtilities.displayException(this, "LogonPanel.failedLogonError",e);
         return;
      } finally {
         PUtilities.setCursor(this, getCursor());
      }
   }

   /**
    * <p>
    * Shows the change password dialog and fires the logon completed
    * event if the connection is connected afterwards.
    * @param forcedChgPasswordFlag boolean value indicating whether the
    * password change is forced.
    */
   private void showChangePasswordsDialog(boolean forcedChgPasswordFlag) {

      PChangePasswordDialog changePasswordDialog = new PChangePasswordDialog(getFrameParent(), this, ChangePasswordHelpListeners, forcedChgPasswordFlag);
      changePasswordDialog.setLocation(50, 50);
      changePasswordDialog.setVisible(true);
      // This is checked after setVisible returns, so the event fires only if the dialog left the
      // connection connected.
      if (connection.isConnected()) {
         fireLogonCompletedEvent();
      }
   }

   /**
    * <p>
    * Shows the update mapping dialog with the servers and native userids
    * of the connection's user mapping.
    */
   private void showUpdateMappingDialog() {
      try {
         // Check connection
         if (connection == null) {
            throw new RuntimeException(resourceBundle.getString("LogonPanel.nullConnection"));
         }

         // Every server in the user mapping gets an entry in nativeUserids, with a missing userid
         // stored as "". This keeps both arrays the same length for the dialog.
         String[] serverNames = connection.getUserManagement().getServerName();
         String[] nativeUserids = new String[serverNames.length];

         for (int x = 0; x < serverNames.length; x++) {
            String natUserid = connection.getUserManagement().getNativeUserid(serverNames[x]);
            if (natUserid == null) {
               natUserid = new String("");
            }
            nativeUserids[x] = natUserid;
         }

         PUpdateMappingDialog umDialog = new PUpdateMappingDialog(getFrameParent(), this, UpdateMappingHelpListeners, serverNames, nativeUserids);
         umDialog.setLocation(50, 50);
         umDialog.setVisible(true);
      } catch (CMBException e) {
         PUtilities.displayException(this, "LogonPanel.getMappingError", e);
      } catch (Exception e) {
         PUtilities.displayException(this, "LogonPanel.getMappingError", e);
      }
   }

   /**
    * Walks up the containment chain to the nearest Frame, which becomes the owner of the dialogs.
    */
   private Frame getFrameParent() {
      Component parent = getParent();
      while (parent != null) {
         if (parent instanceof Frame) {
            return (Frame) parent;
         } else {
            parent = parent.getParent();
         }
      }
      // When the panel is not inside a Frame, a new JFrame that is never shown is used as the
      // dialog owner, so the dialog constructors never receive null.
      return new JFrame(); // so this never returns null
   }

   /**
    * <p>
    * Changes the password, logging on with the new password if not yet connected.
    * @param newPassword String representing the new password
    * @return boolean status of change password operation.
    */
   boolean performChangePasswords(String newPassword) {
      // Check connection
      if (connection == null) {
         throw new RuntimeException(resourceBundle.getString("LogonPanel.nullConnection"));
      }

      try {
         // When not connected, the new password is handed to the connection and applied during
         // connect. Once connected, changePassword is called directly instead.
         if (!connection.isConnected()) {
            connection.setNewPassword(newPassword);
            connection.connect();
            setPassword("");
            // The new password is cleared after use, and also on every failure path below, so a
            // later connect does not apply it again.
            connection.setNewPassword("");
         } else {
            connection.changePassword(newPassword);
         }
      } catch (PropertyVetoException pve) {
         PUtilities.displayException(this, "LogonPanel.changePasswordError", pve);
         try {
            connection.setNewPassword("");
         } catch (PropertyVetoException pve2) {}
         return false;
      } catch (CMBException e) {
         PUtilities.displayException(this, "LogonPanel.changePasswordError", e);
         try {
            connection.setNewPassword("");
         } catch (PropertyVetoException pve2) {}
         return false;
      } catch (Exception e) {
         PUtilities.displayException(this, "LogonPanel.changePasswordError", e);
         try {
            connection.setNewPassword("");
         } catch (PropertyVetoException pve2) {}
         return false;
      }

      // Listeners hear about the change only when no exception was raised.
      fireChangePasswordCompletedEvent();
      return true;
   }

   /**
    * <p>
    * This method contains code for use by the OK button.
    * It is called from the ActionEvents class.
    */
   private void OKButtonPressed() {
      forcedPasswordChangeShown = false;
      logon();
      // This also fires when logon returned early because the same userid was already connected.
      if (connection.isConnected() && !forcedPasswordChangeShown) {
         fireLogonCompletedEvent();
      }
   }

   /**
    * <p>
    * Changes the password on each server if a new one is given, then adds or updates the user mapping.
    * @param userid String representing user id.
    * @param password String representing password.
    * @param newPassword String representing the new password
    * @param serverNames array of strings indicating server names.
    * @return boolean status of update mapping operation.
    */
   boolean performUpdateMapping(String userid, String password, String newPassword, String[] serverNames) {

      // Check connection
      if (connection == null) {
         throw new RuntimeException(resourceBundle.getString("LogonPanel.nullConnection"));
      }

      // um is fetched once and used for every server in the loop.
      CMBUserManagement um = connection.getUserManagement();
      String currentPassword = password;

      // Servers are handled in order, and processing stops at the first failure. Servers done
      // before it keep their changed password and mapping. The completed event fires only when
      // every server succeeds. An empty server list fires it straight away.
      for (int x = 0; x < serverNames.length; x++) {
         // Once a new password is given, it becomes the password stored in the mapping. Each
         // change still uses the original password as the old one.
         if ( (newPassword != null) && (newPassword.length() > 0)) {
            currentPassword = newPassword;
            try {
               um.changePassword(serverNames[x], userid, password, newPassword);
            } catch (CMBException e) {
               PUtilities.displayException(this, "LogonPanel.changePasswordServerError", new String[] {
                                           serverNames[x], userid}, e);
               return false;
            } catch (Exception e) {
               PUtilities.displayException(this, "LogonPanel.changePasswordServerError", new String[] {
                                           serverNames[x], userid}, e);
               return false;
            }
         }

         // Adding is tried first. A mapping that already exists is updated instead, and that catch
         // comes first so the broader catches below do not handle it.
         try {
            um.addUserMapping(serverNames[x], userid, currentPassword);
         } catch (CMBUserAlreadyExistException e) {
            // If the user id already exists then update it instead
            try {
               um.updateUserMapping(serverNames[x], userid, currentPassword) ;
            } catch (CMBException e2) {
               PUtilities.displayException(this, "LogonPanel.updateMappingError", new String[] {
                                           serverNames[x], userid}, e2);
               return false;
            } catch (Exception e2) {
               PUtilities.displayException(this, "LogonPanel.updateMappingError", new String[] {
                                           serverNames[x], userid}, e2);
               return false;
            }
         } catch (CMBException e) {
            PUtilities.displayException(this, "LogonPanel.addMappingError", new String[] {
                                        serverNames[x], userid}, e);
            return false;
         } catch (Exception e) {
            PUtilities.displayException(this, "LogonPanel.addMappingError", new String[] {
                                        serverNames[x], userid}, e);
            return false;
         }
      }

      fireUpdateMappingCompletedEvent();
      return true;
   }

   /**
    * <p>
    * Handles <code>CMBConnectionReplyEvent</code> events when a <code>CMBConnectionReplyEvent</code> is received.
    * @param e <code>CMBConnectionReplyEvent</code> event object
    */
   public void onCMBConnectionReply(CMBConnectionReplyEvent e) {
      // Any status other than 1 shows the event data as an error message. Button states are
      // recomputed for every reply.
      if (e.getStatus() != 1) {
         PUtilities.displayErrorMessage( (String) e.getData());
      }
      setButtonStates();
      // Only event ID 1202 moves focus back to the userid field.
      if (e.getID() == 1202) {
         userIdField.requestFocus();
      }
   }

   /**
    * <p>
    * Set visual foreground and maintain child components' colors.
    * @param newForeground The new Color
    */
   public void setForeground(Color newForeground) {
      // An equal color returns early, so nothing is pushed to the child components again. A null
      // color throws NullPointerException at this equals call. The font, cursor and tool tip
      // setters below follow the same pattern.
      if (newForeground.equals(getForeground())) {
         return;
      }
      super.setForeground(newForeground);
      PUtilities.setForeground(this, newForeground);
      invalidate();
   }

   /**
    * <p>
    * Set visual background and maintain child components' colors.
    * @param newBackground The new Color
    */
   public void setBackground(Color newBackground) {
      if (newBackground != null && newBackground.equals(getBackground())) {
         return;
      }
      super.setBackground(newBackground);
      PUtilities.setBackground(this, newBackground);
      invalidate();
   }

   /**
    * <p>
    * Set the font of this panel and its child components.
    * @param newFont The new font
    */
   public void setFont(Font newFont) {
      if (newFont.equals(getFont())) {
         return;
      }
      super.setFont(newFont);
      PUtilities.setFont(this, newFont);
      invalidate();
   }

   /**
    * <p>
    * Set the cursor of this panel and its child components.
    * @param newCursor The new cursor
    */
   public void setCursor(Cursor newCursor) {
      if (newCursor.equals(getCursor())) {
         return;
      }
      super.setCursor(newCursor);
      PUtilities.setCursor(this, newCursor);
   }

   /**
    * <p>
    * Set the opacity of this panel and its child components.
    * @param opaque Transparent or opaque
    */
   public void setOpaque(boolean opaque) {
      if (opaque == isOpaque()) {
         return;
      }
      super.setOpaque(opaque);
      PUtilities.setOpaque(this, opaque);
   }

   /**
    * <p>
    * Set the tool tip text of this panel and its child components.
    * @param newToolTipText The new tool tip text
    */
   public void setToolTipText(String newToolTipText) {
      if (newToolTipText == null ? getToolTipText() == null : newToolTipText.equals(getToolTipText())) {
         return;
      }
      super.setToolTipText(newToolTipText);
      PUtilities.setToolTipText(this, newToolTipText);
   }

   /**
    * <p>
    * Enable or disable this panel and its child components.
    * @param newEnabledFlag Enable or disable this object and all its subcomponents
    */
   public void setEnabled(boolean newEnabledFlag) {
      if (newEnabledFlag == isEnabled()) {
         return;
      }
      super.setEnabled(newEnabledFlag);
      PUtilities.setEnabled(this,newEnabledFlag);
   }

   /**
    * <p>
    * Set components to specified locale.
    * @param newLocale The new Locale
    */
   public void setLocale(Locale newLocale) {
      // getLocale throws IllegalComponentStateException when no locale is set and the panel has no
      // parent. When that happens, the whole change is skipped.
      try {
         if (newLocale.equals(getLocale())) {
            return;
         }
         super.setLocale(newLocale);

         // Reset the internal resource bundle
         resourceBundle = PUtilities.getResourceBundle(newLocale);

         userIdLabel.setText(resourceBundle.getString("LogonPanel.useridPrompt"));
         passwordLabel.setText(resourceBundle.getString("LogonPanel.passwordPrompt"));
         ChangePasswordsButton.setText(resourceBundle.getString("LogonPanel.changePasswordButtonLabel"));
         OKButton.setText(resourceBundle.getString("LogonPanel.okButtonLabel"));
         CancelButton.setText(resourceBundle.getString("LogonPanel.cancelButtonLabel"));
         UpdateMappingButton.setText(resourceBundle.getString("LogonPanel.updateMappingButtonLabel"));
         HelpButton.setText(resourceBundle.getString("LogonPanel.helpButtonLabel"));

         invalidate();
      } catch (IllegalComponentStateException e) {
      }
   }

   /**
    * <p>
    * Provide PLAF support for the child components and revalidate the container.
    */
   public void updateUI() {
      // JPanel's constructor calls updateUI before this class's field initializers run, so both
      // panels are still null on that first call. For the same reason, setLayout is overridden to
      // do nothing, and the constructor uses super.setLayout.
      if (fieldPanel != null) {
         SwingUtilities.updateComponentTreeUI(fieldPanel);
      }
      if (buttonPanel != null) {
         SwingUtilities.updateComponentTreeUI(buttonPanel);
      }
      // Cause the layout manager to layout the UI
      doLayout();
      invalidate();
   }

   /**
    * <p>
    * Ignores layout changes; the layout is set up by the constructor.
    * @param layout LayoutManager object
    */
   public void setLayout( java.awt.LayoutManager layout) {
      // Ensure nobody can set the layout of this container
      // implement this as a null operation
   }

   /**
    * <p>
    * Set the states of the buttons accordingly.
    */
   private void setButtonStates() {
      // Set the OK button disabled when the user clicks updatemapping and clears the userid and password strings
      if (!userIdField.getText().trim().equals("")) {

         // OK is enabled only when the userid field has text that is not all spaces and the
         // connection is not yet connected.
         if ( (connection != null) && !connection.isConnected()) {
            OKButton.setEnabled(true);
         } else {
            OKButton.setEnabled(false);
         }
         // check the Change Passwords button
         if ( (connection != null) && PUtilities.isSupported(connection, "changePassword")) {
            ChangePasswordsButton.setEnabled(true);
         } else {
            ChangePasswordsButton.setEnabled(false);
         }

         // check the Update Mapping button
         if ( (connection != null) && "Fed".equals(connection.getDsType())) {
            UpdateMappingButton.setEnabled(true);
         } else {
            UpdateMappingButton.setEnabled(false);
         }
      } else {
         OKButton.setEnabled(false);

         // Set the Change Password and Update Mapping buttons enabled state so that the user can
         // Change Password or Update Mapping with or without entering a userid and password whenever
         // the CMBLogonPanel has a connection that is already connected(i.e. logged on).
         if ( (connection != null) && connection.isConnected() && connection.getUserid().equals(getUserid())) {
            // With an empty userid field, these buttons can still be enabled, but only when the
            // connected userid equals the field's raw text exactly.
            if (PUtilities.isSupported(connection, "changePassword")) {
               ChangePasswordsButton.setEnabled(true);
            } else {
               ChangePasswordsButton.setEnabled(false);
            }
            if ("Fed".equals(connection.getDsType())) {
               UpdateMappingButton.setEnabled(true);
            } else {
               UpdateMappingButton.setEnabled(false);
            }
         } else {
            ChangePasswordsButton.setEnabled(false);
            UpdateMappingButton.setEnabled(false);
         }
      }

      // Enable the combo boxes if we are disconnected and disable otherwise
      if ( (connection == null) || connection.isConnected()) {
         ServerNameComboBox.setEnabled(false);
         ServerTypeComboBox.setEnabled(false);
      } else {
         ServerNameComboBox.setEnabled(true);
         ServerTypeComboBox.setEnabled(true);
      }
   }

   // Vector of CMBLogonCompletedListeners
   private Vector LogonCompletedListeners = new Vector();

   // Adds a CMBLogonCompletedListener
   public void addLogonCompletedListener(CMBLogonCompletedListener newListener) {
      // Vector allows duplicates, so a listener added twice is notified twice. Removing it takes
      // away only the first copy.
      LogonCompletedListeners.addElement(newListener);
   }

   // Removes a CMBLogonCompletedListener
   public void removeLogonCompletedListener(CMBLogonCompletedListener newListener) {
      LogonCompletedListeners.removeElement(newListener);
   }

   // Fires the CMBLogonCompletedEvent to all listeners
   private void fireLogonCompletedEvent() {
      // One event object is shared by all listeners. Because the list size is read again on each
      // pass, a listener added during notification is also called.
      CMBLogonCompletedEvent event = new CMBLogonCompletedEvent(this);

      // Notify the listeners in the order they were added
      for (int x = 0; x < LogonCompletedListeners.size(); x++) {
         ( (CMBLogonCompletedListener) LogonCompletedListeners.elementAt(x)).onLogonCompleted(event);
      }
   }

   // Vector of CMBLogonCancelledListeners
   private Vector LogonCancelledListeners = new Vector();

   // Adds a CMBLogonCancelledListener
   public void addLogonCancelledListener(CMBLogonCancelledListener newListener) {
      LogonCancelledListeners.addElement(newListener);
   }

   // Removes a CMBLogonCancelledListener
   public void removeLogonCancelledListener(CMBLogonCancelledListener newListener) {
      LogonCancelledListeners.removeElement(newListener);
   }

   // Fires the CMBLogonCancelledEvent from the Cancel button
   private void fireLogonCancelledEvent() {
      CMBLogonCancelledEvent event = new CMBLogonCancelledEvent(this);

      // Notify the listeners in the order they were added
      for (int x = 0; x < LogonCancelledListeners.size(); x++) {
         ( (CMBLogonCancelledListener) LogonCancelledListeners.elementAt(x)).onLogonCancelled(event);
      }
   }

   // Vector of HelpListeners
   private Vector HelpListeners = new Vector();

   // Adds a CMBHelpListener
   public void addHelpListener(CMBHelpListener newListener) {
      HelpListeners.addElement(newListener);
   }

   // Removes a CMBHelpListener
   public void removeHelpListener(CMBHelpListener newListener) {
      HelpListeners.removeElement(newListener);
   }

   // Fires the CMBHelpEvent from the Help button or the F1 key
   private void fireHelpEvent() {
      CMBHelpEvent event = new CMBHelpEvent(this);

      // Notify the listeners in the order they were added
      for (int x = 0; x < HelpListeners.size(); x++) {
         ( (CMBHelpListener) HelpListeners.elementAt(x)).onHelp(event);
      }
   }

   // Vector of HelpListeners for the change password dialog
   private Vector ChangePasswordHelpListeners = new Vector();

   // Adds a CMBChangePasswordHelpListener
   public void addChangePasswordHelpListener(CMBChangePasswordHelpListener newListener) {
      ChangePasswordHelpListeners.addElement(newListener);
   }

   // Removes a CMBChangePasswordHelpListener
   public void removeChangePasswordHelpListener(CMBChangePasswordHelpListener newListener) {
      ChangePasswordHelpListeners.removeElement(newListener);
   }

   // Fires the CMBChangePasswordHelpEvent
   private void fireChangePasswordHelpEvent() {
      CMBChangePasswordHelpEvent event = new CMBChangePasswordHelpEvent(this);

      // Notify the listeners in the order they were added
      for (int x = 0; x < ChangePasswordHelpListeners.size(); x++) {
         ( (CMBChangePasswordHelpListener) ChangePasswordHelpListeners.elementAt(x)).onChangePasswordHelp(event);
      }
   }

   // Vector of CMBChangePasswordCompletedListeners
   private Vector ChangePasswordCompletedListeners = new Vector();

   // Adds a CMBChangePasswordCompletedListener
   public void addChangePasswordCompletedListener(CMBChangePasswordCompletedListener newListener) {
      ChangePasswordCompletedListeners.addElement(newListener);
   }

   // Removes a CMBChangePasswordCompletedListener
   public void removeChangePasswordCompletedListener(CMBChangePasswordCompletedListener newListener) {
      ChangePasswordCompletedListeners.removeElement(newListener);
   }

   // Fires the CMBChangePasswordCompletedEvent after a successful password change
   private void fireChangePasswordCompletedEvent() {
      CMBChangePasswordCompletedEvent event = new CMBChangePasswordCompletedEvent(this);

      // Notify the listeners in the order they were added
      for (int x = 0; x < ChangePasswordCompletedListeners.size(); x++) {
         ( (CMBChangePasswordCompletedListener) ChangePasswordCompletedListeners.elementAt(x)).onChangePasswordCompleted(event);
      }
   }

   // Vector of CMBUpdateMappingHelpListeners
   private Vector UpdateMappingHelpListeners = new Vector();

   // Adds a CMBUpdateMappingHelpListener
   public void addUpdateMappingHelpListener(CMBUpdateMappingHelpListener newListener) {
      UpdateMappingHelpListeners.addElement(newListener);
   }

   // Removes a CMBUpdateMappingHelpListener
   public void removeUpdateMappingHelpListener(CMBUpdateMappingHelpListener newListener) {
      UpdateMappingHelpListeners.removeElement(newListener);
   }

   // Fires the CMBUpdateMappingHelpEvent
   private void fireUpdateMappingHelpEvent() {
      CMBUpdateMappingHelpEvent event = new CMBUpdateMappingHelpEvent(this);

      // Notify the listeners in the order they were added
      for (int x = 0; x < UpdateMappingHelpListeners.size(); x++) {
         ( (CMBUpdateMappingHelpListener) UpdateMappingHelpListeners.elementAt(x)).onUpdateMappingHelp(event);
      }
   }

   // Vector of CMBUpdateMappingCompletedListeners
   private Vector UpdateMappingCompletedListeners = new Vector();

   // Adds a CMBUpdateMappingCompletedListener
   public void addUpdateMappingCompletedListener(CMBUpdateMappingCompletedListener newListener) {
      UpdateMappingCompletedListeners.addElement(newListener);
   }

   // Removes a CMBUpdateMappingCompletedListener
   public void removeUpdateMappingCompletedListener(CMBUpdateMappingCompletedListener newListener) {
      UpdateMappingCompletedListeners.removeElement(newListener);
   }

   // Fires the CMBUpdateMappingCompletedEvent after a successful mapping update
   private void fireUpdateMappingCompletedEvent() {
      CMBUpdateMappingCompletedEvent event = new CMBUpdateMappingCompletedEvent(this);

      // Notify the listeners in the order they were added
      for (int x = 0; x < UpdateMappingCompletedListeners.size(); x++) {
         ( (CMBUpdateMappingCompletedListener) UpdateMappingCompletedListeners.elementAt(x)).onUpdateMappingCompleted(event);
      }
   }

   // Handle events from the buttons
   private class ActionEvents implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         // Buttons are told apart by source component, not by action command.
         Object source = e.getSource();

         if (source == ChangePasswordsButton) {

            // Check connection
            if (connection == null) {
               throw new RuntimeException(resourceBundle.getString("LogonPanel.nullConnection"));
            }
            forcedPasswordChangeShown = false;

            // Log on unless already connected as this user with no password entered
            if (!connection.isConnected() ||
                !connection.getUserid().equals(getUserid()) ||
                !getPassword().equals("")) {
               // logon runs unless the panel is already connected as the entered userid with an
               // empty password field. The dialog opens only if a connection exists afterwards.
               logon();
            }
            if (connection.isConnected() && !forcedPasswordChangeShown) {
               showChangePasswordsDialog(false);
            }
         } else if (source == CancelButton) {

            // Check connection
            if (connection == null) {
               throw new RuntimeException(resourceBundle.getString("LogonPanel.nullConnection"));
            }
            // The password is cleared before the cancelled event fires, so listeners never see the
            // typed password.
            connection.cancelConnection();
            setPassword("");

            fireLogonCancelledEvent();
         } else if (source == OKButton) {
            OKButtonPressed();
         } else if (source == HelpButton) {
            fireHelpEvent();
         } else if (source == UpdateMappingButton) {
            // Check connection
            if (connection == null) {
               throw new RuntimeException(resourceBundle.getString("LogonPanel.nullConnection"));
            }

            // Log on unless already connected as this user with no password entered
            if (!connection.isConnected() ||
                !connection.getUserid().equals(getUserid()) ||
                !getPassword().equals("")) {
               logon();
            }

            if (connection.isConnected()) {
               showUpdateMappingDialog();
            }
         }
         // Logon attempted, set button states accordingly
         setButtonStates();
      }
   }

   /**
    * Handle events from the text fields.
    */
   class TextEvents extends KeyAdapter {
      /**
       * Button states are recomputed on every key release, so OK follows the text as it is typed.
       */
      public void keyReleased(KeyEvent e) {
         setButtonStates();
      }
   }

   /**
    * Handle F1 help "click" on any component.
    */
   class HelpEvents extends KeyAdapter {
      public void keyReleased(KeyEvent e) {
         // Reacts to F1 on key release. Registered on each focusable child because key events go
         // to the component that has focus.
         if (e.getKeyCode() == KeyEvent.VK_F1) {
            fireHelpEvent();
         }
      }
   }

   /**
    * Click the Cancel button when ESC is released.
    */
   class EscEvents extends KeyAdapter {
      public void keyReleased(KeyEvent e) {
         // ESC acts only while Cancel is enabled. doClick sends the press through ActionEvents,
         // the same as a mouse click.
         if ((e.getKeyCode() == KeyEvent.VK_ESCAPE) && CancelButton.isEnabled()) {
            CancelButton.doClick();
         }
      }
   }
}
