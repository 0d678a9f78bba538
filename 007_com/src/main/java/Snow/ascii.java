package Snow;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class ascii
{
	static final int sourceLimit = 40;

	public static final int DEFAULT_XDpi = 200;

	// Vertical Resolution for the generated document
	public static final int DEFAULT_YDpi = 200;

	// Left Margin (in units of 1/1000 inch)
	public static final int DEFAULT_leftMargin = 1000;

	// Right Margin (in units of 1/1000 inch)
	public static final int DEFAULT_rightMargin = 1000;

	// Top Margin (in units of 1/1000 inch)
	public static final int DEFAULT_topMargin = 750;

	// Bottom Margin (in units of 1/1000 inch)
	public static final int DEFAULT_bottomMargin = 750;

	// Tab stop spacing
	public static final int DEFAULT_tabStop = 8;

	// Target device page width (in units of 1/1000 inch)
	public static final int DEFAULT_pageWidth = 8500;

	// Target device page height (in units of 1/1000 inch)
	public static final int DEFAULT_pageHeight = 11000;

	// Default point size. A negative value fits the font to the lines-per-page.
	public static final int DEFAULT_pointSize = -1;

	// Default chars-per-line.
	public static final int DEFAULT_charsPerLine = 80;

	// Default lines-per-page. Used only if pointSize is negative.
	public static final int DEFAULT_linesPerPage = 60;

	// Bold weight of the font
	public static final boolean DEFAULT_weight = false;

	public static final boolean DEFAULT_italic = false;

	// Typeface name of the font used for ascii text
	public static final String DEFAULT_typeFace = "TimesRoman";

	// The ascii font descriptor.
	public static final Font DEFAULT_asciiFont = null;

	// Additional space (in units of 1/1000 inch) to be added between the end of a
	// line and the beginning of the next line.
	public static final int DEFAULT_lineSpacing = 0;

	// Additional space (in units of 1/1000 inch) to be added between the end of a
	// character and the beginning of the next character.
	public static final double DEFAULT_charSpacing = 0.0;

	public static final int DEFAULT_pageOffset = 1;

	private static int xDpi = 200;

	private static int yDpi = 200;

	private static int leftMargin = 1000;

	private static int rightMargin = 1000;

	private static int topMargin = 750;

	private static int bottomMargin = 750;

	private static int tabStop = 8;

	private static int pageWidth = 8500;

	private static int pageHeight = 11000;

	private static int pointSize = -1;

	private static int charsPerLine = 80;

	private static int linesPerPage = 60;

	private static boolean bold = false;

	private static boolean italic = false;

	private static String typeFace = "TimesRoman";

	private static Font asciiFont = DEFAULT_asciiFont;

	private static int lineSpacing = 0;

	private static double charSpacing = 0.0;

	// Page to render, starting at 1
	private static int pageOffset = DEFAULT_pageOffset;

	// Replacements for the reserved characters 0x80 - 0xa0
	static byte[] HIGH_MAP = new byte[]
	{
		(byte) 0xb0, (byte) 0xb0, 0x27, 0x20, 0x22, 0x2e, 0x20, 0x20,
		0x5e, 0x25, 0x53, 0x3c, 0x4f, (byte) 0xb0, (byte) 0xb0, (byte) 0xb0,
		(byte) 0xb0, 0x27, 0x27, 0x22, 0x22, (byte) 0xb0, 0x2d, 0x2d,
		0x7e, 0x54, 0x53, 0x3e, 0x4f, (byte) 0xb0, (byte) 0xb0, 0x59,
		0x20
	};

	// EBCDIC to ASCII translation table
	static byte[] CHAR_TABLE = new byte[]
	{
		0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20,
		0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, (byte) 0x8f, 0x20, 0x20, 0x20, 0x20,
		0x20, 0x20, 0x20, 0x20, 0x20, 0x0a, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20,
		0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20,
		0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x24, 0x2e, 0x3c, 0x28, 0x2b, 0x20,
		0x26, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x21, 0x24, 0x2a, 0x29, 0x3b, 0x20,
		0x2d, 0x2f, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x7c, 0x2c, 0x25, 0x5f, 0x3e, 0x3f,
		0x20, 0x5e, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x3a, 0x23, 0x40, 0x27, 0x3d, 0x22,
		0x20, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20,
		0x20, 0x6a, 0x6b, 0x6c, 0x6d, 0x6e, 0x6f, 0x70, 0x71, 0x72, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20,
		0x20, 0x7e, 0x73, 0x74, 0x75, 0x76, 0x77, 0x78, 0x79, 0x7a, 0x5b, 0x20, 0x20, 0x20, 0x20, 0x20,
		0x20, (byte) 0xa3, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x60, 0x20, 0x20, 0x20, 0x5d, 0x20, 0x20,
		0x7b, 0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 0x49, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20,
		(byte) 0xfc, 0x4a, 0x4b, 0x4c, 0x4d, 0x4e, 0x4f, 0x50, 0x51, 0x52, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20,
		0x5c, 0x20, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58, 0x59, 0x5a, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20,
		0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x41, 0x42, 0x43, 0x44, 0x45, 0x46,
	};

	static int BUFFER_SIZE = 500000;

	/**
	 * Render a text document into a monochrome bitmap. A UTF-8 or UTF-16 little endian byte order mark is
	 * stripped in UTF-8 mode.
	 */
	static final int decodeWithBom(final int offset, final Snowbnd context, final MultiSourceReader in)
	{
		int length = 0;
		Dib dib = new Dib();

		int mode = context.getUtf8Mode();

		// Get the offset of the start of the user data

		if ((offset & 0x80000000) != 0)
		{
			// Selected page

			pageOffset = (offset & 0x0000FFFF) + 1;

			in.setPosition(offset, 0);

		} else
		{
			length = (offset & 0x7FFFFFFF);
			pageOffset = 1;
		}

		dib.header = new Dib_Head();

		byte[] payload = null;

		if (in.length < BUFFER_SIZE)
		{
			payload = new byte[in.length - length + 500];
			in.readBytes(payload, 0, in.length - length);
		} else
		{
			payload = new byte[BUFFER_SIZE + 500];
			in.readBytes(payload, 0, BUFFER_SIZE);
		}

		if (in.status == -1)
		{
			return -11;
		}
		
		// UTF file contain BOM mark, it has to be stripped off
		if( mode == 1 && payload.length >= 3) {
			int b0 = (0xff & payload[0]);
			int b1 = (0xff & payload[1]);
			int b2 = (0xff & payload[2]);
			
			// is this UTF-8 BOM? 
			if( b0 == 0xef && b1 == 0xbb && b2 == 0xbf) {
				byte[] b = new byte[payload.length - 3];
				for( int i = 0; i < b.length; i++) b[i] = payload[i + 3];
				payload = b;
			} // is this UTF-16 little endian BOM?
			else if( b0 == 0xff &&  b1 == 0xfe) {
				byte[] b = new byte[payload.length - 2];
				int i,j;
				for( i = 0, j = 0; i < b.length; i += 2, j++) {
					b[j] = payload[i + 2];
				}
				payload = b;
			}
		}

		return renderText(context, in, dib, length, payload, in.length - length);
	}

	/**
	 * Render a document of EBCDIC records. Each record is a two byte big endian length followed by its
	 * characters; 54 records make a page.
	 */
	static final int decodeRle(final int offset, final Snowbnd context, final MultiSourceReader in)
	{
		int length = 0;
		Dib dib = new Dib();

		// Get the offset of the start of the user data

		if ((offset & 0x80000000) != 0)
		{
			// Selected page

			pageOffset = (offset & 0x0000FFFF) + 1;

			in.setPosition(offset, 0);

		} else
		{
			length = (offset & 0x7FFFFFFF);
			pageOffset = 1;
		}

		dib.header = new Dib_Head();

		byte[] tmpMemBlk = null;

		{
			tmpMemBlk = new byte[in.length - length + 2000];
		}

		byte[] abc = new byte[in.length - length + 500];

		in.readBytes(abc, 0, in.length - length);

		if (in.status == -1)
		{
			return -11;
		}

		int text_byte_count = 0, buf_read = 0;
		int line_offset = 0;
		int zz, xx, ch_count = 54;
		int byte_data = 0;

		while (line_offset < pageOffset && buf_read < (in.length - length))
		{
			int currByte = 0, nextByte = 0;
			int char_count = 0;

			currByte = abc[buf_read++] & 0xff;
			nextByte = abc[buf_read++] & 0xff;
			char_count = ((currByte << 8) | nextByte);
			char_count = Math.max(0, Math.min(char_count, Math.min(in.length - length, abc.length) - buf_read));

			if (text_byte_count >= ch_count)
			{
				text_byte_count = 0;
				line_offset++;
			}

			// Only the records of the selected page are translated, each ending with CR LF
			if ((line_offset + 1) == pageOffset)
			{

				for (zz = 0; zz < char_count; zz++)
				{
					tmpMemBlk[byte_data++] = CHAR_TABLE[abc[buf_read++] & 0xff];
				}
				tmpMemBlk[byte_data++] = 13;
				tmpMemBlk[byte_data++] = 10;
			} else
			{
				for (xx = 0; xx < char_count; xx++)
					buf_read++;
			}
			text_byte_count++;
		}

		resetDefaults();

		leftMargin = 250;
		rightMargin = 250;
		topMargin = 250;
		pointSize = 30;

		return renderText(context, in, dib, length, tmpMemBlk, byte_data);
	}

	private static int renderText(final Snowbnd context, final MultiSourceReader in, Dib dib, int length,
			final byte[] payload, int bufferLength)
	{
		// The start y position of the top line of text
		int startYPos = 0;

		// The change in Y position between two lines
		int deltaYPos = 0;

		int mode = context.getUtf8Mode();

		// Load the palette for a monochrome bitmap

		ascii.initPalette(dib);

		// Determine the parameters for creating the bitmap

		int xLeftMargin = (int) (((double) leftMargin * xDpi) / 1000.0);
		int yTopMargin = (int) (((double) topMargin * yDpi) / 1000.0);
		int xRightMargin = (int) (((double) rightMargin * xDpi) / 1000.0);
		int yBottomMargin = (int) (((double) bottomMargin * yDpi) / 1000.0);
		int yMargin = yTopMargin + yBottomMargin;
		int xMargin = xLeftMargin + xRightMargin;

		// Determine the number of pixels per scan line

		int pageWidth2 = (int) ((ascii.pageWidth * xDpi) / 1000);
		int pageHeight2 = (int) ((ascii.pageHeight * yDpi) / 1000);

		int font_style = Font.PLAIN;

		if (bold)
		{
			font_style++;
		}
		if (italic)
		{
			font_style |= Font.ITALIC;
		}

		// Create a fonts
		if (ascii.pointSize < 0)
		{
			// Determine the point size to fit the page to the document defaults

			ascii.pointSize = (int) (((double) (pageHeight2 - yMargin) * 1000.0) / (double) (ascii.linesPerPage * 1000.0));
			ascii.asciiFont = new Font(ascii.typeFace, Font.PLAIN, ascii.pointSize);
		} else
		{
			ascii.asciiFont = new Font(ascii.typeFace, font_style, ascii.pointSize);
		}

		// The first baseline lies one point size below the top margin
		int pointSizeX = ascii.pointSize;
		int lineSpacingX = (int) ((lineSpacing * xDpi) / 1000 + 0.5);

		startYPos = yTopMargin + pointSizeX;
		deltaYPos = pointSizeX + lineSpacingX;

		// Create the bitmap

		ascii.initHeader(pageWidth2, pageHeight2, dib);

		int set_header = context.set_header(dib);

		if (set_header < 0)
		{
			return set_header;
		}

		int numPages = 1;

		// Convert the text to a bitmap

		// Create a device for in-memory GDI operations
		GraphicsSource amd = new GraphicsSource();

		Graphics hMemDC = amd.create(context, pageWidth2, pageHeight2);

		// erase the display image surface
		hMemDC.setColor(Color.white);
		hMemDC.fillRect(0, 0, pageWidth2, pageHeight2);

		// set the text color to black
		hMemDC.setColor(Color.black);

		// Select the font

		hMemDC.setFont(ascii.asciiFont);

		FontMetrics tm = hMemDC.getFontMetrics();

		boolean nonText = false;

		String str = "";
		int numLinesPerPage = 0;
		int cury = startYPos;
		int max_limit = pageWidth2 - xRightMargin;

		// Start of the current line and position of its last space
		int xIndex = 0;
		int spaceIndex = 0;

		// Number of bytes consumed before the start of the buffer
		int baseOffset = 0;

		byte byteData;

		if (length == 75)
		{
			nonText = true;
		}

		for (int byte_offset = 0; baseOffset + byte_offset < bufferLength; byte_offset++)
		{
			byteData = payload[byte_offset];

			// Tabs, EOF marks and nulls are not rendered; nothing is rendered
			// once the text runs beyond the end of the page.
			if (byteData != '\t' && byteData != 0x1a && byteData != 0 && cury <= (pageHeight2 - yBottomMargin)
					&& numLinesPerPage <= linesPerPage)
			{
				// Branch based on the character type
				if (byteData != 13 && byteData != 10)
				{
					if (byteData == 0x0c && nonText == false && mode == 0)
					{
						// Form feed ends the current page
						if (numPages >= (pageOffset))
						{
							drawText(hMemDC, str, xLeftMargin, startYPos + numLinesPerPage * pointSize
									+ numLinesPerPage * lineSpacing * yDpi / 1000, tm, (nonText ? 1 : 0), mode);
						}
						str = "";
						cury += deltaYPos;
						numLinesPerPage++;
						if (numPages >= (pageOffset))
						{
							baseOffset = in.length;
						} else
						{
							numPages++;
							cury = startYPos;
							numLinesPerPage = 0;
						}
					} else
					{
						if (byteData == 0x0c && mode == 0 || (byteData & 0xff) < 10)
						{
							byteData = ' ';
						}

						// Check for the end of a line
						if (tm != null)
						{

							int stringWidth = tm.stringWidth(str);

							if (((stringWidth + xLeftMargin >= max_limit - 1) && nonText == false))
							{
								// Rebuild the line up to its last space and output it
								String tempString = "";

								int nIndex = spaceIndex;

								if (xIndex == spaceIndex)
								{
									// no space on the line, break it at the current character
									nIndex = byte_offset;
								}

								for (byte_offset = xIndex; byte_offset < nIndex; byte_offset++)
								{
									byteData = payload[byte_offset];

									if (mode != 0 && ((byteData & 0x80) != 0))
									{
										if ((byteData & 0xE0) == 0xC0)
										{
											// 2 bytes in UTF-8
											char wc = 0;

											wc = (char) ((char) (byteData & 0x1F) << 6);
											wc |= ((char) (payload[++byte_offset] & 0x3F));

											tempString += wc;
										} else if ((byteData & 0xF0) == 0xE0)
										{
											// 3 bytes in UTF-8
											char wc = 0;

											wc = (char) ((char) (byteData & 0x0F) << 6);
											wc |= ((char) (payload[++byte_offset] & 0x3F));
											wc <<= 6;
											wc |= ((char) (payload[++byte_offset] & 0x3F));

											tempString += wc;
										} else
										{
											// 4 bytes in UTF-8
											char wc = 0;

											wc = (char) ((char) ((char) (byteData & 0x07) << 6) | (char) (payload[++byte_offset] & 0x3F));
											wc <<= 6;
											wc |= ((char) (payload[++byte_offset] & 0x3F));
											wc <<= 6;
											wc |= ((char) (payload[++byte_offset] & 0x3F));

											tempString += wc;
										}
									} else
									{

										tempString += (char) ((int) payload[byte_offset] & 0xff);

									}

								}

								if (payload[byte_offset] == (byte) 32)
								{
									xIndex = byte_offset + 1;
									spaceIndex = byte_offset + 1;
								} else
								{
									xIndex = byte_offset;
									spaceIndex = byte_offset;
									byte_offset--;
								}

								// Output the text
								if (numPages >= (pageOffset))
								{
									drawText(hMemDC, tempString, xLeftMargin, startYPos + numLinesPerPage * pointSize
											+ numLinesPerPage * lineSpacing * yDpi / 1000, tm, (nonText ? 1 : 0), mode);
								}

								// Read the next line of output
								cury += deltaYPos;
								numLinesPerPage++;

								if (cury > (pageHeight2 - yBottomMargin) || numLinesPerPage > linesPerPage)
								{
									if (numPages >= (pageOffset))
									{
										baseOffset = in.length;
									} else
									{
										numPages++;
										cury = startYPos;
										numLinesPerPage = 0;
									}
								}

								str = "";

								// account for the trailing <CR LF>, jump over it
								if (payload[byte_offset] == (byte) 13 && payload[byte_offset + 1] == 10)
								{
									byte_offset++;
									xIndex = byte_offset + 1;
								}

							} //if
							else
							{
								if (byteData == 32)
								{
									spaceIndex = byte_offset;
								}

								if (mode != 0 && ((byteData & 0x80) != 0))
								{
									int tempValue = 0;
									if ((byteData & 0xE0) == 0xC0)
									{
										// 2 bytes in UTF-8
										tempValue = (byteData & 0x1F) << 6;
										tempValue |= payload[++byte_offset] & 0x3F;
									} else if ((byteData & 0xF0) == 0xE0)
									{
										// 3 bytes in UTF-8
										tempValue = (byteData & 0x0F) << 6;
										tempValue |= payload[++byte_offset] & 0x3F;
										tempValue <<= 6;
										tempValue |= payload[++byte_offset] & 0x3F;
									} else
									{
										// 4 bytes in UTF-8
										tempValue = (byteData & 0x07) << 6;
										tempValue |= payload[++byte_offset] & 0x3F;
										tempValue <<= 6;
										tempValue |= payload[++byte_offset] & 0x3F;
										tempValue <<= 6;
										tempValue |= payload[++byte_offset] & 0x3F;
									}
									str += (char) (tempValue & 0xffff);
								} else
								{
									str += (char) ((int) byteData & 0xff);
								}

							}//else

						} //if(tm != null)
					}
				} else if (byteData == 13 || byteData == 10)
				{
					// Output the text
					if (numPages >= (pageOffset))
					{
						drawText(hMemDC, str, xLeftMargin, startYPos + numLinesPerPage * pointSize
								+ numLinesPerPage * lineSpacing * yDpi / 1000, tm, (nonText ? 1 : 0), mode);
					}

					// Read the next line of output
					str = "";
					cury += deltaYPos;
					numLinesPerPage++;

					if (cury > (pageHeight2 - yBottomMargin) || numLinesPerPage > linesPerPage)
					{
						if (numPages >= (pageOffset))
						{
							baseOffset = in.length;
						} else
						{
							numPages++;
							cury = startYPos;
							numLinesPerPage = 0;
						}
					}

					// account for the trailing <CR LF>, jump over it
					if (byteData == 13 && payload[byte_offset + 1] == 10)
						byte_offset++;
					xIndex = byte_offset + 1;
					spaceIndex = byte_offset + 1;
				}
			} else if (byteData == 0x09)
			{
				// Honor the tabstop setting
				for (int m = 0; m < tabStop; m++)
				{
					str += ' ';
				}
			}

			// Refill the buffer before its end is reached
			if (bufferLength > BUFFER_SIZE)
			{
				if (byte_offset >= BUFFER_SIZE - 4800)
				{
					int remainingLength = BUFFER_SIZE - byte_offset;
					System.arraycopy(payload, byte_offset, payload, 0, remainingLength);
					in.readBytes(payload, remainingLength, BUFFER_SIZE - remainingLength);
					baseOffset += byte_offset;
					byte_offset = 0;
					xIndex = 0;
					spaceIndex = 0;
				}
			}
		}

		// The requested page lies beyond the end of the text
		if (numPages <= (pageOffset - 1))
		{
			amd.release(context);
			return -11;
		}

		// Output the last line if it is not empty and still fits on the page
		if ((cury < (pageHeight2 - yBottomMargin)) && numLinesPerPage < linesPerPage && str != "")
		{
			// Output the text
			drawText(hMemDC, str, xLeftMargin, startYPos + numLinesPerPage * pointSize
					+ numLinesPerPage * lineSpacing * yDpi / 1000, tm, (nonText ? 1 : 0), mode);
		}

		amd.release(context);

		return 0;
	}

	static void resetDefaults()
	{
		ascii.xDpi = DEFAULT_XDpi;
		ascii.yDpi = DEFAULT_YDpi;
		ascii.leftMargin = DEFAULT_leftMargin;
		ascii.rightMargin = DEFAULT_rightMargin;
		ascii.topMargin = DEFAULT_topMargin;
		ascii.bottomMargin = 0;
		ascii.tabStop = DEFAULT_tabStop;
		ascii.pageWidth = DEFAULT_pageWidth;
		ascii.pageHeight = DEFAULT_pageHeight;
		ascii.pointSize = DEFAULT_pointSize;
		ascii.charsPerLine = DEFAULT_charsPerLine;
		ascii.linesPerPage = DEFAULT_linesPerPage;
		ascii.lineSpacing = DEFAULT_lineSpacing;
		ascii.charSpacing = DEFAULT_charSpacing;
		ascii.bold = DEFAULT_weight;
		ascii.italic = DEFAULT_italic;
		ascii.typeFace = "Courier";
	}

	static void configure(int xDpi, int yDpi, int leftMargin, int rightMargin, int topMargin, int bottomMargin,
	        int tabStop, int pageWidth, int pageHeight, int pointSize, int charsPerLine, int linesPerPage, boolean bold,
	        boolean italic, String typeFace, int lineSpacing, double charSpacing)
	{
		ascii.xDpi = xDpi;
		ascii.yDpi = yDpi;
		ascii.leftMargin = leftMargin;
		ascii.rightMargin = rightMargin;
		ascii.topMargin = topMargin;
		ascii.bottomMargin = bottomMargin;
		ascii.tabStop = tabStop;
		ascii.pageWidth = pageWidth;
		ascii.pageHeight = pageHeight;
		ascii.pointSize = pointSize;
		ascii.charsPerLine = charsPerLine;
		ascii.linesPerPage = linesPerPage;
		ascii.bold = bold;
		ascii.italic = italic;
		ascii.lineSpacing = lineSpacing;
		ascii.charSpacing = charSpacing;
		ascii.typeFace = typeFace;
	}

	private static void initPalette(Dib pDibSection)
	{
		pDibSection.pRgb = new Rgbquad[2];
		pDibSection.pRgb[0] = new Rgbquad();
		pDibSection.pRgb[1] = new Rgbquad();
		pDibSection.pRgb[0].rgbRed = 0;
		pDibSection.pRgb[0].rgbGreen = 0;
		pDibSection.pRgb[0].rgbBlue = 0;
		pDibSection.pRgb[0].rgbReserved = 0;
		pDibSection.pRgb[1].rgbRed = -1;
		pDibSection.pRgb[1].rgbGreen = -1;
		pDibSection.pRgb[1].rgbBlue = -1;
		pDibSection.pRgb[1].rgbReserved = 0;
	}

	private static void initHeader(int biWidth, int biHeight, Dib dib)
	{
		int bytesPerLine = RasterUtil.getRowBytes(biWidth, 1);
		int bytesPerImage = bytesPerLine * biHeight;

		dib.header.biSize = 40;
		dib.header.biWidth = biWidth;
		dib.header.biHeight = biHeight;
		dib.header.biPlanes = 1;
		dib.header.biBitCount = 1;
		dib.header.biCompression = 0;
		dib.header.biSizeImage = bytesPerImage;
		dib.header.biXPelsPerMeter = xDpi;
		dib.header.biYPelsPerMeter = yDpi;
		dib.header.biClrUsed = 0;
		dib.header.biClrImportant = 0;
	}

	private static void drawText(Graphics hdc, String str, int xPos, int yPos, FontMetrics tm, int nonText, int mode)
	{
		char lpString[] = null;
		byte byteStr[] = null;
		int strLen = 0;
		int mapValue = 0;

		if (charSpacing == 0)
		{

			strLen = str.length();

			lpString = new char[strLen + 4];

			byteStr = new byte[strLen + 4];

			// Map the Windows-1252 quotes, bullet and dashes
			str.getChars(0, strLen, lpString, 0);

			for (int i = 0; i < strLen; i++)
			{
				if ((((int) lpString[i]) & 0xFFFF) > 144 && (((int) lpString[i]) & 0xFFFF) < 152)
				{

					switch (((int) lpString[i]) & 0xFFFF)
					{
						case 0x91:
						case 0x92:
							mapValue = (int) '\'';
							break;
						case 0x93:
						case 0x94:
							mapValue = (int) '\"';
							break;

						case 0x95:
							mapValue = (int) '\u00B7';
							break;

						case 0x96:
						case 0x97:
							mapValue = (int) '-';
							break;

						default:
							break;
					}

					if (mode == 0)
					{
						lpString[i] = (char) mapValue;
					}
				}
			}

			// Draw the characters into the destination surface
			hdc.drawChars(lpString, 0, strLen, xPos, yPos);

			return;
		}

		lpString = new char[1];

		strLen = str.length();
		byteStr = new byte[str.length() + 4];

		str.getBytes(0, str.length(), byteStr, 0);

		for (int i = 0; i < strLen; i++)
		{
			if (((((int) byteStr[i]) & 0x00FF) > 144) && ((((int) byteStr[i]) & 0x00FF) < 152))
			{

				switch (((int) byteStr[i]) & 0x00FF)
				{
					case 0x91:
					case 0x92:
						mapValue = (int) '\'';
						break;
					case 0x93:
					case 0x94:
						mapValue = (int) '\"';
						break;

					case 0x95:
						mapValue = (int) '\u00B7';
						break;

					case 0x96:
					case 0x97:
						mapValue = (int) '-';
						break;

					default:
						break;
				}

				if (mode == 0)
				{
					byteStr[i] = (byte) (mapValue & 0xff);
				}
			}
		}

		int tempPos = xPos;
		for (int i = 0; i < str.length(); i++)
		{

			xPos = tempPos
			        + (int) (((double) (i * charSpacing * xDpi / 1000.0)) + ((double) pointSize * i * (double) 0.608));

			if (nonText == 0)
			{
				// map the high reserved values
				if (((byteStr[i] & 0xFF) > 127) && ((byteStr[i] & 0xFF) < 161))
				{
					byteStr[i] = HIGH_MAP[(byteStr[i] & 0xFF) - 128];
				}

			}

			lpString[0] = (char) (byteStr[i] & 0xff);

			hdc.drawChars(lpString, 0, 1, xPos, yPos);

		}
	}

	// Returns the index of find in the zero terminated buf, searching from offset, or -1
	static final int indexOf(byte[] find, byte[] buf, int offset)
	{
		int realOffset = offset;
		while (buf[realOffset] != 0)
		{
			if (buf[realOffset] == find[0])
			{
				int found = realOffset;
				int i = 0;
				while (buf[realOffset] == find[i])
				{
					i++;
					if (i >= find.length)
					{
						return found;
					}
					realOffset++;
					if (buf[realOffset] == 0)
					{
						return -1;
					}
				}
				continue;
			}
			realOffset++;
		}
		return -1;
	}

	/**
	 * Determine the total number of pages in the document. Calculate the text dimensions for the selected font and margin defaults
	 */
	static int decodeAll(final MultiSourceReader in, final Snowbnd context)
	{
		byte[] payload = new byte[in.length + 500];

		in.readBytes(payload, 0, in.length);

		return layoutText(payload, in.length, context);
	}

	/**
	 * Determine how the text will be laid out into pages
	 */
	static int layoutText(byte[] text, int length, final Snowbnd context)
	{
		int numPages = 1;

		String str = "";

		int mode = context.getUtf8Mode();
		int nonText = 0; // non-text characters flag

		// Determine the parameters for creating the bitmap

		int xLeftMargin = (int) (((double) leftMargin * xDpi) / 1000.0);
		int yTopMargin = (int) (((double) topMargin * yDpi) / 1000.0);
		int xRightMargin = (int) (((double) rightMargin * xDpi) / 1000.0);
		int yBottomMargin = (int) (((double) bottomMargin * yDpi) / 1000.0);
		int yMargin = yTopMargin + yBottomMargin;
		int xMargin = xLeftMargin + xRightMargin;

		// Determine the number of pixels per scan line
		int pageWidth2 = (int) ((ascii.pageWidth * xDpi) / 1000);
		int pageHeight2 = (int) ((ascii.pageHeight * yDpi) / 1000);

		int font_style = Font.PLAIN;

		if (bold)
		{
			font_style++;
		}
		if (italic)
		{
			font_style |= Font.ITALIC;
		}

		// Create a fonts
		if (ascii.pointSize < 0)
		{
			// Determine the point size to fit the page to the document defaults

			ascii.pointSize = (int) (((double) (pageHeight2 - yMargin) * 1000.0) / (double) (ascii.linesPerPage * 1000.0));
			ascii.asciiFont = new Font(ascii.typeFace, Font.PLAIN, ascii.pointSize);

		} else
		{
			ascii.asciiFont = new Font(ascii.typeFace, font_style, ascii.pointSize);
		}

		// The first baseline lies one point size below the top margin
		int pointSizeX = ascii.pointSize;
		int lineSpacingX = (int) ((lineSpacing * xDpi) / 1000 + 0.5);

		int startYPos = yTopMargin + pointSizeX;
		int deltaYPos = pointSizeX + lineSpacingX;

		// Create a display surface for measuring the text
		Graphics hMemDC = new GraphicsSource().create(context, pageWidth2, pageHeight2);

		hMemDC.setFont(ascii.asciiFont);
		FontMetrics tm = hMemDC.getFontMetrics();

		int numLinesPerPage = 0;
		int cury = startYPos;
		int max_limit = pageWidth2 - xMargin / 2;

		// Start of the current line and position of its last space
		int xIndex = 0;
		int spaceIndex = 0;

		byte byteData;

		// Form the lines of the document and count its pages
		for (int i = 0; i < length; i++)
		{

			byteData = text[i];

			// Terminate when the text runs beyond the end of the maximum accessible portion of the bitmap.
			if (byteData != 0x09 && byteData != 0x1A && byteData != 0x00 && cury <= (pageHeight2 - yBottomMargin)
					&& numLinesPerPage <= linesPerPage)
			{
				// Branch based on the character type
				if (byteData != 0x0D && byteData != 0x0A)
				{
					if (byteData == 0x0C && nonText == 0 && mode == 0)
					{
						// Form feed starts a new page
						str = "";
						cury += deltaYPos;
						numLinesPerPage++;
						numPages++;
						cury = startYPos;
						numLinesPerPage = 0;
					} else
					{
						if (byteData == 0x0C && mode == 0 || (byteData & 0xff) < 10)
						{
							byteData = ' ';
						}

						if (tm != null)
						{

							int stringWidth = tm.stringWidth(str);
							if (((stringWidth + xLeftMargin >= max_limit - 1)) && nonText == 0)
							{
								// Rebuild the line up to its last space
								String tempString3 = "";

								if (xIndex == spaceIndex)
									spaceIndex = i;

								for (i = xIndex; i < spaceIndex; i++)
								{
									byteData = text[i];

									if (mode != 0 && ((byteData & 0xff) >= 128))
									{

										if ((byteData & 0xE0) == 0xC0)
										{
											// 2 bytes in UTF-8
											char wc = 0;

											wc = (char) ((char) (byteData & 0x1F) << 6);
											wc |= ((char) (text[++i] & 0x3F));

											tempString3 += wc;

										} else if ((byteData & 0xF0) == 0xE0)
										{
											// 3 bytes in UTF-8
											char wc = 0;

											wc = (char) ((char) (byteData & 0x0F) << 6);
											wc |= ((char) (text[++i] & 0x3F));
											wc <<= 6;
											wc |= ((char) (text[++i] & 0x3F));

											tempString3 += wc;

										} else
										{
											// 4 bytes in UTF-8
											char wc = 0;

											wc = (char) ((char) ((char) (byteData & 0x07) << 6) | (char) (text[++i] & 0x3F));
											wc <<= 6;
											wc |= ((char) (text[++i] & 0x3F));
											wc <<= 6;
											wc |= ((char) (text[++i] & 0x3F));

											tempString3 += wc;
										}
									} else
									{
										tempString3 += (char) ((int) text[i] & 0xff);
									}
								}

								spaceIndex = i + 1;

								// Read the next line of output
								cury += deltaYPos;
								numLinesPerPage++;

								if (cury > (pageHeight2 - yBottomMargin) || numLinesPerPage > linesPerPage)
								{
									numPages++;
									cury = startYPos;
									numLinesPerPage = 0;
								}
								str = "";

								// account for the trailing <CR LF>, jump over it
								if (text[i] == (byte) 13 && text[i + 1] == 10)
									i++;
								xIndex = i + 1;

							} else
							{

								if (byteData == 32)
								{
									spaceIndex = i;
								}

								if (mode != 0 && ((byteData & 0xff) >= 128))
								{
									int tempValue = 0;

									if ((byteData & 0xE0) == 0xC0)
									{
										// 2 bytes in UTF-8
										tempValue = (byteData & 0x1F) << 6;
										tempValue |= (text[++i] & 0x3F);
									} else if ((byteData & 0xF0) == 0xE0)
									{
										// 3 bytes in UTF-8
										tempValue = (byteData & 0x0F) << 6;
										tempValue |= (text[++i] & 0x3F);
										tempValue <<= 6;
										tempValue |= (text[++i] & 0x3F);
									} else
									{
										// 4 bytes in UTF-8
										tempValue = (byteData & 0x07) << 6;
										tempValue |= (text[++i] & 0x3F);
										tempValue <<= 6;
										tempValue |= (text[++i] & 0x3F);
										tempValue <<= 6;
										tempValue |= (text[++i] & 0x3F);
									}

									str += (char) (tempValue & 0xffff);
								} else
								{
									str += (char) ((int) byteData & 0xff);
								}

							}
						}
					}
				} else
				{
					str = "";
					cury += deltaYPos;
					numLinesPerPage++;

					if (cury > (pageHeight2 - yBottomMargin) || numLinesPerPage > linesPerPage)
					{
						numPages++;
						cury = startYPos;
						numLinesPerPage = 0;
					}

					// account for the trailing <CR LF>, jump over it
					if (byteData == 0x0d && text[i + 1] == 0x0a)
						i++;
					xIndex = i + 1;
					spaceIndex = i + 1;
				}
			} else if (byteData == 0x09)
			{
				// Honor the tabstop setting
				for (int m = 0; m < tabStop; m++)
				{
					str += ' ';
				}
			}
		}

		return numPages;
	}
}
