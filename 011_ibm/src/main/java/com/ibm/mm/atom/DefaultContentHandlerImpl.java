/*
 * Writes typed values (text, numbers, dates and URIs) as SAX character events for a parent
 * handler. Each value is turned into characters in a reusable buffer, and then the inherited
 * characters method is called. Dates use one shared formatter, with a colon inserted into the zone
 * offset. URLs are written by URLUtils.writeURL through a Writer that this class routes back into
 * the same characters path. The buffer, string buffer and date helper are reused by each call, so
 * an instance handles one value at a time.
 */
package com.ibm.mm.atom;

import com.ibm.mashups.xml.DefaultContentHandler;
import com.ibm.mashups.xml.ResettableContentHandler;
import com.ibm.mashups.xml.helper.LeafContentHandler;
import com.ibm.mashups.xml.helper.ResettableContentHandlerAdapter;
import com.ibm.mm.accessors.url.URLContext;
import com.ibm.mm.accessors.url.URLContextConstants;
import com.ibm.mm.utils.CharWriter;
import com.ibm.mm.utils.URLUtils;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class DefaultContentHandlerImpl
extends ResettableContentHandlerAdapter
implements DefaultContentHandler
{
	/**
	 * Overrides only the two document events with no-ops, so a stream fed into the inner handler
	 * does not pass its document start and end on.
	 */
	private static final class ContentHandlerProxy
	extends LeafContentHandler
	{
	
	    /* (non-Javadoc)
	     * @see org.xml.sax.ContentHandler#startDocument()
	     */
	    public void startDocument() throws SAXException {
	        // document events are not passed on
	    }
	
	    /* (non-Javadoc)
	     * @see org.xml.sax.ContentHandler#endDocument()
	     */
	    public void endDocument() throws SAXException {
	        // document events are not passed on
	    }
	
	}
	
	/**
	 * URL context that reports absolute and relative URLs as allowed and server-relative ones as
	 * not. It is chosen when a URI is written with fixed set to true.
	 */
	private static final class DisallowServerlRelativeURL
	implements URLContext
	{
	
	    /* (non-Javadoc)
	     * @see com.ibm.mm.accessors.url.URLContext#isAbsolute()
	     */
	    public boolean isAbsolute() {
	        return true;
	    }
	
	    /* (non-Javadoc)
	     * @see com.ibm.mm.accessors.url.URLContext#isRelative()
	     */
	    public boolean isRelative() {
	        return true;
	    }
	
	    /* (non-Javadoc)
	     * @see com.ibm.mm.accessors.url.URLContext#isServerRelative()
	     */
	    public boolean isServerRelative() {
	        return false;
	    }
	    
	}
	
	/**
	 * Non-static so that it can use the outer buffer and characters method. Close and flush do
	 * nothing, so closing this writer does not end the handler.
	 */
	private final class WriterProxy
	extends Writer
	{
	
		/* (non-Javadoc)
		 * @see java.io.Writer#close()
		 */
		public void close() throws IOException {
			// no-op;
		}
	
		/* (non-Javadoc)
		 * @see java.io.Writer#flush()
		 */
		public void flush() throws IOException {
			// no-op;
		}
		
		private void flushBuffer() throws IOException
		{
			// Sends whatever the buffer holds as one write, which ends up as one characters event.
			write(buffer.getData(), buffer.getBegin(), buffer.getSize());
		}
		
		/* (non-Javadoc)
		 * @see java.io.Writer#write(char[], int, int)
		 */
		public void write(char[] data, int startOffset, int count)
		throws IOException
		{
			try
			{
				// Only the SAXException's message is kept in the IOException; the original
				// exception is not attached as its cause.
				characters(data, startOffset, count);
			}
			catch(SAXException exception)
			{
				IOException rethrow=new IOException(exception.getMessage());
				throw rethrow;
			}
		}
		
		/* (non-Javadoc)
		 * @see java.io.Writer#write(int)
		 */
		public void write(int character) throws IOException
		{
			// A single character is staged in the shared buffer so that it can travel the same
			// char-array path as longer writes.
			buffer.reset();
			buffer.write(character);
			flushBuffer();
		}
	
		/* (non-Javadoc)
		 * @see java.io.Writer#write(java.lang.String, int, int)
		 */
		public void write(String str, int startOffset, int count)
		throws IOException
		{
			// The reset is needed because the buffer is also used by writeText; without it,
			// earlier content would be written again.
			buffer.reset();
			buffer.write(str, startOffset, count);
			flushBuffer();
		}
	}
	
	/**
	 * One stateless instance shared by all handlers.
	 */
	private static final URLContext DISALLOW_SERVER_RELATIVE
		=new DisallowServerlRelativeURL();
	/**
	 * Static and shared by all instances and threads, so dateTime locks on it because
	 * SimpleDateFormat is not thread-safe. It formats in the JVM's default time zone, and the Z
	 * pattern gives an offset such as +0100.
	 */
	protected static final DateFormat RFC3339_FMT
		=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
	
	/**
	 * Staging area for characters before they are passed to characters; shared by writeText and
	 * WriterProxy.
	 */
	private final CharWriter buffer=new CharWriter();
	private ResettableContentHandler innerHandler;
	private Writer proxyWriter;
	/**
	 * Reused to format numbers and dates without creating a new string buffer each time.
	 */
	private final StringBuffer strgBuffer=new StringBuffer();
	/**
	 * Reused by dateTime(long) so that a new Date is not allocated for every timestamp.
	 */
	private final Date dateHelper=new Date(0L);

	public DefaultContentHandlerImpl(
		ResettableContentHandler parentContentHandler)
	{
		super(parentContentHandler);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.xml.DefaultContentHandler#dateTime(java.util.Date)
	 */
	public void dateTime(Date isoDate)
	throws SAXException
	{
		// Cleared first because the buffer keeps the text of the previous number or date.
		strgBuffer.setLength(0);
		synchronized (RFC3339_FMT)
		{
			// The field position's result is not read here, so one shared instance is passed.
			RFC3339_FMT.format(isoDate, strgBuffer, NoFieldPosition.SINGLETON);
		}
		// turn the +hhmm zone offset into +hh:mm
		strgBuffer.insert(strgBuffer.length()-2, ':');
		// For example, 2009-03-05T14:07:09.123+0100 becomes 2009-03-05T14:07:09.123+01:00 before
		// it is written.
		writeText(strgBuffer);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.xml.DefaultContentHandler#dateTime(long)
	 */
	public void dateTime(long isoDate)
	throws SAXException
	{
		// Setting the time on the reused Date lets the long form share the Date formatting path.
		dateHelper.setTime(isoDate);
		dateTime(dateHelper);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.xml.DefaultContentHandler#getInnerContentHandler()
	 */
	public ContentHandler getInnerContentHandler() {
		// The proxy is created lazily, once per instance.
		if (innerHandler==null)
		{
			innerHandler=new ContentHandlerProxy();
		}
		// Rebound to this handler on every call, so the proxy always forwards to this object no
		// matter how it was used before.
		innerHandler.setContentHandler(this);
		return innerHandler;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.xml.DefaultContentHandler#getWriter()
	 */
	public Writer getWriter() {
		// Created lazily and then reused, so every caller gets the same writer instance.
		if (proxyWriter==null)
		{
			proxyWriter=new WriterProxy();
		}
		return proxyWriter;
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.xml.DefaultContentHandler#number(int)
	 */
	public void number(int number)
	throws SAXException
	{
		// Decimal text of the int; for example, -7 becomes "-7".
		strgBuffer.setLength(0);
		strgBuffer.append(number);
		writeText(strgBuffer);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.xml.DefaultContentHandler#number(long)
	 */
	public void number(long number)
	throws SAXException
	{
		strgBuffer.setLength(0);
		strgBuffer.append(number);
		writeText(strgBuffer);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.xml.DefaultContentHandler#text(java.lang.String)
	 */
	public void text(String text) throws SAXException
	{
		writeText(text);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.xml.DefaultContentHandler#text(java.lang.StringBuffer)
	 */
	public void text(StringBuffer text) throws SAXException
	{
		writeText(text);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.mashups.xml.DefaultContentHandler#uri(java.lang.String)
	 */
	public void uri(String uri) throws SAXException {
		writeText(uri);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.xml.DefaultContentHandler#uri(java.net.URI)
	 */
	public void uri(URI uri) throws SAXException {
		// Calls toString on the URI, so a null URI throws NullPointerException.
		uri(uri.toString());
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.xml.DefaultContentHandler#uri(java.net.URL)
	 */
	public void uri(URL url) throws SAXException {
		try
		{
			// URLUtils writes through the proxy writer, so its output becomes characters events.
			// An IOException from that path is wrapped back into a SAXException.
			URLUtils.writeURL(getWriter(), url);
		}
		catch(IOException exception)
		{
			throw new SAXException(exception);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.mashups.xml.DefaultContentHandler#uri(java.net.URL, java.net.URL, java.lang.Boolean)
	 */
	public void uri(URL base, URL url, Boolean fixed) throws SAXException
	{
		// With no base there is nothing to resolve against, so the plain URL form is used.
		if (base!=null)
		{
			URLContext context;
			// Boolean.TRUE selects the context that rejects only server-relative URLs. FALSE or
			// null selects the library constant that rejects relative URLs.
			if (fixed!=null && fixed.booleanValue())
			{
				context=DISALLOW_SERVER_RELATIVE;
			}
			else
			{
				context=URLContextConstants.DISALLOW_RELATIVE_URLS;
			}
			try
			{
				URLUtils.writeURL(getWriter(), context, base, url);
			}
			catch(IOException exception)
			{
				throw new SAXException(exception);
			}
		}
		else
		{
			uri(url);
		}
	}
	
	/**
	 * Copies the string into the staging buffer, then sends the buffer's current range as a single
	 * characters event.
	 */
	private void writeText(String text) throws SAXException
	{
		// The assertion applies only when assertions are enabled. With them disabled, a null
		// reaches buffer.write unchecked.
		assert text!=null;
		buffer.reset();
		buffer.write(text);
		characters(buffer.getData(), buffer.getBegin(), buffer.getSize());
	}
	
	private void writeText(StringBuffer text) throws SAXException
	{
		assert text!=null;
		buffer.reset();
		char[] data=buffer.getData();
		int length=text.length();
		// Characters are copied straight into the buffer's array at offset 0, or into a new array
		// when that one cannot hold length characters.
		if (length>data.length)
		{
			// The larger array is local to this call and is not stored in buffer, so the buffer
			// keeps its own size. For example, a 5-character text with a 3-slot buffer array goes
			// into a fresh char[5].
			data=new char[length];
		}
		// The characters always start at offset 0, so the event below uses 0 and length instead of
		// the buffer's own begin and size.
		text.getChars(0, length, data, 0);
		characters(data, 0, length);
	}
}
