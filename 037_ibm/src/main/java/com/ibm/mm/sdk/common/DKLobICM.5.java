package com.ibm.mm.sdk.common;
import com.ibm.mm.sdk.internal.PHTMLFormData;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

public class DKLobICM extends dkResource implements DKConstantICM, DKMessageIdICM, Serializable {
  protected DKReplicaInfoICM replicas = null;
  protected PLobUtilICM lobUtil = null;
  protected PLobResourceICM resource = null;
  protected PResourceMetaICM resourceMeta = null;

  protected StringBuffer logBuf = new StringBuffer();
  protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;

  /**
   * Set once content has been read into memory, a file or a stream; option 1024 uses it to return
   * the cached content instead of fetching again.
   */
  private boolean
     _isContentRetrieved = false;

  private boolean
     contentYes  = false,
     contentNo   = false,
     contentOnly = false;

  /**
   * When non-null, this list is used for metadata retrieval in place of the int options.
   */
  private DKNVPair [] optionNVPair = null;

  /**
   * Entries whose value is null or blank are skipped. Every value is cast to String, so a
   * non-String value in the table throws ClassCastException.
   */
  protected byte[] makeBuffer(PHTMLFormData f,  Hashtable theTab) throws DKException, Exception {

    Enumeration askedKeys;
    String currKey;
    String currVal;
    String orgName = null;
    String mime = null;

    askedKeys = theTab.keys();

    while (askedKeys.hasMoreElements() ) {

      currKey = (String)askedKeys.nextElement();

      /* get the value for the given key */
      currVal = (String)theTab.get(currKey);

      /* add it to the form */
      if( currVal == null || currVal.trim().length() <= 0 )
        continue;

      f.add(currKey, currVal);
    }

    /* for an add form, append the content */
    if (f.getFormType() == 1) {
      try {
        orgName = getOrgFileName();
        mime = getMimeType();
        f.addBinaryDataToForm(orgName, mime, getContent());
      } catch (DKException ae) {
        throw ae;
      } catch (Exception e) {
        throw e;
      }
    }

    return f.generateByteBuffer();
  }

  /**
   * The rclist value is a fixed template string, not built from the arguments.
   */
  private byte[] makeBuffer(PHTMLFormData f, String m_cmd, String txID, String uid, String rsName, String token,
                            String itemID, String versID, String objName, String collName, String filePath, String type,
                            String reqDate, String expDate, byte[] buffer) {
    f.add("order", m_cmd);
    f.add("libname", rsName);
    f.add("token", token);
    f.add("objname", objName);
    f.add("item-id", itemID);
    f.add("version", versID);
    f.add("collection", collName);
    f.add("rclist",
          "rmname:protocol:hostname:port:path:collection,rmname:protocol:hostname:port:path:collection");
    f.add("txid", String.valueOf(txID));
    f.add("createdate", reqDate);
    f.add("user", uid);
    f.add("retention", "0");
    f.addBinaryDataToForm(filePath, type, buffer);
    return f.generateByteBuffer();
  }

  private byte[] makeBuffer(PHTMLFormData f, String m_cmd, String rsName,
                            long addlen, String filePath, int start, int len, String type, int status, byte[] data) {
    f.add("order", m_cmd);
    f.add("objname", rsName);
    f.add("collection", String.valueOf(start));
    f.add("versid", String.valueOf(len));
    f.addBinaryDataToForm(filePath, type, data);
    return f.generateByteBuffer();
  }

  private HttpURLConnection makeConnection(URL u, String req_method) throws DKException, Exception {

    // Input and output are both enabled because callers write a form body and then read the
    // response; caching is off in both directions.
    HttpURLConnection uc = (HttpURLConnection)u.openConnection();

    uc.setDoInput(true);
    uc.setDoOutput(true);
    uc.setUseCaches(false);
    uc.setRequestMethod(req_method.toUpperCase());
    uc.setDefaultUseCaches(false);
    // A later setRequestProperty with the same key replaces this value, so the sender methods'
    // User-agent is the one sent.
    uc.setRequestProperty("User-agent", "ICM/8.0.0.0");

    //set the authorization header
    DKRMInfoICM rmInfo = replicas.getRMInfo(getRMCode(), getCollCode());
    // Only platform 3 gets a Basic Authorization header, whose credential is the RM tuple as
    // given.
    if (rmInfo.getRMPlatform() == 3) {
      String t = (String)rmInfo.getRMTuple();
      uc.setRequestProperty("Authorization", "Basic " + t);
    }
    return uc ;
  }

  protected void sendURLEncodedHTTPPostRequest(HttpURLConnection uc,
                                               byte[] encoded_content) {
    try{
      uc.setRequestProperty("User-agent",     "ICM/8.0.0.0");
      uc.setRequestProperty("Accept-Language",      "en-us");
      uc.setRequestProperty("Connection",           "Keep-Alive");
      uc.setRequestProperty("Content-type",         "application/x-www-form-urlencoded");
      // All headers are set before getOutputStream, because HttpURLConnection cannot change
      // request properties once connected. Content-Length must equal the byte array length.
      uc.setRequestProperty("Content-Length", String.valueOf(encoded_content.length));

      // Write failures are only printed, so the caller learns of them from the response.
      OutputStream os = uc.getOutputStream();
      os.write(encoded_content);
    } catch (java.net.UnknownHostException uhe) {
      uhe.printStackTrace();
    } catch (java.io.IOException ioe) {
      ioe.printStackTrace();
    }
  }

  private void sendMultiPartFormDataRequest(HttpURLConnection uc,
                                               byte[] encoded_content, String boundary_w_hyphens) {
    // The header carries the boundary without the two leading hyphens that the body puts before
    // each delimiter line, so "--abc" is sent as boundary=abc.
    String boundary = boundary_w_hyphens.substring(2);
    uc.setRequestProperty("Content-type",
                          "multipart/form-data; boundary=" + boundary );
    uc.setRequestProperty("Content-Length", String.valueOf(encoded_content.length));
    uc.setRequestProperty("User-agent", "ICM/V8.0.0.0.0");

    try {
      OutputStream os = uc.getOutputStream();
      os.write(encoded_content);
    } catch (java.net.UnknownHostException uhe) {
      uhe.printStackTrace();
    } catch (java.io.IOException ioe) {
      ioe.printStackTrace();
    }
  }

  private void sendHTTPRequestAndData(HttpURLConnection uc, byte[] encoded_content, String boundary_w_hyphens, int formtype) {

     uc.setRequestProperty("User-agent",     "ICM/V8.0.0.0.0");
     try {
       // Form type 2 is sent URL-encoded; every other type is sent as multipart with the given
       // boundary.
       if(formtype == 2 )
       {
         uc.setRequestProperty("Accept-Language",      "en-us");
         uc.setRequestProperty("Connection",           "Keep-Alive");
         uc.setRequestProperty("Content-type",         "application/x-www-form-urlencoded");
         uc.setRequestProperty("Content-Length", String.valueOf(encoded_content.length));
       }
       else
       {
         String boundary = boundary_w_hyphens.substring(2);
         uc.setRequestProperty("Content-type",
                               "multipart/form-data; boundary=" + boundary );
         uc.setRequestProperty("Content-Length", String.valueOf(encoded_content.length));
       }

       OutputStream os = uc.getOutputStream();
       os.write(encoded_content);

     }catch (java.net.UnknownHostException uhe) {
       uhe.printStackTrace();
     } catch (java.io.IOException ioe) {
       ioe.printStackTrace();
     }
   }

  protected byte[] getHTTPResponse(HttpURLConnection uc) throws DKException {

    byte[] buf = null;
    int rcode          = 0,
        bytes_read     = 0,
        total_read     = 0,
        contentlength  = 0;
    String contenttype = null;
    BufferedInputStream bis = null;

    try {
      rcode = uc.getResponseCode();
      contenttype = uc.getContentType();
      contentlength = uc.getContentLength();

      if ( logger.isEnabled_debug() )
         logger.debug("\nPLobImpICM.getHTTPResponse: " +
                      "\nresponse code = " + rcode +
                      "\ncontenttype   = " + contenttype +
                      "\ncontentlength = " + contentlength);
      total_read = 0;
      bytes_read = 0;

      // Both 200 and 201 count as success; any other code throws DKUsageError 3980.
      if ( rcode == HttpURLConnection.HTTP_OK || rcode == HttpURLConnection.HTTP_CREATED  ) {
        // A content length of -1 (unknown) or 0 gets a 4096-byte buffer, otherwise the buffer is
        // exactly the announced length.
        if (contentlength <= 0)
           buf = new byte[4096];
        else
            buf = new byte[contentlength];

        if ( logger.isEnabled_debug() )
             logger.debug("DKLobICM.getHTTPResponse: OK/CREATE  !! ");

        bis = new BufferedInputStream(uc.getInputStream());

        // With no usable length (0 or -1) only a single read is made, so the result holds at most
        // what that one read returns, up to 4096 bytes, and the rest of the buffer stays zero.
        if (contentlength <= 0)
        bytes_read = bis.read(buf, 0, buf.length);
        else
        do {
           bytes_read = bis.read(buf, total_read, (buf.length-total_read));
           total_read += bytes_read;
        }
        while (bytes_read != contentlength && bytes_read != -1 && total_read != (buf.length) );
      }
      else {
        logger.error("\nPLobImpICM.getHTTPResponse: " +
                     "\nresponse code = " + rcode +
                     "\ncontenttype   = " + contenttype +
                     "\ncontentlength = " + contentlength);
        throw new DKUsageError(DKMessageICM.getMessage(3980),3980);
      }
    }
    catch (java.io.FileNotFoundException fnf_exc) {
      logger.error("PLobImpICM.getHTTPResponse: comm. exception it seems connection was already closed !! ");
      fnf_exc.printStackTrace();
    }
    catch ( java.io.IOException ioeexc) {
            ioeexc.printStackTrace();
    }

    return buf;
  }

  private Object getHTTPGetResponse(HttpURLConnection uc, int userIntent, String fileName)
                                     throws DKException, Exception {
    int rcode, contentlength;
    String contenttype = null;
    InputStream in = null;
    BufferedInputStream bis = null;
    Object returnObject = null;
    Object multiPartReturn[] = null;

    /* get the connection paramters */
    try {
      rcode = uc.getResponseCode();
      contenttype = uc.getContentType();
      contentlength = uc.getContentLength();

      if  (logger.isEnabled_debug() ) {
           logBuf.append("DKLobICM::getHTTPGetResponse: ").append(lineSep).
                  append("Http Return Code :").append(rcode).append(lineSep).
                  append("Content-Type     :").append(contenttype).append(lineSep).
                  append("Content-Length   :").append(contentlength).append(lineSep);
           logger.debug(logBuf.toString());
           logBuf.setLength(0);
     }

     // Any status other than 200 ends in a DKException 7161. The XML body is parsed first so the
     // RM return code and message are available for the text. For codes of 400 and above,
     // getInputStream throws an IOException, which the outer catch turns into a DKException
     // carrying only its message.
     if ( rcode != HttpURLConnection.HTTP_OK) {
           if (logger.isEnabled_trace())
              logger.trace("DKLobICM::getHttpGetResponse-->Reading XML Response to memory...");

           in = uc.getInputStream();

           if ( in==null ) {
              if (logger.isEnabled_debug()) {
                  logBuf.append("DKLobICM::getHTTPGetResponse ").
                         append("InputStream is null");
                  logger.debug(logBuf.toString());
                  logBuf.setLength(0);
              }
              throw new DKXDOError(DKMessageICM.getMessage(3980) );
           } /* if ends here */

           byte buf[] = readContentToMem(in, contentlength);
           try {
             parseHttpXMLResponse(buf);
             if (in!=null) in.close();
           }
           catch(Exception ae)
           {
             if (in!=null) in.close();

             logger.error("  DKLobICM.retrieve -> Failed to parse XML Response : " + buf);
             if(ae instanceof DKException)
               throw (DKException)ae;
             else {
               logger.error(PDKLogUtil.format_msg_exception(ae));
               throw new DKXDOError(DKMessageICM.getMessage(3980) );
             }
           }

          int i_rmrc  = resource.getRMReturnCode();
          String s_rmrc = resource.getRMReturnMsg();

          throw new DKException(DKMessageICM.getMessage(7161)+
                                "  " + resource.getRMReturnMsg() +
                                " [RM RC = "+i_rmrc+", HTTP RC = "+
                                uc.getResponseCode()+
                                ": "+uc.getResponseMessage()+"]"
                                ,7161);
        }
        else {
          //grab just the filename part from the header by using the
          //HTTP Header field name. this will help us use it for
          //getOrgFileName.
          setOrgFileName(uc.getHeaderField("filename"));
          in = uc.getInputStream();

          if ( in==null ) {
              if (logger.isEnabled_debug()) {
                  logBuf.append("DKLobICM::getHTTPGetResponse HTTP_OK: ").
                         append("InputStream is null");
                  logger.debug(logBuf.toString());
                  logBuf.setLength(0);
              }
              throw new DKXDOError(DKMessageICM.getMessage(3980) );
          }  /* if ends here */
          // 1 returns a byte array, 2 writes to fileName and returns null, 3 returns the open
          // stream. Any other value returns null, leaves the stream open and does not set
          // _isContentRetrieved.
          switch (userIntent) {
            case 1:
                 if (logger.isEnabled_debug())
                    logger.debug("DKLobICM::getHttpGetResponse-->call: CONTENT_TO_MEM");
                 returnObject = (Object)readContentToMem(in, contentlength);

                 if (logger.isEnabled_trace() )
                     logger.trace("DKLobICM::getHttpGetResponse-->_isContentRetrieved=true");

                 _isContentRetrieved = true;
                 if (in!=null) in.close();
                 break;

            case 2:
                 if(logger.isEnabled_debug())
                    logger.debug("DKLobICM::getHttpGetResponse-->call: CONTENT_TO_FILE");
                 readContentToFile (in, fileName);
                 _isContentRetrieved = true;
                 if (in!=null) in.close();
                 break;

            case 3:
                 if (logger.isEnabled_debug())
                    logger.debug("DKLobICM::getHttpGetResponse-->call: CONTENT_TO_STREAM");

                 /* streams are closed by application not by us */
                 returnObject  = (Object)in;
                 _isContentRetrieved = true;
                 break;

            default:
                 break;
          }

          return returnObject;
        }
    } catch (Exception e) {  //any other exception
      if ( e instanceof DKException ) {
        throw e;
      } else {
        logger.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    }
  }

  /* helper call to the read content to memory functionality */
  private byte[] readContentToMem(InputStream in, int contentlen) throws DKException, Exception {
     int bytes_read = 0, total_read = 0;
     byte[] buf = null;
     BufferedInputStream bis = null;

     bis = new BufferedInputStream(in);
     /* unknown content length (-1) gets a default buffer */
     buf = new byte[contentlen < 0 ? 4096 : contentlen];

     if (contentlen <= 0)
         bytes_read = bis.read(buf, 0, buf.length);
     else
         do {
         bytes_read = bis.read(buf, total_read, (buf.length-total_read));
         total_read += (int)(bytes_read);
         }while (bytes_read != contentlen && bytes_read != -1 &&
                 total_read != (buf.length) );

     return buf;
  }

  /* helper call to the read content to file functionality */
  private void readContentToFile(InputStream in, String fileName) throws DKException, Exception {
     BufferedInputStream bis = null;
     FileOutputStream fos = null;

     try {
        bis = new BufferedInputStream(in);
        fos = new FileOutputStream (fileName);

        streamCopy(bis,fos);
     }
     catch (Exception ex) {
           logger.error("DKLobICM::readContentToFile()-->error while reading content to file" );
           throw ex;
     }
     finally {
           if (fos!=null ) fos.close();
     }
  }

  private void streamCopy(InputStream in, OutputStream out)
         throws DKException, Exception {

      // Both streams are locked, input first then output, for the whole copy, which runs in 64 KB
      // chunks until end of stream.
      synchronized (in) {
      synchronized (out) {
        byte[] buffer = new byte[64*1024];
        while (true) {
          int bytesRead = 0;
          bytesRead = in.read(buffer);
          if (bytesRead == -1) break;
          out.write(buffer, 0, bytesRead);
        }
      }
      }
  }

  public synchronized Object retrieve(int options,
                         long offset,
                         long len) throws DKException, Exception
  {
    // BEGIN_LOG_TRACE
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("Enter#DKLobICM.retrieve(option,offset,len):");
    if( logger.isEnabled_debug())
      logger.debug("DKLobICM.retrieve(option,offset,len): Values("
                   + options + "," + offset + "," + len +")");
    // END_LOG_TRACE

    boolean
     isRanged = true,
     retrieved = false;

    // Only the pair (-1, -1) means the whole object; any other combination, including one -1, is
    // treated as ranged.
    if (offset == -1 && len == -1)
        isRanged = false;

    // -1 selects the default of properties plus content (512).
    if (options == -1)
        options = 512;

    Object returnObject = null;

    /* List option related member variables */
    parseOptions(options);

    /* If only properties are needed */
    if (isOptionSet(1) ) {
        if (logger.isEnabled_debug())
            logger.debug("DKLobICM.retrieve(option,offset,len):option=DK_CM_CONTENT_NO");
        if (optionNVPair == null)
           retrieved = retrieveMeta(options);
        else
           retrieved = retrieveMeta(optionNVPair);
        resetStateAfterRetrieve();
        return null;
    }


    /* If properties and contents are needed (default) */
    if (isOptionSet(512) ) {
        if (logger.isEnabled_debug())
            logger.debug("DKLobICM.retrieve(option,offset,len):option=DK_CM_CONTENT_YES");

        HttpURLConnection uc = initRetrieve(options,isRanged, offset, len);
        byte []pBuf;

        pBuf = null;
        /* if content exists, we have to fetch it */
        if (lobUtil.checkResourceFlagForRetrieve(resourceMeta) ) {
           pBuf = (byte[])getHTTPGetResponse(uc, 1, null);
           /* set the content to the object */
           setContent(pBuf);
        }
        resetStateAfterRetrieve();
        return pBuf;
    } /* CONTENT_YES if ends */

    /* retrieve the meta data, then the content unless already retrieved */
    if (isOptionSet(1024) ) {
        retrieved = false;

        /* retrieve the meta data */
        if (optionNVPair==null)
            retrieved = retrieveMeta(options);
        else
            retrieved = retrieveMeta(optionNVPair);

        /* if no errs, then retrieve the content if not already retrieved */
        if ( retrieved ) {
           if (!_isContentRetrieved) {
              HttpURLConnection uc = initRetrieve(options, isRanged, offset, len);
              byte []pBuf;
              pBuf = null;
              if(lobUtil.checkResourceFlagForRetrieve(resourceMeta) )
              {
                pBuf = (byte[])getHTTPGetResponse(uc, 1, null);
                setContent(pBuf);
              }
              resetStateAfterRetrieve();
              return pBuf;
           }
           else
           {
             return getContent();
           }
        }
    } /* CONTENT_ONLY if ends */
    else {
        if( logger.isEnabled_trace())
            logger.trace("Calling DKDDO.retrieve(option)...");

        // None of the three content bits is set, so the plain item retrieve is used; an option
        // list given as name/value pairs takes precedence over the int.
        if (optionNVPair==null)
            super.retrieve(options);
        else
            super.retrieve(optionNVPair);
    }

    resetStateAfterRetrieve();

    /* BEGIN_LOG_TRACE */
    if( logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("Exit#DKLobICM.retrieve(option,offset,len)...");
    /* END_LOG_TRACE */

    return null;

  } //public Object retrieve


  public void retrieveResource() throws DKException, Exception
  {

    int
    options = -1;

    Object
    rrc  = null;

    boolean
    isRanged = true;

    // The call passes -1 for offset and length but isRanged true, with the extra flag set;
    // afterwards the content is marked unchanged.
    HttpURLConnection uc = initRetrieve(options, isRanged, -1, -1, true);
    setContentChanged(false);

    return;
  }

  private void parseOptions(int theUserOption ){
    // These masks are the same values isOptionSet tests: 0x200 = 512, 1, 0x400 = 1024. Several may
    // be set at once.
    contentYes  = (theUserOption & 0x200)  >0;
    contentNo   = (theUserOption & 1)   >0;
    contentOnly = (theUserOption & 0x400) >0;

    if (logger.isEnabled_debug()) {
        logBuf.append("DKLobICM::parseOptions()-->").append(lineSep).append("DK_CM_CONTENT_YES : ").
                append(contentYes).append(lineSep).append("DK_CM_CONTENT_NO  : ").append(contentNo).append(lineSep).
                append("DK_CM_CONTENT_ONLY: ").append(contentOnly);
    }
  }

  private String buildHttpGetRequest(String protocol,
                                     int port,
                                     String host,
                                     String path_prefix,
                                     String item,
                                     String version,
                                     String objName,
                                     String collection,
                                     String lsName,
                                     String order,
                                     String contlen,
                                     String contrange,
                                     String token) {
    StringBuffer sb = null;
    // The scheme is compared case-insensitively, so "HTTP" also builds a URL.
    if(protocol.compareToIgnoreCase("http") == 0) {
      sb = new StringBuffer();

      if(port == 0) {
        sb.append(protocol + "://" + host + path_prefix);
      }
      else {
           sb.append(protocol + "://" + host + ":" + String.valueOf(port) + path_prefix);
      }
      // Each non-null value is URL-encoded before it goes into the query. A null value is appended
      // as the text "null".
      if(item != null) item = java.net.URLEncoder.encode(item);

      if(version != null) version = java.net.URLEncoder.encode(version);

      if(objName != null) objName  = java.net.URLEncoder.encode(objName);

      if(collection != null) collection = java.net.URLEncoder.encode(collection);

      if(lsName != null) lsName = java.net.URLEncoder.encode(lsName);

      if(contlen != null) contlen = java.net.URLEncoder.encode(contlen);

      if(contrange != null) contrange = java.net.URLEncoder.encode(contrange);

      if(token != null) token = java.net.URLEncoder.encode(token);

      if (logger.isEnabled_debug()) {
        logger.debug("Item-Id            :" + item);
        logger.debug("version            :" + version);
        logger.debug("objname            :" + objName);
        logger.debug("collection         :" + collection);
        logger.debug("lsname             :" + lsName);
        logger.debug("content-length     :" + contlen);
        logger.debug("content-range      :" + contrange);
        logger.debug("token              :" + token);
      }

      sb.append("?order=retrieve&").

         append("item-id="       +item       +"&").
         append("version="       +version    +"&").
         append("objname="       +objName    +"&").
         append("collection="    +collection +"&").
         append("libname="       +lsName     +"&").
         append("content-length="+contlen    +"&").
         append("content-range=" +contrange  +"&").
         append("token="         +token);
    }
      return sb.toString();
    }
}
