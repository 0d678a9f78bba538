package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Abstract base for resource XDOs built on DKDDO. add(), retrieve(), update(), del() and del(int)
 * forward to DKDDO. Most other dkXDO operations always throw DKUsageError with message id 341, so
 * a subclass that supports one must override it.
 */
public abstract class dkResource extends DKDDO implements dkXDO, Serializable {
    /**
     * Used by subclasses. Fields keep their initial values: rank -1 and class name "".
     */
    protected dkResource() { }

    /**
     * Passes the datastore and name straight to the DKDDO constructor.
     */
    public dkResource(dkDatastore datastore, String aName)
        { super(datastore, aName); }

    /**
     * Same as above, but also forwards the short line number unchanged.
     */
    public dkResource(dkDatastore datastore, String aName, short linenumber) 
        { super(datastore, aName, linenumber); }

    private dkResource(dkResource dkRes) { }

    // order rank assigned by a collection; -1 until set
    private int _xRank = -1;

    /**
     * Starts as "", so getClassName() never returns null unless null is passed to setClassName().
     */
    protected String   _className = "";

    /**
     * Compares the content of this dkXDO.
     *
     * @param  other   other source dkXDO compare within
     * @return true if this dkXDO is the same as the other dkXDO
     * @exception DKUsageError You cannot use this method.
     */
    public boolean equals(dkXDOBase other) throws DKException { 
        // The message is the text for id 341 followed by the runtime subclass name and the method
        // tag, so the error names the concrete class. Example: "...MyRes.equals() ".
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".equals() ",
             341);
        // Always thrown, so no boolean is ever returned. This overloads equals rather than
        // overriding Object.equals, so hash-based collections keep using the inherited equals.
        throw(ue);
    }

    /**
     * Compares the content of this dkXDO.
     *
     * @param  other   other source dkXDO compare within
     * @return true if this dkXDO is not the same as the other dkXDO
     * @exception DKUsageError You cannot use this method.
     */
    public boolean notEqual(dkXDOBase other) throws DKException {
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".notEqual() ",
             341);
        throw(ue);
    }

    /**
     * Adds this dkXDO to persistent data source defined by datastore.
     *
     * @exception Exception A general exception has occurred. 
     * @exception DKException A DKException occurred processing this DKDDO.
     */
    public void add() throws DKException, Exception {
        // Adds nothing to DKDDO.add(), and the file-based overloads do not share this path.
        super.add();
    }

    /**
     * Adds the content of the given file to the persistent data source.
     *
     * @param  fileName  file name path containing the dkXDO's content
     * @exception DKUsageError You cannot use this method.
     */
    public void add(String fileName) throws DKException, Exception
    {
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".add(fn) ",
             341);
        throw(ue);
    }

    /**
     * Retrieves this persistent dkXDO.
     *
     * @exception  Exception A general exception has occurred. 
     * @exception  DKException A DKException occurred processing this DKDDO.
     */
    public void retrieve() throws DKException, Exception {
        super.retrieve();
    }

    /**
     * Retrieves this persistent dkXDO into the specified file.
     *
     * @param  fileName   file name path to contain the retrieved content
     * @exception DKUsageError You cannot use this method.
     */
    public void retrieve(String fileName) throws DKException, Exception
    {
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".retrieve(fn) ",
             341);
        throw(ue);
    }

    /**
     * Updates this persistent dkXDO.
     *
     * @exception  Exception A general exception has occurred. 
     * @exception  DKException A DKException occurred processing this DKDDO.
     */
    public void update() throws DKException, Exception {
        super.update();
    }

    /**
     * Updates this persistent dkXDO from the specified file.
     *
     * @param  fileName   file name path containing the new content
     * @exception DKUsageError You cannot use this method.
     */
    public void update(String fileName) throws DKException, Exception
    {
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".update(fn) ",
             341);
        throw(ue);
    }

    /**
     * Deletes this persistent dkXDO.
     *
     * @exception Exception A general exception has occurred. 
     * @exception  DKException A DKException occurred processing this DKDDO.
     */
    public void del() throws DKException, Exception {
        super.del();
    }

    /**
     * Deletes this persistent dkXDO.
     *
     * @param  flag       delete flag
     * @exception DKUsageError You cannot use this method.
     */
    public void del(boolean flag) throws DKException, Exception
    {
        // The message tag is ".del() " with no flag, so in logs it looks the same as a no-argument
        // delete.
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".del() ",
             341);
        throw(ue);
    }

    /**
     * Deletes this persistent dkXDO.
     *
     * @param  option   delete option
     * @exception Exception A general exception has occurred. 
     * @exception  DKException A DKException occurred processing this DKDDO.
     */
    public void del(int option) throws DKException, Exception {
        // Only del(boolean) is rejected; the int option goes to DKDDO.del(int) unchanged.
        super.del(option);
    }

    /**
     * Retrieves the content of this dkXDO into the specified file.
     *
     * @param  fileName   file name path for the content
     * @param  option     retrieve option
     * @exception Exception A general exception has occurred. 
     * @exception  DKException A DKException occurred processing this DKDDO.
     */
    public abstract void getContentToClientFile(String fileName, int option)
                      throws DKException, Exception;

    /**
     * Sets the contents of this dkXDO using the given file.
     *
     * @param  fileName   the name of the file holding the content
     * @exception DKException  A DKException occurred processing this DKDDO.
     */
    public abstract void setContentFromClientFile(
                           String fileName) throws DKException;

    /**
     * Returns the protocol type for the persistent identifier of this
     * data object.
     *
     * @return the protocol type
     */
    public short protocol() { return (13); }

    /**
     * Obtains the content size.
     *
     * @exception DKUsageError You cannot use this method.
     */
    public int size() throws DKException, Exception {
        // Not supported by default, and length() behaves the same. A subclass that holds content
        // should override both.
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".size() ",
             341);
        throw(ue);
    }

    /**
     * Obtains the content length.
     *
     * @exception DKUsageError You cannot use this method.
     */
    public int length() throws DKException, Exception {
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".length() ",
             341);
        throw(ue);
    }

    /**
     * Obtains a handle to the associated datastore.
     *
     * @return the datastore for this dkXDO
     */
    public dkDatastore datastore() { return getDatastore(); }

    /**
     * Clones this dkXDO of the same subclass with the same parameters.
     *
     * @return  the clone 
     */
    public abstract dkXDO cloneSkeleton() throws DKUsageError, Exception;

    /**
     * Obtains the affiliated type of the data.
     *
     * @return the affiliated type of this dkXDO
     */
    public int getAffiliatedType() throws DKException, Exception
        { return  0; }

    /**
     * Sets the affiliated type of the data.
     *
     * @param type    the new type
     * @exception DKUsageError You cannot use this method.
     */
    public void setAffiliatedType(int type) throws DKException, Exception
    {
        // getAffiliatedType() still returns 0, so reads succeed while writes fail unless both are
        // overridden together.
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".setAffiliatedType() ",
             341);
        throw(ue);
    }

    /**
     * Obtains the mime-type of the data.
     *
     * @return the mime-type of the dkXDO data
     */
    public String getMimeType() throws DKException, Exception 
        { return ""; }

    /**
     * Sets the mime-type of the data.
     *
     * @param  mimeType   text string as the mimetype of this dkXDO
     * @exception DKUsageError You cannot use this method.
     */
    public void setMimeType(String mimeType) throws DKException, Exception 
    {
        // getMimeType() returns "" while this setter throws. Override the getter and setter as a
        // pair.
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".setMimeType() ",
             341);
        throw(ue);
    }

    /**
     * Obtains the content-type of the data.
     *
     * @return   text string indicating the specific type of data 
     * this dkXDO represents
     */
    public String getContentType() throws DKException, Exception
        { return ""; }

    /**
     * Sets the content-type of the data.
     *
     * @param  type    new content type
     * @exception DKUsageError You cannot use this method.
     */
    public void setContentType(String type) throws DKException, Exception
    {
        // getContentType() returns "", so a subclass that overrides only this setter will still
        // report an empty content type.
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".setContentType() ",
             341);
        throw(ue);
    }

    /**
     * Adds a dkExtension to the end of the list.
     *
     * @param  name   extension name
     * @param  eObj   extension object to be added
     * @exception DKUsageError  You cannot use this method.
     * @see        #getExtension(java.lang.String) 
     */
    public void addExtension(String name, dkExtension eObj) 
                                throws DKException, Exception 
    {
        // addExtension, removeExtension and getExtension all throw. A subclass should override all
        // three, or getExtension cannot return what was added.
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".addExtension() ",
             341);
        throw(ue);
    }

    /**
     * Removes an extension to a dkXDO. 
     *
     * @param  name   name of extension to be removed
     * @exception DKUsageError  You cannot use this method.
     */
    public void removeExtension(String name) throws DKException
    {
        // Declares only DKException, so an override cannot throw the broader Exception that the
        // other extension methods allow.
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".removeExtension() ",
             341);
        throw(ue);
    }

    /**
     * Retrieves a dkExtension.
     *
     * @param  name   the extension's name
     * @return The extension with name name
     * @exception DKUsageError  You cannot use this method.
     */
    public dkExtension getExtension(String name) throws DKException, Exception
    {
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".getExtension() ",
             341);
        throw(ue);
    }

    /**
     * Returns an array of bytes filled with the content.
     *
     * @return the byte array filled with the content of the current dkXDO
     */
    public abstract byte[] getContent() throws DKException, Exception;

    /**
     * Sets the content with the given byte array.
     *
     * @param b     the byte array to set the content with 
     */
    public abstract void setContent(byte[] b) throws DKException;

    /**
     * Returns value of the specified option. 
     *
     * @param  type        type of the option
     * @return the option value
     * @exception DKUsageError  You cannot use this method.
     */
    public Object getOption(int type) throws DKException, Exception 
    {
        // getOption and setOption both throw, so no option value can be stored or read here.
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".getOption() ",
             341);
        throw(ue);
    }

    /**
     * Sets the value of the specified option.
     *
     * @param  type        type of the option
     * @param  object      option value
     * @exception DKUsageError  You cannot use this method.
     */
    public void setOption(int type, Object object) throws DKException, Exception 
    {
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".setOption() ",
             341);
        throw(ue);
    }

    /**
     * Sets the order rank to be assigned by collection attribute.
     *
     * @param  rank        new rank
     */
    public void setRank(int rank) { _xRank = rank; }

    /**
     * Gets the order rank assigned by collection during a collection add.
     *
     * @return XDO's rank presented in the collection
     */
    public int getRank() { return _xRank; }

    /**
     * Sets the key value pairs for this persistable object ID.
     *
     * @param keyValuePairs the key value pairs to set.
     * @exception DKUsageError  You cannot use this method.
     */
    public void setKeyValues(DKNVPair keyValuePairs[])
        throws DKException, Exception 
    {
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".setKeyValues() ",
             341);
        throw(ue);
    }

    /**
     * Gets the key value pairs for this persistable object ID.
     * @exception DKUsageError  You cannot use this method.
     */
    public DKNVPair[] getKeyValues() throws DKException, Exception
    {
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".getKeyValues() ",
             341);
        throw(ue);
    }

    /**
     * Inserts data into the XML tree.
     *
     * @param doc the XML document if top level.
     * @param parent the parent node where the child node will be attached.
     * @param level the level in the tree being processed.
     * @exception DKUsageError  You cannot use this method.
     */
    public void toXMLTree(Object doc, Object parent, int level)
        throws DKException, Exception 
    {
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".toXMLTree() ",
             341);
        throw(ue);
    }

    /**
     * Sets the value object of a complex type to the Value interface.
     *
     * @param obj the new value object to be set.
     * @exception DKUsageError  You cannot use this method.
     */
    public void setValue(Object obj) throws DKUsageError 
    {
        // The throws clause is narrowed to DKUsageError, and overrides must not add other checked
        // exceptions.
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".setValue() ",
             341);
        throw(ue);
    }

    /**
     * Gets the value object of a complex type of the Value interface.
     *
     * @return the value object of a complex type.
     * @exception DKUsageError  You cannot use this method.
     */
    public Object getValue() throws DKUsageError 
    {
        // Same narrow throws clause as setValue. deletingValue() is a no-op and needs no matching
        // override.
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".getValue() ",
             341);
        throw(ue);
    }

    /**
     * Prepares the value objects of a complex type before deleting them.
     */
    public void deletingValue() 
    { }

    /**
     * Opens this dkXDO for displaying its contents.
     *
     * @exception DKUsageError  You cannot use this method.
     */
    public void open() throws DKException, Exception
    {
        // Both open() and open(mode) are rejected. The handler setters below do not make opening
        // possible.
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".open ",
             341);
        throw(ue);
    };

    public void open(String mode) throws DKException, Exception
    {
        DKUsageError ue = new DKUsageError
            (DKMessage.getMessage(341)
                 + getClass().getName() + ".open(fn) ",
             341);
        throw(ue);
    }


    /**
     * Sets this dkXDO's instance open handler; does nothing here.
     */
    public void setInstanceOpenHandler(String handler, boolean doFork)
    { 
        // Stores nothing, so getOpenHandler() still returns "" afterwards.
        return; 
    }

    /**
     * Sets the class open handler; does nothing here.
     */
    public void setClassOpenHandler(String handler, boolean doFork)
    { 
        // Stores nothing, and the doFork flag is ignored, so isOpenSynchronous() stays true.
        return; 
    }

    /**
     * Gets the open handler.
     */
    public String getOpenHandler() 
    { 
        // Always "", whatever was passed to the handler setters.
        return "";
    }

    /**
     * Flag indicating if this open handler option is synchronous.
     *
     * @return true if handler option is synchronous.
     */
    public boolean isOpenSynchronous() 
    { 
        // Always true here, because no asynchronous handler is ever recorded.
        return true; 
    }

    /**
     * Subclasses define what null, set and content-changed mean for their own content.
     */
    public abstract void setNull();
    public abstract boolean isNull();
    public abstract boolean isContentChanged();
    public abstract boolean isSet();
    /**
     * Copies the content of this dkXDO object into the specified object.
     *
     *@param dest   the destination XDO
     */
    public abstract void copyData(dkXDO dest) throws DKException, Exception;

    /**
     * Compares the content of this dkXDO with the input dkXDO object.
     *
     *@param other  the dkXDO to be compared with.
     */
    public abstract boolean compareData(dkXDO other)
                                throws DKException, Exception;

    /**
     * Returns the value last given to setClassName(), not getClass().getName(). It is "" until
     * set.
     */
    public String getClassName() throws DKException, Exception 
        { return _className; }


    public void setClassName(String className) throws DKException, Exception
    {
        _className = className;
    }

    /**
     * Never read within this class.
     */
    private static final String copyright =
        "\n\nLicensed Materials - Property of IBM\n"
            + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
