/*
 * Static helpers for measuring and drawing on panels. Height and width helpers combine font
 * metrics with image sizes, and itemHeight and lineWidth build on lineHeight and itemWidth. The
 * baseline helpers place text vertically inside a band. splitLine and lineSpan break text at
 * newlines and measure the block, and the dotted-line methods draw dashes with Graphics.drawLine.
 */
package com.ibm.stlsa.common;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 *
 *  SajCmnUtilities class -- non-public utilities useful in drawing
 *  on panels.
 */


class SajCmnUtilities
{
	private static final String copyright =
		"Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n"
		+ "(c ) Copyright Acme Corp. 1998, 1999.\n"
		+ "Acme Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n"
		+ "(c ) Copyright Acme Corp. 1994, 1999.\n\n"
		+ "Licensed Materials - Property of Acme\n"
		+ "All Rights Reserved.\n"
		+ "US Government Users Restricted Rights -\n"
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
		+ "Contract with Acme Corporation";

	public static String IBM_Copyright() {
		return copyright;
	}

public static int lineHeight( FontMetrics fontMetrics, Object[] items,
															ImageObserver imageObserver )
{
	// Font height is the floor: a missing or smaller image never shrinks the line.
	int lineHeight = fontMetrics.getHeight();

	if ( items != null )
	{
		// Only Image items count, each adding 4 pixels of border; strings and other objects are
		// skipped. An image whose height is still unknown reports -1, giving 3, so the font height
		// wins.
		for ( int index = 0; index < items.length; ++index )
			if ( items[index] != null && items[index] instanceof Image )
				lineHeight = Math.max( lineHeight,
							 ((Image)items[index]).getHeight( imageObserver ) + 4 );

		return lineHeight;
	}
	else
		return lineHeight;
}




/** Note this takes the text + border into consideration but not the insets.
 */
public static int itemHeight( FontMetrics fontMetrics, Image image,
												 String text, ImageObserver imageObserver )
{
	Object[] itemAndText = new Object[ 2 ];
	itemAndText[0] = image;
	itemAndText[1] = text;

	// Text never adds to the height beyond the font height, so this is the taller of the font
	// height and the image height plus 4.
	return lineHeight( fontMetrics, itemAndText, imageObserver );
}



/**
 * The 8-pixel gap is added even when the image or text is null, e.g. a null image with 40-pixel
 * text gives 48.
 */
public static int lineWidth( FontMetrics fontMetrics, Image image,
														 String text, ImageObserver imageObserver )
{
	// image width, fixed spacing of 8, then text width
	return itemWidth( fontMetrics, image, imageObserver ) + 8 +
					 itemWidth( fontMetrics, text, imageObserver);
}



public static int itemWidth( FontMetrics fontMetrics, Object itemOrText,
														 ImageObserver imageObserver )
{
	int itemWidth = 0;

	// Null gives 0; an Image uses its pixel width, and anything else is measured through toString.
	if ( itemOrText != null )
		itemWidth += (itemOrText instanceof Image ?
											((Image)itemOrText).getWidth( imageObserver ) :
											fontMetrics.stringWidth( itemOrText.toString() ));
	return itemWidth;
}


public static Object[] subArray( Object[] array, int start, int end )
{
	// End is exclusive: start 2, end 5 copies three elements. End below start throws
	// NegativeArraySizeException.
	Object[] sub = new Object[ end - start ];
	System.arraycopy( array, start, sub, 0, sub.length );
	return sub;
}


public static int baseLineFromBottom( FontMetrics fontMetrics,
														          int bottomY, int bottomToTop )
{
	// Centres the font height in the band, then steps up by descent and half the leading. Bottom
	// 100, band 30, height 16, descent 4, leading 2 gives 100 - 7 - 4 - 1 = 88.
	return bottomY - (bottomToTop - fontMetrics.getHeight()) / 2 -
					 fontMetrics.getDescent() - fontMetrics.getLeading() / 2;
}



public static int baseLineFromTop( FontMetrics fontMetrics,
														       int topY, int topToBottom )
{
	// Same centring from the top plus ascent. Top 0, band 30, height 16, ascent 12, leading 2
	// gives 18.
	return topY + (topToBottom - fontMetrics.getHeight()) / 2 +
				 fontMetrics.getAscent() - fontMetrics.getLeading() / 2;
}



public static String[] splitLine( String text )
{
	String[] lines = null;

	// Counts newlines plus one, so "a\nb\n" yields "a", "b" and an empty last line.
	int nLines = 1;
	for ( int start = 0; text.indexOf( '\n', start ) > -1;
		   start = text.indexOf( '\n', start ) + 1 )
		++nLines;

	lines = new String[ nLines ];
	int start = 0;
	for ( int line = 0; line < nLines - 1; ++line )
	{
		lines[line] = text.substring( start, text.indexOf( '\n', start ) );
		start = text.indexOf( '\n', start ) + 1;
	}
	lines[ nLines - 1 ] = text.substring( start );

	return lines;
}



public static Dimension lineSpan( FontMetrics fontMetrics, String[] lines )
{
	int maxWidth = 0;
	for ( int index = 0; index < lines.length; ++index )
		maxWidth = Math.max(maxWidth, fontMetrics.stringWidth( lines[index] ) );

	// Height assumes each line takes exactly one font height.
	return new Dimension( maxWidth, fontMetrics.getHeight() * lines.length );
}




	/**
	 * Draws a horizontal dotted line.
	 *
	 * @param	g		java.awt.Graphics object
	 * @param	x_beg	X beginning coordinate
	 * @param	y		Y coordinate
	 * @param	x_end	X ending coordinate
	 */
	public static void drawHorizontalDottedLine( Graphics g, int x_beg, int y, int x_end )
	{
		// Both ends are inclusive; dashes start every 8 pixels and cover 4 pixels. From 0 to 9:
		// i=0 draws 0..3, then i=8 has too little room, so lineLen = 1 draws 8..9.
		int			linesToDraw = x_end - x_beg + 1;
		int			lineLen = 0;

		for( int i  = 0; i < linesToDraw; i += 8 )
		{
			// Near the end the dash is cut so it stops at x_end rather than running past it.
			if( i < linesToDraw - 3 )
				 lineLen = 3;
			else
				  lineLen = linesToDraw - i - 1;

			g.drawLine( x_beg+i, y, x_beg + i + lineLen, y );
	     } // end for
     } // end drawHorizontalDottedLine()



	 /**
	  * Draws a vertical dotted line.
	  *
      * @param	g		java.awt.Graphics object
      * @param	x		x coordinate
      * @param	y_beg	Y beginning coordinate
      * @param	y_end	Y ending coordinate
      */
	public static void drawVerticalDottedLine( Graphics g, int x, int y_beg, int y_end )
	{
		int			linesToDraw = y_end - y_beg + 1;
		int			lineLen = 0;

		// Same dash pattern as the horizontal version, stepping along y.
		for( int i  = 0; i < linesToDraw; i += 8 )
		{
			if( i < linesToDraw - 3 )
				 lineLen = 3;
			else
				  lineLen = linesToDraw - i - 1;

			g.drawLine( x, y_beg+i, x, y_beg + i + lineLen );
	     } // end for
     } // end drawVerticalDottedLine()

}  // end SajCmnUtilities class
