/*
 * Copies XML unchanged from a DOM node or an input stream into a writer or output stream, using an
 * identity Transformer because newTransformer() is called without a stylesheet. All four overloads
 * share one TransformerFactory built at class load and wrap any TransformerException in a
 * RuntimeException.
 */
package zero.assemble.flow.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Node;

public class XMLSerializer {

    // CHECKSTYLE:OFF
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme, "
        + ", (C) 5724-U69 Copyright Acme Ltd. 2008 - All Rights reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";// nowrap
    // CHECKSTYLE:ON

    private static final TransformerFactory TRANSFORMER_FACTORY = TransformerFactory
        .newInstance();

    public static void serialize(Writer writer, Node node) {
        try {
            // A new Transformer is made per call, since a Transformer must not be shared between
            // threads; only the factory is reused.
            Transformer transformer = TRANSFORMER_FACTORY.newTransformer();
            Source source = new DOMSource(node);
            Result result = new StreamResult(writer);
            // The writer is left open, so closing it remains the caller's job.
            transformer.transform(source, result);
        } catch (TransformerException te) {
            throw new RuntimeException(te);
        }
    }

    public static void serialize(Writer writer, InputStream input) {
        try {
            Transformer transformer = TRANSFORMER_FACTORY.newTransformer();
            Source source = new StreamSource(input);
            Result result = new StreamResult(writer);
            // The stream is parsed as XML, so malformed input surfaces as the wrapped
            // TransformerException; the input stream is left open too.
            transformer.transform(source, result);
        } catch (TransformerException te) {
            throw new RuntimeException(te);
        }
    }

    public static void serialize(OutputStream output, Node node) {
        try {
            Transformer transformer = TRANSFORMER_FACTORY.newTransformer();
            Source source = new DOMSource(node);
            Result result = new StreamResult(output);
            transformer.transform(source, result);
        } catch (TransformerException te) {
            throw new RuntimeException(te);
        }
    }

    public static void serialize(OutputStream output, InputStream input) {
        try {
            Transformer transformer = TRANSFORMER_FACTORY.newTransformer();
            Source source = new StreamSource(input);
            Result result = new StreamResult(output);
            // Output is written as encoded bytes to the stream, which stays open for the caller.
            transformer.transform(source, result);
        } catch (TransformerException te) {
            throw new RuntimeException(te);
        }
    }
}
