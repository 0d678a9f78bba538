package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKPidXDO;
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
 * This class contains the LOB data for a DD object.
 * Mainly, all methods are based on byte array. 
 */

public class PLobDataDD implements DKConstantDD, DKMessageIdDD,
		Serializable {
	
	/**
	 * constructor
	 *
	 */
	public PLobDataDD()
	{
		// A new object starts with an empty, non-null array and _lobType 0, so setOpenFileHeader
		// gives "CMBDDU" until setLobType is called.
		_lobDataBytes = "".getBytes();
		_length = 0;
		_size = 0;
		wkfile = new String("");
		_changedContent = false;
		_set = false;
	}
    
		/**
		 * constructor
		 * @param p_lobData The reference LOB object 
		 */
	   public PLobDataDD(PLobDataDD p_lobData)
		  {
			_set = p_lobData._set;
			_lobType = p_lobData._lobType;
			// The byte array is shared with the source, not copied, so changes to its elements
			// show in both objects.
			_lobDataBytes = p_lobData._lobDataBytes;
			_changedContent = p_lobData._changedContent;
			instanceOpenHandler = p_lobData.instanceOpenHandler;
			instanceSynchronousFlag = p_lobData.instanceSynchronousFlag;
			_length = p_lobData._length;
			_size = p_lobData._size;
			// The copy starts without a work file of its own.
			wkfile = new String("");
		  }
		
		/**
		 * copy the data of the LOB object 
		 * @param p_lobData The reference LOB object
		 */
		 public void copyData(PLobDataDD p_lobData)
		  {
			if ((p_lobData == null) ||  this == p_lobData )
			   return;

			// Every field except the content bytes and the work file is taken from the source.
			// This object keeps its own array, and the length is kept within that array.
			_set = p_lobData._set;
			_lobType = p_lobData._lobType;
			_changedContent = p_lobData._changedContent;
			instanceOpenHandler = p_lobData.instanceOpenHandler;
			instanceSynchronousFlag = p_lobData.instanceSynchronousFlag;
			_length = Math.min(p_lobData._length, _lobDataBytes.length);
			_size = p_lobData._size;
		  }
		
		/**
		 * copy the data of the LOB object 
		 * @param p_lobData The reference LOB object
		 */
			 public void copyDataAll(PLobDataDD p_lobData)
			  {
				if ((p_lobData == null) ||  this == p_lobData )
					   return;
			    _set = p_lobData._set;
				_lobType = p_lobData._lobType;
				// Here the array is taken too, shared with the source.
				_lobDataBytes = p_lobData._lobDataBytes;
				_changedContent = p_lobData._changedContent;
				instanceOpenHandler = p_lobData.instanceOpenHandler;
				instanceSynchronousFlag = p_lobData.instanceSynchronousFlag;
				_length = p_lobData._length;
				_size = p_lobData._size;
			  }
		
		 /**
		  * Check whether object is equal
		  * @param p_lobData The reference LOB object
		  * @return The result of comparison
		  */
		 public boolean equals(PLobDataDD p_lobData)
		  {
			// Overloads rather than overrides Object.equals. After the type check, the bytes are
			// compared by compareData.
			if (_lobType != p_lobData._lobType)
			  return false;
			return compareData(p_lobData);
		  }

		 /**
		  * Check whether data is equal
		  * @param p_lobData The reference LOB object
		  * @return The result of comparison
		  */
		public boolean compareData(PLobDataDD p_lobData)
		{
		  if (this == p_lobData)
			  return true;

		  if (_length != p_lobData._length)
			  return false;

		  boolean result = true;
		  // Only the first _length bytes are compared, and only after the lengths have matched.
		  for (int i=0;i<_length;i++) 
		    if (_lobDataBytes[i] != p_lobData._lobDataBytes[i])
			    {
			      result = false;
				  break;
		    }
		  return result;
		}
		

		 /**
		  * Set content with the given LOB object
		  * @param p_lobData The reference LOB object
		  */
		 public void setContentV(PLobDataDD p_lobData)
		 {
		   _set = true;
		   _changedContent = true;
		   instanceOpenHandler = p_lobData.instanceOpenHandler;
		   instanceSynchronousFlag = p_lobData.instanceSynchronousFlag;
		   // The source's array is shared. The LOB type is left as it was.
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
		   // Clearing first resets the flags before they are set again for the new content.
		   // p_value must not be null, since its length is read.
		   setNullV();
		   _set = true;
		   _changedContent = true;
		   _lobDataBytes = p_value;
		   _length = _lobDataBytes.length;
		 }

		 /**
		  * Return the content of the LOB object
		  * @return The byte array of the LOB object 
		  * @exception DKException
		  */
		 public byte[] getContentV() 
		  throws DKException
		 {
			// Returns the internal array itself, not a copy. An unset or empty object yields a new
			// empty array.
			if (_set && (lengthV()>0))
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
		   // Goes by _length, which setLengthV can change without touching the array that lengthV
		   // measures.
		   if (_length == 0) return true;
		   else return false;
		 }

		 /**
		  * Set the instance handler 
		  */
		public void setInstanceOpenHandlerV(String p_instanceOpenHandler,
		  boolean p_instanceSynchronousFlag)
		 {
		   instanceOpenHandler = p_instanceOpenHandler;
		   instanceSynchronousFlag = p_instanceSynchronousFlag;
		 }

		 /**
		  * Returns handler name used for the open operations
		  * @return Return the name of handler
		  */
		 public String getOpenHandlerV()
		  {
		    return instanceOpenHandler;
		  }

		 /**
		  * Returns boolean value for the open operations
		  * characterize whether synchronous operation or not
		  * @return Return synchronous operation or not
		  */
		 public boolean isOpenSynchronousV()
		  {
		    return instanceSynchronousFlag;
		  }

		 /** 
		  * Returns value of bytes in the content
		  * @return The value of bytes in the content
		  */
	      public int lengthV() {
	    	  return _lobDataBytes.length;
	      }
	       
	      /** 
	       * Set length of content
	       * @param p_length The length of the content 
	       */
		  public void setLengthV( int p_length ) {
			  // _length bounds what strToFile writes and what compareData reads, so it must not
			  // exceed the array length.
			  _length = p_length;
		  }
		
		/**
		 * Set the content from the local client file
		 * @param p_fileName The file name
		 */
		  public void setContentFromClientFileV(String p_fileName) 
		    throws DKException 
		  {
			DataInputStream is = null;
			try {
			  	File fin = new File(p_fileName);
			  	// The buffer is sized from the file length, cast to int.
			  	byte[] fileBytes = new byte[(int)fin.length()];

				// _set stays false until the read completes. A failed read leaves the object unset
				// with its old content.
				_set = false;

			  	is = new DataInputStream(new FileInputStream(p_fileName));
			  	is.read(fileBytes);
			  	is.close();
			  	_lobDataBytes = fileBytes;
			  	_length = _lobDataBytes.length;
				_set = true;
			  	_changedContent = true;
			}
			catch (FileNotFoundException x) {
			  	throw new DKXDOError(x.toString());
			}
			catch (IOException x) {
			  	throw new DKXDOError(x.toString());
			}
			finally {
				if (is != null) {
					try { is.close(); } catch (IOException e) { }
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
		public boolean strToFile(String p_fileName, int p_writeOption)
			throws DKException {

			DataInputStream is = null;
			DataOutputStream os = null;
			boolean ret = false;
			try {
				if (p_writeOption == 1) {
					os = new DataOutputStream(new FileOutputStream(p_fileName));
					// Only the first _length bytes are written.
					os.write(_lobDataBytes, 0, _length);
					os.close();
					ret = true;
				} else if (p_writeOption == 2) {
					File f = new File(p_fileName);
					// Option 2 refuses to replace an existing file and reports message 359 with
					// the file name appended.
					if (f.exists()) {
						String message = DKMessage
								.getMessage(359);
						message += "(" + p_fileName + ")";
						throw new DKXDOError(message, 359);
					} else {
						os = new DataOutputStream(new FileOutputStream(p_fileName));
						os.write(_lobDataBytes, 0, _length);
						os.close();
						ret = true;
					}

				} else if (p_writeOption == 3) {
					File f = new File(p_fileName);
					if (f.exists()) {
						// The old file is read whole into memory and written back ahead of the
						// content, rather than opened for appending.
						int size = (int) f.length();
						byte[] content = new byte[size];

						//copy old file to byte array
						is = new DataInputStream(new FileInputStream(p_fileName));
						is.read(content);
						is.close();

						os = new DataOutputStream(new FileOutputStream(p_fileName));
						os.write(content, 0, content.length);
						os.write(_lobDataBytes, 0, _length);
						os.close();
						ret = true;
					} else {
						os = new DataOutputStream(new FileOutputStream(p_fileName));
						os.write(_lobDataBytes, 0, _length);
						os.close();
						ret = true;
					}

				} else {
					// Any option other than 1, 2 or 3 is rejected with message 363.
					throw new DKXDOError(
						DKMessage.getMessage(363),
						363);
				}
			} catch (FileNotFoundException x) {
				throw new DKXDOError(x.toString());
			} catch (IOException x) {
				throw new DKXDOError(x.toString());
			} finally {
				if (is != null) {
					try { is.close(); } catch (IOException e) { }
				}
				if (os != null) {
					try { os.close(); } catch (IOException e) { }
				}
			}
			return ret;
		}

		private static int classFileCount = 0;
		private String instanceOpenHandler;
		private boolean instanceSynchronousFlag;
		private String wkfile;
		private String defaultOpenFile;

			/**
			 * set the default file header
			 */
		public void setOpenFileHeader() {
			// Type 1 gives the prefix "CMBDDB". Any other value, including the initial 0, gives
			// "CMBDDU".
			switch (_lobType) {
					case 1 :
						defaultOpenFile = "CMBDDB";
						break;
					default :
						defaultOpenFile = "CMBDDU";
						break;
			}
		}

			/**
			 * Transfer content to a work file and invoke the external handler
			 * @param p_xdoId An XDO ID
			 * @param p_wkfile A temporary file 
			 * @exception DKException
			 */
		public void openV(DKPidXDO p_xdoId, String p_wkfile) throws DKException {
			// delete previous work file
			File f = new File(wkfile);
			// Removes the file left by an earlier asynchronous open. The synchronous path deletes
			// its own file and clears the name.
			if (f.exists())
				f.delete();

				setOpenFileHeader();
				wkfile = "";

				if (p_wkfile.equals("")) { // construct the work file name
					String fileNum;
					int fns;

					// The static counter is shared by all instances and wraps from 9999999 to 1,
					// keeping the number at 7 digits. For example, count 42 with type 1 gives
					// "CMBDDB0000042.DAT".
					classFileCount++;

					if (classFileCount > 9999999)
						classFileCount = 1;

					// pad the file number with zeros to 7 digits

					wkfile = defaultOpenFile;
					fileNum = String.valueOf(classFileCount);
					fns = fileNum.length();

					for (int i = fns; i < 7; i++)
						wkfile = wkfile.concat("0");

						wkfile = wkfile + fileNum + ".DAT";
				} else {
					wkfile = p_wkfile;
				}
				Runtime _rt = Runtime.getRuntime();
				Process _proc = null;

			File file = new File(wkfile);
			// The command uses the absolute path of the work file, which is then written with the
			// first _length bytes.
			String[] _instanceOpenProg = buildOpenCommand(instanceOpenHandler, file.getAbsolutePath());
			//write to work file
			strToFile(wkfile, 1);
			// and invoke program
			if (instanceSynchronousFlag) {
				// Waits for the handler to exit, then deletes the work file and clears its name.
				try {
					_proc = _rt.exec(_instanceOpenProg);
					_proc.waitFor();
				} catch (java.io.IOException ex) {
					throw new DKXDOError(ex.toString());
				} catch (java.lang.InterruptedException ex) {
					throw new DKXDOError(ex.toString());
				}
				//delete work file
				f = new File(wkfile);
				if (f.exists())
					f.delete();
				wkfile = "";
			} else {
				try {
					// The file is kept for the running handler and removed by the next openV call.
					_proc = _rt.exec(_instanceOpenProg);
				} catch (java.io.IOException ex) {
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
		private static String[] buildOpenCommand(String p_handler, String p_path) {
			// The handler must not be null. It is split on whitespace and the path is added as one
			// element, so "viewer -r" with "/tmp/CMBDDB0000001.DAT" gives three elements. A blank
			// handler gives just the path.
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
		public void fileToFile(String p_fileFrom, String p_toFile)
			throws DKException {
			DataInputStream is = null;
			DataOutputStream os = null;
			int eof;
			try {
				is = new DataInputStream(new FileInputStream(p_fileFrom));
				os = new DataOutputStream(new FileOutputStream(p_toFile));
				// Copies in 128-byte chunks, writing only the count read each time. This object's
				// content is not touched.
				byte[] buffer = new byte[128];
				while ((eof = is.read(buffer)) != -1)
					os.write(buffer, 0, eof);

				is.close();
				os.close();

			} catch (FileNotFoundException x) {
				throw new DKXDOError(x.toString());
			} catch (IOException x) {
				throw new DKXDOError(x.toString());
			} finally {
				if (is != null) {
					try { is.close(); } catch (IOException e) { }
				}
				if (os != null) {
					try { os.close(); } catch (IOException e) { }
				}
			}
			return;
		}

			/**
			 *Delete the content of the LOB object
			 */
		public void deletingValueV() {
			// Same effect as setNullV. The flags are set again to the values setNullV already gave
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
		public void setLobType( int p_lobType ) {
			_lobType = p_lobType;
		}

			/**
			 * Return LOB type
			 * @return The LOB type
			 */
		public int getLobType() {
			return _lobType;
		}

			/**
			 * Set changedContent flag  
			 * @param p_changedContent The changedContent flag
			 */
		public void setContentChanged(boolean p_changedContent) {
			_changedContent = p_changedContent;
		}
        
		/**
		 * Return changedContent flag 
		 * @return The changedContent flag
		 */
		public boolean isContentChanged() {
			return _changedContent;
		}

		/**
		 * Set set flag      
		 * @param p_set The set flag
		 */
		public void setContentSet(boolean p_set) {
			_set = p_set;
		}
        
		/**
		 * Return set flag  
		 * @return The set flag
		 */
		public boolean isSet() {
			return _set;
		}
        
		/**
		 * Set size of the LOB object
		 * @param p_size The size
		 */
		public void setSize(int p_size) {
			_size = p_size;
		}
        
		/**
		 * Return the size of the LOB object
		 * @return The size
		 */
		public int getSize() {
			return _size;
		}

		private boolean _set = false;
		private boolean _changedContent;
		private int _length;
		private int _size;
		private byte[] _lobDataBytes;
		private final static String copyright = "\n\n"
					+ "Licensed Materials - Property of IBM\n"
					+ "IBM DB2 Content Manager Enterprise Edition V8  "
					+ "(program number 5724-B19)\n" + "(C) Copyright IBM Corp. "
					+ "1998, 2004. All Rights Reserved.\n"
					+ "US Government Users Restricted Rights - Use, duplication or\n"
					+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	}
