package com.ibm.mm.framework.rest.next.exception;

/**
 * This exception is thrown to indicate that a resource was not found.
 */
public abstract class ResourceNotFoundException extends EntityNotFoundException
{

	/**
	 * Still abstract: status 404 is inherited, and getEntity is left to subclasses.
	 */
	public ResourceNotFoundException()
	{
		super();
	}

	public ResourceNotFoundException(Throwable cause)
	{
		super(cause);
	}
}
