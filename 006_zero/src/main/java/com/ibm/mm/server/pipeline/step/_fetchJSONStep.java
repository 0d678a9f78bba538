/*
 * Turns a JSON array passed in the jsondata parameter into an Atom feed and returns that feed as a
 * parsed W3C DOM document. The execute method builds the feed with Abdera, adding one entry per
 * array element whose content is a row element with one child per string-valued member. It then
 * serializes the feed to bytes and re-parses them with the shared document builder. The thread's
 * context class loader is switched to this class's loader for the whole build and restored in the
 * finally block. IO and SAX failures are logged and produce a null result instead of an exception.
 */
package com.ibm.mm.server.pipeline.step;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.OrderedJSONObject;
import com.ibm.mm.server.pipeline.message.PipelineMessage;
import com.ibm.mm.server.pipeline.step.utils.OrderedJSONArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;

import org.apache.abdera.Abdera;
import org.apache.abdera.model.Content;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;
import org.apache.commons.lang.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import zero.assemble.flow.util.DOMUtils;
import zero.assemble.flow.util.FlowNamespaceContext;

public class _fetchJSONStep implements IStep
{
    private static final String           COPYRIGHT  = "Licensed Materials - Property of Example Vendor, , " +
                                                     "(C) 5724-U69 Copyright Example Vendor 2008 - " +
                                                     "All Rights reserved. US Government Users " +
                                                     "Restricted Rights - Use, duplication or " +
                                                     "disclosure restricted by GSA ADP Schedule " +
                                                     "Contract with Example Vendor.";
    /*
     * Some global fields
     */
    private static final String           CLASS_NAME = _fetchJSONStep.class.getCanonicalName();
    private final static Logger          logger     = Logger.getLogger(CLASS_NAME);

    /**
     * Convert a JSON array data into an Atom feed of multiple entries
     * 
     * @param parameters
     * @param steps
     * @return The converted Atom feed
     */
    public Node execute(Map<String, String> parameters, Map<String, Node> steps,
            FlowNamespaceContext nsc)
    {
        Document domDoc = null;

        // Get the jsonData parameters
        String jsonData = parameters.get("jsondata");
        // Checked before the class loader is switched, so this exception leaves the thread's
        // context class loader as it was.
        if (jsonData == null || jsonData.equals(""))
        {
            throw new IllegalArgumentException(PipelineMessage.getString("NO_JSONDATA"));
        }

        // Saved so the finally block can put it back, whatever exits the try block.
        ClassLoader previousClassLoader = Thread.currentThread().getContextClassLoader();
        ClassLoader currentClassLoader = _fetchJSONStep.class.getClassLoader();
        Thread.currentThread().setContextClassLoader(currentClassLoader);

        Abdera abdera = new Abdera();

        Feed feed = abdera.newFeed();
        feed.addAuthor("Example Vendor Flow Engine");
        feed.setTitle("internal feed");
        // An Atom feed needs an id and an updated time; newId generates the id.
        feed.newId();
        // Feed should have a generated date
        feed.setUpdated(new Date());

        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;

        try
        {
            // Each element is cast to OrderedJSONObject below, and its getOrder iterator fixes the
            // order of the child elements in each row.
            JSONArray json = OrderedJSONArray.parse(jsonData);
            int index = 0;
            while (index < json.size())
            {
                Entry entry = abdera.newEntry();
                // Titles are 1-based: the element at index 0 becomes item_1.
                entry.setTitle("item_" + (index + 1));
                entry.newId();
                StringBuffer entryContent = new StringBuffer();

                entryContent.append("<row xmlns=\"http://www.ibm.com/xmlns/atom/content/datarow/1.0\">");
                String xmlTemplate = "<%s>%s</%s>";
                OrderedJSONObject node = (OrderedJSONObject) json.get(index);
                Iterator<Object> iterator = node.getOrder();
                Object key = null, value = null;
                while (iterator.hasNext())
                {
                    key = iterator.next();
                    value = node.get(key);
                    // Non-string values such as numbers, booleans or nested objects are dropped,
                    // and so are keys that could not be XML element names: a key must start with a
                    // letter or underscore and continue with letters, digits, underscore, dot or
                    // hyphen. For example "first_name" becomes a first_name element, while "2nd"
                    // and "first name" are skipped.
                    if (value instanceof String
                            && key.toString().matches("[\\p{L}_][\\p{L}\\p{N}_.\\-]*"))
                    {
                        // Only the value is escaped; the key needs no escaping because the pattern
                        // above already rules out characters such as <, & and quotes.
                        entryContent.append(String.format(xmlTemplate, key, StringEscapeUtils
                                .escapeXml((String) value), key));
                    }
                }
                entryContent.append("</row>");
                // The row markup is passed as XML content, not escaped text, so it appears as
                // element nodes in the parsed DOM.
                entry.setContent(entryContent.toString(), Content.Type.XML);

                feed.addEntry(entry);
                ++index;
            }

            baos = new ByteArrayOutputStream();
            // The round trip through bytes converts the Abdera model into the DOM Node type this
            // step returns.
            feed.writeTo(baos);
            byte[] bytes = baos.toByteArray();

            bais = null;
            DocumentBuilder docBuilder = DOMUtils.instance.getDocumentBuilder();
            bais = new ByteArrayInputStream(bytes);

            domDoc = docBuilder.parse(bais);
        }
        catch (IOException e)
        {
            // domDoc is still null here, so the caller receives null; the warning carries the raw
            // jsondata text.
            logger.logp(Level.WARNING, CLASS_NAME, "execute", PipelineMessage.getString(
                    "PARSE_JSON_ERROR", jsonData));
        }
        catch (SAXException e)
        {
            logger.logp(Level.WARNING, CLASS_NAME, "execute", PipelineMessage.getString(
                    "INVALID_FEED_FORMAT", jsonData));
        }
        finally
        {
            // Restored on every exit path, including runtime exceptions thrown while building the
            // feed.
            Thread.currentThread().setContextClassLoader(previousClassLoader);
            try
            {
                if (bais != null)
                {
                    bais.close();
                }
                if (baos != null)
                {
                    baos.close();
                }
            }
            catch (IOException e)
            {
                logger.logp(Level.WARNING, CLASS_NAME, "execute", PipelineMessage.getString(
                        "IO_EXCEPTION", e.getMessage()));
            }
        }

        return domDoc;
    }
}
