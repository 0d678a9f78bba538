package com.ibm.mm.framework.rest.next.exception;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.ObjectID;

/**
 * This exception is thrown to indicate that an object was not found.
 */
public class ObjectIDNotFoundException extends
        ResourceNotFoundException implements Identifiable
{
	/**
	 * Constructor.
	 * 
	 * @param id the ObjectID of the object which was not found .
	 */
	public ObjectIDNotFoundException(ObjectID id)
	{
		// The status is 404, inherited from EntityNotFoundException.
		super();
		this.id = id;
	}

	/**
	 * Constructor.
	 * @param id the ObjectID of the object which was not found .
	 * @param cause - the cause
	 */
	public ObjectIDNotFoundException(ObjectID id, Throwable cause)
	{
		super(cause);
		this.id = id;
	}
    /**
     * @return the id.
     */
    public ObjectID getObjectID()
    {
        return id;
    }
    
    // implements EntityNotFoundException
    protected Object getEntity()
    {
        // Supplies {0} of the not-found title. MessageFormat prints the ObjectID via toString, and
        // a null id as null.
        return getObjectID();
    }

	/**
	 * the id of the object which was not found
	 */
	protected final ObjectID id;

	private static final long serialVersionUID = 1L;
}
