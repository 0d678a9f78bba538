/*
 * Streaming-media large object that adds stream settings to each store, update and retrieve
 * request it passes on to DKLobICM. Bit rate, duration, group, access mode and play start/stop
 * times are held in fields; setOptionalParms copies the first four into rmParmsList and the
 * inherited _MDURATION/_MBITRATE/_MAG before each add or update variant delegates to the
 * superclass. Most setStream* setters also queue a named attribute on resourceMeta and store the
 * value there, and the matching getters read resourceMeta back. retrieveStreamInfo posts a "play"
 * request built from the item's identity and play window and returns the raw reply, which
 * extractMimeTypeForStreamInfo can parse for its content type.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PHTMLFormData;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.StringTokenizer;

public class DKStreamICM
  extends DKLobICM
  implements Serializable
{
  private static final String copyright = "\n\nLicensed Materials - Property of Acme\nAcme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
  protected String _accessmode = "";
  /**
   * Sent as the "group" parameter by setOptionalParms; stays "AG" until setStreamGroup replaces
   * it.
   */
  protected String _group = "AG";
  protected String _streammode = "";
  protected int _serverport = 0;
  protected int _offline = 0;
  /**
   * Play window, read only by retrieveStreamInfo; empty until setPlayStart or setPlayStop is
   * called.
   */
  protected String _starttime = "";
  protected String _stoptime = "";
  /**
   * Kept here because setOptionalParms, retrieveTo and retrieveToAsync read these fields, not
   * resourceMeta; within this class only setStreamBitrate and setStreamDuration change them.
   */
  protected int _bitrate = 0;
  protected int _duration = 0;
  
  /**
   * Does not call setClassName, unlike the datastore constructor below.
   */
  public DKStreamICM()
    throws DKUsageError, Exception
  {}
  
  public DKStreamICM(dkDatastore datastore)
    throws DKUsageError, Exception
  {
    super(datastore);
    setClassName("DKStreamICM");
  }
  
  public synchronized void addFrom()
    throws DKException, Exception
  {
    // Stream parameters must be in rmParmsList before the superclass builds its request, so each
    // add and update variant calls this first.
    setOptionalParms();
    super.addFrom();
  }
  
  public void addFrom(String filename, String libname, String host, String acckey, int port, String token, int sourceOffset)
    throws DKException, Exception
  {
    setOptionalParms();
    super.addFrom(filename, libname, host, acckey, port, token, sourceOffset);
  }
  
  public void addFromAsync(String filename, String libname, String host, String acckey, int port, String token, int sourceOffset)
    throws DKException, Exception
  {
    setOptionalParms();
    super.addFromAsync(filename, libname, host, acckey, port, token, sourceOffset);
  }
  
  public void addFromAsync()
    throws DKException, Exception
  {
    setOptionalParms();
    super.addFromAsync();
  }
  
  public void updateFrom()
    throws DKException, Exception
  {
    setOptionalParms();
    super.updateFrom();
  }
  
  public void updateFrom(String filename, String libname, String host, String acckey, int port, String token, int sourceOffset)
    throws DKException, Exception
  {
    setOptionalParms();
    super.updateFrom(filename, libname, host, acckey, port, token, sourceOffset);
  }
  
  public void updateFromAsync(String filename, String libname, String host, String acckey, int port, String token, int sourceOffset)
    throws DKException, Exception
  {
    setOptionalParms();
    super.updateFromAsync(filename, libname, host, acckey, port, token, sourceOffset);
  }
  
  public void updateFromAsync()
    throws DKException, Exception
  {
    setOptionalParms();
    super.updateFromAsync();
  }
  
  public void retrieveTo()
    throws DKException, Exception
  {
    // Only bit-rate, mode and duration are added here; group is sent only by setOptionalParms on
    // add and update.
    rmParmsList.put("bit-rate", String.valueOf(_bitrate));
    rmParmsList.put("mode", _accessmode);
    rmParmsList.put("duration", String.valueOf(_duration));
    super.retrieveTo();
  }
  
  public void retrieveToAsync()
    throws DKException, Exception
  {
    rmParmsList.put("bit-rate", String.valueOf(_bitrate));
    rmParmsList.put("mode", _accessmode);
    rmParmsList.put("duration", String.valueOf(_duration));
    super.retrieveToAsync();
  }
  
  public byte[] play()
    throws DKException, Exception
  {
    // Same request and result as retrieveStreamInfo.
    return retrieveStreamInfo();
  }
  
  public byte[] retrieveStreamInfo()
    throws DKException, Exception
  {
    int collIdNum = getCollCode();
    DKRMInfoICM rmInfo = null;
    // With collection code 0 the user's default resource-manager info is set up first and the code
    // is read again after that call; otherwise the replica is looked up by both resource-manager
    // code and collection.
    if (collIdNum == 0)
    {
      _initUserDfltRMInfo(rmInfo);
      rmInfo = replicas.getRMInfo(getRMCode());
      collIdNum = getCollCode();
    }
    else
    {
      rmInfo = replicas.getRMInfo(getRMCode(), collIdNum);
    }
    String collIdStr = lobUtil.getCollNameById(collIdNum, getRMCode());
    
    getMimeType();
    
    String token = getToken();
    String libname = getLSTuple();
    
    getUser();
    String resourceName = getResourceName();
    
    String itemId = getItemId();
    String version = getVersionNumber();
    
    // Empty strings are sent as they are when no play start or stop was set.
    rmParmsList.put("start-time", _starttime);
    rmParmsList.put("stop-time", _stoptime);
    rmParmsList.put("order", "play");
    
    rmParmsList.put("libname", libname);
    rmParmsList.put("token", token);
    rmParmsList.put("objname", resourceName);
    rmParmsList.put("item-id", itemId);
    rmParmsList.put("version", version);
    
    rmParmsList.put("collection", collIdStr);
    // User id and the audit flag are added only when logRMEvent allows it; the document item id
    // and version are added only if the id is non-null and the version is non-zero.
    if (logRMEvent(rmInfo))
    {
      rmParmsList.put("userid", getDatastore().userName());
      if ((resourceMeta.getDocumentItemId() != null) && (resourceMeta.getDocumentVersionId() != 0))
      {
        rmParmsList.put("doc-itemid", resourceMeta.getDocumentItemId());
        rmParmsList.put("doc-version", String.valueOf(resourceMeta.getDocumentVersionId()));
      }
      rmParmsList.put("audit-flag", String.valueOf(1));
    }
    PHTMLFormData formData = new PHTMLFormData(2);
    
    byte[] payLoad = null;
    // Encodes every entry now in rmParmsList, so the parameters put above become the POST body.
    payLoad = makeBuffer(formData, rmParmsList);
    if (logger.isEnabled_debug()) {
      // the request carries the access token, so only its size is logged
      logger.debug("retrieveStreamInfo request is : " + payLoad.length + " bytes");
    }
    HttpURLConnection con = createHTTPURLConnection("POST");
    

    sendURLEncodedHTTPPostRequest(con, payLoad);
    
    byte[] httpResponse = getHTTPResponse(con);
    // A null reply becomes DKXDOError with message 3980 rather than a null return.
    if (httpResponse == null) {
      throw new DKXDOError(DKMessageICM.getMessage(3980));
    }
    return httpResponse;
  }
  
  public void setStreamBitrate(int param)
  {
    // Sets the local field for request parameters, queues MEDIABITRATE for the attribute update
    // and mirrors the value into resourceMeta, which getStreamBitrate reads.
    _bitrate = param;
    DKNVPair bitRate = new DKNVPair("MEDIABITRATE", new Integer(param));
    resourceMeta.setAttributesToUpdate(bitRate);
    resourceMeta.setStreamBitrate(param);
  }
  
  public void setStreamDuration(int param)
  {
    _duration = param;
    DKNVPair duration = new DKNVPair("MEDIADURSECONDS", new Integer(param));
    resourceMeta.setAttributesToUpdate(duration);
    resourceMeta.setStreamDuration(param);
  }
  
  /**
   * This and the later setters without a local field change only resourceMeta: they queue the
   * named attribute for update and store the value for the matching getter.
   */
  public void setStreamMediaState(int param)
  {
    DKNVPair mediastate = new DKNVPair("MEDIASTATE", new Integer(param));
    resourceMeta.setAttributesToUpdate(mediastate);
    resourceMeta.setStreamMediaState(param);
  }
  
  public void setStreamExtObjectName(String param)
  {
    DKNVPair extObjName = new DKNVPair("EXTOBJECTNAME", param);
    resourceMeta.setAttributesToUpdate(extObjName);
    resourceMeta.setExtObjectName(param);
  }
  
  public void setStreamFrameRate(int param)
  {
    DKNVPair frameRate = new DKNVPair("MEDIAFRAMERATE", new Integer(param));
    resourceMeta.setAttributesToUpdate(frameRate);
    resourceMeta.setStreamFrameRate(param);
  }
  
  public void setStreamFormat(String param)
  {
    DKNVPair format = new DKNVPair("MEDIAFORMAT", param);
    resourceMeta.setAttributesToUpdate(format);
    resourceMeta.setStreamFormat(param);
  }
  
  public void setStreamFrameDuration(int param)
  {
    DKNVPair durFrames = new DKNVPair("MEDIADURFRAMES", new Integer(param));
    resourceMeta.setAttributesToUpdate(durFrames);
    resourceMeta.setStreamFrameDuration(param);
  }
  
  public void setStreamCopyRate(int param)
  {
    DKNVPair copyrate = new DKNVPair("MEDIACOPYRATE", new Integer(param));
    resourceMeta.setAttributesToUpdate(copyrate);
    resourceMeta.setStreamCopyRate(param);
  }
  
  public void setStreamNumUsers(int param)
  {
    DKNVPair numUsers = new DKNVPair("MEDIANUMUSERS", new Integer(param));
    resourceMeta.setAttributesToUpdate(numUsers);
    resourceMeta.setStreamNumUsers(param);
  }
  
  public void setStreamMediaType(String param)
  {
    DKNVPair mediatype = new DKNVPair("MEDIATYPE", param);
    resourceMeta.setAttributesToUpdate(mediatype);
    resourceMeta.setStreamMediaType(param);
  }
  
  public void setStreamMediaResolution(String param)
  {
    DKNVPair mediaresolution = new DKNVPair("MEDIARESOLUTION", param);
    resourceMeta.setAttributesToUpdate(mediaresolution);
    resourceMeta.setStreamMediaResolution(param);
  }
  
  public void setStreamMediaStandard(String param)
  {
    DKNVPair mediastandard = new DKNVPair("MEDIASTANDARD", param);
    resourceMeta.setAttributesToUpdate(mediastandard);
    resourceMeta.setStreamMediaStandard(param);
  }
  
  public void setStreamInvalidCommands(int param)
  {
    DKNVPair invldcmds = new DKNVPair("MEDIAINVDCMDS", new Integer(param));
    resourceMeta.setAttributesToUpdate(invldcmds);
    resourceMeta.setStreamInvalidCommands(param);
  }
  
  public void setStreamAccessMode(String param)
  {
    // Changes only the field sent as "mode"; resourceMeta is not touched, and a null argument
    // fails with NullPointerException at trim.
    param = param.trim();
    _accessmode = param;
  }
  
  public void setStreamGroup(String param)
  {
    // Trimmed value goes to the request field and to resourceMeta alike, so the group sent and
    // getStreamGroup agree after this call.
    param = param.trim();
    _group = param;
    DKNVPair assetgroup = new DKNVPair("MEDIAASSETGRP", _group);
    resourceMeta.setAttributesToUpdate(assetgroup);
    resourceMeta.setStreamGroup(_group);
  }
  
  public void setPlayStart(String param)
  {
    // Trimmed and kept only for retrieveStreamInfo's start-time parameter.
    param = param.trim();
    _starttime = param;
  }
  
  public void setPlayStop(String param)
  {
    param = param.trim();
    _stoptime = param;
  }
  
  public int getStreamBitrate()
  {
    // Reads resourceMeta rather than _bitrate.
    return resourceMeta.getStreamBitrate();
  }
  
  public int getStreamDuration()
  {
    return resourceMeta.getStreamDuration();
  }
  
  public int getStreamMediaState()
  {
    return resourceMeta.getStreamMediaState();
  }
  
  public String getStreamExtObjectName()
  {
    return resourceMeta.getExtObjectName();
  }
  
  public int getStreamFrameRate()
  {
    return resourceMeta.getStreamFrameRate();
  }
  
  public int getStreamFrameDuration()
  {
    return resourceMeta.getStreamFrameDuration();
  }
  
  public String getStreamFormat()
  {
    return resourceMeta.getStreamFormat();
  }
  
  public int getStreamCopyRate()
  {
    return resourceMeta.getStreamCopyRate();
  }
  
  public int getStreamNumUsers()
  {
    return resourceMeta.getStreamNumUsers();
  }
  
  public String getStreamMediaType()
  {
    return resourceMeta.getStreamMediaType();
  }
  
  public String getStreamMediaResolution()
  {
    return resourceMeta.getStreamMediaResolution();
  }
  
  public String getStreamMediaStandard()
  {
    return resourceMeta.getStreamMediaStandard();
  }
  
  public int getStreamInvalidCommands()
  {
    return resourceMeta.getStreamInvalidCommands();
  }
  
  public String getStreamAccessMode()
  {
    // Access mode and the play window exist only in this object, so these getters read fields.
    return _accessmode;
  }
  
  public String getPlayStart()
  {
    return _starttime;
  }
  
  public String getPlayStop()
  {
    return _stoptime;
  }
  
  public String getStreamGroup()
  {
    // Reads resourceMeta, not the _group field that setOptionalParms sends.
    return resourceMeta.getStreamGroup();
  }
  
  private void setOptionalParms()
  {
    // Writes each setting to both the inherited strings and rmParmsList; with no setters called,
    // bit rate and duration 0 and the default group give "0", "0", "AG" and mode "".
    _MDURATION = String.valueOf(_duration);
    _MBITRATE = String.valueOf(_bitrate);
    _MAG = String.valueOf(_group);
    
    rmParmsList.put("bit-rate", String.valueOf(_bitrate));
    rmParmsList.put("duration", String.valueOf(_duration));
    rmParmsList.put("group", _group);
    rmParmsList.put("mode", _accessmode);
  }
  
  /**
   * Builds an empty copy on the same datastore with a cloned pid and the same new-version flag;
   * stream settings and content are not copied.
   */
  public dkXDO cloneSkeleton()
    throws DKUsageError, Exception
  {
    DKStreamICM newobj = null;
    try
    {
      dkDatastore ds = getDatastore();
      DKPidICM pidobj = (DKPidICM)getPidObject();
      newobj = new DKStreamICM(ds);
      newobj.setPidObject((DKPidICM)pidobj.clone());
      newobj.setNewVersion(getNewVersion());
    }
    catch (DKException e)
    {
      // DKException subtypes pass through unchanged; any other exception is wrapped in
      // DKUsageError.
      throw e;
    }
    catch (Exception e)
    {
      throw new DKUsageError(e.toString());
    }
    return newobj;
  }
  
  // Returns the value of the first "content-type" line, or null if none is present
  public String extractMimeTypeForStreamInfo(byte[] streamInfo)
    throws DKException
  {
    String mimeType = null;
    try
    {
      // Decoded with the platform default charset, then lowercased, so the match ignores case and
      // the returned type is lowercase.
      String sInfo = new String(streamInfo);
      sInfo = sInfo.toLowerCase();
      
      StringTokenizer st = new StringTokenizer(sInfo, "\n");
      boolean isFound = false;
      String token = null;
      while (st.hasMoreTokens())
      {
        token = st.nextToken();
        // Matches the text anywhere in a line, and the loop stops at the first such line.
        int index = token.indexOf("content-type");
        if (index != -1)
        {
          isFound = true;
          break;
        }
      }
      if (isFound)
      {
        int len = token.length();
        int index = token.indexOf(":");
        if (index != -1) {
          // Takes everything after the first colon, trimmed, which also drops a trailing carriage
          // return; "Content-Type: Video/MPEG\r" gives "video/mpeg", and a matching line without a
          // colon gives null.
          mimeType = token.substring(index + 1, len).trim();
        }
      }
      return mimeType;
    }
    catch (Exception e)
    {
      // Any failure, such as a null array, is reported as DKException carrying the original
      // exception's text.
      throw new DKException(e.toString());
    }
  }
  
  private DKStreamICM(DKStreamICM o)
    throws DKException, Exception
  {}
}
