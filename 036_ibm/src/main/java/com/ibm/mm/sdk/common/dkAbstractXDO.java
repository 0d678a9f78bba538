/*
 * Supplies the shared default behavior for extended data objects. Most operations throw a
 * DKUsageError built from message 341 and the runtime class name, covering persistence calls such
 * as add, retrieve, update and del as well as option, extension and key-value access. A few
 * getters instead return fixed neutral values. Subclasses override only what they support and must
 * implement the abstract content, null-state and pid methods. Parent, root, datastore, rank and
 * class name are held as plain fields with no cross-checks between them.
 */
package com.ibm.mm.sdk.common;

public abstract class dkAbstractXDO implements dkXDO, java.io.Serializable
{
  /**
   * Link to the owning data object, read and written by getParent and setParent with no
   * validation; it is set independently of _rootObject.
   */
  protected dkDataObjectBase _parentObject = null;
  protected  dkDataObjectBase _rootObject = null;

  abstract public void setNull();

  abstract public boolean isNull();

  ////////////////////////////////////////////////////////////////////////
  //
  // Methods that always throw a usage error.
  //
  public boolean equals(dkXDOBase other) throws DKException
  {
    // Builds the error text from message 341, the runtime class name and a method label, so a
    // subclass Foo that does not override this reports text ending in Foo.equals(). This overload
    // takes dkXDOBase and does not replace Object.equals(Object).
    String txt = DKMessage.getMessage(341) +
                 this.getClass().getName() + ".equals() ";
    throw new DKUsageError(txt, 341);
  }

  public boolean notEqual(dkXDOBase other) throws DKException
  {
    String txt = DKMessage.getMessage(341)  +
                 this.getClass().getName() + ".notEqual() ";
    throw new DKUsageError(txt, 341);
  }

  public void setPid(DKPid pid) throws DKUsageError
  {
    String txt = DKMessage.getMessage(341) +
                 this.getClass().getName() + ".setPid() ";
    throw new DKUsageError(txt, 341);
  }

  ////////////////////////////////////////////////////////////////////////

  public DKPid getPid()
  {
    // Returns the pidP field, which starts as null and is not assigned anywhere in this class;
    // getPidObject is the separate abstract accessor that subclasses implement.
    return this.pidP;
  }

  abstract public DKPid getPidObject();

  abstract public void setPidObject(DKPid pidObj) throws DKException;

  public void add() throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".add() ";
    throw new DKUsageError(txt, 341);
  }

  public void add(String serverName) throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".add(fn) ";
    throw new DKUsageError(txt, 341);
  }

  public void retrieve() throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".retrieve() ";
    throw new DKUsageError(txt, 341);
  }

  public void retrieve(String serverName) throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".retrieve(fn) ";
    throw new DKUsageError(txt, 341);
  }

  public void update() throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".update() ";
    throw new DKUsageError(txt, 341);
  }

  public void update(String serverName) throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".update(fn) ";
    throw new DKUsageError(txt, 341);
  }

  public void del() throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".del() ";
    throw new DKUsageError(txt, 341);
  }

  public void del(boolean description) throws DKException, Exception
  {
    // Uses the same .del() label as the no-argument form, so the error text does not tell the two
    // overloads apart.
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".del() ";
    throw new DKUsageError(txt, 341);
  }

  abstract public void getContentToClientFile(String serverFileName, int nPartId)
    throws DKException, Exception;

  abstract public void setContentFromClientFile(String srverFileName)
    throws DKException;

  abstract public boolean isContentChanged();

  abstract public boolean isSet();

  abstract public void copyData(dkXDO other) throws DKException, Exception;

  public boolean compareData(dkXDO other) throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".compareData() ";
    throw new DKUsageError(txt, 341);
  }

  public short protocol()
  {
     // Fixed protocol code for extended data objects, distinct from the 4 that dkPersistentObject
     // returns; subclasses may override it.
     return 12;
  }


  public int size() throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".size() ";
    throw new DKUsageError(txt, 341);
  }

  public int length() throws DKException, Exception
  {
    // Unlike size(), which throws, length() reports 0 unless overridden.
    return 0;
  }

  public dkDatastore datastore()
  {
    // The datastore field is transient, so after deserialization this returns null until
    // setDatastore is called again.
    return this.datastore;
  }

  public dkDatastore getDatastore()
  {
    return this.datastore;
  }

  public void setDatastore(dkDatastore ds)
  {
    // The identity check only skips a redundant store; the outcome matches a direct assignment,
    // and null is accepted.
    if (this.datastore == ds) return;

    this.datastore = ds;
  }

  public abstract dkXDO cloneSkeleton()
    throws DKUsageError, Exception;


  public int getAffiliatedType() throws DKException, Exception
  {
    // The getters for affiliated type, MIME type and content type return neutral values (0 or an
    // empty string) while their setters throw, so reads succeed on any subclass that overrides
    // neither.
    return 0;
  }

  public void setAffiliatedType(int partType) throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".setAffiliatedType() ";
    throw new DKUsageError(txt, 341);
  }

  public String getMimeType() throws DKException, Exception
  {
    return "";
  }

  public void setMimeType(String mimeType) throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".setMimeType() ";
    throw new DKUsageError(txt, 341);
  }

  public String getContentType() throws DKException, Exception
  {
    return "";
  }

  public void setContentType(String contentType) throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".setContentType() ";
    throw new DKUsageError(txt, 341);
  }

  public void addExtension(String extName, dkExtension ext)
    throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".addExtension() ";
    throw new DKUsageError(txt, 341);
  }

  public void removeExtension(String extName) throws DKException
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".removeExtension() ";
    throw new DKUsageError(txt, 341);
  }

  public dkExtension getExtension(String name)
    throws DKException, Exception
  {
      String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".getExtension() ";
    throw new DKUsageError(txt, 341);
  }

  public abstract byte [] getContent()
    throws DKException, Exception;


  public abstract void setContent(byte [] b)
    throws DKException;


  public Object getOption(int optionCode)
    throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".getOption() ";
    throw new DKUsageError(txt, 341);
  }

  public void setOption(int optionCode , Object obj)
    throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".setOption() ";
    throw new DKUsageError(txt, 341);
  }

  /**
   * Rank is a plain stored int with no range check; _xRank stays -1 until setRank is called.
   */
  public void setRank(int rank) { _xRank = rank; }
  public int  getRank()         { return _xRank; }
  private int _xRank = -1;



  // set Key Value pairs
  public void setKeyValues(DKNVPair [] kvs)
    throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".setKeyValues() ";
    throw new DKUsageError(txt, 341);
  }

  public DKNVPair []  getKeyValues()
    throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".getKeyValues() ";
    throw new DKUsageError(txt, 341);
  }

  public void toXMLTree(Object topNode, Object document, int Mode)
    throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".toXMLTree() ";
    throw new DKUsageError(txt, 341);
  }

  ////////////////////////////////////////////////////////////////////////
  protected transient dkDatastore datastore = null;
  protected String _className = "";

  public String getClassName() throws DKException, Exception
  {
     // An empty _className falls back to getObjectType(), so setClassName("") restores the
     // fallback. _className must not be null, because equals is called on it.
     if (this._className.equals(""))
        return getObjectType();

     return this._className;
  }

  public void setClassName(String className) throws DKException, Exception
  { this._className = className; }


  ////////////////////////////////////////////////////////////////////////
  protected DKPidXDO pidP = null;


  public void setValue(Object value) throws DKUsageError
   {
     String txt = DKMessage.getMessage(341) +
       this.getClass().getName() + ".setValue() ";
    throw new DKUsageError(txt, 341);
  }

   public Object getValue() throws DKUsageError
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".getValue() ";
      throw new DKUsageError(txt, 341);
  }

   /**
    * Copies nothing from x; the new object keeps the initial field values (null parent, root,
    * datastore and pid, rank -1, empty class name). The dkClob and dkDBClob copy constructors
    * chain here.
    */
   protected dkAbstractXDO(dkAbstractXDO x) {}

   public void deletingValue()
  {
    // default does nothing
  }

  protected dkAbstractXDO() {}

  public void open() throws DKException, Exception
  {
     String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".open() ";
    throw new DKUsageError(txt, 341);
  }

  public void open(String serverFileName) throws DKException, Exception
  {
    String txt = DKMessage.getMessage(341) +
      this.getClass().getName() + ".open(fn) ";
    throw new DKUsageError(txt, 341);
  }

  public void setInstanceOpenHandler(String fullyQualifiedClassName, boolean IsSynchronous)
  {
    // default does nothing
  }

  public void  setClassOpenHandler(String fullyQualifiedClassName, boolean IsSynchronous)
  {
    // default does nothing
  }

  /**
   * Both handler setters ignore their arguments, so no handler is ever recorded: this returns an
   * empty string and isOpenSynchronous returns true.
   */
  public String getOpenHandler()
  {
    return "";
  }

  public boolean isOpenSynchronous()
  {
    return true;
  }

  public dkDataObjectBase getParent()
  {
     return _parentObject;
  }

  public void setParent(dkDataObjectBase xdo)
  {
      _parentObject = xdo;
  }

  public dkDataObjectBase getRootObject()
  {
     return _rootObject;
  }

  public void setRootObject(dkDataObjectBase r)
  {
      _rootObject = r;
  }

   private static final String copyright =
"\n\nLicensed Materials - Property of Example Corp\n"
+ "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
+ "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
+ "US Government Users Restricted Rights - Use, duplication or\n"
+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
