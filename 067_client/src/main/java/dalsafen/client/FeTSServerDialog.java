package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeServerDefBase;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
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
 * Server definition dialog that adds one tab for choosing an associated server. Only
 * associatedServers[0] is ever read or changed after construction.
 */
public class FeTSServerDialog extends FeServerDefBase {
    
    private static final String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"+
        "(c) Copyright Acme Systems 1998, 1999.\n"+
        "Licensed Materials - Property of Acme Systems\n"+
        "All Rights Reserved.\n"+
        "US Government Users Restricted Rights -\n"+
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
        "Contract with Acme Systems";
 
    private JLabel    lbAssociatedServer;
    private JComboBox coAssociatedServer;
    private String [] associatedServers;

    /**
     * Constructor for an existing server
     * @param serverName name of text server
     * @param serverType name of the server type
     * @param serverDescription description of text server
     * @param entityNames names of entities on server
     * @param associatedServerList names of associated servers if applicable
     * @param attributeNames names of attributes on enties in server
     * @param attributeDataTypes attribute types for these attributes
     */
    public FeTSServerDialog( String   serverName,
                             String   serverType,
                             String   serverDescription,
                             String[] entityNames,
                             String[] associatedServerList,
                             String[] attributeNames,
                             String[] attributeDataTypes ) {
        super( serverName,
               serverType,
               serverDescription,
               entityNames,
               associatedServerList,
               attributeNames,
               attributeDataTypes );

        // A null or empty list becomes a single blank entry, so associatedServers[0] is always
        // readable. serverSpecificValidation treats that blank as no choice made.
        if( associatedServerList == null || associatedServerList.length == 0 ) {
            associatedServers = new String[1];
            associatedServers[0] = " ";
        } else {
            // The entries are copied one by one, so later writes to associatedServers[0] leave the
            // caller's array unchanged.
            associatedServers = new String[associatedServerList.length];
            for( int i=0; i < associatedServerList.length; i++ ) {
                associatedServers[i] = associatedServerList[i];
            }
        }
    }
    
    /**
     * This function adds the server specific tabs
     *
     */
    public void serverSpecificTabs( JTabbedPane tabbedPanel ) {
        // createComponents must run first because layoutComponents and addEvents use the combo box
        // it builds. The listener is attached last, so selections made while filling the box do
        // not call serverSpecificDataChanged.
        createComponents();
        JPanel panel = layoutComponents();

        // Add the panel to the tabbed dialog box
        tabbedPanel.addTab( (String)FeResourceManager.getString("ASSOC_SRV"),
                   panel );

        addEvents();
    }

    /**
     * This function returns the connection string for
     * use in obtaining a connection handle
     *
     */
    public String buildConnectString() {
        // Always returns an empty string.
        String connectString = "";
        return( connectString );
    }
    
    /**
     * This function returns the initialization string for
     * use in opening this server
     *
     */
    public String buildInitializationString() {
        // For example, a server name of " TS1 " gives "DSNAME=TS1;".
        StringBuffer init = new StringBuffer( "DSNAME=" );
        init.append( _serverName.trim() );
        init.append( ";" );
        return( init.toString() );
    }
    
    /**
     * This function returns true if the dialog can be completed
     * to the user's satisfaction
     */
    public boolean serverSpecificValidation() {
        // The single-space placeholder trims to empty, so validation fails until a real server is
        // selected.
        if( associatedServers[0].trim().equals("") ) {
            return( false );
        }
        return( true );
    }

    /**
     * Get the associated servers defined on this text server
     * @return array of index map servers defined in this dialog
     */
    public String[] getAssociatedServers() {
        return( associatedServers );
    }

    /**
     * Remove the server that has been selected from the list of
     * servers available to create an index map on and set the 
     * new selection
     */
    public void serverSpecificApplyAction() {
        // Removing the applied server can change the selection. The listener then overwrites
        // associatedServers[0] and calls serverSpecificDataChanged. The blank is re-added so the
        // box never ends up empty.
        coAssociatedServer.removeItem( associatedServers[0] );
        if( coAssociatedServer.getItemCount() == 0 ) {
            coAssociatedServer.addItem( " " );
        }
        coAssociatedServer.setSelectedIndex( coAssociatedServer.getItemCount()-1 );
    }

    /**
     * Create all the components
     */
    private void createComponents() {
        coAssociatedServer = new JComboBox();
        lbAssociatedServer = new JLabel( (String)FeResourceManager.getString("SRVR_NAME") );

        coAssociatedServer.setEditable( false );
        coAssociatedServer.setMaximumRowCount( 3 );

        // The box is filled first so that the current association, inserted at index 0 below,
        // appears ahead of the available servers.
        populateServerList();

        // The current association may be missing from the filled list, so it is inserted at the
        // top and selected. associatedServers[0] already holds it from the constructor.
        if( _associatedServerList != null && _associatedServerList.length > 0 ) {
            // enter the current selection to display first
            coAssociatedServer.insertItemAt( _associatedServerList[0], 0 );
            coAssociatedServer.setSelectedItem( _associatedServerList[0] );
        } else {
            // For a new definition the last item is selected, which is the blank appended by
            // populateServerList. The listener is not attached yet, so the choice is copied into
            // associatedServers[0] by hand.
            if( coAssociatedServer.getItemCount() == 0 ) {
                coAssociatedServer.addItem( " " );
            }
            coAssociatedServer.setSelectedIndex( coAssociatedServer.getItemCount()-1 );
            associatedServers[0] = (String)coAssociatedServer.getSelectedItem();
        }
    }

    /**
     * Lay-out the components in the panel
     * @return completed panel
     */
    private JPanel layoutComponents() {
        JPanel panel = new JPanel();
        panel.setLayout( new GridBagLayout() );

        // The label sits in column 0 and the combo box in column 1 of the same row. The insets
        // leave 15 pixels at the outer left and right edges.
        SajCmnUtilities.gridBagLayoutHelper( panel, lbAssociatedServer,
                                             0,2,1,1,
                                             2,
                                             18,
                                             new Insets( 10,15,10,0), 0,0,
                                             .25, 1.0 );
        SajCmnUtilities.gridBagLayoutHelper( panel, coAssociatedServer,
                                             1,2,1,1,
                                             2,
                                             18,
                                             new Insets( 10,10,10,15), 0,0,
                                             .25, 1.0 );
        return( panel );
    }

    /**
     * Add supporting events
     *
     */
    private void addEvents() {
        // The item state is not checked. The combo box reports the deselection before the
        // selection, so associatedServers[0] ends up holding the newly selected item.
        coAssociatedServer.addItemListener( new ItemListener() {
            public void itemStateChanged( ItemEvent ie ) {
                String server = (String)ie.getItem();
                associatedServers[0] = server;
                serverSpecificDataChanged();
            } // end of itemStateChanged method
        });
    }

    /**
     * Get all available servers for right now.
     */
    private void populateServerList() {
        try {
            DKDatastoreAdminFed dsFedSCAdmin =
                FeConnectionManager.getDatastoreAdminFed();
            
            // Only servers that have no associated search servers are offered.
            String[] dsNames = dsFedSCAdmin.listServerNames( "DL" );
            if( dsNames != null ) {
                for( int i=0; i < dsNames.length; i++ ) {
                    // check there are no assoc severs defined on this server
                    if( dsFedSCAdmin.listAssocSearchServers(dsNames[i]).cardinality() == 0 ) {
                        // not associated with any, can use it
                        coAssociatedServer.addItem( dsNames[i] );
                    }
                }
            }
            // The trailing blank is the "none" entry at the last index, which createComponents and
            // serverSpecificApplyAction select by default.
            coAssociatedServer.addItem( " " );
        } catch( DKException dke ) {
            // On failure the blank is not appended; createComponents adds it to an empty box.
            CsaDKExceptionHandler.handle( dke );
        } catch( Exception e ) {
            CsaDKExceptionHandler.handle( e );
        }
    }
}
