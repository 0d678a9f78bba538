package com.ibm.mm.sdk.cache;

/**
 * The exception is occurring when a handle (e.g. <code>CacheHandle</code>, <code>CacheGroup</code>)
 * is invalid.
 * 
 */
public class InvalidHandleException extends CacheException
{
	/**
	 * Fixed serialization id. Serialized instances can be read back only while this value and the
	 * field layout match between the writing and reading sides.
	 */
	private static final long serialVersionUID = -2301801170511131953L;

	/**
	 * Default constructor.
	 */
	public InvalidHandleException() {
		super();
	}

	/**
     * Constructor with an exception message.
     * 
     * @param msg - Exception message
     */
	public InvalidHandleException(String msg) {
		super(msg);
	}

    /**
     * Constructor with a cause Throwable.
     * 
     * @param cause - causing throwable
     */
	public InvalidHandleException(Throwable cause) {
		super(cause);
	}

    /**
     * Constructor with a cause Throwable and an exception message.
     * 
     * @param msg - cause message
     * @param cause - causing throwable
     */
	public InvalidHandleException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
