package com.ibm.mm.viewer;

import java.awt.Dimension;
import java.io.IOException;

/**
 *  Abstract class for the dynamically loaded classes which implements Thumbnail View. 
 */
abstract class PThumbnailsView extends PDocView {

	/**
	 *  Build Thumbnail for every page in document.
	 *
	 *@exception  IOException  if error occurs while constructing thumbnails images
	 *@exception  CMBDocumentEngineException  if unexpected problem
	 */
	abstract void buildThumbnails() throws IOException, CMBDocumentEngineException;

	/**
	 *  Update specific pages in Doc.
	 *
	 *@param  startPage  page to start the update at.
	 *@param  lastPage   page to end the update at.
	 */
	abstract void updateThumbnails(int startPage, int lastPage);

	/**
	 *  Sets the thumbnail size in screen.
	 *
	 *@param  previewWidth   preview width in pixels
	 *@param  previewHeight  preview height in pixels
	 */
	abstract void setThumbnailSize(int previewWidth, int previewHeight);

	/**
	 *  Set thumbnail size.
	 *
	 *@param  thumbnailSize  thumbnailSize of the thumbnail.
	 */
	abstract void setThumbnailSize(Dimension thumbnailSize);

	/**
	 *  Get thumbnail size
	 *
	 *@return    thumbnail Size
	 */
	abstract Dimension getThumbnailSize();

}
