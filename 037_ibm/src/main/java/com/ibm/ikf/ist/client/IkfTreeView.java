package com.ibm.ikf.ist.client;

import com.ibm.ikf.ist.command.ChangeCatalogInfoCommand;
import com.ibm.ikf.ist.command.ChangeCategoryInfoCommand;
import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.CreateCatalogCommand;
import com.ibm.ikf.ist.command.CreateCategoryCommand;
import com.ibm.ikf.ist.command.LibraryCommand;
import com.ibm.ikf.ist.command.ListCatalogNamesCommand;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Timer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
This class represents the main view of the applet. The view consists of a Tree
and is managed by TreeCommandApplet.

@see TreeCommandApplet
*/
class IkfTreeView extends JPanel {
  /**
   * Assigned from the applet before getStrings runs, because every getString call reads it.
   */
  final ResourceBundle ikfTreeViewBundle;

	private   static final boolean DEBUG = false;

	/**
	 * These message fields stay null until getStrings fills them from the constructor.
	 */
	private String COMAPPLET_NO_INIT = null;

	private String STR_ROOT_NODE = null;
	public String LOCKED = null;
  private String SOMEBODY_LOCKED = null;
  public String YOU_LOCKED = null;
  public String NOT_LOCKED = null;
	private String EMPTY_NAME_MS = null;
  
  /**
   * Serves as the missing-key prefix only while getStrings runs. The "9860" lookup then overwrites
   * it with its localized form.
   */
  private String RESOURCE_BUNDLE_NOKEY_MS = "couldn't find locale key: ";
  private final String NO_RESOURCE_BUNDLE = "couldn't load the resource bundle from the server";

	//**********************************************************
	//           B E G I N   M e m b e r L i s t
	//**********************************************************
  /**
    @serial
    The DefaultTreeModel of the JTree
  */
	private DefaultTreeModel treeModel = null;
  
  /**
    @serial
    The JTree of the View.
  */
  private IkfTree tree = null;

  /**
    @serial
    The Applet of this View.
  */
  private TreeCommandApplet comApplet = null;
  
  /**
    @serial
    The constant for the action which is currently executed.
  */
  private int actionToExecute = NO_ACTION;
  
  /**
    @serial
    The TreeNode that is currently created, renamed or deleted.
  */
	private DefaultMutableTreeNode workingNode = null;
  
  /**
    @serial
    Temporarily stores the actual UserObject of the Tree node.
  */
	private Object workingUserObject = null;
  
  /**
    @serial
    Autoflag: wether an execution of a Command is running or nor.
  */
  private boolean commandRunning = false;

  
  //**********************************************************
	//           E   N   D      M e m b e r L i s t
	//**********************************************************


  //**********************************************************
	//           B E G I N   P r o g r a m L i s t
	//**********************************************************
  /**
    Creates an instance of IkfTreeView in this order:<br>
    1) Assign references, init strings<br>
    2) check wether the Applet was successful initialized or not<br>
    3) Create the TreeModel<br>
    4) Create the JTree<br>
    5) Create the Tree's ScrollPane.<br>
    6) Create a new IkfModelListener instance.<br>
    7) Set design<br>
    8) Load the catalogs<br>
    
    @param comApplet - the TreeCommandApplet instance
  */
  IkfTreeView(TreeCommandApplet comApplet) {
    //1) Assign references, init strings
		this.comApplet = comApplet;
    // Must come before getStrings, which reads the bundle through getString.
    this.ikfTreeViewBundle = ((CommandApplet)this.comApplet).getClientBundle();
		getStrings();
		
    //2) check wether the Applet was successful initialized or not
		if (!((CommandApplet)comApplet).isInitSuccessful()) {
			// The constructor stops here, so tree and treeModel stay null and no catalogs are
			// loaded for this view.
			comApplet.displayErrorMessage(this, COMAPPLET_NO_INIT);
			return;
		}
    
    //3) Create the TreeModel
		treeModel = new DefaultTreeModel(new RootTreeNode(STR_ROOT_NODE));
    
    //4) Create the JTree
    tree = new IkfTree(comApplet, this);
    
    //5) Create the Tree's ScrollPane.
    this.setLayout(new BorderLayout());
		this.add(new JScrollPane(tree), BorderLayout.CENTER);
    tree.setModel(treeModel);
    
    //6) Create a new IkfModelListener instance.
    treeModel.addTreeModelListener(new IkfModelListener());
    
    //7) Set design
    ((DefaultTreeCellRenderer)tree.getCellRenderer()).setLeafIcon(((DefaultTreeCellRenderer)tree.getCellRenderer()).getClosedIcon());
      
    // Any os.name containing "WIN" in any case gets white. Everything else gets light gray. The
    // renderer's non-selection background is set to match so unselected cells blend with the tree.
    if (System.getProperty("os.name").toUpperCase().indexOf("WIN") != -1) {
      tree.setBackground(Color.white);
      ((DefaultTreeCellRenderer)tree.getCellRenderer()).setBackgroundNonSelectionColor(Color.white);
    } else {
      tree.setBackground(Color.lightGray);
      ((DefaultTreeCellRenderer)tree.getCellRenderer()).setBackgroundNonSelectionColor(Color.lightGray);
    }
    
    //8) Load the catalogs
    createTree(true);
	}
  //**********************************************************
	//           E   N   D      P r o g r a m L i s t
	//**********************************************************


    
  //**********************************************************
	//           B E G I N   U t i l i t y   M e t h o d s
	//**********************************************************
  /**
    Initializes the message strings from the resource bundle.
  */
  private void getStrings() {
    
    // Runs first, so a missing "9860" yields "couldn't find locale key: 9860". The prefix then
    // becomes "IKF9860: couldn't find locale key: 9860", and every later missing key is appended
    // to that.
    RESOURCE_BUNDLE_NOKEY_MS = "IKF9860: " + getString("9860");
    COMAPPLET_NO_INIT = "IKF9859: " + getString("9859");
    STR_ROOT_NODE = getString("Catalogs");
    // A pattern that CatalogTreeNode formats, so it is taken unformatted.
    LOCKED = ikfTreeViewBundle.getString("LOCKED");
    SOMEBODY_LOCKED = getString("somebody");
    YOU_LOCKED = getString("YOU_LOCKED");
    NOT_LOCKED = getString("NOT_LOCKED");
    EMPTY_NAME_MS = "IKF9862: " + getString("9862");
    
  }
    
  /**
    This method returns a String which represents the key - value pair for a given key.
    Currently implemented exception: MissingResourceException
  */
  String getString(String key) {
    String value;
    
    try {
      // Values pass through MessageFormat with no arguments, so bundle text must double its
      // apostrophes ("''" gives "'"). A "{0}" is left as written.
      value = MessageFormat.format(ikfTreeViewBundle.getString(key), null);
    } catch (MissingResourceException mre) {
      // A missing key never throws. The caller gets the current prefix followed by the key.
      value = this.RESOURCE_BUNDLE_NOKEY_MS + key;
    }
    
    return value;
  }
    
  //**********************************************************
	//           E   N   D      U t i l i t y   M e t h o d s
	//**********************************************************
  

    
  //**********************************************************
	//           B E G I N   A c t i o n M e t h o d s
	//**********************************************************
  void deleteNode(DefaultMutableTreeNode de) {
    // The thread picks its work from actionToExecute, so DELETE must be set before this is called.
    new ExecuteCommandThread(this, de).start();
  }
  
  Command getCommand(Class cls) {
    return getCommand(cls, false);
  }
  
  /**
   * Fetches a command by class name and lets the applet check its precondition under a wait
   * cursor. A failed precondition is reported here, so callers only need to test isPreconditionMet
   * and return.
   */
  private Command getCommand(Class cls, boolean wait) {
    Command command = ((CommandApplet)comApplet).getCommand(cls.getName());
    Timer progressBarTimer = null;
    ProgressTask progressTask = null;
    Cursor saveCursor = tree.getCursor();
    tree.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    
    if (wait) {
      progressBarTimer = new Timer();
      progressTask = new ProgressTask(getString("InfoTit"), getString("ProcMsg"));
      // The progress dialog appears only if the check takes longer than PROGRESS_BAR_DELAY (5000
      // ms). Both timer and task are cancelled once the check returns.
      progressBarTimer.schedule(progressTask, PROGRESS_BAR_DELAY);
    }
    
    command = ((CommandApplet)comApplet).checkPrecondition(command);
    tree.setCursor(saveCursor);
    
    if (wait) {
      progressBarTimer.cancel();
      progressTask.cancel();
    }
    
    if (!command.isPreconditionMet()) {
      comApplet.displayErrorMessage(this, command.getMessage());
    }
    
    return command;
  }
  
  Command runCommand(Command command, DefaultMutableTreeNode lockingNode) {
    return runCommand(command, lockingNode, false);
  }
  
  /**
   * Asks for confirmation first. A declined command is marked unsuccessful and returned
   * unexecuted, with no error message.
   */
  private Command runCommand(Command command, DefaultMutableTreeNode lockingNode, boolean wait) {
    if (command.needsConfirmationMsg()) {
      if (!comApplet.isConfirmed(this, command.getMessage())) {
        command.execSuccess = false;
        return command;
      }
    }

    Timer progressBarTimer = null;
    ProgressTask progressTask = null;
    Cursor saveCursor = tree.getCursor();
    tree.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    
    if (wait) {
      progressBarTimer = new Timer();
      progressTask = new ProgressTask(getString("InfoTit"), getString("ProcMsg"));
      progressBarTimer.schedule(progressTask, PROGRESS_BAR_DELAY);
    }
    
    command = ((CommandApplet)comApplet).executeCommand(command);
    tree.setCursor(saveCursor);
    
    if (wait) {
      progressBarTimer.cancel();
      progressTask.cancel();
    }

    
    // Refreshes the catalog's lock display. A LibraryCommand does this only with a locking node.
    // The CreateCatalogCommand branch always uses lockingNode, so its callers must pass a node.
    if (command instanceof LibraryCommand
        && lockingNode != null) {
      lockTree(((LibraryCommand)command).isLockedByThisUser(),
               ((LibraryCommand)command).getLockerName(),
               lockingNode);
    } else if (command instanceof CreateCatalogCommand) {
      lockTree(((CreateCatalogCommand)command).isLockedByThisUser(),
               ((CreateCatalogCommand)command).getLockerName(),
               lockingNode);
    }
    
    
    // A command can produce both an error and an information message; both are shown.
    if (!command.isSuccess()) {
      comApplet.displayErrorMessage(this, command.getMessage());
    }
    
    if (command.isNotifyUser()) {
      comApplet.displayInformationMessage(this, command.getMessage());
    }

    return command;
  }

  /**
   * Lists the catalogs and merges them under the root. Precondition and execution failures were
   * already reported, so the method just returns. With reload the whole model is refreshed.
   */
  void createTree(boolean reload) {
    // The command class is loaded on first use and kept in a static field.
    ListCatalogNamesCommand listCatalogNamesCommand =
        (ListCatalogNamesCommand)getCommand(this.listCatalogNamesCommandClass == null
                                            ? (this.listCatalogNamesCommandClass = loadClass("com.ibm.ikf.ist.command.ListCatalogNamesCommand"))
                                            : this.listCatalogNamesCommandClass);

    if (!listCatalogNamesCommand.isPreconditionMet()) {
      return;
    }
      
    listCatalogNamesCommand = (ListCatalogNamesCommand)runCommand(listCatalogNamesCommand, null);

    if (!listCatalogNamesCommand.isSuccess()) {
      return;
    }

    tree.updateCatalogs(listCatalogNamesCommand.getCatalogInfos(),
                  (DefaultMutableTreeNode)treeModel.getRoot());
    
    if (reload) {
		  treeModel.reload();
    }

    ((CommandApplet)comApplet).returnCommand(listCatalogNamesCommand);
  }

  /**
   * Milliseconds a command may run before the progress dialog is shown.
   */
  private static final int PROGRESS_BAR_DELAY = 5000;
  
  /**
   * Path element 1 is the child of the root, so workingNode must be a catalog node or lie beneath
   * one. Editing is switched off after the lock status changes.
   */
  private void lockTree(boolean lockedByThisUser, String lockerName, DefaultMutableTreeNode workingNode) {
    CatalogTreeNode catalogNode = (CatalogTreeNode)workingNode.getPath()[1];
    

    catalogNode.setLockStatus(lockedByThisUser, lockerName);

    tree.repaint(); /* show the new lock status */
	  tree.setEditable(false);    
  }
  //**********************************************************
	//           E   N   D      A c t i o n M e t h o d s
	//**********************************************************

    

  //**********************************************************
	//           B E G I N   A c c e s s o r M e t h o d s
	//**********************************************************
    
    /**
      Returns the applet.
    */
  TreeCommandApplet getComApplet() {
      return comApplet;
    }
    
  //**********************************************************
	//           E   N   D      A c c e s s o r M e t h o d s
	//**********************************************************

    

  //**********************************************************
	//           B E G I N   M u t a t o r M e t h o d s
	//**********************************************************
    /**
      Sets the actionToExecute and checks it for validity.
      
      @param actionToExecute the action code, NO_ACTION through DELETE
    */
  void setActionToExecute(int actionToExecute) {
        // Accepts the closed range NO_ACTION..DELETE, i.e. -1 to 3.
        if (actionToExecute < NO_ACTION 
            || actionToExecute > DELETE)
          throw new IllegalArgumentException("No valid action code for ExecuteCommandThread: " + actionToExecute);
        else
          this.actionToExecute = actionToExecute;
  }

    /**
      Sets the workingNode. It is the Node which will be removed if DELETE or renamed if RENAME. In case the default rename goes wrong
      it's necessary to set the name back to the original value. workingUserObject buffers this name.
      
      @param workingNode (DefaultMutableTreeNode): The workingNode
      @param workingUserObject (Object): the old name
    */
  void setWorkingNode(DefaultMutableTreeNode workingNode) {
    // Leaves workingUserObject as it was, so a later non-retryable rename failure restores
    // whatever name was buffered last.
    this.workingNode = workingNode;
  }
  
  void setWorkingNode(DefaultMutableTreeNode workingNode, Object workingUserObject) {
      this.workingNode = workingNode;
      this.workingUserObject = workingUserObject;
  }
    
  //**********************************************************
	//           E   N   D      M u t a t o r M e t h o d s
	//**********************************************************

    

  //**********************************************************
	//         B E G I N   R a n g e C h e c k e r M e t h o d s
	//**********************************************************

  /**
    Returns true if a command is currently running, or if a create or rename
    is pending on the workingNode; in that case the editor is restarted on it.
  */
  boolean isActionRunning() {
    // True while an ExecuteCommandThread is between its start and the end of its switch.
    if (commandRunning)
      return true;
    
    if (workingNode == null)
      return false;

    // For a pending create or rename the editor is reopened on workingNode, so the user goes back
    // to the unfinished name.
    if (actionToExecute == NEW_CATALOG
        || actionToExecute == NEW_CATEGORY
        || actionToExecute == RENAME) {
      tree.startEditingAtPath(new TreePath(workingNode.getPath()));
      return true; //this is for immediate feedback
    } else
      return false;
  }

  
  //**********************************************************
	//           E   N   D  R a n g e C h e c k e r  M e t h o d s
	//**********************************************************


    
  //**********************************************************
	//        B E G I N   S t a t i c  U t i l i t y  M e t h o d s
	//**********************************************************
    
  /**
    Loads command classes statically
  */
  static Class loadClass(String className) {
    try {
      // A missing command class is turned into an Error carrying the exception's message.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  //**********************************************************
	//        E   N   D  S t a t i c  U t i l i t y  M e t h o d s
	//**********************************************************

  
  

  //**********************************************************
	//             B E G I N   I n n e r  C l a s s e s
	//**********************************************************



  /**
    The listener used for the TreeModel.
  */
  private class IkfModelListener implements TreeModelListener {
      
    public void treeNodesChanged(TreeModelEvent e) {
      // The edited node is taken to be workingNode, holding a String name.
      Object trimName = workingNode.getUserObject();
      
      trimName = ((String)trimName).trim();
      
      // Setting the object on the node, not through the model, stores the trimmed name without
      // firing another treeNodesChanged.
      workingNode.setUserObject(trimName);
      
      // A name that is empty after trimming is rejected and edited again; no command is sent.
      if (((String)trimName).length() == 0) {
        comApplet.displayErrorMessage(tree, EMPTY_NAME_MS);
        tree.startEditingAtPath(new TreePath(workingNode.getPath()));
        return;
      } else {
        new ExecuteCommandThread(IkfTreeView.this, workingNode).start();
      }
      
    }

    public void treeNodesInserted(TreeModelEvent e) {
    }
    public void treeNodesRemoved(TreeModelEvent e) {}
    public void treeStructureChanged(TreeModelEvent e) {}
  }




  /**
   * Runs the server call for the pending action off the event thread, choosing the action from the
   * owner's actionToExecute when it starts.
   */
  private static class
        ExecuteCommandThread extends Thread {
    private final IkfTreeView owner;
    private final DefaultMutableTreeNode executeNode;
    
    ExecuteCommandThread(IkfTreeView owner, DefaultMutableTreeNode executeNode) {
      this.owner = owner;
      this.executeNode = executeNode;
    }
    
    public void run() {
      owner.commandRunning = true;
      
      Command command = null;
      
      switch (this.owner.actionToExecute) {
        case NEW_CATALOG: {
          command = executeCreateCatalog();

          if (!command.isSuccess()) {
            handleCreateFailure(command);
          } else {
            // The new catalog gets a category root child with the same name, matching the root
            // category name sent in the create command.
            this.executeNode.add(new CategoryRootTreeNode((String)this.executeNode.getUserObject()));
          }
          break;
        }

        case NEW_CATEGORY: {
          command = executeCreateCategory();

          if (!command.isSuccess()) {
            handleCreateFailure(command);
          }
          break;
        }

        case IkfTreeView.RENAME: {
          if (executeNode instanceof CatalogTreeNode) {
            command = executeRenameCatalog();
          } else {
            command = executeRenameCategory();
          }
          
          if (!command.isSuccess()) {
            handleRenameFailure(command);
          }
          break;
        }

        case DELETE: {
          command = executeDeleteNode();
          
          if (!command.isSuccess()) {
            // The node stays in the tree; reloading it redraws its current state.
            owner.treeModel.reload(executeNode);
            owner.setActionToExecute(NO_ACTION);
          } else {
            // The parent is read before removal because removal clears the node's parent link.
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode)executeNode.getParent();
            owner.treeModel.removeNodeFromParent(executeNode);
            owner.tree.setSelectedNode(parent);
          }
          break;
        }

        default: {
          throw new IllegalArgumentException("Unknown action to execute: " + owner.actionToExecute);
        }
      }
      
      
      owner.commandRunning = false;
      
      
      // On failure actionToExecute is reset only where a handler did so. A retryable failure keeps
      // it, so the next committed edit reruns the same action.
      if (command.isSuccess()) {
        owner.tree.setEditable(false);
        
        // A deleted node has no parent left to sort or reload.
        if (owner.actionToExecute != DELETE) {
          owner.tree.sortChildrenByName((DefaultMutableTreeNode)executeNode.getParent());

          owner.tree.setSelectedNode(executeNode);
          owner.treeModel.reload(executeNode);
        }
        // Clearing the action here lets isActionRunning return false again.
        owner.setActionToExecute(NO_ACTION);
      }
    }
    
    
    private CreateCatalogCommand executeCreateCatalog() {
      CreateCatalogCommand command = (CreateCatalogCommand)owner.getCommand(ExecuteCommandThread.this.createCatalogCommandClass == null
                    ? (ExecuteCommandThread.this.createCatalogCommandClass = loadClass("com.ibm.ikf.ist.command.CreateCatalogCommand"))
                    : ExecuteCommandThread.this.createCatalogCommandClass, true);

      if (!command.isPreconditionMet()) {
        return command;
      }
      command.setCatalogDescription(null);

      command.setCatalogName((String)executeNode.getUserObject());
      // The root category is named after the catalog, the same name given to the
      // CategoryRootTreeNode added on success.
      command.setRootCategoryName((String)executeNode.getUserObject());
      
      // Passing executeNode lets runCommand update the new catalog's lock status.
      command = (CreateCatalogCommand)owner.runCommand(command, executeNode, true);      
  
      return command;
    }


    private CreateCategoryCommand executeCreateCategory() {
      CreateCategoryCommand command = (CreateCategoryCommand)owner.getCommand(ExecuteCommandThread.this.createCategoryCommandClass == null
                          ? (ExecuteCommandThread.this.createCategoryCommandClass = loadClass("com.ibm.ikf.ist.command.CreateCategoryCommand"))
                          : ExecuteCommandThread.this.createCategoryCommandClass, true);

      if (!command.isPreconditionMet()) {
        return command;
      }

      command.setCategoryName((String)executeNode.getUserObject());
      
      command = (CreateCategoryCommand)owner.runCommand(command, executeNode, true);

      return command;
    }


    private ChangeCatalogInfoCommand executeRenameCatalog() {
      ChangeCatalogInfoCommand command = (ChangeCatalogInfoCommand)owner.getCommand(ExecuteCommandThread.this.changeCatalogInfoCommandClass == null
                    ? (ExecuteCommandThread.this.changeCatalogInfoCommandClass = loadClass("com.ibm.ikf.ist.command.ChangeCatalogInfoCommand"))
                    : ExecuteCommandThread.this.changeCatalogInfoCommandClass, true);
        
      if (!command.isPreconditionMet()) {
        return command;
      }
        
      command.setNewCatalogName((String)executeNode.getUserObject());
      command.setNewCatalogDescription(null);
      
      command = (ChangeCatalogInfoCommand)owner.runCommand(command, executeNode, true);
  
      return command;
    }


    private ChangeCategoryInfoCommand executeRenameCategory() {
      ChangeCategoryInfoCommand command = (ChangeCategoryInfoCommand)owner.getCommand(ExecuteCommandThread.this.changeCategoryInfoCommandClass == null
                    ? (ExecuteCommandThread.this.changeCategoryInfoCommandClass = loadClass("com.ibm.ikf.ist.command.ChangeCategoryInfoCommand"))
                    : ExecuteCommandThread.this.changeCategoryInfoCommandClass, true);
    
      if (!command.isPreconditionMet()) {
        return command;
      }
      command.setNewCategoryName((String)executeNode.getUserObject());
      
      command = (ChangeCategoryInfoCommand)owner.runCommand(command, executeNode, true);
  
      return command;
    }


    private LibraryCommand executeDeleteNode() {
      LibraryCommand command;
      if (executeNode instanceof CatalogTreeNode) {
        command = (LibraryCommand)owner.getCommand(ExecuteCommandThread.this.deleteCatalogCommandClass == null
                            ? (ExecuteCommandThread.this.deleteCatalogCommandClass = loadClass("com.ibm.ikf.ist.command.DeleteCatalogCommand"))
                            : ExecuteCommandThread.this.deleteCatalogCommandClass, true);
      } else { //CategoryTreeNode
        command = (LibraryCommand)owner.getCommand(ExecuteCommandThread.this.deleteCategoryCommandClass == null
                            ? (ExecuteCommandThread.this.deleteCategoryCommandClass = loadClass("com.ibm.ikf.ist.command.DeleteCategoryCommand"))
                            : ExecuteCommandThread.this.deleteCategoryCommandClass, true);
      }
      
      if (!command.isPreconditionMet()) {
        return command;
      }
      
      // No locking node, so no lock status is updated for a node about to be removed.
      command = (LibraryCommand)owner.runCommand(command, null, true);
      
      return command;
    }


    /**
     * A retryable failure reopens the editor and keeps the action. Otherwise the unsaved node is
     * dropped, its parent reloaded, and the action cleared.
     */
    private void handleCreateFailure(Command command) {
      if (command.isRetryPossible()) {
        this.owner.tree.setEditable(true);
        owner.tree.startEditingAtPath(new TreePath(executeNode.getPath()));
      } else { //delete the node
        // Captured before removeFromParent clears the link.
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)executeNode.getParent();
        executeNode.removeFromParent();
        owner.treeModel.reload(parent);

        if (executeNode instanceof CatalogTreeNode) {
          owner.tree.setEditable(false);
        }
        
        owner.setActionToExecute(NO_ACTION);
      }
    }


    /**
     * A retryable failure reopens the editor. Otherwise the name buffered in workingUserObject is
     * put back.
     */
    private void handleRenameFailure(Command command) {
      if (command.isRetryPossible()) {
        this.owner.tree.setEditable(true);
        owner.tree.startEditingAtPath(new TreePath(executeNode.getPath()));
      } else {
        executeNode.setUserObject(owner.workingUserObject);
        owner.setActionToExecute(NO_ACTION);
      }
    }

    
    private static final String sccsid = "com/ibm/ikf/ist/client/IkfTreeView.java, ikf_ist, ikf3, IkfR3Fp1-7 1.15 02/10/14 17:23:21 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\n"
        + "Acme Enterprise Information Portal  for Multiplatforms V8.1"
        + "(program number 5724-B43)\n"
        + "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n"
        + "US Government Users Restricted Rights -\n"
        + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
        + "Contract with Acme Corporation\n";

    /**
     * Command classes, each loaded on first use by the matching execute method.
     */
    static Class createCatalogCommandClass;
    static Class createCategoryCommandClass;
    static Class changeCatalogInfoCommandClass;
    static Class changeCategoryInfoCommandClass;
    static Class deleteCatalogCommandClass;
    static Class deleteCategoryCommandClass;
  }


  
  //**********************************************************
	//             E   N   D      I n n e r  C l a s s e s
	//**********************************************************

  static final int NO_ACTION = -1;
  /**
   * setActionToExecute checks the range from NO_ACTION to DELETE, so a new code must lie inside it
   * or the bounds must move.
   */
  static final int NEW_CATALOG = 0;
  static final int NEW_CATEGORY = 1;
  static final int RENAME = 2;
  static final int DELETE = 3;
  
  
  private static final String sccsid = "com/ibm/ikf/ist/client/IkfTreeView.java, ikf_ist, ikf3, IkfR3Fp1-7 1.15 02/10/14 17:23:21 @(#)";
  private static final String copyright = "Licensed Materials - Property of Acme\n"
      + "Acme Enterprise Information Portal  for Multiplatforms V8.1"
      + "(program number 5724-B43)\n"
      + "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n"
      + "US Government Users Restricted Rights -\n"
      + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
      + "Contract with Acme Corporation\n";
  
  
  /**
   * Loaded on first call of createTree.
   */
  static Class listCatalogNamesCommandClass;
    
}
