/*
 * Implements the viewer's find panel. It has a card area that switches between a search-criteria
 * card and a results card, plus a column holding a Find/Return button and a Cancel button. The
 * findActive flag records which card is showing. findAction compiles the search text into a regex,
 * builds a results card for the chosen scope and clears the flag; resultAction disposes the
 * results card and shows the criteria card again. While results are shown, a doc-state listener on
 * the viewer reruns, closes or refreshes them. A nested focus policy tabs through the active
 * card's own policy and then the two buttons.
 */
package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.DefaultFocusTraversalPolicy;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PFindPanel extends JPanel
{
  /**
   * Filled in lazily by getCompOri and reused afterwards.
   */
  private ComponentOrientation compOri     = null;
  /**
   * Installed on this panel; it reads findActive, findCard and resultsCard on every call, so it
   * always follows whichever card is showing.
   */
  private FindFocusTraversalPolicy focusPolicy = new FindFocusTraversalPolicy();

  private JButton actionButton    = null;
  private JButton cancelButton    = null;
  JPanel       cards          = null;
  CardLayout   cardLayout     = null;
  /**
   * Created once in the constructor; its radio buttons and case option decide the scope and
   * matching of every search.
   */
  private PFindCard findCard        = null;
  /**
   * Non-null only while results are shown; each path that leaves the results disposes it and
   * removes it from cards before setting it to null.
   */
  private PFindResultsCard resultsCard = null;
  private CMBGenericDocViewer viewer = null;

  /**
   * True while the criteria card is showing; it decides whether the action button searches or
   * returns, and which card's focus policy is used.
   */
  private boolean findActive = true;

  /**
   * Shared by the empty border and the focus line border, so a focus change keeps the same insets
   * and the layout does not shift.
   */
  private static final int FOCUS_BORDER_WIDTH = 2;

  public PFindPanel(CMBGenericDocViewer viewer)
  {
    super(new BorderLayout());
    this.viewer = viewer;
    // The find card must exist before initialize, which adds it to the card area.
    findCard = new PFindCard(viewer);

    initialize();
  }

  private void initialize()
  {
    // Starts with a blank border of the focus border's width, so gaining focus only paints the
    // space that is already reserved.
    setBorder(BorderFactory.createEmptyBorder(FOCUS_BORDER_WIDTH, 
                                    FOCUS_BORDER_WIDTH, 
                                    FOCUS_BORDER_WIDTH, 
                                    FOCUS_BORDER_WIDTH));
    
    // Create the "cards".
    cards = new JPanel();

    cardLayout = new CardLayout();

    cards.setLayout(cardLayout);

    cards.add(findCard, "find");

    cardLayout.show(cards, "find");

    // Put the work area in the center of the overall container.
    add(cards, BorderLayout.CENTER);
    // AFTER_LINE_ENDS puts the buttons on the trailing side, which flips once the orientation is
    // applied on the next line.
    add(makeButtonPanel(), BorderLayout.AFTER_LINE_ENDS);

    // Applied after all children are added, so it reaches the cards and the button panel too.
    applyComponentOrientation(getCompOri());
    
    addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {
        // Temporary focus changes, such as window deactivation or a popup, are ignored, so the
        // border does not flicker.
        if (!e.isTemporary()) {
          setBorder(BorderFactory.createLineBorder(SystemColor.controlShadow, 
                                                   FOCUS_BORDER_WIDTH));
        }
      } 
    
      public void focusLost(FocusEvent e) {
        if (!e.isTemporary()) {
          setBorder(BorderFactory.createEmptyBorder(FOCUS_BORDER_WIDTH, 
                                                    FOCUS_BORDER_WIDTH, 
                                                    FOCUS_BORDER_WIDTH, 
                                                    FOCUS_BORDER_WIDTH));
        }
      }
    });
    
    setFocusTraversalPolicy(focusPolicy);
    // Lets Tab traversal inside this panel use focusPolicy without making the panel a focus cycle
    // root.
    setFocusTraversalPolicyProvider(true);
    // Hiding the panel drops the provider role and discards any results card. Showing it restores
    // the provider role and moves focus into the criteria card.
    addComponentListener(new ComponentAdapter() {
      public void componentHidden(ComponentEvent e) {
        setFocusTraversalPolicyProvider(false);
        if (resultsCard != null) {
          resultsCard.dispose();
          cards.remove(resultsCard);
          resultsCard = null;
        }
      }
      public void componentShown(ComponentEvent e) {
        setFocusTraversalPolicyProvider(true);
        if (findCard != null) {
          findCard.requestFocusInWindow();
        }
      }
    });
    
   viewer.addDocStateChangedListener(new CMBGenericDocStateChangedListener()
   {

     public void genericDocStateChanged(CMBGenericDocStateChangedEvent event)
     {
           
       // Acts only while results are shown. For change types 15 and 14, a page-scoped search
       // (current page or page range) goes back to the criteria card, and a wider search is run
       // again.
       if (!findActive && resultsCard != null)
       {
         if (event.getChangeType() == 15)
         {   
           if (findCard.getCurrPageRB().isSelected() || findCard.getPagesRB().isSelected())
           {
             resultAction();
           }
           else
           {
             // When the selected document's OCR is not valid, only the hits for the event's pages
             // are fetched again into the existing card; an IllegalArgumentException from that is
             // ignored and the card stays.
             if (viewer.getSelectedDocument().isOCRValid() == false)
             {
               // OCR is not valid for the document, so fetch the page hits again
               try
               {             
                 resultsCard.getPageHits(event.getDocument(), event.getPageNumbers());               
               }
               catch (IllegalArgumentException e)
               {
               }           
             }   
             else
             {
               // Redo the find so the results shown here are up to date.
               resultAction();
               // resultAction runs first to dispose the old card and set findActive back to true,
               // so findAction builds a fresh card from the current criteria.
               findAction();
             }
           }
         }
         // Type 14 follows the same scope rule as type 15, without the OCR check.
         if (event.getChangeType() == 14)
         {
           if (findCard.getCurrPageRB().isSelected() || findCard.getPagesRB().isSelected())
           {
             resultAction();
           }
           else
           {             
             // Redo the find so the results shown here are up to date.
             resultAction();
             findAction();
           }
         }
         else if (event.getChangeType() == 3)
             {
               if (resultsCard.getDocNodeFor(event.getDocument()) == null)
               {
                 return;
               }
               if (!findCard.getCurrPageRB().isSelected() && !findCard.getPagesRB().isSelected())
               {
                 resultAction();
               }
               else
               {
                 if (event.getDocument() == resultsCard.getDocFor(resultsCard.getDocNodeFor(event.getDocument())) && 
                         resultsCard.includes(event.getCurrentPageNumber()))
                 {
                   resultAction();
                 }
               }
             }
             else if (event.getChangeType() == 23)
             {
                        if (findCard.getCurrPageRB().isSelected())
                        { 
                          if (event.getDocument() == resultsCard.getDocFor(resultsCard.getDocNodeFor(event.getDocument())) && 
                              resultsCard.includes(event.getCurrentPageNumber()))
                          {
                            resultsCard.refreshForPage(event.getDocument(), event.getCurrentPageNumber());
                          }                           
                        }
                        else if (findCard.getPagesRB().isSelected())
                        { 
                          if (event.getDocument() == resultsCard.getDocFor(resultsCard.getDocNodeFor(event.getDocument())) &&
                              resultsCard.includes(event.getCurrentPageNumber()))                                             
                          {
                            resultsCard.refreshForPage(event.getDocument(), event.getCurrentPageNumber());
                          }
                        }
                        else if (findCard.getCurrDocRB().isSelected())
                        {
                          if (event.getDocument() == resultsCard.getDocFor(resultsCard.getDocNodeFor(event.getDocument())))
                          {
                            resultsCard.refreshForPage(event.getDocument(), event.getCurrentPageNumber());                        
                          }
                        }
                        else if (findCard.getAllDocsRB().isSelected())
                        {
                          resultsCard.refreshForPage(event.getDocument(), event.getCurrentPageNumber());  
                        } 
             }
     
         }
     }
    });
  }

  public JButton getCancelButton()
  {
    // Created on first call; later calls return the same instance, so the focus policy's equals
    // checks always compare against the button that is in the panel.
    if (cancelButton == null)
    {
      cancelButton = new JButton(PViewerUtilities.getMessage("findPanel.button.Cancel"));

      cancelButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          // Hides the panel through the current layout, then resets to the criteria card and
          // discards any results.
          viewer.currentLayout.showFindPanel(false);
          resultAction();
        }
      });
    }

    return cancelButton;
  }

  public JButton getActionButton()
  {
    if (actionButton == null)
    {
      // Starts disabled and becomes enabled only through setActionButtonStates; its label switches
      // between Find and Return to Find.
      actionButton = new JButton(PViewerUtilities.getMessage("findPanel.button.Find"));

      actionButton.setEnabled(false);

      actionButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          // Switches the viewer to mode 111 first if it is in another mode, then searches or
          // returns according to findActive.
          if (viewer.getCurrentMode() != 111)
          {
            viewer.setCurrentMode(111);
          }
          if (findActive)
          {
            findAction();
          }
          else  // results active
          {
            resultAction();
          }
        }
      });
    }

    return actionButton;
  }

  /**
   * Handle the action when the action button is pressed and the results are
   * showing
   *
   */
  private void resultAction()
  {
    // Also the reset path for cancel, errors and doc-state changes. With no results card it still
    // resets the flag, the OCR queue, the label and the visible card.
    findActive = true;
    // Cancels any pending OCR in the viewer's queue whenever the results are left.
    if (viewer.ocrQueue.hasDocumentsOCR())
      viewer.ocrQueue.cancelAll();
    if (resultsCard != null)
    {
      resultsCard.dispose();
      cards.remove(resultsCard);
      resultsCard = null;
    }

    // Uses the field directly, so getActionButton must already have run; initialize guarantees
    // this through makeButtonPanel.
    actionButton.setText(PViewerUtilities.getMessage("findPanel.button.Find"));

    cardLayout.show(cards, "find");
  }

  /**
   * Handle the action when the action button is pressed and the find is showing
   */
  private void findAction()
  {
    // Cleared up front. The invalid-range branch and the error path set it back, since no results
    // card is kept there.
    findActive = false;
    // Any exception thrown here, including a PatternSyntaxException from invalid regex text, goes
    // to the catch. The catch resets to the criteria card and shows the exception's message.
    try
    {
    Pattern p;
    // The text is compiled as a regex, not as a literal: "a.c" matches "abc". Without the case
    // option, CASE_INSENSITIVE is added.
    if (findCard.getOptionCaseCB().isSelected() == true)
    {
      p = Pattern.compile(findCard.getFindTextField().getText());
    }
    else
    {
      p = Pattern.compile(findCard.getFindTextField().getText(), Pattern.CASE_INSENSITIVE);
    }

      if (findCard.getAllDocsRB().isSelected())
      {
        // Collects the viewers' documents for indexes 0 to count-1, keeping only those the doc
        // services report as OCR-capable; if none qualify, the card gets an empty list.
        ArrayList<CMBDocument> findDocs = new ArrayList<CMBDocument>();
        for (int i=0; i<viewer.getViewerCount(); i++)
        {
          CMBDocument cmbDoc = viewer.getViewer(i).getDocModel().getDocument();
          if (viewer.getDocServices().canOcr(cmbDoc) == true)
          {
            findDocs.add(cmbDoc);
          }
        }
        resultsCard = new PFindResultsCard(viewer, p, findDocs);
        cards.add(resultsCard, "results");
        cardLayout.show(cards, "results");

        actionButton.setText(PViewerUtilities.getMessage("findPanel.button.ReturnToFind"));
        cards.revalidate();
      }
      else if (findCard.getCurrDocRB().isSelected())
      {
        // When there are no viewable page numbers, the whole selected document is searched;
        // otherwise only the listed viewable pages are searched.
        if (viewer.getViewablePageNumbers() == null)
        {
          resultsCard = new PFindResultsCard(viewer, p, viewer.getSelectedDocument());
          cards.add(resultsCard, "results");
          cardLayout.show(cards, "results");

          actionButton.setText(PViewerUtilities.getMessage("findPanel.button.ReturnToFind"));
          cards.revalidate();
        }
        else
        {
          int[] viewable = viewer.getViewablePageNumbers();
          resultsCard = new PFindResultsCard(viewer, viewer.getSelectedDocument(), viewable, p);
          cards.add(resultsCard, "results");
          cardLayout.show(cards, "results");

          actionButton.setText(PViewerUtilities.getMessage("findPanel.button.ReturnToFind"));
          cards.revalidate();
        }
      }
      else if (findCard.getCurrPageRB().isSelected())
      {
        // A one-element array holding the viewer's current page.
        resultsCard = new PFindResultsCard(viewer, viewer.getSelectedDocument(), new int[] { viewer.getCurrentPageNumber() }, p);
        cards.add(resultsCard, "results");
        cardLayout.show(cards, "results");

        actionButton.setText(PViewerUtilities.getMessage("findPanel.button.ReturnToFind"));
        cards.revalidate();
      }
      else if (findCard.getPagesRB().isSelected())
      {
        // Validate the range 
        if (! findCard.validatePageRange())
        {
          // Set back to true because no results card is created; the error dialog is shown and the
          // criteria card stays visible.
          findActive = true;
          JOptionPane.showMessageDialog( null, PViewerUtilities.getMessage("printDialog.printRange.pages.errorMessage"),
            PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"),
            JOptionPane.ERROR_MESSAGE, null);
        }
        else
        {
          int[] pageNums;
          // The array is sized by the range count. The loop then passes each returned page back
          // into next, starting from -1, until next returns -1. If the ranges yield 2, 3 and 7,
          // idx becomes 0, 1 and 2 and pageNums is {2,3,7}. The count must equal the number of
          // pages yielded.
          pageNums = new int[findCard.getPageRangeCount()];
          
          int pageNum = -1;
          int idx = -1;
          while ((pageNum = findCard.getPageRanges().next(pageNum)) != -1)
          {
            idx++;
            pageNums[idx] = pageNum;  
          }

          resultsCard = new PFindResultsCard(viewer, viewer.getSelectedDocument(), pageNums, p);
          cards.add(resultsCard, "results");
          cardLayout.show(cards, "results");

          actionButton.setText(PViewerUtilities.getMessage("findPanel.button.ReturnToFind"));
          cards.revalidate();
        }
      }
    }
    catch (Exception e)
    {
      // Discards any results card already added and sets findActive back to true before the dialog
      // appears.
      resultAction();
      JOptionPane.showMessageDialog( null, e.getLocalizedMessage(),
        PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"),
        JOptionPane.ERROR_MESSAGE, null);
    }
  }

  private JPanel makeButtonPanel()
  {
    JPanel p = new JPanel();
    // The leading FlowLayout keeps the button column at its preferred size instead of stretching
    // it to the panel's height.
    p.setLayout(new FlowLayout(FlowLayout.LEADING));

    JPanel ps = new JPanel();
    // One column with as many rows as needed and 5-pixel gaps, so both buttons share the same
    // width.
    ps.setLayout(new GridLayout(0, 1, 5, 5));
    ps.add(getActionButton());
    ps.add(getCancelButton());
    ps.setComponentOrientation(getCompOri());
    p.add(ps);

    return p;
  }

  public ComponentOrientation getCompOri()
  {
    if (compOri == null)
    {
      // Read once from PViewerUtilities and cached; later calls return the cached value.
      boolean isLTR = PViewerUtilities.isLeftToRight();
      compOri = ComponentOrientation.LEFT_TO_RIGHT;

      if (isLTR == false)
      {
        compOri = ComponentOrientation.RIGHT_TO_LEFT;
      }

    }

    return compOri;
  }

  /*
   * Enable or disable the action button
   */
  void setActionButtonStates(boolean enabled)
  {
    getActionButton().setEnabled(enabled);
  }
  
  /**
   * Traversal order is the active card's components, then the action button (only when enabled),
   * then Cancel. Each method hands off to the focusPolicy of findCard or resultsCard according to
   * findActive.
   */
  private class FindFocusTraversalPolicy extends DefaultFocusTraversalPolicy {
    public Component getComponentAfter(Container aContainer,
                                       Component aComponent) {
      if (aComponent.equals(getActionButton()))
        return getCancelButton();
      // Returning null after Cancel ends forward traversal inside this panel.
      if (aComponent.equals(getCancelButton()))
        return null;
      Component c = null;
      if (findActive) {
        c = findCard.focusPolicy.getComponentAfter(aContainer, aComponent);
      } else {
        c = resultsCard.focusPolicy.getComponentAfter(aContainer, aComponent);
      }
      // A null from the card means its last component was reached, so focus moves to the action
      // button, or to Cancel when the action button is disabled.
      if (c == null) {
        if (getActionButton().isEnabled())
          return getActionButton();
        else 
          return getCancelButton();
      } else {
        return c;
      }
    }

    public Component getComponentBefore(Container aContainer,
                                        Component aComponent) {
      // Going back from Cancel skips a disabled action button and lands on the active card's last
      // component.
      if (aComponent.equals(getCancelButton())) {
        if (getActionButton().isEnabled()) {
          return getActionButton();
        } else {
          if (findActive) {
            return findCard.focusPolicy.getLastComponent(aContainer);
          } else {
            return resultsCard.focusPolicy.getLastComponent(aContainer);
          }
        }
      } else if (aComponent.equals(getActionButton())) {
        if (findActive) {
          return findCard.focusPolicy.getLastComponent(aContainer);
        } else {
          return resultsCard.focusPolicy.getLastComponent(aContainer);
        }
      }
      
      if (findActive) {
        return findCard.focusPolicy.getComponentBefore(aContainer, aComponent);
      } else {
        return resultsCard.focusPolicy.getComponentBefore(aContainer, aComponent);
      }
    }
    
    public Component getDefaultComponent(Container aContainer) {
      if (findActive) {
        return findCard.focusPolicy.getDefaultComponent(aContainer);
      } else {
        return resultsCard.focusPolicy.getDefaultComponent(aContainer);
      }
    }
    
    public Component getLastComponent(Container aContainer) {
      // Cancel is always the last component, regardless of which card is showing.
      return getCancelButton();
    }
    
    public Component getFirstComponent(Container aContainer) {
      if (findActive) {
        return findCard.focusPolicy.getFirstComponent(aContainer);
      } else {
        return resultsCard.focusPolicy.getFirstComponent(aContainer);
      }
    }
  }
}
