/*
 * Wraps one of two datastore implementations and forwards most calls to it. The constructor picks
 * the implementation: when the topology lookup reports single tier, a server-side class is loaded
 * by reflection, and otherwise a client class is built directly. After a delegate returns, DDOs,
 * server, entity and attribute definitions, blobs, queries and result cursors are bound back to
 * this wrapper, so later calls made through them come back here. Query objects are pointed at the
 * delegate while it runs them, then pointed back at this wrapper. The class also keeps a
 * synchronized, name-keyed list of extensions created on demand, caches a datastore definition,
 * and deep-copies DDOs.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKBlobV4;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefV4;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidXDOV4;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntV4;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.rmi.RemoteException;

// class to talk to servers, represents connection
public class DKDatastoreV4 extends dkAbstractDatastore
        implements dkDatastoreIntV4, DKConstantV4, DKMessageId
{
  // default constructor, topology is determined by the run time environment
  public DKDatastoreV4()
      throws DKException, RemoteException, Exception
  {
    // Exactly one of _server and _client is set below. Every forwarding method tests _server first
    // and otherwise uses _client, so it relies on a constructor having set one of them.
    _server = null;
    _client = null;
    _dsdef = null;
    // getExtension, addExtension, removeExtension and listExtensionNames all share this name-keyed
    // list.
    _extensionList = new PKeyStringCollection();

    // topology 0 is single tier
    if (dkUtil.topologyHost("V4") == 0)
    {
      // singletier
      _server = (dkDatastoreIntV4)
          Class.forName ("com.ibm.mm.sdk.server.DKDatastoreV4").newInstance();
      // Registers the delegate with the base class as its internal datastore. destroy clears this
      // registration later by passing null.
      setInternalDatastore(_server);
    }
    else
    {
      // not single tier: use the client implementation
      _client = new com.ibm.mm.sdk.client.DKDatastoreV4();
      // The client implementation is built with no arguments, just as the server one is in the
      // single-tier branch.
      setInternalDatastore(_client);
    }
  }

  // constructor, use the connectionstring to get the connection information
  public DKDatastoreV4(String connectString)
      throws DKException, RemoteException, Exception
  {
    _server = null;
    _client = null;
    _dsdef = null;
    _extensionList = new PKeyStringCollection();

    // a connection string can be: dsname=<datastorename>;usrsrvrname=<name>;passwd=<pwd>
    // take the datastore name from the connection string
    int Location = 0;
    String dsName = "";

    // Splits the connection string on ';' so that each name=value entry can be looked up by its
    // name.
    PParseSeparatedString cString = new PParseSeparatedString(connectString, ';');

    // A result of 0 is treated as not found. The datastore name then stays empty, and it is passed
    // to the topology lookup as it is.
    Location = cString.tokenStringNumber("DSNAME");
    if (Location != 0)
    {
      // Only the DSNAME entry decides the topology. The full string is still passed on to the
      // chosen implementation below.
      dsName = cString.tokenString(Location).value();
    }
    // topology 0 is single tier
    if (dkUtil.topologyHost("V4", dsName) == 0)
    {
      // singletier
      Class c = Class.forName ("com.ibm.mm.sdk.server.DKDatastoreV4");
      // The lookup needs the signature of the one-String-argument constructor.
      // Class.forName("java.lang.String") yields the same Class object as String.class.
      Class[] argTypes = new Class[]
          {
          Class.forName("java.lang.String")
      };
      Object[] args = new Object[]
          {
          connectString
      };

      // Calls that constructor with the whole connection string, not just the extracted DSNAME
      // value.
      _server = (dkDatastoreIntV4) c.getConstructor(argTypes).newInstance(args);
      setInternalDatastore(_server);
    }
    else
    {
      // not single tier: use the client implementation
      _client = new com.ibm.mm.sdk.client.DKDatastoreV4(connectString);
      setInternalDatastore(_client);
    }
  }

  /**
   * The arguments go to the delegate unchanged. The delegate, not this wrapper, owns the
   * connection state that isConnected and userName report later.
   */
  public void connect(String user, String password, String dsName, String subSys)
      throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.connect(user, password, dsName, subSys);
    } else
    {
      _client.connect(user, password, dsName, subSys);
    }
  }

  public void disconnect()
      throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.disconnect();
    } else
    {
      _client.disconnect();
    }
  }

  /**
   * Option values pass through in both directions without being interpreted here.
   */
  public Object getOption(int optionName)
        throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      return _server.getOption(optionName);
    } else
    {
      return _client.getOption(optionName);
    }
  }

  public void setOption(int optionName, Object optionVal)
        throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.setOption(optionName, optionVal);
    } else
    {
      _client.setOption(optionName, optionVal);
    }
  }

  // evaluate the query string
  // return the object retrieved from the operation
  public Object evaluate(String format, short option, DKNVPair[] attributeList)
      throws DKException, RemoteException, Exception
  {
    // The delegate's result must be a dkCollection of DKDDO objects, because both casts below
    // would otherwise fail with a ClassCastException.
    Object obj = null;
    Object ddo = null;
    dkCollection col = null;
    dkIterator ddoitr = null;

    if (_server != null)
    {
      obj = _server.evaluate(format, option, attributeList);
      col = (dkCollection)obj;
    }
    else
    {
      obj = _client.evaluate(format, option, attributeList);
      col = (dkCollection)obj;
    }
    // Each returned DDO is rebound to this wrapper through setDDO, which also walks its child DDOs
    // and XDOs. The same collection object is then returned.
    ddoitr = col.createIterator();
    while (ddoitr.more())
    {
      ddo = (DKDDO)ddoitr.next();
      setDDO((DKDDO)ddo);
    }
    return obj;
  }

  // evaluate the query object
  // return the object retrieved from the operation
  public Object evaluate(dkQuery query)
      throws DKException, RemoteException, Exception
  {
    Object obj = null;
    Object ddo = null;
    dkCollection col = null;
    dkIterator ddoitr = null;
    // The query is pointed at the delegate so that the delegate evaluates it as its own. The reset
    // to this wrapper runs only when evaluation returns normally.
    if (_server != null)
    {
      query.setDatastore(_server);
      obj = _server.evaluate(query);
      col = (dkCollection)obj;
    }
    else
    {
      query.setDatastore(_client);
      obj = _client.evaluate(query);
      col = (dkCollection)obj;
    }
    // This restores the query's owner so that the caller can hand it back to this wrapper later,
    // for example to execute(dkQuery).
    query.setDatastore(this);
    ddoitr = col.createIterator();
    while (ddoitr.more())
    {
      ddo = (DKDDO)ddoitr.next();
      setDDO((DKDDO)ddo);
    }
    return obj;
  }

  // search the object based DKCQExpr
  public Object evaluate(DKCQExpr expr)
      throws DKException, RemoteException, Exception
  {
    Object obj = null;
    Object ddo = null;
    dkCollection col = null;
    dkIterator ddoitr = null;
    if (_server != null)
    {
      obj = _server.evaluate(expr);
    }
    else
    {
      obj = _client.evaluate(expr);
    }
    // The cast is shared by both branches. An expression search must also yield a collection of
    // DDOs.
    col = (dkCollection)obj;
    ddoitr = col.createIterator();
    while (ddoitr.more())
    {
      ddo = (DKDDO)ddoitr.next();
      setDDO((DKDDO)ddo);
    }
    return obj;
  }

  // execute the format string
  public dkResultSetCursor execute(String format, short option, DKNVPair[] attributeList)
      throws DKException, RemoteException, Exception
  {
    dkResultSetCursor resultSet = null;

    if (_server != null)
    {
      resultSet = _server.execute(format, option, attributeList);
    } else
    {
      resultSet = _client.execute(format, option, attributeList);
    }
    // The delegate's cursor is wrapped together with this datastore, so objects reached through
    // the cursor can be tied to the wrapper rather than to the delegate.
    return new DKResultSetCursorV4(resultSet, this);
  }

  // execute the query object
  public dkResultSetCursor execute(dkQuery queryObj)
      throws DKException, RemoteException, Exception
  {
    dkResultSetCursor resultSet = null;
    if (_server != null)
    {
      queryObj.setDatastore(_server);
      resultSet = _server.execute(queryObj);
    } else
    {
      queryObj.setDatastore(_client);
      resultSet = _client.execute(queryObj);
    }

    // The cursor is built before the query is pointed back at this wrapper. If the delegate's
    // execute throws, the query keeps pointing at the delegate.
    DKResultSetCursorV4 resultSetCursor = new DKResultSetCursorV4(resultSet, this);

    queryObj.setDatastore(this);
    return resultSetCursor;
  }

  // execute the DKCQExpr object
  public dkResultSetCursor execute(DKCQExpr expr)
      throws DKException, RemoteException, Exception
  {
    dkResultSetCursor resultSet = null;
    DKResultSetCursorV4 resultSetCursor = null;

    if (_server != null)
    {
      resultSet = _server.execute(expr);
    }
    else
    {
      resultSet = _client.execute(expr);
    }
    // As with the other execute methods, callers always get a DKResultSetCursorV4 rather than the
    // delegate's own cursor type.
    resultSetCursor = new DKResultSetCursorV4(resultSet, this);
    return resultSetCursor;
  }

  /**
   * The callback goes to the delegate as it is. Unlike evaluate, nothing here rebinds the DDOs
   * that the callback receives.
   */
  public void executeWithCallback(dkQuery query, dkCallback callback)
      throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      query.setDatastore(_server);
      _server.executeWithCallback(query, callback);
    } else
    {
      query.setDatastore(_client);
      _client.executeWithCallback(query, callback);
    }
    query.setDatastore(this);
  }

  /**
   * A query given as a string has no datastore to repoint, so this is a plain pass-through.
   */
  public void executeWithCallback(String query, short option, DKNVPair[] attributeList,
                                 dkCallback callback)
      throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.executeWithCallback(query, option, attributeList, callback);
    } else
    {
      _client.executeWithCallback(query, option, attributeList, callback);
    }
  }

  /**
   * The expression and the callback are handed over unchanged, and nothing is rebound afterwards.
   */
  public void executeWithCallback(DKCQExpr expr, dkCallback callback)
      throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.executeWithCallback(expr, callback);
    } else
    {
      _client.executeWithCallback(expr, callback);
    }
  }

  public dkQuery createQuery(String query, short option, DKNVPair[] attributeList)
      throws DKException, RemoteException, Exception
  {
    dkQuery newQuery = null;
    if (_server != null)
    {
      newQuery = _server.createQuery(query, option, attributeList);
    } else
    {
      newQuery = _client.createQuery(query, option, attributeList);
    }
    newQuery.setDatastore(this);
    return newQuery;
  }

  // create the query object by the expression
  public dkQuery createQuery(DKCQExpr expr)
      throws DKException, RemoteException, Exception
  {
    // Same binding as the string form: the query comes back owned by this wrapper.
    dkQuery newQuery = null;

    if (_server != null)
    {
      newQuery = _server.createQuery(expr);
    }
    else
    {
      newQuery = _client.createQuery(expr);
    }
    newQuery.setDatastore(this);
    return newQuery;
  }

  /**
   * After the delegate stores the object, it is cast to DKDDO and bound to this wrapper. Callers
   * must therefore pass a DKDDO, not just any dkDataObject.
   */
  public void addObject(dkDataObject ddo)
      throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.addObject(ddo);
    }
    else
    {
      _client.addObject(ddo);
    }
    ((DKDDO)ddo).setDatastore((dkDatastore)this);
  }

  /**
   * No rebinding follows a delete, so the object keeps whatever datastore it had.
   */
  public void deleteObject(dkDataObject ddo)
      throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.deleteObject(ddo);
    }
    else
    {
      _client.deleteObject(ddo);
    }
  }

  /**
   * Only the top-level DDO is rebound here, with setDatastore rather than setDDO. Any child DDOs
   * or XDOs it holds keep the datastore the delegate gave them.
   */
  public void retrieveObject(dkDataObject ddo)
      throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.retrieveObject(ddo);
    }
    else
    {
      _client.retrieveObject(ddo);
    }
    ((DKDDO)ddo).setDatastore((dkDatastore)this);
  }

  public void updateObject(dkDataObject ddo)
      throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.updateObject(ddo);
    }
    else
    {
      _client.updateObject(ddo);
    }
    ((DKDDO)ddo).setDatastore((dkDatastore)this);
  }

  /**
   * moveCmd goes to the delegate uninterpreted. The moved DDO is then bound to this wrapper like
   * the other object operations.
   */
  public void moveObject(dkDataObject ddo, String moveCmd)
      throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.moveObject(ddo, moveCmd);
    }
    else
    {
      _client.moveObject(ddo, moveCmd);
    }
    ((DKDDO)ddo).setDatastore((dkDatastore)this);
  }

  /**
   * The delegate's result is cast to DKBlobV4 and bound to this wrapper, so content calls on the
   * returned XDO route back through it.
   */
  public dkXDO retrieveFormOverlay(String formName)
      throws DKException, Exception, RemoteException
  {
    DKBlobV4 blob = null;
    if (_server != null)
    {
       blob = (DKBlobV4)_server.retrieveFormOverlay(formName);
    }
    else
    {
       blob = (DKBlobV4)_client.retrieveFormOverlay(formName);
    }
    blob.setDatastore(this);
    return (dkXDO)blob;
  }

  /**
   * commit and rollback below act on whatever transaction the delegate holds, such as one opened
   * by startTransaction.
   */
  public void commit()
      throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
       _server.commit();
    }
    else
    {
       _client.commit();
    }
  }

  public void rollback()
      throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
       _server.rollback();
    }
    else
    {
       _client.rollback();
    }
  }

  /**
   * Connection state lives in the delegate, so this reflects only the delegate's view.
   */
  public boolean isConnected()
        throws RemoteException, Exception
  {
    if (_server != null)
    {
       return (_server.isConnected());
    }
    else
    {
       return (_client.isConnected());
    }
  }

  public String datastoreName()
              throws RemoteException, Exception
  {
    if (_server != null)
    {
      return (_server.datastoreName());
    }
    else
    {
      return (_client.datastoreName());
    }
  }

  public String datastoreType()
              throws RemoteException, Exception
  {
    if (_server != null)
    {
      return (_server.datastoreType());
    }
    else
    {
      return (_client.datastoreType());
    }
  }

  /**
   * The delegate's handle is returned as it is. The wrapper keeps no handle of its own.
   */
  public DKHandle connection()
              throws RemoteException, Exception
  {
    if (_server != null)
    {
      return (_server.connection());
    }
    else
    {
      return (_client.connection());
    }
  }

  public DKHandle handle(String name)
              throws RemoteException, Exception
  {
    if (_server != null)
    {
      return (_server.handle(name));
    }
    else
    {
      return (_client.handle(name));
    }
  }

  public String userName()
              throws RemoteException, Exception
  {
    if (_server != null)
    {
       return (_server.userName());
    }
    else
    {
       return (_client.userName());
    }
  }

  /**
   * list DataSource as a dkCollection of dkServerDef objects
   */
  public dkCollection listDataSources()
        throws DKException, RemoteException, Exception
  {
    // Each element is cast to dkServerDef and bound to this wrapper. Any other element type would
    // fail the cast.
    dkCollection col = null;

    if (_server != null)
    {
      col = _server.listDataSources();
    } else
    {
      col = _client.listDataSources();
    }
    dkIterator iter = col.createIterator();
    dkServerDef srvDef = null;
    while (iter.more())
    {
      srvDef = (dkServerDef)iter.next();
      srvDef.setDatastore((dkDatastore)this);
    }
    return col;
  }

  /**
   * Plain names carry no datastore reference, so nothing needs rebinding.
   */
  public String[] listDataSourceNames()
        throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      return (_server.listDataSourceNames());
    } else
    {
      return (_client.listDataSourceNames());
    }
  }

  /**
   * list servers
   */
  public Object listServers()
          throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      return (_server.listServers());
    } else
    {
      return (_client.listServers());
    }
  }

  /**
   * list schema
   * @return Object
   */
  public Object listSchema()
      throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      return (_server.listSchema());
    } else
    {
      return (_client.listSchema());
    }
  }

  /**
   * list schema attributes
   * @param name object name
   * @return Object
   */
  public Object listSchemaAttributes(String name)
      throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      return (_server.listSchemaAttributes(name));
    } else
    {
      return (_client.listSchemaAttributes(name));
    }
  }

  /**
   * this method will list all the entities
   * @return dkCollection of dkEntityDef
   */
  public dkCollection listEntities()
        throws DKException, RemoteException, Exception
  {
    // Each entity definition is rebound so that its own lookups go through this wrapper.
    dkCollection entityCol = null;
    if (_server != null)
    {
      entityCol = _server.listEntities();
    } else
    {
      entityCol = _client.listEntities();
    }
    dkIterator iter = entityCol.createIterator();
    dkEntityDef entityDef = null;
    while (iter.more())
    {
      entityDef = (dkEntityDef)iter.next();
      entityDef.setDatastore((dkDatastore)this);
    }
    return entityCol;
  }

  public String[] listEntityNames()
        throws DKException, RemoteException, Exception
  {
    String[] entityNames = null;
    if (_server != null)
    {
      entityNames = _server.listEntityNames();
    } else
    {
      entityNames = _client.listEntityNames();
    }
    return entityNames;
  }

  /**
   * list attribute definitions (return a dkCollection of dkAttrDef) for an entity
   */
  public dkCollection listEntityAttrs(String entityName)
        throws DKException, RemoteException, Exception
  {
    // Each attribute definition is cast to dkAttrDef and bound to this wrapper before the
    // delegate's collection is returned.
    dkCollection col = null;

    if (_server != null)
    {
      col = _server.listEntityAttrs(entityName);
    } else
    {
      col = _client.listEntityAttrs(entityName);
    }

    dkIterator iter = col.createIterator();
    dkAttrDef attrDef = null;
    while (iter.more())
    {
      attrDef = (dkAttrDef)iter.next();
      attrDef.setDatastore((dkDatastore)this);
    }
    return col;
  }

  public String[] listEntityAttrNames(String entityName)
        throws DKException, RemoteException, Exception
  {
    String[] entityAttrNames = null;

    if (_server != null)
    {
      entityAttrNames = _server.listEntityAttrNames(entityName);
    } else
    {
      entityAttrNames = _client.listEntityAttrNames(entityName);
    }
    return entityAttrNames;
  }

  /**
   * this method will list all the search-able entities
   * @return dkCollection of dkEntityDef
   */
  public dkCollection listSearchableEntities()
        throws DKException, RemoteException, Exception
  {
    // Same rebinding as listEntities, limited to the entities the delegate reports as searchable.
    dkCollection entityCol = null;
    if (_server != null)
    {
      entityCol = _server.listSearchableEntities();
    } else
    {
      entityCol = _client.listSearchableEntities();
    }
    dkIterator iter = entityCol.createIterator();
    dkEntityDef entityDef = null;
    while (iter.more())
    {
      entityDef = (dkEntityDef)iter.next();
      entityDef.setDatastore((dkDatastore)this);
    }
    return entityCol;
  }

  public String[] listSearchableEntityNames()
        throws DKException, RemoteException, Exception
  {
    String[] entityNames = null;
    if (_server != null)
    {
      entityNames = _server.listSearchableEntityNames();
    } else
    {
      entityNames = _client.listSearchableEntityNames();
    }
    return entityNames;
  }

  /**
   * get the datastore definition, create one if doesn't exists
   */
  public dkDatastoreDef datastoreDef()
      throws DKException, RemoteException
  {
    // The definition is created on first use and then reused for the life of the object. It is
    // built over this wrapper, so its own calls route through here.
    if (_dsdef == null)
    {
      _dsdef = new DKDatastoreDefV4(this);
    }
    return _dsdef;
  }

  // register a schema mapping
  public String registerMapping(DKNVPair nvpair)
        throws DKException, RemoteException, Exception
  {
    // The mapping description goes to the delegate. The name string it returns is passed back
    // unchanged.
    if (_server != null)
    {
      return _server.registerMapping(nvpair);
    } else
    {
      return _client.registerMapping(nvpair);
    }
  }

  public void unRegisterMapping(String name)
        throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.unRegisterMapping(name);
    } else
    {
      _client.unRegisterMapping(name);
    }
  }

  public String[] listMappingNames()
        throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      return _server.listMappingNames();
    } else
    {
      return _client.listMappingNames();
    }
  }

  // return the mapping information
  public dkSchemaMapping getMapping(String mappingName)
        throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      return _server.getMapping(mappingName);
    } else
    {
      return _client.getMapping(mappingName);
    }
  }

  // get an extended implementation
  public synchronized dkExtension getExtension(String extensionName)
      throws DKException, RemoteException, Exception
  {
    // Synchronized on this wrapper, together with addExtension, removeExtension and
    // listExtensionNames. A name that is neither cached nor one of the four known names yields
    // null. For example, the first getExtension("PLobImpV4") builds and stores a new extension,
    // and a second call returns that same instance from the list.
    dkExtension extn = null;

    // Look to see if the extension has been created already and return it
    // else create a new extension, add it to list and return.
    int Location = 0;

    // A result of 0 means the name is not in the list yet.
    Location = _extensionList.locateElementWithKey(extensionName);
    if (Location != 0)
    {
      extn = (dkExtension)_extensionList.elementAt(Location);
    } else if (extensionName.equals("PDatastoreDefImpV4"))
    {
      extn = new PDatastoreDefImpV4(this);
      // addExtension is synchronized on the same monitor. Java monitors are reentrant, so this
      // nested call does not block.
      addExtension("PDatastoreDefImpV4", extn);
    } else if (extensionName.equals("PAccessControlImpV4"))
    {
      extn = new PAccessControlImpV4(this);
      addExtension("PAccessControlImpV4", extn);
    } else if (extensionName.equals("PLobImpV4"))
    {
      extn = new PLobImpV4(this);
      addExtension("PLobImpV4", extn);
    } else if (extensionName.equals("DATASTORE_EXTENSION"))
    {
      extn = new DKDatastoreExtV4(this);
      addExtension("DATASTORE_EXTENSION", extn);
    }
    return extn;
  }

  // add an extension implementation
  public synchronized void addExtension(String extensionName, dkExtension extension)
        throws DKException, RemoteException, Exception
  {
    // Replace old extension with new extension IF extension name
    // in old is identical to extension name in the new
    // OR just add the new one if old extension name does not exist.
    int Location = 0;

    // Replacing the entry in place when the name exists keeps each key present only once.
    Location = _extensionList.locateElementWithKey(extensionName);
    if (Location == 0)
    {
      _extensionList.add(extensionName, extension);
    } else
    {
      _extensionList.updateAt(Location, extension);
    }
  }

  // remove particular extension implementation
  public synchronized void removeExtension(String extensionName)
        throws DKException, RemoteException, Exception
  {
    int Location = 0;

    // Removing a name that is not present does nothing.
    Location = _extensionList.locateElementWithKey(extensionName);

    if (Location != 0)
    {
      _extensionList.remove(Location);
    }
  }

  public synchronized String[] listExtensionNames()
				throws DKException, RemoteException, Exception
  {
    String[] extensionNames = null;
    int Count = 0;

    // The array is sized from the current count, and an empty list gives a zero-length array.
    Count = _extensionList.numberOfElements();
    extensionNames = new String[Count];
		
    for (int i = 0; i < Count; i++)
    {
      // List positions start at 1 while array slots start at 0. With three extensions, keyAt(1..3)
      // fill slots 0..2.
      extensionNames[i] = _extensionList.keyAt(i+1);
    }
    return extensionNames;
  }

  /**
	 * create a DDO through the underlying datastore and bind it to this datastore
	 * @return a DKDDO object
	 */
	public DKDDO createDDO(String type, int datastoreId)
		throws DKException, RemoteException, Exception
  {
		// The new DDO is bound to this wrapper, so add, update and retrieve calls on it come back
		// here.
		DKDDO ddo = null;
    if (_server != null)
    {
      ddo = _server.createDDO(type, datastoreId);
    } else
    {
      ddo = _client.createDDO(type, datastoreId);
    }
    ddo.setDatastore(this);
		return ddo;
  }

  /**
   * start a transaction
   */
  public void startTransaction()
                throws DKException, RemoteException, Exception
  {
    // Transaction scope is held by the delegate. The wrapper keeps no transaction state of its
    // own.
    if (_server != null)
    {
      _server.startTransaction();
    } else
    {
      _client.startTransaction();
    }
  }

  public DKHandle transactionConnection()
              throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      return _server.transactionConnection();
    }
    else
    {
      return _client.transactionConnection();
    }
  }

  /**
   * Folder and item names go to the delegate unchanged.
   */
  public void addFolderItem(String folderName, String itemName)
      throws DKUsageError, DKDatastoreAccessError, RemoteException,
             Exception
  {
    if (_server != null)
    {
      _server.addFolderItem(folderName, itemName);
    }
    else
    {
      _client.addFolderItem(folderName, itemName);
    }
  }

  public void  removeFolderItem(String folderName, String itemName)
      throws DKUsageError, DKDatastoreAccessError, RemoteException,
             Exception
  {
    if (_server != null)
    {
      _server.removeFolderItem(folderName, itemName);
    }
    else
    {
      _client.removeFolderItem(folderName, itemName);
    }
  }

  /**
   * The check-out methods below all forward the data object unchanged and do not rebind it
   * afterwards.
   */
  public boolean isCheckedOut(dkDataObject obj)
          throws DKUsageError, DKDatastoreAccessError, RemoteException,
                 Exception
  {
    if (_server != null)
    {
      return (_server.isCheckedOut(obj));
    }
    else
    {
      return (_client.isCheckedOut(obj));
    }
  }

  public String checkedOutUserid(dkDataObject obj)
     throws DKUsageError, DKDatastoreAccessError, RemoteException,
            Exception
  {
    if (_server != null)
    {
      return (_server.checkedOutUserid(obj));
    }
    else
    {
      return (_client.checkedOutUserid(obj));
    }
  }

  public void  unlockCheckedOut(dkDataObject obj)
     throws DKUsageError, DKDatastoreAccessError, RemoteException,
            Exception
  {
    if (_server != null)
    {
      _server.unlockCheckedOut(obj);
    }
    else
    {
      _client.unlockCheckedOut(obj);
    }
  }

  public void  checkOut(dkDataObject obj)
      throws DKUsageError, DKDatastoreAccessError, RemoteException,
             Exception
  {
    if (_server != null)
    {
      _server.checkOut(obj);
    }
    else
    {
      _client.checkOut(obj);
    }
  }

  public void  checkIn(dkDataObject obj)
      throws DKUsageError, DKDatastoreAccessError, RemoteException,
             Exception
  {
    if (_server != null)
    {
      _server.checkIn(obj);
    }
    else
    {
      _client.checkIn(obj);
    }
  }

  /**
   * The credentials go straight to the delegate and are not stored here.
   */
  public void changePassword(String userName, String oldPassWord, String newPassWord)
          throws DKException, RemoteException, Exception
  {
    if (_server != null)
    {
      _server.changePassword(userName, oldPassWord, newPassWord);
    }
    else
    {
      _client.changePassword(userName, oldPassWord, newPassWord);
    }
  }

  /**
   * This exposes the delegate itself and bypasses the wrapper's rebinding. It relies on both
   * implementations being dkDatastore.
   */
  public dkDatastore get_interiorDatastore()
  {
    if (_server != null)
    {
      return (dkDatastore)(_server);
    }
    else
    {
      return (dkDatastore)(_client);
    }
  }

  public void destroy()
          throws DKException, RemoteException, Exception
  {
    // The flag makes destroy run only once, so a later call, including the one from finalize, does
    // nothing. If the delegate's destroy throws, the flag stays false and the next call tries
    // again.
    if (!_destroy)
    {
      if (_server != null)
      {
        _server.destroy();
      }
      else
      {
        _client.destroy();
      }
      _destroy = true;
      // Only the base class registration is cleared. _server or _client still refers to the
      // destroyed delegate.
      setInternalDatastore((dkDatastore) null);
    }
  }

  protected void finalize()
  throws Throwable
  {
	// destroy does nothing here if it already ran. The references are dropped afterwards either
	// way.
	destroy();
    _server = null;
    _client = null;
    _dsdef = null;
    _extensionList = null;
	super.finalize();
  }

  /**
   * This is non-null only in single-tier mode, and its non-null value alone selects the branch in
   * every forwarding method.
   */
  private dkDatastoreIntV4                 _server = null;
  /**
   * This is used whenever _server is null.
   */
  private com.ibm.mm.sdk.client.DKDatastoreV4 _client = null;
  /**
   * This stays null until datastoreDef first runs.
   */
  private dkDatastoreDef                  _dsdef;
  private PKeyStringCollection            _extensionList;    // list of extention of datastore
  /**
   * Set by destroy once the delegate has been torn down.
   */
  private boolean                         _destroy = false;
  private static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n" +
      "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";    

  /////////////////////////////////////////////////////////////
  // This is the method to set the datastore for the DDO object.
  // If the DDO contains children objects and/or text objects,
  // all of the children objects and text objects will also set
  // its datastore to "this" datastore
  /////////////////////////////////////////////////////////////
  private void setDDO(DKDDO ddo)
      throws DKException, Exception
  {
    // Walks the DDO's data items and rebinds every DDO and XDO found inside collection-valued
    // items. Child DDOs are handled recursively, so a tree of any depth is covered.
    short             dataCount          = 0;
    Object            data               = null;
    dkCollection      col                = null;
    dkDataObjectBase  object             = null;
    DKDDO             newddo             = null;
    dkIterator        iter               = null;

    ddo.setDatastore(this);
    dataCount = ddo.dataCount();
    // Data items are indexed from 1 up to dataCount inclusive.
    for (short i = 1; i <= dataCount; i++)
    {
      data = ddo.getData(i);
      // Only collection-valued items are inspected. Scalar items, and objects stored directly
      // rather than inside a collection, are left as they are.
      if (data instanceof dkCollection)
      {
        col = (dkCollection)data;
        iter = col.createIterator();
        while (iter.more())
        {
          object = (dkDataObjectBase)iter.next();
          // protocol 5: child DDO
          if (object.protocol() == 5)
          {
            newddo = (DKDDO)object;
            newddo.setDatastore(this);
            // The recursion handles grandchildren. Elements whose protocol is neither 5 nor 12 are
            // left unchanged.
            setDDO(newddo);
          }
          // protocol 12: XDO
		  else if (object.protocol() == 12)
          {
            ((dkXDO)object).setDatastore(this);
          }
        }
      }
    }
  }

  //
  // copyDDO is to copy everything from the source DDO to the target DDO.
  // The DDO property, data and children are included in this copy.
  // Note: The blob content in the XDO will not be copied.
  //
  public void copyDDO(DKDDO source, DKDDO target)
      throws DKException, Exception
  {
    short             propertyCount      = 0;
    Object            value              = null;
    short             dataCount          = 0;
    Object            data               = null;
    dkCollection      col                = null;
    dkIterator        iter               = null;
    dkDataObjectBase  object             = null;
    short             dataPropertyCount  = 0;
    String            dataName           = null;
    String            dataPropertyName   = null;
    DKDDO             ddo                = target;
    DKDDO             sourceddo          = source;
    DKSequentialCollection  newCol               = null;
    DKPidXDOV4        objectPid          = null;
    DKPidXDOV4        docPid          = null;
    DKBlobV4          blob               = null;
    DKBlobV4          bigobject          = null;

    // A null source returns at once and leaves the target as it was, without resetting it.
    if (source == null)
    {
      return;
    }

    // reset empties the target before anything is copied, so the data added below starts again
    // from index 1 and lines up with the source's indexes.
    ddo.reset();
    ddo.setPid(sourceddo.getPid());

    ddo.setObjectType(sourceddo.getObjectType());
    propertyCount = sourceddo.propertyCount();
    // Properties are copied in order by index, each under the source's name with the source's
    // value.
    for (short k=1; k<=propertyCount; k++)
    {
      value = sourceddo.getProperty(k);
      ddo.addProperty(sourceddo.getPropertyName(k), value);
    }

    dataCount = sourceddo.dataCount();
    // The name of each data item is added first, then its data properties, and the value is set
    // last with setData(i). This relies on addData giving the new item the same index i it has in
    // the source.
    for (short i = 1; i <= dataCount; i++)
    {
      dataPropertyCount = sourceddo.dataPropertyCount(i);
      dataName = sourceddo.getDataName(i);
      ddo.addData(dataName);
      for (short j = 1; j <= dataPropertyCount; j++)
      {
        dataPropertyName = sourceddo.getDataPropertyName(i, j);
        value = sourceddo.getDataProperty(i, j);
        ddo.addDataProperty(i, dataPropertyName, value);
      }

      // Now look at the actual data
      data = sourceddo.getData(i);
      if (data instanceof dkCollection)
      {
        // Records that the new collection is a DKParts, so that tracking can be turned back on for
        // it after filling. A folder is recognised by its type instead.
        boolean isparts = false;
        // Data items named "DKFolder" or "DKParts" get a fresh folder or parts collection, any
        // other a fresh sequential collection. Tracking stays off
        // while it is filled, so the copied elements are added without tracking and tracking is
        // turned back on afterwards.
        if (dataName.equals("DKFolder"))
        {
          newCol = new DKFolder();
          ((DKFolder)newCol).setTracking(false);
        }
        else if (dataName.equals("DKParts"))
        {
          isparts = true;
          newCol = new DKParts();
          ((DKParts)newCol).setTracking(false);
        }
        else
        {
          // Any other collection becomes a plain sequential collection, whose tracking is never
          // switched.
          newCol = new DKSequentialCollection();
        }

        col = (dkCollection)data;
        iter = col.createIterator();
        while (iter.more())
        {
          object = (dkDataObjectBase)iter.next();
          // protocol 5: child DDO
          if (object.protocol() == 5)
          {
            // Child DDOs are deep-copied through the one-argument copyDDO. Each copy is a new DDO
            // bound to this wrapper, and its own children are copied recursively in turn.
            value = copyDDO((DKDDO)object);
          }
          // protocol 12: XDO
          else if (object.protocol() == 12)
          {
            // The XDO is assumed to be a DKBlobV4 whose pid is a DKPidXDOV4. Other types would
            // fail these casts.
            blob  = (DKBlobV4)object;
            docPid = (DKPidXDOV4)blob.getPid();

            // Builds a new blob bound to this wrapper. Its new pid takes the datastore type and
            // name from this datastore, and the object type, id and part id from the source.
            bigobject = new DKBlobV4(this);
            objectPid = new DKPidXDOV4();
            // datastoreType() and datastoreName() go through the delegate each time a blob is
            // copied.
            objectPid.setDatastoreType(datastoreType());
            objectPid.setDatastoreName(datastoreName());
            objectPid.setObjectType(blob.getObjectType());
            objectPid.setId(docPid.getId());
            objectPid.setPartId(docPid.getPartId());
            bigobject.setPid(objectPid);
            bigobject.setRepType(blob.getRepType());
            bigobject.setContentClass(blob.getContentClass());
            bigobject.setAffiliatedType(blob.getAffiliatedType());
            bigobject.setSize(blob.getSize());
			bigobject.setCreatedTimestamp(blob.getCreatedTimestamp());
			bigobject.setUpdatedTimestamp(blob.getUpdatedTimestamp());            
            // Affiliated data is copied only for affiliated type 8. For any other type, the copy
            // gets the type but no affiliated data.
            if (blob.getAffiliatedType() == 8)
            {
              bigobject.setAffiliatedData(blob.getAffiliatedData());
            }
            // This flag is set on every blob copied here, whatever the source blob had.
            bigobject.setAffTocFlag(true);
            value = bigobject;
          }
          // an element of any other protocol adds the last value again
          newCol.addElement(value);
        }
        // Tracking is turned back on only after all elements are in, for a DKParts or DKFolder
        // collection.
        if (isparts)
          ((DKParts)newCol).setTracking(true);
        else if (newCol instanceof DKFolder)
          ((DKFolder)newCol).setTracking(true);
        // The newly filled collection becomes the item's value, so the target never shares the
        // source's collection object.
        value = newCol;
      }
      else if (data instanceof dkDataObjectBase)
      {
        // A data object stored directly is assumed to be a DDO and is deep-copied.
        value = copyDDO((DKDDO)((dkDataObjectBase)data));
      }
      else if (data instanceof DKTime)
      {
        // DKTime, DKDate and DKTimestamp are re-created by a round trip through toString and
        // valueOf, which gives a new object with the same text form.
        value = (DKTime)DKTime.valueOf(((DKTime)data).toString());
      }
      else if (data instanceof DKDate)
      {
        value = (DKDate)DKDate.valueOf(((DKDate)data).toString());
      }
      else if (data instanceof DKTimestamp)
      {
        value = (DKTimestamp)DKTimestamp.valueOf(((DKTimestamp)data).toString());
      }
      else
      {
        // Any other value, such as strings or numbers, is stored as the very same object reference
        // that the source holds.
        value = data;
      }
      // Writes the value into the item added at index i by addData above.
      ddo.setData(i, value);
    }
  }

  //
  // copyDDO creates a new DDO holding a copy of the source DDO.
  // The DDO property, data and children are included in this copy.
  // Note: The blob content in the XDO will not be copied.
  //
  public DKDDO copyDDO(DKDDO source)
      throws DKException, Exception
  {
    // Follows the same steps as the two-argument copyDDO, but builds a new DDO instead of
    // refilling a target. A change to the copy logic has to be made in both methods.
    short             propertyCount      = 0;
    Object            value              = null;
    short             dataCount          = 0;
    Object            data               = null;
    dkCollection      col                = null;
    dkIterator        iter               = null;
    dkDataObjectBase  object             = null;
    short             dataPropertyCount  = 0;
    String            dataName           = null;
    String            dataPropertyName   = null;
    DKDDO             ddo                = null;
    DKDDO             sourceddo          = source;
    DKSequentialCollection  newCol               = null;
    DKPidXDOV4        objectPid          = null;
    DKPidXDOV4        docPid          = null;
    DKBlobV4          blob               = null;
    DKBlobV4          bigobject          = null;

    // A null source yields null. This also lets the nested calls above return null for a null
    // child.
    if (source == null)
    {
      return null;
    }

    // The new DDO is bound to this wrapper and created with an empty name. Because it starts
    // empty, no reset is needed before the data indexes are filled.
    ddo = new DKDDO(this,"");
    ddo.setPid(sourceddo.getPid());
    ddo.setObjectType(sourceddo.getObjectType());
    propertyCount = sourceddo.propertyCount();
    for (short k=1; k<=propertyCount; k++)
    {
      value = sourceddo.getProperty(k);
      ddo.addProperty(sourceddo.getPropertyName(k), value);
    }

    dataCount = sourceddo.dataCount();
    for (short i = 1; i <= dataCount; i++)
    {
      dataPropertyCount = sourceddo.dataPropertyCount(i);
      dataName = sourceddo.getDataName(i);
      ddo.addData(dataName);
      for (short j = 1; j <= dataPropertyCount; j++)
      {
        dataPropertyName = sourceddo.getDataPropertyName(i, j);
        value = sourceddo.getDataProperty(i, j);
        ddo.addDataProperty(i, dataPropertyName, value);
      }

      // Now look at the actual data
      data = sourceddo.getData(i);
      if (data instanceof dkCollection)
      {
        // Same flag as in the two-argument copy: it marks a DKParts collection so that its
        // tracking can be turned back on.
        boolean isparts = false;
        if (dataName.equals("DKFolder"))
        {
          newCol = new DKFolder();
          ((DKFolder)newCol).setTracking(false);
        }
        else if (dataName.equals("DKParts"))
        {
          isparts = true;
          newCol = new DKParts();
          ((DKParts)newCol).setTracking(false);
        }
        else
        {
          newCol = new DKSequentialCollection();
        }

        col = (dkCollection)data;
        iter = col.createIterator();
        while (iter.more())
        {
          object = (dkDataObjectBase)iter.next();
          // protocol 5: child DDO
          if (object.protocol() == 5)
          {
            // Nested DDOs recurse into this same method, so the whole child tree is copied.
            value = copyDDO((DKDDO)object);
          }
          // protocol 12: XDO
          else if (object.protocol() == 12)
          {
            blob  = (DKBlobV4)object;
            docPid = (DKPidXDOV4)blob.getPid();

            // Blob metadata is rebuilt here exactly as in the two-argument copy, with a new pid
            // that carries this datastore's type and name.
            bigobject = new DKBlobV4(this);
            objectPid = new DKPidXDOV4();
            objectPid.setDatastoreType(datastoreType());
            objectPid.setDatastoreName(datastoreName());
            objectPid.setObjectType(blob.getObjectType());
            objectPid.setId(docPid.getId());
            objectPid.setPartId(docPid.getPartId());
            bigobject.setPid(objectPid);
            bigobject.setRepType(blob.getRepType());
            bigobject.setContentClass(blob.getContentClass());
            bigobject.setAffiliatedType(blob.getAffiliatedType());
            bigobject.setSize(blob.getSize());
			bigobject.setCreatedTimestamp(blob.getCreatedTimestamp());
			bigobject.setUpdatedTimestamp(blob.getUpdatedTimestamp());            
            // As above, affiliated data is carried over only for affiliated type 8.
            if (blob.getAffiliatedType() == 8)
            {
              bigobject.setAffiliatedData(blob.getAffiliatedData());
            }
            bigobject.setAffTocFlag(true);
            value = bigobject;
          }
          // an element of any other protocol adds the last value again
          newCol.addElement(value);
        }
        // Tracking is restored after filling, for a DKParts or DKFolder collection.
        if (isparts)
          ((DKParts)newCol).setTracking(true);
        else if (newCol instanceof DKFolder)
          ((DKFolder)newCol).setTracking(true);
        value = newCol;
      }
      else if (data instanceof dkDataObjectBase)
      {
        // A data object stored directly is cast to DKDDO and copied recursively.
        value = copyDDO((DKDDO)((dkDataObjectBase)data));
      }
      else if (data instanceof DKTime)
      {
        value = (DKTime)DKTime.valueOf(((DKTime)data).toString());
      }
      else if (data instanceof DKDate)
      {
        value = (DKDate)DKDate.valueOf(((DKDate)data).toString());
      }
      else if (data instanceof DKTimestamp)
      {
        value = (DKTimestamp)DKTimestamp.valueOf(((DKTimestamp)data).toString());
      }
      else
      {
        // Values of other types are shared by reference, not duplicated.
        value = data;
      }
      ddo.setData(i, value);
    }
    // The caller receives a new DDO bound to this wrapper. It has not been added to any datastore,
    // because nothing here calls addObject.
    return ddo;
  }
}
