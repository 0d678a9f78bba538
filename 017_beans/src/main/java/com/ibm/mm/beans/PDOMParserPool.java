package com.ibm.mm.beans;

import java.util.HashMap;
import java.util.HashSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 *  This class is responsible for pooling the parser objects. Applications that
 *  enable the validation of PDOM documents use a different factory than those
 *  that do not.
 */
class PDOMParserPool {
    /**
     * Initial capacity of the thread-to-parser map, not a limit on how many parsers exist.
     */
    protected final static int DEFAULT_CACHE       = 50;
    protected final static Object LOCK_OBJECT     = new Object();
    protected static DocumentBuilderFactory factory           = null;
    protected static DocumentBuilderFactory validatingFactory = null;
    protected              boolean validating        = false;
    protected static PDOMParserPool instance = null;
    protected static PDOMParserPool validatingInstance = null;
    /**
     * Maps a thread name to the parser that thread has checked out, so threads sharing a name
     * share one entry.
     */
    protected HashMap cache             = new HashMap(DEFAULT_CACHE);
    /**
     * Parsers handed back by freeParser, available to any thread.
     */
    protected HashSet freeCache         = new HashSet();
    
    /**
     *  This method returns an instance of the parser pool. The pool is a 
     *  singleton for non-validating applications.
     */
    public static PDOMParserPool getInstance( ) {
        // The validating pool uses this same lock, so the two singletons never set up their
        // factories at the same time.
        synchronized( LOCK_OBJECT ) {
            if( instance == null ) {
                instance = new PDOMParserPool();
                // This property is JVM-wide, so it also decides which implementation every later
                // DocumentBuilderFactory.newInstance call returns.
                System.setProperty( "javax.xml.parsers.DocumentBuilderFactory",
                                    "org.apache.xerces.jaxp.DocumentBuilderFactoryImpl"
                                  );
                factory = DocumentBuilderFactory.newInstance();
                factory.setValidating( false );
                factory.setNamespaceAware( true  );
                // These URIs are Xerces feature names, which is why the Xerces factory is forced
                // above.
                factory.setAttribute("http://xml.org/sax/features/validation", new Boolean(false));
                factory.setAttribute("http://apache.org/xml/features/nonvalidating/load-external-dtd", new Boolean(false));
                factory.setAttribute("http://xml.org/sax/features/namespaces", new Boolean(true));
                factory.setAttribute("http://apache.org/xml/features/validation/schema", new Boolean(false));
                factory.setAttribute("http://apache.org/xml/features/validation/schema-full-checking", new Boolean(false));
                // Do not resolve external entities declared in documents
                factory.setAttribute("http://xml.org/sax/features/external-general-entities", new Boolean(false));
                factory.setAttribute("http://xml.org/sax/features/external-parameter-entities", new Boolean(false));
            }
        }
        return instance;
    } 
    
    
    /**
     *  This method returns a tuned parser instance that can handle the 
     *  processing requirements for thread.
     *  @return the parser to be used for processing the document.
     */
    public DocumentBuilder getParser( ) throws CMBXMLException {
        Object o = null;
        DocumentBuilder parser = null;
        // A thread that already holds a parser gets it back here without touching the free set.
        synchronized( cache ) {
            parser = (DocumentBuilder) cache.get( Thread.currentThread( ).getName( ) );
        }
        
        if( parser == null ) {
            // Always lock cache before freeCache, in every method, so two threads cannot deadlock
            // on opposite orders.
            synchronized( cache ) {
                synchronized( freeCache ) {
                    try {
                        if( !freeCache.isEmpty( )) {
                          //  The parsers are not associated with a particular thread and it
                          //  really doesn't matter which is selected......
                            o = freeCache.iterator().next();     
                            parser = (DocumentBuilder) o;
                            freeCache.remove( o );
                        } else {
                            // A free parser was built by this same pool, so only newly built
                            // parsers need the validating choice.
                            if ( !validating )
                                parser = factory.newDocumentBuilder();
                            else {
                                parser = validatingFactory.newDocumentBuilder();
                                // The error handler is set once at creation and stays with the
                                // parser through later reuse.
                                parser.setErrorHandler( new PXMLErrorHandler() );
                            }
                        }
                        // The parser stays bound to this thread name until freeParser is called
                        // from a thread with the same name.
                        cache.put( Thread.currentThread( ).getName(), 
                                   parser 
                                 );
                    }
                    catch( ParserConfigurationException e ) {
                        throw new CMBXMLException( e.getMessage(), 
                                                   1002,
                                                   e
                                                 );
                    }
                }
            }
        }
        return parser;
    }
    
    
    /**
     *  This method frees the parser. The client must be sure this all happens 
     *  on the same thread otherwise problems could occur.
     */
    public void freeParser() {
        Object o = null;
        // A thread holding no parser returns nothing, so a second call does nothing.
        synchronized( cache ) {
            o = cache.get( Thread.currentThread( ).getName( ) );
        }
        if( o != null ) {
            synchronized( cache ) {
                synchronized( freeCache ) {
                    cache.remove( Thread.currentThread().getName() );    
                    freeCache.add( o );
                }
            }
        }
    }
    
    
    /** This method removes all elements from the parser cache.
     */
    public void clearParserPool() {
        synchronized( cache ) {
            synchronized( freeCache ) {
                // A parser still held by a caller is not returned by a later freeParser, because
                // its map entry is gone.
                freeCache.clear();    
                cache.clear( );
            }
        }
    }
}
