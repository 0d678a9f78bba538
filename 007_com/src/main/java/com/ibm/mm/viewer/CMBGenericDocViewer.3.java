package com.ibm.mm.viewer;
import com.ibm.mm.viewer.annotation.CMBAnnotationCreatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationDeletedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBAnnotationMovedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesUpdatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationReorderedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationResizedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationSelectedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

/**
 * <code>CMBGenericDocViewer</code> is a Java Swing component designed to parse and display
 * documents. It provides methods to work with document annotations through an
 * implementation of the <code>CMBAnnotationServices</code> interface. This
 * viewer allows for thumbnail views and low level page manipulation of
 * documents as well.
 * <p>
 * <b>Document and Annotation Engines</b>
 * <p>
 * In order to view documents and annotations, supporting engines must be in
 * place. To view an engine as being available, it must be exposed to the
 * <code>CMBGenericDocViewer</code> through an implementation of the
 * <code>CMBStreamingDocServices</code> interface. For annotation functionality,
 * there must be an implementation of <code>CMBAnnotationServices</code>.
 */
public class CMBGenericDocViewer
        extends JPanel
        implements
        ChangeListener,
        CMBAnnotationCreatedListener,
        CMBAnnotationDeletedListener,
        CMBAnnotationPropertiesUpdatedListener,
        CMBAnnotationReorderedListener,
        CMBAnnotationMovedListener,
        CMBAnnotationResizedListener,
        CMBAnnotationSelectedListener,
        CMBDocStateChangedListener,
        CMBGenericDocStateChangedListener,
        ClipboardOwner,
        CMBViewerConstants
{
    /**
     * Variable containing the active toolbars.
     */
    private Hashtable activeToolbars = null;

    private Vector activeViewers = null;
    private Hashtable actions = null;
    private boolean isTerminating = false;
    private PSingleDocViewer selectedViewer;
    private JPanel toolbarsPanel;
    // the cmbServices of the viewer
    private CMBStreamingDocServices docServices = null;

    private CMBAnnotationServices annoServices = null;
    // the vectors of the event listeners registered by the application
    private Vector docOpenListeners = new Vector();
    private Vector docSelectListeners = new Vector();
    private Vector docStateChangedListeners = new Vector();
    private Vector docClosedListeners = new Vector();
    private Vector docHelpListeners = new Vector();
    private PageFormat pageFormat = null;
    private Hashtable cursorTable = new Hashtable();
    private Hashtable printPreference = new Hashtable();
    private CMBViewerAction currentAction = null;
    private JPopupMenu pagePopupMenu = null;
    private JPopupMenu doctabPopupMenu = null;
    private JPopupMenu annoPopupMenu = null;
    private JPopupMenu thumbPopupMenu = null;
    private JPopupMenu selectAreaPopupMenu = null;
    private boolean selectInShow = true;
    private Properties configProperties = new Properties();
    private boolean pageManipulationEnabled = false;
    private PExportDocumentDialog exportDialog = null;
    private JDialog dialogDisplayed = null;
    PViewerLayout currentLayout;

    private ArrayList registeredKeyboardActions = new ArrayList();

    /**
     * <code>export</code> opens a dialog that will give various export
     * functions based on the current state of the viewer. If the dialog was
     * already created, its contents are refreshed for the currently selected
     * document before it is shown again.
     * <p>
     * If nothing can be exported, this method will do nothing.
     */
    public void export()
    {
        // Nothing happens without a selected exportable document, so the dialog is never built for
        // an empty viewer.
        if (!canExport())
            return;
        if (exportDialog == null)
        {
            // The dialog is built once and reused. Help listeners are copied into it only here, so
            // listeners added after the first export never reach it.
            exportDialog = new PExportDocumentDialog(getOwningFrame(), getSelectedModel(), docServices, this);
            for (int i = 0; i < docHelpListeners.size(); i++)
            {
                CMBGenericDocHelpListener l = (CMBGenericDocHelpListener) docHelpListeners.elementAt(i);
                exportDialog.addDocHelpListener(l);

            }
            exportDialog.buildLayout();
            exportDialog.pack();
            exportDialog.setLocationRelativeTo(this);
            // terminate() disposes whatever dialog is recorded here. The field is cleared again
            // once show() returns.
            dialogDisplayed = exportDialog;
            exportDialog.show();
            dialogDisplayed = null;
        }
        else
        {
            // Reuse path: the existing dialog is pointed at the currently selected model before it
            // is shown again.
            exportDialog.updateDialog(getSelectedModel(), docServices);
            dialogDisplayed = exportDialog;
            exportDialog.show();
            dialogDisplayed = null;
        }

    }

    /**
     * Adds the docment into the viewer and displays it
     * @param doc
     * @param annotSet
     * @param displayName The name to be displayed for the document
     */
    public void showDocument(CMBDocument doc, CMBAnnotationSet annotSet, String displayName, String lockUserID)
    {
        try
        {
            _showDocument(doc, annotSet, displayName, true, false, null);
        }
        catch (IOException e)
        {
            //exceptions are not thrown from this method call
        }
    }

    public void showDocument(
            CMBDocument doc,
            CMBAnnotationSet annotSet,
            String displayName,
            boolean shouldSelect)
    {
        try
        {
            _showDocument(doc, annotSet, displayName, shouldSelect, false, null);
        }
        catch (IOException e)
        {
            //exceptions are not thrown from this method call
        }
    }

    private void _showDocument(
            CMBDocument doc,
            CMBAnnotationSet annotSet,
            String displayName,
            boolean shouldSelect,
            boolean pagesSpecified,
            int[] pages)
            throws
            CMBDocumentEngineException,
            IOException,
            IllegalArgumentException
    {
        // Without an engine the document is not added at all. The error is posted to the event
        // thread and the method returns before any viewer state changes.
        if (doc.getEngine() == null)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    JOptionPane.showMessageDialog(
                            getOwningFrame(),
                            PViewerUtilities.getMessage("DocumentViewer.noEngineSupport", new Object[] { doc.getMimeType()}),
                            PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"),
                            JOptionPane.PLAIN_MESSAGE);
                }
            });
            return;
        }
        selectInShow = shouldSelect;
        // The first document is always selected, whatever shouldSelect says, because nothing else
        // could be shown.
        if (activeViewers.size() < 1)
            selectInShow = true;
        if (selectInShow)
        {
            // The wait cursor and tool refresh apply only to a document that becomes selected. A
            // background open leaves the cursor alone.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            updateToolStates();
        }
        setDocumentDisplayResolution(doc);
        // The new viewer joins activeViewers before its model is configured and before the layout
        // adds it, so the navigation and close logic can already find it by index.
        PSingleDocViewer v = createSingleDocViewer(doc, annotSet, displayName);
        activeViewers.add(v);
        PDocModel docModel = v.getDocModel();
        docModel.initUsingProperties(configProperties);
        // Privilege 4 ends up granted in both branches. Only 3, 2 and 5 follow
        // pageManipulationEnabled.
        if (pageManipulationEnabled)
        {
            docModel.setPrivilege(3, true);
            docModel.setPrivilege(2, true);
            docModel.setPrivilege(5, true);
            docModel.setPrivilege(4, true);
        }
        else
        {
            docModel.setPrivilege(3, false);
            docModel.setPrivilege(2, false);
            docModel.setPrivilege(5, false);
            docModel.setPrivilege(4, true);
        }
        currentLayout.addDocView(doc, annotSet, displayName, selectInShow);
        // Rollback for a failed page restriction: close the document again (this goes through the
        // save prompt), restore the default cursor, refresh the tools and rethrow the same
        // exception. The engine-exception path skips validate().
        if (pagesSpecified)
        {
            try
            {
                setViewablePageNumbers(pages);
            }
            catch (IllegalArgumentException iae)
            {
                this.closeDocument(doc);
                this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                this.validate();
                updateToolStates();
                throw iae;
            }
            catch (IOException ioe)
            {
                this.closeDocument(doc);
                this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                this.validate();
                updateToolStates();
                throw ioe;
            }
            catch (CMBDocumentEngineException dee)
            {
                this.closeDocument(doc);
                this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                updateToolStates();
                throw dee;
            }
        }

        if (selectInShow)
        {
            // A single open document needs no switch. Activation is only needed when another
            // document was showing.
            if (activeViewers.size() > 1)
            {
                activateDocument(doc);
            }
            currentLayout.getViewerComponent().requestFocus();
        }
        else
        {
            // Documents opened without selection get their thumbnails built here. Selected ones do
            // not.
            buildThumbnails(doc);

        }
        setShowAnnotations();
        fireCMBDocOpenedEvent(doc);
        validate();
        // setAnnotationProperties works on the selected annotation set, not annotSet. A document
        // opened in the background keeps its annotations' preview, drag and draw settings
        // untouched here.
        setAnnotationPrivileges(annotSet);
        setAnnotationProperties();
        // Permanent rotation is set only when page manipulation is enabled, the document allows it
        // and an annotation set exists.
        if (pageManipulationEnabled && doc.getCanManipulatePages() && annotSet != null)
            annotSet.setPermanentlyRotating(true);
        // Restored to the default so later code sees selection as the normal case.
        selectInShow = true;
        updateToolStates();
        testAnnotationCorruption(displayName, annotSet);
        // The viewer listens to the annotation set only after privileges and properties are
        // applied and the corruption warning has been shown.
        if (annotSet != null)
        {
            annotSet.addAnnCreatedListener(this);
            annotSet.addAnnDeletedListener(this);
            annotSet.addAnnMovedListener(this);
            annotSet.addAnnPropertiesUpdatedListener(this);
            annotSet.addAnnReorderedListener(this);
            annotSet.addAnnResizedListener(this);
            annotSet.addAnnSelectedListener(this);
        }
        // Removed again in closeDocument(CMBDocument, boolean, boolean). Both must stay paired.
        v.getDocModel().addDocStateChangedListener((CMBGenericDocStateChangedListener) this);
    }

    /**
     * Copies the set-level privileges onto every annotation: 50 drives update, 62 delete and 7
     * show. A null or empty set returns before the tool refresh. An engine exception is printed
     * and the tools are still refreshed.
     */
    private void setAnnotationPrivileges(CMBAnnotationSet annotSet)
    {
        try
        {
            if (annotSet == null || annotSet.getAnnotationCount() == 0)
                return;
            boolean w = annotSet.getPrivilege(50);
            boolean d = annotSet.getPrivilege(62);
            boolean v = annotSet.getPrivilege(7);
            Iterator iter = annotSet.getIterator();
            CMBPageAnnotation ann = null;
            while (iter.hasNext())
            {
                ann = (CMBPageAnnotation) iter.next();
                // Null entries in the set are skipped rather than failing the whole pass.
                if (ann != null)
                {
                    ann.setCanUpdate(w);
                    ann.setCanDelete(d);
                    ann.setCanShow(v);
                }
            }
        }
        catch (CMBAnnotationEngineException e)
        {
            e.printStackTrace();
        }
        updateToolStates();
    }

    /**
     * Pushes the viewer's current annotation settings (immediate preview, visible while dragging,
     * show or hide) onto each annotation of the selected set. A null or empty set does nothing.
     */
    private void setAnnotationProperties()
    {
        CMBAnnotationSet annoSet = getSelectedAnnotationSet();
        if (annoSet == null || annoSet.getAnnotationCount() == 0)
            return;
        Iterator iter = annoSet.getIterator();
        CMBPageAnnotation ann = null;
        while (iter.hasNext())
        {
            ann = (CMBPageAnnotation) iter.next();
            if (ann != null)
            {
                ann.setApplyNow(this.getAnnotationsImmediatePreview());
                ann.setVisibleWhileDragging(getAnnotationsVisibleWhileDrag());
                if (getAnnotationsShow())
                    ann.pleaseDraw();
                else
                    ann.dontDraw();
            }
        }
    }

    /**
     * Adds document to the viewer and selects it.
     * @param doc
     * @param annotSet
     * @param displayName
     */
    public void showDocument(CMBDocument doc, CMBAnnotationSet annotSet, String displayName)
    {
        try
        {
            _showDocument(doc, annotSet, displayName, true, false, null);
        }
        catch (IOException e)
        {
        }

    }

    /**
     * Shows the document with only the given page numbers viewable.
     * If setting the viewable pages fails, the document is closed again
     * and the exception is rethrown.
     * @param doc
     * @param annotSet
     * @param displayName
     * @param pages
     */
    public void showDocument(
            CMBDocument doc,
            CMBAnnotationSet annotSet,
            String displayName,
            int[] pages)
            throws
            CMBDocumentEngineException,
            IOException,
            IllegalArgumentException
    {
        _showDocument(doc, annotSet, displayName, true, true, pages);
    }

    private void testAnnotationCorruption(String docName, CMBAnnotationSet aSet)
    {
        if (aSet != null && aSet.isCorrupt())
        {
            JOptionPane.showMessageDialog(
                    getOwningFrame(),
                    PViewerUtilities.getMessage("DocumentViewer.annotationCorruption", new Object[] { docName}),
                    PViewerUtilities.getMessage("DocumentViewer.warningMessageTitle"),
                    JOptionPane.WARNING_MESSAGE);
        }

    }

    /**
     * <code>closeDocument</code> takes no parameters, because it closes the
     * most recently selected document in the viewer. Just like
     * <code>closeDocument(CMBDocument)</code> method, this method is
     * synchronized.
     */
    public synchronized void closeDocument()
    {
        CMBDocument doc = getSelectedDocument();
        if (doc == null)
            return;
        closeDocument(doc, true, true);
    }

    /**
     * Closes the document associated with argument doc.
     * By default it prompts to save changes and/or terminate printing
     * Then by default selects the next available document in the viewer
     * @param doc
     */
    public synchronized void closeDocument(CMBDocument doc)
    {
        closeDocument(doc, true, true);
    }

    /**
     * Checks if doc (in the viewer) has been modified (based on its model's stateChange listener).
     * If it was modified - asks the user to save changes, and if chosen-saves the changes.
     * Also checks the status of any ongoing print job for this document. If one exists asks the user
     * if it should be cancelled and cancels it.
     * @param doc
     * @return false if the user cancelled closing
     */
    public boolean promptBeforeClosing(CMBDocument doc)
    {
        PSingleDocViewer tmpViewer = getViewer(doc);
        // the document may already have been closed
        if (tmpViewer == null)
            return true;
        PDocModel tmpDocModel = tmpViewer.getDocModel();
        if (tmpDocModel == null)
            return true;
        CMBAnnotationSet aSet = tmpDocModel.getAnnotationSet();
        // With annotation tool 9 active and a text field focused, firing the field's action lets
        // its pending input be handled before the modified checks below.
        if (getAnnotationServices() != null && getSelectedAnnotationTool() == 9)
        {
            Component fc =
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            if (fc instanceof JTextField)
                ((JTextField) fc).postActionEvent();
        }
        // if a pen annotation is being written close it w/o asking
        if (annoServices != null)
            annoServices.commitPen();

        // prompt before closing if changes need to be saved
        if (doc.isModified() || (aSet != null && aSet.isDirty()) || tmpDocModel.isRelatedInfoModified())
        {
            // A page number of 0 or less gets an OK/Cancel dialog with no save choice. Otherwise
            // the user may save, discard or cancel.
            if (tmpDocModel.getCurrentPageNumber() <= 0)
            {
                activateDocument(doc); // to bring window to front
                // prompt user for saving changes
                switch (POptionPane.showConfirmDialog(this, PViewerUtilities.getMessage("DocumentViewer.closeWithoutSaveDialogMessage", new String[] { PViewerUtilities.stripHtml(getDocName(doc))}), PViewerUtilities.getMessage("DocumentViewer.closeWithoutSaveDialogTitle"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null))
                {
                    case JOptionPane.CANCEL_OPTION :
                    case JOptionPane.CLOSED_OPTION : // to capture ESC presses ...
                        return false;
                }
            }
            else
            {
                activateDocument(doc); // to bring window to front
                // prompt user for saving changes
                switch (POptionPane.showConfirmDialog(this, PViewerUtilities.getMessage("DocumentViewer.confirmDialogMessage", new String[] { PViewerUtilities.stripHtml(getDocName(doc))}), PViewerUtilities.getMessage("DocumentViewer.confirmDialogTitle"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null))
                {
                    case JOptionPane.CANCEL_OPTION :
                    case JOptionPane.CLOSED_OPTION : // to capture ESC presses ...
                        return false;
                    case JOptionPane.YES_OPTION :
                        // After saving, control falls through to the NO case. Only
                        // doc.isModified() is rechecked, so a save that left the document modified
                        // keeps it open.
                        save();
                        // still modified if saving was cancelled
                        if (doc.isModified())
                            return false;
                    case JOptionPane.NO_OPTION :
                    default :
                        break;
                }
            }
        }

        // prompt if the document is still printing
        if (!isTerminating && isDocumentPrinting(doc))
        {
            activateDocument(doc);
            switch (JOptionPane.showConfirmDialog(null,
                PViewerUtilities.getMessage("DocumentViewer.printWarningDialogMessage",
                new String[] { PViewerUtilities.stripHtml(getDocName(doc))}),
                PViewerUtilities.getMessage("DocumentViewer.printWarningDialogTitle"),
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null) )
            {
                case JOptionPane.YES_OPTION :
                    cancelPrintJob(doc);
                    break;
                // Answering No or dismissing the dialog keeps the document open.
                case JOptionPane.NO_OPTION :
                    return false;
                default :
                    return false;
            }

        }
        // True means the caller may go ahead and close.
        return true;
    }

    /**
     * Closes the given document, optionally prompting to save changes first
     * and optionally selecting another document afterwards.
     * @param doc the document to be closed
     * @param askSave whether to prompt before closing
     * @param selectNext whether to select another document after closing
     * @return false if the user cancelled closing
     */
    private synchronized boolean closeDocument(CMBDocument doc, boolean askSave, boolean selectNext)
    {
        // find out document's position
        PSingleDocViewer tmpViewer = getViewer(doc);
        // Both positions are taken before anything is removed. They drive the reselection logic
        // further down.
        int oldStart = getViewerIndex(tmpViewer);
        int oldEnd = getViewerIndex(selectedViewer);
        // the document may already have been closed
        if (tmpViewer == null)
        {
            return true;
        }
        PDocModel tmpDocModel = tmpViewer.getDocModel();
        if (tmpDocModel == null)
            return true;
        CMBAnnotationSet aSet = tmpDocModel.getAnnotationSet();
        // Repeated here so closes with askSave false still commit pending text and pen input.
        if (getAnnotationServices() != null && getSelectedAnnotationTool() == 9)
        {
            Component fc = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            if (fc instanceof JTextField)
                ((JTextField) fc).postActionEvent();
        }
        // if a pen annotation is being written close it w/o asking
        if (annoServices != null)
            annoServices.commitPen();

        // prompt before closing if changes need to be saved
        if (askSave)
        {
            if (!promptBeforeClosing(doc))
            {
                return false;
            }
        }
        if (tmpViewer != null)
        {
            tmpViewer.getDocModel().removeDocStateChangedListener((CMBGenericDocStateChangedListener) this);
            // remove any listeners from thumbView
            CMBGenericDocSelectedListener doSelL = (CMBGenericDocSelectedListener) tmpViewer.getThumbnailsView();
            removeDocSelectedListener(doSelL);
        }
        // The layout closes the view before the viewer leaves activeViewers.
        currentLayout.closeDocument(doc, selectNext);
        // now remove references to this document
        activeViewers.remove(getViewer(doc));
        if (activeViewers.size() < 1)
        {
            // Once the last document is gone, focus goes back to the owning frame.
            if (getOwningFrame() != null)
                getOwningFrame().requestFocus();
        }
        try
        {
            // A failing dispose is printed and ignored so the rest of the close still runs.
            tmpViewer.dispose();
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        // Example with A, B, C, D open and C selected (index 2). Closing A moves C to index 1 =
        // oldEnd - 1, and C is reactivated. Closing C selects index min(2, 3 - 1) = 2, which is D.
        // Closing a document after the selected one changes nothing.
        if (oldStart <= oldEnd) // anything before the current ...
        {
            if (oldStart < oldEnd) // then make that the current one
				activateDocument(
                    ((PSingleDocViewer) getViewer(oldEnd - 1)).
                    getDocModel().getDocument());
            else
            if (oldStart == oldEnd) // current was closed
            {
                // The viewed timer is stopped only when the selected document itself was closed.
                stopDocViewedTimer();
                if (selectNext)
                {
                    // selects the one at the same position -or- the last one
                    if (activeViewers.size() > 0)
                        selectedViewer = getViewer(Math.min(oldStart, activeViewers.size() - 1));
                    else
                        selectedViewer = null;
                    // activate the new selected document
                    if (selectedViewer != null)
                    {
                        if (activeViewers.size() > 0)
                            activateDocument(selectedViewer.getDocModel().getDocument());
                    }
                }
            }
        }
        // inform all the listeners that the document is closed
        fireCMBDocClosedEvent(doc);

        // drop the document and its associated AnnotationSet from cache
		try
        {
			// Failures while dropping are printed and ignored. Closing counts as done either way.
			docServices.dropDocument(doc);
		}
        catch (Throwable t)
        {
			t.printStackTrace();
		}
		try
        {
			if (annoServices != null )
				annoServices.dropAnnotationSet(aSet);
		}
        catch (Throwable t)
        {
			t.printStackTrace();
		}
        return true;
    }

    /**
     * Closes all the documents in the viewer by calling  closeAllDocuments(true) - prompt to save on close.
     */
    public synchronized void closeAllDocuments()
    {
        closeAllDocuments(true);
    }

    /**
     * Closes all the documents in the viewer.
     * If askSave is set, invokes promptBeforeClosing() for each Document first - if it has been modified - ask
     * if the user wants to save changes.
     * If the users choses to cancel closing/saving for any document - closing is aborted before any
     * document is closed.
     */
    private synchronized boolean closeAllDocuments(boolean askSave)
    {
        // Snapshot, because each closeDocument call removes from activeViewers.
        Object[] activeDocs = activeViewers.toArray();
        // Every document is prompted before any is closed. One cancel aborts everything. A
        // RuntimeException while prompting is printed, and all documents are then closed.
        try
        {
        if (askSave)
			for (int i = 0; i < activeDocs.length; i++)
            {
				if (!promptBeforeClosing(((PSingleDocViewer)activeDocs[i]).getDocModel().getDocument()))
                {
                    return false;
                }
			}
		}
        catch (RuntimeException re)
        {
			re.printStackTrace();
        }
		for (int i = 0; i < activeDocs.length; i++)
        {
            // No prompt here (already done above) and no reselection, so documents about to close
            // are not activated on the way.
            closeDocument(((PSingleDocViewer)activeDocs[i]).getDocModel().getDocument(), false, false);
        }
        selectedViewer = null;
        return true;
    }

    /**
     * Terminates the viewer.
     * The termination of viewer calls closeAllDocuments() and this may
     * result in a dialog being brought up for the user to either Save/Don't Save changes to each document.
     * If one of the documents was not saved or closed - the viewer will stay up (will not terminate or clean up)
     * If CMBGenericDocViewer will be used to view documents again - it must be reinitialized
     */

    public synchronized boolean terminate()
    {
        return terminate(true);
    }

    public synchronized boolean terminate(boolean askSave)
    {
        // toolbarsPanel is null after a completed terminate, so a second call returns true at
        // once.
        if (toolbarsPanel == null)
        {
            return true;
        }
        // Selection events are held back while documents close one by one. They are released again
        // only if termination is aborted.
        currentLayout.suspendDocSelectedEvents(true);
        if (dialogDisplayed != null)
            dialogDisplayed.dispose();
        // Print jobs are cancelled before isTerminating is set. promptBeforeClosing then skips its
        // print check.
        this.cancelAllPrintJobs();
        isTerminating = true;
        closeAllDocuments(askSave);
        // Documents still open means the user cancelled a prompt. State is restored and the viewer
        // stays usable.
        if (activeViewers.size() > 0)
        {
            isTerminating = false;
            currentLayout.suspendDocSelectedEvents(false);
            return false;
        }
        // Teardown begins here. Toolbars are disposed before their table is cleared.
        // cleanUpComponents needs currentLayout and toolbarsPanel, so it can run only once.
        clearAllToolbars();
        registeredKeyboardActions.clear();
        if (actions != null)
        {
            actions.clear();
            actions = null;
        }
        cleanUpComponents();
		if (activeToolbars != null)
        {
			activeToolbars.clear();
			activeToolbars = null;
		}
		// Services are terminated and dropped. After this the viewer must be reinitialized before
		// it can show documents again.
		if (docServices != null)
        {
			docServices.terminate();
			docServices = null;
		}
		if (annoServices != null)
        {
			annoServices.terminate();
			annoServices = null;
		}
        configProperties = null;
        currentAction = null;
        cursorTable.clear();
        pageFormat = null;
        if (printPreference != null)
        {
            printPreference.clear();
		    printPreference = null;
        }
		docOpenListeners.clear();
		docSelectListeners.clear();
		docStateChangedListeners.clear();
		docClosedListeners.clear();
		docHelpListeners.clear();
        removeAll();
        // Only a hint to the JVM to reclaim the released viewers.
        System.gc();
        return true;
    }

    /**
     * Discards popup menus, the layout and the toolbar panel, then empties and repaints this
     * panel.
     */
    private void cleanUpComponents()
    {
        pagePopupMenu = null;
        doctabPopupMenu = null;
        annoPopupMenu = null;
        thumbPopupMenu = null;
		selectAreaPopupMenu = null;
        currentLayout.dispose();
        currentLayout = null;
        toolbarsPanel.removeAll();
        toolbarsPanel = null;
        this.removeAll();
        this.repaint();
    }

    private void clearAllToolbars()
    {
		Enumeration toolbars = activeToolbars.elements();
		while (toolbars.hasMoreElements())
        {
			CMBViewerToolbar tb = (CMBViewerToolbar) toolbars.nextElement();
			tb.dispose();
			tb = null;
		}

    }

    /**
     * <code>canFirstDocument</code> will return a boolean value based on the current
     * state of the viewer. If the selected document is not the first document
     * in the viewer, then this method will return true. Otherwise it will return false.
     *
     * @return true if the first document can be activated, and hence viewed.
     * @see #firstDocument
     */
    public boolean canFirstDocument()
    {
        // indexOf gives -1 when nothing is selected, so this is false with no selection.
        return activeViewers.indexOf(selectedViewer) > 0;
    }

    /**
      * <code>firstDocument</code> will change the focus to the first document
      * in the viewer.
      *
      * @see #canFirstDocument
      */
    public void firstDocument()
    {
        if (activeViewers.size() > 0)
        {
            if (activeViewers.indexOf(selectedViewer) > 0)
            {
                this.activateDocument(
                    ((PSingleDocViewer) activeViewers.elementAt(0)).getDocModel().getDocument());
            }
        }
    }

    /**
     * <code>canPrevDocument</code> checks whether the viewer can select a document
     * before the current document. If this method returns true, then
     * the viewer is capable of focusing the previous document in the viewer.
     *
     * @return true if the previous document can be activated, and hence viewed.
     * @see #prevDocument
     */
    public boolean canPrevDocument()
    {
        // Same test as canFirstDocument: any selected position after the first.
        return activeViewers.indexOf(selectedViewer) > 0;
    }

    /**
     * <code>prevDocument</code> changes the focus to the previous document in the
     * viewer.
     *
     * @see #canPrevDocument
     */
    public void prevDocument()
    {
        if (activeViewers.size() > 0)
        {
            int selected = activeViewers.indexOf(selectedViewer);
            if (selected > 0)
            {
                activateDocument(
                    ((PSingleDocViewer) activeViewers.elementAt(selected - 1))
                    .getDocModel().getDocument());
            }
        }
    }

    /**
     * <code>canNextDocument</code> checks whether the viewer can select a document
     * after the current document. If this method returns true, then the viewer
     * is capable of focusing the next document in the viewer.
     *
     * @return true if the following document can be activated, and hence viewed.
     * @see #nextDocument
     */
    public boolean canNextDocument()
    {
        // With nothing selected, indexOf gives -1, so this is true whenever a document is open.
        // nextDocument then activates the first one.
        return activeViewers.indexOf(selectedViewer) < activeViewers.size() - 1;
    }

    /**
     * <code>nextDocument</code> will change the focus to the document following the
     * one that is selected in the viewer.
     *
     * @see #canNextDocument
     */
    public void nextDocument()
    {
        if (activeViewers.size() > 0)
        {
            int selected = activeViewers.indexOf(selectedViewer);
            if (selected < activeViewers.size() - 1)
            {
                activateDocument(
                    ((PSingleDocViewer) activeViewers.elementAt(selected + 1))
                    .getDocModel().getDocument());
            }
        }
    }

    /**
     * <code>canLastDocument</code> checks whether the viewer can select the
     * last document in the viewer. If this method returns true,
     * then the viewer is capable of focusing the last document in the viewer.
     *
     * @return true if the last document can be activated, and hence viewed.
     * @see #lastDocument
     */
    public boolean canLastDocument()
    {
        // Same test as canNextDocument, including the case with nothing selected.
        return activeViewers.indexOf(selectedViewer) < activeViewers.size() - 1;
    }

    /**
     * <code>lastDocument</code> will change the focus to the last document in the
     * viewer.
     *
     * @see #canLastDocument
     */
    public void lastDocument()
    {
        if (activeViewers.size() > 0)
        {
            if (activeViewers.indexOf(selectedViewer) < activeViewers.size() - 1)
            {
                this.activateDocument(
                            ((PSingleDocViewer) activeViewers.elementAt(
                                activeViewers.size() - 1))
                                .getDocModel().getDocument());
            }
        }
    }

    /**
     * <code>canEnhance</code> checks to see if there is a document selected, and if
     * that document can be enhanced.
     *
     * @return true if a selected image can be enhanced.
     * @see #setEnhance(boolean)
     * @see #isEnhanced
     */
    public boolean canEnhance()
    {
        PDocModel model = getSelectedModel();
        if (model != null)
        {
            return model.canEnhance();
        }
        return false;
    }

    /**
     * <code>canInvert</code> checks to see if there is a document selected, and if
     * that document can be inverted, or turned "white to black" or
     * "black to white."
     *
     * @return true if the selected document can be inverted.
     * @see #setInvert(boolean)
     * @see #isInverted
     */
    public boolean canInvert()
    {
        PDocModel model = getSelectedModel();
        if (model != null)
        {
            return model.canInvert();
        }
        return false;
    }

    /**
     * <code>setEnhance</code> sets the enhance state of the document that is currently
     * selected, if the document can be enhanced.
     *
     * @param enhance defines whether the document should be enhanced.
     * @see #canEnhance
     * @exception UnsupportedOperationException is thrown if no document is selected
     * or the selected document cannot be enhanced
     */
    public void setEnhance(boolean enhance) throws UnsupportedOperationException
    {
        PDocModel model = getSelectedModel();
        if (model != null)
        {
            // canEnhance fetches the selected model again. Both checks must agree for the change
            // to be applied.
            if (canEnhance())
            {
                model.setEnhance(enhance);
            }
            else
            {
                throw new UnsupportedOperationException(PViewerUtilities.getMessage("Document.cannotBeEnhanced"));
            }
        }
        else
        {
            throw new UnsupportedOperationException(PViewerUtilities.getMessage("DocumentViewer.noSelectedDocument"));
        }
    }

    /**
     * <code>isEnhanced</code> returns the current enhancement mode of the
     * selected document.
     *
     * @return true if the selected document is currently enhanced.
     * @see #canEnhance
     * @see #setEnhance(boolean)
     * @exception UnsupportedOperationException is thrown if no document is selected
     */
    public boolean isEnhanced() throws UnsupportedOperationException
    {
        // Unlike canEnhance, which returns false, this throws when nothing is selected.
        PDocModel model = getSelectedModel();
        if (model != null)
        {
            return model.isEnhance();
        }
        else
        {
            throw new UnsupportedOperationException(PViewerUtilities.getMessage("DocumentViewer.noSelectedDocument"));
        }
    }

    /**
     * <code>setInvert</code> sets the invert property of the selected document if
     * it can be inverted.
     *
     * @param invert is set to determine the current invert state of the selected document.
     * @see #canInvert
     * @exception UnsupportedOperationException is thrown if no document is selected
     * or the selected document cannot be inverted
     */
    public void setInvert(boolean invert) throws UnsupportedOperationException
    {
        PDocModel model = getSelectedModel();
        if (model != null)
        {
            if (canInvert())
            {
                model.setInvert(invert);
            }
            else
            {
                throw new UnsupportedOperationException(PViewerUtilities.getMessage("DocumentViewer.cannotBeInverted"));
            }
        }
        else
        {
            throw new UnsupportedOperationException(PViewerUtilities.getMessage("DocumentViewer.noSelectedDocument"));
        }
    }

    /**
     * <code>isInverted</code> returns the current "invert" mode of the selected
     * document.
     *
     * @return true if the current selected document is set to invert, or "black to white."
     * @see #canInvert
     * @see #setInvert(boolean)
     * @exception UnsupportedOperationException is thrown if no document is selected
     */
    public boolean isInverted() throws UnsupportedOperationException
    {
        // Unlike canInvert, which returns false, this throws when nothing is selected.
        PDocModel model = getSelectedModel();
        if (model != null)
        {
            return model.isInvert();
        }
        else
        {
            throw new UnsupportedOperationException(PViewerUtilities.getMessage("DocumentViewer.noSelectedDocument"));
        }
    }

    /**
     * <code>canPaginate</code> checks whether a document is selected and
     * whether it can be paginated.
     *
     * @return true if the documents can be paginated.
     */
    public boolean canPaginate()
    {
        PDocModel model = getSelectedModel();
        if (model != null)
        {
            return model.canPaginate();
        }
        return false;
    }

}
