package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Converts DB2 content classes to MIME type information and vice versa for
 * the document search index engine. <p>
 * 
 * This class is for internal use only. It is shipped in this toolkit to support
 * the document search index engine but does not and cannot support customer use. 
 * This class is not documented and is subject to change.
 */
public class DKCC2MimeFed implements Serializable
{
  private static final String copyright = "\n\nLicensed Materials - Property of Examplesoft\n" + "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + "(C) Copyright Examplesoft Inc. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";

  /**
   * Constructor: builds an instance of CC2Mime 
   */
  public DKCC2MimeFed() 
  { 
  }

  /**
   * Constructor: builds an instance of CC2Mime from a given DB2 content class
   * @param serverType 		server type
   * @param contentClass 	content class
   * @param mimeType 		MIME type
   */
  public DKCC2MimeFed(String serverType, short contentClass, String mimeType) 
  { 
    // The extension stays "", so getKey uses this content class when it is 0 or more.
    _serverType = serverType;
    _mimeType = mimeType;
    _contentClass = contentClass;
  }

  /**
   * Constructor: builds an instance of CC2Mime from a given extension
   * @param serverType 		server type
   * @param extension 		extension
   * @param mimeType 		MIME type
   */
  public DKCC2MimeFed(String serverType, String extension, String mimeType) 
  { 
    // The content class stays -1, so getKey uses the extension, or the column for the DB2, JDBC,
    // ODBC and DJ types.
    _serverType = serverType;
    _mimeType = mimeType;
    _extension = extension;
  }

  /**
   * Obtains the data source type 
   * @return 	data source type
   */
  public String getDSType()
  {
    return _serverType;
  }

  /**
   * Sets this data source type.
   * @param serverType the server type to place into this DKCC2MimeFed
   */
  public void setDSType(String serverType)
  {
	  _serverType = serverType;
  }

  /**
   * Obtains the DB2 content class 
   * @return 	DB2 content class
   */
  public short getContentClass()
  {
    return _contentClass;
  }

  /**
   * Sets this content class.
   * @param contentClass the content class to place into this DKCC2MimeFed
   */
  public void setContentClass(short contentClass)
  {
	  _contentClass = contentClass;
  }

  /**
   * Obtains the extension 
   * @return 	extension 
   */
  public String getExtension()
  {
    return _extension;
  }

  /**
   * Sets this extension.
   * @param extension the extension to place into this DKCC2MimeFed
   */
  public void setExtension(String extension)
  {
	  _extension = extension;
  }

  /**
   * Obtains the fully qualified column 
   * @return 	the fully qualified column 
   */
  public String getFullyQualifiedColumn()
  {
    return _columnName;
  }

  /**
   * Sets this fully qualified column.
   * @param columnName the fully qualified column to place into this DKCC2MimeFed
   */
  public void setFullyQualifiedColumn(String columnName)
  {
	  _columnName = columnName;
  }

  /**
   * Obtains the MIME type 
   * @return 	the MIME type 
   */
  public String getMimeType()
  {
    return _mimeType;
  }

  /**
   * Sets this MIME type.
   * @param mimeType the MIME type to place into this DKCC2MimeFed
   */
  public void setMimeType(String mimeType)
  {
	  _mimeType = mimeType;
  }

  /**
   * Obtains the key 
   * @return the key
   */
  public String getKey()
  {
    // Recomputed on every call, replacing any value given to setKey. A content class of 0 or more
    // gives "type.class", so "DB2" and 5 give "DB2.5". Otherwise the four relational types give
    // "type.column". Other types get the extension appended with no separator, so "X" and ".pdf"
    // give "X.pdf". A null server type throws NullPointerException only in the negative branch.
    if (_contentClass >= 0) {
      _key = _serverType + "." + _contentClass;
    } else {
      if (_serverType.equals("DB2")  ||
          _serverType.equals("JDBC") ||
 	      _serverType.equals("ODBC") ||
          _serverType.equals("DJ")) {
          _key = _serverType + "." + _columnName; 
      } else {
          _key = _serverType + _extension;
      }
    }
 	
    return _key ;
  }

  /**
   * Sets this key.
   * @param key the key to placed into this DKCC2MimeFed
   */
  public void setKey(String key)
  {
	  _key = key;
  }

  /**
   * Clear this CC2MimeFed. <p>
   */
  public void clearObject()
  {
    // Restores the field defaults except _columnName, which keeps its value.
    _key = null;
    _serverType = "";
    _mimeType = "";
    _contentClass = -1;
    _extension = "";
  }

  private String _key = null;
  private String _serverType = "";
  private String _mimeType = "";
  /**
   * -1 marks "no content class" and sends getKey to the column or extension branch.
   */
  private short  _contentClass = -1;
  private String _extension = "";
  private String _columnName = "";

}
//end class DKCC2MimeFed
