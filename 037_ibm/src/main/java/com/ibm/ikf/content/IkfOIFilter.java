/*
 * Extracts tags, text and metadata from documents through a native library loaded in the
 * constructor, and turns the library's numeric error codes into IkfOIFilterException.
 * analyzeDocument runs the native snoop on a named file and returns the tags collected in
 * tagVector. getContentParts copies a stream into a temporary file, runs the native
 * retrieveContent on it, deletes the file and returns the metadata gathered in table. The
 * package-private attach and handleWrapperError methods are the only code that fills tagVector and
 * table or sets wrapperError. Each public call resets the collection it returns and clears
 * wrapperError before throwing.
 */
package com.ibm.ikf.content;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class IkfOIFilter 
{
    /**
     * When false, none of the diagnostic console output in this class is printed.
     */
    private static boolean DEBUG = false;
    /**
     * Encoding names passed unchanged to the native calls as the encoding argument; DEFAULT is
     * used until setFilterEncoding picks another.
     */
    public static String SHIFTJIS            = "SHIFTJIS";
    public static String JAPANESE_EUC        = "JAPANESE_EUC";
    public static String CHINESEGB           = "CHINESEGB";
    public static String CHINESEBIG5         = "CHINESEBIG5";
    public static String HANGEUL             = "HANGEUL";
    public static String HTML_JAPANESESJIS   = "HTML_JAPANESESJIS";
    public static String HTML_JAPANESEEUC    = "HTML_JAPANESEEUC";
    public static String HTML_CHINESEBIG5    = "HTML_CHINESEBIG5";
    public static String HTML_CHINESEGB      = "HTML_CHINESEGB";
    public static String HTML_CHINESEEUC     = "HTML_CHINESEEUC";
    public static String HTML_KOREANHANGUL   = "HTML_KOREANHANGUL";
    public static String ANSI                = "ANSI";
    public static String ANSI8               = "ANSI8";
    public static String ASCII               = "ASCII";
    public static String ASCII8              = "ASCII8";
    public static String UNICODE             = "UNICODE";
    public static String DEFAULT             = "DEFAULT";

    //Some special Wrapper errors we want to distinguish.
    private static final int IKF_CONTENT_INTERNAL         = 9400;
    private static final int IKF_CONTENT_FILTERLOADFAILED = 9401;
    private static final int IKF_CONTENT_FILEOPENFAILED   = 9402;
    private static final int IKF_CONTENT_FILTERNOTAVAIL   = 9403;
    private static final int IKF_CONTENT_BADFILE          = 9404;
    private static final int IKF_CONTENT_EMPTYFILE        = 9405;
    private static final int IKF_CONTENT_PROTECTEDFILE    = 9406;
    private static final int IKF_CONTENT_SUPFILEOPENFAILS = 9407;
    private static final int IKF_CONTENT_MEMORY           = 9408;
    private static final int IKF_CONTENT_FILECREATE       = 9409;
    private static final int IKF_CONTENT_UNEXPECTED_EOF   = 9411;
    private static final int IKF_CONTENT_BAD_PARAM        = 9412;
    private static final int IKF_CONTENT_UNKNOWN_ERROR    = 9413;
    private static final int IKF_CONTENT_ABORT            = 9414;
    private static final int IKF_CONTENT_CHARMAPFAILED    = 9415;

    /**
     * Receives tags through attachTag; created on the first analyzeDocument call and cleared on
     * later ones, so a Vector returned earlier is the same object and is emptied by the next call.
     */
    private Vector tagVector; // for snoop
    /**
     * The temporary copy of the stream given to getContentParts; it is set before copying so that
     * a failed copy can still be deleted.
     */
    private File   processFile;
    /**
     * Nonzero after handleWrapperError records a native error code; the public calls reset it to 0
     * before throwing so the next call starts clean.
     */
    private long wrapperError = 0;

    /**
     * 65536 bytes, used both as the BufferedInputStream size and as the chunk size when copying to
     * the temporary file.
     */
    private static int TEMP_FILE_BUFFER_SIZE = 1024 * 64; //bytes

    private String  filterEncoding = DEFAULT;
    /**
     * Maps a metadata name to its accumulated value, filled by attachMetaDate; getContentParts
     * sets it to null before each native run.
     */
    private Hashtable table = null;
    /**
     * Stays null when the message bundle cannot be found, which makes every message come from
     * fallbackErrorMsgs.
     */
    private ResourceBundle messages = null;

    private static final String sccsid = "com/ibm/ikf/content/IkfOIFilter.java, ikf_content, ikf3, IkfR3Fp1-7 1.4 02/01/23 10:10:58 @(#)";
    private static final String copyright =
	"Licensed Materials - Property of Examplesoft\n" +
	"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
	"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Examplesoft\n";

    
    public IkfOIFilter()
    {
	// Throws UnsatisfiedLinkError if the native library is not on the library path, so no instance
	// exists without it.
	System.loadLibrary("ikfOI");

        //get an instance of an error message catalog
        try
        {
            messages = ResourceBundle.getBundle("com.ibm.ikf.content.IkfOIFilterMessages");
        }
        catch (MissingResourceException e)
        {
            if (DEBUG)
                System.out.println("IkfOIFilter::ResourceBundle missing.");
            messages = null;
        }
    }

    /**
     * Set the encoding for text emitted by the filter.
     *
     * @param encoding the encoding specification.  Should be one
     * of the encoding values supported by this class; null selects DEFAULT.
     */
    public void setFilterEncoding(String encoding) {
	// Any non-null string is accepted as is; it is not checked against the constants here.
	if (encoding != null)
	    filterEncoding = encoding;
	else
	    filterEncoding = DEFAULT;
    }

    /**
     * Returns the encoding for text emitted by the filter.
     *
     * @return the encoding specification.
     */
    public String getFilterEncoding() 
    {
	return filterEncoding;
    }

    /**
     * Analyzes the specified document.
     *
     * @param file A file to be analyzed
     * @return Vector that contains an analyzed tag
     * and normal text(PlainText)
     * @exception IkfOIFilterException
     */
    public Vector analyzeDocument(String file) throws IkfOIFilterException
    {
        if ( tagVector == null )
            tagVector = new Vector();
        else tagVector.clear();
        snoop( file, filterEncoding );
        // A nonzero code means the native run reported a failure through handleWrapperError; for
        // code 9 the exception carries number 9404 and the bundle message for "9404", or "File
        // corrupt" if there is none.
        if ( wrapperError != 0 )
	{
	    int waveled = (int) wrapperError;
	    wrapperError = 0;
	    throw new IkfOIFilterException(mapWrapperErrorToString(waveled),
					   mapWrapperError(waveled));
	}
        return tagVector;
    }

    /**
     * retrieve content + meta data from an input stream
     *
     * @param inputStream input stream to read from
     * @return Map with metadata and text content.
    */
    public synchronized Map getContentParts(InputStream inputStream) 
	throws IOException, IkfOIFilterException
    {
	// Null is rejected before any temporary file is created.
	if (inputStream == null) throw new NullPointerException();
	processFile = null;
	try {
	    createTmpFile(inputStream);
	} catch (IOException e) {
	    // createTmpFile assigns processFile before it starts copying, so a partial file left by a
	    // failed read or write is removed here; processFile stays null only if the file itself
	    // could not be created.
	    if (processFile != null) processFile.delete();
	    throw e;
	}
	// Clearing table before the native run keeps metadata from an earlier stream out of this
	// result.
	if(table != null) table = null;
	retrieveContent(processFile.getPath(), filterEncoding);
	// The temporary file is deleted before the error check, so it is removed whether or not the
	// native run failed.
	processFile.delete();
	// With no error and no metadata attached, an empty Hashtable is returned instead of null.
	if ( table == null || wrapperError != 0 ) 
	{
	   if ( wrapperError != 0 ) 
	   {
	       //Clear wrapperError before throwing exception
	       int waveled = (int) wrapperError;
	       wrapperError = 0;
	       throw new IkfOIFilterException(mapWrapperErrorToString(waveled),
					      mapWrapperError(waveled));
	   }
	   else table = new Hashtable();
    }
    return table;
   }

    /**
     * Creates the temporary file using streams.
     *
     */

    private void createTmpFile(InputStream inputStream) throws IOException
    {
	// Created in the platform's default temporary directory with the prefix ikf_content and the
	// suffix .tmp.
	processFile = File.createTempFile("ikf_content", ".tmp");
        if(DEBUG)
	   System.err.println("\n temporary file created: "+processFile.getPath());
	// The BufferedInputStream wraps the caller's stream, so closing it below also closes the
	// caller's stream.
	inputStream= 	    new BufferedInputStream(inputStream,TEMP_FILE_BUFFER_SIZE);
	FileOutputStream tmpFileOutputStream = null;
	try {
	tmpFileOutputStream = new FileOutputStream(processFile);
	byte[] buffer = new byte[TEMP_FILE_BUFFER_SIZE];
	// Copies chunks of up to 64 KiB until read returns -1; a read of 0 bytes just loops again.
	int readCount = inputStream.read(buffer,0,buffer.length);
	while( readCount != -1 )
	{
	    tmpFileOutputStream.write(buffer,0,readCount);
	    readCount=inputStream.read(buffer,0,buffer.length);
	}
	} finally {
	    // The nested finally closes the output file even if closing the input throws.
	    try {
	        inputStream.close();
	    } finally {
	        if (tmpFileOutputStream != null)
	            tmpFileOutputStream.close();
	    }
	}
  }

    /* ---------- native method definitions are below --------------*/

    private native void retrieveContent(String file, String encoding);

    private native void snoop(String file, String encoding);

    /**
     * Appends to any value already stored under the name with no separator, so attaching "Tit" and
     * then "le" for the same name stores "Title"; the table is created here if it is still null.
     */
    void attachMetaDate(String metaName, String metaData)
    {
	if(table == null) table = new Hashtable();
        if(table.containsKey(metaName))
	{
	    String tempString = (String)table.get(metaName);
	    tempString += metaData;
            table.put(metaName,tempString);
        }
        else
            table.put(metaName,metaData);
    }

    /**
     * Tags that arrive before the first analyzeDocument call, while tagVector is null, are
     * dropped.
     */
    void attachTag( String newTag )
    {
        if ( tagVector != null )
            tagVector.add( newTag );
        else
        {
	    if(DEBUG)
               System.err.println("attachTag: Should never gotten here! tagVector is null.");
        }
    }

    /**
     * Only the last code reported is kept; the public calls check it after the native run returns.
     */
    void handleWrapperError(long l) 
    {
	wrapperError = l;
	if (DEBUG) 
	   System.err.println("File parsing failed. Error was: " +
			              mapWrapperErrorToString(wrapperError));
    }

    /**
     * Looks the message up under the mapped number as a decimal string, for example "9405" for raw
     * code 10. It falls back to the built-in English text when the bundle is missing, the code has
     * no mapping or the key is absent. The long is narrowed to an int before mapping.
     */
    private String mapWrapperErrorToString( long l ) 
    {
        String theString = null;
        if ( messages != null && mapWrapperError( l ) >= 0)
        {
            try
            {
                theString = messages.getString(Integer.toString(mapWrapperError( l )));
            }
            catch (MissingResourceException mre)
            {
                theString = null;
            }
        }
        // if you didn't find it in the resource bundle, either
        // there is no message for this number, or
        // the resource bundle is missing, so fall back to
        // a set of default English error messages
        if (theString == null)
            theString=fallbackErrorMsgs((int)l);

        return theString;
    }

    /**
     * Keyed by the raw native code, not by the mapped 94xx number; a code without a case yields a
     * generic message that includes the number.
     */
    private String fallbackErrorMsgs(int l)
    {
        String theString = null;
        switch (l)
        {
            case    2:
                theString = new String("Filter load failed");
                break;
            case    4:
                theString = new String("Filter not available");
                break;
            case    7:
                theString = new String("File open failed");
                break;
            case    9:
                theString = new String("File corrupt");
                break;
            case   10:
                theString = new String("File empty");
                break;
            case   11:
                theString = new String("File protected");
                break;
            case   12:
                theString = new String("Supplementary file open failed");
                break;
            case   15:
                theString = new String("Bad parameter");
                break;
            case   18:
                theString = new String("Error unknown");
                break;
            case   30:
                theString = new String("Out of memory");
                break;
            case   31:
                theString = new String("End of file");
                break;
            case   32:
                theString = new String("User abort or exception trapped");
                break;
            case   33:
                theString = new String("Character mapping routines failed");
                break;
            case   34:
                theString = new String("Temp file create failed");
                break;
            case   35:
                theString = new String("Error: SCCERR_MORE");
                break;
            default:
                theString = new String("OutsideIn error number (" + l + ") unknown.");
                break;
        }
        return theString;
    }


    /**
     * Unlisted codes map to -1, which mapWrapperErrorToString treats as having no bundle message
     * and which becomes the exception's error number.
     */
    private int mapWrapperError(long l) 
    {
        // the returned numbers are used as keys into the
        // resource bundle, so changing them breaks message lookup
        int number;
        switch( (int)l )
        {
	case   2:
	    number = IKF_CONTENT_FILTERLOADFAILED;
	    break;
	case   4: 
	    number = IKF_CONTENT_FILTERNOTAVAIL;
	    break;
	case   7:
	    number = IKF_CONTENT_FILEOPENFAILED;
	    break;
	case   9: 
	    number = IKF_CONTENT_BADFILE;
	    break;
	case  10: 
	    number = IKF_CONTENT_EMPTYFILE;
	    break;
	case  11: 
	    number = IKF_CONTENT_PROTECTEDFILE;
	    break;
	case  12: 
	    number = IKF_CONTENT_SUPFILEOPENFAILS;
	    break;
	case  15:
	    number = IKF_CONTENT_BAD_PARAM;
	    break;
	case  18: 
	    number = IKF_CONTENT_UNKNOWN_ERROR;
	    break;
	case  30: 
	    number = IKF_CONTENT_MEMORY;
	    break;
	case  31: 
	    number = IKF_CONTENT_UNEXPECTED_EOF;
	    break;
	case  32: 
	    number = IKF_CONTENT_ABORT;
	    break;
	case  33: 
	    number = IKF_CONTENT_CHARMAPFAILED;
	    break;
	case  34: 
	    number = IKF_CONTENT_FILECREATE;
	    break;
	case  35: 
	    number = IKF_CONTENT_INTERNAL;
	    break;
	default:  
	    number = -1;
	}
	return number;
    }
}
