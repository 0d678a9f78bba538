/*
 * Parses XML from a file, a reader or an InputSource with a Xerces DOMParser subclass and returns
 * the resulting DOM inside an XmlParseTree. The constructor makes this object the parser's error
 * handler and gives the parser a nested entity resolver. Warnings, errors and fatal errors
 * therefore become counts in the tree and formatted messages in three lists, and external entities
 * are opened through URL connections. Flags set before a parse are read by TreeBuildingParser
 * during that parse: comment extraction, comment retention and the namespace map. One parseTree
 * and one parser serve every call on an instance, so results and messages from all parses collect
 * in the same objects.
 */
package com.ibm.gcs.parsetools.xml;

import com.ibm.gcs.netutil.GCSFileConnection;
import com.ibm.gcs.parsetools.DefaultFileParsable;
import com.ibm.gcs.parsetools.FileParsable;
import com.ibm.gcs.parsetools.FileParserModel;
import com.ibm.gcs.parsetools.Parsable;
import com.ibm.gcs.parsetools.ParseTreeModel;
import com.ibm.gcs.parsetools.ParsingException;
import com.ibm.gcs.parsetools.ReaderParsable;
import com.ibm.gcs.parsetools.ReaderParserModel;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.PrintWriter;
import java.io.StreamCorruptedException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.xerces.parsers.DOMParser;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

/**
 * Utility class for parsing XML files using the Apache parser Xerces.
 * The input is described by a Parsable or FileParsable object.
 * The output is a ParseTreeModel object.
 * @see org.apache.xerces.parsers.DOMParser
 * @see XmlParseTree
 * @see ParseTreeModel
 */
public class XmlParser implements  FileParserModel, ReaderParserModel, ErrorHandler {
   

    /**
     * The parser is created before the three calls that configure it, since each of them acts on
     * it. Validation starts on in Xerces dynamic mode, which validates only documents that declare
     * a grammar.
     */
    public XmlParser() {        
        parseTree = new XmlParseTree();
        parser = new TreeBuildingParser(this);
        parser.setEntityResolver(new GCSReaderFactory(this,this));
        parser.setErrorHandler(this);
        setValidating(true);
    }

    public ParseTreeModel Parse(Parsable pdble) throws ParsingException{
        
        // The parsable receives this parser and produces the tree, so the input kind decides how
        // parsing happens.
        return pdble.parseMe(this);

    }

    public  ParseTreeModel Parse(FileParsable fpdble) throws ParsingException {
        File a = new File(fpdble.getFileName());
        try {
            // The stream is buffered and wrapped in an InputSource with no encoding set, so Xerces
            // detects the encoding from the bytes themselves.
            InputStream in = new BufferedInputStream( new FileInputStream( a) );
            InputSource src = new InputSource(in);

            String systemID = null;
            try {
                // A file: URL as system ID lets relative references in the document, such as a DTD
                // path, resolve against the file's location. If the URL cannot be built, the ID
                // stays null and parsing still goes ahead.
                systemID = a.toURL().toExternalForm();
            } catch (MalformedURLException mue) {
                if (XmlParser.logger.warn)
                    XmlParser.logger.warn( "XMLParser, could not construct " +
                                       "system ID for " + a.getAbsolutePath());
            }

            src.setSystemId(systemID);

            return Parse(src);
            
        } catch (FileNotFoundException fnfe) {
            throw new ParsingException("File not found:  " + fnfe.getMessage());
        } catch (IOException ioe) {
            throw new ParsingException(ioe.getMessage());
        }
    }

    public  ParseTreeModel Parse(ReaderParsable rpdble) throws ParsingException {
        return Parse(new InputSource(rpdble.getReader()));
    }

    public  ParseTreeModel Parse(InputSource src) throws ParsingException {
        try {
            // Parsing fills parseTree through the TreeBuildingParser callbacks and the error
            // handler. The finished DOM is taken from the parser only after parse returns.
            parser.parse(src);
            parseTree.xmlDoc = parser.getDocument();
            return parseTree;
        } catch (IOException ioe) {
            throw new ParsingException(ioe.getMessage());
        } catch (Exception e) {
            if (lastFatalError != null )
                throw new ParsingException(lastFatalError.getMessage());
            else
                throw new ParsingException(e.getMessage());
        }
    } 

    public void setValidating( boolean validating ) {
        // Sets Xerces dynamic validation rather than the plain validation feature. isValidating
        // reads the same feature, and TreeBuildingParser.startDTD consults it.
        setFeature(DYNAMIC, validating);    
    }

    public boolean isValidating() {
        return getFeature(DYNAMIC);    
    }

    /**
     * Sets flag determining treatment of parser when a Fatal Error is encountered.
     * If flag is false the parse method throws an exception.
     * If flag is true the parser is recovered and parsing continues.
     * <br> The default is false.
     */
    public void setContinueAfterFatalError( boolean continueFlag ) {
        // The flag is kept here as well as in Xerces because fatalError reads it to decide whether
        // to rethrow.
        continueAfterFatalError = continueFlag;
        setFeature( CONTINUE_AFTER_FATAL_ERR, continueFlag );
    }

    public boolean getContinueAfterFatalError() {
        return continueAfterFatalError; 
    }

    /**
     * Unsupported or unrecognized features are logged at warn level and ignored, so callers never
     * get an exception for a feature the parser lacks.
     */
    protected void setFeature(String feature, boolean mode) {
        try {
            parser.setFeature(feature, mode);
        } catch (SAXNotSupportedException nse) {
            if (logger.warn) logger.warn( "XmlParser, setFeature " + feature + 
                                          " not supported. Continuing.");
        } catch (SAXNotRecognizedException nre) {
            if (logger.warn) logger.warn( "XmlParser, setFeature " + feature + 
                                          " not recognized. Continuing.");
        }

    }

    /**
     * Returns false, with a warning, for a feature the parser does not support or recognize, so
     * false can mean either disabled or unavailable.
     */
    protected boolean getFeature(String feature) {
        try {
            return parser.getFeature(feature);
        } catch (SAXNotSupportedException nse) {
            if (logger.warn) logger.warn( "XmlParser, getFeature " + feature + 
                                          " not supported. Returing false.");
            return false;
        } catch (SAXNotRecognizedException nre) {
            if (logger.warn) logger.warn( "XmlParser, getFeature " + feature + 
                                          " not recognized. Returning false.");
            return false;
        }
    }

    /**
     * Enables creating a namespace map of Strings.
     * The namespace map maps each declared namespace prefix to its URI.
     */
    public void setCreateNamespaceMap( boolean createNamespaceMap ) {
        // TreeBuildingParser.startElement reads this during parsing, so it must be set before
        // Parse to affect that parse.
        this.createNamespaceMap = createNamespaceMap;
    }

    public boolean getCreateNamespaceMap() {
        return createNamespaceMap;
    }

    /**
     * Keep comments in DOM tree (default is false).
     */
    public void setKeepCommentsInTree( boolean keep ) {
        this.keepCommentsInTree = keep;
    }

    public boolean getKeepCommentsInTree() {
        return keepCommentsInTree;
    }

    /**
     * Enable grabbing comments outside the DTD and placing them
     * in XmlParseTree.commentList.
     */
    public void setExtractComments( boolean extract ) {
        this.extractComments = extract;
    }

    public boolean getExtractComments() {
        return extractComments;
    }


    /**
     * @return iterator over string collection of outstanding warning messages
     */
    public Iterator getWarningMessageIterator() {
        // Each list holds every message added since this object was created, because nothing in
        // this class removes entries.
        return warningMessageList.iterator();
    }

    /**
     * @return iterator over string collection of outstanding fatal error messages
     */
    public Iterator getFatalErrorMessageIterator() {
        return fatalMessageList.iterator();
    }

    /**
     * @return iterator over string collection of outstanding error messages
     */
    public Iterator getErrorMessageIterator() {
        return errorMessageList.iterator();
    }

    //---------------------- ErrorHandler interface ------------------------------

    public void warning(SAXParseException e) throws SAXException {
        // Warnings and errors are only counted and recorded; returning normally lets Xerces carry
        // on parsing.
        parseTree.numWarnings++;
        // The message format is the system ID, line and column in brackets, then two spaces and
        // the text, e.g. "[file:/x.xml:12:5]  text". The system ID prints as null when none was
        // set.
        warningMessageList.add( "[" + e.getSystemId() + ":" 
                                      + e.getLineNumber() + ":"
                                      + e.getColumnNumber()  + "]  " 
                                      + e.getMessage()  
                                      );
    }
    public void error(SAXParseException e) throws SAXException {
        parseTree.numErrors++;
        
        errorMessageList.add( "[" + e.getSystemId() + ":" 
                                      + e.getLineNumber() + ":"
                                      + e.getColumnNumber()  + "]  " 
                                      + e.getMessage()  
                                      );
        
    }
    public void fatalError(SAXParseException e) throws SAXException {
        parseTree.numFatalErrors++;

        fatalMessageList.add( "[" + e.getSystemId() + ":" 
                                      + e.getLineNumber() + ":"
                                      + e.getColumnNumber()  + "]  " 
                                      + e.getMessage()  
                                      );
        // Rethrowing stops the parse, and the exception reaches Parse(InputSource). Otherwise the
        // error is remembered so that Parse can report its message if parsing later fails, and
        // Xerces continues only because the matching feature is also on.
        if (continueAfterFatalError == false) {
            throw e;
        } else {
            lastFatalError = e;
        }
    }
    
    //--------------------- Instance Data Members --------------------------
    
    private static final Logger logger = LoggerTree.getLogger( "com.ibm.gcs.parsetools.trlxml.XmlParser" );

    DOMParser parser;
    XmlParseTree parseTree;

    /**
     * Set only by fatalError while continuing after fatal errors. Parse(InputSource) reads it to
     * choose the exception message.
     */
    private Throwable lastFatalError;

    boolean continueAfterFatalError = false;
    /**
     * These flags are package-private so that TreeBuildingParser can read them directly during the
     * parse.
     */
    boolean keepCommentsInTree = false;
    boolean extractComments = false;
    boolean createNamespaceMap = false;
    boolean buildErrorList = true;

    protected ArrayList errorMessageList = new ArrayList();
    protected ArrayList fatalMessageList = new ArrayList();
    protected ArrayList warningMessageList = new ArrayList();

    //------------------------------ Main -------------------------------

    public static void main(String argv[]) {
        if (argv.length < 1) {
            System.out.println("Usage: java  XmlParser <file-name>");
            return;
        }
        
        try {
            int ret = 0;
            String uri = argv[0];
            
            XmlParser parser = new XmlParser();
            
            parser.setValidating(true);
            parser.setContinueAfterFatalError(false);

            XmlParseTree tree = (XmlParseTree) parser.Parse(new DefaultFileParsable(uri));

            //Print stuff out for debugging
            System.out.println( "version = " + tree.version );
            System.out.println( "encoding = " + tree.encoding );
            System.out.println( "standalone = " + tree.standAlone );
            System.out.println( "fatal errors = " + tree.numFatalErrors );
            System.out.println( "non-fatal errors = " + tree.numErrors );
            System.out.println( "fatal error list = " + parser.fatalMessageList );
            System.out.println( "non-fatal error list = " + parser.errorMessageList );
            System.out.println( "warnings = " + tree.numWarnings );
            System.out.println( "comments = " + tree.commentList );
            System.out.println( "namespaces = " + tree.namespaceMap );

            System.out.println( "****************" );
            // The PrintWriter wraps System.out, so closing it also closes standard output.
            PrintWriter out = new PrintWriter(System.out);
            tree.serialize( out );
            out.close();
        } catch (Exception e) {
            e.printStackTrace(); //not much we can do here...
        }
        
    }

    /**
     * Opens each external entity itself from its system ID. For a GCSFileConnection it accepts
     * either a serialized java.io.File naming the real file or the raw bytes; for any other URL it
     * reads the connection's stream. Failures go to errorHandler as fatal errors.
     */
    static class GCSReaderFactory implements EntityResolver {
        ErrorHandler errorHandler;
        public GCSReaderFactory( XmlParser self, ErrorHandler eh ) {
            super();
            errorHandler = eh;
        }

        public InputSource resolveEntity(String publicId, String systemId)
                                         throws SAXException, IOException {
                // A source built from just an ID carries no streams, so the check below always
                // passes and the streams are opened here rather than by Xerces.
                InputSource src = new InputSource(systemId);
                src.setPublicId(publicId);
                InputSource is = src;

                //Check for a streaming protocol and open appropriate input streams.
                if (src.getCharacterStream() == null &&
                    src.getByteStream() == null)  {
                    String publicID = src.getPublicId();
                    // 1. open streams.
                    try {
                        // A systemId that is not a valid URL throws MalformedURLException, which
                        // is an IOException, and so takes the fatal-error path below.
                        URL url = new URL(systemId);
                        URLConnection conn = url.openConnection();
                        if (conn instanceof GCSFileConnection )  {

                            InputStream in = url.openStream();

                            // try reading from the stream as an object
                            try { 
                            	// On a stream that supports marking, this lets reset rewind past
                            	// the 4 header bytes the ObjectInputStream constructor reads, so a
                            	// non-serialized stream can still be read from its start.
                            	in.mark(10);
                                ObjectInputStream oin = new ObjectInputStream( in ) {
                                    protected Class resolveClass( ObjectStreamClass desc )
                                        throws IOException, ClassNotFoundException {
                                        // Only java.io.File may be deserialized. Any other class,
                                        // or any proxy class, raises InvalidClassException, which
                                        // is an IOException and so is handled as a fatal error.
                                        if (!File.class.getName().equals(desc.getName()))
                                            throw new InvalidClassException(desc.getName(),
                                                "unexpected class in file object stream");
                                        return super.resolveClass(desc);
                                    }

                                    protected Class resolveProxyClass( String[] interfaces )
                                        throws IOException, ClassNotFoundException {
                                        throw new InvalidClassException(
                                            "unexpected proxy class in file object stream");
                                    }
                                };
                                File f = (File) oin.readObject();
        
                                is = new InputSource( 
                                 new BufferedInputStream(new FileInputStream(f)) );
                                is.setSystemId(systemId);
                                if ( publicID != null ) is.setPublicId(publicID);
                            } catch ( StreamCorruptedException sce ) {
                            	in.reset();
                                if (logger.debug) logger.debug("GCSReaderFactory:  " + url +
                                                               " does not contain " +
                                                               "a serialized file object. Assuming it is a bytestream.");
                                // At this point is is still src, so the raw stream keeps the
                                // public and system IDs set at the start.
                                is.setByteStream( in );
                            }
                        } else {
                            is = new InputSource( new BufferedInputStream(conn.getInputStream()));
                            is.setSystemId(systemId);
                            if ( publicID != null ) is.setPublicId(publicID); 
                        }
                    }  catch ( IOException | ClassNotFoundException ioe ) {
                        // Line and column are -1 because the failure has no position inside a
                        // document.
                        SAXParseException spe = new SAXParseException( ioe.getMessage(), publicID, systemId, -1, -1, ioe);
                        // errorHandler is the XmlParser, so this either rethrows out of
                        // resolveEntity and ends the parse, or records the error and lets the
                        // entity resolve to empty text when continuing after fatal errors.
                        errorHandler.fatalError(spe);
                        is = new InputSource( new StringReader( "" ) );
                    }
                }

                return is;
        }
    }

    // SAX2 Core Features
    public static String VALIDATING = "http://xml.org/sax/features/validation"; 
    /**
     * Standard SAX feature identifiers that can be passed to setFeature or getFeature.
     */
    public static String EXT_GEN_ENTS = "http://xml.org/sax/features/external-general-entities"; 
    public static String EXT_PARAM_ENTS = "http://xml.org/sax/features/external-parameter-entities";
    public static String NAMESPACES = "http://xml.org/sax/features/namespaces";

    // Apache Features
    public static String DYNAMIC = "http://apache.org/xml/features/validation/dynamic";
    /**
     * Xerces validation and parsing feature identifiers; DYNAMIC backs setValidating and
     * CONTINUE_AFTER_FATAL_ERR backs setContinueAfterFatalError.
     */
    public static String DEFAULT_ATT_VALUES = "http://apache.org/xml/features/validation/default-attribute-values"; 
    public static String VALIDATE_CMODELS = "http://apache.org/xml/features/validation/validate-content-models";
    public static String VALIDATE_DATATYPES = "http://apache.org/xml/features/validation/validate-datatypes";
    public static String WARN_DUP_ATTDEF = "http://apache.org/xml/features/validation/warn-on-duplicate-attdef";
    public static String WARN_UNDECL_ELEM = "http://apache.org/xml/features/validation/warn-on-undeclared-elemdef";
    public static String ALLOW_JAVA_ENC = "http://apache.org/xml/features/allow-java-encodings";
    public static String CONTINUE_AFTER_FATAL_ERR = "http://apache.org/xml/features/continue-after-fatal-error";

    
    // Apache DOM Features/Properties
    public static String DEF_NODE_EXP = "http://apache.org/xml/features/dom/defer-node-expansion";
    /**
     * Xerces DOM-building feature identifiers, applied through the same setFeature wrapper.
     */
    public static String CREATE_ENTITY_REF_NODES = "http://apache.org/xml/features/dom/create-entity-ref-nodes";
    public static String INCLUDE_WHITESPACE = "http://apache.org/xml/features/dom/include-ignorable-whitespace";
    public static String GRAMMAR_ACCESS = "http://apache.org/xml/features/domx/grammar-access";

    private static final String copyright = "Licensed Materials - Property of Example\n" +
          "Example Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
          "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n" +
          "US Government Users Restricted Rights -\n" +
          "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
          "Contract with Example Corporation";

}
