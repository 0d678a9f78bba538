/*
 * Represents one server in the admin console's container and gives it a four-item context menu:
 * copy, delete, properties and run inventory. Delete, properties and inventory act on every item
 * currently selected in the parent node's container, not only on this node, while copy uses this
 * node's own name. All actions share frameRef as the dialog owner, parentObj for the container and
 * server list, and the dsAdmin handle fetched once in the constructor. After a delete, the parent
 * list and a new inventory model are refreshed, and the FSA server node is told to clear this
 * node's menu.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.mm.admin.client.CsaMain;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.common.SajCmnContainerUI;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnObject;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnUIUtilities;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class FeServerCnObject extends SajCmnObject implements FeConstants
{
	static final private String copyright =
	"IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999, 2000.\nLicensed Materials - Property of IBM\nAll Rights Reserved.\n"+
	"US Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";
   
	//OBJECT VARIABLES
	private SajCmnFrameUI frame = null;						// Container frame
	/**
	 * Taken from frame.getFrameRef() in the constructor and used as the owner of every dialog and
	 * as the target of cursor changes.
	 */
	private JFrame frameRef = null;						// Container frame
	/**
	 * Lets the inner CopyAction read this node's name.
	 */
	private SajCmnObject thisObj = null;                   // Reference to this object
	private FeServerNodeObject parentObj = null;		// Reference to parent object
	private DKDatastoreAdminFed dsAdmin = null;			// Datastore reference
	/**
	 * Only used after a delete, to clear this node's menu listeners.
	 */
	private FeFSAServer fsaServer = null;				// Reference to FSA server node
	
	/**
	 * The menu is built before the node is marked as a leaf; if fetching the admin datastore
	 * throws, the exception is handled and dsAdmin stays null.
	 */
	public FeServerCnObject( SajCmnFrameUI frame, String label,
	  					   FeServerNodeObject parentObj, FeFSAServer fsa ) {
		super( label, CsaImageLoader.getImage( "ServerNodeImg" ), 
			CsaImageLoader.getImage( "ServerNodeOpenImg" ), parentObj );
		this.frame = frame;
		fsaServer = fsa;
		frameRef = frame.getFrameRef();
		this.parentObj = parentObj;
		createSelectedMenu();
		setObjectAsLeaf( true );
		thisObj = this;
		try {
			dsAdmin = ( DKDatastoreAdminFed ) ( Object ) CsaConnectionManager.getDatastoreAdmin();
		} catch( DKException e ) {
			CsaDKExceptionHandler.handle( e );
		} catch( Exception e ) {
			CsaDKExceptionHandler.handle( e );
		}
   }
   
	public void handleDoubleClick() {
		showProperties();
   }
   
	/**
	 * Runs the same way whether selectionUP is true or false.
	 */
	public void handleObjectSelection( boolean selectionUP ) {
		CsaMain.setStatusbarText( "" );
		reloadChildren();
   }
   
	/**
	 * The three arrays are parallel: index 0 to 3 hold the title, accelerator key and listener of
	 * the copy, delete, properties and run-inventory items.
	 */
	public void createSelectedMenu() { 
		String                    mnuTitles [] = new String[4];
		int                       accelerator[] = new int[4];
		ActionListener            listeners [] = new ActionListener[4];
		SajCmnStringKeyPair resultSKP = null;

		resultSKP 		= (SajCmnStringKeyPair)FeResourceManager.getString(
									"COPY_MNM");
		mnuTitles[0] 	= resultSKP.string;
		accelerator[0] 	= resultSKP.key;
		
		resultSKP 		= (SajCmnStringKeyPair)FeResourceManager.getString(
									"DEL_MNM");
		mnuTitles[1] 	= resultSKP.string;
		accelerator[1] 	= resultSKP.key;
		
		resultSKP  		= (SajCmnStringKeyPair)FeResourceManager.getString(
									"PROP_MNM");
		mnuTitles[2] 	= resultSKP.string;
		accelerator[2] 	= resultSKP.key;
		
		resultSKP 		= (SajCmnStringKeyPair)FeResourceManager.getString(
									"RUN_INV_MNM");
		mnuTitles[3] 	= resultSKP.string;
		accelerator[3] 	= resultSKP.key;
		
		listeners[0] = new CopyAction();      
		listeners[1] = new DeleteAction();      
		listeners[2] = new PropertiesAction();
		listeners[3] = new RunInventoryAction();
		
		super.setObjectSelectedMenu( mnuTitles, 
									 accelerator, 
									 listeners, 
									 0 );
   }
   
	/**
	 * Loops over the parent container's selection, so with three servers selected it can open
	 * three dialogs, each titled with the resource prefix plus the server name.
	 */
	private void showProperties() {
		SajCmnContainerUI containerUI = parentObj.getContainer();
		SajCmnObject[] selectedSrv = containerUI.getSelectedCnItemObjects();
		int selectedCount = containerUI.getSelectedCount();
		String tempS = null;
		FeServerBaseDialog fsbd = null;

		for( int i = 0; i < selectedCount; i++ ) {
			tempS = selectedSrv[i].getName();				
			
			// Create new properties dialog
			String dialogName =(String) FeResourceManager.getString("PROPERTIES_SERVER") + tempS;
			// A dialog already registered under that title is not opened again, so each server has
			// at most one properties dialog.
			if( !SajCmnUtilities.isDialogRegistered( dialogName ) ) {
				try {
					// Reading the server first means a server that cannot be fetched ends in the
					// handler before any dialog is built.
					dsAdmin.getServer( tempS );
					fsbd = new FeServerBaseDialog( frameRef, dialogName, tempS );
				}  catch( DKException e ) {
					CsaDKExceptionHandler.handle( e );
				} catch( Exception e ) {
					CsaDKExceptionHandler.handle( e );
				}
			}
		}
	}
   
	/**
	 * Shows a modal message with the description inserted and returns the button code reported by
	 * showMessageDialog.
	 */
	private int useDefaultClass( String description ) {
		String[] methodMsgInserts = { description };
		String theMessage =
				FeResourceManager.getMessage("USE_DEFAULT_SRV_DIALOG", methodMsgInserts );
		SajCmnMessageDialog dialog = new SajCmnMessageDialog(frameRef,
						(String)FeResourceManager.getString( "ERROR_MSG_TITLE" ),
						true,
						1,
						15,
						0,
						theMessage,
						null );
		return dialog.showMessageDialog();
	}
   
	/**
	 * Copies only this node, whatever else is selected, passing true as the dialog's fourth
	 * argument and giving it the parent's server list model.
	 */
	class CopyAction implements ActionListener {
		public void actionPerformed( ActionEvent e ) {				
		   	// Setup up values and dialog name of the node
		   	String tempS = thisObj.getName();
			
			//create new copy dialog
			String dialogName =(String) FeResourceManager.getString("COPY_SERVER") + tempS;
			Boolean copyFlag = new Boolean(true);
			FeServerListModel serverModel = parentObj.getServerListModel();
			
			try {				
				if( !SajCmnUtilities.isDialogRegistered( dialogName ) ) {
					FeServerBaseDialog copyDialog = new FeServerBaseDialog( 
						frameRef, dialogName, tempS, copyFlag );
					copyDialog.setServerListModel(serverModel);
				}
			} catch( Exception ee ) {
					CsaDKExceptionHandler.handle( ee );
		   		}
		}
	}
  
	class DeleteAction implements ActionListener {
		public void actionPerformed( ActionEvent e ) {	
			handleDelete();
		}
	}
	
	/**
	 * Asks for confirmation, removes the selected servers in order, then refreshes the lists and
	 * reports the removed names.
	 */
	public void handleDelete() {
		SajCmnContainerUI containerUI = parentObj.getContainer();
		SajCmnObject[] selectedSrv = containerUI.getSelectedCnItemObjects();
		int selectedCount = containerUI.getSelectedCount();
		
			String[] methodErrInsert = { "" };				
			String theMessage = FeResourceManager.getMessage("WARN_SERVER_DEL");				

			// If selected objects > 1, use the multiple-object confirmation message
			if( selectedCount > 1 ) {				
				methodErrInsert[0] = FeResourceManager.getMessageInsert("SERVER_OBJS");
				theMessage += FeResourceManager.getMessage("CONFIRM_DEL", methodErrInsert);				
			} else {		
				// Confirm deletion
				methodErrInsert[0] = selectedSrv[0].getName();  														
				theMessage += FeResourceManager.getMessage("CONFIRM_DEL_1", methodErrInsert);
			}			
  
			SajCmnMessageDialog ed = new SajCmnMessageDialog(frameRef,
					(String)FeResourceManager.getString( "CONFIRM_MSG_TITLE" ),
					true, 2,
					15,
					0,
					theMessage,
					null);
					
			int dialogResponse = ed.showMessageDialog();
					
			// Response code 12 is the only answer that leads to removal; any other answer leaves
			// every server in place.
			if (dialogResponse == 12)  {
				methodErrInsert[0] = "";
				boolean bError = false;
				// Stops at the first failure; for selection A, B, C where B fails, A stays
				// removed, C is never tried and the report lists only "A".
				for( int i = 0; i < selectedCount; i++ ) {
					try {
						String tempS = selectedSrv[i].getName();	
						dsAdmin.removeServer( tempS );
						// A name is appended only after removeServer returns, so the report holds
						// just the servers actually removed, joined as "A, B".
						if( i == 0 )
							methodErrInsert[0] = tempS;
						else
							methodErrInsert[0] += ( new StringBuffer()).append( ", " ).append( tempS ).toString();
					} catch( DKException e ) {
						CsaDKExceptionHandler.handle( e );
						bError = true;
					} catch( Exception e ) {
						CsaDKExceptionHandler.handle( e );
						bError = true;
					}
					
					if( bError )
						break;
				}
				
				// Refresh server list on server inventory
				FeServerInventoryModel childFrame = new FeServerInventoryModel();
				// Runs even when a removal failed, so the lists show whatever removals did
				// succeed.
				childFrame.refreshServerList();			
				
				// Refresh server list on the parent node
				parentObj.refreshList();	
	       						
				// The status bar is left alone when nothing was removed.
				if( !( methodErrInsert[0].equals( "" ) ) )
					CsaMain.setStatusbarText(FeResourceManager.getMessage(
						"REPORT_DEL", methodErrInsert));
				fsaServer.clearSelectedMenu( this.getSelectedMenuItemListeners());
			}							
	}  
  
	class PropertiesAction implements ActionListener {
		public void actionPerformed( ActionEvent e ) {
			showProperties();
		}
   }
  
	/**
	 * After confirmation with code 12, shows a wait cursor while inventory runs over the whole
	 * selection and then restores the default cursor.
	 */
	class RunInventoryAction implements ActionListener {
		public void actionPerformed( ActionEvent e ) {				  	
			// Get inventory on each object
			String theMessage = FeResourceManager.getMessage("REFRESH_INV");
			SajCmnMessageDialog ed = new SajCmnMessageDialog(frameRef,
					(String)FeResourceManager.getString( "INFORM_MSG_TITLE" ),
					true, 3,
					15,
					0,
					theMessage,
					null);
					
			int dialogResponse = ed.showMessageDialog();
					
			if (dialogResponse == 12)  {									
				frameRef.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
				SajCmnContainerUI containerUI = parentObj.getContainer();
				SajCmnObject[] selectedSrv = containerUI.getSelectedCnItemObjects();
				int selectedCount = containerUI.getSelectedCount();	
				getNativeInventory( selectedSrv, selectedCount );	
				frameRef.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );						
			}
		}	
   }
  
	/**
	 * Method: getNativeInventory
	 * Description: Retrieves inventory on a server.
	 * @param: selectedSrv - array of selected objects.
	 * @param: selectedCount - count of selected objects.   		
	 */
	private void getNativeInventory( SajCmnObject[] selectedSrv, int selectedCount ) {				
		// One inventory object, bound to the frame, is reused for every selected server.
		FeNativeInventory inventory = new FeNativeInventory();
		inventory.setFrame( frameRef );
		String[] methodErrInsert = { "" };
		String[] methodMsgInserts = { "" };
		String text = "";
				
		boolean bContainsChanges = false;
		int state = 0;
						
		// Iterate through each server, in case selection was multi        		
		for( int i = 0; i < selectedCount; i++ ) {
			String tempS = selectedSrv[i].getName();
					
			// Inventory on a single server
			try {					
				// Any state but 29 adds the name to the report and 30 also marks changes; states
				// A=30, B=29, C=31 give the insert "A, C" with changes set.
				state = inventory.retrieveAndStoreInventory( tempS );
						
				if( state != 29) {
					if (methodMsgInserts[0].equals("")) {
						methodMsgInserts[0] = tempS;
					} else {
						methodMsgInserts[0] += ( new StringBuffer()).append( ", " ).append( tempS ).toString();
					}
							
					if (state == 30) {
						bContainsChanges = true;
					}
				}	
			} catch( DKException e ) {
				// A failing server is handled and skipped; unlike delete, the loop goes on to the
				// remaining servers.
				CsaDKExceptionHandler.handle( e );
			}  catch( Exception e ) {
				CsaDKExceptionHandler.handle( e );
			}
		}

		String dialogName;
		
		// When no server made it into the report, no completion dialog is shown.
		if (!methodMsgInserts[0].equals("")) {
			// With changes, the dialog offers the log viewer; response 12 opens and registers it
			// unless a viewer with that title is already registered.
			if (bContainsChanges == true) {					
				String theMessage = FeResourceManager.getMessage("INV_COMPLETE_CHGS", methodMsgInserts);
				SajCmnMessageDialog ed = new SajCmnMessageDialog(frameRef,
						(String)FeResourceManager.getString( "INFORM_MSG_TITLE" ),
								true, 3,
								15,
								0,
								theMessage,
								null);
					
				int dialogResponse = ed.showMessageDialog();
					
				if (dialogResponse == 12)  {		
					SajCmnStringKeyPair resultSKP = (SajCmnStringKeyPair)FeResourceManager.getString("LOG_VWR");
					dialogName = resultSKP.string;
					if( !SajCmnUtilities.isDialogRegistered( dialogName ) ) 	{
						FeLogViewer logViewerDialog = new FeLogViewer(dialogName);
						SajCmnUtilities.registerDialog(logViewerDialog);
						SajCmnUIUtilities.centerWindow( logViewerDialog, null );
						logViewerDialog.setVisible( true );
					 }
				}		
			} else {							  							        				
				// Without changes, an informational dialog with a different button option is shown
				// and its response is ignored.
				String theMessage = FeResourceManager.getMessage("INV_COMPLETE_NOCHGS", methodMsgInserts);
			    SajCmnMessageDialog ed = new SajCmnMessageDialog(frameRef,
								(String)FeResourceManager.getString( "INFORM_MSG_TITLE" ),
								true, 3,
								8,
								0,
								theMessage,
								null);
								
			    ed.showMessageDialog();
			}
		}		
	}
}
