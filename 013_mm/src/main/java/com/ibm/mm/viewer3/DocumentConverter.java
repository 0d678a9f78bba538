package com.ibm.mm.viewer3;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * This interface may be used by users of the CMBDocViewerBean.
 * It exposes the ability to convert documents to other formats for display.
 * <p>
 * Various methods may exist for converting a document, allowing the the caller 
 * (viewer) to convert the entire document at once (convertDocument()), or one page
 * at a time (convertPage()).  Some converters may choose to ignore one or more of 
 * these calls, and may throw an exception if some other method is called.
 */
public interface DocumentConverter {

	/**
	 * Indicates 0 degrees (no change) of rotation of the resulting images  
	 * from the original document.
	 */
   public static final int ROTATE_0 = 0;
	/**
	 * Indicates 90 degrees of rotation of the resulting images from the 
	 * original document.
	 */
   public static final int ROTATE_90 = 90;
	/**
	 * Indicates 180 degrees of rotation of the resulting images from the 
	 * original document.
	 */
   public static final int ROTATE_180 = 180;
	/**
	 * Indicates 270 degrees of rotation of the resulting images from the 
	 * original document.
	 */
   public static final int ROTATE_270 = 270;
 
	/**
	 * Called to set the document to be converted.
	 * Generally, this method will be called prior to any convert method.
	 *
	 * @param filename Full path and filename of the document.
	 */
  public void setSource(String filename);
  
  	/**
  	 * {@bean.hidden}
  	 * 
  	 * Called to pass the document to be converted as a stream.
	 * 
	 * @param stream InputStream The stream of characters 
	 * containing the file to be converted.  The stream should be open, and
	 * positioned at the first byte of data.
	 * @exception CMBConverterException If the input streaming feature is not
	 * supported by the converter, or if there was a problem setting the stream
	 * in the converter.
	 */
	public void setSourceStream(InputStream stream) throws CMBConverterException ;

	/**
	 * This method is used to determine whether a converter supports setting the
	 * source document as an input stream by having the user call setSourceStream.
	 * If the converter does support this method, then the caller
	 * has the option of calling either setSourceStream to set the input stream, 
	 * or setSource to set the filename.  If the converter does not support this 
	 * method, then only set the source filename with setSource.
	 * 
	 * @return boolean True if setSourceStream in supported by this converter.
	 */
	public boolean isSourceStreamSupported();

	/**
	 * Returns the full file path of the document being converted or null.
	 *
	 * @return documentFile Full path and filename of the document.
	 */
	public String getSource();

	/**
	 * Indicates the format (as a MIME type) of the document being converted. 
	 * This is used by some converters (such as Any2Any) to determine the
	 * conversion options.  Some converters may not require this call.
	 *
	 * @param mimeType MIME type for the document
	 * @exception CMBConverterException
	 */
	public void setSourceFormat(String mimeType) 
		throws CMBConverterException;
	
	/**
	 * Sets the path and filename of the output file.  Some converters may not
	 * require this call if there is no output file involved with its operation.
	 *
	 * @param outFile Full path and filename of the output file.
	 */
	public void setTarget(String outFile);

	/**
	 * Sets the target stream to be used for actual conversion.
	 * Some converters may not support this method.
	 *
	 * @param outStream OutputStream to write the converted document to.
	 * @exception CMBConverterException
	 */
	public void setTargetStream (OutputStream outStream) 
		throws CMBConverterException;

	/**
	 * This method is used to determine whether a converter supports setting the
	 * target document as an output stream by having the user call setTargetStream.
	 * If the converter does support this method, then the caller
	 * has the option of calling either setTargetStream to set the output stream, 
	 * or setTarget to set the filename.  If the converter does not support this 
	 * method, then only set the target filename with setTarget.
	 * 
	 * @return boolean True if setTargetStream is supported by this converter.
	 */
	public boolean isTargetStreamSupported();
	
	/**
	 * Sets the target format of a converted document.
	 * The interface does not specify how a converter should handle this method.
	 *
	 * @param mimeType The document's mime-type.
	 * @exception CMBConverterException If an error occurs.
	 */
  public void setTargetFormat(String mimeType)
	  throws CMBConverterException;
	
	/**
	 * Return the target format for the file being converted.  This is used
	 * only immediately after the current file has been converted by calling
	 * either convertPage or convertDocument.
	 * 
	 * @return String representing the converter document's MIME format.
	 */
  public String getTargetFormat();
	
	/**
	 * Returns the target format suffix for the file being converted.
	 * This is used only immediately after the current file has been converted by
	 * calling either convertPage or convertDocument.
	 * 
	 * @return String representing the converter document's MIME format suffix.
	 */
  public String getTargetSuffix();
	
	/**
	 * Return the number of pages for the document being converted.
	 * Zero if there are no pages, or -1 if the page count could not
	 * be determine for some reason.
	 *
	 * @return int number of pages (zero if none, -1 if not known)
	 */
  public int getNumberOfPages()
	  throws CMBConverterException;

	/**
	 * Convert a single page of a document.
	 * The parameter must be a positive page number meaning that page numbers must be
	 * between 1 and the number of pages in the document, inclusive.
	 * <p>
	 * Some converters may not implement this method.
	 *
	 * @param pageNum Page number to convert (1 - numberOfPages)
	 * @exception CMBConverterException If an error occurs.
	 */
  public void convertPage(int pageNum)
	  throws CMBConverterException;

	/**
	 * Convert the entire document.  After calling this method, the 
	 * viewer can start looking for the converted result.
	 * <p>
	 * Some converters may not implement this method.
	 *
	 * @exception CMBConverterException
	 */
  public void convertDocument()
	  throws CMBConverterException;

	/**
	 * Set the scale factor to be used in a Scale command 
	 * as a percentage.
	 *
	 * @param percentage Scale factor
	 */
  public void setScale(int percentage);
	/**
	 * Return the scale factor to be used in a Scale command 
	 * as a percentage.
	 *
	 * @return percentage Scale factor
	 */
  public int getScale();

	/**
	 * Set the degrees of rotation of the resulting images
	 * (ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270).
	 *
	 * @param degrees Degrees of rotation as ROTATE_0-270 constants
	 */
  public void setRotation(int degrees);
	/**
	 * Return the degrees of rotation of the resulting images
	 * (ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270).
	 *
	 * @return Degrees of rotation as ROTATE_0-270 constants
	 */
  public int getRotation();

	/**
	 * Set the converter option for the given key.
	 * This uses the key to identify the setting for the converter,
	 * and then the value is typically applied when a conversion is
	 * performed.
	 *
	 * @param optionKey The converter's option argument id
	 * @param value Setting for option argument (null to default)
	 */
  public void setOption(String optionKey, String value);
	/**
	 * Return the setting for the given converter option key if it
	 * was set previously.
	 * The key should correspond to option argument identifiers of
	 * the converter in question.
	 *
	 * @param optionKey The converter's option argument id
	 * @return Setting for the option argument (null if defaulted)
	 */
  public String getOption(String optionKey);

	/**
	 * Resets all of converter options to their default values and/or null.
	 * This also prepares the converter for the next conversion.
	 */
  public void resetOptions();
}
