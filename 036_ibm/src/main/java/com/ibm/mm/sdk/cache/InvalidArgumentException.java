package com.ibm.mm.sdk.cache;

/**
 * The exception is occurring when an argument of a method is not valid.
 * 
 */
public class InvalidArgumentException extends CacheException {

	/**
	 * Fixed serialization id. Serialized instances can be read back only while this value and the
	 * field layout match between writer and reader.
	 */
	private static final long serialVersionUID = -6023936975438156131L;

	/**
	 * Default constructor.
	 */
	public InvalidArgumentException() {
		super();
	}

	/**
     * Constructor with an exception message.
     * 
     * @param msg - Exception message
     */
	public InvalidArgumentException(String msg) {
		super(msg);
	}

    /**
     * Constructor with a cause Throwable.
     * 
     * @param cause - causing throwable
     */
	public InvalidArgumentException(Throwable cause) {
		super(cause);
	}

    /**
     * Constructor with a cause Throwable and an exception message.
     * 
     * @param msg - cause message
     * @param cause - causing throwable
     */
	public InvalidArgumentException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
