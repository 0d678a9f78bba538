package com.ibm.mm.sdk.cache;

/**
 * Exception is thrown when a requested object cannot be found in the cache.
 * 
 */
public class ObjectNotFoundException extends CacheException {

	/**
	 * Thrown for missing keys by CacheGroup object get and remove, and by CacheImp region get and
	 * remove. The fixed id preserves serialized compatibility.
	 */
	private static final long serialVersionUID = 352301332245316877L;

	/**
	 * Default constructor.
	 */
	public ObjectNotFoundException() {
		super();

	}

	/**
     * Constructor with an exception message.
     * 
     * @param msg - Exception message
     */
	public ObjectNotFoundException(String msg) {
		super(msg);
	}

    /**
     * Constructor with a cause Throwable.
     * 
     * @param cause - causing throwable
     */
	public ObjectNotFoundException(Throwable cause) {
		super(cause);
	}

    /**
     * Constructor with a cause Throwable and an exception message.
     * 
     * @param msg - cause message
     * @param cause - causing throwable
     */
	public ObjectNotFoundException(String msg, Throwable cause) {
		super(msg, cause);
	}


	public int exceptionId() {
		return 6;
	}
}
