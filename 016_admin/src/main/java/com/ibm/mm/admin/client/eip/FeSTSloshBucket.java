package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnUIUtilities;
import com.ibm.stlsa.swing.SajCmnFindWidget;
import com.ibm.stlsa.swing.SajCmnListFind;
import com.ibm.stlsa.swing.SajCmnSBItemSelectionListener;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FeSTSloshBucket extends JPanel implements ListSelectionListener {
  static private final String  copyright = "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n"
          + "(c ) Copyright IBM Corp. 1998, 1999.\n"
          + "IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n"
          + "(c ) Copyright IBM Corp. 1994, 1999.\n"
          + "\n"
          + "Licensed Materials - Property of IBM\nAll Rights Reserved.\nUS Government Users Restricted Rights -\n"
          + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with IBM Corporation";

  FeSearchTemplateModel        moTemplateModel;
  JLabel        leftLabel     = null;
  JLabel        rightLabel    = null;
  JList         availableList = null;
  JList         selectedList  = null;
  SajCmnFindWidget  availListFind = null;
  SajCmnFindWidget  selListFind   = null;
  JButton       addButton     = null;
  JButton       addAllButton  = null;
  JButton       removeButton  = null;
  JButton       removeAllButton = null;
  JButton       moveUpButton    = null;
  JButton       moveDownButton  = null;
  Vector        availableVector = new Vector();
  Vector        selectedVector  = new Vector();
  JPanel        upperLeftPanel  = null; 
  JComboBox     cBox            = null;
  SajCmnSBItemSelectionListener itemSelectionListener = null;
  
  /**
   * When true, enableButtons is skipped, so the buttons keep their initial disabled state unless
   * setEnabled is called.
   */
  boolean   viewOnly                = false;
  boolean   addToAvailableList      = false;
  boolean   removeFromAvailableList = true;
  boolean   showFindComponents      = true;
  // marker entry that fetches the next block of users/groups when selected
  String    next            = " >> ....";
  
  /**
   * Keys and values are the same item, filled only by moveItemFromAvailableList.
   */
  Hashtable removeList      = new Hashtable(); 
  ObservableSlosh observeThis = new ObservableSlosh(this);
  /**
   * Number of users or groups requested per fetch when the next marker is selected.
   */
  private int usrReqblk = 500;    // set 500 max user/groups 
  
  // true while moveItemFromAvailableList is updating the selected list
  boolean setSelectListInProcess = false;
  
  
  /**
   * Constructs a slosh bucket backed by the given search template model
   */
  
  public FeSTSloshBucket(FeSearchTemplateModel tempModel) {
	  // The add, remove and next-marker handlers read this model. The other constructors leave it
	  // null.
	  moTemplateModel = tempModel;
	  // Components must exist before addEvents attaches listeners to them.
	  addComponents();
	  addEvents();
  }
  
  public FeSTSloshBucket() {
    addComponents();
    addEvents();
  }
  /**
   * Constructs a slosh bucket with/without find components
   */

  public FeSTSloshBucket(boolean showFindComponents) {
    this.showFindComponents = showFindComponents;
    addComponents();
    addEvents();
  }

  /**
   * Constructs a slosh bucket with supplied JPanel as upper left component
   */
  public FeSTSloshBucket(JPanel upperLeftPanel) {
    // The layout is chosen inside addComponents, so upperLeftPanel, cBox and showFindComponents
    // must be assigned before it runs.
    this.upperLeftPanel = upperLeftPanel;
    addComponents();
    addEvents();
  }

  /**
   * Constructs a slosh bucket with supplied combo box above the available list
   */
  public FeSTSloshBucket(JComboBox cBox, boolean viewOnly, boolean addToAvailableList) {
    this.cBox       = cBox;
    this.viewOnly     = viewOnly;
    this.addToAvailableList = addToAvailableList;
    addComponents();
    addEvents();
  }
  //------------------------------------------------------------------------------
  // Item selection listener for slosh bucket
  //------------------------------------------------------------------------------
  public void setItemSelectionListener(SajCmnSBItemSelectionListener l) {
    itemSelectionListener = l;
  }
  //------------------------------------------------------------------------------
  public void setShowFindComponents(boolean showFindComponents) {
    // Only visibility changes here. Whether a row was reserved for the find widgets was fixed at
    // construction.
    this.showFindComponents = showFindComponents;
    availListFind.setVisible(showFindComponents);
    selListFind.setVisible(showFindComponents);
  }
  //------------------------------------------------------------------------------
  // Sets buttons appropriately when the vector is loaded.
  //------------------------------------------------------------------------------
  public void setAvailableList(Vector objects) {
    availableList.setListData(objects);
    // The caller's vector is kept, not copied. The add and remove actions edit it in place, and
    // getAvailableList returns that same vector.
    availableVector = objects;
    availListFind.updateLabel(); 
    if (!viewOnly)
      enableButtons();
  }
  //------------------------------------------------------------------------------

  public void addAvailableItem(Object obj) {
    availableVector.addElement(obj);
    setAvailableList(availableVector);
  }

  //------------------------------------------------------------------------------
  // Sets buttons appropriately when the vector is loaded.
  //------------------------------------------------------------------------------
  public void setAvailableList(Object[] objects) {
    availableList.setListData(objects);
    // Unlike the Vector overload, this builds a new vector from the array.
    availableVector = new Vector(objects.length);
    for (int i=0; i<objects.length; i++){
      availableVector.addElement(objects[i]);
    }
    
    availListFind.updateLabel();
    if (!viewOnly)
      enableButtons();
  }
  //------------------------------------------------------------------------------
  // Handles buttons enabling based on:
  //   - left list box empty
  //   - right list box empty
  //   - (if lists are empty, ensures that buttons remain disabled)
  //------------------------------------------------------------------------------
  public void enableButtons(){
    if ((availableVector != null) &&
        (availableVector.size() > 0)){
          // Add All is enabled only when the next marker is absent. While the marker is listed,
          // this method disables Add All, so the marker row is never added by Add All through
          // this path.
          if((availableVector.indexOf(next)) < 0)
            addAllButton.setEnabled(true); 
          else
            addAllButton.setEnabled(false);

    } else {
      addButton.setEnabled(false);
      addAllButton.setEnabled(false);
    }

    if ((selectedVector != null) &&
        (selectedVector.size() > 0)){
          // Same rule for Remove All: it is only ever enabled here while the next marker is not in
          // the selected list.
          if((selectedVector.indexOf(next)) < 0)
          removeAllButton.setEnabled(true);
          
    }else {
      removeButton.setEnabled(false);
      removeAllButton.setEnabled(false);
    }
        
    // The Add and Remove buttons follow the row selection, not the list contents. For example, a
    // non-empty list with nothing selected still disables its single-item button.
    if (selectedList.isSelectionEmpty()){
      removeButton.setEnabled(false);
    }else {
      removeButton.setEnabled(true);
    }
    if (availableList.isSelectionEmpty()){
      addButton.setEnabled(false);
    }
    else{
      addButton.setEnabled(true);
    }
  }

  //------------------------------------------------------------------------------
  // Sets buttons appropriately when the vector is loaded.
  //------------------------------------------------------------------------------
  public void setSelectedList(Vector objects) {
    selectedList.setListData(objects);
    selectedVector = objects;
    
    selListFind.updateLabel(); 
    if (!viewOnly)
      enableButtons();
    
  }
  //------------------------------------------------------------------------------
  // Sets buttons appropriately when the vector is loaded.
  //------------------------------------------------------------------------------
  public void setSelectedList(Object[] objects) {
    selectedList.setListData(objects);
    // Unlike the Vector overload, this builds a new vector from the array.
    selectedVector = new Vector(objects.length);
    for (int i=0; i<objects.length; i++){
      selectedVector.addElement(objects[i]);
    }
    selListFind.updateLabel(); 
    if (!viewOnly)
      enableButtons();
    
  }
  public void setAvailableList(String[] objects) {
    // An empty array leaves the list unchanged.
    for (int i = 0; i < objects.length; i++) {
      setAvailableList((Object[])objects);
    }
  }
  public Vector getAvailableList() {
    return availableVector;
  }
  public Vector getSelectedList() {
    return selectedVector;
  }
  public void setLeftLabel(String title) {
    leftLabel.setText(title);
  }
  public void setRightLabel(String title) {
    rightLabel.setText(title);
  }
  public void setLeftListBoxWidth(int width) {
    char[] w = new char[width];
    for (int i = 0; i < width; i++) {
      w[i] = 'O';
    }
    // The prototype string sets the cell width. For example, a width of 20 gives a string of 20
    // 'O' characters. A negative width throws NegativeArraySizeException.
    availableList.setPrototypeCellValue(new String(w));
  }
  public void setRightListBoxWidth(int width) {
    char[] w = new char[width];
    for (int i = 0; i < width; i++) {
      w[i] = 'O';
    }
    selectedList.setPrototypeCellValue(new String(w));
  }
  //------------------------------------------------------------------------------
  // default behavior - removeFromAvailableList = true
  //------------------------------------------------------------------------------
  public void setRemoveItemsFromAvailableList(boolean remove) {
    removeFromAvailableList = remove;
  }
  //------------------------------------------------------------------------------
  // Returns removeFromAvailableList boolean
  //------------------------------------------------------------------------------
  public boolean isRemovingFromAvailableList(){
    return removeFromAvailableList;
  }
  public void setVisibleRowCountForLists(int visibleRowCount) {
    availableList.setVisibleRowCount(visibleRowCount);
    selectedList.setVisibleRowCount(visibleRowCount);
  }
  public void setAvailableListSelectionModel(int mode) {
    availableList.setSelectionMode(mode);
  }
  public void setSelectedListSelectionMode(int mode) {
    selectedList.setSelectionMode(mode);
  }
  public void setUpDownButtonsVisible(boolean yesno) {
    moveUpButton.setVisible(yesno);
    moveDownButton.setVisible(yesno);
  }
  public void setUpDownButtonsEnabled(boolean bol) {
    moveUpButton.setEnabled(bol);
    moveDownButton.setEnabled(bol);
  }
  //------------------------------------------------------------------------------
  // Assign actionListeners to buttons.
  //------------------------------------------------------------------------------
  public void addActionToAddAllButton(ActionListener l) {
    addAllButton.addActionListener(l);
  }
  public void addActionToAddButton(ActionListener l) {
    addButton.addActionListener(l);
  }
  public void addActionToRemoveAllButton(ActionListener l) {
    removeAllButton.addActionListener(l);
  }
  public void addActionToRemoveButton(ActionListener l) {
    removeButton.addActionListener(l);
  }
  public void addActionToMoveUpButton(ActionListener l) {
    moveUpButton.addActionListener(l);
  }
  public void addActionToMoveDownButton(ActionListener l) {
    moveDownButton.addActionListener(l);
  }
  //------------------------------------------------------------------------------
  // Changes buttons text and mnemonics. Ignores text if null.
  //------------------------------------------------------------------------------
  public void setAddCharacteristics( String text, int mnemonic ){
    if (text != null)
      addButton.setText(text);
    addButton.setMnemonic(mnemonic);
  }
  
  public void setAddAllCharacteristics( String text, int mnemonic ){
    if (text != null)
      addAllButton.setText(text);
    addAllButton.setMnemonic(mnemonic);
  }

  public void setRemoveCharacteristics( String text, int mnemonic ){
    if (text != null)
      removeButton.setText(text);
    removeButton.setMnemonic(mnemonic);
  }
  public void setRemoveAllCharacteristics( String text, int mnemonic ){
    if (text != null)
      removeAllButton.setText(text);
    removeAllButton.setMnemonic(mnemonic);
  }
  /**
   * Moves an item from the available list to the selected list;
   * called when the next marker is selected
   */
  public void moveItemFromAvailableList(Object item){
	  // This method updates neither keepSelUsrGrp nor the observers; only the button actions do.
	  setSelectListInProcess  = true;
	  // removeList records every item this method has already moved, and nothing in this class
	  // removes entries from it. An item therefore moves at most once, even when the same selected
	  // users or groups are fetched again on a later next-marker click.
	  if(removeList.get(item) == null){
		  if(availableVector.indexOf(item) >= 0){
			  availableVector.removeElement(item);
			  removeList.put(item,item);
			  selectedVector.addElement(item);
			  availableList.setListData(availableVector);
		  }
	  }
	  // The template model must be set here, so only a bucket built with a FeSearchTemplateModel
	  // can use this method. Taking the marker out and adding it again keeps exactly one next
	  // marker, always as the last entry of the selected list.
	  if( moTemplateModel._umore || moTemplateModel._gmore){
		  // more users/groups remain, keep the next marker at the end
		  if(selectedVector.indexOf(next) >=0 ){
			  selectedVector.removeElement(next);
		  }		  
		  selectedVector.addElement(next);
	  }else{
		  // nothing more to fetch, drop the next marker
		  if( selectedVector.indexOf(next) >=0 ){
			  selectedVector.removeElement(next);
		  }  
	  }
  	  selectedList.setListData(selectedVector);
  	  // Scrolls to the last row and then selects row 0. Selecting a row fires the selection
  	  // listeners, so enableButtons and any SajCmnSBItemSelectionListener run for that row.
  	  selectedList.ensureIndexIsVisible(selectedVector.size() - 1);
      selectedList.setSelectedIndex(0);
      
	  if (!viewOnly)
		  enableButtons();
	  setSelectListInProcess  = false;

  }
  /**
   * Builds the lists, buttons and layout
   */
  private void addComponents() {
    availableList = new JList();
    selectedList  = new JList();
    availListFind   = new SajCmnFindWidget(new SajCmnListFind(availableList));
    selListFind     = new SajCmnFindWidget(new SajCmnListFind(selectedList));

    JScrollPane availablePane = new JScrollPane(availableList);
    JScrollPane selectedPane = new JScrollPane(selectedList);

    //Creating buttons.
      SajCmnStringKeyPair sbs = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("ADD_SB");
    addButton   = new JButton(sbs.string);
      sbs = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("ADDALL");
    addAllButton  = new JButton(sbs.string);
      sbs = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("REMOVE_SB");
    removeButton  = new JButton(sbs.string);
      sbs = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("REMOVEALL");
    removeAllButton = new JButton(sbs.string);

    //Disabling them; the enableButtons method handles them from 
    // here on in.
    addButton.setEnabled(false);
    // Buttons start disabled. The handlers and the list setters enable them through enableButtons.
    addAllButton.setEnabled(false);
    removeButton.setEnabled(false);
    removeAllButton.setEnabled(false);

      sbs =  (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("UP");
    moveUpButton  = new JButton(sbs.string);
    moveUpButton.setMnemonic(sbs.key);
      sbs =  (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("DOWN");
    moveDownButton  = new JButton(sbs.string); 
    moveDownButton.setMnemonic(sbs.key);

    leftLabel   = new JLabel("");
    rightLabel  = new JLabel("");

    //Setting layout to grid bag.
    this.setLayout(new GridBagLayout());

    JPanel leftPanel = new JPanel(new GridBagLayout());

    // Without find widgets, the lists span rows 1 to 3, filling the row the find widget would use.
    // With them, the lists span rows 1 and 2, and the widget sits in row 3.
    int listBoxHeight = 2;
    if (!showFindComponents) {
      listBoxHeight = 3;
    }
    // upperLeftPanel takes precedence over cBox. Only one of the three layouts is built.
    if (upperLeftPanel != null) {

      //Adding the upperPanel to be on top of our leftLabel, and 
    //  the find component.
      SajCmnUtilities.gridBagLayoutHelper(leftPanel, upperLeftPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.CENTER, new Insets(0, 0, 0, 0), 0, 0, 1, 0);

      //Changing leftLabel to be under our upperLeftPanel, but above the availableList.
        
        SajCmnUtilities.gridBagLayoutHelper(leftPanel, leftLabel, 0, 1, 1, 1, GridBagConstraints.NONE, 
                  GridBagConstraints.WEST, new Insets(0, 0, 0, 0), 0, 0, .5, 1);
        
      // Adding "availablePane" under the leftLabel.
      SajCmnUtilities.gridBagLayoutHelper(leftPanel, availablePane, 0, 2, 1, 1, GridBagConstraints.BOTH, 
                  GridBagConstraints.CENTER, new Insets(0, 0, 0, 0), 0, 0, .5, 1); 

      // adding "availListFind" under the "availablePane" 
      if (showFindComponents) {
              SajCmnUtilities.gridBagLayoutHelper(leftPanel, availListFind, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, 
                      GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 0), 0, 0, 0, 1);  
      }

      // Adding Add buttons, etc.
      JPanel buttonPanel = new JPanel(new GridBagLayout());

      SajCmnUtilities.gridBagLayoutHelper(buttonPanel, addButton, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.CENTER, new Insets(100, 5, 0, 5), 0, 0, 0, 0);  
      SajCmnUtilities.gridBagLayoutHelper(buttonPanel, addAllButton, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.CENTER, new Insets(5, 5, 0, 5), 0, 0, 0, 0);  
      SajCmnUtilities.gridBagLayoutHelper(buttonPanel, removeButton, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.CENTER, new Insets(5, 5, 0, 5), 0, 0, 0, 0);  
      SajCmnUtilities.gridBagLayoutHelper(buttonPanel, removeAllButton, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.CENTER, new Insets(5, 5, 0, 5), 0, 0, 0, 0); 

      // Adding right panel
      JPanel rightPanel = new JPanel(new GridBagLayout());

      SajCmnUtilities.gridBagLayoutHelper(rightPanel, rightLabel, 0, 0, 1, 1, GridBagConstraints.NONE, 
          GridBagConstraints.WEST, new Insets(0, 0, 0, 0), 0, 0, 0, 0);   

      SajCmnUtilities.gridBagLayoutHelper(rightPanel, selectedPane, 0, 1, 1, 1, GridBagConstraints.BOTH, 
          GridBagConstraints.CENTER, new Insets(0, 0, 0, 0), 0, 0, 1, 1);
      
      if (showFindComponents) {
              SajCmnUtilities.gridBagLayoutHelper(rightPanel, selListFind, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, 
                      GridBagConstraints.CENTER, new Insets(0, 0, 0, 0), 0, 0, 1, 0);
      }


      // Adding move up/down button panel
      JPanel orderPanel = new JPanel(new GridBagLayout());
      SajCmnUtilities.gridBagLayoutHelper(orderPanel, moveUpButton, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.CENTER, new Insets(100, 5, 0, 5), 0, 0, 0, 0); 
      SajCmnUtilities.gridBagLayoutHelper(orderPanel, moveDownButton, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.CENTER, new Insets(5, 5, 0, 5), 0, 0, 0, 0); 

      //Pulling all the panels together.

      //Adding leftPanel
      SajCmnUtilities.gridBagLayoutHelper(this, leftPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, 
                  GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 0), 0, 0, .5, 1);
      
      //Adding button panel
      SajCmnUtilities.gridBagLayoutHelper(this, buttonPanel, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 0), 0, 0, 0, 1); 
      
      //Adding panel containing right label, 
      //  scroll pane, and find component.
      SajCmnUtilities.gridBagLayoutHelper(this, rightPanel, 2, 0, 1, 1, GridBagConstraints.BOTH, 
                  GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 0), 0, 0, .5, 1); 
      
      //Adding panel containing the move up and move down buttons.
      SajCmnUtilities.gridBagLayoutHelper(this, orderPanel, 3, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 0), 0, 0, 0, 1); 

    } else if (cBox != null) {

    //Adding leftLabel above the combo box.
        
        SajCmnUtilities.gridBagLayoutHelper(leftPanel, leftLabel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.CENTER, new Insets(0, 0, 3, 0), 0, 0, 1, 0);
        
      // Adding combo box under the leftLabel.
      SajCmnUtilities.gridBagLayoutHelper(leftPanel, cBox, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.CENTER, new Insets(0, 0, 3, 0), 0, 0, 1, 0); 

      // Adding the available pane under our combo box.
      SajCmnUtilities.gridBagLayoutHelper(leftPanel, availablePane, 0, 2, 1, 1, GridBagConstraints.BOTH, 
                  GridBagConstraints.CENTER, new Insets(0, 0, 0, 0), 0, 0, 1, 1); 

      // adding "availListFind" under the "availablePane" 
      if (showFindComponents) {
              SajCmnUtilities.gridBagLayoutHelper(leftPanel, availListFind, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, 
                      GridBagConstraints.CENTER, new Insets(0, 0, 0, 0), 0, 0, 1, 0);  
      }

      // Adding Add buttons, etc.
      JPanel buttonPanel = new JPanel(new GridBagLayout());

      SajCmnUtilities.gridBagLayoutHelper(buttonPanel, addButton, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.CENTER, new Insets(25, 15, 0, 15), 0, 0, 0, 0); 
      SajCmnUtilities.gridBagLayoutHelper(buttonPanel, addAllButton, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.CENTER, new Insets(10, 15, 0, 15), 0, 0, 0, 0);
      SajCmnUtilities.gridBagLayoutHelper(buttonPanel, removeButton, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.CENTER, new Insets(10, 15, 0, 15), 0, 0, 0, 0);  
      SajCmnUtilities.gridBagLayoutHelper(buttonPanel, removeAllButton, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.CENTER, new Insets(10, 15, 0, 15), 0, 0, 0, 0); 

      // Adding right panel
      JPanel rightPanel = new JPanel(new GridBagLayout());

      SajCmnUtilities.gridBagLayoutHelper(rightPanel, rightLabel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.CENTER, new Insets(0, 0, 3, 0), 0, 0, 1, 0);  
      SajCmnUtilities.gridBagLayoutHelper(rightPanel, selectedPane, 0, 1, 1, listBoxHeight, GridBagConstraints.BOTH, 
          GridBagConstraints.CENTER, new Insets(0, 0, 0, 0), 0, 0, 1, 1);
      
      if (showFindComponents) {
              SajCmnUtilities.gridBagLayoutHelper(rightPanel, selListFind, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, 
                      GridBagConstraints.CENTER, new Insets(0, 0, 0, 0), 0, 0, 1, 0); 
      }


      // Adding move up/down button panel
      JPanel orderPanel = new JPanel(new GridBagLayout());
      SajCmnUtilities.gridBagLayoutHelper(orderPanel, moveUpButton, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.CENTER, new Insets(25, 10, 0, 0), 0, 0, 0, 0);
      SajCmnUtilities.gridBagLayoutHelper(orderPanel, moveDownButton, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.CENTER, new Insets(10, 10, 0, 0), 0, 0, 0, 0);

      //Pulling all the panels together.

      //Adding leftPanel
      SajCmnUtilities.gridBagLayoutHelper(this, leftPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, 
                  GridBagConstraints.WEST, new Insets(0, 0, 0, 0), 0, 0, .5, 1);
      
      //Adding button panel
      SajCmnUtilities.gridBagLayoutHelper(this, buttonPanel, 1, 0, 1, 1, GridBagConstraints.BOTH, 
                  GridBagConstraints.CENTER, new Insets(0, 0, 0, 0), 0, 0, 0, 1);
      
      //Adding panel containing right label, 
      //  scroll pane, and find component.
      SajCmnUtilities.gridBagLayoutHelper(this, rightPanel, 2, 0, 1, 1, GridBagConstraints.BOTH, 
                  GridBagConstraints.CENTER, new Insets(0, 0, 0, 0), 0, 0, .5, 1);
      
      //Adding panel containing the move up and move down buttons.
      SajCmnUtilities.gridBagLayoutHelper(this, orderPanel, 3, 0, 1, 1, GridBagConstraints.BOTH, 
                  GridBagConstraints.EAST, new Insets(0, 0, 0, 0), 0, 0, 0, 1);

    } else {

      // adding left label at the top of the left size panel
      SajCmnUtilities.gridBagLayoutHelper(leftPanel, leftLabel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
          GridBagConstraints.SOUTHWEST, new Insets(0, 0, 0, 0), 0, 0, .5, 1);    

      // adding "availablePane" under the leftLabel.
      SajCmnUtilities.gridBagLayoutHelper(leftPanel, availablePane, 0, 1, 1, listBoxHeight, GridBagConstraints.BOTH, 
          GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 0), 0, 0, .5, 1); 

      // adding "availListFind" under the "availablePane" 
      if (showFindComponents) {
              SajCmnUtilities.gridBagLayoutHelper(leftPanel, availListFind, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, 
                      GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 0), 0, 0, 0, 1);  
      }

      // Adding Add buttons, etc.
      JPanel buttonPanel = new JPanel(new GridBagLayout());

      SajCmnUtilities.gridBagLayoutHelper(buttonPanel, addButton, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
          GridBagConstraints.CENTER, new Insets(25, 5, 0, 5), 0, 0, 0, 0); 
      SajCmnUtilities.gridBagLayoutHelper(buttonPanel, addAllButton, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, 
          GridBagConstraints.CENTER, new Insets(5, 5, 0, 5), 0, 0, 0, 0);
      SajCmnUtilities.gridBagLayoutHelper(buttonPanel, removeButton, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, 
          GridBagConstraints.CENTER, new Insets(5, 5, 0, 5), 0, 0, 0, 0);  
      SajCmnUtilities.gridBagLayoutHelper(buttonPanel, removeAllButton, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, 
          GridBagConstraints.CENTER, new Insets(5, 5, 0, 5), 0, 0, 0, 0);


      // Adding right panel
      JPanel rightPanel = new JPanel(new GridBagLayout());

      SajCmnUtilities.gridBagLayoutHelper(rightPanel, rightLabel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.SOUTHWEST, new Insets(0, 0, 0, 0), 0, 0, .5, 1); 

      SajCmnUtilities.gridBagLayoutHelper(rightPanel, selectedPane, 0, 1, 1, listBoxHeight, GridBagConstraints.BOTH, 
          GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 0), 0, 0, .5, 1);

      if (showFindComponents) {
              SajCmnUtilities.gridBagLayoutHelper(rightPanel, selListFind, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, 
                  GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 0), 0, 0, 0, 1);
      }

      // Adding move up/down button panel
      JPanel orderPanel = new JPanel(new GridBagLayout());

      SajCmnUtilities.gridBagLayoutHelper(orderPanel, moveUpButton, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, 
          GridBagConstraints.CENTER, new Insets(25, 5, 0, 5), 0, 0, 0, 0);  
      SajCmnUtilities.gridBagLayoutHelper(orderPanel, moveDownButton, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, 
          GridBagConstraints.CENTER, new Insets(5, 5, 0, 5), 0, 0, 0, 0);

      //Pulling all the panels together.

      //Adding leftPanel
      SajCmnUtilities.gridBagLayoutHelper(this, leftPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, 
              GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 0), 0, 0, .5, 1);
      
      //Adding button panel
      SajCmnUtilities.gridBagLayoutHelper(this, buttonPanel, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
              GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 0), 0, 0, 0, 1);
      
      //Adding panel containing right label, 
      //  scroll pane, and find component.
      SajCmnUtilities.gridBagLayoutHelper(this, rightPanel, 2, 0, 1, 1, GridBagConstraints.BOTH, 
              GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 0), 0, 0, .5, 1);
      
      //Adding panel containing the move up and move down buttons.
      SajCmnUtilities.gridBagLayoutHelper(this, orderPanel, 3, 0, 1, 1, GridBagConstraints.HORIZONTAL, 
              GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 0), 0, 0, 0, 1);
    }
  }
  private void addEvents() {
    //------------------------------------------------------------------------------
    // Adds listeners to buttons
    //------------------------------------------------------------------------------

    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Object Values[] = availableList.getSelectedValues();
        
        for (int i = 0; i < Values.length; i++) {
          // Every entry must be a String, or this cast throws ClassCastException. The trimmed
          // value is what gets stored in keepSelUsrGrp, added to the selected list and removed
          // from the available list.
          String value = (String)Values[i];
          
          value = value.trim();
          
          if(!moTemplateModel.keepSelUsrGrp.containsKey(value))
            moTemplateModel.keepSelUsrGrp.put(value,value);
          
          // Values that are already selected are not added twice. keepSelUsrGrp also holds each
          // trimmed value only once.
          if(!selectedVector.contains(value)) {
            selectedVector.addElement(value);
          }
          if (removeFromAvailableList)
            availableVector.removeElement(value);
        }
        
        if (removeFromAvailableList)
          availableList.setListData(availableVector);
        selectedList.setListData(selectedVector);
        
        selectedList.ensureIndexIsVisible(selectedVector.size() - 1);
        // Selects the last Values.length rows, where newly appended items land. For example, 7
        // selected rows and 3 added values give indices 6, 5 and 4.
        int selectedIndices[]   = new int[Values.length];
        int newSelectedIndex    = selectedVector.size();

        for (int i = 0; i < Values.length; i++) {
          selectedIndices[i]    = --newSelectedIndex;
        }
        selectedList.setSelectedIndices(selectedIndices);
        
        if (!viewOnly)
          enableButtons();
        
        //Instance of observable class to notify observers of model change
        observeThis.setChanged();
        observeThis.notifyObservers();
      }
    });

    removeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Object Values[]= selectedList.getSelectedValues();

        for (int i=0; i < Values.length;i++) {
          String value = (String)Values[i];
          
          value = value.trim();
          
          if(moTemplateModel.keepSelUsrGrp.containsKey(value))
            moTemplateModel.keepSelUsrGrp.remove(value);
          
          // A removed value goes back to the end of the available list when either flag is set. It
          // is never listed there twice.
          if (addToAvailableList || removeFromAvailableList){
            if (!availableVector.contains(value))
              availableVector.addElement(value);
          }
          selectedVector.removeElement(value);
        }

        if (addToAvailableList || removeFromAvailableList)
          availableList.setListData(availableVector);
        selectedList.setListData(selectedVector);
        
        availableList.ensureIndexIsVisible(availableVector.size() - 1);
        // Selects the last Values.length rows of the available list. For example, 10 available
        // rows and 2 removed values give 9 and 8.
        int selectedIndices[] = new int[Values.length];
        int newSelectedIndex = availableVector.size();
        
        for (int i=0; i < Values.length; i++) {
          selectedIndices[i] = --newSelectedIndex;
        }
        availableList.setSelectedIndices(selectedIndices);
        
        if (!viewOnly)
          enableButtons();
        
        //Instance of observable class to notify observers of model change
        observeThis.setChanged();
        observeThis.notifyObservers();
      }
    });

    addAllButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int size = availableVector.size();
        
        for (int i = 0; i < size; i++) {
          Object obj = null;
          // size is fixed before the loop. When items are removed as they move, the next item is
          // always at index 0. For example, with 3 entries the loop takes element 0 three times.
          // Otherwise it walks indices 0 to size-1.
          if (removeFromAvailableList) {
            obj = availableVector.elementAt(0);
          }else {
            obj = availableVector.elementAt(i);
          }
          String value = (String)obj;
          
          value = value.trim();
          
          if(!moTemplateModel.keepSelUsrGrp.containsKey(value))
            moTemplateModel.keepSelUsrGrp.put(value,value);
          
          if(!selectedVector.contains(value)) 
            selectedVector.addElement(value);
          
          if (removeFromAvailableList)
            availableVector.removeElement(value);
          
        }
        
        if (removeFromAvailableList)
          availableList.setListData(availableVector);
        selectedList.setListData(selectedVector);
        int[] indices = new int[size];
        
        for (int i = 0; i < size; i++) {
          indices[i] = i;
        }
        selectedList.setSelectedIndices(indices);
        
        if (!viewOnly)
          enableButtons();
        
        //Instance of observable class to notify observers of model change
        observeThis.setChanged();
        observeThis.notifyObservers();
      }
    });
    removeAllButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int size = selectedVector.size();
        
        for (int i = 0; i < size; i++) {
          // Each pass removes the first element, so index 0 always holds the next value. size is
          // captured beforehand so the loop runs once per original entry.
          String value = (String)selectedVector.elementAt(0);
          
          value = value.trim();
          
          if (addToAvailableList || removeFromAvailableList){
            if (!availableVector.contains(value))
              availableVector.addElement(value);
          }
          
          if(moTemplateModel.keepSelUsrGrp.containsKey(value))
            moTemplateModel.keepSelUsrGrp.remove(value);
          
          selectedVector.removeElement(value);
          
        }
        
        if (addToAvailableList || removeFromAvailableList)
          availableList.setListData(availableVector);
        selectedList.setListData(selectedVector);
        
        // Selects rows 0 to size-1 of the available list. Per JList, indices at or beyond the list
        // size are ignored.
        int[] indices = new int[size];
        
        for (int i = 0; i < size; i++) {
          indices[i] = i;
        }
        availableList.setSelectedIndices(indices);

        if (!viewOnly)
          enableButtons();
        
        //Instance of observable class to notify observers of model change
        observeThis.setChanged();
        observeThis.notifyObservers();
      }
    });

    
    
    moveUpButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	  Object selected = selectedList.getSelectedValue();
    	  if(selected != null){
	 	      int index = selectedVector.indexOf(selected);
		
		      // Only an item that is not already first moves. It swaps with the item above it, and
		      // the selection follows it to index-1.
		      if(index > 0){
		        selectedVector.removeElement(selected);
		        selectedVector.insertElementAt(selected,index-1);
		        moveDownButton.setEnabled(true);
		      }
		      selectedList.setListData(selectedVector);
		      selectedList.setSelectedIndex(index-1);     
		      selectedList.ensureIndexIsVisible(index-1);
		      
		      // Reaching row 0 disables move up, because the item cannot go any higher.
		      if((index-1)==0)
		        moveUpButton.setEnabled(false);

		      // Instance of observable class to notify observers of model change
		      observeThis.setChanged();
		      observeThis.notifyObservers();
		    }
      }
    });
    moveDownButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      	int index = 0;
        Object selected = selectedList.getSelectedValue();      
        // index is -1 when nothing is selected. The move runs only when the item is not already
        // last. For example, with 5 items an index of 0 to 3 moves.
        index = selectedVector.indexOf(selected);
        // index is -1 when nothing is selected
        if(index >= 0 && index <= (selectedVector.size()-2)) {           
          selectedVector.removeElement(selected);
          selectedVector.insertElementAt(selected,index+1);
          selectedList.setListData(selectedVector);
          selectedList.setSelectedIndex(index+1);
          selectedList.ensureIndexIsVisible(index+1);
          moveUpButton.setEnabled(true);
        }

        // index is the position before the move. When it equals size-2, the item has just become
        // last, so move down is disabled. For example, with 5 items, index 3 moves to 4.
        if(index == (selectedVector.size()-2))
          moveDownButton.setEnabled(false);
        else
          moveDownButton.setEnabled(true);

        // Instance of observable class to notify observers of model change
        observeThis.setChanged();
        observeThis.notifyObservers();
      }
    });

    selectedList.addListSelectionListener(this);
    availableList.addListSelectionListener(this);
    
    //------------------------------------------------------------------------------
    // Determines if the user has clicked on the last element in the right side
    //   list box.  If so, it disables the move down button, and enables the move up.
    //   Clicking the first element disables move up and enables move down.
    //------------------------------------------------------------------------------
    selectedList.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e){
        int clickedIndex = selectedList.locationToIndex(e.getPoint());
        // On an empty list, locationToIndex gives -1, which equals size-1, so that click also
        // disables move down. The value 1 below identifies the selected list, matching whichList
        // in valueChanged.
        if (clickedIndex == selectedVector.size()-1){
          moveDownButton.setEnabled(false);
          moveUpButton.setEnabled(true);
        }
        else if (clickedIndex == 0){
          moveUpButton.setEnabled(false);
          moveDownButton.setEnabled(true);
        }
        else {
          moveDownButton.setEnabled(true);
          moveUpButton.setEnabled(true);
        }
        if (itemSelectionListener != null) {
          itemSelectionListener.sbItemSelected(1, clickedIndex);
        }
      }
    });

        //*************************************************************************
    	// these listeners react when the user clicks on the
    	// next marker string in the lists
    	//*************************************************************************
    	selectedList.addListSelectionListener(new ListSelectionListener() {
    		public void valueChanged(ListSelectionEvent le) {
    			String selValue = (String)selectedList.getSelectedValue();
    			if ((selValue!= null) &&
    				selValue.equals(next)){	
    					// user clicked on next ... to add more users/groups to
    					// Selected list...so start adding them to it
    					// retrieve maxrow more user
    					moTemplateModel.getUsrsGrpsFromDB(usrReqblk, false);
    					// now populate selectedvector 
    					Vector sVec = moTemplateModel.getSelUsrsGrps();
    					// Fetches the next block of usrReqblk entries, then moves every selected
    					// user or group from the model into this list. Items moved earlier are
    					// skipped by removeList.
    					for(int idx=0; idx < sVec.size(); idx++){
    						String str = (String)sVec.elementAt(idx);
    						// str must be moved from avaliable to select list
    						moveItemFromAvailableList(str);
    					}
    			}
    	}});
    	
    	availableList.addListSelectionListener(new ListSelectionListener() {
    		public void valueChanged(ListSelectionEvent le) {
    			/**
				 * Get the next set of available user/group from the database
				 * only if the flag getUserInProcess is not set, because if set it has already contacted
				 * the server and will update this list.
				 */
    			if(moTemplateModel != null && moTemplateModel.getUserInProcess == false){
	    			String availValue = (String)availableList.getSelectedValue();
	    			if ((availValue!= null) &&
	    				availValue.equals(next)){	
	    					// user clicked on next ... to add more users/groups to
	    					// Available list...so start adding them to it
	    					// retrieve maxrow more user
	    					moTemplateModel.getUsrsGrpsFromDB(usrReqblk, false);
	  
	    					/**
	    					 * Getting all user defined so far to available list
	    					 */
	    					Vector aVec = moTemplateModel.getAllUsrsGrps();
	    					// For an existing template, selected entries not yet moved are brought
	    					// across. For a new template, the available list is replaced with
	    					// everything fetched so far, and that vector is kept by reference.
	    					if(!moTemplateModel.bNew){
	    						// Set all selected user/group to Selected List as User/Group Id
		    					Vector sVec = moTemplateModel.getSelUsrsGrps();
		    					for(int idx=0; idx < sVec.size(); idx++){
		    						String str = (String)sVec.elementAt(idx);
		    						if(removeList.get(str) == null)
		    						// str must be moved from avaliable to select list
		    							moveItemFromAvailableList(str);
		    					}
	    					}
	    					else{
	    						/**
	    						 * If it is a new search template then copy all user/group name to available list
	    						 */
	    						setAvailableList(aVec);
	    					}
	    			}
    			} // End of if(getUserInProcess...
        	}
    	});
    	
    	// If the list is empty, focus goes to the find widget instead. If the list has rows but no
    	// selection, the first visible row is selected and then deselected at once. This places
    	// the lead and anchor on that row without leaving it selected.
    	availableList.addFocusListener(new FocusListener() {
		  public void focusGained(FocusEvent e) {
            
		    int index = availableVector.size();
          
            if (index == 0) {
              availListFind.requestFocus();
              
            } else if (availableList.getSelectedIndex() == -1) {
              index = availableList.getFirstVisibleIndex();
              
              // This selection fires the list's selection listeners. If the first visible row is
              // the next marker, a fetch from the database starts just from focusing the list.
              availableList.setSelectedIndex(index);
              availableList.removeSelectionInterval(index, index);
              availableList.ensureIndexIsVisible(index);
              
            } else {
              availableList.ensureIndexIsVisible(availableList.getMaxSelectionIndex());
            }
          }
          public void focusLost(FocusEvent e) {
          }
        });

    // Same focus rules as the available list. Here, landing on the next marker starts a fetch into
    // the selected list.
    selectedList.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {
        
        int index = selectedVector.size();

        if (index == 0) {
          selListFind.requestFocus();
          
        } else if (selectedList.getSelectedIndex() == -1) {
          index = selectedList.getFirstVisibleIndex();
          
          selectedList.setSelectedIndex(index);
          selectedList.removeSelectionInterval(index, index);
          selectedList.ensureIndexIsVisible(index);
          
        } else {
          selectedList.ensureIndexIsVisible(selectedList.getMaxSelectionIndex());
        }
      }
      public void focusLost(FocusEvent e) {
      }
    });
    
  }
  /**
   * whichList is 0 for the available list and 1 for the selected list. The index passed on is
   * always taken from the selected list.
   */
  public void valueChanged(ListSelectionEvent e) {
    Object o =e.getSource();
    int whichList = 0;
    if (o == selectedList)
      whichList = 1;
    
    if (!viewOnly)
      enableButtons();
    if (itemSelectionListener != null) {
      itemSelectionListener.sbItemSelected(whichList, selectedList.getSelectedIndex());
    }
  }
  //------------------------------------------------------------------------------
  // Reassigns the Mnemonic to the default for each button contained in 
  //   the slosh bucket
  //------------------------------------------------------------------------------
  public void setDefaultMnemonics(){
      SajCmnStringKeyPair sbs = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("ADD_SB");
    addButton.setMnemonic(sbs.key);
      sbs = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("ADDALL");
    addAllButton.setMnemonic(sbs.key);
      sbs = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("REMOVE_SB");
    removeButton.setMnemonic(sbs.key);
      sbs = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString("REMOVEALL");
    removeAllButton.setMnemonic(sbs.key);
  }
  
  
  
  //------------------------------------------------------------------------------
  // Enables or disables all of the components.
  //------------------------------------------------------------------------------
  public void setEnabled( boolean enable ){
      // Every button is set directly, regardless of the list contents. A later enableButtons call
      // applies the content rules again.
      leftLabel.setEnabled(enable);
      rightLabel.setEnabled(enable);
    availableList.setEnabled(enable);
    selectedList.setEnabled(enable);
    if (showFindComponents) {
      availListFind.setEnabled(enable);
      selListFind.setEnabled(enable);
    }
    addButton.setEnabled(enable);
    addAllButton.setEnabled(enable);
    removeButton.setEnabled(enable);
    removeAllButton.setEnabled(enable);
    moveUpButton.setEnabled(enable);
    moveDownButton.setEnabled(enable);
  }
  //------------------------------------------------------------------------------
  // Retrieves selected item on remove side
  //------------------------------------------------------------------------------
    public Object getSelectedSelectedObject(){
    return selectedList.getSelectedValue(); }
  //------------------------------------------------------------------------------
  // Retrieves selected item on add side
  //------------------------------------------------------------------------------
  public Object getSelectedAvailableObject(){
    return availableList.getSelectedValue(); }
  
  // Inner class for observable object
  private static class ObservableSlosh extends Observable {
	/**
	 * Sent to observers on each notify. The value persists until setArg is called again.
	 */
	int returnedArg;

	// reference to the owning slosh bucket
	private final FeSTSloshBucket owner;

	/**
	 * Constructs an ObservableSlosh
	 * @param o The owning slosh bucket
	 */
	public ObservableSlosh(FeSTSloshBucket o) {
	  super();
      owner = o;
	} // ObservableSlosh constructor

	/**
	 * Sets the changed flag
	 */
	public void setChanged() {
      // Observable.setChanged is protected. This override makes it public so the bucket's handlers
      // can mark a change before notifying.
      super.setChanged();
	} // setChanged
	
	/**
	 * Set observe object( JList -> selList or availList) return arg 
	 * @param objItem the argument passed to observers
	 */
	public void setArg(int objItem) {
		returnedArg = objItem;
	} // setArg
	
	/**
	 * Notify observer/s
	 */
	public void notifyObservers() {
	  // Observers always receive the last value given to setArg, wrapped as an Integer. It is 0
	  // until setArg is called.
	  super.notifyObservers(new Integer(returnedArg));
	} // notifyObservers
  }

  // this method will add an observer
  public void addObserver(Observer o)
  {
	  observeThis.addObserver(o);
  }
  
  /**
   * Sets the returned observed object 
   */
  
  public void setObservedArg(int i)
  {
      observeThis.setArg(i);
  }

  // this method will return the selected list JList objects
  public JList getSelectedJList()
  {
	  return(selectedList);
  }
  
  public void modelChanged() {
	    // save selected indices
	    int[] indices1 = availableList.getSelectedIndices();    
	    
		// update the list and restore selected indices
		availableList.setListData(availableVector);
		// setListData clears the selection, so the saved indices are applied again afterwards. Per
		// JList, indices that no longer fit the list are ignored.
		availableList.setSelectedIndices(indices1);
		
		int[] indices2 = selectedList.getSelectedIndices();
	    selectedList.setListData(selectedVector);
	    selectedList.setSelectedIndices(indices2);
	  }
  
}
