/*
 * Dialog for creating a federated text entity, with OK, Apply and Cancel actions wired in the
 * constructor. OK and Apply both call _create, which asks the entity model to create the entity.
 * OK then closes this dialog and any mapping dialog, while Apply keeps it open for another entry.
 * Cancel closes without creating anything.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeFedTextEntityListModel;
import com.ibm.mm.admin.client.eip.FeFedTextEntityDialog;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class FeNewFedTextEntityDialog extends FeFedTextEntityDialog
{
	private static final String copyright = "Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Sample Vendor Corp. 1998, 1999.\nLicensed Materials - Property of Sample Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor Corporation";
    private boolean 			isShowingMappingDialog = false;
    /**
     * The parent frame and this dialog are kept so that _create can give the error handler both
     * windows.
     */
    private JFrame				_parentFrame;
    private JDialog				_dialog;

    public FeNewFedTextEntityDialog( JFrame parentFrame, String action, FeFedTextEntityListModel listModel)
    {
        super( parentFrame, action, listModel);
        _parentFrame = parentFrame;
        _dialog = this;
        // Control buttons start disabled.
        setControlButtonsEnabled( false);
        addEvents();
    }

    /**
     * "create" the entity
	 * @return boolean
     */
    private boolean _create()
    {
        // Becomes true only when createNew returns without throwing; a DKException is shown
        // against this dialog, and any other exception is handled without a dialog.
        boolean created = false;
        try
        {
            entityModel.createNew();
            created = true;
        } catch (DKException e)
        {
            CsaDKExceptionHandler.handle(_parentFrame, _dialog, e);
        } catch (Exception ex)
        {
            CsaDKExceptionHandler.handleWithoutGUI(ex);
        }
        return created;
    }

    protected void addEvents()
    {
        setOkAction(new ActionListener()
        {
            public void actionPerformed(ActionEvent ev)
            {
                // On failure the dialog stays open so the entry can be corrected.
                if( _create())
                {
                    setVisible(false);
                    FeFSAServer.setStatusbarMessage( FeResourceManager.getMessage("STORED", new String[]{nameTF.getText()}));
                    if (mapDialog != null)
                        mapDialog.dispose();
                    dispose();
                }
            }
        });

        setApplyAction(new ActionListener() {
            public void actionPerformed(ActionEvent ev)
            {
                if( _create())
                {
                    // The name text is selected and the buttons are disabled again, ready for the
                    // next entry.
                    nameTF.selectAll();
                    setControlButtonsEnabled(false);
                    setStatusBarText( FeResourceManager.getMessage("STORED",
                        new String[]{nameTF.getText()}));
                }
            }
        });

        setCancelAction(new ActionListener()
        {
            public void actionPerformed(ActionEvent ev)
            {
                setVisible(false);
                if (mapDialog != null)
                    mapDialog.dispose();
                dispose();
            }
        });
    }
}
