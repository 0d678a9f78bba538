package com.ibm.mm.sdk.cache;

/**
 * Exception thrown when a group operation is called with an improper group name.
 * 
 */
public class GroupNameException extends CacheException {
	
	/**
	 * Thrown by CacheGroup.removeGroup when the name is not a sub-group. The fixed id keeps
	 * serialized instances readable while the field layout is unchanged.
	 */
	private static final long serialVersionUID = -3362324995374141679L;

	/**
	 * Default constructor.
	 */
    public GroupNameException() {
		super();
	}
    
    /**
     * Constructor with an exception message.
     * 
     * @param msg - Exception message
     */
    public GroupNameException(String msg) {
		super(msg);
	}
    
    /**
     * Constructor with a cause Throwable.
     * 
     * @param cause - causing throwable
     */
    public GroupNameException(Throwable cause) {
		super(cause);
	}
    
    /**
     * Constructor with a cause Throwable and an exception message.
     * 
     * @param msg - cause message
     * @param cause - causing throwable
     */
    public GroupNameException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
