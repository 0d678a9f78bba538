/*
 * Wizard tab where the user picks users and groups for a search template. The constructor sets the
 * titles and the help-linked HTML description, and marks the tab incomplete. getContentComponent
 * builds a two-list picker from the model's user and group objects and moves the model's saved
 * selection into it. It also makes the wizard dialog an observer of the picker and rechecks
 * completeness whenever the selection changes. saveTabInfo writes the current selection back to
 * the model.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnWzTab;

import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FeSTWizardAssignPrivilegesTab extends SajCmnWzTab
{
    private static final String copyright = "Example Corp Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Example Corp. 1998, 1999, 2000.\nLicensed Materials - Property of Example Corp\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";
    FeSTWizardDialog wizardDialog;
    FeSearchTemplateModel moTemplateModel;

    FeSTWizardSloshBucket sbUsrGrp;

    Vector allUsrsGrps = new Vector();
    Vector allUsrs = new Vector();
    Vector allGrps = new Vector();
    Vector allUsrObjs = new Vector();
    Vector allGrpObjs = new Vector();
    /**
     * Help root comes from the ADM_CMBENV_INI system property, or a fixed default directory when
     * that property is unset.
     */
    String cmCommon = System.getProperty("ADM_CMBENV_INI",
            "c:\\Program Files\\IBM\\CMGMT");
    /**
     * These field initializers run right after super() returns, so htmlString is ready before the
     * constructor body uses it.
     */
    String htmlDir = "file://" + cmCommon + "\\doc\\help\\uamap\\eip\\";
    Object[] links = {htmlDir + "acc506.htm"};
    String baseHtmlString = (String) FeResourceManager
            .getString("STWZ_AP_HTML");
    /**
     * The links array fills {0} in the STWZ_AP_HTML pattern. If that key is missing, the
     * placeholder has no braces and passes through unchanged.
     */
    String htmlString = MessageFormat.format(baseHtmlString, links);

    public FeSTWizardAssignPrivilegesTab(FeSTWizardDialog wizardDialog,
            int width, int height)
    {
        super(wizardDialog, width, height);
        this.wizardDialog = wizardDialog;
        // getContentComponent reads moTemplateModel, which is set only here, so it must not run
        // before this assignment.
        this.moTemplateModel = wizardDialog.getMoTemplateModel();

        // set tab title
        this.tabTitleString = ((SajCmnStringKeyPair) FeResourceManager.getString("STWZ_AP_TAB")).string;
        // set title
        this.titleString = (String) FeResourceManager.getString("STWZ_AP_HEADER");

        // set description
        this.descriptionString = htmlString;

        // The tab stays incomplete until checkMandatoryInputs sees at least one selected entry.
        this.completeState = false;

        commonConstructor();
    }

    protected JComponent getContentComponent()
    {

        // Names are appended with all users first and then all groups, so the available list shows
        // users before groups.
        allUsrObjs = moTemplateModel.getAllUsrObjs();
        allGrpObjs = moTemplateModel.getAllGrpObjs();

        for (int i = 0; i < allUsrObjs.size(); i++)
        {
            allUsrs.addElement(((FeSTWizardUsrGrpObj) allUsrObjs.elementAt(i))
                    .getName());
            allUsrsGrps
                    .addElement(((FeSTWizardUsrGrpObj) allUsrObjs.elementAt(i))
                            .getName());
        }
        for (int i = 0; i < allGrpObjs.size(); i++)
        {
            allGrps.addElement(((FeSTWizardUsrGrpObj) allGrpObjs.elementAt(i))
                    .getName());
            allUsrsGrps
                    .addElement(((FeSTWizardUsrGrpObj) allGrpObjs.elementAt(i))
                            .getName());
        }
        // create slosh bucket of all users and groups
        sbUsrGrp = new FeSTWizardSloshBucket(allUsrObjs, allGrpObjs);
        sbUsrGrp.setLeftListBoxWidth(10);
        sbUsrGrp.setRightListBoxWidth(10);
        sbUsrGrp.setVisibleRowCountForLists(5);
        sbUsrGrp.setUpDownButtonsVisible(false);

        sbUsrGrp.setRightLabel((String) FeResourceManager
                .getString("SEL_GRPS_USRS"));
        sbUsrGrp.setLeftLabel((String) FeResourceManager
                .getString("AVAIL_GRPS_USRS"));

        // The available list must be filled before the saved selection is moved, because each move
        // looks up its name in that list.
        sbUsrGrp.setAvailableList(allUsrsGrps);

        // move all seleted users and groups (if any) to the selected list and remove them from available list
        Vector selUsrsGrps = moTemplateModel.getSelUsrsGrps();
        for (int i = 0; i < selUsrsGrps.size(); i++)
            sbUsrGrp.moveItemFromAvailableList((String) selUsrsGrps
                    .elementAt(i));

        // add observers
        sbUsrGrp.addObserver(wizardDialog);
        sbUsrGrp.setObservedArg(17);

        // set button lables for user groups slosh bucket
        SajCmnStringKeyPair sspAdd = (SajCmnStringKeyPair) FeResourceManager
                .getString("ADD_2");
        sbUsrGrp.setAddCharacteristics(sspAdd.string, sspAdd.key);
        SajCmnStringKeyPair sspAddAll = (SajCmnStringKeyPair) FeResourceManager
                .getString("ADD_ALL");
        sbUsrGrp.setAddAllCharacteristics(sspAddAll.string, sspAddAll.key);
        SajCmnStringKeyPair sspRem = (SajCmnStringKeyPair) FeResourceManager
                .getString("REMOVE_2");
        sbUsrGrp.setRemoveCharacteristics(sspRem.string, sspRem.key);
        SajCmnStringKeyPair sspRemAll = (SajCmnStringKeyPair) FeResourceManager
                .getString("REMOVE_ALL");
        sbUsrGrp.setRemoveAllCharacteristics(sspRemAll.string, sspRemAll.key);

        // Every selection change in the selected list recomputes completeness and refreshes the
        // wizard buttons.
        sbUsrGrp.getSelectedListComponent().addListSelectionListener(
                new ListSelectionListener()
                {
                    public void valueChanged(ListSelectionEvent lse)
                    {
                        checkMandatoryInputs();
                    }
                });
        // Width 775 gives 785, which is at least 780, so the picker is wrapped in a scroll pane;
        // width 760 gives 770, so the bare picker is returned.
        if ((sbUsrGrp.getPreferredSize().width + 10) >= 780)
            return new JScrollPane(sbUsrGrp);
        else
            return sbUsrGrp;
    }

    /*
     * get selected users and groups selected for this privilege set
     */
    public Vector getSelectedList()
    {
        // sbUsrGrp is created only in getContentComponent, so this must not be called before that
        // method has run.
        return sbUsrGrp.getSelectedList();
    }
    /**
     * Stores the picker's current selection in the template model; like getSelectedList, it needs
     * the content component to exist.
     */
    public void saveTabInfo()
    {
        // set selected list with users and groups names
        moTemplateModel.setSelUsrsGrps1(getSelectedList());

    }
    private void checkMandatoryInputs()
    {
        // The tab counts as complete once at least one user or group is selected.
        this.completeState = getSelectedList().size() > 0;
        this.updateButtonEnabledStates();
    }

}
