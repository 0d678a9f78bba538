package com.ibm.mm.sdk.cache;

/**
 * Exception is occurring when an operation is not supported on an object
 * because the object is invalid.
 * 
 */
public class InvalidObjectException extends CacheException
{
    /**
     * Fixed serialization id. Serialized instances can be read back only while this value and the
     * field layout match between the writing and reading sides.
     */
    private static final long serialVersionUID = -3038218894092228900L;
    
	/**
	 * Default constructor.
	 */
	public InvalidObjectException() {
		super();
	}

	/**
     * Constructor with an exception message.
     * 
     * @param msg - Exception message
     */
	public InvalidObjectException(String msg) {
		super(msg);
	}

    /**
     * Constructor with a cause Throwable.
     * 
     * @param cause - causing throwable
     */
	public InvalidObjectException(Throwable cause) {
		super(cause);
	}

    /**
     * Constructor with a cause Throwable and an exception message.
     * 
     * @param msg - cause message
     * @param cause - causing throwable
     */
	public InvalidObjectException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
