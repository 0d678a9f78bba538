/*
 * Serializes a FragmentBean as SAX events, acting as an XML reader whose parse call ignores its
 * argument and reads everything from the bean. It emits a fragment-model root holding optional
 * created and last-modified elements, then one metadata element per map entry with the key in a
 * name attribute. One shared attributes object and one character buffer are reused for every
 * element, so each must be cleared or reset before use.
 */
package com.ibm.mm.server.persistence.layout.xml;

import com.ibm.mm.utils.CharWriter;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class FragmentOutputMediatorImpl extends XMLReaderBase implements FragmentOutputMediator, Constants
{

    /**
     * Same English, per-thread pattern as the input mediator, so written dates parse back there.
     */
    private final static ThreadLocal<SimpleDateFormat> df = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() 
        {
            return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        }
    };

    private FragmentBean bean;
    private InputSource inputSource;

    public FragmentOutputMediatorImpl(FragmentBean bean)
    {
        this.bean = bean;
        // The source wraps the same bean that parse reads, so whoever takes it from getInputSource
        // gets back this bean.
        inputSource = new FragmentModelSource(bean);
    }

    protected final AttributesImpl attributes = new AttributesImpl();

    protected final CharWriter buffer = new CharWriter();

    /**
     * Emits the SAX events describing the fragment bean.
     */
    public void parse(InputSource source) throws SAXException, IOException
    {
        startDocument();
        attributes.clear();

        startElement("fragment-model", attributes);

        // A null date writes no element at all rather than an empty one.
        if (null != bean.getCreated())
        {
            attributes.clear();
            writeElement("created", attributes, df.get().format(bean.getCreated()));
        }

        if (null != bean.getLastModified())
        {
            attributes.clear();
            writeElement("last-modified", attributes, df.get().format(bean.getLastModified()));
        }   

        Map<String, String> metaData = bean.getMetaData();
        // One metadata element per entry, in the order the returned map iterates its keys.
        for (String key : metaData.keySet())
        {
            String value = metaData.get(key);
            attributes.clear();
            // The key goes in the name attribute, which the input mediator reads back as the
            // metadata name.
            attributes.addAttribute("", "name", 
                        "name", "NMTOKEN", key);
            writeElement("metadata", attributes, value);
        }

        endElement("fragment-model");
        endDocument();
    }

    private void writeElement(String name, AttributesImpl attributes, String value) throws SAXException 
    {
        startElement(name, attributes);
        characters(value);
        endElement(name);
    }

    private void startElement(String name, AttributesImpl attributes) throws SAXException 
    {
        startElement("", name, name, attributes);
    }

    private void endElement(String name) throws SAXException
    {
        endElement("", name, name);
    }

    private void characters(String s) throws SAXException 
    {
        // Reset drops text from the previous element, since the buffer is shared; its data, begin
        // and size then give the char range for the SAX call.
        buffer.reset();
        buffer.write(s);
        characters(buffer.getData(), buffer.getBegin(), buffer.getSize());
    }

    public InputSource getInputSource()
    {
        return inputSource;
    }

    protected static class FragmentModelSource extends InputSource
    {
        private FragmentBean bean;

        public FragmentModelSource(FragmentBean bean)
        {        
            this.bean = bean;
        }
        public FragmentBean getFragmentBean()
        {            
            return this.bean;
        }
    }

}
