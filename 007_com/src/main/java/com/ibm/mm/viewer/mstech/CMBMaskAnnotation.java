package com.ibm.mm.viewer.mstech;

import java.awt.Rectangle;

/**
 * CMBMaskAnnotation denotes a mask annotation.
 * <p>
 * Since it inherits from the MSNote class, all of the properties of MSNote
 * also show up in a CMBMaskAnnotation object.
 * <p>
 * @see MSNote
 */
public class CMBMaskAnnotation extends MSNote {

	/**
	 * These are declared void, so they are ordinary methods, not constructors. rect and the page
	 * number are set only by calling them.
	 */
	public void CMBMaskAnnotation() {
	}

	public void CMBMaskAnnotation(Rectangle r) {
		rect = r;
	}

	public void CMBMaskAnnotation(Rectangle r, int pageNumber) {
		rect = r;
		m_nPageNo = pageNumber;
	}
}
