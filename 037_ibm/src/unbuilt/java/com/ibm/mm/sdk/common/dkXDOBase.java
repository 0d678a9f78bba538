package com.ibm.mm.sdk.common;

/**
 * This is an interface related to a base class for resource and component classes.
 */
public abstract interface dkXDOBase extends dkDataObjectBase
{
    /**
     * Sets the data value of the object to null. Does not act on data components.
     */
    public void setNull();
    
    /**
     * Gets whether the data of the object is null or not. Note that the result does 
     * not guarantee the true null value of the data components deep inside the 
     * composite data structure.
     * @return Null or not.
     */	
    public boolean isNull();

    /**
     * Compares for equality between this resource  and that resource.
     * @param rObj Destination object to compare against.
     * @return Returns true if they are equal, otherwise it returns false.
     * @exception DKException
     */
	public boolean equals( dkXDOBase rObj )
                throws DKException; 

    /**
     * Compares for inequality between this resource  and that resource.
     * @param rObj Destination object to compare against.
     * @return Returns true if they are unequal, otherwise it returns false.
     * @exception DKException
     */
	public boolean notEqual( dkXDOBase rObj )
                throws DKException; 

    /**
     * Gets the protocol of this objects.
     * @return The protocol.
     */	
    public short protocol();

    //=================================================================
    // INTERFACE dkDataObjectBase
    //=================================================================


	  /**
	  * Opens the content for this resource object.
	  * An example of usage is for content handling based access to remote
	  * WWW content.
	  *
	  * @exception DKUsageError
	  */
	 public void open()	throws DKException, Exception;

     /**
      * Opens the content and associate with resource for remote or local source on the server.
      * @exception DKException
      * @exception Exception
      */
    public void open( String viewerData ) throws DKException, Exception ;

	/**
	  * Sets the open handler for this resource object instance.
	  *
	  * @param openHandlerClassName The handler class name.
	  * @param openSync This is a synchronous handler when	true else false.
	  */
	 public void setInstanceOpenHandler( String openHandlerClassName , boolean openSync ) ;

	/**
	  * Sets the open handler for all resource object instances.
	  *
	  * @param openHandlerClassName The handler class name.
	  * @param openSync This is a synchronous handler when	true else false.
	  */
	 public void setClassOpenHandler( String openHandlerClassName , boolean openSync ) ;

	 /**
	  * Gets the open handler for this resource object instance.
	  * @return openHandlerClassName
	  */
	 public String getOpenHandler() ;

	 /**
	  * Tells if the open handler for this dkXDO object instance is a
	  * synchronous open handler. ("true" is sync open handler.)
	  * @return openHandlerType
	  */
	 public boolean isOpenSynchronous() ;


	//=================================================================
  // INTERFACE dkDataSourceBase
  //=================================================================	  

    /**
     * Sets the value of this object of this objects.
     * @param objectValue Object value.
     * @exception DKUsageError
     */
	public void setValue( Object objectValue )
                    throws DKUsageError;

	  /**
	   * Retrieves the value of this objects.
	   * @exception DKUsageError
	   */
	  public Object getValue()
              throws DKUsageError;

	/**
	 * Prepares for deleting the value bound to this IDataSource object.
	 * When setValue() with NULL value is invoked, this method is
	 * implicitly invoked.
	 */
    public void deletingValue();


	/**
	 * Generates a XML nodetree by using the IXMLDocument object that is
	 * passed as the second parameter.
	 *
	 * The XML nodetree contains element nodes for each of the following items:
	 * <ul>
	 * <li>Datastore
	 * <li>Component
	 * </ul>
	 *
	 * Each of the above elements has a set of attribute nodes and sub-element nodes
	 * that represent some part of the values of its parent.
	 *
	 * @param vParent The parent of this node.
	 * @param pDoc An IXMLDocument object.
	 * @param vFlag The XML option flag. The following values are valid flag values:
	 * <ul>
     * <li>constant DK_CM_XML_REFERENCE: Use DK_CM_XML_REFERENCE to get attributes
	 *	and elements.
     * <li>constant DK_CM_XML_ELEMENT: Use DK_CM_XML_ELEMENT to get elements.
	 *  </ul>
	 */
	public void toXMLTree( Object vParent, Object pDoc, int vFlag )
			throws DKException, Exception;
};
