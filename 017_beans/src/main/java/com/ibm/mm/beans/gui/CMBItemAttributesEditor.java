/*
 * Swing panel that edits the attribute values of one item held on a server connection. setItem
 * fetches the item's unmapped form, retrieves it, works out check-out and reindex support and
 * locks it where it can; retrieve then fills the index-class combo box, and showEntityAttributes
 * builds or reuses a card of name/value fields for the chosen entity. Keystrokes in text fields
 * and child-item tables are written into currentItem, a working clone of nativeItem, and
 * setButtonStates compares the two to enable OK and Reset. OK runs update, which validates, asks
 * edit-requested listeners, sends the request and checks the item in. A connection must be set
 * before setItem, refresh, update or cancel, and each reply event on that connection re-runs
 * retrieve.
 */
package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBAttribute;
import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBConnectionReplyEvent;
import com.ibm.mm.beans.CMBConnectionReplyListener;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBDataRequestEvent;
import com.ibm.mm.beans.CMBEntity;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBExceptionEvent;
import com.ibm.mm.beans.CMBExceptionListener;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBMethodNotSupportedException;
import com.ibm.mm.beans.CMBPrivilege;
import com.ibm.mm.beans.CMBSchemaManagement;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.IllegalComponentStateException;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Editor for the attribute values of a single item.
 * <p>
 * The <b>connection</b> property is required to be set on this editor in order to function.
 * The connection must be active. If it becomes inactive the fields from this editor
 * are cleared.
 */
public final class CMBItemAttributesEditor
        extends JPanel
        implements CMBEditItemAttributesListener {
    private final static String copyright = "Licensed Materials - Property of Example Vendor\n" +
                    "Example Vendor DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
                    "(c ) Copyright Example Vendor Corp.  1998, 2004.  All Rights Reserved.\n" +
                    "US Government Users Restricted Rights -\n" +
                    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                    "Contract with Example Vendor\n";

    private static final String SUB_ENTITY = "sub-entity";

    /**
     * Field initializers, including resourceBundle and ltr, run before this body even though they
     * are declared further down, so both are ready here. The layout places the prompt and combo
     * box across the top, the card panel JPanel5 inside JPanel1 in the centre, Reset on the
     * trailing side and OK, Cancel and Help along the bottom.
     */
    public CMBItemAttributesEditor() {
        String mnemonic = "";


        setBorder(new EmptyBorder(10, 10, 0, 0));

        // super.setLayout is needed because this class's own setLayout ignores its argument.
        super.setLayout(new BorderLayout(5, 5));

        setSize(400, 300);
        JPanel1.setLayout(new BorderLayout(0, 0));
        add("Center", JPanel1);

        JPanel4.setLayout(new PBorderLayout(5, 5));
        JPanel4.setBorder(new EmptyBorder(0, 0, 5, 0));
        add("North", JPanel4);
        JPanel4.setBounds(0, 0, 323, 24);

        // Each mnemonic is the first character of its resource value, so charAt(0) needs a
        // non-empty value for every mnemonic key.
        JLabel1.setText(resourceBundle.getString("ItemAttributesEditor.indexClassPrompt"));
        JLabel1.setLabelFor(JComboBox1);
        String resourceString = "ItemAttributesEditor.indexClassMnemonic";
        mnemonic = resourceBundle.getString(resourceString);
        JLabel1.setDisplayedMnemonic(mnemonic.charAt(0));
        JPanel4.add("West", JLabel1);

        JPanel4.add("Center", JComboBox1);

        // Reset goes to the East for left-to-right locales and to the West otherwise, so it always
        // sits on the trailing edge.
        if (ltr) add(JPanel7, "East");
        else add(JPanel7, "West");


        JPanel7.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));


        ResetButton.setText(resourceBundle.getString("ItemAttributesEditor.resetButtonLabel"));
        ResetButton.setActionCommand("Reset");
        resourceString = "ItemAttributesEditor.resetButtonMnemonic";
        mnemonic = resourceBundle.getString(resourceString);
        ResetButton.setMnemonic(mnemonic.charAt(0));
        JPanel7.add(ResetButton);

        // CardLayout starts with a blank card named by the empty string;
        // showEntityAttributes(null) shows that card, and each entity later adds a card under its
        // own name.
        JPanel5.setLayout(new CardLayout(0, 0));
        JPanel5.add("", new JPanel());
        JPanel1.add("Center", JPanel5);
        add("South", JPanel3);
        OKButton.setText(resourceBundle.getString("ItemAttributesEditor.okButtonLabel"));
        OKButton.setActionCommand("Ok");
        resourceString = "ItemAttributesEditor.okButtonMnemonic";
        mnemonic = resourceBundle.getString(resourceString);
        OKButton.setMnemonic(mnemonic.charAt(0));
        CancelButton.setText(resourceBundle.getString("ItemAttributesEditor.cancelButtonLabel"));
        CancelButton.setActionCommand("Cancel");

        HelpButton.setText(resourceBundle.getString("ItemAttributesEditor.helpButtonLabel"));
        HelpButton.setActionCommand("Help");
        resourceString = "ItemAttributesEditor.helpButtonMnemonic";
        mnemonic = resourceBundle.getString(resourceString);
        HelpButton.setMnemonic(mnemonic.charAt(0));


        // Right-to-left locales get the reversed order, Help, Cancel, OK, packed to the left,
        // mirroring the left-to-right row.
        if (ltr) {
            JPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
            JPanel3.add(OKButton);
            JPanel3.add(CancelButton);
            JPanel3.add(HelpButton);
        } else {
            JPanel3.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
            JPanel3.add(HelpButton);
            JPanel3.add(CancelButton);
            JPanel3.add(OKButton);
        }


        // Register the action listener for the buttons.
        ActionEvents actionListener = new ActionEvents();
        // One ActionEvents instance serves all four buttons and tells them apart by event source.
        HelpButton.addActionListener(actionListener);
        CancelButton.addActionListener(actionListener);
        OKButton.addActionListener(actionListener);
        ResetButton.addActionListener(actionListener);

        // Create the ItemListener for the bean
        itemSelectedListener = new ItemEvents();
        // The listener is kept in a field so retrieve can detach it while it refills the combo box
        // and attach it again afterwards.
        JComboBox1.addItemListener(itemSelectedListener);

        // Add KeyListeners for help
        HelpEvents helpEvents = new HelpEvents();
        // F1 on the panel, the combo box or any button fires the help event.
        this.addKeyListener(helpEvents);
        JComboBox1.addKeyListener(helpEvents);
        ResetButton.addKeyListener(helpEvents);
        OKButton.addKeyListener(helpEvents);
        HelpButton.addKeyListener(helpEvents);
        CancelButton.addKeyListener(helpEvents);

        // Add the Esc key listeners
        EscEvents escEvents = new EscEvents();
        // Esc released on any of these components clicks Cancel when Cancel is enabled.
        this.addKeyListener(escEvents);
        JComboBox1.addKeyListener(escEvents);
        ResetButton.addKeyListener(escEvents);
        OKButton.addKeyListener(escEvents);
        HelpButton.addKeyListener(escEvents);
        CancelButton.addKeyListener(escEvents);


    }

    /**
     * Required to set the default button for the dialog.
     */
    public void addNotify() {
        // Record the size of the window prior to calling parents addNotify.
        getSize();
        super.addNotify();
        // getRootPane can only find the root pane once the panel is in a window hierarchy, which
        // is why the default button is set after super.addNotify; Enter in the window then
        // activates OK.
        getRootPane().setDefaultButton(OKButton);
    }

    /**
     * Prevents overwriting the layout manager on this component.
     *
     *@param mgr  The LayoutManager to set
     */
    public void setLayout(LayoutManager mgr) {
    }


    /**
     * JPanel4 holds the prompt and combo box, JPanel1 wraps the card panel JPanel5, JPanel7 holds
     * Reset and JPanel3 holds OK, Cancel and Help.
     */
    JPanel JPanel1 = new JPanel();
    JPanel JPanel4 = new JPanel();
    JLabel JLabel1 = new JLabel();
    JComboBox<String> JComboBox1 = new JComboBox<>();
    JPanel JPanel5 = new JPanel();
    JPanel JPanel7 = new JPanel();
    JButton ResetButton = new JButton();
    JPanel JPanel3 = new JPanel();
    JButton OKButton = new JButton();
    JButton CancelButton = new JButton();
    JButton HelpButton = new JButton();


    /**
     * Transient, and replaced by setLocale when the locale changes; the initializer below sets it
     * from the default locale.
     */
    private transient ResourceBundle resourceBundle;
    {
        // initialize the resource bundle based on the default locale
        resourceBundle = PUtilities.getResourceBundle(Locale.getDefault());
    }


    /**
     * Set by the exception listener that update registers around its data request and read right
     * after that request returns.
     */
    private boolean exceptionOccurred = false;
    private CMBConnection connection = null;
    /**
     * item is the mapped item the caller passed in, nativeItem its unmapped form as loaded from
     * the server and used as the baseline, and currentItem the working copy the fields write into;
     * hasBeenChanged compares nativeItem with currentItem.
     */
    private CMBItem item, nativeItem, currentItem;

    /**
     * Each flag is applied to its button as soon as its setter runs.
     */
    private boolean helpButtonVisible = true;
    private boolean okButtonVisible = true;
    private boolean cancelButtonVisible = true;
    private boolean resetButtonVisible = true;

    /**
     * Maps an entity name to a Hashtable keyed by attribute or sub-entity name whose values are
     * AttributeField or SubEntityField objects. Attribute and sub-entity names share that one key
     * space, so a sub-entity with an attribute's name replaces that attribute's field.
     */
    private transient Hashtable attributeControls = new Hashtable();


    /**
     * originalEntity is the entity of the item as loaded; currentEntity is the entity whose card
     * is on show, which the combo box can change.
     */
    private String originalEntity = null,
            currentEntity = null;
    /**
     * nativeSchema is reused across calls; currentSchema refers to it only after setCurrentServer
     * has succeeded for the item's server and stays null before that.
     */
    private CMBSchemaManagement nativeSchema = new CMBSchemaManagement(),
            currentSchema = null;

    private ItemEvents itemSelectedListener;
    private CMBConnectionReplyListener connectionReplyListener;

    /**
     * False when the authorization check in setItem returns 1 or the data management object does
     * not support checkOut; when false, no unlock or check-in is attempted.
     */
    private transient boolean checkoutSupported = false;
    /**
     * Enables the index-class combo box, together with itemCheckedOut.
     */
    private transient boolean reindexSupported = false;
    // true only when an item has been successfully checked out
    private transient boolean itemCheckedOut = false;
    /**
     * Cleared when setItem hits an unexpected error; cards built afterwards get read-only fields.
     */
    private transient boolean itemEditable = false;
    private transient boolean ltr = PUtilities.isLeftToRight();

    /**
     * Shown in the first column of each child-item table: add on the trailing blank row, remove on
     * every other row.
     */
    private Icon addIcon = (Icon) new ImageIcon(PUtilities.getImage("GI_Addmva.gif"));
    private Icon removeIcon = (Icon) new ImageIcon(PUtilities.getImage("GI_Removemva.gif"));

    /**
     * Returns the connection to be used for the server
     * @see CMBConnection
     * @return connection CMBConnection
     */
    public CMBConnection getConnection() {
     return connection;
    }

    /**
     * Sets the connection to be used to for the attribute editor on this dialog.
     * If set to null, all the dynamic attribute fields are blanked out.
     * @param connection CMBConnection
     */
    public void setConnection(CMBConnection connection) {
        // Detaches the listener from the old connection so its replies stop triggering retrieve on
        // this editor.
        if (this.connection != null) {
            this.connection.removeCMBConnectionReplyListener(connectionReplyListener);
        }
        this.connection = connection;
        if (this.connection != null) {
            // The same listener object is reused for every later connection, which lets
            // removeCMBConnectionReplyListener find it when the connection is replaced.
            if (connectionReplyListener == null) {
                connectionReplyListener = new CMBConnectionReplyListener() {
                    public void onCMBConnectionReply(CMBConnectionReplyEvent cmbConnectionReplyEvent) {
                        retrieve();
                    }
                };
            }
            this.connection.addCMBConnectionReplyListener(connectionReplyListener);
        }
        // Runs for null too; with no live connection retrieve clears the combo box, the cards and
        // all item references.
        retrieve();
    }

    /**
     * Returns the CMBItem that is being edited.
     *
     *@return item CMBItem
     */
    public CMBItem getItem() {
        return item;
    }

    /**
     *  Sets the CMBItem whose attributes are edited. The item is retrieved
     *  and, where supported, checked out. Attribute names are displayed in
     *  boldface if a value is required.
     *@param item com.ibm.mm.sdk.common.CMBItem
     */
    public void setItem(CMBItem item) {
        // Releases the previous item first: if it was checked out, it is unlocked when the server
        // supports check-out, and the flag is cleared in either case.
        if (nativeItem != null) {
            CMBDataManagement data = connection.getDataManagement();
            data.setDataObject(nativeItem);
            try {
                if (itemCheckedOut) {
                    if (checkoutSupported) {
                        data.unlock();
                    }
                    itemCheckedOut = false;
                }
            } catch (CMBMethodNotSupportedException mns) {
            itemCheckedOut = false;
            } catch (Exception e) {
                PUtilities.displayException(this, "ItemAttributesEditor.unexpectedError", e);
            }
        }

        // Per-item state starts from editable, not checked out and no reindexing before the new
        // item is examined.
        itemCheckedOut = false;
        itemEditable = true;
        reindexSupported = false;

        // A null connection is rejected only after the release step above.
        if (connection == null) {
            throw new RuntimeException(PUtilities.getMessage("ItemAttributesEditor.nullConnection"));
        }

        this.item = item;

        if (this.item != null) {
            CMBDataManagement sys = connection.getDataManagement();
            try {
                // The unmapped item is flagged as not retrieved so retrieveItem loads its values
                // from the server instead of reusing what it already holds.
                nativeItem = sys.getUnMappedItem(this.item);
                nativeItem.setRetrieved(false);
                sys.setDataObject(nativeItem);
                try {
                    sys.retrieveItem();
                } catch (Exception e) {
                    // A retrieval failure shows only a warning; the item is then flagged as
                    // retrieved and set-up carries on with the values already present.
                    PUtilities.displayWarningException(this, "ItemAttributesEditor.retrieveWarning", e);
                    nativeItem.setRetrieved(true);
                }
                originalEntity = nativeItem.getEntityName();


                // Authorization 33 returning 1, or a server that lacks checkOut, turns check-out
                // handling off for this item.
                CMBPrivilege privilege = sys.getPrivilege();
                if ((privilege.checkAuthorization(33) == 1) ||
                        !sys.isSupported("checkOut")) {
                    checkoutSupported = false;
                } else checkoutSupported = true;
                reindexSupported = sys.isSupported("reindexItem");
                // Picks itemCheckedOut: authorization 31 returning 1 shows a warning and leaves it
                // false, so fields are read-only and OK stays off; with no check-out support the
                // item counts as checked out; an item locked by this userid (case ignored) is
                // reused; an item locked by another user is unlocked and checked out again, with a
                // warning naming the holder if that fails; otherwise a plain checkOut is done.
                if (privilege.checkAuthorization(31) == 1) {
                    PUtilities.displayWarningMessage(this, "ItemAttributesEditor.EJM4034A");
                } else if (!checkoutSupported) {
                    itemCheckedOut = true;
                } else if (sys.isCheckedOut()) {
                    if (sys.getLockedBy().equalsIgnoreCase(connection.getUserid())) {
                        itemCheckedOut = true;
                    } else {
                        try {
                            sys.unlock();
                            sys.checkOut();
                            itemCheckedOut = true;
                        } catch (Exception e) {
                            PUtilities.displayWarningMessage(this,
                                    "ItemAttributesEditor.EJM4032A",
                                    new String[]{sys.getLockedBy()});
                        }
                    }
                } else {
                    sys.checkOut();
                    itemCheckedOut = true;
                }

            } catch (CMBMethodNotSupportedException mns) {
            // Any step reporting method-not-supported leaves the item not checked out.
            itemCheckedOut = false;
            } catch (Exception e) {
                PUtilities.displayException(this, "ItemAttributesEditor.unexpectedError", e);
                // After an unexpected error, cards built for this item get read-only fields, and
                // the item is flagged as retrieved.
                itemEditable = false;
                nativeItem.setRetrieved(true);
            }
        } else {
            // Clearing to no item also drops the working copy, so fillAttributeValues and
            // hasBeenChanged see nothing to compare.
            nativeItem = null;
            currentItem = null;
        }
        // The order matters. retrieve sets currentEntity from the new native item,
        // showEntityAttributes builds or fills that entity's panel, and button states are computed
        // from the result.
        // Panels of the previous item are dropped, since field editability depends on the item.
        attributeControls.clear();
        JPanel5.removeAll();
        // removeAll also dropped the blank card, so it is added back for
        // showEntityAttributes(null) to show.
        JPanel5.add("", new JPanel());
        retrieve();
        showEntityAttributes(currentEntity);
        setButtonStates();
    }

    /**
     * Indicates whether the Help button should be displayed on this dialog.
     *
     *@return helpButtonVisible boolean
     */
    public boolean getHelpButtonVisible() {
        return helpButtonVisible;
    }

    /**
     * Sets whether the Help button should be displayed on this dialog.
     *
     *@param helpButtonVisible
     */
    public void setHelpButtonVisible(boolean helpButtonVisible) {
        // The value is stored and applied to the button at once; the other three visibility
        // setters follow the same pattern.
        this.helpButtonVisible = helpButtonVisible;
        HelpButton.setVisible(this.helpButtonVisible);
    }

    /**
     * Returns whether the ok button is visible
     * @return okButtonVisible Boolean
     */
    public boolean getOKButtonVisible() {
        return okButtonVisible;
    }

    /**
     * Sets the visibility of the OK button.
     * @param okButtonVisible Boolean
     */
    public void setOKButtonVisible(boolean okButtonVisible) {
        this.okButtonVisible = okButtonVisible;
        OKButton.setVisible(this.okButtonVisible);
    }

    /**
     * Indicates whether the cancel button is visible or not.
     * @return cancelButtonVisible Boolean
     */
    public boolean getCancelButtonVisible() {
        return cancelButtonVisible;
    }

    /**
     * Determines whether the cancel button is visible or not
     */
    public void setCancelButtonVisible(boolean cancelButtonVisible) {
        this.cancelButtonVisible = cancelButtonVisible;
        CancelButton.setVisible(this.cancelButtonVisible);
    }

    /**
     *Returns whether the reset button is visible.
     * @return resetButtonVisible Boolean
     */
    public boolean getResetButtonVisible() {
        return resetButtonVisible;
    }

    /**
     * Specifies whether the Reset button is visible.
     * @param resetButtonVisible Boolean
     */
    public void setResetButtonVisible(boolean resetButtonVisible) {
        this.resetButtonVisible = resetButtonVisible;
        ResetButton.setVisible(this.resetButtonVisible);
    }


    /**
     * Causes the native Item to be refreshed from the datasource and the schema
     * to be refreshed from the current connection and the current item.
     */
    public void refresh() {
        // Like setItem, update and cancel, this needs a connection and throws otherwise.
        if (connection == null) {
            throw new RuntimeException(PUtilities.getMessage("ItemAttributesEditor.nullConnection"));
        }

        // With an item loaded, the schema is pointed at the item's server and the unmapped item is
        // fetched again from the mapped one; either failure shows an error and returns before
        // retrieve runs.
        if (nativeItem != null) {
            nativeSchema.setConnection(connection);
            try {
                nativeSchema.setCurrentServer(nativeItem.getServerName(), nativeItem.getServerType());
            } catch (CMBException cbe) {
                PUtilities.displayException(this, "ItemAttributesEditor.unexpectedError", cbe);
                return;
            }

            CMBDataManagement sys = connection.getDataManagement();
            try {
                // Get the unmapped item back
                nativeItem = sys.getUnMappedItem(item);
            } catch (CMBException sdk) {
                // Only nativeItem is replaced; currentItem and the built cards stay, so pending
                // edits are then compared against the newly fetched baseline.
                PUtilities.displayException(this, "ItemAttributesEditor.unexpectedError", sdk);
                return;
            }

        }

        retrieve();
    }

    /**
     * Clears the object and populates it with schema data.
     */
    private void retrieve() {

        // Without a live connection the combo box, the cards and the three item references are
        // cleared and a fresh blank card is added; the entity names and check-out flags keep their
        // values.
        if (connection == null || !connection.isConnected()) {
            JComboBox1.removeAllItems();
            JPanel5.removeAll();
            attributeControls.clear();
            JPanel5.add("", new JPanel());
            item = null;
            nativeItem = null;
            currentItem = null;
        } else {
            nativeSchema.setConnection(connection);

            if (nativeItem != null) {
                // Each retrieve, including one started by a connection reply, resets currentEntity
                // to the item's stored entity.
                currentEntity = nativeItem.getEntityName();
                try {
                    nativeSchema.setCurrentServer(nativeItem.getServerName(), nativeItem.getServerType());
                    // currentSchema is set only once setCurrentServer succeeds; on failure the
                    // error is shown and the combo box is left as it was.
                    currentSchema = nativeSchema;

                } catch (CMBException cbe) {
                    PUtilities.displayException(this, "ItemAttributesEditor.unexpectedError", cbe);
                    return;
                }

                if (currentSchema != null) {
                    try {
                        if (reindexSupported) {
                            String[] entityItems = currentSchema.getEntityNames();
                            // For the server type checked here, the combo box lists only entities
                            // that share the item's classification. Example: entities A and C with
                            // classification 1 and B with 2, item in A, gives A and C.
                            if (nativeItem.getServerType().equals("ICM")) {
                                int i;
                                CMBEntity[] entities = currentSchema.getEntities();

                                // The set of alternate index classes is restricted
                                // to those of the same classification.
                                Vector classEntityNames = new Vector();
                                // This local CMBEntity hides the String field of the same name
                                // only inside this block; setSelectedItem further down uses the
                                // field.
                                CMBEntity currentEntity = currentSchema.getEntity(nativeItem.getEntityName());
                                for (i = 0; i < entities.length; i++) {
                                    if (currentEntity.getClassification() ==
                                            entities[i].getClassification()) {
                                        classEntityNames.addElement(entities[i].getName());
                                    }
                                }
                                entityItems = new String[classEntityNames.size()];
                                classEntityNames.copyInto(entityItems);
                            }
                            // With the listener detached, filling the emptied combo box, whose
                            // first added entry becomes selected, does not run ItemEvents for each
                            // name; it is attached again before setSelectedItem, so a selection
                            // change there does run it.
                            JComboBox1.removeItemListener(itemSelectedListener);
                            JComboBox1.removeAllItems();
                            for (int i = 0; i < entityItems.length; i++) {
                                JComboBox1.addItem(entityItems[i]);
                            }
                            JComboBox1.addItemListener(itemSelectedListener);
                            JComboBox1.setSelectedItem(currentEntity);
                        } else {
                            // Without reindex support the combo box holds only the current entity,
                            // and the item listener stays attached during the refill.
                            JComboBox1.removeAllItems();
                            JComboBox1.addItem(currentEntity);
                            JComboBox1.setSelectedItem(currentEntity);
                        }
                    } catch (Exception e) {
                        PUtilities.displayException(this, "ItemAttributesEditor.unexpectedError", e);
                    }
                }
                JComboBox1.setSelectedItem(currentEntity);
            } else {
                // No item means no entity: the combo box is emptied and nothing is selected.
                currentEntity = null;
                JComboBox1.removeAllItems();
                JComboBox1.setSelectedItem(null);
            }

            // The index class can be changed only when the item is checked out and the server
            // supports reindexItem; otherwise the combo box is disabled.
            if (!itemCheckedOut || !reindexSupported) {
                JComboBox1.setEnabled(false);
            } else {
                JComboBox1.setEnabled(true);
            }
        }
    }

    /**
     * Updates the CMBItem with the values currently displayed in the dialog.
     * The item is updated on the server, or moved there if its entity was changed.
     */
    public void update() {
        if (connection == null) {
            throw new RuntimeException(PUtilities.getMessage("ItemAttributesEditor.nullConnection"));
        }

        // oldItem keeps the baseline for rollback while nativeItem becomes a copy of the edited
        // values to send; each failure path below sets nativeItem back to oldItem. currentItem is
        // never replaced here, so the user's edits stay in the fields after a rollback.
        CMBItem oldItem = (CMBItem) nativeItem.clone();
        nativeItem = (CMBItem) currentItem.clone();
        if (item != null) {
            // Force re-retrieve to maintain integrity of DB values
            item.setRetrieved(false);

            CMBDataManagement data = connection.getDataManagement();
            data.setDataObject(nativeItem);
            try {
                // When check-out is supported, the server must still report the item as checked
                // out, or an error is shown and nothing is sent.
                if (checkoutSupported && !data.isCheckedOut()) {
                    PUtilities.displayErrorMessage(this, "ItemAttributesEditor.EJM4035A");
                    nativeItem = oldItem;
                } else {
                    boolean valid = true;
                    // Child items of every sub-entity are validated first and the item's own
                    // attributes only if they all pass; each check shows its own message for the
                    // first failure it finds.
                    CMBEntity entity = currentSchema.getEntity(currentEntity);
                    valid = checkSubEntityAttributesValues();	// Validate all the sub-entity attribues
                    if (valid) valid = checkAttributeValues(entity, currentItem);
                    if (valid) {
                        // Edit-requested listeners see the entity and values and can stop the
                        // update; a stop restores the baseline without touching the flags or the
                        // buttons.
                        if (fireEditRequestedEvent()) {
                            exceptionOccurred = false;
                            // Errors raised while the request is handled arrive through this
                            // listener, which shows them and sets exceptionOccurred; the flag was
                            // reset just before so only this request counts.
                            CMBExceptionListener exceptionListener = new CMBExceptionListener() {
                                public void onCMBException(CMBExceptionEvent cmbEvent) {
                                    PUtilities.displayException(CMBItemAttributesEditor.this,
                                            "ItemAttributesEditor.unexpectedError", (Exception) cmbEvent.getData());
                                    exceptionOccurred = true;
                                }
                            };
                            data.addCMBExceptionListener(exceptionListener);

                            // An unchanged entity sends request 4113 with the edited item; a
                            // changed entity first sets the target entity name on the data object
                            // and then sends request 4116.
                            if (currentEntity.equals(originalEntity)) {
                                data.onCMBDataRequest(new CMBDataRequestEvent(this, 4113, nativeItem));
                            } else {
                                CMBDataRequestEvent event = new CMBDataRequestEvent(this, 4116,
                                        nativeItem);
                                data.setEntityName(currentEntity);
                                data.onCMBDataRequest(event);
                            }
                            // Removed straight after the request so later errors on the shared
                            // data object are not charged to this update.
                            data.removeCMBExceptionListener(exceptionListener);

                            if (exceptionOccurred) {
                                // On a failed request the baseline is restored and the item is
                                // kept as checked out, so the user can edit and try OK again.
                                itemCheckedOut = true;
                                nativeItem = oldItem;
                            } else {
                                try {
                                    // After success the item is checked in where supported; a
                                    // check-in failure shows an error and returns before the
                                    // editor is cleared or completion listeners are told.
                                    if (itemCheckedOut) {
                                        if (checkoutSupported) {
                                            data.checkIn();
                                        }
                                        itemCheckedOut = false;
                                    }
                                } catch (CMBMethodNotSupportedException mns) {
            itemCheckedOut = false;
                                } catch (Exception e) {
                                    PUtilities.displayErrorMessage(this,
                                            "ItemAttributesEditor.EJM4036A");
                                    return;
                                }
                                // itemCheckedOut is already false here, so clearing with
                                // setItem(null) attempts no unlock before completion listeners
                                // run.
                                setItem(null);
                                fireEditCompletedEvent();
                            }
                            setButtonStates();
                        } else {
                            nativeItem = oldItem;
                        }
                    } else {
                        // Validation failed and its message has been shown; the baseline is
                        // restored and the buttons recomputed.
                        itemCheckedOut = true;
                        nativeItem = oldItem;
                        setButtonStates();
                    }
                }
            } catch (CMBException e) {
                PUtilities.displayException(this, "ItemAttributesEditor.unexpectedError", e);
            }
        }
    }


    public void updateUI() {
        // JPanel's own constructor calls updateUI before this class's field initializers run, when
        // the panel fields are still null; the null checks cover that first call.
        super.updateUI();
        try {

            if (JPanel1 != null) SwingUtilities.updateComponentTreeUI(JPanel1);
            if (JPanel3 != null) SwingUtilities.updateComponentTreeUI(JPanel3);
            if (JPanel4 != null) SwingUtilities.updateComponentTreeUI(JPanel4);
            if (JPanel7 != null) SwingUtilities.updateComponentTreeUI(JPanel7);

        } catch (Exception ex) {
        }
    }

    public void onEditItemAttributes(CMBEditItemAttributesEvent evt) {
     
        // Responds to an edit request event exactly as setItem does with the event's item.
        setItem(evt.getItem());

    }

    public void setBackground(Color c) {
        // Returns early when the colour is unchanged so PUtilities and invalidate are not run
        // again; a null colour is passed through. The foreground, font, cursor, opaque, tooltip
        // and enabled setters below use the same early-return pattern.
        if (c != null && c.equals(getBackground())) {
            return;
        }
        super.setBackground(c);
        PUtilities.setBackground(this, c);
        invalidate();
    }

    public void setForeground(Color fg) {
        if (fg.equals(getForeground())) {
            return;
        }
        super.setForeground(fg);
        PUtilities.setForeground(this, fg);
        invalidate();
    }

    public void setFont(Font f) {
        if (f.equals(getFont())) {
            return;
        }
        super.setFont(f);
        PUtilities.setFont(this, f);
        invalidate();
    }

    public void setCursor(Cursor c) {

        if (c.equals(getCursor())) {
            return;
        }
        super.setCursor(c);
        PUtilities.setCursor(this, c);
        
    }

    public void setOpaque(boolean o) {

        if (o == isOpaque()) {
            return;
        }

        super.setOpaque(o);
        PUtilities.setOpaque(this, o);
        
    }


    public void setToolTipText(String s) {

        if (s != null && s.equals(getToolTipText())) {
            return;
        }
        super.setToolTipText(s);
        PUtilities.setToolTipText(this, s);
    }

    public void setEnabled(boolean enable) {
       if (enable == isEnabled()) {
        return;
       }
        super.setEnabled(enable);
        PUtilities.setEnabled(this, enable);

    }


    public void setLocale(Locale l) {

        try {

            // Only the prompt and the four button labels are re-read from the new bundle; the
            // mnemonics keep the values read at construction.
            if (l.equals(getLocale())) {
                return;
            }
            resourceBundle = PUtilities.getResourceBundle(l);

            super.setLocale(l);
            JLabel1.setText(resourceBundle.getString("ItemAttributesEditor.indexClassPrompt"));
            
            OKButton.setText(resourceBundle.getString("ItemAttributesEditor.okButtonLabel"));
            CancelButton.setText(resourceBundle.getString("ItemAttributesEditor.cancelButtonLabel"));
            ResetButton.setText(resourceBundle.getString("ItemAttributesEditor.resetButtonLabel"));
            HelpButton.setText(resourceBundle.getString("ItemAttributesEditor.helpButtonLabel"));
            invalidate();
        } catch (IllegalComponentStateException ex) {
        }
    }

    /**
     * Listeners asked by fireEditRequestedEvent before update sends anything;
     * EditCompletedListeners, EditCancelledListeners and HelpListeners below are plain Vectors
     * filled the same way.
     */
    Vector EditRequestedListeners = new Vector();

    /**
     * Adds a listener that is asked before the item is updated.
     *@see CMBEditRequestedEvent
     */
    public void addEditRequestedListener(CMBEditRequestedListener l) {
        EditRequestedListeners.addElement(l);
    }

    public void removeEditRequestedListener(CMBEditRequestedListener l) {
        EditRequestedListeners.removeElement(l);
    }

    /**
     * Creates an event and performs a dispatch
     * for all addEditRequestedListeners that have been added.
     *@return whether the listeners allow the update
     */
    private boolean fireEditRequestedEvent() {
        // Values fall back to an empty array if the working item cannot supply them; every
        // listener gets the same event, and the result is read from that event after all of them
        // have run.
        String values[] = new String[0];
        try {
            values = currentItem.getAttrValues();
        } catch (Exception e) {}
       CMBEditRequestedEvent event = new CMBEditRequestedEvent(this, currentEntity, values);
       Enumeration listeners = EditRequestedListeners.elements();
       while (listeners.hasMoreElements()) {
           ((CMBEditRequestedListener) listeners.nextElement()).onEditRequested(event);
       }
        return event.isUpdateAllowed();
    }

    Vector EditCompletedListeners = new Vector();

    /**
     * Adds a listener that is notified when the item has been updated.
     */
    public void addEditCompletedListener(CMBEditCompletedListener l) {
        EditCompletedListeners.addElement(l);
    }

    public void removeEditCompletedListener(CMBEditCompletedListener l) {
        EditCompletedListeners.removeElement(l);
    }

    /**
     * Creates an event and performs a dispatch
     * for all addEditCompletedListeners that have been added.
     */
    private void fireEditCompletedEvent() {
        // Called by update only after a successful request and check-in, once the editor has been
        // cleared.
        CMBEditCompletedEvent event = new CMBEditCompletedEvent(this);
        Enumeration listeners = EditCompletedListeners.elements();
        while (listeners.hasMoreElements()) {
            ((CMBEditCompletedListener) listeners.nextElement()).onEditCompleted(event);
        }
    }

    Vector EditCancelledListeners = new Vector();

    /**
     * Adds a listener that is notified when the user cancels the editing of an item.
     */
    public void addEditCancelledListener(CMBEditCancelledListener l) {
        EditCancelledListeners.addElement(l);
    }

    public void removeEditCancelledListener(CMBEditCancelledListener l) {
        EditCancelledListeners.removeElement(l);
    }

    /**
     * Creates an event and performs a dispatch
     * for all addEditCancelledListeners that have been added.
     */
    private void fireEditCancelledEvent() {
        // Called by cancel before the editor is cleared.
        CMBEditCancelledEvent event = new CMBEditCancelledEvent(this);
        Enumeration listeners = EditCancelledListeners.elements();
        while (listeners.hasMoreElements()) {
            ((CMBEditCancelledListener) listeners.nextElement()).onEditCancelled(event);
        }
    }

    Vector HelpListeners = new Vector();

    /**
      * Adds a listener that is notified when help is requested.
      */
    public void addHelpListener(CMBHelpListener l) {
        HelpListeners.addElement(l);
    }

    public void removeHelpListener(CMBHelpListener l) {
        HelpListeners.removeElement(l);
    }

    private void fireHelpEvent() {
        // Fired by the Help button and by F1 on any component that has a HelpEvents listener.
        CMBHelpEvent event = new CMBHelpEvent(this);
        Enumeration listeners = HelpListeners.elements();
        while (listeners.hasMoreElements()) {
            ((CMBHelpListener) listeners.nextElement()).onHelp(event);
        }
    }


    // Fills all the valueComponents (for both AttributeFields as well as
    // SubEntityFields) with the respective CMBItem attr values
    private void fillAttributeValues() {
        // Nothing to fill until an entity is shown and a working item exists.
        if (currentEntity == null || currentItem == null) {
            return;
        }

        // The field map must already be registered for currentEntity, which createAttributesPanel
        // does when it builds the card.
        Hashtable attributeFields = (Hashtable) attributeControls.get(currentEntity);
        Enumeration controls = attributeFields.keys();
        while (controls.hasMoreElements()) {
            String attKey = (String) controls.nextElement();
            Object tempField = attributeFields.get(attKey);
            if (tempField instanceof SubEntityField) {
                SubEntityField sfield = (SubEntityField) tempField;
                CMBItem[] items = new CMBItem[0];
                // A sub-entity table gets the working item's child items for that sub-entity, or
                // an empty array if they cannot be read.
                try { items = currentItem.getAttrItems(sfield.getEntityName());
                } catch (Exception e) {}
                sfield.setAttrItemValues(items);
            } else {
                AttributeField afield = (AttributeField) tempField;
                String currentValue = "";
                try {
                    // A plain field shows the stored value decoded by its schema type when the
                    // schema knows the attribute; any exception leaves the empty string, which
                    // blanks the field.
                    short dataType = currentSchema.getEntityAttrType(currentEntity,
                            afield.getAttributeName());
                    CMBAttribute dbAttr = currentSchema.getEntityAttrs(currentEntity,
                            afield.getAttributeName());
                    currentValue = currentItem.getAttrValue(afield.getAttributeName());
                    if (dbAttr != null) currentValue =
                            PUtilities.decodeAttributeValue(currentValue, dataType, this);
                } catch (Exception e) {
                }
                afield.setAttributeValue(currentValue);
            }
        }
    }

    private void showEntityAttributes(String anEntity) {
        // No entity shows the blank card added by the constructor, setItem or retrieve.
        if (anEntity == null) {
            ((CardLayout) JPanel5.getLayout()).show(JPanel5, "");
            return;
        }
        currentEntity = anEntity;

        // Check if we are trying to retrieve the attributes for the
        // original Entity
        if (currentEntity.equals(originalEntity) && nativeItem != null) {
            // Going back to the original entity takes a fresh clone of the baseline, dropping
            // edits made under any entity.
            currentItem = (CMBItem) nativeItem.clone();
        } else if (currentItem != null && !currentItem.getEntityName().equals(currentEntity)) {
            // Switching to another entity rebuilds currentItem in place: each new attribute takes
            // the schema default, else the value of a same-named attribute of the old entity, else
            // is left out. Example: old NAME="Ann", CODE="7"; new NAME with no default and SIZE
            // with default "0" gives NAME="Ann", SIZE="0", and CODE is dropped. A schema default
            // wins over a carried value.
            try {
                CMBEntity entity = currentSchema.getEntity(currentEntity);
                String[] newNames = entity.getAttributeNames();
                short[] newTypes = entity.getAttributeTypes();
                String[] dnNames = currentItem.getAttrNames();
                String[] dnValues = currentItem.getAttrValues();

                currentItem.setEntityName(currentEntity);
                currentItem.setAttrNames(new String[0]);
                currentItem.setAttrTypes(new short[0]);
                currentItem.setAttrValues(new String[0]);
                for (int i = 0; i < newNames.length; i++) {
                    Object value = null;
                    String attributeValue = entity.getAttribute(newNames[i]).getDefaultValue();
                    for (int j = 0; j < dnNames.length && attributeValue == null; j++) {
                        if (dnNames[j].equals(newNames[i])) attributeValue = dnValues[j];
                    }
                    if (attributeValue != null) {
                        try {
                            currentItem.addAttr(newNames[i], attributeValue, newTypes[i]);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // If the conversion fails, currentItem becomes null, so no values are filled and
                // the card is shown with its fields as they are.
                currentItem = null;
            }
        }

        // Each entity's panel is built once per item and reused as a card named after the
        // entity; later visits only refill values. Field editability is fixed from itemCheckedOut
        // and itemEditable when the panel is first built.
        if (attributeControls.get(currentEntity) == null) {
            JPanel5.add(currentEntity, createAttributesPanel());
        }

        // Values are filled before the card is shown, so a reused card never shows text left from
        // an earlier visit.
        if (currentItem != null) {
            fillAttributeValues();
        }
        ((CardLayout) JPanel5.getLayout()).show(JPanel5, anEntity);
    }

    // Creates all the controls for a particular entity
    private JPanel createAttributesPanel() {
        // The card takes this panel's colours and font at build time; later setters on this panel
        // reach it only through the PUtilities calls they make.
        JPanel top = new JPanel();
        top.setLayout(new BorderLayout(5, 5));

        PUtilities.setBackground(top, this.getBackground());
        PUtilities.setForeground(top, this.getForeground());
        PUtilities.setFont(top, this.getFont());
        
        // The field map is registered before the control panel is built from it; without an entity
        // or schema an empty card is still returned but no map is registered.
        if (currentEntity != null && currentSchema != null) {
            Hashtable fields = setControls();
            attributeControls.put(currentEntity, fields);
            top.add("Center", new JScrollPane(createControlPanel(fields)));
        }
        top.getAccessibleContext().setAccessibleName(currentEntity);
        return top;
    }


    // Intialises the components for both the AttributeFields as well as the
    // SubEntityFields

    private Hashtable setControls() {
        // Builds one AttributeField per schema attribute and one SubEntityField per sub-entity;
        // schema failures leave both arrays empty, giving an empty map.
        Hashtable fieldControls = new Hashtable();

        String attributeNames[] = new String[0];
        CMBEntity subEntities[] = new CMBEntity[0];
        try {
            attributeNames = currentSchema.getEntityAttrNames(currentEntity);
            subEntities = currentSchema.getSubEntities(currentEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create the components for the AttributeFields
        for (int i = 0; i < attributeNames.length; i++) {
            boolean nullable = false;
            boolean updateable = false;
            CMBAttribute dbAttr = null;

            try {
                dbAttr = currentSchema.getEntityAttrs(currentEntity,
                        attributeNames[i]);
            } catch (Exception e) {}

            // Without a schema record the attribute counts as required and read-only.
            if (dbAttr != null) {
                nullable = dbAttr.isNullable();
                updateable = dbAttr.isUpdatable();
            }
            // Editability is fixed here from the item state, so a card built while the item was
            // not checked out stays read-only until setItem clears the cards.
            if (!itemCheckedOut || !itemEditable) {
                updateable = false;
            }

            AttributeField field = new AttributeField(attributeNames[i], nullable,
                    updateable);
            // Width is the attribute's size, or its max when size is -1, or -1 without a record;
            // setSize then keeps it within 10 to 50 columns. Example: size -1 and max 254 gives
            // 50; size 8 gives 8.
            int width = -1;
            if (dbAttr != null) {
                width = dbAttr.getSize();
                if (width == -1) {
                    width = dbAttr.getMax();
                }
            }
            field.setSize(width);
            fieldControls.put(attributeNames[i], field);
        }

        // Create the SubEntityFields
        for (int i = 0; i < subEntities.length; i++) {
            // Sub-entity fields share the map with attributes, keyed by sub-entity name.
            fieldControls.put(subEntities[i].getName(), new SubEntityField(subEntities[i]));
        }

        return fieldControls;
    }

    // Constraints to be used for the components used for the attribute names
    private GridBagConstraints getNameConstraints(int row) {
        // Names sit in column 0 with weight 0.1 and values in column 1 with weight 0.9, so most
        // extra width goes to the values.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.fill = GridBagConstraints.NONE;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = row;
        gridBagConstraints1.weightx = 0.1;
        return gridBagConstraints1;
    }

    // Constraints to be used for the components used for the attribute values
    private GridBagConstraints getValueConstraints(int row) {
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = row;
        gridBagConstraints1.weightx = 0.9;
        return gridBagConstraints1;
    }

    // Creates the control panel for a particular entity
    private JPanel createControlPanel(Hashtable fieldControls) {
        // Rows are schema attributes first, in schema order, then sub-entity tables after them.
        JPanel attributesPanel = new JPanel();
        attributesPanel.setBorder(new EmptyBorder(10, 10, 0, 10)); 

        attributesPanel.setLayout(new BorderLayout(5, 5));

        String attributeNames[] = new String[0];
        CMBEntity subEntities[] = new CMBEntity[0];
        try {
            // Names are read again from the schema; each lookup below expects the same names
            // setControls used, since fieldControls entries are cast straight to their field
            // types.
            attributeNames = currentSchema.getEntityAttrNames(currentEntity);
            subEntities = currentSchema.getSubEntities(currentEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AttributeField afield;
        SubEntityField sfield;
        JPanel nameValuePanel = new JPanel();
        PGridBagLayout nameValueLayout = new PGridBagLayout();
        nameValueLayout.setWidth(2);
        nameValuePanel.setLayout(nameValueLayout);


        // Add the nameComponents and valueComponents of both the
        // AttributeFields as well as the SubEntityFields
        for (int i = 0; i < attributeNames.length; i++) {
            afield = (AttributeField) fieldControls.get(attributeNames[i]);

            nameValuePanel.add(afield.getNameComponent(), getNameConstraints(i));
            nameValuePanel.add(afield.getValueComponent(), getValueConstraints(i));
        }

        for (int i = 0; i < subEntities.length; i++) {
            sfield = (SubEntityField) fieldControls.get(subEntities[i].getName());
            // Sub-entity rows are offset by the attribute count. Example: 3 attributes and 2
            // sub-entities use rows 0 to 2 for attributes and 3 to 4 for tables.
            nameValuePanel.add(sfield.getNameComponent(), getNameConstraints(i + attributeNames.length));
            nameValuePanel.add(sfield.getValueComponent(), getValueConstraints(i + attributeNames.length));
        }

        // North keeps the rows packed at their preferred height at the top, and the empty Center
        // panel takes the remaining height.
        attributesPanel.add("North", nameValuePanel);
        attributesPanel.add("Center", new JPanel());


        return attributesPanel;
    }

    // Sets the button states for the dialog
    private void setButtonStates() {
        // OK needs a change, a checked-out item, a selected entity and every required value
        // present. Example: typing in a read-only card's item is impossible, and an untouched
        // checked-out item still leaves OK off because nothing changed.
        if ((!hasBeenChanged() ||
                // empty item cannot be inserted
                !itemCheckedOut || currentEntity == null ||    // valid index class required
                !requiredFieldsFilledIn())) {
            OKButton.setEnabled(false);
        } else {
            OKButton.setEnabled(true);
        }

        // Reset is on exactly when hasBeenChanged reports a difference from the baseline.
        if (hasBeenChanged()) {
            ResetButton.setEnabled(true);
        } else {
            ResetButton.setEnabled(false);
        }
    }

    // Returns true if both items have the same entity and attribute values
    private boolean isEqual(CMBItem firstItem, CMBItem secondItem) {
        // A null item on either side makes the pair unequal.
        boolean equal = true;

        if (firstItem == null || secondItem == null) {
            equal = false;
        }
        if (equal) {
            equal = firstItem.getEntityName().equals(secondItem.getEntityName());
        }

        if (equal) {
            // Get all the attributes for this entity
            String attributeNames[] = new String[0];
            // Only attributes the schema lists for the first item's entity are compared, so
            // attributes outside that list are ignored; a schema failure makes the pair unequal.
            try {
                attributeNames = currentSchema.getEntityAttrNames(firstItem.getEntityName());
            } catch (Exception e) {
                equal = false;
            }

            String firstItemValue = null, secondItemValue = null;
            // Loop over and check to see if they are all equal
            for (int i = 0; i < attributeNames.length && equal; i++) {
                // A value whose lookup throws counts as the empty string, so an attribute missing
                // from both items compares equal.
                firstItemValue = "";
                secondItemValue = "";
                try {
                    firstItemValue = firstItem.getAttrValue(attributeNames[i]);
                } catch (Exception e) {}

                try {
                    secondItemValue = secondItem.getAttrValue(attributeNames[i]);
                } catch (Exception e) {}

                equal = firstItemValue.equals(secondItemValue);
            }
        }
        return equal;
    }


    // Checks to see if any of the attribute values for the current
    // entity have been changed
    private boolean hasBeenChanged() {
        // With no original entity, any selected entity counts as a change.
        if (originalEntity == null) {
            if (currentEntity == null) {
                return false;
            } else {
                return true;
            }
        }

        boolean result = isEqual(nativeItem, currentItem);
        if (result) {
            // Loop through all the sub entity fields and check
            // to see if any of them have been changed
            CMBEntity subEntities[] = new CMBEntity[0];
            // Child items are compared per sub-entity, first by count and then pairwise in order.
            // Example: a baseline with 2 children and a working copy with 3 counts as changed.
            try {
                subEntities = currentSchema.getSubEntities(currentEntity);
            } catch (Exception e) {}

            CMBEntity entity = null;
            CMBItem firstItems[] = null, secondItems[] = null;
            for (int i = 0; i < subEntities.length && result; i++) {
                entity = subEntities[i];
                firstItems = new CMBItem[0];
                secondItems = new CMBItem[0];
                try {
                    firstItems = nativeItem.getAttrItems(entity.getName());
                } catch (Exception e) {}
                try {
                    secondItems = currentItem.getAttrItems(entity.getName());
                } catch (Exception e) {}
                result = secondItems.length == firstItems.length;
                if (result) {
                    for (int j = 0; j < secondItems.length && result; j++) {
                        result &= isEqual(secondItems[j], firstItems[j]);
                    }
                }
            }
        }
        // result means unchanged, so it is inverted.
        return !result;
    }

    // Checks to see if all of the mandatory fields for the
    // current entity have been filled in.
    private boolean requiredFieldsFilledIn() {
        boolean result = true;

        // No entity or no registered field map counts as filled in.
        if (currentEntity == null) {
            return result;
        }

        AttributeField afield;
        SubEntityField sfield;
        Hashtable attributeFields = (Hashtable) attributeControls.get(currentEntity);
        if (attributeFields == null) {
            return result;
        }

        Enumeration controls = attributeFields.keys();
        while (controls.hasMoreElements()) {
            String attKey = (String) controls.nextElement();
            Object tempField = attributeFields.get(attKey);
            if (tempField instanceof AttributeField) {
                afield = (AttributeField) tempField;
                // Reads the text shown in the field, not the item; an empty text fails a
                // non-nullable attribute, while a single space passes.
                if (afield.getAttributeValue().equals("") && !afield.isNullable()) {
                    result = false;
                }
            } else {
                sfield = (SubEntityField) tempField;
                CMBItem[] items = new CMBItem[0];
                // Every attribute of every child item must be non-empty unless nullable; a value
                // whose lookup throws stays null and passes, since only an equal empty string
                // fails.
                String[] attrNames = sfield.getAttrNames();
                try {
                    items = currentItem.getAttrItems(sfield.getEntityName());
                } catch (Exception e) {}

                for (int i = 0; result && items != null && i < items.length; i++) {
                    for (int j = 0; result && j < attrNames.length; j++) {
                        String value = null;
                        try {
                            value = items[i].getAttrValue(attrNames[j]);
                        } catch (Exception e) {}
                        result = sfield.isNullable(attrNames[j]) || !"".equals(value);
                    }
                }
            }
        }
        return result;
    }




    /**
     * Checks the attribute values for a given entity.
     * Results true if the necessary criteria is met.
     */
    private boolean checkAttributeValues(CMBEntity entity, CMBItem aItem) {
        // A null entity passes.
        if (entity == null) {
            return true;
        }

        try {
            CMBAttribute[] entityAttributes = entity.getAttributes();
            String aValue = null;

            for (int i = 0; i < entityAttributes.length; ++i) {
                CMBAttribute attr = entityAttributes[i];
                // Values are decoded by attribute type before checking, and an empty or blank
                // value is accepted for a nullable attribute.
                aValue = aItem.getAttrValue(attr.getName());
                aValue = PUtilities.decodeAttributeValue(aValue, attr.getType(), this);

                // Empty values of nullable attributes need no check
                if ((aValue == null || aValue.trim().length() == 0) && attr.isNullable()) {
                    continue;
                }
                // A positive result from PUtilities.checkAttributeValue means failure; the message
                // is picked by type code and result, only the first failing attribute is reported,
                // and false is returned at once.
                int checkValue = PUtilities.checkAttributeValue(aValue, attr, this);
                if (checkValue > 0) {
                    short type = attr.getType();
                    if (type == 1 || type == 2) {
                        if (checkValue == 1) {
                            // A result of 1 for type codes 1 and 2 picks the character-class
                            // message by string type: 1, 8, or any other value.
                            int stringType = attr.getStringType();
                            if (stringType == 1) {
                                PUtilities.displayErrorMessage(this,
                                        "ItemAttributesEditor.invalidValueNotAlpha",
                                        new Object[]{aValue, attr.getName()});
                            } else if (stringType == 8) {
                                PUtilities.displayErrorMessage(this,
                                        "ItemAttributesEditor.invalidValueNotNumeric",
                                        new Object[]{aValue, attr.getName()});
                            } else {
                                PUtilities.displayErrorMessage(this,
                                        "ItemAttributesEditor.invalidValueNotAlphaNumeric",
                                        new Object[]{aValue, attr.getName()});
                            }
                        } else {
                            // The length message uses min clamped at 0 and max taken from the
                            // size. Example: min -1 and size 10 gives "0 to 10"; min 5 and size 5
                            // gives the single-length message with 5.
                            int min = Math.max(attr.getMin(), 0);
                            int max = attr.getSize();

                            if (min == max) {
                                PUtilities.displayErrorMessage(this,
                                        "ItemAttributesEditor.invalidValueWrongLength1",
                                        new Object[]{aValue, attr.getName(), new Integer(max)});
                            } else {
                                PUtilities.displayErrorMessage(this,
                                        "ItemAttributesEditor.invalidValueWrongLength2",
                                        new Object[]{aValue, attr.getName(), new Integer(min),
                                                new Integer(max)});
                            }
                        }
                    } else if (type == 3) {
                        // For type codes 3 and 4, a result of 1 reports a value of the wrong kind
                        // and any other positive result reports the min to max range.
                        if (checkValue == 1) {
                            PUtilities.displayErrorMessage(this,
                                    "ItemAttributesEditor.invalidValueNotShort",
                                    new Object[]{aValue, attr.getName()});
                        } else {
                            int min = attr.getMin();
                            int max = attr.getMax();
                            PUtilities.displayErrorMessage(this,
                                    "ItemAttributesEditor.invalidValueOutOfRange",
                                    new Object[]{aValue, attr.getName(), new Integer(min),
                                            new Integer(max)});
                        }
                    } else if (type == 4) {
                        if (checkValue == 1) {
                            PUtilities.displayErrorMessage(this,
                                    "ItemAttributesEditor.invalidValueNotLong",
                                    new Object[]{aValue, attr.getName()});
                        } else {
                            int min = attr.getMin();
                            int max = attr.getMax();
                            PUtilities.displayErrorMessage(this,
                                    "ItemAttributesEditor.invalidValueOutOfRange",
                                    new Object[]{aValue, attr.getName(), new Integer(min),
                                            new Integer(max)});
                        }
                    } else if (type == 5) {
                        PUtilities.displayErrorMessage(this,
                                "ItemAttributesEditor.invalidValueNotFloat",
                                new Object[]{aValue, attr.getName()});
                    } else if (type == 10) {
                        PUtilities.displayErrorMessage(this,
                                "ItemAttributesEditor.invalidValueNotDouble",
                                new Object[]{aValue, attr.getName()});
                    } else if (type == 6) {
                        PUtilities.displayErrorMessage(this,
                                "ItemAttributesEditor.invalidValueNotDecimal",
                                new Object[]{aValue, attr.getName()});
                    } else if (type == 7) {
                        // The date, time and timestamp messages also show the expected format from
                        // PUtilities.getAttributeFormat.
                        PUtilities.displayErrorMessage(this,
                                "ItemAttributesEditor.invalidValueNotDate",
                                new Object[]{aValue, attr.getName(),
                                        PUtilities.getAttributeFormat(type, this)});
                    } else if (type == 8) {
                        PUtilities.displayErrorMessage(this,
                                "ItemAttributesEditor.invalidValueNotTime",
                                new Object[]{aValue, attr.getName(),
                                        PUtilities.getAttributeFormat(type, this)});
                    } else if (type == 9) {
                        PUtilities.displayErrorMessage(this,
                                "ItemAttributesEditor.invalidValueNotTimestamp",
                                new Object[]{aValue, attr.getName(),
                                        PUtilities.getAttributeFormat(type, this)});
                    } else {
                        PUtilities.displayErrorMessage(this,
                                "ItemAttributesEditor.invalidValue",
                                new Object[]{aValue, attr.getName()});
                    }
                    return false;
                }
            }
        } catch (CMBException sdke) {
            // A schema exception shows an error and the method then goes on to return true.
            PUtilities.displayException(this, "ItemAttributesEditor.unexpectedError", sdke);
        }


        return true;
    }


    // Checks to see if all the attribute values for the SubEntityFields
    // are valid
    private boolean checkSubEntityAttributesValues() {
        // Each child item of each sub-entity is checked against that sub-entity, stopping at the
        // first failure; if the sub-entities cannot be read, nothing is checked and true is
        // returned.
        boolean result = true;
        CMBEntity subEntities[] = new CMBEntity[0];
        try {
            subEntities = currentSchema.getSubEntities(currentEntity);
        } catch (Exception e) {}

        CMBEntity entity = null;
        CMBItem items[] = null;
        String attributeNames[] = null;
        String attributeValues[] = null;

        for (int i = 0; result && i < subEntities.length; i++) {
            entity = subEntities[i];
            items = new CMBItem[0];
            try { items = currentItem.getAttrItems(entity.getName()); } catch (Exception e) {}

            for (int j = 0; result && j < items.length; j++) {
                attributeNames = new String[0];
                attributeValues = new String[0];
                try {
                    result = checkAttributeValues(entity, items[j]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns a String array of the attribute values for an entity,
     * encoded for the datastore.
     *
     *@param entityName
     *@param attributeNames
     *@param attributeValues
     *@return the encoded attribute values
     */
    private String[] encodeAttributeValues(String entityName,
                                           String[] attributeNames,
                                           String[] attributeValues) {
        // With no entity name the values come back as given.
        if (entityName == null) {
            return attributeValues;
        }

        try {
            // Each value is encoded by its schema type; a value whose attribute has no schema
            // record is copied unchanged, and a schema exception returns the original array.
            String[] encodedValues = new String[attributeValues.length];
            for (int i = 0; i < attributeNames.length; i++) {
                String aValue = attributeValues[i];  // get the attributeValue
                CMBAttribute dbAttr = this.currentSchema.getEntityAttrs(entityName, attributeNames[i]);
                if (dbAttr == null) {
                    encodedValues[i] = attributeValues[i];
                    continue;
                }
                encodedValues[i] = PUtilities.encodeAttributeValue(aValue, dbAttr.getType(), this);
            }
            return encodedValues;
        } catch (CMBException sdke) {
            PUtilities.displayException(this, "ItemAttributesEditor.unexpectedError", sdke);
        }

        return attributeValues;
    }


    class ItemEvents implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            // Only SELECTED events from the combo box switch the card, but every event, including
            // DESELECTED, recomputes the buttons.
            if (e.getSource() == JComboBox1 && e.getStateChange() == ItemEvent.SELECTED) {
                currentEntity = (String) JComboBox1.getSelectedItem();
                showEntityAttributes(currentEntity);
            }
            setButtonStates();
        }
    }

    class ActionEvents implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            // Help fires the help event, Cancel runs cancel, OK runs update and Reset runs reset.
            if (source == HelpButton) {

                fireHelpEvent();

            } else if (source == CancelButton) {

                cancel();

            } else if (source == OKButton) {

                update();

            } else if (source == ResetButton) {

                reset();
            }
        }
    }



    class HelpEvents extends KeyAdapter {
        public void keyPressed(KeyEvent e) {
            // F1 fires help, and the key press is then passed on to KeyAdapter.
            if (e.getKeyCode() == KeyEvent.VK_F1) {
                fireHelpEvent();
            }
            super.keyPressed(e);
        }
    }

    class TextEvents extends KeyAdapter {
        AttributeField attFields = null;

        public TextEvents(AttributeField af) {
            this.attFields = af;
        }

        /**
         * Runs on each key release, so the working item tracks the text keystroke by keystroke.
         */
        public void keyReleased(KeyEvent e) {
            super.keyReleased(e);

            JTextField tf = (JTextField)e.getSource();

            boolean valid = true;
            String attrName = attFields.getAttributeName();

            String attrValue = attFields.getAttributeValue();

            if (valid) {
                try {
                    // The text is encoded by the schema type and stored in currentItem; if
                    // setAttrValue fails, for example because the item lacks that attribute,
                    // addAttr adds it with the type.
                    short type = currentSchema.getEntityAttrType(currentEntity, attrName);
                    String newValue = PUtilities.encodeAttributeValue(attrValue, type, CMBItemAttributesEditor.this);
                    try {
                        currentItem.setAttrValue(attrName,  newValue);
                    }
                    catch (Exception e1) {
                        currentItem.addAttr(attrName, newValue, type);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    String oldValue = currentItem.getAttrValue(attrName);
                    attFields.setAttributeValue(oldValue);
                    PUtilities.displayErrorMessage(CMBItemAttributesEditor.this,
                            "ItemAttributesEditor.invalidValue", new Object[] {attrValue, attrName});
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Recomputed after every keystroke, so OK and Reset turn on or off as soon as the
            // typed text matches or differs from the baseline.
            setButtonStates();

        }
    }


    // Keep a AttributeField as a single Object (Name and value)
    private class AttributeField {
        /**
         * Pairs the name label with a text field wrapped in a panel; attribute name and nullable
         * flag are kept for lookups and required-field checks.
         */
        boolean nullable;
        String attributeName;
        JLabel nameComponent = null;
        JComponent valueComponent = null;
        JComponent topPanel = null;

        boolean isNullable() {
            return nullable;
        }

        String getAttributeName() {
            return attributeName;
        }

        /**
         * The value component is the text field built in the constructor; the JLabel branch covers
         * a non-text value component.
         */
        String getAttributeValue() {
            return (valueComponent instanceof JTextField)
                    ? ((JTextField) valueComponent).getText()
                    : ((JLabel) valueComponent).getText();
        }

        void setAttributeValue(String value) {
            if (valueComponent instanceof JTextField)
                ((JTextField) valueComponent).setText(value);
            else
                ((JLabel) valueComponent).setText(value);
        }

        JComponent getNameComponent() {
            return nameComponent;
        }

        JComponent getValueComponent() {
            // Returns the wrapper panel, not the text field itself, so callers place the panel in
            // the grid.
            return topPanel;
        }

        AttributeField(String name, boolean nullable, boolean updateable) {
            this.attributeName = name;
            this.nullable = nullable;

            // The label text comes from the attributeLabel message with the attribute name
            // inserted.
            String labelBody = PUtilities.getMessage("ItemAttributesEditor.attributeLabel", new Object[] {name});
            String label;
            if (nullable) {
                label = labelBody;
                nameComponent = new JLabel(label);

            } else {
                label = labelBody;

                // Required attributes get a label that always uses a bold font
                nameComponent = new JLabel(label) {
                    public void setFont(Font f) {
                        super.setFont(new Font(f.getName(), (Font.BOLD | f.getStyle()), f.getSize()));
                    }
                };
                nameComponent.setFont(nameComponent.getFont());    // Apply the bold font
            }

            // Labels sit against the value column: right-aligned for left-to-right locales,
            // left-aligned otherwise.
            if (ltr) {
                nameComponent.setHorizontalAlignment(JLabel.RIGHT);
            } else {
                nameComponent.setHorizontalAlignment(JLabel.LEFT);
            }

            final JTextField villageTF;
            villageTF = new JTextField() {
                // Height comes from the minimum size, and width is at least 50 pixels or columns
                // times column width. Example: 8 columns at 7 pixels each gives 56.
                public Dimension getPreferredSize() {
                    Dimension d = super.getMinimumSize();
                    d.width = Math.max(50, getColumns() * getColumnWidth());
                    return  d;
                }
            };
            // Each field gets its own help, text-tracking and Esc listeners.
            villageTF.addKeyListener(new HelpEvents());
            villageTF.addKeyListener(new TextEvents(this));
            villageTF.addKeyListener(new EscEvents());

            valueComponent = villageTF;

            nameComponent.setLabelFor(valueComponent);


            // If the attribute is NOT updatable, then the TextField is set to
            // uneditable and disabled.
            if (!updateable) {
                villageTF.setEditable(false);
                villageTF.setEnabled(false);
            }

            // set the text field orientation
            if (!PUtilities.isLeftToRight()) {
                // In right-to-left locales the text is right-aligned inside the field.
                villageTF.setHorizontalAlignment(JTextField.RIGHT);
            }

            // The left-aligned FlowLayout wrapper keeps the field at its preferred width within
            // the grid cell.
            topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            topPanel.add(valueComponent);
        }

        void setSize(int width) {
            // Widths are clamped to 10 to 50 columns, with negative values meaning 10. Example: -1
            // becomes 10 and 254 becomes 50.
            if (valueComponent != null) {
                if (width < 0) {
                    width = 10;
                }
                if (width > 50) {
                    width = 50;
                }
                ((JTextField) valueComponent).setColumns(width);
            }
        }
    }




    // Restores the original entity and its attribute values.
    void reset() {
        // Selecting the original entity may run ItemEvents, and showEntityAttributes then
        // re-clones the baseline, dropping edits made under every entity; with no item only the
        // buttons are recomputed.
        if (nativeItem != null) {
            JComboBox1.setSelectedItem(originalEntity);
            showEntityAttributes(originalEntity);
            JComboBox1.repaint();
        }
        setButtonStates();
    }

    void cancel() {
        // Cancel listeners are told before setItem(null) releases any check-out and clears the
        // editor.
        if (connection == null) {
            throw new RuntimeException(PUtilities.getMessage("ItemAttributesEditor.nullConnection"));
        }
        fireEditCancelledEvent();
        setItem(null);
        setButtonStates();
    }

    private abstract class AttributeEditorCellRenderer extends JTextField implements TableCellRenderer {

        public AttributeEditorCellRenderer() {
            super();
        }

        protected void setValue(Object value) {
            // Null renders as the empty string.
            setText((value == null) ? "" : value.toString());
        }
    }


    // Keep a SubEntityField as a single Object (Name and value)
    private class SubEntityField {
        /**
         * items holds the working item's child items for this sub-entity; model shows them as
         * rows.
         */
        private CMBEntity entity;
        private CMBItem items[];
        private AbstractTableModel model;

        private JLabel nameComponent;
        private JComponent valueComponent;
        /**
         * Rows after the child items are blank, and the last of them is the add row. Example: 2
         * items and EMPTY_ROWS 1 give item rows 0 and 1 and add row 2.
         */
        private int EMPTY_ROWS = 1;

        SubEntityField(CMBEntity aEntity) {
            this.entity = aEntity;
            items = new CMBItem[0];
            createNameComponent();
            createValueComponent();
        }

        public JComponent getNameComponent() {
            return nameComponent;
        }

        public JComponent getValueComponent() {
            return valueComponent;
        }


        public String getEntityName() {
            String tempEntityName = null;
            if (entity != null) {
                tempEntityName = entity.getName();
            }
            return tempEntityName;
        }

        public void setAttrItemValues(CMBItem[] newItems) {
            // Null is ignored; otherwise the table is told all its data changed.
            if (newItems == null) return;
            items = newItems;
            model.fireTableDataChanged();
        }


        private void createValueComponent() {
            createTableModel();

            JTable table = new JTable(model) {
                public void updateUI() {
                    super.updateUI();
                    // The header is updated together with the table so it follows look-and-feel
                    // changes.
                    if (getTableHeader() != null) getTableHeader().updateUI();
                }
            };
            table.setPreferredScrollableViewportSize(new Dimension(400, 80));

            // Column 0 has the empty name, so getColumn("") finds the icon column and fixes it at
            // 20 pixels.
            table.getColumn("").setPreferredWidth(20);
            table.getColumn("").setMaxWidth(20);

            table.setRowSelectionAllowed(false);

            // Clicking the first column adds an empty row or removes the row
            table.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    // Clicking column 0 of the add row adds a blank row, of an item row removes
                    // that child item, and of another blank row drops it. Example: with 2 items
                    // and EMPTY_ROWS 1, clicking row 2 makes EMPTY_ROWS 2 with the add row moving
                    // to 3; clicking row 2 again makes it 1.
                    int row = table.rowAtPoint(new Point(e.getX(), e.getY()));
                    int column = table.columnAtPoint(new Point(e.getX(), e.getY()));
                    column = table.convertColumnIndexToModel(column);
                    if (column == 0) {
                        int newRowId = -1;
                        if (row == items.length + EMPTY_ROWS - 1) {
                            EMPTY_ROWS += 1;
                            newRowId = items.length + EMPTY_ROWS - 1;
                            model.fireTableRowsInserted(newRowId, newRowId);
                        } else if (row < items.length) {
                            removeAttrItem(items[row]);
                            newRowId = row;
                            model.fireTableRowsDeleted(newRowId, newRowId);
                        } else {
                            EMPTY_ROWS -= 1;
                            newRowId = row;
                            model.fireTableRowsDeleted(newRowId, newRowId);
                        }
                        setButtonStates();
                    }
                }
            });

            DefaultTableCellRenderer tableRenderer = new DefaultTableCellRenderer() {
                public Component getTableCellRendererComponent(JTable table, Object value,
                                                               boolean isSelected, boolean hasFocus,
                                                               int row, int column) {

                    // Column 0 shows the add icon on the last row and the remove icon elsewhere;
                    // the add row has no values and keeps the plain cell background.
                    if (table.convertColumnIndexToModel(column) == 0) {
                        if (row == items.length + EMPTY_ROWS - 1) {
                            setIcon(addIcon);
                        } else {
                            setIcon(removeIcon);
                        }
                        super.setBackground(UIManager.getColor("Table.CellBackground"));
                    } else if (row == items.length + EMPTY_ROWS - 1) {
                        setIcon(null);
                        super.setBackground(UIManager.getColor("Table.CellBackground"));
                    } else {
                        setIcon(null);
                        if (isSelected) {
                            super.setForeground(table.getSelectionForeground());
                            super.setBackground(table.getSelectionBackground());
                        } else {
                            super.setForeground(table.getForeground());
                            super.setBackground(table.getBackground());
                        }
                    }
                    super.setFont(table.getFont());

                    // A focused cell gets the focus border, plus the focus colours when it is
                    // editable.
                    if (hasFocus) {
                        setBorder( UIManager.getBorder("Table.focusCellHighlightBorder") );
                        if (table.isCellEditable(row, column)) {
                            super.setForeground(UIManager.getColor("Table.focusCellForeground"));
                            super.setBackground(UIManager.getColor("Table.focusCellBackground"));
                        }
                    } else {
                        setBorder(noFocusBorder);
                    }
                    setValue(value);
                    return this;
                }
            };
            // Registered for String.class, which the model reports for every column.
            table.setDefaultRenderer(String.class, tableRenderer);


            // The header renderer copies the header's colours and font when the table has a
            // header.
            AttributeEditorCellRenderer columnHeadRenderer = new AttributeEditorCellRenderer() {
                public Component getTableCellRendererComponent(JTable table, Object value,
                                                               boolean isSelected, boolean hasFocus,
                                                               int row, int column) {
                    setValue(value);
                    if (table != null) {
                        JTableHeader header = table.getTableHeader();
                        if (header != null) {
                            super.setForeground(header.getForeground());
                            super.setBackground(header.getBackground());
                            super.setFont(header.getFont());
                        }
                    }
                    setBorder(UIManager.getBorder("TableHeader.cellBorder"));

                    return this;
                }
            };
            table.getTableHeader().setDefaultRenderer(columnHeadRenderer);

            // Space in the first column adds an empty row or removes the row
            table.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                        // Works on the selected cell; after a removal the same row index is
                        // selected again so keyboard focus stays in place.
                        int selrow = table.getSelectedRow();
                        int selcol = table.getSelectedColumn();
                        if (selcol == 0) {
                            int newRowId = -1;
                            if (selrow == items.length + EMPTY_ROWS - 1) {
                                EMPTY_ROWS += 1;
                                newRowId = items.length + EMPTY_ROWS - 1;
                                model.fireTableRowsInserted(newRowId, newRowId);
                            } else if (selrow < items.length) {
                                removeAttrItem(items[selrow]);
                                newRowId = selrow;
                                model.fireTableRowsDeleted(newRowId, newRowId);
                                table.setRowSelectionInterval(newRowId, newRowId);
                            } else {
                                EMPTY_ROWS -= 1;
                                newRowId = selrow;
                                model.fireTableRowsDeleted(newRowId, newRowId);
                                table.setRowSelectionInterval(newRowId, newRowId);
                            }
                            setButtonStates();
                        }
                    }
                }
            });


            // Each keystroke in the cell editor is pushed into the model at once, so the child
            // item and the buttons track the text before editing stops.
            final JTextField jtf = new JTextField();
            jtf.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent keyEvent1) {
                        int row = table.getEditingRow();
                        int col = table.getEditingColumn();
                        if (row >= 0 && col >= 0) {
                            String newText = jtf.getText();
                            col = table.convertColumnIndexToModel(col);
                            model.setValueAt(newText, row, col);
                            setButtonStates();
                        }
                }
            });
            DefaultCellEditor dce = new DefaultCellEditor(jtf) {
                public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
                    Component aReturn = super.getTableCellEditorComponent(table, value, isSelected, row, column);
                    return aReturn;
                }
            };

            table.setDefaultEditor(String.class, dce);


            // The table's scroll pane is wrapped in a panel that becomes this field's value
            // component.
            valueComponent = new JPanel();
            valueComponent.add(new JScrollPane(table));

        }

        /**
         * The label shows the sub-entity name, aligned like the attribute labels.
         */
        private void createNameComponent() {
            nameComponent = new JLabel();
            if (entity != null) {
                nameComponent.setText(entity.getName());
                if (ltr) {
                    nameComponent.setHorizontalAlignment(JLabel.RIGHT);
                }
                else {
                    nameComponent.setHorizontalAlignment(JLabel.LEFT);
                }
            }
        }

        /**
         * Column 0 is the icon column; columns from 1 on follow the sub-entity's attribute names,
         * shifted by one.
         */
        private void createTableModel() {
            model = new AbstractTableModel() {
                public Class getColumnClass(int columnIndex) {
                    return String.class;
                }

                public String getColumnName(int column) {
                    String str = "";
                    if (column != 0) {
                        str = getAttrNames()[column - 1];
                    }
                    return str;
                }

                public int getRowCount() {
                    // Child items plus blank rows, the last blank row being the add row.
                    return items.length + EMPTY_ROWS;
                }

                public int getColumnCount() {
                    return getAttrNames().length + 1;
                }

                public Object getValueAt(int row, int column) {
                    Object str = "";
                    if (row < items.length && column != 0) {
                        str = getAttrValue(items[row], getAttrNames()[column - 1]);
                    }
                    return str;
                }

                // Column 0 and the add row are never editable; item rows depend on the attribute
                // being updatable while the item is checked out, and other blank rows are always
                // editable.
                public boolean isCellEditable(int row, int column) {
                    boolean flag = false;
                    if (row < items.length + EMPTY_ROWS - 1 && column > 0) {
                        if (row < items.length) {
                            flag = isUpdatable(getAttrNames()[column - 1]);
                        } else {
                            flag = true;
                        }
                    }
                    return flag;
                }

                public void setValueAt(Object data, int row, int column) {
                    if (column != 0) {
                        CMBItem item = null;
                        // Typing into a blank row turns it, and any blank rows above it, into new
                        // child items, consuming those blank rows.
                        for (int i = items.length; i <= row; i++) {
                            item = createAttrItem();
                            addAttrItem(item);
                            EMPTY_ROWS -= 1;
                        }
                        // Example: with 1 item and EMPTY_ROWS 3, typing into row 2 creates items
                        // for rows 1 and 2, leaves EMPTY_ROWS at 1, and stores the value on
                        // items[2].
                        setAttrValue(items[row], getAttrNames()[column - 1], (String) data);
                    }
                    setButtonStates();
                }
            };
        }

        /**
         * The child item is removed from the working item and the list re-read; if the re-read
         * fails, the list becomes empty.
         */
        private void removeAttrItem(CMBItem aItem) {
            try {
                currentItem.removeAttrItem(entity.getName(), aItem);
                items = new CMBItem[0];
                try {items = currentItem.getAttrItems(entity.getName());
                } catch (Exception e) {}
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Values are encoded by attribute type; an empty encoded value for a non-nullable
         * attribute is not stored and the old value stays.
         */
        private void setAttrValue(CMBItem aItem, String attrName, String value) {
            try {
                short type = entity.getAttributeType(attrName);
                String newValue = PUtilities.encodeAttributeValue(value, type, CMBItemAttributesEditor.this);
                if (newValue.equals("") && !isNullable(attrName)) {
                    // empty attribute values not allowed for this attribute
                } else {
                    try {
                        aItem.setAttrValue(attrName,  newValue);
                    }
                    catch (Exception e1) {
                        aItem.addAttr(attrName, newValue, type);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        /**
         * Values are decoded for display; any failure shows the empty string.
         */
        private String getAttrValue(CMBItem index, String attrName) {
            String newValue = "";
            try {
                short type = entity.getAttributeType(attrName);
                newValue = index.getAttrValue(attrName);
                newValue = PUtilities.decodeAttributeValue(newValue, type, CMBItemAttributesEditor.this);
            } catch (Exception e) {}
            return newValue;
        }

        /**
         * Adds the child and refreshes the table; if adding fails, the sub-entity is added to the
         * working item as an attribute of type 1024 holding this single item, and the list is
         * re-read either way.
         */
        private void addAttrItem(CMBItem aItem) {
            try {
                currentItem.addAttrItem(getEntityName(), aItem);
                CMBItem[] newItems = currentItem.getAttrItems(getEntityName());
                setAttrItemValues(newItems);
            } catch (Exception e) {
                int type = 1024;
                try {
                    currentItem.addAttr(getEntityName(), new CMBItem[] {aItem}, (short) type);

                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            try {
                items = currentItem.getAttrItems(getEntityName());
            } catch (Exception e) {}

        }

        /**
         * New children copy the working item's connection and server, take the sub-entity's
         * attribute names and types, and start with every value empty; a failure part-way returns
         * a partly filled item.
         */
        private CMBItem createAttrItem() {
            CMBItem newItem = new CMBItem();
            try {

                // Copy the connection and server properties of the current item
                newItem.setConnection(currentItem.getConnection());
                newItem.setServerType(currentItem.getServerType());
                newItem.setServerName(currentItem.getServerName());

                newItem.setEntityName(entity.getName());
                String[] names = new String[entity.getAttributeNames().length];
                for (int i = 0; i < names.length; i++) {
                    names[i] = entity.getAttributeNames()[i];
                }
                newItem.setAttrNames(names);
                short[] types = new short[entity.getAttributeTypes().length];
                for (int i = 0; i < types.length; i++) {
                    types[i] = entity.getAttributeTypes()[i];
                }
                newItem.setAttrTypes(types);
                String[] values = new String[entity.getAttributeNames().length];
                for (int i = 0; i < values.length; i++) {
                    values[i] = "";
                }
                newItem.setAttrValues(values);
            } catch (Exception e) {}
            return newItem;
        }

        private CMBAttribute getAttribute(String attributeName) {
            CMBAttribute result = null;
            try {
                result = entity.getAttribute(attributeName);
            } catch (Exception e) {}
            return result;
        }
        /**
         * An empty array on failure leaves a table with only the icon column.
         */
        public String[] getAttrNames() {
            String[] attNames = new String[0];
            try {
                attNames = entity.getAttributeNames();
            } catch (Exception e) {}
            return attNames;
        }

        private boolean isNullable(String attributeName) {
            return getAttribute(attributeName).isNullable();
        }

        private boolean isUpdatable(String attributeName) {
            // Attributes of existing children are editable only while the item is checked out.
            return getAttribute(attributeName).isUpdatable() && itemCheckedOut;
        }

    }


    /**
     * EscEvents - catches events on the key (Esc) and allows trapping for close of
     * the dialog.
     *
     */
    class EscEvents extends KeyAdapter {
        
        public void keyReleased(KeyEvent e) {
            // Acts on key release and only when Cancel is enabled; doClick goes through
            // ActionEvents to cancel.
            if ((e.getKeyCode() == KeyEvent.VK_ESCAPE) && CancelButton.isEnabled()) {
                // Push the cancel button
                CancelButton.doClick();
            }
        }
        
    }
    
    
}
