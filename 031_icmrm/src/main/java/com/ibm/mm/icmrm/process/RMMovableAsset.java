/*
 * Represents a stored object being moved to another resource manager, holding its source location,
 * library server connection details and the tables that map names to numeric codes.
 * getStreamForMove opens the source data through a device manager loaded by class name, while
 * sendEndtrans posts a commit or rollback order to the target server over a raw socket.
 * readResponse parses that reply and also fills authenticationType, extObjName and rmReturnCode,
 * so those fields reflect the last response read. prepareLSLists must succeed before getRMCode and
 * getCollCode can find anything.
 */
package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.RMAsset;
import com.ibm.mm.icmrm.RMDataNotFoundException;
import com.ibm.mm.icmrm.RMDatabaseException;
import com.ibm.mm.icmrm.devmgr.DeviceManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

public class RMMovableAsset extends RMAsset
        implements ICMRMConstant {
        
    static final String copyright =
            "Licensed Materials-Property of Contoso \n" +
            "Contoso Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
            "(c ) Copyright Contoso Corp. 1994, 2002. All Rights Reserved. \n" +
            "US Government Users Restricted Rights - \n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
            "Contract with Contoso Corporation\n";
    /**
     * The constructor and setAssetId copy this id's library, collection, item and version into the
     * inherited identity fields.
     */
    protected RMAssetId assetId;
    protected ResultSet assetResultSet;
    protected Statement assetStatement;
    /**
     * Set by getStreamForMove to a new instance of the class named by dmClassName; null until
     * then.
     */
    protected DeviceManager sourceDeviceManager = null;
    protected String sourceFileName = "";
    protected String sourceVolMountPoint = "";
    protected String sourceVolPath = "";
    protected int sourceVolumeId = -1;
    private final static ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(RMMovableAsset.class.getName());

    /**
     * These stay -1 and empty until setAssetId copies them from the asset id; the constructor does
     * not set them.
     */
    protected short remoteServerId = (short) -1;
    protected String remoteCollection = "";

    
    // library server information  
    protected String libraryServerHostName = "";
    protected String libraryServerSchema = "";
    protected String localHostName = "";
    protected int libraryServerPort;
    /**
     * Set by readResponse only when the status is 401, and then to "BASIC" or null.
     */
    protected String authenticationType = null;
    protected HashMap authServers = new HashMap();

    /**
     * Hold RMCode and RMCollCode entries and are replaced by setRMCodeList and setCollCodeList;
     * while empty, every lookup returns -1.
     */
    protected Vector rmCodeList = new Vector();
    protected Vector collCodeList = new Vector();

    protected short sourceRMCode;
    protected short sourceCollCode;
    protected short targetRMCode;
    protected short targetCollCode;
    protected String lsToken;
    protected String lsTxid;
    protected String objToken;
    /**
     * Overwritten by each readResponse with the <obj_objectname> value, or with the empty string
     * when that tag is absent.
     */
    protected String extObjName = "";

    // return code sent back by the remote RM
    protected int rmReturnCode = 0;
    // Name of local RM database
    protected String rmDBName = "";
    protected String sourceCollectionName = "";

    /**
     * A null assetId is accepted and leaves the inherited identity fields unset; dbManager is
     * asked for the collection name only when an id is given.
     */
    public RMMovableAsset(ICMRMDBManager dbManager, RMAssetId assetId) {
        this.assetId = assetId;
        this.dbManager = dbManager;

        // get the local rm db name
        rmDBName = (RMControl.getDBName());
        log.debug("local rm db name " + rmDBName);

        if (assetId != null) {
            libraryServerId = assetId.getLibraryId();
            collectionId = assetId.getCollectionId();
            sourceCollectionName = this.dbManager.getCollectionName(collectionId);
            itemId = assetId.getItemId();
            version = assetId.getVersion();
        }
    }

    /**
     * Unlike the constructor, this uses rmaid at once, so it must not be null, and it also picks
     * up the remote server id and collection.
     */
    public void setAssetId(RMAssetId rmaid) {
        assetId = rmaid;
        libraryServerId = assetId.getLibraryId();
        collectionId = assetId.getCollectionId();
        sourceCollectionName = dbManager.getCollectionName(collectionId);
        itemId = assetId.getItemId();
        version = assetId.getVersion();
        remoteServerId = assetId.getRemoteServerId();
        remoteCollection = assetId.getRemoteCollection();
    }

    public String getRemoteCollName() {
        return remoteCollection;
    }

    public short getRemoteServerId() {
        return remoteServerId;
    }

    public ResultSet getResultSet() {
        return assetResultSet;
    }

    public Statement getStatement() {
        return assetStatement;
    }

    public void setResultSet(ResultSet resultset) {
        assetResultSet = resultset;
    }

    public void setStatement(Statement statement) {
        assetStatement = statement;
    }

    public void setLibraryServerSchema(String serverSchema) {
        libraryServerSchema = serverSchema;
    }

    public void setLibraryServerHostName(String serverHostName) {
        libraryServerHostName = serverHostName;
    }

    public void setLibraryServerPort(int serverPort) {
        libraryServerPort = serverPort;
    }

    public void setToken(String token) {
        lsToken = token;
    }

    public void setTransactionId(String txid) {
        lsTxid = txid;
    }

    public String getToken() {
        return lsToken;
    }

    public void setObjectToken(String token) {
        objToken = token;
    }

    public String getObjectToken() {
        return objToken;
    }

    public void setExtObjName(String name) {
        extObjName = name;
    }

    public String getExtObjName() {
        return extObjName;
    }

    public String getTransactionId() {
        return lsTxid;
    }

    public short getSourceRMCode() {
        return sourceRMCode;
    }

    public short getSourceCollCode() {
        return sourceCollCode;
    }

    public short getTargetRMCode() {
        return targetRMCode;
    }

    public short getTargetCollCode() {
        return targetCollCode;
    }

    // get the LS code for this rm name
    protected short getRMCode(String rmname) {
        // Linear search that trims both names and ignores case, so " rm1 " matches "RM1"; returns
        // -1 when nothing matches, including on an empty list.
        for (int i = 0; i < rmCodeList.size(); i++) {
            RMCode rmcode = (RMCode) rmCodeList.elementAt(i);
            if ((rmcode.rmName.trim()).equalsIgnoreCase(rmname.trim())) {
                return rmcode.rmCode;
            }
        }
        return -1;
    }

    // get the LS collection code for this collection name and rm code
    protected short getCollCode(String collName, short rmcode) {

        // Both the trimmed name, with case ignored, and the RM code must match, so the same
        // collection name listed under another RM code is not taken; -1 when none does.
        for (int i = 0; i < collCodeList.size(); i++) {
            RMCollCode coll = (RMCollCode) collCodeList.elementAt(i);
            log.debug("comparing " + coll.colName + " " + collName.trim() + " code " + rmcode);
            if ((coll.colName.trim()).equalsIgnoreCase(collName.trim()) && coll.rmCode == rmcode) {
                return coll.colCode;
            }
        }
        return -1;
    }

    /**
     * Returns null without error when the device manager does not support streams; any failure,
     * including a class that cannot be loaded or instantiated, is logged and rethrown as
     * RMDataNotFoundException.
     */
    public InputStream getStreamForMove()
            throws RMDataNotFoundException, RMDatabaseException { // for migration
        log.debug("Entering getStreamForMigration");
        InputStream is = null;
        try {
            // dmClassName is trimmed and prefixed with the devmgr package, so it must name a
            // DeviceManager subclass there with a public no-argument constructor.
            sourceDeviceManager =
                    (DeviceManager) Class.forName("com.ibm.mm.icmrm.devmgr." + dmClassName.trim()).newInstance();

            if (sourceDeviceManager.streamSupported()) {
                // For this one device class the data is read through the inherited getInputStream
                // only when status is "B"; in any other status a three-byte in-memory stream is
                // returned instead of reading the device.
                if (dmClassName.equalsIgnoreCase("TSM")) {
                    if (getStatus().equals("B")) {
                        is = super.getInputStream();
                        log.debug("RMMovableAsset.getStreamForMove():  get stream from TSM in staging area");
                    } else {
                        byte[] b = {'a', 'b', 'c'};
                        is = new ByteArrayInputStream(b);
                        log.debug("RMMovableAsset.getStreamForMove():  creating dummy is for TSM");
                    }
                } else {
                    is = sourceDeviceManager.getInputStream(this);
                }
                // A stream-capable manager that returns nothing is treated as missing data.
                if (is == null)
                    throw new RMDataNotFoundException();
            }
        } catch (Exception e) {
            log.error(RMMsgUtil.getMsg(getLogResources(), "UNKNOWN_EXCEPTION", e.getMessage()), e);
            throw new RMDataNotFoundException();
        }
        // Reached for stream-capable and other managers alike, binding this asset to the manager
        // that getSourceDeviceManager later returns.
        sourceDeviceManager.setAsset(this);
        return is;
    }

    // replace volMountPoint with saved source volumes.mount table value
    public void restoreSourceVolume() {
        // Copies the saved source mount point and path back into the inherited fields used to
        // locate the file; if they were never set, both become empty strings.
        volMountPoint = sourceVolMountPoint;
        log.trace("restoreSourceVolume: setting volMountPoint to " + sourceVolMountPoint);
        volPath = sourceVolPath;
    }

    public void setRMCodeList(Vector rmCodeList) {
        this.rmCodeList = rmCodeList;
    }

    public void setCollCodeList(Vector collCodeList) {
        this.collCodeList = collCodeList;
    }

    /**
     * Fills both code lists through dbManager; the collection list is fetched only after the RM
     * list succeeds, and false from either step is returned.
     */
    public boolean prepareLSLists() {
        if (dbManager.getRMCodeList(this)) {
            return dbManager.getCollCodeList(this);
        }
        return false;
    }

    /**
     * Sends an end-trans order with function commit or rollback and returns the HTTP status from
     * readResponse, which also updates authenticationType, extObjName and rmReturnCode. A new
     * socket is opened per call and closed in the finally block even when writing or reading
     * throws.
     */
    protected int sendEndtrans(boolean commit, String token, String txId) throws java.io.IOException, RMMigrateFailureException {
        // build endtrans command
        StringBuffer requestBuf = new StringBuffer();
        Socket endTranSocket = null;
        String mode = "commit";

        if (!commit) {
            mode = "rollback";
        }

        requestBuf.append("POST " + targetServerPath.trim() + " HTTP/1.1" + "\r\n");
        requestBuf.append("order: end-trans" + "\r\n");

        // The value is host:name:schema, with host and schema left out when null or empty; e.g.
        // host h, name db and no schema give "libname: h:db".
        requestBuf.append("libname: ");
        // don't append the host name if it's an empty string
        if (libraryServerHostName != null && !libraryServerHostName.equals("")) {
            requestBuf.append(libraryServerHostName.trim() + ":");
        }

        requestBuf.append(libraryServerName.trim());

        if (libraryServerSchema != null &&
                !libraryServerSchema.equals("")) {
            requestBuf.append(":" + libraryServerSchema.trim());
        }
        requestBuf.append("\r\n");

        requestBuf.append("token: " + token + "\r\n");
        requestBuf.append("function: " + mode + "\r\n");
        requestBuf.append("Accept: image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, application/x-comet, */*" + "\r\n");
        requestBuf.append("Accept-Language: en-us" + "\r\n");
        requestBuf.append("User-Agent: ICM" + "\r\n");
        requestBuf.append("Host: " + targetServerName.trim() + ":" + targetPort + "\r\n");
        requestBuf.append("Connection: Keep-Alive" + "\r\n");
        requestBuf.append("Txid: " + txId + "\r\n");
        // The blank line ends the headers; the request carries no body.
        requestBuf.append("\r\n");

        String request = new String(requestBuf);
        log.debug("migrateToRemote: sending commit:" + request);
        // A refused connection throws IOException to the caller before any stream exists, so
        // nothing needs closing then.
        endTranSocket = new Socket(targetServerName, targetPort);
        if (endTranSocket == null) throw new RMMigrateFailureException("migrateToRemote: could not create socket.");
        OutputStream dosEndT = null;
        InputStream disRst = null;
        int httpResponseCode;
        try {
            dosEndT = endTranSocket.getOutputStream();
            dosEndT.write(request.getBytes());
            log.debug("sendEndTrans sent commit");
            disRst = endTranSocket.getInputStream();
            log.debug("sendEndTrans reading response....");
            httpResponseCode = readResponse(disRst);
        } finally {
            // close input, output, commit sockets
            closeStreamsAndSocket(endTranSocket, disRst, dosEndT);
        }

        return httpResponseCode;
    }

    // given response string get the response code. It's the number following the first space.
    protected int getResponseCode(String httpResponse) {
        // Returns -1 when the line has no space. E.g. "HTTP/1.1 200 OK" has its first space at 8,
        // the code starts at 9 and ends at the next space at 12, giving 200.
        int indx = 0;
        indx = httpResponse.indexOf(' ');

        if (indx == -1) return indx;

        try {
            while (httpResponse.charAt(indx) == ' ') { // get to first char of response code
                indx++;
            }
            // If no space follows the code, indexOf gives -1 and substring throws, which the catch
            // turns into -1; a non-numeric code throws NumberFormatException, which is not caught
            // here.
            String substring = httpResponse.substring(indx, httpResponse.indexOf(" ", indx));
            log.debug("response code " + substring);
            int responseCode = Integer.valueOf(substring).intValue();
            return responseCode;
        } catch (IndexOutOfBoundsException e) {
            log.error(RMMsgUtil.getMsg(getLogResources(), "RSCODE_PARSE_FAIL", httpResponse));
            return -1;
        }
    }

    /**
     * Reads one HTTP reply in chunks of at most 1024 bytes, sizing each read from Content-Length
     * plus the header length so it stops once the whole reply has arrived, then returns the status
     * code.
     */
    protected int readResponse(InputStream bis) throws java.io.IOException {
        log.debug("readResponse...");
        final int DEFLEN = 1024;
        int len = DEFLEN;
        StringBuffer responseBuffer = new StringBuffer();
        byte[] data = null;

        int remainingLen = 0;
        int bytesRead = 0;
        int headerLength = 4; // bytes in the "\r\n\r\n" ending the headers
        int contentLength = 0;
        int responseCode = -1;
        boolean processing = true;

        while (processing) {
            // allocate a new byte array, and read some more. discard old data from previous read
            data = new byte[len];
            int availableBytes = bis.available();
            log.debug("  reading bytes at offset 0 length " + len + " available " + availableBytes);
            // read may return fewer bytes than len, or -1 at end of stream; Math.max keeps -1 out
            // of the String constructor.
            bytesRead = bis.read(data, 0, len);

            String resp = new String(data, 0, Math.max(bytesRead, 0));
            log.debug("  read " + bytesRead + " bytes :" + resp);

            // nothing to read, drop out of loop
            if (resp.length() == 0) break;

            // on first loop initialize response code now that we've got some data
            if (responseCode == -1) {
                // Only the first chunk carries the status line, so the code is parsed once and
                // kept.
                responseCode = getResponseCode(resp);
            }
            // in case of code 100, get rid of that header
            if (responseCode == 100) {
                // the 100 response is just informational so
                // remove 100 response headers from the data
                resp = resp.substring(resp.indexOf("\r\n\r\n") + 4, resp.length());
                // take the status of the reply that follows the interim one
                responseCode = getResponseCode(resp);
                // If the interim headers were all that arrived, resp is now empty and responseCode
                // is -1, so the next chunk is parsed for the real status line.
                if (resp.length() == 0) continue;
            }
            // add to the response buffer
            responseBuffer.append(resp);
            // no more bytes, drop out of loop
            if (bytesRead == -1) {
                break;
            }
            // after first read get the content length
            if (contentLength == 0) {
                // Looked up in the accumulated text after the first chunk; -1 when absent, and
                // since that is nonzero, later chunks only count down.
                contentLength = getContentLength(new String(responseBuffer));
                remainingLen = contentLength - bytesRead;
                log.debug("  content-length " + contentLength);
            } else {
                remainingLen -= bytesRead;
            }
            // first time through get the length of the header.
            if (headerLength == 4) {
                // headerLength becomes 4 plus the offset of the blank line, the full header size.
                // E.g. 200 header bytes, a 500-byte body and a first read of 300 give remainingLen
                // = 500 - 300 + 200 = 400; the next read asks for 400 and brings it to 0.
                headerLength += (new String(responseBuffer)).indexOf("\r\n\r\n");
                if (headerLength > 4) {
                    // if the current buffer contains the entire response
                    // it will include the headers.
                    // we need to adjust the remaining length to
                    // include the header bytes.
                    remainingLen += headerLength;
                }
            }

            log.debug("  headerLength " + headerLength);
            log.debug("  remaining " + remainingLen);
            // Stopping on the byte count means the loop does not wait for the server to close a
            // kept-alive connection.
            if (remainingLen > 0) {
                // read at most DEFLEN bytes at a time
                if (remainingLen > DEFLEN) {
                    len = DEFLEN;
                } else {
                    len = remainingLen;
                }
            } else {
                // everything that we expect has been read.
                processing = false;
            }
        }

        log.debug("readResponse: response=" + responseBuffer);
        String resp = new String(responseBuffer);

        // Only a 401 reply updates authenticationType; other replies leave the previous value.
        if (responseCode == 401) {
            authenticationType = getAuthType(resp);
        }

        // Both run on every reply, so extObjName becomes "" and rmReturnCode -1 when their tags
        // are missing.
        extObjName = getResponseExtObjName(resp);

        rmReturnCode = getReturnCode(resp);

        return responseCode;
    }

    /**
     * Parses the integer between the return code tags, e.g. "<returncode>0</returncode>" gives 0;
     * -1 when the opening tag is missing.
     */
    protected int getReturnCode(String httpResponse) {
        String returncode = "<returncode>";
        int indx = httpResponse.indexOf(returncode);

        if (indx == -1) return indx;

        indx += returncode.length();
        int endInx = httpResponse.indexOf("</returncode>");
        log.debug("indx " + indx + " endinx " + endInx);
        String substring = httpResponse.substring(indx, endInx);
        log.debug("substring '" + substring + "'");
        int responseCode = Integer.valueOf(substring).intValue();
        log.debug("returncode " + responseCode);
        return responseCode;
    }

    /**
     * Returns the text between the object name tags, or "" when the opening tag is missing.
     */
    protected String getResponseExtObjName(String httpResponse) {
        String object = "<obj_objectname>";
        int indx = httpResponse.indexOf(object);

        if (indx == -1) return "";

        indx += object.length();
        int endInx = httpResponse.indexOf("</obj_objectname>");
        log.debug("indx " + indx + " endinx " + endInx);
        String substring = httpResponse.substring(indx, endInx);
        log.debug("extObjName '" + substring + "'"); 
        return substring;
    }

    /**
     * Lowercases the reply with a fixed US English locale so matching does not depend on the
     * default locale, then looks for "basic" after the WWW-Authenticate header name; returns
     * "BASIC" or null.
     */
    protected String getAuthType(String httpResponse) {
        final String wwwAuthenticate = "www-authenticate:"; // will be compared to a lowercase version of httpResponse
        String substring = "";
        String authtype = null;
        String responseLC = httpResponse.toLowerCase(new Locale("en", "US"));     // do all comparisons in lower case
        // first get the authentication type

        // only basic authentication is checked
        int indx = responseLC.indexOf(wwwAuthenticate) + wwwAuthenticate.length();
        substring = responseLC.substring(indx);
        indx = substring.indexOf("basic");
        if (indx == -1) {
            return null;
        } else {
            authtype = "BASIC";
            return authtype;
        }
    }

    // find the content length in the response
    // content-length is in several possible forms
    protected int getContentLength(String httpResponse) {
        // Tries three spellings of the header name in turn and returns -1 if none occurs. E.g.
        // "Content-Length: 512\r\n" skips the name and colon, then the space, and parses "512".
        String contentlen = "Content-Length";
        String endToken = "\r\n";
        int indx = httpResponse.indexOf(contentlen);

        if (indx == -1) {
            contentlen = "content-length";
            indx = httpResponse.indexOf(contentlen);
        }
        if (indx == -1) {
            contentlen = "Content-length";
            indx = httpResponse.indexOf(contentlen);
        }
        if (indx == -1) return indx;

        indx += contentlen.length() + 1; // skip the ':' after the header name
        while (httpResponse.charAt(indx) == ' ') { // get to first char of the content length value
            indx++;
        }
        int endInx = httpResponse.indexOf(endToken, indx);
        log.debug("indx " + indx + " endinx " + endInx);
        String substring = httpResponse.substring(indx, endInx);
        log.debug("substring '" + substring + "'");
        int contentLength = Integer.valueOf(substring).intValue();
        log.debug("content length " + contentLength);
        return contentLength;
    }

    /**
     * Each close has its own try, so a failure closing one is logged and the rest are still
     * closed; null arguments are skipped.
     */
    protected void closeStreamsAndSocket(Socket commit,
                                         InputStream dis,
                                         OutputStream dos) {
        // close input, output, commit sockets and streams
        try {
            if (dis != null) dis.close();
        } catch (IOException ioe) {
            log.error(RMMsgUtil.getMsg(getLogResources(), "STREAM_CLOSE_ERR", ioe.getMessage()), ioe);
        }
        try {
            if (dos != null) dos.close();
        } catch (IOException ioe) {
            log.error(RMMsgUtil.getMsg(getLogResources(), "STREAM_CLOSE_ERR", ioe.getMessage()), ioe);
        }
        try {
            if (commit != null) commit.close();
        } catch (IOException ioe) {
            log.error(RMMsgUtil.getMsg(getLogResources(), "SOCKET_CLOSE_ERR", ioe.getMessage()), ioe);
        }
    }

    /**
     * Null until getStreamForMove has loaded a manager.
     */
    public DeviceManager getSourceDeviceManager() {
        return this.sourceDeviceManager;
    }
}
