package com.ibm.mm.sdk.common;
import com.ibm.mm.sdk.internal.PHTMLFormData;
import com.ibm.mm.sdk.internal.PLobResourceICM;
import com.ibm.mm.sdk.internal.PLobUtilICM;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.internal.PTimedURLConnection;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A content resource item whose bytes are moved over HTTP to and from a resource manager. Metadata
 * comes through the datastore.
 */
public class DKLobICM extends dkResource implements DKConstantICM, DKMessageIdICM, Serializable {
	///////////////////////////////////////////////////////////////////////////
	////// Fields
	///////////////////////////////////////////////////////////////////////////
	protected transient DKReplicaInfoICM replicas   = null;
	/**
	 * These helpers are transient, so they are null after deserialization until set again.
	 */
	protected transient PLobUtilICM lobUtil         = null;
	protected transient PLobResourceICM resource    = null;
	protected transient PResourceMetaICM resourceMeta = null;
	
	protected StringBuffer logBuf                   = new StringBuffer();
	protected String       lineSep                  = DKConstant.DK_CM_LINE_SEPARATOR;

	//Retrieve state flags
	public boolean _isStreamObject                  = false;
	/**
	 * Retrieve state flags. _isContentRetrieved lets a content-only retrieve reuse bytes already
	 * held.
	 */
	private boolean _isMetaRetrieved                = false;
	private boolean _isContentRetrieved             = false;
	
	private boolean contentYes                      = false;
	private boolean contentNo                       = false;
	private boolean contentOnly                     = false;
	
	private DKNVPair[] optionNVPair = null;
	
	//Http timed connect options
	private boolean timeout_flag            = true;
	private long    timeout                 = 5000L;
	private long    interval                = 5L;	

	protected byte[] makeBuffer(PHTMLFormData data, Hashtable add_fields) throws DKException, Exception {
		Enumeration enum2 = null;
		Object obj = null;
		Object ret = null;
		
		// Entries with a null or blank value are left out of the form. Keys and values must be
		// Strings, or the casts throw ClassCastException.
		enum2 = add_fields.keys();
		while ( enum2.hasMoreElements()) {
			obj = (String) enum2.nextElement();
			ret = (String) add_fields.get(obj);
			if ( ret != null && ((String) ret).trim().length()>0 )
				data.add((String)obj,(String)ret);
		}

		// form type 1: multipart form data carrying the content
		if ( data.getFormType() == 1 ) {
			try {
				// Form type 1 carries the content itself as a binary part, named with the original
				// file name and typed with the MIME type.
				data.addBinaryDataToForm(getOrgFileName(), getMimeType(), getContent());
			} catch (DKException de) {
				throw de;
			} catch (Exception e) {
				throw e;
			}
		}
		return data.generateByteBuffer();
	}
	
	private byte[] makeBuffer(PHTMLFormData data,String order, String txid, String user, String libsvr, String token, String item_id, String version,
			String obj_name, String collection, String file_name, String mime_type, String time_stamp, String mime_file, byte[] buff) {
		data.add("order", order);
		data.add("libname", libsvr);
		data.add("token", token);
		data.add("objname", obj_name);
		data.add("item-id", item_id);
		data.add("version", version);
		data.add("collection", collection);
		data.add("rclist", "rmname:protocol:hostname:port:path:collection,rmname:protocol:hostname:port:path:collection");
		data.add("txid", String.valueOf(txid));
		data.add("createdate", time_stamp);
		data.add("user", user);
		data.add("retention", "0");
		data.addBinaryDataToForm(file_name, mime_type, buff);
		return data.generateByteBuffer();
	}

	private byte[] makeBuffer(PHTMLFormData data,String order, String objname,
			long parentid, String file_name, int lsid, int collId, String mimetype,
			int url_rcid, byte[] buff) {
		data.add("order", order);
		data.add("objname", objname);
		data.add("collection", String.valueOf(lsid));
		data.add("versid", String.valueOf(collId));
		data.addBinaryDataToForm(file_name, mimetype, buff);
		return data.generateByteBuffer();
	}

	private HttpURLConnection makeConnection(URL url, String method) throws DKException, Exception {
		HttpURLConnection connection          = null;
		String buf                      = null;
		
		connection = (HttpURLConnection)url.openConnection();
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		// The method name is upper-cased, so "get" and "GET" behave alike.
		connection.setRequestMethod(method.toUpperCase());
		connection.setDefaultUseCaches(false);
		
		// set the user-agent for all http message
		connection.setRequestProperty("User-agent", "ICM/8.3.0.300");
		// Requires replicas to be set, and since it is transient it is null after deserialization.
		// Platform 3 sends the resource manager tuple as a Basic authorization header.
		DKRMInfoICM rmInfo = replicas.getRMInfo(getRMCode(), getCollCode());
		if ( rmInfo.getRMPlatform() == 3 ){
			buf =  rmInfo.getRMTuple();
			connection.setRequestProperty("Authorization", "Basic "+buf);
		}
		
		// HTTPTimedConnect if the timeout flag is set.
		if (timeout_flag) {
			// timeout and interval are passed to the timed connect unchanged.
			PTimedURLConnection.timedConnect( logger, connection, timeout, interval );
		}
		
		return connection;
	}

	protected void sendURLEncodedHTTPPostRequest(HttpURLConnection con, byte[] post_data) {
		try {
			
			// set the user-agent for all http message
			con.setRequestProperty("User-agent", "ICM/8.3.0.300");
			con.setRequestProperty("Accept-Language", "en-us"); 
			con.setRequestProperty("Connection", "Keep-Alive"); 
			con.setRequestProperty("Content-type", "application/x-www-form-urlencoded"); 
			// Content-Length comes from the exact byte array written next, so the two must stay in
			// step.
			con.setRequestProperty("Content-Length", String.valueOf(post_data.length));
			con.getOutputStream().write(post_data);
		} catch (java.net.UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void sendMultiPartFormDataRequest(HttpURLConnection con, byte[] post_data, String boundary) {
		// The boundary must start with "--". The header value omits those two dashes, while each
		// delimiter line in the body carries them.
		String parsed_boundary = boundary.substring(2);		// get rid of "--"
		
		con.setRequestProperty("Content-type","multipart/form-data; boundary="+parsed_boundary);
		con.setRequestProperty("Content-Length", String.valueOf(post_data.length));
		con.setRequestProperty("User-agent", "ICM/8.3.0.300");

		try {
			con.getOutputStream().write(post_data);
		} catch (java.net.UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	private void sendHTTPRequestAndData(HttpURLConnection con, byte[] post_data, String boundary, int type) {
		String parsed_boundary;
		
		// set the user-agent for all http message
		con.setRequestProperty("User-agent", "ICM/8.3.0.300");

		// Request headers have to be set before getOutputStream, because HttpURLConnection rejects
		// header changes once connected. Type 2 sends URL-encoded form data, and any other type
		// sends multipart. I/O failures are printed here and not rethrown.
		try {
			// type 2: url-encoded form data, otherwise multipart
			if ( type == 2 ) {
				con.setRequestProperty("Accept-Language", "en-us"); 
				con.setRequestProperty("Connection", "Keep-Alive"); 
				con.setRequestProperty("Content-type", "application/x-www-form-urlencoded"); 
				con.setRequestProperty("Content-Length", String.valueOf(post_data.length));
			} else {
				parsed_boundary = boundary.substring(2);		// get rid of "--"
				con.setRequestProperty("Content-type","multipart/form-data; boundary="+parsed_boundary);
				con.setRequestProperty("Content-Length", String.valueOf(post_data.length));
			}
			  OutputStream out = con.getOutputStream();
			  
              if (logger.isEnabled_perf())
                logger.perf(" DKLobICM::sendHTTPRequestAndData sending http request");
              
			  out.write(post_data);

              if (logger.isEnabled_perf())
                logger.perf(" DKLobICM::sendHTTPRequestAndData http request sent");
              
		} catch (java.net.UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
  
	protected byte[] getHTTPResponse( HttpURLConnection con ) throws DKException {
		int i =0;
		byte[] buff  = null;
	
		try {
			i = con.getResponseCode();
			
			if(logger.isEnabled_perf()) {
			        logger.perf(" DKLobICM::getHTTPResponse. Response received");
			}
			
			String     ct = con.getContentType();
			int         cl = con.getContentLength();
			
			if(logger.isEnabled_debug()) {
				logger.debug("\nDKLobICM.getHTTPResponse: \n"+
						"response code = "+i+"\n"+
						"contenttype   = "+ct+"\n"+
						"contentlength = "+cl);
			}
			BufferedInputStream is = null;
			// Only 200 and 201 are read. Any other status is logged and raised as 3980.
			if ( i == HttpURLConnection.HTTP_OK || i == HttpURLConnection.HTTP_CREATED) {
				if ( cl <= 0 ) {
					buff = new byte[ 4096 ];	
				}
				if (logger.isEnabled_debug()) {
					logger.debug("DKLobICM.getHTTPResponse: OK/CREATE  !! ");
				}

				is = new BufferedInputStream(con.getInputStream());
				if ( cl <= 0 ) {
					is.read( buff, 0, buff.length);
				} else {
					buff = readBytes( is, cl );
				}
			} else {
				logger.error("\nDKLobICM.getHTTPResponse: \n"+
						"response code = "+i+"\n"+
						"contenttype   = "+ct+"\n"+
						"contentlength = "+cl);
				
				throw new DKUsageError(DKMessageICM.getMessage(3980),3980);
			}
		} catch (java.io.FileNotFoundException fe) {
			logger.error("DKLobICM.getHTTPResponse: comm. exception it seems connection was already closed !! ");
			fe.printStackTrace();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	
		return buff;
	}

	private Object getHTTPGetResponse( HttpURLConnection con, int retMode, String fName) throws DKException, Exception {

		int i =0;
		byte[] XMLRespBuffer  = null;
		
		InputStream is     	= null;
		FileOutputStream os = null;
		
		String buff         = "";
		Object retObj			= null;
		
		DKItemExitsICM iEx          = PUtilICM.getItemExits( (dkDatastoreIntICM)getDatastore() );
		DKResourceItemExitsICM riEx = PUtilICM.getResourceItemExits( (dkDatastoreIntICM)getDatastore() );
		DKExitPropertiesICM ixProps = PUtilICM.getItemExitProperties( (dkDatastoreIntICM)getDatastore() );
		
		// Redirects are turned off, so a 3xx status falls to the final branch and throws 5026.
		// Pre-retrieve exits are skipped for stream objects.
		try {
			//Disable automatic redirects.
			con.setInstanceFollowRedirects(false);
		
			//Don't call resource level exits if this is for streaming.
			if ( !_isStreamObject ) {
				//Call pre-retrieve, if any.
				if ( riEx != null )
					PCommonExitEngineICM.exitOpContinueExits( this, (short) -1, iEx, ixProps, logger );
				
				PCommonExitEngineICM.exitOpPreRetrieveContent( this, (short) -1, riEx, ixProps, logger );
			}
			
			i = con.getResponseCode();
			String     ct = con.getContentType();
			int         cl = con.getContentLength();
							
			if(logger.isEnabled_debug()) {
				logBuf.append("DKLobICM::getHTTPGetResponse: ").append( lineSep )
				.append( "Http Return Code :" ).append(i).append( lineSep )
				.append( "Content-Type     :" ).append(ct).append(lineSep)
				.append( "Content-Length   :" ).append(cl).append(lineSep);
				
				logger.debug( logBuf.toString() );
				logBuf.setLength(0);
			}
			
			// 206 is accepted alongside 200 so that ranged retrieves succeed.
			if ( i == HttpURLConnection.HTTP_OK || i == HttpURLConnection.HTTP_PARTIAL ) {
				String orgFileName = con.getHeaderField("filename");
				// When the metadata has no original file name, the "filename" header is used only
				// for library servers below 8.2.0.700. A stored "#" is always replaced by the
				// header value.
				if (resourceMeta.getOriginalFileName() == null){
					if( !lobUtil.isLSVersionEqualtoOrAbove(this, 8, 2, 0, 700)){
						resourceMeta.setOriginalFileName(orgFileName);
					}				
				} else if (resourceMeta.getOriginalFileName().equalsIgnoreCase("#")){
					resourceMeta.setOriginalFileName(orgFileName);
				}
				
				is = con.getInputStream();
				
				if ( is != null ) {
					
					switch ( retMode ) {
						//Store the contents into memory
						case 1:
						    if (logger.isEnabled_debug()) {
							logger.debug("DKLobICM::getHttpGetResponse-->call: CONTENT_TO_MEM");
						    }
							retObj = readContentToMem(is, cl);
							
							//Update state vars
							if (logger.isEnabled_trace()) {
							    logger.trace("DKLobICM::getHttpGetResponse-->_isContentRetrieved=true");
							}
							_isContentRetrieved = true;
							
							if ( is != null )
								is.close();
							
							if ( !_isStreamObject )	{
								PCommonExitEngineICM.exitOpPostRetrieveContent( this, (short) -1, riEx, ixProps, logger );
							}
							break;

						//Store the contents into file
						case 2:
						    if (logger.isEnabled_debug()) {
							logger.debug("DKLobICM::getHttpGetResponse-->call: CONTENT_TO_FILE");
						    }
							readContentToFile(is, fName);
							
							//Update state vars
							_isContentRetrieved = true;
							retObj = null;
							
							if ( is != null )
								is.close();
							
							PCommonExitEngineICM.exitOpPostRetrieveContent( this, (short) -1, riEx, ixProps, logger );
							break;
						
						//Send the stream back
						case 3:
						    if (logger.isEnabled_debug()) {
								logger.debug("DKLobICM::getHttpGetResponse-->call: CONTENT_TO_STREAM");
							}
							// The stream is handed back open, and the caller must close it. No
							// post-retrieve exit runs in this mode.
							retObj = is;

							//Update state vars
							_isContentRetrieved = true;
							break;
						default:
						    break;
					}			
				} else {
					if(logger.isEnabled_debug()) {
						logBuf.append("DKLobICM::getHTTPGetResponse HTTP_OK: ").append("InputStream is null");
						logger.debug( logBuf.toString() );
						logBuf.setLength(0);
					}
					throw new DKXDOError(DKMessageICM.getMessage(3980));
				}
			
				return retObj;
			} else if ( i == 214 ) {
				// some error XML response available.
				if ( logger.isEnabled_trace() )
					logger.trace("DKLobICM::getHttpGetResponse-->Reading XML Response to memory...");
				
				is = con.getInputStream();	
				
				if ( is == null ) {					
					if( logger.isEnabled_debug() ) {
						logBuf.append("DKLobICM::getHTTPGetResponse ").append("InputStream is null");
						logger.debug( logBuf.toString() );
						logBuf.setLength(0);
					}
					throw new DKXDOError( DKMessageICM.getMessage(3980) );
				}
				
				// Status 214 carries an XML error body. It is parsed into the resource so the
				// resource manager's return code and message can be reported. This branch always
				// ends by throwing 7161, even when parsing succeeds.
				XMLRespBuffer = readContentToMem( is, cl ); 
				
				try {
					parseHttpXMLResponse( XMLRespBuffer, false );
					if ( is != null )
						is.close();												
				} catch( Exception e ) {
					if ( is != null )
						is.close();
					
					logger.error("  DKLobICM.retrieve -> Failed to parse XML Response : " +
							XMLRespBuffer); 
					if ( e instanceof DKException)
						throw (DKException)e;
					else {
						logger.error( PDKLogUtil.format_msg_exception( e ) );
						throw new DKXDOError( DKMessageICM.getMessage(3980) );
					}
				}
				// now, we got the error message from the XML response; pass it along
				int rc = resource.getRMReturnCode();
				String rm = resource.getRMReturnMsg();
				throw new DKException( DKMessageICM.getMessage(7161)+"  "+resource.getRMReturnMsg()+
									   " [RM RC = "+rc+", HTTP RC = "+con.getResponseCode()+": "+con.getResponseMessage()+"]",7161);
			} else {
				String msg = DKMessageICM.getMessage(5026)+", with HTTP Response Code = "+
							 i +", and HTTP Message: "+con.getResponseMessage();
				logger.error(msg);
				throw new DKException(msg,5026);
			}
			
		} catch(Exception e) {
			//Failure cleanup call
			PCommonExitEngineICM.exitOpFailureCleanup( this, (short) -1, iEx, ixProps, logger );
			
			// By this point the failure-cleanup exit has run for every exception, including the
			// status errors thrown above. Anything that is not a DKException is rewrapped, keeping
			// only its message.
			if ( e instanceof DKException ) {
				throw e;
			} else {
				logger.error( PDKLogUtil.format_msg_exception( e ) );
				throw new DKException( e.getMessage());
			}
		}
	}

	private byte[] readContentToMem( InputStream is, int cl ) throws DKException, Exception
	{
		int l = cl;
		byte[] buff = null;
		BufferedInputStream buffIs = new BufferedInputStream( is );
		
		if ( l <= 0 ) {
			buff = new byte[ l ];
			buffIs.read( buff, 0, buff.length);
		} else {
			buff = readBytes( buffIs, l );
		}
		return buff;
	}

	private byte[] readBytes( InputStream in, int cl ) throws IOException
	{
		// The buffer starts at no more than 64 KiB and doubles, capped at cl, each time it fills.
		// For cl = 200000 it grows 65536 → 131072 → 200000. So a large declared length is never
		// allocated up front.
		byte[] buff = new byte[ Math.min( cl, 65536 ) ];
		int dc = 0;
		while ( dc < cl ) {
			if ( dc == buff.length ) {
				buff = Arrays.copyOf( buff, (int) Math.min( (long) cl, 2L * buff.length ) );
			}
			int nrc = in.read( buff, dc, buff.length - dc );
			if ( nrc == -1 )
				break;
			dc = dc + nrc;
		}
		// When the stream ends before cl bytes, the read stops early and the result is trimmed to
		// the dc bytes actually read. A full read returns the buffer itself with no extra copy.
		return ( dc == buff.length ) ? buff : Arrays.copyOf( buff, dc );
	}
	
	private void readContentToFile(InputStream input, String fileName) throws DKException, Exception {
		BufferedInputStream in = null;
		FileOutputStream out = null;
		
		// FileOutputStream creates the file or truncates an existing one. Only the output is
		// closed here; the input stream is left for the caller to close.
		try {
			//Create a BufferedInputStream on the InputStream
			in = new BufferedInputStream( input );
			//Now open the output file at the given path
			out = new FileOutputStream ( fileName );
			
			//Use stream copy
			streamCopy( in, out );
		} catch (Exception e) {
		    logger.error("DKLobICM::readContentToFile()-->error while reading content to file");
		    throw e;
		} finally {
			if ( out != null )
				out.close();
		}
	}

	private void streamCopy(InputStream in, OutputStream os) throws DKException, Exception {
		int expected = 65536;
		byte [] buff = new byte[expected];
		int bcount = 0;
		
		// The locks are always taken input first, then output. The copy runs in 64 KiB chunks
		// until the end of the stream.
		synchronized( in ) {
			synchronized( os ) {
					while ( (bcount = in.read( buff ) ) != -1 ) {
						os.write( buff, 0, bcount );
					}
			}
		}
	}
	
	/**
	 Retrieves the metadata and/or the content of this object, depending on
	 the option. An offset and length of -1 each retrieve the whole content.

	 @return the retrieved content bytes, or null when no content was retrieved.

	 @exception  DKException If the retrieve fails.
	 */

	public synchronized Object retrieve( int option, long offset, long len ) throws DKException, Exception {
		if ( logger.isEnabled_perf() )
			logger.perf("+ DKLobICM.retrieve(int,long,long) " + this );
		
		if (_ds == null) {
			throw new DKUsageError(DKMessage.getMessage(422),422);
		}

		if ( logger.isEnabled_debug() )
			logger.debug("DKLobICM.retrieve(option,offset,len): Values("+option+","+offset+","+
					len+") " + this);
		
		// An option of -1 is treated as 512 before validation. The checks below run in a fixed
		// order: bit 1 wins over 512, and 512 wins over 1024. An option with none of these bits
		// goes to the plain item retrieve.
		boolean partialContent = true;
		
		// Only offset -1 together with length -1 asks for the whole content. Any other pair
		// requests a range.
		if ( offset == -1 && len == -1 )
			partialContent = false;
				
		// default to content yes
		if ( option == -1 )
			option = 512;
		
		//Validate options
		validateRetrieveOption( option );

		//Parse the options in more detail
		parseOptions( option );

		// content no
		if ( isOptionSet( 1 ) )
		{
			if ( logger.isEnabled_debug() )
				logger.debug("DKLobICM.retrieve(option,offset,len):option=DK_CM_CONTENT_NO");
			
			if(optionNVPair == null)
				retrieveMeta(option);
			else
				retrieveMeta(optionNVPair);
			
			//Reset concerned state vars
			resetStateAfterRetrieve();
			
			if ( logger.isEnabled_perf() )
				logger.perf("- DKLobICM.retrieve(option,offset,len):");
			
			return null;
		}

		// content yes
		if ( isOptionSet( 512 ) )
		{
			if (logger.isEnabled_debug()) {
				logger.debug("DKLobICM.retrieve(option,offset,len):option=DK_CM_CONTENT_YES");
			}
			
			Object obj = null;
			//initialize and execute the retrieve meta and retrieveResource call to BT
			HttpURLConnection con  = initRetrieve(option, partialContent, offset, len);
			
			//Process the check for resource flag
			if ( lobUtil.checkResourceFlagForRetrieve( resourceMeta ) ) {
				// Content is read only when the resource flag check passes. Otherwise null is
				// returned and the stored content is not touched.
				byte[] buff = (byte[])getHTTPGetResponse( con, 1, null );
				setContent( buff );
				obj = buff;
			}
			
			//Reset concerned state vars
			resetStateAfterRetrieve();
			
			if ( logger.isEnabled_perf() )
				logger.perf("- DKLobICM.retrieve(int,long,long) " + this );
			
			return obj;
		}
		// content only
		else if ( isOptionSet( 1024 ) )
		{
			int index = 0;
			
			boolean    retrieved = true;
			byte[]   buff = null;
			
			//Retrieve the Meta
			if ( optionNVPair == null )
				retrieved = retrieveMeta(option );
			else
				retrieved = retrieveMeta(optionNVPair);
			
			// If the metadata retrieve reports false, control falls through and null is returned.
			if ( retrieved ) {
				//Check & see if content already exists & return it
				if( !_isContentRetrieved ) {
					// Content is fetched only once. A later content-only retrieve returns the
					// stored bytes without a new request.
					HttpURLConnection con  = initRetrieve(option, partialContent, offset, len);
					
					//Process the check for resource flag
					if ( lobUtil.checkResourceFlagForRetrieve( resourceMeta ) ) {
						buff = (byte[])getHTTPGetResponse( con, 1, null );
						setContent( buff );
					}
					
					//Reset concerned state vars
					resetStateAfterRetrieve();
				} else {
					buff = getContent();
				}
			
				if ( logger.isEnabled_perf() )
					logger.perf("- DKLobICM.retrieve(int,long,long) " + this );
				
				return (Object)buff;
			}
		}
		else
		{
			if ( logger.isEnabled_trace() ) 
				logger.trace("Calling DKDDO.retrieve(option)...");
			
			if ( optionNVPair == null ) 
				super.retrieve( option );
			else
				super.retrieve(optionNVPair); 
			
			_isMetaRetrieved = true;
		}

		//Reset concerned state vars
		resetStateAfterRetrieve();
		
		if ( logger.isEnabled_perf() )
			logger.perf("- DKLobICM.retrieve(int,long,long) " + this );

		return null;
	}
	
	public void retrieveResource() throws DKException, Exception {
		if ( logger.isEnabled_perf() )
			logger.perf("+ DKLobICM::retrieveResource() " + this );
		
		Object obj = null;

		HttpURLConnection con  = initRetrieve( 
			-1, /* option */
			true, /* partial content */
			-1, /* offset */
			-1, /* len */
			true,
			true,
			false
		);

		// Mark the resource data as unchanged after the retrieve
		resource.clearDataChanged();

		if ( logger.isEnabled_perf() )
			logger.perf("- DKLobICM::retrieveResource() " + this );

	}

	/////////////////////////////////////////////////////////////////////////////
	/////// Helper methods
	/////////////////////////////////////////////////////////////////////////////
	
	//Decomposes the options into individual retrieval components
	private void parseOptions( int option ) {
		// These masks must match the values tested by isOptionSet: 0x200 is 512 and 0x400 is 1024.
		contentYes  = (( option & 0x200 ) > 0 );
		contentNo   = (( option & 1) > 0 );
		contentOnly = (( option & 0x400) > 0 );
		
		if ( logger.isEnabled_debug() ) {
			logBuf.append("DKLobICM::parseOptions()-->").append(lineSep)
			.append("DK_CM_CONTENT_YES : ").append(contentYes).append(lineSep)
			.append("DK_CM_CONTENT_NO  : ").append(contentNo).append(lineSep)
			.append("DK_CM_CONTENT_ONLY: ").append(contentOnly);
		}
	}
}
