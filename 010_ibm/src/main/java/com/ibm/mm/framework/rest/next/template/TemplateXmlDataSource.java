/*
 * Serves template data as an Atom XML feed for reads. reset parses the resource URI, applies the
 * nocache parameter, and loads the template model and user model into the reused
 * TemplateInputSource. It then adds every template node for a collection URI, or the single node
 * looked up by id. getSource wraps that input source and the TemplateXmlReader in a SAXSource, so
 * the XML is produced only when the source is read. The cache max-age is looked up under the key
 * this class returns from getMaxAgeConfigKey.
 */
package com.ibm.mm.framework.rest.next.template;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.TemplateModel;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.template.TemplateNode;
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
import com.ibm.portal.resolver.data.CacheControlDataSource;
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

public class TemplateXmlDataSource extends AbstractCacheControlDataSource implements XmlDataSource {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, "
            + ", (C) 5724-U69 Copyright Example Vendor Corp. 2008, 2010 - All Rights reserved. US "
            + "Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    /**
     * Configuration key returned by getMaxAgeConfigKey for the max-age of template XML responses.
     */
    private static final String TEMPLATE_XML_MAX_AGE_CONFIG_KEY = "http.template.xml.max-age";

    /** The "template_input" input source */
    protected final TemplateInputSource iTemplateInputSource;

    /** The template model provider */
    protected final TemplateModelProvider iTemplateModelProvider;

    /** The user model provider **/
    private final UserModelProvider iUserModelProvider;

    /** The "templateXmlReader" input source reader */
    protected final XMLReader iTemplateXmlReader;

    @SuppressWarnings("hiding")
    private static LogMgr logger = Log.get(TemplateXmlDataSource.class);

    /**
     * Filled lazily by getPersistenceIdentificationService.
     */
    protected IdentificationService idService;

    /**
     * The reader and the input source are built once and reused; reset clears the input source at
     * the start of each request.
     */
    public TemplateXmlDataSource(TemplateModelProvider templateModelProvider, AtomXMLReaderFactory atomXMLReaderFactory,
            UserModelProvider userModelProvider) throws SAXException {
        super();

        iTemplateModelProvider = templateModelProvider;

        iTemplateXmlReader = new TemplateXmlReader(atomXMLReaderFactory);
        iTemplateInputSource = new TemplateInputSource();

        iUserModelProvider = userModelProvider;
    }

    public String getContentType() {
        return "application/atom+xml";
    }

    /**
     * @param resourceURI
     * @param method
     * @param baseURI
     * @param parameterMap
     * @param context
     */
    public void reset(URI resourceURI, String method, URI baseURI, Map<String, String[]> parameterMap, Context context)
            throws MalformedUrlException, ObjectIDNotFoundException {

        // Create URI
        String uri = resourceURI.getScheme() + ":" + resourceURI.getSchemeSpecificPart();

        HttpServletRequest httpServletRequest = ContextUtil.getRequest(context);
        HttpServletResponse httpServletResponse = ContextUtil.getResponse(context);

        // Create parts
        String[] uriParts = Utils.getUriParts(uri);

        // check if URI contains the no-cache tag
        String[] noCache = parameterMap.get("nocache");
        // Only the first "nocache" value is checked, ignoring case; any other value leaves the
        // cache policy as it was.
        if (noCache != null && "true".equalsIgnoreCase(noCache[0])) {
            // set cache control policy for data source
            setCachePolicy(CacheControlDataSource.CACHE_POLICY.NO_CACHE);
        }

        TemplateModel templateModel = iTemplateModelProvider.getTemplateModel(httpServletRequest, httpServletResponse);

        // Sets the parameters of the iTemplateInputSource
        iTemplateInputSource.reset();
        iTemplateInputSource.setParameters(parameterMap);
        iTemplateInputSource.setContext(context);
        // The locale comes only from the request here; no "locale" parameter is consulted.
        iTemplateInputSource.setLocale(httpServletRequest.getLocale());
        iTemplateInputSource.setUriParts(uriParts);
        iTemplateInputSource.setTemplateModel(templateModel);
        iTemplateInputSource.setUserModel(iUserModelProvider.getUserModel());

        // The method argument is stored as the input source's mode, and only when it is not null.
        if (method != null) {
            iTemplateInputSource.setMode(method);
        }

        // The second URI part selects the response. "collection" lists all templates; any other
        // value makes the third part the template id, so a second part "abc" with third part "t1"
        // looks up "t1".
        if (uriParts[1] == null) {
            throw new InvalidParameterException("template");
        }

        // Returns a collection of templates
        if (uriParts[1].equals("collection")) {
            addAllSpaces();
        }
        // Returns a specific template
        else {
            setTemplate(uriParts[2]);
        }
    }

    /**
     * Adds every template node the model's iterator returns; a null iterator adds nothing, and the
     * feed stays empty.
     */
    private void addAllSpaces() {
        Iterator templateNodeIter = iTemplateInputSource.getTemplateModel().iterator();

        if (templateNodeIter != null) {
            for (; templateNodeIter.hasNext();) {
                TemplateNode spaceNode = (TemplateNode) templateNodeIter.next();
                iTemplateInputSource.addTemplateNode(spaceNode);
            }
        }
    }

    /**
     * A null or empty id raises InvalidParameterException("id"). Otherwise the id string is turned
     * into an ObjectID through the identification service and looked up in the template model set
     * during reset, and an unknown id raises ObjectIDNotFoundException.
     */
    private void setTemplate(String templateId) throws ObjectIDNotFoundException, InvalidParameterException {
        ObjectID objectId = null;
        TemplateNode templateNode = null;

        if (templateId == null || templateId.equals("")) {
            throw new InvalidParameterException("id");
        }

        objectId = getPersistenceIdentificationService().generateID(templateId, null);
        templateNode = iTemplateInputSource.getTemplateModel().getLocator().findByID(objectId);

        if (templateNode == null) {
            throw new ObjectIDNotFoundException(objectId);
        }

        // Sets the current template node in the iTemplateInputSource
        iTemplateInputSource.setTemplateNode(templateNode);
    }

    /**
     * Each call returns a new SAXSource around the same reader and input source, so the XML
     * reflects the state left by the most recent reset.
     */
    @Override
    public Source getSource() throws TransformerException, SAXException, IOException {
        // <ENTRY_LOG>
        if (logger.isTraceEntryExitEnabled())
            logger.traceEntry("getSource()");
        // </ENTRY_LOG>

        // <EXIT_LOG>
        if (logger.isTraceEntryExitEnabled())
            logger.traceExit("getSource()");
        // </EXIT_LOG>

        return new SAXSource(iTemplateXmlReader, iTemplateInputSource);
    }

    /**
     * Nothing to dispose.
     * 
     * @see com.ibm.portal.resolver.data.DataSource#dispose()
     */
    @Override
    public void dispose() {
    }

    /**
     * Fetched from the Activator on first use and cached in the field for later calls.
     */
    private IdentificationService getPersistenceIdentificationService() {
        if (idService == null)
            idService = Activator.getIdentificationService();
        return idService;
    }

    @Override
    public String getMaxAgeConfigKey() {
        return TEMPLATE_XML_MAX_AGE_CONFIG_KEY;
    }
}
