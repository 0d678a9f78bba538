/*
 * Serves a space as a downloadable ZIP. reset parses a space:id:{id} URI, asks a
 * SpaceTemplateBridge for the content bytes and sets the download headers; write later streams
 * those bytes to the client. The flag passed to the bridge is true unless the query holds
 * rep=template, and the same flag picks the fallback file name. State is carried between calls in
 * spaceInputBytes, so reset must run before write on the same instance.
 */
package com.ibm.mm.framework.rest.next.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.model.SpaceModel;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.space.SpaceNode;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Space ZIP DataSource which is responsible for reading space for GET
 * Also, if the ?rep=template is appended, it will export space template.
 * URI scheme: space:id:{space-id}?rep={rep-type}
 */
public class SpaceZipDataSource extends AbstractCacheControlDataSource 
        implements ByteDataSource {

    /**
     * Notice text kept only as a constant; the annotation silences the unused-field warning.
     */
    @SuppressWarnings("unused")
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, "
            + ", (C) 5724-U69 Copyright IBM Corp. 2008, 2010"
            + " - All Rights reserved."
            + " US Government Users Restricted Rights"
            + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Key that getMaxAgeConfigKey hands to the cache-control base class.
     */
    private static final String SPACE_ZIP_MAX_AGE_CONFIG_KEY = "http.space.zip.max-age";
	
    private SpaceTemplateBridge spaceTemplateBridge;
    /**
     * Payload built by the last reset and replayed by write; null until reset has run.
     */
    private byte[] spaceInputBytes;
    private SpaceModelProvider spaceModelProvider;
    
    /**
     * Filled on first use by getIdentificationService and reused afterwards.
     */
    private IdentificationService idService;
    
    public SpaceZipDataSource(SpaceModelProvider spaceModelProvider, 
            TemplateModelProvider iTemplateModelProvider, 
            TemplateModelControllerProvider iTemplateModelControllerProvider, 
            UserModelProvider iUserModelProvider) {
        this.spaceModelProvider = spaceModelProvider;
        // The bridge gets the same space model provider that getExportedFileName uses for the
        // title lookup.
        this.spaceTemplateBridge = new SpaceTemplateBridge(spaceModelProvider, 
                iTemplateModelProvider, 
                iTemplateModelControllerProvider, 
                iUserModelProvider);
    }
    
    public String getContentType() {
        return TempConstants.APPLICATION_OCTET_STREAM;
    }

    public void reset(URI uri, String mode, URI baseUri,
            Map<String, String[]> params, Context context)
            throws MalformedUrlException,
            SpaceNotFoundException, ModelException {
        // validateURI guarantees exactly three parts, so index 2 is always present.
        String[] parsedUrl = validateURI(uri);
        String spaceId = parsedUrl[2]; // space:id:*
        // True unless the query has rep=template; for example, no rep parameter at all gives true.
        boolean exportRequested = isExportSpaceRequested(params);       
        this.spaceInputBytes = 
                spaceTemplateBridge.translate(spaceId, exportRequested, false, context).getContent();
        
        // Headers are set here, before write sends any body bytes.
        updateRespondHeaderFileName(context, spaceId, exportRequested);
    }
    
    /**
     * Rebuilds "scheme:scheme-specific-part" and rejects anything that does not split into exactly
     * three parts, "space", "id" and an id.
     */
    private String[] validateURI(URI uri) throws MalformedUrlException {
        String scheme = uri.getScheme();
        String schemeSpecificPart = uri.getSchemeSpecificPart();
        // For space:id:abc this yields "space:id:abc". A URI without a scheme starts with "null",
        // because String.valueOf turns a null scheme into that text.
        String spacePart = new StringBuilder(String.valueOf(scheme)).append(":").append(
                schemeSpecificPart).toString();
        String[] urlParsed = Utils.getUriParts(spacePart);

        if (urlParsed.length != 3 || !TempConstants.SPACE.equals(urlParsed[0])
                || !TempConstants.ID.equals(urlParsed[1])) {
            throw new MalformedUrlException(new IllegalArgumentException(
                    spacePart));
        }
        return urlParsed;
    }
    
    private boolean isExportSpaceRequested(Map<String, String[]> params) {
        // Negated, so finding rep=template returns false.
        return !SpaceDataSourceFactory.containsKeyValue(params,
                TempConstants.REP, TempConstants.TEMPLATE);
    }
    
    private void updateRespondHeaderFileName(Context context, String spaceId, boolean exportRequested) {
        HttpServletRequest request = ContextUtil.getRequest(context);
        HttpServletResponse response = ContextUtil.getResponse(context);        
        // Matches getContentType, so the servlet response and the data source report the same
        // type.
        response.setContentType(TempConstants.APPLICATION_OCTET_STREAM);
        String fileName = getExportedFileName(context, spaceId, exportRequested);
        fileName += ".zip";
        String headerValue = null;

        String userAgent = request.getHeader("User-Agent");        
        // Only agents that contain "Mozilla" but neither "MSIE" nor "Safari" get the extended
        // filename* form. A null User-Agent takes the plain branch.
        if (userAgent != null && userAgent.indexOf("Mozilla") != -1 && 
                userAgent.indexOf("MSIE") == -1 && 
                userAgent.indexOf("Safari") == -1) {
            // The locale fills the language slot. For a title "My Space" and locale en_US this
            // gives attachment; filename*=UTF-8'en_US'My%20Space.zip.
            headerValue = new StringBuilder("attachment; filename*=UTF-8'").append(request.getLocale().toString()).append("'").append(fileName).toString();    
        } else {
            // The plain form also receives the percent-encoded name, for example
            // filename=My%20Space.zip.
            headerValue = new StringBuilder("attachment; filename=").append(fileName).toString();
        }
        response.setHeader("Content-Disposition", headerValue);
    }
    
    private String getExportedFileName(Context context, String spaceId, boolean exportRequested) {
        HttpServletRequest request = ContextUtil.getRequest(context);
        HttpServletResponse response = ContextUtil.getResponse(context);   
        SpaceModel spaceModel = spaceModelProvider.getSpaceModel(request, response);
        ObjectID spaceObjectID = getIdentificationService().generateID(spaceId, null);
        SpaceNode node = spaceModel.getLocator().findByID(spaceObjectID);
        if (node == null) {
            // A missing node falls back to "space" when the flag is true, otherwise "template".
            return exportRequested ? TempConstants.SPACE : TempConstants.TEMPLATE;
        } else {
            String exportedFileName = node.getTitle(Locale.ENGLISH);
            if (exportedFileName == null) {
                return exportRequested ? TempConstants.SPACE : TempConstants.TEMPLATE;
            }
            try {
                // URLEncoder writes spaces as "+", so they are turned into "%20": "My Space"
                // becomes "My%20Space".
                return URLEncoder.encode(exportedFileName, "UTF-8").replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                // fall back to the unencoded title
            }
            return exportedFileName;
        }
    }
    
    public OutputStream write(OutputStream out) throws IOException {
        // Each call replays the full buffer from its start.
        InputStream is = new ByteArrayInputStream(spaceInputBytes);
        StreamUtil.copyStream(is, out);        
        return out;
    }

    /**
     * Holds nothing to release; the buffer stays until the next reset replaces it.
     */
    public void dispose() {
    }
    
    private IdentificationService getIdentificationService() {
        // Looked up once from Activator, then served from the field.
        if (idService==null) {
            this.idService = Activator.getIdentificationService();
        }
        return idService;
    }

    @Override
	public String getMaxAgeConfigKey() {
		return SPACE_ZIP_MAX_AGE_CONFIG_KEY;
	}
}
