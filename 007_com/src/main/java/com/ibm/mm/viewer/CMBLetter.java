package com.ibm.mm.viewer;

import java.io.Serializable;

/**
Object to represent OCR'ed characters

Bounding box is given by left, top, width, height

code holds the recognized character

 */
public abstract class CMBLetter implements Serializable {

	/**
	 * Fixed at 1; changing it makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private static final String copyright = "Licensed Materials - Property of Acme Imaging\n(c) Copyright Acme Imaging.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Imaging\n";
	/**
	 * Geometry is kept as short, so coordinates and sizes must fit -32768 to 32767; callers cast
	 * to short before setting.
	 */
	private short left;
	private short top;
	private short width;
	private short height;
	/**
	 * When baseline and capheight are both 0, CMBLetters.getBounds uses the plain
	 * left/top/width/height box; otherwise the box spans capheight above the baseline.
	 */
	private short baseline;
	private short confidence;
	/**
	 * Stays the zero char until setCode is called.
	 */
	private char code = 0;
	private short capheight;

	/**
	 * Returns the left.
	 * @return short
	 */
	public short getLeft() {
		return left;
	}

	/**
	 * Sets the left.
	 * @param left The left to set
	 */
	public void setLeft(short left) {
		this.left = left;
	}

	/**
	 * Returns the top.
	 * @return short
	 */
	public short getTop() {
		return top;
	}

	/**
	 * Sets the top.
	 * @param top The top to set
	 */
	public void setTop(short top) {
		this.top = top;
	}

	/**
	 * Returns the width.
	 * @return short
	 */
	public short getWidth() {
		return width;
	}

	/**
	 * Sets the width.
	 * @param width The width to set
	 */
	public void setWidth(short width) {
		this.width = width;
	}

	/**
	 * Returns the height.
	 * @return short
	 */
	public short getHeight() {
		return height;
	}

	public void setHeight(short height) {
		this.height = height;
	}

	/**
	 * Returns the confidence.
	 * @return short
	 */
	public short getConfidence() {
		return confidence;
	}

	/**
	 * Sets the confidence.
	 * @param confidence The confidence to set
	 */
	public void setConfidence(short confidence) {
		this.confidence = confidence;
	}

	/**
	 * Returns the code.
	 * @return char
	 */
	public char getCode() {
		return code;
	}

	/**
	 * Sets the code.
	 * @param code The code to set
	 */
	public void setCode(char code) {
		this.code = code;
	}
	/**
	 * Returns the base line.
	 * @return short
	 */
	public short getBaseline() {
		return baseline;
	}

	/**
	 * Sets the base line.
	 * @param baseline The base line to set
	 */
	public void setBaseline(short baseline) {
		this.baseline = baseline;
	}
	/**
	 * Returns the cap height.
	 * @return short
	 */
	public short getCapheight() {
		return capheight;
	}
	/**
	 * Sets the cap height.
	 * @param capheight The cap height to set
	 */
	public void setCapheight(short capheight) {
		this.capheight = capheight;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return super.toString() + " code: " + code + " left: " + left + " top: " + top + " height: " + height + " width: " + width + " baseline: " + baseline + " cap height: " + capheight;
	}

}
