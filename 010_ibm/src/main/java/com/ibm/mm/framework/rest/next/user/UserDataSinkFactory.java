/*
 * Builds write-side data sinks for the user REST service from model objects looked up once at
 * construction. The constructor fetches the user model provider, navigation model provider and
 * navigation model controller through Activator, throws a RuntimeException if any is missing, and
 * keeps them with the shared Atom reader factory in final fields. Each newSink call builds a fresh
 * UserXmlDataSink from those four objects and resets it with the request's URI, name, parameters,
 * method and context before returning it. Any exception raised there reaches the caller as a
 * LocalizedIOException.
 */
package com.ibm.mm.framework.rest.next.user;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.user.exception.UserRESTMalformedUriException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;
import com.ibm.mm.atom.AtomXMLReaderFactoryImpl;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Returns a new, ready to use "Atom to User Model conversion" data sink.
 */
public class UserDataSinkFactory implements DataSinkFactoryEx {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 " //$NON-NLS-1$
			+ "Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights " //$NON-NLS-1$
			+ "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    protected final UserModelProvider iUserModelProvider;
    
    protected final NavigationModelProvider iNavModelProvider;
    
    protected final NavigationModelControllerProvider iNavModelController;

    protected final AtomXMLReaderFactory iAtomFactory;
    
	public UserDataSinkFactory() {
		super();
		// The assert runs only when assertions are enabled; without them, a provider of another
		// type fails at the cast below with a ClassCastException.
		ModelProvider mp = Activator.getModelProvider("com.ibm.mashups.model.user");
		assert (mp instanceof UserModelProvider);
		iUserModelProvider = (UserModelProvider) mp;
		// A null provider passes the cast unchanged, so this check is what rejects a missing
		// provider; the exception carries no message.
		if (iUserModelProvider == null) {
			throw new RuntimeException();
		}

        mp = Activator.getModelProvider("com.ibm.mashups.model.navigation");
        assert (mp instanceof NavigationModelProvider);
        iNavModelProvider = (NavigationModelProvider) mp;
        if (iNavModelProvider == null) {
            throw new RuntimeException();
        }

        ModelControllerProvider mcp = Activator.getModelControllerProvider("com.ibm.mashups.model.navigation");
        // Unlike the two providers, the controller is null-checked before the assert and cast, and
        // its exception has a message.
        if (mcp == null) {
            throw new RuntimeException("No Navigation Model Controller implementation provided");
        }
        assert (mcp instanceof NavigationModelControllerProvider);
        iNavModelController = (NavigationModelControllerProvider) mcp;

		// The same singleton factory is handed to every sink this factory creates.
		iAtomFactory = AtomXMLReaderFactoryImpl.SINGLETON;
	}

	@Override
	public DataSink newSink(URI uri, String name, Map parameters, String method, Context context)
			throws IOException {
		try {
			UserXmlDataSink result = new UserXmlDataSink(iUserModelProvider,
			                                        iNavModelProvider,
			                                        iNavModelController,
			                                        iAtomFactory);
               // The sink is bound to this request by reset and must be reset before it is handed
               // out; a failure here means no sink is returned.
               result.reset(uri, name, parameters, method, context);
               
			return result;
		} catch (SAXException ex) {
			throw new LocalizedIOException(ex);
		} catch (UserRESTMalformedUriException
				ex) {
			throw new LocalizedIOException(ex);
		} catch (Exception e) {
			throw new LocalizedIOException(e);
		}
	}
}
