package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkXDO;

import java.rmi.RemoteException;

/**
 * Wraps a dkResultSetCursor and delegates every cursor operation to it. Each DDO returned by
 * fetchObject, fetchNext, fetchNextN, findObject and newObject is first rebound through setDDO to
 * the datastore given at construction. This class declares no handle(int) overload, only
 * handle(String).
 */
public class DKResultSetCursorDD
 extends dkAbstractResultSetCursor
 implements DKConstantDD
{

  private dkResultSetCursor	   _rscursor;
  private dkDatastore	 _ds;
  
private final static String  copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


  public boolean isScrollable() throws DKException, RemoteException, Exception
  {
    return this._rscursor.isScrollable();
  } // End of isScrollable()

  
  public boolean isUpdatable() throws DKException, RemoteException, Exception
  {
    return this._rscursor.isUpdatable();
  } // End of isUpdatable()
  
  
  public boolean isValid() throws DKException, RemoteException, Exception
  {
    return this._rscursor.isValid();
  } // End of isValid()


  public boolean isOpen() throws DKException, RemoteException, Exception
  {
    return this._rscursor.isOpen();
  } // End of isOpen()
  

  public boolean isBegin() throws DKException, RemoteException, Exception
  {
    return this._rscursor.isBegin();  
  } // End of isBegin()
  

  public boolean isEnd() throws DKException, RemoteException, Exception
  {
    return this._rscursor.isEnd();
  } // End of isEnd()


  public boolean isInBetween() throws DKException, RemoteException, Exception
  {
    return this._rscursor.isInBetween();
  } // End of isInBetween()


  public int getPosition() throws DKException, RemoteException, Exception
  {
    return this._rscursor.getPosition();
  } // End of getPosition()
  

  public void setPosition(int seekType, Object offset) 
                 throws DKException, RemoteException, Exception
  {
    this._rscursor.setPosition(seekType, offset);
  } // End of setPosition(int seekType, Object offset)


  public void setToNext() throws DKException, RemoteException, Exception
  { 
    this._rscursor.setToNext();
  }  // End of setToNext()


  /**
   * A null result means there is no object to return. It is passed back unchanged and setDDO is
   * not called.
   */
  public DKDDO fetchObject() throws DKException, RemoteException, Exception
  {
    DKDDO ddo = this._rscursor.fetchObject();

    if (ddo==null)
      return null;
    else
	{
	  this.setDDO(ddo);
      return ddo;
	}
	
  } // End of fetchObject()
  

  
  public DKDDO fetchNext() throws DKException, RemoteException, Exception
  {
    DKDDO ddo = this._rscursor.fetchNext();

    if (ddo==null)
      return null;
    else
    {
	  this.setDDO(ddo);
      return ddo;        
    }
  } // End of fetchNext()


  /**
   * Every element in the collection after the fetch is rebound, including any the caller had
   * already put there. Each element must be a DKDDO or the cast throws ClassCastException. The
   * flag comes from the wrapped cursor unchanged.
   */
  public boolean fetchNextN(int num, dkCollection collection)
    throws DKException, RemoteException, Exception
  {
    boolean has_more;
    dkIterator outiterator;
	DKDDO iterdo=null;
	
    has_more = this._rscursor.fetchNextN(num, collection);

	outiterator = collection.createIterator();
	while(outiterator.more())
	{
	  iterdo = (DKDDO)outiterator.next();
      this.setDDO(iterdo);
	}
    return has_more;



  } // End of fetchNextN(int num, dkCollection collection)

  
  /**
   * Values fetched by name skip setDDO, so any data objects among them keep the datastore the
   * wrapped cursor gave them.
   */
  public Object fetchObjectByName(String name)
    throws DKException, RemoteException, Exception
  {
    return this._rscursor.fetchObjectByName(name);
  } // End of fetchObjectByName(String name)
  

  public Object fetchNextByName(String name)
    throws DKException, RemoteException, Exception
  {
    return this._rscursor.fetchNextByName(name);
  } // End of fetchNextByName(String name)
  
  
  public boolean fetchNextNByName(String name, int fetchSize, Object[] list)
  throws DKException, RemoteException, Exception
  {
    return this._rscursor.fetchNextNByName(name, fetchSize, list);
  } // End of fetchNextNByName(String name, int fetchSize, Object[] list)
  

  public DKDDO findObject(int type, String timestamp) 
    throws DKException, RemoteException, Exception
  {
    DKDDO ddo = this._rscursor.findObject(type, timestamp);

    if (ddo==null)
      return null;
    else
    {
		this.setDDO(ddo);
      return ddo;
    }
  } // End of findObject(int type, String timestamp)


  public void deleteObject() throws DKException, RemoteException, Exception
  {
    this._rscursor.deleteObject();
  } // End of deleteObject()


  /**
   * The caller's DDO is passed through without being rebound, here and in addObject.
   */
  public void updateObject(DKDDO ddo) 
  throws DKException, RemoteException, Exception
  {
    this._rscursor.updateObject(ddo);
  } // End of updateObject(DKDDO ddo)
  
  
  public DKDDO newObject() throws DKException, RemoteException, Exception
  {
	// There is no null check here because setDDO ignores a null DDO. A null from the wrapped
	// cursor is returned as is.
	DKDDO ddo =  this._rscursor.newObject();
	this.setDDO(ddo);
	return ddo;
  } // End of newObject()


  public void addObject(DKDDO ddo) throws DKException, RemoteException, Exception
  {
    this._rscursor.addObject(ddo);
  } // End of addObject(DKDDO ddo)


  public void open() throws DKException, RemoteException, Exception
  {
    this._rscursor.open();
  } // End of open()
  
  
  public void close() throws DKException, RemoteException, Exception
  {
    this._rscursor.close();
  } // End of close()


  /**
   * The wrapped cursor is destroyed, then the two references are dropped. Afterwards every
   * delegating method throws NullPointerException, and
   * get_interiorResultSetCursor returns null.
   */
  public void destroy() throws DKException, RemoteException, Exception
  {
    if (this._rscursor != null)
      this._rscursor.destroy();
    this._rscursor = null;
	this._ds = null;
  } // End of destroy()


  public void open(DKNVPair[] options)
  throws DKException, RemoteException, Exception
  {
    this._rscursor.open(options);
  } // End of open(DKNVPair[] options)


  public String datastoreName() throws RemoteException, Exception
  {
    return this._rscursor.datastoreName();
  } // End of datastoreName()


  public String datastoreType() throws RemoteException, Exception
  {
    return this._rscursor.datastoreType();
  } // End of datastoreType()


  public DKHandle handle(String name) throws RemoteException, Exception
  {
    return this._rscursor.handle(name);
  } // End of handle(String name)


  public int cardinality() throws DKException, RemoteException, Exception
  {
    return this._rscursor.cardinality();
  } // End of cardinality()


//
//Non-interface methods
//

  DKResultSetCursorDD(dkResultSetCursor rscursor, dkDatastore ds) throws RemoteException   
  {
	this._rscursor = rscursor;
	this._ds = ds;
  }
  
  
  /**
   * Objects fetched directly through the returned cursor are not rebound by setDDO.
   */
  public dkResultSetCursor get_interiorResultSetCursor()
  {
        return this._rscursor;
  } // End of get_interiorResultSetCursor()


  /**
   * Recursively binds a DDO to _ds, and a null DDO is ignored. Data items are numbered from 1 to
   * dataCount inclusive. Only values that are collections are walked. A data item holding a single
   * DDO or XDO directly, outside a collection, is not rebound. In a collection, protocol 5 objects
   * are rebound and recursed into, protocol 12 objects are only rebound, and other protocols are
   * skipped.
   */
  void setDDO(DKDDO ddo) throws DKException, Exception
  {
    short	rc=0;
	short	i;
    dkIterator	iterator = null;
	dkDataObjectBase	dobj = null;
	Object  value;
	
	if (ddo != null)
	{
		ddo.setDatastore(this._ds);


		rc = ddo.dataCount();

		
		for (i=1; i<=rc; i++)
		{
			value = ddo.getData(i);
			
		      if(value instanceof dkCollection)
			  {
              //iterator of collection
              iterator = ((dkCollection) value).createIterator();

                // set datastore for each object in collection
                while(iterator.more())
                {
                  // Every collection element must be a dkDataObjectBase, or the cast throws
                  // ClassCastException.
                  dobj = (dkDataObjectBase)iterator.next();
                  // protocol 5 is a DDO, 12 an XDO
                  if(dobj.protocol() == 5)
                  {
                  ((DKDDO)dobj).setDatastore(this._ds);
                    setDDO((DKDDO)dobj);
                  }
                  else if (dobj.protocol() == 12)
				  {
                    ((dkXDO)dobj).setDatastore(this._ds);
				  }
                }

          }
		  
		}
	 }
  }

}
