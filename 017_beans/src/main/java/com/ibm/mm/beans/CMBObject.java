package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKStreamICM;
import com.ibm.mm.sdk.common.DKTextICM;
import com.ibm.mm.sdk.common.dkDatastoreIntOD;
import com.ibm.mm.sdk.common.dkDatastoreIntV4;
import com.ibm.mm.sdk.common.dkXDO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class CMBObject implements Serializable 
{
	////////////////////////////////////////////////////////////////////////////////
	// Variable Definitions
	////////////////////////////////////////////////////////////////////////////////
	private CMBTraceSupport logSupport = null;
	/**
	 * Length in bytes of the last content getData read and released from an OD or V4 item. 0 means
	 * unknown, and it is reset whenever the XDO or its content changes.
	 */
	private int bytesize = 0;
	
	// Trace enabled flag
	private boolean traceEnabled = false;

	// Zero length byte array
	private static byte[] ZERO_LENGTH_BYTE_ARRAY = new byte[0];

	// Data in byte array form
	private byte[] _data = CMBObject.ZERO_LENGTH_BYTE_ARRAY;
	
	// Data in stream form
	private InputStream _dataStream = null;
	private long _streamLength = 0;

	// Data in File form
	private String _file = null;
	private String _oriFilename = null;

	// PIDs
	private String _pidString = "";

	// Mime type
	private String _mimeType = "";

	// XDO object
	transient dkXDO _xdoObj = null;
	
	// Retrieved Flag
	private boolean _isRetrieved = true;
	
	// Block Retrieve Flag
	private boolean _blockRetrieve = false;
	
	// Part information
	private String _partType = null;
	private int _partTypeID;
	private String _partName = null;

	// code page id
	private int _ccsid = -1; 

	private final static String copyright =
	  "Acme Confidential\n" +
	  "OCO Source Materials\n\n" +
	  "Acme DB2 Content Manager Enterprise Edition V8  " +
	  "(program number 5724-B19)\n" +
	  "(c ) Copyright Acme Corp. 1998,2004.\n\n" +
	  "The source code for this program is not published or otherwise " +
	  "divested of its trade secrets, \n" +
	  "irrespective of what has been deposited with the U.S. Copyright " +
	  "Office.\n";

	private static final String m_className = "CMBObject";

	////////////////////////////////////////////////////////////////////////////////
	// Constructors
	////////////////////////////////////////////////////////////////////////////////
	public CMBObject() 
	{
		// Only this constructor sets up tracing. The others leave logSupport null until logError
		// needs it.
		logSupport = new CMBTraceSupport(this);
		if (CMBTraceSupport.isForceTraceEnabled())
			setTraceEnabled(true);
	}

	/**
	 * Constructor that takes the data and mime type of the object.
	 * 
	 * @param data  byte[] The byte array of the object informtion
	 * @param mimeType  String the mime type of the object
	 */
	public CMBObject(byte[] data, String mimeType) {
		// The array is kept as given, and later changes by the caller show through getData.
		_data = data;
		_mimeType = mimeType;
	}
	
	public CMBObject(dkXDO xdoObj) 
	{
		_xdoObj = xdoObj;
		// xdoObj must not be null.
		_pidString = xdoObj.getPidObject().getIdString();
	}

//	-------------------------------------------------------------------------
//	    Method: public String getId()
//	for getting the item's ID.
//	-------------------------------------------------------------------------
	public String getId() 
	{
		// The XDO's id wins over the locally stored one.
		if (_xdoObj!=null)
			return _xdoObj.getPidObject().getIdString();
		else
			return _pidString;
	}

//	-------------------------------------------------------------------------
//	    Method: public void setCCSID(int ccsid) 
//	for setting the item's code page id.
//	-------------------------------------------------------------------------
	public void setCCSID(int ccsid) throws CMBException {
		// Stored locally first, so the value survives when there is no XDO or the XDO call fails.
		_ccsid = ccsid;
		if (_xdoObj!=null)
		{
			if (_xdoObj instanceof DKTextICM)
			{
				DKTextICM textObj = (DKTextICM) _xdoObj;

				try {
					// look if the fields are already defined
					DKNVPair[] resAttrs = textObj.getResourceMeta().getResAttrsToUpdate();
					DKNVPair field = null;
					// Looks for a CCSID attribute already queued for update. When one is found its
					// value is changed in place instead of adding another.
					for (int i=0;i<resAttrs.length && field==null;i++) { 
						DKNVPair tempField = resAttrs[i];
						if (tempField.getName().equals("CCSID")) {
							field = tempField;
							break;
						}
					}
					
					if (field==null) {
						textObj.setCCSID(ccsid);
					} else {
						field.setValue(new Integer(ccsid));
					}
					// Flags the content as changed after either path.
					textObj.setContentChanged(true);
				
				} catch (DKException ex) {
					logError(ex,6003,"\n" + m_className + ":getMimeType()... - " + CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
					throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),12,ex);
				} catch (RuntimeException ex) { throw ex; 
				} catch (Exception ex) {
					logError(ex,6003,"\n" + m_className + ":getMimeType()... - " + CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
					throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),12,ex);
				}
			
			} else {
				// Non-text items accept only -1. Any other value is rejected, although it has
				// already been stored in _ccsid.
				if (ccsid!=-1)
				{
					throw new CMBException(CMBResourceCenter.getMessageString("MID_TEXT_ITEM_INVALID_METHOD"), 12);
				}
			}
		}
	}
	
//	-------------------------------------------------------------------------
//	    Method: public int getCCSID() 
//	for getting the code page id of a text item.
//	-------------------------------------------------------------------------
	public int getCCSID() throws CMBException {
		// A text XDO's own CCSID wins over the local value.
		if (_xdoObj instanceof DKTextICM)
		{
			return ((DKTextICM) _xdoObj).getCCSID();
		}
		return _ccsid;
	}


//	-------------------------------------------------------------------------
//	    Method: public void setId()
//	for setting the item's ID.
//  This method is useful if you have created your own CMBObject and
//	may want to use it for that item's original.
//	-------------------------------------------------------------------------
	public void setId(String idStr) 
	{
		_pidString = idStr;
		if (_xdoObj!=null)
		{
			// The id is also written into the XDO's pid so both agree.
			_xdoObj.getPidObject().setIdString(_pidString);
		}
	}

//	-------------------------------------------------------------------------
//	    Method: public int getSize()
//	for getting the size of an object for retrieval.
//	-------------------------------------------------------------------------
	public int getSize()  throws DKException,Exception
	{
		if (_xdoObj != null)
		{
			// we need to retrieve the object for mime type and other attributes
			if (_xdoObj instanceof DKLobICM && _xdoObj.getMimeType()==null)
				((DKLobICM)_xdoObj).retrieve(1);
			
			// the size is kept in bytesize once the content has been read and released
			if ((_xdoObj.getDatastore() instanceof dkDatastoreIntV4 || _xdoObj.getDatastore() instanceof dkDatastoreIntOD) && bytesize > 0 ){
				return bytesize;
			}
			else {
				try {
					// If size() fails with DKException, length() is tried instead.
					return _xdoObj.size();
				} catch (DKException dex) {
					return  _xdoObj.length(); 
				}
			}	
				
		}
		else if (_data != null)
			return _data.length;
		else
			return 0;
	}

//	-------------------------------------------------------------------------
//	    Method: public String getMimeType()
//	for retrieving an item's mime type.
//	-------------------------------------------------------------------------
	public String getMimeType() throws CMBException 
	{
		if (_xdoObj!=null)
		{
	try {
		// getSize retrieves a LOB that has no mime type yet, which may fill it in before it is
		// read below.
		if (!_isRetrieved) {
			getSize();
		}
				_mimeType = _xdoObj.getMimeType();

				// at this point, an attempt to just get the mimetype has been done,
				// but in case it is not there, retrieve again
				if (_mimeType==null && _xdoObj instanceof DKLobICM)
				{
					((DKLobICM)_xdoObj).retrieve(1);
					_mimeType = _xdoObj.getMimeType();
				}

				// if there is still nothing after the retrieval...
				// return empty
				if (_mimeType==null || _mimeType.length()<=0)
					_mimeType="";
	
		} catch (Exception ex){					
			logError(ex,6003,"\n" + m_className + ":getMimeType()... - " + CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
			throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),12,ex);
		}
		
		}
		
		return _mimeType;
	}
	
//	-------------------------------------------------------------------------
//	    Method: public void setMimeType(String mimeType)
//	for setting an item's mime type.
//	-------------------------------------------------------------------------
	public void setMimeType(String mimeType) throws CMBException 
	{
		if (_xdoObj!=null)
		{
			try {
				// If the XDO rejects the type, the exception leaves _mimeType unchanged.
				_xdoObj.setMimeType(mimeType);
			}
			catch (Exception ex)   {					
				logError(ex,6003,"\n" + m_className + ":setMimeType()... - " + CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
				throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),12,ex);
			}
		}			
		
		// kept locally, even if there is no XDO object
		_mimeType = mimeType;
	}
	
//	-------------------------------------------------------------------------
//	    Method: public byte[] getData()
//	for retrieving an object as a byte array.
//	-------------------------------------------------------------------------
	public byte[] getData() throws CMBException 
	{
		if (_xdoObj!=null)
		{
			try 
			{
				// Nothing is fetched while block retrieve is set, so getData then returns whatever
				// content the XDO already holds, possibly null.
				if (!_isRetrieved && !_blockRetrieve)
				{
					_xdoObj.retrieve();
					_isRetrieved = true;
				}
				
				byte[] temp = _xdoObj.getContent();
				// A second retrieve covers an XDO marked retrieved whose content is still null.
				if (temp==null && !_blockRetrieve)
				{
					_xdoObj.retrieve();
					temp = _xdoObj.getContent();
				}

				// for OD and V4 datastores, after getting the data, set the content
				// to null to release it and remember its size.
				if (_xdoObj.getDatastore() instanceof dkDatastoreIntOD || _xdoObj.getDatastore() instanceof dkDatastoreIntV4 )
				{ 
					
					// OD and V4 content is released after each read, and _isRetrieved is cleared
					// so the next getData call retrieves it again.
					_xdoObj.setNull();
					_isRetrieved = false;

					// set bytesize to size of b-array
					// and check for null.
					if (temp != null)
						bytesize = temp.length;
				}

					return temp;
			}
			catch (Exception ex)   {					
				logError(ex,6003,"\n" + m_className + ":getData()... - " + CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
				throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),12,ex);
			}
		
		}
		else
			return _data;
	}
	
	//store original filename in CMBObject
	public void setOriginalFileName(String oriFilename) 
	{
		_oriFilename = oriFilename;
	}
	
	public String getOriginalFileName() {
		return _oriFilename;
	}

//	-------------------------------------------------------------------------
//	    Method: public void setData()
//	for setting an object as a byte array.
//	-------------------------------------------------------------------------
	public void setData(byte[] data) throws CMBException 
	{
		// The local copy changes before the XDO call, so it is already replaced if setContent
		// throws.
		_data = data;

		try {
			if (_xdoObj!=null)
			{
				_xdoObj.setContent(data);
				// The remembered length belonged to the previous content. With 0, getSize asks the
				// XDO again.
				bytesize = 0;
			}
		}
		catch (Exception ex)   {					
			logError(ex,6003,"\n" + m_className + ":setData()... - " + CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
			throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),12,ex);
		}

	}
	
//	-------------------------------------------------------------------------
//	    Method: public void setDataStream()
//	for setting an object as an input stream.
//	-------------------------------------------------------------------------
	public void setDataStream(InputStream stream, long streamLength) throws CMBException 
	{
		// Streams are accepted only with no XDO or a LOB XDO. The XDO receives them as a STREAM
		// plus LENGTH pair.
		if (_xdoObj!=null && !(_xdoObj instanceof DKLobICM))
			throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));

		_dataStream = stream;
		_streamLength = streamLength;

		try {
			if (_xdoObj!=null)
			{
				DKNVPair[] addLoc = new DKNVPair[2];
				addLoc[0] = new DKNVPair("STREAM",stream);
				addLoc[1] = new DKNVPair("LENGTH",new Long(streamLength));
				((DKLobICM)_xdoObj).setAddLocation(addLoc);
			}
		}
		catch (Exception ex)   {					
			logError(ex,6003,"\n" + m_className + ":setData()... - " + CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
			throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),12,ex);
		}

	}

//	-------------------------------------------------------------------------
//	    Method: public void setDataFile(String file)
//	for setting an object as a file.
//	-------------------------------------------------------------------------
	public void setDataFile(String file) throws CMBException 
	{
		
		// Same rule as setDataStream. The file name goes to the XDO as a single FILE pair.
		if (_xdoObj!=null && !(_xdoObj instanceof DKLobICM))
			throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));

		_file = file;

		try {
			if (_xdoObj!=null)
			{
				DKNVPair[] addLoc = new DKNVPair[1];
				addLoc[0] = new DKNVPair("FILE",file);
				((DKLobICM)_xdoObj).setAddLocation(addLoc);
			}
		}
		catch (Exception ex)   {					
			logError(ex,6003,"\n" + m_className + ":setData()... - " + CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
			throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),12,ex);
		}

	}

	/**
	 * get the name of a file object set as the CMBObject content
	 * 
	 * @return name of file that is content
	 */	
	String _getDataFile() 
	{
		return _file;
	}
	
	/**
	 * This method will retrieve to a File specified by the File Name passed in as a parameter.
	 * If no file name is given, a temporary file is used that is deleted on exit.
	 * 
	 * @param fileName String The name of the file to retrieve to.
	 * @return File The File object that was retrieved to.
	 */
	public File retrieveToFile(String fileName) throws CMBException
	{
		File temp = null;
		try {
			// A null or empty name retrieves into a new CMB*.tmp file that is deleted when the JVM
			// exits.
			if ((fileName == null) || (fileName.length() == 0))
			{
				temp = File.createTempFile("CMB",".tmp");
				temp.deleteOnExit();
				// Needs an XDO. Without one the failure is caught below and surfaces as
				// CMBException.
				_xdoObj.retrieve(temp.getAbsolutePath());
			}
			else
			{
				_xdoObj.retrieve(fileName);
				temp = new File(fileName);
			}
		}
		catch (Exception ex)   {					
			logError(ex,6003,"\n" + m_className + ":getDataFile()... - " + CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
			throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),12,ex);
		}
		return temp;
	}

	
	public URL getDataURL() throws CMBException, MalformedURLException
	{
		String strURL = "";
		
		// A null XDO fails this check too. MalformedURLException from the URL constructor is not
		// wrapped.
		if (!(_xdoObj instanceof DKLobICM))
			throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
		
		try {
			strURL = ((DKLobICM)_xdoObj).getContentURL(256,-1,-1);
		}
		catch (Exception e) {
			throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),12,e);
		}
		

		return new URL(strURL);
	}
	
	public boolean isPlayable()
	{		
		// Only stream items are playable. Null gives false.
		return (_xdoObj instanceof DKStreamICM)?true:false;
	}
	
	public byte[] getPlayData() throws CMBException
	{
		byte[] temp = null;
	  
		if (!(_xdoObj instanceof DKStreamICM))
			throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
		
		DKStreamICM dkStreamICM = (DKStreamICM)_xdoObj;

		try {
			// The first call retrieves with option 1 and marks the object retrieved so later calls
			// skip it.
			if (!_isRetrieved)
			{
				dkStreamICM.retrieve(1);
				_isRetrieved = true;
			}
			temp = dkStreamICM.retrieveStreamInfo();
		}
		catch (DKException dke)   {					
			throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),12,dke);
		} catch (Exception e) {						
			// Non-DK failures are rethrown as RuntimeException carrying only the message.
			throw new RuntimeException(e.getMessage());
		}

	return temp;
	}

	public String getPlayMimeType(byte[] stinfo) throws CMBException
	{
		String tmpstr = "";
	  
		if (!(_xdoObj instanceof DKStreamICM))
			throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));

		DKStreamICM dkStreamICM = (DKStreamICM)_xdoObj;

		try {
			tmpstr = dkStreamICM.extractMimeTypeForStreamInfo(stinfo);
		}
		catch (DKException dke)   {					
			throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),12,dke);
		} catch (Exception e) {						
			throw new RuntimeException(e.getMessage());
		}

	return tmpstr;
	}

//	-------------------------------------------------------------------------
//	    Method: public InputStream getDataStream()
//	for retrieving an object as an input stream.
//	-------------------------------------------------------------------------
	public InputStream getDataStream() throws CMBException 
	{

	// LOB content is streamed from the XDO. Everything else is read fully through getData first.
	if (_xdoObj instanceof DKLobICM)
	{
			try {
		return ((DKLobICM)_xdoObj).getInputStream(-1,-1,-1);
			}
			catch (Exception e) {
				throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),12,e);
			}
	}
	else 	
	{
		return new ByteArrayInputStream(getData());
	}
	}

//	-------------------------------------------------------------------------
//	    Method: public void setPartType(String name)
//	for setting the part type (name) in that collection for this CMBObject
//	-------------------------------------------------------------------------
	public void setPartType(String name) {
		_partType = name;
	}
	
//	-------------------------------------------------------------------------
//	    Method: public String getPartType()
//	for returning the part type (name) in that collection for this CMBObject
//	-------------------------------------------------------------------------
	public String getPartType() {
		return _partType;
	}

/**
 * Returns whether trace is enabled or not.
 *
 * @return boolean true if trace is enabled.
 */
    public boolean isTraceEnabled()
    {
        return traceEnabled;
    }

/**
 * Enables or disables the method trace. Default is disabled.
 *
 * @param isEnabled  boolean true to enable the trace.
 */
    public synchronized void setTraceEnabled(boolean isEnabled)
    {
        traceEnabled = isEnabled;
    }

	String toXML() 
	{
		return toXML("cmb:part");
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

        buffer.closeTag();
        buffer.addEndTag(label);

        return buffer.toString();
    }
	
  protected void setXDOObject(dkXDO obj)
  {
		// setXDO already resets bytesize.
		setXDO(obj);
		bytesize = 0;
  }

	//-------------------------------------------------------------------------
	//	    Method: public void setXDO(dkXDO obj)
	//	for overwriting the XDO of the CMBObject
	//-------------------------------------------------------------------------
	public void setXDO(dkXDO obj)
	{
		// The remembered length belonged to the previous XDO.
		bytesize = 0;
		_xdoObj = obj;
		if (_xdoObj!=null)
			_pidString = obj.getPidObject().getIdString();		
		else
			_pidString = "";
		
		if (_xdoObj instanceof DKTextICM)
		{
			DKTextICM txtItem = (DKTextICM)_xdoObj;

			// A CCSID already on the text item wins and is copied locally. Otherwise a local value
			// other than -1 is pushed onto the item, and a failure there is only logged.
			if (txtItem.getCCSID() != -1)
				_ccsid = txtItem.getCCSID();
			else if (_ccsid != txtItem.getCCSID()) {
				try {
					setCCSID(_ccsid);
				} catch (CMBException ex) {
					logError(ex,12,"CMBObject.setCCSID(" + _ccsid + ")");
				}
			}

		}
		if (obj != null)
			this.setPartType(obj.getPidObject().getObjectType());
		
		//store original filename in CMBObject
		if (_xdoObj instanceof DKLobICM) {
			try {
				// A failure leaves the previous original file name in place.
				_oriFilename = ((DKLobICM) _xdoObj).getOrgFileName();
			} catch (Exception e) {
			}
		}
		
	}

	//-------------------------------------------------------------------------
	// Method: public dkXDO getXDO()
	// for returning the XDO of the CMBObject
	//-------------------------------------------------------------------------
	public dkXDO getXDO()
	{
		return _xdoObj;
	}

	/**
	 * setOption allows the user to set a particular option on the underlying
	 * XDO object.
	 * 
	 * @param optionId int   The id of the option.
	 * @param option Object  The value for the option.
	 */	 
	public void setOption(int optionId, Object option) throws CMBException
	{
		if (null != _xdoObj) {
			try {
				_xdoObj.setOption(optionId, option);
			} catch (Exception ex) {
				throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),12,ex);
			}
		}
	}
	 	 
	/**
	 * Returns the value of the specified option.
	 *
	 * @param optionId  int - The id of the option.
	 * @return Object - The value of the specified option. Null if there is no XDO object.
	 */
	public Object getOption(int optionId) throws CMBException
	{
		Object ret = null;
		if (null != _xdoObj) {
			try {
				ret = _xdoObj.getOption(optionId);
			} catch (Exception ex) {
			    throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),12,ex);
			}
		}		
		return ret;
	}
	
	//-------------------------------------------------------------------------------
	//end getOption(int optionId)
	//-------------------------------------------------------------------------------	

	void clearForReUse() 
	{
		// Returns the fields the pool relies on to their defaults. File, stream, part, CCSID and
		// block flag settings are kept.
		_data = CMBObject.ZERO_LENGTH_BYTE_ARRAY;
		_pidString = "";
		_mimeType = "";
		_xdoObj = null;
		// Set the defaults back to where they were
		_isRetrieved = true;
		bytesize = 0;
	}

	void setRetrieved(boolean isRetrieved) {
		_isRetrieved = isRetrieved;
		// A change of retrieval state invalidates the remembered length.
		bytesize = 0;
	}
	
	boolean isRetrieved() {
		return _isRetrieved;
	}

	void setBlockRetrieve(boolean blockRetrieve) {
		_blockRetrieve = blockRetrieve;
	}
	
	boolean isBlockRetrieve() {
		return _blockRetrieve;
	}
	
	// we need a method to handle hod linefeeds. the logic is isolated to
	// only blob objects with mimetype application/lin or ondemand line
	byte[] getAsciiData() throws CMBException {
		
		// Only OD blobs with either line mime type get the option change. Everything else is a
		// plain getData.
		if (_xdoObj instanceof DKBlobOD && getMimeType() != null && 
				(getMimeType().equals("application/lin") || getMimeType().equals("application/ondemand line"))) {
			DKBlobOD myBlob = (DKBlobOD)_xdoObj;

			// The previous option value is kept so it can be put back after the read.
			Object oldValue = null;
			
			try
			{
				// set the low level attribute on (option 550)
				oldValue = myBlob.getOption(550);
				myBlob.setOption(550,new Integer(1));
			}
			catch (Exception ex) {
				logError(ex,6003,"\n" + m_className + ":getAsciiData()... - " + CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
				throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"),12,ex);

			}
			
			// retrieve the item
			byte[] data = null;
			try
			{
				data = getData();
			}
			finally
			{
				// restore the low level attribute
				try 
				{
					// A failed restore is only logged, and the data is still returned.
					myBlob.setOption(550,oldValue);
				}
				catch (Exception ex) {
					logError(ex,6003,"\n" + m_className + ":getAsciiData()... - " + CMBResourceCenter.getMessageString("MID_SERVER_ERROR"));
				}
			}
			
			return data;
		}
		else
			return getData();
	}	
		
	// we need a method to handle hod linefeeds. the logic is isolated to
	// only blob objects with mimetype application/lin or ondemand line
	InputStream getAsciiDataStream() throws CMBException {
		// LOB items skip the line handling and stream directly.
		if (_xdoObj instanceof DKLobICM)
			return getDataStream();
		else
			return new ByteArrayInputStream(getAsciiData());
	}
		
	void _setData(byte[] data) {
		_data = data;
	}
	
	InputStream _getDataStream() {
		return _dataStream;
	}
	
	long _getStreamLength() {
		return _streamLength;
	}

	private final void prTrace (String method, boolean call)
    {
		// Trace calls are dropped while trace is off.
		if (!traceEnabled)
			return;            

		if (call)
			logSupport.fireCMBTraceEnter(m_className + "." + method);
        else
            logSupport.fireCMBTraceExit(m_className + "." + method);
    }
    
    private void logError(Exception ex,int level,String msg) {
        // Nothing is logged unless trace is enabled. Only the no-argument constructor creates
        // logSupport, so it is created here on demand.
        if (traceEnabled) {
            if (logSupport == null)
                logSupport = new CMBTraceSupport(this);
            logSupport.fireCMBTrace(ex);
            logSupport.fireCMBTrace(level, msg);
        }
    }		

} // ... End of CMBObject
