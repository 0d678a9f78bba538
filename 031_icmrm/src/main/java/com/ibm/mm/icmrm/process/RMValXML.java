/*
 * Writes a validation report as an XML file. open creates a timestamped file and writes the
 * prolog, DOCTYPE and report attributes; callers then wrap each record in openRecord and
 * closeRecord and fill it with addRMData, addLSData or addVolData, which only buffer text in sb
 * until closeRecord or close flushes it. Status and warnings build up in fields across these
 * calls, and close turns them into a return code and message, writes the closing elements and
 * resets those fields so the object can open another report. Tag and record names are read from
 * resource keys once, in the constructor.
 */
package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.XMLencoder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RMValXML implements ICMRMConstant
{
  /**
   * fileOpen stops open and close from running twice in a row; recordOpen tracks whether a record
   * element is still waiting for its end tag.
   */
  private boolean fileOpen = false;
  private boolean recordOpen = false;

  private String XMLFile;
  private PrintWriter XMLWriter;
  /**
   * XML text not yet written; flushSB prints it and swaps in a new empty buffer, so after open it
   * is never null.
   */
  private StringBuffer sb = null;
  private ICMRMCategory log;
  private RMResources logResources;
  /**
   * Turns library, collection and volume ids into the values written by addRMData and addLSData;
   * it must be set here or through setCache before those methods run.
   */
  private RMValCache cache = null;
  private String reportType = "";
  /**
   * Name of the most recently opened record; closeRecord and close use it for the end tag, so only
   * the last name opened is ever closed.
   */
  private String lastRecordType;
  /**
   * Set by openRecord; when the report ends with no error and no warning, it decides between the
   * out-of-synch and the complete-no-error status.
   */
  private boolean recordsAdded = false;
  /**
   * The empty string means no warning has been recorded yet.
   */
  private String warningStatus = "";          // keep 1st warning
  private String warningParm = "";          // keep 1st warning parm
 
  /**
   * reportRC, reportMsg and reportStatusParm become the returncode and returnmsg elements at
   * close; a nonzero reportRC blocks setStatusIfNoError and the status choice in close.
   */
  private int reportRC = 0;
  private String reportMsg = "VAL_COMPLETE_NO_ERROR";
  private String reportStatusParm = "";

  private final int WARN_REC_NOT_CLOSED = 100;
  private final int WARN_WRONG_TAG_CLSD = 200;

  private String XML_RMLS;
  private String XML_RMORPHAN;
  private String XML_RMNOTFND;
  private String XML_RMVOL;

  private String XML_RM_LIBRARY;
  private String XML_RM_ITEMID;
  private String XML_RM_VERSION;
  private String XML_RM_COLLECTION;
  private String XML_RM_VOLUME;
  private String XML_RM_SIZE;
  private String XML_RM_CREATEDATE;
  private String XML_RM_UPDATEDATE;
  private String XML_RM_OBJECTNAME;
  private String XML_RM_ORGFILENAME;
  private String XML_RM_FILENAME;
  private String XML_RM_MIMETYPE;

  private String XML_LS_ITEMID;
  private String XML_LS_VERSION;
  private String XML_LS_COLLECTION;
  private String XML_LS_SIZE;
  private String XML_LS_CREATEDATE;
  private String XML_LS_UPDATEDATE;
  private String XML_LS_UPDATEUSERID;
  private String XML_LS_EXTOBJECTNAME;

  private String XML_VOL_SIZE;

  /**
   * Builds a writer with no cache, so setCache must be called before addRMData or addLSData, which
   * look names up through it.
   */
  RMValXML(ICMRMCategory log, RMResources logResources)
  {
    this(log, logResources, null);
  }

  /**
   * Each record and tag name is looked up by resource key and trimmed of surrounding whitespace
   * before it goes into tags.
   */
  RMValXML(ICMRMCategory log, RMResources logResources, RMValCache cache)
  {
    this.log = log;
    this.logResources = logResources;
    this.cache = cache;

    //Record names
    XML_RMLS = ((String) RMResources.getString("XML_RMLS")).trim();
    XML_RMORPHAN = ((String) RMResources.getString("XML_RMORPHAN")).trim();
    XML_RMNOTFND = ((String) RMResources.getString("XML_RMNOTFND")).trim();
    XML_RMVOL = ((String) RMResources.getString("XML_RMVOL")).trim();

    //RMData tag names
    XML_RM_LIBRARY = ((String) RMResources.getString("XML_RM_LIBRARY")).trim();
    XML_RM_ITEMID = ((String) RMResources.getString("XML_RM_ITEMID")).trim();
    XML_RM_VERSION = ((String) RMResources.getString("XML_RM_VERSION")).trim();
    XML_RM_COLLECTION = ((String) RMResources.getString("XML_RM_COLLECTION")).trim();
    XML_RM_VOLUME = ((String) RMResources.getString("XML_RM_VOLUME")).trim();
    XML_RM_SIZE = ((String) RMResources.getString("XML_RM_SIZE")).trim();
    XML_RM_CREATEDATE = ((String) RMResources.getString("XML_RM_CREATEDATE")).trim();
    XML_RM_UPDATEDATE = ((String) RMResources.getString("XML_RM_UPDATEDATE")).trim();
    XML_RM_OBJECTNAME = ((String) RMResources.getString("XML_RM_OBJECTNAME")).trim();
    XML_RM_ORGFILENAME = ((String) RMResources.getString("XML_RM_ORGFILENAME")).trim();
    XML_RM_FILENAME = ((String) RMResources.getString("XML_RM_FILENAME")).trim();
    XML_RM_MIMETYPE = ((String) RMResources.getString("XML_RM_MIMETYPE")).trim();

    //LSData tag names
    XML_LS_ITEMID = ((String) RMResources.getString("XML_LS_ITEMID")).trim();
    XML_LS_VERSION = ((String) RMResources.getString("XML_LS_VERSION")).trim();
    XML_LS_COLLECTION = ((String) RMResources.getString("XML_LS_COLLECTION")).trim();
    XML_LS_SIZE = ((String) RMResources.getString("XML_LS_SIZE")).trim();
    XML_LS_CREATEDATE = ((String) RMResources.getString("XML_LS_CREATEDATE")).trim();
    XML_LS_UPDATEDATE = ((String) RMResources.getString("XML_LS_UPDATEDATE")).trim();
    XML_LS_UPDATEUSERID = ((String) RMResources.getString("XML_LS_UPDATEUSERID")).trim();
    XML_LS_EXTOBJECTNAME = ((String) RMResources.getString("XML_LS_EXTOBJECTNAME")).trim();

    //VolData
    XML_VOL_SIZE = ((String) RMResources.getString("XML_VOL_SIZE")).trim();

  }

  /**
   * Returns 0 on success, -2 if a report is already open (a warning is also recorded) and -3 if
   * the file cannot be opened. The path is baseDir, a separator, the prefix from fileNameKey, a
   * yyyyMMddHHmmss stamp, "_", the report type and ".xml"; for example prefix rmval and type
   * orphan give baseDir/rmval<14-digit stamp>_orphan.xml.
   */
  public int open(String baseDir, String fileNameKey, String reportTypeKey, String reportParams, String httpHost, String httpURL)
  {
    DateFormat dateParms = new SimpleDateFormat("yyyyMMddHHmmss");
    DateFormat dateCreate = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");
    Date now = new Date();

    if(fileOpen)
    {
      log.error(RMMsgUtil.getMsg(logResources,"VAL_ALREADY_OPEN",""));
      setWarning("VAL_ALREADY_OPEN");
      return -2;
    }
    // Resolved before the file is created because it is part of the file name, the reporttype
    // element and the final status parameter.
    reportType = ((String) RMResources.getString(reportTypeKey)).trim();

    try
    {
      String XMLPart = dateParms.format(now);
      XMLFile = baseDir + File.separator +  ((String) RMResources.getString(fileNameKey)).trim() + XMLPart + "_" + reportType + ".xml";
      // Because the file is opened for append, a second report of the same type opened within the
      // same second goes into the same file after the first.
      XMLWriter = new PrintWriter(new BufferedWriter(new FileWriter(XMLFile, true)), true);   // append to an existing file
      // Set only once the writer exists, so a failed open leaves the object closed and open can be
      // tried again.
      fileOpen = true;
    }
    catch (IOException e)
    {
      log.error(RMMsgUtil.getMsg(logResources,"VAL_IO_ERR",e.toString()));
      return -3;
    }

    //build http URL to grab the dtd
    int subURL = httpURL.lastIndexOf("/");
    String httpURLDtd = "http://" + httpHost + httpURL.substring(0,subURL+1) + "icmrmval.dtd";
    log.debug("httpURL DTD: " + httpURLDtd);

    // The whole header is built and flushed at once, so the file starts with a complete prolog
    // even if no record ever follows.
    sb =  new StringBuffer(4096);
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
      .append("<?xml-stylesheet type=\"text/xsl\" href=\"icmrm.xsl\"?>\n")
      .append("<!DOCTYPE icmrmval SYSTEM \"").append(httpURLDtd).append("\"" ).append(">\n")
      .append("<icmrmval>\n")
      .append("  <reporttype>").append(reportType).append("</reporttype>\n")
      .append("  <reportattributes>\n")
      .append("     <reportparameters>").append(reportParams).append("</reportparameters>\n")
      .append("     <reportdate>").append(dateCreate.format(now)).append("</reportdate>\n")
      .append("  </reportattributes>\n");
    flushSB();

    return 0;
  }

  /**
   * Prints and flushes the buffer, then replaces it; it uses XMLWriter, so it works only after a
   * successful open.
   */
  private int flushSB()
  {
    XMLWriter.print(sb.toString());
    XMLWriter.flush();
    sb =  new StringBuffer(4096);
    return 0;
  }

  /**
   * Returns -2 if no report is open. With no error set, the first warning's status wins; otherwise
   * having records gives VAL_OUT_OF_SYNCH, and having none gives VAL_COMPLETE_NO_ERROR.
   */
  public int close()
  {
    if(!fileOpen)
    {
      log.error(RMMsgUtil.getMsg(logResources,"VAL_ALREADY_CLOSED",""));
      setWarning("VAL_ALREADY_CLOSED");
      return -2;
    }

    if(reportRC==0)
    {
      // For example, a format warning recorded while records were added yields the warning's
      // status, not VAL_OUT_OF_SYNCH.
      if (warningStatus != "")
        setStatus(warningStatus, warningParm);
      else
        if(recordsAdded)
          setStatus("VAL_OUT_OF_SYNCH", reportType);
        else
        {
          setStatus("VAL_COMPLETE_NO_ERROR", reportType);
          reportRC = 0;
        }
    }
    // A record left open is closed here so the root element ends well formed; no warning is
    // recorded for it at this point.
    if(recordOpen)
    {
      sb.append("  </"+lastRecordType+">\n");
      recordOpen = false;
    }
    // The message text is resolved from the key and parameter only now, at close.
    sb.append("  <returncode>").append(reportRC).append("</returncode>\n")
      .append("  <returnmsg>").append(RMMsgUtil.getMsg(logResources,reportMsg,reportStatusParm)).append("</returnmsg>\n")
      .append("</icmrmval>\n");
    flushSB();

    // Resets the per-report state for the next open; cache, reportType and lastRecordType are
    // kept.
    fileOpen = false;
    recordsAdded = false;
    warningStatus = "";
    warningParm = "";

    reportRC = 0;
    reportMsg = "get properties key string";
    reportStatusParm = "";
    XMLWriter.close();
    return 0;
  }

  /**
   * Marks the report as having records even if no data follows. If a record is already open it
   * only records a warning and still writes a new start tag, so the earlier record is left open in
   * the output.
   */
  public int openRecord(String recordType)
  {
    recordsAdded = true;
    lastRecordType = recordType;
    if(recordOpen==true)
    {
      log.error("opening a record when there is still one pending: " + sb.toString());
      setWarning("VAL_REPORT_FMT_ERR");
    }
    else
      recordOpen = true;
    sb.append("  <"+recordType+">\n");
    return 0;
  }

  /**
   * Writes the end tag for lastRecordType even when no record is open, with only a warning, then
   * flushes so each finished record reaches the file.
   */
  public int closeRecord()
  {
    if(recordOpen==false)
    {
      log.trace("XML error - Closing record type that is not open");
      setWarning("VAL_REPORT_FMT_ERR");
    }
    else
      recordOpen = false;
    sb.append("  </"+lastRecordType+">\n");
    flushSB();
    return 0;
  }

  /**
   * Writes the fixed elements in order, then the optional ones only when non-null and non-empty;
   * filename has no such check and is always written. Ids are resolved through cache, and
   * Timestamps are added through StringBuffer.append(Object), so a null one is written as "null".
   */
  public int addRMData(int rmlibrary_id, String rmitem_id, int version, int collection_id, int volume_id,
                        long size, Timestamp  createDate, Timestamp updateDate,
                        String objectName, String orgFilename, String filename, String mimeType)
  {
    // The data is still appended when no record is open; only a warning marks it.
    if(recordOpen==false)
    {
      log.trace("XML error - Record data added when no record has been opened");
      setWarning("VAL_REPORT_FMT_ERR");
    }

    sb.append("    <").append(XML_RM_LIBRARY).append(">").append(cache.getLibrary(rmlibrary_id)).append("</").append(XML_RM_LIBRARY).append(">\n")
      .append("    <").append(XML_RM_ITEMID).append(">").append(rmitem_id).append("</").append(XML_RM_ITEMID).append(">\n")
      .append("    <").append(XML_RM_VERSION).append(">").append(version).append("</").append(XML_RM_VERSION).append(">\n")
      .append("    <").append(XML_RM_COLLECTION).append(">").append(cache.getCollection(collection_id)).append("</").append(XML_RM_COLLECTION).append(">\n")
      .append("    <").append(XML_RM_VOLUME).append(">").append(cache.getVolume(volume_id)).append("</").append(XML_RM_VOLUME).append(">\n")
      .append("    <").append(XML_RM_SIZE).append(">").append(size).append("</").append(XML_RM_SIZE).append(">\n")
      .append("    <").append(XML_RM_CREATEDATE).append(">").append(createDate).append("</").append(XML_RM_CREATEDATE).append(">\n")
      .append("    <").append(XML_RM_UPDATEDATE).append(">").append(updateDate).append("</").append(XML_RM_UPDATEDATE).append(">\n")
      ;

    if(objectName!=null && objectName.length()>0)
      sb.append("    <").append(XML_RM_OBJECTNAME).append(">").append(XMLencoder.encode(objectName)).append("</").append(XML_RM_OBJECTNAME).append(">\n");

    if(orgFilename!=null && orgFilename.length()>0)
      sb.append("    <").append(XML_RM_ORGFILENAME).append(">").append(XMLencoder.encode(orgFilename)).append("</").append(XML_RM_ORGFILENAME).append(">\n");

    sb.append("    <").append(XML_RM_FILENAME).append(">").append(XMLencoder.encode(filename)).append("</").append(XML_RM_FILENAME).append(">\n");

    if(mimeType != null && mimeType.length()>0)
      sb.append("    <").append(XML_RM_MIMETYPE).append(">").append(XMLencoder.encode(mimeType)).append("</").append(XML_RM_MIMETYPE).append(">\n");

    return 0;
  }

  /**
   * Like addRMData, but only the collection id goes through cache, and the item id and dates are
   * written as given.
   */
  public int addLSData(String itemid, int version, int collection_id,
                        long size, Timestamp createDate, Timestamp updateDate, String userId, String extObjectName)
  {
    if(recordOpen==false)
    {
      log.trace("XML error - Record data added when no record has been opened");
      setWarning("VAL_REPORT_FMT_ERR");
    }

    sb.append("    <").append(XML_LS_ITEMID).append(">").append(itemid).append("</").append(XML_LS_ITEMID).append(">\n")
      .append("    <").append(XML_LS_VERSION).append(">").append(version).append("</").append(XML_LS_VERSION).append(">\n")
      .append("    <").append(XML_LS_COLLECTION).append(">").append(cache.getCollection(collection_id)).append("</").append(XML_LS_COLLECTION).append(">\n")
      .append("    <").append(XML_LS_SIZE ).append(">").append(size).append("</").append(XML_LS_SIZE ).append(">\n")
      .append("    <").append(XML_LS_CREATEDATE).append(">").append(createDate).append("</").append(XML_LS_CREATEDATE).append(">\n")
      .append("    <").append(XML_LS_UPDATEDATE).append(">").append(updateDate).append("</").append(XML_LS_UPDATEDATE).append(">\n")
      ;
      // The length check runs before the trim, so an id of only spaces still yields an empty
      // element.
      if(userId != null && userId.length()>0)
        sb.append("    <").append(XML_LS_UPDATEUSERID).append(">").append(XMLencoder.encode(userId.trim())).append("</").append(XML_LS_UPDATEUSERID).append(">\n");
      if(extObjectName != null && extObjectName.length()>0)
        sb.append("    <").append(XML_LS_EXTOBJECTNAME).append(">").append(XMLencoder.encode(extObjectName)).append("</").append(XML_LS_EXTOBJECTNAME).append(">\n");

    return 0;
  }

  /**
   * Adds a single size element to the open record.
   */
  public int addVolData(long size)
  {
    if(recordOpen==false)
    {
      log.trace("XML error - Record data added when no record has been opened");
      setWarning("VAL_REPORT_FMT_ERR");
    }
    sb.append("    <").append(XML_VOL_SIZE).append(">").append(size).append("</").append(XML_VOL_SIZE).append(">\n");
    return 0;
  }

  /**
   * Overwrites the status without checking it, even an earlier error; the return code is the
   * number logResources gives the key, and the earlier parameter is kept.
   */
  public int setStatus(String msgKey)
  {
    reportRC = logResources.getNumber(msgKey);
    reportMsg = msgKey;
    return 0;
  }

  public int setStatus(String msgKey, String parm)
  {
    reportRC = logResources.getNumber(msgKey);
    reportMsg = msgKey;
    reportStatusParm = parm;
    return 0;
  }

  /**
   * Sets the status only while reportRC is 0, so the first key with a nonzero number sticks; a key
   * whose number is 0 leaves later calls free to set one.
   */
  public int setStatusIfNoError(String msgKey)
  {
    if(reportRC==0)
    {
      reportRC = logResources.getNumber(msgKey);
      reportMsg = msgKey;
    }
    return 0;
  }

  public int setStatusIfNoError(String msgKey, String parm)
  {
    if(reportRC==0)
    {
      reportRC = logResources.getNumber(msgKey);
      reportMsg = msgKey;
      reportStatusParm = parm;
    }
    return 0;
  }


  /**
   * Keeps only the first warning; later calls are ignored. Warnings shape the final status only if
   * reportRC is still 0 at close.
   */
  public void setWarning(String msgKey)
  {
    if (warningStatus == "")
      warningStatus = msgKey;
  }

  public void setWarning(String msgKey, String parm)
  {
    if (warningStatus == "")
    {
      warningStatus = msgKey;
      warningParm = parm;
    }
  }

  /**
   * Replaces the cache used by later addRMData and addLSData calls.
   */
  public void setCache(RMValCache pCache)
  {
    cache = pCache;
  }

}
