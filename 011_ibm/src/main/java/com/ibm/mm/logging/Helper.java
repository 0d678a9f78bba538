package com.ibm.mm.logging;

import com.ibm.mm.xml.utils.SAXGenerator;
import com.ibm.mm.xml.utils.XMLUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.IdentityHashMap;
import java.util.logging.Level;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The Helper class encapsulates dumping, tracing and general helper methods.
 *
 */
public abstract class Helper {
    /**
     * The private constructor, together with abstract, prevents instances and outside subclasses.
     * All members are static.
     */
    private Helper() {
    }

    /** copyright notice */
    protected static final String COPYRIGHT = "Licensed Materials - Property of Sample Works, 5724-E76 and 5655-R17, (C) Copyright Sample Works 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Works.";

    /** class name String field, used for tracing */
    protected static final String CLASS_NAME = Helper.class.getName();

    /** The logger for this class */
    protected static final java.util.logging.Logger LOGGER = java.util.logging.Logger.getLogger(CLASS_NAME);

    /**
     * logs a value at FINEST level.
     *
     * @param pLogger the logger to use
     * @param pMethod String, the name of the method logging the value
     * @param pValue the value to log
     */
    public static void logText(java.util.logging.Logger pLogger, String pMethod, Object pValue) {
        // Logged under Helper's class name, not the caller's. A null value is written as "value:
        // null".
        pLogger.logp(Level.FINEST, CLASS_NAME, pMethod, "value: " + pValue);
    }

    /**
     * Dumps the object to the console.
     *
     * @param pInstanceName String value for this DebugParser.
     * @param pObject object to be encoded
     */
    public static void dump(String pInstanceName, Object pObject) {
        // Failures are printed to standard error, not thrown. System.out is flushed but not
        // closed.
        try {
            Helper.dump(System.out, pInstanceName, pObject);
        } catch (TransformerException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Transforms this object into XML using the specified Handler.
     *
     * @param pRes ContentHandler, handler to write the XML
     * @param pName String value for this DebugParser.
     * @param pObj object to be encoded
     * @throws SAXException if a SAX parser exception occurs
     * @throws IOException if an I/O error occurs.
     */
    public static void dump(ContentHandler pRes, String pName, Object pObj) throws IOException, SAXException {
        // pName becomes the root element name, so it must be a valid XML name. A DebugParser's own
        // reader emits the whole document. Any other object becomes one element holding its
        // toString().
        if (pObj instanceof DebugParser) {
            XMLReader dumpReader = ((DebugParser) pObj).getDumpReader(new IdentityHashMap());
            dumpReader.setContentHandler(pRes);
            dumpReader.parse(new InputSource(pName));
        } else {
            pRes.startDocument();
            pRes.startElement("", pName, pName, SAXGenerator.NULL_ATTRS);
            String result = pObj.toString();
            pRes.characters(result.toCharArray(), 0, result.length());
            pRes.endElement("", pName, pName);
            pRes.endDocument();
        }
    }

    /**
     * Logs the DebugParser object at FINEST level.
     *
     * @param logger the logger to use
     * @param callingClass String value for this DebugParser.
     * @param dp object to be encoded
     */
    public static void dump(java.util.logging.Logger logger, String callingClass, DebugParser dp) {
        // The XML string is built on every call, before the logger checks whether FINEST is
        // enabled.
        logger.logp(Level.FINEST, callingClass, "dump()", Helper.toString(callingClass, dp));
    }

    /**
     * Writes the object to the output stream.
     *
     * @param out output stream to write to
     * @param name String value for this DebugParser.
     * @param object object to be encoded
     * @throws IOException
     * @throws TransformerException
     */
    public static OutputStream dump(OutputStream out, String name, Object object) throws IOException,
    TransformerException {
        // The writer uses the platform default charset. It is flushed but not closed, so the
        // caller's stream stays open.
        Writer wrapped = new OutputStreamWriter(out);
        dump(wrapped, name, object).flush();
        return out;
    }

    /**
     * Writes the object to the writer.
     *
     * @param pSR Writer to write to
     * @param pName String value for this DebugParser.
     * @param pDp object to be encoded
     * @throws TransformerException
     * @throws IOException
     */
    public static synchronized Writer dump(Writer pSR, String pName, Object pDp) throws TransformerException,
    IOException {
        // Synchronized on the class, so all dumps through here run one at a time. Each call gets a
        // new IdentityHashMap, so duplicates are found by identity within this dump only.
        if (pDp instanceof DebugParser) {
            XMLReader reader = ((DebugParser) pDp).getDumpReader(new IdentityHashMap());
            final Transformer transformer = XMLUtil.getIdentity(true);
            StreamResult sr;

            SAXSource source = new SAXSource(reader, new InputSource(pName));
            sr = new StreamResult(pSR);
            transformer.transform(source, sr);
        } else {
            // Objects that are not DebugParsers produce plain "name: text" output, not XML.
            pSR.write(pName);
            pSR.write(": ");
            pSR.write(pDp.toString());
        }
        return pSR;
    }

    /**
     * Returns an XML representation.
     *
     * @param parentName String value for this DebugParser.
     * @param pd object to be encoded
     * @return XML representation
     */
    public static String toString(String parentName, DebugParser pd) {
        try {
            StringWriter out = new StringWriter();
            // Any failure is returned as the exception text in place of the XML, so callers always
            // get a string.
            Helper.dump(out, parentName, pd);
            return out.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return ex.toString();
        }
    }

    /**
     * Shortcut to Helper.toString()
     */
    public static String toString(DebugParser pd) {
        // A null parser gives "null object". Otherwise the class name becomes the root element
        // name.
        return pd != null ? Helper.toString(pd.getClass().getName(), pd) : "null object";
    }

    /**
     * Logs an exception.
     *
     * @param aLogger Logger to log to
     * @param aThrowable the exception to log
     */
    public static void logException(java.util.logging.Logger aLogger, Exception aThrowable) {
        // Only toString() of the exception is logged, appended without a separator. The stack
        // trace is not logged.
        aLogger.logp(Level.SEVERE, CLASS_NAME, "logException", "exception" + aThrowable);
    }

    /**
     * Asserts the cause of the passed in exception
     *
     * @param ex exception to set cause on
     * @param cause the cause
     */
    public static void assertCause(Exception ex, Throwable cause) {
        // A null cause does nothing. A cause that is already set stays in place.
        if (cause != null) {
            Throwable currCause = ex.getCause();
            if (currCause == null || currCause == ex) {
                ex.initCause(cause);
            }
        }
    }

}
