/*
 * Builds the data sources that serve space reads, picking one of three source types from the URI
 * and the request parameters. The constructor resolves the space, template, navigation and user
 * providers once. newSource then creates a fresh source on each call, passes it only the providers
 * it needs and resets it with the request. isExportSpaceRequested and containsKeyValue decide the
 * export case, which is tested before the import case.
 */
package com.ibm.mm.framework.rest.next.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelControllerProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelControllerImplException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelImplException;
import com.ibm.mm.framework.rest.next.space.exception.NoSpaceModelControllerImplException;
import com.ibm.mm.framework.rest.next.space.exception.NoSpaceModelImplException;
import com.ibm.mm.framework.rest.next.template.exception.NoTemplateModelControllerImplException;
import com.ibm.mm.framework.rest.next.template.exception.NoTemplateModelImplException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

public class SpaceDataSourceFactory implements DataSourceFactoryEx
{
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    private static LogMgr logger = Log.get(SpaceDataSourceFactory.class);
    protected final SpaceModelProvider        spaceModelProvider;
    protected final SpaceModelControllerProvider        spaceModelControllerProvider;
    protected final AtomXMLReaderFactory      iAtomFactory;
    protected final NavigationModelProvider   iNavigationModelProvider;
    protected final NavigationModelControllerProvider   iNavigationModelControllerProvider;
    protected final UserModelProvider         iUserModelProvider;


    private TemplateModelProvider templateModelProvider;
    private TemplateModelControllerProvider templateModelControllerProvider;

    /**
     * Fails at the first missing space, template or navigation provider, each with its matching
     * exception. The user lookup has no null check, so a null result is stored as is and only the
     * assert reacts to it, when assertions are enabled.
     */
    public SpaceDataSourceFactory()
    {
        ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.space");
        if (modelProvider == null)
            throw new NoSpaceModelImplException();
        assert( modelProvider instanceof SpaceModelProvider);
        spaceModelProvider = (SpaceModelProvider) modelProvider;
        ModelControllerProvider modelControllerProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.space");
        if (modelControllerProvider == null)
            throw new NoSpaceModelControllerImplException();
        assert( modelControllerProvider instanceof SpaceModelControllerProvider);
        spaceModelControllerProvider = (SpaceModelControllerProvider) modelControllerProvider;
                
        modelProvider = Activator.getModelProvider("com.ibm.mashups.model.template");
        if (modelProvider == null)
            throw new NoTemplateModelImplException();
        assert( modelProvider instanceof TemplateModelProvider);
        templateModelProvider = (TemplateModelProvider) modelProvider;
        modelControllerProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.template");
        if (modelControllerProvider == null)
            throw new NoTemplateModelControllerImplException();
        assert( modelControllerProvider instanceof TemplateModelControllerProvider);
        templateModelControllerProvider = (TemplateModelControllerProvider) modelControllerProvider;
        
        modelProvider = Activator.getModelProvider("com.ibm.mashups.model.navigation");
        if ( modelProvider == null)
            throw new NoNavigationModelImplException();
        assert( modelProvider instanceof NavigationModelProvider);
        iNavigationModelProvider = (NavigationModelProvider) modelProvider;
        modelControllerProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.navigation");
        if ( modelControllerProvider == null)
            throw new NoNavigationModelControllerImplException();
        assert( modelControllerProvider instanceof NavigationModelControllerProvider);
        iNavigationModelControllerProvider = (NavigationModelControllerProvider) modelControllerProvider;
        modelProvider = Activator.getModelProvider("com.ibm.mashups.model.user");
        assert( modelProvider instanceof UserModelProvider);
        iUserModelProvider = (UserModelProvider) modelProvider;
        iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
    }


    /**
     * The order of the branches matters. A URI starting with space:id plus a mime-type parameter
     * of application/zip gives SpaceZipDataSource. A URI starting with space:importOOBSpaces gives
     * OOBSpaceImportDataSource. Everything else gives SpaceXmlDataSource, including space:id
     * without that parameter.
     */
    @Override
    public DataSource newSource(URI uri, String targetName, Map<String, String[]> parameter, Context context) throws IOException
    {
        try
        {
            if(isExportSpaceRequested(uri, parameter)){
                // The zip source receives only the space, template, template controller and user
                // providers; it gets neither the navigation providers nor the Atom factory.
                SpaceZipDataSource source = new SpaceZipDataSource(spaceModelProvider, templateModelProvider, templateModelControllerProvider,iUserModelProvider);
                source.reset(uri, targetName,null, parameter, context);
                return source;
            }else if(uri.toString().startsWith("space:importOOBSpaces")){
                OOBSpaceImportDataSource source = new OOBSpaceImportDataSource();
                // The import source is reset with only the context and parameters, so the URI and
                // target name do not reach it.
                source.reset(context,parameter);
                return source;               
            }else{
                // The XML source receives the space, navigation, Atom and user providers and none
                // of the controller providers.
                SpaceXmlDataSource source = new SpaceXmlDataSource(spaceModelProvider, iNavigationModelProvider,
                        iAtomFactory,iUserModelProvider);
                source.reset(uri, targetName,null, parameter, context);
                return source;
            }
        }
        catch (SAXException e)
        {
            throw new LocalizedIOException(e);
        } catch (Exception e) {
            throw new LocalizedIOException(e);
        }
    }

    /**
     * Both tests must hold. For a space:id URI with mime-type [text/xml, application/zip] this
     * returns true; if the key is absent it returns false, and for any URI not starting with
     * space:id it also returns false.
     */
    private boolean isExportSpaceRequested(URI uri, Map<String, String[]> parameter){        
        if(uri.toString().startsWith("space:id") 
                && containsKeyValue(parameter,"mime-type", "application/zip")){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Scans the array stored under key for an exact, case-sensitive entry equal to value and stops
     * at the first match. A missing key or an empty array gives false, and null entries never
     * match because value.equals(null) is false. map must not be null, and value must not be null
     * whenever the key maps to a non-empty array, or a NullPointerException is thrown.
     */
    public static boolean containsKeyValue(Map<String, String[]> map, String key,String value) {
        boolean containsKeyValue = false;
        String[] values = map.get(key);
        if ((values != null) && (values.length > 0)) {
            for (String v: values) {
                if (value.equals(v)) {
                    containsKeyValue = true;
                    break;
                }
            }
        }
        return containsKeyValue;
    }
}
