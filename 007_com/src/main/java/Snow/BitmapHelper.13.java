package Snow;

// This file shows part of the class BitmapHelper. This part holds the static
// render loop that walks an array of graphic objects and applies each one to a
// font file reader, plus the static fields it uses.
// Members of the rest of the class that this part uses:
//   applyOp, applyData, applyClip, beginText, beginGroup, moveTo, finishBlock
final class BitmapHelper {
	static int MODE_NONE = 0;
	static final int ZERO = 0;
	static int MAX_DEPTH = 100;
	/**
	 * Walks the first nCount entries of go in order, so go must hold at least that many. Always
	 * returns ZERO.
	 */
	static int renderObjects(FontFileReader ef, PDF_GRAPHIC_OBJECT[] go, int nCount, FontFileReader[] ef_stack) {
		// Stack slots start at 1. Slot 0 is never pushed or popped, and pops stop once st_i is
		// back to 1.
		int st_i = 1;
		// Counts pushes that found no room, so the matching pops can be absorbed without touching
		// the stack.
		int st_over = 0;
		int i;
		for (i = 0; i < nCount; i++) {
			switch (go[i].ot) {
			case 1:
				applyOp(ef, 3, 1);
				break;
			case 2:
				applyOp(ef, 3, 0);
				break;
			case 3:
				applyOp(ef, 5, 1);
				break;
			case 4:
				applyOp(ef, 5, 0);
				break;
			case 8:
				beginText(ef);
				ef.hasFlag = 1;
				ef.fontState.new_font = 1;
				break;
			case 10:
				applyOp(ef, ef.curX, ef.curY, go[i].x, go[i].y, go[i].a, go[i].b, go[i].c, go[i].d);
				ef.curX = go[i].c;
				ef.curY = go[i].d;
				break;
			case 11:
				applyOp(ef, go[i].a, go[i].b, go[i].c, go[i].d, go[i].x, go[i].y);
				break;
			case 14:
				// Only codes 0, 3 and 2 change the fill rule. Any other value keeps the previous
				// one.
				if ((int)go[i].x == 0) {
					ef.fillRule = 0;
				} else if ((int)go[i].x == 3) {
					ef.fillRule = 1;
				} else if ((int)go[i].x == 2) {
					ef.fillRule = 2;
				}
				break;
			case 15:
				// Also sets leading to the negated y offset, e.g. y = -12 gives leading 12.
				ef.lineWidth = go[i].x;
				break;
			case 17:
				if (go[i].pOperData != null) {
					applyData(ef, (PDF_IMAGE_INFO)go[i].pOperData);
				}
				break;
			case 21:
				ef.hasFlag = 0;
				break;
			case 23:
				applyOp(ef, 4, 1);
				break;
			case 24:
				applyOp(ef, 4, 1);
				break;
			case 25:
				applyOp(ef, 1, 0);
				break;
			case 26:
				// Gray level x in 0..1 is scaled and truncated, e.g. 0.5 gives 127 for all three
				// channels.
				ef.colorR = (int)(go[i].x * 255.0);
				ef.colorG = (int)(go[i].x * 255.0);
				ef.colorB = (int)(go[i].x * 255.0);
				break;
			case 27:
				ef.fillR = (int)(go[i].x * 255.0);
				ef.fillG = (int)(go[i].x * 255.0);
				ef.fillB = (int)(go[i].x * 255.0);
				break;
			case 29:
				if (ef.clipPending == 1) {
					applyOp(ef, ef.clipA, ef.clipB);
				}
				ef.curX = ef.clipA;
				ef.curY = ef.clipB;
				break;
			case 33:
				ef.lineStyle = (int)go[i].x;
				break;
			case 36:
				applyOp(ef, go[i].x, go[i].y);
				ef.curX = go[i].x;
				ef.curY = go[i].y;
				break;
			case 37:
				ef.curX = go[i].x;
				ef.curY = go[i].y;
				moveTo(ef);
				break;
			case 40:
				applyData(ef);
				break;
			case 41:
				// push the current state onto the stack
				if (ef_stack == null || st_i >= ef_stack.length) {
					st_over++;
					break;
				}
				beginGroup(ef);
				applyOp(ef, ef_stack, st_i);
				st_i++;
				break;
			case 42:
				// pop the saved state back into the reader
				if (st_over > 0) {
					st_over--;
				} else if (st_i > 1) {
					st_i--;
					// The pending-clip flag survives the restore, so a clip set inside the group
					// still takes effect after the pop.
					int saved = ef.clipPending;
					applyOp(ef_stack[st_i], ef);
					ef.clipPending = saved;
					J2C.pdfFree(ef_stack[st_i]);
					// The slot is nulled after freeing so the cleanup loop at the end does not hit
					// a stale entry.
					ef_stack[st_i] = null;
					finishBlock(ef);
				}
				break;
			case 43:
				applyOp(ef, go[i].x, go[i].y, go[i].a, go[i].b);
				ef.curX = go[i].x;
				ef.curY = go[i].y;
				break;
			case 44:
			case 48:
			case 50:
				// These components are taken as already in 0..255 and only truncated.
				ef.colorR = (int)go[i].a;
				ef.colorG = (int)go[i].b;
				ef.colorB = (int)go[i].c;
				if (go[i].pOperData != null) {
					ef.imageInfo = (PDF_IMAGE_INFO)go[i].pOperData;
					J2C.pdfFree(ef.imageInfo.stream_data);
					J2C.pdfFree(ef.imageInfo);
				}
				else{
					ef.imageInfo = null;
				}
				
				break;
			case 45:
			case 49:
			case 51:
				ef.fillR = (int)go[i].a;
				ef.fillG = (int)go[i].b;
				ef.fillB = (int)go[i].c;
				break;
			case 46:
				applyOp(ef, 2, 1);
				break;
			case 47:
				applyOp(ef, 2, 0);
				break;
			case 52:
				ef.charSpacing = go[i].x;
				break;
			case 53:
				ef.curX += go[i].x;
				ef.curY += go[i].y;
				ef.ctrlX = 0.0;
				ef.ctrlY = 0.0;
				break;
			case 54:
				ef.curX += go[i].x;
				ef.curY += go[i].y;
				ef.ctrlX = 0.0;
				ef.ctrlY = 0.0;
				ef.leading = (-go[i].y);
				break;
			case 55:
				// Every font field is cleared first, so a missing payload leaves no font from
				// before.
				ef.fontSize = 0.0;
				ef.origFontName = null;
				ef.fontResourceOffset = 0;
				ef.fontName = null;
				ef.streamData = null;
				ef.streamSize = 0;
				ef.weight = 0;
				ef.italic = 0;
				ef.encodingType = 0;
				ef.encodingNames = null;
				ef.encodingIds = null;
				ef.fontType = 0;
				ef.fontFlags = 0;
				ef.fontHeight = 0.0;
				ef.charWidths = null;
				ef.charLut = null;
				ef.charProcs = null;
				ef.descendant = false;
				ef.useUnicodeIds = false;
				ef.defaultWidth = 0;
				ef.differences = null;
				ef.toUnicode = null;
				ef.fontState.new_font = 1;
				if (go[i].pOperData != null) {
					ef.fontSize = ((PDF_FONT_INFO) go[i].pOperData).nSize;
					ef.origFontName = ((PDF_FONT_INFO) go[i].pOperData).szOrigFontName;
					ef.fontResourceOffset = ((PDF_FONT_INFO) go[i].pOperData).nFontResourceOffset;
					ef.fontName = ((PDF_FONT_INFO) go[i].pOperData).szFontName;
					ef.streamData = ((PDF_FONT_INFO) go[i].pOperData).stream_data;
					ef.streamSize = ((PDF_FONT_INFO) go[i].pOperData).stream_size;
					ef.weight = ((PDF_FONT_INFO) go[i].pOperData).weight;
					ef.italic = ((PDF_FONT_INFO) go[i].pOperData).italic;
					ef.encodingType = ((PDF_FONT_INFO) go[i].pOperData).nEncodingType;
					ef.encodingNames = ((PDF_FONT_INFO) go[i].pOperData).pEncodingNames;
					ef.encodingIds = ((PDF_FONT_INFO) go[i].pOperData).pEncodingIds;
					ef.fontType = ((PDF_FONT_INFO) go[i].pOperData).font_type;
					ef.fontFlags = ((PDF_FONT_INFO) go[i].pOperData).flags;
					ef.fontHeight = ((PDF_FONT_INFO) go[i].pOperData).font_height;
					ef.charWidths = ((PDF_FONT_INFO) go[i].pOperData).pCharWidths;
					ef.charLut = ((PDF_FONT_INFO) go[i].pOperData).pCharLUT;
					ef.charProcs = ((PDF_FONT_INFO) go[i].pOperData).charprocs;
					ef.descendant = ((PDF_FONT_INFO) go[i].pOperData).bDescendant;
					ef.useUnicodeIds = ((PDF_FONT_INFO) go[i].pOperData).bUseUnicodeIds;
					ef.defaultWidth = ((PDF_FONT_INFO) go[i].pOperData).nDefaultWidth;
					ef.differences = ((PDF_FONT_INFO) go[i].pOperData).pDifferences;
					ef.toUnicode = ((PDF_FONT_INFO) go[i].pOperData).pToUnicode;
					ef.thaiChars = ((PDF_FONT_INFO) go[i].pOperData).bThaiChars;
					ef.fontState.new_font = 1;
				}
				break;
			case 56:
			case 57:
				if (go[i].pOperData != null) {
					applyData(ef, (byte[])go[i].pOperData);
				}
				break;
			case 58:
				ef.leading = go[i].x;
				break;
			case 59:
				ef.c1x = go[i].a;
				ef.c1y = go[i].b;
				ef.c2x = go[i].c;
				ef.c2y = go[i].d;
				ef.endX = go[i].x;
				ef.endY = go[i].y;
				ef.curX = 0.0;
				ef.curY = 0.0;
				ef.ctrlX = 0.0;
				ef.ctrlY = 0.0;
				ef.fontState.new_font = 1;
				break;
			case 60:
				ef.renderMode = (int)go[i].x;
				break;
			case 61:
				ef.wordGap = go[i].x;
				break;
			case 62:
				ef.charGap = go[i].x;
				break;
			case 63:
				// Zero or negative scale is ignored, but the font is still marked for rebuild.
				if (go[i].x > 0.0) {
					ef.hScale = go[i].x;
				}
				ef.fontState.new_font = 1;
				break;
			case 64:
				ef.curY -= ef.leading;
				ef.ctrlX = 0.0;
				ef.ctrlY = 0.0;
				break;
			case 65:
				// (a,b) serves as both the second control point and the end point.
				applyOp(ef, ef.curX, ef.curY, go[i].x, go[i].y, go[i].a, go[i].b, go[i].a, go[i].b);
				ef.curX = go[i].a;
				ef.curY = go[i].b;
				break;
			case 66:
				ef.scaleFlag = go[i].x;
				// Zero would collapse output, so it is read as 1.
				if (ef.scaleFlag == 0.0) {
					ef.scaleFlag = 1.0;
				}
				break;
			case 67:
				// clipDepth is 1 only while applyClip runs and is back to 0 afterwards.
				ef.clipDepth = 1;
				if (ef.clipDepth != 0) {
					applyClip(ef, 1);
				}
				ef.clipDepth = 0;
				break;
			case 68:
				ef.clipDepth = 1;
				if (ef.clipDepth != 0) {
					applyClip(ef, 0);
				}
				ef.clipDepth = 0;
				break;
			case 69:
				// The current point doubles as the first control point.
				applyOp(ef, ef.curX, ef.curY, ef.curX, ef.curY, go[i].a, go[i].b, go[i].c, go[i].d);
				ef.curX = go[i].c;
				ef.curY = go[i].d;
				break;
			case 70:
				if (go[i].pOperData != null) {
					ef.curX += 0.0;
					ef.curY -= ef.leading;
					ef.ctrlX = 0.0;
					ef.ctrlY = 0.0;
					applyData(ef, (byte[])go[i].pOperData);
				}
				break;
			case 71:
				if (go[i].pOperData != null) {
					ef.curX += 0.0;
					ef.curY -= ef.leading;
					ef.ctrlX = 0.0;
					ef.ctrlY = 0.0;
					ef.charGap = ((PDF_DQ_INFO) go[i].pOperData).aw;
					ef.charSpacing = ((PDF_DQ_INFO) go[i].pOperData).ac;
					applyData(ef, ((PDF_DQ_INFO) go[i].pOperData).pstring);
				}
				break;
			default:
				break;
			}
		}
		// A clip still pending when the list ends is applied once here.
		if (ef.pendingClip && ef.clipPending == 1) {
			applyOp(ef, 4, 1);
		}
		while (st_i > 0) {
			// st_i can equal ef_stack.length after a full stack, hence the bound check. Pushes
			// left without a pop are released here.
			if (ef_stack != null && st_i < ef_stack.length) {
				J2C.pdfFree(ef_stack[st_i]);
			}
			st_i--;
		}
		return ZERO;
	}
}
