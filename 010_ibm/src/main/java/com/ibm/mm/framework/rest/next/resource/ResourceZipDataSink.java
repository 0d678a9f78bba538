/*
 * Turns a multipart upload into the result of a resource import. read() first calls
 * getZipDataFromMultiPartStream to copy the bytes of the part that has a filename into a
 * ResourceZipFileObject. It then stores that object on the request as "importfile" and resets the
 * shared ResourceSinkContentHandler with the values held from reset(). It returns the handler's
 * response data source, converted for dojo when the request parameters ask for text/html. reset()
 * must run before read(), because read() depends on the uri, mode, params, mimeType and context
 * fields that only reset() fills.
 */
package com.ibm.mm.framework.rest.next.resource;

import com.ibm.content.operations.registry.api.Context;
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
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.resolverbridge.services.InstanceManager;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.community.exception.CannotResetSinkContentHandlerException;
import com.ibm.mashups.atom.AtomXMLReader;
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

import org.xml.sax.SAXException;

/**
 * Data destination that reads a zip archive for the resource import.
 */
public class ResourceZipDataSink implements MultipartDataSink {

    protected static final String COPYRIGHT = "Licensed Materials - Property of IBM"
        + ", " //$NON-NLS-1$
        + ", " //$NON-NLS-1$
        + "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved."
        + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private final SpaceModelProvider iSpaceModelProvider;
    private final SpaceModelControllerProvider iSpaceModelControllerProvider;
    private final NavigationModelProvider iNavigationModelProvider;
    private final NavigationModelControllerProvider iNavigationModelControllerProvider;
    private final FragmentModelProvider iLayoutModelProvider;
    private final FragmentModelControllerProvider iLayoutModelControllerProvider;
    private final UserModelProvider iUserModelProvider;

    /**
     * Used only in the constructor, to create xmlReader.
     */
    private AtomXMLReaderFactory atomXMLReaderFactory;
    private final AtomXMLReader xmlReader;
    /**
     * One handler for the sink's whole lifetime. Each read() resets it with the current request
     * values instead of building a new one.
     */
    private final ResourceSinkContentHandler resourceSinkContentHandler;

    /**
     * Request-scoped values written only by reset() and read by read(). They stay null if reset()
     * has not been called, and each call to reset() replaces them.
     */
    private URI uri;
    private String mode;
    private Map<String, String[]> params;
    private String mimeType;
    private Context context;

    public ResourceZipDataSink(SpaceModelProvider iSpaceModelProvider, SpaceModelControllerProvider iSpaceModelControllerProvider,
        NavigationModelProvider iNavigationModelProvider, NavigationModelControllerProvider iNavigationModelControllerProvider,
        FragmentModelProvider iLayoutModelProvider, FragmentModelControllerProvider iLayoutModelControllerProvider,
        ThemeModelProvider themeModelProvider, UserModelProvider iUserModelProvider, AtomXMLReaderFactory atomXMLReaderFactory,
        TemplateModelProvider templateModelProvider, TemplateModelControllerProvider templateModelControllerProvider,
        WidgetModelProvider widgetModelProvider, WidgetModelControllerProvider widgetModelControllerProvider) throws SAXException {
        this.iSpaceModelProvider = iSpaceModelProvider;
        this.iSpaceModelControllerProvider = iSpaceModelControllerProvider;
        this.iNavigationModelProvider = iNavigationModelProvider;
        this.iNavigationModelControllerProvider = iNavigationModelControllerProvider;
        this.iLayoutModelProvider = iLayoutModelProvider;
        this.iLayoutModelControllerProvider = iLayoutModelControllerProvider;
        this.iUserModelProvider = iUserModelProvider;
        this.atomXMLReaderFactory = atomXMLReaderFactory;

        // The reader is created before the handler is built, and the handler is registered on it
        // as its Atom content handler.
        this.xmlReader = this.atomXMLReaderFactory.createAtomXMLReader();
        this.resourceSinkContentHandler = new ResourceSinkContentHandler(iSpaceModelProvider, iSpaceModelControllerProvider,
            iNavigationModelProvider, iNavigationModelControllerProvider, iLayoutModelProvider, iLayoutModelControllerProvider,
            themeModelProvider, iUserModelProvider, atomXMLReaderFactory, templateModelProvider, templateModelControllerProvider,
            widgetModelProvider, widgetModelControllerProvider);

        // After this line the reader and the sink share the same handler instance, so any reset of
        // the handler is seen by both.
        this.xmlReader.setAtomContentHandler(this.resourceSinkContentHandler);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("deprecation")
    public DataSource read(MultipartInputStream is, String contentEncoding) throws IOException {
        // find zip archive in request
        ResourceZipFileObject zipFileObject = getZipDataFromMultiPartStream(is);
        // getData() may be null when no part had a filename, because only a file part sets the
        // data. The null check below turns that case into an IOException.
        byte[] zipData = zipFileObject.getData();
        try {
            if (zipData != null) {
                // put importfile in ServletRequest
                ContextUtil.getRequest(context).setAttribute("importfile", zipFileObject);
                // reset the content handler with parameters for the import process
                this.resourceSinkContentHandler.reset(this.uri, this.mode, this.params, this.mimeType, this.context);
            } else {
                // This IOException is not caught by the catch below, which only handles
                // SAXException, so it goes straight to the caller.
                throw new IOException("Can not find Zip stream from request!");
            }
        } catch (SAXException e) {
            // A SAXException from the handler reset is wrapped in
            // CannotResetSinkContentHandlerException.
            throw new CannotResetSinkContentHandlerException(e);
        }

        // The result is read from the handler only after the reset above has succeeded.
        DataSource dataSource = resourceSinkContentHandler.getResourceResponseDataSource();
        // transform result to a format suitable for dojo form data processing
        if (ResourceDataSourceFactory.containsKeyValue(params, "mime-type", "text/html")) {
            dataSource = convertDataSourceToDojoDataSource( dataSource, context );
        }

        return dataSource;
    }

    /**
     * Convert Data Source Object to be conform with dojo
     * 
     * @param dataSource - the data source to convert
     * @param context
     * @return DataSource
     * @throws IOException
     */
    public static DataSource convertDataSourceToDojoDataSource(DataSource dataSource, Context context) throws IOException {
        // Both the InstanceManager and the converter are looked up again on every call. Nothing is
        // cached.
        InstanceManager instanceManager = (InstanceManager) Platform.getInstance().getPlatformService("com.ibm.mm.framework.resolverbridge.services.InstanceManager");
        DojoDataSourceConverter converter = instanceManager.getDependency(DojoDataSourceConverter.class);

        dataSource = converter.convert(dataSource, context);

        return dataSource;
    }

    /**
     * Returns the Mupart inputStream into a zipFileObject
     * 
     * @param is -
     *            MultipartInputstream
     * @return ResourceZipFileObject
     * @throws IOException
     */
    public static ResourceZipFileObject getZipDataFromMultiPartStream(MultipartInputStream is) throws IOException {

        // A new holder is made on each call, so nothing carries over from an earlier request.
        ResourceZipFileObject zipFileObj = new ResourceZipFileObject();
        FormDataInputStream fdis = StreamFactoryImpl.SINGLETON.createFormDataInputStream(is);
        FormDataInputStream.Entry entry;
        // Each form entry is checked in turn, and entries without a filename parameter are
        // skipped. If more than one entry has a filename, each overwrites the name and data set
        // before it, so the last file part wins.
        while ((entry = fdis.getNextEntry()) != null) {
            byte[] buf;
                // look for files
                String fileName = entry.getContentDisposition().getParameter("filename");
                if (fileName != null) {
                    // file found
                    zipFileObj.setFileName(fileName);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Bytes are copied in 2048-byte chunks until read returns -1. A 5000-byte file
                    // takes reads of 2048, 2048 and 904 bytes.
                    int bufsize = 2048;
                    buf = new byte[bufsize];
                    int len;
                    while ((len = fdis.read(buf, 0, bufsize)) != -1) {
                        out.write(buf, 0, len);
                    }
                    // The whole file is held in memory as one byte array.
                    zipFileObj.setData(out.toByteArray());
                    out.close();
                }
        }
        // The holder is returned even when no file part was found. In that case setData was never
        // called, and the caller must check getData().
        return zipFileObj;
    }

    /**
     * Reset the context to the given parameter. All other methods will behave as they would be instantiated by this call.
     * 
     */
    public void reset(final URI uri, final String mode, final Map<String, String[]> params, final String mimeType, final Context context) {

        // The values are stored as given, including the params map reference, and they replace
        // those from any earlier reset. read() relies on all five being set here first.
        this.uri = uri;
        this.mode = mode;
        this.params = params;
        this.mimeType = mimeType;
        this.context = context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
    }

}
