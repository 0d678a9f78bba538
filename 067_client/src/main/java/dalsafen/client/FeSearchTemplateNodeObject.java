/*
 * A tree node for the search-template folder. When it is selected, it loads template names through
 * a FeSearchTemplateListModel that it observes, and it rebuilds its children as one
 * FeSearchTemplateCnObject per name. Its menu offers Explore, which selects the node, and New,
 * which opens a search-template dialog whose model this node also observes. update tells the two
 * sources apart by its argument: null means the name list was refreshed, and an Integer is a
 * result code from the dialog's model.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeSearchTemplateModel;
import com.ibm.mm.admin.client.eip.FeSearchTemplateDialog;

import com.ibm.stlsa.common.SajCmnContainerUI;
import com.ibm.stlsa.common.SajCmnFrameUI;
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

public class FeSearchTemplateNodeObject extends SajCmnObject
                                        implements Observer {

    private final static String copyright = "Acme Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
											"(c) Copyright Acme Corp. 1998, 1999.\n" +
											"Licensed Materials - Property of Acme\n" +
											"All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
											"Contract with Acme Corporation";

    /**
     * Resolved once, when the class is loaded, and used as the label of every instance.
     */
    private static String objLabel = 
                        (String) FeResourceManager.getString("SRCH_TMP");
    private SajCmnFrameUI frame;
    SajCmnContainerUI container;
    FeSearchTemplateNodeObject thisObj;
    SajCmnTreeUI treeRef;
    JFrame refFrame;
    FeFSAServer fsaServer;
    FeSearchTemplateListModel model;

    /**
     * The menu is built before treeRef is assigned. This works because the listeners read treeRef
     * only when they run. thisObj gives the inner action classes and child objects a reference to
     * this node.
     */
    public FeSearchTemplateNodeObject(SajCmnFrameUI frame,
                                      SajCmnContainerUI container,
                                      SajCmnTreeUI treeRef,
                                      FeFSAServer fsaServer) {
        super(objLabel, 
              FeImageLoader.getImage("TemplateNodeImg"), 
              FeImageLoader.getImage("TemplateSelImg"),
              FeImageLoader.getImage("TemplateNodeOpenImg"), 
              null);
        this.frame = frame;
        this.fsaServer = fsaServer;
        refFrame = frame.getFrameRef();
        this.container = container;
        createSelectedMenu();
        super.setLastTreeNode(true);
        thisObj = this;
        this.treeRef = treeRef;
    }

    public void handleDoubleClick() {
        return;
    }

    /**
     * The model is created and registered as observed only once. getTemplateList fetches on this
     * thread and calls back into update with a null argument, which rebuilds the children before
     * the cursor is reset.
     */
    public void handleObjectSelection(boolean exploreRequested) {
        refFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        if (model == null) {
            model = new FeSearchTemplateListModel();
            model.addObserver(this);
        }
        model.getTemplateList();
        String temp = (String) FeResourceManager.getString("SRCH_TMP");  
        String[] args = {temp};
        FeCCMain.setContainerStatusbarText(FeResourceManager.getMessage("CONTENTS_OF",args));
        frame.setStatusBarText("");

        refFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void reload() {
        container.reloadContainer();
    }

    /**
     * The names, accelerator keys and listeners arrays are parallel, so entry 0 is Explore with E
     * and entry 1 is New with N.
     */
    public void createSelectedMenu() {
        String[] names = new String[2];
        names[0] = (String) FeResourceManager.getString("EXPLORE");
        names[1] = (String) FeResourceManager.getString("NEW");
        int[] acceleratorKeys = new int[2];
        acceleratorKeys[0] = KeyEvent.VK_E;
        acceleratorKeys[1] = KeyEvent.VK_N;
        ActionListener[] listeners = new ActionListener[2];
        listeners[0] = new ExploreAction();
        listeners[1] = new NewAction();
        super.setObjectSelectedMenu(names, acceleratorKeys, listeners, 0);
    }

    class ExploreAction implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            treeRef.setSelectedNode(thisObj);
        }
    }

    class NewAction implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            String title = (String) 
                           FeResourceManager.getString("NEW_SRCH_TMPLT");
            treeRef.setSelectedNode(thisObj);
            // The dialog title doubles as its registration key, so a second New opens no second
            // dialog with the same title.
            if (!SajCmnUtilities.isDialogRegistered(title)) {
                new FeSearchTemplateDialog(frame.getFrameRef(), 
                                           title,
                                           null,
                                           false)
                    .observeModel(thisObj);
            }
        }
    }

    public SajCmnContainerUI getContainer() {
        return container;
    }

    /**
     * Children are removed on every call, including result codes. A code of 10 refetches the list,
     * and that fetch calls update again with a null argument, which repopulates the children. A
     * non-null argument is cast to Integer, and the Observable to FeSearchTemplateModel, so only
     * the dialog's model may send one.
     */
    public void update(Observable o, Object arg) {
        super.removeAllChildren();
        if (arg != null) {
            String message = new String("");
            // 10: template stored, 21: storing the template failed
            if (((Integer) arg).intValue() == 10) {
                if (model == null) {
                    model = new FeSearchTemplateListModel();
                    model.addObserver(this);
                }
                refFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                model.getTemplateList();
                refFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                String tmpStr = ((FeSearchTemplateModel) o)
                                             .getName();
                String[] args = new String[1];
                args[0] = tmpStr;
                message = FeResourceManager.getMessage("STORED", args);
                frame.setStatusBarText(message);
            }
            if (((Integer) arg).intValue() == 21) {
                String tmp = FeResourceManager.getMessage("TEMPLATE_OBJ");
                String tmpStr = ((FeSearchTemplateModel) o)
                                             .getName();
                tmp += " " + tmpStr;
                String[] args = new String[1];
                args[0] = tmp;
                message = FeResourceManager.getMessage("STORE_FAILURE", args);
                frame.setStatusBarText(message);
            }
            return;
        }
        // Reached only for a null argument, which is the list model's notification after a
        // successful fetch.
        if (model != null) {
            String[] templates = model.getTemplates();
            for (int i=0; i<templates.length; i++) {
                super.addChildObject(new FeSearchTemplateCnObject(frame,
                                                                  templates[i],
                                                                  thisObj,
                                                                  fsaServer));
            }
            reload();
        }
    }

    /**
     * Needs a model, which exists only after a selection or a code-10 update. Unlike update, it
     * does not call reload.
     */
    public void reloadChildren() {
        super.removeAllChildren();
        String[] templates = model.getTemplates();
        for (int i=0; i<templates.length; i++) {
            super.addChildObject(new FeSearchTemplateCnObject(frame,
                                                              templates[i],
                                                              thisObj,
                                                              fsaServer));
        }
    }

    /**
     * Removes the name only from the local list. The children stay as they are until
     * reloadChildren or an update rebuilds them.
     */
    public void deleteCnObject(SajCmnObject object) {
        model.deleteTemplate(object.getName());
    }
}
