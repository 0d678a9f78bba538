/*
 * Turns parsed Atom template requests into changes to the template model. doReset runs first for
 * each request and loads the user model, a template model controller and the template model. It
 * then refills the shared TemplateInputSource, and a DELETE or a POST import is carried out and
 * committed right there. While the body is parsed, startElementEx and endElementEx store the space
 * id and the per-locale titles and descriptions from the ca: elements in that input source.
 * handleEndOfDocument then saves a space as a template, creates an empty template, or just
 * commits. getResponseDataSource sends the same input source through the TemplateXmlReader, so the
 * response lists the template nodes added during the request.
 */
package com.ibm.mm.framework.rest.next.template;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.Modifiable;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.TemplateModel;
import com.ibm.mashups.model.TemplateModelController;
import com.ibm.mashups.model.UserModel;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.rest.next.AbstractSinkContentHandler;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.template.ModifiableTemplateNode;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.Constants;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.space.SpaceTemplateBridge;
import com.ibm.mm.framework.rest.next.space.SpaceZipFileObject;
import com.ibm.mm.framework.rest.next.space.exception.SpaceNotFoundException;
import com.ibm.mm.framework.rest.next.template.exception.TemplateNotFoundException;
import com.ibm.mm.framework.rest.next.utils.Utils;
import com.ibm.mm.util.LocalHelper;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.mm.framework.rest.next.exception.LocalizedSAXException;

import java.io.IOException;
import java.net.URI;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TemplateSinkContentHandler extends AbstractSinkContentHandler {

    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
    private static final String LOG_CLASS = TemplateSinkContentHandler.class.getName();
    /**
     * Entry and exit tracing in the SAX callbacks is written only when the logger is enabled at
     * FINER.
     */
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    private TemplateModelProvider templateModelProvider;
    private TemplateModelControllerProvider templateModelControllerProvider;

    /**
     * The controller and the model are fetched again in each doReset; every insert, delete and
     * commit in this class goes through this controller.
     */
    private TemplateModelController templateModelController;
    private TemplateModel templateModel;

    private SpaceModelProvider iSpaceModelProvider;
    private UserModelProvider iUserModelProvider;
    private UserModel iUserModel;

    /**
     * The reader and the input source are built once in the constructor and reused for each
     * request; doReset clears the input source, and getResponseDataSource hands both out as the
     * response.
     */
    private TemplateXmlReader templateModelFeed;
    private TemplateInputSource templateInputSource;

    /**
     * True only for a POST whose mode is "import"; it tells handleEndOfDocument that the template
     * was already inserted and committed.
     */
    private boolean importMode;

    /**
     * Holds the xml:lang of the ca:title or ca:description start tag that is open; endElementEx
     * reads it and sets it back to null, and null there means the default locale.
     */
    private String currentTitleLocale;
    private String currentDescriptionLocale;

    protected IdentificationService idService;

    /**
     * Only stores the providers and builds the reusable reader and input source; models and the
     * controller are fetched per request in doReset.
     */
    public TemplateSinkContentHandler(TemplateModelProvider templateModelProvider,
            TemplateModelControllerProvider templateModelControllerProvider, UserModelProvider userModelProvider,
            AtomXMLReaderFactory atomXMLReaderFactory, final SpaceModelProvider spaceModelProvider) throws SAXException {
        this.templateModelProvider = templateModelProvider;
        this.templateModelControllerProvider = templateModelControllerProvider;

        this.iUserModelProvider = userModelProvider;

        templateModelFeed = new TemplateXmlReader(atomXMLReaderFactory);
        templateInputSource = new TemplateInputSource();

        iSpaceModelProvider = spaceModelProvider;
    }

    @Override
    protected void doReset(URI resourceUri, String mode, Map<String, String[]> parameterMap, String contentType,
            Context context) throws SAXException {
        iUserModel = iUserModelProvider.getUserModel();
        templateModelController = getTemplateModelController(context);

        HttpServletRequest httpServletRequest = ContextUtil.getRequest(context);
        HttpServletResponse httpServletResponse = ContextUtil.getResponse(context);

        templateModel = templateModelProvider.getTemplateModel(httpServletRequest, httpServletResponse);

        // Rebuilds the URI from the scheme and the scheme-specific part, which drops any fragment
        // before the string is split into parts.
        String uri = resourceUri.getScheme() + ":" + resourceUri.getSchemeSpecificPart();
        String[] uriParts = Utils.getUriParts(uri);

        templateInputSource.reset();
        templateInputSource.setParameters(parameterMap);
        templateInputSource.setContext(context);
        templateInputSource.setUriParts(uriParts);
        templateInputSource.setRequestMethod(_requestMethod);
        templateInputSource.setUserModel(iUserModel);

        // Locale precedence: the first "locale" parameter, then the request locale, then
        // Constants.DEFAULT_LOCALE; for example ?locale=de makes the response use
        // LocalHelper.getLocale("de").
        String[] localeArray = parameterMap.get("locale");
        if (localeArray != null && localeArray.length > 0) {
            templateInputSource.setLocale(LocalHelper.getLocale(localeArray[0]));
        }
        else if (httpServletRequest.getLocale() != null) {
            templateInputSource.setLocale(httpServletRequest.getLocale());
        }
        else {
            templateInputSource.setLocale(Constants.DEFAULT_LOCALE);
        }

        // A null mode is not passed on, so the input source keeps the value its reset() left.
        if (mode != null) {
            templateInputSource.setMode(mode);
        }

        // Process the DELETE scenario
        if ((_requestMethod.equalsIgnoreCase("DELETE"))) {
            // For DELETE the third URI part is the template id; deleteTemplate also commits, and
            // the early return skips the import check below.
            String id = uriParts[2];
            deleteTemplate(id);

            return;
        }

        // Process the POST import template scenario
        importMode = _requestMethod.equalsIgnoreCase("POST") && "import".equals(mode);
        if (importMode) {
            // Runs before the body is parsed; it reads the uploaded zip from a request attribute
            // rather than from the XML.
            importTemplate();
        }
    }

    @Override
    protected void startElementEx(String namespaceURI, String localName, String qName, Attributes atts)
            throws SAXException {
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable)
            LOGGER.entering(LOG_CLASS, "startElementEx(namespaceURI, localName, qualifiedName, atts)", new Object[] {
                    namespaceURI, localName, qName, atts });

        // A creation-context:app-id on ca:template names the space to copy; when the attribute is
        // absent getValue returns null, and a POST then creates an empty template.
        if (qName.equals("ca:template")) {
            String spaceID = atts.getValue("creation-context:app-id");
            templateInputSource.setSpaceID(spaceID);
        }
        else if (qName.equals("ca:title")) {
            currentTitleLocale = atts.getValue("xml:lang");
        }
        else if (qName.equals("ca:description")) {
            currentDescriptionLocale = atts.getValue("xml:lang");
        }

        if (isLoggable)
            LOGGER.exiting(LOG_CLASS, "startElementEx(namespaceURI, localName, qualifiedName, atts)");
    }

    @Override
    protected void endElementEx(String namespaceURI, String localName, String qName) throws SAXException {
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable)
            LOGGER.entering(LOG_CLASS, "endElementEx(uri, localName, qName)", new Object[] { namespaceURI, localName,
                    qName });

        // With no buffered text the method returns at once, so the locale fields are not cleared
        // and the exit trace is not written.
        if (_currentCharBuffer == null) {
            return;
        }

        String elementValue = _currentCharBuffer.toString();

        if (qName.equals("ca:title")) {
            // For example <ca:title xml:lang="fr">Accueil</ca:title> stores "Accueil" under the
            // French locale. Clearing the field afterwards stops the next title that has no
            // xml:lang from inheriting "fr".
            Locale locale = (currentTitleLocale == null) ? Constants.DEFAULT_LOCALE : LocalHelper
                    .getLocale(currentTitleLocale);
            templateInputSource.getLocalizedTitleDescription().setTitle(locale, elementValue);
            currentTitleLocale = null;
        }
        else if (qName.equals("ca:description")) {
            Locale locale = (currentDescriptionLocale == null) ? Constants.DEFAULT_LOCALE : LocalHelper
                    .getLocale(currentDescriptionLocale);
            templateInputSource.getLocalizedTitleDescription().setDescription(locale, elementValue);
            currentDescriptionLocale = null;
        }

        if (isLoggable)
            LOGGER.exiting(LOG_CLASS, "endElementEx(uri, localName, qName)");

    }

    @Override
    protected void handleEndOfDocument() throws SAXException {

        // A DELETE was already done and committed in doReset, so nothing is left to do here.
        if (_requestMethod == null || _requestMethod.equalsIgnoreCase("DELETE")) {
            return;
        }

        if ("POST".equalsIgnoreCase(_requestMethod)) {
            // Import was inserted and committed during reset.
            if (importMode) {
                return;
            }
            // saveSpaceAsTemplate inserts and commits by itself, so the shared commit below is
            // skipped.
            if (templateInputSource.getSpaceID() != null) {
                // saveSpaceAsTemplate commits by itself
                saveSpaceAsTemplate();
                return;
            }
            else {
                // createEmptyTemplate only inserts; control falls through to the commit below.
                // Methods other than POST reach that commit directly.
                createEmptyTemplate();
            }
        }

        // Commit
        try {
            templateModelController.commit();
        }
        catch (CannotCommitException e) {
            throw new LocalizedSAXException(e);
        }
    }

    @Override
    public DataSource getResponseDataSource() {
        // Reuses the inherited response data source and fills it with this request's input source,
        // so the response lists the nodes added by import, creation or save-from-space.
        _respDataSource.setInputSource(templateInputSource);
        _respDataSource.setXmlReader(templateModelFeed);
        return _respDataSource;
    }

    // Note: this method only supports POST import scenario
    private void importTemplate() throws SAXException {
        try {
            SpaceZipFileObject zipFileObject = (SpaceZipFileObject) templateInputSource.getRequest().getAttribute(
                    "importfile");

            if (zipFileObject == null) {
                throw new IOException("Can find the Zip stream!");
            }

            byte[] data = zipFileObject.getData();

            if (data == null) {
                throw new IOException("Can find the Zip stream!");
            }

            RestTemplateImportCreateContext ctx = new RestTemplateImportCreateContext(data);
            TemplateNode templateNode = (TemplateNode) templateModelController.create(TemplateNode.class, ctx);
            templateModelController.insert(templateNode, null);

            // call commit
            templateModelController.commit();

            // The node is added only after commit succeeds, so a failed commit leaves it out of
            // the response.
            templateInputSource.addTemplateNode(templateNode);
        }
        catch (CannotInstantiateModifiableNodeException e) {
            throw new SAXException(e);
        }
        catch (CannotInsertNodeException e) {
            throw new LocalizedSAXException(e);
        }
        catch (CannotCommitException e) {
            throw new LocalizedSAXException(e);
        }
        catch (ObjectNotFoundException e) {
            throw new LocalizedSAXException(e);
        }
        catch (IOException e) {
            throw new SAXException(e);
        }
    }

    /**
     * Creates a template node without any contents and inserts it.
     */
    private void createEmptyTemplate() throws LocalizedSAXException {
        // No commit happens here; handleEndOfDocument commits after this returns.
        boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "createEmptyTemplate()", new Object[0]);
        }

        try {
            Modifiable modifiable = templateModelController.create(TemplateNode.class, null);
            // The assert is checked only when assertions are enabled; without them a wrong type
            // fails at the cast below with ClassCastException.
            assert (modifiable instanceof ModifiableTemplateNode);
            ModifiableTemplateNode modifiableTemplateNode = (ModifiableTemplateNode) modifiable;

            templateModelController.insert(modifiableTemplateNode, null);
            templateInputSource.addTemplateNode((TemplateNode) modifiableTemplateNode);
        }
        catch (CannotInstantiateModifiableNodeException e) {
            throw new LocalizedSAXException(e);
        }
        catch (CannotInsertNodeException e) {
            throw new LocalizedSAXException(e);
        }
        catch (ObjectNotFoundException e) {
            throw new LocalizedSAXException(e);
        }

        if (isLoggable) {
            LOGGER.exiting(LOG_CLASS, "createEmptyTemplate()");
        }
    }

    /**
     * Builds a template node from the space named in ca:template through SpaceTemplateBridge. It
     * copies every parsed locale's title and description onto that node, inserts it, commits, and
     * adds it to the response. A SpaceNotFoundException or any ModelException becomes
     * LocalizedSAXException.
     */
    private void saveSpaceAsTemplate() throws LocalizedSAXException {
        try {
            SpaceTemplateBridge spaceTemplateBridge = new SpaceTemplateBridge(iSpaceModelProvider, templateModelProvider,
                    templateModelControllerProvider, iUserModelProvider);

            ModifiableTemplateNode modifiableTemplateNode = spaceTemplateBridge.translate(
                    templateInputSource.getSpaceID(), false, true, templateInputSource.getContext());
            LocalizedTitleDescription localizedTitleDescription = templateInputSource
                    .getLocalizedTitleDescription();
            // Only locales that appeared on a ca:title or ca:description in the body are applied;
            // other locales keep whatever translate produced.
            for (Locale l : localizedTitleDescription.getLocales()) {
                modifiableTemplateNode.setTitle(l, localizedTitleDescription.getTitle(l));
                modifiableTemplateNode.setDescription(l, localizedTitleDescription.getDescription(l));
            }

            templateModelController.insert(modifiableTemplateNode, null);

            templateModelController.commit();
            templateInputSource.addTemplateNode((TemplateNode) modifiableTemplateNode);
        }
        catch (SpaceNotFoundException e) {
            throw new LocalizedSAXException(e);
        }
        catch (ModelException e) {
            throw new LocalizedSAXException(e);
        }
    }

    /**
     * Asks the provider for its own template model for this request and response, and binds a new
     * controller to it; failure to create the controller becomes LocalizedSAXException.
     */
    private TemplateModelController getTemplateModelController(Context context) throws LocalizedSAXException {
        try {
            HttpServletRequest request = ContextUtil.getRequest(context);
            HttpServletResponse response = ContextUtil.getResponse(context);

            TemplateModel templ = templateModelProvider.getTemplateModel(request, response);
            return templateModelControllerProvider.createTemplateModelController(request, response, templ);
        }
        catch (CannotInstantiateControllerException e) {
            throw new LocalizedSAXException(e);
        }
    }

    /**
     * Turns the id string into an ObjectID through the identification service and looks it up in
     * the template model loaded in doReset. An unknown id raises TemplateNotFoundException wrapped
     * in LocalizedSAXException. Otherwise the node is made modifiable, deleted and committed, and
     * each model failure is wrapped the same way.
     */
    private void deleteTemplate(String id) throws SAXException {
        ObjectID objID = getService().generateID(id, null);
        TemplateNode tn = templateModel.getLocator().findByID(objID);

        // If the template node could not be found
        if (tn == null) {
            throw new LocalizedSAXException(new TemplateNotFoundException(id));
        }

        ModifiableTemplateNode tnMod;
        try {
            tnMod = templateModelController.getModifiableNode(tn);
            templateModelController.delete(tnMod);
            templateModelController.commit();
        }
        catch (CannotCommitException e) {
            throw new LocalizedSAXException(e);
        }
        catch (ObjectNotFoundException e) {
            throw new LocalizedSAXException(e);
        }
        catch (CannotDeleteNodeException e) {
            throw new LocalizedSAXException(e);
        }
        catch (CannotInstantiateModifiableNodeException e) {
            throw new LocalizedSAXException(e);
        }
    }

    /**
     * Fetched from the Activator on first use and cached in the field for later calls.
     */
    private IdentificationService getService() {
        if (idService == null)
            idService = Activator.getIdentificationService();
        return idService;
    }
}
