package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnImageLoader;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnUIUtilities;
import com.ibm.stlsa.swing.SajCmnFindInterface;
import com.ibm.stlsa.swing.SajCmnListFind;
import com.ibm.stlsa.swing.SajCmnSBItemSelectionListener;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

/**
 * This is a swing version of the Slosh Bucket (the Swing components and
 * orientation).
 * This component will consist of 2 JList's, and 4 JButtons. When an item in the
 * left JList is selected, and the add button is clicked, the item will be added
 * to the right JList. When an 
 * item in the right JList is selected, and the remove button is clicked, the item
 * will be removed from the right list, and added to the left list.<p>
 *
 * A find widget below each JList shows how many items are selected and how many
 * items are in each box, and allows searching through the list.
 */
public class FeSTWizardSloshBucket extends JPanel implements ListSelectionListener {

JLabel leftLabel = null;
JLabel rightLabel = null;
JList availableList = null;
JList selectedList = null;

FeSTWizardFindWidget  availListFind = null;
FeSTWizardFindWidget  selListFind= null;

JButton addButton = null;
JButton addAllButton = null;
JButton removeButton = null;
JButton removeAllButton = null;
JButton moveUpButton = null;
JButton moveDownButton = null;


  
com.ibm.stlsa.swing.SajCmnVerifyTextField  findTextField;
JButton  findButton;
JButton  showAllButton;
JButton  resetButton;
JCheckBox  usersCheckBox;
JCheckBox  groupsCheckBox;
ButtonGroup  whereButtonsGroup;
JRadioButton  startWithRadioBtn;
JRadioButton  containRadioBtn;
JRadioButton  endWithRadioBtn;




JPanel leftPanel = null;
JPanel centerPanel = null;
JPanel rightPanel = null;
int centerPanelWidth = 0;

Vector availableVector = new Vector();
Vector selectedVector = new Vector();

Vector allUsrsGrpsVector = new Vector();
Vector allUsrObjs = new Vector();
Vector allGrpObjs = new Vector();


SajCmnSBItemSelectionListener  itemSelectionListener = null;

Border titleBorder = new EtchedBorder();

// By default, we will remove items from the available list when they are
// moved to the selected list. Note, that setting this to false will allow the
// available list items to stay there.
boolean removeFromAvailableList = true;
boolean showFindComponents = true;

ObservableSlosh observeThis = new ObservableSlosh(this);

/**
 * Create a default Slosh Bucket with 2 JLabel's, 2 JList's and 4 JButton's.
 */
public FeSTWizardSloshBucket () {
  addComponents();
  addEvents();
} // FeSTWizardSloshBucket 

/**
 * The flag must be set before addComponents, because the layout reads it.
 */
public FeSTWizardSloshBucket (boolean newShowFindComponents ) {
  showFindComponents = newShowFindComponents;
  addComponents();
  addEvents();
} // FeSTWizardSloshBucket 


/**
 * Only this constructor fills allUsrObjs, allGrpObjs and allUsrsGrpsVector. The Find and Show All
 * buttons read them.
 */
public FeSTWizardSloshBucket (Vector usrObjs, Vector grpObjs ) {
  allUsrObjs = usrObjs;
  allGrpObjs = grpObjs;

  allUsrsGrpsVector =  new Vector();


  // Every element must be a FeSTWizardUsrGrpObj, or the cast throws. User names are added before
  // group names.
  for ( int i = 0; i < allUsrObjs.size(); i++ ) { 
    String name =  ((FeSTWizardUsrGrpObj) allUsrObjs.elementAt (i)).getName();
    allUsrsGrpsVector.addElement ( name );
  }
  for ( int i = 0; i < allGrpObjs.size(); i++ ) { 
    String name =  ((FeSTWizardUsrGrpObj) allGrpObjs.elementAt (i)).getName();
    allUsrsGrpsVector.addElement ( name );
  }


  addComponents();
  addEvents();
} // FeSTWizardSloshBucket 

/**
 * In order to avoid having to create this SBEvent listener class in the calling
 * code, a method is provided to link from the FeSTWizardSloshBucket class
 * directly to the caller's method. Call this method and then implement 
 * the SBItemSelectionListener interface in the caller.
 * @param l The caller will most likely pass in itself to this method.
 * For example, panel.setItemSelectionListener( this );
 */
public void setItemSelectionListener( SajCmnSBItemSelectionListener l ) {
  itemSelectionListener = l;
}

/**
 * Get the preferred size of the component.
 */
public Dimension getPreferredSize () {
  // The left panel width is counted twice because addComponents copies the left panel's preferred
  // size onto the right panel. The height is fixed at 80. For example, a left panel 300 wide and a
  // center 90 wide give 690 x 80.
  int w = (leftPanel.getPreferredSize ().width * 2) + centerPanel.getPreferredSize ().width;
  return( new Dimension( w, 80));
} 

/**
 * Allows setting whether we should display the find widgets or not. By default, they will 
 * be displayed.
 */
public void setShowFindComponents( boolean flag ) {

  showFindComponents = flag;
  // Only widgets placed by addComponents can appear. A bucket built with the flag false never
  // added them to a panel.
  availListFind.setVisible( flag );
  selListFind.setVisible( flag );
}

/**
 * Set the available list items to those passed in the vector.
 */
public void setAvailableList( Vector list ) {
  availableList.setListData( list );
  
  // This keeps the caller's Vector, not a copy. Add, remove and move calls change it directly.
  availableVector = list;
  availListFind.updateLabel();
    enableButtons();
} // setAvailableList 

/**
 * Add an object to the available vector.
 */
public void addAvailableItem( Object o ) {
  availableVector.addElement( o );
  setAvailableList ( availableVector );
}


/**
 * Set the available list items to those passed in the array.
 */
public void setAvailableList( Object[] list) {
  availableList.setListData( list );
  
  
  // The array form copies into a new Vector, so the caller's array is never changed.
  availableVector = new Vector( list.length );
  for( int i=0; i <list.length; i++ ) {
    availableVector.addElement ( list[i] );
  }
  availListFind.updateLabel(); 
    enableButtons();

} // setAvailableList 


/**
 * Enable/Disable the buttons based on the current selection in the 2 lists.
 */
public void enableButtons() {

// An empty or null vector disables both of its buttons. The last two checks then decide Add and
// Remove by selection alone.
if (( availableVector != null ) && (availableVector.size() >0) ) addAllButton.setEnabled (true);
else { addButton.setEnabled (false); addAllButton.setEnabled (false); }

if (( selectedVector != null ) && (selectedVector.size() >0) ) removeAllButton.setEnabled (true);
else { removeButton.setEnabled (false); removeAllButton.setEnabled (false); }

if ( selectedList.isSelectionEmpty () ) removeButton.setEnabled (false);
else  removeButton.setEnabled (true);

if ( availableList.isSelectionEmpty () ) addButton.setEnabled (false);
else  addButton.setEnabled (true);

}


/**
 * Set the selected list items to those passed in the vector.
 */
public void setSelectedList( Vector list ) {
  selectedList.setListData( list );
  
  selectedVector = list;
  selListFind.updateLabel();
  enableButtons();
} // setSelectedList 

/**
 * Set the selected list items to those passed in the array.
 */
public void setSelectedList( Object[] list) {
  selectedList.setListData( list );
  
  selectedVector = new Vector( list.length );
  for (int i = 0; i < list.length; i++) {
    selectedVector.addElement ( list[i] );
  }
  selListFind.updateLabel();
    enableButtons();

} // setSelectedList 

/**
 * Set the available list items from the string array.
 */
public void setAvailableList( String[] list ) {

  for( int i=0; i<list.length; i++ ) {
    // The cast selects the Object[] overload. Without it, the call would resolve back to this
    // String[] method.
    setAvailableList ( (Object[]) list );
  }
} 

/**
 * Get the list of items in the available list.
 */
public Vector getAvailableList() {

  return( availableVector );
} 

/**
 * Get the list of items in the selected list.
 */
public Vector getSelectedList() {
  return( selectedVector );
}

/**
 * Get the list component for the selected list.
 */
public JList getSelectedListComponent() {
  return( selectedList );
}

/**
 * Set the left side label.
 */
public void setLeftLabel( String s ) {
  leftLabel.setText ( s );
}

/**
 * Set the right side label.
 */
public void setRightLabel( String s ) {
  rightLabel.setText ( s );
}

/**
 * Set the width of the box on the left in number of characters.
 * Note. Do not try to dynamically sets the size of the JList to the number of 
 * characters requested, because JList does its own thing, and we cant really
 * tell the width.
 */
public void setLeftListBoxWidth( int chars ){
  // JList sizes its cells from the prototype, so chars 'O's set the width. For example, 5 gives
  // "OOOOO". A negative count throws NegativeArraySizeException.
  char[] nullArray = new char [chars];
  for (int i = 0; i < chars; i++)
  {
    nullArray[i] = 'O';
  }
  availableList.setPrototypeCellValue(new String(nullArray));
} // setLeftListBoxWidth 

/**
 * Set the width of the box on the right in number of characters.
 * Note. Do not try to dynamically sets the size of the list box to number of 
 * characters, because JList does its own thing, and we cant really tell the
 * width.
 */
public void setRightListBoxWidth( int chars ) {
  char[] nullArray = new char [chars];
  for (int i = 0; i < chars; i++)
  {
    nullArray[i] = 'O';
  }
  selectedList.setPrototypeCellValue(new String(nullArray));

}

/**
 * By default, this object will removes items from the available list when they 
 * are added to the selected list. This is the behavior that your most likely
 * want, but if we want to change it, we can pass false here.
 */
public void setRemoveItemsFromAvailableList ( boolean whatToDo ) {
  removeFromAvailableList = whatToDo;
} // setRemoveItemsFromAvailableList 

/**
 * Determine whether or not this component will remove items from the available
 * list when they are added to the selected list.
 */
public boolean isRemovingFromAvailableList() {
  return( removeFromAvailableList );
} // isRemovingFromAvailableList 


public void setVisibleRowCountForLists ( int row ) {
  // set the row count for each list
  availableList.setVisibleRowCount ( row );
  selectedList.setVisibleRowCount ( row );
} // setVisibleRowCountForLists 

/**
 * Set the selection mode for the available list.
 * ListSelectionModel.SINGLE_SELECTION;
 * ListSelectionModel.SINGLE_INTERVAL_SELECTION;
 * ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
 */
public void setAvailableListSelectionModel ( int mode ) {
  availableList.setSelectionMode ( mode );
} // setAvailableListSelectionModel 

/**
 * Set the selection mode for the selected list.
 * ListSelectionModel.SINGLE_SELECTION;
 * ListSelectionModel.SINGLE_INTERVAL_SELECTION;
 * ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
 */
public void setSelectedListSelectionMode ( int mode ) {
  selectedList.setSelectionMode ( mode );
} // setSelectedListSelectionMode 

/**
 * Set the visibility of the up/down buttons.
 */
public void setUpDownButtonsVisible ( boolean visible ) {
  moveUpButton.setVisible ( visible );
  moveDownButton.setVisible ( visible );
} // setUpDownButtonsVisible 

/**
 * Add an action listener to react to the pressing of the add all button.
 */
public void addActionToAddAllButton( ActionListener listener ) {
  addAllButton.addActionListener ( listener );
}

/**
 * Add an action listener to react to the pressing of the add button.
 */
public void addActionToAddButton( ActionListener listener ) {
  addButton.addActionListener ( listener );
}

/**
 * Add an action listener to react to the pressing of the remove all button.
 */
public void addActionToRemoveAllButton( ActionListener listener ) {
  removeAllButton.addActionListener ( listener );
}

/**
 * Add an action listener to react to the pressing of the remove button.
 */
public void addActionToRemoveButton( ActionListener listener ) {
  removeButton.addActionListener ( listener );
}

/**
 * Add an action listener to react to the pressing of the move up button.
 */
public void addActionToMoveUpButton( ActionListener listener ) {
  moveUpButton.addActionListener ( listener );
}

/**
 * Add an action listener to react to the pressing of the move down button.
 */
public void addActionToMoveDownButton( ActionListener listener ) {
  moveDownButton.addActionListener ( listener );
}

/**
 * Changes the default text and mnemonic for the 'Add' button.
 */
public void setAddCharacteristics( String addText, int mnemonic ) {
  if( addText != null) {
    addButton.setText ( addText );
    // Math.max means the center column only ever grows. A shorter label does not narrow it back.
    centerPanelWidth = Math.max ( centerPanelWidth , addButton.getPreferredSize ().width +10 );
    centerPanel.setPreferredSize ( new Dimension ( centerPanelWidth , 50 ));
  }
  addButton.setMnemonic ( mnemonic );
} // setAddCharacteristics 

/**
 * Changes the default text and mnemonic for the 'Add All' button.
 */
public void setAddAllCharacteristics( String addText, int mnemonic ) {
  if( addText != null) {
    addAllButton.setText ( addText );
    centerPanelWidth = Math.max ( centerPanelWidth , addAllButton.getPreferredSize ().width + 10 );
    centerPanel.setPreferredSize ( new Dimension ( centerPanelWidth , 50 ));
  }
  addAllButton.setMnemonic ( mnemonic );
} // setAddAllCharacteristics 


/**
 * Changes the default text and mnemonic for the 'Remove' button.
 */
public void setRemoveCharacteristics( String addText, int mnemonic ) {
  if( addText != null) {
    removeButton.setText ( addText );
    centerPanelWidth = Math.max ( centerPanelWidth , removeButton.getPreferredSize ().width + 10 );
    centerPanel.setPreferredSize ( new Dimension ( centerPanelWidth , 50 ));
  }
  removeButton.setMnemonic ( mnemonic );
} // setRemoveCharacteristics 

/**
 * Changes the default text and mnemonic for the 'Remove All' button.
 */
public void setRemoveAllCharacteristics( String addText, int mnemonic ) {
  if( addText != null) {
    removeAllButton.setText( addText );
    centerPanelWidth = Math.max ( centerPanelWidth , removeAllButton.getPreferredSize ().width + 10 );
    centerPanel.setPreferredSize ( new Dimension ( centerPanelWidth , 50 ));
  }
  removeAllButton.setMnemonic ( mnemonic );
} // setRemoveAllCharacteristics 

/**
 * Moves the specified object from the available list to the selected list.
 */
public void moveItemFromAvailableList ( Object o ) {
  availableVector.removeElement( o );
  selectedVector.addElement( o );
  availableList.setListData ( availableVector );
  selectedList.setListData ( selectedVector );
  enableButtons();
} // moveItemFromAvailableList 

/**
 * Moves the specified object from the selected list to the available list.
 */
public void moveItemFromSelectedList ( Object o ) {
  selectedVector.removeElement( o );
  availableVector.addElement( o );
  availableList.setListData ( availableVector );
  selectedList.setListData ( selectedVector );
  enableButtons();
} // moveItemFromSelectedList 

/**
 * Adds the components for the Slosh Bucket.
 */
private void addComponents() {

  availableList = new JList();
  selectedList = new JList();

  // Each widget searches its own list through a SajCmnListFind wrapper.
  availListFind = new FeSTWizardFindWidget(this, new SajCmnListFind( availableList ));
  selListFind = new FeSTWizardFindWidget(this,new SajCmnListFind( selectedList ));


  JScrollPane availableScrollPane = new JScrollPane( availableList );
  JScrollPane selectedScrollPane = new JScrollPane( selectedList );
 
  // find the widest of the add/remove buttons to size the center panel
  int buttonWidth = 0;
  SajCmnStringKeyPair tmpPair = null;
  
  tmpPair = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString ( "ADD_SB" );
  addButton = new JButton( tmpPair.string );
  buttonWidth = Math.max ( buttonWidth, addButton.getPreferredSize ().width );

  tmpPair = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString ( "ADDALL" );
  addAllButton = new JButton( tmpPair.string );
  buttonWidth = Math.max ( buttonWidth, addAllButton.getPreferredSize ().width );
  
  tmpPair = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString ( "REMOVE_SB" );
  removeButton = new JButton( tmpPair.string );
  buttonWidth = Math.max ( buttonWidth, removeButton.getPreferredSize ().width );

  tmpPair = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString ( "REMOVEALL" );
  removeAllButton = new JButton( tmpPair.string );
  buttonWidth = Math.max ( buttonWidth, removeAllButton.getPreferredSize ().width );

  // All four move buttons start disabled. enableButtons turns them on once data or a selection
  // exists.
  addButton.setEnabled (false);
  addAllButton.setEnabled (false);
  removeButton.setEnabled (false);
  removeAllButton.setEnabled (false);

  tmpPair = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString ( "UP" );
  moveUpButton = new JButton( tmpPair.string );
  moveUpButton.setMnemonic ( tmpPair.key );


  tmpPair = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString ( "DOWN" );
  moveDownButton = new JButton( tmpPair.string );
  moveDownButton.setMnemonic ( tmpPair.key );



  
  leftLabel = new JLabel ("");
  rightLabel = new JLabel ("");

  
  findTextField = new SajCmnVerifyTextField("", 10);
  findTextField.setMaxChars(251);
  
  JLabel searchForLabel = new JLabel((String)FeResourceManager.getString("STWZ_SEARCH_FOR"), SwingConstants.LEFT);
  JLabel usersGroupsLabel = new JLabel((String)FeResourceManager.getString("STWZ_USRS_GRPS"), SwingConstants.LEFT);
  SajCmnStringKeyPair tmpkeyPair = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_USERS");
  
  usersCheckBox = new JCheckBox(tmpkeyPair.string); 
  usersCheckBox.setMnemonic(tmpkeyPair.key);
  
  tmpkeyPair = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_GRPS");
  groupsCheckBox = new JCheckBox(tmpkeyPair.string);
  groupsCheckBox.setMnemonic(tmpkeyPair.key);

  whereButtonsGroup = new ButtonGroup();

  tmpkeyPair = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_START_WITH");
  startWithRadioBtn = new JRadioButton(tmpkeyPair.string, true);
  // A space key leaves the button with no mnemonic.
  if (tmpkeyPair.key != (int)' ') startWithRadioBtn.setMnemonic(tmpkeyPair.key);
  
  tmpkeyPair = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_CONTAIN");
  // The " ( 1 )" suffix shows the '1' mnemonic used just below in place of the resource key.
  containRadioBtn = new JRadioButton(tmpkeyPair.getString() + " ( 1 )", false);

  if (tmpkeyPair.key != (int)' ') containRadioBtn.setMnemonic('1'); // cheat to avoid a mnemonic conflict

  tmpkeyPair = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_END_WITH");
  endWithRadioBtn = new JRadioButton(tmpkeyPair.string, false);
  if (tmpkeyPair.key != (int)' ') endWithRadioBtn.setMnemonic(tmpkeyPair.key);

  whereButtonsGroup.add(startWithRadioBtn);
  whereButtonsGroup.add(containRadioBtn);
  whereButtonsGroup.add(endWithRadioBtn);
  
  tmpkeyPair = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_FIND");
  findButton = new JButton( tmpkeyPair.string);
  if (tmpkeyPair.key != (int)' ') findButton.setMnemonic(tmpkeyPair.key);
  
  tmpkeyPair = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_SHOW_ALL");
  showAllButton = new JButton( tmpkeyPair.string);
  if (tmpkeyPair.key != (int)' ') showAllButton.setMnemonic(tmpkeyPair.key);
  
  tmpkeyPair = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_RESET");
  resetButton = new JButton( tmpkeyPair.string );
  if (tmpkeyPair.key != (int)' ') resetButton.setMnemonic(tmpkeyPair.key);
  
  // ---find panel
  Container findpanel = new JPanel(new BorderLayout());

  JPanel leftfindpanel = new JPanel(new GridBagLayout());
  SajCmnUtilities.gridBagLayoutHelper(leftfindpanel, findTextField, 0, 0, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets(0, 0, 5, 0), 0, 0, 1.0, 0.0);
  SajCmnUtilities.gridBagLayoutHelper(leftfindpanel, searchForLabel, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0, 0, 0, 0), 0, 0, 0.0, 0.0);
  SajCmnUtilities.gridBagLayoutHelper(leftfindpanel, usersGroupsLabel, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0, 5, 0, 0), 0, 0, 0.0, 0.0);
  SajCmnUtilities.gridBagLayoutHelper(leftfindpanel, usersCheckBox, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0, 0, 0, 0), 0, 0, 0.0, 0.0);
  SajCmnUtilities.gridBagLayoutHelper(leftfindpanel, groupsCheckBox, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0, 0, 0, 0), 0, 0, 0.0, 0.0);
  SajCmnUtilities.gridBagLayoutHelper(leftfindpanel, startWithRadioBtn, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0, 5, 0, 0), 0, 0, 1.0, 0.0);
  SajCmnUtilities.gridBagLayoutHelper(leftfindpanel, containRadioBtn, 1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0, 5, 0, 0), 0, 0, 1.0, 0.0);
  SajCmnUtilities.gridBagLayoutHelper(leftfindpanel, endWithRadioBtn, 1, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0, 5, 0, 0), 0, 0, 1.0, 0.0);
  SajCmnUtilities.gridBagLayoutHelper(leftfindpanel, new JPanel(), 0, 5, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(0, 0, 0, 0), 0, 0, 1.0, 1.0);


  JPanel rightfindpanel = new JPanel(new GridBagLayout());

  SajCmnUtilities.gridBagLayoutHelper(rightfindpanel, findButton, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 5, 0, 0), 0, 0, 0.0, 0.0);
  SajCmnUtilities.gridBagLayoutHelper(rightfindpanel, showAllButton, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 5, 0, 0), 0, 0, 0.0, 0.0);
  SajCmnUtilities.gridBagLayoutHelper(rightfindpanel, resetButton, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 5, 0, 0), 0, 0, 0.0, 0.0);
  SajCmnUtilities.gridBagLayoutHelper(rightfindpanel, new JPanel(), 0, 3, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(5, 5, 0, 0), 0, 0, 1.0, 1.0);

  findpanel.add(leftfindpanel, BorderLayout.CENTER);
  findpanel.add(rightfindpanel, BorderLayout.EAST);
  
  leftPanel = new JPanel( new GridBagLayout() );
  TitledBorder border = new TitledBorder( titleBorder, (String)FeResourceManager.getString("STWZ_FIND_USRSGRPS"), TitledBorder.LEFT, TitledBorder.TOP );
  leftPanel.setBorder( border );
  int gridylocation = 2;
  if (!showFindComponents) gridylocation = 3;
  SajCmnUtilities.gridBagLayoutHelper( leftPanel, findpanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets( 0, 5, 0, 5 ), 0, 0, 1.0, 0.0 );

  JLabel leftListLabel = new JLabel ((String)FeResourceManager.getString("STWZ_USRS_GRPS"), SwingConstants.LEFT);
  SajCmnUtilities.gridBagLayoutHelper( leftPanel, leftListLabel,0,1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets( 0, 5, 3, 5 ), 0, 0, 0.0, 0.0 );

  SajCmnUtilities.gridBagLayoutHelper( leftPanel, availableScrollPane, 0, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets( 0, 5, 0, 5 ), 0, 0, 1.0, 1.0 );

  // The find widgets are added only if the flag is already true at construction.
  if (showFindComponents) SajCmnUtilities.gridBagLayoutHelper( leftPanel, availListFind, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets( 0, 5, 0, 5 ), 0, 0, 1.0, 0.0 );

  centerPanel = new JPanel( new GridBagLayout() );
  JPanel topPadPanel = new JPanel();
  JPanel bottomPadPanel = new JPanel();
  SajCmnUtilities.gridBagLayoutHelper( centerPanel, topPadPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets( 0, 0, 0, 0 ), 0, 0, 1.0, 1.0 );
  SajCmnUtilities.gridBagLayoutHelper( centerPanel, addButton, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets( 0, 5, 0, 5 ), 0, 0, 0.0, 0.0 );
  SajCmnUtilities.gridBagLayoutHelper( centerPanel, addAllButton, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets( 5, 5, 0, 5 ), 0, 0, 0.0, 0.0 );
  SajCmnUtilities.gridBagLayoutHelper( centerPanel, removeButton, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets( 5, 5, 0, 5 ), 0, 0, 0.0, 0.0 );
  SajCmnUtilities.gridBagLayoutHelper( centerPanel, removeAllButton, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets( 5, 5, 0, 5 ), 0, 0, 0.0, 0.0 );
  SajCmnUtilities.gridBagLayoutHelper( centerPanel, bottomPadPanel, 0, 5, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets( 0, 0, 0, 0 ), 0, 0, 1.0, 1.0 );


  rightPanel = new JPanel( new GridBagLayout() );
  TitledBorder border2 = new TitledBorder( titleBorder, (String)FeResourceManager.getString("STWZ_SEL_USRSGRPS"), TitledBorder.LEFT, TitledBorder.TOP );
  rightPanel.setBorder( border2 );
  JLabel rightListLabel = new JLabel ((String)FeResourceManager.getString("STWZ_USRS_GRPS"), SwingConstants.LEFT);
  SajCmnUtilities.gridBagLayoutHelper( rightPanel, rightListLabel,0,0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets( 0, 5, 3, 5 ), 0, 0, 0.0, 0.0 );
  SajCmnUtilities.gridBagLayoutHelper( rightPanel, selectedScrollPane, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets( 0, 5, 0, 5 ), 0, 0, 1.0, 1.0 );
  if (showFindComponents) SajCmnUtilities.gridBagLayoutHelper( rightPanel, selListFind, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets( 0, 5, 0, 5 ), 0, 0, 1.0, 0.0 );

  JPanel rightButtonsPanel = new JPanel ( new GridBagLayout () ); 

  SajCmnUtilities.gridBagLayoutHelper( rightButtonsPanel, moveUpButton, 0, 1, 1, 1, 
                     GridBagConstraints.HORIZONTAL, 
                     GridBagConstraints.CENTER, 
                     new Insets( 25, 5, 0, 5 ), 0, 0, 0.0, 0.0 );

  SajCmnUtilities.gridBagLayoutHelper( rightButtonsPanel, moveDownButton, 0, 2, 1, 1, 
                     GridBagConstraints.HORIZONTAL, 
                     GridBagConstraints.CENTER, 
                     new Insets( 5, 5, 0, 5 ), 0, 0, 0.0, 0.0 );



  // The center column is the widest of the four move buttons plus 10. For example, a widest button
  // of 80 gives 90.
  centerPanelWidth = buttonWidth + 10;
  centerPanel.setPreferredSize ( new Dimension ( centerPanelWidth , 50 ));
  
  // This must run after leftPanel is filled, so both halves get the same preferred size.
  rightPanel.setPreferredSize ( leftPanel.getPreferredSize () );
  
  setLayout( new GridBagLayout() );
  SajCmnUtilities.gridBagLayoutHelper( this, leftPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets( 0, 0, 0, 0 ), 0, 0, 1.0, 1.0 );
  SajCmnUtilities.gridBagLayoutHelper( this, centerPanel, 1, 0, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.CENTER, new Insets( 0, 0, 0, 0 ), 0, 0, 0.0, 1.0 );

  SajCmnUtilities.gridBagLayoutHelper( this, rightPanel, 2, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.EAST, new Insets( 0, 0, 0, 0 ), 0, 0, 1.0, 1.0 );


} // addComponents

	private void addObjsStartWith(String findWhatstr, Vector allObjVector, Vector resultVector)
	{
		for(int i = 0; i < allObjVector.size(); i++)
		{
			String currentObjName = ((FeSTWizardUsrGrpObj) allObjVector.elementAt(i)).getName();

			// Both sides are upper-cased, so the match ignores case.
			if(currentObjName.toUpperCase().startsWith(findWhatstr.toUpperCase()))
				resultVector.addElement(currentObjName);
		}
	}

	private void addObjsContain(String findWhatstr, Vector allObjVector, Vector resultVector)
	{
		for(int i = 0; i < allObjVector.size(); i++)
		{
			String currentObjName = ((FeSTWizardUsrGrpObj) allObjVector.elementAt(i)).getName();
			if(currentObjName.toUpperCase().indexOf(findWhatstr.toUpperCase()) >= 0)
				resultVector.addElement(currentObjName);
		}
	}

	private void addObjsEndWith(String findWhatstr, Vector allObjVector, Vector resultVector)
	{
		for(int i = 0; i < allObjVector.size(); i++)
		{
			String currentObjName = ((FeSTWizardUsrGrpObj) allObjVector.elementAt(i)).getName();
			if(currentObjName.toUpperCase().endsWith(findWhatstr.toUpperCase()))
				resultVector.addElement(currentObjName);
		}
	}




/**
 * Adds the event listeners to the buttons.
 */
private void addEvents() {
  findButton.addActionListener (new ActionListener() {
    public void actionPerformed (ActionEvent e) {
    	String searchForStr =  ((JTextComponent)findTextField).getText();
    	Vector resultVector = new Vector();


			// The results are name strings, and they replace the available list. Users come before
			// groups. If neither check box is ticked, the result is empty. An empty search string
			// matches every name in all three modes.
			if(startWithRadioBtn.isSelected() )
			{
				if(usersCheckBox.isSelected())
					addObjsStartWith(searchForStr, allUsrObjs, resultVector);
				if(groupsCheckBox.isSelected())
					addObjsStartWith(searchForStr, allGrpObjs, resultVector);
			}
			else if(containRadioBtn.isSelected() )
			{
				if(usersCheckBox.isSelected())
					addObjsContain(searchForStr, allUsrObjs, resultVector);
				if(groupsCheckBox.isSelected())
					addObjsContain(searchForStr, allGrpObjs, resultVector);
		  	}
		  	else if(endWithRadioBtn.isSelected() )
			{
				if(usersCheckBox.isSelected())
					addObjsEndWith(searchForStr, allUsrObjs, resultVector);
				if(groupsCheckBox.isSelected())
					addObjsEndWith(searchForStr, allGrpObjs, resultVector);
			}


			setAvailableList(resultVector);

    }
  });
  
  showAllButton.addActionListener (new ActionListener() {
    public void actionPerformed (ActionEvent e) {

			startWithRadioBtn.setSelected(true);

			usersCheckBox.setSelected(true);
			groupsCheckBox.setSelected(true);

			((JTextComponent)findTextField).setText("");
			// This passes the master name vector itself. availableVector then becomes that same
			// object, so later moves edit it in place.
			setAvailableList(allUsrsGrpsVector);
    }
  });
  
  resetButton.addActionListener (new ActionListener() {
    public void actionPerformed (ActionEvent e) {
    }
  });
  
	addButton.addActionListener ( new ActionListener () { 
    public void actionPerformed ( ActionEvent e ) {
      Object[] objArray = availableList.getSelectedValues();
      
      for (int i = 0; i < objArray.length; i++) {
        Object obj = objArray[i];
        // add the selection to the right list
        selectedVector.addElement ( obj );
        // remove it from the left list
        if ( removeFromAvailableList ) availableVector.removeElement( obj );
      }
      // remove it from the components as well
      if ( removeFromAvailableList ) availableList.setListData ( availableVector );
      
      // The right list is always refreshed, even when the left list keeps its items.
      selectedList.setListData ( selectedVector );

      // This scrolls to the last row, where the new items were appended.
      selectedList.ensureIndexIsVisible ( selectedVector.size()-1 );


      // select the newly added items
	  int numbers[] = new int[objArray.length];
	  int arrayOffsetCounter = selectedVector.size();
	  // Each appended item sits at the end of selectedVector, so the loop counts down from its
	  // size to pick the last objArray.length rows. For example, 3 items added to a list that now
	  // holds 7 gives the indices 6, 5 and 4.
	  for (int i = 0; i < objArray.length; i++) numbers[i] = --arrayOffsetCounter;
	  selectedList.setSelectedIndices(numbers);
      
      enableButtons();

      // notify cases an item got added
      observeThis.setChanged();
      observeThis.notifyObservers();
    }
  });
  
  removeButton.addActionListener ( new ActionListener () { 
    public void actionPerformed ( ActionEvent e ) {
      Object[] objArray = selectedList.getSelectedValues();
      
      for (int i = 0; i < objArray.length; i++) {
        Object obj = objArray[i];
        // add the selection to the left list
          if ( removeFromAvailableList )  availableVector.addElement ( obj );
        // remove it from the right list
        selectedVector.removeElement( obj );
      }

      // remove it from the components as well
      if ( removeFromAvailableList )  availableList.setListData ( availableVector );
      // The left list is refreshed only when items move back to it.
      selectedList.setListData ( selectedVector );

      availableList.ensureIndexIsVisible ( availableVector.size()-1 );

      // select the newly added items
	  int numbers[] = new int[objArray.length];
	  int arrayOffsetCounter = availableVector.size();
	  // This counts down from the size of availableVector to pick its last objArray.length rows.
	  // For example, 2 items returned to a list that now holds 10 gives the indices 9 and 8.
	  for (int i = 0; i < objArray.length; i++) numbers[i] = --arrayOffsetCounter;

	  availableList.setSelectedIndices(numbers);
      enableButtons();
        // notify cases an item got removed
      observeThis.setChanged();
      observeThis.notifyObservers();
    }
  });
  
  addAllButton.addActionListener ( new ActionListener () { 
    public void actionPerformed ( ActionEvent e ) {
      Object obj = null;
      int size = availableVector.size();
      // size was read before the loop because the vector shrinks as items move. When items are
      // being removed, the next one is always at slot 0. When they are not, the loop walks slots 0
      // to size-1 instead.
      for ( int i = 0; i<size; i++ ) {
        // get the first item in the left list and add it to the right
        if ( removeFromAvailableList ) {
            obj = availableVector.elementAt ( 0 );
        }
        else {
            obj = availableVector.elementAt ( i );
        }
        selectedVector.addElement ( obj );
        // remove the item from the left list
        if ( removeFromAvailableList ) availableVector.removeElement ( obj );
      }
      
      // remove it from the components as well
      if ( removeFromAvailableList ) availableList.setListData ( availableVector );
      selectedList.setListData ( selectedVector );

  int numbers[] = new int[size];
  // This selects the last size rows of the right list, where size is the count of available items
  // taken before the move.
  for (int i = 0; i < size; i++) numbers[i] = selectedVector.size() - size + i;
  selectedList.setSelectedIndices(numbers);
      enableButtons();
    // notify cases an item got added
    observeThis.setChanged();
    observeThis.notifyObservers();
    }
  });
  
  removeAllButton.addActionListener ( new ActionListener () { 
    public void actionPerformed ( ActionEvent e ) {
      Object obj = null;
      
      // size is read once because every pass removes element 0 and shifts the rest down. Reading
      // size() inside the loop would stop it halfway.
      int size = selectedVector.size();
      for ( int i = 0; i<size; i++ ) {
        // get the first item in the right list and add it to the left
        obj = selectedVector.elementAt ( 0 );
        
        // When removeFromAvailableList is false, the item simply leaves the right list and is not
        // returned to the left.
        if ( removeFromAvailableList ) availableVector.addElement ( obj );
        // remove the item from the right list
        selectedVector.removeElement ( obj );
      }
      
      // remove it from the components as well
      if ( removeFromAvailableList ) availableList.setListData ( availableVector );
      selectedList.setListData ( selectedVector );

  int numbers[] = new int[size];
  for (int i = 0; i < size; i++) numbers[i] = removeFromAvailableList ? availableVector.size() - size + i : i;
  availableList.setSelectedIndices(numbers);
      enableButtons();
      // notify cases an item got removed
      observeThis.setChanged();
      observeThis.notifyObservers();
    }
  });
  
  moveUpButton.addActionListener ( new ActionListener () { 
    public void actionPerformed ( ActionEvent e ) {
      Object obj = selectedList.getSelectedValue ();
  	  if (obj != null) {
          int index = selectedVector.indexOf ( obj );
          // Index 0 is already at the top, so the item does not move. Removing the item and
          // reinserting it one slot lower swaps it with its predecessor. For example, an item at 3
          // moves to 2.
          if ( index > 0) {
            selectedVector.removeElement ( obj );
            selectedVector.insertElementAt ( obj, index - 1);
            moveDownButton.setEnabled (true);
          selectedList.setListData ( selectedVector );
          selectedList.setSelectedIndex ( index-1 );
          selectedList.ensureIndexIsVisible( index-1 );
          }
          // The item is at row 0, so Up is disabled.
          if (( index-1 ) <= 0)  moveUpButton.setEnabled (false); 
      }
    }
  });
  
  moveDownButton.addActionListener ( new ActionListener () { 
    public void actionPerformed ( ActionEvent e ) {
        int temp;
        Object obj = selectedList.getSelectedValue ();
        // indexOf returns -1 when nothing is selected, and the range check then blocks the move.
        int index = selectedVector.indexOf ( obj );
        // The upper bound of size-2 leaves room for a next slot. For example, with 5 items an item
        // at 3 moves to 4, and an item at 4 stays put.
        if ( index >= 0 && index <= (selectedVector.size()-2) ) {
        selectedVector.removeElement ( obj );
        selectedVector.insertElementAt ( obj, index + 1);
          selectedList.setListData ( selectedVector );
        selectedList.setSelectedIndex ( index+1 );
        selectedList.ensureIndexIsVisible( index+1 );
        moveUpButton.setEnabled (true);
        }
        // This compares the original index. size-2 means the item has just become the last row, so
        // Down is disabled.
        if ( index == selectedVector.size()-2 ) moveDownButton.setEnabled (false);
        else moveDownButton.setEnabled (true);
    }
  });

  // Both lists report to valueChanged, which updates the buttons and notifies the item listener.
  selectedList.addListSelectionListener ( this );
  availableList.addListSelectionListener ( this );

  selectedList.addMouseListener ( new MouseAdapter () {
    public void mouseClicked ( MouseEvent me ) {
      Point p = me.getPoint ();
      int location = selectedList.locationToIndex ( p );
      // A click on the last row disables Down and a click on row 0 disables Up. Any other row
      // enables both.
      if (location == selectedVector.size()-1){ moveDownButton.setEnabled (false); moveUpButton.setEnabled (true); }

      else if ( location == 0) { moveUpButton.setEnabled (false); moveDownButton.setEnabled (true); }
      else {moveDownButton.setEnabled (true); moveUpButton.setEnabled (true); } 
      if ( itemSelectionListener != null  ) {
        // type 1 = right list. Sending position too
        itemSelectionListener.sbItemSelected( 1, location );
      }
    } // mouseClicked 

  });


  availableList.addFocusListener( new FocusListener(){
      public void focusGained( FocusEvent e ) {
    if (availableVector.size() != 0) {
      // With no selection, the lead is placed on the first visible row and that row is then
      // deselected. Keyboard movement starts there, but nothing is picked for the user.
      if ( availableList.getSelectedIndex () == -1 ) {
        int firstIndex = availableList.getFirstVisibleIndex ();
          availableList.setSelectedIndex ( firstIndex );
          availableList.removeSelectionInterval( firstIndex, firstIndex );
          availableList.ensureIndexIsVisible ( firstIndex );
      } else {
          availableList.ensureIndexIsVisible ( availableList.getMaxSelectionIndex() );
      }
    }
    else availListFind.requestFocus();
      }
      public void focusLost( FocusEvent e ) {}
  } );

  selectedList.addFocusListener( new FocusListener(){
      public void focusGained( FocusEvent e ) {
    if (selectedVector.size() != 0) {
      // This works the same way as the available list: the lead goes on the first visible row,
      // which is left unselected.
      if ( selectedList.getSelectedIndex () == -1 ) {
        int firstIndex = selectedList.getFirstVisibleIndex ();
          selectedList.setSelectedIndex ( firstIndex );
          selectedList.removeSelectionInterval( firstIndex, firstIndex );
          selectedList.ensureIndexIsVisible ( firstIndex );
      } else {
          selectedList.ensureIndexIsVisible ( selectedList.getMaxSelectionIndex() );
      }
    }
    else selListFind.requestFocus();
      }
      public void focusLost( FocusEvent e ) {}
  } );
  
} // addEvents 

/**
 * Get notified when the selection changes in either of the 2 lists.
 */
public void valueChanged ( ListSelectionEvent e ) {
  // The type is 0 for the left list and 1 for the right list. The index passed below is always the
  // right list's selection index, whichever list fired.
  int type=0; // left
  if ( e.getSource () == selectedList ) type=1; // right

  // enabled the buttons
  enableButtons ();
  // This skips notification when no listener was registered.
  if ( itemSelectionListener != null ) {
    // The listener receives the type along with the right list's current index.
    itemSelectionListener.sbItemSelected( type, selectedList.getSelectedIndex () );
  }
} // valueChanged 

/**
 * Explicitly set the default mnemonics for the buttons.
 */
public void setDefaultMnemonics() {
  SajCmnStringKeyPair tmpPair = null;

  // addComponents gives these four buttons text only, so their mnemonics come from here. Up and
  // Down already got theirs in addComponents.
  tmpPair = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString ( "ADD_SB" );
  addButton.setMnemonic ( tmpPair.key );

  tmpPair = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString ( "ADDALL" );
  addAllButton.setMnemonic ( tmpPair.key );
  
  tmpPair = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString ( "REMOVE_SB" );
  removeButton.setMnemonic ( tmpPair.key );

  tmpPair = (SajCmnStringKeyPair)SajCmnUIUtilities.getUIString ( "REMOVEALL" );
  removeAllButton.setMnemonic ( tmpPair.key );
}

/**
 * This will enable/disable the major components of the slosh bucket.
 */
public void setEnabled( boolean flag ) {
  // Enabling turns on all six buttons regardless of list contents. The next enableButtons call
  // narrows the four move buttons again.
  leftLabel.setEnabled( flag );
  rightLabel.setEnabled( flag );
  availableList.setEnabled ( flag );
  selectedList.setEnabled ( flag );
  // A find widget's setEnabled toggles only its text field.
  if (showFindComponents) { availListFind.setEnabled( flag ); selListFind.setEnabled(flag); }
    addButton.setEnabled ( flag );
    addAllButton.setEnabled ( flag );
    removeButton.setEnabled ( flag );
    removeAllButton.setEnabled ( flag );
    moveUpButton.setEnabled ( flag );
    moveDownButton.setEnabled ( flag );
}

/**
 * Gets the selected object from the selected list.
 */
public Object getSelectedSelectedObject () {
  return( selectedList.getSelectedValue ());
}

/**
 * Gets the selected object from the available list.
 */
public Object getSelectedAvailableObject () {
  return( availableList.getSelectedValue ());
}

public void addObserver ( Observer o ) {
  observeThis.addObserver ( o );
}

/**
 * Each add or remove sends this value to observers.
 */
public void setObservedArg ( int i ) {
  observeThis.setArg ( i );
}

/**
 * Allows this class to use the setChanged & notifyObservers methods which are
 * APIs that are protected in the parent, Observable.
 */
private static class ObservableSlosh extends Observable {
  int returnedArg;
  private final FeSTWizardSloshBucket bucket;
  public ObservableSlosh ( FeSTWizardSloshBucket bucket ) {
    super ();
    this.bucket = bucket;
  }
  
  /**
   * This widens the protected Observable.setChanged so the enclosing bucket can call it.
   */
  public void setChanged () {
    super.setChanged ();
  }

  public void setArg ( int arg ) {
    returnedArg = arg;
  }

  /**
   * Observers always receive the value from setArg as an Integer, never a null argument. It is 0
   * if setArg was never called.
   */
  public void notifyObservers () {
    Integer i = new Integer ( returnedArg );
    super.notifyObservers ( i );
  }

}

/**
 * Refreshes both lists from their vectors, keeping the current selections.
 */
public void modelChanged () {
  
  // force the lists to do a repaint so they appear updated
  int[] indices = availableList.getSelectedIndices ();
  // setListData clears the selection, so the indices are read first and restored after. JList
  // ignores restored indices that are now past the end of the list.
  availableList.setListData ( availableVector );
  availableList.setSelectedIndices ( indices );
  indices = selectedList.getSelectedIndices ();
  selectedList.setListData ( selectedVector );
  selectedList.setSelectedIndices ( indices );
}
  




// new class for find widget=========================

static class FeSTWizardFindWidget extends JPanel {

	/**
	 *	FeSTWizardFindWidget is a component that belongs to FeSTWizardSloshBucket.
	 *	It is meant to augment the Slosh Bucket, and to allow searching
	 *	through one of the big lists of strings.
	 *
	 *	It is not really meant to be used in any other shape or form.
	 */

	protected JButton findButton;
	protected JTextField findTextField;
	protected JLabel selectedLabel;
	protected JButton[] buttonsToActivate = null;
	private Dimension dimension = null;

	protected SajCmnFindInterface finder = null;
	protected boolean found = false;

	protected int currentLocation = 0;
	private boolean wasOneFound = false;
	protected Collator collator = Collator.getInstance();
	protected int collatorStrength = Collator.PRIMARY;

	private final boolean DEBUG = false;

	private final FeSTWizardSloshBucket bucket;

	public FeSTWizardFindWidget(FeSTWizardSloshBucket bucket, SajCmnFindInterface f) {
		super(new BorderLayout());
		this.bucket = bucket;
		finder = f;
		// we need to explicitly set the collator
		// 0 = PRIMARY. matches only diff. chars ie a == A
		// 1 = With the above, it cares about accent differences ie a == A != ^a
		// 2 = With the above, it also cares about case differences ie a != ^a != A
		// 3 = IDENTICAL. Need not bother about this
		setCollatorStrength(collatorStrength);
		// The components must exist before the dimension field is set, and the constructor
		// finishes after both.
		_constructComponents();
		dimension = new Dimension();

	} // FeSTWizardFindWidget

	/**
	 * Used to set a list of buttons that should be activated when we find
	 * something. For example. When using this class to help search through the
	 * slosh bucket, then we would want to enable move buttons.
	 */
	public void setButtonsToActivate(JButton[] buttons) {
		buttonsToActivate = buttons;
	} // setButtonsToActivate

	private void _enableButtons(boolean flag) {
		// With no buttons registered, this does nothing.
		if (buttonsToActivate != null) {
			for (int i = 0; i < buttonsToActivate.length; i++) {
				buttonsToActivate[i].setEnabled(flag);
			}
		} // if-not null
	} // _enableButtons

	/**
	 * Set the collation strength. Available options are PRIMARY, SECONDARY,
	 * TERTIARY and IDENTICAL.
	 */
	public void setCollatorStrength(int strength)
		throws IllegalArgumentException {
		collator.setStrength(strength);
		// collator.setStrength throws IllegalArgumentException for an unknown strength before the
		// field is updated. A bad value therefore leaves both the collator and the field
		// unchanged.
		collatorStrength = strength;
	} // setCollatorStrength 

	/**
	 * Get the collation strength
	 */
	public int getCollatorStrength() {
		return (collatorStrength);
	} // getCollatorStrength 

	/**
	 * Indicates whether or not the string was found.
	 */
	public boolean isFound() {
		return (found);
	} // isFound 

	/**
	 * Overridden to ignore font changes.
	 */
	public void setFont(Font newFont) {
	} // setFont

	/**
	 * Pass the label some information about our current state.
	 */
	public void updateLabel() {
		String tmpString = (String) SajCmnUIUtilities.getUIString("FIND_SELECTED");
		Object[] args = new Object[2];
		// The format receives the selected count first and the total count second.
		args[0] = new Integer(finder.getNumberOfSelectedItems());
		args[1] = new Integer(finder.getNumberOfItems());
		String labelString = MessageFormat.format(tmpString, args);
		selectedLabel.setText(labelString);
	} // updateLabel

	/**
	 * Enable/Disable the find text field.
	 */
	public void setEnabled(boolean flag) {
		findTextField.setEnabled(flag);
	} //setEnabled

	/**
	 * Overridden to ignore background changes.
	 */
	public void setBackground(Color color) {
	} // setBackground 

	/**
	 * Get the preferred size of the widget.
	 */
	public Dimension getPreferredSize () {
	  // This returns a fixed size regardless of content.
	  return( new Dimension( 100, 80 ));
	} // getPreferredSize

	private void _constructComponents() {

		findButton = new JButton(new ImageIcon( SajCmnImageLoader.findSmallIcon));
		findButton.setMargin(new Insets(0, 0, 0, 0));

		findTextField = new JTextField();
		findTextField.setName("SajcFindWidget(TextField)");
		setName("SajcFindWidget(Container)");
		findButton.setName("SajcFindWidget(Button)");

		// This shows zero counts until updateLabel runs with real numbers.
		String tmpString = MessageFormat.format((String) SajCmnUIUtilities.getUIString("FIND_SELECTED"), new String[] { "0", "0" });
		selectedLabel = new JLabel(tmpString);
		
		JLabel searchAboveLabel = new JLabel((String)FeResourceManager.getString("STWZ_SEARCH_ABOVE"));	

		setLayout(new GridBagLayout());

		SajCmnUtilities.gridBagLayoutHelper(this, selectedLabel, 0, 0, 2, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, new Insets(5, 0, 0, 0), 0,0, 1.0,1.0);
		SajCmnUtilities.gridBagLayoutHelper(this, searchAboveLabel, 0, 1, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0, 0, 3, 0), 0,0, 1.0, 0.0);

		SajCmnUtilities.gridBagLayoutHelper(this, findTextField, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets(0, 0, 5, 0), 0,0, 1.0, 0.0);
		SajCmnUtilities.gridBagLayoutHelper(this, findButton, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, new Insets(0, 5, 5, 0), 0,0, 0.0, 0.0);

		_attachEvents();
		// The button stays off until enableFindButton sees non-blank text.
		findButton.setEnabled(false);

	} // _constructComponents 


	class FindAction implements ActionListener {
			public void actionPerformed(ActionEvent e) {

				// Blank or whitespace-only text never starts a search.
				if((findTextField.getText().trim()).equals("") == true) 
				return;

				int stringLocation =  getStringLocation(findTextField.getText ());

				// If the last search hit something and this one finds nothing past
				// currentLocation, the search wraps once to slot 0. The flag then resets, so the
				// next failure reports "not found" instead of looping.
				if (wasOneFound && stringLocation == -1 ) { 
					// begin searching from the first item
					currentLocation = 0; 
					stringLocation = getStringLocation ( findTextField.getText () );
					wasOneFound = false;
				} else wasOneFound = true;

				// The next press resumes just after the hit. For example, a hit at 4 makes
				// currentLocation 5. A miss (-1) makes it 0.
				currentLocation = stringLocation + 1;
				if ( stringLocation >= 0 ) {
					finder.setSelectedItem ( stringLocation );
					updateLabel ();
					findTextField.selectAll ();
				} else {
					//---- Nothing found, display Message
					finder.displayNotFoundMessage (  );

				}
		  	}
		} // FindAction



	/**
	 * Adds events to the various components of this class.
	 */
	private void _attachEvents() {

		FindAction find = new FindAction ();
		findButton.addActionListener (find);
		
		findTextField.addActionListener (find);

		findTextField.addKeyListener (new KeyAdapter() {
				public void keyPressed (KeyEvent e) {
					if (e.getKeyCode () == KeyEvent.VK_ENTER) { 
						// This restarts the search at row 0.
						currentLocation = 0; // start from first element
					}
				} // keyPressed
		});

		lDoc = new DocumentListener () {
			public void changedUpdate (DocumentEvent e) {
				enableFindButton ();
			}
			public void insertUpdate (DocumentEvent e) {
				enableFindButton ();
			}
			public void removeUpdate (DocumentEvent e) {
				enableFindButton ();
			}
		};

		findTextField.getDocument ().addDocumentListener (lDoc);

		// 
		// keep the label in step with the list selection
		//
		finder.addListSelectionListener ( new ListSelectionListener () {
			public void valueChanged ( ListSelectionEvent e ) {
				updateLabel ();
			} // valueChanged
		});

	} // _attachEvents


	DocumentListener lDoc;
	final  void enableFindButton () {
		// Whitespace-only text counts as empty.
		if ( ! ( findTextField.getText ().trim ().equals ( "" )) ) {
			findButton.setEnabled ( true );
		} else {
			findButton.setEnabled ( false );
		}
	} // enableFindButton 
	
	/**
	 * Finds the next item from the current location that matches exactly,
	 * then one that starts with the term, then one that contains it.
	 */
	private synchronized int getStringLocation ( String searchTerm ) {
	  // There are three passes, each starting at currentLocation, and an earlier pass wins even if
	  // a later pass matches a nearer row. The first pass is a collator match, which at PRIMARY
	  // strength ignores case and accents. The second is a case-folded starts-with match, and the
	  // third is a case-folded contains match. Rows before currentLocation are not searched here;
	  // FindAction handles the wrap. On a hit, found is set and the buttons from
	  // setButtonsToActivate are enabled. A miss returns -1 with no message, and the caller shows
	  // it.
	  found = false;
	  int size = finder.getNumberOfItems ();

	  //---- First: look for an exact match
 	  for (int i = currentLocation; i < size; i++ ) {
		String str = finder.getStringAtPosition ( i );
		// A null slot never matches.
		if ( str == null ) continue; // loop to next slot because there isnt a valid string in this slot
		// At PRIMARY strength this equality ignores case and accents.
		if ( collator.equals ( str, searchTerm ) ) {
				_enableButtons (true);
				found = true;
				return(i);
		}
		} // for

		//---- Now look for a start w/
		String capSearchTerm = searchTerm.toUpperCase ();
		// Starts-with is tested on upper-cased copies, so it ignores case but not accents.
		for (int i = currentLocation; i < size; i++ ) {
		  String str = finder.getStringAtPosition ( i );
		  if ( str == null ) continue; // loop to next slot because there isnt a valid string in this slot
		  // make sure we capitalize everything to avoid MC diffs
		  str = str.toUpperCase ();
		  if ( str.startsWith ( capSearchTerm )) {
			_enableButtons ( true );
			found = true;
			return( i );
		  }
		} // for

		//---- If we get this far, search for a partial match
		int partialMatch = -1;
		for (int i = currentLocation; i < size; i++ ) {
		  String str = finder.getStringAtPosition ( i );
		  if ( str == null ) continue; // loop to next slot because there isnt a valid string in this slot
		  // make sure we capitalize everything to avoid MC diffs
		  str = str.toUpperCase ();

		  // Both strings are upper-cased, so this is a case-folded contains test.
		  partialMatch = str.indexOf ( capSearchTerm, 0 );
		  if ( partialMatch >= 0 ) {
			// ---- buttons
			_enableButtons ( true );
			found = true;
			return( i );
		  }
		} // for

		// 
		// alert boxes will be the responsibility of the caller because the caller
		// is supposed to be in a better position to determine the correct
		// actions.
		// 

		return (-1);
	} // getStringLocation

} // FeSTWizardFindWidget


}
