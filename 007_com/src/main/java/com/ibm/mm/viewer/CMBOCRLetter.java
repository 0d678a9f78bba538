package com.ibm.mm.viewer;

/**
 * This class defines the abstract letter to hold the geometry and the 
 * character in a generic way.
 */
public abstract class CMBOCRLetter {
	private static final String copyright = "Licensed Materials - Property of Acme\n" //$NON-NLS-1$
		+ "\u00a9 Copyright Acme Corp.  1998, 2006.  All Rights Reserved.\n" //$NON-NLS-1$
		+ "US Government Users Restricted Rights -\n" //$NON-NLS-1$
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n" //$NON-NLS-1$
		+ "Contract with Acme Corporation\n"; //$NON-NLS-1$
	
	/**
	 * This the left (x) position of the letter.
	 */
	private short left;
	
	/**
	 * This the top (y) position of the letter.
	 */
	private short top;

	/**
	 * This the width of the letter.
	 */
	private short width;
	
	/**
	 * This the height of the letter.
	 */
	private short height;
	
	/**
	 * This is the baseLine position of the letter or 0 if baseLine is not known.
	 */
	private short baseline;
	
	/**
	 * This is the char height of the letter or 0 if char height is not known.
	 */
	private short capheight;
	
	/**
	 * This is the zone position of the letter or 0 if zone is not known.
	 */
	private short zone;
	/**
	 * This is the confidence level of the letter.
	 */
	private short confidence;
	
	/**
	 * This is the character code of the letter.
	 */
	private char code=0;
	
	/**
	 * This gets the left (x) coordinate of the letter.
	 * 
	 * @return the left (x) coordinate
	 */
	public short getLeft() {
		// Coordinates are stored as short, so they range from -32768 to 32767.
		return left;
	}
	
	/**
	 * This sets the left (x) coordinate of the letter.
	 * 
	 * @param left
	 *            the left (x) coordinate
	 */
	public void setLeft(short left) {
		this.left = left;
	}
	
	/**
	 * This gets the top (y) coordinate of the letter.
	 * 
	 * @return the top (y) coordinate
	 */
	public short getTop() {
		return top;
	}
	
	/**
	 * This sets the top (y) coordinate of the letter.
	 * 
	 * @param top
	 *            the top (y) coordinate
	 */
	public void setTop(short top) {
		this.top = top;
	}
	
	/**
	 * This gets the width of the letter.
	 * 
	 * @return the width of the letter
	 */
	public short getWidth() {
		return width;
	}
	
	/**
	 * This sets the width of the letter.
	 * 
	 * @param width
	 *            the width of the letter
	 */
	public void setWidth(short width) {
		this.width = width;
	}
	
	/**
	 * This gets the height of the letter.
	 * 
	 * @return the height of the letter
	 */
	public short getHeight() {
		return height;
	}
	
	/**
	 * This sets the height of the letter.
	 * 
	 * @param height
	 *            the height of the letter
	 */
	public void setHeight(short height) {
		this.height = height;
	}
	
	/**
	 * This gets the OCR confidence of the letter
	 * 
	 * @return the confidence level of the letter, which is a percentage from
	 *         0-100.
	 */
	public short getConfidence() {
		return confidence;
	}
	
	/**
	 * This sets the confidence of the letter.
	 * 
	 * @param confidence
	 *            the confidence level of the letter, which is a percentage from
	 *            0-100
	 */
	public void setConfidence(short confidence) {
		// The 0-100 range is not checked here; any short is stored. CMBOCRLetters compares this
		// value against its threshold percent.
		this.confidence = confidence;
	}
	
	/**
	 * This gets the character code of the letter in utf-16 format.
	 * 
	 * @return the character code of the letter in utf-16 format
	 */
	public char getCode() {
		// The code is 0 until set. A single char is one UTF-16 unit, so a character outside the
		// Basic Multilingual Plane cannot be held by one letter.
		return code;
	}
	
	/**
	 * This sets the character code of the letter.
	 * 
	 * @param code
	 *            the character code of the letter in utf-16 format.
	 */
	public void setCode(char code) {
		this.code = code;
	}

	
	/**
	 * This gets the BaseLine as y-coord from the top of the image
	 * 
	 * @return the BaseLine as y-coord from the top of the image or 0 if value is not known
	 */
	public short getBaseline() {
		// A baseline of 0 means unknown. CMBOCRLetters.getBounds uses top and height only when
		// both baseline and capheight are 0.
		return baseline;
	}
	
	/**
	 * This sets the BaseLine as y-coord from the top of the image 
	 * so this should be a not zero number and greater then top y-coord
	 * 
	 * @param baseline
	 *            the BaseLine as y-coord from the top of the image
	 */
	public void setBaseline(short baseline) {
		// The constraint above is not enforced; any value is stored as given.
		this.baseline = baseline;
	}

	/**
	 * This gets the capital character height 
	 * capheight means the height from the baseline to the top of the capital letter
	 * 
	 * @return the capital character height or 0 if value is not known
	 */
	public short getCapheight() {
		// Whenever baseline or capheight is non-zero, CMBOCRLetters.getBounds uses capheight as
		// the height of the letter box.
		return capheight;
	}
	
	/**
	 * This sets the capital character height 
	 * so this should be a not zero number and greater then top y-coord
	 * 
	 * @param capheight
	 *            the capital character height 
	 */
	public void setCapheight(short capheight) {
		this.capheight = capheight;
	}

	/**
	 * This gets the zone in which the letter is an OCR document.
	 * 
	 * @return the zone positioned the letter or 0 if value is not set
	 */
	public short getZone() {
		// Zone 0 means the zone was not set.
		return zone;
	}
	
	/**
	 * This sets the zone on the document image where the OCR analyzed 
	 * the letter.
	 * 
	 * @param zone
	 *            the zone number
	 */
	public void setZone(short zone) {
		this.zone = zone;
	}

	/**
	 * This gets the string representation of the letter
	 * 
	 * @return the string representation of the letter
	 */
	@Override
	public String toString() {
		// The confidence is not part of this text.
		return super.toString()+" code: "+code+" zone: "+zone+" left: "+left+" top: "+top+" height: "+height+" width: "+width+" baseline: "+baseline+" cap height: "+capheight; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$
	}	

}
