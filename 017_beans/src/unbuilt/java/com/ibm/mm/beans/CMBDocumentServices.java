package com.ibm.mm.beans;

import com.ibm.mm.viewer.CMBDocument;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import com.ibm.mm.viewer.CMBStreamingDocServices;
import com.ibm.mm.viewer.CMBStreamingDocServicesCallbacks;
import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationServicesCallbacks;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBArrowAnnotation;
import com.ibm.mm.viewer.annotation.CMBCircleAnnotation;
import com.ibm.mm.viewer.annotation.CMBHighlightAnnotation;
import com.ibm.mm.viewer.annotation.CMBLineAnnotation;
import com.ibm.mm.viewer.annotation.CMBNoteAnnotation;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;
import com.ibm.mm.viewer.annotation.CMBPenAnnotation;
import com.ibm.mm.viewer.annotation.CMBRectAnnotation;
import com.ibm.mm.viewer.annotation.CMBStampAnnotation;
import com.ibm.mm.viewer.annotation.CMBTextAnnotation;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * The CMBDocumentServices class loads the documents associated with an item (and
 * with its parts) and manages their annotations. CMBDocumentServices encapsulates the
 * document viewer engine and the annotation services.
 *
 * @see CMBDocument
 */
public class CMBDocumentServices
       implements CMBBaseConstant, CMBDocumentRequestListener, Serializable
{
  private CMBDataManagement    _dataManagement    = null;
  private Properties           _engineProperties  = null;
  private CMBStreamingDocServices   _streamingDocServices = null;
  private CMBAnnotationServices     annotationServices = null;
  private CMBTraceSupport     _traceSupport = null;
  private boolean            _traceEnabled;

  /**
   * Both listener lists stay null until the first listener of that kind is added. The fire methods
   * return early on null.
   */
  private Vector _replyListeners;
  private Vector _exceptionListeners;
  /**
   * Holds the most recent reply, replaced on every fire.
   */
  private CMBDocumentReplyEvent   _replyEvent;
  private CMBExceptionEvent         _exceptionEvent;

  /** Create a CMBDocumentServices object and initialize some instance data. */
  public CMBDocumentServices()
  {
    _engineProperties  = new Properties();

    // Only an exact zh_CN default locale, in any letter case, selects GB18030. zh_TW or a bare zh
    // does not.
    if (Locale.getDefault().toString().equalsIgnoreCase("zh_CN"))
    {
      _engineProperties.put("ENGINE2_SIMPLIFIED_CHINESE", "GB18030");
    }

    // Do not automatically do engine initialization.
    _engineProperties.put("ENGINE2_DELAYINIT",     "true");
    // Both engines are created with delayed initialization. These entries must be in place before
    // getStreamingDocServices() first builds the engine.
    _engineProperties.put("ENGINE3_DELAYINIT",     "true");

    // while at it, check if some traces were forced on
    if (CMBTraceSupport.isForceTraceEnabled())
      this.setTraceEnabled(true);  // automatically creates _traceSupport
  }

  /**
   * Return the CMBDataManagement object associated with this CMBDocumentServices
   * object. This will be used to retrieve item documents.
   *
   * @return the CMBDataManagement object associated with this object.
   */
  public CMBDataManagement getDataManagement()
  {
    return _dataManagement;
  }

  /**
   * Set the CMBDataManagement object associated with this CMBDocumentServices
   * object. This will be used to retrieve item documents.
   *
   * @param dataManagement  the CMBDataManagement object to use for this object.
   */
  public void setDataManagement(CMBDataManagement dataManagement)
  {
    _dataManagement = dataManagement;
  }

  /**
  *  Get the engine Properties object used when instantiating document viewing and
  *  printing objects.
  *
  *  @return The Properties object used for engine property settings (may be null if none
  *          were set).
  */
  public Properties getEngineProperties()
  {
    return _engineProperties;
  }

  /**
  *  Set the engine Properties object used when instantiating document viewing and
  *  printing objects.
  *
  * @param p The Properties object used for engine property settings.
  *
  */
  public void setEngineProperties(Properties p)
  {
    // Only takes effect if the streaming services have not been created yet. Replacing the object
    // also drops the DELAYINIT and locale entries put in by the constructor unless p contains
    // them.
    _engineProperties = p;
  }

  /**
   * Get an array of the CMBDocument objects managed by this CMBDocumentServices
   * object.
   *
   * @return an array of the CMBDocument objects managed by this object. Array
   * length will be zero if the document support was not initialized, or if a
   * document was not set by selecting an item or a part.
   */
  public CMBDocument[] getDocuments()
  {
    // The field is checked directly so that asking for the documents does not create a viewer
    // engine just to report that there are none.
    if (_streamingDocServices == null)
    {
      return new CMBDocument[0];
    }

    return getStreamingDocServices().getDocuments();

  }

  /**
   * Get the mime-type list for document browsing priorities.
   *
   * @return A string array containing the preferred mime-types.
   */
  public String[] getPreferredFormats()
  {
    return getStreamingDocServices().getPreferredFormats();
  }

  /**
   * Sets the mime-type list for document loading priorities.
   *
   * @param preferredStrings A String array representing the mime-types that are to be
   * be selected by the engine if multiple matches are found, listed in order of priority.
   */
  public void setPreferredFormats( String[] preferredStrings )
  {
    getStreamingDocServices().setPreferredFormats(preferredStrings);
  }

  /**
   * Get the mime-type list for page browsing priorities.
   *
   * @return the preferred mime-types for pages.
   */
  public String[] getPreferredPageFormats()
  {
    return getStreamingDocServices().getPreferredPageFormats();
  }

  /**
   * Sets the mime-type list for page loading priorities.
   *
   * @param preferredPageFormats A string array representing the mime-types that are to be
   * be selected by the engine if multiple matches are found, listed in order of priority.
   */
  public void setPreferredPageFormats( String[] preferredPageFormats )
  {
    getStreamingDocServices().setPreferredPageFormats( preferredPageFormats );
  }

  /**
   * Get the conversion properties (used during creating documents).
   *
   * @return the property object.
   */
  public Properties getConversionProperties()
  {
    return getStreamingDocServices().getConversionProperties();
  }

  /**
   * Set the conversion properties (used during creating documents).
   *
   * @param conversionProperties contains the conversion properties.
   */
  public void setConversionProperties( Properties conversionProperties )
  {
    getStreamingDocServices().setConversionProperties(conversionProperties);
  }

  /**
   * Get a boolean value indicating if CMBTraceEvents are generated.
   *
   * @return true if internal tracing is enabled
   * @see CMBTraceEvent
   */
  public boolean getTraceEnabled()
  {
    return _traceEnabled;
  }

  /**
   * Sets a boolean value indicating if CMBTraceEvents are generated.
   *
   * @param value true to generate CMBTraceEvents.
   *
   * @see CMBTraceEvent
   */
  public void setTraceEnabled( boolean value )
  {
    _traceEnabled = value;
    //  NPE protection
    if ( value & _traceSupport == null )
    {
      _traceSupport = new CMBTraceSupport ( this );
    }
  }

  /**
   * Load a document from an item. The first content part is passed to the viewer
   * engine together with the item's resources and, when no annotation services are
   * set up, its first annotation stream. When annotation services are set up and
   * can handle the item's annotation format, the annotation set is loaded as well.
   * <p>
   * @param item               The item to be loaded from the repository.
   * <p>
   * @return The loaded document, or null if the item is null or the engine returned
   * no document.
   * <p>
   * @exception CMBNoContentException if the item has no content.
   * @exception CMBException if the first content part has no data stream.
   */
  public CMBDocument loadDocument( CMBItem item )
         throws CMBException, CMBItemNotExistException, CMBNoConnectionException,
                CMBItemNotSetException, CMBNoContentException,  ClassNotFoundException,
                IllegalAccessException, InstantiationException, Exception
  {
    if (_traceEnabled)
      _traceSupport.fireCMBTraceEnter("CMBDocumentServices.loadDocument(item)");

    if (item == null)
    {
    if (_traceEnabled)
      _traceSupport.fireCMBTraceExitAbnormal("CMBDocumentServices.loadDocument(item)",
        "\nItem is null");
      return null;
    }

    // This is thrown as an unchecked exception. A missing data management is not one of the
    // declared exceptions.
    if (_dataManagement == null)
    {
      String err = CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET");
      Exception e = new RuntimeException(err);

      if (_traceEnabled)
      {
        _traceSupport.fireCMBTrace(e);
        _traceSupport.fireCMBTraceExitAbnormal(
                                          "CMBDocumentServices.loadDocument(item)",
                                          e.getMessage());
      }

      throw (RuntimeException)e;
    }

    CMBObject contentObjectRef = null;
    InputStream partStream     = null;
    InputStream annoSetStream  = null;
    InputStream resourceStream = null;

    // We need to set the CMBDataManagement's current CMBDataObject to
    // the requested item. Then we can open the part and annotation streams.
    _dataManagement.setDataObject(item);
    int ind = 0;

    if (_traceEnabled)
      _traceSupport.fireCMBTrace("PID for the item to be viewed:"+ item.getPidString());

    // Make sure there is some content.
    int cnt = _dataManagement.getContentCount();
    // An item without content parts is an error, not a null result. A null item, by contrast,
    // returns null quietly.
    if (cnt == 0)
    {
      String err = CMBResourceCenter.getMessageString("MID_DOC_NO_CONTENT");

      CMBException e = new CMBNoContentException(err);
      if (_traceEnabled)
      {
        _traceSupport.fireCMBTrace(e);
        _traceSupport.fireCMBTraceExitAbnormal(
                                          "CMBDocumentServices.loadDocument(item)",
                                          e.getMessage());
      }

      // We're good, raise the exception.
      throw e;
    }
    // Index 0 is always used, so only the first content part is opened here. The engine asks for
    // the others through getPart, up to cnt parts.
    contentObjectRef = _dataManagement.getContent(ind);

    // Playable content provides its data through getPlayData()
    if (contentObjectRef.isPlayable())
    {
      byte[] playData = contentObjectRef.getPlayData();
      partStream = new ByteArrayInputStream( playData );
    }
    else
    {
      // Open the data stream.
      partStream = contentObjectRef.getAsciiDataStream();
    }

    // Both the playable path and the ASCII path can yield null. In either case, loading stops
    // before anything is passed to the engine.
    if (partStream == null)
    {
      CMBException e = new CMBException("First part stream is null", 0);

      if (_traceEnabled)
      {
        _traceSupport.fireCMBTrace(e);
        _traceSupport.fireCMBTraceExitAbnormal(
                                          "CMBDocumentServices.loadDocument(item)",
                                          e.getMessage());
      }

      throw e;
    }

    // If the item has annotations...
    CMBAnnotation annotationObjectRef = null;
    if (_dataManagement.getAnnotationCount() > 0)
    {
      annotationObjectRef = _dataManagement.getAnnotation(ind);
      annoSetStream = annotationObjectRef.getDataStream();
    }

    // get the resource stream
    try
    {
      // Any Throwable while reading resources, including an Error, is swallowed. A resource
      // problem never stops the document from loading.
      if ( _dataManagement.getResources() != null )
      {
        resourceStream = new ByteArrayInputStream( _dataManagement.getResources().getData() );
      }
    }
    catch( Throwable thr )
    {
      resourceStream = null;
    }

    // The engine always receives a non-null resource stream. When there is no resource data, it
    // gets an empty one.
    if (resourceStream == null)
      resourceStream = new ByteArrayInputStream( new byte[0] );

    // If the annotation services are not set up, pass the annotation stream to the engine.
    InputStream tempStream = null;
    // The field is read directly rather than through getAnnotationServices(), so reading it does
    // not create the services. Until something calls that getter, the engine itself receives the
    // first annotation stream, and only for the four listed server types. Otherwise tempStream
    // stays null.
    if (annotationObjectRef != null && this.annotationServices == null)
    {
      String annotationString = item.getServerType();
      if (annotationString.equalsIgnoreCase("ICM") || annotationString.equalsIgnoreCase("DL")
      || annotationString.equalsIgnoreCase("IP") || annotationString.equalsIgnoreCase("V4"))
      {
        tempStream = annotationObjectRef.getDataStream();
      }

      if ( _traceEnabled )
      {
       _traceSupport.fireCMBTrace("\n Annotation Services is null. Annotation Stream is passed to loadDocument()");
      }
    }

    CMBDocument doc = null;
    String partStreamMimeType = null;

    // Make sure we have proper partStreamMimeType value
    contentObjectRef = _dataManagement.getContent(ind);

    if (contentObjectRef.isPlayable())
    {
      byte[] playData = contentObjectRef.getPlayData();
      partStreamMimeType = contentObjectRef.getPlayMimeType(playData);
    }
    else
    {
      partStreamMimeType = contentObjectRef.getMimeType();
    }

    // Bring on the document!
    doc = getStreamingDocServices().loadDocument(partStream,
                                             cnt,
                                             _dataManagement.getItemMimeType(),
                                             partStreamMimeType,
                                             tempStream,
                                             resourceStream);

    // No item handle is registered for a null document, so later callbacks cannot map it to an
    // item.
    if (doc == null)
    {
      if (_traceEnabled)
        _traceSupport.fireCMBTraceExitAbnormal(
                                          "CMBDocumentServices.loadDocument(item)",
                                          "\nNull document returned.");

      if (annoSetStream != null)
        annoSetStream.close();
      return null;
    }

    // Put the document and item that holds it into a mapping table
    getStreamingDocServices().setItemHandle(doc, item);

    // This comparison is case-sensitive, while the server-type check above ignores case.
    String annoStr = item.getServerType();

    // ICM annotations are loaded with the MO:DCA mime type
    if (annoStr.equals("ICM"))
      annoStr =  "application/vnd.ibm.modcap";

    if (annotationServices != null)
    {
      // The set is loaded only when the services accept the format string. For ICM that string is
      // the mime type, and for other servers it is the server type itself.
      if (annotationServices.getCanLoadAnnotationFormat(annoStr))
      {
        CMBAnnotationSet set = null;
        // annoSetStream comes from the first annotation and is null when the item has none. The
        // annotation count is passed along so that the services can fetch the remaining parts
        // through the callbacks.
        set = getAnnotationServices().loadAnnotationSet(annoSetStream,
                                                annoStr,
                                                doc.getAnnotationPosition(),
                                                _dataManagement.getAnnotationCount(),
                                                0);
        annoSetStream = null;

        if (set != null)
        {
          getAnnotationServices().setItemHandle(set, item);
          setAnnotationPrivileges(set);
        }
      }
    }

    if (annoSetStream != null)
      annoSetStream.close();

    if (_traceEnabled)
    {
      _traceSupport.fireCMBTraceDebug("CMBDocumentServices.loadDocument(item)",
                      "item="+item+";"+
                      "document="+doc);

      _traceSupport.fireCMBTraceExit("CMBDocumentServices.loadDocument(item)");
    }

    return doc;
  }

 /**
   *
   * Manually drop a document from the DocumentManager's internal document list. This
   * causes the viewer engine to delete the document. The annotation set of the
   * document's item is dropped as well.
   *
   * <p>
   * @param document The CMBDocument being dropped.
   */
  public void dropDocument( CMBDocument document )
  {
    if ( document == null )
      return;

    if (_traceEnabled)
      _traceSupport.fireCMBTraceDebug("CMBDocumentServices.dropDocument(document)",
                       "document="+document);

    // The annotation set is dropped only when annotation services exist. Documents loaded before
    // they were created have no set to drop.
    getStreamingDocServices().dropDocument( document );

     CMBItem item = (CMBItem)getStreamingDocServices().getItemHandle( document );
    //  Remove the annotation set...
    if ( annotationServices != null )
    {
      CMBAnnotationSet set = annotationServices.getAnnotationSet( item );
      annotationServices.dropAnnotationSet( set );
    }
  }

  /**
   * Manually drop all documents from the DocumentManager's internal document list. This
   * causes the viewer engine to delete the documents.
   */
  public void dropAllDocuments()
  {
    if (_traceEnabled)
      _traceSupport.fireCMBTraceDebug("CMBDocumentServices.dropAllDocuments()",
                       "All documents dropped.");

    getStreamingDocServices().dropAllDocuments();

    if (annotationServices != null)
      annotationServices.dropAllAnnotationSets();
  }

  /** Tell the viewer engines to terminate. */
  public void terminate()
  {
    if (_traceEnabled)
      _traceSupport.fireCMBTraceDebug("CMBDocumentServices.terminate()",
                       "All engines terminated.");

    // terminate viewer engine:
    getStreamingDocServices().terminate();

    // And annotation engine
    if (annotationServices != null)
    {
      annotationServices.terminate();
    }
  }


 // --------------------------------------------------------------------------
  //
  //            Interface methods
  //
  // --------------------------------------------------------------------------
  /**
   * Handle document and document list events sent from support objects, providing a
   * single interface for these related events.
   *
   * <p>Load events reply with a CMBDocument
   * Arguments for load: CMBItem
   * Arguments for drop: CMBDocument
   * Arguments for dropall: none.
   *
   * @param evt The CMBDocumentRequestEvent containing the request information.
   */
  public void onCMBDocumentRequest (CMBDocumentRequestEvent evt)
  {
    if (evt == null)
      return;

    int id = evt.getID();

    if (_traceEnabled)
      _traceSupport.fireCMBTraceDebug("CMBDocumentServices.onCMBDocumentRequest(evt)",
                       "event id="+id);

    // Any exception, including a ClassCastException from event data of the wrong type, goes to the
    // exception listeners instead of the caller. An unknown id is ignored and gets no reply.
    try
    {
      // 10101 = load, 10102 = drop, 10103 = drop all; replies use 10201..10203
      if (id == 10101)
      {
        CMBDocument doc = loadDocument( (CMBItem)evt.getData() );
        // A null document from loadDocument still produces a load reply, carrying null.
        fireReplyEvent(new CMBDocumentReplyEvent(this, 10201, doc));
      }
      else if (id == 10102)
      {
        dropDocument( (CMBDocument)evt.getData() );

        // Drop replies always carry 1, even when the document was null and nothing was dropped.
        fireReplyEvent(new CMBDocumentReplyEvent(this, 10202, 1) );
      }
      else if (id == 10103)
      {
        dropAllDocuments();

        fireReplyEvent(new CMBDocumentReplyEvent(this,
                                              10203,
                                              1) );
      }
    }
    catch (Exception e)
    {
      fireExceptionEvent (e);
    }
  }

  // --------------------------------------------------------------------------
  //
  //  Trace Listener methods...
  //
  // --------------------------------------------------------------------------
  /**
   * Register a CMBTraceListener for trace events. Before any listeners are
   * added, no events are sent.
   *
   * @param tl The CMBTraceListener to receive trace events.
   *
   * @see #setTraceEnabled
   */
  public void addCMBTraceListener( CMBTraceListener tl )
  {
    if (_traceSupport == null)
      _traceSupport = new CMBTraceSupport (this);

    _traceSupport.addCMBTraceListener(tl);
  }

  /** Remove the trace listener.
   * @param tl The CMBTraceListener to remove from this object.
   */
  public void removeCMBTraceListener( CMBTraceListener tl )
  {
    // A trace listener must have been added, or tracing enabled, before this is called, because
    // _traceSupport is created only by those two paths.
    _traceSupport.removeCMBTraceListener(tl);
  }

  // --------------------------------------------------------------------------
  //
  // Reply and exception listener methods...
  //
  // --------------------------------------------------------------------------

  /**
   * Register a CMBDocumentReplyListener to receive CMBDocumentReply events. Before any listeners are added
   * no events are sent.
   *
   * <p>Reply events contain the event id attached to loadDocument, dropDocument or
   * dropAllDocuments. Load replies contain the document. Drop and dropall replies contain
   * a 1.
   *
   * @param l Listener to receive rest reply events.
   */
  public void addCMBDocumentReplyListener( CMBDocumentReplyListener l )
  {
    if (_replyListeners == null)
      _replyListeners = new Vector();

    _replyListeners.addElement(l);
  }

  /** Remove a reply listener.
   * @param l The reply listener to remove.
   */
  public void removeCMBDocumentReplyListener( CMBDocumentReplyListener l )
  {
    // The reply list exists only after the first addCMBDocumentReplyListener call.
    _replyListeners.removeElement(l);
  }

  /**
   * Register a CMBExceptionListener to receive CMBException events. These events occur
   * when an unspecified exception is encountered during execution of an event-initiated
   * task.
   *
   * <p>No events are sent until listeners are added. Note that 1 event maps to 1 exception,
   * and the exception can be retrieved via CMBExceptionEvent.getException().
   *
   * @param l Listener to receive exception events.
   */
  public void addCMBExceptionListener( CMBExceptionListener l )
  {
    if (_exceptionListeners == null)
      _exceptionListeners = new Vector();

    _exceptionListeners.addElement(l);
  }

  /** Remove an exception listener.
   * @param l The exception listener to remove.
   */
  public void removeCMBExceptionListener( CMBExceptionListener l )
  {
    // The exception list exists only after the first addCMBExceptionListener call.
    _exceptionListeners.removeElement(l);
  }

  // --------------------------------------------------------------------------
  //
  // Getter methods...
  //
  // --------------------------------------------------------------------------

  /**
   * Return the CMBDocumentReplyEvent from this object.
   *
   * @return the CMBDocumentReplyEvent you can use to obtain this CMBDocumentServices
   * object reference and determine the state of the reply.
   */
  public CMBDocumentReplyEvent getDocumentReplyEvent()
  {
    return _replyEvent;
  }

  /**
   * Return the CMBTraceEvent from this object.
   *
   * @return the CMBTraceEvent you can use to obtain details about this object's
   * current actions.
   */
  public CMBTraceEvent getTraceEvent()
  {
    if (_traceSupport == null)
      return null;
    else
      return _traceSupport.getEvent();
  }

  /**
   * Return the CMBExceptionEvent from this object.
   *
   * @return the CMBExceptionEvent you can use to obtain details about any exception
   * that occurred while the last action was being performed.
   */
  public CMBExceptionEvent getExceptionEvent()
  {
    return _exceptionEvent;
  }

  // --------------------------------------------------------------------------
  //
  // Service methods
  //
  // --------------------------------------------------------------------------
  /**
   * Method to access the viewer engine internals and provide support for other internal
   * state management calls. This method is not intended to be called from application
   * code.
   *
   * @return the CMBStreamingDocServices object used for document viewing.
   */
  public CMBStreamingDocServices getStreamingDocServices()
  {
    if (_streamingDocServices == null)
    {
      // The engine is built once, with whatever _engineProperties holds at that moment. Properties
      // set later through setEngineProperties have no effect on an engine that already exists.
      // Every getter or setter that reaches this method creates the engine on first use.
      _streamingDocServices = new CMBStreamingDocServices
            (new StreamingDocServicesCallbacks(this), _engineProperties);
    }
    return _streamingDocServices;
  }

  /**
    * Method to access the annotation services internals and provide support for other internal
    * state management calls. This method is not intended to be called from application
    * code.
    *
    * @return the CMBAnnotationServices object used for annotation handling.
    */
  public CMBAnnotationServices getAnnotationServices()
  {
    // Creating the annotation services here changes later loadDocument calls. After this, the
    // engine no longer receives the annotation stream, and the annotation set is loaded through
    // these services instead.
    if (annotationServices == null)
    {
      annotationServices = new CMBAnnotationServices (
                 new AnnotationServicesCallbacks(this) );
    }
    return annotationServices;
  }

  // --------------------------------------------------------------------------
  //
  // Private helpers
  //
  // --------------------------------------------------------------------------


  private void setAnnotationPrivileges(CMBAnnotationSet set)
  {
   if (_dataManagement == null)
    {
      String err = CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET");
      Exception e = new RuntimeException(err);

      if (_traceEnabled)
      {
        _traceSupport.fireCMBTrace(e);
        _traceSupport.fireCMBTraceExitAbnormal(
                                          "CMBDocumentServices.setAnnotationPrivileges(CMBAnnotationSet)",
                                          e.getMessage());
      }

      throw (RuntimeException)e;
    }

    CMBItem item = (CMBItem)getAnnotationServices().getItemHandle( set );
    // This re-points the shared data management at the set's item, so later calls that rely on the
    // current data object see this item, not the one set by the caller.
    _dataManagement.setDataObject(item);

    try
    {
      // Any failure while reading privileges is only traced and swallowed. Annotations already
      // visited keep their new flags, and the rest keep whatever flags they had.
      CMBPrivilege priv = _dataManagement.getPrivilege();

      // An authorization result of 2 means the action is granted
      short annotMaintain = priv.checkAuthorization( 8 );
      short annotView = priv.checkAuthorization( 62 );
      short versioning = priv.checkAuthorization( 50 );

      // Updating requires all three of these checks to be granted, and also the create check for
      // the annotation's own kind below.
      boolean hasDocUpdatePrivileges = (annotMaintain == 2 &&
                                  annotView == 2 &&
                                  versioning == 2);

      if ( _traceEnabled )
        _traceSupport.fireCMBTraceDebug("CMBDocumentServices.setAnnotationPrivileges(CMBAnnotationSet)",
                                        "update privileges="+
                                        hasDocUpdatePrivileges);

      // Set the annotation privilege properties for each annotation
      short createNote = priv.checkAuthorization( 11 );
      short createDraw = priv.checkAuthorization( 10 );
      short createStamp = priv.checkAuthorization( 12 );
      short viewNote = priv.checkAuthorization( 18 );
      short viewDraw = priv.checkAuthorization( 17 );
      short viewStamp = priv.checkAuthorization( 19 );


      // Grant the updatable and show flags
      Iterator it = set.getIterator();
      while(it.hasNext())
      {
        // Annotation kinds not listed in these branches are left with their default update and
        // show flags.
        CMBPageAnnotation pageAnnot = (CMBPageAnnotation)it.next();

        if (pageAnnot instanceof CMBNoteAnnotation ||
        pageAnnot instanceof CMBTextAnnotation ||
        pageAnnot instanceof CMBPenAnnotation)
        {
          pageAnnot.setCanUpdate(hasDocUpdatePrivileges && (createNote == 2));
          pageAnnot.setCanShow(viewNote == 2);
        }
        else if (pageAnnot instanceof CMBLineAnnotation ||
        pageAnnot instanceof CMBArrowAnnotation  ||
        pageAnnot instanceof CMBHighlightAnnotation  ||
        pageAnnot instanceof CMBRectAnnotation  ||
        pageAnnot instanceof CMBCircleAnnotation )
        {
          pageAnnot.setCanUpdate(hasDocUpdatePrivileges && (createDraw == 2));
          pageAnnot.setCanShow(viewDraw == 2);
        }
        else if (pageAnnot instanceof CMBStampAnnotation)
        {
          pageAnnot.setCanUpdate(hasDocUpdatePrivileges && (createStamp == 2));
          pageAnnot.setCanShow(viewStamp == 2);
        }
      }
    }
    catch ( Exception e )
    {
      if ( _traceEnabled )
      {
        _traceSupport.fireCMBTrace(e);
        _traceSupport.fireCMBTraceExitAbnormal(
                                          "CMBDocumentServices.setAnnotationPrivileges(CMBAnnotationSet)",
                                          e.getMessage());
      }
    }

  }



// --------------------------------------------------------------------------
  //
  // Encapsulated classes
  //
  // --------------------------------------------------------------------------
  /**
   * This encapsulated class contains the methods needed by the CMBStreamingDocServices
   * object attached to this object to handle serving requests from the engine.
   */
  private static class StreamingDocServicesCallbacks extends CMBStreamingDocServicesCallbacks
                                          implements Serializable
  {

    /**
     * The nested class is static and holds this explicit reference back to the owning bean. It is
     * serializable so that it travels with the bean.
     */
    private final CMBDocumentServices _docBean;

    StreamingDocServicesCallbacks(CMBDocumentServices docBean)
    {
      _docBean = docBean;
    }

    /**
     * Get a form from a document and send it to the engine. The form is a separate
     * stream from the document stream.
     *
     * @param document Document to send a form to. If null, use the current document
     * in the current document viewer component.
     * @param formName Name of the form to retrieve.
     * @return The form data as a stream
     */
    public InputStream getForm (CMBDocument document, String formName)
    {
      if (_docBean._dataManagement == null)
      {
        String err = CMBResourceCenter.getMessageString(
                                "MID_DOC_DATAMANAGEMENT_NOT_SET");
        Exception e = new RuntimeException(err);

        if (_docBean._traceEnabled)
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                         "StreamingDocServicesCallbacks.getForm(CMBDocument, String)",
                         e.getMessage());
        }

        throw (RuntimeException)e;
      }

      if (document != null)
      {
        // Get the item associated with this document, and plug it in
        // in data management.
        CMBItem item = (CMBItem)_docBean.getStreamingDocServices().getItemHandle(document);
        _docBean._dataManagement.setDataObject(item);
      }

      try
      {
        InputStream formStream = null;
        CMBObject content = _docBean._dataManagement.getContentByUniqueName(formName);
        // A missing form gives an empty stream, not null. This differs from getPart, which returns
        // null for a missing part.
        if (content == null)
          formStream = new ByteArrayInputStream( new byte[0] );
        else
          formStream = content.getDataStream();
        return formStream;
      }
      catch (CMBException e)
      {
        if (_docBean._traceEnabled)
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                         "StreamingDocServicesCallbacks.getForm(CMBDocument, String)",
                         e.getMessage());
        }

        throw new CMBDocumentEngineException("", e);
      }
    }

    /**
     * Get the size of a form of a document.
     *
     * @param document Document to get size for. If null, use the current document
     * in the current document viewer component.
     * @param formName Name of the form to retrieve.
     * @return The size of the requested form, or 0 if it is not found.
     */
    public int getFormSize (CMBDocument document, String formName)
    {
      if (_docBean._dataManagement == null)
      {
        String err = CMBResourceCenter.getMessageString(
                                "MID_DOC_DATAMANAGEMENT_NOT_SET");
        Exception e = new RuntimeException(err);

        if (_docBean._traceEnabled)
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                         "StreamingDocServicesCallbacks.getFormSize(CMBDocument, String)",
                         e.getMessage());
        }

        throw (RuntimeException)e;
      }

      if (document != null)
      {
        // Get the item associated with this document, and plug it into data management.
        CMBItem item = (CMBItem)_docBean.getStreamingDocServices().getItemHandle(document);
        _docBean._dataManagement.setDataObject(item);
      }

      try
      {
        int size = 0;
        CMBObject content = _docBean._dataManagement.getContentByUniqueName(formName);
        if (content != null)
          size = content.getSize();
        return size;
      }
      catch (Exception e)
      {
        if (_docBean._traceEnabled)
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                         "StreamingDocServicesCallbacks.getFormSize(CMBDocument, String)",
                         e.getMessage());
        }

        return 0;
      }
    }

    /**
     * Get a part from a document and send it to the engine.
     *
     * @param document Document to send a part to. If null, use the current document
     * in the current document viewer component.
     * @param partNum Index of part to send specifying from 0 (root content) to n.
     * @param mimeType If not null, receives the mime type of the part.
     * @return The content data.
     */
    public InputStream getPart (CMBDocument document, int partNum,
                                StringBuffer mimeType)
    {
      // Clear the buffer
      if (mimeType != null)
        mimeType.delete(0, mimeType.length());

      if (_docBean._dataManagement == null)
      {
        String err = CMBResourceCenter.getMessageString(
                                "MID_DOC_DATAMANAGEMENT_NOT_SET");
        Exception e = new RuntimeException(err);

        if (_docBean._traceEnabled)
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                     "StreamingDocServicesCallbacks.getPart(CMBDocument, int, StringBuffer)",
                     e.getMessage());
        }

        throw (RuntimeException)e;
      }

      // With a null document, the data object selected by an earlier call stays current. Otherwise
      // the engine's document is mapped back to its item first. Every callback below follows the
      // same rule.
      if (document != null)
      {
        // Get the item associated with this document, and plug it in
        // in data management.
        CMBItem item = (CMBItem)_docBean.getStreamingDocServices().getItemHandle(document);
        _docBean._dataManagement.setDataObject(item);
      }

      try
      {
        ByteArrayInputStream partStream = null;
        // Fetch the data part and it's mime type, if the caller wants it
        if ( partNum >= _docBean._dataManagement.getContentCount() )
          partStream = null;
        else
        {
          CMBObject content = _docBean._dataManagement.getContent(partNum);
          partStream = new ByteArrayInputStream( content.getAsciiData() );
          if (mimeType != null)
            mimeType.append(content.getMimeType());
        }
        return partStream;
      }
      catch (CMBException e)
      {
        if (_docBean._traceEnabled)
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                     "StreamingDocServicesCallbacks.getPart(CMBDocument, int, StringBuffer)",
                     e.getMessage());
        }

        throw new CMBDocumentEngineException("", e);
      }
      catch (OutOfMemoryError e)
      {
        if (_docBean._traceEnabled)
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                     "StreamingDocServicesCallbacks.getPart(CMBDocument, int, StringBuffer)",
                     e.getMessage());
        }

        throw new CMBDocumentEngineException("", e);
      }
    }

    /**
     * Get the part size for a document content part.
     *
     * @param document Document to send a part to. If null, use the current document
     * in the current document viewer component.
     * @param partNum Index of part to send specifying from 0 (root content) to n.
     * @return The content size data.
     */
    public int getPartSize (CMBDocument document, int partNum)
    {
    /////// NPE protection for _dataManagement
      if (_docBean._dataManagement == null)
      {
        String err = CMBResourceCenter.getMessageString(
               "MID_DOC_DATAMANAGEMENT_NOT_SET");
        Exception e = new RuntimeException(err);

        if (_docBean._traceEnabled)
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                      "StreamingDocServicesCallbacks.getPartSize(CMBDocument, int)",
                      e.getMessage());
        }

        throw (RuntimeException)e;
      }
      ///// End NPE protection
      if (document != null)
      {
        // Get the item associated with this document, and plug it in
        // in data management.
        CMBItem item = (CMBItem)_docBean.getStreamingDocServices().getItemHandle(document);
        _docBean._dataManagement.setDataObject(item);
      }

      try
      {
        int partSize = 0;
        // Fetch the size of the given part
        if ( partNum >= _docBean._dataManagement.getContentCount() )
          partSize = 0;
        else
          partSize = _docBean._dataManagement.getContent(partNum).getSize();

        return partSize;
      }
      catch (Exception e)
      {
        if (_docBean._traceEnabled)
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                     "StreamingDocServicesCallbacks.getPartSize(CMBDocument, int)",
                     e.getMessage());
        }

        return 0;
      }
    }

    /**
    * Get the print privilege for a document
    *
    * @param document Document whose print privilege is requested.
    * @return True if privilege for printing is granted.
    */
    public boolean getPrintPrivilege(CMBDocument document)
    {
      // NPE protection
      if (_docBean._dataManagement == null)
      {
        String err = CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET");
        Exception e = new RuntimeException(err);

        if ( _docBean._traceEnabled )
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                   "StreamingDocServicesCallbacks.getPrivilege(CMBAnnotationSet, int)",
                   e.getMessage());
        }

        throw (RuntimeException)e;
      }

      // Unlike the other callbacks, this one maps the document to its item unconditionally, even
      // when document is null.
      CMBItem item = (CMBItem)_docBean.getStreamingDocServices().getItemHandle( document );
      _docBean._dataManagement.setDataObject(item);


      try
      {
        CMBPrivilege priv = _docBean._dataManagement.getPrivilege();
        // Any exception during the check is raised to the engine, not treated as a refusal.
        short auth = priv.checkAuthorization( 2 );
        // Printing is allowed for the results 2 and 0
        if ( auth == 2 || auth == 0 )
          return true;
        else
          return false;
      }
      catch (Exception e)
      {
        if ( _docBean._traceEnabled )
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                   "StreamingDocServicesCallbacks.getPrivilege(CMBDocument)",
                   e.getMessage());
        }

        throw new CMBDocumentEngineException(e.getMessage(), e);
      }
    }

    /**
     * Get an annotation from a document and send it to the engine. The annotation is a
     * separate stream from the document part content stream.
     *
     * @param document Document to send annotation to. If null, use the current document
     * in the current document viewer component.
     * @param annotNum Annotation number to fetch.
     * @return The annotation data as a stream.
     */
    public InputStream getAnnotation (CMBDocument document, int annotNum)
    {
    /////// NPE protection for _dataManagement
      if (_docBean._dataManagement == null)
      {
        String err = CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET");
        Exception e = new RuntimeException(err);

        if ( _docBean._traceEnabled )
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                        "StreamingDocServicesCallbacks.getAnnotation(CMBDocument, int)",
                        e.getMessage());
        }

        throw (RuntimeException)e;
      }

      if (document != null)
      {
        // Get the item associated with this document, and plug it in
        // in data management.
        CMBItem item = (CMBItem)_docBean.getStreamingDocServices().getItemHandle(document);
        _docBean._dataManagement.setDataObject(item);
      }

      try
      {
        ByteArrayInputStream annoStream = null;
        // The same bound as getAnnotationPart applies: an index past the annotation count returns
        // null.
        if ( annotNum >= _docBean._dataManagement.getAnnotationCount() )
          annoStream = null;
        else
        {
          CMBAnnotation annot = _docBean._dataManagement.getAnnotation(annotNum);
          annoStream = new ByteArrayInputStream( annot.getByteArrayData() );
        }

        return annoStream;
      }
      catch (Exception e)
      {
        if ( _docBean._traceEnabled )
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                        "StreamingDocServicesCallbacks.getAnnotation(CMBDocument, int)",
                        e.getMessage());
        }

        throw new CMBDocumentEngineException("", e);
      }
    }

    /**
     * Get the CMBResources from a document and send the data to the engine. The resources
     * are in the form of a binary stream associated with the CMBDataObject or one of its
     * components.
     *
     * @param document Document to send resources to. If null, use the current document
     * in the current document viewer component.
     * @return The resource data as a stream.
     */
    public InputStream getResources (CMBDocument document)
    {
      /////// NPE protection for _dataManagement
      if (_docBean._dataManagement == null)
      {
        String err = CMBResourceCenter.getMessageString(
                                "MID_DOC_DATAMANAGEMENT_NOT_SET");
        Exception e = new RuntimeException(err);

        if (_docBean._traceEnabled)
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                         "StreamingDocServicesCallbacks.getResources(CMBDocument)",
                         e.getMessage());
        }

        throw (RuntimeException)e;
      }

      if (document != null)
      {
        // Get the item associated with this document, and plug it in
        // in data management.
        CMBItem item = (CMBItem)_docBean.getStreamingDocServices().getItemHandle(document);
        _docBean._dataManagement.setDataObject(item);
      }

      ByteArrayInputStream resourceStm = null;

      try
      {
        // get the resource stream
        if (_docBean._dataManagement.getResources() != null)
          resourceStm = new ByteArrayInputStream(_docBean._dataManagement.getResources().getData());
      }
      catch (Throwable thr)
      {
        resourceStm = null;
      }

      // Send an empty stream when there is no resource data
      if (resourceStm == null)
        resourceStm = new ByteArrayInputStream( new byte[0] );
      return resourceStm;
    }

    /**
     * Determine if trace events are enabled.
     *
     * @return true if trace is enabled.
     */
    public boolean traceEnabled()
    {
      return _docBean._traceEnabled;
    }

    /**
     * Send trace data to the client.
     *
     * @param msg The message to send.
     */
    public void trace(String msg)
    {
      // Quietly drops the message when tracing is off.
      if (_docBean._traceEnabled)
      {
        _docBean._traceSupport.fireCMBTrace(6002, msg);
      }
    }
  }

  /**
   * This encapsulated class contains the methods needed by the CMBAnnotationServices
   * object attached to this object to handle serving requests from the engine
   */
  private static class AnnotationServicesCallbacks extends CMBAnnotationServicesCallbacks
                                  implements Serializable
  {

    /**
     * Same back reference as in StreamingDocServicesCallbacks. All state, including the current
     * data object, is shared with the bean.
     */
    private final CMBDocumentServices _docBean;

    AnnotationServicesCallbacks(CMBDocumentServices docBean)
    {
      _docBean = docBean;
    }

    public InputStream getAnnotationPart( CMBAnnotationSet set, int partNum )
                       throws CMBAnnotationEngineException
    {
      // NPE protection
      if (_docBean._dataManagement == null)
      {
        String err = CMBResourceCenter.getMessageString(
                                "MID_DOC_DATAMANAGEMENT_NOT_SET");
        Exception e = new RuntimeException(err);

        if (_docBean._traceEnabled)
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                  "AnnotationServicesCallbacks.getAnnotationPart(CMBAnnotationSet, int)",
                  e.getMessage());
        }

        throw (RuntimeException)e;
      }

      CMBItem item = (CMBItem)_docBean.getAnnotationServices().getItemHandle( set );
      _docBean._dataManagement.setDataObject(item);

      try
      {
        ByteArrayInputStream partStream = null;
        // A partNum at or past the annotation count yields null rather than an error.
        if ( partNum >= _docBean._dataManagement.getAnnotationCount() )
          partStream = null;
        else
        {
          CMBAnnotation annotationObjectRef = _docBean._dataManagement.getAnnotation(partNum);
          partStream = new ByteArrayInputStream( annotationObjectRef.getByteArrayData() );
        }
        return partStream;
      }
      catch (Exception e)
      {
        if ( _docBean._traceEnabled )
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                         "AnnotationServicesCallbacks.getAnnotationPart(CMBAnnotationSet, int)",
                         e.getMessage());
        }
        throw new CMBAnnotationEngineException(e.getMessage(), e);
      }
    }

    public boolean getPrivilege( CMBAnnotationSet set, int privilegeType )
                   throws CMBAnnotationEngineException
    {
      // NPE protection
      if (_docBean._dataManagement == null)
      {
        String err = CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET");
        Exception e = new RuntimeException(err);

        if ( _docBean._traceEnabled )
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                  "AnnotationServicesCallbacks.getPrivilege(CMBAnnotationSet, int)",
                  e.getMessage());
        }

        throw (RuntimeException)e;
      }

      CMBItem item = (CMBItem)_docBean.getAnnotationServices().getItemHandle( set );
      _docBean._dataManagement.setDataObject(item);

      try
      {
        // A resource item refuses every privilege type before the privilege object is consulted. A
        // failure in the schema lookup is raised as an annotation engine exception, not as a
        // refusal.
        String entityName = item.getEntityName();
        // Classification 1 marks a resource item
        if (_docBean._dataManagement.getConnection().
                                    getSchemaManagement().getEntity(entityName).getClassification() == 1)
        {
          if (_docBean._traceEnabled)
            _docBean._traceSupport.fireCMBTrace("Item is a resource item. Annotation editing not allowed on resource item.");
          return false;
        }
      }
      catch (CMBException cmbe)
      {
        if ( _docBean._traceEnabled )
        {
          _docBean._traceSupport.fireCMBTrace(cmbe);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                  "AnnotationServicesCallbacks.getPrivilege(CMBAnnotationSet, int)",
                  cmbe.getMessage());
        }
        throw new CMBAnnotationEngineException(cmbe.getMessage(), cmbe);
      }

      try
      {
        // Use the CMBPrivilege class to determine this.
        CMBPrivilege priv = _docBean._dataManagement.getPrivilege();
        // Only result 2 grants here. The print check in the streaming callbacks also accepts 0.
        short auth = priv.checkAuthorization(privilegeType);
        if ( auth == 2 )
          return true;
        else
          return false;

      }
      catch (Exception e)
      {
        if ( _docBean._traceEnabled )
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                        "AnnotationServicesCallbacks.getPrivilege(CMBAnnotationSet, int)",
                        e.getMessage());
        }
        throw new CMBAnnotationEngineException(e.getMessage(), e);
      }
    }

    public int addAnnotationPart( CMBAnnotationSet set, byte[] data )
                       throws CMBAnnotationEngineException
    {
      // NPE protection
      if (_docBean._dataManagement == null)
      {
        String err = CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET");
       Exception e = new RuntimeException(err);

        if ( _docBean._traceEnabled )
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                  "AnnotationServicesCallbacks.getAnnotationPart(CMBAnnotationSet, byte[])",
                  e.getMessage());
        }

        throw (RuntimeException)e;
      }

      boolean checkedOut = false;
      try
      {
        // set the cmbitem in datamgmt
        CMBItem item = (CMBItem)_docBean.getAnnotationServices().getItemHandle( set );
        _docBean._dataManagement.setDataObject(item);

        // checkOut only runs when the item is not already checked out, but checkIn below runs
        // either way. The item therefore ends this call checked in, whatever its state on entry.
        if ( !_docBean._dataManagement.isCheckedOut() )
          _docBean._dataManagement.checkOut();
        checkedOut = true;

        CMBAnnotation annot = new CMBAnnotation(data, 2,
                                               item.getServerType());

        String annotationString = null;
        annotationString = item.getServerType();

        // The same MO:DCA mime type that loadDocument uses for ICM annotation sets. The two must
        // stay in step so that stored parts can be loaded again.
        if ( annotationString.equals("ICM") )
        {
          annot.setMimeType("application/vnd.ibm.modcap");
        }

        _docBean._dataManagement.addAnnotation(annot);

        _docBean._dataManagement.checkIn();
        checkedOut = false;


        // The new annotation's index is taken as the last slot of the list re-read after checkIn,
        // so this assumes addAnnotation appends. For example, with 3 annotations before the call
        // the array now has 4 and the returned key is 3.
        CMBAnnotation[] addedAnnots = _docBean._dataManagement.getAnnotations();

        // index of the added annotation
        int key = addedAnnots.length - 1;

        if (  _docBean._traceEnabled )
          _docBean._traceSupport.fireCMBTrace("Annotation part  "+key+ " added to "+
                          item+
                          ". \n Annotations  :"+set);

        return key;
      }
      catch (Exception e)
      {
        if ( _docBean._traceEnabled )
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                          "AnnotationServicesCallbacks.getAnnotationPart(CMBAnnotationSet, int)",
                          e.getMessage());
        }
        if ( checkedOut )
        {
          try
          {
            _docBean._dataManagement.checkIn();
          }
          catch (Exception ce)
          {
          }
        }
        throw new CMBAnnotationEngineException(e.getMessage(), e);
      }
    }

    public void updateAnnotationPart( CMBAnnotationSet set, byte[] data , int annotId )
                throws CMBAnnotationEngineException
    {
      // NPE protection
      if (_docBean._dataManagement == null)
      {
        String err = CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET");
        Exception e = new RuntimeException(err);

        if ( _docBean._traceEnabled )
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                        "AnnotationServicesCallbacks.updateAnnotationPart(CMBAnnotationSet, byte[], int)",
                        e.getMessage());
        }

        throw (RuntimeException)e;
      }

      try
      {
        CMBItem item = (CMBItem)_docBean.getAnnotationServices().getItemHandle( set );
        _docBean._dataManagement.setDataObject(item);

        if (  !_docBean._dataManagement.isCheckedOut() )
          _docBean._dataManagement.checkOut();

        CMBAnnotation newAnnot = new CMBAnnotation(data, 2,
        item.getServerType());

        String annotationString = null;
        annotationString = item.getServerType();

        if ( annotationString.equals("ICM") )
        newAnnot.setMimeType("application/vnd.ibm.modcap");

        // annotId is the index that addAnnotationPart returned for this item's annotation list.
        _docBean._dataManagement.updateAnnotation(annotId , newAnnot);

      _docBean._dataManagement.checkIn();

        if (  _docBean._traceEnabled )
          _docBean._traceSupport.fireCMBTrace("Annotation part  "+annotId+ " updated to "+
                item+
                ". \n Annotations  :"+set);
      }
      catch ( Exception e )
      {
      if ( _docBean._traceEnabled )
      {
        _docBean._traceSupport.fireCMBTrace(e);
        _docBean._traceSupport.fireCMBTraceExitAbnormal(
                        "AnnotationServicesCallbacks.updateAnnotationPart(CMBAnnotationSet, byte[], int)",
                        e.getMessage());
      }

      throw new CMBAnnotationEngineException(e.getMessage(), e);
      }
    }

    public void removeAnnotationPart( CMBAnnotationSet set, int annotId)
                throws CMBAnnotationEngineException
    {
      // NPE protection
      if (_docBean._dataManagement == null)
      {
        String err = CMBResourceCenter.getMessageString("MID_DOC_DATAMANAGEMENT_NOT_SET");
        Exception e = new RuntimeException(err);

        if ( _docBean._traceEnabled )
        {
          _docBean._traceSupport.fireCMBTrace(e);
          _docBean._traceSupport.fireCMBTraceExitAbnormal(
                        "AnnotationServicesCallbacks.removeAnnotationPart(CMBAnnotationSet, int)",
                        e.getMessage());
        }

        throw (RuntimeException)e;
      }

      try
      {
        CMBItem item = (CMBItem)_docBean.getAnnotationServices().getItemHandle( set );
      _docBean._dataManagement.setDataObject(item);

      if ( !_docBean._dataManagement.isCheckedOut() )
      {
        _docBean._dataManagement.checkOut();
      }

      // annotId is passed straight through to data management. No range check is made here, unlike
      // getAnnotationPart.
      _docBean._dataManagement.deleteAnnotation( annotId );
      _docBean._dataManagement.checkIn();

      if (  _docBean._traceEnabled )
        {
          _docBean._traceSupport.fireCMBTrace("Annotation part  "+annotId+ " removed from "+
        item+
        ". \n Annotations  removed:"+set);
        }
      }
    catch ( Exception e )
      {
      if ( _docBean._traceEnabled )
      {
        _docBean._traceSupport.fireCMBTrace(e);
        _docBean._traceSupport.fireCMBTraceExitAbnormal(
                        "AnnotationServicesCallbacks.removeAnnotationPart(CMBAnnotationSet, int)",
                        e.getMessage());
      }

      throw new CMBAnnotationEngineException(e.getMessage(), e);
      }
    }

    public boolean traceEnabled()
    {
      return _docBean._traceEnabled;
    }

    public void trace( String msg )
    {
      // Quietly drops the message when tracing is off.
      if ( _docBean._traceEnabled )
        _docBean._traceSupport.fireCMBTrace(6002, msg);
    }
  }

  //-------------------------------------------------------------------------
  //
  // Internal infrastructure

  //-------------------------------------------------------------------------
  /** Fire a CMBDocumentReplyEvent to all listeners
  * @param e The CMBDocumentReplyEvent to send.
  */
  private void fireReplyEvent (CMBDocumentReplyEvent e)
  {
    // This replaces the reply of a previous request, so the latest
    // request is always up-to-date.
    _replyEvent = e;

    if (_replyListeners == null)
      return;
    else
    {
      synchronized (_replyListeners)
      {
        // Dispatch runs over a copy, so a listener may remove itself from inside the callback.
        // The lock keeps other threads out.
        Vector targets = (Vector)_replyListeners.clone();
        int cnt = targets.size();
        for (int i=0; i < cnt; i++)
        {
          CMBDocumentReplyListener l = (CMBDocumentReplyListener)
                                        targets.elementAt(i);
          l.onCMBDocumentReply(e);
        }
      }
    }
  }

  /**
  * Fire an exception event to all local listeners.
  *
  * @param e The exception to throw.
  */
  private void fireExceptionEvent (Exception e)
  {
    // This will replace the data from another event, but at least the
    // latest request is up-to-date.
    _exceptionEvent = new CMBExceptionEvent(this, e);

    if (_exceptionListeners == null)
      return;
    else
    {
      synchronized (_exceptionListeners)
      {
        // The same copy applies here. Every listener receives the same stored event
        // object.
        Vector targets = (Vector)_exceptionListeners.clone();
        int cnt = targets.size();
        for (int i=0; i < cnt; i++)
        {
          CMBExceptionListener l = (CMBExceptionListener)
                            targets.elementAt(i);
          l.onCMBException(_exceptionEvent);
        }
      }
    }
  }

  private static final String copyright =
"Example Vendor Confidential\n"        +
"OCO Source Materials\n\n"  +
"Example Vendor Information Integrator for Content  V8.2  "  +
"(program number 5724-B43)\n"+
"(c ) Copyright Example Vendor Ltd. 1998,2002"  +
", 2003.\n\n"  +
"The source code for this program is not "  +
"published or otherwise divested of its trade secrets, \n" +
"irrespective of what has been deposited with " +
"the U.S. Copyright Office.\n";

} // End class CMBDocumentServices
