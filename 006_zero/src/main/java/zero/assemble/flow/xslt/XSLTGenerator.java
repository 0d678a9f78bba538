/*
 * Turns a classpath Velocity template into an XSLT stylesheet and applies stylesheets to DOM
 * nodes. generateXSLTStyleSheet loads the template, renders it with a new VelocityEngine against
 * the caller's context, and wraps the resulting text as a StreamSource. XSLTransform compiles such
 * a Source and writes the transformed node into a new document. Failures are logged at WARNING and
 * rethrown as the unchecked XSLTGeneratorException.
 */
package zero.assemble.flow.xslt;

import com.ibm.mm.server.pipeline.message.PipelineMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.context.Context;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import zero.assemble.flow.util.DOMUtils;

public class XSLTGenerator {

    private static final String CLASS_NAME = XSLTGenerator.class.getCanonicalName();
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * The only instance, since the constructor is private; it holds no state.
     */
    public static final XSLTGenerator instance = new XSLTGenerator();

    private XSLTGenerator() {
        super();
    }

    public Source generateXSLTStyleSheet(String xt, Context context) throws XSLTGeneratorException {
        StreamSource source = null;

        StringWriter stringWriter = null;
        InputStream in = null;
        InputStreamReader inputStreamReader = null;

        try {
            in = getInputStreamFromTemplateFile(xt);

            stringWriter = new StringWriter();
            inputStreamReader = new InputStreamReader(in);

            // A new engine is built per call, routing its logging through VelocityJdkLogSystem and
            // with the macro library setting left empty.
            VelocityEngine velocityEngine = new VelocityEngine();

            Properties props = new Properties();
            props.put("runtime.log.logsystem.class", VelocityJdkLogSystem.class.getName());
            props.put("velocimacro.library", "");
            velocityEngine.init(props);

            // "VelocityTemplate" is the name the engine uses for this template in its log and
            // error messages.
            velocityEngine.evaluate(context, stringWriter, "VelocityTemplate", inputStreamReader);

            String xsl = stringWriter.toString();
            
            logger.logp(
                    Level.FINEST,
                    CLASS_NAME,
                    "generateXSLTStyleSheet",
                    PipelineMessage.getString("XSLT_STYLESHEET",
                            xsl));

            StringReader stringReader = new StringReader(xsl);
            source = new StreamSource(stringReader);
        }
        catch (Exception e) {
            if (!(e instanceof XSLTGeneratorException)) {
                logger.logp(
                        Level.WARNING,
                        CLASS_NAME,
                        "generateXSLTStyleSheet",
                        PipelineMessage.getString("GENERATE_STYLESHEET_ERROR",
                                "" + e));
                throw new XSLTGeneratorException(e);
            }

        }
        finally {
            try {
                // Closing the reader also closes the stream it wraps, so the raw stream is closed
                // directly only when the reader was never created.
                if (inputStreamReader != null)
                    inputStreamReader.close();
                else if (in != null)
                    in.close();
            }
            catch (IOException e) {
                // nothing more can be done with the template stream here
            }
        }
        return source;
    }

    /**
     * Class.getResourceAsStream resolves a relative name against this class's package and a name
     * with a leading slash from the classpath root.
     */
    private InputStream getInputStreamFromTemplateFile(String xt) throws XSLTGeneratorException {
        // load the template from the classpath
        return XSLTGenerator.class.getResourceAsStream(xt);
    }

    public Node XSLTransform(Node adapted, Source source) {
        Node transformed = null;
        // The context class loader is switched so TransformerFactory.newInstance finds an
        // implementation visible to this class; the finally block restores it even when the
        // transform throws.
        ClassLoader originalClassLoader = Thread.currentThread().getContextClassLoader();
        try {
            ClassLoader cl = XSLTGenerator.class.getClassLoader();
            Thread.currentThread().setContextClassLoader(cl);
            
            Transformer transformer = TransformerFactory.newInstance().newTransformer(source);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setValidating(false);
            // A Document is replaced by its root element, so the transform source is that element.
            if (adapted instanceof Document)
                adapted = ((Document) adapted).getDocumentElement();

            // The result is built into a fresh empty document, and getNode returns that document.
            DOMResult domResult = new DOMResult(DOMUtils.instance.getDocumentBuilder().newDocument());
            transformer.transform(new DOMSource(adapted), domResult);
            transformed = domResult.getNode();
        }
        catch (Exception e) {
            if (!(e instanceof XSLTGeneratorException)) {
                logger.logp(
                		Level.WARNING,
                        CLASS_NAME, 
                        "XSLTransform",
                        PipelineMessage.getString("XSLT_ERROR",
                                "" + e));
                throw new XSLTGeneratorException(e);
            }
        }
        finally {
            Thread.currentThread().setContextClassLoader(originalClassLoader);
        }
        
        return transformed;
    }
}
