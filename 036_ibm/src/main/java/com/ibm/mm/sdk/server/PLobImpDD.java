package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageDD;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKPidXDO;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLobDataDD;
import com.ibm.mm.sdk.internal.PLobExtDD;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Extension that retrieves the contents of media objects (documents)
 * from the datastore. Adding, updating and deleting are not supported.
 */

public class PLobImpDD implements PLobExtDD, DKConstantDD, DKMessageIdDD
{


	// ----------------------------------------------------------------------
	// Constants
	// ----------------------------------------------------------------------
	public final static short OVERWRITE = 1;
	public final static short NOOVERWRITE = 2;
	public final static short APPEND = 3;
	// ----------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------


	/**
	 * Constructor for PLobImpDD.
	 *
	 * @param ds the related datastore
	 */
	public PLobImpDD(dkDatastore ds) throws DKException, Exception
	{
		_ds = ds;
		_dsDefExt = new PDatastoreDefImpDD(_ds);
		_extName = "PLobImpDD";

	}

	//================================================================
	/**
	 * Returns the name of this extension.
	 *
	 * @return The name of this extension.
	 */
	public String getName() throws Exception
	{
		return _extName;
	}

	//================================================================
	/**
	 * Sets the name of this extension.
	 *
	 * @param extName A String specifying what to set the name of this extension to.
	 * @exception Exception cannot set the name
	 */
	public void setName(String extName) throws Exception
	{
		_extName = extName;
	}

	//================================================================
	/**
	 * This method is not supported with this class, and will throw an exception if you call it.
	 *
	 * @param xdo from which to generate the new LOB name
	 * @param blobObj the PLobData to be inserted.
	 * @exception DKUsageError This method is not supported.
	 * 
	 */
	public synchronized void add(DKPidXDO xdo, PLobDataDD blobObj) throws DKException,Exception
	{
		// Every add, update and del throws usage error 341 with the class and method name
		// appended. Only retrieval and MIME lookup work here.
		throw new DKUsageError( DKMessage.getMessage(341)+ this.getClass().getName()+" .add ",341);
	}


	//================================================================
	/**
	 * This method is not supported with this class, and will throw an exception if you call it.
	 *
	 * @param xdo from which to generate the new LOB name
	 * @param blobObj the PLobData to be inserted.
	 * @exception DKUsageError This method is not supported.
	 * 
	 */
	public synchronized void add(String fileName, DKPidXDO xdo, PLobDataDD blobObj) throws DKException, Exception
	{
		throw new DKUsageError( DKMessage.getMessage(341)+ this.getClass().getName()+" .add ",341);
	}


	//================================================================
	/**
	 * Retrieves the document contents from the database, placing them in a PLobDatatDD object.
	 *
	 * @param xdo contains the part components for the document you wish to retrieve.
	 * @param blobObj a PLobDataDD object, containing the document contents 
	 * @exception DKException
	 * 
	 */
	public synchronized void retrieve(DKPidXDO xdo, PLobDataDD blobObj) throws DKException, Exception
	{
		// Order matters: initFileContents picks or fills the contents file, getContentV loads it
		// into blobObj, then a temporary contents file is deleted while the byte length is kept.
		initFileContents(null, xdo, blobObj);
		getContentV(xdo, blobObj);
		cleanContentsFile(false, blobObj);
	}


	//================================================================
	/**
	 * Retrieves the document contents from the database, to the local file system.
	 *
	 * @param xdo contains the part components for the document you wish to retrieve.
	 * @param blobObj a PLobDataDD object, containing the document contents
	 * @exception DKException 
	 */
	public synchronized void retrieve(String fileName, DKPidXDO xdo, PLobDataDD blobObj) throws DKException, Exception
	{
		// A named target becomes a permanent contents file, so cleanContentsFile leaves it on
		// disk.
		initFileContents(fileName, xdo, blobObj);
		getContentV(xdo, blobObj);
		cleanContentsFile(false, blobObj);
	}


	//================================================================
	/**
	 * This method is not supported, and will throw an exception
	 *
	 * @param xdo contains the objects that to delete
	 * @param blobObj
	 * @exception DKUsageError method not supported.
	 */
	private synchronized void delete(DKPidXDO xdo, PLobDataDD blobObj) throws DKException, Exception
	{
		throw new DKUsageError( DKMessage.getMessage(341)+ this.getClass().getName()+" .del ",341);
	}

	//================================================================
	/**
	 * This method is not supported, and will throw an exception
	 *
	 * @param isXC2V84Mode unused
	 * @param xdo contains the objects that to delete
	 * @param blobObj
	 * @exception DKUsageError method not supported.
	 */
	public synchronized void del(boolean isXC2V84Mode, DKPidXDO xdo, PLobDataDD blobObj) throws DKException, Exception
	{
		throw new DKUsageError( DKMessage.getMessage(341)+ this.getClass().getName()+" .del ",341);
	}


	//================================================================
	/**
	 * This method is not supported, and will throw an exception
	 *
	 * @param xdo contains the objects that to update
	 * @param blobObj
	 * @exception DKUsageError method not supported.
	 */
	public synchronized void update(DKPidXDO xdo, PLobDataDD blobObj) throws DKException, Exception
	{
		throw new DKUsageError( DKMessage.getMessage(341)+ this.getClass().getName()+" .update ",341);
	}


	//================================================================
	/**
	 * This method is not supported, and will throw an exception
	 *
	 * @param xdo contains the objects that to update
	 * @param blobObj
	 * @exception DKUsageError method not supported.
	 */
	public synchronized void update(String fileName, DKPidXDO xdo, PLobDataDD blobObj) throws DKException, Exception
	{
		throw new DKUsageError( DKMessage.getMessage(341)+ this.getClass().getName()+" .update ",341);
	}

	//*****************************************************************************
	// Get the mime/type of an object\part
	//*****************************************************************************
/**
 *  Gets the mime/type of an object\\part
 *
 * @param xdo identifies the object
 * @param blobObj 
 * @exception DKException 
 */
	public String getMimeType(DKPidXDO xdo, PLobDataDD blobObj) throws DKException,Exception
	{
		return mimeType(xdo, blobObj);
	}


	//================================================================
	/**
	 * Gets the MIME-type of the given object; getMimeType() delegates here.
	 *
	 * @param xdo identifies the object
	 * @param blobObj
	 * @return a string containing the MIME-type of the given object.
	 */
	public String mimeType(DKPidXDO xdo, PLobDataDD blobObj) throws DKException,Exception
	{
		// With no xdo the generic octet-stream type is returned. Every other failure returns null.
		if (xdo == null)
			return "application/octet-stream";
		// Without a definition extension, one is fetched from the datastore. If that lookup fails,
		// the method returns null.
		if (_dsDefExt == null)
			if (_ds == null)
				return null;
			else
				try
				{
					_dsDefExt = (PDatastoreDefImpDD)_ds.getExtension("PDatastoreDefImpDD");
				}
				catch (Exception ex)
				{
					_dsDefExt = null;
					return null;
				}
		try
		{
			String mimetype;
			// The MIME lookup keys on id string 1, while content retrieval uses id string 0.
			String docid = xdo.getIdString(1);
			if (docid == null)
				return null;
			if (_dsDefExt == null)
				return null;
			mimetype = _dsDefExt.getMimeProperty(docid);
			return mimetype;
		}
		catch (DKException dmErr)
		{
			// A DKException is printed and turned into null. Other exceptions propagate to the
			// caller.
			dmErr.printStackTrace();
			return null;
		}

	}


	//================================================================
	public void setDsDefExt(PDatastoreDefImpDD dsDefExt){ _dsDefExt = dsDefExt; }



	//================================================================

	/**
	 * Retrieves the size of a document.
	 *
	 * @param xdo contains the part components for the document you wish to retrieve.
	 * @param blobObj a PLobDataDD object, containing the document contents.
	 * @return the size of the content in bytes.
	 */
	public synchronized int getSize(DKPidXDO xdo, PLobDataDD blobObj) throws DKException, Exception
	{
		// No datastore call is made; this reports only the length blobObj currently holds.
		int size = blobObj.lengthV();
		return size; //returns the size of the blobObj contents
	}


	//================================================================
	/**
	 * Prepares the contents file for the given target file name: moves or
	 * copies an existing contents file, writes the blob data to a temporary
	 * file, or fetches the document contents from the datastore.
	 */
	public void initFileContents(String fileName, DKPidXDO xdo, PLobDataDD blobObj) throws DKException,Exception
	{
		boolean newfile = true;
		boolean fileExists = false;
		boolean inputIsContentsFile = false;
		boolean contentsFileSet = cFileSet();
		//check filenames to see if they really are the same file
		if (fileName!= null && !(fileName.equals("")))
		{
			newfile = false;
			File file = new File(fileName);
			// Absolute paths are compared so that a relative and an absolute path to the same file
			// both match _contentsFileName.
			fileName = file.getAbsolutePath();
			if (file.exists())
			{
				fileExists = true;
				if (contentsFileSet && fileName.equals(_contentsFileName))
					inputIsContentsFile = true;
			}
		}

		if (inputIsContentsFile && fileExists)
			return;

		// An existing target is deleted when a different contents file will replace it, or when
		// blobObj holds no data.
		if ((contentsFileSet && fileExists && !inputIsContentsFile) || (!blobObj.isSet() && fileExists))
			//delete the existing target file
		{
			File f =new File(fileName);
			f.delete();
		}

		// Case 1 moves the temporary contents file to the target. Clearing the temp flag keeps
		// cleanContentsFile from deleting it.
		if (contentsFileSet && _contentsIsTempFile && !newfile && !inputIsContentsFile)
		{ // 1. rename this temp file to a permanent one
			File f1 = new File(_contentsFileName);
			File f2 = new File(fileName);
			if (!f1.renameTo(f2))
			{
				blobObj.fileToFile(_contentsFileName, fileName);
				f1.delete();
			}
			_contentsFileName = new String(fileName);
			_contentsIsTempFile  = false;
			return;
		}

		else if (contentsFileSet && !_contentsIsTempFile && !newfile && !inputIsContentsFile)
		{ // 2. this is not a temp file, save cFile to fileName
			blobObj.fileToFile(_contentsFileName, fileName);
			_contentsFileName = fileName;
			_contentsIsTempFile = false;
			return;
		}


		else if (!contentsFileSet && newfile)
		{ // 3. save blobObj to a temp file, if blobObj isSet()
			_contentsFileName = createFileName(xdo);
			_contentsIsTempFile = true;
			if (blobObj.isSet())
			{
				blobObj.strToFile(_contentsFileName, OVERWRITE);
				return;
			}
		}

		else if (!contentsFileSet && !newfile)
		{
			_contentsFileName = new String(fileName);
			_contentsIsTempFile = false;
			if (cFileSet())
			{
				blobObj.setContentFromClientFileV(_contentsFileName);
				return;
			}
		}
		// 4. save contents from DB to the contents file
		try
		{
			// This is reached only when no branch above returned. It requires a non-empty id
			// string 0, otherwise error 1802.
			String docid = null;
			if (xdo != null)
				docid = xdo.getIdString(0);
			if ((docid == null) || (docid.equals("")))
				throw new DKXDOError(DKMessageDD.getMessage(1802), 1802);
			_dsDefExt.getDocumentContents(docid, _contentsFileName);
			if (cFileSet())    // cFile can be a 0 length file, so must round-trip to see
				blobObj.setContentFromClientFileV(_contentsFileName);
			return;
		}
		catch (Exception dbErr)
		{
			// On any failure the contents file is forgotten and blobObj is marked empty before
			// rethrowing, so the next call starts fresh.
			_contentsFileName = "";
			_contentsIsTempFile = false;
			blobObj.setContentSet(false);
			blobObj.setLengthV(0);
			throw dbErr;
		}
	}

	protected void finalize() throws Throwable
	{
		//prepare for garbage collection.
		_ds = null;
		_dsDefExt = null;
		super.finalize();
	}

	// ----------------------------------------------------------------
	// Private methods
	// ----------------------------------------------------------------

	//================================================================

	private String createFileName(DKPidXDO xdo)throws DKException
	{
		// Id string 1 becomes the file extension, defaulting to DAT.
		String ext = xdo.getIdString(1); 
		if (ext == null || ext.equals(""))
			ext = "DAT"; 
		// The counter is shared by all instances and wraps from 9999999 back to 1 to keep seven
		// digits. For example, count 42 with extension DAT gives "CMBDDB0000042.DAT", a relative
		// name resolved against the working directory.
		String count;
		synchronized (PLobImpDD.class)
		{
		classFileCount ++;
       if (classFileCount > 9999999)
         classFileCount = 1; 
		count = String.valueOf(classFileCount);
		}
		String prefix = new String("CMBDDB");
		// pad the counter with zeros to seven digits
		for (int i = count.length(); (i < 7); i++)       
			prefix =prefix.concat("0");                                                         
		return prefix.concat(count).concat(".").concat(ext); 
	}

	//================================================================
	//true if the contents file exists and is not empty
	private boolean cFileSet()    
	{
		// A null name throws inside the try and is swallowed, so it counts as not set. A
		// zero-length file also counts as not set.
		boolean isSet = false;
		try{
			if (!(_contentsFileName.equals("")))
			{
				File file = new File(_contentsFileName);
				if (file.exists() && ((int)file.length()) > 0)
					isSet = true;
			}
		}
		catch (Exception ex)
		{
		}
		return isSet;
	}

	//================================================================

	private void cleanContentsFile(boolean forceDelete, PLobDataDD blobObj)
	{
		if( (_contentsFileName == null) || (_contentsFileName.equals("")) )
			return;
		// Only temporary files are removed unless forceDelete is true. The length is read first
		// and restored afterwards, and blobObj stays marked set only when the length is at least
		// 1.
		if (_contentsIsTempFile || forceDelete)
		{
			//delete the temp file
			try
			{
				//save size
				int size = blobObj.lengthV();

				File f = new File(_contentsFileName);
				if (f.exists())
					f.delete();
				// Both null and "" mean no contents file; the check above treats them alike.
				_contentsFileName = null;
				if (size < 1)
					blobObj.setContentSet(false);
				else
					blobObj.setContentSet(true);
				blobObj.setLengthV(size);
			}
			catch (NullPointerException ex){ }
		}
	}

	//================================================================
	private void setContentFromClientFileV(String cFileName, PLobDataDD blobObj) throws DKException
	{
		// Re-reading is skipped when blobObj already holds bytes from this same file.
		if ( (blobObj.isSet()) && (blobObj.lengthV() > 0) && (_contentsFileName.equals(cFileName)) )
			return;

		try
		{
			//read cFileName into blobObj in binary
			File f_ =new File(cFileName);
			byte[] b_fcontentV_ = new byte[(int)f_.length()];
			FileInputStream f_i = new FileInputStream(cFileName);
			DataInputStream fis = new DataInputStream(f_i);
			try
			{
				fis.read(b_fcontentV_);
			}
			finally
			{
				fis.close();
			}
			blobObj.setContentV(b_fcontentV_);	//sets temporary blob object contentV member
			blobObj.setContentChanged(true);	//sets a flag which indicates blob object contentV member is changed
			blobObj.setContentSet(true);
		}
		catch (FileNotFoundException fEx)
		{
			// On a read failure blobObj is flushed and marked unset before the error is wrapped in
			// DKXDOError.
			blobObj.flush();
			blobObj.setContentSet(false);
			throw new DKXDOError(fEx.toString());
		}
		catch (IOException ioEx)
		{
			blobObj.flush();
			blobObj.setContentSet(false);
			throw new DKXDOError(ioEx.toString());
		}
	}

	//================================================================
	private byte[] getContentV(DKPidXDO xdo, PLobDataDD blobObj) throws DKException, Exception
	{
		// Content is loaded only when blobObj holds no bytes. Any failure yields an empty array
		// instead of an exception.
		if (blobObj.lengthV() <= 0)
		{
			try
			{
				if (!blobObj.isSet())
					initFileContents(null, xdo, blobObj);
				//fill the blobObj
				setContentFromClientFileV(_contentsFileName, blobObj);
			}
			catch (Exception e)
			{
				//Possibly because we are retrieving a zero length doc
				return "".getBytes ();
			}
		}
		if (blobObj.lengthV() > 0)
			return blobObj.getContentV();
		else
			return "".getBytes ();
	}

	// ----------------------------------------------------------------------
	// Members
	// ----------------------------------------------------------------------
	private dkDatastore _ds;
	private String	_extName = "";
	private PDatastoreDefImpDD _dsDefExt = null;
	private String	_contentsFileName = null;
	private boolean _contentsIsTempFile = false;
	private static int  classFileCount = 0;
}
