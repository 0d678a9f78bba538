/*
 * Shows one federated entity as a leaf item in the admin contents pane and gives it a Copy, Delete
 * and Properties menu. The constructor stores the frame, the server and the parent node, then
 * builds the menu, whose listeners are inner classes that call back into this object. Copy and
 * Properties open a dialog whose title is a resource message. The open is skipped when a dialog
 * with that title is already registered, and the cursor is restored afterwards. Delete asks the
 * user to confirm, has a delete model remove each selected entity on the server, updates the
 * parent node and lists the removed names in the status bar.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.mm.admin.client.CsaMain;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnObject;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;

/*
 * This class handles look, structure, and behavior of FedEntity 
 * objects in the Contents pane.
 * <p>
 * 
 * @see com.ibm.stlsa.common.SajCmnObject
 * @see com.ibm.mm.admin.client.eip.FeFSAServer
 */

public class FeFedEntityCnObject extends SajCmnObject
{
private static final String copyright =
"Acme Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"+
"(c) Copyright Acme Corp. 1998, 1999, 2000.\n"+
"Licensed Materials - Property of Acme\n"+
"All Rights Reserved.\n"+
"US Government Users Restricted Rights -\n"+
"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
"Contract with Acme Corporation";

	/**
	 * Owner window for every dialog this object opens, taken from cmnFrame.
	 */
	private JFrame              frame = null;
	private SajCmnObject        thisObj = null;
	/**
	 * This node supplies the attribute list model for Copy and the container holding the current
	 * selection, and it is reloaded after each deletion.
	 */
	private FeFedEntityNodeObject parentObj = null;
	private SajCmnFrameUI      	cmnFrame = null;

	/**
	 * Entity name given at construction; the single-item delete warning uses it.
	 */
	String stName = null;
	/**
	 * Server whose selected menu is cleared after a delete that ends without a DKException.
	 */
	private com.ibm.mm.admin.client.eip.FeFSAServer fsaServer = null;

	
	/**
	 * FeFedEntityCnObject constructor
	 * @param SajCmnFrameUI        	cmnFrame
	 * @param String        		stName (entity name)		
	 * @param FeFedEntityNodeObject	parentObj
	 * @param FeFSAServer			fsaServer
	 */
	public FeFedEntityCnObject(SajCmnFrameUI cmnFrame, 
                          String stName,
                          FeFedEntityNodeObject parentObj,
                          FeFSAServer fsaServer)
	{ 
		// The two images are the closed and open icons for this item, and parentObj becomes its
		// parent in the tree.
		super(stName, 
			  CsaImageLoader.getImage("EntityNodeImg"), 
			  CsaImageLoader.getImage("EntityNodeOpenImg"), 
			  parentObj);
		
		this.cmnFrame = cmnFrame;
		this.frame = cmnFrame.getFrameRef();
		this.fsaServer = fsaServer;
		this.stName = stName;
		this.parentObj = parentObj;
		this.thisObj = this;

		// The listeners built here read the fields set above only when a menu item is clicked.
		createSelectedMenu();

		// Marked as a leaf, so the item has no expandable children.
		this.setObjectAsLeaf(true);
	}

	/**
	 * Handle double clicks, which open the property dialog
	 */
	public void handleDoubleClick()
	{ 
		/* Call Properties dialog */			

		_showProperties();
	} 

	/**
	 * Selection changes trigger no action for this item.
	 */
	public void handleObjectSelection(boolean isSelected)
	{
	}
	
	/**
	 * Builds the Copy, Delete and Properties menu of the selected object
	 */
	public void createSelectedMenu()
	{
		// The three arrays are parallel: index 0 is Copy, 1 is Delete and 2 is Properties, so a
		// label, its mnemonic key and its listener must share an index.
		String stString[] = new String[3];
		int nKeys[] = new int[3];

		SajCmnStringKeyPair skpropPropMenuString;
		SajCmnStringKeyPair skpropPropMenuString2;
		SajCmnStringKeyPair skpropPropMenuString3;

		skpropPropMenuString = (SajCmnStringKeyPair)
							   FeResourceManager.getString("COPY_MNM");
		stString[0] = skpropPropMenuString.string;
		nKeys   [0] = skpropPropMenuString.key;

		skpropPropMenuString2 = (SajCmnStringKeyPair)
							   FeResourceManager.getString("DEL_MNM");
		stString[1] = skpropPropMenuString2.string;
		nKeys   [1] = skpropPropMenuString2.key;

		skpropPropMenuString3 = (SajCmnStringKeyPair)
							   FeResourceManager.getString("PROP_MNM");
		stString[2] = skpropPropMenuString3.string;
		nKeys   [2] = skpropPropMenuString3.key;

		ActionListener listeners[] = new ActionListener[3];

		listeners[0] = new CopyAction();
		listeners[1] = new DeleteAction();
		listeners[2] = new PropertiesAction();

		setObjectSelectedMenu(stString, 
							  nKeys, 
							  listeners, 
							  0);
	}

	/**
	 * Opens the copy dialog for this entity and hands it the parent node's attribute list model.
	 */
	class CopyAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object objReturn   = null;
	
			String fedEntityName = getName();
	
			// The localized title, with the entity name filled in, is also the key that detects an
			// open dialog, so a second click while that key is registered does nothing.
			String message = FeResourceManager.getMessage("ENT_COPY", 
	                            new String[] {fedEntityName}); 
			/* Is dialog already opened */
	        
			boolean bDlgReg = SajCmnUtilities.isDialogRegistered(message);				   
	        
			if(!bDlgReg)
			{	
				cmnFrame.setWaitCursor();
	
				try 
				{
					objReturn = new FeCopyFedEntityDialog(frame, message, getName());

					((FeCopyFedEntityDialog)objReturn).setEntAttrListModel(parentObj.getEAListModel());

					((Component)objReturn).setVisible( true );
				}
				catch(DKException ex)
				{
					// Removing the registration after a failed open lets the next Copy click pass
					// the check above. DK and argument errors are shown in a window; other
					// exceptions are handled without a GUI.
					SajCmnUtilities.unregisterDialog(message);

					CsaDKExceptionHandler.handle(frame, ex);

					return;
				}
				catch(IllegalArgumentException ex)
				{
					CsaDKExceptionHandler.handle(frame, ex);

					SajCmnUtilities.unregisterDialog(message);
	
					return;
				}
				catch(Exception ex)
				{
					CsaDKExceptionHandler.handleWithoutGUI(ex); 

					SajCmnUtilities.unregisterDialog(message);

					return;
				}
				finally
				{ 
					// Runs on every path, including the early returns, so the wait cursor does not
					// stay after a failure.
					cmnFrame.setDefaultCursor();
				}
	
	        }
		}
	}

	class DeleteAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			handleDelete();
		}
	}

	/**
	 * Deletes every item selected in the parent's container, not only this one, after a single
	 * confirmation.
	 */
	public void handleDelete()
	{
		try
        {
			DKException dkEx = null;
            SajCmnObject []objs = parentObj.getContainer().getSelectedCnItemObjects();
			/* Do nothing, if no object selected to delete */
    
			if(objs == null)
			{
				return;
			}
    
			int nRet = 0;
			SajCmnMessageDialog warnMsg = null;
			String stWarningMsg = null;
			String stWarningTitle = null;
			
			Vector modules = new Vector();
	
			String [] replaceList = new String [3];
			// With one item, slot 0 gets this object's name appended, so a singular word W becomes
			// "W name" while slots 1 and 2 keep W. With several items, all three slots hold the
			// plural word.
			int count = objs.length;
			if (count > 1)
			{
				replaceList[0] = FeResourceManager.getMessage("FED_ENTITY_OBJS");
				replaceList[1] = replaceList[0];
				replaceList[2] = replaceList[0];
			}
			else
			{
			 	replaceList[0] = FeResourceManager.getMessage("FED_ENTITY_OBJ");
				replaceList[1] = replaceList[0];
				replaceList[2] = replaceList[0];
				replaceList[0] = replaceList[0] +" "+stName;
			}
			stWarningMsg = FeResourceManager.getMessage("CONFIRM_DEL_WARNTEMP", replaceList);
	
			stWarningTitle = (String)FeResourceManager.getString("CONFIRM_MSG_TITLE");
	
			warnMsg = new SajCmnMessageDialog (frame,
										   stWarningTitle,
										   true, 
										   0,
										   15,
										   0,
										   stWarningMsg,
										   null);
      
			warnMsg.setLocationRelativeTo(frame);
			nRet = warnMsg.showMessageDialog();
    
			// 12 is the reply that confirms the deletion
			if (nRet == 12)
			{
				FeDeleteFedEntityModel model;
				// One model is reused, and the entity name is reset before each server call.
				model = new FeDeleteFedEntityModel(getName());
	
				cmnFrame.setWaitCursor();
				// Each item is handled on its own, so a failure leaves that item in the tree and
				// the loop goes on. Only the last DKException is kept for display; other
				// exceptions are handled without a GUI.
				for (int i=0; i<objs.length; i++)
				{
					try
					{
						model.setEntityName(objs[i].getName());
						model.serverAction();
						// The item is removed from the tree and recorded only after serverAction
						// returns, so the status text lists just the entities the server deleted.
						getParentObject().removeChildObject(objs[i]); 
						parentObj.reload();
						modules.addElement(objs[i].getName());
					}
					catch (DKException e)
					{
						dkEx = e;
					}
					catch (Exception e)
					{
						CsaDKExceptionHandler.handleWithoutGUI(e); 
					}
				}
				cmnFrame.setDefaultCursor();
			}               
			
			int nSize = modules.size();
			if (nSize > 0)
			{
				StringBuffer nodeNames = new StringBuffer();
				// Names are joined with a comma and a space; for example, A, B and C give "A, B,
				// C".
				nodeNames.append((String)modules.elementAt(0));
				for (int i=1; i<nSize; i++)
				{
					nodeNames.append( ", ");
					nodeNames.append((String)modules.elementAt(i));
				}
				CsaMain.setStatusbarText(FeResourceManager.getMessage("REPORT_DEL",
		        new String[] {nodeNames.toString()})); 
		
			}
	
			// The DK error window appears once, after the loop. With no such error, including when
			// the user declined, the server's selected menu is cleared of this object's listeners.
			if (dkEx != null)
			{
				CsaDKExceptionHandler.handle(this.frame, dkEx);
			}
			else
				{
				fsaServer.clearSelectedMenu(this.getSelectedMenuItemListeners());
				}
		}
		catch (Exception e)
		{ 
			// Catches anything thrown outside the per-item handling, for example while building
			// the warning dialog.
			CsaDKExceptionHandler.handle(frame, e);
		}
	}

	class PropertiesAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			_showProperties();
		}	
	}

	/**
	 * Uses the same guard as Copy: the title message is the open-dialog key and is unregistered on
	 * any failure. The property dialog receives false as its last argument.
	 */
	private void _showProperties () {
		Object objReturn   = null;

		String fedEntityName = getName();

		String message = FeResourceManager.getMessage("ENT_PROP", 
                            new String[] {fedEntityName}); 
		/* Is dialog already opened */
        
		boolean bDlgReg = SajCmnUtilities.isDialogRegistered(message);				   
        
		if(!bDlgReg)
		{	
			cmnFrame.setWaitCursor();

			try 
			{
				objReturn = new FePropertyFedEntityDialog(frame, message, getName(), false);

				((Component)objReturn).setVisible( true );
			}
			catch(DKException ex)
			{
				CsaDKExceptionHandler.handle(frame, ex);

				SajCmnUtilities.unregisterDialog(message);

				return;
			}
			catch(IllegalArgumentException ex)
			{
				CsaDKExceptionHandler.handle(frame, ex);

				SajCmnUtilities.unregisterDialog(message);

				return;
			}
			catch(Exception ex)
			{
				CsaDKExceptionHandler.handleWithoutGUI(ex); 

				SajCmnUtilities.unregisterDialog(message);

				return;
			}
			finally
			{ 
				cmnFrame.setDefaultCursor();
			}

        }
	}
	
	/**
	 * Calls _showWizProperties on any action.
	 */
	class WizPropertiesAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			_showWizProperties();
		}	
	}

	private void _showWizProperties () {
		Object objReturn   = null;

		String fedEntityName = getName();

		// Uses the same ENT_PROP title as _showProperties, so while either dialog for this entity
		// is registered under that key, the other will not open.
		String message = FeResourceManager.getMessage("ENT_PROP", 
                            new String[] {fedEntityName}); 
		/* Is dialog already opened */
        
		boolean bDlgReg = SajCmnUtilities.isDialogRegistered(message);				   
        
		if(!bDlgReg)
		{	
			cmnFrame.setWaitCursor();

			try 
			{
				objReturn = new FeWizFedEntityDialog(frame, message, getName());

				((Component)objReturn).setVisible( true );
			}
			catch(DKException ex)
			{
				CsaDKExceptionHandler.handle(frame, ex);

				SajCmnUtilities.unregisterDialog(message);

				return;
			}
			catch(IllegalArgumentException ex)
			{
				CsaDKExceptionHandler.handle(frame, ex);

				SajCmnUtilities.unregisterDialog(message);

				return;
			}
			catch(Exception ex)
			{
				CsaDKExceptionHandler.handleWithoutGUI(ex); 

				SajCmnUtilities.unregisterDialog(message);

				return;
			}
			finally
			{ 
				cmnFrame.setDefaultCursor();
			}

        }
	}
	
}
