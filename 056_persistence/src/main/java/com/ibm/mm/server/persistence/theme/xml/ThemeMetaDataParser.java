/*
 * Loads theme metadata into one shared ThemeMetaData object from XML or properties input, and
 * writes it back out as XML. parse streams an XML document through a SAX reader into a
 * ThemeMetaDataHandler. parseMetadata and parseTitleDescription read Java properties files
 * instead. All three write into the metaData instance passed to the constructor, so calling
 * several of them merges their results. writeStream serializes that same instance to a file, using
 * ThemeMetaDataXMLOutputMediator as the SAX source of an identity transform.
 */
package com.ibm.mm.server.persistence.theme.xml;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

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

public class ThemeMetaDataParser {


	private static final LogMgr logger = Log.get(ThemeMetaDataParser.class);

	/**
	 * Target of every parse call and source for writeStream; it is held by reference, so changes
	 * made here are visible to whoever passed it in.
	 */
	private final ThemeMetaData metaData;

	public ThemeMetaDataParser(ThemeMetaData metaData) {
		boolean isTracing = logger.isTraceEntryExitEnabled();
		if (isTracing) logger.traceEntry("ThemeMetaDataParser");
		this.metaData = metaData;
		if (isTracing) logger.traceExit("ThemeMetaDataParser");
	}

	public void parse(InputStream is) throws SAXException, IOException {
		boolean isTracing = logger.isTraceDebugEnabled();
		if (isTracing) logger.traceEntry("parse");
		try {
			if (isTracing)logger.traceDebug("parse", "Creating handlers");
			XMLReader rdr = XMLReaderFactory.createXMLReader();
			// External DTDs and external general and parameter entities are switched off, so the
			// parse reads only the given stream and fetches nothing else.
			rdr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",false);
			rdr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			rdr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			ThemeMetaDataHandler handler = new ThemeMetaDataHandler(metaData);
			rdr.setContentHandler(handler);
			if (isTracing) logger.traceDebug("parse", "Parsing ...");
			// The stream is wrapped in a buffer but never closed here; the caller still owns it.
			rdr.parse(new InputSource(new BufferedInputStream(is)));
		} catch (SAXException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}
		if (isTracing) logger.traceExit("parse");
	}

	public void parseMetadata(InputStream is) throws IOException {
		boolean isTracing = logger.isTraceDebugEnabled();
		if (isTracing) logger.traceEntry("parseMetadata");

		try {
			Properties props = new Properties();
			// Properties.load keeps the last value of a repeated key, and keys come back in hash
			// order, so the setters below run in no fixed order.
			props.load(is);
			Enumeration e = props.keys();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				String value = props.getProperty(key);
				// Three keys map to dedicated setters; any other key is stored as generic metadata
				// under its own name.
				if ("unique-name".equals(key))
					metaData.setUniqueName(value);
				else if ("default-skin".equals(key)) {
					metaData.setDefaultSkin(value);
				} else if ("developerMode".equals(key)) {
					// new Boolean(value) is true only for the string true in any letter case; any
					// other value, such as yes or an absent value, gives false.
					metaData.setDeveloperMode(new Boolean(value));
				}
				else
					metaData.setMetaData(key, value);
			}
		} catch (IOException e) {
			throw e;
		}
		if (isTracing)
			logger.traceExit("parseMetadata");
	}

	public void parseTitleDescription(InputStream is, Locale locale) throws IOException {
		boolean isTracing = logger.isTraceDebugEnabled();
		if (isTracing) logger.traceEntry("parseTitleDescription");

		try {
			Properties props = new Properties();
			props.load(is);
			Enumeration e = props.keys();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				String value = props.getProperty(key);
				// Only title and description are used, both stored for the given locale; every
				// other key is ignored.
				if ("title".equals(key))
					metaData.setTitle(locale, value);
				else if ("description".equals(key))
					metaData.setDescription(locale, value);
			}
		} catch (IOException e) {
			throw e;
		}
		if (isTracing)
			logger.traceExit("parseTitleDescription");
	}

	public void writeStream(String filename) throws TransformerException, IOException {
		boolean isTracing = logger.isTraceDebugEnabled();
		if (isTracing) logger.traceEntry("writeStream");

	    TransformerFactory tmf  = TransformerFactory.newInstance();
        Transformer tf          = tmf.newTransformer();
        tf.setOutputProperty(OutputKeys.INDENT, "yes");

        ThemeMetaDataXMLOutputMediator outputMediator = new ThemeMetaDataXMLOutputMediator(metaData);
        InputSource is = outputMediator.getInputSource();
        SAXSource src = new SAXSource(outputMediator, is);

        // FileOutputStream creates or truncates the file, so earlier contents are replaced; the
        // finally block closes it even when the transform fails.
        FileOutputStream fos = new FileOutputStream(filename);
        try {
            StreamResult result = new StreamResult(fos);
            tf.transform(src, result);
            fos.flush();
        } finally {
            fos.close();
        }

        if (isTracing) logger.traceExit("writeStream");
	}

	public ThemeMetaData getThemeMetaData() {
		return metaData;
	}
}
