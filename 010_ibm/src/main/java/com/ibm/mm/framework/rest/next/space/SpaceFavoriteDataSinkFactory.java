/*
 * Builds the data sink that receives updates to space favorites. The constructor resolves the
 * space, navigation and user providers once and fails at the first one that is missing. newSink
 * then creates a fresh SpaceFavoriteXmlDataSink for every request and resets it with the request
 * data.
 */
package com.ibm.mm.framework.rest.next.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelControllerImplException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelImplException;
import com.ibm.mm.framework.rest.next.space.exception.NoSpaceModelImplException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

public class SpaceFavoriteDataSinkFactory implements DataSinkFactoryEx
{
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    protected final AtomXMLReaderFactory iAtomFactory;
    protected final SpaceModelProvider spaceModelProvider;
    protected final NavigationModelProvider iNavigationModelProvider;
    protected final NavigationModelControllerProvider iNavigationModelControllerProvider;
    protected final UserModelProvider iUserModelProvider;

    /**
     * The lookups run in a fixed order: space, navigation model, navigation controller, then user.
     * No space controller is resolved here.
     */
    public SpaceFavoriteDataSinkFactory()
    {
        ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.space");
        if (modelProvider == null)
            throw new NoSpaceModelImplException();
        assert( modelProvider instanceof SpaceModelProvider);
        spaceModelProvider = (SpaceModelProvider) modelProvider;
        modelProvider = Activator.getModelProvider("com.ibm.mashups.model.navigation");
        if ( modelProvider == null)
            throw new NoNavigationModelImplException();
        assert( modelProvider instanceof NavigationModelProvider);
        iNavigationModelProvider = (NavigationModelProvider) modelProvider;
        ModelControllerProvider modelControllerProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.navigation");
        if ( modelControllerProvider == null)
            throw new NoNavigationModelControllerImplException();
        assert( modelControllerProvider instanceof NavigationModelControllerProvider);
        iNavigationModelControllerProvider = (NavigationModelControllerProvider) modelControllerProvider;
        modelProvider = Activator.getModelProvider("com.ibm.mashups.model.user");
        // A missing user model is reported with NoNavigationModelImplException, the same type used
        // for a missing navigation model, so the exception type alone does not tell these two
        // cases apart.
        if ( modelProvider == null)
            throw new NoNavigationModelImplException();
        // This cast has no assert in front of it, so a provider of the wrong type shows up only as
        // a ClassCastException.
        iUserModelProvider = (UserModelProvider) modelProvider;
        iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
    }

    /**
     * The MIME type does not choose the sink here. Every request gets a SpaceFavoriteXmlDataSink,
     * and mimeType is only forwarded to reset. Each call builds a new sink, so no request state is
     * shared between calls.
     */
    @Override
    public DataSink newSink(URI uri, String targetName, Map<String,String[]> parameter, String mimeType, Context context) throws IOException
    {
        try
        {
            SpaceFavoriteXmlDataSink sink = new SpaceFavoriteXmlDataSink(spaceModelProvider, iNavigationModelProvider, iNavigationModelControllerProvider,
                    iAtomFactory,iUserModelProvider);
            sink.reset(uri, targetName, parameter, mimeType, context);
            return sink;
        }
        catch (SAXException e)
        {
            throw new LocalizedIOException(e);
        }
    }
}
