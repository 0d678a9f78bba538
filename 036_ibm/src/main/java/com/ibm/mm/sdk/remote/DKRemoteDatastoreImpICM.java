/*
 * Wraps one server-side DKDatastoreICM so it can be called through the remote dkRemoteDatastoreICM
 * interface. Each constructor creates or receives that datastore, stores it in _dsicm and hands it
 * to the base class with setInternalDatastore, and nearly every public method forwards straight to
 * it. Data objects arriving from a client are first re-bound to _dsicm by setDDO, which walks
 * nested DDOs and XDOs recursively, before any add, retrieve, update, delete or move. Query
 * executions share one lazily created remote cursor holder, _rrsc, into which each result cursor
 * is registered under the caller's id. destroy releases the holder and then the datastore, and
 * finalize also calls it.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.rmi.RemoteException;

/**
 * Implementation of dkRemoteDatastore for Content Manager. The class
 * DKRemoteDatastoreImpICM serves as the datastore object for
 * Content Manager.
 * 
 */
public class DKRemoteDatastoreImpICM extends dkRemoteAbstractDatastore 
    implements dkRemoteDatastoreICM, DKConstantICM
{

    /**
     * The wrapped datastore that the delegating methods call; only the constructors set it and
     * destroy clears it to null, after which any delegating call would throw NullPointerException.
     */
    private DKDatastoreICM   _dsicm = null;
    /**
     * Single cursor holder shared by all execute calls; it stays null until the first execute that
     * gets a non-null result, and destroy releases and resets it.
     */
    private dkRemoteRSCursor _rrsc = null;

    private static final String copyright =
    "\n\n"+"Licensed Materials - Property of IBM\n"+
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"+
    "IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"+
    "Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n"+
    "IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n"+
    "Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Creates a fresh DKDatastoreICM with its no-argument constructor and registers it with the
     * base class, so the base class and this wrapper refer to the same datastore object.
     */
    public DKRemoteDatastoreImpICM()
        throws               DKException,
                     RemoteException,
                     Exception
    {
        System.out.println("------- remote DS ICM is created -----------");
        _dsicm = new DKDatastoreICM();
        setInternalDatastore( _dsicm );
    }

    /**
     * Same as the no-argument constructor, except parm1 is passed unchanged to the DKDatastoreICM
     * constructor.
     */
    public DKRemoteDatastoreImpICM( String parm1 )
        throws               DKException,
                     RemoteException,
                     Exception
    {
        System.out.println("------- remote DS ICM is created -----------");
        _dsicm = new DKDatastoreICM( parm1 );
        setInternalDatastore( _dsicm );
    }

    /**
     * Synchronized, as is disconnect, so a connect and a disconnect on the same wrapper never run
     * at the same time; the four strings are forwarded in order without any checks here.
     */
    public synchronized void connect( String parm1, String parm2, String parm3, String parm4 )
        throws               DKException,
                     RemoteException,
                     Exception
    {
        System.out.println("------- remote DS ICM connect ---------------");
        _dsicm.connect( parm1, parm2, parm3, parm4 );
    }


    public synchronized void disconnect()
        throws               DKException,
                     RemoteException,
                     Exception
    {
        System.out.println("------- remote DS ICM disconnect ---------------");
        _dsicm.disconnect();
    }


    public java.lang.Object getOption( int parm1 )
        throws DKException,    RemoteException, Exception
    {
        return _dsicm.getOption( parm1 );
    }

    public void setOption( int parm1, Object parm2 )
        throws DKException,    RemoteException, Exception
    {
        _dsicm.setOption( parm1, parm2);
    }

    /**
     * Unlike addObject and the other item methods, checkIn and checkOut forward ddo without
     * re-binding it or its nested parts through setDDO.
     */
    public void checkIn( dkDataObject ddo )
        throws DKException,    RemoteException, Exception
    {
        _dsicm.checkIn( ddo );
    }

    public void checkOut( dkDataObject ddo )
        throws DKException,    RemoteException, Exception
    {
        _dsicm.checkOut( ddo );
    }


    public String getCompViewName( String parm1 )
        throws DKException,    RemoteException, Exception
    {
        return _dsicm.getCompViewName( parm1 );
    }

    /**
     * These capability queries, down to workflowEnabled, keep no cached answer here, so every call
     * reaches the wrapped datastore.
     */
    public boolean informationMiningEnabled()
        throws                RemoteException, Exception
    {
        return _dsicm.informationMiningEnabled();
    }

    public boolean LDAPEnabled()
        throws                RemoteException, Exception
    {
        return _dsicm.LDAPEnabled();
    }

    public boolean adminDomainEnabled()
        throws                RemoteException, Exception
    {
        return _dsicm.adminDomainEnabled();
    }

    public short platform()
        throws                RemoteException, Exception
    {
        return _dsicm.platform();
    }

    public boolean textSearchEnabled()
        throws                RemoteException, Exception
    {
        return _dsicm.textSearchEnabled();
    }

    public void changePassword (String userid, String oldpw, String newpw)
        throws                RemoteException, Exception
    {
        _dsicm.changePassword (userid,oldpw,newpw);
    }

    public boolean workflowEnabled()
        throws                RemoteException, Exception
    {
        return _dsicm.workflowEnabled ();
    }

    public Object evaluate( String parm1, short parm2, DKNVPair[] parm3 )
     throws DKException,                RemoteException, Exception
    {
        return _dsicm.evaluate( parm1, parm2, parm3 );
    }

    /**
     * The query's datastore is reset to _dsicm before evaluation, so a query object that arrived
     * from a client is evaluated against the datastore wrapped here.
     */
    public Object evaluate( com.ibm.mm.sdk.common.dkQuery parm1 )
     throws DKException,                RemoteException, Exception
    {
        parm1.setDatastore( _dsicm );
        return _dsicm.evaluate( parm1 );
    }

    /**
     * Unlike the dkQuery overload, the expression is forwarded without setting any datastore on
     * it.
     */
    public Object evaluate( com.ibm.mm.sdk.common.DKCQExpr parm1 )
     throws DKException,                RemoteException, Exception
    {
        return _dsicm.evaluate( parm1 );
    }

    /**
     * Runs the query on the wrapped datastore and registers the resulting cursor in the shared
     * holder under idd, returning the holder itself rather than a new object per call. A null
     * result returns null and leaves the holder untouched, or still uncreated on a first call.
     * Example: execute(...,7) followed by execute(...,8) both return the same _rrsc, with the two
     * cursors passed to addRemoveCursor under ids 7 and 8.
     */
    public dkRemoteRSCursor execute ( String parm1, short parm2,
                DKNVPair[] parm3, int idd )
     throws DKException,                  RemoteException, Exception
    {
        dkResultSetCursor obj = _dsicm.execute( parm1, parm2, parm3 );
        if ( obj == null )
        {
            return null;
        }
        // Lazy creation happens under this object's lock, so two concurrent first executes cannot
        // each build a holder and have one of them replaced.
        synchronized (this) { if ( _rrsc == null ) _rrsc = new DKRemoteResultSetCursorImpICM(); }
        _rrsc.addRemoveCursor( idd, obj, 0 );
        return _rrsc;
    }

    /**
     * Same flow as the string overload, but the query is first re-bound to _dsicm, as in
     * evaluate(dkQuery).
     */
    public dkRemoteRSCursor execute( com.ibm.mm.sdk.common.dkQuery parm1, int idd )
     throws DKException,                  RemoteException, Exception
    {
        parm1.setDatastore( _dsicm );
        dkResultSetCursor obj = _dsicm.execute( parm1 );
        if ( obj == null )
        {
            return null;
        }
        synchronized (this) { if ( _rrsc == null ) _rrsc = new DKRemoteResultSetCursorImpICM(); }
        _rrsc.addRemoveCursor( idd, obj, 0 );
        return _rrsc;
    }

    /**
     * Same flow again, with the expression passed through unchanged.
     */
    public dkRemoteRSCursor execute( com.ibm.mm.sdk.common.DKCQExpr parm1, int idd )
     throws DKException,                  RemoteException, Exception
    {
        dkResultSetCursor obj = _dsicm.execute( parm1 );
        if ( obj == null )
        {
            return null;
        }
        synchronized (this) { if ( _rrsc == null ) _rrsc = new DKRemoteResultSetCursorImpICM(); }
        _rrsc.addRemoveCursor( idd, obj, 0 );
        return _rrsc;
    }

    public void executeWithCallback( com.ibm.mm.sdk.common.dkQuery parm1,
        com.ibm.mm.sdk.common.dkCallback parm2 )
        throws DKException,                  RemoteException, Exception
    {
        // Intentionally does nothing.
    }

    public void executeWithCallback( String parm1, short parm2, com.ibm.mm.sdk.common.DKNVPair[] parm3,
        com.ibm.mm.sdk.common.dkCallback parm4 )
        throws DKException,                  RemoteException, Exception
    {
        // Intentionally does nothing.
    }

    public void executeWithCallback( com.ibm.mm.sdk.common.DKCQExpr parm1,
        com.ibm.mm.sdk.common.dkCallback parm2 )
        throws DKException,                  RemoteException, Exception
    {
        // Intentionally does nothing.
    }


    /**
     * The returned query can be handed back to evaluate or execute, which set its datastore to
     * _dsicm again in any case.
     */
    public dkQuery createQuery( String parm1, short parm2, DKNVPair[] parm3 )
     throws DKException,                RemoteException, Exception
    {
        return _dsicm.createQuery( parm1, parm2, parm3 );
    }

    public dkQuery createQuery( DKCQExpr parm1 )
     throws DKException,                RemoteException, Exception
    {
        return _dsicm.createQuery( parm1 );
    }

    /**
     * Precondition: parm1 must be a DKDDO, otherwise the cast throws ClassCastException before the
     * wrapped datastore is reached. The same instance passed in is returned, not a new object.
     */
    public dkDataObject addObject( dkDataObject parm1 )
     throws DKException,                  RemoteException, Exception
    {
        ((DKDDO)parm1).setDatastore( _dsicm );
        // setDDO repeats the setDatastore call above, but is needed for the walk over nested XDOs
        // and DDOs, which would otherwise not be bound to _dsicm before the add.
        setDDO( (DKDDO)parm1 );

        _dsicm.addObject( parm1 );

        return parm1;
    }

    /**
     * Same as the one-argument addObject, with parm2 passed unchanged to the two-argument
     * addObject of the wrapped datastore.
     */
    public dkDataObject addObject( dkDataObject parm1, int parm2 )
     throws DKException,                  RemoteException, Exception
    {
        ((DKDDO)parm1).setDatastore( _dsicm );
        setDDO( (DKDDO)parm1 );

        _dsicm.addObject( parm1, parm2 );

        return parm1;
    }

    /**
     * Same binding steps as addObject, then a delete; nothing is returned.
     */
    public void deleteObject( dkDataObject parm1 )
     throws DKException,                  RemoteException, Exception
    {
        ((DKDDO)parm1).setDatastore( _dsicm );
        setDDO( (DKDDO)parm1 );

        _dsicm.deleteObject( parm1 );
    }

    /**
     * Returns parm1 itself, so the caller sees the retrieve only through the object it passed in.
     */
    public dkDataObject retrieveObject( dkDataObject parm1 )
     throws DKException,                  RemoteException, Exception
    {
        ((DKDDO)parm1).setDatastore( _dsicm );
        setDDO( (DKDDO)parm1 );

        _dsicm.retrieveObject( parm1 );

        return parm1;
    }

    /**
     * Same as the one-argument retrieveObject, with parm2 passed unchanged to the wrapped call.
     */
    public dkDataObject retrieveObject( dkDataObject parm1, int parm2 )
     throws DKException,                  RemoteException, Exception
    {
        ((DKDDO)parm1).setDatastore( _dsicm );
        setDDO( (DKDDO)parm1 );

        _dsicm.retrieveObject( parm1, parm2 );

        return parm1;
    }

    /**
     * Same binding steps as addObject before the update; nothing is returned.
     */
    public void updateObject( dkDataObject parm1 )
     throws DKException,                  RemoteException, Exception
    {
        ((DKDDO)parm1).setDatastore( _dsicm );
        setDDO( (DKDDO)parm1 );

        _dsicm.updateObject( parm1 );
    }

    /**
     * Binds only ddo; rm is forwarded unchanged and the same ddo instance is returned.
     */
    public dkDataObject moveObject (dkDataObject ddo, String rm)
     throws DKException,                  RemoteException, Exception
    {
        ((DKDDO)ddo).setDatastore( _dsicm );
        setDDO( (DKDDO)ddo );
        _dsicm.moveObject ( ddo, rm );

        return ddo;
    }


    /**
     * Both ddo and par are bound through setDDO before the move; the method returns par, the
     * second argument, not the moved ddo.
     */
    public dkDataObject moveObject( dkDataObject ddo, dkDataObject par, int did )
     throws DKException,                  RemoteException, Exception
    {
        ((DKDDO)ddo).setDatastore( _dsicm );
        setDDO( (DKDDO)ddo );

        ((DKDDO)par).setDatastore( _dsicm );
        setDDO( (DKDDO)par );

        _dsicm.moveObject( ddo, par, did);

        return par;
    }

    /**
     * commit, rollback and startTransaction forward directly and, unlike connect and disconnect,
     * are not synchronized on this wrapper.
     */
    public void commit()
        throws               DKException,
                     RemoteException,
                     Exception
    {
        _dsicm.commit();
    }


    public void rollback()
        throws               DKException,
                     RemoteException,
                     Exception
    {
        _dsicm.rollback();
    }




    public boolean isConnected()
        throws                RemoteException, Exception
    {
        return _dsicm.isConnected();
    }

    public java.lang.String datastoreName()
        throws                RemoteException, Exception
    {
        return _dsicm.datastoreName();
    }

    public java.lang.String datastoreType()
        throws                RemoteException, Exception
    {
        return _dsicm.datastoreType();
    }

    /**
     * Returns the handle obtained from the wrapped datastore; no handle is created or kept by this
     * class.
     */
    public DKHandle connection()
        throws                RemoteException, Exception
    {
        return _dsicm.connection();
    }

    public DKHandle handle( String parm1 )
        throws                RemoteException, Exception
    {
        return _dsicm.handle( parm1 );
    }

    public java.lang.String userName()
        throws                RemoteException, Exception
    {
        return _dsicm.userName();
    }

    public com.ibm.mm.sdk.common.dkCollection listDataSources()
        throws DKException,                RemoteException, Exception
    {
        return _dsicm.listDataSources();
    }

    public java.lang.String[] listDataSourceNames()
        throws DKException,                RemoteException, Exception
    {
        return _dsicm.listDataSourceNames();
    }

    public java.lang.Object listServers()
        throws DKException,                RemoteException, Exception
    {
        Object result = null;
        result = _dsicm.listServers();
        return result;
    }

    public java.lang.Object listSchema()
        throws DKException,                RemoteException, Exception
    {
        return _dsicm.listSchema();
    }

    public java.lang.Object listSchemaAttributes( String parm1 )
        throws DKException,                RemoteException, Exception
    {
        return _dsicm.listSchemaAttributes( parm1 );
    }

    public com.ibm.mm.sdk.common.dkCollection listEntities()
        throws DKException,                RemoteException, Exception
    {
        return _dsicm.listEntities();
    }

    public java.lang.String[] listEntityNames()
        throws DKException,                RemoteException, Exception
    {
        return _dsicm.listEntityNames();
    }

    public com.ibm.mm.sdk.common.dkCollection listEntityAttrs( String parm1 )
        throws DKException,                RemoteException, Exception
    {
        return _dsicm.listEntityAttrs( parm1 );
    }

    public java.lang.String[] listEntityAttrNames( String parm1 )
        throws DKException,                RemoteException, Exception
    {
        return _dsicm.listEntityAttrNames( parm1 );
    }

    public dkDatastoreDef datastoreDef()
        throws DKException,                RemoteException, Exception
    {
        return _dsicm.datastoreDef();
    }

    public java.lang.String registerMapping( com.ibm.mm.sdk.common.DKNVPair parm1 )
        throws DKException,                RemoteException, Exception
    {
        return _dsicm.registerMapping( parm1 );
    }

    public void unRegisterMapping( java.lang.String parm1 )
        throws DKException,                RemoteException, Exception
    {
        _dsicm.unRegisterMapping( parm1 );
    }

    public java.lang.String[] listMappingNames()
        throws DKException,                RemoteException, Exception
    {
        return _dsicm.listMappingNames();
    }

    public com.ibm.mm.sdk.common.dkSchemaMapping getMapping( java.lang.String parm1 )
        throws DKException,                RemoteException, Exception
    {
        return _dsicm.getMapping( parm1 );
    }

    /**
     * getExtension and listExtensionNames always return null, and addExtension and removeExtension
     * ignore their arguments; none of these four reaches _dsicm.
     */
    public dkExtension getExtension( String parm1 )
        throws DKException,                RemoteException, Exception
    {
        return null;
    }

    public void addExtension( String parm1, com.ibm.mm.sdk.common.dkExtension parm2 )
        throws DKException,                RemoteException, Exception
    {
    }

    public void removeExtension( java.lang.String parm1 )
        throws DKException,                RemoteException, Exception
    {
    }

    public java.lang.String[] listExtensionNames()
        throws DKException,                RemoteException, Exception
    {
       return null;
    }

    public void startTransaction()
        throws               DKException,
                     RemoteException,
                     Exception
    {
        _dsicm.startTransaction();
    }


    /**
     * Every createDDO and createDDOFromPID overload forwards to _dsicm.createDDO; each
     * createDDOFromPID calls the same one-argument createDDO as the matching createDDO overload,
     * so the two names give the same result, and the returned DDO is not passed through setDDO.
     */
    public com.ibm.mm.sdk.common.DKDDO createDDO( java.lang.String parm1, boolean parm2 )
        throws               DKException,                        Exception
    {
        return _dsicm.createDDO( parm1, parm2 );
    }

    public com.ibm.mm.sdk.common.DKDDO createDDO( DKPidICM parm1, boolean parm2 )
        throws               DKException,                        Exception
    {
        return _dsicm.createDDO( parm1, parm2 );
    }

    public com.ibm.mm.sdk.common.DKDDO createDDOFromPID( DKPidICM parm1 )
        throws               DKException,                        Exception
    {
        return _dsicm.createDDO( parm1 );
    }

    public com.ibm.mm.sdk.common.DKDDO createDDO( DKPidICM parm1 )
        throws               DKException,                        Exception
    {
        return _dsicm.createDDO( parm1 );
    }

    public com.ibm.mm.sdk.common.DKDDO createDDO( java.lang.String parm1, int parm2 )
        throws               DKException,                RemoteException, Exception
    {
        return _dsicm.createDDO( parm1, parm2 );
    }

    public com.ibm.mm.sdk.common.DKDDO createDDOFromPID( java.lang.String parm1 )
        throws               DKException,                RemoteException, Exception
    {
        return _dsicm.createDDO( parm1 );
    }

    public com.ibm.mm.sdk.common.DKDDO createDDO( java.lang.String parm1 )
        throws               DKException,                RemoteException, Exception
    {
        return _dsicm.createDDO( parm1 );
    }


    /**
     * parentPidStr and parm2 are forwarded unchanged; the child DDO comes from the wrapped
     * datastore as is.
     */
    public DKDDO createChildDDO( String parentPidStr, String parm2 )
        throws               DKException,                Exception
    {
        return _dsicm.createChildDDO(parentPidStr, parm2);
    }

    public java.lang.String schemaName()
        throws               DKException,                RemoteException, Exception
    {
        return _dsicm.schemaName();
    }

    /**
     * Turn off the connection pool.
     */
    public void turnOffPool()
    {
        // Declared with no throws clause, so the wrapped turnOffPool cannot declare any checked
        // exception.
        _dsicm.turnOffPool();
    }

    /**
     * Return the DB type.
     */
    public short getDBType()
    {
        return _dsicm.getDBType();
    }

    /**
     * Test whether the datastore connection is still good
     * @return short return code
     */
    public short validateConnection()
        throws               DKException,
                     RemoteException, Exception
    {
        return _dsicm.validateConnection();
    }

    /**
     * Test whether item exits are registered.
     * @return boolean true if item exits are registered.
     */
    public final boolean isItemExitsRegistered()
            throws RemoteException
    {
        // Declared to throw only RemoteException, so the wrapped call cannot declare DKException
        // or other checked exceptions.
        return _dsicm.isItemExitsRegistered();
    }
    /**
     * Test whether resource item exits are registered.
     * @return boolean true if resource item exits are registered.
     */
    public final boolean isResourceItemExitsRegistered()
            throws RemoteException
    {
        return _dsicm.isResourceItemExitsRegistered();
    }
    /**
     * Return the current language code for the connection.
     * @return the language code of the connection.
     */
    public String languageCode()
            throws RemoteException, Exception
    {
        return _dsicm.languageCode();
    }

    // for internal use
    DKRemoteDatastoreImpICM( dkDatastore ds )
        throws RemoteException, Exception
    {
        // Like the public constructors, this one calls setInternalDatastore. The cast
        // requires a DKDatastoreICM.
        _dsicm = (DKDatastoreICM) ds;
        setInternalDatastore( _dsicm );
    }

    // for internal use
    dkDatastore get_Datastore()
    {
        // Returns _dsicm itself, or null once destroy has run.
        return (dkDatastore)_dsicm;
    }


    /**
     * Rebinds ddo and everything reachable through its data items to _dsicm. An XDO data value is
     * rebound directly; a collection value is walked element by element, rebinding DDO and XDO
     * elements and recursing into DDOs. Elements of any other protocol, and data values that are
     * neither XDO nor collection, are left as they are.
     */
    void setDDO( DKDDO ddo )
        throws DKException, Exception, RemoteException
    {
        Object tstobj = null;
        int edt = 0;
        int dtidx = 0;
        Object tstItr = null;
        Object tstItm = null;
        Object tstNode = null;
        Object tstPrp = null;
        Object tstCh = null;

           ddo.setDatastore( this._dsicm );

        // Data items are numbered from 1 to dataCount inclusive, so the short index starts at 1;
        // with a count of 0 the loop never runs and only the top-level object is rebound.
        short dc = ddo.dataCount();
        Object xddo = null;
        for (short i=1; i<=dc; i++)
        {
            xddo = ddo.getData( i );
            if (xddo instanceof dkXDO)
            {
                ((dkXDO)xddo).setDatastore( this._dsicm );
            }
            else if (xddo instanceof dkCollection)
            {
                // Each element must be a dkDataObjectBase, since its protocol is read through that
                // cast; any other element type throws ClassCastException.
                dkIterator ite = ((dkCollection)xddo).createIterator();
                while ( ite.more() )
                {
                    Object dko = ite.next();
                    // protocol 5: DDO
                    if ( ((dkDataObjectBase)dko).protocol() == 5 )
                    {
                        ((DKDDO)dko).setDatastore( this._dsicm );
                        // The recursion reaches any depth: for a DDO whose collection holds a
                        // child DDO, whose own collection holds an XDO, all three end up bound to
                        // _dsicm.
                        setDDO( (DKDDO)dko );
                    }
                    // protocol 12: XDO
                    else if ( ((dkDataObjectBase)dko).protocol() == 12 )
                    {
                        ((dkXDO)dko).setDatastore( this._dsicm );
                    }
                }
            }
        }
    }

    /**
     * Releases the cursor holder before the wrapped datastore, nulls both fields, and clears the
     * base class's datastore reference. Because of the null checks, a second call skips both
     * releases and only repeats setInternalDatastore(null).
     */
    public void destroy()
    throws              DKException,
                        RemoteException,
                        Exception
    {
        System.out.println("------- remote DS ICM destroy ---------------");
        if ( _rrsc != null )
        {
            _rrsc.destroy();
            _rrsc = null;
        }
        if ( _dsicm != null )
        {
            _dsicm.destroy();
            _dsicm = null;
        }
        // The cast gives the null a static type, so the dkDatastore version of
        // setInternalDatastore is the one chosen.
        setInternalDatastore( (dkDatastore)null );
    }

    /**
     * Runs destroy when the garbage collector finalizes the wrapper; if destroy already ran, this
     * only clears the base reference again before super.finalize.
     */
    protected void finalize()
        throws              Throwable
    {
        destroy();
        super.finalize();
    }
}
