package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

/**
 * Displays the preferences dialog hierarchy by managing the layout of the
 * <CODE>CMBPreferenceSet</CODE> objects.
 *
 */
class PPreferencesDialog extends JDialog implements TreeSelectionListener
{
   private static final String copyright =
      "Licensed Materials - Property of Example Corp\n" + 
      "\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Example Corporation\n";

   /**
    * This is the suffix without its dot. The dot is added when the suffix is appended, and it is
    * stripped by getSuffix.
    */
   static final String preferencesFileSuffix = PViewerUtilities.getMessage("preferenceDialog.preferencesFileFilter.suffix");
   private static final String VIEWER_CONFIG_DELIM = ",";

   protected Vector docHelpListeners = new Vector();
    /**
     *  Direction of all components in this window.
     */
    private ComponentOrientation compOri = null;

   private boolean needToRequestFocus = true;


   private JTree                       tree;
   private JPanel                      setPanel;
   JScrollPane                         treeView;
   JScrollPane                         setView;

   // buttons
   private JButton                     okButton = null;
   private JButton                     cancelButton = null;
   private JButton                     importButton = null;
   private JButton                     exportButton = null;
   private JButton                     helpButton = null;   
   
   private Hashtable                   preferenceSets = null;
   private Properties                  configProperties = null;

   private CMBGenericDocViewer         viewer = null;
   
   /**
    * This is the set shown in the right pane. It is null when the selected node holds no set.
    */
   private CMBPreferenceSet            currentSet;
   
   /**
    * Kept as a field so dispose can cancel a chooser that is still open. It is null when no
    * chooser is open.
    */
   JFileChooser                        chooser;

   /**
    * Create a <CODE>PPreferencesDialog</CODE>.
    *
    * @param owner                   the owner of the dialog.
    * @param docViewer               instance of the document viewer.
    * @param props                   properties object.
    * @param root                    topmost node in the preference dialog
    * to be displayed.
    */
   PPreferencesDialog(Frame owner, CMBGenericDocViewer docViewer,
      Properties props, DefaultMutableTreeNode root)
   {
      // The dialog is modal, so setVisible(true) blocks the caller until the dialog is hidden.
      super(owner, PViewerUtilities.getMessage("preference.Title"), true);
      this.setName("Preferences");

      configProperties = props;
      viewer = docViewer;

      // Closing only hides the dialog, so it can be shown again. Resources are released in
      // dispose.
      setDefaultCloseOperation(HIDE_ON_CLOSE);

      tree = new JTree(root);
      tree.setName("PreferenceSetTree");
      // The root is hidden, so row 0 is its first child. Root handles let the top-level nodes
      // still be expanded and collapsed.
      tree.setRootVisible(false);
	  tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      tree.setShowsRootHandles(true);
      DefaultTreeCellRenderer cellRenderer = new DefaultTreeCellRenderer();
      // With the icons set to null, nodes are drawn as text only.
      cellRenderer.setOpenIcon(null);
      cellRenderer.setClosedIcon(null);
      cellRenderer.setLeafIcon(null);
      tree.setCellRenderer(cellRenderer);

      // getRowCount() is read again on every pass because expanding a row adds its children right
      // after it. That way the loop opens every level, not just the first.
      for (int i = 0; i < tree.getRowCount(); i++)
      {
         tree.expandRow(i);
      }

      tree.addTreeSelectionListener(this);


   }

	/**
	 * Make the JPanel for the central area of the this dialog.
	 *
	 * @return the <CODE>JPanel</CODE>.
	 */
	private JPanel makeCenterPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		treeView = new JScrollPane(tree);
		treeView.setName("TreeView");

		setPanel = new JPanel();
		setPanel.setName("SelectedPreferenceSetPanel");
		setPanel.setLayout(new BorderLayout());
		setView = new JScrollPane(setPanel);
		setView.setName("SetView");

		panel.add(treeView, BorderLayout.BEFORE_LINE_BEGINS);
		panel.add(setView, BorderLayout.CENTER);
		AbstractAction aa = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				JScrollPane leftPane = treeView;
				JScrollPane rightPane = setView;

				KeyboardFocusManager km = KeyboardFocusManager.getCurrentKeyboardFocusManager();
				Component focused = km.getFocusOwner();
				Component nextSide = getNextSide(PPreferencesDialog.this,
												 focused);
				if (nextSide != null)
				{
					// getNextSide hands back the same pane only when the other pane is missing.
					// Returning here keeps F6 from moving focus around inside the one pane that
					// exists.
					if (focused != null &&
						((SwingUtilities.isDescendingFrom(focused, leftPane) &&
						  SwingUtilities.isDescendingFrom(nextSide, leftPane))
						 ||
						 (SwingUtilities.isDescendingFrom(focused, rightPane) &&
						  SwingUtilities.isDescendingFrom(nextSide, rightPane))))
					{
							  return;
					}
					// Focus goes to the component after nextSide in traversal order, not to the
					// scroll pane itself.
					KeyboardFocusManager.getCurrentKeyboardFocusManager().
						focusNextComponent(nextSide);
				}
			}

			private Component getNextSide(PPreferencesDialog dialog,
			   Component focused)
			{
				JScrollPane leftPane = treeView;
				JScrollPane rightPane = setView;
				if (focused != null &&
					SwingUtilities.isDescendingFrom(focused, leftPane))
				{
					if (rightPane != null)
					   return rightPane;
					else
					   return leftPane;
				}
				if (leftPane != null)
				   return leftPane;
				else
				   return rightPane;
			}
		};
		KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0);
		getRootPane().getInputMap().get(k);
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT limits F6 to when focus is inside the tree or set
		// panes.
		panel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(k,"switchpane");
		panel.getActionMap().put("switchpane",aa);

		return panel;
	}

   /**
    * Return the preferred size of all the components in the preference
    * set contained. This is used to preallocate all the space required
    * to show all the components.
    *
    * @return The preferred size.
    */
   Dimension getMaxViewPreferredSize()
   {
      // Width and height are maxed separately, so the result can be larger than any single set.
      // For example, 300x100 and 200x400 give 300x400. Sets without a component are skipped, and
      // with no sets the size is 0x0. Reserving this size keeps the right pane from resizing when
      // the selection changes.
      Dimension result = new Dimension(0,0);
      for(Enumeration e = viewer.getPreferenceSets().preorderEnumeration();
         e.hasMoreElements();)
      {
         DefaultMutableTreeNode curNode =
            (DefaultMutableTreeNode)e.nextElement();
         if(curNode.getUserObject() instanceof CMBPreferenceSet)
         {
            CMBPreferenceSet thisSet =
               (CMBPreferenceSet)curNode.getUserObject();
            if (thisSet.getComponent() != null) {
                final Dimension size = thisSet.getComponent().getPreferredSize();
                if (size.height > result.height)
                    result.height = size.height;
                if (size.width > result.width)
                    result.width = size.width;
            }
         }
      }
      return result;
   }


   /**
    * Set up and add the components to this dialog's content pane.
    *
    */
   void buildLayout()
   {
      // The order here matters. makeCenterPanel creates setPanel, which the last two steps use.
      // Selecting row 0 fires valueChanged, which fills setPanel. Help listeners must be
      // registered before this call, because the help button is only added while the button panel
      // is built.
      getContentPane().add(BorderLayout.CENTER, makeCenterPanel());
      getContentPane().add(BorderLayout.SOUTH, makeButtonPanel());
      // This is applied recursively to everything added above. It must run after both panels are
      // in place.
      applyComponentOrientation(getCompOri());
	  
	  AbstractAction aa2 = new AbstractAction()
	   {
         public void actionPerformed(ActionEvent e)
		   {
			   // simulate a close in order to keep the code paths the same
		    dispatchEvent(new WindowEvent(PPreferencesDialog.this, WindowEvent.WINDOW_CLOSING));
	 } 
     };

     KeyStroke k = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
     getRootPane().getInputMap().get(k);
     // WHEN_IN_FOCUSED_WINDOW makes Escape work wherever focus is in the dialog.
     getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(k, "escape");
     getRootPane().getActionMap().put("escape", aa2);

      // Set the preferred size of the combined preference set
      // panels
      setPanel.setPreferredSize(getMaxViewPreferredSize());
      // Row 0 is the first visible node, because the root is hidden.
      tree.setSelectionRow(0);
   }



   /**
    * Make the panel which contains the buttons.
    *
    * @return the JPanel.
    */
   private JPanel makeButtonPanel()
   {
      JPanel panel = new JPanel();

      panel.setLayout(new BorderLayout());

      // place these panels within the button panel to anchor the OK and Cancel
      // buttons to the outer edges
      //positioning of buttons should be based on the orientation (bidi)
      panel.add(BorderLayout.BEFORE_LINE_BEGINS, makeLeftButtonPanel());
      panel.add(BorderLayout.AFTER_LINE_ENDS, makeRightButtonPanel());

      return panel;
   }

   private JPanel makeLeftButtonPanel() 
   {
      JPanel panel = new JPanel();

      panel.setLayout(new FlowLayout(FlowLayout.TRAILING));

      JPanel buttonGroup = new JPanel();

      // One row with as many columns as buttons. The buttons get equal widths and 5-pixel gaps.
      buttonGroup.setLayout(new GridLayout(1, 0, 5, 5));

      buttonGroup.add(getImportButton());
      buttonGroup.add(getExportButton());
      
      panel.add(BorderLayout.BEFORE_LINE_BEGINS, buttonGroup);
      panel.setComponentOrientation(getCompOri());

      return panel;
   }

   private JPanel makeRightButtonPanel()
   {
      JPanel panel = new JPanel();

      panel.setLayout(new FlowLayout(FlowLayout.TRAILING));

      JPanel buttonGroup = new JPanel();

      buttonGroup.setLayout(new GridLayout(1, 0, 5, 5));

      buttonGroup.add(getOkButton());
      buttonGroup.add(getCancelButton());
      //add the help button in only needed.
      if(docHelpListeners.isEmpty()==false) {
          buttonGroup.add(getHelpButton());
    	  }     
      panel.add(BorderLayout.AFTER_LINE_ENDS, buttonGroup);
      panel.setComponentOrientation(getCompOri());

      return panel;
   }

   /*
    * Manage the selection of a node in the preference dialog because
    * it corresponds to a preference set.
    *
    * @param tselection the selection object passed by the
    *                    tree. Its lastPathEntry is the current
    *                    selection.
    */
   public void valueChanged(TreeSelectionEvent tselection)
   {
       // user may have selected a node w/o a CMBPreferenceSet
       DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
       // This is null when the selection is cleared.
       if (treeNode == null)
           return;
       Object value = treeNode.getUserObject();
       if (value instanceof CMBPreferenceSet)
       {
         displaySet((CMBPreferenceSet) value);
       }
       else
       {
           // Clearing this keeps dispose from disposing a set that is no longer shown.
           currentSet = null; // we are no longer actually displaying a CMBPreferenceSet
         setPanel.removeAll();
         setPanel.repaint();
       }
   }

   /**
    * Show the components corresponding to the given PreferenceSet.
    *
    * @param set the set to be shown.
    */
   private void displaySet(CMBPreferenceSet set)
   {
       if (set != null)
       {
           currentSet = set;
           setPanel.removeAll();
           setPanel.repaint();
           if (set.getComponent() != null)
           {
	       
               setPanel.add(set.getComponent());
               // revalidate is needed after adding to a container that may already be showing, or
               // the new component is not laid out.
               setPanel.revalidate();
               setPanel.repaint();
		   }
       }
   }

   /**
    * This method initializes okButton
    *
    * @return a <code>JButton</code> value that represents the OK button.
    */
   private JButton getOkButton()
   {
      if (okButton == null)
      {
         okButton = new JButton(
                              PViewerUtilities.getMessage("preference.button.Ok"));
         // Registered on the first call, so Enter triggers OK once the button panel exists.
         getRootPane().setDefaultButton(okButton);
         okButton.addActionListener(new java.awt.event.ActionListener()
         {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
               okAction();
            }
         });
      }
      return okButton;
   }

   /**
    * This method initializes cancelButton.
    *
    * @return a <code>JButton</code> value that represents the Cancel button.
    */
   private JButton getCancelButton()
   {
      if (cancelButton == null)
      {
         cancelButton = new JButton(
                                 PViewerUtilities.getMessage("preference.button.Cancel"));
         cancelButton.addActionListener(new java.awt.event.ActionListener()
         {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
               setVisible(false);
               // Cancel applies no set, so edits are left unapplied. It then closes through the
               // same WINDOW_CLOSING path as Escape.
               dispatchEvent(new WindowEvent(PPreferencesDialog.this, WindowEvent.WINDOW_CLOSING));;
            }
         });
      }
      return cancelButton;
   }

   /**
     * This method initializes helpButton.
     *
     * @return a <code>JButton</code> value that represents the help button.
     */
    private JButton getHelpButton()
    {
        if (helpButton == null)
        {
            helpButton = new JButton(
                                    PViewerUtilities.getMessage("preference.button.Help"));
            helpButton.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    //fire the help Listener
                    fireCMBDocHelpEvent();
                }
            });
        }
        return helpButton;
    }


 /**
    * This method initializes exportButton.
    *
    * @return a <code>JButton</code> value that represents the Export button.
    */
   private JButton getExportButton()
   {
      if (exportButton == null)
      {
         exportButton = new JButton(
                                 PViewerUtilities.getMessage("preference.button.Export"));
         exportButton.addActionListener(new java.awt.event.ActionListener()
         {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
               exportAction();
            }
         });
      }
      return exportButton;
   }

   /**
    * Apply the data of every <CODE>PreferenceSet</CODE> object to the user
    * preferences and close the dialog.
    */
   private void okAction()
   {
      // Every set in the tree is applied, not just the one on display. The loop skips nodes whose
      // user object is not a preference set, such as the hidden root.
      for(Enumeration e = viewer.preferenceSets.preorderEnumeration();
          e.hasMoreElements();)
      {
         DefaultMutableTreeNode curNode
            = (DefaultMutableTreeNode)e.nextElement();
         if(curNode.getUserObject() instanceof CMBPreferenceSet)
         {
            CMBPreferenceSet thisSet = (CMBPreferenceSet)curNode.getUserObject();
            thisSet.applyAction();
            viewer.updateUserPreferencesFromPreferenceSet(thisSet);
         }
      }
      // Closing through WINDOW_CLOSING takes the same path as Escape, Cancel and the title-bar
      // close.
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
   }

   /**
    * Export user preferences to a file with the preferences file suffix
    */
   private void exportAction()
   {
      chooser = new JFileChooser(System.getProperty("user.home"));
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      chooser.addChoosableFileFilter(
         new PreferencesFileFilter());
      chooser.setComponentOrientation(getCompOri());
      int rc = chooser.showSaveDialog(PPreferencesDialog.this);
      if (rc == JFileChooser.APPROVE_OPTION) {
         String fileName = chooser.getSelectedFile().getAbsolutePath();
         // The suffix is appended only when the preferences filter is the active one. Under any
         // other filter the name is kept as typed.
         if (chooser.getFileFilter() instanceof PreferencesFileFilter) {
            if (!fileName.endsWith("." + PPreferencesDialog.preferencesFileSuffix)) {
               fileName = fileName + "." + PPreferencesDialog.preferencesFileSuffix;
            }
         }
         chooser = null;
         // check if this file already exists and confirm that user want to overwrite
         File f = new File(fileName);

         // Any answer other than Yes, including closing the prompt, aborts the export.
         if (f.exists()) {
            if (JOptionPane.showConfirmDialog(PPreferencesDialog.this,
               PViewerUtilities.getMessage("DocumentViewer.overwriteWarning.message", new Object[] {fileName}),
               PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"),
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
               return;  // abort export
            }
         }
         // Sets are merged in preorder, so when two sets export the same key, the later set's
         // value wins.
         Properties props = new Properties();
         for (Enumeration e = viewer.preferenceSets.preorderEnumeration();
                 e.hasMoreElements();) {
             DefaultMutableTreeNode curNode
                     = (DefaultMutableTreeNode) e.nextElement();
             if (curNode.getUserObject() instanceof CMBPreferenceSet) {
                 CMBPreferenceSet thisSet = (CMBPreferenceSet) curNode.getUserObject();
                Properties p = thisSet.exportAction();
                if (p != null) {
                    for (Enumeration pNames = p.propertyNames(); pNames.hasMoreElements();) {
                        String key = (String) pNames.nextElement();
                        props.setProperty(key, (p.getProperty(key)));
                    }
                 }
             }
         }
         BufferedOutputStream  fos = null;

         try {
			 fos = new BufferedOutputStream    (new FileOutputStream(fileName));
         }
         catch (FileNotFoundException fnfe) {
             fnfe.printStackTrace();
         }
         // The viewer's user preferences are updated from the collected values before the file is
         // written, whether or not OK is pressed later.
         viewer.updateUserPreferencesFromProperties(props);
         try {
            viewer.exportUserPreferences(fos);
         } catch (Exception e) {
            JOptionPane.showMessageDialog(PPreferencesDialog.this,
                    PViewerUtilities.getMessage("preferenceDialog.cannotBeExported", new Object[] {fileName}),
                     PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"),
                     JOptionPane.ERROR_MESSAGE,
                     null);
         }

      }  // else cancelled or failed, abort export
      chooser = null;
   }


   /**
    * This method initializes importButton
    *
    * @return a <code>JButton</code> value that represents the Import button.
    */
   private JButton getImportButton()
   {
      if (importButton == null)
      {
         importButton = new JButton(PViewerUtilities.getMessage("preference.button.Import"));
         importButton.addActionListener(new java.awt.event.ActionListener()
         {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
               importAction();
            }
         });
      }
      return importButton;
   }

   private void importAction()
   {
      chooser = new JFileChooser(System.getProperty("user.home"));
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      chooser.addChoosableFileFilter(
         new PreferencesFileFilter());
      chooser.setComponentOrientation(getCompOri());
      int rc = chooser.showOpenDialog(PPreferencesDialog.this);
      if (rc == JFileChooser.APPROVE_OPTION) {
         String fileName = chooser.getSelectedFile().getAbsolutePath();
         chooser = null;
         try {
            // Any failure, including opening the file, ends up in the single error message below.
            // After a successful read, every set is refreshed from the viewer's properties so the
            // dialog shows the imported values.
            CMBGenericDocViewer.importUserPreferences(new BufferedInputStream(new FileInputStream(fileName)));
            // now change active preferences immediately
            Properties props = viewer.getUserProperties(null);

            for (Enumeration e = viewer.preferenceSets.preorderEnumeration();
                    e.hasMoreElements();) {
                DefaultMutableTreeNode curNode
                        = (DefaultMutableTreeNode) e.nextElement();
                if (curNode.getUserObject() instanceof CMBPreferenceSet) {
                    CMBPreferenceSet thisSet = (CMBPreferenceSet) curNode.getUserObject();
                    thisSet.importAction(props);
                }
            }

         } catch (Exception e) {
            JOptionPane.showMessageDialog(PPreferencesDialog.this,
                    PViewerUtilities.getMessage("preferenceDialog.cannotBeImported", new Object[] {fileName}),
                     PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"),
                     JOptionPane.ERROR_MESSAGE,
                     null);
         }
      }
      chooser = null;
   }

   /**
    * Set state of buttons
    *
    */
   void setButtonStates() {
   }

    /**
     * Computed once from PViewerUtilities.isLeftToRight() and cached. Everything built afterwards
     * uses the same orientation.
     */
    private ComponentOrientation getCompOri() {
        if(compOri == null) {
            boolean actualOrientation = PViewerUtilities.isLeftToRight();
            compOri = ComponentOrientation.LEFT_TO_RIGHT;
            if (!actualOrientation) {
                compOri = ComponentOrientation.RIGHT_TO_LEFT;
            }
        }
        return compOri;
    }
    /**
    * Add listener for Help button.
    * The clients (listeners) must  implement the
    * <code> CMBGenericDocHelpListener </code> interface
    *
    * @param listener The listener being added
    */
    public void addDocHelpListener(CMBGenericDocHelpListener listener){
    	docHelpListeners.addElement(listener);	
    }

    /**
     *  Remove the specifed listener for the Help etc..  events.
     *
     * @param listener The listener being removed
     */
    public void removeDocHelpListener(CMBGenericDocHelpListener listener){
        docHelpListeners.removeElement(listener);	
    }

    /**
     * Fire an event for Help Pressed event
     */
    private void  fireCMBDocHelpEvent (){
        CMBGenericDocHelpEvent docHelpEvent = new CMBGenericDocHelpEvent(this);
        CMBGenericDocHelpListener listener = null;
        int size = docHelpListeners.size();
        // The size is read once, so a listener added during firing is not called this time.
        for(int i = 0;i < size; i++){
         listener = (CMBGenericDocHelpListener)docHelpListeners.elementAt(i);
         listener.onHelp(docHelpEvent);
        }
   }
   class PreferencesFileFilter extends FileFilter    {

      public boolean accept(File f)
      {
         // Directories are accepted so the user can navigate into them.
         if (f.isDirectory())
            return true;

         String extension = getSuffix(f);
         if (extension != null)
         {
            // The comparison is case-sensitive.
            if (extension.equals(PPreferencesDialog.preferencesFileSuffix))
               return true;
            else
               return false;
         }

         return false;
      }

      public String getSuffix(File f)
      {
         String ext = null;
         String s = f.getName();
         int i = s.lastIndexOf('.');

         // i > 0 rules out names that only start with a dot, and i < length - 1 rules out a
         // trailing dot. For example, "a.tar.b" gives "b", while ".b" and "a." give null.
         if (i > 0 && i < s.length() - 1)
         {
            ext = s.substring(i + 1);
         }
         return ext;
      }

      public String getDescription()
      {
         return PViewerUtilities.getMessage("preferenceDialog.preferencesFileFilter.description");
      }
   }

   /**
    * This releases the displayed set and cancels a chooser left open before the dialog itself is
    * disposed.
    */
   public void dispose() {
       if (currentSet != null) currentSet.dispose();
       if (chooser != null) chooser.cancelSelection();
       super.dispose();
   }


}
