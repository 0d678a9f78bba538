/*
 * Builds the Swing content of the rotate-pages prompt and turns the user's choices into a rotation
 * task. The constructor creates a rotation panel and a page-range panel. Their item and action
 * listeners write the chosen rotation code into pageRotation and the chosen range into startPage
 * and endPage, so these fields follow the current selection. showRotatePagesDialog depends on the
 * panels the constructor built: it lays them side by side, shows them, and on OK turns startPage
 * and endPage into an explicit array of page numbers. It passes that array and the rotation code
 * to a new PRotatePagesTask, which its own constructor runs through the selected model's task
 * manager. The range is encoded as startPage 0 with endPage 0 for the current page, startPage 0
 * with endPage -1 for all pages, and otherwise an inclusive span of page numbers.
 */
package com.ibm.mm.viewer;

import java.awt.ComponentOrientation;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.ListCellRenderer;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Creates a UI panel for specifying rotation and page range parameters
 */
class PRotatePagesDialog {
  
  private static final String copyright =
      "Licensed Materials - Property of Northwind\n" +
      "© Copyright Northwind Corp.  1998, 2006.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Northwind Corporation\n";
  
  /**
   * Number of pages offered in the page range selection
   */
  int pageCount;
  
  /**
   * Rotation transform code 
   */
  int pageRotation;
  
  /**
   * Starting page number in page range selection 
   */
  int startPage;
  
  /**
   * Ending page number in page range selection 
   */
  int endPage;
  
  /**
   * Both panels are built once in the constructor and reused by showRotatePagesDialog, which
   * places them in a new container on each call.
   */
  JPanel rotationPanel = null;
  JPanel pageRangePanel = null;

  TitledBorder rotationBorder = null;
  TitledBorder pageRangeBorder = null;

  JRadioButton rbRotation_90CW = null;
  JRadioButton rbRotation_90CCW = null;
  JRadioButton rbRotation_180 = null;
  ButtonGroup rotationRadioGrp = null;

  JRadioButton rbCurrentPage = null;
  JRadioButton rbAllPages = null;
  JRadioButton rbRangePages = null;
  ButtonGroup pageRangeRadioGrp = null;

  JComboBox cbStartPage = null;
  JLabel fromLabel = null;
  JComboBox cbEndPage = null;
  JLabel toLabel = null;

  private CMBGenericDocViewer viewer = null;

  /**
   * The viewer must already have a selected model that is a PPageModel, because the combo box
   * values are read from it here; pageCount sets how many entries both combo boxes get.
   */
  PRotatePagesDialog(int pageCount, CMBGenericDocViewer viewer) {
  
    // In right-to-left locales, components are mirrored and aligned to the right edge (alignment
    // 1.0) instead of the left edge (0.0).
    boolean leftToRight = PViewerUtilities.isLeftToRight();
    ComponentOrientation componentOrientation = ComponentOrientation.LEFT_TO_RIGHT;
    float alignment = 0.0f;
    if (!leftToRight) {
      componentOrientation = ComponentOrientation.RIGHT_TO_LEFT;
      alignment = 1.0f;
    }

    // The degree sign is appended after the localized angle number in each rotation label.
    String degreeSymbol = new String("\u00b0");

    this.pageCount = pageCount;
    this.viewer = viewer;

    rotationPanel = new JPanel();
    pageRangePanel = new JPanel();

    // Border titles follow the reading direction, so they sit at the right in right-to-left
    // locales.
    int justification = leftToRight ? TitledBorder.LEFT : TitledBorder.RIGHT;
    rotationBorder = new TitledBorder(PViewerUtilities.getMessage("DocumentViewer.Direction"));
    rotationBorder.setTitleJustification(justification);
    pageRangeBorder = new TitledBorder(PViewerUtilities.getMessage("DocumentViewer.PageRange"));
    pageRangeBorder.setTitleJustification(justification);
    rotationPanel.setBorder(rotationBorder);
    pageRangePanel.setBorder(pageRangeBorder);

    rotationPanel.setLayout(new BoxLayout(rotationPanel, BoxLayout.Y_AXIS));
    rotationPanel.setComponentOrientation(componentOrientation);
    rotationPanel.setAlignmentX(alignment);
    pageRangePanel.setLayout(new BoxLayout(pageRangePanel, BoxLayout.Y_AXIS));
    pageRangePanel.setComponentOrientation(componentOrientation);
    pageRangePanel.setAlignmentX(alignment);
    
    //...Create the "rotation direction" radio buttons....
    rbRotation_90CW = 
        new JRadioButton(PViewerUtilities.getMessage("DocumentViewer.90") + degreeSymbol + " " + PViewerUtilities.getMessage("DocumentViewer.CW"));
    // The action commands carry the rotation codes that the listener parses into pageRotation: "1"
    // for 90 clockwise, "3" for 90 counterclockwise and "2" for 180. PRotatePagesTask.undoIt
    // inverts using the same codes.
    rbRotation_90CW.setActionCommand("1");
    rbRotation_90CW.setMnemonic(PViewerUtilities.getMessage("DocumentViewer.CW.mnemonic").charAt(0));
    rbRotation_90CW.setComponentOrientation(componentOrientation);
    rbRotation_90CW.setAlignmentX(alignment);
    rbRotation_90CCW = 
        new JRadioButton(PViewerUtilities.getMessage("DocumentViewer.90") + degreeSymbol + " " + PViewerUtilities.getMessage("DocumentViewer.CCW"));
    rbRotation_90CCW.setActionCommand("3");
    rbRotation_90CCW.setMnemonic(PViewerUtilities.getMessage("DocumentViewer.CCW.mnemonic").charAt(0));
    rbRotation_90CCW.setComponentOrientation(componentOrientation);
    rbRotation_90CCW.setAlignmentX(alignment);

    rbRotation_180 = new JRadioButton(PViewerUtilities.getMessage("DocumentViewer.180") + degreeSymbol);
    rbRotation_180.setActionCommand("2");
    rbRotation_180.setMnemonic(PViewerUtilities.getMessage("DocumentViewer.180.mnemonic").charAt(0));
    rbRotation_180.setComponentOrientation(componentOrientation);
    rbRotation_180.setAlignmentX(alignment);

    rotationRadioGrp = new ButtonGroup();
    rotationRadioGrp.add(rbRotation_90CW);
    rotationRadioGrp.add(rbRotation_90CCW);
    rotationRadioGrp.add(rbRotation_180);

    //Register a listener for the radio buttons.
    //Rotation direction listener.
    ItemListener rotDirectionListener = new ItemListener() {

      public void itemStateChanged(ItemEvent e) {
        JRadioButton rb = (JRadioButton)e.getSource();

        if (rb.isSelected()) {
          // Only the newly selected button writes pageRotation; the deselection event from the
          // previously selected button in the group is ignored.
          int direction = Integer.parseInt(rb.getActionCommand());
          pageRotation = direction;
        }
      }
    };

    //Add item listener to the radio buttons.
    rbRotation_90CW.addItemListener(rotDirectionListener);
    rbRotation_90CCW.addItemListener(rotDirectionListener);
    // The listener is registered before the default button is selected, so selecting 90 clockwise
    // fires it and sets pageRotation to 1 before the dialog is ever shown.
    rbRotation_180.addItemListener(rotDirectionListener);

    //Initialize default settings.
    rbRotation_90CW.setSelected(true);

    //Add the buttons to the panel.
    rotationPanel.add(rbRotation_90CW);
    rotationPanel.add(rbRotation_90CCW);
    rotationPanel.add(rbRotation_180);


    //Page range radio buttons
    rbCurrentPage = new JRadioButton(PViewerUtilities.getMessage("DocumentViewer.Current"));
    rbCurrentPage.setMnemonic(PViewerUtilities.getMessage("DocumentViewer.Current.mnemonic").charAt(0));
    // The range commands are "0" for the current page, "1" for all pages and "2" for an explicit
    // range; pageRangeListener dispatches on these strings.
    rbCurrentPage.setActionCommand(String.valueOf(0));
    rbCurrentPage.setComponentOrientation(componentOrientation);
    rbCurrentPage.setAlignmentX(alignment);

    rbAllPages = new JRadioButton(PViewerUtilities.getMessage("DocumentViewer.AllPages"));
    rbAllPages.setMnemonic(PViewerUtilities.getMessage("DocumentViewer.AllPages.mnemonic").charAt(0));
    rbAllPages.setActionCommand(String.valueOf(1));
    rbAllPages.setComponentOrientation(componentOrientation);
    rbAllPages.setAlignmentX(alignment);
    rbRangePages = new JRadioButton(PViewerUtilities.getMessage("DocumentViewer.Pages"));
    rbRangePages.setMnemonic(PViewerUtilities.getMessage("DocumentViewer.Pages.mnemonic").charAt(0));
    rbRangePages.setActionCommand(String.valueOf(2));
    rbRangePages.setComponentOrientation(componentOrientation);
    rbRangePages.setAlignmentX(alignment);

    pageRangeRadioGrp = new ButtonGroup();
    pageRangeRadioGrp.add(rbCurrentPage);
    pageRangeRadioGrp.add(rbAllPages);
    pageRangeRadioGrp.add(rbRangePages);


    //Page range from combo::to combo pages selection
    Integer[] ourPages = new Integer[pageCount];
    // The entries are the page numbers the selected PPageModel reports for positions 1 through
    // pageCount, so the range is expressed in those numbers rather than in list positions. Both
    // combo boxes share this one array.
    for (int i = 0; i < ourPages.length; i++) {
      ourPages[i] =  new Integer(((PPageModel)this.viewer.getSelectedModel()).getPageNumber(i+1));
    }

    cbStartPage = new JComboBox(ourPages);
    cbStartPage.setComponentOrientation(componentOrientation);
    cbStartPage.setAlignmentX(alignment);
    //A common prototype value gives the combo boxes the same width.
    cbStartPage.setPrototypeDisplayValue(new Integer(1000));
    
    //Apply the component orientation to the combo box renderer.
    ListCellRenderer renderer = cbStartPage.getRenderer();
    // Only a BasicComboBoxRenderer receives the orientation; any other renderer is left as it is.
    if (renderer instanceof BasicComboBoxRenderer) {
      ((BasicComboBoxRenderer)renderer).setComponentOrientation(componentOrientation);
    }

    fromLabel = new JLabel(PViewerUtilities.getMessage("DocumentViewer.From"));
    fromLabel.setLabelFor(cbStartPage);
    fromLabel.setDisplayedMnemonic(PViewerUtilities.getMessage("DocumentViewer.From.mnemonic").charAt(0));
    fromLabel.setComponentOrientation(componentOrientation);
    fromLabel.setAlignmentX(alignment);

    cbEndPage = new JComboBox(ourPages);
    cbEndPage.setComponentOrientation(componentOrientation);
    cbEndPage.setAlignmentX(alignment);
    
    //A common prototype value gives the combo boxes the same width.
    cbEndPage.setPrototypeDisplayValue(new Integer(1000));
    
    ListCellRenderer renderer2 = cbEndPage.getRenderer();
    if (renderer2 instanceof BasicComboBoxRenderer) {
      ((BasicComboBoxRenderer)renderer2).setComponentOrientation(componentOrientation);
    }

    toLabel = new JLabel(PViewerUtilities.getMessage("DocumentViewer.To"));
    toLabel.setLabelFor(cbEndPage);
    toLabel.setDisplayedMnemonic(PViewerUtilities.getMessage("DocumentViewer.To.mnemonic").charAt(0));
    toLabel.setComponentOrientation(componentOrientation);
    toLabel.setAlignmentX(alignment);

    JPanel listPane = new JPanel();
    listPane.setLayout(new BoxLayout(listPane, BoxLayout.X_AXIS));
    listPane.setAlignmentX(alignment);
    listPane.setComponentOrientation(componentOrientation);
    // BoxLayout.X_AXIS places components left to right whatever the orientation, so the
    // right-to-left branch adds the same components in reverse order to mirror the row.
    if (leftToRight) {
      listPane.add(rbRangePages);
      //Leave extra space between items.
      listPane.add(Box.createHorizontalStrut(10));
      listPane.add(fromLabel);
      listPane.add(cbStartPage);
      //Leave extra space between items.
      listPane.add(Box.createHorizontalStrut(10));
      listPane.add(toLabel);
      listPane.add(cbEndPage);
    }
    else {
      listPane.add(cbEndPage);
      listPane.add(toLabel);
      //Leave extra space between items.
      listPane.add(Box.createHorizontalStrut(10));
      listPane.add(cbStartPage);
      listPane.add(fromLabel);
      //Leave extra space between items.
      listPane.add(Box.createHorizontalStrut(10));
      listPane.add(rbRangePages);
    }
    //Register a listener for page range radio buttons and combo box events.
    //Page range radio button listener.
    ItemListener pageRangeListener = new ItemListener() {

      // When a button is selected, current page gives 0 and 0, all pages gives 0 and -1, and the
      // range button enables the combo boxes and copies their selections. When the range button
      // loses its selection, the combo boxes and their labels are disabled again.
      public void itemStateChanged(ItemEvent e) {
        JRadioButton rb = (JRadioButton)e.getSource();

        if (rb.isSelected()) {
          if (rb.getActionCommand().equalsIgnoreCase("0")) {
            startPage = 0;
            endPage = 0;
          }
          else if (rb.getActionCommand().equalsIgnoreCase("1")) {
            startPage = 0;
            endPage = -1;
          }
          else {
            //Enable selection comboboxes
            fromLabel.setEnabled(true);
            cbStartPage.setEnabled(true);
            toLabel.setEnabled(true);
            cbEndPage.setEnabled(true);
            // The values are read here because the combo listener fires only when a selection
            // changes. Without this read, a range left untouched would keep the 0/0 or 0/-1
            // sentinel.
            startPage = ((Integer)cbStartPage.getSelectedItem()).intValue();
            endPage = ((Integer)cbEndPage.getSelectedItem()).intValue();
          }

        }
        else {
          if (rb.getActionCommand().equalsIgnoreCase("2")) {
            fromLabel.setEnabled(false);
            cbStartPage.setEnabled(false);
            toLabel.setEnabled(false);
            cbEndPage.setEnabled(false);
          }
        }

      }
    };

    //Add item listeners to page range radio buttons
    rbCurrentPage.addItemListener(pageRangeListener);
    rbAllPages.addItemListener(pageRangeListener);
    rbRangePages.addItemListener(pageRangeListener);

    //Initialize selected items
    rbCurrentPage.setSelected(true);
    // The combo boxes are disabled directly because rbRangePages has never been selected, so the
    // listener's deselection branch has not run. Selecting rbCurrentPage just above fires the
    // listener and sets startPage and endPage to 0.
    fromLabel.setEnabled(false);
    cbStartPage.setEnabled(false);
    toLabel.setEnabled(false);
    cbEndPage.setEnabled(false);

    //Add action listeners to comboboxes
    ActionListener comboListener = new ActionListener() {

      // Keeps endPage from falling below startPage. If the start is greater than the end
      // selection, the end combo is moved to the start value, which fires this listener again
      // through cbEndPage and then takes the else branch. Example: start 5 with end 3 forces both
      // to 5; start 2 with end 7 stores 2 and 7.
      public void actionPerformed(ActionEvent e) {
        startPage = ((Integer)cbStartPage.getSelectedItem()).intValue();
        if (startPage > ((Integer)cbEndPage.getSelectedItem()).intValue()) {
          endPage = startPage;
          cbEndPage.setSelectedItem(new Integer(startPage));
        }
        else {
          endPage = ((Integer)cbEndPage.getSelectedItem()).intValue();
        }
      }
    };

    //Register a listener for page range property selection change.
    cbStartPage.addActionListener(comboListener);
    cbEndPage.addActionListener(comboListener);

    //Add the buttons to the panel.
    pageRangePanel.add(rbCurrentPage);
    pageRangePanel.add(rbAllPages);
    // listPane holds the range button and both combo boxes in one row, beneath the current-page
    // and all-pages buttons.
    pageRangePanel.add(listPane);
  }

  /**
   * Prompt user for values for page tranform and page range
   */
  void showRotatePagesDialog() {
    Object[] parametersListing = new Object[2];
    parametersListing[0] = rotationPanel;
    parametersListing[1] = pageRangePanel;

    boolean leftToRight = PViewerUtilities.isLeftToRight();
    ComponentOrientation componentOrientation = ComponentOrientation.LEFT_TO_RIGHT;
    if (!leftToRight) {
      componentOrientation = ComponentOrientation.RIGHT_TO_LEFT;
    }

    //Horizontally group the two panes. 
    JPanel superPanel = new JPanel();
    superPanel.setLayout(new BoxLayout(superPanel, BoxLayout.X_AXIS));
    // A zero Y alignment top-aligns both panels in the horizontal box when their heights differ.
    rotationPanel.setAlignmentY(0.0f);
    pageRangePanel.setAlignmentY(0.0f);
    superPanel.setComponentOrientation(componentOrientation);
    // This is the same manual reversal as in the constructor; it puts the rotation panel on the
    // right in right-to-left locales.
    if (leftToRight) {
      superPanel.add(rotationPanel);
      superPanel.add(pageRangePanel);
    }
    else {
      superPanel.add(pageRangePanel);
      superPanel.add(rotationPanel);
    }

    int ret =
        POptionPane.showOptionDialog(viewer, //The parent component.
                                     PViewerUtilities.getMessage("DocumentViewer.RotatePagesDialogTitle"), //The title of the dialog box.
                                     superPanel, //The panel to be placed in the optionPane.
                                     JOptionPane.DEFAULT_OPTION, //An integer specifying the options the L&F is to display, which represents one of
                                     //the JOptionPane option group integer constants (DEFAULT, YES_NO, YES_NO_CANCEL, OK, and OK_CANCEL).
                                     JOptionPane.PLAIN_MESSAGE, //The integer value for the icon to display.
                                     null);
    // Any result other than OK, such as closing the dialog, clears pageRotation.
    if (ret != JOptionPane.OK_OPTION) {
      pageRotation = 0;
    }
    int[] rotationPageList;
    // A pageRotation of 0 skips every branch below, so no task is created and the range fields are
    // left as they were.
    if (pageRotation != 0) {
      // The 0/0 sentinel produces a single entry: the viewer's current page number.
      if ((endPage == 0) && (startPage == 0)) {
        rotationPageList = new int[1];
        rotationPageList[0] = viewer.getCurrentPageNumber();

      }
      else if ((endPage == -1) && (startPage == 0)) {
        // All pages option: use the viewer's viewable page list when it has one, otherwise every
        // page from 1 to getPageCount(). On IOException the error is shown and no task is run.
        try {
          if (viewer.getViewablePageNumbers() != null) {
            rotationPageList = viewer.getViewablePageNumbers();
          }
          else {
            // Example: a page count of 3 yields {1, 2, 3}.
            rotationPageList = new int[viewer.getPageCount()];
            for (int listIndex = 0; listIndex < rotationPageList.length; listIndex++) {
              rotationPageList[listIndex] = listIndex + 1;
            }
          }
        }
        catch (IOException e) {
          JOptionPane.showMessageDialog(viewer, e.getLocalizedMessage(),
                                        PViewerUtilities.getMessage("DocumentViewer.RotatePagesDialogTitle"),
                                        JOptionPane.ERROR_MESSAGE);
          return;
        }
      }
      else {
        // Explicit range: only page numbers from startPage to endPage inclusive are considered. An
        // IOException from the viewer is shown in an error dialog and returns before any task is
        // created.
        try {
          if (viewer.getViewablePageNumbers() != null) {

            //Keep only the pages of the range that are viewable.
            int[] viewablePages = viewer.getViewablePageNumbers();
            int viewablePageIndex = 0;
            int rotationListSize = 0;
            // The first pass only counts how many range pages appear in the viewable list, to size
            // the array; the second pass fills it in the same order. Example: range 2 to 5 with
            // viewable pages {1, 3, 5, 7} gives size 2 and the list {3, 5}.
            for (int pageIndex = startPage; pageIndex <= endPage; pageIndex++) {
              for (int viewablePagesIndex = 0; viewablePagesIndex < viewablePages.length; viewablePagesIndex++) {
                if (!(pageIndex == viewablePages[viewablePagesIndex])) {
                  continue;
                }
                rotationListSize++;
              }
            }
            rotationPageList = new int[rotationListSize];
            viewablePageIndex = 0;
            for (int pageIndex = startPage; pageIndex <= endPage; pageIndex++) {
              for (int viewablePagesIndex = 0; viewablePagesIndex < viewablePages.length; viewablePagesIndex++) {
                if (!(pageIndex == viewablePages[viewablePagesIndex])) {
                  continue;
                }
                rotationPageList[viewablePageIndex] = pageIndex;
                viewablePageIndex++;
              }
            }
          }
          else {
            // With no viewable list, every page in the span is included. Example: 3 to 6 gives 6 -
            // 3 + 1 = 4 entries, {3, 4, 5, 6}.
            rotationPageList = new int[endPage - startPage + 1];
            for (int listIndex = 0; listIndex < (endPage - (startPage - 1)); listIndex++) {
              rotationPageList[listIndex] = startPage + listIndex;
            }
          }
        }
        catch (IOException exception) {
          JOptionPane.showMessageDialog(viewer, exception.getLocalizedMessage(),
                                        PViewerUtilities.getMessage("DocumentViewer.RotatePagesDialogTitle"),
                                        JOptionPane.ERROR_MESSAGE);
          return;
        }
      }
      // The task's constructor hands itself to this task manager for immediate execution, so
      // creating it is all that is needed to rotate the pages.
      new PRotatePagesTask(this.viewer.getSelectedModel().getTaskManager(), this.viewer, rotationPageList, pageRotation);
    }
  }
}
