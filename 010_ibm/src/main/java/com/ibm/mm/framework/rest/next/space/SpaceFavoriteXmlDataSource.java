/*
 * Builds the Atom XML response for space favorites. reset turns the request URI into parts and
 * gets the space model for the request. It first calls reset on the shared input source, then
 * fills it with the parameters, request, locale, URI parts, model, user model provider and, when
 * given, the request method. It then either adds every space node in the model (collection mode)
 * or looks up one space by id. getSource pairs the reusable reader with that input source in a
 * SAXSource, so reset must run before getSource for each request.
 */
package com.ibm.mm.framework.rest.next.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.SpaceModel;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.InvalidParameterException;
import com.ibm.mm.framework.rest.next.exception.MalformedUrlException;
import com.ibm.mm.framework.rest.next.exception.ObjectIDNotFoundException;
import com.ibm.mm.framework.rest.next.utils.Utils;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.XmlDataSource;

import java.io.IOException;
import java.net.URI;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SpaceFavoriteXmlDataSource extends AbstractCacheControlDataSource
		implements XmlDataSource {

	final private static String COPYRIGHT = "Licensed Materials - Property of Acme, , "
			+ "(C) 5724-U69 Copyright Acme Inc. 2008, 2010 - All Rights reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Acme Inc.";

	/**
	 * Returned by getMaxAgeConfigKey as the cache-control configuration key for this data source.
	 */
	final private static String SPACE_FAVORITE_MAX_AGE_CONFIG_KEY = "http.space.favorite.max-age";

	/**
	 * One input source is created per data source and reused: reset refills it and getSource hands
	 * it to the reader.
	 */
	final protected SpaceFavoriteInputSource iSpaceFavoriteInputSource;

	final protected SpaceModelProvider iSpaceModelProvider;

	final protected NavigationModelProvider iNavigationModelProvider;
	
	final private UserModelProvider iUserModelProvider;

	/**
	 * Built once in the constructor from the Atom factory; its constructor is where the
	 * SAXException declared below can come from.
	 */
	final protected XMLReader iSpaceFavoriteXmlReader;

	private static LogMgr logger = Log.get(SpaceFavoriteXmlDataSource.class);

	// Lazily obtained identification service.
	protected IdentificationService idService;

	public SpaceFavoriteXmlDataSource(SpaceModelProvider spaceModelProvider,
			NavigationModelProvider navigationModelProvider,
			AtomXMLReaderFactory factory, UserModelProvider iUserModelProvider)
			throws SAXException {
		iSpaceModelProvider = spaceModelProvider;
		iSpaceFavoriteXmlReader = new SpaceFavoriteXmlReader(factory);
		iSpaceFavoriteInputSource = new SpaceFavoriteInputSource();
		iNavigationModelProvider = navigationModelProvider;
		this.iUserModelProvider = iUserModelProvider;
	}

	public String getContentType() {
		return "application/atom+xml";
	}

	public void reset(URI uri, String requestMethod, URI uri1,
			Map<String, String[]> parameters, Context context)
			throws MalformedUrlException, ObjectIDNotFoundException {
		// Uses scheme plus scheme-specific part, so any fragment of the URI is left out before
		// Utils.getUriParts splits it.
		final String requestStr = uri.getScheme() + ":"
				+ uri.getSchemeSpecificPart();

		final HttpServletRequest request = ContextUtil.getRequest(context);

		final HttpServletResponse response = ContextUtil.getResponse(context);

		String[] uriParts = Utils.getUriParts(requestStr);

		SpaceModel spaceModel = iSpaceModelProvider.getSpaceModel(request,
				response);

		// Everything the reader uses in parse comes from this input source, so it is reset and
		// refilled here before the URI parts are checked.
		iSpaceFavoriteInputSource.reset();
		iSpaceFavoriteInputSource.setParameters(parameters);
		iSpaceFavoriteInputSource.setRequest(request);
		iSpaceFavoriteInputSource.setLocale(request.getLocale());
		iSpaceFavoriteInputSource.setUriParts(uriParts);
		iSpaceFavoriteInputSource.setSpaceModel(spaceModel);
		iSpaceFavoriteInputSource.setUserModelProvider(iUserModelProvider);
		// The reader later compares the request method with DELETE to decide whether to write an
		// empty document.
		if (requestMethod != null) {
			iSpaceFavoriteInputSource.setMode(requestMethod);
		}

		// Part 1 selects the mode: the value "collection" lists all spaces, and any other value
		// makes part 2 the id of a single space.
		if (uriParts[1] == null) {
			throw new InvalidParameterException("space-favorite");
		}

		if (uriParts[1].equals("collection")) {
			addAllFavoriteSpaces();
		} else {
			setSpaceFavorite(uriParts[2]);
		}

	}

	@Override
	public Source getSource() throws TransformerException, SAXException,
			IOException {
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("getSource()");
		}

		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("getSource()");
		}

		// Nothing is generated here: the reader emits the feed only when a consumer of this
		// SAXSource calls parse, and it then sees the state left by the last reset.
		return new SAXSource(iSpaceFavoriteXmlReader, iSpaceFavoriteInputSource);
	}

	private void addAllFavoriteSpaces() {
		// A null iterator is tolerated and simply adds no nodes; each element is cast to
		// SpaceNode.
		Iterator<?> it = iSpaceFavoriteInputSource.getSpaceModel().iterator();
		if (it != null) {
			while (it.hasNext()) {

				SpaceNode spaceNode = (SpaceNode) it.next();

				iSpaceFavoriteInputSource.addSpaceFavoriteNode(spaceNode);

			}
		}

	}

	/**
	 * Looks up the space with the given id and sets it on the input source.
	 * 
	 * @param id
	 */
	private void setSpaceFavorite(String id)
			throws ObjectIDNotFoundException, InvalidParameterException {
		SpaceNode spaceFavoriteNode = null;
		SpaceNode spaceNode = null;
		// Null or empty ids are rejected before an ObjectID is generated from them.
		if (id == null || id.equals("")) {
			throw new InvalidParameterException("id");
		}

		// Find the requested space
		ObjectID objectID = getPersistenceIdentificationService()
				.generateID(id, null);

		// The generated ObjectID is looked up through the model's locator; a null result is
		// reported with that ObjectID.
		spaceNode = iSpaceFavoriteInputSource.getSpaceModel()
				.getLocator().findByID(objectID);
		if (spaceNode == null) {
			throw new ObjectIDNotFoundException(objectID);
		}
		iSpaceFavoriteInputSource.setSpaceFavoriteNode(spaceNode);
	}

	@Override
	public void dispose() {
		// Intentionally empty.
	}

	private IdentificationService getPersistenceIdentificationService() {
		// Fetched from the Activator on first use and cached in the field for later lookups.
		if (idService == null) {
			idService = Activator.getIdentificationService();
		}
		return idService;
	}

	/*====================================================================
	 * AbstractCacheControlDataSource implementation
	 *====================================================================*/
	@Override
	public String getMaxAgeConfigKey() {
		return SPACE_FAVORITE_MAX_AGE_CONFIG_KEY;
	}
}
