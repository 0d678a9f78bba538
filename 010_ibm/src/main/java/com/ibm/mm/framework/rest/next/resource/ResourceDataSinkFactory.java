/*
 * Builds the upload sinks for resource REST requests. The constructor looks up model and
 * controller providers for space, template, user, navigation, fragment, theme and widget once
 * through Activator. A lookup that reports a missing provider stops construction with an
 * exception. Each newSink call passes the same stored providers and the shared Atom reader factory
 * into a new sink. The content type picks the sink: a multipart form upload gets a zip sink and
 * anything else gets an XML sink. The sink is reset with the request data before it is returned,
 * and any SAXException is turned into a LocalizedIOException.
 */
package com.ibm.mm.framework.rest.next.resource;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.FragmentModelControllerProvider;
import com.ibm.mashups.model.provider.FragmentModelProvider;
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

/**
 * Common rest data sink factory, which creates zip data sinks for multipart uploads
 * and XML data sinks for all other resource input.
 * 
 */
public class ResourceDataSinkFactory implements DataSinkFactoryEx
{
		
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
  /**
   * Every provider field is set once in the constructor, and the same instances go to every sink
   * this factory creates, so all sinks from one factory work against the same providers.
   */
  protected final NavigationModelProvider iNavigationModelProvider;
  protected final NavigationModelControllerProvider iNavigationModelControllerProvider;
  protected final UserModelProvider iUserModelProvider;
  /**
   * The iLayout fields hold the providers registered under "com.ibm.mashups.model.fragment", as
   * the constructor's lookup shows.
   */
  protected final FragmentModelProvider iLayoutModelProvider;
  protected final FragmentModelControllerProvider iLayoutModelControllerProvider;
  protected final ThemeModelProvider iThemeModelProvider;
  protected final SpaceModelProvider iSpaceModelProvider;
  protected final SpaceModelControllerProvider iSpaceModelControllerProvider;
  /**
   * Set to AtomXMLReaderFactoryImpl.SINGLETON, so every sink gets the same reader factory.
   */
  protected final AtomXMLReaderFactory iAtomFactory;
  protected final TemplateModelProvider iTemplateModelProvider;
  protected final TemplateModelControllerProvider iTemplateModelControllerProvider;
  /**
   * The widget fields are not final, but the shown code assigns them only in the constructor.
   */
  private WidgetModelProvider iWidgetModelProvider;
  private WidgetModelControllerProvider iWidgetModelControllerProvider;

  /**
   * Lookups run in a fixed order and the first failing null check throws, so later providers are
   * never looked up. For example, a missing template controller aborts the constructor before the
   * user, navigation, fragment, theme and widget lookups.
   */
  public ResourceDataSinkFactory()
  {
    // Get the "com.ibm.mashups.model.space" implementation...
    ModelProvider spaceImpl = Activator.getModelProvider("com.ibm.mashups.model.space");
    // Fails at construction time, so a factory that exists always has a non-null space provider.
    if (spaceImpl == null)
      throw new NoSpaceModelImplException();
    // The assert only runs when assertions are enabled with -ea. Otherwise a provider of the wrong
    // type fails at the cast on the next line with a ClassCastException.
    assert spaceImpl instanceof SpaceModelProvider;
    iSpaceModelProvider = (SpaceModelProvider) spaceImpl;
    
    ModelControllerProvider spaceControllerImpl = Activator.getModelControllerProvider("com.ibm.mashups.model.space");
    if (spaceControllerImpl == null)
      throw new NoSpaceModelControllerImplException();
    assert spaceControllerImpl instanceof SpaceModelControllerProvider;
    iSpaceModelControllerProvider = (SpaceModelControllerProvider) spaceControllerImpl;

    // Get the "com.ibm.mashups.model.template" implementation...
    ModelProvider templateImpl = Activator.getModelProvider("com.ibm.mashups.model.template");
    if (templateImpl == null)
      throw new NoTemplateModelImplException();
    assert templateImpl instanceof TemplateModelProvider;
    iTemplateModelProvider = (TemplateModelProvider) templateImpl;
    
    ModelControllerProvider templateControllerImpl = Activator.getModelControllerProvider("com.ibm.mashups.model.template");
    if (templateControllerImpl == null)
      throw new NoTemplateModelControllerImplException();
    assert templateControllerImpl instanceof TemplateModelControllerProvider;
    iTemplateModelControllerProvider = (TemplateModelControllerProvider) templateControllerImpl;
    
    // Get the "com.ibm.mashups.model.user" implementation...
    ModelProvider userImpl = Activator.getModelProvider("com.ibm.mashups.model.user");
    // The user lookup has no null check, so a null result is simply stored as null, because
    // casting null succeeds.
    assert userImpl instanceof UserModelProvider;
    iUserModelProvider = (UserModelProvider) userImpl;

    // Get the "com.ibm.mashups.model.navigation" implementation...
    ModelProvider navImpl = Activator.getModelProvider("com.ibm.mashups.model.navigation");
    if (navImpl == null)
      throw new NoNavigationModelImplException();
    assert navImpl instanceof NavigationModelProvider;
    iNavigationModelProvider = (NavigationModelProvider) navImpl;
    
    ModelControllerProvider navControllerImpl = Activator.getModelControllerProvider("com.ibm.mashups.model.navigation");
    if (navControllerImpl == null)
      throw new NoNavigationModelControllerImplException();
    assert navControllerImpl instanceof NavigationModelControllerProvider;
    iNavigationModelControllerProvider = (NavigationModelControllerProvider) navControllerImpl;

    // Get the "com.ibm.mashups.model.fragment" implementation...
    ModelProvider layoutImpl = Activator.getModelProvider("com.ibm.mashups.model.fragment");
    // A missing fragment provider is reported with NoNavigationModelImplException, and a missing
    // fragment controller with NoNavigationModelControllerImplException.
    if (layoutImpl == null)
      throw new NoNavigationModelImplException();
    assert layoutImpl instanceof FragmentModelProvider;
    iLayoutModelProvider = (FragmentModelProvider) layoutImpl;
    
    ModelControllerProvider layoutControllerImpl = Activator.getModelControllerProvider("com.ibm.mashups.model.fragment");
    if (layoutControllerImpl == null)
      throw new NoNavigationModelControllerImplException();
    assert layoutControllerImpl instanceof FragmentModelControllerProvider;
    iLayoutModelControllerProvider = (FragmentModelControllerProvider) layoutControllerImpl;
    
    // Only a model provider is looked up for the theme; no theme controller is fetched or passed
    // to the sinks.
    ModelProvider themeImpl = Activator.getModelProvider("com.ibm.mashups.model.theme");
    if (themeImpl == null)
      throw new NoNavigationModelControllerImplException();
    assert themeImpl instanceof ThemeModelProvider;
    iThemeModelProvider = (ThemeModelProvider) themeImpl;
    
    iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
    
    // Get widget model
    ModelProvider widgetImpl = Activator.getModelProvider( "com.ibm.mashups.model.widget" );
    assert widgetImpl instanceof WidgetModelProvider;
    iWidgetModelProvider = ( WidgetModelProvider )widgetImpl;
    
    // Get widget model controller
    ModelControllerProvider widgetControllerImpl = Activator.getModelControllerProvider( "com.ibm.mashups.model.widget" );
    assert widgetControllerImpl instanceof WidgetModelControllerProvider;
    iWidgetModelControllerProvider = ( WidgetModelControllerProvider )widgetControllerImpl;
  }

  /**
   * {@inheritDoc}
   */
  @Override
	public DataSink newSink(URI uri, String uriScheme, Map<String, String[]> parameters,
			String contentType, Context context) throws IOException {
    // A sink is only created when the navigation controller provider is present; otherwise the
    // caller receives null instead of a sink.
    if (iNavigationModelControllerProvider != null) {
      try {
      // Get data sink for zip file
      if ( (contentType != null) && (contentType.contains("multipart/form-data")) )
  	  {        
        // The test uses contains, so "multipart/form-data; boundary=abc" selects this zip branch,
        // while a null content type or "application/xml" falls to the XML branch. Both sink types
        // take the same thirteen providers in the same order, so a new provider must be added to
        // both constructor calls.
        ResourceZipDataSink result = new ResourceZipDataSink(
      		iSpaceModelProvider,
      		iSpaceModelControllerProvider,
      		iNavigationModelProvider,
      		iNavigationModelControllerProvider,
      		iLayoutModelProvider,
      		iLayoutModelControllerProvider,
      		iThemeModelProvider,
      		iUserModelProvider,
      		iAtomFactory,
      		iTemplateModelProvider,
      		iTemplateModelControllerProvider,
      		iWidgetModelProvider,
      		iWidgetModelControllerProvider);
        
        // The sink is built without request data; reset hands it the URI, scheme, parameters,
        // content type and context before it is returned.
        result.reset(uri, uriScheme, parameters, contentType, context);

        return result;
      }
      else
      {
        // Get data sink for XML input
      	ResourceXmlDataSink result = new ResourceXmlDataSink(
      		iSpaceModelProvider,
      		iSpaceModelControllerProvider,
      		iNavigationModelProvider, 
      		iNavigationModelControllerProvider,
      		iLayoutModelProvider,
      		iLayoutModelControllerProvider,
      		iThemeModelProvider,
      		iUserModelProvider,
      		iAtomFactory,
      		iTemplateModelProvider,
      		iTemplateModelControllerProvider,
      		iWidgetModelProvider,
      		iWidgetModelControllerProvider);
      	
        // Same binding step as in the zip branch; an IOException thrown by reset is not caught
        // here and reaches the caller unchanged.
        result.reset(uri, uriScheme, parameters, contentType, context);

        return result;
        }
      }
      catch (SAXException e){
    	  // SAXException from sink construction or reset is wrapped so the method only throws
    	  // IOException, as its signature requires.
    	  throw new LocalizedIOException(e);
      }
    }
    else
      return null;
  }
}
