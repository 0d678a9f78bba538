/*
 * Holds pages clipped from a document in a private clip document and clip annotation set, keeping
 * their annotations and per-page brightness and contrast, and offers itself to an AWT clipboard as
 * a Transferable under one custom flavor. moveToClippedPages and copyToClippedPages first call
 * initializeClipDoc, which drops any earlier clip contents and creates fresh ones matching the
 * main document, and then append each selected page at the end of the clip document.
 * copyFromClippedPages and restoreFromClippedPages insert clip pages back into a main document.
 * For each page they check privileges, copy the page, shift later annotations up by one, add the
 * page's annotations and copy brightness and contrast. Pages are numbered from 1, and the page
 * given as the insert position is the one the new page follows.
 */
package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;

class PClippedPages
implements Transferable
{
	/**
	 * This is the data flavor we register clipped pages as.
	 */

    public static DataFlavor clippedPagesFlavor = new DataFlavor (PClippedPages.class, "Clipped Pages");

	/**
	 * Returned as is by getTransferDataFlavors; it lists only the custom flavor.
	 */
	private static DataFlavor flavors[] = { clippedPagesFlavor };

	private CMBStreamingDocServices docServices;
	private CMBDocument clipDocument;
	private CMBAnnotationServices annoServices;
	private CMBAnnotationSet clipAnnoSet;
	private Serializable relatedInfo;
	private Image[] thumbnailPageImages;
	private Dimension thumbnailSize;

	public PClippedPages(CMBStreamingDocServices docServices,
						 CMBAnnotationServices annoServices)
	{
		this.docServices = docServices;
		this.annoServices = annoServices;
	}

	public void moveToClippedPages(
		CMBDocument mainDocument,
		CMBAnnotationSet mainAnnoSet,
		int[] selectedIndices)
		throws IOException, CMBAnnotationEngineException, InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		initializeClipDoc(mainDocument, mainAnnoSet);

		for(int i=0 ; i<selectedIndices.length ; i++)
		{
			// Since we've moved a page we need to adjust the rest of the page numbers by one
			moveSinglePageToClippedPages(mainDocument, mainAnnoSet, selectedIndices[i] - i);
		}
	}

	private void moveSinglePageToClippedPages(CMBDocument mainDocument, CMBAnnotationSet mainAnnoSet, int pageIndex)
          throws IOException, CMBAnnotationEngineException
	  {
		CMBPageAnnotation annsOnPage[] = null;

		// confirm that we have all the proper credentials

		// if  we already have annotations on the page, make sure we'll have privleges to remove them
		for(int j=0 ; j<mainAnnoSet.getAnnotationCount() ; j++)
		{
			CMBPageAnnotation anAnno = mainAnnoSet.getAnnotationAt(j);

			if ( (anAnno.getPageNumber() == pageIndex) && ! anAnno.canDelete())
			{
				throw new CMBViewerException(
					PViewerUtilities.getMessage("DocumentViewer.cannotDeleteAnnotations"));
			}

			if ( (anAnno.getPageNumber() > pageIndex) && ! anAnno.canUpdate())
			{
				throw new CMBViewerException(
					PViewerUtilities.getMessage("DocumentViewer.cannotUpdateAnnotations"));
			}
		}

		// save the brightness and contrast because they will go away when the page is moved
		int brightness = mainDocument.getPage(pageIndex).getBrightness();
		int contrast = mainDocument.getPage(pageIndex).getContrast();

		// now we move the page to the end of the clip document
		docServices.movePages(mainDocument, pageIndex, pageIndex, clipDocument, clipDocument.getPageCount());

		// The page was appended at the end, so the new page count is its page number.
		int movedPageNumber = clipDocument.getPageCount();

		clipDocument.getPage(movedPageNumber).setBrightness(brightness);
		clipDocument.getPage(movedPageNumber).setContrast(contrast);

		// first we get the annotations that are on the page
		annsOnPage = mainAnnoSet.getPageAnnotations(pageIndex);

		// then we move the annotations to the clip annotation set.
		for(int i=0 ; i<annsOnPage.length ; i++)
		{
			CMBPageAnnotation anAnno = annsOnPage[i];

			// adjust page number temporarily so it can be removed
			// from the annotation set without being adjusted.
			anAnno.setPageNumber(-1);

			mainAnnoSet.removeAnnotation(anAnno);
			// Renumbered to the page's place in the clip document before joining the clip set.
			anAnno.setPageNumber(movedPageNumber);
			clipAnnoSet.addAnnotation(anAnno);
		}

		// lastly we adjust the page numbers of the rest of the annotations
		// that do not need to be moved.
		for(int i=0 ; i<mainAnnoSet.getAnnotationCount() ; i++)
		{
			CMBPageAnnotation anAnno = mainAnnoSet.getAnnotationAt(i);
			if (anAnno.getPageNumber() > pageIndex)
			{
				anAnno.setPageNumber(anAnno.getPageNumber() - 1);
				mainAnnoSet.setDirty(true);
			}
		}
	}

	// copies pages from mainDocument to clipDocument
	public void copyToClippedPages(
		CMBDocument mainDocument,
		CMBAnnotationSet mainAnnoSet,
		int[] selectedIndices)
		throws IOException, CMBAnnotationEngineException, InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		initializeClipDoc(mainDocument, mainAnnoSet);

		for(int i=0 ; i<selectedIndices.length ; i++)
		{
			copySinglePageToClippedPages(mainDocument, mainAnnoSet, selectedIndices[i]);
		}
	}

	private void copySinglePageToClippedPages(
		CMBDocument mainDocument,
		CMBAnnotationSet mainAnnoSet,
		int pageIndex
		)
	throws IOException, CMBAnnotationEngineException
	{
		if(mainAnnoSet != null)
		{
			// The privilege is tested only when the page has annotations, and a refusal throws
			// before anything is copied.
			if ( (mainAnnoSet.getPageAnnotations(pageIndex).length > 0) &&
							!clipAnnoSet.getPrivilege(8))
				{
					throw new CMBViewerException(
						PViewerUtilities.getMessage("DocumentViewer.cannotCreateAnnotations"));
			}
		}
		docServices.copyPages(mainDocument, pageIndex, pageIndex, clipDocument, clipDocument.getPageCount());

		if (mainAnnoSet != null)
		{
			CMBPageAnnotation annsOnPage[] = mainAnnoSet.getPageAnnotations(pageIndex);
			int movedPageNumber = clipDocument.getPageCount();

			for(int i=0 ; i<annsOnPage.length ; i++)
			{
				// Clones go to the clip set so the main set keeps its own annotations; each clone
				// takes the appended page's number.
				CMBPageAnnotation anAnno = (CMBPageAnnotation) annsOnPage[i].clone();
				anAnno.setPageNumber(movedPageNumber);
				clipAnnoSet.addAnnotation(anAnno);
			}
		}

		// The page count again names the page just appended.
		clipDocument.getPage(clipDocument.getPageCount()).setBrightness(mainDocument.getPage(pageIndex).getBrightness());
		clipDocument.getPage(clipDocument.getPageCount()).setContrast(mainDocument.getPage(pageIndex).getContrast());
	}

	public void copyFromClippedPages(CMBDocument mainDocument, CMBAnnotationSet mainAnnoSet, int insertPage)
	throws IOException, CMBAnnotationEngineException
	{
		// Read once, so the loop covers the clip pages present at the start. Clip pages 1..N go
		// after insertPage, insertPage + 1 and so on, keeping their order: with insertPage 4 and
		// two clip pages they become pages 5 and 6.
		int clipPageCount = clipDocument.getPageCount();

		for(int i=0 ; i<clipPageCount ; i++)
		{
			copySinglePageFromClippedPages(
				mainDocument,
				mainAnnoSet,
				i+1,
				insertPage + i);
		}
	}

	private void copySinglePageFromClippedPages(
		CMBDocument mainDocument,
		CMBAnnotationSet mainAnnoSet,
		int pageIndex,
		int insertPage)
	throws IOException, CMBAnnotationEngineException
	{
		// confirm that we have all the proper credentials

		if( (clipAnnoSet != null) && (clipAnnoSet.getPageAnnotations(pageIndex).length > 0) &&
					!mainAnnoSet.getPrivilege(8))
		{
			throw new CMBViewerException(
				PViewerUtilities.getMessage("DocumentViewer.cannotCreateAnnotations"));
		}

		if(mainAnnoSet != null)
		{
			for(int i=0 ; i<mainAnnoSet.getAnnotationCount() ; i++)
			{
				CMBPageAnnotation anAnno = mainAnnoSet.getAnnotationAt(i);
				if ( (anAnno.getPageNumber()>insertPage) && ! anAnno.canUpdate())
				{
					throw new CMBViewerException(
						PViewerUtilities.getMessage("DocumentViewer.cannotUpdateAnnotations"));
				}
			}
		}


		docServices.copyPages(clipDocument, pageIndex, pageIndex, mainDocument, insertPage);

		if (mainAnnoSet != null)
		{
			for(int i=0 ; i<mainAnnoSet.getAnnotationCount() ; i++)
			{
				CMBPageAnnotation anAnno = mainAnnoSet.getAnnotationAt(i);
				// Existing annotations are shifted before the clip annotations are added, so the
				// new ones, placed on insertPage + 1, are not shifted again.
				if (anAnno.getPageNumber() > insertPage)
				{
					anAnno.setPageNumber(anAnno.getPageNumber() + 1);
					mainAnnoSet.setDirty(true);
				}
			}
		}

		if (clipAnnoSet != null)
		{
			CMBPageAnnotation annsOnPage[] = clipAnnoSet.getPageAnnotations(pageIndex);

			for(int i=0 ; i<annsOnPage.length ; i++)
			{
				CMBPageAnnotation anAnno = (CMBPageAnnotation) annsOnPage[i].clone();

				// insertPage + 1 is the number of the page just inserted.
				anAnno.setPageNumber(insertPage + 1);
				// need to set privleges here because it was possibly cloned from an annoset
				// that hides, shows, updates, deletes, etc.  This is a new pageset.
				anAnno.setCanHide(true);
				anAnno.setCanShow(true);
				anAnno.setCanUpdate(true);
				anAnno.setCanDelete(true);
				mainAnnoSet.addAnnotation(anAnno);
			}
		}

		mainDocument.getPage(insertPage + 1).setBrightness(clipDocument.getPage(pageIndex).getBrightness());
		mainDocument.getPage(insertPage + 1).setContrast(clipDocument.getPage(pageIndex).getContrast());
	}

	public void restoreFromClippedPages(
		CMBDocument mainDocument,
		CMBAnnotationSet mainAnnoSet,
		int[] originalPages)
	throws IOException, CMBAnnotationEngineException
	{
		for(int i=0 ; i<originalPages.length ; i++)
		{
			// Clip page i + 1 is inserted after originalPages[i] - 1, so it lands back at
			// originalPages[i]. With {3, 5}, the first clip page returns to page 3 and, once it is
			// in place, the second returns to page 5. This holds when originalPages is ascending.
			restoreSinglePageFromClippedPages(mainDocument, mainAnnoSet, i+1, originalPages[i]-1);
		}
	}

	private void restoreSinglePageFromClippedPages(
		CMBDocument mainDocument,
		CMBAnnotationSet mainAnnoSet,
		int pageIndex,
		int insertPage)
	throws IOException, CMBAnnotationEngineException
	{
		// confirm that we have all the proper credentials

		if ( (clipAnnoSet!=null) &&
			 (clipAnnoSet.getPageAnnotations(pageIndex).length > 0) &&
			 (!mainAnnoSet.getPrivilege(8)))
		{
			throw new CMBViewerException(
				PViewerUtilities.getMessage("DocumentViewer.cannotCreateAnnotations"));
		}

		if(mainAnnoSet != null)
		{
			for(int i=0 ; i<mainAnnoSet.getAnnotationCount() ; i++)
			{
				CMBPageAnnotation anAnno = mainAnnoSet.getAnnotationAt(i);
				if ( (anAnno.getPageNumber()>insertPage) && ! anAnno.canUpdate())
				{
					throw new CMBViewerException(
						PViewerUtilities.getMessage("DocumentViewer.cannotUpdateAnnotations"));
				}
			}
		}

		docServices.copyPages(clipDocument, pageIndex, pageIndex, mainDocument, insertPage);

		if (mainAnnoSet != null)
		{
			for(int i=0 ; i<mainAnnoSet.getAnnotationCount() ; i++)
			{
				CMBPageAnnotation anAnno = mainAnnoSet.getAnnotationAt(i);
				if (anAnno.getPageNumber() > insertPage)
				{
					anAnno.setPageNumber(anAnno.getPageNumber() + 1);
					mainAnnoSet.setDirty(true);
				}
			}
		}

		if (clipAnnoSet != null)
		{
			CMBPageAnnotation annsOnPage[] = clipAnnoSet.getPageAnnotations(pageIndex);

			for(int i=0 ; i<annsOnPage.length ; i++)
			{
				CMBPageAnnotation anAnno = annsOnPage[i];
				CMBPageAnnotation newAnno = (CMBPageAnnotation) annsOnPage[i].clone();

				anAnno.setPageNumber(insertPage + 1);

				// the original goes back to the main set, a copy stays in the clip set
				clipAnnoSet.removeAnnotation(anAnno);
				clipAnnoSet.addAnnotation(newAnno);

				mainAnnoSet.addAnnotation(anAnno);
			}
		}

		mainDocument.getPage(insertPage + 1).setBrightness(clipDocument.getPage(pageIndex).getBrightness());
		mainDocument.getPage(insertPage + 1).setContrast(clipDocument.getPage(pageIndex).getContrast());
	}

	private void initializeClipDoc(CMBDocument mainDocument, CMBAnnotationSet mainAnnoSet)
	throws CMBAnnotationEngineException, InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		// Any earlier clip document and clip set are dropped first, so each object holds only the
		// most recent cut or copy.
		if (clipDocument != null)
		{
			docServices.dropDocument(clipDocument);
			if(annoServices != null && clipAnnoSet != null)
			{
				annoServices.dropAnnotationSet(clipAnnoSet);
			}
		}

		// The new clip document takes the main document's MIME type, enhance, invert and rotation
		// settings.
		clipDocument = docServices.createDocument(mainDocument.getMimeType());

		clipDocument.setEnhance(mainDocument.getEnhance());
		clipDocument.setInvert(mainDocument.getInvert());
		clipDocument.setRotation(mainDocument.getRotation());

		if(annoServices != null)
		{
			// The clip set reuses the main set's annotation format and position, so mainAnnoSet
			// must be non-null whenever annotation services are present.
			clipAnnoSet = annoServices.loadAnnotationSet(null, mainAnnoSet.getAnnotationFormat(), mainAnnoSet.getAnnotationPosition(), 1, 0);
		}
	}


	/**
	 * Releases the clip document, and the clip set when annotation services exist, once the object
	 * is collected.
	 */
	protected void finalize()
	throws Throwable
	{
		docServices.dropDocument(clipDocument);
		if(annoServices != null)
		{
			annoServices.dropAnnotationSet(clipAnnoSet);
		}
	}

	/**
	 * An IOException while reading the count yields 0.
	 */
	public int getPageCount() {
		try {
			return clipDocument.getPageCount();
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * @return Returns the relatedInfo.
	 */
	public Serializable getRelatedInfo() {
		return relatedInfo;
	}
	/**
	 * @param relatedInfo The relatedInfo to set.
	 */
	public void setRelatedInfo(Serializable relatedInfo) {
		this.relatedInfo = relatedInfo;
	}

	public Object getTransferData(DataFlavor flavor)
	      throws UnsupportedFlavorException, IOException
	{
		// Returns this object, not a copy, so a receiver works on the same clip document.
		if (flavor.equals(clippedPagesFlavor))
			return this;
		else
			throw new UnsupportedFlavorException (flavor);
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		return flavors;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return flavor.equals(clippedPagesFlavor);
	}

	/**
	 * @return Returns the thumbnailPageImages.
	 */
	public Image[] getThumbnailPageImages() {
		return thumbnailPageImages;
	}
	/**
	 * @param thumbnailPageImages The thumbnailPageImages to set.
	 */
	public void setThumbnailPageImages(Image[] thumbnailPageImages) {
		this.thumbnailPageImages = thumbnailPageImages;
	}
	public Dimension getThumbnailSize() {
		return thumbnailSize;
	}
	public void setThumbnailSize(Dimension thumbnailSize) {
		this.thumbnailSize = thumbnailSize;
	}
	/**
	 * Gives callers the clip document itself.
	 */
	public CMBDocument getClipDocument() {
		return clipDocument;
	}
}
