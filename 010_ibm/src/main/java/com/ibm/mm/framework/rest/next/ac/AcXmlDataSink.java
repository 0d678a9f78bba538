package com.ibm.mm.framework.rest.next.ac;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.rest.next.AbstractDataSink;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.EmptyResponseDataSource;
import com.ibm.mm.framework.rest.next.community.exception.CannotResetSinkContentHandlerException;
import com.ibm.mashups.atom.AtomXMLReader;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.XmlDataSink;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The XML data sink using the SAX parser. The XML parser parses
 * and tokenizes the byte codes from the input stream and passes the tokens
 * to an <code>ContentHandler</code> in order to build an object representation
 * of the informational content.
 */
public class AcXmlDataSink extends AbstractDataSink implements XmlDataSink
{
    static protected final String COPYRIGHT =
         "Licensed Materials - Property of Example, , (C) 5724-U69 " + //$NON-NLS-1$
         "Copyright Example Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
         "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /**
     * The reader and the handler are built once and reused for every parse, so reset must run
     * before each parse to replace the per-request state.
     */
    private final AtomXMLReader   xmlReader;
    private final AcSinkContentHandler acSinkContentHandler;
    /**
     * True only after a reset for a DELETE request.
     */
    private boolean skipParsing;

   /**
    * Constructor that creates one instance of the <code>AtomXMLReader</code>
    * and the <code>AcSinkContentHandler</code> that are reused each time
    * that the <code>parse</code> method is called.
    * @param inAtomXMLReaderFactory
    * @throws SAXException
    */
    public AcXmlDataSink(AtomXMLReaderFactory inAtomXMLReaderFactory) throws SAXException
    {
        acSinkContentHandler = new AcSinkContentHandler(inAtomXMLReaderFactory);
        xmlReader = inAtomXMLReaderFactory.createAtomXMLReader();
        xmlReader.setAtomContentHandler(acSinkContentHandler);
        skipParsing = false;
    }

  
    /**
     * Parse the {@code Source} with the access control content handler and return the
     * {@code DataSource} of the response. For DELETE requests nothing is parsed and an
     * empty {@code DataSource} is returned.
     * 
     * @param inSource
     *                The {@code Source} that holds the informational content of the created or modified Artifact.
     * @param inPrincipalName
     *                The distinguished name of the content owner.
     * @return The {@code DataSource} of the response.
     * @throws TransformerException if the new informational content cannot be turned into a valid XML tree.
     * @throws SAXException if an error occurs during SAX parsing.
     * @throws IOException if the SAX parsing stopped writing output.
     * 
     */

    public DataSource parse(Source inSource, String inPrincipalName) throws TransformerException, SAXException, IOException
    {
    	// A DELETE has no body. The deletion already happened during reset, and an empty response
    	// is returned.
    	if (skipParsing) return new EmptyResponseDataSource(); 
    	InputSource inputSource = getInputSource(inSource);
    	// With no input source nothing is parsed, but the handler's response data source is still
    	// returned.
    	if(inputSource != null)
    		xmlReader.parse(inputSource);

        return acSinkContentHandler.getResponseDataSource();
    }

   /**
    * Reset the content handler for a new request.
    * 
    * @param inURI
    *                A URI identifying the location of the Artifact.
    * @param inPrincipalName
    *                The requested mode.
    * @param inParams
    *                Parameter associated with the request or response.
    * @param inAppTemplate
    * @throws CannotResetSinkContentHandlerException
    *                 Indicates that the internal data, which is maintained for
    *                 the informational content being transformed into XML,
    *                 could not be initialized properly.
    */

    public void reset(URI inURI, String inPrincipalName, Map<String, String[]> inParams, String inAppTemplate, Context context)
    {
    	// Cleared first so that a DELETE on an earlier request does not skip parsing on this one.
    	skipParsing = false;
        try
        {
            // inPrincipalName is passed where the handler expects the mode. The handler's reset
            // performs DELETE operations and prepares PUT.
            acSinkContentHandler.reset(inURI, inPrincipalName, inParams, inAppTemplate, context);
        }
        catch (SAXException ex)
        {
            // reset declares no checked exceptions, so the SAXException is rethrown as this
            // unchecked exception.
            throw new CannotResetSinkContentHandlerException(ex);
        }
        //if we receive a DELETE message, there is no input entity to parse
        String method = ContextUtil.getRequest(context).getMethod();
        // The flag is set only after the handler reset, so the delete has already run by the time
        // parsing is skipped.
        if (method.equalsIgnoreCase("DELETE")) {
        	skipParsing = true;
        }
    }

    /**
     * Dispose of this data sink.
     */

    @Override
    public void dispose()
    {
    }
}
