package com.ibm.mm.viewer.annotation;

import java.awt.Point;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * A class to hold a set of Annotations for a specific document.
 */
public class CMBAnnotationSet implements Serializable 
{

	private static final String copyright =
	"Licensed Materials - Property of Acme Systems\n" +
	"Acme Systems DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
	"(c ) Copyright Acme Systems  1998, 2004.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Acme Systems\n";

	private java.util.Vector annotations = new java.util.Vector();
	private java.util.Vector annCreatedListeners = new java.util.Vector();
	private java.util.Vector annDeletedListeners = new java.util.Vector();
	private java.util.Vector annPropertiesUpdatedListeners = new java.util.Vector();
	private java.util.Vector annReorderedListeners = new java.util.Vector();
	private java.util.Vector annMovedListeners = new java.util.Vector();
	private java.util.Vector annResizedListeners = new java.util.Vector();
	private java.util.Vector annSelectedListeners = new java.util.Vector();
    private String format;
    private int position;
	
	/**
	 * 1000 stands for 1:1; setImageSize divides by 1000.0. Must never be zero.
	 */
	private int scale = 1000;
	private double scaleFactor = 1.0;
	private int rotation = 0;
	
	private int imageWidth = 0;
	private int imageHeight = 0;
	private double aspectRatio = 1.0;
	
	/**
	 * Transient: null after deserialization, which turns engine-backed methods into no-ops.
	 */
	private transient CMBAnnotationServices services;
	private transient CMBAnnotationEngine engine;
	private Object hAnnotationSet;
	private InputStream firstPartStream;
	private int annotationPartNumber;
	private boolean bDirty = false;
	private boolean penPending = false;
	private boolean permanentlyRotating = false;
	/**
	 * Each "Set" flag records whether the paired privilege value has been fetched yet.
	 * getPrivilege fills the pair on first use.
	 */
	private boolean createPrivilegeSet = false;
	private boolean createPrivilege;
	private boolean deletePrivilegeSet = false;
	private boolean deletePrivilege;
	private boolean updatePrivilegeSet = false;
	private boolean updatePrivilege;
	private boolean viewPrivilegeSet = false;
	private boolean viewPrivilege;
	private boolean editable = true;
	private boolean visible = true;
	/**
	 * Starts as an empty array rather than null, since setSelectedAnnotations iterates the
	 * previous selection unguarded.
	 */
	private CMBPageAnnotation[] selectedAnnotations = new CMBPageAnnotation[0];
	private java.util.ArrayList views = new java.util.ArrayList();
	private boolean active = true;
	
	CMBAnnotationSet(CMBAnnotationServices services, CMBAnnotationEngine engine,
                     Object hAnnotationSet, String format, 
                     int position, int annotationPartNumber) 
		throws CMBAnnotationEngineException
	{
		this.services = services;
		this.engine = engine;
		this.hAnnotationSet = hAnnotationSet;
		this.format = format;
		this.position = position;
        this.annotationPartNumber = annotationPartNumber;
		CMBPageAnnotation[] aAnnotations = engine.getAnnotations(hAnnotationSet);
        // A null array from the engine leaves an empty set with its handle and format still
        // recorded.
        if (aAnnotations == null)
        {
            return;
        }
		// Null entries from the engine are skipped, but the creation index is the engine's array
		// position, not the set position. Example: [X, null, Y] gives creation indexes 0 and 2 at
		// set positions 0 and 1.
		for(int i=0; i<aAnnotations.length; i++)
		{
			CMBPageAnnotation annotation = aAnnotations[i];
			if (annotation != null)
			{
                annotation.setCreationIndex(i);
                annotations.addElement(annotation);
                annotation.setAnnotationSet(this); // Tell the annotation that it is attached to the set.
            }
		}
	}
	
	/**
	 * Sets built here have no engine and no handle. Engine-backed methods return false or do
	 * nothing, and dispose has nothing to drop.
	 */
	CMBAnnotationSet(CMBAnnotationServices services, InputStream firstPartStream,
            String format, int annotationPartNumber)
	{
		this.services = services;
		this.firstPartStream = firstPartStream;
		this.format = format;
        this.annotationPartNumber = annotationPartNumber;
	}
	
	/**
	 * Returns true if the engine that this annotation set is attached to
	 * is capable of loading annotations of this format. Returns false if
	 * the set has no engine.
     * 
     * <br>See also: {@link com.ibm.mm.viewer.annotation.CMBAnnotationEngine
     *  CMBAnnotationEngine}
     *  <p>
	 * @param format the format to operate on.
	 *
	 * @return true if the engine that this annotation set is attached to
	 *         is capable of loading annotations of this format.
	 */
	public boolean getCanLoadAnnotationFormat(String format)
	{
		if(engine == null)
		{
			return false;
		}
        return engine.canLoadAnnotationFormat(format);
		
	}
    
	/**
	 * Returns true if the engine that this annotation set is attached to
	 * is capable of saving annotations into a target format. Returns false
	 * if the set has no engine.
	 *
	 * @param fmt source format.
	 * @param target_fmt target format.
	 * <br>See also: {@link com.ibm.mm.viewer.annotation.CMBAnnotationEngine
	 *  CMBAnnotationEngine}
	 * @return true if the engine that this annotation set is attached to
	 * is capable of saving annotations into target format.
	 */
	public boolean getCanSaveAnnotationFormat(String fmt, String target_fmt)
	{
		if(engine == null)
		{
			return false;
		}
		return engine.canSaveAnnotationFormat(fmt, target_fmt);
	
	}
	/**
	 * Returns the format that was passed to the annotation set
	 * when it was constructed.
	 *
	 * @return The format that was passed to the annotation set
	 * when it was constructed.
	 */
	public String getAnnotationFormat() {
		return format;
	}
	/**
	 * Returns the position of the CMBAnnotationSet.
	 *
	 * @return The position of the CMBAnnotationSet.
	 */
	public int getAnnotationPosition() {
		return position;
	}
	/**
	 * Sets the position of the CMBAnnotationSet.
	 *
	 * @param position The position of the CMBAnnotationSet.
	 */
	public void setAnnotationPosition(int position) {
		// The engine is told first. If it throws, the stored position keeps its old value.
		if(null != engine)
		{
			engine.setAnnotationPosition(hAnnotationSet, position);
		}
		this.position = position;
	}
	/**
	 * Obtains the specified privilege for the annotation set.
	 *
	 * The privilege is delegated to the class that implements 
	 * the CMBAnnotationServices interface. The create, delete, update
	 * and view privileges are queried once and then cached.
	 *
	 * If the annotation services instance associated with this 
	 * annotation set indicates that "create" privileges are 
	 * NOT available, then NO annotations can be added.
	 *
	 * @param privilege the privilege to check.
	 *
	 * @return true if the specified privilege is available for the annotation set.
	 * 
	 * @throws CMBAnnotationEngineException
	 *
	 * See also:
     *  <ul>
     *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationServices
	 *      CMBAnnotationServices}
	 *  </ul>
	 */
	public boolean getPrivilege(int privilege) 
		throws CMBAnnotationEngineException
	{
		// With no services object, every privilege is refused. This includes the one addAnnotation
		// needs, so nothing can be added.
		if(services == null)
		{   
            return false;
        }
		// Results for the four codes tested below are fetched once per set and kept for its
		// lifetime. A later change in the services object is not seen by this set. Any other code
		// is asked of the services object on every call.
		if(privilege == 8) // create
        {
            if(createPrivilegeSet == false)
            {
                createPrivilege = services.getPrivilege(this, privilege);
                createPrivilegeSet = true;
            }
            return(createPrivilege);
        }
        else if (privilege == 62) // delete
        {
            if(deletePrivilegeSet == false)
            {
                deletePrivilege = services.getPrivilege(this, privilege);
                deletePrivilegeSet = true;
            }
            return(deletePrivilege);
        }
        else if (privilege == 50) // update
        {
            if(updatePrivilegeSet == false)
            {
                updatePrivilege = services.getPrivilege(this, privilege);
                updatePrivilegeSet = true;
            }
            return(updatePrivilege);
        }
        else if (privilege == 7) // view
        {
            if(viewPrivilegeSet == false)
            {
                viewPrivilege = services.getPrivilege(this, privilege);
                viewPrivilegeSet = true;
            }
            return(viewPrivilege);
        }
        return (services.getPrivilege(this, privilege));
	}
	/**
	 * Returns all of the annotation objects held by this annotation set.
	 *
	 * @return All of the annotation objects held by this annotation set.
	 */
	public CMBPageAnnotation[] getPageAnnotations()
	{
		// A fresh array each call, so changing its slots does not change the set.
		CMBPageAnnotation[] annArray = new CMBPageAnnotation[annotations.size()];
		annotations.copyInto(annArray);
		return annArray;
	}
	/**
	 * Returns all of the annotation objects held by this annotation set that
	 * belong to the page with the number 'pageNum'.
	 *
	 * @param pageNum the number of the page on which the annotations to return exist.
	 *
	 * @return All of the annotation objects held by this annotation set that
	 * belong to the page with the number 'pageNum'.
	 */
	public CMBPageAnnotation[] getPageAnnotations(int pageNum)
	{
		java.util.Vector v = new java.util.Vector();
		for(int i=0; i<annotations.size(); i++)
		{
			CMBPageAnnotation annot = (CMBPageAnnotation)annotations.elementAt(i);
			// Order follows the set, newest first. removeAnnotation relies on this order to choose
			// the neighbour to select.
			if(annot.getPageNumber() == pageNum)
			{                
				v.addElement(annot);
			}
		}
		CMBPageAnnotation[] pgArray = new CMBPageAnnotation[v.size()];
		v.copyInto(pgArray);
		return pgArray;
	}
	/**
	 * Returns the number of annotation objects that are in this 
	 * annotation set.
	 *
	 * @return The number of annotation objects that are in this 
	 * annotation set.
	 */
	public int getAnnotationCount()
	{
		return annotations.size();
	}
    /**
     * Returns the annotation part number of this annotation set.
     */
    public int getAnnotationPartNumber()
    {
        return annotationPartNumber;
    }
	/**
	 * This method is used by the JDK serialization machinery
     * to reconstruct an annotation set object from a 
     * serialized stream, together with all of its annotations.
	 */
	private void readObject(java.io.ObjectInputStream in)
    	throws IOException, ClassNotFoundException
	{
        int cntr;
        CMBPageAnnotation a;
		// The stream layout must match writeObject: the default fields, then an int count, then
		// that many annotations. Services and engine are transient and stay null afterwards, so
		// engine-backed methods do nothing and every privilege is refused.
		in.defaultReadObject();
		annotations.removeAllElements();
		int numAnnotations = in.readInt();
		for (cntr = 0; cntr < numAnnotations; cntr++) {
			a = new CMBPageAnnotation();
			a = (CMBPageAnnotation)in.readObject();
			annotations.addElement(a);
			a.setAnnotationSet(this); // Tell the annotation that it is attached to the set.
		}
	}
	/**
	 * This method is used by the JDK serialization machinery
     * to serialize an annotation set object and all of its 
     * constituent annotations.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws IOException {
		int numAnnotations=0;
        int cntr=0;
        CMBPageAnnotation a;
		// readObject reads back exactly this order, so the two methods must change together.
		// The first part's stream is not serializable, so it is written as null.
		InputStream stream = firstPartStream;
		firstPartStream = null;
		try {
			out.defaultWriteObject();
		}
		finally {
			firstPartStream = stream;
		}
		numAnnotations = annotations.size();
		out.writeInt(numAnnotations);
		for (cntr = 0; cntr < numAnnotations; cntr++) {
			a = (CMBPageAnnotation)annotations.elementAt(cntr);
			out.writeObject(a);
		}
	}   
	
	/**
	 * Adds the specified annotation object to this annotation set.
	 * NOTE: The CMBPageAnnotation object held by the CMBAnnotationDrawPanel 
	 * is the exact same object that is returned
	 * later on when one calls cmbAnnotationSet.getAnnotationAt(0).
     * <p>
	 * Does nothing if the 'create' privilege is turned off for
	 * the specified annotation set.
	 *
	 * @param annotation the annotation to add to the annotation set.
	 *
	 * @throws CMBAnnotationEngineException if the privilege cannot be
	 * determined or the engine fails to add the annotation.
	 */
	public void addAnnotation(CMBPageAnnotation annotation) 
		throws CMBAnnotationEngineException
	{
		addAnnotation(annotation, true);
	}
	
	void addAnnotation(CMBPageAnnotation annotation, boolean selectNewAnnotation) 
		throws CMBAnnotationEngineException
	{
		// When services is null, getPrivilege returns false and the method returns here. So the
		// services call at the end is reached only with services set.
		if(getPrivilege(8) == false) // create
		{                
			return;
		}

        // The new annotation takes the set's current scale before insertion, truncated to int.
        // Example: scale 1000 and factor 0.333 give 333.
        annotation.setScaleNum( (int)(getScale()* getScaleFactor()) );
		// New annotations go to the front of the set. Only this annotation's creation index is set
		// here; the others are not renumbered. Page arrays and the forward iterators therefore
		// list newest first.
		annotations.add(0, annotation);
		annotation.setAnnotationSet(this);	// Tell the annotation that it is attached to the set.
		annotation.setCreationIndex(0);
		if(engine != null)
		{
			// The annotation is already in the set and attached before the engine is told. If the
			// engine throws, it stays there, but the dirty flag is not set and no event is fired.
			engine.addAnnotation(hAnnotationSet, annotation, annotation.getPageNumber());
		}
        setDirty(true);
		// New annotations follow the set's permanent-rotation and visibility settings. Unlike
		// setVisible, drawing here does not consult canShow.
		annotation.setPermanentlyRotating( getPermanentlyRotating() );
		if (visible == true)
			annotation.pleaseDraw();
		else
			annotation.dontDraw();
		// Selection is changed before the created event, so listeners already see the new
		// selection.
		if (selectNewAnnotation)
			setSelectedAnnotation(annotation);
		// a created event is generated on the invoking thread ONLY
		fireCMBAnnCreatedEvent( services.getActiveView(), annotation);
	}
	/**
	 * Removes the specified annotation object from its annotation set.
	 * If the specified annotation is not part of
     * the annotation set then this method returns the passed <code>CMBPageAnnotation</code>
     * without removing it from the set or deleting it.
	 * <p>
	 * This method will not delete an annotation that cannot be deleted;
	 * in that case the passed annotation is returned.
     * <p>
	 * The method returns the annotation that will be selected after this
	 * annotation is removed.  If there are no annotations left on the page
	 * then this method returns null.
	 * 
	 * @param a the annotation to delete
	 * @throws CMBAnnotationEngineException
	 *
	 * See also:
     *  <ul>
     *  <li>{@link com.ibm.mm.viewer.annotation.CMBPageAnnotation
     *      CMBPageAnnotation}
     *  </ul>
     */
	public CMBPageAnnotation removeAnnotation(CMBPageAnnotation a) 
		throws CMBAnnotationEngineException
	{
		if (a == null)
			return a;
		if (a.canDelete() == false)
			return a;
		int size = annotations.size();
		int annIndex = annotations.indexOf(a);
		if (annIndex < 0)
			return a;
		CMBPageAnnotation selectedAnnotation = null;
		// The page list is taken before the removal, so annPageIndex and the neighbours below
		// refer to the page as it was. Example: page holds [A, B, C]. Deleting B (index 1) selects
		// A. Deleting A (index 0) selects B. Deleting a lone annotation selects nothing.
		CMBPageAnnotation[] pageAnnotations = getPageAnnotations(a.getPageNumber());
		int annPageIndex = 0;
		for(int i=0;i<pageAnnotations.length;i++)
		{
			if (a.equals(pageAnnotations[i]))
				annPageIndex = i;
		}
		
		annotations.remove(annIndex);
		a.setAnnotationSet(null); // Tell the annotation that it is no longer part of the set.
		int annoSize = annotations.size();
		// Every element after the removed slot moved down by one, so only indexes from annIndex
		// onward are renumbered. Example: removing index 2 of 5 renumbers the old 3 and 4 as 2 and
		// 3.
		for (int i=annIndex; i<annoSize; i++)
		{
			CMBPageAnnotation a2 = (CMBPageAnnotation)annotations.elementAt(i);
			a2.setCurrentIndex(i);
		}
		if(engine != null)
		{
			engine.removeAnnotation(hAnnotationSet, a);
		}
        setDirty(true);
		// The nearest annotation on the same page gets selected after the
		// deletion.  If there is none left, then un-select.
		if (annPageIndex >= 1)
			selectedAnnotation = pageAnnotations[annPageIndex-1];
		else
		{
			if (pageAnnotations.length >= 2)
				selectedAnnotation = pageAnnotations[1];
		}
		setSelectedAnnotation(selectedAnnotation);
		// a deleted event is generated on the invoking thread
		fireCMBAnnDeletedEvent(services.getActiveView(), a, selectedAnnotation);
		return selectedAnnotation;
	}
  /**
   * Reorder the annotation passed in to the given index.
   */
  public void reorderAnnotation(CMBPageAnnotation ann, int targetIndex)
		throws CMBAnnotationEngineException
  {
		if(ann == null) return;
		if (ann.canUpdate() == false) return;
		if (this.isEditable() == false) return;
    	int size = annotations.size();
		int annIndex = annotations.indexOf(ann);
		// targetIndex is a position in the list after the removal, as insertElementAt sees it. The
		// annotation must be in the set, since indexOf gives -1 otherwise.
		annotations.remove(annIndex);
    	annotations.insertElementAt(ann, targetIndex);
    	
    	ann.setCurrentIndex(targetIndex);
    	// Only the slots between the old and new position shifted. Example: moving 5 to 2 pushes
    	// old 2..4 up to 3..5. Moving 2 to 5 pulls old 3..5 down to 2..4. Both loops renumber
    	// exactly that span.
    	if (targetIndex < annIndex)
    	{
    		for (int i = targetIndex+1; i <= annIndex; i++)
    		{
				CMBPageAnnotation a = (CMBPageAnnotation)annotations.elementAt(i);
				a.setCurrentIndex(i);
    		}
    	}
    	else if (targetIndex > annIndex)
    	{
    		for (int i = annIndex; i < targetIndex; i++)
    		{
				CMBPageAnnotation a = (CMBPageAnnotation)annotations.elementAt(i);
				a.setCurrentIndex(i);
    		}
    	}
		if(engine != null)
		{
			engine.reorderAnnotation(hAnnotationSet, ann, targetIndex);
		}
        setDirty(true);
		// Listeners receive the pre-move index and the requested target index, in that order.
		fireCMBAnnReorderedEvent(services.getActiveView(), ann, annIndex, targetIndex);
  }

  	/**
	 * Returns the annotation at the specified position 
	 * in this annotation set.
	 *
	 * @param index the index for the annotation to return.
	 *
	 * @return The annotation at the specified position.
	 *
	 * See also:
     *  <ul>
     *  <li>{@link com.ibm.mm.viewer.annotation.CMBPageAnnotation
     *      CMBPageAnnotation}
     *  </ul>
     */
	public CMBPageAnnotation getAnnotationAt(int index)    
	{
		return (CMBPageAnnotation)annotations.elementAt(index);
	}
	/**
	 * Replaces the annotation found at the specified position with the
	 * specified annotation object, if that annotation can be updated.
	 * This method will update the annotation to the persistent
	 * store the next time the application calls 
	 * cmbAnnotationSet.saveAnnotations().
	 * The views showing the page of the annotation are refreshed.
	 *
	 * @param a the annotation to update
	 * @param index the index for the annotation to update
	 *
	 * @throws CMBAnnotationEngineException
	 *
	 * See also:
     *  <ul>
	 * <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#saveAnnotations
	 * 		CMBAnnotationSet.saveAnnotations}
     *  </ul>
	 */

	public void updateAnnotation(CMBPageAnnotation a, int index) 
		throws CMBAnnotationEngineException
	{
		// The privilege is checked on the replacement object, not on the annotation currently at
		// that index. A bad index makes setElementAt throw before the engine is told.
		if (a.canUpdate() == false)
			return;
		annotations.setElementAt(a, index);
		if(engine != null)
		{
			engine.updateAnnotation(hAnnotationSet, a, index);
		}
        setDirty(true);
        //propigate this event to the ui
		updateViews(a);
		
	}
	/**
	 * Saves the annotations of this set through the engine and
	 * clears the dirty flag.
	 *
	 * @throws CMBAnnotationEngineException
	 *
	 * See also:
     *  <ul>
     *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#updateAnnotation
	 * 		CMBAnnotationSet.updateAnnotation}
	 *  </ul>
	 */
	public void saveAnnotations() throws CMBAnnotationEngineException
	{
		if(engine == null)
		{
			return;
		}
		CMBPageAnnotation[] array = new CMBPageAnnotation[annotations.size()];
		annotations.copyInto(array);
		
		// The array is copied outside the lock. Holding the engine monitor keeps this save from
		// interleaving with write, which parks its stream on the shared services object during the
		// same call.
		synchronized(engine)
		{
			engine.saveAnnotationSet(hAnnotationSet, array);
		}
        // The dirty flag clears only when the engine call returns normally. An exception leaves
        // the set dirty.
        setDirty(false);
	}

	/**
	 * Writes all annotations for this annotation set to the data output
     * stream. This method always writes to the data stream, regardless
     * of the dirty flag setting of the annotation set.  To only write
     * out an annotation set if it has been modified use the <code>isDirty()</code>
     * method of this object to determine whether the annotation set has
     * been modified.
     * <br>See also: <a href="#isDirty()">isDirty()</a>
	 * 
     * @param os the stream to where annotations are written.
     * @exception CMBAnnotationEngineException if the engine fails to write the annotations.
     * @exception NullPointerException if the application did not supply a non-null argument.
     */
	public void write (java.io.OutputStream os) throws CMBAnnotationEngineException {
		// The null check comes before the engine check, so a null stream throws even for a set
		// without an engine.
		if (os == null) {
			throw new NullPointerException();
		}

		if (engine == null)
		{
			return;
		}

		CMBPageAnnotation[] array = new CMBPageAnnotation[annotations.size()];
		annotations.copyInto(array);

		synchronized(engine) {
			// The engine picks the target stream up from the services object during
			// saveAnnotationSet. It is set and cleared inside the engine lock so that concurrent
			// writes or saves do not see each other's stream. The dirty flag is left unchanged.
			services.writeAnnotationStream = os;
			services.annotationStreamWritten = false;
			try {
				engine.saveAnnotationSet(hAnnotationSet, array);
			} finally {
				services.writeAnnotationStream = null;
			}
		}
	}

	/**
	 * Returns an iterator over the set of annotation objects held by this annotation set.
     * The hasNext(), next() methods can be called to facilitate traversal 
     * of the entire list of annotations.
	 *
	 * @return an iterator over the set of annotation objects held by this annotation set.
	 */
	public Iterator getIterator()
	{
		// This iterator walks the live vector. Adding or removing annotations while using it
		// throws ConcurrentModificationException. The page-filtered iterators walk copies instead.
		return annotations.iterator();
	}

       /**
        * Returns an iterator over the annotations of the given page in reverse
        * order; a page number of -1 selects the annotations of all pages.
        */
       Iterator getReverseIterator(int pageNum)
       {
		// Walks from the last element to the first, so annotations come out oldest first. Page -1
		// means all pages.
		java.util.Vector v = new java.util.Vector();
		for(int i=annotations.size()-1; i >= 0; i--)
		{
			CMBPageAnnotation annot = (CMBPageAnnotation)annotations.elementAt(i);
			if (pageNum == -1)
			{
				v.addElement(annot);
			} else if(annot.getPageNumber() == pageNum)
			{
				v.addElement(annot);
			}
		}
		return v.iterator();
       }

	/**
	 * Returns an iterator over the set of annotation objects held by this annotation 
     * set that exist on the given page number.
     * The application can use this iterator to visit each annotation in the set, in a read
     * only manner for a particular page.  The hasNext(), next() methods can be called 
     * to facilitate traversal of the list of annotations.
     * 
	 * @param pageNum the specific page for which an iterator is to be returned.
	 *
	 * @return an iterator over the annotation objects of the given page.
	 */
	public Iterator getIterator(int pageNum)
	{
		java.util.Vector v = new java.util.Vector();
		Iterator enumSet = getIterator();
		while (enumSet.hasNext())
		{
			CMBPageAnnotation annot = (CMBPageAnnotation)enumSet.next();
			if(annot.getPageNumber() == pageNum)
			{
				v.addElement(annot);
			}
		}
		return v.iterator();
	}
	/**
	 * Adds the specified annotation created listener to receive annotation 
     * created events from this annotation set.  This is an event that the firer 
     * of will fire on the same thread that the add annotation method was called. 
	 *
	 * @param annCreatedListener the annotation created listener.
	 *
	 * See also:
     *  <ul>
     *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationCreatedListener
     *      CMBAnnotationCreatedListener}
     *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#addAnnotation
     *      CMBAnnotationSet.addAnnotation}
     *  </ul>
     */
	public void addAnnCreatedListener(CMBAnnotationCreatedListener annCreatedListener)
	{
		annCreatedListeners.addElement(annCreatedListener);
	}
	/**
	 * Removes the specified annotation created listener so that it no longer receives 
     * annotation created events from this annotation set.
     * <p>
     * See also:
     *  <ul>
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationCreatedListener
     *     CMBAnnotationCreatedListener}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#addAnnCreatedListener
     *      CMBAnnotationSet.addAnnCreatedListener}
	 *  </ul>
	 *
	 * @param annCreatedListener the annotation created listener.
	 */
	public void removeAnnCreatedListener(CMBAnnotationCreatedListener annCreatedListener)
	{
		// removeElement drops only the first occurrence of a listener added more than once.
		annCreatedListeners.removeElement(annCreatedListener);
	}
	/**
	 * Tells the all of the CMBAnnotationCreatedListeners 
     * that an annotation has been created.  The application should
     * never call this method.
	 *
	 * @param view the active view.
     * @param annotation the new annotation that was created.
     *
	 * See also:
     *  <ul>
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#addAnnCreatedListener
     *      CMBAnnotationSet.addAnnCreatedListener}
     *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#removeAnnCreatedListener
     *      CMBAnnotationSet.removeAnnCreatedListener}
	 *  </ul>
	 */
	public void fireCMBAnnCreatedEvent(CMBAnnotationView view, CMBPageAnnotation annotation)
	{
		CMBAnnotationCreatedEvent cie = new CMBAnnotationCreatedEvent(this, view, annotation);
		// Listeners run in the order they were added, on the caller's thread. One that throws
		// stops the rest. A listener added twice is called twice.
		for (int i=0; i<annCreatedListeners.size(); i++)
		{
			CMBAnnotationCreatedListener ctl = 
				(CMBAnnotationCreatedListener)annCreatedListeners.elementAt(i);
			ctl.annotationCreated(cie);
		}
	}
	/**
	 * Adds the specified annotation deleted listener to receive annotation 
     * deleted events from this annotation set.  This is an event that the firer 
     * of will fire on the same thread that the 
     * remove annotation method was called. 
     * <p>
     * NOTE: if the same listener is added to multiple sets, then the listener 
     * is responsible for determining which annotation set fired the event.
     * <p>
     * See also:
     *  <ul>
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationDeletedListener
	 *      CMBAnnotationDeletedListener}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#removeAnnotation
     *      CMBAnnotationSet.removeAnnotation}
     *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#fireCMBAnnDeletedEvent
     *      CMBAnnotationSet.fireCMBAnnDeletedEvent}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#removeAnnDeletedListener
     *      CMBAnnotationSet.removeAnnDeletedListener}
	 *  </ul>
	 *
	 * @param annDeletedListener the annotation deleted listener.
	 */
	public void addAnnDeletedListener(CMBAnnotationDeletedListener annDeletedListener)
	{
		annDeletedListeners.addElement(annDeletedListener);
	}
	/**
	 * Removes the specified annotation deleted listener so that it no longer receives 
     * annotation deleted events from this annotation set.
	 *
	 * @param annDeletedListener the annotation deleted listener.
     *
     * See also:
     *  <ul>
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationDeletedListener
     *     CMBAnnotationDeletedListener}
     *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#addAnnDeletedListener
     *      CMBAnnotationSet.addAnnDeletedListener}
     *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#fireCMBAnnDeletedEvent
     *      CMBAnnotationSet.fireCMBAnnDeletedEvent}
	 *  </ul>
     */
	public void removeAnnDeletedListener(CMBAnnotationDeletedListener annDeletedListener)
	{
		annDeletedListeners.removeElement(annDeletedListener);
	}
	/**
	 * Tells the all of the CMBAnnotationDeletedListeners that the annotation 
     * passed in as a parameter has been deleted.
     * The application should never call this method.
	 *
	 * @param view the active view.
	 * @param annotation the annotation that was deleted.
	 * @param newSelAnnotation the annotation selected after the deletion, or null.
     *
     * See also: {@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#removeAnnotation
     *            CMBAnnotationSet.removeAnnotation}
     */
	public void fireCMBAnnDeletedEvent(CMBAnnotationView view, CMBPageAnnotation annotation, CMBPageAnnotation newSelAnnotation)
	{
		CMBAnnotationDeletedEvent active = new CMBAnnotationDeletedEvent(this, view, annotation, newSelAnnotation);
		for (int i=0; i<annDeletedListeners.size(); i++)
		{
			CMBAnnotationDeletedListener ctl = 
				(CMBAnnotationDeletedListener)annDeletedListeners.elementAt(i);
			ctl.annotationDeleted(active);
		}
    }
	/**
	 * Adds the specified annotation properties updated listener to receive annotation
     * properties updated events from this annotation set.
	 *
     * @param annPropertiesUpdatedListener the annotation properties updated listener.
     * 
     * See also:
     *  <ul>
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesUpdatedListener
	 *      CMBAnnotationPropertiesUpdatedListener}
     *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#fireCMBAnnPropertiesUpdatedEvent
     *      CMBAnnotationSet.fireCMBAnnPropertiesUpdatedEvent}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#removeAnnPropertiesUpdatedListener
     *      CMBAnnotationSet.removeAnnPropertiesUpdatedListener}
	 *  </ul>
	 */
	public void addAnnPropertiesUpdatedListener(CMBAnnotationPropertiesUpdatedListener 
        annPropertiesUpdatedListener)
	{
		annPropertiesUpdatedListeners.addElement(annPropertiesUpdatedListener);
	}
	/**
	 * Removes the specified annotation properties updated listener so that it no longer receives 
     * annotation properties updated events from this annotation set.
     *
     * See also:
     *  <ul>
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesUpdatedListener
	 *      CMBAnnotationPropertiesUpdatedListener}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#addAnnPropertiesUpdatedListener
     *      CMBAnnotationSet.addAnnPropertiesUpdatedListener}
     *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#fireCMBAnnPropertiesUpdatedEvent
     *      CMBAnnotationSet.fireCMBAnnPropertiesUpdatedEvent}
	 *  </ul>
	 *
	 * @param annPropertiesUpdatedListener the annotation properties updated listener.
     */
	public void removeAnnPropertiesUpdatedListener(CMBAnnotationPropertiesUpdatedListener 
        annPropertiesUpdatedListener)
	{
		annPropertiesUpdatedListeners.removeElement(annPropertiesUpdatedListener);
	}
	/**
	 * Tells the all of the CMBAnnotationPropertiesUpdatedListeners
     * that the annotation passed in as a parameter (or one of its properties) was 
     * updated.  This method calls the other version of this method,
     * by passing in the same annotation object for all the annotation parameters. 
     * <br>See also: <a href="#fireCMBAnnPropertiesUpdatedEvent(CMBAnnotationView,
     *               CMBPageAnnotation,CMBPageAnnotation,CMBPageAnnotation)">
     *               fireCMBAnnPropertiesUpdatedEvent(CMBAnnotationView,
     *               CMBPageAnnotation,CMBPageAnnotation,CMBPageAnnotation)</a>
     * <p>
     * The application should never call this method.
	 *
	 * @param view the active view.
     * @param a the annotation that was updated.
	 */
	 public void fireCMBAnnPropertiesUpdatedEvent(CMBAnnotationView view,
	 	CMBPageAnnotation a)
	 {
	 	// With only one annotation, the same object is passed as subject, old version and new
	 	// version.
	 	CMBPageAnnotation b = a;
	 	fireCMBAnnPropertiesUpdatedEvent(view, a, b, a);
	 }
	 	 /**
	 * Tells the all of the CMBAnnotationPropertiesUpdatedListeners
     * that the annotation passed in as a parameter (or one of its properties) was 
     * updated.
     * <p>
     * The application should never call this method.
	 *
	 * @param view the active view.
     * @param annotation the annotation that was updated.
     * @param oldAnnotation the old version of the annotation.
     * @param newAnnotation the new version of the annotation.
     */
	public void fireCMBAnnPropertiesUpdatedEvent(CMBAnnotationView view,
		CMBPageAnnotation annotation, CMBPageAnnotation oldAnnotation, CMBPageAnnotation newAnnotation)
	{
		CMBAnnotationPropertiesUpdatedEvent active = new CMBAnnotationPropertiesUpdatedEvent(
			this, view, annotation, oldAnnotation, newAnnotation);
		for (int i=0; i<annPropertiesUpdatedListeners.size(); i++)
		{
			CMBAnnotationPropertiesUpdatedListener ctl = 
				(CMBAnnotationPropertiesUpdatedListener)annPropertiesUpdatedListeners.elementAt(i);
			ctl.annotationPropertiesUpdated(active);
		}
	}
	/**
	 * Adds the specified annotation reordered listener to receive annotation reordered
     * events from this annotation set.  This is an event that the firer 
     * of will fire on the same thread that the reorder annotation method was called. 
     * <br>See also: <a href="#reorderAnnotation(CMBPageAnnotation, int)">
     *               reorderAnnotation(CMBPageAnnotation, int)</a>
	 *
	 * @param annReorderedListener the annotation reordered listener.
     *
     * See also:
     *  <ul>
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationReorderedListener
	 *      CMBAnnotationReorderedListener}
     *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#fireCMBAnnReorderedEvent
     *      CMBAnnotationSet.fireCMBAnnReorderedEvent}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#removeAnnReorderedListener
	 *      CMBAnnotationSet.removeAnnReorderedListener}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#reorderAnnotation
     *      CMBAnnotationSet.reorderAnnotation}
	 *  </ul>
	 */
	public void addAnnReorderedListener(CMBAnnotationReorderedListener annReorderedListener)
	{
		annReorderedListeners.addElement(annReorderedListener);
	}
	/**
	 * Removes the specified annotation reordered listener so that it no longer receives 
     * annotation reordered events from this annotation set.
	 *
	 * @param annReorderedListener the annotation reordered listener.
     *
     * See also:
     *  <ul>
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationReorderedListener
	 *      CMBAnnotationReorderedListener}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#addAnnReorderedListener
	 *      CMBAnnotationSet.addAnnReorderedListener}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#fireCMBAnnReorderedEvent
	 *      CMBAnnotationSet.fireCMBAnnReorderedEvent}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#reorderAnnotation
	 *      CMBAnnotationSet.reorderAnnotation}
	 *  </ul>
	 */
	public void removeAnnReorderedListener(CMBAnnotationReorderedListener annReorderedListener)
	{
		annReorderedListeners.removeElement(annReorderedListener);
	}
	/**
     * Tells the all of the CMBAnnotationReordered listeners that an annotation
     * has been reordered. The passed into the listener are the annotation, and
     * the old and new indices of the annotation.
     * <p>
	 *
	 * @param view the active view.
     * @param annotation the annotation that was reordered.
     * @param oldAnnIndex the old index of the annotation.
     * @param newAnnIndex the new index of the annotation. 
     * <p>
     * The application should never call this method.
	 */
	public void fireCMBAnnReorderedEvent(CMBAnnotationView view, CMBPageAnnotation annotation, 
		int oldAnnIndex, int newAnnIndex)
	{
		CMBAnnotationReorderedEvent active = new CMBAnnotationReorderedEvent(this, view, 
			annotation, oldAnnIndex, newAnnIndex);
		for (int i=0; i<annReorderedListeners.size(); i++)
		{
			CMBAnnotationReorderedListener ctl = 
				(CMBAnnotationReorderedListener)annReorderedListeners.elementAt(i);
			ctl.annotationReordered(active);
		}
	}
	/**
	 * Adds the specified annotation moved listener to receive annotation 
     * moved events from this annotation set.
     * <p> 
	 * @param annMovedListener the annotation moved listener.
     *
     * See also:
     *  <ul>
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationMovedListener
	 *      CMBAnnotationMovedListener}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#fireCMBAnnMovedEvent
     *      CMBAnnotationSet.fireCMBAnnMovedEvent}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#removeAnnMovedListener
	 *      CMBAnnotationSet.removeAnnMovedListener}
	 *  </ul>
	 */
	public void addAnnMovedListener(CMBAnnotationMovedListener annMovedListener)
	{
		annMovedListeners.addElement(annMovedListener);
	}
	/**
	 * Removes the specified annotation moved listener so that it no longer receives 
     * annotation moved events from this annotation set.
	 *
	 * @param annMovedListener the annotation moved listener.
     *
     * See also:
     *  <ul>
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationMovedListener
	 *      CMBAnnotationMovedListener}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#addAnnMovedListener
	 *      CMBAnnotationSet.addAnnMovedListener}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#fireCMBAnnMovedEvent
     *      CMBAnnotationSet.fireCMBAnnMovedEvent}
	 *  </ul>
     */
	public void removeAnnMovedListener(CMBAnnotationMovedListener annMovedListener)
	{
		annMovedListeners.removeElement(annMovedListener);
	}
	/**
	 * Tells the all of the CMBAnnotationMovedListeners
     * that the annotation passed in as a parameter was moved
     * to a new location.
     * <p>
     * This annotation moved event is generated on the invoking thread ONLY
     * <p>
	 *
	 * @param view the active view.
     * @param annotation the annotation that was moved.
     * @param oldCoordinates the old location of the annotation.
     * @param newCoordinates the new location of the annotation.
     * <p> 
     * The application should never call this method.
     */
	public void fireCMBAnnMovedEvent(CMBAnnotationView view, CMBPageAnnotation annotation, 
		Point oldCoordinates, Point newCoordinates)
	{
		CMBAnnotationMovedEvent active = new CMBAnnotationMovedEvent(this, view,
			annotation, oldCoordinates, newCoordinates);
		for (int i=0; i<annMovedListeners.size(); i++)
		{
			CMBAnnotationMovedListener ctl = 
				(CMBAnnotationMovedListener)annMovedListeners.elementAt(i);
			ctl.annotationMoved(active);
		}
	}
	/**
	 * Adds the specified annotation resized listener to receive annotation 
     * resized events from this annotation set.
     * <p>
	 * @param annResizedListener the annotation resized listener.
     * See also:
     *  <ul>
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationResizedListener
	 *      CMBAnnotationResizedListener}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#fireCMBAnnResizedEvent
     *      CMBAnnotationSet.fireCMBAnnResizedEvent}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#removeAnnResizedListener
	 *      CMBAnnotationSet.removeAnnResizedListener}
	 *  </ul>
	 */
	public void addAnnResizedListener(CMBAnnotationResizedListener annResizedListener)
	{
		annResizedListeners.addElement(annResizedListener);
	}
	/**
	 * Removes the specified annotation resized listener so that it no longer receives 
     * annotation resized events from this annotation set.
	 *
	 * @param annResizedListener the annotation resized listener.
     * See also:
     *  <ul>
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationResizedListener
	 *      CMBAnnotationResizedListener}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#addAnnResizedListener
	 *      CMBAnnotationSet.addAnnResizedListener}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#fireCMBAnnResizedEvent
     *      CMBAnnotationSet.fireCMBAnnResizedEvent}
	 *  </ul>
	 */
	public void removeAnnResizedListener(CMBAnnotationResizedListener annResizedListener)
	{
		annResizedListeners.removeElement(annResizedListener);
	}
	/**
	 * Tells the all of the CMBAnnotationResizedListeners
     * that the annotation passed in as a parameter was resized.
     * <p>
	 *
	 * @param view the active view.
     * @param annotation the annotation that was resized.
     * @param oldDimensions the old dimensions of the annotation.
     * @param newDimensions the new dimensions of the annotation. 
     */
	public void fireCMBAnnResizedEvent(CMBAnnotationView view, CMBPageAnnotation annotation, 
		Point oldDimensions, Point newDimensions)
	{
		CMBAnnotationResizedEvent active = new CMBAnnotationResizedEvent(this, view,
			annotation, oldDimensions, newDimensions);
		for (int i=0; i<annResizedListeners.size(); i++)
		{
			CMBAnnotationResizedListener ctl = 
				(CMBAnnotationResizedListener)annResizedListeners.elementAt(i);
			ctl.annotationResized(active);
		}
	}
	/**
	 * Adds the specified annotation selected listener to receive annotation 
     * selected events from this annotation set.  This is an event that the firer 
     * of will fire on the same thread that the annotations were selected on. 
     * <br>
     * <p>
	 * @param annSelectedListener the annotation selected listener.
     * 
     * See also:
     *  <ul>
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSelectedListener
	 *      CMBAnnotationSelectedListener}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#fireCMBAnnSelectedEvent
     *      CMBAnnotationSet.fireCMBAnnSelectedEvent}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#removeAnnSelectedListener
	 *      CMBAnnotationSet.removeAnnSelectedListener}
	 *  </ul>
	 */
	public void addAnnSelectedListener(CMBAnnotationSelectedListener annSelectedListener)
	{
		annSelectedListeners.addElement(annSelectedListener);
	}
	/**
	 * Removes the specified annotation selected listener so that it no longer receives 
     * annotation selected events from this annotation set.
	 *
	 * @param annSelectedListener the annotation selected listener.
     * See also:
     *  <ul>
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSelectedListener
	 *      CMBAnnotationSelectedListener}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#addAnnSelectedListener
	 *      CMBAnnotationSet.addAnnSelectedListener}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#fireCMBAnnSelectedEvent
     *      CMBAnnotationSet.fireCMBAnnSelectedEvent}
	 *  </ul>
	 */
	public void removeAnnSelectedListener(CMBAnnotationSelectedListener annSelectedListener)
	{
		annSelectedListeners.removeElement(annSelectedListener);
	}
	/**
	 * Tells all of the CMBAnnotationSelectedListeners 
     * that the annotation passed in as a parameter was 
     * selected, so that the user interface can 
     * refresh itself accordingly.
	 *
	 * @param view the active view.
     * @param annotation the annotation that was selected.
	 *
	 * See also:
     *  <ul>
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSelectedListener
	 *      CMBAnnotationSelectedListener}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#addAnnSelectedListener
	 *      CMBAnnotationSet.addAnnSelectedListener}
     *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#removeAnnSelectedListener
	 *      CMBAnnotationSet.removeAnnSelectedListener}
	 *  <li>{@link com.ibm.mm.viewer.annotation.CMBAnnotationSet#setSelectedAnnotations
	 * 		CMBAnnotationSet.setSelectedAnnotations}
	 *  </ul>
	 */
	public void fireCMBAnnSelectedEvent(CMBAnnotationView view, CMBPageAnnotation annotation)
	{
		CMBAnnotationSelectedEvent active = new CMBAnnotationSelectedEvent(this, view, annotation);
		for (int i=0; i<annSelectedListeners.size(); i++)
		{
			CMBAnnotationSelectedListener ctl = 
				(CMBAnnotationSelectedListener)annSelectedListeners.elementAt(i);
			ctl.annotationSelected(active);
		}
	}
	/**
	 * Array form of the selection event, carrying both the newly selected and the previously
	 * selected annotations. It is private, so only setSelectedAnnotations sends it.
	 */
	private void fireCMBAnnSelectedEvent(CMBAnnotationView view, CMBPageAnnotation[] selAnnotations, CMBPageAnnotation[] unselAnnotations)
	{
		CMBAnnotationSelectedEvent active = new CMBAnnotationSelectedEvent(this, view, selAnnotations, unselAnnotations);
		for (int i=0; i<annSelectedListeners.size(); i++)
		{
			CMBAnnotationSelectedListener ctl = 
				(CMBAnnotationSelectedListener)annSelectedListeners.elementAt(i);
			ctl.annotationSelected(active);
		}
	}

	/**
	 * Sets the rotation of each annotation object found in this annotation set.
	 *
	 * @param angle the angle to apply to the annotation set.
	 */
	public void setRotation(int angle)
	{
		rotation = angle;
		Enumeration e = annotations.elements();
		while(e.hasMoreElements())
		{
			CMBPageAnnotation a = (CMBPageAnnotation)e.nextElement();
			a.setRotation(angle);
		}
	}
	/**
	 * Returns the rotation value, which is the last
	 * value that was passed into the annotation set.
	 *
	 * @return The last rotation value set on the annotation set.
	 */
	public int getRotation()
	{
		return rotation;
	}
	/**
	 * Sets the rotation of each of the annotation objects found
     * on the given page to the given angle.
     */
	public void setRotation(int angle, int pageNumber)
	{
		// The set-wide rotation is replaced, so getRotation reports this angle afterwards even
		// though only this page's annotations were changed.
		rotation = angle;
		Iterator e = getIterator(pageNumber);
		while(e.hasNext())
		{
			CMBPageAnnotation a = (CMBPageAnnotation)e.next();
			a.setRotation(angle);
		}
	}
	/**
	 * This method asks each of the annotation objects found within this annotation
     * set that are on the given page to rotate themselves about their coordinate system.
	 */
	public void rotate(int angle, int pageNumber)
	{
		CMBPageAnnotation a;
		Iterator e = getIterator(pageNumber);
		
		while(e.hasNext())
		{
			a = (CMBPageAnnotation)e.next();
			a.rotate(angle);
		}
        // rotate marks the set dirty; setRotation does not.
        setDirty(true);
	}
	
	/**
	 * Returns whether the annotations of this set rotate themselves permanently
     * upon an image rotation event.
	 * <p>
     * <br>See also: <a href="#setRotation(int)">setRotation(int)</a>
     * 
	 * @return True if this annotation set is permanently rotating.
	 */
	public boolean getPermanentlyRotating()
	{
		return permanentlyRotating;
	}
	/**
	 * This method asks each of the annotations to rotate themselves permanently
     * upon an image rotation event.
	 * <p>
     * <br>See also: <a href="#setRotation(int)">setRotation(int)</a>
     *
	 * @param b True if this annotation set is permanently rotating, false if it's not
     */
	public void setPermanentlyRotating(boolean b)
	{
		permanentlyRotating = b;
		Enumeration e = annotations.elements();
		while(e.hasMoreElements())
		{   
			CMBPageAnnotation a = (CMBPageAnnotation)e.nextElement();
			// Applies to current annotations. addAnnotation gives later ones the same setting.
			a.setPermanentlyRotating(b);
		}
	}
	/**
	 * This method is used to set up the scale factor for the annotations in the set.   
     * The scale of each annotation is the scale of the set multiplied by this factor.
     * If you want to change the magnification of 
     * an annotation, use setScale(int scale) instead.       
	 *
	 * @param newScaleFactor The scale factor of the annotation set.
	 */
	public void setScaleFactor (double newScaleFactor)
	{
		scaleFactor = newScaleFactor;
		// The stored scale is reapplied so every annotation picks up the new factor. Scale is
		// never zero at this point, since it starts at 1000 and setScale refuses zero.
		setScale(scale);
	}
	/**
	 * Obtains the scale factor associated with this annotation set.       
	 *
     * @return the scaleFactor.
	 */
	public double getScaleFactor()
	{
		return scaleFactor;
	}
	/**
	 * This method sets the magnification for the annotations in the set. 
     * The magnification parameter is the percent (x10) that the annotations
     * should be proportionally magnified by.  The scale of each annotation
     * is set to this value multiplied by the scale factor.
	 *
     * @param newScale magnification to set.
	 *
	 * @throws IllegalArgumentException if the magnification is zero.
     */
	public void setScale(int newScale)
	{
		// Zero is rejected before anything changes, so the previous scale stays in force. Negative
		// values are not checked.
		if(newScale == 0)
		{
			throw new IllegalArgumentException(PAnnotationUtilities.
				getMessage("Annotation.invalidScale"));
		}

		scale = newScale;

		int a;
		CMBPageAnnotation annotation;
		Vector v = annotations;
		Enumeration e = v.elements();

		while(e.hasMoreElements())
		{
			annotation = (CMBPageAnnotation) e.nextElement();
			a = annotation.getScaleNum();
			// Each annotation's scale is scale times scaleFactor, truncated. Example: 1500 x 0.5
			// gives 750, and 1000 x 0.333 gives 333.
			annotation.setScaleNum( (int) (scale * scaleFactor) );			
		}
	}

	/**
	 * Gets the scale value for this annotation set.
	 *
	 * @return The scale value for the annotation set.
	 */
	public int getScale()
	{   
		return scale;
	}
    
	/**
	 * The image width and height are needed in the case of zooming
     * the annotations when the display size changes.
     * @param pageNumber is the page number to operate on.
	 */
	public void setImageSize(int w, int h, int pageNumber)
	{   
        // 1000 stands for 1:1. The stored size is the display size divided by the current
        // magnification. Example: scale 2000 and factor 1.5 give m = 3.0, so 900 x 600 is stored
        // as 300 x 200.
        double m = getScale() * getScaleFactor()/1000.0d;

		this.imageWidth = (int)(w/m);
		this.imageHeight = (int)(h/m);
		// Only annotations on pageNumber receive the new size, but the set-wide width and height
		// are overwritten.
		drawAreaSizeChanged(this.imageWidth, this.imageHeight, pageNumber);
	}
	
	/**
	 * The image height is needed for preserving the annotation
	 * positions on the document.
	 *
     * @return the imageHeight.
	 */
	public int getImageHeight()
	{   
		return imageHeight;
	}
	
	/**
	 * The image width is needed for preserving the annotation
	 * positions on the document.
	 *
	 * @return the imageWidth.
	 */
	public int getImageWidth()
	{   
		return imageWidth;
	}
	
	double getImageAspectRatio()
	{
		return aspectRatio;
	}
	
	/**
	 * Sets the dirty flag for this annotation set.  The dirty flag
     * indicates that the annotations have been modified since they were
     * last saved.
	 * <p>  
	 * See also: <a href="#saveAnnotations()" >saveAnnotations()</a>
	*/
	public void setDirty (boolean bVal){
		bDirty = bVal;
	}

    /**
     * Gets the dirty flag for the annotations in this set.   If
     * the dirty flag is true, then the annotations in this set have
     * been modified since they were last saved via a call to
     * <code>saveAnnotations()</code>.
     *
     * @return <code>true</code> if the dirty flag is set
     *         <code>false</code> if the dirty flag is not set
     */
    public boolean isDirty()
    {
        return bDirty;
    }
    
    /**
     * Queries whether this annotation set is not well formed with regard
     * to its constituent annotation objects.
     *
     * @return <code>true</code> if this annotation set is corrupt.
     */
    public boolean isCorrupt()
    {
        boolean result = false;
        Iterator annIter = getIterator();

        while(annIter.hasNext())
        {
            CMBPageAnnotation annotation = (CMBPageAnnotation)annIter.next();

            // Stops at the first corrupt annotation.
            if(annotation.isCorrupt())
            {
                result = true;
                break;
            }
        }

        return result;
    }
    
    /**
     * Returns whether this annotation set is editable
     *
     * @return <code>true</code> is this set is read-write.
     */
    public boolean isEditable()
    {
        return editable;
    }

    /**
     * Change whether this annotation set is editable.
     *
     * @param newEditable <code>true</code>, if read-write; <code>false</code>, if read-only.
     */
    void setEditable(boolean newEditable)
    {
        // The flag is pushed to every registered view, so edit actions follow the set.
        editable = newEditable;

        // setting the editabliltiy of this annotation set also sets
        // the editability of the views that contain it
        for (int i=0; i < views.size(); i++)
        {
            ((CMBAnnotationView)views.get(i)).setActionsEnabled(newEditable);
        }
    }

    /**
     * Returns whether this annotation set is visible
     *
     * @return <code>true</code> is this set is visible. <code>false</code> otherwise.
     */
    public boolean isVisible()
    {
        return visible;
    }

    /**
     * Change whether this annotation set is visible.
     *
     * @param b <code>true</code>, if visible; <code>false</code>, if hidden.
     */
    void setVisible(boolean b)
    {
        visible = b;

        // When showing, annotations that cannot be shown are explicitly set not to draw. When
        // hiding, those that cannot be hidden keep their current drawing state.
        if (b) {
            // make visible all of the annotations that support being made visible
            for (Iterator i = getIterator(); i.hasNext(); ) {
                CMBPageAnnotation a = (CMBPageAnnotation) i.next();
                if (a.canShow()) 
                    a.pleaseDraw();
                else
                    a.dontDraw();
            }
        } else {
            // make hidden all of the annotations that support being made hidden
            for (Iterator i = getIterator(); i.hasNext(); ) {
                CMBPageAnnotation a = (CMBPageAnnotation) i.next();
                if (a.canHide()) 
                    a.dontDraw();
            }
        }

        
    }
    
    /**
     * This method is invoked when the draw area size changes and passes
     * the new image size to the annotations of the given page.
     */
    private void drawAreaSizeChanged(int w, int h, int pageNum)
    {
        CMBPageAnnotation a = null;
            
        Iterator e = getIterator(pageNum);
        while(e.hasNext())
        {
            a = (CMBPageAnnotation)e.next();
            a.setImageWidth(w);   
            a.setImageHeight(h);   
        }
    }
    
    /**
     * This method returns the set of annotations in this set, that 
     * are marked as being selected.
     *
     * @return the array of selected annotations
     */
    public CMBPageAnnotation[] getSelectedAnnotations()
    {        
        return selectedAnnotations;
    }

    /**
     * This method is used to set the selected annotations that will
     * be used by the UI to show the currently selected annotation(s).
     * This method sets the handles that display on the annotations,
     * and notifies the annotation selected listeners.
     * 
     * @param annotations The array of annotations to mark as selected.
     */
    public void setSelectedAnnotations(CMBPageAnnotation[] annotations)
    {
		CMBPageAnnotation[] oldSelectedAnnotations = selectedAnnotations;
        selectedAnnotations = annotations;
        
		// Old handles are hidden before new ones are shown. An annotation in both arrays therefore
		// ends with its handles shown. The new array is stored by reference, so
		// getSelectedAnnotations hands back this same array. A null array fails here on length;
		// use an empty array to clear the selection.
		for (int i=0; i < oldSelectedAnnotations.length; i++)
		{
			oldSelectedAnnotations[i].showHandles(false);
			oldSelectedAnnotations[i].setInMotion(false);
		}
        
        for (int i=0; i < annotations.length; i++)
        {
            annotations[i].showHandles(true);
            annotations[i].setInMotion(false);
        }
        
		fireCMBAnnSelectedEvent(services.getActiveView(), annotations, oldSelectedAnnotations);
    }

    /**
     * Returns the state of whether this annotation set is active.
     *
     * @return a <code>boolean</code> value, <code>true</code> if this annotation
     *         set is active, <code>false</code> if it is not.
     */
    public boolean isActive()
    {
        return active;
    }

    /**
     * Sets the active flag on this annotation set and refreshes all views.
     *
     * @param active the <code>boolean</code> value to set this annotation set as being active.
     */
    public void setActive(boolean active)
    {
        this.active = active;
        // Null redraws every view, not just the ones showing one page.
        updateViews(null);
    }

	/**
	 * This utility method sets the selected annotation.
	 * A null annotation clears the selection.
	 *
	 * @param annotation The selected annotation.
	 */
	void setSelectedAnnotation (CMBPageAnnotation annotation) {
        // Null clears the selection with an empty array, never a null one, so
        // setSelectedAnnotations can always iterate the previous selection.
        if (annotation == null)
        {
            setSelectedAnnotations(new CMBPageAnnotation[0]);
        }
        else
        {
            CMBPageAnnotation[] annotations = new CMBPageAnnotation[1];
            annotations[0] = annotation;
            
            setSelectedAnnotations(annotations);
        }
	}
   
    CMBAnnotationEngine getAnnotationEngine()
    {
        return engine;
    }
    
    Object getAnnotationSetHandle()
    {
        return hAnnotationSet;
    }
    
    /**
     * Disposes the constituent annotations, if any, and drops
     * the annotation set from the engine.
     */
    public void dispose()
    {
        // The handle is cleared at the end, so a second call does nothing. Annotations are
        // disposed and cleared before the engine drops the set.
        if(hAnnotationSet != null)
        {
            if(annotations != null)
            {
                int n = annotations.size();
                for(int i = 0; i < n; i++)
                {
                    if(annotations.elementAt(i) != null)
                    {
                        ((CMBPageAnnotation)annotations.elementAt(i)).dispose();
                    }
                }
                annotations.clear();
            }
            if(engine != null)
                engine.dropAnnotationSet(hAnnotationSet);
            hAnnotationSet = null;
        }
    }
    
    /**
     * Return a programmer friendly textual representation of the annotations
     * in the set.
     * 
     * @return a <code>String</code> starting with "CMBAnnotationSet: [",
     *         followed by each annotation on its own line and a closing "]"
     */
    public String toString()
    {
        StringBuffer result = new StringBuffer("CMBAnnotationSet: [");
        int n = annotations.size();
        
        for(int i = 0; i < n ; i++)
        {
            CMBPageAnnotation annotation = (CMBPageAnnotation)annotations.elementAt(i);
            // Each annotation is followed by a newline, so the closing bracket sits on its own
            // line. An empty set prints "CMBAnnotationSet: []".
            result.append(annotation +"\n");
        }
        result.append("]");
        
        return result.toString();
    }
    
    /**
     * Gets the services object.
     */
    public CMBAnnotationServices getAnnotationServices()
    {
    	return services;
    }
    
    /**
     * Used internally to track views with which
     * this annotation set is associated.
     */
    void addView(CMBAnnotationView v)
    {
    	// Views are held at most once, so refreshes and UI updates reach each view one time.
    	if (!views.contains(v))
            views.add(v);
    }
    
    /**
     * Used internally to remove views with which
     * this annotation set is associated.
     */
    void removeView(CMBAnnotationView v)
    {
    	if (views.contains(v))
            views.remove(v);
    }
    
    void updateViews(CMBPageAnnotation updatedAnnotaton)
    {
    	for (int i=0; i < views.size(); i++)
        {
            CMBAnnotationView view = (CMBAnnotationView)views.get(i);

            // A null annotation means the change is not tied to one page, so every view is
            // redrawn.
            if (updatedAnnotaton != null)
            {
                // only update the view if the we can see the page with the updated annotation
                if(view.getCurrentPage() == updatedAnnotaton.getPageNumber())
                {
                    view.refreshEntireDrawArea();
                }
            }
            else
            {
                view.refreshEntireDrawArea();
            }
        }
    }
    
    /* package */ void updateComponentUI()
    {
    	for (int i=0; i < views.size(); i++)
        {
            CMBAnnotationView view = (CMBAnnotationView)views.get(i);
            view.updateComponentUI();
        }
    }

	/**
	 * Returns the pen pending state of the annotation set.
	 *
	 * @return The pen pending state of the annotation set.
	 */
	boolean isPenPending()
	{
		return penPending;
	}

	/**
	 * Sets the pen pending state of the annotation set.
	 *
	 * @param b Sets the pen pending state of the annotation set.
	 */
	void setPenPending(boolean b)
	{
		penPending = b;
	}
}
