package com.ibm.mm.framework.resolverbridge;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.IPlatformService;
import com.ibm.portal.resolver.cor.ContentOperationsRegistryDependencies;

/**
 * The content operations registry as a platform service ("com.ibm.mashups.service.contentoperations"): the
 * context whose location registry maps URI schemes to the registered data source and sink factories, and the
 * dependencies the registry hands to the objects it creates.
 */
public interface IContentOperationsRegistryHomeService extends IPlatformService {

	public Context getContext();

	public ContentOperationsRegistryDependencies getDependencies();
}
