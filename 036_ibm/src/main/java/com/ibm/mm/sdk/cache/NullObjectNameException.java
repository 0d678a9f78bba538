package com.ibm.mm.sdk.cache;

/**
 * Exception thrown when an operation is performed on an object with NULL name.
 * 
 */
public class NullObjectNameException extends CacheException {
	
    /**
     * Fixed serialization id. Serialized instances can be read back only while this value and the
     * field layout match between the writing and reading sides.
     */
    private static final long serialVersionUID = -3038218894092228900L;

	/**
	 * Default constructor.
	 */
    public NullObjectNameException() {
		super();
	}
    
    /**
     * Constructor with an exception message.
     * 
     * @param msg - Exception message
     */
    public NullObjectNameException(String msg) {
		super(msg);
	}
    
    /**
     * Constructor with a cause Throwable.
     * 
     * @param cause - causing throwable
     */
    public NullObjectNameException(Throwable cause) {
		super(cause);
	}
    
    /**
     * Constructor with a cause Throwable and an exception message.
     * 
     * @param msg - cause message
     * @param cause - causing throwable
     */
    public NullObjectNameException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
