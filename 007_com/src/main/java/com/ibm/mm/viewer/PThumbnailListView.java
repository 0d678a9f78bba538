/*
 * Shows a document's pages as a wrapping Swing list of thumbnail cells, where PThumbnailListModel
 * supplies both the elements and the cell renderer. List selection is translated into page
 * selection or the current page on the page model. Document state and selection events rebuild
 * thumbnails and redisplay. Mouse events on the list are re-addressed to the thumbnail under the
 * pointer, which lets that thumbnail drive the cursor, drag enabling and popup coordinates. An
 * inner drop-target listener sets drop-before and drop-after markers on every thumbnail during a
 * drag. After dispose the model is null, and only stateChanged checks for that.
 */
package com.ibm.mm.viewer;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.TooManyListenersException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as the list's selection, mouse and motion listener, as this view's own mouse and container
 * listener, and as a document state listener registered on the doc model.
 */
class PThumbnailListView extends PThumbnailsView
        implements ListSelectionListener, ChangeListener, MouseListener, MouseMotionListener,
                   CMBGenericDocSelectedListener, CMBGenericDocStateChangedListener,
                   ContainerListener {
    // We do our own focus highlighting.
    private static final int FOCUS_BORDER_WIDTH = 2;

    /**
     * The list component that is either added directly to this view or wrapped in _scrollingPane,
     * depending on _addListtoScrollPane at construction time.
     */
    private JList _thumbnailList;
    private PThumbnailListModel _thumbListModel;
    private JScrollPane _scrollingPane;
    /**
     * Read only once, in the constructor; changing it later has no effect on the already built
     * component tree.
     */
    private boolean _addListtoScrollPane = false;
    /**
     * List index under the pointer at the first drag event of a gesture; valueChanged ignores
     * selections that differ from it while isDragging is set.
     */
    private int _dragStartInIndex = -1;
    /**
     * Set by the first mouseDragged; cleared on release and whenever a forwarded event is neither
     * a press nor a drag.
     */
    private boolean isDragging = false;
    private boolean _multiSelectAllowed = false;
    private boolean _dragDropAllowed = false;
    private JPopupMenu _thumbPopupMenu;
    /**
     * True when the current press or drag landed inside a thumbnail's red rectangle; it blocks
     * selection sweeping in PThumbnailList.setSelectionInterval while dragging.
     */
    private boolean _draggingRedRect;

    /**
     * The docModel must be a PPageModel, because the list model is built with a cast further down
     * and getPreferredSize and valueChanged cast it again.
     */
    PThumbnailListView(PSingleDocViewer viewer, PDocModel docModel, Dimension thumbnailSize) {
        super(viewer, docModel);

        // Need an empty border to show focus
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        // With the 2-pixel empty border the insets are 2 on each side, so the initial preferred
        // size works out to 84 by 102.
        Insets insets = getBorder().getBorderInsets(this);

        // Set ths view to a FlowLayout so we can have multiple
        // rows of thumbnails if necessary
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // Base preferred size on a single thumbnail cell plus our border.
        // The content will determine the real size.
        Dimension d = new Dimension(
                80 + insets.left + insets.right,
                98 + insets.top + insets.bottom);
        setPreferredSize(d);

        _thumbnailList = new PThumbnailList();

        // Registered before the list is added below, so adding the list raises a container event
        // that componentAdded handles.
        addContainerListener(this);

        // Disable cut/copy/paste key bindings in the thumbnail list
        InputMap listInputMap = _thumbnailList.getInputMap();
        // The bindings are removed from the list's parent action map, so Ctrl+C, Ctrl+X and Ctrl+V
        // still resolve to names in the input map but find no action.
        ActionMap listActionMap = _thumbnailList.getActionMap().getParent();
        listActionMap.remove(
                listInputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK)));
        listActionMap.remove(
                listInputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK)));
        listActionMap.remove(
                listInputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK)));
        // Page Up and Page Down lose their list actions only when continuous pagination is
        // enabled; otherwise the list keeps its default paging keys.
        if (PThumbnailListModel.isContinuousPaginationEnabled()) {
            listActionMap.remove(
                    listInputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0)));
            listActionMap.remove(
                    listInputMap.get(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0)));
        }

        _thumbnailList.setBackground(this.getBackground());
        _thumbnailList.addMouseListener(this);
        _thumbnailList.addMouseMotionListener(this);
        addMouseListener(this);

        // Only a PPageTransferHandler is moved onto the list; dragOver later casts the list's
        // handler to that type.
        TransferHandler transferHandler = getTransferHandler();
        if (transferHandler instanceof PPageTransferHandler) {
            _thumbnailList.setTransferHandler(transferHandler);
        }

        // When the list is wrapped, the child added here is the scroll pane, so componentAdded's
        // JList test does not match and no viewer key actions are mapped.
        if (_addListtoScrollPane) {
            _scrollingPane = new JScrollPane(_thumbnailList);
            add(_scrollingPane);
            _scrollingPane.setBorder(BorderFactory.createEmptyBorder());
        } else {
            add(_thumbnailList);
        }
        revalidate();

        _thumbnailList.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                // Temporary focus changes are ignored so the border does not switch back and forth
                // during them.
                if (!e.isTemporary()) {
                    // The line border is as wide as the 2-pixel empty border, so the insets and
                    // the cell layout do not change when focus moves.
                    setBorder(BorderFactory.createLineBorder(
                            SystemColor.controlShadow, FOCUS_BORDER_WIDTH));
                }
            }

            public void focusLost(FocusEvent e) {
                if (!e.isTemporary()) {
                    setBorder(
                            BorderFactory
                                    .createEmptyBorder(2, 2, 2, 2));
                }
            }
        });

        // The model must exist before setThumbnailSize is called below, since that method
        // delegates to it and walks its elements.
        _thumbListModel = new PThumbnailListModel(viewer, (PPageModel)docModel);
        _thumbnailList.setModel(_thumbListModel);
        _thumbnailList.setCellRenderer(_thumbListModel);
        _thumbnailList.addListSelectionListener(this);
        _thumbListModel.setThumbListSelectionModel(_thumbnailList.getSelectionModel());
        setThumbnailSize(thumbnailSize);

        // This registration is undone in dispose.
        docModel.addDocStateChangedListener(this);
    }

    public void addActionListener(ActionListener listener) {
        super.addActionListener(listener);

        // The Enter binding is installed only when the first listener arrives, so it is set once
        // no matter how many listeners follow.
        if (actionListeners.size() == 1) {

            AbstractAction action = new AbstractAction() {
                public void actionPerformed(ActionEvent event) {
                    fireActionEvent();
                }
            };

            // Enter then fires the same action event as a double-click in mouseClicked.
            _thumbnailList.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "ENTER");
            _thumbnailList.getActionMap().put("ENTER", action);

        }

    }

    public void removeActionListener(ActionListener listener) {
        super.removeActionListener(listener);

        // When the last listener is removed, the Enter keystroke and its action are both unbound.
        if (actionListeners.size() == 0) {
            _thumbnailList.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), null);//$NON-NLS-1$
            _thumbnailList.getActionMap().put("ENTER", null);//$NON-NLS-1$
        }

    }

    public void requestFocus() {
        // Focus goes to the inner list, since its focus listener is what draws the focus border on
        // this view.
        _thumbnailList.requestFocus();
    }

    void buildThumbnails() throws java.io.IOException, CMBDocumentEngineException {
        _thumbListModel.buildThumbnails();
    }

    void updateThumbnails(int start, int length) {
        _thumbListModel.updateThumbnails(start, length);
    }

    void updateThumbnails(CMBGenericDocStateChangedEvent e) {
        _thumbListModel.updateThumbnails(e);
        revalidate();
    }

    void setThumbnailSize(int width, int height) {
        setThumbnailSize(new Dimension(width, height));
    }

    void setThumbnailSize(Dimension thumbnailSize) {
        // The model's size is set first; then each already created thumbnail is resized, and slots
        // that are still null are skipped.
        _thumbListModel.setThumbnailSize(thumbnailSize);

        int index = 0;
        PSingleThumbnailView thumb = null;
        for (index = 0; index < _thumbListModel.getSize(); index++) {
            thumb = (PSingleThumbnailView)_thumbListModel.getElementAt(index);
            if (thumb != null)
                thumb.setThumbnailSize(thumbnailSize);
        }
    }

    Dimension getThumbnailSize() {
        return _thumbListModel.getThumbnailSize();
    }

    void setThumbnailOffsets(Dimension thumbnailOffset) {
        _thumbListModel.setThumbnailOffsets(thumbnailOffset);
    }

    Dimension getThumbnailOffsets() {
        return _thumbListModel.getThumbnailOffsets();
    }

    boolean isMultiSelectAllowed() {
        return _multiSelectAllowed;
    }

    void setMultiSelectAllowed(boolean multiSelectAllowed) {
        _multiSelectAllowed = multiSelectAllowed;
        // Without multi-select the list is limited to one selected cell, which keeps valueChanged
        // on its single-index path.
        if (_multiSelectAllowed)
            _thumbnailList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        else
            _thumbnailList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    boolean isDragDropAllowed() {
        return _dragDropAllowed;
    }

    void setDragDropAllowed(boolean dragDropAllowed) {
        _dragDropAllowed = dragDropAllowed;
    }

    private void display() {
        int index = 0;
        PSingleThumbnailView thumb = null;
        // Each existing thumbnail takes the view's current orientation before it redraws; null
        // slots are skipped.
        for (index = 0; index < _thumbListModel.getSize(); index++) {
            thumb = (PSingleThumbnailView)_thumbListModel.getElementAt(index);
            if (thumb != null) {
                thumb.setOrientation(getOrientation());
                thumb.display();
            }
        }

        //trigger an event to ensure selection is persistent
        _thumbListModel.synchListSelectionToPageModel();

        //ensure that the correct view is shown
        int leadSelectionIndex = _thumbnailList.getLeadSelectionIndex();
        // With no selection the lead index is -1, for which JList has no cell bounds and does not
        // scroll.
        _thumbnailList.ensureIndexIsVisible(leadSelectionIndex);

        repaint();
    }

    void dispose() {
        // The listener is removed before the model is nulled; stateChanged still guards against a
        // null model because change events can arrive after disposal.
        getDocModel().removeDocStateChangedListener(this);
        _thumbListModel.dispose();
        _thumbListModel = null;

        super.dispose();
    }

    // Set the transferHandler on the list instead of on this view, so that the
    // thumbnailList is the component that gets the transfer handler.
    public void setTransferHandler(TransferHandler transferHandler) {
        // The handler is placed only on the list, so drags start from the list and dragOver's cast
        // of the list's handler applies.
        _thumbnailList.setTransferHandler(transferHandler);
    }

    // Special calculation needed to get the size of the list when
    // wrapping thumbnail elements
    public Dimension getPreferredSize() {
        // Sizes the list to hold every page in wrapped rows or columns, and sets the list's
        // visible row count as a side effect; it needs a parent because it reads the parent's
        // size.
        PPageModel pageModel = (PPageModel)getDocModel();
        if (pageModel != null) {
            int totalLength = pageModel.getPageCount();
            // A page count of -1 falls back to the number of thumbnails built so far, or 1 when
            // none exist yet.
            if (totalLength == -1) // we haven't fully counted all pages of this document, do our best here
                totalLength = _thumbListModel.getThumbnailsCount() > 0 ? _thumbListModel.getThumbnailsCount() : 1;

            Insets insets = getBorder().getBorderInsets(this);
            Dimension minMax = getPageNumberStringBounds(0);
            Dimension cellGap = new Dimension(4, 4);

            // For orientations 1 and 2, a parent 500 wide, thumbnails 80 wide, offset 10 and
            // insets 2 and 2 give 500/94 = 5 cells per row; 12 pages then need 12/5 = 2 rows plus
            // 1 for the remainder, so 3 rows.
            Dimension parentSize = getParent().getSize();
            int cellsPerColumn, cellsPerRow;

            // Calculate the total number of columns of cells taking the orientation
            // into consideration.
            if (getOrientation() == 1 || getOrientation() == 2) {
                // Calculate the number of cells that can fit in a row for the given width
                cellsPerRow = (int)(parentSize.getWidth() /
                                    (_thumbListModel.getThumbnailSize().width +
                                    _thumbListModel.getThumbnailOffsets().width +
                                    insets.left + insets.right));
                // The zero guard avoids division by zero when the parent is narrower or shorter
                // than a single cell, for example before the parent is laid out.
                if (cellsPerRow == 0)
                    cellsPerRow = 1;

                // Calculate the number of rows need to contain all cells
                cellsPerColumn = totalLength / cellsPerRow;
                if (totalLength % cellsPerRow != 0)
                    cellsPerColumn++;
            }
            else {
                // Calculate the number of cells that can fit in a column for the given height
                cellsPerColumn = (int)(parentSize.getHeight() /
                                       (_thumbListModel.getThumbnailSize().height +
                                        _thumbListModel.getThumbnailOffsets().height +
                                        minMax.height + cellGap.height +
                                        insets.top + insets.bottom));
                if (cellsPerColumn == 0)
                    cellsPerColumn = 1;

                // Calculate the number of columns need to contain all cells
                cellsPerRow = totalLength / cellsPerColumn;
                if (totalLength % cellsPerColumn != 0)
                    cellsPerRow++;
            }

            _thumbnailList.setVisibleRowCount(cellsPerColumn);
            // The width omits the insets per cell that were used when counting cells; in the
            // example above it is 90 * 5 + 4 = 454, and the height is the per-cell height, label
            // height and 4-pixel gap times 3, plus 4.
            return new Dimension(
                    (_thumbListModel.getThumbnailSize().width + _thumbListModel.getThumbnailOffsets().width) *
                    cellsPerRow + insets.left + insets.right,
                    (_thumbListModel.getThumbnailSize().height + _thumbListModel.getThumbnailOffsets().height +
                    minMax.height + cellGap.height) * cellsPerColumn + insets.top + insets.bottom);
        }

        return super.getPreferredSize();
    }

    public void setPopupMenu(JPopupMenu menu, String name) {
        // Only a menu whose name is "thumbPopup", ignoring case, is kept; other names are ignored,
        // and a null name throws.
        if (name.equalsIgnoreCase("thumbPopup"))
            _thumbPopupMenu = menu;
    }

    // Special code needed to get the thumbnail list to layout correctly
    public void setOrientation(int newOrientation) {
        // Orientation 1 fills columns top to bottom (VERTICAL_WRAP); every other value fills rows
        // left to right (HORIZONTAL_WRAP), before the superclass stores the new value.
        if (newOrientation == 1)
            _thumbnailList.setLayoutOrientation(JList.VERTICAL_WRAP);
        else
            _thumbnailList.setLayoutOrientation(JList.HORIZONTAL_WRAP);

        super.setOrientation(newOrientation);
    }

    // ListSelectionListener implementation
    public void valueChanged(ListSelectionEvent e) {
        // Intermediate adjusting events are skipped; mouseReleased ends adjusting, so the final
        // selection arrives as a non-adjusting event.
        if (e.getValueIsAdjusting()) {
            return;
        }
        if (e.getSource().equals(_thumbnailList)) {
            PPageModel pageModel = (PPageModel)getDocModel();
            // While a transfer-handler drag is running, or a mouse drag has moved the selection
            // off its starting cell, selection changes leave the page model alone.
            if (PPageTransferHandler.isDragging() ||
                    (isDragging && _dragStartInIndex != _thumbnailList.getSelectedIndex())) {
                return;
            }

            int[] selectedIndices = _thumbnailList.getSelectedIndices();
            if (selectedIndices.length == 1) {
                // List indices are 0-based and page positions are 1-based, so cell 0 maps to
                // position 1, which getPageNumber turns into a page number.
                if (pageModel.isPageValid(pageModel.getPageNumber(selectedIndices[0] + 1))) {
                    // translate selected index to view number
                    int pageNum = pageModel.getPageNumber(selectedIndices[0] + 1);

                    // first, check to see if there are any previously selected pages
                    int[] previousSelection = pageModel.getSelectedPages();

                    // next, disable firing change events while the selection is cleared.
                    pageModel.setFireChangeEvents(false);

                    // next, clear the selected pages.
                    pageModel.setSelectedPages(null);

                    // next, enable firing change events.
                    pageModel.setFireChangeEvents(true);

                    // now, there are two different scenarios, based on the previously stored
                    // selection.
                    if ((previousSelection == null) || (previousSelection.length <= 1)) {
                        // With at most one page previously selected, only the current page moves;
                        // with several, the single page is re-selected so the page model fires a
                        // selection change.
                        pageModel.setCurrentPagePosition(selectedIndices[0] + 1);

                    } else {
                        // restore the selection to the single selected page
                        pageModel.setSelectedPages(new int[] { pageNum });
                    }
                }
            } else {
                // Each selected cell i is mapped to the page number of position i + 1 in the same
                // order as the list's indices.
                int[] selectedPages = new int[selectedIndices.length];
                for (int i = 0; i < selectedIndices.length; i++) {
                    selectedPages[i] = pageModel.getPageNumber(selectedIndices[i] + 1);
                }

                // ignore an IllegalArgumentException from setSelectedPages
                try {
                    // An IllegalArgumentException from the page model is dropped, so the method
                    // returns normally.
                    pageModel.setSelectedPages(selectedPages);
                } catch (IllegalArgumentException iae) {
                }
            }
        }
    }

    // MouseListener implemenation
    public void mouseClicked(MouseEvent me) {
        // set the point for the popup menu action
        if ((me.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK &&
                (_thumbPopupMenu != null && _thumbPopupMenu.isVisible()))
            setPopupPoint(me.getPoint());

        // Just before this, a right-button click while the popup is already open records the click
        // point for the popup's action; then a platform popup trigger opens the menu and a
        // double-click fires the action event, before the click is forwarded to the thumbnail.
        if (me.isPopupTrigger()) {
            showPopupMenu(me);
        }
        if (me.getClickCount() == 2) {
            fireActionEvent();
        }
        transferMouseEventToElement(me);
    }

    public void mouseEntered(MouseEvent me) {
        transferMouseEventToElement(me);
    }

    public void mouseExited(MouseEvent me) {
        transferMouseEventToElement(me);
    }

    public void mousePressed(MouseEvent me) {
        if (me.isPopupTrigger()) {
            showPopupMenu(me);
        }
        // The flag is cleared before forwarding, so the forwarded press can set it again if it
        // lands in a thumbnail's red rectangle.
        _draggingRedRect = false;
        transferMouseEventToElement(me);
    }

    public void mouseReleased(MouseEvent me) {
        isDragging = false;
        if (me.isPopupTrigger())
            showPopupMenu(me);

        transferMouseEventToElement(me);
        // Cleared after forwarding, so the release itself is still handled with the flag the drag
        // left behind.
        _draggingRedRect = false;
        // reset the value adjusting flag
        _thumbnailList.setValueIsAdjusting(false);
    }

    public void mouseDragged(MouseEvent me) {
        // Only the first drag event of a gesture records the start index; later drag events keep
        // it until release clears isDragging.
        if (!isDragging) {
            isDragging = true;
            _dragStartInIndex = _thumbnailList.locationToIndex(me.getPoint());
        }
        transferMouseEventToElement(me);
        repaint();
    }

    public void mouseMoved(MouseEvent me) {
        transferMouseEventToElement(me);
    }

    // ChangeListener implementation
    public void stateChanged(ChangeEvent ce) {
        // Returns before the model is used, because this can still be called after dispose has
        // nulled it.
        if (_thumbListModel == null)  // component could be disposed but still listen to changes!
            return;

        int first = _thumbnailList.getFirstVisibleIndex();
        // A first visible index of -1, when no cell is shown, is raised to 0.
        if (first < 0)
            first = 0;
        int last = _thumbnailList.getLastVisibleIndex();

        // When the list reports no last visible index, the count of cells that fit is estimated
        // from the viewport; the event source must then be a JViewport.
        if (last == -1) {
            // The list isn't fully drawn yet
            // Calculate the last visible index from the container size
            Dimension d = ((JViewport)ce.getSource()).getExtentSize();
            Insets insets = getBorder().getBorderInsets(this);

            Dimension minMax = getPageNumberStringBounds(0);
            Dimension cellGap = new Dimension(4, 4);

            Dimension cellSize = new Dimension(_thumbListModel.getThumbnailSize().width +
                    _thumbListModel.getThumbnailOffsets().width + insets.left +
                    insets.right,
                    _thumbListModel.getThumbnailSize().height +
                    _thumbListModel.getThumbnailOffsets().height +
                    minMax.height + cellGap.height + insets.top + insets.bottom);
            // For orientation 1, a viewport 600 high and a cell 150 high give last = 4; other
            // orientations divide the width instead.
            if (getOrientation() == 1)
                last = d.height / cellSize.height;
            else
                last = d.width / cellSize.width;
        }
        // The list's showing state is passed with the range.
        _thumbListModel.setVisibleRange(first, last, _thumbnailList.isShowing());
    }

    // Special JList to support drag and drop.  We implement our own DropTargetListener
    // to provide drag/drop visual feedback.
    class PThumbnailList extends JList implements ComponentListener {
        /**
         * The accessible name comes from the viewer's message lookup, and the list listens to its
         * own component events so it can scroll to the selection when shown.
         */
        public PThumbnailList() {
            getAccessibleContext().setAccessibleName(PViewerUtilities.getMessage("DocumentViewer.thumbnailsAltText")); //$NON-NLS-1$
            addComponentListener(this);
        }

        /**
         * Outside a drag, selection changes pass straight through; during a drag they pass only
         * when drag and drop is allowed and the drag did not start in a red rectangle, otherwise
         * the selection stays put.
         */
        public void setSelectionInterval(int index0, int index1) {
            if (!isDragging) {
                getSelectionModel().setSelectionInterval(index0, index1);
            } else if (_dragDropAllowed && !_draggingRedRect)
                getSelectionModel().setSelectionInterval(index0, index1);
        }
                
        public JPopupMenu getComponentPopupMenu() {
            // Returns the view's thumbnail popup so the list uses the same menu that setPopupMenu
            // stored.
            return _thumbPopupMenu;
        }

        /**
         * Created on the first non-null drop target and reused; getDropIndex reads its
         * previousIndex, so it needs a drop target to have been set.
         */
        private ThumbDropTargetListener thumbDropTargetListener;

        public void setDropTarget(DropTarget dropTarget) {
            super.setDropTarget(dropTarget);

            if (dropTarget != null) {
                try {
                    if (thumbDropTargetListener == null) {
                        thumbDropTargetListener = new ThumbDropTargetListener();
                    }
                    // Removing before adding keeps the listener registered once when the same drop
                    // target is set again; a TooManyListenersException is ignored and leaves the
                    // drop target without the marker listener.
                    dropTarget.removeDropTargetListener(thumbDropTargetListener);
                    dropTarget.addDropTargetListener(thumbDropTargetListener);
                } catch (TooManyListenersException e) {
                }
            }
        }

        // Make sure the selected thumbnail is always visible whenever the list
        // is shown.
        public void componentHidden(ComponentEvent ce) {
        }

        public void componentMoved(ComponentEvent ce) {
        }

        public void componentResized(ComponentEvent ce) {
        }

        public void componentShown(ComponentEvent ce) {
            ensureIndexIsVisible(getLeadSelectionIndex());
        }

        private class ThumbDropTargetListener extends DropTargetAdapter {
            /**
             * Set by dragEnter, so dragExit clears markers only after a drag has actually entered.
             */
            boolean entered;
            PSingleThumbnailView previousMousedView;
            /**
             * Last cell index under the cursor during a drag; getDropIndex falls back to it when
             * the selection is empty.
             */
            int previousIndex;

            public void dragEnter(DropTargetDragEvent edt) {
                entered = true;
            }

            /**
             * Clears every thumb's drop markers when the drag leaves. Slots that are still null
             * are skipped.
             */
            public void dragExit(DropTargetEvent edt) {
                if (entered) {
                    entered = false;
                    int index = 0;
                    PSingleThumbnailView thumb = null;
                    int length = _thumbnailList.getModel().getSize();
                    for (index = 0; index < length; index++) {
                        thumb = (PSingleThumbnailView)_thumbListModel.getElementAt(index);
                        if (thumb == null)
                            continue;
                        // Each cell's first-thumb flag is reset from its index along with clearing
                        // the drop markers.
                        thumb.setFirstThumb(index == 0);
                        thumb.clearDropFlags();
                    }
                    repaint();
                }
            }

            public void dragOver(DropTargetDragEvent edt) {
                Point pt = edt.getLocation();
                int index = 0;
                PSingleThumbnailView thumb = null;
                int length = _thumbnailList.getModel().getSize();

                // The cursor is mapped to the nearest cell index, and that cell's markers are
                // updated first in the cell's own coordinates.
                int cursorIndex = _thumbnailList.locationToIndex(pt);

                thumb = (PSingleThumbnailView)
                        _thumbListModel.getElementAt(cursorIndex);
                if (thumb != null) {
                    Rectangle r = _thumbnailList.getCellBounds(cursorIndex,
                            cursorIndex);

                    // Translate to the point relative to the top-left corner
                    // of the view component's boundary - then do our drop-test.
                    Point newPt = (Point)pt.clone();
                    // A cursor at (250, 130) over a cell at (160, 100) becomes (90, 30) relative
                    // to that cell.
                    newPt.translate(-r.x, -r.y);

                    boolean before = thumb.getDropBefore();
                    boolean after = thumb.getDropAfter();

                    thumb.updateDropFlags(newPt);

                    // All cells are recomputed and repainted only when the cursor moves to another
                    // thumbnail or that thumbnail's before or after marker flips, not on every
                    // drag-over event.
                    if (thumb != previousMousedView ||
                            before != thumb.getDropBefore() ||
                            after != thumb.getDropAfter()) {
                    /*
                     * Update the drop flags of every thumb for the current
                     * cursor position.
                     */
                        for (index = 0; index < length; index++) {
                            // Each cell tests the same cursor point translated into its own
                            // coordinates, so only cells near the cursor can raise markers.
                            PSingleThumbnailView otherThumb = (PSingleThumbnailView)_thumbListModel.getElementAt(index);
                            if (otherThumb == null)
                                continue;
                            // translate to the point relative to the top-left corner
                            // of the view component's boundary
                            r = _thumbnailList.getCellBounds(index, index);
                            newPt = (Point)pt.clone();
                            newPt.translate(-r.x, -r.y);
                            otherThumb.setFirstThumb(index == 0);
                            otherThumb.updateDropFlags(newPt);
                            PPageTransferHandler pageTransferHandler =
                                    (PPageTransferHandler)getTransferHandler();
                            // The list's transfer handler must be a PPageTransferHandler here, and
                            // its verdict is applied to every cell alike.
                            if (!pageTransferHandler.validateLocalDropAfterPage(PThumbnailList.this))
                                otherThumb.setValidDrop(false);
                            else
                                otherThumb.setValidDrop(true);
                            // Check if this thumb is found in the area of the current mouse position
                            if (_thumbnailList.getLayoutOrientation() == JList.HORIZONTAL_WRAP
                                    && !r.contains(new Point((int)r.getCenterX(), pt.y))) {
                                // The test point uses the cell's own centre x, so it is only a y
                                // check: in HORIZONTAL_WRAP layout, any cell whose rows do not
                                // contain the cursor's y is marked invalid.
                                otherThumb.setValidDrop(false);
                            }
                        }
                        repaint();
                    }
                    previousMousedView = thumb;
                    previousIndex = cursorIndex;
                }
            }

            public void drop(DropTargetDropEvent edt) {}       
        }

        /**
         * Starts from the selected cell, or from the last cell dragged over when a drag has
         * cleared the selection.
         */
        public int getDropIndex() {
            int index = getSelectedIndex();
            if (isSelectionEmpty()) { // selection may be lost once a drag starts
                index = thumbDropTargetListener.previousIndex;
            }

            PSingleThumbnailView singleThumb = (PSingleThumbnailView)_thumbListModel.getElementAt(index);
            // A drop before a cell moves the index back by one, so a drop before cell 3 returns 2
            // and a drop before cell 0 returns -1.
            if (singleThumb.getDropBefore()) {
                index--;  
            }
            return index;
        }

        public void paint(Graphics g) {
            super.paint(g);

            // display a message when building thumbnails
            if (_thumbListModel.isBuilding()) {
                // While thumbnails are building, a message is drawn over the list, word-wrapped to
                // the list's width and right-aligned 5 pixels inside the visible area.
                String message = PViewerUtilities.getMessage("DocumentViewer.LoadingThumbnails");
                g.setColor(SystemColor.textText);

                int startX = 5, startY = 1;
                StringBuffer sb = new StringBuffer();
                Rectangle clip = _thumbnailList.getVisibleRect();
                FontMetrics fm = g.getFontMetrics();

                // compute what line to start drawing at
                int progressV = (clip.y + clip.height) / fm.getHeight() - 2;

                StringTokenizer st = new StringTokenizer(message);
                while (st.hasMoreTokens()) {
                    String s = st.nextToken();
                    if (fm.stringWidth(sb.toString() + s) + startX < this.getSize().width) {
                        sb.append(s);
                        sb.append(' ');
                    } else if (sb.length() == 0) {
                        g.drawString(s, clip.x + clip.width - fm.stringWidth(s) - 5,
                                progressV * fm.getHeight());
                        progressV++;
                    } else {
                        // The gathered line is drawn, and the word that did not fit starts the
                        // next line.
                        g.drawString(sb.toString(), clip.x + clip.width - fm.stringWidth(sb.toString()) - 5,
                                progressV * fm.getHeight());
                        sb = new StringBuffer(s + " ");
                        progressV++;
                    }
                }
                // Draws whatever words are left after the last wrap.
                if (sb.length() > 0) {
                    g.drawString(sb.toString(), clip.x + clip.width - fm.stringWidth(sb.toString()) - 5,
                            progressV * fm.getHeight());
                    progressV++;
                }
            }
        }

        // Overridden to support approximate thumbnail scrolling
        public int getScrollableUnitIncrement(Rectangle visibleRect,
                int orientation,
                int direction) {
            // Scrolls by cell edges when the first visible cell has bounds, and by 15 pixels
            // otherwise.
            if (visibleRect == null) {
                throw new IllegalArgumentException("visibleRect must be non-null");
            }
            switch (orientation) {
            case SwingConstants.VERTICAL:
            case SwingConstants.HORIZONTAL:
                int row = getFirstVisibleIndex();
                int increment = 15;
                Rectangle cellnew = getCellBounds(row, row);
                if (orientation == SwingConstants.VERTICAL) {
                    // Moving down with the first visible cell at y 100, height 120 and the view at
                    // y 130 gives 120 - 30 = 90, to the next cell's top; moving up gives 15 + 30 =
                    // 45.
                    if (direction > 0)
                        increment = cellnew == null ? increment : cellnew.height - (visibleRect.y - cellnew.y);
                    else
                        increment += cellnew == null ? 0 : visibleRect.y - cellnew.y;
                } else {
                    // The horizontal case uses the same arithmetic with x and width.
                    if (direction > 0)
                        increment = cellnew == null ? increment : cellnew.width - (visibleRect.x - cellnew.x);
                    else
                        increment += cellnew == null ? 0 : visibleRect.x - cellnew.x;
                }
                return increment;
            default:
                // Any orientation other than VERTICAL or HORIZONTAL is rejected.
                throw new IllegalArgumentException("orientation must be one of: VERTICAL, HORIZONTAL");
            }
        }
    }

    private void setPopupPoint(Point p) {
        // Maps the click to the thumbnail under it, then into that thumbnail's cell coordinates
        // and its view coordinates; the point object is changed in place, and with no thumbnail
        // the stored popup point and page stay as they were.
        int index = _thumbnailList.locationToIndex(p);

        PSingleThumbnailView thumbView = (PSingleThumbnailView)_thumbListModel.getElementAt(index);
        if (thumbView != null) {
            Rectangle r = _thumbnailList.getCellBounds(index, index);
            p.translate(-r.x, -r.y);
            popupPoint = thumbView.getViewPoint(p);
            popupPageNumber = thumbView.getPageNumber();
        }
    }

    private void showPopupMenu(MouseEvent me) {
        // Cleared first, so a popup opened away from any thumbnail leaves no stale point behind.
        popupPoint = null;
        if (_thumbPopupMenu != null) {
            // Get the initial mouse location when a popup is requested.
            // Calculate the point in the view's coordinates before
            // the popup is displayed.
            Point p = me.getPoint();

            // Translate the point in the component's boundary relative to a cell
            // to the point relative to the page component's boundary
            // Note that we need to get the index at the mouse point p.  Using the
            // selected index doesn't work since it's possible to select more than
            // one cell
            int index = _thumbnailList.locationToIndex(p);
            PSingleThumbnailView thumbView =
                    (PSingleThumbnailView)_thumbListModel.getElementAt(index);
            if (thumbView != null) {
                Rectangle r = _thumbnailList.getCellBounds(index, index);
                p.translate(-r.x, -r.y);
                popupPoint = thumbView.getViewPoint(p);
                popupPageNumber = thumbView.getPageNumber();
            }

            // The menu opens at the event's position on the component that received the event.
            _thumbPopupMenu.show(me.getComponent(), me.getX(), me.getY());
        }
    }

    // We need to temporarily transfer the mouse event to the single thumb
    // element in order to get mouseover feedback.
    private void transferMouseEventToElement(MouseEvent me) {
        // Events on this view itself, which also listens to the mouse, are ignored; only events
        // from the list are forwarded.
        if (_thumbnailList != me.getSource()) { // A real event from an element
            return;
        }

        boolean shiftDown = (me.getModifiersEx() & MouseEvent.SHIFT_DOWN_MASK) == MouseEvent.SHIFT_DOWN_MASK;
        boolean ctrlDown = (me.getModifiersEx() & MouseEvent.CTRL_DOWN_MASK) == MouseEvent.CTRL_DOWN_MASK;  
        // With Shift or Ctrl down, events stay with the list so it can extend or toggle the
        // selection.
        if (shiftDown || ctrlDown) { // don't forward mouse events to elements during multiselect
            return;
        }

        // Get the location of the mouse in the component's bounds
        Point p = me.getPoint();

        // Get the index of the element at the mouse location
        int index = _thumbnailList.locationToIndex(p);

        // Get the element for this index
        PSingleThumbnailView thumbView =
                (PSingleThumbnailView)_thumbListModel.getElementAt(index);
        if (thumbView != null) {
            // Translate the point in the component's boundary relative to a cell
            // to the point relative to the page component's boundary
            Rectangle r = _thumbnailList.getCellBounds(index, index);
            // The copy keeps the original list coordinates and then shifts them by the cell's
            // origin, so the thumbnail sees the point relative to its own cell.
            MouseEvent mouseEvent =
                    new MouseEvent(thumbView, me.getID(), me.getWhen(), me.getModifiers(),
                                   me.getX(), me.getY(), me.getClickCount(),
                                   me.isPopupTrigger(), me.getButton());

            mouseEvent.translatePoint(-r.x, -r.y);
            thumbView.dispatchEvent(mouseEvent);

            // Now set our cursor to the current cursor for the thumb so we can get the
            // correct zoom cursor.
            setCursor(thumbView.getCursor());
            // A press or drag inside the red rectangle marks _draggingRedRect and leaves drag
            // enabling as it was; outside it, dragging follows _dragDropAllowed.
            if (me.getID() == MouseEvent.MOUSE_DRAGGED ||
                    me.getID() == MouseEvent.MOUSE_PRESSED) {
                if (!thumbView.isInRedRect()) {
                    _thumbnailList.setDragEnabled(_dragDropAllowed);
                } else {
                    _draggingRedRect = true;
                }
            }
            else {
                // Any other event type ends the drag state and disables list dragging while the
                // pointer is over the red rectangle.
                isDragging = false;
                if (thumbView.isInRedRect())
                    _thumbnailList.setDragEnabled(false);
                else
                    _thumbnailList.setDragEnabled(_dragDropAllowed);
            }
        }
    }

    /**
     * Change types 10 and 11 return before any update or display; the types listed next refresh
     * thumbnails from the event and revalidate, and type 4 refreshes the range from 0 with length
     * -1.
     */
    public void genericDocStateChanged(CMBGenericDocStateChangedEvent e) {
        // Ignore these change types entirely.
        if (e.getChangeType() == 10 ||
                e.getChangeType() == 11) {
            return;
        }

        // Update the thumbnail if necessary
        if (e.getChangeType() == 14
                || e.getChangeType() == 18
                || e.getChangeType() == 15
                || e.getChangeType() == 13
                || e.getChangeType() == 1
                || e.getChangeType() == 17
                || e.getChangeType() == 3)
            updateThumbnails(e);
        else if (e.getChangeType() == 4)
            updateThumbnails(0, -1);

        // Just display
        if (isDisplayNeeded()) {
            // Display runs after any thumbnail refresh, so redrawn thumbnails already carry the
            // updated content.
            display();
        }
    }

    public void genericDocSelected(CMBGenericDocSelectedEvent e) {
        // A document selection only triggers a redisplay, and only when the view reports one is
        // needed.
        if (isDisplayNeeded()) {
            display();
        }
    }

    public void componentAdded(ContainerEvent e) {
        // Add custom actions for the list's that are added
        if (e.getChild() instanceof JList && ((JList)e.getChild()).getParent() instanceof PThumbnailListView) {
            JList list = (JList)e.getChild();
            PThumbnailListView thumbList = (PThumbnailListView)list.getParent();
            // Each viewer action is mapped onto both the list and this view, so its shortcut works
            // whichever of the two has focus.
            updateMap("page_prev", list);
            updateMap("page_prev", thumbList);
            updateMap("page_next", list);
            updateMap("page_next", thumbList);
            updateMap("page_first", list);
            updateMap("page_first", thumbList);
            updateMap("page_last", list);
            updateMap("page_last", thumbList);
            updateMap("rotate_90", list);
            updateMap("rotate_90", thumbList);
            updateMap("rotate_180", list);
            updateMap("rotate_180", thumbList);
            updateMap("rotate_270", list);
            updateMap("rotate_270", thumbList);
        }
    }

    public void componentRemoved(ContainerEvent e) {
    }

    private void updateMap(String actionName, JComponent guiComponent) {
        // Takes the named action's accelerator from the viewer's action map and returns quietly if
        // the action, its accelerator, the ancestor binding or the bound action is missing.
        Action action = getViewer().getGdv().getActionMap().get(actionName);
        if (action == null) {
            return;
        }
        KeyStroke keyStroke = (KeyStroke)action.getValue(Action.ACCELERATOR_KEY);
        if (keyStroke == null) {
            return;
        }
        if (getViewer().getGdv().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(keyStroke) == null ||
                getViewer().getGdv().getActionForKeyStroke(keyStroke) == null) {
            return;
        }
        // The action taken is the one bound to the keystroke, which need not be the action looked
        // up by name.
        Action viewerAction = (Action)getViewer().getGdv().getActionForKeyStroke(keyStroke);

        String viewerActionName = null;
        if (viewerAction.getValue(Action.NAME) != null) {
            viewerActionName = (String)viewerAction.getValue(Action.NAME);
        } else {
            return;
        }

        // map the same onto the thubmnail components
        if (guiComponent.getInputMap(JComponent.WHEN_FOCUSED).get(keyStroke) != null) {
            guiComponent.getInputMap(JComponent.WHEN_FOCUSED).put(keyStroke, viewerActionName);
            guiComponent.getActionMap().put(viewerActionName, viewerAction);
        }
    }
}
