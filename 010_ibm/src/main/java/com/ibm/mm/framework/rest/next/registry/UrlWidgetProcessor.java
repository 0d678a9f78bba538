package com.ibm.mm.framework.rest.next.registry;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.catalog.CatalogEntryNode;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.widget.ModifiableWidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.parser.WidgetDefinitionNodeParser;
import com.ibm.mashups.widget.parser.WidgetParseErrorHandler;
import com.ibm.mashups.widget.registry.WidgetProcessorBase;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.utils.Helper;
import com.ibm.mm.framework.services.IConfigService;
import com.ibm.mm.framework.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.util.URIUtil;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class UrlWidgetProcessor extends WidgetProcessorBase {

	private final static String COPYRIGHT = "Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ ", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final String LOG_CLASS = UrlWidgetProcessor.class.getName();

	private static final Level LOG_LEVEL = Level.FINER;

	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	protected com.ibm.content.operations.registry.api.Context context = null;

	/**
	 * Set only by the two-argument constructor, and read by getAllWidgets.
	 */
	private List<CatalogEntryNode> nodes = null;

	public UrlWidgetProcessor(com.ibm.content.operations.registry.api.Context context) {
		this.context = context;
	}

	public UrlWidgetProcessor(List<CatalogEntryNode> nodes, com.ibm.content.operations.registry.api.Context context) {
		this(context);
		this.nodes = nodes;
	}

	/**
	 * Collected into a HashSet, so nodes that are equal to each other are kept once.
	 */
	protected Collection<WidgetDefinitionNode> getAllWidgets() {
		Collection<WidgetDefinitionNode> nodes = new HashSet<WidgetDefinitionNode>();
		processCatalogEntries(nodes, this.nodes);
		return nodes;
	}

	/**
	 * Each entry with a non-empty definition URL is fetched through the context and parsed. A
	 * failure for one entry is logged and that entry is skipped, while the loop goes on with the
	 * rest.
	 */
	protected void processCatalogEntries(Collection<WidgetDefinitionNode> nodes, Collection<? extends CatalogEntryNode> catalogEntries) {
		for (CatalogEntryNode entry : catalogEntries) {
			String definitionURL = entry.getDefinitionURL();
			if (StringUtil.isNotEmpty(definitionURL)) {
				WidgetDefinitionNodeParser parser = new WidgetDefinitionNodeParser(entry);
				try {
					WidgetDefinitionNode node = parser.parseWidgetFile(fetchWidgetContent(definitionURL, this.context));
					// A node is added only when neither an error nor a fatal error was reported,
					// so partly parsed definitions are dropped.
					if (!parser.hasErrorOccured() && !parser.hasFatalErrorOccured()) {
						if (node != null) {
							nodes.add(node);
						}
					}
				} catch (Throwable e) {
					// don't die quietly in that case
					e.printStackTrace();
					LOGGER.log(Level.WARNING, "Error parsing: " + definitionURL, e);
				}
			}
		}
	}

	/**
	 * Same as the overload above, except the content is read from a file resolved under baseDir
	 * rather than fetched through a context.
	 */
	protected void processCatalogEntries(Collection<WidgetDefinitionNode> nodes, Collection<? extends CatalogEntryNode> catalogEntries, String baseDir) {
		for (CatalogEntryNode entry : catalogEntries) {
			String definitionURL = entry.getDefinitionURL();
			if (StringUtil.isNotEmpty(definitionURL)) {
				WidgetDefinitionNodeParser parser = new WidgetDefinitionNodeParser(entry);

				try {
					WidgetDefinitionNode node = parser.parseWidgetFile(fetchWidgetContent(definitionURL, baseDir));
					if (!parser.hasErrorOccured() && !parser.hasFatalErrorOccured()) {
						if (node != null) {
							nodes.add(node);
						}
					}
				} catch (Throwable e) {
					// don't die quietly in that case
					e.printStackTrace();
					LOGGER.log(Level.WARNING, "Error parsing: " + definitionURL, e);
				}
			}
		}
	}

	public static WidgetDefinitionNode fetchWidgetDefinition(String widgetUrl, com.ibm.content.operations.registry.api.Context context) {
		InputStream is = null;
		// With a null context the stream stays null, so the overload below returns null.
		if (context != null) {
			is = fetchWidgetContent(widgetUrl, context);
		}
		return fetchWidgetDefinition(widgetUrl, is);
	}

	public static WidgetDefinitionNode fetchWidgetDefinition(String widgetUrl, InputStream is) {
		boolean loggable = LOGGER.isLoggable(LOG_LEVEL); // if possible, save the array allocations for the logger.
		if (loggable) {
			LOGGER.entering(LOG_CLASS, "fetchWidgetDefinition(widgetUrl, is)", new Object[] { widgetUrl, is });
		}

		WidgetModelController wmc = getWidgetModelController();
		WidgetDefinitionNode newDefn;
		// This early return skips the exiting log entry.
		if (is == null || StringUtil.isEmpty(widgetUrl)) {
			return null;
		} else {
			newDefn = null;
			try {
				// The lookup is done before parsing so that the clean-parse branch knows whether
				// to insert or update.
				WidgetDefinitionNode locatedDef = wmc.getLocator().findWidgetDefinitionByURL(widgetUrl);
				if (loggable) {
					LOGGER.log(LOG_LEVEL, "Result of definition lookup: {0}", locatedDef);
				}
				WidgetDefinitionNodeParser parser = new WidgetDefinitionNodeParser(widgetUrl);

				newDefn = parser.parseWidgetFile(is);
				if (!parser.hasErrorOccured() && !parser.hasFatalErrorOccured()) {
					if (loggable) {
						LOGGER.log(LOG_LEVEL, "Parser had no errors, continuing");
					}

					if (locatedDef == null) {
						if (loggable) {
							LOGGER.log(LOG_LEVEL, "WidgetDefinition wasn't found in the model, need to insert it");
						}

						// The "attributes" and "idescriptor" item sets are removed from the new
						// node before it is inserted.
						ModifiableWidgetDefinitionNode insertDefnNode = wmc.getModifiableNode(newDefn);
						insertDefnNode.removeItemSet("attributes");
						insertDefnNode.removeItemSet("idescriptor");

						wmc.insert(insertDefnNode, null);

					} else {
						if (loggable) {
							LOGGER.log(LOG_LEVEL, "WidgetDefinition was found in model, need to update it");
						}
						// The existing model node is made modifiable and updated from the freshly
						// parsed definition.
						ModifiableWidgetDefinitionNode updateDefNode = wmc.getModifiableNode(locatedDef);
						updateWidgetDefinition(updateDefNode, newDefn);
					}
					if (loggable) {
						LOGGER.log(LOG_LEVEL, "Committing WidgetModelController");
					}
					// Commits only after a clean parse. When the parser reports errors, the parsed
					// node is still returned, but nothing is written to the model.
					wmc.commit();
				}
			} catch (Throwable t) {
				// Any failure, including in insert, update or commit, is logged and whatever
				// newDefn held is returned; it is null if parsing itself threw.
				LOGGER.log(Level.WARNING, "Error fetching: " + widgetUrl);
				if (loggable) {
					LOGGER.log(LOG_LEVEL, "Exception thrown:", t);
				}
			}
		}

		if (loggable) {
			LOGGER.exiting(LOG_CLASS, "fetchWidgetDefinition(widgetUrl, is)", newDefn);
		}
		return newDefn;
	}

	/**
	 * Retrieve the content of a Widget from a particular URL
	 * 
	 * @param widgetURL
	 *            A URL of the widget representation - either HTTP(S) or endpoint://
	 * @param context
	 *            the context providing the request and response
	 * @return the content as a stream, or null if it could not be fetched
	 */
	public static InputStream fetchWidgetContent(String widgetURL, com.ibm.content.operations.registry.api.Context context) {

		boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL); // if possible, save the array allocations for the logger.
		if (isLoggable) {
			LOGGER.entering(LOG_CLASS, "fetchWidgetContent(widgetURL, context)", new Object[] { widgetURL, context });
		}

		InputStream responseStream = null;
		// An empty URL or a null context skips all work and returns null.
		if (StringUtil.isNotEmpty(widgetURL) && context != null) {
			String localURL = widgetURL;
			try {
				StringWriter writer = new StringWriter(12 * 1024);
				/* initial buffer size is an estimate */

				if (localURL.startsWith("/endpoint://")) {
					localURL = localURL.substring(1);
				}

				if (localURL.startsWith("endpoint://")) {
					localURL = resolveEndPoint(localURL);
				}

				if (isLoggable) {
					LOGGER.log(LOG_LEVEL, "resolved enpoint url {0}", localURL);
				}
				// Encoding runs after endpoint resolution, so a mapped URL is encoded too.
				localURL = URIUtil.encodePathQuery(localURL, "UTF-8");

				// For example, "/widgets/a.xml" becomes "res:/widgets/a.xml".
				if (!localURL.startsWith("http://") && !localURL.startsWith("https://")) {
					// prefix non-HTTP URLs with res:
					localURL = "res:" + localURL;
				}

				// The whole response is buffered in memory and then re-exposed as a UTF-8 byte
				// stream.
				Helper.writeServiceResponse(localURL, writer, ContextUtil.getRequest(context), ContextUtil.getResponse(context));

				String content = writer.toString();
				responseStream = new ByteArrayInputStream(content.getBytes("UTF-8"));

			} catch (Throwable t) {
				// On failure null is returned, and the log shows the URL as far as it had been
				// rewritten.
				LOGGER.log(Level.WARNING, "Error fetching: " + localURL);
				if (isLoggable) {
					LOGGER.log(LOG_LEVEL, "Exception thrown:", t);
				}
			}
		}
		return responseStream;
	}

	protected static String resolveEndPoint(String endpointTemplateURL) {

		boolean loggable = LOGGER.isLoggable(LOG_LEVEL);// if possible, save the array allocations for the logger.
		if (loggable) {
			LOGGER.entering(LOG_CLASS, "resolveEndPoint(endpointTemplateURL)", new Object[] { endpointTemplateURL });
		}

		// Endpoint IDs are looked up in the "Endpoints" configuration service.
		IConfigService configService = Platform.getInstance().getConfigService("Endpoints");
		if (loggable) {
			LOGGER.log(LOG_LEVEL, "Endpoint ConfigService: {0}", configService);
		}
		if (configService == null) {
			if (loggable) {
				LOGGER.log(LOG_LEVEL, "The ConfigService returned was null, returning templateURL");
			}
			if (loggable) {
				LOGGER.exiting(LOG_CLASS, "resolveEndPoint(endpointTemplateURL)", endpointTemplateURL);
			}
			// Without a config service, the template is returned unchanged, scheme included.
			return endpointTemplateURL;
		}

		String endpointWithUrlRemainder = endpointTemplateURL.substring("endpoint://".length());
		String urlRemainder = null;
		if (loggable) {
			LOGGER.log(LOG_LEVEL, "Endpoint with URL Remainder {0}", endpointWithUrlRemainder);
		}
		String endpoint;
		int slashPosition = endpointWithUrlRemainder.indexOf("/");
		if (slashPosition > -1) {
			endpoint = endpointWithUrlRemainder.substring(0, slashPosition);
			urlRemainder = endpointWithUrlRemainder.substring(slashPosition + 1, endpointWithUrlRemainder.length());
		} else {
			endpoint = endpointWithUrlRemainder;
		}
		if (loggable) {
			LOGGER.log(LOG_LEVEL, "Slash position {0}, --> enpointID: {1}, URL-Remainder: {2}", new Object[] { slashPosition, endpoint, urlRemainder });
		}
		String mapping = configService.getString(endpoint + ".url");
		if (loggable) {
			LOGGER.log(LOG_LEVEL, "Mapping is {0}", mapping);
		}

		// With no mapping, the result is the text after the scheme, for example "svc/path/x.xml",
		// which fetchWidgetContent then prefixes with "res:".
		String resolvedURL = endpointWithUrlRemainder;
		if (mapping != null) {
			resolvedURL = mapping;
			if (urlRemainder != null) {
				resolvedURL += (mapping.endsWith("/") ? "" : '/') + urlRemainder;
			}
		}
		if (loggable) {
			LOGGER.exiting(LOG_CLASS, "resolveEndPoint(endpointTemplateURL)", resolvedURL);
		}
		return resolvedURL;

	}

	/**
	 * Fetches Widget Content which is located in a local file
	 * 
	 * @param fileName
	 *            the name of the file within the document base directory
	 * @param documentBase
	 *            the document base directory
	 * @return a stream on the file, or null if it could not be opened
	 */

	public static InputStream fetchWidgetContent(String fileName, String documentBase) {
		InputStream responseStream = null;
		try {
			// The canonical path of the requested file must lie under the canonical base
			// directory, so a name such as "../other.xml" resolves outside it and yields null.
			File fileFromReq = new File(documentBase, fileName);
			String basePath = new File(documentBase, ".").getCanonicalPath();
			// The trailing separator keeps a sibling directory such as "/docs2" from matching base
			// "/docs".
			if (!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			if (!fileFromReq.getCanonicalPath().startsWith(basePath)) {
				return null;
			}
			// The caller receives an open file stream and is responsible for closing it.
			responseStream = new FileInputStream(fileFromReq);
		} catch (IOException e) {
		}

		// An IOException from canonicalization or opening also yields null.
		return responseStream;

	}

	// parses an OpenSocial message bundle and returns the message for the given key
	public static String parseOpenSocialMsgStream(InputStream is, String titleNlsKey) throws SAXException, IOException {
		// Loading of external DTDs and external general and parameter entities is switched off
		// before anything is parsed.
		XMLReader xmlReader = XMLReaderFactory.createXMLReader();
		xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		String translatedTitle = null;

		OpenSocialMessagesParseHandler ossmpHandler = new OpenSocialMessagesParseHandler(titleNlsKey);
		WidgetParseErrorHandler widgetParseErrHandler = new WidgetParseErrorHandler();
		xmlReader.setContentHandler(ossmpHandler);
		xmlReader.setErrorHandler(widgetParseErrHandler);
		try {
			LOGGER.log(Level.INFO, "start parsing , titleNlsKey=" + titleNlsKey);
			// The stream is read through a buffer but is not closed here; the caller keeps
			// ownership.
			xmlReader.parse(new InputSource(new BufferedInputStream(is)));
			translatedTitle = ossmpHandler.getTranslatedTitle();
			LOGGER.log(Level.INFO, "parsed , translated title=" + translatedTitle);
		} catch (Throwable t) {
			LOGGER.log(Level.WARNING, "", t);
			t.printStackTrace();
		}
		return translatedTitle;
	}
}
