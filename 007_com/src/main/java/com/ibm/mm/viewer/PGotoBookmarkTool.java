package com.ibm.mm.viewer;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

//******************************************************************
//: PGotoBookmarkTool.java
//******************************************************************
      
//------------------------------------------------------------------------------
// PGotoBookmarkTool
//------------------------------------------------------------------------------    

/**         
 * Provides a combo box displaying a list of goto bookmarks.
 */
final class PGotoBookmarkTool extends javax.swing.JPanel
{
  //--------------------------- instance variables ----------------------------

  /** The viewer */
  private CMBGenericDocViewer gdv;

  /** The "Goto" Bookmark label */
  private JLabel gotoBookmarkLabel;

  /** The list of goto bookmarks */
  private JComboBox gotoBookmarkComboBox;

  /**
   * Set to true while programatically updating the combo box.
   */
  private boolean ignoreItemStateChanged;

  //--------------------------------- methods ---------------------------------
                      
  /**
   * Construct the tool.
   * 
   * @param gdv the viewer
   */
  public PGotoBookmarkTool (CMBGenericDocViewer gdv)
  {
    this.gdv = gdv;
    initialize();
  }

  /**
   * Builds the label and combo box and registers the listeners. The combo box starts disabled;
   * populateList enables it only when bookmarks exist.
   */
  private void initialize()
  {
    setLayout (new java.awt.BorderLayout (5, 0));

    //-- goto bookmark label
    gotoBookmarkLabel = 
      new JLabel(PViewerUtilities.getMessage("goto_bookmark.label"));
    add (gotoBookmarkLabel, java.awt.BorderLayout.BEFORE_LINE_BEGINS);

    //-- bookmarks combo box
    gotoBookmarkComboBox = new JComboBox()
    {
      // Fixes the preferred width at 160 pixels while keeping the computed height, so the width
      // does not follow the length of the bookmark texts.
      public Dimension getPreferredSize()
      {
        Dimension d = super.getPreferredSize();
        d.width = 160;
        return d;
      };
    };
    gotoBookmarkLabel.setLabelFor (gotoBookmarkComboBox);
    gotoBookmarkComboBox.setEnabled (false);
    gotoBookmarkComboBox.setEditable (false);

    // The list is filled before the item listener is attached, so the first fill cannot trigger a
    // page change.
    populateList();
    add (gotoBookmarkComboBox, java.awt.BorderLayout.CENTER);

    //-- add listeners
    // if combo box is editable
    if (gotoBookmarkComboBox.getComponentCount() == 3)
    {
      // Child 2 is used only when the combo box has three children. Losing focus there also
      // navigates to the selected bookmark.
      gotoBookmarkComboBox.getComponent(2).addFocusListener (new GotoBookmarkFocusListener());
    }
    gotoBookmarkComboBox.addItemListener (new GotoBookmarkItemListener());
    gotoBookmarkComboBox.getEditor().addActionListener (new GotoBookmarkActionListener());

    gdv.addDocStateChangedListener (new GotoBookmarkDocStateChangedListener());
    gdv.addDocSelectedListener (new GotoBookmarkDocSelectedListener());
    gdv.addDocClosedListener (new GotoBookmarkDocClosedListener());

    // Focus given to the panel is passed on to the combo box.
    addFocusListener (new java.awt.event.FocusAdapter()
          {
            public void focusGained (java.awt.event.FocusEvent evt)
            {
              gotoBookmarkComboBox.requestFocus();
            };
          });
  }

  /**
   * Repopulate the goto bookmark list.
   */
  private void populateList()
  {
    // Suppresses the item listener while the model is cleared, refilled and reselected, so
    // rebuilding never moves the viewer to another page.
    ignoreItemStateChanged = true;

    DefaultComboBoxModel model = (DefaultComboBoxModel) gotoBookmarkComboBox.getModel();

    //-- delete existing list
    model.removeAllElements();

    //-- get the bookmarks
    CMBBookmark[] bookmarks = null;
    PDocModel docmodel = gdv.getSelectedModel();
    if (docmodel != null && docmodel instanceof PPageModel)
    {
      bookmarks = ((PPageModel) docmodel).getBookmarks();
    }

    //-- rebuild the list
    if (bookmarks == null || bookmarks.length == 0)
    {
      // A single blank placeholder stands in for an empty list. The box is disabled so the
      // placeholder cannot be chosen as a bookmark.
      model.addElement(" ");
      gotoBookmarkComboBox.setEnabled (false);
    }
    else
    {
      for (int i=0; i<bookmarks.length; i++)
      {
        // Entry i stands for bookmarks[i]. gotoBookmark and updateSelectedBookmark index
        // gdv.getBookmarks() with the combo box index, so both lists must stay in the same order.
        model.addElement (PViewerUtilities.getMessage(
                            "goto_bookmark.text",
                            new String[]
                            {
                              String.valueOf(bookmarks[i].getPageNumber()),
                              bookmarks[i].getName()
                            }));
      }
      gotoBookmarkComboBox.setEnabled (true);
      updateSelectedBookmark();
    }

    ignoreItemStateChanged = false;
  }

  /**
   * Indicate whether this component is enabled.
   * 
   * @return true if enabled
   */
  public boolean isEnabled()
  {
    // Reports the combo box state rather than the panel's own, so this is false whenever there are
    // no bookmarks.
    return gotoBookmarkComboBox.isEnabled();
  }

  //--------------------------------- listeners -------------------------------

  /**
   * Repopulates the list or highlights the bookmark associated with the
   * current page, depending on the kind of state change.
   */
  private class GotoBookmarkDocStateChangedListener
  implements CMBGenericDocStateChangedListener
  {
    public void genericDocStateChanged (CMBGenericDocStateChangedEvent evt)
    {
      // Change type 22 rebuilds the whole list and type 1 only moves the selection. All other
      // change types are ignored.
      if (evt.getChangeType() == 22)
      {
        populateList();
      }
      else if (evt.getChangeType() == 1)
      {
        updateSelectedBookmark();
      }
    }
  }

  /**
   * Repopulates the list any time a new document is selected.
   */
  private class GotoBookmarkDocSelectedListener 
  implements CMBGenericDocSelectedListener
  {
    public void genericDocSelected(CMBGenericDocSelectedEvent evt)
    {
      populateList();
    }
  }

  /**
   * Repopulates the list any time a document is closed.
   */
  private class GotoBookmarkDocClosedListener
  implements CMBGenericDocClosedListener
  {
    public void genericDocClosed (CMBGenericDocClosedEvent evt)
    {
      populateList();
    }
  }

  /**
   * Selects the text in the combo box when the component gets the focus.
   */
  private class GotoBookmarkFocusListener implements FocusListener
  {
    public void focusGained (FocusEvent evt)
    {
      gotoBookmarkComboBox.getEditor().selectAll();
    }

    public void focusLost (FocusEvent evt)
    {
      gotoBookmark();
    }
  }

  private class GotoBookmarkItemListener implements ItemListener
  {
    public void itemStateChanged (ItemEvent evt)
    {
      if (!ignoreItemStateChanged)
      {
        gotoBookmark();
      }
    }
  }

  private class GotoBookmarkActionListener implements ActionListener
  {
    public void actionPerformed (ActionEvent evt)
    {
      gotoBookmark();
    }
  }

  /**
   * Changes to the selected page. 
   * Uses the waiting cursor while the document page count is not known.
   */
  private void gotoBookmark()
  {
    // An index of -1 means nothing is selected and nothing happens. Otherwise the index is used
    // directly into the viewer's bookmark array.
    int selectedIndex = gotoBookmarkComboBox.getSelectedIndex();
    if (gdv.getSelectedModel() != null && 
        selectedIndex > -1 &&
        gdv.getBookmarks() != null)
    {
      int pagenumber = gdv.getBookmarks()[selectedIndex].getPageNumber();
      if (!gdv.isPageCountDetermined())
      {
        // determine page count only when needed
        gdv.setCursor (new Cursor (Cursor.WAIT_CURSOR));
        gdv.setCurrentPageNumber(pagenumber);
        gdv.setCursor (Cursor.getDefaultCursor());
      }
      else
      {
        gdv.setCurrentPageNumber(pagenumber);
      }
    }
  }

  /**
   * Highlight the bookmark associated with the current page.
   */
  private void updateSelectedBookmark()
  {
    // Selects the first bookmark on the current page, so when several bookmarks share a page the
    // earliest wins. Index -1 clears the selection when none matches.
    int currentPagenumber = gdv.getCurrentPageNumber();
    CMBBookmark[] bookmarks = gdv.getBookmarks();
    for (int i=0; i<bookmarks.length; i++)
    {
      if (bookmarks[i].getPageNumber() == currentPagenumber)
      {
        gotoBookmarkComboBox.setSelectedIndex(i);
        return;
      }
    }
    // no bookmark found for this page
    gotoBookmarkComboBox.setSelectedIndex(-1);
  }
}
