package Snow;
import java.awt.geom.Rectangle2D;

final class BitmapHelper
{
	static final int	RESULT_OK = 0;

	// Maps codes in the 0xF000-0xF0FF range down to 0-255.
    public static int normalizeCode(int n) {
        if (n >= 61440 && n <= 61695) {
            // Example: 0xF041 (61505) becomes 65; codes outside the range pass through unchanged.
            n -= 61440;
        }
        return n;
    }
	
	static final int loadFont(FontFileReader offData, double dpiX, double dpiY)
	{
		int i, code;
		
		var	pChain = offData.fontDoc.pFontChain;
		PDF_FONT_CHAIN pPrev = pChain;


		// Check if there's a font chain.
		if (offData.fontDoc.pFontChain == null)
		{
			offData.fontDoc.pFontChain = newChainNode();
			
			if (offData.fontDoc.pFontChain == null)
				return -1;
			
			pChain = offData.fontDoc.pFontChain;
			pChain.next = null;
		}
		else		
		{
			
			// Search for font.
			while (pChain != null)
			{
				// pPrev ends on the last node, so a new font is appended at the tail.
				pPrev = pChain;				
				
				var str = PDFCommon.newStringNull(pChain.font_name);
				code = J2C.toGlyphIndex(offData.charCode);
				int nameCode = J2C.nameId(str);

				if (offData.resourceOffset == pChain.nFontResourceOffset && code == nameCode
						&& !J2C.isSame(offData.charCode, 0, -1, str, nameCode))
				{
					// Font found - use it.
					J2C.pdfFree(str); str = null;
					offData.fontStruct = pChain.font_struct;
					
					if (offData.fontType == 0)
					{
						Type0FontLoader.selectFont(offData, offData.fontStruct, dpiX, dpiY);
					}
					else				
						Type1FontLoader.selectFont(offData, offData.fontStruct, dpiX, dpiY);

					return RESULT_OK;
				}
				
				J2C.pdfFree(str); str = null;
				pChain = pChain.next;
			}

			// Setup new font.
			pPrev.next = newChainNode();
			if (pPrev.next == null)
				return RESULT_OK;
			
			pChain = pPrev.next;			
		}

		// Record name.
		code = J2C.toGlyphIndex(offData.charCode);
		// One extra byte beyond the copied name bytes.
		pChain.font_name = J2C.newByteArray(1 + code);
		
		for (i = 0; i < code; i++)
			pChain.font_name[i] = offData.charCode[i];				
				
		pChain.nFontResourceOffset = offData.resourceOffset;
		pChain.font_type = offData.fontType;

		// Initialize font face.
		if (offData.fontType == 0)
		{
			// Create PDF_FONT_STRUCT.
			pChain.font_struct = Type0FontLoader.createStruct(offData, (int)dpiX, (int)dpiY);
		}
		else if (offData.fontType == 1)
		{
			// Create PDF_FONT_STRUCT.
			pChain.font_struct = Type1FontLoader.createStruct(offData, (int)dpiX, (int)dpiY);
		}
		
		if (pChain.font_struct == null)
		{
			// The failed node stays linked in the chain, with its first name byte zeroed.
			pChain.font_name[0] = 0;
			offData.fontObject = null;
			return -1;
		}
		else
		{
			offData.fontStruct = pChain.font_struct;
			return 0;
		}
	}


	static int drawAll(FontFileReader offData, PDF_GRAPHIC_OBJECT[] gor, int ntGor, FontFileReader[] fa)
	{
		return 0;

	}


	// Draw the graphics objects; any error is reported as -38.
	static int drawAllSafe(FontFileReader offData, PDF_GRAPHIC_OBJECT[] gor, int ntGor, FontFileReader[] fa)
	{
		int result = RESULT_OK;
		try
		{
			result = drawObjects(offData, gor, ntGor, fa);
		}
		catch (Throwable e)
		{
            System.out.println(e.toString());
			result = -38;
		}
		return result;

	}
	
	// Draw a single character: advance X.
	static double drawCharacter(FontFileReader offData, int c, double escX, double dpiX, double dpiY)
	{
		char []charBuf = new char[1];
		
		int mode;						// draw mode

		charBuf[0] = (char)c;

		// A space draws nothing.
		if (c == 32)
			return escX;
		
		mode = offData.drawMode;
		
		if (mode == 0)
		{
			// Draw normally.
			offData.graphics.drawChars(charBuf, 0, 1, (int)dpiX, (int)dpiY);
		}
		else
		{
			// Draw into the character image.
			int w = (int)measureChar(offData, (char)c);
			// Absolute line spacing: -12 and 12 both give 12.
			int h = offData.lineSpacing > 0 ? offData.lineSpacing : -offData.lineSpacing;

			// 20-pixel margin. With h 12 and MODE_FILL 2, the baseline sits at y 44.
			offData.charImage.graphics.drawChars(charBuf, 0, 1, 20, h * MODE_FILL + 20);
	        drawCharSpaced(offData, escX, offData.lineSpacing, (int)dpiX, (int)dpiY, w);
		}

		return escX;
	}

	
	static final double measureChar(FontFileReader offData, char c)
	{
		offData.charBuf[0] = c;
		offData.charBuf[1] = 0;
		Rectangle2D r = null;
		
		try 
		{
			 r = offData.fontDoc.hFont.getStringBounds(offData.charBuf, 0, 1, offData.renderContext);
		}
		catch (Throwable e)
		{
			// A font that cannot measure the character reports zero width.
			return 0;
		}
		
		// Exact comparison: only rotations of exactly ±90 get the width forced non-negative.
		if (offData.rotation == 90.0 || offData.rotation == -90.0) 
		{
			double w = r.getWidth();
			
			if (w < 0) 
				w = -w;
			
			return w;
		}
		else
		{
			return r.getWidth();
		}
	}

	
	// Transform points with the current transformation matrix.
	static final void transformPoints(FontFileReader offData, double inpCoords[], int br)
	{
		double orgX, orgY;

		// br counts coordinates, not points, and must be even or ii + 1 runs past the array.
		for (int ii = 0; ii < br; ii += 2)
		{
			// Get point.
			orgX = inpCoords[ii];
			// The originals are copied first because the next line overwrites inpCoords[ii].
			orgY = inpCoords[ii + 1];
		
			// Transform with the CTM.
			inpCoords[ii] = offData.matA * orgX + offData.matB * orgY + offData.matE;
			inpCoords[ii + 1] =  offData.matC * orgX + offData.matD * orgY + offData.matF;
		
			// Translate by the origin offset.
			inpCoords[ii] -= offData.offsetX; inpCoords[ii + 1] -= offData.offsetY;

			// Adjust to corrected width and height.
			inpCoords[ii] *= offData.scaleX; inpCoords[ii + 1] *= offData.scaleY;

			// Transform for the Snow coordinate system. Y coordinates are inverted.
			inpCoords[ii + 1] = (offData.pageHeight) - inpCoords[ii + 1] - 1;	
				
			// Apply the client offset.
			inpCoords[ii] += (double) offData.shiftX; inpCoords[ii + 1] += (double) offData.shiftY;
		}
	}
	
	static int	MAX_CHAR_CODE = 62;

	static int	MODE_FILL = 2;

	static int DEFAULT_SCALE = 100;
}
