/*
 * Deployment failure that reports status 500 and a localized title. It is built either around a
 * cause or from a message key, arguments, bundle name and class loader. getTitle resolves the key
 * through Helper only when key, bundle and loader are all set; otherwise it falls back to the
 * cause's localized message.
 */
package com.ibm.mm.widgets.deployment;

import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.exception.ResolutionException;

import java.util.Locale;

/**
 * Deployment exception
 * 
 */
public class DeployException extends ResolutionException {

	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private static final long serialVersionUID = -7600202347980409842L;

	private String messageKey=null;
	private Object[] arguments=null;
	private String bundle=null;
	private ClassLoader loader=null;
	
	
	/**
	 * 
	 * @param t
	 */
	public DeployException(final Throwable t) {
		super(t);
	}
	/**
	 * 
	 * @param key
	 * @param args
	 * @param bundle
	 * @param loader
	 */
	public DeployException(final String key, final Object[] args, final String bundle, final ClassLoader loader) {
		this.messageKey=key;
		this.arguments=args;
		this.bundle=bundle;
		this.loader=loader;
	}
	/**
	 * Get the messageKey
	 * 
	 * @return key
	 */
	public String getMessageKey() {
		return messageKey;
	}
	/**
	 * Get the arguments
	 * 
	 * @return args
	 */
	public Object[] getArguments() {
		return this.arguments;
	}
	/**
	 * Get the bundle
	 * 
	 * @return bundle
	 */
	public String getBundle() {
		return this.bundle;
	}
	/**
	 * 
	 * @return loader
	 */
	public ClassLoader getLoader() {
		return this.loader;
	}

	/**
	 * Fixed at 500 for every instance, whichever constructor built it.
	 */
	public int getStatus() {
		return 500;
	}

	public String getTitle(final Locale l) {
		
		String title = null;
		
		// All three must be non-null. If any is missing, even when a key came through the second
		// constructor, the title comes from the cause instead, or is empty when there is no cause.
		if ((this.bundle!=null) && (this.loader!=null) && (this.messageKey!=null)) {
			title = Helper.getTitle(this.bundle, this.loader, this.messageKey, this.arguments, l);
		}
		else {
			final Throwable t = getCause();
			title = (null != t) ? t.getLocalizedMessage() : ""; //$NON-NLS-1$
		}
		
		return title;
		
	}
}
