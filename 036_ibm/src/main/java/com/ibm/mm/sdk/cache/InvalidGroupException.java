package com.ibm.mm.sdk.cache;

/**
 * Exception thrown when a group is not found or cannot be added.
 * 
 */
public class InvalidGroupException extends CacheException {
		
	/**
	 * Thrown by CacheGroup.getGroup for a missing name and by putGroup for a taken one. The fixed
	 * id keeps serialized instances readable while the layout is unchanged.
	 */
	private static final long serialVersionUID = -3362324995374141680L;

	/**
	 * Default constructor.
	 */
    public InvalidGroupException() {
		super();
	}
    
    /**
     * Constructor with an exception message.
     * 
     * @param msg - Exception message
     */
    public InvalidGroupException(String msg) {
		super(msg);
	}
    
    /**
     * Constructor with a cause Throwable.
     * 
     * @param cause - causing throwable
     */
    public InvalidGroupException(Throwable cause) {
		super(cause);
	}
    
    /**
     * Constructor with a cause Throwable and an exception message.
     * 
     * @param msg - cause message
     * @param cause - causing throwable
     */
    public InvalidGroupException(String msg, Throwable cause) {
		super(msg, cause);
	}


	public int exceptionId() {
		return 10;
	}
}
