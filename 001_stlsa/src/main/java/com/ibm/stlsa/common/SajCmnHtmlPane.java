/*
 * Shows an HTML fragment in a read-only, non-focusable Swing editor pane, with the body text
 * styled from an AWT font, at a fixed width and a height estimated from word wrapping. The
 * constructor wraps the text in a style header, loads it as text/html, then writes the loaded
 * document back out as plain text and measures it word by word with the font's metrics to count
 * wrapped lines. getPreferredSize reports that width and height. The height is worked out once, in
 * the constructor, so later setText calls leave the preferred size unchanged.
 */
package com.ibm.stlsa.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.JEditorPane;
import javax.swing.text.EditorKit;

public class SajCmnHtmlPane extends JEditorPane
{
	Window parent = null;
	String htmlString = null;
	int paneWidth = 0;
	int paneHeight = 0;
	FontMetrics fm = null;

	// 
	// Constructor
	// 

	public SajCmnHtmlPane(Window window,
			String str, 
			java.awt.Font font,
			Color bkgroundColor,
			int w)
	{
		parent = window;
		paneWidth = w;
		htmlString = getStyledHtmlString(font, str);
		// The content type must be set before setText so that the text is parsed as HTML and not
		// shown as literal markup.
		setContentType("text/html");
		fm = getFontMetrics(font);
		setText(htmlString);
		setBackground(bkgroundColor);
		setEditable(false);
		// getPaneHeight reads the document that setText filled and the metrics in fm, so it must
		// run after both.
		paneHeight = getPaneHeight();                 // calculate pane height
	}


	// The pane is not focus traversable.

	public boolean isFocusTraversable()
	{
		return false;
	}


	//
	// Get the preferred size
	//

	public Dimension getPreferredSize()
	{
		return new Dimension(paneWidth, paneHeight);
	}


	//
	// Calculate the pane height
	//

	int getPaneHeight()
	{
		int numLines = 1;
		int x = 0;
		OutputStream stringStream = new ByteArrayOutputStream();
		Writer writer = new OutputStreamWriter(stringStream);

		// The plain-text kit writes the document's text content without tags, so only the visible
		// words are measured.
		EditorKit htmlKit = this.getEditorKitForContentType("text/plain");
		try
		{
			if (writer != null)
			{
				htmlKit.write(writer, getDocument(), 0, getDocument().getLength());
				writer.flush();
			}
			else
			{
				htmlKit.write(stringStream, getDocument(), 0, getDocument().getLength());
				stringStream.flush();
			}
		}
		catch(Exception e)
		{
			System.err.println(e);
		}

		// StringTokenizer splits on spaces, tabs and line breaks alike, so a line break in the
		// text does not start a new counted line.
		StringTokenizer tokenizer = new StringTokenizer(stringStream.toString());
		try 
		{
			while (tokenizer.hasMoreTokens())
			{
				String token = tokenizer.nextToken();
				// Each token advances x by its width plus a space. A token that lands exactly on
				// paneWidth closes the line and resets x, and one that would overflow starts a new
				// line. Example: paneWidth 100 and three tokens each 35 wide, 40 with a space; x
				// goes to 40, then 80, then the third token overflows, so x becomes 40 and
				// numLines 2.
				if ( (x + fm.stringWidth(token)) == paneWidth)
				{
					x = 0;
					numLines++;
				}
				else if ((x + fm.stringWidth(token + " ")) < paneWidth)
				{
					x += fm.stringWidth(token + " ");
				}
				else
				{
					x = fm.stringWidth(token + " ");
					numLines++;
				}
			}
		}
		catch (NoSuchElementException ex)
		{
			System.err.println(ex);
		}

		// A last line left empty by an exact fit is dropped, then one line is added. In the
		// example above x is 40, so numLines becomes 3 and the height is three font heights plus
		// 10.
		if (x == 0)
			--numLines;
		++numLines;
		return ((numLines * fm.getHeight()) + 10);       // Add extra buffers for margins.
	}


	//
	// Generate the HTML string
	//

	String getStyledHtmlString(Font f, String str)
	{
		StringBuffer strBuf = null;

		String fontFamilyName = f.getFamily();
		String fontWeight = null;
		int fontSize = f.getSize();
		java.awt.Color fontColor = null;

		//build the style for the text
		int fontStyle = f.getStyle();
		// Only a font whose style is exactly BOLD maps to bold; italic, and bold combined with
		// italic, both fall to plain.
		switch (fontStyle)
		{
                        case Font.BOLD:
                                fontWeight = "bold";
                                break;

                        case Font.PLAIN:
                        default:
                                fontWeight = "plain";
		}

		//create the html
		strBuf = new StringBuffer("<head><style>");
		strBuf.append("body {");
		strBuf.append("font-family: ").append(fontFamilyName).append(";");
		strBuf.append(" font-weight: ").append(fontWeight).append(";");
		// The size is appended as a bare number with no unit.
		strBuf.append(" font-size: ").append(fontSize).append(";");
		strBuf.append("}");
		strBuf.append("</style></head>");

		// body
		strBuf.append("<body>").append(str).append("</body>");
		return strBuf.toString();
	}
}
