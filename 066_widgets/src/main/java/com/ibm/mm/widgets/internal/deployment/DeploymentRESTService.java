/*
 * Handles widget deployment sent as a POST through the REST framework. newSink hands back a sink
 * whose source, when written, builds a DeploymentRequest from the request context, checks it, runs
 * the deployment and writes the outcome as text inside an HTML textarea. Every failure path also
 * sets status 500. The request is disposed once writing ends, whatever the outcome, and newSource
 * refuses GET with an IOException.
 */
package com.ibm.mm.widgets.internal.deployment;

import com.ibm.mashups.rest.ByteDataSink;
import com.ibm.mashups.rest.CharDataSource;
import com.ibm.mashups.rest.DataSink;
import com.ibm.mashups.rest.DataSource;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.rest.Context;
import com.ibm.mm.framework.rest.services.RESTService;
import com.ibm.mm.framework.util.StringUtil;
import com.ibm.mm.widgets.deployment.DeployException;
import com.ibm.mm.widgets.deployment.DeploymentResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class DeploymentRESTService implements RESTService {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 5724-U69 Copyright Example Corp. 2008 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Logger bound to the widgets message bundle named here.
	 */
	private static final LogMgr logger = Log.get("com.ibm.mm.widgets.resources.Messages", DeploymentRESTService.class);

	public DataSink newSink(final Context context) throws IOException {
		return new ByteDataSink() {

			public void dispose() {
			}

			// Neither the stream nor the encoding is read; everything the deployment needs comes
			// from the captured context when write runs.
			public DataSource read(InputStream is, String encoding) throws IOException {
				return new CharDataSource() {

					public void dispose() {
					}

					public Date getLastModified() {
						return null;
					}

					public String getCacheDirective() {
						return null;
					}

					public Date getCreated() {
						return null;
					}

					public URI getURI() throws URISyntaxException {
						return null;
					}

					public Map<String, String[]> getParameters() {
						return null;
					}

					public Date getExpiration() {
						return null;
					}

					// Every branch of write emits an HTML body with the message in a textarea, so
					// the type never varies.
					public String getContentType() {
						return "text/html";
					}

					// Three outcomes are possible: the request fails validation, the deployment
					// returns a result (success or failure), or it throws a DeployException. Only
					// success leaves the status untouched.
					public Writer write(Writer writer) throws IOException {
						DeploymentRequest deployReq = new DeploymentRequest(context);
						try {
							// isValid reports a problem by returning the exception rather than
							// throwing it; null means the request may proceed.
							DeployException invalidReq = deployReq.isValid();
							if (invalidReq != null) {
								if (logger.isErrorEnabled()) {
									logger.error("write", invalidReq.getMessage()); //$NON-NLS-1$
								}
								writer.write("<html><body><textarea>" //$NON-NLS-1$
										+ "ERROR: " + escapeHtml(invalidReq.getMessage()) + "</textarea></body></html>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								context.getResponse().setStatus(500);
							} else {
								try {
									DeploymentResult result = deployReq.doDeployment();
									if (result.isSuccess()) {
										if (logger.isTraceDebugEnabled()) {
											logger.error("write", "DEPLOYMENT_SUCCESS_0"); //$NON-NLS-1$ //$NON-NLS-2$
										}
										// The success text is localized with the server's default
										// locale, not the request's.
										writer.write("<html><body><textarea>" //$NON-NLS-1$
												+ StringUtil.formatFromResource("com.ibm.mm.widgets.resources.Messages", this.getClass().getClassLoader(),
														Locale.getDefault(), "DEPLOYMENT_SUCCESS_0", new Object[0]) //$NON-NLS-1$
												+ "</textarea></body></html>"); //$NON-NLS-1$
									} else {
										if (logger.isErrorEnabled()) {
											// The log gets the message in the default locale,
											// while the client below gets it in the request's
											// locale.
											logger.error("write", "DEPLOYMENT_ERROR_1", new Object[] { result.getErrorMessage(Locale.getDefault()) }); //$NON-NLS-1$ //$NON-NLS-2$
										}
										writer.write("<html><body><textarea>" //$NON-NLS-1$
												+ escapeHtml(result.getErrorMessage(context.getRequest().getLocale())) + "</textarea></body></html>"); //$NON-NLS-1$
										context.getResponse().setStatus(500);
									}
								} catch (DeployException e) {
									// The stack trace is printed only when error logging is on.
									if (logger.isErrorEnabled()) {
										logger.error("write" //$NON-NLS-1$
												, e.getTitle(Locale.getDefault()));
										e.printStackTrace();
									}
									writer.write("<html><body><textarea>" //$NON-NLS-1$
											+ escapeHtml(e.getTitle(context.getRequest().getLocale())) + "</textarea></body></html>"); //$NON-NLS-1$
									context.getResponse().setStatus(500);
								}
							}
						} finally {
							// Runs on every path, including when a writer call throws IOException,
							// so the request's resources are always released.
							deployReq.dispose();
						}
						return writer;
					}
				};
			}
		};
	}

	/**
	 * This service accepts only posted data; any read request is rejected.
	 */
	public DataSource newSource(Context unused) throws IOException {
		throw new IOException("Get Request Operation not supported.");
	}

	/**
	 * Escapes the five HTML-significant characters, and null stays null. For example, "a<b & 'c'"
	 * gives "a&lt;b &amp; &#39;c&#39;".
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		// Sized to the input length; each escaped character lengthens the text, so "\"" grows from
		// 1 to 6 characters and the builder may expand.
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break; //$NON-NLS-1$
			case '>': sb.append("&gt;"); break; //$NON-NLS-1$
			case '&': sb.append("&amp;"); break; //$NON-NLS-1$
			case '"': sb.append("&quot;"); break; //$NON-NLS-1$
			case '\'': sb.append("&#39;"); break; //$NON-NLS-1$
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
