/*
 * Parses an uploaded resource document as SAX events and splits it among three sub-handlers kept
 * in a map under the keys "nm", "fragment" and "fragment-media-zip": one for navigation and two
 * for fragments. Each entry is routed by the prefix of its Atom id. doReset must run before
 * parsing. It rebuilds the sub-handlers, loads the navigation and widget models and controllers,
 * and, in "duplicate" or "import" mode, first creates the target page and then generates layout
 * runtime content for it. Every start event checks the format version taken from a namespace
 * declaration, and links marked rel "next" or with extension rel "page" are skipped. endDocument
 * closes the fragment handlers before the navigation handler, and when an end event or character
 * data fails, cleanup deletes the last navigation node that was written.
 */
package com.ibm.mm.framework.rest.next.resource;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.layout.LayoutControl;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.TemplateModel;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.provider.CommitManagerProvider;
import com.ibm.mashups.model.provider.FragmentModelControllerProvider;
import com.ibm.mashups.model.provider.FragmentModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelControllerProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.model.provider.WidgetModelControllerProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.navigation.LinkedSpaceCreateOwnerContext;
import com.ibm.mashups.navigation.ModifiableNavigationNode;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.NavigationSpaceLabel;
import com.ibm.mashups.navigation.NavigationSpacePage;
import com.ibm.mashups.rest.next.AbstractSinkContentHandler;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mashups.template.ModifiableTemplateNode;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mashups.widget.ModifiableWidgetInstanceNode;
import com.ibm.mashups.widget.ModifiableWidgetWindowNode;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.WidgetNode;
import com.ibm.mashups.widget.WidgetWindowCreationContext;
import com.ibm.mashups.widget.WidgetWindowNode;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.Constants;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.community.exception.PageNotFoundException;
import com.ibm.mm.framework.rest.next.exception.LocalizedSAXException;
import com.ibm.mm.framework.rest.next.fragment.FragmentSinkContentHandler;
import com.ibm.mm.framework.rest.next.layout.utils.LmRuntimeContentUtil;
import com.ibm.mm.framework.rest.next.navigation.NavigationSinkContentHandler;
import com.ibm.mm.framework.rest.next.navigation.utils.Utils;
import com.ibm.mm.framework.rest.next.registry.UrlWidgetProcessor;
import com.ibm.mm.framework.rest.next.resource.exception.WrongVersionException;
import com.ibm.mm.framework.rest.next.utils.ClonePageUtils;
import com.ibm.mm.util.LocalHelper;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.namespace.QName;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Dispatcher over the navigation and fragment sink handlers; it also carries the page-cloning and
 * template-import steps that prepare a target page during doReset.
 */
public class ResourceSinkContentHandler extends AbstractSinkContentHandler
{

    // ****************************************************************
    // Static constants
    // ****************************************************************

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , "
            + "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Class name used as the source class in the entering/exiting traces of clonePage,
     * importPageFromTemplate and getImportedTempateNode.
     */
    private static final String LOG_CLASS = ResourceSinkContentHandler.class.getName();

    /**
     * Those traces are written only when the logger accepts this level, and each method checks
     * this once on entry.
     */
    private static final Level LOG_LEVEL = Level.FINER;

    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    /**
     * Request attribute name under which importPageFromTemplate expects a ResourceZipFileObject
     * holding the uploaded bytes and file name.
     */
    public static final String IMPORTFILE = "importfile";

    // ****************************************************************
    // Instance variables
    // ****************************************************************

    /**
     * Content Handlers
     **/
    // Space Content Handler
    private SpaceModelProvider _spaceModelProvider;

    /**
     * Space providers are set only by the full constructor; clonePage and the import path read
     * spaces through _spaceModelProvider.
     */
    private SpaceModelControllerProvider _spaceModelControllerProvider;

    // Navigation Content Handler
    private NavigationModel _navigationModel;

    private NavigationModelProvider _navigationModelProvider;

    private NavigationModelControllerProvider _navigationModelControllerProvider;

    /**
     * Created in doReset for the current request; clonePage replaces it with the controller
     * returned by ClonePageUtils before committing.
     */
    private NavigationModelController _navigationModelController;

    // Layout Content Handler
    private FragmentModelProvider _layoutModelProvider;

    private FragmentModelControllerProvider _layoutModelControllerProvider;

    // Theme Content Handler
    private ThemeModelProvider _themeModelProvider;

    // User Data Content Handler
    private UserModelProvider _userModelProvider;

    // Atom resolver
    private AtomXMLReaderFactory _atomReaderFactory;

    // Widget Content Handlers
    private WidgetModel _widgetModel;

    private WidgetModelProvider _widgetModelProvider;

    /**
     * Left null unless both widget providers were given, and then passed as null to ClonePageUtils
     * and the import create context.
     */
    private WidgetModelController _widgetModelController;

    private WidgetModelControllerProvider _widgetModelControllerProvider;

    // Template Content Handlers
    private TemplateModelProvider _templateModelProvider;

    /**
     * The template providers are used only by getImportedTempateNode to turn uploaded bytes into a
     * template node.
     */
    private TemplateModelControllerProvider _templateModelControllerProvider;

    // Resource
    private final ResourceInputSource _resourceInputSource;

    // Id Service
    private IdentificationService _idService;

    // Map used for determining and use correct resolver
    private Map<String, AbstractSinkContentHandler> _sinkMap = new HashMap<String, AbstractSinkContentHandler>();

    /**
     * Null between entries and while an entry id is being read; handleEndElementId sets it to the
     * sub-handler whose key matches the id prefix.
     */
    private AbstractSinkContentHandler _currentHandler = null;

    /**
     * Context saved from the last doReset; clonePage passes it on to ClonePageUtils and cleanup
     * passes it to the navigation handler's reset.
     */
    private Context _context;

    /**
     * Stays -1 until startPrefixMapping sees a matching namespace; with -1 every start event fails
     * the version check and throws WrongVersionException.
     */
    private int _receivedMajorVersion = -1;

    private int _receivedMinorVersion = -1;

    /**
     * True only while characters of an Atom entry id are being read, so character data reaches all
     * sub-handlers while the owner is still unknown.
     */
    private boolean _atomEntryIdStarted = false;

    /**
     * Number of navigation entries already finished; once above zero, events for the navigation
     * handler are no longer forwarded, so only its first entry is applied.
     */
    private int _navEntries = 0;

    // Flags for skipping elements by their "rel" attributes
    private boolean _ignoreNext = false;

    /**
     * Set when a link or element carries an extension rel of "page"; like _ignoreNext it makes the
     * matching end event return early.
     */
    private boolean _ignoreExtrel = false;

    /**
     * The request values from doReset are kept so cleanup can reset the navigation handler before
     * deleting a node.
     */
    private URI _uri = null;

    private String _mode = null;

    private Map<String, String[]> _params = null;

    /**
     * _mimeType is likewise kept only for that reset in cleanup.
     */
    private String _mimeType = null;

    // 2.0 flag
    private boolean importForV2 = false;

    /**
     * Ctor.
     */
    public ResourceSinkContentHandler(
        NavigationModelProvider navigationModelProvider,
        NavigationModelControllerProvider navigationModelControllerProvider,
        FragmentModelProvider layoutModelProvider,
        FragmentModelControllerProvider layoutModelControllerProvider,
        ThemeModelProvider themeModelProvider,
        AtomXMLReaderFactory atomReaderFactory)
    {

        // Navigation Content Handler
        this._navigationModelProvider = navigationModelProvider;

        // This constructor leaves the space, user, template and widget providers null, so widget
        // models are not loaded in doReset.
        this._navigationModelControllerProvider = navigationModelControllerProvider;

        // Layout Content Handler
        this._layoutModelProvider = layoutModelProvider;

        this._layoutModelControllerProvider = layoutModelControllerProvider;

        // Theme Content Handler
        this._themeModelProvider = themeModelProvider;

        // Atom Resolver
        this._atomReaderFactory = atomReaderFactory;

        // Each instance owns a single input source, which doReset resets per request rather than
        // replacing, since the field is final.
        this._resourceInputSource = new ResourceInputSource();

    }

    /**
     * Ctor.
     * 
     * @throws SAXException
     */
    public ResourceSinkContentHandler(SpaceModelProvider spaceModelProvider,
        SpaceModelControllerProvider spaceModelControllerProvider,
        NavigationModelProvider navigationModelProvider,
        NavigationModelControllerProvider navigationModelControllerProvider,
        FragmentModelProvider layoutModelProvider,
        FragmentModelControllerProvider layoutModelControllerProvider,
        ThemeModelProvider themeModelProvider,
        UserModelProvider userModelProvider, AtomXMLReaderFactory atomReaderFactory,
        TemplateModelProvider templateModelProvider,
        TemplateModelControllerProvider templateModelControllerProvider,
        WidgetModelProvider widgetModelProvider,
        WidgetModelControllerProvider widgetModelControllerProvider) throws SAXException
    {

        // Space Content Handler
        this._spaceModelProvider = spaceModelProvider;

        // Only this constructor sets the space, user, template and widget providers that the
        // "duplicate" and "import" modes read.
        this._spaceModelControllerProvider = spaceModelControllerProvider;

        // Navigation Content Handler
        this._navigationModelProvider = navigationModelProvider;

        this._navigationModelControllerProvider = navigationModelControllerProvider;

        // Layout Content Handler
        this._layoutModelProvider = layoutModelProvider;

        this._layoutModelControllerProvider = layoutModelControllerProvider;

        // Theme Content Handler
        this._themeModelProvider = themeModelProvider;

        // User Data Content Handler
        this._userModelProvider = userModelProvider;

        // Atom Resolver
        this._atomReaderFactory = atomReaderFactory;

        // Template Content Handlers
        this._templateModelProvider = templateModelProvider;

        this._templateModelControllerProvider = templateModelControllerProvider;

        this._widgetModelProvider = widgetModelProvider;

        this._widgetModelControllerProvider = widgetModelControllerProvider;

        this._resourceInputSource = new ResourceInputSource();

    }

    /**
     * The values come from a HashMap, so broadcasts to the sub-handlers run in no fixed order;
     * endDocument names the handlers one by one to fix its order.
     */
    private Iterator<AbstractSinkContentHandler> getSinkIterator()
    {

        return _sinkMap.values().iterator();

    }

    /**
     * Invoked from the catch blocks of characters and the end events before the SAXException is
     * rethrown; it acts only when the current handler is a fragment handler, removing the
     * navigation node last written by the navigation handler.
     */
    private void cleanup()
    {

        try {
            if ((_currentHandler != null) &&
                (_currentHandler instanceof FragmentSinkContentHandler)) {
                NavigationSinkContentHandler nsch =
                    (NavigationSinkContentHandler) _sinkMap.get("nm");
                String lastNavId = nsch.getLastNavigationNodeId();
                // The navigation handler is reset with the values saved by doReset before doDelete
                // runs; the last node id is read before this reset.
                nsch.reset(_uri, _mode, _params, _mimeType, _context);
                nsch.doDelete(lastNavId);
            }
        }
        catch (Throwable t) {}

    }

    /**
     * Must run before each parse: it clears per-document state, builds fresh sub-handlers, loads
     * models, optionally clones or imports a page, and generates runtime content for the resulting
     * page id.
     */
    @Override
    protected void doReset(URI uri, String mode, Map<String, String[]> params, String mimeType, Context context) throws SAXException
    {

        // Default
        this._atomEntryIdStarted = false;

        // Resetting the version to -1 means a new document must declare a matching namespace again
        // before its first start event passes the check.
        this._receivedMajorVersion = -1;

        this._receivedMinorVersion = -1;

        this.importForV2 = false;

        // Add uri and mode for cleanup
        this._uri = uri;

        this._mode = mode;

        this._params = params;

        this._mimeType = mimeType;

        this._context = context;

        // Create Content Handlers
        NavigationSinkContentHandler navigationSinkContentHandler =
            new NavigationSinkContentHandler(_navigationModelProvider,
                _navigationModelControllerProvider, _themeModelProvider, _atomReaderFactory);

        FragmentSinkContentHandler layoutSinkContentHandler =
            new FragmentSinkContentHandler(_navigationModelProvider,
                _navigationModelControllerProvider, _layoutModelProvider,
                _layoutModelControllerProvider, _atomReaderFactory);

        FragmentSinkContentHandler layoutSinkContentHandlerMediaZip =
            new FragmentSinkContentHandler(_navigationModelProvider,
                _navigationModelControllerProvider, _layoutModelProvider,
                _layoutModelControllerProvider, _atomReaderFactory);

        // Handlers from an earlier document are dropped here; the three keys must match the Atom
        // id prefixes that handleEndElementId resolves.
        this._sinkMap.clear();

        this._sinkMap.put("nm", navigationSinkContentHandler);

        this._sinkMap.put("fragment", layoutSinkContentHandler);

        this._sinkMap.put("fragment-media-zip",
            layoutSinkContentHandlerMediaZip);

        this._currentHandler = null;

        // Set-up resource
        Iterator<AbstractSinkContentHandler> sinkIterator = getSinkIterator();

        // Every sub-handler receives the same request data so each can write to the models on its
        // own.
        while (sinkIterator.hasNext()) {
            AbstractSinkContentHandler sch = sinkIterator.next();

            sch.reset(uri, mode, params, mimeType, context);

        }

        // The flag is set after the reset loop; otherwise the two fragment handlers are built
        // identically.
        layoutSinkContentHandlerMediaZip.setIsFragmentMediaZip(true);

        // Init parse nav entry tracking
        this._navEntries = 0;

        // Reset ignore and ignore ext rel flags
        this._ignoreNext = false;

        this._ignoreExtrel = false;

        HttpServletResponse response = ContextUtil.getResponse(context);

        HttpServletRequest request = ContextUtil.getRequest(context);

        // The navigation model is loaded for this request and shared by clonePage, the import path
        // and the controller created below.
        _navigationModel = _navigationModelProvider.getNavigationModel(request);

        try {

            _navigationModelController =
                _navigationModelControllerProvider.createNavigationModelController(request,
                    response, _navigationModel);

            // The widget providers are only set by the full constructor
            if (_widgetModelProvider != null && _widgetModelControllerProvider != null) {
                _widgetModel = _widgetModelProvider.getWidgetModel(request);
                _widgetModelController =
                    _widgetModelControllerProvider.createWidgetModelController(_widgetModel,
                        request);
            }

        } catch (CannotInstantiateControllerException cice) {

            throw new LocalizedSAXException(cice);
        }

        // Set-up resource
        _resourceInputSource.reset(context);

        _resourceInputSource.setParameters(params);

        _resourceInputSource.setHttpRequest(request);

        // "duplicate" copies an existing page and "import" builds one from an uploaded template;
        // any other mode creates no page here.
        if ("duplicate".equals(mode)) {
            clonePage(params, request.getLocale());

        } else {
            if ("import".equals(mode)) {
                importPageFromTemplate(context);
            }
        }

        // An id is present when clonePage or an import set one; otherwise runtime content is
        // generated only if the input source already carried an id.
        String navId = _resourceInputSource.getId();

        if (navId != null) {
            ObjectID navObjId = getService().generateID(navId, null);

            try {
                // Every checked failure of runtime content generation, including the configuration
                // error, is wrapped so doReset only throws SAXException.
                LmRuntimeContentUtil.generateRuntimeContent(navObjId, request, response);

            } catch (PageNotFoundException pnfe) {
                throw new LocalizedSAXException(pnfe);

            } catch (TransformerConfigurationException tce) {
                throw new LocalizedSAXException(tce);

            } catch (URISyntaxException use) {
                throw new LocalizedSAXException(use);

            } catch (IOException ioe) {
                throw new LocalizedSAXException(ioe);

            } catch (TransformerException te) {
                throw new LocalizedSAXException(te);

            } catch (TransformerFactoryConfigurationError tfce) {
                throw new LocalizedSAXException(tfce);

            } catch (ModelException e) {
                throw new LocalizedSAXException(e);
            }
        }
    }

    /**
     * Looks up a widget definition by widgetId first; if that fails, widgetUrl is read as
     * "{ns}local" (the namespace part used as a URL), as "oid:" followed by an id, or otherwise as
     * a plain URL. Ids and URLs go to the matching locator lookup, and a URL that still finds
     * nothing is fetched through UrlWidgetProcessor. Example: "oid:abc" is looked up by id "abc",
     * while "{ns}w" is looked up by URL "ns". The controller parameter is a WidgetModelController
     * despite its name.
     */
    public static WidgetDefinitionNode getWidgetDefinitionNode(String widgetId, String widgetUrl,
        WidgetModelController navigationModelController, Context context,
        IdentificationService idService)
    {

        WidgetDefinitionNode widgetDefinitionNode = navigationModelController.getLocator().findWidgetDefinitionByID(
            idService.generateID(widgetId, null));

        boolean bWidgetUrl = false;

        String potentialUrl = null;

        if (widgetDefinitionNode == null) {

            // With a null widgetUrl the flag stays false, so the second lookup is by id with a
            // null value and no remote fetch happens.
            if (widgetUrl != null) {
                if (widgetUrl.startsWith("{")) {
                    potentialUrl = QName.valueOf(widgetUrl).getNamespaceURI();

                    bWidgetUrl = true;
                }

                else if (widgetUrl.startsWith("oid:")) {
                    potentialUrl = widgetUrl.substring(4);

                } else {
                    potentialUrl = widgetUrl;

                    bWidgetUrl = true;
                }
            }

            if (bWidgetUrl) {
                widgetDefinitionNode = navigationModelController.getLocator().findWidgetDefinitionByURL(potentialUrl);

            } else {
                widgetDefinitionNode = navigationModelController.getLocator().findWidgetDefinitionByID(
                    idService.generateID(potentialUrl, null));
            }
        }

        // Only URL forms reach the remote fetch; an "oid:" value that is not found simply returns
        // null.
        if ((widgetDefinitionNode == null) && bWidgetUrl) {
            widgetDefinitionNode = UrlWidgetProcessor.fetchWidgetDefinition(potentialUrl, context);
        }

        return widgetDefinitionNode;
    }

    /**
     * Returns a list of exactly three entries in fixed order: window, instance, definition. When
     * no definition is found, nothing is created and all three entries are null.
     */
    public static List<WidgetNode> createWidgetWindow(LayoutControl layoutControl,
        String widgetId, String widgetUrl, WidgetModelController navigationModelController,
        IdentificationService idService, Context context)
        throws CannotInstantiateModifiableNodeException, CannotCommitException
    {

        ModifiableWidgetWindowNode modifiableWidgetWindowNode = null;

        WidgetDefinitionNode widgetDefinitionNode =
            getWidgetDefinitionNode(widgetId, widgetUrl, navigationModelController, context,
                idService);

        ModifiableWidgetInstanceNode modifiableWidgetInstanceNode = null;

        if (null != widgetDefinitionNode) {
            modifiableWidgetInstanceNode =
                (ModifiableWidgetInstanceNode) navigationModelController.create(
                    WidgetInstanceNode.class, null);

            // The creation context carries the layout control's object id and page id so the new
            // window is bound to that layout on that page.
            final WidgetWindowCreationContext widgetWindowCreationContext =
                new WidgetWindowCreationContext(layoutControl.getObjectID(),
                    layoutControl.getPageID());

            // Create a widget window and assign the layout id and the page id.
            modifiableWidgetWindowNode =
                (ModifiableWidgetWindowNode) navigationModelController.create(
                    WidgetWindowNode.class, widgetWindowCreationContext);

            try {
                // The instance is inserted under the definition first, then the window under the
                // instance; insert failures are printed and the list is still returned.
                navigationModelController.insert(modifiableWidgetInstanceNode, widgetDefinitionNode);

                navigationModelController.insert(modifiableWidgetWindowNode,
                    modifiableWidgetInstanceNode);

            } catch (ObjectNotFoundException e) {
                e.printStackTrace();

            } catch (CannotInsertNodeException e) {
                e.printStackTrace();
            }
        }

        List<WidgetNode> result = new ArrayList<WidgetNode>();
        result.add(modifiableWidgetWindowNode);
        result.add(modifiableWidgetInstanceNode);
        result.add(widgetDefinitionNode);

        return result;
    }

    /**
     * Creates a new page under parentPageId that copies theme, titles and descriptions from
     * copyPageId, clones its contents, commits everything and records the new page id in the input
     * source. Each request parameter contributes only its first value and stays null when absent.
     */
    private void clonePage(Map<String, String[]> params, Locale h_locale) throws SAXException
    {

        String copyPageId = null;

        String parentPageId = null;

        String pageName = null;

        String description = null;

        String themeId = null;

        if (params.get("copyPageId") != null) {
            copyPageId = params.get("copyPageId")[0];
        }

        if (params.get("parentPageId") != null) {
            parentPageId = params.get("parentPageId")[0];
        }

        if (params.get("pageName") != null) {
            pageName = params.get("pageName")[0];
        }

        if (params.get("description") != null) {
            description = params.get("description")[0];
        }

        if (params.get("themeId") != null) {
            themeId = params.get("themeId")[0];
        }

        boolean loggable = LOGGER.isLoggable(LOG_LEVEL);

        if (loggable) {
            LOGGER.entering(LOG_CLASS, "clonePage", new Object[]{copyPageId});
        }

        try {
            // Both the source and the parent page are looked up by generated object ids in the
            // navigation model loaded by doReset.
            ObjectID copyPageOID = getService().generateID(copyPageId, null);
            NavigationNode copyPageNode =
                _navigationModel.getLocator().findByID(copyPageOID);
            ObjectID parentPageOID = getService().generateID(parentPageId, null);
            NavigationNode parentPageNode =
                _navigationModel.getLocator().findByID(parentPageOID);

            // Determine the space and its owner from the parent page
            ObjectID spaceOID = null;

            // Only a space page or space label parent yields a space id; any other parent leaves
            // both space and owner null for the new page.
            if (parentPageNode instanceof NavigationSpacePage) {
                spaceOID = ((NavigationSpacePage) parentPageNode).getSpaceID();

            } else if (parentPageNode instanceof NavigationSpaceLabel) {
                spaceOID = ((NavigationSpaceLabel) parentPageNode).getSpaceID();
            }

            ObjectID ownerOID = null;

            if (spaceOID != null) {
                // This reads the space through the inherited _request and _response rather than
                // the locals of doReset.
                SpaceNode spaceNode =
                    _spaceModelProvider.getSpaceModel(_request, _response).getLocator().findByID(spaceOID);

                ownerOID = spaceNode.getOwnerID();
            }

            ModifiableNavigationNode modifiablePageNode = null;

            modifiablePageNode =
                _navigationModelController.create(
                    NavigationSpacePage.class, new LinkedSpaceCreateContextImpl(spaceOID,
                        ownerOID));

            // The new page's id is recorded before it is filled so doReset can generate runtime
            // content for it afterwards.
            String id = modifiablePageNode.getObjectID().getIdentifier();

            _resourceInputSource.setId(id);

            // An explicit non-empty themeId wins; otherwise the source page's theme is copied.
            if (!(themeId == null) && !themeId.equals("")) {
                modifiablePageNode.setTheme(themeId);

            } else {
                modifiablePageNode.setTheme(copyPageNode.getTheme());
            }

            boolean copyAllLoc = false;

            // The setting defaults to "true", so all of the source page's locales are copied
            // unless the configuration says otherwise.
            String copyAllLocConfig =
                Platform.getInstance().getConfigService().getString(
                    "com.ibm.mashups.page.copy.localizations.page", "true");

            if ("true".equals(copyAllLocConfig)) {
                copyAllLoc = true;
            }

            // Only the language of the request locale is used, so "de_CH" and "de" give the same
            // locale here.
            Locale locale = LocalHelper.getLocale(h_locale.getLanguage());

            String defLoc =
                Platform.getInstance().getConfigService().getString("default.locale",
                    Locale.getDefault().toString());

            Locale defLocale = LocalHelper.getLocale(defLoc);

            // Four title cases: no pageName and copy-all copies each source title per locale; no
            // pageName without copy-all sets no title; a pageName with copy-all is set for every
            // source locale; otherwise it is set only for the request locale.
            if ((pageName == null) || pageName.equals("")) {
                if (copyAllLoc) {
                    for (Locale localeInMashup : (Collection<Locale>) (Collection) copyPageNode.getLocales()) {
                        modifiablePageNode.setTitle(localeInMashup,
                            copyPageNode.getTitle(localeInMashup));
                    }
                }

            } else {
                if (copyAllLoc) {
                    for (Locale localeInMashup : (Collection<Locale>) (Collection) copyPageNode.getLocales()) {
                        modifiablePageNode.setTitle(localeInMashup, pageName);
                    }

                } else {
                    modifiablePageNode.setTitle(locale, pageName);
                }
            }

            // Descriptions follow the same four cases, except that empty source descriptions are
            // not copied.
            if (((description == null) || description.equals(""))) {
                if (copyAllLoc) {
                    for (Locale localeInCopyNode : (Collection<Locale>) (Collection) copyPageNode.getLocales()) {
                        String desc = copyPageNode.getDescription(localeInCopyNode);
                        if (desc != null && !desc.equals("")) {
                            modifiablePageNode.setDescription(localeInCopyNode, desc);
                        }
                    }

                }

            } else {
                if (copyAllLoc) {
                    for (Locale localeInMashup : (Collection<Locale>) (Collection) copyPageNode.getLocales()) {
                        modifiablePageNode.setDescription(localeInMashup, description);
                    }

                } else {
                    modifiablePageNode.setDescription(locale, description);
                }
            }

            // Without copy-all, the default locale is filled from the request locale when the new
            // page lacks it; for example a "de" request with default "en" also stores the German
            // title and description under "en".
            if (!copyAllLoc && !modifiablePageNode.getLocales().contains(defLocale)) {
                modifiablePageNode.setTitle(defLocale, modifiablePageNode.getTitle(locale));
                modifiablePageNode.setDescription(defLocale,
                    modifiablePageNode.getDescription(locale));
            }

            _navigationModelController.insert(modifiablePageNode, parentPageNode, null);

            ClonePageUtils clonePageUtils = new ClonePageUtils();

            List<Locale> localList = null;

            // A separate setting, also defaulting to "true", chooses whether widget contents are
            // cloned for all source locales or only the request locale.
            String copyAllLocWidget =
                Platform.getInstance().getConfigService().getString(
                    "com.ibm.mashups.page.copy.localizations.widgets", "true");

            if ("true".equals(copyAllLocWidget)) {
                localList = new ArrayList<Locale>();
                for (Locale localeInCopyNode : (Collection<Locale>) (Collection) copyPageNode.getLocales()) {
                    localList.add(localeInCopyNode);
                }

            } else {
                localList = new ArrayList<Locale>();
                localList.add(locale);
            }

            // clonePageContents returns a navigation controller that replaces the field, and the
            // commit below must use that returned controller.
            _navigationModelController =
                clonePageUtils.clonePageContents(_navigationModel, _navigationModelController,
                    _widgetModel, _widgetModelController, copyPageNode, modifiablePageNode,
                    _idService, _context, localList);

            // Commit the new page and its cloned contents
            CommitManagerProvider cmProvider =
                (CommitManagerProvider) Activator.getModelProvider("com.ibm.mashups.model.commitManager");

            // One commit manager commits the navigation and widget controllers together, so the
            // page and its cloned widgets are saved in a single step.
            cmProvider.createCommitManager(_navigationModelController,
                _widgetModelController).commit();

        } catch (ObjectNotFoundException e) {
            // Every model failure is wrapped in LocalizedSAXException, so a failed clone aborts
            // doReset before runtime content is generated.
            throw new LocalizedSAXException(e);

        } catch (CannotCommitException e) {
            throw new LocalizedSAXException(e);

        } catch (CannotInsertNodeException e) {
            throw new LocalizedSAXException(e);

        } catch (CannotInstantiateModifiableNodeException e) {
            throw new LocalizedSAXException(e);

        } catch (CannotModifyPropertyException e) {
            throw new LocalizedSAXException(e);

        } catch (CannotInstantiateControllerException e) {
            throw new LocalizedSAXException(e);
        }

        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "clonePage");
        }
    }

    /**
     * Reads the uploaded file from the request attribute, turns its bytes into a template node and
     * creates the page from it; a missing attribute or missing bytes fails with an IOException
     * wrapped as a SAXException.
     */
    private void importPageFromTemplate(Context context) throws SAXException
    {

        boolean loggable = LOGGER.isLoggable(LOG_LEVEL);

        if (loggable) {
            LOGGER.entering(LOG_CLASS, "importPageFromTemplate()", new Object[0]);
        }

        try {
            HttpServletRequest httpRequest = ContextUtil.getRequest(context);

            ResourceZipFileObject rzfo = (ResourceZipFileObject) httpRequest.getAttribute(IMPORTFILE);

            if (rzfo == null) {
                throw new IOException("Can find the Zip stream!");
            }

            byte[] bytes = rzfo.getData();

            if (bytes == null) {
                throw new IOException("Can find the Zip stream!");
            }

            TemplateNode tn = getImportedTempateNode(context, bytes);

            String fileName = rzfo.getFileName();
            int length = fileName.length();

            // The last three characters of the file name are compared case-insensitively:
            // "page.XML" selects the 2.0 import, "page.zip" the 3.0 import.
            if (fileName.substring(length - 3, length).trim().toLowerCase().equals("xml")) {
                importForV2 = true;
            }

            // importForV2 must be set before this call, because the overload below reads it to
            // choose the import version.
            RestResourceImportCreateContext importPageContext = importPageFromTemplate(tn, context);

            if (importPageContext == null) {
                return;
            }

        } catch (CannotCommitException e) {
            throw new LocalizedSAXException(e);

        } catch (ModelException e) {
            throw new LocalizedSAXException(e);

        } catch (IOException e) {
            throw new LocalizedSAXException(e);
        }

        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "importPageFromTemplate()");
        }
    }

    /**
     * Fills a create context with user, locales, titles, descriptions, import version and
     * placement, creates the navigation node through the navigation controller and stores its id
     * in the input source.
     */
    private RestResourceImportCreateContext importPageFromTemplate(TemplateNode tn, Context context)
        throws SAXException
    {

        try {
            HttpServletRequest httpRequest = ContextUtil.getRequest(context);

            RestResourceImportCreateContext ctx =
                new RestResourceImportCreateContext(_navigationModelController, _themeModelProvider,
                    tn, _widgetModelController);
            ctx.setUser(_userModelProvider.getCurrentUser(httpRequest));

            HttpServletResponse httpResponse = ContextUtil.getResponse(context);
            // Default locale precedence: first "locale" parameter, then the request locale, then
            // Constants.DEFAULT_LOCALE.
            String importingLocales[] = _params.get("locale");

            if (importingLocales != null && importingLocales.length > 0) {
                ctx.setDefaultLocale(LocalHelper.getLocale(importingLocales[0]));

            } else {
                if (httpRequest.getLocale() != null) {
                    ctx.setDefaultLocale(httpRequest.getLocale());

                } else {
                    ctx.setDefaultLocale(Constants.DEFAULT_LOCALE);
                }
            }

            // The full "locale", "title" and "description" arrays are passed on, each possibly
            // null when the parameter is absent.
            ctx.setLocales(_params.get("locale"));
            ctx.setTitles(_params.get("title"));
            ctx.setDescriptions(_params.get("description"));
            if (importForV2) {
                ctx.setImportVersion("2.0");
            } else {
                ctx.setImportVersion("3.0");
            }

            try {
                // Placement: parentId gives the root and an optional nextId, with the space taken
                // from a space page or label parent; otherwise spaceId gives both the space and
                // its root navigation id; with neither, an exception is raised.
                if (_params.get("parentId") != null) {
                    ObjectID parentID =
                        getService().generateID(_params.get("parentId")[0],
                            null);

                    ctx.setRootNavID(parentID);

                    if (_params.get("nextId") != null) {
                        ObjectID nextID =
                            getService().generateID(_params.get("nextId")[0],
                                null);
                        ctx.setNextID(nextID);
                    }

                    NavigationNode navNode =
                        _navigationModel.getLocator().findByID(parentID);

                    if (navNode instanceof NavigationSpacePage) {
                        ctx.setSpaceID(((NavigationSpacePage) navNode).getSpaceID());

                    } else if (navNode instanceof NavigationSpaceLabel) {
                        ctx.setSpaceID(((NavigationSpaceLabel) navNode).getSpaceID());
                    }

                } else if (_params.get("spaceId") != null) {
                    ObjectID spaceID =
                        getService().generateID(_params.get("spaceId")[0],
                            null);

                    SpaceNode p2sNode =
                        _spaceModelProvider.getSpaceModel(httpRequest, httpResponse).getLocator().findByID(
                            spaceID);

                    ctx.setSpaceID(p2sNode.getObjectID());

                    ctx.setRootNavID(p2sNode.getRootNavigationID());

                } else {

                    throw new Exception("One must be defined: parentId or spaceId");
                }

            } catch (Exception e) {
                // This catch covers any exception from the placement block, including lookups, and
                // wraps it in LocalizedSAXException.
                throw new LocalizedSAXException(e);
            }

            // Create the page from the template without committing it
            ctx.setContext(context);

            ModifiableNavigationNode modifiablePageNode =
                _navigationModelController.create(
                    NavigationNode.class, ctx);

            String id = modifiablePageNode.getObjectID().getIdentifier();

            // The id of the created page is what doReset later uses to generate runtime content.
            _resourceInputSource.setId(id);

            return ctx;

        } catch (CannotInstantiateModifiableNodeException cme) {
            throw new LocalizedSAXException(cme);
        }
    }

    /**
     * Creates a new template node through a template controller made for this request and stores
     * the uploaded bytes as its content; with null bytes the node is returned without content.
     */
    private TemplateNode getImportedTempateNode(final Context context, byte[] bytes)
        throws ModelException
    {

        boolean loggable = LOGGER.isLoggable(LOG_LEVEL);

        if (loggable) {
            LOGGER.entering(LOG_CLASS, "getImportedTempateNode(final Context, byte[])",
                new Object[0]);
        }

        HttpServletRequest request = ContextUtil.getRequest(context);

        HttpServletResponse response = ContextUtil.getResponse(context);

        TemplateModel model = _templateModelProvider.getTemplateModel(request, response);

        // Create a template node holding the imported content
        ModifiableTemplateNode templateNode =
            _templateModelControllerProvider.createTemplateModelController(request,
                response, model).create(TemplateNode.class, null);

        if (bytes != null) {
            templateNode.setContent(bytes);
        }

        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "getImportedTempateNode(final Context, byte[])");
        }

        return templateNode;
    }

    /**
     * The first namespace of the form ".../v<major>.<minor>/resource-model" fixes the version; for
     * example "v1.1" gives major 1 and minor 1. Later declarations are not examined once a version
     * is set, and every mapping is still passed to the superclass.
     */
    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException
    {

        if (_receivedMajorVersion == -1) {
            Pattern pattern =
                Pattern.compile("http://www\\.ibm\\.com/xmlns/prod/lotus/mashups/v(\\d+)\\.(\\d+)/resource-model");

            Matcher matcher = pattern.matcher(uri);

            if (matcher.matches()) {
                this._receivedMajorVersion =
                    java.lang.Integer.valueOf(matcher.group(1)).intValue();

                this._receivedMinorVersion =
                    java.lang.Integer.valueOf(matcher.group(2)).intValue();

            }
        }

        super.startPrefixMapping(prefix, uri);
    }

    /**
     * Each sub-handler starts its own document at once, since any of them may receive entries.
     */
    @Override
    public void startDocument() throws SAXException
    {

        // Start all sink content handlers
        Iterator<AbstractSinkContentHandler> sinkIterator = getSinkIterator();

        while (sinkIterator.hasNext()) {
            AbstractSinkContentHandler sch = sinkIterator.next();

            sch.startDocument();

        }
    }

    /**
     * Ends the media-zip handler first, then the main fragment handler, whose id is read before it
     * ends, and last the navigation handler with that fragment id as its id override; this order
     * lets the navigation document refer to the fragment.
     */
    @Override
    public void endDocument() throws SAXException
    {

        // End embedded documents in order
        ((FragmentSinkContentHandler) _sinkMap.get("fragment-media-zip")).endDocument();

        FragmentSinkContentHandler fsch =
            (FragmentSinkContentHandler) _sinkMap.get("fragment");

        ObjectID fragmentID = fsch.getFragmentId();

        fsch.endDocument();

        NavigationSinkContentHandler navsch = (NavigationSinkContentHandler) _sinkMap.get("nm");

        navsch.setIdOverride(fragmentID.getIdentifier());

        navsch.endDocument();

    }

    /**
     * Character data goes to the current handler unless that handler is the navigation handler and
     * a navigation entry has already ended; with no current handler it is kept only inside an
     * entry id, where it is buffered by this class and by every sub-handler.
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {

        // Delegate characters to appropriate Sink Handler
        try {
            if (_currentHandler != null) {
                if ((_navEntries == 0) ||
                    !NavigationSinkContentHandler.class.isInstance(_currentHandler)) {
                    _currentHandler.characters(ch, start, length);
                }

            } else {
                // _currentHandler will be null if we are writing an Atom id
                if (this._atomEntryIdStarted) {
                    super.characters(ch, start, length);

                    // Delegate to all Sink Handlers
                    Iterator<AbstractSinkContentHandler> sinkIterator = getSinkIterator();

                    while (sinkIterator.hasNext()) {
                        AbstractSinkContentHandler sch =
                            sinkIterator.next();

                        sch.characters(ch, start, length);

                    }
                }
            }

        } catch (SAXException se) {
            // Try to cleanup
            cleanup();

            throw se;
        }
    }

    /**
     * Clears both ignore flags, lets the superclass process the element, then accepts version 1.1
     * always and 2.0 only when the configuration flag parses as true; Boolean.parseBoolean gives
     * false for a missing value. Any other version, including -1/-1 when no namespace matched,
     * throws WrongVersionException expecting 1.1.
     */
    @Override
    public void startContent(String namespaceUri, String localName, Attributes atts)
        throws SAXException
    {

        // Default ignore flags
        _ignoreNext = false;

        this._ignoreExtrel = false;

        // Process resource
        super.startContent(namespaceUri, localName, atts);

        String str =
            Platform.getInstance().getConfigService().getString(
                "com.ibm.mashups.forIbmInternalUseOnlyAccept20ResourceModelIn11");

        boolean for20Resource = Boolean.parseBoolean(str);

        if ((this._receivedMajorVersion == 1 &&
            this._receivedMinorVersion == 1) ||
            (this._receivedMajorVersion == 2 &&
                this._receivedMinorVersion == 0 && for20Resource)) {
            // Delegate event to correct Sink Handler
            if (_currentHandler != null) {
                if ((_navEntries == 0) ||
                    !NavigationSinkContentHandler.class.isInstance(_currentHandler)) {
                    // Only the first navigation entry reaches the navigation handler; fragment
                    // handlers keep receiving every entry routed to them.
                    _currentHandler.startContent(namespaceUri, localName, atts);
                }
            }
        } else {
            WrongVersionException e =
                new WrongVersionException(1,
                    1, this._receivedMajorVersion,
                    this._receivedMinorVersion);
            throw new LocalizedSAXException(e, e);

        }
    }

    /**
     * An ignore flag set by the last start event drops this end event entirely, so neither the
     * superclass nor a sub-handler sees the end of a skipped element.
     */
    @Override
    public void endContent() throws SAXException
    {

        // Ignore check
        if (_ignoreNext || _ignoreExtrel) {
            return;
        }
        try {
            // Process resource
            super.endContent();
            // Delegate event to correct Sink Handler
            if (_currentHandler != null) {
                if ((_navEntries == 0) ||
                    !NavigationSinkContentHandler.class.isInstance(_currentHandler)) {
                    _currentHandler.endContent();
                }

            }
        } catch (SAXException se) {
            // Try to cleanup
            cleanup();

            throw se;
        }
    }

    /**
     * Same flag reset, superclass call and version gate as startContent, applied to the start of
     * an Atom entry.
     */
    @Override
    public void startEntry(Attributes atts) throws SAXException
    {

        // Default ignore flags
        _ignoreNext = false;

        _ignoreExtrel = false;

        // Process resource
        super.startEntry(atts);

        String str =
            Platform.getInstance().getConfigService().getString(
                "com.ibm.mashups.forIbmInternalUseOnlyAccept20ResourceModelIn11");

        boolean for20Resource = Boolean.parseBoolean(str);

        if ((this._receivedMajorVersion == 1 &&
            this._receivedMinorVersion == 1) ||
            (this._receivedMajorVersion == 2 &&
                this._receivedMinorVersion == 0 && for20Resource)) {
            // Delegate event to correct Sink Handler
            if (_currentHandler != null) {
                if ((_navEntries == 0) ||
                    !NavigationSinkContentHandler.class.isInstance(_currentHandler)) {
                    _currentHandler.startEntry(atts);
                }

            }
        } else {
            WrongVersionException e =
                new WrongVersionException(1,
                    1, this._receivedMajorVersion,
                    this._receivedMinorVersion);
            throw new LocalizedSAXException(e, e);
        }
    }

    /**
     * After forwarding, a navigation entry increments _navEntries so later navigation entries are
     * not forwarded. When the entry belonged to the main fragment handler, that handler's document
     * is ended right away and its fragment id becomes the media-zip handler's id override.
     */
    @Override
    public void endEntry() throws SAXException
    {

        // Ignore check
        if (_ignoreNext || _ignoreExtrel) {
            return;
        }
        try {
            // Process resource
            super.endEntry();

            // Delegate event to correct Sink Handler
            if (_currentHandler != null) {
                if ((_navEntries == 0) ||
                    !NavigationSinkContentHandler.class.isInstance(_currentHandler)) {
                    _currentHandler.endEntry();
                }

                // Handle end of entries
                if (NavigationSinkContentHandler.class.isInstance(_currentHandler)) {
                    // We get the first entry for the navigation
                    _navEntries++;

                } else if (FragmentSinkContentHandler.class.isInstance(_currentHandler)) {
                    FragmentSinkContentHandler fsch =
                        (FragmentSinkContentHandler) _sinkMap.get("fragment");

                    // The identity check limits this step to the main fragment handler; the
                    // media-zip handler also passes the instanceof test but is left alone.
                    if (_currentHandler == fsch) {
                        fsch.endDocument();

                        ObjectID fragmentIdOID = fsch.getFragmentId();

                        FragmentSinkContentHandler media_zip =
                            (FragmentSinkContentHandler) _sinkMap.get("fragment-media-zip");

                        media_zip.setIdOverride(fragmentIdOID.getIdentifier());
                    }
                }
            }
        } catch (SAXException se) {
            // Try to cleanup
            cleanup();

            throw se;
        }
    }

    /**
     * Same checks as the other start events, applied to the Atom id element; the id text itself is
     * handled in handleStartElementId and handleEndElementId.
     */
    @Override
    public void startId(Attributes atts) throws SAXException
    {

        // Default ignore flags
        _ignoreNext = false;

        _ignoreExtrel = false;

        // Proceess resource
        super.startId(atts);

        String str =
            Platform.getInstance().getConfigService().getString(
                "com.ibm.mashups.forIbmInternalUseOnlyAccept20ResourceModelIn11");

        boolean for20Resource = Boolean.parseBoolean(str);

        if ((this._receivedMajorVersion == 1 &&
            this._receivedMinorVersion == 1) ||
            (this._receivedMajorVersion == 2 &&
                this._receivedMinorVersion == 0 && for20Resource)) {
            // Delegate event to correct Sink Handler
            if (_currentHandler != null) {
                if ((_navEntries == 0) ||
                    !NavigationSinkContentHandler.class.isInstance(_currentHandler)) {
                    _currentHandler.startId(atts);
                }

            }
        } else {
            WrongVersionException e =
                new WrongVersionException(1,
                    1, this._receivedMajorVersion,
                    this._receivedMinorVersion);
            throw new LocalizedSAXException(e, e);
        }
    }

    /**
     * Like the other end events, a pending ignore flag suppresses it and a failure triggers
     * cleanup before the exception is rethrown.
     */
    @Override
    public void endId() throws SAXException
    {

        // Ignore check
        if (_ignoreNext || _ignoreExtrel) {
            return;
        }
        try {
            // Process resource
            super.endId();

            // Delegate event to correct Sink Handler
            if (_currentHandler != null) {
                if ((_navEntries == 0) ||
                    !NavigationSinkContentHandler.class.isInstance(_currentHandler)) {
                    _currentHandler.endId();
                }

            }
        } catch (SAXException se) {
            // Try to cleanup
            cleanup();

            throw se;
        }

    }

    /**
     * Skips a link when the navigation handler is current and localName is "next", or when its
     * extension rel value is "page" in any letter case; either way the superclass and sub-handlers
     * never see it and endLink returns early.
     */
    @Override
    public void startLink(String namespaceUri, String localName, String qName, String rel,
        String href, String mediaType, Attributes attr) throws SAXException
    {

        // Default ignore
        _ignoreNext = false;

        // Check for rel=next
        if (NavigationSinkContentHandler.class.isInstance(_currentHandler)) {
            if ("next".equals(localName)) {
                // Rel=next found - prepare for end of link so it can be skipped
                _ignoreNext = true;

                // Lets get out now since there is nothing to do
                return;

            }

        }
        // Initialize ignore
        _ignoreExtrel = false;

        // Check ext rel
        int relIdx =
            attr.getIndex("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "rel");

        // A rel attribute in the extensions namespace counts only if its qualified name has a
        // prefix, such as "ext:rel".
        if (relIdx != -1) {
            // Check attribute qualified name
            String rel_qname = attr.getQName(relIdx);

            if ((rel_qname != null) && !rel_qname.contains(":rel")) {
                relIdx = -1;
            }
        }

        // Otherwise the first attribute whose qualified name contains ":rel" is used, whatever its
        // namespace.
        if (relIdx == -1) {
            // Attempt to find rel in the attributes
            for (int idx = 0; idx < attr.getLength(); idx++) {
                String attr_qname = attr.getQName(idx);

                if (attr_qname.contains(":rel")) {
                    relIdx = idx;

                    break;

                }
            }
        }

        String attr_value = (relIdx != -1) ? attr.getValue(relIdx) : null;

        // For example an attribute ext:rel="Page" matches, sets _ignoreExtrel and returns before
        // the version check.
        if ((attr_value != null) && attr_value.equalsIgnoreCase("page")) {
            // We found an ext rel value to ignore
            _ignoreExtrel = true;

            // Lets get out now since there is nothing to do
            return;

        }

        // Process resource
        super.startLink(namespaceUri, localName, qName, rel, href, mediaType, attr);

        String str =
            Platform.getInstance().getConfigService().getString(
                "com.ibm.mashups.forIbmInternalUseOnlyAccept20ResourceModelIn11");

        boolean for20Resource = Boolean.parseBoolean(str);

        if ((this._receivedMajorVersion == 1 &&
            this._receivedMinorVersion == 1) ||
            (this._receivedMajorVersion == 2 &&
                this._receivedMinorVersion == 0 && for20Resource)) {
            // Delegate event to correct Sink Handler
            if (_currentHandler != null) {
                if ((_navEntries == 0) ||
                    !NavigationSinkContentHandler.class.isInstance(_currentHandler)) {
                    _currentHandler.startLink(namespaceUri, localName, qName, rel, href, mediaType,
                        attr);
                }

            }
        } else {
            WrongVersionException e =
                new WrongVersionException(1,
                    1, this._receivedMajorVersion,
                    this._receivedMinorVersion);
            throw new LocalizedSAXException(e, e);
        }
    }

    /**
     * Returns early when the matching startLink skipped the link; otherwise forwards under the
     * same navigation-entry rule as the other events.
     */
    @Override
    public void endLink() throws SAXException
    {

        // Ignore check
        if (_ignoreNext || _ignoreExtrel) {
            return;
        }
        try {
            // Process resource
            super.endLink();

            // Delegate event to correct Sink Handler
            if (_currentHandler != null) {
                if ((_navEntries == 0) ||
                    !NavigationSinkContentHandler.class.isInstance(_currentHandler)) {
                    _currentHandler.endLink();
                }

            }
        } catch (SAXException se) {
            // Try to cleanup
            cleanup();

            throw se;
        }
    }

    /**
     * Applies the same skip rules as startLink to plain elements: a "link" element with rel "next"
     * while the navigation handler is current, or any element with extension rel "page", is
     * skipped with its end event.
     */
    @Override
    public void startElement(String namespaceUri, String localName, String qName, Attributes atts)
        throws SAXException
    {

        // Default ignore
        _ignoreNext = false;

        // Check for rel
        if (NavigationSinkContentHandler.class.isInstance(_currentHandler)) {
            if ("link".equals(localName)) {
                if (atts != null) {
                    // Here rel "next" is read from an unqualified "rel" attribute, unlike the
                    // localName test in startLink.
                    int relIdx = atts.getIndex("rel");

                    if (relIdx >= 0) {
                        String relAttr_value = atts.getValue(relIdx);

                        if ("next".equals(relAttr_value)) {
                            // Rel=next found - prepare for end of link so it can be skipped
                            _ignoreNext = true;

                            // Lets get out now since there is nothing to do
                            return;
                        }
                    }
                }
            }
        }

        // Initialize ignore
        _ignoreExtrel = false;

        // Check ext rel
        int relIdx =
            atts.getIndex("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "rel");

        if (relIdx != -1) {
            // Check attribute qualified name
            String rel_qname = atts.getQName(relIdx);

            if ((rel_qname != null) && !rel_qname.contains(":rel")) {
                relIdx = -1;
            }
        }

        if (relIdx == -1) {
            // Attempt to find rel in the attributes
            for (int idx = 0; idx < atts.getLength(); idx++) {
                String attr_qname = atts.getQName(idx);

                if (attr_qname.contains(":rel")) {
                    relIdx = idx;

                    break;

                }
            }
        }

        String attr_value = (relIdx != -1) ? atts.getValue(relIdx) : null;

        if ((attr_value != null) && attr_value.equalsIgnoreCase("page")) {
            // We found an ext rel value to ignore
            _ignoreExtrel = true;

            // Lets get out now since there is nothing to do
            return;

        }

        // Process resource
        super.startElement(namespaceUri, localName, qName, atts);

        String str =
            Platform.getInstance().getConfigService().getString(
                "com.ibm.mashups.forIbmInternalUseOnlyAccept20ResourceModelIn11");

        boolean for20Resource = Boolean.parseBoolean(str);

        if ((this._receivedMajorVersion == 1 &&
            this._receivedMinorVersion == 1) ||
            (this._receivedMajorVersion == 2 &&
                this._receivedMinorVersion == 0 && for20Resource)) {
            // Delegate event to correct Sink Handler
            if (_currentHandler != null) {
                if ((_navEntries == 0) ||
                    !NavigationSinkContentHandler.class.isInstance(_currentHandler)) {
                    _currentHandler.startElement(namespaceUri, localName, qName, atts);
                }

            }
        } else {
            WrongVersionException e =
                new WrongVersionException(1,
                    1, this._receivedMajorVersion,
                    this._receivedMinorVersion);
            throw new LocalizedSAXException(e, e);
        }
    }

    /**
     * Besides forwarding, the end of an "entry" element while the navigation handler is current
     * also increments _navEntries; endEntry increments it as well.
     */
    @Override
    public void endElement(String namespaceUri, String localName, String qName)
        throws SAXException
    {

        // Ignore check
        if (_ignoreNext || _ignoreExtrel) {
            return;
        }

        try {
            // Process resource
            super.endElement(namespaceUri, localName, qName);

            // Delegate event to correct Sink Handler
            if (_currentHandler != null) {
                if ((_navEntries == 0) ||
                    !NavigationSinkContentHandler.class.isInstance(_currentHandler)) {
                    _currentHandler.endElement(namespaceUri, localName, qName);
                }

                // Handle end of entries
                if (NavigationSinkContentHandler.class.isInstance(_currentHandler)) {
                    // We get the first entry for the navigation
                    if ("entry".equals(localName)) {
                        _navEntries++;

                    }
                }

            }
        } catch (SAXException se) {
            // Try to cleanup
            cleanup();

            throw se;
        }
    }

    /**
     * Acts only inside an Atom entry, as reported by the superclass; it clears the current handler
     * and starts character buffers on this class and on every sub-handler, because the owner of
     * the entry is known only once the id is complete.
     */
    @Override
    protected void handleStartElementId(Attributes atts) throws SAXException
    {

        this._atomEntryIdStarted = this._atomEntryStarted;

        if (!this._atomEntryIdStarted) return;

        this._currentHandler = null;

        startCharBuffer();

        // Start all Sink Handlers
        Iterator<AbstractSinkContentHandler> sinkIterator = getSinkIterator();

        while (sinkIterator.hasNext()) {
            AbstractSinkContentHandler sch = sinkIterator.next();

            sch.startCharBuffer();
        }
    }

    /**
     * Builds the id from the buffered characters and maps its prefix to a sub-handler key; an
     * unknown or null prefix leaves no current handler, so that entry reaches no sub-handler.
     */
    @Override
    protected void handleEndElementId() throws SAXException
    {

        if (!this._atomEntryIdStarted) return;

        this._currentHandler = null;

        String entry_id = new String(getCharBuffer());

        String reqEntry_id = Utils.parseAtomEntryIdPrefixPrefix(entry_id);

        if (reqEntry_id != null) {
            this._currentHandler = _sinkMap.get(reqEntry_id);

            // Check the entry id to make sure we are doing the right thing 
            if ("nm".equals(reqEntry_id)) {
                // We will prepare the navigation content handler
                NavigationSinkContentHandler nsch =
                    (NavigationSinkContentHandler) _sinkMap.get("nm");

                // The navigation and main fragment handlers get id override "0"; the media-zip
                // handler receives its override later in endEntry from the fragment id.
                nsch.setIdOverride("0");

            }

            if ("fragment".equals(reqEntry_id)) {
                // We will prepare the layout content handler
                FragmentSinkContentHandler lsch =
                    (FragmentSinkContentHandler) _sinkMap.get("fragment");

                lsch.setIdOverride("0");

            }
        }

        // End all Sink Handlers
        Iterator<AbstractSinkContentHandler> sinkIterator = getSinkIterator();

        AbstractSinkContentHandler sch;

        while (sinkIterator.hasNext()) {
            sch = sinkIterator.next();

            // The selected Sink Handler keeps the Id; the others end their buffers
            if (sch == this._currentHandler) {
                sch.setAtomEntryStarted(true);

            } else {
                // End the characterBuffer
                sch.endCharBuffer();

            }
        }

        // Clearing the flag stops further character data from reaching all sub-handlers while no
        // handler is selected.
        this._atomEntryIdStarted = false;
    }

    /**
     * The response is whatever the navigation handler produced, so this depends on endDocument
     * having run for it.
     */
    @Override
    public DataSource getResponseDataSource()
    {

        DataSource dataSource = null;

        // Navigation Sink Content Handler will provide the DataSource

        dataSource =
            ((NavigationSinkContentHandler) _sinkMap.get("nm")).getResponseDataSource();

        return dataSource;
    }

    /**
     * Points the inherited response data source at the resource input source and a new
     * ResourceXmlReader; a failure to build the reader is printed and the data source is returned
     * anyway.
     */
    public DataSource getResourceResponseDataSource()
    {

        _respDataSource.setInputSource(_resourceInputSource);

        try {
            _respDataSource.setXmlReader(new ResourceXmlReader(_atomReaderFactory));

        } catch (SAXException e) {
            e.printStackTrace();
        }

        return _respDataSource;

    }

    /**
     * The identification service is fetched on first use and cached in _idService.
     */
    private IdentificationService getService()
    {

        if (_idService == null) {
            _idService =
                com.ibm.mm.framework.persistence.Activator.getIdentificationService();

        }

        return _idService;

    }

    /**
     * Holds the space id and owner id passed to the navigation controller's create call in
     * clonePage; either may be null when the parent page is not in a space.
     */
    private class LinkedSpaceCreateContextImpl implements LinkedSpaceCreateOwnerContext
    {

        ObjectID spaceID = null;
        ObjectID ownerID = null;

        public LinkedSpaceCreateContextImpl(ObjectID linkedSpaceOID, ObjectID ownerOID)
        {

            this.spaceID = linkedSpaceOID;
            this.ownerID = ownerOID;
        }

        public ObjectID getLinkedSpace()
        {

            return this.spaceID;
        }

        public ObjectID getOwnerID()
        {

            return this.ownerID;
        }

    }

}
