package com.ibm.mm.server.persistence.wire.xml;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.server.persistence.wire.WireInstanceHomeImpl;
import com.ibm.mm.server.persistence.wire.WireInstanceImpl;
import com.ibm.mm.server.persistence.wire.WireItemImpl;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * A parser for parsing XML into a Wire Instance
 */
public class WireParser
{
    /**
     * The copyright statement.
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " //$NON-NLS-1$
            + ", " //$NON-NLS-1$ 
            + "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights"
            + " reserved. US Government Users Restricted Rights - Use, " //$NON-NLS-1$
            + "duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
            + "Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Logger
     */
    private static final LogMgr logger = Log.get(WireParser.class);

    /**
     * Wires from the last parseStream call, keyed by object id.
     */
    private Map<ObjectID, WireItemImpl> wires;

    /**
     * The wire instance that is parsed or written.
     */
    private WireInstanceImpl wireInstanceImpl;

    /**
     * The id of the layout node containing the wire resource.
     */
    private final ObjectID layoutNodeID;

    /**
     * The source file.
     */
    private final File file;

    /**
     * Instantiates a new <code>WireParser</code>.
     * 
     * @param layoutNodeID the object id of the layout node.
     * @param file A <code>File</code> object representing the wire
     *        definition.
     */
    public WireParser(final ObjectID layoutNodeID, final File file)
    {
        final boolean traceEntryExitEnabled = logger.isTraceEntryExitEnabled();
        if (traceEntryExitEnabled)
            logger.traceEntry("WireParser"); //$NON-NLS-1$

        this.layoutNodeID = layoutNodeID;
        this.file = file;

        if (traceEntryExitEnabled)
            logger.traceExit("WireParser"); //$NON-NLS-1$
    }

    /**
     * Instantiates a new <code>WireParser</code> for an existing wire
     * instance.
     * 
     * @param wireInstanceImpl the wire instance to fill or write.
     * @param layoutNodeID the object id of the layout node.
     * @param file A <code>File</code> object representing the wire
     *        definition.
     */
    public WireParser(final WireInstanceImpl wireInstanceImpl, ObjectID layoutNodeID, final File file)
    {
        this(layoutNodeID, file);

        // When set, parseStream fills this instance and writeStream writes it, instead of a new
        // one being created.
        this.wireInstanceImpl = wireInstanceImpl;
    }

    /**
     * Parse the input stream and create wire model
     * 
     * @param input A <code>InputStream</code> object representing the wire
     *        definition.
     * @param home
     *        The home for accessing additional information.
     * @return The in-memory model for the wire layout.
     * 
     * @throws SAXException 
     * @throws IOException 
     */
    public WireInstanceImpl parseStream(final InputStream input, WireInstanceHomeImpl home) throws SAXException, IOException
    {
        final boolean traceDebugEnabled = logger.isTraceDebugEnabled();
        if (traceDebugEnabled)
        {
            logger.traceEntry("parseStream");
        }

        try
        {
            if (traceDebugEnabled)
                logger.traceDebug("parseStream", "Creating handlers");

            // create the input-handler
            final XMLReader handler = XMLReaderFactory.createXMLReader();
            // These turn off loading of external DTDs and external entities, so the parser reads
            // nothing beyond the given stream. setFeature throws if the reader does not recognise
            // one of these URIs.
            handler.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            handler.setFeature("http://xml.org/sax/features/external-general-entities", false);
            handler.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            // Created only when no instance was passed in; its directory is the parent of file, so
            // file must be non-null here.
            if ( wireInstanceImpl == null )
            {
                wireInstanceImpl = new WireInstanceImpl(home, file.getParentFile());
                wireInstanceImpl.setObjectID(layoutNodeID);
            }

            // The layout node id serves as the page id of every parsed wire.
            final ContentHandler contentHandler = new WireInputMediatorImpl(wireInstanceImpl, layoutNodeID);
            handler.setContentHandler(contentHandler);
            
            if (traceDebugEnabled)
                logger.traceDebug("parseStream", "Parsing ...");

            handler.parse(new InputSource(new BufferedInputStream(input)));
            // getWires never returns null; with no wires element the instance gets an empty map.
            this.wires = ((WireInputMediatorImpl) contentHandler).getWires();
            wireInstanceImpl.setWires(wires);
        }
        catch (SAXException e)
        {
            throw e;
        }
        catch (IOException e)
        {
            throw e;
        }

        if (traceDebugEnabled)
            logger.traceExit("parseStream");

        // The same instance is returned on later calls, since wireInstanceImpl is kept after the
        // first parse.
        return wireInstanceImpl;
    }

    /**
     * Store wire model to XML file.
     * 
     * @param string the file name.
     * 
     * @throws TransformerException
     * @throws IOException
     */
    public void writeStream(final String string) throws TransformerException, IOException
    {
        final boolean traceDebugEnabled = logger.isTraceDebugEnabled();
        if (traceDebugEnabled)
        {
            logger.traceEntry("writeStream");
        }
        // Identity transform with indentation.
        final Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        // wireInstanceImpl must be set, by the three-argument constructor or an earlier
        // parseStream, before writing.
        final WireOutputMediatorImpl wireModelMediator = new WireOutputMediatorImpl(wireInstanceImpl);
        final InputSource input = wireModelMediator.getInputSource();

        final SAXSource source = new SAXSource(wireModelMediator, input);
        // Creates the named file or truncates an existing one.
        final FileOutputStream fileOutputStream = new FileOutputStream(string);

        try
        {
            t.transform(source, new StreamResult(fileOutputStream));
            fileOutputStream.flush();
        }
        finally
        {
            fileOutputStream.close();
        }

        if (traceDebugEnabled)
        {
            logger.traceExit("writeStream");
        }
    }

}
