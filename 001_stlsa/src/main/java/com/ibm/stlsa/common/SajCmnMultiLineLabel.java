package com.ibm.stlsa.common;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

// =====================================================================
// No word wrapping.
// A label canvas that grows to be big enough to display all the lines
// of a multi-line label string.  Optionally specify horizontal and vertical
// margins and text alignment.
// =====================================================================
public class SajCmnMultiLineLabel extends Canvas {

private static final String copyright =
			"IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
			"(c ) Copyright IBM Corp. 1998, 1999.\n" +
			"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
			"(c ) Copyright IBM Corp. 1994, 1999.\n\n" +
			"Licensed Materials - Property of IBM\n" +
			"All Rights Reserved.\n" +
			"US Government Users Restricted Rights -\n" + 
			"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
			"Contract with IBM Corporation";

	// Constants for positioning the text
	public static final int LEFT = 0, CENTER = 1, RIGHT = 2;

	// Remember the label
	protected String[] lines;
	protected int num_lines;
	
	// And the constraints
	protected int margin_width;
	protected int  margin_height;
	protected int alignment;

	// Some stuff we calculate later
	protected int line_height;
	protected int line_ascent;
	protected int[] line_widths;
	protected int max_width;

	// Break a string up into lines.  This will be called by the constructors.
	protected void newLabel (String label) {
		// This handles the case of strings that include '\n' at the beginning.
		// The StringTokenizer class just ignores consecutive delimiters, returning
		// the same number of tokens with or without the extra one at the start.
		label = "\n" + label;
  		StringTokenizer t = new StringTokenizer(label, "\n");
		// Blank lines disappear: "a\n\nb" gives 2 lines, and an empty label gives 0 lines, which
		// leaves a preferred size of just the margins.
		num_lines = t.countTokens( );
		lines = new String[num_lines];
		line_widths = new int[num_lines];
		for(int i = 0; i < num_lines; i++)
    		lines[i] = t.nextToken( );
	}

	// Figure out the bounding box of this multi-line label
	protected void measure( ) {
   		// measure must follow newLabel, which sizes line_widths for the current lines. Without
   		// font metrics the previous sizes are kept, and until addNotify or setFont runs they are
   		// all 0.
   		FontMetrics fm = getFontMetrics(getFont( ));
    	if (fm == null)
    		return;
    	line_height = fm.getHeight( );
    	line_ascent = fm.getAscent( );
    	max_width = 0;
    	for(int i = 0; i < num_lines; i++) {
    		line_widths[i] = fm.stringWidth(lines[i]);
    		if (line_widths[i] > max_width)
    			max_width = line_widths[i];
    	}
 	}

	// Here's the constructor
  public SajCmnMultiLineLabel(String label, int margin_width,
    							 int margin_height, int alignment) {
    newLabel(label);
    this.margin_width = margin_width;
    this.margin_height = margin_height;
    this.alignment = alignment;
   }

 	// A simpler constructor: just left alignment
	public SajCmnMultiLineLabel (String label, int margin_width, int margin_height) {
    	this(label, margin_width, margin_height, LEFT);
	}

 	// An even simpler constructor
 	public SajCmnMultiLineLabel (String label, int alignment) {
    	this(label, 10, 10, alignment);
 	}

 	// The simplest constructor
 	public SajCmnMultiLineLabel (String label) {
   	  this(label, 10, 30, LEFT);
 	}

 	// Change the label and recalculate its size
 	public void setLabel (String label) {
   	  newLabel(label);
   	  measure( );
   	  repaint( );
 	}

 	// Change the font and recalculate the size of the label
 	public void setFont(Font f) {
  	  super.setFont(f);
  	  measure( );
   	  repaint( );
 	}

 	// Change the color and repaint
 	public void setForeground(Color c) {
   		super.setForeground(c);
   		repaint( );
 	}

 	// Change the alignment and repaint
 	public void setAlignment(int alignment) {
   		this.alignment = alignment;
   		repaint( );
 	}

 	// Change the margin
 	public void setMarginWidth(int margin_width) {
   		this.margin_width = margin_width;
   		repaint( );
 	}

	// Change the height
 	public void setMarginHeight(int margin_height) {
   		this.margin_height = margin_height;
   		repaint( );
 	}

	public int getAlignment() { return this.alignment; }
	public int getMarginWidth() { return this.margin_width; }
	public int getMarginHeight() { return this.margin_height; }

	// This method is invoked after our Canvas first becomes displayable
	// on the screen.  It can only be invoked then because it needs a
	// graphics context.  Once we know how big the font is, we can tell
	// our parent container how big we want to be.
	public void addNotify( ) {
    	super.addNotify( );  // Let Canvas do its thing first
    	measure( );  // Figure out how big we are
	}

 	// Methods to tell our container how big we want to be
 	public Dimension getPreferredSize( ) {
   		// With max_width 120, margins 10 and 30, and 3 lines of height 15, this asks for 140 by
   		// 105.
   		return new Dimension(max_width + 2*margin_width,
                         num_lines*line_height + 2*margin_height);
 	}
 	public Dimension mininumSize( ) {
   		return new Dimension(max_width, num_lines*line_height);
 	}

 	// This method is to shut off flickering!!!!!
 	public void update (Graphics g) {
     	paint(g);    // Don't erase the background before paint
 	}

 	// Finally, here is the method that draws the label
 	public void paint (Graphics g) {

		// Figure out the size of the Canvas
     	Dimension s = this.getSize( );

     	// Start drawing at the top of the margin.
     	int y = margin_height + line_ascent;

     	// Draw each line.
     	for (int i = 0; i < num_lines; i++) {
       		int x;
       		switch(alignment) {
        		case LEFT:
          			x = margin_width;  // left aligned with margin
         			break;
         		case RIGHT:
           			// A width of 200, margin 10 and line width 50 give x = 140. Centering ignores
           			// the margins, and any unknown alignment is centered.
           			x = s.width-margin_width-line_widths[i];  // right aligned
           			break;
         		case CENTER:
         		default:
           			x = (s.width - line_widths[i])/2;  // centered
           			break;
       		}
      		// drawString takes the baseline, so the first line's baseline sits at margin_height plus the ascent.
      		g.drawString(lines[i], x, y);
      		y += line_height;
     	}
  	}


}
