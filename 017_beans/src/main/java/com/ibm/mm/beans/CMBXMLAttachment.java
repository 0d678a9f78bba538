package com.ibm.mm.beans;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A <code>CMBXMLAttachment</code> object represents the binary content of a
 * SOAP attachment. An attachment can be represented as a content stream or as a
 * byte array in memory. There are two constructors that drive this
 * functionality.
 *
 */
public class CMBXMLAttachment
{
    // //////////////////////////////////////////////////////////////////////////
    // Copyright
    // //////////////////////////////////////////////////////////////////////////
    private static final String __copyright = "Example Corp Confidential\nOCO Source Materials\n\nExample Archive Suite V8  (program number 5724-B19)\n(c ) Copyright Example Corp. 1998,2004.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";

    /**
     * Public constructor for <code>CMBXMLAttachment</code>. This
     * constructor initializes the <code>CMBXMLAttachment</code> to use an open
     * content <code>InputStream</code> as the attachment content.
     *
     * @param type
     *            The MIME type of the attachment
     * @param contentID
     *            The attachment content ID.
     * @param content
     *            The <code>InputStream</code> object to use when the
     *            attachment&#039;s binary content is accessed.
     */
    public CMBXMLAttachment(String type, String contentID,
            InputStream content)
    {
        // The stream is kept unread. It is consumed later, either by getContentByteArray or by
        // whoever reads getContentStream.
        _contentStream = content;
        _contentByte = null;
        _type = type;
        _ID = contentID;
    }

    /**
     * Public constructor for <code>CMBXMLAttachment</code>. This
     * constructor initializes the <code>CMBXMLAttachment</code> to use a
     * <code>byte[]</code> as the attachment content.
     *
     * @param type
     *            The MIME type of the attachment.
     * @param contentID
     *            The attachment content ID.
     * @param content
     *            The <code>byte[]</code> object to use when the attachment&#039;s
     *            binany content is accessed.
     */
    public CMBXMLAttachment(String type, String contentID,
            byte[] content)
    {
        // The array is kept by reference, not copied. Later changes to it show up in the
        // attachment.
        _contentByte = content;
        _contentStream = null;
        _type = type;
        _ID = contentID;
    }

    /**
     * Returns an <code>InputStream</code> attachment content. This method
     * checks the attachment to see if it is already an <code>InputStream</code>
     * and returns it if it is; otherwise a stream over the byte content is
     * created.
     *
     * @return The attachment&#039;s binary content as an open
     *         <code>InputStream</code> or <code>null</code> if
     *         the attachment&#039;s binary content is null.
     */
    public java.io.InputStream getContentStream()
    {
        //
        // Check to see if we have an input stream version of the attachment
        //
        if ( (_contentStream == null) && (_contentByte != null))
        {
            // Created once and cached, so repeated calls return the same stream. A caller after
            // the first sees it at its current position, not at the start.
            _contentStream = new ByteArrayInputStream(_contentByte);
        }

        return _contentStream;
    }

    /**
     * The attachment&#039;s binary content as a <code>byte[]</code> object.
     * Note: If the attachment content is represented internally as an
     * <code>InputStream</code>, the stream is read fully and closed by this
     * method.
     *
     * @return The attachment&#039;s binary content as a <code>byte[]</code>
     *         object.
     */
    public byte[] getContentByteArray()
    {
        //
        // Check to see if we have a byte array version of the attachment
        //
        if ( (_contentByte == null) && (_contentStream != null))
        {
            //
            // If we have an input stream version of the attachment, read
            // all the bytes from the stream and return as a byte array
            //
            try
            {
                // available() only sizes the initial buffer. Reading continues until read returns
                // -1.
                ByteArrayOutputStream baos = new ByteArrayOutputStream(
                        _contentStream.available());
                int nextByte = -1;

                while ( (nextByte = _contentStream.read()) != -1)
                {
                    baos.write(nextByte);
                }

                baos.close();
                _contentByte = baos.toByteArray();
                // After conversion the stream is closed and dropped. A later getContentStream
                // therefore wraps the bytes in a new stream.
                _contentStream.close();
                _contentStream = null;
            }
            catch (IOException ex)
            {
                //
                // Problem reading from the input stream
                //
                _contentByte = null;
                throw new RuntimeException("Unable to read attachment content", ex);
            }
        }

        // Null when the attachment was built with null content. A read failure is thrown as an
        // unchecked exception. After a failure the stream stays open and set, so the next call
        // continues from where reading stopped.
        return _contentByte;
    }

    /**
     * Returns the MIME type of this attachment.
     *
     * @return The MIME type as a <code>String</code> object.
     */
    public String getMimeType()
    {
        return _type;
    }

    /**
     * Returns the attachment content ID.
     *
     * @return The content ID as a <code>String</code> object.
     */
    public String getContentID()
    {
        return _ID;
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Data
    // ////////////////////////////////////////////////////////////////////////////
    java.io.InputStream _contentStream = null;

    byte[] _contentByte = null;

    String _type = "";

    String _ID = "";

}
