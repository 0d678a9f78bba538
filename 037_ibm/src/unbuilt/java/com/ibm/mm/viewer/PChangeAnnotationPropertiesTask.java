/*
 * Records an annotation-property change so it can be undone. The constructor keeps the
 * annotation's index and a clone of its state before the change, then registers with the task
 * manager. The new state arrives later through handleAnnPropChangedEvent. doIt then writes it back
 * at the same index, and undoIt writes the clone; both repaint a slightly enlarged refresh
 * rectangle.
 */
package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBAnnotationView;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

class PChangeAnnotationPropertiesTask extends PAbstractTask implements
    CMBAnnotationPropertiesListener {
	private static final String copyright = "Licensed Materials - Property of Contoso\n"
    	+ "Contoso Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n"
    	+ "(c ) Copyright Contoso Corp. 1998, 2002.  All Rights Reserved.\n"
    	+ "US Government Users Restricted Rights -\n"
    	+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    	+ "Contract with Contoso Corporation\n";

    private CMBAnnotationSet annoModel = null;

    private CMBAnnotationView annView = null;

    private CMBPageAnnotation annoClone = null;

    private CMBPageAnnotation changedAnno = null;

    private int index;

    PChangeAnnotationPropertiesTask(CMBAnnotationSet annoModel,
        CMBAnnotationView annView, CMBPageAnnotation anno) {
        super();
        this.annoModel = annoModel;
        this.annView = annView;
        index = anno.getCurrentIndex();
        // The clone must be taken before the properties change, since undoIt restores exactly this
        // copy.
        annoClone = (CMBPageAnnotation)anno.clone();
        getManager().invokeTask(this, false);
    }

    /*
     * @see com.ibm.mm.viewer.PAbstractTask#doIt()
     */
    boolean doIt() {
        try {
            // If no changed annotation has arrived yet, changedAnno is null and the resulting
            // exception is only printed. doIt returns false in every case; undoIt returns true.
            annoModel.updateAnnotation(changedAnno, index);
            annView.refreshSlightlyBiggerRect(changedAnno.getRefreshRect());
        }
        catch (Exception exp) {
            exp.printStackTrace();
        }
        return false;
    }

    /*
     * @see com.ibm.mm.viewer.PAbstractTask#undoIt()
     */
    boolean undoIt() {
        try {
            annoModel.updateAnnotation(annoClone, index);
            annView.refreshSlightlyBiggerRect(annoClone.getRefreshRect());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /*
     * @see com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesListener#handleAnnPropWillChangeEvent(com.ibm.mm.viewer.annotation.CMBPageAnnotation)
     */
    public void handleAnnPropWillChangeEvent(CMBPageAnnotation anno) {
    }

    /*
     * @see com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesListener#handleAnnPropChangedEvent(com.ibm.mm.viewer.annotation.CMBPageAnnotation)
     */
    public void handleAnnPropChangedEvent(CMBPageAnnotation anno) {
        setChangedAnnotation(anno);
    }

    void setChangedAnnotation(CMBPageAnnotation changedAnno) {
        this.changedAnno = changedAnno;
    }
}
