package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogDefFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKServerTypeDefFed;
import com.ibm.mm.sdk.common.DKTextInventoryDefFed;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PDSAdminFed;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Topology-dependent implementation of the <code>PDSAdminFed</code>
 * extension. Calls are delegated either to the local server extension or
 * to the client extension of the interior datastore.
 *
 */
public class PDSAdminImpFed implements com.ibm.mm.sdk.internal.PDSAdminFed, com.ibm.mm.sdk.common.DKConstantFed, com.ibm.mm.sdk.common.DKMessageIdFed
{
  /**
   * Constructs a PDSAdminImpFed.
   *
   * @param ds federated datastore whose interior datastore provides the extension
   */
  public PDSAdminImpFed(dkDatastore ds)
    throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    // Initialize variables.
    _server = null;
    // Both delegates are reset before the topology test. If the lookup yields null, both stay null
    // and every method throws NullPointerException on the _client call.
    _client = null;

    // The cast requires a DKDatastoreFed. Any other datastore fails here with a
    // ClassCastException, so the instance is never built.
    dkDatastore idsSchema = ((DKDatastoreFed)ds).get_interiorDatastore();
    // A topology host value of 0 selects the in-process server extension. Every other value
    // selects the client extension. Only one of the two delegates is set, and each method below
    // picks it by testing _server first.
    if (dkUtil.topologyHost("FED", idsSchema.datastoreName()) == 0)
    {
      // Get the extension for this interior datastore.
      _server = (PDSAdminFed) idsSchema.getExtension("PDSAdminFed");
    }
    else
    {
      // The cast is to the concrete client class, which shares this class's simple name, so the
      // fully qualified name is required. An extension of another type fails here with a
      // ClassCastException.
      _client = (com.ibm.mm.sdk.client.PDSAdminImpFed) idsSchema.getExtension("PDSAdminFed");
    }
    _ds = ds;
  }


  /**
   * Retrieves the Content Manager OnEdition/PDS name registered to the IBMDKLB namespace.
   * Normally, it is the same as the server name.
   *
   * @see #setName(String)
   * @return  Content Manager OnEdition/PDS name.
   */
  public String getName() throws RemoteException,Exception
  {
    // The delegate is fixed at construction. On the client path any call may fail with
    // RemoteException.
    if (_server != null)
    {
      return _server.getName();
    }
    else
    {
      return _client.getName();
    }
  }


  /**
   * Sets the Content Manager OnEdition/PDS name registered to the IBMDKLB namespace.
   * Normally, it is the same as the server name.
   *
   * @see #getName()
   * @param name  Content Manager OnEdition/PDS name.
   */
  public void setName(String name) throws RemoteException,Exception
  {
    if (_server != null)
    {
      // The name is forwarded unchanged. No null or empty check is made at this layer.
      _server.setName(name);
    }
    else
    {
      _client.setName(name);
    }
  }

  /**
   * This sets the user profile name that getUserName reads back through the same delegate.
   */
  public void setUserName(String name) throws RemoteException,Exception
  {
    if (_server != null)
    {
      _server.setUserName(name);
    }
    else
    {
      _client.setUserName(name);
    }
  }

  /**
   * Gets user profile name
   */
  public String getUserName() throws RemoteException,Exception
  {
    if (_server != null)
    {
      return _server.getUserName();
    }
    else
    {
      return _client.getUserName();
    }
  }

  /**
   * Lists all the names of Content Manager OnEdition/PDS objects of a specific entity type in
   * a IBMDKLB namespace.
   *
   * @param prefix      Prefix of the IBMDKLB namespace.
   *                    Prefix is not case sensitive.
   *                    Use the question mark symbol (?) to represent any character.
   * @param entityType  Entity type of Content Manager OnEdition/PDS objects.
   * @return            Vector of Content Manager OnEdition/PDS names that match the prefix string.
   */
  public Vector listServerEntityNames(String prefix, short entityType) throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    // Both branches overwrite retVal, so the caller gets exactly what the delegate returns,
    // including null.
    Vector retVal = null;
    if (_server != null)
    {
      // Prefix matching, case folding and the ? wildcard are left to the delegate. The prefix is
      // passed as given.
      retVal = _server.listServerEntityNames(prefix, entityType);
    }
    else
    {
      retVal = _client.listServerEntityNames(prefix, entityType);
    }

    return retVal;
  }

  /**
   * Lists the names of Content Manager OnEdition/PDS objects of a specific entity type in
   * a IBMDKLB namespace.
   *
   * @param prefix      Prefix of the IBMDKLB namespace.
   *                    Prefix is not case sensitive.
   *                    Use the question mark symbol (?) to represent any character.
   * @param entityType  Entity type of Content Manager OnEdition/PDS objects.
   * @param max         The maximum number of names to be returned. If all objects
   *                    are desired, specify max as 0.
   * @param refresh     Indicates the resources (servers) from which the list of
   *                    Content Manager OnEdition/PDS objects is to be retrieved.
   *                    <code>true</code> indicates that all the available entity
   *                    objects are returned from the IBMDKLB namespace. <code>false</code>
   *                    indicates that the entity objects are retrieved from the cached
   *                    information (that is, the previous list of entity objects that
   *                    was retrieved).
   * @return            Vector of Content Manager OnEdition/PDS names that match the prefix string.
   */
  public Vector listServerEntityNames(String prefix, short entityType, int max, boolean refresh) throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    // This overload takes max before refresh, while the sorted overload takes sortorder before
    // max. The int, boolean and String types keep the two four-argument forms apart.
    Vector retVal = null;
    if (_server != null)
    {
      // A max of 0 means no limit. A refresh of false reuses the list retrieved before. Both rules
      // are applied by the delegate, not here.
      retVal = _server.listServerEntityNames(prefix, entityType, max, refresh);
    }
    else
    {
      retVal = _client.listServerEntityNames(prefix, entityType, max, refresh);
    }

    return retVal;
  }

  /**
   * Lists a collection of names of Content Manager OnEdition/PDS objects of a specific entity type in
   * a IBMDKLB namespace in ascending/descending sorted order.
   *
   * @param prefix      Prefix of the IBMDKLB namespace.
   *                    Prefix is not case sensitive.
   *                    Use the question mark symbol (?) to represent any character.
   * @param entityType  Entity type of Content Manager OnEdition/PDS objects.
   * @param sortorder      SortASC or SortDESC.
   * @param max         The maximum number of names to be returned. If all objects
   *                    are desired, specify max as 0.
   * @return            Vector of  Content Manager OnEdition/PDS names that match the prefix string.
   */

  public Vector listServerEntityNames(String prefix, short entityType, String sortorder, int max) throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    Vector retVal = null;
    if (_server != null)
    {
      // The sortorder string is not checked here. It is forwarded as given.
      retVal = _server.listServerEntityNames(prefix, entityType, sortorder, max);
    }
    else
    {
      retVal = _client.listServerEntityNames(prefix, entityType, sortorder, max);
    }

    return retVal;
  }

  /**
   * Gets Content Manager OnEdition/PDS maximum inventory Id.
   */
  public int getMaxInventoryId() throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      return _server.getMaxInventoryId();
    }
    else
    {
      return _client.getMaxInventoryId();
    }
  }


  /**
   * Checking for more inventory after listInventory()
   */
  public boolean isMoreData() throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    // This reports on the last listInventory call. Only that call and this one share the delegate
    // fixed at construction, so ask the instance that ran the listing.
    if (_server != null)
    {
      return _server.isMoreData();
    }
    else
    {
      return _client.isMoreData();
    }
  }


  /**
   * Retrieve a list of attribute definitions with Max Inventory Id.
   */
  public dkCollection listInventory(int       maxInventoryId,
                                    boolean   checkServer) throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      // This pairs with getMaxInventoryId and isMoreData. Both arguments are forwarded unchanged.
      return _server.listInventory(maxInventoryId, checkServer);
    }
    else
    {
      return _client.listInventory(maxInventoryId, checkServer);
    }
  }


  /**
   * Retrieves a list of federated attribute definitions between the specified
   * maximum and minimum inventory numbers.
   *
   * @param maxmin the maximum and minimum inventory numbers
   * @param mode the retrieval mode
   */
  public dkCollection listInventory(Object[] maxmin, String mode) throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      // The length and element types of maxmin are not checked at this layer.
      return _server.listInventory(maxmin, mode);
    }
    else
    {
      return _client.listInventory(maxmin, mode);
    }
  }


  /**
   * Retrieves a list of federated attribute definitions from the
   * metadata catalog.
   *
   * @return a <code>dkCollection</code> of
   * <code>DKAttrInventoryDefFed</code> objects.
   */
  public dkCollection listInventory() throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    dkCollection collection = null;

    // Both branches assign collection, so its null start value is never returned.
    if (_server != null)
    {
      collection = _server.listInventory();
    }
    else
    {
      collection = _client.listInventory();
    }

    return collection;
  }


  /**
   * Retrieves the federated attribute definitions from the metadata catalog
   * that match the given where clause.
   *
   * @param where - a SQL where clause minus the word "where" in the statement
   * @return an object representing the collection of attribute definitions
   * @see com.ibm.mm.sdk.internal.PDSAdminFed#listInventory()
   */
  public dkCollection listInventory(String where) throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    // The where text is forwarded verbatim and must leave out the leading keyword "where".
    if (_server != null)
    {
      return _server.listInventory(where);
    }
    else
    {
      return _client.listInventory(where);
    }
  }


  /**
   * Retrieves the federated attribute definitions from the metadata catalog
   * that match the given where clause, in the given order.
   *
   * @param where - a SQL where clause minus the word "where" in the statement
   * @param order - the ordering of the result
   * @return an object representing the collection of attribute definitions
   * @see com.ibm.mm.sdk.internal.PDSAdminFed#listInventory()
   */
  public dkCollection listInventory(String where, String order) throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      // The order text is forwarded verbatim alongside the where clause.
      return _server.listInventory(where, order);
    }
    else
    {
      return _client.listInventory(where, order);
    }
  }



  /**
   * Removes all federated attribute definitions for the specified attribute.
   *
   * @param attrname name of the attribute
   */
  public void removeInventory(String attrname) throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    // This removes the attribute's definitions for every server type and language. The overloads
    // below narrow the scope.
    if (_server != null)
    {
      _server.removeInventory(attrname);
    }
    else
    {
      _client.removeInventory(attrname);
    }
  }



  /**
   * Removes all inventory entries from the metadata catalog.
   */
  public void removeAllInventory() throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    // This deletes every inventory entry with no filter. Nothing here takes the inventory lock
    // first.
    if (_server != null)
    {
      _server.removeAllInventory();
    }
    else
    {
      _client.removeAllInventory();
    }
  }


  /**
   * Removes all the attribute definition inventory for the attribute and server type.
   *
   * @param attrname name of the attribute
   * @param servertype type of the server
   */
  public void removeInventory(String attrname, String servertype) throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      // This is narrowed to one server type, across all languages.
      _server.removeInventory(attrname, servertype);
    }
    else
    {
      _client.removeInventory(attrname, servertype);
    }
  }


  /**
   * Removes federated attribute definition inventory for the specified attribute,
   * server type, and server language.
   *
   * @param attrname name of the attribute
   * @param servertype type of the server
   * @param serverlang server language
   */
  public void removeInventory(String attrname, String servertype, String serverlang) throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      // This is narrowed to one server type and one language.
      _server.removeInventory(attrname, servertype, serverlang);
    }
    else
    {
      _client.removeInventory(attrname, servertype, serverlang);
    }
  }


  /**
   * Returns a federated attribute definition for the attribute,
   * server, and language.
   *
   * @param attrname name of the attribute
   * @param servertype type of the server
   * @param serverlang language of the server
   * @return a federated attribute definition object
   */
  public DKAttrInventoryDefFed getInventory(String attrname, String servertype, String serverlang) throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {

    // A definition is keyed by attribute, server type and language together.
    if (_server != null)
    {
      return _server.getInventory(attrname, servertype, serverlang);
    }
    else
    {
      return _client.getInventory(attrname, servertype, serverlang);
    }
  }


  /**
   * Lock the inventory table for the transfer inventory.
   */
  public void lockInventoryForUpdate() throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    // Pair this with unlockInventory on the same instance, because both reach the delegate chosen
    // at construction.
    if (_server != null)
    {
      _server.lockInventoryForUpdate();
    }
    else
    {
      _client.lockInventoryForUpdate();
    }
  }


  /**
   * Unlock the lock from after transfer inventory.
   */
  public void unlockInventory() throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    // Nothing here tracks whether a lock is held. An unmatched call goes straight to the delegate.
    if (_server != null)
    {
      _server.unlockInventory();
    }
    else
    {
      _client.unlockInventory();
    }
  }

  /**
   *   Returns the native server id of a server by server name and type
   *
   * @param servername Name of the server
   * @param servertype Type of server
   * @return The nativeservid
   *
   */

  public int getNativeServerId(String servername, String servertype) throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    int nativeserverid;
    // Both branches assign nativeserverid, so no default value is needed.
    if ( _server != null)
    {
      nativeserverid = _server.getNativeServerId(servername, servertype);
    }
    else
    {
      nativeserverid  = _client.getNativeServerId(servername, servertype);
    }
    return nativeserverid;
  }


  /**
   * Inserts federated attribute definitions into the metadata catalog.
   *
   * @param inventory the attribute definitions
   * @param LibSrvId libraryserverid in IBMEKM
   * @param servername name of the server
   * @param servertype type of the server
   */
    public void addInventory(Hashtable inventory, int LibSrvId, String servername, String servertype)
    throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    // This overload takes a Hashtable plus server type. The next one takes a dkCollection plus
    // language. The argument types choose the overload.
    if (_server != null)
    {
      _server.addInventory(inventory, LibSrvId, servername, servertype);
    }
    else
    {
      _client.addInventory(inventory, LibSrvId, servername, servertype);
    }
  }


  /**
   * Inserts a collection of federated attribute definitions into the metadata
   * catalog.  Each attribute definition contains information like local attribute name, server attribute
   * name, server attribute type, and so on.
   *
   * @param inventory - collection of objects representing attribute
   * definitions for a language.
   * @param language language of the server requesting the collection
   * of attribute definitions from the meta data catalog
   * @param LibSrvId libraryserverid in IBMEKM
   * @param servername name of the server
   */
  public void addInventory(dkCollection inventory, String language, int LibSrvId, String servername)
  throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    // Here language is the language of the server requesting the collection.
    if (_server != null)
    {
      _server.addInventory(inventory, language, LibSrvId, servername);
    }
    else
    {
      _client.addInventory(inventory, language, LibSrvId, servername);
    }
  }


  /**
   * Inserts a federated attribute definition into the metadata catalog.
   * @param inventory the DKAttrInventoryDefFed object to be inserted
   */
  public void addInventory(DKAttrInventoryDefFed inventory)
  throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      // This inserts a single definition. Use updateInventory for one that already exists.
      _server.addInventory(inventory);
    }
    else
    {
      _client.addInventory(inventory);
    }
  }


  /**
   * Updates the federated attribute definition in the metadata catalog.
   * @param inventory the attribute definition
   */
   public void updateInventory(DKAttrInventoryDefFed inventory)
   throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
   if (_server != null)
    {
      _server.updateInventory(inventory);
    }
    else
    {
      _client.updateInventory(inventory);
    }
  }


/**
 * Gets collection of text inventory definitions.
 *
 * @return a dkCollection of <code>DKTextInventoryDefFed</code> objects
 */
  public dkCollection listTextInventory() throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    // The text inventory is kept apart from the attribute inventory listed by listInventory.
    if (_server != null)
    {
      return _server.listTextInventory();
    }
    else
    {
      return _client.listTextInventory();
    }
  }


  /**
   * Inserts a text inventory definition.
   *
   * @param inventory the object <code>DKTextInventoryDefFed</code> to be added
   */
  public void addTextInventory(DKTextInventoryDefFed inventory)
    throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      _server.addTextInventory(inventory);
    }
    else
    {
      _client.addTextInventory(inventory);
    }
  }


  /**
   * Removes all text inventory in the metadata catalog.
   */
  public void removeAllTextInventory() throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      // This deletes every text inventory record with no filter.
      _server.removeAllTextInventory();
    }
    else
    {
      _client.removeAllTextInventory();
    }
  }


  /**
   * Looks up the text inventory for the specified attribute.
   *
   * @param att the attribute
   * @return a dkCollection of <code>DKTextInventoryDefFed</code> objects
   */
  public dkCollection listTextInventory(String att) throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      return _server.listTextInventory(att);
    }
    else
    {
      return _client.listTextInventory(att);
    }
  }


  /**
   * Removes all text inventory records for the specific attribute
   * from the text map table.
   *
   * @param att the attribute
   */
  public void removeTextInventory(String att) throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      // This removes all languages of the attribute. The two-argument form removes one language.
      _server.removeTextInventory(att);
    }
    else
    {
      _client.removeTextInventory(att);
    }
  }


  /**
   * Removes the text inventory record for the specific attribute and language
   * from the text map table.
   *
   * @param att the attribute
   * @param language the language
   */
  public void removeTextInventory(String att, String language) throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      _server.removeTextInventory(att, language);
    }
    else
    {
      _client.removeTextInventory(att,language);
    }
  }


  /**
   * Looks up the text inventory for the specified attribute and text ID.
   *
   * @param att the attribute
   * @param textid the Text ID
   * @return a <code>DKTextInventoryDefFed</code> object
   */
  public DKTextInventoryDefFed getTextInventory(String att, String textid) throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      // A text definition is looked up by attribute and text ID together.
      return _server.getTextInventory(att, textid);
    }
    else
    {
      return _client.getTextInventory(att, textid);
    }
  }


  /**
   * Updates the specific text inventory definition.
   *
   * @param inventory the inventory containing the text ID and new definitions
   */
  public void updateTextInventory(DKTextInventoryDefFed inventory)
   throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      _server.updateTextInventory(inventory);
    }
    else
    {
      _client.updateTextInventory(inventory);
    }
  }


/**
 * Returns the status of inventory on the data sources compared with the
 * metadata catalog.
 *
 * @return
 * <ul>
 * <li>true when inventory data on the remote server is reconciled with the metadata catalog</li>
 * <li>false if there is a mismatch of any kind between local attributes in the catalog and
 * data on the remote server</li>
 * </ul>
 */
  public boolean checkServerInventory()
     throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    boolean retVal = true;
    if (_server != null)
    {
      // Both branches assign retVal, so its true start value is never returned. The result comes
      // from the delegate only.
      retVal = _server.checkServerInventory();
    }
    else
    {
      retVal = _client.checkServerInventory();
    }

    return retVal;
  }


  /**
   * Checks the inventory of a specific data source against the metadata catalog.
   *
   * @param serverName the name of the server
   * @return true when the reconciliation between the metadata catalog and data
   * source is successful; false, when there is a mismatch error
   */
  public boolean checkServerInventory(String serverName)
    throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    boolean retVal = true;
    if (_server != null)
    {
      // This checks a single data source, where the overload without arguments checks all.
      retVal = _server.checkServerInventory(serverName);
    }
    else
    {
      retVal = _client.checkServerInventory(serverName);
    }

    return retVal;
  }


  /**
   * Retrieves a list of federated log definitions from the
   * metadata catalog.
   *
   * @return a <code>dkCollection</code> of
   * <code>DKLogDefFed</code> objects.
   */
  public dkCollection listLogs() throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      return _server.listLogs();
    }
    else
    {
      return _client.listLogs();
    }
  }



  /**
   * Inserts a federated log definition into the metadata catalog.
   *
   * @param inventory - object representing a log.
   */
  public void addLog(DKLogDefFed inventory)
  throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      // The parameter is named inventory but carries a DKLogDefFed log definition.
      _server.addLog(inventory);
    }
    else
    {
      _client.addLog(inventory);
    }
  }


  /**
   * Removes the log from the metadata catalog at the timestamp given.
   *
   * @param timestamp - the timestamp of the log
   */
  public void removeLog(DKTimestamp timestamp)
  throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      // This removes the log at exactly this timestamp. removeLogBefore removes older ones.
      _server.removeLog(timestamp);
    }
    else
    {
      _client.removeLog(timestamp);
    }
  }

  /**
   * Removes the logs before the date given.
   *
   * @param timestamp - the timestamp before which the logs are to be deleted
   */
  public void removeLogBefore(DKTimestamp timestamp)
  throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      // This removes only logs older than the timestamp, not the log at it.
      _server.removeLogBefore(timestamp);
    }
    else
    {
      _client.removeLogBefore(timestamp);
    }
  }


  /**
   * Lists federated server types.
   *
   * @return a Vector of <code>DKServerTypeDefFed</code> objects
   */
  public Vector listServerTypes() throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    Vector retVal = null;
    if (_server != null)
    {
      retVal = _server.listServerTypes();
    }
    else
    {
      retVal = _client.listServerTypes();
    }

    return retVal;
  }


  /**
   * Adds a server type definition.
   *
   * @param serverType  a server type object <code>DKServerTypeDefFed</code>
   * @see #getServerType(String)
   * @see #updateServerType(DKServerTypeDefFed)
   * @see #removeServerType(String)
   */
  public void addServerType(DKServerTypeDefFed serverType)
   throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      _server.addServerType(serverType);
    }
    else
    {
      _client.addServerType(serverType);
    }
  }


  /**
   * Updates the specific server type.
   *
   * @param serverType  a server type object <code>DKServerTypeDefFed</code>
   * @see #getServerType(String)
   * @see #addServerType(DKServerTypeDefFed)
   * @see #removeServerType(String)
   */
  public void updateServerType(DKServerTypeDefFed serverType)
  throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      _server.updateServerType(serverType);
    }
    else
    {
      _client.updateServerType(serverType);
    }
  }

  /**
   * Retrieves a server type definition by server type name.
   *
   * @param serverTypeName  the type name of the server type object
   * @return  the server type object <code>DKServerTypeDefFed</code>
   */
  public DKServerTypeDefFed getServerType(String serverTypeName)
  throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      return _server.getServerType(serverTypeName);
    }
    else
    {
      return _client.getServerType(serverTypeName);
    }
  }


  /**
   * Removes a server type definition by server type name.
   *
   * @param serverTypeName  the type name of the server type object
   * @see #addServerType(DKServerTypeDefFed)
   * @see #getServerType(String)
   * @see #updateServerType(DKServerTypeDefFed)
   */
  public void removeServerType(String serverTypeName)
    throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      _server.removeServerType(serverTypeName);
    }
    else
    {
      _client.removeServerType(serverTypeName);
    }
  }

  /**
   * Lists federated servers.
   *
   * @return a Vector of all <code>DKServerMapDefFed</code> objects
   */

  public Vector listServers() throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    Vector retVal = null;
    if (_server != null)
    {
      // Both branches assign retVal, so a null result can only come from the delegate.
      retVal = _server.listServers();
    }
    else
    {
      retVal = _client.listServers();
    }

    return retVal;
  }


/**
 *
 * Gets server mapping definitions for a specific server type.
 *
 * @param serverTypeName list all servers of this server type
 * @return a Vector of <code>DKServerMapDefFed</code> objects
 */

  public Vector listServersByType(String serverTypeName)
  throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    Vector retVal = null;
    if (_server != null)
    {
      retVal = _server.listServersByType(serverTypeName);
    }
    else
    {
      retVal = _client.listServersByType(serverTypeName);
    }

    return retVal;
  }


  /**
   * Adds a server mapping.
   *
   * @param server <code>DKServerMapDefFed</code>
   * @see #getServer(String)
   * @see #updateServer(DKServerMapDefFed)
   * @see #removeServer(String)
   */
  public void addServer(DKServerMapDefFed server)
    throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      _server.addServer(server);
    }
    else
    {
      _client.addServer(server);
    }
  }

  /**
   * Retrieves a server mapping by server name.
   *
   * @param serverName  the name of the server
   * @return the server  <code>DKServerMapDefFed</code>
   */
  public DKServerMapDefFed getServer(String serverName)
  throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      return _server.getServer(serverName);
    }
    else
    {
      return _client.getServer(serverName);
    }
  }

  /**
   * Updates the specific server mapping.
   *
   * @param server <code>DKServerMapDefFed</code>
   * @see #getServer(String)
   * @see #addServer(DKServerMapDefFed)
   * @see #removeServer(String)
   */
  public void updateServer(DKServerMapDefFed server)
    throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      _server.updateServer(server);
    }
    else
    {
      _client.updateServer(server);
    }
  }

  /**
   * Removes a server mapping by server name.
   *
   * @param serverName  the name of the server
   * @see #addServer(DKServerMapDefFed)
   * @see #getServer(String)
   * @see #updateServer(DKServerMapDefFed)
   */
  public void removeServer(String serverName)
  throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      _server.removeServer(serverName);
    }
    else
    {
      _client.removeServer(serverName);
    }
  }


  /**
   * Lists the associations of a set of search engines, or backend servers, for the given search server.
   *
   * @param searchServName  the search server name
   * @return a <code>dkCollection</code> of the associations
   */
  public dkCollection listAssocSearchServers(String searchServName)
  throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    dkCollection retVal = null;
    if (_server != null)
    {
      // Associations are keyed by search server name. Pair this with listAssocBackendServerNames
      // for names only.
      retVal = _server.listAssocSearchServers(searchServName);
    }
    else
    {
      retVal = _client.listAssocSearchServers(searchServName);
    }

    return retVal;
  }


  /**
   * List the servers associated with the given search server.
   *
   * @param searchServName the search server name
   * @return server names
   */
  public Vector listAssocBackendServerNames(String searchServName)
  throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    Vector retVal = null;
    if (_server != null)
    {
      retVal = _server.listAssocBackendServerNames(searchServName);
    }
    else
    {
      retVal = _client.listAssocBackendServerNames(searchServName);
    }

    return retVal;
  }


  /**
   * List the search servers that have associated servers.
   *
   * @return search server names
   */
  public Vector listAllAssocSearchServerNames()
  throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    Vector retVal = null;
    if (_server != null)
    {
      retVal = _server.listAllAssocSearchServerNames();
    }
    else
    {
      retVal = _client.listAllAssocSearchServerNames();
    }

    return retVal;
  }


  /**
   * Associates a search server to a back end search engine.
   *
   * @param searchServName the  search server name
   * @param backendServName the search engine name
   * @see #disassocSearchServer(String, String)
   */
  public void assocSearchServer(String searchServName, String backendServName)
    throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      // This is undone by disassocSearchServer with the same two names.
      _server.assocSearchServer(searchServName
                                ,backendServName);
    }
    else
    {
      _client.assocSearchServer(searchServName
                                ,backendServName);
    }
  }


  /**
   * Removes the association of a search server to a search engine.
   *
   * @param searchServName the  search server name
   * @param backendServName the search engine name
   * @see #assocSearchServer(String, String)
   */
  public void disassocSearchServer(String searchServName, String backendServName)
  throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      _server.disassocSearchServer(searchServName
                                  ,backendServName);
    }
    else
    {
      _client.disassocSearchServer(searchServName
                                  ,backendServName);
    }
  }


  /**
   * Gets the update control flag of a federated system.
   *
   * @return control flag
   */
  public int getControlFlag() throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    int retVal = 0;
    // Both branches assign retVal, so the 0 start value is never returned.
    if (_server != null)
    {
      retVal = _server.getControlFlag();
    }
    else
    {
      retVal = _client.getControlFlag();
    }

    return retVal;
  }


  /**
   * Updates the update control flag of a federated system.
   *
   * @param flag update control flag
   */
  public void updateControlFlag(int flag)
   throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      // The flag is forwarded as an int without a range check.
      _server.updateControlFlag(flag);
    }
    else
    {
      _client.updateControlFlag(flag);
    }
  }


  /**
   * Checks if the metadata catalog is available for query.
   *
   * @return availability of the metadata catalog
   */
  public boolean isAdminDomainsAvailable()
   throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    boolean retVal = true;
    // Both branches assign retVal, so the true start value is never returned.
    if (_server != null)
    {
      retVal = _server.isAdminDomainsAvailable();
    }
    else
    {
      retVal = _client.isAdminDomainsAvailable();
    }

    return retVal;
  }


  /**
   * Sets availability for a service.
   *
   * @param serviceId service id
   * @param isAvailable service availability
   */
  public void setServiceAvailable(int serviceId, boolean isAvailable)
   throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      // The serviceId is forwarded without a range check.
      _server.setServiceAvailable(serviceId, isAvailable);
    }
    else
    {
      _client.setServiceAvailable(serviceId, isAvailable);
    }
  }


  /**
   * Sets flag to indicate that the metadata catalog is available.
   */
  public void setAdminDomainsAvailable()
   throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    if (_server != null)
    {
      _server.setAdminDomainsAvailable();
    }
    else
    {
      _client.setAdminDomainsAvailable();
    }
  }


  /**
   * Retrieves the user's connection ID.
   *
   * @return connection user ID
   */
  public String getConnectionUserID() throws com.ibm.mm.sdk.common.DKException,Exception
  {
    // RemoteException is not listed, but the Exception clause still lets it through.
    String retVal = null;
    if (_server != null)
    {
      retVal = _server.getConnectionUserID();
    }
    else
    {
      retVal = _client.getConnectionUserID();
    }

    return retVal;
  }

  /**
   * Initialize language
   *
   * @param language the language
   * @return the result of the language initialization
   */
  public String initLanguage(String language)
   throws RemoteException,com.ibm.mm.sdk.common.DKException,Exception
  {
    String retVal = null;
    // Both branches assign retVal. The result is whatever string the delegate returns for the
    // language.
    if (_server != null)
    {
      retVal = _server.initLanguage(language);
    }
    else
    {
      retVal = _client.initLanguage(language);
    }

    return retVal;
  }

  // Private data members
  private dkDatastore _ds               = null;
  /**
   * This is non-null only when the topology host check returned 0. It takes precedence over
   * _client in every method.
   */
  private PDSAdminFed  _server          = null;
  /**
   * This is the fallback delegate. It is called without its own null check, so it must be set
   * whenever _server is null.
   */
  private com.ibm.mm.sdk.client.PDSAdminImpFed  _client          = null;

  private boolean   eipContainerExists  = false;
  private boolean   eipCategoryExists   = false;
  private boolean   eipProgramExists    = false;

  private static final String copyright = "\n\nLicensed Materials - Property of IBM" +
                                          "\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
                                          "\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved." +
                                          "\nUS Government Users Restricted Rights - Use, duplication or" +
                                          "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
