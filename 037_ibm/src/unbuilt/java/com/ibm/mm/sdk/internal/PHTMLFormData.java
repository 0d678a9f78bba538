/*
 * Builds an HTTP form body, either multipart/form-data or URL-encoded, sends it over an
 * HttpURLConnection and reads back the reply. Fields are queued with add, or by makeBuffer, which
 * copies the non-blank entries of a Hashtable, and at most one file part is set with
 * addBinaryDataToForm; generateByteBuffer turns them into bytes in the shared buffer bb. A full
 * exchange runs makeBuffer, then createHTTPURLConnection, then sendMultiPartFormDataRequest, then
 * getHTTPResponse, because the send step writes the stored buffer and the last two steps share the
 * stored connection. Queued fields are never cleared, so building a body again repeats every
 * earlier field.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Random;

public class PHTMLFormData
{
  public static final int  MULTIPARTFORMDATA   = 1;
  public static final int  WWWURLENCODEDDATA   = 2;
  private static final int PROTOCOLNOTSUPP     = 386;
  /**
   * Count of random decimal digits appended to the boundary prefix for multipart forms.
   */
  private static final int NUMERALSINBOUNDARY  = 13;
  private static final String DOUBLEQUOTE      = "\"";
  private static final String CRLF             = "\r\n"; 
  private static final byte[] CONTENTDISPHEADER= "Content-Disposition: form-data; name=".getBytes();
  private static final byte[] CONTENTDATAHEADER= "Content-Disposition: form-data; name=\"filename\"; filename=".getBytes();
  private static final byte[] CONTENTTYPE      = "Content-Type: ".getBytes();
  private static final byte[] USERAGENT        = "User-agent: ICM/8.0.0.0".getBytes();
  /**
   * URL-encoded instances keep this bare dash prefix; multipart instances get the random digits
   * appended once, in the constructor.
   */
  private        String boundary               = "---------------------------";
  /**
   * Each instance keeps the form type given to its own constructor.
   */
  private        int formtype           = 0;
  /**
   * ListObj entries in the order add was called, which is also the order they are written into the
   * body.
   */
  private        java.util.LinkedList formdata = null;
  /**
   * Shared by the generate and append helpers; it is null until a body is built, and each generate
   * step replaces it.
   */
  private        PByteBufferICM bb             = null;
  private        String filename               = null;
  private        String mimetype               = null;
  private        byte[] data                   = null;
  /**
   * Set only by the public makeBuffer; sendMultiPartFormDataRequest writes this array.
   */
  private        byte[] buffer                 = null;
  private        URL    url                    = null;
  /**
   * Set by createHTTPURLConnection and used by both the send and response methods, so that method
   * must run first.
   */
  private        HttpURLConnection urlconn     = null;
 
  /**
   * One queued form field; the key becomes the part name or the name before "=", and the value is
   * written as given or URL-encoded.
   */
  class ListObj {

    String key;
    String value;
  
    public ListObj(String k,String v) {
      key   = k;
      value = v;
    }
    public String getKey() {
      return key;
    }
    public String getValue() {
      return value;
    }
  }

  
  /**
   * generateByteBuffer checks only for MULTIPARTFORMDATA, so any tp other than 1 is built as
   * URL-encoded.
   */
  public PHTMLFormData(int tp)
  {
    formtype = tp; 
    formdata = new LinkedList();
    if (tp == MULTIPARTFORMDATA) {
      generateBoundary();
    }
  }

  public int getFormType()
  {
    return formtype;	
  }
  /**
   * Appends a random digit 0 to 9 thirteen times, so the boundary becomes the dash prefix followed
   * by something like 8302716645901; only the constructor calls it, so the digits are added once.
   */
  private void generateBoundary()
  {
	Random   rand = new Random();
	for (int i = 0; i < NUMERALSINBOUNDARY; i++) {
		boundary = boundary + Integer.toString(rand.nextInt(10));
	}
  }
  
  public String getBoundary() 
  {
	if (formtype != MULTIPARTFORMDATA) {
	  // the boundary is returned even if the form is not multipart
	}
	return boundary;
  }

  public void add(String key,String value)  
  {
	formdata.add(new ListObj(key,value));
  }
  
  private void addUserAgentHeader()
  {
	bb.append(USERAGENT);	
	bb.append(CRLF.getBytes());
  } 	

  /**
   * The part name is the literal "filename", and the filename argument is quoted as given, for
   * example filename="a.pdf".
   */
  private void addFileDataHeader(String filename)
  {
	bb.append(CONTENTDATAHEADER);
    String s = DOUBLEQUOTE+filename+DOUBLEQUOTE+CRLF;
	bb.append(s.getBytes());
  } 	

  /**
   * Ends the file part's headers: with a type it writes the Content-Type line and then the blank
   * line, without one it writes only the blank line, so the raw data always follows an empty line.
   */
  private void addMimeHeader(String mimetype)
  {
	if (mimetype != null && mimetype.length() != 0) {
	  bb.append(CONTENTTYPE);
	  String s = mimetype+CRLF+CRLF;
	  bb.append(s.getBytes());     //this will save a couple of calls to bb.append();
	}
	else {
	  bb.append(CRLF.getBytes());      //the mime type is not supplied
	}
  }

  public void addBinaryDataToForm(String filename,String mimetype,byte[] data)
  {
	// URL-encoded forms ignore this call; a later call replaces the earlier file, so a body
	// carries at most one file part.
	if (formtype == MULTIPARTFORMDATA) {
	this.filename = filename; this.mimetype = mimetype; this.data = data;
	}
  }
  
  private void appendBoundary()
  {
	bb.append(boundary.getBytes());	
	bb.append(CRLF.getBytes());
  }	
  
  private void appendContentDispositionHeader()
  {
	bb.append(CONTENTDISPHEADER);    //insert the content disp. header
  }
  
  /**
   * Writes the part header with the quoted name and the blank line that ends the part headers.
   */
  private void appendKey(String s)
  {
    bb.append(CONTENTDISPHEADER);    //insert the content disp. header
    String key = DOUBLEQUOTE+s+DOUBLEQUOTE+CRLF+CRLF;
    bb.append(key.getBytes());  	
  }
  
  private void appendValue(String value)
  {
	// An empty value still gets its CRLF; a null value throws NullPointerException on length(), so
	// values passed to add must not be null.
	if (value.length() != 0)    		
      bb.append(value.getBytes());
    bb.append(CRLF.getBytes()); 
  }
  
  
  private void initByteBufferWithBoundary()
  {
	bb = new PByteBufferICM(boundary.getBytes());
	bb.append(CRLF.getBytes());
  }
  
  /**
   * For fields a=1 and b=2 and no file, the bytes are B CRLF, the header for "a", CRLF CRLF, 1
   * CRLF, B CRLF, the header for "b", CRLF CRLF, 2 CRLF, then B-- CRLF, where B is the boundary.
   * With no fields and no file the result is just B CRLF B-- CRLF.
   */
  private byte[] generateMultiPartRequestBuffer()
  {
	
	// Either a filename or data alone is enough to write the file part.
	boolean hasFile = filename != null || data != null;
	initByteBufferWithBoundary();
	ListObj obj;
	String key = ""; String value = "";
	// Each field is written as a header line, a blank line, the value, CRLF and then the next
	// boundary line, except the last field when no file follows.
	for (int i=0;i<formdata.size();i++) {
	  obj = (ListObj)formdata.get(i); 
	  key = obj.getKey(); value = obj.getValue();
      appendKey(key);     
      appendValue(value); 
      if (hasFile || i < formdata.size() - 1)
        appendBoundary();
    }
  // The file part is written only if addBinaryDataToForm was given a file.
  if (hasFile) {
  addFileDataHeader(filename);
	  addMimeHeader(mimetype);
	if (data != null)
	  bb.append(data);
  }
	
	// add the closing boundary
    String s = (hasFile ? CRLF : "")+getBoundary()+"--"+CRLF;
    bb.append(s.getBytes());
    return bb.byteValue();
  }
  
  /**
   * For a="x y" and b="1" the result is a=x+y&b=1 followed by CRLF. The one-argument
   * URLEncoder.encode uses the platform default charset.
   */
  private void appendToURLEncodedFormType(String key,String value)

  {
    // The first pair gets no "&" separator. The caller clears bb before building the buffer.
    // Values are URL-encoded; keys are joined as given.
    if (bb == null) {
    	String s = key+"="+URLEncoder.encode(value); 
        bb = new PByteBufferICM(s.getBytes());
    }
    else {
    	String s = "&"+key+"="+URLEncoder.encode(value); 
        bb.append(s.getBytes());
    }
  }
  private byte[] generateURLEncodedRequestBuffer()
  {
    // Resetting bb makes the first appended pair skip the "&" separator.
    bb = null;
    ListObj obj;
    String key = ""; String value = "";
    for (int i=0;i<formdata.size();i++) {
      obj = (ListObj)formdata.get(i); 
      key = obj.getKey(); value = obj.getValue();
      appendToURLEncodedFormType(key,value);
    }
              
    // An empty form yields a body that is only CRLF.
    if (bb == null) {
      bb = new PByteBufferICM(CRLF.getBytes());
    }
    else {
      bb.append(CRLF.getBytes());
    }
    return bb.byteValue();
  }
  /**
     * Generates the byte buffer of this form. 
  */
  public byte[] generateByteBuffer()    
  {
   PByteBufferICM bb = null;
   byte[] b = null;
   if (formtype == MULTIPARTFORMDATA) {
     b =  generateMultiPartRequestBuffer();
   }
   else {
     b = generateURLEncodedRequestBuffer();
   }
   return b;
    
  }
  
  /**
   * Returns the length of the most recently built body; before any body is built bb is null and
   * this throws NullPointerException.
   */
  public int getBufferLength()
  {
	return bb.length();	  
  }
   
  /**
   * Hashtable key order is unspecified, so the fields appear in the table's enumeration order.
   * Keys and values must be Strings or the casts throw ClassCastException, and entries whose value
   * is null or only whitespace are dropped. The filename, mime and dataBuffer arguments are used
   * only for multipart forms.
   */
  public byte[] makeBuffer(Hashtable customProperties,String filename, String mime, byte[] dataBuffer)  
  {   
	
// add all non-empty properties of the hashtable to the form
 	Enumeration keylist = customProperties.keys();
    String param = null, value = null;
        
    while (keylist.hasMoreElements()){
      param = (String)keylist.nextElement();
      value = (String)customProperties.get(param);
      if(value != null && value.trim().length() > 0) {
    	this.add(param,value);
      }
    }
    
    if(this.getFormType() == MULTIPARTFORMDATA) {
      try{
        this.addBinaryDataToForm(filename,mime,dataBuffer);
      }
      catch(Exception ex){
        DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
    //being nice here, log the err and continue
      }
    }
    // The result is kept in this.buffer, which sendMultiPartFormDataRequest sends.
    this.buffer = this.generateByteBuffer();
      
    return this.buffer;
  }
  
  /**
   * Adds a fixed list of fields to the given form, including a constant rclist template and a
   * retention of "0", then a file part named by linkdesc with type linktype, and builds the body
   * of that form.
   */
  private byte[] makeBuffer(PHTMLFormData htmlform
  							,String id
  							,String txid
  							,String user
  							,String libname
  							,String token
  							,String type
  							,String verid
  							,String srclibname
  							,String srcuri
  							,String linkdesc
  							,String linktype
  							,String createdate
  							,String moddate
  							,byte[] buffer)
  {
  PHTMLFormData 	bfr = htmlform;	
	bfr.add("order",id);
	bfr.add("libname",libname);
	bfr.add("token",token); 
	bfr.add("objname",srclibname);
	bfr.add("item-id",type);
	bfr.add("version",verid);
	bfr.add("collection",srcuri);  
    bfr.add("rclist","rmname:protocol:hostname:port:path:collection,rmname:protocol:hostname:port:path:collection");
	bfr.add("txid",String.valueOf(txid));
	bfr.add("createdate",createdate);
	bfr.add("user",user);
	bfr.add("retention","0");      
	bfr.addBinaryDataToForm(linkdesc,linktype,buffer);
	return bfr.generateByteBuffer();
	  
  }
  
  /**
   * Adds four fields to the given form, with CMBID and LinkTable converted to text, then a file
   * part named by linktype with type linkdesc, and builds the body.
   */
  private byte[] makeBuffer(PHTMLFormData htmlform
  							,String id
  							,String objtype
  							,long objidentifier
  							,String linktype
  							,int CMBID
  							,int LinkTable
  							,String linkdesc
  							,int linktype_imm
  							,byte[] buffer)
  {
  PHTMLFormData 	bfr = htmlform;	
	bfr.add("order",id);
	bfr.add("objname",objtype);
	bfr.add("collection",String.valueOf(CMBID));
	bfr.add("versid",String.valueOf(LinkTable));
	bfr.addBinaryDataToForm(linktype,linkdesc,buffer);
	byte[] b = bfr.generateByteBuffer();
	return b;
  }
  
  /**
   * Only the "http" scheme is accepted, compared ignoring case; any other scheme throws
   * DKUsageError built from message 386. The servlet path is appended right after the host or
   * port.
   */
  public  HttpURLConnection createHTTPURLConnection(String requesttype, DKRMInfoICM rmIcm) throws Exception
  {
    String protocol 	= rmIcm.getProtocol();
    String hostname 	= rmIcm.getHost();
    int    port     	= rmIcm.getPort();
    String servletname  = rmIcm.getServlet(); 
        
    String confserveurl = "objname";
    String connectionstring = new String();
    Hashtable  conninfo = null;
          
    if (protocol.compareToIgnoreCase("http")==0) {
      StringBuffer sb = new StringBuffer();	
      // A port of 0 leaves the port out of the URL, so the scheme's default port is used.
      if (port == 0) {
    	sb.append(protocol+"://"+hostname+servletname);  
      }
      else {
        sb.append(protocol+"://"+hostname+":"+String.valueOf(port)+servletname);
      }
      url = new URL(sb.toString());
      try {
        urlconn = (HttpURLConnection)url.openConnection();
        urlconn.setDoInput(true);    // if we want to get server response, o/w false
        urlconn.setDoOutput(true);   // if we want to send data to server, o/w false
        urlconn.setUseCaches(false);
        // The request type is upper-cased, so "post" becomes POST.
        urlconn.setRequestMethod(requesttype.toUpperCase());
        urlconn.setDefaultUseCaches(false);
      }
      catch (IOException saveex) {
        throw saveex;
      }
    }
    else {
      throw new DKUsageError(DKMessage.getMessage(PROTOCOLNOTSUPP),PROTOCOLNOTSUPP);
    }
	  return urlconn;          
  }

  public void sendMultiPartFormDataRequest()
  { 	
    // The body lines carry the full boundary string, and the header declares it without its first
    // two dashes, because each multipart delimiter line is "--" followed by the declared boundary.
    String enctype = boundary.substring(2);
    String contenttype="multipart/form-data; boundary="+enctype;
    urlconn.setRequestProperty("Content-type",contenttype);
    urlconn.setRequestProperty("Content-Length",String.valueOf(this.buffer.length));
    urlconn.setRequestProperty("User-agent","ICM/V8.0.0.0.0");
    // Write failures are logged and not thrown, so the caller can only see them later through
    // getHTTPResponse.
    try {
      urlconn.getOutputStream().write(this.buffer);
    }
    catch (UnknownHostException uhex) {
    	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(uhex));
    }
    catch (IOException ioex) {
    	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ioex));
    }
  }
  
  /**
   * Returns the response body for 200 or 201 responses; any other status code, or an IOException,
   * leaves the result null.
   */
  public byte[] getHTTPResponse()
  {    
  byte[] buffer=null;
  int contentLength=0, offset = 0, left = 0, bytes=0;
  	  		  	  		
	try {
	   int respCode = urlconn.getResponseCode();
	   String contentType = urlconn.getContentType();
	   contentLength = urlconn.getContentLength();  		    		
	   System.out.println("\nPLobImpICM.getHTTPResponse: \nresponse code = "+respCode+
		   			  "\ncontenttype   = "+contentType+
		   			  "\ncontentlength = "+contentLength);

		left = contentLength;

		if ((respCode == HttpURLConnection.HTTP_OK)
			|| (respCode == HttpURLConnection.HTTP_CREATED)) {
		  		  		
			if (contentLength <= 0) {		  		    	
				buffer = new byte[4096];
			}
			System.out.println("DKLobICM.getHTTPResponse: OK/CREATE  !! ");				
			BufferedInputStream isr = new BufferedInputStream(urlconn.getInputStream());
			if (contentLength <= 0) {
			 	//content length is missing from the header, so the stream is
			 	//read until it ends
				ByteArrayOutputStream out = new ByteArrayOutputStream(buffer.length);
				try {
					while ((bytes = isr.read(buffer,0,buffer.length)) != -1) {
						out.write(buffer,0,bytes);
					}
				}
				finally {
					isr.close();
				}
				buffer = out.toByteArray();

			}
			else {
				//the buffer grows with the bytes actually received instead of
				//being sized up front from the content length header
				ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(contentLength, 4096));
				byte[] chunk = new byte[4096];
				try {
					do {
						// Each read asks for at most 4096 bytes and never more than remain, so the
						// loop stops after exactly contentLength bytes, or earlier at end of
						// stream.
						bytes = isr.read(chunk,0,Math.min(chunk.length,left));
						if (bytes > 0) {
							out.write(chunk,0,bytes);
							offset += bytes;
							left -= bytes;
						}
			    		//if either were read all of contentLength bytes or incoming
						//stream is closed or read is interruppted terminate the loop
					} while ((offset != contentLength) && (bytes != -1) && (left != 0));
				}
				finally {
					// Whatever arrived is kept even when the read fails partway, and the exception
					// then reaches the outer catch.
					buffer = out.toByteArray();
					isr.close();
				}
		  	}		  		
		}
	} catch (FileNotFoundException fnfex) {
	  	// getResponseCode and getInputStream can throw FileNotFoundException for some error
	  	// responses; it is logged and null is returned.
	  	DKLogAccessor.getInstance().error("PLobImpICM.getHTTPResponse: comm. exception it seems connection was already closed !! ");
	  	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(fnfex));
	} catch (IOException ioex) {
	  	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ioex));
	} 
	  	  
	return buffer;
  }

}
