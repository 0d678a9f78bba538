/*
 * Reads the extension point named after the plugin id plus ".repository". Each repository element
 * becomes a MumRepositoryExtension holding the element's id and an instance of its class
 * attribute. The Activator builds and starts this manager once a registry is available.
 * FileUploadServlet then takes the first extension from repositories().
 */
package com.ibm.mm.widgets.samples.fileupload;

import com.ibm.mm.framework.utils.ExtensionPointManager;
import com.ibm.mm.widgets.samples.Activator;
import com.ibm.mm.widgets.samples.fileupload.model.IMumRepository;

import java.util.Iterator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;

/**
 * MumRepositoryExtensionManager
 * 
 * Class to load extensions which represent a MumRepository implementations which can be used within
 * the eclipse context
 * 
 */
public class MumRepositoryExtensionManager extends
        ExtensionPointManager<MumRepositoryExtension> {

    private static final String REPOSITORY_ELEMENT = "repository";
    private static final String ID_ATTR = "id";
    private static final String CLASS_ATTR = "class";

    public MumRepositoryExtensionManager(IExtensionRegistry registry) {
        super(registry, Activator.PLUGIN_ID + ".repository");
    }

    @Override
    protected MumRepositoryExtension createExtensionInfo(
            IConfigurationElement element) {
        // Ensure we have the right element
        if (!REPOSITORY_ELEMENT.equals(element.getName())) {
            // Elements with any other name yield no extension info.
            return null;
        }
        MumRepositoryExtension mumExtension = new MumRepositoryExtension();

        // Set the extension ID
        mumExtension.setId(element.getAttribute(ID_ATTR));
        try {
            IMumRepository mumRepository = (IMumRepository) element
                    .createExecutableExtension(CLASS_ATTR);
            mumExtension.setRepository(mumRepository);
        } catch (CoreException e) {
            e.printStackTrace();
            throw new IllegalStateException("Invalid repository class: "
                    + e.getMessage());
        }

        return mumExtension;
    }

    public Iterator<MumRepositoryExtension> repositories() {
        // The iteration order is the base class's, and the servlet relies on its first entry.
        return iterator();
    }
}
