/*
 * Serializes a CommunityBean as XML by acting as a SAX source. parse ignores its argument and
 * emits events for a community element with an id attribute, then created and last-modified when
 * they are set, then owner, then one participant element per participant. The bean also travels in
 * a CommunityModelSource returned by getInputSource.
 */
package com.ibm.mm.server.persistence.community.xml;

import com.ibm.mm.framework.persistence.community.ParticipantData;
import com.ibm.mm.utils.CharWriter;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class CommunityOutputMediatorImpl extends XMLReaderBase implements CommunityOutputMediator, Constants
{
    /**
     * One formatter per thread, with the same pattern and locale that the input handler parses.
     */
    private static final ThreadLocal<SimpleDateFormat> df = new ThreadLocal<SimpleDateFormat>() {
          @Override
          protected SimpleDateFormat initialValue() {
              return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
          }
        };
    
    private CommunityBean       bean;
    private InputSource         inputSource;
    
    /**
     * @param bean the c bean
     * 
     */
    public CommunityOutputMediatorImpl(CommunityBean bean)
    {
        this.bean = bean;
        this.inputSource = new CommunityModelSource(bean);
    }
    
    /**
     * Shared by all elements, so it is cleared before each one to keep attributes from leaking
     * into the next element.
     */
    protected final AttributesImpl attributes = new AttributesImpl();
    protected final CharWriter     buffer = new CharWriter();

    @Override
    public void parse(InputSource input) throws SAXException, IOException
    {
        startDocument();
        attributes.clear();
        attributes.addAttribute("", "id", "id", "NMTOKEN", bean.getIdentifier());
        startElement("community", attributes);
        // Null dates are left out entirely, while the owner element below is always written.
        if (bean.getCreated() != null) {
            attributes.clear();
            writeElement("created", attributes, df.get().format(bean.getCreated()));
        }
        if (bean.getLastModified() != null) {
            attributes.clear();
            writeElement("last-modified", attributes, df.get().format(bean.getLastModified()));
        }
        attributes.clear();
        writeElement("owner", attributes, bean.getOwnerID());
        for (Iterator<ParticipantData> list = bean.getParticipants().iterator(); list.hasNext();) {
            ParticipantData participant = list.next();
            attributes.clear();
            // Group participants are written with type group and all others with user; the access
            // level goes out as its word.
            attributes.addAttribute("", "type", "type", "NMTOKEN", participant.isGroup() ? "group" : "user");
            attributes.addAttribute("", "access-level", "access-level", "NMTOKEN", CommunityBean.getAccessLevelAsString(participant.getAccessLevel()));
            writeElement("participant", attributes, participant.getId());
        }
        endElement("community");
        endDocument();
    }
    
    /**
     * Emits one text-only element: the start tag with the given attributes, its text, then the end
     * tag.
     */
    private void writeElement(String name, AttributesImpl attr, String text) throws SAXException
    {
        startElement(name, attr);
        characters(text);
        endElement(name);
    }

    private void startElement(String name, AttributesImpl attr) throws SAXException
    {
        startElement("", name, name, attr);
    }
    
    private void endElement(String name) throws SAXException
    {
        endElement("", name, name);
    }
   
    /**
     * Copies the string into the reusable char buffer so it can be passed on as a char array
     * range.
     */
    private void characters(String chars) throws SAXException
    {
        buffer.reset();
        buffer.write(chars);
        characters(buffer.getData(), buffer.getBegin(), buffer.getSize() );
    }
    
    @Override
    public InputSource getInputSource()
    {
        return this.inputSource;
    }
    /**
     * Carries the bean along with the input source; parse reads from the bean field rather than
     * from any input source it receives.
     */
    protected static class CommunityModelSource extends InputSource
    {
        private CommunityBean bean;
        public CommunityModelSource(CommunityBean bean)
        {
            this.bean = bean;
        }
        
        public CommunityBean getCommunityBean()
        {
            return bean;
        }
    }
}
