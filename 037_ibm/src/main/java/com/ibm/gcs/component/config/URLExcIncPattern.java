package com.ibm.gcs.component.config;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.URL;

import org.w3c.dom.Element;

/**
 * Corresponds with the config xml tags "url-exclude-pattern" and
 * "url-include-pattern", respectively.
 * <br><br>
 */
public abstract class URLExcIncPattern
{
    private Element element;
    private CrawlPattern crawlPattern;
    private Config config;
    
    private static final Logger logger =
    	LoggerTree.getLogger("gcs.component.config.URLExcIncPattern");
	
	
	/**
	 * element is null for patterns built without an XML element.
	 */
	protected URLExcIncPattern(Element element, CrawlPattern pattern,
		Config config)
	{
		this.element = element;
		this.crawlPattern = pattern;
		this.config = config;
	}


    /**
     * Returns true when the URL matches this pattern.
     */
    public abstract boolean matches(URL url);

} // end public abstract class URLExcIncPattern
