/*
 * Wraps an array of OCR letters in reading order, mapping points to letter indices, pulling out
 * selected text and selection outlines, and writing or reading the letters as XML. Every hit test,
 * rectangle selection and outline goes through getBounds. Line grouping comes from sameLine, which
 * compares baselines within a tolerance. The biased indexOf first looks for a letter that contains
 * the point, then clamps points above or below the text, and finally hands off to the forward or
 * backward scan. Both scans locate the first letter whose baseline lies below the point.
 */
package com.ibm.mm.viewer;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

public class CMBLetters {
	private static final String copyright = "Licensed Materials - Property of Acme Imaging\n(c) Copyright Acme Imaging.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Imaging\n";
	protected CMBLetter[] letters;

	/**
	 * Baselines at most 6 apart count as one line, so 100 and 106 match but 100 and 107 do not.
	 */
	private final static int BASELINE_TOLERANCE = 6;
	boolean debug = false;

	public CMBLetters(CMBLetter[] letterArray) {
		letters = letterArray;
		init();
	}

	/**
	 * When debug is set, dumps the letters to a temporary XML file, closing the stream in finally
	 * even if writing fails.
	 */
	private void init() {
		if (debug) {
			FileOutputStream os = null;
			try {
				File tempFile = File.createTempFile("cmbletters", "xml");
				os = new FileOutputStream(tempFile);
				this.serializeAsXML(os);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * The first letter whose bounds contain p wins; -1 means no letter contains it.
	 */
	int indexOf(Point p) {
		for (int i = 0; i < letters.length; i++) {
			Rectangle bounds = getBounds(i);
			if (bounds.contains(p)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A later containing letter overrides an earlier one, so the last match wins before the
	 * nearest-letter fallback runs.
	 */
	int indexOf(Point p, Point startPoint, Position.Bias direction) {
		int found = -1;
		for (int i = 0; i < letters.length; i++) {
			Rectangle bounds = getBounds(i);
			if (bounds.contains(p)) {
				found = i;
			}
		}
		if (found > -1) {
			return found;
		}
		//the point is not in a letter bounds; get the char that is closest to the point

		//check if we are above or below the range of letters
		Rectangle b1 = getBounds(0);
		// Uses the first and last letters as the vertical range, so the array must not be empty;
		// forward bias gives -1 above the text and the last index below it, and backward bias does
		// the reverse.
		Rectangle bn = getBounds(letters.length-1);
		if (direction == Position.Bias.Forward) {
			if (p.y < b1.getMinY()) {
				return -1;
			}
			if (p.y > bn.getMaxY()) {
				return letters.length - 1;
			}
		}
		if (direction == Position.Bias.Backward) {
			if (p.y < b1.getMinY()) {
				return 0;
			}
			if (p.y > bn.getMaxY()) {
				return -1;
			}
		}

		if (direction == Position.Bias.Forward) {
			return getIndexForward(p, startPoint);
		}
		else {
			return getIndexBackward(p, startPoint);
		}
	}

	/**
	 * Takes the first letter whose baseline is lower on screen than p; with baselines 50, 50, 80
	 * and p.y 60 that is index 2.
	 */
	private int getIndexBackward(Point p, Point startPoint) {
		int baselineIndex = -1;
		int i = 0;
		boolean foundBaseline = false;
		short baseline = -1;
		while ((i < letters.length) && (!foundBaseline)) {
			CMBLetter l = get(i);
			if (l.getBaseline() > p.y) {
				baselineIndex = i;
				baseline = l.getBaseline();
				foundBaseline = true;
			}
			i++;
		}

		if (baselineIndex == 0) {
			CMBLetter l = get(baselineIndex);
			//return the line start
			if (p.x < l.getLeft()) {
				return 0;
			}
		}

		// No baseline lies below the point, so it is past every line and maps to the last letter.
		if (baselineIndex == -1) {
			return letters.length - 1;
		}

		CMBLetter l = get(baselineIndex);
		// The point sits in the gap above the found letter; it is skipped when that letter's
		// baseline is below the start point.
		if (p.y < l.getTop()) {
			if (l.getBaseline() > startPoint.y) {
				//skip this position
				return -1;
			}
			else {
				return baselineIndex;
			}
		}

		// The scan resumes after the found letter, taking its line from the next letter.
		i = baselineIndex + 1;
		if (i < letters.length) {
			baseline = get(i).getBaseline();
		}

		boolean done = false;
		while ((i > -1) && (i < letters.length) && (!done)) {
			l = get(i);

			//case 1: we have left the line
			if (!sameLine(l.getBaseline(), baseline)) {
				return i;
			}
			// case 2: we are left of the current character
			if (p.x < l.getLeft()) {
				if (i == 0) {
					return 0;
				}
				else {
					return i - 1;
				}
			}
			// case 3: we are in the current box
			else if ((p.x >= l.getLeft()) && (p.x <= l.getLeft() + l.getWidth())) {
				return i;
			}
			i++;
		}
		return -1;
	}

	/**
	 * If no baseline lies below p, baselineIndex stays 0 and the compared baseline stays 0.
	 */
	private int getIndexForward(Point p, Point startPoint) {
		int i = 0;
		boolean foundBaseline = false;
		int baselineIndex = 0;
		short baseline = 0;
		while ((i < letters.length) && (!foundBaseline)) {
			CMBLetter l = get(i);
			if (l.getBaseline() > p.y) {
				baselineIndex = i;
				baseline = l.getBaseline();
				foundBaseline = true;
			}
			i++;
		}
		CMBLetter l = get(baselineIndex);
		// A point in the gap above a later line snaps to the letter before it, unless that
		// letter's baseline is above the start point.
		if (baselineIndex > 0 && p.y < l.getTop()) {
			l = get(baselineIndex - 1);
			if (l.getBaseline() < startPoint.y) {
				//skip this position
				return -1;
			}
			else {
				return baselineIndex - 1;
			}
		}

		i = baselineIndex; //start from the first character on the baseline we found
		boolean done = false;
		while ((i > -1) && (i < letters.length) && (!done)) {
			l = get(i);
			if (sameLine(l.getBaseline(), baseline)) {
				if (p.x < l.getLeft()) {
					// Left of letter i on the target line gives i - 1, which is -1 when i is 0.
					return i - 1;
				}
				else if ((p.x >= l.getLeft()) && (p.x <= l.getLeft() + l.getWidth())) {
					return i;
				}
			}
			else {
				// On crossing into another line, a point right of the previous letter's right edge
				// selects that letter.
				if (i > 0) {
					CMBLetter prevl = get(i - 1);
					if (p.x > prevl.getLeft() + prevl.getWidth()) {
						return i - 1;
					}
				}
			}
			i++;
		}
		// A point beyond the right edge of the last letter, when that letter is on the target
		// line, selects it.
		l = get(letters.length - 1);
		if (sameLine(l.getBaseline(), baseline)) {
			if (p.x > l.getLeft() + l.getWidth()) {
				return letters.length - 1;
			}
		}
		return -1; //is not in any character
	}

	/**
	 * With left 10, width 8, baseline 40 and cap height 15, the box runs from y 25 with height 15;
	 * baseline and cap height both 0 fall back to the full top and height box.
	 */
	public Rectangle getBounds(int index) {
		CMBLetter letter = get(index);
		Rectangle bounds = null;
		if (letter.getBaseline() == 0 && letter.getCapheight() == 0) {
			//return the full bounds of the letter
			bounds = new Rectangle(letter.getLeft(), letter.getTop(), letter.getWidth(), letter.getHeight());
		}
		else if (letter.getBaseline() < letter.getTop()) {
			//baseline lies above the top: start the bounds at the top
			bounds = new Rectangle(letter.getLeft(), letter.getTop(), letter.getWidth(), letter.getCapheight());
		}
		else {
			//return the bounds from cap height down to the baseline
			bounds = new Rectangle(letter.getLeft(), letter.getBaseline() - letter.getCapheight(), letter.getWidth(), letter.getCapheight());
		}
		return bounds;
	}

	private boolean sameLine(int baseline1, int baseline2) {
		if (Math.abs(baseline1 - baseline2) <= BASELINE_TOLERANCE) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * No range check, so a bad index throws ArrayIndexOutOfBoundsException.
	 */
	CMBLetter get(int index) {
		return letters[index];
	}

	void disposeLetters() {
		if (letters != null) {
			letters = null;
		}
	}

	public CMBLetter[] getLetters() {
		return letters;
	}

	public String getSelectedText(int dot, int mark) throws BadLocationException {
		return subletters(dot, mark).toString();
	}

	/**
	 * Both ends are inclusive and their order is normalized: dot 5 and mark 2 give letters 2
	 * through 5.
	 */
	CMBLetters subletters(int dot, int mark) throws BadLocationException {
		ArrayList<CMBLetter> list = new ArrayList<CMBLetter>();
		int start = dot;
		int end = mark;
		if (mark < dot) {
			start = mark;
			end = dot;
		}
		for (int i = start; i < end + 1; i++) {
			CMBLetter l = letters[i];
			list.add(l);
		}
		return new CMBLetters(list.toArray(new CMBLetter[list.size()]));
	}

	/**
	 * Keeps letters whose bounds intersect r, in array order.
	 */
	CMBLetters subletters(Rectangle r)  {
		ArrayList<CMBLetter> list = new ArrayList<CMBLetter>();
		for (int i = 0; i < letters.length; i++) {
			CMBLetter l = letters[i];
			Rectangle bounds = getBounds(i);
			if (bounds.intersects(r)) {
				list.add(l);
			}
		}
		return new CMBLetters(list.toArray(new CMBLetter[list.size()]));
	}

	/**
	 * A newline goes in when a letter's baseline is out of tolerance with the first letter of the
	 * current line; needs at least one letter.
	 */
	public String toStringWithLinefeeds() {
		String s = "";

		short baseline = letters[0].getBaseline();
		s = s + letters[0].getCode();
		for (int i = 1; i < letters.length; i++) {
			CMBLetter l = letters[i];
			if (sameLine(l.getBaseline(), baseline)) {
				s = s + l.getCode();
			}
			else {
				s = s + "\n";
				s = s + l.getCode();
				baseline = l.getBaseline();
			}
		}
		return s;
	}

	/**
	* toString of CMBLetters
	*/
	public String toString() {
		String s = "";
		for (int i = 0; i < letters.length; i++) {
			s = s + letters[i].getCode();
		}
		return s;
	}

	/**
	 * Builds an outline from the union r of the selected bounds: the first line runs from the
	 * start letter's left edge to r's right, the middle spans r's full width, and the last line
	 * ends at the end letter's right edge.
	 */
	Polygon getPolygonBounds(int dot, int mark) {
		int start = dot;
		int end = mark;
		if (mark < dot) {
			start = mark;
			end = dot;
		}
		Rectangle r = getBounds(start);
		for (int i = start; i <= end; i++) {
			r.add(getBounds(i));
		}
		Rectangle letter1R = getBounds(start);
		Rectangle letter2R = getBounds(end);
		int x1 = (int) r.getMinX();
		int x2 = (int) letter1R.getMinX();
		int x3 = (int) letter2R.getMaxX();
		int x4 = (int) r.getMaxX();
		int y1 = (int) r.getMinY();
		int y2 = (int) letter1R.getMaxY();
		int y3 = (int) letter2R.getMinY();
		int y4 = (int) r.getMaxY();
		Rectangle topR = new Rectangle(new Point(x2, y1));
		topR.add(x4, y2);
		Rectangle midR = new Rectangle(new Point(x1, y2));
		midR.add(x4, y3);
		Rectangle botR = new Rectangle(new Point(x1, y3));
		botR.add(x3, y4);
		// Eight corners go clockwise from the start letter's top-left, and a ninth repeats the
		// first to close the shape.
		int[] x = new int[9];
		int[] y = new int[9];
		x[0] = x2;
		y[0] = y1;
		x[1] = x4;
		y[1] = y1;
		x[2] = x4;
		y[2] = y3;
		x[3] = x3;
		y[3] = y3;
		x[4] = x3;
		y[4] = y4;
		x[5] = x1;
		y[5] = y4;
		x[6] = x1;
		y[6] = y2;
		x[7] = x2;
		y[7] = y2;
		x[8] = x2;
		y[8] = y1;
		Polygon p = new Polygon(x, y, 9);
		return p;
	}

	protected void serializeAsXML(String filename) throws FileNotFoundException {
		FileOutputStream fstream = new FileOutputStream(filename);
		serializeAsXML(fstream);
	}

	/**
	 * Writes each letter and then null as an end marker, which deserializeFromXML stops at; both
	 * streams are closed, and errors are printed rather than thrown.
	 */
	protected void serializeAsXML(OutputStream os) {
		try {
			try {

				XMLEncoder ostream = new XMLEncoder(os);
				try {

					for (int i = 0; i < letters.length; i++) {
						CMBLetter l = letters[i];
						ostream.writeObject(l);
					}
					//null marks the end of the list
					ostream.writeObject(null);
					ostream.flush();
				}
				finally {
					ostream.close();
				}

			}
			finally {
				os.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static CMBLetters deserializeFromXML(String filename) throws FileNotFoundException {
		FileInputStream fstream = new FileInputStream(filename);
		return deserializeFromXML(fstream);
	}

	/**
	 * Reads until the null marker; any exception is swallowed and the letters read so far are
	 * returned.
	 */
	private static CMBLetters deserializeFromXML(InputStream is) {
		ArrayList<CMBLetter> list = new ArrayList<CMBLetter>();
		try {
			try {
				XMLDecoder instream = new XMLDecoder(is);
				try {
					Object o;
					while ((o = instream.readObject()) != null) {
						list.add((CMBLetter) o);
					}
				}
				finally {
					instream.close();
				}

			}
			finally {
				is.close();
			}
		}
		catch (Exception e) {

		}

		CMBLetters o = new CMBLetters(list.toArray(new CMBLetter[list.size()]));

		return o;
	}

}
