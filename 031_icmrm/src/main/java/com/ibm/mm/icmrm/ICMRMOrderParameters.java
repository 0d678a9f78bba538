/*
 * Collects every input of one resource-manager HTTP request, called an order, and later the
 * outcome of serving it, in one mutable object. The request constructor runs checkParameters,
 * which copies the servlet request metadata, sets the message bundles from the client locale,
 * reads the order name and hands the request to one parse method per order. Those methods read
 * required values through getInput and its typed variants, then optional ones, and most finish by
 * checking the token with Safer, using a per-library key from ICMRMConfiguration and retrying once
 * with a refreshed key. A failed parse leaves rc naming an RMResources message and surfaces as an
 * exception, which the constructor turns into isValid = false. Handlers then fill results through
 * the setters or setReturnInfo, printOrderResponse writes the XML reply, and parseValues offers a
 * second way to fill the object from a Hashtable.
 */
package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.Safer;
import com.ibm.mm.icmrm.util.TimestampConvert;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Fields are package-private, so code in this package may read and write them directly as well as
 * through the getters and setters. Nothing is synchronized, and each parse method overwrites
 * shared fields such as token, filename and collection, so an instance holds the state of one
 * request and should be used from one thread at a time.
 */
public class ICMRMOrderParameters implements ICMRMConstant {

    // cached class object used for the logger name
    static Class orderParametersClass;

    // log4j
    private static ICMRMCategory log = (ICMRMCategory) ICMRMCategory
            .getInstance((orderParametersClass == null ? (orderParametersClass =
                    loadClass("com.ibm.mm.icmrm.ICMRMOrderParameters"))
                    : orderParametersClass).getName());

    /**
     * Shared configuration obtained in both constructors. The parse methods ask it whether tokens
     * are validated at all, and for the current and the refreshed key of the library named in the
     * request.
     */
    private ICMRMConfiguration config;
    /**
     * Token checker whose key is replaced with setKey before every Validate_Token call: first with
     * the cached library key and, after a failure, with the refreshed one.
     */
    private Safer safer;

    static final String copyright = "Licensed Materials-Property of Example Co \n"
            + "Example Co Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
            + "(c ) Copyright Example Co 1994, 2002. All Rights Reserved. \n"
            + "US Government Users Restricted Rights - \n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
            + "Contract with Example Co\n";

    /**
     * Set and read only through setThroughput and getThroughput; nothing in this class computes
     * it.
     */
    double throughput = 0;

    /**
     * Request body and response streams are handed in by callers through the setters; this class
     * never reads, writes or closes them.
     */
    InputStream in = null;

    OutputStream out = null;

    // Order Parameter
    String order = null;

    /**
     * Holds either the whole libname value or, when that value has the host:name:schema form, only
     * its middle part, as split by parseLibraryName.
     */
    String libraryName = null;

    /**
     * Both stay null unless libname contained a colon after its first character. parseLibraryName
     * resets them to null whenever it sees a name without one.
     */
    String libraryHost = null;
    String librarySchema = null;

    /**
     * -1 means not set; only setLibraryServerId changes it.
     */
    short libraryServerId = -1;

    // Security
    String token = new String("NOTOKEN");

    /**
     * Taken from objname. Only the single-key ParseValues path URL-decodes it; the parse methods
     * store it as sent, apart from trimming.
     */
    String objectname = null;

    /**
     * Together with version and token, this is the input to Validate_Token in every parse method
     * that checks the token, except parseEndTrans, which uses txid instead.
     */
    String itemid = null;

    /**
     * tmpitemid and orgitemid are set and read only through their setters and getters.
     */
    String tmpitemid = null;

    String orgitemid = null;

    /**
     * Defaults to 1 for objects built without a request. Every parse method that checks an item
     * token requires version and replaces it through getShortInput, and String.valueOf(version) is
     * what the token is validated against.
     */
    short version = 1;

    /**
     * Collection name. parseCollection fills it from the request or the path info, while
     * setCollection(String) and the single-key ParseValues fall back to CBR.CLLCT001 when nothing
     * usable is given.
     */
    String collection = null;

    /**
     * Filled from the retention input by parseStore, parseCatalog and parseChangeSMS. getRetention
     * returns the separate field rtention, which only setRetention writes.
     */
    int retention = 0;

    /**
     * Raw comma-separated replica list. parseRCList turns it into vRepList and rejects the whole
     * value if any entry is malformed.
     */
    String rclist = null;

    String txid = null;

    /**
     * Request dates converted by TimestampConvert.toLocal. They stay null when the matching input
     * is absent. An unparsable value fails the order in most parse methods, but parsePlay and
     * parseRetrieveTo only log a bad update-date.
     */
    Timestamp createdate = null;

    Timestamp updatedate = null;

    Timestamp referencedate = null;

    String user = null;

    /**
     * May come from the filename parameter or header, from the last segment of the path info
     * (parseCollection), from the file part of a URL (setURL), or from setFileName, which ignores
     * null and empty values.
     */
    String filename = null;

    String filepath = null;

    /**
     * First set from the request's own Content-Type in checkParameters, then replaced by a
     * content-type parameter or header in the parse methods that read one.
     */
    String contenttype = null;

    /**
     * First set from the request's getContentLength, which the servlet API reports as -1 when
     * unknown. It is then replaced by the content-length input wherever a parse method reads one.
     * parseRead and parseCacheRead require a content range to span exactly this many bytes.
     */
    long contentlength = 0;

    /**
     * Raw content-range value such as bytes 100-199/1000. parseContentRangeStart and
     * parseContentRangeEnd split it and need it non-null.
     */
    String contentrange = null;

    /**
     * The range bounds stay 0 when no content-range is given, and become -1 after a failed parse,
     * which parseRead and parseCacheRead reject.
     */
    long contentrangestart = 0;

    long contentrangeend = 0;

    /**
     * Read only by parseCacheRead, where rm-name is required.
     */
    String rmname = null;

    String cachetype = null;

    /**
     * Required by parseRetrieveTo, and by parseStoreFrom unless the protocol is exactly file.
     */
    String hostname = null;

    /**
     * Required by parseStoreFrom and parseRetrieveTo whenever userid is not ANON; optional for
     * play orders.
     */
    String password = null;

    /**
     * Falls back to ANON when the userid input is missing.
     */
    String userid = null;

    /**
     * Every value of the filelist parameter, or every occurrence of the filelist header, as
     * gathered by getListInput.
     */
    String[] filelist = null;

    String filenamelist = null;

    String group = null;

    String mode = null;

    int bitrate = 0;

    int duration = 0;

    String mediaattr = "";

    int mediadursec = 0;

    int mediabitrate = 0;

    /**
     * Defaults to 80. parseStoreFrom sets it back to 80 when port is missing, while
     * parseRetrieveTo keeps the current value.
     */
    int port = 80;

    int offline = 0;

    String protocol = null;

    /**
     * Stays rtp unless the stream-mode input of a play order replaces it; serverport likewise
     * stays 80 without server-port.
     */
    String streammode = "rtp";

    int serverport = 80;

    String starttime = null;

    String stoptime = null;

    /**
     * Cursor shared by parseTime. Each call parses the text before the first colon and leaves the
     * rest here, so the next call continues where the previous one stopped.
     */
    String tmptime = null;

    /**
     * Hour, minute and second of the play start and stop times, split by parsePlay; all zero when
     * the matching input is absent.
     */
    int starthh = 0;
    int startmm = 0;
    int startss = 0;
    int stophh = 0;
    int stopmm = 0;
    int stopss = 0;

    /**
     * Required by parseChangeSMS only; targetcollectionid is a separate numeric id set through
     * setTargetCollection.
     */
    String targetcollection = null;

    String function = null;

    /**
     * Userid stored when none is given; password becomes required only when userid differs from
     * this value.
     */
    private static String ANON = "anonymous";

    /**
     * Vector of RMReplicaData built by parseRCList. Each call starts a new Vector, so a rejected
     * list leaves only the entries that came before the bad one.
     */
    Vector vRepList = null;

    String ftpFileName = "";

    // ICM fields
    int collectionid = -1;
    int targetcollectionid = -1;
    /**
     * filelength and contentlength are separate. parseStore and parseValues copy one into the
     * other, but the other parse methods set only contentlength.
     */
    long filelength = 0;
    /**
     * Object size used by useContentRange to tell a whole-object range from a partial one; only
     * setSize writes it.
     */
    long size = 0;
    String boundary;
    /**
     * 0 means success to printXMLGenericReply; setStatus and setReturnInfo store other values.
     */
    int statuscode = 0;
    /**
     * Message text read by getMessage and written by setMessage.
     */
    String status = null;
    String mgtclass = null;
    String stgclass = null;
    int attributes = 0;
    /**
     * Returned by getRetention and written only by setRetention, unlike the retention field above,
     * which the parse methods fill.
     */
    int rtention = 0;
    String volume = null;
    int path = 0;
    String objstatus = null;
    Date mgtclassdate = null;
    Date stgclassdate = null;
    Date actiondate = null;
    String playstatus = null;
    String volstatus = null;
    String orgfilename = null;
    String mimetype = null;

    /**
     * True only after parseStore or parseStoreFrom has converted an update-date. Other parse
     * methods set updatedate without touching this flag.
     */
    boolean bUpdateDate = false;

    private String managementcls = "";

    private String storagecls = "";

    private String storesite = "";

    /**
     * Copies of the servlet request metadata, taken at the start of checkParameters and logged by
     * printValues.
     */
    Cookie[] cookies = null;
    String scheme = null;
    String serverName = null;
    int serverPort = 0;
    String authType = null;
    String encoding = null;
    String contextPath = null;
    String method = null;
    String pathInfo = null;
    String pathTranslated = null;
    String queryString = null;
    String remoteHost = null;
    String remoteUser = null;
    String requestedSessionId = null;
    String requestURI = null;
    StringBuffer requestURL = null;
    String servletPath = null;
    Locale preferredLocale = null;
    boolean secure = false;

    /**
     * Per-instance message source. getNumber maps a message key to the number stored in rc, and
     * getMessage formats the localized text; checkParameters sets its bundle from the request
     * locale.
     */
    RMResources resource = new RMResources();
    /**
     * Cleared by the request constructor when checkParameters throws; the no-argument constructor
     * leaves it true.
     */
    boolean isValid = true;

    /**
     * Number of the last message key reported, set by a parse method just before it throws or by
     * setReturnInfo; it is 0 while nothing has been reported.
     */
    int rc = 0;
    /**
     * Localized text for a failure. parseRead, parseCacheRead and parsePlay set it before
     * throwing, and setReturnInfo sets it for any result.
     */
    String userMessage = null;
    String[] accept = null;

    /**
     * User-Agent header, or none when the header is absent. printXMLGenericReply chooses its
     * failure format by whether this value starts with ICM, and needs it non-null.
     */
    String useragent = null;

    int affiliation = 0;

    /**
     * Defaults to 1; only resnum in ParseValues and the two setResourceNumber overloads change it.
     */
    int resourcenumber = 1;

    /**
     * Parsed URL, set only by the setURL overloads; surl holds the unparsed string from
     * setURLString and readInURL.
     */
    URL url = null;

    String surl = null;

    /**
     * Default rep type, kept when no usable value is supplied; setRepType restores it for null or
     * empty input.
     */
    String reptype = new String("FRN$NULL");

    int semantictype = 0;

    /**
     * Leaves every request field at its default and skips all parsing, for callers that fill the
     * object through parseValues, addAll or the setters. useragent stays null here, which
     * printXMLGenericReply cannot handle once statuscode is non-zero.
     */
    ICMRMOrderParameters() {
        config = ICMRMConfiguration.getInstance();
        safer = new Safer();
    }

    /**
     * Parses the request at once and never lets a parse failure escape. Missing parameters, bad
     * numbers and every other Exception, including bad dates, bad content ranges and token
     * failures, end in isValid = false. rc and userMessage keep whatever the failing parse step
     * set, so callers can still report it; Errors are not caught.
     */
    ICMRMOrderParameters(HttpServletRequest httpReq) {
        config = ICMRMConfiguration.getInstance();
        safer = new Safer();

        try {
            checkParameters(httpReq);
        } catch (RMDataNotFoundException e) {
            log.trace("ICMRMOrderParameters error " + e.getMessage());
            log.trace("missing required parameter exception caught");
            isValid = false;
        } catch (NumberFormatException e) {
            log.trace("ICMRMOrderParameters error " + e.getMessage());
            log.trace("Invalid number exception caught");
            isValid = false;
        } catch (Exception e) {
            log.trace("ICMRMOrderParametes error " + e.getMessage());
            log.trace("unknown exception caught");
            e.printStackTrace();
            isValid = false;
        }
    }

    /**
     * Checks the name case-insensitively against thirteen fixed order names and returns whether it
     * matched; the name is stored either way. This list differs from the case-sensitive names that
     * checkParameters dispatches, so a name accepted here need not have a parse method. A null
     * name throws NullPointerException.
     */
    public boolean ReadInOrder(String order) {
        boolean bValid = false;
        if (order.equalsIgnoreCase("view") || order.equalsIgnoreCase("list")
                || order.equalsIgnoreCase("store") || order.equalsIgnoreCase("retrieve")
                || order.equalsIgnoreCase("update") || order.equalsIgnoreCase("delete")
                || order.equalsIgnoreCase("importfromweb")
                || order.equalsIgnoreCase("storefromweb")
                || order.equalsIgnoreCase("storefrombrowser")
                || order.equalsIgnoreCase("importfromfs")
                || order.equalsIgnoreCase("updatefromweb")
                || order.equalsIgnoreCase("updatefromfs")
                || order.equalsIgnoreCase("updatefrombrowser")) {
            bValid = true;
        }
        // Stored even when invalid, so the rejected name is still available through getOrder.
        setOrder(order);

        return bValid;
    }

    /**
     * defaultURL is the name of the request parameter to read, not a URL; its value is stored
     * unparsed through setURLString.
     */
    public void readInURL(HttpServletRequest httpReq, String defaultURL)
            throws MalformedURLException {
        String os = httpReq.getParameter(defaultURL);

        setURLString(os);
    }

    /**
     * Null or empty input leaves surl unchanged, so an earlier value survives; no URL is parsed
     * here despite the declared exception.
     */
    public void setURLString(String os1) throws MalformedURLException {
        if (os1 != null && !os1.equals("")) {
            surl = new String(os1);
        }

    }

    public void setURL(String os1) throws MalformedURLException {
        if (os1 != null && !os1.equals("")) {
            url = new URL(os1);
            setFileName(new String(url.getFile()));
        } else {
            // no URL given
            url = null;
        }
    }

    /**
     * Reads the parameter named by reptype and returns its value, or FRN$NULL when it is missing
     * or empty; the reptype field is not changed.
     */
    public String getRepType(HttpServletRequest httpReq, String reptype) {
        String out = "FRN$NULL";
        String value = httpReq.getParameter(reptype);
        if (value != null && !value.equals("")) {
            out = new String(value);
        }
        return out;
    }

    public void setRepType(String os1) {
        if (os1 != null && !os1.equals("")) {
            reptype = os1;
        } else {
            reptype = "FRN$NULL";
        }

    }

    /**
     * Null or empty input is ignored, so a filename found earlier is kept.
     */
    public void setFileName(String os1) {
        if (os1 != null && !os1.equals("")) {
            filename = os1;
        }

    }

    /**
     * Null or empty input falls back to the built-in default name instead of keeping the previous
     * value.
     */
    public void setCollection(String os1) {
        if (os1 != null && !os1.equals("")) {
            collection = os1;
        } else {
            // just default to a value
            collection = "CBR.CLLCT001";
        }
    }

    /**
     * Non-numeric or out-of-range text, such as 40000, throws NumberFormatException from
     * Short.parseShort; null or empty input leaves version unchanged.
     */
    public void setVersionID(String os1) {
        if (os1 != null && !os1.equals("")) {
            version = Short.parseShort(os1);
        }
    }

    /**
     * Non-numeric text throws NumberFormatException; null or empty input keeps the default of 1 or
     * the last value set.
     */
    public void setResourceNumber(String os1) {
        if (os1 != null && !os1.equals("")) {
            resourcenumber = Integer.parseInt(os1);
        }
    }

    /**
     * Logs every value of the table at trace level, then fills the fields through parseValues.
     * Each value is cast to String, so a table holding other types fails with ClassCastException.
     */
    public void addAll(Hashtable req) throws MalformedURLException {
        Enumeration e = req.elements();
        // Dump parameters passed in for debugging
        while (e.hasMoreElements()) {
            String s = (String) e.nextElement();
            log.trace(s);
        }

        parseValues(req);
    }

    /**
     * Fills the fields from a table keyed by the same names the HTTP parameters use.
     * content-length must be present and numeric, because Long.parseLong throws
     * NumberFormatException for null or bad text, and that exception is not converted. A blank
     * create-date becomes null, while an unparsable one becomes MalformedURLException. The request
     * metadata logged at the end stays null unless checkParameters ran on this object earlier.
     */
    public void parseValues(Hashtable req) throws MalformedURLException {
        setOrder((String) req.get("order"));
        setLibraryName((String) req.get("libname"));
        log.trace("parseValues 1 set oname " + (String) req.get("objname"));
        setObjectName((String) req.get("objname"));
        // version is optional here; setVersionID keeps the current value when the key is absent.
        setVersionID((String) req.get("version"));
        setToken((String) req.get("token"));
        setCollection((String) req.get("collection"));
        setURLString((String) req.get("url"));
        setFileName((String) req.get("filename"));
        setItemID((String) req.get("item-id"));
        setContentType((String) req.get("content-type"));
        setFileLength(Long.parseLong((String) req.get("content-length")));
        setTxID((String) req.get("txid"));
        setFunction((String) req.get("function"));
        // contentlength mirrors filelength so both getters agree for table-filled objects; for
        // example, content-length 2048 makes both 2048.
        contentlength = filelength;

        String tmp = (String) req.get("create-date");

        try {
            // Whitespace-only dates count as absent, so a value of three spaces yields a null
            // createdate rather than a parse error.
            if (tmp == null || tmp.trim().length() == 0 || tmp.length() == 0) {
                createdate = null;
            } else {
                log.trace("ParseValues createdate '" + tmp + "'" + "cd length " + tmp.length());
                createdate = TimestampConvert.toLocal(tmp);

            }
        } catch (IllegalArgumentException e) {

            log.trace("invalid create date " + tmp);
            createdate = null;
            // Turns the unchecked parse failure into the checked exception this method declares;
            // createdate is already null when it is thrown.
            throw new MalformedURLException();

        }

        printValues();

    }

    /**
     * Writes the request metadata, then the parsed order fields, at trace level; the token value
     * is included in the output.
     */
    public void printValues() {
        log.trace("+---- Begin Http Request ----+");

        log.trace("scheme:              " + scheme);
        log.trace("severName:           " + serverName);
        log.trace("severPort:           " + serverPort);
        log.trace("authType:            " + authType);
        log.trace("encoding:            " + encoding);
        log.trace("contextPath:         " + contextPath);
        log.trace("method:              " + method);
        log.trace("pathInfo:            " + pathInfo);
        log.trace("pathTranslated:      " + pathTranslated);
        log.trace("queryString:         " + queryString);
        log.trace("remoteHost:          " + remoteHost);
        log.trace("remoteUser:          " + remoteUser);
        log.trace("requestedSessionId:  " + requestedSessionId);
        log.trace("requestURI:          " + requestURI);
        log.trace("requestURL:          " + requestURL);
        log.trace("servletPath:         " + servletPath);
        log.trace("libraryName:         " + libraryName);
        log.trace("libraryHost:         " + libraryHost);
        log.trace("librarySchema:         " + librarySchema);

        log.trace("contentLength:       " + contentlength);
        log.trace("contentRange:       " + contentrange);

        // Locale is checked for null because the no-argument constructor never sets it.
        if (preferredLocale != null) {
            log.trace("preferredLocale:     " + preferredLocale.toString());
        } else {
            log.trace("preferredLocale:     null");
        }
        log.trace("secure               " + secure);

        log.trace("Order:               " + getOrder());
        log.trace("ObjectName:          " + getObjectName());
        log.trace("Version:             " + getVersion());
        log.trace("RepType:             " + getRepType());
        log.trace("Token:               " + getToken());
        log.trace("Collection:          " + getCollection());
        log.trace("URLString:           " + getURLString());
        log.trace("FileName:            " + getFileName());
        log.trace("ItemID:              " + getItemID());
        log.trace("ResourceNumber:      " + getResourceNumber());
        log.trace("ContentType:         " + getContentType());
        log.trace("FileLength:          " + getFileLength());
        log.trace("TxId:                " + getTxID());
    }

    /**
     * Handles one parameter name, as fed by the unsupported-order branch of checkParameters. Names
     * match case-insensitively, but the value is fetched with the name as given, and unknown names
     * are ignored; the result is always true. versid and resnum let NumberFormatException escape
     * for bad numbers, and collection falls back to the default when getInput finds nothing.
     */
    public boolean ParseValues(HttpServletRequest httpReq, String key)
            throws MalformedURLException {

        log.trace("Parm: " + key + " = " + httpReq.getParameter(key));

        if (key.equalsIgnoreCase("order")) {
            setOrder(new String(httpReq.getParameter(key)));
        } else if (key.equalsIgnoreCase("objname")) {
            try {
                // Decoded with the single-argument URLDecoder.decode, which uses the platform
                // default encoding. On any failure the exception is logged and objectname keeps
                // its previous value.
                objectname = URLDecoder.decode(new String(httpReq.getParameter(key)));

                log.trace("parseValues 2 set oname " + objectname);
            } catch (Exception e) {
                log.trace("Exception message " + e.getMessage());
                e.printStackTrace();
            }
        } else if (key.equalsIgnoreCase("versid")) {
            // Short.parseShort accepts only decimal text, and unlike getShortInput there is no
            // header fallback, so a bad value escapes as NumberFormatException.
            version = Short.parseShort(httpReq.getParameter(key));
        } else if (key.equalsIgnoreCase("token")) {
            token = new String(httpReq.getParameter(key));
        } else if (key.equalsIgnoreCase("collection")) {
            try {
                collection = getInput(httpReq, key);
            } catch (RMDataNotFoundException e) {
                collection = "CBR.CLLCT001";
            }
        } else if (key.equalsIgnoreCase("url")) {
            readInURL(httpReq, key);
        } else if (key.equalsIgnoreCase("filename")) {
            filename = new String(httpReq.getParameter(key));
        } else if (key.equalsIgnoreCase("itemid")) {
            itemid = new String(httpReq.getParameter(key));
        } else if (key.equalsIgnoreCase("resnum")) {
            resourcenumber = Integer.parseInt(httpReq.getParameter(key));
        }
        return true;
    }

    public String getTxID() {
        return txid;
    }

    public String getFunction() {
        return function;
    }

    public String getBoundary() {
        return boundary;
    }

    public String getOrder() {
        return order;
    }

    public String getToken() {
        return token;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getLibraryHost() {
        return libraryHost;
    }

    public String getLibrarySchema() {
        return librarySchema;
    }

    public short getLibraryServerId() {
        return libraryServerId;
    }

    public String getItemID() {
        return itemid;
    }

    public String getTmpItemID() {
        return tmpitemid;
    }

    public String getOrgItemID() {
        return orgitemid;
    }

    public short getVersion() {
        return version;
    }

    public String getObjectName() {
        return objectname;
    }

    public String getCollection() {
        return collection;
    }

    public int getCollectionId() {
        return collectionid;
    }

    public int getTargetCollectionId() {
        return targetcollectionid;
    }

    /**
     * Same value as getCollection.
     */
    public String getCollectionName() {
        return collection;
    }

    public String getTargetCollectionName() {
        return targetcollection;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getRMName() {
        return rmname;
    }

    public String getHostName() {
        return hostname;
    }

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return userid;
    }

    public String[] getFileList() {
        return filelist;
    }

    public String getFileNameList() {
        return filenamelist;
    }

    public String getFtpFileName() {
        return ftpFileName;
    }

    public Vector getReplicaList() {
        return vRepList;
    }

    public String getRepType() {
        return reptype;
    }

    public int getResourceNumber() {
        return resourcenumber;
    }

    public String getContentType() {
        return contenttype;
    }

    public int getSemanticType() {
        return semantictype;
    }

    public String getFileName() {
        return filename;
    }

    public String getFilePath() {
        return filepath;
    }

    public long getFileLength() {
        return filelength;
    }

    /**
     * May differ from getFileLength, except after parseStore or parseValues, which copy one into
     * the other.
     */
    public long getContentLength() {
        return contentlength;
    }

    public long getContentRangeStart() {
        return contentrangestart;
    }

    public long getContentRangeEnd() {
        return contentrangeend;
    }

    public URL getURL() {
        return url;
    }

    public String getURLString() {
        return surl;
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    public int getStatus() {
        return statuscode;
    }

    /**
     * Returns the text stored by setMessage, not userMessage.
     */
    public String getMessage() {
        return status;
    }

    public double getThroughput() {
        return throughput;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getDuration() {
        return duration;
    }

    public String getMode() {
        return mode;
    }

    public String getAssetGroup() {
        return group;
    }

    public int getStartHH() {
        return starthh;
    }

    public int getStartMM() {
        return startmm;
    }

    public int getStartSS() {
        return startss;
    }

    public int getStopHH() {
        return stophh;
    }

    public int getStopMM() {
        return stopmm;
    }

    public int getStopSS() {
        return stopss;
    }

    public String getMgtClass() {
        return mgtclass;
    }

    public String getStgClass() {
        return stgclass;
    }

    public int getAffiliation() {
        return affiliation;
    }

    public int getAttributes() {
        return attributes;
    }

    /**
     * Reads rtention, which only setRetention sets, not the retention value filled from the
     * request.
     */
    public int getRetention() {
        return rtention;
    }

    public String getVolume() {
        return volume;
    }

    public int getPath() {
        return path;
    }

    public String getObjStatus() {
        return objstatus;
    }

    public long getSize() {
        return size;
    }

    public Timestamp getCreateDate() {
        return createdate;
    }

    public Timestamp getUpdateDate() {
        return updatedate;
    }

    /**
     * True only for store, replace and store-from style orders that carried a valid update-date.
     */
    public boolean hasUpdateDate() {
        return bUpdateDate;
    }

    public Timestamp getReferenceDate() {
        return referencedate;
    }

    public Date getMgtClassDate() {

        return mgtclassdate;
    }

    public Date getStgClassDate() {
        return stgclassdate;
    }

    public Date getActionDate() {
        return actiondate;
    }

    public String getPlayStatus() {
        return playstatus;
    }

    public String getVolStatus() {
        return volstatus;
    }

    public String getOrgFilename() {
        return orgfilename;
    }

    public String getMimeType() {
        return mimetype;
    }

    public String getUserAgent() {
        return useragent;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public String getMediaAttributes() {
        return mediaattr;
    }

    public int getMediaDurSec() {
        return mediadursec;
    }

    public int getMediaBitRate() {
        return mediabitrate;
    }

    public int getRC() {
        return rc;
    }

    public RMResources getResources() {
        return resource;
    }

    public void setMediaAttributes(String os1) {
        mediaattr = os1;
    }

    public void setMediaDurSec(int os1) {
        mediadursec = os1;
    }

    public void setMediaBitRate(int os1) {
        mediabitrate = os1;
    }

    public void setTxID(String txid1) {
        txid = txid1;
    }

    public void setFunction(String fun1) {
        function = fun1;
    }

    public void setBoundary(String b1) {
        boundary = b1;
    }

    public void setOrder(String order1) {
        order = order1;
    }

    public void setToken(String token1) {
        token = token1;
    }

    public void setItemID(String itemid1) {
        itemid = itemid1;
    }

    public void setTmpItemID(String tmpitemid1) {
        tmpitemid = tmpitemid1;
    }

    public void setOrgItemID(String orgitemid1) {
        orgitemid = orgitemid1;
    }

    public void setObjectName(String oname1) {
        objectname = oname1;
    }

    /**
     * Sets the numeric collection id; the collection name is set by the String overload.
     */
    public void setCollection(int collectionid1) {
        collectionid = collectionid1;
    }

    public void setTargetCollection(int collectionid1) {
        targetcollectionid = collectionid1;
    }

    public void setVersion(short version1) {
        version = version1;
    }

    public void setResourceNumber(int resnum1) {
        resourcenumber = resnum1;
    }

    public void setContentType(String content1) {
        contenttype = content1;
    }

    public void setSematicType(int sem1) {
        semantictype = sem1;
    }

    public void setFileNameList(String fnl1) {
        filenamelist = fnl1;
    }

    public void setFileLength(long filelen1) {
        filelength = filelen1;
    }

    /**
     * Unlike setURL(String), this overload does not update filename.
     */
    public void setURL(URL url1) {
        url = url1;
    }

    public void setInputStream(InputStream in1) {
        in = in1;
    }

    public void setOutputStream(OutputStream out1) {
        out = out1;
    }

    public void setStatus(int status1) {
        statuscode = status1;
    }

    /**
     * Copies the text; a null argument throws NullPointerException from the String constructor.
     */
    public void setMessage(String message1) {
        status = new String(message1);
    }

    public void setThroughput(double tput1) {
        throughput = tput1;
    }

    public void setLibraryName(String libname) {
        libraryName = libname;
    }

    public void setLibraryHost(String libhost) {
        libraryHost = libhost;
    }

    public void setLibrarySchema(String libschema) {
        librarySchema = libschema;
    }

    public void setLibraryServerId(short libserverid) {
        libraryServerId = libserverid;
    }

    public void setMgtClass(String mc1) {
        mgtclass = mc1;
    }

    public void setStgClass(String st1) {
        stgclass = st1;
    }

    public void setAffiliation(int affil1) {
        affiliation = affil1;
    }

    public void setAttributes(int atr1) {
        attributes = atr1;
    }

    /**
     * Writes rtention, which getRetention returns.
     */
    public void setRetention(int ret1) {
        rtention = ret1;
    }

    public void setVolume(String volume1) {
        volume = volume1;
    }

    public void setPath(int path1) {
        path = path1;
    }

    public void setRC(int rc1) {
        rc = rc1;
    }

    public void setUserMessage(String message1) {
        userMessage = message1;
    }

    public void setObjStatus(String objstat1) {
        objstatus = objstat1;
    }

    public void setSize(long size1) {
        size = size1;
    }

    public void setCreateDate(Timestamp cdate1) {
        createdate = cdate1;
    }

    public void setUpdateDate(Timestamp udate1) {
        updatedate = udate1;
    }

    public void setReferenceDate(Timestamp rdate1) {
        referencedate = rdate1;
    }

    public void setMgtClassDate(Date mcdate1) {
        mgtclassdate = mcdate1;
    }

    public void setStgClassDate(Date sdate1) {
        stgclassdate = sdate1;
    }

    public void setActionDate(Date adate1) {
        actiondate = adate1;
    }

    public void setPlayStatus(String pstat1) {
        playstatus = pstat1;
    }

    public void setVolStatus(String vstat1) {
        volstatus = vstat1;
    }

    public void setOrgFilename(String orgfname1) {
        orgfilename = orgfname1;
    }

    public void setMimeType(String m1) {
        mimetype = m1;
    }

    public void setUserId(String u1) {
        userid = u1;
    }

    public void setPassword(String p1) {
        password = p1;
    }

    public void setHostName(String h1) {
        hostname = h1;
    }

    public void setFtpFileName(String ftp) {
        ftpFileName = ftp;
    }

    /**
     * Reports whether the stored range is a strict part of the object. Both bounds must be known,
     * a range string must be present, the end must not come before the start, and the range must
     * not be 0 through size-1. With size 1000, bytes 100-199/1000 gives true, while bytes
     * 0-999/1000 gives false. It reads the fields filled by parseRead or parseCacheRead; with no
     * content-range input, both bounds stay 0 and contentrange stays null, so the answer is false.
     */
    public boolean useContentRange() {
        log.trace("useContentRange " + contentrange);
        long start = this.getContentRangeStart();
        long end = getContentRangeEnd();

        log.trace("useContentRange start end" + start + " " + end);
        if (start == -1 || end == -1)
            return false;
        // A missing range string, or an end before the start as in bytes 200-100/1000, counts as
        // no range.
        if (contentrange == null || end < start)
            return false;
        log.trace("  filelen " + getFileLength() + " size " + getSize() + "contentlen "
                + getContentLength());
        // a range covering the whole object is not a partial range
        if (start == 0 && end == getSize() - 1)
            return false;

        return true;
    }

    /**
     * Reads the number between the character two places after the first 's' and the first '-'. For
     * bytes 100-199/1000, the first 's' is at 4, so index1 is 6; the '-' is at 9, and the result
     * is 100. Without any 's', index1 is 1, so 100-199/1000 yields 00, that is 0. A missing '-',
     * or one at position 0, gives -1, as does non-numeric text. contentrange must be non-null.
     */
    public long parseContentRangeStart() {
        int index1 = contentrange.indexOf("s") + 2;
        int index2 = contentrange.indexOf("-");
        if (index2 <= 0)
            return -1;

        String subs = contentrange.substring(index1, index2);
        log.trace("getstart index1 index2 start " + index1 + " " + index2 + " " + subs);
        Long retlong = null;
        try {
            // new Long accepts only decimal text with an optional sign, unlike Long.decode in
            // getLongInput.
            retlong = new Long(subs);
        } catch (NumberFormatException ne) {
            return -1;
        }

        return retlong.longValue();
    }

    /**
     * Reads the number between the first '-' and the first '/'. For bytes 100-199/1000, index1 is
     * 10 and index2 is 13, giving 199. No '-' makes index1 0, and no '/' makes index2 -1; both
     * return -1. Non-numeric text such as an asterisk also gives -1. contentrange must be
     * non-null.
     */
    public long parseContentRangeEnd() {
        int index1 = contentrange.indexOf("-") + 1;
        int index2 = contentrange.indexOf("/");

        if (index1 <= 0 || index2 <= 1)
            return -1;

        String subs = contentrange.substring(index1, index2);

        log.trace("getend index1 index2 end " + index1 + " " + index2 + " " + subs);

        Long retlong = null;
        try {
            retlong = new Long(subs);
        } catch (NumberFormatException ne) {
            return -1;
        }

        return retlong.longValue();

    }

    /**
     * Parses the leading number of time up to its first colon and leaves the rest in tmptime; with
     * no colon it returns -1 and leaves tmptime as it was. Tracing 01:02:30: the first call
     * returns 1 and leaves 02:30, the second returns 2 and leaves 30, and the third returns -1, so
     * the caller parses 30 itself.
     */
    public int parseTime(String time) {
        int start = 0;
        Integer nRet = null;

        int index2 = time.indexOf(":") + 1;

        if(index2 == 0) {
            return -1;
        }

        String subs = time.substring(start, index2 - 1);
        tmptime = time.substring(index2, time.length());
        log.trace("tmptime: " + tmptime);

        // The Integer constructor parses decimal text only. An empty or non-numeric field, as in
        // :05, throws NumberFormatException, which is not caught here.
        nRet = new Integer(subs);
        log.trace(" Integer value: " + nRet.intValue());
        return nRet.intValue();
    }

    /**
     * Splits host:name:schema into libraryHost, libraryName and librarySchema; for example,
     * srv:LIB:SCH gives srv, LIB and SCH. A value with no colon, or with its first colon at index
     * 0, is stored whole as libraryName and clears host and schema. Once a first colon is found, a
     * second one is required: srv:LIB has none, so substring gets -1 and throws
     * StringIndexOutOfBoundsException. Everything after the second colon, further colons included,
     * becomes the schema.
     */
    public void parseLibraryName(String libraryName1) {
        // format is host:name:schema
        int nHostNameLen = libraryName1.indexOf(":");
        if (nHostNameLen <= 0) {
            // no host info on it
            libraryName = libraryName1;
            libraryHost = null;
            librarySchema = null;
        } else {
            libraryHost = libraryName1.substring(0, nHostNameLen);

            int nSchemaPos2 = libraryName1.indexOf(":", nHostNameLen + 1);
            libraryName = libraryName1.substring(nHostNameLen + 1, nSchemaPos2);
            librarySchema = libraryName1.substring(nSchemaPos2 + 1, libraryName1.length());

            log.trace(" parseLibraryName " + libraryHost + " " + libraryName + " "
                    + librarySchema);
        }

    }

    /**
     * Records a result: rc becomes the number RMResources assigns to key, statuscode the given
     * status, and userMessage the localized text with parms substituted in order. Each element of
     * parms is cast to String, so a non-String element throws ClassCastException. A null vector
     * formats the message with no arguments.
     */
    public void setReturnInfo(String key, Vector parms, int status) {
        setRC(resource.getNumber(key));
        setStatus(status);

        if (parms != null) {
            Object[] parmsarray = new Object[parms.size()];
            for (int i = 0; i < parms.size(); ++i) {
                parmsarray[i] = (String) parms.elementAt(i);
            }
            setUserMessage(resource.getMessage(key, parmsarray));

        } else {
            setUserMessage(resource.getMessage(key));
        }
    }

    /**
     * Gives the same result as the Vector overload called with null parms.
     */
    public void setReturnInfo(String key, int status) {
        setRC(resource.getNumber(key));
        setUserMessage(resource.getMessage(key));
        setStatus(status);
    }

    /**
     * Finds the collection name and, as a side effect, the filename, first reading both through
     * getInput. When no filename input exists but path info does, the last path segment becomes
     * the filename and the part before it the collection, unless a collection input was found. For
     * /coll/sub/file.txt, lastIndexOf finds the '/' at 9, so the filename is file.txt and the
     * collection coll/sub. Starting the search at length-2 skips a trailing slash, so
     * /coll/file.txt/ still yields file.txt and coll.
     */
    private String parseCollection(HttpServletRequest httpReq)
            throws RMDataNotFoundException {
        try {
            collection = getInput(httpReq, "collection");
        } catch (RMDataNotFoundException e) {
            collection = null;
        }
        try {
            filename = getInput(httpReq, "filename");
        } catch (RMDataNotFoundException e) {
            filename = null;
        }
        // pathInfo is captured by checkParameters before dispatch, so this fallback works only
        // after that method has run.
        if (pathInfo != null && filename == null) {
            // take collection and file name from the path info
            int index = pathInfo.lastIndexOf("/", pathInfo.length() - 2);
            log.debug(index + " pathInfo " + pathInfo);
            filename = pathInfo.substring(index + 1, pathInfo.length()
                    - (pathInfo.charAt(pathInfo.length() - 1) == '/' ? 1 : 0));
            // An index of 0 or 1 leaves no characters for a collection, so for /file.txt only the
            // filename is taken.
            if (index > 1 && collection == null) {
                collection = pathInfo.substring(1, index);
            }
        }
        if (filename == null) {
            log.debug("filename not found.");
        }
        else
            log.debug("filename: " + filename);
        if (collection == null) {
            log.trace("collection not found.");
            // Callers inside a parse method's required block turn this into a localized
            // missing-parameter error with rc set.
            throw new RMDataNotFoundException("collection");
        }
        return collection;
    }

    /**
     * Entry point for request parsing. It first copies the request metadata and sets up localized
     * messages, then dispatches on the exact order name. retrieve, view and query share parseRead;
     * store and replace share parseStore; every store-from and replace-from variant goes to
     * parseStoreFrom; both retrieve-to orders go to parseRetrieveTo; and the SMS logon, logoff and
     * entity orders go to parseSMS. Any other name is logged with all headers, and its parameters
     * are handed one by one to ParseValues. Exceptions from the parse methods propagate unchanged.
     */
    public void checkParameters(HttpServletRequest httpReq)
            throws MalformedURLException, RMDataNotFoundException, NumberFormatException,
            IOException, RMSecurityException {

        log.debug("checkParameters");

        cookies = httpReq.getCookies();
        scheme = httpReq.getScheme();
        serverName = httpReq.getServerName();
        serverPort = httpReq.getServerPort();
        authType = httpReq.getAuthType();
        encoding = httpReq.getCharacterEncoding();
        contextPath = httpReq.getContextPath();
        method = httpReq.getMethod();
        pathInfo = httpReq.getPathInfo();
        pathTranslated = httpReq.getPathTranslated();
        queryString = httpReq.getQueryString();
        remoteHost = httpReq.getRemoteHost();
        remoteUser = httpReq.getRemoteUser();
        requestedSessionId = httpReq.getRequestedSessionId();
        requestURI = httpReq.getRequestURI();
        servletPath = httpReq.getServletPath();
        contenttype = httpReq.getContentType();
        // Servlet value, -1 when the client sent no length; most parse methods replace it with the
        // content-length input.
        contentlength = httpReq.getContentLength();
        preferredLocale = httpReq.getLocale();
        secure = httpReq.isSecure();
        // Both bundles are set from the client locale before any message is looked up below.
        RMResources.setStringBundle(preferredLocale);
        resource.setMessageBundle(preferredLocale);
        useragent = httpReq.getHeader("user-agent");
        log.trace("checkparms user-agent " + useragent);
        // A missing header becomes none, so later prefix checks on useragent need no null test.
        if (useragent == null)
            useragent = "none";

        try {
            order = getInput(httpReq, "order");
            log.debug("   order " + order);
        } catch (RMDataNotFoundException re) {
            log.debug(" no  order " + order);

            Object[] args = new Object[1];
            args[0] = new String(re.getMessage());
            log.debug(resource.getMessage("REQUIRED_PARAMETER_NOT_FOUND", args));
        }

        if (order == null) {
            return;
        }

        // Names are compared with equals, so Store or RETRIEVE fall through to the unsupported
        // branch at the end.
        if (order.equals("retrieve") || order.equals("view")) {
            parseRead(httpReq);
            log.debug("returning read early");
            return;
        } else if (order.equals("store")) {
            log.debug("calling parseStore ");
            parseStore(httpReq);
            log.debug("returning store early");
            return;
        } else if (order.equals("catalog")) {
            parseCatalog(httpReq);
            log.debug("returning catalog early");
            return;
        } else if (order.equals("replicate")) {
            parseReplicate(httpReq);
            log.debug("returning replicate early");
            return;
        } else if (order.equals("store-cache")) {
            parseStoreCache(httpReq);
            log.debug("returning store-cache early");
            return;
        } else if (order.equals("retrieve")) {
            parseRead(httpReq);
            log.debug("returning retrieve early");
            return;
        } else if (order.equals("cache-retrieve")) {
            parseCacheRead(httpReq);
            log.debug("returning cache-retrieve early");
            return;
        } else if (order.equals("delete")) {
            parseDelete(httpReq);
            log.debug("returning delete early");
            return;
        } else if (order.equals("replace")) {
            parseStore(httpReq);
            log.debug("returning replace early");
            return;
        } else if (order.equals("replace-from") || order.equals("replace-from-async")) {
            // replace-from orders share parseStoreFrom, whose token mode depends on the order
            // name.
            parseStoreFrom(httpReq);
            log.debug("returning replace early");
            return;

        }
        else if (order.equals("cache")) {

            parseCache(httpReq);
            log.debug("returning cache early");
            return;
        }

        else if (order.equals("end-trans")) {

            parseEndTrans(httpReq);
            log.debug("returning endtrans early");
            return;
        }

        else if (order.equals("changeSMS")) {

            parseChangeSMS(httpReq);
            log.debug("returning changeSMS early");
            return;
        }

        else if (order.equals("query")) {

            // query reuses the read parser, including its token check with 0.
            parseRead(httpReq);
            log.debug("returning query early");
            return;
        }

        else if (order.equals("store-from") || order.equals("store-from-vc")
                || order.equals("replace-from-vc")) {

            parseStoreFrom(httpReq);
            log.debug("returning store-from early");
            return;
        }

        else if (order.equals("store-from-async")) {

            parseStoreFrom(httpReq);
            log.debug("returning store-from-async early");
            return;
        }

        else if (order.equals("play")) {

            parsePlay(httpReq);
            log.debug("returning play early");
            return;
        }

        else if (order.equals("retrieve-to")) {

            parseRetrieveTo(httpReq);
            log.debug("returning retrieve-to early");
            return;
        }

        else if (order.equals("retrieve-to-async")) {

            parseRetrieveTo(httpReq);
            log.debug("returning retrieve-to-async early");
            return;
        }

        else if (order.equals("key-flush")) {

            parseKeyFlush(httpReq);
            log.debug("returning KeyFlush early");
            return;
        }

        else if (order.equals("SMS-logon")) {

            // The SMS and entity orders below all read just the library name, through parseSMS.
            parseSMS(httpReq);
            log.debug("returning SMS-logon early");
            return;
        }

        else if (order.equals("SMS-logoff")) {

            parseSMS(httpReq);
            log.debug("returning SMS-logoff early");
            return;
        }

        else if (order.equals("create-entity")) {

            parseSMS(httpReq);
            log.debug("returning create-entity early");
            return;
        }

        else if (order.equals("query-entity")) {

            parseSMS(httpReq);
            log.debug("returning query-entity early");
            return;
        }

        else if (order.equals("update-entity")) {

            parseSMS(httpReq);
            log.debug("returning update-entity early");
            return;
        }

        else if (order.equals("delete-entity")) {

            parseSMS(httpReq);
            log.debug("returning delete-entity early");
            return;
        }
        else if(order.equals("debug")) {
            parseDebug(httpReq);
            log.debug("returning debug early");
            return;
        }

        else {
            // Unrecognized order: all request headers and their values are logged at debug level,
            // then each parameter name goes through ParseValues, so known keys still fill their
            // fields.
            log.debug("===Starting unsupported Order Parameter Parsing, You are doing something wrong===");
            log.debug("=======here=========");
            log.debug("==>Enumerated request headers");
            Enumeration headers = httpReq.getHeaderNames();
            while(headers.hasMoreElements()) {
                String aHeader = (String)headers.nextElement();
                log.debug(aHeader + ": ");
                Enumeration anEnum = httpReq.getHeaders(aHeader);
                while(anEnum.hasMoreElements()) {
                    log.debug(anEnum.nextElement() + ", ");
                }
            }
            log.debug("==>End request headers");

            Enumeration e = httpReq.getParameterNames();
            log.debug("==>Enumerated request parameters");
            while (e.hasMoreElements()) {
                 // Each name comes from getParameterNames, so the value ParseValues reads for it
                 // is present.
                 ParseValues(httpReq, (String)e.nextElement());
             }
            log.debug("==>End request parameters");

            return;
        }

    }


    /**
     * Writes a generic XML status reply for the current order.
     */

    public void printXMLGenericReply (HttpServletResponse res, String reason) throws IOException {
        // A statuscode of 0 reports success with rc; for order end-trans the text is end-trans
        // Request Succeeded. Otherwise the failure format depends on the user agent, so useragent
        // must be set before a failure is reported.
        XML xml = new XML(res);
        if (statuscode == 0) {
            xml.printMsg(200, order, rc, order + " Request Succeeded");
        } else if (useragent.startsWith("ICM")) {
            // Failure reply for clients whose user agent starts with ICM: 400 with the rc number.
            xml.printMsg(400, order, rc, order + " Request Failed");
        } else {
            // Other clients get 200 with statuscode and the caller's reason, so the failure is
            // visible only in the body.
            xml.printMsg(200, order, statuscode, order + " Request Failed", reason);

        }
    }
    /**
     * Only end-trans orders get a reply here; any other order, or a null one, writes nothing to
     * the response.
     */
    public void printOrderResponse(HttpServletResponse res, String reason)
    throws IOException {
        log.debug("entering formatResponse");

        if(order == null) {
          return;
        }
        if (order.equals("end-trans")) {

            printXMLGenericReply(res,reason);
        }

        log.debug("exiting formatResponse");
    }
    /**
     * Reads no input, so a debug order keeps only what checkParameters captured.
     */
    private void parseDebug(HttpServletRequest httpReq) {
    }

    /**
     * Parses store and replace orders. libname, token, item-id, version, collection, content-type,
     * content-length and txid are required; a missing one becomes RMDataNotFoundException with a
     * localized message and rc set. objname, both dates, user, rclist, retention, filename and
     * filepath are optional, but an unparsable date or rclist still fails the order.
     */
    private void parseStore(HttpServletRequest httpReq)
            throws RMDataNotFoundException, NumberFormatException, RMSecurityException {

        try {
            parseLibraryName(getInput(httpReq, "libname"));
            token = getInput(httpReq, "token");
            itemid = getInput(httpReq, "item-id");
            // getShortInput lets a header supply the version when the parameter is missing or
            // malformed.
            version = getShortInput(httpReq, "version");
            collection = parseCollection(httpReq);
            contenttype = getInput(httpReq, "content-type");
            // content-length is required and must not be -1, because getLongInput treats -1 as
            // absent; a value of 0x400 is accepted and read as 1024.
            contentlength = getLongInput(httpReq, "content-length");
            // filelength is kept equal to contentlength for stores; most other parse methods leave
            // it alone.
            filelength = contentlength;
            txid = getInput(httpReq, "txid");

        } catch (RMDataNotFoundException e) {
            log.debug("parseStore " + e.getMessage());
            log.debug("missing required parameter");

            Object[] args = new Object[1];
            args[0] = new String(e.getMessage());
            rc = resource.getNumber("REQUIRED_PARAMETER_NOT_FOUND");
            throw new RMDataNotFoundException(resource.getMessage("REQUIRED_PARAMETER_NOT_FOUND",
                    args));
        } catch (NumberFormatException e) {
            log.debug("parseStore " + e.getMessage());
            log.debug("Invalid number");

            Object[] args = new Object[2];
            args[0] = new String(e.getMessage());
            args[1] = new String(getInput(httpReq, (String) args[0]));
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new NumberFormatException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            objectname = getInput(httpReq, "objname");
        } catch (RMDataNotFoundException e) {
            log.debug("objectname " + e.getMessage());
        }

        String tmp = null;
        try {
            tmp = getInput(httpReq, "create-date");
            log.debug("parseStore checking create date" + tmp);
            // TimestampConvert.toLocal signals a bad value with IllegalArgumentException, which is
            // handled below as an invalid parameter.
            createdate = TimestampConvert.toLocal(tmp);
        } catch (RMDataNotFoundException e) {
            log.debug("create-date " + e.getMessage());
        } catch (IllegalArgumentException e) {
            log.debug("invalid create date : " + tmp);
            log.debug("parseStore IllegalArgExcpt" + e.getMessage());
            log.debug("Illegal argument");

            Object[] args = new Object[2];
            args[0] = "Create Date";
            args[1] = tmp + "  " + e.getMessage();
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new IllegalArgumentException(resource.getMessage("INVALID_PARAMETER", args));
        }

        tmp = null;
        try {
            tmp = getInput(httpReq, "update-date");
            log.debug("parseStore checking update date" + tmp);
            updatedate = TimestampConvert.toLocal(tmp);
            // Set only after a successful conversion, so hasUpdateDate stays false for a missing
            // or rejected date.
            bUpdateDate = true;
        } catch (RMDataNotFoundException e) {
            log.debug("update-date " + e.getMessage());
        } catch (IllegalArgumentException e) {
            log.debug("invalid update date : " + tmp);
            log.debug("parseStore IllegalArgExcpt" + e.getMessage());
            log.debug("Illegal argument");

            Object[] args = new Object[2];
            args[0] = "Update Date";
            args[1] = tmp + "  " + e.getMessage();
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new IllegalArgumentException(resource.getMessage("INVALID_PARAMETER", args));
        }

        log.debug("create date : " + createdate);

        try {
            user = getInput(httpReq, "user");
        } catch (RMDataNotFoundException e) {
            log.debug("user " + e.getMessage());
        }

        try {
            rclist = getInput(httpReq, "rclist");
            // parseRCList throws IllegalArgumentException for a malformed list. Only a missing
            // rclist is caught here, so a bad one ends the parse.
            parseRCList(rclist);

        } catch (RMDataNotFoundException e) {
            log.debug("rcList " + e.getMessage());
        }

        try {
            retention = getIntInput(httpReq, "retention");
        } catch (RMDataNotFoundException e) {
            log.debug("retention " + e.getMessage());
        }

        try {
            // When filename is absent, the catch keeps whatever value parseCollection may have
            // taken from the path info.
            filename = getInput(httpReq, "filename");
        } catch (RMDataNotFoundException e) {
            log.debug("filename " + e.getMessage());
        }

        try {
            filepath = getInput(httpReq, "filepath");
        } catch (RMDataNotFoundException e) {
            log.debug("filepath " + e.getMessage());
        }

        // check for security
        if (order.equals("replace")) {
            // replace passes 1 and plain store passes 3 as the last Validate_Token argument. When
            // validation is enabled, the cached key is tried first; only after a failure is the
            // key refreshed and the same token tried once more, and a second failure throws
            // RMSecurityException with INVALID_TOKEN.
            if (config.validateToken()) {
                safer.setKey(config.getKey(libraryName));
                if (!safer
                        .Validate_Token("", "", itemid, String.valueOf(version), token, 1)) {
                    safer.setKey(config.refreshKey(libraryName));
                    if (!safer.Validate_Token("", "", itemid, String.valueOf(version), token,
                            1)) {
                        Object[] args = new Object[1];
                        args[0] = order;
                        rc = resource.getNumber("INVALID_TOKEN");
                        throw new RMSecurityException(resource.getMessage("INVALID_TOKEN", args));
                    }
                }
            }
        } else {
            if (config.validateToken()) {
                safer.setKey(config.getKey(libraryName));
                if (!safer
                        .Validate_Token("", "", itemid, String.valueOf(version), token, 3)) {
                    safer.setKey(config.refreshKey(libraryName));
                    if (!safer.Validate_Token("", "", itemid, String.valueOf(version), token,
                            3)) {
                        Object[] args = new Object[1];
                        args[0] = order;
                        rc = resource.getNumber("INVALID_TOKEN");
                        throw new RMSecurityException(resource.getMessage("INVALID_TOKEN", args));
                    }
                }
            }
        }
    } // end ParseStore()

    /**
     * Builds vRepList from the comma-separated list, with one addRepData call per entry, stopping
     * at the first entry it cannot parse. Any failure, including a null list, throws
     * IllegalArgumentException with the INVALID_PARAMETER message and rc set. For example,
     * rm1:http:hostA:80:c1,rm2:http:hostB:8080:c2 gives two entries. A trailing comma leaves an
     * empty last entry, which fails, and so does an empty list.
     */
    private void parseRCList(String rclist) throws IllegalArgumentException {
        vRepList = new Vector();
        boolean bRepData = false;

        try {
            boolean bDone = false;
            int startIndex = 0;
            int index = 0;
            String tmpstr = "";
            // comma separated list of replica entries
            while (bDone == false) {
                log.debug("parsing replica data");
                index = -1;
                index = rclist.indexOf(',', startIndex);

                // The last entry runs to the end of the string and ends the loop.
                if (index == -1) {
                    index = rclist.length();
                    bDone = true;
                }

                tmpstr = rclist.substring(startIndex, index);
                log.debug("string to parse " + tmpstr);
                int start = 0;

                bRepData = addRepData(tmpstr);
                // bRepData holds the result of the last entry tried, so any failed entry leaves it
                // false for the check below.
                if (bRepData == false) {
                    bDone = true;
                }

                startIndex = index + 1;
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            Object[] args = new Object[2];
            args[0] = "rclist";
            args[1] = rclist;
            rc = resource.getNumber("INVALID_PARAMETER");
            String message = resource.getMessage("INVALID_PARAMETER", args);
            log.error(message);
            throw new IllegalArgumentException(message);
        }

        // Reached when the loop stopped on a bad entry; entries added before it stay in vRepList.
        if (bRepData == false) {
            Object[] args = new Object[2];
            args[0] = "rclist";
            args[1] = rclist;
            rc = resource.getNumber("INVALID_PARAMETER");
            String message = resource.getMessage("INVALID_PARAMETER", args);
            log.error(message);
            throw new IllegalArgumentException(message);
        }

    } // end parseRCList()

    /**
     * Parses one entry and appends it as RMReplicaData. Tracing rm1:http:hostA:80:c1 gives server
     * rm1, protocol http, host hostA, port 80 and collection c1. The collection ends at a further
     * colon or at the end, so rm1:http:hostA:80:c1:x keeps c1 and drops x. A missing field makes
     * indexOf return -1 and substring throw, and a non-numeric port throws NumberFormatException;
     * both are logged and give false.
     */
    private boolean addRepData(String st1) {
        // entry format is server:protocol:host:port:collection
        try {
            int start = 0;
            int index = st1.indexOf(':');
            String servername = st1.substring(start, index);
            log.debug("server name " + servername);
            ++index;
            start = index;
            index = st1.indexOf(":", index);
            String protocol = st1.substring(start, index);
            log.debug("protocol " + protocol);
            ++index;
            start = index;
            index = st1.indexOf(":", index);
            String host = st1.substring(start, index);
            log.debug("host " + host);
            ++index;
            start = index;
            index = st1.indexOf(":", index);
            String str = st1.substring(start, index);
            log.debug("str " + st1 + " indexes " + start + " " + index);
            int port = Integer.valueOf(str).intValue();
            log.debug("port " + port);
            ++index;
            start = index;
            index = st1.indexOf(":", index);
            if (index == -1) {
                index = st1.length();
            }
            String coll = st1.substring(start, index);
            log.debug("coll " + coll);
            // RMReplicaData receives the five parsed fields in entry order.
            vRepList.addElement(new RMReplicaData(servername, protocol, host, port, coll));
            log.debug("added replica data");
            return true;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return false;
        }
    } // end addRepData()

    /**
     * Parses catalog orders. Besides the common fields, content-type, txid, filepath and filename
     * are required, the last through getInput, so a filename derived from path info alone does not
     * satisfy it. content-length is optional, and the token is checked with 3.
     */
    private void parseCatalog(HttpServletRequest httpReq)
            throws RMDataNotFoundException, NumberFormatException, RMSecurityException {

        try {
            parseLibraryName(getInput(httpReq, "libname"));
            token = getInput(httpReq, "token");
            itemid = getInput(httpReq, "item-id");
            version = getShortInput(httpReq, "version");
            collection = parseCollection(httpReq);
            contenttype = getInput(httpReq, "content-type");
            txid = getInput(httpReq, "txid");
            filepath = getInput(httpReq, "filepath");
            filename = getInput(httpReq, "filename");

            // Re-parses the already split name. A middle part without a colon is kept as
            // libraryName, and libraryHost and librarySchema are set back to null.
            parseLibraryName(libraryName);

        } catch (RMDataNotFoundException e) {
            log.debug("parseCatalog " + e.getMessage());
            log.debug("missing required parameter");
            Object[] args = new Object[1];
            args[0] = new String(e.getMessage());
            rc = resource.getNumber("REQUIRED_PARAMETER_NOT_FOUND");
            throw new RMDataNotFoundException(resource.getMessage("REQUIRED_PARAMETER_NOT_FOUND",
                    args));
        } catch (NumberFormatException e) {
            log.debug("parseCatalog " + e.getMessage());
            log.debug("Invalid number");
            Object[] args = new Object[2];
            args[0] = new String(e.getMessage());
            args[1] = new String(getInput(httpReq, (String) args[0]));
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new NumberFormatException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            // A missing, malformed or -1 content-length becomes 0 here instead of failing the
            // order.
            contentlength = getLongInput(httpReq, "content-length");
        } catch (RMDataNotFoundException e) {
            log.debug("contentlength " + e.getMessage());
            contentlength = 0;

        }

        try {
            objectname = getInput(httpReq, "objname");
        } catch (RMDataNotFoundException e) {
            log.debug("objectname " + e.getMessage());
        }

        String tmp = null;
        try {
            tmp = getInput(httpReq, "create-date");
            createdate = TimestampConvert.toLocal(tmp);
        } catch (RMDataNotFoundException e) {
            log.debug("create-date " + e.getMessage());
        } catch (IllegalArgumentException e) {
            log.debug("invalid create date : " + tmp);
            log.debug("parseCatalog IllegalArgExcpt" + e.getMessage());
            log.debug("Illegal argument");

            Object[] args = new Object[2];
            args[0] = "Create Date";
            args[1] = tmp + "  " + e.getMessage();
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new IllegalArgumentException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            user = getInput(httpReq, "user");
        } catch (RMDataNotFoundException e) {
            log.debug("user " + e.getMessage());
        }

        try {
            rclist = getInput(httpReq, "rclist");
            parseRCList(rclist);

        } catch (RMDataNotFoundException e) {
            log.debug("rcList " + e.getMessage());
        }

        try {
            retention = getIntInput(httpReq, "retention");
        } catch (RMDataNotFoundException e) {
            log.debug("retention " + e.getMessage());
        }

        // check for security
        if (config.validateToken()) {
            safer.setKey(config.getKey(libraryName));
            if (!safer
                    .Validate_Token("", "", itemid, String.valueOf(version), token, 3)) {
                safer.setKey(config.refreshKey(libraryName));
                if (!safer.Validate_Token("", "", itemid, String.valueOf(version), token,
                        3)) {
                    Object[] args = new Object[1];
                    args[0] = order;
                    rc = resource.getNumber("INVALID_TOKEN");
                    throw new RMSecurityException(resource.getMessage("INVALID_TOKEN", args));
                }
            }
        }
    } // end parseCatalog()

    /**
     * Parses replicate orders, where rclist is required and parsed inside the required block. A
     * malformed list escapes as IllegalArgumentException, since only missing and numeric failures
     * are caught there. The token is checked with 3.
     */
    private void parseReplicate(HttpServletRequest httpReq) throws RMDataNotFoundException,
            NumberFormatException, RMSecurityException {

        try {
            parseLibraryName(getInput(httpReq, "libname"));
            token = getInput(httpReq, "token");
            itemid = getInput(httpReq, "item-id");
            version = getShortInput(httpReq, "version");
            collection = parseCollection(httpReq);
            rclist = getInput(httpReq, "rclist");
            parseRCList(rclist);
            txid = getInput(httpReq, "txid");
        } catch (RMDataNotFoundException e) {
            log.debug("parseReplicate " + e.getMessage());
            log.debug("missing required parameter");
            Object[] args = new Object[1];
            args[0] = new String(e.getMessage());
            rc = resource.getNumber("REQUIRED_PARAMETER_NOT_FOUND");
            throw new RMDataNotFoundException(resource.getMessage("REQUIRED_PARAMETER_NOT_FOUND",
                    args));
        } catch (NumberFormatException e) {
            log.debug("parseReplicate " + e.getMessage());
            log.debug("Invalid number");
            Object[] args = new Object[2];
            args[0] = new String(e.getMessage());
            args[1] = new String(getInput(httpReq, (String) args[0]));
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new NumberFormatException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            // Reading libname again and re-parsing the full value restores the same host, name and
            // schema as the first call.
            libraryName = getInput(httpReq, "libname");
            parseLibraryName(libraryName);
        } catch (RMDataNotFoundException e) {
            log.debug("libraryName " + e.getMessage());
        }
        try {
            objectname = getInput(httpReq, "objname");
        } catch (RMDataNotFoundException e) {
            log.debug("objectname " + e.getMessage());
        }
        String tmp = null;
        try {
            tmp = getInput(httpReq, "create-date");
            createdate = TimestampConvert.toLocal(tmp);
        } catch (RMDataNotFoundException e) {
            log.debug("create-date " + e.getMessage());
        } catch (IllegalArgumentException e) {
            log.debug("invalid create date : " + tmp);
            log.debug("parseReplicate IllegalArgExcpt" + e.getMessage());
            log.debug("Illegal argument");

            Object[] args = new Object[2];
            args[0] = "Create Date";
            args[1] = tmp + "  " + e.getMessage();
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new IllegalArgumentException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            user = getInput(httpReq, "user");
        } catch (RMDataNotFoundException e) {
            log.debug("user " + e.getMessage());
        }

        // check for security
        if (config.validateToken()) {
            safer.setKey(config.getKey(libraryName));
            if (!safer
                    .Validate_Token("", "", itemid, String.valueOf(version), token, 3)) {
                safer.setKey(config.refreshKey(libraryName));
                if (!safer.Validate_Token("", "", itemid, String.valueOf(version), token,
                        3)) {
                    Object[] args = new Object[1];
                    args[0] = order;
                    rc = resource.getNumber("INVALID_TOKEN");
                    throw new RMSecurityException(resource.getMessage("INVALID_TOKEN", args));
                }
            }
        }
    } // end parseReplicate()

    /**
     * Parses store-cache orders with the same required fields as store. contentlength is not
     * copied into filelength, and the token check always uses 3. libname is read and split a
     * second time with the same result.
     */
    private void parseStoreCache(HttpServletRequest httpReq) throws RMDataNotFoundException,
            NumberFormatException, RMSecurityException {

        try {
            parseLibraryName(getInput(httpReq, "libname"));
            token = getInput(httpReq, "token");
            itemid = getInput(httpReq, "item-id");
            version = getShortInput(httpReq, "version");
            collection = parseCollection(httpReq);
            contenttype = getInput(httpReq, "content-type");
            contentlength = getLongInput(httpReq, "content-length");
            txid = getInput(httpReq, "txid");
        } catch (RMDataNotFoundException e) {
            log.debug("parseStoreCache " + e.getMessage());
            log.debug("missing required parameter");
            Object[] args = new Object[1];
            args[0] = new String(e.getMessage());
            rc = resource.getNumber("REQUIRED_PARAMETER_NOT_FOUND");
            throw new RMDataNotFoundException(resource.getMessage("REQUIRED_PARAMETER_NOT_FOUND",
                    args));
        } catch (NumberFormatException e) {
            log.debug("parseStoreCache " + e.getMessage());
            log.debug("Invalid number");
            Object[] args = new Object[2];
            args[0] = new String(e.getMessage());
            args[1] = new String(getInput(httpReq, (String) args[0]));
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new NumberFormatException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            libraryName = getInput(httpReq, "libname");
            parseLibraryName(libraryName);

        } catch (RMDataNotFoundException e) {
            log.debug("libraryName " + e.getMessage());
        }
        try {
            objectname = getInput(httpReq, "objname");
        } catch (RMDataNotFoundException e) {
            log.debug("objectname " + e.getMessage());
        }
        String tmp = null;
        try {
            tmp = getInput(httpReq, "create-date");
            createdate = TimestampConvert.toLocal(tmp);
        } catch (RMDataNotFoundException e) {
            log.debug("create-date " + e.getMessage());
        } catch (IllegalArgumentException e) {
            log.debug("invalid create date : " + tmp);
            log.debug("parseStoreCache IllegalArgExcpt" + e.getMessage());
            log.debug("Illegal argument");

            Object[] args = new Object[2];
            args[0] = "Create Date";
            args[1] = tmp + "  " + e.getMessage();
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new IllegalArgumentException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            user = getInput(httpReq, "user");
        } catch (RMDataNotFoundException e) {
            log.debug("user " + e.getMessage());
        }

        try {
            rclist = getInput(httpReq, "rclist");
            parseRCList(rclist);

        } catch (RMDataNotFoundException e) {
            log.debug("rcList " + e.getMessage());
        }

        try {
            filename = getInput(httpReq, "filename");
        } catch (RMDataNotFoundException e) {
            log.debug("filename " + e.getMessage());
        }

        try {
            filepath = getInput(httpReq, "filepath");
        } catch (RMDataNotFoundException e) {
            log.debug("filepath " + e.getMessage());
        }

        // check for security
        if (config.validateToken()) {
            safer.setKey(config.getKey(libraryName));
            if (!safer
                    .Validate_Token("", "", itemid, String.valueOf(version), token, 3)) {
                safer.setKey(config.refreshKey(libraryName));
                if (!safer.Validate_Token("", "", itemid, String.valueOf(version), token,
                        3)) {
                    Object[] args = new Object[1];
                    args[0] = order;
                    rc = resource.getNumber("INVALID_TOKEN");
                    throw new RMSecurityException(resource.getMessage("INVALID_TOKEN", args));
                }
            }
        }
    } // end parseStoreCache()

    /**
     * Parses retrieve, view and query orders. libname, token, item-id, version, collection and
     * content-length are required; update-date, objname, filename, filepath and content-range are
     * optional. A given content range must parse and span exactly content-length bytes, otherwise
     * IOException is thrown with rc and userMessage set from INVALID_CNTRANGE. The token is
     * checked with 0.
     */
    private void parseRead(HttpServletRequest httpReq) throws RMDataNotFoundException,
            NumberFormatException, IOException, RMSecurityException {
        try {
            parseLibraryName(getInput(httpReq, "libname"));
            token = getInput(httpReq, "token");
            itemid = getInput(httpReq, "item-id");
            version = getShortInput(httpReq, "version");
            collection = parseCollection(httpReq);
            // content-length is required for reads so that a content range can be checked against
            // it.
            contentlength = getLongInput(httpReq, "content-length");
        } catch (RMDataNotFoundException e) {
            log.debug("parseRead " + e.getMessage());
            log.debug("missing required parameter");
            Object[] args = new Object[1];
            args[0] = new String(e.getMessage());
            rc = resource.getNumber("REQUIRED_PARAMETER_NOT_FOUND");
            throw new RMDataNotFoundException(resource.getMessage("REQUIRED_PARAMETER_NOT_FOUND",
                    args));
        } catch (NumberFormatException e) {
            log.debug("parseRead " + e.getMessage());
            log.debug("Invalid number");
            Object[] args = new Object[2];
            args[0] = new String(e.getMessage());
            args[1] = new String(getInput(httpReq, (String) args[0]));
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new NumberFormatException(resource.getMessage("INVALID_PARAMETER", args));
        }

        String s = null;
        try {
            s = getInput(httpReq, "update-date");
            updatedate = TimestampConvert.toLocal(s);
        } catch (RMDataNotFoundException e) {
            log.debug("updatedate " + e.getMessage());
        } catch (IllegalArgumentException e) {
            log.debug("parseRead IllegalArgExcpt" + e.getMessage());
            log.debug("Illegal argument");

            Object[] args = new Object[2];
            args[0] = "Update Date";
            args[1] = s + "  " + e.getMessage();
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new IllegalArgumentException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            // token was already required above, so this second read returns the same trimmed
            // value.
            token = getInput(httpReq, "token");
        } catch (RMDataNotFoundException e) {
            log.debug("token " + e.getMessage());

        }

        try {
            objectname = getInput(httpReq, "objname");
        } catch (RMDataNotFoundException e) {
            log.debug("objectname " + e.getMessage());
        }

        try {
            filename = getInput(httpReq, "filename");
        } catch (RMDataNotFoundException e) {
            log.debug("filename " + e.getMessage());
        }

        try {
            filepath = getInput(httpReq, "filepath");
        } catch (RMDataNotFoundException e) {
            log.debug("filepath " + e.getMessage());
        }
        // content range
        try {
            // Only a missing content-range is tolerated; once present, it must parse and match
            // content-length.
            contentrange = getInput(httpReq, "content-range");
            contentrangestart = this.parseContentRangeStart();
            contentrangeend = parseContentRangeEnd();

            boolean bIllegalCntRange = false;
            // Range length is end minus start plus one. bytes 100-199/1000 spans 100 bytes, so
            // content-length must be 100; with content-length 1000 the range is rejected.
            if ((contentrangeend - contentrangestart + 1) != contentlength)
                bIllegalCntRange = true;

            // A failed bound parse gives -1 and is rejected with the same code as a length
            // mismatch.
            if (contentrangestart == -1 || contentrangeend == -1 || bIllegalCntRange) {
                Object[] msgparms = new Object[2];
                msgparms[0] = Long.toString(contentrangestart);
                msgparms[1] = Long.toString(contentrangeend);
                userMessage = resource.getMessage("INVALID_CNTRANGE", msgparms);
                rc = resource.getNumber("INVALID_CNTRANGE");
                // The exception carries no text, so callers learn the cause from rc and
                // userMessage, set just before.
                throw new IOException();
            }

        } catch (RMDataNotFoundException e) {
            log.debug("content-range " + e.getMessage());
        }
        if (config.validateToken()) {
            safer.setKey(config.getKey(libraryName));
            if (!safer.Validate_Token("", "", itemid, String.valueOf(version), token, 0)) {
                safer.setKey(config.refreshKey(libraryName));
                if (!safer.Validate_Token("", "", itemid, String.valueOf(version), token,
                        0)) {
                    Object[] args = new Object[1];
                    args[0] = order;
                    rc = resource.getNumber("INVALID_TOKEN");
                    throw new RMSecurityException(resource.getMessage("INVALID_TOKEN", args));
                }
            }
        }
    } // End parseRead()

    /**
     * Parses cache-retrieve orders like parseRead, but rm-name and update-date are also required;
     * a missing update-date is reported as a required parameter. The content-range rule and the
     * token check with 0 match parseRead.
     */
    private void parseCacheRead(HttpServletRequest httpReq) throws RMDataNotFoundException,
            NumberFormatException, IOException, RMSecurityException {
        try {
            parseLibraryName(getInput(httpReq, "libname"));
            token = getInput(httpReq, "token");
            itemid = getInput(httpReq, "item-id");
            version = getShortInput(httpReq, "version");
            rmname = getInput(httpReq, "rm-name");
            collection = parseCollection(httpReq);
            contentlength = getLongInput(httpReq, "content-length");
        } catch (RMDataNotFoundException e) {
            log.debug("parseCacheRead " + e.getMessage());
            log.debug("missing required parameter");
            Object[] args = new Object[1];
            args[0] = new String(e.getMessage());
            rc = resource.getNumber("REQUIRED_PARAMETER_NOT_FOUND");
            throw new RMDataNotFoundException(resource.getMessage("REQUIRED_PARAMETER_NOT_FOUND",
                    args));
        } catch (NumberFormatException e) {
            log.debug("parseCacheRead " + e.getMessage());
            log.debug("Invalid number");
            Object[] args = new Object[2];
            args[0] = new String(e.getMessage());
            args[1] = new String(getInput(httpReq, (String) args[0]));
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new NumberFormatException(resource.getMessage("INVALID_PARAMETER", args));
        }

        String tmp = null;
        try {

            // Unlike in parseRead, a missing update-date here is a required-parameter failure.
            tmp = getInput(httpReq, "update-date");
            updatedate = TimestampConvert.toLocal(tmp);
        } catch (RMDataNotFoundException e) {
            log.debug("parseCacheRead " + e.getMessage());
            log.debug("missing required parameter");
            Object[] args = new Object[1];
            args[0] = new String(e.getMessage());
            rc = resource.getNumber("REQUIRED_PARAMETER_NOT_FOUND");
            throw new RMDataNotFoundException(resource.getMessage("REQUIRED_PARAMETER_NOT_FOUND",
                    args));
        } catch (IllegalArgumentException e) {
            log.debug("parseCacheRead IllegalArgExcpt" + e.getMessage());
            log.debug("Illegal argument");

            Object[] args = new Object[2];
            args[0] = "Update Date";
            args[1] = new String(getInput(httpReq, "update-date")) + "  " + e.getMessage();
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new IllegalArgumentException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            objectname = getInput(httpReq, "objname");
        } catch (RMDataNotFoundException e) {
            log.debug("objectname " + e.getMessage());
        }

        try {
            filename = getInput(httpReq, "filename");
        } catch (RMDataNotFoundException e) {
            log.debug("filename " + e.getMessage());
        }

        try {
            filepath = getInput(httpReq, "filepath");
        } catch (RMDataNotFoundException e) {
            log.debug("filepath " + e.getMessage());
        }
        // content range
        try {
            contentrange = getInput(httpReq, "content-range");
            contentrangestart = this.parseContentRangeStart();
            contentrangeend = parseContentRangeEnd();

            boolean bIllegalCntRange = false;
            if ((contentrangeend - contentrangestart + 1) != contentlength)
                bIllegalCntRange = true;

            if (contentrangestart == -1 || contentrangeend == -1 || bIllegalCntRange) {
                Object[] msgparms = new Object[2];
                msgparms[0] = Long.toString(contentrangestart);
                msgparms[1] = Long.toString(contentrangeend);
                userMessage = resource.getMessage("INVALID_CNTRANGE", msgparms);
                rc = resource.getNumber("INVALID_CNTRANGE");
                throw new IOException();
            }

        } catch (RMDataNotFoundException e) {
            log.debug("content-range " + e.getMessage());
        }

        if (config.validateToken()) {

            safer.setKey(config.getKey(libraryName));
            if (!safer.Validate_Token("", "", itemid, String.valueOf(version), token, 0)) {
                safer.setKey(config.refreshKey(libraryName));
                if (!safer.Validate_Token("", "", itemid, String.valueOf(version), token,
                        0)) {
                    Object[] args = new Object[1];
                    args[0] = order;
                    rc = resource.getNumber("INVALID_TOKEN");
                    throw new RMSecurityException(resource.getMessage("INVALID_TOKEN", args));
                }
            }
        }
    } // end parseCacheRead()

    /**
     * Parses delete orders: the common required fields plus txid. objname, update-date, rclist and
     * create-date are optional, but a malformed date or rclist fails the order. The token is
     * checked with 1.
     */
    private void parseDelete(HttpServletRequest httpReq) throws RMDataNotFoundException,
            NumberFormatException, RMSecurityException {

        try {
            parseLibraryName(getInput(httpReq, "libname"));
            token = getInput(httpReq, "token");
            itemid = getInput(httpReq, "item-id");
            version = getShortInput(httpReq, "version");
            collection = parseCollection(httpReq);
            txid = getInput(httpReq, "txid");
        } catch (RMDataNotFoundException e) {
            log.debug("parseDelete " + e.getMessage());
            log.debug("missing required parameter");
            Object[] args = new Object[1];
            args[0] = new String(e.getMessage());
            rc = resource.getNumber("REQUIRED_PARAMETER_NOT_FOUND");
            throw new RMDataNotFoundException(resource.getMessage("REQUIRED_PARAMETER_NOT_FOUND",
                    args));
        } catch (NumberFormatException e) {
            log.debug("parseDelete " + e.getMessage());
            log.debug("Invalid number");
            Object[] args = new Object[2];
            args[0] = new String(e.getMessage());
            args[1] = new String(getInput(httpReq, (String) args[0]));
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new NumberFormatException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            objectname = getInput(httpReq, "objname");
        } catch (RMDataNotFoundException e) {
            log.debug("objectname " + e.getMessage());
        }

        String tmp = null;
        try {
            tmp = getInput(httpReq, "update-date");
            updatedate = TimestampConvert.toLocal(tmp);
        } catch (RMDataNotFoundException e) {
            log.debug("parseDelete " + e.getMessage());
            log.debug("missing optional parameter");
        } catch (IllegalArgumentException e) {
            log.debug("parseDelete IllegalArgExcpt" + e.getMessage());
            log.debug("Illegal argument");

            Object[] args = new Object[2];
            args[0] = "Update Date";
            args[1] = new String(getInput(httpReq, "update-date")) + "  " + e.getMessage();
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new IllegalArgumentException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            rclist = getInput(httpReq, "rclist");
            parseRCList(rclist);
        } catch (RMDataNotFoundException e) {
            log.debug("rcList " + e.getMessage());
        }

        try {
            tmp = getInput(httpReq, "create-date");
            createdate = TimestampConvert.toLocal(tmp);
        } catch (RMDataNotFoundException e) {
            log.debug("create-date " + e.getMessage());
        } catch (IllegalArgumentException e) {
            log.debug("parseDelete IllegalArgExcpt" + e.getMessage());
            log.debug("Illegal argument");

            Object[] args = new Object[2];
            args[0] = "Create Date";
            args[1] = new String(getInput(httpReq, "create-date")) + "  " + e.getMessage();
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new IllegalArgumentException(resource.getMessage("INVALID_PARAMETER", args));
        }

        // check for security
        if (config.validateToken()) {
            safer.setKey(config.getKey(libraryName));
            if (!safer
                    .Validate_Token("", "", itemid, String.valueOf(version), token, 1)) {
                safer.setKey(config.refreshKey(libraryName));
                if (!safer.Validate_Token("", "", itemid, String.valueOf(version), token,
                        1)) {
                    Object[] args = new Object[1];
                    args[0] = order;
                    rc = resource.getNumber("INVALID_TOKEN");
                    throw new RMSecurityException(resource.getMessage("INVALID_TOKEN", args));
                }
            }
        }
    } // end parseDelete()

    /**
     * Parses cache orders, where cache-type is required. libname and token are read again with the
     * same results; txid, objname, both dates, rclist and user are optional. The token is checked
     * with 0.
     */
    private void parseCache(HttpServletRequest httpReq) throws RMDataNotFoundException,
            NumberFormatException, RMSecurityException {

        try {
            parseLibraryName(getInput(httpReq, "libname"));
            token = getInput(httpReq, "token");
            itemid = getInput(httpReq, "item-id");
            version = getShortInput(httpReq, "version");
            collection = parseCollection(httpReq);
            cachetype = getInput(httpReq, "cache-type");
        } catch (RMDataNotFoundException e) {
            log.debug("parseCache " + e.getMessage());
            log.debug("missing required parameter");
            Object[] args = new Object[1];
            args[0] = new String(e.getMessage());
            rc = resource.getNumber("REQUIRED_PARAMETER_NOT_FOUND");
            throw new RMDataNotFoundException(resource.getMessage("REQUIRED_PARAMETER_NOT_FOUND",
                    args));
        } catch (NumberFormatException e) {
            log.debug("parseCache " + e.getMessage());
            log.debug("Invalid number");
            Object[] args = new Object[2];
            args[0] = new String(e.getMessage());
            args[1] = new String(getInput(httpReq, (String) args[0]));
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new NumberFormatException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            libraryName = getInput(httpReq, "libname");
            parseLibraryName(libraryName);

        } catch (RMDataNotFoundException e) {
            log.debug("libraryName " + e.getMessage());
        }
        try {
            token = getInput(httpReq, "token");
        } catch (RMDataNotFoundException e) {
            log.debug("token " + e.getMessage());
        }
        try {
            txid = getInput(httpReq, "txid");
        } catch (RMDataNotFoundException e) {
            log.debug("txid " + e.getMessage());
        }
        try {
            objectname = getInput(httpReq, "objname");
        } catch (RMDataNotFoundException e) {
            log.debug("objectname " + e.getMessage());
        }
        String tmp = null;
        try {
            tmp = getInput(httpReq, "update-date");
            updatedate = TimestampConvert.toLocal(tmp);
        } catch (RMDataNotFoundException e) {
            log.debug("update-date " + e.getMessage());
        } catch (IllegalArgumentException e) {
            log.debug("parseCache IllegalArgExcpt" + e.getMessage());
            log.debug("Illegal argument");

            Object[] args = new Object[2];
            args[0] = "Update Date";
            args[1] = new String(getInput(httpReq, "update-date")) + "  " + e.getMessage();
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new IllegalArgumentException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            rclist = getInput(httpReq, "rclist");
            parseRCList(rclist);
        } catch (RMDataNotFoundException e) {
            log.debug("rcList " + e.getMessage());
        }

        try {
            tmp = getInput(httpReq, "create-date");
            createdate = TimestampConvert.toLocal(tmp);
        } catch (RMDataNotFoundException e) {
            log.debug("create-date " + e.getMessage());
        } catch (IllegalArgumentException e) {
            log.debug("parseCache IllegalArgExcpt" + e.getMessage());
            log.debug("Illegal argument");

            Object[] args = new Object[2];
            args[0] = "Create Date";
            args[1] = new String(getInput(httpReq, "create-date")) + "  " + e.getMessage();
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new IllegalArgumentException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            user = getInput(httpReq, "user");
        } catch (RMDataNotFoundException e) {
            log.debug("user " + e.getMessage());
        }

        // check for security
        if (config.validateToken()) {
            safer.setKey(config.getKey(libraryName));
            if (!safer
                    .Validate_Token("", "", itemid, String.valueOf(version), token, 0)) {
                safer.setKey(config.refreshKey(libraryName));
                if (!safer.Validate_Token("", "", itemid, String.valueOf(version), token,
                        0)) {
                    Object[] args = new Object[1];
                    args[0] = order;
                    rc = resource.getNumber("INVALID_TOKEN");
                    throw new RMSecurityException(resource.getMessage("INVALID_TOKEN", args));
                }
            }
        }
    } // end parseCache()

    /**
     * Parses end-trans orders, where libname, token, txid and function are required, and user is
     * optional.
     */
    private void parseEndTrans(HttpServletRequest httpReq) throws RMDataNotFoundException,
            NumberFormatException, RMSecurityException {

        try {
            parseLibraryName(getInput(httpReq, "libname"));
            token = getInput(httpReq, "token");
            txid = getInput(httpReq, "txid");
            function = getInput(httpReq, "function");

        } catch (RMDataNotFoundException e) {
            log.debug("parseEndTrans " + e.getMessage());
            log.debug("missing required parameter");
            Object[] args = new Object[1];
            args[0] = new String(e.getMessage());
            rc = resource.getNumber("REQUIRED_PARAMETER_NOT_FOUND");
            throw new RMDataNotFoundException(resource.getMessage("REQUIRED_PARAMETER_NOT_FOUND",
                    args));
        } catch (NumberFormatException e) {
            log.debug("parseEndTrans " + e.getMessage());
            log.debug("Invalid number");
            Object[] args = new Object[2];
            args[0] = new String(e.getMessage());
            args[1] = new String(getInput(httpReq, (String) args[0]));
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new NumberFormatException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            user = getInput(httpReq, "user");
        } catch (RMDataNotFoundException e) {
            log.debug("user " + e.getMessage());
        }

        // check for security
        if (config.validateToken()) {
            safer.setKey(config.getKey(libraryName));
            // txid takes the place of the item id, and an empty string that of the version, with 1
            // as the last argument.
            if (!safer.Validate_Token("", "", txid, "", token, 1)) {
                safer.setKey(config.refreshKey(libraryName));
                if (!safer.Validate_Token("", "", txid, "", token, 1)) {
                    Object[] args = new Object[1];
                    args[0] = order;
                    rc = resource.getNumber("INVALID_TOKEN");
                    throw new RMSecurityException(resource.getMessage("INVALID_TOKEN", args));
                }
            }
        }
    } // end parseEndTrans()

    /**
     * Parses store-from and replace-from orders, including the async and vc variants. protocol is
     * required, and so is hostname unless protocol is exactly file. A missing userid becomes ANON,
     * and password is then optional; any other userid requires a password. port defaults to 80,
     * the media and filelist inputs are optional, and a malformed date or rclist fails the order.
     */
    private void parseStoreFrom(HttpServletRequest httpReq) throws RMDataNotFoundException,
            NumberFormatException, RMSecurityException {

        try {
            parseLibraryName(getInput(httpReq, "libname"));
            token = getInput(httpReq, "token");
            itemid = getInput(httpReq, "item-id");
            version = getShortInput(httpReq, "version");
            collection = parseCollection(httpReq);
            contenttype = getInput(httpReq, "content-type");
            contentlength = getLongInput(httpReq, "content-length");
            txid = getInput(httpReq, "txid");
            protocol = getInput(httpReq, "protocol");
            // The comparison is case-sensitive, so FILE still requires a hostname.
            if (!protocol.equals("file"))
                hostname = getInput(httpReq, "hostname");

        } catch (RMDataNotFoundException e) {
            log.debug("parseStoreFrom " + e.getMessage());
            log.debug("missing required parameter");
            Object[] args = new Object[1];
            args[0] = new String(e.getMessage());
            rc = resource.getNumber("REQUIRED_PARAMETER_NOT_FOUND");
            throw new RMDataNotFoundException(resource.getMessage("REQUIRED_PARAMETER_NOT_FOUND",
                    args));
        } catch (NumberFormatException e) {
            log.debug("parseStoreFrom " + e.getMessage());
            log.debug("Invalid number");
            Object[] args = new Object[2];
            args[0] = new String(e.getMessage());
            args[1] = new String(getInput(httpReq, (String) args[0]));
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new NumberFormatException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            if (!protocol.equals("file")) {

            }
            userid = getInput(httpReq, "userid");
        } catch (RMDataNotFoundException e) {
            log.debug("userid " + e.getMessage());
            userid = ANON;
        }

        try {
            // A malformed parameter falls back to the header. A header that is not an int escapes
            // as NumberFormatException, since only a missing port is caught here.
            port = getIntInput(httpReq, "port");
        } catch (RMDataNotFoundException e) {
            port = 80;
            log.debug("port " + e.getMessage());
        }

        try {
            objectname = getInput(httpReq, "objname");
        } catch (RMDataNotFoundException e) {
            log.debug("objectname " + e.getMessage());
        }

        String tmp = null;
        try {
            tmp = getInput(httpReq, "create-date");
            createdate = TimestampConvert.toLocal(tmp);
        } catch (RMDataNotFoundException e) {
            log.debug("create-date " + e.getMessage());
        } catch (IllegalArgumentException e) {
            log.debug("parseStoreFrom IllegalArgExcpt" + e.getMessage());
            log.debug("Illegal argument");

            Object[] args = new Object[2];
            args[0] = "Create Date";
            args[1] = new String(getInput(httpReq, "create-date")) + "  " + e.getMessage();
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new IllegalArgumentException(resource.getMessage("INVALID_PARAMETER", args));
        }

        tmp = null;
        try {
            tmp = getInput(httpReq, "update-date");
            log.debug("parseStore checking update date" + tmp);
            updatedate = TimestampConvert.toLocal(tmp);
            bUpdateDate = true;
        } catch (RMDataNotFoundException e) {
            log.debug("update-date " + e.getMessage());
        } catch (IllegalArgumentException e) {
            log.debug("invalid update date : " + tmp);
            log.debug("parseStoreFrom IllegalArgExcpt" + e.getMessage());
            log.debug("Illegal argument");

            Object[] args = new Object[2];
            args[0] = "Update Date";
            args[1] = tmp + "  " + e.getMessage();
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new IllegalArgumentException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            user = getInput(httpReq, "user");
        } catch (RMDataNotFoundException e) {
            log.debug("user " + e.getMessage());
        }

        try {
            rclist = getInput(httpReq, "rclist");
            parseRCList(rclist);
        } catch (RMDataNotFoundException e) {
            log.debug("rcList " + e.getMessage());
        }

        try {
            filename = getInput(httpReq, "filename");
        } catch (RMDataNotFoundException e) {
            log.debug("filename " + e.getMessage());
        }

        try {
            filepath = getInput(httpReq, "filepath");
        } catch (RMDataNotFoundException e) {
            log.debug("filepath " + e.getMessage());
        }

        try {
            password = getInput(httpReq, "password");
        } catch (RMDataNotFoundException e) {
            log.debug("password " + e.getMessage());
            // userid is never null here, because it was either read or set to ANON above.
            if (!userid.equals(ANON)) {
                Object[] args = new Object[1];
                args[0] = "password";
                rc = resource.getNumber("REQUIRED_PARAMETER_NOT_FOUND");
                throw new RMDataNotFoundException(resource.getMessage(
                        "REQUIRED_PARAMETER_NOT_FOUND", args));
            }
        }

        try {
            bitrate = getIntInput(httpReq, "bit-rate");
        } catch (RMDataNotFoundException e) {
            log.debug("bitrate " + e.getMessage());
        }

        try {
            mode = getInput(httpReq, "mode");
        } catch (RMDataNotFoundException e) {
            log.debug("mode " + e.getMessage());
        }

        try {
            duration = getIntInput(httpReq, "duration");
        }

        catch (RMDataNotFoundException e) {
            log.debug("group " + e.getMessage());
        }

        try {
            group = getInput(httpReq, "group");
        }

        catch (RMDataNotFoundException e) {
            log.debug("group " + e.getMessage());
        }

        try {
            // All values are kept, so a repeated filelist parameter yields several names.
            filelist = getListInput(httpReq, "filelist");
        } catch (RMDataNotFoundException e) {
            log.debug("filelist " + e.getMessage());
        }

        // check for security
        if (order.equals("replace-from") || order.equals("replace-from-async")) {
            // replace-from and replace-from-async are checked with 1; store-from,
            // store-from-async, store-from-vc and replace-from-vc fall to the else branch and are
            // checked with 3.
            if (config.validateToken()) {
                safer.setKey(config.getKey(libraryName));
                if (!safer
                        .Validate_Token("", "", itemid, String.valueOf(version), token,
                                1)) {
                    safer.setKey(config.refreshKey(libraryName));
                    if (!safer.Validate_Token("", "", itemid, String.valueOf(version), token,
                            1)) {
                        Object[] args = new Object[1];
                        args[0] = order;
                        rc = resource.getNumber("INVALID_TOKEN");
                        throw new RMSecurityException(resource.getMessage("INVALID_TOKEN", args));
                    }
                }
            }
        } else {
            if (config.validateToken()) {
                safer.setKey(config.getKey(libraryName));
                if (!safer
                        .Validate_Token("", "", itemid, String.valueOf(version), token,
                                3)) {
                    safer.setKey(config.refreshKey(libraryName));
                    if (!safer.Validate_Token("", "", itemid, String.valueOf(version), token,
                            3)) {
                        Object[] args = new Object[1];
                        args[0] = order;
                        rc = resource.getNumber("INVALID_TOKEN");
                        throw new RMSecurityException(resource.getMessage("INVALID_TOKEN", args));
                    }
                }
            }
        }
    } // end parseStoreFrom()

    /**
     * Parses play orders: the common required fields, then optional stream, timing and media
     * inputs. start-time and stop-time need the form h:m:s, and stop must be later than start
     * unless it is all zero. A bad update-date is only logged, and the token is checked with 4.
     */
    private void parsePlay(HttpServletRequest httpReq) throws RMDataNotFoundException,
            NumberFormatException, RMSecurityException {

        try {
            parseLibraryName(getInput(httpReq, "libname"));
            token = getInput(httpReq, "token");
            itemid = getInput(httpReq, "item-id");
            version = getShortInput(httpReq, "version");
            collection = parseCollection(httpReq);
        }

        catch (RMDataNotFoundException e) {
            log.debug("parsePlay " + e.getMessage());
            log.debug("missing required parameter");
            Object[] args = new Object[1];
            args[0] = new String(e.getMessage());
            rc = resource.getNumber("REQUIRED_PARAMETER_NOT_FOUND");
            throw new RMDataNotFoundException(resource.getMessage("REQUIRED_PARAMETER_NOT_FOUND",
                    args));
        } catch (NumberFormatException e) {
            log.debug("parsePlay " + e.getMessage());
            log.debug("Invalid number");
            Object[] args = new Object[2];
            args[0] = new String(e.getMessage());
            args[1] = new String(getInput(httpReq, (String) args[0]));
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new NumberFormatException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            // A missing or unparsable update-date leaves updatedate unchanged.
            updatedate = TimestampConvert.toLocal(getInput(httpReq, "update-date"));
        } catch (RMDataNotFoundException e) {
            log.debug("parsePlay " + e.getMessage());
        } catch (IllegalArgumentException e) {
            log.debug("parsePlay IllegalArgExcpt" + e.getMessage());
        }

        try {
            token = getInput(httpReq, "token");
        } catch (RMDataNotFoundException e) {
            log.debug("token " + e.getMessage());

        }

        try {
            txid = getInput(httpReq, "txid");
        } catch (RMDataNotFoundException e) {
            log.debug("txid " + e.getMessage());

        }

        try {
            objectname = getInput(httpReq, "objname");
        } catch (RMDataNotFoundException e) {
            log.debug("objectname " + e.getMessage());
        }
        // offline play parms
        try {
            // stream-mode and server-port override the rtp and 80 defaults only when present.
            streammode = getInput(httpReq, "stream-mode");
        } catch (RMDataNotFoundException e) {
            log.debug("stream-mode " + e.getMessage());
        }
        try {
            serverport = getIntInput(httpReq, "server-port");
        } catch (RMDataNotFoundException e) {
            log.debug("server-port " + e.getMessage());
        }
        // start-time needs at least two colons. 00:01:30 gives 0, 1 and 30, while 1:30 fails
        // because its second field has no colon after it. Fields after the third, as in 0:1:30:99,
        // are ignored. A non-numeric seconds field throws NumberFormatException from the Integer
        // constructor, which is not caught here.
        try {
            boolean bTimeValid = false;
            starttime = getInput(httpReq, "start-time");
            tmptime = starttime;
            starthh = parseTime(tmptime);
            if (starthh != -1) {
                startmm = parseTime(tmptime);
                if (startmm != -1) {
                    startss = parseTime(tmptime);
                    if (startss == -1) {
                        // only the seconds remain, without a colon
                        startss = new Integer(tmptime);
                    }
                    bTimeValid = true;
                }
            }
            if (!bTimeValid) {
                // malformed start time code,
                Object[] args = new Object[1];
                args[0] = new String(starttime);
                userMessage = resource.getMessage("INVALID_STARTSTOPTIME", args);
                rc = resource.getNumber("INVALID_STARTSTOPTIME");
                throw new NumberFormatException(resource.getMessage("INVALID_STARTSTOPTIME", args));
            }
        } catch (RMDataNotFoundException e) {
            starthh = 0;
            startmm = 0;
            startss = 0;
            log.debug("start-time " + e.getMessage());
        }
        try {
            boolean bTimeValid = false;
            // Parsed the same way as start-time, into the stop fields.
            stoptime = getInput(httpReq, "stop-time");
            tmptime = stoptime;
            stophh = parseTime(tmptime);
            if (stophh != -1) {
                stopmm = parseTime(tmptime);
                if (stopmm != -1) {
                    stopss = parseTime(tmptime);
                    if (stopss == -1) {
                        // only the seconds remain, without a colon
                        stopss = new Integer(tmptime);
                    }
                    bTimeValid = true;
                }
            }
            // Compares both times in seconds. With start 00:01:30, that is 90, a stop of 00:01:00,
            // that is 60, is rejected, and an equal stop is rejected too.
            if (stophh * 3600 + stopmm * 60 + stopss <= starthh * 3600 + startmm * 60 + startss) {
                // stop time must come after the start time
                bTimeValid = false;
            }
            // This check runs after the comparison, so 0:0:0 passes even when a later start time
            // is set.
            if (stopss + stopmm + stophh == 0) {
                // an all-zero stop time is always accepted
                bTimeValid = true;
            }
            // The message text is also stored in userMessage, so callers can report it after the
            // exception.
            if (!bTimeValid) {
                Object[] args = new Object[1];
                args[0] = new String(stoptime);
                userMessage = resource.getMessage("INVALID_STARTSTOPTIME", args);
                rc = resource.getNumber("INVALID_STARTSTOPTIME");
                throw new NumberFormatException(resource.getMessage("INVALID_STARTSTOPTIME", args));
            }
        } catch (RMDataNotFoundException e) {
            stophh = 0;
            stopmm = 0;
            stopss = 0;
            log.debug("stop-time " + e.getMessage());
        }
        try {
            // offline stays 0 when absent.
            offline = getIntInput(httpReq, "offline");
        } catch (RMDataNotFoundException e) {
            log.debug("offline " + e.getMessage());
        }

        try {
            filename = getInput(httpReq, "filename");
        } catch (RMDataNotFoundException e) {
            log.debug("filename " + e.getMessage());
        }

        try {
            filepath = getInput(httpReq, "filepath");
        } catch (RMDataNotFoundException e) {
            log.debug("filepath " + e.getMessage());
        }

        try {
            password = getInput(httpReq, "password");
        } catch (RMDataNotFoundException e) {
            log.debug("password " + e.getMessage());

        }

        try {
            bitrate = getIntInput(httpReq, "bit-rate");
        } catch (RMDataNotFoundException e) {
            log.debug("bitrate " + e.getMessage());
        }

        try {
            mode = getInput(httpReq, "mode");
        } catch (RMDataNotFoundException e) {
            log.debug("mode " + e.getMessage());
        }

        try {
            duration = getIntInput(httpReq, "duration");
        }

        catch (RMDataNotFoundException e) {
            log.debug("group " + e.getMessage());
        }
        try {
            group = getInput(httpReq, "group");
        }

        catch (RMDataNotFoundException e) {
            log.debug("group " + e.getMessage());
        }

        try {
            filelist = getListInput(httpReq, "filelist");
        } catch (RMDataNotFoundException e) {
            log.debug("filelist " + e.getMessage());
        }

        // check for security
        if (config.validateToken()) {
            safer.setKey(config.getKey(libraryName));
            // Play orders pass 4 as the last Validate_Token argument.
            if (!safer.Validate_Token("", "", itemid, String.valueOf(version), token, 4)) {
                safer.setKey(config.refreshKey(libraryName));
                if (!safer.Validate_Token("", "", itemid, String.valueOf(version), token,
                        4)) {
                    Object[] args = new Object[1];
                    args[0] = order;
                    rc = resource.getNumber("INVALID_TOKEN");
                    throw new RMSecurityException(resource.getMessage("INVALID_TOKEN", args));
                }
            }
        }
    } // end parsePlay()

    /**
     * Parses retrieve-to orders, where filepath, filename, hostname and protocol are required
     * along with the common fields. userid falls back to ANON, and password is then optional.
     * update-date, port, content-length, content-type, txid, objname, user and bit-rate are
     * optional, and a bad update-date is only logged. The token is checked with 0.
     */
    private void parseRetrieveTo(HttpServletRequest httpReq) throws RMDataNotFoundException,
            NumberFormatException, RMSecurityException {

        try {
            parseLibraryName(getInput(httpReq, "libname"));
            token = getInput(httpReq, "token");
            itemid = getInput(httpReq, "item-id");
            version = getShortInput(httpReq, "version");
            collection = parseCollection(httpReq);
            filepath = getInput(httpReq, "filepath");
            filename = getInput(httpReq, "filename");
            hostname = getInput(httpReq, "hostname");
            protocol = getInput(httpReq, "protocol");

        } catch (RMDataNotFoundException e) {
            log.debug("parseRetrieveTo " + e.getMessage());
            log.debug("missing required parameter");
            Object[] args = new Object[1];
            args[0] = new String(e.getMessage());
            rc = resource.getNumber("REQUIRED_PARAMETER_NOT_FOUND");
            throw new RMDataNotFoundException(resource.getMessage("REQUIRED_PARAMETER_NOT_FOUND",
                    args));
        } catch (NumberFormatException e) {
            log.debug("parseRetrieveTo " + e.getMessage());
            log.debug("Invalid number");
            Object[] args = new Object[2];
            args[0] = new String(e.getMessage());
            args[1] = new String(getInput(httpReq, (String) args[0]));
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new NumberFormatException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            userid = getInput(httpReq, "userid");
        } catch (RMDataNotFoundException e) {
            log.debug("userid " + e.getMessage());
            userid = ANON;
        }

        try {
            updatedate = TimestampConvert.toLocal(getInput(httpReq, "update-date"));
        } catch (RMDataNotFoundException e) {
            log.debug("parseRetrieveTo " + e.getMessage());
        } catch (IllegalArgumentException e) {
            log.debug("parseRetrieveTo IllegalArgExcpt" + e.getMessage());
        }

        try {
            log.debug("get port");
            // Without a port input, the field keeps its current value, which is 80 on a fresh
            // object.
            port = getIntInput(httpReq, "port");
        } catch (RMDataNotFoundException e) {
            log.debug("port " + e.getMessage());
        }

        try {
            contentlength = getLongInput(httpReq, "content-length");
        }

        catch (RMDataNotFoundException e) {
            log.debug("content length  " + e.getMessage());
        }

        try {
            contenttype = getInput(httpReq, "content-type");
        }

        catch (RMDataNotFoundException e) {
            log.debug("content type  " + e.getMessage());
        }

        try {
            txid = getInput(httpReq, "txid");
        } catch (RMDataNotFoundException e) {
            log.debug("txid " + e.getMessage());
        }

        try {
            objectname = getInput(httpReq, "objname");
        } catch (RMDataNotFoundException e) {
            log.debug("objectname " + e.getMessage());
        }

        try {
            user = getInput(httpReq, "user");
        } catch (RMDataNotFoundException e) {
            log.debug("user " + e.getMessage());
        }

        try {
            password = getInput(httpReq, "password");
        } catch (RMDataNotFoundException e) {
            log.debug("password " + e.getMessage());
            // Only an explicit userid other than ANON makes password mandatory.
            if (!userid.equals(ANON)) {
                Object[] args = new Object[1];
                args[0] = "password";
                rc = resource.getNumber("REQUIRED_PARAMETER_NOT_FOUND");
                throw new RMDataNotFoundException(resource.getMessage(
                        "REQUIRED_PARAMETER_NOT_FOUND", args));
            }
        }

        try {
            bitrate = getIntInput(httpReq, "bit-rate");
        } catch (RMDataNotFoundException e) {
            log.debug("bitrate " + e.getMessage());
        }

        // check for security
        if (config.validateToken()) {
            safer.setKey(config.getKey(libraryName));
            if (!safer.Validate_Token("", "", itemid, String.valueOf(version), token, 0)) {
                safer.setKey(config.refreshKey(libraryName));
                if (!safer.Validate_Token("", "", itemid, String.valueOf(version), token,
                        0)) {
                    Object[] args = new Object[1];
                    args[0] = order;
                    rc = resource.getNumber("INVALID_TOKEN");
                    throw new RMSecurityException(resource.getMessage("INVALID_TOKEN", args));
                }
            }
        }
    }

    /**
     * Parses changeSMS orders: target-collection and txid are required with the common fields,
     * while objname, create-date, user and retention are optional. The token is checked with 1.
     */
    private void parseChangeSMS(HttpServletRequest httpReq) throws RMDataNotFoundException,
            NumberFormatException, RMSecurityException {

        try {
            parseLibraryName(getInput(httpReq, "libname"));
            token = getInput(httpReq, "token");
            itemid = getInput(httpReq, "item-id");
            version = getShortInput(httpReq, "version");
            collection = parseCollection(httpReq);
            txid = getInput(httpReq, "txid");
            // target-collection is stored as a name; no id lookup happens here.
            targetcollection = getInput(httpReq, "target-collection");
        } catch (RMDataNotFoundException e) {
            log.debug("parseChangeSMS " + e.getMessage());
            log.debug("missing required parameter");
            Object[] args = new Object[1];
            args[0] = new String(e.getMessage());
            rc = resource.getNumber("REQUIRED_PARAMETER_NOT_FOUND");
            throw new RMDataNotFoundException(resource.getMessage("REQUIRED_PARAMETER_NOT_FOUND",
                    args));
        } catch (NumberFormatException e) {
            log.debug("parseChangeSMS " + e.getMessage());
            log.debug("Invalid number");
            Object[] args = new Object[2];
            args[0] = new String(e.getMessage());
            args[1] = new String(getInput(httpReq, (String) args[0]));
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new NumberFormatException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            objectname = getInput(httpReq, "objname");
        } catch (RMDataNotFoundException e) {
            log.debug("objectname " + e.getMessage());
        }

        String tmp = null;
        try {
            tmp = getInput(httpReq, "create-date");
            createdate = TimestampConvert.toLocal(tmp);
        } catch (RMDataNotFoundException e) {
            log.debug("create-date " + e.getMessage());
        } catch (IllegalArgumentException e) {
            log.debug("parseChangeSMS IllegalArgExcpt" + e.getMessage());
            log.debug("Illegal argument");

            Object[] args = new Object[2];
            args[0] = "Create Date";
            args[1] = new String(getInput(httpReq, "create-date")) + "  " + e.getMessage();
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new IllegalArgumentException(resource.getMessage("INVALID_PARAMETER", args));
        }

        try {
            user = getInput(httpReq, "user");
        } catch (RMDataNotFoundException e) {
            log.debug("user " + e.getMessage());
        }

        try {
            retention = getIntInput(httpReq, "retention");
        } catch (RMDataNotFoundException e) {
            log.debug("retention " + e.getMessage());
        }

        // check for security
        if (config.validateToken()) {
            safer.setKey(config.getKey(libraryName));
            if (!safer
                    .Validate_Token("", "", itemid, String.valueOf(version), token, 1)) {
                safer.setKey(config.refreshKey(libraryName));
                if (!safer.Validate_Token("", "", itemid, String.valueOf(version), token,
                        1)) {
                    Object[] args = new Object[1];
                    args[0] = order;
                    rc = resource.getNumber("INVALID_TOKEN");
                    throw new RMSecurityException(resource.getMessage("INVALID_TOKEN", args));
                }
            }
        }
    } // end parseChangeSMS()

    /**
     * Parses key-flush orders. Only libname is needed, and no token is checked.
     */
    private void parseKeyFlush(HttpServletRequest httpReq) throws RMDataNotFoundException,
            NumberFormatException {

        try {
            libraryName = getInput(httpReq, "libname");
            parseLibraryName(libraryName);
        } catch (RMDataNotFoundException e) {
            log.debug("parseKeyFlush " + e.getMessage());
            log.debug("missing required parameter");
            Object[] args = new Object[1];
            args[0] = new String(e.getMessage());
            rc = resource.getNumber("REQUIRED_PARAMETER_NOT_FOUND");
            throw new RMDataNotFoundException(resource.getMessage("REQUIRED_PARAMETER_NOT_FOUND",
                    args));
        } catch (NumberFormatException e) {
            log.debug("parseKeyFlush " + e.getMessage());
            log.debug("Invalid number");
            Object[] args = new Object[2];
            args[0] = new String(e.getMessage());
            args[1] = new String(getInput(httpReq, (String) args[0]));
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new NumberFormatException(resource.getMessage("INVALID_PARAMETER", args));
        }

    }

    /**
     * Shared by the SMS logon, logoff and entity orders. Only libname is read and split, then the
     * split name is parsed again, which clears libraryHost and librarySchema when the middle part
     * has no colon. No token is checked.
     */
    private void parseSMS(HttpServletRequest httpReq) throws RMDataNotFoundException,
            NumberFormatException {
        try {
            parseLibraryName(getInput(httpReq, "libname"));
            parseLibraryName(libraryName);
            return;
        } catch (RMDataNotFoundException e) {
            log.debug("parseSMS " + e.getMessage());
            log.debug("missing required parameter");
            Object[] args = new Object[1];
            args[0] = new String(e.getMessage());
            rc = resource.getNumber("REQUIRED_PARAMETER_NOT_FOUND");
            throw new RMDataNotFoundException(resource.getMessage("REQUIRED_PARAMETER_NOT_FOUND",
                    args));
        } catch (NumberFormatException e) {
            log.debug("parseSMS " + e.getMessage());
            log.debug("Invalid number");
            Object[] args = new Object[2];
            args[0] = new String(e.getMessage());
            args[1] = new String(getInput(httpReq, (String) args[0]));
            rc = resource.getNumber("INVALID_PARAMETER");
            throw new NumberFormatException(resource.getMessage("INVALID_PARAMETER", args));
        }
    }

    /**
     * Returns the trimmed value of a parameter, or of the header with the same name when the
     * parameter is absent. An empty parameter counts as present, so it hides any header and comes
     * back as an empty string. If both are absent, it throws RMDataNotFoundException whose message
     * is the bare name, which the parse methods put into their localized message.
     */
    private String getInput(HttpServletRequest httpReq, String name) throws RMDataNotFoundException {
        // request parameters take precedence over headers
        String output = httpReq.getParameter(name);
        if (output == null) {
            // try the headers
            output = httpReq.getHeader(name);
        }
        if (output == null) {
            throw new RMDataNotFoundException(name);
        }
        // Trimming happens after the null check, so a whitespace-only value returns an empty
        // string rather than an error.
        return output.trim();
    }

    /**
     * Reads a long with Long.decode, so 0x400 and 1024 both give 1024, and a leading 0 means
     * octal. A missing or malformed parameter falls back to the header with the same name. If that
     * is also missing or malformed, RMDataNotFoundException is thrown. Unlike the int and short
     * variants, it never reports a malformed value as NumberFormatException.
     */
    private long getLongInput(HttpServletRequest httpReq, String name)
            throws RMDataNotFoundException, NumberFormatException {
        long output = -1;
        try {
            // Long.decode throws for a null argument, so a missing parameter is caught the same
            // way as a malformed one.
            output = Long.decode(httpReq.getParameter(name)).longValue();
        }
        // missing or malformed parameter
        catch (Exception e) {
            output = -1;
        }
        // A real value of -1 cannot be told apart from absence, so it also moves on to the header.
        if (output == -1) {
            try {
                output = Long.decode(httpReq.getHeader(name)).longValue();
            }
            // missing or malformed header
            catch (Exception e) {
                output = -1;
            }
        }

        if (output == -1) {
            throw new RMDataNotFoundException(name);
        }
        return output;
    }

    /**
     * Reads an int with Integer.decode from the parameter; a missing, malformed or -1 value falls
     * back to the header. A header that is not an int throws NumberFormatException carrying only
     * the name, which the parse methods use to look up the raw value. -1 from both sources means
     * RMDataNotFoundException.
     */
    private int getIntInput(HttpServletRequest httpReq, String name)
            throws RMDataNotFoundException, NumberFormatException {
        int output = -1;
        try {
            output = Integer.decode(httpReq.getParameter(name)).intValue();
        }
        // missing or malformed parameter
        catch (Exception e) {
            output = -1;
        }
        if (output == -1) {
            try {
                // getIntHeader returns -1 for a missing header, so absence ends in the not-found
                // check below.
                output = httpReq.getIntHeader(name);
            } catch (NumberFormatException e) {
                throw new NumberFormatException(name);
            }
        }
        if (output == -1) {
            throw new RMDataNotFoundException(name);
        }
        return output;
    }

    /**
     * Works like getIntInput but for short: the parameter is trimmed and decoded with
     * Short.decode. The header value, read as an int, is rejected as malformed when it is above
     * Short.MAX_VALUE, for example 40000. Both failures throw NumberFormatException with the name
     * as its message, and -1 from both sources means RMDataNotFoundException.
     */
    private short getShortInput(HttpServletRequest httpReq, String name)
            throws RMDataNotFoundException, NumberFormatException {
        short output = -1;
        int ret = 0;
        try {
            output = Short.decode(httpReq.getParameter(name).trim()).shortValue();
        }
        // missing or malformed parameter, fall back to the header as an int
        catch (Exception e) {
            output = -1;
            log.trace("Exception in decode");
        }

        if (output == -1) {
            try {
                ret = httpReq.getIntHeader(name);
            } catch (NumberFormatException e) {
                throw new NumberFormatException(name);
            }
            if (ret > Short.MAX_VALUE) {
                throw new NumberFormatException(name);
            }
            output = (short) ret;
        }
        log.trace("s is : " + output);
        if (output == -1) {
            throw new RMDataNotFoundException(name);
        }
        return output;
    }

    /**
     * Returns every value of the parameter as given, or else every occurrence of the header, each
     * one trimmed. If neither exists, it throws RMDataNotFoundException whose message is already
     * the localized required-parameter text, unlike getInput, which passes the bare name.
     */
    private String[] getListInput(HttpServletRequest httpReq, String name)
            throws RMDataNotFoundException {
        String[] output = httpReq.getParameterValues(name);

        // Headers are consulted only when the parameter is absent entirely, and each header value
        // is trimmed, unlike parameter values.
        if (output == null) {
            // a header may occur several times; collect every value
            Enumeration enu = httpReq.getHeaders(name);
            int index = 0;
            Vector vec = new Vector();
            if (enu.hasMoreElements()) {
                while (enu.hasMoreElements()) {
                    String blah = (String) enu.nextElement();
                    vec.addElement(blah.trim());
                    index++;
                }
            }
            // index counts the header values, so a name with no header leaves output null and
            // reaches the exception below.
            if (index > 0) {
                output = new String[index];
                for (int i = 0; i < vec.size(); i++) {
                    output[i] = (String) vec.elementAt(i);
                }
            }
        }
        if (output == null) {
            Object args[] = new Object[1];
            args[0] = new String(name);
            throw new RMDataNotFoundException(resource.getMessage("REQUIRED_PARAMETER_NOT_FOUND",
                    args));
        }
        return output;
    }

    /**
     * Loads a class by name for the logger setup. A missing class is rethrown as
     * NoClassDefFoundError, an Error that aborts class initialization.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
