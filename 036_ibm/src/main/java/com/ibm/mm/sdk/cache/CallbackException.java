package com.ibm.mm.sdk.cache;

/**
 * This exception is thrown when an error occurred during execution of a 
 * registered callback for an asynchronous call.
 *
 */
public class CallbackException extends CacheException {

	/**
	 * Fixed serialization id. Serialized instances can be read back only while this value and the
	 * field layout match between the writing and reading sides.
	 */
	private static final long serialVersionUID = 126278336947978015L;

	/**
	 * Default constructor.
	 */
	public CallbackException() {
		super();
	}

	/**
     * Constructor with an exception message.
     * 
     * @param msg - Exception message
     */
	public CallbackException(String msg) {
		super(msg);
	}

    /**
     * Constructor with a cause Throwable.
     * 
     * @param cause - causing throwable
     */
	public CallbackException(Throwable cause) {
		super(cause);
	}

    /**
     * Constructor with a cause Throwable and an exception message.
     * 
     * @param msg - cause message
     * @param cause - causing throwable
     */
	public CallbackException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
