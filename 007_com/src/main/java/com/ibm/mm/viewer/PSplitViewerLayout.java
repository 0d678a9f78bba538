/*
 * Shows the open documents in a split pane where each side has its own combo box and card panel,
 * so either side can show any open document, with a thumbnails strip docked on one edge. Each
 * document gets two full-size views, one per side, kept in two lists indexed in the same order as
 * gdv's viewers; document cards are keyed by "Left" or "Right" plus the document model's hash
 * code, and thumbnail cards by the document's string form. The leftPaneHasFocus flag is flipped by
 * focus listeners and decides which side activateDocument, getSelectedFullSizeView and combo
 * selection act on. When gdv reports scrolling locked, custom scrollbar models copy each scroll
 * change on one side to the matching scrollbar on the other side. Keyboard actions are copied onto
 * the split pane, combo boxes, full-size views and newly added scroll panes so they work wherever
 * focus sits.
 */
package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBAnnotationView;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

class PSplitViewerLayout extends PViewerLayout {
	// Main components of layout
	private CMBGenericDocViewer gdv;
	private boolean horizontalSplit;
	private JPanel mainPanel, leftPanel, rightPanel;
	private JComboBox leftComboBox, rightComboBox;
	private ComboBoxCellRenderer comboBoxCellRenderer;
	private CardLayout leftCardLayout, rightCardLayout;
	private JPanel leftCardPanel, rightCardPanel;
	private JSplitPane splitPane;
	private PThumbnailsPanel thumbnailsPanel;
	/**
	 * Full-size views for the left side, one per document, in the order addDocView added them;
	 * closeDocument removes entries by gdv's viewer index, so this list and rightFullSizeViews
	 * must stay aligned with gdv's viewer order.
	 */
	private ArrayList leftFullSizeViews = new ArrayList();
	private ArrayList rightFullSizeViews = new ArrayList();
	/**
	 * Edge boxes around the split pane; only the one matching the thumbnails position holds the
	 * thumbnails panel, and the others stay empty.
	 */
	private Box northPanel = Box.createVerticalBox();
	private Box southPanel = Box.createVerticalBox();
	private Box eastPanel = Box.createHorizontalBox();
	private Box westPanel = Box.createHorizontalBox();
	/**
	 * Listens on both card panels and on the thumbnails panel, so each scroll pane added to them
	 * gets the page navigation bindings.
	 */
	private EventHandler eventHandler = new EventHandler();
	// Event listeners
	private LeftPaneFocusListener leftPaneFocusListener = new LeftPaneFocusListener();
	private RightPaneFocusListener rightPaneFocusListener = new RightPaneFocusListener();
	/**
	 * True means the left side is the current side; it chooses which pane activateDocument,
	 * getSelectedFullSizeView and addDocView's tab selection affect, and it starts on the left.
	 */
	private boolean leftPaneHasFocus = true; // Does left or right side have focus?
	/**
	 * When true, combo selection changes are ignored, so selecting items in code does not activate
	 * documents; set through suspendDocSelectedEvents.
	 */
	private boolean ignoreItemEvents = false;
	/**
	 * One flag covers every entry; indicateDocument sets it and getStyledDocName reads it each
	 * time a combo entry is painted.
	 */
	private boolean indicate; // should we indicate if a document has been viewed?

	/**
	 * Registers itself as gdv's current layout, builds the panels, then adds a left and a right
	 * view for every viewer gdv already holds and shows the selected document on both sides. Item
	 * and focus listeners are added only after that loop, so the combo selections made while the
	 * boxes are filled do not activate documents.
	 */
	public PSplitViewerLayout(CMBGenericDocViewer gdv, boolean horizontal) {
		this.gdv = gdv;
		horizontalSplit = horizontal;
		gdv.currentLayout = this;
		// The main panel passes focus requests on to the combo box of the current side, so focus
		// does not stay on the bare container.
		mainPanel = new JPanel() {
			public void requestFocus() {
				// If focus is tranferred here then send it to the selected combo box
				if (leftPaneHasFocus) {
					leftComboBox.requestFocus();
				} else
					rightComboBox.requestFocus();
			}
		};
		mainPanel.setLayout(new BorderLayout());
		splitPane = new JSplitPane();
		// A weight of 0.5 gives each side half of any space gained or lost when the split pane is
		// resized.
		splitPane.setResizeWeight(0.5);
		if (horizontal)
			splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		else
			splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		leftPanel = new JPanel(new BorderLayout()); // Create panel to hold combo box and card layout panel
		// A zero minimum size lets the divider be dragged all the way to either edge.
		leftPanel.setMinimumSize(new Dimension(0, 0));
		rightPanel = new JPanel(new BorderLayout());
		rightPanel.setMinimumSize(new Dimension(0, 0));
		leftComboBox = new JComboBox();
		rightComboBox = new JComboBox();
		leftComboBox.setName("LeftComboBox");
		rightComboBox.setName("RightComboBox");
		comboBoxCellRenderer = new ComboBoxCellRenderer();
		// One renderer instance serves both combo boxes; it draws the doc name of each PDocModel
		// item, styled by getStyledDocName.
		leftComboBox.setRenderer(comboBoxCellRenderer);
		rightComboBox.setRenderer(comboBoxCellRenderer);
		leftCardLayout = new CardLayout();
		rightCardLayout = new CardLayout();
		leftCardPanel = new JPanel(leftCardLayout);
		rightCardPanel = new JPanel(rightCardLayout);
		leftCardPanel.setName("LeftCardPanel");
		rightCardPanel.setName("RightCardPanel");
		// The handler sees each card scroll pane as addDocView adds it and copies the page
		// navigation keys onto it.
		leftCardPanel.addContainerListener(eventHandler);
		rightCardPanel.addContainerListener(eventHandler);
		leftPanel.add(leftComboBox, BorderLayout.NORTH);
		rightPanel.add(rightComboBox, BorderLayout.NORTH);
		leftPanel.add(leftCardPanel, BorderLayout.CENTER);
		rightPanel.add(rightCardPanel, BorderLayout.CENTER);
		splitPane.setLeftComponent(leftPanel);
		splitPane.setRightComponent(rightPanel);
		thumbnailsPanel = new PThumbnailsPanel();
		thumbnailsPanel.setLayout(new CardLayout());
		thumbnailsPanel.addContainerListener(eventHandler);
		// Any position other than North, South or East puts the thumbnails on the west edge.
		if (gdv.getThumbnailsPosition().equalsIgnoreCase("North"))
			northPanel.add(thumbnailsPanel);
		else if (gdv.getThumbnailsPosition().equalsIgnoreCase("South"))
			southPanel.add(thumbnailsPanel);
		else if (gdv.getThumbnailsPosition().equalsIgnoreCase("East"))
			eastPanel.add(thumbnailsPanel);
		else
			westPanel.add(thumbnailsPanel);
		mainPanel.add(northPanel, BorderLayout.NORTH);
		mainPanel.add(eastPanel, BorderLayout.EAST);
		mainPanel.add(westPanel, BorderLayout.WEST);
		mainPanel.add(southPanel, BorderLayout.SOUTH);
		mainPanel.add(splitPane, BorderLayout.CENTER);
		northPanel.setFocusable(false);
		southPanel.setFocusable(false);
		eastPanel.setFocusable(false);
		westPanel.setFocusable(false);
		thumbnailsPanel.setFocusable(false);
		if (gdv.getViewerCount() == 0)
			splitPane.setEnabled(false); // Disable it until a document is added.
		leftFullSizeViews = new ArrayList();
		rightFullSizeViews = new ArrayList();
		PSingleDocViewer selectedViewer = gdv.getSelectedViewer();
		// Each existing viewer gets its pair of views, and only the selected viewer's entry is
		// chosen in the combo box of the current side.
		for (int i = 0; i < gdv.getViewerCount(); i++) {
			PSingleDocViewer viewer = gdv.getViewer(i);
			addDocView(viewer.getDocModel().getDocument(), viewer.getDocModel().getAnnotationSet(), viewer.getDocModel()
					.getDocName(), (viewer == selectedViewer));
			buildThumbnails(viewer.getDocModel().getDocument());
		}
		// Passing true shows the selected document on both sides at start, not only on the current
		// side.
		if (gdv.getSelectedDocument() != null)
			activateDocument(gdv.getSelectedDocument(), true);
		leftComboBox.addFocusListener(leftPaneFocusListener);
		rightComboBox.addFocusListener(rightPaneFocusListener);
		leftComboBox.addItemListener(new ComboBoxItemListener());
		rightComboBox.addItemListener(new ComboBoxItemListener());
		// Register an action listener for the <ENTER> key that selects the appropriate view
		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				PDocView docView;
				docView = PSplitViewerLayout.this.gdv.getSelectedView();
				if (docView != null)
					docView.requestFocus();
			}
		};
		// Enter, pressed in any focused component of the window, moves focus to the selected
		// document view.
		KeyStroke enterKS = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		mainPanel.registerKeyboardAction(l, enterKS, JSplitPane.WHEN_IN_FOCUSED_WINDOW);
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		mainPanel.registerKeyboardAction(l, keyStroke, JSplitPane.WHEN_IN_FOCUSED_WINDOW);
	}

	public void setHorizontalSplit(boolean horizontal) {
		horizontalSplit = horizontal;
		if (horizontal)
			splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		else
			splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		// Resetting to preferred sizes re-places the divider for the new orientation.
		splitPane.resetToPreferredSizes();
	}

	/**
	 * Returns 1 for a side-by-side split and 2 for a top-and-bottom split.
	 */
	public int getViewType() {
		if (horizontalSplit)
			return 1;
		else
			return 2;
	}

	public JComponent getViewerComponent() {
		return mainPanel;
	}

	/**
	 * Destroys every full-size view through its own viewer and empties the containers; the main,
	 * edge and split panels are set to null, so no other method of this layout may be called
	 * afterwards.
	 */
	public void dispose() {
		// Clear the left full size views
		for (int i = 0; i < leftFullSizeViews.size(); i++) {
			PFullSizeView fullSizeView = (PFullSizeView) leftFullSizeViews.get(i);
			fullSizeView.getViewer().destroyFullSizeView(fullSizeView);
		}
		leftFullSizeViews.clear();
		for (int i = 0; i < rightFullSizeViews.size(); i++) {
			PFullSizeView fullSizeView = (PFullSizeView) rightFullSizeViews.get(i);
			fullSizeView.getViewer().destroyFullSizeView(fullSizeView);
		}
		rightFullSizeViews.clear();
		mainPanel.removeAll();
		mainPanel = null;
		eastPanel.removeAll();
		eastPanel = null;
		northPanel.removeAll();
		northPanel = null;
		southPanel.removeAll();
		southPanel = null;
		westPanel.removeAll();
		westPanel = null;
		splitPane.removeAll();
		splitPane = null;
	}

	/**
	 * Binds the action by its NAME on the split pane, the combo boxes and every full-size view
	 * that exists now; views created later get the binding when addDocView calls
	 * gdv.reregisterKeyboardActions. A null keystroke is ignored.
	 */
	public void registerKeyboardAction(Action action, KeyStroke keyStroke, int condition) {
		if (keyStroke == null)
			return;
		String name;
		// F6 and F8 without modifiers are not registered here
		if (keyStroke.getKeyCode() == KeyEvent.VK_F6 && keyStroke.getModifiers() == 0
				|| keyStroke.getKeyCode() == KeyEvent.VK_F8 && keyStroke.getModifiers() == 0)
			return;
		name = (String) action.getValue(Action.NAME);
		// Register it with the split pane.
		splitPane.getInputMap(condition).put(keyStroke, name);
		splitPane.getActionMap().put(name, action);
		// Enter and arrow keys without modifiers are left to the combo boxes themselves
		if ((keyStroke.getKeyCode() == KeyEvent.VK_ENTER
				|| keyStroke.getKeyCode() == KeyEvent.VK_UP
				|| keyStroke.getKeyCode() == KeyEvent.VK_DOWN
				|| keyStroke.getKeyCode() == KeyEvent.VK_LEFT
				|| keyStroke.getKeyCode() == KeyEvent.VK_RIGHT)
				&& keyStroke.getModifiers() == 0) {
		} else {
			// Every other keystroke is bound on both combo boxes as well, so the action fires
			// while a combo box has focus.
			leftComboBox.getInputMap(condition).put(keyStroke, name);
			leftComboBox.getActionMap().put(name, action);
			rightComboBox.getInputMap(condition).put(keyStroke, name);
			rightComboBox.getActionMap().put(name, action);
		}
		// Register the action with all the existing full size page views
		for (int i = 0; i < leftFullSizeViews.size(); i++) {
			PFullSizeView view = (PFullSizeView) leftFullSizeViews.get(i);
			view.getInputMap(condition).put(keyStroke, name);
			view.getActionMap().put(name, action);
		}
		for (int i = 0; i < rightFullSizeViews.size(); i++) {
			PFullSizeView view = (PFullSizeView) rightFullSizeViews.get(i);
			view.getInputMap(condition).put(keyStroke, name);
			view.getActionMap().put(name, action);
		}
	}

	public void activateDocument(CMBDocument document) {
		activateDocument(document, false);
	}

	/**
	 * Clears the active flag on every document model, selects the given document's viewer, and
	 * shows its cards on the current side or, with activateBothSides, on both sides. The selected
	 * viewer is set before the combo selection changes, so ComboBoxItemListener finds the document
	 * already selected and does not activate it again.
	 */
	private void activateDocument(CMBDocument document, boolean activateBothSides) {
		Component oldFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		// First mark all all docs as not active, then mark the requested doc active.
		for (int i = 0; i < gdv.getViewerCount(); i++)
			gdv.getViewer(i).getDocModel().setActiveDocument(false);
		PSingleDocViewer selViewer = gdv.getViewer(document);
		gdv.setSelectedViewer(selViewer);
		selViewer.getDocModel().setActiveDocument(true);
		int side, startSide, endSide;
		// Side 0 is left and 1 is right; for example, with activateBothSides false and the right
		// pane current, the loop runs once with side 1.
		if (activateBothSides) {
			startSide = 0;
			endSide = 1;
		} else {
			if (leftPaneHasFocus) {
				startSide = 0;
				endSide = 0;
			} else {
				startSide = 1;
				endSide = 1;
			}
		}
		for (side = startSide; side <= endSide; side++) {
			selViewer.getFullSizeView(side);
			try {
				if (side == 0) {
					// The card name must match the one addDocView used: "Left" plus the model's
					// hash code.
					leftCardLayout.show(leftCardPanel, "Left" + selViewer.getDocModel().hashCode());
					leftComboBox.setSelectedItem(selViewer.getDocModel());
				} else {
					rightCardLayout.show(rightCardPanel, "Right" + selViewer.getDocModel().hashCode());
					rightComboBox.setSelectedItem(selViewer.getDocModel());
				}
				// If a full size page view had the focus, move it to the selected full size view
				if (oldFocusOwner instanceof PFullSizePageView)
					getSelectedFullSizeView().requestFocusInWindow();
			} catch (Exception e) {
			}
			// Update the tab to indicate the document has been viewed.
			gdv.checkToIndicateDocument();
		}
		// getSelectedFullSizeView finds the visible card of the current side, so this is the view
		// the loop just showed.
		getSelectedFullSizeView().setViewStateIntoModel();
		activateThumbnailView(document);
		// The annotation services are pointed at the page view's annotation view only when
		// services exist and an annotation set is selected.
		if (gdv.getAnnotationServices() != null && gdv.getSelectedAnnotationSet() != null) {
			PFullSizeView fullSizeView = getSelectedFullSizeView();
			if (fullSizeView instanceof PFullSizePageView) {
				PFullSizePageView pageView = (PFullSizePageView) fullSizeView;
				if (pageView.getAnnotationView() != null)
					gdv.getAnnotationServices().setAnnotationView(pageView.getAnnotationView(),
							pageView.getAnnotationView().getModel());
			}
		}
		// Set the active view of the document
		((PPageModel) getSelectedFullSizeView().getDocModel()).activeFullSizeView = (PFullSizePageView) getSelectedFullSizeView();
		// Listeners get the event only after the views, thumbnails and annotation view above have
		// been updated.
		gdv.fireCMBDocSelectedEvent(document);
	}

	/**
	 * Shows the document's thumbnails card, building the thumbnails first when they are showing,
	 * and hides the panel when thumbnails are off. On a temporary tab it only marks the thumbnails
	 * as not needed and stops there. It then re-attaches the current side's page view as a change
	 * listener of its viewport.
	 */
	private void activateThumbnailView(CMBDocument document) {
		Component oldFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		PThumbnailsView thumbView = null;
		PFullSizeView fullSizeView = null;
		PSingleDocViewer selViewer = gdv.getViewer(document);
		if (selViewer != null) {
			thumbView = selViewer.getThumbnailsView();
			// Don't display thumbnails if we're on a temporary tab.
			if (gdv.isSelectedViewTemporary()) {
				thumbView.setDisplayNeeded(false);
				return;
			}
			if (thumbView != null) {
				if (gdv.areThumbnailsShowing()) {
					try {
						thumbView.buildThumbnails();
					} catch (Exception e) {
						System.out.println(PViewerUtilities.getMessage("DocumentViewer.thumbnailsNotBuilt") + e);
					}
					gdv._setThumbsViewOrientation(thumbView);
				}
				// Panel visibility and the view's display-needed flag both follow
				// gdv.areThumbnailsShowing, so hidden thumbnails are not drawn.
				thumbnailsPanel.setVisible(gdv.areThumbnailsShowing());
				thumbView.setDisplayNeeded(gdv.areThumbnailsShowing());
				((CardLayout) thumbnailsPanel.getLayout()).show(thumbnailsPanel, document.toString());
				// If a thumbnail list had the focus, give it to the shown thumbnails view.
				if (oldFocusOwner != null && oldFocusOwner.getParent() instanceof PThumbnailListView)
					thumbView.requestFocus();
			}
			gdv.revalidate();
			// Picks the current side's view: index 0 for left, 1 for right.
			if (leftPaneHasFocus)
				fullSizeView = (PFullSizePageView) selViewer.getFullSizeView(0);
			else
				fullSizeView = (PFullSizePageView) selViewer.getFullSizeView(1);
			// The view sits in a viewport inside a scroll pane, so its grandparent is the scroll
			// pane.
			JScrollPane scrollPane = (JScrollPane) fullSizeView.getParent().getParent();
			if (fullSizeView instanceof PFullSizePageView) {
				// Removing before adding keeps the view registered once, however often the
				// document is activated.
				scrollPane.getViewport().removeChangeListener(((PFullSizePageView) fullSizeView));
				scrollPane.getViewport().addChangeListener(((PFullSizePageView) fullSizeView));
			}
		}
	}

	/**
	 * Removes the document's two views, their cards and combo entries, and its thumbnail scroll
	 * pane, then shows whatever each combo box now selects. The lists are indexed by gdv's viewer
	 * index, so this relies on gdv still holding the viewer; an index out of range is printed and
	 * the remaining steps are skipped.
	 */
	public void closeDocument(CMBDocument document, boolean prompt) {
		PSingleDocViewer viewer = gdv.getViewer(document);
		if (viewer instanceof PPageViewer) {
			// These are the mouse listeners addDocView put on the combo boxes for popup menus.
			leftComboBox.removeMouseListener((PFullSizePageView) viewer.getFullSizeView(0));
			rightComboBox.removeMouseListener((PFullSizePageView) viewer.getFullSizeView(1));
		}
		int viewerIndex;
		try {
			// The thumbnails view's grandparent is the scroll pane that addThumbView added to the
			// thumbnails panel.
			JScrollPane scrollPane1 = (JScrollPane) viewer.getThumbnailsView().getParent().getParent();
			viewerIndex = gdv.getViewerIndex(viewer);
			PFullSizeView view1 = (PFullSizeView) leftFullSizeViews.get(viewerIndex);
			// The view's grandparent is the JScrollPane card, so that is what leaves the card
			// layout and the panel.
			leftCardLayout.removeLayoutComponent(view1.getParent().getParent()); // Remove view from card layout
			leftCardPanel.remove(view1.getParent().getParent()); // Remove parentJScrollPane from JPanel
			leftComboBox.removeItem(viewer.getDocModel()); // Remove it from the combo box
			PFullSizeView view2 = (PFullSizeView) rightFullSizeViews.get(viewerIndex);
			rightCardLayout.removeLayoutComponent(view2.getParent().getParent());
			rightCardPanel.remove(view2.getParent().getParent());
			rightComboBox.removeItem(viewer.getDocModel());
			leftFullSizeViews.remove(viewerIndex);
			rightFullSizeViews.remove(viewerIndex);
			thumbnailsPanel.remove(scrollPane1);
			// With at most one viewer counted, the thumbnails panel is hidden, and so is an
			// undocked thumbnail window if one exists.
			if (gdv.getViewerCount() <= 1) {
				thumbnailsPanel.setVisible(false);
				if (!gdv.areThumbnailsDocked())
					if (gdv.thumbnailWindow != null)
						gdv.thumbnailWindow.setVisible(false);
			}
			// Each card panel is switched to the entry its combo box now selects, so the shown
			// document matches the combo; this is skipped when no views remain.
			if (leftFullSizeViews.size() > 0) {
				PDocModel docModel = (PDocModel) leftComboBox.getSelectedItem();
				leftCardLayout.show(leftCardPanel, "Left" + docModel.hashCode());
				docModel = (PDocModel) rightComboBox.getSelectedItem();
				rightCardLayout.show(rightCardPanel, "Right" + docModel.hashCode());
			}
			gdv.validate(); // Cause the view to re-layout
		} catch (IndexOutOfBoundsException exc) {
			exc.printStackTrace();
		}
	}

	public JPanel getThumbnailsPanel() {
		return thumbnailsPanel;
	}

	/**
	 * Moves the thumbnails panel into the named edge box and sets every thumbnails view horizontal
	 * for North or South and vertical otherwise, then re-lays out gdv.
	 */
	public void setThumbnailsPosition(String position) {
		mainPanel.remove(thumbnailsPanel);
		if (position.equalsIgnoreCase("North"))
			northPanel.add(thumbnailsPanel);
		else if (position.equalsIgnoreCase("South"))
			southPanel.add(thumbnailsPanel);
		else if (position.equalsIgnoreCase("East"))
			eastPanel.add(thumbnailsPanel);
		else if (position.equalsIgnoreCase("West"))
			westPanel.add(thumbnailsPanel);
		for (int i = 0; i < gdv.getViewerCount(); i++) {
			PSingleDocViewer viewer = gdv.getViewer(i);
			PThumbnailsView thumbsView = viewer.getThumbnailsView();
			if (position.equalsIgnoreCase("North")
					|| position.equalsIgnoreCase("South"))
				thumbsView.setOrientation(SwingConstants.HORIZONTAL);
			else
				thumbsView.setOrientation(SwingConstants.VERTICAL);
		}
		gdv.revalidate();
	}

	public void setTabPlacement(int position) {}

	/**
	 * CardLayout leaves only the shown card visible, so the visible child is the scroll pane of
	 * the document shown on the left; null when the panel has no visible card.
	 */
	private JScrollPane getLeftScrollPane() {
		JScrollPane scrollPane = null;
		Component[] cards = leftCardPanel.getComponents();
		for (int i = 0; i < cards.length; i++) {
			if (cards[i].isVisible())
				scrollPane = (JScrollPane) cards[i];
		}
		return scrollPane;
	}

	/**
	 * Same search as getLeftScrollPane, over the right card panel.
	 */
	private JScrollPane getRightScrollPane() {
		JScrollPane scrollPane = null;
		Component[] cards = rightCardPanel.getComponents();
		for (int i = 0; i < cards.length; i++) {
			if (cards[i].isVisible())
				scrollPane = (JScrollPane) cards[i];
		}
		return scrollPane;
	}

	public void setBorder(Border border) {
		mainPanel.setBorder(border);
	}

	/**
	 * Returns the view shown on the side that is not current, or null if that side shows nothing.
	 */
	public PFullSizeView getOtherFullSizeView() {
		PFullSizeView fullSizeView = null;
		if (!leftPaneHasFocus) {
			JScrollPane scrollPane = getLeftScrollPane();
			if (scrollPane != null)
				fullSizeView = (PFullSizeView) scrollPane.getViewport().getView();
		} else {
			JScrollPane scrollPane = getRightScrollPane();
			if (scrollPane != null)
				fullSizeView = (PFullSizeView) scrollPane.getViewport().getView();
		}
		return fullSizeView;
	}

	/**
	 * Returns the view shown on the current side, taken from the view of its visible scroll pane
	 * card; null when that side has no visible card.
	 */
	public PFullSizeView getSelectedFullSizeView() {
		PFullSizeView fullSizeView = null;
		if (leftPaneHasFocus) {
			Component[] cards = leftCardPanel.getComponents();
			JScrollPane scrollPane = null;
			for (int i = 0; i < cards.length; i++) {
				if (cards[i].isVisible())
					scrollPane = (JScrollPane) cards[i];
			}
			if (scrollPane != null)
				fullSizeView = (PFullSizeView) scrollPane.getViewport().getView();
		} else {
			Component[] cards = rightCardPanel.getComponents();
			JScrollPane scrollPane = null;
			for (int i = 0; i < cards.length; i++) {
				if (cards[i].isVisible())
					scrollPane = (JScrollPane) cards[i];
			}
			if (scrollPane != null)
				fullSizeView = (PFullSizeView) scrollPane.getViewport().getView();
		}
		return fullSizeView;
	}

	/**
	 * Repainting the combo boxes makes the renderer restyle every entry with the new flag.
	 */
	public void indicateDocument(CMBDocument document, boolean indicate) {
		this.indicate = indicate;
		leftComboBox.repaint();
		rightComboBox.repaint();
	}

	/**
	 * Returns the plain doc name unless indicating is on and the document has been viewed; then it
	 * builds HTML from the tab font style and color client properties. For example, with style
	 * "bold", color "red" and an unselected entry named "A", the result is <html><body><p
	 * style="color : red"><b>A</b></p></body></html>. The color is left out for the selected
	 * entry, so it keeps the highlight text color; a null model gives an empty string.
	 */
	private String getStyledDocName(PDocModel docModel, boolean docSelected) {
		if (docModel == null)
			return "";
		String styledDocName;
		if (indicate && gdv.hasDocumentBeenViewed(docModel.getDocument())) {
			String color = (String) gdv.getClientProperty("Appearance.tab.color");
			String prefix = "";
			if (!docSelected)
				prefix = "<p style=\"color : " + color + "\">";
			String fontStyle = (String) gdv.getClientProperty("Appearance.tab.fontstyle");
			String docName = PViewerUtilities.stripHtml(docModel.getDocName());
			if (fontStyle.equalsIgnoreCase("bold"))
				styledDocName = "<html><body>" + prefix + "<b>" + docName + "</b></p></body></html>";
			else if (fontStyle.equalsIgnoreCase("italic"))
				styledDocName = "<html><body>" + prefix + "<i>" + docName + "</i></p></body></html>";
			else if (fontStyle.equalsIgnoreCase("bold_italic"))
				styledDocName = "<html><body>" + prefix + "<b><i>" + docName + "</i></b></p></body></html>";
			else
				styledDocName = "<html><body>" + prefix + docName + "</p></body></html>";
		} else
			styledDocName = docModel.getDocName();
		return styledDocName;
	}

	/**
	 * Creates a left and a right full-size view for the document's viewer, wraps each in a scroll
	 * pane with linked scrollbar models, and adds them as cards and combo entries on their sides.
	 * The views are appended to the two lists, keeping them in step with gdv's viewer order for
	 * closeDocument; the thumbnails view is added near the end.
	 */
	public void addDocView(CMBDocument document, CMBAnnotationSet annotSet, String docName, boolean selectTab) {
		CMBAnnotationView annotView = null;
		PSingleDocViewer viewer = gdv.getViewer(document);
		PFullSizeView fullSizeView = viewer.createFullSizeView();
		fullSizeView.setName("LeftDocView");
		leftFullSizeViews.add(fullSizeView);
		PFullSizeView rightView = viewer.createFullSizeView();
		rightView.setName("RightDocView");
		rightFullSizeViews.add(rightView);
		if (annotSet != null) {
			try {
				// Switching to a new document,so set the annotation view's scale factor appropriately
				double oldResolution = document.getPage(1).getPageXResolution();
				// The scale is the preferred scale times the display resolution over page 1's X
				// resolution; for example, 1.0 × 96 / 200 gives 0.48. If any of these calls
				// throws, the scale is left unchanged.
				annotSet.setScaleFactor(document.getPreferredScale() * document.getDisplayResolution() / oldResolution);
			} catch (Exception e) {}
		}
		// Without annotation services or an annotation set, let the document show its own annotations
		if (gdv.getAnnotationServices() == null || annotSet == null) {
			try {
				if (document.getCanShowAnnotations())
					document.setShowAnnotations(true);
			} catch (Exception e) {
				System.out.println(e);
			}
		}
		// Each scrollbar's default model is replaced by a ScrollPaneBoundedRangeModel started from
		// the same values; the name "LeftModel" or "RightModel" tells the model which side it
		// belongs to when scrolling is locked.
		JScrollPane scrollPane = new JScrollPane(fullSizeView);
		DefaultBoundedRangeModel model = (DefaultBoundedRangeModel) scrollPane.getVerticalScrollBar().getModel();
		DefaultBoundedRangeModel model2 = (DefaultBoundedRangeModel) scrollPane.getHorizontalScrollBar().getModel();
		ScrollPaneBoundedRangeModel boundedRangeModel = new ScrollPaneBoundedRangeModel("LeftModel", model,
				SwingConstants.VERTICAL);
		ScrollPaneBoundedRangeModel boundedRangeModel2 = new ScrollPaneBoundedRangeModel("LeftModel", model2,
				SwingConstants.HORIZONTAL);
		scrollPane.getVerticalScrollBar().setModel(boundedRangeModel);
		scrollPane.getHorizontalScrollBar().setModel(boundedRangeModel2);
		scrollPane.setName("LeftScrollPane");
		JScrollPane scrollPane2 = new JScrollPane(rightView);
		scrollPane2.setName("RightScrollPane");
		model = (DefaultBoundedRangeModel) scrollPane2.getVerticalScrollBar().getModel();
		model2 = (DefaultBoundedRangeModel) scrollPane2.getHorizontalScrollBar().getModel();
		boundedRangeModel = new ScrollPaneBoundedRangeModel("RightModel", model, SwingConstants.VERTICAL);
		boundedRangeModel2 = new ScrollPaneBoundedRangeModel("RightModel", model2, SwingConstants.HORIZONTAL);
		scrollPane2.getVerticalScrollBar().setModel(boundedRangeModel);
		scrollPane2.getHorizontalScrollBar().setModel(boundedRangeModel2);
		// Set the unit increment of both scroll panes' scrollbars.
		scrollPane.getVerticalScrollBar().setUnitIncrement(50);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(50);
		scrollPane2.getVerticalScrollBar().setUnitIncrement(50);
		scrollPane2.getHorizontalScrollBar().setUnitIncrement(50);
		// The full size view should gain focus, not the scrollpane
		scrollPane.getViewport().setFocusable(false);
		scrollPane.getHorizontalScrollBar().setFocusable(false);
		scrollPane.getVerticalScrollBar().setFocusable(false);
		scrollPane2.getViewport().setFocusable(false);
		scrollPane2.getHorizontalScrollBar().setFocusable(false);
		scrollPane2.getVerticalScrollBar().setFocusable(false);
		// Page views listen for component events of their scroll panes
		if (fullSizeView instanceof PFullSizePageView) {
			scrollPane.addComponentListener((PFullSizePageView) fullSizeView);
			scrollPane2.addComponentListener((PFullSizePageView) rightView);
		}
		if (docName == null)
			docName = new String("");
		// The card names, "Left" or "Right" plus the model's hash code, are the keys
		// activateDocument and closeDocument use to show these cards.
		leftCardPanel.add("Left" + viewer.getDocModel().hashCode(), scrollPane);
		rightCardPanel.add("Right" + viewer.getDocModel().hashCode(), scrollPane2);
		// Adding to an empty combo box also selects the new item.
		leftComboBox.addItem(viewer.getDocModel());
		rightComboBox.addItem(viewer.getDocModel());
		// The split pane starts disabled when no documents exist, and the first added document
		// enables it.
		if (!splitPane.isEnabled())
			splitPane.setEnabled(true);
		// With selectTab, only the current side is switched to the new document.
		if (selectTab) {
			if (leftPaneHasFocus) {
				leftComboBox.setSelectedItem(viewer.getDocModel()); // Select it in the combo box
				leftCardLayout.show(leftCardPanel, "Left" + viewer.getDocModel().hashCode()); // Show it in the card panel
			} else {
				rightComboBox.setSelectedItem(viewer.getDocModel());
				rightCardLayout.show(rightCardPanel, "Right" + viewer.getDocModel().hashCode());
			}
		}
		if (fullSizeView instanceof PFullSizePageView) {
			leftComboBox.addMouseListener((PFullSizePageView) fullSizeView); // For popup menus
			// These focus listeners make a page view's side the current side when the view gains
			// focus.
			fullSizeView.addFocusListener(leftPaneFocusListener);
			rightComboBox.addMouseListener((PFullSizePageView) rightView); // For popup menus
			rightView.addFocusListener(rightPaneFocusListener);
		}
		gdv.setupPageViewPopupMenus(fullSizeView);
		gdv.setupPageViewPopupMenus(rightView);
		addThumbView(document, annotView);
		// The viewed-document flag is reapplied from the Appearance.tab.indicate client property
		// when the document was already viewed.
		if (gdv.hasDocumentBeenViewed(document))
			indicateDocument(document, ((Boolean) gdv.getClientProperty("Appearance.tab.indicate")).booleanValue());
		// Rebind any existing keystrokes to the new views
		gdv.reregisterKeyboardActions();
	}

	/**
	 * Wraps the document's thumbnails view in a scroll pane and adds it to the thumbnails panel as
	 * a card named by the document's string form, the key activateThumbnailView uses to show it.
	 */
	private void addThumbView(CMBDocument document, CMBAnnotationView annotView) {
		PSingleDocViewer viewer;
		viewer = gdv.getViewer(document);
		PThumbnailsView thumbView = viewer.getThumbnailsView();
		thumbView.setMultiSelectAllowed(gdv.isMultiplePageSelectionEnabled());
		thumbView.setDragDropAllowed(gdv.canDragDrop());
		gdv._setThumbsViewOrientation(thumbView);
		// Reset the thumbnail transfer handler
		thumbView.setTransferHandler(null);
		thumbView.setTransferHandler(gdv.getTransferHandler());
		JScrollPane thumbScrollPane = new JScrollPane(thumbView);
		// Thumbnail view should gain focus, not the scrollpane
		thumbScrollPane.getViewport().setFocusable(false);
		thumbScrollPane.getHorizontalScrollBar().setFocusable(false);
		thumbScrollPane.getVerticalScrollBar().setFocusable(false);
		// One step on the horizontal bar moves by one thumbnail width plus its offset, for example
		// 100 + 10 = 110 pixels.
		thumbScrollPane.getHorizontalScrollBar().setUnitIncrement(thumbView.getThumbnailSize().width
				+ thumbView.getThumbnailOffsets().width);
		// Vertically, a step is the thumbnail height plus its offset, the page-number label height
		// and 4 pixels of padding.
		thumbScrollPane.getVerticalScrollBar().setUnitIncrement(
				thumbView.getThumbnailSize().height+thumbView.getThumbnailOffsets().height +
					+thumbView.getPageNumberStringBounds(0).height + 4);
		// List-style thumbnails listen for changes of their viewport, such as scrolling.
		if (thumbView instanceof PThumbnailListView)
			thumbScrollPane.getViewport().addChangeListener((PThumbnailListView) thumbView);
		thumbnailsPanel.setVisible(gdv.areThumbnailsShowing());
		thumbnailsPanel.add(thumbScrollPane, document.toString());
		gdv.setupThumbnailPopupMenu(thumbView);
	}

	public void showFindPanel(boolean show) {
	}

	public JPanel getFindPanel() {
		return null;
	}

	/**
	 * The argument is not read; visibility comes from gdv.areThumbnailsShowing when
	 * activateThumbnailView runs for the selected document.
	 */
	public void showThumbnails(boolean show) {
		// Show the thumbnails for the current document.
		if (gdv.getSelectedDocument() != null)
			activateThumbnailView(gdv.getSelectedDocument());
	}

	/**
	 * While suspended, ComboBoxItemListener ignores selection changes.
	 */
	public void suspendDocSelectedEvents(boolean suspendEvents) {
		if (suspendEvents)
			ignoreItemEvents = true;
		else
			ignoreItemEvents = false;
	}

	/**
	 * Applies the cursor to every full-size view on both sides; combo boxes and thumbnails keep
	 * their own.
	 */
	public void setCursor(Cursor cursor) {
		for (int i = 0; i < leftFullSizeViews.size(); i++) {
			PFullSizeView view = (PFullSizeView) leftFullSizeViews.get(i);
			view.setCursor(cursor);
		}
		for (int i = 0; i < rightFullSizeViews.size(); i++) {
			PFullSizeView view = (PFullSizeView) rightFullSizeViews.get(i);
			view.setCursor(cursor);
		}
	}

	/**
	 * The renderer reads names from the document models when painting, so a repaint is enough to
	 * show a new name.
	 */
	public void setDocName(CMBDocument document, String docName) {
		leftComboBox.repaint();
		rightComboBox.repaint();
	}

	/**
	 * Builds one document's thumbnails when thumbnails are showing and logs failures; unlike
	 * activateThumbnailView, it does not change which thumbnails card is shown.
	 */
	private void buildThumbnails(CMBDocument document) {
		PThumbnailsView thumbView = null;
		PSingleDocViewer selViewer = gdv.getViewer(document);
		if (selViewer != null) {
			thumbView = selViewer.getThumbnailsView();
			if (thumbView != null) {
				if (gdv.areThumbnailsShowing()) {
					try {
						thumbView.buildThumbnails();
					} catch (Exception e) {
						System.out.println(PViewerUtilities.getMessage("DocumentViewer.thumbnailsNotBuilt") + e);
					}
				}
			}
		}
	}

	/**
	 * Wheel handler for a document scroll pane when continuous pagination is on. At the top,
	 * scrolling up turns to the previous page; at the bottom, scrolling down turns to the next
	 * page; otherwise the scroll pane's original wheel listener handles the event.
	 */
	private class MouseWheelHandler implements MouseWheelListener {
		JScrollPane scrollPane;
		MouseWheelListener defaultListener;

		public MouseWheelHandler(JScrollPane scrollPane, MouseWheelListener defaultListener) {
			this.scrollPane = scrollPane;
			this.defaultListener = defaultListener;
		}

		public void mouseWheelMoved(MouseWheelEvent event) {
			int clicks = event.getWheelRotation(); // Negative when scrolling up
			JViewport viewport = scrollPane.getViewport();
			Rectangle rect = viewport.getViewRect();
			viewport.getView().getSize();
			if (clicks < 0) { // Moving up
				if (viewport.getViewPosition().y <= 0) { // Cant scroll up
					if (gdv.canPrevPage()) {
						gdv.prevPage();
						// Change view to be at bottom
						rect = viewport.getViewRect();
						// Places the new page at its end: with a view 2000 high and a viewport 600
						// high, y becomes 1400.
						rect.y = viewport.getView().getSize().height-rect.height;
						viewport.setViewPosition(rect.getLocation());
						// Scroll other page view to bottom if scrolling is locked
						if (gdv.isScrollingLocked()) 
							((PFullSizePageView) gdv.getOtherView()).scrollRectToVisible(rect);
					}
				} else
					defaultListener.mouseWheelMoved(event);
			} else {
				// The bottom is reached when the visible part ends at the view's height, for
				// example 1400 + 600 >= 2000.
				if (viewport.getViewPosition().y+viewport.getExtentSize().height >=
						viewport.getViewSize().height) {
					if (gdv.canNextPage()) {
						gdv.nextPage();
						// Change view to be at top
						rect = viewport.getViewRect();
						// The next page is shown from its top.
						rect.y = 0;
						viewport.setViewPosition(rect.getLocation());
						// Scroll other page view to top if scrolling is locked
						if (gdv.isScrollingLocked())
							((PFullSizePageView) gdv.getOtherView()).scrollRectToVisible(rect);
					}
				} else
					defaultListener.mouseWheelMoved(event);
			}
		}
	}

	/**
	 * Thumbnails panel whose preferred size fits one thumbnail cell of the selected thumbnails
	 * view plus its scrollbars and borders.
	 */
	private class PThumbnailsPanel extends JPanel {
		public PThumbnailsPanel() {}

		/**
		 * Computes the size from one cell: the thumbnail plus 20 pixels plus the view's border,
		 * with the page-number height and 4 more pixels added to the height; then it adds the
		 * scroll pane's scrollbar sizes and border. For example, a 100×130 thumbnail with 12-pixel
		 * page numbers, no borders and 17-pixel scrollbars gives 137×183. The size stays 0×0 until
		 * a selected thumbnails view sits in a scroll pane.
		 */
		public Dimension getPreferredSize() {
			Dimension size = new Dimension(0, 0);
			PThumbnailsView thumbsView = gdv.getSelectedThumbnailView();
			if (thumbsView != null) {
				if (thumbsView.getParent() != null && thumbsView.getParent().getParent() != null) {
					JScrollPane scrollPane = (JScrollPane) thumbsView.getParent().getParent();
					Insets mainPanelInsets = null;
					if (scrollPane.getBorder() == null)
						mainPanelInsets = new Insets(0, 0, 0, 0);
					else
						mainPanelInsets = scrollPane.getBorder().getBorderInsets(scrollPane);
					Dimension pageNumberDims = thumbsView.getPageNumberStringBounds(0);
					Dimension pageNumberPadding = new Dimension(4, 4);
					Insets borderInsets = null;
					if (thumbsView.getBorder() != null)
						borderInsets = thumbsView.getBorder().getBorderInsets(thumbsView);
					else
						borderInsets = new Insets(0, 0, 0, 0);
					Dimension adjustedThumbDims = new Dimension(thumbsView.getThumbnailSize().width + 20 + borderInsets.left
							+ borderInsets.right, thumbsView.getThumbnailSize().height + 20 + pageNumberDims.height + pageNumberPadding.height
							+ borderInsets.top + borderInsets.bottom);
					size = new Dimension(
							adjustedThumbDims.width + scrollPane.getVerticalScrollBar().getPreferredSize().width
									+ mainPanelInsets.left + mainPanelInsets.right,
							adjustedThumbDims.height + scrollPane.getHorizontalScrollBar().getPreferredSize().height
									+ mainPanelInsets.top + mainPanelInsets.bottom);
				}
			}
			return size;
		}
	}

	/**
	 * Makes the left side current when a left combo box or left page view gains focus while the
	 * right side was current, and activates the document shown on the left.
	 */
	private class LeftPaneFocusListener implements FocusListener {
		public LeftPaneFocusListener() {}

		public void focusGained(FocusEvent event) {
			// get control if transferred from other view
			if (!leftPaneHasFocus) {
				leftPaneHasFocus = true; // Give touch-focus to left side
				// The flag is changed first so that getSelectedFullSizeView returns the left
				// side's view.
				PFullSizeView fullSizeView = getSelectedFullSizeView();
				if (fullSizeView != null)
					gdv.activateDocument(fullSizeView.getViewer().getDocModel().getDocument());
			}
		}

		public void focusLost(FocusEvent event) {}
	}

	/**
	 * Mirror of LeftPaneFocusListener for the right side.
	 */
	private class RightPaneFocusListener implements FocusListener {
		public RightPaneFocusListener() {}

		public void focusGained(FocusEvent event) {
			// get control if transferred from other view
			if (leftPaneHasFocus) {
				leftPaneHasFocus = false; // Give touch-focus to right side
				PFullSizeView fullSizeView = getSelectedFullSizeView();
				if (fullSizeView != null)
					gdv.activateDocument(fullSizeView.getViewer().getDocModel().getDocument());
			}
		}

		public void focusLost(FocusEvent event) {}
	}

	/**
	 * Reacts to scroll panes added to the card panels and to the thumbnails panel.
	 */
	private class EventHandler implements ContainerListener {
		public EventHandler() {}

		/**
		 * Every new scroll pane gets the page navigation bindings; with continuous pagination,
		 * document scroll panes also get the scroll bindings and a MouseWheelHandler in place of
		 * their first wheel listener.
		 */
		public void componentAdded(ContainerEvent event) {
			if (event.getChild() instanceof JScrollPane) {
				JScrollPane scrollPane = (JScrollPane) event.getChild();
				updateMap("page_prev", scrollPane);
				updateMap("page_next", scrollPane);
				updateMap("page_first", scrollPane);
				updateMap("page_last", scrollPane);
				// Mimic preferences ("page_prev","page_next","page_first","page_last") for scrollUp and scrollDown
				// only if continuous pagination is enabled.
				if ((gdv.isContinuousPaginationEnabled())
						&& !(scrollPane.getViewport().getView() instanceof PThumbnailsView)) {
					updateMap("scrollUp", scrollPane);
					updateMap("scrollDown", scrollPane);
					// Need to override the mouse wheel listener to handle page prev/next
					// on scroll position changes for the scrollbars.
					MouseWheelListener defMWL[] = scrollPane.getMouseWheelListeners();
					// The removed listener is handed to MouseWheelHandler, so it still handles
					// ordinary scrolling when no page turn is needed.
					scrollPane.removeMouseWheelListener(defMWL[0]);
					scrollPane.addMouseWheelListener(new MouseWheelHandler(scrollPane, defMWL[0]));
				}
			}
		}

		public void componentRemoved(ContainerEvent event) {}

		/**
		 * Copies gdv's binding for one named action onto the component. This needs the action, its
		 * accelerator key, a binding for that key in gdv's ancestor input map, and a named action
		 * for that key. The component changes only if it already binds the key in its own ancestor
		 * map; that binding is then replaced with gdv's action, and both scrollbars get the
		 * binding too.
		 */
		private void updateMap(String actionName, JComponent component) {
			Action action = gdv.getActionMap().get(actionName);
			if (action == null) {
				return;
			}
			KeyStroke ks = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
			if (ks == null) {
				return;
			}
			// Has keystroke just been registered?
			Object key = gdv.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(ks);
			if (key == null) // Not yet registered.
				return;
			Action action2 = (Action) gdv.getActionForKeyStroke(ks);
			if (action2 == null)
				return;
			String name = null;
			if (action2.getValue(Action.NAME) == null)
				return;
			name = (String) action2.getValue(Action.NAME);
			if (component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(ks) != null) {
				component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ks, name);
				component.getActionMap().put(name, action2);
				if (component instanceof JScrollPane) {
					((JScrollPane) component).getHorizontalScrollBar().getInputMap().put(ks, name);
					((JScrollPane) component).getHorizontalScrollBar().getActionMap().put(name, action2);
					((JScrollPane) component).getVerticalScrollBar().getInputMap().put(ks, name);
					((JScrollPane) component).getVerticalScrollBar().getActionMap().put(name, action2);
				}
			}
		}
	}

	/**
	 * Renders each combo entry as a label with the styled doc name, using system highlight colors
	 * for the selected entry.
	 */
	private class ComboBoxCellRenderer extends JLabel implements ListCellRenderer {
		public ComboBoxCellRenderer() {
			setOpaque(true);
		}

		public Component getListCellRendererComponent(
				JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean hasFocus) {
			setText(getStyledDocName((PDocModel) value, isSelected));
			// The label is opaque, set in the constructor, so this background is painted.
			setBackground(isSelected ? SystemColor.textHighlight : SystemColor.text);
			setForeground(isSelected ? SystemColor.textHighlightText : SystemColor.textText);
			return this;
		}
	}

	/**
	 * Activates the document picked in either combo box.
	 */
	private class ComboBoxItemListener implements ItemListener {
		public ComboBoxItemListener() {}
		public void itemStateChanged(ItemEvent event) {
			if (ignoreItemEvents) // This will skip triggering the code due to DocChanged Events
				return;
			// Only SELECTED events act; the DESELECTED event for the previous item is ignored.
			if (event.getStateChange() == ItemEvent.SELECTED) {
				PDocModel docModel = (PDocModel) event.getItem();
				// Activate the chosen document unless it is already selected.
				if (gdv.getSelectedViewer() != gdv.getViewer(docModel.getDocument()))
					gdv.activateDocument(docModel.getDocument());
			}
		}
	}

	/**
	 * Scrollbar model that, while gdv reports scrolling locked, moves the matching scrollbar on
	 * the other side by the same amount. Its name, "LeftModel" or "RightModel", picks the other
	 * side, and its orientation picks that side's horizontal or vertical bar.
	 */
	private class ScrollPaneBoundedRangeModel extends DefaultBoundedRangeModel {
		String name;
		int orientation;
		/**
		 * Copies the wrapped default model's state through _setRangeProperties, so no syncing runs
		 * while the scroll pane is built.
		 */
		public ScrollPaneBoundedRangeModel(String name, DefaultBoundedRangeModel model, int orientation) {
			super();
			this.name = name;
			this.orientation = orientation;
			_setRangeProperties(model.getValue(), model.getExtent(), model.getMinimum(), model.getMaximum(),
					model.getValueIsAdjusting());
		}

		/**
		 * Sets the range without syncing; the other side's model is updated through this method,
		 * so the two models never call each other back.
		 */
		public void _setRangeProperties(int value, int extent, int min, int max, boolean adjusting) {
			super.setRangeProperties(value, extent, min, max, adjusting);
		}

		/**
		 * Applies the change, then shifts the other model by the same delta: if this value goes
		 * from 100 to 150 and the other is at 40, the other becomes 90. While the value is
		 * adjusting, the shift only needs a result at or above the other model's minimum;
		 * otherwise the result must be at least 0 and this side must end before its maximum (value
		 * + extent < max). A zero delta causes no shift.
		 */
		public void setRangeProperties(int value, int extent, int min, int max, boolean adjusting) {
			int initialValue = getValue();
			super.setRangeProperties(value, extent, min, max, adjusting);
			if (gdv.isScrollingLocked()) {
				if (getValueIsAdjusting()) {
					// Check to see if other model is adjusting as well and lock those values together
					if (name.equalsIgnoreCase("LeftModel")) {
						ScrollPaneBoundedRangeModel brm = null;
						if (orientation == SwingConstants.HORIZONTAL)
							brm = (ScrollPaneBoundedRangeModel) getRightScrollPane().getHorizontalScrollBar().getModel();
						else
							brm = (ScrollPaneBoundedRangeModel) getRightScrollPane().getVerticalScrollBar().getModel();
						int newValue = brm.getValue() + value - initialValue;
						if (newValue != brm.getValue()) // Avoid sending messages if models are somewhat at the same
																						// place
							if (newValue >= brm.getMinimum())
								brm._setRangeProperties(brm.getValue() + value - initialValue, brm.getExtent(),
										brm.getMinimum(), brm.getMaximum(), brm.getValueIsAdjusting());
					} else {
						ScrollPaneBoundedRangeModel brm = null;
						if (orientation == SwingConstants.HORIZONTAL)
							brm = (ScrollPaneBoundedRangeModel) getLeftScrollPane().getHorizontalScrollBar().getModel();
						else
							brm = (ScrollPaneBoundedRangeModel) getLeftScrollPane().getVerticalScrollBar().getModel();
						int newValue = brm.getValue() + value - initialValue;
						if (newValue != brm.getValue()) // Avoid sending messages if models are somewhat at the same
																						// place
							if (newValue >= brm.getMinimum())
								brm._setRangeProperties(brm.getValue() + value - initialValue, brm.getExtent(), brm.getMinimum(),
										brm.getMaximum(), brm.getValueIsAdjusting());
					}
				} else {
					// Check to see if other model is adjusting as well and lock those values together
					if (name.equalsIgnoreCase("LeftModel")) {
						ScrollPaneBoundedRangeModel brm = null;
						if (orientation == SwingConstants.HORIZONTAL)
							brm = (ScrollPaneBoundedRangeModel) getRightScrollPane().getHorizontalScrollBar().getModel();
						else
							brm = (ScrollPaneBoundedRangeModel) getRightScrollPane().getVerticalScrollBar().getModel();
						int newValue = brm.getValue() + value - initialValue;
						if ((newValue >= 0) && (newValue != brm.getValue()))
							if ((value + extent) < max) // Clip value so we cannot scroll beyond the end of the view
								brm._setRangeProperties(brm.getValue() + value - initialValue, brm.getExtent(),
										brm.getMinimum(), brm.getMaximum(), brm.getValueIsAdjusting());
					} else {
						ScrollPaneBoundedRangeModel brm = null;
						if (orientation == SwingConstants.HORIZONTAL)
							brm = (ScrollPaneBoundedRangeModel) getLeftScrollPane().getHorizontalScrollBar().getModel();
						else
							brm = (ScrollPaneBoundedRangeModel) getLeftScrollPane().getVerticalScrollBar().getModel();
						int newValue = brm.getValue() + value - initialValue;
						if ((newValue >= 0) && (newValue != brm.getValue()))
							if ((value + extent) < max) // Clip value so we cannot scroll beyond the end of the view
								brm._setRangeProperties(brm.getValue() + value - initialValue, brm.getExtent(),
										brm.getMinimum(), brm.getMaximum(), brm.getValueIsAdjusting());
					}
				}
			}
		}

		/**
		 * Clamps the value into range before setting it: with minimum 0, maximum 1000 and extent
		 * 200, a request of 900 becomes 800. A name equal to this model's own goes through the
		 * syncing setRangeProperties, and any other name sets the value without syncing.
		 */
		public void _setValue(int newValue, String name) {
			newValue = Math.max(Math.min(newValue, (Integer.MAX_VALUE - getExtent())), getMinimum());
			if ((newValue + getExtent()) > getMaximum()) // Cap scrollbar between 0 and max.
				newValue = getMaximum() - getExtent();
			if (name.equalsIgnoreCase(this.name))
				setRangeProperties(newValue, getExtent(), getMinimum(), getMaximum(), getValueIsAdjusting());
			else
				_setRangeProperties(newValue, getExtent(), getMinimum(), getMaximum(), getValueIsAdjusting());
		}

		/**
		 * When locked and the value changed, the other side's model is moved to the same absolute
		 * value, clamped there by _setValue; this model's name differs from the other's, so the
		 * other model does not sync back.
		 */
		public void setValue(int newValue) {
			int initialValue = getValue();
			super.setValue(newValue);
			if (gdv.isScrollingLocked()) {
				if (name.equalsIgnoreCase("LeftModel")) {
					// setValue was called on this models, instead of calling internal setRangeProperhties on the
					// other model, simply call setValue there as well so they get locked in position.
					ScrollPaneBoundedRangeModel brm = null;
					if (orientation == SwingConstants.HORIZONTAL)
						brm = (ScrollPaneBoundedRangeModel) getRightScrollPane().getHorizontalScrollBar().getModel();
					else
						brm = (ScrollPaneBoundedRangeModel) getRightScrollPane().getVerticalScrollBar().getModel();
					if (brm.getValue() + newValue - initialValue != brm.getValue())
						brm._setValue(newValue, name);
				} else {
					ScrollPaneBoundedRangeModel brm = null;
					if (orientation == SwingConstants.HORIZONTAL)
						brm = (ScrollPaneBoundedRangeModel) getLeftScrollPane().getHorizontalScrollBar().getModel();
					else
						brm = (ScrollPaneBoundedRangeModel) getLeftScrollPane().getVerticalScrollBar().getModel();
					if (brm.getValue() + newValue - initialValue != brm.getValue())
						brm._setValue(newValue, name);
				}
			}
		}

		/**
		 * Puts the model's side name in front of the default description.
		 */
		public String toString() {
			return name + " " + super.toString();
		}
	}
}
