/*
 * Provides a client service that resolves no client: whatever request is passed, the lookup
 * returns null.
 */
package com.ibm.mm.framework.resolverbridge.services;

import com.ibm.portal.Identifiable;
import com.ibm.portal.ModelException;
import com.ibm.wps.resolver.client.ClientService;

import javax.servlet.http.HttpServletRequest;

public class ClientServiceImpl implements ClientService {

	protected static final String COPYRIGHT = "Licensed Materials - Property of Acme, " //$NON-NLS-1$
		+ ", " //$NON-NLS-1$
		+ "(C) 5724-U69 Copyright Acme Corp. 2008, 2010 - " //$NON-NLS-1$
		+ "All Rights reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
		+ "Use, duplication or disclosure restricted " //$NON-NLS-1$
		+ "by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

	public ClientServiceImpl() {
	}
	
	/**
	 * The request is never read, so every caller gets null and must handle a missing client.
	 */
	public Identifiable getClient(HttpServletRequest req) throws ModelException {
		return null;
	}

}
