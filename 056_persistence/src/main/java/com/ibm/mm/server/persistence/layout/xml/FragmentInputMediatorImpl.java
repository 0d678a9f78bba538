/*
 * Fills a FragmentBean from the SAX events of a fragment XML document. startElement turns on the
 * character buffer for the metadata, created and last-modified elements, characters appends text
 * to it, and endElement hands the collected text to the bean and turns the buffer off. Dates are
 * read in the same pattern FragmentOutputMediatorImpl writes, so a stored fragment reads back into
 * matching bean values.
 */
package com.ibm.mm.server.persistence.layout.xml;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.server.persistence.parser.Buffer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FragmentInputMediatorImpl extends DefaultHandler implements Constants
{
    /**
     * SimpleDateFormat is not thread-safe, so each parsing thread gets its own instance; the
     * English locale keeps day and month names fixed whatever the server's default locale is.
     */
    private final static ThreadLocal<SimpleDateFormat> df = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue()
        {
            return new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        }
    };

    private static final LogMgr logger = Log.get(FragmentInputMediatorImpl.class);
    
    protected final Buffer buffer = new Buffer();

    /**
     * Set from the name attribute of the current metadata element and read when that element ends.
     */
    protected String metadataName = null;

    private final FragmentBean bean;

    /**
     * <p>
     * Constructs a new <code>FragmentInputMediatorImpl</code> to break
     * SAX events into calls on the given FragmentBean.
     * </p>
     * 
     * @param bean the fragment bean that receives the parsed values
     */
    public FragmentInputMediatorImpl(FragmentBean bean)
    {
        this.bean = bean;
    }    

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startDocument()
     */
    @Override
    public void startDocument() throws SAXException
    {
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        buffer.put(ch, start, length);
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String url, String name, String qName) throws SAXException
    {
      // Elements are matched on the local name argument, not the qualified name.
      if ("metadata".equals(name))
      {
          setMetaData(buffer.toString());
          buffer.deactivate();
      }
      else if ("created".equals(name))
      {
        try
        {
          // On a ParseException the bean's created date keeps whatever value it had before.
          bean.setCreated(df.get().parse(buffer.toString()));
        }
        catch (ParseException e)
        {
          // an unparseable date is ignored
        }
        buffer.deactivate();
      }
      else if ("last-modified".equals(name))
      {
        try
        {
          bean.setLastModified(df.get().parse(buffer.toString()));
        }
        catch (ParseException e)
        {
          // an unparseable date is ignored
        }
        buffer.deactivate();
      }
    }


    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String url, String name, String qName, Attributes attributes) throws SAXException
    {
        if ("metadata".equals(name))
        {
            // A metadata element without a name attribute gives null here, and setMetaData then
            // drops its text.
            metadataName = attributes.getValue("name");
            buffer.activate();
        }
        else if ("created".equals(name))
        {
            buffer.activate();
        }      
        else if ("last-modified".equals(name))
        {
            buffer.activate();
        }
    }

    private void setMetaData(String content)
    {
        if (metadataName != null)
        {
            bean.setMetaData(metadataName, content);
        }
    }

}
