/*
 * Builds the data sinks that receive space uploads, choosing between SpaceZipDataSink and
 * SpaceXmlDataSink by the request's MIME type. The constructor looks up every model and controller
 * provider once through Activator and keeps them in fields. Each newSink call then hands that same
 * set of providers to a fresh sink and resets it with the request. A missing provider that is
 * null-checked makes construction fail, so a factory that exists holds all of those providers.
 */
package com.ibm.mm.framework.rest.next.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.AcModelControllerProvider;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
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
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.ac.exception.NoAcModelControllerImplException;
import com.ibm.mm.framework.rest.next.ac.exception.NoAcModelImplException;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelControllerImplException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelImplException;
import com.ibm.mm.framework.rest.next.space.exception.NoSpaceModelControllerImplException;
import com.ibm.mm.framework.rest.next.space.exception.NoSpaceModelImplException;
import com.ibm.mm.framework.rest.next.template.exception.NoTemplateModelControllerImplException;
import com.ibm.mm.framework.rest.next.template.exception.NoTemplateModelImplException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

public class SpaceDataSinkFactory implements DataSinkFactoryEx {

    protected final static String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Each of these is assigned once in the constructor, and the same references are passed to
     * every sink this factory creates.
     */
    protected final SpaceModelProvider        spaceModelProvider;
    protected final SpaceModelControllerProvider spaceModelControllerProvider;
    protected final AtomXMLReaderFactory      iAtomFactory;
    protected final NavigationModelProvider   iNavigationModelProvider;
    protected final NavigationModelControllerProvider iNavigationModelControllerProvider;
    protected final UserModelProvider         iUserModelProvider;
    
    /**
     * These are not final, but only the constructor assigns them, so they stay fixed for the
     * factory's lifetime just like the final fields above.
     */
    private TemplateModelProvider             templateModelProvider;
    private TemplateModelControllerProvider   templateModelControllerProvider;
    private AcModelProvider                   acModelProvider;
    private AcModelControllerProvider         acModelControllerProvider;
    private ThemeModelProvider                themeModelProvider;
    private WidgetModelProvider               widgetModelProvider;
    private WidgetModelControllerProvider     widgetModelControllerProvider;
    
    /**
     * Resolves each provider by its model key in a fixed order and stops at the first one that is
     * missing. The exception type therefore tells which model is absent: with space present but no
     * template model provider, NoTemplateModelImplException is thrown before navigation is ever
     * looked up.
     */
    public SpaceDataSinkFactory() {
        ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.space");
        if (modelProvider == null) {
            throw new NoSpaceModelImplException();
        } else {
            // The assert only runs when assertions are enabled. Without them, a provider of the
            // wrong type is caught by the cast below as a ClassCastException.
            assert (modelProvider instanceof SpaceModelProvider);
            spaceModelProvider = (SpaceModelProvider) modelProvider;
        }
        ModelControllerProvider modelControllerProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.space");
        if (modelControllerProvider == null) {
            throw new NoSpaceModelControllerImplException();
        } else {
            assert (modelControllerProvider instanceof SpaceModelControllerProvider);
            spaceModelControllerProvider = (SpaceModelControllerProvider) modelControllerProvider;
        }
        // The locals modelProvider and modelControllerProvider are reused for each model key, and
        // each result is stored in its field before the local is overwritten.
        modelProvider = Activator.getModelProvider("com.ibm.mashups.model.template");
        if (modelProvider == null) {
            throw new NoTemplateModelImplException();
        } else {
            assert (modelProvider instanceof TemplateModelProvider);
            templateModelProvider = (TemplateModelProvider) modelProvider;
        }
        modelControllerProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.template");
        if (modelControllerProvider == null) {
            throw new NoTemplateModelControllerImplException();
        } else {
            assert (modelControllerProvider instanceof TemplateModelControllerProvider);
            templateModelControllerProvider = (TemplateModelControllerProvider) modelControllerProvider;
        }
        modelProvider = Activator.getModelProvider("com.ibm.mashups.model.navigation");
        if (modelProvider == null) {
            throw new NoNavigationModelImplException();
        } else {
            assert (modelProvider instanceof NavigationModelProvider);
            iNavigationModelProvider = (NavigationModelProvider) modelProvider;
        }     
        modelControllerProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.navigation");
        if (modelControllerProvider == null) {
            throw new NoNavigationModelControllerImplException();
        } else {
            assert (modelControllerProvider instanceof NavigationModelControllerProvider);
            iNavigationModelControllerProvider = (NavigationModelControllerProvider) modelControllerProvider;
        }
        modelProvider = Activator.getModelProvider("com.ibm.mashups.model.theme");
        if (modelProvider == null) {
            // Unlike the other models, a missing theme model is reported with a plain
            // RuntimeException rather than a dedicated exception type.
            throw new RuntimeException("No Theme Model implementation provided");
        } else {
            assert (modelProvider instanceof ThemeModelProvider);
            themeModelProvider = (ThemeModelProvider)modelProvider;
        }
        // The user lookup has no null check. Casting null succeeds, so a null result is stored as
        // is, and only the instanceof assert fails on it, and only when assertions are on.
        modelProvider = Activator.getModelProvider("com.ibm.mashups.model.user");
        assert (modelProvider instanceof UserModelProvider);
        iUserModelProvider = (UserModelProvider) modelProvider;
        // The Atom reader factory is taken from a shared singleton instead of being looked up
        // through Activator.
        iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
        
        // These locals have the same names as the fields, so the assignments below must go through
        // this to reach the fields.
        ModelProvider acModelProvider = Activator.getModelProvider("com.ibm.mashups.model.ac");
        if (acModelProvider == null) {
            throw new NoAcModelImplException();
        } else {
            assert(acModelProvider instanceof AcModelProvider);
            this.acModelProvider = (AcModelProvider)acModelProvider;
        }

        ModelControllerProvider acModelControllerProvider =
                Activator.getModelControllerProvider("com.ibm.mashups.model.ac");
        if (acModelControllerProvider == null) {
            throw new NoAcModelControllerImplException();
        } else {
            assert(acModelControllerProvider instanceof AcModelControllerProvider);
            this.acModelControllerProvider =
                    (AcModelControllerProvider)acModelControllerProvider;
        }

        // Like the user lookup, neither widget lookup is null-checked, so a null result passes the
        // cast and is stored unchanged.
        ModelProvider widgetModelProvider1 = Activator.getModelProvider("com.ibm.mashups.model.widget");
        assert(widgetModelProvider1 instanceof WidgetModelProvider);
        widgetModelProvider = (WidgetModelProvider)widgetModelProvider1;

        ModelControllerProvider widgetModelControllerProvider1 =
                Activator.getModelControllerProvider("com.ibm.mashups.model.widget");
        assert(widgetModelControllerProvider1 instanceof WidgetModelControllerProvider);
        widgetModelControllerProvider =
                (WidgetModelControllerProvider)widgetModelControllerProvider1;

    }

    /**
     * Creates a new sink on every call, so sinks share only the provider references, not any
     * request state. The choice is a case-sensitive substring test. A mimeType of
     * multipart/form-data; boundary=abc selects SpaceZipDataSink. A null mimeType,
     * application/atom+xml or an upper-case Multipart/Form-Data selects SpaceXmlDataSink.
     */
    @Override
    public DataSink newSink(URI uri, String targetName, Map<String,String[]> parameter, String mimeType, Context context) throws IOException 
    {
        try
        {
            // The null check comes first, so a request without a content type goes to the XML
            // branch instead of throwing a NullPointerException from contains.
            if( null != mimeType && mimeType.contains("multipart/form-data") )
            {
                // Both sink constructors take the same thirteen providers in the same order, so a
                // change to the parameters of one sink has to be matched in its call here.
                SpaceZipDataSink sink = new SpaceZipDataSink(spaceModelProvider, spaceModelControllerProvider,
                        iNavigationModelProvider, iNavigationModelControllerProvider, themeModelProvider, iUserModelProvider,
                        iAtomFactory
                        , templateModelProvider, templateModelControllerProvider, acModelProvider, acModelControllerProvider,
                        widgetModelProvider, widgetModelControllerProvider
                        );
                // reset receives the request's uri, target name, parameters, MIME type and context
                // before the sink is handed back to the caller.
                sink.reset(uri, targetName, parameter, mimeType, context);
                return sink;
            }
            else
            {
                // The XML sink gets exactly the same provider set as the zip sink, so either
                // branch can reach every model this factory resolved.
                SpaceXmlDataSink sink = new SpaceXmlDataSink(spaceModelProvider, spaceModelControllerProvider,
                        iNavigationModelProvider, iNavigationModelControllerProvider, themeModelProvider, iUserModelProvider,
                        iAtomFactory
                        , templateModelProvider, templateModelControllerProvider
                        , acModelProvider, acModelControllerProvider
                        , widgetModelProvider, widgetModelControllerProvider
                        );
                sink.reset(uri, targetName, parameter, mimeType, context);
                return sink;
            }
        } catch (SAXException e) {
            throw new LocalizedIOException(e);
        }
    }

}
