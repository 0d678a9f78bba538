package com.ibm.mm.viewer;

import java.awt.Component;
import java.awt.Rectangle;

/**
 * This class contains convenience methods for calling various native methods.
 */
class POutsideInJNI
{
	private CMBOutsideInViewerEngine engine;

	/**
	 * Constructs a new POutsideInJNI.
	 */
	public POutsideInJNI(CMBOutsideInViewerEngine engine)
	{
		// Every I/O, paint and scroll callback below calls this engine without a null check, so
		// the instance must be given a non-null engine before native code can call back.
		this.engine = engine;
	}
	
	/** Scroll message scrolling type (top) */
	public static final int SCROLL_TOP = 0x0001;
		
	/** Scroll message scrolling type (bottom) */
	public static final int SCROLL_BOTTOM = 0x0002;
	
	/** Scroll message scrolling type (line left) */
	public static final int SCROLL_LINELEFT = 0x0003;
	
	/** Scroll message scrolling type (line right) */
	public static final int SCROLL_LINERIGHT = 0x0004;
	
	/** Scroll message scrolling type (page left) */
	public static final int SCROLL_PAGELEFT = 0x0005;
	
	/** Scroll message scrolling type (page right) */
	public static final int SCROLL_PAGERIGHT = 0x0006;
	
	/** Scroll message scrolling type (line up) */
	public static final int SCROLL_LINEUP = 0x0003;
	
	/** Scroll message scrolling type (line down) */
	public static final int SCROLL_LINEDOWN = 0x0004;
	
	/** Scroll message scrolling type (page up) */
	public static final int SCROLL_PAGEUP = 0x0005;
	
	/** Scroll message scrolling type (page down) */
	public static final int SCROLL_PAGEDOWN = 0x0006;
	
	/** Scroll message scrolling type (position) */
	public static final int SCROLL_POSITION = 0x0007;
		
	/** CanCopyToClip() bit indicating the viewer is not ready */
	public static final int SCCVW_NOTREADYCOPYTOCLIP = 0x0000;
	
	/** CanCopyToClip() bit indicating the viewer is ready to copy */
	public static final int SCCVW_CANCOPYTOCLIP = 0x0001;
	
	/** CanCopyToClip() bit indicating the viewer is ready to cut */
	public static final int SCCVW_CANCUTTOCLIP = 0x0002;
	
	/** CanCopyToClip() bit indicating the viewer is ready to paste */
	public static final int SCCVW_CANPASTEFROMCLIP = 0x0004;
	
	// ':' means 2 byte Option ID and '!' is a byte Option ID.
	private static final int SCCIDTYPE_STRING       = 0x10000; /* ! */
	private static final int SCCIDTYPE_OPTION       = 0x40000; /* : */
	
	/** Vector of Bits that control actions for a viewer component. */
	public static final int    SCCID_SCROLLFLAGS                = 338484;
	
	/* Value flags for the SCCID_SCROLLFLAGS Option */
	/** Never use the horizontal scrollbar */
	public static final int SCCVW_HSCROLL_NEVER				= 0x0001;
	/** Only use the horizontal scrollbar when needed (the default) */
	public static final int SCCVW_HSCROLL_SOMETIMES			= 0x0002;
	/** Always use the horizontal scrollbar */
	public static final int SCCVW_HSCROLL_ALWAYS			= 0x0004;
	/** Never use the vertical scrollbar */
	public static final int SCCVW_VSCROLL_NEVER				= 0x0008;
	/** Only use the vertical scrollbar when needed (the default) */
	public static final int SCCVW_VSCROLL_SOMETIMES			= 0x0010;
	/** Always use the vertical scrollbar */
	public static final int SCCVW_VSCROLL_ALWAYS			= 0x0020;
	
	/** 
	 * This controls whether or not the viewer will display pages specified 
	 * in the file, or pages specified using the options SPECIFIEDFIRSTPAGE 
	 * and SPECIFIEDPAGECOUNT. Value Flags include: 
	 * TRUE (default): Use the document file page limits. FALSE: Use the 
	 * options SPECIFIEDFIRSTPAGE and SPECIFIEDPAGECOUNT. 
	 * 
	 * <p>Currently this option is only used for Microsoft Word files. 
	 * For Microsoft Word files, setting this option to TRUE enables the 
	 * viewer to calculate the number of pages to display.
	 * For all other file types it should be set to TRUE.
	 * 
	 * <p>Default value: TRUE.
	 */
	public static final int SCCID_USEDOCPAGESETTINGS = 337794;
	
	/**
	 * The <code>SCCID_WPFITMODE</code> allows you to control whether or not 
	 * the viewer will display the document in the window with a size different 
	 * from its original size. Supported only in the Microsoft Word viewer. If this 
	 * option is set, then any display modes specified with 
	 * <code>SCCID_WPDISPLAYMODE</code> are ignored.
	 * 
	 * <p>Default value: SCCVW_FITMODE_ORIGINAL.
	 * 
	 */
	public static final int SCCID_WPFITMODE = 337886;
	
	// Value flags for the SCCID_WPFITMODE option
	
	/** Display the document in its original size. */
	public static final int SCCVW_FITMODE_ORIGINAL        = 0x0001;
	/** Display the entire document in the window. */
	public static final int SCCVW_FITMODE_WINDOW          = 0x0002;
	/** Fit the document height to the window height. */
	public static final int SCCVW_FITMODE_WINDOWHEIGHT    = 0x0003;
	/** Fit the document width to the window width. */
	public static final int SCCVW_FITMODE_WINDOWWIDTH     = 0x0004;
	/** Fit the document (both height and width) to the window. */
	public static final int SCCVW_FITMODE_STRETCHWINDOW   = 0x0005;
	
	/**
	 * This option allows you to specify the display mode to be used whenever a new Microsoft Word document is opened for viewing.
	 * 
	 * <p>Default value: SCCVW_WPMODE_NORMAL.
	 ***/
	public static final int SCCID_WPDISPLAYMODE = 337881;
	
	// Value flags for the SCCID_WPDISPLAYMODE option

	/** Set the display mode to draft mode. */
	public static final int SCCVW_WPMODE_DRAFT          = 0x0001;
	/** Set the display mode to normal mode. */
	public static final int SCCVW_WPMODE_NORMAL         = 0x0002;
	/** Set the display mode to preview mode. */
	public static final int SCCVW_WPMODE_PREVIEW        = 0x0003;
	
	/**
	 * This option allows you to specify the current view zoom level for 
	 * documents that can be zoomed, such as Microsoft Word and Excel, 
	 * AutoCAD, Microstation, etc. For some documents, you can include a 
	 * percentage as an argument for the option.
	 * 
	 * <p>Default value: SCCVW_ZOOM_NOP.
	 **/
	public static final int SCCID_WPZOOM = 337885;
	
	// Value flags for the SCCID_WPZOOM option
	
	/** No function */
	public static final int SCCVW_ZOOM_NOP          = 0x0000;
	/** Zoom in */
	public static final int SCCVW_ZOOM_IN           = 0x0001;
	/** Zoom out */
	public static final int SCCVW_ZOOM_OUT          = 0x0002;
	/** Zoom selection */
	public static final int SCCVW_ZOOM_SELECTION    = 0x0003;
	/** Reset zoom to default */
	public static final int SCCVW_ZOOM_RESET        = 0x0004;
	
	/**
	 * The <code>SCCID_SYSTEMFLAGS</code> Option is a word of bit flags that 
	 * allow you to set/control common options. Each flag is described below. 
	 * You can combine multiple flags. For example, you can combine the flags 
	 * <code>SCCVW_SYSTEM_NOTIMER</code> and <code>SCCVW_SYSTEM_NOOPTIONSSAVE</code> 
	 * by adding the binary values, yielding a result of 0x06.
	 * 
	 * <p>Default value: NONE.
	 * 
	 * @exclude 
	 **/
	public static final int SCCID_SYSTEMFLAGS = 338482;
	
	// Value flag for the SCCID_SYSTEMFLAGS option
	
	/** 
	 * Force all ASCII text files to be displayed in raw text mode. 
	 * 
	 * @exclude 
	 */
	public static final int SCCVW_SYSTEM_RAWTEXT                    = 0x0001;
	/** 
	 * Turns off all WM_TIMER events in the viewer 
	 * 
	 * @exclude 
	 */
	public static final int SCCVW_SYSTEM_NOTIMER                    = 0x0002;
	/** 
	 * Don't save options to the options file when exiting the application. 
	 * 
	 * @exclude 
	 */
	public static final int SCCVW_SYSTEM_NOOPTIONSSAVE              = 0x0004;
	/** 
	 * Turn off read-ahead thread. Some file systems, notably NFS, do not 
	 * handle threading very well, and they should turn off read-ahead either 
	 * by this flag or with the SCCID_ENABLEREADAHEAD Option. 
	 * 
	 * @exclude 
	 */
	public static final int SCCVW_SYSTEM_NOREADAHEAD                = 0x0008;
	/** 
	 * If operating under 32-bit Windows and a SCPUBL32.DLL is present, 
	 * convert UNICODE source text to multi-byte. 
	 * 
	 * @exclude 
	 */
	public static final int SCCVW_SYSTEM_UNICODE                    = 0x0010;
	/** 
	 * Enables CJK support. When this flag is set you can specify the CJK 
	 * language (Japanese, Chinese Simplified, etc.). 
	 * Note: You must have purchased and installed the CJK add-on 
	 * to use this functionality.
	 * 
	 * @exclude 
	 */
	public static final int SCCVW_SYSTEM_CJKADDON                   = 0x0020;
	/** 
	 * Force the viewer not to use the Windows GDI command TextOut() 
	 * when sending text to a printer.  
	 * 
	 * @exclude 
	 */
	public static final int SCCVW_SYSTEM_TEXTOUTPRINTERDRIVERBUG    = 0x0040;
	/** 
	 * Force the viewer not to use the Windows GDI command TextOut() 
	 * when sending text to the display.
	 * 
	 * @exclude 
	 */
	public static final int SCCVW_SYSTEM_TEXTOUTDISPLAYDRIVERBUG    = 0x0080;
	/** 
	 * Give temp files (created under DOS or OS/2) a unique name based on 
	 * the source file being viewed with a random number and an .SCC extension. 
	 * This flag can lead to problems when viewing files multiple times if 
	 * you do not always close the viewer after viewing each file. 
	 * 
	 * @exclude 
	 */
	public static final int SCCVW_SYSTEM_NAMETEMPFILE               = 0x0100;
	/** 
	 * Delete temp files. Define this flag if you want the viewer to delete 
	 * the temp files it creates (Outside In attempts to do this by default). 
	 * 
	 * @exclude 
	 */
	public static final int SCCVW_SYSTEM_NDELTMPFILES               = 0x0200;
	
	/**
	 * This option specifies whether the viewer anti-aliases the drawn text and 
	 * Vector Graphics or not. It affects all supported document formats (Documents, 
	 * Spreadsheets, Presentation, HTML files, etc.). 
	 * 
	 * <p>Default value: SCCVW_ANTIALIAS_ALL.
	 **/
	public static final int SCCID_ANTIALIAS = 273254;
	
	// Value flags for the SCCID_ANTIALIAS option

	/** Text and Vector Graphics are not anti-aliased. */
	public static final int SCCVW_ANTIALIAS_OFF  = 0x0000;
	/** Text and Vector Graphics are anti-aliased. */
	public static final int SCCVW_ANTIALIAS_ALL  = 0x0001;
	
	/**
	 * This option specifies the format for file types not recognized by the viewer engine. In order for this option to be used: <br>
	 * 
	 * <ol>
	 * <li>It must be enabled with the SCCID_ALLOWDATATYPE option</li>
	 * <li>A call to ViewFile() must be made</li>
	 * </ol>
	 * 
	 * Default value: FI_NONE
	 * 
	 */
	public static final int SCCID_FALLBACKFORMAT = 337785;
	
	// Value flags for the SCCID_FALLBACKFORMAT option
	
	/** Do not use a fallback format */
	public static final int FI_NONE           = 1998;
	/** Display any unrecognized file types as text */
	public static final int FI_TEXT           = 1170;
	
	/**
	 * This option specifies the display font for the CMBOutsideInViewer Bean. The font is specified as a string, 
	 * e.g.: "9 pt. Times Roman".
	 * 
	 * <p>If a font is specified, you must update the service point key <code>CMBOutsideInJLynxViewerWinHooks</code>
	 * in the file cmb_service_points.properties to return a class (CMBOS400Hooks) which implements the font management 
	 * hooks.
	 * 
	 * <p>Default value: 0, which lets the viewer choose the default display font.
	 **/
	public static final int SCCID_DEFAULTDISPLAYFONT = 337780;
	
	/**
	 * This option specifies the default print font for the CMBOutsideInViewer Bean. The font is specified as a 
	 * string, e.g.: "9 pt. Times Roman".
	 * 
	 * <p>If a font is specified, you must update the service point key <code>CMBOutsideInJLynxViewerWinHooks</code>
	 * in the file cmb_service_points.properties to return a class (CMBOS400Hooks) which implements the font management 
	 * hooks.
	 * 
	 * <p>Default value: 0, which lets the viewer choose the default print font.
	 **/
	public static final int SCCID_DEFAULTPRINTFONT = 337783;
	
	/** This option is currently not supported */
	public static final int SCCID_DEFAULTCLIPBOARDFONT = 338382;
	
	/**
	 * This option specifies the default input charset for the CMBOutsideInViewer Bean. The default charset is only
	 * used for text files that are unrecognized by Outside In as plain text, or for files that contain no additional
	 * Unicode information that specifies the file's encoding type.
	 * 
	 * <p>Default value: null, which lets the viewer determine the default input charset based on the ICU's default locale.
	 **/
	public static final int SCCID_DEFAULTINPUTCHARSET = 342980;
	
	/**
	 * @exclude
	 */
	public static final int SCCID_DEFAULTPRINTMARGINS = 337782;
	
	/** Used with ioSeek() to seek from the top of the file. */
	public static final int IOSEEK_TOP     		    = 0;
	/** Used with ioSeek() to seek from the current position in the file. */
	public static final int IOSEEK_CURRENT          = 1;
	/** Used with ioSeek() to seek from the bottom of the file. */
	public static final int IOSEEK_BOTTOM           = 2;
	
	/** Enumerated type containing I/O error codes */
	public static final int IOERR_OK                = 0;        
	/** Enumerated type containing I/O error codes */
	public static final int IOERR_TRUE              = IOERR_OK; 
	/** Enumerated type containing I/O error codes */
	public static final int IOERR_UNKNOWN           = -1;       
	/** Enumerated type containing I/O error codes */
	public static final int IOERR_INVALIDSPEC       = -2;       
	/** Enumerated type containing I/O error codes */
	public static final int IOERR_ALLOCFAIL         = -3;       
	/** Enumerated type containing I/O error codes */
	public static final int IOERR_BADPARAM          = -4;       
	/** Enumerated type containing I/O error codes */
	public static final int IOERR_NOFILE            = -5;       
	/** Enumerated type containing I/O error codes */
	public static final int IOERR_NOCREATE          = -6;       
	/** Enumerated type containing I/O error codes */
	public static final int IOERR_BADINFOID         = -7;       
	/** Enumerated type containing I/O error codes */
	public static final int IOERR_SEEKOUTOFRANGE    = -8;       
	/** Enumerated type containing I/O error codes */
	public static final int IOERR_EOF               = -9;       
	/** Enumerated type containing I/O error codes */
	public static final int IOERR_FALSE             = -10;
	
	// Windows viewer message codes
	private static final int SCCVW_SELCHANGE                 = 1105;
	/**
	 * The message codes form one sequence. callback acts only on the eight scroll codes 1117 to
	 * 1124; every other code arrives and is dropped without error.
	 */
	private static final int SCCVW_DISPLAYCHANGE             = 1107;
	private static final int SCCVW_VIEWTHISFILE              = 1109;
	private static final int SCCVW_FILECHANGE                = 1110;
	private static final int SCCVW_ANNOTATIONEVENT           = 1112;
	private static final int SCCVW_OPTIONCHANGE              = 1113;
	private static final int SCCVW_DOHELP                    = 1114;
	private static final int SCCVW_CONTEXTMENU               = 1115;
	private static final int SCCVW_ENABLEAPP                 = 1116;
	private static final int SCCVW_SETVSCROLLPOSITION        = 1117;
	private static final int SCCVW_SETVSCROLLPAGESIZE        = 1118;
	private static final int SCCVW_SETVSCROLLRANGE           = 1119;
	private static final int SCCVW_SETVSCROLLSTATE           = 1120;
	private static final int SCCVW_SETHSCROLLPOSITION        = 1121;
	private static final int SCCVW_SETHSCROLLPAGESIZE        = 1122;
	private static final int SCCVW_SETHSCROLLRANGE           = 1123;
	private static final int SCCVW_SETHSCROLLSTATE           = 1124;
	private static final int SCCVW_KEYDOWN                   = 1125;
	private static final int SCCVW_WM_HELP                   = 1126;
	private static final int SCCVW_WM_CONTEXTMENU            = 1127;
	private static final int SCCVW_RAWTEXTEVENT              = 1128;
	private static final int SCCVW_BAILOUT                   = 1129;
	private static final int SCCVW_READAHEADDONE             = 1130;
	private static final int SCCVW_TMPCREATE                 = 1131;
	private static final int SCCVW_MAPPROB                   = 1132;
	private static final int SCCVW_BEGINSELECTION            = 1133;
	private static final int SCCVW_ENDSELECTION              = 1134;
		
	/**
	 * Initializes the Outside In Viewer system
	 * 
	 * @param directory the library directory for the Outside In viewer
	 * @return 0 if no error
	 */
	public native int initialize(String directory);
	
	/**
	 * Terminates the Outside In Viewer system
	 * 
	 * @param stellentInstance The native viewer instance
	 */
	public native void terminate(int stellentInstance);
	
	/**
	 * Creates a native window with a viewer attached to it
	 * 
	 * @return The non-zero handle to the native window
	 */
	public native int createViewerWindow();
	
	/**
	 * Destroys a native window and its viewer
	 * 
	 * @param viewerWindowHandle The handle of the native window to be destroyed
	 */
	public native void destroyViewerWindow(int viewerWindowHandle);
	
	/**
	 * Dispatch messages for the given native window
	 * 
	 * @param viewerWindowHandle  The handle of the native window whose messages should be processed
	 */
	public native void dispatchMessages(int viewerWindowHandle);
		
	/**
	 * Views the file and opens it for later access
	 * 
	 * @param viewerWindowHandle The viewer window attached to the file to be viewed
	 * @param filename The file to be viewed
	 * @return 0 if no error
	 */
	public native int viewFile(int viewerWindowHandle, String filename);
	
	/**
	 * Views the file associated with the current clipboard contents 
	 * 
	 * @param viewerWindowHandle The viewer window set to display the clipboard data 
	 * @return 0 if no error
	 */
	public native int viewFile(int viewerWindowHandle);	
	
	/**
	 * Closes the currently opened file
	 * 
	 * @param viewerWindowHandle The viewer window to be closed
	 * @return 0 if no error
	 */
	public native int closeFile(int viewerWindowHandle);
	
	/**
	 * Performs pre-drawing initialization
	 * 
	 * @param viewerWindowHandle The viewer window attached to the file being drawn
	 * @return 0 if no error; SCCERR_CANNOTREADYET if the viewer is not ready to draw yet
	 */
	public native int initDrawPage(int viewerWindowHandle);
	
	/**
	 * Performs post-drawing cleanup
	 * 
	 * @param viewerWindowHandle The viewer window attached to the file being drawn
	 * @return 0 if no error
	 */
	public native int deinitDrawPage(int viewerWindowHandle);
	
	/**
	 * Gets the draw-page dimensions of SOs
	 * 
	 * @param viewerWindowHandle The viewer window attached to the file containing the page of interest
	 * @param imageNum The index of the image file (used for retrieval of thumbnails saved to annotation set)
	 * @param pageNumber The page number for dimensions
	 * @param windowWidth The hpos units (need to scale them to pixels)
	 * @param windowHeight The vpos units (need to scale them to pixels)
	 * @param dimensions An integer array to hold the result: WIDTH in HIMETRIC, HEIGHT in HIMETRIC, WIDTH in PIXELS, HEIGHT in PIXELS, 
	 * DPI of the window; this param is only used for image renditions or other cases where we are interested in the image's pixel 
	 * dimensions, otherwise it should be passed as -1
	 * @return 0 if no error
	 */
	public native int getDrawPageInfo(int viewerWindowHandle, int pageNumber, int windowWidth, int windowHeight, int imageNum, int[] dimensions);
	
	/**
	 * Draws a page
	 * 
	 * @param viewerWindowHandle The viewer window attached to the file containing the page to be drawn
	 * @param drawPageNum The ordinal number of the page (index into page list)
	 * @param pageZoom The total zoom factor for the page
	 * @param pageRotation The total rotation for the page
	 * @param windowWidth The width to scale the image in case it is larger than the page
	 * @param windowHeight The height to scale the image in case it is larger than the page
	 * @param windowDepth Bit depth of the screen
	 * @param dpi DPI of the window
	 * @param haveMetric true if using metric, false otherwise
	 * @param scaleToFit true to scale the page to the window size
	 * @param pixelsDrawn An integer array to hold the result: fractional (offset) x, offset y, x units drawn, y units drawn
	 * @return 0 if no error
	 */
	public native int drawPage(int viewerWindowHandle, int drawPageNum, int pageZoom, int pageRotation,
		int windowWidth, int windowHeight, int windowDepth, int dpi, boolean haveMetric, boolean scaleToFit, 
		int[] pixelsDrawn);
	
	/**
	 * Draw a partial page with current Draw source rect option and destination rect set
	 * to the given dimensions.  This method is useful when we have pre-rendered an image
	 * without zoom factor to an offscreen buffer and want to render the cliprect of the
	 * drawing canvas at different zoom levels efficiently.  Be very careful to use correctly.
	 * If we have an empty client or the frame is currently iconized, do not call this method.
	 * It is up to the client to provide valid parameters as this method assumes the client 
	 * knows what it is doing.  If not using a source rectangle, just pass in -1 for its values.
	 * 
	 * @param viewerWindowHandle The viewer window attached to the file containing the page to be drawn
	 * @param drawPageNum The ordinal number of the page (index into page list)
	 * @param pageZoom The total zoom factor for the page
	 * @param pageRotation The total rotation for the page
	 * @param windowWidth The width to scale the image in case it is larger than the page
	 * @param windowHeight The height to scale the image in case it is larger than the page
	 * @param windowDepth Bit depth of the device (usually: 4, 8 or 24)
	 * @param dpi DPI of the window
	 * @param haveMetric true if using metric, false otherwise
	 * @param scaleToFit true to scale the page to the window size
	 * @param srcX The x-position of the source rectangle
	 * @param srcY The y-position of the source rectangle
	 * @param connWidth The width of the source rectangle
	 * @param connHeight The height of the source rectangle
	 * @param pixelsDrawn An integer array to hold the result: fractional (offset) x, offset y, x units drawn and y units drawn
	 * @return 0 if no error
	 */
	public native int drawPartialPage(int viewerWindowHandle, int drawPageNum, int pageZoom, int pageRotation,
		int windowWidth, int windowHeight, int windowDepth, int dpi, boolean haveMetric, boolean scaleToFit, 
		int srcX, int srcY, int connWidth, int connHeight, int[] pixelsDrawn);
		
	/**
	 * Sets the parent of a native window
	 * 
	 * @param viewerWindowHandle The viewer window whose parent should be changed
	 * @param newParent The new Canvas for parenting the native window
	 * @return 0 if no error
	 */
	public native int parentViewerWindow(int viewerWindowHandle, Component newParent);
	
	/**
	 * Resize a native window
	 * 
	 * @param viewerWindowHandle The viewer window whose size should be modified 
	 * @param width The new width
	 * @param height The new height
	 * @return 0 if no error
	 */
	public native int resizeViewerWindow(int viewerWindowHandle, int width, int height);
	
	/**
	 * Makes the Canvas transparent for drawing
	 * 
	 * @param canvasToBeTransparent The Canvas to be made transparent
	 * @return 0 if no error
	 */
	public native int makeTransparent(Component canvasToBeTransparent);
	
	/**
	 * Repaints the specified portion of a native window
	 * 
	 * @param viewerWindowHandle The viewer window to be repainted
	 * @param x The x-position of the upper left of the bounding rectangle
	 * @param y The y-position of the upper left of the bounding rectangle
	 * @param width The width of the bounding rectangle in pixels
	 * @param height The height of the bounding rectangle in pixels
	 * @return 0 if no error
	 */
	public native int repaint(int viewerWindowHandle, int x, int y, int width, int height);
	
	/**
	 * Scrolls window in vertical mode
	 * 
	 * @param viewerWindowHandle The viewer window to be scrolled
	 * @param scroll The scroll command with scroll amount (SCROLL_PAGEDOWN, SCROLL_LINEUP, etc.)
	 * @param pos The absolute scroll position parameter
	 * @return 0 if no error
	 */
	public native int vScroll(int viewerWindowHandle, int scroll, int pos);
	
	/**
	 * Scrolls window in horizontal mode
	 * 
	 * @param viewerWindowHandle The viewer window to be scrolled
	 * @param scroll The scroll command with scroll amount (SCROLL_PAGEDOWN, SCROLL_LINEUP, etc.)
	 * @param pos The absolute scroll position parameter
	 * @return 0 if no error
	 */
	public native int hScroll(int viewerWindowHandle, int scroll, int pos);
	
	/**
	 * Searches the current document for the given text.
	 * 
	 * @param viewerWindowHandle The viewer window
	 * @param search The text to be searched for
	 * @param matchCase The case sensitivity flag
	 * @param useWholeWords The whole-words-only flag
	 * @return 0 if no error
	 */
	public native int search(int viewerWindowHandle, String search, boolean matchCase, boolean useWholeWords);
	
	/**
	 * Resume a search starting from the position last returned by Search()
	 * 
	 * @param viewerWindowHandle The viewer window
	 * @param forceDirectionFlag Force direction flag
	 * @return 0 if no error
	 */
	public native int searchNext(int viewerWindowHandle, boolean forceDirectionFlag);
	
	/**
	 * Gets clipboard information for the viewer
	 * 
	 * @param viewerWindowHandle The viewer window
	 * @return the clipboard information
	 */
	public native int getClipInfo(int viewerWindowHandle);
	
	/**
	 * Copy the contents of the current selection region to the clipboard.  If there is no
	 * region selected, the entire page is copied as a WMF
	 *
	 * @param viewerWindowHandle The viewer window
	 */
	public native void copyToClip(int viewerWindowHandle);
	
	/**
	 * Send an LButtonDown message to the viewer
	 * 
	 * @param viewerWindowHandle The viewer window
	 * @param xPixelPosition x-position of the click in pixels
	 * @param yPixelPosition y-position of the click in pixels
	 * @return SCCERR_OK or an appropriate error code
	 */
	public native int sendMouseLButtonDown(int viewerWindowHandle, int xPixelPosition, int yPixelPosition);
	
	/**
	 * Send an LButtonUp message to the viewer
	 * 
	 * @param viewerWindowHandle The viewer window
	 * @param xPixelPosition x-position of the click in pixels
	 * @param yPixelPosition y-position of the click in pixels
	 * @return SCCERR_OK or an appropriate error code
	 */
	public native int sendMouseLButtonUp(int viewerWindowHandle, int xPixelPosition, int yPixelPosition);
	
	/**
	 * send an LDrag message to the viewer
	 * 
	 * @param viewerWindowHandle The viewer window
	 * @param xPixelPosition x-position of the click in pixels
	 * @param yPixelPosition y-position of the click in pixels
	 * @return SCCERR_OK or an appropriate error code
	 */
	public native int sendMouseLDrag(int viewerWindowHandle, int xPixelPosition, int yPixelPosition);
	
	/**
	 * Sends an LButtonDblClk of the view 
	 * 
	 * @param viewerWindowHandle The viewer window
	 * @param xPixelPosition x-position of the click in pixels
	 * @param yPixelPosition y-position of the click in pixels
	 * @return SCCERR_OK or an appropriate error code
	 */
	public native int sendMouseLButtonDblClk(int viewerWindowHandle, int xPixelPosition, int yPixelPosition);
	
	/**
	 * Sends a keydown message to the viewer 
	 * 
	 * @param viewerWindowHandle The viewer window
	 * @param virtkey Virtual key to send to viewer 
	 * @return SCCERR_OK or an appropriate error code 
	 */
	public native int sendKeyDown(int viewerWindowHandle, int virtkey);
	
	/**
	 * Sends a keyup message to the viewer 
	 * 
	 * @param viewerWindowHandle The viewer window
	 * @param virtkey Virtual key to send to viewer 
	 * @return SCCERR_OK or an appropriate error code 
	 */
	public native int sendKeyUp(int viewerWindowHandle, int virtkey);
	
	/**
	 * Send an Activate message to the viewer.
	 * 
	 * @param viewerWindowHandle The viewer window
	 * @return 0 if no error
	 */
	public native int sendActivate(int viewerWindowHandle);
	
	/**
	 * Send a Deactivate message to the viewer.
	 * 
	 * @param viewerWindowHandle The viewer window
	 * @return 0 if no error
	 */
	public native int sendDeactivate(int viewerWindowHandle);
	
	/**
	 * Sets the specified Boolean option
	 * 
	 * @param viewerWindowHandle The viewer window
	 * @param id The type of option specified
	 * @param value The boolean value of the option
	 * @return The ID if the option was established
	 */
	public native int setBooleanOption(int viewerWindowHandle, int id, boolean value);
	
	/**
	 * Sets the specified Word option
	 * 
	 * @param viewerWindowHandle The viewer window
	 * @param id The type of option specified
	 * @param wrd The word value of the option
	 * @return The ID if the option was established
	 */
	public native int setWordOption(int viewerWindowHandle, int id, int wrd);
	
	/**
	 * Sets the specified Dword option
	 * 
	 * @param viewerWindowHandle The viewer window
	 * @param id The type of option specified
	 * @param dwrd The double-word value of the option
	 * @return The ID if the option was established
	 */
	public native int setDWordOption(int viewerWindowHandle, int id, int dwrd);
	
	/**
	 * Using this method, we can implement zoom in, zoom out, select region, etc.
	 * 
	 * @param viewerWindowHandle The viewer window
	 * @param id The type of option specified
	 * @param value An action code determining what type of zoom activity to be carried out
	 * @param x x-position where the mouse is clicked in the client
	 * @param y y-position where the mouse is clicked in the client
	 * @param zoomSize percent by which image should be scaled
	 * @return 0 if no error
	 */
	public native int setZoomOption(int viewerWindowHandle, int id, int value, int x, int y, int zoomSize);
	
	/**
	 * Ties into the set option mechanism
	 * 
	 * @param viewerWindowHandle The viewer window
	 * @param id The type of option specified
	 * @param faceName The font face name
	 * @param fontSize The font size
	 * @param fontStyle The font style (regular v. italic)
	 * @return 0 if no error
	 */
	public native int setFontOption(int viewerWindowHandle, int id, String faceName, int fontSize, int fontStyle);
	
	/**
	 * Sets custom print margins
	 * 
	 * @param viewerWindowHandle The viewer window
	 * @param id The type of option specified
	 * @param left Offset from left edge
	 * @param top Offset from top edge
	 * @param right Offset from right edge
	 * @param btm Offset from bottom edge
	 * @return The specified option ID, regardless of any issues detected with specification
	 */
	public native int setMarginsOption(int viewerWindowHandle, int id, int left, int top, int right, int btm);
	
	/**
	 * Closes the file being read
	 * 
	 * @param fd The file to be closed
	 * @return IOERR_TRUE if the structure is valid and the thread was stopped successfully and the file closed
	 */
	private int ioClose(int fd)
	{
		// ioClose, ioRead and ioTell are private and have no Java caller in this class. As the
		// note on callback says, they are reached from native code, so their names and signatures
		// must stay as they are.
		return engine.ioClose(fd);
	}
	
	/**
	 * Reads from the file
	 * 
	 * @param fd The file to read from
	 * @param pvBuffer The buffer to read into
	 * @param cbSize The buffer size
	 * @param cbRead The count in bytes that were read
	 * @return IOERR_TRUE if the read was successful and no error occurred
	 */
	private int ioRead(int fd, byte[] pvBuffer, int cbSize, int[] cbRead)
	{
		// cbRead is an out-parameter. The byte count is written into element 0, so callers must
		// pass an array of at least one element.
		return engine.ioRead(fd, pvBuffer, cbSize, cbRead);
	}
	
	/**
	 * Positions the pointer to a location in the file using file offset type (top, bottom or current) and offset
	 * 
	 * @param fd The file to be read
	 * @param lMove The offset value
	 * @param uFrom The file offset type (0=top, 1=current, 2=bottom)
	 * @return The position in the file to which the pointer was moved
	 */
	public int ioSeek(int fd, int lMove, int uFrom)
	{
		// Unlike the other I/O forwarders this one is public. Its result is the new file position,
		// not an IOERR code. uFrom takes the IOSEEK_TOP, IOSEEK_CURRENT or IOSEEK_BOTTOM values.
		return engine.ioSeek(fd, lMove, uFrom);
	}
	
	/**
	 * Tells you what the position of the file pointer is
	 * 
	 * @param fd The file to be read
	 * @param pcbPosition The position of the file pointer as set by FAPI_seek
	 * @return IOERR_TRUE if the file was found and the pointer was calculated correctly
	 */
	private int ioTell(int fd, int[] pcbPosition)
	{
		// The position is returned through element 0 of pcbPosition. The int result is only a
		// status code.
		return engine.ioTell(fd, pcbPosition);
	}

	/**
	 * Calls the engine to handle a paint request from Stellent's viewer engine
	 *
	 * @param viewerWindowHandle the window handle to paint into
	 * @param x from HDC.DPtoLP
	 * @param y from HDC.DPtoLP
	 * @param w from HDC.DPtoLP
	 * @param h from HDC.DPtoLP  
	 */
	private void paintCallback(final int viewerWindowHandle, final int x, final int y, final int w, final int h)
	{
		// The values are passed through unchanged. They are already in the units the native side
		// converted them to, and no pixel scaling is done here.
		Rectangle bBox = new Rectangle(x, y, w, h);
		engine.onPaint(viewerWindowHandle, bBox);
	}
	
	/**
	 * Utility function intended to be used by JNI code to callback into the engine with
	 * Stellent viewer messages and information.
	 * 
	 * @param viewerWindowHandle	the window handle
	 * @param nMessage	the message that has occurred (e.g. SCCVW_SETVSCROLLPOSITION)
	 * @param wParam	WPARAM
	 * @param lParam	LPARAM
	 */
	private void callback(final int viewerWindowHandle, final int nMessage, final int wParam, final int lParam)
	{
		// Catching Throwable keeps any failure in an engine handler from propagating back into the
		// native caller. The trace is printed and the callback returns normally.
		try 
		{
			if (nMessage==SCCVW_SETVSCROLLPOSITION) 
			{
				engine.onVScrollPositionChanged(wParam, lParam);
			} 
			else if (nMessage==SCCVW_SETVSCROLLPAGESIZE) 
			{
				engine.onVScrollPageSizeChanged(wParam, lParam);
			} 
			else if (nMessage==SCCVW_SETVSCROLLRANGE) 
			{
				// The range arrives packed in lParam: the low 16 bits become the second argument
				// and the high 16 bits the third. For example, 0x00640000 gives 0 and 100. Masking
				// after the shift keeps the high word unsigned, so 0xFFFF0000 gives 65535, not -1.
				engine.onVScrollRangeChanged(wParam, lParam&0x0000FFFF, (lParam>>16)&0x0000FFFF);
			} 
			else if (nMessage==SCCVW_SETVSCROLLSTATE) 
			{
				// The scroll bar state is true only when lParam is exactly 1. Any other value,
				// including other non-zero ones, reads as false.
				engine.onVScrollStateChanged(wParam, (lParam==1));
			} 
			else if (nMessage==SCCVW_SETHSCROLLPOSITION) 
			{
				engine.onHScrollPositionChanged(wParam, lParam);
			} 
			else if (nMessage==SCCVW_SETHSCROLLPAGESIZE) 
			{
				engine.onHScrollPageSizeChanged(wParam, lParam);
			} 
			else if (nMessage==SCCVW_SETHSCROLLRANGE) 
			{
				// The horizontal range uses the same packing as the vertical one: the low word is
				// the second argument and the high word the third.
				engine.onHScrollRangeChanged(wParam, lParam&0x0000FFFF, (lParam>>16)&0x0000FFFF);
			} 
			else if (nMessage==SCCVW_SETHSCROLLSTATE) 
			{
				engine.onHScrollStateChanged(wParam, (lParam==1));
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Maps an Outside In return code to a localized message.
	 */
	public static String getMessageForOutsideInRC(int rc) {
	    // Maps native return codes to localized messages. Codes not listed here, including
	    // negative values, fall through to the generic message with the number inserted.
	    if (rc == 0) {
	      return PViewerUtilities.getMessage("StellentViewerEngine.noError");
	    } else if (rc == 4) {
	      return PViewerUtilities.getMessage("StellentViewerEngine.noFilter");
	    } else if (rc == 7) {
	      return PViewerUtilities.getMessage("StellentViewerEngine.openFailed");
	    } else if (rc == 8) {
	      return PViewerUtilities.getMessage("StellentViewerEngine.unknown8");
	    } else if (rc == 9) {
	      return PViewerUtilities.getMessage("StellentViewerEngine.fileCorrupt");
	    } else if (rc == 10) {
	      return PViewerUtilities.getMessage("StellentViewerEngine.fileEmpty");
	    } else if (rc == 11) {
	      return PViewerUtilities.getMessage("StellentViewerEngine.passwordEncrypted");
	    } else if (rc == 12) {
	      return PViewerUtilities.getMessage("StellentViewerEngine.additionalFiles");
	    } else if (rc == 14) {
	      return PViewerUtilities.getMessage("StellentViewerEngine.unsupportedFormat");
	    } else if (rc == 15) {
	      return PViewerUtilities.getMessage("StellentViewerEngine.invalidParameter");
	    } else if (rc == 16) {
	      return PViewerUtilities.getMessage("StellentViewerEngine.noFileOpen");
	    } else if (rc == 18) {
	      return PViewerUtilities.getMessage("StellentViewerEngine.unknown18");
	    } else if (rc == 19) {
	      return PViewerUtilities.getMessage("StellentViewerEngine.engineNotAvailable");
	    } else if (rc == 22) {
	      return PViewerUtilities.getMessage("StellentViewerEngine.lastPage");
	    } else if (rc == 31) {
	      return PViewerUtilities.getMessage("StellentViewerEngine.unexpectedEOF");
	    } else {
	      // The code is boxed as the single argument for the message pattern, so it appears in the
	      // text shown to the user.
	      return PViewerUtilities.getMessage("StellentViewerEngine.unexpectedRC", new Object[] { new Integer(rc) });
	    }
	  }
}
