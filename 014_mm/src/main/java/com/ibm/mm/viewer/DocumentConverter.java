package com.ibm.mm.viewer;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Content manager document types converted to a "standard" format for viewing.
 */
public interface DocumentConverter
{
    /**
     * Rotation values passed to setRotation and returned by getRotation are degrees, not indexes;
     * only these four multiples of 90 are named. CMBConverterException is unchecked, so the throws
     * clauses below inform callers but do not force handling. Check isSourceStreamSupported or
     * isTargetStreamSupported before calling the matching stream setter, since an implementation
     * may reject streams entirely.
     */
    static final int ROTATE_0 = 0;
    static final int ROTATE_90 = 90;
    static final int ROTATE_180 = 180;
    static final int ROTATE_270 = 270;

    /**
     * Set the source document file.
     * @param file the source document file
     */
    void setSource(String file);

    /**
     * Set the source document input stream.
     * @param is the input stream of the source document
     */
    void setSourceStream(InputStream is) throws CMBConverterException;

    /**
     * Indicate whether the converter supports source document streaming.
     * @return true if the converter supports source document streaming
     */
    boolean isSourceStreamSupported();

    /**
     * Get the source document file.
     * @return the source document file
     */
    String getSource();

    /**
     * Set the source document file format.
     * @param fmt the source document file format
     */
    void setSourceFormat(String fmt) throws CMBConverterException;

    /**
     * Set the target converted document file.
     * @param file the target converted document file
     */
    void setTarget(String file);

    /**
     * Set the target converted document output stream.
     * @param os the output stream of the target converted document
     */
    void setTargetStream(OutputStream os) throws CMBConverterException;

    /**
     * Indicate whether the target converted document stream is supported.
     * @return true if the target converted document stream is supported
     */
    boolean isTargetStreamSupported();

    /**
     * Set the target converted document file format.
     * @param fmt the target converted document file format
     */
    void setTargetFormat(String fmt) throws CMBConverterException;

    /**
     * Get the target converted document file format.
     * @return the target converted document file format
     */
    String getTargetFormat();

    /**
     * Get the target converted document file suffix.
     * @return the target converted document file suffix
     */
    String getTargetSuffix();

    /**
     * Get the number of pages in the source document.
     * @return the number of pages in the source document
     */
    int getNumberOfPages() throws CMBConverterException;

    /**
     * Convert the specified page of a document.
     * <p>Specify <code>setSource</code> and <code>setTarget</code>
     * before invoking this method.</p>
     * @param pageNum the number of the page to be converted
     */
    void convertPage(int pageNum) throws CMBConverterException;

    /**
     * Convert a document from the source <code>Content Manager</code> format to the
     * target <code>Content Manager</code> format.
     */
    void convertDocument() throws CMBConverterException;

    /**
     * Set the scale of the specified document.
     * @param value an integer scale expressed as a percentage (e.g. 100)
     */
    void setScale(int value);

    /**
     * Get the scale of the specified document.
     * @return an integer scale expressed as a percentage
     */
    int getScale();

    /**
     * Set the rotation of the specified document.
     * @param value an integer rotation indicating the _degrees_ from 0 of rotation
     */
    void setRotation(int value);

    /**
     * Get the rotation of the specified document.
     * @return an integer rotation indicating the _degrees_ from 0 of rotation
     */
    int getRotation();

    /**
     * Set the specified conversion option.
     * @param opt the conversion option
     * @param value the new value for the conversion option
     */
    void setOption(String opt, String value);

    /**
     * Get the specified conversion option.
     * @param opt the conversion option
     * @return the current value for the conversion option
     */
    String getOption(String opt);

    /**
     * Reset all options to their default values.
     */
    void resetOptions();
}
