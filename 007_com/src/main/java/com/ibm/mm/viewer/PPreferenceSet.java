/*
 * Provides the shared behaviour of the viewer's preference pages: each subclass fills
 * propertyDescrs in createPropertyDescrs, and the inherited actions move values between those
 * descriptors and the viewer's client properties. getPropertyDescrs builds the array on first use,
 * so the actions and the view need no separate set-up call. updateView copies viewer values into
 * the descriptors, applyAction writes descriptor values back to the viewer, exportAction reads the
 * viewer into a Properties object, and importAction and restoreDefaultsAction load a Properties
 * object into the descriptors only. A descriptor may carry one sibling descriptor, which is
 * handled alongside it in each of these transfers. The inner view stacks every descriptor's panel
 * in one column.
 */
package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Abstract base class for the viewer's preference sets. Defines methods to create and perform
 * actions for property descriptors. 
 * 
 */
abstract class PPreferenceSet extends CMBPreferenceSet {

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

	/**
	 * PPropertyDescriptors for the preference set
	 */
	PPropertyDescriptor[] propertyDescrs = null;

	/**
	 * Preference keys
	 */
	static final String[] preferenceKeys = {
        "Annotations.show", 
        "Annotations.immediatePreview", 
        "Annotations.visibleWhileDrag", 
        "Stamp.maintainAspectRatio", 
        "History.queue",
        "Zoom.factor", 
        "Zoom.default", 
        "Document.rotate", 
        "Document.enhance", 
        "Document.invert", 
        "Thumbnailbar.position", 
        "Thumbnailbar.show", 
        "Thumbnails.dock", 
        "ThumbnailSize", 
        "ThumbnailSize.width",
        "ThumbnailSize.height", 
        "Printing.annotations.include", 
        "Printing.centerOnPage", 
        "Printing.fitToPage",
        "Printing.zoom",
        "Appearance.tab.indicate",
        "Appearance.tab.delay",
        "Appearance.tab.fontstyle",
        "Appearance.tab.color",
        "AnnotationTool.sticky"};

	// Preference values
	static final String LEFT = PViewerUtilities
	   .getMessage("preference.location.Left");

	/**
	 * Each localized label is looked up once, when the class is initialized, so a change to the
	 * message bundle after that point is not reflected here.
	 */
	static final String RIGHT = PViewerUtilities
	   .getMessage("preference.location.Right");

	static final String TOP = PViewerUtilities
	   .getMessage("preference.location.Top");
	static final String BOTTOM = PViewerUtilities
	   .getMessage("preference.location.Bottom");

	static final String SMALL = PViewerUtilities
	   .getMessage("preference.size.Small");
	static final String MEDIUM = PViewerUtilities
	   .getMessage("preference.size.Medium");

	static final String LARGE = PViewerUtilities
	   .getMessage("preference.size.Large");

	static final String RENDER_AHEAD = PViewerUtilities
	   .getMessage("preference.render.ahead");
	static final String RENDER_VISIBLE = PViewerUtilities
	   .getMessage("preference.render.visible");
	static final String RENDER_ALL = PViewerUtilities
	   .getMessage("preference.render.all");
	
	static final String ITALIC = PViewerUtilities
	   .getMessage("Font.italic");
	static final String BOLD = PViewerUtilities
	   .getMessage("Font.bold");
	static final String BOLD_ITALIC = PViewerUtilities
	   .getMessage("Font.bolditalic");
	static final String PLAIN = PViewerUtilities
	   .getMessage("Font.plain");

	// preference bounds and increments
	static final int HISTORY_QUEUE_MIN = 0;
	/**
	 * Bounds for the history queue spinner: 0 to 100 in steps of 1.
	 */
	static final int HISTORY_QUEUE_MAX = 100;
	static final int HISTORY_QUEUE_INC = 1;

	/**
	 * Zoom factor bounds: 1 to 99 in steps of 1.
	 */
	static final int ZOOMFACTOR_MIN = 1;
	static final int ZOOMFACTOR_MAX = 99;
	static final int ZOOMFACTOR_INC = 1;

	/**
	 * Print zoom bounds in percent: 25 to 500, starting at 100, in steps of 1.
	 */
	static final int PRINT_ZOOM_MIN = 25;
	static final int PRINT_ZOOM_MAX = 500;
	static final int PRINT_ZOOM_DEFAULT = 100;
	static final int PRINT_ZOOM_INC = 1;

	/**
	 * Document indicator delay bounds: 0 to 1024 in steps of 1.
	 */
	static final int TAB_SECONDS_MIN = 0;
	static final int TAB_SECONDS_MAX = 1024;
	static final int TAB_SECONDS_INC = 1;

	/**
	 * Stored keys for the default zoom. They match the keys of the zoom combo tuples that
	 * PPreferenceSetGeneralDocument builds.
	 */
	static final String[] ZOOM_DEFAULT_VALUES =
	                                             {
	   "500%",
	   "200%",
	   "100%",
	   "75%",
	   "50%",
	   "25%",
	   "fit_in_window",
	   "fit_width",
	   "fit_height",
	   "fit_actual"};

	/**
	 * Stored keys for the document rotation choices, one for each quarter turn.
	 */
	static final String[] DOCUMENT_ROTATE_VALUES =
	                                                 {
	   "rotate_0",
	   "rotate_90",
	   "rotate_180",
	   "rotate_270"};

	static final String[] POSITION_VALUES = {
	   "east",
	   "west",
	   "north",
	   "south"};

	static final String[] RELATIVE_SIZE_VALUES =
	                                               {
	   "small",
	   "medium",
	   "large"};

	/**
	 * Stored keys for the tab font style. They are in the same order as the tuples built by
	 * PPreferenceSetAppearanceDocIndicator.
	 */
	static final String[] FONT_STYLE_VALUES =
	                                               {
	   "bold",
	   "italic",
	   "bold_italic",
	   "plain"};

	/**
	 * Construct a PPreferenceSet
	 */
	PPreferenceSet(String name, String displayName, CMBGenericDocViewer viewer) {
		super(name, displayName);
		// The viewer is stored in the inherited field. Every action reads that viewer's client
		// properties, so it must not be null.
		this.viewer = viewer;
	}

	/**
	 * Creates the property descriptors
	 */
	abstract void createPropertyDescrs();

	/**
	 * @return The PPropertyDescriptor for this preference set
	 */
	PPropertyDescriptor[] getPropertyDescrs() {
		// Lazy creation. createPropertyDescrs must assign propertyDescrs; if it leaves the field
		// null, this method returns null and calls it again on the next request.
		if (propertyDescrs == null) {
			// create the propery descriptors
			createPropertyDescrs();
		}
		return propertyDescrs;
	}

	/**
	 * @see PPreferenceSet
	 */
	public String toString() {
		return PViewerUtilities.getMessage(getDisplayName());
	}

	/**
	 * @see CMBPreferenceSet#applyAction()
	 */
	public void applyAction() {
		// The sibling is pushed before its owner. Both end up as client properties of the viewer
		// under their own property names.
		for (int i = 0; i < getPropertyDescrs().length; i++) {
			PPropertyDescriptor descr = getPropertyDescrs()[i];
			PPropertyDescriptor sibling = descr.getSibling();
			if (sibling != null) {
				viewer.putClientProperty(sibling.getPropertyName(), sibling
				   .getPropertyValue());
			}
			viewer.putClientProperty(descr.getPropertyName(), descr
			   .getPropertyValue());
		}
	}

	/**
	 * @see CMBPreferenceSet#importAction(Properties)
	 */
	public void importAction(Properties prop) {
		// Each descriptor is matched to prop by its property name. A missing or rejected value
		// leaves the descriptor unchanged and prints a localized warning naming the key. For
		// example, if prop has no "History.queue" entry, getProperty returns null and the queue
		// descriptor keeps its current value.
		for (int i = 0; i < getPropertyDescrs().length; i++) {
			PPropertyDescriptor propertyDescriptor = getPropertyDescrs()[i];
			String key = propertyDescriptor.getPropertyName();
			String value = prop.getProperty(key);
			if (value != null && propertyDescriptor.isValueValid(value)) {
				propertyDescriptor.setPropertyValue(value);
			} else {
				System.out.println(PViewerUtilities.getMessage(
				   "preference.InvalidValue", new Object[] { key }));
			}
			// Restore siblings
			PPropertyDescriptor siblings = propertyDescriptor.getSibling();
			// The sibling is restored whenever prop has its key. Unlike the owner, it is not
			// passed through isValueValid, and it is restored even if the owner's value was
			// rejected.
			if (siblings != null) {
				String siblingValue =
				   prop.getProperty(siblings.getPropertyName());
				if (siblingValue != null) {
					siblings.setPropertyValue(siblingValue);
				}
			}
		}
	}

	/**
	 * @see CMBPreferenceSet#exportAction()
	 */
	public Properties exportAction() {
		// exports the viewer's client properties
		Properties prop = new Properties();
		// Values come from the viewer, not from the descriptors, so edits that have not been
		// applied are not exported. Each value is converted with String.valueOf, for example
		// Integer 25 becomes "25". Null values are skipped, so their keys are absent from the
		// result.
		for (int i = 0; i < getPropertyDescrs().length; i++) {
			PPropertyDescriptor propDescr = getPropertyDescrs()[i];
			String key = propDescr.getPropertyName();
			Object value = viewer.getClientProperty(key);
			if (value != null) {
				prop.setProperty(key, String.valueOf(value));
			}
			// Add siblings
			PPropertyDescriptor siblings = propDescr.getSibling();
			if (siblings != null) {
				key = siblings.getPropertyName();
				value = viewer.getClientProperty(key);
				if (value != null) {
					prop.setProperty(key, String.valueOf(value));
				}
			}
		}
		return prop;
	}

	/**
	 * @see CMBPreferenceSet#restoreDefaultsAction()
	 */
	public void restoreDefaultsAction() {
		// Only the descriptors are reset to the viewer's system properties. The viewer keeps its
		// values until applyAction runs.
		importAction(viewer.getSystemProperties());
	}

	/**
	 * @see CMBPreferenceSet#updateView()
	 */
	void updateView() {
		// This is the reverse of applyAction: the viewer's current client properties are copied
		// into the descriptors. Null values leave the descriptor as it is.
		for (int i = 0; i < getPropertyDescrs().length; i++) {
			PPropertyDescriptor propDescr = getPropertyDescrs()[i];
			String key = propDescr.getPropertyName();
			Object value = viewer.getClientProperty(key);
			if (value != null) {
				propDescr.setPropertyValue(value);
			}
			// Update siblings
			PPropertyDescriptor siblings = propDescr.getSibling();
			if (siblings != null) {
				key = siblings.getPropertyName();
				value = viewer.getClientProperty(key);
				if (value != null) {
					siblings.setPropertyValue(value);
				}
			}
		}
	}

	/**
	 * Creates the view component of this preference set.
	 */
	void createView(long threadId) {
		setComponent(new PPreferenceSetView(this, threadId));
	}

	/**
	 * Non-static inner class, so makePanel reads the enclosing set's descriptors.
	 */
	class PPreferenceSetView extends CMBPreferenceSetView {

		/**
		 * Constructor for a PPreferences view.
		 */
		public PPreferenceSetView(CMBPreferenceSet preference, long threadID) {
			super(preference, threadID);

			setCenterPanel(makePanel());
		}

		private JPanel makePanel() {
			JPanel mainPanel = new JPanel();
			// A leading FlowLayout keeps the content at its preferred size against the leading
			// edge instead of stretching it across the page.
			mainPanel.setLayout(new FlowLayout(FlowLayout.LEADING));
			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout());
			JPanel tmpPanel = new JPanel();
			Box box = new Box(BoxLayout.Y_AXIS);
			// A descriptor panel and a vertical glue are added in turn, in array order. An empty
			// descriptor array yields an empty box.
			for (int i = 0; i < getPropertyDescrs().length; i++) {
				box.add(getPropertyDescrs()[i].getPanel());
				box.add(Box.createVerticalGlue());
			}
			tmpPanel.add(box);

			panel.add(tmpPanel, BorderLayout.CENTER);
			mainPanel.add(panel);
			return mainPanel;
		}
	} // End class
}
