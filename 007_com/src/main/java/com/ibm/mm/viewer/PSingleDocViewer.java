package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

import java.awt.Container;
import java.util.ArrayList;

/**
 * This class encapsulates the viewable portion of a single document into a
 * single component that can be added to a view. These components represent the
 * portion that can change between the different viewer types.
 */
abstract class PSingleDocViewer {

  private CMBGenericDocViewer gdv; //backpointer
  /**
   * Only destroyFullSizeView and dispose touch this list in this class. The first removes one
   * view; the second clears them all.
   */
  ArrayList fullSizeViews = new ArrayList();
  private PDocModel docModel;
  private PThumbnailsView thumbnailsView;

  /**
   * This keeps subclasses on the constructor that sets gdv and the doc model.
   */
  private PSingleDocViewer() {
  }

  /**
   * Creates a new docModel for this view.
   * 
   * @param gdv
   *          the owning CMBGenericDocViewer
   * @param doc
   *          the CMBDocument for this model
   * @param annotSet
   *          annotation set
   * @param docName
   *          the name of the document
   */
  protected PSingleDocViewer(CMBGenericDocViewer gdv, CMBDocument doc,
      CMBAnnotationSet annotSet, String docName) {

    this.gdv = gdv;
    // This runs from the constructor, before the subclass's own fields are initialized. It must
    // not return null, because setDocName is called on the result next.
    docModel = createDocModel(doc, annotSet);
    docModel.setDocName(docName);
  }

  /**
   * @return CMBGenericDocViewer object
   */
  public CMBGenericDocViewer getGdv() {
    return gdv;
  }

  /**
   * @return a new full-size view for this panel
   */
  abstract public PFullSizeView createFullSizeView();

  /**
   * The view is detached from its parent and the parent revalidated before it is disposed. A view
   * with no parent is only disposed.
   */
  public void destroyFullSizeView(PFullSizeView fSView) {
    fullSizeViews.remove(fSView);
    Container parent = fSView.getParent();
    if (parent != null) {
      parent.remove(fSView);
      parent.validate();
    }
    fSView.dispose();
  }

  /**
   * @return The total number of full-size views that have been loaded into this panel
   */
  public int getFullSizeViewCount() {
    return fullSizeViews.size();
  }

  /**
   * @return the full-size view loaded in the given slot
   */
  public PFullSizeView getFullSizeView(int index) {
    return (PFullSizeView) fullSizeViews.get(index);
  }

  /**
   * @return a new DocModel for this panel
   * 
   * @param doc
   *          the CMBDocument for this model
   * @param annotSet
   *          annotation set
   */
  abstract protected PDocModel createDocModel(CMBDocument doc,
      CMBAnnotationSet annotSet);

  /**
   * @return the DocModel loaded in this panel
   */
  public PDocModel getDocModel() {
    return docModel;
  }

  /**
   * @return a new ThumbnailsView for this panel
   */
  abstract protected PThumbnailsView createThumbnailsView();

  /**
   * @return the ThumbnailsView associated with this panel
   */
  public PThumbnailsView getThumbnailsView() {
    // The view is created lazily on first request and kept. After dispose it stays null, because
    // docModel is null then.
    if(thumbnailsView == null && docModel != null) {
      thumbnailsView = createThumbnailsView();
    }
    return thumbnailsView;
  }

  /**
   * Full-size views go first, then the thumbnails, then the model last. The fields are nulled
   * afterwards, so a second call only clears an empty list.
   */
  public void dispose() {
    for (int i = 0; i < fullSizeViews.size(); i++) {
      PFullSizeView fullSizeView = (PFullSizeView) fullSizeViews.get(i);
      Container parent = fullSizeView.getParent();
      if (parent != null) {
        parent.remove(fullSizeView);
        parent.validate();
      }
      fullSizeView.dispose();
    }
    fullSizeViews.clear();
    if (thumbnailsView != null) {
      thumbnailsView.dispose();
      thumbnailsView = null;
    }
    if (docModel != null) {
      docModel.dispose();
      docModel = null;
    }
  }

}
