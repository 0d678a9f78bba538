/*
 * Shows the federated text entities as a tree node whose children are FeFedTextEntityCnObject
 * items, one per entity name. Selecting the node runs Explore, which creates the
 * FeFedTextEntityListModel on first use, registers this node as its observer and rebuilds the
 * child list from the model's entity names. The New menu item opens FeNewFedTextEntityDialog on
 * that same model, and each model notification reaches update, which adds a child for the newest
 * entity. cnChildObjects is the child list shared by explore, update and setDetailDataForChildren.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.mm.admin.client.CsaMain;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.dkEntityDef;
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

public class FeFedTextEntityNodeObject extends SajCmnObject implements Observer
{
  //
  // copyright & imports
  //
  
  private static final String copyright =
      "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
      "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
      "Licensed Materials - Property of IBM\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation";

  //
  // private data
  //

  private static String objLabel = (String)FeResourceManager.getString("FED_TEXT_INDEX");

  private JFrame frame = null;
  private SajCmnFrameUI cmnFrame = null;
  private boolean isLoading = false;
  private SajCmnContainerUI container = null;
  private FeFedTextEntityListModel model = null;
  private FeFedTextEntityNodeObject thisObj = null;
  private SajCmnTreeUI treeRef= null;
  FeFSAServer fsaServer ;
  private Vector cnChildObjects = new Vector();

  /**
   * Constructor
   * 
   * @param cmnFrame	The owning frame
   * @param container	The container showing the children
   * @param treeRef	The tree holding this node
   * @param fsaServer	The server passed on to the child objects
   */
  
  public FeFedTextEntityNodeObject(SajCmnFrameUI cmnFrame, 
		  							SajCmnContainerUI container, SajCmnTreeUI treeRef,FeFSAServer fsaServer) 
  {
    super(objLabel,
          CsaImageLoader.getImage("TextEntityNodeImg"),
          CsaImageLoader.getImage("TextEntityNodeOpenImg"));

    // Kept so the inner action and Explore classes can hand this node to the tree, to the model's
    // observer list and to each child.
    this.thisObj = this;
    this.cmnFrame = cmnFrame;
    this.frame = cmnFrame.getFrameRef();
    this.fsaServer = fsaServer;
    this.container = container;
    createSelectedMenu();
    setLastTreeNode(true);
    this.treeRef = treeRef;
    
  }
  
  public FeFedTextEntityListModel getListModel() {
  return model;
  }


  public void handleDoubleClick() {}


  public SajCmnContainerUI getContainer() { return container; }


  public void handleObjectSelection(boolean explored) {
    // When the caller reports the node as already explored, the child list is left as it is and no
    // status text is set.
    if (explored) {
      return;
    }
    isLoading = true;
    explore.explore();
    CsaMain.setContainerStatusbarText(FeResourceManager.getMessage(
    		"CONTENTS_OF",
            new String[]{(String)FeResourceManager.getString("FED_TEXT_INDEX")}));
  }

  public void reload() {
    reloadChildren();
    container.reloadContainer();
  }

  //
  // popup menus
  //
  
  public void createSelectedMenu() {
    String labels[] = new String[2];
    int keys[] = new int[2];
    SajCmnStringKeyPair kp = (SajCmnStringKeyPair)FeResourceManager.getString("EXPLORE_MNM");
    labels[0] = kp.string;
    keys[0] = kp.key;
    kp = (SajCmnStringKeyPair)FeResourceManager.getString("NEW_MNM");
    labels[1] = kp.string;
    keys[1] = kp.key;
    ActionListener listeners[] = new ActionListener[2];
    listeners[0] = new ExploreAction();
    listeners[1] = new NewAction();
    setObjectSelectedMenu(labels, keys, listeners, 0);
  }

  //
  // actions
  //
  
  class ExploreAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {treeRef.setSelectedNode(thisObj);}
  }

  class NewAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      String title = (String)FeResourceManager.getString("NEW_FED_TXT_ENT");
      treeRef.setSelectedNode(thisObj);
      // While a dialog with this title is registered, no second one opens, so repeated clicks on
      // New do not stack dialogs.
      if (!SajCmnUtilities.isDialogRegistered(title)) {
        // The wait cursor covers building the dialog, and the default cursor comes back once
        // setVisible returns.
        cmnFrame.setWaitCursor();
        FeNewFedTextEntityDialog dlg = new FeNewFedTextEntityDialog(frame, title, model);
        dlg.setVisible(dlg.showDialog());
        cmnFrame.setDefaultCursor();
      }
    }
  }

  //
  // inner classes
  //
  
  // explore centralizes the exploring logic
  class Explore {
    public void explore() {
		try {
			// set wait cursor on frame
			frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			// The model is made only once and this node is registered as its observer, so later
			// changes reach update without another explore.
			if (model == null) {
				model = new FeFedTextEntityListModel();
				model.addObserver (thisObj);
			}
			String[]  entityList =  model.getEntityList();
						
			// Both the tree children and cnChildObjects are emptied before rebuilding, so a
			// repeated explore keeps no stale entries.
			removeAllChildren();
			cnChildObjects.clear();
			for (int i = 0,n = entityList.length; i < n; i++) {
				SajCmnObject child = new FeFedTextEntityCnObject(cmnFrame,entityList[i], thisObj, fsaServer);
				boolean isSame=false;
				// Duplicate names are dropped: for the entity list A, B, A the child list ends as
				// A, B, keeping the first object made for each name.
				for(int j=0;j<cnChildObjects.size();j++) {
				if(((FeFedTextEntityCnObject)cnChildObjects.get(j)).getName().equals(child.getName()))
					isSame = true;
				}
				if(!isSame)
				{
					cnChildObjects.add(child);
				}
			}
			reload();
		}
		catch (Exception t) {
			CsaDKExceptionHandler.handle(frame, t);
		}
		finally {
			 // Runs on both success and failure, so the wait cursor never stays after an exception
			 // from the model.
			 frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
    }
  } // inner class Explore 

    // declare this here so inner classes can use it
  final Explore explore = new Explore();

  /**
   * The model tells us something has changed.
   */
  public synchronized void update(Observable o, Object arg) {
	  String []listoffedentities  = model.getEntities();
	  if(listoffedentities != null && listoffedentities.length>0) {
		  // The newest entity is taken to be the last name: for entities A, B, C the index is 2
		  // and only C is considered, while earlier names are not rechecked.
		  int index = listoffedentities.length-1;
		  
		  SajCmnObject child = new FeFedTextEntityCnObject(cmnFrame,listoffedentities[index], thisObj, fsaServer);
		  boolean isSame=false;
		  // Uses the same name check as explore, so a notification for an entity already shown
		  // adds no child but still reloads.
		  for(int j=0;j<cnChildObjects.size();j++) {
			  if(((FeFedTextEntityCnObject)cnChildObjects.get(j)).getName().equals(child.getName()))
				  	isSame = true;
		  }
		  if(!isSame)
		  {
		  	cnChildObjects.add(child);
		  }
	  }
	  // Reload happens even when the model returns no names.
	  reload();

    
  }
  
  public void setDetailDataForChildren() {
	  try {
		  DKDatastoreDefFed defDS =(DKDatastoreDefFed) CsaConnectionManager.getDatastoreDef();
		  SajCmnObject textIndexCNObject = null;
		  Vector detailData = null;
		  Vector detailColumns = null;
		  dkEntityDef entityDef = null;
		  for(int i=0;i<cnChildObjects.size();i++) {
			  textIndexCNObject =(FeFedTextEntityCnObject) cnChildObjects.get(i);
			  detailData =  textIndexCNObject.getDetailData();
			  detailColumns =  textIndexCNObject.getDetailColumns();
			  // Each child's detail lists are cleared first, so a child whose entity definition is
			  // not found ends with empty data and columns.
			  detailData.clear();
			  detailColumns.clear();
			  entityDef = defDS.getEntity( (textIndexCNObject).getName());
			  if(entityDef != null) {
			  detailData.add(entityDef.getDescription());
			  // The data list gets only the description, while the column list gets two headings,
			  // name and description.
			  detailColumns.add(
			  	(String)FeResourceManager.getString("COLUMN_NAME"));
			  detailColumns.add(
			  	(String)FeResourceManager.getString("COLUMN_DESC"));
		  	}
		  }
	  }
	  catch(Exception e)
	  {
	  	// Any failure, including getting the definition datastore, ends the loop, and children not
	  	// yet reached keep their previous detail data.
	  	CsaDKExceptionHandler.handle(e);
	  }
  }

} // class FeFedTextEntityNodeObject
