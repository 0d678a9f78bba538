package com.ibm.mm.sdk.cache;

/**
 * The exception is occurring when this is an interface only and not
 * implemented.
 * 
 */
public class NotImplementedException extends CacheException {

	/**
	 * Fixed serialization id. Serialized instances can be read back only while this value and the
	 * field layout match between the writing and reading sides.
	 */
	private static final long serialVersionUID = 6418509137516849292L;

	/**
	 * Default constructor.
	 */
	public NotImplementedException() {
		super();

	}

	/**
     * Constructor with an exception message.
     * 
     * @param msg - Exception message
     */
	public NotImplementedException(String msg) {
		super(msg);
	}

    /**
     * Constructor with a cause Throwable.
     * 
     * @param cause - causing throwable
     */
	public NotImplementedException(Throwable cause) {
		super(cause);
		
	}

    /**
     * Constructor with a cause Throwable and an exception message.
     * 
     * @param msg - cause message
     * @param cause - causing throwable
     */
	public NotImplementedException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
