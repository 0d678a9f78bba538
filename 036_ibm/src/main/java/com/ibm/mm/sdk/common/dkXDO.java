package com.ibm.mm.sdk.common;

/**
 * Class description:
 *  Contains an extended data object (XDO).  An XDO is composed of three parts:
 * <ol>
 *  <li> Content, which contains data such as text, image, or video.
 *  <li> MIME resource information, such as mime type, content type, and class name.
 *  <li> Key-field values.
 * </ol>
 */
public interface dkXDO extends dkXDOBase
{

   /**
    *  Sets the Pid for this dkXDO object.
    *  @param pid The PID of this object.
    *  @exception  DKUsageError
    */
    public void setPid(DKPid pid) throws DKUsageError;

    /**
     *  Retrieves a DKPid that uniquely represents the dkXDO.
     *  @return DKPid
    */
    public DKPid getPid();

   /**
     *  Retrieves a DKPid object that uniquely represents the dkXDO.
     *  @return DKPid
   */
    public DKPid getPidObject();

    /**
     *  Sets the pid for this object.
     *  @param pidObject  DKPid object
     *  @exception  DKException
    */
    public void setPidObject(DKPid pidObject ) throws DKException ;

    /**
     *  Adds a new document on the server.
     *
     *  @return void
    */
    public void add()
            throws com.ibm.mm.sdk.common.DKException,
                  Exception;

    /**
     * Same operation as add(), with a caller-supplied where string whose interpretation is left to
     * the implementing class. It throws the same exceptions as add().
     */
    public void add(String where)
            throws com.ibm.mm.sdk.common.DKException,
                  Exception;

    /**
     *  Retrieves a <code>dkXDO</code> from the server.
     *
     * @return void
    */
    public void retrieve()
                  throws com.ibm.mm.sdk.common.DKException,
                 Exception;

    /**
     * Same operation as retrieve(), with a caller-supplied where string whose interpretation is
     * left to the implementing class. It throws the same exceptions as retrieve().
     */
    public void retrieve(String where)
                  throws  com.ibm.mm.sdk.common.DKException,
                  Exception;


    /**
     *  Updates the document on the server with its current information.
     *
     * @return void
    */
    public void update()
                  throws com.ibm.mm.sdk.common.DKException,
                  Exception;

    /**
     * Same operation as update(), with a caller-supplied where string whose interpretation is left
     * to the implementing class. It throws the same exceptions as update().
     */
    public void update(String where)
                  throws com.ibm.mm.sdk.common.DKException,
                  Exception;

    /**
     *  Deletes the document on the server.
     *
     *  @return void
    */
    public void del()
        throws com.ibm.mm.sdk.common.DKException,
                Exception;

  /**
   *  Deletes the document on the server.
   *  The boolean argument determines whether or not to automatically delete any
   *  references to this document.
   *  @param  autoDelete true means automatically delete, false means not delete.
   *  @return void
   */
    public void del(boolean autoDelete)
        throws com.ibm.mm.sdk.common.DKException,
                Exception;

   /**
    *  Gets document content from the server and stores it in a file.
    *  Parameter mode specifies how the output file is opened.
    *
    *  @param  filename String containing the name of the file to store the document.
    *  @param  mode 	The mode in which the output file should be opened.
    *
    *  @return void
    *  @exception com.ibm.mm.sdk.common.DKException
    */
    public void getContentToClientFile(String filename, int mode)
                 throws com.ibm.mm.sdk.common.DKException,
                         Exception;

   /**
    *  Sets the content from the file that contains the content.
    *  @param  filename Identifies the name of file with the content.
    *
    *  @return void
    *  @exception com.ibm.mm.sdk.common.DKException
    */
    public void setContentFromClientFile (String filename ) throws com.ibm.mm.sdk.common.DKException;

   /**
    *  Returns whether the content is changed or not.
    *
    *  @return boolean true means content changed, false means same as last retrieve/get.
    */
    public boolean isContentChanged();

   /**
    *  Indicates whether content is contained in the internal buffer.
    *
    *  @return boolean True means content is present.
    */
    public boolean isSet ();

   /**
    *  Copies data from the source.
    *
    *  @param  source Defines the source <code>dkXDO</code> data.
    *  @return void
    *  @exception com.ibm.mm.sdk.common.DKException
    */
    public void copyData( dkXDO source  ) throws com.ibm.mm.sdk.common.DKException,
        Exception;

   /**
    *  Compares the data of two <code>dkXDO</code> objects.
    *
    *  @param other defines another <code>dkXDO</code> to be compared with.
    *  @return True if the two <code>dkXDO</code> objects are equal to one another.
    *  Otherwise, returns a value of false.
    */
    public boolean compareData( dkXDO other ) throws DKException,
                         Exception;

   /**
    *  Returns size of the dkXDO object. That is, the size of the content data
    *  contained or referenced by this object.
    *
    *  @return int
    */
    public int size() throws  com.ibm.mm.sdk.common.DKException,
        Exception;

   /**
    *  Returns length of the document.
    *
    *  @return int
    */
    public int length() throws  com.ibm.mm.sdk.common.DKException,
        Exception;

   /**
    *  Returns the datastore
    *
    *  @return dkDatastore  The data store.
    */
    public dkDatastore datastore();

   /**
    *  Returns the datastore
    *
    *  @return dkDatastore  The data store.
    */
    public dkDatastore getDatastore();

   /**
    *  Sets the datastore.
    *
    *  @return void
    */
    public void setDatastore(dkDatastore ds);

   /**
    *  Creates a new object of this class.
    * @exception com.ibm.mm.sdk.common.DKUsageError
    * @return  dkXDO           dkXDO object.
    */
    public dkXDO cloneSkeleton() throws com.ibm.mm.sdk.common.DKUsageError,
         Exception;

   /**
    *  Returns the Affiliated Collection type of a Document.
    *  Affiliated collection is a dynamic typed collection of
    *  Note or Annotation objects created by the user as a part of the Document.
    *  @return int
    */
    public int getAffiliatedType() throws com.ibm.mm.sdk.common.DKException,
                         Exception;

   /**
    *  Sets the Affiliated Collection type of a Document.
    *  Affiliated collection is a dynamic typed collection of
    *  Note or Annotation objects created by the user as a part of the Document.
    * @param afType int
    */
    public void setAffiliatedType(int afType) throws com.ibm.mm.sdk.common.DKException,
                        Exception;

   /**
    *  Retrieves the MIME type of the document's content as a string.
    *  @return String
    */
    public String getMimeType() throws com.ibm.mm.sdk.common.DKException,
                       Exception;

   /**
    *  Sets the MIME type of the document's content as a string.
    *  @param type String
    */
    public void setMimeType(String type) throws com.ibm.mm.sdk.common.DKException,
                        Exception;

   /**
    *  Retrieves the content type of the document's content.
    *  @return String
    */
    public String getContentType() throws com.ibm.mm.sdk.common.DKException,
                       Exception;

   /**
    *  Sets the content type of the document's content.
    *  @param type String
    */
    public void setContentType(String type) throws com.ibm.mm.sdk.common.DKException,
                        Exception;

   /**
    *  Adds the object of the extensions.
    *
    *  @param   extClassName String. The extended class name.
    *  @param   ext  dkExtension.
    *  @return void
    */
    public void addExtension(String extClassName , dkExtension ext)
                throws com.ibm.mm.sdk.common.DKException,
                        Exception;


   /**
    *  Removes the extensions.
    *  @param   extClassName String
    *  @return void
    */
    public void removeExtension(String extClassName)
            throws com.ibm.mm.sdk.common.DKException;

   /**
    *  Returns the extensions.
    *  @param   extClassName String
    *  @return dkExtension
    */
    public dkExtension getExtension(String extClassName)
                        throws com.ibm.mm.sdk.common.DKException,
                               Exception;

   /**
    *  Returns content of this XDO.
    *  @return byte[]
    * @exception  com.ibm.mm.sdk.common.DKException
    */
    public byte[] getContent()
            throws com.ibm.mm.sdk.common.DKException,
                          Exception;

  /**
   * Sets content of this XDO.
   * @param data byte[]
   *
   * @exception  com.ibm.mm.sdk.common.DKException
   */
    public void setContent(byte[] data)
                       throws com.ibm.mm.sdk.common.DKException;

   /**
    *  Returns the option values.
    *  @return Object
    */
    public Object getOption(int option)
                    throws com.ibm.mm.sdk.common.DKException,
                          Exception;

   /**
    *  Sets the option values.
    */
    public void setOption( int option, Object value )
                  throws com.ibm.mm.sdk.common.DKException,
                        Exception;

   /**
    *  Sets the rank.
    *  @param rank int
    */
    public void setRank( int rank );

   /**
    *  Returns the rank.
    *  @return int
    */
    public int getRank();

   /**
    *  Sets the key-field values.
    *  @param  keyValues DKNVPair[]
    *  @return void
    */
    public void setKeyValues(DKNVPair[] keyValues)
                    throws com.ibm.mm.sdk.common.DKException,
                          Exception;

    /**
     *  Returns the key-field values.
     *  @return DKNVPair[]
     */
    public DKNVPair[] getKeyValues()		 throws com.ibm.mm.sdk.common.DKException,
                           Exception;


   /**
    *  Returns the class name.
    *  @return String
    */
    public String getClassName()
                    throws com.ibm.mm.sdk.common.DKException,
                          Exception;


   /**
    *  Sets the class name.
    *  @param value String
    */
    public void setClassName(String value)
         throws com.ibm.mm.sdk.common.DKException,  Exception;

}
