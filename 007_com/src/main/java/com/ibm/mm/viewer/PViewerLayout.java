package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

import java.awt.Cursor;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * How the generic document viewer lays out its open documents, their thumbnails and the find
 * panel (single, tabbed, split, thumbnails only). The viewer holds one layout at a time.
 */
abstract class PViewerLayout {

    abstract int getViewType();

    abstract JComponent getViewerComponent();

    abstract void dispose();

    abstract void addDocView(CMBDocument document, CMBAnnotationSet annotSet, String docName, boolean select);

    abstract void closeDocument(CMBDocument document, boolean notify);

    abstract void activateDocument(CMBDocument document);

    abstract void indicateDocument(CMBDocument document, boolean indicate);

    abstract void setDocName(CMBDocument document, String docName);

    abstract void suspendDocSelectedEvents(boolean suspend);

    abstract PFullSizeView getSelectedFullSizeView();

    /**
     * Only a layout that shows two documents side by side has another view.
     */
    PFullSizeView getOtherFullSizeView() {
        return null;
    }

    abstract JPanel getThumbnailsPanel();

    abstract void showThumbnails(boolean show);

    abstract void setThumbnailsPosition(String position);

    abstract void setTabPlacement(int tabPlacement);

    abstract JPanel getFindPanel();

    abstract void showFindPanel(boolean show);

    abstract void setCursor(Cursor cursor);

    abstract void registerKeyboardAction(Action action, KeyStroke keyStroke, int condition);
}
