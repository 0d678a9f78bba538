package com.ibm.mm.viewer.annotation;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * The CMBAnnotationServices is the central point of contact between the 
 * viewer beans and the annotation beans package. This class hosts the 
 * engines that handle the loading and saving of annotation sets. This
 * class manages the current set of active annotations
 * and the annotation viewer bean. It also places callbacks on the viewer
 * beans to request for a part of the item that contains annotation data,
 * to add, update or remove a particular part etc.
 * 
 * Note that only one annotation set can be active in the session at
 * any given time.
 * 
 */
 
 public class CMBAnnotationServices {

	private static final String copyright = "Licensed Materials - Property of Acme\n" +
	                                          "Acme Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
	                                          "(c ) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
	                                          "US Government Users Restricted Rights -\n" +
	                                          "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	                                          "Contract with Acme Corporation\n";
	
	private Properties engineProperties;
	private Vector annotationSets = new Vector();
	/**
	 * Parallel to annotationSets: index i holds the item handle for the set at index i, or null
	 * until setItemHandle is called. Every add or remove must touch both vectors at the same
	 * position.
	 */
	private Vector hAnnotationSets = new Vector();	//vector of handles
	private Vector engines = null;
	/**
	 * One controller is shared by all views and sets. setAnnotationView replaces its model and
	 * view, which is why only one set is active at a time.
	 */
	private PAnnotationController activeController = new PAnnotationController();
	private Vector annotationHelpListeners = new Vector();

	private CMBAnnotationServicesCallbacks servicesCallbacks;



	/**
	 * Construct the annotation services manager.
	 *
	 * @param servicesCallbacks The callback object that handles the 
	 * 			callbacks from the annotation services object. The 
	 * 			callback object is an abstract class that must be
	 * 			implemented by an object in the calling program.
	 */
	public CMBAnnotationServices(CMBAnnotationServicesCallbacks servicesCallbacks) {
		this.servicesCallbacks = servicesCallbacks;
		engineProperties = new Properties();
		// Set default annotation engine
		engineProperties.put("ANNOTATION_ENGINES", "1");
		engineProperties.put("ANNOTATION_ENGINE1_CLASSNAME", "com.ibm.mm.viewer.msannotation.CMBMSTechAnnotationEngine");
	}

	
	/**
	 * Get the configuration properties for the annotation engines that must
	 * be initialized when the annotation services object is created. The
	 * properties should have been set before any annotation sets are created
	 * or loaded - setting them after the engines have been loaded has no
	 * effect until the services are terminated.
	 *
	 * @return The configuration properties for the annotation engine.
	 */
	 public Properties getEngineProperties() {
		 // This returns the live object, not a copy, so changes made through it are read by the
		 // next engine load.
		 return engineProperties;
	 }


	/**
	 * Set the configuration properties for the annotation engines that must
	 * be initialized when the annotation services object is created. The
	 * properties must be set before any annotation sets are created or
	 * loaded - setting them after the engines have been loaded has no
	 * effect until the services are terminated.
	 *
	 * @param engineProperties The configuration properties for the 
	 * 			annotation engine.
	 */
	 public void setEngineProperties(Properties engineProperties) {
		 this.engineProperties = engineProperties;
	 }
 
	 
	/**
	 * Get a clone of a list of the annotation sets that have been loaded.
	 * Note that the actual vector list of annotation sets is protected to
	 * prevent the caller from deleting an annotation set directly. Hence,
	 * the list returned is only a clone of the current annotation list
	 * making modifications to it irrelevant. 
	 *
	 * @return An array of all annotation sets that have been loaded
	 */
    public synchronized CMBAnnotationSet[] getAllAnnotationSets() {
		// A new array is returned, but it holds the same set objects, so removing a set still
		// requires dropAnnotationSet.
		CMBAnnotationSet[] result = new CMBAnnotationSet[annotationSets.size()];
		annotationSets.copyInto(result);
		return result;
	}



	/**
	 * Get the annotation set at the specified position
	 *
	 * @param position The position of the desired annotation set
	 * 
	 * @return The CMBAnnotationSet object  
	 *
	 * @throws ArrayIndexOutOfBoundsException if the specified index is negative
	 * 			or out of range.
	 */
    public synchronized CMBAnnotationSet getAnnotationSet(int position) 
				throws ArrayIndexOutOfBoundsException {
		return (CMBAnnotationSet)annotationSets.elementAt(position);
	}



	/**
	 * Load an annotation set from the specified stream
	 *
	 * @param annotStream The input stream that contains the annotation
	 * 		information.
	 * @param formatName The name of the format used to save the annotation
	 * 		information.
	 * @param initialSize The position of the annotation data.
	 * @param numParts The number of parts associated with this annotation set
	 * @param totalSize The part number of this annotation set
	 * 
	 * @return The CMBAnnotationSet object that has been loaded.
	 *
	 * @throws ClassNotFoundException if there are problems loading the 
	 * 			engine modules.
	 * @throws IllegalAccessException if there are problems loading the 
	 * 			engine modules.
	 * @throws InstantiationException if there are problems loading the 
	 * 			engine modules.
	 * @throws CMBAnnotationEngineException if an error occurs from the engine.
	 */
    public synchronized CMBAnnotationSet loadAnnotationSet(
    						InputStream annotStream, String formatName, 
							int initialSize, int numParts, int totalSize)
    			throws ClassNotFoundException, IllegalAccessException, 
				InstantiationException, CMBAnnotationEngineException {

    	//	Initialize on first load, this defers cost until when 
    	//	annotations are actually used
    	if (engines == null) {
    		// loadEngines runs under this method's lock, so concurrent first loads build the
    		// engines only once.
    		loadEngines();
    	}

		//	Find the engine to load the annotation. 
		//	First, see if any engine knows the name
		CMBAnnotationSet anSet = null;
		if (traceEnabled()) 
			trace("annotation format is "+formatName+", anno Pos:"+initialSize+
					", number of parts:"+numParts+", part number:"+totalSize);

		int s = engines.size();
		for (int i = 0; i < s && anSet == null; i++) {
			CMBAnnotationEngine ae = 
					(CMBAnnotationEngine)engines.elementAt(i);
			if (ae != null) {
				if (ae.canLoadAnnotationFormat(formatName)) {
					if (traceEnabled()) 
						trace("Engine "+ae.getClass().getName()+
								" can load annotation format:"+formatName);
    				Object engineHandle = 
    						ae.loadAnnotationSet(annotStream, formatName, 
    													initialSize, numParts, totalSize);
					// An engine that accepts the format but returns a null handle leaves anSet
					// null, so the loop moves on to the next engine with the same stream. The loop
					// stops at the first non-null handle.
					if (engineHandle != null)
						anSet = new CMBAnnotationSet(this, ae, engineHandle, formatName, totalSize);

					if (traceEnabled()) 
						trace("Engine load annotation set completed :" + anSet);
				}
			}
		}

		if (anSet == null) {
			// none of the loaded engines could read this annotation format
			if (traceEnabled()) 
				trace("None of the engines can load this annotation format :" + formatName);

			// No engine produced a handle, but the set is still built from the raw stream and
			// registered. The caller therefore never receives null.
			anSet = new CMBAnnotationSet(this, annotStream, formatName, totalSize);
		}

		annotationSets.addElement(anSet);
		// A new set starts with no item handle, which keeps both vectors the same length.
		hAnnotationSets.addElement(null);

		return anSet;
	}


	/**
	 * Save all the annotation sets that were loaded 
	 *
	 * @throws CMBAnnotationEngineException if an error occurs from the engine.
	 */
	public synchronized void saveAllAnnotationSets() 
				throws CMBAnnotationEngineException {
		CMBAnnotationSet aset = null;
		for (int i = 0; i < annotationSets.size(); i++) {
			saveAnnotationSet((CMBAnnotationSet)annotationSets.elementAt(i));
		}
	}


	/**
	 * Save the specified annotation set 
	 *
	 * @throws CMBAnnotationEngineException if an error occurs from the engine.
	 */
	public synchronized void saveAnnotationSet(CMBAnnotationSet anSet) 
				throws CMBAnnotationEngineException {
		if (anSet == null)
			return;
		anSet.saveAnnotations();
	}

	 
	/**
	 * Drop all the annotation sets that have been loaded 
	 *
	 */
    public synchronized void dropAllAnnotationSets() {
		while (annotationSets.size() > 0) {
			CMBAnnotationSet anset = null;
			anset = (CMBAnnotationSet)annotationSets.elementAt(0);
			// Every pass removes index 0 through dropAnnotationSet, so the loop ends when the
			// vector is empty.
			dropAnnotationSet(anset);
		}
	}


	/**
	 * Drop the specified annotation set 
	 *
	 */
	public synchronized void dropAnnotationSet(CMBAnnotationSet anSet) {
		int pos = annotationSets.indexOf(anSet);
		if (pos >= 0) {
			// The set is disposed before it leaves the lists. A set that is not registered is
			// ignored and not disposed.
			anSet.dispose();
			annotationSets.removeElementAt(pos);
			// This is removed at the same index as the set, so later positions in both vectors
			// stay aligned.
			hAnnotationSets.removeElementAt(pos);
		}
	}


    public synchronized void setItemHandle(CMBAnnotationSet anSet, Object newHandle) {
		int s = annotationSets.size();
		for (int i = 0; i < s; i++) {
			CMBAnnotationSet aset = (CMBAnnotationSet)annotationSets.elementAt(i);
			// Every position holding an equal set is updated, not just the first. An unregistered
			// set is silently ignored.
			if (aset.equals(anSet)) {
				hAnnotationSets.setElementAt(newHandle, i);
			}
		}
	}

 
    public synchronized Object getItemHandle(CMBAnnotationSet anSet) {

		int s = annotationSets.size();
		for (int i = 0; i < s; i++) {
			CMBAnnotationSet aset = (CMBAnnotationSet)annotationSets.elementAt(i);
			if (aset.equals(anSet)) {
				return hAnnotationSets.elementAt(i);
			}
		}
		
		return null;
	}





 
    public synchronized CMBAnnotationSet getAnnotationSet(Object itemHandle) {

		int s = hAnnotationSets.size();
		for (int i = 0; i < s; i++) {
			Object h = hAnnotationSets.elementAt(i);
			// sets without an item handle yet are stored with a null handle
			if (h != null && h.equals(itemHandle)) {
				return (CMBAnnotationSet)annotationSets.elementAt(i);
			}
		}
		
		return null;
	}
 

	/**
	 * Get the privileges for the specified annotation set from the 
	 * callback method. 
	 *
	 * @param anset The callback annotation set object.
	 * @param actionPerm The action permissions for the annotation set
	 * 									(add, create, etc..)
	 *
	 * @throws CMBAnnotationEngineException if an error occurs from the engine.
	 */
    public boolean getPrivilege(CMBAnnotationSet anset, int actionPerm) 
						throws CMBAnnotationEngineException {

		boolean permission = false;
		// Without a callback object every privilege is denied.
		if (servicesCallbacks != null) {
			permission = servicesCallbacks.getPrivilege(anset, actionPerm);
		}
		return permission;
	}


	/**
	 * Terminate the annotation services manager.
	 */
    public synchronized void terminate() {
		// Sets are dropped and disposed while their engines are still initialized. Engines are
		// terminated afterwards.
		dropAllAnnotationSets();
		if (engines == null)
			return;
		int s = engines.size();
		for (int i = 0; i < s; i++) { 
			((CMBAnnotationEngine)engines.elementAt(i)).terminate();
		}
		engines.removeAllElements();
		// Clearing engines makes the next load or format check rebuild them from the current
		// engineProperties. This is how new properties take effect.
		engines = null;
	}


	boolean traceEnabled() { return servicesCallbacks.traceEnabled(); }
	void trace(String msg) { servicesCallbacks.trace(msg); }


	public synchronized boolean getCanLoadAnnotationFormat(String formatName) throws ClassNotFoundException, IllegalAccessException, InstantiationException 
	{
		//	Initialize on first load, this defers cost until when 
		//	annotations are actually used
		if (engines == null) 
    		loadEngines();

		//	See if any engine knows the format name
		int s = engines.size();
		for (int i = 0; i < s; i++) {
			CMBAnnotationEngine ae = (CMBAnnotationEngine)engines.elementAt(i);
			if (ae != null) {
				if (ae.canLoadAnnotationFormat(formatName)) {
					if (traceEnabled()) 
						trace("Engine "+ae.getClass().getName()+" can load annotation format:"+formatName);
					return true;
				}
			}
		}

		return false;
	}

	
	/**
	 * The following methods, calls the methods in the model and view 
	 * classes for annotation, as and when needed. They are mainly 
	 * intended for use by the GUI, since the GUI is closely tied to
	 * the user input for annotation components.
	 * These routines are unique to this services manager, as it manages
	 * only one instance of annotation in a session. Use with care!
	 */

	 /**
	  * Methods not concerned with the GUI
	  */
	public void prepareToAddAnnotation(int pageNo, int annotType) {
		activeController.prepareToAddAnnotation(pageNo, annotType);
	}

	public void prepareToAddAnnotation(int pageNo, String imageName,
										int annotType) {
		activeController.prepareToAddAnnotation(pageNo, imageName, annotType);
	}


	/*
	 * Routines that use the Model, View and Controller of Annotation
	 */

	public void setCurrentPageNumber(int pageNum) {
		activeController.setPageNumber(pageNum);
	}
	
	public void setIdleDrawingMode() {
		activeController.setIdleMode();
	}

	public void setEraseMode() {
		activeController.setEraseMode();	
	}

	public CMBPageAnnotation getSelectedAnnotation() {
		return activeController.getSelectedAnnotation();
	}

	public void addAnnotation(CMBPageAnnotation anObject) 
				throws CMBAnnotationEngineException {
		activeController.addAnnotation(anObject);	
	}

	public void removeAnnotation(CMBPageAnnotation anObject) 
				throws CMBAnnotationEngineException {
		activeController.removeAnnotation(anObject);	
	}

	public void reorderAnnotation(CMBPageAnnotation anObject, 
									int newPosition) 
				throws CMBAnnotationEngineException {
		activeController.reorderAnnotation(anObject, newPosition);	
	}

	public void hideAllAnnotations() {
		activeController.hideAnnotations();
	}

	public void showAllAnnotations() {
		activeController.showAnnotations();
	}


	public void changeAnnotationProperties(CMBPageAnnotation anObject) {
		activeController.changeAnnotationProperties(anObject);
	}

	public void setPopupMenu(Object popupMenu) {
		activeController.setPopupMenu(popupMenu);
	}
		

    public CMBAnnotationView prepareAnnotationView(JComponent com, 
									CMBAnnotationSet anSet) 
	{
    	CMBAnnotationView view = new CMBAnnotationView(anSet);
    	view.setViewComponent(com);

		// Swing keeps duplicate registrations, so any earlier registration of the controller
		// on this component is removed before it is added.
		com.removeMouseListener(activeController);
		com.removeMouseMotionListener(activeController);
		com.addMouseListener(activeController);
		com.addMouseMotionListener(activeController);

    	setAnnotationView(view, anSet);
    	return view;
	}	

    public void setAnnotationView(CMBAnnotationView view, CMBAnnotationSet anSet) 
	{
		activeController.setModel(anSet);
		activeController.setView(view);
	
		// The view listens to each annotation already in the set, so property changes repaint it.
		// Annotations added later are not registered here.
		Iterator i = anSet.getIterator();
		while (i.hasNext())
		{
			CMBPageAnnotation pAnno = (CMBPageAnnotation)i.next();
			pAnno.addAnnotationPropertiesListener(view);
		}
		// A full redraw is needed because the model and view were just swapped.
		view.refreshEntireDrawArea();
	}
	
	public void addAnnHelpListener(CMBAnnotationHelpListener listener) 
	{
		activeController.addAnnHelpListener(listener);
	}

	public void removeAnnHelpListener(CMBAnnotationHelpListener listener) 
	{
		activeController.removeAnnHelpListener(listener);
	}


	/* 
	 * Load the annotation engines that are specified in the properties 
	 * passed to this object.
	 */
	private void loadEngines()
			throws ClassNotFoundException, IllegalAccessException, 
					InstantiationException {

		// With null properties, engines stays null and no engine is loaded.
		if (engineProperties == null)
			return;
		
		// Engines are collected in a local vector and assigned only after all of them load, so
		// engines stays null if any engine throws.
		Vector loaded = new Vector();

		//	Examine the engine properties for the engine classnames
		int cnt = 0;
		try {
			cnt =
				Integer.parseInt(engineProperties.getProperty("ANNOTATION_ENGINES", "0"));
			if (traceEnabled())
				trace("Annotation Engine count from properties:"+engineProperties.getProperty("ANNOTATION_ENGINES", "0"));
			
		} catch (NumberFormatException nfe) {
			throw nfe;
		}
		
		if (traceEnabled()) 
			trace("Annotation Engine count:"+cnt);

		for (int i = 0; i < cnt; i++) {
			//	Instantiate the main engine class and cache the instance for later use
			CMBAnnotationEngine ae = null;
			// Engine numbering in the properties is one-based, while the loop index is zero-based.
			String engineClassName = engineProperties.getProperty("ANNOTATION_ENGINE"+String.valueOf(i+1)+"_CLASSNAME", "");
			Class engineClass = Class.forName(engineClassName);
			ae = (CMBAnnotationEngine)engineClass.newInstance();

			if (traceEnabled()) 
				trace("Loading annotation engine:"+engineClassName+"...");

			//	Initialize the main engine class with engine-specific properties
			Properties prop = new Properties();

			//	Populate global properties
			Enumeration pen = engineProperties.propertyNames();
			while (pen.hasMoreElements()) {
				String key = (String)pen.nextElement();
				// This prefix also matches "ANNOTATION_ENGINES" and every numbered engine key, so
				// only unprefixed properties are shared with all engines.
				if (! key.startsWith("ANNOTATION_ENGINE"))
					prop.put(key, engineProperties.get(key));
			}

			//	Populate specific properties for the loaded engine
			pen = engineProperties.propertyNames();
			while (pen.hasMoreElements()) {
				String key = (String)pen.nextElement();
				// The trailing underscore keeps engine 1 from taking engine 10's keys. With i = 1,
				// "ANNOTATION_ENGINE2_PATH" reaches engine 2 as "PATH", and engine 2 also receives
				// its own class name under "CLASSNAME".
				String beginString = "ANNOTATION_ENGINE"+(i+1)+"_";
				if (key.startsWith(beginString)) {
					// Engine-specific keys are added after the global ones, so a stripped key
					// replaces a global property of the same name.
					prop.put(key.substring(beginString.length()), engineProperties.get(key));
				}
				
			}

			if (traceEnabled()) {
				trace("Engine "+engineClassName+" loaded.");
				trace(engineClassName+" :initialized"
					+ "\nproperties: " + prop);
			}
			
			ae.initialize(new AnnotationEngineCallbacks(), prop);
		
			//	Add the engine to the list
			loaded.addElement(ae);	
		}
		engines = loaded;
		if (traceEnabled()) 
			trace("Annotation engines loaded successfully.");
	}
	


    /*
     *	Find the annotation set object corresponding to the specified handle
     */
    private synchronized CMBAnnotationSet getAnnotationSetFromHandle(
    											Object annotationSetHandle) 
	{
		int s = annotationSets.size();
		for (int i = 0; i < s; i++) {
			CMBAnnotationSet anset = 
					(CMBAnnotationSet)annotationSets.elementAt(i);
			// This matches on the engine's handle for the set, not on the item handle stored in
			// hAnnotationSets.
			if (anset.getAnnotationSetHandle().equals(annotationSetHandle))
				return anset;
		}
		return null;
	}




	/**
	 * As an inner class, this reads the outer servicesCallbacks at call time. Engines call it with
	 * their own handle, which is first resolved to a registered set.
	 */
	private class AnnotationEngineCallbacks extends CMBAnnotationEngineCallbacks
	{
		AnnotationEngineCallbacks()
		{
			super();
		}
		
        public InputStream getAnnotationPart(Object annotationSetHandle, int partSize) throws CMBAnnotationEngineException 
		{
			if (servicesCallbacks == null)
				return null;
			CMBAnnotationSet anset = getAnnotationSetFromHandle(annotationSetHandle);
			// An unknown handle or a missing callback object yields null, false or -1 instead of
			// an exception.
			if (anset == null)
				return null;
			return servicesCallbacks.getAnnotationPart(anset, partSize);
		}


/**
		 * Get the privileges for the specified annotation set from the 
		 * callback method. This routine is called by the annotation
		 * engines.
		 *
		 * @param annotationSetHandle The handle of the annotation set.
		 * @param actionPermission The action permissions for the annotation set
		 * 									(add, create, etc..)
		 *
		 * @throws CMBAnnotationEngineException if an error occurs from the engine.
		 */
        public boolean getPrivilege(Object annotationSetHandle, int actionPermission) throws CMBAnnotationEngineException 
		{
			if (servicesCallbacks == null)
				return false;
			CMBAnnotationSet anset = getAnnotationSetFromHandle(annotationSetHandle);
			if (anset == null)
				return false;
			return servicesCallbacks.getPrivilege(anset, actionPermission);
		}


        public int addAnnotationPart(Object annotationSetHandle, byte[] partData) throws CMBAnnotationEngineException 
		{
			if (servicesCallbacks == null)
				return -1;
			CMBAnnotationSet anset = getAnnotationSetFromHandle(annotationSetHandle);
			if (anset == null)
				return -1;
			return servicesCallbacks.addAnnotationPart(anset, partData);
		}


        public void updateAnnotationPart(Object annotationSetHandle, byte[] partData, int partNumber) throws CMBAnnotationEngineException 
		{
			if (servicesCallbacks == null)
				return;
			CMBAnnotationSet anset = getAnnotationSetFromHandle(annotationSetHandle);
			if (anset == null)
				return;
			servicesCallbacks.updateAnnotationPart(anset, partData, partNumber);
		}


        public void removeAnnotationPart(Object annotationSetHandle, int partNumber) throws CMBAnnotationEngineException 
		{
			if (servicesCallbacks == null)
				return;
			CMBAnnotationSet anset = getAnnotationSetFromHandle(annotationSetHandle);
			if (anset == null)
				return;
			servicesCallbacks.removeAnnotationPart(anset, partNumber);
		}


        public boolean traceEnabled() 
		{
			if (servicesCallbacks == null)
				return false;
			return servicesCallbacks.traceEnabled();
		}


        public void trace(String message) 
		{
			if (servicesCallbacks == null)
				return;
			servicesCallbacks.trace(message);
		}
	}	

}
