package com.ibm.mm.sdk.cache;

/**
 * Exception is occurring when a request to retrieve an object is made for an
 * object that did not qualify to be retrieved.
 * 
 */
public class NotARetrievableObjectException extends CacheException {

	/**
	 * Fixed serialization id. Serialized instances can be read back only while this value and the
	 * field layout match between the writing and reading sides of the stream.
	 */
	private static final long serialVersionUID = 352301332245316877L;

	/**
	 * Default constructor.
	 */
	public NotARetrievableObjectException() {
		super();
	}

	/**
     * Constructor with an exception message.
     * 
     * @param msg - Exception message
     */
	public NotARetrievableObjectException(String msg) {
		super(msg);
	}

    /**
     * Constructor with a cause Throwable.
     * 
     * @param cause - causing throwable
     */
	public NotARetrievableObjectException(Throwable cause) {
		super(cause);
	}

    /**
     * Constructor with a cause Throwable and an exception message.
     * 
     * @param msg - cause message
     * @param cause - causing throwable
     */
	public NotARetrievableObjectException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
