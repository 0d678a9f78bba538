/*
 * SAX handler that fills a CommunityBean from community XML. startElement points out at a shared,
 * cleared buffer for each element whose text matters. characters copies text only while out is
 * set, and endElement hands the collected text to the bean and stops collecting. The community id
 * comes from the root element's id attribute.
 */
package com.ibm.mm.server.persistence.community.xml;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;

import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CommunityInputMediatorImpl extends DefaultHandler implements Constants
{
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own. The pattern (weekday, day,
     * month name, year, time, numeric zone) and the English locale match the writer, so written
     * dates parse back.
     */
    private static final ThreadLocal<SimpleDateFormat> df = new ThreadLocal<SimpleDateFormat>() {
      @Override
      protected SimpleDateFormat initialValue() {
          return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
      }
    };
    private static final LogMgr logger = Log.get(CommunityInputMediatorImpl.class);
    
    private final StringWriter buffer = new StringWriter();
    /**
     * Non-null only between the start and end of a text element, so text outside those elements,
     * such as whitespace between tags, is dropped.
     */
    private StringWriter       out; 
    private final CommunityBean bean;
    private String             temp_access_level;
    private String             temp_type;
    
    public CommunityInputMediatorImpl(CommunityBean bean) {
        this.bean = bean;
    }

    @Override
    public void startDocument() throws SAXException
    {
        out = null;
    }

    @Override
    public void characters(char[] ch, int off, int len) throws SAXException
    {
        if (out != null)
            out.write(ch, off, len);
    }

    @Override
    public void endElement(String url, String localName, String qName) throws SAXException
    {
        if ("participant".equals(localName)) {
            // Any type other than group, including a missing attribute, makes the participant a
            // user.
            boolean isGroup = "group".equals(temp_type);
            bean.addParticipant(buffer.toString(), isGroup, CommunityBean.getAccessLevelFromString(temp_access_level));
            out = null;
        }
        else if ("owner".equals(localName)) {
            bean.setOwnerID(buffer.toString());
            out = null;
        }
        else if ("created".equals(localName)) {
            // An unparseable date is skipped, and the bean keeps its previous value.
            try {
                bean.setCreated(df.get().parse(buffer.toString()));
            } catch (ParseException e) {
                // ignore
            }
            out = null;
        }
        else if ("last-modified".equals(localName)) {
            try {
                bean.setLastModified(df.get().parse(buffer.toString()));
            } catch (ParseException e) {
                // ignore
            }
            out = null;
        }
    }

    @Override
    public void startElement(String url, String localName, String qName, Attributes atts) throws SAXException
    {
        if ("community".equals(localName)) {
            bean.setIdentifier(atts.getValue("id"));
        }
        else if ("participant".equals(localName)) {
            // The attributes are held until endElement, since only then is the participant's text
            // complete.
            temp_access_level = atts.getValue("access-level");
            temp_type         = atts.getValue("type");
            out = buffer;
            // Clearing the buffer keeps the previous element's text out of this one.
            buffer.getBuffer().setLength(0);
        }
        else if ("owner".equals(localName)) {
            out = buffer;
            buffer.getBuffer().setLength(0);
        }
        else if ("created".equals(localName)) {
            out = buffer;
            buffer.getBuffer().setLength(0);
        }
        else if ("last-modified".equals(localName)) {
            out = buffer;
            buffer.getBuffer().setLength(0);
        }
    }
}
