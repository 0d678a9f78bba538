package com.ibm.mm.sdk.cache;

/**
 * Exception thrown when adding an object with a name which already exist
 * in the cache
 * 
 */
public class ObjectExistsException extends CacheException {

	/**
	 * Thrown by CacheGroup.putObject and CacheImp.putRegion when the key is already present; the
	 * existing entry is kept. The fixed id preserves serialized compatibility.
	 */
	private static final long serialVersionUID = 969323522934095647L;

	/**
	 * Default constructor.
	 */
	public ObjectExistsException() {
		super();
	}

	/**
     * Constructor with an exception message.
     * 
     * @param msg - Exception message
     */
	public ObjectExistsException(String msg) {
		super(msg);
	}

    /**
     * Constructor with a cause Throwable.
     * 
     * @param cause - causing throwable
     */
	public ObjectExistsException(Throwable cause) {
		super(cause);
	}

    /**
     * Constructor with a cause Throwable and an exception message.
     * 
     * @param msg - cause message
     * @param cause - causing throwable
     */
	public ObjectExistsException(String msg, Throwable cause) {
		super(msg, cause);
	}


	public int exceptionId() {
		return 7;
	}
}
