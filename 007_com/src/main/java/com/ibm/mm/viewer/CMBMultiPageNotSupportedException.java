package com.ibm.mm.viewer;

/**
 * Multi-Page document load exception.
 * This exception is used to indicate that a document
 * engine does not have the ability to load multi-page
 * documents.
 */
public class CMBMultiPageNotSupportedException extends CMBDocumentEngineException
{
	
	/**
	 * Default constructor.
	 */
	public CMBMultiPageNotSupportedException()
	{
		// All constructors only delegate and the class adds no state, so callers can tell this
		// exception apart only by its type.
		super();
	}
	
	/**
	 * Construct an exception with a custom message.
	 * 
	 * @param msg Message.
	 */
	public CMBMultiPageNotSupportedException( String msg )
	{
		super( msg );
	}
	
	/**
	 * Construct an exception with a custom message
	 * and an external object.
	 * 
	 * @param msg Message.
	 * @param o Object.
	 */
	public CMBMultiPageNotSupportedException( String msg, Object o )
	{
		super( msg, o );
	}

}
