package com.ibm.mm.sdk.cache;

/**
 * This exception is thrown when a call to load the objects from disk fails
 * when a request to retrieve the object is made. This exception indicates
 * that the cache implementation attempted to check the disk location of the
 * object and could not access the file.
 * 
 *
 */
public class CacheNotAvailableException extends CacheException {

    /**
     * Fixed serialization id. Serialized instances stay readable only while this value and the
     * field layout match between writer and reader.
     */
    private static final long serialVersionUID = 126278336947978015L;

    /**
     * Default constructor.
     */
    public CacheNotAvailableException() {
        super();
    }
    
    /**
     * Constructor with an exception message.
     * 
     * @param msg - Exception message
     */
    public CacheNotAvailableException(String msg) {
		super(msg);
	}
    
    /**
     * Constructor with a cause Throwable.
     * 
     * @param cause - causing throwable
     */
    public CacheNotAvailableException(Throwable cause) {
		super(cause);
	}
    
    /**
     * Constructor with a cause Throwable and an exception message.
     * 
     * @param msg - cause message
     * @param cause - causing throwable
     */
    public CacheNotAvailableException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
