/*
 * Builds a two-part wizard page: on the left a reorderable list of search-criteria fields, and on
 * the right a reorderable list of result-display fields with a column heading text field and a
 * column width spinner for the selected display field. Both lists are OrderListPanel instances
 * with the same up/down button behaviour. Only the display list is given this panel as its parent,
 * so only a selection there calls showColumnInfo. getDataFromModel fills both lists from the
 * FeSearchTemplateModel, and moveDataFromPanelToModel writes the orders and the pending column
 * edits back. Column edits reach the model each time the display selection changes, and once more
 * on that final write.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnIntSpinButton;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FeSTWizardResultsDisplayPanel extends JPanel
{
   static private final String copyright = 
      "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
      "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
      "Licensed Materials - Property of IBM\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation";

   /**
    * Template model shared by the whole page: getDataFromModel reads it, while showColumnInfo and
    * moveDataFromPanelToModel write into its field models.
    */
   FeSearchTemplateModel moTemplateModel;
   OrderListPanel        criteriaOrderPanel;
   OrderListPanel        displayOrderPanel;
   
   SajCmnVerifyTextField columnHeadingTextField;
   SajCmnIntSpinButton   columnWidthSpinBtn;
   /**
    * Name of the display field whose heading and width are currently in the edit controls; it is
    * null until the first display-list selection, and showColumnInfo saves into this field before
    * switching to another.
    */
   String lastSelectedItem = null;
   
   /**
    * Only builds the components; both lists stay empty until getDataFromModel fills them.
    */
   public FeSTWizardResultsDisplayPanel(FeSearchTemplateModel stModel)
   {
   	moTemplateModel = stModel;
      addComponents();
      addEvents();
   }
   
   /**
    * BorderLayout gives the criteria list in WEST its preferred width, and the display area in
    * CENTER takes all remaining space.
    */
   private void addComponents()
   {
   	this.setLayout(new BorderLayout());
   	this.add(getCriteriaOrderPanel(),BorderLayout.WEST);
   	this.add(getDisplayOrderPanel(),BorderLayout.CENTER);
   }
   
   /**
    * Wraps the criteria list in a titled border. Its OrderListPanel gets a null parent, so
    * selecting a criteria field never changes the column heading or width controls.
    */
   JPanel getCriteriaOrderPanel()
   {
      JPanel midPanel = new JPanel(new BorderLayout());
      midPanel.setBorder(new TitledBorder(
                                   new EtchedBorder(), 
                                   (String)FeResourceManager.getString("STWZ_CRITERIA_ORDER"),
                                   TitledBorder.LEFT,
                                   TitledBorder.TOP));
      // BorderLayout WEST uses only the 280 width from this size; the height is stretched to fill
      // the page.
      midPanel.setPreferredSize(new Dimension(280, 100)); 
   	
      SajCmnStringKeyPair pair = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_MOVE_UP_LEFT");
      JButton moveUpButton = new JButton(pair.string);
      moveUpButton.setMnemonic(pair.key);

      pair =(SajCmnStringKeyPair)FeResourceManager.getString("STWZ_MOVE_DOWN_LEFT");
      JButton moveDownButton =  new JButton(pair.string);
      moveDownButton.setMnemonic(pair.key);                               
       
      //use tighter insets for criteria order panel because no text box on right under order panel
      criteriaOrderPanel = new OrderListPanel(this,null,moveUpButton,moveDownButton,new Insets(5, 4, 4, 5)); 
      midPanel.add(criteriaOrderPanel,BorderLayout.WEST);
      return midPanel;
   }
   
   /**
    * Uses a GridBagLayout. The label and the list each span both columns in rows 0 and 1, and the
    * heading and width rows put a label in column 0 and its control in column 1. row is
    * incremented only on the second cell of each pair, so a label shares its row with its control.
    * Bottom insets are (int)(4 * 3.75) = 15 below the list and (int)(4 * 2.5) = 10 on the width
    * row. Only the list has weighty 1.0, so it alone grows vertically.
    */
   JPanel getDisplayOrderPanel()
   {
      JPanel rightPanel = new JPanel(new GridBagLayout());
      rightPanel.setBorder(new TitledBorder(
                                   new EtchedBorder(), 
                                   (String)FeResourceManager.getString("STWZ_RESULTS_DISPLAY"),
                                   TitledBorder.LEFT,
                                   TitledBorder.TOP));
                                   
      int row = 0;
      int defaultInset = 4;
      JLabel displayOrderLabel = new JLabel((String)FeResourceManager.getString("STWZ_DISPLAY_ORDER"));
      displayOrderLabel.setHorizontalAlignment(SwingConstants.LEFT);
      
      SajCmnStringKeyPair pair = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_MOVE_UP_RIGHT");
      JButton moveUpButton = new JButton(pair.string);
      moveUpButton.setMnemonic(pair.key);

      pair = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_MOVE_DOWN_RIGHT");

      JButton moveDownButton = new JButton(pair.string);
      moveDownButton.setMnemonic(pair.key); 
      
       
      //use no insets on display order panel because text box on right
      displayOrderPanel = new OrderListPanel(this, this, moveUpButton,moveDownButton,new Insets(0, 0, 0, 0));  
      
      // Starts empty; showColumnInfo fills it from the selected field model.
      columnHeadingTextField = new SajCmnVerifyTextField("", 15);
   
      JLabel colHeadingLabel;
      pair = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_COL_HEADING");
      colHeadingLabel = new JLabel(pair.string);
      colHeadingLabel.setHorizontalAlignment(SwingConstants.LEFT);
      colHeadingLabel.setDisplayedMnemonic(pair.key);
      // setLabelFor together with the displayed mnemonic makes the label's key move focus to the
      // heading text field.
      colHeadingLabel.setLabelFor(columnHeadingTextField);
      
      columnWidthSpinBtn = new SajCmnIntSpinButton(0,100,true,1);
      
      JLabel colWidthLabel;
      pair = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_COL_WIDTH");
      colWidthLabel = new JLabel(pair.string);
      colWidthLabel.setHorizontalAlignment(SwingConstants.LEFT);
      colWidthLabel.setDisplayedMnemonic(pair.key);
      // The mnemonic targets the component returned by getTF, not the spinner object itself.
      colWidthLabel.setLabelFor(columnWidthSpinBtn.getTF());
      
      //display order label
      SajCmnUtilities.gridBagLayoutHelper(
                  rightPanel,displayOrderLabel, 0, row++, 2, 1, 
                  GridBagConstraints.NONE, GridBagConstraints.WEST, 
                  new Insets(5,defaultInset,defaultInset,0),
                  0,0, 0.0,0.0);
                  
      //display order panel
      SajCmnUtilities.gridBagLayoutHelper(
                  rightPanel, displayOrderPanel, 0, row++, 2, 1, 
                  GridBagConstraints.VERTICAL, GridBagConstraints.WEST, 
                  new Insets(0,defaultInset,(int)(defaultInset * 3.75),0),
                  0,0, 
                  0.0,1.0);
      
      //column heading label
      SajCmnUtilities.gridBagLayoutHelper(
                  rightPanel, colHeadingLabel, 0, row, 1, 1, 
                  GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 
                  new Insets(0,defaultInset, defaultInset,0),
                  0,0,0.5,0);  
      //column heading text field
      SajCmnUtilities.gridBagLayoutHelper(
                  rightPanel, columnHeadingTextField, 1, row++, 1, 1, 
                  GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 
                  new Insets(0,defaultInset, defaultInset,defaultInset),
                  0,0, 0.5,0);
      //column width label
      SajCmnUtilities.gridBagLayoutHelper(
                  rightPanel, colWidthLabel, 0, row, 1, 1, 
                  GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 
                  new Insets(0,defaultInset, (int)(defaultInset * 2.5),0),
                  0,0,0.5,0);      
      //column width spin button                      
      SajCmnUtilities.gridBagLayoutHelper(
                  rightPanel, columnWidthSpinBtn, 1, row++, 1, 1, 
                  GridBagConstraints.NONE, GridBagConstraints.WEST, 
                  new Insets(0,defaultInset, (int)(defaultInset * 2.5),defaultInset),
                  0,0,0.5,0);    
      return rightPanel;
   }
   
   /**
    * Replaces both list models from the template vectors. Each refreshList selects index 0, so for
    * a non-empty display list the selection listener calls showColumnInfo, which loads the first
    * field's heading and width.
    */
   public void getDataFromModel()
   {
   	criteriaOrderPanel.refreshList(moTemplateModel.getCriteriaOrderVector());
      displayOrderPanel.refreshList(moTemplateModel.getDisplayOrderVector());                
   }

   /**
    * Copies both list orders back as the arrays from getListArray. It then flushes the heading and
    * width on screen into lastSelectedItem's field model, because showColumnInfo only saves edits
    * when the selection moves. It relies on lastSelectedItem having been set by a display-list
    * selection.
    */
   public void moveDataFromPanelToModel()
   {
   	FeSearchTemplateFieldModel fieldModel;
     
      //get all search template list data
      moTemplateModel.setCriteriaOrderVector(criteriaOrderPanel.getListArray());
      moTemplateModel.setDisplayOrderVector(displayOrderPanel.getListArray());
      
      //get the currently selected item (last selected item) col heading and col width info
      fieldModel=moTemplateModel.getTemplateFieldModel(lastSelectedItem);
      fieldModel.setColTitle(columnHeadingTextField.getText());
      fieldModel.setColWidth(columnWidthSpinBtn.getValue());
   }
   
   private void addEvents()
   {
   }
   
   private void setDisplayOnly(boolean on)
   {
   }
   
   /**
    * Called by the display list's selection listener. It saves the edit controls into the
    * previously shown field before loading the new one; reversing these steps would copy the new
    * field's values over the old one. Example: A is shown, the user types "Title" and selects B;
    * A's model gets "Title", then the controls show B's title and width.
    */
   public void showColumnInfo(String selectedItem)
   {
   	FeSearchTemplateFieldModel fieldModel = null;
     
   	//get the last selected item (the one we want to save the col heading and col widah) 
   	if (null != lastSelectedItem)
   	{
      	fieldModel = moTemplateModel.getTemplateFieldModel(lastSelectedItem);
      	fieldModel.setColTitle(columnHeadingTextField.getText());
      	fieldModel.setColWidth(columnWidthSpinBtn.getValue());
      }
      fieldModel = moTemplateModel.getTemplateFieldModel(selectedItem);
      columnHeadingTextField.setText(fieldModel.getColTitle());
      columnWidthSpinBtn.setValue(fieldModel.getColWidth());
      
      lastSelectedItem = selectedItem;
   }
   
   /**
    * A scrolling single-selection JList with move-up and move-down buttons. The buttons are
    * created by the caller and are only placed and wired here.
    */
   static class OrderListPanel extends JPanel
   {
      /**
       * Receives showColumnInfo calls on each selection; null turns that link off.
       */
      FeSTWizardResultsDisplayPanel parentPanel = null;
      JButton        moveUpButton = null;
      JButton        moveDownButton = null;
      JList          orderList = null;
      int            lastSelectedIndex = -1;

      /**
       * The scroll pane fills column 0 across three rows, the two buttons sit in column 1 at rows
       * 0 and 1, and a filler with weighty 1 takes row 2 so the buttons stay at the top. The
       * insets argument sets the outer margin, while the gap between the list and the buttons is
       * fixed at 5.
       */
      public OrderListPanel(FeSTWizardResultsDisplayPanel sTWizardResultsDisplayPanel, FeSTWizardResultsDisplayPanel inParentPanel,JButton inMoveUpButton,JButton inMoveDownButton,Insets insets)
      {      	
         super();
      
         parentPanel = inParentPanel;
         moveUpButton = inMoveUpButton;
         moveDownButton = inMoveDownButton; 
         orderList = orderList;
         lastSelectedIndex = -1;
         
         //add order list ui components
         orderList = new JList();
         orderList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         
         JScrollPane scrollPane = new JScrollPane(orderList);                    
         JPanel fillerPanel = new JPanel();
         
         setLayout(new GridBagLayout());        
       
         SajCmnUtilities.gridBagLayoutHelper(
                     this, scrollPane, 0, 0, 1, 3,
                     GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                     new Insets(insets.top,insets.left,insets.bottom,0),0,0,1,1);

         SajCmnUtilities.gridBagLayoutHelper(
                     this, moveUpButton, 1, 0, 1, 1,
                     GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                     new Insets(insets.top, 5,0,insets.right),0,0,0,0);

         SajCmnUtilities.gridBagLayoutHelper(
                     this, moveDownButton, 1, 1, 1, 1,
                     GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                     new Insets(5,5,0,insets.right),0,0,0,0);
   
         SajCmnUtilities.gridBagLayoutHelper(
                     this, fillerPanel, 1, 2, 1, 1,
                     GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                     new Insets(0,0,0,0),0,0,0,1);
      
         addEvents();
      }
      
      private void addEvents()
      {            
         //Move selected item up one slot
         moveUpButton.addActionListener(new ActionListener() 
         {
            // Removes the item and reinserts it one slot earlier. For example, [A,B,C] with B at
            // index 1 becomes [B,A,C] and index 0 is selected. The button is enabled only when the
            // selected index is above 0, so selectedItem-1 is not negative when the button
            // triggers this.
            public void actionPerformed(ActionEvent e) 
            {
               DefaultListModel listModel = (DefaultListModel)orderList.getModel();  
               int selectedItem = orderList.getSelectedIndex();
               String temp=(String)orderList.getSelectedValue();
         
               listModel.removeElementAt(selectedItem);
               listModel.add(selectedItem-1,temp);                       
               //highlight new position of selected item
               orderList.setSelectedIndex(selectedItem - 1);  
             
            } 
         });
         
         //Move selected item down one slot
         moveDownButton.addActionListener(new ActionListener() 
         {
            // Mirror of move up: with [A,B,C] and A selected, A is reinserted at index 1, giving
            // [B,A,C]. The button is enabled only below the last index, so selectedItem+1 stays
            // within the list after the removal.
            public void actionPerformed(ActionEvent e) 
            {
               DefaultListModel listModel = (DefaultListModel)orderList.getModel();  
               int selectedItem = orderList.getSelectedIndex();
               String temp=(String)orderList.getSelectedValue();
         
               listModel.removeElementAt(selectedItem);
               listModel.add(selectedItem+1,temp);                       
               //highlight new position of selected item
               orderList.setSelectedIndex(selectedItem + 1);  
               
            } 
         });
         
         //Item in list selected, disable buttons as necessary
         orderList.addListSelectionListener(new ListSelectionListener()
         {
            // Runs on every selection change, including the ones made by refreshList and by the
            // move buttons. An index of -1 means nothing is selected: the parent is not called and
            // both buttons are disabled. For a list of size 3, up is enabled at indexes 1 and 2,
            // and down at 0 and 1.
            public void valueChanged(ListSelectionEvent e)
            {
               DefaultListModel listModel = (DefaultListModel)orderList.getModel();        
               int selectedItem = orderList.getSelectedIndex();              	
               if ((null != parentPanel) && (selectedItem>=0)) 
               	parentPanel.showColumnInfo((String)listModel.elementAt(selectedItem));
               	
               //if nothing selected no buttons enabled
               moveUpButton.setEnabled(selectedItem > 0);
               moveDownButton.setEnabled(selectedItem >= 0 && selectedItem < (listModel.getSize() - 1));
               
               lastSelectedIndex = selectedItem;
                            
            } 
         });
      }
      
      /**
       * Builds a fresh DefaultListModel on every call, which keeps the casts in getListArray and
       * in the move buttons valid. The buttons start disabled, and selecting index 0 re-enables
       * them through the listener. On an empty vector, setSelectedIndex(0) has no effect, so both
       * buttons stay disabled.
       */
      public void refreshList(Vector items)
      {
         DefaultListModel listModel = new DefaultListModel(); 
        
         for (int i=0; i<items.size(); i++)           
            listModel.addElement((String)items.elementAt(i));   
                  
         //prefill list with data
         orderList.setModel(listModel);           
         moveUpButton.setEnabled(false);
         moveDownButton.setEnabled(false);
            
         //highlight first item in list
         orderList.setSelectedIndex(0);
      }
      
      /**
       * Returns the current order as a new array holding the strings given to refreshList,
       * possibly reordered.
       */
      public Object[] getListArray()
      {
         DefaultListModel listModel = (DefaultListModel)orderList.getModel();
         return listModel.toArray();     
      }
 
      /**
       * Fixed at 270 by 200 whatever the content, so both list panels ask their layouts for the
       * same size.
       */
      public Dimension getPreferredSize()         
      {
         return new Dimension(270, 200);
      }
   }
}
