/*
 * Shows the list of search templates as one folder node in an admin tree, with one child node per
 * template. On selection it creates a FeSearchTemplateListModel once, registers itself as that
 * model's observer and asks it to fetch the template list. A notification with a null argument
 * rebuilds the child nodes from the model's template names and mirrors them in cnChildObjects;
 * setDetailDataForChildren later fills each mirrored child's detail rows from the federated
 * datastore definition. The context-menu actions open creation dialogs that are handed this node,
 * and update treats an Integer argument of 10 or 21 as a store result from a
 * FeSearchTemplateModel. deleteCnObject deletes through the list model and prunes the mirror list.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.mm.admin.client.CsaMain;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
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

public class FeSearchTemplateNodeObject extends SajCmnObject implements Observer, DKConstant, DKConstantFed
{
    private static final String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" + "(c) Copyright IBM Corp. 1998, 1999, 2000.\n"
            + "Licensed Materials - Property of IBM\n" + "All Rights Reserved.\n" + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with IBM Corporation";

    /**
     * Shared by every instance and read once when the class loads; the resource lookup returns an
     * Object, hence the cast.
     */
    private static String objLabel = (String) FeResourceManager.getString("SRCH_TMP");

    private SajCmnFrameUI frame = null;
    SajCmnContainerUI container = null;
    /**
     * Same object as FeSearchTemplateNodeObject.this; the inner action classes pass it to the tree
     * and to dialogs.
     */
    FeSearchTemplateNodeObject thisObj;
    SajCmnTreeUI treeRef;
    JFrame refFrame;
    FeFSAServer fsaServer;

    // -----------------
    // Used for population of detail view
    // -----------------
    private java.util.Vector cnChildObjects = new java.util.Vector();

    /**
     * Stays null until the first deselection event or the first store notification; reloadChildren
     * and deleteCnObject use it without a check, so they must only run after one of those.
     */
    FeSearchTemplateListModel model = null;

    public FeSearchTemplateNodeObject(SajCmnFrameUI f, SajCmnContainerUI con, SajCmnTreeUI treeRef, FeFSAServer fsaServer)
    {
        super(objLabel, CsaImageLoader.getImage("TemplateNodeImg"), CsaImageLoader.getImage("TemplateNodeOpenImg"));
        this.frame = f;
        this.fsaServer = fsaServer;
        // The frame argument must be non-null because its window is read here at once.
        refFrame = frame.getFrameRef();
        this.container = con;
        // The menu listeners are built before treeRef is set, but they read treeRef only when
        // fired, so this order works.
        createSelectedMenu();
        this.setLastTreeNode(true);
        thisObj = this;
        this.treeRef = treeRef;
    }

    public void handleDoubleClick()
    {}

    public void handleObjectSelection(boolean aFlag)
    {
        // A true flag returns at once; only the false path fetches the template list.
        if (aFlag) return;

        refFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        if (model == null)
        {
            model = new FeSearchTemplateListModel();
            model.addObserver(this);
        }

        // Nothing is returned here; the names are read back through getTemplates in update or
        // reloadChildren.
        model.getTemplateList();

        CsaMain.setContainerStatusbarText(FeResourceManager.getMessage("CONTENTS_OF", new String[] { (String) FeResourceManager.getString("SRCH_TMP")}));

        this.frame.setStatusBarText("");

        refFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void reload()
    {
        container.reloadContainer();
    }

    /**
     * Builds four parallel arrays in which index i in each array describes the same menu item:
     * Explore, New, the non-wizard item and the wizard item.
     */
    public void createSelectedMenu()
    {
        SajCmnStringKeyPair pair;

        String[] menuItemStr = new String[4];
        int[] menuItemMnm = new int[4];
        int[] menuItemCategory = new int[4];
        int[] menuItemFlags = new int[4];

        pair = (SajCmnStringKeyPair) FeResourceManager.getString("EXPLORE_MNM");
        menuItemStr[0] = pair.string;
        menuItemMnm[0] = pair.key;
        menuItemCategory[0] = 0;
        menuItemFlags[0] = 1;

        pair = (SajCmnStringKeyPair) FeResourceManager.getString("NEW_MNM");
        menuItemStr[1] = pair.string;
        menuItemMnm[1] = pair.key;
        // The New item has category 1 and no listener, while the two creation items below share
        // category 2.
        menuItemCategory[1] = 1;
        menuItemFlags[1] = 1;

        pair = (SajCmnStringKeyPair) FeResourceManager.getString("NON_WIZARD_MNM");
        menuItemStr[2] = pair.string;
        menuItemMnm[2] = pair.key;
        menuItemCategory[2] = 2;
        menuItemFlags[2] = 1;

        pair = (SajCmnStringKeyPair) FeResourceManager.getString("WIZARD_MNM");
        menuItemStr[3] = pair.string;
        menuItemMnm[3] = pair.key;
        menuItemCategory[3] = 2;
        menuItemFlags[3] = 1;

        ActionListener[] menuItemActions = new ActionListener[4];

        menuItemActions[0] = new ExploreAction();
        menuItemActions[1] = null;
        menuItemActions[2] = new NewAction();
        menuItemActions[3] = new NewWizardAction();

        setObjectSelectedMenu(menuItemStr, menuItemMnm, menuItemActions, menuItemFlags, menuItemCategory, 0);
    }

    public SajCmnContainerUI getContainer()
    {
        return container;
    }

    /*
     * Inner Class For "New" Action
     */
    class NewAction implements ActionListener
    {
        /**
         * Selects this node first, then opens the dialog only when no dialog with the same title
         * is registered, so repeated clicks do not stack copies; observeModel links the dialog to
         * this node so a store result can reach update.
         */
        public void actionPerformed(ActionEvent anActionEvent)
        {
            String title = (String) FeResourceManager.getString("NEW_SRCH_TMPLT");

            treeRef.setSelectedNode(thisObj);

            if (!SajCmnUtilities.isDialogRegistered(title))
            {
                FeSearchTemplateDialog dlg;
                dlg = new FeSearchTemplateDialog(frame.getFrameRef(), title, null, false);
                dlg.observeModel(thisObj);
            }
        }
    }

    /*
     * Inner Class For "New" Action (via the wizard)
     */
    class NewWizardAction implements ActionListener
    {
        public void actionPerformed(ActionEvent anActionEvent)
        {
            String title = (String) FeResourceManager.getString("NEW_SRCH_TMPLT_WZ");

            treeRef.setSelectedNode(thisObj);

            // Unlike NewAction, the wizard receives this node directly in its constructor.
            if (!SajCmnUtilities.isDialogRegistered(title)) new FeSTWizardDialog(frame.getFrameRef(), title, null, false, thisObj);
        }
    }

    /*
     * Inner Class For "Explore" Action
     */
    class ExploreAction implements ActionListener
    {
        public void actionPerformed(ActionEvent anActionEvent)
        {
            treeRef.setSelectedNode(thisObj);
        }
    }

    /**
     * Every notification clears the tree children first, and only the null-argument branch adds
     * them back. Example: arg 10 refetches the list and shows the stored name; a later null
     * notification with templates A and B creates two children, leaves cnChildObjects at size 2
     * and reloads the container.
     */
    public void update(Observable obj, Object arg)
    {
        this.removeAllChildren();

        // A non-null argument must be an Integer, or the casts below throw ClassCastException.
        if (arg != null)
        {
            String tmplname = new String("");

            // template was stored
            if (((Integer) arg).intValue() == 10)
            {
                // Created here as well as on selection, because a store can be reported before
                // this node was ever selected.
                if (model == null)
                {
                    model = new FeSearchTemplateListModel();
                    model.addObserver(this);
                }

                refFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                model.getTemplateList();
                refFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                // For codes 10 and 21 the observable is cast to FeSearchTemplateModel, so these
                // codes are expected from a single template's model and not from the list model.
                tmplname = ((FeSearchTemplateModel) obj).getName();
                String m = FeResourceManager.getMessage("STORED", new Object[] { tmplname });
                frame.setStatusBarText(m);
            }
            // storing the template failed
            if (((Integer) arg).intValue() == 21)
            {
                tmplname = ((FeSearchTemplateModel) obj).getName();
                // The failure text combines the generic template label with the template name.
                String m = FeResourceManager.getMessage("STORE_FAILURE", new Object[] { FeResourceManager.getMessage("TEMPLATE_OBJ") + " " + tmplname });
                frame.setStatusBarText(m);
            }
        }
        else if (model != null)
        {
            String[] children = model.getTemplates();
            // Cleared first so the mirror holds exactly the children created in this pass.
            cnChildObjects.clear();

            for (int i = 0; i < children.length; i++)
            {
                FeSearchTemplateCnObject obj2 = new FeSearchTemplateCnObject(frame, children[i], thisObj, fsaServer);
                addChildObject(obj2);
                cnChildObjects.add(obj2);
            }

            reload();
        }
    }

    /**
     * For each mirrored child, empties its detail data and column vectors and refills them from
     * the stored template of the same name. The data order is description, entity name, text
     * entity, AND/OR, wildcard, folder, then zero to three participation labels. When no template
     * is found, both vectors stay empty. Any exception goes to the handler and ends the loop for
     * the children not yet processed.
     */
    public void setDetailDataForChildren()
    {
        try
        {
            DKDatastoreDefFed dsDef = (DKDatastoreDefFed) CsaConnectionManager.getDatastore().datastoreDef();
            DKDatastoreAdminFed dsAdmin = (DKDatastoreAdminFed) dsDef.datastoreAdmin();

            SajCmnObject aCn = null;
            DKSearchTemplateFed dkSrchTmp = null;

            for (int i = 0; i < cnChildObjects.size(); i++)
            {
                aCn = (FeSearchTemplateCnObject) cnChildObjects.get(i);

                Vector dd = aCn.getDetailData();
                Vector dc = aCn.getDetailColumns();

                dd.clear();
                dc.clear();

                dkSrchTmp = (DKSearchTemplateFed) dsDef.getSearchTemplate(aCn.getName());

                if (dkSrchTmp != null)
                {
                    dd.add(dkSrchTmp.getDescription());
                    dd.add(dkSrchTmp.getEntityName());

                    // An empty entity name, a null entity name or no associated text entity all
                    // give an empty cell; otherwise the lookup runs again to fetch the value.
                    if (dkSrchTmp.getEntityName() == null || dkSrchTmp.getEntityName().equals("") || dkSrchTmp.getAssocFedTextEntity(dkSrchTmp.getEntityName()) == null)
                    {
                        dd.add("");
                    }
                    else
                    {
                        dd.add(dkSrchTmp.getAssocFedTextEntity(dkSrchTmp.getEntityName()));
                    }

                    // Only bit 0 matters: an operator of 3 gives the AND label, 2 gives OR.
                    if ((dkSrchTmp.getParametricOp() & 1) == 1)
                    {
                        dd.add((String) FeResourceManager.getString("STWZ_AND"));
                    }
                    else
                    {
                        dd.add((String) FeResourceManager.getString("STWZ_OR"));
                    }

                    dd.add(dkSrchTmp.getParmWildcard());
                    dd.add(dkSrchTmp.getFolderName());

                    // Check the search template participation flags
                    short wrk = dkSrchTmp.getServerParticipation();
                    // The three flags are tested separately, so several labels can be added: 24 (8
                    // plus 16) adds both the never-skip and always-skip labels, and 0 adds none.
                    if ((wrk & 8) == 8)
                    {
                        dd.add(((SajCmnStringKeyPair) FeResourceManager.getString("NEVER_SKIP")).string);
                    }
                    if ((wrk & 16) == 16)
                    {
                        dd.add(((SajCmnStringKeyPair) FeResourceManager.getString("ALWAYS_SKIP")).string);
                    }
                    if ((wrk & 32) == 32)
                    {
                        dd.add(((SajCmnStringKeyPair) FeResourceManager.getString("PROMPT_SKIP")).string);
                    }

                    // Column headers are added only for templates that were found, matching the
                    // data branch.
                    dc.add((String) FeResourceManager.getString("COLUMN_NAME"));
                    dc.add((String) FeResourceManager.getString("COLUMN_DESC"));
                    dc.add((String) FeResourceManager.getString("FED_ENTITIES"));
                    dc.add((String) FeResourceManager.getString("FED_TEXT_INDEX"));
                    dc.add((String) FeResourceManager.getString("AND_OR"));
                    dc.add((String) FeResourceManager.getString("DEF_WILDCARD_SY2"));
                    dc.add((String) FeResourceManager.getString("DEFAULT_FOLDER2"));
                    dc.add((String) FeResourceManager.getString("DEF_SRCH_SETTINGS2"));
                }
            }
        }
        catch (Exception anException)
        {
            CsaDKExceptionHandler.handle(anException);
        }
    }

    /**
     * Performs the same rebuild as the null branch of update but does not reload the container, so
     * the caller must refresh the view.
     */
    public void reloadChildren()
    {
        this.removeAllChildren();
        String[] children = model.getTemplates();
        cnChildObjects.clear();

        for (int i = 0; i < children.length; i++)
        {
            FeSearchTemplateCnObject obj = new FeSearchTemplateCnObject(frame, children[i], thisObj, fsaServer);
            addChildObject(obj);
            cnChildObjects.add(obj);
        }
    }

    /**
     * Deletes through the model first, then removes matching entries from the mirror only; the
     * tree children are not touched here.
     */
    public void deleteCnObject(SajCmnObject obj)
    {
        // Delete the template through the model.
    	this.model.deleteTemplate(obj.getName());

        // Make sure we remove this child from the array
        // we created for this parent's childen (used in display of
        // detail panel.)
    	
        for (int i = 0; i < cnChildObjects.size(); i++)
        {
            if (((FeSearchTemplateCnObject) cnChildObjects.get(i)).getName().equals(obj.getName()))
            {
                cnChildObjects.remove(i);
                // Stepping back rechecks the entry that shifted into slot i, so every duplicate
                // name is removed. Example: A, B, B with B deleted removes index 1, steps back,
                // then removes the new index 1, leaving A.
                i--;
            }
        }
    }
}
