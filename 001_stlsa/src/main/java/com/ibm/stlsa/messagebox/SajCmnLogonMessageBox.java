package com.ibm.stlsa.messagebox;

import com.ibm.stlsa.common.SajCmnPasswordTextFieldUI;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnTextFieldUI;
import com.ibm.stlsa.common.SajCmnUIUtilities;
import com.ibm.stlsa.common.SajCmnUser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <code>SajCmnLogonMessageBox</code> is a dialog that allows clients create a
 * dialog for retrieval of user ID and passwords from a user. This dialog will
 * gather a user ID and password from the user and return a user object
 * containing this information, or <code>null</code> if the user selected the
 * cancel button, or closed the dialog via the system menu (title bar).
 * <p>
 * The dialog created will contain two text entry fields, labeled for the user
 * ID and the password. The password entry field will obscure the
 * password by echoing asterisks to the screen. Numerous helper methods are
 * provided for manipulating the user ID and password fields, as well as the UI
 * that is shown on the screen.
 * <p>
 * The dialog will always be created as not resizable. The "OK" button will be
 * initially disabled, and will not become activated until a
 * user types text in both the User ID and Password fields. This eliminates the
 * normal scenario of the user starting the logon screen, and simply clicking
 * <i>OK</i> to complete the logon process.
 * 
 */
public class SajCmnLogonMessageBox extends JDialog implements Observer,
WindowListener {

    private static final String copyright = "IBM Enterprise Information "
        + "Portal for Multiplatforms V6.1  (program number 5648-D03)\n"
        + "(c ) Copyright IBM Corp. 1998, 1999.\n"
        + "IBM Content Manager for Multiplatforms V6.1  (program number "
        + "5648-D04)\n"
        + "(c ) Copyright IBM Corp. 1994, 1999.\n"
        + "\n"
        + "Licensed Materials - Property of IBM\n"
        + "All Rights Reserved.\n"
        + "US Government Users Restricted Rights -\n"
        + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
        + "Contract with IBM Corporation";

    /**
     * Return the copyright for the IBM content manager product.
     */
    public static String IBM_Copyright() {
        return copyright;
    }

    /** The number of columns for the text fields */
    private static final int TEXTFIELD_COLUMNS = 0;
    /** panel for holding the uidLabel, pwLabel and the textfields */
    private JPanel _topPanel;
    /** label asking for the users ID string */
    private JLabel _uidLabel;
    /** label asking for the users password */
    private JLabel _pwLabel;
    /**
     * the potentially masked text entry field, which will hopefully contain the
     * users password for the userID choosen to logon to the app
     */
    private SajCmnPasswordTextFieldUI _pwTextField;
    /** the userID entry text field (not masked). */
    private SajCmnTextFieldUI _uidTextField;
    /** panel for holding the push buttons */
    private JPanel _bottomPanel;
    /** the ok button */
    private JButton _okButton;
    /** the cancel button */
    private JButton _cancelButton;
    /** the help button */
    private JButton _helpButton;
    /** the user object returned to the caller of showLogonScreen() */
    private SajCmnUser _user;
    private ActionListener _helpAction;
    private LogonModel _logonModel;
    /**
     * Also lets the anonymous listeners call dispose on the dialog itself.
     */
    private SajCmnLogonMessageBox _this; // the actionPerformed code is an
    // inner-class, so we need a reference to the actual
    // outer class
    private String _userId;
    private String _password;

    /**
     * Field initializers run after super() but before the constructor body, so a constructor that
     * assigns this flag overrides this default before _commonConstructor reads it.
     */
    private boolean _useHelpButton = true;

    /**
     * A constructor to use in the case where there is is custom help button
     * action needed or desired. The size of the dialog is dependent on the
     * amount of components added to this dialog, so no size information is
     * necessary from the client for this call
     * 
     * @param owner
     *            the frame indicating the parent of <code>this</code> dialog
     * @param title
     *            the title of the dialog.
     * @param modal
     *            if true, this dialog is modal to the application.
     * @param helpAction
     *            the ActionListener that the help button should perform when
     *            pressed
     */
    public SajCmnLogonMessageBox(Frame owner, String title, boolean modal,
            ActionListener helpAction) {
        // The flag stays at its default of true here, so the Help button is always created and
        // wired to helpAction.
        super(owner, title, modal);
        _helpAction = helpAction;
        _commonConstructor();
    }

    /**
     * Constructor to use where no help action is attached to the dialog.
     * 
     * @param owner
     *            the frame indicating the parent to this dialog
     * @param title
     *            the title of this dialog
     * @param modal
     *            if true, this dialog is a modal over the entire application
     * @param hb
     *            flag to determine whether the "Help" button will be included
     *            on the screen. Clients that want the help button to perform
     *            an action should use the alternate constructor with the
     *            ActionListener parameter.
     */
    public SajCmnLogonMessageBox(Frame owner, String title, boolean modal,
            boolean hb) {
        // No help listener is supplied on this path, so _helpAction stays null.
        super(owner, title, modal);
        System.out.println("Constructor for logon box");
        // Must be set before _commonConstructor, because component creation, layout and event
        // wiring all read this flag.
        this._useHelpButton = hb;
        _commonConstructor();
    }

    public SajCmnLogonMessageBox(Frame owner, String title, boolean modal,
            boolean hb, int uidMax, int pwMax) {
        super(owner, title, modal);
        this._useHelpButton = hb;
        _commonConstructor();
        // The limits can only be applied after _commonConstructor, since the text fields do not
        // exist before it.
        this.setMaxCharactersForPassword(pwMax);
        this.setMaxCharactersForUserID(uidMax);
    }

    public SajCmnLogonMessageBox(Frame owner, String title, boolean modal,
            ActionListener helpAction, int uidMax, int pwMax) {
        super(owner, title, modal);
        _helpAction = helpAction;
        _commonConstructor();
        this.setMaxCharactersForPassword(pwMax);
        this.setMaxCharactersForUserID(uidMax);
    }

    /**
     * Runs on every model notification. Each field event sends two, one per setter, and the last
     * one reflects both fields.
     */
    public void update(Observable value, Object arg) {
        this.setOkApplyButtonsEnabled(_logonModel.isValid());
    }

    /**
     * Set both the UserID and password externally. This can be useful when
     * clients want to have a dialog created which asks for a user ID or
     * password value. The data contained within these parameters do not have be
     * "prepared" in any manner in order for them to be placed onto the screen.
     * 
     * @param uid
     *            the user ID string to be placed onto the screen
     * @param pw
     *            the (initial) password
     */
    public void setUserIdAndPassword(String uid, String pw) {
        // The values are also saved because windowOpened clears both fields and then restores them
        // from these. Values set before the dialog opens therefore survive; a null value leaves
        // its field empty.
        _userId = uid;
        _password = pw;

        _uidTextField.setText(_userId);
        _pwTextField.setText(_password);
    }

    private void _commonConstructor() {
        System.out.println("Common constructor for logon box");
        // Creation, then layout, then wiring: layout adds the components and wiring attaches
        // listeners to them, so each step needs the previous one.
        _this = this;
        _createComponents();
        System.out.println("Components created");
        _doLayout();
        System.out.println("Layout completed");
        _attachEvents();
        System.out.println("Events attached");

        // The model is created after the listeners that use it. This is only valid while no event
        // can fire before the constructor finishes.
        _logonModel = new LogonModel();
        _logonModel.addObserver(this);

        // The dialog listens to itself so windowOpened can refill the fields each time it is
        // shown.
        this.addWindowListener(this);
    }

    public void setOkApplyButtonsEnabled(boolean b) {
        _okButton.setEnabled(b);
    }

    private void _createComponents() {
        // create the top and bottom panels
        _topPanel = new JPanel(new GridBagLayout());
        _bottomPanel = new JPanel(new GridBagLayout());
        // create the OK button
        SajCmnStringKeyPair sskp = (SajCmnStringKeyPair) SajCmnUIUtilities
        .getUIString("OK");
        // getUIString returns an untyped value. The button keys are cast to SajCmnStringKeyPair
        // and the label keys to String, so a value of another type fails here with
        // ClassCastException.
        _okButton = new JButton(sskp.getName());
        _okButton.setMnemonic(sskp.getKeyCode());
        // create the CANCEL button
        sskp = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("CANCEL");
        _cancelButton = new JButton(sskp.getName());
        _cancelButton.setMnemonic(sskp.getKeyCode());
        // create the Help button, if required
        if (_useHelpButton) {
            sskp = (SajCmnStringKeyPair) SajCmnUIUtilities.getUIString("HELP");
            _helpButton = new JButton(sskp.getName());
            _helpButton.setMnemonic(sskp.getKeyCode());
        }
        // create the labels
        _uidLabel = new JLabel(
                (String) SajCmnUIUtilities.getUIString("USERID"));
        _uidLabel.setFont(new Font("MonoSpaced", Font.BOLD, 12));
        _pwLabel = new JLabel(
                (String) SajCmnUIUtilities.getUIString("PASSWORD"));
        _pwLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
        // create the text fields
        _pwTextField = new SajCmnPasswordTextFieldUI(
                TEXTFIELD_COLUMNS, _okButton, '*');
        _uidTextField = new SajCmnTextFieldUI(TEXTFIELD_COLUMNS,
                _pwTextField);
        _pwTextField.setColumns(32);
        _pwTextField.setNullStringTest(true);
        _uidTextField.setNullStringTest(true);
    }

    /**
     * Affects only the password field. The user ID field keeps the setting made in
     * _createComponents.
     */
    public void setNullStringTest(boolean b) {
        _pwTextField.setNullStringTest(b);
    }

    private void _doLayout() {
        // Combined with pack in showLogonScreen, the dialog keeps the size its components need.
        setResizable(false);
        // lay out the uid label and userid text field
        _addComponent(_topPanel, _uidLabel, 0, 0, 3, 2,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                new Insets(15, 10, 5, 10), 0,
                        0, 0.6d, 0.0);
        _addComponent(_topPanel, _uidTextField, 3, 0, 3, 2,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                new Insets(15, 10, 5, 10), 0,
                        0, 0.4d, 0.0);
        // lay out the password label and the password text field
        _addComponent(_topPanel, _pwLabel, 0, 2, 3, 2,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                new Insets(15, 10, 5, 10), 0,
                        0, 0.6d, 0.0);
        _addComponent(_topPanel, _pwTextField, 3, 2, 3, 2,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                new Insets(15, 10, 5, 10), 0,
                        0, 0.4d, 0.0);
        // The buttons sit in one row: OK at column 0, Cancel at 1, and Help at 2 when present.
        _addComponent(_bottomPanel, _okButton, 0, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                new Insets(15, 5, 10, 5), 0,
                        0, 0.0, 0.0);
        _addComponent(_bottomPanel, _cancelButton, 1, 0, 1, 1,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                new Insets(15, 5, 10, 5), 0,
                        0, 0.0, 0.0);
        if (_useHelpButton) {
            _addComponent(_bottomPanel, _helpButton, 2, 0, 1, 1,
                    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                    new Insets(15, 5, 10, 5),
                            0, 0, 0.0, 0.0);
        }
        getContentPane().add(_topPanel, BorderLayout.CENTER);
        getContentPane().add(_bottomPanel, BorderLayout.SOUTH);
    }

    /**
     * Create a grid bag constraints object for a component and add the
     * component with these constraints to the given parent container.
     * 
     * @param p
     *            the parent container to which this component will be added
     * @param comp
     *            the component to be placed on the panel
     * @param gridx
     *            the column in which <code>comp</code> will be placed
     * @param gridy
     *            the row in which <code>comp</code> will be placed
     * @param width
     *            the number of columns for which <code>comp</code> will span
     * @param height
     *            the number of rows for which <code>comp</code> will span
     * @param fill
     *            field indicating how the component should be positioned if the
     *            present component is less than the allotted space
     * @param anchor
     *            where the component is placed within its display area
     * @param in
     *            the external padding of the component
     * @param iPadx
     *            the internal horizontal padding of the component
     * @param iPady
     *            the internal vertical padding of the component
     * @param weightx
     *            field determining horizontal positioning on the container
     * @param weighty
     *            field determining vertical positioning on the container
     */
    private void _addComponent(Container p, Component comp, // add
    int gridx, int gridy, // grid pt.
    int width, int height, // nCols, nRows
    int fill, int anchor, // etcetera
    Insets in, int iPadx, int iPady, double weightx, double weighty) {
        // A fresh constraints object is used for each call, so no component shares settings with
        // another.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = width;
        gbc.gridheight = height;
        gbc.fill = fill;
        gbc.anchor = anchor;
        gbc.insets = in;
        gbc.ipadx = iPadx;
        gbc.ipady = iPady;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        p.add(comp, gbc);
    }

    /**
     * Clients can attempt to retrieve a logon User from the user through the
     * use of this method. There is always a chance that the user will select
     * *not* to logon, and implementations should be aware of that possibility.
     * See the class documentation for more information on how this could occur.
     * Clients should always test the returned value of <code>this</code> method
     * for a valid value before proceeding.
     */
    public SajCmnUser showLogonScreen() {
        // Resetting here ensures a cancel or window close returns null rather than the result of
        // an earlier showing.
        _user = null;
        // OK starts disabled on every showing, whatever the fields contain. It is re-enabled only
        // through the model.
        this.setOkApplyButtonsEnabled(false);
        this.pack();
        SajCmnUIUtilities.centerWindow(this, null);
        _uidTextField.requestFocus();
        // show blocks only for a modal dialog. A non-modal one returns at once, and the result is
        // then still null.
        this.show(); // blocks until the user exits a modal dialog
        return _user;
    }

    /**
     * Method for setting the maximum input characters that the User ID fields
     * can accept. Use of this method is not required. Correct usage
     * of this method would be as follows:
     * 
     * <pre>
     * SajCmnLogonMessageBox smb = new SajCmnLogonMessageBox. . .;
     * smb.setMaxCharactersForUserID(24);
     * smb.setMaxCharactersForPassword(8);
     * SajCmnUser u = smb.showLogonScreen();
     * </pre>
     * 
     * @param i
     *            the maximum number of input characters in the User ID text
     *            field.
     */
    public void setMaxCharactersForUserID(int i)
    throws IllegalArgumentException {
        _uidTextField.setMaxInputCharacters(i);
    }

    /**
     * Returns the maximum number of characters that the User ID text field can
     * have.
     */
    public int getMaxCharactersForUserID() {
        return _uidTextField.getMaxInputCharacters();
    }

    /**
     * Method for setting the maximum input characters that the User Password
     * fields can accept. Use of this method is not required. Correct
     * usage of this method would be as follows:
     * 
     * <pre>
     * SajCmnLogonMessageBox smb = new SajCmnLogonMessageBox. . .;
     * smb.setMaxCharactersForUserID(24);
     * smb.setMaxCharactersForPassword(8);
     * SajCmnUser u = smb.showLogonScreen();
     * </pre>
     * 
     * @param i
     *            the maximum number of input characters in the Password text
     *            field.
     */
    public void setMaxCharactersForPassword(int i)
    throws IllegalArgumentException {
        _pwTextField.setMaxInputCharacters(i);
    }

    /**
     * Returns the maximum number of characters that the Password text field can
     * have.
     */
    public int getMaxCharactersForPassword() {
        return _pwTextField.getMaxInputCharacters();
    }

    /**
     * Check the input fields for valid text input. This method considers only
     * nulls or empty strings to be invalid input fields. The method returns
     * false if either field fails testing.
     */
    private boolean _validateInput() {
        // each text field is checked for emptyness
        if (_uidTextField.isTextValid() == false) {
            // Selecting the text lets the user's next keystroke replace the rejected value.
            _uidTextField.selectAll();
            _uidTextField.requestFocus();
            // The user ID is checked first. If it fails, the password is not examined and focus
            // stays on the user ID field.
            return false;
        }
        if (_pwTextField.isTextValid() == false) {
            _pwTextField.selectAll();
            _pwTextField.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Attach the listeners for the buttons and the key and focus listeners
     * that keep the logon model in step with the text fields.
     */
    private void _attachEvents() {
        _okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // If validation fails, the dialog stays open and _user is left null.
                if (_validateInput()) {
                    char[] pw = _pwTextField.getPassword();
                    _user = new SajCmnUser(_uidTextField.getTextString(),
                            new String(pw));
                    // Disposing ends the blocking show call in showLogonScreen, which then returns
                    // the user just built.
                    _this.dispose();
                }
            }
        });
        _cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // _user is not set on this path, so showLogonScreen returns null.
                _this.dispose();
            }
        });
        if (_useHelpButton) {
            _helpButton.addActionListener(_helpAction);
        }

        _uidTextField.addKeyListener(new KeyListener() {

            public void keyTyped(KeyEvent ke) {
            }

            public void keyPressed(KeyEvent ke) {
            }

            public void keyReleased(KeyEvent ke) {
                // Both flags are refreshed on every event, so the model matches both fields
                // whichever one changed.
                _logonModel.setUserID(_uidTextField.isTextValid());
                _logonModel.setPW(_pwTextField.isTextValid());
            }
        });

        _uidTextField.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent fe) {
            }

            // Catches edits in this field that end without a key release in it, such as a mouse
            // paste.
            public void focusLost(FocusEvent fe) {
                _logonModel.setUserID(_uidTextField.isTextValid());
                _logonModel.setPW(_pwTextField.isTextValid());
            }
        });

        _pwTextField.addKeyListener(new KeyListener() {

            public void keyTyped(KeyEvent ke) {
            }

            public void keyPressed(KeyEvent ke) {
            }

            public void keyReleased(KeyEvent ke) {
                _logonModel.setUserID(_uidTextField.isTextValid());
                _logonModel.setPW(_pwTextField.isTextValid());
            }
        });

        _pwTextField.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent fe) {
            }

            public void focusLost(FocusEvent fe) {
                _logonModel.setUserID(_uidTextField.isTextValid());
                _logonModel.setPW(_pwTextField.isTextValid());
            }
        });

    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
        // Clearing first ensures text typed in an earlier showing does not carry over; only values
        // saved by setUserIdAndPassword are put back.
        _uidTextField.setText("");
        _pwTextField.setText("");
        if (_userId != null) {
            _uidTextField.setText(_userId);
        }
        if (_password != null) {
            _pwTextField.setText(_password);
        }
    }
}
