/*
 * Runs an RMI server that creates, tracks and removes service connections for named data sources,
 * either in its own JVM or by passing the request to peer servers that have registered with it.
 * createService chooses the target by load: a server with no connections wins at once, otherwise
 * the one with the lowest connection percentage. createLocalService builds the service by
 * reflection and files a copy of its connection under the data source name and a fresh connection
 * id. removeService and createSVExtension later find that entry again by host, port, name and id.
 * main parses the command line, creates the registry, configures and binds this server, optionally
 * registers with a broker, then serves until QUIT is typed.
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

/**
 * Shared state is two keyed collections plus two load counters; the mutating methods are
 * synchronized on this instance, so calls such as createService into createLocalService re-enter
 * the same lock without blocking. Both collections are used 1-based: a located index of 0 means
 * the key is absent, and every loop runs from 1 to numberOfElements.
 */
public class DKRemoteServiceMainImp extends UnicastRemoteObject
        implements dkRemoteServiceMain, DKConstant, DKMessageId, PGenMessageId, Unreferenced {


   /**
    * super() exports this object through the RMI socket factory in force at that moment, which is
    * why main installs its own factory before constructing the server. With _remoteServerList
    * empty, createService takes its local-only branch until a peer calls register.
    */
   public DKRemoteServiceMainImp() throws DKException, RemoteException, Exception {
      super();
      _connectionList     = new PKeyStringCollection();
      _util               = new PRemoteUtil();
      _remoteServerList   = new PKeyIntCollection();
      _totalConnections   = 0;
      _percentage         = 0;
   }


   /**
    * Registers a remote server with a master remote RMI server.
    *
    * @param remoteServiceMain -- dkRemoteServiceMain
    * @return serverId -- int
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public synchronized int register(dkRemoteServiceMain remoteServiceMain)
        throws DKException, RemoteException, Exception {
      // Ids come from getRMISRVCnt and start at 1, so 0 can stand for "not registered"; for
      // example the third peer registered receives 3.
      int serverId = 0;
      try {
         serverId = getRMISRVCnt();
         // The peer is keyed by its id, but createService and createRemoteService address peers by
         // position in this list, which is a different number once peers have been removed.
         _remoteServerList.add(serverId, remoteServiceMain);
         // setId is a remote call back into the peer; the peer keeps the id and later hands it to
         // unRegister, as main does with getId.
         remoteServiceMain.setId(serverId);
         System.out.println(PGenMessage.getMessage(10) + serverId);
      } catch (Exception e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         // The failure is logged and rethrown, so a peer whose registration failed is told of it;
         // the list may already hold the entry if only setId failed.
         throw e;
      }
      // Requests a collection and runs pending finalizers before returning; the returned id does
      // not depend on these calls.
      System.gc();
      System.runFinalization();
      return serverId;
   }


   /**
    * Unregisters a remote server from a master remote RMI server.
    *
    * @param serverId -- int
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public synchronized void unRegister(int serverId)
        throws DKException, RemoteException, Exception {
      int i = 0, index = 0, zeroIndex = 0;
      Object remoteServerObj = null;
      try {
         if (_remoteServerList.numberOfElements() > 0) {
            // The located value is the peer's position, 0 when the id is unknown, so an unknown or
            // already removed id leaves the list untouched.
            index = _remoteServerList.locateElementWithKey(serverId);
            if (index != 0) {
               remoteServerObj = _remoteServerList.remove(index);
               ((dkRemoteServiceMain)remoteServerObj).setId(zeroIndex);
               System.out.println(PGenMessage.getMessage(11) + serverId);
            }
         }
      } catch (Exception e) {
         // Failures are logged but not rethrown, so the caller returns normally either way.
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      }
      System.gc();
      System.runFinalization();
   }


   /**
    * Creates a DKRemoteService class.
    *
    * @param remoteServiceClass   -- String
    * @param dataSrcDefName       -- String
    * @return dkRemoteServiceConnection
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public synchronized dkRemoteServiceConnection createService(String remoteServiceClass, String dataSrcDefName)
        throws DKException, RemoteException, Exception {
      // Chooses where the connection is built. serverIndex is the candidate: -1 means none yet, 0
      // means this server, and a value of 1 or more is a peer position. A running minimum load
      // selects among candidates, and localConnFlag records that a connection has already been
      // made.
      dkRemoteServiceConnection remoteServiceConnection = null;
      dkRemoteServiceConnection tempRemoteServiceConnection = null;
      int keyIndex = 0, i = 0;
      dkRemoteService remoteService = null;
      dkRemoteServiceMain remoteServiceMain = null;
      int serverIndex = -1, totalConnections = 0, iTotalConnections = 0;
      int maxConnections = 0, percentage = 0, minPercentage = 0, dummyPercentage = 0, maxConnPer10Percent = 0;
      Object connObj3 = null;
      int connectionId = 0,  localConnFlag = 0, usePercentage = 0;
      String methodName = "";
      int i_serverIndex = -1;

      try {
         // Here keyIndex is the number of registered peers and bounds the peer loop below.
         keyIndex = _remoteServerList.numberOfElements();
         // With no peers the request must be served locally; an unsupported data source raises
         // usage error 303 with the name in brackets.
         if (keyIndex == 0) {                    // remote server doesn't exist yet
            if (isTypeSupported(dataSrcDefName)) {
               remoteServiceConnection = createLocalService(remoteServiceClass, dataSrcDefName);
            } else {
               methodName = DKMessage.getMessage(303);
               methodName = methodName + "[";
               methodName = methodName + dataSrcDefName;
               methodName = methodName + "]";
               throw (new DKUsageError (methodName, 303));
            }


         } else {
            // When this server supports the source it becomes candidate 0 and its own load seeds
            // the minimum; otherwise serverIndex stays -1 until a peer qualifies.
            if (isTypeSupported(dataSrcDefName)) {
               i = 1;
               totalConnections = getTotalConnections();
               // A server with no connections is taken immediately; localConnFlag = 1 skips both
               // the peer loop and the final dispatch.
               if (totalConnections == 0) {                 // no local connection yet
                  remoteServiceConnection = createLocalService(remoteServiceClass, dataSrcDefName);
                  localConnFlag = 1;
                  serverIndex = 0;
               } else {
                  iTotalConnections = totalConnections;
                  maxConnections = getMaxConnections();          // check local server

                  // A positive configured maximum makes the load total*100/max, computed by
                  // getPercentage.
                  if (maxConnections > 0) {
                     dummyPercentage = getPercentage();
                     percentage = dummyPercentage;
                     minPercentage = dummyPercentage;
                     // At exactly 100 the limit grows by a quarter of the current total, at least
                     // 2: a total of 8 gives 8/4 = 2 and a new max of 10, a total of 3 gives 3/4 =
                     // 0 and a new max of 5. A load above 100 does not trigger this.
                     if (percentage == 100) {               // reset the max connection
                        maxConnPer10Percent = totalConnections / 4;
                        if (maxConnPer10Percent == 0) {
                           maxConnPer10Percent = totalConnections + 2;
                        } else {
                           maxConnPer10Percent = totalConnections + maxConnPer10Percent;
                        }

                        setMaxConnections(maxConnPer10Percent);
                     }

                  } else {
                     // A maximum of 0 means no limit is configured, so the internal 10..90 counter
                     // serves as load; usePercentage then stops later peers at 100 from being
                     // resized.
                     if (maxConnections == 0) {
                        dummyPercentage = getInternalPercentage();
                        percentage = dummyPercentage;
                        minPercentage = dummyPercentage;
                        usePercentage = 1;
                     }
                  }
                  serverIndex = 0;
               }
            }

            // Walks the peers by position and stops as soon as a connection has been created.
            for (i = 1; i <= keyIndex && (localConnFlag == 0); i++) {
               remoteServiceMain = (dkRemoteServiceMain)_remoteServerList.elementAt(i);
               // A peer answers for itself and recursively for its own peers, so it qualifies if
               // any server below it supports the source.
               if (remoteServiceMain.isTypeSupportedByServerPool(dataSrcDefName)) {

                  i_serverIndex = 1;
                  totalConnections = remoteServiceMain.getTotalConnections();
                  // An idle peer wins at once and the connection is built there, ending the loop.
                  if (totalConnections == 0) {                 // no remote connection yet
                     serverIndex = i;
                     remoteServiceConnection = createRemoteService(i, remoteServiceClass, dataSrcDefName);
                     localConnFlag = 1;
                  } else {
                     maxConnections = remoteServiceMain.getMaxConnections();         // check remote server
                     if (maxConnections == 0) {
                        dummyPercentage = remoteServiceMain.getInternalPercentage(); // use internal percentage
                        usePercentage = 1;
                        // A minimum of 0 counts as unset, so the first qualifying peer replaces
                        // any candidate whose load read 0; afterwards a peer must be strictly
                        // lower to win, so ties keep the earlier server. Example: local at 60,
                        // peer 1 at 40, peer 2 at 70 leaves serverIndex 1.
                        if (minPercentage == 0) {
                           percentage = dummyPercentage;
                           minPercentage = dummyPercentage;
                           serverIndex = i;
                        } else {
                           if (dummyPercentage < minPercentage) {
                              percentage = dummyPercentage;
                              minPercentage = dummyPercentage;
                              serverIndex = i;
                           }
                        }
                     } else {
                        dummyPercentage = remoteServiceMain.getPercentage();
                        // A peer at 100 is resized with the same quarter rule only while no
                        // internal-percentage server has been seen in this call, so the order of
                        // peers affects resizing.
                        if (dummyPercentage == 100 && usePercentage == 0) {                       // reset the max remote connection
                           maxConnPer10Percent = totalConnections / 4;
                           if (maxConnPer10Percent == 0) {
                              maxConnPer10Percent = totalConnections + 2;
                           } else {
                              maxConnPer10Percent = totalConnections + maxConnPer10Percent;
                           }
                           remoteServiceMain.setMaxConnections(maxConnPer10Percent);
                        }
                        if (minPercentage == 0) {
                           percentage = dummyPercentage;
                           minPercentage = dummyPercentage;
                           serverIndex = i;
                        } else {
                           if (dummyPercentage < minPercentage) {
                              percentage = dummyPercentage;
                              minPercentage = dummyPercentage;
                              serverIndex = i;
                           }
                        }
                     }
                  }
               }
            }

            // Final dispatch: a positive index goes to that peer, 0 builds locally, and -1 means
            // no server supports the source, giving usage error 303 without the name.
            if (serverIndex > 0) {
               if (localConnFlag == 0) {
                  remoteServiceConnection = createRemoteService(serverIndex, remoteServiceClass, dataSrcDefName);
               }
            } else {
               if (serverIndex == 0) {
                  if (localConnFlag == 0) {
                     remoteServiceConnection = createLocalService(remoteServiceClass, dataSrcDefName);
                  }

               } else {
                  methodName = DKMessage.getMessage(303);
                  throw (new DKUsageError (methodName, 303));
               }
            }
         }
      } catch (Exception e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      }
      System.gc();
      System.runFinalization();
      return remoteServiceConnection;
   }

   /**
    * Creates a local DKRemoteService class.
    *
    * @param remoteServiceClass   -- String
    * @param dataSrcDefName       -- String
    * @return dkRemoteServiceConnection
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public synchronized dkRemoteServiceConnection createLocalService(String remoteServiceClass, String dataSrcDefName)
        throws DKException, RemoteException, Exception {
      // Builds the service with the public no-argument constructor of remoteServiceClass, which
      // must implement dkRemoteService; an unknown class, a missing constructor or a failed cast
      // propagates after being logged.
      Class cls = null;
      Class[] cArgs = new Class[] {};
      Constructor ct = null;
      Object[] args = {};
      dkRemoteServiceConnection remoteServiceConnection = null;
      dkRemoteService remoteService = null;
      Object connObj1 = null, connObj2 = null;
      PKeyIntCollection remoteConnCollection = null;
      int connectionId = 0, keyIndex = 0, typeIndex = 0;
      String methodName = "", hostName = "", port = "";

      // Prints message 91 followed by the data source name.
      System.out.println(PGenMessage.getMessage(91) + " " + dataSrcDefName);


      try {
         // check whether any connections exist yet
         if (_connectionList.numberOfElements() > 0) {
            keyIndex = _connectionList.locateElementWithKey(dataSrcDefName);
            if (keyIndex == 0) {     // connection doesn't exist yet

               cls = Class.forName(remoteServiceClass);
               ct = cls.getConstructor(cArgs);
               remoteService = (dkRemoteService)ct.newInstance(args);
               // The caller receives this DKRemoteServiceConnectionImp, while the collection
               // stores a PRemoteServiceConnection built from its fields by getConnectionCopy.
               remoteServiceConnection = new DKRemoteServiceConnectionImp();
               // Ids run 1 to 90000000, so 0 never identifies a stored connection.
               connectionId = getSVCnt();
               remoteServiceConnection.setServiceId(connectionId);
               remoteServiceConnection.setService(remoteService);

               remoteConnCollection = new PKeyIntCollection();
               // add the connection with its hostname and port to remote connection collection
               hostName = _util.getHostName();
               port = _util.getPort();
               remoteServiceConnection.setHostName(hostName);
               remoteServiceConnection.setPort(port);
               // Besides storing the copy under connectionId, this raises _totalConnections and,
               // when no maximum is configured, the internal percentage.
               addRemoveConnection(1, remoteConnCollection, connectionId, 0, remoteServiceConnection);

               // add the remote connection collection to connection list
               // add the dataSrcDefName to intermediate connection collection
               addRemoveCollection(1, _connectionList, dataSrcDefName, 0, remoteConnCollection);

            } else {     // connection does exist already
               remoteConnCollection = (PKeyIntCollection)_connectionList.elementAt(keyIndex);


               cls = Class.forName(remoteServiceClass);
               ct = cls.getConstructor(cArgs);
               remoteService = (dkRemoteService)ct.newInstance(args);
               remoteServiceConnection = new DKRemoteServiceConnectionImp();
               connectionId = getSVCnt();
               remoteServiceConnection.setServiceId(connectionId);
               remoteServiceConnection.setService(remoteService);
               // add the connection with its hostname and port to remote connection collection
               hostName = _util.getHostName();
               port = _util.getPort();
               remoteServiceConnection.setHostName(hostName);
               remoteServiceConnection.setPort(port);

               // add the remote connection to remote connection collection
               addRemoveConnection(1, remoteConnCollection, connectionId, 0, remoteServiceConnection);
            }

         } else {
            // Reached only for the first connection of any data source on this server.
            cls = Class.forName(remoteServiceClass);
            ct = cls.getConstructor(cArgs);
            remoteService = (dkRemoteService)ct.newInstance(args);
            remoteServiceConnection = new DKRemoteServiceConnectionImp();
            connectionId = getSVCnt();
            remoteServiceConnection.setServiceId(connectionId);
            remoteServiceConnection.setService(remoteService);

            remoteConnCollection = new PKeyIntCollection();
            // add the connection with its hostname and port to remote connection collection
            hostName = _util.getHostName();
            port = _util.getPort();
            remoteServiceConnection.setHostName(hostName);
            remoteServiceConnection.setPort(port);
            addRemoveConnection(1, remoteConnCollection, connectionId, 0, remoteServiceConnection);

            // add the remote connection collection to connection list
            // add the dataSrcDefName to intermediate connection collection
            addRemoveCollection(1, _connectionList, dataSrcDefName, 0, remoteConnCollection);
         }
      } catch (Exception e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      }

      return remoteServiceConnection;
   }


   /**
    * Creates a remote DKRemoteService class.
    *
    * @param remoteServer         -- int
    * @param remoteServiceClass   -- String
    * @param dataSrcDefName       -- String
    * @return dkRemoteServiceConnection
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public synchronized dkRemoteServiceConnection createRemoteService(int remoteServer, String remoteServiceClass, String dataSrcDefName)
        throws DKException, RemoteException, Exception {
      // remoteServer is a position in _remoteServerList as chosen by createService, not a server
      // id; the peer runs its own createService and may pass the request further down.
      dkRemoteServiceConnection remoteServiceConnection = null;
      dkRemoteServiceMain remoteServiceMain = null;

      try {
         remoteServiceMain = (dkRemoteServiceMain)_remoteServerList.elementAt(remoteServer);
         remoteServiceConnection = remoteServiceMain.createService(remoteServiceClass, dataSrcDefName);
      } catch (Exception e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      }

      return remoteServiceConnection;
   }


   /**
    * Creates a DKRemoteService class.
    *
    * @param remoteServiceClass   -- String
    * @param dataSrcDefName       -- String
    * @param serviceParam         -- String
    * @return dkRemoteServiceConnection
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public synchronized dkRemoteServiceConnection createService(String remoteServiceClass, String dataSrcDefName, String serviceParam)
        throws DKException, RemoteException, Exception {
      // Uses the same selection as the two-argument createService; the only difference is that
      // serviceParam is handed to the local String constructor or to the peer's three-argument
      // createService.
      dkRemoteServiceConnection remoteServiceConnection = null;
      dkRemoteServiceConnection tempRemoteServiceConnection = null;
      int keyIndex = 0, i = 0;
      dkRemoteService remoteService = null;
      dkRemoteServiceMain remoteServiceMain = null;
      int serverIndex = -1, totalConnections = 0, iTotalConnections = 0;
      int maxConnections = 0, percentage = 0, minPercentage = 0, dummyPercentage = 0, maxConnPer10Percent = 0;
      Object connObj3 = null;
      int connectionId = 0,  localConnFlag = 0, usePercentage = 0;
      String methodName = "";
      int i_serverIndex = -1;

      try {
         keyIndex = _remoteServerList.numberOfElements();
         if (keyIndex == 0) {                    // remote server doesn't exist yet
            if (isTypeSupported(dataSrcDefName)) {
               // With no peers, serviceParam reaches the one-String constructor of
               // remoteServiceClass.
               remoteServiceConnection = createLocalService(remoteServiceClass, dataSrcDefName, serviceParam);
            } else {
               methodName = DKMessage.getMessage(303);
               methodName = methodName + "[";
               methodName = methodName + dataSrcDefName;
               methodName = methodName + "]";
               throw (new DKUsageError (methodName, 303));
            }
         } else {
            if (isTypeSupported(dataSrcDefName)) {
               i = 1;
               totalConnections = getTotalConnections();
               if (totalConnections == 0) {                 // no local connection yet
                  remoteServiceConnection = createLocalService(remoteServiceClass, dataSrcDefName, serviceParam);
                  localConnFlag = 1;
                  serverIndex = 0;
               } else {
                  iTotalConnections = totalConnections;
                  maxConnections = getMaxConnections();          // check local server

                  if (maxConnections > 0) {
                     dummyPercentage = getPercentage();
                     percentage = dummyPercentage;
                     minPercentage = dummyPercentage;
                     if (percentage == 100) {               // reset the max connection
                        maxConnPer10Percent = totalConnections / 4;
                        if (maxConnPer10Percent == 0) {
                           maxConnPer10Percent = totalConnections + 2;
                        } else {
                           maxConnPer10Percent = totalConnections + maxConnPer10Percent;
                        }

                        setMaxConnections(maxConnPer10Percent);
                     }

                  } else {
                     if (maxConnections == 0) {
                        dummyPercentage = getInternalPercentage();
                        percentage = dummyPercentage;
                        minPercentage = dummyPercentage;
                        usePercentage = 1;
                     }
                  }
                  serverIndex = 0;
               }
            }

            for (i = 1; i <= keyIndex && (localConnFlag == 0); i++) {
               remoteServiceMain = (dkRemoteServiceMain)_remoteServerList.elementAt(i);
               if (remoteServiceMain.isTypeSupportedByServerPool(dataSrcDefName)) {

                  i_serverIndex = 1;
                  totalConnections = remoteServiceMain.getTotalConnections();
                  if (totalConnections == 0) {                 // no remote connection yet
                     serverIndex = i;
                     // Even an idle peer receives serviceParam, so every path builds the service
                     // with the same argument.
                     remoteServiceConnection = createRemoteService(i, remoteServiceClass, dataSrcDefName, serviceParam);
                     localConnFlag = 1;
                  } else {
                     maxConnections = remoteServiceMain.getMaxConnections();         // check remote server
                     if (maxConnections == 0) {
                        dummyPercentage = remoteServiceMain.getInternalPercentage(); // use internal percentage
                        usePercentage = 1;
                        if (minPercentage == 0) {
                           percentage = dummyPercentage;
                           minPercentage = dummyPercentage;
                           serverIndex = i;
                        } else {
                           if (dummyPercentage < minPercentage) {
                              percentage = dummyPercentage;
                              minPercentage = dummyPercentage;
                              serverIndex = i;
                           }
                        }
                     } else {
                        dummyPercentage = remoteServiceMain.getPercentage();
                        if (dummyPercentage == 100 && usePercentage == 0) {                       // reset the max remote connection
                           maxConnPer10Percent = totalConnections / 4;
                           if (maxConnPer10Percent == 0) {
                              maxConnPer10Percent = totalConnections + 2;
                           } else {
                              maxConnPer10Percent = totalConnections + maxConnPer10Percent;
                           }
                           remoteServiceMain.setMaxConnections(maxConnPer10Percent);
                        }
                        if (minPercentage == 0) {
                           percentage = dummyPercentage;
                           minPercentage = dummyPercentage;
                           serverIndex = i;
                        } else {
                           if (dummyPercentage < minPercentage) {
                              percentage = dummyPercentage;
                              minPercentage = dummyPercentage;
                              serverIndex = i;
                           }
                        }
                     }
                  }
               }
            }

            if (serverIndex > 0) {
               if (localConnFlag == 0) {
                  // The chosen peer receives serviceParam and repeats this selection among its own
                  // peers.
                  remoteServiceConnection = createRemoteService(serverIndex, remoteServiceClass, dataSrcDefName, serviceParam);
               }
            } else {
               if (serverIndex == 0) {
                  if (localConnFlag == 0) {
                     remoteServiceConnection = createLocalService(remoteServiceClass, dataSrcDefName, serviceParam);
                  }

               } else {
                  methodName = DKMessage.getMessage(303);
                  throw (new DKUsageError (methodName, 303));
               }
            }
         }
      } catch (Exception e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      }
      System.gc();
      System.runFinalization();
      return remoteServiceConnection;
   }


   /**
    * Creates a local DKRemoteService class.
    *
    * @param remoteServiceClass   -- String
    * @param dataSrcDefName       -- String
    * @param serviceParam         -- String
    * @return dkRemoteServiceConnection
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public synchronized dkRemoteServiceConnection createLocalService(String remoteServiceClass, String dataSrcDefName, String serviceParam)
        throws DKException, RemoteException, Exception {
      Class cls = null;
      // The class must offer a public constructor taking exactly one String; this lookup sits
      // outside the try, so its failure is not logged here.
      Class[] typeCArgs = new Class[] {Class.forName("java.lang.String")};
      Constructor ct = null;
      String[] on = new String[1];
      dkRemoteServiceConnection remoteServiceConnection = null;
      dkRemoteService remoteService = null;
      Object connObj1 = null, connObj2 = null;
      PKeyIntCollection remoteConnCollection = null;
      int connectionId = 0, keyIndex = 0, typeIndex = 0;
      String methodName = "", hostName = "", port = "";
      // on holds the single constructor argument.
      on[0] = serviceParam;

      System.out.println(PGenMessage.getMessage(91) + " " + dataSrcDefName);

      try {
         // check whether any connections exist yet
         if (_connectionList.numberOfElements() > 0) {
            keyIndex = _connectionList.locateElementWithKey(dataSrcDefName);
            if (keyIndex == 0) {     // connection doesn't exist yet

               cls = Class.forName(remoteServiceClass);
               ct = cls.getConstructor(typeCArgs);
               // A String[] passed to newInstance(Object...) is used as the argument array itself,
               // so its one element becomes the constructor argument; a null serviceParam arrives
               // as a null String.
               remoteService = (dkRemoteService)ct.newInstance(on);
               remoteServiceConnection = new DKRemoteServiceConnectionImp();
               connectionId = getSVCnt();
               remoteServiceConnection.setServiceId(connectionId);
               remoteServiceConnection.setService(remoteService);

               remoteConnCollection = new PKeyIntCollection();
               // add the connection with its hostname and port to remote connection collection
               hostName = _util.getHostName();
               port = _util.getPort();
               remoteServiceConnection.setHostName(hostName);
               remoteServiceConnection.setPort(port);
               addRemoveConnection(1, remoteConnCollection, connectionId, 0, remoteServiceConnection);

               // add the remote connection collection to connection list
               // add the dataSrcDefName to intermediate connection collection
               addRemoveCollection(1, _connectionList, dataSrcDefName, 0, remoteConnCollection);

            } else {     // connection does exist already
               remoteConnCollection = (PKeyIntCollection)_connectionList.elementAt(keyIndex);

               cls = Class.forName(remoteServiceClass);
               ct = cls.getConstructor(typeCArgs);
               remoteService = (dkRemoteService)ct.newInstance(on);
               remoteServiceConnection = new DKRemoteServiceConnectionImp();
               connectionId = getSVCnt();
               remoteServiceConnection.setServiceId(connectionId);
               remoteServiceConnection.setService(remoteService);


               // add the connection with its hostname and port to remote connection collection
               hostName = _util.getHostName();
               port = _util.getPort();
               remoteServiceConnection.setHostName(hostName);
               remoteServiceConnection.setPort(port);


               // add the remote connection to remote connection collection
               addRemoveConnection(1, remoteConnCollection, connectionId, 0, remoteServiceConnection);
            }

         } else {

            cls = Class.forName(remoteServiceClass);
            ct = cls.getConstructor(typeCArgs);
            remoteService = (dkRemoteService)ct.newInstance(on);
            remoteServiceConnection = new DKRemoteServiceConnectionImp();
            connectionId = getSVCnt();
            remoteServiceConnection.setServiceId(connectionId);
            remoteServiceConnection.setService(remoteService);


            // add the connection with its hostname and port to remote connection collection
            hostName = _util.getHostName();
            port = _util.getPort();
            remoteServiceConnection.setHostName(hostName);
            remoteServiceConnection.setPort(port);

            // The collection is created after host and port are set, which is harmless because it
            // is stored in _connectionList only on the next line.
            remoteConnCollection = new PKeyIntCollection();
            addRemoveConnection(1, remoteConnCollection, connectionId, 0, remoteServiceConnection);

            // add the remote connection collection to connection list
            // add the dataSrcDefName to intermediate connection collection
            addRemoveCollection(1, _connectionList, dataSrcDefName, 0, remoteConnCollection);
         }
      } catch (Exception e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      }

      return remoteServiceConnection;
   }


   /**
    * Creates a remote DKRemoteService class.
    *
    * @param remoteServer         -- int
    * @param remoteServiceClass   -- String
    * @param dataSrcDefName       -- String
    * @param serviceParam         -- String
    * @return dkRemoteServiceConnection
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public synchronized dkRemoteServiceConnection createRemoteService(int remoteServer, String remoteServiceClass, String dataSrcDefName, String serviceParam)
        throws DKException, RemoteException, Exception {
      dkRemoteServiceConnection remoteServiceConnection = null;
      dkRemoteServiceMain remoteServiceMain = null;

      try {
         remoteServiceMain = (dkRemoteServiceMain)_remoteServerList.elementAt(remoteServer);
         // The peer decides by its own host, port and load where the service is finally built.
         remoteServiceConnection = remoteServiceMain.createService(remoteServiceClass, dataSrcDefName, serviceParam);
      } catch (Exception e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      }

      return remoteServiceConnection;
   }


   /**
    * Remove a DKRemoteService class.
    *
    * @param hostName             -- String
    * @param port                 -- String
    * @param dataSrcDefName       -- String
    * @param connectionId         -- int
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public synchronized void removeService(String hostName, String port, String dataSrcDefName, int connectionId)
        throws DKException, RemoteException, Exception {
      String localHostName = "", localPort = "";
      dkRemoteServiceMain remoteServiceMain = null;
      int numOfRemoteServers = 0, i = 1;

      // Local identity used to decide whether the connection belongs to this server.
      localHostName = _util.getHostName();
      localPort = _util.getPort();
      remoteServiceMain = null;

      numOfRemoteServers = _remoteServerList.numberOfElements();

      // The comparison is exact string equality, so a short host name and its fully qualified form
      // count as different servers.
      if (localHostName.equals(hostName) && localPort.equals(port)) {
         removeLocalService(dataSrcDefName, connectionId);

      } else {
         // Forwards to every peer, not just the owner; each peer repeats the host and port test
         // and removes only what is its own. There is no try here, so an exception from one peer
         // stops the loop before the later peers.
         for (i = 1; i <= numOfRemoteServers; i++) {
            remoteServiceMain = (dkRemoteServiceMain)_remoteServerList.elementAt(i);
            remoteServiceMain.removeService(hostName, port, dataSrcDefName, connectionId);
         }
      }
      System.gc();
      System.runFinalization();
   }


   /**
    * Remove a dkRemoteServiceConnection from the local connection list.
    *
    * @param dataSrcDefName       -- String
    * @param connectionId         -- int
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public synchronized void removeLocalService(String dataSrcDefName, int connectionId)
        throws DKException, RemoteException, Exception {

      PKeyIntCollection remoteConnCollection = null;
      int keyIndex = 0, connkeyIndex = 0;
      dkRemoteServiceConnection dkRemoteServiceConnectionObj = null;
      String methodName = "";

      // Prints message 92 followed by the data source name.
      System.out.println(PGenMessage.getMessage(92) + " " + dataSrcDefName);

      try {
         if (_connectionList.numberOfElements() > 0) {
            keyIndex = _connectionList.locateElementWithKey(dataSrcDefName);
            if (keyIndex != 0) {     // connection exists
               remoteConnCollection = (PKeyIntCollection)_connectionList.elementAt(keyIndex);

               // The id is resolved to a position within the collection because removal works by
               // position.
               connkeyIndex = remoteConnCollection.locateElementWithKey(connectionId);

               // An unknown connection id is ignored.
               if (connkeyIndex != 0) {
                  // delete the connection from remote connection collection
                  addRemoveConnection(2, remoteConnCollection, 0, connkeyIndex, dkRemoteServiceConnectionObj);
               }
               // An emptied collection is dropped so that _connectionList never keeps names
               // without connections, and a later create for the name starts with a new
               // collection.
               if (remoteConnCollection.numberOfElements() == 0) {
                  // delete the remote collection
                  addRemoveCollection(2, _connectionList, "", keyIndex, null);
               }
            }
         }

      } catch (Exception e) {
         // Failures are logged and not rethrown, so removeService returns normally.
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      }
      System.gc();
      System.runFinalization();
   }


   /**
    * Adds/removes a dkRemoteServiceConnection to/from the remote connection collection.
    *
    * @param addRemoveAction         -- int
    * @param rssCollection           -- Object
    * @param keyId                   -- int
    * @param elementIndex            -- int
    * @param rssConnection           -- dkRemoteServiceConnection
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public synchronized void addRemoveConnection(int addRemoveAction, Object rssCollection, int keyId, int elementIndex,
                  dkRemoteServiceConnection rssConnection)
            throws DKException, RemoteException, Exception {

      // Action 1 adds under keyId and uses rssConnection; action 2 removes by elementIndex, a
      // position. Any other action changes nothing.
      PKeyIntCollection remoteColl = (PKeyIntCollection)rssCollection;
      PRemoteServiceConnection remoteServiceConnectionObj = null;
      dkRemoteService dkRemoteServiceObj = null;
      int connectionId = -1;
      int maxConn = 0;

      // The maximum is read for both actions but only consulted when adding.
      maxConn = getMaxConnections();
      if (addRemoveAction == 1) {
         // add the connection to the remote collection
         remoteColl.add(keyId, getConnectionCopy(rssConnection));
         _totalConnections++;
         // The internal percentage only rises here; removal does not lower it except by resetting
         // at zero. Three adds with max 0 give 10, 20, 30; removing two leaves 30; removing the
         // third resets to 0.
         if (maxConn == 0) {        // using internal counting
            incInternalPercentage();
         }

      } else if (addRemoveAction == 2) {
         // delete the connection from the remote collection
         remoteServiceConnectionObj = (PRemoteServiceConnection)remoteColl.remove(elementIndex);
         // Destroys the stored copy; the connection object returned to the caller by
         // createLocalService is not touched here.
         remoteServiceConnectionObj.destroy();
         remoteServiceConnectionObj = null;
         _totalConnections--;
         if (_totalConnections == 0) {      // reset the internal counter
            _percentage = 0;
         }
      }
   }


   /**
    * Adds/removes remote collection.
    *
    * @param addRemoveAction            -- int
    * @param remoteConnListCollection   -- Object
    * @param dataSrcDefName             -- String
    * @param elementIndex               -- int
    * @param remoteConnCollection       -- Object
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public synchronized void addRemoveCollection(int addRemoveAction, Object remoteConnListCollection, String dataSrcDefName, int elementIndex,
                  Object remoteConnCollection)
            throws DKException, RemoteException, Exception {

      // The cast only checks the argument's type, raising ClassCastException for anything else;
      // both actions then work on _connectionList.
      PKeyStringCollection remoteConnColl = (PKeyStringCollection)remoteConnListCollection;

      if (addRemoveAction == 1) {
         // add the remote connection collection to the connection list
         _connectionList.add(dataSrcDefName, remoteConnCollection);
      } else if (addRemoveAction == 2) {
         // elementIndex is a position in _connectionList, as returned by locateElementWithKey.
         _connectionList.remove(elementIndex);
      }
   }


   /**
    * Creates a dkRemoteSVExtension.
    *
    * @param svExtensionClass        -- String
    * @param dataSrcDefName          -- String
    * @param connectionId            -- int
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public synchronized dkRemoteSVExtension createSVExtension(String svExtensionClass, String dataSrcDefName, int connectionId)
        throws DKException, RemoteException, Exception {
      // Attaches an extension to the service behind an existing local connection identified by
      // data source name and connection id.
      Class cls = null;
      Class[] cArgs = new Class[] {};
      Constructor ct = null;
      Object[] args = {};
      dkRemoteSVExtension remoteSVExtension = null;
      dkRemoteService dkRemoteServiceObj = null;
      Object connObj1 = null, connObj2 = null;
      int keyIndex = 0, connkeyIndex = 0;
      String methodName = "";


      try {
         // The extension is built before any lookup, so a bad class name fails before the name and
         // id are checked.
         remoteSVExtension = (dkRemoteSVExtension)(Class.forName(svExtensionClass).getConstructor(cArgs).newInstance(args));

         // Three cases raise usage error 303: no data sources at all, an unknown name (name in
         // brackets) and an unknown connection id (id in brackets).
         if (_connectionList.numberOfElements() > 0) {
            keyIndex = _connectionList.locateElementWithKey(dataSrcDefName);
            if (keyIndex == 0) {     // connection doesn't exist yet
               methodName = DKMessage.getMessage(303);
               methodName = methodName + "[";
               methodName = methodName + dataSrcDefName;
               methodName = methodName + "]";
               throw (new DKUsageError (methodName, 303));
            } else {     // connection does exist already
               PKeyIntCollection remoteConnCollection = (PKeyIntCollection)_connectionList.elementAt(keyIndex);

               // get the remote connection by connection id
               connkeyIndex = remoteConnCollection.locateElementWithKey(connectionId);

               if (connkeyIndex == 0) {     // connection id doesn't exist yet
                  methodName = DKMessage.getMessage(303);
                  methodName = methodName + "[";
                  methodName = methodName + connectionId;
                  methodName = methodName + "]";
                  throw (new DKUsageError (methodName, 303));
               } else {
                  // The service comes from the stored copy held in the per-source collection.
                  dkRemoteServiceObj = ((PRemoteServiceConnection)remoteConnCollection.elementAt(connkeyIndex)).getService();
               }
            }
         } else {
            methodName = DKMessage.getMessage(303);
            methodName = methodName + "[";
            methodName = methodName + dataSrcDefName;
            methodName = methodName + "]";
            throw (new DKUsageError (methodName, 303));
         }
         remoteSVExtension.setService(dkRemoteServiceObj);
      } catch (Exception e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw e;
      }
      System.gc();
      System.runFinalization();
      return remoteSVExtension;
   }

   /**
    * Check to see whether the RMI server supports this data source.
    *
    * @param dataSrcDefName             -- String
    * @return boolean
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
    */
    public boolean isTypeSupported(String dataSrcDefName)
      throws DKException, RemoteException, Exception {

      // Answers only for this server, from the data source names added through addType.
      return _util.isTypeSupported(dataSrcDefName);
   }


   /**
    * Check all RMI server in the pool to see whether they support this
    * data source.
    *
    * @param dataSrcDefName             -- String
    * @return boolean
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
    */
    public boolean isTypeSupportedByServerPool(String dataSrcDefName)
      throws DKException, RemoteException, Exception {
      // Peers are asked depth-first, each remote call covering that peer's own peers, and the loop
      // stops at the first true; this server's own list is checked last. With no peers the answer
      // is the local one.
      dkRemoteServiceMain remoteServiceMain = null;
      boolean support = false;
      int numRemoteServer = 0, i = 0;

      numRemoteServer = _remoteServerList.numberOfElements();
      for (i = 1; i <= numRemoteServer && (support == false); i++) {
         remoteServiceMain = (dkRemoteServiceMain)_remoteServerList.elementAt(i);
         support = remoteServiceMain.isTypeSupportedByServerPool(dataSrcDefName);
      }

      if (support == false) {
         support = isTypeSupported(dataSrcDefName);
      }

      return support;
   }


   /**
    * Gets the RMI id.
    *
    * @return mainId         -- int
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public int getId()
    throws DKException, RemoteException, Exception {
      // Holds the id a broker assigned through setId; 0 if never registered or after unRegister.
      return _mainId;
   }


   /**
    * Sets the RMI id.
    *
    * @param mainId         -- int
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public void setId(int mainId)
    throws DKException, RemoteException, Exception {
      _mainId = mainId;
   }


   /**
    * Gets the total connections for this RMI server.
    *
    * @return totalConnections         -- int
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public int getTotalConnections()
    throws DKException, RemoteException, Exception {

      // Counts the connections stored on this server across all data sources; connections built on
      // peers are not included.
      return _totalConnections;
   }


   /**
    * Gets the maximum connections set from configuration for this RMI server.
    *
    * @return maxConnections         -- int
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public int getMaxConnections()
    throws DKException, RemoteException, Exception {

      // 0 means no configured limit, which switches load measurement to the internal percentage.
      return _util.getMaxConnections();
   }


   /**
    * Sets the maximum connections for this RMI server.
    *
    * @param maxConnections         -- int
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public void setMaxConnections(int maxConnections)
    throws DKException, RemoteException, Exception {

      // Prints message 5 with the new value, and message 6 as well when the value is 0.
      System.out.println(PGenMessage.getMessage(5) + " " + maxConnections);
      if (maxConnections == 0) {
         System.out.println(PGenMessage.getMessage(6));
      }
      _util.setMaxConnections(maxConnections);
   }


   /**
    * Gets the percentage based on the total connections and maximum connections
    * for this RMI server.
    *
    * @return percentage         -- int
    *
    * @exception DKException
    * @exception RemoteException
    * @exception Exception
    *
   */
   public int getPercentage()
    throws DKException, RemoteException, Exception {

      int percentage = 0;
      double maxConn = 0.0;
      double totalConn = 0.0;

      // The ratio is taken in double and truncated to int: 7 connections with a maximum of 8 give
      // 87.5, returned as 87.
      totalConn = _totalConnections;
      maxConn = (double)getMaxConnections();
      // Returns 0 when no maximum is configured or no connections exist; when the total exceeds
      // the maximum the result exceeds 100, for example 9 of 8 gives 112.
      if (maxConn > 0 && totalConn > 0) {
         percentage = (int)((totalConn / maxConn) * 100);
      } else {
         percentage = 0;
      }

      return percentage;
   }

   /**
    * Increase the percentage for this RMI server.
    * The percentage is in 10% increment.  Even if it never
    * reaches 100%, it will reset to 0 at 90%.
    *
    * @exception RemoteException
    *
   */
   public void incInternalPercentage()
    throws RemoteException {
      // Trace from 0: 10, 20 and so on up to 90; the next call sees 90 > 80, resets to 0 and
      // returns to 10, so the value cycles from 10 to 90 and never reaches 100.
      if (_percentage > 80) {
         _percentage = 0;
      }
      _percentage = _percentage + 10;
   }

   /**
    * Get the internal percentage for this RMI server.
    *
    * @return percentage         -- int
    *
    * @exception RemoteException
    *
   */
   public int getInternalPercentage()
    throws RemoteException {
      return _percentage;
   }


   /**
    * Gets the host name.
    *
    * @return hostName         -- String
    *
    * @exception RemoteException
    *
   */
   public String getHostName()
    throws RemoteException {

      // The same value is written into every connection record and matched by removeService.
      return _util.getHostName();
   }


   /**
    * Sets the RMI host name from configuration.
    *
    * @param hostName         -- String
    *
    * @exception RemoteException
    *
   */
   public void setHostName(String hostName)
    throws RemoteException {

      // main sets this from the command line; removeService compares against it.
      _util.setHostName(hostName);
   }


   /**
    * Gets the RMI port.
    *
    * @return port         -- String
    *
    * @exception RemoteException
    *
   */
   public String getPort()
    throws RemoteException {

      // Kept as a string and compared as a string in removeService.
      return _util.getPort();
   }


   /**
    * Sets the RMI port from configuration.
    *
    * @param port         -- String
    *
    * @exception RemoteException
    *
   */
   public void setPort(String port)
    throws RemoteException {

      _util.setPort(port);
   }


   /**
    * Gets the number of data sources supported from configuration.
    *
    * @return numberTypes         -- int
    *
   */
   public int getNumberTypes() {

      return _util.getNumberTypes();
   }


   /**
    * Sets the number of data sources supported from configuration.
    *
    * @param numberTypes         -- int
    *
   */
   public void setNumberTypes(int numberTypes) {

      // Prints message 14 with the count before storing it.
      System.out.println(PGenMessage.getMessage(14) + " " + numberTypes);
      _util.setNumberTypes(numberTypes);
   }


   /**
    * Adds a supported dataSrcDefName from configuration.
    *
    * @param dataSrcDefName         -- String
    *
   */
   public void addType(String dataSrcDefName, int i) {

      System.out.println(PGenMessage.getMessage(13) + " " + dataSrcDefName);
      // i is the type's position among the configured types; prints message 13 with the name
      // first.
      _util.addType(dataSrcDefName, i);
   }


   /**
    * Sets the broker host name from configuration.
    *
    * @param host         -- String
    *
   */
   public void setBrokerHostName(String host) {

      // Only stored here; main looks up the broker with its own local copy of the host name.
      _util.setBrokerHostName(host);
   }


   /**
    * Sets the broker port from configuration.
    *
    * @param port         -- String
    *
   */
   public void setBrokerPort(String port) {

      // Only stored here; main uses its local copy of the port for the broker lookup.
      _util.setBrokerPort(port);
   }


   /**
    * Gets an instance of PRemoteServiceConnection() object using
    * the present content of a dkRemoteServiceConnection object.
    *
    * @param remoteServiceConnection         -- dkRemoteServiceConnection
    * @return PRemoteServiceConnection
    *
    * @exception RemoteException
    *
   */
   public PRemoteServiceConnection getConnectionCopy(dkRemoteServiceConnection remoteServiceConnection)
    throws RemoteException {
      // Builds the four-field record kept in the per-source collections; removal destroys this
      // record, not the object the caller holds.
      PRemoteServiceConnection prssConn = new PRemoteServiceConnection();
      prssConn.setService(remoteServiceConnection.getService());
      prssConn.setServiceId(remoteServiceConnection.getServiceId());
      prssConn.setHostName(remoteServiceConnection.getHostName());
      prssConn.setPort(remoteServiceConnection.getPort());
      return prssConn;
   }


   /**
    * Clean up the object.
    *
    * @exception RemoteException
    * @exception Exception
    *
   */
   public void destroy()
    throws RemoteException, Exception {
      // Only the first call clears state; after it, any method that uses the collections or _util
      // throws NullPointerException.
      if (_destroy == false) {
         _connectionList = null;
         _remoteServerList = null;
         _util = null;
         _destroy = true;
      }
   }


   /**
    * Called when the remote object is no longer referenced; does nothing.
    *
   */
   public void unreferenced() {
   }


   /**
    * Returns a unique service connection id.
    *
    * @return int
    *
   */
   public synchronized int getSVCnt() {

      // Ids run 1 to 90000000 and then wrap to 1; 0 is never returned, which matches the
      // convention of 0 meaning "not found".
      _svCnt++;

      if (_svCnt > 90000000) {
         _svCnt = 1;
      }

      return _svCnt;
   }

   /**
    * Returns unique id for a remote server.
    *
    * @return int
    *
   */
   public synchronized int getRMISRVCnt() {

      // Same wrapping counter, used only for peer ids handed out by register.
      _rmiSRVCnt++;

      if (_rmiSRVCnt > 90000000) {
         _rmiSRVCnt = 1;
      }

      return _rmiSRVCnt;
   }


   protected void finalize()
      throws Throwable {
      // Releases references before the superclass finalizer runs.
      destroy();
      super.finalize();
   }


   public final static String getMemUsage() {
      // Twenty spaces, enough padding for any long value, which has at most 19 digits.
      String x = "                    ";
      Runtime r = Runtime.getRuntime();
      long freeMem = r.freeMemory();
      long totalMem = r.totalMemory();

      // Integer percentage of free heap: 5,000,000 free of 100,000,000 gives 5, padded to " 5" so
      // that one- and two-digit values line up.
      int percent = (int)((freeMem * 100L) / totalMem);
      String pcent;
      if (percent > 9) {
         pcent = "" + percent;
      } else {
         pcent = " " + percent;
      }
      String free = "" + freeMem;
      String total = "" + totalMem;

      // right-align the free memory to the width of the total memory
      int len = total.length() - free.length();
      if (len > 0) {
         free = x.substring(0, len) + free;
      }
      return "MemoryUsage (free/total bytes) : " + pcent + "% Free (" + free + "/" + total + ")";
   }


   /**
    * Has no effect; the GC console command uses refreshMem2.
    */
   public static void refreshMem() {
   }


   public static void refreshMem2() {
      Object vx = null;
      try {
         System.gc();
         System.runFinalization();
         // Allocates an array of nearly all free memory, forcing the collector to reclaim what it
         // can first; an OutOfMemoryError, or a negative size when 1000 bytes or less are free, is
         // caught and ignored.
         vx = new byte[(int)(Runtime.getRuntime().freeMemory() - (long)1000)];
      } catch (Throwable e) {}
      // Drops the array so that the following collection can reclaim it before usage is printed.
      vx = null;
      System.gc();
      System.runFinalization();
      System.out.println(DKRemoteServiceMainImp.getMemUsage());
      // Prints the live instance count kept by dkRemoteAbstractResultSetCursor.
      System.out.println("dkRemoteAbstractResultSetCursor # : " + dkRemoteAbstractResultSetCursor.getInstCount());
   }


   /**
    * Data source name mapped to a PKeyIntCollection of PRemoteServiceConnection records keyed by
    * connection id; never holds an empty collection after removeLocalService.
    */
   private PKeyStringCollection _connectionList;
   /**
    * Peer servers that registered here, keyed by the id register gave them.
    */
   private PKeyIntCollection _remoteServerList;
   /**
    * Connections stored locally across all data sources, raised and lowered only by
    * addRemoveConnection.
    */
   private int _totalConnections = 0;
   /**
    * Holds the configuration: host, port, maximum connections, supported types and broker address.
    */
   private PRemoteUtil _util;
   /**
    * Makes destroy run its clean-up only once.
    */
   private boolean _destroy = false;
   /**
    * Last connection id handed out by getSVCnt.
    */
   private int _svCnt = 0;
   /**
    * Last peer id handed out by getRMISRVCnt.
    */
   private int _rmiSRVCnt = 0;
   /**
    * Id given to this server by a broker, 0 when unregistered.
    */
   private int _mainId;
   /**
    * Internal load counter cycling from 10 to 90, used when no maximum connections value is
    * configured.
    */
   private int _percentage = 0;
   private String _fileName;
   private static final String copyright =
      "\n\nLicensed Materials - Property of Example Corp\n" +
      "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   public static void main(String args[])
      throws RemoteException {
      DKEnvironment.setSubSystem(1);
      int numberTypes = 0, argi = 0, argcnt = 0;
      DKRemoteServiceMainImp dkPortalServiceMainObj = null;
      PRemoteUtil util = null;
      String hostName = "", port = "", _fileName = "", RMIServerHostName = "", brokerHostName = "";
      String brokerPort = "", numberTypesStr = "", type = "";
      int maxConnInt = 0, isMaster = 0, portInt = 0;

      // Installed before any networking, so the registry, the lookups and the sockets below are
      // all checked against the active policy.
      System.setSecurityManager(new RMISecurityManager());

      try {
         // The local machine name serves as the binding host unless the RMIServerHostName form
         // overrides it.
         hostName = InetAddress.getLocalHost().getHostName();
         String tempInputStr = new String();

         // create RMI registry
         port = args[0];
         argi++;

         portInt = Integer.parseInt(port, 10);
         numberTypesStr = port;
         tempInputStr = port;

         argcnt++;

         // The registry runs inside this JVM and is created before the custom socket factory is
         // installed.
         LocateRegistry.createRegistry(portInt);

         int socketMin=0;
         int socketMax=0;
         // args[1] and args[2] give the socket port range and are optional; any parse failure
         // leaves the values read so far, with 0 for the rest.
         try
         {
            socketMin=Integer.parseInt(args[1]);
            socketMax=Integer.parseInt(args[2]);
         }
         catch(Exception e){}
         if( socketMin<0 )
            socketMin=0;
         if( socketMax<0 )
            socketMax=0;

         // Normalizes the range: if either end is 0 both become 0, and a reversed pair collapses
         // to the minimum, so 5000 and 4000 become 5000 to 5000.
         if( socketMin==0 )
            socketMax=0;
         else if( socketMax==0 )
            socketMin=0;
         else if( socketMin>socketMax )
            socketMax=socketMin;
         argcnt+=2;

         // Installed before this server object is constructed, so the export done by its
         // constructor uses this factory.
         PRemoteSocketFactory factory = new PRemoteSocketFactory(socketMin,socketMax);
         RMISocketFactory.setSocketFactory(factory);

         argi++;

         dkPortalServiceMainObj = new DKRemoteServiceMainImp();
         // get environment from arguments
         if (args.length >= 5) {
            String serverStartType = args[4];
            // Layout: port, socket min, socket max, max connections, "RMIServerHostName", host,
            // then either "MasterRMIServer", broker host, broker port and an optional count plus
            // types, or a count plus types.
            if (serverStartType.equals("RMIServerHostName")) {     // host name given
               hostName = args[5];
               argi = argi + 2;
               dkPortalServiceMainObj.setHostName(hostName);
               dkPortalServiceMainObj.setPort(port);
               System.out.println(PGenMessage.getMessage(2) + " " + hostName);
               System.out.println(PGenMessage.getMessage(3) + " " + port);
               System.out.println(PGenMessage.getMessage(4) + " " + socketMin + " - " +  socketMax);

               String maxConnections = args[3];
               // args[3] is the maximum number of connections; 0 selects the internal percentage
               // for load.
               maxConnInt = new Integer(maxConnections).intValue();
               dkPortalServiceMainObj.setMaxConnections(maxConnInt);
               argi++;

               // If args[6] is not "MasterRMIServer" it must be the numeric type count, otherwise
               // a NumberFormatException ends in the outer catch.
               if (args.length >= 7) {
                  String serverType = args[6];
                  if (serverType.equals("MasterRMIServer")) {
                     brokerHostName = args[7];
                     dkPortalServiceMainObj.setBrokerHostName(brokerHostName);
                     brokerPort = args[8];
                     dkPortalServiceMainObj.setBrokerPort(brokerPort);
                     isMaster = 1;
                     argi = argi + 2;
                     if (args.length >= 10) {
                        String numberOfTypes = args[9];
                        numberTypes = new Integer(numberOfTypes).intValue();
                        dkPortalServiceMainObj.setNumberTypes(numberTypes);
                        argi = 10;
                        // Type names follow the count one by one; a count larger than the names
                        // supplied runs past the array and the server is not bound.
                        for (int i = 0; i < numberTypes; i++) {
                           dkPortalServiceMainObj.addType(args[argi], i);
                           argi++;
                        }
                     }

                  } else {               // no master server
                     String numberOfTypes = args[6];
                     numberTypes = new Integer(numberOfTypes).intValue();
                     dkPortalServiceMainObj.setNumberTypes(numberTypes);
                     argi = 7;
                     for (int i = 0; i < numberTypes; i++) {
                        dkPortalServiceMainObj.addType(args[argi], i);
                        argi++;
                     }
                  }
               }

            } else if (serverStartType.equals("MasterRMIServer")) {     // master server given
               // Layout: port, socket min, socket max, max connections, "MasterRMIServer", broker
               // host, broker port, and an optional count followed by the types; the host stays
               // the local machine name.
               dkPortalServiceMainObj.setHostName(hostName);
               dkPortalServiceMainObj.setPort(port);
               System.out.println(PGenMessage.getMessage(2) + " " + hostName);
               System.out.println(PGenMessage.getMessage(3) + " " + port);
               System.out.println(PGenMessage.getMessage(4) + " " + socketMin + " - " +  socketMax);

               String maxConnections = args[3];
               maxConnInt = new Integer(maxConnections).intValue();
               dkPortalServiceMainObj.setMaxConnections(maxConnInt);
               argi++;

               brokerHostName = args[5];
               dkPortalServiceMainObj.setBrokerHostName(brokerHostName);
               brokerPort = args[6];
               dkPortalServiceMainObj.setBrokerPort(brokerPort);
               isMaster = 1;
               argi = argi + 2;
               if (args.length >= 8) {      // datasource in parameters
                  String numberOfTypes = args[7];
                  numberTypes = new Integer(numberOfTypes).intValue();
                  dkPortalServiceMainObj.setNumberTypes(numberTypes);
                  argi = 8;
                  for (int i = 0; i < numberTypes; i++) {
                     dkPortalServiceMainObj.addType(args[argi], i);
                     argi++;
                  }
               }

            } else {                                 // number of data sources given directly
               // Here args[4] is itself the type count, and the names start at args[5].
               dkPortalServiceMainObj.setHostName(hostName);
               dkPortalServiceMainObj.setPort(port);
               System.out.println(PGenMessage.getMessage(2) + " " + hostName);
               System.out.println(PGenMessage.getMessage(3) + " " + port);
               System.out.println(PGenMessage.getMessage(4) + " " + socketMin + " - " +  socketMax);
               String maxConnections = args[3];
               maxConnInt = new Integer(maxConnections).intValue();
               dkPortalServiceMainObj.setMaxConnections(maxConnInt);
               argi++;

               numberTypesStr = serverStartType;
               numberTypes = new Integer(numberTypesStr).intValue();
               dkPortalServiceMainObj.setNumberTypes(numberTypes);
               argi = 5;
               for (int i = 0; i < numberTypes; i++) {
                  dkPortalServiceMainObj.addType(args[argi], i);
                  argi++;
               }
               tempInputStr = numberTypesStr;
            }
         }


         // bind the remote server object instance to rmi registry
         Naming.rebind("//" + hostName + ":" + port + "/DKPortalServiceMain", dkPortalServiceMainObj);


         // if there is a broker then register with it
         int id = 0;
         dkRemoteServiceMain remoteServiceMain = null;

         if (isMaster == 1) {
            // Looks up the broker under the same name pattern; register calls back setId on this
            // server, so getId returns the assigned id afterwards.
            remoteServiceMain = (dkRemoteServiceMain)Naming.lookup("//" + brokerHostName + ":" + brokerPort + "/DKPortalServiceMain");
            id = remoteServiceMain.register(dkPortalServiceMainObj);
         }

         // Prints message 9 once the server is bound and registered.
         System.out.println(PGenMessage.getMessage(9));

         BufferedReader in = new BufferedReader( new InputStreamReader(System.in) );
         System.out.println(PGenMessage.getMessage(12) + " QUIT");

         // The outer loop runs once because of the break below; the inner loop handles console
         // commands until QUIT.
         while (true) {
            tempInputStr = new String();
            while (!tempInputStr.equalsIgnoreCase("QUIT")) {
               tempInputStr = in.readLine();         // wait for input to quit
               // At end of input main returns without unregistering from the broker, while the
               // exported object stays bound in the registry.
               if (tempInputStr == null) {
                  return;                            // no input (e.g. started in background): keep serving
               }
               // Commands are matched case-insensitively: MEM prints heap usage, GC runs
               // refreshMem2, COUNT prints the cursor instance count.
               if (tempInputStr.equalsIgnoreCase("MEM")) {
                  System.out.println(getMemUsage());
               } else if (tempInputStr.equalsIgnoreCase("GC")) {
                  refreshMem2();
               } else if (tempInputStr.equalsIgnoreCase("COUNT")) {
                  System.out.println("dkRemoteAbstractRSCursor # : " + dkRemoteAbstractRSCursor.getInstCount());
               }
            }

            // Unregisters using the id the broker assigned through setId.
            if (isMaster == 1) {
               // unregister from the master rmi server
               remoteServiceMain.unRegister(dkPortalServiceMainObj.getId());
               remoteServiceMain = null;
            }
            break;
         }
         // Exits with status 0, which ends the registry and all exported objects together with the
         // JVM.
         System.exit(0);

      } catch (Exception e) {
         // Any startup failure is logged and main returns; nothing is cleaned up here.
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      }

   }
}
