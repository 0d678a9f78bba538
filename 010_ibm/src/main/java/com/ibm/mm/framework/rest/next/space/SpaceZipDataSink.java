/*
 * Receives a multipart upload of a space archive and passes it to a SpaceSinkContentHandler built
 * once in the constructor. reset must run before read, because read relies on the stored params
 * and context. read takes the first part that carries a filename and stores it on the request as
 * the "importfile" attribute. A name ending in ".data" is buffered as bytes; any other is wrapped
 * in a ZipInputStream. read then resets the handler with the stored request state and returns the
 * handler's response source, wrapped by the Dojo converter when the params ask for text/html. The
 * static helpers are also used by the template sink.
 */
package com.ibm.mm.framework.rest.next.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.AcModelControllerProvider;
import com.ibm.mashups.model.provider.AcModelProvider;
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
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.resolverbridge.services.InstanceManager;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.community.exception.CannotResetSinkContentHandlerException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.MultipartDataSink;
import com.ibm.portal.resolver.data.convert.DojoDataSourceConverter;
import com.ibm.portal.resolver.streams.FormDataInputStream;
import com.ibm.portal.resolver.streams.MultipartInputStream;
import com.ibm.wps.resolver.streams.StreamFactoryImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.zip.ZipInputStream;

import org.xml.sax.SAXException;

/**
 * MultipartDataSink for SpaceZipDataSources.
 *
 */

public class SpaceZipDataSink implements MultipartDataSink {

    private final SpaceModelProvider iSpaceModelProvider;
    private final SpaceModelControllerProvider iSpaceModelControllerProvider;
    private final NavigationModelProvider iNavigationModelProvider;
    private final NavigationModelControllerProvider iNavigationModelControllerProvider;
    private final UserModelProvider iUserModelProvider;
    private final AtomXMLReaderFactory atomXMLReaderFactory;
    /**
     * Created once and reused for every read; read resets it each time with the current request
     * state.
     */
    private final SpaceSinkContentHandler spaceSinkContentHandler;
    
    /**
     * Per-request state, written only by reset and read back in read.
     */
    private URI uri;
    private String mode;
    private Map<String, String[]> params;
    private String mimeType;
    private Context context;

    

    /**
     * The theme, template, AC and widget providers are not kept as fields; they are only forwarded
     * to the content handler. A SAXException from building the handler propagates to the caller.
     */
    public SpaceZipDataSink(final SpaceModelProvider iSpaceModelProvider, final SpaceModelControllerProvider iSpaceModelControllerProvider,
    		final NavigationModelProvider iNavigationModelProvider, final NavigationModelControllerProvider iNavigationModelControllerProvider,
            final ThemeModelProvider themeModelProvider, final UserModelProvider iUserModelProvider, final AtomXMLReaderFactory atomXMLReaderFactory,
            final TemplateModelProvider templateModelProvider, final TemplateModelControllerProvider templateModelControllerProvider,
            final AcModelProvider acModelProvider, final AcModelControllerProvider acModelControllerProvider,
            final WidgetModelProvider widgetModelProvider, final WidgetModelControllerProvider widgetModelControllerProvider) throws SAXException{
    	this.iSpaceModelProvider = iSpaceModelProvider;
    	this.iSpaceModelControllerProvider = iSpaceModelControllerProvider;
    	this.iNavigationModelProvider = iNavigationModelProvider;
    	this.iNavigationModelControllerProvider = iNavigationModelControllerProvider;
    	this.iUserModelProvider = iUserModelProvider;
        this.atomXMLReaderFactory = atomXMLReaderFactory;
    	this.spaceSinkContentHandler = new SpaceSinkContentHandler(this.iSpaceModelProvider, this.iSpaceModelControllerProvider, this.iNavigationModelProvider, this.iNavigationModelControllerProvider, themeModelProvider, this.iUserModelProvider, this.atomXMLReaderFactory, templateModelProvider, templateModelControllerProvider, acModelProvider, acModelControllerProvider, widgetModelProvider, widgetModelControllerProvider);
    }
    
    @Override
    public DataSource read(final MultipartInputStream stream, final String rootName) throws IOException {
       
        // When the upload has no part with a filename, this returns an object with neither data
        // nor stream set, which the check below rejects.
        SpaceZipFileObject spaceZipFileObject = getZipDataFromMultiPartStream(stream);
        
        try{
	        // Only one of the two is ever set: bytes for a ".data" file, a zip stream otherwise.
	        // Both are null only when no file part was found.
	        if(spaceZipFileObject.getData() == null && spaceZipFileObject.getInputStream()==null)
	            throw new IOException("Cannot find Zip stream from request!");
	        ContextUtil.getRequest(context).setAttribute("importfile", spaceZipFileObject);    
	        // Presence of either key is enough, whatever its value.
	        if(params.containsKey("stable-id") || params.containsKey("updateFromZip")){
	        	ContextUtil.getRequest(context).setAttribute("keepIdsStable", "true");
	        }
	        // Called after the request attributes are set. Only a SAXException is wrapped here;
	        // the IOException above propagates unchanged.
	        spaceSinkContentHandler.reset(uri, mode, params, mimeType, context);
	        
        }
        catch(SAXException se){
        	throw new CannotResetSinkContentHandlerException(se);
	    } 
        DataSource responseDataSource = spaceSinkContentHandler.getResponseDataSource();
        // Without a text/html mime-type parameter, the handler's source is returned unwrapped.
        if(SpaceDataSourceFactory.containsKeyValue(params, "mime-type", "text/html")){
            responseDataSource = convertDataSourceToDojoDataSource(responseDataSource, context);
        }
        return responseDataSource;
    }
    

    /**
     * @param sourceToConvert The source to convert.
     * @param context The context.
     * @return The Dojo wrapped source.
     * @throws IOException Thrown if source can not be converted.
     */
    public static DataSource convertDataSourceToDojoDataSource(final DataSource sourceToConvert, final Context context) throws IOException {
        DataSource dataSource = null;
        
        /* Retrieve the DojoDataSourceConverter. */
        final Platform platform = Platform.getInstance();
        
        // The converter is fetched from the platform's InstanceManager service on every call
        // rather than cached.
        final InstanceManager instanceManager = (InstanceManager)
                                                         platform.getPlatformService("com.ibm.mm.framework.resolverbridge.services.InstanceManager");
        final DojoDataSourceConverter converter = instanceManager.
                                                                       getDependency(DojoDataSourceConverter.class);
        
        /* Convert the source. */
        dataSource = converter.convert(sourceToConvert, context);
        return dataSource;
    }
    
    /**
     * Method to convert a multipart stream to a SpaceZipFileObject.
     * @param stream the multipart stream.
     * @return SpaceZipFileObject 
     * @throws IOException if there is a I/O exception.
     */
    public static SpaceZipFileObject getZipDataFromMultiPartStream( final MultipartInputStream stream) throws IOException{
        String fileName = null;
        
        SpaceZipFileObject spaceZipFileObject = new SpaceZipFileObject();
        
        // Entries are walked in upload order; fdis reads the bytes of the current entry.
        final FormDataInputStream fdis = StreamFactoryImpl.SINGLETON.createFormDataInputStream(stream);
    
        FormDataInputStream.Entry entry;
        while((entry = fdis.getNextEntry()) != null) {
           
            fileName = entry.getContentDisposition().getParameter("filename");
           
            // Parts without a filename parameter, such as plain form fields, are skipped.
            if(fileName == null) {
                continue;
            }
            spaceZipFileObject.setFileName(fileName);
            
            // ".data" parts are read fully into memory here. Any other part is wrapped in a
            // ZipInputStream over the live entry, so its bytes are read later by whoever consumes
            // the stream.
            if(fileName.endsWith(".data")){
                
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                
                final int bufSize=2048;

                byte[] buf = new byte[bufSize];

                // Copies in 2048-byte chunks; for example, a 5000-byte part is copied as 2048,
                // 2048 and 904 bytes.
                for (int c1; (c1 = fdis.read(buf, 0, bufSize)) != -1;) {
                    bos.write(buf, 0, c1);
                }
                spaceZipFileObject.setData(bos.toByteArray());
                bos.close();
            }
            else{
                spaceZipFileObject.setInputStream(new ZipInputStream(entry));
            }
            // Stops at the first file part, so any later file parts in the upload are ignored.
            break; // import only a single zip file
            
        }
        return spaceZipFileObject;
        
    }
    
    /**
     * Template variant: it does not check the suffix and does not stop early, so every file part
     * is buffered as bytes. Each later file part overwrites the name and data, leaving the object
     * with the last file part's name and bytes. The data stays null when no part has a filename.
     */
    public static SpaceZipFileObject getZipDataFromMultiPartStreamForTemplate( final MultipartInputStream stream) throws IOException{
        String fileName = null;
        
        SpaceZipFileObject spaceZipFileObject = new SpaceZipFileObject();
        
        final FormDataInputStream fdis = StreamFactoryImpl.SINGLETON.createFormDataInputStream(stream);
    
        FormDataInputStream.Entry entry;
        while((entry = fdis.getNextEntry()) != null) {
           
            fileName = entry.getContentDisposition().getParameter("filename");
           
            if(fileName == null) {
                continue;
            }
            spaceZipFileObject.setFileName(fileName);
            
                
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                
                final int bufSize=2048;

                byte[] buf = new byte[bufSize];

                for (int c1; (c1 = fdis.read(buf, 0, bufSize)) != -1;) {
                    bos.write(buf, 0, c1);
                }
                spaceZipFileObject.setData(bos.toByteArray());
                bos.close();
            
           
        }
        return spaceZipFileObject;
        
    }

    /**
     * Nothing is released here; the content handler lives as long as the sink.
     */
    @Override
    public void dispose() {
        
    }

    /**
     * Only stores the values; the content handler is reset later, inside read.
     */
    public void reset(URI uri, String mode, Map<String, String[]> params, String mimeType, Context context) {
        this.uri = uri;
        this.mode = mode;
        this.params = params;
        this.mimeType = mimeType;
        this.context = context;
    }
    
    

}
