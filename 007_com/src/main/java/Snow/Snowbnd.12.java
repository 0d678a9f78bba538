package Snow;

import java.io.DataInputStream;
import java.io.Serializable;

/**
 * Per-instance decode settings (decompression size and rectangle, overlay flags, PDF input) live
 * in fields here, so one instance carries them across calls. Errors come back as negative codes,
 * and every caught Throwable becomes -38.
 */
public class Snowbnd implements Serializable {
	// indicator if this is a info/get call
	int get_info;

	// decompression size
	int dis_DecompXsize;
	int dis_DecompYsize;

	// decompression rectangle
	int dis_DecompXsrect;
	int dis_DecompYsrect;
	int dis_DecompXerect;
	int dis_DecompYerect;

	/**
	 * Written by IMGLOW_set_pdf_input, which IMGLOW_set_document_input also calls for handle flags
	 * 0x3b, 0x4f, 0x5D and 0x5F.
	 */
	public int pdf_dpi;
	public int pdf_bits_per_pixel;

	// overlay status
	int overlay;

	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_extract_page()
	 * <p>
	 * This routine extracts the specified page from the stream.
	 * <p>
	 */
	public byte[] IMGLOW_extract_page(String in_name,int pagenum, int rs[])
	{
		MultiSourceReader is;

		byte new_file[];
		new_file = null;
		if(in_name == null)
		{
			 rs[0] = -4;
			return (null);
		}
		try {
			is = new MultiSourceReader();
			is.open(in_name,0);
			if(is.status < 0)
			{
				rs[0] = -3;
				return(null);
			}

			String fExts = new String("          ");
			fExts = get_extension(is,0);

			// Only ".tif" and ".pdf" are extracted. For any other extension the method returns
			// null and leaves rs[0] as the caller set it.
			if(fExts.equals(".tif"))
				new_file = TiffFormat.extractTiffPage(is,pagenum,rs);
			else if(fExts.equals(".pdf"))
				new_file = itext.extract_page(is,pagenum,rs);
		} catch (Throwable t) {
			SnowExceptions(t);
			rs[0] = -38;
			return null;
		}

		is.close();

		return(new_file);
	}

	public byte[] IMGLOW_extract_page(DataInputStream is_is,int pagenum, int rs[])
	{
		MultiSourceReader is;

		// init variables
		byte new_file[];
		new_file = null;

		if(is_is == null)
		{
			 rs[0] = -4;
			return (null);
		}
		try {
			is = new MultiSourceReader();
			is.open(is_is,0);
			if(is.status < 0)
			{
				rs[0] = -3;
				return(null);
			}

			String fExts = new String("          ");
			fExts = get_extension(is,0);

			if(fExts.equals(".tif"))
				new_file = TiffFormat.extractTiffPage(is,pagenum,rs);
			else if(fExts.equals(".pdf"))
				new_file = itext.extract_page(is,pagenum,rs);
		} catch (Throwable t) {
			SnowExceptions(t);
			rs[0] = -38;
			return null;
		}

		is.close();

		return(new_file);
	}

	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_append_page()
	 * <p>
	 * This routine appends the pages specified in the byte array to the specified aux file.  If
	 * it is a multipage file then all the pages are added.
	 * <p>
	 */
	public int IMGLOW_append_page(String out_name,byte buf[],int pagenum)
	{
		MultiSourceReader os;

		int rs = 0;
		if(out_name == null)
			return(-4);
		try {
		os = new MultiSourceReader();
		// For the TIFF path, open mode 3 only probes whether the file exists. An existing file is
		// then opened with mode 1 and a new one with mode 2.
		if(pagenum != 0x003b)	// 0x3b selects a PDF aux file
		{
			if(os.open(out_name,3) != -1)
			{
				rs = os.open(out_name,1);
				if(rs < 0)
					return(-6);
			}
			else
			{
				rs = os.open(out_name,2);
				if(rs < 0)
					return(-6);
			}
	
			rs = TiffFormat.appendTiffPage(os,buf);
		}
		else
		{
			byte prev_buf[];
			prev_buf = null;
			// The old PDF bytes must be read in full before the file is reopened with mode 2.
			// prev_buf stays null when no file exists yet, and that null is passed to
			// itext.append_page.
			if(os.open(out_name,3) != -1)	// Does file exists already ?
			{
				os.open(out_name,1);
				prev_buf = new byte[os.length];
				os.read(prev_buf,0,os.length);
			}
	
			os.close();
	
			os = new MultiSourceReader();
			os.open(out_name,2);
			rs = itext.append_page(os,prev_buf,buf);
		}
		} catch (Throwable t) {
			SnowExceptions(t);
			return -38;
		}
		os.close();

		return(rs);
	}

	public int IMGLOW_append_page(DataInputStream os_os,byte buf[],int pagenum)
	{
		MultiSourceReader os;
		int rs = 0;

		if(os_os == null)
			return(-4);
		try {
			os = new MultiSourceReader();
			os.open(os_os,0);
			if(os.status < 0)
				return(-3);

			// Only the TIFF branch does any work here. For a PDF aux page the result stays 0.
			if(pagenum != 0x003b)	// 0x3b selects a PDF aux file
			{
				rs = TiffFormat.appendTiffPage(os,buf);
			}
		} catch (Throwable t) {
			 SnowExceptions(t);
			 return -38;
			}
		os.close();

		return(rs);
	}

	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_set_tiff_tag()
	 * <p>
	 * This routine sets the specified tag
	 * <p>
	 */
	public int IMGLOW_set_tiff_tag(int Handle,int tag,int dt,byte data[])
	{
		int rs = 0;
		try {
		rs = TiffTagWriter.setTiffTag(Handle,tag,dt,data);
		} catch (Throwable t) {
			 SnowExceptions(t);
			 return -38;
			}
		return(rs);
	}

	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_get_tiff_tag()
	 * <p>
	 * This routine gets the specified tag
	 * <p>
	 */
	public int IMGLOW_get_tiff_tag(
								   int tag,
								   int pagenum,
								   int data_type_length[],
								   DataInputStream is_is,
								   byte data[],
								   int page_size
								   )
	{
		int rs = 0;

		if(is_is == null)
			return(-2);

		MultiSourceReader is = new MultiSourceReader();
		is.open(is_is,0);

		String fExts = new String("          ");
		fExts = get_extension(is,0);

		if(fExts.equals(".tif"))
			rs = TiffFormat.getTiffTag(is,tag,data_type_length,data,pagenum,page_size);
		else if(fExts.equals(".afp"))
			rs = AfpFormat.getTag(is,tag,data_type_length,data,pagenum,page_size);
		else if(fExts.equals(".mca"))
			rs = AfpFormat.getTag(is,tag,data_type_length,data,pagenum,page_size);
		else	// Unidentified extension
			rs = -7;

		is.close();

		return(rs);
	}

	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_set_decompsize()
	 * <p>
	 * This routine sets the decompression size for all pages being decompressed.
	 * <p>
	 */
	public int IMGLOW_set_decompsize(int Xsize,int Ysize)
	{
		// Negative sizes are clamped to 0.
		if(Xsize<0)
			Xsize = 0;
		if(Ysize<0)
			Ysize = 0;

		dis_DecompXsize = Xsize;
		dis_DecompYsize = Ysize;

		return(0);
	}

	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_set_decomp_rect()
	 * <p>
	 * This routine sets the decompression rectangle for all pages being decompressed.
	 * <p>
	 */
	public int IMGLOW_set_decomp_rect(int Xsize,int Ysize,int Xesize,int Yesize)
	{
		// Start corners clamp to 0, while end corners take the absolute value. For example, (-5,
		// 10, -200, 300) is stored as (0, 10, 200, 300).
		if(Xsize<0)
			Xsize = 0;
		if(Ysize<0)
			Ysize = 0;
		if(Xesize<0)
			Xesize = -Xesize;
		if(Yesize<0)
			Yesize = -Yesize;

		dis_DecompXsrect = Xsize;
		dis_DecompYsrect = Ysize;
		dis_DecompXerect = Xesize;
		dis_DecompYerect = Yesize;

		return(0);
	}

	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_set_overlay_path()
	 * <p>
	 * This routine enables/disables the overlay layers.
	 * <p>
	 */
	public int  IMGLOW_set_overlay_path(String over_path)
	{
		if(over_path == null)
		{
			// A null path flips bit 0, so two calls in a row restore the starting state (0 to 1 to
			// 0). A non-null path clears every overlay flag before setting the path.
			overlay = overlay ^ 0x1;
		}
		else
		{
			overlay = 0;
			AfpFormat.setOverlayPath(over_path);
		}

		return(0);
	}

	public int IMGLOW_set_fontmap_path(String fontmap_path)
	{
		AfpFormat.setFontmapPath(fontmap_path);

		return(0);
	}

	public int IMGLOW_set_pdf_fontpath(String pdf_fontpath)
	{
		PdfFonts.setPdfFontPath(pdf_fontpath);

		return(0);
	}

	public int IMGLOW_set_fontmap(byte font_map[],int Size)
	{
		AfpFormat.setFontmap(font_map,Size);

		return(0);
	}

	public int IMGLOW_set_overlay_parameters(String mra_file)
	{
		AfpFormat.setOverlayParameters(mra_file);

		return(0);
	}
	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_get_fileinfo()
	 * <p>
	 * This routine gets the specified pagenums parsing values.
	 * <p>
	 */
	public int IMGLOW_get_fileinfo(String in_name,int pagenum)
	{
		MultiSourceReader is;
		int rs;

		is =  new MultiSourceReader();
		is.open(in_name,0);
		if(is.status < 0)
			return(-2);

		// decompress_bitmap receives this object, so get_info must be 1 before the call to request
		// an info pass. It is reset to 0 afterwards so later decompressions decode normally.
		get_info = 1;
		rs = decompress_bitmap(is,0,pagenum,this);
		is.close();
		get_info = 0;
		// -18 is reported as success for the file-name variant.
		if(rs == -18)
			return(0);
		return(rs);
	}

	public int IMGLOW_get_fileinfo(DataInputStream is_is,int pagenum)
	{
		MultiSourceReader is;

		is =  new MultiSourceReader();
		is.open(is_is,0);
		if(is.status < 0)
			return(-2);

		get_info = 1;
		// The result of decompress_bitmap is ignored, so this variant returns 0 whenever the open
		// succeeds.
		decompress_bitmap(is,0,pagenum,this);
		is.close();
		get_info = 0;
		return(0);
	}

	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_set_pdf_input()
	 * <p>
	 * This routine sets the pdf_input parameters ( dpi and bits_per_pixel ).
	 * <p>
	 */
	public int IMGLOW_set_pdf_input(int dpi,int bpp)
	{
		pdf_dpi = dpi;
		pdf_bits_per_pixel = bpp;
		return(0);
	}
	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_set_pcl_input()
	 * <p>
	 * This routine sets the pcl_input parameters ( dpi and bits_per_pixel ).
	 * <p>
	 */
	public int IMGLOW_set_pcl_input(int dpi,int bpp)
	{
		return(PclFormat.setInput(dpi,bpp));
	}
	// ----------------------------------------------------------------------------
	/**
	 * IMGLOW_set_document_input()
	 * <p>
	 * This routine sets the document input parameters for the given handle type.
	 * <p>
	 */
	public int IMGLOW_set_document_input(int doc_enc_scheme,int bpp,int HandleFlag)
	{
		// An unknown handle flag returns -7, and nothing is changed.
		if(HandleFlag == 0x56)
			return(doc.setInput(doc_enc_scheme,bpp));
		else if(HandleFlag == 0x54)
			return(doc.setInput(doc_enc_scheme,bpp));
		else if(HandleFlag == 0x57)
			return(doc.setInput(doc_enc_scheme,bpp));
		else if((HandleFlag == 0x4a) || (HandleFlag == 0x31))
			return(AfpFormat.setInput(doc_enc_scheme,bpp));
		else if((HandleFlag == 0x39) || (HandleFlag == 0x4c))
			return(PclFormat.setInput(doc_enc_scheme,bpp));
		else if((HandleFlag == 0x3b) || (HandleFlag == 0x4f))
			return(IMGLOW_set_pdf_input(doc_enc_scheme,bpp));
		else if(HandleFlag == 0x55)
			return(doc.setInput(doc_enc_scheme,bpp));
		else if(HandleFlag == 0x5D)
		{
			int rs;

			 // OOXML handles also set the PDF input. Only the OOXML result is returned.
			 rs = OoxmlFormat.setInput(doc_enc_scheme,bpp);

			 IMGLOW_set_pdf_input(doc_enc_scheme,bpp);

			 return(rs);
		}
		else if(HandleFlag == 0x5F)
		{
			int rs;

			 rs = OoxmlFormat.setAlternateInput(doc_enc_scheme,bpp);

			 IMGLOW_set_pdf_input(doc_enc_scheme,bpp);

			 return(rs);
		}
		else
			return(-7);
	}

	public int IMGLOW_set_msg_render_preference(int preference)
	{
		return(MsgFormat.setMsgRenderPreference(preference));
	}

	public int IMGLOW_set_ooxml_intermediate_format(int type,int format)
	{
		return(OoxmlFormat.setIntermediateFormat(type,format));
	}
}
