/*
 * Turns one configured crawl seed into a start URL with optional settings. The constructor
 * dispatches on the element's tag. A "seed" element gives its url attribute and may carry an
 * authentication child with username and password. An "li" element gives the trimmed text of its
 * url child. Either form may carry an http-specific element, which is wrapped in HttpSpecific with
 * this seed passed in. The getters return the URL, the HttpSpecific and the credentials, each null
 * when absent.
 */
package com.ibm.gcs.component.config;

import com.ibm.gcs.parsetools.xml.XmlParseTree;

import java.net.PasswordAuthentication;

import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class URLSeed 
{

	/** A URLSeed holds a URL from which the crawl can be started */
	public URLSeed(Element elementSeed, Config config) throws ConfigException
	{
		// element and configTree must be set before either init method runs, since both read them;
		// the parse tree must be an XmlParseTree or the cast throws.
		element = elementSeed;
		this.config = config;
		configTree = (XmlParseTree) config.getParseTree();
		// Any other tag sets nothing and throws nothing, leaving the URL null.
		if (element.getTagName().equals("seed")) 
		{
			initSeed();
		}
		else if (element.getTagName().equals("li")) 
		{
			initLi();
		}
	}

	/**  Construct one of these from a hard-coded string. */
	public URLSeed(String url)
	{
		// Only the URL is set, so hasHttpSpecific and hasAuthentication both return false.
		this.url = url;
	}

	private void initLi() throws ConfigException 
	{
		Element temp = configTree.findChild(element, "url");
		if(temp != null )
		{
			// The first child of the url element must be Text. It is trimmed before the empty
			// check, so a whitespace-only URL is rejected as empty.
			Object child = configTree.getChild(temp,0);
			url = (child instanceof Text) ? ((Text) child).getData().trim() : null;
			if( url == null || url.equals(""))
				throw new ConfigException("component.config.ConfigException.SEED_URL_EMPTY");
		}
		else
			throw new ConfigException("component.config.ConfigException.SEED_URL_EMPTY");
		
		temp = configTree.find(element, "http-specific");
		if (temp != null) 
		{
			httpSpecific = new HttpSpecific(temp, this, config);
		}
	}

	private void initSeed() throws ConfigException 
	{
		String temp = element.getAttribute("url");
		// A missing attribute reads as an empty string, so missing and empty are both rejected;
		// unlike initLi, the value is not trimmed, so a blank URL passes.
		if (temp == null || temp.equals("")) 
		{
			throw new ConfigException("component.config.ConfigException.SEED_URL_EMPTY");
		}
		url = temp;
		
		// authentication
		Element authntication = configTree.find(element, "authentication");
		if( authntication != null )
		{
			String userName = authntication.getAttribute("username");
			String password = authntication.getAttribute("password");
			// The URL is already set at this point, so the error can name it.
			if( userName == null || userName.length() == 0 )
				throw new ConfigException("component.config.ConfigException.NO_HTTP_AUTHENTICATION_USERNAME",getURLString());
			// A missing password becomes an empty one rather than an error.
			if( password == null ) password = "";
			
			authentication = new PasswordAuthentication(userName,password.toCharArray());
		}

		Element httpSpecificElement = configTree.find(element, "http-specific");
		if (httpSpecificElement != null) 
		{
			httpSpecific = new HttpSpecific(httpSpecificElement, this, config);
		}
	}

	public String getURLString() 
	{
		return url;
	}

	public HttpSpecific getHttpSpecific() 
	{
		return httpSpecific;
	}

	public boolean hasHttpSpecific() 
	{
		return (httpSpecific != null);
	}
	
	public boolean hasAuthentication()
	{
		return (authentication != null);	
	}

	/** returns the username/password needed for authentication or null if none */
	public PasswordAuthentication getAuthentication()
	{
		return authentication;
	}

	private Element element;
	private String url;
	private HttpSpecific httpSpecific;
	private Config config;
	private XmlParseTree configTree;
	private PasswordAuthentication authentication;

	private static final String copyright = "Licensed Materials - Property of IBM\n"
											+ "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
											+ "(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n"
											+ "US Government Users Restricted Rights -\n"
											+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
											+ "Contract with IBM Corporation";
}
