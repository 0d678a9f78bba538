/*
 * Serves a stored template's content bytes as a downloadable zip file. reset must run before
 * write: it checks that the URI has the three parts template, id and an identifier, looks the node
 * up through the template model for the current request, keeps its content bytes, and sets the
 * content type and Content-Disposition headers on the response. write then copies the kept bytes
 * to the output stream. The identification service is looked up on first use and cached in a
 * field.
 */
package com.ibm.mm.framework.rest.next.template;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.TemplateModel;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.MalformedUrlException;
import com.ibm.mm.framework.rest.next.space.exception.SpaceNotFoundException;
import com.ibm.mm.framework.rest.next.utils.Utils;
import com.ibm.mm.framework.util.io.StreamUtil;
import java.net.URLEncoder;
import com.ibm.portal.resolver.data.ByteDataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is responsible for template export.
 * Handles "template:id:[id]" URIs and exports the template content as a zip file.
 * 
 */
public class TemplateZipDataSource extends AbstractCacheControlDataSource implements ByteDataSource {

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " + ", " + "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - "
        + "All Rights reserved. US Government Users " + "Restricted Rights - " + "Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with IBM Corp.";

    private static final String TEMPLATE_ZIP_MAX_AGE_CONFIG_KEY = "http.template.zip.max-age";
    private static final String TEMPLATE_ZIP_MIME_TYPE = "application/octet-stream";
    final TemplateModelProvider templateModelProvider;
    final UserModelProvider userModelProvider;

    /**
     * Set by reset and read by write; it is null until reset has found a node.
     */
    private byte[] inputBytes;
    protected IdentificationService idService;

    public TemplateZipDataSource(TemplateModelProvider templateModelProvider, UserModelProvider userModelProvider) {
        super();
        this.templateModelProvider = templateModelProvider;
        this.userModelProvider = userModelProvider;
    }

    /* (non-Javadoc)
     * @see com.ibm.portal.resolver.data.DataSource#getContentType() */
    public String getContentType() {
        return TEMPLATE_ZIP_MIME_TYPE;
    }

    /**
     * Throws MalformedUrlException for a URI without the expected shape and SpaceNotFoundException
     * when no template has the given identifier.
     */
    public void reset(URI uri, String mode, URI dataFromRoot, Map<String, String[]> params, com.ibm.content.operations.registry.api.Context context) throws MalformedUrlException,
        SpaceNotFoundException {
        String[] uriParts = validateURI(uri);
        String templateId = uriParts[2];

        HttpServletRequest request = ContextUtil.getRequest(context);
        HttpServletResponse response = ContextUtil.getResponse(context);

        TemplateModel templateModel = templateModelProvider.getTemplateModel(request, response);
        // The identifier string is turned into an ObjectID by the persistence identification
        // service, passing null as the second argument.
        ObjectID oid = getPersistenceIdentificationService().generateID(templateId, null);

        TemplateNode node = templateModel.getLocator().findByID(oid);
        if (node == null) {
            throw new SpaceNotFoundException(templateId);
        }
        inputBytes = node.getContent();
        updateRespondHeaderFileName(context, templateId);
    }

    private String[] validateURI(URI uri) throws MalformedUrlException {
        // validate the URI
        String uriString = uri.getScheme() + ':' + uri.getSchemeSpecificPart();
        String[] uriParts = Utils.getUriParts(uriString);
        if ((uriParts.length != 3) || !("template".equals(uriParts[0])) || (!("id".equals(uriParts[1])))) {
            throw new MalformedUrlException(new IllegalArgumentException(uriString));
        }
        return uriParts;
    }

    private void updateRespondHeaderFileName(com.ibm.content.operations.registry.api.Context context, String templateId) {
        HttpServletRequest request = ContextUtil.getRequest(context);
        HttpServletResponse response = ContextUtil.getResponse(context);

        response.setContentType("application/octet-stream");

        // ".zip" is appended to the encoded English title, or to "template" when there is no
        // title.
        String fileName = getExportedFileName(context, templateId) + ".zip";
        String userAgent = request.getHeader("User-Agent");
        String contentDisposition;
        // Only a User-Agent that contains the first token and neither of the other two gets the
        // extended filename* form, which carries the UTF-8 charset and the request locale.
        // Example: locale en_US and title My Template give
        // filename*=UTF-8'en_US'My%20Template.zip.
        if ((userAgent != null) && (userAgent.indexOf("Mozilla") != -1) && (userAgent.indexOf("MSIE") == -1) && (userAgent.indexOf("Safari") == -1)) {
            // only change the Content-Disposition in Firefox
            contentDisposition = "attachment; filename*=UTF-8'" + request.getLocale().toString() + "'" + fileName;
        } else {
            contentDisposition = "attachment; filename=" + fileName;
        }

        response.setHeader("Content-Disposition", contentDisposition);
    }

    /**
     * Looks the node up again by the same identifier. Example: the English title My Template is
     * URL-encoded as My+Template, and the + is then replaced to give My%20Template. If encoding
     * fails the raw title is returned, and "template" is returned when the node or its title is
     * missing.
     */
    private String getExportedFileName(Context context, String templateId) {
        HttpServletRequest request = ContextUtil.getRequest(context);
        HttpServletResponse response = ContextUtil.getResponse(context);
        TemplateModel templateModel = templateModelProvider.getTemplateModel(request, response);
        ObjectID oid = getPersistenceIdentificationService().generateID(templateId, null);
        TemplateNode node = templateModel.getLocator().findByID(oid);
        if (node != null) {
            String title = node.getTitle(Locale.ENGLISH);
            if (title != null) {
                try {
                    return URLEncoder.encode(title, "UTF-8").replace("+", "%20");
                } catch (UnsupportedEncodingException e) {
                    return title;
                }
            }
        }
        return "template";
    }

    /* (non-Javadoc)
     * @see com.ibm.portal.resolver.data.ByteDataSource#write(java.io.OutputStream) */
    @Override
    public OutputStream write(OutputStream output) throws IOException {
        // Copies the bytes kept by reset; before reset, inputBytes is null and the stream cannot
        // be built.
        StreamUtil.copyStream(new ByteArrayInputStream(inputBytes), output);
        return output;
    }

    @Override
    public void dispose() {
        // do nothing
    }

    /**
     * Looked up from Activator on the first call and reused after that, so reset and
     * getExportedFileName share one service instance.
     */
    private IdentificationService getPersistenceIdentificationService() {
        if (null == idService) {
            idService = Activator.getIdentificationService();
        }
        return idService;
    }

    @Override
    public String getMaxAgeConfigKey() {
        return TEMPLATE_ZIP_MAX_AGE_CONFIG_KEY;
    }

}
