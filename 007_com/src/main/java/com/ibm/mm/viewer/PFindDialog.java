/*
 * Provides a modeless find dialog that collects a search string, a match-case choice and an
 * up/down direction and passes them to CMBGenericDocViewer.find. The constructor builds the
 * controls first and then wires the handlers, because the handlers refer to the search field and
 * Find button that building stores in fields. Find is disabled until a key release leaves text in
 * the field, and it is the root pane's default button, so Enter triggers a search. When the viewer
 * reports no match, an error message naming the search string is shown. Close, Escape and the
 * window close box all only hide the dialog, so its entries survive until the next show.
 */
package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

//*****************************************************************************
/**
   This class implements the find dialog.
*/
//******************************************************************************
class PFindDialog extends JDialog {

  // ==========================================================================
  // Class data
  // ==========================================================================
  private static final String copyright =
    "Licensed Materials - Property of Sample Vendor\n" +
    "\u00a9 Copyright Sample Vendor.  1998, 2006.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Sample Vendor\n";

  // ==========================================================================
  // Instance data
  // ==========================================================================
  private CMBGenericDocViewer viewer = null;
  /**
   * Created by makeSearchPanel; read by setSearchText, the key listener, find and show.
   */
  private JTextField searchTextField;
  private JCheckBox matchCaseCheckbox;
  JRadioButton upRadioButton;
  JRadioButton downRadioButton;
  /**
   * Kept as a field because the key listener toggles it and addEventHandlers makes it the default
   * button.
   */
  JButton findButton;

  // ==========================================================================
  // Methods
  // ==========================================================================

  //**************************************************************************
  /**
     Creates the dialog's controls.

     @param owner    The dialog's owner.
     @param viewer   The associated viewer.
  */
  //**************************************************************************
  public PFindDialog(Frame owner, CMBGenericDocViewer viewer) {

    // The final false makes the dialog modeless, so the user can keep working in the viewer while
    // it is open.
    super(owner, PViewerUtilities.getMessage("findDialog.title"),
          false);


    this.viewer = viewer;

    // =============================================================
    // Set default close operation.
    // =============================================================
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

    // =============================================================
    // Create the controls.
    // =============================================================
    makeControls();

    // =============================================================
    // Establish event handlers.
    // =============================================================
    addEventHandlers();

    // =============================================================
    // Pack dialog components.
    // =============================================================
    pack();

    // Positioned after pack so the final size is known when centering it over the viewer.
    setLocationRelativeTo(viewer);

  }  // end public PFindDialog()


  //**************************************************************************
  /**
   Sets the initial search text.

   @param searchText
   */
  //**************************************************************************
  public void  setSearchText(String searchText)
  {
    // searchText must not be null, since its length is read; selecting all of it lets the next
    // keystroke replace the whole string.
    searchTextField.setText(searchText);
    searchTextField.setSelectionStart(0);
    searchTextField.setSelectionEnd(searchText.length());
  }


  //**************************************************************************
  /**
     Create the dialog's controls for all panels.
  */
  //**************************************************************************
  private void  makeControls()
  {
    // Builds the center panel first because that call creates the search field and direction
    // buttons the rest of the dialog uses.
    JPanel centerPanel = makeCenterPanel();
    JPanel buttonPanel = makeButtonPanel();
    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.add(centerPanel, BorderLayout.NORTH);
    contentPane.add(buttonPanel, BorderLayout.SOUTH);
  }


  //**************************************************************************
  /**
     Create the dialog's center panel.  It contains the search
     field, match case checkbox, and search direction radio buttons.

     @return JPanel to be used an the panel's center part.
  */
  //**************************************************************************
  private JPanel  makeCenterPanel()
  {
    JPanel searchPanel = makeSearchPanel();
    JCheckBox matchCaseCB = makeMatchCaseCheckbox();
    JPanel directionPanel = makeDirectionPanel();

    // The search row takes the center and the match-case box and direction panel share a flow row
    // underneath.
    JPanel centerPanel = new JPanel(new BorderLayout());
    centerPanel.add(searchPanel, BorderLayout.CENTER);

    JPanel southPanel = new JPanel();
    southPanel.add(matchCaseCB);
    southPanel.add(directionPanel);
    centerPanel.add(southPanel, BorderLayout.SOUTH);

    return centerPanel;
  }


  //**************************************************************************
  /**
     Creates the dialog's button panel.  It consists of find and close buttons.

     @return JPanel to be used as the dialog's button panel.
  */
  //**************************************************************************
  private JPanel  makeButtonPanel()
  {
    // Stored in the field, not just returned, so later code can enable it and make it the default
    // button.
    findButton = makeFindButton();
    JButton closeButton = makeCloseButton();

    JPanel buttonPanel = new JPanel();
    buttonPanel.add(findButton);
    buttonPanel.add(closeButton);

    return buttonPanel;
  }


  //**************************************************************************
  /**
     Creates the dialog's search panel including a search text field and
   * label.
     @return JPanel to be used a the dialog's search panel.
  */
  //**************************************************************************
  private JPanel  makeSearchPanel()
  {
    JLabel searchForLabel = new JLabel(PViewerUtilities.getMessage("findDialog.searchFor"));
    JPanel searchPanel = new JPanel(new BorderLayout(5,5));
    searchPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    // 25 columns sets the field's preferred width and so, after pack, the dialog's width.
    searchTextField = new JTextField(25);
    searchPanel.add(searchForLabel, BorderLayout.BEFORE_LINE_BEGINS);
    searchPanel.add(searchTextField, BorderLayout.CENTER);
    searchForLabel.setDisplayedMnemonic(
                                        PViewerUtilities.getMessage("findDialog.searchFor.mnemonic").charAt(0));
    // Connects the label's mnemonic to the field so the key combination moves focus into the
    // search text.
    searchForLabel.setLabelFor(searchTextField);
    return searchPanel;
  }


  //**************************************************************************
  /**
     Creates the dialog's match case checkbox.

     @return JCheckBox to be used for the dialog's match case checkbox.
  */
  //**************************************************************************
  private JCheckBox  makeMatchCaseCheckbox()
  {
    matchCaseCheckbox = new JCheckBox(PViewerUtilities.getMessage("findDialog.matchCase"));
    matchCaseCheckbox.setMnemonic(
                                  PViewerUtilities.getMessage("findDialog.matchCase.mnemonic").charAt(0));
    return matchCaseCheckbox;
  }


  //**************************************************************************
  /**
     Creates the dialog's direction panel.  It comprises Up and Down buttons.

     @return JPanel comprising the direction radio buttons.
  */
  //**************************************************************************
  private JPanel  makeDirectionPanel()
  {
    upRadioButton = new JRadioButton(PViewerUtilities.getMessage("findDialog.up"));
    upRadioButton.setMnemonic(PViewerUtilities.getMessage("findDialog.up.mnemonic").charAt(0));
    downRadioButton = new JRadioButton(PViewerUtilities.getMessage("findDialog.down"));
    downRadioButton.setMnemonic(PViewerUtilities.getMessage("findDialog.down.mnemonic").charAt(0));
    ButtonGroup grp = new ButtonGroup();
    grp.add(upRadioButton);
    grp.add(downRadioButton);
    // Down is selected initially, so find passes false for the upward flag until the user picks
    // Up.
    downRadioButton.setSelected(true);

    // Zero gaps keep the two buttons tight inside the titled border.
    JPanel directionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));
    directionPanel.setBorder(new TitledBorder(PViewerUtilities.getMessage("findDialog.direction")));
    directionPanel.add(upRadioButton);
    directionPanel.add(downRadioButton);

    return directionPanel;
  }


  //**************************************************************************
  /**
     Creates the Find button.

     @return JButton labeled Find.
  */
  //**************************************************************************
  private JButton  makeFindButton()
  {
    JButton findButton = new JButton(PViewerUtilities.getMessage("findDialog.find"));

    findButton.addActionListener(
                                 new ActionListener() {

                                   public void actionPerformed(ActionEvent event) {
                                     find();
                                   }

                                 } );

    // Starts disabled because the field is empty; only the key listener in addEventHandlers
    // enables it.
    findButton.setEnabled(false);

    return findButton;
  }


  //**************************************************************************
  /**
     Creates the Close button.

     @return JButton labeled Close.
  */
  //**************************************************************************
  private JButton  makeCloseButton()
  {
    JButton closeButton = new JButton(
                                      PViewerUtilities.getMessage("findDialog.close"));

    closeButton.addActionListener(
                                  new ActionListener() {

                                    public void actionPerformed(ActionEvent event) {
                                      close();
                                    }
                                  }
                                  );

    return closeButton;
  }


  //**************************************************************************
  /**
     Adds event handlers to the appropriate controls.
  */
  //**************************************************************************
  private void  addEventHandlers()
  {
    // Escape closes the dialog.

    AbstractAction escapeAction =
      new AbstractAction() {
        // Escape routes to close, so it hides the dialog like the Close button.
        public void actionPerformed(ActionEvent e) {
          close();
        }
      };

    KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    @SuppressWarnings("unused")
    Object prev = getRootPane().getInputMap().get(k);
    // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever control in the dialog has focus.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(k, "escape");
    getRootPane().getActionMap().put("escape", escapeAction);

    // When search string is empty, Find is disabled.
    searchTextField.addKeyListener(
                                   new KeyAdapter() {
                                     // Checks the text after each key release: typing "a" enables
                                     // Find, deleting it again disables it.
                                     public void keyReleased(KeyEvent e) {
                                       if (searchTextField.getText().length() > 0) {
                                         findButton.setEnabled(true);
                                       }
                                       else {
                                         findButton.setEnabled(false);
                                       }
                                     }
                                   }
                                   );
    // As default button, Enter presses Find, but only while Find is enabled.
    getRootPane().setDefaultButton(findButton);

  }


  //**************************************************************************
  /**
     Performs the Find operation.
  */
  //**************************************************************************
  private void find() {

    // The third argument is true only when Up is selected, so the default Down setting searches
    // forward.
    boolean found = viewer.find(
                                searchTextField.getText(),
                                matchCaseCheckbox.isSelected(),
                                upRadioButton.isSelected()
                                );

    if (!found) {

      // The search string is passed as the message's parameter so the localized text can name what
      // was not found.
      JOptionPane.showMessageDialog(
                                    this,
                                    PViewerUtilities.getMessage("findDialog.stringNotFound",
                                              new String[] { searchTextField.getText() }
                                                                ),
                                    PViewerUtilities.getMessage("findDialog.title"),
                                    JOptionPane.ERROR_MESSAGE,
                                    null
                                    );

    }

  }


  //**************************************************************************
  /**
     Performs the Close operation.
  */
  //**************************************************************************
  private void  close()
  {
    // Hides rather than disposes, keeping the search text and options for the next time the dialog
    // is shown.
    setVisible(false);
  }


  //**************************************************************************
  /**
     Shows the dialog with the input focus on the search string field.
  */
  //**************************************************************************
  public void  show()
  {
    // The superclass call comes first so the dialog is visible before focus is requested; focus on
    // a hidden field would not take.
    super.show();

    searchTextField.requestFocus();
    // Selecting the existing text lets the user type a new search without clearing the old one.
    searchTextField.selectAll();
  }

}  // end class PFindDialog
