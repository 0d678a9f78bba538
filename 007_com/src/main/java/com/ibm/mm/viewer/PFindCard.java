/*
 * Builds the search form for the viewer's find panel: a text field for the search string, a
 * match-case option, and a group of scope radio buttons with a page-range field and its help text.
 * Controls are created lazily by their getters, so every layout helper and listener reaches the
 * same instance. Edits to the search field are forwarded to the enclosing PFindPanel, which
 * enables its action buttons only while the field holds text. Choosing the pages scope enables the
 * page-range field. validatePageRange, getPageRanges and getPageRangeCount parse that field with
 * the standard print-attribute PageRanges class.
 */
package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.DefaultFocusTraversalPolicy;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import javax.print.attribute.standard.PageRanges;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listens to its own scope radio buttons through ItemListener and to the search field's document
 * through DocumentListener.
 */
public class PFindCard extends JPanel implements ItemListener, DocumentListener {
	
	/**
	 * Cached by getCompOri on first use; null means the orientation has not been worked out yet.
	 */
	private ComponentOrientation compOri     = null;
    
    FindCardFocusTraversalPolicy focusPolicy = new FindCardFocusTraversalPolicy();

    private JLabel      findTextLabel      = null;
    private JTextField  findTextField      = null;
    
    private JCheckBox   optionWordCB       = null;
	private JCheckBox   optionCaseCB       = null;
	
    /**
     * The order in which getBg adds buttons is also the row order of the radio panel, because
     * makeScopePanel walks this group.
     */
    private ButtonGroup bg                = null;
    private JRadioButton allDocsRB         = null;
    private JRadioButton currDocRB         = null;
    private JRadioButton currPageRB        = null;
    private JRadioButton pagesRB           = null;
    private JTextField  selPagesTextField  = null;
    private JLabel      selPagesInfoAsLabel = null;
    
    /**
     * Only validatePageRange reads the viewer, to get the model whose page count bounds the range.
     */
    private CMBGenericDocViewer viewer     = null;
    
    /**
     * Preferred width in pixels forced by the overridden getPreferredSize of both text fields and
     * the info label; the height stays whatever Swing computes.
     */
    static final int MAX_FIELD_WIDTH = 150;

    public PFindCard(CMBGenericDocViewer viewer) {
    	super(new BorderLayout());
        this.viewer = viewer;
        
        initialize();
    }

    /**
     * Puts the search-and-options column and the scope panel side by side in a leading-aligned
     * flow, then fixes orientation and initial focus.
     */
    private void initialize()
    {
      	JPanel mainPanel = new JPanel();
       	mainPanel.setLayout(new FlowLayout(FlowLayout.LEADING));

        // Input panel - i.e. search strings and find options.
        JPanel inputPanel = new JPanel();
        // Zero rows with one column makes the grid grow one equal-height row per child, so the
        // find-string and option panels stack.
        inputPanel.setLayout(new GridLayout(0, 1, 0, 0));
        inputPanel.add(makeFindStringPanel());
        inputPanel.add(makeOptionPanel());
 
        mainPanel.add(inputPanel);
        mainPanel.add(makeScopePanel());

        add(mainPanel, BorderLayout.CENTER);
        
        // Runs after the whole tree is built because applyComponentOrientation recurses through
        // the children present at call time; components added later would keep their default
        // orientation.
        applyComponentOrientation(getCompOri());
        
		// Set initial focus.
        addFocusListener(
        	new FocusListener() {
        		public void focusGained(FocusEvent e) {
        			// Temporary focus changes, such as switching windows, are ignored so the caret
        			// is not moved into the search field when the window only regains focus.
        			if (!e.isTemporary()) {
                    	getFindTextField().requestFocusInWindow();
        			}
        		}
                
        		public void focusLost(FocusEvent e) {}
        	});

    }
    
	public JLabel getFindTextLabel() {
		if (findTextLabel == null) {
      		findTextLabel = new JLabel(PViewerUtilities.getMessage("findPanel.findText"));
        	// The first character of the localized mnemonic message becomes the mnemonic, so an
        	// empty message would throw StringIndexOutOfBoundsException.
        	findTextLabel.setDisplayedMnemonic(
             	PViewerUtilities.getMessage("findPanel.findText.mnemonic").charAt(0));
		}
		return findTextLabel;
	}
	
	public JTextField getFindTextField() {
		if (findTextField == null) {
			// Anonymous subclass pins the preferred width to MAX_FIELD_WIDTH so the layout does
			// not size the field to its text.
			findTextField = new JTextField() {
				public Dimension getPreferredSize() {
					return new Dimension(MAX_FIELD_WIDTH, super.getPreferredSize().height);
				}
			};
			// Each insert, remove or attribute change in the search text reaches setButtonStates
			// through the three DocumentListener callbacks.
			findTextField.getDocument().addDocumentListener(this);
		}
		return findTextField;
	}
    
	private JPanel makeFindStringPanel()
    {
        JPanel findStringPanel = new JPanel();
        findStringPanel.setBorder(new EmptyBorder(10, 5, 10, 5));
        findStringPanel.setLayout(new BorderLayout());

        JPanel temp = new JPanel();
        temp.setLayout(new BorderLayout());

        JPanel tempSub = new JPanel();
        tempSub.setLayout(new BorderLayout());

        // BEFORE_LINE_BEGINS places the label on the leading edge, so it moves to the right when
        // the orientation is right-to-left.
        tempSub.add(getFindTextLabel(), BorderLayout.BEFORE_LINE_BEGINS);
        tempSub.add(getFindTextField(), BorderLayout.CENTER);

        temp.add(tempSub, BorderLayout.CENTER);
    
        findStringPanel.add(temp, BorderLayout.NORTH);
        findStringPanel.setComponentOrientation(getCompOri());
        
        // Linking the label to the field lets the label's displayed mnemonic move focus into the
        // search field.
        getFindTextLabel().setLabelFor(getFindTextField());
        return findStringPanel;
    }
    
    public JCheckBox getOptionWordCB()
    {
        if (optionWordCB == null) {
      		optionWordCB = new JCheckBox(PViewerUtilities.getMessage("findPanel.option.word"));
            optionWordCB.setMnemonic(PViewerUtilities.getMessage("findPanel.option.word.mnemonic").charAt(0));
            optionWordCB.setSelected(false);
            optionWordCB.setEnabled(true);
        }
        return optionWordCB;
    }

    public JCheckBox getOptionCaseCB()
    {
        if (optionCaseCB == null) {
            optionCaseCB = new JCheckBox(PViewerUtilities.getMessage("findPanel.option.case"));
            optionCaseCB.setMnemonic(PViewerUtilities.getMessage("findPanel.option.case.mnemonic").charAt(0));
            optionCaseCB.setSelected(false);
            optionCaseCB.setEnabled(true);
        }
        return optionCaseCB;
    }
    
    private JPanel makeOptionPanel()
    {
        JPanel optionPanel = new JPanel();
        optionPanel.setLayout(new FlowLayout(FlowLayout.LEADING));

        optionPanel.add(getOptionCaseCB());
        
        optionPanel.setComponentOrientation(getCompOri());
        return optionPanel;
    }
    
    /**
     * Creating the group also creates all four scope buttons; the pages button is added last,
     * which makeScopePanel relies on for alignment.
     */
    public ButtonGroup getBg()
    {
    	if (bg == null) {
    		bg = new ButtonGroup();
    		bg.add(getAllDocsRB());
    		bg.add(getCurrDocRB());
    		bg.add(getCurrPageRB());
    		bg.add(getPagesRB());
    	}
    	return bg;
    }
    
    public JRadioButton getAllDocsRB()
    {
        if (allDocsRB == null) {
            allDocsRB = new JRadioButton(PViewerUtilities.getMessage("findPanel.scope.allDocs"));
            allDocsRB.setMnemonic(PViewerUtilities.getMessage("findPanel.scope.allDocs.mnemonic").charAt(0));
            allDocsRB.addItemListener(this);
        }
        return allDocsRB;
    }

    public JRadioButton getCurrDocRB()
    {
        if (currDocRB == null) {
            currDocRB = new JRadioButton(PViewerUtilities.getMessage("findPanel.scope.currDoc"));
            currDocRB.setMnemonic(PViewerUtilities.getMessage("findPanel.scope.currDoc.mnemonic").charAt(0));
            currDocRB.addItemListener(this);
            // The listener is registered before selection, so this call fires itemStateChanged,
            // which finds the pages button unselected and disables the page-range field from the
            // start.
            currDocRB.setSelected(true);
         }
        return currDocRB;
    }

    public JRadioButton getCurrPageRB() 
    {
        if (currPageRB == null) {
            currPageRB = new JRadioButton(PViewerUtilities.getMessage("findPanel.scope.currPage"));
            currPageRB.setMnemonic(PViewerUtilities.getMessage("findPanel.scope.currPage.mnemonic").charAt(0));
            currPageRB.addItemListener(this);
        }
        return currPageRB;
    }

    public JRadioButton getPagesRB() 
    {
        if (pagesRB == null) {
            pagesRB = new JRadioButton(PViewerUtilities.getMessage("findPanel.scope.pages"));
            pagesRB.setMnemonic(PViewerUtilities.getMessage("findPanel.scope.pages.mnemonic").charAt(0));
            pagesRB.addItemListener(this);
        }
        return pagesRB;
    }
    
    /**
     * The page-range field starts disabled through the first itemStateChanged and is enabled only
     * while the pages scope is selected.
     */
    public JTextField getSelPagesText() {
        if (selPagesTextField == null) {
        	selPagesTextField = new JTextField() {
				public Dimension getPreferredSize() {
					return new Dimension(MAX_FIELD_WIDTH, super.getPreferredSize().height);
				}
			};
        }
        return selPagesTextField;
    }

    public JLabel getSelPagesInfoAsLabel() {
        // Let's use a label here so the info text can wrap.
        if (selPagesInfoAsLabel == null) {
        	// Wrapping the message in html tags makes JLabel render it as HTML, which wraps within
        	// the fixed preferred width.
        	selPagesInfoAsLabel = new JLabel(
        			"<html>" +
        			PViewerUtilities.getMessage("findPanel.scope.pages.info") +
        			"</html>") {
    			public Dimension getPreferredSize() {
    				return new Dimension(MAX_FIELD_WIDTH, super.getPreferredSize().height);
    			}
    		};
    		selPagesInfoAsLabel.setVerticalAlignment(SwingConstants.CENTER);
    		selPagesInfoAsLabel.setHorizontalAlignment(SwingConstants.LEADING);
        }
        return selPagesInfoAsLabel;
    }

    /**
     * Lays the radio buttons in one grid column and a parallel grid whose fourth row holds the
     * page-range field, with the info label underneath.
     */
    private JPanel makeScopePanel()
    {
        JPanel         tempSub = null;        
        JPanel         temp = null;        
        JComponent     temp1 = null;        
		
        JPanel scopePanel = new JPanel();
        scopePanel.setLayout(new BorderLayout());
        scopePanel.setBorder(new TitledBorder(PViewerUtilities.getMessage("findPanel.scope.title")));
       	ButtonGroup bg = getBg();
        
        temp = new JPanel();
        temp.setLayout(new BorderLayout());
        
        JPanel choicePanel = new JPanel();
        choicePanel.setLayout(new BorderLayout());

        JPanel radioPanel = new JPanel();
        radioPanel.setLayout(new GridLayout(0, 1, 5, 0));
        radioPanel.getAccessibleContext().setAccessibleName(
        		PViewerUtilities.getMessage("findPanel.scope.title"));

        // getElements returns buttons in the order they were added, giving rows all documents,
        // current document, current page, pages.
        Enumeration radioButtonEnum = bg.getElements();
        while (radioButtonEnum.hasMoreElements()) {
        	radioPanel.add((JRadioButton)radioButtonEnum.nextElement());
        }
        
        tempSub = new JPanel();            
        tempSub.setLayout(new GridLayout(0, 1, 5, 0));
        // Reserve room for empty radio buttons so the pages text field
        // lines up with the pages radio button.
        tempSub.add(new JLabel());
        tempSub.add(new JLabel());
        tempSub.add(new JLabel());
        tempSub.add(temp1 = getSelPagesText());
        // The help text is also exposed as the field's accessible description so assistive tools
        // can read the expected range syntax.
        temp1.getAccessibleContext().setAccessibleDescription(
        		PViewerUtilities.getMessage("findPanel.scope.pages.info"));
        
        choicePanel.add(radioPanel, BorderLayout.BEFORE_LINE_BEGINS);
        choicePanel.add(tempSub, BorderLayout.CENTER);
        temp.add(choicePanel, BorderLayout.NORTH);
        
        final JPanel temp2 = new JPanel();            
        temp2.setLayout(new BorderLayout());
        temp2.setBorder(new EmptyBorder(5, 5, 5, 5));

        // Wrap the pages info so it doesn't overflow to the right beyond the border.
        temp2.add(getSelPagesInfoAsLabel(), BorderLayout.CENTER);
        // Point the info label at the information panel.
        getSelPagesInfoAsLabel().setLabelFor(temp2);
        temp.add(temp2, BorderLayout.CENTER);
        
        scopePanel.add(temp, BorderLayout.CENTER);
        scopePanel.setComponentOrientation(getCompOri());
        return scopePanel;
    }
     
	/**
	 * Reads the direction once from PViewerUtilities: LEFT_TO_RIGHT unless isLeftToRight is false,
	 * in which case RIGHT_TO_LEFT.
	 */
	public ComponentOrientation getCompOri() {
		if (compOri == null) {

            boolean orient = PViewerUtilities.isLeftToRight();        

            compOri = ComponentOrientation.LEFT_TO_RIGHT;
            if (orient == false) {
                compOri = ComponentOrientation.RIGHT_TO_LEFT;
            }
		}
		return compOri;
	}

	/**
	 * Fires for both selection and deselection of every scope button, so the field's enabled state
	 * is recomputed from the pages button alone rather than from which button sent the event.
	 */
	public void itemStateChanged(ItemEvent evt) {
        if (getPagesRB().isSelected()) {
            getSelPagesText().setEnabled(true);
            // Move focus to the selected pages field.
            getSelPagesText().requestFocus();
        } else {
            getSelPagesText().setEnabled(false);
        }
    }
	
	/**
	 * Looks two levels up the parent chain and, only when that ancestor is a PFindPanel, enables
	 * its action buttons for a non-empty search string; requires the card to already have a
	 * parent.
	 */
	private void setButtonStates() {
		if (getParent().getParent() instanceof PFindPanel) {
			((PFindPanel)getParent().getParent()).setActionButtonStates(
					getFindTextField().getDocument().getLength() > 0);
		}
	}

    /**
     * All three document callbacks do the same thing, since only the resulting text length
     * matters.
     */
    public void changedUpdate(DocumentEvent event) {
        setButtonStates();
    }

    public void insertUpdate(DocumentEvent event) {
        setButtonStates();
    }

    public void removeUpdate(DocumentEvent event) {
        setButtonStates();
    }
    
    /**
     * Validates the given page range selection against the model.
     * @return <code>true</code> if no page ranges are invalid for this model,
     * and <code>false</code> otherwise.
     */
    public boolean validatePageRange() {
    	// Any selected model that is not a PPageModel, including none, makes the range invalid.
    	if(!(viewer.getSelectedModel() instanceof PPageModel)) return false;
        PPageModel pageModel = (PPageModel) viewer.getSelectedModel();
    	StringBuffer pages = new StringBuffer(getSelPagesText().getText());
    	try {
    		PageRanges pageRanges = new PageRanges(pages.toString());
    		// next returns the smallest listed page above the page count, or -1: with 10 pages,
    		// "1-3,12" gives 12, which isValidPagePosition then judges, while "1-3" gives -1 and
    		// passes.
    		int invalidPagePosition = pageRanges.next(pageModel.getNumberOfPages());
    		if(invalidPagePosition == -1 || pageModel.isValidPagePosition(invalidPagePosition)) {
    			return true;
    		} else {
    			return false;
    		}
        } catch(IllegalArgumentException ex) {
        	// If the PageRange string is unparseable.
            return false;
        }
    }

    /**
     * Gets the page range selection of the page range panel.
     * @return a <code>PageRanges</code> of the current selection.
     */
    public PageRanges getPageRanges() {
    	// The PageRanges constructor throws IllegalArgumentException when the text cannot be
    	// parsed, so callers should check validatePageRange first.
    	StringBuffer pages = new StringBuffer(getSelPagesText().getText());
    	return new PageRanges(pages.toString());
    }

    /* Returns the total count of all selected (not necessarily valid).
     */
    public int getPageRangeCount() {
    	StringBuffer pagesText = new StringBuffer(getSelPagesText().getText());
        PageRanges pageRanges = new PageRanges(pagesText.toString());
        int[][] pages = pageRanges.getMembers();
        int pagesLength = pages.length;
        int pagesCount = 0;
        // Each member is an inclusive lower and upper bound: "1-3,5" gives {1,3} and {5,5}, so the
        // count is 3 + 1 = 4.
        for (int ii = 0; ii < pagesLength; ++ii) {
            pagesCount += (pages[ii][1] - pages[ii][0] + 1);
        }
        return pagesCount;
    }
        
    /**
     * Fixed tab order: search field, match case, all documents, current document, current page,
     * then the pages button or, when pages is selected, the page-range field.
     */
    class FindCardFocusTraversalPolicy extends DefaultFocusTraversalPolicy {
        public Component getComponentAfter(Container cont, Component comp) {
            if (comp.equals(getFindTextField()))
                return getOptionCaseCB();
            if (comp.equals(getOptionCaseCB()))
                return getAllDocsRB();
            if (comp.equals(getAllDocsRB())) {
                return getCurrDocRB();
            }
            if (comp.equals(getCurrDocRB())) {
                return getCurrPageRB();
            }
            // When pages is selected the traversal skips the pages button and lands directly in
            // the range field.
            if (comp.equals(getCurrPageRB())) {
                if (getPagesRB().isSelected())
                    return getSelPagesText();
                else
                    return getPagesRB();
            }
            // Components outside this chain get null, meaning this policy names no successor for
            // them.
            return null;
        }
        public Component getComponentBefore(Container cont, Component comp) {
            if (comp.equals(getSelPagesText()))
                return getPagesRB();
            if (comp.equals(getPagesRB()))
                return getCurrPageRB();
            if (comp.equals(getCurrPageRB()))
                return getCurrDocRB();
            if (comp.equals(getCurrDocRB()))
                return getAllDocsRB();
            if (comp.equals(getAllDocsRB()))
                return getOptionCaseCB();
            if (comp.equals(getOptionCaseCB()))
                return getFindTextField();

            return null;
        }
        public Component getDefaultComponent(Container cont) {
            return getFindTextField();
        }
        /**
         * Mirrors getComponentAfter so the last stop is the range field only when it is enabled by
         * the pages selection.
         */
        public Component getLastComponent(Container cont) {
            if (getPagesRB().isSelected())
                return getSelPagesText();
            else
                return getPagesRB();
        }
        public Component getFirstComponent(Container cont) {
            return getFindTextField();
        }
    }
}
