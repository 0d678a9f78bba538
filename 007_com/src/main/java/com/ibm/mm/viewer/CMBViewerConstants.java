package com.ibm.mm.viewer;

/**
 * Values are unique only within a group. For example, CHANGETYPE_PAGE, PRINTSTATUSTYPE_REQUEST,
 * FIT_WIDTH and ROTATE_90 all equal 1, so a value alone does not identify its group. ROTATE_n
 * counts quarter turns: ROTATE_270 = 3 means 3 × 90 degrees. The PRIVILEGE values are sequential
 * ids, not bit flags: PRIVILEGE_ADD_PAGES = 3 equals 1 | 2, so combining them with | is ambiguous.
 * The mode values 111 to 113 lie outside every other group here. OCR_CONFIDENCE values rise with
 * match strength, 0 meaning undetermined. Layout values are passed straight to setViewerLayout by
 * CMBViewerAction.
 */
public interface CMBViewerConstants
{

	/*--------------- C  O  N  S  T  A  N  T  S ---------------*/

	/*--------------- not rotated											--------*/
	int ROTATE_0  					= 0;
	/*--------------- rotated 90 degrees clockwise					 	--------*/
	int ROTATE_90 					= 1;
	/*--------------- rotated 180 degrees									--------*/
	int ROTATE_180 					= 2;
	/*--------------- rotated 270 degrees clockwise					 	--------*/
	int ROTATE_270 					= 3;
	
	/*--------------- default page number									--------*/
	int DEFAULT_PAGE_NUMBER					= 1;
	
	/*--------------- default page number of a new document				--------*/
	int NEW_DOC_DEFAULT_PAGE_NUMBER			= 0;
	
	/*--------------- default display resolution							--------*/
	int DEFAULT_DISPLAY_RESOLUTION			= 96;
	
	/*--------------- anno edit mode										--------*/
	int ANNO_EDIT_MODE						= 111;

	/*--------------- select area mode									--------*/
	int SELECT_AREA_MODE					= 112;
	
	/*--------------- select text mode									--------*/
	int SELECT_TEXT_MODE					= 113;	
					
	/*--------------- default zoom factor									--------*/
	double DEFAULT_ZOOM_FACTOR				= 1.0;
	
	
	/*----------- Desktop Image Viewer's change types				 	--------*/
	
	/*--------------- unknown (invalid) flag								--------*/
	int CHANGETYPE_UNKNOWN					= 0;
	/*--------------- change in current page number						--------*/
	int CHANGETYPE_PAGE						= 1;
	/*--------------- change in page count								--------*/
	int CHANGETYPE_PAGECNT					= 2;
	/*--------------- change in rotation factor							--------*/	
	int CHANGETYPE_ROTATE					= 3;
	/*--------------- change in inversion flag							--------*/
	int CHANGETYPE_INVERT					= 4;
	/*--------------- change in enhancement flag							--------*/
	int CHANGETYPE_ENHANCE					= 5;
	/*--------------- one or more annotations added to document			--------*/
	int CHANGETYPE_ADD_ANN					= 6;
	/*--------------- one or more annotations modified in document		--------*/
	int CHANGETYPE_MOD_ANN					= 7;
	/*--------------- one or more annotations deleted from document		--------*/
	int CHANGETYPE_DEL_ANN					= 8;
	/*--------------- scale factor changed								--------*/
	int CHANGETYPE_SCALE					= 9;
	/*--------------- annotation edit mode								--------*/
	int CHANGETYPE_MODE_ANN					= 10;
	/*--------------- select area mode									--------*/
	int CHANGETYPE_MODE_AREA				= 11;
	/*--------------- pages have been selected							--------*/
	int CHANGETYPE_PAGES_SELECTED			= 12;
	/*--------------- pages have been modified							--------*/
	int CHANGETYPE_PAGES_MODIFIED			= 13;
	/*--------------- pages have been deleted							--------*/
	int CHANGETYPE_PAGES_DELETED			= 14;
	/*--------------- pages have been added								--------*/
	int CHANGETYPE_PAGES_ADDED				= 15;
	/*--------------- pages have been moved								--------*/
	int CHANGETYPE_PAGES_MOVED				= 16;
	/*--------------- pages have been shown in thumbnail view			--------*/
	int CHANGETYPE_VIEWABLE_PAGES_CHANGED	= 17;
	/*--------------- pages have been copied from another instance		--------*/
	int CHANGETYPE_PAGES_COPIED				= 18;
	/*--------------- balance foreground/background color				--------*/
	int CHANGETYPE_BALANCE					= 19;
	/*--------------- text of page has been selected						--------*/
	int CHANGETYPE_TEXT_SELECTED			= 20;
	/*--------------- Documenation search / search hit found / highlight	--------*/
	int CHANGETYPE_HIT_HIGHLIGHT			= 21;
	/*--------------- Document bookmarks									--------*/
	int CHANGETYPE_BOOKMARKS				= 22;
	/*--------------- Locate text / match				--------*/
	int CHANGETYPE_PAGE_OCR					= 23;
	/*--------------- Locate text / match				--------*/
	int CHANGETYPE_DOCUMENT_OCR				= 24;	
		
	/*-------------  Desktop Image Viewer's PrintStatus types	 	--------*/
	/*--------------- unknown (invalid) flag								--------*/
	int PRINTSTATUSTYPE_UNKNOWN				= 0;
	/*--------------- printing has been requested by user				--------*/
	int PRINTSTATUSTYPE_REQUEST				= 1;
	/*--------------- printer connection being added						--------*/
	int PRINTSTATUSTYPE_ADD					= 2;
	/*--------------- printer connection being removed					--------*/
	int PRINTSTATUSTYPE_REMOVE				= 3;
	/*--------------- page printing has occurred successfully			--------*/
	int PRINTSTATUSTYPE_PAGE				= 4;
	
		
	
	/*--------------- the following flags are used for fit to parameter options and may be 
		height AND width (fit in window), width only, height only...		--------*/
	/*--------------- no fit parameter selected							--------*/
	int FIT_NONE							= 0;
	/*--------------- fit the width										--------*/
	int FIT_WIDTH							= 1;
	/*--------------- fit the height										--------*/
	int FIT_HEIGHT							= 2;
	/*--------------- fit the height and the width						--------*/
	int FIT_IN_WINDOW						= 3;
	/*--------------- scale factor 100% Actual Size						--------*/
	int FIT_ACTUAL_SIZE						= 4;
	

	/*--------------- privilege flags 									--------*/
	/*--------------- create doc											--------*/
	int PRIVILEGE_CREATE_DOCUMENT			= 1;
	/*--------------- deleted pages										--------*/
	int PRIVILEGE_DELETE_PAGES				= 2;
	/*--------------- add pages											--------*/
	int PRIVILEGE_ADD_PAGES					= 3;
	/*--------------- can rotate page										--------*/
	int PRIVILEGE_ROTATE_PAGE				= 4;
	/*--------------- can move pages										--------*/
	int PRIVILEGE_MOVE_PAGES				= 5;
	/*--------------- can print											--------*/
	int PRIVILEGE_PRINT						= 6;
	/*--------------- can export docs										--------*/
	int PRIVILEGE_EXPORT					= 7;
	/*--------------- can redact	docs									--------*/
	int PRIVILEGE_REDACT_PAGE				= 8;
	/*--------------- modify bookmarks									--------*/
	int PRIVILEGE_MODIFY_BOOKMARKS			= 9;
	
	
	
	
	/*--------------- presentation size parameter name	 	  		--------*/
	String SIZE_SMALL						= "small";
	/*--------------- presentation size parameter name	 	  		--------*/
	String SIZE_MEDIUM						= "medium";
	/*--------------- presentation size parameter name	 	  		--------*/
	String SIZE_LARGE						= "large";
	
	/*--------------- font style names						  		--------*/
	/*--------------- italic style									--------*/
	String STYLE_ITALIC						= "italic";
	/*--------------- bold style										--------*/
	String STYLE_BOLD						= "bold";
	/*--------------- plain style									--------*/
	String STYLE_PLAIN						= "plain";
	/*--------------- bold-italic style								--------*/
	String STYLE_BOLD_ITALIC				= "bold_italic";
	
	
	
	
	
	/*-------------------------- layout types				--------------------*/
	/*--------------- tabbed			 	  		--------*/
	int LAYOUT_TABBED						= 0;
	/*--------------- split horizontal	 	  		--------*/
	int LAYOUT_SPLIT_HORIZONTAL				= 1;
	/*--------------- split vertical	 	  		--------*/
	int LAYOUT_SPLIT_VERTICAL				= 2;
	/*--------------- thumbnails only		 	  		--------*/
	int LAYOUT_THUMBNAILS_ONLY				= 3;
	/*--------------- only one is shown			 	  		--------*/
	int LAYOUT_SINGLE						= 4;
	
	/*--------------- increment for full page scrolling	 	  		--------*/	
	int FULL_PAGE_SCROLL_INCREMENT			= 50;
	
	
	/*--------------- Dialog names				 	  		--------*/
	String EXPORT_DIALOG_NAME				= "Export";
	/*--------------- Dialog names				 	  		--------*/
	String PREFERENCES_DIALOG_NAME			= "Preferences";
	/*--------------- Print Document Dialog names				 	  		--------*/
	String PRINT_DOCUMENT_DIALOG_NAME		= "PrintDocument";
	/*--------------- Print Documents Dialog names				 	  		--------*/
	String PRINT_DOCUMENTS_DIALOG_NAME		= "PrintDocuments";	
	
	/*--------------- Viewer name				 	  		--------*/
	String CMBGENERICDOCVIEWER_NAME			= "CMBGenericDocViewer";
	
	/**
	 * No branch of CMBViewerAction.actionPerformed matches this name, even case-insensitively, so
	 * an action carrying it runs only the common steps.
	 */
	String ACTION_NAME_UNKNOWN					= "ActionUnknown";
	
	
	
	/*--------------- OCR Constants										--------*/
	/*--------------- unknown 									--------*/
	int OCR_CONFIDENCE_UNDETERMINED	= 0;
	
	/*--------------- low strength match							--------*/
	int OCR_CONFIDENCE_LOW	= 1;

	/*--------------- high strength match							--------*/
	int OCR_CONFIDENCE_HIGH	= 2;
	
	/*--------------- page type				 	  		--------*/
	int OCRSTATUSTYPE_PAGE						= 1;
	
	/*--------------- document type				 	  		--------*/
	int OCRSTATUSTYPE_DOC					= 2;

}
