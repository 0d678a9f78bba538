package com.ibm.mm.server.persistence.space.xml;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Reads and writes the XML form of an <code>OwnedSpacesBean</code>.
 */
public class OwnedSpacesParser
{	
	private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor Inc., , " +
    "(C) 5724-U69 " +
    "Copyright Sample Vendor Inc. 2008, 2010 - " +
    "All Rights reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Sample Vendor Inc.";	
	// ============================================================================
	// Static data members
	// ============================================================================
	/** A static reference to the LogMgr for logging */
	private static final LogMgr logger = Log.get(OwnedSpacesParser.class);

	// ============================================================================
	// Instance data members
	// ============================================================================

	private final OwnedSpacesBean bean;

	// ============================================================================
	// Object lifecycle methods (constructors, initializers, finalize)
	// ============================================================================
	/** Constructs a Parser that uses the given OwnedSpacesBean for data. */
	public OwnedSpacesParser(OwnedSpacesBean bean) {
		// check for a trace enabled.  if it is, trace the entry
		boolean isTracing = logger.isTraceEntryExitEnabled(); 
		// The flag is read once so that entry and exit traces stay paired even if the trace level
		// changes during the call.
		if (isTracing)
			logger.traceEntry("OwnedSpacesParser");

		this.bean = bean;  
		
		// check for a trace enabled.  if it is, trace the exit
		if (isTracing)
			logger.traceExit("OwnedSpacesParser");
	}

	/** Parses the XML from the given InputStream into the bean. 
	 * @param is <code>InputStream</code> to parse
	 * @throws SAXException if any problem occurs when parsing.
	 * @throws IOException if the stream cannot be read.
	 */
	public void parseStream(InputStream is) throws SAXException, IOException {
		// check for a trace enabled.  if it is, trace the entry
		boolean isTracing = logger.isTraceDebugEnabled(); 
		// Here the debug flag, not the entry/exit flag, decides whether entry and exit are traced.
		if (isTracing) 
			logger.traceEntry("parseStream");
		
		try{
			if (isTracing) logger.traceDebug("parseStream", "Creating handlers");
			XMLReader rdr = XMLReaderFactory.createXMLReader();
			// Turning off external DTD loading and both kinds of external entity keeps the parser
			// from reading files or URLs named in the document's DOCTYPE or entity declarations. A
			// reader that does not recognise a feature name throws SAXNotRecognizedException,
			// which reaches the caller as a SAXException.
			rdr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			rdr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			rdr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			// The handler appends nodes to the bean's list and never clears it, so parsing twice
			// into one bean keeps the earlier entries.
			OwnedSpacesXMLInputMediator handler = new OwnedSpacesXMLInputMediator(bean);
			
			rdr.setContentHandler(handler);
			if (isTracing) logger.traceDebug("parseStream", "Parsing ...");
			// No encoding is given, so the parser detects it from the XML declaration or byte
			// order mark.
			rdr.parse(new InputSource(new BufferedInputStream(is)));
		}
		catch (SAXException e) {
			// Both exceptions pass through unchanged. When either is thrown, the exit trace below
			// is not written, and nodes added before the failure stay in the bean.
			throw e;
		}
		catch (IOException e) {
			throw e;
		}

		// check for a trace enabled.  if it is, trace the exit
		if (isTracing)
			logger.traceExit("parseStream");
	}
	
    
    /**
     * Writes the bean as XML to filename, creating the file or truncating an existing one. The
     * output mediator produces the SAX events, and an identity transformer serialises them.
     */
    public void writeStream(String filename) throws TransformerException, IOException {
        // check for a trace enabled.  if it is, trace the entry
        boolean isTracing = logger.isTraceDebugEnabled();
        if (isTracing)
        	logger.traceEntry("writeStream");

        TransformerFactory tmf = TransformerFactory.newInstance();
        // Try to add indentation support
        Transformer tf = tmf.newTransformer();
        // INDENT only requests line breaks. How far lines are indented depends on the transformer
        // implementation.
        tf.setOutputProperty(OutputKeys.INDENT, "yes");
        OwnedSpacesXMLOutputMediator outputMediator = new OwnedSpacesXMLOutputMediator(bean);
        InputSource is = outputMediator.getInputSource();
        // The mediator acts as the XMLReader, so transform calls its parse with this input source.
        // The source holds no bytes; every event comes from the bean.
        SAXSource src = new SAXSource(outputMediator, is);
        
        // The file is opened only after the transformer is configured, so a configuration error
        // leaves an existing file untouched.
        FileOutputStream fos = new FileOutputStream(filename);      
        StreamResult result = new StreamResult(fos);

        // Perform the transformation, sending the output to the file.
        try {
            tf.transform(src, result);
            fos.flush();
        } finally {
            fos.close();
        }

        // check for a trace enabled.  if it is, trace the exit
        if (isTracing)
        	logger.traceExit("writeStream");
    }
    
    
    // ============================================================================
	// accessor methods (getXXX, setXXX, isXXX)
	// ============================================================================
    /**
     * Gets the owned spaces bean. 
     * @return The bean.
     */
    public OwnedSpacesBean getSharedNavigationBean() {
        // Returns the bean given to the constructor, including any nodes that parseStream has
        // added.
        return bean;
    }
}
