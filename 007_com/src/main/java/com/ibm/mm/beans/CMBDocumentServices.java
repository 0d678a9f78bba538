package com.ibm.mm.beans;

import com.ibm.mm.viewer.CMBDocument;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import com.ibm.mm.viewer.CMBStreamingDocServices;
import com.ibm.mm.viewer.CMBStreamingDocServicesCallbacks;
import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationServicesCallbacks;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * Bean class for coordinating document builder/viewer features.
 * <p>
 * Callbacks are created to give the enabling engines access to the
 * storage server for data retrieval and for storing document data.
 * @see  com.ibm.mm.viewer.CMBStreamingDocServicesCallbacks
 * @see  com.ibm.mm.viewer.annotation.CMBAnnotationServicesCallbacks
 */
public class CMBDocumentServices implements CMBBaseConstant, CMBDocumentRequestListener, Serializable
{

  /**
   * All server access for every document goes through this one object. Callers switch its data
   * object per item, so the object is stateful and not tied to any single document.
   */
  private CMBDataManagement     _dataManagement = null;
  private boolean               _traceEnabled;
  private Properties            _engineProperties = null;
  private CMBStreamingDocServices _streamingDocServices;
  private CMBAnnotationServices   annotationServices;
  private CMBTraceSupport       _traceSupport;
  private Vector                        _replyListeners;
  private Vector                        _exceptionListeners;
  private CMBDocumentReplyEvent _replyEvent;
  private CMBExceptionEvent     _exceptionEvent;
  
  // whether content parts should be retrieved to a temporary file
  private boolean                 _retrieveToFile = false;

  private HashMap _ccsidMap = new HashMap(40);  // maps canonical encoding name to ccsid numbers
  private HashMap _encodingMap = new HashMap(40); // maps ccsid numbers to canonical encoding name
  private HashMap _nameMap = new HashMap(40);  // maps canonical encoding name to the name used in the mapping file

  private static final String copyright = 
  "Acme Confidential\nOCO Source Materials\n\n" +
  "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
  "(c ) Copyright Acme Corp. 1998,2004.\n\n" +
  "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
  "irrespective of what has been deposited with the U.S. Copyright Office.\n";
  
  /**
   * Constructor.
   */
  public CMBDocumentServices()
  {
    super();

    _engineProperties = new Properties();

    //
    // If the default locale is zh_CN, use GB18030 for simplified Chinese
    //
    if(Locale.getDefault().toString().equalsIgnoreCase("zh_CN"))
        _engineProperties.put("ENGINE2_SIMPLIFIED_CHINESE", "GB18030");

    _engineProperties.put("ENGINE2_DELAYINIT", "true");  // only use this engine if needed
    _engineProperties.put("ENGINE3_DELAYINIT", "true");  // only use this engine if needed

    // This must run before the maps are loaded. _traceEnabled is only true once setTraceEnabled
    // has created _traceSupport, and the catch blocks below call _traceSupport.
    if (CMBTraceSupport.isForceTraceEnabled())
      setTraceEnabled(true);

    //
    // load the encoding mapping table
    //

    try
    {
        // this file stores names (keys) and CCSID numbers (values) for supported
        // character sets.
        InputStream is = getClass().getClassLoader().getResourceAsStream( "com/ibm/mm/beans/ccsidmap.properties" );

        // If the resource is missing, the stream is null, Properties.load throws
        // NullPointerException and the outer catch leaves all three maps empty. Every CCSID lookup
        // then returns -1 or throws.
        Properties props = new Properties();
        try
        {
            props.load( is );
        }
        finally
        {
            if ( is != null )
                is.close();
        }
        Enumeration e = props.keys();

        // need to build both directions of map, and also check whether the jre supports it
        while ( e.hasMoreElements() )
        {
            // Each key is a character set name from the mapping file and its value is a CCSID as
            // text. Entries the JRE cannot resolve are skipped, so the three maps only ever hold
            // encodings this JVM supports.
            String key = (String)e.nextElement();

            try
            {
                // verify jre supports this encoding
                Charset cs = Charset.forName(key);
                // Aliases in the file fold onto Charset's canonical name; e.g. a key "utf8" is
                // stored under "UTF-8". If two keys fold onto the same name, the later one in
                // Properties iteration order wins, and that order is not defined.
                String standardCanonicalName = cs.name();

                // now add strings for subsequent lookups.
                String value = props.getProperty(key).trim();


                // The CCSID is stored as trimmed text, not as a number. getEncodingForCCSID looks
                // it up with Integer.toString, so a value written as "0123" is never found for
                // 123.
                _encodingMap.put(value, standardCanonicalName);
                _ccsidMap.put(standardCanonicalName, value);
                // The original file key is kept because getMessageForEncoding builds its resource
                // key from it, not from the canonical name.
                _nameMap.put(standardCanonicalName, key);
            }
            catch (Exception ex)
            {
              // the jre does not support this encoding; skip it

              // trace the exception
              if ( _traceEnabled )
                _traceSupport.fireCMBTrace(ex);
            }
        }
    }
    catch ( Exception ex )
    {
        if ( _traceEnabled )
            _traceSupport.fireCMBTrace(ex);
    }
  }

  /**
   * Get the current CMBDataManagement instance for the data object in use.
   * @return the current DataManagement instance.
   */
  public CMBDataManagement getDataManagement()
  {
    return _dataManagement;
  }

  /**
   * Set the CMBDataManagement that is associated with this
   * CMBDocumentServices. All requests to the server are made through
   * the CMBDataManagement object.
   * @param dmMgt   DataManagement to be used with this CMBDocumentServices. 
   */
  public void setDataManagement(CMBDataManagement dmMgt)
  {
    _dataManagement = dmMgt;
  }

  /**
   * Get the properties for all engines associated with this CMBDocumentServices.
   * <p>
   * See {@link #setEngineProperties} to set the properties for all engines of CMBDocumentServices.
   *
   * @return property. The properties for all engines.
   */
  public Properties getEngineProperties()
  {
    return _engineProperties;
  }

  /**
   * Specifies the engine properties for this CMBDocumentServices.<br>
   * Properties for engines allow modification of default behavior and
   * default setups of the engine.
   * @param engineProps       Properties to set for all engines of this CMBDocumentServices
   */
  public void setEngineProperties(Properties engineProps)
  {
    // This replaces the whole set, including the defaults added by the constructor. Call it before
    // any method that creates the streaming document services.
    _engineProperties = engineProps;
  }


  /**
   * Get an array of the documents that are currently loaded.
   * @return CMBDocument[] array of CMBDocument objects.
   */
  public CMBDocument[]  getDocuments()
  {
    // if we never created the doc services, no docs exist
    if ( _streamingDocServices == null )
      return new CMBDocument[0];
    
    else
      return getStreamingDocServices().getDocuments();
  }
  
  /**
   * Gets the preferred formats of a delivered document, as an array of mime types
   * in order of preference.
   *
   * @return The formats
   */
  public String[] getPreferredFormats()
  {
    return getStreamingDocServices().getPreferredFormats();
  }
  
  /**
   * Sets the preferred formats of a delivered document, as an array of mime types
   * in order of preference.
   *
   * @param formats The formats
   */
  public void setPreferredFormats( String[] formats )
  {
    getStreamingDocServices().setPreferredFormats(formats);
  }
  
  /**
   * Gets the preferred formats for each page, as an array of mime types.
   *
   * @return The format
   */
  public String[] getPreferredPageFormats()
  {
    return getStreamingDocServices().getPreferredPageFormats();
  }
  
  /** 
   * Sets the preferred formats for each page, as an array of mime types.
   *
   * @param pageFormats The array of formats
   */
  public void setPreferredPageFormats( String[] pageFormats )
  {
    getStreamingDocServices().setPreferredPageFormats(pageFormats);
  }  

  /**
   * To get conversion properties
   * 
   * @return Return type: Properties object
   */
  public Properties getConversionProperties()
  {
    return getStreamingDocServices().getConversionProperties();
  }
  
  /**
   * To set conversion properties
   * 
   * @param props Property type: Properties object
   */
  public void setConversionProperties(Properties props)
  {
    getStreamingDocServices().setConversionProperties(props);
  }  
  
  /**
   * Get the CCSID number associated with an encoding (character set).
   *                    
   * @param encoding the desired encoding
   * @return int CCSID number of encoding, or -1 if none is known.
   * @exception CMBUnsupportedEncodingException Thrown when the encoding is not a supported one.
   */
  public int getCCSIDForEncoding(String encoding) throws CMBUnsupportedEncodingException
  {
      int returnvalue = -1;
      String ccsid;
      
      // A null encoding returns -1 without tracing or throwing.
      if (encoding != null)
      {
          // A name the JRE does not know throws CMBUnsupportedEncodingException. A name the JRE
          // knows but the map lacks returns -1. An unparsable CCSID value returns -1 through the
          // general catch.
          try
          {
              // throws UnsupportedCharsetException if the jre does not know the encoding
              Charset cs = Charset.forName(encoding);
              
              _ccsidMap.keySet();
              ccsid = (String)_ccsidMap.get(cs.name());
              
              // if we do not have a translation, the user did not pass a string we know about.
              if (ccsid != null)
                  returnvalue = Integer.parseInt(ccsid);
          }
          catch (UnsupportedCharsetException ex)
          {
              if (_traceEnabled)
              {
                  _traceSupport.fireCMBTrace(ex);
                  _traceSupport.fireCMBTraceExitAbnormal("CMBDocumentServices.getCCSIDForEncoding", "Unsupported encoding: " + encoding);
              }
              
              throw new CMBUnsupportedEncodingException(encoding, ex);
          }

          catch (Exception ex)
          {
              // trace exceptions
              if (_traceEnabled)
              {
                  _traceSupport.fireCMBTrace(ex);
                  _traceSupport.fireCMBTraceExitAbnormal("CMBDocumentServices.getCCSIDForEncoding", "Unsupported encoding: " + encoding);
              }
          }
      }
      
      return returnvalue;
  }

  /**
   * Get the encoding associated with a CCSID number.
   *
   * @param ccsid    The CCSID number.
   * @return String The encoding for a CCSID number, or null for CCSID -1.
   * @exception CMBUnsupportedEncodingException Thrown when the encoding is not a supported one.
   */
  public String getEncodingForCCSID(int ccsid) throws CMBUnsupportedEncodingException

  {
      String encoding = null;

      // -1 is the only unmapped CCSID that does not throw; it returns null, and callers treat null
      // as the default encoding.
      encoding = (String)_encodingMap.get(Integer.toString(ccsid));

      //
      // If encoding==null and ccsid!=-1, found CCSID is invalid
      // If encoding==null and ccsid==-1, using default encoding
      //
      if ((encoding == null) && (ccsid != -1))
        throw new CMBUnsupportedEncodingException(encoding);

      return encoding;
  }

  /**
   * Get the encodings (character sets) for which a CCSID is known
   * and which the JRE supports.
   *
   * @return an array of supported encodings for this JVM.
   */
  public String[] getSupportedEncodings()
  {
      // Returns canonical names in HashMap order, which is unspecified, and an empty array when
      // the mapping file could not be loaded.
      Object[] objs = _ccsidMap.keySet().toArray();
      
      ArrayList list = new ArrayList(_ccsidMap.size());
      
      for (int i=0; i<objs.length; i++)
      {
          list.add(objs[i]);
      }
      
      return (String[])list.toArray(new String[0]);
  }
    
  
  /**
   * Get the locale-specific name of a character set (encoding) as a string.
   * Note: The encoding must be one of those returned by getSupportedEncodings().
   *
   * @param encoding String representing an encoding, e.g. "UTF-8"
   * @return String A locale-specific name of this encoding
   * @exception CMBUnsupportedEncodingException Thrown when the encoding is not a supported one.
   */
  public String getMessageForEncoding(String encoding) throws CMBUnsupportedEncodingException
  {
      // A null encoding returns an empty string rather than throwing.
      String name = "";
      
      if (encoding != null)
      {
          try
          {
              Charset cs = Charset.forName(encoding);
              
              // Encodings the JRE knows but the mapping file lacks are rejected here, before any
              // message lookup.
              if (!_nameMap.keySet().contains(cs.name()))
              {
                  CMBUnsupportedEncodingException ex = new CMBUnsupportedEncodingException(encoding);
                  
                  if (_traceEnabled)
                  {
                      _traceSupport.fireCMBTrace(ex);
                      _traceSupport.fireCMBTraceExitAbnormal("CMBDocumentServices.getMessageForEncoding", "Unsupported encoding: " + encoding);
                  }
                  
                  throw ex;
              }
              
              // using the standard canonical name lookup the name from the mapping file
              String key = (String)_nameMap.get(cs.name());
              
              // now lookup the message
              name = CMBResourceCenter.getMessageString("MID_" + key);
          }
          catch (UnsupportedCharsetException ex)
          {
              if (_traceEnabled)
              {
                  _traceSupport.fireCMBTrace(ex);
                  _traceSupport.fireCMBTraceExitAbnormal("CMBDocumentServices.getMessageForEncoding", "Unsupported encoding: " + encoding);
              }
              
              throw new CMBUnsupportedEncodingException(encoding);
          }
      }
      
      return name;
  }
  
  /**
   * Indicates whether tracing is enabled for this CMBDocumentServices object.
   * @return boolean Status of tracing.
   */
  public boolean getTraceEnabled()
  {
    return _traceEnabled;
  }

  /**
   * Enables or disables trace of operations and events for this
   * object.
   * @param enabled boolean true to enable tracing or false to disable.
   * @see com.ibm.mm.beans.CMBTraceListener
   */
  public void setTraceEnabled(boolean enabled)
  {
    _traceEnabled = enabled;
    // Disabling tracing keeps the existing trace support, so registered listeners survive when
    // tracing is switched off and on again.
    if ( enabled & _traceSupport == null )
      _traceSupport = new CMBTraceSupport(this);
  }

  /**
   * Creates an empty document of the given mime type.
   * @param mimetype String the desired mime type.
   * @return com.ibm.mm.viewer.CMBDocument The empty document.
   * @exception com.ibm.mm.viewer.CMBDocumentEngineException
   * @see com.ibm.mm.viewer.CMBDocument
   * @see #copyPages
   */
  public CMBDocument createDocument(String mimetype) throws CMBDocumentEngineException
  {
    return getStreamingDocServices().createDocument(mimetype);
  }

  /**
   * Returns the retrieve To File setting.
   * When true, a content part is read into a temporary file
   * @return boolean the retrieve to file setting
   */
  public boolean getRetrieveToFile()
  {
	    return _retrieveToFile;
  }
  
  /**
   * Sets the retrieve To File setting
   * When true, a content part is read into a temporary file
   * @param retrieveToFile boolean the retrieve To File setting
   */
  public void setRetrieveToFile (boolean retrieveToFile)
  {
	    _retrieveToFile = retrieveToFile;
  }  

  /**
   * Load an 'item' from the DataSource.
   *
   * @param item The Item Object. (The item must contain a content.)
   * @return com.ibm.mm.viewer.CMBDocument The document built from the Item object.
   * @exception CMBItemNotExistException When the specified item does not exist on the source entity
   * @exception CMBNoConnectionException No connection exists
   * @exception CMBNoContentException The specified Item object does not have a content part
   * @exception CMBException Internal error
   * @exception CMBItemNotSetException The item was not assigned prior to checkIn
   */
  public CMBDocument loadDocument( CMBItem item )  throws CMBException, 
                                                          CMBItemNotExistException,
        						  CMBNoConnectionException,
    							  CMBItemNotSetException,
			    		          CMBNoContentException,
                                                          ClassNotFoundException, IllegalAccessException,
                                                          InstantiationException, java.lang.Exception
  {
    // load the item from the data object

    if ( _traceEnabled )
      _traceSupport.fireCMBTraceEnter("CMBDocumentServices.loadDocument(item)"); 

    if ( item == null )
    {
      if ( _traceEnabled )
        _traceSupport.fireCMBTraceExitAbnormal("CMBDocumentServices.loadDocument(item)", "\nItem is null");
   
      return null;
    }

    if ( _dataManagement == null )
    {
      Exception ex =  new RuntimeException(CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET"));
      if ( _traceEnabled )
      {
        _traceSupport.fireCMBTrace(ex);
        _traceSupport.fireCMBTraceExitAbnormal("CMBDocumentServices.loadDocument(item)", ex.getMessage());
      }
      throw ex;
    }

    // The data object must be set before any count or content call, because those calls read
    // whichever item is current.
    _dataManagement.setDataObject(item);

    if ( _traceEnabled )
      _traceSupport.fireCMBTrace("PID for the item to be viewed:" + item.getPidString());

   
    // An item with no content parts is an error, while a null item simply returns null.
    if (_dataManagement.getContentCount() == 0)
    {
      CMBNoContentException ncex =  new CMBNoContentException(CMBResourceCenter.getMessageString("MID_DOC_NO_CONTENT"));
      
      if ( _traceEnabled )
      {
        _traceSupport.fireCMBTrace(ncex);
        _traceSupport.fireCMBTraceExitAbnormal("CMBDocumentServices.loadDocument(item)", ncex.getMessage());
      }
      
      throw ncex;
    }

    // get the first content part to see if it is playable
    CMBObject part = _dataManagement.getContent(0);
    // The datastore type decides whether retrieve-to-file is used. It only applies to ICM in this
    // method, whereas getPart uses the setting for any datastore.
    String datastoreType = part.getXDO().getDatastore().datastoreType();
        
    InputStream partStream = null;
    
    // if the part is playable, must pass its data to the engine,
    // not its data stream.
    if (part.isPlayable())
    {
    	partStream = new java.io.ByteArrayInputStream(part.getPlayData());
    }
    
    // if the part is not playable, must pass its data stream
    // instead of its data.
    else
    {
    	// Playable parts always go in as bytes from getPlayData, whatever the retrieve-to-file
    	// setting is.
    	if (_retrieveToFile && datastoreType.equals("ICM")) 
    	{
    		try
    		{
    			File f = part.retrieveToFile( null );
    			// The temporary file lives until the JVM exits, because the engine may keep
    			// reading the stream after this method returns.
    			f.deleteOnExit();
    			partStream = new BufferedInputStream( new FileInputStream( f ) );
    		}
    		catch ( Exception e )
    		{
    			if  ( _traceEnabled )
    				_traceSupport.fireCMBTrace( e );
    			// If retrieving to a file fails, the stream from getAsciiDataStream is used
    			// instead, so the setting never causes the load to fail.
    			partStream = part.getAsciiDataStream();
    		}
    	}
    	else
    		partStream = part.getAsciiDataStream();
    }     
   
    if(partStream == null)
    {
        CMBException ex = new CMBException("First part stream is null",0);
      if ( _traceEnabled )
      {
        _traceSupport.fireCMBTrace(ex);
        _traceSupport.fireCMBTraceExitAbnormal("CMBDocumentServices.loadDocument(item)", ex.getMessage());
      }
      
      throw ex;
    }

    CMBAnnotation annotation = null;
    InputStream   annotStream = null;
    if ( _dataManagement.getAnnotationCount() > 0 )
    {
      annotation = _dataManagement.getAnnotation(0); 
      annotStream = annotation.getDataStream();
    }

    ByteArrayInputStream resourcesStream = null;

    try
    {
      // Any failure while reading resources is ignored. The engine then gets an empty stream and
      // never null.
      if ( _dataManagement.getResources() != null )
        resourcesStream = new ByteArrayInputStream(_dataManagement.getResources().getData());
    }
    catch(Throwable t)
    {
    }

    if (resourcesStream == null)
    {
      resourcesStream = new ByteArrayInputStream(new byte[0]);
    }

    //
    // Check to see whether there is annotationservices implementation
    //

    InputStream   annotationStream = null;
    
    // The engine only receives the annotation stream when no annotation services exist and the
    // server type is ICM, IP or V4. Otherwise it gets null, and annotations, if any, are loaded
    // through annotation services further down.
    if ( annotation != null && annotationServices == null)
    {
         String cmType = item.getServerType();

         // for ICM, IP and V4 servers
         if(cmType.equalsIgnoreCase("ICM") ||
            cmType.equalsIgnoreCase("IP") ||
            cmType.equalsIgnoreCase("V4"))
         {
             //
             // Annotation services implementation are not provided.
             // pass modca annotation to streaming engines
             //
             annotationStream = annotation.getDataStream();
         }
         if ( _traceEnabled )
           _traceSupport.fireCMBTrace("\n Annotation Services is null. Annotation Stream is passed to loadDocument()");
    }


    // This is the same part 0 as above. The mime type comes from the play data for playable parts,
    // otherwise from the part's own mime type.
    CMBDocument document = null;
    String mimetype = null;
    String encoding = null;
    CMBObject firstPart = _dataManagement.getContent(0);
    
    // mime type of the first part
    if (firstPart.isPlayable())
        mimetype = firstPart.getPlayMimeType(firstPart.getPlayData());
    else
        mimetype = firstPart.getMimeType();
    
    // encoding of the first part
    try
    {
        // If the CCSID is unknown, the exception is traced only and encoding stays null, so the
        // document still loads with the default encoding.
        encoding = getEncodingForCCSID(firstPart.getCCSID());
    }
    catch (CMBException ex)
    {
        // trace exceptions
        if (_traceEnabled)
            _traceSupport.fireCMBTrace(ex);
    }    

    // there may not be a primary annotation for this document
    document = getStreamingDocServices().loadDocument(partStream,_dataManagement.getContentCount(), 
                                                                   _dataManagement.getItemMimeType(), mimetype, 
                                                                   annotationStream,                   
                                                                   resourcesStream, encoding);
   
    if(document == null )
    {
        if ( _traceEnabled )
          _traceSupport.fireCMBTraceExitAbnormal("CMBDocumentServices.loadDocument(item)", "\nNull document returned.");

        if (annotStream != null)
            annotStream.close();
        return null;
    }

    // The callbacks find the item through this handle whenever the engine requests further parts,
    // forms, annotations or print rights for this document.
    getStreamingDocServices().setItemHandle(document, item);

    // For ICM the server type is replaced by this annotation format name before asking the
    // annotation services whether they can load it.
    String serverType = item.getServerType();
    if ( serverType.equals("ICM") )
      serverType = "application/vnd.ibm.modcap";

    // This method never creates annotation services. They are used only if something has already
    // created them, and annotStream is null when the item has no annotations.
    if (annotationServices != null && annotationServices.getCanLoadAnnotationFormat(serverType))
    {
        CMBAnnotationSet annotations = getAnnotationServices().loadAnnotationSet(annotStream, serverType,
                                                                                 document.getAnnotationPosition(),
                                                                                 _dataManagement.getAnnotationCount(), 0);
        annotStream = null;
        if (annotations != null)
            getAnnotationServices().setItemHandle(annotations, item);
    }

    if (annotStream != null)
        annotStream.close();

    if ( _traceEnabled )
    {
      _traceSupport.fireCMBTraceDebug("CMBDocumentServices.loadDocument(item)", "item="+item+";" +
                                      "document="+document);
      _traceSupport.fireCMBTraceExit("CMBDocumentServices.loadDocument(item)"); 
    }
    
    return document;
  }


  /**
   * Moves a range of pages in a document from one location
   * to another.
   * @param srcDocument     Source document
   * @param startPageRef    The first page in a sequence of pages to be moved
   * @param endPageRef      The last page in a sequence of pages to be moved
   * @param destDocument    Destination document
   * @param insertPageRef   The page after which the specified group of pages will be inserted in the destination document
   * @exception IOException  Problems accessing the source document
   */
  public void movePages(CMBDocument srcDocument, int startPageRef, int endPageRef,
                        CMBDocument destDocument, int insertPageRef) throws IOException
  {
    getStreamingDocServices().movePages(srcDocument, startPageRef, endPageRef,
                                        destDocument, insertPageRef);
  }

  /**
   * Copies a range of pages in a document from one location
   * to another.
   * @param srcDocument     Source document
   * @param startPageRef    The first page in a sequence of pages to be copied
   * @param endPageRef      The last page in a sequence of pages to be copied
   * @param destDocument    Destination document
   * @param insertPageRef   The page after which the specified group of pages will be inserted in the destination document
   * @exception IOException Problems accessing the source document
   */
  public void copyPages(CMBDocument srcDocument, int startPageRef, int endPageRef,
                        CMBDocument destDocument, int insertPageRef) throws IOException
  {
    getStreamingDocServices().copyPages(srcDocument, startPageRef, endPageRef,
                                        destDocument, insertPageRef);
  }


  /**
   * Stores the current state of the CMBDocument back to its item on the server.
   * The item is checked out, updated and checked in. If the document has
   * annotation data, the primary annotation is added or updated as well.
   * @param document The Document containing the new data.
   * @param saveCheckedOut  Passed on when updating the first content part.
   * @exception CMBMethodNotSupportedException
   * @exception CMBException
   * @exception java.io.IOException
   */
  public void saveDocument( CMBDocument document, boolean saveCheckedOut)
    throws java.io.IOException, CMBException, CMBMethodNotSupportedException
  {
    // Only documents loaded from an item have a handle. A document from createDocument has none
    // and is rejected.
    CMBItem item = (CMBItem) _streamingDocServices.getItemHandle(document);
    if ( item == null )
    {
      IllegalArgumentException ex = new IllegalArgumentException(CMBResourceCenter.getMessageString("MID_DOC_NEW_ITEM_CANNOT_BE_SAVED"));
      throw ex;
    }

    if ( !item.getServerType().equals("ICM") )
      throw new CMBMethodNotSupportedException("MID_METHOD_NOT_SUPPORTED", item.getServerType(), "saveDocument");

    _dataManagement.setDataObject(item);

    CMBObject part = new CMBObject();
    ByteArrayOutputStream partData = new ByteArrayOutputStream();
    ByteArrayOutputStream annotData = new ByteArrayOutputStream();

    // The document is serialized into memory before checkOut. If write fails, nothing has been
    // checked out yet.
    document.write(partData,annotData);

    byte[] partDataByteArray = partData.toByteArray();
    byte[] annotDataByteArray = annotData.toByteArray();
    
    part.setData(partDataByteArray);
    part.setMimeType(document.getWriteMimeType());

    _dataManagement.checkOut();

    // An item without content gets the new data as its first part, typed ICMBASE on ICM
    // connections. Otherwise part 0 is replaced and any other parts stay as they are.
    if ( _dataManagement.getContentCount() == 0 )
    {
      if (_dataManagement.getConnection().getDsType().equals("ICM"))
        part.setPartType("ICMBASE");
      _dataManagement.addContent(part);
    }
    else
      _dataManagement.updateContent(0, part,saveCheckedOut);

    // If annotation data exists, update the primary annotation
    if (annotDataByteArray != null && annotDataByteArray.length > 0)
    {
      // Empty annotation output means no annotation is written, and any existing primary
      // annotation is left as it is.
      CMBAnnotation annotation = new CMBAnnotation(annotDataByteArray, 2, item.getServerType());
      annotation.setMimeType("application/vnd.ibm.modcap");

      if ( _dataManagement.getAnnotationCount() == 0 )
      {
        _dataManagement.addAnnotation(annotation);
      }
      else
      {
        _dataManagement.updateAnnotation(0, annotation);
      }
    }

    _dataManagement.checkIn();
  }


  /**
   * Saves a document as a new CMBItem on the server
   * @param document the CMBDocument to save
   * @param newItem the new CMBItem to which to save the document
   * @exception CMBMethodNotSupportedException
   * @exception CMBException
   * @exception java.io.IOException
   */
  public void saveAsNewDocument(CMBDocument document, CMBItem newItem)
    throws java.io.IOException, CMBException
  {
    if (!newItem.getServerType().equals("ICM"))
      throw new CMBMethodNotSupportedException("MID_METHOD_NOT_SUPPORTED", newItem.getServerType(), "saveAsNewDocument");

    _dataManagement.setDataObject(newItem);

    CMBObject part = new CMBObject();
    ByteArrayOutputStream partData = new ByteArrayOutputStream();
    ByteArrayOutputStream annotData = new ByteArrayOutputStream();

    document.write(partData,annotData);

    byte[] partDataByteArray = partData.toByteArray();
    byte[] annotDataByteArray = annotData.toByteArray();
    
    part.setData(partDataByteArray);
    if (_dataManagement.getConnection().getDsType().equals("ICM"))
      part.setPartType("ICMBASE");
    part.setMimeType(document.getWriteMimeType());

    // The part is added before createItem so that the new item is created together with its
    // content.
    _dataManagement.addContent(part);
    
    // create the item on the server
    newItem.setItemType((short) 1);
    // The annotation is added only after the item exists on the server, which is why this path
    // needs its own checkOut and checkIn.
    _dataManagement.createItem(newItem.getEntityName());
    
    // If annotation data exists, add the primary annotation to the document
    if (annotDataByteArray != null && annotDataByteArray.length > 0)
    {
      CMBAnnotation annotation = new CMBAnnotation(annotDataByteArray, 2, newItem.getServerType());
      annotation.setMimeType("application/vnd.ibm.modcap");

      _dataManagement.checkOut();
      _dataManagement.addAnnotation(annotation);
      _dataManagement.checkIn();
    }
  }

  /**
   * Removes a CMBDocument from this document builder/viewer and drops its
   * annotation set, if any.
   * @param doc CMBDocument to drop
   */
  public void dropDocument( CMBDocument doc )
  {
    // A null document is ignored.
    if ( doc == null )
      return;

    if ( _traceEnabled )
      _traceSupport.fireCMBTraceDebug("CMBDocumentServices.dropDocument(document)", "document="+doc); 

    // The item handle is read after the engine has dropped the document. The annotation set is
    // then looked up by that item.
    getStreamingDocServices().dropDocument(doc);
    CMBItem item = (CMBItem) getStreamingDocServices().getItemHandle(doc);

    // drop the annotation set if it exists
    if (annotationServices != null)
    {
        CMBAnnotationSet aSet = annotationServices.getAnnotationSet(item);
        annotationServices.dropAnnotationSet(aSet);
    }
  }


  /**
   * Release all resources for all documents that have been loaded into this
   * object.
   * @see #terminate
   */
  public void dropAllDocuments()
  {
    if ( _traceEnabled )
      _traceSupport.fireCMBTraceDebug("CMBDocumentServices.dropAllDocuments()", "All documents dropped."); 

    getStreamingDocServices().dropAllDocuments();
    
    // dump all loaded annotation sets
    if (annotationServices != null)
        annotationServices.dropAllAnnotationSets();
  }

  /**
   * Terminates all engines. This method should be called when
   * CMBDocumentServices is no longer needed.
   * @see #dropAllDocuments
   */
  public void terminate()
  {
    if ( _traceEnabled )
      _traceSupport.fireCMBTraceDebug("CMBDocumentServices.terminate()", "All engines terminated."); 

    getStreamingDocServices().terminate();

    if (annotationServices != null)
        annotationServices.terminate();
  }


  /**
   * Receive the CMBDocumentRequest event.
   */
  public void onCMBDocumentRequest( CMBDocumentRequestEvent evt )
  {
    // Get the event id and create parameter to save the response.

    if ( evt == null )
      return;

    // Only ids 10101, 10102 and 10103 are handled. Any other id is ignored and no reply is sent.
    int id = evt.getID(); 

    if ( _traceEnabled )
      _traceSupport.fireCMBTraceDebug("CMBDocumentServices.onCMBDocumentRequest(evt)", "event id="+id); 

    try {
      // 10101: load document
      if ( id == 10101 )
      {
	// A null document from loadDocument is still sent as a reply.
	CMBDocument document = loadDocument((CMBItem) evt.getData() );
        fireReplyEvent( new CMBDocumentReplyEvent(this, 10201, document) );
      }

      // 10102: drop document
      else if ( id == 10102 )
      {
	dropDocument((CMBDocument) evt.getData());
        fireReplyEvent( new CMBDocumentReplyEvent(this, 10202, 1) );
      }

      // 10103: drop all documents
      else if ( id == 10103 )
      {
	dropAllDocuments();
        fireReplyEvent( new CMBDocumentReplyEvent(this, 10203, 1) ); 
      }
    } catch( Exception e)
    {
      // Failures are reported to exception listeners instead of being thrown to the sender of the
      // event.
      fireExceptionEvent(e);
    }

  }

  /** Adds a listener to receive CMBTraceEvent.  
    * @param listener the listener to add to the list of registered listeners
    */
  public void addCMBTraceListener(CMBTraceListener listener)
  {
    // This creates trace support without enabling tracing. Listeners only receive events after
    // setTraceEnabled(true).
    if (_traceSupport == null)
      _traceSupport = new CMBTraceSupport(this);
    _traceSupport.addCMBTraceListener(listener);
  } 

  /** Removes a CMBTraceListener from listener list.
    * @param listener the listener to remove from the list of registered listeners
    */
  public void removeCMBTraceListener(CMBTraceListener listener)
  {
    _traceSupport.removeCMBTraceListener(listener);
  }

  /** Adds a CMBDocumentReplyListener. 
    * @param listener the listener to add to the list of registered listeners
    */
  public void addCMBDocumentReplyListener(CMBDocumentReplyListener listener)
  {
    if (_replyListeners == null)
      _replyListeners = new Vector(); 
    _replyListeners.addElement(listener);    
 
  }

  /** Removes CMBDocumentReplyListener from listener list.
    * @param listener the listener to remove from the list of registered listeners
    */
  public void removeCMBDocumentReplyListener(CMBDocumentReplyListener listener)
  {
    _replyListeners.removeElement(listener);
  }

  /** Adds CMBExceptionListener to listen to exceptions. 
    * @param listener the listener to add to the list of registered listeners
    */
  public void addCMBExceptionListener(CMBExceptionListener listener)
  {
    if (_exceptionListeners == null)
      _exceptionListeners = new Vector();
    _exceptionListeners.addElement(listener);

  }

  /** Removes CMBExceptionListener from listener list.
    * @param listener the listener to remove from the list of registered listeners
    */
  public void removeCMBExceptionListener(CMBExceptionListener listener)
  {
    _exceptionListeners.removeElement(listener);
  }
 
  /** Returns the last CMBDocumentReplyEvent if it exists. Returns null otherwise. 
    * @return  CMBDocumentReplyEvent
    */
  public CMBDocumentReplyEvent getDocumentReplyEvent()
  {
    return _replyEvent;
  }

  /** Returns last CMBTraceEvent if it exists. Returns null otherwise. 
    * @return  CMBTraceEvent
    */
  public CMBTraceEvent getTraceEvent()
  {
    if (_traceSupport == null)
      return null;
    return _traceSupport.getEvent();
  }

  /** Returns last CMBExceptionEvent if it exists. Returns null otherwise. 
    * @return  CMBExceptionEvent
    */
  public CMBExceptionEvent getExceptionEvent()
  {
    return _exceptionEvent;
  }

  public CMBStreamingDocServices getStreamingDocServices()
  {
    if (_streamingDocServices == null)
    {
      // _engineProperties is handed over only here, when the services are first created. A later
      // setEngineProperties call does not reach an instance that already exists.
      _streamingDocServices = new CMBStreamingDocServices(new StreamingDocServicesCallbacks(), _engineProperties);
    }
    return _streamingDocServices;
  }

  /**
   * The callbacks use this getter, so any annotation callback creates the annotation services if
   * they do not exist yet.
   */
  public CMBAnnotationServices getAnnotationServices()
  {
    if (annotationServices == null)
        annotationServices = new CMBAnnotationServices(new AnnotationServicesCallbacks());

    return annotationServices;
  }


  /**
   * Streaming document services callbacks that fetch forms, parts, annotations
   * and resources from the data management object.
   */
  private class StreamingDocServicesCallbacks extends CMBStreamingDocServicesCallbacks implements Serializable
  {
    /** Constructor */
    StreamingDocServicesCallbacks()
    {
      super();
    }

    /**
     * Retrieve a specific form from the server.
     * @param doc   The document requesting the form data.
     * @param forminfo String representing the form id, name, or description.
     * @return InputStream the input stream.
     * @exception com.ibm.mm.viewer.CMBDocumentEngineException
     */
    @Override
    public InputStream getForm(CMBDocument doc, String forminfo)
    {
      if ( _dataManagement == null )
      {
	RuntimeException ex =  new RuntimeException(CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET"));
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("StreamingDocServicesCallbacks.getForm(CMBDocument, String)", ex.getMessage());
        }
	throw ex;
      }

      // We have to pass the right dataobject for API to function.
      if(doc != null) {
          // _dataManagement is shared by every loaded document, so its current data object may
          // belong to another document. Each callback first points it at the item recorded for
          // this document; with a null doc, whatever item is current stays in use.
          CMBItem itemHandle = (CMBItem) getStreamingDocServices().getItemHandle(doc);
	  _dataManagement.setDataObject(itemHandle);
      }

      try
      {
        InputStream fis = null;
        CMBObject obj = _dataManagement.getContentByUniqueName(forminfo);

        // Returns null when no content part has that unique name.
        if(obj != null)
             fis = obj.getDataStream();

        return fis;
      }
      catch(CMBException ex)
      {
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("StreamingDocServicesCallbacks.getForm(CMBDocument, String)", ex.getMessage());
        }
	throw new CMBDocumentEngineException("", ex);
      }
    }

    /**
     * Returns the size of the specified form
     * @param doc   The document requesting information.
     * @param forminfo  The string representing the form id, name, or description
     * @return int The size of the specified form
     */
    @Override
    public int getFormSize(CMBDocument doc, String forminfo)
    {
      if ( _dataManagement == null )
      {
        RuntimeException ex =  new RuntimeException(CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET"));
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("StreamingDocServicesCallbacks.getFormSize(CMBDocument, String)", ex.getMessage());
        }
        throw ex;
      }

      // We have to pass the right dataobject for API to function.
      if(doc != null) {
          CMBItem itemHandle = (CMBItem) getStreamingDocServices().getItemHandle(doc);
	  _dataManagement.setDataObject(itemHandle);
      }

      try
      {
        // The size is 0 both for a missing form and for any failure, so callers cannot tell the
        // two apart.
        int size = 0;

        CMBObject obj = _dataManagement.getContentByUniqueName(forminfo);

        if(obj != null)
             size = obj.getSize();

        return size;
      }
      catch(Exception ex)
      {
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("StreamingDocServicesCallbacks.getFormSize(CMBDocument, String)", ex.getMessage());
        }

        return 0;
      }
    }


    /**
     * Retrieve the content part data at the position indicated by partNumber if it exists.
     * @param doc The document requesting additional parts.
     * @param partNumber The part number to retrieve (indicates the position in the collection).
     * @param ctypeBuf StringBuffer the content-type of returned input stream.
     * @return InputStream the input stream for the specified part.
     * @exception com.ibm.mm.viewer.CMBDocumentEngineException
     */
    @Override
    public InputStream getPart( CMBDocument doc, int partNumber, StringBuffer ctypeBuf )
    {
      // The buffer is cleared first, so an out-of-range request leaves it empty instead of holding
      // an older type.
      if (ctypeBuf != null)
        ctypeBuf.delete(0, ctypeBuf.length());

      if ( _dataManagement == null )
      {
	RuntimeException ex =  new RuntimeException(CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET"));
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("StreamingDocServicesCallbacks.getPart(CMBDocument, int, StringBuffer)", ex.getMessage());
        }
	throw ex;
      }

      // We have to pass the right dataobject for API to function.
      if(doc != null) {
          CMBItem itemHandle = (CMBItem) getStreamingDocServices().getItemHandle(doc);
	  _dataManagement.setDataObject(itemHandle);
      }

      try
      {
        InputStream fis = null;

        //
        // Check to see whether the part number is in the range.
        //

        if ( partNumber >= _dataManagement.getContentCount() )
          fis = null;
	else
        {
            // Part numbers at or beyond the count return null and no mime type.
            CMBObject obj = _dataManagement.getContent(partNumber);

            // if the retrieve to file setting is false, return a byte array based stream.
            // Otherwise retrieve to a file and return a file based stream
            if ( !_retrieveToFile)
            	fis = new ByteArrayInputStream(obj.getAsciiData());
            else
            {
            	try
            	{
            		File f = obj.retrieveToFile( null );
            		// As in loadDocument, the temporary file is removed at JVM exit, and a failure
            		// falls back to the ascii data stream.
            		f.deleteOnExit();
            		fis = new BufferedInputStream( new FileInputStream( f ) );
            	}
            	catch ( Exception e )
            	{
            		if  ( _traceEnabled )
            			_traceSupport.fireCMBTrace( e );
            		fis = obj.getAsciiDataStream();
            	}
            }

            if (ctypeBuf != null)
            {
              ctypeBuf.append(obj.getMimeType());	
            }
        }

        return fis;
      }
      catch(CMBException ex)
      {
        // throw error
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("StreamingDocServicesCallbacks.getPart(CMBDocument, int, StringBuffer)", ex.getMessage());
        }

	throw new CMBDocumentEngineException("", ex);
      }
      catch(OutOfMemoryError ex)
      {
        // throw error
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("StreamingDocServicesCallbacks.getPart(CMBDocument, int, StringBuffer)", ex.getMessage());
        }

	throw new CMBDocumentEngineException("", ex);
      }
    }


    /**
     * Retrieve the size of the content part at the
     * position indicated by partNumber.
     * @param doc The document requesting additional parts.
     * @param partNumber The part number to acquire size (indicates the position in the collection).
     * @return int the size of part
     */
    @Override
    public int getPartSize( CMBDocument doc, int partNumber)
    {
      if ( _dataManagement == null )
      {
	RuntimeException ex =  new RuntimeException(CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET"));
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("StreamingDocServicesCallbacks.getPartSize(CMBDocument, int)", ex.getMessage());
        }
	
        throw ex;
      }

      // We have to pass the right dataobject for API to function.
      if(doc != null) {
          CMBItem itemHandle = (CMBItem) getStreamingDocServices().getItemHandle(doc);
	  _dataManagement.setDataObject(itemHandle);
      }

      try
      {
        int size = 0;

        // Out-of-range parts and failures both report size 0.
        if ( partNumber >= _dataManagement.getContentCount() )
          size = 0;
	else
          size = _dataManagement.getContent(partNumber).getSize();

        return size;
      }
      catch(Exception ex)
      {
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("StreamingDocServicesCallbacks.getPartSize(CMBDocument, int)", ex.getMessage());
        }
        return 0;
      }
    }

    /**
     * Allow printing for the specified document.
     * 
     * @param doc Document to be printed
     * @return true if document is allowed to print
     */
    @Override
    public boolean getPrintPrivilege( CMBDocument doc )
    {

      if ( _dataManagement == null )
      {
        RuntimeException ex =  new RuntimeException(CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET"));
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("StreamingDocServicesCallbacks.getPrivilege(CMBAnnotationSet, int)", ex.getMessage());
        }
        throw ex;
      }

      // Unlike the other callbacks, a null document is not checked here; its handle is used as it
      // is.
      CMBItem item = (CMBItem) getStreamingDocServices().getItemHandle(doc);
      _dataManagement.setDataObject(item);

      try
      {
        short priv;
        // Only the results 2 and 0 allow printing; any other value returns false.
        priv = _dataManagement.getPrivilege().checkAuthorization(2);
        if ( priv == 2 || priv == 0 )
          return true;

        return false;
      }
      catch(Exception ex)
      {
        // throw error
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("StreamingDocServicesCallbacks.getPrivilege(CMBDocument)", ex.getMessage());
        }

        throw new CMBDocumentEngineException(ex.getMessage(), ex);
      }
    }

    /**
     * Returns the InputStream for the annotation at the given position.
     * 
     * @param doc The requesting CMBDocument
     * @param position The annotation set's position
     * @return InputStream annotation stream
     * @exception com.ibm.mm.viewer.CMBDocumentEngineException
     */
    @Override
    public InputStream getAnnotation( CMBDocument doc, int position )
    {

      if ( _dataManagement == null )
      {
	RuntimeException ex =  new RuntimeException(CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET"));
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("StreamingDocServicesCallbacks.getAnnotation(CMBDocument, int)", ex.getMessage());
        }
	throw ex;
      }

      // We have to pass the right dataobject for API to function.
      if(doc != null) {
          CMBItem itemHandle = (CMBItem) getStreamingDocServices().getItemHandle(doc);
	  _dataManagement.setDataObject(itemHandle);
      }

      try
      {

        // Positions at or beyond the annotation count return null instead of throwing.
        ByteArrayInputStream bais = null;

        //
        // Check to see whether the position is in the range of annotation count
        //
        if ( position >= _dataManagement.getAnnotationCount() )
            bais = null;
        else
        {
            CMBAnnotation a = _dataManagement.getAnnotation(position);
            bais = new ByteArrayInputStream(a.getByteArrayData());
        }

        return bais;
      }
      catch(Exception ex)
      {
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("StreamingDocServicesCallbacks.getAnnotation(CMBDocument, int)", ex.getMessage());
        }

        throw new CMBDocumentEngineException("", ex);
      }
    }


    /**
     * Returns the resources for this document
     * @param doc the document whose resources are to be returned
     * @return InputStream the resources stream, or an empty stream if no resources
     */
    @Override
    public InputStream getResources(CMBDocument doc)
    {
      if ( _dataManagement == null )
      {
	RuntimeException ex =  new RuntimeException(CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET"));
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("StreamingDocServicesCallbacks.getResources(CMBDocument)", ex.getMessage());
        }
	throw ex;
      }

      // We have to pass the right dataobject for API to function.
      if(doc != null) {
          CMBItem itemHandle = (CMBItem) getStreamingDocServices().getItemHandle(doc);
	  _dataManagement.setDataObject(itemHandle);
      }

      ByteArrayInputStream resourcesStream = null;

      try
      {
        if ( _dataManagement.getResources() != null )
          resourcesStream =  new ByteArrayInputStream(_dataManagement.getResources().getData());
      }
      catch(Throwable t)
      {
      }

      // The result is never null; missing or unreadable resources give an empty stream.
      if (resourcesStream == null)
        resourcesStream = new ByteArrayInputStream(new byte[0]);

      return resourcesStream;
    }


    /**
     * Tells whether tracing is enabled.
     * @return boolean returns true if tracing is enabled, false otherwise.
     */
    @Override
    public boolean traceEnabled()
    {
      return _traceEnabled;
    }

    /**
     * Posts the trace message.
     * @param message trace message
     */
    @Override
    public void trace(String message)
    {
      // Trace messages from the engines are only forwarded while tracing is enabled on this
      // object.
      if ( _traceEnabled )
        _traceSupport.fireCMBTrace(6002, message);
    }



  } // end StreamingDocServicesCallbacks



  /**
   * Annotation services callbacks that read and store annotation parts
   * through the data management object, with tracing.
   */
  private class AnnotationServicesCallbacks extends CMBAnnotationServicesCallbacks implements Serializable
  {
    /**
     * AnnotationServicesCallbacks constructor.
     */
    AnnotationServicesCallbacks()
    {
      super();
    }

    /**
     * Returns an InputStream of the annotation part at the given position
     * of the item associated with the annotation set.
     * @param annotations The handle to the annotation set.
     * @param position The part position.
     * @return InputStream
     * @exception com.ibm.mm.viewer.annotation.CMBAnnotationEngineException
     * @see com.ibm.mm.viewer.annotation.CMBAnnotationSet
     */
    @Override
    public InputStream getAnnotationPart( CMBAnnotationSet annotations, int position ) 
         throws CMBAnnotationEngineException
    {

      if ( _dataManagement == null )
      {
        RuntimeException ex =  new RuntimeException(CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET"));
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("AnnotationServicesCallbacks.getAnnotationPart(CMBAnnotationSet, int)", ex.getMessage());
        }
        throw ex;
      }

      CMBItem item = (CMBItem) getAnnotationServices().getItemHandle(annotations);
      _dataManagement.setDataObject(item);

      try
      {
        ByteArrayInputStream bais = null;

        //
        // Check to see whether the position is in the range of annotation count
        //

        if ( position >= _dataManagement.getAnnotationCount() )
          bais = null;
        else
        {
          CMBAnnotation a = _dataManagement.getAnnotation(position);
          bais = new ByteArrayInputStream(a.getByteArrayData());
        }

        return bais;
      }
      catch(Exception ex)
      {
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("AnnotationServicesCallbacks.getAnnotationPart(CMBAnnotationSet, int)", ex.getMessage());
        }

        throw new CMBAnnotationEngineException(ex.getMessage(), ex);
      }
    }


    /**
     * Returns whether the annotations for the given item may be modified.
     * Resource items never allow annotation editing; otherwise the
     * user's privilege decides.
     * @param annotations   The related annotation set.
     * @param annotationPosition Passed on to the privilege check.
     * @return boolean Specifies whether or not edit privileges are allowed for the annotation set.
     */
    @Override
    public boolean getPrivilege(CMBAnnotationSet annotations,int annotationPosition) throws CMBAnnotationEngineException
    {

        if ( _dataManagement == null )
        {
            RuntimeException ex =  new RuntimeException(CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET"));
            if ( _traceEnabled )
            {
              _traceSupport.fireCMBTrace(ex);
              _traceSupport.fireCMBTraceExitAbnormal("AnnotationServicesCallbacks.getPrivilege(CMBAnnotationSet, int)", ex.getMessage());
            }
            throw ex;
        }

        CMBItem item = (CMBItem) getAnnotationServices().getItemHandle(annotations);
        _dataManagement.setDataObject(item);

        //
        // ACL check: There is no privilege for annotating resources item
        //
        try
        {
            // The current server is saved so it can be restored after the entity lookup on the
            // federated path.
            CMBSchemaManagement sm = _dataManagement.getConnection().getSchemaManagement();
            String cname = sm.getCurrentServerName();
            String ctype = sm.getCurrentServerType();
            CMBEntity e = null;

            if (_dataManagement.getConnection().getDsType().equals("Fed"))
            {
                // use the unmapped item and its server to look up the entity
                item = _dataManagement.getUnMappedItem(item);

                _dataManagement.setDataObject(item);
                // On a federated connection the entity belongs to the item's own server. The
                // schema management is switched to that server before getEntity and switched back
                // right after.
                sm.setCurrentServer(item.getServerName(), item.getServerType());
            }

            e = sm.getEntity(item.getEntityName());

            if (_dataManagement.getConnection().getDsType().equals("Fed"))
            {
                sm.setCurrentServer(cname, ctype);
            }

            // classification 1: resource item
            if (e.getClassification() == 1)
            {
                // The resource-item check runs before the privilege check, so resource items are
                // refused whatever privilege the user holds.
                if ( _traceEnabled )
                    _traceSupport.fireCMBTrace("Item is a resource item. Annotation editing not allowed on resource item.");

                return false;
            }
        }
        catch(CMBException excp)
        {
            if ( _traceEnabled )
            {
                _traceSupport.fireCMBTrace(excp);
                _traceSupport.fireCMBTraceExitAbnormal("AnnotationServicesCallbacks.getPrivilege(CMBAnnotationSet, int)", excp.getMessage());
            }

            throw new CMBAnnotationEngineException(excp.getMessage(), excp);
        }

        try
        {
            short priv;

            // As with printing, only the results 2 and 0 grant the edit privilege.
            priv = _dataManagement.getPrivilege().checkAuthorization(annotationPosition);
            if ( priv == 2 || priv == 0 )
                return true;

            return false;
        }
        catch(Exception ex)
        {
            // throw error
            if ( _traceEnabled )
            {
                _traceSupport.fireCMBTrace(ex);
                _traceSupport.fireCMBTraceExitAbnormal("AnnotationServicesCallbacks.getPrivilege(CMBAnnotationSet, int)", ex.getMessage());
            }

            throw new CMBAnnotationEngineException(ex.getMessage(), ex);
        }
    }

    /**
     * Adds an annotation part to the item associated with the annotation set.
     * @param annotations The annotation set handle to be modified.
     * @param data        byte[] The new data.
     * @return int Position of newly added annotation.
     * @exception com.ibm.mm.viewer.annotation.CMBAnnotationEngineException
     * @see com.ibm.mm.viewer.annotation.CMBAnnotationSet
     * @see #updateAnnotationPart
     */
    @Override
    public int addAnnotationPart( CMBAnnotationSet annotations, byte[] data ) throws
	         CMBAnnotationEngineException
    {
      if ( _dataManagement == null )
      {
        RuntimeException ex =  new RuntimeException(CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET"));
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("AnnotationServicesCallbacks.getAnnotationPart(CMBAnnotationSet, byte[])", ex.getMessage());
        }
        throw ex;
      }

      boolean checkedOut = false;
      try
      {
            // Set current item

            CMBItem item = (CMBItem) getAnnotationServices().getItemHandle(annotations);
            _dataManagement.setDataObject(item);

            // Get container

            if (_dataManagement.getConnection().getDsType().equals("Fed") && 
                            item.getServerType().equals("ICM"))
            {
                // For an ICM item seen through a federated connection, the annotation is written
                // to the unmapped item on its own server.
                item = _dataManagement.getUnMappedItem(item);
                _dataManagement.setDataObject(item);
            }

            // Update

            if (!_dataManagement.isCheckedOut())
            {
              // The item is checked out only if it is not already checked out. It is always
              // checked in afterwards.
              _dataManagement.checkOut();
            }
            checkedOut = true;

            CMBAnnotation objNew = new CMBAnnotation(data, 2, item.getServerType());
            if (item.getServerType().equals("ICM"))
                objNew.setMimeType("application/vnd.ibm.modcap");

            _dataManagement.addAnnotation(objNew);
            _dataManagement.checkIn();
            checkedOut = false;

            // The new annotation is assumed to be appended last; e.g. three annotations after the
            // add give position 2.
            int rc = _dataManagement.getAnnotations().length - 1;


            if ( _traceEnabled )
              _traceSupport.fireCMBTrace("Annotation part  " + rc + " added to " + item + ". \n Annotations  :" + annotations);

            // Refresh annotation 

            if (_dataManagement.getConnection().getDsType().equals("Fed") &&
                            item.getServerType().equals("ICM"))
            {  
                // The federated item is fetched again so that its view shows the annotation just
                // written to the unmapped item.
                item = (CMBItem) getAnnotationServices().getItemHandle(annotations);
                _dataManagement.setDataObject(item);
                _dataManagement.retrieveItem();
            }

            return rc;
      }
      catch(Exception ex)
      {
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("AnnotationServicesCallbacks.getAnnotationPart(CMBAnnotationSet, int)", ex.getMessage());
        }
        if ( checkedOut )
        {
          try
          {
            _dataManagement.checkIn();
          }
          catch (Exception ce)
          {
          }
        }

        throw new CMBAnnotationEngineException(ex.getMessage(), ex);
      }
    }

    /**
     * Replaces the annotation part at the given position with the new data.
     * @param annotations The annotation set to be replace.
     * @param data byte[] The new data.
     * @param anPosition The position of the annotation part to replace.
     * @exception com.ibm.mm.viewer.annotation.CMBAnnotationEngineException
     * @see com.ibm.mm.viewer.annotation.CMBAnnotationSet
     * @see #addAnnotationPart
     */
    @Override
    public void updateAnnotationPart( CMBAnnotationSet annotations,
                                      byte[] data,
                                      int anPosition) throws CMBAnnotationEngineException
    {
        if ( _dataManagement == null )
        {
            RuntimeException ex =  new RuntimeException(CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET"));
            if ( _traceEnabled )
            {
              _traceSupport.fireCMBTrace(ex);
              _traceSupport.fireCMBTraceExitAbnormal("AnnotationServicesCallbacks.updateAnnotationPart(CMBAnnotationSet, byte[], int)", ex.getMessage());
            }
            throw ex;
        }

        try
        {
            // Set current item

            CMBItem item = (CMBItem) getAnnotationServices().getItemHandle(annotations);
            _dataManagement.setDataObject(item);

            // Get container

            if (_dataManagement.getConnection().getDsType().equals("Fed") && 
                            item.getServerType().equals("ICM"))
            {
                // The federated ICM case is handled the same way as in addAnnotationPart: the
                // update goes to the unmapped item.
                item = _dataManagement.getUnMappedItem(item);
                _dataManagement.setDataObject(item);
            }

            // Update

            if (!_dataManagement.isCheckedOut())
                _dataManagement.checkOut();

            CMBAnnotation objNew = new CMBAnnotation(data, 2, item.getServerType());
            if (item.getServerType().equals("ICM"))
                objNew.setMimeType("application/vnd.ibm.modcap");

            // anPosition is passed through unchecked, and the update applies to the unmapped item
            // when one was selected above.
            _dataManagement.updateAnnotation(anPosition, objNew);
            _dataManagement.checkIn();


            if ( _traceEnabled )
              _traceSupport.fireCMBTrace("Annotation part  " + anPosition + " updated to " + item + ". \n Annotations  :" + annotations);

            // Refresh annotation

            if (_dataManagement.getConnection().getDsType().equals("Fed") &&
                            item.getServerType().equals("ICM"))
            {
                item = (CMBItem) getAnnotationServices().getItemHandle(annotations);
                _dataManagement.setDataObject(item);
                _dataManagement.retrieveItem();
            }
        }
        catch(Exception ex)
        {
            if ( _traceEnabled )
            {
                _traceSupport.fireCMBTrace(ex);
                _traceSupport.fireCMBTraceExitAbnormal("AnnotationServicesCallbacks.updateAnnotationPart(CMBAnnotationSet, byte[], int)", ex.getMessage());
            }

            throw new CMBAnnotationEngineException(ex.getMessage(), ex);
        }
    }

    /**
     * Removes the annotation part at the given position.
     * @param annotations The Annotation set to remove.
     * @param anPosition The the annotation's relative position in the current CMBAnnotationSet.
     * @exception com.ibm.mm.viewer.annotation.CMBAnnotationEngineException
     */
    @Override
    public void removeAnnotationPart( CMBAnnotationSet annotations, int anPosition )
                    throws CMBAnnotationEngineException
    {
      if ( _dataManagement == null )
      {
        RuntimeException ex =  new RuntimeException(CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET"));
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("AnnotationServicesCallbacks.removeAnnotationPart(CMBAnnotationSet, int)", ex.getMessage());
        }
        throw ex;
      }

      try
      {
        // Set current item

        CMBItem item = (CMBItem) getAnnotationServices().getItemHandle(annotations);
        _dataManagement.setDataObject(item);

        // Get container

        if (_dataManagement.getConnection().getDsType().equals("Fed") && 
                        item.getServerType().equals("ICM"))
        {
            // Deletions are made on the unmapped item, just as adds and updates are.
            item = _dataManagement.getUnMappedItem(item);
            _dataManagement.setDataObject(item);
        }

        if (!_dataManagement.isCheckedOut())
            _dataManagement.checkOut();

        _dataManagement.deleteAnnotation(anPosition);
        _dataManagement.checkIn();

        if ( _traceEnabled )
          _traceSupport.fireCMBTrace("Annotation part  " + anPosition + " removed from " + item + ". \n Annotations  removed:" + annotations);

        // Refresh annotation

        if (_dataManagement.getConnection().getDsType().equals("Fed") &&
                        item.getServerType().equals("ICM"))
        {
            // The federated item is refreshed so that its view no longer shows the deleted
            // annotation.
            item = (CMBItem) getAnnotationServices().getItemHandle(annotations);
            _dataManagement.setDataObject(item);
            _dataManagement.retrieveItem();
        }
      }
      catch(Exception ex)
      {
        if ( _traceEnabled )
        {
          _traceSupport.fireCMBTrace(ex);
          _traceSupport.fireCMBTraceExitAbnormal("AnnotationServicesCallbacks.removeAnnotationPart(CMBAnnotationSet, int)", ex.getMessage());
        }
	throw new CMBAnnotationEngineException(ex.getMessage(), ex);
      }
    }

    /**
     * Tells whether tracing is enabled.
     * @return boolean returns true if tracing is enabled, false otherwise.
     */
    @Override
    public boolean traceEnabled()
    {
      return _traceEnabled;
    }

    /**
     * Posts the trace message.
     * @param message trace message
     */
    @Override
    public void trace(String message)
    {
      if ( _traceEnabled )
        _traceSupport.fireCMBTrace(6002, message);
    }


  } // end AnnotationServicesCallbacks

  private void fireReplyEvent(CMBDocumentReplyEvent event)
  {
    // The last event is stored even when no listener is registered, so getDocumentReplyEvent can
    // return it later.
    _replyEvent = event;
    if (_replyListeners == null)
      return;

    synchronized (_replyListeners)
    {
      // Dispatch runs over a copy, so a listener may remove itself from inside the callback. The
      // loop holds the list's monitor for the whole dispatch.
      Vector targets = (Vector)_replyListeners.clone();
      for (int ii=0, size=targets.size(); ii<size; ii++)
        ((CMBDocumentReplyListener)targets.elementAt(ii)).onCMBDocumentReply(event);
    }
 
  }

  private void fireExceptionEvent(Exception e)
  {
    // The event is kept for getExceptionEvent whether or not any listener is registered.
    _exceptionEvent = new CMBExceptionEvent(this, e); 
    if (_exceptionListeners == null)
       return;

    synchronized (_exceptionListeners)
    {
      Vector targets = (Vector)_exceptionListeners.clone();
      for (int ii=0, size=targets.size(); ii<size; ii++)
        ((CMBExceptionListener)targets.elementAt(ii)).onCMBException(_exceptionEvent);
    }

  }

}
