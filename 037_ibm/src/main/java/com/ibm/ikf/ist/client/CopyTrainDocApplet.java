/*
 * Lets the user copy a set of training documents into categories picked from a taxonomy tree. init
 * fetches the tree, the document names, the path separator and the return page through one server
 * command. It then builds the main panel and a separate, hidden category-chooser window. Browse
 * opens the chooser, and its Ok button turns the tree selection into separator-joined path strings
 * that are kept in selectedCategoryPaths and listed in the categories area. Submit checks a
 * precondition, sends those paths with a copy command and, on success, sends the browser back to
 * the origin page; Cancel goes back there directly.
 */
package com.ibm.ikf.ist.client;

import com.ibm.ikf.ist.command.CopyTrainDocsToCategoriesCommand;
import com.ibm.ikf.ist.command.GetTaxonomyTreeCommand;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 *   <p> Applet for copying the selected training documents into
 *   categories chosen from the taxonomy tree. </p>
 */
public class CopyTrainDocApplet extends JApplet  {
    
    private JPanel contentPanel; 
    /**
     * selectedCategories lists the chosen category paths and selectedTrainDocs the documents to
     * copy; both are created in createButtonPanel and are not editable.
     */
    private JTextArea selectedCategories, selectedTrainDocs;
    private JTree tree;
    private JFrame test;
    private CommandApplet  comApplet;
    private String[]  trainDocNames;
    private String originPage;
    private JFrame categoryChooser;
    /**
     * Character placed between node names when a tree selection is turned into a category path; it
     * is set once, from the server's reply, in init.
     */
    private char separator;
    
    /**
     * Stays null until the chooser's Ok is pressed with at least one node selected; Submit will
     * not send a copy command while it is null or empty.
     */
    private String[] selectedCategoryPaths = null;
    
    private static final String sccsid = "com/ibm/ikf/ist/client/CopyTrainDocApplet.java, ikf_ist, ikf3, IkfR3Fp1-7 1.18 02/10/14 17:23:17 @(#)" ;
    private static final String copyright = 
	"Licensed Materials - Property of Contoso\n" +
	"Contoso Enterprise Information Portal  for Multiplatforms V8.1" +
	"(program number 5724-B43)\n" +
	"(c) Copyright Contoso Ltd. 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Contoso Ltd\n";
    
    
    /**
     * Init method which is called after the CopyTrainDocApplet object is created.
     */
    public void init() {
	// comApplet has to be initialized before anything else, because every later step, including
	// the label lookups in both panel builders, goes through it.
	comApplet = new CommandApplet();
	comApplet.init(getDocumentBase().toString());
	
	// One round trip supplies all the state the applet needs: separator, document names, origin
	// page and the tree root.
	GetTaxonomyTreeCommand command = 
	    (GetTaxonomyTreeCommand)
	    comApplet.executeCommand(new GetTaxonomyTreeCommand());
	separator = command.getSeparator();
	trainDocNames = command.getTrainDocNames();
	originPage    = command.getOriginForCopy();
	
	// Use the platform look and feel.
	
	try {
	    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	}
	catch (Exception  exc) {
	    exc.printStackTrace();
	}
	

	// createButtonPanel must run before the text is set below, because it is what creates
	// selectedTrainDocs.
	contentPanel = createButtonPanel();
	// The chooser window is built and packed now but stays hidden until Browse is pressed.
	categoryChooser = new JFrame();
	categoryChooser.getContentPane().add(
                   createTreePanel(command.getTaxonomyTree()));
	categoryChooser.pack();
	selectedTrainDocs.setText("");
	
	// Writes each training document name on its own line.
	for (int i = 0; i < trainDocNames.length; i++) {
	    selectedTrainDocs.append(trainDocNames[i]);
	    selectedTrainDocs.append("\n");
	}
    }
    
    /**
     * Start method.
     */
    public void start() {
	// Installs the panel built in init as the applet's content each time the applet starts.
	contentPanel.setVisible(true);	
	setContentPane(contentPanel);
    }
    
	
    /**
     * Method to create taxonomy tree panel.
     *
     * @return JPanel
     */
    private JPanel createTreePanel(DefaultMutableTreeNode treeRoot) {
	JPanel      treePanel = new JPanel();
	// Kept in a field so the Ok listener can read its selection later.
	tree = new JTree(treeRoot);
		
	((DefaultTreeCellRenderer)tree.getCellRenderer()).setLeafIcon(
		  ((DefaultTreeCellRenderer)tree.getCellRenderer()).
		   getClosedIcon()
				   );
	JButton okButton = new JButton(comApplet.getString(
					     ISTMessageKeys.OK_OPT));
	okButton.addActionListener(new PickCategoryButtonListener());

	JPanel          okButtonPanel = new JPanel();
	okButtonPanel.setLayout(new BoxLayout(okButtonPanel, BoxLayout.Y_AXIS));
	okButtonPanel.add(okButton);
	treePanel.setLayout(new BorderLayout());
	treePanel.add(new JScrollPane(tree), BorderLayout.CENTER);
	treePanel.add(okButtonPanel, BorderLayout.SOUTH);
	
	treePanel.setBorder(BorderFactory.createTitledBorder(comApplet.
		 getString(ISTMessageKeys.CATEGORIES_FOR_TRAIN_DOCS)));
	treePanel.setPreferredSize(new Dimension(200,200));
							   
	return treePanel;
    }


    /**
     * Method to create the button panel.
     *
     * @return JPanel
     */
    private JPanel createButtonPanel() {
	JPanel buttonPanel = new JPanel();
	JPanel        textPanel = new JPanel(),
	              buttons = new JPanel();
	selectedCategories = new JTextArea();
	selectedCategories.setEditable(false);
	selectedTrainDocs = new JTextArea();
	selectedTrainDocs.setEditable(false);

	buttonPanel.setLayout(new BorderLayout());
	JButton cancelButton,
                browseButton,
		submitButton;
	
	cancelButton = new JButton(comApplet.getString(ISTMessageKeys.CANCEL_OPT));
	browseButton = new JButton(comApplet.getString(ISTMessageKeys.BROWSE_OPT));
	submitButton = new JButton(comApplet.getString(ISTMessageKeys.SUBMIT_OPT));

	cancelButton.addActionListener(new CancelButtonListener());
	browseButton.addActionListener(new BrowseButtonListener());
	submitButton.addActionListener(new SubmitButtonListener());

	JScrollPane   scroller, scroller2;
	Dimension     dim = new Dimension(), 
	              maxSize;
	
	maxSize = textPanel.getMaximumSize();
	// The documents area is sized to a quarter of the panel's maximum width and the categories
	// area to three quarters, both at full height; the same dim object is set to each size in
	// turn.
	dim.setSize(maxSize.width/4, maxSize.height);
	scroller2 = new JScrollPane(selectedTrainDocs);
	scroller2.setPreferredSize(dim);
	scroller2.setBorder(BorderFactory.createTitledBorder(
		   comApplet.getString(ISTMessageKeys.SELECTED_TRAIN_DOCS_TITLE)));	
	
	dim.setSize((maxSize.width *3)/4, maxSize.height);
	scroller = new JScrollPane(selectedCategories);
	scroller.setBorder(BorderFactory.createTitledBorder(
	       comApplet.getString(ISTMessageKeys.SELECT_CATEGS_TITLE)));
	scroller.setPreferredSize(dim);
	// Places the two areas side by side, categories first and documents second.
	textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.X_AXIS));
	textPanel.add(scroller);
	textPanel.add(scroller2);
	buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
	buttons.add(browseButton);
	buttons.add(submitButton);
	buttons.add(cancelButton);
	
	buttonPanel.add(textPanel, BorderLayout.CENTER);
	buttonPanel.add(buttons, BorderLayout.SOUTH);
	
	return buttonPanel;
    }
    
    
    /**
     * CancelButtonListener inner class to define actionPerformed() 
     *  behavior for Cancel button. <p>
     */
    
    private class CancelButtonListener implements ActionListener {
	// constructor
	CancelButtonListener() {
	}
	
	public void actionPerformed(ActionEvent ae) {
	    returnToDocList();
	}
    }

    /**
     * SubmitButtonListener inner class to define actionPerformed() 
     * behavior for Submit button. <p>
     */
    
    private class SubmitButtonListener implements ActionListener {
	// constructor
	SubmitButtonListener() {
	}
	
	public void actionPerformed(ActionEvent ae) {

	    // This covers the case where no category has been picked yet, so no copy command is sent.
	    if (selectedCategoryPaths == null || 
		selectedCategoryPaths.length == 0) {
		displayErrorMessage(ISTMessageNumbers.NO_CAT_SEL_FOR_COPY,
				    comApplet.getString(ISTMessageKeys.NO_CAT_SEL_FOR_COPY)
				    );
	    }
	    else {
		// The precondition is checked in its own call before any copy; if it fails, the command's
		// own message is shown and nothing is copied.
		CopyTrainDocsToCategoriesCommand command =  
		    (CopyTrainDocsToCategoriesCommand) 
		    comApplet.checkPrecondition
		               (
				new CopyTrainDocsToCategoriesCommand()
				);
		
		if (command.isPreconditionMet()) {
		    // The command object returned by the check is the one that gets the categories and is
		    // then executed.
		    command.setCategories(selectedCategoryPaths);
		    command = (CopyTrainDocsToCategoriesCommand)
			comApplet.executeCommand(command);
		    // The page is left only on success; on failure the window stays open so the user can
		    // change the selection and submit again.
		    if (command.isSuccess()) {
			if (command.isNotifyUser ())  {
			    displayMessage(command.getMessage());
			}
			returnToDocList();
		    }
		    else {
			displayErrorMessage(command.getMessage());
		    }
		}
		else {
		    displayErrorMessage(command.getMessage());
		}
	    }
	}
    }
    
    /**
     * BrowseButtonListener inner class to define actionPerformed() 
     * behavior for Browse button. <p>
     */
    
    private class BrowseButtonListener implements ActionListener {
	BrowseButtonListener() { 
	}
	
	public void actionPerformed(ActionEvent ae) {
	    // Opens the chooser at the applet's position on screen.
	    categoryChooser.setLocation(getLocationOnScreen());
	    categoryChooser.setVisible(true);
	}
    }
    
    /**
     * PickCategoryButtonListener inner class to define actionPerformed() 
     * behavior for Ok button. <p>
     */
    
    private class PickCategoryButtonListener implements ActionListener {
	PickCategoryButtonListener() {
	}
	
	public void actionPerformed(ActionEvent ae) {
	    // The chooser is hidden even when nothing is selected; the early return then leaves the
	    // previous selection and its display unchanged.
	    categoryChooser.setVisible(false);
	    int numSelected = tree.getSelectionCount();
	    
	    if (numSelected == 0) {
		return;
	    }
	    // Sized to the selection count, so it always has at least one entry here.
	    selectedCategoryPaths = new String[numSelected];
	    
	    int numComps;
	    
	    TreePath[] selPaths = tree.getSelectionPaths();
	    
	    for (int i = 0; i < selPaths.length; i++) {
		numComps = selPaths[i].getPathCount();
		StringBuffer buf = new StringBuffer();
		
		// Every component except the last is followed by the separator, and the last is added
		// alone, so there is no trailing separator. For example, node Sports under News under Root
		// with separator '/' gives "Root/News/Sports"; the root's name is included.
		for (int ii = 0; ii < numComps - 1; ii ++) {
		    buf.append(selPaths[i].getPathComponent(ii).toString());
		    buf.append(separator);
		}
		
		buf.append(selPaths[i].getLastPathComponent().toString());		
		selectedCategoryPaths[i] = buf.toString();
	    }
	    showSelectedCategories();
	}
	
	/**             
	 * Method to display the selected categories.    
	 * 
	 */                            
	void showSelectedCategories() {
	    // Clears the area, then rewrites every path, so it always matches the latest Ok.
	    selectedCategories.setText("");
	    for (int i = 0; i < selectedCategoryPaths.length; i++) {
		selectedCategories.append(selectedCategoryPaths[i]);
		selectedCategories.append("\n");
	    }
	}
    }
    
    /**
     * Method to display the error messages.   
     * @param messageNr		index into error bundle file.
     * @param message		the error message.
     */
    private void  displayErrorMessage(int messageNr, String message) {
	// Prefixes the message with its number, for example NO_CAT_SEL_FOR_COPY (7 + 9850) gives
	// "IKF9857: " followed by the text.
	StringBuffer buf = new StringBuffer();
	buf.append("IKF");
	buf.append(messageNr);
	buf.append(": ");
	buf.append(message);
	    
	displayErrorMessage(buf.toString());
    }
    
    /**
     * Method to display the error messages.   
     *
     * @param message  the error message.
     */
    private void displayErrorMessage(String message) {
	// Shows a modal error dialog with no parent component, under the copy-error window title.
	JOptionPane.showMessageDialog(
	   null,
	   message,
	   comApplet.getString(ISTMessageKeys.ERROR_COPY_TRAINDOC_WINDOW_TITLE),
	   JOptionPane.ERROR_MESSAGE);	
    }

    /**
     * Method to display the message.
     *
     * @param message  the informational message.
     */
    private void displayMessage(String message) {
	JOptionPane.showMessageDialog(
	null,
	message,
	comApplet.getString(ISTMessageKeys.INFO_COPY_TRAINDOC_WINDOW_TITLE),
	JOptionPane.INFORMATION_MESSAGE
	);
    }


    private void returnToDocList() {
	try {
	    // A document base ending in "html", such as ".../ist/copy.html", is cut back to
	    // ".../ist/"; any other base is used as it is.
	    String baseURLStr = getDocumentBase().toString();
	    if (baseURLStr.endsWith("html"))
		baseURLStr = baseURLStr.substring(0, baseURLStr.lastIndexOf("/")+1);
	    // Builds base + "lang/" + locale + originPage with no separator added between locale and
	    // originPage, and "_self" replaces the current page.
	    getAppletContext().showDocument
		      (
		        new URL(
			       new StringBuffer().append(baseURLStr).append("lang/").append(
				  comApplet.getClientBundle().getLocale().toString()).append(
					 originPage).toString()),
			"_self");
	} 
	catch (MalformedURLException except) {
	    // On a malformed URL the trace is printed and the browser stays on this page.
	    except.printStackTrace();
	}
    }
    
}
