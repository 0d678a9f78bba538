package com.ibm.mm.widgets.deployment;

import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Deployment results
 * 
 */
public class DeploymentResult {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private static final LogMgr logger = Log
			.get("com.ibm.mm.widgets.resources.Messages", DeploymentResult.class); //$NON-NLS-1$

	/**
	 * This is a non-static inner class holding one unformatted message. Its text is resolved for a
	 * locale only when requested.
	 */
	private class Message {
		Message(String key, Object[] args, String bundle,
				ClassLoader loader) {
			this.bundle = bundle;
			this.messageKey = key;
			this.loader = loader;
			this.args = args;
		}

		String bundle;
		ClassLoader loader;
		String messageKey;
		Object[] args;
	}

	private boolean success = false;
	private ArrayList<Message> messages;
	private Message errorMessage = null;
	private long startDeploymentTime;
	private ArrayList<String> catalogEntryFeeds = null;
	private String catalogFeed = "";
	private boolean isClusterTimeout=false;
	
	/**
	 * Create a new deploymentResult object
	 */
	public DeploymentResult() {
		messages = new ArrayList<Message>();
		catalogEntryFeeds = new ArrayList<String>(0);
	}

	/**
	 * Return the catalog feed built from all added catalog entry feeds,
	 * or an empty string if none were added.
	 */
	public String getCatalogFeed() {
		// The namespaces declared here must cover every prefix the added entries use, such as
		// atom, model, base, ext and xsi.
		StringBuffer feed = new StringBuffer();
		feed.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); //$NON-NLS-1$
		feed.append("<atom:feed xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "); //$NON-NLS-1$
		feed.append("xmlns:xhtml=\"http://www.w3.org/1999/xhtml\" "); //$NON-NLS-1$
		feed.append("xmlns:atom=\"http://www.w3.org/2005/Atom\" "); //$NON-NLS-1$
		feed.append("xmlns:ext=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions\" "); //$NON-NLS-1$
		feed.append("xmlns:model=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements\" "); //$NON-NLS-1$
		feed.append("xmlns:thr=\"http://purl.org/syndication/thread/1.0\" "); //$NON-NLS-1$
		feed.append("xmlns:opensearch=\"http://a9.com/-/spec/opensearch/1.1/\" "); //$NON-NLS-1$
		feed.append("xmlns:base=\"http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base\" "); //$NON-NLS-1$
		feed.append("xmlns:app=\"http://www.w3.org/2007/app\">"); //$NON-NLS-1$
		feed.append("<atom:title>Example Mashups Catalog Feed</atom:title>"); //$NON-NLS-1$
		feed.append("<atom:id>"); //$NON-NLS-1$
		feed.append("</atom:id>"); //$NON-NLS-1$
		feed.append("<atom:updated></atom:updated>"); //$NON-NLS-1$
		// With no entries the result is an empty string rather than an empty feed. Otherwise the
		// built feed is also stored in catalogFeed.
		if(catalogEntryFeeds.size() > 0) {
			for(String eachCatalogEntryFeed : catalogEntryFeeds) {
				feed.append(eachCatalogEntryFeed);	
			}		
			feed.append("</atom:feed>"); //$NON-NLS-1$
			catalogFeed = feed.toString();
			return catalogFeed;
		}
		else {
			return ""; //$NON-NLS-1$
		}		
	}

	/**
	 * Was this deployment a success?
	 * 
	 * @return yes or no
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * Send this deployment was a success
	 */
	public void setSuccess() {
		this.success = true;
	}
	
	
	/**
	 * Get the cluster timeout flag
	 */
	public boolean isClusterTimeout() {
		return isClusterTimeout;
	}
	
	/**
	 * Set the cluster timeout flag
	 * 
	 * @param isClusterTimeout
	 */
	public void setClusterTimeout(boolean isClusterTimeout) {
		this.isClusterTimeout = isClusterTimeout;
	}

	/**
	 * The deployment failed
	 * 
	 * @param key
	 * @param arg
	 * @param bundle
	 * @param loader
	 */
	public void setFailure(String key, Object[] arg, String bundle, ClassLoader loader) {
		this.success = false;
		// Only the last failure is kept. A later call replaces the earlier message.
		this.errorMessage = new Message(key, arg, bundle, loader);
	}

	/**
	 * The deployment exception
	 * 
	 * @param ex
	 */
	public void setFailure(DeployException ex) {
		this.success = false;
		// An exception that only wraps its cause has no key: the cause's message stands in for it.
		this.errorMessage = new Message(ex.getMessageKey() != null ? ex.getMessageKey() : ex.getTitle(null), ex.getArguments(), ex 
				.getBundle(), ex.getLoader());
	}


	/**
	 * Get the errorMessage
	 * 
	 * @param locale
	 */
	public String getErrorMessage(Locale locale) {
		return formatMessage(errorMessage, locale);
	}

	private String formatMessage(Message msgObj, Locale locale) {
		if (msgObj == null) {
			return ""; //$NON-NLS-1$
		}
		// The message key is the fallback text when the bundle, or the key inside it, is missing.
		String result = msgObj.messageKey;

		ResourceBundle bundle = null;
		try {
			// A null locale means the JVM default locale.
			bundle = msgObj.bundle == null ? null : ResourceBundle
					.getBundle(msgObj.bundle, (locale == null ? Locale
							.getDefault() : locale), msgObj.loader);
		}
		catch (MissingResourceException mre) {
			bundle = null;
		}
		catch (Exception ex) {
			// Any other lookup error returns the key followed by the
			// Message object's default string form instead of throwing.
			return msgObj == null ? "" : msgObj.messageKey + " " + msgObj.toString(); //$NON-NLS-1$ //$NON-NLS-2$
		}

		if (bundle != null) {
			try {
				result = bundle.getString(msgObj.messageKey);
			}
			catch (MissingResourceException mre) {
				// don't care if message is missing, it uses the default message.
			}
		}

		if (msgObj.args == null) {
			return result;
		}
		else {
			// MessageFormat treats single quotes and braces in the pattern specially, so bundle
			// texts must follow its quoting rules.
			return MessageFormat.format(result, msgObj.args);
		}
	}

	/**
	 * Monitor start the deployment.
	 * 
	 */
	public void monitorDeploymentStart() {
		// This is milliseconds since the epoch. monitorDeploymentEnd subtracts it, so calling that
		// without a prior start logs an elapsed time measured from the epoch.
		startDeploymentTime = new java.util.Date().getTime();
		if (logger.isTraceDebugEnabled()) {
			logger.traceDebug("monitorDeploymentStart", "DEPLOYMENT_STARTED_1", //$NON-NLS-1$ //$NON-NLS-2$
					new Object[] { startDeploymentTime });
		}
	}

	/**
	 * Monitor end the deployment.
	 * 
	 */
	public void monitorDeploymentEnd() {
		if (logger.isTraceDebugEnabled()) {
			logger.traceDebug("monitorDeploymentEnd", "DEPLOYMENT_ENDED_1", //$NON-NLS-1$ //$NON-NLS-2$
					new Object[] { (new java.util.Date().getTime())
							- startDeploymentTime });
		}
	}

	/**
	 * Add a message
	 * 
	 * @param key
	 * @param arg
	 * @param bundle
	 * @param loader
	 */
	public void addMessage(String key, Object[] arg, String bundle, ClassLoader loader) {
		messages.add(new Message(key, arg, bundle, loader));
	}

	/**
	 * Add a catalogEntry feed
	 * 
	 * @param catalogEntryFeed
	 */
	public void addCatalogEntryFeed(String catalogEntryFeed) {
		catalogEntryFeeds.add(catalogEntryFeed);
	}

	/**
	 * Reset the catalogEntryFeed array
	 * 
	 */
	public void resetCatalogFeed() {
		// This clears both the entries and the cached feed string, so the next getCatalogFeed
		// starts empty.
		catalogEntryFeeds.clear();
		catalogFeed = "";
	}
}
