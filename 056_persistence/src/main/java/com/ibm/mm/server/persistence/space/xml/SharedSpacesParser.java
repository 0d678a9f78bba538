package com.ibm.mm.server.persistence.space.xml;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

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
 * Reads and writes the XML form of a list of shared space ids.
 * Parsing adds the ids found in the XML to the list; writing turns the
 * list back into an XML file.
 */
public class SharedSpacesParser {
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
	private static final LogMgr logger = Log.get(SharedSpacesParser.class);

	// ============================================================================
	// Instance data members
	// ============================================================================

	private final ArrayList<String> spaces;

	// ============================================================================
	// Object lifecycle methods (constructors, initializers, finalize)
	// ============================================================================
	/** Constructs a Parser that uses the given list of space ids for data. */
	public SharedSpacesParser(ArrayList<String> spaces) {
		// check for a trace enabled.  if it is, trace the entry
		boolean isTracing = logger.isTraceEntryExitEnabled(); 
		// Entry and exit are traced under the name SharedNavigationParser, so search the logs for
		// that name.
		if (isTracing)
			logger.traceEntry("SharedNavigationParser");

		// The list is held by reference. parseStream appends to it and writeStream reads it, so
		// writing after parsing includes any ids that were in the list beforehand.
		this.spaces = spaces;  
		
		// check for a trace enabled.  if it is, trace the exit
		if (isTracing)
			logger.traceExit("SharedNavigationParser");
	}

  /**
   * Parses a stream of XML data and adds the shared space ids it contains to the list.
   * 
   * @param is XML data to parse
   * @throws SAXException
   * @throws IOException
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
			// These settings stop the parser reading files or URLs named in the DOCTYPE or entity
			// declarations. An unrecognised feature name makes the reader throw a SAXException.
			rdr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			rdr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			rdr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			// The handler appends to the list without clearing it, so parsing twice adds the ids
			// twice.
			SharedSpacesInputMediator handler = new SharedSpacesInputMediator(spaces);
			
			rdr.setContentHandler(handler);
			if (isTracing) logger.traceDebug("parseStream", "Parsing ...");
			// No encoding is given, so the parser detects it from the XML declaration or byte
			// order mark.
			rdr.parse(new InputSource(new BufferedInputStream(is)));
		}
		catch (SAXException e) {
			// The exception passes through unchanged, the exit trace is skipped, and ids added
			// before the failure stay in the list.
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
   * Writes the list of shared space ids as XML to the given file.
   * 
   * @param filename  destination file for the XML stream
   * @throws TransformerException
   * @throws IOException
   */
  public void writeStream(String filename) throws TransformerException, IOException {
    // check for a trace enabled.  if it is, trace the entry
    boolean isTracing = logger.isTraceDebugEnabled();
    // Writes the list as XML to filename, creating the file or truncating an existing one.
    if (isTracing)
    	logger.traceEntry("writeStream");

    TransformerFactory tmf = TransformerFactory.newInstance();
    // Try to add indentation support
    Transformer tf = tmf.newTransformer();
    tf.setOutputProperty(OutputKeys.INDENT, "yes");
    SharedSpacesOutputMediator outputMediator = new SharedSpacesOutputMediator(spaces);
    InputSource is = outputMediator.getInputSource();
    // The mediator acts as the XMLReader that transform drives. The input source is only a marker.
    SAXSource src = new SAXSource(outputMediator, is);
    
    // The file is opened only after the transformer is configured, so a configuration error leaves
    // an existing file untouched.
    FileOutputStream fos = new FileOutputStream(filename);      
    try {
      StreamResult result = new StreamResult(fos);

      // Perform the transformation, sending the output to the file.
      tf.transform(src, result);
      fos.flush();
    } finally {
      fos.close();
    }

    // check for a trace enabled.  if it is, trace the exit
    if (isTracing)
    	logger.traceExit("writeStream");
}
}
