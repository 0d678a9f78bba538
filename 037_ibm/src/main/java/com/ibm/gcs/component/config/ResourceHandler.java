/*
 * Builds one resource-handler entry from a configuration element: it reads a content type and a
 * file extension pattern, resolves two class names to reflective constructors, and collects
 * name/value parameters. The element constructor reads the patterns first, then loads the classes,
 * then reads the parameters, so any load-error message built by getDescriptionString already shows
 * the patterns. Class names that fail to load as given are retried under each entry of
 * SUMMARIZER_PACKAGES in turn. matches() treats a missing pattern as matching anything, so the
 * patternless default instance matches every input and must be checked last.
 */
package com.ibm.gcs.component.config;

import com.ibm.gcs.parsetools.xml.XmlParseTree;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.SimpleRegularExpression;

import java.lang.reflect.Constructor;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Corresponds with the config xml tag "resource-handler", or "content-handler".
 * <br><br>
 */
public class ResourceHandler
{
	/**
	 * Suffixes tried, in this order, under com.ibm.gcs.summarizer.resource when a class name does
	 * not load as given; the first package that holds the class wins, so reordering can change
	 * which class is picked for duplicate simple names.
	 */
	private final String []SUMMARIZER_PACKAGES = { "html", "xml", "def",
		"news", "html.experimental", "dir", "zipexe" };

	private Element element;
	private Config config;
	private XmlParseTree configTree;
	private Group group;
	private String contentType;
	private String extension;
    /**
     * Each pattern stays null when its attribute is absent or empty, and a null pattern places no
     * limit in matches(); the raw strings are kept for getContentType and log descriptions.
     */
    private SimpleRegularExpression contentTypeRE;
    private SimpleRegularExpression extensionRE;
	private String summarizableClass;
	private String summaryMakerClass;
	private Constructor summarizableConstructor;
	private Constructor summaryMakerConstructor;
	private String [][]params; // [i][0] = name; [i][1] = value

    private static final Logger logger =
    	LoggerTree.getLogger("gcs.component.config.ResourceHandler");
	
    
	protected ResourceHandler(Element element, Group group, Config config)
		throws ConfigException
	{
		this.element = element;
		this.group = group;
		// configTree must be set before initParams runs, because initParams looks up child
		// elements through it.
		configTree = (XmlParseTree) config.getParseTree();
		contentType = element.getAttribute("content-type");
		// DOM getAttribute returns an empty string for a missing attribute, so the empty check is
		// what moves on to the alternate spelling; the null check only guards other
		// implementations.
		if ((contentType == null) || (contentType.equals("")))
			{ contentType = element.getAttribute("contentType"); }
        if ((contentType != null) && (! contentType.equals("")))
			{ contentTypeRE = new SimpleRegularExpression(contentType); }
        // Three spellings are tried in order and the first non-empty one is used; if all are
        // empty, extensionRE stays null.
        extension = element.getAttribute("file-extension");
        if ((extension == null) || (extension.equals("")))
	            extension = element.getAttribute("fileExtension");
        if ((extension == null) || (extension.equals("")))
	            extension = element.getAttribute("extension");
        if ((extension != null) && (! extension.equals("")))
        	{ extensionRE = new SimpleRegularExpression(extension); }
        summarizableClass = element.getAttribute("summarizable");
        // Needs summarizableClass already set; a load or constructor-lookup failure throws
        // ConfigException and aborts building this handler.
        initSummarizableConstructor();
        summaryMakerClass = element.getAttribute("summary-maker");
        if ((summaryMakerClass == null) || (summaryMakerClass.equals("")))
            summaryMakerClass = element.getAttribute("summaryMaker");
        initSummaryMakerConstructor();
        initParams();
    }
	

	// Create a "default" ResourceHandler.
	protected ResourceHandler(Group group) throws ConfigException
	{
		this.group = group;

		// Bare names are resolved through the SUMMARIZER_PACKAGES fallback. With no element, both
		// patterns stay null, so this instance matches every content type and extension, describes
		// itself as "default", and has null params.
		summarizableClass = "DefaultSummarizable";
     	summaryMakerClass = "Copy2RdfSummaryMaker";
 		initSummarizableConstructor();
        initSummaryMakerConstructor();
	}
	

    private void initParams()
	{
    	List paramElements = configTree.findChildren(element,
    		"summarizer-param");
    	// The "param" spelling is tried only when the first lookup returns null, not when it
    	// returns an empty list.
    	if (paramElements == null)
    		{ paramElements = configTree.findChildren(element, "param"); }
   		if (paramElements != null)
   		{
       		int num = paramElements.size();
       		// With zero param elements params stays null, which getParam reports as null for every
       		// name.
       		if (num > 0)
       		{
            	params = new String [num][2];
             	for (int i = 0; i < num; ++i)
                {
                	Element paramElement = (Element) paramElements.get(i);
                	params[i][0] = paramElement.getAttribute("name");
                	// A param element lacking "name" or "value" stores an empty string there, as
                	// DOM getAttribute returns for missing attributes.
                	params[i][1] = paramElement.getAttribute("value");
              	}
       		}
   		}
	}


	private void initSummarizableConstructor() throws ConfigException
	{
		Class summarizableClazz = null;
		try
		{
			summarizableClazz = Class.forName(summarizableClass);
		}
		catch (ClassNotFoundException cnfe)
		{
			// We had a problem loading the summarizableClass class.  See if
			// the class is one of the common summarizers that we could be
			// have simply omitted the package name.
			int i = 0;
			// Walks SUMMARIZER_PACKAGES by index; a success breaks out, and a failure on the last
			// index throws instead of incrementing, so i never runs past the array. Example:
			// "DefaultSummarizable" is tried bare, then as ...resource.html.DefaultSummarizable,
			// then ...resource.xml.DefaultSummarizable, and so on through "zipexe".
			while (true)
			{
				try
				{
					summarizableClazz = Class.forName(
						"com.ibm.gcs.summarizer.resource." +
						SUMMARIZER_PACKAGES[i] + "." + summarizableClass);
					break;
				}
				catch (ClassNotFoundException cnfe2)
				{
					if (i == SUMMARIZER_PACKAGES.length - 1)
					{
				        throw new ConfigException(
				            "component.config.ConfigException." +
				                "RESOURCE_SUMMARIZABLE_CLASS_NOT_FOUND",
				            new Object[]{group.getName(), summarizableClass,
				                getDescriptionString()});
					}
				}
				++i;
			} // End of while (true)
		} // End of catch (ClassNotFoundException)
		  try
		  {
			// getConstructor only finds a public constructor whose parameter types are exactly
			// (Resource, Summarizer, runtime class of this handler), so a subclass of
			// ResourceHandler requires the summarizable class to declare a constructor taking that
			// subclass.
			Class [] parms = new Class[3];
			parms[0] = Class.forName("com.ibm.gcs.resourcepool.Resource");
			parms[1] = Class.forName("com.ibm.gcs.summarizer.Summarizer");
			parms[2] = this.getClass();
			summarizableConstructor = summarizableClazz.getConstructor(parms);
		}
		catch (ClassNotFoundException cnfe)
		{
			if (logger.debug)
				{ logger.debug("ClassNotFoundException in " +
					"ResourceHandler.initSummarizableConstructor()?!!: " +
					cnfe.getMessage()); }
			if (logger.debug)
				{ logger.debug(cnfe); }
 	        throw new ConfigException(
 	            "component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR",
 	            new Object[]{group.getName(), summarizableClass,
 	                getDescriptionString()});
		}
		catch (NoSuchMethodException nsme)
		{
			if (logger.debug)
				{ logger.debug("NoSuchMethodException in " +
					"ResourceHandler.initSummarizableConstructor()?: " +
					nsme.getMessage()); }
			if (logger.debug)
				{ logger.debug(nsme); }
 	        throw new ConfigException(
 	            "component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR",
 	            new Object[]{group.getName(), summarizableClass,
 	                getDescriptionString()});
		}
		catch (SecurityException se)
		{
			if (logger.debug)
				{ logger.debug("SecurityException in " +
					"ResourceHandler.initSummarizableConstructor()?: " +
					se.getMessage()); }
			if (logger.debug)
				{ logger.debug(se); }
 	        throw new ConfigException(
 	            "component.config.ConfigException.RESOURCE_SUMMARIZABLE_CONSTRUCT_ERROR",
 				new Object[]{group.getName(), summarizableClass,
 	                getDescriptionString()});
		}
    }

    private void initSummaryMakerConstructor() throws ConfigException
	{
		Class summaryMakerClazz = null;
		try
		{
			summaryMakerClazz = Class.forName(summaryMakerClass);
		}
		catch (ClassNotFoundException cnfe)
		{
			// We had a problem loading the summaryMakerClass class.  See if
			// the class is one of the common summarizers that we could be
			// have simply omitted the package name.
			int i = 0;
			// Same package fallback as for the summarizable class, with the same ordering rule and
			// the same exception after the last package fails.
			while (true)
			{
				try
				{
    				summaryMakerClazz = Class.forName(
						"com.ibm.gcs.summarizer.resource." +
						SUMMARIZER_PACKAGES[i] + "." + summaryMakerClass);
					break;
				}
				catch (ClassNotFoundException cnfe3)
				{
					if (i == SUMMARIZER_PACKAGES.length - 1)
					{
				        throw new ConfigException(
				            "component.config.ConfigException." +
				                "RESOURCE_SUMMARYMAKER_CLASS_NOT_FOUND",
				            new Object[]{group.getName(), summaryMakerClass,
				                getDescriptionString()});
					}
				}
				++i;
			} // End of while (true)
		} // End of catch (ClassNotFoundException)
		try
		{
			// The summary maker class must have a public constructor taking exactly one
			// Summarizer; any other signature ends in RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR.
			Class [] parms = new Class[1];
			parms[0] = Class.forName("com.ibm.gcs.summarizer.Summarizer");
			summaryMakerConstructor = summaryMakerClazz.getConstructor(parms);
		}
		catch (ClassNotFoundException cnfe2)
		{
			if (logger.debug)
				{ logger.debug("ClassNotFoundException in " +
					"ResourceHandler.initSummaryMakerConstructor()?!!: " +
					cnfe2.getMessage()); }
			if (logger.debug)
				{ logger.debug(cnfe2); }
	        throw new ConfigException(
	            "component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR",
	            new Object[]{group.getName(), summaryMakerClass,
	                getDescriptionString()});
		}
		catch (NoSuchMethodException nsme)
		{
			if (logger.debug)
				{ logger.debug("NoSuchMethodException in " +
					"ResourceHandler.initSummaryMakerConstructor()?: " +
					nsme.getMessage()); }
			if (logger.debug)
				{ logger.debug(nsme); }
	        throw new ConfigException(
	            "component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR",
	            new Object[]{group.getName(), summaryMakerClass,
	                getDescriptionString()});
		}
		catch (SecurityException se)
		{
			if (logger.debug)
				{ logger.debug("SecurityException in " +
					"ResourceHandler.initSummaryMakerConstructor()?: " +
					se.getMessage()); }
			if (logger.debug)
				{ logger.debug(se); }
	        throw new ConfigException(
	            "component.config.ConfigException.RESOURCE_SUMMARYMAKER_CONSTRUCT_ERROR",
	            new Object[]{group.getName(), summaryMakerClass,
	                getDescriptionString()});
		}
    }


    /**
     * Both tests must pass; a handler with neither pattern returns true for any pair. For example,
     * a handler with only an extension pattern ignores contentType entirely and decides on
     * extension alone.
     */
    public boolean matches(String contentType, String extension)
	{
	    if ((contentTypeRE != null) && (! contentTypeRE.matches(contentType)))
	    {
	        return false;
	    }
        if ((extensionRE != null) && (! extensionRE.matches(extension)))
	    {
	        return false;
	    }
	    return true;
	}

	
    public String getContentType()
    {
        return contentType;
    }


    public String getSummarizableClassName()
    {
    	return summarizableClass;
    }


  	/**
   	 * Return the {@link java.lang.reflect.Constructor Constructor} object for
   	 * the summarizable class created from the summarizable class name
   	 * configuration attribute.
   	 */
    public Constructor getSummarizableConstructor()
    {
        return summarizableConstructor;
    }


    public String getSummaryMakerClassName()
    {
    	return summaryMakerClass;
    }


   	/**
     * Return the {@link java.lang.reflect.Constructor Constructor} object for
     * the summaryMaker class created from the summaryMaker class name
     * configuration attribute.
     */
    public Constructor getSummaryMakerConstructor()
    {
        return summaryMakerConstructor;
    }


   	/**
     * Return the array of params for the class.
  	 * These are simply built from the "&lt;param/&gt;" element with its "name"
     * and "value" attributes in the config file.
     * [i][0] contains the value of "name"
     * and [i][1] contains the value of "value".
     */
    public String[][] getParams()
    {
		return params;
	}


    /**
     * Linear scan in configuration order, so with duplicate names the first entry wins; parmName
     * must be non-null whenever params exist, since equals is called on it.
     */
    public String getParam(String parmName)
	{
		if (params == null)
			return null;
		for (int i = 0; i < params.length; ++i)
		{
			if (parmName.equals(params[i][0]))
				return params[i][1];
		}
		// Didn't find the parameter
		return null;
	}


	/**
	 * Return a relatively short description of this ResourceHandler in a
	 * String that is suitable for inclusion in log messages.  The long form of
	 * the description contains content type and file extension.
	 */
	private String getDescriptionString()
	{
		// Example: with both patterns set to "text/html" and "html" the result is
		// "content-type='text/html' file-extension='html'"; with only the extension it is
		// "file-extension='html'"; with neither it is "default".
		String description = null;
		if (contentTypeRE != null)
		{
			description = "content-type='" + contentType + "'";
			if (extensionRE != null)
				{ description += " file-extension='" + extension + "'"; }
		}
		else if (extensionRE != null)
			{ description = "file-extension='" + extension + "'"; }
		else
			{ description = "default"; }
		return description;
	}


    public Group getGroup()
    {
        return group;
    }

} // end public class ResourceHandler
