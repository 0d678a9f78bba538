/*
 * Runs an RMI server that creates datastore objects by class name and hands out connections to
 * them, balancing each request between itself and other servers of the same kind that have
 * registered with it. main parses the command line, installs the socket factory and binds the
 * server under //host:port/DKPortalMain. When asked to, it also registers the server with a
 * master, then serves until QUIT is typed. createDatastore picks the least busy server that
 * supports the requested pool type, and either builds the datastore here through reflection or
 * forwards the request to a registered server. Local connections are kept per type in
 * _connectionList and counted in _totalConnections, from which the busy figures reported to a
 * master are computed.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.internal.PGenMessage;
import com.ibm.mm.sdk.internal.PGenMessageId;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMISocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.util.Properties;

/**
 * One object plays two roles: it answers its own callers through dkRemoteMain, and it calls out
 * through the same interface to the servers held in _remoteServerList.
 */
public class DKRemoteMainImp extends UnicastRemoteObject implements dkRemoteMain,
        DKConstant, DKMessageId, PGenMessageId, Unreferenced {

    /**
     * Bits of the RMIDebug system property read in main: 2 turns on call and server logging, 4
     * turns on distributed garbage collection logging and 8 turns on transport logging; several
     * bits may be set together.
     */
    private static final int JAVARMIDEBUG = 2;

    private static final int DGCRMIDEBUG = 4;

    private static final int TRANSPRMIDEBUG = 8;

    /**
     * Number of connection entries this server holds across all datastore types. It is changed
     * only in addRemoveConnection, and when a master reads it through getTotalConnections, a value
     * of 0 makes this server an immediate pick.
     */
    private int _totalConnections;

    /**
     * Maps a datastore type name to a PKeyIntCollection of PRemoteConnection copies keyed by
     * datastore id. A type entry is added together with its first connection and is dropped when
     * its last connection is removed.
     */
    private PKeyStringCollection _connectionList;

    /**
     * Servers that registered with this one, keyed by the id taken from getRMISRVCnt; every loop
     * here walks it by position from 1 to numberOfElements().
     */
    private PKeyIntCollection _remoteServerList;

    /**
     * Holds this server's host name, port, connection maximum, broker address and supported type
     * list; most getters and setters below delegate to it.
     */
    private PRemoteUtil _util;

    /**
     * Id that a master assigned through setId when this server registered; the master sets it back
     * to 0 on unRegister, and main hands it to the master when leaving.
     */
    private int _mainId;

    /**
     * Rotating busy figure used in place of a real percentage while no connection maximum is set;
     * incInternalPercentage moves it through a 10 to 90 cycle.
     */
    private int _percentage;

    private String _fileName;

    /**
     * The UnicastRemoteObject constructor reached through super() exports this object, so remote
     * calls can arrive as soon as construction ends; every collection starts empty and no server
     * is registered.
     */
    public DKRemoteMainImp() throws DKException, RemoteException, Exception {

        super();

        _connectionList = new PKeyStringCollection();
        _util = new PRemoteUtil();
        _remoteServerList = new PKeyIntCollection();
        _totalConnections = 0;
        _percentage = 0; // all server is 0 as the beginning.
    }

    /**
     * Adds a server to _remoteServerList under a fresh id and pushes that id back to it with
     * setId, so the server can later ask to be removed by that id. getRMISRVCnt never returns 0,
     * so a registered id never equals the 0 that unRegister assigns. Errors are logged and
     * rethrown.
     */
    public synchronized int register(dkRemoteMain server) throws DKException,
            RemoteException, Exception {

        int index = 0;
        try {
            // getRMISRVCnt is synchronized on this same object, so this nested call reenters the
            // lock already held.
            index = getRMISRVCnt();

            _remoteServerList.add(index, server);
            server.setId(index);
            System.out.println(PGenMessage.getMessage(10) + index);
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw e;
        }
        return index;
    }

    /**
     * Removes the server registered under the given id and sets that server's id to 0. An empty
     * list or an unknown id leaves everything unchanged, and any failure, including a failing
     * remote setId, is only logged and never reaches the caller.
     */
    public synchronized void unRegister(int remoteServerId) throws DKException,
            RemoteException, Exception {

        int index = 0;
        int count = 0; // number of registered remote servers
        int i = 0; // index of element
        int ADD = 0;

        Object obj = null;
        try {
            count = _remoteServerList.numberOfElements();
            if (count > 0) {
                // A result of 0 is treated as "no such key"; any other value is the position that
                // remove expects.
                index = _remoteServerList.locateElementWithKey(remoteServerId);

                if (index != 0) {

                    obj = _remoteServerList.remove(index);
                    ((dkRemoteMain) obj).setId(ADD);
                    System.out
                            .println(PGenMessage.getMessage(11) + remoteServerId);
                }
            }
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Chooses where a new connection for the given pool type is created and returns it. With no
     * registered servers it is always created here, provided this server supports the type.
     * Otherwise local and remote candidates compete: any candidate with 0 connections wins at
     * once, else the lowest busy figure wins, with this server considered first. Example: local at
     * 40, server 1 at 30 and server 2 at 50 gives FOUND = 1, so the request goes to server 1.
     */
    public synchronized dkRemoteConnection createDatastore(
            String datastoreClassName, String dataStorePoolName)
            throws DKException, RemoteException, Exception {
        dkRemoteConnection conn = null; // remote connection
        Object obj = null;
        int count = 0; // number of datastore pools in the server.
        int i = 1; // index of element to use
        int FOUND = -1; // flag, if > 0; remote datastore, =0; local
                        // datastore, < 0: no datastore in the RMI server.
        int totalConnections = 0; // total connections in a datastore pool
        int maxConnections = 0; // MaxConnections
        int freeCount = 0; // least free count
        int internalCount = 0;
        int index = 0;
        int NE = 0; // new connection is established
        int USE_INTERNAL = 0; // flag. if 1: use the internal percentage
        String msg = "";
        int ADD = 0;
        try {
            count = _remoteServerList.numberOfElements();
            // With no registered server only this one can serve the type, so an unsupported type
            // fails at once with error 303, and the pool name is appended to the message.
            if (count == 0) {// not remote server connect, crate local
                             // datastore
                if (isTypeSupported(dataStorePoolName)) {
                    conn = createLocalDatastore(datastoreClassName, dataStorePoolName);
                } else {
                    // undefine vendor type;
                    msg = DKMessage.getMessage(303);
                    msg = msg + "[" + dataStorePoolName + "]";
                    throw new DKUsageError(msg,
                            303);
                }

            } else { // remote server exist, first find out the least busy
                        // remote server,
                     // then connect to this server
                if (isTypeSupported(dataStorePoolName)) { // local datastore
                                                          // support this type.
                    i = 1;
                    // The local figures are taken first, so a registered server must beat them;
                    // FOUND = 0 marks this server as the current choice.
                    totalConnections = getTotalConnections();
                    if (totalConnections == 0) { // this is local least
                                                 // busy Datastore ?
                        conn = createLocalDatastore(datastoreClassName, dataStorePoolName);
                        // An idle local server is used without asking any registered server; NE =
                        // 1 keeps the loop and the final step from opening a second connection.
                        NE = 1;
                        FOUND = 0;
                    } else {
                        internalCount = totalConnections;
                        // A maximum above 0 means the real usage percentage is compared, and a
                        // maximum of 0 switches to the rotating internal figure. A negative
                        // maximum leaves freeCount at 0, which the loop reads as "nothing chosen
                        // yet".
                        maxConnections = getMaxConnections();
                        if (maxConnections > 0) { // max connection > 0;
                                                  // need to get the
                                                  // percentage
                            freeCount = getPercentage();
                            // At full use the local maximum grows by a quarter of the current
                            // connections, or to the current count plus 2 when the quarter rounds
                            // down to 0. Example: 8 connections give 8 / 4 = 2 and a new maximum
                            // of 10; 3 connections give 0 and a new maximum of 5. freeCount still
                            // competes as 100.
                            if (freeCount == 100) {
                                // increase the maxConnection
                                int extra = totalConnections / 4;
                                if (extra == 0)
                                    extra = totalConnections + 2;
                                else
                                    extra += totalConnections; // +25%
                                // set the max connection
                                setMaxConnections(extra);
                            }
                        } else if (maxConnections == 0) { // no maximum set,
                                                          // use the internal counter
                            freeCount = getInternalPercentage();
                            USE_INTERNAL = 1;
                        }

                        FOUND = 0;
                    }
                }// end of if (isTypeSupported(dataStorePoolName))
                // Visits registered servers by position from 1 and stops early once a connection
                // exists, whether it was made locally above or on an idle server inside the loop.
                for (i = 1; i <= count && NE == 0; i++) {
                    obj = _remoteServerList.elementAt(i);

                    // A server that cannot serve the pool type is skipped and leaves the current
                    // choice unchanged.
                    if (((dkRemoteMain) obj)
                            .isTypeSupportedByServerPool(dataStorePoolName)) {
                        internalCount = 1;
                        // number of remote connection
                        // in this pool
                        totalConnections = ((dkRemoteMain) obj).getTotalConnections();
                        // A server with 0 connections is used immediately; FOUND then holds its
                        // position, and NE = 1 ends the loop and skips the creation step after it.
                        if (totalConnections == 0) { // the datastore
                                                     // have
                            // 0 connections, connect
                            // to this server
                            // and connect to this datastore
                            FOUND = i;
                            // connect to this remote server.
                            conn = createRemoteDatastore(FOUND,
                                    datastoreClassName, dataStorePoolName);
                            NE = 1;
                        } else { // find out the maximum
                                 // connections first
                            // if this server has internal percent
                            if (((dkRemoteMain) obj).getMaxConnections() == 0) {
                                // A server without a maximum is compared by its internal figure,
                                // and USE_INTERNAL = 1 then stops later servers from having their
                                // maximum raised at 100 percent.
                                index = ((dkRemoteMain) obj).getInternalPercentage();
                                USE_INTERNAL = 1;
                                // select this server
                                if (freeCount == 0) {
                                    FOUND = i;
                                    freeCount = index;
                                } else if (index < freeCount) {
                                    // the least busy Datastore
                                    // found.
                                    FOUND = i;
                                    freeCount = index;
                                }
                            } else {
                                // this datastore in the remote
                                // server has knwon number of
                                // maximum connections
                                // get the percentage of the
                                // usages.
                                index = ((dkRemoteMain) obj).getPercentage();
                                // The remote maximum grows by the same quarter-or-plus-2 rule as
                                // the local one, but only while no candidate compared so far used
                                // an internal figure. The raised maximum does not change index,
                                // which still competes as 100.
                                if (index == 100 && USE_INTERNAL == 0) {
                                    // increase the max
                                    // connection no matter
                                    // what
                                    int extra = totalConnections / 4;
                                    if (extra == 0)
                                        extra = totalConnections + 2;
                                    else
                                        extra += totalConnections; // +25%
                                    // set the max connection
                                    ((dkRemoteMain) obj)
                                            .setMaxConnections(extra);
                                }
                                // freeCount == 0 also means "nothing chosen yet", so the first
                                // comparable server is taken, and a choice whose own figure is 0
                                // gets replaced by the next one. A tie keeps the earlier choice,
                                // because only a strictly lower figure wins.
                                if (freeCount == 0) {
                                    FOUND = i;
                                    freeCount = index;
                                } else if (index < freeCount) {
                                    // this server is less busy
                                    // than
                                    // previous one
                                    FOUND = i;
                                    freeCount = index;
                                }
                            }
                        }
                    } // end isTypeSupportedByServerPool
                } // for (i)
                // Now, compare the least busiest local datastore with
                // the remote datastore
                if (FOUND > 0) { // found remote datastore
                    // A connection made inside the loop already set conn, so nothing more is
                    // created when NE is 1.
                    if (NE == 0) {
                        conn = createRemoteDatastore(FOUND, datastoreClassName, dataStorePoolName);
                    } // skip connection, when NE == 1

                } else if (FOUND == 0) { // found local datastore
                    if (NE == 0) {
                        conn = createLocalDatastore(datastoreClassName, dataStorePoolName);
                    } // skip connection when NE == 1
                } else { // no found datastore.
                    // Reached only when neither this server nor any registered server supports the
                    // pool type; unlike the earlier check, this message does not name the pool.
                    throw new DKUsageError(
                            DKMessage.getMessage(303),
                            303);
                }
            }

        } catch (Exception e) {
            // Every failure, remote ones included, is logged here and rethrown unchanged.
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw e;
        }
        return conn;
    }

    /**
     * Builds a datastore of the named class with its public no-argument constructor and wraps it
     * in a new DKRemoteConnectionImp that carries a fresh datastore id and this server's host and
     * port. The returned object is that wrapper, while _connectionList keeps the PRemoteConnection
     * copy made in addRemoveConnection. The three branches build the same connection and differ
     * only in whether the type's key list already exists.
     */
    public synchronized dkRemoteConnection createLocalDatastore(
            String className, String datastoreTypeName) throws DKException,
            RemoteException, Exception {

        Class parms[] = null;
        Class noparm = null;
        Object arglist[] = null;
        Object retobj = null;
        Class obj = null;

        dkRemoteDatastore remoteDatastore = null;
        dkRemoteConnection remoteConn = null;
        PKeyIntCollection keyList = null;

        int index = 0;
        int count = 0;
        int NEW = 0;
        String hostName = "";
        String port = "";

        System.out.println(PGenMessage.getMessage(89) + " "
                    + datastoreTypeName);
        try {
            // The class must implement dkRemoteDatastore before it is initialized or instantiated;
            // otherwise error 303 naming the class is thrown and nothing is recorded.
            checkClass(className, dkRemoteDatastore.class);
            count = _connectionList.numberOfElements();
            if (count > 0) { // some from ConnectionList already exit
                index = _connectionList.locateElementWithKey(datastoreTypeName);
                if (index == 0) {
                    // this connection list does not exist, new collection
                    // is
                    // needed.
                    obj = Class.forName(className);
                    // With a null parameter array, getConstructor finds the public constructor
                    // that takes no arguments, and newInstance with a null argument array calls it
                    // with none.
                    Constructor marshall = obj.getConstructor(parms);

                    retobj = marshall.newInstance(arglist);

                    remoteDatastore = (dkRemoteDatastore) retobj;

                    remoteConn = new DKRemoteConnectionImp();
                    // The id from getDSCnt is both the connection's datastore id and its key in
                    // the type's list, and removeLocalDatastore and createDSExtension look the
                    // connection up by it.
                    index = this.getDSCnt();
                    remoteConn.setDatastoreId(index);
                    remoteConn.setDatastore(remoteDatastore);

                    keyList = new PKeyIntCollection();

                    hostName = _util.getHostName();
                    port = _util.getPort();
                    remoteConn.setHostName(hostName);
                    remoteConn.setPort(port);

                    // The connection goes into the new key list before that list is added to
                    // _connectionList, so no type entry is ever stored empty.
                    addRemoveConnection(1, keyList, index, 0, remoteConn);

                    addRemoveCollection(1, _connectionList,
                            datastoreTypeName, 0, keyList);
                } else {
                    // For a type already present, the new connection joins the list stored under
                    // that type name.
                    keyList = (PKeyIntCollection) _connectionList.elementAt(index);

                    obj = Class.forName(className);
                    Constructor marshall = obj.getConstructor(parms);

                    retobj = marshall.newInstance(arglist);

                    remoteDatastore = (dkRemoteDatastore) retobj;

                    remoteConn = new DKRemoteConnectionImp();
                    index = this.getDSCnt();
                    remoteConn.setDatastoreId(index);
                    remoteConn.setDatastore(remoteDatastore);

                    hostName = _util.getHostName();
                    port = _util.getPort();
                    remoteConn.setHostName(hostName);
                    remoteConn.setPort(port);

                    addRemoveConnection(1, keyList, index, 0, remoteConn);
                }
            } else { // the connectionList has zero datastore created
                     // before..
                obj = Class.forName(className);
                // With an empty map, the first datastore of any type creates both the key list and
                // the type entry.
                Constructor marshall = obj.getConstructor(parms);

                retobj = marshall.newInstance(arglist);

                remoteDatastore = (dkRemoteDatastore) retobj;

                remoteConn = new DKRemoteConnectionImp();
                index = this.getDSCnt();
                remoteConn.setDatastoreId(index);
                remoteConn.setDatastore(remoteDatastore);

                keyList = new PKeyIntCollection();

                hostName = _util.getHostName();
                port = _util.getPort();
                remoteConn.setHostName(hostName);
                remoteConn.setPort(port);

                addRemoveConnection(1, keyList, index, 0, remoteConn);

                addRemoveCollection(1, _connectionList, datastoreTypeName,
                        0, keyList);
            }
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw e;
        }

        return remoteConn;
    }

    /**
     * Forwards the request to the registered server at the given position in _remoteServerList,
     * counted from 1 as FOUND is in createDatastore; that server's own createDatastore decides the
     * rest.
     */
    public synchronized dkRemoteConnection createRemoteDatastore(int index,
            String className, String datastoreTypeName) throws DKException,
            RemoteException, Exception {
        dkRemoteConnection remoteConn = null;
        Object obj = null;
        try {

            obj = _remoteServerList.elementAt(index);

            remoteConn = ((dkRemoteMain) obj).createDatastore(className, datastoreTypeName);

        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw e;
        }
        return remoteConn;
    }

    /**
     * Uses the same balancing as the two-argument createDatastore, except that every creation path
     * passes connectionString on, so a local datastore is built with its String constructor.
     */
    public synchronized dkRemoteConnection createDatastore(
            String datastoreClassName, String dataStorePoolName,
            String connectionString) throws DKException, RemoteException,
            Exception {
        dkRemoteConnection conn = null; // remote connection
        Object obj = null;
        int count = 0; // number of datastore pools in the server.
        int i = 1; // index of element to use
        int FOUND = -1; // flag, if > 0; remote datastore, =0; local
                        // datastore, < 0: no datastore in the RMI server.
        int totalConnections = 0; // total connections in a datastore pool
        int maxConnections = 0; // MaxConnections
        int freeCount = 0; // least free count
        int internalCount = 0;
        int index = 0;
        int NE = 0; // new connection is established
        int USE_INTERNAL = 0; // flag. if 1: use the internal percentage
        String msg = "";
        int ADD = 0;
        try {
            count = _remoteServerList.numberOfElements();
            if (count == 0) {// not remote server connect, crate local
                             // datastore
                if (isTypeSupported(dataStorePoolName)) {
                    conn = createLocalDatastore(datastoreClassName,
                            dataStorePoolName, connectionString);
                } else {
                    // undefine vendor type;
                    msg = DKMessage.getMessage(303);
                    msg = msg + "[" + dataStorePoolName + "]";
                    throw new DKUsageError(msg,
                            303);
                }

            } else { // remote server exist, first find out the least busy
                        // remote server,
                     // then connect to this server
                if (isTypeSupported(dataStorePoolName)) { // local datastore
                                                          // support this type.
                    i = 1;
                    // As in the two-argument form, an idle local server is used at once and FOUND
                    // = 0 records that choice.
                    totalConnections = getTotalConnections();
                    if (totalConnections == 0) { // this is local least
                                                 // busy Datastore ?
                        conn = createLocalDatastore(datastoreClassName,
                                dataStorePoolName, connectionString);
                        NE = 1;
                        FOUND = 0;
                    } else {
                        internalCount = totalConnections;
                        maxConnections = getMaxConnections();
                        if (maxConnections > 0) { // max connection > 0;
                                                  // need to get the
                                                  // percentage
                            freeCount = getPercentage();
                            if (freeCount == 100) {
                                // increase the maxConnection
                                int extra = totalConnections / 4;
                                if (extra == 0)
                                    extra = totalConnections + 2;
                                else
                                    extra += totalConnections; // +25%
                                // set the max connection
                                setMaxConnections(extra);
                            }
                        } else if (maxConnections == 0) { // no maximum set,
                                                          // use the internal counter
                            freeCount = getInternalPercentage();
                            USE_INTERNAL = 1;
                        }

                        FOUND = 0;
                    }
                }// end of if (isTypeSupported(dataStorePoolName))
                // Same scan of the registered servers by position, ending early once NE is set.
                for (i = 1; i <= count && NE == 0; i++) {
                    obj = _remoteServerList.elementAt(i);

                    if (((dkRemoteMain) obj)
                            .isTypeSupportedByServerPool(dataStorePoolName)) {
                        internalCount = 1;
                        // number of remote connection
                        // in this pool
                        totalConnections = ((dkRemoteMain) obj).getTotalConnections();
                        if (totalConnections == 0) { // the datastore
                                                     // have
                            // 0 connections, connect
                            // to this server
                            // and connect to this datastore
                            FOUND = i;
                            // connect to this remote server.
                            conn = createRemoteDatastore(FOUND,
                                    datastoreClassName, dataStorePoolName,
                                    connectionString);
                            NE = 1;
                        } else { // find out the maximum
                                 // connections first
                            // if this server has internal percent
                            if (((dkRemoteMain) obj).getMaxConnections() == 0) {
                                index = ((dkRemoteMain) obj).getInternalPercentage();
                                USE_INTERNAL = 1;
                                // select this server
                                if (freeCount == 0) {
                                    FOUND = i;
                                    freeCount = index;
                                } else if (index < freeCount) {
                                    // the least busy Datastore
                                    // found.
                                    FOUND = i;
                                    freeCount = index;
                                }
                            } else {
                                // this datastore in the remote
                                // server has knwon number of
                                // maximum connections
                                // get the percentage of the
                                // usages.
                                index = ((dkRemoteMain) obj).getPercentage();
                                // The remote maximum grows by the quarter-or-plus-2 rule only
                                // while no internal figure has been compared yet.
                                if (index == 100 && USE_INTERNAL == 0) {
                                    // increase the max
                                    // connection no matter
                                    // what
                                    int extra = totalConnections / 4;
                                    if (extra == 0)
                                        extra = totalConnections + 2;
                                    else
                                        extra += totalConnections; // +25%
                                    // set the max connection
                                    ((dkRemoteMain) obj)
                                            .setMaxConnections(extra);
                                }
                                if (freeCount == 0) {
                                    FOUND = i;
                                    freeCount = index;
                                } else if (index < freeCount) {
                                    // this server is less busy
                                    // than
                                    // previous one
                                    FOUND = i;
                                    freeCount = index;
                                }
                            }
                        }
                    } // end isTypeSupportedByServerPool
                } // for (i)
                // Now, compare the least busiest local datastore with
                // the remote datastore
                if (FOUND > 0) { // found remote datastore
                    // When no server was idle, the chosen server gets the connection string too.
                    if (NE == 0) {
                        conn = createRemoteDatastore(FOUND, datastoreClassName,
                                dataStorePoolName, connectionString);
                    } // skip connection, when NE == 1

                } else if (FOUND == 0) { // found local datastore
                    if (NE == 0) {
                        conn = createLocalDatastore(datastoreClassName,
                                dataStorePoolName, connectionString);
                    } // skip connection when NE == 1
                } else { // no found datastore.
                    throw new DKUsageError(
                            DKMessage.getMessage(303),
                            303);
                }
            }

        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw e;
        }
        return conn;
    }

    /**
     * Keeps the same bookkeeping as the two-argument createLocalDatastore, but the datastore class
     * must have a public constructor taking one String, which receives connectionString.
     */
    public synchronized dkRemoteConnection createLocalDatastore(
            String className, String datastoreTypeName, String connectionString)
            throws DKException, RemoteException, Exception {

        // The constructor is looked up by this one-element type array and called with arglist,
        // whose single element is filled in before the try block.
        Class parms[] = { Class.forName("java.lang.String") };
        Class noparm = null;
        Object arglist[] = new Object[1];
        Object retobj = null;
        Class obj = null;

        dkRemoteDatastore remoteDatastore = null;
        dkRemoteConnection remoteConn = null;
        PKeyIntCollection keyList = null;

        int index = 0;
        int count = 0;
        int NEW = 0;
        String hostName = "";
        String port = "";

        arglist[0] = connectionString;
        System.out.println(PGenMessage.getMessage(89) + " "
                    + datastoreTypeName);
        try {
            // A class that does not implement dkRemoteDatastore is rejected with error 303 before
            // any instance is made.
            checkClass(className, dkRemoteDatastore.class);
            count = _connectionList.numberOfElements();
            if (count > 0) { // some from ConnectionList already exit
                index = _connectionList.locateElementWithKey(datastoreTypeName);
                if (index == 0) {
                    // this connection list does not exist, new collection
                    // is
                    // needed.
                    obj = Class.forName(className);

                    Constructor marshall = obj.getConstructor(parms);

                    retobj = marshall.newInstance(arglist);

                    remoteDatastore = (dkRemoteDatastore) retobj;

                    remoteConn = new DKRemoteConnectionImp();
                    index = this.getDSCnt();
                    remoteConn.setDatastoreId(index);
                    remoteConn.setDatastore(remoteDatastore);

                    keyList = new PKeyIntCollection();

                    hostName = _util.getHostName();
                    port = _util.getPort();
                    remoteConn.setHostName(hostName);
                    remoteConn.setPort(port);

                    addRemoveConnection(1, keyList, index, 0, remoteConn);

                    addRemoveCollection(1, _connectionList,
                            datastoreTypeName, 0, keyList);
                } else {
                    keyList = (PKeyIntCollection) _connectionList.elementAt(index);

                    obj = Class.forName(className);
                    Constructor marshall = obj.getConstructor(parms);

                    retobj = marshall.newInstance(arglist);

                    remoteDatastore = (dkRemoteDatastore) retobj;

                    remoteConn = new DKRemoteConnectionImp();
                    index = this.getDSCnt();
                    remoteConn.setDatastoreId(index);
                    remoteConn.setDatastore(remoteDatastore);

                    hostName = _util.getHostName();
                    port = _util.getPort();
                    remoteConn.setHostName(hostName);
                    remoteConn.setPort(port);

                    addRemoveConnection(1, keyList, index, 0, remoteConn);
                }
            } else { // the connectionList has zero datastore created
                     // before..
                obj = Class.forName(className);

                Constructor marshall = obj.getConstructor(parms);

                retobj = marshall.newInstance(arglist);

                remoteDatastore = (dkRemoteDatastore) retobj;

                remoteConn = new DKRemoteConnectionImp();
                index = this.getDSCnt();
                remoteConn.setDatastoreId(index);
                remoteConn.setDatastore(remoteDatastore);

                hostName = _util.getHostName();
                port = _util.getPort();
                remoteConn.setHostName(hostName);
                remoteConn.setPort(port);

                keyList = new PKeyIntCollection();

                addRemoveConnection(1, keyList, index, 0, remoteConn);

                addRemoveCollection(1, _connectionList, datastoreTypeName,
                        0, keyList);
            }
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw e;
        }

        return remoteConn;
    }

    /**
     * Forwards the request with its connection string to the registered server at the given
     * position, counted from 1.
     */
    public synchronized dkRemoteConnection createRemoteDatastore(int index,
            String className, String datastoreTypeName, String connectionString)
            throws DKException, RemoteException, Exception {
        dkRemoteConnection remoteConn = null;
        Object obj = null;
        try {

            obj = _remoteServerList.elementAt(index);

            remoteConn = ((dkRemoteMain) obj).createDatastore(className, datastoreTypeName, connectionString);

        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw e;
        }
        return remoteConn;
    }

    /**
     * Removes a connection by the host and port it was created with. A match with this server's
     * own values removes it here; any other pair is passed to every registered server in turn.
     * Failures here are not logged and go straight back to the caller.
     */
    public synchronized void removeDatastore(String hostName, String port,
            String datastoreTypeName, int connectionId) throws DKException,
            RemoteException, Exception {

        String hostName1 = _util.getHostName();
        String port1 = _util.getPort();
        Object obj = null;

        int count = _remoteServerList.numberOfElements();

        // Host and port are compared as exact strings, so the same machine written another way
        // counts as a different server.
        if (hostName1.equals(hostName) && port1.equals(port)) {
            // local remote connection
            removeLocalDatastore(datastoreTypeName, connectionId);
        } else { // frist, search the remote RMI server from the remote Host
                    // list
            for (int i = 1; i <= count; i++) {
                obj = _remoteServerList.elementAt(i);
                ((dkRemoteMain) obj).removeDatastore(hostName, port,
                        datastoreTypeName, connectionId);
            }
        }
    }

    /**
     * Removes the connection with the given id from the type's list, and drops the type entry once
     * that list is empty. An unknown type or id does nothing, and errors are logged rather than
     * thrown.
     */
    public synchronized void removeLocalDatastore(String datastoreTypeName,
            int connectionId) throws DKException, RemoteException, Exception {

        Object obj = null;

        int index = 0;
        int index1 = 0;
        int index2 = 0;
        int count = 0;

        System.out.println(PGenMessage.getMessage(90) + " "
                    + datastoreTypeName);
        try {
            count = _connectionList.numberOfElements();

            if (count > 0) {
                index = _connectionList.locateElementWithKey(datastoreTypeName);

                if (index != 0) {
                    obj = _connectionList.elementAt(index);

                    // connectionId is the datastore id that served as the key when the connection
                    // was added.
                    index1 = ((PKeyIntCollection) obj).locateElementWithKey(connectionId);

                    if (index1 != 0) { // found remoteConnection

                        addRemoveConnection(2, (PKeyIntCollection) obj,
                                0, index1, null);
                    }

                    // check if the ConnectionList is empty?
                    count = ((PKeyIntCollection) obj).numberOfElements();
                    // The type entry is removed by the position found above; the type name plays
                    // no part in removal, so an empty string is passed.
                    if (count == 0) { // ConnectionList is empty
                                      // need to delete this
                                      // ConnectionList
                        addRemoveCollection(2, _connectionList, "",
                                index, null);
                    }
                } // if index !=0
            }
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * Adds or removes one connection entry in a type's key list and keeps the connection count and
     * the internal figure in step. Mode 1 stores a copy of remoteConn under the key defaultIndex;
     * mode 2 removes the entry at position specialIndex and destroys it. Any other mode changes
     * nothing.
     */
    public synchronized void addRemoveConnection(int ADD_REMOVE,
            Object connectionList, int defaultIndex, int specialIndex,
            dkRemoteConnection remoteConn) throws DKException, RemoteException,
            Exception {

        PKeyIntCollection list = (PKeyIntCollection) connectionList;
        Object obj = null;
        PRemoteConnection copy = null;

        // Read before the change: the internal figure advances only when no maximum is set.
        int maxConnections = getMaxConnections();

        if (ADD_REMOVE == 1) {
            // The list keeps a local PRemoteConnection copy, not the connection object handed back
            // to the caller.
            copy = getConnectionCopy(remoteConn);
            list.add(defaultIndex, copy);
            _totalConnections++;

            // When maxConnection is not set, use the internal counter to
            // set
            // the percentage.
            if (maxConnections == 0) {
                incInternalPercentage();
            }
        } else if (ADD_REMOVE == 2) {
            // specialIndex is a position as returned by locateElementWithKey, not the datastore id
            // used as key.
            obj = (PRemoteConnection) list.remove(specialIndex);

            ((PRemoteConnection) obj).destroy();
            obj = null;

            _totalConnections--;

            // The internal figure restarts at 0 only when the last connection on this server, of
            // any type, is gone.
            if (_totalConnections == 0) {
                _percentage = 0;
            }
        }
    }

    /**
     * Adds a key list to _connectionList under typeName in mode 1, or removes the entry at
     * position index in mode 2; both modes change the _connectionList field itself.
     */
    public synchronized void addRemoveCollection(int ADD_REMOVE,
            Object connectionList, String typeName, int index,
            Object connectionCollection) throws DKException, RemoteException,
            Exception {

        PKeyStringCollection list = (PKeyStringCollection) connectionList;

        if (ADD_REMOVE == 1) {
            _connectionList.add(typeName, connectionCollection);
        } else if (ADD_REMOVE == 2) {
            _connectionList.remove(index);
        }
    }

    /**
     * Builds a datastore extension of the named class with its no-argument constructor and
     * attaches it to the datastore behind an existing local connection, found by type name and
     * connection id. A missing type, a missing id or an empty _connectionList each throws error
     * 303 with the type or id appended; the error is logged and rethrown.
     */
    public synchronized dkRemoteDSExtension createDSExtension(
            String className, String typeName, int connectionId)
            throws DKException, RemoteException, Exception {

        dkRemoteDSExtension extClass = null;
        Class parms[] = null;
        Class noparm[] = null;
        Object arglist[] = null;
        Object retobj = null;
        Object obj = null;

        dkRemoteDatastore remoteDatastore = null;
        PKeyIntCollection keyList = null;
        PRemoteConnection remoteConn = null;
        int index = 0;
        int index1 = 0;
        int count = 0;
        String msg = "";

        try {
            checkClass(className, dkRemoteDSExtension.class);
            // The extension is created before the lookup, so a bad type or id is reported only
            // after the class has been checked and instantiated.
            extClass = (dkRemoteDSExtension) Class.forName(className)
                    .getConstructor(parms).newInstance(arglist);

            count = _connectionList.numberOfElements();
            if (count > 0) { // some from ConnectionList already exit
                index = _connectionList.locateElementWithKey(typeName);
                if (index == 0) { // throw exception

                    // undefine vendor type;
                    msg = DKMessage.getMessage(303);
                    msg += "[" + typeName + "]";
                    throw new DKUsageError(msg,
                            303);

                } else {
                    keyList = (PKeyIntCollection) _connectionList.elementAt(index);

                    index1 = keyList.locateElementWithKey(connectionId);
                    if (index1 == 0) { // throw exception
                        // undefine ConnectionId
                        msg = DKMessage.getMessage(303);
                        msg += "[" + connectionId + "]";
                        throw new DKUsageError(msg,
                                303);

                    } else {
                        // The stored entry is the PRemoteConnection copy, and its datastore is
                        // whatever getConnectionCopy took from the original connection.
                        remoteConn = (PRemoteConnection) keyList.elementAt(index1);

                        remoteDatastore = remoteConn.getDatastore();
                    }
                }
            } else {
                // no connection of this type exists yet
                msg = DKMessage.getMessage(303);
                msg += "[" + typeName + "]";
                throw new DKUsageError(msg,
                        303);
            }
            extClass.setDatastore(remoteDatastore);
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw e;
        }

        return extClass;

    }

    /**
     * Loads the class without initializing it, so its static initializers do not run during the
     * check. Any class not assignable to the expected type is rejected with error 303, which names
     * the class.
     */
    private static void checkClass(String className, Class type) throws Exception {
        Class cls = Class.forName(className, false, DKRemoteMainImp.class.getClassLoader());
        if (!type.isAssignableFrom(cls)) {
            throw new DKUsageError(DKMessage.getMessage(303) + "[" + className + "]", 303);
        }
    }

    /**
     * Only this server's own type list is consulted, never a registered server.
     */
    public boolean isTypeSupported(String type) throws DKException,
            RemoteException, Exception {
        return _util.isTypeSupported(type);
    }

    /**
     * Returns true when any registered server, asked in order and stopping at the first yes, or
     * else this server itself supports the type.
     */
    public boolean isTypeSupportedByServerPool(String type)
            throws DKException, RemoteException, Exception {
        Object obj = null;
        boolean ret = false;
        int count = 0;
        int i = 1;

        count = _remoteServerList.numberOfElements();
        while ((count >= i) && (ret == false)) {
            ret = ((dkRemoteMain) _remoteServerList.elementAt(i)).isTypeSupportedByServerPool(type);
            i++;
        }

        if (ret == false) { // find the type from this remote server
            ret = isTypeSupported(type);
        }

        return ret;
    }

    public int getId() throws DKException, RemoteException, Exception {
        return _mainId;
    }

    public void setId(int id) throws DKException, RemoteException, Exception {
        _mainId = id;
    }

    public int getTotalConnections() throws DKException, RemoteException,
            Exception {
        return _totalConnections;
    }

    /**
     * The maximum is kept in _util; 0 means no maximum, which selects the internal figure wherever
     * busy figures are compared.
     */
    public int getMaxConnections() throws DKException, RemoteException,
            Exception {
        return _util.getMaxConnections();
    }

    /**
     * Prints the new maximum, plus a further notice when it is 0, because 0 makes
     * addRemoveConnection and createDatastore switch to the internal figure.
     */
    public void setMaxConnections(int max) throws DKException,
            RemoteException, Exception {
        System.out.println(PGenMessage.getMessage(5) + " " + max);
        if (max == 0) { // turn off the maxConnection, use internal counter
            System.out.println(PGenMessage.getMessage(6));
        }
        _util.setMaxConnections(max);
    }

    /**
     * Returns the percentage of the maximum in use, truncated to an int. Example: 3 connections
     * with a maximum of 8 give 3 / 8 * 100 = 37.5, returned as 37. A maximum or count of 0 gives
     * 0, and a count above the maximum gives more than 100.
     */
    public int getPercentage() throws DKException, RemoteException, Exception {
        int i = 0;
        double total = 0;
        double mConn = 0;
        double conn = _totalConnections;

        mConn = getMaxConnections();
        if (mConn > 0 && conn > 0)
            i = (int) ((conn / mConn) * 100);

        return i;

    }

    /**
     * Moves the internal figure through 10, 20 up to 90 and back to 10: from 90 the test sees more
     * than 80, resets to 0 and adds 10, while 80 still passes on to 90.
     */
    public void incInternalPercentage() throws RemoteException {
        if (_percentage > 80) {
            _percentage = 0;
        }
        _percentage += 10;
    }

    public int getInternalPercentage() throws RemoteException {
        return _percentage;
    }

    public String getHostName() throws RemoteException {
        return _util.getHostName();
    }

    public void setHostName(String hostName) throws RemoteException {
        _util.setHostName(hostName);
    }

    public String getPort() throws RemoteException {
        return _util.getPort();
    }

    public void setPort(String port) throws RemoteException {
        _util.setPort(port);
    }

    public int getNumberTypes() {
        return _util.getNumberTypes();
    }

    public void setNumberTypes(int number) {
        System.out.println(PGenMessage.getMessage(7) + " " + number);
        _util.setNumberTypes(number);
    }

    /**
     * Prints message 8 with the type name, then stores the type with its id; main numbers the ids
     * from 0.
     */
    public void addType(String type, int id) {
        System.out.println(PGenMessage.getMessage(8) + " " + type);
        _util.addType(type, id);
    }

    public void setBrokerHostName(String name) {
        _util.setBrokerHostName(name);
    }

    public void setBrokerPort(String port) {
        _util.setBrokerPort(port);
    }

    /**
     * Builds a PRemoteConnection holding the same datastore, id, host and port as conn; this copy
     * is what _connectionList stores.
     */
    public PRemoteConnection getConnectionCopy(dkRemoteConnection conn)
            throws RemoteException {
        PRemoteConnection pConn = null;
        pConn = new PRemoteConnection();
        pConn.setDatastore(conn.getDatastore());
        pConn.setDatastoreId(conn.getDatastoreId());
        pConn.setHostName(conn.getHostName());
        pConn.setPort(conn.getPort());
        return pConn;

    }

    /**
     * Releases the collections and the utility object at most once, guarded by _destroy, then
     * calls the inherited finalize and requests a garbage collection. Afterwards _util and both
     * lists are null for every later call. Anything thrown by the last two steps is printed, not
     * rethrown.
     */
    public void destroy() throws RemoteException, Exception {

        if (!_destroy) {
            _connectionList = null;
            _remoteServerList = null;
            _util = null;

            _destroy = true;
        }

        try {
            super.finalize();
            System.gc();
        } catch (Throwable th) {
            System.out.println("Exception message " + th.getMessage());
            th.printStackTrace();
        }
    }

    /**
     * Called by the RMI runtime when no client references this remote
     * object any more; nothing to do.
     */

    public void unreferenced() {
    }

    /**
     * Issues datastore ids 1, 2, 3 and so on, wrapping back to 1 after 90000000, so 0 is never
     * issued.
     */
    synchronized public int getDSCnt() {
        _dsCnt++;
        if (_dsCnt > 90000000)
            _dsCnt = 1;
        return _dsCnt;
    }

    /**
     * Issues ids for registering servers the same way, from 1 up to 90000000 and then 1 again,
     * which leaves 0 for unregistered servers.
     */
    synchronized public int getRMISRVCnt() {
        _rmiSRVCnt++;
        if (_rmiSRVCnt > 90000000)
            _rmiSRVCnt = 1;
        return _rmiSRVCnt;
    }

    /**
     * Runs destroy when the object is collected; the _destroy guard stops the fields from being
     * released a second time.
     */
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }

    /**
     * Set by destroy once the fields have been released.
     */
    private boolean _destroy = false;

    private int _dsCnt = 0;

    private int _rmiSRVCnt = 0;

    private static final String copyright = "\n"
            + "\n"
            + "Licensed Materials - Property of IBM\n"
            + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
            + "\n" + "";

    /**
     * Formats free and total heap bytes along with the free share as a whole percentage. Example:
     * 512000 free of 1048576 gives 51200000 / 1048576 = 48, and the free figure gets one space of
     * padding to match the total's width: "48% Free ( 512000/1048576)".
     */
    public static final String getMemUsage() {

        String pad = "                    ";
        Runtime rt = Runtime.getRuntime();
        long lFree = rt.freeMemory();
        long lTotal = rt.totalMemory();
        String sFree = "";
        String sTotal = "";
        String sBad = "";
        int percent = (int) ((100 * lFree) / lTotal);
        // A percentage below 10 gets a leading space so the field keeps two characters from one
        // report to the next.
        if (percent > 9) {
            sBad = "" + percent;
        } else {
            sBad = " " + percent;
        }
        sFree = "" + lFree;
        sTotal = "" + lTotal;

        // padding is how many more digits the total has; pad holds 20 spaces, more than a long's
        // 19 digits can need.
        int padding = sTotal.length() - sFree.length();
        if (padding > 0) {
            sFree = pad.substring(0, padding) + sFree;
        }
        return "MemoryUsage (free/total bytes) : " + sBad + "% Free (" + sFree
                + "/" + sTotal + ")";
    }

    public static void refreshMem() {
    }

    // forces garbage collection and prints the memory usage
    public static void refreshMem2() {
        // Collects garbage and runs finalization, then tries to allocate nearly all free memory in
        // one array. Any failure, running out of memory included, is ignored before collecting
        // again and printing the memory use and the count of live result-set cursors.
        java.lang.Object stub = null;
        try {
            System.gc();
            System.runFinalization();
            // The array is dropped at once; only the attempt to allocate it matters.
            byte[] buf = new byte[(int) (Runtime.getRuntime().freeMemory() - 1000L)];
        } catch (Throwable t) {
        }

        stub = null;

        System.gc();
        System.runFinalization();
        System.out.println(getMemUsage());
        System.out.println("dkRemoteAbstractResultSetCursor # : "
                + dkRemoteAbstractResultSetCursor.getInstCount());
    }

    /**
     * Starts the server. The arguments are the port, the minimum and maximum sockets and the
     * maximum connections, followed by one of three forms: a type count with type names; the
     * keyword RMIServerHostName with a host name; or the keyword MasterRMIServer with the master's
     * host and port. After RMIServerHostName the master keyword may follow, and any form may end
     * with a type count and names. After binding, main reads console commands until QUIT or the
     * end of input.
     */
    public static void main(String[] argv) throws RemoteException {

        DKEnvironment.setSubSystem(1);

        String hostName = "";
        dkRemoteMain stub = null;
        int maxConnection = 0;
        String str = new String();

        Properties systemProps = System.getProperties();
        String rmiDebug = null;
        // RMIDebug is a bit mask. For example, 6 sets the 2 and 4 bits, which turns on call,
        // server and garbage collection logging but not transport logging. The changed properties
        // are written back with setProperties.
        rmiDebug = systemProps.getProperty("RMIDebug");
        if (rmiDebug != null) {
            int rmiMask = Integer.parseInt(rmiDebug);
            if ((rmiMask & JAVARMIDEBUG) == JAVARMIDEBUG) {
                systemProps.put("sun.rmi.logdebug", "true");
                systemProps.put("sun.rmi.server.logLevel", "VERBOSE");
                systemProps.put("sun.rmi.loader.logLevel", "VERBOSE");
                systemProps.put("sun.rmi.server.exceptionTrace", "true");
                systemProps.put("java.rmi.server.logCalls", "true");
                systemProps.put("java.rmi.client.logCalls", "true");
            }
            if ((rmiMask & DGCRMIDEBUG) == DGCRMIDEBUG) {
                systemProps.put("sun.rmi.dgc.logLevel", "VERBOSE");
            }
            if ((rmiMask & TRANSPRMIDEBUG) == TRANSPRMIDEBUG) {
                systemProps.put("sun.rmi.transport.logLevel", "VERBOSE");
                systemProps.put("sun.rmi.transport.tcp.logLevel", "VERBOSE");
                systemProps.put("sun.rmi.transport.proxy.logLevel", "VERBOSE");
            }
        }
        System.setProperties(systemProps);

        // The RMI security manager is installed before the registry is created or any object is
        // exported, so every later step runs under it.
        System.setSecurityManager(new RMISecurityManager());

        try {
            // get the RMI server informaiton from command line arguments

            hostName = InetAddress.getLocalHost().getHostName();
            String tempString = new String();
            // argv[0] is required: if it is missing, an exception is thrown here that the outer
            // catch only logs, and nothing gets bound.
            String portValue = argv[0];
            String encrypt = "";
            Object unused = null;
            int numberPools = 0;
            int i = 0;
            int port1 = Integer.parseInt(portValue, 10);
            String repository = "";
            int minSocket = 0;
            int maxSocket = 0;
            int maxThreads = 0;
            String timeout = "";

            String theMasterServerHostName = "";
            String theMasterServerPort = "";
            int runMasterServer = 0;
            // A registry is created inside this process on the same port the server object is
            // later bound at.
            LocateRegistry.createRegistry(port1);

            int minSockets, maxSockets;
            minSockets = 0;
            maxSockets = 0;
            // Missing or non-numeric socket bounds leave both at 0.
            try {
                minSockets = Integer.parseInt(argv[1]);
                maxSockets = Integer.parseInt(argv[2]);
            } catch (Exception e) {
            }
            // The socket bounds are normalized: negatives become 0, a 0 on either side turns both
            // off, and a minimum above the maximum raises the maximum. Example: 5 and 3 become 5
            // and 5, while 0 and 7 become 0 and 0.
            if (minSockets < 0)
                minSockets = 0;
            if (maxSockets < 0)
                maxSockets = 0;
            if (minSockets == 0) {
                maxSockets = 0;
            } else if (maxSockets == 0) {
                minSockets = 0;
            } else if (minSockets > maxSockets) {
                maxSockets = minSockets;
            }

            PRemoteSocketFactory factory = null;
            factory = new PRemoteSocketFactory(minSockets, maxSockets);
            // The global RMI socket factory is set before the server object is constructed,
            // because the constructor already exports the object.
            RMISocketFactory.setSocketFactory((RMISocketFactory) factory);

            DKRemoteMainImp object = null;
            object = new DKRemoteMainImp();

            // With fewer than five arguments, none of the host, port, maximum or type settings
            // below are applied.
            if (argv.length >= 5) {
                String value = argv[4];

                // Form: port, min, max, maxConn, RMIServerHostName, host, then either
                // MasterRMIServer, masterHost, masterPort, count and types, or count and types.
                // The given host name also replaces the local one in the binding name.
                if (value.equals("RMIServerHostName")) {
                    hostName = argv[5];
                    object.setHostName(hostName);
                    object.setPort(portValue);
                    System.out.println(PGenMessage.getMessage(2) + " "
                            + hostName);
                    System.out.println(PGenMessage.getMessage(3) + " "
                            + portValue);
                    System.out.println(PGenMessage.getMessage(4) + " "
                            + minSockets + " " + "-" + " " + maxSockets);
                    String valuePool = argv[3];
                    object.setMaxConnections(new Integer(valuePool).intValue());
                    // argv[6] is either the master keyword or the type count.
                    if (argv.length >= 7) {
                        String valuePool1 = argv[6];
                        if (valuePool1.equals("MasterRMIServer")) {
                            theMasterServerHostName = argv[7];
                            object.setBrokerHostName(theMasterServerHostName);
                            theMasterServerPort = argv[8];
                            object.setBrokerPort(theMasterServerPort);
                            runMasterServer = 1;
                            if (argv.length >= 10) {
                                String valueT = argv[9];
                                int T = (new Integer(valueT)).intValue();
                                object.setNumberTypes(T);

                                int pos = 10;
                                // Type names follow the count, one per argument, and get ids 0 to
                                // T - 1 in argument order.
                                for (int k = 0; k < T; k++) {
                                    object.addType(argv[pos], k);
                                    pos++;
                                }
                            }
                        } else {
                            int T = new Integer(valuePool1).intValue();
                            object.setNumberTypes(T);

                            int pos = 7;
                            for (int k = 0; k < T; k++) {
                                object.addType(argv[pos], k);
                                pos++;
                            }

                        }
                    }
                } else if (value.equals("MasterRMIServer")) {
                    // Form: port, min, max, maxConn, MasterRMIServer, masterHost, masterPort, then
                    // optionally count and types; the binding uses the local host name.
                    object.setHostName(hostName);
                    object.setPort(portValue);
                    System.out.println(PGenMessage.getMessage(2) + " "
                            + hostName);
                    System.out.println(PGenMessage.getMessage(3) + " "
                            + portValue);
                    System.out.println(PGenMessage.getMessage(4) + " "
                            + minSockets + " " + "-" + " " + maxSockets);
                    String valuePool = argv[3];
                    object.setMaxConnections(new Integer(valuePool).intValue());
                    theMasterServerHostName = argv[5];
                    object.setBrokerHostName(theMasterServerHostName);
                    theMasterServerPort = argv[6];
                    object.setBrokerPort(theMasterServerPort);
                    runMasterServer = 1;
                    if (argv.length >= 8) {
                        String valueT = argv[7];
                        int T = (new Integer(valueT)).intValue();
                        object.setNumberTypes(T);

                        int pos = 8;
                        for (int k = 0; k < T; k++) {
                            object.addType(argv[pos], k);
                            pos++;
                        }
                    }
                } else {
                    // Form: port, min, max, maxConn, count and types; here argv[4] is itself the
                    // type count, and a non-numeric value throws and is logged by the outer catch.
                    object.setHostName(hostName);
                    object.setPort(portValue);
                    System.out.println(PGenMessage.getMessage(2) + " "
                            + hostName);
                    System.out.println(PGenMessage.getMessage(3) + " "
                            + portValue);
                    System.out.println(PGenMessage.getMessage(4) + " "
                            + minSockets + " " + "-" + " " + maxSockets);
                    String valuePool = argv[3];
                    object.setMaxConnections(new Integer(valuePool).intValue());
                    int T = new Integer(value).intValue();
                    object.setNumberTypes(T);

                    int pos = 5;
                    for (int k = 0; k < T; k++) {
                        object.addType(argv[pos], k);
                        pos++;
                    }
                }
            }

            // rebind replaces any object already bound under this name in the registry; the master
            // is looked up under the same naming pattern.
            String name1 = "//" + hostName + ":" + portValue + "/DKPortalMain";
            Naming.rebind(name1, object);

            dkRemoteMain masterServer = null;
            if (runMasterServer == 1) {
                String target = "//" + theMasterServerHostName + ":"
                        + theMasterServerPort + "/DKPortalMain";
                // The master must already be bound at its host and port; registering makes it give
                // this server an id through setId.
                masterServer = (dkRemoteMain) Naming.lookup(target);
                masterServer.register(object);
            }

            System.out.println(PGenMessage.getMessage(9));

            BufferedReader stdin = new BufferedReader(new InputStreamReader(
                    System.in));

            System.out.println(PGenMessage.getMessage(12) + " QUIT");
            // Console commands are matched without regard to case: MEM prints memory use, GC
            // forces a collection and prints, and COUNT prints the cursor instance count. Any
            // other input is ignored.
            while (!str.equalsIgnoreCase("QUIT")) {
                str = stdin.readLine();
                if (str == null)
                    return; // no input (e.g. started in background): keep serving
                if (str.equalsIgnoreCase("MEM"))
                    System.out.println(getMemUsage());
                else if (str.equalsIgnoreCase("GC"))
                    refreshMem2();
                else if (str.equalsIgnoreCase("COUNT"))
                    System.out.println("dkRemoteAbstractRSCursor # : "
                            + dkRemoteAbstractRSCursor.getInstCount());
            }

            // Shutdown first leaves the master, using the id it assigned, and only then unbinds,
            // so the master no longer lists this server once the name is gone.
            if (runMasterServer == 1) {
                masterServer.unRegister(object.getId());
                masterServer = null;
                stub = null;
            }
            Naming.unbind(name1);

            object._destroy = false; // let destroy() release the resources
            object.destroy();
            object = null;

            // exit ends the process, which the exported object and the registry would otherwise
            // keep alive.
            System.exit(0);

        } catch (Exception e) {
            // Any failure at startup or shutdown is logged, and main then returns without calling
            // exit.
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }
}
