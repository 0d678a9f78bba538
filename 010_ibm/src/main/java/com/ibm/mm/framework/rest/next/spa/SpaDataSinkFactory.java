/*
 * Declares a data sink factory for the single-page-application resource that never yields a sink:
 * newSink returns null whatever URI, path, parameters, method or context it is given, so nothing
 * can be written through this factory.
 */
package com.ibm.mm.framework.rest.next.spa;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.portal.resolver.data.DataSink;
import com.ibm.portal.resolver.data.DataSinkFactoryEx;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

/**
 * Holds no instance state, only a constant string, so one instance behaves the same for every
 * call.
 */
public class SpaDataSinkFactory implements DataSinkFactoryEx {

	/* static fields */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Software, , " //$NON-NLS-1$ 
			+ "(C) 5724-U69 Copyright Example Software Inc. 2008, 2010 - All Rights reserved. " //$NON-NLS-1$ 
			+ "US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$ 
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Software Inc."; //$NON-NLS-1$
	
	/* (non-Javadoc)
	 * @see com.ibm.portal.resolver.data.DataSinkFactoryEx#newSink(java.net.URI, java.lang.String, java.util.Map, java.lang.String, com.ibm.content.operations.registry.api.Context)
	 */
	@Override
	public DataSink newSink(URI source, String path,
			Map<String, String[]> parms, String method, Context context)
			throws IOException {
		
		// modifying the space collection is not supported
		return null;
		
	}

}
