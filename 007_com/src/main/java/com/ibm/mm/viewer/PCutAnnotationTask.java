/*
 * Cuts one annotation to the viewer's local clipboard and, on undo, puts it back at its former
 * position in the selected set. The constructor records that position, then invokes the task at
 * once. doIt refuses an annotation that cannot be deleted and returns false. undoIt re-adds the
 * annotation through the viewer and reorders it to the recorded index.
 */
package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

class PCutAnnotationTask
	extends PAbstractTask
{

	private static final String copyright =
		"Licensed Materials - Property of ExampleSoft\n"
		+ "© Copyright ExampleSoft  1998, 2006.  All Rights Reserved.\n"
		+ "US Government Users Restricted Rights -\n"
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
		+ "Contract with ExampleSoft\n";
	CMBGenericDocViewer viewer = null;
	private CMBPageAnnotation anno;
	private int originalIndex;

	PCutAnnotationTask(
		PTaskManager manager,
		CMBGenericDocViewer viewer,
		CMBPageAnnotation anno) {
		super(manager);
		this.viewer = viewer;
		this.anno = anno;
		// Captured before doIt runs, because removing the annotation loses its place in the set.
		originalIndex = anno.getCurrentIndex();

		getManager().invokeTask(this, true);
	}
	public boolean doIt() {
		try {
			if (!anno.canDelete()) {
				return false;
			}
			
			viewer.localClipboard.setContents(anno, null);
			viewer.getSelectedAnnotationSet().removeAnnotation(anno);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	public boolean undoIt() {
		try {
			viewer.addAnnotation(anno);
			viewer.getSelectedAnnotationSet().reorderAnnotation(anno, originalIndex);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public String getDescription() {
		return PViewerUtilities.getMessage("cutAnnotationTask.description");
	}
}
