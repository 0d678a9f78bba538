/*
 * Builds the data source for a layout request. The constructor looks up the navigation, widget,
 * navigation controller and user model providers once and stops with an exception if any is
 * missing, then keeps them with the shared Atom reader factory. newSource picks a source by the
 * URI's prefix: a regen-markup source reset with the user model provider, or a layout XML source
 * reset with the URI and parameters. The XML source is wrapped as a character source when it
 * reports itself as media. Every Exception raised while creating or resetting either source comes
 * back as a LocalizedIOException.
 */
package com.ibm.mm.framework.rest.next.layout;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.layout.exception.LayoutRESTMalformedUriException;
import com.ibm.mm.framework.rest.next.widgetmodel.exception.NoWidgetModelImplException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

public class LayoutDataSourceFactory implements DataSourceFactoryEx
{
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , "
            + "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
            + "by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Resolved once in the constructor and handed to every LayoutXmlDataSource this factory
     * creates, so all requests share the same provider.
     */
    protected final NavigationModelProvider iNavigationModelProvider;

    protected final WidgetModelProvider widgetModelProvider;

    protected final NavigationModelControllerProvider iNavigationModelControllerProvider;

    protected final AtomXMLReaderFactory iAtomFactory;
    
    protected final UserModelProvider iUserModelProvider;

    /**
     * Constructor
     */
    public LayoutDataSourceFactory()
    {
        
        // Obtain Layout Model Provider
        ModelProvider tmpModelProvider= com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.navigation");
        // A missing provider stops construction with a RuntimeException, so a constructed factory
        // never holds a null provider here.
        if (tmpModelProvider == null) 
        {
            throw new RuntimeException("No Layout Model implementation provided");
        }
        // The assert only runs when assertions are enabled; without them a provider of the wrong
        // type fails as a ClassCastException on the cast below.
        assert(tmpModelProvider instanceof NavigationModelProvider);
        
        iNavigationModelProvider = (NavigationModelProvider) tmpModelProvider;        
       
        tmpModelProvider = com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.widget");
        if (tmpModelProvider == null) 
        {
            // The widget lookup throws its own exception type, while the navigation, controller
            // and user lookups throw a plain RuntimeException.
            throw new NoWidgetModelImplException();
        }
        assert(tmpModelProvider instanceof WidgetModelProvider);
        widgetModelProvider = (WidgetModelProvider) tmpModelProvider;

        // Obtain Layout Model Controller Provider
        
        ModelControllerProvider  tmpModelControllerProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.navigation");
        if (tmpModelControllerProvider == null) 
        {
            throw new RuntimeException("No Layout Model Controller implementation provided");
        }
        assert(tmpModelControllerProvider instanceof NavigationModelControllerProvider);
        
        iNavigationModelControllerProvider = (NavigationModelControllerProvider) tmpModelControllerProvider;
        
        // The user model provider is passed only to the regen-markup branch of newSource.
        tmpModelProvider = com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.user");
        if (tmpModelProvider == null) 
        {
            throw new RuntimeException("No User Model implementation provided");
        }
        assert(tmpModelProvider instanceof UserModelProvider);
        
        iUserModelProvider = (UserModelProvider) tmpModelProvider;
        
        // Use the shared Atom XMLReader Factory
	iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
    }
    

    @Override
    public DataSource newSource(URI uri, String contentType, Map<String, String[]> parameters, Context context) throws IOException
    {   
        
        
        try
        {
            // A prefix test on the raw URI text: any URI starting with "lm:regenMarkup", for
            // example "lm:regenMarkup?x=1", takes this branch, and every other URI is treated as a
            // layout model URI.
            if (uri.toString().startsWith("lm:regenMarkup")) {
                RegenRuntimeMarkupDataSource ds2 = new RegenRuntimeMarkupDataSource();
                ds2.reset(context, parameters, iUserModelProvider);
                return ds2;
            } else {
                
            
                // A new source is built for each call, so the state that reset puts into it
                // belongs to a single request.
                LayoutXmlDataSource ds2 = new LayoutXmlDataSource(iNavigationModelProvider, widgetModelProvider, iAtomFactory);
                ds2.reset(uri, null, parameters, context);
                // isMedia is read only after reset. When it is true the XML source is wrapped in a
                // LayoutCharDataSource, and otherwise it is returned as it is.
                return (ds2.isMedia()) ? new LayoutCharDataSource(ds2) : ds2;
            }
        }
        catch (SAXException ex)
        {
            // All three handlers wrap the same way. The two specific clauses must come before the
            // general Exception clause, or Java rejects them as unreachable.
            throw new LocalizedIOException(ex);
        }
        catch (LayoutRESTMalformedUriException ex)
        {
            throw new LocalizedIOException(ex);
        }
        catch (Exception ex) 
        {
            throw new LocalizedIOException(ex);            
        }

    }

}
