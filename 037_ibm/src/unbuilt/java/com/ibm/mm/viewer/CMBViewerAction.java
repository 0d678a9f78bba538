/*
 * Turns a toolbar or menu command into work on a document viewer. Each instance holds a
 * CMBGenericDocViewer and, when fired, reads its own NAME value and matches it, ignoring case,
 * against a fixed set of command strings. Page commands (fit, zoom, rotate, page moves) go to the
 * selected model only when it is a PPageModel. Document, print and annotation commands go straight
 * to the viewer or to task objects whose constructors do the work. The fit commands first measure
 * the selected view and its scroll pane, so the model gets the area it will have once scroll bars
 * appear or vanish.
 */
package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationConstants;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JScrollPane;

public class CMBViewerAction extends AbstractAction implements
    CMBAnnotationConstants
{
	private static final String copyright = "Licensed Materials - Property of Contoso\n"
    	+ "Contoso Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n"
    	+ "(c ) Copyright Contoso Corp. 1998, 2002.  All Rights Reserved.\n"
    	+ "US Government Users Restricted Rights -\n"
    	+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    	+ "Contract with Contoso Corporation\n";

    /**
     * Target of every command; when null, actionPerformed does nothing.
     */
    private CMBGenericDocViewer viewer;

    /**
     * NAME stays unset here, so until a name is put into the action every call to actionPerformed
     * returns without effect.
     */
    public CMBViewerAction(CMBGenericDocViewer viewer) {
        super();
        this.viewer = viewer;
    }

    /**
     * The name doubles as SHORT_DESCRIPTION, which CMBViewerToolbar uses as the button's
     * accessible name. It is also the command key, so it must equal, ignoring case, one of the
     * strings tested in actionPerformed to do anything.
     */
    public CMBViewerAction(CMBGenericDocViewer viewer, String name) {
        super(name);
        this.putValue(AbstractAction.SHORT_DESCRIPTION, name);
        this.viewer = viewer;
    }

    /**
     * Same as the name-only constructor, plus the icon that an icon-only toolbar button shows.
     */
    public CMBViewerAction(CMBGenericDocViewer viewer, String name, Icon icon) {
        super(name, icon);
        this.putValue(AbstractAction.SHORT_DESCRIPTION, name);
        this.viewer = viewer;
    }

    /**
     *
     * Implement Action Interface.
     */
    public void actionPerformed(ActionEvent e) {
        String actionCmd = null;
        int pageNo;
        PDocModel docModel = null;
        Component view = null;

        // The command comes from the action's own NAME value, not from the event, so the event's
        // action command and source play no part.
        actionCmd = (String)getValue(AbstractAction.NAME);
        if (actionCmd != null && viewer != null) {
            docModel = viewer.getSelectedModel();
            viewer.getSelectedDocument();
            view = viewer.getSelectedView();
            // Runs before any branch, for every name including unknown ones, so each command
            // starts after the viewer is set to idle drawing mode.
            viewer.setIdleDrawingMode();

            // With no selected model, the annotation tools target page DEFAULT_PAGE_NUMBER, which
            // is 1; otherwise they target the model's current page.
            pageNo = CMBViewerConstants.DEFAULT_PAGE_NUMBER;
            if (docModel != null)
                pageNo = docModel.getCurrentPageNumber();

            // The visible height goes to the model, corrected for the horizontal scroll bar that
            // fitting will add or remove.
            if (actionCmd.equalsIgnoreCase("fit_height")) {
                // These stay 0 when the selected view is not a PFullSizePageView, and the model
                // then receives zeros.
                int docHeight = 0;
                int docWidth = 0;
                int viewHeight = 0;
                int viewWidth = 0;
                // get document height and width
                if (view instanceof PFullSizePageView) {
                    docHeight = ((PFullSizePageView)view).getImageHeight();
                    docWidth = ((PFullSizePageView)view).getImageWidth();
                    viewHeight = (int)(((PFullSizePageView)view)
                        .getVisibleRect().getHeight());
                    viewWidth = (int)(((PFullSizePageView)view)
                        .getVisibleRect().getWidth());

                    // scroll pane
                    JScrollPane viewport = (JScrollPane)(view.getParent()
                        .getParent());
                    // The page is wider than the view now, but scaled to the view's height
                    // (viewHeight/docHeight*docWidth) it fits the width, so the bar's height is
                    // added back. Example: view 600x400, page 1000x800, bar 16: 600<1000 and
                    // 400/800*1000 = 500 <= 600, so 416 is passed on. The view's grandparent must
                    // be a JScrollPane or the cast above throws ClassCastException.
                    if ((viewWidth < docWidth)
                        && (viewWidth >= (int)((double)viewHeight / docHeight * docWidth))) {
                        viewHeight = viewHeight
                            + (viewport
                                .getHorizontalScrollBar()).getHeight();
                    }
                    // reverse case
                    if ((viewWidth >= docWidth)
                        && (viewWidth < (int)((double)viewHeight / docHeight * docWidth))) {
                        // Opposite case: the page fits the width now but grows wider than the view
                        // once scaled to its height, so the bar's height is taken off. Example:
                        // view 600x400, page 500x200, bar 16: 400/200*500 = 1000 > 600, so 384.
                        viewHeight = viewHeight
                            - (viewport.getHorizontalScrollBar())
                                .getHeight();
                    }

                }

                // A model that is not a PPageModel ignores every fit, zoom, rotate and page
                // command.
                if (docModel instanceof PPageModel)
                    ((PPageModel)docModel).fitHeight(viewHeight, docHeight);
            }
            else if (actionCmd.equalsIgnoreCase("fit_width")) {
                int docHeight = 0;
                int docWidth = 0;
                int viewHeight = 0;
                int viewWidth = 0;
                // get document height and width
                if (view instanceof PFullSizePageView) {
                    docWidth = ((PFullSizePageView)view).getImageWidth();
                    docHeight = ((PFullSizePageView)view).getImageHeight();
                    viewWidth = (int)(((PFullSizePageView)view)
                        .getVisibleRect().getWidth());
                    viewHeight = (int)(((PFullSizePageView)view)
                        .getVisibleRect().getHeight());

                    // scroll pane
                    JScrollPane viewport = (JScrollPane)(view.getParent()
                        .getParent());
                    // Same rule as fit_height with the axes swapped. Example: view 400 wide by 600
                    // high, page 800x1000, bar 16: 600<1000 and 400/800*1000 = 500 <= 600, so the
                    // width becomes 416.
                    if ((viewHeight < docHeight)
                        && (viewHeight >= (int)((double)viewWidth / docWidth * docHeight))) {
                        viewWidth = viewWidth
                            + (viewport
                                .getVerticalScrollBar()).getWidth();
                    }
                    // reverse case
                    if ((viewHeight >= docHeight)
                        && (viewHeight < (int)((double)viewWidth / docWidth * docHeight))) {
                        // Opposite case: the page fits vertically now but overflows once scaled to
                        // the width, so the vertical bar's width is subtracted.
                        viewWidth = viewWidth
                            - (viewport.getVerticalScrollBar())
                                .getWidth();
                    }

                }
                if (docModel instanceof PPageModel)
                    ((PPageModel)docModel).fitWidth(viewWidth, docWidth);
            }
            else if (actionCmd.equalsIgnoreCase("fit_window")) {
                int docHeight = 0;
                int docWidth = 0;
                int viewHeight = 0;
                int viewWidth = 0;
                // get document height and width
                if (view instanceof PFullSizePageView) {
                    docHeight = ((PFullSizePageView)view).getImageHeight();
                    docWidth = ((PFullSizePageView)view).getImageWidth();
                    viewHeight = (int)(((PFullSizePageView)view)
                        .getVisibleRect().getHeight());
                    viewWidth = (int)(((PFullSizePageView)view)
                        .getVisibleRect().getWidth());

                    // scroll pane
                    JScrollPane viewport = (JScrollPane)(view.getParent()
                        .getParent());
                    // Here bars are only added, never subtracted: an axis on which the page
                    // exceeds the view adds that bar's thickness to the other dimension.
                    if (viewHeight < docHeight)
                        viewWidth = viewWidth
                            + (viewport
                                .getVerticalScrollBar()).getWidth();
                    // This test uses the width already enlarged above. Example: view 600x400, page
                    // 610x500, bar 16: 400<500 gives width 616; 616<610 is false, so the height
                    // stays 400.
                    if (viewWidth < docWidth)
                        viewHeight = viewHeight
                            + (viewport.getHorizontalScrollBar())
                                .getHeight();
                }
                // Heights come before widths in the trailing arguments, unlike the Dimension,
                // which is width then height.
                if (docModel instanceof PPageModel)
                    ((PPageModel)docModel).fitInWindow(new Dimension(viewWidth,
                        viewHeight), docHeight, docWidth);
            }
            else if (actionCmd.equalsIgnoreCase("fit_actualsize")) {
                if (docModel instanceof PPageModel)
                    ((PPageModel)docModel).fitActualSize();
            }
            else if (actionCmd.equalsIgnoreCase("zoom_in")) {
                if (docModel instanceof PPageModel)
                    ((PPageModel)docModel).zoomIn();
            }
            else if (actionCmd.equalsIgnoreCase("zoom_out")) {
                if (docModel instanceof PPageModel)
                    ((PPageModel)docModel).zoomOut();
            }
            else if (actionCmd.equalsIgnoreCase("zoom_custom")) {
                // Custom zoom gets the raw visible size with no scroll-bar correction, plus the
                // viewer's owning frame.
                int docHeight = 0;
                int docWidth = 0;
                int viewHeight = 0;
                int viewWidth = 0;
                // get document height and width
                if (view instanceof PFullSizePageView) {
                    docHeight = ((PFullSizePageView)view).getImageHeight();
                    docWidth = ((PFullSizePageView)view).getImageWidth();
                    viewHeight = (int)(((PFullSizePageView)view)
                        .getVisibleRect().getHeight());
                    viewWidth = (int)(((PFullSizePageView)view)
                        .getVisibleRect().getWidth());
                }

                if (docModel instanceof PPageModel)
                    ((PPageModel)docModel).zoomCustom(new Dimension(
                        viewWidth, viewHeight), new Dimension(docWidth,
                        docHeight), viewer.getOwningFrame());
            }
            else if (actionCmd.equalsIgnoreCase("enhance")) {
                if (docModel instanceof PPageModel)
                    ((PPageModel)docModel).enhance();
            }
            else if (actionCmd.equalsIgnoreCase("invert")) {
                if (docModel instanceof PPageModel)
                    ((PPageModel)docModel).invert();
            }
            else if (actionCmd.equalsIgnoreCase("rotate_90")) {
                if (docModel instanceof PPageModel) {
                    // Thumbnails are updated before the model rotates; all three rotate commands
                    // pass 0, 0 to both calls.
                    viewer.updateThumbnailImages(0, 0);
                    ((PPageModel)docModel).rotatePages(CMBViewerConstants.ROTATE_90, 0, 0);
                }
            }
            else if (actionCmd.equalsIgnoreCase("rotate_270")) {
                if (docModel instanceof PPageModel) {
                    viewer.updateThumbnailImages(0, 0);
                    ((PPageModel)docModel).rotatePages(CMBViewerConstants.ROTATE_270, 0, 0);
                }
            }
            else if (actionCmd.equalsIgnoreCase("rotate_180")) {
                if (docModel instanceof PPageModel) {
                    viewer.updateThumbnailImages(0, 0);
                    ((PPageModel)docModel).rotatePages(CMBViewerConstants.ROTATE_180, 0, 0);
                }
            }
            else if (actionCmd.equalsIgnoreCase("rotate_pages")) {
                if (docModel instanceof PPageModel) {
                    // The dialog gets the page count and the viewer; this branch itself rotates
                    // nothing.
                    PRotatePagesDialog rotPagesDlg = new PRotatePagesDialog(
                        ((PPageModel)docModel).getPageCount(), viewer);
                    rotPagesDlg.showRotatePagesDialog();
                }
            }
            else if (actionCmd.equalsIgnoreCase("print_preview")) {
                viewer.printPreview();
            }
            else if (actionCmd.equalsIgnoreCase("page_setup")) {
                viewer.pageSetup();
            }
            else if (actionCmd.equalsIgnoreCase("print")) {
                viewer.printDocument();
            }
            else if (actionCmd.equalsIgnoreCase("close_doc")) {
                viewer.closeDocument();
            }
            else if (actionCmd.equalsIgnoreCase("close_all_doc")) {
                viewer.closeAllDocuments();
            }
            else if (actionCmd.equalsIgnoreCase("help")) {
                viewer.fireCMBDocHelpEvent();
            }
            else if (actionCmd.equalsIgnoreCase("save_doc")) {
                viewer.saveAnnotations();
            }
            else if (actionCmd.equalsIgnoreCase("page_first")) {
                if (docModel instanceof PPageModel)
                    ((PPageModel)docModel).firstPage();
            }
            else if (actionCmd.equalsIgnoreCase("page_last")) {
                if (docModel instanceof PPageModel)
                    ((PPageModel)docModel).lastPage();
            }
            else if (actionCmd.equalsIgnoreCase("page_next")) {
                if (docModel instanceof PPageModel)
                    ((PPageModel)docModel).nextPage();
            }
            else if (actionCmd.equalsIgnoreCase("goto_page")) {
                if (docModel instanceof PPageModel)
                    ((PPageModel)docModel).gotoPage(viewer.getOwningFrame());
            }
            else if (actionCmd.equalsIgnoreCase("page_prev")) {
                if (docModel instanceof PPageModel)
                    ((PPageModel)docModel).prevPage();
            }
            else if (actionCmd.equalsIgnoreCase("doc_first")) {
                viewer.firstDocument();
            }
            else if (actionCmd.equalsIgnoreCase("doc_prev")) {
                viewer.prevDocument();
            }
            else if (actionCmd.equalsIgnoreCase("doc_next")) {
                viewer.nextDocument();
            }
            else if (actionCmd.equalsIgnoreCase("doc_last")) {
                viewer.lastDocument();
            }
            /*
             * Annotation Related Code
             */
            else if (actionCmd.equalsIgnoreCase("Undo")) {
                // For Undo, Redo, Cut and Paste, constructing the task does the work and the
                // object is not kept; Copy calls the viewer directly instead.
                new PUndoTask();
            }
            else if (actionCmd.equalsIgnoreCase("Redo")) {
                new PRedoTask();
            }
            else if (actionCmd.equalsIgnoreCase("Cut")) {
                new PCutAnnotationTask(viewer);
            }
            else if (actionCmd.equalsIgnoreCase("Copy")) {
                viewer.copyAnnotation();
            }
            else if (actionCmd.equalsIgnoreCase("Paste")) {
                new PPasteAnnotationTask(viewer);
            }
            else if (actionCmd.equalsIgnoreCase("Arrow")) {
                // Each annotation tool has a fixed code, from 1 for Arrow to 9 for Text, passed
                // with the target page and this action.
                viewer.prepareToAddAnnotation(1, pageNo, this);
            }
            else if (actionCmd.equalsIgnoreCase("Circle")) {
                viewer.prepareToAddAnnotation(2, pageNo, this);
            }
            else if (actionCmd.equalsIgnoreCase("Highlight")) {
                viewer.prepareToAddAnnotation(3, pageNo,
                    this);
            }
            else if (actionCmd.equalsIgnoreCase("Line")) {
                viewer.prepareToAddAnnotation(4, pageNo, this);
            }
            else if (actionCmd.equalsIgnoreCase("note")) {
                viewer.prepareToAddAnnotation(5, pageNo, this);
            }
            else if (actionCmd.equalsIgnoreCase("Pen")) {
                viewer.prepareToAddAnnotation(6, pageNo, this);
            }
            else if (actionCmd.equalsIgnoreCase("Rect")) {
                viewer.prepareToAddAnnotation(7, pageNo, this);
            }
            else if (actionCmd.equalsIgnoreCase("Stamp")) {
                viewer.prepareToAddAnnotation(8, pageNo, this);
            }
            else if (actionCmd.equalsIgnoreCase("Text")) {
                viewer.prepareToAddAnnotation(9, pageNo, this);
            }
            else if (actionCmd.equalsIgnoreCase("hide_show")) {
                viewer.hideShowAnnotations();
            }
            else if (actionCmd.equalsIgnoreCase("move_front")) {
                viewer.moveAnnotationFront();
            }
            else if (actionCmd.equalsIgnoreCase("send_back")) {
                viewer.sendAnnotationBack();
            }
            else if (actionCmd.equalsIgnoreCase("eraser")) {
                viewer.eraseAnnotation(this);
            }
            else if (actionCmd.equalsIgnoreCase("delete")) {
                viewer.deleteSelectedAnnotation();
            }
            else if (actionCmd.equalsIgnoreCase("properties")) {
                viewer.changeAnnotationProperties();
            }
            else if (actionCmd.equalsIgnoreCase("Pointer")) {
                // Pointer repeats the idle-mode call already made above, so that reset is its
                // whole effect.
                viewer.setIdleDrawingMode();
            }
            else if (actionCmd.equalsIgnoreCase("showhidethumb")) {
                viewer.showThumbnails();
            }
        }

        return;
    }

    /*
     * Fire a property change for the given action command
     */
    void fireAction(String actionCommand, Object oldVal, Object newVal) {
        // Package-level access to AbstractAction's protected firePropertyChange.
        // CMBViewerToolbar.propertyChange reacts to the name isSelected with a Boolean new value.
        // Nothing is sent when the old and new values are equal and non-null.
        firePropertyChange(actionCommand, oldVal, newVal);
    }
}
