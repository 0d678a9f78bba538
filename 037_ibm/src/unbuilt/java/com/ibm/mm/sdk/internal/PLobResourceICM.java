/*
 * Keeps the content of one resource in memory as a byte array, paired with a PResourceMetaICM and
 * with state the caller sets: size, set and changed flags, timestamps, management and storage
 * class, and a return code and message. Content enters through setData, loadDataFromFile,
 * setContent or copyDataAll, and setData keeps the size and the two flags in step with the array.
 * Content leaves through strToFile, fileToFile or open, which writes a work file and runs the
 * configured open handler on it. The created and updated timestamps are held both here and in the
 * meta object, and their getters fall back to the meta when no local value is held.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 ** Holds the content of a resource together with its meta data
 ** (stored in PResourceMetaICM).
 ** 
 ** 
 ** 
 ** Constant Values                                          Meaning
 ** ICMSTORE              = 1              store 
 ** ICMSTOREFROM          = 2              store from
 ** ICMSTOREFROMASYNC     = 3              store from asynchronously
 ** ICMREPLACE            = 4              replace
 ** ICMREPLACEFROM        = 5              replace from
 ** ICMREPLACEFROMASYNC   = 6              replace from asynchronously
 ** ICMCHANGESMS          = 7              change Storage Management Class
 ** ICMSTORERESOURCE      = 8              store resource
 ** ICMREPLACERESOURCE    = 9              replace resource
 ** 
 */


public class PLobResourceICM implements DKConstantICM, DKMessageIdICM
{
	/**
	 * Content size in bytes; setData keeps it equal to the array length, but setSize can set it
	 * freely, and strToFile writes exactly this many bytes.
	 */
	private double length = 0.0;
	/**
	 * True once content has been supplied; while it is false, strToFile writes nothing and returns
	 * false.
	 */
	private	boolean set = false;
	/**
	 * Set by every setData call and cleared by deleteData.
	 */
	private boolean	changedContent = false;
	private boolean retrieveAsyncFlag = false;
	private boolean affTocFlag = false;
	/**
	 * Chooses the one-letter prefix of generated work file names in setOpenFileHeader; getLobType
	 * reads the meta object, not this field.
	 */
	private	int lobType = 0;
	private int	hOA = 0;
	private PApiParmICM	icmParm=null;
	private PResourceMetaICM meta = null;
    private PByteBufferICM objData = null; 
    
	private dkLog	logger = null;
	private dkDatastore	_ds = null;
	private byte[]			data = null;
	/**
	 * Name of the most recent work file written by open; open deletes it before writing the next
	 * one, and a synchronous open also deletes it and resets this to empty.
	 */
	private String			wkfile = new String("");
	private	String			defaultOpenFile = new String("");
	/**
	 * Command line that open runs on the work file, paired with the flag below that decides
	 * whether open waits for it; setContent and copyDataAll carry both over from the source.
	 */
	private String			instanceOpenHandler = new String("");
    private boolean         instanceSynchronousFlag = true;
	/**
	 * Counter for generated work file names, shared by all instances in 1..9999999.
	 */
	private static int		classFileCount = 0;
	private String orgFilename = null; 
	
	/**
	 * The created and updated timestamps are mirrored into meta by their setters, while the
	 * referenced and action timestamps live only here.
	 */
	private	String			createdTimestamp = null;
    private	String			updatedTimestamp = null;
	private	String			referencedTimestamp = null;
    private	String			actionTimestamp = null;
	private String			mgtClass = null;
    private String			stgClass = null;
	/**
	 * Stays -1 until setRMReturnCode is called.
	 */
	private	int				rmReturnCode = -1;
    private	String			rmReturnMsg = null;
	/**
	 * Once true, loadDataFromFile no longer replaces orgFilename with the name of the file it
	 * loads.
	 */
	private boolean			orgFileNameSet = false;
	public PLobResourceICM(){} ; 
	
	
/**
 ** Gets the meta data for the Resource Info
 */
public  PResourceMetaICM  getMeta(){
  return this.meta;
}

/**
 * The datastore is stored even when null; a null value is only logged, at error level, when debug
 * logging is enabled.
 */
public void			setDatastore(dkDatastore param1)
{
	_ds = param1;
	if(_ds == null){
		if ( logger.isEnabled_debug() ) {
			logger.error("PLobResourceICM::setDatastore():" + "datastore set is NULL");
		}
	}
}

public dkDatastore		getDatastore()
{
  	return _ds;
}


public	void	setOrgFileName(String	FileName)
{
	// The name counts as set even when FileName is null, so later loadDataFromFile calls keep it.
	this.orgFilename=FileName;
	this.orgFileNameSet = true;
    if ( logger.isEnabled_debug() ) {
		logger.error("PLobResourceICM::setOrgFileName()" +
			" orginalFileName=" + orgFilename);
	}

}


public	String		getOrgFileName()
{
	return(this.orgFilename);
}

/**
 *  Set the data from another PLobResourceICM
 */
public void copyDataAll(PLobResourceICM org2copy){

  // The meta object is shared, not duplicated, so the timestamp setters below also write into the
  // source's meta.
  this.meta							=	org2copy.getMeta(); 
  this.instanceOpenHandler			=	org2copy.instanceOpenHandler;
  this.instanceSynchronousFlag	    =	org2copy.instanceSynchronousFlag;
  // setData marks the copy as set and changed. The next two assignments then replace those flags
  // with the source's, and setSize replaces the size, so the copy mirrors the source instead of
  // looking freshly modified.
  this.setData(org2copy.getData());
  this.set							=	org2copy.isSet();
  this.changedContent				=	org2copy.isDataChanged();
  this.setSize(org2copy.getSize());
  this.setUpdatedTimeStamp(org2copy.getUpdatedTimestamp());
  this.setCreatedTimeStamp(org2copy.getCreatedTimestamp());
  this.setReferencedTimeStamp(org2copy.getReferencedTimestamp());
  this.setActionTimeStamp(org2copy.getActionTimestamp());
  this.setRMReturnCode(org2copy.getRMReturnCode());
  this.setRMReturnMsg(org2copy.getRMReturnMsg());
  this.setDatastore(org2copy.getDatastore());
  this.setMgtClass(org2copy.getMgtClass());
  this.setStorageClass(org2copy.getStorageClass());
  // This marks the original file name as set here, even when the source never set one.
  this.setOrgFileName(org2copy.getOrgFileName()); 
  
}

//Constructors.


public PLobResourceICM(PResourceMetaICM meta,dkLog logger)
{
	this.meta = meta;
	this.logger = logger;
}

public PLobResourceICM(byte[] data)
{
	setData(data);
}

public PLobResourceICM(byte[] data,PResourceMetaICM meta)
{
	setData(data);
	this.meta = meta;
}


            
public boolean equals(byte[] param)
{
	// Arrays.equals treats two null arrays as equal, so a resource with null content equals a null
	// argument.
	return(Arrays.equals(data, param));
}

/**
 * Compare another DKLobICM: compares the size, then the data.
 * @param param other DKLobICM
 * @return true if equals otherwise false
 */
public boolean	compareData(PLobResourceICM param)
{
	boolean	rc = false;

	if (this == param)	// same object
		return (true);

	// Sizes are compared first so that differing lengths fail fast: sizes 3 and 4 give false
	// without comparing any bytes.
	if ( getSize() != param.getSize() )
	rc =  false;
	else
	rc = Arrays.equals(data, param.getData());
	return(rc);
}

public void	setContent(PLobResourceICM	refLob)
{
	if(logger.isEnabled_trace_entry_exit()){
		logger.trace("PLobResourceICM::setContent()--->");
	}
	
	// setData clears set for null data, but the next two lines force both flags true, so the
	// target counts as set and changed after this call.
	setData(refLob.getData());	
	set = true;
	changedContent = true;
	instanceOpenHandler			=	refLob.instanceOpenHandler;
	instanceSynchronousFlag	    =	refLob.instanceSynchronousFlag;
	if(logger.isEnabled_trace_entry_exit()){
		logger.trace("Exit PLobResourceICM::setContent().....");
	}
}
         
/**
 * Set this DKLobICM to NULL data
 */
public void	setNull()
{
	// Through setData, this sets the size to 0, clears set and marks the content changed.
	setData(null);	
}


/**
 * Returns true if this DKLobICM holds NULL data
 */
public boolean	isNull()
{
	return (data == null ? true : false);
}

public void setInstanceOpenHandler(String openHandler,boolean synchronousFlag)
{
	instanceOpenHandler=openHandler;
    instanceSynchronousFlag=synchronousFlag;
}

public String getOpenHandler()
{
       return	instanceOpenHandler;
}

public boolean isOpenSynchronous()
{
       return	instanceSynchronousFlag;
}

/**
 * Return the length.
 * @return length
 */
public long	length()
{
	return ((long) getSize());
}


/**
 * Load data from file
 * @param fileName	DKLobICM will use this file.
              */
public boolean	loadDataFromFile(String	fileName) throws DKException, Exception
{
   
	// A null or empty name is rejected with usage error 486 before any file access.
	if (fileName == null) {
		logger.error("PLobResourceICM::loadDataFromFile():fileName is NULL");
		throw new DKUsageError(DKMessage.getMessage(486), 486);	
	}
	
	if (fileName.length() == 0)	{
		logger.error("PLobResourceICM::loadDataFromFile():fileName is empty string");
		throw new DKUsageError(DKMessage.getMessage(486), 486);	
	}
	
	FileInputStream		stream = null;

	try{
		// Blanks around the name are trimmed for the lookup. A directory or missing path counts as
		// not found and becomes error 370 with the name appended.
		File	file = new File(fileName.trim());
		if (!file.isFile()) {
			throw new FileNotFoundException(fileName);
		}
		// The file length is cast to int, so the whole file must fit in one array.
		int fileLength = (int) file.length();

		// A zero-length file loads nothing, so data, size and flags keep their previous values,
		// though the file name is still recorded below.
		if ( fileLength > 0 ){
		    
			stream = new FileInputStream(file);
			streamCopyToMemory(fileLength, stream);

			// streamCopyToMemory assigns data directly and bypasses setData, so the size and both
			// flags are set here.
			setSize(fileLength);
			set = true;
			changedContent = true;
		}
		if (!isOrginalFileNameSet()){
			setOrgFileName(fileName);
		}
	}catch(FileNotFoundException e){
		logger.error(e.toString());
		throw new DKXDOError(DKMessage.getMessage(370) + fileName,
                                                  370);
	}finally{
		if	(stream	!= null)
			stream.close();
	}
	return(true);
}


private byte[]	streamCopyToMemory(long streamLength, InputStream param)
throws DKException, Exception
{
	
	int totalRead = 0;
	int bytesRead = 0;
	int bytesRequested = (int) streamLength;
	
	byte[] abytData =  new byte[(int)streamLength];
	// Reads until the requested count is filled or the stream ends. For example, a 10-byte stream
	// delivered as 6 bytes and then 4 leaves bytesRequested at 4 and then 0, which ends the loop.
	// If the stream ends early, the array keeps its full length with zeros in the unread part.
	while ( true )
	{
    	bytesRead = param.read( abytData, totalRead, bytesRequested );
    	
    	totalRead = totalRead + bytesRead;
    	bytesRequested = bytesRequested - bytesRead;

    	if ( bytesRead == -1 || bytesRequested == 0 )
          break;
	}
	// The stream is closed here, so callers cannot read from it afterwards.
	param.close();

	data = abytData;

	return(abytData);
}


/**
 * Write the data to a file.
 * @param fileName	destination file
 * @param mode	1 overwrite, 2 fail if the file exists, 3 append
 * @return true if store operation is ok.
 */
public	boolean	strToFile(String	fileName, int	mode)	throws	DKException
{
	 // The byte count comes from the recorded size, not the array length.
	 int bytes = (int) getSize();
	try	{
		boolean	rc = false;
	
		// Unset content returns false before the mode is checked, so an invalid mode raises no
		// error in that case.
		if (!isSet())
		{
			return (false);
		}
	
		if (mode == 1)	//overwrite
		{
			DataOutputStream os = new DataOutputStream(new FileOutputStream(fileName));
			try {
	 			os.write(this.getData(),0,bytes);
			} finally {
				os.close();
			}
			rc = true;
		}
		else if (mode == 2)	//error if exists
		{
			// Mode 2 refuses an existing file with error 359, adding the file name in parentheses.
			File orgFile = new File(fileName);
			if (orgFile.exists())
			{
				String message =
				DKMessage.getMessage(359);
				message += "(" + fileName + ")";
				throw new DKXDOError(message,
                359);
			}
			else
			{
				DataOutputStream os = new DataOutputStream(
                                     new FileOutputStream(fileName));
				try {
	            	os.write(this.getData(),0, bytes);
				} finally {
					os.close();
				}
				rc = true;
			}
		}
		else if (mode == 3)  //append
		{
			File orgFile = new File(fileName);
			
			if (orgFile.exists())
			{
				// Append reads the whole existing file into memory and then rewrites it with the
				// new bytes after the old ones.
				byte[] orgBytes = new byte[(int)orgFile.length()];
				
				//read original file
				DataInputStream is = 
				new DataInputStream( new FileInputStream(fileName));
				try {
					is.read(orgBytes);
				} finally {
					is.close();
				}
				//write to original file
		        DataOutputStream os =
				new DataOutputStream(
				new FileOutputStream(fileName));
				try {
				os.write(orgBytes,0,orgBytes.length);
				os.write(getData(),0,bytes);
				} finally {
					os.close();
				}
				rc = true;
			}
			else
			{
				DataOutputStream os=
				new DataOutputStream(new FileOutputStream(fileName));
				try {
					os.write(getData(),0,bytes);
				} finally {
					os.close();
				}
				rc = true;
			}
		}
		// mode is other than 1 2 3
		else
		{
			// Any mode other than 1, 2 or 3 raises error 363.
			String message =
			DKMessage.getMessage(363);
			DKXDOError	e = new DKXDOError(message,
			363);
			throw	e;
		}
		return(rc);
	}
	catch(FileNotFoundException e)
	{
		// File and I/O failures are logged through the shared log accessor and rethrown as
		// DKXDOError carrying the exception text.
		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		
		throw	new DKXDOError(e.toString());
	}
	catch(IOException e)
	{
		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		
		DKXDOError dkXe =
		new DKXDOError(e.toString());
		throw dkXe;
	}
}

/** 
 * Write a zero length file
 */
public void strZeroLengthFile(String	param1) throws FileNotFoundException, Exception
{
	// Opening a FileOutputStream creates the file or truncates an existing one, and closing it at
	// once leaves it empty.
	new FileOutputStream(param1).close();
}

public void setOpenFileHeader()
{
	// Lob type 1 gives prefix B, 2 gives C, and any other value gives D.
	if (this.lobType  == 1)
		{
			this.defaultOpenFile = "B";
		}
		else if (this.lobType == 2)
		{
			this.defaultOpenFile = "C";
		}
		else
		{
			this.defaultOpenFile = "D";
		}
	
}
     
/**
 ** Display a resource on the user workstation: the resource is written
 ** to a work file whose name is passed to the instance open handler.
 ** If fileName is empty a work file name is generated.
 */
public void open(String fileName) throws DKException
{
	File	f;
	
	// The previous work file is removed first; when wkfile is empty, as on the first call,
	// File("") does not exist, so nothing is deleted.
	f = new File(wkfile);
	if (f.exists()  == true)	//remove the previous work file
	{
		f.delete();
	}
	
	this.setOpenFileHeader();
	
	wkfile = "";
	if	(fileName.equals("")  == true)	//filename is omitted
	{
		// A generated name is the prefix, then the shared counter left-padded with zeros to seven
		// digits, then .DAT. For example, prefix D with counter 42 gives D0000042.DAT, and the
		// counter wraps from 9999999 back to 1.
		classFileCount++;
		if	(classFileCount > 9999999)
			classFileCount  = 1;
		
			wkfile = defaultOpenFile;
			String zeroStr = String.valueOf(classFileCount);
			for	(int zeroFillCount=zeroStr.length(); zeroFillCount<7; zeroFillCount++)
			{
				wkfile	=	wkfile.concat("0");
			}
			wkfile = wkfile.concat(zeroStr);
			wkfile = wkfile.concat(".DAT");
			
		}
		else
		{
			wkfile = fileName;
		}
	
	// A null or empty handler raises error 7178 without writing any file.
	if ((instanceOpenHandler != null) && (instanceOpenHandler.length() != 0)) {
		
		Process p = null;
		Runtime	r =	Runtime.getRuntime();
		File tmpFile = new File(wkfile);
		// The relative work file name is resolved against the process working directory, so the
		// handler receives an absolute path.
		String[] command = buildOpenCommand(instanceOpenHandler, tmpFile.getAbsolutePath());
		// The content is written in overwrite mode before the launch; if the content is not set,
		// strToFile returns false and the handler is still started.
		this.strToFile(wkfile,1);
		if(instanceSynchronousFlag == true) {
			
			try {
				// Merging stderr into stdout leaves a single output stream, which is passed to
				// PLobDataOD.drain before waitFor.
				p = new ProcessBuilder(command).redirectErrorStream(true).start();
				PLobDataOD.drain(p.getInputStream());
				p.waitFor();
			}catch(IOException	ie) {				
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ie));
				
				DKLogMessageInserts inserts =new DKLogMessageInserts();
				inserts.insert("\"" + instanceOpenHandler + "\"");
				// A failure to start the handler becomes message 7179, with the handler name
				// quoted.
				DKXDOError	e =	new	DKXDOError(DKMessageICM.getMessage(7179),inserts);
				throw e;
			}catch(InterruptedException	xp)	{
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(xp));
				throw new DKXDOError(xp.toString());
			}
			
			// After a synchronous handler exits, the work file is deleted and wkfile is reset, so
			// the next open has nothing to remove.
			File tmpObjFile = new File(wkfile);
			if	(tmpObjFile.exists() == true) {
				tmpObjFile.delete();
			} 
			
			this.wkfile = "";
		}
		else {
			try	{
				// An asynchronous handler is started without waiting, so the work file stays until
				// the next open on this instance deletes it.
				p=r.exec(command);
			}catch(IOException	ie)
			{
				DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ie));
				
				DKLogMessageInserts inserts =
				new DKLogMessageInserts();
				inserts.insert("\"" + instanceOpenHandler + "\"");
				DKXDOError	e =	new	DKXDOError(
				DKMessageICM.getMessage(7179
				),inserts);
				throw e;
			}
		}
	} else {
		logger.error("PLobResourceICM:: instanceOpenHandler is NULL or empty");
		throw new DKXDOError(DKMessageICM.getMessage(7178),7178);
	}
}


private static String[] buildOpenCommand(String handler, String path)
{
	// The handler is split on whitespace and the file path is appended as the last argument, with
	// no shell involved. For example, "viewer -r" with /work/D0000001.DAT gives [viewer, -r,
	// /work/D0000001.DAT]. A path containing spaces stays one argument, and a handler of only
	// blanks throws IllegalArgumentException.
	StringTokenizer st = new StringTokenizer(handler);
	if (st.countTokens() == 0)
		throw new IllegalArgumentException("Empty command");
	String[] cmd = new String[st.countTokens() + 1];
	int i = 0;
	while (st.hasMoreTokens())
		cmd[i++] = st.nextToken();
	cmd[i] = path;
	return cmd;
}

public void fileToFile(String	orgFile, String	newFile)	throws DKException
{
	try	{
		DataInputStream dis =
		new DataInputStream(new FileInputStream(orgFile));
		try {
		
		DataOutputStream os =
		new DataOutputStream(new FileOutputStream(newFile));
		try {
		
		// Copies in 128-byte chunks until read returns -1, writing only as many bytes as each read
		// delivered.
		byte[] b = new byte[128];
		int count;
		do
		{
			count = dis.read(b);
			//send if previous read was valid (!eof)
			if (count !=  -1)
			{
				os.write(b,0,count);
			}
		}while(count !=  -1);
		} finally {
			os.close();
		}
		} finally {
			dis.close();
		}
	}catch(FileNotFoundException	xp)	{
		// Missing files and I/O errors are logged and rethrown as DKXDOError.
		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(xp));
		
		throw	new DKXDOError(xp.toString());
	}catch(IOException	xp)
	{
		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(xp));
		
		DKXDOError	dpX	=
		new	DKXDOError(xp.toString());
		throw	dpX;
	}
}

public PApiParmICM	getICMParm()
{
	return	icmParm;
}

public void setICMParm(PApiParmICM	parm)
{
	icmParm	= parm;
}

public int	getLobType()
{
	// Reads the class ID from the meta object rather than the lobType field.
	return this.meta.getXDOClassId();
}

public void setAffTocFlag(boolean newAffTocFlag) {
	affTocFlag = newAffTocFlag;
}

public boolean getAffTocFlag()  {
	return affTocFlag;
}

public void	setDataChanged(	boolean	v)
{
	changedContent = v;
	if ( logger.isEnabled_debug() ) {
		logger.trace("PLobResourceICM::setDataChanged()" +
			" contentChanged="+changedContent);
	}
}
public boolean	isDataChanged()
{
	return	changedContent;
}

public void		setContentSet(boolean param)
{
	set = param;
	if ( logger.isEnabled_debug() ) {
		logger.trace("PLobResourceICM::setContentSet()" +
			" set=" + set);
	}
}
public boolean isSet()
{
	return	set;
}

public void	setSize(double param)
{
	length = param;
}

public double	getSize()
{
	return	length;
	
}

public void	setObjectAccessHandle(int param)
{ 
	hOA = param; 
}
     
public int	getObjectAccessHandle()
{
	return	hOA;
}

public void setRetrieveAsyncFlag(boolean param)
{
	retrieveAsyncFlag = param;
}

public boolean	getRetrieveAsyncFlag()
{
	return	retrieveAsyncFlag;
}

public	void	concateAsyncBytes(byte[]    param)
{
	// Intentionally empty.
}

public void setMime(String	mime)
throws DKException, Exception
{
  meta.setMime(mime);
}
	
	
public void setData(byte[] param)
{
	// Non-null data is kept by reference, not copied, so later changes to the caller's array show
	// through getData. The size becomes the array length and both flags become true.
	if (param != null) {
		data =	param;
		setSize((double)param.length);
		set = true;
		changedContent = true;
	}else{
		// Null data sets the size to 0 and clears set, but still marks the content changed.
		data = null;
		setSize(0);
		changedContent = true;
		if(logger.isEnabled_debug()){
			logger.debug("PLobResourceICM::setData()-->" +
				" data = null , contentChanged :true");
		}
		set = false;
	}
  
}

public byte[] getData() 
{
	 // Returns the internal array itself, or null when no content is held.
	 if(data != null) {
	   return data;
	 } else {
	   return null;
	}
  
}            


public void	deleteData()
{
	// Unlike setNull, this leaves the recorded size as it was and marks the content unchanged.
	data =	null;  
	set = false;
	changedContent = false;	
}

public	void	setMgtClass(String	mgtClassParam)
{
	mgtClass	= mgtClassParam;
	if ( logger.isEnabled_debug() ) {
			logger.trace("PLobResourceICM::setMgmtClass()" +
				" mgmtClass=" + mgtClass);
	}
}

public	String	getMgtClass()
{
	return	mgtClass;
}

public	void		 setStorageClass(String	storageClassParam)
{
	stgClass	= storageClassParam;
	if ( logger.isEnabled_debug() ) {
		logger.trace("PLobResourceICM::setStorageClass()" +
			" storageClass=" + stgClass);
	}
}

public	String	getStorageClass()
{
	return	stgClass;
}

public String getCreatedTimestamp()
{
	// With no local value, the timestamp is read from the meta object and cached, and the setter
	// writes both copies.
	if (createdTimestamp==null)
	{
        createdTimestamp  = meta.getObjectCreatedTS();
	}
	return	createdTimestamp;
}

public void	setCreatedTimeStamp(String	createdTimestampParam)
{
	createdTimestamp = createdTimestampParam;
    meta.setObjectCreatedTS(createdTimestamp);
	if ( logger.isEnabled_debug() ) {
		logger.trace("PLobResourceICM::setCreatedTiemstamp()" +
			" createdTS=" + createdTimestamp);
	}
}

public String	getUpdatedTimestamp()
{
	if (updatedTimestamp==null)
	{
        updatedTimestamp = meta.getObjectUpdatedTS();
	}
	return	updatedTimestamp;
}

public void	setUpdatedTimeStamp(String updatedTimestampParam)
{
	updatedTimestamp = updatedTimestampParam;
	meta.setObjectUpdatedTS(updatedTimestamp);
	if ( logger.isEnabled_debug() ) {
		logger.trace("PLobResourceICM::setUpdatedTiemstamp()" +
			" createdTS=" + updatedTimestamp );
	}
}
/**
 * returns String value been created by setReferencedTimeStamp()
 */
public String getReferencedTimestamp()
{
	return	referencedTimestamp;
}

public void	setReferencedTimeStamp(String referencedTimestampParam)
{
	referencedTimestamp = referencedTimestampParam;
	if ( logger.isEnabled_debug() ) {
		logger.trace("PLobResourceICM::setReferencedTiemstamp()" +
			" createdTS=" + referencedTimestamp );
	}
}

public String	getActionTimestamp()
{
	return	actionTimestamp;
}

public void	setActionTimeStamp(String actionTimestampParam)
{
	actionTimestamp = actionTimestampParam;
}


public	String	getRMReturnMsg()
{
	return	rmReturnMsg;
}

       
public void	setRMReturnMsg(String rmReturnMsgParam)
{
	rmReturnMsg   = rmReturnMsgParam; //message
}

public int getRMReturnCode()
{
	return	rmReturnCode;
}

public	int	setRMReturnCode(int rmReturnCodeParam)
{
	// Returns the value it stores, so a caller can set and test it in one expression.
	rmReturnCode   = rmReturnCodeParam;
	return rmReturnCodeParam;
}

public void setOrginalFileNameSet(boolean param ){
	orgFileNameSet = param;
}

public boolean isOrginalFileNameSet() {
	return orgFileNameSet;
}

// Operation codes for the ICM API calls
public static final int ICMSTORE        		     		   = 1;
public static final int ICMSTOREFROM						   = 2;
public static final int ICMSTOREFROMASYNC     				   = 3;

public static final int ICMREPLACE   					       = 4;
public static final int ICMREPLACEFROM   		               = 5;
public static final int ICMREPLACEFROMASYNC                	   = 6;

public static final int ICMCHANGESMS    		               = 7;

public static final int ICMSTORERESOURCE	   				   = 8;
public static final int ICMREPLACERESOURCE    				   = 9;
}
