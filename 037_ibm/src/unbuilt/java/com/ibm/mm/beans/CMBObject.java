package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKBlobDL;
import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKStreamICM;
import com.ibm.mm.sdk.common.dkDatastoreIntOD;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.common.dkXDOBase;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class defines an object that represents a part of an Item.
 * The part holds either local data or a wrapped XDO on the server.
 */

public class CMBObject implements Serializable
{
    /**
     * This constructor creates an empty CMBObject and a CMBTraceSupport
     * object for the CMBObject.
     */

    public CMBObject()
    {
        // The tracing helper is created only in this constructor. The other constructors leave it
        // null, so every error path creates it on first use before it fires a trace.
        logSupport = new CMBTraceSupport(this);
	    // Forced tracing overrides the default of off, so this part traces from the moment it is
	    // built.
	    if ( logSupport.isForceTraceEnabled() )
		setTraceEnabled(true);
        return;
    }
    
    /**
     * This constructor creates a CMBObject and initializes its data contents
     * and sets the MIME type to the specified values.
     *
     * @param value the buffer containing the CMBObject's contents
     * @param type the MIME type of the object represented by this CMBObject.
     */

    public CMBObject(byte[] value, String type)
    {
        // The caller's array is stored by reference, not copied. With no server object, getData
        // returns this same array.
        _data = value;

        _mimeType = type;
    }

    //Used internally to wrap an XDO in a CMBObject
    public CMBObject(dkXDO xdo)
    {
        _xdoObj = (dkXDO)xdo;
        // The ID string is cached when the object is wrapped. A null xdo fails here with
        // NullPointerException on getPidObject.
        _pidString = ((dkXDO)_xdoObj).getPidObject().getIdString();
    }

	/**
	 * Get the item part's ID.
	 * @return String
	 */
    public String getId()
    {
        // When a server object is attached, its ID is the one returned. The cached string is used
        // only when no object is attached.
        if ( _xdoObj != null )
            return _xdoObj.getPidObject().getIdString();
        else
            return _pidString;
    }

	/**
	 * Sets the item part's ID.
	 * @param value The item part's ID.
	 */
    public void setId(String value)
    {
        // The cached string is updated even when an object is attached, so both sources agree
        // after the call.
        _pidString = value;

        if ( _xdoObj != null )
            _xdoObj.getPidObject().setIdString(value);
    }

	/**
	 * Get the size of the item part.
	 * @return int
	 */
    public int getSize() throws DKException, Exception
    {
        // Zero is returned when there is neither a server object nor local data.
        int retval = 0;

        if ( _xdoObj != null ) {
            // A large object whose MIME type is still null is treated as not yet loaded, so it is
            // partly retrieved before its size is read.
            if (_xdoObj instanceof DKLobICM && _xdoObj.getMimeType() == null )
                ((DKLobICM)_xdoObj).retrieve(1);

            // When size() throws, length() supplies the value instead.
            try {
                retval = _xdoObj.size();
            } catch (DKException e) {
                retval = _xdoObj.length();
            }
        }
        else if ( _data != null )
            retval = _data.length;

        return retval;
    }

	/**
	 * Get the MIME type of the current item part.
	 * @return String The MIME type of the current item part. If the part wraps a
	 * server object, the MIME type is taken from that object; a missing MIME type
	 * is returned as a zero-length string.  Otherwise the locally set MIME type
	 * is returned.
	 * @exception CMBException
	 */
    public String getMimeType() throws CMBException
    {

        if ( _xdoObj != null ) {
            try {
                // getSize is called only for its side effect: for a large object with no MIME type
                // it retrieves enough to fill the type in. Its result is discarded.
                if ( _isRetrieved == false )
                    getSize();

                // The server value overwrites any locally set type on every call.
                _mimeType = _xdoObj.getMimeType();

                // If the type is still null, this retrieves once more and reads the type again.
                if ( _mimeType == null && _xdoObj instanceof DKLobICM) {
                    ((DKLobICM)_xdoObj).retrieve(1);
                    _mimeType = _xdoObj.getMimeType();
                }

                // Null and empty are normalized to "" for a wrapped object. Without a server
                // object, the local value is returned as set, which can be null.
                if ( _mimeType == null || _mimeType.length() <= 0 )
                    _mimeType = "";

            } catch (Exception e) {
                // The trace fires only when enabled; the exception is rethrown either way.
                if (traceEnabled) {
                    if (logSupport == null)
                        logSupport = new CMBTraceSupport(this);
                    logSupport.fireCMBTrace(e);
                    logSupport.fireCMBTrace(6003,
                                            "\nCMBObject:getMimeType()... - " +
                                            CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
                }
                // Any failure, including runtime exceptions, reaches the caller as CMBException
                // with the cause attached.
                throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),
                                       12,
                                       e);
            }
        }

        return _mimeType;
    }

	/**
	 * Set the MIME type of the item part. If the part wraps a server object,
	 * the MIME type is set on that object as well.
	 * @param value The MIME type of the item part.
	 * @exception CMBException
	 */
    public void setMimeType(String value) throws CMBException
    {
        // The server object is updated first. If that throws, the local type keeps its old value.
        if ( _xdoObj != null ) {
            try {
                _xdoObj.setMimeType(value);
            } catch (Exception e) {
                if (traceEnabled) {
                    if (logSupport == null)
                        logSupport = new CMBTraceSupport(this);
                    logSupport.fireCMBTrace(e);
                    logSupport.fireCMBTrace(6003,
                                            "\nCMBObject:setMimeType()... - " +
                                            CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
                }
                throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),
                                       12,
                                       e);
            }
        }

        // The type is stored locally too, but for a wrapped object getMimeType reads the server
        // value instead.
        _mimeType = value;
    }

	/**
	 * Get the data associated with an item part as a byte array.
	 *
	 * Limitation: An InputStream is more efficient than a byte array for large objects.
	 * @return byte[]  The data of the part, retrieved from the server if the part
	 *	wraps a server object.
	 * @exception CMBException
	 */
    public byte[] getData() throws CMBException
    {
        byte[] ret = null;

        if ( _xdoObj != null )
        {
            try {
                // Only the first call downloads content; later calls reuse what the object holds
                // until the flag is cleared.
                if ( _isRetrieved == false ) {
                    _xdoObj.retrieve();
                    _isRetrieved = true;
                }

                ret = _xdoObj.getContent();

                // The flag starts true even for a freshly wrapped object, so content can be null
                // here. This second retrieve is what loads it the first time.
                if ( ret == null ) {
					_xdoObj.retrieve();
					ret = _xdoObj.getContent();
				}

                if (_xdoObj.getDatastore() instanceof dkDatastoreIntOD) {
                    /* Need to setNull the XDO due to limitations
                       with IOD.  In order to continue to use this
                       XDO we have to re-retrieve */
                    ((dkXDOBase)_xdoObj).setNull();
                    // Clearing the flag makes the next getData download again; the bytes already
                    // returned are kept.
                    _isRetrieved = false;
                }

            } catch (Exception e) {
                if (traceEnabled) {
                    if (logSupport == null)
                        logSupport = new CMBTraceSupport(this);
                    logSupport.fireCMBTrace(e);
                    logSupport.fireCMBTrace(6003,
                                            "\nCMBObject:getData()... - " +
                                            CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
                }
                throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),
                                       12,
                                       e);
            }
        }
        else
            ret = _data;

        return ret;
    }

	/**
	 * Set the data associated with an item part using a byte array.
	 * <br>
	 * <br>The data is stored locally and, if the part wraps a server object,
	 * set as the content of that object. The MIME type of the part is not affected.
	 * @param value the data of the part
	 * @exception CMBException
	 */
    public void setData(byte[] value) throws CMBException
    {
        // The local copy is set before the server call, so it holds the new value even when
        // setContent fails.
        _data = value;

        try {
            if ( _xdoObj != null )
                _xdoObj.setContent(value);
        } catch (Exception e) {
            if (traceEnabled) {
                if (logSupport == null)
                    logSupport = new CMBTraceSupport(this);
                logSupport.fireCMBTrace(e);
                logSupport.fireCMBTrace(6003,
                                        "\nCMBObject:setData()... - " +
                                        CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
            }
            throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),
                                   12,
                                   e);
        }
    }

	/**
	 * Set the data associated with an item part using an input stream.
	 * <br>
	 * <br>This method is valid only when the part has no server object or
	 * its server object is a DKLobICM.
	 * @param stream The input stream to be set on the part.
	 * @param length The length of the input stream. This value is used to read a
	 * certain number of bytes from the input stream and write them to the server
	 * side file.
	 * @exception CMBException
	 */
    public void setDataStream(InputStream stream, long length) throws CMBException
    {
        // Only a large-object server type accepts a stream location. Any other server object is
        // rejected before the local fields change.
        if (_xdoObj != null && !(_xdoObj instanceof DKLobICM)) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
        }
        else
            {
            // The stream is kept locally for parts without a server object and is read back
            // through _getDataStream and _getStreamLength.
            _dataStream = stream;
            _streamLength = length;
        }

        try {
            if ( _xdoObj != null ) {
            DKNVPair nvPair[] = new DKNVPair[2];
            nvPair[0] = new DKNVPair("STREAM", stream);
            // LENGTH tells how many bytes to take from the stream. It is boxed because the pairs
            // carry objects.
            nvPair[1] = new DKNVPair("LENGTH", new Long(length));
            ((DKLobICM)_xdoObj).setAddLocation(nvPair);
            }
        } catch (Exception e) {
            if (traceEnabled) {
                if (logSupport == null)
                    logSupport = new CMBTraceSupport(this);
                logSupport.fireCMBTrace(e);
                logSupport.fireCMBTrace(6003,
                                        "\nCMBObject:setData()... - " +
                                        CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
            }
            throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),
                                   12,
                                   e);
        }
    }

	/**
	 * Set the data associated with an item part as a file name.
	 * <br>
	 * <br>This method is valid only when the part has no server object or
	 * its server object is a DKLobICM.
	 * @param file The name of the file holding the data.
	 * @exception CMBException
	 */
    public void setDataFile(String file) throws CMBException
    {
        // The type rule matches setDataStream: a server object other than a large object is
        // rejected before _file changes.
        if (_xdoObj != null && !(_xdoObj instanceof DKLobICM)) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
        }
        else
            {
            _file = file;
        }

        try {
            if ( _xdoObj != null ) {
            DKNVPair nvPair[] = new DKNVPair[1];
            nvPair[0] = new DKNVPair("FILE", file);
            ((DKLobICM)_xdoObj).setAddLocation(nvPair);
            }
        } catch (Exception e) {
            if (traceEnabled) {
                if (logSupport == null)
                    logSupport = new CMBTraceSupport(this);
                logSupport.fireCMBTrace(e);
                logSupport.fireCMBTrace(6003,
                                        "\nCMBObject:setData()... - " +
                                        CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
            }
            throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),
                                   12,
                                   e);
        }
    }

    String _getDataFile() { return _file; }

	/**
	 * Get the data associated with an item part as a URL.
	 * <br>
	 * <br>This method is valid only when the part's server object is a DKLobICM.
	 * @return URL
	 * @exception CMBException
	 */
    public URL getDataURL() throws CMBException, MalformedURLException
    {
        URL url = null;
        String urlString = "";
        // instanceof is false for null, so a part with no server object is rejected here as well.
        if ( ! (_xdoObj instanceof DKLobICM)) {
            throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
        }
        else
            {
            try {
                urlString = ((DKLobICM)_xdoObj).getContentURL(-1,-1,-1);
            }
            catch (Exception e) {
                throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),
                                       12,e);
            }

            // A returned string that is not a valid URL surfaces as MalformedURLException, not as
            // CMBException.
            url = new URL(urlString);
        }

        return url;
    }

    /**
     * This is true only for a streaming-media server object and false when no object is attached.
     */
    public boolean isPlayable() {
        boolean retval = false;
        retval = ( _xdoObj instanceof DKStreamICM );
        return retval;
    }

    /**
     * Retrieve play data into a byte array. This only
	 * applies to items retrieved from Content Manager servers that have streaming media support.
     */
    public byte[] getPlayData() throws CMBException
    {
        byte[] retval = null;

	 if ( ! (_xdoObj instanceof DKStreamICM))
            throw new CMBException(
				CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
	 else
	 {
	    DKStreamICM streamDDO = (DKStreamICM)_xdoObj;

	    try {
                // The retrieved flag is shared with getData, so a part already retrieved there
                // skips this retrieval.
                if ( _isRetrieved == false )
                {
                    ((DKLobICM)streamDDO).retrieve(9);
                    _isRetrieved = true;
            	}

				retval = streamDDO.retrieveStreamInfo();
	    }
	    catch (DKException e)
	    {
	        throw new CMBException(
				CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),
									12,e);
	    }
	    catch (Exception e)
	    {
	        // Exceptions other than DKException become unchecked, and only their message is kept.
	        throw new RuntimeException(e.getMessage());
	    }
	 }

        return retval;
    }

    /**
	 * Gets the mime type from the streaminfo of the part as a String.
	 * The data is the data passed in from the getPlayData method.
	 * This only applies to items retrieved from Content Manager servers that have streaming
	 * media support.
	 * @return String
	 * @exception CMBException
	 */
    public String getPlayMimeType(byte[] streamInfo) throws CMBException
    {
        String retval = null;

	 if ( ! (_xdoObj instanceof DKStreamICM))
            throw new CMBException(
				CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
	 else
	 {
	    DKStreamICM streamDDO = (DKStreamICM)_xdoObj;

	    try {
				// streamInfo is expected to be the array returned by getPlayData.
				retval = streamDDO.extractMimeTypeForStreamInfo(streamInfo);
	    }
	    catch (DKException e)
	    {
		    throw new CMBException(
				CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),
				12,e);
	    }
	    catch (Exception e)
	    {
	        throw new RuntimeException(e.getMessage());
	    }
	 }

        return retval;
    }


	/**
	 * Get the data associated with an item part as an object that provides input stream
	 * functions.
	 * @return InputStream The InputStream object.
	 * @exception CMBException
	 */
    public InputStream getDataStream() throws CMBException
    {

        // There are three paths. A DKBlobDL gets a block-wise stream, and a large object gets the
        // server's own stream. Anything else, including a part with no server object, wraps a full
        // getData() copy held in memory.
        if ( _xdoObj instanceof DKBlobDL )
            return new CMBInputStream(this);
		else if ( _xdoObj instanceof DKLobICM )
		{
			InputStream stream = null;

			try {
				stream = ((DKLobICM)_xdoObj).getInputStream( -1,-1,-1);
			}
            catch (Exception e) {
                throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),
                                       12,e);
            }
			return stream;
		} else

            return new ByteArrayInputStream(getData());

    }

	/**
	 * Sets the part type.
	 * @param value_name The new part type.
	 */
    public void setPartType(String value_name)
    {
        _partType = value_name;
    }

    /**
	 * Gets the part type.
	 * @return String
	 */
    public String getPartType()
    {
        return _partType;
    }

    /**
     * Return setting for trace enablement of this CMBObject
     */
    public boolean isTraceEnabled () {
        return traceEnabled;
    }

    /**
     * Enable or disable tracing for this CMBObject
     */
    public synchronized void setTraceEnabled (boolean b) {
        traceEnabled = b;
    }

    /**
     * Flatten this object into an XML string.
     */
    String toXML()
    {
        return toXML("cmb:part");  //$NON-NLS-1$
    }

    /**
     * Flatten this object into an XML string.
     */
    String toXML(String label)
    {
        CMBXMLStringBuffer buffer = new CMBXMLStringBuffer();
        //SBNF = '<' label 'id' '=' itemID 'size' '=' itemSize 'mimeType='
        // mimeType '>' data '</' label '>'

        buffer.addBeginTag(label, true);
        buffer.closeTag();
        // Each attribute has its own fallback, so one failing value does not lose the element:
        // size becomes "0", mimeType is left out, and data is empty.
        buffer.addAttribute("id", getId()); //$NON-NLS-1$
        try {
            buffer.addAttribute("size", Integer.toString(getSize()));  //$NON-NLS-1$
        } catch (Exception e) {
            buffer.addAttribute("size", "0"); 
        }

        try {
            buffer.addAttribute("mimeType", getMimeType());  //$NON-NLS-1$
        } catch (CMBException e) {
        }

        try {
            // getData downloads the full content, so the XML holds every byte of the part in
            // encoded form.
            buffer.addAttribute("data", CMBXMLServices.encodeByteData(getData()));  //$NON-NLS-1$
        } catch (CMBException e) {
            buffer.addAttribute("data", new String(""));   //$NON-NLS-1$
        }

        buffer.addEndTag(label);

        return buffer.toString();
    }

    protected void setXDOObject(dkXDO value) {
        setXDO(value);
    }

    //Used internally to attach an XDO to this part
    public void setXDO(dkXDO value) {
        _xdoObj = value;
        // Detaching sets the cached ID to "", so getId returns "" afterwards.
        if ( _xdoObj != null )
            _pidString = ((dkXDO)_xdoObj).getPidObject().getIdString();
        else
            _pidString = "";
    }

    //Used internally to access the wrapped XDO
    public dkXDO getXDO() {
        return _xdoObj;
    }

    /**
     * This resets ID, type, data and server object for pooling. The part type, file name, stream,
     * stream length and trace setting are left as they are.
     */
    void clearForReUse() {
        _data = ZERO_LENGTH_BYTE_ARRAY;
        _pidString = "";
        _mimeType = "";
        _xdoObj = null;
        _isRetrieved = true;
    }

    void setRetrieved(boolean flag) {
        _isRetrieved = flag;
    }

    boolean isRetrieved() {
        return _isRetrieved;
    }

    byte[] getAsciiData() throws CMBException {
        // Only line data on a DKBlobOD gets the option switch; every other part falls through to
        // plain getData.
        if (_xdoObj instanceof DKBlobOD && getMimeType() != null &&
           (getMimeType().equals("application/lin")
          || getMimeType().equals("application/ondemand line")) ) {

             DKBlobOD origXDO = (DKBlobOD)_xdoObj;
             Object origValue = null;

             // set option 550 while the data is read, then restore its old value
             try {
                 // The old value is saved before the change so it can be put back after the read.
                 origValue = origXDO.getOption(550);
                 origXDO.setOption(550, new Integer(1));

             } catch (Exception e) {
                 if (traceEnabled) {
                     if (logSupport == null)
                         logSupport = new CMBTraceSupport(this);
                     logSupport.fireCMBTrace(e);
                     logSupport.fireCMBTrace(6003,
                                             "\nCMBObject:getAsciiData()... - " +
                                             CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
                 }
                 throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),
                                        12,e);
             }

            byte[] retVal = null;
            try {
                retVal = getData();
            } finally {

            // A failure to restore the option is traced but not thrown, and the data already read
            // is still returned.
            try {
                origXDO.setOption(550, origValue);
            } catch (Exception e) {
                 if (traceEnabled) {
                     if (logSupport == null)
                         logSupport = new CMBTraceSupport(this);
                     logSupport.fireCMBTrace(e);
                     logSupport.fireCMBTrace(6003,
                                             "\nCMBObject:getAsciiData()... - " +
                                             CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
                 }
             }
            }
             return retVal;
         }

         return getData();
    }

    InputStream getAsciiDataStream() throws CMBException {
        // The two streaming types supply their own stream; every other part is read fully into
        // memory through getAsciiData.
        if (!(_xdoObj instanceof DKBlobDL) && !(_xdoObj instanceof DKLobICM))
            return new ByteArrayInputStream(getAsciiData());
        else
            return getDataStream();
    }

    //Internal Use Only
    void _setData(byte[] value) {
        // This sets local data only and does not touch the server object.
        _data = value;
    }

    //Internal Use Only
    InputStream _getDataStream() {
        return _dataStream;
    }
    //Internal Use Only
    long _getStreamLength() {
        return _streamLength;
    }

    private final void prTrace(String method, boolean entry) {
        if (traceEnabled == false )
            return;

        if (entry)
            logSupport.fireCMBTraceEnter("CMBObject." + method);
        else
            logSupport.fireCMBTraceExit("CMBObject." + method);
    }

    private CMBTraceSupport logSupport = null;
    private boolean traceEnabled = false;
	/**
	 * A single empty array is shared by all instances as the default and after clearForReUse; it
	 * has no elements, so sharing it changes nothing.
	 */
	private static byte[] ZERO_LENGTH_BYTE_ARRAY = new byte[0];
    
	/** The actual part data for local storage of part data.
	*/
    private byte[] _data = ZERO_LENGTH_BYTE_ARRAY;
    private java.io.InputStream _dataStream = null;
    private long _streamLength = 0L;
    private String _file = null;
	/** The object's unique identifier.
	 */
    private String _pidString = "";
	/** The object's MIME type.
	 */
    private String _mimeType = "";
	/** The pointer to the object on the server.
	 */
    transient dkXDO _xdoObj = null;
    /**
     * This flag starts true, so a newly wrapped object depends on the null-content check in
     * getData for its first load. The server object field above is transient, so after
     * deserialization only local data and the cached ID remain.
     */
    private boolean _isRetrieved = true;
    private String _partType = null;
    private int _partTypeID;
    private String _partName = null;

        private static final String copyright =
            "IBM Confidential\n" +
            "OCO Source Materials\n\n" +
            "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
            "(c ) Copyright IBM Corp. 1998,2002.\n\n" +
            "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
            "irrespective of what has been deposited with the U.S. Copyright Office.\n";

    private final static String m_className = "CMBObject";
}
