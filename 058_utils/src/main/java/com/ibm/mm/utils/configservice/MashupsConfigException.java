package com.ibm.mm.utils.configservice;

/**
 * Thrown by the configuration commands for invalid parameters, paths and files.
 */
public class MashupsConfigException extends ConfigException {

	protected static final long serialVersionUID = 1L;

	public MashupsConfigException(String message) {
		super(message);
	}

	public MashupsConfigException(Throwable cause) {
		super(cause);
	}
}
