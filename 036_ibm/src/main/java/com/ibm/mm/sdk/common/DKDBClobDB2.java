package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PLobDataDB2;
import com.ibm.mm.sdk.internal.PLobExtDB2;

import java.io.Serializable;

/**
 * This class extends the dkDBClob class and provides constructors and methods
 * to manipulate DB2 character/text data.
 */

public class DKDBClobDB2
   extends dkDBClob
   implements DKConstantDB2, DKMessageIdDB2, Serializable
{

   /**
    * Overwrite option for an add, retrieve, update, or delete operation.
    */
   public static final short OVERWRITE = 1;
   
   /**
    * No overwrite option for an add, retrieve, update, or delete operation.
    */
   public static final short NOOVERWRITE = 2;
   
   /**
    * Append option for an add or update operation.
    */
   public static final short APPEND = 3;

   /**
    * Created lazily, so it is null until content, a handler or a datastore operation needs it.
    * Methods that dereference it call initLobData, initImp or prime first. The null checks in the
    * simple accessors let an untouched object report unset, unchanged and null.
    */
   protected PLobDataDB2 lobData;
	
	
   /** 
    * Constructor that creates a new DKDBClobDB2 object
    * @exception DKUsageError, Exception  
    */
   public DKDBClobDB2() throws DKUsageError, Exception
   {
      // No datastore is set, so every datastore operation fails in initImp with message 458 until
      // setDatastore is called.
      pidP = new DKPidXDODB2();
      pidP.setObjectType( "DKDBClobDB2" );
      imp = null;
      lobData =  null;
   }

   /**
    * Constructor that initializes the class with a datastore. In this version
    * of the constructor, the content has not yet been set. 
    * @param datastore The datastore object
    * @exception DKUsageError, Exception  
    */
   public DKDBClobDB2(dkDatastore datastore) throws DKUsageError, Exception
   {
      this.datastore = datastore;
      // A null datastore throws NullPointerException here. Any type other than "DB2" is refused
      // with message 342.
      String t = datastore.datastoreType();
      if( t.equals( "DB2" ) )
      {
         pidP = new DKPidXDODB2();
         pidP.setObjectType( "DKDBClobDB2" );
         imp = null;
         lobData =  null;
      }
      else
      {
         throw new DKUsageError(
         DKMessage.getMessage(342),
                    342 );
      }   
   }
   
   /**
    * Constructor that initializes the class with a datastore and 
    * resource data. In this version of the constructor, the PID has not yet be set.
    * @param datastore  The datastore object
    * @param content    The resource data to be set
    * @exception DKException, Exception  
    */
   public DKDBClobDB2(dkDatastore datastore, byte [] content) 
         throws DKException, Exception
   {
      this.datastore = datastore;
      String t = datastore.datastoreType();
      if( t.equals( "DB2" ) )
      {
         lobData = new PLobDataDB2() ; 
         // The lob type and open handler must match what initLobData sets, so objects built with
         // content behave like those whose data is created lazily.
         lobData.setLobType( 3 ) ;
         lobData.setContentV ( content ) ;
         // Takes the class-wide handler as it stands now. A later setClassOpenHandler on another
         // instance does not change this instance's data.
         lobData.setInstanceOpenHandlerV( classOpenHandler, classSynchronousFlag ) ;
         pidP = new DKPidXDODB2();
         pidP.setObjectType( "DKDBClobDB2" );
         imp = null;   
      }
      else
      {
         throw new DKUsageError(
         DKMessage.getMessage(342),
                    342 );
      }   
   }

   /**
    * Copy-constructor that creates a copy of a DKDBClobDB2 object
    * @param object DKDBClobDB2 - the object to be copied
    * @exception DKException  
    */
   public DKDBClobDB2( DKDBClobDB2 object) throws DKException 
   {
      // The source pid must be a DKPidXDODB2, or the cast throws ClassCastException. imp is not
      // carried over, so the copy looks up its extension again on first use.
      pidP = new DKPidXDODB2( (DKPidXDODB2) object.pidP );
      datastore = object.datastore;
      // A source with no data gives a copy with no data, which then reports isNull true and isSet
      // false.
      if(object.lobData != null )
         lobData = new PLobDataDB2( object.lobData ) ;
      else
         lobData = null;   
   }
   
   /**
    * Returns the type of this object as a string.
    *
    * @return The string type of this object is "DKDBClobDB2".
    *
    * <b>Java syntax:</b> 
    * <br><code>public&nbsp;String&nbsp;getObjectType()</code><br>  	
    *
    */
   public String getObjectType() 
   {
       return "DKDBClobDB2";
   }
   
   /**
    * Notifies the LOB data that its value is being deleted.
    * Does nothing if no LOB data is present.
    */
   public void deletingValue()
   {
       // With no data there is nothing to notify.
       if(lobData != null )
          lobData.deletingValueV() ;
   }
   
   /** Checks if the content for this object has changed.
    * @return boolean true indicates the object has changed, false otherwise
    */
   public boolean isContentChanged() 
   {
      if(lobData == null )
         return false;
      else return lobData.isContentChanged();
   }
   
   /** Checks if the content for this object has been set.
    * @return boolean true indicates the content has been set, false otherwise
    */
   public boolean isSet()
   {
      if(lobData == null )
         return false;
      else return lobData.isSet();
   }
   
   /** Checks if the object is set to null.
    * @return boolean true indicates the type object is NULL, false otherwise
    */
   public boolean isNull()
   {
      // An object whose data was never created counts as null, while isSet reports false for it.
      if(lobData == null )
         return true;
      else return lobData.isNullV();
   }
   
   /** Sets the object to null.
    * @return void
    */
   public void setNull()
   {
      // With no data there is nothing to mark, and isNull already returns true.
      if(lobData != null )
          lobData.setNullV();
   }      

  /** 
   * Equality method that will return true if two objects are equal.  This method will
   * test if the object data of the parameter matches this object's data.
   * <p>  
   *     
   * Java syntax:<br>
   *     
   * <code>public&nbsp;boolean&nbsp;equals(dkXDOBase&nbsp;object)&nbsp;throws&nbsp;DKException	</code></b>
   *  
   * @param object dkXDOBase - the object to be compared to this object
   *
   * @return boolean - true if objects have an identical object pid and data, false otherwise
   *
   * @exception DKException if the object types differ
   */
   public boolean equals(dkXDOBase object) throws DKException
   {
      if( this == object )
      {
         return true;
      }	
      else if( object instanceof DKDBClobDB2 && this.getObjectType().equals( ( (DKDBClobDB2) object).getObjectType() ) )
      {
         // The pid strings are compared first, and the data is compared only when they match.
         if( ! ((pidP.pidString()).equals( ((DKDBClobDB2) object).pidP.pidString()) ) )
         {
            return false;
         }
         else { 
            // Two objects with no data are equal. Data on only one side makes them unequal.
            if((lobData != null) && (((DKDBClobDB2) object).lobData == null) )
                return false;
             else if((lobData == null) && (((DKDBClobDB2) object).lobData != null) )
                return false;
             else if((lobData != null) && (((DKDBClobDB2) object).lobData != null)) {
              if( !lobData.equals( ((DKDBClobDB2) object).lobData ) )
              {
                return false;
              }
           }   
             return true;
         }
      }
      else 
      {
         // A type mismatch is reported as message 343 rather than as a false result.
         throw new DKXDOError(
             DKMessage.getMessage(343),
                        343 );
      }   
   }

   /** 
    * Inequality method that will return true if two objects are not equal.  This method will
    * test if the object data of the parameter matches this object's data.
    *  
    * <b>Java syntax:</b> 
    * <br><code>public&nbsp;boolean notEqual(dkXDOBase object)</code><br>  	
    *  
    * @param object dkXDOBase - the object to be compared to this object
    *
    * @return boolean - true if objects differ in pid or data, false otherwise
    * @exception DKException if the object types differ
    *
    */
   public boolean notEqual(dkXDOBase object) throws DKException
   {
     // Any exception from equals, including the type mismatch error, passes through unchanged.
     return !equals(object);
   }

  /** 
   * Returns the pid of this object
   * @return  DKPid object representing the DKDBClobDB2 object
   */
   public DKPid getPid() 
   {
      return getPidObject();
   }
   
   /** 
    * Sets the (Pid) object to be reference by this object
    * 
    * @param pid DKPid - the object to be referenced by this object
    * @return void
    * @exception DKUsageError if the pid is null
    */
   public void setPid(DKPid pid) throws DKUsageError 
   {
      if( pid != null )
      {
          // The pid is only cast to DKPidXDO here, but the datastore operations cast it to
          // DKPidXDODB2, so another subtype fails later, on first use.
          pidP = (DKPidXDO) pid ;
          pidP.setObjectType( "DKDBClobDB2" );
          if( lobData != null )
         {
                // Cached size, locator and MIME type belong to the old pid. Clearing them makes
                // size and getMimeType consult the datastore again.
                lobData.setSizeFromDBFlag( false );
                lobData.setLocatorFlag( false );
                lobData.setMimeType( "" );
         }
      }
      else 
      {
         throw new DKUsageError(
         DKMessage.getMessage(303),
                    303 );
      }   
   }
  

   /**
    * Returns a reference to the pid object by this object
    *
    * @return dkPid DKPid - the pid object referenced by this object
    * @exception None
    */
   public DKPid getPidObject( ) 
   {
      return pidP;
   }
   
   /**
    * Sets the (Pid) object to be reference by this object
    *     
    * <br><code>public&nbsp;void&nbsp;setPidObject(DKPid pid)	</code>	
    * @param pid DKPid - the object to be referenced by this object
    * @return void
    *
    * @exception DKException if the pid is null
    */
   public void setPidObject(DKPid pid) throws DKException
   {
      if( pid != null )
      {
          // Same rules as setPid: cast, stamp the object type, and discard values cached for the
          // previous pid.
          pidP = (DKPidXDO) pid ;
          pidP.setObjectType( "DKDBClobDB2" );
          if( lobData != null ) 
         {
                lobData.setSizeFromDBFlag( false );
                lobData.setLocatorFlag( false );
                lobData.setMimeType( "" );
         }
      }
      else 
      {
         throw new DKUsageError(
         DKMessage.getMessage(303),
                    303 );
      }   
   }
   
   /**
    * Add this object to the datastore. 
    * The content must be set before calling this method.
    * 
    * @exception DKException
    */
   public void add() throws DKException, Exception
   {
       // initImp must come first because it checks the datastore, looks up the extension and
       // creates lobData, which isPidSet and the content check rely on.
       initImp();
       // Throws 344 for a missing pid and 487 unless table, column and data predicate are all
       // non-empty. The boolean result is not used.
       isPidSet();
       // Adding with no content is refused with message 350 before the datastore is called.
       if( lobData.isSet() == false )
       {
          throw new DKXDOError(
          DKMessage.getMessage(350),
                     350 );
       }
       imp.add( ( (DKPidXDODB2) pidP ), lobData ) ;
   }
   
   /**
    * Add this object to the datastore using the source identified by the
    * "srcPidString" parameter.
    * 
    * Java syntax:<br>
    *   
    * <code>public&nbsp;void&nbsp;add(srcPidString)&nbsp;throws&nbsp;DKException</code><br>  	
    *
    * @param srcPidString The source pid to be used to identify the dkDBBase object in the datastore
    *
    * @exception DKException
    */ 
   public void add(String srcPidString) throws DKException, Exception
   {
       initImp();
       isPidSet();
       // Unlike add(), there is no content check, since the data comes from the object identified
       // by srcPidString.
       imp.add( srcPidString, ( (DKPidXDODB2) pidP ), lobData ) ;
   }
   
   /**
    * Retrieve this dkDBBase object from the datastore.
    * 
    * Java syntax:<br>
    * <code>public&nbsp;void retrieve()&nbsp;throws&nbsp;DKException</code>  	
    *
    * @exception DKException.
    */
   public void retrieve() throws DKException, Exception
   {
      initImp();
      // A retrieve through a locator does not need table, column and predicate, so the pid check
      // is skipped while the locator flag is set.
      if( lobData.getLocatorFlag() == false ) 
         isPidSet();
      imp.retrieve( ( (DKPidXDODB2) pidP ), lobData ) ;
   }

   /**
    * Retrieve this dkDBBase object from the datastore.
    * 
    * Java syntax:<br>
    *   
    * <code>public&nbsp;void&nbsp;retrieve(pidString)&nbsp;throws&nbsp;DKException</code><br>  	
    *
    * @param pidString The source pid to be used to identify the dkDBBase object in the datastore
    *
    * @exception DKException
    */
   public void retrieve(String pidString) throws DKException, Exception
   {
       initImp();
       isPidSet();
       imp.retrieve( pidString, (DKPidXDODB2) pidP, lobData ) ;
   }
   
   /**
    * Update this dkDBBase object in the datastore.
    * 
    * @exception DKException
    */
   public void update() throws DKException, Exception
   {
      initImp();
      isPidSet();
      imp.update( ( (DKPidXDODB2) pidP ), lobData ) ;
   }
   
   /**
    * Update this dkDBBase object using the data from another dkDBBase object.
    * 
    * Java syntax:<br>
    * <code>public&nbsp;void&nbsp;update(String&nbsp;srcPidString)	</code>
    *
    * @param srcPidString The source pid to be used to identify the dkDBBase object in the datastore
    *
    * @exception DKException
    */
   public void update(String srcPidString) throws DKException, Exception
   {
      initImp();
      isPidSet();
      imp.update( srcPidString, ( (DKPidXDODB2) pidP ), lobData ) ;
   }
   
   /**
    * Delete this dkDBBase object from the datastore.
    * 
    * @exception DKException, Exception
    */
   public void del() throws DKException, Exception
   {
       // Defaults to letting the delete start its own transaction.
       del(true);
   }
   
   /**
    * Delete this dkDBBase object from the datastore.
    * 
    *
    * @param startTransactionFlag A boolean flag which indicates whether deleteObject
    *                             should start a transaction.  For internal use only.
    *
    * @exception DKException, Exception
    */
   public void del(boolean startTransactionFlag) throws DKException, Exception
   {
      initImp();
      isPidSet();
       imp.del( startTransactionFlag, (DKPidXDODB2) pidP, lobData ) ;
   }

   /** 
    * Copies the data (not source or meta-data) from the 
    * specified object into this object. Same data type must be in both objects.
    * If the object to copy from has not had its content retrieved, then the source
    * object will have its content retrieved
    * @param object DKDBClobDB2 object to copy data from
    * @return void
    * @exception DKException, Exception
    */
   public void copyData( dkXDO object ) throws DKException, Exception
   {
      if(getObjectType().equals(object.getObjectType() ) )
      {
         // Both sides need data objects before isSet can be asked. A source with no content is
         // retrieved from its datastore, so copying can cause a read.
         initLobData();
         ((DKDBClobDB2)object).initLobData();
         if(((DKDBClobDB2)object).lobData.isSet() == false )
             ((DKDBClobDB2)object).retrieve();
        lobData.setContentV( ((DKDBClobDB2) object).lobData ) ;
      } else {
      throw new DKXDOError(
          DKMessage.getMessage(351),
                     351 );
      }
   }

  /** 
   * Compares the data of this object with the data of another object of the same type.  
   * If either object has no content set, it will be retrieved.
   * @param object dkXDO encapsulating an object
   * @return boolean true if objects are equal, false if not
   * @exception DKException, Exception
   */
   public boolean compareData( dkXDO object ) throws DKException, Exception
   {
      if(this.getObjectType().equals(object.getObjectType() ) )
      {
         initLobData();
         ((DKDBClobDB2)object).initLobData();
         // Fetches this object's content if unset; the source gets the same treatment next, so
         // both sides hold content before they are compared.
         prime() ;
         if( ((DKDBClobDB2)object).lobData.isSet() == false )
            ((DKDBClobDB2)object).retrieve();
         return lobData.compareData( ((DKDBClobDB2)object).lobData ) ;
      }
      else 
      {
         throw new DKXDOError(
             DKMessage.getMessage(343),
                        343 );
      }   
   }
   
   /** 
    * Sets the content for this object.  
    * @param content byte [] data to be stored
    * @return void
    * @exception None
    */
   public void setContent ( byte [] content ) 
   {
      // Local only; nothing reaches the datastore until add or update.
      initLobData();
      lobData.setContentV( content ) ;
   }
   
   /**
    * Retrieves and returns the content of this object.  
    * @return byte [] - stored data
    * @exception DKException, Exception
    */
   public byte [] getContent ( ) throws DKException, Exception
   {
      // Content set locally is returned as is; only unset content is fetched from the datastore.
      prime();
      return lobData.getContentV() ;
   }

   /**
    *  Retrieves the value of this Character object and writes it to a file on the client.
    *
    *  Java syntax:<br>
    *     
    *  <code>public&nbsp;void&nbsp;getContentToClientFile(String&nbsp;filename,&nbsp;int&nbsp;options)
    *	</code><br><br> 
    *
    *  @param filename The filename to put the data in.
    *
    *  @param options Options for writing the file.
    *
    *  @exception DKException, Exception
    */
   public void getContentToClientFile(String filename, int options) 
     throws DKException, Exception
   {
      prime();
      lobData.strToFile(filename,options);
   }   
   
   /** Sets the value of this Character object from a file on the client.
    *
    * @param filename The filename to read the data from.
    *
    */
   public void setContentFromClientFile(String filename) 
     throws DKException
   {
      initLobData();
      lobData.setContentFromClientFileV( filename ) ;
   }   
   
   
   /** Opens this object with the default open handler.
    *
    * @exception DKException, Exception
    */
   public void open() throws DKException, Exception
   {
      open("");
   }
   
   /** Opens this object with an optional open handler.
    * @param openHandler Name of the program or MIME handler to open this object.
    * @exception DKException, Exception
    */
   public void open(String openHandler) throws DKException, Exception
   {
      prime();
      lobData.openV( openHandler ) ;
   }   

   /** Sets the open handler for this object instance.
    * @param synchronous boolean specifying if the handler must run synchronously
    * @param handler String program or MIME handler to run
    */
   public void setInstanceOpenHandler( String handler, boolean synchronous)
   {
      initLobData();
      lobData.setInstanceOpenHandlerV( handler, synchronous);
   }
   
   /** Sets the open handler for all instances of this class and for this instance.
    * @param synchronous boolean specifying if the handler must run synchronously
    * @param handler String program or MIME handler to run
    */
   public void setClassOpenHandler( String handler, boolean synchronous)
   {
      // These statics are shared by every instance and apply to data created afterwards. Instances
      // other than this one keep the handler they already have.
      classOpenHandler = handler;
      classSynchronousFlag = synchronous;
     setInstanceOpenHandler(handler, synchronous);
   }
      
   /** Returns the open handler for this instance.
    * @return String the program or MIME handler used to open the object
    */
   public String getOpenHandler()
   {
      initLobData();
      return lobData.getOpenHandlerV(  );
   }
   
   /** Returns a flag indicating if the open handler is run synchronously.
    * @return boolean true if the open is synchronous, false otherwise;
    */
   public boolean isOpenSynchronous()
   {
      initLobData();
      return lobData.isOpenSynchronousV(  );
   }  
   
   
   /** Sets the rank value of this object to the absolute rank order value of this clob
    * in a search result set.
    * @param rank int representing rank value of the object
    * @return void
    */
   public void setRank(int rank)
   {
      _rank = rank;
   }
   
   /** Returns the rank value of this object representing the rank order 
    * value of this clob in a search result set.
    * @return local variable representing rank value of the object
    */
   public int getRank()
   {
      return _rank;
   }
   
   /** 
    * Returns the MIME type of this object, from the datastore if it is not set locally.
    * 
    * @return MIME type of this object.
    */
   public String getMimeType() throws DKException, Exception
   {
      initImp();
      String mtype = lobData.getMimeType( );
      // A non-empty MIME type held locally wins, and no datastore lookup happens.
      if( mtype.equals("") == false )
         return mtype;
      if(pidP == null )
      {
        throw new DKXDOError(
        DKMessage.getMessage(344),
                   344 );
      }
      // Only table and column are required here, not the data predicate.
      if( ((DKPidXDODB2) pidP ).getTable().equals("") || ((DKPidXDODB2) pidP ).getColumn().equals( "")  )
      {
        throw new DKXDOError(
        DKMessage.getMessage(487),
                   487 );
      }
      else 
      {
         String value = imp.getMimeType( ( (DKPidXDODB2) pidP ) , lobData );
                        return value;
      }   
   }      

/** Return the size of the LOB column data in bytes.
     *
     * @return the size of the column data in bytes.
     */
   public int size() throws DKException, Exception
   {
      initImp();    
      // The cached size is used only while the size-from-database flag is set. The setters for
      // pid, table, column, predicate and datastore clear it, forcing a fresh query. No pid check
      // is made before the query.
      if(  lobData.getSizeFromDBFlag() )
         return lobData.getSize( );
      else   
      return imp.getSize( ( (DKPidXDODB2) pidP ), lobData );
} 
   
   /**
    * Returns the length of the byte [] of this object
    * @return int - number of bytes in content
    * @exception None
    */
   public int length() throws DKException, Exception
   {
      // Length of the local content only. It never reads from the datastore and is 0 when no data
      // exists.
      if( lobData != null )
         return lobData.lengthV() ;
      else return 0;
   }
   
/** Return the size of the LOB column data in bytes.
     *
     * @return the size of the column data in bytes.
     */
   public int getSize() throws DKException, Exception
   {
       initImp();    
      // Same rules as size().
      if(  lobData.getSizeFromDBFlag() )
         return lobData.getSize( );
      else    
      return imp.getSize( ( (DKPidXDODB2) pidP ), lobData );
} 
   
   /** Set the size of the LOB column data in bytes.
     *
     * @param size int value to set the size of the LOB value in bytes.
     * @return void
     * @exception DKException, Exception
     */
   public void setSize(int size) throws DKException, Exception
   {
      initLobData();    
      lobData.setSize(size );
   }   

   /** 
    * Returns a new object of the same type with the same pid as this object, but it has no data.
    * @return dkXDO which is a DKDBClobDB2 with the same PID but no object data
    * @exception DKUsageError
    */
   public dkXDO cloneSkeleton()  throws DKUsageError, Exception
   {
      DKDBClobDB2 skel = null;
      try
      {
         // Fails unless the datastore type is "DB2". Every failure is rewrapped as DKUsageError
         // carrying only ex.toString().
         skel = new DKDBClobDB2( datastore );
         DKPid pid = (DKPid) pidP.clone();
         // The skeleton gets no content; only the datastore and a cloned pid are carried over.
         skel.setPidObject( pid );
         return skel;
      }
      catch (Exception ex )
      {
         throw new DKUsageError(ex.toString());
      }
   }
   
   /** Retrieve the table used to store the LOB data in the database.
    *
    * @return the name of the table used to store the LOB data in the database.
    */
   public String getTable()
   {
      return ((DKPidXDODB2) pidP ).getTable();
   }
   
/** Set the Table name of this object
    *
    * @param table String for the name of the table holding the CLOB to associate with this object
    */   
   public void setTable( String table )
   {
       ((DKPidXDODB2) pidP).setTable( table );
       // A new table invalidates the cached size and locator.
       if( lobData != null )
       {
             lobData.setSizeFromDBFlag( false );
             lobData.setLocatorFlag( false );
       }
   }  
   
   /** Retrieve the column used to store the LOB data in the database.
    *
    * @return the name of the column used to store the LOB data in the database.
    */
   public String getColumn()
   {
      return ((DKPidXDODB2) pidP ).getColumn();
   }

   /** Set the Column name of this object
    *
    * @param column String for the name of the column holding the CLOB to associate with this Object
    */   
   public void setColumn( String column )
   {
      ((DKPidXDODB2) pidP).setColumn( column );
      // A new column invalidates the cached size and locator.
      if( lobData != null )
      {      
             lobData.setSizeFromDBFlag( false );
             lobData.setLocatorFlag( false );
      }      
   }
   
/** Retrieve the dataPredicate used to store the LOB data in the database.
    *
    * @return the dataPredicate used to store the LOB data in the database.
    */
   public String getDataPredicate()
   {
      return ((DKPidXDODB2) pidP ).getDataPredicate();
   }
   
/** Set the DataPredicate name of this object
    *
    * @param dataPredicate String for the DataPredicate of the CLOB to associate with this Object
    *
    */   
   public void setDataPredicate(String dataPredicate)
   {
      ((DKPidXDODB2) pidP).setDataPredicate( dataPredicate );
      // A new data predicate invalidates the cached size and locator.
      if( lobData != null )
      {
             lobData.setSizeFromDBFlag( false );
             lobData.setLocatorFlag( false );
      }
   }
   
   /** Retrieve the locator for the LOB data in the database.
    *
    * @return the locator for the LOB data in the database.
    */
   public int getLocator()  throws DKException, Exception
   {
      // Creates empty data if none exists, so this does not fail on an untouched object.
      initLobData();    
      return lobData.getLocator();
   }
   
   /** Has no effect; the LOB is identified by its table, column and data predicate.
     *
     * @param locator ignored
     */
   public void setLocator(int locator)  throws DKException, Exception
   {
   // Ignored. Use setTable, setColumn, setDataPredicate
   }
   
   /** 
    * Sets the datastore object to the specified dkDatastore object.
    * Errors, including a datastore that is not DB2, are printed and otherwise ignored.
    *
    * Java syntax:<br>
    * <code>public&nbsp;void&nbsp;setDatastore(dkDatastore&nbsp;ds)	</code>
    * <br><br>  
    *
    * @param ds The dkDatastore to be used by this object.
    */ 
   public void setDatastore(dkDatastore ds)  
   {
     try {
        // Passing the datastore already set returns without refreshing imp or clearing cached
        // flags.
        if( datastore == ds )
           return;
         // A null ds, while a datastore is set, throws NullPointerException, which the catch below
         // prints.
         String t = ds.datastoreType();
         if( t.equals( "DB2" ) )
         {
             datastore = ds;
                   // The extension is fetched from the new datastore at once, replacing the one
                   // from the old datastore.
                   imp = (PLobExtDB2) datastore.getExtension("PLobImpDB2");   
             if( lobData != null )
             {
                lobData.setSizeFromDBFlag( false );
                lobData.setLocatorFlag( false );
             }
         }
         else
         {
            // Caught below, so a non-DB2 datastore is only printed and the previous datastore
            // stays in place.
            throw new DKUsageError(
            DKMessage.getMessage(342),
                       342 );
         }   
         
      }catch(Exception e ) {
         e.printStackTrace();
      }
   }
   /**
    * Precondition for every datastore operation: throws 458 when no datastore is set, looks up the
    * "PLobImpDB2" extension once and caches it, and ensures lobData exists.
    */
   private void initImp() throws DKException, Exception
   {
          if( datastore == null )
        throw new DKException(
        DKMessage.getMessage(458),
           458 );
      if( imp == null )
      {
         // imp is transient, so after deserialization it is null and is looked up again here.
         imp = (PLobExtDB2) (datastore.getExtension("PLobImpDB2") );
                  }   
           initLobData()    ;
   }   
   
   /**
    * Idempotent. The lob type and handler set here must stay in line with the content constructor.
    */
   private void initLobData(  )
   {
      if( lobData == null )
      {
         lobData = new PLobDataDB2() ;
         lobData.setLobType( 3 ) ;
         // Uses the class-wide handler current at creation time.
         lobData.setInstanceOpenHandlerV( classOpenHandler, classSynchronousFlag )  ;
      }   
   }   


   /**
    * Content already set, even if changed locally, is never overwritten by a retrieve.
    */
   private void prime() throws DKException, Exception
   {
      initLobData(  ) ;
      if( lobData.isSet() == false )
         retrieve();
   }   
   
   /**
    * Callers run initImp first, which guarantees a datastore before the imp lookup here.
    */
   private boolean isPidSet() throws DKException, Exception
   {
         if( imp ==  null )
            imp = (PLobExtDB2) (datastore.getExtension("PLobImpDB2") );
         initLobData() ; 
         if( pidP != null )
         {
            // All three of table, column and data predicate must be non-empty, whereas getMimeType
            // checks only the first two.
            if( ( ((DKPidXDODB2) pidP ).getTable().equals("") ||
            ((DKPidXDODB2) pidP ).getColumn().equals( "") ||
            ((DKPidXDODB2) pidP ).getDataPredicate().equals( "") ) )
           {
               throw new DKXDOError(
               DKMessage.getMessage(487),
                          487 );
         }
      else return true;   
          }
         else
         {
               throw new DKXDOError(
               DKMessage.getMessage(344),
                          344 );
         }   
   }       
   
       /**
        * Default handler for every instance until setClassOpenHandler changes it. Being static, it
        * is not serialized with an instance.
        */
       private static   String classOpenHandler=new String("NOTEPAD");
       private static   boolean classSynchronousFlag=true; 
   /**
    * Not serialized; initImp fetches it again from the datastore.
    */
   private transient PLobExtDB2 imp ;
   /**
    * Stays -1 until setRank is called.
    */
   private   int _rank=-1;

   private static final String copyright =
  "\n\nLicensed Materials - Property of Sample Vendor\n" +
  "Sample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
  "(C) Copyright Sample Vendor 1998, 2004. All Rights Reserved.\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

}
