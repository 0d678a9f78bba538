package com.ibm.mashups.rest.next;

import com.ibm.portal.resolver.data.DataSink;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.InputSource;

/**
 * This abstract implementation of the IDataSink already provides a
 * an Stream based input handling. 
 * <p>
 * This implementation create an InputSource for the created source.
 * The simpliest implementation is to implement a class similar to this:
 * <p><pre>{@code
 *  	public class MySink extends AbstractDataSink {
 *     	public void setSource(Source src) {
 *      	InputSource is = getInputSource(src);
 *          if (is != null) {
 *              // parse the input stream here
 *          }
 *    	}
 *  	}
 *  }</pre>
 *  <p>
 *  If the implementation wants to handle different sources
 *  it is only required to implement setSource to call getInputSource and
 *  know based on the Source instance how to handle the source.
 *  
 *
 */
public abstract class AbstractDataSink implements DataSink {
	
	protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 " +
	"Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// log files
    private static final String LOG_CLASS = AbstractDataSink.class.getName();
    /**
     * FINER gates all trace output in this class; only the unhandled-source case logs above it, at
     * WARNING.
     */
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    /**
     * Tries to create a InputSource for the provided Source.
     * Currently only the implementation of Stream Source and SaxSource are allowed.
     * The AbstractDataSink only supports supports these sinks.
     * 
     * It is adviced to call this method from the setSource method before
     * any additional handling takes place. A SAXSource without a byte stream
     * results in no InputSource.
     * 
     * @see com.ibm.portal.resolver.data.DataSink#setSource(javax.xml.transform.Source)
     * @return The created InputSource, or null if the source is not handled or has no content. 
     */
	public InputSource getInputSource(Source src) {

        // The level check is read once, so the entry, branch and exit traces below cost nothing
        // when FINER is off.
        final boolean _isFineLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if ( _isFineLoggable ) {
            LOGGER.entering(LOG_CLASS, "getInputSource(src)", //$NON-NLS-1$
            		new Object[] { src });
		}
		// Stays null for any source that is neither a StreamSource nor a SAXSource, so callers
		// must check the result before parsing.
		InputSource is = null;
		
		// Only the byte stream of a StreamSource is carried over; its reader and system id are
		// not, so a source without a stream yields an InputSource whose byte stream is null.
		if (src instanceof StreamSource) {
            if ( _isFineLoggable ) {
                LOGGER.log(LOG_LEVEL, "The provides source is an instance of StreamSource"); //$NON-NLS-1$
    		}
			StreamSource ss = (StreamSource) src;
			is = new InputSource( ss.getInputStream() );
		} else if (src instanceof SAXSource) {
            if ( _isFineLoggable ) {
                LOGGER.log(LOG_LEVEL, "The provides source is an instance of SAXSource"); //$NON-NLS-1$
    		}
			SAXSource ss = (SAXSource) src;
			is = ss.getInputSource();
			// A SAXSource counts only if its InputSource has a byte stream; one backed only by a
			// character reader or a system id is dropped and null is returned.
			if (is == null || is.getByteStream() == null) { // or reader?
	            if ( _isFineLoggable ) {
	                LOGGER.log(LOG_LEVEL, "No content in the InputSource, skipping input source"); //$NON-NLS-1$
	    		}
				is = null;
			}
		} 
		else {
			// Logged at WARNING whatever the FINER check said, and null is returned.
			LOGGER.log(Level.WARNING, "The specified Source is not a handled Source"); //$NON-NLS-1$
		}
        
        if ( _isFineLoggable ) {
            LOGGER.exiting(LOG_CLASS, "getInputSource(src)", is); //$NON-NLS-1$
		}
		return is;
	}
	
	/**
	 * Default empty implementation.
	 */
	public void dispose() {
	}	
}
