/*
 * Writes pages as a byte stream of records, most of them a two-byte big-endian length, three
 * identifier bytes and three zero bytes followed by their data, all written directly to the stream
 * given to a constructor. A constructor writes the document-begin record unless overlay mode is
 * chosen. encode is then called once per page, and close writes the document end and flushes and
 * closes the stream. encode picks the path: plain text parts that are not burned in go to
 * Ptoca_Encoder; otherwise it writes the page or overlay envelope, the annotation overlays, the
 * descriptors, image data cut into records of at most 8192 data bytes, and copied PTOCA text
 * records. The fields page, size and resolution, masking, m_MSPage, m_bIsIoca and noOfAnnotations
 * carry state between these steps, so the order of calls matters.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.StringTokenizer;

/**
* Generates MO:DCA for a Page. The MO:DCA generated is only a limited
* subset of MO:DCA. Page content is written as IOCA image data or PTOCA text,
* annotations are written as page overlays.
*/
public class MODCA_Encoder {
	/** To write doc data. */
	private OutputStream buffer = null;
	/** To write doc data. */
	private OutputStream output = null;
	/** height of the page. */
	private int m_height;
	/** width of the page. */
	private int m_width;
	/** Horizontal resolution. */
	private int m_Xres;
	/** Vertical resolution. */
	private int m_Yres;
	/** BPP of the object. */
	private int m_BitsPerPixel;
	/** true to write an overlay instead of a document.*/
	private boolean isOverlay;
	/** Factor of resolution.*/
	private float m_fResolution;
	/** Total number Annotations.*/
	private int noOfAnnotations;
	/** to hold MSPage data.*/
	private MSPage m_MSPage = null;
	/** true IOCA.*/
	private boolean m_bIsIoca = false;
	/** true if burn type is masking.*/
	private boolean masking = false;

	/** 
	* Constructs the MODCA_Encoder.
	* 
	* @param output Writes the MO:DCA data.
	*/
	public MODCA_Encoder(OutputStream output) throws Exception{
		// buffer and output name the same stream: every record goes through buffer, and close
		// flushes and closes it through output. The document-begin record is written here, before
		// any page.
		isOverlay=false;
		this.output = output;
		buffer = output;
		// A failure writing the begin-document record is passed on to the caller.
		try{
		write_BeginDocument();
		}catch(Exception e){
			throw e;
			
		}
	}
	/** 
	* Constructs the MODCA_Encoder.
	* 
	* @param output Writes the MO:DCA data.
	* @param isOverlay true to construct MO:DCA Overlay.
	*/
    public MODCA_Encoder(OutputStream output, boolean isOverlay) throws IOException
    {
    	// In overlay mode no document-begin record is written, and close leaves out the document
    	// end as well, so the stream holds only what encode writes.
    	this.isOverlay=isOverlay;
        this.output = output;
        buffer = output;
        if (isOverlay == false) // whole MODCA doc
            write_BeginDocument();    
    }
    
    
	/**
	 * Set by encode before any record is written. The annotation, descriptor and rotation code
	 * read its start point, resolutions, image size and rotation, so they all assume it is already
	 * set.
	 */
	Page page = null;
	/** 
	* Encodes a Page.
	* 
	* @param pageObj Object to be converted to MO:DCA.
	* @param withAnnotations value to burn or not annot.
	* @param masking burnType.
	*/
	public void encode(Page pageObj, boolean withAnnotations, boolean masking) throws Exception{
		// Plain text parts whose text is not burned into an image are handed whole to
		// writeAsciiData, and none of the fields below are set for them.
		if(pageObj.m_Part instanceof MSAscii && !pageObj.m_bTextBurnedIn) {
			writeAsciiData(pageObj, withAnnotations, masking);
			return;
		}
	// These values feed the size calculations in the descriptor writers and the IOCA header
	// length, so they must be set before any record of the page is written.
	page = pageObj;
	m_width = pageObj.ImageWidth;
	m_height = pageObj.ImageHeight;
	m_Xres = pageObj.m_nXResolution;
	m_Yres = pageObj.m_nYResolution;
	m_BitsPerPixel = pageObj.ColorDepth;
	// m_fResolution is pixels per 1440th of an inch. At 300 dpi it is 300 / 1440, about 0.2083, so
	// dividing a pixel count by it gives 1440ths: 150 pixels become 720.
	m_fResolution = (float)(pageObj.m_nXResolution / 1440.0);
	

			if(isOverlay)
	            write_beginOverlay();
			else
				write_BeginPage();
			// This has to be stored before writeAnnotation runs, because the annotation writers
			// read the field, not the parameter, to choose which types to emit: only type 5 when
			// masking, otherwise types 1, 3 and 5.
			this.masking = masking;
			
			// Overlay definitions come before the active environment group, the map entries inside
			// it, and the include records after the page content. All three use the same
			// condition, so they appear together or not at all. With masking set and no
			// annotations, each loop finds nothing and writes nothing.
			if((withAnnotations && pageObj.m_pAnn != null) || masking) {
				writeAnnotation(pageObj);
			}
			
			write_BeginActiveEnvGroup(); 
		
			if((withAnnotations && pageObj.m_pAnn != null) || masking) {
				writeMapPageOverlay(pageObj);
			} 

			write_PageDescriptor();
			
			// For MODCA parts, getMSPage finds the source page and copies its image flag into
			// m_bIsIoca. Any other part is treated as image data.
			if(pageObj.m_Part instanceof MSModca) {
				getMSPage(pageObj);
			}
			else {
				m_bIsIoca = true;
			}
			// Burned-in text forces the image path and clears m_isPtoca on the caller's Page, so
			// no PTOCA records are copied. The change stays on the Page object after encode
			// returns.
			if(pageObj.m_bTextBurnedIn) {
				pageObj.m_isPtoca = false;
				m_bIsIoca = true;
			}
			// The copied font data and the text descriptor are written while the active
			// environment group is still open, before write_EndActiveEnvGroup.
			if(pageObj.m_isPtoca) {
				writePtocaMCF();
				writePtocaTextDataDescriptor();
			}

			write_EndActiveEnvGroup();
			
			// Overlays always get an image object, even when m_bIsIoca is false. Inside the
			// object's environment group the area, position, mapping and image descriptors follow
			// in this fixed order.
			if(m_bIsIoca || isOverlay) {
				write_BeginImageObject(); 
				write_BeginObjectEnvGroup();
				write_ObjectAreaDescriptor(); 
				write_ObjectAreaPosition(); 
				write_mapImageObject(); 
				write_ImageDataDescriptor(); 
				write_EndObjectEnvGroup();
			}
			
			// Overlays use the encoder that takes no page. Pages use the Page's own image data.
			if(isOverlay)
			   write_ImagePictureData();
			else if(m_bIsIoca)
			   write_ImagePictureData(pageObj);
			   
			if(m_bIsIoca || isOverlay)
				write_endImageObject(); 		
			
			// Text records come after the image object is closed and before the overlay include
			// records.
			if(pageObj.m_isPtoca) {
				writePtocaTextData();
			}

			if((withAnnotations && pageObj.m_pAnn != null) || masking) {
				writeIncludePageOverlay(pageObj);
			}
			if(isOverlay)
			   write_endOverlay();
			else	
			   write_endPage();  
	      
	} 

	/**
	* Writes MO:DCA Annotation data.
	* 
	* @param pageObj Page that holds the annotations.
	*/
	private void writeAnnotation(Page pageObj) throws IOException {
		// noOfAnnotations counts the definitions written here. writeMapPageOverlay reads that
		// count to size its record, so the two must run in this order and apply the same filters.
		noOfAnnotations = 0;
		MSAnnotation annotation = pageObj.m_pAnn;

		// flag makes sure the opening group record is written once, and only if at least one
		// annotation passes the filters. The closing record at the end depends on the same flag.
		boolean flag = false;
		while(annotation != null) {
			if(masking) {
				if(annotation.m_nType != 5) {
					annotation = annotation.m_pNext;
					continue;
				}
			}
			else {
				if((annotation.m_nType != 1) && (annotation.m_nType != 3)
					&& (annotation.m_nType != 5)) {
					annotation = annotation.m_pNext;
					continue;
				}
			}
			
			// Offsets are in pixels, measured from the page start point. For example, rect.x 10
			// with start x 30 gives -20.
			int nXPos = annotation.rect.x - page.m_StartPoint.x;
			int nYPos = annotation.rect.y - page.m_StartPoint.y;

			// A note that starts left of the start point is dropped and marked with x = -1; the
			// map and include writers test for that mark and skip it as well. Other types are
			// clipped instead: width 100 with offset -20 becomes 80. These edits change the
			// annotation's own rectangle, so they remain after encode.
			if(nXPos < 0) {
				if(annotation.m_nType == 1) {
					Rectangle rect = annotation.rect;
					annotation.rect.x = -1;
					rect.x = -1;
					annotation = annotation.m_pNext;
					continue;
				}
				else {
					annotation.rect.width = annotation.rect.width + nXPos;
				}
			}
			// The same rule applies vertically: notes get y = -1 and are skipped, and other types
			// lose the overhang from their height.
			if(nYPos < 0) {
				if(annotation.m_nType == 1) {
					Rectangle rect = annotation.rect;
					annotation.rect.y = -1;
					rect.y = -1;
					annotation = annotation.m_pNext;
					continue;
				}
				else {
					annotation.rect.height = annotation.rect.height + nYPos;
				}
			}
			// A shape whose clipped size went negative is skipped here and by the other two
			// writers. For example, width 15 with offset -20 becomes -5.
			if((annotation.rect.width < 0) || (annotation.rect.height < 0)) {
				annotation = annotation.m_pNext;
				continue;
			}
			if(flag == false) {
				buffer.write(0x00);
				buffer.write(0x08); 
				buffer.write(0xD3);
				buffer.write(0xA8);
				buffer.write(0xC6);
				buffer.write(0x00);
				buffer.write(0x00);
				buffer.write(0x00);
				flag = true;
			}
			// Each definition opens with a 16-byte record whose last eight bytes form a name:
			// three type-specific bytes, four 0x30 bytes, and 0x30 plus the running index. The map
			// and include records repeat this name, so all three writers must number annotations
			// the same way.
			buffer.write(0x00);
			buffer.write(0x10);
			buffer.write(0xD3);
			buffer.write(0xA8);
			buffer.write(0xDF);
			buffer.write(0x00);
			buffer.write(0x00);
			buffer.write(0x00);
			
			switch(annotation.m_nType) {
			case 1:
				buffer.write(0x41);
				buffer.write(0x4E);
				buffer.write(0x4E);
				break;
			case 3:
				buffer.write(0x48);
				buffer.write(0x49);
				buffer.write(0x4C);
				break;
			case 5:
				buffer.write(0x4D);
				buffer.write(0x53);
				buffer.write(0x4B);
				break;
			}
			buffer.write(0x30);
			buffer.write(0x30);
			buffer.write(0x30);
			buffer.write(0x30);
			buffer.write(0x30 + noOfAnnotations);
			// The body depends on the type. An annotation that gets this far is always type 1, 3
			// or 5 because of the filters above.
			switch(annotation.m_nType) {
			case 1:
				writeNoteAnnotation(annotation);
				break;
			case 3:
				writeHighlightAnnotation(annotation);
				break;
			case 5:
				writeMaskAnnotation(annotation);
				break;
			}

			// Closes the definition opened above. It differs from the opening record only in its
			// length and its fourth byte.
			buffer.write(0x00);
			buffer.write(0x08);
			buffer.write(0xD3);
			buffer.write(0xA9);
			buffer.write(0xDF);
			buffer.write(0x00);
			buffer.write(0x00);
			buffer.write(0x00);

			noOfAnnotations++;
			annotation = annotation.m_pNext;
		}
		// The closing group record is written only when the opening one was.
		if(flag) {
			buffer.write(0x00);
			buffer.write(0x08); 
			buffer.write(0xD3);
			buffer.write(0xA9);
			buffer.write(0xC6);
			buffer.write(0x00);
			buffer.write(0x00);
			buffer.write(0x00);
		}	
		
	}
	
	/**
	* Writes MO:DCA Map Page Overlay data.
	* 
	* @param pageObj Page that holds the annotations.
	*/
	private void writeMapPageOverlay(Page pageObj) throws IOException {
		// The filters repeat those in writeAnnotation, so the same annotations get the same
		// indexes. Notes marked there with a negative x or y are skipped here.
		MSAnnotation annotation = pageObj.m_pAnn;
		boolean flag = false;
		while(annotation != null) {
			if(masking) {
				if(annotation.m_nType != 5) {
					annotation = annotation.m_pNext;
					continue;
				}
			}
			else
			if((annotation.m_nType != 1) && (annotation.m_nType != 3)
				&& (annotation.m_nType != 5)) {
					annotation = annotation.m_pNext;
					continue;
			}
			if(annotation.m_nType == 1) {
				if(annotation.rect.x < 0 || annotation.rect.y < 0) {
					annotation = annotation.m_pNext;
					continue;
				}
			}
			if((annotation.rect.width < 0) || (annotation.rect.height < 0)) {
				annotation = annotation.m_pNext;
				continue;
			}
			// The header is written only with the first accepted annotation, so nothing is written
			// when none pass. Resetting the count after the length is written lets it serve as the
			// running index for the entries below.
			if(flag == false) {
				buffer.write(((22 * noOfAnnotations + 8) >> 8) & 0xFF);
				// The length is 8 plus 22 per entry. It relies on noOfAnnotations still holding
				// the count left by writeAnnotation. It is written as two bytes, high byte first.
				buffer.write((22 * noOfAnnotations + 8) & 0xFF);
				buffer.write(0xD3);
				buffer.write(0xAB);
				buffer.write(0xD8);
				buffer.write(0x00);
				buffer.write(0x00);
				buffer.write(0x00);
				noOfAnnotations = 0;
				flag = true;
			}
			// Each entry is 0x16 = 22 bytes, matching the 22 per entry in the header length: a
			// 6-byte lead, 8 name bytes, 4 bytes carrying index + 1, and 4 bytes ending in 0x01
			// for notes or 0xFE for highlights and masks.
			buffer.write(0x00);
			buffer.write(0x16);
			buffer.write(0x0C);
			buffer.write(0x02);
			buffer.write(0x84);
			buffer.write(0x00);
			switch(annotation.m_nType) {
			case 1:
				buffer.write(0x41);
				buffer.write(0x4E);
				buffer.write(0x4E);
				break;
			case 3:
				buffer.write(0x48);
				buffer.write(0x49);
				buffer.write(0x4C);
				break;
				case 5:
				buffer.write(0x4D);
				buffer.write(0x53);
				buffer.write(0x4B);
			}
			buffer.write(0x30);
			buffer.write(0x30);
			buffer.write(0x30);
			buffer.write(0x30);
			buffer.write(0x30 + noOfAnnotations);
			buffer.write(0x04);
			buffer.write(0x24);
			buffer.write(0x02);
			// The index is written plus one, so the first entry carries 1 while its name ends in
			// 0x30.
			buffer.write((noOfAnnotations + 1));
			buffer.write(0x04);
			buffer.write(0x46);
			buffer.write(0x01);
			if(annotation.m_nType == 1)
				buffer.write(0x01);
			if((annotation.m_nType == 3) || ((annotation.m_nType == 5)))
				buffer.write(0xFE);
			noOfAnnotations++;
			annotation = annotation.m_pNext;
		}
	
	}

	/**
	* Writes MO:DCA Include Page Overlay data.
	* 
	* @param pageObj Page that holds the annotations.
	*/
	private void writeIncludePageOverlay(Page pageObj) throws IOException {
		// Counting restarts at zero, so each include record names the same definition that
		// writeAnnotation numbered.
		noOfAnnotations = 0;
		MSAnnotation annotation = pageObj.m_pAnn;
		while(annotation != null) {
			if(masking) {
				if(annotation.m_nType != 5) {
					annotation = annotation.m_pNext;
					continue;
				}
			}
			else
			if((annotation.m_nType != 1) && (annotation.m_nType != 3)
				&& (annotation.m_nType != 5)) {
					annotation = annotation.m_pNext;
					continue;
			}
			if(annotation.m_nType == 1) {
				if(annotation.rect.x < 0 || annotation.rect.y < 0) {
					annotation = annotation.m_pNext;
					continue;
				}
			}
			if((annotation.rect.width < 0) || (annotation.rect.height < 0)) {
				annotation = annotation.m_pNext;
				continue;
			}
			// Notes and masks use a 28-byte record (0x1C) that ends in a 4-byte triplet.
			// Highlights use 27 bytes (0x1B) because their final triplet is 3 bytes long.
			switch(annotation.m_nType) {
			case 1:
			case 5:
				buffer.write(0x00);
				buffer.write(0x1C);
				buffer.write(0xD3);
				buffer.write(0xAF);
				buffer.write(0xD8);
				buffer.write(0x00);
				buffer.write(0x00);
				buffer.write(0x00);
				if(annotation.m_nType == 1) {
					buffer.write(0x41);
					buffer.write(0x4E);
					buffer.write(0x4E);
				}
				else {
					buffer.write(0x4D);
					buffer.write(0x53);
					buffer.write(0x4B);
				}
				break;
			case 3:
				buffer.write(0x00);
				buffer.write(0x1B);
				buffer.write(0xD3);
				buffer.write(0xAF);
				buffer.write(0xD8);
				buffer.write(0x00);
				buffer.write(0x00);
				buffer.write(0x00);
				buffer.write(0x48);
				buffer.write(0x49);
				buffer.write(0x4C);
			}
			buffer.write(0x30);
			buffer.write(0x30);
			buffer.write(0x30);
			buffer.write(0x30);
			buffer.write(0x30 + noOfAnnotations);
			// Positions are in 1440ths of an inch and are measured from the start point. Each stays
			// 0 unless the annotation starts right of or below the start point.
			int nXDocStartPos = 0, nYDocStartPos = 0; 
			if(annotation.rect.x - page.m_StartPoint.x > 0)
				nXDocStartPos = (int) Math.abs((1.0f * (annotation.rect.x - page.m_StartPoint.x) / m_fResolution));
			if(annotation.rect.y - page.m_StartPoint.y > 0)
				nYDocStartPos = (int) Math.abs((1.0f * (annotation.rect.y - page.m_StartPoint.y) / m_fResolution));
			
			// to handle Rotation in Annotation burnin
			if(page.m_iRotation != 0){
				// Positions are mapped into the rotated page in 1440ths. Width and height are
				// swapped for quarter turns, but pageWidth and pageHeight come from the unrotated
				// image size.
				Rectangle rect = annotation.rect;
				int nWidth = rect.width;
				int nHeight = rect.height;
				nWidth = (int)(1.0f * nWidth/ m_fResolution);
				nHeight = (int)(1.0f * nHeight / m_fResolution);
				int pageWidth = (int)(1.0f * page.ImageWidth / m_fResolution);
				int pageHeight = (int)(1.0f * page.ImageHeight / m_fResolution);
				if (page.m_iRotation == 1 || page.m_iRotation == 3){
					int temp = nWidth;
					nWidth = nHeight;
					nHeight = temp;
				}
				int temp = 0;
				// Rotation 1 makes the old Y into an X measured back from pageWidth, and the old X
				// into Y. With pageWidth 12240, offsets (720, 1440) become (10800, 720), and a
				// highlight or mask 2000 wide then moves left to 8800. Rotation 2 mirrors both
				// axes. Rotation 3 takes Y as pageHeight minus the old X and also subtracts the
				// height for notes.
				switch(page.m_iRotation){
					case 1:
						temp = nYDocStartPos;
						nYDocStartPos = nXDocStartPos;
						nXDocStartPos = pageWidth - temp;
						if (annotation.m_nType==3 || annotation.m_nType==5)
							nXDocStartPos -=nWidth;					
					break;
					case 2:
						nXDocStartPos = pageWidth - nXDocStartPos;
						nYDocStartPos = pageHeight - nYDocStartPos;
						if (annotation.m_nType==3 || annotation.m_nType==5){
							nXDocStartPos -=nWidth;
							nYDocStartPos -=nHeight;
						}	
					break;
					case 3:
						temp = nXDocStartPos;
						nXDocStartPos = nYDocStartPos;
						nYDocStartPos = pageHeight - temp;
						if (annotation.m_nType==1 || annotation.m_nType==3 || annotation.m_nType==5)
							nYDocStartPos -=nHeight;
					break;
					case 0:break;
				}
			}		
			// Each position is written as three bytes, high byte first, so values up to 0xFFFFFF
			// fit. For example, 720 is written as 0x00, 0x02, 0xD0.
			buffer.write((byte)((nXDocStartPos & 0xFF0000) >> 16));
			buffer.write((byte)((nXDocStartPos & 0xFF00) >> 8));
			buffer.write((byte)(nXDocStartPos & 0xFF));
			buffer.write((byte)((nYDocStartPos & 0xFF0000) >> 16));
			buffer.write((byte)((nYDocStartPos & 0xFF00) >> 8));
			buffer.write((byte)(nYDocStartPos & 0xFF));
			buffer.write(0x00);
			buffer.write(0x00);
			// The trailing triplet depends on the type. Its size is what makes highlight records
			// one byte shorter, which the length chosen above expects.
			switch(annotation.m_nType) {
			case 1:
				buffer.write(0x04);
				buffer.write(0x46);
				buffer.write(0x01);
				buffer.write(0x01);
				break;
			case 3:
				buffer.write(0x03);
				buffer.write(0x46);
				buffer.write(0x03);
				break;
			case 5:
				buffer.write(0x04);
				buffer.write(0x46);
				buffer.write(0x02);
				buffer.write(0x01);
			}
			noOfAnnotations++;
			annotation = annotation.m_pNext;
		}
	}

	/**
	* write Mask data.
	* 
	* @param annotation the mask annotation.
	*/
	private void writeMaskAnnotation(MSAnnotation annotation)    throws IOException {
		// Sizes are converted from pixels to 1440ths and truncated: 300 pixels at 300 dpi give
		// 1440. For quarter-turn rotations, width and height are then swapped.
		Rectangle rect = annotation.rect;
		int nWidth = rect.width;
		int nHeight = rect.height;
		nWidth = (int)(1.0f * nWidth/ m_fResolution);
		nHeight = (int)(1.0f * nHeight / m_fResolution);
		
		// to handle Rotation in Annotation burnin
		if(page.m_iRotation == 1 || page.m_iRotation == 3){
			int temp = nWidth;
			nWidth = nHeight;
			nHeight = temp;
		}
	
		// The size records sit between the shared MSAnnotation.m_pu8AEG and m_pu8EndAEG byte
		// blocks. The text object follows after them.
		buffer.write(MSAnnotation.m_pu8AEG);

		byte m_pu8PGD[] = {0x00, 0x1a, (byte)0xd3, (byte)0xa6, (byte)0xaf, 0x00, 0x00, 0x00, 0x00, 0x00, 0x38, 0x40, 0x38, 0x40, 0x00, 0x0a, 0x23, 0x00, 0x07, (byte)0xad,
						0x00, 0x00, 0x00, 0x03, 0x70, (byte)0x80};
		// Bytes 14 to 19 of the template take width and height as three big-endian bytes each,
		// replacing the template values. For example, 1440 becomes 0x00, 0x05, 0xA0.
		m_pu8PGD[14] = (byte)((nWidth & 0xFF0000) >> 16);
		m_pu8PGD[15] = (byte)((nWidth & 0xFF00) >> 8);
		m_pu8PGD[16] = (byte)(nWidth & 0xFF);
		m_pu8PGD[17] = (byte)((nHeight & 0xFF0000) >> 16);
		m_pu8PGD[18] = (byte)((nHeight & 0xFF00) >> 8);
		m_pu8PGD[19] = (byte)(nHeight & 0xFF);

		buffer.write(m_pu8PGD);

		byte m_puPDT[] = {0x00, 0x16, (byte)0xd3, (byte)0xb1, (byte)0x9B, 0x00, 0x00, 0x00, 0x00, 0x00, 0x38, 0x40, 0x38, 0x40, 0x00, 0x0a, 0x23, 0x00, 0x07, (byte)0xAD, 
							0x00, 0x00};
		// The second record copies the same six size bytes, so both records always agree on the
		// area.
		for(int i = 14; i < 20; i++)
			m_puPDT[i] = m_pu8PGD[i];
		buffer.write(m_puPDT);

		buffer.write(MSAnnotation.m_pu8EndAEG);

		byte m_pu8PTO[] = {0x00, 0x08, (byte)0xd3, (byte)0xa8, (byte)0x9B, 0x00, 0x00, 0x00};
		buffer.write(m_pu8PTO);

		byte m_puPTX[] = {0x00, 0x2e, (byte)0xd3, (byte)0xee, (byte)0x9b, 0x00, 0x00, 0x00, 0x2b, (byte)0xd3, 0x04, (byte)0xc7, 0x00, 0x4d, 0x04, (byte)0xd3};
		buffer.write(m_puPTX);


		// Both sizes are reduced by 0xA0 (160) before use, and only their low 16 bits are written.
		// For example, 1440 becomes 1280, written as 0x05, 0x00.
		int nXSize = nWidth;
		int nYSize = nHeight;

		nXSize -= 0xA0;
		nYSize -= 0xA0;
		byte xpos1 = (byte)((nXSize & 0xFF00) >> 8);
		byte xpos2 = (byte)(nXSize & 0xFF);
		// The Y bytes complete the sequence whose first two bytes end m_puPTX, which is why Y is
		// written before the first X sequence.
		buffer.write((byte)((nYSize & 0xFF00) >> 8));		//y
		buffer.write((byte)(nYSize & 0xFF));

		// The reduced X value is written three times, in three separate 4-byte sequences; the
		// other two sequences carry fixed values.
		buffer.write(0x04);
		buffer.write(0xE5);
		buffer.write(xpos1);				//x
		buffer.write(xpos2);
		buffer.write(0x04);
		buffer.write(0xE7);
		buffer.write(0x00);
		buffer.write(0x9A);

		buffer.write(0x04);
		buffer.write(0xC9);
		buffer.write(xpos1);				//x 
		buffer.write(xpos2);				

		buffer.write(0x04);
		buffer.write(0xE7);
		buffer.write(0x00);
		buffer.write(0x9A);

		buffer.write(0x04);
		buffer.write(0xC7);
		buffer.write(0x00);
		buffer.write(0x4D);

		buffer.write(0x04);
		buffer.write(0xD5);
		buffer.write(0x00);
		buffer.write(0x9A);

		buffer.write(0x04);
		buffer.write(0xEA);
		buffer.write(xpos1);				//x 
		buffer.write(xpos2);				


		// The 8-byte record that ends the text object opened by m_pu8PTO. The two differ only in
		// their fourth byte.
		byte m_pu8EndPTO[] = {0x00, 0x08, (byte)0xd3, (byte)0xa9, (byte)0x9b, 0x00, 0x00, 0x00};
		buffer.write(m_pu8EndPTO);
	}

	/**
	* To write HighLight data.
	* 
	* @param annotation the highlight annotation.
	*/
	private void writeHighlightAnnotation(MSAnnotation annotation) throws IOException {
		// pu8RevInt is a four-byte scratch array, filled first with the width and then with the
		// height.
		byte pu8RevInt[] = new byte[4];

		int nWidth, nHeight;
		int nXSize = 0, nYSize = 0;
		float fXSize = 0.0f, fYSize = 0.0f;
		boolean bWidthNegative = false, bHeightNegative = false;

		Rectangle rect = annotation.rect;
		nWidth = rect.width;
		nHeight = rect.height;
		// Sizes are converted and swapped exactly as in writeMaskAnnotation, so both annotation
		// kinds measure the area the same way.
		nWidth = (int)(1.0f * nWidth/ m_fResolution);
		nHeight = (int)(1.0f * nHeight / m_fResolution);
		
		// to handle Rotation in Annotation burnin
		if(page.m_iRotation == 1 || page.m_iRotation == 3){
			int temp = nWidth;
			nWidth = nHeight;
			nHeight = temp;
		}

		buffer.write(MSAnnotation.m_pu8AEG);

		// This template is 29 bytes (0x1D), longer than the mask's, but bytes 14 to 19 again
		// receive the three-byte sizes.
		byte m_pu8PGD[] = {0x00, 0x1D, (byte)0xD3, (byte)0xA6, (byte)0xAF, 0x00, 0x00, 0x00, 0x00, 0x00, 0x38, 0x40, 0x38, 0x40, 0x00, 0x0A, 0x23, 
							0x00, 0x07, (byte)0xAD, 0x00, 0x00, 0x00, 0x06, 0x71, 0x72, 0x03, 0x73, 0x03};
			m_pu8PGD[14] = (byte)((nWidth & 0xFF0000) >> 16);
			m_pu8PGD[15] = (byte)((nWidth & 0xFF00) >> 8);
			m_pu8PGD[16] = (byte)(nWidth & 0xFF);
			m_pu8PGD[17] = (byte)((nHeight & 0xFF0000) >> 16);
			m_pu8PGD[18] = (byte)((nHeight & 0xFF00) >> 8);
			m_pu8PGD[19] = (byte)(nHeight & 0xFF);	

			buffer.write(m_pu8PGD);
			buffer.write(MSAnnotation.m_pu8EndAEG);
			buffer.write(MSAnnotation.m_pu8BGR);
			buffer.write(MSAnnotation.m_pu8BOEG);

			// The size goes into the shared static MSAnnotation.m_pu8OBD array at bytes 22 to 27.
			// The change stays in that array after the call, and every call rewrites these bytes
			// before writing the array.
			MSAnnotation.m_pu8OBD[22] = (byte)((nWidth & 0xFF0000) >> 16);
			MSAnnotation.m_pu8OBD[23] = (byte)((nWidth & 0xFF00) >> 8);
			MSAnnotation.m_pu8OBD[24] = (byte)(nWidth & 0xFF);
			MSAnnotation.m_pu8OBD[25] = (byte)((nHeight & 0xFF0000) >> 16);
			MSAnnotation.m_pu8OBD[26] = (byte)((nHeight & 0xFF00) >> 8);
			MSAnnotation.m_pu8OBD[27] = (byte)(nHeight & 0xFF);
			buffer.write(MSAnnotation.m_pu8OBD);

			buffer.write(MSAnnotation.m_pu8OBP);
			buffer.write(MSAnnotation.m_pu8MGO);

			byte pu8GDD[] = {0x00, 0x25, (byte)0xd3, (byte)0xa6, (byte)0xbb, 0x00, 0x00, 0x00, (byte)0xf7, 0x07, (byte)0xb0, 0x00, 0x00, 0x02, 0x00, 0x01, 0x00, (byte)0xf6, 0x12, 0x40, 0x00, 0x00, 0x00, 0x38, 0x40, 0x38, 0x40, 0x00, 0x00, 0x00, 0x00, 0x0a, 0x23, 0x00, 0x00, 0x7d, (byte)0xad};

		// Only two bytes per size fit here, at indexes 31 to 32 and 35 to 36, so only the low 16
		// bits are kept. For example, 1440 gives 0x05, 0xA0.
		pu8GDD[31] = (byte)((nWidth & 0xFF00) >> 8);
		pu8GDD[32] = (byte)(nWidth & 0xFF);
		pu8GDD[35] = (byte)((nHeight & 0xFF00) >> 8);
		pu8GDD[36] = (byte)(nHeight & 0xFF);
		buffer.write(pu8GDD);

		buffer.write(MSAnnotation.m_pu8EndOEG);

		// pu8GAD is filled by hand. Byte 27 holds the color code, and the array is reused further
		// down as a trailer.
		byte pu8GAD[] = new byte[34];
		pu8GAD[0] = 0x00;
		pu8GAD[1] = 0x36;
		pu8GAD[2] = (byte)0xD3;
		pu8GAD[3] = (byte)0xEE;
		pu8GAD[4] = (byte)0xBB;
		pu8GAD[5] = 0x00;
		pu8GAD[6] = 0x00;
		pu8GAD[7] = 0x00;
		pu8GAD[8] = 0x70;
		pu8GAD[9] = 0x0c;
		pu8GAD[10] = 0x00;
		pu8GAD[11] = 0x00;
		pu8GAD[12] = 0x00;
		pu8GAD[13] = 0x00;
		pu8GAD[14] = 0x00;
		pu8GAD[15] = 0x00;
		pu8GAD[16] = 0x00;
		pu8GAD[17] = 0x20;
		pu8GAD[18] = 0x00;

		pu8GAD[19] = 0x00;
		pu8GAD[20] = 0x00;
		pu8GAD[21] = 0x00;
		pu8GAD[22] = 0x18;
		pu8GAD[23] = 0x08;
		pu8GAD[24] = 0x28;
		pu8GAD[25] = 0x10;
		pu8GAD[26] = 0x0a;
		pu8GAD[27] = 0x06;
		pu8GAD[28] = 0x68;
		pu8GAD[29] = (byte)0x80;
		pu8GAD[30] = (byte)0xC1;
		pu8GAD[31] = 0x14;
		pu8GAD[32] = 0x00;
		pu8GAD[33] = 0x00;
		// Only these eight exact RGB values are recognised. Any other fill color keeps the 0x06
		// set above, which is the same code as yellow.
		int nColor = annotation.getFillColor();
		switch(nColor) {
			case 0x000000:
				pu8GAD[27] = 0x08;		// black
				break;
			case 0x0000FF:
				pu8GAD[27] = 0x01;		//blue
				break;
			case 0x00FF00:
				pu8GAD[27] = 0x04;		//green
				break;
			case 0x00FFFF:
				pu8GAD[27] = 0x05;		//cyan
				break;
			case 0xFF0000:
				pu8GAD[27] = 0x02;		//red
				break;
			case 0xFF00FF:
				pu8GAD[27] = 0x03;		//pink
				break;
			case 0xFFFF00:
				pu8GAD[27] = 0x06;		//yellow
				break;
			case 0xFFFFFF:
				pu8GAD[27] = 0x07;		//white
				break;
		}

		buffer.write(pu8GAD);

		// The width is written twice as four bytes. The height is then written as its low two
		// bytes followed by all four, so 14 bytes in all.
		GetRevInt(pu8RevInt, nWidth);
		buffer.write(pu8RevInt);
		buffer.write(pu8RevInt);				//x,x

		GetRevInt(pu8RevInt, nHeight);
		buffer.write(pu8RevInt, 2, 2);			//y,y
		buffer.write(pu8RevInt);				//y,y

		// The first six bytes of pu8GAD are overwritten and written as a short trailer. The rest
		// of the array is not used again.
		pu8GAD[0] = 0x00;
		pu8GAD[1] = 0x00;
		pu8GAD[2] = 0x00;
		pu8GAD[3] = 0x00;
		pu8GAD[4] = 0x60;
		pu8GAD[5] = 0x00;
		buffer.write(pu8GAD, 0, 6);

		buffer.write(MSAnnotation.m_pu8EGR);

	}

	/**
	* To covert Rev int.
	* 
	* @param pu8IntRev RevInt value of a number.
	* @param nNum number to convert.
	*/
	private void GetRevInt(byte[] pu8IntRev, int nNum) {
		// Fills the array high byte first: 1440 gives 0x00, 0x00, 0x05, 0xA0. The array must hold
		// at least four bytes.
		pu8IntRev[0] = (byte)((nNum & 0xFF000000) >> 24);
		pu8IntRev[1] = (byte)((nNum & 0xFF0000) >> 16);
		pu8IntRev[2] = (byte)((nNum & 0xFF00) >> 8);
		pu8IntRev[3] = (byte)(nNum & 0xFF);
	}
	
	/**
	* To write MO:DCA data.
	* 
	* @param annotation holds MO:DCA Note .
	*/
	private void writeNoteAnnotation(MSAnnotation annotation) throws IOException{
		buffer.write(MSAnnotation.m_pu8AEG);

		// pu8Temp is a scratch array reused for every record below. Each write takes only the
		// prefix just filled, so leftover bytes past it are never written.
		byte pu8Temp[] = new byte[256];       // Scratch Buffer

		int nFGID=0;
		// NOTE - PID AND Type Hard Coded
		pu8Temp[0]  = 0x00;
		pu8Temp[1]  = 0x1a;
		pu8Temp[2]  = (byte)0xd3;
		pu8Temp[3]  = (byte)0xab;
		pu8Temp[4]  = (byte)0x8a;
		pu8Temp[5]  = 0x00;
		pu8Temp[6]  = 0x00;
		pu8Temp[7]  = 0x00;
		pu8Temp[8]  = 0x00;
		pu8Temp[9]  = 0x12;
		pu8Temp[10] = 0x04;
		pu8Temp[11] = 0x24;
		pu8Temp[12] = 0x05;
		pu8Temp[13] = 0x01;
		pu8Temp[14] = 0x0c;
		pu8Temp[15] = 0x02;
		pu8Temp[16] = (byte)0x84;
		pu8Temp[17] = 0x00;
		pu8Temp[18] = 0x03;
		pu8Temp[19] = (byte)0x97;
		pu8Temp[20] = 0x01;
		pu8Temp[21] = (byte)0xb5;

		Font f = annotation.getFont();
		Map ht = f.getAttributes();
		
		// The face is matched without regard to case. Weight and posture are compared by equality
		// with the TextAttribute constants, so only bold and oblique count.
		String faceName = ht.get(TextAttribute.FAMILY).toString().toUpperCase();
        boolean bBold = false, bItalic = false;
        
		if(TextAttribute.WEIGHT_BOLD.equals(ht.get(TextAttribute.WEIGHT)))
			bBold = true;

		if(TextAttribute.POSTURE_OBLIQUE.equals(ht.get(TextAttribute.POSTURE)))
			bItalic = true;
		
		// font global identifier from face name and style
		if(faceName.compareToIgnoreCase("COURIER NEW")==0 && bBold == false && bItalic == false)
			nFGID = 416;
	                                             
		if(faceName.compareToIgnoreCase("COURIER NEW")==0 && bBold == true && bItalic == false)
			nFGID = 420;

		if(faceName.compareToIgnoreCase("COURIER NEW")==0 && bBold == false && bItalic == true)
			nFGID = 424;

		if(faceName.compareToIgnoreCase("COURIER NEW")==0 && bBold == true && bItalic == true)
			nFGID = 428;

		if(faceName.compareToIgnoreCase("ARIAL")==0 && bBold == false && bItalic == false)
			nFGID = 2304;

		if(faceName.compareToIgnoreCase("ARIAL")==0 && bBold == false && bItalic == true)
	         nFGID = 2306;

		if(faceName.compareToIgnoreCase("ARIAL")==0 && bBold == true && bItalic == true)
			nFGID = 2307;
		
		if(faceName.compareToIgnoreCase("TIMES NEW ROMAN")==0 && bBold == false && bItalic == false)
	         nFGID = 2308;
        	
		if(faceName.compareToIgnoreCase("TIMES NEW ROMAN")==0 && bBold == true && bItalic == false)
			nFGID = 2309;
        	
		if(faceName.compareToIgnoreCase("TIMES NEW ROMAN")==0 && bBold == false && bItalic == true)
			nFGID = 2310;
        	
		if(faceName.compareToIgnoreCase("TIMES NEW ROMAN")==0 && bBold == true && bItalic == true)
			nFGID = 2311;
		
		// Any face and style combination not listed above keeps 0 here and falls back to 2304, the
		// value used for plain Arial.
		if(nFGID == 0)
			nFGID = 2304;
		
		// The identifier is written as two bytes, high byte first: 2304 gives 0x09, 0x00.
		pu8Temp[22] =  (byte)((nFGID&0xff00)>>8);
		pu8Temp[23] =  (byte)(nFGID&0xff);
		pu8Temp[24] =  0x00;

		pu8Temp[25] = 0x00;
		
		// Byte 25 comes from the integer point size. Sizes missing from the table leave it 0, and
		// the test below then uses 0x6b, the value for 16 points.
		switch(f.getSize())
		{
		case 6:
			pu8Temp[25] = 0x28 & 0xff;
			break;
		
		case 7:
			pu8Temp[25] = 0x2f & 0xff;
			break;

		case 8:
			pu8Temp[25] = 0x35 & 0xff;
			break;

		case 9:
			pu8Temp[25] = 0x3c & 0xff;
			break;

		case 10:
			pu8Temp[25] = 0x43 & 0xff;
			break;

		case 11:
			pu8Temp[25] = 0x49 & 0xff;
			break;

		case 12:
			pu8Temp[25] = 0x50 & 0xff;
			break;
		case 14:
			pu8Temp[25] = 0x5d & 0xff;
			break;

		case 16:
			pu8Temp[25] = 0x6b & 0xff;
			break;

		case 18:
			pu8Temp[25] = 0x78 & 0xff;
			break;

		case 20:
			pu8Temp[25] = (byte)0x85;
			break;

		case 24:
			pu8Temp[25] = (byte)0xa0;
			break;

		case 26:
			pu8Temp[25] = (byte)0xb4;
			break;

		case 36:
			pu8Temp[25] = (byte)0xf0;
			break;		
			

		}
		if((pu8Temp[25] & 0xff) == 0)
			pu8Temp[25] = 0x6b;

		// Writes the 26-byte font record built above. Its second byte, 0x1a, states that same
		// length.
		buffer.write(pu8Temp,0,26); // writes the font information

		Rectangle rect = annotation.rect;
		// Because m_fResolution is a float, this is float division, and the result is truncated to
		// int like the other sizes.
		int nWidth = (int)(rect.width / m_fResolution);
		int nHeight = (int)(rect.height / m_fResolution);
		
		// to handle Rotation in Annotation burnin
		if(page.m_iRotation == 1 || page.m_iRotation == 3)
		{
			int temp = nWidth;
			nWidth = nHeight;
			nHeight = temp;
		}
		int nXSize = 0, nYSize = 0;

		float fXResRatio;
		float fYResRatio;

		fXResRatio = 1440.0f / CSrcFile.m_fXScrRes;
		fYResRatio = 1440.0f / CSrcFile.m_fYScrRes;

		// The shared static MSAnnotation.m_pu8PGD array receives the sizes at bytes 14 to 19 and
		// keeps them after the call.
		MSAnnotation.m_pu8PGD[14] = (byte)((nWidth & 0xFF0000) >> 16);
		MSAnnotation.m_pu8PGD[15] = (byte)((nWidth & 0xFF00) >> 8);
		MSAnnotation.m_pu8PGD[16] = (byte)(nWidth & 0xFF);
		MSAnnotation.m_pu8PGD[17] = (byte)((nHeight & 0xFF0000) >> 16);
		MSAnnotation.m_pu8PGD[18] = (byte)((nHeight & 0xFF00) >> 8);
		MSAnnotation.m_pu8PGD[19] = (byte)(nHeight & 0xFF);


		buffer.write(MSAnnotation.m_pu8PGD);
		 
		 // The second record reuses the first 22 bytes of m_pu8PGD, with its own length and two
		 // identifier bytes changed.
		 System.arraycopy(MSAnnotation.m_pu8PGD, 0,pu8Temp, 0,22);
		 
		 pu8Temp[1] = 22;
		 pu8Temp[3] = (byte)0xb1;
		 pu8Temp[4] = (byte)0x9b;

		 buffer.write(pu8Temp,0,22); 

         buffer.write(MSAnnotation.m_pu8EndAEG);

		 // An 8-byte record with no data follows the end of the group.
		 pu8Temp[0] = 0x00;
		 pu8Temp[1] = 0x08;
		 pu8Temp[2] = (byte)0xd3;
		 pu8Temp[3] = (byte)0xa8;
		 pu8Temp[4] = (byte)0x9b;
		 pu8Temp[5] = 0x00;
		 pu8Temp[6] = 0x00;
		 pu8Temp[7] = 0x00;

		 buffer.write(pu8Temp,0,8);

		 // The text record's length is 67 fixed bytes plus what the text adds: each non-empty line
		 // adds its byte count plus 4, and each newline adds 4. For example, AB, a newline, then
		 // CD gives (2+4)+(2+4)+4 = 16, so the length is 83 = 0x0053. The writing loop further
		 // down must emit exactly these bytes.
		 int nTotalBytes = 67;

         // Data to be written
		 String str = annotation.getText();
		 String str1 = "";
		 StringTokenizer strToken = null;
		 int nNoofTokens = 0;
		 int noofnewLine=0;
		 //Calculate the bytes for the total Annotation data(text)
		 int nLength = 0;
		 char[] charArray = str.toCharArray();
		for (int s = 0; s < charArray.length; s++) {
			if(charArray[s] == '\n')
			noofnewLine++;
		}
		 
		// Without returned delimiters, the tokenizer skips empty lines. So A, two newlines, then B
		// counts two lines and two newlines, which matches the writing loop: it writes 4 bytes per
		// newline and nothing for an empty line.
		strToken = new StringTokenizer(str,"\n",false);
		 while(strToken.hasMoreTokens())
		 {
		    str1 = strToken.nextToken();
			 nLength += (str1).getBytes().length + 4;// 4 bytes of control sequence per line
		 }
		 nLength += (noofnewLine *4);

		 nTotalBytes += (nLength);

		 // Only the low 16 bits of the total are written. The rest of the record header follows.
		 buffer.write((byte)((nTotalBytes & 0xFF00) >> 8));
		 buffer.write((byte)(nTotalBytes & 0xFF));

		 pu8Temp[0] = (byte)0xd3; pu8Temp[1] = (byte)0xee; pu8Temp[2] = (byte)0x9b; pu8Temp[3] = 0x00;
		 pu8Temp[4] = 0x00; pu8Temp[5] = 0x00;

		 buffer.write(pu8Temp,0,6);

		 pu8Temp[0] = 0x2b; pu8Temp[1] = (byte)0xd3;
		 pu8Temp[2] = 0x03; pu8Temp[3] = (byte)0xf1;
		 pu8Temp[4] = 0x01;

		 buffer.write(pu8Temp,0,5);

		 byte u8RMB1= 0;
		 byte u8RMB2= 0;

		 pu8Temp[0] = 0x04; pu8Temp[1] = (byte)0xd1;

		 // From Font size

		 int nFontSize = f.getSize();
		 
		 // The two bytes in pu8Temp[2..3] and the u8RMB pair are chosen by face and size. Sizes
		 // missing from the tables leave u8RMB1 and u8RMB2 at 0.
		 if(faceName.compareToIgnoreCase("Courier New") == 0 )
		 {
			 switch(nFontSize)
			 {
				case 8:
					pu8Temp[2] = 0x00;
					pu8Temp[3] = (byte)0x86;
					u8RMB1 = 0x00;
					u8RMB2 = (byte)0xa8;
				break;
				case 10:
					pu8Temp[2] = 0x00;
					pu8Temp[3] = (byte)0xa8;
					u8RMB1 = 0x00;
					u8RMB2 = (byte)0xd3;
				break;
				case 12:
					pu8Temp[2] = 0x00;
					pu8Temp[3] = (byte)0xc9;
					u8RMB1 = 0x00;
					u8RMB2 = (byte)0xfc;
				break;
			}
		 }
		 else
		 {
			 switch(nFontSize)
			 {
			 	case 8:
					pu8Temp[2] = 0x00;
					pu8Temp[3] = (byte)0x7a;
					u8RMB1 = 0x00;
					u8RMB2 = (byte)0xa4;
    			break;
				case 9:
					pu8Temp[2] = 0x00;
					pu8Temp[3] = (byte)0x8b;
					u8RMB1 = 0x00;
					u8RMB2 = (byte)0xbc;
				break;
				case 10:
					pu8Temp[2] = 0x00;
					pu8Temp[3] = (byte)0x9b;
					u8RMB1 = 0x00;
					u8RMB2 = (byte)0xd1;
				break;
				case 11:
					pu8Temp[2] = 0x00;
					pu8Temp[3] = (byte)0xa9;
					u8RMB1 = 0x00;
					u8RMB2 = (byte)0xe4;
				break;
				case 12:
					pu8Temp[2] = 0x00;
					pu8Temp[3] = (byte)0xb9;
					u8RMB1 = 0x00;
					u8RMB2 = (byte)0xfa;
				break;
				case 14:
					pu8Temp[2] = 0x00;
					pu8Temp[3] = (byte)0xd7;
					u8RMB1 = 0x01;
					u8RMB2 = (byte)0x22;
				break;
				case 16:
					pu8Temp[2] = 0x00;
					pu8Temp[3] = (byte)0xf7;
					u8RMB1 = 0x01;
					u8RMB2 = (byte)0x4e;
				break;
				case 18:
					pu8Temp[2] = 0x01;
					pu8Temp[3] = (byte)0x16;
					u8RMB1 = 0x01;
					u8RMB2 = (byte)0x78;
				break;
				case 20:
					pu8Temp[2] = 0x01;
					pu8Temp[3] = (byte)0x34;
					u8RMB1 = 0x01;
					u8RMB2 = (byte)0xa0;
				break;
				case 22:
					pu8Temp[2] = 0x01;
					pu8Temp[3] = (byte)0x73;
					u8RMB1 = 0x01;
					u8RMB2 = (byte)0xf5;
				break;
				case 24:
					pu8Temp[2] = 0x01;
					pu8Temp[3] = (byte)0x73;
					u8RMB1 = 0x01;
					u8RMB2 = (byte)0xf5;
				break;
				case 26:
					pu8Temp[2] = 0x01;
					pu8Temp[3] = (byte)0xD0;
					u8RMB1 = 0x02;
					u8RMB2 = (byte)0x73;
				break;
			}
		}
		buffer.write(pu8Temp,0,4);

		pu8Temp[0] = 0x04; pu8Temp[1] = (byte)0xc9;
		pu8Temp[2] = 0x00; pu8Temp[3] = (byte)0xa0;

		buffer.write(pu8Temp,0,4);

		pu8Temp[0] = 0x04; pu8Temp[1] = (byte)0xd5;
		pu8Temp[2] = u8RMB1; 
		pu8Temp[3] = u8RMB2;

		buffer.write(pu8Temp,0,4);

		pu8Temp[0] = 0x04; pu8Temp[1] = (byte)0xc0;
		pu8Temp[2] = 0x00;
		pu8Temp[3] = (byte)0xa0;

		buffer.write(pu8Temp,0,4);

		// nTotBytes retraces the fixed part of the length: 29 bytes so far (two length bytes, then
		// 6, 5 and four 4-byte sequences), then 10 bytes and seven 4-byte sequences after the
		// text, reaching the 67 used above.
		int nTotBytes = 29;
		int nPrevCount = 0;
		int nTotChars = 0;
		int nLines = 0;
		
		 strToken = null;
		//Write the text, one control sequence per line and per new line
			strToken = new StringTokenizer(str,"\n",true);
		while(strToken.hasMoreTokens())
		{
		    pu8Temp[0] = 0x2b; pu8Temp[1] = (byte)0xd3;
			pu8Temp[2] = 0x02; pu8Temp[3] = (byte)0xd8;
								
			str1 = strToken.nextToken();
			if(str1.equals("\n")) {
		 	  buffer.write(pu8Temp,0,4);
			  continue;
			}
		    pu8Temp[2] = (byte)(str1.getBytes().length + 2);  // Byte Length = Text + 2
			pu8Temp[3] = (byte)0xda;

			// Write the Data
			buffer.write(pu8Temp,0,4);
			buffer.write(str1.getBytes());
			pu8Temp[2] = 0x02; pu8Temp[3] = (byte)0xd8;
		}
			
	    pu8Temp[0] = 0x2b; pu8Temp[1] = (byte)0xd3;
		pu8Temp[2] = 0x04; pu8Temp[3] = (byte)0xc7;
		pu8Temp[4] = 0x00; pu8Temp[5] = 0x50;

		pu8Temp[6] = 0x04; pu8Temp[7] = (byte)0xd3;
		pu8Temp[8] = 0x00; pu8Temp[9] = 0x50;

		buffer.write(pu8Temp,0,10);
	
		nTotBytes += 10;

		nXSize = nWidth;
		nYSize = nHeight;

		// Both sizes are reduced by 0xA0 (160), as in the mask, and only their low 16 bits are
		// written.
		nXSize -= 0xA0;

		buffer.write(0x04);
		buffer.write(0xE5);
		buffer.write((byte)((nXSize & 0xFF00) >> 8));  //x
		buffer.write((byte)(nXSize & 0xFF));               
		nTotBytes += 4;

		nYSize -= 0xA0;

		buffer.write(0x04);
		buffer.write(0xE7);
		buffer.write((byte)((nYSize & 0xFF00) >> 8));	//y
		buffer.write((byte)(nYSize & 0xFF));                
		nTotBytes += 4;

		buffer.write(0x04);
		buffer.write(0xC9);
		buffer.write((byte)((nXSize & 0xFF00) >> 8));   //x
		buffer.write((byte)(nXSize & 0xFF));            
		nTotBytes += 4;

		buffer.write(0x04);
		buffer.write(0xE7);
		buffer.write((byte)((nYSize & 0xFF00) >> 8));	//y
		buffer.write((byte)(nYSize & 0xFF));
		nTotBytes += 4;
		
		pu8Temp[0] = 0x04; pu8Temp[1] = (byte)0xc7;
		pu8Temp[2] = 0x00; pu8Temp[3] = 0x50;
		buffer.write(pu8Temp,0,4); 
		nTotBytes += 4;

        buffer.write(0x04);
		buffer.write(0xd5);
		buffer.write((byte)((nYSize & 0xFF00) >> 8));		//y
		buffer.write((byte)(nYSize & 0xFF));
		nTotBytes += 4;
          
		buffer.write(0x04);
		buffer.write(0xe4);
		buffer.write((byte)((nXSize & 0xFF00) >> 8));		//x
		buffer.write((byte)(nXSize & 0xFF));
		nTotBytes += 4;
	
		// end of the text object
		
		pu8Temp[0] = 0x00; pu8Temp[1] = 0x08; pu8Temp[2] = (byte)0xd3; pu8Temp[3] = (byte)0xa9;
		// Ends the text object with the same 8 bytes that writeMaskAnnotation uses for its closing
		// record.
		pu8Temp[4] = (byte)0x9b; pu8Temp[5] = 0x00; pu8Temp[6] = 0x00; pu8Temp[7] = 0x00;

		buffer.write(pu8Temp,0,8);
	}
	
	/**
	* Writes Begin Overlay.
	*/
	private void write_beginOverlay() throws IOException{
		// Uses the same identifier bytes as each annotation definition's opening record, but with
		// eight zero bytes where writeAnnotation puts the name.
		buffer.write(0x00);
		buffer.write(0x10);
		buffer.write(0xD3);
		buffer.write(0xA8);
		buffer.write(0xDF);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
	}
	/**
	* Writes End Overlay.
	*/
	private void write_endOverlay() throws IOException{
		// Matches writeAnnotation's per-annotation closing record byte for byte.
		buffer.write(0x00);
		buffer.write(0x08);
		buffer.write(0xD3);
		buffer.write(0xA9);
		buffer.write(0xDF);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
	}
	/**
	* Writes Start of DOC.
	*/
	private void write_BeginDocument() throws IOException {
		// A 29-byte (0x1D) record. The document-mode constructors write it once, before any page.
		buffer.write(0x00);
		buffer.write(0x1D);
		buffer.write(0xD3);
		buffer.write(0xA8);
		buffer.write(0xA8);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0xFF);
		buffer.write(0xFF);
		buffer.write(0xFF);
		buffer.write(0xFF);
		buffer.write(0xFF);
		buffer.write(0xFF);
		buffer.write(0xFF);
		buffer.write(0xFF);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x06);
		buffer.write(0x01);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x01);
		buffer.write(0xF4);
		buffer.write(0x05);
		buffer.write(0x18);
		buffer.write(0x01);
		buffer.write(0x09);
		buffer.write(0x00);
	}
	
	/**
	* Writes Start of PAGE.
	*/
	private void write_BeginPage() throws IOException {
		buffer.write(0x00);
		buffer.write(0x08);
		buffer.write(0xD3);
		buffer.write(0xA8);
		buffer.write(0xAF);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
	}
	/**
	* Writes Active Env Group BoundaryCmd.
	*/
	private void write_BeginActiveEnvGroup() throws IOException {
		buffer.write(0x00);
		buffer.write(0x08);
		buffer.write(0xD3);
		buffer.write(0xA8);
		buffer.write(0xC9);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
	}
	
	/**
	* Writes Page Descriptor.
	*/
	private void write_PageDescriptor() throws IOException {
		// Sizes are converted to 1440ths with rounding: 2550 pixels at 300 dpi give 12240
		// (0x2FD0), written as the three bytes 0x00, 0x2F, 0xD0.
		int temp1 = (int)(m_height * 1440.0 / page.m_nYResolution + 0.5);
		int temp = (int)(m_width * 1440.0 / page.m_nXResolution + 0.5);

		buffer.write(0x00);
		buffer.write(0x17);
		buffer.write(0xD3);
		buffer.write(0xA6);
		buffer.write(0xAF);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x38); //X resolution
		buffer.write(0x40);
		buffer.write(0x38); //Y resolution
		buffer.write(0x40);
		buffer.write((byte)((temp>>16)&0xff)); // X size
		buffer.write((byte)((temp>>8)&0xff));
		buffer.write((byte)(temp&0xff));
		buffer.write((byte)((temp1>>16)&0xff)); // Y size
		buffer.write((byte)((temp1>>8)&0xff));
		buffer.write((byte)(temp1&0xff));
		buffer.write(0x00); 
		buffer.write(0x00);
		buffer.write(0x00); 
	}
	/**
	* Writes End OF Active Env Group.
	*/
	private void write_EndActiveEnvGroup() throws IOException {
		buffer.write(0x00);
		buffer.write(0x08);
		buffer.write(0xD3);
		buffer.write(0xA9);
		buffer.write(0xC9);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
	}
	/**
	* Writes Start of ImageObject.
	*/
	private void write_BeginImageObject() throws IOException {
		buffer.write(0x00);
		buffer.write(0x08);
		buffer.write(0xD3);
		buffer.write(0xA8);
		buffer.write(0xFB);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
	}
	/**
	* Writes Begin Object EnvBoundary Cmd.
	*/
	private void write_BeginObjectEnvGroup() throws IOException {
		buffer.write(0x00);
		buffer.write(0x08);
		buffer.write(0xD3);
		buffer.write(0xA8);
		buffer.write(0xC7);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
	}
	/**
	* Writes End Object EnvBoundary Cmd.
	*/
	private void write_EndObjectEnvGroup() throws IOException {
		buffer.write(0x00);
		buffer.write(0x08);
		buffer.write(0xD3);
		buffer.write(0xA9);
		buffer.write(0xC7);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
	}
	/**
	* Writes Object Area Descriptor.
	*/
	private void write_ObjectAreaDescriptor() throws IOException {
		// Uses the same rounded 1440ths sizes as write_PageDescriptor, so the image area matches
		// the page area.
		int temp1 = (int)(m_height * 1440.0 / page.m_nYResolution + 0.5);
		int temp = (int)(m_width * 1440.0 / page.m_nXResolution + 0.5);

		buffer.write(0x00);
		buffer.write(0x1C);
		buffer.write(0xD3);
		buffer.write(0xA6);
		buffer.write(0x6B); //area descriptor
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x03);
		buffer.write(0x43);
		buffer.write(0x01);
		buffer.write(0x08);
		buffer.write(0x4B);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x38);
		buffer.write(0x40);
		buffer.write(0x38);
		buffer.write(0x40);
		buffer.write(0x09);
		buffer.write(0x4C);
		buffer.write(0x02);
		buffer.write((byte)((temp>>16)&0xff)); //object area xsize
		buffer.write((byte)((temp>>8)&0xff));
		buffer.write((byte)(temp&0xff));
		buffer.write((byte)((temp1>>16)&0xff)); //object area ysize
		buffer.write((byte)((temp1>>8)&0xff));
		buffer.write((byte)(temp1&0xff));
	}
	/**
	* Writes Object Area Position.
	*/
	private void write_ObjectAreaPosition() throws IOException {
		// A fixed 32-byte (0x20) record that does not depend on the page or its fields.
		buffer.write(0x00);
		buffer.write(0x20);
		buffer.write(0xD3);
		buffer.write(0xAC);
		buffer.write(0x6B); //area position
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x01);
		buffer.write(0x17);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x2D);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x2D);
		buffer.write(0x00);
		buffer.write(0x00);
	}
	/**
	* Writes Map Image Object.
	*/
	private void write_mapImageObject() throws IOException {
		buffer.write(0x00);
		buffer.write(0x0D);
		buffer.write(0xD3);
		buffer.write(0xAB);
		buffer.write(0xFB);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x05);
		buffer.write(0x03);
		buffer.write(0x04);
		buffer.write(0x10);
	}
	/**
	* Writes Image Data Descriptor.
	*/
	private void write_ImageDataDescriptor()throws IOException {
		// Only the low 16 bits of each size fit here, so 12240 is written as 0x2F, 0xD0.
		int temp1 = (int)(m_height * 1440.0 / page.m_nYResolution + 0.5);
		int temp = (int)(m_width * 1440.0 / page.m_nXResolution + 0.5);

		buffer.write(0x00);
		buffer.write(0x15);
		buffer.write(0xD3);
		buffer.write(0xA6);
		buffer.write(0xFB);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x03);
		buffer.write(0xC0);
		buffer.write(0x03);
		buffer.write(0xC0);
		buffer.write((byte)((temp>>8)&0xff));
		buffer.write((byte)(temp&0xff));
		buffer.write((byte)((temp1>>8)&0xff));
		buffer.write((byte)(temp1&0xff));
		buffer.write(0xf7);
		buffer.write(0x02);
		buffer.write(0x01);
		buffer.write(0x0B);
	}
	
	/**
	* Writes Image Picture Data.
	*/
	private void write_ImagePictureData() throws IOException{
		iocaEncoder();
	}
	
	/**
	* Writes Image Picture Data.
	*/
	private void write_ImagePictureData(Page pageObj) throws IOException{
		iocaEncoder(pageObj);
	}
	
	/**
	* Writes End Image Object.
	*/
	private void write_endImageObject() throws IOException{
		buffer.write(0x00);
		buffer.write(0x08);
		buffer.write(0xD3);
		buffer.write(0xA9);
		buffer.write(0xFB);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
	}
	
	/**
	* Writes End Page.
	*/
	private void write_endPage() throws IOException{
		buffer.write(0x00);
		buffer.write(0x08);
		buffer.write(0xD3);
		buffer.write(0xA9);
		buffer.write(0xAF);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
	}
	
	/**
	* Writes End Document.
	*/
	private void write_endDocument()throws IOException{
		// Written only by close, and only in document mode, pairing with the record that
		// write_BeginDocument writes in the constructors.
		buffer.write(0x00);
		buffer.write(0x08);
		buffer.write(0xD3);
		buffer.write(0xA9);
		buffer.write(0xA8);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
	}
	

	
	/**
	* Writes the IOCA image data in chunks of at most 8192 bytes.
	*/
	private void iocaEncoder() throws IOException{
		int headerLength = 0;
		boolean doExit=false;
		int index =0; // for the raw data index always started from 0
 		try
		{
		    if (m_BitsPerPixel == 1) headerLength = 39;
		    else if (m_BitsPerPixel == 4) headerLength = 38;
		    else if (m_BitsPerPixel == 8) headerLength = 38;
		    else if (m_BitsPerPixel == 24) headerLength = 32;

			ByteArrayOutputStream buf = new ByteArrayOutputStream(10);
			if (buf.size() <= 8192 - headerLength)
			{
			    // The length is 8 header bytes plus the data size, written high byte first.
			    int totalLength=8 + buf.size();
				buffer.write((byte)((totalLength>>8)&0xff));
				buffer.write ((byte)(totalLength&0xff));
				buffer.write(0xd3);
				buffer.write(0xee);
				buffer.write(0xfb);
				buffer.write (0x00);
				buffer.write (0x00);
				buffer.write (0x00);
				buffer.write(buf.toByteArray(),0,buf.size());
				return;
			}
			int totalLength=buf.size();
			int times=totalLength/8192;
            int remaining = buf.size() % 8192;
			if(remaining!=0)times+=1;
            for(int i=0;i<times;i++){
				if(i==times-1 && remaining!=0){
					remaining+=8;
					buffer.write(remaining>>8);
					buffer.write(remaining);
					buffer.write(0xd3);
					buffer.write(0xee);
					buffer.write(0xfb);
					buffer.write (0x00);
					buffer.write (0x00);
					buffer.write (0x00);
			        remaining-=8;
					try{
					buffer.write(buf.toByteArray(),index,remaining);
					}catch(Exception e){
					}	
					index+=remaining;		
				}else{
					try{
					buffer.write(0x20);
					buffer.write(0x08);
					buffer.write(0xD3);
					buffer.write(0xee);
					buffer.write(0xfb);
					buffer.write (0x00);
					buffer.write (0x00);
					buffer.write (0x00);
						buffer.write (buf.toByteArray(),index,8192);
					index+=8192;
					}catch(Exception e){
						e.printStackTrace();
					}
				}
            }			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	* Encodes the IOCA image.
	* 
	* @param pageObj Object to be converted to MO:DCA.
	*/
	private void iocaEncoder(Page pageObj) {
		int headerLength = 0;
		boolean doExit=false;
		int index =0; // for the raw data index always started from 0
 		try{

		    // headerLength depends on bits per pixel and lowers the single-record limit below
		    // 8192. Other depths keep 0, so for them the limit is 8192 itself.
		    if (m_BitsPerPixel == 1) headerLength = 39;
		    else if (m_BitsPerPixel == 4) headerLength = 38;
		    else if (m_BitsPerPixel == 8) headerLength = 38;
		    else if (m_BitsPerPixel == 24) headerLength = 32;

			ByteArrayOutputStream buf = new ByteArrayOutputStream(10);

			// 24-bit pages whose Compression is not 1 use the three-argument IOCA_ENCODER form.
			// Either form is given buf, and the code then reads buf as the encoded image.
			if((pageObj.ColorDepth == 24) && (pageObj.Compression != 1)) {
				new IOCA_ENCODER(pageObj, buf, false);
			}
			else
				new IOCA_ENCODER(pageObj, buf);
			
			// Data that fits goes out as one record. For example, 5000 bytes at 1 bpp, where the
			// limit is 8192 - 39 = 8153, become one record of length 5008.
			if (buf.size() <= 8192 - headerLength)
			{
				int totalLength=8 + buf.size();
				buffer.write( totalLength>>8 );
				buffer.write ( totalLength);
				buffer.write(0xd3);
				buffer.write(0xee);
				buffer.write(0xfb);
				buffer.write (0x00);
				buffer.write (0x00);
				buffer.write ((byte)0x00);
    			buffer.write(buf.toByteArray(),0,buf.size());
				return;
			}
			// Larger data is split into ceil(size / 8192) records. Full records carry 8192 bytes
			// with length 0x2008 = 8200, and the last one carries the remainder. For example,
			// 20000 bytes give 8192, 8192 and 3616, with the last length 3624, while 16384 bytes
			// give exactly two full records.
			int totalLength=buf.size();
			int times=totalLength/8192;
            int remaining = buf.size() % 8192;
			if(remaining!=0)times+=1;
			byte[] b = buf.toByteArray();
            for(int i=0;i<times;i++){
				if(i==times-1 && remaining!=0){
					remaining+=8;
					buffer.write(remaining>>8);
					buffer.write(remaining);
					// 211, 238 and 251 are the same identifier bytes that are written as 0xd3,
					// 0xee and 0xfb elsewhere.
					buffer.write(211);
					buffer.write(238);
					buffer.write(251);
					buffer.write (0x00);
					buffer.write (0x00);
					buffer.write ((byte)0x00);
					remaining-=8;
					try{
						buffer.write(buf.toByteArray(),index,remaining);
					}catch(Exception e){
						e.printStackTrace();
					}	
					index+=remaining;		
				}else{
					try{
						buffer.write(0x20);
						buffer.write(0x08);
						buffer.write(0xd3);
						buffer.write(0xee);
						buffer.write(0xfb);
						buffer.write (0x00);
						buffer.write (0x00);
						buffer.write ((byte)0x00);
						buffer.write(b,index,8192);

						index+=8192;
					}catch(Exception e){
						e.printStackTrace();
					}
				}
            }
		}
		catch (Exception e)
		{
			// Failures are printed, not thrown, so encode goes on to write the end of the image
			// object after whatever data was written.
			e.printStackTrace();
		}
	}

	/**
	* Finish the MO:DCA creation.
	*/
	public void close() throws IOException{
		// This writes the end-document record, then flushes and closes the stream given to the
		// constructor. Errors from flush or close are passed on.
		if(isOverlay==false)
 		 write_endDocument();
		try {
			output.flush();
			output.close();
		} catch (IOException ioe) {
			throw ioe;
		}
	}

	/**
	* Looks up the MSPage for the page number.
	* 
	* @param pageObj page to look up.
	*/
	private void getMSPage(Page pageObj) {
		// The cast is unchecked. encode calls this only when the part is an MSModca.
		MSModca modcaObj = (MSModca)pageObj.m_Part;
		int nPageNo = pageObj.m_iPageNum;
		MODCADOCUMENT pstTempDocument = modcaObj.m_pDocument;
		int i = 0;

		MSPage pstTempPage = pstTempDocument.m_pPages;

		// The page number is a zero-based index across all pages of the chained documents. Each
		// step moves to the next page, or to the first page of the next document when the current
		// list ends. With two pages in the first document, page number 2 reaches the first page of
		// the second document.
		for(i = 0; i < nPageNo; i++) {
			if(pstTempPage.m_pNext != null)
				pstTempPage = pstTempPage.m_pNext;
			else {
				pstTempDocument = pstTempDocument.m_pNext;
				pstTempPage = pstTempDocument.m_pPages;
			}
		}
		m_MSPage = pstTempPage;
		// This overwrites any earlier m_bIsIoca, so a MODCA page without IOCA skips the image
		// object unless its text is burned in.
		m_bIsIoca =m_MSPage.m_bPageHasIoca;
	}
	/**
	* Writes MCF MO:DCA data.
	*/
	private void writePtocaMCF()  throws IOException{

		// Relies on m_MSPage, which only getMSPage sets. The raw font data is copied unchanged,
		// and nothing is written when it is null.
		if(m_MSPage.m_MSPtocaRData.m_pMCFRawData != null)
		{
			buffer.write(m_MSPage.m_MSPtocaRData.m_pMCFRawData,0,m_MSPage.m_MSPtocaRData.m_pMCFRawData.length);
		}
	}
	
	/**
	* Writes PtocaText Page Descriptor.
	*/
	private void writePtocaTextDataDescriptor() throws IOException {
		// Uses the same rounded 1440ths sizes as write_PageDescriptor, in a record with a
		// different identifier.
		int temp1 = (int)(m_height * 1440.0 / page.m_nYResolution + 0.5);
		int temp = (int)(m_width * 1440.0 / page.m_nXResolution + 0.5);

		buffer.write(0x00);
		buffer.write(0x17);
		buffer.write(0xD3);
		buffer.write(0xB1);
		buffer.write(0x9B);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x00);
		buffer.write(0x38); //X resolution
		buffer.write(0x40);
		buffer.write(0x38); //Y resolution
		buffer.write(0x40);
		buffer.write((byte)((temp>>16)&0xff)); // X size
		buffer.write((byte)((temp>>8)&0xff));
		buffer.write((byte)(temp&0xff));
		buffer.write(
		(byte)((temp1>>16)&0xff)); // Y size
		buffer.write((byte)((temp1>>8)&0xff));
		buffer.write((byte)(temp1&0xff));
		buffer.write(0x00); 
		buffer.write(0x00);
		buffer.write(0x00); 
	}

	/**
	* Writes PTOCA DATA.
	*/
	private void writePtocaTextData() throws IOException {
		// Walks the linked raw-data nodes in order, copying each node's begin, text and end blocks
		// where present. Only the text blocks are ever changed.
		MSPtocaRData tempMSPtocaRData = m_MSPage.m_MSPtocaRData;
		while(tempMSPtocaRData != null) {
           if(tempMSPtocaRData.m_pBPTRawData != null) {
			   buffer.write(tempMSPtocaRData.m_pBPTRawData,0,tempMSPtocaRData.m_pBPTRawData.length);
		   }
		   
		   if(tempMSPtocaRData.m_pPTXRawData != null) {
			   // Text is rescaled only when the page's X resolution is not 1440. Otherwise it is
			   // copied byte for byte.
			   if(m_MSPage.m_fXPageResInch != 1440.0f) {
				   byte[] conDt = convertToRes(tempMSPtocaRData.m_pPTXRawData);
				   buffer.write(conDt,0,conDt.length);
			   }
				else
					buffer.write(tempMSPtocaRData.m_pPTXRawData,0,tempMSPtocaRData.m_pPTXRawData.length);
	 		}
			if(tempMSPtocaRData.m_pEPTRawData != null)
					buffer.write(tempMSPtocaRData.m_pEPTRawData,0,tempMSPtocaRData.m_pEPTRawData.length);
			
			tempMSPtocaRData = tempMSPtocaRData.m_pNextNode;
		}
	}

	/**
	* Converts the coordinates to the standard resolution (1440).
	*/
	private byte[] convertToRes(byte[] ptxRawData) {

		// two byte big-endian structured field length
		if(ptxRawData.length < 2)
			return ptxRawData;
		// The record's own two-byte length, capped to the array size, decides how much is copied
		// and scanned; any bytes beyond it are left out of the result. Input shorter than two
		// bytes is returned as it is.
		int length = ((ptxRawData[0] & 0xFF) << 8) | (ptxRawData[1] & 0xFF);
		length = Math.min(length, ptxRawData.length);
		byte[] conDt = new byte[length];
		System.arraycopy(ptxRawData,0,conDt,0,conDt.length);

		// Scanning starts after the 8-byte record header. Reads come from ptxRawData and changes
		// go to conDt, so a rescaled value never affects later parsing.
		int i = 8;
		int value = 0;
		byte b = 0;
		while(i < length) {
			b = ptxRawData[i++];

			// Bytes compare as signed values, but each listed range lies entirely within 0x80 to
			// 0xFF, so the casts keep the ranges intact. For these codes, the byte before is taken
			// as the sequence length and the rest of the sequence is skipped. A length under 2
			// ends the scan.
			if(b == (byte)0xda || b == (byte)0xdb || b == (byte)0xd8 || b == (byte)0xd9 || 
				b == (byte)0xf6 || b == (byte)0xf7 || b == (byte)0xee || b == (byte)0xef ||
				b == (byte)0xf8 || b == (byte)0xf9 || b == (byte)0x74 || b == (byte)0x75 || 
				b == (byte)0x80 || b == (byte)0x81 || b == (byte)0x72 || b == (byte)0x73 || 
				(b >= (byte)0xf0 && b <= (byte)0xf5)) {
				// skip the control sequence by its length
				value = ptxRawData[i - 2] & 0xFF;
				if(value < 2)
					break;
				i += value - 2;
			}
			else if(((b <= (byte)0xc9 && b >= (byte)0xc0) || (b >= (byte)0xd0 && b <= (byte)0xd5))
				) {
				// The pair 0x2b, 0xd3, which the note writer also emits before its sequences, is
				// passed over without rescaling.
				if(b == (byte)0xd3 && ptxRawData[i - 2] == 0x2b)
					continue;
				if(i + 1 >= length)
					break;

				// The next two bytes are read as a value and scaled by 1440 / m_fYPageResInch with
				// rounding. For example, 100 at 240 per inch becomes 600, written back high byte
				// first.
				value = (ptxRawData[i] << 8) | (ptxRawData[i + 1] & 0x00FF);
				value = (int)(value * (1440.0 / m_MSPage.m_fYPageResInch) + 0.5);
				
				conDt[i] = (byte)((value >> 8) & 0xff);
    			conDt[i+1] = (byte)(value & 0xff);

				i += 2;
			}
		}
		return conDt;
	}

	private void writeAsciiData(Page pageObj, boolean withAnnotation, boolean masking) throws Exception {
		// The whole page, annotations and masking included, is written by Ptoca_Encoder into the
		// same stream. In document mode, the begin and end records from the constructor and close
		// still surround it.
		MSAscii msAscii = (MSAscii) pageObj.m_Part;
		Ptoca_Encoder encoderPt = new Ptoca_Encoder();
		encoderPt.writePage(buffer, pageObj, msAscii, withAnnotation, masking);
	}
}
