package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLobUtilICM;

import java.io.Serializable;

/**
 * The class <b>DKThirdPartyServerDef </b> holds the connection and content 
 * settings used to access a third party repository server, such as the 
 * host name, user ID, password, protocol and file information.
 */
 
public class DKThirdPartyServerDef
implements Serializable, DKMessageIdICM
{

	
/**
 * The constructor initializes all the properties to default values.
 */
public DKThirdPartyServerDef()
{
  	// Strings start empty rather than null, numbers start at 0, and async starts false.
  	_hostName = "";
    _userId   = "";
    _password = "";
    _protocol = "";
    _fileName = "";
    _pathName = "";
    _fileList = "";
    _createDate = "";
    _rclist   = "";
    _updateDate = "";
    _mtype    = "";
    _length   = 0;
    _port     = 0;
    _retntion = 0;
    _async    = false;
}

/**
 * Sets the host name or host URL of the third party repository. 
 * no parameter check between the host URL and the protocol is performed.
 * @param host String containing third party server host URL.
 */
public void setHostName(String host)
{
  // Leading and trailing blanks are removed; a null host throws NullPointerException. The other
  // setters store values as given, including null.
  _hostName = host.trim();
}

/**
 * Gets the host name or host URL of the third party repository. 
 * @return String contains the third party server host URL.
 */
public String getHostName()
{
    return _hostName;
}


/**
 * Sets the user ID of the third party repository.
 * @param userId String containing user name of the third party server.
 */
public void setUserId(String userId)
{
    _userId = userId;
}

/**
 * Gets the user ID of the third party server.
 * @return String containing userID of the third party server.
 */
public String getUserId()
{
    return _userId;
}

/**
 * Sets the password of the third party server.
 * @param password String containing password of the third party server.
 */
public void setPassword(String password)
{
    // The password is a non-transient field, so it is part of this object's serialized form.
    _password = password;
}

/**
 * Gets the password of the third party server.
 * @return String containing password of the third party server.
 */
public String getPassword()
{
    return _password;
}

/**
 * Sets the port number of the third party server.
 * <p>
 * If the port number is not specified, default value 0 will be set. 
 *
 * @param port port number of the third party server
 */
public void setPort(int port)
{
    // No range check; 0 stands for "not specified".
    _port = port;
}

/**
 * Gets the port number of the third party server.
 *
 * @return int the port number, 0 if not set.
 */
public int getPort()
{
    return _port;
}

/**
 * Set the protocol for sending content to or getting content from
 * the third party server.
 * @param protocol The binding protocol.
 * @exception DKUsageError declared for usage errors.
 */
public void setProtocol(String protocol)
throws DKUsageError
{
    // Declares DKUsageError even though this body only stores the value, so callers must still
    // handle it.
    _protocol = protocol;
}

/**
 * Gets the protocol by which the data is either stored at third party server
 * or read from a third party server.
 * @return String containing the protocol identifier.
 */
public String getProtocol()
{
    return _protocol;
}

/**
 * Defines the file name at the remote third party server.
 * 
 * @param fileName String containing the file name at third party server.
 */
public void setFileName(String fileName)
{
    _fileName = fileName;
}

/**
 * Gets the file name at remote third party server.
 *
 * @return String containing the file name at the third party server.
 */
public String getFileName()
{
    return _fileName;
}

/**
 * Sets path name for the file to be retrieved (stored) from (to) the third party server.
 *
 * @param filepath String containing the path to the directory
 *                containing file to be retrieved or stored.
 */
public void setFilePath(String filepath)
{
    // The path and file name are kept separately; nothing here joins them.
    _pathName = filepath;
}

/**
 * Gets the path name for the file to be stored at or retrieved from the third party server.
 * @return String containing path name defined for the file.
 */
public String getFilePath()
{
    return _pathName;
}


/**
 * Sets the input file list for multiple files storage at the third party server.
 * 
 * @param filelist String containing the list of the file names to be stored at the third party server.
 */
public void setInputFileList(String filelist)
{
    // Stored as one string; this class does not split it into individual names.
    _fileList = filelist;
}

/**
 * Gets the input file list for multiple files storage at the third party server.
 * @return String of the file list for multiple files storage.
 */
public String getInputFileList()
{
    return _fileList;
}

/**
 * Sets the creation time stamp for the contents at the third party server.  
 *
 * @param creation_date String containing the contents time/date created.
 */
public void setCreationDate(String creation_date)
{
    // The input is stored in converted form, so getCreationDate may not return the exact string
    // that was passed in.
    _createDate = PLobUtilICM.convertToJavaSqlTimestamp(creation_date);
}

/**
 * Gets the time/date created for the contents at the third party server.
 *
 * @return String containing the time/date  for the contents at the third party server.
 */
public String getCreationDate()
{
    return _createDate;
}

/**
 * Sets the update time stamp for the contents at the third party server.
 *
 * @param update_date String containing the timestamp for the contents at the 
 * third party server.
 */
public void setUpdateDate(String update_date)
{
    // Converted the same way as the creation date before it is stored.
    _updateDate = PLobUtilICM.convertToJavaSqlTimestamp(update_date);
}

/**
 * Gets the update time for the contents at the third party server.
 *
 * @return the time/date  for the contents at a third party server
 */
public String getUpdateDate()
{
    return _updateDate;
}

/**
 * Sets the length of the content to be stored at the third party server.
 *
 * @param len_input  Length of the content at the third party server.
 */
public void setInputContentLength(long len_input)
{
    // No check for negative lengths; 0 means no length was given.
    _length = len_input;
}

/**
 * Gets the length of the content at the third party server.
 *
 * @return long integer of the content at the third party server.
 */
public long getInputContentLength()
{
    return _length;
}

/**
 * Not supported; always throws a DKUsageError.
 * @param rc_list String of replica and the replication state. 
 */
public void setReplicaList(String rc_list)
throws DKUsageError
{
    // The replica list is not supported, so _rclist never changes from its empty default.
    throw new DKUsageError(DKMessage.getMessage(341)
						+  getClass().getName() + ".add() ",
			341);

}

/**
 * Not supported; always throws a DKUsageError.
 */
public String getReplicaList()
 throws DKUsageError
 {
    throw new DKUsageError(DKMessage.getMessage(341)
						+  getClass().getName() + ".add() ",
			341);

}

/**
 * Sets the minutes of the retention period for the contents at the third party server. 
 * 
 * @param retntion minutes of retention period of contents at the third party server.
 *
 */
public void setRetention(int retntion)
{
    // Minutes, with no range check; 0 is the default.
    _retntion = retntion;
}

/**
 * Gets the minutes of the retention period for the contents at the third party server.
 * @return retntion int of the number of minutes.
 *
 */
public int getRetention()
{
    return _retntion;
}

/**
 * Sets the asynchronous operation flag to indicate that the operations 
 * will be performed as an asynchronous operation. 
 *
 * @param flag boolean value of set the asynchronous flag.
 */
public void setAsyncOperation(boolean flag)
{
    // The flag is only recorded; nothing in this class acts on it.
    _async = flag;
}

/**
 * Returns the setting of the asynchronous operation flag.
 *
 * @return the asynchronous flag setting.  True for asynchronous operation.
 */
public boolean isAsyncOperation()
{
    return _async;
}

/**
 * Gets the mime type of the content of the ResourceObject.
 * @return String The mime type of the content to be stored at the third party server.
 */
public String getMimeType()
{
    return _mtype;
}

/**
 * Sets the mime type of the content of the ResourceObject.
 * @param mtype String The mime type of the content to be stored at the third party server.
 */
public void setMimeType(String mtype)
{
    // Any string is accepted; the MIME type is not validated.
    _mtype = mtype;
}

  private String            _hostName       = "";
  private String            _userId         = "";
  private String            _password       = "";
  private String            _protocol       = "";
  private String            _fileName       = "";
  private String            _pathName       = "";
  private String            _fileList       = "";
  private String            _createDate     = "";
  private String            _rclist         = "";
  private String            _updateDate     = "";
  private String            _mtype          = "";
  private long              _length         = 0;
  /**
   * Protected, so subclasses can assign the port directly without going through setPort.
   */
  protected int             _port           = 0;
  private int               _retntion       = 0;
  private boolean        	_async          = false;

	private static final String copyright =
	"\n" +
	"\nLicensed Materials - Property of Example Vendor" +
	"\nExample Content Server V8  (program number 0000-000)" +
	"\n(C) Copyright Example Vendor 1998, 2004. All Rights Reserved." +
	"\nUS Government Users Restricted Rights - Use, duplication or" +
	"\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor." +
	"\n" +
	"\n";

}
