package com.ibm.mm.viewer;

/**
 * 
 * Preference set for the properties shared by all annotations
 */
class PPreferenceSetAnnotationCommon extends PPreferenceSet {

	private static final String copyright = 
	"Licensed Materials - Property of Northwind"
	+ "\n"
	+ "© Copyright Northwind Ltd.  1998, 2006.  All Rights Reserved."
	+ "\n"
	+ "US Government Users Restricted Rights -"
	+ "\n"
	+ "Use, duplication or disclosure restricted by GSA ADP Schedule"
	+ "\n"
	+ "Contract with Northwind Limited" + "\n";

	/**
	 * Constructor for the annotations preference set
	 * 
	 * @param name tree node name, displayed in viewer
	 * @param displayName The name for UI components
	 * @param viewer The currently opened viewer
	 */
	PPreferenceSetAnnotationCommon(String name, String displayName,
	   CMBGenericDocViewer viewer) {
		super(name, displayName, viewer);
	}

	/**
	 * @see PPreferenceSet#createPropertyDescrs()
	 */
	void createPropertyDescrs() {
		// show annotations
		PPropertyDescriptor descrAnnotationsShow =
		   new PPropertyDescriptor("Annotations.show",
		      "preference.Annotations.show", Boolean.class,
		      new Object[] { viewer.getAnnotationsShow()});

		// style properties
		// immediate preview
		PPropertyDescriptor descrAnnotationsImmediatePreview =
		   new PPropertyDescriptor("Annotations.immediatePreview",
		      "preference.Annotations.immediatePreview", Boolean.class,
		      new Object[] { viewer.getAnnotationsImmediatePreview()});

		// visible while drag
		PPropertyDescriptor descrAnnotationsVisibleWhileDrag =
		   new PPropertyDescriptor("Annotations.visibleWhileDrag",
		      "preference.Annotations.visibleWhileDrag", Boolean.class,
		      new Object[] { viewer.getAnnotationsVisibleWhileDrag()});
		
		// sticky
		PPropertyDescriptor descrAnnotationToolsSticky =
				   new PPropertyDescriptor("AnnotationTool.sticky",
				      "preference.Annotations.sticky", Boolean.class,
				      new Object[] { viewer.isAnnotationToolSticky()});

		// This order is the row order in the view and the key order for apply, import and export.
		// Every key is also listed in preferenceKeys. Initial values come from the viewer's
		// getters when descriptors are first requested.
		propertyDescrs =
		   new PPropertyDescriptor[] {
		      descrAnnotationsShow,
		      descrAnnotationsImmediatePreview,
		      descrAnnotationsVisibleWhileDrag,
		      descrAnnotationToolsSticky};
	}
}
