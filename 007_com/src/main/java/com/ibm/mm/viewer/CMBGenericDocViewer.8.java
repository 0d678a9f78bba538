package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationCreatedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationCreatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationDeletedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationDeletedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBAnnotationMovedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationMovedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesUpdatedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesUpdatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationReorderedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationReorderedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationResizedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationResizedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationSelectedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationSelectedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;
import com.ibm.mm.viewer.annotation.CMBPenAnnotation;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A panel hosting the open document viewers. It turns annotation events into tasks and
 * state-change events, and keeps viewer settings in client properties and preference sets.
 */
public class CMBGenericDocViewer extends JPanel
	implements ChangeListener,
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
	 * Every element is cast to PSingleDocViewer when iterated, so only those may be added.
	 */
	private Vector activeViewers = null;	// PSingleDocViewer instances
	
	private CMBAnnotationServices annoServices = null;
	
	private Vector docHelpListeners = new Vector();
	private java.awt.print.PageFormat pageFormat = null;
	/**
	 * Keyed by MIME type, so all documents of one type share a single page format.
	 */
	private Hashtable printPreference = new Hashtable(); // indexed by mimetype
	private CMBViewerAction currentAction = null;
	private Properties configProperties = new Properties();
	DefaultMutableTreeNode preferenceSets = null;
	Hashtable customPreferenceSets = new Hashtable(); // indexed by name
	private Hashtable customPrintables = new Hashtable(); // indexed by text
	private JDialog dialogDisplayed = null;
	private Timer docViewedTimer = null;
	PViewerLayout currentLayout;

	/**
	* Set the currently selected annotation.
	*/
	public void setSelectedAnnotation(CMBPageAnnotation annotation)
			throws UnsupportedOperationException, IllegalArgumentException
	{
		// Public annotation methods throw when annotation services are unset, while the package
		// and private ones return silently.
		if (annoServices == null)
		{
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage("DocumentViewer.annoservicesNotSet"));
		}				
		
		// Without a selected annotation set this is a no-op, not an error.
		if (getSelectedAnnotationSet() == null)
		{
			return;
		}

		if (annotation == null)
		{
			// A null annotation clears the selection.
			getSelectedAnnotationSet().setSelectedAnnotations(new CMBPageAnnotation[0]);
		}
		else
		{
			getSelectedAnnotationSet().setSelectedAnnotations(new CMBPageAnnotation[]{annotation});
		}
	}

	/**
	* Get the currently selected annotation.
	* 
	* @return the currently selected annotation. Null if no annotation
	* selected.
	*/
	public CMBPageAnnotation getSelectedAnnotation()
			throws UnsupportedOperationException
	{
		if (annoServices == null)
		{
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage("DocumentViewer.annoservicesNotSet"));
		}

		if (getSelectedAnnotationSet() == null)
		{
			return null;
		}

		CMBPageAnnotation[] selectedAnnotations =
			getSelectedAnnotationSet().getSelectedAnnotations();

		if (selectedAnnotations.length == 0)
		{
			return null;
		}

		// When several annotations are selected, only the first is returned.
		return selectedAnnotations[0];
	}

	/**
	* Delete the currently selected annotation.
	*/
	public void deleteSelectedAnnotation()
			throws CMBAnnotationEngineException, UnsupportedOperationException
	{
		if (annoServices == null)
		{
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage("DocumentViewer.annoservicesNotSet"));
		}				

		if (getSelectedAnnotation() == null)
		{
			throw new UnsupportedOperationException("DocumentViewer.noSelectedAnnotation");
		}

		// The final flag is true here, while annotationDeleted passes false for the same task
		// type.
		new PDeleteAnnotationTask(getSelectedModel().getTaskManager(),
			this,
			getSelectedAnnotation(), true);
	}

	/**
	* Add a new annotation to the currently showing document.
	* 
	* @param annotation the annotation to be added.
	* @exception CMBAnnotationEngineException error occurred while
	* the annotation was being saved to permanent store.
	*/
	public void addAnnotation(CMBPageAnnotation annotation)
			throws IllegalArgumentException,
			CMBAnnotationEngineException,
			UnsupportedOperationException
	{
		if (annoServices == null)
		{
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage("DocumentViewer.annoservicesNotSet"));
		}				

		// Adding is refused while the selected document is printing, before any argument is
		// checked.
		if (isDocumentPrinting(getSelectedDocument()))
		{
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage("DocumentViewer.operationNotValidWhilePrinting"));
		}

		if (annotation == null)
		{
			throw new IllegalArgumentException();
		}

		// The rotation must be set first because the image size below is computed from it. The
		// cast assumes the selected model is a PPageModel; any other model type throws
		// ClassCastException.
		annotation.setRotation(((PPageModel) getSelectedModel()).
			getPageRotation(annotation.getPageNumber()));

		CMBPage page = null;

		// An out-of-range page number or a read failure leaves page null, which is then reported
		// as an IllegalArgumentException.
		try
		{
			page = getSelectedDocument().getPage(annotation.getPageNumber());
		}
		catch (IndexOutOfBoundsException e)
		{
		}
		catch (IOException e)
		{
		}

		if (page == null)
		{
			throw new IllegalArgumentException();
		}

		// The image size is the page size at its full resolution; width and
		// height are swapped unless the rotation is 0 or 2.
		if ((annotation.getRotation() == 0 ||
			annotation.getRotation() == 2))
		{
			// Each side is multiplied by the page resolution and truncated to an int. For example,
			// width 8.5 and height 11 at resolution 200 give image width 1700 and height 2200 for
			// rotation 0 or 2, and width 2200 and height 1700 otherwise.
			annotation.setImageHeight((int) (page.getHeight() *
				page.getPageResolution()));
			annotation.setImageWidth((int) (page.getWidth() *
				page.getPageResolution()));
		}
		else
		{
			annotation.setImageHeight((int) (page.getWidth() *
				page.getPageResolution()));
			annotation.setImageWidth((int) (page.getHeight() *
				page.getPageResolution()));
		}

		getSelectedAnnotationSet().addAnnotation(annotation);

		// Unless the tool is sticky, the tool is reset to 0 after one use.
		if (!isAnnotationToolSticky())
		{
			setSelectedAnnotationTool(0);
		}
	}

	/**
	* Show or hide all annotations.
	* 
	* @param show show annotations if true; false otherwise.
	*/
	public void showAnnotations(boolean show)
			throws UnsupportedOperationException
	{
		if (annoServices == null)
		{
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage("DocumentViewer.annoservicesNotSet"));
		}				

		// This only stores the value. setShowAnnotations reads it back through getAnnotationsShow
		// and passes it to _showAnnotations.
		putClientProperty("Annotations.show", show);
	}

	private void _showAnnotations(boolean show)
	{
		if (annoServices == null)
		{
			return;
		}

		if (getSelectedAnnotationSet() == null)
		{
			return;
		}

		if (show)
		{
			annoServices.showAllAnnotations();
		}
		else
		{
			annoServices.hideAllAnnotations();
		}

		// The thumbnails are repainted so they follow the new visibility.
		getSelectedViewer().getThumbnailsView().repaint();
	}

	void stopDocViewedTimer()
	{
		if (docViewedTimer != null)
		{
			docViewedTimer.stop();			
			// Nulling the field lets a later stop or start tell that no timer is pending.
			docViewedTimer = null;
		}
	}

	private void startDocViewedTimer(int delay, ActionListener listener)
	{
		if (docViewedTimer != null)
		{
			// Any pending timer is stopped first, so at most one is ever scheduled. It fires once
			// because repeats are off.
			docViewedTimer.stop();
		}
		docViewedTimer = new Timer(delay, listener);
		docViewedTimer.setRepeats(false);
		docViewedTimer.start();
	}

	private void indicateViewedDocuments(boolean indicate)
	{
		Enumeration enumeration = activeViewers.elements();

		while (enumeration.hasMoreElements())
		{
			PSingleDocViewer docViewer =
				(PSingleDocViewer) enumeration.nextElement();
			CMBDocument document = docViewer.getDocModel().getDocument();

			// Only documents already viewed are indicated or unindicated.
			if (hasDocumentBeenViewed(document))
			{
				currentLayout.indicateDocument(document, indicate);
			}
		}
	}

	// Marks the selected document as viewed, either at once or after the
	// configured delay.
	void checkToIndicateDocument()
	{
		if (getSelectedDocument() == null)
		{
			return;
		}

		final int baseDelay = 1000; // in milliseconds

		if ((boolean) ((Boolean) getClientProperty("Appearance.tab.indicate")).
			booleanValue())
		{
			if (hasDocumentBeenViewed(getSelectedDocument()))
			{
				currentLayout.indicateDocument(getSelectedDocument(), true);
			}
			else
			{
				ActionListener listener = new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						stopDocViewedTimer();
						// The selected document is read when the timer fires, not when it was
						// started, so whichever document is selected after the delay is the one
						// marked as viewed.
						setDocumentViewed(getSelectedDocument(), true);
					}
				};
				// The delay property is in seconds and is scaled to milliseconds, so a value of 3
				// gives 3000 ms. Both client properties must hold non-null values, or unboxing
				// throws NullPointerException.
				startDocViewedTimer(baseDelay *
					((Integer) getClientProperty("Appearance.tab.delay")).intValue(), listener);
			}
		}
		else
		{
			// Turning indication off cancels a pending mark.
			stopDocViewedTimer();
		}
	}

	boolean getAnnotationsShow()
	{
		// Reading these client properties throws NullPointerException if they were never set to a
		// Boolean.
		return ((Boolean) getClientProperty("Annotations.show")).
			booleanValue();
	}

	/**
	* Get whether annotations should be visible while being dragged.
	*/
	public boolean getAnnotationsVisibleWhileDrag()
	{
		return ((Boolean) getClientProperty("Annotations.visibleWhileDrag")).
			booleanValue();
	}

	/**
	* Set whether annotations should be visible while being dragged.
	*/
	public void setAnnotationsVisibleWhileDrag(boolean visible)
	{
		putClientProperty("Annotations.visibleWhileDrag", visible);
	}

	/**
	* Get whether dragged annotations are drawn immediately.
	*/
	public boolean getAnnotationsImmediatePreview()
	{
		return ((Boolean) getClientProperty("Annotations.immediatePreview")).
			booleanValue();
	}

	/**
	* Set whether dragged annotations are drawn immediately.
	*/
	public void setAnnotationsImmediatePreview(boolean preview)
	{
		putClientProperty("Annotations.immediatePreview", preview);
	}

	/**
	* Show or hide all annotations.
	*/
	void hideShowAnnotations()
	{
		if (annoServices == null)
		{
			return;
		}
		// The guard above keeps the public method from throwing.
		showAnnotations(!getAnnotationsShow());
	}

	/**
	* Get whether a single annotation tool remains selected after first use
	*/
	public boolean isAnnotationToolSticky()
	{
		return ((Boolean) getClientProperty("AnnotationTool.sticky")).
			booleanValue();
	}

	/**
	* Set whether a single annotation tool remains selected after first use
	*/
	public void setAnnotationToolSticky(boolean sticky)
	{
		putClientProperty("AnnotationTool.sticky", sticky);
	}

	private void _setAnnotationToolSticky(boolean sticky)
	{
		if (annoServices != null)
		{
			annoServices.setAnnotationToolSticky(sticky);
		}
	}

	/**
	* Move the selected annotation to the top of the z-order.
	* Reflect the change in the annotation's draw order.
	* @exception UnsupportedOperationException, if nothing is selected.
	*/
	public void moveAnnotationFront()
			throws CMBAnnotationEngineException, UnsupportedOperationException
	{
		if (annoServices == null)
		{
			throw new UnsupportedOperationException(PViewerUtilities.
				getMessage("DocumentViewer.annoservicesNotSet"));
		}

		if (getSelectedAnnotation() == null)
		{
			throw new UnsupportedOperationException(PViewerUtilities.
				getMessage("DocumentViewer.noSelectedAnnotation"));
		}

		// Reordering needs both an updatable annotation and an editable set.
		if (getSelectedAnnotation().canUpdate() &&
			getSelectedAnnotationSet().isEditable())
		{
			// Index 0 is the front of the z-order.
			annoServices.reorderAnnotation(getSelectedAnnotation(), 0);
		}
		else
		{
			throw new UnsupportedOperationException(PViewerUtilities.
				getMessage("DocumentViewer.cannotUpdateAnnotations"));
		}
	}

	/**
	* Move the selected annotation to the bottom of the z-order.
	* Reflect the change in the annotation's draw order.
	* @exception UnsupportedOperationException, if nothing is selected.
	*/
	public void sendAnnotationBack()
			throws CMBAnnotationEngineException, UnsupportedOperationException
	{
		if (annoServices == null)
		{
			throw new UnsupportedOperationException(PViewerUtilities.
				getMessage("DocumentViewer.annoservicesNotSet"));
		}

		if (getSelectedAnnotationSet() == null ||
			getSelectedAnnotation() == null)
		{
			throw new UnsupportedOperationException(PViewerUtilities.
				getMessage("DocumentViewer.noSelectedAnnotation"));
		}

		if (getSelectedAnnotation().canUpdate() &&
			getSelectedAnnotationSet().isEditable())
		{
			// The last index is the back. With 5 annotations, this moves the selected one to index
			// 4.
			int zOrder = getSelectedAnnotationSet().getAnnotationCount();
			annoServices.reorderAnnotation(getSelectedAnnotation(),
				zOrder - 1);
		}
		else
		{
			throw new UnsupportedOperationException(PViewerUtilities.
				getMessage("DocumentViewer.cannotUpdateAnnotations"));
		}
	}

	void eraseAnnotation(CMBViewerAction action)
	{
		if (annoServices == null)
		{
			return;
		}
		setSelectedAnnotationTool(20);
	}

	/**
	* Change the properties of the selected annotation.
	* 
	* @exception UnsupportedOperationException, if nothing is selected.
	*/
	public void changeAnnotationProperties()
			throws UnsupportedOperationException
	{
		if (annoServices == null)
		{
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage("DocumentViewer.annoservicesNotSet"));
		}				

		if (getSelectedAnnotation() == null)
		{
			throw new UnsupportedOperationException("DocumentViewer.noSelectedAnnotation");
		}

		annoServices.changeAnnotationProperties(getSelectedAnnotation());
	}

	/**
	* Set the annotation pop-up menu.
	* @param menu JPopupMenu - menu to be used as the annotation pop-up menu.
	*/
	public void setAnnoPopupMenu(JPopupMenu menu)
	{
		if (annoServices == null)
		{
			return;
		}

		annoServices.setPopupMenu(menu);
	}

	/**
	 * Each annotation listener follows the same steps. It wraps the change in a task on the
	 * selected model's task manager with the flag false, marks the set dirty, refreshes tool
	 * states and thumbnails, and fires a state change for the current page. The codes are 6 for
	 * created, 8 for deleted, and 7 for moved, resized, reordered and properties changed.
	 */
	public void annotationCreated(CMBAnnotationCreatedEvent event)
	{
		CMBAnnotationSet annotationSet = event.getAnnotationModel();
		CMBPageAnnotation annotation = event.getAnnotation();

		// The current preview and drag preferences are copied onto each new annotation when it is
		// created.
		annotation.setApplyNow(getAnnotationsImmediatePreview());
		annotation.setVisibleWhileDragging(getAnnotationsVisibleWhileDrag());

		new PCreateAnnotationTask(getSelectedModel().getTaskManager(),
			this, annotation, false);

		annotationSet.setDirty(true);
		updateToolStates();

		// this code updates the thumbnail annotation color
		getSelectedThumbnailView().repaint();

		fireCMBDocStateChangedEvent(
			new CMBGenericDocStateChangedEvent(this,
				getSelectedModel().getDocument(),
				new int[]
		{
			getSelectedModel().getCurrentPageNumber()}
			, 6));
	}

	public void annotationDeleted(CMBAnnotationDeletedEvent event)
	{
		CMBAnnotationSet annotationSet = event.getAnnotationModel();
		CMBPageAnnotation annotation = event.getAnnotation();

		new PDeleteAnnotationTask(getSelectedModel().getTaskManager(),
			this, annotation, false);

		annotationSet.setDirty(true);
		updateToolStates();

		// this code updates the thumbnail annotation color
		getSelectedThumbnailView().repaint();

		fireCMBDocStateChangedEvent(
			new CMBGenericDocStateChangedEvent(this,
				getSelectedModel().getDocument(),
				new int[]
		{
			getSelectedModel().getCurrentPageNumber()}
			, 8));
	}

	public void annotationMoved(CMBAnnotationMovedEvent event)
	{
		CMBPageAnnotation annotation = event.getAnnotation();

		new PMoveAnnotationTask(getSelectedModel().getTaskManager(),
			this, event.getAnnotationView(), annotation, event.getNewPoint(),
			event.getOldPoint(), false);

		event.getAnnotationModel().setDirty(true);
		updateToolStates();

		// this code updates the thumbnail annotation color
		getSelectedThumbnailView().repaint();

		fireCMBDocStateChangedEvent(
			new CMBGenericDocStateChangedEvent(this,
				getSelectedModel().getDocument(),
				new int[]
		{
			getSelectedModel().getCurrentPageNumber()}
			, 7));
	}

	public void annotationResized(CMBAnnotationResizedEvent event)
	{
		CMBPageAnnotation origAnnotation = event.getAnnotation();

		new PResizeAnnotationTask(getSelectedModel().getTaskManager(),
			this, event.getAnnotationView(), event.getAnnotation(),
			event.getNewPoint(), event.getOldPoint(), false);

		event.getAnnotationModel().setDirty(true);
		updateToolStates();

		// this code updates the thumbnail annotation color
		getSelectedThumbnailView().repaint();

		fireCMBDocStateChangedEvent(
			new CMBGenericDocStateChangedEvent(this,
				getSelectedModel().getDocument(),
				new int[]
		{
			getSelectedModel().getCurrentPageNumber()}
			, 7));
	}

	public void annotationReordered(CMBAnnotationReorderedEvent event)
	{
		CMBPageAnnotation origAnnotation = event.getAnnotation();
		CMBAnnotationSet annotationSet = event.getAnnotationModel();

		new PReorderAnnotationTask(getSelectedModel().getTaskManager(),
			this, annotationSet, event.getAnnotationView(),
			event.getAnnotation(), event.getOrigIndex(),
			event.getNewIndex(), false);

		annotationSet.setDirty(true);
		updateToolStates();

		// this code updates the thumbnail annotation color
		getSelectedThumbnailView().repaint();

		fireCMBDocStateChangedEvent(
			new CMBGenericDocStateChangedEvent(this,
				getSelectedModel().getDocument(),
				new int[]
		{
			getSelectedModel().getCurrentPageNumber()}
			, 7));
	}

	public void annotationPropertiesUpdated(
		CMBAnnotationPropertiesUpdatedEvent event)
	{
		CMBPageAnnotation origAnnotation = event.getAnnotation();
		CMBPageAnnotation oldProperties = event.getOldProperties();
		CMBPageAnnotation newProperties = event.getNewProperties();

		// This branch assumes the old and new properties are also pen annotations. It skips the
		// thumbnail repaint as well as the task.
		if (event.getAnnotation() instanceof CMBPenAnnotation)
		{
			// A changed number of pen strokes only marks the set dirty;
			// no properties task is created.
			if (((CMBPenAnnotation) oldProperties).getPenStrokes().size() !=
				((CMBPenAnnotation) newProperties).getPenStrokes().size())
			{
				event.getAnnotationModel().setDirty(true);
				updateToolStates();
				fireCMBDocStateChangedEvent(
					new CMBGenericDocStateChangedEvent(this,
						getSelectedModel().getDocument(),
						new int[]
				{
					getSelectedModel().getCurrentPageNumber()}
					, 7));

				return ;
			}
		}

		CMBAnnotationSet annotationSet = event.getAnnotationModel();

		new PChangeAnnotationPropertiesTask(getSelectedModel().getTaskManager(),
			this, annotationSet, event.getAnnotationView(), origAnnotation,
			oldProperties, newProperties, false);

		annotationSet.setDirty(true);
		updateToolStates();

		// this code updates the thumbnail annotation color
		getSelectedThumbnailView().repaint();

		fireCMBDocStateChangedEvent(
			new CMBGenericDocStateChangedEvent(this,
				getSelectedModel().getDocument(),
				new int[]
		{
			getSelectedModel().getCurrentPageNumber()}
			, 7));
	}

	public void annotationSelected(CMBAnnotationSelectedEvent event)
	{
		// if an annotation was selected while several pages are selected,
		// unselect the pages and keep the annotation selected.
		if (event.getAnnotation() != null)
		{
			PDocModel model = getSelectedModel();

			if (model != null)
			{
				if (model instanceof PPageModel)
				{
					// Pages are cleared only when more than one is selected, and a single selected
					// page is left alone. The annotation is then selected again.
					if (((PPageModel) model).getSelectedPages().length > 1)
					{
						((PPageModel) model).setSelectedPages(null);
						setSelectedAnnotation(event.getAnnotation());
					}
				}
			}
		}

		// this code updates the thumbnail annotation color
		if (getSelectedThumbnailView() != null)
		{
			getSelectedThumbnailView().repaint();
		}
		updateToolStates();
	}

	/**
	* Get the ID of the currently selected annotation tool.
	* 
	* @return the ID of the selected annotation tool.
	* @exception UnsupportedOperationException annotation services are not set.
	*/
	public int getSelectedAnnotationTool() throws UnsupportedOperationException
	{
		if (annoServices != null)
		{
			return annoServices.getSelectedAnnotationTool();
		}
		else
		{
			throw new UnsupportedOperationException(
				PViewerUtilities.getMessage("DocumentViewer.annoservicesNotSet"));
		}
	}

	void setCurrentAction(CMBViewerAction action)
	{
		currentAction = action;
	}

	private CMBViewerAction getCurrentAction()
	{
		return currentAction;
	}

	private void setShowAnnotations()
	{
		_showAnnotations(getAnnotationsShow());
	}

	/**
	* Add a custom preference set to the viewer.  The user properties are
	* imported into the set and the set is applied immediately.
	*/
	public void addCustomPreferenceSet(CMBPreferenceSet customPreferenceSet)
	{
		// The viewer is set before import and apply, which run at once. A set with an existing
		// name replaces the old entry, and a null name throws NullPointerException from Hashtable.
		customPreferenceSet.viewer = this;
		customPreferenceSets.put(customPreferenceSet.getName(),
			customPreferenceSet);
		customPreferenceSet.importAction(getUserProperties(null));
		customPreferenceSet.applyAction();
	}

	public void removeCustomPreferenceSet(String name)
	{
		customPreferenceSets.remove(name);
	}

	/**
	* Edit the viewer preferences.
	*/
	public void editPreferences()
	{
		// The tree is built once on first use. Later calls refresh the views of the existing sets.
		if (preferenceSets == null)
		{
			preferenceSets = PPreferenceSetsBuilder.createPreferenceTree(
					configProperties, this);
		}
		else
		{
			refreshPreferenceSets();
		}

		PPreferencesDialog preferencesDialog = new PPreferencesDialog(
				getOwningFrame(), this, configProperties, preferenceSets);
		// Help listeners are added before the layout is built.
		for (int i = 0; i < docHelpListeners.size(); i++)
		{
			preferencesDialog.addDocHelpListener(
				(CMBGenericDocHelpListener) docHelpListeners.elementAt(i));
		}
		preferencesDialog.buildLayout();
		preferencesDialog.pack();
		preferencesDialog.setLocationRelativeTo(this);
		// dialogDisplayed refers to the dialog only until show() returns.
		dialogDisplayed = preferencesDialog;
		preferencesDialog.show();
		dialogDisplayed = null;
	}

	DefaultMutableTreeNode getPreferenceSets()
	{
		if (preferenceSets == null)
		{
			preferenceSets =
				PPreferenceSetsBuilder.createPreferenceTree(configProperties, this);
		}

		return preferenceSets;
	}

	/**
	 * The preference tree must already exist, or this throws NullPointerException.
	 */
	void refreshPreferenceSets()
	{
		Enumeration elements = preferenceSets.preorderEnumeration();

		while (elements.hasMoreElements())
		{
			DefaultMutableTreeNode node =
				(DefaultMutableTreeNode) elements.nextElement();

			if (node.getUserObject() instanceof CMBPreferenceSet)
			{
				CMBPreferenceSet preferenceSet =
					(CMBPreferenceSet) node.getUserObject();
				preferenceSet.updateView();
			}
		}
	}

	/**
	* Specifies the page size, orientation, and margins. It displays a
	* dialog where the user can modify the settings.
	*/
	public void pageSetup()
	{
		PrinterJob printerJob = PrinterJob.getPrinterJob();

		if ((PageFormat) printPreference.
			get(getSelectedDocument().getMimeType()) == null)
		{
			printerJob.defaultPage();
		}

		PageFormat newFormat = (PageFormat) printerJob.pageDialog(pageFormat);

		printPreference.remove(getSelectedDocument());
		// A clone is stored, so later changes to the dialog's result do not alter the saved
		// preference.
		printPreference.put(getSelectedDocument().getMimeType(),
			newFormat.clone());
	}

	/**
	* Print preview the current document.
	*/
	public void printPreview()
	{
		PPrintPreviewDialog printPreviewDialog = new PPrintPreviewDialog(
				getOwningFrame(), getSelectedModel());

		printPreviewDialog.setSize(500, 500);
		printPreviewDialog.pack();
		dialogDisplayed = printPreviewDialog;
		printPreviewDialog.show();
		dialogDisplayed = null;
	}

	/**
	* Add a custom printable.
	* @param printable Object to be added to the custom printables,
	* indexed by its text.
	*/
	public void addCustomPrintable(CMBCustomPageablePrintable printable)
	{
		// A printable with the same text replaces the earlier one.
		customPrintables.put(printable.getText(), printable);
	}

	/**
	* Remove a custom printable.
	* @param text Name of custom printable.
	*/
	public void removeCustomPrintable(String text)
	{
		customPrintables.remove(text);
	}

	boolean canPrint()
	{
		// With no selected model, nothing can be printed.
		PDocModel model = getSelectedModel();

		if (model != null)
		{
			return model.canPrint();
		}
		else
		{
			return false;
		}
	}

	/**
	* Check to see if any documents that are in a printable state are loaded.
	*/
	public boolean canPrintAllDocuments()
	{
		// The viewer list is copied to an array before it is scanned.
		Object[] myViewers = activeViewers.toArray();

		if (myViewers.length == 0)
		{
			return false;
		}

		PDocModel docModel = null;
		boolean foundPrintable = false;

		// loop until the first printable model is found; a viewer's
		// model may still be null.
		for (int i = 0; i < myViewers.length; i++)
		{
			docModel = ((PSingleDocViewer) myViewers[i]).getDocModel();

			if (docModel != null && docModel.canPrint())
			{
				foundPrintable = true;
				break;
			}
		}

		if (foundPrintable)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	* Prints the currently selected document loaded into the document viewer.
	* 
	* @exception CMBViewerException the selected document cannot be printed.
	*/
	public void printDocument() throws CMBViewerException
	{
		// The check runs before delegating, so an unprintable or missing model raises
		// CMBViewerException.
		if (!canPrint())
		{
			throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
		}

		printDocument(getSelectedModel());
	}

}
