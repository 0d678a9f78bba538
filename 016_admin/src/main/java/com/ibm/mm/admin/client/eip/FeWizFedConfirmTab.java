/*
 * Builds the confirmation step of the federated entity wizard, with editable copies of the entity
 * name and description, two check boxes, a table summarizing attribute mappings, and a print
 * button. The constructor takes both models from the owning dialog, sets the titles, builds and
 * enables the panel and then wires events. Keystrokes in the name and description fields go both
 * to the entity model and to the define entity tab, so the two steps show the same text. The table
 * views fsTable, which the mapping model fills, and printing paints the whole summary panel onto
 * one page.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConstants;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.stlsa.common.SajCmnEnabler;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class FeWizFedConfirmTab extends FeFedEntityWizTab
							    implements DKConstant, DKConstantFed,
 								CsaConstants, FeConstants
{ 
 	
  	private final static String copyright = "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
  	 									  "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
  	 									  "Licensed Materials - Property of IBM\n" +
    									  "All Rights Reserved.\n" + "U" +
  	 									  "S Government Users Restricted Rights -\n" +
    									  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    									  "Contract with IBM Corporation";
    FeWizFedEntityDialog wizFEDialog;
    FeWizFedEntityModel fedEntityModel;
    FeWizFedEntityMappingModel fedMappingModel;
   
	protected JScrollPane summaryListSP;
    /**
     * Shows fsTable, so rows appear once createFedSummaryTable has filled that model.
     */
    private JTable summary_list;   							// Table contains all the attribute 
    protected JPanel summaryPanel;
    
    
	private JLabel lbStep5;
	private JLabel lbStep5Desc;
	private JLabel lbStep5Desc1;
  	private JLabel lbStep5Desc2;
	
	private JLabel lbEName1;		// entity name	
	private JLabel lbEDesc1;
	
	public JCheckBox textSearchCB;
 	public JCheckBox enableNativeCB;
	
	public SajCmnVerifyTextField vtfEName1;
	public SajCmnVerifyTextField vtfEDesc1;

    private JLabel fampLabel;
	
	private JButton printBtn;
	
	private Vector fedAttrVector = new Vector();
	private String fedEntityName;
	private String fedEntityDesc;
	private String fedAttrName;
    private String fedNatAttr;
    private String fedNatEntity;
	private String fedServer;
	
	private Short fedAttrType;
	private Integer fedAttrLength;
	private Integer fedAttrScale;
	private Integer fedAttrPrecision;
	private Integer fedAttrMax;
	private Integer fedAttrMin;
	private Boolean fedAttrUpdate;
	private Boolean fedAttrNull;
	private Boolean fedAttrQuery;
	private Boolean fedAttrTSearch;
	private boolean updatable;
	private boolean nullable;
	private boolean queryable;
	private boolean tsearchable;
    
 	protected int height = 0;
  	protected int width = 0;
  	/**
  	 * Set to true by the constructor, and no shown code clears it.
  	 */
  	protected boolean completeState = false;
   	
 	/**
 	 * Shared by the JTable and createFedSummaryTable, so filling it updates the visible table.
 	 */
 	FeWizFedSummaryTableModel fsTable = new FeWizFedSummaryTableModel();
	FeWizFedAttribModel attrModel = new FeWizFedAttribModel();
	
	boolean bCopy;
	boolean bInitial;
	boolean bNew;		// this entity is new
	boolean bUpdate;
	

    String htmlString = (String)FeResourceManager.getString("FEWZ_CONFIRM_HTML");
	
public FeWizFedConfirmTab(FeWizFedEntityDialog wizDialog, int totalSteps, int thisStep, boolean bNewEntity, boolean bCopyEntity) {
	super(wizDialog, totalSteps, thisStep, bNewEntity, bCopyEntity);
	wizFEDialog = wizDialog;
	fedEntityModel = wizDialog.getFedEntityModel();
	fedMappingModel = wizDialog.getFedEntityMappingModel();
    
	bNew = bNewEntity;
    bCopy = bCopyEntity;
    
 	// The tab title resource is a string and mnemonic pair, while the step title is a plain
 	// String; casting a key to the wrong type throws ClassCastException.
 	super.tabTitleString = ((SajCmnStringKeyPair)FeResourceManager.getString("CONFIRM_TAB")).string;
    super.titleString = (String)FeResourceManager.getString("FEWZ_STEP5");
    super.descriptionString = htmlString; 
    
    completeState = true;
        
    // enable all
    JPanel mainPanel = commonConstructor();
	
	SajCmnEnabler enabler = new SajCmnEnabler();
	enabler.enableAll(mainPanel);
	// A new entity keeps an editable name after enableAll; an existing one allows renaming only
	// when it is being copied.
	if(!bNew) {
    	vtfEName1.setEnabled(bCopy);
    }
	
    // Listeners are added last because they refer to fields that exist only after the panel is
    // built.
    addEvents();
}

/**
	 * @return	the component to be displayed
*/

protected JComponent getContentComponent() {

	JPanel p = new JPanel(new BorderLayout());
  				
	SajCmnStringKeyPair s;
	
 	s = (SajCmnStringKeyPair)FeResourceManager.getString("ENTITY_NAME");
	lbEName1 = new JLabel(s.string);
	lbEName1.setDisplayedMnemonic(s.key);

	s = (SajCmnStringKeyPair)FeResourceManager.getString("ENTITY_DESC");
	lbEDesc1 = new JLabel(s.string);
	lbEDesc1.setDisplayedMnemonic(s.key);
	
	vtfEName1 = new SajCmnVerifyTextField("", 20);
	vtfEName1.setMaxChars(251);
	lbEName1.setLabelFor(vtfEName1);
	vtfEDesc1 = new SajCmnVerifyTextField("", 20);
	vtfEDesc1.setMaxChars(251);
	lbEDesc1.setLabelFor(vtfEDesc1);

	s = (SajCmnStringKeyPair)FeResourceManager.getString("TEXT_SEARCH"); 
		
	textSearchCB = new JCheckBox(s.string,true);
	textSearchCB.setMnemonic(s.key);
	
	s = (SajCmnStringKeyPair)FeResourceManager.getString("NATIVE_FED_ENTITY"); 
 	
 	enableNativeCB = new JCheckBox( s.string,true);
	enableNativeCB.putClientProperty("UAKey", "JCheckBoxEnableNativeCB2");
	
	enableNativeCB.setMnemonic(s.key);
	
	s = (SajCmnStringKeyPair)FeResourceManager.getString("PRINT_BTN");
	printBtn = new JButton(s.string); 
	printBtn.setMnemonic(s.key);
	
	fampLabel = new JLabel((String)FeResourceManager.getString("ATTRSMAP"));
	 
	// The table is built on fsTable before the header widths are set, so the column count and
	// names come from that model.
	summary_list = new JTable(fsTable);
	summary_list.setRowSelectionAllowed(true);
	// With auto resize off, the widths from setTableHeaderWidth hold and the scroll pane scrolls
	// sideways when the columns are wider than 550 pixels.
	summary_list.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);	
	setTableHeaderWidth(summary_list);
	summary_list.setMinimumSize(new Dimension(550, 150));
    summaryListSP = new JScrollPane(summary_list);
    summaryListSP.setPreferredSize( new Dimension(550, 150) );
	
	// Replaces the empty panel made at the start, so every control must already exist before this
	// call.
	p = layoutComponents();
	
	return p;

}

/**
 * Add components to the panel.
 * 
 * @return the summary panel
 */
private JPanel layoutComponents() {
    JPanel p = new JPanel();

    JPanel pEntity;
    JPanel pButtons; 
  	
  	pEntity = new JPanel();
  	pEntity.setLayout(new GridBagLayout());
  	pEntity.setPreferredSize(new Dimension(550, 140));
  		
  		// Labels sit in column 0 and fields in column 1 on rows 0 and 1; the negative right inset
  		// of the label and negative left inset of the field narrow the gap between them.
  		SajCmnUtilities.gridBagLayoutHelper(pEntity, lbEName1, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10, 0, 15, -15), 0, 0, 1.0, 1.0);
  		SajCmnUtilities.gridBagLayoutHelper(pEntity, vtfEName1, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10, -40, 15, 20), 0, 0, 1.0, 1.0);
  		SajCmnUtilities.gridBagLayoutHelper(pEntity, lbEDesc1, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 0, 10, -15), 0, 0, 1.0, 1.0);
  		SajCmnUtilities.gridBagLayoutHelper(pEntity, vtfEDesc1, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, -40, 10, 20), 0, 0, 1.0, 1.0);
  		// The check boxes take rows 2 and 3 of column 0 alone.
  		SajCmnUtilities.gridBagLayoutHelper(pEntity, textSearchCB, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 0, 10, 10), 0, 0, 1.0, 1.0);
  		SajCmnUtilities.gridBagLayoutHelper(pEntity, enableNativeCB, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 0, 10, 10), 0, 0, 1.0, 1.0);
  			 	
	pButtons = new JPanel( new FlowLayout(FlowLayout.RIGHT));
	pButtons.add(printBtn);
  	pButtons.setPreferredSize(new Dimension(550, 50));
  	
  	// Stored in a field because printAction paints this panel.
  	summaryPanel = new JPanel(new GridBagLayout());
	
	// Stacks the entity panel, the mapping label, the table and the buttons in rows 0 to 3 of one
	// column.
	SajCmnUtilities.gridBagLayoutHelper(summaryPanel, pEntity, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(-10, 10, 10, 25), 0, 0, 1.0, 1.0);
	SajCmnUtilities.gridBagLayoutHelper(summaryPanel, fampLabel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(-10, 10, 10, 25), 0, 0, 1.0, 1.0);
 	SajCmnUtilities.gridBagLayoutHelper(summaryPanel, summaryListSP, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(-10, 10, 10, 25), 0, 0, 1.0, 1.0);
 	SajCmnUtilities.gridBagLayoutHelper(summaryPanel, pButtons, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10, 10, 10, 25), 0, 0, 1.0, 1.0);
	
    return summaryPanel;
}	



public FeWizFedSummaryTableModel getSummaryTable()
{
	return fsTable;
}

/**
 * Keeps the entity name and description in sync with the model and the
 * define entity tab, and wires the print button.
 */
private void addEvents() {

	vtfEName1.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
         // Runs on every key release, so the model and the define entity tab match the field after
         // each keystroke, including deletions.
         fedEntityModel.setEntityName(vtfEName1.getText());
            wizFEDialog.getDefineEntityTab().vtfEName.setText(vtfEName1.getText());
      }
    });
    
	vtfEDesc1.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
         fedEntityModel.setEntityDescription(vtfEDesc1.getText());
            wizFEDialog.getDefineEntityTab().vtfEDesc.setText(vtfEDesc1.getText());
      }
    });
	

	printBtn.addActionListener( new ActionListener()
	 {
		 public void actionPerformed(ActionEvent event)
		 {
       
			 printAction();
       
		 }
	 });
}



/**
 * The mapping model writes rows into the same fsTable the JTable shows.
 */
public void createFedSummaryTable()
{
    fedMappingModel.createFedSummaryTable(fsTable);
}



/**
 * printAction
 * Automatically called when PrintBtn is clicked 
 */
public void printAction()
{
   try{
		PrinterJob printJob = PrinterJob.getPrinterJob();
		printJob.setJobName(" Federated Entity Information"); // Name of Print Job
  	
		printJob.setCopies(1); // Number of prints
  	 			
		// Prints the summary panel on a single page.
		Printable printable = new Printable()
		{
			public int print(Graphics graphics,
			                 PageFormat pF, int pageIndex)
			{
				// The print system asks for pages from index 0 upward; only index 0 draws, so the
				// job always has one page.
				if (pageIndex <= 0) // Only one page
				{
					// Moves the origin to the printable area so the panel is not drawn under the
					// page margins.
					graphics.translate((int)pF.getImageableX(), (int)pF.getImageableY());
					summaryPanel.paint(graphics);
					return Printable.PAGE_EXISTS;
				}
				else // Since only one page exists return NO_SUCH_PAGE
					return Printable.NO_SUCH_PAGE;
			}
		};
  	 		
		printJob.setPrintable(printable); // Insert the print
  	
		// If the user cancels, the method returns before print(), so nothing is sent to the
		// printer.
		if (printJob.printDialog() == false) // If the user cancels the dialog then return
			return;
  	 		
		printJob.print(); // Kicks off the printing
  	
	} catch (PrinterException e) {
		String message = "printer error";
		// Failures are shown to the user with the exception text added, in a dialog owned by the
		// wizard frame.
		JOptionPane.showMessageDialog(wizFEDialog.frame, message + e, 
		     "Printing error", JOptionPane.ERROR_MESSAGE);
	}
}


/**
 * Sizes each column to fit its header text.
 */
private void setTableHeaderWidth(JTable table) {
	TableColumnModel cm = table.getColumnModel();
	TableModel tm = table.getModel();
	table.getTableHeader();
	table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
 	
	int numCols = tm.getColumnCount();
	for (int i=0; i<numCols; i++) {
		TableColumn column = cm.getColumn(i);
		String name = tm.getColumnName(i);
		// Each width is the header text width plus 25 pixels of padding; a header measuring 60
		// pixels gives 85 for both the minimum and preferred width.
		int w = (table.getFontMetrics(table.getFont()).stringWidth(name))+25;
		// Setting the minimum as well keeps the user from dragging a column narrower than its
		// header.
		column.setMinWidth(w);
		column.setPreferredWidth(w);
	}
}


}
