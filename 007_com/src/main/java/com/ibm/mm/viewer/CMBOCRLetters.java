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
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

/**
 * This class represents all the OCR letters for a given page. It is an ordered collection
 * of all the {@link com.ibm.mm.viewer.CMBOCRLetter} objects in a given image.
 * 
 */
public class CMBOCRLetters implements Serializable{
	
	private static final long serialVersionUID = 1L; 
	
	private static final String copyright = "Licensed Materials - Property of Acme\n" //$NON-NLS-1$
		+ "\u00a9 Copyright Acme Corp.  1998, 2006.  All Rights Reserved.\n" //$NON-NLS-1$
		+ "US Government Users Restricted Rights -\n" //$NON-NLS-1$
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n" //$NON-NLS-1$
		+ "Contract with Acme Corporation\n"; //$NON-NLS-1$

	/**
	 * This list is an ordered array of {@link com.ibm.mm.viewer.CMBOCRLetter} objects.
	 */
	private CMBOCRLetter[] letters;

	/**
	 * Maximum difference in pixels between two baselines that are
	 * treated as the same line.
	 */
	private static final int BASELINE_TOLERANCE = 6;

	/**
	 * Whether the letters meet the confidence threshold given at construction.
	 */
	private boolean ocrConfident = true;
	
	private boolean debug = false;
	/**
	 * This constructor set up the OCR letters for use and determines whether
	 * they meet the confidence threshold.
	 * 
	 * @param letters	The letters
	 * @param integrationConfidenceLimit	The confidence threshold in percent
	 * 
	 */
	public CMBOCRLetters(CMBOCRLetter[] letters, int integrationConfidenceLimit) {
		// The array is held by reference, so changes made by the caller show here and through
		// getLetters. Confidence is computed once, below, and is not recomputed afterwards.
		this.letters = letters;
		ocrConfident = isOcrConfident(integrationConfidenceLimit);
		// debug is a constant false; when it is set, every construction dumps the letters as XML
		// to a temporary file.
		if (debug) {
			FileOutputStream out = null;
			try {
				File f = File.createTempFile("cmbocrletters", "xml"); //$NON-NLS-1$ //$NON-NLS-2$
				out = new FileOutputStream(f);
				serializeAsXML(out);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}	
		}
	}
		
	/**
	 * Gets the index of the letter the point falls within the OCR letter collection. Index
	 * is inclusive of the letter.
	 * 
	 * @param p the point in document coordinates
	 * @return the index of the letter in the array if the point falls within
	 *         a letter otherwise it will return -1.
	 */
	int indexOf(Point p) {

		// A linear scan where the first containing box wins, so overlapping boxes resolve to the
		// lower index.
		for (int i = 0; i < letters.length; i++) {
			
			Rectangle r = this.getBounds(i);
			
			if (r.contains(p)) {
				
				return i;
			}
		}
		
		return -1;
		
	}
	
	/**
	 * Gets the index of the letter the point falls within the OCR letter collection. Index
	 * is inclusive of the letter.
	 * 
	 * @param p the point in document coordinates
	 * @param lastPoint the point in document coordinates	 	 
	 * @param bias the {@link javax.swing.text.Position.Bias} for processing the point 
	 * @return the index of the letter in the array if the point falls within
	 *         a letter otherwise it will return -1.
	 */
	int indexOf(Point p, Point lastPoint, Position.Bias bias) {

		//
		// First a try on exact match.		
		//
		for (int i = 0; i < letters.length; i++) {
			
			Rectangle r = this.getBounds(i);
			
			if (r.contains(p)) {
				return i;
			}
		}
		
		//
		// Perhaps it's in the first or last.
		//
		Rectangle firstRect = this.getBounds(0);
		// This needs at least one letter; for an empty array the index -1 throws
		// ArrayIndexOutOfBoundsException.
		Rectangle lastRect = this.getBounds(letters.length-1);
		
		// A point above all text gives -1 going forward and 0 going backward. A point below all
		// text gives the last index going forward and -1 going backward.
		if (bias == Position.Bias.Forward) {
			if (p.y < firstRect.getMinY()) {
				return -1;
			} else if (p.y > lastRect.getMaxY()) {
				return letters.length -1;
			}	
		}
		
		if (bias == Position.Bias.Backward) {
			if (p.y < firstRect.getMinY()) {
				return 0;
			} else if (p.y > lastRect.getMaxY()) {
				return -1;
			}				
		}
			
		// Any bias other than Forward, including null, takes the backward search.
		if (bias == Position.Bias.Forward) {
			return getIndexForward(p, lastPoint);
		} else {
			return getIndexBackward(p, lastPoint);
		}

	}

	/**
	 * This does a backward search for the offset of the nearest location to the point (x,y) 
	 * and the array of letters that represents an OCR. It returns the position that's
	 * closest to the point.
	 * 
	 * @param p the {@link java.awt.Point} from the current mouse position
	 * @param lastPoint the {@link java.awt.Point} from the last mouse position
	 */
	private int getIndexBackward(Point p, Point lastPoint) {

		int i = 0;
		boolean hit = false;
		int lineStart = -1;
		
		//
		// start of the line is easy
		//
		while ( i < this.letters.length && !hit) {
			CMBOCRLetter l = this.get(i);
			
			if (l.getBaseline() > p.y) {
				hit = true;
				lineStart = i;
				short baseline = l.getBaseline();
			} else {
				i++;
			}
		}
		
		
		if (lineStart == 0) {
			//
			// FIXME for the range LT zero and GT last
			//
			CMBOCRLetter clo = this.get(lineStart);
			if (p.x < clo.getLeft()) {
				return 0;
			}
		}
		
		// No baseline below the point means the point is under the last line.
		if (lineStart == -1) {
			return this.letters.length-1;
		}

		//
		// do we overshoot ?
		//
		CMBOCRLetter clo = this.get(lineStart);
		// The point lies in the gap above this line. It maps to the line start unless the previous
		// point was above the same baseline.
		if (p.y < clo.getTop()) {
			// im block aber vor der ersten Zeile keine
			//
			if (clo.getBaseline() > lastPoint.y) {
				return -1;
			}
			return lineStart;
		}
	
		//
		// FIXME I m betting on good layout:  baseline is greater than top, 
		// else we need to get cap height and deal with that.
		//			
		//
		// find baseline 
		//
		i = Math.min(lineStart+1, this.letters.length-1);
		short baseline = this.get(i).getBaseline();
		hit = false;
		
		//
		// keep in mind the offset position is always to the left
		// and we want to have nearest boundary
		//	
		while (i > -1 && i < this.letters.length && !hit) {
			CMBOCRLetter l = this.get(i);
			
			if (sameLine(l.getBaseline(), baseline)) {
				if (p.x < l.getLeft()) {
					if (i == 0) {		// could be first pos
						return 0;	
					}
					// A point left of a letter snaps to the letter before the gap.
					return i-1;
				} else {
					if (p.x >= l.getLeft() && p.x <= (l.getLeft()+l.getWidth()))  {	
						return i;
					} else {
						i++;			
					}
				}
			} else {	//  next baseline
				
				// Leaving the line returns the index of the first letter that is not on it.
				return i;
				
			}
		}
		
		//
		// last character in line so
		//		
		return -1;
	}

	/**
	 * This does a forward search for the offset of the nearest location to the point (x,y) and
	 * the array of letters that represents an OCR. It returns the position that's
	 * closest to the point.
	 * 
	 * @param	p the {@link java.awt.Point} from the current mouse position
	 * @param	lastPoint the {@link java.awt.Point} from the last mouse position
	 */
	private int getIndexForward(Point p, Point lastPoint) {

		int i = 0;
		boolean hit = false;
		int lineIndex = 0;
		short baseline = 0;
		
		//
		// find the baseline 
		//
		while ( i < this.letters.length && !hit) {
			CMBOCRLetter l = this.get(i);
			
			if (l.getBaseline() > p.y) {
				hit = true;
				lineIndex = i;
				baseline = l.getBaseline();
			} else {
				i++;
			}
		}
		

		//
		// do we overshoot ?
		//
		CMBOCRLetter clo = this.get(lineIndex);
		// The point lies in the gap above this line and maps to the last letter of the previous
		// line, or to -1 when the previous baseline is above the previous point.
		if (lineIndex > 0 && p.y < clo.getTop()) {
			// im block aber vor der ersten Zeile keine
			//
			if (this.get(lineIndex-1).getBaseline() < lastPoint.y) {
				return -1;
			}
			return lineIndex-1;
		}
	
		//
		// keep in mind the selection originates from the left
		//
		hit = false;
		i = lineIndex;

		while (i > -1 && i < this.letters.length && !hit) {

			CMBOCRLetter l = this.get(i);
		
			if (sameLine(l.getBaseline(), baseline)) {
				if (p.x < l.getLeft()) {
					// A point left of the first letter, at index 0, gives -1.
					return i-1;
				} else {
					if (p.x >= l.getLeft() && p.x <= (l.getLeft()+l.getWidth()))  {
						return i;
					}
				}
			} else {	//  next baseline
				//
				// it could be somewhere in between on this baseline and some other
				//
				if (i > 0) {
					l = this.get(i-1);	
					if (p.x > (l.getLeft()+l.getWidth()))  {										
						return i-1;
					}
				}
			}
			// The scan continues past the reference line to the end of the array, because hit is
			// never set in this loop.
			i++;
		}
		
		//
		// it could be off on last line or at line end
		//
		CMBOCRLetter l = this.get(this.letters.length-1);
		
		// A point to the right of the very last letter, on its line, selects the last index.
		if (sameLine(l.getBaseline(), baseline)) {
			if (p.x > (l.getLeft()+l.getWidth()))  {										
				return this.letters.length-1;
			}
		}		
		
		return -1;
	}
	
	/**
	 * This gets the boundary for the letter as a {@link java.awt.Rectangle}. 
	 * <p>
	 * This is in the image or document coordinate system.
	 * 
	 * 
	 * @param	index of the letter in the array
	 * 
	 * @return the letter's boundary. 
	 */
	Rectangle getBounds(int index) 
	{
		CMBOCRLetter l = this.get(index);
		
		Rectangle r = null;
		
		// Both values 0 means no baseline is known, so the stored box is used. Otherwise the box
		// ends at the baseline: a baseline of 120 with capheight 30 spans y 90 to 120, which
		// leaves descenders out.
		if (l.getBaseline() == 0 && l.getCapheight() == 0) {
			r = new Rectangle(l.getLeft(), l.getTop(), l.getWidth(), l.getHeight());
		} else {
			//
			// baseline above top: use top and capheight instead
			//
			if (l.getBaseline() < l.getTop()) {	
				r = new Rectangle(l.getLeft(), l.getTop(), l.getWidth(), l.getCapheight());
			} else {
				r = new Rectangle(l.getLeft(), l.getBaseline()-l.getCapheight(), l.getWidth(), l.getCapheight());
			}
		}
		return r;
		
	}
	
	/**
	 * This compares whether two baseline positions are on the same line.
	 * 
	 * @return true if they are on the same line otherwise false.
	 * 
	 */
	private boolean sameLine(int baseline1, int baseline2) 
	{
		// The limit is inclusive: baselines 100 and 106 are on the same line, 100 and 107 are not.
		if (Math.abs(baseline1-baseline2) <=  BASELINE_TOLERANCE) {
			return true;
		}
		return false;
		
	}
	
	/**
	 *	This gets the letter at the index in the array of letters.
	 * 
	 * @param index in the array
	 * @return letter located at this index in the array
	 */
	CMBOCRLetter get(int index){
		return this.letters[index];
	}
	
	/**
	 * Allowed memory clean up by setting internal has null.
	 */
	void disposeOCRLetters() {
		// Afterwards every method that reads letters throws NullPointerException, and getLetters
		// returns null.
		if(letters!=null){
			letters=null;
		}
	}

	/**
	 * Gets the letters that belong to the OCR object.
	 * 
	 * @return the letters that belong to the OCR object
	 */
	public CMBOCRLetter[] getLetters() {
		return letters;
	}
	
	/**
	 * Determines if the letters meet the confidence threshold.
	 * 
	 * @return the collection of letters meets the minimum confidence threshold
	 */
	public boolean isOcrConfident() {
		return this.ocrConfident;
	}
	
	/**
	 * This checks the confidence of the OCR results to meet the threshold. The percentage
	 * of letters whose confidence is at least the threshold must itself reach the threshold.
	 * 
	 * @param integrationConfidenceLimit	The confidence threshold in percent
	 * @return the confidence of the OCR results meets the threshold
	 */
	boolean isOcrConfident(int integrationConfidenceLimit){
		// Example: 200 letters with 30 below a limit of 80 gives 85 percent, which is at least 80,
		// so the result is true.
		int count = 0;
		for (int i = 0; i < letters.length; i++) {
			// A letter exactly at the limit counts as confident.
			if (letters[i].getConfidence() < integrationConfidenceLimit) {
				count++;
			}
		}
		// For an empty array 0/0 is NaN, so the comparison fails and the result is false.
		double confidence = 100-(100*((double)count/(double)letters.length));
        if (confidence >= integrationConfidenceLimit) {
            return true;
        } else {
            return false;
        }
	}
	
	/**
	 * This gets the selected string identified by the start and end index of the letters in the collection.
	 * 
	 * @param	start the index of the first selected position, inclusive.
	 * @param	end the index of the last selected position, inclusive. If this value is less than start, 
	 * 			then the values of the indexes are swapped
	 * 
	 * @return a String that represents the strings selected by the start and end index.
	 */
	public String getSelectedText(int start, int end) throws BadLocationException {
		
		
		int s;
		int e;
		
		//
		// need to handle reversed text selections
		//
		if (end < start) {
			s = end;
			e = start;
		} else {
			s = start; 
			e = end;					
		}
		
		
		// The capacity is the exact length: indexes 3 to 7 give 5 characters.
		StringBuffer sb = new StringBuffer(e-s+1);
		
		for (int i = s; i < e+1; i++) {
			CMBOCRLetter l = letters[i];
			
			// A letter whose code was never set adds a NUL character.
			char c = l.getCode();
			
			sb.append(c);			
		}
		
		return sb.toString();
		
	}
	
	/**
	 * This creates the {@link java.awt.Polygon} representation of the letter between start
	 * index and end index. This is calculated from the bounding rectangle around the selected
	 * text.
	 * 
	 * @param start
	 *            the start index of the letter in the array of letters
	 * @param end
	 *            the end index of the letter in the array of letters
	 * @return a representation of the letter in the from of a the
	 *         {@link java.awt.Polygon} object.
	 */
	Polygon getPolygonBounds(int start, int end) {
		
		int s;
		int e;
		
		//
		// need to handle reversed text selections
		//
		if (end < start) {
			s = end;
			e = start;
		} else {
			s = start; 
			e = end;					
		}
		
		// The union starts with the first box; adding it again in the loop leaves it unchanged.
		Rectangle all = getBounds(s);
	
		for(int i = s; i <= e; i++) {
			all.add(getBounds(i));
		}
		
		
		Rectangle first = getBounds(s);
		Rectangle last=getBounds(e);
		
		int minx = (int)(all.getMinX());
		int maxx = (int)(all.getMaxX());
		int miny = (int)(all.getMinY());
		int maxy = (int)(all.getMaxY());
		
		int firstminx = (int)first.getMinX();
		int firstmaxy = (int)first.getMaxY();
		
		int lastmaxx = (int)last.getMaxX();
		int lastminy = (int)last.getMinY();
		
		//
		// this gives us most likely sizes for each region
		//
		Rectangle r0 = new Rectangle(new Point(firstminx, miny));	// top right of polygon
		r0.add(maxx, firstmaxy);
		Rectangle r1 = new Rectangle(new Point(minx, firstmaxy));	// right
		r1.add(maxx, lastminy);
		Rectangle r2 = new Rectangle(new Point(minx, lastminy));	// bottom right of polygon
		r2.add(lastmaxx, maxy);
		
		// Example: first letter at x 50 on line y 10..30, last letter ending at x 120 on line y
		// 70..90, block x 20..200. The points are (50,10) (200,10) (200,70) (120,70) (120,90)
		// (20,90) (20,30) (50,30) (50,10).
		int [] x = new int[9];	// polygon has 9 points
		int [] y = new int[9];
		
		// use the rectangles upper left position as a starting point for the upper left corner of the polygon
		// this draws around the first letter in the selected region.
		x[0] = firstminx;
		y[0] = miny;

		// top 
		x[1] = maxx;
		y[1] = miny;
		
		// right
		x[2] = maxx;
		y[2] = lastminy;
		
		// bottom right
		x[3] = lastmaxx;
		y[3] = lastminy;
		
		// bottom right corner
		x[4] = lastmaxx;
		y[4] = maxy;
		
		// bottom left
		x[5] = minx;
		y[5] = maxy;
		
		// left
		x[6] = minx;
		y[6] = firstmaxy;
		
		// top left
		x[7] = firstminx;
		y[7] = firstmaxy;
		
		// top left corner
		x[8] = firstminx;
		y[8] = miny;
		
		Polygon p = new Polygon(x, y, 9);
		
		return p;
	}	

	/**
	 * Serializes the CMBOCRLetters to an XML file. 
	 * @param outputName the output file name 
	 */
	void serializeAsXML(String outputName) throws FileNotFoundException {
		// The overload closes the stream, so no close is needed here.
		FileOutputStream out =new FileOutputStream(outputName);
		serializeAsXML(out); 
	}

		
	/**
	 * Serializes the CMBOCRLetters to an XML output stream. 
	 * @param out the output stream
	 */	
	private void serializeAsXML(OutputStream out) {
		try {
		
			try {
				XMLEncoder e = new XMLEncoder(out);
				try {
					for (int i = 0; i < letters.length; i++) {
						
						// Each letter is written as a bean; the trailing null is the end marker
						// that deserializeFromXML reads until.
						e.writeObject(letters[i]);
						
					}
					//
					// write null to indicate end
					//
					e.writeObject(null);
					e.flush(); 

				} finally {
					e.close(); 
				}
				
			} finally {
				// Any failure while writing is printed, not thrown, so the caller cannot tell
				// whether the XML is complete.
				out.close(); 
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Deserializes the CMBOCRLetters from an XML file. 
	 * @param inname the input name 
	 */
	private static CMBOCRLetters deserializeFromXML(String inname)  throws FileNotFoundException {
		FileInputStream in = new FileInputStream(inname);
		return deserializeFromXML(in); 
	}

	/**
	 * Deserializes the CMBOCRLetters from an XML input stream. 
	 * @param in the input stream
	 */
	private static CMBOCRLetters deserializeFromXML(InputStream in) {

		ArrayList l = new ArrayList();

		try {
		
			try {
				//
				// read in
				//
				XMLDecoder d = new XMLDecoder(in);
				try {
	
					CMBOCRLetter ocr = null;
					//
					// read until the null end marker
					//
					while ((ocr = (CMBOCRLetter) d.readObject()) != null) {
						l.add(ocr);
					} 
	
				} finally {
					d.close(); 
				}
				
			} finally {
				in.close(); 
			}
		} catch (Exception ex) {
		}
		
		// With a limit of 100, the result is confident only if no letter is below 100.
		return new CMBOCRLetters((CMBOCRLetter[])l.toArray(new CMBOCRLetter [l.size()]), 100);
	}
	
	
	private void saveAsXML(String filepath){
		try {
			File ocrFile = new File(filepath);
			// An existing file is left untouched; XML is written only when the file was newly
			// created.
			if (!ocrFile.exists()) {
				ocrFile.createNewFile();
				serializeAsXML(filepath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
