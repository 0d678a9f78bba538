/*
 * Shows the viewer's current page in one text field and lets the user jump to another page by
 * typing a number. The constructor registers listeners for document state changes, selection,
 * closing and opening, and each of them calls updateText, so the field is rewritten from the
 * viewer after any such event. Input is committed only when the field loses focus: the typed
 * number is clamped to the known page count and passed to the viewer, then the field is rewritten.
 * Unmodified left and right arrow keys move focus out of the tool through the focus cycle root's
 * traversal policy.
 */
package com.ibm.mm.viewer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;

class PGotoPageTool extends JPanel
{
  private CMBGenericDocViewer gdv;
  /**
   * The preferred width is one pixel wider than the width the text field computes for its eight
   * columns.
   */
  private JTextField gotoPageTextField = new JTextField()
  {
    public Dimension getPreferredSize()
    {
      Dimension d = super.getPreferredSize ();
      d.width++;
      return d;
    }
  };


  public PGotoPageTool (CMBGenericDocViewer cgdv)
  {
    super (new java.awt.GridBagLayout());
    this.gdv = cgdv;

    // Do layout
    add (gotoPageTextField);
    // Starts disabled; the updateText call at the end of the constructor enables it once the
    // viewer has a selected document.
    gotoPageTextField.setEnabled (false);
    gotoPageTextField.setColumns (8);

    // Add listeners
    gotoPageTextField.addFocusListener (new GotoPageFocusListener ());
    gotoPageTextField.addKeyListener (new GotoPageKeyListener ());
    addFocusListener (new java.awt.event.FocusAdapter()
          {
            public void focusGained (java.awt.event.FocusEvent evt)
            {
              gotoPageTextField.requestFocus();
            };
          });

    gdv.addDocStateChangedListener (new GotoPageDocStateChangedListener ());
    gdv.addDocSelectedListener (new GotoPageDocSelectedListener ());
    gdv.addDocClosedListener (new GotoPageDocClosedListener ());
    gdv.addDocOpenedListener (new GotoPageDocOpenedListener ());

    // Called after all listeners are registered, so the field matches the viewer's state at
    // construction.
    updateText();
  }

  private class GotoPageDocStateChangedListener
    implements CMBGenericDocStateChangedListener
  {
    public void genericDocStateChanged (CMBGenericDocStateChangedEvent evt)
    {
      // Every state change except type 9 refreshes the text.
      if (evt.getChangeType() != 9)
      {
        updateText();
      }
    }
  }

  private class GotoPageDocSelectedListener implements CMBGenericDocSelectedListener
  {
    public void genericDocSelected (CMBGenericDocSelectedEvent evt)
    {
      updateText();
    }
  }

  private class GotoPageDocClosedListener implements CMBGenericDocClosedListener
  {
    public void genericDocClosed (CMBGenericDocClosedEvent evt)
    {
      updateText();
    }
  }

  private class GotoPageDocOpenedListener implements CMBGenericDocOpenedListener
  {
    public void genericDocOpened (CMBGenericDocOpenedEvent evt)
    {
      updateText();
    }
  }

  private class GotoPageKeyListener extends KeyAdapter
  {
    public void keyPressed (KeyEvent evt)
    {
      // An arrow pressed with any modifier key is left to the text field, so only plain arrows
      // move focus out of the tool.
      if (evt.getModifiers() == 0)
      {
        if (evt.getKeyCode() == KeyEvent.VK_RIGHT)
        {
          Container cont = getFocusCycleRootAncestor ();
          cont.getFocusTraversalPolicy()
            .getComponentAfter (cont, gotoPageTextField)
            .requestFocus ();
        }
        else if (evt.getKeyCode() == KeyEvent.VK_LEFT)
        {
          // Moving left asks for the component before this panel, while moving right asks for the
          // one after the text field.
          Container cont = getFocusCycleRootAncestor ();
          cont.getFocusTraversalPolicy()
            .getComponentBefore (cont, PGotoPageTool.this)
            .requestFocus ();
        }
      }
    }
  }

  private class GotoPageFocusListener implements FocusListener
  {
    public void focusGained (FocusEvent evt)
    {
      gotoPageTextField.selectAll ();
    }

    /**
     * Text that is not a plain integer makes parseInt throw; the exception is swallowed and
     * updateText below restores the field from the viewer.
     */
    public void focusLost (FocusEvent evt)
    {
      try
      {
        int pageno = Integer.parseInt (gotoPageTextField.getText());
        // Clamping applies only when the count is known and positive: with 12 pages, 40 becomes
        // 12; with an undetermined count, 40 is passed to the viewer unchanged.
        if (gdv.isPageCountDetermined() && gdv.getPageCount() > 0 &&
            pageno > gdv.getPageCount())
        {
          pageno = gdv.getPageCount();
        }
        gdv.setCurrentPageNumber (pageno);
      }
      catch (Exception e)
      {
        // Invalid text in box, change back to actual page number
      }
      updateText();
    }
  }

  /**
   * Clears and disables the field when no document is selected; otherwise enables it and shows the
   * current page.
   */
  private void updateText()
  {
    if (gdv.getSelectedDocument() == null)
    {
      gotoPageTextField.setText ("");
      gotoPageTextField.setEnabled (false);
    }
    else
    {
      gotoPageTextField.setEnabled (true);
      int currentPageNumber = gdv.getCurrentPageNumber();
      // With a known count the field shows the goto_page.text message filled with the current page
      // and the count; otherwise it shows only the page number.
      if (gdv.isPageCountDetermined())
	{
	  int pageCount = gdv.getPageCount();
	  gotoPageTextField.setText(PViewerUtilities.getMessage("goto_page.text",
			       new Object[] { new Integer(currentPageNumber),
				       new Integer(pageCount)}));
	}
      else
	{
	  gotoPageTextField.setText(Integer.toString(currentPageNumber));
	}
    }
  }
}
