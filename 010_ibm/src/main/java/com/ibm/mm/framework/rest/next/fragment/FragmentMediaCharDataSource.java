package com.ibm.mm.framework.rest.next.fragment;

import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.portal.resolver.data.CharDataSource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;

/**
 * A CharDataSource adapter which wraps a FragmentMediaXmlDataSource object and is able to write its content
 * to a Writer object.
 *
 */
public class FragmentMediaCharDataSource extends AbstractCacheControlDataSource implements CharDataSource {

	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Examplesoft, " + //$NON-NLS-1$
			", " + //$NON-NLS-1$
			"(C) 5724-U69 Copyright Examplesoft Ltd." + //$NON-NLS-1$
			" 2008, 2010 - All Rights reserved. US Government Users Restricted Rights" + //$NON-NLS-1$
			" - Use, duplication or disclosure restricted by GSA ADP Schedule Contract" + //$NON-NLS-1$
			" with Examplesoft Ltd."; //$NON-NLS-1$

	/**
	 * This is the key returned by getMaxAgeConfigKey for this char source.
	 */
	private static final String FM_CHAR_MAX_AGE_CONFIG_KEY = "http.fm.char.max-age"; //$NON-NLS-1$

	private final FragmentMediaXmlDataSource iFragmentMediaXmlDataSource;

	/**
	 * Creates a FragmentMediaCharDataSource.
	 *
	 * @param fragmentMediaXmlDataSource FragmentMediaXmlDataSource wrapped by this CharDataSource.
	 */
	public FragmentMediaCharDataSource(FragmentMediaXmlDataSource fragmentMediaXmlDataSource) {
		iFragmentMediaXmlDataSource = fragmentMediaXmlDataSource;
	}

	/**
	 * @see com.ibm.portal.resolver.data.CharDataSource#write(Writer)
	 */
	public Writer write(Writer out) throws IOException {
		// Assumes the wrapped source's input source is a FragmentInputSource; any other type
		// throws ClassCastException.
		FragmentInputSource fragmentInputSource = (FragmentInputSource) iFragmentMediaXmlDataSource.getInputSource();

		InputStream fragmentMediaIn = fragmentInputSource.getFragmentMedia();

		//write the fragment media content from the underlying file into the writer
	    InputStreamReader reader = new InputStreamReader(new BufferedInputStream(fragmentMediaIn), "UTF-8");
	    try {
	    	// Copies in chunks of 1024 chars until read returns -1. For example, a 2500-char body
	    	// is written as 1024, 1024 and 452.
	    	char[] bytes = new char[1024];	
	    	int numRead = reader.read(bytes, 0, bytes.length);
	    	while (-1 != numRead) {
	    		out.write(bytes, 0, numRead);
	    		numRead = reader.read(bytes, 0, bytes.length);
	    	}
	    } finally {
	    	// Closing the reader also closes the media stream. The Writer stays open and is
	    	// returned to the caller.
	    	reader.close();
	    }
		    
	    return out;
	}

	/**
	 * Gets the content type of the content.
	 *
	 * @return content type
	 * @see com.ibm.portal.resolver.ContentObject#getContentType()
	 */
	public String getContentType() {
		// The declared UTF-8 charset matches the decoding in write, so change both together.
		return "text/html;charset=UTF-8"; //$NON-NLS-1$
	}

	public String getMaxAgeConfigKey() {
		return FM_CHAR_MAX_AGE_CONFIG_KEY;
	}
}
