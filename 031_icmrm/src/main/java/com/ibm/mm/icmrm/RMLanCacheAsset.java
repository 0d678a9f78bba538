/*
 * Represents one object cached locally on behalf of the resource manager that owns it, and moves
 * that object's bytes and records. The constructor copies identity from the order parameters.
 * getObjectFromOwningRM then opens an HTTP GET to the owning server and keeps the response stream
 * and connection in fields. The static copy helpers write that stream to the cache file, and to
 * the client stream as well when there is one. The caller then closes the stream and connection
 * through the close methods. The other methods keep database rows and the staging-space total in
 * step with the cache file, named by getCachePathFileName.
 */
package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.devmgr.DeviceManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.TimestampConvert;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;

public class RMLanCacheAsset extends RMAsset
{
  static final String copyright =
    "Licensed Materials-Property of Corvane \n" +
    "Corvane Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
    "(c ) Copyright Corvane Ltd. 1994, 2002. All Rights Reserved. \n" +
    "US Government Users Restricted Rights - \n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
    "Contract with Corvane Ltd\n";

  private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(RMLanCacheAsset.class.getName());

  /* ================------------------------------
     ------------------------------
       Declare field variables
       -------------------------------
       ------------------------------ ===============*/
  DeviceManager dm = null;

  /** <em>Identify the RM that owns the resource</em> */
  public String    owningRMName = null;
  /** <em>Identify the collection for the resource in the owning RM</em>
   *  This is a string rather than an id
   */
  public String    collectionNameinOwningRM = null;

  /**
   * Holds the response body opened by getObjectFromOwningRM; it stays null until a retrieve
   * succeeds.
   */
  private InputStream isFromRemoteRM = null;
  /**
   * Holds the connection from the last retrieve so closeRemoteURLConnection can disconnect it
   * after the stream has been read.
   */
  private HttpURLConnection urlconn = null;

  /**
   * Empty until the first getObjectFromOwningRM call resolves it, after which later calls on this
   * instance skip the lookup.
   */
  private String localHostName = "";
  private String CRLF = "\r\n";

  private String authenticationType = null;
  private HashMap authServers = new HashMap();
  /**
   * Copy buffer size shared by both static copy helpers: 128 * 1024 = 131072 bytes per read.
   */
  private static int optsize = 128 * 1024;

  public boolean updateDateMismatch = false;
  public boolean lancacheToItself = false;

  /**
   * The order parameters must give a non-null collection name and item id, because both are
   * trimmed without a null check. The library name may be null and is then passed to the id lookup
   * unchanged.
   */
  public RMLanCacheAsset (ICMRMOrderParameters params, ICMRMDBManager dbManager)
  throws RMDataNotFoundException
  {
    super();
    log.trace("Entering RMLanCacheAsset Constructor");
    this.dbManager = dbManager;

    // Every cache asset is filed under collection 0, and getCacheFileName hard-codes the same 0,
    // so the two must change together.
    collectionId = 0; // special collection for lan cache assets
    /*===============================
          convert the libraryserver name to id
    ===============================*/
    collectionNameinOwningRM = params.getCollectionName().trim();
    owningRMName = params.getRMName();
    libraryServerName = params.getLibraryName();
    log.debug("In RMLanCacheAsset libraryServerName is " + libraryServerName);
    if ( libraryServerName != null ) {
      libraryServerName = libraryServerName.trim();
    }
    // The id lookup needs the trimmed name, so the trim must stay before this call.
    libraryServerId = this.dbManager.getLibraryServerId(libraryServerName);
    log.debug("In RMLanCacheAsset libraryServerId is " + libraryServerId);
    itemId = params.getItemID().trim();
    version = params.getVersion();
    /*===============================
          end conversion
    ===============================*/
    log.debug("Exiting RMLanCacheAsset return asset with collectionID: " + collectionId + "Collection name:" + collectionNameinOwningRM + " Item ID: " + itemId + " owningRMName: " + owningRMName);

    createDate = params.getCreateDate();
    updateDate = params.getUpdateDate();
  }

  /**
   * Returns an open stream on the staged file, or null when the status is not "L" or the file
   * cannot be read or opened. The caller must close a non-null stream.
   */
  public InputStream getCacheInputStream()
  {
    log.debug("getCacheInputStream: status " + status);
    boolean gotfile = false;
    FileInputStream fis = null;

    if (status.equals("L")) {
      String scacheFileName = getCachePathFileName();
      log.debug("getCacheInputStream: stage file name " + scacheFileName);
      File f = new File(scacheFileName);
      if (f.canRead()) {
        try {
          fis = new FileInputStream(f);
          gotfile = true;
          log.debug("getCacheInputStream: got file in staging");
        }catch(FileNotFoundException fe) {
            log.debug("getCacheInputStream: file " + scacheFileName + " not found in staging");
        }
      }else {
        log.warn("getCacheInputStream: could not read file in staging");
      }
    }
    if (!gotfile) {
      log.debug("getCacheInputStream: ROW exists, but file not in staging area");
    }
    // Runs whether or not a file was found, so the reference date is updated and closed even when
    // null is returned.
    try {
      dbManager.updateRefDateAndClose(this);
    } catch (RMDatabaseException e) {
          log.error("getCacheInputStream: exception " + e, e);
    }
    log.debug("getCacheInputStream: returning input stream ? " + (fis != null));
    return(fis);
  }

  /**
   * Builds the staging file name from library id, collection 0, trimmed item id and version. For
   * example, libraryServerId 3, itemId " A1 " and version 2 give "L3.C0.A1.V2".
   */
  public String getCacheFileName()
  {
	  String ret = "L" + libraryServerId  + "." +
	                 "C" + 0              + "." +
	                 itemId.trim()            + "." +
	                 "V" + version;
	  log.debug("getCachePathFileName: cached file name in staging is: " + ret);
	  return(ret);
  }

  public String getCachePathFileName()
  {
	  // The staging path is trimmed before the separator check, so trailing blanks cannot hide a
	  // trailing separator.
	  String scacheDir = dbManager.getStagingPath().trim();
	  String sfileSeparator = java.lang.System.getProperty("file.separator");
	  String sdelim;
	  // Adds a separator only when one is missing. With "/" as separator, "/stage/" and "/stage"
	  // both give "/stage/L3.C0.A1.V2".
	  if (scacheDir.endsWith(sfileSeparator)) {
	        sdelim = "";
	  }else {
	        sdelim = sfileSeparator;
	  }
	  String ret = scacheDir
	                  + sdelim
	                  + getCacheFileName();
	  log.debug("getCachePathFileName: cached file name in staging is: " + ret);
	  return(ret);
  }

  /**
   * Fills this asset's metadata from the database, with getLock passed through to the lookup
   * unchanged.
   */
  public void getCacheMeta(boolean getLock)
  throws RMDataNotFoundException
  {
    try {
      log.trace("LanCache entering getCacheMeta");
      dbManager.getCacheAssetMeta(this, getLock);
      log.debug("in RMLanCacheAsset.getCacheMeta: returned from getCacheAssetMeta with OrderRC: " + getResources());
      log.debug("volumeId is: " + volumeId);
    } catch (RMDataNotFoundException e) {
      log.debug("in RMLanCacheAsset.getCacheMeta: asset data not found " + e, e);
      log.debug("in RMLanCacheAsset.getCacheMeta: returned from getCacheAssetMeta with OrderRC: " + getResources());
      // Rethrown after logging so the caller decides what a missing cache row means.
      throw e; // letting the calling class to handle the db record not found
    }
  }

  public void deleteCacheMeta()
  throws RMDataNotFoundException
  {
    log.trace("LanCache entering deleteCacheMeta");
    // Creates a database manager lazily when none was supplied; the catalog, delete and size
    // methods below share this pattern.
    if (dbManager == null) {
      dbManager =new ICMRMDBManager();
    }
    dbManager.deleteCacheMeta(this);
  }

  public String queryLanCacheAssetStatus()
  {
    return dbManager.queryLanCacheAssetStatus(this);
  }

    /**
     * Uses the dbManager parameter, not the field, for the server lookup and all connection
     * details. Returns true only after a 200 or 201 response; every other outcome throws
     * RMLanCacheFailureException.
     */
    public boolean getObjectFromOwningRM(ICMRMOrderParameters orderParams, ICMRMDBManager dbManager) 
    throws RMLanCacheFailureException {
        String serverName = ""; 
        InetAddress host = null;

        if (localHostName.equals("")){
          try {
            host = InetAddress.getLocalHost();
          }catch (UnknownHostException e) {
              log.error(RMMsgUtil.getMsg(getLogResources(), "UNKNOWN_EXCEPTION", e.getMessage()), e);
              throw new RMLanCacheFailureException(e.getMessage());
          }
          localHostName = host.getHostName();
        }

        // Query the Remote List
        boolean successful = dbManager.queryLanCacheOwningRMServer(orderParams.getRMName());

        if ( !successful )
        throw new RMLanCacheFailureException("getObjectFromOwningRM: Owning RM server information not found.");

        log.debug("queryLanCacheOwningRMServer returns Owning RM name: " + dbManager.serverHostName);

        // Get Owning RM server information from the remote list
        Long   leng = new Long(orderParams.getContentLength());
        String contentLength = leng.toString();
        Short num = new Short(orderParams.getVersion());
        String version = num.toString();

        // Build Http String for doing retrieve
        serverName = buildHttpGetRequest(dbManager.protocol,
                                             dbManager.port,
                                             dbManager.serverHostName,
                                             dbManager.path.trim(),
                                             orderParams.getItemID().trim(),
                                             version,
                                             orderParams.getObjectName(),
                                             orderParams.getCollection(),
                                             orderParams.getLibraryName().trim(),
                                             orderParams.getUpdateDate().toString(),
                                             contentLength,
                                             orderParams.contentrange,
                                             orderParams.getToken());
        // the token is left out of the logged request
        int tokenIndex = serverName.indexOf("&token=");
        log.debug("Cache_retrieve: connecting with owning RM using: "
                  + (tokenIndex < 0 ? serverName : serverName.substring(0, tokenIndex)));

        int responseCode = 0;
        try {
            // Make Connection
            java.net.URL url = new URL(serverName);
            urlconn = makeConnection(url, "GET");
            log.debug("getObjectFromOwningRM: HttpURLConnection created.");

            // Reading the response code sends the request and waits for the status line; the
            // header reads below use that same response.
            responseCode = urlconn.getResponseCode();

            // dates, type and size come from the response header
            createDate = TimestampConvert.toLocal(urlconn.getHeaderField("create-date"));
            updateDate = TimestampConvert.toLocal(urlconn.getHeaderField("update-date"));
            mimeType = urlconn.getContentType();
            size = urlconn.getContentLength();
            log.debug(   "\ngetObjectFromOwningRM: " +
                       "\nresponse code = " +     responseCode +
                                   "\ncontenttype   = " + mimeType +
                                   "\ncreateDate   = " +  createDate +
                               "\nupdateDate   = " +      updateDate +
                       "\ncontentlength = " +     size);

            // Only 200 and 201 count as success. Any other code disconnects at once, so no stream
            // is kept open, and raises a failure that carries the code.
            if ( responseCode != 200 && responseCode != 201 ) {
              // failed to retrieve from remote RM
              log.error(RMMsgUtil.getMsg(getLogResources(), "CACHE_RETRIEVE_FAILURE", Integer.toString(responseCode)));
              urlconn.disconnect();
              throw new RMLanCacheFailureException(RMMsgUtil.getMsg(getLogResources(), "CACHE_RETRIEVE_FAILURE", Integer.toString(responseCode)));
            }
            // continue if successfully retrieve
            isFromRemoteRM = urlconn.getInputStream();

        } catch (MalformedURLException e) {
            e.printStackTrace();
            log.error(RMMsgUtil.getMsg(getLogResources(), "CACHE_REMOTE_RETRIEVE_FAILURE", e.getMessage()), e);
            throw new RMLanCacheFailureException(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
              log.error(RMMsgUtil.getMsg(getLogResources(), "CACHE_REMOTE_RETRIEVE_FAILURE", e.getMessage()), e);
            throw new RMLanCacheFailureException(e.getMessage());
        }
        return true;
    }

    /**
     * Builds an HTTP GET request URL that will be used to retrieve the object
     * from the owning RM. Protocol http or https.
     * @return The HTTP request string
     */
    private String buildHttpGetRequest(String protocol, int port, String hostname, String path,
        String itemID, String version, String objectName, String coll_name, String lib_name, String updateDate,
        String contentLength, String contentRange, String token) {

        final String SCHEME_HTTP = "http";
        final String SCHEME_HTTPS = "https";
        StringBuffer request = null;

        log.debug("Entering buildHttpGetRequest protocal is " + protocol);
        if ((protocol.compareToIgnoreCase(SCHEME_HTTPS) == 0)
            || (protocol.compareToIgnoreCase(SCHEME_HTTP) == 0)) {
            String scheme = (protocol.compareToIgnoreCase(SCHEME_HTTPS) == 0) ? SCHEME_HTTPS : SCHEME_HTTP;
            log.debug("Preparing the URL 1");

            request = new StringBuffer();
            if( port == 0 )
               request.append(scheme+"://"+hostname+path);
            else
               request.append(scheme+"://"+hostname+":"+String.valueOf(port)+path);

            // Each non-null value is URL-encoded before it is appended, so spaces and reserved
            // characters in ids and names do not break the query string. A null value is appended
            // as the text "null".
            if (itemID != null)     itemID = URLEncoder.encode(itemID);
            if (version != null)    version = URLEncoder.encode(version);
            if (objectName != null) objectName = URLEncoder.encode(objectName);
            if (coll_name != null)  coll_name = URLEncoder.encode(coll_name);
            if (lib_name != null)   lib_name = URLEncoder.encode(lib_name);
            if (contentLength != null) URLEncoder.encode(contentLength);
            if (contentRange != null) URLEncoder.encode(contentRange);
            if (token != null)      token = URLEncoder.encode(token);
                log.debug("Preparing the URL 2");

            // Fixed query layout: order, item-id, version, objname, collection, libname,
            // content-length=0, and the token last. The logging in getObjectFromOwningRM depends
            // on "&token=" coming last.
            request.append("?order=retrieve&");
            request.append("item-id="+itemID+"&");
            request.append("version="+version+"&");
            request.append("objname="+objectName+"&");
            request.append("collection="+coll_name+"&");
            request.append("libname="+lib_name+"&");
            request.append("content-length=0&");
            request.append("token="+token);
            log.debug("Preparing the URL 3");
        }

        return (request.toString());
    }

    /**
     * Creates a URL Connection with the supplied Method.
     * @param url The URL to connect with
     * @param method The Request Method within the URL
     */
    private HttpURLConnection makeConnection(URL url, String method) {
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod(method.toUpperCase());
            connection.setDefaultUseCaches(false);
            connection.setRequestProperty("User-agent", "ICM/8.0.0.0");
        } catch (IOException e) {
            connection = null;
        }

        return connection;
    }

  /*========================================

    reads the incoming input stream and
    writes each block to two output streams
    at the same time; returns the number of
    bytes copied

    ========================================*/

  public static long LanCacheDualCopy(InputStream cis, OutputStream mps,
    OutputStream cof)
  throws IOException
  {
    long lanCacheratioValue = 0;
    if (cis != null && mps != null && cof != null) {

      /*============================
        synchronized to make sure the
        block of data is written to both streams,
        otherwise cache file and stage file are not the same.
        ============================*/
      synchronized(cis) {
        synchronized(mps) {
          synchronized(cof) {
            byte[] b = new byte[optsize];
            int bytesRead = 0;
            // Each block is written to both outputs before the next read. For a 300000-byte input
            // the reads return at most 131072 bytes each, and the method returns 300000.
            while ((bytesRead = cis.read(b)) != -1) {
              mps.write(b, 0, bytesRead);
              cof.write(b, 0, bytesRead);
              lanCacheratioValue += bytesRead;
            }
           } // end cof
          }
        }
      }

    return lanCacheratioValue;
  }

  /**
   * Single-output form of the dual copy: returns 0 and copies nothing when either stream is null.
   * It neither flushes nor closes the streams.
   */
  public static long LanCacheCacheIt(InputStream cis, OutputStream cof)
  throws IOException
  {
    long lanCacheratioValue = 0;

    // The null checks only log; the guard below is what actually skips the copy.
    if (cis == null) {
        log.debug("in lanCacheIt inputstream is null");
    }

    if (cof == null) {
        log.debug("in lanCacheIt File stream fos is null");
    }

    if (cis != null && cof != null) {

      synchronized(cis) {
        synchronized(cof) {
          byte[] b = new byte[optsize];
          int bytesRead = 0;
          while ((bytesRead = cis.read(b)) != -1) {
            cof.write(b, 0, bytesRead);
            lanCacheratioValue += bytesRead;
          }
         } // end cof
       }
    }

    return lanCacheratioValue;
  }

  public InputStream getRemoteRMInputStream()
  {
      return isFromRemoteRM;
  }

  /**
   * Errors are logged, not thrown, including the case where no stream was ever opened.
   */
  public void closeRemoteRMInputStream()
  {
    try {
        isFromRemoteRM.close();
    } catch (Exception e) {
        log.error("RMLanCache.closeRemoteRMInputStream failed ! " + e );
    }
  }

  /**
   * Like the stream close, this only logs a failure, including a connection that was never made.
   */
  public void closeRemoteURLConnection()
  {
    try {
        urlconn.disconnect();
    } catch (Exception e) {
        log.error("RMLanCache.closeRemoteURLConnection failed ! " + e );
    }
  }

  public String doInitCatalogResourceFromOwningRM()
  {
    log.trace("RMLanCache entering doInitCatalogResourceFromOwningRM");
    if (dbManager == null) {
      dbManager =new ICMRMDBManager();
    }

    return dbManager.initCatalogResourceFromOwningRM(this);
  }

  public boolean doFinalCatalogResourceFromOwningRM(String coll)
  {
    log.trace("RMLanCache entering doFinalCatalogResourceFromOwningRM");
    if (dbManager == null) {
      dbManager =new ICMRMDBManager();
    }

    return dbManager.finalCatalogResourceFromOwningRM(this);
  }

  /**
   * Deletes the named cache file and takes its length off the staging space used, then commits
   * that change at once.
   */
  public void deleteFromCache(String scacheFileName)
  {
    	log.trace("RMLanCache entering deleteFromCache");
        if(dbManager == null) {
          dbManager =new ICMRMDBManager();
        }
        File f = new File(scacheFileName);
        // The length must be read before the delete, because a file that no longer exists reports
        // a length of 0.
        long len = f.length();

        log.debug("deleteFromStaging: stage file length " + len);

        if (!f.delete()) {
          log.warn("deleteFromCache: could not delete from cache");
        }

        // adjust the staging space available
       try {
         // Passes a negative delta, so a 4096-byte file lowers the used total by 4096.
         dbManager.updateStagingSpaceUsed(0 - len);
         dbManager.commit();
       } catch (RMDatabaseException e) {
          // Database errors are logged and not thrown, so the file may be gone while the space
          // total is left unchanged.
          log.warn("deleteFromCache: could not update staging space " + e, e);
       }catch (Exception ex) {
           log.error("deleteFromCache: error updating staging space " +  ex , ex);
       }
  }

  /**
   * Adds value to the staging space used and commits at once. Positive values grow the total and
   * negative ones shrink it.
   */
  public void updateCacheSize(long value)
  {
    log.trace("RMLanCache entering updateCacheSize");
    if(dbManager == null) {
      dbManager =new ICMRMDBManager();
    }

    log.debug("updateCacheSize: with value: " + value);
      // adjust the staging space available
     try {
       dbManager.updateStagingSpaceUsed(value);
       dbManager.commit();
     } catch (RMDatabaseException e) {
        log.warn("deleteFromCache: could not update cache space " + e, e);
     }catch (Exception ex) {
         log.error("deleteFromCache: error updating cache space " +  ex , ex);
     }

  }

  public static long queryFreeCacheSpace()
  {
    return (1000000000);
  }

}
