package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Base for resource objects. Most optional operations here throw DKUsageError, built from message
 * 341 plus the class and method name, until a subclass overrides them. The no-argument persistence
 * methods pass through to DKDDO.
 */
public abstract class dkResource extends DKDDO implements dkXDO, Serializable
{
	
    /**
     * Default constructor.
     */
    protected  dkResource()
    {
        super();
        // -1 is the same value setRank documents as a reset, so a new object reports no rank.
        // These assignments repeat the field initializers after super() returns.
        _xRank = -1;
        _className = "";
    }

	 /**
	  * Constructor.
	  * @param srcDs Dataobject's datastore.
	  * @param type Data object type.
	  */
	 public dkResource( dkDatastore srcDs, String type )
	 {
	    super(srcDs, type);
      _xRank = -1;
      _className = "";
	 } 

	 /**
	  * Constructor.
	  * @param srcDs Dataobject's datastore.
	  * @param className Class name.
	  * @param type Data object type.
	  */
	 public dkResource( dkDatastore srcDs, String className, short type )
	 {
	    // className goes only to the superclass constructor. _className, which getClassName
	    // returns, still starts out empty.
	    super(srcDs, className, type);
      _xRank = -1;
      _className = "";
	 } 

	 /**
	  * Private constructor.
	  */
	 private dkResource( dkResource toClone )
	 {
	 } 

    /**
     * Sets the data value of the object to null.
     */
    public abstract void setNull();

    /**
     * Gets whether the data of the object is null or not.
     * @return Null or not.
     */
    public abstract boolean isNull();

    /**
     * Compares for equality between this resource and that resource.
     * Not implemented in this base class.
     * @param rObj Destination object to compare against.
     * @exception DKException
     */
    public boolean equals( dkXDOBase rObj ) throws DKException
    {
		// This overloads Object.equals instead of overriding it, so hash collections and
		// equals(Object) are unaffected. The overload always throws until a subclass replaces it.
		throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".equals() ", 341);
    }

    /**
     * Compares for inequality between this resource and that resource.
     * Not implemented in this base class.
     * @param rObj Destination object to compare against.
     * @exception DKException
     */
    public boolean notEqual( dkXDOBase rObj ) throws DKException
    {
		// Independent of equals(dkXDOBase). A subclass that supports comparison has to override
		// both.
		throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".notEqual() ", 341);
    }


   // --------------------------------------------------------------------------------------------
   // Persistent methods.
   // --------------------------------------------------------------------------------------------
  
    /**
     * Adds this persistent object into the library server.
     * @exception DKException
     * @exception Exception
     */
    public void add() throws DKException, Exception 
    {
        // Only the no-argument form reaches the superclass. The file-name overload below always
        // throws.
        super.add();     
    }

    /**
     * Adds this persistent object into the library server.
     * @exception DKException
     * @exception Exception
     */
    public void add( String localFileName ) throws DKException, Exception 
    {
		throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".add(fn) ", 341);
    }

    /**
     * Retrieve this persistent object from the library server.
     * @exception DKException
     * @exception Exception
     */
    public void retrieve() throws DKException, Exception 
    {
        // Passes through to DKDDO. retrieve(String) does not delegate and always throws.
        super.retrieve();
    }

    /**
     * Retrieve this persistent object from the library server.
     * @exception DKException
     * @exception Exception
     */
    public void retrieve( String localFileName ) throws DKException, Exception 
    {
	    throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".retrieve(fn) ", 
                                341);
    }

    /**
     * Updates this persistent object in the library server.
     * @exception DKException
     * @exception Exception
     */
    public void update() throws DKException, Exception 
    {
    	// Passes through to DKDDO. update(String) always throws here.
    	super.update();
    }

    /**
     * Updates this persistent object in the library server.
     * @exception DKException
     * @exception Exception
     */
    public void update( String localFileName ) throws DKException, Exception 
    {
	    throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".update(fn) ", 
                                341);
    }

    /**
     * Removes this persistent object from the library server.
     * @exception DKException
     * @exception Exception
     */
    public void del() throws DKException, Exception 
    {
	    // Only this form reaches the superclass. The boolean overload always throws, whatever the
	    // value of atomic.
	    super.del();
    }

    /**
     * Removes this persistent object from the library server.
     * @exception DKException
     * @exception Exception
     */
    public void del(boolean atomic) throws DKException, Exception 
    {
		throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".del() ", 
                                341);
    }

    /**
     * Copies the contents of this persistent object from the library server to 		
     * the specified file on the client.
     * @param localClientFileName local filename to use.
     * @param appendMode file write mode.
     * @exception DKException
     * @exception Exception
     */
    public abstract void getContentToClientFile( String localClientFileName, int appendMode )
                    throws DKException, Exception;

    /**
     * Copies the contents of the specified file on the client to this persistent 
     * object in the library server.
     * @param localClientFileName local filename to use.
     * @exception DKException
     * @exception Exception
     */
    public abstract void setContentFromClientFile( String localClientFileName )
                    throws DKException;	                           		                                          

    /**
     * Returns a boolean indicating whether the content of this resource has changed.
     * @return true if the content has changed.
     */
    public abstract boolean isContentChanged();

    /**
     * Returns a boolean indicating whether the dkDDO has data associated to it.
     * @return true if data is set.
     */
    public abstract boolean isSet();

    /**
     * Sets up the calling object with the data from the source object.
     * The data in the destination object is copied from the source object.
     * @param source Source object to copy from.
     * @exception DKException
     * @exception Exception
     */
    public abstract void copyData( dkXDO source ) throws DKException, Exception;

    /**
     * Compares the data of this object with the data of the destination object.
     * Returns true if they are equal, otherwise it returns false.
     * @param destination Destination object to compare against.
     * @return boolean
     * @exception DKException
     * @exception Exception
     */
    public abstract boolean compareData( dkXDO destination )	throws DKException, Exception;	      

    //=================================================================
    // INTERFACE dkDataObjectBase
    //=================================================================

    /**
     * Gets the protocol for this resource object.
     * @return the protocol
     */
    public short protocol()
    {
        // Fixed value for every resource that does not override it.
        return 13;
    }

    /**
     * The size of the data associated with the data object. An exception will 
     * be generated if the data associated with the data object cannot be opened.
     * @exception DKException
     * @exception Exception
     */
    public int size() throws DKException, Exception
    {
		// size() and length() both throw in this class, so callers get a size only from a subclass
		// that overrides them.
		throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".size() ", 
                                341);
    }

    /**
     * The size of the data associated with the data object.  An exception will be 
     * generated if the length of the data associated with the data object cannot 
     * be opened.
     * @exception DKException
     * @exception Exception
     */
    public int length()	throws DKException, Exception
    {
		throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".length() ", 
                                341);
	}

    /**
     * Gets the dkDatastore associated with this resource object.
     * @return ds
     */
    public dkDatastore datastore()
    {
	    // Goes through getDatastore(), so a subclass override of getDatastore also changes what
	    // datastore() returns.
	    return getDatastore();
    }

    /**
     * Returns a clone of the resource without any of instance data or data components.
     * @exception DKException
     * @exception Exception
     */
    public abstract dkXDO cloneSkeleton()	throws DKUsageError, Exception ;

    /**
     * Returns the affiliated type of the resource object as defined by DK_CM_ITEM_xxx.
     * This base implementation returns 0.
     * @return The affiliated type of the resource object as defined by DK_CM_ITEM_xxx
     * @exception DKException
     * @exception Exception
     */
    public int getAffiliatedType() throws DKException, Exception
    {
    	// Always 0 here. setAffiliatedType throws, so the base class never reports any other
    	// value.
    	return 0;
    }

    /**
     * Sets the affiliated type of a resource object.
     * @param param The affiliated type as defined by DK_CM_ITEM_xxx
     * @exception DKException
     * @exception Exception
     */
    public void setAffiliatedType( int param )
            throws DKException, Exception 
    {
	    throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".setAffiliatedType() ", 
                                341);
    }

    /**
     * Gets the MIME type of the document.
     * Format of the MIME type: [type]/[subType]
     * @return The MIME type
     * @exception DKException
     * @exception Exception
     */
    public String getMimeType() throws DKException, Exception
    {
		// Returns an empty string, never null. setMimeType throws, so without an override it stays
		// empty.
		return("");
	}

    /**
     * Sets the MIME type.
     * @param param The MIME type.
     * @exception DKException
     * @exception Exception
     */
    public void setMimeType( String param )
            throws DKException, Exception 
    {
		throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".setMimeType() ", 
                                341);
	}

    /**
     * Gets the MIME content type of the object.
     * @return The object's content type.
     * @exception DKException
     * @exception Exception
     */
    public String getContentType() throws DKException, Exception
    { 
    	// Empty string rather than null. setContentType throws in this class, so the value cannot
    	// change without an override.
    	return(""); 
    }

    /**
     * Sets the MIME content type of the object.
     * @param contentType The object's content type.
     * @exception DKException
     * @exception Exception
     */
    public void setContentType( String contentType ) throws DKException, Exception
    {
	    throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".setContentType() ", 
                                341);
    }

    /**
     * Adds a extended object to the extension collection. A user application can use an extended object to
     * store any user defined object related to a resource object.
     * @param extensionName The name of the extension. Must not be a name that has already been registered.
     * @param obj The user defined object to be stored as an extended object.
     * @exception DKException
     * @exception Exception
     */
    public void addExtension( String extensionName, dkExtension obj )
            throws DKException, Exception 
    {
	    // The extension methods all throw here, so a base-class resource stores no extensions.
	    throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".addExtension() ", 
                                341);
    }

    /**
     * Removes the extended object associated with extensionName from the extension collection.	 
     * @param extensionName The name of the extension
     * @exception DKException
     */
    public void removeExtension(String extensionName)
            throws DKException 
    {
		throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".removeExtension() ", 
                                341);
    }

    /**
     * Returns the retrieved extended object associated with extensionName from the extension collection.
     * @param extensionName The name of the extension
     * @return The retrieved extended object 
     * @exception DKException
     * @exception Exception
     */
    public dkExtension getExtension( String extensionName )
                                throws DKException, Exception
    {
	    // Throws instead of returning null, even for a name that was never added.
	    throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".getExtension() ", 
                                341);
    }

     /**
     * Gets actual content data bytes of this resource object.
     * @return A primitive byte array.
     * @exception DKException
     * @exception Exception
     */
    public abstract byte[] getContent()	throws DKException, Exception ;

    /**
     * Sets content data bytes to this resource object.
     * @param content A primitive byte array.
     * @exception DKException
     */
    public abstract void setContent( byte []content )throws DKException ;

    /**
     * Gets the settings for various option flags.
     * @param optFlag Option flag ID.
     * @exception DKException
     * @exception Exception
     */
    public Object getOption( int optFlag ) throws DKException, Exception
    {
	    // getOption and setOption both throw, so no option flag is readable or settable without an
	    // override.
	    throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".getOption() ", 
                                341);
    }

    /**
     * Adds a option to this resource object.
     * @param optFlag Option flag ID.
     * @param optValue Option flag value.
     * @exception DKException
     * @exception Exception
     */
    public void setOption( int optFlag, Object optValue ) throws DKException, Exception
    {
	    throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".setOption() ", 
                                341);
    }

    /**
     * Sets a rank for a result of search. This method is used by internal objects.
	 * @param rank Set the rank for this resource or set -1 to reset.
     */
    public void setRank( int rank )
    {
        // Any int is stored without a range check. Passing -1 restores the initial state.
        _xRank = rank;
    }

    /**
     * Gets the rank of a search result. This method is used by internal objects.
     */
    public int getRank()
    {
		// -1 until setRank has been called.
		return (_xRank);
    }

	/**
	* Sets the key array consisting of array of key-value pairs for this resource.
	* An example of where this is applicable is this array can be the key information
	* for a particular page of resource.
	* @param keyArray The array of key-value pairs, or null.
	*/	
	public void setKeyValues( DKNVPair[] keyArray )
                    throws DKException, Exception
    {
	    // Both key-value accessors throw here, including for a null keyArray.
	    throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".setKeyValues() ", 
                                341);
    }

	/**
	* Gets an array of key-value pairs for this resource.
	* An example of where this is applicable is this array can be the key information
	* for a particular page of resource.
	* @return An array of key-value pairs.
	*/	
	public DKNVPair[] getKeyValues()
                    throws DKException, Exception
   {
	    throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".getKeyValues() ", 
                                341);
    }

    /**
     * Gets a XML nodetree.
     * The XML nodetree contains element nodes for each of the following items:
     * <ul>
     * <li>Datastore
     * <li>DDo
	 * <li>FormatInfo
     * <li>Component 
     * </ul>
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
                    throws DKException, Exception
	{
	    // No XML is produced in this class. vParent and pDoc are not touched before the exception.
	    throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".toXMLTree() ", 
                                341);
	}
		
	//=================================================================
  // INTERFACE dkDataSourceBase
  //=================================================================	  

    /**
     * Sets the value of this object of this objects.
     * @param objectValue Object value.
     * @exception DKUsageError
     */
	public void setValue( Object objectValue )
            throws DKUsageError 
	{
		// setValue and getValue both throw DKUsageError, the only checked exception their
		// signatures allow.
		throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".setValue() ", 
                                341);
	}

	  /**
	   * Retrieves the value of this objects.
	   * @exception DKUsageError
	   */
	  public Object getValue()
              throws DKUsageError 
	  {
		throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".getValue() ", 
                                341);
	  }

	/**
	 * Prepares for deleting the value bound to this IDataSource object.
	 * When setValue() with NULL value is invoked, this method is
	 * implicitly invoked.
	 */
    public void deletingValue() 	{    }


    //=================================================================
    // INTERFACE dkDataObject
    //=================================================================


	  /**
	  * Opens the content for this resource object.
	  * Not implemented in this base class.
	  *
	  * @exception DKUsageError
	  */
	 public void open()	throws DKException, Exception
	 {
	 	 // Both open forms throw. The handler setters below store nothing, so there is no handler
	 	 // for them to use.
	 	 throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".open ", 
                                341);
     }

     /**
      * Opens the content and associate with resource for remote or local source on the server.
      * Not implemented in this base class.
      * @exception DKException
      * @exception Exception
      */
    public void open( String viewerData )
        throws DKException, Exception 
    {
		throw new DKUsageError( DKMessage.getMessage(341) + 
                                getClass().getName() + ".open(fn) ", 
                                341);
    }

	/**
	  * Sets the open handler for this resource object instance.
	  * Does nothing in this base class.
	  *
	  * @param openHandlerClassName The handler class name.
	  * @param openSync This is a synchronous handler when	true else false.
	  */
	 public void setInstanceOpenHandler( String openHandlerClassName , boolean openSync )
	 { }

	/**
	  * Sets the open handler for all resource object instances.
	  * Does nothing in this base class.
	  *
	  * @param openHandlerClassName The handler class name.
	  * @param openSync This is a synchronous handler when	true else false.
	  */
	 public void setClassOpenHandler( String openHandlerClassName , boolean openSync )
	 { }

	 /**
	  * Gets the open handler for this resource object instance.
	  * @return openHandlerClassName
	  */
	 public String getOpenHandler()
	 {
		// Always empty, because setInstanceOpenHandler and setClassOpenHandler ignore their
		// arguments.
		return ("");
	 }

	 /**
	  * Tells if the open handler for this resource object instance is a
	  * synchronous open handler.
	  * @return openHandlerType
	  */
	 public boolean isOpenSynchronous()
	 {
	 	// Always true. The openSync argument of the setters is discarded.
	 	return (true);
	 }

	//=================================================================
    // INTERFACE dkPersistent
    //=================================================================

    /**
     * Gets the class name of this dkDDO.
     * @return className The class name of this dkDDO.
     * @exception DKException
     * @exception Exception
     */
    public String getClassName() throws DKException, Exception
    {
        // Returns exactly what was stored, including null if setClassName(null) was called.
        return(_className);
    }

    /**
     * Sets the class name of this dkDDO.
     * @param className The class name of this dkDDO.
     * @exception DKException
     * @exception Exception
     */
    public void setClassName( String className ) throws DKException, Exception
    {
        // No validation, so null or empty names are accepted as given.
        _className = className;
    }

  private int      _xRank = -1;
  /**
   * Protected, so subclasses can assign it without going through setClassName.
   */
  protected String _className = "";
}
