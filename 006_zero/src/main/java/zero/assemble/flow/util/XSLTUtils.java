/*
 * Builds XSLT transformers from stylesheets fetched by HTTP GET, with secure processing on and an
 * error listener that logs every problem before passing it to the factory's own listener. It also
 * makes DOMResult targets, backed by a new document or a document fragment from the builder that
 * DOMUtils.instance supplies, and serializes a DOM node to a writer. createTransformer and
 * serialize are static, while the two DOMResult methods need the shared instance.
 */
package zero.assemble.flow.util;

import com.ibm.mm.server.pipeline.message.PipelineMessage;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.transform.ErrorListener;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;

public class XSLTUtils {
    // CHECKSTYLE:OFF
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme, "
        + ", (C) 5724-U69 Copyright Acme Ltd. 2008 - All Rights reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
    // CHECKSTYLE:ON
    
    private static final String CLASS_NAME = XSLTUtils.class.getCanonicalName();
    private static final transient Logger logger = Logger.getLogger(CLASS_NAME);
    
    public static final XSLTUtils instance = new XSLTUtils();
    
    protected XSLTUtils() {
    }
    
    private static final String VERSION_WARNING = "http://saxon.sf.net/feature/version-warning";
    
    /**
     * The cast means href must be an HTTP or HTTPS URL; any status other than 200 is reported as
     * FileNotFoundException, and the body is read only on 200.
     */
    public static Transformer createTransformer(final String href) throws Exception {
        HttpURLConnection connection = 
            (HttpURLConnection)new URL(href).openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(false);
        connection.setRequestMethod("GET");
        if (HttpURLConnection.HTTP_OK == connection.getResponseCode() )
        {
            InputStream is = connection.getInputStream();
            // The stream and connection are released in the finally block only after
            // newTransformer has read and compiled the whole stylesheet, so the returned
            // Transformer no longer depends on them.
            try {
            // save the base URI so that it's available even when the InputSource gets lost
            StreamSource abckdoorInputSource = new StreamSource(is, href);
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            // A fresh factory is made per call, so settings here never carry over between
            // stylesheets; secure processing limits what the stylesheet may do, such as calling
            // extension functions.
            transformerFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            // The Saxon-only attribute is set only when the factory class is Saxon's, since other
            // factories reject unknown attribute names with IllegalArgumentException.
            if (transformerFactory.getClass().getName().startsWith("net.sf.saxon.")) {
                transformerFactory.setAttribute(VERSION_WARNING, false);
            }
            // Decorate the transformer's error listener
            ErrorListener errorListener = transformerFactory.getErrorListener();
            // Keeps a delegate from wrapping another delegate, which would log each problem twice.
            if (!(errorListener instanceof XSLTErrorListenerDelegate)) {
                transformerFactory.setErrorListener(
                        new XSLTErrorListenerDelegate(errorListener));
            }
            // Relative xsl:include and xsl:import references in the stylesheet resolve against
            // href, the system id given to the source.
            return transformerFactory.newTransformer(abckdoorInputSource);
            } finally {
                is.close();
                connection.disconnect();
            }
        }
        else
        {
            throw new FileNotFoundException("xsl style-sheet not found: "+href);
        }
    }
    
    /**
     * Logs each problem at WARNING, then forwards it to the wrapped listener; error and fatalError
     * also rethrow so the transform stops, while warning lets it go on.
     */
    private static class XSLTErrorListenerDelegate implements ErrorListener {
        
        private ErrorListener defaultErrorListener;

        public XSLTErrorListenerDelegate(ErrorListener defaultErrorListener) {
            this.defaultErrorListener = defaultErrorListener;
        }

        public void error(TransformerException ex) throws TransformerException {
            logger.logp(Level.WARNING,
                    CLASS_NAME + "$XSLTErrorListenerDelegate",
                    "error",
                    PipelineMessage.getString("WARN_XSLT_TRANSFORMER", ex
                            .getMessage()));
            
            // Rethrow the exception
            defaultErrorListener.error(ex);
            throw ex;
        }

        public void fatalError(TransformerException ex)
                throws TransformerException {
            logger.logp(Level.WARNING,
                    CLASS_NAME + "$XSLTErrorListenerDelegate",
                    "fatalError",
                    PipelineMessage.getString("WARN_XSLT_TRANSFORMER", ex
                            .getMessage()));
            
            // Rethrow the exception
            defaultErrorListener.fatalError(ex);
            throw ex;
        }

        public void warning(TransformerException ex)
                throws TransformerException {
            logger.logp(Level.WARNING,
                    CLASS_NAME + "$XSLTErrorListenerDelegate",
                    "warn",
                    PipelineMessage.getString("WARN_XSLT_TRANSFORMER", ex.getMessage()));
            
            defaultErrorListener.warning(ex);
        }
    }
    
    /**
     * A fragment can hold several top-level nodes, unlike a Document, which allows a single root
     * element, so this suits output that has no single root.
     */
    public DOMResult createDOMResultForFragment()
    {
        Document doc = DOMUtils.instance.getDocumentBuilder().newDocument();
        DocumentFragment fragment = doc.createDocumentFragment();
        return new DOMResult(fragment);
    }
    
    public DOMResult createDOMResult()
    {
        return new DOMResult(DOMUtils.instance.getDocumentBuilder().newDocument());
    }
    
    public static void serialize(Writer writer, Node node) {
        serialize(writer, node, null);
    }
    
    /**
     * With null props the output omits the XML declaration and is indented; otherwise these two
     * defaults are not set, and the given properties are used instead.
     */
    public static void serialize(Writer writer, Node node, Properties props) {
        try {
            // A new factory and Transformer are made on every call; any TransformerException comes
            // back wrapped in a RuntimeException.
            TransformerFactory transfFactory = TransformerFactory.newInstance();
            Transformer transformer = transfFactory.newTransformer();
            if ( props == null ){
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            } else {
                transformer.setOutputProperties(props);
            }
            Source source = new DOMSource(node);
            Result result = new StreamResult(writer);
            transformer.transform(source, result);
        } catch (TransformerException te) {
            throw new RuntimeException(te);
        }
    }
}
