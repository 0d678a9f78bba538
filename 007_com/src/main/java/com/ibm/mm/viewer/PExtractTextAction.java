package com.ibm.mm.viewer;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.text.BadLocationException;

/** This Action manages a Tool for extracting text from the viewer's documents
 */

class PExtractTextAction extends CMBViewerAction implements  CMBGenericDocOpenedListener, CMBGenericDocClosedListener,
                                                       CMBGenericDocSelectedListener, CMBGenericDocStateChangedListener {
    /** default constructor */
    public PExtractTextAction(CMBGenericDocViewer viewer) {
        super(viewer);
        initialize();
    }

    /** Constructs an <code>Action</code> with the specified description string.
     * @param viewer The Viewer this Action tool belongs to
     * @param name This <code>Action</code>'s name
     * @see javax.swing.AbstractAction#AbstractAction(String name)
     */
    public PExtractTextAction(CMBGenericDocViewer viewer, String name) {
        super(viewer, name);
        initialize();
    }

    /** Constructs an <code>Action</code> with the specified description string.
     * @param viewer The Viewer this Action tool belongs to
     * @param name This <code>Action</code>'s name
     * @see javax.swing.AbstractAction#AbstractAction(String name, Icon icon)
     */
    public PExtractTextAction(CMBGenericDocViewer viewer, String name, Icon icon) {
        super(viewer, name, icon);
        initialize();
    }

	/** Clients Viewer's method call is overwritten by this implementation */
    @Override
    public void actionPerformed(ActionEvent e) {           
        CMBLetters letters = getViewer().extractText();
        try {
			// Requests the text from index 0 through the last letter. A BadLocationException is
			// only printed, and the state is still refreshed below.
			letters.getSelectedText(0, letters.getLetters().length - 1);
		} catch (BadLocationException e1) {
			e1.printStackTrace();
		}
		// Re-reads canExtractText() after the action, so the tool's enabled state follows the
		// viewer.
		setToolStatus();
    }

 
    /**
     * Registers for all four document events, because the enabled state depends only on
     * canExtractText(), which can change with any of them.
     */
    private void initialize() {
        CMBGenericDocViewer viewer = getViewer();
        // register listeners
        viewer.addDocOpenedListener(this);
        viewer.addDocClosedListener(this);
        viewer.addDocSelectedListener(this);
        viewer.addDocStateChangedListener(this);
        // Sets the initial state, because the listeners only react to later events.
        setToolStatus();
    }

    /** set the state. Touched by document stateChanged events. */
    private void setToolStatus () {
		setEnabled(getViewer().canExtractText());
    }

    /** A document has been opened.
     * touch to adjust the status of this tool
     */
    @Override
    public void genericDocOpened(CMBGenericDocOpenedEvent evt) {
        setToolStatus();
    }

    /** A document has been closed.
     * touch to adjust the status of this tool
     */
    @Override
    public void genericDocClosed(CMBGenericDocClosedEvent evt) {
        setToolStatus();
    }

    /** A document has been (de-)selected.
     * touch to adjust the status of this tool
     */
    @Override
    public void genericDocSelected(CMBGenericDocSelectedEvent evt) {
        setToolStatus();
    }

    /** A document change some state.
     * touch to adjust the status of this tool
     */
    @Override
    public void genericDocStateChanged(CMBGenericDocStateChangedEvent evt) {
        setToolStatus();
    }
}
