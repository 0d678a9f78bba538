/*
 * Reports a refused file store action, with its message resolved from the resource bundle under
 * the WEBDAV_FORBIDDEN_3 key.
 */
package com.ibm.mm.framework.rest.next.webdav.exception;

import com.ibm.mm.framework.exception.MashupException;
import com.ibm.mm.framework.persistence.filestore.ConfirmableFileStore;

public class WebdavForbiddenException extends MashupException {

	private static final long serialVersionUID = -5248618385270189741L;

	public static final String MESSAGE_KEY = "WEBDAV_FORBIDDEN_3";

	public static final String BUNDLE = "com.ibm.mm.framework.rest.resources.Messages";

	public WebdavForbiddenException(String fileName, ConfirmableFileStore.Action performedAction, String callingProductId) {
		// The arguments fill the message in the order file name, action text and product id.
		// performedAction must be non-null because toString is called on it.
		super(MESSAGE_KEY, new Object[] { fileName, performedAction.toString(), callingProductId }, BUNDLE,
				WebdavForbiddenException.class.getClassLoader());
	}
}
