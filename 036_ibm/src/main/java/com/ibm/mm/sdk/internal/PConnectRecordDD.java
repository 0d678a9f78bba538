package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageDD;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkExtension;

import java.io.Serializable;

/**
 * Connection record for the DD datastore extension.
 */
public class PConnectRecordDD implements dkExtension, DKConstantDD, DKMessageIdDD, Serializable
{
	/**
	 * Constructor for the PConnectRecordDD class.
	 */
	public PConnectRecordDD()
	{
		PConnectRecordDD();
	}	
	
	
	
	/**
	 * Resets all fields of this record to their initial values.
	 * Note that this is a method, not a constructor.
	 */
	public void PConnectRecordDD()
	{
		// clear the datastore reference
		_ds = null;
		// After this reset the string fields hold empty strings, not null.
		_errorText = null;
		_libraryName = new String( "" );
		_serverName = new String( "" );
		_infoString = new String( "" );
		_userID = new String( "" );
		_isConnected = false;
		_errorCode = 0;
		_rc = 0;
		_handle = 0;
	}
	
	

/**
 * _ds is transient, so after deserialization it is null and must be set again.
 */
public void setDatastore( dkDatastore ds )
{
   _ds = ds;
}

public dkDatastore getDatastore()
{
   return _ds;
}	





/**
 * Gets the name of this datastore.
 * 
 * @return				String the name of this datastore.
 */
public String getName()
{
	return _serverName;
}


/**
 * Sets the name of this datastore.
 * 
 * @param				String serverName the name of this datastore.
 */
public void setName( String serverName )
{
	// A null name is stored as an empty string, so getName never returns null once setName has
	// run.
	if ( serverName==null ) {
		_serverName = new String( "" );
	} // end if
	else {
		_serverName = new String( serverName );
	} // end else
}

/**
 * Sets the error message to be retrieved by the API call.
 * 
 * @param				String eString the error message.
 */
public void setErrorText( String eString )
{
	// null becomes an empty string. getErrorText can still return null if neither this method nor
	// the reset method has run.
	if ( eString == null )
		_errorText = new String( "" );
	else
		_errorText = new String( eString );
}


/**
 * Return the library name.
 *
 * @return				String the library name of this datastore.
 */
public String getLibraryName()
{
	return _libraryName;
}

/**
 * Sets the library name being used by this datastore.
 *
 * @param				String libraryName the library name
 */
public void setLibraryName( String libraryName )
{
	if ( libraryName==null ) {
		_libraryName = new String( "" );
	}
	else {
		_libraryName = new String( libraryName );
	}
}


/**
 * Return the return code from the last API call.
 *
 * @return				int the return code.
 */
public int getRC()
{
	return _rc;
}

/**
 * Sets the return code from the last API call.
 *
 * @param				int rc the return code from the API
 */
public void setRC( int rc )
{
	_rc = rc;
}



/**
 * Gets the handle for this datastore.
 *
 * @return				Integer the handle
 */
public Integer getHandle()
{
	// Builds a new Integer on each call, so two results must be compared with equals, not ==.
	return new Integer( _handle );
}

/**
 * Gets the handle for this datastore.
 *
 * @return				int the handle
 */
public int getIntHandle()
{
	return _handle;
}

/**
 * Clears the handle for this datastore.  
 */
public void clearHandle()
{
	_handle = 0;
}


/**
 * Sets the handle for this datastore.
 *
 * @param				int handle this datastore's handle value
 */
public void setHandle( int handle )
{
	_handle = handle;
}


/**
 * Set the info string to empty.
 */
public void clearInfoString()
{
	_infoString = new String( "" );
}


/**
 * Set the info string for this object.
 *
 * @param				String infoString the info string for this extension
 */
public void setInfoString( String infoString )
{
	// null is handled as clearInfoString, leaving an empty string rather than null.
	if ( infoString == null )
	{
		clearInfoString();
	}
	else
	{
		_infoString = new String( infoString );
	}
}


/**
 * Return any information regarding this datastore in this string object.
 *
 * @return				String the info string for this extension
 */
public String getInfoString()
{
	return _infoString;
}


/**
 * Sets the userID for this connection.
 *
 * @param				String  the name of the userID
 */
public void setUserID( String userID )
{
	if ( userID == null ) {
		_userID = new String( "" );
	}
	else {
		_userID = new String( userID );
	}
}
/**
 * Returns the user ID currently being used via the connection.
 *
 * @return				String the userID for this object
 */
public String getUserID()
{
	return _userID;
}



/**
 * Sets the connection flag indicating the state for this object.
 *
 * @param				boolean isConnected set the state
 */
public void setIsConnected( boolean isConnected )
{
	_isConnected = isConnected;
}


/**
 * Returns a boolean indicating the current state of this object.
 *
 * @return				boolean the value of the internal flag
 */
public boolean isConnected()
{
	return _isConnected;
}


/**
 * Gets the error string
 * 
 * @return				String the error message
 */
public String getErrorText()
{
	return _errorText;
}


/**
 * Gets the error code
 * 
 * @return				int the error code
 */
public int getErrorCode()
{
	return _errorCode;
}


/**
 * Builds the string view of this object; the result is discarded.
 * 
 */
public void printString()
{
	toString();
}


/**
 * Returns a readable view of this object as a String.
 * 
 * @return				String the string representation of the object
 */
public String toString()
{
	// Only the handle and user ID appear in the result; the other fields are left out.
	return new StringBuffer ( "PConnectRecordDD(" )
		.append( " _handle = " ).append( _handle )
		.append( " _userID = " ).append( _userID )
		.append( ")" ).toString();
}


/**
 * Builds the exception that getException returns. Codes -1810 and -427 take priority over err and
 * map to fixed messages carrying the positive code. Otherwise an exception is made only when err
 * is non-empty, with a nonzero rc appended. For example, err "timeout" with rc 5 gives "timeout
 * (5)". If no branch applies, the previous exception is kept unchanged.
 */
public void setException( String err, int rc )
{
	String message;

	// check for NULL session
	if ( rc == -1810 )
		_exception = new DKException( DKMessageDD.getMessage(
			1810),1810);
	else if ( rc == -427 )
	{
		// server disconnected
		_exception = new DKException( DKMessageDD.getMessage(
			427),427);
	}


	else if (err != null && !err.equals("")) {
		if (rc != 0) {
			message = new String(err + "  (" + rc + ")");
		}
		else {
			message = new String(err);
		}
		_exception = new DKException(message);
	}
}


public DKException getException()
{
	return _exception;
}


	// do not persist the datastore
	private transient dkDatastore _ds = null;
	private String _libraryName;  // data store descriptor
	private String _serverName;
   private int _rc;
	/**
	 * _handle is transient, so it reads 0 after deserialization, while _rc and the strings are
	 * serialized.
	 */
	private transient int _handle;
	private String _infoString;  // for driver to describe connection
	private String _userID;     
	private boolean _isConnected;

	private String _errorText;  // hold last error text
	private int _errorCode;  // hold last error code

	private DKException _exception;

   private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
