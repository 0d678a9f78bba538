/*
 * Holds the PDF parser's shared constants, the low-level routines that work on a PDF_PAGE_INFO and
 * its nMemHandle reader, and small factories for the parser's records. initPageInfo resets a page
 * record to empty defaults. findHeaderOffset checks the first line for the %PDF- header, and
 * findStartXref scans backwards from the end for startxref and stores the xref offset in
 * nXRefOffset. Both move the shared reader: findHeaderOffset leaves it after the bytes it read,
 * while findStartXref puts it back where its own first seek left it. Helpers such as locateTokens,
 * readFilterName and extractStringLiteral parse values out of byte buffers, and parsePage hands
 * page loading to Exporter.
 */
package Snow;

import java.io.IOException;
import java.io.InputStream;

public class pdfparse
{
	//
	// PDF parser constants
	//
	static final int HEADER_READ_LEN = 2560;  // 0xa00 - bytes read when looking for the header
	/**
	 * Capacity given to the font name buffers that newFontInfo allocates.
	 */
	static final int MAX_PATH = 127;
	static final int PDF_SUCCESS = 0;
	static final int PDF_TRUE = 1;

    // error codes
    static final int PDF_ERROR_1 =  -1;
    static final int PDF_ERROR_2 =  -2;
    static final int PDF_ERROR_3 =  -3;
    static final int PDF_ERROR_4 =  -4;
	static final int PDF_ERROR_5 =  -5;
    static final int PDF_ERROR_6 = -6;
    static final int PDF_ERROR_7 = -7;
    static final int PDF_ERROR_8 = -8;
    static final int PDF_ERROR_9 = -9;
    static final int PDF_ERROR_11 = -11;
    static final int PDF_ERROR_12 = -12;
    static final int PDF_ERROR_13 = -13;
    static final int PDF_ERROR_14 = -14;
    static final int PDF_ERROR_15 = -15;
    static final int PDF_ERROR_16 = -16;
    static final int PDF_ERROR_17 = -17;
    static final int PDF_ERROR_18 = -18;
    static final int PDF_ERROR_21 = -21;
    static final int PDF_ERROR_22 = -22;
    static final int PDF_ERROR_23 = -23;
    static final int PDF_ERROR_27 = -27;
    static final int PDF_ERROR_28 = -28;
    static final int PDF_ERROR_29 = -29;
    static final int PDF_ERROR_30 = -30;
    static final int PDF_ERROR_31 = -31;
    static final int PDF_ERROR_32 = -32;
    static final int PDF_ERROR_33 = -33;
    static final int PDF_ERROR_34 = -34;
    static final int PDF_ERROR_35 = -35;
    static final int PDF_ERROR_36 = -36;
    static final int PDF_ERROR_37 = -37;
    static final int PDF_ERROR_38 = -38;
    static final int PDF_ERROR_39 = -39;
    static final int PDF_ERROR_40 = -40;
    static final int PDF_ERROR_41 = -41;
    static final int PDF_ERROR_42 = -42;
    static final int PDF_ERROR_43 = -43;
    static final int PDF_ERROR_44 = -44;
    static final int PDF_ERROR_45 = -45;
    static final int PDF_ERROR_46 = -46;
    /**
     * Has the same value as PDF_ERROR_46, so code comparing result codes cannot tell the two
     * apart.
     */
    static final int PDF_ERROR_46_ALT = -46;
    static final int PDF_ERROR_47 = -47;
    static final int PDF_ERROR_48 = -48;
    static final int PDF_ERROR_49 = -49;
    static final int PDF_ERROR_98 = -98;
    static final int PDF_ERROR_99 = -99;

	static final int PDF_CODE_0 =  0;
    static final int PDF_CODE_1 =  1;
    static final int PDF_CODE_2 =  2;
    static final int PDF_CODE_3 =  3;
    static final int PDF_CODE_4 =  4;
    static final int PDF_CODE_5 =  5;
    static final int PDF_CODE_6 =  6;
    static final int PDF_CODE_7 =  7;
    static final int PDF_CODE_8 =  8;
    static final int PDF_CODE_9 =  9;

    // seek origins
	static final int SEEK_END =  2;
    static final int SEEK_CUR =  1;
    static final int SEEK_SET =  0;
	/**
	 * initPageInfo sizes the per-page font table as MAX_FONTS + 1 entries.
	 */
	static final int MAX_FONTS =  512;
	
	static byte ENCODED_BYTES[] = new byte[]{0x28, (byte)0xbf,0x4e,0x5e,0x4e,0x75,(byte)0x8a,0x41,0x64,0x00,0x4e,0x56,(byte)0xff, (byte)0xfa,0x01, 0x08, 0x2e, 0x2e, 0x00, (byte)0xb6, (byte)0xd0, 0x68,0x3e, (byte)0x80,0x2f, 0x0c, (byte)0xa9, (byte)0xfe, 0x64, 0x53, 0x69, 0x7a};

	/**
	 * Puts every offset, length and pointer field back to zero or null and gives the record a
	 * fresh key buffer, font table, media box and crop box, so a reused record carries nothing
	 * over from a previous page.
	 */
	static void initPageInfo(PDF_PAGE_INFO info)
	{
    	int result;
        int i;
    	result =  PDF_SUCCESS;
        info.nXRefOffset = 0;
        info.pTrailerOffset = null;
        info.pRootOffset = null;
        info.pPagesOffset = null;
        info.pInfoOffset = null;
        info.nContentsOffset = 0;
        info.pPageOffset = null;
        info.nContentsLength = 0;
        info.pResourcesOffset = null;

        info.encrypted = 0;  // default is no encryption
        // keep a pointer to the key info
        info.encrypt_key =  J2C.newByteArray(16);

        // init the angle to be 0
        info.rotation_angle = 0;

        // MAX_FONTS + 1 gives 513 slots.
        info.font_info = newFontInfoArray(MAX_FONTS + 1);

        for (i = 0; i < MAX_FONTS; i++)
        {
            info.font_info[i] = null;
        }

        info.mediabox = newPdfRectInfo();
        info.cropbox = newPdfRectInfo();
        info.rotation_angle = 0;

        info.nGraphicObjIx = 0;  // no gfx object yet

    }// func       /*initPageInfo*/

    /**
     * Returns PDF_SUCCESS only when the first '%' on the first line is followed by "PDF-", and
     * otherwise returns PDF_ERROR_1. For example, "%PDF-1.4\n" succeeds at index 0, while
     * "abc\n%PDF-1.4" stops at the newline at index 3 and fails. Text before the '%' on the same
     * line is allowed.
     */
    static final int findHeaderOffset(PDF_PAGE_INFO info) throws IOException
    {
    	int result;
        int file_len;
        byte[] data_buf;
    	// The 100 spare bytes past HEADER_READ_LEN keep the data_buf[looper + 1] lookahead inside
    	// the array even when looper is the last byte read.
    	data_buf = new byte[HEADER_READ_LEN + 100];


        result = PDF_ERROR_1;

        // The header is searched from the start of the file whatever the reader's current position
        // is.
        info.nMemHandle.seek(0, SEEK_SET);

        if (data_buf != null)
        {
            // a header should be found within the first few bytes,
            //  but we'll read all that we can for now
            file_len = info.nMemHandle.readBytes(data_buf, 0, HEADER_READ_LEN);

            // A negative read result skips the scan, so result stays PDF_ERROR_1.
            if (file_len >= 0)
            {
                int looper;

                /* look for the start of the header - %PDF-x.y */

                /* loop over each byte in the buffer */
                for (looper = 0; looper < file_len; looper++)
                {
                    if (data_buf[looper] == '%')
                    {
                        /*
                        ** Try to match the keyword PDF- right after the '%'
                        */
                        if (!PDFCommon.matchesAt(data_buf, looper + 1, -1, "PDF-"))
                        {
                            /* return success condition */
                            result = PDF_SUCCESS;
                        }
                        // Only the first '%' is tried; if it does not start "PDF-", the scan ends
                        // with PDF_ERROR_1.
                        break;
                    }
                    else if ((data_buf[looper] == '\r' && data_buf[looper + 1] == '\n')
                             || data_buf[looper] == '\n')
                    {
                        // the header must come before the first line break,
                        // otherwise this is not a PDF and scanning stops
                        break;
                    }
                }
            }
        }

        return result;

    }// func       /*findHeaderOffset*/


    /*
    ** Locate the "startxref" marker and record the position following it to
    **  locate the xref section
    */
	static final int findStartXref(PDF_PAGE_INFO info) throws IOException
    {
    	int result;
        int last_status = PDF_ERROR_29;
        int char_ix;
        int file_len;
        int start_pos;
        int status_code;
        byte[] data_buf;

        data_buf = new byte[HEADER_READ_LEN + 100];

        char_ix = 1;     // current character offset

        // remember the position so it can be restored at the end
        start_pos = info.nMemHandle.seek(-char_ix, SEEK_END);

        status_code = 0;
        // Stays PDF_ERROR_3 when no keyword is found, when no following line is found, or when the
        // parsed offset is not positive.
        result = PDF_ERROR_3;

        /*
        ** Start at one character from the end and move backwards,
        ** giving up after 12288 characters
        */
        while (status_code >= 0 && char_ix < 12288)
        {
            /*
            ** Look for the first character of the keyword
            */
        	byte xref_char = info.nMemHandle.readByte();
        	// A negative reader status ends the while loop after the current pass.
        	status_code = info.nMemHandle.status;

            if (xref_char == 's')
            {
                // rewind to the character just read
            	info.nMemHandle.seek(-char_ix, SEEK_END);

                /*
                ** Read in a chunk of data starting from the current position
                ** and try to match the keyword
                */
                file_len = info.nMemHandle.readBytes(data_buf, 0, HEADER_READ_LEN);

                // At least nine bytes must have been read before the keyword is matched against
                // the start of the chunk.
                if (file_len >= "startxref".length()
                && !PDFCommon.matchesAt(data_buf, 0, -1, "startxref"))
                {
                    /* found! */

                    // the xref offset comes on the line after startxref
                    int nIndex = PDFCommon.findLineStart(data_buf, file_len, "startxref".length());

                    if (nIndex > 0)
                    {
                        /*
                        ** Read in the offset of the xref section
                        */
                        info.nXRefOffset = readNumber(data_buf, nIndex);

                        if (info.nXRefOffset > 0)
                        {
                        	result = PDF_SUCCESS;
                        }
                    }
                    // The search stops once the keyword matches, even if no usable offset follows
                    // it, so earlier startxref markers are never tried.
                    break;
                }
            }

            /*
            ** Keyword not found yet, move further back
            */
            char_ix++;

            // Each pass repositions relative to the end instead of relying on the position left by
            // the last read.
            info.nMemHandle.seek(-char_ix, SEEK_END);

        } // while

        // Puts the reader back at the position returned by the first seek.
        info.nMemHandle.seek(start_pos, SEEK_SET);

        return result;
    }// func       /*findStartXref*/


    /*
    ** Get the next two integers in a string
    */
	static final int locateTokens( byte in_char_ptr[] ,
                                                  int remaining_len,
                                                  int[] result_ptr,
                                                  int[] end_ptr)
    {
		int status;
    	int i;
    	int scan_limit;
    	
    	status = PDF_ERROR_2;

        i = 0;
        // Both limits are clamped to the array, so indexes never leave in_char_ptr. The second
        // number may start up to 10 bytes past remaining_len.
        remaining_len = Math.min(remaining_len, in_char_ptr.length);
        scan_limit = Math.min(remaining_len + 10, in_char_ptr.length);

        /*
        ** Locate the first number
        */
        while (i < remaining_len
        && !PDFCommon.isNotWhitespace( in_char_ptr[i])
              )
        {
            i++;
        }// while

        if (i < remaining_len)
        {
            /*
            ** Read in the first number
            */
            result_ptr[0] = readNumber(in_char_ptr, i);

            /*
            ** Skip to the end of the first number
            */
            while (i < remaining_len
            && in_char_ptr[i] != ' '
            && in_char_ptr[i] != '\r'
                  )
            {
                i++;
            }// while

            /* locate the start of the next number */
            while (i < scan_limit
            && !PDFCommon.isNotWhitespace( in_char_ptr[i])
                  )
            {
                i++;
            }// while

            if (i < scan_limit)
            {
                /*
                ** Read in the second number
                */
            	end_ptr[0] = readNumber(in_char_ptr, i);
            	status = PDF_SUCCESS;
            }
        }

        return status;
    }// func       /*locateTokens*/


    /*
    ** Free the initialized PDF_PAGE_INFO structure and its allocated contents
    */
    static final void freePageInfo( PDF_PAGE_INFO info)
    {
        if (info.pPdfGraphObj != null)
        {
            releaseGraphicObjects(info.pPdfGraphObj, info);
        }

        PdfXrefSection.pdfFreeObjectStreams(info);

        PdfXrefSection.pdfFreeXrefSections(info);
    }// func       /*freePageInfo*/



    /*
    ** Release a stream buffer; nothing needs to be done
    */
    static final void releaseStreamBuffer( PdfStreamBuffer sbuf)
    {
    }// func       /*releaseStreamBuffer*/


    
    /*
    ** Release graphic objects; nothing needs to be done
    */
    static final void releaseGraphicObjects(PDF_GRAPHIC_OBJECT objs[] , PDF_PAGE_INFO info)
    {
    }// func  



	/**
	 * Looks up /Filter in the record and copies its value, which must be type 3, into filterName
	 * as a zero-terminated byte string. A negative lookup status is passed back unchanged.
	 * filterName needs at least one byte, because the terminator is written even when nothing is
	 * copied.
	 */
	static final int readFilterName(PDF_PAGE_INFO info, PackedRecord record, byte[] filterName) throws IOException
	{
		int status;
        PDF_KEY curr_key = new PDF_KEY();

        status = PDFCommon.lookupKey(info, null, 0, record,
                                    "/Filter", curr_key, false);

        if (status >= PDF_SUCCESS)
        {
            // the value must be a single name
            if (curr_key.type == 3 )
            {
                int string_len;

                string_len = PDFCommon.readStringLength(curr_key.valueText, curr_key.valueOffset, 0);

                // the name must fit the destination, leaving room for the terminator
                string_len = Math.max(0, Math.min(string_len,
                        Math.min(curr_key.valueText.length - curr_key.valueOffset, filterName.length - 1)));

                J2C.copyBytes(filterName, curr_key.valueText, curr_key.valueOffset, string_len);

                // add a termination to the filter subtype
                filterName[string_len] = 0;
            }
            else
            {
                // we didn't find mention of a filter subtype
                status = PDF_ERROR_49;
            }
        }

        return status;
	}      /*readFilterName*/

	/**
	 * Looks for the first unescaped "(...)" string literal in the buffer.
	 */
	static final int extractStringLiteral(byte[] data, int ctx,
	byte[] pString,
    byte[] byteLen)
    {
		int result = PDF_ERROR_17 ;
		byte[] buf =data; 
		byte[] curr_ptr = data; 
		int remaining_num_bytes = ctx; 
		int looper;
		int offset;

		for(looper = 0 ; looper < remaining_num_bytes; looper++)
		{
			if(curr_ptr[looper] == '(')
			{
				for(offset = looper + 1; offset < remaining_num_bytes; offset++)
				{
					if(buf[offset] == ')')
					{
						if(buf[offset-1] != '\\')
						{							
							// The length counts both parentheses, so "(b\)c)" running from index 1
							// to index 6 gives 6.
							int newCtx = offset - looper + 1;
							byte[] buffer= new byte[newCtx + 1];
							if(buffer != null)
							{
								J2C.copyBytes(buffer, curr_ptr, looper, newCtx);
								buffer[newCtx] = 0;
								return result = PDF_SUCCESS;
							}
							else
							{
								return PDF_ERROR_14;
							}
						}		
					}			
				}
				// After the first '(' the scan ends whether or not a closing ')' was found.
				break;
			}
		}

		return result;
    }// func       /*extractStringLiteral*/
	
/**
 * Works on the clone returned by source.clone() and gives it the new nSize.
 */
static PDF_FONT_INFO copyFontInfo( PDF_FONT_INFO source , double nSize)
{
	   PDF_FONT_INFO temp;
	   temp = (PDF_FONT_INFO) source.clone();
	   temp.nSize = nSize;
	   return temp;
    }// func       /*copyFontInfo*/


    /**
     * Appends bs from index start up to, but not including, end to the named file, after moving to
     * the file's end. When append is true, a CRLF-framed delimiter line goes first so successive
     * dumps in the same file stay separable.
     */
    public static final void dump(String filename,byte[] bs,int start, int end, boolean append){
           MultiSourceReader mm = new MultiSourceReader();
           mm.open(filename,1);
           mm.setPosition(0,SEEK_END);
           if(append){
            // "\r\n%%%%%% Acme delimiter %%%%%%\r\n"
            byte[] bf = new byte[]{0x0d,0x0a,37,37,37,37,37,37,32,65,99,109,101,32,100,101,108,105,109,105,116,101,114,32,37,37,37,37,37,37,0x0d,0x0a};

            mm.writeBytes(bf,0,bf.length);
           }
           mm.writeBytes(bs,start,end - start);
           mm.close();
    }


    /**
     * program_len is an end index, not a length. The bytes from start up to program_len are
     * decoded with the platform's default charset and printed before the message.
     */
    static final void printTagged( String pMsg, byte[] buf, int start, int program_len)
    {
        String pos_str;
        pos_str = new String(buf,start,program_len-start);

        System.out.println(pos_str +" " + pMsg);
    }// func       /*printTagged*/


    
    /**
     * Resets the read position and drops the buffer and source references so the stream buffer can
     * be refilled.
     */
    static final void clearStreamBuffer( PdfStreamBuffer sbuf)
    {
        sbuf.position = 0;
        sbuf.buffer = null;
        sbuf.source = null;
    }// func       /*clearStreamBuffer*/


    /**
     * Byte 0 is not checked; bytes 1 to 3 decide the result, so "/LZWDecode" gives 1,
     * "/FlateDecode" gives 2 and anything else gives PDF_ERROR_36. A name whose byte 1 matches
     * must have at least four bytes.
     */
    static final int detectFilterType(byte[] name)
    {
        int result;
        result = PDF_ERROR_36 ;

        if (name[1] == 'L'
        && name[2] == 'Z'
        && name[3] == 'W')
        {
            result = 1 /*LZW*/;
        }
        else if (name[1] == 'F'
        && name[2] == 'l'
        && name[3] == 'a')
        {
            result = 2 /*FLATE*/;
        }

        
        return result;
	}

	/**
	 * The color space is returned with its own empty palette.
	 */
	static PDF_COLORSPACE newColorSpace()
	{
		PDF_COLORSPACE temp = new PDF_COLORSPACE();
		
		temp.palette = new PdfPalette();
		
		return temp;
		
	}
	
	/**
	 * The state table gets the 256 entries that RC4 permutes.
	 */
	public static Rc4Key newRC4KEY()
	{
		Rc4Key temp = new Rc4Key();
		temp.state = new int[256];
		
		return temp;
	}
	
	public static PDF_IMAGE_INFO newPdfImageInfo()
	{
		PDF_IMAGE_INFO temp = new PDF_IMAGE_INFO();
		
		return temp;
	}
	
	public static PDF_FONT_INFO newPdfFontInfo()
	{
		PDF_FONT_INFO temp =  new PDF_FONT_INFO();
		return temp;
	}
	
	public static void pdfDeleteImage( PDF_IMAGE_INFO image)
	{
	    return;
	}// func       /*pdfDeleteImage*/

	 public static int img_fileLength(MultiSourceReader str)throws IOException
	 {
		 return str.size();
	 }
	 public static int img_seek_mem(MultiSourceReader str,int offset,int whence)throws IOException
	 {
		 return str.setPosition(offset,whence);
	 }
	 
	 public static int img_read_mem_ofs(MultiSourceReader str,byte[] vl,int offset,int vlen)throws IOException
	 {
		 return str.readBytes(vl,offset,vlen);
	 }

	 public static byte img_readByte(MultiSourceReader str)
	 {
		 return str.readByte();
	 }
	 
	 /**
	  * Returns null regardless of its arguments.
	  */
	 public static PDF_FONT_INFO pdfFreeFontInfo( PDF_FONT_INFO fontInfo, boolean nested)
	     {
	         PDF_FONT_INFO retVal = null;

	         return retVal;
	     }// func       /*pdfFreeFontInfo*/

	 public static Md5Context newMD5_CTX()
	 {
		 Md5Context temp = new Md5Context();
		 
		 return temp;
	 }
	 
	 public static PdfStreamBuffer newPdfStreamContents()
	 {
		 return new PdfStreamBuffer();
	 }

	 public static PDF_KEY newPdfKey()
	 {
		 return new PDF_KEY();
	 }
	 
	 public static PDF_DQ_INFO newPdfDQInfo()
	 {
		 return new PDF_DQ_INFO();
	 }
	 

	 public static PdfCurveInfo newPdfCurveInfo()
	 {
		 return new PdfCurveInfo();
	 }
	 
	 public static PdfCharWidthInfo newPdfCharWidthInfo()
	 {
		 return new PdfCharWidthInfo();
	 }
	 
	 public static PdfCacheDeviceInfo newPdfCacheDeviceInfo()
	 {
		 return new PdfCacheDeviceInfo();
	 }
	 public static PDF_XREF_ENTRY newXrefEntry()
	 {
		 return new PDF_XREF_ENTRY();
	 }
	 
	 public static PDF_RECT_INFO newPdfRectInfo()
	 {
		 return new PDF_RECT_INFO();
	 }
	 
	 public static PDF_DQ_INFO newDQInfo()
	 {
		 return new PDF_DQ_INFO();
	 }
	 
	 public static PDF_PAGE_INFO newPdfPageInfo()
	 {
		 return new PDF_PAGE_INFO();
	 }
	 
	 public static PDF_XREF_ENTRY newPdfXrefEntry()
	 {
		 return new PDF_XREF_ENTRY();
	 }
	 
	 public static PDF_FONT_INFO[] newFontInfoArray(int len)
	 {
		 return new PDF_FONT_INFO[len] ;
	 }
	 
	 public static PDF_GRAPHIC_OBJECT newGraphicObject(PDF_PAGE_INFO p)
	 {
		 return new PDF_GRAPHIC_OBJECT();
	 }
	 
	 public static PDF_GRAPHIC_OBJECT[] newGraphicObjectArray( int num )
	 {
		 return new PDF_GRAPHIC_OBJECT[ num ];
	 }
	 
	 public static PDF_GRAPHIC_OBJECT[][] new2DGraphicObjectArray( int len )
	 {
		 return new PDF_GRAPHIC_OBJECT[ len ][];
	 }

	 /**
	  * Allocates one count per character plus one extra, so charCount must already be set on the
	  * Canvas.
	  */
	 public static void newCharByteCounts(Canvas gs)
	 {
		 gs.charByteCounts = J2C.newIntArray(gs.charCount + 1 );
		 
	 }
	 public static PdfPalette newPdfPalette()
	 {
		 return new PdfPalette();
	 }

	/**
	 * Both name buffers get MAX_PATH bytes. The width table gets 65536 entries, one for each
	 * 16-bit character code, and the height and width scales start at 1.0.
	 */
	public static PDF_FONT_INFO newFontInfo() {
		PDF_FONT_INFO pdf_font_info = newPdfFontInfo();
		pdf_font_info.szFontName = J2C.img_fmalloc(MAX_PATH);
		pdf_font_info.szOrigFontName = J2C.img_fmalloc(MAX_PATH);
		pdf_font_info.pCharLUT = null;
		pdf_font_info.pCharWidths = CharWidthTable.createCharWidths(65536);
		pdf_font_info.charprocs = (PDF_GRAPHIC_OBJECT[][]) null;
		pdf_font_info.nEncodingType = 0;
		pdf_font_info.font_height = 1.0d;
		pdf_font_info.font_width = 1.0d;
		return pdf_font_info;
	}

	

	 /**
	  * Parses the integer starting at index start through PDFCommon.readInt.
	  */
	 static final int readNumber(	byte[] rd,int start  )
	 {
		 return PDFCommon.readInt(rd, -1, start);
	 }
	 
	 
	 /**
	  * Prints without a newline, and a null title prints nothing before the "0x". Negative values
	  * show their two's-complement bits, so -1 prints as 0xffffffff.
	  */
	 static void printHex(String title,int val )
	 {
		 System.out.print( ( title == null ? "" : title )+ "0x" + Integer.toHexString( val ) );
	 }
	 
	 
	 static String nameSeparator()
	 {
		 return  "/" ;
	 }
	 
	 /**
	  * Loads a classpath resource relative to Snowbnd's class and stores its size in size[0]. The
	  * result is null when the resource is missing or reading throws, since exceptions are caught
	  * here and not passed on.
	  */
	 static byte[] readResource(String path, int[] size)
	 {
		 byte entrySpot[] = null;
		 InputStream iStream = null;
		 try {
			iStream = new Snowbnd().getClass().getResourceAsStream(path);
			
			if (iStream == null)
			{
				System.out.println("File not found: " + path);
			}
			else
			{
				size[0] = iStream.available();
				// The buffer is sized from available(), and the loop stops when read returns 0 or
				// less. Once the buffer is full the remaining length is 0, so no more than that
				// many bytes are read.
				entrySpot = new byte[size[0]];
				int offset = 0;
				int read = 0;
				while( ( read = iStream.read(entrySpot, offset, size[0] - offset )  ) > 0 )
				{
					offset += read;
				}
			}
			
		} catch (Exception e) {
		} finally {
			if (iStream != null)
			{
				try { iStream.close(); } catch (IOException ce) { }
			}
		} 
		return entrySpot;
	 }
	 
	 static final PDF_PAGE_INFO scanObject(PDF_PAGE_INFO info,
             int obj_type,
             int[] position,
             int flags) throws IOException
	 {
		return PDFCommon.scanObject(info, obj_type, position, flags); 
	 }

	 // Parses page pageNum (from 1) of the document the info reads, as the exporter loads a page; the
	 // result code goes into status[0].
	 static PDF_PAGE_INFO parsePage(PDF_PAGE_INFO info, int pageNum, int[] status, int mode) {
		try {
			// A new Exporter loads the page from the same reader, with the text-search flag taken
			// from info.
			return new Exporter().loadPage(info.nMemHandle, pageNum, status, info.bTextSearch);
		} catch (IOException e) {
			// -38 equals PDF_ERROR_38, and the input info is returned unchanged so the caller
			// still has a record.
			status[0] = -38;
			return info;
		}
	 }
}
