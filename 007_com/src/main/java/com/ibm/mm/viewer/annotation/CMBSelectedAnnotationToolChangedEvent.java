package com.ibm.mm.viewer.annotation;

import java.util.EventObject;

/**
 * Event describing a change of the selected annotation tool,
 * together with the annotation set and view it belongs to.
 *
 */
public class CMBSelectedAnnotationToolChangedEvent extends EventObject {

    private static final String copyright =
        "Licensed Materials - Property of Examplesoft\n" +
        "Examplesoft DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n"+
		"(c ) Copyright Examplesoft Corp.  1998, 2004.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" + 
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Examplesoft Corporation\n";


    /**
     * These fields are set only in the constructor, so the event never changes after creation. A
     * null set or view is stored as given.
     */
    private CMBAnnotationSet annoModel = null;
	private CMBAnnotationView annoView = null;
	private int annotationTool = 0;
	
	/**
	 * Constructs a CMBSelectedAnnotationToolChangedEvent from the given
	 * source object, annotation tool, annotation set and view.
	 *
	 * @param source The source of the event.
	 * @param annotationTool The tool that is selected.
	 * @param annoModel The annotation set.
	 * @param annoView The annotation view.
	 */
	
	public CMBSelectedAnnotationToolChangedEvent(Object source, int annotationTool, 
		CMBAnnotationSet annoModel, CMBAnnotationView annoView) {
		
		// EventObject rejects a null source with IllegalArgumentException.
		super(source);
		this.annoModel = annoModel;
		this.annoView  = annoView;
		this.annotationTool = annotationTool;
	}

	/**
	 * @return The tool that is selected.
	 */
	
	public int getAnnotationTool() {
		return annotationTool;
	}


	/**
	 * @return The annotation set of this event.
	 */
	
	public CMBAnnotationSet getAnnoModel() {
		return annoModel;
	}

	/**
	 * @return The annotation view of this event.
	 */
	
	public CMBAnnotationView getAnnoView() {
		return annoView;
	}

}
