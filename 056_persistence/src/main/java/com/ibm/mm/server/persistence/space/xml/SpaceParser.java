/*
 * Reads and writes a space model as XML. parseStream builds a fresh SpaceInstanceImpl and has a
 * SAX reader fill it through a SpaceInputMediatorImpl content handler. writeStream goes the other
 * way: a SpaceOutputMediatorImpl acts as the SAX source for an identity transformer, which writes
 * indented XML to a file. The two methods share the space field, so writeStream writes whichever
 * model was passed to the constructor or produced by the last parseStream call. With the
 * no-argument constructor and no parse first, that field is null.
 */
package com.ibm.mm.server.persistence.space.xml;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.server.persistence.space.SpaceInstanceImpl;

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

public class SpaceParser
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * Used only for entry, exit and debug tracing; each method checks the trace level once and
     * reuses the result.
     */
    private static final LogMgr logger = Log.get(SpaceParser.class);
    
    /**
     * Replaced by every parseStream call, and read by writeStream when it builds the output
     * mediator.
     */
    private SpaceInstanceImpl space;
    
    public SpaceParser() {
        // Empty
    }
    
    public SpaceParser(SpaceInstanceImpl space) {
    	boolean isTracing = logger.isTraceEntryExitEnabled();
    	if(isTracing) logger.traceEntry("SpaceParser");
        this.space = space;
        if(isTracing) logger.traceExit("SpaceParser");
    }
    
    public SpaceInstanceImpl parseStream(InputStream is) throws SAXException, IOException
    {
    	// parseStream and writeStream gate their entry/exit traces on the debug level, while the
    	// constructor uses the entry/exit level.
    	boolean isTracing = logger.isTraceDebugEnabled();
    	if(isTracing) logger.traceEntry("parseStream");
        try {
        	if(isTracing) logger.traceDebug("parseStream", "Creating handlers");
	        XMLReader rdr = XMLReaderFactory.createXMLReader();
            // These three features stop the reader from loading an external DTD and from resolving
            // external general and parameter entities. The reader then does not fetch outside
            // documents named in the input.
            rdr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",false); //$NON-NLS-1$
            rdr.setFeature("http://xml.org/sax/features/external-general-entities",false); //$NON-NLS-1$
            rdr.setFeature("http://xml.org/sax/features/external-parameter-entities",false); //$NON-NLS-1$
            
            // Set up our model object and handlers
            space = new SpaceInstanceImpl();
            // The field is replaced before parsing starts, so a parse that fails part-way still
            // leaves space pointing at a new, partly filled instance.
            SpaceInputMediatorImpl handler = new SpaceInputMediatorImpl(space);
	        rdr.setContentHandler(handler);
            if(isTracing) logger.traceDebug("parseStream", "Parsing ...");
	        rdr.parse(new InputSource(new BufferedInputStream(is)));
        } catch (SAXException e) {
        	// Both exceptions are rethrown unchanged; on failure the exit trace is skipped.
        	throw e;
        } catch (IOException e) {
        	throw e;
        }
        if(isTracing) logger.traceExit("parseStream");
        return space;
    }
        
    public void writeStream(String filename) throws TransformerException, IOException
    {
    	boolean isTracing = logger.isTraceDebugEnabled();
    	if(isTracing) logger.traceEntry("writeStream");
        // Create transformer
    	TransformerFactory tmf = TransformerFactory.newInstance();
    	// A transformer made without a stylesheet is an identity transform, so the XML written is
    	// exactly the SAX events the mediator emits.
    	Transformer tf = tmf.newTransformer();
    	tf.setOutputProperty(OutputKeys.INDENT,"yes"); //$NON-NLS-1$
    	
    	// Create mediator
    	SpaceOutputMediatorImpl outputMediator = new SpaceOutputMediatorImpl(space);
    	
    	// Transform
        InputSource is = outputMediator.getInputSource();
    	// The mediator is passed as the XMLReader. The transformer calls its parse with the
    	// mediator's own InputSource and serializes the events it reports.
    	SAXSource src = new SAXSource(outputMediator, is);
    	// The file is created or truncated before transforming, so a failed transform leaves a
    	// partial or empty file; the finally block closes the stream either way.
    	FileOutputStream fos = new FileOutputStream(filename);
        try {
        StreamResult result = new StreamResult(fos);
    	tf.transform(src,result);
        fos.flush();
        } finally {
        fos.close();
        }
        if(isTracing) logger.traceExit("writeStream");
    }
}
