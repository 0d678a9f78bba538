package com.ibm.mm.framework.resolverbridge;

import com.ibm.wps.resolver.cor.ContentOperationsRegistryHomeImpl;

/**
 * The resolver's content operations registry, registered by the bundle's activator as a platform service.
 */
public class ContentOperationsRegistryHomeService extends ContentOperationsRegistryHomeImpl implements IContentOperationsRegistryHomeService {

	public ContentOperationsRegistryHomeService(Parameters parameters) {
		super(parameters);
	}
}
