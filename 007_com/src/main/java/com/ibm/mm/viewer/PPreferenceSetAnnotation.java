package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;
import com.ibm.mm.viewer.annotation.CMBPropertiesPanel;
import com.ibm.mm.viewer.annotation.CMBStampAnnotation;

import java.util.Properties;

import javax.swing.JPanel;

/**
 * 
 * Preference set for displaying the preferences of an annotation
 */
class PPreferenceSetAnnotation extends PPreferenceSet {

	private static final String copyright = 
	"Licensed Materials - Property of Northwind"
	+ "\n"
	+ "© Copyright Northwind Ltd.  1998, 2006.  All Rights Reserved."
	+ "\n"
	+ "US Government Users Restricted Rights -"
	+ "\n"
	+ "Use, duplication or disclosure restricted by GSA ADP Schedule"
	+ "\n"
	+ "Contract with Northwind Limited"
	+ "\n";

	/* The annotation to display properties of */
	CMBPageAnnotation pageAnnotation = null;

	private CMBPropertiesPanel annotationPropertiesPanel;

	/**
	 * Constructor for the PPreferenceSetAnnotation
	 * 
	 * @param name tree node name, displayed in viewer
	 * @param displayName The name for UI components
	 * @param viewer The currently opened viewer
	 */
	public PPreferenceSetAnnotation(String name, String displayName,
	   CMBGenericDocViewer viewer, CMBPageAnnotation pageAnnotation) {
		super(name, displayName, viewer);
		this.pageAnnotation = pageAnnotation;
		// With page manipulation enabled, the annotation is marked permanently rotating before any
		// view is built.
		if (viewer.isPageManipulationEnabled()) {
			this.pageAnnotation.setPermanentlyRotating(true);
		}
	}

	/**
	 * @see PPreferenceSet#createView(long)
	 */
	void createView(long threadId) {
		setComponent(new PPreferenceSetView(this, threadId));
	}

	/**
	 * @see CMBPreferenceSet#updateView()
	 */
	void updateView() {
		// This set has no descriptors, so refreshing goes through the annotation itself rather
		// than the inherited loop.
		pageAnnotation.updateValues(105);
	}

	class PPreferenceSetView extends CMBPreferenceSetView {

		/**
		 * Constructor for a PPreferenceSetAnnotation view.
		 */
		public PPreferenceSetView(CMBPreferenceSet preference, long threadID) {
			super(preference, threadID);

			setCenterPanel(makePanel());
		}

		/**
		 * Creates the preference panel
		 * 
		 * @return JPanel
		 */
		private JPanel makePanel() {
			JPanel tmpPanel = new JPanel();

			// The casts below rely on this type code belonging only to CMBStampAnnotation.
			if (pageAnnotation.getType() == 8) {
				// Add the stamp to a temporary dummy set, then drop the set
				((CMBStampAnnotation) pageAnnotation).setDummyStamp(true);
				// Any failure here is only printed, and the stamp's properties panel is still
				// added.
				try {
					CMBAnnotationSet set =
					   viewer.getAnnotationServices().loadAnnotationSet(null,
					      "dummy", 0, 1, 0);
					set.addAnnotation(pageAnnotation);
					viewer.getAnnotationServices().dropAnnotationSet(set);
				}
				catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				catch (InstantiationException e) {
					e.printStackTrace();
				}
				catch (CMBAnnotationEngineException e) {
					e.printStackTrace();
				}

				tmpPanel.add(((CMBStampAnnotation) pageAnnotation)
				   .getPropertiesPanel());
			} else {
				// Kept in a field so dispose can release it. The stamp path never sets it.
				annotationPropertiesPanel =
				   pageAnnotation.getAnnotationPropertiesPanel();
				if (annotationPropertiesPanel != null) {
					tmpPanel.add(annotationPropertiesPanel.getInteriorPanel());
				}
			}
			return tmpPanel;
		}
	} // End Preference View

	/**
	 * @see CMBPreferenceSet#applyAction()
	 */
	public void applyAction() {
		pageAnnotation.updateValues(106);
	}

	/**
	 * @see CMBPreferenceSet#restoreDefaultsAction()
	 */
	public void restoreDefaultsAction() {
		// The class-wide defaults are swapped to the system properties only while updateValues
		// runs. The saved copy is then put back, so the stored defaults for this class end up
		// unchanged.
		Properties clone = new Properties();
		viewer.getAnnotationServices().getDefaultAnnotationProperties(
		   pageAnnotation.getClass(), clone);

		viewer.getAnnotationServices().setDefaultAnnotationProperties(
		   pageAnnotation.getClass(), viewer.getSystemProperties());

		pageAnnotation.updateValues(105);

		viewer.getAnnotationServices().setDefaultAnnotationProperties(
		   pageAnnotation.getClass(), clone);
	}

	/**
	 * @see PPreferenceSet
	 */
	public String toString() {
		return PViewerUtilities.getMessage(getDisplayName());
	}

	/**
	 * @see CMBPreferenceSet#exportAction()
	 */
	public Properties exportAction() {
		// Filled with the defaults held for this annotation's class.
		Properties prop = new Properties();
		viewer.getAnnotationServices().getDefaultAnnotationProperties(
		   pageAnnotation.getClass(), prop);
		return prop;
	}

	/**
	 * @see CMBPreferenceSet#importAction(Properties)
	 */
	public void importAction(Properties prop) {
		// Save current defaults.
		Properties clone = new Properties();
		// Same swap as in restoreDefaultsAction: prop becomes the class default only for
		// updateValues, then the saved copy is restored.
		viewer.getAnnotationServices().getDefaultAnnotationProperties(
		   pageAnnotation.getClass(), clone);
		viewer.getAnnotationServices().setDefaultAnnotationProperties(
		   pageAnnotation.getClass(), prop);
		pageAnnotation.updateValues(105);
		viewer.getAnnotationServices().setDefaultAnnotationProperties(
		   pageAnnotation.getClass(), clone);
	}

	/**
	 * @see PPreferenceSet#createPropertyDescrs()
	 */
	void createPropertyDescrs() {
		// No property descriptors for annotation preferences.
		propertyDescrs = new PPropertyDescriptor[0];
	}

	/**
	 * Disposes the properties panel and the annotation.
	 */
	public void dispose() {
		// Null on the stamp path or when no view was built.
		if (annotationPropertiesPanel != null) {
			annotationPropertiesPanel.dispose();
		}
		pageAnnotation.dispose();
	}

}
