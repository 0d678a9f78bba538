/*
 * Picks one of three JSON modes from the request location text and returns a new
 * EndpointJSONDataSource with matching flags. Parse errors from creating the data source are
 * rethrown as a LocalizedIOException, because newSource only declares IOException.
 */
package com.ibm.mm.framework.rest.next.endpoint;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.portal.resolver.data.DataSourceFactoryEx;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Creates JSON data sources for endpoint, config or widget requests.
 */
public class EndpointDataSourceFactory implements DataSourceFactoryEx {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/* (non-Javadoc)
	 * @see com.ibm.portal.resolver.data.DataSourceFactoryEx#newSource(java.net.URI, java.lang.String, java.util.Map, com.ibm.content.operations.registry.api.Context)
	 */
	public DataSource newSource(URI location, String type,
								Map<String, String[]> parameters,
								Context context) throws IOException {
		boolean isFeed = false;
		boolean isGetAll = false; 
		boolean isConfig = false;
	
		// With a null location all three flags stay false, and the data source then writes the
		// configuration list.
		if (null != location && null != location.toString()) {
			// The widgetsAll test runs before the config test, so a location containing both
			// counts as get-all. indexOf returns 0 for a match at the very start, which fails the
			// > 0 test.
			if (location.toString().indexOf("widgetsAll") > 0){
				isGetAll = true;
			}else if(location.toString().indexOf("config") > 0){
				isConfig = true;
			}else{
				isFeed = true;
			}
		}
		
		try {
			return new EndpointJSONDataSource(isFeed,isGetAll,isConfig);
		} catch (SAXException e) {
			throw new LocalizedIOException(e);
		}
	}
}
