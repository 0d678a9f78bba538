package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKXDOError;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * This class contains the LOB data for a DB2 object.
 * Mainly, all methods are based on byte array.
 */

public class PLobDataDB2
	implements DKConstant, DKMessageId, Serializable
{

	/**
	 * constructor
	 */
	public PLobDataDB2()
	{
		// A new object starts with an empty, non-null array, so lengthV and getContentV need no
		// null check. Neither _set nor _changedContent is true yet.
		_locatorFlag = false;
		_sizeFromDB = false;
		_lobDataBytes = "".getBytes();
		_length = 0;
		_size = 0;
		_wkfile = new String("");
		_changedContent = false;
		_set = false;
		_lobLocator = 0;		
		_mimeType = "";
	}

	/**
	 * constructor
	 * @param p_lobData To be copied
	 */
	public PLobDataDB2(PLobDataDB2 p_lobData)
	{
		_set = p_lobData._set;
		_lobType = p_lobData._lobType;
		// The byte array is shared with the source, not copied, so changes to its elements show in
		// both objects.
		_lobDataBytes = p_lobData._lobDataBytes;
		_changedContent = p_lobData._changedContent;
		_sizeFromDB = p_lobData._sizeFromDB;
		_locatorFlag = p_lobData._locatorFlag;
		_lobLocator	 = p_lobData._lobLocator;
		_instanceOpenHandler = p_lobData._instanceOpenHandler;
		_instanceSynchronousFlag = p_lobData._instanceSynchronousFlag;
		_length = p_lobData._length;
		_size = p_lobData._size;
		// The work file belongs to the object that opened it, so the copy starts without one.
		_wkfile = new String("");
		_mimeType = p_lobData._mimeType;
	}

	/**
	 * copy the data of the LOB object
	 * @param p_lobData The reference LOB object
	 */
	public void copyData(PLobDataDB2 p_lobData)
	{
		// Returning on null or on itself leaves this object unchanged.
		if ((p_lobData == null) || this == p_lobData)
			return;

		// Every field except the content bytes, their length and the work file is taken from the
		// source. This object keeps its own array and the length of that array.
		_set = p_lobData._set;
		_lobType = p_lobData._lobType;
		_changedContent = p_lobData._changedContent;
		_sizeFromDB = p_lobData._sizeFromDB;
		_locatorFlag = p_lobData._locatorFlag;
		_lobLocator	 = p_lobData._lobLocator;
		_instanceOpenHandler = p_lobData._instanceOpenHandler;
		_instanceSynchronousFlag = p_lobData._instanceSynchronousFlag;
		_length = _lobDataBytes.length;
		_size = p_lobData._size;
		_mimeType = p_lobData._mimeType;
	}

	/**
	 * copy the data of the LOB object
	 * @param p_lobData The reference LOB object
	 */
	public void copyDataAll(PLobDataDB2 p_lobData)
	{
		if ((p_lobData == null) || this == p_lobData)
			return;

		_set = p_lobData._set;
		_lobType = p_lobData._lobType;
		// As in the copy constructor, the array is shared with the source.
		_lobDataBytes = p_lobData._lobDataBytes;
		_changedContent = p_lobData._changedContent;
		_sizeFromDB = p_lobData._sizeFromDB;
		_locatorFlag = p_lobData._locatorFlag;
		_lobLocator	 = p_lobData._lobLocator;
		_instanceOpenHandler = p_lobData._instanceOpenHandler;
		_instanceSynchronousFlag = p_lobData._instanceSynchronousFlag;
		_length = p_lobData._length;
		_size = p_lobData._size;
		_mimeType = p_lobData._mimeType;
	}

	/**
	 * Check whether object is equal
	 * @param p_lobData The reference LOB object
	 * @return The result of comparison
	 */
	public boolean equals(PLobDataDB2 p_lobData)
	{
		// This overload takes PLobDataDB2, not Object. Callers of Object.equals, including
		// hash-based collections, still compare by identity.
		if (this == p_lobData)
			return true;

		if (_lobType != p_lobData._lobType)
			return false;
		if (_length != p_lobData._length)
			return false;

		boolean result = true;
		// Only the first _length bytes are compared, and only after the lengths have matched.
		for (int i=0;i<_length;i++)
		{
			if (_lobDataBytes[i] != p_lobData._lobDataBytes[i])
			{
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Check whether data is equal
	 * @param p_lobData The reference LOB object
	 * @return The result of comparison
	 */
	public boolean compareData(PLobDataDB2 p_lobData)
	{
		if (this == p_lobData)
			return true;

		// Unlike equals, the LOB type is not compared.
		if (_length != p_lobData._length)
			return false;

		boolean result = true;
		for (int i=0;i<_length;i++)
		{
			if (_lobDataBytes[i] != p_lobData._lobDataBytes[i])
			{
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * Set content with the given LOB object
	 * @param p_lobData The reference LOB object
	 */
	public void setContentV(PLobDataDB2 p_lobData)
	{
		_set = true;
		_changedContent = true;
		_instanceOpenHandler = p_lobData._instanceOpenHandler;
		_instanceSynchronousFlag = p_lobData._instanceSynchronousFlag;
		// The source's array is shared. Locator, type and MIME type are left as they were.
		_lobDataBytes = p_lobData._lobDataBytes;
		_length = p_lobData._length;
		_size = p_lobData._size;
	}

	/**
	 * Set content with the given byte array
	 * @param p_value The given byte array
	 */
	public void setContentV(byte[] p_value)
	{
		// Clearing first resets the flags, which are then set again for the new content. p_value
		// must not be null, since its length is read.
		setNullV();
		_set = true;
		_changedContent = true;
		_lobDataBytes = p_value;
		_length = _lobDataBytes.length;
	}

	/**
	 * Return the content of the LOB object
	 * @return Return a byte array of the LOB object
	 * @exception DKException
	 */
	public byte[] getContentV()  throws DKException
	{
		// Returns the internal array itself, not a copy. An unset or empty object yields a new
		// empty array.
		if (_set && (lengthV() > 0))
			return _lobDataBytes;
		else
			return "".getBytes();
	}

	/**
	 * Flush the content of the LOB object
	 */
	public void flush()
	{
		// Unlike setNullV, the _set and _changedContent flags are left unchanged.
		_lobDataBytes = "".getBytes();
		_length = 0;
		return;
	}

	/**
	 * Null the content
	 */
	public void setNullV()
	{
		_lobDataBytes = "".getBytes();
		_length = 0;
		_set=true;
		_changedContent = false;
		return;
	}

	/**
	 * Check whether the content of the object is null
	 * @return Return true if the value is null
	 */
	public boolean isNullV()
	{
		// Goes by _length, which strToFile also uses, not by the array length that lengthV
		// returns.
		if (_length == 0) return true;
		else return false;
	}

	/**
	 * Set the instance handler
	 */
	public void setInstanceOpenHandlerV(
	  String p_instanceOpenHandler,
	  boolean p_instanceSynchronousFlag									  
	)
	{
		_instanceOpenHandler = p_instanceOpenHandler;
		_instanceSynchronousFlag = p_instanceSynchronousFlag;
	}

	/**
	 * Returns handler name used for the open operations
	 * @return Return the name of handler
	 */
	public String getOpenHandlerV()
	{
		return _instanceOpenHandler;
	}

	/**
	 * Returns boolean value for the open operations
	 * characterize whether synchronous operation or not
	 * @return Return synchronous operation or not
	 */
	public boolean isOpenSynchronousV()
	{
		return _instanceSynchronousFlag;
	}

	/**
	 * Returns value of bytes in the content
	 * @return Return value of bytes in the content
	 */
	public int lengthV()
	{
		return _lobDataBytes.length;
	}

	/**
	 * Set the content from the local client file
	 * @param p_fileName The file name
	 * @exception DKException
	 */
	public void setContentFromClientFileV(String p_fileName) throws DKException
	{
		DataInputStream is = null;

		try
		{
			File fin = new File(p_fileName);
			// The buffer is sized from the file length, cast to int.
			_lobDataBytes = new byte[(int)fin.length()];
			// _set stays false until the read completes. A failed read leaves the object marked
			// unset with the new buffer in place.
			_set = false;

			is = new DataInputStream(new FileInputStream(p_fileName));

			is.read(_lobDataBytes);

			is.close();
			_length = _lobDataBytes.length;
			_set = true;
			_changedContent = true;
		}
		catch (FileNotFoundException e)
		{
			throw new DKXDOError(e.toString());
		}
		catch (IOException e)
		{
			throw new DKXDOError(e.toString());
		}
		finally
		{
			try
			{
				if (is != null)
					is.close();
			}
			catch (IOException e)
			{
			}
		}

		return;
	}

	/**
	 * Write to the client file
	 * @param p_fileName The file name
	 * @param p_writeOption The write mode (1: overwrite, 2: no overwrite, 3: append)
	 * @exception DKException
	 * @return The result status of the write operation 
	 */
	public boolean strToFile(String p_fileName, int p_writeOption) throws DKException
	{
		DataInputStream is = null;
		DataOutputStream os = null;
		boolean ret = false;

		try
		{
			if (p_writeOption == 1)
			{
				os = new DataOutputStream(new FileOutputStream(p_fileName));
				// Only the first _length bytes are written.
				os.write(_lobDataBytes,0,_length);
				os.close();
				ret = true;
			}
			else
				if (p_writeOption == 2)
				{
					File f = new File(p_fileName);
					if (f.exists())
					{
						// Option 2 refuses to replace an existing file and reports message 359
						// with the file name appended.
						String message = DKMessage.getMessage(359);
						message += "(" + p_fileName + ")";
						throw new DKXDOError(message,359);
					}
					else
					{
						os = new DataOutputStream(new FileOutputStream(p_fileName));
						os.write(_lobDataBytes,0,_length);
						os.close();
						ret = true;
					}

				}
				else
					if (p_writeOption == 3)
					{
						File f = new File(p_fileName);
						if (f.exists())
						{
							// The old file is read whole into memory and written back ahead of the
							// content, rather than opened for appending.
							int size = (int)f.length();
							byte[] content = new byte[size];

							//copy old file to byte array
							is = new DataInputStream(new FileInputStream(p_fileName));
							is.read(content);
							is.close();

							os = new DataOutputStream(new FileOutputStream(p_fileName));
							os.write(content,0,content.length);
							os.write(_lobDataBytes,0,_length);
							os.close();
							ret = true;
						}
						else
						{
							os = new DataOutputStream(new FileOutputStream(p_fileName));
							os.write(_lobDataBytes,0,_length);
							os.close();
							ret = true;
						}

					}
					else
					{
						// Any option other than 1, 2 or 3 is rejected with message 363.
						throw new DKXDOError(DKMessage.getMessage(363),
								363);
					}
		}
		catch (FileNotFoundException e)
		{
			throw new DKXDOError(e.toString());
		}
		catch (IOException e)
		{
			throw new DKXDOError(e.toString());
		}
		finally
		{
			try
			{
				if (is != null)
					is.close();
			}
			catch (IOException e)
			{
			}
			try
			{
				if (os != null)
					os.close();
			}
			catch (IOException e)
			{
			}
		}
		return ret;
	}

	// used by the open feature
	static private int _classFileCount = 0;
	private String _instanceOpenHandler;
	private boolean _instanceSynchronousFlag;
	private String _wkfile;
	private String _defaultOpenFile;
	
	/**
	   * set the default file header
	   */
	public void setOpenFileHeader()
	{
		
		// Selects the prefix for generated work file names: type 1 gives "B", type 2 gives "C",
		// and any other value gives "D".
		if (_lobType == 1 )
			_defaultOpenFile = "B";
		else 
		if (_lobType == 2 )
			_defaultOpenFile = "C"; 
		else
			_defaultOpenFile = "D"; 
	}

	/**
	 * Transfer content to a work file and invoke the external handler
	 * @param p_wkfile The temporary file name
	 * @exception DKException
	 */
	public void openV(String p_wkfile) throws DKException
	{
		// delete previous work file
		File f = new File(_wkfile);
		// Removes the file left by an earlier asynchronous open. The synchronous path deletes its
		// own file and clears the name.
		if (f.exists())
			f.delete();

		setOpenFileHeader();
		_wkfile = "";
		
		if (p_wkfile.equals("")) 
		{ 
			// construct the work file name
			String fileNum;
			int fns;

			// The counter is static, so it is shared by every instance. It wraps from 9999999 back
			// to 1, so the number always fits 7 digits.
			_classFileCount++;

			if (_classFileCount > 9999999)
				_classFileCount = 1;

			_wkfile = _defaultOpenFile;

			// For example, count 42 with LOB type 2 gives "C0000042.DAT".
			fileNum = String.valueOf(_classFileCount);
			fns = fileNum.length();
			
			// pad the file number with zeros to 7 digits
			for (int i=fns;i<7;i++)
			  _wkfile= _wkfile.concat("0");

			_wkfile = _wkfile+fileNum+".DAT";
		} 
		else
		{
			_wkfile = p_wkfile;
		}
		
		Runtime _rt = Runtime.getRuntime();
		Process _proc = null;

		File file = new File(_wkfile);
		// The command is built from the absolute path before the content is written. The file then
		// holds the first _length bytes.
		String[] _instanceOpenProg = buildOpenCommand(_instanceOpenHandler, file.getAbsolutePath());
		//write to work file
		strToFile(_wkfile,1);
		// In synchronous mode the call blocks until the handler exits, then the work file is
		// deleted and its name cleared.
		if (_instanceSynchronousFlag)
		{
			try
			{
				_proc = _rt.exec(_instanceOpenProg);
				_proc.waitFor();
			}
			catch (java.io.IOException ex)
			{
				throw new DKXDOError(ex.toString());
			}
			catch (java.lang.InterruptedException ex1)
			{
				throw new DKXDOError(ex1.toString());
			}

			//delete work file
			f = new File(_wkfile);
			if (f.exists())
				f.delete();
			_wkfile = "";
		}
		else
		{
			try
			{
				// In asynchronous mode the file is kept for the running handler and removed by the
				// next openV call.
				_proc = _rt.exec(_instanceOpenProg);
			}
			catch (java.io.IOException ex)
			{
				throw new DKXDOError(ex.toString());
			}
		}
	}


	/**
	 * Build the handler command with the work file as a single argument
	 * @param p_handler The handler command line
	 * @param p_path The work file path
	 * @return The command and its arguments
	 */
	private static String[] buildOpenCommand(String p_handler, String p_path)
	{
		// The handler must not be null. It is split on whitespace, while the path is added as one
		// element so spaces in it do not split it. For example, "viewer -r" with
		// "/tmp/C0000001.DAT" gives {"viewer", "-r", "/tmp/C0000001.DAT"}. A blank handler gives
		// just the path.
		StringTokenizer st = new StringTokenizer(new String(p_handler));
		String[] cmd = new String[st.countTokens() + 1];
		int i = 0;
		while (st.hasMoreTokens())
			cmd[i++] = st.nextToken();
		cmd[i] = p_path;
		return cmd;
	}

	private int _lobType = 0;

	/**
	 * Transfer content of one file to another
	 * @param p_fileFrom The source file name
	 * @param p_toFile The target file name
	 * @exception DKException
	 */
	public void fileToFile(
	  String p_fileFrom, 
	  String p_toFile
	 ) throws DKException
	{
		DataInputStream is = null;
		DataOutputStream os = null;
		int eof;

		try
		{
			is = new DataInputStream(new FileInputStream(p_fileFrom));
			os = new DataOutputStream(new FileOutputStream(p_toFile));
			// Copies in 128-byte chunks, writing only the count read each time, so the last
			// partial chunk is not padded. This object's content is not touched.
			byte[] buffer = new byte[128];

			while ((eof = is.read(buffer)) != -1)
				os.write(buffer,0,eof);

			is.close();
			os.close();

		}
		catch (FileNotFoundException e)
		{
			throw new DKXDOError(e.toString());
		}
		catch (IOException e)
		{
			throw new DKXDOError(e.toString());
		}
		finally
		{
			try
			{
				if (is != null)
					is.close();
			}
			catch (IOException e)
			{
			}
			try
			{
				if (os != null)
					os.close();
			}
			catch (IOException e)
			{
			}
		}
		return;
	}

	/**
	 * Delete the content of the LOB object
	 */
	public void deletingValueV()
	{
		// Same effect as setNullV. The two flags are set again to the values setNullV already gave
		// them.
		setNullV();
		_set = true;
		_changedContent = false;
		return;
	}
	

	/**
	 * Assign LOB type
	 * @param p_lobType The LOB type
	 */
	public void setLobType(int p_lobType)
	{
		_lobType = p_lobType;
	}

	/**
	 * Return LOB type 
	 * @return Return the LOB type
	 */
	public int getLobType()
	{
		return _lobType;
	}

	/** 
	 * Set the sizeFromDB
	 * @param p_sizeFromDB The size from DB flag
	 */
	public void setSizeFromDBFlag(boolean p_sizeFromDB)
	{
		_sizeFromDB = p_sizeFromDB;
	}

	/**
	 * Return size form DB flag
	 * @return Return the sizeFromDB value
	 */
	public boolean getSizeFromDBFlag()
	{
		return _sizeFromDB;
	}

	/**
	 * Set locator flag
	 * @param p_locatorFlag The locator flag
	 */
	public void setLocatorFlag(boolean p_locatorFlag)
	{
		_locatorFlag = p_locatorFlag;
	}        
	
	/**
	 * Get locator flag 
	 * @return The value of the locator flag
	 */
	public boolean getLocatorFlag()
	{
		return _locatorFlag;
	}

	/**
	 * Set the locator
	 * @param p_locator The value of the locator
	 */
	public void setLocator(int p_locator)
	{
		_lobLocator = p_locator;		
		// Zero means no locator, so the flag is cleared and _sizeFromDB is left as it was. Any
		// other value sets the flag and clears _sizeFromDB.
		if (_lobLocator  == 0) 
		{
		  _locatorFlag = false;		
	      return;
		}
		  _locatorFlag = true;		
		  _sizeFromDB = false;		
	}
	
	/**
	 * Return the locator 
	 * @return The value of the locator
	 */
    public int getLocator()
    {
      return _lobLocator;
    }

	/**
	 * Set changedContent flag 
	 * @param p_changedContent The changedContent flag
	 */
	public void setContentChanged(boolean p_changedContent)
	{
		_changedContent = p_changedContent;
	}

	/**
	 * Return changedContent flag
	 * @return The changedContent flag
	 */
	public boolean isContentChanged()
	{
		return _changedContent;
	}

	/**
	 * Set set flag    
	 * @param p_set The set flag
	 */
	public void setContentSet(boolean p_set)
	{
		_set = p_set;
	}

	/**
	 * Return set flag
	 * @return The set flag
	 */
	public boolean isSet()
	{
		return _set;
	}

	/**
	 * Set size of the LOB object
	 * @param p_size The size
	 */
	public void setSize(int p_size)
	{
		_size=p_size;
	}

	/**
	 * Return the size of the LOB object
	 * @return The size
	 */
	public int getSize()
	{
		return _size;
	}
	
	/**
	 * Return the MIME type of the content
	 * @return The MIME type of content
	 */
	public String  getMimeType()
	{
	   return _mimeType;
	}

	/**
	 * Set the MIME type of the content
	 * @param p_mimeType The MIME type of content
	 */
	public void setMimeType(String p_mimeType)
	{
	   _mimeType = p_mimeType;
	}	


	private boolean _set = false;
	private boolean _changedContent;
	private boolean _locatorFlag;
	private boolean _sizeFromDB;
	private int _lobLocator;
	private int _length;
	private int _size;
	private byte[] _lobDataBytes;
	private String _mimeType; 
	private final static String copyright = "\n\n"
				+ "Licensed Materials - Property of IBM\n"
				+ "IBM DB2 Content Manager Enterprise Edition V8  "
				+ "(program number 5724-B19)\n" + "(C) Copyright IBM Corp. "
				+ "1998, 2004. All Rights Reserved.\n"
				+ "US Government Users Restricted Rights - Use, duplication or\n"
				+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
