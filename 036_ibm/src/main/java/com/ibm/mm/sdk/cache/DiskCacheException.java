package com.ibm.mm.sdk.cache;

/**
 * Exception thrown when a request to retrieve the object is made. This
 * exception indicates that the cache implementation attempted to check the
 * disk location of the object and could not access the disk.
 * 
 */
public class DiskCacheException extends CacheException
{
	/**
	 * Fixed serialization id. Serialized instances can be read back only while this value and the
	 * field layout match on both sides, so change it on incompatible field changes.
	 */
	private static final long serialVersionUID = 4052618406221757716L;
	
	/**
	 * Default constructor.
	 */
    public DiskCacheException() {
		super();
	}
    
    /**
     * Constructor with an exception message.
     * 
     * @param msg - Exception message
     */
    public DiskCacheException(String msg) {
		super(msg);
	}
    
    /**
     * Constructor with a cause Throwable.
     * 
     * @param cause - causing throwable
     */
    public DiskCacheException(Throwable cause) {
		super(cause);
	}
    
    /**
     * Constructor with a cause Throwable and an exception message.
     * 
     * @param msg - cause message
     * @param cause - causing throwable
     */
    public DiskCacheException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
