package com.ibm.gcs.component.config;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.SimpleRegularExpression;

import java.net.URL;

import org.w3c.dom.Element;

/**
 * Corresponds with the config xml tags "url-exclude-pattern" and
 * "url-include-pattern", when the "name" or "string" attributes are set.
 * <br><br>
 */
public class URLNamePattern extends URLExcIncPattern
{
	private String urlPattern;
	private SimpleRegularExpression urlRE;
    
    private static final Logger logger =
    	LoggerTree.getLogger("gcs.component.config.URLNamePattern");
	
	
	protected URLNamePattern(Element element, CrawlPattern pattern,
		Config config) throws ConfigException
	{
		super(element, pattern, config);
		// "name" takes precedence over "string". If both are empty, the constructor throws instead
		// of building a pattern.
		urlPattern = element.getAttribute("name");
        if ((urlPattern == null) || (urlPattern.equals("")))
        	{ urlPattern = element.getAttribute("string"); }
        if ((urlPattern != null) && (! urlPattern.equals("")))
        {
        	urlRE = new SimpleRegularExpression(urlPattern);
        }
        else
        {
			throw new ConfigException(
				"component.config.ConfigException.NO_NAME_IN_URL_NAME_PATTERN",
				pattern.getGroup().getName());
		}
	}
	

	/**
	 * This constructor is used for special cases where an URLNamePattern
	 * is setup dynamically, without a corresponding XML element.
	 */
	protected URLNamePattern(String urlNamePattern, CrawlPattern pattern,
		Config config) throws ConfigException
	{
		// No empty check is made here, so the caller's string is compiled as given.
		super(null, pattern, config);
		urlPattern = urlNamePattern;
		urlRE = new SimpleRegularExpression(urlPattern);
	}
	
	
	public String getURLNamePattern()
	{
		return urlPattern;
	}


	public boolean matches(URL url)
	{
		return urlRE.matches(url.toExternalForm());
	}


	public boolean matches(String urlString)
	{
		return urlRE.matches(urlString);
	}


	public String toString()
	{
		return urlPattern;
	}
} // end public class URLNamePattern
