/*
 * Creates one custom-import data source per request. The constructor looks up the user model
 * provider once, and every source it creates shares that provider. newSource builds the source and
 * immediately calls reset with the request URI as the base URI, so the import has run before the
 * source is returned. Any failure during creation, including authorization and URI errors, reaches
 * the caller as a LocalizedIOException.
 */
package com.ibm.mm.framework.rest.next.webdav.customimport;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTMalformedUriException;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.swing.text.BadLocationException;

import org.xml.sax.SAXException;

public class WebdavCustomImportDataSourceFactory implements DataSourceFactoryEx {

	/* the userModelProvider handed to each data source to look up the calling user */
	private UserModelProvider userModelProvider;

	public WebdavCustomImportDataSourceFactory() {
		ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.user");
		// The assert is checked only when assertions are enabled. Otherwise a provider of the
		// wrong type fails at the cast, and a null one passes through and is reported later by
		// reset.
		assert modelProvider instanceof UserModelProvider;
		userModelProvider = (UserModelProvider) modelProvider;
	}

	@Override
	public DataSource newSource(URI uri, String id, Map<String, String[]> parameters, Context context) throws IOException {
		try {
			WebdavCustomImportDataSource source = new WebdavCustomImportDataSource(userModelProvider);
			// The request URI fills the baseURI slot, whose scheme-specific part carries the
			// command; the second URI is passed as null.
			source.reset(uri, null, parameters, context);
			return source;

		} catch (SAXException e) {
			throw new LocalizedIOException(e);
		} catch (NavigationRESTMalformedUriException e) {
			throw new LocalizedIOException(e);
		} catch (BadLocationException e) {
			throw new LocalizedIOException(e);
		} catch (Exception e) {
			throw new LocalizedIOException(e);
		}
	}

}
