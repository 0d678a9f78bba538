package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.Point;

/**
 * Constants that are used in the classes of this annotation framework. 
 */

public interface CMBAnnotationConstants
{

	/** Default border color of a new annotation: opaque red. */
	static final Color DEFAULT_BORDER_COLOR = new Color(255, 0, 0, 255);
	/** Default fill color of a new annotation: half transparent green. */
	static final Color DEFAULT_FILL_COLOR = new Color(0, 255, 0, 130);

	// These are the annotation types
	static final int ANN_UNKNOWN = 0;		// Unknown annotation type
	/**
	 * The ANN_* values index ANN_NAMES, so the built-in types must stay 0 to 9 in this order.
	 */
	static final int ANN_ARROW = 1;		// Straight line with arrowhead at one end
	static final int ANN_CIRCLE = 2;		// Unfilled circle
	static final int ANN_HIGHLIGHT = 3;	// Filled, translucent rectangle
	static final int ANN_LINE = 4;		// Straight line
	static final int ANN_NOTE = 5;		// Cross-platform "sticky note"
	static final int ANN_PEN = 6;		// Irregular (filled?) shape
	static final int ANN_RECT = 7;		// Unfilled rectangle
	static final int ANN_STAMP = 8;		// Stamped bitmap
	static final int ANN_TEXT = 9;		// Text inserted on page
	/**
	 * Type ids from here on have no entry in ANN_NAMES, which holds exactly ten names.
	 */
	static final int START_CUSTOM_TYPE = 100;		// First type id for custom annotations

	/**
	 * The names are looked up once, when this interface is initialised, and stay fixed after that.
	 */
	static final String[] ANN_NAMES =
	{
		PAnnotationUtilities.getMessage("Annotation.unknown"),
		PAnnotationUtilities.getMessage("Annotation.arrow"),
		PAnnotationUtilities.getMessage("Annotation.circle"),
		PAnnotationUtilities.getMessage("Annotation.highlight"),
		PAnnotationUtilities.getMessage("Annotation.line"),
		PAnnotationUtilities.getMessage("Annotation.note"),
		PAnnotationUtilities.getMessage("Annotation.pen"),
		PAnnotationUtilities.getMessage("Annotation.rect"),
		PAnnotationUtilities.getMessage("Annotation.stamp"),
		PAnnotationUtilities.getMessage("Annotation.text")
	};

	// The following are the different possible mouse drag operation modes for
	// an annotation.

	static final int DRAG_RESIZE = 1;
	static final int DRAG_MOVE = 2;
	static final int IDLE = 3;
	static final int INSERTING_ANNOTATION = 4;
	static final int DELETING_ANNOTATION = 5;

	static final int DOUBLE_CLICK = 2;

	// Scale factor for the height or width parameter returned from
	// the IIDSP_PAGE query.

	static final int IIDSP_PAGE_SCALE_FACTOR = 1000;

	static final int HANDLE_WIDTH = 5;
	static final int HANDLE_HEIGHT = 5;

	static final int TEXT_OFFSET = 5;

	/**
	 * Alpha uses the 0-255 scale. 130/255 is about 0.51, so this is roughly half opaque.
	 */
	static final int TRANSPARENT_ALPHA = 130;// translucent: 0=totally transparent
	static final int OPAQUE_ALPHA = 255;	// opaque: 255=opaque

	/**
	 * Indexed by TOP_HANDLE through DEFAULT_CURSOR, so the order must match those constants and
	 * CURSOR_COUNT must equal the length. Opposite handles share an image: 0 and 4, 1 and 5, 2 and
	 * 6, 3 and 7.
	 */
	static final String[] HANDLE_CURSOR =
	{
		"ResizeTB_cur.gif",
		"ResizeLDiagL_cur.gif",
		"ResizeLR_cur.gif",
		"ResizeLDiagR_cur.gif",
		"ResizeTB_cur.gif",
		"ResizeLDiagL_cur.gif",
		"ResizeLR_cur.gif",
		"ResizeLDiagR_cur.gif",
		"AnnSelectMove_cur.gif",
		"AnnSelect_cur.gif"
	};

	static final int TOP_HANDLE = 0;
	static final int TOP_RIGHT_HANDLE = 1;
	static final int RIGHT_HANDLE = 2;
	static final int BOTTOM_RIGHT_HANDLE = 3;
	static final int BOTTOM_HANDLE = 4;
	static final int BOTTOM_LEFT_HANDLE = 5;
	static final int LEFT_HANDLE = 6;
	static final int TOP_LEFT_HANDLE = 7;
	static final int MOVE_CURSOR = 8;
	static final int DEFAULT_CURSOR = 9;
	static final int CURSOR_COUNT = 10;
	static final Point HANDLE_HOTSPOT = new Point(9,9);
	static final Point MOVE_CURSOR_HOTSPOT = new Point(2,2);
	static final Point DEFAULT_CURSOR_HOTSPOT = new Point(2,2);

	static final int UPDATE_ANN_WITH_GUI = 101;
	static final int UPDATE_GUI_WITH_ANN = 102;
	static final int UPDATE_DEFAULTS_WITH_ANN = 103;
	static final int UPDATE_ANN_WITH_DEFAULTS = 104;
	static final int UPDATE_GUI_WITH_DEFAULTS = 105;
	static final int UPDATE_DEFAULTS_WITH_GUI = 106;

	/**
	 * Rotation is counted in quarter turns, so the value times 90 gives the degrees. For example,
	 * 3 gives 270.
	 */
	static final int IIOV_ROTATE_0 = 0;
	static final int IIOV_ROTATE_90 = 1;
	static final int IIOV_ROTATE_180 = 2;
	static final int IIOV_ROTATE_270 = 3;

	static final int PRIV_VIEW_ANNOTATION = 7;
	static final int PRIV_CREATE_ANNOTATION = 8;
	static final int PRIV_DELETE_ANNOTATION = 62;
}
