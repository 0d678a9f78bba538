/*
 * Builds a BlackWhiteListFactoryOnClassLoader for the extension registry when it asks this factory
 * for an extension object. It looks up the content operations home that the activator registers
 * under the same platform service key, asks its dependencies for the factory's Dependencies
 * interface with a null parameter context, and rethrows any IOException as a CoreException.
 */
package com.ibm.mm.framework.resolverbridge;

import com.ibm.mm.framework.Platform;
import com.ibm.wps.resolver.impl.cor.CoreExceptionWrapper;
import com.ibm.wps.resolver.resource.BlackWhiteListFactoryOnClassLoader;

import java.io.IOException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExecutableExtensionFactory;

/**
 * Factory implementation for {@link BlackWhiteListFactoryOnClassLoader} for Lotus Mashups.
 */
public class MashupsBlackWhiteListFactoryOnClassLoaderProxy implements IExecutableExtensionFactory {

    @Override
    public BlackWhiteListFactoryOnClassLoader create() throws CoreException {
        try {
            IContentOperationsRegistryHomeService cor = (IContentOperationsRegistryHomeService) Platform.getInstance().getPlatformService("com.ibm.mashups.service.contentoperations"); //$NON-NLS-1$
            BlackWhiteListFactoryOnClassLoader.Dependencies dependencies = cor.getDependencies().createDependencies(BlackWhiteListFactoryOnClassLoader.Dependencies.class, null);
            return new BlackWhiteListFactoryOnClassLoader(dependencies);
        } catch (IOException e) {
            throw new CoreExceptionWrapper(e);
        }
    }
}
