package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageDD;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkExtension;

import java.io.Serializable;

/**
 * This is the connect record for a connection. For each call to
 * any server, the RC positive or negative is used to set state in
 * the connect record.
 */
public class PConnectRecordDD implements
				dkExtension,
				                               DKConstantDD,
				                               DKMessageIdDD,
                                               Serializable
{
    public PConnectRecordDD()
    {
	PConnectRecordDD();
    }

    /**
     * Resets all fields to their default values.
     */
    public void PConnectRecordDD()
    {
	_ds = null;
        _errorText = null;
	_libraryName = new String("");
	_serverName = new String("");
	_infoString = new String("");
	_userID = new String("");
	_isConnected = false;
	_errorCode = 0;
	_rc = 0;
	_handle = 0;
    }

    /**
     * sets datastore
     * @param ds <code>dkDatastore</code>
     */
    public void setDatastore(dkDatastore ds)
    {
	_ds = ds;
    }

    /**
     * @return Datastore
     */
    public dkDatastore getDatastore()
    {
	return _ds;
    }

    /**
     * @return server name
     */
    public String getName()
    {
	return _serverName;
    }

    /**
     * sets name
     * @param name <code>String</code>
     */
    public void setName (String name)
    {
	// A null name is stored as empty, so getName returns "" rather than null after this call.
	if (name == null)
	    _serverName = new String("");
	else
	    _serverName = new String(name);

    }

    public void setErrorText (String errorText)
    {
	// Null error text is stored as empty.
	if (errorText == null)
	    _errorText = new String("");
	else
	    _errorText = new String(errorText);
    }
    
    /**
     * @return returns its library name.
     */
    
    public String getLibraryName()
    {
	return _libraryName;
    }

    /**
     * sets library name
     * @param libraryName <code>String</code>
     */

    public void setLibraryName (String libraryName)
    {
	if (libraryName == null)
	    _libraryName = new String("");
	else
	    _libraryName = new String(libraryName);

    }

    /**
     * @return the return code
     */
    public int getRC()
    {
	return _rc;
    }

    /**
     *
     * sets return code
     */
    public void setRC(int rc)
    {
	_rc = rc;
    }

    /**
     * @return returns handle as an integer
     */
    public Integer getHandle()
    {
	// Each call boxes the handle into a new object; getIntHandle returns the raw value.
	return new Integer(_handle);
    }

    public int getIntHandle()
    {
	return _handle;
    }

    /**
     *
     * clears its handle
     */
    public void clearHandle()
    {
	_handle = 0;
    }

    /**
     *
     * sets its handle
     */
    public void setHandle(int i)
    {
	_handle = i;
    }

    /**
     * clears the information string
     */
    public void clearInfoString()
    {
	_infoString = new String("");
    }

    /**
     * sets the infoString
     * @param str <code>String</code>
     */
    public void setInfoString(String str)
    {
	// Null clears the string to empty instead of storing null.
	if (str == null)
	    clearInfoString();
	else
	    _infoString = new String(str);
    }

    /**
     * returns the infoString
     * @return String infoString
     */
    public String getInfoString()
    {
	return _infoString;
    }

    /**
     * sets userID
     * @param userID <code>String</code>
     */
    public void setUserID(String userID)
    {
	if(userID == null)
	    _userID = new String("");
	else
	    _userID = new String(userID);
    }

    /**
     * retrieves userID
     * @return String userID
     */
    public String getUserID()
    {
	return _userID;
    }

    /**
     * sets Connected indicator
     * @param blean boolean
     */
    public void setIsConnected(boolean blean)
    {
	_isConnected = blean;
    }

    /**
     * checks Connected indicator
     * @return boolean
     */
    public boolean isConnected()
    {
	return _isConnected;
    }

    /**
     * @return returns error text
     */
    public String getErrorText()
    {
        return _errorText;
    }

    /**
     * @return returns error code
     */
    public int getErrorCode()
    {
        return _errorCode;
    }


    public void printString()
    {
	this.toString();
    } 

    public String toString()
    {
        // Only the handle and user ID are shown.
        return "PConnectRecordDD( _handle = " + _handle + " _userID = " + _userID +")";
    }

    public void setException(String errorText, int errorCode)
    {
	String eText;

        // Only the codes -1810 and -427 take a catalog message. For them errorText is ignored and
        // the message id is the positive code.
        if (errorCode == -1810)   
            _exception = new DKException(DKMessageDD.getMessage(1810), 1810);
        else if ( errorCode == -427)
            _exception = new DKException(DKMessageDD.getMessage(427), 427);
        else if ( errorText==null || errorText.equals("") )  // don't set exception if there is no actual error
        ;
        else 
        {
	    // A non-zero code is appended after two spaces; for example, text "text" with code 5 gives
	    // "text  (5)". With code 0 the text is used alone.
	    if (errorCode != 0)
	    {
	        eText = errorText + "  (" + errorCode + ")";
		eText = new String(eText);
	    }
	    else
	        eText = new String(errorText);

	    _exception = new DKException(eText);
        }
    }

    /**
     * Returns the last exception set. A setException call with no text and an ordinary code leaves
     * the previous one in place.
     */
    public DKException getException()
    {
	return _exception;
    }
    
    
    /* prevents _ds from being serialized */
    private transient dkDatastore _ds = null;
    private String _libraryName;
    private String _serverName;
    private int _rc;
    /**
     * Transient, so a deserialised record has handle 0 until setHandle is called again.
     */
    private transient int _handle;
    private String _infoString;
    private String _userID;
    private boolean _isConnected;
    private String _errorText;
    private int _errorCode;
    private DKException _exception; 
  static final String copyright = 
    "Acme Systems Enterprise Information Portal for Multiplatforms V7.1 (V8.1 (program number 5724-B43)\n" + 
    "(c) Copyright Acme Systems 1998,2002.\n\n" +
    "Licensed Materials - Property of Acme Systems\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Acme Systems";

}
