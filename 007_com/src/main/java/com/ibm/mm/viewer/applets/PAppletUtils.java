package com.ibm.mm.viewer.applets;

import java.io.File;

import javax.swing.JApplet;

/**
 * Static helpers for applet parameters and file names.
 */
class PAppletUtils
{

	/**
	 * new Boolean(String) is true only for "true" in any letter case. A present value such as
	 * "yes" or "1" therefore reads as false, not as defaultValue.
	 */
	public static boolean getBooleanParameter(JApplet theApplet, String parameterName, boolean defaultValue)
	{
		String parameterValueString = theApplet.getParameter(parameterName);
		
		// If the parameter is not present, return the default value
		if (parameterValueString == null)
			return defaultValue;
			
		try
		{
			return new Boolean(parameterValueString).booleanValue();
		}
		catch (NumberFormatException parseError)
		{
			parseError.printStackTrace();
			return defaultValue;
		}	
	}
	
	//------------------------------------------------------------------
	// Returns the last portion of a filename
	//------------------------------------------------------------------
	public static String getName(String file) {
		// Takes the text between the last separator and the last dot; with "/" as separator,
		// "/docs/report.pdf" gives "report". Without a dot after the last separator, the input is
		// returned unchanged.
		int dot = file.lastIndexOf('.');
		String name = null;
		int startIndex = file.lastIndexOf(File.separator);
	
		startIndex++;
		if (dot >= startIndex)
			name = file.substring(startIndex, dot); //end before the '.'
		else
			name = file;  //no extension. Use whole thing
	
		return name;
	}
	
	//------------------------------------------------------------------
	// Returns the the entire filename minus the trailing extension (i.e. .xxx)
	//------------------------------------------------------------------
	public static String getFileNameWithPath(String file) {
		// Drops only the last extension: "/docs/archive.tar.gz" gives "/docs/archive.tar".
		int dot = file.lastIndexOf('.');
		String name = null;
	
		if (dot > file.lastIndexOf(File.separator))
			name = file.substring(0, dot); //end before the '.'
		else
			name = file;  //no extension. Use whole thing
	
		return name;
	}
	
	//------------------------------------------------------------------
	// Returns an extension for a filename
	//------------------------------------------------------------------
	public static String getExtension(String f) {
		// Returns the text after the last dot, so "a.tar.gz" gives "gz". No dot, or a trailing
		// dot, gives an empty string. A dot only in a folder name counts as no dot.
		if (f == null)
			return null;
	
		String ext = null;
		int i = f.lastIndexOf('.');
	
		if (i > f.lastIndexOf(File.separator))
			ext = f.substring(i + 1, f.length());
		else
			ext = "";
	
		return ext;
	}
	
	//------------------------------------------------------------------
	// Returns a MIME-TYPE for a filename extension
	//------------------------------------------------------------------
	public static String getMimeType(String ext) {
		// Matching ignores case, so "PDF" and "pdf" both map to application/pdf. Null and unknown
		// extensions map to application/binary.
		if (ext == null)
			return "application/binary";
	
		String low = ext.toLowerCase();
	
		// TIFF (Tagged Image File Format)
		if (low.equals("tif") || low.equals("tiff"))
			return "image/tiff";
	
		// TXT (Text)
		else if (low.equals("txt"))
			return "text/plain";
	    
	    // HTML (Hyper Text Markup Language)
	    else if(low.equals("htm") || low.equals("html"))
	        return "text/html";
	
		// PDF (Portable Document Format)
		else if (low.equals("pdf"))
			return "application/pdf";
	
		// MDA (Modcap Document Architecture)
		else if (low.equals("mda"))
			return "application/vnd.ibm.modcap";
	
		// AFP (Advanced Function Printing)
		else if (low.equals("afp"))
			return "application/afp";
	
		// RTF (Rich Text Format)
		else if (low.equals("rtf"))
			return "text/richtext";
	
		// DOC (Microsoft Word format)
		else if (low.equals("doc"))
			return "application/msword";
	
		// PPT (Microsoft PowerPoint format)
		else if (low.equals("ppt"))
			return "application/vnd.ms-powerpoint";
	
		// LWP (Lotus Word Pro format)
		else if (low.equals("lwp"))
			return "application/vnd.lotus-wordpro";
	
		// WP (Word Perfect format)
		else if (low.equals("wp"))
			return "application/wordperfect5.1";
	
		// BMP (Bitmap)
		else if (low.equals("bmp"))
			return "image/bmp";
	
		// GIF (Compuserve Graphics Interchange Format)
		else if (low.equals("gif"))
			return "image/gif";
	
		// JPG (Joint Photographic Experts Group)
		else if (low.equals("jpg") || low.equals("jpeg"))
			return "image/jpeg";
	
		// PCX (Zsoft format)
		else if (low.equals("pcx"))
			return "image/pcx";
	
		// 123 (Lotus 1-2-3 format)
		else if (low.equals("123"))
			return "application/vnd.lotus-1-2-3";
	
		// PRZ (Lotus Freelance format)
		else if (low.equals("prz"))
			return "application/vnd.lotus-freelance";
	
		// XLS (Microsoft Excel format)
		else if (low.equals("xls"))
			return "application/vnd.ms-excel";
	
		// DCX (Multi-Page PCX format)
		else if (low.equals("dcx"))
			return "image/dcx";
	
		// XML (Extensible Markup Language format)
		else if (low.equals("xml"))
			return "text/xml";
	
		// LIN (Line data format)
		else if (low.equals("lin"))
			return "application/line";
	
		// RAS
		else if (low.equals("ras"))
			return "image/cals";
			
	    // DCM (DICOM Medical format)
	    else if (low.equals("dcm"))
	        return "application/dicom";
	
		//Default: Just a binary data stream
		else
			return "application/binary";
	}
	
}
