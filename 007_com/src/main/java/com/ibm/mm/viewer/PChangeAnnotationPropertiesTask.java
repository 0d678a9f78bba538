/*
 * Applies a change of properties to one annotation as an undoable task and reverses it on undo.
 * The constructor keeps the viewer, annotation set, view, target annotation and two property
 * snapshots, and records the annotation's index. It then passes itself and doItNow to the task
 * manager. doIt and undoIt each swap oldProps and newProps before copying newProps into the
 * annotation, so newProps always holds the snapshot in effect and calls must alternate: two doIt
 * calls in a row would put the old properties back. Each call then repaints the affected area of
 * the view and the selected thumbnail.
 */
package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBAnnotationView;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

class PChangeAnnotationPropertiesTask
extends PAbstractTask
implements CMBAnnotationPropertiesListener
{
    private static final String copyright =
						"Licensed Materials - Property of ExampleSoft\n"+
						"© Copyright ExampleSoft  1998, 2006.  All Rights Reserved.\n"+
						"US Government Users Restricted Rights -\n"+
						"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
						"Contract with ExampleSoft\n";

	private CMBGenericDocViewer viewer = null;
	private CMBAnnotationSet annoModel = null;
	private CMBAnnotationView annView = null;
	private CMBPageAnnotation annotation = null;
	private CMBPageAnnotation oldProps = null;
	private CMBPageAnnotation newProps = null;
	private int index;

	PChangeAnnotationPropertiesTask(PTaskManager manager,
									CMBGenericDocViewer viewer,
									CMBAnnotationSet annoModel,
									CMBAnnotationView annView,
									CMBPageAnnotation annotation,
									CMBPageAnnotation oldProps,
									CMBPageAnnotation newProps,
									boolean doItNow)

	{
		super(manager);
		this.viewer=viewer;
		this.annoModel=annoModel;
		this.annView=annView;
		this.annotation=annotation;
		this.oldProps=oldProps;
		this.newProps=newProps;

		index = annotation.getCurrentIndex();

		getManager().invokeTask(this, doItNow);
	}

	public boolean doIt()
	{
		try
		{
			// swap oldProps for newProps
			CMBPageAnnotation temp = newProps;
			newProps = oldProps;
			oldProps = temp;

			annotation.updatePropertiesFrom(newProps);

			// After the swap, oldProps holds the properties just replaced. If the annotation moved
			// or changed size, the area it used to cover is repainted too, so no trace is left
			// there.
			if(! oldProps.getRefreshRect().equals(annotation.getRefreshRect()))
			{
				annView.refreshSlightlyBiggerRect(oldProps.getRefreshRect());
			}

			annView.refreshSlightlyBiggerRect(annotation.getRefreshRect());

			viewer.getSelectedThumbnailView().repaint();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public boolean undoIt()
	{
		try
		{
			// swap oldProps for newProps
			CMBPageAnnotation temp = oldProps;
			oldProps = newProps;
			newProps = temp;

			annotation.updatePropertiesFrom(newProps);

			if(! oldProps.getRefreshRect().equals(annotation.getRefreshRect()))
			{
				annView.refreshSlightlyBiggerRect(oldProps.getRefreshRect());
			}

			annView.refreshSlightlyBiggerRect(annotation.getRefreshRect());

			viewer.getSelectedThumbnailView().repaint();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}

	public String getDescription() {
		return PViewerUtilities.getMessage("changeAnnotationPropertiesTask.description");
	}

	public void handleAnnPropWillChangeEvent(CMBPageAnnotation annotation) {
		// we don't care, we're already doing it
	}

	public void handleAnnPropChangedEvent(CMBPageAnnotation annotation) {
		// Again, we're already doing it....
	}
}
