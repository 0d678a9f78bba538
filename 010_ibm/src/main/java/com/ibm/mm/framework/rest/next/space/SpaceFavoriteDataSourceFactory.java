/*
 * Builds the data source that serves space favorites. The constructor resolves the space and
 * navigation providers with a dedicated exception for each missing one, and also resolves the user
 * provider. newSource creates a new SpaceFavoriteXmlDataSource on every call, hands it the space,
 * navigation, Atom and user providers, and resets it with the request.
 */
package com.ibm.mm.framework.rest.next.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelControllerProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelControllerImplException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelImplException;
import com.ibm.mm.framework.rest.next.space.exception.NoSpaceModelControllerImplException;
import com.ibm.mm.framework.rest.next.space.exception.NoSpaceModelImplException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

public class SpaceFavoriteDataSourceFactory implements DataSourceFactoryEx
{
   private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   protected final SpaceModelProvider        spaceModelProvider;
   protected final SpaceModelControllerProvider        spaceModelControllerProvider;
   protected final AtomXMLReaderFactory      iAtomFactory;
   protected final NavigationModelProvider   iNavigationModelProvider;
   protected final NavigationModelControllerProvider   iNavigationModelControllerProvider;
   protected final UserModelProvider         iUserModelProvider;

   /**
    * Lookups run in a fixed order, so the first missing provider decides which exception is
    * thrown. The space controller must be present even though it is only stored here.
    */
   public SpaceFavoriteDataSourceFactory()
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
      // The user lookup has no null check. A null result is stored as is, and only the instanceof
      // assert reacts to it, when assertions are enabled.
      modelProvider = Activator.getModelProvider("com.ibm.mashups.model.user");
      assert( modelProvider instanceof UserModelProvider);
      iUserModelProvider = (UserModelProvider) modelProvider;
      iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
   }

   /**
    * Neither the URI nor the parameters choose the source type: every call yields a new
    * SpaceFavoriteXmlDataSource. The request values are only forwarded to reset, with null as its
    * third argument.
    */
   @Override
   public DataSource newSource(URI uri, String targetName, Map<String, String[]> parameter, Context context) throws IOException
   {
      try
      {
         {
            // The source receives the space, navigation, Atom and user providers; neither
            // controller provider is passed to it.
            SpaceFavoriteXmlDataSource source = new SpaceFavoriteXmlDataSource(spaceModelProvider, iNavigationModelProvider,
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

}
