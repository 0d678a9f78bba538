/*
 * Declares a service type with no methods; its only member is a constant string, so implementing
 * it adds no behavior.
 */
package com.ibm.mm.framework.bootstrap.services;

public interface PersistenceService {

	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, , " + //$NON-NLS-1$
		"(C) 5724-U69 Copyright Examplesoft Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication " + //$NON-NLS-1$
		"or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
		"Contract with Examplesoft Corp."; //$NON-NLS-1$
}
