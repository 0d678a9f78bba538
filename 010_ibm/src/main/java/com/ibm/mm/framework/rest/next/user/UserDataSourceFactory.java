/*
 * Creates read-side UserXmlDataSource objects backed by the user model provider. The constructor
 * looks that provider up through Activator once, throws a RuntimeException if it is absent, and
 * stores it with the shared Atom reader factory. newSource delegates to getDataSource, which
 * builds a fresh source per call and resets it with the request before returning it, wrapping any
 * exception in LocalizedIOException.
 */
package com.ibm.mm.framework.rest.next.user;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.user.exception.UserRESTMalformedUriException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Data source factory
 * @see DataSourceFactoryEx
 */
public class UserDataSourceFactory implements DataSourceFactoryEx {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 " //$NON-NLS-1$
			+ "Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights " //$NON-NLS-1$
			+ "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    protected final UserModelProvider userModelProvider;
    
    /** Atom factory */
    protected final AtomXMLReaderFactory iAtomFactory;
    
	/**
	 * Constructor
	 */
	public UserDataSourceFactory() {
		super();
		ModelProvider mp = Activator.getModelProvider("com.ibm.mashups.model.user"); //$NON-NLS-1$
		// The assert is checked only with assertions enabled; otherwise a provider of the wrong
		// type fails at the cast with ClassCastException.
		assert (mp instanceof UserModelProvider);
		userModelProvider = (UserModelProvider) mp;
		// Casting null succeeds, so this check is what stops construction when no user model
		// provider is registered.
		if (userModelProvider == null) {
			throw new RuntimeException();
		}
		iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
	}
		
	/**
	 * @see com.ibm.portal.resolver.data.DataSourceFactoryEx#newSource(java.net.URI, java.lang.String, java.util.Map, com.ibm.content.operations.registry.api.Context)
	 */
	@Override
	public DataSource newSource(URI uri, String name, Map<String, String[]> parameters, Context context) throws IOException {
		final DataSource result = getDataSource(uri, name,
				parameters, context);
		return result;
	}
	
	/**
	 * @param uri
	 * @param name
	 * @param parameters
	 * @param context
	 * @return data source
	 * @throws IOException
	 */
	private UserXmlDataSource getDataSource(URI uri, String name, Map<String, String[]> parameters, Context context) throws IOException {
		try {

			UserXmlDataSource result = new UserXmlDataSource(userModelProvider, iAtomFactory);
			// The name argument is dropped here: reset receives null in its place, so the name
			// given to newSource never reaches the source.
			result.reset(uri, null, parameters, context);
            
			return result;
		} catch (SAXException ex) {
			// All three catch branches wrap the cause in LocalizedIOException, so the exception
			// type seen by callers does not depend on what failed.
			throw new LocalizedIOException(ex);
		} catch (UserRESTMalformedUriException ex) {
			throw new LocalizedIOException(ex);
		} catch (Exception e) {
			throw new LocalizedIOException(e);
		}
	}
}
