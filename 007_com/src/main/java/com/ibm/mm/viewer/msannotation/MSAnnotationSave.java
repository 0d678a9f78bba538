/*
 * Turns an array of CMBPageAnnotation objects into a binary stream of length-prefixed byte records
 * written to the caller's OutputStream. SaveAnnotations stores the resolution and sorts the
 * annotations by page. It then calls Save, which writes a document header, then the annotations in
 * reverse sorted order, then a fixed trailer. For each annotation, writeAnnotations emits a
 * page/number record and a NOP record, dispatches on getType() to one type-specific writer, and
 * closes with an end record plus an extra block for notes and highlights. The writers patch shared
 * template arrays (m_pu8NOP, m_pu8PGD, m_pu8OBD) in place and pass state through fields such as
 * m_nType and Is_Text_Stamp, so the calls must run in this order on one thread. Most write
 * failures are printed and the writer moves on, which leaves a partial record in the stream.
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
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

/**
 * One instance holds the state of one save: the stream, the sorted array, the current type and the
 * template arrays. A second SaveAnnotations call reuses the templates with whatever the previous
 * annotation patched into them.
 */
public class MSAnnotationSave
{
	   // Output Stream object
   OutputStream fos = null;
   
   // Array of CMBPageAnnotation objects to hold the user created annotations
   CMBPageAnnotation[] annotations = null;
   
   // NOP Control element
   byte[] m_pu8BPG  = {0x00   ,(byte)0x10,(byte)0xD3,(byte)0xA8,(byte)0xAF,0x00,0x00,0x00};
   /**
    * Fixed 8-byte record whose length byte 0x08 counts all eight bytes; writeNOP writes it right
    * after the patched NOP record.
    */
   byte[] m_pu8AEG  = {0x00,0x08,(byte)0xD3,(byte)0xA8,(byte)0xC9,0x00,0x00,0x00};
   /**
    * Written by writeAnnotations after every type body, before any note or highlight trailer.
    */
   byte[] m_pu8EPG = {0x00,0x08,(byte)0xD3,(byte)0xA9,(byte)0xAF,0x00,0x00,0x00};
   /**
    * 32-byte template (length 0x20 in byte 1) patched by writeNOP for each annotation: byte 13,
    * the page number in bytes 16-19, x in 20-23, y in 24-27, a type code in 30 and a sub-flag in
    * 31. writeAnnotations also copies its first 21 or 12 bytes as the start of the note and
    * highlight trailers and then overwrites the length byte.
    */
   byte[] m_pu8NOP = {0x00,0x20,(byte)0xD3,(byte)0xEE,(byte)0xEE,0x00,0x00,0x00,
                   0x00,0x18,(byte)0xD3,(byte)0xAF,(byte)0xD8,0x00,0x00,0x01,
                   0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
                   0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x01 };
   /**
    * 23-byte template (length 0x17). Every type writer stores its width in bytes 14-16 and its
    * height in bytes 17-19 as 3-byte big-endian values before writing it, so a size above 0xFFFFFF
    * loses its top byte. writeNote also copies its first 22 bytes into a second record.
    */
   byte[] m_pu8PGD = {0x00,0x17,(byte)0xD3,(byte)0xA6,(byte)0xAF,0x00,0x00,0x00,
                     0x00,0x00,0x38,0x40,0x38,0x40,0x00,0x00,
                     0x00,0x00,0x00,0x00,0x00,0x00,0x00};
   
   /**
    * Written right after the sized PGD record by every type writer.
    */
   byte[] m_pu8EndAEG = {0x00,0x08,(byte)0xD3,(byte)0xA9,(byte)0xC9,0x00,0x00,0x00};
   /**
    * Opens the group that every type writer closes with m_pu8EGR after its body.
    */
   byte[] m_pu8BGR = {0x00,0x08,(byte)0xD3,(byte)0xA8,(byte)0xBB,0x00,0x00,0x00};
   /**
    * Paired with m_pu8EndOEG, which every type writer emits right after its GDD record.
    */
   byte[] m_pu8BOEG = {0x00,0x08,(byte)0xD3,(byte)0xA8,(byte)0xC7,0x00,0x00,0x00};
   /**
    * 28-byte template (length 0x1C). Bytes 22-24 and 25-27 receive the same 3-byte width and
    * height that go into m_pu8PGD.
    */
   byte[] m_pu8OBD = {0x00,0x1C,(byte)0xD3,(byte)0xA6,(byte)0x6B,0x00,0x00,0x00,0x03,0x43,0x01,0x08,0x4B,0x00,0x00,0x38,
                     0x40,0x38,0x40,(byte)0x09,0x4C,0x02,0x00,0x00,0x00,0x00,0x00,0x00};
   /**
    * 32-byte record (length 0x20), written unchanged by every type writer between OBD and MGO.
    */
   byte[] m_pu8OBP = {0x00,0x20,(byte)0xD3,(byte)0xAC,(byte)0x6B,0x00,0x00,0x00,
                     0x01,0x17,0x00,0x00,0x00,0x00,0x00,0x00,
                     0x00,0x00,0x2D,0x00,0x00,0x00,0x00,0x00,
                     0x00,0x00,0x00,0x00,0x00,0x2D,0x00,0x00};

   /**
    * 13-byte record (length 0x0D), written unchanged after OBP.
    */
   byte[] m_pu8MGO = {0x00,0x0D,(byte)0xD3,(byte)0xAB,(byte)0xBB,0x00,0x00,0x00,
                     0x00,0x05,0x03,0x04,0x10};
 
   /**
    * 22-byte default GDD (length 0x16). writeCircleBox writes a 37-byte local version instead for
    * highlights.
    */
   byte[] m_pu8GDD = {0x00,0x16,(byte)0xD3,(byte)0xA6,(byte)0xBB,0x00,0x00,0x00,
                     (byte)0xF7,0x0D,(byte)0xB0,0x00,0x00,0x02,0x00,0x06,
                     0x02,0x03,0x00,0x00,0x00,0x00};
   /**
    * The two closing records: m_pu8EndOEG follows the GDD, and m_pu8EGR ends each type body.
    */
   byte[] m_pu8EndOEG = {0x00,0x08,(byte)0xD3,(byte)0xA9,(byte)0xC7,0x00,0x00,0x00};
   byte[] m_pu8EGR = {0x00,0x08,(byte)0xD3,(byte)0xA9,(byte)0xBB,0x00,0x00,0x00};
    
   /**
    * m_nType holds the type of the annotation being written. writeAnnotations sets it, and
    * writeNOP and writeCircleBox read it to choose scaling and codes. m_nStartPageNumber is
    * subtracted from every page number. Nothing in this class assigns it, so it stays at its
    * default of 0.
    */
   int m_nType,m_nStartPageNumber;
   int m_nEndPageNumber;
   /**
    * Resolution divided by 10000, set by SaveAnnotations. Note and highlight coordinates are
    * divided by it before they are written.
    */
   float m_fResolution;
   /**
    * Word-wrap setting of the current note. It is reset to false for every other type, and
    * writeNOP turns it into byte 31 of the NOP record.
    */
   boolean m_bWordWrap;
   
   // Set this to true if converting content of the Note annotation to bytes using UTF-8 encoding
   boolean useCodePage = false;
   
   // Default constructor
   public MSAnnotationSave() {}
   
   // Constructor to specify if string encoding should be UTF-8 for the Text Annotation or Note Annotation or Stamp Annotation
   public MSAnnotationSave( boolean useCodePage )
   {
      // When true, note, stamp and text strings are encoded as UTF8 and the code page is looked up
      // under that name. When false, the platform default encoding reported by OutputStreamWriter
      // is used for both.
      this.useCodePage = useCodePage;
   }

    // flag to check if stamp is text stamp
    private boolean Is_Text_Stamp = false;
    
	/**
     * Type numbers for each kind of annotation.
     */
    final int Ann_Arrow = 1;
    /**
     * These values are compared with getType() of each annotation. A type outside 1 to 9 falls
     * through to the default branches and gets only the page/number, NOP and end records.
     */
    final int Ann_Circle = 2;
    final int Ann_Highlight = 3;
    final int Ann_Line = 4;
    final int Ann_Note = 5;
    final int Ann_Pen = 6;
    final int Ann_Rect = 7;
    final int Ann_Stamp = 8;
    final int Ann_Text = 9;

    /**
     * This is the method called by the user to save annotations onto an output stream
	 * @param pageAnnotations all the annotations present in a file that will be saved on an output stream
     * @param outputStream The stream in which the annotations will be saved
	 * @param nResolution The resolution at which the file is created
     */
    public void SaveAnnotations( CMBPageAnnotation [] pageAnnotations, java.io.OutputStream outputStream, int nResolution)
    {
        // A resolution of 0 falls back to 2100, which makes m_fResolution 0.21.
        if( nResolution == 0)
            nResolution = 2100;
        
        // Float division keeps the fraction: 2100 becomes 0.21, so a note x of 105 is later
        // written as 105 / 0.21 = 500.
        m_fResolution = nResolution/10000.0f;
        int i = 0;
        int annotationIndex = 0;
		// Sorting by page lets writeAnnotations number annotations per page just by noticing when
		// the page number changes.
		annotations = sortAnnotations( pageAnnotations );
        // The field must be set before Save, because every writer uses it directly.
        fos = outputStream;
		// Save discards any exception, so this method returns normally even when the stream fails
		// part way.
		Save();
    }
    
	/**
	 * Internal method to sort all Annotations based on the page number of annotation
	 * @param pgAnn All the annotations that need to be sorted based their respective page number
	 * @return the annotations ordered by page number
	 */
	private CMBPageAnnotation [] sortAnnotations(CMBPageAnnotation [] pgAnn)
	{
		// Builds a new array of the same length and leaves the input array in its original order.
		// An empty input returns an empty array without entering the loop.
		CMBPageAnnotation [] tempAnn = new CMBPageAnnotation[pgAnn.length];
		int PN = 0;
		int index = 0;
		int totalAnn = pgAnn.length;
		int i = 0;
		
		// Each pass of the outer loop collects the annotations of one page number, starting at 0.
		// The loop ends only once every slot is filled, so it relies on every page number being
		// zero or greater. Pages [2,0,2,1] come out as [0,1,2,2], with the two page-2 entries in
		// their input order. The number of passes is the largest page number plus one, and each
		// pass scans the whole input.
		while(index < totalAnn)
		{
			for(i =0; i< totalAnn; i++)
			{
				if(PN == pgAnn[i].getPageNumber())
					tempAnn[index++] = pgAnn[i];
			}
			PN++;
		}
		
		return tempAnn;
	}

	/**
	 * Internal method that saves all annotations onto the output stream.
	 */
	private void Save()
    {
      // The three steps write to the same stream in this order. An unchecked exception escaping
      // writeAnnotations, such as a failed cast, skips the trailer and is discarded without any
      // message.
      try
      {
		 WriteBeginDocument(); // write header information
		 writeAnnotations();
		 WriteEndDocument();
      }
      catch(Exception e)
      {
      }
    }
    
	/**
	 * Internal method to mark the ending of file
	 */
	private void WriteEndDocument()
    {
      // Fixed 8-byte closing record; its length byte 0x08 counts all eight bytes.
      try
      {
		 fos.write (0x00);     // Structured Fields begins
		 fos.write (0x08);     // Structured Field Length
		 fos.write (0xD3);     // EPD ID
		 fos.write (0xA9);     // EPD Code
		 fos.write (0xA8);     // Document End
		 fos.write (0x00);
		 fos.write (0x00);
		 fos.write (0x00);
      }
      catch(Exception ee)
      {
          System.out.println("Exc. at WriteFooter() is "+ee);
      }
    }

    /**
     * This is an internal method to write the header information of the Annotations onto the output stream,that should precede the description of all the annotations.
     * Once the header is written, the drawing of the individual annotations onto the output stream begins.
     */
    private void WriteBeginDocument()
    {
     
       try
       {
        String codePage;
        // The header names the platform default encoding by number. The name from
        // OutputStreamWriter is looked up in MSCodePageIds.stringToIntCodePage, and 1252 is kept
        // when the name is missing or the lookup throws.
        codePage = (new OutputStreamWriter (new ByteArrayOutputStream())).getEncoding ();
        int intCodePage;
        intCodePage = 1252;
        try
        {
            Object ob = MSCodePageIds.stringToIntCodePage.get(codePage);
            if( ob != null )
                intCodePage = ((Integer)ob).intValue();
        }
        catch (Exception ex)
        {
        }

        // The header is 33 bytes in total, matching the length byte 0x21: 8 leading bytes, 2
        // code-page bytes and 23 fixed bytes.
        fos.write (0x00);     // Structured Fields begins
		 fos.write (0x21);     // Structured Field Length
		 fos.write (0xD3);     // MO:DCA ID
		 fos.write (0xA8);     // MO:DCA ID 
		 fos.write (0xA8);     // Document Start
		 fos.write (0x00);
		 fos.write (0x00);
		 fos.write (0x00);  
		 
		 // writing code page now.         
	    fos.write ((byte)((intCodePage>>8)&0xFF));   //Higher byte
	    fos.write ((byte)(intCodePage&0xFF));       //Lower byte
		 fos.write (0xFF);
		 fos.write (0xFF);
		 fos.write (0xFF);
		 fos.write (0xFF);
		 fos.write (0xFF);
		 fos.write (0xFF);
		 fos.write (0x00);
		 fos.write (0x00);
		 fos.write (0x06);
		 fos.write (0x01);
		 fos.write (0x03);
		 fos.write (0xD4);
		 fos.write (0x03);
		 fos.write (0x52);
		 fos.write (0x05);
		 fos.write (0x18); 
		 fos.write (0x01);
		 fos.write (0x0C);
		 fos.write (0x00);
		 fos.write (0x04); 
		 fos.write (0x65);
		 fos.write (0x70);
		 fos.write (0x01);  
	   }
	   catch(Exception ee)
	   {
	      System.out.println("Exc. while writing header in WriteHeader() of MSAnnotationSave is "+ee);
	   }
	}


	/**
	 * Check to see if the generic annotation is a pen annotation and if it has pen strokes.
	 * @param pgAnn the annotation to check
	 * @return true if it is a valid pen or not a pen
	 */
	private boolean CheckValidPen(CMBPageAnnotation pgAnn)
	{
		// Non-pen annotations pass. A pen passes only with at least one stroke, which writePen
		// needs because it reads element 0 of the stroke vector without checking the size.
		if(pgAnn.getType() != Ann_Pen)
			return true;
		else
		{
			CMBPenAnnotation penAnn = (CMBPenAnnotation)pgAnn;
			Vector vt = penAnn.getPenStrokes();
			if(vt.size() > 0)
				return true;
			else
				return false;
		}
	}
	

    /**
     * This is an internal method used to write all the annotations onto the output stream one after another.
     * This is done by figuring out the kind of annotation that needs to be drawn on the current page of the file.
     */
    private void writeAnnotations()
    {
		// Walks the sorted array from the end, so pages are written from highest to lowest.
		// nTempPageNumber starts at 0, so the annotations of page 0 are also numbered from 1 when
		// they come first.
		int i = 0;
        int nAnnType = 0;
        int nPageNumber = 0;
        int nTempPageNumber = 0;
		int nAnnNumber = 0;

        // write annotations in reverse order
        for (i = annotations.length - 1; i >= 0; i--)
        {
		   // skip pen annotations without strokes
		   if(CheckValidPen(annotations[i]) == false)
		  		continue;

	       // Page numbers are made relative to m_nStartPageNumber before numbering and before they
	       // go into the records.
	       nPageNumber = annotations[i].getPageNumber();
            nPageNumber -= m_nStartPageNumber;
            // Numbering restarts at 1 whenever the page changes. Sorted pages [1,1,2] are visited
            // as 2,1,1 and numbered 1,1,2.
            if (nPageNumber != nTempPageNumber) {
                nTempPageNumber = nPageNumber;
                nAnnNumber = 1;
            } else {
                nAnnNumber++;
            }
            // Every annotation starts with a page/number record, followed by the NOP record and
            // then the type-specific body.
            writePage_AnnotationNumber(nPageNumber, nAnnNumber);
            m_nType = annotations[i].getType();
            // Reset for each annotation, so a previous note's wrap flag does not reach writeNOP
            // for a later type.
            m_bWordWrap = false;
            if (m_nType == Ann_Note)
              m_bWordWrap = ((CMBNoteAnnotation)annotations[i]).getWordWrap();
		    // writeNOP reads and clears Is_Text_Stamp, so it must be set here, before the call
		    // that follows. That call receives the relative page number minus one.
		    if (m_nType == Ann_Stamp && !(((CMBStampAnnotation)annotations[i]).isImageStamp()))
				Is_Text_Stamp = true;
			// write Nop Annotation information
			writeNOP(annotations[i].getDrawRect(),nPageNumber-1);
            // Rectangles, circles and highlights share writeCircleBox, which checks m_nType again
            // to tell them apart. Every cast assumes getType() matches the concrete class; a
            // mismatch throws out of this loop, and Save discards the exception.
            switch (m_nType)
            {
				case	Ann_Arrow:
						writeArrow((CMBArrowAnnotation)annotations[i]);
						break;

                case    Ann_Rect:
                case	Ann_Circle:
				case	Ann_Highlight: 
						writeCircleBox(annotations[i]);
						break;

                case	Ann_Line:
						writeLine((CMBLineAnnotation)annotations[i]);
						break;

                case	Ann_Note:
                        writeNote((CMBNoteAnnotation)annotations[i]);
				        break;

				case	Ann_Pen:
						writePen((CMBPenAnnotation) annotations[i]);
				        break;
						
                case    Ann_Stamp:
                        writeStamp((CMBStampAnnotation)annotations[i]);
				        break;

				case	Ann_Text:
						writeText((CMBTextAnnotation)annotations[i]);
						break;	

				default:
                        break;
            }
            // write end page
			try
			{
	            // Every annotation ends with m_pu8EPG. Notes and highlights then get an extra
	            // record built on the first bytes of m_pu8NOP.
	            fos.write(m_pu8EPG);
                if (m_nType == Ann_Note)
                {
	                // 21-byte note trailer: the 8 header bytes of m_pu8NOP with the length byte
	                // set to 21, then the border width (bytes 8-11), border color (12-15), fill
	                // color (16-19) and a transparency flag (20).
	                byte[] pu8Temp = new byte[21];
	                System.arraycopy(m_pu8NOP,0,pu8Temp,0,21);
					CMBNoteAnnotation ann = (CMBNoteAnnotation)annotations[i];
					pu8Temp[1] = 21;
					int temp = ann.getBorderWidth();
					// Border width as four big-endian bytes. The mask-and-shift on the top byte
					// sign-extends, but the byte cast keeps only the low eight bits.
					pu8Temp[8] = (byte)((temp&0xFF000000)>>24);
					pu8Temp[9] = (byte)((temp&0xFF0000)>>16);
					pu8Temp[10] = (byte)((temp&0xFF00)>>8);
					pu8Temp[11] = (byte)(temp&0xFF);
                	Color c = ann.getBorderColor();
					// Colors are packed with blue in the high byte and red in the low byte: red
					// (255,0,0) gives 0x0000FF, written as 00 00 00 FF.
					temp = (c.getBlue()<<16) | (c.getGreen()<<8) | (c.getRed()); 
					pu8Temp[12] = (byte)((temp&0xFF000000)>>24);
					pu8Temp[13] = (byte)((temp&0xFF0000)>>16);
					pu8Temp[14] = (byte)((temp&0xFF00)>>8);
					pu8Temp[15] = (byte)(temp&0xFF);
                	c = ann.getFillColor();
					temp = (c.getBlue()<<16) | (c.getGreen()<<8) | (c.getRed()); 
					pu8Temp[16] = (byte)((temp&0xFF000000)>>24);
					pu8Temp[17] = (byte)((temp&0xFF0000)>>16);
					pu8Temp[18] = (byte)((temp&0xFF00)>>8);
					pu8Temp[19] = (byte)(temp&0xFF);
					pu8Temp[20] = (byte) 0;
					// The flag byte is 1 for a transparent note and stays 0 otherwise.
					if (ann.getTransparent()) 
					{
						pu8Temp[20] = 1;    
					}
					fos.write (pu8Temp,0,21);
                }
				
				if (m_nType == Ann_Highlight)
				{
					// 12-byte highlight trailer: the m_pu8NOP header with length 12, then only the
					// fill color in bytes 8-11, packed the same way as above.
					byte[] pu8Temp = new byte[12];
					System.arraycopy(m_pu8NOP,0,pu8Temp,0,12);
					pu8Temp[1] = 12;
					CMBHighlightAnnotation ann = (CMBHighlightAnnotation)annotations[i];
					Color c = ann.getFillColor();
					int temp = (c.getBlue()<<16) | (c.getGreen()<<8) | (c.getRed()); 
					pu8Temp[8] = (byte)((temp&0xFF000000)>>24);
					pu8Temp[9] = (byte)((temp&0xFF0000)>>16);
					pu8Temp[10] = (byte)((temp&0xFF00)>>8);
					pu8Temp[11] = (byte)(temp&0xFF);
					fos.write (pu8Temp,0,12);
				}
				
			}
	        catch (Exception ee){System.out.println("Exc. at writeAnnotations() is "+ee);}
         }
    } // writeAnnotations

    /**
     * This method writes a NOP annotation onto the output stream. This annotations is always followed by the actual annotation drawing data.
     * The start position is scaled by the resolution for note and highlight annotations only.
     * @param rect the drawing rectangle of the annotation
     * @param pagenumber the page number written into the NOP
     */
    public void writeNOP(Rectangle rect,int pagenumber)
    {
		// Only the rectangle's x and y go into the NOP record; width and height are written later
		// by the type writers.
		int nXDocStartPos = rect.x;
        int nYDocStartPos = rect.y;
        if( m_nType == Ann_Note || m_nType == Ann_Highlight )
        {
            // Note and highlight positions are divided by m_fResolution and made non-negative with
            // Math.abs. With 0.21, x = 42 becomes 200, and x = -42 also becomes 200.
            nXDocStartPos = (int)Math.abs(nXDocStartPos*1.0f/m_fResolution );
            nYDocStartPos = (int)Math.abs((nYDocStartPos * 1.0f/m_fResolution ));
            // Other types set this byte back to 0.
            m_pu8NOP[13] = (byte)0xF7;
        }
        else
            m_pu8NOP[13] = (byte)0x00;
		// Page number as four big-endian bytes in positions 16-19. writeAnnotations passes the
		// relative page minus one, so the first relative page 1 is stored as 0.
		m_pu8NOP[16] = (byte)((pagenumber >>24)&0xFF); //Page Number
        m_pu8NOP[17] = (byte)((pagenumber >>16)&0xFF); //Page Number
        m_pu8NOP[18] = (byte)((pagenumber >>8)&0xFF); //Page Number
        m_pu8NOP[19] = (byte)((pagenumber )&0xFF); //Page Number
		// x in bytes 20-23 and y in bytes 24-27, big-endian. The shift of the masked top byte
		// keeps sign bits, but the byte cast keeps only the low eight, so a negative value still
		// comes out as its two's-complement bytes.
		m_pu8NOP[20] = (byte)((nXDocStartPos&0xFF000000)>>24);
		m_pu8NOP[21] = (byte)((nXDocStartPos&0xFF0000)>>16);
		m_pu8NOP[22] = (byte)((nXDocStartPos&0xFF00)>>8);
		m_pu8NOP[23] = (byte)((nXDocStartPos)&0xFF);
		m_pu8NOP[24] = (byte)((nYDocStartPos&0xFF000000)>>24);
		m_pu8NOP[25] = (byte)((nYDocStartPos&0xFF0000)>>16);
		m_pu8NOP[26] = (byte)((nYDocStartPos&0xFF00)>>8);
		m_pu8NOP[27] = (byte)((nYDocStartPos)&0xFF);
		// Byte 30 carries a code for each type. Byte 31 is written only for notes (2 when
		// word-wrapped, else 1) and stamps (2 for a text stamp, 1 for an image stamp). For other
		// types it keeps the value it already holds, because m_pu8NOP is reused across
		// annotations.
		switch (m_nType)
		{
            case    Ann_Arrow:
                    m_pu8NOP[30] = (byte) 0x0A;
                    break;

			case	Ann_Circle:
					m_pu8NOP[30] = (byte) 0x0B;
					break;

			case	Ann_Highlight:
					m_pu8NOP[30] = (byte) 0x03;
					break;

			case	Ann_Line:
					m_pu8NOP[30] = (byte) 0x0D;
					break;

			case	Ann_Note:
					m_pu8NOP[30] = (byte) 0x01;
                    if (m_bWordWrap)
                         m_pu8NOP[31] = (byte) 0x02;
                    else
                         m_pu8NOP[31] = (byte) 0x01;
					break;

			case	Ann_Pen:
					m_pu8NOP[30] = (byte) 0x10;
					break;

			case	Ann_Rect:
					m_pu8NOP[30] = (byte) 0x0C;
					break;

			case	Ann_Stamp:
					m_pu8NOP[30] = (byte) 0x0F;
					if(Is_Text_Stamp)
						 m_pu8NOP[31] = (byte) 0x02;
					else
						 m_pu8NOP[31] = (byte) 0x01;
					// Cleared after use, so the next stamp counts as an image stamp unless
					// writeAnnotations sets the flag again.
					Is_Text_Stamp = false;
			        break;
			case	Ann_Text:
					m_pu8NOP[30] = (byte) 0x0E;
					break;

            default:
                break;
        }

        try
        {
            // The patched 32-byte NOP record is always followed by the fixed m_pu8AEG record.
            fos.write(m_pu8NOP);
            fos.write(m_pu8AEG);
        }
        catch(Exception ee){System.out.println("Exc. at writeNOP() is "+ee);}
	}

    /**
     * Stores the complement of the integer into the byte array, big-endian.
     * Essentially takes '100' and stores it as '255'.'255'.'255'.'155'.
     * Non-positive numbers are negated and decremented first.
     * @param pu8IntRev The byte array that receives the 4 bytes
     * @param nNum The integer number to store
     * @param abcd unused; only selects this overload
     */
    public void GetRevInt(byte[] pu8IntRev,int nNum,boolean abcd)
    {
       // Positive values are stored as their bitwise complement: 100 gives FF FF FF 9B, which is
       // -101 when read as a signed int.
       if(nNum >0)
       {
          pu8IntRev[0] = (byte)(0xFF - ((nNum&0XFF000000)>>24));
          pu8IntRev[1] = (byte)(0XFF - ((nNum&0XFF0000)>>16));
          pu8IntRev[2] = (byte)(0XFF - ((nNum&0XFF00)>>8));
          pu8IntRev[3] = (byte)(0XFF -  (nNum&0XFF));
       }
       else
       {
          // For zero or a negative input, negating, subtracting one and then complementing gives
          // back the ordinary two's-complement bytes of the original. -16 becomes 16, then 15,
          // then FF FF FF F0, which is -16. Zero yields 00 00 00 00.
          nNum = 0-nNum;
          nNum = nNum -1;
          pu8IntRev[0] = (byte)(0xFF - ((nNum&0XFF000000)>>24));
          pu8IntRev[1] = (byte)(0XFF - ((nNum&0XFF0000)>>16));
          pu8IntRev[2] = (byte)(0XFF - ((nNum&0XFF00)>>8));
          pu8IntRev[3] = (byte)(0XFF -  (nNum&0XFF));
       }
    }

    /**
     * Stores the integer as four big-endian bytes into the byte array.
     * Essentially takes '100' and stores it as '0'.'0'.'0'.'100'.
     * @param pu8IntRev The byte array that receives the 4 bytes
     * @param nNum The integer number to store
     */
    public void GetRevInt(byte[] pu8IntRev,int nNum)
    {
        // Plain big-endian layout: 0x01020304 gives 01 02 03 04. For negative numbers the shift of
        // the masked top byte sign-extends, but the byte cast keeps the low eight bits, so -1
        // gives FF FF FF FF.
        pu8IntRev[0] = (byte)((nNum&0XFF000000)>>24);
        pu8IntRev[1] = (byte)((nNum&0XFF0000)>>16);
        pu8IntRev[2] = (byte)((nNum&0XFF00)>>8);
        pu8IntRev[3] = (byte)(nNum&0XFF);
	}

    /**
     * Stores the low 16 bits of an integer as 2 big-endian bytes.
     * Mainly used when writing out integer as 2 bytes
     * @param pu8IntRev The byte array that receives the 2 bytes
     * @param nNum The integer number to store
     */
    public void GetRevByte(byte[] pu8IntRev,int nNum) {
        // Only the low 16 bits are kept: 70000 (0x11170) is written as 11 70.
        pu8IntRev[0] = (byte)((nNum&0XFF00)>>8);
        pu8IntRev[1] = (byte)(nNum&0XFF);
	}		
    /**
	 * Internal method that returns the Wing Ratio of the Arrow Annotation
     * @param arrowAnnotation The ArrowAnnotation object whose 'wing ratio' is being calculated
	 * @return the wing length of the arrow
     */
    public int getWingRatio(CMBArrowAnnotation arrowAnnotation)
    {
        // Returns the wing length unchanged. writeArrow writes it as the 2-byte wing ratio and
        // also uses it as a percentage of the diagonal for the wing ends.
        return arrowAnnotation.getWingLength();
	}

    /**
     * Writes the arrow annotation onto the output stream.
     * Handles the following tags:  PGD, AEG, BGR, BOEG, OBD, OBP, MGO, GDD, EOEG, GAD, EGR.
     * @param arrowAnnotation The ArrowANnotation object to write onto the output stream
     */
    public void writeArrow(CMBArrowAnnotation arrowAnnotation)
    {
		try
		{
			byte[] pu8Temp = new byte[256];
			Rectangle rect = arrowAnnotation.getDrawRect();
			// By default the arrow runs from the top-left corner (x, y) to the bottom-right corner
			// (x+w, y+h).
			int nXDocStartPos = rect.x;
			int nXDocEndPos = rect.x + rect.width;
			int nYDocStartPos = rect.y;
			int nYDocEndPos = rect.y + rect.height;
			boolean bHorizontal = arrowAnnotation.getInvertHorizontal();
			boolean bVertical = arrowAnnotation.getInvertVertical();
			// Both inversions swap start and end. Vertical inversion alone runs from bottom-left
			// to top-right. Horizontal inversion alone runs from top-right to bottom-left.
			if (bVertical && bHorizontal) {
				nXDocStartPos = rect.x +rect.width;
				nYDocStartPos = rect.y + rect.height;
				nXDocEndPos = rect.x ;
				nYDocEndPos =rect.y ;
			}
			if (bVertical&& !bHorizontal) { 
				nXDocStartPos = rect.x;
				nYDocStartPos = rect.y + rect.height;
				nXDocEndPos = rect.x + rect.width;
				nYDocEndPos = rect.y;
			}
			if (!bVertical && bHorizontal) {
				nXDocStartPos = rect.x +rect.width;
				nYDocStartPos = rect.y;
				nXDocEndPos = rect.x ;
				nYDocEndPos = rect.y + rect.height;
			}

            // Pixel sizes are scaled by 1440 over the CSrcFile resolution fields and rounded half
            // up: with a field value of 96, a width of 100 gives 1500.
            int nXSize = (int)Math.abs(rect.width*1440.0/CSrcFile.m_fXScrRes + 0.5);
            int nYSize = (int)Math.abs(rect.height*1440.0/CSrcFile.m_fYScrRes + 0.5);

            byte[] pu8IntRev = new byte[4];
			// Only the low three bytes of each size fit the template. The same values go into
			// m_pu8OBD below.
			m_pu8PGD[14] = (byte) ((nXSize&0XFF0000)>>16);
			m_pu8PGD[15] = (byte) ((nXSize&0XFF00)>>8);
			m_pu8PGD[16] = (byte) (nXSize&0XFF);
			m_pu8PGD[17] = (byte) ((nYSize&0XFF0000)>>16);
			m_pu8PGD[18] = (byte) ((nYSize&0XFF00)>>8);
			m_pu8PGD[19] = (byte) (nYSize&0XFF);
			// Every type writer uses this fixed record order: PGD, end AEG, BGR, BOEG, OBD, OBP,
			// MGO, GDD, end OEG, then the GAD body, then EGR.
			fos.write (m_pu8PGD);
			fos.write(m_pu8EndAEG);
			fos.write(m_pu8BGR);
			fos.write(m_pu8BOEG);
			m_pu8OBD[22] = (byte) ((nXSize&0XFF0000)>>16);
			m_pu8OBD[23] = (byte) ((nXSize&0XFF00)>>8);
			m_pu8OBD[24] = (byte) (nXSize&0XFF);
			m_pu8OBD[25] = (byte) ((nYSize&0XFF0000)>>16);
			m_pu8OBD[26] = (byte) ((nYSize&0XFF00)>>8);
			m_pu8OBD[27] = (byte) (nYSize&0XFF);
			fos.write (m_pu8OBD);
			fos.write (m_pu8OBP);
			fos.write (m_pu8MGO);
			fos.write (m_pu8GDD);
			fos.write(m_pu8EndOEG);

			// Arrow GAD header
			byte pu8GAD[] = {0x00,0x61,(byte)0xD3,(byte)0xEE,(byte)0xBB,0x00,0x00,0x00,
                        0x00,0x00,0x00,0x0A,0x70,0x0C,0x00,0x00,
                        0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
                        0x00,0x00,0x00,0x00,0x00,0x35};

			// The 30-byte header declares 0x61 = 97 bytes, which is the header plus everything
			// written after it: 4 border color, 4 fill, 1 transparency, 2 thickness, 2 wing angle,
			// 16 endpoint bytes, 4 line-type bytes, 2 wing ratio, 16 repeated endpoint bytes and
			// 16 wing-end bytes. A field added to this body must also raise that length byte.
			byte[] pu8RevInt = new byte[4];

			// NOP GAD
			fos.write(pu8GAD);

			//Border Color
			Color c = arrowAnnotation.getBorderColor();
			int nColor = (c.getBlue()<<16) | (c.getGreen()<<8) | (c.getRed());
			GetRevInt(pu8RevInt,nColor);
			fos.write (pu8RevInt);
			
			//Fill Color
			GetRevInt(pu8RevInt,0x00FFFFFF);
			fos.write (pu8RevInt);
			//Transpaerent
			if(arrowAnnotation.getTransparent()) {
				fos.write(0x01);
			}
			else {
				fos.write(0x00);
			}

            //Line Thickness
            GetRevInt(pu8RevInt,arrowAnnotation.getBorderWidth());
            // Only the low 16 bits of the border width are written, taken from bytes 2-3 of its
            // big-endian form.
            fos.write (pu8RevInt,2,2);
			// Angle of the Wings
			int nWingAngle = arrowAnnotation.getWingAngle();
            // The wing angle, in degrees, is written as a 2-byte big-endian value.
            fos.write ((byte)((nWingAngle&0XFF00)>>8));
			fos.write ((byte)(nWingAngle&0XFF));
			// Start Point and End Point Coordinates
			GetRevInt(pu8RevInt,nXDocStartPos);
            fos.write(pu8RevInt);
            GetRevInt(pu8RevInt,nYDocStartPos);
            fos.write(pu8RevInt);
            GetRevInt(pu8RevInt,nXDocEndPos);
            fos.write(pu8RevInt);
            GetRevInt(pu8RevInt,nYDocEndPos);
            fos.write(pu8RevInt);
			// Line Type reserved
			fos.write((byte)0x00);
			//Line Type
            fos.write((byte)0x31);
			// Reserved
			fos.write((byte)0x00);
			fos.write((byte)0x00);
			// Wing Ratio
            int nWingRatio = getWingRatio(arrowAnnotation);
			fos.write ((byte)((nWingRatio&0XFF00)>>8));
			fos.write ((byte)(nWingRatio&0XFF));
			// Restart Coords
            GetRevInt(pu8RevInt,nXDocStartPos);
            fos.write(pu8RevInt);
            GetRevInt(pu8RevInt,nYDocStartPos);
            fos.write(pu8RevInt);
            GetRevInt(pu8RevInt,nXDocEndPos);
            fos.write(pu8RevInt);
            GetRevInt(pu8RevInt,nYDocEndPos);
            fos.write(pu8RevInt);

			// Now calculate the Position of the Wing Ends.
            int nWing1XEndPos = 0;
            int nWing1YEndPos = 0;
            int nWing2XEndPos = 0;
            int nWing2YEndPos = 0;
            // Converts degrees to radians: a wing angle of 30 gives about 0.5236.
            float fAngleDiff = nWingAngle*(float)Math.PI/180.0f;

            double dWLength = arrowAnnotation.getWingLength();
            double dHyp = Math.sqrt(rect.width*rect.width + rect.height*rect.height);
            // The wing length is taken as a percentage of the rectangle's diagonal: wing length 10
            // on a 300 by 400 rectangle gives 10 * 500 / 100 = 50 units.
            double dWingLength = (dWLength*(dHyp))/100.0f;
            double fXLength = rect.width;
            double fYLength = rect.height;
			double m_fLineAngleWithX;
            // A near-zero width would divide by zero, so a vertical line gets pi/2. Otherwise atan
            // of height over width gives the line's angle from the x axis, 53.13 degrees for 300
            // by 400.
            if ( Math.abs(fXLength) <0.00001)
				m_fLineAngleWithX = (float)(Math.PI/2.0f);
			else
				m_fLineAngleWithX = (float)Math.atan(fYLength/fXLength);
			
            // With horizontal inversion the wing offsets change sign, so the wings are drawn on
            // the other side of the end point.
            double dMultiFactor = 1.0f;
			if (bHorizontal)
				dMultiFactor = -1.0f;
			// Each wing end lies dWingLength back from the end point, along the line angle turned
			// by minus or plus the wing angle; the int cast truncates toward zero. With end (300,
			// 400), wing length 50 and 30 degrees, wing 1 at 23.13 degrees gives (300 - 45.98, 400
			// - 19.64) = (254, 380), and wing 2 at 83.13 degrees gives (294, 350).
			nWing1XEndPos = (int)(nXDocEndPos - dWingLength*dMultiFactor*Math.cos(m_fLineAngleWithX - fAngleDiff));
			nWing1YEndPos = (int)(nYDocEndPos - dWingLength*dMultiFactor*Math.sin(m_fLineAngleWithX - fAngleDiff));

			nWing2XEndPos = (int)(nXDocEndPos - dWingLength*dMultiFactor*Math.cos(m_fLineAngleWithX + fAngleDiff));
			nWing2YEndPos = (int)(nYDocEndPos - dWingLength*dMultiFactor*Math.sin(m_fLineAngleWithX + fAngleDiff));


			// With both inversions the formulas are the same as the default ones, so only
			// dMultiFactor changes the result.
			if (bVertical && bHorizontal) {
				nWing1XEndPos = (int)(nXDocEndPos - dWingLength*dMultiFactor*Math.cos(m_fLineAngleWithX - fAngleDiff));
                nWing1YEndPos = (int)(nYDocEndPos - dWingLength*dMultiFactor*Math.sin(m_fLineAngleWithX - fAngleDiff));

				nWing2XEndPos = (int)(nXDocEndPos - dWingLength*dMultiFactor*Math.cos(m_fLineAngleWithX + fAngleDiff));
                nWing2YEndPos = (int)(nYDocEndPos - dWingLength*dMultiFactor*Math.sin(m_fLineAngleWithX + fAngleDiff));

			}
			// When exactly one direction is inverted, the y offsets are added instead of
			// subtracted, while the x offsets keep their sign.
			if (bVertical && !bHorizontal) { 
				nWing1XEndPos = (int)(nXDocEndPos - dWingLength*dMultiFactor*Math.cos(m_fLineAngleWithX - fAngleDiff));
                nWing1YEndPos = (int)(nYDocEndPos + dWingLength*dMultiFactor*Math.sin(m_fLineAngleWithX - fAngleDiff));

				nWing2XEndPos = (int)(nXDocEndPos - dWingLength*dMultiFactor*Math.cos(m_fLineAngleWithX + fAngleDiff));
                nWing2YEndPos = (int)(nYDocEndPos + dWingLength*dMultiFactor*Math.sin(m_fLineAngleWithX + fAngleDiff));

			}
			if (!bVertical && bHorizontal) { 
				nWing1XEndPos = (int)(nXDocEndPos - dWingLength*dMultiFactor*Math.cos(m_fLineAngleWithX - fAngleDiff));
                nWing1YEndPos = (int)(nYDocEndPos + dWingLength*dMultiFactor*Math.sin(m_fLineAngleWithX - fAngleDiff));

				nWing2XEndPos = (int)(nXDocEndPos - dWingLength*dMultiFactor*Math.cos(m_fLineAngleWithX + fAngleDiff));
                nWing2YEndPos = (int)(nYDocEndPos + dWingLength*dMultiFactor*Math.sin(m_fLineAngleWithX + fAngleDiff));

			}


            GetRevInt(pu8RevInt,nWing1XEndPos);
            fos.write(pu8RevInt);
            GetRevInt(pu8RevInt,nWing1YEndPos);
            fos.write(pu8RevInt);

            GetRevInt(pu8RevInt,nWing2XEndPos);
            fos.write(pu8RevInt);
            GetRevInt(pu8RevInt,nWing2YEndPos);
            fos.write(pu8RevInt);

			// EGR closes the group that BGR opened before the body.
			fos.write(m_pu8EGR);
		}
		catch(Exception ee)
		{
		  System.out.println("Exc. at writeArrow() is "+ee);
		}
		
	}

    /**
	 * This is the method that writes all the three different types of annotations - Circle, Highlight or Rectangle.
	 * @param pageAnnotation Represents the annotation to be written onto the output stream
     */
    public void writeCircleBox(CMBPageAnnotation pageAnnotation)
    {
		// The cast that matches m_nType runs outside the try block. A mismatched object throws
		// ClassCastException up to writeAnnotations and Save instead of being printed here.
		CMBCircleAnnotation circleAnnotation = null ;
		CMBRectAnnotation rectAnnotation = null;
		CMBHighlightAnnotation highlightAnnotation = null;
        switch (m_nType)
		{
			case	Ann_Circle:
					 circleAnnotation = (CMBCircleAnnotation)pageAnnotation;
					 break;
			case	Ann_Highlight:
					 highlightAnnotation = (CMBHighlightAnnotation)pageAnnotation;
					 break;
			case	Ann_Rect:
					 rectAnnotation = (CMBRectAnnotation)pageAnnotation;
					 break;
            default: 
                    break;
		}

		try
		{
			byte[] pu8RevInt = new byte[4];
			int nXSize = 0;
			int nYSize = 0;
            float fXSize = 0,fYSize = 0;
           	boolean bWidthNegative=false,bHeightNegative=false;
            int nXPos,nYPos,nWidth,nHeight;
            // Rectangles and circles keep raw drawing-rectangle values for sizes and corners,
            // unlike arrows, lines, pens, stamps and text, which scale sizes by 1440 over the
            // CSrcFile fields.
            Rectangle rect = pageAnnotation.getDrawRect();
            nXPos = rect.x;
            nYPos = rect.y;
            nWidth = rect.width;
            nHeight = rect.height;
			// highlight coordinates are scaled by the resolution
			if (m_nType == Ann_Highlight)
			{
                // Highlight values are divided by m_fResolution and truncated: with 0.21, a width
                // of 100 becomes 476.
                nWidth = (int)(nWidth*1.0f/m_fResolution);
                nHeight = (int)(nHeight*1.0f/m_fResolution);
                nXPos = (int)(nXPos*1.0f/m_fResolution);
                nYPos = (int)(nYPos*1.0f/m_fResolution);
			}

            // The same size goes into both the PGD and OBD templates, three bytes per dimension.
            m_pu8PGD[14] = (byte) ((nWidth&0XFF0000)>>16);
            m_pu8PGD[15] = (byte) ((nWidth&0XFF00)>>8);
            m_pu8PGD[16] = (byte) (nWidth&0XFF);
            m_pu8PGD[17] = (byte) ((nHeight&0XFF0000)>>16);
            m_pu8PGD[18] = (byte) ((nHeight&0XFF00)>>8);
            m_pu8PGD[19] = (byte) (nHeight&0XFF);
            fos.write (m_pu8PGD);
			fos.write(m_pu8EndAEG);
			fos.write(m_pu8BGR);
			fos.write(m_pu8BOEG);
			m_pu8OBD[22] = (byte) ((nWidth&0XFF0000)>>16);
			m_pu8OBD[23] = (byte) ((nWidth&0XFF00)>>8);
			m_pu8OBD[24] = (byte) (nWidth&0XFF);
			m_pu8OBD[25] = (byte) ((nHeight&0XFF0000)>>16);
			m_pu8OBD[26] = (byte) ((nHeight&0XFF00)>>8);
			m_pu8OBD[27] = (byte) (nHeight&0XFF);
			fos.write (m_pu8OBD);
			fos.write (m_pu8OBP);
			fos.write (m_pu8MGO);

			// Highlights write a local 37-byte GDD (length 0x25) in place of the shared 22-byte
			// one.
			if(m_nType != Ann_Highlight)
			{
				fos.write(m_pu8GDD);
			}
            else //m_nType == Highlight
            {
				byte[] pu8GDD = {0x00,0x25,(byte)0xD3,(byte)0xA6,(byte)0xBB,0x00,0x00,0x00,
                               (byte)0xF7,0x07,(byte)0xB0,0x00,0x00,0x02,0x00,0x01,
                               0x00,(byte)0xF6,0x12,0x40,0x00,0x00,0x00,0x38,
                               0x40,0x38,0x40,0x00,0x00,0x00,0x00,0x14,
                               (byte)0x96,0x00,0x00,0x02,0x2A};
				fos.write(pu8GDD);
			}
			fos.write(m_pu8EndOEG);
			// GAD header
			byte[] pu8GAD;
			
			// Highlight body: a 34-byte header declaring 0x36 = 54 bytes, followed by width (4),
			// height (4), the low half of the height (2), the height again (4) and a 6-byte tail,
			// so 34 + 4 + 4 + 2 + 4 + 6 = 54.
			if(m_nType == Ann_Highlight)
            {
				pu8GAD = new byte[34];
				pu8GAD[0] = (byte)0x00;
				pu8GAD[1] = (byte)0x36;
				pu8GAD[2] = (byte)0xD3;
				pu8GAD[3] = (byte)0xEE;
				pu8GAD[4] = (byte)0xBB;
				pu8GAD[5] = (byte)0x00;
				pu8GAD[6] = (byte)0x00;
				pu8GAD[7] = (byte)0x00;
				pu8GAD[8 ] = (byte)0x70;
				pu8GAD[9] = (byte)0x0C;
				pu8GAD[10] = (byte)0x00; 
				pu8GAD[11] = (byte)0x00;
				pu8GAD[12] = (byte)0x00;
				pu8GAD[13] = (byte)0x00;
				pu8GAD[14] = (byte)0x00;
				pu8GAD[15] = (byte)0x00;
				pu8GAD[16] = (byte)0x00;
				pu8GAD[17] = (byte)0x20;
				
				pu8GAD[18] = (byte)0x00;
				pu8GAD[19] = (byte)0x00;
				pu8GAD[20] = (byte)0x00;
				pu8GAD[21] = (byte)0x00; 
				pu8GAD[22] = (byte)0x18;
				pu8GAD[23] = (byte)0x08; 
				pu8GAD[24] = (byte)0x28;
				pu8GAD[25] = (byte)0x10;
				pu8GAD[26] = (byte)0x0A;
				pu8GAD[27] = (byte)0x06;
				pu8GAD[28] = (byte)0x68;
				pu8GAD[29] = (byte)0x80;
				pu8GAD[30] = (byte)0xC1;
				pu8GAD[31] = (byte)0x14; 
				pu8GAD[32] = 0;
				pu8GAD[33] = 0;
				
				Color c = highlightAnnotation.getFillColor();
				int nColor = (c.getBlue()<<16) | (c.getGreen()<<8) | (c.getRed());
				// The packed color (blue high, red low) is matched exactly against eight values,
				// so 0xFF0000 is pure blue and 0x0000FF is pure red. Any other color keeps the
				// preset byte 0x06, the same value used for 0x00FFFF.
				switch (nColor)
				{
	  				case 0x000000:
	       					pu8GAD[27] = 0x08;
	       					break;
	  				case 0xFF0000:
	       					pu8GAD[27] = 0x01;
	       					break;
	  				case 0x00FF00:
	       					pu8GAD[27] = 0x04;
	       					break;
	  				case 0x0000FF:
	       					pu8GAD[27] = 0x02;
	       					break;
	  				case 0xFFFF00:
	       					pu8GAD[27] = 0x05;
	       					break;
	  				case 0xFF00FF:
	       					pu8GAD[27] = 0x03;
	       					break;
	  				case 0x00FFFF:
	       					pu8GAD[27] = 0x06;
	       					break;
	  				case 0xFFFFFF:
	       					pu8GAD[27] = 0x07;
		   					break;
                    default:
                            break;
				}
				// NOP GAD
				fos.write(pu8GAD);

				// Cliping Xsize//
				GetRevInt(pu8RevInt,nWidth);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt,nHeight);
				
				//Cliping Ysize      
				fos.write(pu8RevInt);

				// The height is converted again and its low two bytes are written. The next write
				// then emits all four bytes of the same height.
				GetRevInt(pu8RevInt,nHeight);
				fos.write(pu8RevInt,2,2);


				//Buffer size
				fos.write(pu8RevInt);

				// pu8GAD is reused as a scratch buffer for the last six bytes; its start is
				// overwritten only after the header has already been written.
				pu8GAD[0] = (byte)0x00;
				pu8GAD[1] = (byte)0x00;
				pu8GAD[2] = (byte)0x00;
				pu8GAD[3] = (byte)0x00;
				pu8GAD[4] = (byte)0x60;
				pu8GAD[5] = (byte)0x00;

				fos.write(pu8GAD,0,6);
            }
            else
            {
                // Rectangle and circle body: a 30-byte header declaring 0x4F = 79 bytes, then 4
                // border color, 4 fill, 1 transparency, 2 thickness, 2 zero bytes, 16 corner
                // bytes, four 0xCD bytes and the 16 corner bytes again, so 30 + 4 + 4 + 1 + 2 + 2
                // + 16 + 4 + 16 = 79.
                pu8GAD = new byte[]{0x00,0x4F,(byte)0xD3,(byte)0xEE,(byte)0xBB,0x00,0x00,0x00,
                             0x00,0x00,0x00,0x0D,0x70,0x0C,0x00,0x00,
                             0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
                             0x00,0x00,0x00,0x00,0x00,0x35};
                fos.write(pu8GAD);

                //Border Color
                Color c = pageAnnotation.getBorderColor();
                int nColor = (c.getBlue()<<16) | (c.getGreen()<<8) | (c.getRed());
                GetRevInt(pu8RevInt,nColor);
                fos.write (pu8RevInt);

                //Fill Color
                c = pageAnnotation.getFillColor();
                nColor = (c.getBlue()<<16) | (c.getGreen()<<8) | (c.getRed());
                GetRevInt(pu8RevInt,nColor);
                fos.write (pu8RevInt);
                //Transpaerent
                if(pageAnnotation.getTransparent())
                {
                    fos.write(0x01);
                }
                else
                {
                    fos.write(0x00);
                }

                //Line Thickness
                GetRevInt(pu8RevInt,pageAnnotation.getBorderWidth());
                fos.write (pu8RevInt,2,2);
                fos.write (0x00);
                fos.write (0x00);

                // The corners are top-left (x, y) and bottom-right (x+w, y+h), each as a signed
                // 4-byte big-endian value.
                GetRevInt(pu8RevInt,nXPos);
                fos.write(pu8RevInt);
                GetRevInt(pu8RevInt,nYPos);
                fos.write(pu8RevInt);
                GetRevInt(pu8RevInt,nXPos+nWidth);
                fos.write(pu8RevInt);
                GetRevInt(pu8RevInt,nYPos+nHeight);
                fos.write(pu8RevInt);
                fos.write(0xCD);
                fos.write(0xCD);
                fos.write(0xCD);
                fos.write(0xCD);

                GetRevInt(pu8RevInt,nXPos);
                fos.write(pu8RevInt);
                GetRevInt(pu8RevInt,nYPos);
                fos.write(pu8RevInt);
                GetRevInt(pu8RevInt,nXPos+nWidth);
                fos.write(pu8RevInt);
                GetRevInt(pu8RevInt,nYPos+nHeight);
                fos.write(pu8RevInt);
            }
			fos.write(m_pu8EGR);
		}
		catch(Exception ee)
		{
		  System.out.println("Exc. at writeCircleBox() is "+ee);
		}

	}

    /**
	 *This method writes the line annotation onto the output stream.
	 * The method handles the following tags NOP, PGD
	 * @param lineAnnotation The Line Annotation that needs to be written onto the output stream
     */
    public void writeLine(CMBLineAnnotation lineAnnotation)
    {
		try
		{
			float fRotate0XStartValue = 0;
			float fRotate0YStartValue = 0;
			float fRotate0XEndValue = 0;
			float fRotate0YEndValue = 0;
			Rectangle rect = lineAnnotation.getDrawRect();
			boolean bHorizontal = lineAnnotation.getInvertHorizontal();
			boolean bVertical = lineAnnotation.getInvertVertical();
			// Same scaling and half-up rounding as writeArrow, so 100 pixels with a field value of
			// 96 gives 1500.
			int nXSize = (int)(rect.width*1440.0/CSrcFile.m_fXScrRes + 0.5);
			int nYSize = (int)(rect.height*1440.0/CSrcFile.m_fYScrRes + 0.5);
            			
			m_pu8PGD[14] = (byte) ((nXSize&0XFF0000)>>16);
			m_pu8PGD[15] = (byte) ((nXSize&0XFF00)>>8);
			m_pu8PGD[16] = (byte) (nXSize&0XFF);
			m_pu8PGD[17] = (byte) ((nYSize&0XFF0000)>>16);
			m_pu8PGD[18] = (byte) ((nYSize&0XFF00)>>8);
			m_pu8PGD[19] = (byte) (nYSize&0XFF);

			fos.write (m_pu8PGD);
			fos.write(m_pu8EndAEG);
			fos.write(m_pu8BGR);
			fos.write(m_pu8BOEG);
			m_pu8OBD[22] = (byte) ((nXSize&0XFF0000)>>16);
			m_pu8OBD[23] = (byte) ((nXSize&0XFF00)>>8);
			m_pu8OBD[24] = (byte) (nXSize&0XFF);
			m_pu8OBD[25] = (byte) ((nYSize&0XFF0000)>>16);
			m_pu8OBD[26] = (byte) ((nYSize&0XFF00)>>8);
			m_pu8OBD[27] = (byte) (nYSize&0XFF);
			fos.write (m_pu8OBD);
			fos.write (m_pu8OBP);
			fos.write (m_pu8MGO);
			fos.write(m_pu8GDD);
			fos.write(m_pu8EndOEG);

			// Line GAD header
			byte[] pu8GAD = {0x00,0x4F,(byte)0xD3,(byte)0xEE,(byte)0xBB,0x00,0x00,0x00,
                             0x00,0x00,0x00,0x0D,0x70,0x0C,0x00,0x00,
                             0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
                             0x00,0x00,0x00,0x00,0x00,0x35};

			// NOP GAD
			fos.write(pu8GAD);


			// The line body uses the same 79-byte layout as rectangles: header, colors,
			// transparency, width, two zero bytes, endpoints, four 0xCD bytes and the endpoints
			// again.
			byte[] pu8RevInt = new byte[4];

			//Border Color
			Color c = lineAnnotation.getBorderColor();
			int nColor = (c.getBlue()<<16) | (c.getGreen()<<8) | (c.getRed());
			GetRevInt(pu8RevInt,nColor);
			fos.write (pu8RevInt);

			//Fill Color
			GetRevInt(pu8RevInt,0x00FFFFFF);
			fos.write (pu8RevInt);

			//Transpaerent
			if(lineAnnotation.getTransparent())
            {
                fos.write(0x01);
			}
			else
            {
				fos.write(0x00);
            }
			// The border width is written directly as its low 16 bits, high byte first.
			int nWidth = lineAnnotation.getBorderWidth();
			fos.write((byte)((nWidth & 0xff00) >>8));
			fos.write((byte)(nWidth & 0xff));
			fos.write(0x00);
			fos.write(0x00);

            int nXDocStartPos = rect.x;
            int nYDocStartPos = rect.y;
            // Adding 0.5 to an int sum and truncating leaves the sum unchanged, so the default end
            // is (x+w, y+h).
            int nXDocEndPos = (int)(rect.width+rect.x+0.5);
            int nYDocEndPos = (int)(rect.height+rect.y+0.5);

			// The inversion flags reorder the corners exactly as in writeArrow, so the stored
			// start and end follow the drawn direction.
			if (bVertical && bHorizontal) {
				nXDocStartPos = rect.x +rect.width;
				nYDocStartPos = rect.y + rect.height;
				nXDocEndPos = rect.x ;
				nYDocEndPos =rect.y ;
			}
			if (bVertical && !bHorizontal) { 
				nXDocStartPos = rect.x;
				nYDocStartPos = rect.y + rect.height;
				nXDocEndPos = rect.x + rect.width;
				nYDocEndPos = rect.y;
			}
			if (!bVertical && bHorizontal) {
				nXDocStartPos = rect.x +rect.width;
				nYDocStartPos = rect.y;
				nXDocEndPos = rect.x ;
				nYDocEndPos = rect.y + rect.height;
			}

            GetRevInt(pu8RevInt, nXDocStartPos);
			fos.write(pu8RevInt);
            GetRevInt(pu8RevInt, nYDocStartPos);
			fos.write(pu8RevInt);
            GetRevInt(pu8RevInt, nXDocEndPos);
            fos.write(pu8RevInt);
            GetRevInt(pu8RevInt, nYDocEndPos);
			fos.write(pu8RevInt);
            fos.write(0xCD);
			fos.write(0xCD);
			fos.write(0xCD);
			fos.write(0xCD);

            GetRevInt(pu8RevInt, nXDocStartPos);
			fos.write(pu8RevInt);
            GetRevInt(pu8RevInt, nYDocStartPos);
			fos.write(pu8RevInt);
            GetRevInt(pu8RevInt, nXDocEndPos);
			fos.write(pu8RevInt);
            GetRevInt(pu8RevInt, nYDocEndPos);
			fos.write(pu8RevInt);
			fos.write(m_pu8EGR);
		}
		catch(Exception ee)
		{
		  System.out.println("Exc. at writeLine is "+ee);
		}
	}
    /**
     * This is the writeNote method called from saveAnnotations method.This method uses
     * low level IOCA(MO:DCA) structured fields to write the notes.
     * This method handles the following tags G16, PGD, OBD, OBP, MGO, GSD , GLD ,DGD
     * @param noteAnnotation The Annotation whose Drawing Description is to be written onto the output stream
     */
    public void writeNote(CMBNoteAnnotation noteAnnotation)
    {
        try
        {          
            // The encoding chosen here is used both for the code-page lookup and for every text
            // byte count and write below, so the declared lengths match the bytes written.
            String encoding = "";
            if(useCodePage == true)
            {
                encoding = "UTF8";
            }
            else
                encoding = (new OutputStreamWriter (new ByteArrayOutputStream())).getEncoding ();

            int codePage;
            codePage = 1252;
            try
            {
                // Falls back to 1252 when the encoding name has no entry or the lookup throws.
                Object ob = MSCodePageIds.stringToIntCodePage.get(encoding);
                if( ob != null )
                    codePage = ((Integer)ob).intValue();
            }
            catch (Exception ex){}
                   
            byte[] pu8Temp = new byte[256];
            byte[] pu8RevInt = new byte[256];                
            float fRotate0XStartValue = 0;
            float fRotate0YStartValue = 0;
            float fRotate0XEndValue = 0;
            float fRotate0YEndValue = 0;

            // 26-byte first record (length 0x1A). Bytes 20-21 hold the code page, 22-23 a font id
            // and 25 a size code, all filled in below before the record is written.
            pu8Temp[0] = 0x00;
            pu8Temp[1] = 0x1A;
            pu8Temp[2] = (byte)0xD3;
            pu8Temp[3] = (byte)0xAB;
            pu8Temp[4] = (byte)0x8A;
            pu8Temp[5] = 0;
            pu8Temp[6] = 0;    // RG length
            pu8Temp[7] = 0;    // RG length
            pu8Temp[8] = 0x00; // OID type
            pu8Temp[9] = 0x12;
            pu8Temp[10] = 0x04;// Oil id number
            pu8Temp[11] = 0x24;// Oil id size
            pu8Temp[12] = 0x05;// Oil id type            
            pu8Temp[13] = 0x01;
            pu8Temp[14] = 0x0C;// oil id size
            pu8Temp[15] = 0x02; // Writing mode 
            pu8Temp[16] = (byte) 0x84; // Begin Annotation 
            pu8Temp[17] = 0x00; 
            pu8Temp[18] = 0x03; // Begin Annotation cont'd
            pu8Temp[19] = (byte) 0x97; // Begin Annotation cont'd
            pu8Temp[20] = (byte) ((codePage>>8)&0xFF);   //Higher byte
            pu8Temp[21] = (byte) (codePage&0xFF);       //Lower byte
           
            Font f = noteAnnotation.getFont();            
            Map ht = f.getAttributes();
            // The family name is upper-cased, so the ARIAL prefix test below also matches
            // lower-case names.
            String faceName = ht.get(TextAttribute.FAMILY).toString().toUpperCase();

			// The helper receives the font and its attributes now and writes the closing part of
			// the note later through updateNOP. Its m_bisBold flag is set below when the font is
			// bold.
			MSWriteNoteNOP writenote = new MSWriteNoteNOP(f,ht); 
	
            boolean bBold = false, bItalic = false;
            // Compared by value, so only a weight equal to TextAttribute.WEIGHT_BOLD counts as
            // bold. Italic likewise needs POSTURE_OBLIQUE.
            if(TextAttribute.WEIGHT_BOLD.equals(ht.get(TextAttribute.WEIGHT)))
            {
			   bBold = true;
			   writenote.m_bisBold = true;
            }
            if(TextAttribute.POSTURE_OBLIQUE.equals(ht.get (TextAttribute.POSTURE)))
            {
				bItalic = true;
            }
			int nFGID = 0;     
            // Sizes are clamped to 8-12 for Courier New and to 8-26 for other faces: a 30-point
            // Arial is treated as 26, and a 6-point Courier New as 8.
            int nFontSize = f.getSize();                         
            if(faceName.compareToIgnoreCase("COURIER NEW")==0)
            {
                if(nFontSize < 8)
                    nFontSize = 8;
                if(nFontSize > 12)
                    nFontSize = 12;
            }
            else
            {
                if(nFontSize < 8)
                    nFontSize = 8;
                if(nFontSize > 26)
                    nFontSize = 26;
            }

            // The font id depends on face, bold and italic. ARIAL is matched as a prefix, so ARIAL
            // BLACK also gets the Arial ids. Any other face falls back to 0x0900, the id of plain
            // Arial.
            if(faceName.compareToIgnoreCase("COURIER NEW")==0 && !bBold && !bItalic)
                 nFGID = 0x01A0;	
            if(faceName.compareToIgnoreCase("COURIER NEW")==0 && bBold && !bItalic)
                 nFGID = 0x01A4;	
            if(faceName.compareToIgnoreCase("COURIER NEW")==0 && !bBold && bItalic)
                 nFGID = 0x01A8;	
            if(faceName.compareToIgnoreCase("COURIER NEW")==0 && bBold && bItalic)
                 nFGID = 0x01AC;
            if(faceName.startsWith("ARIAL") && !bBold && !bItalic)
                 nFGID = 0x0900;	
            if(faceName.startsWith("ARIAL") && bBold && !bItalic)
                 nFGID = 0x0901;
            if(faceName.startsWith("ARIAL") && !bBold && bItalic)
                 nFGID = 0x0902;
            if(faceName.startsWith("ARIAL") && bBold && bItalic)
                 nFGID = 0x0903;
            if(faceName.compareToIgnoreCase("TIMES NEW ROMAN")==0 && !bBold && !bItalic)
                 nFGID = 0x0904;	
            if(faceName.compareToIgnoreCase("TIMES NEW ROMAN")==0 && bBold && !bItalic)
                 nFGID = 0x0905;	
            if(faceName.compareToIgnoreCase("TIMES NEW ROMAN")==0 && !bBold && bItalic)
                 nFGID = 0x0906;	
            if(faceName.compareToIgnoreCase("TIMES NEW ROMAN")==0 && bBold && bItalic)
                 nFGID = 0x0907;
            if (nFGID == 0)
				 nFGID = 0x0900;

            pu8Temp[22] = (byte) ((nFGID & 0xFF00) >>8);
            pu8Temp[23] = (byte) (nFGID & 0xFF);
            
            // Byte 25 starts at 0. A size missing from the table (9 or 11 for Courier New, 13 for
            // other faces) leaves it at 0, and it is then replaced by 0x6B, the code other faces
            // use for 16 points.
            pu8Temp[24] = (byte) 0;  
            pu8Temp[25] = (byte) 0;
            
            // Set the font size value for the font face in the last byte
            if(faceName.compareToIgnoreCase("Courier New")==0)
            {               
                 switch (nFontSize)
                 {
                        case 7:   pu8Temp[25] = (byte) 0x54;    break;
                        case 8:   pu8Temp[25] = (byte) 0x60;    break;
                        case 10:  pu8Temp[25] = (byte) 0x78;    break;
                        case 12:  pu8Temp[25] = (byte) 0x90;    break;
                        case 14:  pu8Temp[25] = (byte) 0xA8;    break;
                        case 20:  pu8Temp[25] = (byte) 0xF0;    break;
                        default:  break;
                  }
            }
            else
            {
              switch (nFontSize)
              {
                  case 6:    pu8Temp[25] = (byte) 0x28; break;
                  case 7:    pu8Temp[25] = (byte) 0x2F; break;
                  case 8:    pu8Temp[25] = (byte) 0x35; break;
                  case 9:    pu8Temp[25] = (byte) 0x3C; break;
                  case 10:    pu8Temp[25] = (byte) 0x43; break;
                  case 11:    pu8Temp[25] = (byte) 0x49; break;
                  case 12:    pu8Temp[25] = (byte) 0x50; break;
                  case 14:    pu8Temp[25] = (byte) 0x5D; break;
                  case 16:    pu8Temp[25] = (byte) 0x6B; break;
                  case 18:    pu8Temp[25] = (byte) 0x78; break;
                  case 20:    pu8Temp[25] = (byte) 0x85; break;
                  case 24:    pu8Temp[25] = (byte) 0xA0; break;
                  case 26:    pu8Temp[25] = (byte) 0xB4; break;
                  case 36:  pu8Temp[25] = (byte) 0xF0; break;                    
              }
            }
            if((pu8Temp[25] & 0xFF) == 0)
                pu8Temp[25] = 0x6B;
         	            
            fos.write(pu8Temp,0,26);

            Rectangle rect = noteAnnotation.getDrawRect();
           
            int nXPos = rect.x;
            int nYPos = rect.y;
            // Note width and height are divided by the resolution and truncated: a width of 210 at
            // 0.21 gives 1000.
            int nWidth = (int)(rect.width/m_fResolution);
            int nHeight  = (int)(rect.height/m_fResolution);
            int nXSize = 0;
            int nYSize = 0;
            float fXResRatio = 1440/CSrcFile.m_fXScrRes;
            float fYResRatio = 1440/CSrcFile.m_fYScrRes;
            
            m_pu8PGD[14] = (byte)((nWidth&0xFF0000)>>16);
            m_pu8PGD[15] = (byte)((nWidth&0xFF00)>>8);
            m_pu8PGD[16] = (byte)(nWidth&0xFF);
            m_pu8PGD[17] = (byte)((nHeight&0xFF0000)>>16);
            m_pu8PGD[18] = (byte)((nHeight&0xFF00)>>8);
            m_pu8PGD[19] = (byte)(nHeight&0xFF);

            //Write PGD
            fos.write(m_pu8PGD);

            // A second 22-byte record is copied from the patched PGD, so it keeps the size bytes;
            // only the length byte and two code bytes change.
            System.arraycopy(m_pu8PGD,0,pu8Temp,0,22);
            pu8Temp[1] = 0x16;
            pu8Temp[3] = (byte)0xB1;
            pu8Temp[4] = (byte)0x9B;
            fos.write(pu8Temp,0,22);
            fos.write(m_pu8EndAEG);
            
            // Fixed 8-byte record written between the size records and the text record.
            pu8Temp[0] = 0;
            pu8Temp[1] = 8;
            pu8Temp[2] = (byte)0xD3;
            pu8Temp[3] = (byte)0xA8;
            pu8Temp[4] = (byte)0x9B;
            pu8Temp[5] = 0;
            pu8Temp[6] = 0;
            pu8Temp[7] = 0;
            fos.write(pu8Temp,0,8);
           
            // nTotalBytes starts at 67 and grows with each line's text and framing. It is then
            // written as the 2-byte length of the record that follows.
            int nTotalBytes = 67;
            String str = noteAnnotation.getText();
            String str1 = "";
            // A text that begins with the line separator gets a space prepended before it is
            // split.
            if(str.startsWith(System.getProperty("line.separator")))
            {
                str = ' ' + noteAnnotation.getText();
            }
            StringToken strToken = null;
            int nNoofTokens = 0;
            int nLength = 0;
            try
            {
                // This first pass only counts tokens and byte lengths; the tokenizer is rebuilt
                // afterwards for the writing pass. If construction throws, strToken stays null and
                // the loop below throws, which the outer catch prints.
                strToken = new StringToken(str,System.getProperty("line.separator"));
                nNoofTokens = strToken.countTokens();
            }
            catch( Exception e)
            {
            }
            
            int nTotalCharsAllowedInLine = 253;
            while(strToken.hasMoreTokens()) {
                int nTokens = 0;
                str1 = strToken.nextToken();              

                // A token equal to the separator adds nothing in net: its separator length is
                // subtracted here and its encoded length added below, giving zero for one- and
                // two-character separators.
                if(str1.equals(System.getProperty("line.separator")))
                {
                    if(System.getProperty("line.separator").length()==2)
                    {
                        nLength -= 2;
                    }
                    else if(System.getProperty("line.separator").length()==1)
                    {
                        nLength -= 1;
                    }
                }
                
                nLength += (str1.getBytes(encoding).length);

                // A token longer than 253 bytes adds extra chunk counts. The integer division
                // happens before the +0.5, so 600 bytes adds 600 / 253 = 2, and the cast drops the
                // half.
                if((str1.getBytes(encoding).length) > nTotalCharsAllowedInLine)
                {
                    nTokens = (int)((str1.getBytes(encoding).length)/nTotalCharsAllowedInLine + 0.5);
                }
                nNoofTokens += nTokens;
            }
            
            
            strToken = new StringToken(str,System.getProperty("line.separator"));
            if (nLength != 0)
                nTotalBytes += nNoofTokens*(4+4)+nLength-8;

            int nTotalCharsAllowedInNote = 65535;
            
            // The cap keeps the length within the two bytes written next; the writing loop applies
            // the same limit.
            if(nTotalBytes > nTotalCharsAllowedInNote)
                nTotalBytes = nTotalCharsAllowedInNote;
            
            fos.write((byte)((nTotalBytes & 0xFF00)>>8));
			fos.write((byte)(nTotalBytes & 0xFF));

            pu8Temp[0] = (byte)0xD3;
            pu8Temp[1] = (byte)0xEE;
            pu8Temp[2] = (byte)0x9B;
            pu8Temp[3] = (byte)0x00;
            pu8Temp[4] = (byte)0x00;
            pu8Temp[5] = (byte)0x00;
            fos.write(pu8Temp,0,6);

            pu8Temp[0] = (byte)0x2B;
            pu8Temp[1] = (byte)0xD3;
            pu8Temp[2] = (byte)0x03;
            pu8Temp[3] = (byte)0xF1;
            pu8Temp[4] = (byte)0x01;
            fos.write(pu8Temp,0,5);
            byte u8RMB1 = 0;
            byte u8RMB2 = 0;
            // The 0x04 0xD1 entry takes two size-dependent bytes, and u8RMB1/u8RMB2 carry a second
            // pair written later under 0x04 0xD5. Sizes not listed (Courier New other than 8, 10
            // and 12; other faces at 13, 15, 17, 19, 21, 23 or 25) keep the 0x03 0xF1 left in
            // pu8Temp, and the pair stays 0.
            pu8Temp[0] = (byte)0x04;
            pu8Temp[1] = (byte)0xD1;            
            if( faceName.compareToIgnoreCase("Courier New") == 0 )
            {
                 switch (nFontSize)
                 {
                     case 8:
                            pu8Temp[2] = 0x00;u8RMB1 = 0x00;
                            pu8Temp[3] = (byte)0x86;u8RMB2=(byte)0xA8;
                           break;

                     case 10:
                            pu8Temp[2] = 0x00;u8RMB1 = 0x00;
                            pu8Temp[3] = (byte)0xA8;u8RMB2=(byte)0xD3;
                            break;
                     case 12:    
                            pu8Temp[2] = 0x00 ;u8RMB1 = 0x00;
                            pu8Temp[3] = (byte)0xC9; u8RMB2 = (byte)0xFC;
                            break;
                 }
            }
            else
            {
                 switch (nFontSize)
                 {
                     case 8:
                            pu8Temp[2] = 0x00;u8RMB1 = 0x00;
                            pu8Temp[3] = (byte)0x7A;u8RMB2 = (byte)0xA4;
                            break;

                     case 9:
                            pu8Temp[2] = 0x00;u8RMB1 = 0x00;
                            pu8Temp[3] = (byte)0x8B;u8RMB2 = (byte)0xBC;
                            break;
                    case 10:
                            pu8Temp[2] = 0x00;u8RMB1 = 0x00;
                            pu8Temp[3] = (byte)0x9B;u8RMB2 = (byte)0xD1;
                            break;
                    case 11:
                            pu8Temp[2] = 0x00;u8RMB1 = 0x00; 
                            pu8Temp[3] = (byte)0xA9;u8RMB2 = (byte)0xE4;
                            break;
                    case 12:    
                            pu8Temp[2] = 0x00;  
							u8RMB1 = 0x00;
                            pu8Temp[3] = (byte)0xB9; u8RMB2 = (byte)0xFa;
                            break;
                      case 14:
                            pu8Temp[2] = 0x00;  u8RMB1 = 0x01;
                            pu8Temp[3] = (byte)0xd7;u8RMB2 = 0x22;
                            break; 
                    case 16:
                            pu8Temp[2] = 0x00;  u8RMB1 = 0x01;
                            pu8Temp[3] = (byte)0xf7; u8RMB2 = 0x4E;
                            break;
                    case 18:
                            pu8Temp[2] = 0x01;  u8RMB1 = 0x01;
                            pu8Temp[3] = 0x16; u8RMB2 = 0x78;
                            break; 
                    case 20:
                            pu8Temp[2] = 0x01;  u8RMB1 = 0x01;
                            pu8Temp[3] = 0x34; u8RMB2 = (byte)0xA0;
                            break;
                    case 22:
                            pu8Temp[2] = 0x01;  u8RMB1 = 0x01;
                            pu8Temp[3] = 0x73; u8RMB2= (byte)0xF5;
                            break;
                    case 24:
                            pu8Temp[2] = 0x01;  u8RMB1 = 0x01;
                            pu8Temp[3] = 0x73; u8RMB2= (byte)0xF5;
                            break;
                     
                    case 26:
                            pu8Temp[2] = 0x01;  u8RMB1 = 0x02;
                            pu8Temp[3] = (byte)0xD0; u8RMB2 = (byte)0x73;
                            break;
                        }
                }
            fos.write(pu8Temp,0,4);
            pu8Temp[0] = (byte)0x04;
            pu8Temp[1] = (byte)0xC9;
            pu8Temp[2] = (byte)0x00;
            pu8Temp[3] = (byte)0xA0;
            fos.write(pu8Temp,0,4);
            
            pu8Temp[0] = (byte)0x04;
            pu8Temp[1] = (byte)0xD5;
            pu8Temp[2] = u8RMB1;
            pu8Temp[3] = u8RMB2;
            fos.write(pu8Temp,0,4);
            pu8Temp[0] = (byte)0x04;
            pu8Temp[1] = (byte)0xC0;
            pu8Temp[2] = (byte)0x00;
            pu8Temp[3] = (byte)0xA0;
            fos.write(pu8Temp,0,4);
           
            // Writing pass. nTotalCharsInNote repeats the first pass's count of 67 plus framing
            // plus text, and output stops once that count would pass 65535, so the bytes written
            // stay within the declared length.
            int nTotBytes = 29;
            int nPrevCount = 0;
            int nTotChars = 0;
            int nLines = 0;           
		    int nTotalCharsInNote = 67;
            boolean flag = false;
            while(strToken.hasMoreTokens() && !flag)
            {                
                str1 = strToken.nextToken();

                nTotChars = str1.getBytes(encoding).length;

			    // A separator token is reduced to zero length, so only its framing is counted and
			    // written.
			    if(str1.equals(System.getProperty("line.separator")))
                {
                    if(System.getProperty("line.separator").length()==2)
                    {
                        nTotChars -= 2;
                    }
                    else if(System.getProperty("line.separator").length()==1)
                    {
                        nTotChars -= 1;
                    }
                }
				// The first line adds 4 framing bytes; every later line adds 8, a 4-byte break
				// record plus a 4-byte text header.
				if(nLines != 0)
					nTotalCharsInNote += nTotChars + 8;
				else
					nTotalCharsInNote += nTotChars + 4;
                // When the limit is crossed, this token is cut to the bytes that still fit, and
                // flag ends the loop after it.
                if(nTotalCharsInNote > nTotalCharsAllowedInNote)
                {
                    nTotChars = nTotalCharsAllowedInNote -(nTotalCharsInNote-nTotChars);
                    nTotalCharsInNote = nTotalCharsAllowedInNote;
                    flag = true;
                }
                // Each text header stores its length plus 2 in one byte, so 253 is the most that
                // fits: 253 + 2 = 255. A 600-byte token is written as chunks of 253, 253 and 94. A
                // length that is an exact multiple of 253 ends with a header of length 2 and no
                // text.
                if(nTotChars > nTotalCharsAllowedInLine)
                {
                    int nChars = 0;
                    int nLoopCount = (nTotChars/nTotalCharsAllowedInLine);
                    for(int i =0; i<= nLoopCount;i++)
                    {
                        pu8Temp[0] = 0x2B;
                        pu8Temp[1] = (byte)0xD3;
                        pu8Temp[2] = 0x02;
                        pu8Temp[3] = (byte)0xD8;
                        // The 4-byte break record goes before every line except the very first;
                        // nLines records that the first line has been written.
                        if(nLines != 0)
                            fos.write(pu8Temp,0,4);
                        nLines =1;                
                        if( i== nLoopCount)
                            nChars = nTotChars%nTotalCharsAllowedInLine;
                        else
                            nChars = nTotalCharsAllowedInLine;

                        pu8Temp[0] = 0x2B;
                        pu8Temp[1] = (byte)0xD3;
                        pu8Temp[2] = (byte)(nChars+2);
                        pu8Temp[3] = (byte)0xDA;
                        fos.write(pu8Temp,0,4);
                        byte bb[] = str1.getBytes(encoding);
                        if(nChars != 0) {
                            fos.write(bb, i*nTotalCharsAllowedInLine, nChars);
                        }
                    }
                    continue;                                     
                }
                else
                {                   
                    pu8Temp[0] = 0x2B;
                    pu8Temp[1] = (byte)0xD3;
                    pu8Temp[2] = 0x02;
                    pu8Temp[3] = (byte)0xD8;
                    if(nLines != 0)
                        fos.write(pu8Temp,0,4);
                    nLines =1;
                    pu8Temp[0] = 0x2B;
                    pu8Temp[1] = (byte)0xD3;
                    pu8Temp[2] = (byte)(nTotChars+2);
                    pu8Temp[3] = (byte)0xDA;
                    fos.write(pu8Temp,0,4);
                    // A separator token gets a header of length 2 and no text, so an empty line is
                    // kept as its own record.
                    if((str1.getBytes(encoding)).length != 0) {
                        byte bb[] = str1.getBytes(encoding);
                        if(str1.equals(System.getProperty("line.separator")))
                        {
                            continue;
                        }
                        else
                            fos.write(bb);
                    }
                }
            }

            // Fixed 10 bytes written after the last text line and before the size entries.
            pu8Temp[0] = 0x2B;
            pu8Temp[1] = (byte)0xD3;
            pu8Temp[2] = 0x04;
            pu8Temp[3] = (byte)0xC7;
            // position Start X & Y current point
            pu8Temp[4] = 0x00;
            pu8Temp[5] = 0x50;
            pu8Temp[6] = 0x04;
            pu8Temp[7] = (byte)0xD3;
            pu8Temp[8] = 0x00;
            pu8Temp[9] = 0x50;
            fos.write(pu8Temp,0,10);
            nTotBytes +=10;

            nXSize = nWidth;
            nYSize = nHeight;
            
            // Width and height each lose 160 and are written as 2-byte values: a note 1000 wide
            // gives 840 (0x0348).
            nXSize -=160;
			fos.write(0x04);
			fos.write(0xE5);
			fos.write((byte)((nXSize & 0xFF00) >>8));
			fos.write((byte)(nXSize & 0xFF));
			nTotBytes += 4;
            nYSize -=160;
			fos.write(0x04);
			fos.write(0xE7);
			fos.write((byte)((nYSize & 0xFF00) >>8));
			fos.write((byte)(nYSize & 0xFF));
			nTotBytes += 4;
			fos.write(0x04);
			fos.write(0xC9);
			fos.write((byte)((nXSize & 0xFF00) >>8));
			fos.write((byte)(nXSize & 0xFF));
			nTotBytes += 4;
			fos.write(0x04);
			fos.write(0xE7);
			fos.write((byte)((nYSize & 0xFF00) >>8));
			fos.write((byte)(nYSize & 0xFF));
            nTotBytes += 4;
			
			pu8Temp[0] = 0x04;
			pu8Temp[1] = (byte)0xC7;
            pu8Temp[2] = 0x00;
			pu8Temp[3] = (byte)0x50;
			fos.write(pu8Temp,0,4);
			nTotBytes += 4;
            
            fos.write(0x04);
			fos.write(0xD5);
			fos.write((byte)((nYSize & 0xFF00) >>8));
			fos.write((byte)(nYSize & 0xFF));
			nTotBytes += 4;

            // Fixed 8-byte record that closes the text part of the note.
            pu8Temp[0] = 0x00;
            pu8Temp[1] = 0x08;
            pu8Temp[2] = (byte)0xD3;
            pu8Temp[3] = (byte)0xA9;
            pu8Temp[4] = (byte)0x9B;
            pu8Temp[5] = 0;    // RG length
            pu8Temp[6] = 0;    // RG length
            pu8Temp[7] = 0;    // RG length
            fos.write(pu8Temp,0,8);

            // 10-byte header of the closing NOP record; updateNOP writes the rest of that record.
            byte[] pu8NOP = new byte[10];
            pu8NOP[0] = 0;
            pu8NOP[1] = 70;
            pu8NOP[2] = (byte) 0xD3;
            pu8NOP[3] = (byte) 0xEE;
            pu8NOP[4] = (byte) 0xEE;
            pu8NOP[5] = 0;
            pu8NOP[6] = 0;
            pu8NOP[7] = 0;
            pu8NOP[8] = 0;
            pu8NOP[9] = 62;

            fos.write( pu8NOP );
			
			try
			{
				// updateNOP gets the stream only after everything else for the note has been
				// written. Its IOException is printed here, so the outer handler is not reached
				// for it.
				writenote.updateNOP(fos);
			}
			catch(IOException ex)
			{
				System.out.println("Exc. at writeNote() is "+ex);
			}
        }
        catch(Exception ee)
        {
            System.out.println("Exc. at writeNote() is "+ee);
        }
    }

    /**
     * This method handles the writing of PEN annotations onto the output stream
     * This method handles the following Tags - PGD, OBD, OBP, MGO, GDD, GAD, GBX
     * @param penAnnotation The Annotation object whose information is being written to the output stream
     */
    public void writePen(CMBPenAnnotation penAnnotation)
    {
        try
        {
            // Strokes are grouped into segments of connected strokes: a stroke continues the
            // current segment when its start equals the previous stroke's end. Strokes
            // (0,0)-(5,5), (5,5)-(9,2) and (20,20)-(25,25) give two segments, of 2 and 1 strokes.
            Vector vSegments = new Vector();

			Vector vPoints = penAnnotation.getPenStrokes();
			int nTotPoints = vPoints.size();

            CMBPenStroke tempPen = null;
            MSSegments segments;
            int nStartX = 0;
            int nStartY = 0;
            int nEndX = 0;
            int nEndY = 0;
            int nMinX = 0;
            int nMinY = 0;
            int nMaxX = 0;
            int nMaxY = 0;
            int nPrevX = 0;
			int nPrevY = 0;
            int nFirstX = 0;
            int nFirstY = 0;

            // Element 0 is read without a size check. CheckValidPen in writeAnnotations keeps pens
            // with no strokes from reaching this method.
            tempPen = (CMBPenStroke)vPoints.elementAt(0) ;
            segments = new MSSegments();
            segments.vStrokes = new Vector();
            segments.nMinX = tempPen.from.x ;
            segments.nMinY = tempPen.from.y;
            segments.nMaxX = tempPen.from.x;
            segments.nMaxY =  tempPen.from.y;
            
            nMinX = tempPen.from.x ;
            nMinY = tempPen.from.y;
            nMaxX = tempPen.from.x;
            nMaxY =  tempPen.from.y;
            nPrevX = tempPen.from.x;
			nPrevY = tempPen.from.y;
            nFirstX = tempPen.from.x;
			nFirstY = tempPen.from.y;

			int i;
            for ( i = 0 ; i < nTotPoints ; i++)
			{
                tempPen = (CMBPenStroke)vPoints.elementAt(i) ;


                    // Bounds use stroke start points only. A stroke's end point enters them only
                    // when it is also the start of another stroke.
                    if(tempPen.from.x < segments.nMinX)
                        segments.nMinX = tempPen.from.x;
                    if(tempPen.from.y < segments.nMinY)
                        segments.nMinY = tempPen.from.y;
                    if(tempPen.from.x > segments.nMaxX)
                        segments.nMaxX = tempPen.from.x;
                    if(tempPen.from.y > segments.nMaxY)
                        segments.nMaxY = tempPen.from.y;

                    // The overall bounds cover the whole pen and set its size and its bounding box
                    // in the body.
                    if(tempPen.from.x < nMinX)
                        nMinX = tempPen.from.x;
                    if(tempPen.from.y < nMinY)
                        nMinY = tempPen.from.y;
                    if(tempPen.from.x > nMaxX)
                        nMaxX = tempPen.from.x;
                    if(tempPen.from.y > nMaxY)
                        nMaxY = tempPen.from.y;


					// nPrevX and nPrevY start at the first stroke's start point, so the first
					// stroke joins the initial segment through the else branch.
					if( ((tempPen.from.x != nPrevX) || (tempPen.from.y != nPrevY) ) )
					{
						if(segments != null)
							vSegments.add(segments); 
						segments = null;
						segments = new MSSegments();
						segments.vStrokes = new Vector();
                        segments.nMinX = tempPen.from.x;
                        segments.nMinY = tempPen.from.y;
                        segments.nMaxX = tempPen.from.x;
                        segments.nMaxY = tempPen.from.y;

                        nPrevX = tempPen.to.x;
                        nPrevY = tempPen.to.y;

						segments.nTotPoints +=1;
						segments.vStrokes.add(tempPen);
					}
					else
					{
						segments.nTotPoints +=1;
						segments.vStrokes.add(tempPen);
                        nPrevX = tempPen.to.x;
                        nPrevY = tempPen.to.y;
					}
				}                
                // The last open segment is added after the loop, so vSegments holds at least one
                // segment here.
                vSegments.add(segments); 
				byte[] pu8Temp = new byte[256];

				// The size comes from the overall bounds, scaled like the other types: bounds from
				// 0 to 96 with a field value of 96 give 1440.
				float fXSize = nMaxX -nMinX;
				float fYSize = nMaxY - nMinY;
                int nXSize = (int)(fXSize*1440.0/CSrcFile.m_fXScrRes + 0.5);
                int nYSize = (int)(fYSize*1440.0/CSrcFile.m_fYScrRes + 0.5);
            			
				m_pu8PGD[14] = (byte) ((nXSize&0XFF0000)>>16);
				m_pu8PGD[15] = (byte) ((nXSize&0XFF00)>>8);
				m_pu8PGD[16] = (byte) (nXSize&0XFF);
				m_pu8PGD[17] = (byte) ((nYSize&0XFF0000)>>16);
				m_pu8PGD[18] = (byte) ((nYSize&0XFF00)>>8);
				m_pu8PGD[19] = (byte) (nYSize&0XFF);
				fos.write (m_pu8PGD);
				fos.write(m_pu8EndAEG);
				fos.write(m_pu8BGR);
				fos.write(m_pu8BOEG);
				m_pu8OBD[22] = (byte) ((nXSize&0XFF0000)>>16);
				m_pu8OBD[23] = (byte) ((nXSize&0XFF00)>>8);
				m_pu8OBD[24] = (byte) (nXSize&0XFF);
				m_pu8OBD[25] = (byte) ((nYSize&0XFF0000)>>16);
				m_pu8OBD[26] = (byte) ((nYSize&0XFF00)>>8);
				m_pu8OBD[27] = (byte) (nYSize&0XFF);
				fos.write (m_pu8OBD);
				fos.write (m_pu8OBP);
				fos.write (m_pu8MGO);
				fos.write(m_pu8GDD);
				fos.write(m_pu8EndOEG);

            // Write the GAD tag to actually draw the pen points on the PSEG.

            byte[] pu8RevInt = new byte[4];
            // Declared body length: 65 fixed bytes (2 length, 28 header, 4+4 colors, 1
            // transparency, 2 width, 2 reserved, 16 bounds, 4 line color, 2 segment count), plus
            // 18 per segment (16 bounds and a 2-byte count), plus 8 per point. Each segment writes
            // one more point than it has strokes, so three strokes in two segments give 65 + 36 +
            // 40 = 141.
            int nTotGADBytes = 65 + vSegments.size()*18 + (nTotPoints + vSegments.size())*8;

			// PEn GBX
		    GetRevInt(pu8RevInt, nTotGADBytes);
            // The low two bytes of the length go out before the 28-byte header, which therefore
            // starts with 0xD3 instead of a length.
            fos.write (pu8RevInt,2,2);

			byte[] pu8GAD = {(byte)0xD3,(byte)0xEE,(byte)0xBB,0x00,0x00,0x00,0x00,0x00,
                           0x00,0x10,0x70,0x0C,0x00,0x00,0x00,0x00,
						       0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
						       0x00,0x00,0x03,(byte)0x8F};

		    // NOP GAD
		    fos.write(pu8GAD);

            //Border Color
            Color c = penAnnotation.getBorderColor();
            int nColor = (c.getBlue()<<16) | (c.getGreen()<<8) | (c.getRed());
            GetRevInt(pu8RevInt,nColor);
            fos.write (pu8RevInt);

            //Fill Color
            GetRevInt(pu8RevInt,(0x00FFFFFF));
            fos.write (pu8RevInt);

            //Transpaerent
            if(penAnnotation.getTransparent())
            {
                fos.write(0x01);
            }
            else
            {
                fos.write(0x00);
            }
            
			GetRevInt(pu8RevInt,penAnnotation.getBorderWidth());
            fos.write (pu8RevInt,2,2);
            // Line Type reserved
            pu8Temp[0] = 0x00;
            pu8Temp[1] = 0x00;
            // The two bytes written here are bytes 0-1 of the border width still held in
            // pu8RevInt, which are zero for widths under 65536; pu8Temp is not written at this
            // point.
            fos.write(pu8RevInt,0,2);
            	
            GetRevInt(pu8RevInt, nMinX);
		    fos.write(pu8RevInt);
            GetRevInt(pu8RevInt, nMinY);
		    fos.write(pu8RevInt);
            GetRevInt(pu8RevInt, nMaxX);
		    fos.write(pu8RevInt);
            GetRevInt(pu8RevInt, nMaxY);
		    fos.write(pu8RevInt);
			
            // Line Color
            pu8Temp[0] =(byte) 0xCD;
		    pu8Temp[1] =(byte) 0xCD;
		    pu8Temp[2] =(byte) 0xCD;
		    pu8Temp[3] =(byte) 0xCD;
		    fos.write(pu8Temp,0,4);
            
            // The segment count is written as its low 16 bits.
            GetRevInt(pu8RevInt,vSegments.size());
		    fos.write(pu8RevInt,2,2);

			int nTotalSegments = vSegments.size();
			int nPointsWrote = 0;
			int ntt = 0;
            for ( i = 0 ; i < nTotalSegments ; i++)
			{
				nPointsWrote = 0;
				segments = (MSSegments)vSegments.elementAt(i) ;
				GetRevInt(pu8RevInt,segments.nMinX);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt,segments.nMinY);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt,segments.nMaxX);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt,segments.nMaxY);
				fos.write(pu8RevInt);
				// The point count is the number of strokes plus one: every stroke's start point
				// followed by the last stroke's end point.
				GetRevInt(pu8RevInt,(segments.nTotPoints+1));
				fos.write(pu8RevInt,2,2);
				for(int j =0 ; j < segments.vStrokes.size() ; j++)
				{
	
					tempPen =(CMBPenStroke)segments.vStrokes.elementAt(j);
					GetRevInt(pu8RevInt,tempPen.from.x);
					fos.write(pu8RevInt);
					GetRevInt(pu8RevInt,tempPen.from.y);
					fos.write(pu8RevInt);
					nPointsWrote +=1;
				}
				// After the inner loop, tempPen is the segment's last stroke, so its end point
				// closes the segment.
				GetRevInt(pu8RevInt,tempPen.to.x);
				fos.write(pu8RevInt);
				GetRevInt(pu8RevInt,tempPen.to.y);
				fos.write(pu8RevInt);
				ntt += nPointsWrote;
			}
			fos.write(m_pu8EGR);
        }
        catch(Exception ee)
        {
          System.out.println("Exc. at writePen() is "+ee);
        }
    }
    
    /**
     * This method accomodates both text and image stamps.
     * This method handles the following tags  -- PGD, OBD, OBP, MGO, GDD, GAD, MCI
     * @param stampAnnotation The Stamp object whose data that needs to be written out to the output stream
     */
	public void writeStamp(CMBStampAnnotation stampAnnotation)
	{
		try
        {
			byte[] pu8IntRev = null;
			byte[] pu8Temp = new byte[256];
			Rectangle rect = stampAnnotation.getDrawRect();
            
            int nXPos = rect.x;
            int nYPos = rect.y;
            int nWidth = rect.width;
            int nHeight = rect.height;

            float fXSize = nWidth;
            float fYSize = nHeight;

            
			// Same scaling and rounding as the other types, applied to the raw drawing-rectangle
			// size.
			int nXSize = (int)(fXSize*1440.0/CSrcFile.m_fXScrRes + 0.5);
            int nYSize = (int)(fYSize*1440.0/CSrcFile.m_fYScrRes + 0.5);
            
			m_pu8PGD[14] = (byte) ((nXSize&0XFF0000)>>16);
			m_pu8PGD[15] = (byte) ((nXSize&0XFF00)>>8);
			m_pu8PGD[16] = (byte) (nXSize&0XFF);
			m_pu8PGD[17] = (byte) ((nYSize&0XFF0000)>>16);
			m_pu8PGD[18] = (byte) ((nYSize&0XFF00)>>8);
			m_pu8PGD[19] = (byte) (nYSize&0XFF);
			//Write PGD
			fos.write (m_pu8PGD);
			fos.write(m_pu8EndAEG);
			fos.write(m_pu8BGR);
			fos.write(m_pu8BOEG);
			m_pu8OBD[22] = (byte) ((nXSize&0XFF0000)>>16);
			m_pu8OBD[23] = (byte) ((nXSize&0XFF00)>>8);
			m_pu8OBD[24] = (byte) (nXSize&0XFF);
			m_pu8OBD[25] = (byte) ((nYSize&0XFF0000)>>16);
			m_pu8OBD[26] = (byte) ((nYSize&0XFF00)>>8);
			m_pu8OBD[27] = (byte) (nYSize&0XFF);
			fos.write (m_pu8OBD);
			fos.write (m_pu8OBP);
			fos.write(m_pu8MGO);
			fos.write(m_pu8GDD);
			fos.write(m_pu8EndOEG);
			 String encoding = "";
			 int nTotChars = 0;
			 if(useCodePage == true)
             {
                encoding = "UTF8";
             }
             else
                 encoding = (new OutputStreamWriter (new ByteArrayOutputStream())).getEncoding ();

             // The byte count uses UTF8 when useCodePage is set; otherwise it uses
             // String.getBytes() with the platform default charset.
             if(useCodePage == true)
             {
                nTotChars = stampAnnotation.getStampText().getBytes(encoding).length;
             }
             else
     	        nTotChars = stampAnnotation.getStampText().getBytes().length;
                
			byte[] pu8GAD;
			byte[] pu8RevInt;
			 pu8RevInt = new byte[4];
             // The length written before the header is 175 fixed bytes plus the text bytes for a
             // text stamp. An image stamp also adds the image bytes, the 10-byte "MSTechImg:" tag
             // and a 2-byte text length. The 175 is 2 length, 28 header, 4+4 colors, 1
             // transparency, 2 width, 2 angle, 16 corners, 4 filler, 2 code page, 60 font (28
             // numeric bytes plus a 32-byte name), 8 start point, 8 zero bytes, 32 corner bytes
             // and 2 text length.
             if(stampAnnotation.isImageStamp())
			 {
               GetRevInt(pu8RevInt,(stampAnnotation.getImageData().length+"MSTechImg:".length()+2+175+ (stampAnnotation.getStampText().getBytes(encoding)).length));       
               fos.write (pu8RevInt,2,2);
             }
			 else
		     {
				GetRevInt(pu8RevInt,nTotChars+175);
               	fos.write (pu8RevInt,2,2);
				// A text stamp is written back into the caller's annotation as a non-image stamp
				// with no image data.
				stampAnnotation.setImageStamp(false);
				stampAnnotation.setImageData(null);
             }

			// Stamp GAD header
			 pu8GAD = new byte[] {(byte)0xD3,(byte)0xEE,(byte)0xBB,0x00,0x00,0x00,0x00,0x00,
                                  0x00,0x0F,0x70,0x0C,0x00,0x00,0x00,0x00,
								  0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
								  0x00,0x00,0x00,(byte) 0x9A};

			// NOP GAD
			fos.write(pu8GAD);

            //Border Color
			Color c = stampAnnotation.getBorderColor();
			int nColor = (c.getBlue()<<16) | (c.getGreen()<<8) | (c.getRed());
			GetRevInt(pu8RevInt,nColor);
			fos.write (pu8RevInt);

            //Fill Color
			c = stampAnnotation.getFillColor();
			nColor = (c.getBlue()<<16) | (c.getGreen()<<8) | (c.getRed());
			GetRevInt(pu8RevInt,nColor);
			 fos.write (pu8RevInt);
            //Transpaerent
             if(stampAnnotation.getTransparent())
             {
                fos.write(0x01);
             }
             else
             {
                fos.write(0x00);
             }
             GetRevInt(pu8RevInt,stampAnnotation.getBorderWidth());
             fos.write (pu8RevInt,2,2);

             // The stamp angle is written as a 2-byte big-endian value.
             int nAngle = stampAnnotation.getStampAngle();
             pu8Temp[1] = (byte)(nAngle&0xFF);
             pu8Temp[0] = (byte)((nAngle&0xFF00)>>8);
             fos.write(pu8Temp,0,2);

             int nXDocStartPos = nXPos;
             int nXDocEndPos = nXPos + nWidth;
             int nYDocStartPos = nYPos;
             int nYDocEndPos = nYPos + nHeight;


             GetRevInt(pu8RevInt, nXDocStartPos);
             fos.write(pu8RevInt);
             GetRevInt(pu8RevInt, nYDocStartPos);
             fos.write(pu8RevInt);
             GetRevInt(pu8RevInt, nXDocEndPos);
             fos.write(pu8RevInt);
             GetRevInt(pu8RevInt, nYDocEndPos);
             fos.write(pu8RevInt);
             // Four 0xCD filler bytes follow the corner coordinates, as in the other shape bodies.
             fos.write(0xCD);
             fos.write(0xCD);
             fos.write(0xCD);
             fos.write(0xCD);
			 
			 int codePage = 1252;
		     try
             {
                  Object ob = MSCodePageIds.stringToIntCodePage.get( encoding );
                  if( ob != null )
                       codePage = ((Integer)ob).intValue();
             }
             catch (Exception ex){}

             // The code page goes out as two big-endian bytes, found the same way as in writeNote.
             pu8Temp[0] = (byte) ((codePage>>8)&0xFF);   //Higher byte
			 pu8Temp[1] = (byte) (codePage&0xFF); 
             fos.write(pu8Temp,0,2);
		
			 // Font type 0 stores the negated height; see writeFont.
			 writeFont(stampAnnotation.getFont(), 0);


             GetRevInt(pu8RevInt, nXDocStartPos);
             fos.write(pu8RevInt);
             GetRevInt(pu8RevInt, nYDocStartPos);
             fos.write(pu8RevInt);

             // Arrays.fill clears pu8Temp so that eight zero bytes follow the start point.
             Arrays.fill(pu8Temp,(byte)0);
             fos.write(pu8Temp,0,8);
             // The four corners are written in the order top-left, top-right, bottom-right,
             // bottom-left.
             GetRevInt(pu8RevInt, nXDocStartPos);
             fos.write(pu8RevInt);
             GetRevInt(pu8RevInt, nYDocStartPos);
             fos.write(pu8RevInt);
             GetRevInt(pu8RevInt, nXDocEndPos);
             fos.write(pu8RevInt);
             GetRevInt(pu8RevInt, nYDocStartPos);
             fos.write(pu8RevInt);

             GetRevInt(pu8RevInt, nXDocEndPos);
             fos.write(pu8RevInt);
             GetRevInt(pu8RevInt, nYDocEndPos);
             fos.write(pu8RevInt);

             GetRevInt(pu8RevInt, nXDocStartPos);
             fos.write(pu8RevInt);
             GetRevInt(pu8RevInt, nYDocEndPos);
             fos.write(pu8RevInt);

			// Write MCI
             //*****************if it is image then write as is else write the text in MCI tag  *************

            if(stampAnnotation.isImageStamp())
            {
				// MCI for an image stamp: a 2-byte length covering the 10-byte tag, the 2-byte
				// text length, the text and the image, followed by those parts in that order.
				byte[] temp = new byte[2];
				GetRevByte(temp,(stampAnnotation.getImageData().length+"MSTechImg:".length()+2
                               +(stampAnnotation.getStampText()).getBytes(encoding).length));
				// Image Stamp data header
				fos.write (temp);			
				byte[] temp1 = ("MSTechImg:").getBytes(encoding);			
				fos.write (temp1);				

					String temp2 = null;
					try
					{
					   Object ob1 = MSCodePageIds.intToStringCodePage.get(new Integer(encoding));
					   if(ob1 != null) 
					      temp2 = ob1.toString();
					}
					catch (Exception ex)
					{
					 
					}
					 GetRevByte(temp,(stampAnnotation.getStampText().getBytes(encoding).length));
					 fos.write(temp);
				     fos.write((stampAnnotation.getStampText()).getBytes(encoding));
                     fos.write(stampAnnotation.getImageData());
										
            }
           else
            {
                    // MCI for a text stamp: the 2-byte byte count, then the encoded text.
                    GetRevInt(pu8RevInt,nTotChars);
                    fos.write (pu8RevInt,2,2);
                    fos.write((stampAnnotation.getStampText()).getBytes(encoding));
                    stampAnnotation.setImageStamp(false);
                    stampAnnotation.setImageData(null);
            }
           fos.write(m_pu8EGR);
        }
        catch(Exception ee)
        {
			System.out.println("Exc. at writeStamp() is "+ee);
        }
    } // writeStamp() ends



   /**
     * This is the method that draws Text annotations.
     * This method handles the following tags  -- PGD, OBD, OBP, MGO, GDD, GAD
     * @param textAnnotation The Text Annotation that needs to be written onto the output stream
     */
    public void writeText(CMBTextAnnotation textAnnotation)
    {
 		try
        {
			byte[] pu8Temp = new byte[256];
			Rectangle rect = textAnnotation.getDrawRect();
            
            
            int nXPos = rect.x;
            int nYPos = rect.y;
            int nWidth = rect.width;
            int nHeight = rect.height;

			int nXSize = (int)(nWidth*1440.0/CSrcFile.m_fXScrRes + 0.5);
            int nYSize = (int)(nHeight*1440.0/CSrcFile.m_fYScrRes + 0.5);
            
			m_pu8PGD[14] = (byte) ((nXSize&0XFF0000)>>16);
			m_pu8PGD[15] = (byte) ((nXSize&0XFF00)>>8);
			m_pu8PGD[16] = (byte) (nXSize&0XFF);
			m_pu8PGD[17] = (byte) ((nYSize&0XFF0000)>>16);
			m_pu8PGD[18] = (byte) ((nYSize&0XFF00)>>8);
			m_pu8PGD[19] = (byte) (nYSize&0XFF);
			
			//Write PGD
			fos.write (m_pu8PGD);
			fos.write(m_pu8EndAEG);
			fos.write(m_pu8BGR);
			fos.write(m_pu8BOEG);
			m_pu8OBD[22] = (byte) ((nXSize&0XFF0000)>>16);
			m_pu8OBD[23] = (byte) ((nXSize&0XFF00)>>8);
			m_pu8OBD[24] = (byte) (nXSize&0XFF);
			m_pu8OBD[25] = (byte) ((nYSize&0XFF0000)>>16);
			m_pu8OBD[26] = (byte) ((nYSize&0XFF00)>>8);
			m_pu8OBD[27] = (byte) (nYSize&0XFF);
			fos.write (m_pu8OBD);
			fos.write (m_pu8OBP);
			fos.write(m_pu8MGO);
			fos.write(m_pu8GDD);
			fos.write(m_pu8EndOEG);

			// Write the Text Data here
            
            String str = textAnnotation.getTextLine();
            
            String str1 ="";
            String encoding = "";
            if(useCodePage == true)
            {
               encoding = "UTF8";
            }
            else
                encoding = (new OutputStreamWriter (new ByteArrayOutputStream())).getEncoding ();
            
            // The first pass counts tokens that are non-empty in the default charset and sums the
            // encoded bytes of those that are not the separator.
            StringToken strToken = new StringToken(str,System.getProperty("line.separator"));
            int nNoofTokens = 0;
            int nLength = 0;
            
            while(strToken.hasMoreTokens())
            {
                str = strToken.nextToken();
                if(str.getBytes().length > 0)
                {
                    nNoofTokens += 1;               
                    if(!str.equals(System.getProperty("line.separator")))
                        nLength += (str.getBytes(encoding).length);            
                }
            }

            
            strToken = null;

 			str = textAnnotation.getTextLine();
            
            strToken = new StringToken(str,System.getProperty("line.separator"));
            // Each line record is 18 bytes of framing (a 2-byte length and four 4-byte
            // coordinates) plus its text. Three counted tokens, "Hi", a separator and "There",
            // give 3 * 18 + 7 = 61.
            int nTotalBytes = nNoofTokens*(4+8+6) + nLength;
            String temp = System.getProperty("line.separator");
            byte[] pu8RevInt = new byte[4];
            // The 2-byte length adds 130 fixed bytes (58 + 64 + 8): 2 length, 28 header, 4+4
            // colors, 1 transparency, 2+2 line type, 16 corners, 4 filler, 2 code page, 60 font, 1
            // rotate flag and 4 for nTotalBytes. A body of 61 gives 191.
            GetRevInt(pu8RevInt,nTotalBytes+58+64+8);
            fos.write(pu8RevInt,2,2);
            byte[] pu8GAD = {(byte)0xD3,(byte)0xEE,(byte)0xBB,0,0,0,0,0,
                             0x0,0x0E,0x70,0x0C,0,0,0,0,
                             0,0,0,0,0,0,0,0,
                             0,0,0,(byte)0X98};

            fos.write(pu8GAD);
            
			//Border Color
			Color c = textAnnotation.getBorderColor();
			int nColor = (c.getBlue()<<16) | (c.getGreen()<<8) | (c.getRed());
			GetRevInt(pu8RevInt,nColor);

            	fos.write (pu8RevInt);

            //Fill Color
			c = textAnnotation.getFillColor();
			nColor = (c.getBlue()<<16) | (c.getGreen()<<8) | (c.getRed());
			GetRevInt(pu8RevInt,nColor);

			 fos.write (pu8RevInt);

            //Transpaerent
            if(textAnnotation.getTransparent())
            {
				fos.write(0x01);
             }	
             else
             {
                fos.write(0x00);
             }  
             
            // Line type 10 is written as two bytes (00 0A), then bytes 0-1 of the same buffer,
            // which are two zeros.
            GetRevInt(pu8RevInt,10);
            fos.write (pu8RevInt,2,2);// Line Type

            pu8Temp[0] = 0;
            pu8Temp[1] = 0;
            fos.write(pu8RevInt,0,2);

		    int nXDocStartPos = nXPos;
            int nXDocEndPos = nXPos + nWidth;
            int nYDocStartPos = nYPos;
            int nYDocEndPos = nYPos + nHeight;

           

            GetRevInt(pu8RevInt, nXDocStartPos);
            fos.write(pu8RevInt);
            GetRevInt(pu8RevInt, nYDocStartPos);
            fos.write(pu8RevInt);
            GetRevInt(pu8RevInt, nXDocEndPos);
            fos.write(pu8RevInt);
            GetRevInt(pu8RevInt, nYDocEndPos);
            fos.write(pu8RevInt);

            //Line Color
            pu8Temp[0] = (byte)0xCD;
            pu8Temp[1] = (byte)0xCD;
            pu8Temp[2] = (byte)0xCD;
            pu8Temp[3] = (byte)0xCD;
            fos.write(pu8Temp,0,4);

			int codePage = 1252;
		     try
             {
                  Object ob = MSCodePageIds.stringToIntCodePage.get( encoding );
                  if( ob != null )
                       codePage = ((Integer)ob).intValue();
             }
             catch (Exception ex){}
             pu8Temp[0] = (byte) ((codePage>>8)&0xFF);   //Higher byte
			 pu8Temp[1] = (byte) (codePage&0xFF); 
			 fos.write(pu8Temp,0,2);
		
			int nFontHeight = 0;
			// Font type 1 stores the height as it is and returns the metrics height used as the
			// line step. A font error returns 0, which keeps every line at the same y.
			nFontHeight = writeFont(textAnnotation.getFont(), 1);				
			pu8Temp[0] = 0;
            if(textAnnotation.getRotateWithImage())
            {
				fos.write(0x01);
            }
            else
            {
                fos.write(0x00);
            }
			// The byte count of all line records goes out as four bytes ahead of the records.
			GetRevInt(pu8RevInt,nTotalBytes);
            fos.write(pu8RevInt);
		
            int nStartXPos = nXDocStartPos;
            int nStartYPos = nYDocStartPos;
            int nEndXPos = nXDocEndPos;
            int nEndYPos = nYDocEndPos;
            while(strToken.hasMoreTokens())
            {                 
                str1 = strToken.nextToken(); //Get the next string
                // A separator token writes a zero length and the current box without moving y, so
                // an empty line takes a record but no height.
                if(str1.equals(temp))
                {
                    GetRevInt(pu8RevInt,0);// It will write only x and y coordinates for empty line
                    fos.write(pu8RevInt,2,2);
                    GetRevInt(pu8RevInt,nStartXPos);
                    fos.write(pu8RevInt);
                    GetRevInt(pu8RevInt,nStartYPos);
                    fos.write(pu8RevInt);
                    GetRevInt(pu8RevInt,nEndXPos);
                    fos.write(pu8RevInt);
                    GetRevInt(pu8RevInt,nEndYPos);
                    fos.write(pu8RevInt);
                    continue;                                                  
					
                }                
    			byte[] txt = str1.getBytes(encoding);//turn the string into byte array
				GetRevInt(pu8RevInt,str1.getBytes(encoding).length);
				fos.write(pu8RevInt,2,2);
                GetRevInt(pu8RevInt,nStartXPos);
                fos.write(pu8RevInt);
                GetRevInt(pu8RevInt,nStartYPos);
                fos.write(pu8RevInt);
                GetRevInt(pu8RevInt,nEndXPos);
                fos.write(pu8RevInt);
                GetRevInt(pu8RevInt,nEndYPos);
                fos.write(pu8RevInt);
                fos.write(txt);    
                // Each text line moves the box down by the font height: with a height of 16, the
                // second line starts at y + 16.
                nStartYPos+=nFontHeight;
                nEndYPos += nFontHeight;
            }
		fos.write(m_pu8EGR);
		}
		catch(Exception ee)
		{
		 System.out.println("Exc. at writeText() is "+ee);
		}

    }//end of writeText()

	/**
	* This method writes the font description of a Text or Stamp annotation.
	* @param f Font from which Font information is to be written onto an output stream
	* @param type 0 for stamp, 1 for text
    * @return the font height without leading, or 0 on error
	*/
	public int writeFont(Font f, int type)// 0 for stamp 1 for text
	{
		try
		{
			Map map = f.getAttributes();
			byte temp = 0;      
			byte [] pu8RevInt = new byte[4];
			int temp1 = 0;
					// Deterermine the hieght of the font to be used

			FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(f);
			// Height is the point size divided by 0.7518797, rounded half up: 12 gives 15.96 +
			// 0.5, cast to 16. Size 32 gives 43, which is then lowered to 42.
			int height = (int)((f.getSize()/0.7518797f)+0.5);
			if (f.getSize()==32 && height==43) {
				height--;
			}
			// Stamps store the height through the complement overload with a negated value, so 16
			// becomes FF FF FF F0, the two's complement of -16. Text stores it as 00 00 00 10.
			if(type==0)
			{				
				GetRevInt(pu8RevInt,-(height),true);
				fos.write(pu8RevInt);
			}
			else
			{
				GetRevInt(pu8RevInt,(height));
				fos.write(pu8RevInt);				
			}
			
			// Four zero bytes always follow the height.
			GetRevInt(pu8RevInt,0);
			fos.write(pu8RevInt);

			// Escapement and Orientation are looked up by plain string keys, so they are non-zero
			// only when the attribute map holds such keys with values that parse as integers.
			if(map.get("Escapement")!=null)
				temp1 = ((Integer.parseInt((map.get("Escapement")).toString())));

			GetRevInt(pu8RevInt,temp1);
			fos.write(pu8RevInt);
			temp1 = 0;
			if(map.get("Orientation")!=null)
				temp1 = ((Integer.parseInt((map.get("Orientation")).toString())));
			GetRevInt(pu8RevInt,temp1);
			fos.write(pu8RevInt);
			temp1 = 0;

			// The weight is written as 700 when it equals WEIGHT_BOLD, and as 400 for any other
			// weight or none.
			if(map.get(TextAttribute.WEIGHT)!=null)
			{
				if(map.get(TextAttribute.WEIGHT).equals(TextAttribute.WEIGHT_BOLD))
				{
					temp1 = 700;
				}
				else
					temp1 = 400;
			}
			else
				temp1 = 400;

			
			GetRevInt(pu8RevInt,temp1);
			fos.write(pu8RevInt);
			// Italic is a single byte: 0xFF for POSTURE_OBLIQUE, 0 for any other posture or none.
			if(map.get(TextAttribute.POSTURE)!=null)
			{
				if(map.get(TextAttribute.POSTURE).equals(TextAttribute.POSTURE_OBLIQUE))
				{
					fos.write(0xFF);
				}
				else
				{
					fos.write(0x00);
				}
			}	
			else
			{
				fos.write(0x00);
			}	

			// Underline and strikethrough write 0xFF when on, as italic does and as
			// MSAnnotationDescriptor reads them. Other optional values are parsed as an integer
			// from their string form and cut to one byte. An absent key writes 0.
			if(map.get(TextAttribute.UNDERLINE)!=null)
			{
				// Any underline value whose string parses to an integer of 0 or more is written as
				// 0xFF. TextAttribute.UNDERLINE_ON is the Integer 0, so it counts as underlined.
				temp = (byte)(Integer.parseInt((map.get(TextAttribute.UNDERLINE)).toString()) >= 0 ? 0xFF : 0);
			}
			fos.write(temp);            
		
			temp = 0;

			if(map.get(TextAttribute.STRIKETHROUGH)!=null)
			{
				// Strikethrough is 0xFF only when the value equals STRIKETHROUGH_ON.
				temp = (byte)(TextAttribute.STRIKETHROUGH_ON.equals(map.get(TextAttribute.STRIKETHROUGH)) ? 0xFF : 0);
			}
			fos.write(temp);
			
			temp = 0;

			if(map.get("CharSet")!=null)
			{
				// These values are cut to one byte: 300 (0x12C) becomes 44 (0x2C).
				temp = ((byte)Integer.parseInt((map.get("CharSet")).toString()));
			}
			fos.write(temp);

			temp = 0;

			if(map.get("OutPrecision")!=null)
			{
				temp = ((byte)Integer.parseInt((map.get("OutPrecision")).toString()));
			}
			fos.write(temp);
			temp = 0;

			if(map.get("ClipPrecision")!=null)
			{
				temp = ((byte)Integer.parseInt((map.get("ClipPrecision")).toString()));
			}
			fos.write(temp);

			temp = 0;

			if(map.get("Quality")!=null)
			{
				temp = ((byte)Integer.parseInt((map.get("Quality")).toString()));
			}
			fos.write(temp);

			temp = 0;

			if(map.get("PitchAndFamily")!=null)
			{
				temp = ((byte)Integer.parseInt((map.get("PitchAndFamily")).toString()));
			}
			fos.write(temp);

			temp = 0;

			// Family name bytes in the default charset, padded with zeros to 32 bytes. A name
			// longer than 32 bytes is written whole, with no padding.
			byte[] fontname = (f.getFamily()).getBytes();
			fos.write(fontname,0,fontname.length);
			int nRemainingBytes = 32 - fontname.length;
			for(int i = 0; i<nRemainingBytes;i++)
				fos.write((byte)0x00);

			// FontMetrics height minus leading, which is ascent plus descent; writeText uses it as
			// the step between lines.
			return (fm.getHeight() - fm.getLeading());
		}

		catch(Exception ee)
		{
			System.out.println("Exc. in writeFont() of AnnoationSave is "+ee);
			return 0;
		}

	}

    /**
     * This internal method writes out the Page and Annotation number values with each and every annotation the NOP tag.
     * @param nPageNumber The page number of the annotation to be written
     * @param nAnnNumber The annotation number of the annotation to be written
     */
    public void writePage_AnnotationNumber(int nPageNumber, int nAnnNumber)
    {
        try
        {
            // m_pu8BPG declares 0x10 = 16 bytes: its own 8 bytes plus two 4-character numbers.
            fos.write(m_pu8BPG);
            String string0 = "0000";
            String stringPg =""+nPageNumber;
            // Zero-pads and keeps the last four characters: 7 gives 0007, 12345 gives 2345, and -1
            // gives 00-1.
            String fs = (string0+stringPg).substring(((string0+stringPg).length())-4);
            // The digits are encoded with the platform default charset, one byte each for
            // ASCII-compatible charsets.
            byte[] bb = fs.getBytes();
            fos.write(bb);//End Page number
            
            stringPg =""+nAnnNumber;
            fs = (string0+stringPg).substring(((string0+stringPg).length())-4);
            bb = fs.getBytes();//Annotation number
            fos.write(bb);

        }
        catch(Exception ee)
        {
        System.out.println("Exc. at writePage_AnnotationNumber() of MSAnnotationSave is "+ee);
        }
    }
}
