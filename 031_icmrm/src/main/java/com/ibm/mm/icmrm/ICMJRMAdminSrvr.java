/*
 * Gives a resource-manager administration layer that forwards create, catalog, update, retrieve,
 * delete and list requests to one ICMRMDBManager held in rResMan, and writes raw HTTP/1.0 replies
 * and file bodies to an OutputStream. Convenience overloads fill in fixed defaults (version 1,
 * operation 1, class code "FRN$NULL"), read files into byte arrays, or turn collection names into
 * IDs, and then call the fuller overloads. Many data methods create the manager on first use if it
 * is still null, but doUpdate, getResource, the list methods and the connection methods use it
 * directly. Failures are mostly reported as null or false instead of being thrown. The reply
 * methods record in statusOk whether this instance last wrote a success or an error status.
 */
package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.MIMETypes;
import com.ibm.mm.icmrm.util.MegaUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 *
 * <p>Title: ResourceManagerAPI</p>
 * <p>Description: This class provides the resource manager API functions
 *                 on top of the resource manager DB</p>
 */

public class ICMJRMAdminSrvr implements ICMRMConstant {

	// -----------------------------------------------------
	//	Internal member definitions
	// -----------------------------------------------------
	final private static ICMRMCategory log =
			(ICMRMCategory) ICMRMCategory.getInstance(ICMJRMAdminSrvr.class.getName());
	String	 				_ItemID="";
    String  				_ServletName;
	String 					_Language;
	String 					_Country;
    String                  _ResourceDir = ".\\Media\\";
	short					_VersionID = 1;
	/**
	 * Every data operation is delegated to this manager. It stays null if default construction
	 * failed in the constructor, which is why most create, retrieve and delete paths check it and
	 * create it lazily.
	 */
	ICMRMDBManager		rResMan = null;
	static boolean 			bDebug = false;
	static boolean 			bStoreRDB = false;
	/**
	 * Static, so one reader over System.in is shared by all instances; it is created on the first
	 * readString call.
	 */
	private static BufferedReader	stdinReader = null;

	// -----------------------------------------------------
	//	html headers
	// -----------------------------------------------------
  	public static final byte ok[] = "HTTP/1.0 200\r\n".getBytes();
    /**
     * A fixed date in the past, so clients treat the reply as already expired and do not cache it;
     * okReply(os) and genericReply both send it.
     */
    static final byte expire[] = "Expires: Thr, 01 Jan 1970 00:00:00 GMT\r\n".getBytes();
  	public final static byte badrequest[] = "HTTP/1.0 400 Bad Request\r\nStatus: 400\r\n".getBytes();
  	public final static byte notfound[] = "HTTP/1.0 404 Not Found\r\nStatus: 404\r\n".getBytes();
  	static final byte appOctet[] = "Content-type: application/octet-stream\r\n".getBytes();
  	public final static byte textHtml[] = "Content-type: text/html\r\n".getBytes();
  	/**
  	 * The empty CRLF line that ends the header block; every reply writes it after the headers so
  	 * that any following bytes are read as the body.
  	 */
  	public final static byte eoh[] = "\r\n".getBytes();
  	final static byte background[] = "<body background=/doc/background.gif>\r\n".getBytes();
  	/**
  	 * Set to true once a 200 status line is written and set to false on error replies or failed
  	 * sends, so it reflects the most recent reply written by this instance.
  	 */
  	boolean statusOk = false;

	// -----------------------------------------------------
	//	Constructor
	// -----------------------------------------------------

	public ICMJRMAdminSrvr()
		throws Exception {
		// Passing null makes the other constructor build its own DB manager.
		this((ICMRMDBManager)null);
	} //ICMJRMAdminSrvr()

	public ICMJRMAdminSrvr(ICMRMDBManager rDBSRMan)
		throws Exception
	{
		// Create a DB manager of our own when none was given
		if (rDBSRMan == null) {
			// If creating the manager throws, the exception is only logged and rResMan stays null;
			// methods with a null check will try to create it again later.
			try {
				rResMan	= new ICMRMDBManager();
			}
			catch (Exception e) {
				log.debug("Exception message ", e);
			}
		} else {
			rResMan = rDBSRMan;
		}
	} //ICMJRMAdminSrvr()

	// -----------------------------------------------------
	//	Test read routine to simulate user interaction
	// -----------------------------------------------------
	public String readString (String sPrompt) {
		// Returns the next line typed on standard input, or "" if reading throws an IOException;
		// readLine gives null at end of input.
		try {
			log.debug("ICMDocMan: " + sPrompt + " >");
			if (stdinReader == null) {
				InputStreamReader isr = new InputStreamReader(System.in);
				stdinReader = new BufferedReader(isr);
			}
			return stdinReader.readLine();
		}
		catch (IOException e) {
			return "";
		}
	} //readString()


//****************************************
//	The Defined volumes API
//****************************************
	public String doDefineVolume (String sPathName, short shVolume) {
		// The MIME type is guessed from the path by the DB manager, and the file is then read by
		// the next overload.
		return doDefineVolume (sPathName, shVolume, rResMan.guessMimeType(sPathName));
	} //doDefineVolume(sPathName, shVolume)

//****************************************
	public String doDefineVolume (String sPathName, short shVolume, String sMimeType) {
		log.debug (" ICMJRMApplSrvr createResource:" + sPathName +
			"MIMEType: " + sMimeType);

		try {
			// Reads the file's contents into a byte array through MegaUtils before anything
			// reaches the manager.
			byte data[] = MegaUtils.readFile2Buffer (sPathName, 0.);
			return doDefineVolume (
				sPathName,
				shVolume,
				sMimeType,
				data);
		} //try
		catch (FileNotFoundException fnfe2) {
		} //catch
		catch (IOException ioe2) {
		} //catch
		// A missing file or any read error is swallowed and reported as null instead of a resource
		// ID.
		return null;
	} //doDefineVolume(sPathName, shVolume, sMimeType)

//****************************************
	public String doDefineVolume (String sPathName, int volume, String sMimeType, String sPhysFileName, int filesize) {
		// Catalogs a file that is already staged instead of sending bytes. The current timestamp
		// string goes in the timestamp slot, the resource ID is null, and the path serves as the
		// friendly name. The int volume is narrowed to short, so 32768 would become -32768.
		return doCatalogResourceFromStaging (
			new Timestamp(System.currentTimeMillis()).toString(),
			sPhysFileName,
			filesize,
			null,
			sPathName,
			(short) volume,
			1,
			(short) 1,
			"FRN$NULL",
			sMimeType,
			(short) 1);
	} //doDefineVolume(sPathName, volume, sMimeType, sPhysFileName, filesize)

//****************************************
	public String doDefineVolume (String sPathName, int volume, String sMimeType, byte[] data) {
		log.debug ("ICMJRMApplSrvr createResource:" + sPathName +
			"MIMEType: " + sMimeType);
		// The current timestamp string becomes the resource ID. Because a short widens to int, the
		// cast volume lands in the int collectionID parameter, while the volume argument itself is
		// fixed at 1, with version 1 and operation 1.
		return createResourceFromBuffer (
			new Timestamp(System.currentTimeMillis()).toString(),
			null,
			sPathName,
			(short) volume,
			1,
			(short) 1,
			"FRN$NULL",
			sMimeType,
			data,
			(short)1);
	} //doDefineVolume(sPathName, volume, sMimeType, data)

//****************************************
//	The Create API
//****************************************
	public String createResourceFromFile (
		String sResourceId,
		String sItemId,
		String sPathName,
		String sCol,
		int version,
		short volume,
		String sMimeType,
		String storageClass,
		short operation)
	{
		log.debug (" ICMJRMApplSrvr createResource:" + sPathName +
			"MIMEType: " + sMimeType);

		try {
			// This method takes sMimeType before storageClass, but the buffer overload takes
			// storageClass first, so the two are passed in swapped order here to line them up.
			byte data[] = MegaUtils.readFile2Buffer (sPathName, 0.);
			return createResourceFromBuffer (
				sResourceId,
				sItemId,
				sPathName,
				sCol,
				version,
				volume,
				storageClass,
				sMimeType,
				data,
				operation);
		} //try
		catch (FileNotFoundException fnfe2) {
			return null;
		} //catch
		catch (IOException ioe2) {
			return null;
		} //catch

	} //createResourceFromFile()

//****************************************
	public String createResourceFromBuffer (
		String sResourceId,
		String sItemId,
		String sPathName,
		String sCol,
		int version,
		short volume,
		String storageClass,
		String sMimeType,
		byte data[],
		short operation)
	{
		int colId;
		if (rResMan == null)
				rResMan = new ICMRMDBManager();
		// Turns the collection name into its numeric ID through the manager, then continues with
		// the int overload.
		colId = rResMan.getCollectionID(sCol);
		return createResourceFromBuffer (
			sResourceId,
			sItemId,
			sPathName,
			colId,
			version,
			volume,
			storageClass,
			sMimeType,
			data,
			operation);
	} //createResourceFromBuffer()

//****************************************
	public String createResourceFromBuffer (
		String sResourceId,
		String sItemId,
		String sPathName,
		int collectionID,
		int version,
		short volume,
		String storageClass,
		String sMimeType,
		byte data[],
		short operation)
	{
		log.debug (" ICMJRMApplSrvr createResource:" + sPathName +
			"MIMEType: " + sMimeType);
		if (rResMan == null)
			rResMan = new ICMRMDBManager();
		// Returns whatever resource ID string the manager's createResource produces.
		return rResMan.createResource(
			sResourceId,
			sItemId,
			sPathName,
			collectionID,
			version,
			volume,
			storageClass,
			sMimeType,
			data,
			operation);
	}

//****************************************
//	The Catalog API
//****************************************
	public String doCatalogResourceFromStaging(
		String timestamp,
		String sPhysFileName,
		long filesize,
		String sResourceID,
		String sFriendlyName,
		short shVolume,
		int version,
		short operation,
		String classCode,
		String sMimeType,
		short flags)
	{
		log.debug(" ICMJRMApplSrvr doCatalogResource:" + sPhysFileName +
			"MIMEType: " + sMimeType);

		if (rResMan == null)
			rResMan = new ICMRMDBManager();
		// Passes the arguments straight through; the trailing labels give the manager's parameter
		// names, for example the physical file name is the stage path.
		return rResMan.catalogResource(
			timestamp,		//timestamp
			sPhysFileName,	//sStagePath
			filesize,		//Size
			sResourceID,	//sResourceID
			sFriendlyName,	//sFriendlyName
			shVolume,		//shVolume
			version,		//version
			operation,		//operation
			classCode,		//storageClass
			sMimeType,		//mimetype
			flags);			//flags
	} //doCatalogResourceFromStaging()

//****************************************
//	The LoadResource API
//****************************************
	public boolean updateResourceFromBuffer (
		String sResourceId,
		String sItemId,
		String sPathName,
		int collectionID,
		int version,
		short volume,
		String storageClass,
		String sMimeType,
		byte data[],
		short operation)
	{
		log.debug (" ICMJRMApplSrvr createResource:" + sPathName +
			"MIMEType: " + sMimeType);
		if (rResMan == null)
			rResMan = new ICMRMDBManager();
		// The boolean result comes straight from the manager's ten-argument updateResource.
		return rResMan.updateResource(
			sResourceId,
			sItemId,
			sPathName,
			collectionID,
			version,
			volume,
			storageClass,
			sMimeType,
			data,
			operation);
	} //updateResourceFromBuffer()

//****************************************
//	The Update API
//****************************************
	public String doUpdate (
		String sResourceId,
		int version,
		String sPathName)
	{
		log.debug (" ICMJRMApplSrvr createResource!");
		// There is no lazy creation here, so rResMan must already be set or this line throws.
		String sMimeType = rResMan.guessMimeType(sPathName);
		byte data[] = null;
		// File.length gives 0 for a file that does not exist; the length is kept as a double for
		// readFile2Buffer.
		double filelength = new File (sPathName).length();
		log.debug (" ICMJRMApplSrvr createResource: Checking the file length !");
		try {
			data = MegaUtils.readFile2Buffer (sPathName, filelength);
			// The manager's update result is not checked; once the file has been read, the input
			// ID is returned, so a non-null return does not confirm that the update succeeded.
			rResMan.updateResource(
				sResourceId,
				version,
				sPathName,
				sMimeType,
				data);
			return sResourceId;
		} //try
		catch (FileNotFoundException fnfe2) {
			return null;
		} //catch
		catch (IOException ioe2) {
			return null;
		} //catch
	}

//****************************************
	public String doUpdate (
		String sResourceId,
		int version,
		String sPathName,
		String sMimeType,
		byte data[])
	{
		// Like the file-reading overload, this returns the given ID without looking at the update
		// result, and it needs rResMan to be already set.
		rResMan.updateResource(
			sResourceId,
			version,
			sPathName,
			sMimeType,
			data);
		return sResourceId;
	}

//****************************************
//	The Retrieve APIs
//****************************************
	public RMResource getResource (
		String sResourceId,
		int collectionID,
		short version,
		String sPathName,
		short volume)
{
		// The manager takes volume before version, while this method's parameters put version
		// before volume.
		return rResMan.getResource(sResourceId, collectionID, volume, version, sPathName);
	}

//****************************************
	public RMResource doRetrieve (String sResourceId, String sCol, int version, short shVol, String sPathName)
	{
		
		int collectionID = 0;
		if (rResMan == null)
			rResMan = new ICMRMDBManager();
		// Resolves the collection name to its ID, then continues with the int-based doRetrieve.
		collectionID = rResMan.getCollectionID(sCol);
	    return doRetrieve(sResourceId, collectionID, version, shVol, sPathName);
	}
//****************************************
	public RMResource doRetrieve (String sResourceId, int collectionID)
	{
		// Defaults are volume 1 and version 1, and "FRN$NULL" is passed in the sPathName position
		// of the full overload.
		short volume = 1;
		int version = 1;
		String sClassCode = "FRN$NULL";
	    return doRetrieve(sResourceId, collectionID, version, volume, sClassCode);
	}
//****************************************
	public RMResource doRetrieve (
		String sResourceId,
		int collectionID,
		int version,
		short volume,
		String sPathName)
	{
	  RMResource rm = null;
	  if (rResMan == null)
			rResMan = new ICMRMDBManager();
		rm = rResMan.getResource(
			sResourceId,
			collectionID,
			volume,
			version,
			sPathName);
		if (rm == null) return null;
		return (rm);
	}

//****************************************
	public boolean doDelete (
		String sResourceId,
		String sCol,
		int version,
		short shVol,
		String sPathName)
{
		int collectionID = 0;
		if (rResMan == null)
			rResMan = new ICMRMDBManager();
		// Resolves the collection name to its ID, then continues with the int-based doDelete.
		collectionID = rResMan.getCollectionID(sCol);
		return doDelete(sResourceId, collectionID, version, shVol, sPathName);
	}

//****************************************
	public boolean doDelete (
		String sResourceId,
		int collectionID,
		int version,
		short volume,
		String sPathName)
	{
		// Any exception, whether from creating the manager or from deleteResource, is swallowed
		// and leaves the result false.
		boolean j=false;
	    try {
			if (rResMan == null)
				rResMan = new ICMRMDBManager();
			j = rResMan.deleteResource(
				sResourceId, 
				collectionID, 
				version, 
				volume, 
				sPathName);
	    } //try
	    catch (Exception e) {
		} //catch
		return j;
	}

//****************************************
//	The list APIs
//****************************************
	public StringBuffer  doList()
	{
		// A null ID makes doList list all resources instead of one.
		return doList(null, 0);
	}

//****************************************
	public StringBuffer doList(String sResourceId)
	{
		return doList(sResourceId, 0);
	}
	
	public StringBuffer doList(String sResourceId, int operation)
	{
		try {
			// A null or empty ID lists every resource. Otherwise one resource is listed with the
			// given operation code; the one-argument overload passes 0. Any exception gives null.
			if ((sResourceId == null) || (sResourceId.length() == 0))
		    {
		    	return rResMan.listResources();
		    }
		    else
		    return rResMan.listResource(sResourceId, operation);
		}
		catch (Exception e) {
			return null;
		}
	}
//	The list APIs
//****************************************
	public StringBuffer  doListSMSInfo(String sICMSrv, int option)
	{
		try {
			// Both branches call listSMSInfo() with no arguments, so neither sICMSrv nor option
			// changes the result.
			if ((sICMSrv == null) || (sICMSrv.length() == 0))
		    {
		    	return rResMan.listSMSInfo();
		    }
		    else
		    	return rResMan.listSMSInfo();
		}
		catch (Exception e) {
		return null;
		}
	}
//****************************************
	public StringBuffer  doListVolumes()
	{
		try {
			// Each of these list methods maps any exception to null, so callers must check for
			// null before using the buffer.
			return rResMan.listVolumes();
		}
		catch (Exception e) {
			return null;
		}
	}
//****************************************
	public StringBuffer doListDevMgr()
	{
		try {
			return rResMan.listDevMgr();
		}
		catch (Exception e) {
			return null;
		}
	}

//****************************************
	public StringBuffer doListStgClasses()
	{
		try {
			return rResMan.listStgClasses();
		}
		catch (Exception e) {
			return null;
		}
	}
//****************************************
	public StringBuffer doListStgGroups()
	{
		try {
			return rResMan.listStgGroups();
		}
		catch (Exception e) {
			return null;
		}
	}
//****************************************
	public StringBuffer doListMgtClasses()
	{
		try {
			return rResMan.listMgtClasses();
		}
		catch (Exception e) {
			return null;
		}
	}

//****************************************
//	The Stream APIs
//****************************************
	/**
	 * Print a file to the OutputStream (a socket generally)
	 */
	public boolean  sendFileBinary (String fileName, byte binaryHeader[],  OutputStream os) {
		// The same as sendFile with an explicit header block.
		return sendFile (fileName, binaryHeader, os);
	} //sendFileBinary(fileName, binaryHeader, os)

//****************************************
	public boolean sendFile(String fileName, OutputStream os) {
		// A null header makes sendFile compute the Content-type line from the file name.
		return sendFile(fileName, null, os);
	}

//****************************************
	public boolean sendFile(String fileName, byte binaryHeader[], OutputStream os) {
		InputStream in = null;
		FileInputStream fin = null;

		// if not found as plain file, then check if Resource
		try {
			// Looks for the file on the file system first. On FileNotFoundException it falls back
			// to a system class loader resource of the same name. In is still null whenever the
			// catch runs, so the else branch is not taken.
			fin = new FileInputStream(fileName);
			in =  fin;
		} catch (FileNotFoundException e) {
			// no such file, try the system class path
			if (null == in)
				in = ClassLoader.getSystemResourceAsStream (fileName);
			else
				in = null;
		}
		// If the name is found neither as a file nor as a resource, false is returned and nothing
		// is written to the stream.
		if (in == null) return false;
		try {
			// The status line goes out before any header, and statusOk becomes true at once; a
			// later write failure sets it back to false.
			os.write(ok);
			statusOk = true;
	    // The header bytes are written as given, so they must carry their own CRLF line endings
	    // before eoh closes the block.
	    if (binaryHeader != null)
	    	os.write(binaryHeader);
	    else {
				String sMT = MIMETypes.computeMimeType(fileName);
				os.write(("Content-type: " + sMT + "\r\n").getBytes());
	    } // end if

			os.write(eoh);
			os.flush();

			// Copies the body in 4096-byte chunks until read returns -1. A 10000-byte file goes
			// out as 4096, 4096 and 1808 bytes.
			byte buffer[] = new byte[4096];

			while (true) {
				int n = in.read(buffer);
				if (n <= 0)
					break;
				os.write(buffer, 0, n);

				// Yields between chunks so that other threads can run during long transfers.
				try { Thread.yield(); } catch (Exception e) { e.printStackTrace(); }
			} // while

			// For a plain file, in and fin are the same stream, so fin is closed a second time.
			// Setting in to null keeps the finally block from closing it again.
			in.close();
			in = null;
			if (fin != null) {
				fin.close();		fin = null;
			} //if

			return true;
		}
		catch (IOException e) {
			statusOk = false;
			return false;
		} catch (NullPointerException npe) {
			statusOk = false;
			return false;
		} finally {
			// On the error paths in is still open, so it is closed here and any close failure is
			// ignored.
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}

	}
//****************************************
//	Unique name abstraction
//****************************************
	public String createStageFileUnique(int colId, String sResourceId,
				String sFriendlyName, short shVolume, long filesize)
	{
		if (rResMan == null)
				rResMan = new ICMRMDBManager();
		// Generating the unique physical file name is left entirely to the manager.
		return rResMan.genPhysFileName (colId, sResourceId,
				sFriendlyName, shVolume,  filesize);
	}

//****************************************
//	Support APIs
//****************************************
	/**
	* Print ECMRM header that expires nSec seconds from now
	*/
	public void okReply(long nSec, OutputStream os) {
		try {
			os.write(ok);
				statusOk = true;
			os.write(textHtml);

			// nSec is multiplied by 1000 as a long, so nSec = 3600 gives an Expires time one hour
			// from now.
			Date dx = new Date(System.currentTimeMillis() + nSec * 1000);
			// Locale.US keeps the day and month names in English, and the GMT zone keeps the time
			// matching the literal 'GMT' suffix, whatever the server defaults are.
			SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
			df.setTimeZone(TimeZone.getTimeZone("GMT"));
			os.write(("Expires: " + df.format(dx) + "\r\n").getBytes());

			os.write(eoh);
			os.flush();
		} //try
		catch (Exception e) {
			e.printStackTrace();
		} //catch
	} //okReply(nSec, os)

//****************************************
	/**
	 * Print ECMRM header with no caching
	 */
	public void okReply(OutputStream os) {
		try {
			os.write(ok);
			statusOk = true;
			os.write(textHtml);
			// Using the fixed past date makes this reply uncacheable, unlike the overload above
			// that sets a future expiry.
			os.write(expire);
			os.write(eoh);
			os.flush();
		} //try
		catch (Exception e) {
			e.printStackTrace();
		} //catch
	} //okReply(os)

//****************************************
	public void errorReply(int nCode, OutputStream os) {
		try {
			// The status line carries only the numeric code with no reason phrase, so 404 gives
			// "HTTP/1.0 404". statusOk is cleared only after the headers are written, so a failed
			// write leaves it unchanged.
			os.write(("HTTP/1.0 " + nCode + "\r\n").getBytes());
			os.write(textHtml);
			os.write(eoh);
			statusOk = false;
			os.flush();
		} //try
		catch (Exception e) {
		  e.printStackTrace();
		} //catch
	} //errorReply()

//****************************************
	public void genericReply(byte[] replyType, byte[] mimeType, OutputStream os) {
		try {
			// The caller provides the complete status line and content-type line, such as notfound
			// and textHtml, each ending in CRLF. This method does not change statusOk.
			os.write(replyType);
			os.write(mimeType);
			os.write(expire);
			os.write(eoh);
			os.flush();
	    } //try
	    catch (Exception e) {
	      e.printStackTrace();
	    } //catch
	} //genericReply(replyType, mimeType, os)
	///////////////////////////////////////////////////////////////////////////////
	//	Connect the DBEnvironment to the ECMRMServer DB
	///////////////////////////////////////////////////////////////////////////////
	public boolean connect ()
		throws Exception
	{
		// Connection management goes straight to rResMan with no null check, so the manager must
		// exist.
		return rResMan.connect();
	}

	///////////////////////////////////////////////////////////////////////////////
	//	Determine if there is a connection to the the Data base
	///////////////////////////////////////////////////////////////////////////////
	public boolean isConnected ()
		throws Exception
	{
		return rResMan.isConnected();
	}

	///////////////////////////////////////////////////////////////////////////////
	//	Disconnect the DBEnvironment from the DB
	///////////////////////////////////////////////////////////////////////////////
	public void disconnect() {
		// Disconnects through the manager with no null check, so rResMan must be set.
		rResMan.disconnect();
	}

//****************************************
	public void commit() {
		// Commits through the manager; like the other connection calls it needs rResMan to be set.
		rResMan.commit();
	} //commit()

} //class ICMJRMAdminSrvr
