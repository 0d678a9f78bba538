package com.ibm.mm.viewer.mstech;

import java.awt.image.BufferedImage;

/*
 * AFP MSTech Image Viewer
 * Class FORMATTRIBS
 *
 * Abstract:
 *		Holds the form image.
 */

public class FORMATTRIBS {
	/**
	 * Null until a form image is assigned.
	 */
	BufferedImage m_FormImg = null;

	FORMATTRIBS() {}
}
