package com.ibm.mm.proxy.servlet.util;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Encodes a <em>remote</em> cookie into a local domain cookie that can be 
 * used later.  The APIs are similar to those in the standard servlet API.
 */
public class ProxyCookie extends Cookie 
{
	protected static final String COPYRIGHT =
    	"Licensed Materials - Property of Acme Software, , " +
        "(C) 5724-U69 Copyright Acme Software 2008, 2010 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Acme Software.";

	private static final String LOG_CLASS = ProxyCookie.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;	
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
    
    /**
     * The shortened name of the path field
     */
    private static final String PATH2 = "p";
    
    /**
     * The shortened name of the domain field
     */
    private static final String DOMAIN2 = "d";
    
    /**
     * The shortened name of the secure flag
     */
    private static final String SECURE2 = "s";
    
    /**
     * The shortened name of the digest field.
     */
    private static final String DIGEST2 = "g";
    
    private static final String SEPARATOR2 = ";";
    private static final String SEPARATOR_EXPIRES_EQUALS = "; expires=";
    private static final String SEPARATOR_PATH_EQUALS = "; path=";
    private static final String DIGEST2_EQUALS = DIGEST2 + "=";
    private static final String SEPARATOR_PATH2_EQUALS = SEPARATOR2 + PATH2 + "=";
    private static final String SEPARATOR_DOMAIN2_EQUALS = SEPARATOR2 + DOMAIN2 + "=";
    private static final String SEPARATOR_SECURE2 = "; " + SECURE2;
    
    /**
     * Reference to current cookie
     */
    private Cookie embeddedCookie;
    
    /**
     * Constructor parsing a proxy cookie string.
     */
    public ProxyCookie(String cookie)
    {
        embeddedCookie = new Cookie();
        parse(cookie, embeddedCookie);
    }
    
    /**
     * Constructor wrapping an existing cookie.
     */
    public ProxyCookie(Cookie cookie)
    {
        embeddedCookie = cookie;
        // Copy the remote expiry onto this local cookie so both carry the same expiry.
        setExpires(embeddedCookie.getExpires());
    }    
    
    /**
     * Get the remote cookie string.
     */
    public String getRemoteCookieString()
    {
        return embeddedCookie.toString();
    }
    
    /**
     * Get the remote cookie string, if it exists, or else <code>null</code>.
     */
    static String _getRemoteCookieString(String token)
    {
        // For "prx_abc.sid=1" the dot is at 7 and '=' at 11, so the result is "sid". With no '='
        // the name runs to the end, and with no dot the result is null.
        String result = null;
        
    	// the cookie name follows the first dot
    	int nameStart = token.indexOf('.');
    	if (nameStart >= 0)
    	{
            // set the remote cookie string
            int nameEnd = token.indexOf("=", nameStart);
            if (nameEnd < 0)
            {
                nameEnd = token.length();
            }		
            
            result = token.substring(nameStart+1, nameEnd);
        }
        
        return result;
    }
    
    /**
     * Get the remote cookie for the local cookie.
     */
    @Override
    public Cookie getRemoteCookie()
    {
        return embeddedCookie;
    }
    
    /**
     * Check if the local proxy cookie has a remote cookie.
     */
    @Override
    public boolean hasRemoteCookie()
    {
        // Always true, because this type always wraps an embedded cookie.
        return true;
    }
    
    /**
     * Debug representation of the path and the embedded cookie.
     */
    public String dump()
    {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("path=[").append(getPath()).append("],")
              .append("cookie=").append(embeddedCookie.toString());
        
        return buffer.toString();    
    }
    
    /**
     * Get a string representation of this cookie.
     */
    @Override
    public String toString()
    {
    	// The path and digest come from this local cookie, not the embedded one. The embedded
    	// cookie's own path ends up only inside the encoded prefix, and the local path is appended
    	// in plain form.
    	return encode(embeddedCookie, getPath(), getDigest());
    }   
    
    
    /******************** Cookie encoding functions ********************/
    /*
     * A proxy cookie carries the following information:
     *     prx_ - cookie marker
     *     g    - cookie digest
     *     p    - path
     *     d    - domain
     *     s    - secure specified
     * 
     * The cookie format is: prx_<base64encodedfields>.<cookiename>=<value>; expires=<expires>; path=<path>
     */
    private String encode(Cookie cookie, String newPath, String newDigest)
    {
    	StringWriter writer = new StringWriter(100);
    	try
        {
            encode(cookie, newPath, newDigest, writer);
        }
        catch (IOException ioe)
        {
            // ignored, the target is a StringWriter
        }
        
        return writer.toString();               
    }    
    
    /**
     * Convert the cookie to a proxy cookie string.
     * 
     * @throws IOException
     */
    private void encode(Cookie cookie, String newPath, String newDigest, Writer writer) throws IOException
    {
    	if (LOGGER.isLoggable(LOG_LEVEL))
    	{
    		Object[] args = new Object[] {cookie, newPath, writer};
    		LOGGER.entering(LOG_CLASS, "encode(cookie,newPath,writer)", args);
    	}
            	
        // set the digest if necessary
    	if (newDigest != null)
        {
    		// This sets the digest on the passed cookie itself, so calling toString() changes
    		// embeddedCookie whenever getDigest() is non-null.
    		cookie.setDigest(newDigest);
        }
        // write the marker followed by the base64-encoded fields
        writer.write("prx_");
        Writer bufferWriter = new Base64Writer(writer);
        writeEncodedCookieName(cookie, bufferWriter);
        // Flush before writing the dot so any output still held by bufferWriter lands ahead of the
        // separator that parse() stops on.
        bufferWriter.flush();
                
        // append the original cookie name after the dot
        writer.write('.');
        // The cookie name is written unencoded, and parse() reads it back from after the dot up to
        // the first '='.
        writer.write(cookie.getName());
        writer.write("=");
        
        // write the value
        if (cookie.getValue() != null)
        {
            writer.write(cookie.getValue());
        }
        
        if (cookie.getExpires() != null)
        {
            // write the separator and expires time
            writer.write(SEPARATOR_EXPIRES_EQUALS);
            writer.write(cookie.getExpires());
        }
        
        // append the given path unencoded
        if (newPath != null)
        {
            writer.write(SEPARATOR_PATH_EQUALS);
            writer.write(newPath);
        }
        
        if (LOGGER.isLoggable(LOG_LEVEL))
    	{
    		LOGGER.exiting(LOG_CLASS, "encode(cookie,newPath,writer)");
    	}
    }
    
    /**
     * Write the encoded name of a cookie to the writer.
     * 
     * @throws IOException If a problem occurs.
     */
    private static void writeEncodedCookieName(Cookie cookie, Writer writer) throws IOException
    {
    	// deal with the digest first if it exists
    	String digest = cookie.getDigest();
        String path = cookie.getPath();
        String domain = cookie.getDomain();
        
    	// Field order is g, p, d, s. For digest "ab", path "/x" and secure, the output is
    	// "g=ab;p=/x; s". The leading space before s is removed by the trim in parse().
    	if (digest != null)
        {
        	writer.write(DIGEST2_EQUALS);
        	writer.write(digest);
        }
    	    	
    	if (path != null)
        {
    		writer.write(SEPARATOR_PATH2_EQUALS);
        	writer.write(path);
        }
        
		if (domain != null)
        {
        	writer.write(SEPARATOR_DOMAIN2_EQUALS);
		    writer.write(domain);
		}
        
        if (cookie.isSecure())
        {
            writer.write(SEPARATOR_SECURE2);
        }    	
    }    
    
    /**
     * Parse the original proxy token.
     * 
     * @param token The string to be parsed
     * @param cookie The cookie to add the parsed fields to.
     */
    private static void parse(String token, Cookie cookie)
    {
        // tokens[0] holds "prx_<fields>.<name>=<value>", and the remaining tokens are attributes
        // such as " expires=..." and " path=...". The boolean result is discarded here.
        parse(token.split(SEPARATOR2), cookie);
    }

    /**
     * Parse the original tokens into a cookie.
     * 
     * @param tokens The tokens to be parsed
     * @param cookie The cookie to add the parsed fields to.
     * @return True if the first token is in the proxy cookie format.
     */
    private static boolean parse(String[] tokens, Cookie cookie)
    {
        if (LOGGER.isLoggable(LOG_LEVEL))
    	{
    		Object[] args = new Object[] {tokens, cookie};
    		LOGGER.entering(LOG_CLASS, "parse(string[],Cookie)", args);
    	}
    	
        boolean isNewFormat = false;
        
        String[] buffer = null;
        
        // pick up expires first
        for (int i=1; i<tokens.length && buffer == null; i++)
        {
            tokens[i] = tokens[i].trim();
            if (tokens[i] == null)
            {
                break;
            }
            else
            {
                buffer = tokens[i].split("=");
                if ("expires".equalsIgnoreCase(buffer[0]))
                {
                	if (buffer.length == 2)
                    {
                        cookie.setExpires(buffer[1]);
                    }
                    else
                    {
                        // "expires" with no value, or with extra '=' characters, clears the
                        // expiry.
                        cookie.setExpires(null);
                    }
                }
                else
                {
                	buffer = null; // wasn't the value, so continue
                }
            }
        }

        int delim = tokens[0].indexOf('=');
        if (delim >= 0)
        {
        	// The value is everything after the first '=' in the first token. With no '=' the
        	// value is left unset.
        	cookie.setValue(tokens[0].substring(delim+1));
        }
        
        try
        {
            String input = tokens[0];
            char[] buf = new char[4];
            StringReader reader = new StringReader(input);
            // If the first token is shorter than four characters, the unread slots stay '\0', so
            // the prefix check fails and the name is never set.
            reader.read(buf, 0, 4);
            
            if (buf[0] == 'p' &&
                buf[1] == 'r' &&
                buf[2] == 'x' &&
                buf[3] == '_')
            {
                isNewFormat = true;
                
                // decode base64, terminated with dot
            	Base64Reader decodeReader = new Base64Reader(reader, '.');
                
                // decode the remaining fields
            	NvpTokenizer nvps = new NvpTokenizer(100, decodeReader, ';', "=");
        	    
                while (nvps.hasMoreTokens())
                {	
                	tokens = nvps.readNextToken();
                	String name = (tokens.length>0 && tokens[0] != null) ? tokens[0].trim() : null;
                	String value = (tokens.length>1 && tokens[1] != null) ? tokens[1].trim() : null;
        	    		
            		if ("path".equalsIgnoreCase(name) || "p".equalsIgnoreCase(name))
            		{
            			cookie.setPath(value);
            		}
            		else if ("domain".equalsIgnoreCase(name) || "d".equalsIgnoreCase(name))
            		{
            			cookie.setDomain(value);
            		}
                	else if ("secure".equalsIgnoreCase(name) || "s".equalsIgnoreCase(name))
            		{
            			// Any value given with the secure field is ignored; its presence alone
            			// sets the flag.
            			cookie.setSecure(true);
            		}
                	else if ("digest".equalsIgnoreCase(name) || "g".equalsIgnoreCase(name))
                		{
                			// cookies are written with the short 'g' name (prx_g)
                			cookie.setDigest(value);
                		}
        	        else
        	        {
        	        	// An unrecognised field name rejects the whole cookie, not just that
        	        	// field.
        	        	throw new IllegalStateException("invalid token: " + tokens[0]);
        	        }
                }
                
                int c;
                // get past the "dot" separator between core values and cookie name
                reader.skip(1);
                StringWriter writer = new StringWriter();
                while ((c = reader.read()) >= 0)
                {
                	// stop when we encounter the equals sign between the name and the value
                	if (c == '=')
                	{
                		break;
                	}
                	writer.write(c);
                }
                
                // The name is every character up to the first '=', or to the end of the token if
                // there is none.
                cookie.setName(writer.toString());
            }
        }
        catch (IOException ioe)
        {
            // should not happen since using a String
            throw new IllegalStateException(ioe);
        }            
        
        return isNewFormat;
	}    
}
