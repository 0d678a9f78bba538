/*
 * Builds community data sinks for the portal resolver framework. The constructor looks up the
 * community, navigation and user model providers through Activator once. Each newSink call then
 * hands those same providers, plus the Atom reader factory, to a new CommunityXmlDataSink.
 * Construction stops with a dedicated exception when a community or navigation model provider or
 * controller provider is not registered. SAX errors raised while a sink is set up reach the caller
 * as IOExceptions.
 */
package com.ibm.mm.framework.rest.next.community;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.CommunityModelControllerProvider;
import com.ibm.mashups.model.provider.CommunityModelProvider;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.community.exception.NoCommunityModelControllerImplException;
import com.ibm.mm.framework.rest.next.community.exception.NoCommunityModelImplException;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelControllerImplException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelImplException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

public class CommunityDataSinkFactory implements DataSinkFactoryEx {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " +
		"(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Example Vendor.";
	
    /**
     * Set once in the constructor and shared by every sink this factory creates.
     */
    protected final CommunityModelProvider communityModelProvider;
    protected final CommunityModelControllerProvider communityModelControllerProvider;
	protected final AtomXMLReaderFactory iAtomFactory;
	protected final NavigationModelProvider iNavigationModelProvider;
	protected final NavigationModelControllerProvider iNavigationModelControllerProvider;
	protected final UserModelProvider iUserModelProvider; 
	
	public CommunityDataSinkFactory() {
		ModelProvider mp;
		
		// Each lookup goes by the model id string, and a null result means nothing is registered
		// under it. The matching exception then aborts construction, so no factory exists without
		// these four providers.
		mp = Activator.getModelProvider("com.ibm.mashups.model.community");
		if (mp == null) throw new NoCommunityModelImplException();
		// The assert is checked only when assertions are enabled. Without them, a provider of the
		// wrong type shows up as a ClassCastException on the cast below.
		assert(mp instanceof CommunityModelProvider);
		this.communityModelProvider = (CommunityModelProvider) mp;
		
		ModelControllerProvider mcp = Activator.getModelControllerProvider("com.ibm.mashups.model.community");
		if (mcp == null) throw new NoCommunityModelControllerImplException();
		assert(mcp instanceof CommunityModelControllerProvider);
		this.communityModelControllerProvider = (CommunityModelControllerProvider) mcp;
	    
		ModelProvider mpNagivation;
	    mpNagivation = Activator.getModelProvider("com.ibm.mashups.model.navigation");
		if (mpNagivation == null) throw new NoNavigationModelImplException();
		assert(mpNagivation instanceof NavigationModelProvider);
		this.iNavigationModelProvider = (NavigationModelProvider) mpNagivation;
		
		ModelControllerProvider mcpNavigation = Activator.getModelControllerProvider("com.ibm.mashups.model.navigation");
		if (mcpNavigation == null) throw new NoNavigationModelControllerImplException();
		assert (mcpNavigation instanceof NavigationModelControllerProvider);
		this.iNavigationModelControllerProvider = (NavigationModelControllerProvider) mcpNavigation;
		
		ModelProvider mpUser;
		// A null result here is not turned into an exception. Null passes the cast, so the field,
		// and every sink built from it, can hold null.
		mpUser = Activator.getModelProvider("com.ibm.mashups.model.user");
		assert(mpUser instanceof UserModelProvider);
		this.iUserModelProvider = (UserModelProvider) mpUser;
		
		this.iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
	}
	
	public DataSink newSink ( URI uri, String type, Map<String, String[]> params, String mode, Context context ) throws IOException {
		try {
			// A new sink is made per call, so sinks share no request state. The arguments follow
			// the sink constructor's order: community model, then its controller; navigation
			// model, then its controller; then the user provider and the Atom factory.
			CommunityXmlDataSink ds = new CommunityXmlDataSink(this.communityModelProvider, 
					                                        this.communityModelControllerProvider, 
					                                        this.iNavigationModelProvider,
					                                        this.iNavigationModelControllerProvider,
					                                        this.iUserModelProvider,
					                                        this.iAtomFactory);
			// The caller's URI, type, parameters, mode and context reach the sink through reset
			// before it is returned. A SAXException thrown there is caught below.
			ds.reset( uri, type, params, mode, context );
			return ds;
		}
		catch ( SAXException e ) {
			// Wrapping keeps the method within its IOException signature while passing the SAX
			// error along.
			throw new LocalizedIOException( e );
		}
	} 

}
