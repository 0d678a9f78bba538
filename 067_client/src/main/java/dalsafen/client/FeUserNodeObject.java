package dalsafen.client;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.stlsa.common.SajCmnContainerUI;
import com.ibm.stlsa.common.SajCmnObject;
import com.ibm.stlsa.common.SajCmnTreeUI;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;

/**
 * Tree node for the federated users (as FeUserGroupNodeObject is for the groups). Its children are
 * rebuilt from the user list model, or added one at a time when a user dialog stores a user.
 */
public class FeUserNodeObject extends SajCmnObject implements Observer {
  private JFrame frame;
  SajCmnContainerUI container;
  SajCmnTreeUI tree;
  FeUserListModel model;
  FeFSAServer fsaServer;

  public FeUserNodeObject(JFrame parentFrame, SajCmnContainerUI container, SajCmnTreeUI tree,
                          FeFSAServer fsaServer) {
    super((String)FeResourceManager.getString("USERS"),
          FeImageLoader.getImage("UserNodeImg"),
          FeImageLoader.getImage("UserNodeOpenImg"));
    this.frame = parentFrame;
    this.container = container;
    this.tree = tree;
    this.fsaServer = fsaServer;
    createSelectedMenu();
    setLastTreeNode(true);
  }

  public void handleDoubleClick() {
  }

  // Loads the user list; the model notifies this node to fill the container.
  public void handleObjectSelection(boolean isSelect) {
    try {
      frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      if (model == null) {
        model = new FeUserListModel();
        model.addObserver(this);
      }
      model.getUserList();
      FeCCMain.setContainerStatusbarText(FeResourceManager.getMessage("CONTENTS_OF",
          new String[]{(String)FeResourceManager.getString("USERS")}));
    } catch (Exception e) {
      CsaDKExceptionHandler.handle(e);
    } finally {
      frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

  public void createSelectedMenu() {
    String[] menus = {(String)FeResourceManager.getString("EXPLORE"), (String)FeResourceManager.getString("NEW")};
    int acceleratorKey[] = {KeyEvent.VK_E, KeyEvent.VK_N};
    ActionListener[] action = {new ExploreAction(), new NewAction()};
    setObjectSelectedMenu(menus, acceleratorKey, action, 0);
  }

  class NewAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      String title = (String)FeResourceManager.getString("NEW_USER");
      tree.setSelectedNode(FeUserNodeObject.this);
      // The null name makes the dialog create a new user.
      if (!SajCmnUtilities.isDialogRegistered(title))
        new FeUserDialog(frame, title, null, false).passObserver(FeUserNodeObject.this);
    }
  }

  class ExploreAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      tree.setSelectedNode(FeUserNodeObject.this);
    }
  }

  public void reload() {
    container.reloadContainer();
  }

  /**
   * The list model replaces all children; a user dialog's notice adds one child whose name is the
   * notification argument.
   */
  public void update(Observable o, Object arg) {
    if (o instanceof FeUserListModel) {
      String[] users = model.getUsers();
      removeAllChildren();
      for (int i = 0; users != null && i < users.length; i++)
        addChildObject(new FeUserCnObject(frame, users[i], this, fsaServer));
    }
    else
      addChildObject(new FeUserCnObject(frame, (String)arg, this, fsaServer));
    container.reloadContainer();
  }

  public SajCmnContainerUI getContainer() {
    return container;
  }

  public void deleteCnObject(SajCmnObject cnItem) {
    removeChildObject(cnItem);
  }
}
