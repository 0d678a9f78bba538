// Stand-in for the portal resolver framework's com.ibm.wps.state.nls.utils.exceptions.NlsInstantiationException (vendor code, not on Maven Central).
package com.ibm.wps.state.nls.utils.exceptions;

/**
 * An object of a class could not be made; the cause says why.
 */
public class NlsInstantiationException extends InstantiationException {

	private static final long serialVersionUID = 1L;

	public NlsInstantiationException(Class<?> type, Throwable cause) {
		super("Cannot instantiate " + type.getName() + ": " + cause);
		initCause(cause);
	}
}
