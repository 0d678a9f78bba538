package Snow;

import java.io.Serializable;

/**
 * Holds the display and decode state for one image, plus static signature tests that look at the
 * first bytes of a file. None of the tests check the array length, so a short array throws
 * ArrayIndexOutOfBoundsException.
 */
public class Snowbnd implements Serializable {
	/* gamma, brighntess and contrast  values */
	int gamma = 0;
	int brightnes = 0; 
	int contrast= 0;     
	public int alias;
	public int alias_quality;
	public int threshold;
	boolean window_level;
	boolean is_applet;         /* Is The Viewer Running As An APPLET ? */
	public boolean decomp_vect;

	static boolean is_dcx(byte array_data[]) {
		if(array_data[0]==(byte)0xb1 && array_data[1]=='h' && array_data[2]==(byte)0xde && array_data[3]==':') return true;
		else return false;
	}
	
	static boolean is_rtf(byte array_data[]) {
		if(array_data[0]=='{' && array_data[1]=='\\' && array_data[2]=='r' && array_data[3]=='t' && array_data[4]=='f') return true;
		else return false;
	}
	/*OOXML type*/
	static boolean isOOXML(byte array_data[]) {
		// Needs at least 8 bytes. All eight must match, so any other ZIP header is rejected.
		if(array_data[0]=='P' && array_data[1]=='K' && array_data[2]==3 && array_data[3]==4 && array_data[4]==0x14 && array_data[5]==0 && array_data[6]==0x06 && array_data[7]==0 ) return true;
		else return false;
	}
	
	/*Meta format*/
	static boolean is_wmf(byte array_data[]) {
		if(array_data[0]==(byte)0xd7 && array_data[1]==(byte)0xcd && array_data[2]==(byte)0xc6 && array_data[3]==(byte)0x9a) return true;
		if(array_data[0]==0x20 && array_data[1]=='E' && array_data[2]=='M' && array_data[3]=='F') return true;
		// The mask is needed here because 0x88 is above 127, and a signed byte never equals it
		// without one.
		if(array_data[0]==0x01 && array_data[1]==0x00 && array_data[2]==0x00 && array_data[3]==0x00 && 0x88==(array_data[4]&0xff) && array_data[5]==0x00 && array_data[6]==0x00 && array_data[7]==0x00) return true;
		if(array_data[0]==0x01 && array_data[1]==0x00 && array_data[2]==0x00 && array_data[3]==0x00 && 0x6c==(array_data[4]&0xff) && array_data[5]==0x00 && array_data[6]==0x00 && array_data[7]==0x00) return true;
		return false;
	}
	
	/*PDF tye*/
	static boolean is_pdf(byte array_data[]) {
		if(array_data[0]=='%' && array_data[1]=='P' && array_data[2]=='D' && array_data[3]=='F') return true;
		else return false;
	}
	
	/*OFFICE SHELL TYPE*/
	static boolean is_office(byte array_data[]) {
		// Each byte is masked with 0xff so the comparison is done on unsigned values, not
		// sign-extended ones.
		if((array_data[0]&0xff)==0xd0 && (array_data[1]&0xff)==0xcf && (array_data[2]&0xff)==0x11 && (array_data[3]&0xff)==0xe0 && (array_data[4]&0xff)==0xa1 && (array_data[5]&0xff)==0xb1) return true;
		else return false;
	}

	/* PCL type */
	static boolean is_pcl(byte array_data[]) {
		int i,size;
		boolean is_pcl = false;
		
		size = 0;
		// Needs at least 15 bytes. When one of the first three bytes is an escape, that byte is
		// also counted, so size is at least 1 inside the branch below.
		for(i=0; i<15; i++) {
			if(array_data[i]==0x1b) size++;
		}
		if(array_data[0] == 0x1b || array_data[1] == 0x1b || array_data[2] == 0x1b) {  /* escape must be within the first three bytes */
			if(size > 0) is_pcl = true;
		}
		return is_pcl;
	}

	/* BMP */
  static boolean is_bmp(byte array_data[]) {
    if((char)array_data[0]=='B' && (char)array_data[1]=='M') return true;
    else if((char)array_data[0] == (0x28) &&
            (char)array_data[1] == (0x00) &&
            (char)array_data[2] == (0x00) &&
            (char)array_data[3] == (0x00))
                   return true;
    else return false;
  }

  /* TXT */
  static boolean is_txt(byte array_data[]) {
  	// Needs at least 10 bytes. A control byte passes only if it is 9 to 13 or 26. A byte with the
  	// high bit set is negative as a Java byte, so it fails the first test and is rejected by the
  	// else branch.
  	for(int i=0; i<10; i++) {
  		if((array_data[i]&0xff)<32) {
  			switch(array_data[i]) {

  				case 9:
  				case 10:
  				case 11:
  				case 12:
  				case 13:
  				case 26:
  					break;
  				default:
  					return false;
  			}
  		}
  		else if(((array_data[i]&0x80)!=0) || array_data[i]==(char)127) return false;
  	}
  	return true;
	}
  
  /* LND file type */
	static boolean is_lnd(byte array_data[]) {
		int		i;
		byte data_a[] = new byte[10];

		for(i=0;i<10;i++) { 
			// The byte is masked with 255 so a negative byte still gives a table index from 0 to
			// 255. The text test below then runs on the mapped bytes, not the raw ones.
			data_a[i] = ascii.translation[(array_data[i])&255];
		}	
		for(i=0;i<10;i++) {
  			if((data_a[i]&0xff)<32) {
  				switch(data_a[i]) {

  					case 9:
  					case 10:
  					case 11:
  					case 12:
  					case 13:
  					case 26:
  						break;
  					default:
  						return false;
  				}
  			}
  			else if(((data_a[i]&0x80)!=0) || data_a[i]==(char)127) return false;
  		}
		return true;
	}

	/* IMT */
	static boolean is_imt(byte array_data[]) {
    if(array_data[0]=='\'' && array_data[1]=='C' && array_data[2]=='1' && array_data[3]==0) return true;
    else return false;
  }

  /* CAL */
	static boolean is_cal(byte array_data[]) {
    if(array_data[0]=='s' && array_data[1]=='r' && array_data[2]=='c') return true;
    else return false;
  }

  /* FNT */
  static boolean is_fnt(byte array_data[]) {
    if((array_data[0]&0xff)==2 && (array_data[1]&0xff)==16) return true;
    else return false;
  }

  /* BITONAL */
  static boolean is_jb2(byte array_data[]) {
	  // -105 is byte 0x97 in signed form. Needs 8 bytes for the first pattern and 5 for the
	  // second.
	  if(array_data[0]== -105 && array_data[1]==74 && array_data[2]==66 && array_data[3]==50 && array_data[4]==13 && array_data[5]==10 && array_data[6]==26 && array_data[7]==10) {
		  return true;
	  }
	  if(array_data[0]==0 && array_data[1]==0 && array_data[2]==0 && array_data[3]==1 && array_data[4]==0x30) {
		  return true;
	  }
	  return false;
  }

  static boolean is_jed(byte array_data[]) {
  	// -128 is byte 0x80 in signed form.
  	if(array_data[0]== -128 && array_data[1]==0 && array_data[2]==0 && array_data[3]==0) {
  			return true;
  	}
  	return false;
  }

  /* TIF */
  static boolean is_tif(byte array_data[]) {
    // Accepts either byte order. Only two bytes are read.
    if(((char)array_data[0]=='M' && (char)array_data[1]=='M') || 
    	((char)array_data[0]=='I' && (char)array_data[1]=='I')) {
    	return true;
    }
    else return false;
  }

  /* EPS */
  static boolean is_eps(byte array_data[]) {
    if(array_data[0]==(byte)(0xc5) && array_data[1]==(byte)(0xd0) && array_data[2]==(byte)(0xd3) && array_data[3]==(byte)(0xc6)) return true;
    else if(array_data[0]=='%' && array_data[1]=='!' && array_data[2]=='P' && array_data[3]=='S') return true;
    else return false;
  }

  /* GIF */
  static boolean is_gif(byte array_data[]) {
    if(array_data[0]=='G' && array_data[1]=='I' && array_data[2]=='F') return true;
    else return false;
  }

  /* PNG - signature check */
  static boolean is_png(byte array_data[]) {
		// Only bytes 1 to 3 are compared, so byte 0 can hold any value.
		if(array_data[1]==80 && array_data[2]==78 && array_data[3]==71) {
          	return true;
		}
  		else return false;
  }
 

  private static boolean is_jbg(byte[] array_data) {
	  if(array_data[0]==0 && array_data[1]==0 && array_data[2]==1 && array_data[3]==0 && array_data[4]==0) {
		  return true;
	  }
	  else return false;
  }

  static boolean is_jpg(byte array_data[]) {
	    if((array_data[0]&0xff) == 0xFF && (array_data[1]&0xff) == 0xD8) return true; /* CHECK FOR JPG */
	    else return false;
  }

  /* ICA type of file */
  static boolean is_ica(byte array_data[]) {
	    // Any input this accepts also passes the last alternative in is_mca, so the order in which
	    // the two are tried decides which one is reported.
	    if((array_data[0]&0xff) == 0x70 && (array_data[2]&0xff) == 0x91) return true; 
	    else return false;
  }

  /* MCA type */
  static boolean is_mca(byte array_data[]) {
  	if(((array_data[2]&0xff) == 0xd3 && (array_data[3]&0xff) == 0xa6 && (array_data[4]&0xff) == 0xfb) || 
  	   ((array_data[2]&0xff) == 0xd3 && (array_data[3]&0xff) == 0xa8)||
  	   ((array_data[0]&0xff) == 0x5a && (array_data[3]&0xff) == 0xd3 && (array_data[4]&0xff) == 0xa8) ||
  	   ((array_data[0]&0xff) == 0x5a && (array_data[3]&0xff) == 0xd3 && (array_data[4]&0xff) == 0xee) ||
  	   ((array_data[0]&0xff) == 0x70 && (array_data[2]&0xff) == 0x91)) {
  		return true;
  	}
  	else return false;
  }

  static boolean is_dcm(byte array_data[]) {
  	int group;
  	int size,gr_size;
  	
  	// Reads bytes 0 to 3 and then 128 to 131, so the array needs at least 132 bytes before the
  	// fallback below is reached.
  	if(array_data[0]=='D' && array_data[1]=='I' && array_data[2]=='C' && array_data[3]=='M') return true;
  	if(array_data[128]=='D' && array_data[129]=='I' && array_data[130]=='C' && array_data[131]=='M') return true;
  	else {
  		
  		/* check for group_element and length at the begin of the file. */
  		group = ((((int)array_data[1])&0xff)<<8| (((int)array_data[0])&0xff));
  		// Little-endian 32-bit length from bytes 4 to 7. A value with the top bit set is negative
  		// and is rejected just below.
  		size  = ((((int)array_data[7])&0xff)<<24 | (((int)array_data[6])&0xff)<<16 | (((int)array_data[5])&0xff) <<8 | ((int)array_data[4]&0xff));
  		
  		if(size<0) return false;
  		// The 8 skips the 4-byte group/element pair and the 4-byte length, so size becomes the
  		// offset of the next element. Example: length 10 gives offset 18, and bytes 18 and 19 are
  		// read as the next group. The test passes when that group equals the first one and is
  		// nonzero.
  		size = size + 8;
  		// Rejecting offsets above 150 keeps the read at size+1 within the first 152 bytes.
  		if(size>150) return false;
  		else {
  			gr_size = (((int)array_data[size+1]&0xff)<<8 | ((int)array_data[size]&0xff));
  			if(group == gr_size && group != 0) return true;
  			else return false;
  		}
  	}
  }
  	
  private SnbdWarningCode warningCode;
  public Dib dis_dib;
  public SnowScrollbar vsb;
  public SnowScrollbar hsb;

	public boolean old_scroll = false;
	public int dis_xs = 0;
	public int dis_ys = 0;
	public int dis_xsize = 0;
	public int dis_ysize = 0;
	public int dis_crop_xs = 0;
	public int dis_crop_ys = 0;
	public int dis_crop_xe = 0;
	public int dis_crop_ye = 0;
	public int dis_rotate;
	int dis_handle = 0;
	int dis_transparency = 0;
	int dis_hPal = 0;
	public int dis_width = 0;
	public int dis_height = 0;
	int dis_rast_size = 0;
	int dis_dpos;
	int dis_orientation = 0;
	int dis_image_size = 0;
	int dis_oldhPal = 0;
	int dis_x_error = 0;
	int dis_y_error = 0;
	int dis_x_zoom_error1 = 0;
	int dis_y_zoom_error1 = 0;
	int dis_x_zoom_error2 = 0;
	int dis_y_zoom_error2 = 0;
	int dis_display_transp = 0;
	int dis_has_tcolor = 0;	/* transparent color */
	int dis_tcolor = 0;
	int dis_zoom = 0;
	int dis_Decomp_reduction = 0;
	int dis_mescall = 0;
	int dis_DecompXsize = 0;
	int dis_DecompYsize = 0;
	int dis_DecompXsrect = 0;
	int dis_DecompYsrect = 0;
	int dis_DecompXerect = 0;
	int dis_DecompYerect = 0;
	int orig_width;		/* original width */
	int orig_height;		/* original height */
	int orig_bits_pix;	/* original number of bits per pixel */

	int in_scroll = 0;
	int in_display = 0;
	int dis_first = 0;
	int dis_color_reduce = 0;
	int dis_fit_to_width = 0;
	int dis_fit_to_height = 0;
	int dis_onthefly=0;
	int dis_flysize=0;

	boolean dis_runs_buff = false;

	/* line buffer */
	int	lbuff[] = null;
	/* Luts for window level */	
	byte[] wl_lut8;
	short[] wl_lut16;

	/* runs buffer line starts */
	public int dis_runs_ptrs[][] = null; 
	/* scratch buffers */
	byte[] scratch_buff = null;
	int scratch_buff2[] = null;
	MultiSourceReader fh_stream = null;

	ImageDisplay display;

	int scroll_repaint = 0;

	PDF_PAGE_INFO dis_pPage;
	int overlay;
	double dpos_error;
	int get_info;
	public boolean PrintStack;
	int ydist;
	int just_scrolled;
	int utf8Mode;
	public int pdf_dpi;
	public int pdf_bits_per_pixel;
	
	/**
	 * Builds an empty w by h image with bit_pp bits per pixel. Unlike the no-argument constructor,
	 * this one sets alias to 4, and it leaves pdf_dpi, pdf_bits_per_pixel and PrintStack at their
	 * zero defaults.
	 */
	public Snowbnd(int w, int h, int bit_pp) {
		gamma = 0;
		brightnes = 0;
		contrast = 0;
		alias = 4;
		alias_quality = 100;
		threshold = 128;
		window_level = false;
		is_applet = false;
		decomp_vect = false;
		old_scroll = false;
		dis_xs = 0;
		dis_ys = 0;
		dis_xsize = 0;
		dis_ysize = 0;
		dis_crop_xs = 0;
		dis_crop_ys = 0;
		dis_crop_xe = 0;
		dis_crop_ye = 0;
		dis_handle = 0;
		dis_transparency = 0;
		dis_hPal = 0;
		dis_width = 0;
		dis_height = 0;
		// Computed from w and bit_pp before the DIB exists. It is the same row size used for
		// biSizeImage below.
		dis_rast_size = ImMedia.calcRasterSize(w, bit_pp);
		// -1 matches the other constructors.
		dis_dpos = -1;
		dis_orientation = 0;
		dis_image_size = 0;
		dis_oldhPal = 0;
		dis_x_error = 0;
		dis_y_error = 0;
		dis_x_zoom_error1 = 0;
		dis_y_zoom_error1 = 0;
		dis_x_zoom_error2 = 0;
		dis_y_zoom_error2 = 0;
		dis_rotate = 0;
		dis_display_transp = 0;
		dis_has_tcolor = 0;
		dis_tcolor = 0;
		dis_zoom = 0;
		dis_Decomp_reduction = 0;
		dis_mescall = 0;
		dis_DecompXsize = 0;
		dis_DecompYsize = 0;
		dis_DecompXsrect = 0;
		dis_DecompYsrect = 0;
		dis_DecompXerect = 0;
		dis_DecompYerect = 0;
		dis_first = 0;
		in_scroll = 0;
		in_display = 0;
		dis_color_reduce = 0;
		dis_fit_to_width = 0;
		dis_fit_to_height = 0;
		// Only 1-bit images use the runs buffer. That is why they get the put_raster pass at the
		// end.
		if(bit_pp > 1) {
			dis_runs_buff = false;
		}
		else {
			dis_runs_buff = true;
		}
		dis_dib = null;
		dis_runs_ptrs = null;
		lbuff = null;
		scroll_repaint = 0;
		display = new ImageDisplay();
		vsb = null;
		hsb = null;
		fh_stream = null;
		warningCode = new SnbdWarningCode();
		utf8Mode = 0;

		Dib dib = new Dib();
		if(dib==null) return;
		dib.header = new Dib_Head();
		if(dib.header==null) return;
		dib.header.biSize = 40;
		dib.header.biWidth = w;
		dib.header.biHeight = h;
		dib.header.biPlanes = 1;
		dib.header.biBitCount = (short)bit_pp;
		dib.header.biCompression = 0;
		dib.header.biXPelsPerMeter = 300;
		dib.header.biYPelsPerMeter = 300;
		dib.header.biClrUsed = 0;
		dib.header.biClrImportant = 0;
		// Total raster bytes are the padded row size times the height. The row size comes from
		// calcRasterSize, not from w * bit_pp / 8.
		dib.header.biSizeImage = ImMedia.calcRasterSize(dib.header.biWidth, dib.header.biBitCount) * dib.header.biHeight;
		/* palette images get a default palette */
		if(bit_pp <= 8) {
			// One palette entry per pixel value, for example 256 for 8 bits or 2 for 1 bit. Every
			// slot is filled before initPalette runs.
			dib.pRgb = new Rgbquad[1 << bit_pp];
			for(int i=0; i < 1 << bit_pp; i++) {
				dib.pRgb[i] = new Rgbquad();
			}
			ImMedia.initPalette(dib, "tiff");
		}
		// If set_header fails, the constructor returns with no rows written.
		if(set_header(dib)<0) return;
		// Every one of the h rows is written with the same four-value line.
		if(bit_pp==1) {
			int line[] = new int[4];
			line[0] = 16;
			line[1] = w;
			line[2] = w;
			line[3] = w;
			
			for(int i=0; i<h; i++) {
				put_raster(line,i,4);
			}
		}
	}

	/**
	 * Sets the defaults for loading a file: alias 2, threshold 128, pdf_dpi 200, 24 bits per pixel
	 * for PDF pages, and stack traces printed. dis_dpos starts at -1.
	 */
	public Snowbnd() {
		dis_x_error = 0;
		dis_y_error = 0;
		dis_x_zoom_error1 = 0;
		dis_y_zoom_error1 = 0;
		dis_x_zoom_error2 = 0;
		dis_y_zoom_error2 = 0;
		dis_display_transp = 0;
		dis_has_tcolor = 0;		/* transparent color */
		dis_tcolor = 0;
		dis_dib = null;
		dis_dpos = -1;
		dis_first = 0;
		in_scroll = 0;
		in_display = 0;
		dis_orientation = 0;
		dis_zoom = 0;
		dis_Decomp_reduction = 0;
		dis_handle = 0;
		dis_transparency = 0;
		dis_hPal = 0;
		dis_width = 0;
		dis_height = 0;
		dis_rast_size = 0;
		dis_dpos = -1;
		dis_orientation = 0;
		dis_image_size = 0;
		dis_oldhPal = 0;
		dis_x_error = 0;
		dis_y_error = 0;
		dis_x_zoom_error1 = 0;
		dis_y_zoom_error1 = 0;
		dis_x_zoom_error2 = 0;
		dis_y_zoom_error2 = 0;
		dis_display_transp = 0;	
		dis_has_tcolor = 0;		
		dis_tcolor = 0;
		dis_zoom = 0;
		dis_Decomp_reduction = 0;
		dis_mescall = 0;
		dis_DecompXsize = 0;
		dis_DecompYsize = 0;
		dis_DecompXsrect = 0;
		dis_DecompYsrect = 0;
		dis_DecompXerect = 0;
		dis_DecompYerect = 0;
		dis_first = 0;
		in_scroll = 0;
		in_display = 0;
		get_info = 0;
		dis_color_reduce = 0;
		dis_fit_to_width = 0;
		dis_fit_to_height = 0;
		dis_runs_buff = false;
		dis_dib = null;
		dis_runs_ptrs = null;
		lbuff = null;
		scroll_repaint = 0;
		display = new ImageDisplay();
		vsb = null;
		hsb = null;
		fh_stream = null;
		gamma = 0;
		brightnes = 0;
		contrast = 0;
		alias = 2;
		alias_quality = 100;
		threshold = 128;
		window_level = false;
		is_applet = false;			  /*do NOT actually using the APPLET */
		decomp_vect = false;
		PrintStack = true;
		old_scroll=false;		

		dis_xs = 0;
		dis_ys = 0;
		dis_xsize = 0;
		dis_ysize = 0;
		dis_crop_xs = dis_crop_ys = 0;
		dis_crop_xe = 0;
		dis_crop_ye = 0;
		pdf_dpi = 200;
		pdf_bits_per_pixel = 24;
		warningCode = new SnbdWarningCode();
		utf8Mode = 0;
	}

	/**
	 * Copy constructor. The file stream and the scrollbars are not carried over. The warning-code
	 * object is shared with the source, so a change made through either one shows in both.
	 */
	public Snowbnd(Snowbnd h) {

		gamma = h.gamma;
		brightnes = h.brightnes; 
		contrast = h.contrast;   
		alias_quality  = h.alias_quality;
		old_scroll= h.old_scroll;		
		alias = h.alias;
		threshold = h.threshold;
	
		dis_xs = h.dis_xs;
		dis_ys = h.dis_ys;
		dis_xsize = h.dis_xsize;
		dis_ysize = h.dis_ysize;
	
		dis_crop_xs = h.dis_crop_xs;
		dis_crop_ys = h.dis_crop_ys;
		dis_crop_xe = h.dis_crop_xe;
		dis_crop_ye = h.dis_crop_ye;
	
		dis_rotate = h.dis_rotate;
	
		PrintStack = h.PrintStack;
		dis_handle = h.dis_handle;
		dis_transparency = h.dis_transparency;
		dis_hPal = h.dis_hPal;
		dis_width = h.dis_width;
		dis_height = h.dis_height;
		dis_rast_size = h.dis_rast_size;
		dis_dpos = h.dis_dpos;
		ydist = h.ydist;
		get_info = h.get_info;
		dpos_error = h.dpos_error;
	
		dis_image_size = h.dis_image_size;
		dis_oldhPal = h.dis_oldhPal;
		dis_x_error = h.dis_x_error;
		dis_y_error = h.dis_y_error;
		dis_x_zoom_error1 = h.dis_x_zoom_error1;
		dis_y_zoom_error1 = h.dis_y_zoom_error1;
		dis_x_zoom_error2 = h.dis_x_zoom_error2;
		dis_y_zoom_error2 = h.dis_y_zoom_error2;
		dis_display_transp = h.dis_display_transp;
		dis_has_tcolor = h.dis_has_tcolor;	/* transparent color */
		dis_tcolor = h.dis_tcolor;
		dis_zoom = h.dis_zoom;
		dis_Decomp_reduction = h.dis_Decomp_reduction;
		dis_mescall = h.dis_mescall;
		dis_DecompXsize = h.dis_DecompXsize;
		dis_DecompYsize = h.dis_DecompYsize;
		dis_DecompXsrect = h.dis_DecompXsrect;
		dis_DecompYsrect = h.dis_DecompYsrect;
		dis_DecompXerect = h.dis_DecompXerect;
		dis_DecompYerect = h.dis_DecompYerect;
		orig_width = h.orig_width;
		orig_height = h.orig_height;
		orig_bits_pix = h.orig_bits_pix;
		in_scroll = h.in_scroll;
		in_display = h.in_display;
		dis_first = h.dis_first;
		dis_color_reduce = h.dis_color_reduce;
		dis_fit_to_width = h.dis_fit_to_width;
		dis_fit_to_height = h.dis_fit_to_height;
		dis_orientation = h.dis_orientation;
		dis_onthefly = h.dis_onthefly;
		dis_flysize = h.dis_flysize;
		dis_runs_buff = h.dis_runs_buff;
		window_level = h.window_level;
		is_applet = h.is_applet;
		// in_display and in_scroll were copied above and are reset here, so the copy never starts
		// in the middle of a display or scroll pass.
		overlay = 0; /* on copy we want to reset this flag */
		in_display = 0;
		in_scroll = 0;
		just_scrolled = 0;

		lbuff = ArrayUtil.copyInts(h.lbuff);
		wl_lut8 = ArrayUtil.copyBytes(h.wl_lut8);	
		wl_lut16 = ArrayUtil.copyShorts(h.wl_lut16);
		dis_runs_ptrs = ArrayUtil.copy2DInts(h.dis_runs_ptrs);		
		scratch_buff = ArrayUtil.copyBytes(h.scratch_buff);
		scratch_buff2 = ArrayUtil.copyInts(h.scratch_buff2);
		fh_stream = null;
	
		dis_dib = new Dib(h.dis_dib);
		vsb = null;
		hsb = null;
		display = new ImageDisplay(h.display);
		warningCode = h.warningCode;
		utf8Mode = h.utf8Mode;
		decomp_vect = h.decomp_vect;

		// If the deep copy throws, the stack trace is printed and dis_pPage is left null. The
		// constructor still completes.
		try {
			dis_pPage = (PDF_PAGE_INFO) ObjectCloner.deepCopy(h.dis_pPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
