// Stand-in for the portal resolver framework's com.ibm.wps.resolver.impl.cor.CoreExceptionWrapper (vendor code, not on Maven Central).
package com.ibm.wps.resolver.impl.cor;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * An exception of the resolver, as the core exception that the extension registry's factories throw.
 */
public class CoreExceptionWrapper extends CoreException {

	private static final long serialVersionUID = 1L;

	public CoreExceptionWrapper(Throwable cause) {
		super(new Status(IStatus.ERROR, "com.ibm.mm.framework.resolver", String.valueOf(cause.getMessage()), cause));
	}
}
