package com.ibm.gcs.component.config;

import com.ibm.gcs.parsetools.xml.XmlParseTree;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Corresponds with the config xml tag "summarizer".
 * <br><br>
 */
public class SummarizerConfig
{
	private Element element = null;
	private Config config;
	private XmlParseTree configTree;
	private Group group = null;
	private Map hostSummarizables = null;
	private Map hostSummaryMakers = null;
	/**
	 * Keyed by protocol name. A later put for the same protocol replaces the earlier handler.
	 */
	private Map hostHandlers = new HashMap(4);
	private List resourceHandlers = new ArrayList();
	
    private static final Logger logger =
   		LoggerTree.getLogger("gcs.component.config.SummarizerConfig");
	
	
	protected SummarizerConfig(Element summarizerElement, Group group,
		Config config)
		throws ConfigException
	{
    	this.config = config;
		this.element = summarizerElement;
		this.group = group;
    	configTree = (XmlParseTree) config.getParseTree();
		initHandlers();
	}


	private void initHandlers() throws ConfigException 
	{
       	List children =  configTree.getElementChildren(element);
			
       	// The following handlers are used by default for the standard
       	// protocols.  <host-handler> or <protocol-handler> configuration
       	// elements can override, but cannot discard these handlers.
		hostHandlers.put("http", new HostHandler(group, "http"));
		// The defaults go in before the configured children so that a configured handler for the
		// same protocol replaces them.
		hostHandlers.put("ftp", new HostHandler(group, "ftp"));
		hostHandlers.put("nntp", new HostHandler(group, "nntp"));
		hostHandlers.put("file", new HostHandler(group, "file"));

		// Create the configured host and resource handlers.
		for (int i = 0; i < children.size(); ++i)
		{
			Element child = (Element) children.get(i);
			String tagName = child.getTagName();
			if (tagName.equals("host-handler") ||
				tagName.equals("protocol-handler"))
			{
				HostHandler hostHandler =
					new HostHandler(child, group, config);
				hostHandlers.put(hostHandler.getProtocol(), hostHandler);
			}
			else if (tagName.equals("resource-handler") ||
					 tagName.equals("content-handler"))
			{
				ResourceHandler contentTypeHandler =
					new ResourceHandler(child, group, config);
				resourceHandlers.add(contentTypeHandler);
			}
			else
				{
				// Any other child tag aborts the whole summarizer configuration.
				throw new ConfigException(
					"component.config.ConfigException.UNKNOWN_HANDLER_TYPE",
					group.getName(), child.getTagName());
			}
		}
		// Add the default ResourceHandler.  This must come last, to
		// assure that other resource handlers are checked first.
		resourceHandlers.add(new ResourceHandler(group));
	}
    
	
	/**
	 * Find and return the appropriate HostHandler for this protocol; otherwise
	 * null.  This can happen if a group simply does not have a HostHandler
	 * configured for a given protocol.
	 */
	public HostHandler getHostHandler(String protocol)
	{
		return (HostHandler) hostHandlers.get(protocol);
	}


	/**
	 * The dot is searched across the whole path. "/docs/report.pdf" yields "pdf", a path with no
	 * dot or ending in a dot yields "", and "/a.b/c" yields "b/c". Only extensions of 9 characters
	 * or fewer are kept.
	 */
	public ResourceHandler getResourceHandler(String contentType, URL url)
	{
		// Create a temporary String with the extension in it, limited to
		// shorter than 10 characters to skip ultra-long extensions that are
		// probably not extensions.
		final int MAX_EXTENSION_LENGTH = 10;
		String extension = "";
		String filename = url.getPath();
		int extPos = filename.lastIndexOf(".") + 1;
		if ((extPos > 0) && ((filename.length() - extPos) < MAX_EXTENSION_LENGTH))
			{ extension = filename.substring(extPos); }
		return getResourceHandler(contentType, extension);
	}
	
	
	/**
	 * Find and return the appropriate ResourceHandler for this
	 * contentType/extension; otherwise null.
	 */
	public ResourceHandler getResourceHandler(String contentType,
		String extension)
	{
		// The first match in configuration order wins. The default handler is always last and
		// matches everything, so this never returns null.
		for (int i = 0; i < resourceHandlers.size(); ++i)
		{
			ResourceHandler r = (ResourceHandler) resourceHandlers.get(i);
			if (r.matches(contentType, extension))
			{
				return r;
			}
		}
		return null;
	}

	
} // end public class SummarizerConfig
