package com.ibm.mm.viewer3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class manages the conversion of documents for the fat client viewer.  
 * This particular implementation is used when interfacing to Any2Any to convert
 * documents.  Any2Any produces single page data from multipage documents, so this
 * class also keeps track of the total number of pages in a document.  Methods are
 * made available to convert a single page, and the highest page number, but there
 * is no support for converting the entire document.
 * <p>
 * Any2Any and AnyInfo command line arguments are also managed by this class.
 * The goal of this is to provide users of this class with at least one level of
 * insulation when using the Any2Any executables directly.
 */
public class Any2AnyConverter implements DocumentConverter {
	// inner class used to consume an opened process output stream
	// so that the process does not block on a full pipe.
	class StreamConsumer implements Runnable {
		/**
		 * Reads to end of stream. Lines are logged only at debug level 2 or higher and are
		 * otherwise discarded.
		 */
		private InputStream fStream;

		public StreamConsumer(InputStream stream) {
			fStream = stream;
		}

		public void run() {
			BufferedReader lineReader = new BufferedReader(new InputStreamReader(fStream));
			String outLine = null;
			boolean logging = (ViewerUtil.getDebugLevel() > 1 ? true : false);

			// -- consume the output of the executable
			try {
				while ((outLine = lineReader.readLine()) != null) {
					if (logging) {
						ViewerUtil.logTrace(outLine);
					}
				}
			} catch (IOException ioe) {
				ViewerUtil.logException(ioe);
			}

			if (logging) {
				ViewerUtil.logTrace("Thread " +
									Thread.currentThread().getName() +
									" complete.");
			}
		}
	}

	private Properties fOptions = new Properties();
	private String fDocumentFile;
	private String fOutFile;
	/**
	 * -1 means the count is not known yet. setSource and resetOptions clear it; otherwise the
	 * value from anyinfo is reused.
	 */
	private int fPages = -1;

	private static final String fAnyInfo = "anyinfo";
	private static final String fAny2Any = "any2any";

	/**
	 * This array fixes which options reach the command line and in what order. Keys set through
	 * setOption but absent here are kept in fOptions and never emitted.
	 */
	private static final String[] fOptionKeys = {
		"b",  // background
		"r",  // rotation
		"c",  // compression
		"v",
		"H",  // horizontal print resolution
		"V",  // vertical print resolution
		"x",  // horizontal view resolution
		"y",  // vertical view resolution
		"s",  // scale
		"i",  // <input format>
		"o"   // <output format>
	};
	
	/**
	 * Flat pairs: even index holds the MIME type, odd index the Any2Any type. The last pair maps
	 * to an empty type, which setSourceFormat accepts and which becomes a bare "-i" flag.
	 */
	private static final String[] fsExt2Mime = {
		"image/bmp",					"bmp",
		"image/gif",					"gif",
		"image/jpeg", 					"jpg",
		"image/tiff",					"tif",
		"application/vnd.ibm.modcap",	"afp",	
		"application/pdf", 				"pdf",
		"text/plain",					"txt",
		"application/afp",				""
		};	// raw afp data has no Any2Any type
	
	/**
	 * The MIME table is built by the first constructor call and shared by all instances.
	 */
	public Any2AnyConverter() {
		//-- STATIC initialization
		if ( fsMimeToA2A == null )
			fsMimeToA2A = initializeMimeToA2A();
		
		resetOptions();
	}	

	private static Properties fsMimeToA2A;
	
	/**
	 * Called to relinquish any resources used by this converter.
	 * For any2any conversions this only resets the options.
	 */
	public void dispose() {
		resetOptions();
	}

	/**
	 * Sets the path and filename of the document to be wrapped.
	 * resetOptions does not get called.
	 * The option for source format is not affected.
	 *
	 * @param documentFile Full path and filename of the document.
	 */
	public void setSource(String documentFile) {
		fDocumentFile = documentFile;
		fPages = -1;
	}

	/**
	 * This method is required by the interface, but is not supported by
	 * Any2Any.  
	 * 
	 * @param inStream InputStream containing the document stream to use for 
	 * conversion
	 * @exception CMBConverterException
	 *   The exception is always thrown since this method is not supported.
	 */
	public void setSourceStream(InputStream inStream)
		throws CMBConverterException 
	{
		throw new CMBConverterException(ViewerUtil.getMessage("ERR0000"));
	}

	/**
	 * Returns whether input streams are supported by this converter. 
	 * This method always returns false for Any2Any
	 * 
	 * @return boolean
	 */
	public boolean isSourceStreamSupported() {
		return false;
	}

	/**
	 * Returns the full file path of the document being converted or null.
	 *
	 * @return documentFile Full path and filename of the document.
	 */
	public String getSource() {
		return fDocumentFile;
	}
	
	/**
	 * Indicates the format (as a MIME type) of the document being converted.
	 * The MIME type is mapped to the Any2Any input format option.
	 *
	 * @param mimeType MIME type for the document
	 * @exception CMBConverterException If the MIME type is not supported.
	 */
	public void setSourceFormat(String mimeType) 
		throws CMBConverterException
	{
		// The lookup is exact and case-sensitive. An unknown type throws and leaves the current
		// "i" option unchanged.
		String a2aType = fsMimeToA2A.getProperty(mimeType);
		if ( a2aType == null )
			throw new CMBConverterException(ViewerUtil.getMessage("ERR0010") + mimeType);

		fOptions.put("i", a2aType);
	}
	
	/**
	 * Sets the path and filename of the output file.  
	 *
	 * @param fileName Full path and filename of the output file.
	 */
	public void setTarget(String fileName) {
		fOutFile = fileName;
	}
	
	/**
	 * This method is required by the interface, but is not supported by
	 * Any2Any.  This method always throws an exception.
	 * 
	 * @param outStream OutputStream to write the converted document to.
	 * @exception CMBConverterException
	 */
	public void setTargetStream(OutputStream outStream) 
		throws CMBConverterException
	{
		throw new CMBConverterException(ViewerUtil.getMessage("ERR0000"));
	}

	/**
	 * Returns false only since output streams are not supported
	 * by this converter.
	 * 
	 * @return boolean false
	 */
	public boolean isTargetStreamSupported() {
		return false;
	}

	/**
	 * Sets the target format of a converted document.
	 * This implementation converts the mime-types to supported
	 * Any2Any document types before it sets the target format.
	 * @param mimeType The document's mime-type.
	 * @throws CMBConverterException If an error occurs.
	 */
	public void setTargetFormat(String mimeType) 
		throws CMBConverterException 
	{
		String a2aType = fsMimeToA2A.getProperty(mimeType);
		if ( a2aType == null )
			throw new CMBConverterException(ViewerUtil.getMessage("ERR0010") + mimeType);

		fOptions.put("o", a2aType);
	}

	/**
	 * Return the target format for the file being converted.  This is used
	 * only immediately after the current file has been converted by calling
	 * either convertPage or convertDocument.
	 * <p>
	 * The format returned here is the mime-type mapped from the current
	 * Any2Any output format, or application/octet-stream if there is none.
	 * 
	 * @return String representing the target MIME format.
	 */
	public String getTargetFormat() {
		String mimeType = null;
		String a2aType = getOption("o");
		if (a2aType != null) {
			// Reverse lookup from Any2Any type to MIME type; if two pairs share a type, the later
			// one wins. Example: "tif" gives "image/tiff".
			for (int i = 0;i < fsExt2Mime.length;i += 2) {
				if ( fsExt2Mime[i+1].equals(a2aType) ) {
					mimeType = fsExt2Mime[i];
				}
			}
		}
		if ( mimeType == null )
			mimeType = "application/octet-stream";	// default
		return mimeType;
	}
	/**
	 * Returns the target format suffix for the file being converted.
	 * This is used only immediately after the current file has been converted by
	 * calling either convertPage or convertDocument.
	 * 
	 * The suffix is built from the current Any2Any output format,
	 * or ".dat" if there is none.
	 * @return String representing the target MIME format suffix.
	 */
	public String getTargetSuffix() {
		String a2aType = getOption("o");
		if ( a2aType == null )
			a2aType = "dat";
		// Example: "gif" gives ".gif". After resetOptions "o" is "gif", so ".dat" is only returned
		// once "o" has been removed.
		return "." + a2aType;
	}

	/**
	 * Return the number of pages for the document being converted.
	 * Zero if there are no pages, or -1 if the page count could not
	 * be determine for some reason.
	 *
	 * @return int number of pages (-1 for unknown)
	 * @throws CMBConverterException If an error occurs.
	 */
	public int getNumberOfPages() throws CMBConverterException {
		if (fPages < 0) {
			// determine the source format (-i option)
			String a2aType = fOptions.getProperty("i");
			// The value follows the flag with no space, e.g. "tif" gives " -itif".
			String sourceFormat = (a2aType != null) ? " -i" + a2aType : "";

			if (! fileExists(fDocumentFile) )
				throw new CMBConverterException(ViewerUtil.getMessage("ERR0011") + fDocumentFile);

			// The options are split on whitespace; the path reaches anyinfo as one argument.
			String command = fAnyInfo + sourceFormat;
			try {
				Process anyInfoProc = Runtime.getRuntime().exec(buildArgs(command, new String[] {fDocumentFile}));
				//-- read stderr to avoid blocking
				Thread errThread = new Thread(new StreamConsumer(anyInfoProc.getErrorStream()));
				errThread.start();
				InputStream stdIn = anyInfoProc.getInputStream();
				BufferedReader lineReader = new BufferedReader(new InputStreamReader(stdIn));
				String outLine;
				// -- the first output line holds the page count ("<n> pages.")
				if ((outLine = lineReader.readLine()) != null) {
					int filePages = -1;
					StringTokenizer tokenizer = new StringTokenizer(outLine);
					try {
						if (tokenizer.hasMoreTokens()) {
							String pageCount = tokenizer.nextToken();
							filePages = Integer.parseInt(pageCount);
						}
						if ((! tokenizer.hasMoreTokens()) || (! tokenizer.nextToken().equals("pages."))) {
							filePages = -1;
						}
					} catch (NumberFormatException nfe) {
						// failed to convert page number
						filePages = -1;
					}
					// Only set when anyinfo printed a line. If the result is -1, the next call
					// runs anyinfo again because the cache test is fPages < 0.
					fPages = filePages;
				}

				//-- read all output from AnyInfo so it quits
				while (outLine != null) {
                                outLine = lineReader.readLine();
				}
				//-- close input stream
                lineReader.close();
			} catch (SecurityException se) {
				ViewerUtil.logException(se);
				throw new CMBConverterException(ViewerUtil.getMessage("ERR0012") +
												fAnyInfo + " " + se.getMessage() + toDebugInfo());
			} catch (IOException ioe) {
				ViewerUtil.logException(ioe);
				throw new CMBConverterException(ViewerUtil.getMessage("ERR0013") +
												fAnyInfo + " " + ioe.getMessage() + toDebugInfo());
			}
		}
		return fPages;
	}

	/**
	 * Convert a single page of a document.  The method is passed a single parameter -
	 * the page number of the page to be converted.
	 * The parameter must be a positive page number meaning that page numbers must be
	 * between 1 and the number of pages in the document, inclusive.
	 *
	 * @param pageNum Page number to convert (1 - numberOfPages)
	 * @throws CMBConverterException If an error occurs.
	 */
	public void convertPage(int pageNum) throws CMBConverterException {
		// The range check may start anyinfo. When the count is 0 or -1, every page number is
		// rejected.
		if (pageNum < 1 || pageNum > getNumberOfPages())
			throw new CMBConverterException(ViewerUtil.getMessage("ERR0014") + String.valueOf(pageNum));

		// Example after resetOptions with a TIFF source, for page 3: "any2any -v12 -s.5 -itif
		// -ogif -#3 <source> <target>".
		String command = fAny2Any + optionsToArgs() + " -#" + String.valueOf(pageNum);

		if (! fileExists(fDocumentFile) )
			throw new CMBConverterException(ViewerUtil.getMessage("ERR0011") + fDocumentFile);
		if (fOutFile == null)
			throw new CMBConverterException(ViewerUtil.getMessage("ERR0015"));

		int rc = 0;
		try {
			Process a2aProc = Runtime.getRuntime().exec(buildArgs(command, new String[] {fDocumentFile, fOutFile}));
			a2aProc.getOutputStream().close();
			//-- read stderr to avoid blocking
			Thread errThread = new Thread(new StreamConsumer(a2aProc.getErrorStream()));		
			errThread.start();
			//-- read stdout to avoid blocking
			Thread outThread = new Thread(new StreamConsumer(a2aProc.getInputStream()));
			outThread.start();
			a2aProc.waitFor();
			rc = a2aProc.exitValue();
			outThread.join();
			a2aProc.getInputStream().close();
		} catch (SecurityException se) {
			ViewerUtil.logException(se);
			throw new CMBConverterException(ViewerUtil.getMessage("ERR0012") +
											fAny2Any + " " + se.getMessage() + toDebugInfo());
		} catch (IOException ioe) {
			ViewerUtil.logException(ioe);
			throw new CMBConverterException(ViewerUtil.getMessage("ERR0012") +
											fAny2Any + " " + ioe.getMessage() + toDebugInfo());
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
			throw new CMBConverterException(ViewerUtil.getMessage("ERR0016") + fDocumentFile);
		}
		// A nonzero exit code and a missing output file both count as failure. The extra message
		// key uses the negated code, e.g. rc -5 looks up "ERRA2A5".
		if (rc != 0 || (! fileExists(fOutFile)) ) {
			String msg = ViewerUtil.getMessage("ERR0016") + fDocumentFile +
				" rc=" + String.valueOf(rc);
			msg += " " + ViewerUtil.getMessage("ERRA2A" + String.valueOf(-rc));
			throw new CMBConverterException(msg);
		}
	}

	/**
	 * Convert the entire document.  After calling this method, the 
	 * Viewer can start looking for the converted result.
	 *
	 * @throws CMBConverterException 
	 */
	public void convertDocument() throws CMBConverterException {
		// This is not supported by the Any2Any converter
		throw new CMBConverterException(ViewerUtil.getMessage("ERR0000"));
	}

	/**
	 * Set the scale factor to be used in a Scale command, as a percentage.
	 *
	 * @param percentage Scale factor
	 */
	public void setScale(int percentage) {
		// Percent is stored as a fraction: 150 gives "1.5", 50 gives "0.5".
		setOption("s", Double.toString(percentage / 100.0));
	}
	/**
	 * Return the scale factor to be used in a Scale command, as a percentage
	 * (100 if no scale is set).
	 *
	 * @return percentage Scale factor
	 */
	public int getScale() {
		int percentage = 100;	// default
		String scale = getOption("s");
		if (scale != null) {
			try {
				double fScale = Double.valueOf(scale).doubleValue();
				// Rounded to the nearest percent: "0.5" gives 50, "0.333" gives 33.
				percentage = (int) Math.round(fScale * 100.0);
			} catch (NumberFormatException nfe) {
				// scale is not a number
			}
		}
		return percentage;
	}

	/**
	 * Set the degrees of rotation of the resulting images
	 * (ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270).
	 * Unsupported values reset the rotation to the default setting.
	 *
	 * @param degrees Degrees of rotation as ROTATE_0-270 constants
	 */
	public void setRotation(int degrees) {
		// The option codes are not in degree order: 90 maps to "2", 180 to "3", 270 to "1".
		// getRotation reverses this mapping, and "0" or any unknown code reads back as 0.
		switch(degrees) {
		case ROTATE_90:
			setOption("r", "2");
			break;
		case ROTATE_180:
			setOption("r", "3");
			break;
		case ROTATE_270:
			setOption("r", "1");
			break;
		case ROTATE_0:
			setOption("r", "0");
			break;
		default:
			setOption("r", null);
			break;
		}
	}
	/**
	 * Return the degrees of rotation of the resulting images
	 * (ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270).
	 *
	 * @return Degrees of rotation as ROTATE_0-270 constants
	 */
	public int getRotation() {
		int degrees = 0;	// default
		String rotation = getOption("r");
		if (rotation != null) {
			try {
				int rotate = Integer.parseInt(rotation);
				switch (rotate) {
				case 1:	degrees = 270;
					break;
				case 2:	degrees = 90;
					break;
				case 3:	degrees = 180;
					break;
				}
			} catch (NumberFormatException nfe) {
				// rotation is not an integer number
			}
		}
		return degrees;
	}

	/**
	 * Set the converter option for the given key.
	 * The key corresponds to Any2Any option argument characters.
	 *
	 * @param optionKey Any2Any option argument id
	 * @param value Setting for argument (null to default)
	 */
	public void setOption(String optionKey, String value) {
		// A null key is ignored; a null value removes the option so it is left off the command
		// line.
		if (optionKey != null) {
			if (value != null) {
				fOptions.put(optionKey, value);
			} else {
				fOptions.remove(optionKey);
			}
		}
	}
	/**
	 * Return the setting for the given converter option key if it
	 * was set previously.
	 * The key corresponds to Any2Any option argument characters.
	 *
	 * @param optionKey Any2Any option argument id
	 * @return value Setting for argument (null if defaulted)
	 */
	public String getOption(String optionKey) {
		return fOptions.getProperty(optionKey);
	}

	/**
	 * Reset options to their defaults.  Prepare for next conversion.
	 * This also clears the source and target files.
	 */
	public void resetOptions() {
		// Source, target and page count are cleared too, so setSource and setTarget must follow
		// any reset.
		fDocumentFile = null;
		fOutFile = null;
		fPages = -1;
		for (int i = 0; i < fOptionKeys.length; i++) {
			// Only "v", "s" and "o" get defaults; every other listed key is removed.
			if (fOptionKeys[i].equals("v")) {
				fOptions.put(fOptionKeys[i], "12");
			} else if (fOptionKeys[i].equals("s")) {
				fOptions.put(fOptionKeys[i], ".5");	// default scale
			} else if (fOptionKeys[i].equals("o")) {
				fOptions.put(fOptionKeys[i], "gif");	// default output format
			} else {
				fOptions.remove(fOptionKeys[i]);
			}
		}
		String initString;
		// set initial scale (if setting defined)
		initString = ViewerUtil.getSetting("SCALE");
		if (initString != null) {
			int scale = 0;
			try {
				scale = Integer.parseInt(initString);
			} catch (NumberFormatException nfe) {
			}
			if (scale > 0 ) {
				setScale(scale);
			}
		}
		// set initial rotate (if setting defined)
		initString = ViewerUtil.getSetting("ROTATE");
		// An unparsable ROTATE becomes 0, i.e. ROTATE_0; a value outside the four constants
		// removes "r".
		if (initString != null) {
			int rotation = 0;
			try {
				rotation = Integer.parseInt(initString);
			} catch (NumberFormatException nfe) {
			}
			setRotation(rotation);
		}
	}
	
	/**
	 * Return the command string from the option settings.
	 * 
	 * @return String command line arguments corresponding to current option settings
	 */
	private String optionsToArgs() {
		String args = "";
		for (int i = 0; i < fOptionKeys.length; i++) {
			String optionValue = fOptions.getProperty(fOptionKeys[i]);
			if (optionValue != null) {
				args += " -" + fOptionKeys[i] + optionValue;
			}
		}
		return args;
	}

	/**
	 * Splits the command on whitespace and appends each file as a single argument.
	 *
	 * @param command executable and options
	 * @param files file paths, each passed as one argument
	 * @return String[] argument array for Runtime.exec
	 */
	private static String[] buildArgs(String command, String[] files) {
		StringTokenizer tokenizer = new StringTokenizer(command);
		String[] args = new String[tokenizer.countTokens() + files.length];
		int i = 0;
		while (tokenizer.hasMoreTokens()) {
			args[i++] = tokenizer.nextToken();
		}
		System.arraycopy(files, 0, args, i, files.length);
		return args;
	}

	/**
	 * Returns a boolean indicating whether or not the file exists.
	 * 
	 * @param fileName String file name to check
	 * @return boolean true if the file does exist
	 */
	private boolean fileExists(String fileName) {
		boolean exists = false;
		if (fileName != null) {
			File file = new File(fileName);
			exists = file.exists();
		}
		return exists;
	}

	/**
	 * Generate the mime type to Any2Any file type mapping table.
	 *
	 * @return a new properties instance containing the mapping
	 */
	private static Properties initializeMimeToA2A() {
		Properties mimeToA2AProps = new Properties();

		for ( int i = 0; i < fsExt2Mime.length; i += 2 )
			mimeToA2AProps.put(fsExt2Mime[i], fsExt2Mime[i + 1]);

		return mimeToA2AProps;
	}
	
	/**
	 * Return the current setting information.
	 * If debug log level is 2 or greater, then return lots of information,
	 * otherwise return nothing
	 * @return information about the currently set options
	 */
	public String toDebugInfo() {
		String debugInfo = "";
		// At debug level 1 or below this returns an empty string, so exception messages carry no
		// option detail.
		if (ViewerUtil.getDebugLevel() > 1) {
			debugInfo += "\nfDocumentFile=" + (fDocumentFile != null ? fDocumentFile : "<null>");
			debugInfo += "\nfOutFile=" + (fOutFile != null ? fOutFile : "<null>");
			debugInfo += "\nfPages=" + String.valueOf(fPages);
			debugInfo += "\noptions=" + optionsToArgs();
		}
		return debugInfo;
	}

}
