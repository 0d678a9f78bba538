package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

/**
 * POutsideInDocModel is the subclass of PPageModel that stores information about
 * the document to be viewed by using Outside In Viewer Technology.
 */
class POutsideInDocModel extends PPageModel
{
	/**
	 * Construct a new POutsideInDocModel
	 * 
	 * @param theDocument  The document represented by this model
	 * @param theAnnotationSet  The annotation set for the document
	 */
	POutsideInDocModel(CMBDocument theDocument, CMBAnnotationSet theAnnotationSet)
	{
		super(theDocument, theAnnotationSet);
	}
	
	/**
	 * Sets the current page position for the document model.  This method should rarely go out of baseclass, but when it does it will
	 * be package access.
	 * 
	 * @param pageNum
	 *            Page number to set as the current page position
	 */
	@Override
	void setCurrentPagePosition(int pageNum)
	{
		// The superclass updates the position first; the annotation size for that page is then
		// overwritten. Every page gets the same fixed size, whatever its content. This step is
		// skipped when there is no annotation set.
		super.setCurrentPagePosition(pageNum);
		
		if (getAnnotationSet() != null)
		{
			// Outside In documents use a fixed default image size
			getAnnotationSet().setImageSize(
				816, 
				1056, 
				pageNum);	
		}
	}
	
	/**
	 * Whether or not enhance functionality is enabled based on document model
	 * 
	 * @return Whether or not the enhance functionality is enabled
	 */
	@Override
	boolean canEnhance()
	{
		// Constant false: enhance, balance and rotate are never offered for this model, whatever
		// the document holds.
		return false;
	}
	
	/**
	 * Whether or not balance functionality is enabled based on document model
	 * 
	 * @return Whether or not the balance functionality is enabled
	 */
	@Override
	boolean canBalance()
	{
		return false;
	}
	
	/**
	 * Whether or not rotation functionality is enabled based on document model
	 * 
	 * @return Whether or not the rotation functionality is enabled
	 */
	@Override
	boolean canRotate()
	{
		return false;
	}
}
