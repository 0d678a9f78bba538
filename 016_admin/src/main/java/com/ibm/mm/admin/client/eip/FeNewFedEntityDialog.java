/*
 * Builds a new federated entity and stores it on the server. The dialog observes an
 * FeNewFedEntityModel, and a mapping model is linked to it both ways. Name and native-flag edits
 * go into the model, and each model notification runs update, which reloads the attribute table
 * and sets which buttons are enabled. Add, modify and map open sub-dialogs on the same model;
 * modify and remove are refused for mapped attributes. OK and Apply both save through create.
 * Apply then blocks another save until the name is changed, and Cancel or closing the window goes
 * through _shutdown.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaMain;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.text.JTextComponent;

public class FeNewFedEntityDialog extends FeFedEntityDialog implements Observer, FeConstants
{
    private static final String copyright = "Sample Vendor Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Sample Vendor 1998, 1999, 2000.\nLicensed Materials - Property of Sample Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor";
    /**
     * The dialog observes this model, so each change it reports redraws the attribute table
     * through update.
     */
    FeNewFedEntityModel	  fedEntityModel   = null;
    /**
     * The mapping model is built on fedEntityModel and then registered back into it with
     * setMapModel; modify and remove read it back to call isAttrMapped.
     */
    FeNewFedEntityMappingModel fedMappingModel = null;
    /**
     * Optional; when it is set, create adds each stored entity's name to it.
     */
    FeEntityAttribListModel entAttrListModel = null;
    JFrame                frame              = null;
    /**
     * Holds this so the anonymous listeners can pass the dialog itself as owner of the dialogs
     * they open.
     */
    FeFedEntityDialog     thisDlg            = null;
    /**
     * Created on the first map click and reused after that; it stays null until then.
     */
    FeNewFedEntityMappingDialog newMappingDialog = null;
    FeNewFedAttribDialog  newAttrDialog      = null;
    /**
     * Set by Apply after a save; while it is true, the setControlButtonsEnabled override ignores
     * requests to enable.
     */
    boolean               bNeedNewName       = false;
    /**
     * Trimmed name recorded by Apply, compared with the typed name on each key release.
     */
    String                stSavedName        = new String("");
    

    public FeNewFedEntityDialog(JFrame parent, String title)
    {
        super(parent, title);
        frame = parent;
        thisDlg = this;
        // Control buttons stay off until the model reports a valid entity.
        setControlButtonsEnabled(false);
        fedEntityModel = new FeNewFedEntityModel();
        fedEntityModel.addObserver(this);
        fedMappingModel = new FeNewFedEntityMappingModel(fedEntityModel);
        fedEntityModel.setMapModel(fedMappingModel); 
        setMapButtonsEnabled(false);
    }

    public void setEntAttrListModel(FeEntityAttribListModel model)
    {
	entAttrListModel = model;
    }

    /**
     * Replaces the table's data with the model's attribute vector and fires tableChanged so the
     * JTable redraws. Map buttons are enabled only when the entity is valid and has attributes.
     */
    public void update(Observable o, Object arg)
    {
	super.tableModel.setDataVector(fedEntityModel.getAttributes());
	((JTable)super.table.getTable()).tableChanged(new TableModelEvent(super.tableModel));
	if (fedEntityModel.isValid())
	{
	    setControlButtonsEnabled(true);
	    setMapButtonsEnabled(fedEntityModel.attrExist());
	}
	else
	{
	    setControlButtonsEnabled(false);
	    setMapButtonsEnabled(false);
	}
    }

    protected void addEvents()
    {
        super.hasNativeCB.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
		fedEntityModel.setNative(hasNativeCB.isSelected());
	    }
        });
        ((Component)super.nameTF).addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent ke)
            {
		// Only a name that setName accepts can enable saving. Example: Apply saved "Claims", so
		// retyping "Claims" sets bNeedNewName and keeps the buttons off, while "Claims2" clears it
		// and enables them.
		if (fedEntityModel.setName(((JTextComponent)nameTF).getText()))
		{
		    if(!stSavedName.equals(((JTextComponent)nameTF).getText().trim()))
			{
			    bNeedNewName = false;
			    setControlButtonsEnabled(true);
			}
			else
			    {
				bNeedNewName = true;
				setControlButtonsEnabled(false);
			    }
		}
		else
		{
		    setControlButtonsEnabled(false);
		}
	    }
        });
        super.textSearchCB.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
	    }
        });
        super.mapFedEntityButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
		// The title is also the registration key; if a dialog with it is already registered, the
		// click does nothing.
		String currentEntityString = (String)FeResourceManager.getString("ENTITY_MAP_TITLE");

		if(SajCmnUtilities.isDialogRegistered(currentEntityString))
		{}
		else
		{
		    setWaitCursor();
		    // Later clicks show the same dialog again and call update so it reflects the current
		    // model.
		    if (newMappingDialog == null) 
		    {
			newMappingDialog = new FeNewFedEntityMappingDialog(frame, thisDlg, currentEntityString, fedEntityModel);
			newMappingDialog.setVisible(true);
		    }
		    else 
		    {
			newMappingDialog.setVisible(true);
			newMappingDialog.update();
		    }
		    setDefaultCursor();
		}
	    }
        });
        // Reloads the table whenever this dialog regains focus, so changes made in sub-dialogs
        // show up.
        addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent fe)
            {
		tableModel.setDataVector(fedEntityModel.getAttributes());
		((JTable)table.getTable()).tableChanged(new TableModelEvent(tableModel));
	    }
            
        });
		super.table.setAddButtonAction(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ae)
			{
				String currentEntityString = (String)FeResourceManager.getString("NEW_FED_ATTR");
				if(SajCmnUtilities.isDialogRegistered(currentEntityString))
				{}
				 else
			      {
					setWaitCursor();
					// A fresh attribute dialog is made on each add, and the field keeps only the
					// latest one for the OK and shutdown checks.
					newAttrDialog = new FeNewFedAttribDialog(frame, thisDlg, currentEntityString, fedEntityModel);
					newAttrDialog.setVisible(true);
					setDefaultCursor();
				   }
			}
		});

	super.table.setModifyButtonAction(new ActionListener() 
        {
            public void actionPerformed(ActionEvent ae)
            {
		setStatusBarText(null);
		String  currentEntityString = null;
		Vector  attributes    = fedEntityModel.getAttributes();
		int     selectedRow   = ((JTable)table.getTable()).getSelectedRow();
		FeFedAttribModel attrModel = null;

		// getSelectedRow gives -1 when nothing is selected, and the row is checked against the
		// model's vector.
		if (selectedRow < attributes.size() && selectedRow >= 0)
		{
		    setWaitCursor();
		    attrModel = (FeFedAttribModel)attributes.elementAt(selectedRow);
		    // Mapped attributes cannot be edited; an error dialog is shown instead.
		    if (!((FeNewFedEntityMappingModel)fedEntityModel.getMapModel()).isAttrMapped(attrModel.getName()))
		    {
			String inUseMessage = FeResourceManager.getMessage("PROP_FED_ATTR", 
									   new String[]{attrModel.getName()});
			if(SajCmnUtilities.isDialogRegistered(inUseMessage))
			{}
			else
			{
			    // Edits go through a property model built from the selected attribute, and the
			    // message is both title and registration key.
			    FePropertyFedAttribModel attributeModel = new FePropertyFedAttribModel(attrModel);
			    FePropertyFedAttribDialog attrPropertiesDlg = new FePropertyFedAttribDialog(frame, thisDlg, inUseMessage, attributeModel, fedEntityModel);
			    attrPropertiesDlg.setVisible(true);
			}
		    }
		    else
		    {
			SajCmnMessageDialog msgdlg = new SajCmnMessageDialog(frame, thisDlg, "Error", true, 
									     1, 
									     8,
									     0, 
									     FeResourceManager.getMessage("ATTRIB_ALREADY_MAPPED"), null);
			msgdlg.setLocationRelativeTo(thisDialog);
			msgdlg.showMessageDialog();
		    }
		    setDefaultCursor();
		}
		else
		{
		    currentEntityString = FeResourceManager.getMessage("SEL_ATTRIB_B4_MOD", 
								       new String[]{FeResourceManager.getMessage("MODIFY")});
		    setStatusBarText(currentEntityString, true);
		}
	    }
		});

	super.table.setRemoveButtonAction(new ActionListener() 
        {
            public void actionPerformed(ActionEvent ae)
            {
		int selectedRow   = ((JTable)table.getTable()).getSelectedRow();
		int numAttr = 0;

		try 
		{
		    numAttr = (fedEntityModel.getAttributes()).size();
		}
		catch (NullPointerException npe)
		{
		    // A null attribute vector is counted as -1, which the next check treats as no valid
		    // selection.
		    numAttr = -1;
		}

		if(numAttr < 0 || selectedRow < 0 || selectedRow >= numAttr)
		{
		    String currentEntityString = FeResourceManager.getMessage("SEL_ATTRIB_B4", 
									      new String[]{FeResourceManager.getMessage("MODIFY")});
			setStatusBarText(currentEntityString, false);
		}
		else
		    {
			setWaitCursor();
			FeFedAttribModel attrModel = (FeFedAttribModel)(fedEntityModel.getAttributes()).elementAt(selectedRow);
			if (!((FeNewFedEntityMappingModel)fedEntityModel.getMapModel()).isAttrMapped(attrModel.getName()))
			{
			    // The boolean from removeAttribute decides whether the control buttons are
			    // enabled.
			    if (fedEntityModel.removeAttribute(selectedRow))
				setControlButtonsEnabled(true);
			    else 
				setControlButtonsEnabled(false);
			    // Selection is read again after removal. Example: with three attributes, removing
			    // row 2 leaves size 2; if the selection still reads 2, row 1 is selected instead.
			    selectedRow   = ((JTable)table.getTable()).getSelectedRow();
			    int removeElement  = (fedEntityModel.getAttributes()).size(); 
			    if(removeElement == selectedRow)
			    {
				removeElement-=1;
				((JTable)table.getTable()).addRowSelectionInterval(removeElement, removeElement);
			    }
			    else {
				if (selectedRow <= removeElement)
				{
				    table.setModifyButtonEnabled(true);
				    table.setRemoveButtonEnabled(true);
				}
			    }
			}
			else
			{
			    SajCmnMessageDialog msgdlg = new SajCmnMessageDialog(frame, thisDlg, "Error", true, 
										 1, 
										 8,
										 0, 
										 FeResourceManager.getMessage("ATTRIB_ALREADY_MAPPED"), null);
			    msgdlg.setLocationRelativeTo(thisDialog);
			    msgdlg.showMessageDialog();
			}
			setDefaultCursor();
		    }
		// Runs on every path, so modify and remove are off whenever no attributes remain.
		if ((fedEntityModel.getAttributes()).size() <= 0) 
		{
		    table.setModifyButtonEnabled(false);
		    table.setRemoveButtonEnabled(false);
		}
	    }
	});
	
	setOkAction(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
		// OK is refused while the mapping or attribute dialog is showing; the mapping dialog is
		// brought to front first if both are.
		if ( (newMappingDialog != null && newMappingDialog.isShowing())
		     || newAttrDialog != null && newAttrDialog.isShowing()) 
		{
		    SajCmnMessageDialog msgdlg = new SajCmnMessageDialog(frame, thisDlg, "Error", true,
									 1, 
									 8, 
									 0,
									 FeResourceManager.getMessage("CLOSE_ASSOC_DLG"), null);
		    msgdlg.setLocationRelativeTo(thisDialog);
		    msgdlg.showMessageDialog();
		    if (newMappingDialog != null && newMappingDialog.isShowing()) {
			newMappingDialog.toFront();
		    }
		    else {
			newAttrDialog.toFront();
		    }
		}
		else
		{
		    // The dialog is disposed and the status set only when create succeeded; on failure it
		    // stays open with the message create showed.
		    if (create()) 
		    {
			dispose();
			String currentEntityString = FeResourceManager.getMessage("STORED", 
									  new String[]{fedEntityModel.getName()});
			CsaMain.setStatusbarText(currentEntityString);
		    }
		}
            }
	});

	setApplyAction(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
		// Whatever create returns, Apply selects the name, disables the buttons and records the
		// name, so the next save needs a different one.
		create();
		((JTextComponent)nameTF).selectAll();
		((JComponent)nameTF).grabFocus();
		setControlButtonsEnabled(false);
		bNeedNewName = true;
		stSavedName = new String(((JTextComponent)nameTF).getText().trim());
            }
	});

	setCancelAction(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
		_shutdown();
	    }
	});

	addWindowListener(new WindowAdapter()
	{
	    public void windowOpened(WindowEvent e) 
	    {
		((JComponent)nameTF).grabFocus();
	    }
	    
	    public void windowClosing(WindowEvent e)
	    {
		_shutdown();
	    }
	});	       
	// Enter moves between the name and description fields until OK is enabled, then presses OK
	class Clicker implements ActionListener
	{
	    public void actionPerformed(ActionEvent e) 
	    {
		// Fires on Enter in either text field; reaching OK through doClick runs the same checks as
		// pressing the button.
		if (e.getSource() == descTF && !_okButton.isEnabled()) {
		    ((JComponent)nameTF).grabFocus();
		}
		else if (e.getSource() == nameTF && !_okButton.isEnabled()) {
		    ((JComponent)descTF).grabFocus();
		}
		else {
		    _okButton.doClick();       
		}
	    }
	}

	// One instance serves both fields; the event source tells them apart.
	Clicker clicker = new Clicker();
	((JTextField)super.nameTF).addActionListener(clicker);
	((JTextField)super.descTF).addActionListener(clicker);

    }

    /**
     * Used by both Cancel and window closing. With a sub-dialog showing, the user is asked, and
     * everything is disposed only when the answer is 12; otherwise nothing closes.
     */
    final void _shutdown()
    {
	if ((newMappingDialog != null && newMappingDialog.isShowing()) 
	    || (newAttrDialog  != null && newAttrDialog.isShowing()) )
        {
	    String mess = FeResourceManager.getMessage("CLOSE_SUBDIALOG");
	    SajCmnMessageDialog msgdlg = new SajCmnMessageDialog(frame, thisDlg, 
								 "Error", true, 
								 2, 
								 15, 
								 0, mess, null);
	    msgdlg.setLocationRelativeTo(thisDialog);
	    if (msgdlg.showMessageDialog() == 12)
	    {
		if (newMappingDialog != null)
		    newMappingDialog.dispose();
		if (newAttrDialog != null) 
		    newAttrDialog.dispose();
		dispose();
	    }
	}
	else
	{
	    if (newMappingDialog != null)
		newMappingDialog.dispose();
	    if (newAttrDialog != null)
		newAttrDialog.dispose();
	    dispose();
	}
    }

    /**
     * Name and description are copied before the try, so the model holds them even if the server
     * call fails. Returns true only when serverAction and the list update finish without an
     * exception.
     */
    private boolean create()
    {
        fedEntityModel.setName(getEntityName());
        fedEntityModel.setDescription(getDescription());
        try
        {
            setWaitCursor();
            fedEntityModel.setTextSearchable(super.textSearchCB.isSelected());
            fedEntityModel.serverAction();
            if (entAttrListModel != null) 
                entAttrListModel.addEntity(getEntityName());
            return true;
	}
        catch (DKException dke)
        {
            // Error id 2415 selects the name and puts ENTITY_EXISTS in the status bar. Every
            // DKException then goes to the handler and disables the buttons.
            switch(dke.getErrorId()) 
		{
		case 2415:
		    ((JTextComponent)super.nameTF).selectAll();
		    setStatusBarText(FeResourceManager.getMessage("ENTITY_EXISTS", 
								  new String[]{fedEntityModel.getName()}), true);
		    break;

		default:
			break;
		}
			
		CsaDKExceptionHandler.handle(frame, thisDlg, dke);
            setControlButtonsEnabled(false);
            return false;
        }
        catch (Exception e)
        {
		// Any other exception is passed to handleWithoutGUI and leaves the buttons as they were.
		CsaDKExceptionHandler.handleWithoutGUI(e);
            return false;
        }        
        finally
        {
            // The cursor is restored on every path, including both returns.
            setDefaultCursor();
        }
    }
    /**
     * Takes super.okButton when the instance initializers run; Clicker reads it to check OK's
     * state and to press it.
     */
    private JButton	  _okButton = super.okButton;
    
    /**
     * Disabling always goes through, but enabling is ignored while bNeedNewName is set, so Apply's
     * lock holds until the name changes.
     */
    public void setControlButtonsEnabled(boolean b) 
	{
		if(!b)
		{
		    super.setControlButtonsEnabled(false);
		}
		else
		    if(!bNeedNewName)
			super.setControlButtonsEnabled(true);
	}
}
