package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.mm.admin.client.CsaMain;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKServerTypeDefFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.cs.DKDatastoreFed;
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

/**
 * Tree folder node that lists the servers. It observes its FeServerListModel and rebuilds one
 * FeServerCnObject per server name whenever the model reports a change.
 */
public class FeServerNodeObject
    extends SajCmnObject
    implements Observer {
  private final static String copyright =
      "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
      "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
      "Licensed Materials - Property of IBM\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation";

  private FeServerListModel model = null;
  private FeServerNodeObject thisObj = null;
  private SajCmnContainerUI container = null;
  private SajCmnTreeUI treeRef;

  private Vector cnChildObjects = new Vector();

  private static String objLabel = (String) FeResourceManager.getString(
      "SERVERS");

  private String[] selMI;
  private int keys[];
  private ActionListener[] al;
  private int[] miLevel;
  private int miEnable[];
  private boolean bMenuCreated = false;

  private SajCmnFrameUI frame = null;

  FeFSAServer fsaServer;

  public FeServerNodeObject(SajCmnFrameUI frame,
                            SajCmnContainerUI container,
                            SajCmnTreeUI treeRef,
                            FeFSAServer server) {
    super(objLabel,
          CsaImageLoader.getImage("ServerNodeImg"),
          CsaImageLoader.getImage("ServerNodeOpenImg"));

    this.frame = frame;

    fsaServer = server;

    this.container = container;

    // The menu is built here. If the client is not connected or the build fails, bMenuCreated
    // stays false and the next selection builds it again.
    createSelectedMenu();

    // Set this folder to be the last tree node
    setLastTreeNode(true);

    thisObj = this;

    this.treeRef = treeRef;
  }

  public SajCmnContainerUI getContainer() {
    return container;
  }

  public FeServerListModel getServerListModel() {
    return model;
  }

  public void handleDoubleClick() {
    // Nothing to do on double-click; selection is handled in handleObjectSelection().
  }

  public void handleObjectSelection(boolean selected) {
    // Only a call with false loads the list. A call with true returns without touching the cursor,
    // menu or model.
    if (selected == true) {
      return;
    }

    // Begin to process selection of this object

    // Update cursor
    frame.getFrameRef().setCursor(new Cursor(Cursor.WAIT_CURSOR));

    // bMenuCreated is set true only after a full connected build. A disconnected or failed build
    // is therefore retried here, and rebuildSelectedMenu forces a rebuild.
    if (bMenuCreated == false) {
      createSelectedMenu();
    } // end if (bMenuCreated==false)

    setObjectSelectedMenu(selMI, keys, al, miEnable, miLevel,
                          0);

    CsaMain.setContainerStatusbarText(FeResourceManager.getMessage(
        "CONTENTS_OF",
        new String[] {
        (String) FeResourceManager.getString("SERVERS")}));
    CsaMain.setStatusbarText("");

    // If the server list model is null, create and initialize it
    if (model == null) {
      // The observer is attached before the first refresh so that any change the refresh reports
      // reaches update(), which reloads the container.
      model = new FeServerListModel();
      model.addObserver(this);
      refreshList();
    }
    else {
      refreshList();
      container.reloadContainer();
    }
    frame.getFrameRef().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Connected menu layout: index 0 is Explore, index 1 is the "New" parent at level 1, and each
   * server type gets a level-2 item from index 2 on. Three server types give five items. When not
   * connected, only Explore is set up and bMenuCreated stays false.
   */
  public void createSelectedMenu() {
    if (CsaConnectionManager.isConnected()) {
      int mitemCount;

      try {
        DKDatastoreAdminFed dkDatastoreAdminFedObj = (DKDatastoreAdminFed)
            CsaConnectionManager.getDatastoreAdmin();

        dkCollection srvTypes = dkDatastoreAdminFedObj.listServerTypes();

        // We want the number of server types count, + 1
        // for the "New" menu item and + 1 for the EXPLORE menu item

        mitemCount = srvTypes.cardinality();
        // number of server types + "New" menu item + EXPLORE menu item

        mitemCount += 2;
        selMI = new String[mitemCount];
        keys = new int[mitemCount];
        al = new ActionListener[mitemCount];
        miLevel = new int[mitemCount];
        miEnable = new int[mitemCount];

        // Initialize our menu item and button label array
        // Add the EXPLORE menu item string (this is common to all object models)

        SajCmnStringKeyPair stringKeyPair = (SajCmnStringKeyPair)
            FeResourceManager.getString("EXPLORE_MNM");
        selMI[0] = stringKeyPair.string;
        keys[0] = stringKeyPair.key;
        al[0] = new ExploreAction();
        miLevel[0] = 0;
        miEnable[0] = 1;

        // Add the "New" menu item
        stringKeyPair = (SajCmnStringKeyPair)
            FeResourceManager.getString("NEW_MNM");
        selMI[1] = stringKeyPair.string;
        keys[1] = stringKeyPair.key;
        // This item has no listener; it only opens the submenu of server types.
        al[1] = null;
        miLevel[1] = 1;
        miEnable[1] = 1;

        if (srvTypes.cardinality() > 0) {
          // Add the submenu items only if there actually is a server type

          dkIterator i = srvTypes.createIterator();
          // The index is pre-incremented before use, so the first server type lands at index 2,
          // after Explore and "New".
          int aKeyIndex = 1; // This array has offset of 1 (EXPLORE MENU ITEM)
          while (i.more()) {

            DKServerTypeDefFed srvType = (DKServerTypeDefFed) i.next();

            // Add the type description - one menu item for each server type
            selMI[++aKeyIndex] = srvType.getDescription();
            keys[aKeyIndex] = 0;
            al[aKeyIndex] = new NewAction(srvType);
            miLevel[aKeyIndex] = 2;
            miEnable[aKeyIndex] = 1;
          } // end while
        } // end if (srvTypes.cardinality() > 0)

        bMenuCreated = true;
        setObjectSelectedMenu(selMI, keys, al, miEnable, miLevel,
                              0);
      } // end try
      catch (DKException dke) {
        CsaDKExceptionHandler.handle(dke);
      }
      catch (Exception ex) {
        CsaDKExceptionHandler.handle(ex);
      }

    } // end if isConnected()

    else { // we are not connected
      selMI = new String[1];
      keys = new int[1];

      SajCmnStringKeyPair stringKeyPair = (SajCmnStringKeyPair)
          FeResourceManager.getString("EXPLORE_MNM");
      selMI[0] = stringKeyPair.string;
      keys[0] = stringKeyPair.key;

      ActionListener[] menuAction = new ActionListener[1];
      menuAction[0] = new ExploreAction();

      // This uses the overload without level and enable arrays; the fields al, miLevel and
      // miEnable are not set in this branch.
      this.setObjectSelectedMenu(selMI, keys, menuAction, 0);
    }
  }

  public void refreshList() {
    // Requires model to be set, which first happens when handleObjectSelection is called with
    // false.
    model.refreshServerList();
  }

  public void rebuildSelectedMenu() {
    // Only marks the menu stale; it is rebuilt on the next selection.
    bMenuCreated = false;
  }

  // Observer update method
  public void update(Observable o, Object arg) {
    // Children are replaced wholesale. Every update discards the previous FeServerCnObject
    // instances, including any detail data already filled in.
    String server[] = model.getServers();

    // Remove all children and names
    removeAllChildren();
    cnChildObjects.clear();

    // Add server names and details objects

    for (int i = 0; i < server.length; i++) {
      FeServerCnObject serverObj = new FeServerCnObject(frame, server[i],
          thisObj, fsaServer);

      cnChildObjects.add(serverObj);
    } // end for each server

    container.reloadContainer();
  } // end update(Observable, Object)

  public void reload() {
    container.reloadContainer();
  } // end reload()

  /**
   * Refills each child's detail values and column headers in place. A child whose server is not
   * found gets both lists emptied. An exception stops the loop and leaves the later children as
   * they were.
   */
  public void setDetailDataForChildren() {
    try {
      DKDatastoreAdminFed dkAdmin = (DKDatastoreAdminFed)
          ( (DKDatastoreDefFed)
           ( (DKDatastoreFed) CsaConnectionManager.getDatastore()).
           datastoreDef()).
          datastoreAdmin();

      FeServerCnObject child;
      DKServerMapDefFed dmServerMap = null;
      Vector details;
      Vector colHeaders;

      for (int i = 0; i < cnChildObjects.size(); i++) {
        child = (FeServerCnObject) cnChildObjects.get(i);
        details = child.getDetailData();
        colHeaders = child.getDetailColumns();
        details.clear();
        colHeaders.clear();
        dmServerMap = dkAdmin.getServer(child.getName());
        if (dmServerMap != null) {
          details.add(dmServerMap.getDescription());
          details.add(dmServerMap.getConnectString());
          details.add(dmServerMap.getInitializationString());
          colHeaders.add( (String) FeResourceManager.getString("COLUMN_NAME"));
          colHeaders.add( (String) FeResourceManager.getString("COLUMN_DESC"));
          colHeaders.add( ( (SajCmnStringKeyPair)
                           FeResourceManager.getString("CONNECT_STRING")).
                         string);
          colHeaders.add( ( (SajCmnStringKeyPair)
                           FeResourceManager.getString("INIT_STRING")).string);
        } // end if
      } // end for
    }
    catch (Exception e) {
      CsaDKExceptionHandler.handle(e);
    }

  } // end setDetailDataForChildren()

  //
  // Inner classes
  //

  class NewAction
      implements ActionListener {
    private DKServerTypeDefFed dkSrvType;

    public NewAction(DKServerTypeDefFed dkSrvType) {
      this.dkSrvType = dkSrvType;
    }

    public void actionPerformed(ActionEvent evt) {
      // Set the title to which we will append the name of the server to be added
      String title = (String) FeResourceManager.getString("NEW_SERVER");
      treeRef.setSelectedNode(thisObj); // select our node in the tree
      try {

        // The dialog name also serves as its registry key, so only one New dialog per server type
        // can be open at a time.
        String name = new StringBuffer().append(title).append(dkSrvType.getDescription()).
            toString();

        if (!SajCmnUtilities.isDialogRegistered(name)) {
          FeServerBaseDialog sDialog = new FeServerBaseDialog(frame.getFrameRef(),
              name,
              dkSrvType);

          // Add a reference to our list model to the dialog so that
          // we can refresh our contents if a new server is added or removed.

          sDialog.setServerListModel(model);

        }
        //else Cannot add second instance of a new server

      }
      catch (Exception e) {
        CsaDKExceptionHandler.handle(e);
      }

    } // end actionPerformed

  } // end NewAction

  class ExploreAction
      implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
      treeRef.setSelectedNode(thisObj); // select our node in the tree
    } // end actionPerformed
  }

} // end class def
