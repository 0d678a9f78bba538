/*
 * Registry entry for one template provider; its handle starts as a configuration element and is
 * replaced by the created provider the first time getTemplateProvider is called.
 */
package com.ibm.mm.framework.rest.next.template;

import com.ibm.mashups.rest.next.IRuntimeTemplateProvider;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

final class RuntimeTemplateProviderInfo
{

	public IRuntimeTemplateProvider getTemplateProvider() {
		if (handle instanceof IConfigurationElement) {
			try {
				handle = (IRuntimeTemplateProvider) ((IConfigurationElement) handle)
						.createExecutableExtension(CLASS);
			} catch (CoreException cce) {
				// If creation fails the handle becomes null, so every later call returns null
				// without trying again.
				cce.printStackTrace();
				handle = null;
			}
		}

		if (handle instanceof IRuntimeTemplateProvider) {
			return (IRuntimeTemplateProvider) handle;
		} else {
			return null;
		}
	}

	private static final String CLASS = "class";

	String	uriScheme;

	Object	handle;
	
	String title;
}
