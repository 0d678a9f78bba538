package com.ibm.mm.viewer;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * This action will invoke the bookmark dialog.
 * 
 * @see CMBGenericDocViewer
 * @see CMBViewerAction
 */
final class PAddBookmarkAction extends CMBViewerAction implements
		CMBGenericDocOpenedListener, CMBGenericDocClosedListener,
		CMBGenericDocSelectedListener, CMBGenericDocStateChangedListener {
	/**
	 * Constructor creates the action for the toolbar.
	 * 
	 * @param CMBGenericDocViewer
	 *            The viewer instance
	 */
	public PAddBookmarkAction(CMBGenericDocViewer v) {
		super(v);
		initialize();
	}

	/**
	 * Constructor creates the action for the toolbar.
	 * 
	 * @param CMBGenericDocViewer
	 *            The viewer instance
	 * @param String
	 *            The command string for the action
	 */
	public PAddBookmarkAction(CMBGenericDocViewer v, String actionCommand) {
		super(v, actionCommand);
		initialize();
	}

	/**
	 * Constructor creates the action for the toolbar.
	 * 
	 * @param CMBGenericDocViewer
	 *            The viewer instance
	 * @param String
	 *            The command string for the action
	 * @param Icon
	 *            The icon for the action
	 */
	public PAddBookmarkAction(CMBGenericDocViewer v, String actionCommand,
			Icon icon) {
		super(v, actionCommand, icon);
		initialize();
	}

	/**
	 * Initialize the Action to be in the correct enablement state and add as a
	 * listener to the viewer for opened, closed, selected, and state change
	 * events.
	 */
	private void initialize() {
		// Every constructor calls this once, after the superclass has stored the viewer that
		// getViewer returns.
		CMBGenericDocViewer v = getViewer();

		// Add ourself as a listener for the events that represent the user
		// changing the current selection.
		v.addDocOpenedListener(this);
		v.addDocClosedListener(this);
		v.addDocSelectedListener(this);
		v.addDocStateChangedListener(this);

		// Set the enablement based on the current selection
		updateEnablement();
	}

	/**
	 * Simple convenience method that will examine the current model and set the
	 * enablement appropriately.
	 * 
	 * @return void
	 */
	private void updateEnablement() {
		PDocModel model = getViewer().getSelectedModel();
		// Only page models can be bookmarked. No selection, or any other model type, disables the
		// action.
		if ((model != null) && (model instanceof PPageModel)) {
			// Set enablement based on the user's privilege.
			this.setEnabled(model.getPrivilege(9));
		} else {
			// Set to disabled if either no current model or model isn't a page.
			this.setEnabled(false);
		}
	}

	public void actionPerformed(ActionEvent e) {
		CMBGenericDocViewer viewer = getViewer();

		// Invoke the modal dialog to create the bookmark
		PAddBookmarkDialog abDialog = new PAddBookmarkDialog(viewer
				.getOwningFrame(), viewer);
		// The dialog is created modal, so show blocks until it is disposed and the tool update
		// below sees the resulting bookmarks.
		abDialog.show();

		// Ensure the tool status is correct
		viewer.updateToolStates();
	}

	/**
	 * Implementation of the CMBGenericDocOpenedListener interface to receive document
	 * opened events from the coupled component.
	 * 
	 * @param CMBGenericDocOpenedEvent
	 *            The document opened event.
	 */
	public void genericDocOpened(CMBGenericDocOpenedEvent event) {
		updateEnablement();
	}

	/**
	 * Implementation of the CMBGenericDocClosedListener interface to receive document
	 * closed events from the coupled component.
	 * 
	 * @param CMBGenericDocClosedEvent
	 *            The document closed event.
	 */
	public void genericDocClosed(CMBGenericDocClosedEvent event) {
		updateEnablement();
	}

	/**
	 * Implementation of the CMBGenericDocSelectedListener interface to receive document
	 * selected events from the coupled component.
	 * 
	 * @param CMBGenericDocSelectedEvent
	 *            The document selected event.
	 */
	public void genericDocSelected(CMBGenericDocSelectedEvent event) {
		updateEnablement();
	}

	/**
	 * Implementation of the CMBGenericDocStateChangedListener interface to receive
	 * state change events from the coupled component.
	 * 
	 * @param CMBGenericDocStateChangedEvent
	 *            The document state change event.
	 */
	public void genericDocStateChanged(CMBGenericDocStateChangedEvent event) {
		updateEnablement();
	}
}
