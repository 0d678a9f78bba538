package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeServerBaseDialog;
import com.ibm.mm.admin.client.eip.FeServerListModel;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKServerTypeDefFed;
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

/**
 * Tree folder node that lists the content servers. It observes its FeServerListModel and rebuilds
 * one FeServerCnObject per server name whenever the model reports a change. Its menu has Explore
 * and a New submenu with one item per server type of the federated datastore.
 */
public class FeServerNodeObject extends SajCmnObject implements Observer {
  private FeServerListModel model = null;
  private SajCmnContainerUI container;
  private SajCmnTreeUI treeRef;
  private SajCmnFrameUI frame;
  private FeFSAServer fsaServer;

  private String[] selMI;
  private int[] keys;
  private ActionListener[] al;
  private int[] miLevel;
  private int[] miEnable;
  private boolean bMenuCreated = false;

  public FeServerNodeObject(SajCmnFrameUI frame, SajCmnContainerUI container, SajCmnTreeUI treeRef,
                            FeFSAServer server) {
    super((String)FeResourceManager.getString("SERVERS"),
          FeImageLoader.getImage("ServerNodeImg"),
          FeImageLoader.getImage("ServerNodeOpenImg"));
    this.frame = frame;
    this.container = container;
    this.treeRef = treeRef;
    fsaServer = server;
    createSelectedMenu();
    setLastTreeNode(true);
  }

  public SajCmnContainerUI getContainer() {
    return container;
  }

  public FeServerListModel getServerListModel() {
    return model;
  }

  public void handleDoubleClick() {
  }

  public void handleObjectSelection(boolean selected) {
    // Only a call with false loads the list.
    if (selected)
      return;
    frame.getFrameRef().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    // A menu built while not connected, or marked stale, is built again.
    if (!bMenuCreated)
      createSelectedMenu();
    if (bMenuCreated)
      setObjectSelectedMenu(selMI, keys, al, miEnable, miLevel, 0);
    FeCCMain.setContainerStatusbarText(FeResourceManager.getMessage("CONTENTS_OF",
        new String[]{(String)FeResourceManager.getString("SERVERS")}));
    FeCCMain.setStatusbarText("");
    if (model == null) {
      model = new FeServerListModel();
      model.addObserver(this);
    }
    refreshList();
    frame.getFrameRef().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Connected: Explore, the "New" parent at level 1 and one level-2 item a server type. Not
   * connected: Explore only, and the menu is built again on the next selection.
   */
  public void createSelectedMenu() {
    SajCmnStringKeyPair explore = (SajCmnStringKeyPair)FeResourceManager.getString("EXPLORE_MNM");
    if (!FeConnectionManager.isConnected()) {
      setObjectSelectedMenu(new String[]{explore.string}, new int[]{explore.key},
                            new ActionListener[]{new ExploreAction()}, 0);
      return;
    }
    try {
      dkCollection srvTypes = FeConnectionManager.getDatastoreAdminFed().listServerTypes();
      int count = srvTypes.cardinality() + 2;
      selMI = new String[count];
      keys = new int[count];
      al = new ActionListener[count];
      miLevel = new int[count];
      miEnable = new int[count];
      SajCmnStringKeyPair newItem = (SajCmnStringKeyPair)FeResourceManager.getString("NEW_MNM");
      selMI[0] = explore.string;
      keys[0] = explore.key;
      al[0] = new ExploreAction();
      selMI[1] = newItem.string;
      keys[1] = newItem.key;
      miLevel[1] = 1;
      int ix = 2;
      for (dkIterator i = srvTypes.createIterator(); i.more(); ix++) {
        DKServerTypeDefFed srvType = (DKServerTypeDefFed)i.next();
        selMI[ix] = srvType.getDescription();
        al[ix] = new NewAction(srvType);
        miLevel[ix] = 2;
      }
      java.util.Arrays.fill(miEnable, 1);
      bMenuCreated = true;
      setObjectSelectedMenu(selMI, keys, al, miEnable, miLevel, 0);
    } catch (Exception ex) {
      CsaDKExceptionHandler.handle(ex);
    }
  }

  public void refreshList() {
    model.refreshServerList();
  }

  // Marks the menu stale (a server type was added); it is built again on the next selection.
  public void rebuildSelectedMenu() {
    bMenuCreated = false;
  }

  public void update(Observable o, Object arg) {
    String[] server = model.getServers();
    removeAllChildren();
    for (int i = 0; i < server.length; i++)
      new FeServerCnObject(frame, server[i], this, fsaServer);
    container.reloadContainer();
  }

  class NewAction implements ActionListener {
    private DKServerTypeDefFed srvType;

    NewAction(DKServerTypeDefFed srvType) {
      this.srvType = srvType;
    }

    public void actionPerformed(ActionEvent evt) {
      treeRef.setSelectedNode(FeServerNodeObject.this);
      // The title names the server type and is the dialog's registry key.
      String name = (String)FeResourceManager.getString("NEW_SERVER") + srvType.getDescription();
      try {
        if (!SajCmnUtilities.isDialogRegistered(name))
          new FeServerBaseDialog(frame.getFrameRef(), name, srvType).setServerListModel(model);
      } catch (Exception e) {
        CsaDKExceptionHandler.handle(e);
      }
    }
  }

  class ExploreAction implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
      treeRef.setSelectedNode(FeServerNodeObject.this);
    }
  }
}
