package com.ibm.gcs.summarizer.host;

import com.ibm.gcs.component.config.HostHandler;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.Summarizable;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.urlpool.URLContainer;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * This is the abstract class for all summarizables that do processing
 * on a host.
 **/
abstract public class HostSummarizable implements Summarizable
{
	protected Resource resource;
	protected Summarizer summarizer;
	protected HostHandler config;

	protected URL hostURL;
	protected String hostString;

	/**
	 * Contruct a Summarizable for the host referred to by the given resource.
	 **/
	public HostSummarizable(Resource resource, Summarizer summarizer, HostHandler config)
	{
		this.resource = resource;
		// figure out the base URL for host
		try {
			URL rURL = resource.getURL();
			this.hostURL = new URL(rURL.getProtocol(), rURL.getHost(), rURL.getPort(), "");
		} catch (MalformedURLException ex) {
			// If the host URL cannot be built, the full resource URL stands in for the host.
			this.hostURL = resource.getURL(); // default to resource' URL
		}
		// Computed once here; later changes to hostURL would not be reflected in getURLString.
		this.hostString = this.hostURL.toString();
		this.summarizer = summarizer;
		this.config = config;
	}

	/**
	 * Return the Resource for this resource.
	 **/
	public Resource getResource() {
		return this.resource;
	}

	/**
	 * Return the URL string of the host handled by this Summarizable.
	 **/
	public String getURLString() {
		return this.hostString;
	}

	/**
	 * The URL for the host handled by this Summarizable.
	 **/
	public URL getURL() {
		return this.hostURL;
	}

	/**
	 * Return the URL container for this resource.
	 **/
	public URLContainer getURLContainer() {
		return this.resource.getURLContainer();
	}
	
	/**
	 * Return the config object for this Summarizable. This report how
	 * to handle this Summarizable.
	 **/
	public HostHandler getConfig() {
		return this.config;
	}

	/**
	 * Return the parse state (how much of the resource was successfully
	 * gathered.)
	 **/
	public int getParseState()
	{
		// Always 0, so the prolog always shows entry 0 of parseStateStrings.
		return 0;
	}

	/**
	 * Report the comments describing what parsing was done.
	 * @return "unknown"
	 **/
	public String getParseStateComments()
	{
		return "unknown";
	}
}
