/*
 * Turns Atom navigation entries, parsed by the base sink, into changes of the navigation model and
 * answers with the resulting node. doReset must run first for each request: it clears the
 * per-entry state, gets a navigation model controller for the request and resolves the target id
 * from the URI. For DELETE it also deletes the target at once. While parsing, the element
 * callbacks collect the current entry's titles, descriptions, meta data and theme into fields, and
 * handleEndElementEntry applies them to a new or an existing node. handleEndOfDocument commits
 * once if any entry made a change and fills the input source that getResponseDataSource pairs with
 * the navigation reader.
 */
package com.ibm.mm.framework.rest.next.navigation;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.navigation.LinkedSpaceCreateContext;
import com.ibm.mashups.navigation.ModifiableNavigationNode;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.NavigationPage;
import com.ibm.mashups.navigation.NavigationSpaceLabel;
import com.ibm.mashups.navigation.NavigationSpacePage;
import com.ibm.mashups.rest.next.AbstractSinkContentHandler;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedSAXException;
import com.ibm.mm.framework.rest.next.exception.ObjectIDNotFoundException;
import com.ibm.mm.framework.rest.next.navigation.exception.CannotDeleteNavigationNodeException;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTMalformedUriException;
import com.ibm.mm.framework.rest.next.navigation.utils.Utils;
import com.ibm.portal.resolver.data.DataSource;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Takes the Atom entries of the navigation (scheme nm) and makes the navigation nodes they stand for:
 * POST makes a page under the target node (a page of the target's space when the target belongs to one),
 * PUT changes the target's titles, descriptions, theme and meta data ("update=replace" drops the titles
 * and descriptions first), DELETE removes the target. The changes are committed at the end of the
 * document; the response is the node as a navigation entry.
 */
public class NavigationSinkContentHandler extends AbstractSinkContentHandler {

	/**
	 * Only the theme element is read from this namespace, in startElementEx.
	 */
	private static final String MODEL_NS = "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements"; //$NON-NLS-1$

	private final NavigationModelProvider _navigationModelProvider;

	private final NavigationModelControllerProvider _navigationModelControllerProvider;

	private final ThemeModelProvider _themeModelProvider;

	/**
	 * The response reader and input source are made once and reused; doReset gives them the new
	 * request's context, parameters and controller.
	 */
	private final NavigationXmlReader _navigationModelFeed;

	private final NavigationInputSource _navigationInputSource;

	/**
	 * Set in doReset for each request. Every other method uses it, so each of them needs doReset
	 * to have run first.
	 */
	private NavigationModelController _navigationModelController;

	/** the target of the request URI (the parent of a new node, or the node changed) */
	private String _targetId;

	/** the id that the entries stand for instead of their own (a client id such as "0" makes a new node) */
	private String _idOverride;

	private ModifiableNavigationNode _currentNode;

	/**
	 * doReset does not clear this field, so it keeps the id from an earlier request until an entry
	 * of the new one is handled.
	 */
	private String _lastNavigationNodeId;

	/**
	 * Holds the base class's localization map from the end of the title element. It stays null
	 * when the entry has no title, and then the node's titles are left as they are unless
	 * update=replace is given.
	 */
	private Map<Locale, String> _titles;

	private Map<Locale, String> _descriptions;

	/**
	 * A LinkedHashMap keeps the meta data in document order when it is applied to the node.
	 */
	private Map<String, String> _metaData;

	private String _currentMetadataName;

	private String _theme;

	/**
	 * Set when an entry is applied, so that the end of the document commits only when there is
	 * something to commit.
	 */
	private boolean _changed;

	protected IdentificationService idService;

	public NavigationSinkContentHandler(NavigationModelProvider navigationModelProvider,
			NavigationModelControllerProvider navigationModelControllerProvider, ThemeModelProvider themeModelProvider,
			AtomXMLReaderFactory atomReaderFactory) throws SAXException {
		_navigationModelProvider = navigationModelProvider;
		_navigationModelControllerProvider = navigationModelControllerProvider;
		_themeModelProvider = themeModelProvider;
		_navigationModelFeed = new NavigationXmlReader(atomReaderFactory);
		_navigationInputSource = new NavigationInputSource();
	}

	public void setIdOverride(String idOverride) {
		_idOverride = idOverride;
	}

	/**
	 * @return the id of the node that this handler made or changed last, or <code>null</code>
	 */
	public String getLastNavigationNodeId() {
		return _lastNavigationNodeId;
	}

	@Override
	protected void doReset(URI uri, String mode, Map<String, String[]> parameters, String mimeType, Context context)
			throws SAXException {
		_currentNode = null;
		// The override is cleared here, so setIdOverride only takes effect when it is called after
		// the reset.
		_idOverride = null;
		_changed = false;
		clearEntry();
		try {
			NavigationModel navigationModel = _navigationModelProvider.getNavigationModel(_request);
			_navigationModelController = _navigationModelControllerProvider.createNavigationModelController(_request,
					_response, navigationModel);
			// A malformed URI surfaces as a SAXException, so the caller sees every failure as a
			// parse error.
			_targetId = Utils.getTargetNode(uri);
		} catch (ModelException e) {
			throw new LocalizedSAXException(e);
		} catch (NavigationRESTMalformedUriException e) {
			throw new SAXException(e);
		}
		_navigationModelFeed.setContext(context);
		_navigationModelFeed.setParameters(parameters);
		_navigationInputSource.reset();
		_navigationInputSource.setRequest(_request);
		_navigationInputSource.setResponse(_response);
		_navigationInputSource.setNavModel(_navigationModelController);
		// DELETE is done here, before any body is parsed, and doDelete commits on its own.
		if ("DELETE".equalsIgnoreCase(_requestMethod)) { //$NON-NLS-1$
			doDelete(_targetId);
		}
	}

	/**
	 * Deletes the node and its children and commits.
	 */
	public void doDelete(String nodeId) throws SAXException {
		NavigationNode node = findNode(nodeId);
		if (node == null) {
			// An unknown id is reported with the id the identification service generates for it.
			throw new LocalizedSAXException(new ObjectIDNotFoundException(getService().generateID(nodeId, null)));
		}
		try {
			_navigationModelController.delete(node);
			_navigationModelController.commit();
		} catch (ModelException e) {
			throw new LocalizedSAXException(new CannotDeleteNavigationNodeException(node, e));
		}
	}

	@Override
	protected void handleStartElementEntry(Attributes attrs) throws SAXException {
		super.handleStartElementEntry(attrs);
		// Clearing after the base call gives each entry empty collected values, so a title or
		// theme from one entry does not leak into the next.
		clearEntry();
	}

	@Override
	protected void handleEndElementTitle() throws SAXException {
		_titles = _localization;
	}

	@Override
	protected void handleEndElementDescription() throws SAXException {
		_descriptions = _localization;
	}

	@Override
	protected void handleStartElementLink(String uri, String localName, String qName, String type, String href,
			String allLinks, Attributes attrs) throws SAXException {
		// The attributes are looked up by qualified name, so only the literal ext prefix matches.
		// A later theme element or link overrides this one.
		if ("theme".equals(attrs.getValue("ext:rel"))) { //$NON-NLS-1$ //$NON-NLS-2$
			_theme = attrs.getValue("ext:uri"); //$NON-NLS-1$
		}
	}

	@Override
	protected void startElementEx(String uri, String localName, String qName, Attributes attrs) throws SAXException {
		if (MODEL_NS.equals(uri) && "theme".equals(localName)) { //$NON-NLS-1$
			_theme = attrs.getValue("ext:uri"); //$NON-NLS-1$
		}
	}

	@Override
	protected void handleStartElementMetadata(Attributes attrs) throws SAXException {
		_currentMetadataName = attrs.getValue("name"); //$NON-NLS-1$
	}

	@Override
	protected void handleStartElementMetadataValue(Attributes attrs) throws SAXException {
		String value = attrs.getValue("value"); //$NON-NLS-1$
		// The value attribute form always overwrites an earlier value for the same name within the
		// entry.
		if (_currentMetadataName != null && value != null) {
			_metaData.put(_currentMetadataName, value);
		}
	}

	@Override
	protected void handleEndElementMetadata() throws SAXException {
		// The text form is used only when the name has no value yet. For example, metadata name a
		// with a child value x, and text y, stores a=x, while text " y " alone stores a=y.
		if (_currentMetadataName != null && !_metaData.containsKey(_currentMetadataName) && getCharBuffer() != null
				&& getCharBuffer().toString().trim().length() > 0) {
			_metaData.put(_currentMetadataName, getCharBuffer().toString().trim());
		}
		_currentMetadataName = null;
	}

	/**
	 * Makes (POST) or changes (PUT) the node of the entry.
	 */
	@Override
	protected void handleEndElementEntry() throws SAXException {
		super.handleEndElementEntry();
		try {
			// An override stands for the entry's node; otherwise the URI target does.
			String id = _idOverride != null ? _idOverride : _targetId;
			// A client id such as "0" is never looked up, so it always counts as a node that does
			// not exist.
			NavigationNode existing = Utils.isClientID(id) ? null : findNode(id);
			// POST without an override makes a page under the URI target, or under the root if the
			// target is not found. POST with a client-id override makes a page under the root.
			// POST with the override of an existing node updates that node, like PUT, and PUT on
			// an unknown id fails.
			if ("POST".equalsIgnoreCase(_requestMethod) && (existing == null || _idOverride == null)) { //$NON-NLS-1$
				_currentNode = createPage(_idOverride == null ? findNode(_targetId) : null);
			} else if (existing != null) {
				_currentNode = _navigationModelController.getModifiableNode(existing);
				// Replace drops only the titles and descriptions. Meta data and theme are still
				// only added or overwritten.
				if ("replace".equalsIgnoreCase(_updateType)) { //$NON-NLS-1$
					_currentNode.removeTitles();
					_currentNode.removeDescriptions();
				}
			} else {
				throw new LocalizedSAXException(new ObjectIDNotFoundException(getService().generateID(id, null)));
			}
			if (_titles != null) {
				for (Map.Entry<Locale, String> title : _titles.entrySet()) {
					_currentNode.setTitle(title.getKey(), title.getValue());
				}
			}
			if (_descriptions != null) {
				for (Map.Entry<Locale, String> description : _descriptions.entrySet()) {
					_currentNode.setDescription(description.getKey(), description.getValue());
				}
			}
			for (Map.Entry<String, String> value : _metaData.entrySet()) {
				_currentNode.getModifiableMetaData().setValue(value.getKey(), value.getValue());
			}
			if (_theme != null) {
				_currentNode.setTheme(_theme);
			}
			_lastNavigationNodeId = _currentNode.getObjectID().getIdentifier();
			// Nothing is committed per entry; all the entries of a document are committed together
			// at its end.
			_changed = true;
		} catch (ModelException e) {
			throw new LocalizedSAXException(e);
		}
	}

	/**
	 * Commits what the entries changed and gives the node to the response.
	 */
	@Override
	protected void handleEndOfDocument() throws SAXException {
		// With no applied entry, for example a DELETE without a body, nothing is committed and no
		// node is added to the response.
		if (!_changed) {
			return;
		}
		try {
			_navigationModelController.commit();
			_changed = false;
			// A real override id names the node to return; a client id or no override falls back
			// to the last node handled.
			String id = _idOverride != null && !Utils.isClientID(_idOverride) ? _idOverride : _lastNavigationNodeId;
			NavigationNode node = findNode(id);
			if (node == null) {
				// If the override's node is not found after the commit, the last node handled is
				// returned instead.
				node = findNode(_lastNavigationNodeId);
			}
			_navigationInputSource.setTargetNode(node);
			_navigationInputSource.addNavigationNode(node);
		} catch (ModelException e) {
			throw new LocalizedSAXException(e);
		}
	}

	@Override
	public DataSource getResponseDataSource() {
		// The base class's data source is reused, so each call returns the same object set to this
		// handler's reader and input.
		_respDataSource.setInputSource(_navigationInputSource);
		_respDataSource.setXmlReader(_navigationModelFeed);
		return _respDataSource;
	}

	/**
	 * Makes a page under the parent (the root if there is none): a page of the parent's space if the
	 * parent belongs to one.
	 */
	private ModifiableNavigationNode createPage(NavigationNode parent) throws ModelException {
		if (parent == null) {
			// With no parent found, the page goes under the navigation root.
			parent = (NavigationNode) _navigationModelController.getRoot();
		}
		ObjectID spaceID = null;
		// A parent that is a space label or a space page makes the new page a space page linked to
		// that same space; any other parent gets a plain page.
		if (parent instanceof NavigationSpaceLabel) {
			spaceID = ((NavigationSpaceLabel) parent).getSpaceID();
		} else if (parent instanceof NavigationSpacePage) {
			spaceID = ((NavigationSpacePage) parent).getSpaceID();
		}
		ModifiableNavigationNode page;
		if (spaceID != null) {
			final ObjectID linkedSpace = spaceID;
			page = _navigationModelController.create(NavigationSpacePage.class, new LinkedSpaceCreateContext() {
				public ObjectID getLinkedSpace() {
					return linkedSpace;
				}
			});
		} else {
			page = _navigationModelController.create(NavigationPage.class, null);
		}
		// The new page is placed under the parent before its caller sets the titles, meta data and
		// theme.
		_navigationModelController.insert(page, parent, null);
		return page;
	}

	private NavigationNode findNode(String id) {
		// A null id gives null without calling the identification service.
		if (id == null) {
			return null;
		}
		return _navigationModelController.getLocator().findByID(getService().generateID(id, null));
	}

	private void clearEntry() {
		_titles = null;
		_descriptions = null;
		_metaData = new LinkedHashMap<String, String>();
		_currentMetadataName = null;
		_theme = null;
	}

	private IdentificationService getService() {
		// The service is fetched only once, on first use. A value already set in the protected
		// field is kept.
		if (idService == null) {
			idService = Activator.getIdentificationService();
		}
		return idService;
	}
}
