package dalsafen.client;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKException;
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
 * Tree node for the user group list. Its children are rebuilt from the list model or added one at
 * a time from a group model.
 */
public class FeUserGroupNodeObject extends SajCmnObject implements Observer {
  private static String objLabel;
  private JFrame          frame;
  SajCmnContainerUI    container;
  SajCmnTreeUI         tree;
  FeUserGroupNodeObject thisObj;
  FeUserGroupListModel  model;
  FeFSAServer fsaServer;
  
  static {
      // The label is read once, when the class loads, and is shared by every instance.
      objLabel=(String)FeResourceManager.getString("USER_GROUPS");
  }
    
  public FeUserGroupNodeObject(JFrame parentFrame,
                        SajCmnContainerUI container,
                        SajCmnTreeUI       tree,
                        FeFSAServer fsaServer) {
    // call super for creating the object with defined constructor:
    // 1st param: label
    // 2nd param: node image
    // 3rd param: open node image
    super(objLabel,
      FeImageLoader.getImage("UserGroupNodeImg"),
      FeImageLoader.getImage("UserGroupNodeOpenImg"));
      
      this.frame     = parentFrame;
      this.fsaServer=fsaServer;
      this.container = container;
      this.tree      = tree;
      // Lets the inner action classes pass this node to the tree and to dialogs.
      this.thisObj   = this;
      
      // call createSelectedMenu() for creating object selected menu.
      createSelectedMenu();
      
      // set this object as a LastTreeNode
      setLastTreeNode(true);
  }


  // Double-click does nothing on this node.
  public void handleDoubleClick() {
  }


  // Loads the user group list; the model notifies this node to fill the container.
  public void handleObjectSelection(boolean isSelect) {
  	try {
    	frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// The model is created and observed once; later selections reuse it.
		if(model==null) {
			model = new FeUserGroupListModel();
			model.addObserver(this);
      	}
      
		// Each selection fetches the list anew, and the model's notification rebuilds the
		// children.
		if(1==1) model.getUserGroupList();
		else model.getUserGroupListOri();
		  
        FeCCMain.setContainerStatusbarText(FeResourceManager.getMessage("CONTENTS_OF", new String[]{(String)FeResourceManager.getString("USER_GROUPS")}));
  	} catch(DKException dke) {
  		CsaDKExceptionHandler.handle(dke);
  	} catch(Exception e) {
  		CsaDKExceptionHandler.handle(e);
  	} finally {
  		// Runs in finally, so a failed fetch still restores the default cursor.
  		frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  	}
  }


  // Creates the object selected menu items.
  public void createSelectedMenu() {
    // call setObjectSelectedMenu() with following arguments:
    // arg_0: menu text in String[]
    // arg_1: accelerator key in int[]
    // arg_2: action listener for each menu item in ActionListener[]
    // arg_3: position to insert cascaded Tab menu after.

    String[] menus = {
		(String)FeResourceManager.getString("EXPLORE"),
    	(String)FeResourceManager.getString("NEW")
    };

    int acceleratorKey[] ={KeyEvent.VK_E, KeyEvent.VK_N};

    ActionListener[] action={
		new ExploreAction(),
    	new NewAction()
    };

    setObjectSelectedMenu(
      menus,
      acceleratorKey,
      action,
      0); // position to insert cascaded Tab menu after.
  }

  // Action class for New
  class NewAction implements ActionListener{
    public void actionPerformed(ActionEvent e) {
	    String title=(String)FeResourceManager.getString("NEW_USERGROUP");
	    // Selects this node before the dialog opens. The null name makes the dialog create a new
	    // group.
	    tree.setSelectedNode(thisObj);
	    
	    if(!SajCmnUtilities.isDialogRegistered(title)){
			FeUserGroupDialog cUsgDialog =
				new FeUserGroupDialog(frame,title,null,false);
				
				// set the usergroup list observer:
				cUsgDialog.passObserver(thisObj);
   		}
    }
  }
	class ExploreAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			tree.setSelectedNode(thisObj);
		}
	}
  

  public void reload() {
      container.reloadContainer();
  }


  /**
   * The list model replaces all children. A group model adds one child whose name is the
   * notification argument.
   */
  public void update(Observable o, Object arg) {
      if(o instanceof FeUserGroupListModel) {
          String[] usg = model.getUserGroups();
          
          // remove the present children first:
          removeAllChildren();
          
          // usg is not null here, because the list model notifies only after a non-null fetch.
          for(int i=0; i<usg.length; i++) {
    		  addChildObject(new FeUserGroupCnObject(frame, usg[i], this, fsaServer));
          }
          container.reloadContainer();
      }
      if(o instanceof FeUserGroupModel) {
    	  addChildObject(new FeUserGroupCnObject(frame, (String)arg, this, fsaServer));
    	  container.reloadContainer();
      }
  }
  
	public SajCmnContainerUI getContainer() {
		return container;
	}
	
	public void deleteCnObject(SajCmnObject cnItem) {
		removeChildObject(cnItem);
	}
};
