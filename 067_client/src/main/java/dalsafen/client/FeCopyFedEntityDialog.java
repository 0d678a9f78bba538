/*
 * Dialog for copying a federated entity, built on the property dialog of its superclass with the
 * entity name and a true flag passed up. Once built, it selects the whole prefilled name and gives
 * that field focus, so whatever the user types replaces the copied name. A private helper asks the
 * entity attribute list model for its entity list and reports any failure without a GUI.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.eip.FePropertyFedEntityDialog;
import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKException;

import javax.swing.JFrame;
import javax.swing.text.JTextComponent;

/** 
 * <p>
 * This dialog class provides a view to checkings, receives model updates, 
 * and calls the view to repaint upon model changes.
 * </p>
 *
 */
public class FeCopyFedEntityDialog extends FePropertyFedEntityDialog
{
    private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
                                "(c) Copyright IBM Corp. 1998, 1999.\n" +
                                "Licensed Materials - Property of IBM\n" +
                                "All Rights Reserved.\n" +
                                "US Government Users Restricted Rights -\n" +
                                "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                "Contract with IBM Corporation";
    CsaDialogBaseEIP thisDlg;
    JFrame frame;

    public FeCopyFedEntityDialog(JFrame frame, String title, String entityName)
        throws DKException, Exception {
        // The superclass call must come first; nameTF, used below, is only read after it returns.
        super(frame, title, entityName, true);
        this.frame = frame;
        thisDlg = this;
        ((JTextComponent) nameTF).selectAll();
        // Focus is taken after selectAll so the first keystroke overwrites the selected name
        // instead of adding to it.
        nameTF.grabFocus();
    } 

    private void create()
    {
        try
        {
            // With no list model the method returns quietly and loads nothing.
            if ( entAttrListModel == null )
                return;

            entAttrListModel.getEntityList();
        }
        catch(DKException exc)
        {
            // Both catch branches report the error the same way and do not rethrow, so a failed
            // load leaves the dialog as it was.
            CsaDKExceptionHandler.handleWithoutGUI(exc);
        }
        catch(Exception exc)
        {
            CsaDKExceptionHandler.handleWithoutGUI(exc);
        }
    }
}
