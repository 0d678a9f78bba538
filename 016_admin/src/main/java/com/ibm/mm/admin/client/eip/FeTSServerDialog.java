package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * This is a subclass of FeServerDefBase for editing a text search server.
 * It adds a tab for choosing the associated server; only document library
 * servers that have no associated search server are offered.
 */
public class FeTSServerDialog
    extends FeServerDefBase {
  private final static String copyright =
      "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
      "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
      "Licensed Materials - Property of IBM\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation";

  private JLabel lbAssociatedServer;
  private JComboBox coAssociatedServer;
  private String[] associatedServers;

  public FeTSServerDialog(String value0,
                          String value1,
                          String value2,
                          String[] value3,
                          String[] value4,
                          String[] value5,
                          String[] value6) {
      // Call base class constructor with basic parameters.
    super(value0, value1, value2, value3, value4, value5, value6);

    // associatedServers always has at least one entry. Index 0 holds the chosen server, and " "
    // means none. A non-empty value4 is copied, so later edits do not change the caller's array.
    if (value4 == null || value4.length == 0) {
      associatedServers = new String[1];
      associatedServers[0] = " ";
    }
    else {
      associatedServers = new String[value4.length];
      for (int i = 0; i < value4.length; i++) {
        associatedServers[i] = value4[i];
      }
    }
  }

  /**
   * Called by the base class. This is the method we override to add a tab specific to this server.
   */
  public void serverSpecificTabs(JTabbedPane jTabbedPane) {
    // Events are added after createComponents sets the initial selection, so that selection does
    // not fire the listener or mark the data as changed.
    createComponents();
    JPanel serverSpecificPanel = layoutComponents();
    jTabbedPane.addTab( (String) FeResourceManager.getString("ASSOC_SRV"),
                       serverSpecificPanel);
    addEvents();

  }

  public String buildConnectString() {
    // There is no connect string
    return "";
  }

  /**
   *  Builds the initialization string from the trimmed server name.
   */
  public String buildInitializationString() {
    String sn = _serverName.trim();

    // The capacity covers the seven characters of "DSNAME=" plus the closing ";". For a name "
    // TS1 " the result is "DSNAME=TS1;".
    StringBuffer initStr = new StringBuffer(sn.length() + 8);
    initStr.append("DSNAME=").append(sn).append(";");
    return initStr.toString();
  }

  /**
   * Valid only if a non-blank associated server is selected.
   */
  public boolean serverSpecificValidation() {
    boolean b;

    // The " " placeholder and any other blank value fail, so a server must be chosen.
    b = !associatedServers[0].trim().equals("");

    return b;
  }

  /**
   * Returns the associated servers chosen in this dialog.
   */
  public String[] getAssociatedServers() {
    return associatedServers;
  }

  /**
   * Modify lists and contents upon apply action.
   */
  public void serverSpecificApplyAction() {

    // The applied server now has a search server, so it is dropped from the choices. The last
    // item, normally the blank, is then selected, which fires the listener and updates
    // associatedServers[0].
    coAssociatedServer.removeItem(associatedServers[0]);

    if (coAssociatedServer.getItemCount() == 0) { // If this one is the last one
      coAssociatedServer.addItem(" "); // add the blank item
    }
    coAssociatedServer.setSelectedIndex(coAssociatedServer.getItemCount() - 1);
  }

  private void createComponents() {

    SajCmnStringKeyPair stringKeyPair = (SajCmnStringKeyPair)
        FeResourceManager.getString("SRVR_NAME");

    coAssociatedServer = new JComboBox();

    // Create fields
    lbAssociatedServer = new JLabel(stringKeyPair.string);

    // Set mnemonic for the server name label unless it is a space
    if (stringKeyPair.key != 32) {
      lbAssociatedServer.setDisplayedMnemonic(stringKeyPair.key);
    }
    lbAssociatedServer.setLabelFor(coAssociatedServer);

    // Set field values based on those passed in to constructor

    coAssociatedServer.setEditable(false);
    coAssociatedServer.setMaximumRowCount(3);

    /**
     *  Fill the combo box with the document library servers that have no
     *  associated search server, followed by an empty space string.
     */
    populateServerList();

    // The current server is inserted at the top because populateServerList leaves out servers that
    // already have a search server.
    if (_associatedServerList != null && _associatedServerList.length > 0) {
      coAssociatedServer.insertItemAt(_associatedServerList[0], 0);
      coAssociatedServer.setSelectedItem(_associatedServerList[0]);
    }
    else {
      // With no current server, the trailing blank is selected and stored, so validation fails
      // until a server is picked.
      if (coAssociatedServer.getItemCount() == 0) { // the list could not be read
        coAssociatedServer.addItem(" "); // add the blank item
      }
      coAssociatedServer.setSelectedIndex(coAssociatedServer.getItemCount() - 1);
      associatedServers[0] = (String) coAssociatedServer.getSelectedItem();
    }
  }

  private JPanel layoutComponents() {

    JPanel p2 = new JPanel();
    p2.setLayout(new GridBagLayout());

    // Add our components
    int gridx = 0; // column position
    int gridy = 2; // row position - first two rows skipped so that
    // fields line up with those on the 'details' page

    SajCmnUtilities.gridBagLayoutHelper(p2, lbAssociatedServer,
                                        gridx, gridy, 1, 1, 2,
                                        18,
                                        new Insets(10, 15, 10, 0),
                                        0, 0, 0.25, 1.0);
    gridx++;
    SajCmnUtilities.gridBagLayoutHelper(p2, coAssociatedServer,
                                        gridx, gridy, 1, 1, 2,
                                        18,
                                        new Insets(10, 10, 10, 15),
                                        0, 0, 0.25, 1.0);

    return p2;
  }

  /**
   * Add listeners for each of the JComponents.  Routines here
   * setup the selected index in the global arrays.
   */
  private void addEvents() {

    ItemListener changeAction = new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        // JComboBox sends the deselection before the selection, so associatedServers[0] ends up
        // holding the newly selected item.
        String itemText = (String) e.getItem();
        associatedServers[0] = itemText;
        serverSpecificDataChanged();
      }
    };

    coAssociatedServer.addItemListener(changeAction);
  }

  /**
   * Lists the DL servers that have no associated search server, with one query per server, then
   * appends " " as the last item. If a query throws, the blank is not added.
   */
  private void populateServerList() {
    try {
      DKDatastoreAdminFed dsAdmin = (DKDatastoreAdminFed)
          CsaConnectionManager.getDatastoreAdmin();

      // get only the document libraries servers names, go through the list and check for
      // associated servers.  If no associated then add to combo box list.
      String serverNames[] = dsAdmin.listServerNames("DL");

      if (serverNames != null) {
        for (int i = 0; i < serverNames.length; i++) {
          if (dsAdmin.listAssocSearchServers(serverNames[i]).cardinality() == 0) {
            coAssociatedServer.addItem(serverNames[i]);
          }
        }
      }
      coAssociatedServer.addItem(" "); // add the space string for no associated server
    }
    catch (DKException e) {
      CsaDKExceptionHandler.handle(e);
    }
    catch (Exception e) {
      CsaDKExceptionHandler.handle(e);
    }
  }

  /**
   * Return the help id of this screen.
   */
  public int getHelpID() {
    return 12;
  }
}
