/*
 * A tree node whose children are built from the entity names in a FeEntityAttribListModel.
 * Selecting the node runs Explore, which creates the model on first use and registers this node as
 * its observer. It then rebuilds cnChildObjects with one FeFedEntityCnObject per distinct name and
 * calls reload. Each later model notification passes through update, which appends only the last
 * listed entity. The context menu selects the node or opens the plain or wizard creation dialog,
 * and both dialogs share the model. setDetailDataForChildren fills each child's detail row from
 * the datastore's entity list by matching names.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.mm.admin.client.CsaMain;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.stlsa.common.SajCmnContainerUI;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnObject;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnTreeUI;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JFrame;

public class FeFedEntityNodeObject extends SajCmnObject implements Observer
{
    ////////////////////////////////////////////////////////////////////////////
    // constants
    ////////////////////////////////////////////////////////////////////////////
    private final static String copyright =
        "Exemplar Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Exemplar Ltd. 1998, 1999, 2000.\nLicensed Materials - Property of Exemplar Ltd.\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Exemplar Ltd.";

    // name of the object in the datastore browser view
    static private String objLabel;

    ////////////////////////////////////////////////////////////////////////////
    // variables
    ////////////////////////////////////////////////////////////////////////////
    static
    {
        // The label is read once, when the class loads, so it already exists when the constructor
        // passes it to super before any instance field is set.
        objLabel = (String) FeResourceManager.getString("FED_ENTITIES");
    }

    private JFrame frame = null;
    private SajCmnFrameUI cmnFrame = null;
    boolean isLoading = false;
    //Container of attributes of a object (border layout)
    SajCmnContainerUI container = null;
    // Entity - Attribute List Model
    FeEntityAttribListModel model = null;
    /**
     * Inner listener classes use this to pass the node as the selected tree node. Explore also
     * uses it to register the node as the model's observer.
     */
    FeFedEntityNodeObject thisObj = null;
    SajCmnTreeUI treeRef = null;
    private FeFSAServer fsaServer;

    /**
     * Holds the child content nodes, and each name appears in it at most once. Explore, update and
     * setDetailDataForChildren all read and rewrite this one list.
     */
    private Vector cnChildObjects = new Vector();

    public FeFedEntityNodeObject( SajCmnFrameUI outerFrame,
        SajCmnContainerUI propContainer, SajCmnTreeUI inTreeRef, FeFSAServer fsa )
    {
        // The closed and open icons are looked up by key in CsaImageLoader.
        super( objLabel,
            CsaImageLoader.getImage( "EntityNodeImg" ),
            CsaImageLoader.getImage( "EntityNodeOpenImg" ) );
        cmnFrame = outerFrame;
        thisObj = this;
        frame = outerFrame.getFrameRef();
        fsaServer = fsa;
        container = propContainer;
        // This is safe to call before treeRef is assigned, because the listeners read treeRef only
        // when a menu item fires.
        createSelectedMenu();
        // introduce a flag to indicate this node as last node in the tree
        setLastTreeNode( true );
        treeRef = inTreeRef;
    }

    public FeEntityAttribListModel getEAListModel()
    {
        return model;
    }

    public void handleDoubleClick()
    {
    }

    public SajCmnContainerUI getContainer()
    {
        return container;
    }

    /**
     * Deselection does nothing. Selection rebuilds the children from the model and shows the
     * folder's contents text in the status bar.
     */
    public void handleObjectSelection( boolean deselect )
    {
        // if this is simply a deselection get out
        if ( deselect == true )
        {
            return ;
        }
        isLoading = true;
        explore.explore();
        CsaMain.setContainerStatusbarText( FeResourceManager.getMessage( "CONTENTS_OF",
            new String[]
{
    (String) FeResourceManager.getString( "FED_ENTITIES" )
        } ) );

    }

    // desc: reload all subchildren
    public void reload()
    {
        // The children are reloaded first, so the property container redraws from the updated
        // child list.
        this.reloadChildren();
        container.reloadContainer();
    }

    public void createSelectedMenu()
    {
        SajCmnStringKeyPair stringNInt;
        // The five arrays are parallel, with one slot per menu entry, so the entry at index i uses
        // name[i], key[i], level[i], grpId[i] and listeners[i].
        String[] name = new String[ 4 ];
        int[] key = new int[ 4 ];
        int[] level = new int[ 4 ];
        int[] grpId = new int[ 4 ];
        ActionListener[] listeners = new ActionListener[ 4 ];
        int iterator = 0;
        // explore entry
        stringNInt = (SajCmnStringKeyPair) ( FeResourceManager.getString( "EXPLORE_MNM" ) );
        name[ iterator ] = stringNInt.string;
        key[ iterator ] = stringNInt.key;
        // Level sets the nesting. Explore sits at the top (0), New is a submenu (1), and the
        // non-wizard and wizard entries go inside it (2).
        level[ iterator ] = 0;
        grpId[ iterator ] = 1;
        iterator++;
        // "new" submenu
        stringNInt = (SajCmnStringKeyPair) ( FeResourceManager.getString( "NEW_MNM" ) );
        name[ iterator ] = stringNInt.string;
        key[ iterator ] = stringNInt.key;
        level[ iterator ] = 1;
        grpId[ iterator ] = 1;
        iterator++;
        // non-wizard entry
        stringNInt = (SajCmnStringKeyPair) ( FeResourceManager.getString( "NON_WIZARD_MNM" ) );
        name[ iterator ] = stringNInt.string;
        key[ iterator ] = stringNInt.key;
        level[ iterator ] = 2;
        grpId[ iterator ] = 1;
        iterator++;
        // wizard entry
        stringNInt = (SajCmnStringKeyPair) ( FeResourceManager.getString( "WIZARD_MNM" ) );
        name[ iterator ] = stringNInt.string;
        key[ iterator ] = stringNInt.key;
        level[ iterator ] = 2;
        grpId[ iterator ] = 1;
        // The index is reset so the listeners can be placed in the same four slots as the labels.
        iterator = 0;
        listeners[ iterator ] = new ExploreAction();
        iterator++;
        // the "new" submenu has no action of its own
        listeners[ iterator ] = null;
        iterator++;

        listeners[ iterator ] = new NewAction();
        iterator++;
        listeners[ iterator ] = new WizAction();
        // Index 1 gets a null listener, so only indexes 0, 2 and 3 act when chosen.
        setObjectSelectedMenu( name, key, listeners, grpId, level, 0 );
    }

    class NewAction implements ActionListener
    {
        public void actionPerformed( ActionEvent event )
        {
            // NewAction and WizAction check the same key, so if a dialog is already registered
            // under it, neither opens another.
            String isRegistered = (String) FeResourceManager.getString( "NEW_FED_ENT" );
            treeRef.setSelectedNode( thisObj );
            if ( SajCmnUtilities.isDialogRegistered( isRegistered ) == false )
            {
                cmnFrame.setWaitCursor();
                FeNewFedEntityDialog newDialog = new FeNewFedEntityDialog( frame, isRegistered );
                newDialog.setEntAttrListModel( model );
                newDialog.setVisible( true );
                cmnFrame.setDefaultCursor();
            }
        }
    }

    class WizAction implements ActionListener
    {
        public void actionPerformed( ActionEvent event )
        {
            // Works like NewAction but opens the wizard dialog under the same key, and it also
            // gets the shared model.
            String isRegistered = (String) FeResourceManager.getString( "NEW_FED_ENT" );
            treeRef.setSelectedNode( thisObj );
            if ( SajCmnUtilities.isDialogRegistered( isRegistered ) == false )
            {
                cmnFrame.setWaitCursor();
                FeWizFedEntityDialog newDialog = new FeWizFedEntityDialog( frame, isRegistered );
                newDialog.setEntAttrListModel( model );
                newDialog.setVisible( true );
                cmnFrame.setDefaultCursor();
            }
        }
    }

    class Explore
    {

        public void explore()
        {
            try
            {
                frame.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
                // The model is created and observed only on the first explore. Later explores
                // reuse it, so the observer is added only once.
                if ( model == null )
                {
                    model = new FeEntityAttribListModel();
                    model.addObserver( thisObj );
                }
                String[] entList = model.getEntityList();
                // to prevent duplicate entries
                removeAllChildren();
                // Both the tree children and the tracking list are emptied, so the loop rebuilds
                // them from nothing instead of adding to stale entries.
                cnChildObjects.clear();
                for ( int iterator = 0; iterator < entList.length; iterator++ )
                {
                    SajCmnObject entityCnNodeObject = new FeFedEntityCnObject( cmnFrame, entList[ iterator ], thisObj, fsaServer );
                    boolean exists = false;
                    // Names are compared against the entries kept so far. For the list
                    // {"A","B","A"}, the second "A" is found at index 0 and dropped, which leaves
                    // A and B.
                    for ( int iteratori = 0; iteratori < cnChildObjects.size(); ++iteratori )
                    {
                        if ( ( (FeFedEntityCnObject) cnChildObjects.get( iteratori ) ).getName().equals( entityCnNodeObject.getName() ) )
                        {
                            exists = true;
                        }

                    }
                    if ( exists == false )
                    {
                        cnChildObjects.add( entityCnNodeObject );
                    }
                } // for
                // The rebuilt list only reaches the tree and the container through reload.
                reload();
            }
            catch ( Exception exc )
            {
                CsaDKExceptionHandler.handle( frame, exc );
            }
            finally
            {
                // The default cursor comes back even when getEntityList or node creation throws.
                frame.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
            }
        }
    }// Explore

    /**
     * Instance initializers run before the constructor body, so this field is already set when
     * handleObjectSelection calls it.
     */
    final Explore explore = new Explore();

    class ExploreAction implements ActionListener
    {

        public void actionPerformed( ActionEvent event )
        {
            // This only changes the tree selection. Any reloading happens through whatever the
            // tree does on selection.
            treeRef.setSelectedNode( thisObj );
        }
    }

    // desc: observes changes of model
    public void update( Observable obs, Object obj )
    {
        // Only the last element is checked. For example, if getEntities returns {"A","B","C"} and
        // A and B already exist, C is added. If the last name already exists, nothing is added,
        // but the node still reloads.
        String[] entList = model.getEntities();
        if ( entList != null && entList.length > 0 )
        {
            // An array that is null or empty skips the lookup and goes straight to reload.
            int number = entList.length - 1;
            SajCmnObject entityCnNodeObject = new FeFedEntityCnObject( cmnFrame, entList[ number ], thisObj, fsaServer );
            boolean exists = false;
            for ( int iteratori = 0; iteratori < cnChildObjects.size(); ++iteratori )
            {
                if ( ( (FeFedEntityCnObject) cnChildObjects.get( iteratori ) ).getName().equals( entityCnNodeObject.getName() ) )
                {
                    exists = true;
                }

            }
            if ( exists == false )
            {
                cnChildObjects.add( entityCnNodeObject );
            }
        }

        this.reload();
    }

    public void setDetailDataForChildren()
    {
        try
        {
            // get entity collection
            dkCollection coll = ( (DKDatastoreDefFed) CsaConnectionManager.getDatastoreDef() ).listEntities();
            dkAbstractEntityDef entityDef = null;
            // get  class
            DKEntityDefFed entDef = null;
            SajCmnObject cnObject = null;
            // The entity collection is fetched once and then scanned for every child, so the work
            // grows as children times entities.
            for ( int iteratori = 0; iteratori < cnChildObjects.size(); ++iteratori )
            {
                // get content node object according to iteration index
                cnObject = (FeFedEntityCnObject) cnChildObjects.get( iteratori );
                // get specified data and columns
                Vector childData = ( (FeFedEntityCnObject) cnObject ).getDetailData();
                Vector childColumns = ( (FeFedEntityCnObject) cnObject ).getDetailColumns();
                // Both vectors are cleared first. A child whose name matches no entity ends up
                // with empty data and columns.
                childData.clear();
                childColumns.clear();
                // run through all entries in collection
                dkIterator it = coll.createIterator();
                // A new iterator is made for each child because the one from the previous child
                // has already reached the end.
                while ( it.more() )
                {
                    // get next entity definition
                    entityDef = (DKEntityDefFed) it.next();
                    // if name is equal to content node
                    if ( entityDef.getName().equals( cnObject.getName() ) )
                    {
                        childData.add( entityDef.getDescription() );
                        // Each match adds one description value and two column headers. The names
                        // are compared exactly, with case counted.
                        childColumns.add( (String) FeResourceManager.getString( "COLUMN_NAME" ) );
                        childColumns.add( (String) FeResourceManager.getString( "COLUMN_DESC" ) );
                    } // if
                } // while
            } // for
        } // try
        catch ( Exception exc )
        {
            // An error at any point stops the rest of the children. Children processed earlier
            // keep their new data, and the current one may be left cleared.
            CsaDKExceptionHandler.handle( exc );
        } // catch
    } // setDetailDataForChildren
}
