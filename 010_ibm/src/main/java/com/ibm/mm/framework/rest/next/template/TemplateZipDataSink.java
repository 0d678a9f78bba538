/*
 * Imports a template from a multipart upload. The upload is read with the template helper from
 * SpaceZipDataSink, which buffers file parts as bytes, so only the byte data is checked. read
 * stores the result on the request as "importfile", resets the TemplateSinkContentHandler with the
 * state saved by reset, and returns the handler's response source, Dojo-wrapped when text/html is
 * requested. reset must therefore run before read.
 */
package com.ibm.mm.framework.rest.next.template;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.community.exception.CannotResetSinkContentHandlerException;
import com.ibm.mm.framework.rest.next.space.SpaceDataSourceFactory;
import com.ibm.mm.framework.rest.next.space.SpaceZipDataSink;
import com.ibm.mm.framework.rest.next.space.SpaceZipFileObject;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.MultipartDataSink;
import com.ibm.portal.resolver.streams.MultipartInputStream;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

public class TemplateZipDataSink implements MultipartDataSink {
    
    private final UserModelProvider iUserModelProvider;
    private final AtomXMLReaderFactory atomXMLReaderFactory;
    /**
     * Built once in the constructor and reset on every read; the template and space providers are
     * only forwarded to it.
     */
    private final TemplateSinkContentHandler templateSinkContentHandler;
    
    private URI uri;
    private String mode;
    private Map<String, String[]> params;
    private String mimeType;
    private Context context;
    
    

    public TemplateZipDataSink(final TemplateModelProvider iTemplateModelProvider,
            final TemplateModelControllerProvider iTemplateModelControllerProvider,
            final UserModelProvider iUserModelProvider, final AtomXMLReaderFactory atomXMLReaderFactory,
            final SpaceModelProvider iSpaceModelProvider) throws SAXException{
        this.iUserModelProvider = iUserModelProvider;
        this.atomXMLReaderFactory = atomXMLReaderFactory;
        this.templateSinkContentHandler = new TemplateSinkContentHandler(iTemplateModelProvider, iTemplateModelControllerProvider, this.iUserModelProvider, this.atomXMLReaderFactory, iSpaceModelProvider);
    }

    /* (non-Javadoc)
     * @see com.ibm.portal.resolver.data.MultipartDataSink#read(com.ibm.portal.resolver.streams.MultipartInputStream, java.lang.String)
     */
    @Override
    public DataSource read(final MultipartInputStream stream, final String rootName) throws IOException {
       
        // With several file parts this holds the name and bytes of the last one, since the helper
        // does not stop at the first.
        SpaceZipFileObject spaceZipFileObject = SpaceZipDataSink.getZipDataFromMultiPartStreamForTemplate(stream);
        
        
        byte[] importFile = spaceZipFileObject.getData();
        
        try{
            // The data is null only when no part carried a filename; this helper never sets a zip
            // stream, so there is nothing else to check.
            if(importFile == null )
                throw new IOException("Cannot find Zip stream from request!");
            ContextUtil.getRequest(context).setAttribute("importfile", spaceZipFileObject);
            // Runs after the request attribute is set. A SAXException here is wrapped, while the
            // IOException thrown above propagates unwrapped.
            this.templateSinkContentHandler.reset(uri, mode, params, mimeType, context);
            
        }
        catch(SAXException se){
            throw new CannotResetSinkContentHandlerException(se);
        } 
        DataSource responseDataSource = this.templateSinkContentHandler.getResponseDataSource();
        // Uses the same text/html check and Dojo conversion as the space sink.
        if(SpaceDataSourceFactory.containsKeyValue(params, "mime-type", "text/html")){
            responseDataSource = SpaceZipDataSink.convertDataSourceToDojoDataSource(responseDataSource, context);
        }
        return responseDataSource;
    }
    

    /* (non-Javadoc)
     * @see com.ibm.portal.resolver.data.MultipartDataSink#dispose()
     */
    @Override
    public void dispose() {
        
        
    }


    /* (non-Javadoc)
     * @see com.ibm.portal.resolver.data.MultipartDataSink#reset(java.net.URI, java.lang.String, java.util.Map, java.lang.String, com.ibm.content.operations.registry.api.Context)
     */
    public void reset(URI uri, String mode, Map<String, String[]> params, String mimeType, Context context) {
        // Only stores the request state; read uses it later.
        this.uri = uri;
        this.mode = mode;
        this.params = params;
        this.mimeType = mimeType;
        this.context = context;
        
    }

}
