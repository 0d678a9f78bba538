/*
 * Represents one federated text entity as a leaf object under a FeFedTextEntityNodeObject, with a
 * selected-object menu of Copy, Delete and Properties. The constructor takes the frame, server and
 * shared list model from its arguments and parent, then builds the menu from the inner
 * ActionListener classes. Copy, Properties and double click each open a dialog under a wait
 * cursor, titled by a resource message that contains the entity name. Delete acts on every item
 * selected in the parent's container: it deletes each on the server, removes it from the parent
 * and reports the deleted names in the status bar.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeFedTextEntityListModel;
import com.ibm.mm.admin.client.eip.FeDeleteFedEntityModel;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnObject;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnCommonDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * This class represents a Federated Text
 * Entity content object. It extends SajCmnObject.
 */
public class FeFedTextEntityCnObject extends SajCmnObject
{
private static final String copyright =
   "IBM Enterprise Information Portal for "+
   "Multiplatforms V6.1 (program number 5648-D03)\n"+
   "(c) Copyright IBM Corp. 1998, 1999.\n"+
   "Licensed Materials - Property of IBM\n"+
   "All Rights Reserved.\n"+
   "US Government Users Restricted Rights -\n"+
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
   "Contract with IBM Corporation";
  private JFrame frame;
  private SajCmnObject thisObj;
  private FeFedTextEntityNodeObject parentObj;
  private SajCmnFrameUI cmnFrame;
  /**
   * List model taken from the parent in the constructor, so it is shared with the parent; it is
   * handed to the copy dialog.
   */
  private FeFedTextEntityListModel model;
  /**
   * Entity name given at construction, used in the delete confirmation text when exactly one item
   * is selected.
   */
  String stName;
  /**
   * Used after a delete to clear the selected menu; that step is not reached when a DKException
   * was kept.
   */
  private FeFSAServer fsaServer;

  /**
   * Copy menu action class.
   */
  class CopyAction implements ActionListener
  {
    // This method is called when the user selects the Copy item
    // on this object.
    public void actionPerformed(ActionEvent e)
    {
      String s = FeResourceManager.getMessage("TXT_IX_COPY",
          new String[] { getName() });
      // A dialog already registered under this title stops a second one from opening, and the
      // cursor is left unchanged in that case.
      if (SajCmnUtilities.isDialogRegistered(s))
        return;

      FeCopyFedTextEntityDialog dlg;
      cmnFrame.setWaitCursor();
      dlg = new FeCopyFedTextEntityDialog(frame, s, getName(), model);
      // The dialog is checked only after it is built, so one that reported an error while being
      // built is disposed instead of shown; the default cursor is restored either way.
      if (!dlg.isError())
        dlg.setVisible(true);
      else
        dlg.dispose();
      cmnFrame.setDefaultCursor();
    }
  }

  /**
   * Delete menu action class.
   */
  class DeleteAction implements ActionListener
  {
    // This method is called when the user
    // selects the Delete item
    // on this object.
    public void actionPerformed(ActionEvent e)
    {
      try
      {
        SajCmnMessageDialog dlg;
        DKException ex = null;
        String messageString;
        // The selection comes from the parent's container, so the delete covers every selected
        // item, not just this object; a null selection ends the action without any dialog.
        SajCmnObject childObjs[] = parentObj.getContainer()
            .getSelectedCnItemObjects();
        if (childObjs == null)
          return;
        String message = "";
        Vector deletedObjs = new Vector();
        String serr[] = new String[3];
        // All three message arguments get the same text, plural when more than one item is
        // selected.
        if (childObjs.length > 1)
          serr[0] = serr[1] = serr[2] = FeResourceManager.getMessage("FED_TEXT_ENTITY_OBJS");
        else
        {
          serr[0] = serr[1] = serr[2] = FeResourceManager.getMessage(
              "FED_TEXT_ENTITY_OBJ");
          // only the first placeholder carries the entity name
          serr[0] = serr[0] + " " + stName;
        }
        message = FeResourceManager.getMessage("CONFIRM_DEL_WARNTEMP", serr);
        messageString = (String) FeResourceManager.getString("CONFIRM_MSG_TITLE");
        dlg = new SajCmnMessageDialog(frame,
            messageString,
            true,
            0,
            15,
            0,
            message,
            null);
        dlg.setLocationRelativeTo(frame);
        int mask = dlg.showMessageDialog();
        // 12 is returned when the deletion is confirmed
        if (mask == 12)
        {
          // Delete Federated Text Entity object
          FeDeleteFedEntityModel action = new FeDeleteFedEntityModel(getName());
          cmnFrame.setWaitCursor();
          // Each item is handled on its own, so a failure for one does not stop the others. Only
          // the last DKException is kept for display, while other exceptions are handled without a
          // dialog.
          for (int i = 0; i < childObjs.length; i++)
          {
            try
            {
              action.setEntityName(childObjs[i].getName());
              action.serverAction();
              // The name is reported only when the server delete, the removal from the parent and
              // the reload all succeed, because adding it to deletedObjs comes last.
              getParentObject().removeChildObject(childObjs[i]);
              parentObj.reload();
              // Delete successfully report
              deletedObjs.addElement(childObjs[i].getName());
            }
            catch (DKException ex2)
            {
              ex = ex2;
            }
            catch (Exception ex2)
            {
              CsaDKExceptionHandler.handleWithoutGUI(ex2);
            }
          }
          cmnFrame.setDefaultCursor();
        }
        dlg = null;
        if (deletedObjs.size() > 0)
        {
          StringBuffer msg = new StringBuffer();
          // Joins the names with commas, e.g. deleted items A and B give "A, B" as the argument of
          // the REPORT_DEL message.
          msg.append((String) deletedObjs.elementAt(0));
          for (int i = 1; i < deletedObjs.size(); i++)
          {
            msg.append(", ");
            msg.append(deletedObjs.elementAt(i));
          }
          messageString = FeResourceManager.getMessage("REPORT_DEL", new
              String[]
              {
            msg.toString()
              });
          FeCCMain.setStatusbarText(messageString);
        }
        // The kept DKException is shown after the status bar update, and the return skips clearing
        // the selected menu; a cancelled confirmation leaves deletedObjs empty and ex null, so
        // only the menu is cleared.
        if (ex != null)
        {
          CsaDKExceptionHandler.handle(frame, ex);
          return;
        }
        fsaServer.clearSelectedMenu(getSelectedMenuItemListeners());
      }
      catch (Exception ex)
      {
        // Exceptions outside the per-item loop, for example while building the confirmation
        // dialog, are shown in a dialog.
        CsaDKExceptionHandler.handle(frame, ex);
      }
    }
  }

  /**
   * Property menu action class.
   */
  class PropertiesAction implements ActionListener
  {
    // This method is called when the user selects the Properties
    // item on this object.
    public void actionPerformed(ActionEvent e)
    {
      String s = FeResourceManager.getMessage("TXT_IX_PROP",
          new String[] { getName() });

      if (SajCmnUtilities.isDialogRegistered(s))
        return;

      FePropertyFedTextEntityDialog dlg;
      cmnFrame.setWaitCursor();
      dlg = new FePropertyFedTextEntityDialog(frame, s, getName(), false);
      if (!dlg.isError())
        dlg.setVisible(true);
      else
        dlg.dispose();
      cmnFrame.setDefaultCursor();
    }
  }

  /**
   * constructor - create FeFedTextEntityCnObject
   */
  public FeFedTextEntityCnObject(SajCmnFrameUI cmnFrame,
      String fedEntityName,
      FeFedTextEntityNodeObject parent,
      FeFSAServer fsaServer)
  {
    // The same image is passed for both image arguments; parent must be non-null because
    // getListModel is called on it below.
    super(fedEntityName,
        FeImageLoader.getImage("TextEntityCnImg"),
        FeImageLoader.getImage("TextEntityCnImg"),
        parent);
    this.cmnFrame = cmnFrame;
    frame = cmnFrame.getFrameRef();
    this.fsaServer = fsaServer;
    this.stName = fedEntityName;
    parentObj = parent;
    model = parentObj.getListModel();
    thisObj = this;

    createSelectedMenu();

    // Set this as leaf node
    setObjectAsLeaf(true);
  } // constructor

  /**
   * This method is called when an object is
   * selected. No action is
   * required from the object class.
   */
  public void handleObjectSelection(boolean selected)
  {
  }

  /**
   * Handle double click
   */
  public void handleDoubleClick()
  {
    FePropertyFedTextEntityDialog dlg;

    // Follows the same flow as PropertiesAction but reads the name through super.getName().
    String s = FeResourceManager.getMessage("TXT_IX_PROP",
        new String[] { super.getName() });

    if (SajCmnUtilities.isDialogRegistered(s))
      return;

    cmnFrame.setWaitCursor();
    dlg = new FePropertyFedTextEntityDialog(frame, s, super.getName(), false);
    if (!dlg.isError())
      dlg.setVisible(true);
    else
      dlg.dispose();
    cmnFrame.setDefaultCursor();
  }//handleDoubleClick

  /**
   * Create selected menu
   */
  public void createSelectedMenu()
  {
    // The three arrays are parallel: indexes 0, 1 and 2 hold the text, key and listener for Copy,
    // Delete and Properties.
    String menuItems[] = new String[3];
    int menuKeys[] = new int[3];
    ActionListener menuActions[] = new ActionListener[3];
    SajCmnStringKeyPair skp;

    // Menu : Copy
    skp = (SajCmnStringKeyPair) FeResourceManager.getString("COPY_MNM");
    menuItems[0] = skp.string;
    menuKeys[0] = skp.key;

    // Menu : Delete
    skp = (SajCmnStringKeyPair) FeResourceManager.getString("DEL_MNM");
    menuItems[1] = skp.string;
    menuKeys[1] = skp.key;

    // Menu : Properties
    skp = (SajCmnStringKeyPair) FeResourceManager.getString("PROP_MNM");
    menuItems[2] = skp.string;
    menuKeys[2] = skp.key;

    menuActions[0] = new CopyAction();
    menuActions[1] = new DeleteAction();
    menuActions[2] = new PropertiesAction();

    setObjectSelectedMenu(menuItems, menuKeys, menuActions, 0);
  }

} //FeFedTextEntityCnObject
