/*
 * Carries out resource manager requests described by an ICMRMOrderParameters order: store, update,
 * replace, catalog, query, retrieve, play, delete and key flush. It does the work through two
 * ICMRMDBManager handles (rResMan and dbMan) and through RMAsset or RMLanCacheAsset objects, then
 * writes the result back into the order as a status (0 or -1), a message key and a copy of the
 * asset's metadata. Small uploads to collection 0 are held in memory and stored through
 * createResourceFromBuffer. Larger content goes to a staging file that is then catalogued, or to
 * an RMAsset that reserves device space before it copies the data. Asset updates call
 * commitReplace on success and rollbackReplace plus deleteFile on failure. Other methods write raw
 * HTTP reply headers and file bodies to caller-owned output streams, and post a form request to a
 * web server admin URL.
 */
package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.ICMRMFileUtil;
import com.ibm.mm.icmrm.util.MIMEInputStream;
import com.ibm.mm.icmrm.util.MIMETypes;
import com.ibm.mm.icmrm.util.MegaUtils;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.Timer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/** ICMJRMApplSrvr is the application server class for rm
 */
public class ICMJRMApplSrvr implements ICMRMConstant {
    static final String copyright =
    "Licensed Materials-Property of Examplesoft \n" +
    "Examplesoft Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
    "(c ) Copyright Examplesoft 1994, 2002. All Rights Reserved. \n" +
    "US Government Users Restricted Rights - \n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule \n"+
    "Contract with Examplesoft\n";

	/** cached class object, used to obtain the logger name */
	static Class applSrvrClass;

	/** instance of ICMRMCategory         */
	private static final ICMRMCategory log =
        (ICMRMCategory) ICMRMCategory.getInstance((applSrvrClass== null ?
        	(applSrvrClass = classForName( "com.ibm.mm.icmrm.ICMJRMApplSrvr")):applSrvrClass).getName());
    
	String _ItemID = "";
	/**
	 * The default directory is a Windows-style relative path with backslash separators, resolved
	 * against the working directory.
	 */
	String _ResourceDir = ".\\Media\\";
	short _VersionID = 1;
	
	/**
	 * Main manager for resource-level calls and for turning collection names into ids; most
	 * methods recreate it when it is null, but the collection lookups at the top of the asset
	 * methods use it directly.
	 */
	ICMRMDBManager rResMan    = null;
	/**
	 * Manager used by the asset methods. It is the same object as rResMan only when the
	 * no-argument constructor built it; otherwise the first asset call creates a separate manager
	 * here.
	 */
	ICMRMDBManager dbMan = null;
	
	static boolean bStoreRDB = false;
	/**
	 * Static so that every readString call, on any instance, reads from one buffered console
	 * reader; a second BufferedReader over System.in would not see bytes the first one had already
	 * buffered.
	 */
	private static BufferedReader stdinReader = null;
	/**
	 * Set true once sendFile or okReply has written a success status line; errorReply and failed
	 * sends set it false, and genericReply leaves it as it is.
	 */
	boolean statusOk = false;


	/** ICMJRMApplSrvr() constructor             
	 */	
   public ICMJRMApplSrvr() throws Exception {
        // Passes null so the other constructor creates and connects a manager of its own.
        this(null);
   }

   /**
    * With null, builds a new manager, aliases it as dbMan and connects it. A supplied manager
    * becomes rResMan only, so dbMan stays null until an asset method creates one.
    */
   public ICMJRMApplSrvr(ICMRMDBManager rResManager) throws Exception {
      if (rResManager == null) {
         try {
            rResMan = new ICMRMDBManager();
            dbMan = rResMan;
            // A failed connect is logged and the constructor returns early. An unconnected rResMan
            // stays in place and the "Connected" debug line is not written; callers can use
            // isConnected or connect.
            if (!rResMan.connect()) {
                log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "DATABASE_CONNECT_FAIL"));
            	return;
            }
         } catch (Exception e) {
		    // Errors are only logged, so construction still completes and the debug line below is
		    // still written; rResMan stays null if the ICMRMDBManager constructor itself threw.
		    log.error(e, e);
         }
      } else {
         rResMan = rResManager;
      }
      log.debug("ICMDocMan: Connected !!");
   }

   /** read a string from the console
     * @param prompt   prompt
     * @return         string read
     */
   public String readString(String prompt)  {
      try {
         log.debug("ICMDocMan: " + prompt + " >");
         // Built on first use and then shared, so later prompts keep reading the same console
         // stream.
         if (stdinReader == null) {
            InputStreamReader isr = new InputStreamReader(System.in);
            stdinReader = new BufferedReader(isr);
         }
         // Returns null at end of input, as BufferedReader.readLine does.
         return stdinReader.readLine();
      } catch (IOException e)  {
         log.debug("exception in readString", e);
         // On a read error the caller gets an empty string, the same value an empty input line
         // gives.
         return "";
      }
   }

   /**
   * Stores the resource referenced by the order's URL.
   * @param order      order object for order waiting to be processed
   * @return the file name taken from the URL
   * @exception IOException
   */
   public String doStoreFromWeb(ICMRMOrderParameters order)
    throws IOException, MalformedURLException {
      boolean success = false;
      String classname = "ICMRMFileUploadServlet.doStoreFromWeb: ";
      String mimetype      = null;
      Timer timer = new Timer();
      String itemID = null;
      String extItemID = null;
      String fileName = null;
      String filename_database = null;
      int filelen = 0;
      String CT  = null;
      String resItemID = null;
      int status = 0;
      String collection = null;
      String physicalFileName = null;
      double network_xfer_rate = 0.0;
      double overall_xfer_rate = 0.0;
      byte[] buffer = null;
	  URLConnection socket = null;
      URL nu;
      // Marks the order failed before any work starts, so every exit that does not reach the
      // success branch leaves status -1.
      order.setStatus( -1);
      try {
			timer.start();
			String strURL = order.getURLString();
            // A malformed order URL throws here and ends in the MalformedURLException handler,
            // before fileName is set, so the method then returns null.
            nu = new URL(strURL);
            socket = nu.openConnection();
            filename_database = strURL;
            fileName = ICMRMFileUtil.getFileName(filename_database);
            // URLConnection reports -1 when the server sends no length; that value goes unchanged
            // into the order, the size check and the copy calls below.
            filelen = socket.getContentLength();
            CT = socket.getContentType();
            order.setFileName(fileName);
            order.setFileLength(filelen);
            order.setContentType(CT);
           	//validate collection value
			collection = order.getCollection();
			// Turns the collection name into its numeric id and writes the id back into the order,
			// replacing the name.
			int collectionId = rResMan.getCollectionId(collection);
			order.setCollection(collectionId);
			// Collection 0 with a body no larger than the optimal buffer size is stored from
			// memory; anything else goes to a staging file. For example, if that size were 65536,
			// a 40000-byte body in collection 0 would be buffered and a 70000-byte body staged.
			if (collectionId == 0 && filelen <= ICMRMFileUtil.getOptimalBufferSize()) {
				// pull it into a buffer and use it off that buffer
				buffer = ICMRMFileUtil.copyDataFromNetworkToBuffer(filelen, socket);
				extItemID = createResourceFromBuffer(order.getObjectName(), resItemID, fileName, collectionId, order.getResourceNumber(), order.getVersion(), order.getRepType(), CT, buffer, (short) 0);
				// Rate in kilobytes per second: 2,048,000 bytes in 2.0 s gives 2048000 / (1024 ×
				// 2.0) = 1000. An elapsed time of 0 gives Infinity for a positive length, because
				// this is double division.
				network_xfer_rate = filelen / (1024.0 * timer.elapsedinSecs());
			} else {
				// Asks the manager for a unique staging path in this collection; itemID is still
				// null at this point and the file name goes in as the resource item argument.
				physicalFileName = createStageFileUnique(collectionId,itemID,fileName,(short)0,filelen);

				// copy this file via buffering
				ICMRMFileUtil.copyDataFromNetworkToFile(filelen, socket, physicalFileName);
				// Measured right after the copy, so the rate covers only the network transfer and
				// not the cataloguing that follows.
				network_xfer_rate = filelen / (1024.0 * timer.elapsedinSecs());

				// Records the staged file in the resource tables and returns the external object
				// name that the order reports.
				extItemID = doCatalogResourceFromStaging(itemID,physicalFileName, filelen, resItemID, fileName, collectionId, order.getResourceNumber(), order.getVersion(), order.getRepType(), CT, (short)status);
			}
			// The timer is stopped only after the store, so the logged elapsed time includes
			// database work while the rate above does not.
			timer.stop();
			// The order's object name is replaced by the id returned from the store.
			order.setObjectName(extItemID);
            if (extItemID == null && extItemID.length() == 0)
            {
                order.setStatus( -1);
                order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
				success = false;
            } else {
                 success = true;
                 // Reports the network rate taken before the store as the order's throughput.
                 order.setThroughput(network_xfer_rate);
                 order.setStatus( 0);
                 order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_SUCCESSFUL"));
                if (log.isDebugEnabled())
                {
                    log.debug(  "\nFile                           : " + fileName  +
                                "\nlen                           : " + filelen +
                                "\nelapsed(msec) time            : " + timer.elapsedinMillis() +
                                "<br>network transfer rate (KBps): " + network_xfer_rate +
                                "<br>overall throughput (KBps)   : " + overall_xfer_rate +
                                "\nMIME type                     : " + CT +
                                "\nExt. Objname                  : " + extItemID);

                }
            }
      } catch (MalformedURLException mfu)  {
            // An invalid URL becomes a plain failure status without a log entry.
            success = false;
            order.setStatus( -1);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
      }  catch (Exception e) {
        	success = false;
            order.setStatus( -1);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
        	// Every other error is logged only at debug level, so with debug off a failure shows
        	// only in the order's status and message.
        	log.debug("ICMRMApplSrvr.doStorefromWeb failed ", e);
      }

      // Returns the derived file name on failure as well as on success, so callers must read the
      // order status to learn the outcome.
      return fileName;
    }


    /**
    * Stores the resource read from the given stream.
    * @param order      order object for order waiting to be processed
    * @param bins      inputstream for backend socket connection
    * @exception IOException
    */
    protected boolean doCreate(ICMRMOrderParameters order, BufferedInputStream bins)
        throws FileNotFoundException, IOException {

            boolean success = false;
            Timer timer = new Timer();
            String mimetype      = null;
            String resItemID = null;
            int resNum = 0;
            double overall_xfer_rate = 0.0;
            double network_xfer_rate = 0.0;
            long filelen = 0;
            String fileName = null;
            String filename_database = null;
            String extItemID = null;
            String CT  = null;
            String collection = null;
            byte[] buffer = null;
            String classname = "ICMRMApplSrvr.doCreate: ";
            String protocol = null;
            int status = 0;

      		// get file length
            filelen = order.getFileLength();
            // strip off file path
            filename_database = order.getFileName();
            // Strips any directory part and writes the bare name back into the order before
            // storing.
            fileName = ICMRMFileUtil.getFileName(filename_database);
            order.setFileName(fileName);
            // get objectname
            extItemID = order.getObjectName();
            // get content type
            CT = order.getContentType();
            // Failure is assumed until the success branch sets status 0.
            order.setStatus( -1);
      		try {
				timer.start();
				// validate and get collection ID
				collection = order.getCollection();
				// Collection name to id, written back so later calls on this order see the numeric
				// id.
				int collectionId = rResMan.getCollectionId(collection);
				order.setCollection(collectionId);

				// Same memory-versus-device choice as doStoreFromWeb: only collection 0 with a
				// length up to the optimal buffer size is read into memory.
				if (collectionId == 0 && filelen <= ICMRMFileUtil.getOptimalBufferSize() ) {
					// pull it into a buffer and use it off that buffer
					buffer = ICMRMFileUtil.copyDataFromNetworkToBuffer(filelen, bins);
					// Taken before the store call, so it measures only reading from the socket.
					network_xfer_rate = filelen / (1024.0 * timer.elapsedinSecs());
					extItemID = createResourceFromBuffer(order.getObjectName(), resItemID, fileName, collectionId, order.getResourceNumber(), order.getVersion(), order.getRepType(), CT, buffer, (short) 0);
				} else {
					// asset case
                    if(dbMan == null) dbMan = new ICMRMDBManager();
                    
                    RMAsset asset = new RMAsset(order,dbMan);
                    // A disabled device manager ends the request: the message is set as both
                    // system and user message, the numeric return code comes from the resource
                    // bundle, and the server log gets its own copy.
                    if (asset.isDeviceManagerEnabled() == false) {
                        timer.stop();
                        String msg = RMMsgUtil.getMsg(order.getResources(),"DEVMGR_DISABLED",asset.getDeviceManagerName().trim());
                        order.setStatus( -1);
                        order.setMessage(msg);
                        order.setUserMessage(msg);
                        order.setRC( order.getResources().getNumber("DEVMGR_DISABLED"));
                        log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "DEVMGR_DISABLED",asset.getDeviceManagerName().trim()));
                        return false;
                    }
                    
                    // Space is reserved on the device before any bytes are read, so a lack of
                    // space fails before the stream is consumed.
                    asset.reserveSpace();
                    // On this path extItemID keeps the object name from the order and
                    // network_xfer_rate stays 0.0, so the throughput reported below is 0.
                    asset.add(bins);
                }
                timer.stop();
                // Writes back either the id returned by the buffer store or the object name the
                // order already had.
                order.setObjectName(extItemID);

				if (extItemID == null && extItemID.length() == 0)
				{
					order.setStatus( -1);
					order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
					success = false;
				} else {
					success = true;
					order.setThroughput(network_xfer_rate);
					order.setStatus( 0);
					order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_SUCCESSFUL"));
					if (log.isDebugEnabled())
					{
						log.debug(  "\nFile                          : " + fileName  +
									"\nlen                           : " + filelen +
									"\nelapsed(msec) time            : " + timer.elapsedinMillis() +
									"<br>network transfer rate (KBps): " + network_xfer_rate +
									"<br>overall throughput (KBps)   : " + overall_xfer_rate +
									"\nMIME type                     : " + CT +
									"\nExt. Objname                  : " + extItemID);

					}
				}

      		} catch (Exception e) {
				// Any exception, including one from asset creation or the device copy, becomes a
				// failure status and is logged at debug level only.
				success = false;
        		log.debug("oops ", e);
            	order.setStatus( -1);
                order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
      		}

            return success;

        }

    /** Stores the given resource to the FS.		
     * @param fileName        name of the file which is to be loaded.
	 * @param collectionRefID id of the collection to which the item is to be  loaded.
    */
    public String doCreate(String fileName, short collectionRefID) {
		   	    
		// The MIME type is guessed from the file name alone, through the manager.
		String mimetype=rResMan.guessMimeType(fileName);		
		// The short collection id is passed on to the overload that reads the file.
		return doCreate( fileName, collectionRefID, mimetype);
	}

    /** Stores the given resource to the FS.		
     * @param fileName        name of the file which is to be stored.
	 * @param collectionRefID id of the collection to which the item is to be  stored.
	 * @param mimeType        MIME type of the file
    */
    public String doCreate(String fileName, short collectionRefID, String mimeType) {
	if (log.isDebugEnabled())
	{
		log.debug(" ICMJRMApplSrvr createResource:" + fileName + "MIMEType: " + mimeType);
	}	
    try	{
		// Reads the file into memory through MegaUtils, passing 0 where
		// doUpdate(String,int,String) passes the file length.
		byte buffer[] = MegaUtils.readFile2Buffer(fileName,0);
		// The collection id is widened to int and the buffer is stored under a timestamp-based
		// external id.
		return doCreate(fileName,(int)collectionRefID, mimeType, buffer);
    }catch (FileNotFoundException fnf){
    		// A missing or unreadable file gives null instead of an exception.
    		return null;
    }catch (IOException io){
		return null;
    }
  }

    /** Catalogs the given staged resource.		
     * @param fileName        name of the file which is to be loaded.
	 * @param collectionRefID id of the collection to which the item is to be  loaded.
    */
    public String doCreate(String  fileName, int collectionRefID, String mimeType, String stagingPath, int fLength) {
	// Fixed defaults: rep type FRN$NULL, resource number 1 and version 1.
	String repType = "FRN$NULL";
 	int resourceNumber=1;
 	short version=1;

	// The current time in Timestamp.toString form becomes the external item id. The int collection
	// id is narrowed to short before it widens back, so ids above 32767 arrive changed; 40000, for
	// example, becomes -25536.
	return  doCatalogResourceFromStaging( new Timestamp(System.currentTimeMillis()).toString(),stagingPath, fLength, null, fileName, (short)collectionRefID,resourceNumber,version,repType ,mimeType,(short)1);
	}

    /** Stores the given resource to the FS.		
     * @param fileName        name of the file which is to be loaded.
	 * @param collectionRefID id of the collection to which the item is to be  loaded.
    */
    public String doCreate(String  fileName, int collectionRefID, String mimeType, byte buffer[]) {
	// Same fixed defaults as the staging overload: resource number 1, version 1, rep type
	// FRN$NULL.
	int resourceNumber=1;
	short version=1;
	String repType = "FRN$NULL";
	
	if (log.isDebugEnabled())
	{
		log.debug("ICMJRMApplSrvr createResource:" + fileName + "MIMEType: " + mimeType);
	}	
    // Stores under a timestamp external id with no resource item id, passing 1 in the trailing
    // short argument where the order-driven paths pass 0.
    return  createResourceFromBuffer(new Timestamp(System.currentTimeMillis()).toString(), null, fileName, (short)collectionRefID,resourceNumber,version,repType,mimeType,buffer,(short)1);
	}


	/**
	 * Stores an asset whose content RMAsset fetches itself through storeFrom, using the order's
	 * file name as the transfer file name, then copies the stored asset's metadata into the order.
	 */
	public boolean doStoreAssetFromFTP(ICMRMOrderParameters order)
    throws IOException, MalformedURLException, FileNotFoundException {
      boolean success = false;
      String classname = "ICMRMApplSrvr.doStoreAssetFromFTP: ";
      String ftpfilename = null;
      String extItemID = null;
      String fileName = null;
      String mimetype      = null;
      int filelen = 0;
      String collection = null;
      int status = 0;

      //validate collection value
      collection = order.getCollection();
      // The lookup runs before the try block, so anything it throws reaches the caller instead of
      // becoming a failure status, and it runs before status is set to -1.
      int collectionId = rResMan.getCollectionId(collection);
      order.setCollection(collectionId);
      order.setStatus( -1);
      try {
			fileName = order.getFileName();
			ftpfilename = fileName;
			// The transfer file name must be in the order before RMAsset is built from it.
			order.setFtpFileName(ftpfilename);

            // Created here on first use when the instance was built with an external manager.
            if(dbMan == null) dbMan = new ICMRMDBManager();

            RMAsset asset = new RMAsset(order,dbMan);
            // A disabled device manager returns false with the DEVMGR_DISABLED message and return
            // code, before any space is reserved.
            if (asset.isDeviceManagerEnabled() == false) {
                String msg = RMMsgUtil.getMsg(order.getResources(),"DEVMGR_DISABLED",asset.getDeviceManagerName().trim());
                order.setStatus( -1);
                order.setMessage(msg);
                order.setUserMessage(msg);
                order.setRC( order.getResources().getNumber("DEVMGR_DISABLED"));
                log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "DEVMGR_DISABLED",asset.getDeviceManagerName().trim()));
                return false;
            }

            // Order matters: reserve device space, pull the content in, then reload the stored
            // metadata from the database so the values copied below describe the stored copy.
            asset.reserveSpace();
            asset.storeFrom();
            dbMan.getAssetMeta(asset, false);
            order.setStatus( 0);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_SUCCESSFUL"));
            // Copies each stored-asset attribute into the order for the reply; the same block of
            // setters appears in every asset method, so a new attribute has to be added to each of
            // them.
            order.setMgtClass(asset.getManagementClassName());
            order.setStgClass(asset.getStorageClassName());
            order.setAttributes(asset.getAttributes());
            order.setRetention(asset.getRetention());
            order.setVolume(asset.getVolumeLogicalName());
            order.setPath(asset.getPath());
            order.setObjStatus(asset.getStatus());
            order.setSize(asset.getSize());
            order.setCreateDate(asset.getCreateDate());
            order.setReferenceDate(asset.getReferenceDate());
            order.setUpdateDate(asset.getUpdateDate());
            order.setActionDate(asset.getActionDate());
            order.setMgtClassDate(asset.getManagementClassDate());
            order.setStgClassDate(asset.getStorageClassDate());
            order.setPlayStatus(asset.getPlayStatus());
            order.setVolStatus(asset.getObjectVolumeStatus());
            order.setItemID(asset.getItemId());
            order.setOrgFilename(asset.getOriginalFileName());
            order.setFileName(asset.getFileName());
            order.setMimeType(asset.getMimeType());
            order.setMediaDurSec(asset.getMsecDuration());
            order.setMediaBitRate(asset.getAverageBitRate());
            order.setStatus( 0);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_SUCCESSFUL"));
			success = true;
            if (log.isDebugEnabled())
            {
                log.debug("\nFile                           : " + fileName +
                                "\nlenn                           : " + filelen +
                                "\nMIME type                     : " + mimetype +
                                "\nExt. Objname                  : " + extItemID);

            }
      }  catch (MalformedURLException mfu)  {
			// Each of these handlers gives the same failure status and message; only the generic
			// handler writes a log entry.
			success = false;
            order.setStatus( -1);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
      }  catch (RMStoreFailureException loadfail)  {
			success = false;
            order.setStatus( -1);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
      }  catch (RMIOException ioex)  {
			success = false;
            order.setStatus( -1);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
      } catch (Exception e) {
        	success = false;
            order.setStatus( -1);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
        	log.debug("ICMRMApplSrvr.doStoreAssetFromFTP failed ", e);
      }
      return success;
    }


	/**
	 * Same flow as doStoreAssetFromFTP, except the content arrives through storeFromVC and every
	 * failure is logged at error level with the cause's message.
	 */
	public boolean doStoreAssetFromVC(ICMRMOrderParameters order)
    throws IOException, MalformedURLException, FileNotFoundException {
      boolean success = false;
      String classname = "ICMJRMApplSrvr.doStoreAssetFromFTP: ";
      String ftpfilename = null;
      String extItemID = null;
      String fileName = null;
      String mimetype      = null;
      int filelen = 0;
      String collection = null;
      int status = 0;

      //validate collection value
      collection = order.getCollection();
      // Runs outside the try block, so exceptions from the lookup reach the caller.
      int collectionId = rResMan.getCollectionId(collection);
      order.setCollection(collectionId);
      order.setStatus( -1);
      try {
			fileName = order.getFileName();
			ftpfilename = fileName;
			order.setFtpFileName(ftpfilename);

            if(dbMan == null) dbMan = new ICMRMDBManager();

            RMAsset asset = new RMAsset(order,dbMan);
            if (asset.isDeviceManagerEnabled() == false) {
                String msg = RMMsgUtil.getMsg(order.getResources(),"DEVMGR_DISABLED",asset.getDeviceManagerName().trim());
                order.setStatus( -1);
                order.setMessage(msg);
                order.setUserMessage(msg);
                order.setRC( order.getResources().getNumber("DEVMGR_DISABLED"));
                log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "DEVMGR_DISABLED",asset.getDeviceManagerName().trim()));
                return false;
            }

            asset.reserveSpace();
            // The content is pulled through storeFromVC after space has been reserved.
            asset.storeFromVC();
            // Reloads the asset's metadata so that the dates, size and volume copied below come
            // from the stored row.
            dbMan.getAssetMeta(asset, false);
            order.setStatus( 0);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_SUCCESSFUL"));
            order.setMgtClass(asset.getManagementClassName());
            order.setStgClass(asset.getStorageClassName());
            order.setAttributes(asset.getAttributes());
            order.setRetention(asset.getRetention());
            order.setVolume(asset.getVolumeLogicalName());
            order.setPath(asset.getPath());
            order.setObjStatus(asset.getStatus());
            order.setSize(asset.getSize());
            order.setCreateDate(asset.getCreateDate());
            order.setReferenceDate(asset.getReferenceDate());
            order.setUpdateDate(asset.getUpdateDate());
            order.setActionDate(asset.getActionDate());
            order.setMgtClassDate(asset.getManagementClassDate());
            order.setStgClassDate(asset.getStorageClassDate());
            order.setPlayStatus(asset.getPlayStatus());
            order.setVolStatus(asset.getObjectVolumeStatus());
            order.setItemID(asset.getItemId());
            order.setOrgFilename(asset.getOriginalFileName());
            order.setFileName(asset.getFileName());
            order.setMimeType(asset.getMimeType());
            order.setMediaDurSec(asset.getMsecDuration());
            order.setMediaBitRate(asset.getAverageBitRate());
            order.setStatus( 0);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_SUCCESSFUL"));
			success = true;
            // Logged without an isDebugEnabled check, so the message string is built on every
            // successful call.
            log.debug("\nFile                           : " + fileName +
                                "\nlenn                           : " + filelen +
                                "\nMIME type                     : " + mimetype +
                                "\nExt. Objname                  : " + extItemID);
      }  catch (MalformedURLException mfu)  {
			success = false;
            order.setStatus( -1);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
            // The log gets the INVALID_URL text with the exception's message, while the order gets
            // only the generic failure message.
            log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "INVALID_URL", mfu.getMessage()), mfu);
      }  catch (RMStoreFailureException loadfail)  {
            order.setStatus( -1);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
            log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "STORE_FAILURE", loadfail.getMessage()), loadfail);
			success = false;
      }  catch (RMIOException ioex)  {
            order.setStatus( -1);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
			success = false;
            log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "STORE_FAILURE", ioex.getMessage()), ioex);
      } catch (Exception e) {
            order.setStatus( -1);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
            log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "STORE_FAILURE", e.getMessage()), e);
        	success = false;
      }
      return success;
    }


	/**
	 * Replaces the content of an existing asset through storeFromVC. It runs prepareForReplace
	 * before reserving space, and it does not call commitReplace or rollbackReplace itself.
	 */
	public boolean doReplaceAssetFromVC(ICMRMOrderParameters order)
    throws IOException, MalformedURLException, FileNotFoundException {
      boolean success = false;
      String mimetype      = null;
      String fileName = null;
      String ftpfilename = null;
      int filelen = 0;
      String collection = null;
      int status = 0;
      //validate collection value
      collection = order.getCollection();
      // Collection lookup outside the try block, as in the other asset methods.
      int collectionId = rResMan.getCollectionId(collection);
      order.setCollection(collectionId);
      order.setStatus( -1);
      try {
			fileName = order.getFileName();
			ftpfilename = fileName;
			order.setFtpFileName(ftpfilename);

            if(dbMan == null) dbMan = new ICMRMDBManager();

            RMAsset asset = new RMAsset(order,dbMan);
            // Loads the existing object's metadata before the device manager check below.
            asset.getMeta(false);

            if (asset.isDeviceManagerEnabled() == false) {
                String msg = RMMsgUtil.getMsg(order.getResources(),"DEVMGR_DISABLED",asset.getDeviceManagerName().trim());
                order.setStatus( -1);
                order.setMessage(msg);
                order.setUserMessage(msg);
                order.setRC( order.getResources().getNumber("DEVMGR_DISABLED"));
                log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "DEVMGR_DISABLED",asset.getDeviceManagerName().trim()));
                return false;
            }
            // Order: prepare the replacement, reserve space, pull the new content, then reload
            // metadata for the reply.
            asset.prepareForReplace();
            asset.reserveSpace();
            asset.storeFromVC();
            dbMan.getAssetMeta(asset, false);
            order.setStatus( 0);
            order.setMgtClass(asset.getManagementClassName());
            order.setStgClass(asset.getStorageClassName());
            order.setAttributes(asset.getAttributes());
            order.setRetention(asset.getRetention());
            order.setVolume(asset.getVolumeLogicalName());
            order.setPath(asset.getPath());
            order.setObjStatus(asset.getStatus());
            order.setSize(asset.getSize());
            order.setCreateDate(asset.getCreateDate());
            order.setReferenceDate(asset.getReferenceDate());
            order.setUpdateDate(asset.getUpdateDate());
            order.setActionDate(asset.getActionDate());
            order.setMgtClassDate(asset.getManagementClassDate());
            order.setStgClassDate(asset.getStorageClassDate());
            order.setPlayStatus(asset.getPlayStatus());
            order.setVolStatus(asset.getObjectVolumeStatus());
            order.setItemID(asset.getItemId());
            order.setOrgFilename(asset.getOriginalFileName());
            order.setFileName(asset.getFileName());
            order.setMimeType(asset.getMimeType());
            order.setMediaDurSec(asset.getMsecDuration());
            order.setMediaBitRate(asset.getAverageBitRate());
            order.setStatus( 0);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_SUCCESSFUL"));
			success = true;
      }  catch (MalformedURLException mfu)  {
			success = false;
            // Unlike the store methods, the order message here names the specific cause
            // (INVALID_URL or STORE_FAILURE with the exception text) instead of the generic
            // failure key.
            String msg = RMMsgUtil.getMsg(order.getResources(),"INVALID_URL");
            order.setStatus( -1);
            order.setMessage(msg);
            log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "INVALID_URL"), mfu);
      }  
      catch (RMStoreFailureException fe)  {
			success = false;
            String msg = RMMsgUtil.getMsg(order.getResources(),"STORE_FAILURE", fe.getMessage());
            order.setStatus( -1);
            order.setMessage(msg);
            log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "STORE_FAILURE", fe.getMessage()), fe);
      }  
      
      catch (RMIOException ioex)  {
			success = false;
            String msg = RMMsgUtil.getMsg(order.getResources(),"STORE_FAILURE", ioex.getMessage());
            order.setStatus( -1);
            order.setMessage(msg);
            log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "STORE_FAILURE"), ioex);
      } 
      catch (Exception e) {
            String msg = RMMsgUtil.getMsg(order.getResources(),"STORE_FAILURE", e.getMessage());
            order.setStatus( -1);
            order.setMessage(msg);
            log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "STORE_FAILURE"), e);
			success = false;
      }
      return success;
    }
	/**
	 * Stores an asset through storeFrom without setting a transfer file name. Failures are logged
	 * only at debug level and leave status -1 with no message set.
	 */
	public boolean doStoreAssetFrom(ICMRMOrderParameters order)
    throws IOException, FileNotFoundException {
      boolean success = false;
      String mimetype      = null;
      String extItemID = null;
      String infile = null;
      String CT  = null;
      String collection = null;
      int status = 0;
      //validate collection value
      collection = order.getCollection();
      // Collection lookup outside the try block; its exceptions reach the caller.
      int collectionId = rResMan.getCollectionId(collection);
      order.setCollection(collectionId);
      order.setStatus( -1);
      try {
			if(dbMan == null) dbMan = new ICMRMDBManager();
            RMAsset asset = new RMAsset(order,dbMan);
           
                if (asset.isDeviceManagerEnabled() == false) {
                    String msg = RMMsgUtil.getMsg(order.getResources(),"DEVMGR_DISABLED",asset.getDeviceManagerName().trim());
                    order.setStatus( -1);
                    order.setMessage(msg);
                    order.setUserMessage(msg);
                    order.setRC( order.getResources().getNumber("DEVMGR_DISABLED"));
                    log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "DEVMGR_DISABLED",asset.getDeviceManagerName().trim()));
                    return false;
                }

                // Reserve, store, then reload metadata, as in doStoreAssetFromFTP.
                asset.reserveSpace();
                asset.storeFrom();
                dbMan.getAssetMeta(asset, false);
                order.setStatus( 0);
                order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_SUCCESSFUL"));
                order.setMgtClass(asset.getManagementClassName());
                order.setStgClass(asset.getStorageClassName());
                order.setAttributes(asset.getAttributes());
            	order.setRetention(asset.getRetention());
                order.setVolume(asset.getVolumeLogicalName());
                order.setPath(asset.getPath());
                order.setObjStatus(asset.getStatus());
                order.setSize(asset.getSize());
                order.setCreateDate(asset.getCreateDate());
                order.setReferenceDate(asset.getReferenceDate());
                order.setUpdateDate(asset.getUpdateDate());
                order.setActionDate(asset.getActionDate());
                order.setMgtClassDate(asset.getManagementClassDate());
                order.setStgClassDate(asset.getStorageClassDate());
                order.setPlayStatus(asset.getPlayStatus());
                order.setVolStatus(asset.getObjectVolumeStatus());
                order.setItemID(asset.getItemId());
                order.setOrgFilename(asset.getOriginalFileName());
                order.setFileName(asset.getFileName());
                order.setMimeType(asset.getMimeType());
                order.setMediaDurSec(asset.getMsecDuration());
                order.setMediaBitRate(asset.getAverageBitRate());

                order.setStatus( 0);
                order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_SUCCESSFUL"));
				success = true;
     		} catch (RMStoreFailureException loadfail)  {
        		// On failure the status stays at the -1 set above, and no failure message is
        		// written into the order.
        		log.debug("ICMRMApplSrvr.doStoreAssetFrom failed ", loadfail);
				success = false;
            } catch (RMIOException ioex)  {
        		log.debug("ICMRMApplSrvr.doStoreAssetFrom failed ", ioex);
				success = false;
      		} catch (Exception e) {
        		log.debug("ICMRMApplSrvr.doStoreAssetFrom failed ", e);
        		success = false;
      		}
            return success;
    }
	/**
	 * Catalogs content already in place through RMAsset.catalog and reports its metadata. No
	 * collection lookup or device manager check is done here.
	 */
	public boolean doCatalogAsset(ICMRMOrderParameters order)
    throws FileNotFoundException, IOException {
      boolean success = false;
      String mimetype      = null;
      String collection = null;
      order.setStatus( -1);
      try {
           
            if(dbMan == null) dbMan = new ICMRMDBManager();

            RMAsset asset = new RMAsset(order,dbMan);

            asset.catalog();
            // Sets the success message key and status 0 in one call.
            order.setReturnInfo("RM_TXN_SUCCESSFUL", 0);
            order.setMgtClass(asset.getManagementClassName());
            order.setStgClass(asset.getStorageClassName());
            order.setAttributes(asset.getAttributes());
            order.setRetention(asset.getRetention());
            // The volume is reported as an empty string rather than read from the asset.
            order.setVolume("");
            order.setPath(asset.getPath());
            order.setObjStatus(asset.getStatus());
            order.setSize(asset.getSize());
            order.setCreateDate(asset.getCreateDate());
            order.setReferenceDate(asset.getReferenceDate());
            order.setUpdateDate(asset.getUpdateDate());
            order.setActionDate(asset.getActionDate());
            order.setMgtClassDate(asset.getManagementClassDate());
            order.setStgClassDate(asset.getStorageClassDate());
            order.setPlayStatus(asset.getPlayStatus());
            order.setVolStatus(asset.getObjectVolumeStatus());
            order.setItemID(asset.getItemId());
            order.setOrgFilename(asset.getOriginalFileName());
            order.setFileName(asset.getFileName());
            order.setMimeType(asset.getMimeType());
            order.setMediaDurSec(asset.getMsecDuration());
            order.setMediaBitRate(asset.getAverageBitRate());
			success = true;

        }   catch (RMStoreFailureException loadfail)  {
			// Failures leave status -1 from above with no message and are logged only at debug
			// level.
			log.debug("opps",loadfail);
			success = false;
        }  catch (RMIOException ioex)  {
			log.debug("opps", ioex);
			success = false;
      	}  catch (Exception e) {
				log.debug("opps", e);
        	success = false;
      	}
      return success;
    }
 
	/**
	 * Creates an asset from an incoming stream. The collection comes from the RMAsset built from
	 * the order, not from an order lookup, and small collection-0 bodies are stored from memory as
	 * in doCreate.
	 */
	public boolean doCreateAsset(ICMRMOrderParameters order, BufferedInputStream bins)
    throws FileNotFoundException, IOException {
      boolean success = false;
      Timer timer = new Timer();
      String mimetype      = null;
      String resItemID = null;
      int collectionId = 0;
      double overall_xfer_rate = 0.0;
      double network_xfer_rate = 0.0;
      long filelen = 0;
      String fileName = null;
      String filename_database = null;
      String extItemID = null;
      String CT  = null;
      String classname = "ICMRMApplSrvr.doCreateAsset: ";
      // get file length
      filelen = order.getFileLength();
      // strip off file path
      filename_database = order.getFileName();
      // get objectname
      extItemID = order.getItemID();
      // get content type
      CT = order.getContentType();
      order.setStatus( -1);
      // Strips the directory part of the order's file name for the buffer path and the log output.
      fileName = ICMRMFileUtil.getFileName(filename_database);

      try {
            timer.start();

            if (dbMan == null)
            {
              dbMan =  new ICMRMDBManager();
            }
            RMAsset asset = new RMAsset(order,dbMan);
            // Same size and collection rule as doCreate, but read from the asset's collectionId
            // field.
            if (asset.collectionId == 0 && filelen <= ICMRMFileUtil.getOptimalBufferSize()) {
                byte buffer[] = ICMRMFileUtil.copyDataFromNetworkToBuffer(filelen, bins);
                // Rate computed after the read and before the store, so it covers only the network
                // transfer.
                network_xfer_rate = filelen / (1024.0 * timer.elapsedinSecs());
                // On the buffer path getAssetMeta is not called, so the values copied into the
                // order below come from the RMAsset as it was constructed.
                extItemID = createResourceFromBuffer( order.getItemID(), resItemID, fileName, asset.collectionId, order.getResourceNumber(), order.getVersion(), order.getRepType(), CT, buffer, (short) 0);
            }
            else {

				// The device check applies only to the device path; buffered stores skip it.
				if (asset.isDeviceManagerEnabled() == false) {
                    timer.stop();
                    String msg = RMMsgUtil.getMsg(order.getResources(),"DEVMGR_DISABLED",asset.getDeviceManagerName().trim());
                    order.setStatus( -1);
                    order.setMessage(msg);
                    order.setUserMessage(msg);
                    order.setRC( order.getResources().getNumber("DEVMGR_DISABLED"));
                    log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "DEVMGR_DISABLED",asset.getDeviceManagerName().trim()));
                    return false;
                }

                // Reserve, copy from the stream, then refresh metadata from the database.
                asset.reserveSpace();
				asset.add(bins);
				dbMan.getAssetMeta(asset, false);
            }
            timer.stop();
            if (asset.getFileName() == null && asset.getFileName().length() == 0)
            {
	    			order.setStatus( -1);
                    order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
					success = false;
            } else {
                    // Throughput stays 0.0 on the device path, because network_xfer_rate is set
                    // only on the buffer path.
                    order.setThroughput(network_xfer_rate);
                    order.setStatus( 0);
                    order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_SUCCESSFUL"));
                    order.setMgtClass(asset.getManagementClassName());
                    order.setStgClass(asset.getStorageClassName());
                    order.setAttributes(asset.getAttributes());
                    order.setRetention(asset.getRetention());
                    order.setVolume(asset.getVolumeLogicalName());
                    order.setPath(asset.getPath());
                    order.setObjStatus(asset.getStatus());
                    order.setSize(asset.getSize());
                    order.setCreateDate(asset.getCreateDate());
                    order.setReferenceDate(asset.getReferenceDate());
                    log.debug("***update date "+ asset.getUpdateDate());
                    order.setUpdateDate(asset.getUpdateDate());
                    order.setActionDate(asset.getActionDate());
                    order.setMgtClassDate(asset.getManagementClassDate());
                    order.setStgClassDate(asset.getStorageClassDate());
                    order.setPlayStatus(asset.getPlayStatus());
                    order.setVolStatus(asset.getObjectVolumeStatus());
                    order.setItemID(asset.getItemId());
                    order.setOrgFilename(asset.getOriginalFileName());
                    order.setFileName(asset.getFileName());
                    order.setMimeType(asset.getMimeType());
                    order.setMediaDurSec(asset.getMsecDuration());
                    order.setMediaBitRate(asset.getAverageBitRate());
					

					success = true;
            if (log.isDebugEnabled())
            {
                    log.debug(  "\nFile                          : " + fileName  +
                                "\nlen                           : " + filelen +
                                "\nelapsed(msec) time            : " + timer.elapsedinMillis() +
                                "<br>network transfer rate (KBps): " + network_xfer_rate +
                                "<br>overall throughput (KBps)   : " + overall_xfer_rate +
                                "\nMIME type                     : " + CT +
                                "\nExt. Objname                  : " + extItemID);

            }
            }
        } catch (RMStoreFailureException e) {
			// Both handlers give the generic failure status and message and log at debug level
			// only.
			log.debug(" ", e);
        	order.setStatus( -1);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
			success = false;
        } catch (Exception e) {
			log.debug(" ", e);
        	order.setStatus( -1);
        	order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
        	success = false;
      	}
        return success;
    }

	/**
	 * Prepares an asynchronous store: RMAsset.prepareForStore decides success, and its metadata is
	 * reloaded whether or not preparation succeeded.
	 */
	protected boolean doStoreAssetFromAsync(ICMRMOrderParameters order)
    throws FileNotFoundException, IOException {
        // Starts true but is overwritten by prepareForStore's result before it is used.
        boolean success = true;
      String classname = "ICMRMApplSrvr.doStoreFromAsync: ";
      long filelen = 0;

      String collection = null;
      // get file length
      filelen = order.getFileLength();
      // strip off file path
      String filename_database = order.getFileName();
      String ftpfilename =null ;
      String mimetype      = null;
      String extItemID = null;
      String infile = null;
      String fileName = null;
      String CT  = null;
      String physicalFileName = null;
      int status = 0;
      int collectionId = 0;
      // get objectname
      extItemID = order.getItemID();
      // get content type
      CT = order.getContentType();
      order.setStatus( -1);

      try {
			fileName = order.getFileName();
			log.debug("applsrvr doStoreAssetFromAsync filename: "+ fileName);
			ftpfilename = fileName;
			// The order's file name doubles as the transfer file name, set before RMAsset is
			// built.
			order.setFtpFileName(ftpfilename);

			if (dbMan == null)
			{
				dbMan = new ICMRMDBManager();
			}

            RMAsset asset = new RMAsset(order,dbMan);

           	if (asset.isDeviceManagerEnabled() == false) {
    			String msg = RMMsgUtil.getMsg(order.getResources(),"DEVMGR_DISABLED",asset.getDeviceManagerName().trim());
				order.setStatus( -1);
            	order.setMessage(msg);
				order.setUserMessage(msg);
				order.setRC( order.getResources().getNumber("DEVMGR_DISABLED"));			
            	log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "DEVMGR_DISABLED",asset.getDeviceManagerName().trim()));
            	return false;
        	}

			// Preparation only; the returned flag chooses between the success and failure replies
			// below.
			success = asset.prepareForStore();
			// Runs even when preparation failed, so a metadata lookup error can still reach the
			// catch block.
			dbMan.getAssetMeta(asset, false);

			if (success) {
				order.setStatus( 0);
				order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_SUCCESSFUL"));
				order.setMgtClass(asset.getManagementClassName());
				order.setStgClass(asset.getStorageClassName());
				order.setAttributes(asset.getAttributes());
            	order.setRetention(asset.getRetention());
				order.setVolume(asset.getVolumeLogicalName());
				order.setPath(asset.getPath());
				order.setObjStatus(asset.getStatus());
				order.setSize(asset.getSize());
				order.setCreateDate(asset.getCreateDate());
				order.setReferenceDate(asset.getReferenceDate());
				order.setUpdateDate(asset.getUpdateDate());
				order.setActionDate(asset.getActionDate());
				order.setMgtClassDate(asset.getManagementClassDate());
                order.setStgClassDate(asset.getStorageClassDate());
				order.setPlayStatus(asset.getPlayStatus());
				order.setVolStatus(asset.getObjectVolumeStatus());
				order.setItemID(asset.getItemId());
            	order.setOrgFilename(asset.getOriginalFileName());
            	order.setFileName(asset.getFileName());
            	order.setMimeType(asset.getMimeType());
            	order.setMediaDurSec(asset.getMsecDuration());
            	order.setMediaBitRate(asset.getAverageBitRate());
				success = true;
			} else {
				order.setStatus( -1);
            	order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
				success = false;
			}
		} catch (Exception e) {
				// An exception sets the failure message but leaves status at the -1 set before the
				// try block; the stack trace also goes to standard error.
				log.debug(" ", e);
            	order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
				success = false;
				e.printStackTrace();
		}
        return success;
    }

/** Stores the given resource to the database.		
 * @param fileName        name of the file which is to be loaded.
 * @param CollectionRefID id of the collection to which the item is to be  loaded.
*/
public String createResourceFromFile(String extItemID, String resItemID, String fileName, String CollectionRefID, int resNum, short version, String mimetype, String repType, short mimeType) {
	// The debug line names the string MIME type; the trailing short parameter is passed on
	// unchanged.
	if (log.isDebugEnabled())
	{
		log.debug(" ICMJRMApplSrvr createResource:" + fileName + "MIMEType: " + mimetype);
	}	
    try	{
		// The whole file is loaded into memory before storing; a missing or unreadable file gives
		// null.
		byte buffer[] = MegaUtils.readFile2Buffer(fileName,0);
		// Goes through the overload that turns the collection reference string into an id.
		return createResourceFromBuffer(extItemID, resItemID, fileName, CollectionRefID, resNum, version, repType, mimetype, buffer, mimeType);
    }catch (FileNotFoundException fnf){
	return null;
    }catch (IOException io){
	return null;
    }
	
}

/**
 * Converts the collection reference through rResMan.getCollectionID, a different method from the
 * getCollectionId used by the order paths, then stores the buffer.
 */
public String createResourceFromBuffer(String extItemID, String resItemID, String fileName, String CollectionRefID, int resNum, short version, String repType, String mimetype, byte buffer[], short mimeType) {
    // Creates the manager lazily so these helpers can be used before any order method has run.
    if (rResMan==null) {rResMan = new ICMRMDBManager();}
	return createResourceFromBuffer(extItemID, resItemID, fileName, rResMan.getCollectionID(CollectionRefID), resNum, version, repType, mimetype, buffer, mimeType);
	}

/**
 * Core buffer store: everything ends in rResMan.createResource, and its return value is the
 * external id the callers report.
 */
public String createResourceFromBuffer(String extItemID, String resItemID, String fileName, int CollectionRefID, int resNum, short version, String repType, String mimetype, byte buffer[], short mimeType) {
	if (log.isDebugEnabled())
	{
		log.debug(" ICMJRMApplSrvr createResource:" + fileName + "MIMEType: " + mimetype);
	}	
    if (rResMan==null) {rResMan = new ICMRMDBManager();}
	// Returns whatever the manager returns; callers treat that string as the stored object's name.
	return rResMan.createResource(extItemID, resItemID, fileName, CollectionRefID, resNum, version, repType, mimetype, buffer, mimeType);
	}
    	/** Catalogs the given staged resource.		
     * @param fileName        name of the file which is to be loaded.
	 * @param CollectionRefID id of the collection to which the item is to be  loaded.
    */
    public String doCatalogResourceFromStaging(String extItemID, String stagingName, long filelen, String resItemID, String fileName, int CollectionRefID, int resNum, short version, String repType, String mimetype, short mimeType) {
	// Logged without a debug check, so the string is built on every call.
	log.debug(" ICMJRMApplSrvr doUpdateCatalogResource:" + stagingName + "MIMEType: " + mimetype);
    if (rResMan==null) {rResMan = new ICMRMDBManager();}
	// Registers an already-written staging file under the given ids and returns the external
	// object name.
	return rResMan.catalogResource(extItemID, stagingName, filelen, resItemID, fileName, CollectionRefID, resNum, version, repType, mimetype, mimeType);
	}

	/**
	 * Replaces a library's key: it finds the library user id, asks the manager for a new key, and
	 * stores that key when one is returned.
	 */
	public void doKeyFlush(ICMRMOrderParameters order) throws RMDatabaseException
	{
        if(dbMan == null) dbMan = new ICMRMDBManager();
		short reqId;
		try
		{
			// A result of -1 means the library in the order has no user id; the reply then carries
			// USERID_NOT_FOUND_SRV with the library name.
			reqId = dbMan.getLibraryUserId(order);
			if (reqId == -1)
			{
        		Vector parms = new Vector();
        		parms.addElement(order.getLibraryName());
				order.setReturnInfo( "USERID_NOT_FOUND_SRV",parms,-1);
				return;
			}
			if  (log.isDebugEnabled())
				log.debug("lib name "+ order.getLibraryName()+ " userid "+  dbMan.getLibraryUserId(order));
			// A null key leaves status -1 without a message; a non-null key is written back with
			// updateKey.
			byte[] key = dbMan.keyFlush(order, reqId);
			if (key == null)
			{
				order.setStatus( -1);
				return;
			}
			else
			{
				// update database with new key
				dbMan.updateKey(reqId,key);
				order.setStatus( 0);
			}
		} catch (Exception e)
		{
			log.debug("could not get key ");
			log.debug("doKeyFlush got exception ", e);
			e.printStackTrace();
			Vector parms = new Vector();
			parms.addElement(e.getMessage());
			// Any exception becomes KEY_FLUSH_ERR carrying the exception message, with status -1.
			order.setReturnInfo( "KEY_FLUSH_ERR",parms,-1);
		}
	}
	
    /**
    * Updates the resource from the given stream.
    * @param order      order object for order waiting to be processed
    * @param bins      inputstream for backend socket connection
    * @exception IOException
    */
    protected boolean doUpdate(ICMRMOrderParameters order, BufferedInputStream bins)
        throws FileNotFoundException, IOException {

            boolean success = false;
            Timer timer = new Timer();
            String mimetype      = null;
            double overall_xfer_rate = 0.0;
            double network_xfer_rate = 0.0;
            String resItemID = null;
            int status = 0;
            long filelen = 0;
            String fileName = null;
            String filename_database = null;
            String extItemID = null;
            String CT  = null;
            String collection = null;
            byte[] buffer = null;
            String classname = "ICMRMApplSrvr.doUpdate: ";

      		// get file length
            filelen = order.getFileLength();
            // strip off file path
            filename_database = order.getFileName();
            // get objectname
            extItemID = order.getItemID();
            // get content type
            CT = order.getContentType();
            //validate collection value
            collection = order.getCollection();
			// Collection lookup before the try block, so its exceptions reach the caller rather
			// than becoming a failure status.
			int collectionId = rResMan.getCollectionId(collection);
			order.setCollection(collectionId);
            
            order.setStatus( -1);
            fileName = ICMRMFileUtil.getFileName(filename_database);
      		try {	
				timer.start();
				// Same rule as the store paths: collection 0 and a length up to the optimal buffer
				// size go through memory.
				if (collectionId == 0 && filelen <= ICMRMFileUtil.getOptimalBufferSize() ) {
						buffer = ICMRMFileUtil.copyDataFromNetworkToBuffer(filelen, bins);
						// A zero-length buffer counts as a failed transfer and the update is not
						// attempted.
						if (buffer.length == 0 ) {
							  order.setStatus( -1);
                              order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
							  success = false;
                        } else {
							  network_xfer_rate = filelen / (1024.0 * timer.elapsedinSecs());
							  // Replaces the stored content from memory, passing 0 as the trailing
							  // short argument.
							  success = updateResourceFromBuffer(order.getItemID(), resItemID, fileName, collectionId, order.getResourceNumber(), order.getVersion(), order.getRepType(), CT, buffer, (short)status);
						}
						if (success == false) {
							order.setStatus( -1);
                            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
						}
      			} else {
					// Stages under a unique name built from the order's item id and the stripped
					// file name.
					String physifile = createStageFileUnique(collectionId, order.getItemID(), fileName, (short) 0, filelen);
					// Only a result of 0 bytes is rejected; a short copy goes on. For example,
					// with filelen 5000 and 4000 bytes copied the update proceeds, and the rate
					// still uses 5000.
					long file_len = ICMRMFileUtil.copyDataFromNetworkToFile(filelen, bins, physifile);
					if (file_len == 0) {
						order.setStatus( -1);
                        order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
						success = false;
					} else {
						network_xfer_rate = filelen / (1024.0 * timer.elapsedinSecs());

						// Updates the resource from the staging file, passing the declared length
						// rather than the copied count.
						success = doUpdateResourceFromStaging(order.getItemID(), physifile, filelen, resItemID, fileName, collectionId, order.getResourceNumber(), order.getVersion(), order.getRepType(), CT, (short)status);
					}
					if (success == false) {
						order.setStatus( -1);
                        order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
					}
        		}
        		timer.stop();
				// check if pull is successful
                if (success == true) {
					// pull is successful
					order.setThroughput(network_xfer_rate);
					// Status 0 is set only when the chosen update path returned true.
					order.setStatus( 0);
					order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_SUCCESSFUL"));
		  			if (log.isDebugEnabled())
					{
	  		  			log.debug(  "\nFile: " + fileName  +
							    "\nlen:" + filelen +
							    "\nelapsed(msec) time : " + timer.elapsedinMillis() +
							    "<br> network transfer rate (KBps): " + network_xfer_rate +
							    "<br> overall throughput (KBps): " + overall_xfer_rate +
							    "\nMIME type   : " + CT +
							    "\nExt. Objname: " + extItemID);
					}
                }
	    		
      		} catch (Exception e) {
				// Errors give the generic failure status and are logged at debug level only.
				log.debug(" ", e);
       			order.setStatus( -1);
        		order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
				success = false;
			}
            return success;
        }

    /**
     * Reports an asset's metadata when its status allows a query; the status values D, P and G are
     * refused.
     */
    protected boolean doQueryObjectSMS(ICMRMOrderParameters order)
        throws FileNotFoundException, IOException {

            boolean success = false;
            String classname = "ICMJRMApplSrvr.doQueryObjectSMS: ";
            RMAsset asset = null;
            order.setStatus( -1);
            // Created outside the try block, so a failure here reaches the caller.
            if(dbMan == null) dbMan = new ICMRMDBManager();
            
            try {
                asset = new RMAsset(order,dbMan);
                // Loads metadata with true, the same argument the retrieve and delete paths pass.
                asset.getMeta(true);
                String astat = asset.getStatus();
                log.debug("applsrvr asset status = "+astat);
                // The refusal sets QUERY_OBJ_UNAVAIL and status -1, and returns before any
                // metadata is copied.
                if(astat.equals("D")|| astat.equals("P") ||astat.equals("G")) {
                     log.debug("asset status = "+astat+" query not allowed");
                     order.setReturnInfo("QUERY_OBJ_UNAVAIL", -1);
                     order.setStatus( -1);
            		 order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
                     return false;
                }
            }
            catch (RMDataNotFoundException notfound) {
                order.setStatus( -1);
            	order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
                log.debug("asset data not found for order " + order);
                return false;
            }
                // Reached only when the asset loaded and passed the status check.
                order.setStatus( 0);
                order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_SUCCESSFUL"));
                order.setMgtClass(asset.getManagementClassName());
                order.setStgClass(asset.getStorageClassName());
                order.setAttributes(asset.getAttributes());
                order.setRetention(asset.getRetention());
                order.setVolume(asset.getVolumeLogicalName());
                order.setPath(asset.getPath());
                order.setObjStatus(asset.getStatus());
                order.setSize(asset.getSize());
                order.setCreateDate(asset.getCreateDate());
                order.setReferenceDate(asset.getReferenceDate());
                log.debug("***update date "+ asset.getUpdateDate());
                order.setUpdateDate(asset.getUpdateDate());
                order.setActionDate(asset.getActionDate());
                order.setMgtClassDate(asset.getManagementClassDate());
                order.setStgClassDate(asset.getStorageClassDate());
                order.setPlayStatus(asset.getPlayStatus());
                order.setVolStatus(asset.getObjectVolumeStatus());
                order.setItemID(asset.getItemId());
                order.setOrgFilename(asset.getOriginalFileName());
                order.setFileName(asset.getFileName());
                order.setMimeType(asset.getMimeType());
                order.setMediaDurSec(asset.getMsecDuration());
                order.setMediaBitRate(asset.getAverageBitRate());
                success = true;
            return success;
        }

	/**
	 * Moves an asset to new storage-management settings. When the storage class changes, content
	 * is copied to a target on another device; otherwise only the target records are updated. The
	 * final step is commitReplace on success, or rollbackReplace plus deleteFile on failure.
	 */
	protected boolean doChangeAssetSMSInfo(ICMRMOrderParameters order)
        throws FileNotFoundException, IOException {
        log.trace("doChangeAssetSMSInfo");
        boolean success = false;
        int error = 0;
        int collectionId = 0;
        RMAsset asset = null;
        InputStream bins = null;
        String classname = "ICMRMApplSrvr.doUpdateAssetSMSInfo: ";
    
            //validate collection value
        collectionId = rResMan.getCollectionId(order.getCollection());
        order.setCollection(collectionId);
        if(dbMan == null) dbMan = new ICMRMDBManager();
        try {
            // The asset is created inside the try block, so a failure here goes to the handlers
            // below and then to the rollback path.
            asset = new RMAsset(order,dbMan);
            // fetch object's meta for user /object validation
            // (e.g. removed, target mgt/sto class exist and target mgt/sto class changed etc)
            asset.getMeta(false);
            String astat = asset.getStatus();
            // Refused changes set UPDATE_OBJ_UNAVAIL as the return code and user message, then
            // throw, so the shared rollback path below handles them.
            if(asset.AvailableForUpdate() == false||astat == "D" || astat == "P" ||astat == "G" ) {
                String msg = order.getResources().getMessage("UPDATE_OBJ_UNAVAIL");
                log.trace(msg);
                order.setRC( order.getResources().getNumber("UPDATE_OBJ_UNAVAIL"));
                order.setUserMessage(msg);
                throw new RMDataNotFoundException(msg);
            }
            // validate sms names
            boolean diff_sto_cl = asset.validateSMS();
            // get input stream for source, if secondary storage class name is
            // different from primary storage class name
            if (diff_sto_cl) {
                // Opens the source content before prepareForUpdateSMSInfo switches the asset to
                // its target.
                InputStream inputFile = asset.getInputFile();
                // get target object name and create target asset
                asset.prepareForUpdateSMSInfo();

                // check if both device managers are enabled
                if (asset.isDeviceManagerEnabled() == false || asset.isTargetDeviceManagerEnabled() == false) {
                    String msg = RMMsgUtil.getMsg(order.getResources(),"DEVMGR_DISABLED",asset.getDeviceManagerName().trim());
                    order.setStatus( -1);
            		order.setUserMessage(msg);
                    order.setMessage(msg);
            		log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "DEVMGR_DISABLED",asset.getDeviceManagerName().trim()));
            		order.setRC( order.getResources().getNumber("DEVMGR_DISABLED"));
            		return false;
        		}

                // target asset points to newly created asset
                asset.setTargetAsset();
                // check space and reserve space in target device
                asset.reserveSpace();
                // put file that was input stream from source obj to target obj stored in drive
                asset.putTargetFile(inputFile,diff_sto_cl);
                // catalog the asset
                if(asset.txEnabled == false) asset.commitUpdateSMS();
                success = true;
            } 
            else {
                // primary storage class name == secondary storage class name
                asset.prepareForUpdateSMSInfo();
                asset.setTargetAsset();
                // With no class change, bins is still null here; it goes in together with false,
                // which tells putTargetFile that no copy is needed.
                asset.putTargetFile(bins,diff_sto_cl);
                success = true;
            }
        }
        catch (RMDatabaseException rmdb) {
            log.error(rmdb, rmdb);
        } 
        catch (RMDataNotFoundException noobj) {
            log.error(noobj.getMessage(), noobj);
        } 
        catch (RMStoreFailureException fail) {
            log.error(fail.getMessage(), fail);
        } 
        catch (RMVolumeNotFoundException vnf) {
            log.error(vnf.getMessage(), vnf);
        } 
        catch (MalformedURLException nvc) {
            log.error(nvc.getMessage(), nvc);
        } 
        catch (RMIOException vc) {
            log.error(vc.getMessage(), vc);
        }
                
        if (success) {    
            // Commits on dbMan after the asset work succeeds, before the reply is filled.
            dbMan.commitReplace();
            order.setStatus( 0);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_SUCCESSFUL"));
            order.setMgtClass(asset.getManagementClassName());
            order.setStgClass(asset.getStorageClassName());
            order.setAttributes(asset.getAttributes());
            order.setRetention(asset.getRetention());
            order.setVolume(asset.getVolumeLogicalName());
            order.setPath(asset.getPath());
            order.setObjStatus(asset.getStatus());
            order.setSize(asset.getSize());
            order.setCreateDate(asset.getCreateDate());
            order.setReferenceDate(asset.getReferenceDate());
            order.setUpdateDate(asset.getUpdateDate());
            order.setActionDate(asset.getActionDate());
            order.setMgtClassDate(asset.getManagementClassDate());
            order.setStgClassDate(asset.getStorageClassDate());
            order.setPlayStatus(asset.getPlayStatus());
            order.setVolStatus(asset.getObjectVolumeStatus());
            order.setItemID(asset.getItemId());
            order.setOrgFilename(asset.getOriginalFileName());
            order.setFileName(asset.getFileName());
            order.setMimeType(asset.getMimeType());
            order.setMediaDurSec(asset.getMsecDuration());
            order.setMediaBitRate(asset.getAverageBitRate());
            return true;
        } 
            
        log.trace("rollback changeSMS");
        // Failure path: undo the replace in the database and remove the file written for the
        // target.
        dbMan.rollbackReplace();
        asset.deleteFile();
        order.setStatus( -1);
		order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
        return false;
    }

	/**
	 * Replaces an asset's content from an incoming stream. It checks that the object can be
	 * updated, checks its device manager, prepares the replacement, reserves space and copies the
	 * data, then commits or rolls back through dbMan.
	 */
	protected boolean doUpdateAsset(ICMRMOrderParameters order, BufferedInputStream bins)
        throws FileNotFoundException, IOException {
		log.debug("applsrvr doUpdateAsset");
            boolean success = false;
            int collectionId = 0;
            RMAsset asset = null;
            String classname = "ICMRMApplSrvr.doUpdateAsset: ";
            //validate collection value
            collectionId = rResMan.getCollectionId(order.getCollection());
            order.setCollection(collectionId);
            if(dbMan == null) dbMan = new ICMRMDBManager();
            try {
                asset = new RMAsset(order,dbMan);
                // The availability check runs before the metadata load here, unlike
                // doChangeAssetSMSInfo.
                if(asset.AvailableForUpdate() == false) {
                    String msg = order.getResources().getMessage("REPLACE_OBJ_UNAVAIL");
                    log.debug(msg);
                    order.setRC( order.getResources().getNumber("REPLACE_OBJ_UNAVAIL"));
                    order.setUserMessage(msg);
                    // Thrown so the shared handler and rollback path deal with it; the return code
                    // and user message are already set.
                    throw new RMDataNotFoundException(msg);
                }
                
                // Metadata is needed before the device check and before the replace is prepared.
                asset.getMeta(false);
                if (asset.isDeviceManagerEnabled() == false) {
                    String msg = RMMsgUtil.getMsg(order.getResources(),"DEVMGR_DISABLED",asset.getDeviceManagerName().trim());
                    order.setStatus( -1);
                    order.setMessage(msg);
                    order.setUserMessage(msg);
                    log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "DEVMGR_DISABLED",asset.getDeviceManagerName().trim()));
                    order.setRC( order.getResources().getNumber("DEVMGR_DISABLED"));
                    // This early return skips the rollback below; no replace has been prepared
                    // yet.
                    return false;
                }

                asset.prepareForReplace();
                asset.reserveSpace();
                asset.add(bins);
                // Per-asset commit only when transactions are disabled; commitReplace below still
                // runs on success.
                if(asset.txEnabled == false) asset.commitUpdate();
                success = true;
            }
            catch (RMDatabaseException rmdb) {
              log.debug("db exception ", rmdb);
            } catch (RMDataNotFoundException noobj) {
              log.debug("object not found", noobj);
            } catch (RMStoreFailureException fail) {
              log.debug("store failed", fail);
            } catch (RMVolumeNotFoundException vnf) {
              log.debug("volume not found for store", vnf);
            }
            catch (RMIOException vc) {
              log.debug("VC load asset failure", vc);
            } catch (MalformedURLException nvc) {
              log.debug("VC access failure", nvc);
            }
                
            if (success) {    
                // Commits the replace on dbMan only after every asset step has succeeded.
                dbMan.commitReplace();
                order.setStatus( 0);
                order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_SUCCESSFUL"));
                order.setMgtClass(asset.getManagementClassName());
                order.setStgClass(asset.getStorageClassName());
                order.setAttributes(asset.getAttributes());
            	order.setRetention(asset.getRetention());
                order.setVolume(asset.getVolumeLogicalName());
                order.setPath(asset.getPath());
                order.setObjStatus(asset.getStatus());
                order.setSize(asset.getSize());
                order.setCreateDate(asset.getCreateDate());
                order.setReferenceDate(asset.getReferenceDate());
                log.debug("***update date "+ asset.getUpdateDate());
                order.setUpdateDate(asset.getUpdateDate());
                order.setActionDate(asset.getActionDate());
                order.setMgtClassDate(asset.getManagementClassDate());
                order.setStgClassDate(asset.getStorageClassDate());
                order.setPlayStatus(asset.getPlayStatus());
                order.setVolStatus(asset.getObjectVolumeStatus());
                order.setItemID(asset.getItemId());
                order.setOrgFilename(asset.getOriginalFileName());
                order.setFileName(asset.getFileName());
                order.setMimeType(asset.getMimeType());
                order.setMediaDurSec(asset.getMsecDuration());
                order.setMediaBitRate(asset.getAverageBitRate());
				return true;

            } else {

                log.debug("rollback replace");
                // Failure: roll back the replace, then delete the file written for the new
                // content.
                dbMan.rollbackReplace();
                asset.deleteFile();
            }
            order.setStatus( -1);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
            return false;
	}

	/**
	 * Same replace flow as doUpdateAsset, but RMAsset fetches the content itself through
	 * storeFrom, using the order's file name as the transfer name.
	 */
	protected boolean doUpdateAssetFrom(ICMRMOrderParameters order, BufferedInputStream bins)
        throws FileNotFoundException, IOException {
		log.debug("applsrvr doUpdateAssetFrom");
            boolean success = false;
            int collectionId = 0;
            RMAsset asset = null;
            String classname = "ICMRMApplSrvr.doUpdateAsset: ";
            //validate collection value
			collectionId = rResMan.getCollectionId(order.getCollection());
			order.setCollection(collectionId);
            // The transfer file name must be in the order before RMAsset reads it.
            order.setFtpFileName(order.getFileName());
            if(dbMan == null) dbMan = new ICMRMDBManager();
            try {
                asset = new RMAsset(order,dbMan);
				if(asset.AvailableForUpdate() == false) {
        			String msg = order.getResources().getMessage("REPLACE_OBJ_UNAVAIL");
        			log.debug(msg);
                    order.setRC( order.getResources().getNumber("REPLACE_OBJ_UNAVAIL"));
        			order.setUserMessage(msg);
        			throw new RMDataNotFoundException(msg);
       			}
                asset.getMeta(false);
				if (asset.isDeviceManagerEnabled() == false) {
                    String msg = RMMsgUtil.getMsg(order.getResources(),"DEVMGR_DISABLED",asset.getDeviceManagerName().trim());
                    order.setStatus( -1);
                    order.setUserMessage(msg);
                    order.setMessage(msg);
                    order.setRC( order.getResources().getNumber("DEVMGR_DISABLED"));			
            		log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "DEVMGR_DISABLED",asset.getDeviceManagerName().trim()));
            		return false;
        		}	
                asset.prepareForReplace();
                asset.reserveSpace();
                // Content comes from storeFrom rather than from the bins argument.
                asset.storeFrom();
                if(asset.txEnabled == false) asset.commitUpdate();
                success = true;
            }
            catch (RMDatabaseException rmdb) {
              log.debug("db exception ", rmdb);
            } catch (RMDataNotFoundException noobj) {
              log.debug("object not found", noobj);
            } catch (RMStoreFailureException fail) {
              log.debug("store failed", fail);
            } catch (RMVolumeNotFoundException vnf) {
              log.debug("volume not found for store", vnf);
            }
            catch (RMIOException vc) {
              log.debug("VC load asset failure", vc);
            } catch (MalformedURLException nvc) {
              log.debug("VC access failure", nvc);
            }
               
            if (success) {    
            	dbMan.commitReplace();
                order.setStatus( 0);
                order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_SUCCESSFUL"));
                order.setMgtClass(asset.getManagementClassName());
                order.setStgClass(asset.getStorageClassName());
                order.setAttributes(asset.getAttributes());
            	order.setRetention(asset.getRetention());
                order.setVolume(asset.getVolumeLogicalName());
                order.setPath(asset.getPath());
                order.setObjStatus(asset.getStatus());
                order.setSize(asset.getSize());
                order.setCreateDate(asset.getCreateDate());
                order.setReferenceDate(asset.getReferenceDate());
                log.debug("***update date "+ asset.getUpdateDate());
                order.setUpdateDate(asset.getUpdateDate());
                order.setActionDate(asset.getActionDate());
                order.setMgtClassDate(asset.getManagementClassDate());
                order.setStgClassDate(asset.getStorageClassDate());
                order.setPlayStatus(asset.getPlayStatus());
                order.setVolStatus(asset.getObjectVolumeStatus());
                order.setItemID(asset.getItemId());
                order.setOrgFilename(asset.getOriginalFileName());
                order.setFileName(asset.getFileName());
                order.setMimeType(asset.getMimeType());
                order.setMediaDurSec(asset.getMsecDuration());
                order.setMediaBitRate(asset.getAverageBitRate());
				return true;
            } else {
              log.debug("rollback replace");
                dbMan.rollbackReplace();
                asset.deleteFile();
            }
            order.setStatus( -1);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
            return false;
	}

	/**
	 * Prepares an asynchronous replace: it checks availability and the device manager, runs
	 * prepareForReplace then prepareForStore, and reloads metadata. On success it commits through
	 * dbMan.
	 */
	protected boolean doUpdateAssetFromAsync(ICMRMOrderParameters order, BufferedInputStream bins)
        throws RMVCConnectFailureException, FileNotFoundException, IOException {
		log.debug("applsrvr doUpdateAssetFromAsync");
            boolean success = false;
            int collectionId = 0;
            RMAsset asset = null;
            String classname = "ICMRMApplSrvr.doUpdateAssetFromAsync: ";
            //validate collection value
			collectionId = rResMan.getCollectionId(order.getCollection());
			order.setCollection(collectionId);
            order.setFtpFileName(order.getFileName());
            if(dbMan == null) dbMan = new ICMRMDBManager();
            try {
                asset = new RMAsset(order,dbMan);
				if(asset.AvailableForUpdate() == false) {
        			String msg = order.getResources().getMessage("REPLACE_OBJ_UNAVAIL");
        			log.debug(msg);
                    order.setRC( order.getResources().getNumber("REPLACE_OBJ_UNAVAIL"));
        			order.setUserMessage(msg);
        			throw new RMDataNotFoundException(msg);
       			}
                asset.getMeta(false);
				if (asset.isDeviceManagerEnabled() == false) {
                    String msg = RMMsgUtil.getMsg(order.getResources(),"DEVMGR_DISABLED",asset.getDeviceManagerName().trim());
                    order.setStatus( -1);
                    order.setUserMessage(msg);
                    order.setMessage(msg);
                    order.setRC( order.getResources().getNumber("DEVMGR_DISABLED"));			
            		log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "DEVMGR_DISABLED",asset.getDeviceManagerName().trim()));
            		return false;
        		}	
                asset.prepareForReplace();
                // The boolean from prepareForStore is not checked here; success comes from
                // reaching the end of the try block.
                asset.prepareForStore();
                dbMan.getAssetMeta(asset, false);
                if(asset.txEnabled == false) asset.commitUpdate();
                success = true;
            }
            catch (RMDatabaseException rmdb) {
              log.debug("db exception ", rmdb);
            } catch (RMDataNotFoundException noobj) {
              log.debug("object not found", noobj);
            } catch (RMStoreFailureException fail) {
              log.debug("store failed", fail);
            } catch (RMVolumeNotFoundException vnf) {
              log.debug("volume not found for store", vnf);
            }
            catch (MalformedURLException nvc) {
              log.debug("VC access failure", nvc);
            } 
            catch (RMVCConnectFailureException connectFailure) {
              // A failed connection is logged and then handled by the rollback path like the other
              // caught errors.
              log.debug("VC connect failure", connectFailure);
            }
            catch (RMIOException vc) {
              log.debug("VC connect failure", vc);
            } 
               
            if (success) {    
            	dbMan.commitReplace();
                order.setStatus( 0);
                order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_SUCCESSFUL"));
                order.setMgtClass(asset.getManagementClassName());
                order.setStgClass(asset.getStorageClassName());
                order.setAttributes(asset.getAttributes());
            	order.setRetention(asset.getRetention());
                order.setVolume(asset.getVolumeLogicalName());
                order.setPath(asset.getPath());
                order.setObjStatus(asset.getStatus());
                order.setSize(asset.getSize());
                order.setCreateDate(asset.getCreateDate());
                order.setReferenceDate(asset.getReferenceDate());
                log.debug("***update date "+ asset.getUpdateDate());
                order.setUpdateDate(asset.getUpdateDate());
                order.setActionDate(asset.getActionDate());
                order.setMgtClassDate(asset.getManagementClassDate());
                order.setStgClassDate(asset.getStorageClassDate());
                order.setPlayStatus(asset.getPlayStatus());
                order.setVolStatus(asset.getObjectVolumeStatus());
                order.setItemID(asset.getItemId());
                order.setOrgFilename(asset.getOriginalFileName());
                order.setFileName(asset.getFileName());
                order.setMimeType(asset.getMimeType());
                order.setMediaDurSec(asset.getMsecDuration());
                order.setMediaBitRate(asset.getAverageBitRate());
				return true;
            } else {
              log.debug("rollback replace");
                dbMan.rollbackReplace();
                asset.deleteFile();
            }
            order.setStatus( -1);
            order.setMessage(RMMsgUtil.getMsg(order.getResources(), "RM_TXN_FAILURE"));
            return false;
	}



	public RMAsset doRetrieveAsset(ICMRMOrderParameters order) {
		// Retrieval always asks for full metadata.
		return getRMAssetAndMeta(order, true);	
	}
    
    /**
     * Returns a content stream for an asset, or null when it is missing, its device manager is
     * disabled or its status is D, P or G.
     */
    public InputStream doPlayAsset(ICMRMOrderParameters order) {
        InputStream stream = null;
        RMAsset asset;
        if(dbMan == null) dbMan = new ICMRMDBManager();
        
        log.debug("UDB String functions supported : "+ dbMan.getDBStringFunctionsSupported());
        
        try {
            asset = new RMAsset(order,dbMan);
            // Loads metadata with true before the device check and the status check.
            asset.getMeta(true);
            
			if (asset.isDeviceManagerEnabled() == false) {
                String msg = RMMsgUtil.getMsg(order.getResources(),"DEVMGR_DISABLED",asset.getDeviceManagerName().trim());
				order.setStatus( -1);
            	order.setMessage(msg);
				order.setUserMessage(msg);
				order.setRC( order.getResources().getNumber("DEVMGR_DISABLED"));			
            	log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "DEVMGR_DISABLED",asset.getDeviceManagerName().trim()));
            	return null;
        	}	
            
            asset.printMeta();
            String astat = asset.getStatus();
            log.debug("applsrvr asset status = "+astat);
            // Refused statuses return null without setting a status or message in the order.
            if(astat.equals("D")|| astat.equals("P") ||astat.equals("G")) {
                 log.debug("asset status = "+astat+" retrieve not allowed");
                 return null;
            }
        }
        catch (RMDataNotFoundException notfound) {
          log.error(notfound, notfound);
          return null;
        }
        // The order's length comes from the stored size before streaming starts.
        order.setFileLength(asset.getSize());
        stream = asset.play();
        //need to set content type
        if(order.getContentType()== null) {
            order.setContentType(asset.getMimeType());
        }
        return stream;
    }
    
    /**
     * Loads an asset for retrieval and, when transactions are enabled, resolves the version whose
     * update date matches the one in the order. It returns null on any refusal or lookup failure.
     */
    public RMAsset getRMAssetAndMeta(ICMRMOrderParameters order, boolean meta) {
    	RMAsset asset;
    	if(dbMan == null) dbMan = new ICMRMDBManager();
    	log.debug("UDB String functions supported : "+ dbMan.getDBStringFunctionsSupported());
        
        try {
            // get asset meta
            asset = new RMAsset(order,dbMan);
            asset.getMetaForRetrieve(meta);
            asset.printMeta();
            // validate update date for tx'd assets
            if(ICMRMDBManager.txEnabled) {
                log.debug("asset ud "+ asset.getUpdateDate()+" parms ud "+ order.getUpdateDate());
                // The dates are compared by their string forms; no check is made when the order
                // has no update date.
                if(order.getUpdateDate() != null && asset.getUpdateDate().toString().compareTo(order.getUpdateDate().toString())!=0) {
                     // need to translate tx'd assets
                     Vector newids = dbMan.translateTx(asset.libraryServerId,asset.itemId,asset.version,asset.collectionId);
                     // No candidates means the object is in neither the objects table nor the
                     // tracking table.
                     if(newids.size()==0) {
                         log.debug("Asset not found in objects or tracking table.");
                         return null;
                     }
                     boolean found = false;
                     for(int i=0;i<newids.size();i++) {
                         asset.itemId = (String)newids.elementAt(i);
                         asset.getMeta(meta);
                         if(asset.getUpdateDate().equals(order.getUpdateDate())) {
                             log.debug("found asset "+ asset.itemId+ " udate "+ asset.getUpdateDate());
                             found = true;
                             break;
                         }
                     }
                     if(found==false) {
                         log.debug("invalid update date ");
                         String message= order.getResources().getMessage("RTRV_FAIL_UPDT");
                         log.debug(message);
                         // No candidate matched: RTRV_FAIL_UPDT becomes the return code and user
                         // message.
                         order.setRC( order.getResources().getNumber("RTRV_FAIL_UPDT"));
                         order.setUserMessage(message);
                         return null;                  
                     }
                } 
            }

			// The device check runs after translation, so it applies to the version that was
			// selected.
			if (asset.isDeviceManagerEnabled() == false) {
                String msg = RMMsgUtil.getMsg(order.getResources(),"DEVMGR_DISABLED",asset.getDeviceManagerName().trim());
				order.setStatus( -1);
            	order.setMessage(msg);
				order.setUserMessage(msg);
            	log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "DEVMGR_DISABLED",asset.getDeviceManagerName().trim()));
				order.setRC( order.getResources().getNumber("DEVMGR_DISABLED"));
				return null;
			}

            String astat = asset.getStatus();
            log.debug("applsrvr asset status = "+astat);
            if(astat.equals("D")|| astat.equals("P") ||astat.equals("G")) {
                log.debug("asset status = "+astat+" retrieve not allowed");
                return null;
            }
            return asset;

        }
        catch (RMDataNotFoundException notfound) {
          Vector parms = new Vector();
          parms.addElement(order.getItemID());
          parms.addElement(order.getLibraryName());
          parms.addElement(Short.toString(order.getVersion()));
          log.error(RMMsgUtil.getMsg(ICMResourceManager.logResources, "OBJECT_NOT_FOUND", parms), notfound);
          return null;
        }
    }   

	public RMAsset doRetrieveTo(ICMRMOrderParameters order) throws MalformedURLException {
		RMAsset asset=null;
       	try {
    		// The protocol must be absent or equal to "ftp" after trimming, with case counting: "
    		// ftp " passes, "FTP" is rejected with INVALID_PROTOCOL, which names the protocol and
    		// the order.
    		if(order.getProtocol()!= null && !order.getProtocol().trim().equals("ftp")){
                Vector parms = new Vector();
                parms.addElement(order.getProtocol());
                parms.addElement(order.getOrder());
    			order.setReturnInfo("INVALID_PROTOCOL",parms, -1);
    			return null;
    		}
            // parms for ftp into asset
            order.setFtpFileName(order.getFileName());
			RMAsset rma = getRMAssetAndMeta(order,true);
            if (rma == null) return null;
			rma.printMeta();
			return  rma;
      	} catch (Exception e) {
			// Any exception is logged and turned into a null result.
			log.error(e.getMessage(), e);
			return null;
      	}
	}


	public RMAsset doRetrieveToAsync(ICMRMOrderParameters order) throws MalformedURLException {
		RMAsset asset=null;
       	try {
    		// Same protocol rule as doRetrieveTo.
    		if(order.getProtocol()!= null && !order.getProtocol().trim().equals("ftp")){
                Vector parms = new Vector();
                parms.addElement(order.getProtocol());
                parms.addElement(order.getOrder());
    			order.setReturnInfo("INVALID_PROTOCOL",parms, -1);
    			return null;
    		}
            // parms for ftp into asset
            order.setFtpFileName(order.getFileName());
			RMAsset rma = getRMAssetAndMeta(order,true);
            if (rma == null) return null;
			rma.printMeta();
            
            // Reads the status for logging only; refused statuses were already filtered out by
            // getRMAssetAndMeta.
            String astat = rma.getStatus();
            log.debug("applsrvr asset status = "+astat);
            return  rma;
			
      	} catch (Exception e) {
			log.error(e.getMessage(), e);
			return null;        	
      	}
}

public void disconnectAsset() throws Exception {
		// dbMan must already exist; on an instance built with an external manager it stays null
		// until an asset method has run.
		dbMan.disconnect();
	}

	
	/**
	 * Marks an asset for deletion and, when doComittedDelete is true, commits that deletion; it
	 * returns true when the asset is deleted or is found deleted.
	 */
	public boolean doDeleteAsset(ICMRMOrderParameters order, boolean doComittedDelete) 
	{
		RMAsset asset=null;
		boolean success = false;
		// Every early false return leaves this failure status in the order.
		order.setStatus( -1);
                if(dbMan == null) dbMan = new ICMRMDBManager();
                
                try {
                    asset = new RMAsset(order,dbMan);
                    asset.getMeta(true);
                    String astat = asset.getStatus();
            		// Unavailable or already-deleted objects are refused, and the row lock is
            		// released before returning.
            		if(asset.AvailableForUpdate() == false||astat == "D" || astat == "P" ||astat == "G" ) {
                        log.warn("object " + asset.getItemId()+ " not available for delete");
                        asset.unlockDeleteRow();
                        return false;
                    }
           
                    Timestamp incomingCreateDate =  order.getCreateDate();
                    log.debug("incoming create date " + incomingCreateDate);
                    // A create date sent by the caller must equal the stored one exactly, which
                    // guards against deleting a different object with the same id.
                    if(incomingCreateDate != null && !incomingCreateDate.equals(asset.getCreateDate())) {
                      log.warn("invalid create date");
                      asset.unlockDeleteRow();
                      return false;
                    }

                    // Marks the delete as pending; the flag is passed on so RMAsset knows whether
                    // a commit follows.
                    asset.deletePending(doComittedDelete);
                    astat = asset.getStatus();
                    log.debug("applsrvr asset status = "+astat);
                    // A status of D, P or G read after the pending step reports success at once
                    // and skips commitDelete.
                    if(astat.equals("D")|| astat.equals("P") ||astat.equals("G")) {
                        log.debug("asset status = "+astat+" already deleted");
                        order.setStatus( 0);
                        return true;
                    }
                    if (doComittedDelete)
                    {
                        asset.commitDelete();
                    }
                    order.setStatus( 0);
                    success = true;
                } catch (RMDatabaseException rmdb) { 
                    log.error(rmdb, rmdb);
                    log.debug("database problem for order " + order, rmdb);
                } catch (RMDataNotFoundException notfound) {
                    log.error(notfound, notfound);
                    log.debug("asset data not found for order " + order, notfound);
                } catch (RMIOException vce) {
                    log.error(vce, vce);
                    log.debug("io error for order " + order, vce);
                }
   		
		return success;
	}

/** Updates the given resource from a staged file.		
 * @param fileName        name of the file which is to be loaded.
 * @param CollectionRefID id of the collection to which the item is to be  loaded.
*/
public boolean doUpdateResourceFromStaging(String extItemID, String stagingName, long filelen, String resItemID, String fileName, int CollectionRefID, int resNum, short version, String repType, String mimetype, short mimeType) {
	if (log.isDebugEnabled())
	{
		log.debug(" ICMJRMApplSrvr doCatalogResource:" + stagingName + "MIMEType: " + mimetype);
	}	
    if (rResMan==null) {rResMan = new ICMRMDBManager();}
	// Replaces a resource's content from a staging file and returns the manager's success flag.
	return rResMan.updateResource(extItemID, stagingName, filelen, resItemID, fileName, CollectionRefID, resNum, version, repType, mimetype, mimeType);
	}


/** Updates the given resource from a buffer.		
 * @param fileName        name of the file which is to be loaded.
 * @param CollectionRefID id of the collection to which the item is to be  loaded.
*/

public boolean updateResourceFromBuffer(String extItemID, String itemName, String fileName, int CollectionRefID, int resNum, short version, String repType, String mimetype, byte buffer[], short mimeType) {
	if (log.isDebugEnabled())
	{
		log.debug(" ICMJRMApplSrvr createResource:" + fileName + "MIMEType: " + mimetype);
	}	
    if (rResMan==null) {rResMan = new ICMRMDBManager();}
	// Replaces a resource's content from memory through the buffer form of updateResource.
	return rResMan.updateResource(extItemID, itemName, fileName, CollectionRefID, resNum, version, repType, mimetype, buffer, mimeType);
	}

/** Updates the resource with the content of the given file.
     * @param fileName        name of the resource
     * @param CollectionRefID collectionRefID
     * @param pathName        path of the file holding the new content
     */
    public String doUpdate(String fileName, int CollectionRefID, String pathName){
	if (log.isDebugEnabled())
	{
	log.debug(" ICMJRMApplSrvr createResource!");
	}
	// The MIME type is guessed from the path of the new content, not from the resource name.
	String mimetype=rResMan.guessMimeType(pathName);
	File infile = new File(pathName);
	// File.length gives 0 for a missing file; the read below then fails and the method returns
	// null.
	double filesize = infile.length();

	if (log.isDebugEnabled())
	{
		log.debug(" ICMJRMApplSrvr createResource: Checking the file length !");
	}	
    try	{
		byte buffer[] = MegaUtils.readFile2Buffer(pathName,filesize);
		// The result of updateResource is not checked; fileName is returned whenever no exception
		// occurs.
		rResMan.updateResource(fileName,CollectionRefID, pathName, mimetype, buffer);
		return fileName;
    }catch (FileNotFoundException fnf){
			return null;
    }catch (IOException io){
			return null;
    }
    }



/** Updates the resource with the given content.
     * @param fileName        name of the resource
     * @param CollectionRefID collectionRefID
     */
    public String doUpdate(String fileName, int CollectionRefID, String pathName, String mimetype, byte buffer[]){

		// Returns fileName without looking at the manager's result.
		rResMan.updateResource(fileName,CollectionRefID, pathName, mimetype, buffer);
		return fileName;
    }

    /** Retrieves the object
     * @param fileName name of the resource
     * @return RMResource object
     */
    public RMResource getResource( String fileName, int CollectionRefID, short ResNum, String RepType, short VersionNum	) {
	// The manager takes the version before the resource number, the reverse of this method's
	// parameter order.
	return rResMan.getResource(fileName,CollectionRefID,VersionNum,ResNum,RepType);
    }


/** Retrieves the object	
 * @param fileName        name of the resource
 * @return RMResource object
 */
    public RMResource doRetrieve( String fileName, String CollectionRefID,  int ResNum, short VersionNum,String RepType) {
		RMResource rmres;
		if (rResMan == null){rResMan = new ICMRMDBManager();}
		// Converts the collection reference string with getCollectionID, then delegates.
		return doRetrieve(fileName, rResMan.getCollectionID(CollectionRefID), ResNum,  VersionNum, RepType);
	}

    public RMResource doRetrieve( String fileName,int CollectionRefID) {
		// Fixed defaults: resource number 1, version 1, rep type FRN$NULL.
		return doRetrieve(fileName,CollectionRefID,1, (short)1, "FRN$NULL");
    }
	
/**	Retrieves the object
 * @param fileName        name of the resource
 * @return RMResource object
 */
    public RMResource doRetrieve(String fileName, int CollectionRefID, int ResNum, short VersionNum, String RepType ) {
	RMResource rmres;
	if (rResMan == null){rResMan = new ICMRMDBManager();}
	rmres = rResMan.getResource(fileName,CollectionRefID,VersionNum,ResNum,RepType);


	// Returns the manager's result, null when nothing was found.
	if (rmres == null){return null;}
	return rmres;
    }
    /** Deletes the resource
     * @param fileName name of the resource
     */
		public boolean doDelete(String fileName, String CollectionRefID,  int ResNum, short VersionNum,String RepType) {
			if (rResMan == null){rResMan = new ICMRMDBManager();}
			// Converts the collection reference string, then delegates to the int overload.
			return doDelete(fileName, rResMan.getCollectionID(CollectionRefID), ResNum,  VersionNum, RepType);
		}

     public boolean doDelete(String fileName, int CollectionRefID, int ResNum, short VersionNum, String RepType) {
	boolean rc = false;
	try{
		if (rResMan == null){rResMan = new ICMRMDBManager();} 
		rc = rResMan.deleteResource(fileName, CollectionRefID, ResNum, VersionNum, RepType);
		return rc;
	}catch ( Exception e) {
		// Any exception gives false, the same result as a refused delete.
		return rc;
	}
    }
    /** Lists the resources on the server
     * @param resourceRefID  id of the resource in the server or null for all resources
     * @param collectionRefID id of the collection of resources
     * @return java.io.StringBuffer as an HTML string
     */
public StringBuffer doList(String resourceRefID, String fileName, short versionID, String collectionRefID) {
		try {
			// A null or empty resource id lists every resource; otherwise one asset is listed,
			// with its collection name converted to an id.
			if (resourceRefID == null || resourceRefID.length() == 0) {
				return rResMan.listResources();
			} else {
				if (log.isDebugEnabled())
				{
					log.debug("xxx "+fileName+" "+versionID+" "+collectionRefID); 
				}
				return rResMan.listAsset(fileName,resourceRefID,versionID,rResMan.getCollectionId(collectionRefID));
			}
		} catch (Exception e) {
			// Errors give null instead of an HTML buffer.
			return null;
		}
	}


    public StringBuffer doListSMSInfo(String resourceRefID,int statusIndic) {
		try {
			// Both branches call listSMSInfo with no arguments, so neither resourceRefID nor
			// statusIndic changes the result.
			if(null == resourceRefID || resourceRefID.length()==0){
				return rResMan.listSMSInfo();
			} 
			return rResMan.listSMSInfo();
		} catch (Exception e) {
			return null;
		}
    }

		   /** Lists the device managers on the server
     * @return java.io.StringBuffer as an HTML string
     */
    public StringBuffer doListDevMgr() {
	try{
	    	return rResMan.listDevMgr(); 
   		}catch ( Exception e) {
			return null;
    	}
	}

    public StringBuffer doListVolumes() {
	try{
	    	return rResMan.listVolumes(); 
   		}catch ( Exception e) {
			return null;
    	}
	}


    /** Sends the file to the given stream.
     * @param filename file to send
     */
public boolean sendFileBinary(String filename, byte[] rc, OutputStream outStream) {
	// Passes the caller's header bytes straight through to sendFile.
	return sendFile(filename, rc, outStream);
    }
public boolean sendFile(String filename, OutputStream outStream) {
	// A null header block makes sendFile compute a Content-type line from the file name.
	return sendFile(filename, (byte[])null, outStream);
    }

/**
 * Writes a status line, headers and the file body to outStream. Content comes from the file system
 * first and from the system class path if the file does not exist.
 */
public boolean sendFile(String filename, byte[] rc, OutputStream outStream) 	{
	InputStream is = null;
	FileInputStream fis = null;
	try  {
            fis = new FileInputStream(filename);
            is = (InputStream) fis;
	} catch (FileNotFoundException fnf) {
		// fall back to a resource on the system class path
		is = ClassLoader.getSystemResourceAsStream(filename);
	}

	// Nothing is written when neither source exists, so the caller can still send an error reply.
	if (is == null){return false;}

		OutputStream os = null;
		try 	{
			os = outStream;
			// statusOk turns true as soon as the status line is written, before the body is sent.
			os.write(ok);
			statusOk = true;
			// Caller-supplied header bytes replace the computed Content-type line and must carry
			// their own CRLF endings.
			if (rc != null)
			{			
				os.write(rc);
			} else 
			{
				String strMime = "Content-type: " + MIMETypes.computeMimeType(filename) + "\r\n";
				os.write(strMime.getBytes());
			}

			// send end of header
			os.write(eoh);
			os.flush();

			byte[] bytes = new byte[4096];
			int count;
			// Copies in 4096-byte chunks until read returns -1, yielding the thread between
			// chunks.
			while ((count = is.read(bytes)) > 0)
			{
				os.write(bytes, 0, count);
				try {
					Thread.yield();
				} catch (Exception e) {
					// keep sending even if yielding fails
					e.printStackTrace();
				}
			}

			// The file streams are closed here; outStream stays open for the caller.
			is.close(); is = null;
			if (fis != null) {
				fis.close(); fis = null;
			}
			os = null;
			return true;
		}  catch (IOException ioe) 	{
			// After a write error statusOk is false, even though the status line may already have
			// been sent.
			statusOk = false;
			os = null;
			return false;
		}
		catch (NullPointerException npe) 	{
			statusOk = false;
			os = null;
			return false;
		}
		finally 	{
			// Closes the input if an error left it open; close errors are ignored.
			if (is != null) 		{
				try {
					is.close();
				} catch (IOException e) {
				}
				is = null;
			}
			if (fis != null) 		{
				fis = null;
			}
			os = null;
		}
}

    public String createStageFileUnique(int CollectionRefID, String extItemID, String resItemID, short phys, long filelen) {
    	if (rResMan==null) {rResMan = new ICMRMDBManager();}
		// Gets a unique staging path from the manager; the length is passed so the manager can use
		// it when choosing the location.
		return rResMan.genPhysFileName( CollectionRefID, extItemID, resItemID, phys, filelen);
	}

/**
 * Stages an incoming MIME body and returns the number of bytes copied, without cataloguing it.
 */
private long processUpdateInFileSystem(ICMRMOrderParameters order, MIMEInputStream mInstream) throws FileNotFoundException, IOException {
	// Rewrites the order's collection from a name to an id before staging.
	int collectionId = rResMan.getCollectionId(order.getCollection());
	order.setCollection(collectionId);
	String String_physfile = createStageFileUnique(collectionId,order.getObjectName(),order.getFileName(),(short)0,order.getFileLength());
	return ICMRMFileUtil.copyDataFromNetworkToFile(order.getFileLength(), mInstream,String_physfile);
}

/**
 * Stages the body, then catalogs it and returns the external object name; the count of copied
 * bytes is not checked.
 */
private String processStoreInFileSystem(ICMRMOrderParameters order, BufferedInputStream bins) throws FileNotFoundException, IOException {
	int collectionId = rResMan.getCollectionId(order.getCollection());
	order.setCollection(collectionId);
	String String_physfile = createStageFileUnique(collectionId,order.getObjectName(),order.getFileName(),(short)0,order.getFileLength());
	ICMRMFileUtil.copyDataFromNetworkToFile(order.getFileLength(), bins,String_physfile);
	return doCatalogResourceFromStaging(order.getObjectName(), String_physfile, order.getFileLength(), null, order.getFileName(), collectionId, order.getResourceNumber(), 
	            order.getVersion(), order.getRepType(), order.getContentType(), (short)0);
}
/** 
 * Generate an HTML reply for normal successful operations
 * @param secondsAhead seconds until the reply expires
 * @param outStream the stream to write the reply to
 */
public void okReply(long secondsAhead, OutputStream outStream){
	try {
		OutputStream os = outStream;
		os.write(ICMRMConstant.ok);
		statusOk = true;
		os.write(ICMRMConstant.textHtml);
		// Expiry is now plus secondsAhead × 1000 ms; 3600 s, for example, adds 3,600,000 ms.
		Date expires =  new Date( System.currentTimeMillis() + (secondsAhead * 1000) );
		// A fixed GMT zone and the US locale keep day and month names in English, as HTTP date
		// headers require.
		SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		// The header line ends in CRLF, before the end-of-header bytes.
		String strMime = "Expires: " + df.format(expires) + "\r\n";
		os.write(strMime.getBytes());
		os.write(ICMRMConstant.eoh);
		os.flush();
		os = null;
	} catch (Exception e) {
		e.printStackTrace();
	}
	return;
}

public void okReply(OutputStream outStream){
	try {
		OutputStream os = outStream;
		os.write(ICMRMConstant.ok);
		statusOk = true;
		os.write(ICMRMConstant.textHtml);
		// Same as the other okReply, but uses the constant Expires header in place of a computed
		// date.
		os.write(ICMRMConstant.expire);
		os.write(ICMRMConstant.eoh);
		os.flush();
	} catch (Exception e) {
		e.printStackTrace();
	}
	return;
}

public void errorReply(int errorNum, OutputStream outStream){
	try {
		OutputStream os = outStream;
		// Writes only the code after HTTP/1.0 with no reason phrase; 404 becomes "HTTP/1.0 404"
		// followed by CRLF.
		String strMime = "HTTP/1.0 " + errorNum + "\r\n";
		os.write(strMime.getBytes());
		os.write(ICMRMConstant.textHtml);
		os.write(ICMRMConstant.eoh);
		statusOk = false;
		os.flush();
		os = null;
	} catch (Exception e) {
		e.printStackTrace();
	}
	return;
}

/**
 * Writes the caller's status or MIME bytes and reply bytes, then the constant expiry header and
 * end of header; statusOk is not changed.
 */
public void genericReply(byte[] mimeinfo, byte[] reply, OutputStream outStream){
	try {
		OutputStream os = outStream;
		os.write(mimeinfo);
		os.write(reply);
		os.write(ICMRMConstant.expire);
		os.write(ICMRMConstant.eoh);
		os.flush();
		os = null;
	} catch (Exception e) {
		e.printStackTrace();
	}
	return;
}

public boolean connect() throws Exception {
	// Connects only rResMan; a separately created dbMan is not affected.
	return(rResMan.connect());
}
/** Checks if we are connected..
	 * @return boolean - since we need to reconnect if not true.
	 * @throws Exception on unexpected error.
	 */

public boolean isConnected() throws Exception {
		// Asks dbMan first, so dbMan must be non-null; when it reports a forced DB2 error the
		// connection counts as lost and the caller should reconnect.
		if(dbMan.DB2ForceError() == true) {
    		log.trace("database init unsuccessful due to db2 stopped/started");
			return false;
		}
		if (rResMan.isConnected() == false)
			return false;
	  	return true;
	}

public void disconnect() {
	// Closes rResMan only; a separate dbMan is closed through disconnectAsset.
	rResMan.disconnect();
}


public void commit() {
	// Commits work on rResMan only.
	rResMan.commit();
}

    public String genPhysFileName(int CollectionRefID, String extItemID, String resItemID, short phys) {
  	  	// Four-argument form that asks the manager for a physical name without a length.
  	  	return rResMan.genPhysFileName( CollectionRefID, extItemID, resItemID, phys);
    }

    public boolean createURL(String httpSessionType, String servID, String servPW, String fileDescript,
						String appName, String serverName, String cgidir, String osType, 
						String httpAdminID, String httpAdminPW)
       throws MalformedURLException {
		
    	URL url;
    	boolean successHTTP = false;

            StringBuffer tempURLBuffer = new StringBuffer();
            // The host and CGI path are joined with no separator, so cgidir has to start with a
            // slash.
            tempURLBuffer.append("http://");
            
            String serverHost = serverName.trim();
            String serverPath = cgidir.trim();
            String userID = httpAdminID.trim();
            String userPW = httpAdminPW.trim();
            tempURLBuffer.append(serverHost);
            tempURLBuffer.append(serverPath);
		log.debug(new String(tempURLBuffer));
		url = new URL(tempURLBuffer.toString());
		
		String osString = osType.trim();
		StringBuffer postData = new StringBuffer();
		// For NT the body comes out as
		// c=6&a=<appName>&fv=<fileDescript>&hst=<httpSessionType>&fid=<servID>&fpw=<servPW>; AIX
		// adds its extra fields around these.
		postData.append(URLEncoder.encode("c"));
		postData.append("=");
		postData.append("6");                                             
		postData.append("&");
		
		// Only the exact strings "AIX" and "NT" add their fields; any other OS value sends just
		// the common fields.
		if (osString.equals("AIX")) {
			postData.append(URLEncoder.encode("erron"));
			postData.append("=");
			postData.append("1");                                             
			postData.append("&");
			postData.append(URLEncoder.encode("s"));
			postData.append("=");
			postData.append(serverHost);                                             
			postData.append("&");
			postData.append(URLEncoder.encode("a"));
			postData.append("=");
			postData.append(appName);                                             
			postData.append("&");
			postData.append(URLEncoder.encode("g"));
			postData.append("=");
			postData.append("AG");                                             
			postData.append("&");			
		}
		
		if (osString.equals("NT")) {
			postData.append(URLEncoder.encode("a"));
			postData.append("=");
			postData.append(appName);                                             
			postData.append("&");			
		}
		
		postData.append(URLEncoder.encode("fv"));
		postData.append("=");
		// Only field names pass through URLEncoder; values such as appName, fileDescript and
		// servPW are appended as given, so they must already be form-safe.
		postData.append(fileDescript);                                             
		postData.append("&");

		if (osString.equals("AIX")) {
			postData.append(URLEncoder.encode("b"));
			postData.append("=");
			postData.append("");                                             
			postData.append("&");
			postData.append(URLEncoder.encode("d"));
			postData.append("=");
			postData.append("");                                             
			postData.append("&");
			postData.append(URLEncoder.encode("t1"));
			postData.append("=");
			postData.append("");                                             
			postData.append("&");
			postData.append(URLEncoder.encode("t2"));
			postData.append("=");
			postData.append("");                                             
			postData.append("&");
			postData.append(URLEncoder.encode("t3"));
			postData.append("=");
			postData.append("");                                             
			postData.append("&");
			postData.append(URLEncoder.encode("t4"));
			postData.append("=");
			postData.append("");                                             
			postData.append("&");			
		}			

		postData.append(URLEncoder.encode("hst"));
		postData.append("=");
		postData.append(httpSessionType);                                             
		postData.append("&");

		if (osString.equals("AIX")) {
			postData.append(URLEncoder.encode("lr"));
			postData.append("=");
			postData.append("");                                             
			postData.append("&");			
		}			

		postData.append(URLEncoder.encode("fid"));
		postData.append("=");
		postData.append(servID);                                             
		postData.append("&");

		postData.append(URLEncoder.encode("fpw"));
		postData.append("=");
		postData.append(servPW);
		
		if (osString.equals("AIX")) {
			// The separator before the AIX-only tail is written here because fpw is otherwise the
			// last field and carries no trailing ampersand.
			postData.append("&");
			postData.append(URLEncoder.encode("lm"));
			postData.append("=");
			postData.append("RS");                                             
			postData.append("&");
			postData.append(URLEncoder.encode("lp"));
			postData.append("=");
			postData.append("PARSE");                                             
			postData.append("&");
			postData.append(URLEncoder.encode("CmdType"));
			postData.append("=");
			postData.append("6");                                             
			postData.append("&");
			postData.append(URLEncoder.encode("VideoType"));
			postData.append("=");
			postData.append("NONE_DB");		
		}

		String tempPOSTVars = postData.toString();              

		// The length is taken from the string and sent as Content-length for the bytes written
		// below.
		int numberOfOutBytes = tempPOSTVars.length();
		
		byte[] outputData = tempPOSTVars.getBytes();
		try
       	{
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();		// now open the connection
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setDefaultUseCaches(false);
			
			StringBuffer userPassword = new StringBuffer();
			userPassword.append(userID);
			userPassword.append(":");
			userPassword.append(userPW);
			String unencodedString = userPassword.toString();

			// The header value is exactly what PBase64.encode returns for "user:password"; no
			// scheme prefix is added here.
			conn.setRequestProperty ("Authorization", PBase64.encode(unencodedString.getBytes()));
			conn.setRequestProperty ("Content-length", Integer.toString(numberOfOutBytes));
			conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
			OutputStream conn_out = conn.getOutputStream ();
			conn_out.write(outputData);
			conn_out.flush ();
			int responseCode = conn.getResponseCode();
			log.debug("response code = "+responseCode);
			int contentLen = conn.getContentLength();
			log.debug("contentlength = "+contentLen);
			String responseMsg = conn.getResponseMessage();
			log.debug(responseMsg);
			// Only a 200 response counts as success; its body is copied to standard output.
			if(responseCode == 200 ) {
				InputStream conn_in = conn.getInputStream();
				byte[] buf = new byte[4096];
				int count=0;
				while((count = conn_in.read(buf)) != -1)
				{
					System.out.write(buf,0,count);
				}
				successHTTP = true;
			}

		}  catch (IOException ioe)   {
			// I/O errors are printed and give false.
			ioe.printStackTrace();
		}
		return successHTTP;
     }

	/**
	 * Returns the first token from serverName split on any character in delim, or null if there is
	 * none. For example, "host:80" with ":" gives "host", ":host" also gives "host", and "::"
	 * gives null.
	 */
	private String parseHost(String serverName, String delim)  {

		String endserver;
		StringTokenizer httpStringTokenizer = new StringTokenizer( serverName, delim);

		if( httpStringTokenizer.hasMoreTokens())  {
		  	endserver = httpStringTokenizer.nextToken();
		}  else {
	        endserver = null;

		}
			return endserver;
		}

	public RMLanCacheAsset doCacheRetrieveAsset(ICMRMOrderParameters order) {
		RMLanCacheAsset asset = null;
		// Always asks for full cache metadata.
		return getCacheRMAssetAndMeta(order, true);
	}

    /**
     * Loads a LAN-cache asset: it returns the asset flagged as local when this database owns the
     * object, the asset flagged on an update-date mismatch, the asset when its status is L or C,
     * and null otherwise.
     */
    public RMLanCacheAsset getCacheRMAssetAndMeta(ICMRMOrderParameters order, boolean meta) {
		log.trace("LanCache entering getCacheRMAssetAndMeta");
        RMLanCacheAsset asset = null;
      	
        if(dbMan == null) dbMan = new ICMRMDBManager();
        log.debug("UDB String functions supported : "+ dbMan.getDBStringFunctionsSupported());
                        
        try {
	       	// initialize and perform cache meta data retrieve
            asset = new RMLanCacheAsset(order, dbMan);
			log.trace("LanCache in getCacheRMAssetAndMeta entering getCacheMeta with asset" + asset);
			log.debug("The owning RM is:  "+order.getRMName());
			log.debug("The proxy RM is:  "+ dbMan.getDBName());
			// The owning RM name is compared case-insensitively with this database's name; on a
			// match no cache metadata is read.
			if(   (order.getRMName()).equalsIgnoreCase(dbMan.getDBName())    ){
				// in this case the proxy rm is the same as the owning rm , do nothing
				log.debug("Proxy RM same as owning RM ");
				asset.lancacheToItself = true;
				return asset;
			}
			else {
				asset.getCacheMeta(meta);					
				// validate update date of the cached asset
				log.debug("asset ud "+ asset.getUpdateDate()+" parms ud "+ order.getUpdateDate());
				// When the cached copy's update date differs from the order's, its cache metadata
				// is deleted and the asset is still returned, so callers must check
				// updateDateMismatch rather than test for null.
				if( (order.getUpdateDate() != null) && (asset.getUpdateDate().toString().compareTo(order.getUpdateDate().toString()) != 0)) {
					log.debug("invalid update date ");
                	asset.updateDateMismatch = true;
					asset.deleteCacheMeta();
					return asset;
				}	

        		String astat = asset.getStatus();
        		log.debug("applsrvr asset status = "+astat);
        		// Only statuses L and C can be served from the cache.
        		if(astat.equals("L") ||astat.equals("C")) {
					return asset;
        		} 
        		else {
					log.debug("asset status = "+astat+" cache retrieve not allowed");
             		return null;
        		}
			}
		}
        catch (RMDataNotFoundException notfound) {
          	// A missing cache entry gives null.
          	log.debug("in getCacheRMAssetAndMeta: asset data not found "+ notfound, notfound);
          	log.debug("in getCacheRMAssetAndMeta: returned from getCacheAssetMeta with OrderRC: "+ asset.getResources());
          	return null;
        } 
	}

	public RMLanCacheAsset doCacheRetrieveAssetFromOwningRM(ICMRMOrderParameters order) {

		int collectionId = 0;
		log.trace("LanCache entering doCacheRetrieveAssetFromOwningRM");
        RMLanCacheAsset asset = null;
      	boolean success = false;
      	
        if(dbMan == null) dbMan = new ICMRMDBManager();
        
        try {
            log.debug("UDB String functions supported : "+ dbMan.getDBStringFunctionsSupported());
	       	// return asset in lite form 
            asset = new RMLanCacheAsset(order, dbMan);
            // The owning RM fetch reports success as a boolean; false gives null.
            success = asset.getObjectFromOwningRM(order, dbMan );
        } 
        catch (RMLanCacheFailureException loadfail)  {
			// Cache failures and missing data are logged at debug level and give null.
			log.debug("in doCacheRetrieveAssetFromOwningRM:  "+ loadfail, loadfail);
			return null;
        }
        catch (RMDataNotFoundException notfound) {
          	log.debug("in doCacheRetrieveAssetFromOwningRM: asset data not found "+ notfound, notfound);
          	return null;
        } 
        if(success) 
			return asset;				
		else 
			return null;
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// Turns the checked ClassNotFoundException into an Error so this method can be called
			// from the static initializer of log.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
