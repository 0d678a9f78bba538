/*
 * Builds a fresh inventory of one native server's entities and attributes in the federated
 * datastore. retrieveAndStoreInventory drives each run: it sets up the shared datastore and
 * management handles on first use, loads the server's connector class by reflection, and connects
 * first with mapped or federated logon data, then by prompting. Once connected, it removes the
 * server's existing entity inventory, records each searchable native entity, and asks for a check
 * against earlier inventory. Observers are notified at the end of each run, whether it succeeded
 * or threw, and an optional progress model receives status text and a running count.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeServerConnectionInfo;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKEntityInventoryDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKServerInventoryMgmtFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKTextInventoryDefFed;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.cs.DKDatastoreFed;
import com.ibm.stlsa.common.SajCmnUser;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;

import java.lang.reflect.Constructor;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JFrame;

/**
* Use to retrieve native inventory information
*/
public class FeNativeInventory extends Observable implements FeConstants
{
  private static final String copyright = "Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Sample Vendor Corp. 1998, 1999.\nLicensed Materials - Property of Sample Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor Corporation";

  // datastore
  //
  private DKDatastoreFed              dsFed;
  private DKDatastoreAdminFed         dsAdmin;
  private DKServerInventoryMgmtFed    inventoryMgmt;
  private DKUserMgmtFed               usrMgmt;

  /**
   * Set only after all four handles in init were obtained; while it is false, each retrieval calls
   * init again.
   */
  private boolean                     initialized      = false;
  /**
   * Last exception from init, rethrown by retrieveAndStoreInventory when initialization is still
   * incomplete.
   */
  private Exception                   initError;
  /**
   * Server id looked up for the current run and copied onto each attribute inventory record.
   */
  private int                         serverId;
  private Vector                      errorVector;
  /**
   * Optional; each progress update is skipped when this is null.
   */
  private FeProgressModel             progressModel;
  /**
   * Cached String class used as the constructor parameter type when loading connectors;
   * classForName fills it on first use.
   */
  static Class stringClass;

  /**
  * initialize global values
  */
  protected void init()
  {
    // The handles are taken in order, so a failure part way leaves initialized false while the
    // earlier handles stay assigned; the error is logged without a dialog.
    try
    {
      dsFed = FeConnectionManager.getDatastore();
      dsAdmin = FeConnectionManager.getDatastoreAdminFed();
      inventoryMgmt = dsAdmin.inventoryManagement();
      usrMgmt =  (DKUserMgmtFed)dsAdmin.userManagement();
      initialized = true;
    }
    catch (DKException dke)
    {
      initError = dke;
      CsaDKExceptionHandler.handleWithoutGUI(dke);
    }
    catch (Exception localException)
    {
      initError = localException;
      CsaDKExceptionHandler.handleWithoutGUI(localException);
    }
  }

  /**
  * set progressModel
  *
  * @param m progress model
  */
  public void setProgressModel( FeProgressModel m)
  {
  	progressModel = m;
  }

  /**
   * retrieve inventory
   *
   * @param serverName name of server
   * @return result code of the inventory retrieval
   */
  public int retrieveAndStoreInventory(String serverName)
    throws DKException, Exception
  {
	dkDatastore	ds = null;
    boolean 	connected = false;
    // 29 is returned when no connector could be built or no connection was made; it is replaced by
    // 30 or 31 only after a connected run, following the result of the inventory check.
    int     	retVal = 29;
    DKException dkError = null;
    Exception error = null;

    try{
      // setup models and retrieve synchronization results
      if (!initialized)
        init();
      // If init failed again, the stored exception is thrown here and caught below, so observers
      // are still notified before the exception reaches the caller.
      if (!initialized)
        throw initError;

      //
      // Instantiate backend connector
      //
      DKServerMapDefFed svrDef = getNativeServerDef(serverName);
      // Null when the definition names no connector class or the class could not be built;
      // connecting is then skipped and 29 is returned.
      ds = instantiateBackendDatastore(svrDef);

      if (ds != null)
      {
        if (progressModel != null)
        {
          progressModel.setString( FeResourceManager.getMessage("CONNECTING"));
        }

        //
        // attempt to connect using mapped logon information
        //
        int i = connectWithMappedInfo(ds, svrDef);
        // 25 means connected with mapped data. 24 means some other error occurred while
        // connecting, which ends the attempt without prompting. 23 (logon refused), 26 (no logon
        // data) and 0 (connect returned but not connected) fall through to prompting the user.
        switch(i)
        {
          case 25:
            connected = true;
            break;
          case 24: break;
          default:
            //
            // cannot connect using mapped logon information,
            // must prompt and try to connect
            //
            connected = promptAndConnect(ds, svrDef);
        }
      }

      if (connected)
      {
        // Old entity inventory for the server is removed before the new records are added.
        deleteInventoryForServer(serverName);
        // serverId must be set before entities are processed, because processEntity copies it onto
        // each attribute record.
        serverId = inventoryMgmt.getServerId(serverName, ds.datastoreDef().datastoreType());
        retrieveNativeEntities(ds);
        if( compareAndMarkEntities(serverName))
          retVal = 30;
        else
          retVal = 31;
      }
    }
    catch(DKException de)
    {
      dkError = de;
    }
    catch(Exception e)
    {
      error = e;
    }
    finally
    {
      // Runs on success and on failure, so a connection opened above is closed before the method
      // returns or rethrows.
      if (ds != null && ds.isConnected())
          disconnectDatastore( ds);
    }
    // Observers hear about each run, including failed ones, before any error is rethrown; only one
    // of the two error variables can be set, because each catch stores just its own.
    setChanged();
    notifyObservers();
    if( dkError != null)
      throw dkError;
    else if( error != null)
      throw error;
    else
      return(retVal);
  }

  /**
   * delete all current inventory for server
   * @param serverName
   */
  private void deleteInventoryForServer( String serverName)
    throws DKException, Exception
  {
    // Iterates every entity inventory record listed for the server and deletes each one.
    dkIterator i = inventoryMgmt.listServerEntities(serverName).createIterator();
    DKEntityInventoryDefFed inventoryDef;
    while (i.more())
    {
      inventoryDef = (DKEntityInventoryDefFed)i.next();
      inventoryDef.del();
    }
  }

  /**
   * Compare native entities and mappings to previous inventory and mark changes
   */
  private boolean compareAndMarkEntities(String serverName)
    throws DKException, Exception
  {
    // The boolean from the inventory check chooses the caller's result code: true gives 30, false
    // gives 31.
    return( inventoryMgmt.checkServerInventory(serverName));
  }

  public Vector	getErrors()
  {
    return(errorVector);
  }

  /**
   * get native entity information
   */
  private void retrieveNativeEntities(dkDatastore ds)
    throws DKException, Exception
  {
    processEntityCollection(ds.listSearchableEntities());
  }

  private void processEntityCollection(dkCollection col)
    throws DKException, Exception
  {
    int		cnt = 0;
    dkIterator 	i = col.createIterator();
    //
    // initialize progress model
    //
    if (progressModel != null)
    {
      // The bar runs from 0 to the entity count. Each entity sets the count before it is
      // processed, and the update after the loop reaches the maximum; with 3 entities the values
      // are 0, 1, 2 and then 3.
      progressModel.setMaxValue( col.cardinality());
      progressModel.setString( FeResourceManager.getMessage("RETRIEVING_NAT_INV"));
      progressModel.setValue( 0);
    }
    //
    // process entire collection
    //
    while (i.more())
    {
      dkEntityDef entDef = (dkEntityDef)i.next();
      //
      // set progress bar
      //
      if (progressModel != null)
      {
        progressModel.setValue( cnt++);
      }
      // Entities from a TS datastore become text index records. Any other entity becomes an entity
      // record, except that names containing $ are skipped on DL datastores: A$B is skipped on DL
      // but kept on any other type.
      if (entDef.getDatastore().datastoreDef().datastoreType().equals("TS"))
        processTextEntity( entDef);
      else
        if( (entDef.getName().indexOf("$") < 0) || !(entDef.getDatastore().datastoreDef().datastoreType().equals("DL")))
          processEntity( entDef);
    }
    if (progressModel != null)
      progressModel.setValue( cnt++);
  }

  /**
   * create the entity inventory for text entity
   *
   * @param entDef dkEntityDef
   */
  private void processTextEntity( dkEntityDef entDef)
    throws DKException, Exception
  {
    DKTextInventoryDefFed textInventoryDef = new DKTextInventoryDefFed(dsFed);
    // A text entity is recorded only by its index name and its datastore's name; no attribute
    // records are made for it.
    textInventoryDef.setIndexName( entDef.getName());
    textInventoryDef.setServerName( entDef.datastoreName());
    textInventoryDef.add();
  }

  /**
   * create the entity inventory for entity
   *
   * @param entDef dkEntityDef
   */
  private void processEntity( dkEntityDef entDef)
    throws DKException, Exception
  {
    // The entity record is added first so that each attribute record can point to it through
    // setEntity.
    DKEntityInventoryDefFed eInventoryDef = new DKEntityInventoryDefFed(dsFed);
    eInventoryDef.setName( entDef.getName());
    eInventoryDef.add();

    dkCollection col = entDef.listAttrs();
    // A null attribute list leaves just the entity record.
    if( col != null)
    {
      dkIterator j = col.createIterator();
      while (j.more())
      {
        DKAttrInventoryDefFed aInventoryDef = new DKAttrInventoryDefFed(dsFed);
        dkAttrDef attr = (dkAttrDef)j.next();
        aInventoryDef.setServerName( attr.datastoreName());
        aInventoryDef.setEntity( eInventoryDef);
        aInventoryDef.setNullable( attr.isNullable());
        aInventoryDef.setQueryable( attr.isQueryable());
        aInventoryDef.setUpdatable( attr.isUpdatable());
        aInventoryDef.setName( attr.getName());
        aInventoryDef.setDescription( attr.getDescription());
        aInventoryDef.setMax( attr.getMax());
        aInventoryDef.setMin( attr.getMin());
        aInventoryDef.setPrecision( attr.getPrecision());
        aInventoryDef.setScale( attr.getScale());
        aInventoryDef.setType( attr.getType());
        aInventoryDef.setSize( attr.getSize());
        aInventoryDef.setServerID( serverId);
        aInventoryDef.add();
      }
    }
  }

  /**
   * disconnect datastore
   */
  private void disconnectDatastore(dkDatastore dsMap)
    throws DKException, Exception
  {
    dsMap.disconnect();
  }

  /**
   * connect datastore
   */
  private void connectToDatastore( dkDatastore dsMap, DKServerMapDefFed svrDef, SajCmnUser userInfo)
    throws DKException, Exception
  {
    String uid = userInfo.getUserID();
    String pw = userInfo.getPassword();
    String svrName = svrDef.getName();
    String connStr = svrDef.getConnectString();
    // A null connect string is replaced by an empty one, so connect never receives null.
    if( connStr == null || connStr.length() == 0)
        connStr = "";
    dsMap.connect( svrName, uid, pw, connStr);
  }

  /*
   * instantiate backend datastore connector
   *
   * @param svrDef server definition
   * @return dkDatastore
   */
  private dkDatastore instantiateBackendDatastore( DKServerMapDefFed svrDef)
  {
    dkDatastore ds = null;
    // The connector class must have a public constructor taking one String, which receives the
    // server's initialization string.
    String  javaClass = svrDef.getJavaClass();
    if( javaClass != null && !javaClass.equals(""))
    {
      try
      {
        Class[]     types = new Class[1];
        Object[]    args  = new Object[1];

        //
        // instantiate datastore connector object
        //
        Class classObj = Class.forName( javaClass);
        args[0] = svrDef.getInitializationString();
	// Uses the cached String class, loading it through classForName only the first time.
	types[0] = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
        Constructor constructor = classObj.getConstructor(types);
        ds = (dkDatastore)constructor.newInstance(args);
      }
      catch( ClassNotFoundException nfe)
      {
        // A missing connector class is reported to the user by name, and any other failure goes to
        // the general handler; in both cases null is returned.
        String obj[] = {javaClass};
        (new SajCmnMessageDialog( new JFrame(), (String)FeResourceManager.getString("ERROR_MSG_TITLE"),
            true, 1, 8, 0,
            FeResourceManager.getMessage("CONNECTOR_NOT_FOUND", obj), null)).showMessageDialog();
      }
      catch( Exception e)
      {
        CsaDKExceptionHandler.handle( e);
      }
    }
    else
    {
      (new SajCmnMessageDialog( new JFrame(), (String)FeResourceManager.getString("ERROR_MSG_TITLE"),
        true, 1, 8, 0,
        FeResourceManager.getMessage("NO_CONNECTOR"), null)).showMessageDialog();
    }
    return(ds);
  }

  /**
   * get the server definition for the named server
   */
  private DKServerMapDefFed getNativeServerDef( String serverName)
    throws DKException, Exception
  {
    return (dsAdmin.getServer(serverName));
  }

  /**
   * get user information by server name
   *
   * @param serverName
   * @return DKUserMapDataFed
   */
  private DKUserMapDataFed getUserInfo( String serverName)
    throws DKException, Exception
  {
    // Returns the first user mapping whose mapped server name equals serverName, or null when none
    // matches.
    dkIterator i = usrMgmt.listMapUsers().createIterator();
    DKUserMapDataFed userData;
    while( i.more())
    {
      userData = (DKUserMapDataFed)i.next();
      if( userData.getMapServerName().equals(serverName))
        return( userData);
    }
    return( null);
  }

  /**
   * Connect with mapped logon information if available
   * @param ds datastore
   * @param svrDef server definition
   */
  private int connectWithMappedInfo( dkDatastore ds, DKServerMapDefFed svrDef)
  {
    int 		retVal = 0;
    DKUserMapDataFed	userData = null;
    FeServerConnectionInfo feserverinfo = new FeServerConnectionInfo();
    // Mapped logon data for the server is preferred; without it the federated id is tried instead.
    userData = feserverinfo.getMappedInfo( svrDef.getName());
    SajCmnUser	userInfo;

    if( userData != null)
      userInfo = new SajCmnUser( userData.getMapUserName(), userData.getMapPassword());
    else
      userInfo = feserverinfo.getFedID();

    if( userInfo != null)
    {
        //
        // connect and retrieve native inventory
        //
        try
        {
          connectToDatastore( ds, svrDef, userInfo);
          // 25 is set only if the connection is actually open after connect returns; otherwise
          // retVal stays 0.
          if( ds.isConnected())
            retVal = 25;
        }
        catch (DKLogonFailure lf)
        {
          // A refused logon is not reported here, because the caller goes on to prompt.
          retVal = 23;
        }
        catch (DKException dke)
        {
          retVal = 24;
          CsaDKExceptionHandler.handle( dke);
        }
        catch( Exception e)
        {
          retVal = 24;
          CsaDKExceptionHandler.handle( e);
        }

    }
    else
      retVal = 26;

    return( retVal);
  }

  /**
   * Prompt for logon information and connect until connected or the prompt is cancelled
   * @param ds datastore
   * @param svrDef server definition
   */
  private boolean promptAndConnect(dkDatastore ds, DKServerMapDefFed svrDef)
      throws Exception
  {
    FeServerConnectionInfo feserverinfo = new FeServerConnectionInfo();
    SajCmnUser	userInfo = null;
    int		retVal = 0;

    //
    // attempt to prompt for logon information
    //
    do
    {
      // The loop repeats until a connection opens or the prompt returns null. A logon failure
      // shows an error and prompts again, any other DKException clears userInfo and ends the loop,
      // and other exceptions propagate to the caller.
      userInfo = feserverinfo.promptForLogonInfo( svrDef.getName());
      if( userInfo != null)
      {
        try
        {
          connectToDatastore( ds, svrDef, userInfo);
          if( ds.isConnected())
          {
            retVal = 1;
            // Logon data that worked is stored for the server.
            feserverinfo.storeLogonInfo( userInfo, svrDef.getName(), false);
          }
        }
        catch (DKLogonFailure lf)
        {
          String obj[] = {svrDef.getName()};
          (new SajCmnMessageDialog( new JFrame(),
            (String)FeResourceManager.getString("ERROR_MSG_TITLE"), true, 1,
            8,
            0,
            FeResourceManager.getMessage("SERVER_LOGON_FAILED", obj), null)).showMessageDialog();
        }
        catch (DKException dke)
        {
          userInfo = null;
          CsaDKExceptionHandler.handle( dke);
        }
      }
    }
    while( (userInfo!= null && retVal == 0));
    // The result reflects the datastore's connection state rather than retVal.
    return( ds.isConnected());
  }

  /**
   * Runs one retrieval for the server named by the first argument, between a logon and a logoff.
   */
  public static void main(String[] args)
  {
    try
    {
      FeNativeInventory inventory = new FeNativeInventory();
      FeConnectionManager.logon("FSA", "SAMPLEUSER", "password");
      inventory.retrieveAndStoreInventory(args[0]);
      FeConnectionManager.logoff();
    }
    catch (Exception e)
    {
      CsaDKExceptionHandler.handle(e);
    }
  }

  /**
   * Turns a ClassNotFoundException into NoClassDefFoundError, so callers do not need to handle a
   * checked exception.
   */
  static Class classForName(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
