package com.ibm.mm.sdk.common;

/**
 Class description:
 This interface is the super interface of the dkXDO interface.
*/
public interface dkXDOBase extends dkDataObjectBase
{

  /**
    * Sets to null.
    * @return void
    */
    public void setNull();

  /**
    * Indicates whether instance is null.
    * @return boolean
    */
    public boolean isNull();

  /**
    * Determines whether this object is equal to the other object.
    * @param  other                     Object to compare with.
    * @return boolean
    *
    * @exception DKException
    */
    public boolean equals(dkXDOBase other) throws DKException;

  /**
    * Determines whether this object is not equal to the other object.
    * @param  other Object
    * @exception DKException
    * @return boolean
    */
    public boolean notEqual(dkXDOBase other)
               throws com.ibm.mm.sdk.common.DKException;

  /**
    * Returns the protocol of the object.
    * @return short
    */
    @Override
    public short protocol();

   /**
    * Opens the document from the server.
    *
    * @return void
    * @exception   DKException
    */
   public void open()throws  DKException, Exception;

   /**
    * Opens the document from the server.
    * @param   className Declares the open class name.
    * @return void
    * @exception   DKException
    */
    public void open(String className)throws  DKException, Exception;

    /**
    * Sets the name of the handler instance of open()
    * if it is called asynchronously.
    *
    * @param       handler
    * @param       synchronous
    * @return      void
    */
    public void setInstanceOpenHandler(String handler, boolean synchronous);

    /**
    * Sets the name of the handler class of open()
    * if it is called asynchronously.
    *
    * @param       handler
    * @param       synchronous
    * @return      void
    */
    public void setClassOpenHandler(String handler, boolean synchronous);

    /**
    * Gets the name of the handler (instance or class)
    * of open() if it is called asynchronously.
    *
    * @return      String
    */
    public String getOpenHandler();

    /**
    * Returns <code>true</code> if open() is synchronous; otherwise,
    * returns <code>false</code>.
    *
    * @return      boolean
    */
    public boolean isOpenSynchronous();

    /**
    * Converts this XDO to an XML tree.
    *
    * @param       Object treeRoot
    * @param       Object contentRoot
    * @param       int    depth
    * @return      void
    * @exception   DKException
    */
    public void toXMLTree(Object treeRoot, Object contentRoot, int depth)
                throws  DKException, Exception;

    /**
    * Sets a value.
    *
    * @param value
    */
    public void setValue( Object value) throws DKUsageError;

    /**
    * Returns a value.
    *
    * @return Object
    *
    * @exception DKUsageError
    */
    public Object getValue() throws DKUsageError;

    /**
    * Notifies deletion of this object if this method is called.
    *
    * @return void
    */
    public void deletingValue();
}
