/*
 * Serializes an array of page annotations into one binary stream built from fixed-layout records,
 * most of which start with a two-byte big-endian length. SaveAnnotations puts the annotations in
 * page order and hands off to Save. Save writes a fixed document header, then for each annotation
 * a page/position record, the record from writeNOP, a type-specific body chosen from m_nType, and
 * an end record, and finally a fixed footer. The byte-array fields are mutable templates shared by
 * all writers: coordinates, sizes and type codes are patched into m_pu8NOP, m_pu8PGD and m_pu8OBD
 * before each write, so their contents carry over from one annotation to the next. Write failures
 * are caught inside the writing methods and printed to standard output, so the caller can receive
 * a truncated stream without any signal.
 */
package com.ibm.mm.viewer.msannotation;

import com.ibm.mm.viewer.annotation.CMBArrowAnnotation;
import com.ibm.mm.viewer.annotation.CMBCircleAnnotation;
import com.ibm.mm.viewer.annotation.CMBHighlightAnnotation;
import com.ibm.mm.viewer.annotation.CMBLineAnnotation;
import com.ibm.mm.viewer.annotation.CMBNoteAnnotation;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;
import com.ibm.mm.viewer.annotation.CMBPenAnnotation;
import com.ibm.mm.viewer.annotation.CMBPenStroke;
import com.ibm.mm.viewer.annotation.CMBRectAnnotation;
import com.ibm.mm.viewer.annotation.CMBStampAnnotation;
import com.ibm.mm.viewer.annotation.CMBTextAnnotation;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The MSAnnotationSave class contains the methods that are
 * required to write MS viewer's annotations to an output stream.
 */
public class MSAnnotationSave {

 
    /**
     * Destination for every byte this class emits; SaveAnnotations sets it before Save runs, and
     * every writer writes straight to it with no buffering, flushing or closing here.
     */
    OutputStream fos = null;
    /**
     * Page-ordered array from sortAnnotations; writeAnnotations walks it front to back, and that
     * order decides the page/position numbers each record gets.
     */
    CMBPageAnnotation[] annotations = null;

    /**
     * Template sent unchanged at the start of each annotation by writePage_AnnotationNumber,
     * followed by eight digit characters; its leading two bytes equal 16, the length of that
     * combined record.
     */
    byte m_pu8BPG[] = { 0x00, 0x10, (byte) 0xD3, (byte) 0xA8, (byte) 0xAF, 0x00, 0x00, 0x00 };

    /**
     * Written by writeNOP directly after m_pu8NOP for every annotation, before the shape body.
     */
    byte m_pu8AEG[] = { 0x00, 0x08, (byte) 0xD3, (byte) 0xA8, (byte) 0xC9, 0x00, 0x00, 0x00 };

    /**
     * Written by writeAnnotations after every type-specific body, whether or not that body
     * completed.
     */
    byte m_pu8EPG[] = { 0x00, 0x08, (byte) 0xD3, (byte) 0xA9, (byte) 0xAF, 0x00, 0x00, 0x00 };

    /**
     * 32-byte template whose leading bytes hold its own length; writeNOP overwrites bytes 20..27
     * with x and y big-endian and byte 30 with a type code on every call, so those bytes keep the
     * last annotation's values. writeAnnotations also copies its first 21 or 12 bytes as the base
     * of the trailing note and highlight records.
     */
    byte m_pu8NOP[] = {
        0x00, 0x20, (byte) 0xD3, (byte) 0xEE, (byte) 0xEE, 0x00, 0x00, 0x00, 0x00,
        0x18, (byte) 0xD3, (byte) 0xAF, (byte) 0xD8, 0x00, 0x00, 0x01, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01
    };

    /**
     * 23-byte template; each shape writer overwrites bytes 14..16 with the low three bytes of the
     * width and 17..19 with those of the height, so it always holds the most recent shape's size.
     * writeNote also copies its first 22 bytes to build a second record.
     */
    byte m_pu8PGD[] = { 0x00, 0x17, (byte) 0xD3, (byte) 0xA6, (byte) 0xAF, 0x00, 0x00, 0x00, 0x00, 0x00, 0x38, 0x40, 0x38, 0x40, 0x00, 0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00 };

    /**
     * Sent by every shape writer right after the patched m_pu8PGD.
     */
    byte m_pu8EndAEG[] = { 0x00, 0x08, (byte) 0xD3, (byte) 0xA9, (byte) 0xC9, 0x00, 0x00, 0x00 };

    /**
     * Sent after m_pu8EndAEG by the arrow, box, line, pen, stamp and text writers; writeNote does
     * not send it.
     */
    byte m_pu8BGR[] = { 0x00, 0x08, (byte) 0xD3, (byte) 0xA8, (byte) 0xBB, 0x00, 0x00, 0x00 };

    /**
     * Sent immediately after m_pu8BGR in the same writers that send m_pu8BGR.
     */
    byte m_pu8BOEG[] = { 0x00, 0x08, (byte) 0xD3, (byte) 0xA8, (byte) 0xC7, 0x00, 0x00, 0x00 };

    /**
     * 28-byte template; bytes 22..24 and 25..27 receive the same three-byte width and height that
     * were placed in m_pu8PGD for the current shape.
     */
    byte m_pu8OBD[] = {
        0x00, 0x1C, (byte) 0xD3, (byte) 0xA6, 0x6B, 0x00, 0x00, 0x00, 0x03, 0x43,
        0x01, 0x08, 0x4B, 0x00, 0x00, 0x38, 0x40, 0x38, 0x40, 0x09, 0x4C, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };

    /**
     * Sent unchanged after m_pu8OBD by every shape writer except writeNote.
     */
    byte m_pu8OBP[] = {
        0x00, 0x20, (byte) 0xD3, (byte) 0xAC, 0x6B, 0x00, 0x00, 0x00, 0x01, 0x17, 0x00, 0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x2D, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2D, 0x00, 0x00
    };

    /**
     * Sent unchanged after m_pu8OBP in the same writers.
     */
    byte m_pu8MGO[] = { 0x00, 0x0D, (byte) 0xD3, (byte) 0xAB, (byte) 0xBB, 0x00, 0x00, 0x00, 0x00, 0x05, 0x03, 0x04, 0x10 };

    /**
     * Sent unchanged after m_pu8MGO; writeCircleBox sends a longer inline record instead when the
     * shape is a highlight.
     */
    byte m_pu8GDD[] = { 0x00, 0x16, (byte) 0xD3, (byte) 0xA6, (byte) 0xBB, 0x00, 0x00, 0x00, (byte) 0xf7, 0x0d, (byte) 0xb0, 0x00, 0x00, 0x02, 0x00, 0x06, 0x02, 0x03,
        0x00, 0x00, 0x00, 0x00 };

    /**
     * Sent after the GDD record, just before each writer's type-specific block of colors and
     * coordinates.
     */
    byte m_pu8EndOEG[] = { 0x00, 0x08, (byte) 0xD3, (byte) 0xA9, (byte) 0xC7, 0x00, 0x00, 0x00 };

    /**
     * Closing record of every shape body except the note, which ends with its own 8-byte record.
     */
    byte m_pu8EGR[] = { 0x00, 0x08, (byte) 0xD3, (byte) 0xA9, (byte) 0xBB, 0x00, 0x00, 0x00 };

    /**
     * Type code of the annotation being written; writeAnnotations sets it before calling writeNOP
     * and the body writer, and both writeNOP and writeCircleBox branch on it, so it must be
     * current before either runs.
     */
    int m_nType;
    /**
     * Subtracted from each page number in writeAnnotations; this class never assigns it, so within
     * this class it keeps its default of 0 and page numbers pass through unchanged.
     */
    int m_nStartPageNumber;
    int m_nEndPageNumber;
    /**
     * Divisor applied to note and highlight geometry, set from Resolution/10000 on each
     * SaveAnnotations call; a Resolution of 5000 gives 0.5, so an x of 100 becomes 200. A
     * Resolution of 0 gives 0, and the float divisions then yield infinity or NaN, which the int
     * casts turn into Integer.MAX_VALUE, its negative, or 0.
     */
    float m_fResolution;

    /**
     * Codes compared against getType() in writeAnnotations, writeNOP and writeCircleBox; a type
     * outside 1..9 still gets the page record, the writeNOP record and the end record, but no
     * body, and writeNOP leaves byte 30 at the previous annotation's code.
     */
    final int Ann_Arrow = 1;
    final int Ann_Circle = 2;
    final int Ann_Highlight = 3;
    final int Ann_Line = 4;
    final int Ann_Note = 5;
    final int Ann_Pen = 6;
    final int Ann_Rect = 7;
    final int Ann_Stamp = 8;
    final int Ann_Text = 9;

    /**
     * Saves the given annotations to the output stream.
     */
    public void SaveAnnotations(CMBPageAnnotation[] annotations, OutputStream fos, int Resolution) {
        // resolution is given in units of 1/10000
        m_fResolution = (float) (Resolution / 10000.0F);
        int spare1 = 0;
        int spare2 = 0;

        // An empty array writes nothing at all, not even the header and footer; a null array
        // throws NullPointerException here, before anything is written.
        if (annotations.length > 0) {
            // sortAnnotations returns a new array, so the caller's array keeps its order; only the
            // field refers to the sorted copy.
            this.annotations = sortAnnotations(annotations);
            // The stream must be stored before Save, because every writer reads fos rather than
            // taking it as a parameter.
            this.fos = fos;
            Save();
        }
        return;
    }

    /**
     * Orders annotations by ascending page number, stable within a page: for page 0, 1, 2 and so
     * on it scans the whole input and appends each entry on that page, keeping input order.
     * Example: pages [2,0,2,1] give [0,1,2,2], with the two page-2 entries in their original
     * order. The number of passes is the highest page number plus one, each pass a full scan.
     */
    private CMBPageAnnotation[] sortAnnotations(CMBPageAnnotation[] annotations) {
        CMBPageAnnotation[] sortedAnnotations = new CMBPageAnnotation[annotations.length];
        int page = 0, count = 0, len = annotations.length;
        int k = 0;
        // The loop ends only when count reaches len, that is, when every entry has matched some
        // page value reached by the counter.
        while (count < len) {
            for (int i = 0; i < len; i++) {
                // Page numbers are compared as ints straight from getPageNumber;
                // m_nStartPageNumber is not involved in the ordering.
                if (page == annotations[i].getPageNumber()) {
                    sortedAnnotations[count++] = annotations[i];
                }
            }
            page++;
        }
        return sortedAnnotations;
    }

    /**
     * Implement the Save routine
     */
    private void Save() {
        // write beginning of document
        WriteBeginDocument();
        // write pages and annotation fields
        writeAnnotations();

        // write end of document
        WriteEndDocument();

        return;
    }

    /**
     * Writes the fixed 8-byte document trailer one byte at a time; OutputStream.write(int) keeps
     * only the low 8 bits, so values such as 211 and 169 go out as single bytes.
     */
    private void WriteEndDocument() {
        try {
            // write document end footer
            fos.write(0);
            fos.write(8);
            fos.write(211);
            fos.write(169);
            fos.write(168);
            fos.write(0);
            fos.write(0);
            fos.write(0);

        } catch (Exception e) {
            // A failure is only printed, so the stream may end without a complete trailer.
            System.out.println("Exc. at WriteFooter() is " + e);
        }
    }

    /**
     * Writes the begin-document header
     */
    private void WriteBeginDocument() {

        // Writes the fixed document header: an 8-byte record head whose second byte, 29, equals
        // the total header size, followed by 21 further bytes, which add up to 29.
        try {
            // write begin document
            fos.write(0);
            fos.write(29);
            fos.write(211);
            fos.write(168);
            fos.write(168);
            fos.write(0);
            fos.write(0);
            fos.write(0);

            fos.write(255);
            fos.write(255);
            fos.write(255);
            fos.write(255);
            fos.write(255);
            fos.write(255);
            fos.write(255);
            fos.write(255);
            fos.write(0);
            fos.write(0);
            fos.write(6);
            fos.write(1);
            fos.write(3);
            fos.write(212);
            fos.write(3);
            fos.write(82);
            fos.write(5);
            fos.write(24);
            fos.write(1);
            fos.write(12);
            fos.write(0);

        } catch (Exception e) {
            // A failure here is printed and Save still goes on to write the annotations and the
            // trailer.
            System.out.println("Exc. while writing header in WriteHeader() of MSAnnotationSave is " + e);
        }
    }

    /**
     * Implement the WriteAnnotations routine
     */
    private void writeAnnotations() {

        Rectangle r1;

        // nStartPage and nEndPage are set but play no part in what is written.
        int nStartPage = 0;
        int nEndPage = 0;

        // nPage and nAnnotationNumber label each annotation with its page (offset by
        // m_nStartPageNumber) and a 1-based position on that page. The counter starts at 0 and
        // nOldPage at 0, so the first annotation on page 0 increments to 1, and the first on any
        // other page resets to 1. Example: pages [0,0,1] produce (0,1), (0,2), (1,1).
        int nPage = 0;
        int nPageCount = 0;
        int nAnnotationNumber = 0;
        int nOldPage = 0;

        // for all annotation pages
        for (int i = 0; i < annotations.length; i++) {
            // Because the array is sorted by page, equal pages are adjacent, so comparing with the
            // previous page alone is enough to restart the per-page counter.
            nPage = annotations[i].getPageNumber() - m_nStartPageNumber;
            if (nPage != nOldPage) {
                nOldPage = nPage;
                nAnnotationNumber = 1;
            } else
                nAnnotationNumber++;

            // Emits m_pu8BPG plus the two four-digit numbers; this must precede writeNOP for each
            // annotation.
            writePage_AnnotationNumber(nPage, nAnnotationNumber);

            // for all annotation objects in one page
            m_nType = (annotations[i]).getType();

            // The drawRect here feeds only writeNOP's anchor point; each body writer calls
            // getDrawRect again for its own geometry.
            r1 = annotations[i].getDrawRect();
            // writeNOP depends on m_nType already holding this annotation's type, since it chooses
            // both the scaling and the type byte from it.
            writeNOP(r1);
            // Each case casts to the subclass that the type code implies; a mismatch throws
            // ClassCastException, which is not caught in this loop and ends the whole save without
            // the EPG record or the document trailer.
            switch (m_nType) {
	            case Ann_Note : 
	                writeNote((CMBNoteAnnotation)annotations[i]);
	                break;
	            case Ann_Line : 
	                // write Line object
	                writeLine((CMBLineAnnotation)annotations[i]);
	                break;
	            case Ann_Rect : 
	                // Rectangles, circles and highlights share one writer, which rereads m_nType
	                // to choose the cast and the block layout.
	                writeCircleBox(annotations[i]);
	                break;
	            case Ann_Circle : 
	                writeCircleBox(annotations[i]);
	                break;
	            case Ann_Highlight :
	                writeCircleBox(annotations[i]);
	                break;
	            case Ann_Stamp :
	                // write Stamp object
	                writeStamp((CMBStampAnnotation)annotations[i]);
	                break;
	            case Ann_Text :
	                // write Text object
	                writeText((CMBTextAnnotation)annotations[i]);
	                break;
	            case Ann_Arrow :
	                // write Arrow object
	                writeArrow((CMBArrowAnnotation)annotations[i]);
	                break;
	            case Ann_Pen :
	                // write Pen object
	                writePen((CMBPenAnnotation)annotations[i]);
	                break;
            }
            // Write failures here are printed, like those in the write* methods. Either way the
            // caller is not told, and the next annotation is still written.
            try {
                // write EPG
                fos.write(m_pu8EPG);
				// Notes get a second record after the end record, built from the first 21 bytes of
				// m_pu8NOP and carrying border width, border color, fill color and a transparency
				// byte.
				if (m_nType == Ann_Note) {
				    CMBNoteAnnotation pNote = (CMBNoteAnnotation)annotations[i];
				    byte[] pu8NOP = new byte[21];
				    System.arraycopy(m_pu8NOP, 0, pu8NOP, 0, 21);
				    // Field 1 Length
				    pu8NOP[1] = (byte) 21;
				    // Field 4 - 7 : BORDER WIDTH
				    int j = pNote.getBorderWidth();
				    // The border width is split into four bytes, high byte first; for example 3
				    // gives 00 00 00 03.
				    pu8NOP[8] = (byte) ((j & 0xFF000000) >> 24);
				    pu8NOP[9] = (byte) ((j & 0x00FF0000) >> 16);
				    pu8NOP[10] = (byte) ((j & 0x0000FF00) >> 8);
				    pu8NOP[11] = (byte) (j & 0x000000FF);
				
				    // Field 8 - 11 : BORDER COLOR
				    Color c = pNote.getBorderColor();
				    // Colors are packed with red in the low byte, green in bits 8-15 and blue in
				    // bits 16-23, and alpha is dropped; Color(0x12,0x34,0x56) becomes 0x563412,
				    // stored as 00 56 34 12.
				    j = ((c.getBlue() << 16) | (c.getGreen() << 8) | (c.getRed()));
				    pu8NOP[12] = (byte) ((j & 0xFF000000) >> 24);
				    pu8NOP[13] = (byte) ((j & 0x00FF0000) >> 16);
				    pu8NOP[14] = (byte) ((j & 0x0000FF00) >> 8);
				    pu8NOP[15] = (byte) (j & 0x000000FF);
				
				    // Field 12 - 15: FILL COLOR
				    c = pNote.getFillColor();
				    j = ((c.getBlue() << 16) | (c.getGreen() << 8) | (c.getRed()));
				    pu8NOP[16] = (byte) ((j & 0xFF000000) >> 24);
				    pu8NOP[17] = (byte) ((j & 0x00FF0000) >> 16);
				    pu8NOP[18] = (byte) ((j & 0x0000FF00) >> 8);
				    pu8NOP[19] = (byte) (j & 0x000000FF);
				
				    // Field 16: TRANSPARENT
				    pu8NOP[20] = 0;
				    // The last byte is 1 for a transparent note and 0 otherwise.
				    if (pNote.getTransparent())
				        pu8NOP[20] = 1;
				
			        // Exactly 21 bytes are sent, matching the length written into byte 1 above.
			        fos.write(pu8NOP, 0, 21);
				}
				// Highlights get a shorter 12-byte trailing record: the first 8 bytes of m_pu8NOP
				// with the length set to 12, then the packed fill color.
				if (m_nType == Ann_Highlight) {
				    byte[] pu8NOP = new byte[12];
				    System.arraycopy(m_pu8NOP, 0, pu8NOP, 0, 12);
				    pu8NOP[1] = 12;
				    CMBHighlightAnnotation cHigh = (CMBHighlightAnnotation)annotations[i];
				    // Field 8 - 11: fill color
				    Color c = cHigh.getFillColor();
				    // Same blue-green-red packing as the note colors, so Color.RED packs to
				    // 0x0000FF.
				    int j = ((c.getBlue() << 16) | (c.getGreen() << 8) | (c.getRed()));
				    pu8NOP[8] = (byte) ((j & 0xFF000000) >> 24);
				    pu8NOP[9] = (byte) ((j & 0x00FF0000) >> 16);
				    pu8NOP[10] = (byte) ((j & 0x0000FF00) >> 8);
				    pu8NOP[11] = (byte) (j & 0x000000FF);
				    fos.write(pu8NOP, 0, 12);    
				}
            } catch (Exception e) {
                System.out.println("Exc. at writeAnnotations() is " + e);
            }
        }
    }

    /**
     * Implement the WriteNOP routine
     */
    public void writeNOP(Rectangle rectangle) {
        // Fills the shared m_pu8NOP with this annotation's anchor point and type code, then sends
        // it followed by m_pu8AEG. Only notes and highlights are divided by m_fResolution and made
        // non-negative; every other type stores the raw drawRect x and y.
        int x = rectangle.x;
        int y = rectangle.y;
        // Math.abs is applied after dividing, and the int cast truncates toward zero; with
        // m_fResolution 0.5, an x of -30 is stored as 60 and an x of 7 as 14.
        if (m_nType == Ann_Note || m_nType == Ann_Highlight) {
            x = (int) (Math.abs(x * 1.0F / m_fResolution));
            y = (int) (Math.abs(y * 1.0F / m_fResolution));
        }

        // set x y
        m_pu8NOP[20] = (byte) ((x & 0xFF000000) >> 24);
        // x fills bytes 20..23 and y fills bytes 24..27, each high byte first.
        m_pu8NOP[21] = (byte) ((x & 0x00FF0000) >> 16);
        m_pu8NOP[22] = (byte) ((x & 0x0000FF00) >> 8);
        m_pu8NOP[23] = (byte) (x & 0x000000FF);
        m_pu8NOP[24] = (byte) ((y & 0xFF000000) >> 24);
        m_pu8NOP[25] = (byte) ((y & 0x00FF0000) >> 16);
        m_pu8NOP[26] = (byte) ((y & 0x0000FF00) >> 8);
        m_pu8NOP[27] = (byte) (y & 0x000000FF);
        // set object type
        switch (m_nType) {
            // Byte 30 receives one code per known type; an unmatched type writes nothing here, so
            // the byte keeps the code from the previous call, or its initial value on the first
            // call.
            case Ann_Note :
					m_pu8NOP[30] = 1;
					break;
            case Ann_Line :
					m_pu8NOP[30] = 13;
					break;
			case Ann_Rect	:
					m_pu8NOP[30] = 12;
					break;
			case Ann_Circle	:
					m_pu8NOP[30] = 11;
					break;
			case Ann_Highlight :
					m_pu8NOP[30] = 3;
					break;
			case Ann_Stamp	:
					m_pu8NOP[30] = 15;
					break;
			case Ann_Text :
					m_pu8NOP[30] = 14;
					break;
			case Ann_Arrow 	:
					m_pu8NOP[30] = 10;
					break;
			case Ann_Pen 	:
					m_pu8NOP[30] = 16;
					break;
        }

        // Both writes share one try, so if the first fails the second is skipped, but the caller
        // still goes on to write the shape body.
        try {
            // write NOP
            fos.write(m_pu8NOP);
            // write AEG
            fos.write(m_pu8AEG);
        } catch (Exception e) {
            System.out.println("Exc. at writeNOP() is " + e);
        }

        return;
    }

    /**
     * Writes the bitwise complement of each byte of the integer
     */
    public void GetRevInt(byte[] pu8dst, int a, boolean bNegative) {
		// Stores the bitwise complement of each byte of a, high byte first, which equals ~a (that
		// is, -a-1) in big-endian; 31 gives FF FF FF E0. For a negative a, the top byte's
		// arithmetic shift yields -1, and 255-(-1)=256 casts to 0, which is still the complement
		// of 0xFF.
		pu8dst[0] = (byte) (255 - ((a & 0xFF000000) >> 24));
        pu8dst[1] = (byte) (255 - ((a & 0x00FF0000) >> 16));
        pu8dst[2] = (byte) (255 - ((a & 0x0000FF00) >> 8));
        pu8dst[3] = (byte) (255 - (a & 0x000000FF));
        return;
    }

    /**
     * Implement the Reverse Integer routine
     */
    public void GetRevInt(byte[] pu8dst, int a) {
        // Stores a big-endian into pu8dst[0..3]; 0x01020304 gives 01 02 03 04. Callers that write
        // only pu8dst[2..3] send the low 16 bits, so 70000 would appear as 11 70.
        pu8dst[0] = (byte) ((a & 0xFF000000) >> 24);
        pu8dst[1] = (byte) ((a & 0x00FF0000) >> 16);
        pu8dst[2] = (byte) ((a & 0x0000FF00) >> 8);
        pu8dst[3] = (byte) (a & 0x000000FF);
        return;
    }

    /**
     * ** arrow wing ratio, percentage of the arrow wing to arrow line
     */
    public int getWingRatio(CMBArrowAnnotation cArrow) {
        // the wing length is already a percentage of the arrow line
        return cArrow.getWingLength();
    }

    /**
     * Write arrow annotation into annot file
     */
    public void writeArrow(CMBArrowAnnotation cArrow) {
        // The arrow body begins with the header chain shared by all shape writers (PGD, EndAEG,
        // BGR, BOEG, OBD, OBP, MGO, GDD, EndOEG), then a fixed block head, colors, transparency,
        // width, wing angle, endpoints, wing ratio, endpoints again, and two computed wing points,
        // and ends with m_pu8EGR.
        try {
            byte[] pu8 = new byte[256];
            int nColor = 0;

            // remember unchanged x,y,x2,y2

            Rectangle r1 = cArrow.getDrawRect();
            // The start point (nXver, nYver) and the end point (nXhor, nYhor) default to the
            // top-left and bottom-right corners of drawRect. The invert flags swap corners per
            // axis; for the rectangle (10,20,30,40) with only the horizontal flag set, the start
            // is (40,20) and the end is (10,60).
            int nXver = r1.x;
            int nXhor = r1.x + r1.width;
            int nYver = r1.y;
            int nYhor = r1.y + r1.height;
            // get invert flag
            boolean bInvertHor = cArrow.getInvertHorizontal();
            boolean bInvertVer = cArrow.getInvertVertical();

            // The three tests are mutually exclusive, and with neither flag set the defaults above
            // stand.
            if (bInvertVer && bInvertHor) {

                nXver = r1.x + r1.width;
                nYver = r1.y + r1.height;
                nXhor = r1.x;
                nYhor = r1.y;

            }
            if (bInvertVer && !bInvertHor) {
                nXver = r1.x;
                nYver = r1.y + r1.height;
                nXhor = r1.x + r1.width;
                nYhor = r1.y;

            }
            if (!bInvertVer && bInvertHor) {
                nXver = r1.x + r1.width;
                nYver = r1.y;
                nXhor = r1.x;
                nYhor = r1.y + r1.height;

            }

            // get object width & height
            int Width = (int) Math.abs(r1.width * 1440.0 / CSrcFile.m_fXScrRes + 0.5);
            // Pixel sizes are scaled by 1440 / the resolution of their axis and rounded half up. With 96
            // there, a width of 100 becomes 1500. Only the low 3 bytes are stored in PGD and OBD.
            int Height = (int) Math.abs(r1.height * 1440.0 / CSrcFile.m_fYScrRes + 0.5);

            byte[] nTmp = new byte[4];
            // set default PGD
            m_pu8PGD[14] = (byte) ((Width & 0x00FF0000) >> 16);
            m_pu8PGD[15] = (byte) ((Width & 0x0000FF00) >> 8);
            m_pu8PGD[16] = (byte) (Width & 0x000000FF);

            m_pu8PGD[17] = (byte) ((Height & 0x00FF0000) >> 16);
            m_pu8PGD[18] = (byte) ((Height & 0x0000FF00) >> 8);
            m_pu8PGD[19] = (byte) (Height & 0x000000FF);

            // write PGD
            fos.write(m_pu8PGD);

            // write End of AEG
            fos.write(m_pu8EndAEG);
            // write BGR
            fos.write(m_pu8BGR);
            // write BOEG
            fos.write(m_pu8BOEG);
            // write OBD
            m_pu8OBD[22] = (byte) ((Width & 0x00FF0000) >> 16);
            m_pu8OBD[23] = (byte) ((Width & 0x0000FF00) >> 8);
            m_pu8OBD[24] = (byte) (Width & 0x000000FF);

            m_pu8OBD[25] = (byte) ((Height & 0x00FF0000) >> 16);
            m_pu8OBD[26] = (byte) ((Height & 0x0000FF00) >> 8);
            m_pu8OBD[27] = (byte) (Height & 0x000000FF);
            fos.write(m_pu8OBD);

            // write Default OBP
            fos.write(m_pu8OBP);

            // write OMG
            fos.write(m_pu8MGO);

            // write GDD
            fos.write(m_pu8GDD);

            // write EOEG
            fos.write(m_pu8EndOEG);

            // write MCA
            // create default MCA
            byte[] mca = {
                    0x00, 0x61, (byte) 0xD3, (byte) 0xEE, (byte) 0xBB, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x0A, 0x70, 0x0C, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x35
            };

            // One 4-byte scratch buffer serves every field below; each GetRevInt call overwrites
            // all four bytes before the next write.
            byte[] nTemp = new byte[4];
            // write mca into annotation
            fos.write(mca);

            // write Color
            Color c1 = cArrow.getBorderColor();
            // The border color uses the same blue-green-red packing as the other writers, for
            // example Color.BLUE becomes 0xFF0000.
            nColor = ((c1.getBlue() << 16) | (c1.getGreen() << 8) | (c1.getRed()));
            GetRevInt(nTemp, nColor);
            fos.write(nTemp);
            // The second color is always white here, regardless of the annotation's fill color.
            nColor = 0xFFFFFF;
            GetRevInt(nTemp, nColor);
            fos.write(nTemp);
            // transparent flag
            if (cArrow.getTransparent())
                fos.write(1);
            else
                fos.write(0);
            // write line width
            nColor = cArrow.getBorderWidth();
            // Only nTemp[2..3], the low 16 bits of the border width, are written; a width of 3
            // gives 00 03.
            GetRevInt(nTemp, nColor);
            fos.write(nTemp, 2, 2);
            // write wing angle
            int nWingAngle = cArrow.getWingAngle();
            // The wing angle is written as two bytes, high byte first; 30 gives 00 1E.
            fos.write((byte) ((nWingAngle & 0xFF00) >> 8));
            fos.write((byte) ((nWingAngle & 0xFF)));

            // write unchanged xy1 coordinates
            GetRevInt(nTemp, nXver);
            // Each coordinate is a full 4-byte big-endian int taken from the unscaled drawRect, so
            // these values are not affected by the 1440-based size scaling.
            fos.write(nTemp);
            GetRevInt(nTemp, nYver);
            fos.write(nTemp);

            // write unchanged xy2 coordinates
            GetRevInt(nTemp, nXhor);
            fos.write(nTemp);
            GetRevInt(nTemp, nYhor);
            fos.write(nTemp);
            // write dash,reserved,dash period
            fos.write(0x00);
            // Four fixed bytes sit between the first copy of the endpoints and the wing ratio.
            fos.write(0x31);
            fos.write(0x00);
            fos.write(0x00);

            // write wing ratio
            nColor = getWingRatio(cArrow);
            // The wing ratio is getWingLength as returned, written in two bytes, high byte first.
            fos.write((byte) ((nColor & 0xFF00) >> 8));
            fos.write((byte) ((nColor & 0xFF)));

            // write unchanged xy1 coordinates
            GetRevInt(nTemp, nXver);
            fos.write(nTemp);
            GetRevInt(nTemp, nYver);
            fos.write(nTemp);

            // write unchanged xy2 coordinates
            GetRevInt(nTemp, nXhor);
            fos.write(nTemp);
            GetRevInt(nTemp, nYhor);
            fos.write(nTemp);

            // write actual arrow coordinates

            float dPI = (float) 3.14159265;
            // Converts the wing angle from degrees to radians using a float pi; 30 degrees gives
            // about 0.5236.
            double dAngle = nWingAngle * dPI / 180;

            int p1X = 0;// x1,the first wing point
            int p1Y = 0;// y1,
            int p2X = 0;// x2 the second wing point
            int p2Y = 0;// y2

            double x = 0;
            double y = 0;
            double tan = 0;
            int sign_x = 0, sign_y = 0;
            double l = 0; // Length
            // L is the drawRect diagonal and l is getWingLength percent of it; for a 30x40
            // rectangle L is 50, and a wing length of 20 gives l = 10. The squares are computed in
            // int before Math.sqrt.
            double L = Math.sqrt(r1.width * r1.width + r1.height * r1.height); // Diagonal
            l = (cArrow.getWingLength() * L / 100);
            x = r1.width;
            y = r1.height;

            // Despite its name, tan holds the line's angle in radians: pi/2 when the width is
            // practically zero, otherwise atan(height/width), so a 30x40 rectangle gives about
            // 0.9273.
            if (Math.abs(x) < 0.00001) {
                tan = (float) (Math.PI / 2);
            } else {
                tan = (float) Math.atan(y / x);
            }

            sign_x = sign_y = 1;

            // With horizontal inversion both offsets change sign, because the end point then lies
            // on the left edge of the rectangle.
            if (bInvertHor) { // reverse the direction of the wing
                sign_x = -1; // depends which direction the arrow is headed
                sign_y = -1;
            }

            // Each wing point steps back from the end point by l along the line angle rotated by
            // minus or plus the wing angle. Worked for rectangle (0,0,30,40), l = 10, angle 30
            // degrees, no inversion: the end point is (30,40); p1 = (30-9.196, 40-3.928),
            // truncated to (20,36); p2 = (30-1.199, 40-9.928), truncated to (28,30).
            p1X = (int) (nXhor - sign_x * l * Math.cos(tan - dAngle));
            p1Y = (int) (nYhor - sign_y * l * Math.sin(tan - dAngle));

            p2X = (int) (nXhor - sign_x * l * Math.cos(tan + dAngle));
            p2Y = (int) (nYhor - sign_y * l * Math.sin(tan + dAngle));

            // For each inversion case the signs are set so the wing points lie back toward the
            // start point. With vertical-only or horizontal-only inversion the y offset flips
            // relative to the default, because the end point then sits on the top or bottom edge,
            // respectively.
            if (bInvertVer && bInvertHor) {
                p1X = (int) (nXhor - sign_x * l * Math.cos(tan - dAngle));
                p1Y = (int) (nYhor - sign_y * l * Math.sin(tan - dAngle));

                p2X = (int) (nXhor - sign_x * l * Math.cos(tan + dAngle));
                p2Y = (int) (nYhor - sign_y * l * Math.sin(tan + dAngle));
            }
            if (bInvertVer && !bInvertHor) {
                p1X = (int) (nXhor - sign_x * l * Math.cos(tan - dAngle));
                p1Y = (int) (nYhor + sign_y * l * Math.sin(tan - dAngle));

                p2X = (int) (nXhor - sign_x * l * Math.cos(tan + dAngle));
                p2Y = (int) (nYhor + sign_y * l * Math.sin(tan + dAngle));
            }
            if (!bInvertVer && bInvertHor) {
                p1X = (int) (nXhor - sign_x * l * Math.cos(tan - dAngle));
                p1Y = (int) (nYhor + sign_y * l * Math.sin(tan - dAngle));

                p2X = (int) (nXhor - sign_x * l * Math.cos(tan + dAngle));
                p2Y = (int) (nYhor + sign_y * l * Math.sin(tan + dAngle));
            }

            // write first wing point
            GetRevInt(nTemp, p1X);
            fos.write(nTemp);
            GetRevInt(nTemp, p1Y);
            fos.write(nTemp);

            // write second wing point
            GetRevInt(nTemp, p2X);
            fos.write(nTemp);
            GetRevInt(nTemp, p2Y);
            fos.write(nTemp);

            // write EGR
            fos.write(m_pu8EGR);
        } catch (Exception e) {
            // A failure midway leaves a partial arrow body without m_pu8EGR; writeAnnotations
            // still appends the EPG record.
            System.out.println("Exc. at writeArrow() is " + e);
        }
        return;
    }

    /**
     * write Circle, Rectangle, or HighLight into annotation
     */
    public void writeCircleBox(CMBPageAnnotation cCircle) {

        // Writes rectangle, circle and highlight bodies. m_nType picks the cast and the layout:
        // highlights are scaled by m_fResolution and get fixed records plus a palette byte chosen
        // from the fill color, while rectangles and circles get border and fill colors, a
        // transparency byte, the border width and corner coordinates.
        Color c = null;
        Rectangle r1;
        CMBRectAnnotation rect = null;
        CMBCircleAnnotation circle = null;
        CMBHighlightAnnotation high = null;
        // The cast happens before the try, so an object whose class does not match m_nType throws
        // ClassCastException out of the whole save instead of being printed.
        switch (m_nType) {
            case Ann_Rect	:
            				rect = (CMBRectAnnotation)cCircle;
            		        break;
			case Ann_Circle	:
            				circle = (CMBCircleAnnotation)cCircle;
            		        break;
			case Ann_Highlight :
		            		high = (CMBHighlightAnnotation)cCircle;
		            		break;
        }

        int nObtain = 0;
        int dColor = 0;
        float fThickness = 0L;
        float fThickness2 = 0L;
        int m_nAccuracy = 0;
        int m_nAccuracy2 = 0;
        try {
            byte[] nTmp = new byte[4];

            r1 = cCircle.getDrawRect();
            int Tlx = r1.x;
            int Tly = r1.y;
            int wx = r1.width;
            int wy = r1.height;
            // Only highlights are converted, by dividing by m_fResolution and truncating toward
            // zero; with 0.5 a width of 75 becomes 150. Rectangles and circles keep the raw
            // drawRect values in PGD and OBD, without the 1440-based scaling used by the arrow,
            // line, pen, stamp and text writers.
            if (m_nType == Ann_Highlight) {
                // change from screen to real x,y,dx,dy
                wx = (int) (wx * 1.0F / m_fResolution);
                wy = (int) (wy * 1.0F / m_fResolution);
                Tlx = (int) (Tlx * 1.0F / m_fResolution);
                Tly = (int) (Tly * 1.0F / m_fResolution);
            }
            // set default PGD
            m_pu8PGD[14] = (byte) ((wx & 0x00FF0000) >> 16);
            // The low three bytes of wx and wy go into the shared PGD template, exactly as the
            // other writers do with their scaled sizes.
            m_pu8PGD[15] = (byte) ((wx & 0x0000FF00) >> 8);
            m_pu8PGD[16] = (byte) (wx & 0x000000FF);
            m_pu8PGD[17] = (byte) ((wy & 0x00FF0000) >> 16);
            m_pu8PGD[18] = (byte) ((wy & 0x0000FF00) >> 8);
            m_pu8PGD[19] = (byte) (wy & 0x000000FF);

            // write PGD
            fos.write(m_pu8PGD);
            // write End of AEG
            fos.write(m_pu8EndAEG);
            // write BGR
            fos.write(m_pu8BGR);
            // write BOEG
            fos.write(m_pu8BOEG);

            // write OBD
            m_pu8OBD[22] = (byte) ((wx & 0x00FF0000) >> 16);
            m_pu8OBD[23] = (byte) ((wx & 0x0000FF00) >> 8);
            m_pu8OBD[24] = (byte) (wx & 0x000000FF);

            m_pu8OBD[25] = (byte) ((wy & 0x00FF0000) >> 16);
            m_pu8OBD[26] = (byte) ((wy & 0x0000FF00) >> 8);
            m_pu8OBD[27] = (byte) (wy & 0x000000FF);
            fos.write(m_pu8OBD);

            // write Default OBP
            fos.write(m_pu8OBP);
            // write OMG
            fos.write(m_pu8MGO);
            // write GDD
            if (m_nType != Ann_Highlight) {
                // Rectangles and circles use the shared GDD template unchanged.
                fos.write(m_pu8GDD);
            } else {
                // Highlights send this fixed 37-byte record in place of GDD; its leading length
                // bytes, 0x0025, equal its size.
                byte pu8TmpOBP[] = {
					0x00, 0x25, (byte) 0xD3, (byte) 0xA6, (byte) 0xBB,
					0x00, 0x00, 0x00, (byte) 0xF7, 0x07, (byte) 0xB0,
					0x00, 0x00, 0x02, 0x00, 0x01, 0x00, (byte) 0xF6,
					0x12, 0x40, 0x00, 0x00, 0x00, 0x38, 0x40, 0x38,
					0x40, 0x00, 0x00, 0x00, 0x00, 0x14, (byte) 0x96,
					0x00, 0x00, 0x02, 0x2A
				};
                fos.write(pu8TmpOBP);
            }
            // write EOEG
            fos.write(m_pu8EndOEG);
            // write MCA
            if (m_nType == Ann_Highlight) {
                // The 22-byte head is copied into a 34-byte buffer whose remaining 12 bytes are
                // fixed below. The bytes sent for the highlight block add up to 54 (34, then
                // 4+4+2+4, then 6), which matches the leading length 0x0036.
                byte pu8TmpOBP[] = {
					0x00, 0x36, (byte) 0xD3, (byte) 0xEE, (byte) 0xBB,
					0x00, 0x00, 0x00, 0x70, 0x0C, 0x00, 0x00, 0x00,
					0x00, 0x00, 0x00, 0x00, 0x20, 0x00, 0x00, 0x00,
					0x00
				};
				byte pu8MCAhighlight[] = new byte[34];
				System.arraycopy(pu8TmpOBP, 0, pu8MCAhighlight, 0, 22);
				
				pu8MCAhighlight[22] = 0x18;
				pu8MCAhighlight[23] = 0x08;
				pu8MCAhighlight[24] = 0x28;
				pu8MCAhighlight[25] = 0x10;
				pu8MCAhighlight[26] = 0x0a;
				pu8MCAhighlight[27] = 0x06;
				pu8MCAhighlight[28] = 0x68;
				pu8MCAhighlight[29] = (byte) 0x80;
				pu8MCAhighlight[30] = (byte) 0xC1;
				pu8MCAhighlight[31] = 0x14;
				pu8MCAhighlight[32] = 0x00;
				pu8MCAhighlight[33] = 0x00;
				Color color = high.getFillColor();
				// The packed fill color chooses byte 27; only the eight colors whose channels are
				// each 0 or 255 are matched, and any other color keeps the 0x06 set above.
				// Color.RED packs to 0x0000FF and selects 0x02.
				switch ((((color.getBlue() << 16) | (color.getGreen() << 8) | (color.getRed())))) {
				case 0x000000:
					pu8MCAhighlight[27] = 0x08;
					break;
				case 0xFF:
					pu8MCAhighlight[27] = 0x02;
					break;
				case 0xFF00:
					pu8MCAhighlight[27] = 0x04;
					break;
				case 0xFFFF:
					pu8MCAhighlight[27] = 0x06;
					break;
				case 0xFF0000:
					pu8MCAhighlight[27] = 0x01;
					break;
				case 0xFF00FF:
					pu8MCAhighlight[27] = 0x03;
					break;
				case 0xFFFF00:
					pu8MCAhighlight[27] = 0x05;
					break;
				case 0xFFFFFF:
					pu8MCAhighlight[27] = 0x07;
					break;
				}
				fos.write(pu8MCAhighlight);

				// The width goes out twice as 4 bytes; then the height goes out as its low two
				// bytes followed by all four bytes, reusing the same scratch buffer.
				GetRevInt(nTmp, wx);
				fos.write(nTmp);
				fos.write(nTmp);
				GetRevInt(nTmp, wy);
				fos.write(nTmp, 2, 2);
				fos.write(nTmp);
				// The first six bytes of the same buffer are overwritten with a fixed tail; only
				// those six are sent.
				pu8MCAhighlight[0] = 0x00;
				pu8MCAhighlight[1] = 0x00;
				pu8MCAhighlight[2] = 0x00;
				pu8MCAhighlight[3] = 0x00;
				pu8MCAhighlight[4] = 0x60;
				pu8MCAhighlight[5] = 0x00;
				fos.write(pu8MCAhighlight, 0, 6);
            } else {
                // Fixed head for rectangles and circles; the 79 in its length bytes equals the 30
                // head bytes plus the 49 written below (4+4+1+2+2, 16 coordinate bytes, 4 filler
                // bytes and 16 more).
                byte pu8TmpOBP[] = {
					0x00, 0x4F, (byte) 0xD3, (byte) 0xEE, (byte) 0xBB,
					0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x0D, 0x70,
					0x0C, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
					0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
					0x35
				};
                fos.write(pu8TmpOBP);
                // border color in MCA
                c = cCircle.getBorderColor();
                // The border color uses the same blue-green-red packing as the other writers; an
                // unset color would throw here and end this body early.
                dColor = ((c.getBlue() << 16) | (c.getGreen() << 8) | (c.getRed()));
                GetRevInt(nTmp, dColor);
                fos.write(nTmp);
                // fill color in MCA
                c = cCircle.getFillColor();
                nObtain = ((c.getBlue() << 16) | (c.getGreen() << 8) | (c.getRed()));
                GetRevInt(nTmp, nObtain);
                fos.write(nTmp);
                // transparent flag
                if (cCircle.getTransparent())
                    fos.write(1);
                else
                    fos.write(0);
                // write line width
                dColor = cCircle.getBorderWidth();
                GetRevInt(nTmp, dColor);
                // Only the low 16 bits of the border width are sent.
                fos.write(nTmp, 2, 2);

                // Two zero bytes follow the width in this layout.
                fos.write(0);
                fos.write(0);

                // write Top left coordinates
                GetRevInt(nTmp, Tlx);
                fos.write(nTmp);
                GetRevInt(nTmp, Tly);
                fos.write(nTmp);
                // write Bottom right coordinates
                GetRevInt(nTmp, Tlx + wx);
                fos.write(nTmp);
                GetRevInt(nTmp, Tly + wy);
                fos.write(nTmp);

                // Four 0xCD bytes separate the first copy of the corners from an identical second
                // copy.
                fos.write((byte) 0xCD);
                fos.write((byte) 0xCD);
                fos.write((byte) 0xCD);
                fos.write((byte) 0xCD);
                GetRevInt(nTmp, Tlx);
                fos.write(nTmp);
                GetRevInt(nTmp, Tly);
                fos.write(nTmp);
                GetRevInt(nTmp, Tlx + wx);
                fos.write(nTmp);
                GetRevInt(nTmp, Tly + wy);
                fos.write(nTmp);
            }
            fos.write(m_pu8EGR);
        } catch (Exception e) {
            // A failure leaves a partial body without m_pu8EGR; the caller still writes EPG and
            // continues with the next annotation.
            System.out.println("Exc. at writeCircleBox() is " + e);
        }

        return;
    }

    /**
     * Implement the WriteLine routine
     */
    public void writeLine(CMBLineAnnotation cLine) {
        Color c = null;
        Rectangle r1;
        // Line bodies use the same header chain and the same 79-byte block length as rectangles:
        // border color, fixed white, transparency byte, a 16-bit width, two zero bytes, then start
        // and end points twice, separated by four 0xCD bytes.
        try {
            int m_nProp0 = 0;
            int nTemp = 0;
            int nColor = 0; // color dword
            // get line width,transparent,dash index
            int nTrPatten = 0;

            // get (logical) line coordinates
            int x = 0;// start x
            int y = 0; // start y
            int dx = 0; // end x
            int dy = 0; // end y

            // get invert flag
            boolean bInvertHor = cLine.getInvertHorizontal();
            boolean bInvertVer = cLine.getInvertVertical();

            r1 = cLine.getDrawRect();

            // Sizes are scaled by 1440 over each axis resolution and rounded half up, as in
            // writeArrow, but without Math.abs, so a negative drawRect dimension stays negative
            // here.
            int Width = (int) (r1.width * 1440.0 / CSrcFile.m_fXScrRes + 0.5);
            int Height = (int) (r1.height * 1440.0 / CSrcFile.m_fYScrRes + 0.5);

            // remember unchanged x,y,x2,y2
            int first_x = 0;// unchanged x1
            int first_y = 0; //
            int second_x = 0; // unchanged x2
            int second_y = 0; //

            byte[] nTmp = new byte[4];
            // Identical to the rectangle head; the 0x4F length holds because the fields written
            // below total 49 bytes after these 30.
            byte[] pu8LineDefault = {
                0x00, 0x4F, (byte) 0xD3, (byte) 0xEE, (byte) 0xBB,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x0D, 0x70,
                0x0C, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x35
            };
            // writing default line value
            // set default PGD

            m_pu8PGD[14] = (byte) ((Width & 0x00FF0000) >> 16);
            m_pu8PGD[15] = (byte) ((Width & 0x0000FF00) >> 8);
            m_pu8PGD[16] = (byte) (Width & 0x000000FF);

            m_pu8PGD[17] = (byte) ((Height & 0x00FF0000) >> 16);
            m_pu8PGD[18] = (byte) ((Height & 0x0000FF00) >> 8);
            m_pu8PGD[19] = (byte) (Height & 0x000000FF);

            // write PGD
            fos.write(m_pu8PGD);
            // write End of AEG
            fos.write(m_pu8EndAEG);
            // write BGR
            fos.write(m_pu8BGR);

            // write BOEG
            fos.write(m_pu8BOEG);

            // write OBD
            m_pu8OBD[22] = (byte) ((Width & 0x00FF0000) >> 16);
            m_pu8OBD[23] = (byte) ((Width & 0x0000FF00) >> 8);
            m_pu8OBD[24] = (byte) (Width & 0x000000FF);

            m_pu8OBD[25] = (byte) ((Height & 0x00FF0000) >> 16);
            m_pu8OBD[26] = (byte) ((Height & 0x0000FF00) >> 8);
            m_pu8OBD[27] = (byte) (Height & 0x000000FF);
            fos.write(m_pu8OBD);

            // write Default OBP
            fos.write(m_pu8OBP);

            // write OMG
            fos.write(m_pu8MGO);

            // write GDD
            fos.write(m_pu8GDD);

            // write EOEG
            fos.write(m_pu8EndOEG);
            // write MCA
            fos.write(pu8LineDefault);

            // write color
            c = cLine.getBorderColor();
            // Same blue-green-red packing as the other writers; the second color is always white.
            nColor = ((c.getBlue() << 16) | (c.getGreen() << 8) | (c.getRed()));
            GetRevInt(nTmp, nColor);
            fos.write(nTmp);
            nColor = 0xFFFFFF;
            GetRevInt(nTmp, nColor);
            fos.write(nTmp);
            // transparent flag
            if (cLine.getTransparent()) {
                fos.write(1);
                nTrPatten = 0;
            } else {
                fos.write(0);
            }
            // write line width
            nTemp = cLine.getBorderWidth();
            // The width is written directly as two bytes, high byte first, which matches the
            // GetRevInt form that writes only bytes 2..3.
            fos.write((byte) ((nTemp & 0xFF00) >> 8));
            fos.write((byte) (nTemp & 0x000000FF));
            fos.write(0);
            fos.write(0);

            // get coordinates
            x = r1.x;
            y = r1.y;
            // dx y
            dx = (int) (r1.x + r1.width + 0.5);
            dy = (int) (r1.y + r1.height + 0.5);

            // The invert flags pick which corners become the start and end, as in writeArrow; with
            // only the vertical flag set, the rectangle (10,20,30,40) gives start (10,60) and end
            // (40,20).
            if (bInvertHor && bInvertVer) {
                x = r1.x + r1.width;
                y = r1.y + r1.height;
                // dx y
                dx = r1.x;
                dy = r1.y;
            }
            if (bInvertVer && !bInvertHor) {
                x = r1.x;
                y = r1.y + r1.height;
                // dx y
                dx = r1.x + r1.width;
                dy = r1.y;
            }
            if (!bInvertVer && bInvertHor) {
                x = r1.x + r1.width;
                y = r1.y;
                // dx y
                dx = r1.x;
                dy = r1.y + r1.height;
            }
            // write coordinates
            GetRevInt(nTmp, x);
            fos.write(nTmp);
            GetRevInt(nTmp, y);
            fos.write(nTmp);
            GetRevInt(nTmp, dx);
            fos.write(nTmp);
            GetRevInt(nTmp, dy);
            fos.write(nTmp);
            // Four 0xCD bytes separate the two identical copies of the endpoints.
            fos.write((byte) 0xCD);
            fos.write((byte) 0xCD);
            fos.write((byte) 0xCD);
            fos.write((byte) 0xCD);
            GetRevInt(nTmp, x);
            fos.write(nTmp);
            GetRevInt(nTmp, y);
            fos.write(nTmp);
            GetRevInt(nTmp, dx);
            fos.write(nTmp);
            GetRevInt(nTmp, dy);
            fos.write(nTmp);

            // write EGR
            fos.write(m_pu8EGR);

        } catch (Exception e) {
            // A failure here is printed, and the caller still writes EPG for this annotation.
            System.out.println("Exc. at writeLine is " + e);
        }
        return;
    } // end of writeLine function

    /**
     * Implement the WriteNote routine
     */
    public void writeNote(CMBNoteAnnotation cNote) {

        // Notes use their own layout instead of the shape header chain: a 26-byte font record, PGD
        // sized by m_fResolution, a 22-byte variant of PGD, m_pu8EndAEG, a fixed 8-byte record, a
        // length-prefixed record of control sequences and the text lines, and a closing 8-byte
        // record. BGR, BOEG, OBD, OBP, MGO and GDD are not sent.
        int nSizeLen = 0;
        try {

            byte[] pu8Len = new byte[256];
            byte[] pu8Len2 = new byte[256];

            int nObtain = 0;
            // set default TLE
            pu8Len2[0] = 0x00;
            // The second byte, 0x1A, equals the 26 bytes this buffer contributes when written
            // below.
            pu8Len2[1] = 0x1A;
            pu8Len2[2] = (byte) 0xD3;
            pu8Len2[3] = (byte) 0xAB;
            pu8Len2[4] = (byte) 0x8A;
            pu8Len2[5] = 0x00;
            pu8Len2[6] = 0x00;
            pu8Len2[7] = 0x00;
            // set default coordinates
            pu8Len2[8] = 0x00;
            pu8Len2[9] = 0x12;
            pu8Len2[10] = 0x04;
            pu8Len2[11] = 0x24;
            pu8Len2[12] = 0x05;
            pu8Len2[13] = 0x01;
            // set default SFN
            pu8Len2[14] = 0x0C;
            pu8Len2[15] = 0x02;
            pu8Len2[16] = (byte) 0x84;
            pu8Len2[17] = 0x00;
            pu8Len2[18] = 0x03;
            pu8Len2[19] = (byte) 0x97;
            pu8Len2[20] = 0x01;
            pu8Len2[21] = (byte) 0xB5;
            // set default font & size
            Font font = cNote.getFont();
            Map fontAttribs = font.getAttributes();

            // The family name is upper-cased before matching, so the comparisons below see only
            // upper-case names.
            String fontName = fontAttribs.get(TextAttribute.FAMILY).toString().toUpperCase();
            boolean bBold = false;
            boolean bItalic = false;
            int nFontSize = 0;
            // Equality with the TextAttribute constants, so only WEIGHT_BOLD and POSTURE_OBLIQUE
            // count. Heavier weights and other postures read as plain.
            if(TextAttribute.WEIGHT_BOLD.equals(fontAttribs.get(TextAttribute.WEIGHT)))
            	bBold = true;
            if(TextAttribute.POSTURE_OBLIQUE.equals(fontAttribs.get(TextAttribute.POSTURE)))
            	bItalic = true;
            
            int nFonttype = 0;// default value
            // The family is matched case-insensitively against three names, then the bold and
            // italic flags pick a code. Arial bold without italic has no entry, so, like any other
            // family, it ends up with the default code set just below.
            if (fontName.compareToIgnoreCase("COURIER NEW") == 0) {
                if (!bBold && !bItalic)
                    nFonttype = 416;
                if (bBold && !bItalic)
                    nFonttype = 420;
                if (!bBold && bItalic)
                    nFonttype = 424;
                if (bBold && bItalic)
                    nFonttype = 428;
            }
            if (fontName.compareToIgnoreCase("ARIAL") == 0) {
                if (!bBold && !bItalic)
                    nFonttype = 2304;
                if (!bBold && bItalic)
                    nFonttype = 2306;
                if (bBold && bItalic)
                    nFonttype = 2307;
            }
            if (fontName.compareToIgnoreCase("TIMES NEW ROMAN") == 0) {
                if (!bBold && !bItalic)
                    nFonttype = 2308;
                if (bBold && !bItalic)
                    nFonttype = 2309;
                if (!bBold && bItalic)
                    nFonttype = 2310;
                if (bBold && bItalic)
                    nFonttype = 2311;
            }

            if (nFonttype == 0) {
                nFonttype = 2304;
            }

            // Only the low 16 bits of the chosen code are stored, high byte first; 2304 becomes 09
            // 00.
            pu8Len2[22] = (byte) ((nFonttype & 0x0000FF00) >> 8);
            pu8Len2[23] = (byte) (nFonttype & 0x000000FF);

            pu8Len2[24] = 0x00;
            pu8Len2[25] = 0x00;
            // write font size
            switch (font.getSize()) {
            case 6:
                pu8Len2[25] = 0x28;
                break;// 40
            case 7:
                pu8Len2[25] = 0x2F;
                break;// 47
            case 8:
                pu8Len2[25] = 0x35;
                break;// 53
            case 9:
                pu8Len2[25] = 0x3c;
                break;// 60
            case 10:
                pu8Len2[25] = 0x43;
                break;// 67
            case 11:
                pu8Len2[25] = 0x49;
                break;// 73
            case 12:
                pu8Len2[25] = 0x50;
                break;// 80
            case 14:
                pu8Len2[25] = 0x5d;
                break;// 93
            case 16:
                pu8Len2[25] = 0x6B;
                break;// 107
            case 18:
                pu8Len2[25] = 0x78;
                break;// 120
            case 20:
                pu8Len2[25] = (byte) 0x85;
                break;// 133
            case 24:
                pu8Len2[25] = (byte) 0xA0;
                break;// 160
            case 26:
                pu8Len2[25] = (byte) 0xb4;
                break;// 180
            case 36:
                pu8Len2[25] = (byte) 0xf0;
                break;// 240
            }
            // The & 0xFF makes the test independent of sign, since values such as 0xA0 are
            // negative as a Java byte.
            if ((pu8Len2[25] & 0xFF) == 0) // default size
                pu8Len2[25] = 0x6B;
            // Only the 26 bytes set above are sent from the 256-byte buffer.
            fos.write(pu8Len2, 0, 26);

            // write PGD
            Rectangle r1 = cNote.getDrawRect();
            // get start point
            int x = r1.x;
            int y = r1.y;

            // The note size is divided by m_fResolution and truncated, not scaled by 1440; with
            // 0.5 a width of 200 becomes 400, and these values are reused below for the margins.
            int wX = (int) (r1.width / m_fResolution);
            int wY = (int) (r1.height / m_fResolution);
            int nCX = 0;
            int nCY = 0;

            float fT1;
            float fT2;
            fT1 = 1440.0F / CSrcFile.m_fXScrRes;

            fT2 = 1440.0F / CSrcFile.m_fYScrRes;

            // set default PGD
            m_pu8PGD[14] = (byte) ((wX & 0x00FF0000) >> 16);
            m_pu8PGD[15] = (byte) ((wX & 0x0000FF00) >> 8);
            m_pu8PGD[16] = (byte) (wX & 0x000000FF);

            m_pu8PGD[17] = (byte) ((wY & 0x00FF0000) >> 16);
            m_pu8PGD[18] = (byte) ((wY & 0x0000FF00) >> 8);
            m_pu8PGD[19] = (byte) (wY & 0x000000FF);

            // write PGD
            fos.write(m_pu8PGD);

            // write start control point
            System.arraycopy(m_pu8PGD, 0, pu8Len, 0, 22);
            // The copy keeps PGD's width and height in bytes 14..19 but sets the length byte to
            // 0x16 (22) and replaces bytes 3 and 4; only 22 bytes are sent, so PGD's last byte is
            // left out.
            pu8Len[1] = 0x16;

            pu8Len[3] = (byte) 0xB1;
            pu8Len[4] = (byte) 0x9B;
            fos.write(pu8Len, 0, 22);
            // write AEG
            fos.write(m_pu8EndAEG);

            // write NLS
            pu8Len[0] = 0x00;
            // A fixed 8-byte record; it reuses the buffer that just held the PGD copy.
            pu8Len[1] = 0x08;
            pu8Len[2] = (byte) 0xD3;
            pu8Len[3] = (byte) 0xA8;
            pu8Len[4] = (byte) 0x9B;
            pu8Len[5] = 0x00;
            pu8Len[6] = 0x00;
            pu8Len[7] = 0x00;
            fos.write(pu8Len, 0, 8);

            nSizeLen = 0;
            String text = cNote.getText();
            String line = "";

            String strLine = "";
            StringTokenizer sTok = null;
            int nLine = 0;

            try {
                // StringTokenizer treats each character of the platform line separator as a
                // delimiter and drops empty tokens, so blank lines vanish; with "\r\n" a lone "\r"
                // also splits a line.
                sTok = new StringTokenizer(text, System.getProperty("line.separator"));
                nLine = sTok.countTokens();
            } catch (Exception e) {
                e.printStackTrace();
            }

            int nLBylen = line.length();

            nLBylen = text.length();

            int nLineLen = 67;// default value
            // The record length is 67 + 8n + bytes - 4 - 2n, which is 63 + 6n + bytes for n lines,
            // where bytes counts the whole text in the default charset, separators included.
            // "Hello" gives 63+6+5 = 74; "ab\ncd" on "\n" gives 63+12+5 = 80. It is written as two
            // bytes, high byte first.
            int nTotalLlen = nLineLen + (8 * nLine + text.getBytes().length - 4 - 2 * nLine);
            fos.write((byte) ((nTotalLlen & 0xFF00) >> 8));
            fos.write((byte) (nTotalLlen & 0x00FF));

            // Together with the two length bytes just written, these six bytes form the head of
            // the text record.
            pu8Len[0] = (byte) 0xD3;
            pu8Len[1] = (byte) 0xEE;
            pu8Len[2] = (byte) 0x9B;
            pu8Len[3] = 0x00;
            pu8Len[4] = 0x00;
            pu8Len[5] = 0x00;
            fos.write(pu8Len, 0, 6);

            // A fixed 5-byte sequence follows the head; its bytes stay in pu8Len[2..4] until
            // overwritten.
            pu8Len[0] = (byte) 0x2B;
            pu8Len[1] = (byte) 0xD3;
            pu8Len[2] = 0x03;
            pu8Len[3] = (byte) 0xF1;
            pu8Len[4] = 0x01;
            fos.write(pu8Len, 0, 5);

            nSizeLen = 0;
            int nSizeLen1 = 0;
            // Starts a 4-byte sequence whose last two bytes depend on the family and point size.
            pu8Len[0] = 0x04;
            pu8Len[1] = (byte) 0xD1;
            // write font size in the document
            nFontSize = font.getSize();
            // Courier New has entries for 8, 10 and 12 points, and other families for 8 through 26
            // points. For any size not listed, pu8Len[2..3] keep whatever the buffer held from the
            // previous write, and nSizeLen and nSizeLen1 stay 0.
            if (fontName.compareToIgnoreCase("Courier New") == 0) {
                switch (nFontSize) {
                case 8:
                    pu8Len[2] = 0x00;
                    pu8Len[3] = (byte) 0x86;
                    nSizeLen = 0x00;
                    nSizeLen1 = 0xA8;
                    break;
                case 10:
                    pu8Len[2] = 0x00;
                    pu8Len[3] = (byte) 0xA8;
                    nSizeLen = 0x00;
                    nSizeLen1 = 0xD3;
                    break;
                case 12:
                    pu8Len[2] = 0x00;
                    pu8Len[3] = (byte) 0xC9;
                    nSizeLen = 0x00;
                    nSizeLen1 = 0xFC;
                }
            } else {
                switch (nFontSize) {
                case 8:
                    pu8Len[2] = 0x00;
                    pu8Len[3] = (byte) 0x7A;
                    nSizeLen = 0x00;
                    nSizeLen1 = 0xA4;
                    break;
                case 9:
                    pu8Len[2] = 0x00;
                    pu8Len[3] = (byte) 0x8B;
                    nSizeLen = 0x00;
                    nSizeLen1 = 0xBC;
                    break;
                case 10:
                    pu8Len[2] = 0x00;
                    pu8Len[3] = (byte) 0x9B;
                    nSizeLen = 0x00;
                    nSizeLen1 = 0xD1;
                    break;
                case 11:
                    pu8Len[2] = 0x00;
                    pu8Len[3] = (byte) 0xA9;
                    nSizeLen = 0x00;
                    nSizeLen1 = 0xE4;
                    break;
                case 12:
                    pu8Len[2] = 0x00;
                    pu8Len[3] = (byte) 0xB9;
                    nSizeLen = 0x00;
                    nSizeLen1 = 0xFA;
                    break;
                case 14:
                    pu8Len[2] = 0x00;
                    pu8Len[3] = (byte) 0xd7;
                    nSizeLen = 0x01;
                    nSizeLen1 = 0x22;
                    break;
                case 16:
                    pu8Len[2] = 0x00;
                    pu8Len[3] = (byte) 0xF7;
                    nSizeLen = 0x01;
                    nSizeLen1 = 0x4E;
                    break;
                case 18:
                    pu8Len[2] = 0x01;
                    pu8Len[3] = 0x16;
                    nSizeLen = 0x01;
                    nSizeLen1 = 0x78;
                    break;
                case 20:
                    pu8Len[2] = 0x01;
                    pu8Len[3] = 0x34;
                    nSizeLen = 0x01;
                    nSizeLen1 = 0xA0;
                    break;
                case 22:
                    pu8Len[2] = 0x01;
                    pu8Len[3] = 0x73;
                    nSizeLen = 0x01;
                    nSizeLen1 = 0xF5;
                    break;
                case 24:
                    pu8Len[2] = 0x01;
                    pu8Len[3] = 0x73;
                    nSizeLen = 0x01;
                    nSizeLen1 = 0xF5;
                    break;
                case 26:
                    pu8Len[2] = 0x01;
                    pu8Len[3] = (byte) 0xd0;
                    nSizeLen = 0x02;
                    nSizeLen1 = 0x73;
                    break;

                }
            }
            // Sends the size-dependent sequence just prepared.
            fos.write(pu8Len, 0, 4);

            pu8Len[0] = 0x04;
            pu8Len[1] = (byte) 0xC9;
            pu8Len[2] = 0x00;
            pu8Len[3] = (byte) 0xA0;
            // A fixed 4-byte sequence.
            fos.write(pu8Len, 0, 4);
            // write font size on the document

            pu8Len[0] = 0x04;
            pu8Len[1] = (byte) 0xD5;
            pu8Len[2] = (byte) nSizeLen;
            pu8Len[3] = (byte) nSizeLen1;
            // Uses the second value pair chosen in the size switch, which is 00 00 for an unlisted
            // size.
            fos.write(pu8Len, 0, 4);
            // write color
            pu8Len[0] = 0x04;
            pu8Len[1] = (byte) 0xC0;
            pu8Len[2] = 0x00;
            pu8Len[3] = (byte) 0xA0;
            // A fixed 4-byte sequence closes this run of controls before the text lines.
            fos.write(pu8Len, 0, 4);

            int nLength = 29;// default length
            String strResult = "";
            String strCurLine = "";
            String strCurBytes = "";

            int nbytes = 0;

            strCurLine = "";
            String token = "";
            boolean bFirst = false;
            // For each line, a fixed 4-byte separator is sent before every line except the first,
            // then a 4-byte head whose third byte is the line's byte count plus 2, then the line's
            // bytes. "Hi" produces 2B D3 04 DA followed by its two bytes; a line of 254 or more
            // bytes wraps that single count byte.
            while (sTok.hasMoreTokens()) {

                pu8Len[0] = 0x2B;
                pu8Len[1] = (byte) 0xD3;
                pu8Len[2] = 0x02;
                pu8Len[3] = (byte) 0xD8;
                if (bFirst)
                    fos.write(pu8Len, 0, 4);
                bFirst = true;
                token = sTok.nextToken();
                // The byte count uses the platform default charset, the same one that encodes the
                // bytes written below.
                nbytes = token.getBytes().length;
                pu8Len[0] = 0x2B;
                pu8Len[1] = (byte) 0xD3;
                pu8Len[2] = (byte) (nbytes + 2);
                pu8Len[3] = (byte) 0xDA;
                fos.write(pu8Len, 0, 4);

                nLength += 4;
                byte[] u8Buff;

                if (token.getBytes().length != 0) {
                    u8Buff = token.getBytes();
                    fos.write(u8Buff);
                }
                nLength += nbytes;
            }

            // Ten fixed bytes, sent together as two 4-byte-style control groups.
            pu8Len[0] = 0x2B;
            pu8Len[1] = (byte) 0xD3;
            pu8Len[2] = 0x04;
            pu8Len[3] = (byte) 0xC7;
            pu8Len[4] = 0x00;
            pu8Len[5] = 0x50;

            pu8Len[6] = 0x04;
            pu8Len[7] = (byte) 0xD3;
            pu8Len[8] = 0x00;
            pu8Len[9] = 0x50;
            fos.write(pu8Len, 0, 10);
            nLength += 10;

            int nEndX;
            int nEndY;

            // write margin
            nEndX = wX;
            nEndY = wY;

            // Each margin is the note's width or height minus 160, written as two bytes, high byte
            // first; a width of 400 gives 240, that is 00 F0. The same two values are repeated in
            // the sequences below.
            nEndX = nEndX - 160;
            fos.write(0x04);
            fos.write(0xE5);
            fos.write((byte) ((nEndX & 0xFF00) >> 8));
            fos.write((byte) (nEndX & 0x00FF));
            nLength += 4;

            nEndY = nEndY - 160;
            fos.write(0x04);
            fos.write(0xE7);
            fos.write((byte) ((nEndY & 0xFF00) >> 8));
            fos.write((byte) (nEndY & 0x00FF));
            nLength += 4;

            fos.write(0x04);
            fos.write(0xC9);
            fos.write((byte) ((nEndX & 0xFF00) >> 8));
            fos.write((byte) (nEndX & 0x00FF));
            nLength += 4;

            fos.write(0x04);
            fos.write(0xE7);
            fos.write((byte) ((nEndY & 0xFF00) >> 8));
            fos.write((byte) (nEndY & 0x00FF));
            nLength += 4;

            pu8Len[0] = 0x04;
            pu8Len[1] = (byte) 0xC7;
            pu8Len[2] = 0x00;
            pu8Len[3] = 0x50;
            // A fixed 4-byte sequence between the repeated margin values.
            fos.write(pu8Len, 0, 4);
            nLength += 4;
            fos.write(0x04);
            fos.write(0xD5);
            fos.write((byte) ((nEndY & 0xFF00) >> 8));
            fos.write((byte) (nEndY & 0x00FF));
            nLength += 4;

            fos.write(0x04);
            fos.write(0xE4);
            fos.write((byte) ((nEndX & 0xFF00) >> 8));
            fos.write((byte) (nEndX & 0x00FF));
            nLength += 4;

            // write final bytes for TLE
            pu8Len[0] = 0x00;
            // Closes the note with a fixed 8-byte record instead of m_pu8EGR.
            pu8Len[1] = 0x08;
            pu8Len[2] = (byte) 0xD3;
            pu8Len[3] = (byte) 0xA9;
            pu8Len[4] = (byte) 0x9B;
            pu8Len[5] = 0x00;
            pu8Len[6] = 0x00;
            pu8Len[7] = 0x00;
            fos.write(pu8Len, 0, 8);
        } catch (Exception e) {
            // Any failure, including a null text or a missing font attribute, is printed here and
            // leaves a partial note; the caller still writes EPG and the trailing note record.
            System.out.println("Exception at writeNote() is " + e);
        }
        return;
    }

    /**
     * Implement the WritePen routine
     */
    public void writePen(CMBPenAnnotation cPen) {

        Color c = null;
        // Groups the pen strokes into segments of connected strokes while tracking their overall
        // bounding box, sends the shared header chain sized from that box, then a block listing
        // the box, the segment count and, for each segment, its box, its point count and its
        // points.
        try {
            float fT1 = 0;
            float fT2 = 0;
            int nObtain = 0;
            int nPathDiff = 0;
            CMBPenStroke pp = null;

            // get path point count
            Vector vPen = (Vector) cPen.getPenStrokes();
            // An empty stroke vector makes elementAt(0) throw before anything is written, so the
            // body is empty; the caller still writes EPG.
            nPathDiff = vPen.size();
            // get first path point
            int PointInLine = 0;
            int LinesInPath = 0;
            CMBPenStroke cPStroke = (CMBPenStroke) vPen.elementAt(0);
            MSSegments seg = new MSSegments();
            Vector vPenStroke = new Vector();

            seg.vStrokes = new Vector();
            // The first segment and the overall box both start at the first stroke's start point,
            // so every later comparison has a real starting value.
            seg.nMinX = cPStroke.from.x;
            seg.nMinY = cPStroke.from.y;
            seg.nMaxX = cPStroke.from.x;
            seg.nMaxY = cPStroke.from.y;
            int nTLx = cPStroke.from.x;
            int nTLy = cPStroke.from.y;
            int nBRx = cPStroke.from.x;
            int nBRy = cPStroke.from.y;
            int nPrevToX = cPStroke.from.x; // previous point X
            int nPrevToY = cPStroke.from.y; // previous point Y
            int nCurrToX = cPStroke.from.x; // current point X
            int nCurrToY = cPStroke.from.y; // current point Y
            for (int iCount = 0; iCount < nPathDiff; iCount++) {
                cPStroke = (CMBPenStroke) vPen.elementAt(iCount);

                if (cPStroke.from.x < seg.nMinX) // get top left x
                    seg.nMinX = cPStroke.from.x;
                if (cPStroke.from.y < seg.nMinY) // get top left y
                    seg.nMinY = cPStroke.from.y;
                if (cPStroke.from.x > seg.nMaxX) // get bottom right x
                    seg.nMaxX = cPStroke.from.x;
                if (cPStroke.from.y > seg.nMaxY) // get bottom right y
                    seg.nMaxY = cPStroke.from.y;

                // nTLx, nTLy, nBRx and nBRy track the box over all stroke start points; end points
                // are not compared, so the last stroke's end can lie outside the box.
                if (cPStroke.from.x < nTLx)
                    nTLx = cPStroke.from.x;
                if (cPStroke.from.y < nTLy)
                    nTLy = cPStroke.from.y;
                if (cPStroke.from.x > nBRx)
                    nBRx = cPStroke.from.x;
                if (cPStroke.from.y > nBRy)
                    nBRy = cPStroke.from.y;

                // A stroke joins the current segment when its start shares x or y with the
                // previous stroke's end; otherwise the current segment is stored and a new one
                // begins. Strokes (0,0)->(5,5), (5,5)->(9,2) and (20,30)->(21,31) form two
                // segments, the first two strokes in one and the third alone.
                if (cPStroke.from.x == nPrevToX || cPStroke.from.y == nPrevToY) {
                    seg.nTotPoints++;
                    seg.vStrokes.add(cPStroke);
                    nPrevToX = cPStroke.to.x;
                    nPrevToY = cPStroke.to.y;
                } else {
                    if (seg != null) {
                        vPenStroke.add(seg);
                        seg = null;
                    }
                    seg = new MSSegments();
                    seg.vStrokes = new Vector();
                    // set default values for a segment
                    seg.nMinX = cPStroke.from.x;
                    seg.nMinY = cPStroke.from.y;
                    seg.nMaxX = cPStroke.from.x;
                    seg.nMaxY = cPStroke.from.y;

                    nPrevToX = cPStroke.to.x;
                    nPrevToY = cPStroke.to.y;
                    // add new
                    seg.nTotPoints++;
                    seg.vStrokes.add(cPStroke);

                }
            }
            // The last open segment is added after the loop, so a non-empty stroke vector always
            // yields at least one segment.
            vPenStroke.add(seg);
            LinesInPath = vPenStroke.size();
            byte[] pu8Len = new byte[256];

            // The box size is scaled by 1440 over each axis resolution and rounded half up, as in
            // the other shape writers; the coordinates written later stay unscaled.
            int Width = (int) (((float) (nBRx - nTLx)) * 1440.0 / CSrcFile.m_fXScrRes + 0.5);
            int Height = (int) (((float) (nBRy - nTLy)) * 1440.0 / CSrcFile.m_fYScrRes + 0.5);

            // set default PGD

            m_pu8PGD[14] = (byte) ((Width & 0x00FF0000) >> 16);
            m_pu8PGD[15] = (byte) ((Width & 0x0000FF00) >> 8);
            m_pu8PGD[16] = (byte) (Width & 0x000000FF);

            m_pu8PGD[17] = (byte) ((Height & 0x00FF0000) >> 16);
            m_pu8PGD[18] = (byte) ((Height & 0x0000FF00) >> 8);
            m_pu8PGD[19] = (byte) (Height & 0x000000FF);

            // write PGD
            fos.write(m_pu8PGD);
            // write End of AEG
            fos.write(m_pu8EndAEG);
            // write BGR
            fos.write(m_pu8BGR);

            // write BOEG
            fos.write(m_pu8BOEG);

            // write OBD
            m_pu8OBD[22] = (byte) ((Width & 0x00FF0000) >> 16);
            m_pu8OBD[23] = (byte) ((Width & 0x0000FF00) >> 8);
            m_pu8OBD[24] = (byte) (Width & 0x000000FF);

            m_pu8OBD[25] = (byte) ((Height & 0x00FF0000) >> 16);
            m_pu8OBD[26] = (byte) ((Height & 0x0000FF00) >> 8);
            m_pu8OBD[27] = (byte) (Height & 0x000000FF);
            fos.write(m_pu8OBD);

            // write Default OBP
            fos.write(m_pu8OBP);

            // write OMG
            fos.write(m_pu8MGO);

            // write GDD
            fos.write(m_pu8GDD);

            // write EOEG
            fos.write(m_pu8EndOEG);
            // write MCA
            byte[] MCAPen = new byte[4];

            // contains segments for all the path + segment structures!
            int nLength = (65 + LinesInPath * 18 + (nPathDiff + LinesInPath) * 8);
            // The length counts 65 fixed bytes (these two length bytes, the 28-byte head, colors,
            // transparency, width, reserved bytes, the box, filler and the segment count), 18 per
            // segment and 8 per point. Each segment lists its stroke starts plus one end point,
            // hence nPathDiff + LinesInPath points. Three strokes in two segments give 65 + 36 +
            // 40 = 141.
            GetRevInt(MCAPen, nLength);
            fos.write(MCAPen, 2, 2);
            // Unlike the other writers' heads, this array omits the two length bytes, which were
            // sent just before it.
            byte[] pu8TmpOBP = {
                (byte) 0xD3, (byte) 0xEE, (byte) 0xBB,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x10, 0x70,
                0x0C, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x03, (byte) 0x8F
            };
            fos.write(pu8TmpOBP);
            // write pen colors
            c = cPen.getBorderColor();
            // Same blue-green-red packing as the other writers; the second color is always white.
            nObtain = ((c.getBlue() << 16) | (c.getGreen() << 8) | (c.getRed()));
            GetRevInt(MCAPen, nObtain);
            fos.write(MCAPen);
            nObtain = 0xFFFFFF;
            GetRevInt(MCAPen, nObtain);
            fos.write(MCAPen);
            // transparent flag: 0|1
            int nTraspatten = 0;
            if (cPen.getTransparent()) {
                fos.write(1);
            } else {
                fos.write(0);
            }
            // write line width
            nTraspatten = cPen.getBorderWidth();
            GetRevInt(MCAPen, nTraspatten);
            // Only the low 16 bits of the pen width are sent.
            fos.write(MCAPen, 2, 2);

            // write reserved bytes
            pu8Len[0] = 0x00;
            pu8Len[1] = 0x00;
            // The two bytes sent are MCAPen[0..1], the upper half of the width just converted,
            // which are zero for any width below 65536.
            fos.write(MCAPen, 0, 2);

            // all points
            GetRevInt(MCAPen, nTLx);
            fos.write(MCAPen);

            GetRevInt(MCAPen, nTLy);
            fos.write(MCAPen);

            GetRevInt(MCAPen, nBRx);
            fos.write(MCAPen);

            GetRevInt(MCAPen, nBRy);
            fos.write(MCAPen);

            pu8Len[0] = (byte) 0xcd;
            pu8Len[1] = (byte) 0xcd;
            pu8Len[2] = (byte) 0xcd;
            pu8Len[3] = (byte) 0xcd;
            fos.write(pu8Len, 0, 4);

            // The segment count is sent as 16 bits, high byte first.
            GetRevInt(MCAPen, LinesInPath);
            fos.write(MCAPen, 2, 2);

            int nX;
            int nY;
            int nX2;
            int nY2;
            int nPtCount;
            int nSegMinX;
            int nSegMinY;
            int nSegMaxX;
            int nSegMaxY;
            int nFulSegmentFilled;

            int nCnt = 0;

            seg = null;

            nFulSegmentFilled = vPenStroke.size();
            nFulSegmentFilled = 0;
            for (int iCount = 0; iCount < LinesInPath; iCount++) {
                int nPointPair = 0;
                seg = (MSSegments) (vPenStroke.elementAt(iCount));
                GetRevInt(MCAPen, seg.nMinX);
                fos.write(MCAPen);
                GetRevInt(MCAPen, seg.nMinY);
                fos.write(MCAPen);
                GetRevInt(MCAPen, seg.nMaxX);
                fos.write(MCAPen);
                GetRevInt(MCAPen, seg.nMaxY);
                fos.write(MCAPen);
                // Each segment's count is its stroke count plus one, matching the start point of
                // every stroke plus the final end point written after the inner loop.
                GetRevInt(MCAPen, seg.nTotPoints + 1);
                fos.write(MCAPen, 2, 2);
                for (int iCount2 = 0; iCount2 < seg.vStrokes.size(); iCount2++) {

                    cPStroke = (CMBPenStroke) seg.vStrokes.elementAt(iCount2);

                    GetRevInt(MCAPen, cPStroke.from.x);
                    fos.write(MCAPen);
                    GetRevInt(MCAPen, cPStroke.from.y);
                    fos.write(MCAPen);
                    nPointPair++;

                }
                // last segment last point
                GetRevInt(MCAPen, cPStroke.to.x);
                fos.write(MCAPen);
                GetRevInt(MCAPen, cPStroke.to.y);
                fos.write(MCAPen);
                nCnt += nPointPair;
            }
            fos.write(m_pu8EGR);
        } catch (Exception e) {
            System.out.println("Exc. at writePen() is " + e);
        }
    }

    /**
     * Implement the writeStamp routine
     */
    public void writeStamp(CMBStampAnnotation cStamp) {
        Color c = null;
        // Stamp bodies use the shared header chain, then a block holding border and fill colors,
        // transparency, width, angle, the corners, a font record from writeFont, an anchor point,
        // eight zero bytes, the four box corners, and the text prefixed by its length.
        try {

            String csData;
            byte[] pu8Data = new byte[256];

            Rectangle rect = null;
   
            int X = 0;
            int Y = 0;
            int Width = 0;
            int Height = 0;
            int Tlx = 0;
            int Tly = 0;
            int Brx = 0;
            int Bry = 0;
            // get (logical) rectangle coordinates

            int nTemp = 0;
            int nColor = 0;

            rect = cStamp.getDrawRect();

            X = rect.x;
            Y = rect.y;
            Width = rect.width;
            Height = rect.height;

            // The scaled width and height are used only for PGD and OBD; the corners written later
            // come from the raw drawRect.
            Width = (int) ((float) Width * 1440.0 / CSrcFile.m_fXScrRes + 0.5);

            Height = (int) ((float) Height * 1440.0 / CSrcFile.m_fYScrRes + 0.5);

            // set default PGD
            m_pu8PGD[14] = (byte) ((Width & 0x00FF0000) >> 16);
            m_pu8PGD[15] = (byte) ((Width & 0x0000FF00) >> 8);
            m_pu8PGD[16] = (byte) (Width & 0x000000FF);

            m_pu8PGD[17] = (byte) ((Height & 0x00FF0000) >> 16);
            m_pu8PGD[18] = (byte) ((Height & 0x0000FF00) >> 8);
            m_pu8PGD[19] = (byte) (Height & 0x000000FF);

            // write PGD
            fos.write(m_pu8PGD);
            // write End of AEG
            fos.write(m_pu8EndAEG);
            // write BGR
            fos.write(m_pu8BGR);

            // write BOEG
            fos.write(m_pu8BOEG);

            // write OBD
            m_pu8OBD[22] = (byte) ((Width & 0x00FF0000) >> 16);
            m_pu8OBD[23] = (byte) ((Width & 0x0000FF00) >> 8);
            m_pu8OBD[24] = (byte) (Width & 0x000000FF);

            m_pu8OBD[25] = (byte) ((Height & 0x00FF0000) >> 16);
            m_pu8OBD[26] = (byte) ((Height & 0x0000FF00) >> 8);
            m_pu8OBD[27] = (byte) (Height & 0x000000FF);
            fos.write(m_pu8OBD);

            // write Default OBP
            fos.write(m_pu8OBP);

            // write OMG
            fos.write(m_pu8MGO);

            // write GDD
            fos.write(m_pu8GDD);

            // write EOEG
            fos.write(m_pu8EndOEG);

            // get text length
            csData = cStamp.getStampText();

            int text_len = csData.getBytes().length;
            byte[] pu8Len = new byte[4];
            // The block length is 175 plus the text's byte count, counting these two length bytes.
            // This assumes writeFont contributes 60 bytes, which holds for a family name of up to
            // 32 bytes; a 4-byte text gives 179, sent as 00 B3.
            GetRevInt(pu8Len, (175 + text_len));
            fos.write(pu8Len, 2, 2);
            // write MCA
            pu8Data[0] = (byte) 0xD3;
            pu8Data[1] = (byte) 0xEE;
            pu8Data[2] = (byte) 0xBB;
            pu8Data[3] = 0x00;
            pu8Data[4] = 0x00;
            pu8Data[5] = 0x00;
            pu8Data[6] = 0x00;
            pu8Data[7] = 0x00;
            pu8Data[8] = 0x00;
            pu8Data[9] = 0x0F;
            pu8Data[10] = 0x70;
            pu8Data[11] = 0x0C;
            pu8Data[12] = 0x00;
            pu8Data[13] = 0x00;
            pu8Data[14] = 0x00;
            pu8Data[15] = 0x00;
            pu8Data[16] = 0x00;
            pu8Data[17] = 0x00;
            pu8Data[18] = 0x00;
            pu8Data[19] = 0x00;
            pu8Data[20] = 0x00;
            pu8Data[21] = 0x00;
            pu8Data[22] = 0x00;
            pu8Data[23] = 0x00;
            pu8Data[24] = 0x00;
            pu8Data[25] = 0x00;
            pu8Data[26] = 0x00;
            pu8Data[27] = (byte) 0x9A;

            // Sends the 28 fixed head bytes set just above.
            fos.write(pu8Data, 0, 28);

            // border color in MCA
            c = cStamp.getBorderColor();
            // Same blue-green-red packing as the other writers for both border and fill colors.
            nColor = ((c.getBlue() << 16) | (c.getGreen() << 8) | (c.getRed()));
            GetRevInt(pu8Len, nColor);
            fos.write(pu8Len);

            // write fill Color in MCA
            c = cStamp.getFillColor();
            nColor = ((c.getBlue() << 16) | (c.getGreen() << 8) | (c.getRed()));
            GetRevInt(pu8Len, nColor);
            fos.write(pu8Len);

            // transparent flag
            if (cStamp.getTransparent())
                fos.write(1);
            else
                fos.write(0);
            // write line width for MCA border
            nColor = cStamp.getBorderWidth();
            GetRevInt(pu8Len, nColor);
            // Only the low 16 bits of the border width are sent.
            fos.write(pu8Len, 2, 2);

            // write angle of text
            nTemp = cStamp.getStampAngle();
            // The angle is written low byte first, unlike the other 16-bit fields in this class;
            // 90 gives 5A 00.
            pu8Data[0] = (byte) ((nTemp & 0x00FF));
            pu8Data[1] = (byte) ((nTemp & 0xFF00) >> 8);
            fos.write(pu8Data, 0, 2);

            // write Top left coordinates
            Tlx = X;
            Tly = Y;
            // write Bottom right coordinates
            Brx = X + rect.width;
            Bry = Y + rect.height;

            // Corners are raw drawRect values, the bottom-right corner being top-left plus size.
            GetRevInt(pu8Len, Tlx);
            fos.write(pu8Len);
            GetRevInt(pu8Len, Tly);
            fos.write(pu8Len);
            GetRevInt(pu8Len, Brx);
            fos.write(pu8Len);
            GetRevInt(pu8Len, Bry);
            fos.write(pu8Len);

            fos.write((byte) 0xCD);
            fos.write((byte) 0xCD);
            fos.write((byte) 0xCD);
            fos.write((byte) 0xCD);

            // Two fixed bytes come just before the font record.
            pu8Data[0] = (byte) (0x04);
            pu8Data[1] = (byte) (0xE4);
            fos.write(pu8Data, 0, 2);
            // use font from annotation object
            writeFont(cStamp.getFont(), 0);

            // write in the form column,line
            GetRevInt(pu8Len, Tlx);
            fos.write(pu8Len);
            GetRevInt(pu8Len, Tly);
            fos.write(pu8Len);

            pu8Data[0] = 0;
            pu8Data[1] = 0;
            pu8Data[2] = 0;
            pu8Data[3] = 0;
            pu8Data[4] = 0;
            pu8Data[5] = 0;
            pu8Data[6] = 0;
            pu8Data[7] = 0;
            fos.write(pu8Data, 0, 8);

            // write in the form column,line BOX coordinates
            GetRevInt(pu8Len, Tlx);
            fos.write(pu8Len);
            GetRevInt(pu8Len, Tly);
            fos.write(pu8Len);
            GetRevInt(pu8Len, Brx);
            fos.write(pu8Len);
            GetRevInt(pu8Len, Tly);
            fos.write(pu8Len);

            GetRevInt(pu8Len, Brx);
            fos.write(pu8Len);
            GetRevInt(pu8Len, Bry);
            fos.write(pu8Len);

            GetRevInt(pu8Len, Tlx);
            fos.write(pu8Len);
            GetRevInt(pu8Len, Bry);
            fos.write(pu8Len);

            // set string length
            GetRevInt(pu8Len, text_len);
            // The text length is sent as 16 bits, then the text bytes; getStampText is called
            // again, so the bytes match text_len only while the text has not changed in between.
            fos.write(pu8Len, 2, 2);
            fos.write(cStamp.getStampText().getBytes());
            // write EGR
            fos.write(m_pu8EGR);
        } catch (Exception e) {
            // A failure is printed, leaving a partial stamp body without m_pu8EGR.
            System.out.println("Exc. at writeStamp() is " + e);
        }

    }

    /**
     * Implement the WriteText routine
     */
    public void writeText(CMBTextAnnotation cText) {

        Color c = null;
        Rectangle r1;
        // Text bodies use the shared header chain, then a block with colors, transparency, a fixed
        // width of 10, the corners, a font record, the total size of the line data and, for each
        // line, its byte length, a box shifted down one font height per line, and the bytes.
        try {

            byte pu8Len[] = new byte[256];
            String line;
            String csLastData;

            int Width;
            int Height;
            int Tlx;
            int Tly;
            int Brx;
            int Bry;

            int text_len = 0;
            int nColor = 0;
            // get (logical) rectangle coordinates
            r1 = cText.getDrawRect();

            Tlx = r1.x;
            Tly = r1.y;

            Width = r1.width;
            Height = r1.height;

            Width = (int) (Width * 1440.0 / CSrcFile.m_fXScrRes + 0.5);

            Height = (int) (Height * 1440.0 / CSrcFile.m_fYScrRes + 0.5);

            // set default PGD
            m_pu8PGD[14] = (byte) ((Width & 0x00FF0000) >> 16);
            m_pu8PGD[15] = (byte) ((Width & 0x0000FF00) >> 8);
            m_pu8PGD[16] = (byte) (Width & 0x000000FF);

            m_pu8PGD[17] = (byte) ((Height & 0x00FF0000) >> 16);
            m_pu8PGD[18] = (byte) ((Height & 0x0000FF00) >> 8);
            m_pu8PGD[19] = (byte) (Height & 0x000000FF);

            // write PGD
            fos.write(m_pu8PGD);
            // write End of AEG
            fos.write(m_pu8EndAEG);
            // write BGR
            fos.write(m_pu8BGR);
            // write BOEG
            fos.write(m_pu8BOEG);

            // write OBD
            m_pu8OBD[22] = (byte) ((Width & 0x00FF0000) >> 16);
            m_pu8OBD[23] = (byte) ((Width & 0x0000FF00) >> 8);
            m_pu8OBD[24] = (byte) (Width & 0x000000FF);

            m_pu8OBD[25] = (byte) ((Height & 0x00FF0000) >> 16);
            m_pu8OBD[26] = (byte) ((Height & 0x0000FF00) >> 8);
            m_pu8OBD[27] = (byte) (Height & 0x000000FF);
            fos.write(m_pu8OBD);

            // write Default OBP
            fos.write(m_pu8OBP);
            // write OMG
            fos.write(m_pu8MGO);
            // write GDD
            fos.write(m_pu8GDD);
            // write EOEG
            fos.write(m_pu8EndOEG);

            line = "";
            StringTokenizer sTok = null;

            line = cText.getTextLine();
            StringTokenizer sTokNew = new StringTokenizer(line, System.getProperty("line.separator"));

            String token = "";
            int nLine = 0;
            text_len = 0;

            // The first pass counts lines and their bytes; StringTokenizer never yields empty
            // tokens, so the length test here never skips one.
            while (sTokNew.hasMoreTokens()) {
                token = sTokNew.nextToken();
                if (token.getBytes().length > 0) {
                    nLine++; // number of lines
                    text_len += token.getBytes().length; // number of characters
                }
            }

            csLastData = "";

            line = cText.getTextLine();

            sTok = new StringTokenizer(line, System.getProperty("line.separator"));
            // Each line costs 18 bytes plus its text: 2 for the length and 16 for the box. A
            // trailing separator adds 18 for the empty line written at the end; "ab\ncd\n" on "\n"
            // gives 4 + 36 + 18 = 58.
            int nLineLen = text_len + nLine * 18;

            if (line.endsWith(System.getProperty("line.separator"))) {
                nLineLen += 18;

            }

            byte[] MCAText = new byte[4];
            // The 130 covers the fixed part of the block (these two length bytes, the 28-byte
            // head, colors, flag, width, reserved bytes, corners, filler, two bytes, a 60-byte
            // font record, one zero byte and the 4-byte line total), so 58 line bytes give 188.
            GetRevInt(MCAText, nLineLen + 130);
            fos.write(MCAText, 2, 2);

            // write MCA
            byte[] pu8TmpOBP = {
                (byte) 0xD3, (byte) 0xEE, (byte) 0xBB,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x0E, 0x70,
                0x0C, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0x98
            };

            fos.write(pu8TmpOBP);

            // border color in MCA
            c = cText.getBorderColor();
            nColor = ((c.getBlue() << 16) | (c.getGreen() << 8) | (c.getRed()));
            GetRevInt(MCAText, nColor);
            fos.write(MCAText);

            // fill color in MCA
            c = cText.getFillColor();
            nColor = ((c.getBlue() << 16) | (c.getGreen() << 8) | (c.getRed()));
            GetRevInt(MCAText, nColor);
            fos.write(MCAText);

            // transparent flag
            if (cText.getTransparent())
                fos.write(1);
            else
                fos.write(0);
            // write line width for MCA border
            GetRevInt(MCAText, 10);

            fos.write(MCAText, 2, 2);
            // write reserved bytes
            pu8Len[0] = 0x00;
            pu8Len[1] = 0x00;
            // The bytes sent are MCAText[0..1] from the value 10, that is 00 00.
            fos.write(MCAText, 0, 2);

            // write Top left coordinates
            Tlx = r1.x;
            Tly = r1.y;

            // write Bottom right coordinates
            Brx = r1.x + r1.width;
            Bry = r1.y + r1.height;

            GetRevInt(MCAText, Tlx);
            fos.write(MCAText);
            GetRevInt(MCAText, Tly);
            fos.write(MCAText);
            GetRevInt(MCAText, Brx);
            fos.write(MCAText);
            GetRevInt(MCAText, Bry);
            fos.write(MCAText);

            // write reserved bytes
            fos.write((byte) 0xCD);
            fos.write((byte) 0xCD);
            fos.write((byte) 0xCD);
            fos.write((byte) 0xCD);

            pu8Len[0] = 0x04;
            pu8Len[1] = (byte) 0xE4;
            // Two fixed bytes come just before the font record, as in writeStamp.
            fos.write(pu8Len, 0, 2);

            // use font from annotation object
            int nFontSize = 0;
            // Target 1 writes the height uncomplemented; the returned metrics height becomes the
            // vertical step between lines.
            nFontSize = writeFont(cText.getFont(), 1);

            pu8Len[0] = 0x00;

            // One zero byte, then nLineLen as a full 4-byte int.
            fos.write(0x00);

            GetRevInt(MCAText, nLineLen);

            fos.write(MCAText);
            int nLength;
            String strCurLine = "";
            String strCurBytes = "";

            String strTemp = "";

            int nLeftOffset = 0;

            // Each line sends its byte length as 16 bits, then the current box and the bytes. The
            // box moves down by nFontSize after each line; with a height of 15 and Tly 100, the
            // lines sit at 100, 115 and 130.
            while (sTok.hasMoreTokens()) {
                strTemp = sTok.nextToken();

                strCurBytes = strTemp;
                byte[] pu8Bytess;
                pu8Bytess = strCurBytes.getBytes();
                nLength = strCurBytes.getBytes().length;
                GetRevInt(MCAText, nLength);
                fos.write(MCAText, 2, 2);

                GetRevInt(MCAText, Tlx);
                fos.write(MCAText);
                GetRevInt(MCAText, Tly);
                fos.write(MCAText);
                GetRevInt(MCAText, Brx);
                fos.write(MCAText);
                GetRevInt(MCAText, Bry);
                fos.write(MCAText);

                // write data
                fos.write(pu8Bytess);

                // writeFont returns 0 on failure, in which case every line shares the same box.
                Tly = Tly + nFontSize;
                Bry = Bry + nFontSize;
            }
            // if the text ends with a line separator, write an empty line
            if (cText.getTextLine().endsWith(System.getProperty("line.separator"))) {

                // The trailing empty line has length 0 and uses the box position after the last
                // line, which the 18 extra bytes in nLineLen account for.
                GetRevInt(MCAText, 0);

                fos.write(MCAText, 2, 2);
                GetRevInt(MCAText, Tlx);
                fos.write(MCAText);
                GetRevInt(MCAText, Tly);
                fos.write(MCAText);
                GetRevInt(MCAText, Brx);
                fos.write(MCAText);
                GetRevInt(MCAText, Bry);
                fos.write(MCAText);
            }
            fos.write(m_pu8EGR);
        } catch (Exception e) {
            // A failure is printed, leaving a partial text body without m_pu8EGR.
            System.out.println("Exc. at writeText() is " + e);
        }

        return;
    }

    /*----------------------------------------------
     * Return value = font height
     *--------------------------------------------*/
    public int writeFont(Font font, int nTarget) {
        // Writes a 60-byte font record: five 4-byte ints (height, width, escapement, orientation,
        // weight), eight single bytes, and the family name padded with zeros to 32 bytes. It
        // returns the AWT metrics height minus leading, or 0 if any step throws, in which case the
        // record may stop partway.
        int lfHeight = 0;
        int lfWidth = 0;
        int lfEscapement = 0;
        int lfOrientation = 0;
        int lfWeight = 0;
        int lfItalic = 0;
        int lfUnderline = 0;
        int lfStrikeOut = 0;
        int lfCharSet = 0;
        int lfOutPrecision = 0;
        int lfClipPrecision = 0;
        int lfQuality = 0;
        int lfPitchAndFamily = 0;
        String lfName;
        try {

            Map fontAttribs = font.getAttributes();

            byte[] pu8Len = new byte[4];

            int textHeight = 0;

            FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);

            // The stored height is the point size times 1.2858, truncated; 12 points give 15.
            int retVal = (int) (font.getSize() * 1.2858F);

            lfHeight = retVal;

            // For stamps the height is complemented, so 15 is stored as FF FF FF F0, the bytes of
            // -16.
            if (nTarget == 0) {// Targeting a stamp annotation
                GetRevInt(pu8Len, lfHeight, true);
                fos.write(pu8Len);
            } else {// Targeting a text annotation
                GetRevInt(pu8Len, lfHeight);
                fos.write(pu8Len);
            }
            lfWidth = 0;

            GetRevInt(pu8Len, lfWidth);
            fos.write(pu8Len);

            lfEscapement = 0;
            // Values found under these keys are parsed as integers; one that does not parse throws
            // NumberFormatException, which the catch below turns into a truncated record and a
            // return of 0.
            if (fontAttribs.get("Escapement") != null) {
                lfEscapement = Integer.parseInt(fontAttribs.get("Escapement").toString());
            }

            GetRevInt(pu8Len, lfEscapement);
            fos.write(pu8Len);

            lfOrientation = 0;
            if (fontAttribs.get("Orientation") != null) {
                lfOrientation = Integer.parseInt(fontAttribs.get("Orientation").toString());
            }
            GetRevInt(pu8Len, lfOrientation);
            fos.write(pu8Len);

            lfWeight = 0;
            if (fontAttribs.get(TextAttribute.WEIGHT) != null) {
                // Only WEIGHT_BOLD counts as 700; every other weight, and a missing one, is stored
                // as 400.
                if (TextAttribute.WEIGHT_BOLD.equals(fontAttribs.get(TextAttribute.WEIGHT)))
                    lfWeight = 700;
                else
                    lfWeight = 400;
            } else
                lfWeight = 400;
            GetRevInt(pu8Len, lfWeight);
            fos.write(pu8Len);

            // The italic byte is 255 only for POSTURE_OBLIQUE, otherwise 0.
            if (fontAttribs.get(TextAttribute.POSTURE) != null) {
                if (fontAttribs.get(TextAttribute.POSTURE).equals(TextAttribute.POSTURE_OBLIQUE))
                    fos.write(255);
                else
                    fos.write(0);
            } else
                fos.write(0);

            lfUnderline = 0;
            // Any underline value that parses to 0 or more becomes 0xFF;
            // TextAttribute.UNDERLINE_ON is 0, so a standard underline sets it.
            if (fontAttribs.get(TextAttribute.UNDERLINE) != null)
                lfUnderline = Integer.parseInt((fontAttribs.get(TextAttribute.UNDERLINE)).toString()) >= 0 ? 0xFF : 0;
            fos.write(lfUnderline);

            lfStrikeOut = 0;
            // Only STRIKETHROUGH_ON sets the strike-out byte to 0xFF.
            if (fontAttribs.get(TextAttribute.STRIKETHROUGH) != null)
                lfStrikeOut = TextAttribute.STRIKETHROUGH_ON.equals(fontAttribs.get(TextAttribute.STRIKETHROUGH)) ? 0xFF : 0;

            fos.write(lfStrikeOut);

            lfCharSet = 0;
            if (fontAttribs.get("CharSet") != null)
                lfCharSet = Integer.parseInt(fontAttribs.get("CharSet").toString());
            // write(int) keeps the low 8 bits of this and the following parsed values.
            fos.write(lfCharSet);

            lfOutPrecision = 0;
            if (fontAttribs.get("OutPrecision") != null)
                lfOutPrecision = Integer.parseInt(fontAttribs.get("OutPrecision").toString());

            fos.write(lfOutPrecision);

            lfClipPrecision = 0;
            if (fontAttribs.get("ClipPrecision") != null)
                lfClipPrecision = Integer.parseInt(fontAttribs.get("ClipPrecision").toString());

            fos.write(lfClipPrecision);

            lfQuality = 0;
            if (fontAttribs.get("Quality") != null)
                lfQuality = Integer.parseInt(fontAttribs.get("Quality").toString());
            fos.write(lfQuality);

            lfPitchAndFamily = 0;
            if (fontAttribs.get("PitchAndFamily") != null)
                lfPitchAndFamily = Integer.parseInt(fontAttribs.get("PitchAndFamily").toString());

            fos.write(lfPitchAndFamily);

            int nInc = 0;

            byte[] jj;
            lfName = font.getFamily();
            jj = lfName.getBytes();
            // The name comes from getFamily in the default charset and is padded with zeros up to
            // 32 bytes; "Arial" gives 5 bytes plus 27 zeros, while a name of 32 bytes or more gets
            // no padding and is written in full.
            fos.write(jj, 0, jj.length);
            // fill with zeros
            for (nInc = 0; nInc < (32 - jj.length); nInc++) {
                fos.write(0);
            }
            textHeight = 0;
            // getHeight minus getLeading leaves the ascent plus descent of the font as the line
            // step for callers.
            textHeight = fm.getHeight() - fm.getLeading();

            return textHeight;

        } catch (Exception e) {
            System.out.println("Exc. in writeFont() of AnnoationSave is " + e);
        }
        return 0;
    }

    /**
     * Sends m_pu8BPG, then the page and the position as decimal strings padded to four digits,
     * keeping only the last four characters: 7 gives "0007", 12345 gives "2345" and -3 gives
     * "00-3". The characters are encoded with the platform default charset.
     */
    public void writePage_AnnotationNumber(int annPage, int pagePos) {
        try {
            fos.write(m_pu8BPG);
            String tmp = "0000";
            String tmpPage = "" + annPage;
            tmp = tmp + tmpPage;
            tmp = tmp.substring(tmp.length() - 4);
            fos.write(tmp.getBytes());
            tmpPage = "" + pagePos;
            tmp = "0000" + tmpPage;
            tmp = tmp.substring(tmp.length() - 4);
            fos.write(tmp.getBytes());
        } catch (Exception e) {
            System.out.println("Exc. at writePage_AnnotationNumber() of MSAnnotationSave is " + e);
        }
    }
}// end class
