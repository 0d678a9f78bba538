/*
 * Builds a modal Swing dialog that collects a user ID, the old password and a new password typed
 * twice for a named server. The fields sit in a two-column grid above a row of OK, Cancel and
 * Apply buttons, plus a Help button when help listeners are supplied. The constructor takes every
 * label, mnemonic and button text from locale-specific resources, then wires inner listener
 * classes. Key releases in the fields re-check whether OK and Apply are enabled, F1 notifies each
 * registered help listener, and Escape clicks Cancel. OK and Apply both run changePasswords, which
 * only checks that the two new-password entries match; OK hides the dialog only when that check
 * passes.
 */
package com.ibm.mm.beans.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * Package-private dialog whose component fields are created by their initializers, which run after
 * super(owner, true) returns and before the rest of the constructor body.
 */
class PServerChangePasswordDialog extends JDialog 
{
  /**
   * The viewer must be non-null, because its locale is read right away. The call order matters:
   * the viewer and help listeners are stored first, because the locale and the Help button
   * decisions below depend on them.
   */
  public PServerChangePasswordDialog(Frame owner, CMBSearchTemplateViewer viewer, Vector vHelp, String strServerName)
   {
       // Modal dialog
       super(owner, true);

       setSearchTemplateViewer(viewer);
       setHelpListeners(vHelp);
       setLocale(viewer.getLocale());
       // The bundle is fetched only after setLocale, so every string below comes from the viewer's
       // locale rather than the default one.
       resourceBundle = PUtilities.getResourceBundle(getLocale());
       setTitle(resourceBundle.getString("ServerChangePasswordDialog.title"));
    
       getContentPane().setLayout(new BorderLayout(0,0));
       getContentPane().add("Center", JPanel2);
    
       JPanel2.setLayout(new BorderLayout(0,0));
       JPanel2.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
      
       // The server name is the single argument substituted into the localized instruction text.
       JTextArea1.setText(PUtilities.getMessage("ServerChangePasswordDialog.instructions", new String[]{strServerName}));
       JTextArea1.setLineWrap(true);
       JTextArea1.setWrapStyleWord(true);
       JTextArea1.setEditable(false);
       // The read-only, borderless text area borrows the panel background and the label font and
       // colour, so the wrapped instructions look like ordinary label text.
       JTextArea1.setBackground(JPanel2.getBackground());
       JTextArea1.setFont(JLabel2.getFont());
       JTextArea1.setForeground(JLabel2.getForeground());
       JTextArea1.setBorder(null);
       JPanel2.add("North", JTextArea1);
    
       JPanel tempPanel = new JPanel();
       PGridBagLayout tempGridBagLayout = new PGridBagLayout();
       tempGridBagLayout.setWidth(2);
       tempPanel.setLayout(tempGridBagLayout);
    
       JLabel2.setText(resourceBundle.getString("ServerChangePasswordDialog.useridPrompt"));
       JLabel2.setLabelFor(JTextField2);
       String mnemonic = resourceBundle.getString("ServerChangePasswordDialog.useridMnemonic");
       // Each mnemonic resource must be non-empty, since charAt(0) on an empty string throws
       // StringIndexOutOfBoundsException.
       JLabel2.setDisplayedMnemonic(mnemonic.charAt(0));
       // Each label goes in column 0 and its field in column 1 of the same row, rows 0 to 3.
       // Fields get a 5-pixel left inset to separate them from their labels.
       GridBagConstraints tempConstraints = new GridBagConstraints();
       tempConstraints.gridx = 0;
       tempConstraints.gridy = 0;
       tempConstraints.weightx = 1.0D;
       tempConstraints.insets = new Insets(5, 0, 0, 0);
       tempConstraints.fill = GridBagConstraints.HORIZONTAL;
       tempGridBagLayout.setConstraints(JLabel2, tempConstraints);
       tempPanel.add(JLabel2);
    
       tempConstraints = new GridBagConstraints();
       tempConstraints.gridx = 1;
       tempConstraints.gridy = 0;
       tempConstraints.weightx = 1.0D;
       tempConstraints.insets = new Insets(5, 5, 0, 0);
       tempConstraints.fill = GridBagConstraints.HORIZONTAL;
       JTextField2.setPreferredSize(new Dimension(getBounds().width/2, JTextField2.getPreferredSize().height));
       tempGridBagLayout.setConstraints(JTextField2, tempConstraints);
       tempPanel.add(JTextField2);
  
       JLabel3.setText(resourceBundle.getString("ServerChangePasswordDialog.oldPasswordPrompt"));
       JLabel3.setLabelFor(JTextField3);
       mnemonic = resourceBundle.getString("ServerChangePasswordDialog.oldPasswordMnemonic");
       JLabel3.setDisplayedMnemonic(mnemonic.charAt(0));
       tempConstraints = new GridBagConstraints();
       tempConstraints.gridx = 0;
       tempConstraints.gridy = 1;
       tempConstraints.weightx = 1.0D;
       tempConstraints.insets = new Insets(5, 0, 0, 0);
       tempConstraints.fill = GridBagConstraints.HORIZONTAL;
       tempGridBagLayout.setConstraints(JLabel3, tempConstraints);
       tempPanel.add(JLabel3);
    
       tempConstraints = new GridBagConstraints();
       tempConstraints.gridx = 1;
       tempConstraints.gridy = 1;
       tempConstraints.weightx = 1.0D;
       tempConstraints.insets = new Insets(5, 5, 0, 0);
       tempConstraints.fill = GridBagConstraints.HORIZONTAL;
       tempGridBagLayout.setConstraints(JTextField3, tempConstraints);
       tempPanel.add(JTextField3);
    
       JLabel4.setText(resourceBundle.getString("ServerChangePasswordDialog.newPasswordPrompt"));
       JLabel4.setLabelFor(JTextField4);
       mnemonic = resourceBundle.getString("ServerChangePasswordDialog.newPasswordMnemonic");
       JLabel4.setDisplayedMnemonic(mnemonic.charAt(0));
       tempConstraints = new GridBagConstraints();
       tempConstraints.gridx = 0;
       tempConstraints.gridy = 2;
       tempConstraints.weightx = 1.0D;
       tempConstraints.insets = new Insets(5, 0, 0, 0);
       tempConstraints.fill = GridBagConstraints.HORIZONTAL;
       tempGridBagLayout.setConstraints(JLabel4, tempConstraints);
       tempPanel.add(JLabel4);
    
       tempConstraints = new GridBagConstraints();
       tempConstraints.gridx = 1;
       tempConstraints.gridy = 2;
       tempConstraints.weightx = 1.0D;
       tempConstraints.insets = new Insets(5, 5, 0, 0);
       tempConstraints.fill = GridBagConstraints.HORIZONTAL;
       tempGridBagLayout.setConstraints(JTextField4, tempConstraints);
       tempPanel.add(JTextField4);
  
       GridBagConstraints tempConstraints2 = new GridBagConstraints();
  
       JLabel5.setText(resourceBundle.getString("ServerChangePasswordDialog.confirmPasswordPrompt"));
       JLabel5.setLabelFor(JTextField5);
       mnemonic = resourceBundle.getString("ServerChangePasswordDialog.confirmPasswordMnemonic");
       JLabel5.setDisplayedMnemonic(mnemonic.charAt(0));
       tempConstraints2.gridx = 0;
       tempConstraints2.gridy = 3;
       tempConstraints2.weightx = 1.0D;
       tempConstraints2.insets = new Insets(5, 0, 0, 0);
       tempConstraints2.fill = GridBagConstraints.HORIZONTAL;
       tempGridBagLayout.setConstraints(JLabel5, tempConstraints2);
       tempPanel.add(JLabel5);
    
       tempConstraints2 = new GridBagConstraints();
       tempConstraints2.gridx = 1;
       tempConstraints2.gridy = 3;
       tempConstraints2.weightx = 1.0D;
       tempConstraints2.insets = new Insets(5, 5, 0, 0);
       tempConstraints2.fill = GridBagConstraints.HORIZONTAL;
       tempGridBagLayout.setConstraints(JTextField5, tempConstraints2);
       tempPanel.add(JTextField5);
  
       JPanel2.add("Center", tempPanel);
    
       // Buttons are right-aligned with 5-pixel gaps, and the bottom and side padding matches the
       // 10-pixel border of the upper panel.
       JPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
       JPanel3.setBorder(new EmptyBorder(new Insets(0, 10, 10, 10)));
       getContentPane().add("South", JPanel3);
    
       OKButton.setText(resourceBundle.getString("ServerChangePasswordDialog.okButtonLabel"));
       OKButton.setActionCommand("OK");
       mnemonic = resourceBundle.getString("ServerChangePasswordDialog.okButtonMnemonic");
       OKButton.setMnemonic(mnemonic.charAt(0));
    
       CancelButton.setText(resourceBundle.getString("ServerChangePasswordDialog.cancelButtonLabel"));
       CancelButton.setActionCommand("Cancel");
    
       ApplyButton.setText(resourceBundle.getString("ServerChangePasswordDialog.applyButtonLabel"));
       ApplyButton.setActionCommand("Apply");
       mnemonic = resourceBundle.getString("ServerChangePasswordDialog.applyButtonMnemonic");
       ApplyButton.setMnemonic(mnemonic.charAt(0));
    
       // The Help button is only given text here when listeners exist. It still receives listeners
       // below, but it is added to the panel only under the same condition.
       if(helpListeners != null && helpListeners.size() > 0)
       {
           HelpButton.setText(resourceBundle.getString("ServerChangePasswordDialog.helpButtonLabel"));
           HelpButton.setActionCommand("Help");
           mnemonic = resourceBundle.getString("ServerChangePasswordDialog.helpButtonMnemonic");
           HelpButton.setMnemonic(mnemonic.charAt(0));
       }

       if (PUtilities.isLeftToRight())
       {
           // Add buttons OK, Cancel first so they come first before Help
           JPanel3.add(OKButton);
           JPanel3.add(CancelButton);
           JPanel3.add(ApplyButton);
           if(helpListeners != null && helpListeners.size() > 0)
           {
              JPanel3.add(HelpButton);
           }              
       } 
       else 
       {
           // reset alignment to left
           ((FlowLayout)JPanel3.getLayout()).setAlignment(FlowLayout.LEFT);
           // For right-to-left layouts, adding Help first and OK last mirrors the left-to-right
           // row, so Help ends up leftmost and OK rightmost.
           if(helpListeners != null && helpListeners.size() > 0)
           {
              JPanel3.add(HelpButton);
           }              
           // Add buttons in reverse order, so the OK is at the right
           JPanel3.add(ApplyButton);
           JPanel3.add(CancelButton);
           JPanel3.add(OKButton);
       }
    
       // One shared handler serves all four buttons and tells them apart by comparing the event
       // source.
       ActionEvents actionEvents = new ActionEvents();
       OKButton.addActionListener(actionEvents);
       CancelButton.addActionListener(actionEvents);
       ApplyButton.addActionListener(actionEvents);
       HelpButton.addActionListener(actionEvents);
    
       // Every key release in any field recomputes whether OK and Apply may be enabled.
       TextEvents textEvents = new TextEvents();
       JTextField2.addKeyListener(textEvents);
       JTextField3.addKeyListener(textEvents);
       JTextField4.addKeyListener(textEvents);
       JTextField5.addKeyListener(textEvents);
     
       // Add help listeners
       HelpEvents helpEvents = new HelpEvents();
       // F1 handling is registered on the glass pane, the dialog and every field and button, so it
       // is caught whichever of them holds focus.
       getRootPane().getGlassPane().addKeyListener(helpEvents);
       addKeyListener(helpEvents);
       JTextField2.addKeyListener(helpEvents);
       JTextField3.addKeyListener(helpEvents);
       JTextField4.addKeyListener(helpEvents);
       JTextField5.addKeyListener(helpEvents);
       OKButton.addKeyListener(helpEvents);
       CancelButton.addKeyListener(helpEvents);
       ApplyButton.addKeyListener(helpEvents);
       HelpButton.addKeyListener(helpEvents);
     
       // Add Esc listeners
       EscEvents escEvents = new EscEvents();
       // Escape is registered on the same set of components as F1, for the same reason.
       getRootPane().getGlassPane().addKeyListener(escEvents);
       addKeyListener(escEvents);
       JTextField2.addKeyListener(escEvents);
       JTextField3.addKeyListener(escEvents);
       JTextField4.addKeyListener(escEvents);
       JTextField5.addKeyListener(escEvents);
       OKButton.addKeyListener(escEvents);
       CancelButton.addKeyListener(escEvents);
       ApplyButton.addKeyListener(escEvents);
       HelpButton.addKeyListener(escEvents);
     
       // The width adds a 25-pixel margin, each button's preferred width and 5-pixel gaps. For
       // example, buttons of 60, 80 and 70 give 25+60+5+80+5+70+5 = 245, which Math.max raises to
       // 300. A 60-pixel Help button would add 65, giving 310.
       int buttonWidth = 25 + OKButton.getPreferredSize().width + 5 + CancelButton.getPreferredSize().width + 5 + ApplyButton.getPreferredSize().width + 5;
       if(helpListeners != null && helpListeners.size() > 0) 
       {
           buttonWidth += 5 + HelpButton.getPreferredSize().width;
       }
       setBounds(50, 50, Math.max(300, buttonWidth), 250);
    
       // Pressing Enter activates OK, but only while setButtonStates has it enabled.
       getRootPane().setDefaultButton(OKButton);
     
       // All fields start empty, so this call leaves OK and Apply disabled until each field has
       // content.
       setButtonStates();
     
       // ltr was set by its field initializer before this constructor body ran, so it is already
       // valid here.
       if (!ltr)
       {
           // Right justify the text fields
           JTextField2.setHorizontalAlignment(JTextField2.RIGHT);
           JTextField3.setHorizontalAlignment(JTextField3.RIGHT);
           JTextField4.setHorizontalAlignment(JTextField4.RIGHT);
           JTextField5.setHorizontalAlignment(JTextField5.RIGHT);
       }
    }

  /**
   * Builds the full dialog with the default title, then replaces only the title.
   */
  public PServerChangePasswordDialog(Frame owner, CMBSearchTemplateViewer viewer, Vector vHelp, String strServerName, String strTitle)
  {
     // Modal dialog
     this(owner, viewer, vHelp, strServerName);
     setTitle(strTitle);
  }

    // Starting point for the demo
  public static void main(String args[]) 
  {
     // Passing an empty Vector means no help listeners, so the Help button is neither labelled nor
     // shown.
     JFrame aFrame = new JFrame();
     PServerChangePasswordDialog aPServerChangePasswordDialog = new PServerChangePasswordDialog(aFrame, new CMBSearchTemplateViewer(), new Vector(), "Server");
     aPServerChangePasswordDialog.setVisible(true);
  }

  /**
   * The focus request runs on every call, but the size adjustment below runs only once.
   */
  public void addNotify()
  {
      // The size is read before super.addNotify, because native insets are only known once the
      // peer exists.
      Dimension mySize = getSize();
      super.addNotify();
      JTextField2.requestFocus();

      if (frameSizeAdjusted)
      {
         return;
      }

      // Without this flag, each later addNotify would grow the dialog again by the inset amount.
      frameSizeAdjusted = true;

      // Adjust the frame size for insets
      Insets insets = getInsets();
      // The stored size becomes the content area. For example, 300x250 with insets of 30 at the
      // top and 8 elsewhere becomes 316x288, and the window is then centred.
      setSize(insets.left + insets.right + mySize.width, insets.top + insets.bottom + mySize.height);
      PUtilities.centerWindow(this);
  }

  // OK and Apply are enabled only when every field has been filled in
  private void setButtonStates()
  {
     // The user ID is compared with an empty string without trimming, so spaces alone count as
     // filled. The password fields are tested by char-array length.
     if(!JTextField2.getText().equals("") && JTextField3.getPassword().length > 0 && JTextField4.getPassword().length > 0 && 
        JTextField5.getPassword().length > 0)
     {
        OKButton.setEnabled(true);
        ApplyButton.setEnabled(true);
     }
     else
     {
        OKButton.setEnabled(false);
        ApplyButton.setEnabled(false);
     }
  }

  /**
   * Returns only the outcome of the match check. The user ID and old password are not examined
   * here, and nothing else is done.
   */
  public boolean changePasswords()
  {
     if(!isNewPasswordValid())
     {
        return false;
     }

     return true;
  }

  private boolean isNewPasswordValid()
  {
     //Check whether the passwords match
      if(!getNewPassword1().equals(getNewPassword2()))
      {
         // Returns false after showing the keyed error, leaving the dialog open with the fields
         // unchanged. The comparison is exact and case-sensitive.
         PUtilities.displayErrorMessage("ServerChangePasswordDialog.passwordsNonMatch");
         return false;
      }
      return true;
  }

  /**
   * Guards addNotify so the inset adjustment is applied at most once.
   */
  boolean frameSizeAdjusted = false;
  MatteBorder matteBorder = new MatteBorder(10, 10, 10, 10, Color.lightGray);
  JPanel JPanel2 = new JPanel();
  JPanel JPanel3 = new JPanel();
  JTextArea JTextArea1 = new JTextArea();
  JButton OKButton = new JButton();
  JButton CancelButton = new JButton();
  JButton ApplyButton = new JButton();
  JButton HelpButton = new JButton();
  JLabel JLabel2 = new JLabel();
  JLabel JLabel3 = new JLabel();
  JLabel JLabel4 = new JLabel();
  JLabel JLabel5 = new JLabel();
  /**
   * The user ID uses a plain text field, while the three password entries use masked password
   * fields.
   */
  JTextField JTextField2 = new JTextField();
  JPasswordField JTextField3 = new JPasswordField();
  JPasswordField JTextField4 = new JPasswordField();
  JPasswordField JTextField5 = new JPasswordField();
  CMBSearchTemplateViewer searchTemplateViewer = null;
  ResourceBundle resourceBundle;

  /**
   * Replaced by setHelpListeners, possibly with null. Every use checks for null before reading the
   * size.
   */
  Vector helpListeners = new Vector();
  /**
   * Captured once per dialog and used at the end of the constructor to right-justify the fields.
   */
  private boolean ltr = PUtilities.isLeftToRight();

  public void setSearchTemplateViewer(CMBSearchTemplateViewer viewer) 
  {
     searchTemplateViewer = viewer;
  }

  /**
   * Stores the caller's Vector itself, so listeners the caller adds later are still notified.
   * Whether the Help button appears is decided only during construction.
   */
  public void setHelpListeners(Vector vHelp)
  {
     helpListeners = vHelp;
  }

  public String getUserID() 
  {
     return JTextField2.getText();
  }

  public String getOldPassword() 
  {
     // Each getter builds a new String from the field's current char array, so repeated calls
     // reflect later edits.
     return new String(JTextField3.getPassword());
  }

  public String getNewPassword1() 
  {
     return new String(JTextField4.getPassword());
  }

  public String getNewPassword2() 
  {
     return new String(JTextField5.getPassword());
  }

  /**
   * Builds one event whose source is the viewer and passes it to the listeners in order. Each
   * element must implement CMBChangePasswordHelpListener, or the cast throws ClassCastException.
   */
  private void fireChangePasswordHelpEvent()
  {
         CMBChangePasswordHelpEvent anEvent = new CMBChangePasswordHelpEvent(searchTemplateViewer);
         for(int i = 0; helpListeners != null && i < helpListeners.size(); i++) 
         {
            ((CMBChangePasswordHelpListener)helpListeners.elementAt(i)).onChangePasswordHelp(anEvent);
         }
  }

  class WindowEvents extends WindowAdapter 
  {
    public void windowClosing(WindowEvent event) 
    {
        dispose();
    }
  }

  class ActionEvents implements ActionListener 
  {
      /**
       * OK hides the dialog only when validation passes, Apply validates but keeps it open, and
       * Cancel hides it without checking anything.
       */
      public void actionPerformed(ActionEvent event) 
      {
          Object object = event.getSource();
          if (object == OKButton) 
          {
              if(changePasswords())
              {
                  setVisible(false);
              }
          } 
          else if (object == CancelButton) 
          {
              // Hiding rather than disposing keeps the entered values readable through the
              // getters.
              setVisible(false);
          } 
          else if(object == ApplyButton) 
          {
              // The result is ignored, so on a mismatch the error message is the only feedback and
              // the dialog stays open.
              changePasswords();
          } 
          else if(object == HelpButton) 
          {
              fireChangePasswordHelpEvent();
          }
      }
  }

  class TextEvents extends KeyAdapter {
      public void keyReleased(KeyEvent e) {
          // Acting on release means the field already contains the typed or deleted character when
          // the state is recomputed.
          setButtonStates();
      }        
  }

  class HelpEvents extends KeyAdapter 
  {
    public void keyReleased(KeyEvent event)
    {
        // Fires on F1 even when no help listeners are registered, in which case the loop does
        // nothing.
        if(event.getKeyCode() == KeyEvent.VK_F1) 
        {
           fireChangePasswordHelpEvent();
        }
    }
  }

  class EscEvents extends KeyAdapter 
  {
    public void keyReleased(KeyEvent event)
    {
        if(event.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            // doClick goes through the shared action handler, so Escape hides the dialog exactly
            // as a Cancel press does, and only while Cancel is enabled.
            if(CancelButton.isEnabled())
            {
                CancelButton.doClick();
            }
        }
    }
  }
}
