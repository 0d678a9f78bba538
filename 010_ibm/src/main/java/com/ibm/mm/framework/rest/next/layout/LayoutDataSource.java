package com.ibm.mm.framework.rest.next.layout;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.layout.exception.LayoutRESTInputException;
import com.ibm.mm.framework.rest.next.layout.exception.LayoutRESTMalformedUriException;
import com.ibm.mm.framework.rest.next.layout.model.uri.LayoutModelURI;
import com.ibm.mm.framework.rest.next.model.uri.ModelURIFactory;
import com.ibm.mm.framework.rest.next.webdav.FileStoreHelper;
import java.net.URLEncoder;
import com.ibm.portal.resolver.data.CharDataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.SAXException;

/**
 * Serves the layout XML document of a navigation node from the current user's file store. reset
 * chooses the source and write streams it out.
 */
public class LayoutDataSource extends AbstractCacheControlDataSource implements CharDataSource
{
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , "
            + "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
            + "by GSA ADP Schedule Contract with IBM Corp.";

    private static final String ENDPOINT_MAX_AGE_CONFIG_KEY = "http.endpoint.max-age";
        
    /** Input stream for the Layout resource */
    private InputStream is = null;
   
    private Reader reader = null;
    
    private IdentificationService idService;
    
    /**
     * Constructor
     */
    public LayoutDataSource() throws SAXException
    {
        super();
    }    

    /**
     * Looks up the identification service on first use and keeps it for later calls.
     */
    private IdentificationService getService() {
    	if(idService == null) {
    		idService = Activator.getIdentificationService();
    	}
    	
    	return idService;
    }    
  
    
    /**
     * Returns a new ID on every call. reset uses it to fill the REPLACEME2 placeholder.
     */
    private ObjectID getObjectID() {
        return getService().generateID();
    }
    

    public String getContentType()
    {
        return "application/xml";
    }

    public Writer write(Writer writer) throws IOException
    {
        // With no explicit stream, the content comes from the stream or reader that reset set up.
        // If reset set up neither, the writer is returned untouched.
        return write(writer, null);
    }

    /**
     * Copies exactly one source into the writer, in this order of priority: the given stream, then
     * the stream loaded by reset, then the reader. The source that was read is closed even if
     * copying fails. Stream bytes are decoded as UTF-8.
     */
    public Writer write(Writer writer, InputStream in) throws IOException
    {
        if(in != null) {
            try
            {
                Reader r = new InputStreamReader(in, "UTF-8");
                for(int b = r.read(); -1 != b; b = r.read())
                {
                    writer.write(b);
                }
            }
            finally
            {
                if(in != null)
                {
                    in.close();
                }
            }
        } else if (is != null) {
            try
            {
                Reader r = new InputStreamReader(is, "UTF-8");
                for(int b = r.read(); -1 != b; b = r.read())
                {
                    writer.write(b);
                }
            }
            finally
            {
                if(is != null)
                {
                    is.close();
                }
            }
        } else if (reader != null) {
            try
            {
               
                for(int b = reader.read(); -1 != b; b = reader.read())
                {
                    writer.write(b);
                }
            }
            finally
            {
                if(reader != null)
                {
                    reader.close();
                }
            }
        }
       
        return writer;
    }
  
    
    /**
     * Loads root.xml when the URI has no layout node ID, and otherwise the file named after the
     * navigation node ID. If nothing loads, empty.xml is filled in, kept in the reader and stored
     * under the node's file name, so a later reset finds it. Failures are printed, not thrown,
     * except when the current user's file store cannot be looked up.
     */
    public void reset(NavigationModel navigationModel, URI uri, URI featureUri, Map<String, String[]> params, Context context) throws LayoutRESTMalformedUriException, ObjectNotFoundException, LayoutRESTInputException
    {
       
        // Obtain the Servlet request
        HttpServletRequest servletRequest = ContextUtil.getRequest(context);
        
        FileStoreInstanceHome home = FileStoreHelper.getFileStore();
        FileStoreInstance fsi = null;
        try
        {
            fsi = home.getCurrentUserHome(servletRequest);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }	
       
        
        // The URI must resolve to a LayoutModelURI, otherwise the cast throws ClassCastException.
        LayoutModelURI layoutUri = (LayoutModelURI) ModelURIFactory.getModelURI(uri);
        
        ObjectID objectId = layoutUri.getNavigationNodeID();
        
        // Try to load the layout document
        if (layoutUri.getLayoutNodeID() == null) {
            // We've got no layout node id so initialize from the root layout document        	   
            URI fileUri = createURI((fsi.getPath() + "/csa2/lm/root.xml").replace("//", "/"));       	
            try
            {
                
                is = home.getFileContents(fileUri, true);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }	
        } else {
            // The file name comes from the navigation node ID, not from the layout node ID.
            URI fileUri = createURI((fsi.getPath() + "/csa2/lm/" + objectId + ".xml").replace("//", "/"));       	
            try
            {
                
                is = home.getFileContents(fileUri, true);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }	
        }
        // if no file / no layout markup do the following
        if (is == null) {
            /*
                We are not able to load the layout document...
                -> Initialize layout document from a generic empty.xml AND store it.
            */
            InputStream empty = null;
            URI emptyUri = createURI((fsi.getPath() + "/csa2/lm/empty.xml").replace("//", "/"));
            try
            {
                empty = home.getFileContents(emptyUri, true);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
            // If the template cannot be read, neither the stream nor the reader is set, so write
            // produces no output.
            if (empty != null) {
                StringWriter w = new StringWriter();
                try
                {
                    write(w, empty);
                    String toWrite = w.getBuffer().toString();
                    String objectId2 = getObjectID().getIdentifier();
                    // the longer placeholder must be replaced first, as it contains the shorter one
                    toWrite =toWrite.replace("REPLACEME2", objectId2).replace("REPLACEME", objectId.getIdentifier());
                    // The reader is set before the file is stored, so this response still carries
                    // the document if create or update fails.
                    reader = new StringReader(toWrite);
                    URI testUri = createURI((fsi.getPath() + "/csa2/lm/" + objectId + ".xml").replace("//", "/"));       	
                    // The file is created first and its content is written by the update that
                    // follows.
                    home.create(testUri, FileStoreInstance.Type.FILE, null, null);
                    // The stored copy is encoded as UTF-8.
                    InputStream in = new ByteArrayInputStream(toWrite.getBytes("UTF-8"));
                    home.update(testUri, in);
                    in.close();
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
            }
        }
        
        
    }
    
    
    /**
     * URL-encodes the whole path as UTF-8. Every Java platform supports UTF-8, so the checked
     * exception is rethrown unchecked.
     */
    public static String encodePath(String path) 
    {
        String result = null;
        
        try
        {
            result = URLEncoder.encode(path, "UTF-8");
        }
        catch (UnsupportedEncodingException ex)
        {
           throw new IllegalStateException(ex);
        }
        
        return result;
    }

    /**
     * Creates new URI.
     */
    public static URI createURI(String path) 
    {
        URI result = null;
        
        // A null path gives a null URI.
        if (path != null) 
        {
            try
            {
                // The path is encoded before it is parsed as a URI.
                result = new URI(encodePath(path));
            }
            catch (URISyntaxException ex)
            {
                throw new IllegalStateException(ex);
            }
        }
        
        return result;
    }

    /**
     * Configuration key that the cache-control base class reads for the max-age value.
     */
    @Override
    public String getMaxAgeConfigKey() {
        return ENDPOINT_MAX_AGE_CONFIG_KEY;
    }
}
