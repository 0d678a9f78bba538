package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * This class contains information about the migration of text data
 * to the third party server.
 *
 */

public class DKThirdPartyServerDef implements Serializable, DKMessageIdICM
{

  /**
   * Available constructor method.
   */

    public DKThirdPartyServerDef()
  {
  }

  /**
   * Sets the host name of the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @param hostName The host name to be set.
   */

    public void setHostName(String hostName)
  {
    // Unlike the other setters, this one trims, so " host " is stored as "host". A null argument
    // throws NullPointerException here instead of being stored.
    _hostName = hostName.trim();
  }

  /**
   * Get the host name of the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @return The host name associated with the third party server.
   */

    public String getHostName()
  {
    return _hostName;
  }

  /**
   * Set the user-id for the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @param userId The user-id to be set.
   */

    public void setUserId(String userId)
  {
    // Stored exactly as given, without trimming. A null replaces the "" default, and getUserId
    // then returns null.
    _userId = userId;
  }

  /**
   * Get the user-id for the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @return The user-id associated with the third party server.
   */

    public String getUserId()
  {
    return _userId;
  }

  /**
   * Set the password for the user-id for the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @param password The password to be set.
   */

    public void setPassword(String password)
  {
    // Kept as a plain String field that is not transient, so it travels with the object whenever
    // the object is serialized.
    _password = password;
  }

  /**
   * Get the password for the user-id for the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @return password The password associated with the third party server.
   */

    public String getPassword()
  {
    return _password;
  }

  /**
   * Set the port to be used by the network protocol for the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @param port The port to be set.
   */

  public void setPort(int port)
  {
    // No range check. Zero, negative and out-of-range port numbers are all stored as given.
    _port = port;
  }

  /**
   * Get the port to be used by the network protocol for the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @return port The port associated with the third party server.
   */

    public int getPort()
  {
    return _port;
  }

  /**
   * Set the network protocol for the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @param protocol The network protocol to be set.
   *
   * @exception DKUsageError
   *          Not thrown by this implementation.
   */

    public void setProtocol(String protocol)
    throws DKUsageError
  {
    // The declared DKUsageError is never thrown here. Callers compiled against this signature must
    // still handle it.
    _protocol = protocol;
  }

  /**
   * Get the network protocol for the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @return protocol The network protocol.
   */

    public String getProtocol()
  {
    return _protocol;
  }

  /**
   * Set the name of the compressed zip file stored on the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @param fileName The file name of the compressed zip file to be set.
   */

    public void setFileName(String fileName)
  {
    _fileName = fileName;
  }

  /**
   * Get the file name of the compressed zip file stored on the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @return fileName The name of the compressed zip file.
   */

    public String getFileName()
  {
    return _fileName;
  }

  /**
   * Set the path name for the compressed zip file stored on the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @param pathName The path name of the compressed zip file to be set.
   */

    public void setFilePath(String pathName)
  {
    _pathName = pathName;
  }

  /**
   * Get the path name of the compressed zip file stored on the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @return pathName The name of the compressed zip file.
   */

    public String getFilePath()
  {
    return _pathName;
  }

  /**
   * Set the list of files that were compressed in the zip file.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @param fileList The list of file names to be set.
   */

    public void setInputFileList(String fileList)
  {
    // Held as one String rather than a collection. Any separator between the names is left to the
    // caller.
    _fileList = fileList;
  }

  /**
   * Get the list of files that were compressed in the zip file.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @return fileList The file name list.
   */

    public String getInputFileList()
  {
    return _fileList;
  }

  /**
   * Sets the creation date of the compressed zip file stored on the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @param createDate The creation date to be set.
   */

    public void setCreationDate(String createDate)
  {
    // Dates are kept as free-form strings and are never parsed or validated here.
    _createDate = createDate;
  }

  /**
   * Get the creation date of the compressed zip file stored on the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @return createDate The creation date.
   */

    public String getCreationDate()
  {
    return _createDate;
  }

  /**
   * Sets the update date of the compressed zip file stored on the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @param updateDate The update date to be set.
   */

    public void setUpdateDate(String updateDate)
  {
    _updateDate = updateDate;
  }

  /**
   * Get the last update date of the compressed zip file stored on the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @return updateDate The update date of the zip file.
   */

    public String getUpdateDate()
  {
    return _updateDate;
  }

  /**
   * Set the length of the compressed zip file stored on the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @param length The length of file to be set.
   */

    public void setInputContentLength(long length)
  {
    // A long, so lengths above the int range fit without overflow.
    _length = length;
  }

  /**
   * Get the length of the compressed zip file stored on the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @return length The length of the file.
   */

    public long getInputContentLength()
  {
    return _length;
  }

  /**
   * Sets the replica list.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @param rclist The replica list (not used).
   *
   * @exception DKUsageError
   *          Not used in this software component.
   */

    public void setReplicaList(String rclist)
    throws DKUsageError
  {
      // Always throws and stores nothing. The message is the lookup text for this code, followed
      // by the runtime class name and the literal ".add() ".
      int errorCode = 341;
      throw new DKUsageError( DKMessage.getMessage(errorCode) + this.getClass().getName() + ".add() ", errorCode);
  }

  /**
   * Get the replica list.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @return rclist The replica list(not used).
   *
   * @exception DKUsageError
   *        Not used in this software component.
   */

    public String getReplicaList()
    throws DKUsageError
  {
      // Always throws, so this getter never returns a value.
      int errorCode = 341;
      throw new DKUsageError( DKMessage.getMessage(errorCode) + this.getClass().getName() + ".add() ", errorCode);
  }

  /**
   * Sets the retention of the compressed zip file stored on the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @param retention Specifies how long the object must be stored.
   */

    public void setRetention(int retention)
  {
    // Any int is accepted. No unit or range is enforced here.
    _retntion = retention;
  }

  /**
   * Get the retention of the compressed zip file stored on the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @return retention Specifies how long the object must be stored.
   */

    public int getRetention()
  {
    return _retntion;
  }

  /**
   * Sets the asyncOperation of the compressed zip file stored on the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @param asyncOperation asyncOperation flag for the compressed zip file.
   */

    public void setAsyncOperation(boolean asyncOperation)
  {
     _async = asyncOperation;
  }

  /**
   * Gets the asyncOperation of the compressed zip file stored on the third party server.
   * This is an optional parameter used only when the text information is being migrated to a third party server (such as Tivoli).
   *
   * @return asyncOperation asyncOperation flag for the compressed zip file.
   */

    public boolean isAsyncOperation()
  {
    return _async;
  }
  
    /**
     * Gets the mime type of the zip file.
     * 
     */
    
    public String getMimeType() {
        return _mtype;
    }
    
    /**
     * Sets the mime type of the zip file.
     * 
     */
    
    public void setMimeType(String mimeType) {
        _mtype = mimeType;
    }

  // Fields.

    private  String _hostName = "";
    /**
     * String fields start as "", so their getters return an empty string rather than null until a
     * setter stores null.
     */
    private  String _userId = "";
    private  String _password = "";
    private  String _protocol = "";
    private  String _fileName = "";
    private  String _pathName = "";
    private  String _fileList = "";
    private  String _createDate = "";
    private  String _rclist = "";
    private  String _updateDate = "";
    private  String _mtype = "";

    /**
     * Length and port start at zero until set.
     */
    private long _length = 0L;
    /**
     * Protected rather than private, so subclasses can read or change the port without the
     * accessors.
     */
    protected int _port = 0;
    private int _retntion = 0;
    private boolean _async = false;
}
