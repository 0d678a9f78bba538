package com.ibm.mm.viewer;

import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The CMBOCREngine interface allows OCR'ing (Optical Character Recognition) of pages
 * or whole documents of the generic document to find lines and words in the document.
 * Every CMBDocument and CMBPage will ask an engine to find these words for each
 * document/page as the app assigns OCR engines to documents or pages.
 */
public abstract class CMBOCREngine implements CMBViewerConstants
{
    private final static String copyright = "Licensed Materials - Property of Example Corp\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";

    /**
     * This may be null or empty, as the constructors allow; it is stored as given and returned
     * unchanged by getEngineProperties.
     */
    private Properties engineProperties;
    private CMBOCREngineCallback callback;
    /**
     * CopyOnWriteArrayList lets listeners be added or removed while another thread is firing
     * events, without ConcurrentModificationException. Each add or remove copies the backing
     * array.
     */
    private CopyOnWriteArrayList<CMBGenericDocOCRStatusListener> statusListeners
            = new CopyOnWriteArrayList<CMBGenericDocOCRStatusListener>();

    /**
     * Constructs a CMBOCREngine, initializing its basic characteristics.
     *  
     * @param callback         the callback object
     * @param engineProperties the Properties set for the engine (this might
     *                         even be NULL or an empty Properties object)
     */
    public CMBOCREngine(CMBOCREngineCallback callback, Properties engineProperties)
    {
        this.engineProperties = engineProperties;
        // The callback is stored as passed and may be null; unlike the other constructor, no
        // default callback is created.
        this.callback = callback;
    }

    /**
     * Constructs a CMBOCREngine, initializing its basic characteristics.
     *  
     * @param engineProperties the Properties set for the engine (this might
     *                         even be NULL or an empty Properties object)
     */
    public CMBOCREngine(Properties engineProperties)
    {
        this.engineProperties = engineProperties;
        // This builds a default callback from the same properties, so getCallback is never null
        // for engines constructed this way.
        callback = new CMBOCREngineCallback(engineProperties);
    }

    /**
     * Initializes the engine.
     */
    public abstract void initialize();

    /**
     * Terminates the engine.
     */
    public abstract void terminate();

    /**
     * Retrieves an indication whether the OCR engine has been properly initialized
     * or is in the terminated state. Generally, this method only returns false if
     * the terminate() method has already been called. 
     *  
     * @return return <em>true</em> if the OCR engine can handle user actions
     *         and document state changes; return <em>false</em> if the engine
     *         has been terminated and will not handle or process these actions.
     */
    public abstract boolean isInitialized();

    /**
     * This method indicates if a specific document can be OCRed by this engine or not.
     * <p>
     * The reason for allowing this kind of control mechanism lies in the ability to instantiate
     * an OCR engine for a specific document that the engine might or might not be able to OCR:
     * If the app has scanned the document itself, it may know more about the document and
     * thus may be able to process it better.
     * <p>
     * Example: Most engines handle only a single document type (e.g. TIFF), where this method
     * allows to quickly check the document type of the given CMBDocument object and only claim
     * full support for the TIFF documents.
     * <p>
     * User interface elements may be adapted to the result of this method, e.g. to disable
     * menu items. Not only the viewer components, but also those of the app may check this
     * property and accordingly hide buttons and command elements.
     * <p>
     * Once this method has indicated that a given document can be OCRed, the application
     * program is free to invoke the ocrDocument() and ocrPage() methods for that document.
     * 
     * @param document the document of interest
     * 
     * @return TRUE the document can be processed by this engine, FALSE it can't and
     *         the engine will not perform out-of-the-box OCR for the document.
     */
    public boolean canOcrDocument(CMBDocument document)
    {
        // Defaults to false: an engine that does not override this reports that it cannot OCR any
        // document, and user interface elements may hide OCR commands on that basis.
        return false;
    }

    /**
     * Runs standard OCR on the whole document.
     *  
     * <p>
     * Most OCR engines cannot process more than one document at the same time.
     * If this engine doesn't support simultaneous OCR operations, it must
     * throw an Exception.
     * <p>
     * Any engine that ever throws an exception for a valid document MUST also
     * implement the canOcrDocument() method, which allows the code to check in
     * advance whether a given document should be OCRed or not. Doing so allows
     * to decide earlier whether to use a particular engine or not - e.g. by
     * checking if the engine is currently processing another document and by
     * either choosing a different engine for the document or alternatives,
     * such as storing it for later processing. 
     *  
     * @param document The CMBDocument being OCR'ed (i.e. its individual pages
     *                 will be processed sequentially). If the number of pages of this
     *                 document changes during the processing (for example,
     *                 if pages are added by another thread), changes will
     *                 be ignored.
     * 
     * @return the CMBOCRLetters - an array of text line objects, per page of
     *         the document - after all pages have been processed.
     */
    public abstract CMBOCRLetters[] ocrDocument(CMBDocument document);

    /**
     * Cancels an ocrDocument method.
     *  
     * @param document This is the document which has to stop the OCR operation.
     */
    public abstract void cancelOCR(CMBDocument document);

    /**
     * Runs standard machine OCR on the specified page.
     *  
     * OCR engines need to support simultaneous OCR operations in multiple threads.
     * That way, e.g. the result of a user "ocr the whole page" request (handled by
     * the viewer) won't delay normal viewing interaction.
     *  
     * @param page the page object of interest
     * 
     * @return the CMBOCRLetters - de-facto an array of text line objects.
     */
    public abstract CMBOCRLetters ocrPage(CMBPage page);

    /**
     * Signals the engine that the specified page object is no longer needed.
     * 
     * <p>
     * This method is called automatically by the generic document container when
     * it moves to another page or removes a page together with its engine data.
     * The application program should not call this method, for only the code
     * actually managing the pages should control the addition, change or
     * removal of pages or their engine data.
     *   
     * @param page Platform dependent page agent object to drop.
     */
    public abstract void dropOCRPage(CMBPage page);

    /**
     * Retrieves the callback object.
     *
     * @return the callback object
     */
    public CMBOCREngineCallback getCallback()
    {
        return callback;
    }

    /**
     * Retrieves the properties used to initialize this engine.
     *
     * @return the properties
     */
    public Properties getEngineProperties()
    {
        return engineProperties;
    }

    /**
     * Registers a listener for status change events (e.g. from a page to the document)
     * This is especially useful if the layers on top of the OCR engine want to show the
     * percentage completion of the OCR process. As the engine might either be quite slow
     * at processing a large document or may often be required by engines, this becomes
     * important if the app shouldn't have to wait with continuing its operation until
     * the ocrDocument() call is done. 
     *  
     * @param listener the listener to register. The listener may be informed of any page
     *                 or document related events.                  
     */
    public void addOCRStatusListener(CMBGenericDocOCRStatusListener listener)
    {
        // Duplicates are allowed. A listener added twice is notified twice per event.
        statusListeners.add( listener );
    }

    /**
     * Removes a listener for status change events.
     *  
     * @param listener the listener to remove. The specified listener is removed from
     *                 multicasting. If the listener is currently being informed, the
     *                 method still returns immediately.                  
     */
    public void removeStatusListener(CMBGenericDocOCRStatusListener listener)
    {
        // Removes only the first matching entry; removing an unregistered listener has no effect.
        statusListeners.remove( listener );
    }
    
    /**
     * Calls the registered listeners to notify them of a state change status.
     * 
     * <p>
     * This method is normally invoked internally, but applications may choose to simulate certain
     * state changes by calling this method directly after selecting/deselcting a document or page.
     * 
     * @param ocrStatus Type of OCR status that has changed.
     * @param document Document related to the OCR status. If an OCR status for only 
     *                 one page changes, its parent CMBDocument object.  
     * @param page     Page related to the OCR status. If an OCR status for an entire  
     *                 document changes then this parameter is null.    
     * @param result   Result of OCR operation or null according to ocrStatus.
     */
    public void fireStatusEvent(int ocrStatus, CMBDocument document, CMBPage page, CMBOCRLetters result)
    {
        // One event object is shared by all listeners of this call.
        CMBGenericDocOCRStatusEvent e = new CMBGenericDocOCRStatusEvent(this, ocrStatus, document, page, result);
        // The loop iterates over a snapshot of the list taken when it starts. Listeners added or
        // removed during the loop do not affect this pass, and an exception thrown by a listener stops
        // notification of the rest.
        for ( CMBGenericDocOCRStatusListener listener : statusListeners ) {
            listener.ocrStatusChanged( e );
        }
    }
}
