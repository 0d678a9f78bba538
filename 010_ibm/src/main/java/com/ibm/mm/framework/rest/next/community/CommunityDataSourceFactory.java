/*
 * Builds community data sources for the portal resolver framework. The constructor resolves the
 * community, navigation and user providers through Activator once. Each newSource call creates a
 * new CommunityXmlDataSource from some of them and primes it with the request details. A missing
 * community or navigation model provider or controller provider aborts construction with its own
 * exception. Any exception thrown while a source is built or reset reaches the caller as a
 * LocalizedIOException.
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
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

public class CommunityDataSourceFactory implements DataSourceFactoryEx {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " +
		"(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Example Vendor.";
	
    /**
     * Resolved once in the constructor and shared by every source this factory creates.
     */
    protected final CommunityModelProvider communityModelProvider;
    protected final CommunityModelControllerProvider communityModelControllerProvider;
	protected final AtomXMLReaderFactory iAtomFactory;
	protected final NavigationModelProvider iNavigationModelProvider;
	protected final NavigationModelControllerProvider iNavigationModelControllerProvider;
	protected final UserModelProvider iUserModelProvider; 
	
	public CommunityDataSourceFactory() {
		ModelProvider mp;
		
		// A null lookup result means nothing is registered under the id. The exception stops
		// construction before the factory can be used.
		mp = Activator.getModelProvider("com.ibm.mashups.model.community");
		if (mp == null) throw new NoCommunityModelImplException();
		// Checked only when assertions are enabled. Otherwise a provider of the wrong type fails
		// on the cast as a ClassCastException.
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
		// No null check is made for the user provider. Null passes the cast and is handed to each
		// source as is.
		mpUser = Activator.getModelProvider("com.ibm.mashups.model.user");
		assert(mpUser instanceof UserModelProvider);
		this.iUserModelProvider = (UserModelProvider) mpUser;
		
		this.iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
	}
	
	public DataSource newSource ( URI uri, String type, Map<String,String[]> params, Context context ) throws IOException {
		try {
			// The source receives the community model provider, navigation model provider, Atom
			// factory and user provider, in that order. Unlike the sink factory, no controller
			// providers are passed.
			CommunityXmlDataSource ds = new CommunityXmlDataSource	(this.communityModelProvider, this.iNavigationModelProvider,
					this.iAtomFactory,this.iUserModelProvider);	
			// The third argument is always null. The URI, type, parameters and context come
			// straight from the caller.
			ds.reset(uri,type,null,params,context);
			return ds;
		}
		catch ( SAXException e ) {
			throw new LocalizedIOException( e );
		}catch (Exception e){
			// This catch takes every other exception, including runtime exceptions and
			// IOExceptions thrown by reset. As a result, every failure leaves this method as a
			// LocalizedIOException.
			throw new LocalizedIOException( e );
		}
	} 

}
