/*
 * Turns each configuration element of the persistence extension point into a Contribution:
 * provider elements carry their model id, and every element carries an instance made from its
 * class attribute. Lookups walk the contributions the base manager iterates over. getProvider
 * matches by model id and getIdentificationService by the type of the object; each returns the
 * first hit, or null.
 */
package com.ibm.mm.framework.persistence;

import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.utils.ExtensionPointManager;
import com.ibm.mm.framework.utils.MissingAttributeException;

import java.util.Iterator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;

/**
 * The contributions to <code>com.ibm.mm.framework.persistence.providers</code>: elements
 * <code>provider</code> (attributes <code>model</code>, the id of the model stored, and
 * <code>class</code>, a {@link PersistenceProvider}) and <code>identificationService</code>
 * (attribute <code>class</code>, an {@link IdentificationService}), each made once.
 */
public class PersistenceProviderManager extends ExtensionPointManager<PersistenceProviderManager.Contribution> {

    public static final String EXTENSION_POINT = "com.ibm.mm.framework.persistence.providers";

    /**
     * One contributed object and the model it serves (<code>null</code> for the identification
     * service).
     */
    public static class Contribution {

        final String model;

        final Object object;

        Contribution(String model, Object object) {
            this.model = model;
            this.object = object;
        }
    }

    public PersistenceProviderManager(IExtensionRegistry registry) {
        super(registry, EXTENSION_POINT);
    }

    @Override
    protected Contribution createExtensionInfo(IConfigurationElement element) throws MissingAttributeException {
        // Only provider elements read a model. For any other element it stays null, which
        // getProvider can never match because it calls equals on the requested id.
        String model = "provider".equals(element.getName()) ? getAttribute(element, "model") : null;
        try {
            return new Contribution(model, element.createExecutableExtension("class"));
        } catch (CoreException e) {
            // A failure to instantiate the class is rethrown with the class name and the
            // contributing namespace as message arguments, keeping the CoreException as the cause.
            throw new MissingAttributeException(e, "Class {0} of {1} cannot be made", new Object[] {
                    element.getAttribute("class"), element.getNamespaceIdentifier() }, null, null);
        }
    }

    /**
     * The requested id must not be null, since equals is called on it; if two providers serve one
     * model, the first in iteration order wins.
     */
    PersistenceProvider getProvider(String modelId) {
        for (Iterator<Contribution> it = iterator(); it.hasNext();) {
            Contribution contribution = it.next();
            if (modelId.equals(contribution.model)) {
                return (PersistenceProvider) contribution.object;
            }
        }
        return null;
    }

    IdentificationService getIdentificationService() {
        for (Iterator<Contribution> it = iterator(); it.hasNext();) {
            Contribution contribution = it.next();
            // Chosen by the object's type, not by the element name.
            if (contribution.object instanceof IdentificationService) {
                return (IdentificationService) contribution.object;
            }
        }
        return null;
    }
}
